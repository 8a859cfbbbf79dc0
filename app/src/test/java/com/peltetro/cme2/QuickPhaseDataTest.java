/*
 * Opens a shipped virtual amplifier through the shared helper, changes one parameter's local
 * value, and derives the features from the parameters again. It then asks QuickPhaseData for its
 * list of phasing panels. With the hall type set to analog, the AEP list must contain the phase
 * angle panel; the STM in microstepping must get a non-null list. updateFeatureParameters follows
 * each change so that the features reflect it before they are used.
 */
package com.peltetro.cme2;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.peltetro.util.MyDouble;
import com.peltetro.util.MyFloat;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.text.NumberFormat;
import java.util.Arrays;

import javax.swing.JFrame;

import org.junit.Test;

/**
 * The phasing steps that quick tune picks, on shipped virtual amplifiers set up as the program
 * reads them: the AEP with analog halls, the STM stepper in stepper mode.
 */
public class QuickPhaseDataTest {

    @Test
    public void analogHallsWithoutPositionEncoderGetThePhaseAngleStep() throws Exception {
        VirtualAmplifier amp = open("AEP.ccv");
        // The value is given as text, as the parameter's local value is set.
        amp.setParameterLocalValue((short) 80, "2", (short) 0); // hall type analog
        amp.updateFeatureParameters();

        AutoPhasePanels[] panels = new QuickPhaseData().getPanelList();
        // The null check comes first so that a missing list fails an assertion instead of throwing
        // a NullPointerException inside the stream.
        assertNotNull(panels);
        assertTrue(Arrays.stream(panels).anyMatch(p -> p instanceof QuickPhaseAnglePanel));
    }

    @Test
    public void stepperWithMotorEncoderInStepperModeGetsPhasingSteps() throws Exception {
        VirtualAmplifier amp = open("STM.ccv");
        amp.setParameterLocalValue((short) 36, "31", (short) 0); // desired state: microstepping
        amp.updateFeatureParameters();
        // Checks the precondition: if the file and the change do not leave both the motor encoder
        // selected and stepper mode enabled, the test stops here.
        assertTrue(amp.features.isMotorEncoderSelected() && amp.features.isAmpStepperEnabled());

        assertNotNull(new QuickPhaseData().getPanelList());
    }

    /**
     * Each call replaces the global program manager and main frame, so the two tests do not share
     * an amplifier.
     */
    private static VirtualAmplifier open(final String name) {
        System.setProperty("java.awt.headless", "false"); // the screens need the display
        MyDouble.initNumberFormat(NumberFormat.getInstance());
        MyFloat.initNumberFormat(NumberFormat.getInstance());
        MainApplication.progMgr = new ProgramManager();
        MainApplication.mainFrame = new MainFrame(MainApplication.progMgr.getTree());
        MainApplication.progMgr.setVirtualAmpMode();
        VirtualAmplifier amp = (VirtualAmplifier) MainApplication.progMgr.ampInUse;
        amp.setVirtualFile(new VirtualAmpFile() {
            @Override
            public boolean openFile(JFrame parent, byte readOrWrite, String title) {
                try {
                    // The name is resolved under ../VirtualFiles, relative to the working
                    // directory, and it is final so the anonymous class can read it.
                    dataFile = new RandomAccessFile("../VirtualFiles/" + name, READ_ONLY_ACCESS);
                    return true;
                } catch (IOException e) {
                    return false;
                }
            }
        });
        assertTrue(amp.openNewVirtualAmp());
        amp.activateAmplifier();
        return amp;
    }
}
