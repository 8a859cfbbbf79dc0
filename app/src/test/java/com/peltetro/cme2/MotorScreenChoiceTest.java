/*
 * Puts one program manager into virtual mode, opens the shipped XEL and then the shipped STM file
 * through it, and checks which motor screen class mainFrame holds after each.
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
 * The motor screen follows whether the axis drives a stepper: the shipped XEL (a servo amplifier
 * that could run a stepper) gets the servo screen, the shipped STM (a stepper amplifier) the
 * stepper screen.
 */
public class MotorScreenChoiceTest {

    @Test
    public void motorScreenFollowsWhetherTheAxisDrivesAStepper() throws Exception {
        System.setProperty("java.awt.headless", "false"); // the screens need the display
        MyDouble.initNumberFormat(NumberFormat.getInstance());
        MainApplication.progMgr = new ProgramManager();
        MainApplication.mainFrame = new MainFrame(MainApplication.progMgr.getTree());
        MainApplication.mainFrame.createScreens();
        MainApplication.progMgr.setVirtualAmpMode();

        // The second open reuses the same amplifier and main frame, so the motor screen must be
        // chosen again, not kept from the first file.
        open("XEL.ccv");
        assertEquals(MotorEncoderRotary.class, MainApplication.mainFrame.motorScreen.getClass());
        open("STM.ccv");
        assertEquals(MotorEncoderStepperRotary.class, MainApplication.mainFrame.motorScreen.getClass());
    }

    /**
     * Points the amplifier in use at a shipped file, opens and activates it, then reinitialises
     * the data-dependent screens so motorScreen is chosen from this file's data.
     */
    private static void open(final String name) {
        VirtualAmplifier amp = (VirtualAmplifier) MainApplication.progMgr.ampInUse;
        amp.setVirtualFile(new VirtualAmpFile() {
            @Override
            public boolean openFile(JFrame parent, byte readOrWrite, String title) {
                try {
                    // The name is resolved under ../VirtualFiles; an IOException returns false and
                    // fails the assertion below.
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
    }
}
