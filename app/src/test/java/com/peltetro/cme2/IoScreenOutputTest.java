package com.peltetro.cme2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.peltetro.cmebase.OutputPin;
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
 * On the I/O screen of a virtual amplifier, the function chosen for an output becomes that
 * output's pin configuration in the amplifier.
 */
public class IoScreenOutputTest {

    @Test
    public void outputFunctionChosenOnTheScreenIsHeldByTheAmplifier() throws Exception {
        System.setProperty("java.awt.headless", "false"); // the screens need the display
        MyDouble.initNumberFormat(NumberFormat.getInstance());
        MainApplication.progMgr = new ProgramManager();
        MainApplication.mainFrame = new MainFrame(MainApplication.progMgr.getTree());
        MainApplication.mainFrame.createScreens();

        // A virtual amplifier file of the AE2 family, opened by the program's virtual amplifier.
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

        final DiscreteIO io = ScreenFactory.createIoScreen();
        try {
            SwingUtilities.invokeAndWait(() -> {
                io.pack();
                io.show();
                io.outputComboBoxArray[1].setSelectedItem("Program Control-Active High");
            });
            OutputPin out2 = amp.getParameterLocalValue(io.m_allOutputsParamIdsArray[1]);
            assertEquals(2, out2.getFunction()); // program control
            assertEquals(0x100, out2.getActive()); // active high
        } finally {
            SwingUtilities.invokeAndWait(io::dispose);
        }
    }
}
