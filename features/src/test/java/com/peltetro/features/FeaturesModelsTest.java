package com.peltetro.features;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.peltetro.util.AmplifierConstants;
import com.peltetro.util.MyDouble;
import com.peltetro.util.Utility;

import java.text.NumberFormat;
import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Feature classes built as the program builds them, from firmware, amp type, hardware type and
 * network type.
 */
public class FeaturesModelsTest {

    @BeforeClass
    public static void initNumberFormat() {
        // The program does this at start, before any feature class loads the constants.
        MyDouble.initNumberFormat(NumberFormat.getInstance());
    }

    @Test
    public void apmOnCanOffersCanCommandInsteadOfEthercat() {
        Features apm = new Features_APM(1.10f, (short) 0, (short) 4160, 0);

        assertTrue(apm.isCanCapable());
        assertFalse(apm.isAmpEtherCatCapable());
        assertArrayEquals(new String[] {"Analog Command", "Digital Input", "CAN",
                "Function Generator", "Software Programmed"}, apm.getGuiPositionLoopInputs());
    }

    @Test
    public void plusEncoderOutputDivideNeedsFirmware156() {
        assertFalse(new Features_XPL(1.55f, (short) 0, (short) 4128, 0).isEncOutDivideCapable());
        assertTrue(new Features_XPL(1.56f, (short) 0, (short) 4128, 0).isEncOutDivideCapable());
    }

    @Test
    public void ae2AxisBPwmDebounceIdsAreThoseOfTheAxisBPins() {
        Features ae2 = new Features_AE2(1.56f, (short) 0, (short) 4176, 0);

        assertArrayEquals(new short[] {352, 215}, ae2.getpwmDirectionInputPinNumber((short) 4176, (short) 0, (short) 0, 1));
        assertArrayEquals(new short[] {368, 255}, ae2.getPWMdirDebounceParamId((short) 4176, (short) 0, (short) 0, 1));
    }

    @Test
    public void armFilter2DefaultIsItsOwnDefault() {
        Features_ARM_XTL xtl = new Features_ARM_XTL(1.00f, (short) 0, (short) 820, 0);

        assertArrayEquals(Utility.getBytes(xtl.defaultVLoopOutFilter2), xtl.getDefaultFilterData((short) 336));
    }

    /**
     * The setup wizard keeps a stored motor encoder only when its label is on the amp's list, and
     * otherwise falls back to None.
     */
    @Test
    public void acpOriginalListsTheLabelOfItsMotorEncoder7() {
        Features acp = new FeaturesACP_original(5.22f, (short) 0, (short) 514, 0);

        assertTrue(Arrays.asList(acp.getStdMotorEncTypes())
                .contains(AmplifierConstants.getEncoderTypeString((short) 7, 0, true)));
    }
}
