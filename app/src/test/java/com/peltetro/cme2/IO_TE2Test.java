/*
 * Opens the TE2 virtual amplifier and builds its I/O screen with handleHighSpeedInputs overridden
 * to record the first argument of each call. It then shows the screen and runs a pin status
 * refresh on the event thread. The recorded list must hold 18 to 23 at positions 18 to 23, so the
 * calls for the nineteenth to twenty-fourth inputs each carry their own zero based number.
 */
package com.peltetro.cme2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.peltetro.util.MyDouble;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * The I/O screen of the shipped TE2 refreshes each of its 24 inputs under that input's number.
 */
public class IO_TE2Test {

    @Test
    public void pinStatusRefreshNumbersIn19ToIn24From18() throws Exception {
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
                    dataFile = new RandomAccessFile("../VirtualFiles/TE2.ccv", READ_ONLY_ACCESS);
                    return true;
                } catch (IOException e) {
                    return false;
                }
            }
        });
        assertTrue(amp.openNewVirtualAmp());
        amp.activateAmplifier();

        // Filled on the event thread by the override and read by the test thread only after
        // invokeAndWait returns.
        final List<Integer> inputs = new ArrayList<>();
        final IO_TE2[] io = new IO_TE2[1];
        // The override records i, ignores index, and replaces the screen's own handling of the
        // call.
        SwingUtilities.invokeAndWait(() -> io[0] = new IO_TE2() {
            @Override
            protected void handleHighSpeedInputs(int i, int index) {
                inputs.add(i);
            }
        });
        try {
            // The screen is shown first and the list is cleared afterwards, so that only calls
            // from the explicit refresh are counted.
            SwingUtilities.invokeAndWait(io[0]::show);
            SwingUtilities.invokeAndWait(() -> {
                inputs.clear();
                io[0].updateInputPinStatus();
            });
            // subList(18, 24) needs at least 24 recorded calls, or it throws an
            // IndexOutOfBoundsException; for example the nineteenth call sits at position 18 and
            // must carry 18.
            assertEquals(Arrays.asList(18, 19, 20, 21, 22, 23), inputs.subList(18, 24));
        } finally {
            SwingUtilities.invokeAndWait(io[0]::dispose);
        }
    }
}
