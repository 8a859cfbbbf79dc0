/*
 * Opens the XEL virtual amplifier file only far enough for its features, then builds a trigger
 * event status bit chooser on the first bit of the first category. It plays a user picking the
 * second row of the second category. The chooser's bit and label must then be the entries at index
 * [1][1] of the features' bit and string tables.
 */
package com.peltetro.cme2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.peltetro.util.MyDouble;
import com.peltetro.util.MyFloat;
import com.peltetro.util.Unit;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.text.NumberFormat;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * The event status bit chooser of the scope's trigger settings, on a virtual amplifier.
 */
public class TriggerEvtStatusChooserTest {

    @Test(timeout = 60000)
    public void pickingABitInAnotherCategoryReturnsThatBit() throws Exception {
        System.setProperty("java.awt.headless", "false"); // the screens need the display
        MyDouble.initNumberFormat(NumberFormat.getInstance());
        MyFloat.initNumberFormat(NumberFormat.getInstance());
        Unit.initialize(1);
        MainApplication.AppSettingsPath = "target/";
        MainApplication.progMgr = new ProgramManager();
        MainApplication.mainFrame = new MainFrame(MainApplication.progMgr.getTree());
        MainApplication.progMgr.setVirtualAmpMode();
        VirtualAmplifier amp = (VirtualAmplifier) MainApplication.progMgr.ampInUse;
        amp.setVirtualFile(new VirtualAmpFile() {
            @Override
            public boolean openFile(JFrame parent, byte readOrWrite, String title) {
                try {
                    dataFile = new RandomAccessFile("../VirtualFiles/XEL.ccv", READ_ONLY_ACCESS);
                    return true;
                } catch (IOException e) {
                    return false;
                }
            }
        });
        assertTrue(amp.openNewVirtualAmp());
        // bits is indexed by category, then row; the test needs at least two categories with at
        // least two rows each.
        short[][] bits = amp.features.getEventStatusBits();

        final TriggerEvtStatusChooser[] chooser = new TriggerEvtStatusChooser[1];
        SwingUtilities.invokeAndWait(() -> {
            // The chooser starts from a bit of the first category, so selecting category 1 is a
            // real change.
            chooser[0] = new TriggerEvtStatusChooser(new JDialog(), "", false, bits[0][0]);
            chooser[0].show();
            // The user clicks the second category, then its second row.
            chooser[0].categoryList.setSelectedIndex(1);
            chooser[0].variableList.setSelectedIndex(1);
        });
        try {
            // The getters run on the test thread after invokeAndWait has returned, once both
            // selections have been handled.
            assertEquals(bits[1][1], chooser[0].getEventStatusBit());
            assertEquals(amp.features.getEventStatusStrings()[1][1], chooser[0].getEventStatusString());
        } finally {
            SwingUtilities.invokeAndWait(chooser[0]::dispose);
        }
    }
}
