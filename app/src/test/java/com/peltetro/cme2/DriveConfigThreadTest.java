/*
 * Calls DriveConfigThread.writeData directly on a ten-byte file with a six-byte packet limit, and
 * records each packet's data instead of sending it. The file splits into a six-byte packet and a
 * four-byte packet, so the last packet carries the final bytes. The private fileData field is set
 * by reflection, and progScreen is set before writeData and disposed after it.
 */
package com.peltetro.cme2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.peltetro.cmebase.CommCommand;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/**
 * Restoring a drive configuration file sends the whole file to the drive.
 */
public class DriveConfigThreadTest {

    @Test
    public void lastPacketCarriesTheEndOfTheFile() throws Exception {
        System.setProperty("java.awt.headless", "false"); // the progress screen needs the display
        MainApplication.progMgr = new ProgramManager();
        MainApplication.progMgr.setVirtualAmpMode();

        // The data of each write packet as it goes to the drive. No drive answers, so each wait
        // for a reply ends at once.
        final List<byte[]> sent = new ArrayList<byte[]>();
        DriveConfigThread thread = new DriveConfigThread() {
            @Override
            protected void sendCommand(CommCommand cmd) {
                sent.add(cmd.getTxData());
                // The interrupt falls on the thread that called sendCommand, which here is the
                // test thread running writeData.
                Thread.currentThread().interrupt();
            }
        };
        // A ten-byte file, as fromDiskAction reads it, written in packets of at most six bytes.
        Field fileData = DriveConfigThread.class.getDeclaredField("fileData");
        fileData.setAccessible(true);
        fileData.set(thread, new byte[] {1, 2, 3, 4, 5, 6, 7, 8, 9, 10});
        // With at most 6 bytes per packet, 10 bytes split as 6, then 10-6 = 4.
        thread.maxData = 6;
        thread.progScreen = new ProgressScreen("Drive Configuration", 1);

        assertTrue(thread.writeData());
        thread.progScreen.dispose();

        // Each packet: sub-command 3, the byte count, then the bytes.
        assertEquals(2, sent.size());
        // The sub-command and the count each take two bytes, high byte first: 0,3 is 3 and 0,6 is
        // 6.
        assertArrayEquals(new byte[] {0, 3, 0, 6, 1, 2, 3, 4, 5, 6}, sent.get(0));
        // 0,4 is the count of the four bytes left.
        assertArrayEquals(new byte[] {0, 3, 0, 4, 7, 8, 9, 10}, sent.get(1));
    }
}
