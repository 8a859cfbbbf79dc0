/*
 * Opens the shipped AE2 file as a virtual amplifier and records parameter 78 of axis 0. It then
 * shows the Auto Phase dialog, flips that value while the dialog is open, and sends
 * WINDOW_CLOSING, as the title bar's close would. The test passes only when closing puts the
 * recorded value back. Showing, changing and closing all run in one invokeAndWait, so no other
 * event runs between them.
 */
package com.peltetro.cme2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.peltetro.util.MyDouble;
import com.peltetro.util.MyFloat;

import java.awt.event.WindowEvent;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.text.NumberFormat;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * Auto Phase on a virtual AE2 amplifier (the shipped VirtualFiles/AE2.ccv).
 */
public class AutoPhaseDialogTest {

    @Test
    public void closingTheWindowMidwayRestoresChangedValues() throws Exception {
        System.setProperty("java.awt.headless", "false"); // the screens need the display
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
                    dataFile = new RandomAccessFile("../VirtualFiles/AE2.ccv", READ_ONLY_ACCESS);
                    return true;
                } catch (IOException e) {
                    return false;
                }
            }
        });
        assertTrue(amp.openNewVirtualAmp());
        amp.activateAmplifier();
        final String wiring = amp.getParameterLocalValue((short) 78, (short) 0);

        final AutoPhaseDialog dialog = new AutoPhaseDialog();
        SwingUtilities.invokeAndWait(() -> {
            dialog.show();
            // A step of the phasing has changed the motor wiring, then the window is closed.
            amp.setParameterLocalValue((short) 78, wiring.equals("0") ? "1" : "0", (short) 0);
            // dispatchEvent hands the event to the dialog's window listeners on this thread before
            // it returns.
            dialog.dispatchEvent(new WindowEvent(dialog, WindowEvent.WINDOW_CLOSING));
        });
        assertEquals(wiring, amp.getParameterLocalValue((short) 78, (short) 0));
    }
}
