/*
 * Checks the set data and range check of a ParamShort whose range is -10 to 100.
 */
package com.peltetro.cmebase;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.peltetro.util.MyDouble;
import com.peltetro.util.Unit;
import java.text.NumberFormat;
import org.junit.BeforeClass;
import org.junit.Test;

public class ParamShortTest {

    private final ParamShort param = new ParamShort((short) 0x21, (byte) 0, "Test", "set", "get", "write", "read",
            (short) -10, (short) 100, (short) 0, 2);

    @BeforeClass
    public static void units() {
        MyDouble.initNumberFormat(NumberFormat.getInstance());
        Unit.initialize(2);
    }

    @Test
    public void setCommandCarriesIdAxisAndValue() {
        byte[] data = param.formatSetCmdData("50", Unit.ampDefault, 1);
        // The first word, 0x2021, is the id 0x21 with axis 1 in bit 13 (0x2000), sent high byte
        // first; 50 follows as 0x0032.
        assertArrayEquals(new byte[] {0x20, 0x21, 0, 50}, data);
    }

    @Test
    public void valueOutOfRangeIsRefused() {
        // 101 is just above the maximum of 100, so no data is built and the error is kept.
        assertNull(param.formatSetCmdData("101", Unit.ampDefault, 0));
        assertNotNull(param.getLastError());
    }
}
