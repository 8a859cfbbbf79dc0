/*
 * Writes a virtual amplifier file whose hardware type value contains a letter O, so it is not a
 * number, and checks that isValid returns the corrupt-file message instead of null.
 */
package com.peltetro.cme2;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.PrintWriter;
import java.io.RandomAccessFile;

import org.junit.Test;

/**
 * A virtual amplifier file (.ccv) that does not parse is reported as corrupt.
 */
public class VirtualAmpFileTest {

    @Test
    public void nonNumericHardwareTypeIsReportedAsCorrupt() throws Exception {
        final File ccv = File.createTempFile("bad", ".ccv");
        ccv.deleteOnExit();
        try (PrintWriter file = new PrintWriter(ccv)) {
            file.print("8\r\n1\r\n80,0,Model,XEL\r\nad,0,Hardware Type,4O97\r\n");
        }
        VirtualAmpFile opened = new VirtualAmpFile();
        // Setting dataFile directly skips openFile and its dialog.
        opened.dataFile = new RandomAccessFile(ccv, ConfigDataFile.READ_ONLY_ACCESS);
        assertEquals("This file is corrupt", opened.isValid());
        opened.closeFile();
    }
}
