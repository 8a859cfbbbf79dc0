/*
 * Creates the screens, opens a virtual amplifier from ../VirtualFiles/XEL.ccv and sets parameter
 * 93 to 3. It then writes a version 3 control program file by hand; its header copies the
 * amplifier's hardware type, one axis, parameter 64's value and position encoder 3. A
 * CvmProgramFile opened on that file must return null from isValid. Setup runs in order: globals,
 * main frame, screens, virtual mode, then the amplifier file.
 */
package com.peltetro.cme2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.peltetro.util.MyDouble;
import com.peltetro.util.Utility;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.text.NumberFormat;

import javax.swing.JFrame;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * A control program file (.ccp) is checked against the amplifier it is restored to: a file that
 * names the amplifier's own position encoder setting fits it.
 */
public class CvmProgramFileTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void programSavedWithTheAmplifiersPositionEncoderFitsIt() throws Exception {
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
                    dataFile = new RandomAccessFile("../VirtualFiles/XEL.ccv", READ_ONLY_ACCESS);
                    return true;
                } catch (IOException e) {
                    return false;
                }
            }
        });
        assertTrue(amp.openNewVirtualAmp());
        amp.activateAmplifier();
        // A secondary incremental encoder as the position encoder.
        amp.setParameterLocalValue((short) 93, "3", (short) 0);
        // Checking here means a set that did not take hold fails at this point, not later as a
        // mismatch in isValid.
        assertEquals("3", amp.getParameterLocalValue((short) 93, (short) 0, 0));

        short[] code = {0x1234, 0x5678};
        final File ccp = tmp.newFile("program.ccp");
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(ccp))) {
            out.writeInt(3);                                  // file version
            out.writeShort(amp.getHardwareType());
            out.writeShort(1);                                // axes
            // Parameter 64 is read as a string and parsed; a value outside the short range would
            // make parseShort throw.
            out.writeShort(Short.parseShort(amp.getParameterLocalValue((short) 64, (short) 0, 0)));
            // This must equal the "3" stored in parameter 93 above; that match is what the test
            // checks.
            out.writeShort(3);                                // position encoder, as the amplifier's
            out.writeDouble(4000);                            // resolution
            out.writeShort(0);                                // encoder units
            out.writeDouble(4000);                            // velocity resolution
            // The CRC is taken over the code words only and written ahead of them.
            out.writeInt(Utility.CRC32(code));
            for (short w : code)
                out.writeShort(w);
        }

        // openFile is overridden to open the file just written, read-only; this override ignores
        // the direction byte and the title passed below.
        CvmProgramFile file = new CvmProgramFile() {
            @Override
            public boolean openFile(JFrame frame, byte direction, String dialogTitle) {
                try {
                    dataFile = new RandomAccessFile(ccp, READ_ONLY_ACCESS);
                    return true;
                } catch (IOException e) {
                    return false;
                }
            }
        };
        assertTrue(file.openFile(null, (byte) 1, "Restore Control Program from Disk"));

        // null is the accepted result; the file is closed afterwards.
        assertNull(file.isValid());
        file.closeFile();
    }
}
