/*
 * Starts the amplifier program from stubs, reads its device path from the first line it prints,
 * and maps card names to that device through the cme2.ports system property. One CanCommunications
 * object first fails to open a card name that has no mapping. Once the property maps that name,
 * the same object connects through connect, so a failed open must not block a later connect.
 */
package com.peltetro.cme2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import org.junit.Test;

/**
 * CanCommunications on the CAN card stand-in (stubs/native/build.sh), whose card name maps to the
 * amplifier stand-in's serial device by cme2.ports.
 */
public class CanCommunicationsTest {

    @Test
    public void cardThatFailedToOpenIsOpenedAtConnect() throws Exception {
        MainApplication.DebugPath = "target/"; // the link's activity log
        File stubs = new File("../stubs").getAbsoluteFile();
        Process amplifier = new ProcessBuilder(new File(stubs, "native/target/amplifier").getPath(),
                new File(stubs, "amplifier/params.txt").getPath()).redirectError(ProcessBuilder.Redirect.INHERIT).start();
        CanCommunications can = new CanCommunications();
        try {
            // readLine blocks until the amplifier prints its device path, so the property is never
            // set before the device exists.
            String device = new BufferedReader(new InputStreamReader(amplifier.getInputStream())).readLine();
            System.setProperty("cme2.ports", "COM1=" + device); // no CAN card yet
            assertFalse(can.open("Kvaser", 1, 1000000));

            System.setProperty("cme2.ports", "Kvaser=" + device); // the card is there now
            assertEquals(0, can.connect("Kvaser", 1, 1000000)); // the amplifier's operating mode
        } finally {
            // The link is closed before the amplifier process ends.
            can.close();
            amplifier.destroy();
            // Clearing the property keeps the Kvaser mapping out of later tests in the same JVM.
            System.clearProperty("cme2.ports");
        }
    }
}
