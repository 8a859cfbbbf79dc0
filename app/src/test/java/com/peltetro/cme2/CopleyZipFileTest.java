/*
 * Builds a package file in memory: a zip holding amp.cff and amp.fpga, placed after a short
 * header, with the zip magic and a CRC of the body in front. CopleyZipFile opens the package,
 * unpacking under MainApplication.TempPath. The test checks the amplifier type it reports and that
 * the FPGA and firmware files it hands back hold exactly the bytes put into the zip.
 */
package com.peltetro.cme2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.peltetro.util.Utility;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;

/**
 * Download Firmware on an FPGA-based amplifier: a package file (firmware plus FPGA program) opens
 * as the package that the download takes its FPGA and firmware images from.
 */
public class CopleyZipFileTest {

    @Test
    public void packageOpensWithItsFpgaAndFirmwareFiles() throws Exception {
        File dir = Files.createTempDirectory("package").toFile();
        MainApplication.TempPath = dir.getPath() + File.separator; // where the package unpacks
        byte[] firmware = {1, 2, 3, 4}, fpga = {5, 6, 7, 8, 9, 10};

        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        ZipOutputStream entries = new ZipOutputStream(zip);
        entries.putNextEntry(new ZipEntry("amp.cff"));
        entries.write(firmware);
        entries.putNextEntry(new ZipEntry("amp.fpga"));
        entries.write(fpga);
        // close finishes the last entry and writes the zip's central directory; without it the
        // bytes would not form a whole zip archive.
        entries.close();
        // After magic and CRC: version, amplifier type, date, then the zip at 0x100.
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(body);
        out.writeShort(1);
        out.writeShort(3);
        out.writeLong(0L);
        // Version, type and date take 2+2+8 = 12 bytes, so 0x100-8-12 = 236 zero bytes follow.
        // With the 8-byte magic and CRC in front, the zip starts at file offset 0x100.
        out.write(new byte[0x100 - 8 - out.size()]);
        out.write(zip.toByteArray());
        ByteArrayOutputStream file = new ByteArrayOutputStream();
        DataOutputStream head = new DataOutputStream(file);
        head.writeInt(CopleyElfFile.ZIP_MAGIC);
        // The CRC is taken over the whole body, padding and zip included, but not over the magic.
        head.writeInt(Utility.CRC32(body.toByteArray()));
        head.write(body.toByteArray());
        File f = new File(dir, "package.cff");
        Files.write(f.toPath(), file.toByteArray());

        assertTrue(CopleyZipFile.isCopleyZipFile(f));
        CopleyElfFile opened = new CopleyZipFile(f);
        assertEquals(3, opened.getFileAmpType());
        // The two arrays differ in length and content, so equal bytes show that each entry went to
        // its own file.
        assertArrayEquals(fpga, Files.readAllBytes(opened.getFpgaFile().toPath()));
        assertArrayEquals(firmware, Files.readAllBytes(opened.getFirmwareFile().toPath()));
    }
}
