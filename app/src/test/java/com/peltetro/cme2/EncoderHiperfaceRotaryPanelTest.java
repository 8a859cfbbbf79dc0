/*
 * Opens a virtual amplifier from the shipped XEL file and gives a Basic Setup wizard motor encoder
 * options with both bits of the 0x30000000 mask set. It then builds the Hiperface panel and checks
 * that those two bits are still set. The panel must be constructed and shown without throwing for
 * the assertion to be reached.
 */
package com.peltetro.cme2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.peltetro.util.MyDouble;

import java.awt.Frame;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.text.NumberFormat;

import javax.swing.JFrame;

import org.junit.Test;

/**
 * Basic Setup's Hiperface motor encoder panel on a virtual amplifier opened from the shipped XEL
 * file.
 */
public class EncoderHiperfaceRotaryPanelTest {

    /** Stored options with both baud-rate bits set still open the panel, unchanged. */
    @Test
    public void bothBaudRateBitsSetStillShowThePanel() throws Exception {
        System.setProperty("java.awt.headless", "false"); // the screens need the display
        MyDouble.initNumberFormat(NumberFormat.getInstance());
        MainApplication.progMgr = new ProgramManager();
        MainApplication.mainFrame = new MainFrame(MainApplication.progMgr.getTree());
        MainApplication.progMgr.setVirtualAmpMode();
        VirtualAmplifier amp = (VirtualAmplifier) MainApplication.progMgr.ampInUse;
        // Opens the shipped XEL file read only without a file dialog. It returns false on an
        // IOException, which then fails the assertion on openNewVirtualAmp.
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
        // 0x30000000 sets bits 28 and 29 together, the case the test targets, while the low bits
        // carry the turn counts.
        wizard.setMotorEncoderOptions(0x30000000 | 0x0c0d); // 13 single-turn, 12 multi-turn bits
        wizard.setMotorEncCounts(4096);
        wizard.setAnalogEncShift("0");
        new EncoderHiperfaceRotaryPanel(wizard, true).setVisible(true);
        // Masking with 0x30000000 keeps only bits 28 and 29, so the test passes only when the
        // panel left both of them set.
        assertEquals(0x30000000, wizard.getMotorEncoderOptions() & 0x30000000);
    }
}
