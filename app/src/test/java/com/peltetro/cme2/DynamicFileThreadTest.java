/*
 * Opens a virtual amplifier from ../VirtualFiles/AMP.ccv and puts in a Communications object that
 * only stores its timeout. It sets the user's timeout to 300, then starts a DynamicFileThread on a
 * file whose read returns null. The thread's call to closeFile releases a latch, and only then
 * does the test check that the timeout is 300 again. The amplifier's m_commInstance and
 * progMgr.commInUse point at the same object, so both see one timeout.
 */
package com.peltetro.cme2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.peltetro.util.MyDouble;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.text.NumberFormat;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.swing.JFrame;

import org.junit.Test;

/**
 * Restoring a drive configuration (dynamic file) puts the user's comm timeout back when it ends.
 */
public class DynamicFileThreadTest {

    @Test
    public void restoreEndsWithTheUsersCommTimeout() throws Exception {
        System.setProperty("java.awt.headless", "false"); // the main window needs the display
        MainApplication.DebugPath = "target/"; // the link's activity log
        MyDouble.initNumberFormat(NumberFormat.getInstance());
        MainApplication.progMgr = new ProgramManager();
        MainApplication.mainFrame = new MainFrame(MainApplication.progMgr.getTree());
        MainApplication.progMgr.setVirtualAmpMode();
        VirtualAmplifier amp = (VirtualAmplifier) MainApplication.progMgr.ampInUse;
        amp.setVirtualFile(new VirtualAmpFile() {
            @Override
            public boolean openFile(JFrame parent, byte readOrWrite, String title) {
                try {
                    dataFile = new RandomAccessFile("../VirtualFiles/AMP.ccv", READ_ONLY_ACCESS);
                    return true;
                } catch (IOException e) {
                    return false;
                }
            }
        });
        assertTrue(amp.openNewVirtualAmp());
        amp.activateAmplifier();
        // A link that only keeps its timeout.
        MainApplication.progMgr.commInUse = new Communications() {
            // The link's only state: the last value set, returned by getTimeout.
            private int timeout;

            @Override
            public void setTimeout(int timeout) {
                this.timeout = timeout;
            }

            @Override
            public int getTimeout() {
                return timeout;
            }
        };
        amp.m_commInstance = MainApplication.progMgr.commInUse;
        // The value the restore must put back when it ends.
        MainApplication.progMgr.setCommTimeout(300);

        // A file that can't be read, so the restore ends at once.
        final CountDownLatch closed = new CountDownLatch(1);
        DriveConfigFile file = new DriveConfigFile() {
            @Override
            public byte[] read() {
                return null;
            }

            @Override
            public void closeFile() {
                // The latch tells the test thread that the restore has reached closeFile; without
                // it the check below could run while the restore is still going.
                closed.countDown();
            }
        };
        // start runs the restore on its own thread and returns at once.
        new DynamicFileThread().start(file, (short) 1);

        // Waits at most 10 seconds; false means closeFile was never reached.
        assertTrue(closed.await(10, TimeUnit.SECONDS));
        assertEquals(300, MainApplication.progMgr.getCommTimeout());
    }
}
