/*
 * One JUnit test that builds an AE2, calls setAmpRefScale to fill its input lists, and checks that
 * each output, PWM sync, basic input and high speed input function list is exactly as long as its
 * tooltip list.
 */
package com.peltetro.features;

import static org.junit.Assert.assertEquals;

import com.peltetro.util.MyDouble;

import java.text.NumberFormat;

import org.junit.Test;

/**
 * The I/O screen takes an LED's tooltip from the index of the function chosen for its line, so
 * every function of an FPGA amplifier has a tooltip at the same index.
 */
public class FpgaLedToolTipsTest {

    @Test
    public void everyLineFunctionOfAnAe2HasItsTooltip() {
        // Done inside the test, before the constructor, because this class has no @BeforeClass
        // method.
        MyDouble.initNumberFormat(NumberFormat.getInstance());
        Features ae2 = new Features_AE2(1.56f, (short) 0, (short) 4176, 0);
        ae2.setAmpRefScale((short) 0); // the amplifier does this once connected; it builds the input lists

        // Only the lengths are compared, not the tooltip text at each index.
        assertEquals(ae2.getGuiDiscreteIOBasicOutputStrings().length, ae2.getGuiDiscreteIOBasicOutputToolTipStrings().length);
        assertEquals(ae2.getGuiPWMsyncOutputStrings().length, ae2.getGuiPWMsyncOutputToolTips().length);
        assertEquals(ae2.getGuiDiscreteIOBasicInputStrings().length, ae2.getGuiDisceteIOBasicInputToolTipStrings().length);
        assertEquals(ae2.getGuiDiscreteIOHighSpeedInputStrings().length, ae2.getGuiDiscreteIOHighSpeedToolTipsStrings().length);
    }
}
