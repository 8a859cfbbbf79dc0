/*
 * Writes motor files with a version line and parameter records through MotorFile, then reopens
 * them read only and checks what isValid and the getters return. One file carries the current
 * version and is read back field by field. The other carries version 10 and must be refused.
 */
package com.peltetro.cme2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.Arrays;

import org.junit.Test;

/**
 * Motor data is saved to a .ccm file and read back when it is restored; the file is written and
 * read here as Amplifier.saveMotorToDisk and restoreMotorFromDisk do, without the file chooser.
 */
public class MotorFileTest {

    /**
     * Sets dataFile directly, which is how the test opens a file without the chooser; the caller
     * owns closing it.
     */
    private static MotorFile open(File f, String access) throws Exception {
        MotorFile motorFile = new MotorFile();
        motorFile.dataFile = new RandomAccessFile(f, access);
        return motorFile;
    }

    /**
     * Each test gets its own temporary .ccm file, removed when the JVM exits.
     */
    private static File tempFile() throws Exception {
        File f = File.createTempFile("motor", ".ccm");
        f.deleteOnExit();
        return f;
    }

    @Test
    public void savedMotorDataIsReadBack() throws Exception {
        File f = tempFile();
        MotorFile out = open(f, ConfigDataFile.READ_WRITE_ACCESS);
        // The version line comes before any parameter record.
        out.writeLine(Short.toString(ConfigDataFile.CURRENT_MOTOR_FILE_VERSION));
        out.writeParameter((short) 0x40, "Motor Type", "49");        // brushless family, linear
        out.writeParameter((short) 0x60, "Motor Encoder", "11");
        out.writeParameter((short) 0x12A, "Motor Encoder Options", "65536");
        out.closeFile();

        MotorFile in = open(f, ConfigDataFile.READ_ONLY_ACCESS);
        // The getters below run after closeFile, so the test depends on isValid having read the
        // whole file.
        assertNull(in.isValid());
        in.closeFile();

        assertEquals(9, in.getFileVersion());
        // 49 is 0x31; 0x31 & 0xF0 = 0x30 is the family, and 0x31 & 0x0F = 1 is the type checked
        // next.
        assertEquals(0x30, in.getMotorFamily(0));
        assertEquals(1, in.getMotorType(0));
        assertEquals("11", in.getEncoderType(0));
        assertEquals(65536, in.getMotorEncoderOptions(0));
        // Each record is kept as a lowercase hex id without prefix, a comma and the value, in file
        // order; for example, 0x12A becomes "12a".
        assertEquals(Arrays.asList("40,49", "60,11", "12a,65536"), in.getParamList());
    }

    @Test
    public void fileOfNewerVersionIsRefused() throws Exception {
        File f = tempFile();
        MotorFile out = open(f, ConfigDataFile.READ_WRITE_ACCESS);
        // A version line of 10 is written by hand, and isValid must answer with the new-software
        // message.
        out.writeLine("10");
        out.writeParameter((short) 0x40, "Motor Type", "48");
        out.closeFile();

        MotorFile in = open(f, ConfigDataFile.READ_ONLY_ACCESS);
        assertEquals(ConfigDataFile.FILE_NEEDS_NEW_SOFTWARE_MSG, in.isValid());
        in.closeFile();
    }
}
