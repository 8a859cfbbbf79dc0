package com.peltetro.cme2;

import static org.junit.Assert.assertTrue;

import com.peltetro.util.MyDouble;

import java.awt.Component;
import java.awt.Container;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JLabel;

import org.junit.Test;

/**
 * Basic Setup's brake page on a virtual AE2 amplifier (the shipped VirtualFiles/AE2.ccv).
 */
public class BasicSetupBrakeTest {

    /** On a linear motor the activation velocity is sent in mm/s, and its label says so. */
    @Test
    public void velocityLabelShowsTheUnitTheVelocityIsSentIn() throws Exception {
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
                    dataFile = new RandomAccessFile("../VirtualFiles/AE2.ccv", READ_ONLY_ACCESS);
                    return true;
                } catch (IOException e) {
                    return false;
                }
            }
        });
        assertTrue(amp.openNewVirtualAmp());
        amp.activateAmplifier();
        // A finished Basic Setup made the motor linear (bit 0 of the combined family and type).
        amp.features.setCombinedMotorFamilyType((short) (amp.features.getCombinedMotorFamilyType() | 1));

        BasicSetupBrake panel = new BasicSetupBrake(new BasicSetupData.BrakeParams(true));
        panel.setVisible(true);
        List<String> labels = new ArrayList<>();
        texts(panel, labels);
        assertTrue(labels.toString(), labels.contains("mm/s"));
    }

    private static void texts(Container c, List<String> labels) {
        for (Component child : c.getComponents()) {
            if (child instanceof JLabel)
                labels.add(((JLabel) child).getText());
            if (child instanceof Container)
                texts((Container) child, labels);
        }
    }
}
