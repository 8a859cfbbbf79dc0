/*
 * Opens the motor screen of a virtual amplifier loaded from a shipped file and runs its
 * restore-from-flash action. It then checks that OK and Cancel are still enabled.
 */
package com.peltetro.cme2;

import static org.junit.Assert.assertTrue;

import com.peltetro.util.MyDouble;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.text.NumberFormat;

import javax.swing.JFrame;

import org.junit.Test;

/**
 * The motor screen of a virtual amplifier, opened from the shipped XEL file.
 */
public class MotorEncoderBaseTest {

    /**
     * The order matters: screens are created, virtual mode is set, the file is opened and
     * activated, and only then do data-dependent screens initialise. The motor screen returned is
     * the one mainFrame holds after that step.
     */
    private static MotorEncoderBase openMotorScreen(final String name) {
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
                    // The name is resolved under ../VirtualFiles relative to the working
                    // directory; an IOException returns false.
                    dataFile = new RandomAccessFile("../VirtualFiles/" + name, READ_ONLY_ACCESS);
                    return true;
                } catch (IOException e) {
                    return false;
                }
            }
        });
        assertTrue(amp.openNewVirtualAmp());
        amp.activateAmplifier();
        MainApplication.mainFrame.initDataDependentScreens();
        return MainApplication.mainFrame.motorScreen;
    }

    /** A virtual amplifier has no flash to restore from; the screen must stay usable. */
    @Test
    public void restoreFromFlashOnVirtualAmpLeavesOkAndCancelUsable() throws Exception {
        MotorEncoderBase screen = openMotorScreen("XEL.ccv");
        // The action handler is called directly with a null event, since no button press takes
        // place.
        screen.fromFlashButton_actionPerformed(null);
        assertTrue(screen.okButton.isEnabled());
        assertTrue(screen.cancelButton.isEnabled());
    }
}
