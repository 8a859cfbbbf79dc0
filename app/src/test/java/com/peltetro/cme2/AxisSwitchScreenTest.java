/*
 * Builds a two-axis virtual amplifier from a one-row ccv file, gives each axis host configuration
 * 2 and its own Pp (parameter 48), then opens the Position Loop screen on axis A. The switch to
 * axis 1 and axisNumberChanged run together on the event thread, as the axis buttons do. The
 * screen must then show axis B's Pp and title without being reopened.
 */
package com.peltetro.cme2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.peltetro.util.MyDouble;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.text.NumberFormat;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * On a two-axis virtual amplifier, a Position Loop screen left open while the axis is switched (as
 * the axis buttons do it) shows the new axis's Pp under the new axis's title.
 */
public class AxisSwitchScreenTest {

    @Test
    public void openPositionLoopScreenFollowsTheAxisSwitch() throws Exception {
        System.setProperty("java.awt.headless", "false"); // the screens need the display
        MyDouble.initNumberFormat(NumberFormat.getInstance());
        // the settings file that the switch reads goes to a folder of its own
        MainApplication.AppSettingsPath = Files.createTempDirectory("axis").toString() + File.separator;
        MainApplication.progMgr = new ProgramManager();
        MainApplication.mainFrame = new MainFrame(MainApplication.progMgr.getTree());
        MainApplication.mainFrame.createScreens();
        final File ccv = File.createTempFile("virtual", ".ccv");
        ccv.deleteOnExit();
        try (PrintWriter file = new PrintWriter(ccv)) {
            // Only the hardware type row follows the first line; 4176 is what makes the virtual
            // amplifier two-axis.
            file.println("8");
            file.println("ad,Hardware Type,4176"); // AE2, two axes
        }
        MainApplication.progMgr.setVirtualAmpMode();
        final VirtualAmplifier amp = (VirtualAmplifier) MainApplication.progMgr.ampInUse;
        amp.setVirtualFile(new VirtualAmpFile() {
            @Override
            public boolean openFile(JFrame parent, byte readOrWrite, String title) {
                try {
                    dataFile = new RandomAccessFile(ccv, READ_ONLY_ACCESS);
                    return true;
                } catch (IOException e) {
                    return false;
                }
            }
        });
        assertTrue(amp.openNewVirtualAmp());
        amp.activateAmplifier();
        // Each axis set up (host configuration 2, so a switch keeps the screens) with its own Pp.
        for (int axis = 0; axis < 2; axis++) {
            // The axis set here selects which axis the host config and parameter writes that
            // follow go to.
            amp.setAxisNumber(axis);
            amp.setHostConfigLocalValue((short) 0, (short) 2);
            amp.setParameterLocalValue((short) 48, axis == 0 ? "3333" : "4444", (short) 0);
        }
        // Back on axis 0 before the screen opens, so it first shows 3333.
        amp.setAxisNumber(0);
        final PositionLoopFrame pLoop = MainApplication.mainFrame.pLoopScreen;
        try {
            SwingUtilities.invokeAndWait(pLoop::show);
            assertEquals("3333", pLoop.ppTextField.getText());
            // The switch and the notice run in one event-thread task, so no other event runs
            // between them.
            SwingUtilities.invokeAndWait(() -> {
                amp.setAxisNumber(1);
                MainApplication.mainFrame.axisNumberChanged();
            });
            assertEquals("4444", pLoop.ppTextField.getText());
            assertEquals("Position Loop Axis B", pLoop.getTitle());
        } finally {
            // In finally, so a failed assertion still closes the screen.
            SwingUtilities.invokeAndWait(pLoop::dispose);
        }
    }
}
