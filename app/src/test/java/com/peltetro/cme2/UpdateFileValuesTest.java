/*
 * Writes a version-16 amplifier file that lacks the motor encoder and hall lines although its
 * hardware type reports both, then opens it through the virtual amplifier's openCcxFile. The file
 * must load, keep the hardware's encoder and hall features and give back the axis name.
 */
package com.peltetro.cme2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.peltetro.util.MyDouble;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.text.NumberFormat;

import javax.swing.JFrame;

import org.junit.Test;

/**
 * An amplifier file opened as a virtual amplifier (File > Open) loads through
 * UpdateFileValues.readInAmpFile.
 */
public class UpdateFileValuesTest {

    /** A file without the motor encoder and hall lines opens on hardware that has both. */
    @Test(timeout = 60000)
    public void amplifierFileWithoutEncoderAndHallLinesOpens() throws Exception {
        System.setProperty("java.awt.headless", "false"); // the program's dialogs need the display
        MyDouble.initNumberFormat(NumberFormat.getInstance());
        // A fresh settings directory for each run keeps settings from earlier runs out of the
        // load.
        MainApplication.AppSettingsPath = Files.createTempDirectory("ccx").toString() + File.separator;
        MainApplication.progMgr = new ProgramManager();
        MainApplication.mainFrame = new MainFrame(MainApplication.progMgr.getTree());
        final File ccx = File.createTempFile("noencoder", ".ccx");
        ccx.deleteOnExit();
        try (PrintWriter file = new PrintWriter(ccx)) {
            // The first line is the file version; each parameter line holds an id, the axis, a
            // name and a value, separated by commas and ended with CR LF.
            file.print("16\r\n1\r\n");
            file.print("95,0,Host Config State,0:0:0:0:0:0:150:0:0:0:0:0:0:0:0:0:0:0:0:0\r\n");
            file.print("24,0,Desired State,3\r\n");
            file.print("ad,0,Hardware Type,4688\r\n"); // motor encoder and halls capable
            file.print("92,0,Axis Name,Test Axis\r\n");
        }
        MainApplication.progMgr.setVirtualAmpMode();
        final VirtualAmplifier amp = (VirtualAmplifier) MainApplication.progMgr.ampInUse;
        // Replacing amplifierFile lets openCcxFile read the temp file without showing a chooser.
        amp.amplifierFile = new AmplifierFile() {
            @Override
            public boolean openFile(JFrame frame, byte direction, String title) {
                try {
                    dataFile = new RandomAccessFile(ccx, READ_ONLY_ACCESS);
                    return true;
                } catch (IOException e) {
                    return false;
                }
            }
        };
        assertTrue(amp.openCcxFile());
        assertTrue(amp.features.isAmpMotorEncoderCapable() && amp.features.isAmpHallsCapable());
        // The axis name comes back as parameter 146, the one written on the line with id 92.
        assertEquals("Test Axis", amp.getParameterLocalValue((short) 146, (short) 0));
    }
}
