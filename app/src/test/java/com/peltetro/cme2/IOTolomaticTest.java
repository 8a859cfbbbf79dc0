/*
 * Opens the shipped 800-1638 file as a virtual amplifier and shows its I/O screen. It sets
 * parameter 36 to 5 and refreshes, then sets it back to 1 and refreshes again. It then checks that
 * the combo boxes of IN12 and IN13 offer as many items as the feature set has high speed input
 * strings. Each refresh runs on the Swing event thread after the value changes, so the screen
 * rebuilds from the new state.
 */
package com.peltetro.cme2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.peltetro.util.MyDouble;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.text.NumberFormat;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * The I/O screen of the shipped 800-1638 while the amplifier leaves PWM control.
 */
public class IOTolomaticTest {

    /**
     * In PWM state 5 the high speed inputs IN12 and IN13 hold the PWM input alone; back in
     * current state 1 they offer every high speed function again.
     */
    @Test
    public void highSpeedInputsOfferEveryFunctionAfterLeavingPwm() throws Exception {
        System.setProperty("java.awt.headless", "false"); // the screens need the display
        MyDouble.initNumberFormat(NumberFormat.getInstance());
        MainApplication.progMgr = new ProgramManager();
        MainApplication.mainFrame = new MainFrame(MainApplication.progMgr.getTree());
        MainApplication.mainFrame.createScreens();
        MainApplication.progMgr.setVirtualAmpMode();
        final VirtualAmplifier amp = (VirtualAmplifier) MainApplication.progMgr.ampInUse;
        amp.setVirtualFile(new VirtualAmpFile() {
            @Override
            public boolean openFile(JFrame parent, byte readOrWrite, String title) {
                try {
                    // Opens the shipped 800-1638 file read only without a dialog, returning false
                    // on an IOException.
                    dataFile = new RandomAccessFile("../VirtualFiles/800-1638.ccv", READ_ONLY_ACCESS);
                    return true;
                } catch (IOException e) {
                    return false;
                }
            }
        });
        assertTrue(amp.openNewVirtualAmp());
        amp.activateAmplifier();

        final DiscreteIO io = ScreenFactory.createIoScreen();
        try {
            SwingUtilities.invokeAndWait(io::show);
            // State 5 is set and the screen refreshed first, so the screen has narrowed those
            // inputs before the return to state 1 is checked.
            amp.setParameterLocalValue((short) 36, "5", (short) 0);
            SwingUtilities.invokeAndWait(io::refreshScreen);
            amp.setParameterLocalValue((short) 36, "1", (short) 0);
            SwingUtilities.invokeAndWait(io::refreshScreen);
            int functions = amp.features.getGuiDiscreteIOHighSpeedInputStrings().length;
            // The array is zero-based, so indices 11 and 12 are IN12 and IN13; the count must
            // match the full high speed function list.
            assertEquals(functions, io.m_allInputsComboBoxArray[11].getItemCount());
            assertEquals(functions, io.m_allInputsComboBoxArray[12].getItemCount());
        } finally {
            SwingUtilities.invokeAndWait(io::dispose);
        }
    }
}
