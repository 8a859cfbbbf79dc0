/*
 * Exercises ParamBankedIOShort, which keeps one value per bank. A set acknowledgement and a get
 * reply are each filed under the bank their command named, and setDefaultValue resets just one
 * bank. Banks never written read the default 0xff, shown as 255.
 */
package com.peltetro.cmebase;

import static org.junit.Assert.assertEquals;

import com.peltetro.util.MyDouble;
import com.peltetro.util.Unit;
import java.text.NumberFormat;
import org.junit.Test;

/**
 * A banked parameter of the CAN I/O module: the bank that a get or set names is the bank that its
 * reply is filed under, and a set carries just the value.
 */
public class ParamBankedIOTest {

    @Test
    public void bankedSetAndGetKeepTheirBank() {
        MyDouble.initNumberFormat(NumberFormat.getInstance());
        Unit.initialize(1);
        ParamBankedIOShort outputs = new ParamBankedIOShort((short) 37, (byte) 0, "Digital IO Read Write",
                "Set Digital IO Read Write", "Get Digital IO Read Write", "", "", (short) 0, (short) 0x7fff,
                (short) 0xff, 10, ParamBankedIOShort.TYPE_DIGITAL);

        // Bank B (1) set to 0xFE, as the module acknowledges it.
        CommCommand set = AmplifierCmdUtils.buildSetCommand(1, outputs,
                outputs.formatIoSetCmdData((short) 1, "254", (short) 0));
        // setLocal on the set command stores 254 in bank B from the command's own data and returns
        // it as text.
        assertEquals("254", outputs.setLocal(set));

        // Bank C (2) read back from the module's reply 0x00FD.
        CommCommand get = AmplifierCmdUtils.buildIoGetCmd((short) 2, 1, outputs);
        // The reply data is read high byte first: 0 and 0xFD make 0x00FD, which is 253, filed
        // under bank C because the get named bank 2.
        get.setRxPacket(new byte[4], new byte[] {0, (byte) 0xFD});
        outputs.setLocal(get);

        assertEquals("255", outputs.getLocal(0, (short) 0));
        assertEquals("254", outputs.getLocal(1, (short) 0));
        assertEquals("253", outputs.getLocal(2, (short) 0));
    }

    @Test
    public void defaultGoesBackIntoTheNamedBank() {
        MyDouble.initNumberFormat(NumberFormat.getInstance());
        Unit.initialize(1);
        ParamBankedIOShort outputs = new ParamBankedIOShort((short) 37, (byte) 0, "Digital IO Read Write",
                "Set Digital IO Read Write", "Get Digital IO Read Write", "", "", (short) 0, (short) 0x7fff,
                (short) 0xff, 10, ParamBankedIOShort.TYPE_DIGITAL);
        // Banks A and D get different values so that the reset of D can be seen to leave A alone.
        outputs.setLocal("17", 0);
        outputs.setLocal("34", 3);

        // A bad value for bank D (3) in a restored file puts bank D back to its default.
        outputs.setDefaultValue(3);

        assertEquals("17", outputs.getLocal(0, (short) 0));
        assertEquals("255", outputs.getLocal(3, (short) 0));
    }
}
