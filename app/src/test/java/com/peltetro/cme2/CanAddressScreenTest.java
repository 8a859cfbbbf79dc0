/*
 * Builds a virtual amplifier of hardware type 521 from a one-row ccv file, sets up the CAN address
 * switch with two address inputs and no input mapping, then opens the CAN address screen. The
 * screen's bit combo boxes must leave bits 0 to 3 to the switch and give inputs to bits 4 and 5.
 * Any other dialog that opens meanwhile is disposed by an AWT listener, and the 60 s timeout ends
 * the test if something still blocks.
 */
package com.peltetro.cme2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.peltetro.util.MyDouble;

import java.awt.AWTEvent;
import java.awt.Toolkit;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.RandomAccessFile;
import java.text.NumberFormat;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * The CAN address screen on a virtual amplifier with an address switch.
 */
public class CanAddressScreenTest {

    @Test(timeout = 60000)
    public void defaultInputsGoToTheInputBitsAfterTheSwitch() throws Exception {
        System.setProperty("java.awt.headless", "false"); // the screens need the display
        // Any other dialog (a warning) is closed, as the user would.
        Toolkit.getDefaultToolkit().addAWTEventListener(e -> {
            // CanAddressScreen is excluded so the screen under test is not closed as it opens. The
            // listener is never removed.
            if (e.getID() == WindowEvent.WINDOW_OPENED && e.getSource() instanceof JDialog
                    && !(e.getSource() instanceof CanAddressScreen)) {
                ((JDialog) e.getSource()).dispose();
            }
        }, AWTEvent.WINDOW_EVENT_MASK);
        MyDouble.initNumberFormat(NumberFormat.getInstance());
        MainApplication.progMgr = new ProgramManager();
        MainApplication.mainFrame = new MainFrame(MainApplication.progMgr.getTree());
        MainApplication.mainFrame.createScreens();
        final File ccv = File.createTempFile("virtual", ".ccv");
        ccv.deleteOnExit();
        try (PrintWriter file = new PrintWriter(ccv)) {
            file.println("8");
            file.println("ad,Hardware Type,521"); // an amplifier with a CAN address switch
        }
        MainApplication.progMgr.setVirtualAmpMode();
        VirtualAmplifier amp = (VirtualAmplifier) MainApplication.progMgr.ampInUse;
        amp.setVirtualFile(new VirtualAmpFile() {
            @Override
            public boolean openFile(JFrame parent, byte readOrWrite, String title) {
                try {
                    dataFile = new RandomAccessFile(ccv, READ_ONLY_ACCESS);
                    return true;
                } catch (IOException e) {
                    return false;
                }
            }
        });
        assertTrue(amp.openNewVirtualAmp());
        amp.activateAmplifier();
        // The switch is in use with two address inputs, and no input mapping is configured yet.
        amp.setParameterLocalValue((short) 193, Integer.toString(0x800 | (2 << 8)), (short) 0);
        // Parameter 259 at 0 means any inputs the screen shows on bits 4 and 5 come from its own
        // defaults.
        amp.setParameterLocalValue((short) 259, "0", (short) 0);

        final CanAddressScreen screen = new CanAddressScreen(MainApplication.mainFrame, false);
        try {
            SwingUtilities.invokeAndWait(screen::show);
            // The checks run in a second event-thread task, after the events that show queued have
            // been handled.
            SwingUtilities.invokeAndWait(() -> {
                // Bits 0 to 3 are the switch; the two inputs are bits 4 and 5, each given an input.
                for (int bit = 0; bit < 4; bit++)
                    assertEquals(0, screen.bitComboBoxArray[bit].getSelectedIndex());
                assertTrue(screen.bitComboBoxArray[4].getSelectedIndex() != 0);
                assertTrue(screen.bitComboBoxArray[5].getSelectedIndex() != 0);
            });
        } finally {
            SwingUtilities.invokeAndWait(screen::dispose);
        }
    }
}
