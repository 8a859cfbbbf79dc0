/*
 * Opens the SP4 virtual amplifier with the main frame's screens created, builds the SP4 I/O screen
 * on the event thread, and checks that the fourth input's selector and its axis selector have
 * vertical centres within one pixel of each other. The screen is disposed in finally, so a failed
 * assertion still closes it.
 */
package com.peltetro.cme2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.peltetro.util.MyDouble;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.text.NumberFormat;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * The I/O screen of the shipped SP4 lays out each input's axis selector on that input's row.
 */
public class IO_SP4Test {

    @Test
    public void axisSelectorOfIn4SitsOnTheIn4Row() throws Exception {
        System.setProperty("java.awt.headless", "false"); // the screens need the display
        MyDouble.initNumberFormat(NumberFormat.getInstance());
        MainApplication.progMgr = new ProgramManager();
        MainApplication.mainFrame = new MainFrame(MainApplication.progMgr.getTree());
        MainApplication.mainFrame.createScreens();
        MainApplication.progMgr.setVirtualAmpMode();
        VirtualAmplifier amp = (VirtualAmplifier) MainApplication.progMgr.ampInUse;
        amp.setVirtualFile(new VirtualAmpFile() {
            @Override
            public boolean openFile(JFrame parent, byte readOrWrite, String title) {
                try {
                    dataFile = new RandomAccessFile("../VirtualFiles/SP4.ccv", READ_ONLY_ACCESS);
                    return true;
                } catch (IOException e) {
                    return false;
                }
            }
        });
        assertTrue(amp.openNewVirtualAmp());
        amp.activateAmplifier();

        // A one element array lets the lambda hand the screen back, since a lambda can only
        // capture effectively final locals; building it inside invokeAndWait keeps the Swing
        // construction on the event thread.
        final IO_SP4[] io = new IO_SP4[1];
        SwingUtilities.invokeAndWait(() -> io[0] = new IO_SP4());
        try {
            // Index 3 is the fourth input, In4.
            JComponent in4 = io[0].m_allInputsComboBoxArray[3];
            JComponent axis4 = io[0].inputAxisNumberArray[3];
            // Each centre is getY plus half the height, with integer division, compared with a
            // delta of 1; for example y 40 and height 21 give 50, so the axis box must centre
            // between 49 and 51.
            assertEquals(in4.getY() + in4.getHeight() / 2, axis4.getY() + axis4.getHeight() / 2, 1);
        } finally {
            SwingUtilities.invokeAndWait(io[0]::dispose);
        }
    }
}
