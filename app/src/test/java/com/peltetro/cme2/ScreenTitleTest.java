/*
 * Writes a minimal two-line virtual amplifier file, opens it as a two-axis AE2 and shows the V
 * Loop screen. It then lets the title timer fire a few times before checking the title. The sleep
 * runs on the test thread, so the event thread stays free to run the timer.
 */
package com.peltetro.cme2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.peltetro.util.MyDouble;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.RandomAccessFile;
import java.text.NumberFormat;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * On a two-axis virtual amplifier the V Loop screen's title is its name with the axis, once, and
 * stays so while its timer sets the title again every half second.
 */
public class ScreenTitleTest {

    @Test
    public void vLoopTitleIsItsNameWithTheAxisOnce() throws Exception {
        System.setProperty("java.awt.headless", "false"); // the screens need the display
        MyDouble.initNumberFormat(NumberFormat.getInstance());
        MainApplication.progMgr = new ProgramManager();
        MainApplication.mainFrame = new MainFrame(MainApplication.progMgr.getTree());
        MainApplication.mainFrame.createScreens();
        final File ccv = File.createTempFile("virtual", ".ccv");
        ccv.deleteOnExit();
        // try-with-resources closes the writer, which flushes both lines to disk before the
        // amplifier opens the file.
        try (PrintWriter file = new PrintWriter(ccv)) {
            file.println("8");
            file.println("ad,Hardware Type,4176"); // AE2, two axes
        }
        MainApplication.progMgr.setVirtualAmpMode();
        VirtualAmplifier amp = (VirtualAmplifier) MainApplication.progMgr.ampInUse;
        // openFile is overridden to read the temp file read-only instead of asking the user for
        // one.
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
        final VLoopFrame vLoop = MainApplication.mainFrame.vLoopScreen;
        try {
            SwingUtilities.invokeAndWait(vLoop::show);
            // At one tick per half second, 1600 ms covers ticks near 500, 1000 and 1500 ms; a
            // title that gained an axis suffix on each tick would show it repeated by now.
            Thread.sleep(1600); // three ticks of its timer
            assertEquals("Velocity Loop Axis A", vLoop.getTitle());
        } finally {
            SwingUtilities.invokeAndWait(vLoop::dispose);
        }
    }
}
