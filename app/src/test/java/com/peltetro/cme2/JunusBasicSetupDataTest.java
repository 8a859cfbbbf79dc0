/*
 * Opens the shipped JSP file as a virtual amplifier and reads Basic Setup's brake parameters,
 * expecting amplifier options "2". It then sets up the main window's operating mode status bar.
 * Finally it checks that parameter 0x45, read in units 0x39, passes the amplifier's validity
 * check, and that the commutation mode in parameter 178 is supported by the features.
 */
package com.peltetro.cme2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.peltetro.util.MyDouble;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.text.NumberFormat;

import javax.swing.JFrame;

import org.junit.Test;

/**
 * The shipped JSP (a Junus amplifier) gives Basic Setup its brake data, amplifier options
 * included, the main window its commutation mode, which a restore accepts, and the Motor screen its pole pairs.
 */
public class JunusBasicSetupDataTest {

    @Test
    public void junusGivesBasicSetupItsData() throws Exception {
        System.setProperty("java.awt.headless", "false"); // the screens need the display
        MyDouble.initNumberFormat(NumberFormat.getInstance());
        MainApplication.progMgr = new ProgramManager();
        MainApplication.mainFrame = new MainFrame(MainApplication.progMgr.getTree());
        MainApplication.progMgr.setVirtualAmpMode();
        VirtualAmplifier amp = (VirtualAmplifier) MainApplication.progMgr.ampInUse;
        amp.setVirtualFile(new VirtualAmpFile() {
            @Override
            public boolean openFile(JFrame parent, byte readOrWrite, String title) {
                try {
                    // Opens the shipped JSP file read only without a dialog, returning false on an
                    // IOException.
                    dataFile = new RandomAccessFile("../VirtualFiles/JSP.ccv", READ_ONLY_ACCESS);
                    return true;
                } catch (IOException e) {
                    return false;
                }
            }
        });
        assertTrue(amp.openNewVirtualAmp());
        amp.activateAmplifier();

        // The brake parameters are read only after activation, so they come from the JSP data just
        // loaded.
        BasicSetupData.BrakeParams brake = new BasicSetupData.BrakeParams(true);
        assertEquals("2", brake.getAmpOptions());
        // No assertion follows this call; it only has to complete without throwing for the
        // amplifier held here.
        MainApplication.mainFrame.operatingModeStatusBarSetUp();
        // the Motor screen's Number of Poles (0x45 in poles units 0x39) passes its OK check
        assertTrue(amp.isValid((short) 0x45, amp.getParameterLocalValue((short) 0x45, (short) 0x39), (short) 0x39));
        // the commutation mode it holds passes Restore Amplifier Data's features check
        assertTrue(amp.features.isPhaseModeSupported(Short.parseShort(amp.getParameterLocalValue((short) 178, (short) 0))));
    }
}
