/*
 * Checks Utility's CRC32 against the standard check value for "123456789", and checks that its hex
 * formats zero-pad and print -1 as all ones.
 */
package com.peltetro.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class UtilityTest {

    @Test
    public void crc32OfCheckStringIsStandardValue() {
        assertEquals(0xCBF43926, Utility.CRC32("123456789".getBytes()));
    }

    @Test
    public void hexFormatsKeepWidthAndTwosComplement() {
        assertEquals("0x002a ", Utility.xfmt.format(42));
        assertEquals("0xffffffff ", Utility.Xfmt.format(-1));
    }
}
