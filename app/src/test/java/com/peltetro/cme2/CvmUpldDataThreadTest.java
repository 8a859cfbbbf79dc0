/*
 * Registers an observer that counts upload-done notifications, then stops the upload thread before
 * any upload has run, and expects no notification. The static ProgramManager and main frame are
 * set before the thread is created.
 */
package com.peltetro.cme2;

import static org.junit.Assert.assertEquals;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;

/**
 * Saving a program or table to the amplifier's flash on the upload thread.
 */
public class CvmUpldDataThreadTest {

    @Test
    public void stoppedUploadIsNotReportedDone() throws Exception {
        System.setProperty("java.awt.headless", "false"); // the main window needs the display
        MainApplication.progMgr = new ProgramManager();
        MainApplication.mainFrame = new MainFrame(MainApplication.progMgr.getTree());
        // AtomicInteger keeps the count correct even if the observer is called from another
        // thread.
        final AtomicInteger done = new AtomicInteger();
        CvmUpldDataThread upload = new CvmUpldDataThread();
        upload.uploadDoneObservable().addObserver((o, fileId) -> done.incrementAndGet());

        upload.stop(); // as the program screen does on a comm error

        assertEquals(0, done.get());
    }
}
