/*
 * Builds a version 1 firmware image in memory, writes it to a temporary file and reads it back
 * with CopleyElfFile. The first test checks the amplifier type, start address and firmware words
 * the object reports. The second test flips one bit in a copy of the image, so the stored CRC no
 * longer matches, and expects the constructor to throw ElfFileError with the CRC error type.
 */
package com.peltetro.cme2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.zip.CRC32;

import org.junit.Test;

/**
 * A firmware download starts by reading the chosen image file; no device is needed for that.
 */
public class CopleyElfFileTest {

    /**
     * 0xABCD needs the cast because it is above Short.MAX_VALUE.
     */
    private static final short[] FIRMWARE = {0x1234, (short) 0xABCD, 0x0042};

    /** A version 1 image: header, padding to offset 256, then the firmware words. */
    private static byte[] image() throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(body);
        out.writeShort(1);              // file version
        out.writeShort(5);              // amplifier type
        out.writeLong(0L);              // date
        out.writeInt(4);                // start address
        out.writeInt(FIRMWARE.length);  // length in words
        // The header fields take 2+2+8+4+4 = 20 bytes, so this pads 256-8-20 = 228 zero bytes.
        // With the 8 bytes of magic and CRC written before the body, the firmware starts at file
        // offset 256.
        out.write(new byte[256 - 8 - out.size()]);
        for (short word : FIRMWARE)
            out.writeShort(word);
        // The CRC covers the body only, not the magic or the CRC itself.
        CRC32 crc = new CRC32();
        crc.update(body.toByteArray());

        ByteArrayOutputStream file = new ByteArrayOutputStream();
        DataOutputStream head = new DataOutputStream(file);
        head.writeInt(CopleyElfFile.CFF_MAGIC);
        // getValue returns an unsigned 32-bit value in a long. The cast keeps its low 32 bits,
        // which writeInt stores high byte first.
        head.writeInt((int) crc.getValue());
        head.write(body.toByteArray());
        return file.toByteArray();
    }

    private static File write(byte[] data) throws IOException {
        File f = File.createTempFile("firmware", ".cff");
        f.deleteOnExit();
        Files.write(f.toPath(), data);
        return f;
    }

    @Test
    public void firmwareImageIsReadForDownload() throws Exception {
        CopleyElfFile elf = new CopleyElfFile(write(image()), false);

        assertEquals(5, elf.getFileAmpType());
        assertEquals(4, elf.getStart());
        assertArrayEquals(FIRMWARE, elf.LoadData());
    }

    @Test
    public void corruptedImageIsRefused() throws Exception {
        byte[] data = image();
        // Flips the lowest bit of the last byte, which is the low byte of the last firmware word
        // (0x0042 becomes 0x0043). The header is untouched, so only the CRC check can catch the
        // change.
        data[data.length - 1] ^= 1;
        try {
            new CopleyElfFile(write(data), false);
            fail("a corrupted image was accepted");
        } catch (ElfFileError e) {
            assertEquals(ElfFileError.ERR_CFF_CRC, e.type);
        }
    }
}
