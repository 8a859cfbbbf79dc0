/*
 * Opens two shipped virtual files in turn on the same virtual amplifier. Each time, BasicSetupMisc
 * applies the analog position command source to a new BasicSetupWizard. positionState returns the
 * desired state the wizard would flash, so the two asserts compare the servo result with the
 * stepper result.
 */
package com.peltetro.cme2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.peltetro.util.MyDouble;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.text.NumberFormat;

import javax.swing.JDialog;
import javax.swing.JFrame;

import org.junit.Test;

/**
 * Basic Setup's position command source "Analog Command, Position" gives the servo analog
 * position state 22 on the shipped XEL (a servo amplifier) and the stepper analog position state
 * 32 on the shipped STM (a stepper amplifier) in stepper mode.
 */
public class BasicSetupMiscTest {

    @Test
    public void analogPositionSourceGivesTheStateOfTheDrive() throws Exception {
        System.setProperty("java.awt.headless", "false"); // the screens need the display
        MyDouble.initNumberFormat(NumberFormat.getInstance());
        MainApplication.progMgr = new ProgramManager();
        MainApplication.mainFrame = new MainFrame(MainApplication.progMgr.getTree());
        MainApplication.progMgr.setVirtualAmpMode();

        assertEquals(22, positionState("XEL.ccv", false));
        assertEquals(32, positionState("STM.ccv", true));
    }

    private static short positionState(final String name, final boolean stepperMode) {
        // The same amplifier object serves both calls; each call points it at its own file and
        // reopens it before the setup objects are built.
        VirtualAmplifier amp = (VirtualAmplifier) MainApplication.progMgr.ampInUse;
        amp.setVirtualFile(new VirtualAmpFile() {
            @Override
            public boolean openFile(JFrame parent, byte readOrWrite, String title) {
                try {
                    dataFile = new RandomAccessFile("../VirtualFiles/" + name, READ_ONLY_ACCESS);
                    return true;
                } catch (IOException e) {
                    return false;
                }
            }
        });
        assertTrue(amp.openNewVirtualAmp());
        amp.activateAmplifier();
        // as a stepper desired state read from the drive sets it
        amp.features.setStepperMode(stepperMode);
        BasicSetupMisc misc = new BasicSetupMisc();
        // A wizard with no parent dialog is enough, since only its desired state is read.
        misc.basicSetup = new BasicSetupWizard((JDialog) null, false);
        misc.handlePositionOpmode("Analog Command, Position");
        return misc.basicSetup.getFlashDesiredState();
    }
}
