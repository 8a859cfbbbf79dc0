/*
 * Saves a single-axis virtual amplifier to a temporary .ccx file, edits its text the way a hand
 * edit or an older file would look, and opens the result as an AmplifierFile. A null from isValid
 * means the file was accepted. Both tests share saveSingleAxisAmp and must call it first, because
 * every edit depends on exact lines it writes, such as the hardware type line and the checksum
 * string. Each test closes the file it opened.
 */
package com.peltetro.cme2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.peltetro.util.MyDouble;
import com.peltetro.util.Unit;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.NumberFormat;

import javax.swing.JFrame;

import org.junit.Test;

/**
 * Amplifier files that open whole: one with blank lines, which the parameter reader skips, and
 * one of fewer axes than its drive.
 */
public class ConfigDataFileTest {

    @Test
    public void blankLineBeforeHardwareTypeIsSkipped() throws Exception {
        final File ccx = saveSingleAxisAmp("blank");

        // The file edited by hand: a blank line before the hardware type, and no checksum line,
        // which a file may lack.
        String text = new String(Files.readAllBytes(ccx.toPath()), StandardCharsets.ISO_8859_1);
        // The file was read as ISO-8859-1, which maps each byte to one char and back, so writing
        // it out changes only the edited text. Lines end in CRLF, which is why every pattern
        // starts with \r\n.
        text = text.replace("\r\nad,0,Hardware Type,", "\r\n\r\nad,0,Hardware Type,");
        // Keeps everything before the first occurrence of the checksum string. If the string were
        // absent, indexOf would give -1 and substring would throw.
        text = text.substring(0, text.indexOf(ConfigDataFile.CHECKSUM_STRING));
        Files.write(ccx.toPath(), text.getBytes(StandardCharsets.ISO_8859_1));

        AmplifierFile opened = new AmplifierFile();
        opened.dataFile = new RandomAccessFile(ccx, ConfigDataFile.READ_ONLY_ACCESS);
        assertNull(opened.isValid());
        // 4688 is the type saveSingleAxisAmp stored, so reading it shows that the line after the
        // blank one was parsed.
        assertEquals(4688, opened.getHardwareType());
        opened.closeFile();
    }

    /** A version 13 file of one axis, saved from a two-axis drive (hardware type 0x1050). */
    @Test
    public void oneAxisVersion13FileOfTwoAxisDriveOpens() throws Exception {
        final File ccx = saveSingleAxisAmp("v13");

        String text = new String(Files.readAllBytes(ccx.toPath()), StandardCharsets.ISO_8859_1);
        // Version 13 had no serial number line.
        text = "13" + text.substring(text.indexOf("\r\n")).replaceFirst("\r\n81,0,Amp Serial Number,[^\r]*", "");
        // The line above keeps everything from the first CRLF, so "13" takes the place of the
        // version line, and [^\r]* removes the serial number line up to its CR. This line names
        // the two-axis type 4176 (0x1050) while the file still holds one axis.
        text = text.replace("\r\nad,0,Hardware Type,4688", "\r\nad,0,Hardware Type,4176");
        text = text.substring(0, text.indexOf(ConfigDataFile.CHECKSUM_STRING));
        Files.write(ccx.toPath(), text.getBytes(StandardCharsets.ISO_8859_1));

        AmplifierFile opened = new AmplifierFile();
        opened.dataFile = new RandomAccessFile(ccx, ConfigDataFile.READ_ONLY_ACCESS);
        assertNull(opened.isValid());
        // The axis count comes from the file's own contents, not from the two-axis hardware type
        // it names.
        assertEquals(1, opened.getFileAxisCount());
        opened.closeFile();
    }

    /**
     * Configures an amplifier in memory by hand with hardware type 4688, its features map, units
     * and one host config command. It then saves through an AmplifierFile whose openFile opens the
     * temporary file read-write, so saveAmpToDisk writes there whatever the caller asks.
     */
    private static File saveSingleAxisAmp(String name) throws Exception {
        MyDouble.initNumberFormat(NumberFormat.getInstance());
        final File ccx = File.createTempFile(name, ".ccx");
        // deleteOnExit removes the file when the JVM exits, so repeated runs leave nothing behind.
        ccx.deleteOnExit();

        // A single-axis virtual amplifier saved to disk, as VirtualAmpSaveTest saves it.
        VirtualAmplifier amp = new VirtualAmplifier();
        amp.m_hardwareType = 4688;
        amp.features = FeaturesFactory.getFeaturesReference(Float.MAX_VALUE, amp.m_hardwareType, 0);
        // The features are looked up for the hardware type set above, then buildHashMap is called
        // before anything else reads them.
        amp.features.buildHashMap();
        Unit.initialize(1);
        amp.localHostConfig = new HostConfigCommand[] {new HostConfigCommand()};
        amp.localHostConfig[0].setLocalValue((short) 2, (short) 0);
        amp.setParameterLocalValue((short) 173, "4688", (short) 0);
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
        return ccx;
    }
}
