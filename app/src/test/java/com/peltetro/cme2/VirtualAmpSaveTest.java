/*
 * Builds a single-axis virtual amplifier by hand, saves it with saveAmpToDisk into a temp file and
 * reads the file back with a fresh AmplifierFile. The reopened file must be valid, be at version
 * 16, have hardware type 4688 and hold the axis name.
 */
package com.peltetro.cme2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.peltetro.util.MyDouble;
import com.peltetro.util.Unit;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.text.NumberFormat;

import javax.swing.JFrame;

import org.junit.Test;

/**
 * A virtual amplifier saved to disk (Amplifier.saveAmpToDisk) opens again as an amplifier file
 * with its settings.
 */
public class VirtualAmpSaveTest {

    @Test
    public void savedVirtualAmplifierOpensWithItsSettings() throws Exception {
        MyDouble.initNumberFormat(NumberFormat.getInstance());
        final File ccx = File.createTempFile("virtual", ".ccx");
        ccx.deleteOnExit();

        // A new single-axis virtual amplifier, set up as openNewVirtualAmp sets it up from its file.
        VirtualAmplifier amp = new VirtualAmplifier();
        amp.m_hardwareType = 4688;
        // The features are built from the amplifier's hardware type, and their hash map is built
        // before any parameter value is set.
        amp.features = FeaturesFactory.getFeaturesReference(Float.MAX_VALUE, amp.m_hardwareType, 0);
        amp.features.buildHashMap();
        Unit.initialize(1);
        amp.localHostConfig = new HostConfigCommand[] {new HostConfigCommand()};
        amp.localHostConfig[0].setLocalValue((short) 2, (short) 0);
        // Parameter 173 gets the same hardware type as m_hardwareType.
        amp.setParameterLocalValue((short) 173, "4688", (short) 0);
        amp.setParameterLocalValue((short) 146, "Test Axis", (short) 0);

        // The file the user picks in the save dialog.
        amp.amplifierFile = new AmplifierFile() {
            @Override
            public boolean openFile(JFrame frame, byte direction, String title) {
                try {
                    dataFile = new RandomAccessFile(ccx, READ_WRITE_ACCESS);
                    return true;
                } catch (IOException e) {
                    return false;
                }
            }
        };
        amp.saveAmpToDisk();

        AmplifierFile opened = new AmplifierFile();
        opened.dataFile = new RandomAccessFile(ccx, ConfigDataFile.READ_ONLY_ACCESS);
        // A null from isValid marks a file that passed its checks; a file that fails them gets a
        // message.
        assertNull(opened.isValid());
        assertEquals(16, opened.getFileVersion());
        assertEquals(4688, opened.getHardwareType());
        // Parameter 146 is listed under the id 92 for axis 0, followed by its value.
        assertTrue(opened.getParamList().contains("92,0,Test Axis"));
        opened.closeFile();
    }
}
