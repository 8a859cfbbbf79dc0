/*
 * Opens a virtual amplifier from the shipped XEL file and builds the linear analog encoder panel
 * on a Basic Setup wizard that already holds um. It then feeds a synthetic focus-gained event to
 * the mm button and checks that the wizard's unit is still um. The amplifier is opened and
 * activated before the wizard is built.
 */
package com.peltetro.cme2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.peltetro.util.MyDouble;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.text.NumberFormat;

import javax.swing.AbstractButton;
import javax.swing.JFrame;

import org.junit.Test;

/**
 * Basic Setup's linear analog motor encoder panel on a virtual amplifier opened from the shipped
 * XEL file.
 */
public class EncoderAnalogLinearPanelTest {

    /** Keyboard focus passing over the unselected mm button leaves the chosen um in place. */
    @Test
    public void focusOnAnUnselectedUnitKeepsTheChosenUnit() throws Exception {
        System.setProperty("java.awt.headless", "false"); // the screens need the display
        MyDouble.initNumberFormat(NumberFormat.getInstance());
        MainApplication.progMgr = new ProgramManager();
        MainApplication.mainFrame = new MainFrame(MainApplication.progMgr.getTree());
        MainApplication.progMgr.setVirtualAmpMode();
        VirtualAmplifier amp = (VirtualAmplifier) MainApplication.progMgr.ampInUse;
        // The override skips any file dialog and opens the XEL file read only, relative to the
        // working directory. An IOException returns false, so openNewVirtualAmp is then expected
        // to fail the assertion below.
        amp.setVirtualFile(new VirtualAmpFile() {
            @Override
            public boolean openFile(JFrame parent, byte readOrWrite, String title) {
                try {
                    dataFile = new RandomAccessFile("../VirtualFiles/XEL.ccv", READ_ONLY_ACCESS);
                    return true;
                } catch (IOException e) {
                    return false;
                }
            }
        });
        assertTrue(amp.openNewVirtualAmp());
        amp.activateAmplifier();

        BasicSetupWizard wizard = new BasicSetupWizard((Frame) null, false);
        // Unit 0 is set on the wizard before the panel exists, so the final assertion can tell
        // whether the panel's focus handling overwrote it.
        wizard.setEncoderUnits((short) 0); // um
        wizard.setMotorEncResolution(5.0);
        wizard.setAnalogEncShift("0");
        EncoderAnalogLinearPanel panel = new EncoderAnalogLinearPanel(wizard, true);
        panel.setVisible(true);
        AbstractButton mm = button(panel, "mm");
        // Each listener is called directly with a FOCUS_GAINED event, so no real keyboard focus or
        // window activation is needed; if no "mm" button is found, this line throws a
        // NullPointerException.
        for (FocusListener l : mm.getFocusListeners())
            l.focusGained(new FocusEvent(mm, FocusEvent.FOCUS_GAINED));
        assertEquals(0, wizard.getEncoderUnits());
    }

    /**
     * Depth-first search through nested containers that returns the first AbstractButton whose
     * text equals the given text exactly, or null when none matches.
     */
    private static AbstractButton button(Container c, String text) {
        for (Component child : c.getComponents()) {
            if (child instanceof AbstractButton && text.equals(((AbstractButton) child).getText()))
                return (AbstractButton) child;
            if (child instanceof Container) {
                AbstractButton b = button((Container) child, text);
                if (b != null)
                    return b;
            }
        }
        return null;
    }
}
