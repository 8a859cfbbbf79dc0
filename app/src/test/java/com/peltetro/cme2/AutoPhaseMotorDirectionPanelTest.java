/*
 * Sets the first output of the AE2 virtual amplifier to the brake mask, active high. It then shows
 * the motor direction panel and sends a mouse release to its Release Brake button with no press
 * before it. Afterwards the output's active setting must still be 0x100, so a release that follows
 * no brake release changes nothing. All work on the panel runs on the event thread in one
 * invokeAndWait.
 */
package com.peltetro.cme2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.peltetro.cmebase.OutputPin;
import com.peltetro.util.MyDouble;
import com.peltetro.util.MyFloat;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.text.NumberFormat;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * The motor direction step of Auto Phase on a virtual AE2 amplifier (the shipped
 * VirtualFiles/AE2.ccv) whose first output drives the brake, active high.
 */
public class AutoPhaseMotorDirectionPanelTest {

    @Test
    public void releaseWithoutABrakeReleaseLeavesTheBrakeOutputAsItIs() throws Exception {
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
                    dataFile = new RandomAccessFile("../VirtualFiles/AE2.ccv", READ_ONLY_ACCESS);
                    return true;
                } catch (IOException e) {
                    return false;
                }
            }
        });
        assertTrue(amp.openNewVirtualAmp());
        amp.activateAmplifier();
        // The first output parameter id; its value is an OutputPin that is read, changed and
        // written back whole.
        final short out1 = amp.features.getOutputParamIds()[0];
        OutputPin brake = amp.getParameterLocalValue(out1);
        brake.setMask(0x4000); // brake
        brake.setActive((short) 0x100); // active high
        amp.setParameterLocalValue(out1, brake);

        // The panel gets a new AutoPhaseDialog that is never shown.
        final AutoPhaseMotorDirectionPanel panel = new AutoPhaseMotorDirectionPanel(new AutoPhaseDialog());
        SwingUtilities.invokeAndWait(() -> {
            panel.setVisible(true);
            // The button is let go after a press that released nothing (GUI events inhibited).
            for (Component c : panel.getComponents())
                if (c instanceof JButton && "Release Brake".equals(((JButton) c).getText()))
                    c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_RELEASED, 0, 0, 5, 5, 1, false, MouseEvent.BUTTON1));
            panel.setVisible(false);
        });
        assertEquals(0x100, amp.getParameterLocalValue(out1).getActive());
    }
}
