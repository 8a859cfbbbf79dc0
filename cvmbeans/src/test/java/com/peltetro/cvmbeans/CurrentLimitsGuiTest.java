/*
 * Fills the current limits panel through updateGUI, fires the hold offset field's focus-lost
 * handler without changing its text, and checks that the offset keeps the value it was given.
 */
package com.peltetro.cvmbeans;

import static org.junit.Assert.assertEquals;

import java.text.NumberFormat;

import com.peltetro.util.MyDouble;

import org.junit.Test;

/**
 * The current limits step in servo mode, filled from the amplifier in the order readFlashValues asks.
 */
public class CurrentLimitsGuiTest {

    @Test
    public void holdCurrentReadInServoModeLeavesTheOffsetAlone() {
        System.setProperty("java.awt.headless", "true");
        // Sets up MyDouble's number format with the default locale's format before the panel is
        // built.
        MyDouble.initNumberFormat(NumberFormat.getInstance());
        CurrentLimitsBean step = new CurrentLimitsBean();
        CurrentLimitsGui gui = (CurrentLimitsGui) step.getGuiComponent();
        gui.updateGUI(new BeanParamData((short) 33, "10", "1000", "", (short) 0));
        gui.updateGUI(new BeanParamData((short) 34, "5", "500", "", (short) 0));
        gui.updateGUI(new BeanParamData((short) 174, "0.5", "50", "", (short) 0));
        gui.updateGUI(new BeanParamData((short) 232, "1.2", "120", "", (short) 0));

        gui.offsetHoldTextField_focusLost();

        // 0.5 is the user value sent with id 174, so focus loss on an unchanged field must not
        // rewrite it.
        assertEquals("0.5", gui.getParamData()[CurrentLimitsGui.INDEX_OFFSET].getUserValue());
    }
}
