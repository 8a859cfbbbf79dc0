/*
 * Opens the shipped AE2 virtual amplifier file, switches axis 0 to programmed current and shows
 * the Programmed Command screen. It then hands the screen a failed read of parameter 2 while the
 * timer flag says a read is out. The flag must come back true, so a failed reply never leaves the
 * timer waiting for good. All screen work runs on the event thread through invokeAndWait.
 */
package com.peltetro.cme2;

import static org.junit.Assert.assertTrue;

import com.peltetro.cmebase.CommCommand;
import com.peltetro.util.MyDouble;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.text.NumberFormat;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * The Programmed Command screen of a virtual AE2 amplifier (the shipped VirtualFiles/AE2.ccv) in
 * programmed current mode.
 */
public class ProgramVelCurScreenTest {

    @Test
    public void aFailedReadOfTheProgrammedCurrentLetsTheTimerReadAgain() throws Exception {
        System.setProperty("java.awt.headless", "false"); // the screens need the display
        MyDouble.initNumberFormat(NumberFormat.getInstance());
        MainApplication.progMgr = new ProgramManager();
        MainApplication.mainFrame = new MainFrame(MainApplication.progMgr.getTree());
        MainApplication.progMgr.setVirtualAmpMode();
        VirtualAmplifier amp = (VirtualAmplifier) MainApplication.progMgr.ampInUse;
        // openFile is overridden so the amplifier reads the file directly instead of through a
        // chooser; the path is relative to the working directory, and a missing file makes
        // openFile return false and the assertion below fail.
        amp.setVirtualFile(new VirtualAmpFile() {
            @Override
            public boolean openFile(JFrame parent, byte readOrWrite, String title) {
                try {
                    dataFile = new RandomAccessFile("../VirtualFiles/AE2.ccv", READ_ONLY_ACCESS);
                    return true;
                } catch (IOException e) {
                    return false;
                }
            }
        });
        assertTrue(amp.openNewVirtualAmp());
        amp.activateAmplifier();
        amp.setParameterLocalValue((short) 36, "1", (short) 0); // programmed current

        final ProgramVelCurScreen screen = new ProgramVelCurScreen();
        try {
            SwingUtilities.invokeAndWait(() -> {
                screen.show();
                screen.okToSendTimerCmd = false; // the timer's read of parameter 2 is out
                CommCommand read = new CommCommand();
                read.buildPacket((byte) 0, (byte) 12, new byte[] {0, 2});
                read.setParameterID((short) 2);
                screen.commandFailed(read);
                // An assertion failing here is rethrown by invokeAndWait, wrapped in an
                // InvocationTargetException, so the test still fails.
                assertTrue(screen.okToSendTimerCmd);
            });
        } finally {
            SwingUtilities.invokeAndWait(screen::dispose);
        }
    }
}
