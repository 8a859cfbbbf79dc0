/*
 * Checks that parameter 287 of a virtual amplifier keeps a full 32-bit value. The test sets up
 * number formatting, a feature set with its hash map, and units, then writes an address string and
 * expects the same string back.
 */
package com.peltetro.cme2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.peltetro.util.MyDouble;
import com.peltetro.util.Unit;

import java.text.NumberFormat;

import org.junit.Test;

/**
 * The IP address (0x11F) of an EtherCAT amplifier holds 32 bits, as the EtherCAT Settings screen
 * reads and writes it.
 */
public class EcatIpAddressTest {

    @Test
    public void ipAddressKeepsAllFourBytes() {
        MyDouble.initNumberFormat(NumberFormat.getInstance());
        VirtualAmplifier amp = new VirtualAmplifier();
        amp.features = FeaturesFactory.getFeaturesReference(2.6f, (short) 4176, 0);
        amp.features.buildHashMap();
        Unit.initialize(1);

        String address = Integer.toString(0x0500000A); // 10.0.0.5, low byte first
        // The test expects null from the set. The value 83886090 (0x0500000A) does not fit in 16
        // bits, so a store that dropped the high bytes would read back a different string.
        assertNull(amp.setParameterLocalValue((short) 287, address, (short) 0));
        assertEquals(address, amp.getParameterLocalValue((short) 287, (short) 0));
    }
}
