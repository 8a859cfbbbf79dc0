/*
 * Sets distinct values on current loop filters 1 and 2 of the IES virtual amplifier, lets
 * QuickTuneSavedValues save all values, overwrites filter 2, restores, and compares both filters
 * with the originals. The order save, change, restore is what gives the test its meaning: a
 * restore that skipped filter 2 would leave the 3000 setting and fail the second assertion.
 */
package com.peltetro.cme2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.peltetro.cmebase.FloatingPtFilterWrapper;
import com.peltetro.util.MyDouble;
import com.peltetro.util.MyFloat;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.text.NumberFormat;

import javax.swing.JFrame;

import org.junit.Test;

/**
 * What quick tune saves when it opens and puts back when it is closed early, on the shipped IES
 * virtual amplifier, which has the advanced filters.
 */
public class QuickTuneSavedValuesTest {

    @Test
    public void restoreBringsBackCurrentLoopFilter2() throws Exception {
        System.setProperty("java.awt.headless", "false");
        MyDouble.initNumberFormat(NumberFormat.getInstance());
        MyFloat.initNumberFormat(NumberFormat.getInstance());
        MainApplication.progMgr = new ProgramManager();
        MainApplication.mainFrame = new MainFrame(MainApplication.progMgr.getTree());
        MainApplication.progMgr.setVirtualAmpMode();
        VirtualAmplifier amp = (VirtualAmplifier) MainApplication.progMgr.ampInUse;
        amp.setVirtualFile(new VirtualAmpFile() {
            @Override
            public boolean openFile(JFrame parent, byte readOrWrite, String title) {
                try {
                    dataFile = new RandomAccessFile("../VirtualFiles/IES.ccv", READ_ONLY_ACCESS);
                    return true;
                } catch (IOException e) {
                    return false;
                }
            }
        });
        assertTrue(amp.openNewVirtualAmp());
        amp.activateAmplifier();

        // Current loop filters 1 and 2 (338, 339) set to different low-pass cut-offs.
        FloatingPtFilterWrapper filter1 = new FloatingPtFilterWrapper(new int[] {1, 1000});
        // Only the second element differs between the filters (1000, 2000, and later 3000), so the
        // assertions depend on FloatingPtFilterWrapper.equals comparing contents.
        FloatingPtFilterWrapper filter2 = new FloatingPtFilterWrapper(new int[] {1, 2000});
        amp.setParameterLocalValue((short) 338, filter1);
        amp.setParameterLocalValue((short) 339, filter2);
        // Saving happens after both filters are set, so the saved copy holds 1000 and 2000.
        QuickTuneSavedValues saved = new QuickTuneSavedValues();
        saved.saveAllValues();
        // Only filter 2 changes; filter 1 is still checked, so a restore that disturbed it would
        // also fail.
        amp.setParameterLocalValue((short) 339, new FloatingPtFilterWrapper(new int[] {1, 3000}));
        saved.restoreAllValues();

        assertEquals(filter1, amp.getFilterParamLocalValue((short) 338));
        assertEquals(filter2, amp.getFilterParamLocalValue((short) 339));
    }
}
