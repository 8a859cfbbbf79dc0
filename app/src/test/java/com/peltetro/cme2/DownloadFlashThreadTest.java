/*
 * Runs a firmware download on its own thread, with a CanCommunications link in use and a virtual
 * amplifier of hardware type 512, then waits for it to finish. The download must end without
 * success, and the 500 ms comm timeout set before it must be in place again afterwards.
 * MainApplication's static paths, ProgramManager and main frame are set before the thread starts.
 */
package com.peltetro.cme2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.peltetro.util.MyDouble;
import java.text.NumberFormat;
import org.junit.Test;

/**
 * A firmware download through the comm library (CAN, EtherCAT) on the CAN card stand-in
 * (stubs/native/build.sh), whose library starts no update.
 */
public class DownloadFlashThreadTest {

    @Test
    public void libraryDownloadLeavesTheCommTimeoutAsItWas() throws Exception {
        System.setProperty("java.awt.headless", "false"); // the progress window needs the display
        MyDouble.initNumberFormat(NumberFormat.getInstance());
        MainApplication.DebugPath = "target/"; // the link's activity log
        MainApplication.AppSettingsPath = "target/"; // the settings file
        MainApplication.progMgr = new ProgramManager();
        MainApplication.mainFrame = new MainFrame(MainApplication.progMgr.getTree());
        VirtualAmplifier amp = new VirtualAmplifier();
        amp.m_hardwareType = 512;
        MainApplication.progMgr.ampInUse = amp;
        CanCommunications can = new CanCommunications();
        MainApplication.progMgr.commInUse = can;
        try {
            // The timeout the download must leave as it found it.
            can.setTimeout(500);
            DownloadFlashThread download = new DownloadFlashThread(1);
            download.start("target/firmware.cff");
            // Polls at most 50 times 100 ms, five seconds in all, so a hung download fails the
            // test instead of blocking the run.
            for (int i = 0; i < 50 && !download.isFinished(); i++)
                Thread.sleep(100);

            assertTrue(download.isFinished());
            // The library starts no update, so the result is false.
            assertFalse(download.getResult());
            assertEquals(500, MainApplication.progMgr.getCommTimeout());
        } finally {
            // The link is closed even when an assertion fails.
            can.close();
        }
    }
}
