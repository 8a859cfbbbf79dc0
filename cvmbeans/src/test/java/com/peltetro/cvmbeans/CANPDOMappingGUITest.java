/*
 * Checks that a mapped object whose index has its top bit set is still counted when the step
 * generates assembly.
 */
package com.peltetro.cvmbeans;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * The PDO mapping step as the configuration screen fills it from the amplifier.
 */
public class CANPDOMappingGUITest {

    @Test
    public void anObjectIndexOf0x8000AndUpIsCountedInTheProgram() {
        System.setProperty("java.awt.headless", "true");
        CANPDOMappingBean step = new CANPDOMappingBean();
        CANPDOMappingGUI gui = (CANPDOMappingGUI) step.getGuiComponent();
        // Object 1: index 0x9000, sub-index 0, 16 bits.
        String object = String.valueOf(0x90000010);
        gui.updateGUI(new BeanParamData((short) 4125, object, object, "", (short) 1));

        step.GenerateAsm();

        // The count is read from the three bits starting at bit 14 of the first entry.
        assertEquals(1, (gui.getParamData()[0].getAmpValueInt() >> 14) & 7);
    }
}
