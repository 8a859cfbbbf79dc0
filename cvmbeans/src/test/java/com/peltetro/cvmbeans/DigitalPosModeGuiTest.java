/*
 * Feeds two scale values to the digital position panel, finds its Invert Command check box by its
 * text, and checks that the box follows the sign of each update, both setting and clearing it.
 */
package com.peltetro.cvmbeans;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;

import javax.swing.JCheckBox;

import org.junit.Test;

/**
 * The digital position step as the configuration screen fills it from the amplifier.
 */
public class DigitalPosModeGuiTest {

    /**
     * Searches nested containers depth first and returns the first check box with that text, or
     * null if there is none.
     */
    private static JCheckBox invertBox(Container c) {
        for (Component k : c.getComponents()) {
            if (k instanceof JCheckBox && "Invert Command".equals(((JCheckBox) k).getText()))
                return (JCheckBox) k;
            JCheckBox inside = k instanceof Container ? invertBox((Container) k) : null;
            if (inside != null)
                return inside;
        }
        return null;
    }

    @Test
    public void aScaleThatIsNotInvertedClearsTheInvertBox() {
        System.setProperty("java.awt.headless", "true");
        DigitalPosModeGui gui = (DigitalPosModeGui) new DigitalPositionModeBean().getGuiComponent();
        // 3 input pulses to -2 output pulses, then to 2 output pulses.
        gui.updateGUI(new BeanParamData((short) 169, "-131069", "-131069", "", (short) 1));
        assertTrue(invertBox(gui).isSelected());

        // A later positive scale must clear the box that the negative one set, not merely leave it
        // as it was.
        gui.updateGUI(new BeanParamData((short) 169, "131075", "131075", "", (short) 1));

        assertFalse(invertBox(gui).isSelected());
    }
}
