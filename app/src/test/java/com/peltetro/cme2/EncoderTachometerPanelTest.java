/*
 * Opens a virtual amplifier from the shipped XEL file, gives a Basic Setup wizard motor encoder
 * options of 0x10, builds the tachometer panel, and clicks its Analog Sine button. It then checks
 * that the options became 0x11, meaning bit 0 was added and bit 4 kept. The amplifier is activated
 * before the wizard and panel are built.
 */
package com.peltetro.cme2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.peltetro.util.MyDouble;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.text.NumberFormat;

import javax.swing.AbstractButton;
import javax.swing.JFrame;

import org.junit.Test;

/**
 * Basic Setup's tachometer feedback panel on a virtual amplifier opened from the shipped XEL file.
 */
public class EncoderTachometerPanelTest {

    /** Choosing analog sine sets bit 0 of the motor encoder options and keeps the other bits. */
    @Test
    public void choosingSineKeepsTheOtherOptionBits() throws Exception {
        System.setProperty("java.awt.headless", "false"); // the screens need the display
        MyDouble.initNumberFormat(NumberFormat.getInstance());
        MainApplication.progMgr = new ProgramManager();
        MainApplication.mainFrame = new MainFrame(MainApplication.progMgr.getTree());
        MainApplication.progMgr.setVirtualAmpMode();
        VirtualAmplifier amp = (VirtualAmplifier) MainApplication.progMgr.ampInUse;
        // Opens the shipped XEL file read only without a file dialog. It returns false on an
        // IOException, so the assertion on openNewVirtualAmp then fails.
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
        // Bit 4 starts set and bit 0 clear, so the result shows both that sine was written and
        // that an unrelated bit survived.
        wizard.setMotorEncoderOptions(0x10);
        EncoderTachometerPanel panel = new EncoderTachometerPanel(wizard);
        panel.setVisible(true);
        // doClick runs the button's action listeners on this thread as a real press would; a text
        // mismatch returns null here and throws.
        button(panel, "Analog Sine").doClick();
        // 0x10 | 0x01 = 0x11. A panel that replaced the options instead of setting one bit would
        // leave 0x01.
        assertEquals(0x11, wizard.getMotorEncoderOptions());
    }

    /**
     * Walks nested containers depth first and returns the first AbstractButton whose text matches
     * exactly, or null.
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
