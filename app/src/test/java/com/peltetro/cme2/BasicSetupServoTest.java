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
 * Basic Setup of the shipped XEL (a servo amplifier) takes a position encoder and its type as the
 * one value of parameter 93 holds them.
 */
public class BasicSetupServoTest {

    @Test
    public void positionEncoderAndTypeSplitsTheValue() throws Exception {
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
                    dataFile = new RandomAccessFile("../VirtualFiles/XEL.ccv", READ_ONLY_ACCESS);
                    return true;
                } catch (IOException e) {
                    return false;
                }
            }
        });
        assertTrue(amp.openNewVirtualAmp());
        amp.activateAmplifier();

        BasicSetupServo setup = new BasicSetupServo(null, "Basic Setup", true) {
            @Override
            protected void updateGuiFromFeatures() { // the screen's refresh is not under test
            }
        };
        setup.updatePositionEncoderAndType("18"); // encoder 2 with the linear type bit 0x10
        assertEquals(2, amp.features.getPositionEncoder());
        assertEquals(16, amp.features.getPositionEncoderType());
    }
}
