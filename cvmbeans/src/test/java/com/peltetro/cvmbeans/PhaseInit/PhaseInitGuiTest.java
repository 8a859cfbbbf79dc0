/*
 * Checks that clicking the wait check box in the phase init step's screen notifies the step's
 * listeners of the new setting.
 */
package com.peltetro.cvmbeans.PhaseInit;

import static org.junit.Assert.assertEquals;

import java.awt.Component;
import java.awt.Container;

import javax.swing.JCheckBox;

import org.junit.Test;

/**
 * The phase init step as the configuration screen hears of its edits.
 */
public class PhaseInitGuiTest {

    /**
     * Searches depth first through nested containers for the check box with this label, returning
     * null if there is none.
     */
    private static JCheckBox waitBox(Container c) {
        for (Component k : c.getComponents()) {
            if (k instanceof JCheckBox && "Wait for Phase Initialization".equals(((JCheckBox) k).getText()))
                return (JCheckBox) k;
            JCheckBox inside = k instanceof Container ? waitBox((Container) k) : null;
            if (inside != null)
                return inside;
        }
        return null;
    }

    @Test
    public void clearingTheWaitBoxReportsTheNewSetting() {
        System.setProperty("java.awt.headless", "true");
        PhaseInit bean = new PhaseInit();
        final String[] heard = new String[1];
        // Keeps the user value of the first parameter in the last event heard.
        bean.addIndexerDataListener(e -> heard[0] = e.getParamData()[0].getUserValue());

        waitBox(bean.getGuiComponent()).doClick();

        // One click reports "false", so the box starts checked.
        assertEquals("false", heard[0]);
    }
}
