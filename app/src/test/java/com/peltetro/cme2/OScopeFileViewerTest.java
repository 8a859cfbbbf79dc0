package com.peltetro.cme2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.peltetro.util.MyDouble;
import com.peltetro.util.MyFloat;
import com.peltetro.util.Unit;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.text.NumberFormat;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * The scope file viewer (Tools, View Scope Files) stays open while the amplifier in use changes.
 */
public class OScopeFileViewerTest {

    @Test
    public void closingAfterTheRootIsSelectedRemovesTheObserversFromTheFirstAmplifier() throws Exception {
        System.setProperty("java.awt.headless", "false"); // the screens need the display
        MyDouble.initNumberFormat(NumberFormat.getInstance());
        MyFloat.initNumberFormat(NumberFormat.getInstance());
        Unit.initialize(1);
        MainApplication.AppSettingsPath = "target/"; // the screens' remembered settings
        MainApplication.progMgr = new ProgramManager();
        MainApplication.mainFrame = new MainFrame(MainApplication.progMgr.getTree());
        MainApplication.mainFrame.createScreens();
        // A virtual amplifier of the AE2 family, opened by the program's virtual amplifier.
        MainApplication.progMgr.setVirtualAmpMode();
        VirtualAmplifier amp = (VirtualAmplifier) MainApplication.progMgr.ampInUse;
        amp.setVirtualFile(new VirtualAmpFile() {
            @Override
            public boolean openFile(JFrame parent, byte readOrWrite, String title) {
                try {
                    dataFile = new RandomAccessFile("../VirtualFiles/AE2.ccv", READ_ONLY_ACCESS);
                    return true;
                } catch (IOException e) {
                    return false;
                }
            }
        });
        assertTrue(amp.openNewVirtualAmp());
        amp.activateAmplifier();
        int refreshObservers = amp.refreshScreenObservable().countObservers();
        int commandObservers = amp.paramUpdater.commandCompleteNotifier.countObservers();

        final OScopeFileViewer viewer = new OScopeFileViewer();
        SwingUtilities.invokeAndWait(() -> {
            viewer.pack();
            viewer.show();
        });
        // The amplifier is let go while the viewer is open, as a failed connect does.
        MainApplication.progMgr.selectRootNode();
        SwingUtilities.invokeAndWait(viewer::dispose);

        assertEquals(refreshObservers, amp.refreshScreenObservable().countObservers());
        assertEquals(commandObservers, amp.paramUpdater.commandCompleteNotifier.countObservers());
    }
}
