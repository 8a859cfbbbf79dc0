/*
 * Checks that the velocity loop test screen starts its commanded current at the amplifier's
 * default auto-tune current. The amplifier is virtual, not stepper-capable, and loaded read-only
 * from a fixed data file. The setup matches the other screen tests: shared static program manager
 * and main frame, virtual mode, a replacement file opener, then open and activate before any
 * parameter is set.
 */
package com.peltetro.cme2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.peltetro.util.MyDouble;
import com.peltetro.util.MyFloat;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.text.NumberFormat;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * The velocity loop test screen on a virtual servo amplifier (the shipped VirtualFiles/ACP.ccv).
 */
public class VLoopATScopeTest {

    @Test
    public void aServoAmpStartsAtTheDefaultTestCurrent() throws Exception {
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
                    dataFile = new RandomAccessFile("../VirtualFiles/ACP.ccv", READ_ONLY_ACCESS);
                    return true;
                } catch (IOException e) {
                    return false;
                }
            }
        });
        assertTrue(amp.openNewVirtualAmp());
        amp.activateAmplifier();
        // Guards the premise that this data file describes a servo amplifier, not a stepper.
        assertFalse(amp.features.isAmpStepperCapable());
        amp.setParameterLocalValue((short) 34, "300", (short) 0); // continuous current 3 A
        VLoopATScope scope = new VLoopATScope();
        // show runs on the event thread, and invokeAndWait returns only after it finishes, so
        // m_commandedCurrent is filled before the assert; a default of 1.5 A would be expected as
        // 150.
        SwingUtilities.invokeAndWait(scope::show);
        // The default test current is in amps; the screen holds hundredths of an amp.
        assertEquals(Math.round(amp.features.getDefaultAutoTuneCurrent() * 100), scope.m_commandedCurrent);
    }
}
