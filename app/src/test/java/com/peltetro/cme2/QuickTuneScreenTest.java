/*
 * Opens the IES virtual amplifier, writes three nameplate values into the local host configuration
 * of the current axis, and runs the private nameplate calculation of QuickTuneScreen through
 * reflection. It then reads back the local value of parameter 58. The assertion expects 3300,
 * which is 3000 rpm times 1.1, and allows a difference of up to 1.0.
 */
package com.peltetro.cme2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.peltetro.util.MyDouble;
import com.peltetro.util.MyFloat;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.lang.reflect.Method;
import java.text.NumberFormat;

import javax.swing.JFrame;

import org.junit.Test;

/**
 * The motor settings that quick tune derives from the nameplate values, on the shipped IES virtual
 * amplifier (a rotary motor).
 */
public class QuickTuneScreenTest {

    @Test
    public void localVelocityLimitMatchesTheValueSent() throws Exception {
        System.setProperty("java.awt.headless", "false");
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
                    dataFile = new RandomAccessFile("../VirtualFiles/IES.ccv", READ_ONLY_ACCESS);
                    return true;
                } catch (IOException e) {
                    return false;
                }
            }
        });
        assertTrue(amp.openNewVirtualAmp());
        amp.activateAmplifier();
        // Nameplate: 3000 rpm, 2.00 A, 100 W.
        amp.localHostConfig[amp.getAxisNumber()].setLocalValue((short) 7, (short) 3000);
        // The current is written in hundredths: 200 stands for the 2.00 A above.
        amp.localHostConfig[amp.getAxisNumber()].setLocalValue((short) 8, (short) 200);
        amp.localHostConfig[amp.getAxisNumber()].setLocalValue((short) 9, (short) 100);

        // getDeclaredMethod finds the private method, and setAccessible lifts the access check;
        // anything it throws arrives wrapped in an InvocationTargetException, which the test
        // passes on.
        Method calc = QuickTuneScreen.class.getDeclaredMethod("calcMtrSettingsFromNamePlateVals");
        calc.setAccessible(true);
        // The screen is built on a new, never shown JFrame, and only the calculation is run on it.
        calc.invoke(new QuickTuneScreen(new JFrame(), false));

        // Parameter 58 is sent as 1.1 times the rated speed; the local copy must hold the same.
        assertEquals(3300.0, MyDouble.parseDouble(amp.getParameterLocalValue((short) 58, (short) 32)), 1.0);
    }
}
