package com.peltetro.cme2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.peltetro.util.MyDouble;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.RandomAccessFile;
import java.text.NumberFormat;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * On the two-axis I/O screen of a virtual amplifier, axis B chosen for an input becomes the axis
 * bit of that input's configuration in the amplifier, and the screen shows it when opened again.
 */
public class IoScreenInputAxisTest {

    @Test
    public void inputAxisChosenOnTheScreenIsHeldByTheAmplifier() throws Exception {
        System.setProperty("java.awt.headless", "false"); // the screens need the display
        MyDouble.initNumberFormat(NumberFormat.getInstance());
        MainApplication.progMgr = new ProgramManager();
        MainApplication.mainFrame = new MainFrame(MainApplication.progMgr.getTree());
        MainApplication.mainFrame.createScreens();

        // A virtual amplifier file of the two-axis AE2 family, opened by the program's virtual amplifier.
        final File ccv = File.createTempFile("virtual", ".ccv");
        ccv.deleteOnExit();
        try (PrintWriter file = new PrintWriter(ccv)) {
            file.println("8");
            file.println("ad,Hardware Type,4176");
        }
        MainApplication.progMgr.setVirtualAmpMode();
        VirtualAmplifier amp = (VirtualAmplifier) MainApplication.progMgr.ampInUse;
        amp.setVirtualFile(new VirtualAmpFile() {
            @Override
            public boolean openFile(JFrame parent, byte readOrWrite, String title) {
                try {
                    dataFile = new RandomAccessFile(ccv, READ_ONLY_ACCESS);
                    return true;
                } catch (IOException e) {
                    return false;
                }
            }
        });
        assertTrue(amp.openNewVirtualAmp());
        amp.activateAmplifier();

        final IO_AE2 io = (IO_AE2) ScreenFactory.createIoScreen();
        try {
            SwingUtilities.invokeAndWait(() -> {
                io.pack();
                io.show();
                io.allInputAxisArrayArray[0][1].doClick(); // IN1: Axis B
            });
            String in1 = amp.getParameterLocalValue(io.m_allInputsParamIdsArray[0], (short) 0);
            assertEquals(0x1000, Integer.parseInt(in1) & 0x3000);
        } finally {
            SwingUtilities.invokeAndWait(io::dispose);
        }

        final IO_AE2 again = (IO_AE2) ScreenFactory.createIoScreen();
        try {
            SwingUtilities.invokeAndWait(() -> {
                again.pack();
                again.show();
            });
            assertTrue(again.allInputAxisArrayArray[0][1].isSelected());
        } finally {
            SwingUtilities.invokeAndWait(again::dispose);
        }
    }
}
