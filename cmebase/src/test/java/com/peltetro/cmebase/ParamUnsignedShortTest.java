/*
 * Checks that ParamUnsignedShort reads a two-byte reply above 32767 as unsigned, and that its
 * validity check accepts a positive entry.
 */
package com.peltetro.cmebase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.peltetro.util.MyDouble;
import com.peltetro.util.Unit;
import java.text.NumberFormat;
import org.junit.BeforeClass;
import org.junit.Test;

public class ParamUnsignedShortTest {

    private final ParamUnsignedShort param = new ParamUnsignedShort((short) 21, (byte) 16, "Network configuration",
            "set", "get", "write", "read", (short) 1, 1);

    @BeforeClass
    public static void units() {
        MyDouble.initNumberFormat(NumberFormat.getInstance());
        Unit.initialize(1);
    }

    @Test
    public void replyAbove32767ReadsUnsigned() {
        CommCommand get = AmplifierCmdUtils.buildGetCommand(1, param, 0);
        // Reply bytes 0x9C then 0x40 form 0x9C40 = 40000, which read as a signed short would be
        // -25536.
        get.setRxPacket(new byte[4], new byte[] {(byte) 0x9C, 0x40});

        // getLocal must read back the same stored text that setLocal returned.
        assertEquals("40000", param.setLocal(get, (short) 0, 0));
        assertEquals("40000", param.getLocal((short) 0, 0));
    }

    /** The check that the I/O module's screens run on an entered value. */
    @Test
    public void formatCheckTakesAPositiveValue() {
        // A null result means the value is accepted.
        assertNull(param.isValid("500", Unit.ampDefault, false));
    }
}
