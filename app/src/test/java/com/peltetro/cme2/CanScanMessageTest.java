package com.peltetro.cme2;

import static org.junit.Assert.assertFalse;

import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * The CAN scan's progress dialog, opened the way ProgramManager opens it, on a CAN card that is
 * not there (the card stand-in, stubs/native/build.sh, with no port mapped to its name).
 */
public class CanScanMessageTest {

    @Test(timeout = 30000)
    public void scanThatEndsBeforeTheDialogOpensStillClosesIt() throws Exception {
        System.setProperty("java.awt.headless", "false"); // the dialog needs the display
        MainApplication.DebugPath = "target/"; // the link's activity log
        MainApplication.progMgr = new ProgramManager();
        final CanScanMessage scan = new CanScanMessage(null, "Scan Progress", true);
        scan.pack();
        scan.start(new CanCommunications(), 1000000, "Kvaser"); // no node answers
        while (scan.isDisplayable()) // the scan has ended and called dispose
            Thread.sleep(10);
        SwingUtilities.invokeAndWait(scan::show); // the modal show returns
        assertFalse(scan.isShowing());
    }
}
