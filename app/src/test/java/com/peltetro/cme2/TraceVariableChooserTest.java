/*
 * Opens the XEL virtual amplifier file as a one-axis amplifier, builds the main frame's screens
 * and drives the scope's trace variable chooser on the event thread. One test presses OK without
 * changing channel 1 and checks that the channel's variable and auto setup survive. The other puts
 * on channel 1 an event status bit that both an event category and the raw encoder category list,
 * and checks that the chooser opens in the event category. Each test times out after a minute, so
 * a dialog left waiting ends as a failure instead of a hang.
 */
package com.peltetro.cme2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.peltetro.util.MyDouble;
import com.peltetro.util.MyFloat;
import com.peltetro.util.Unit;

import java.awt.AWTEvent;
import java.awt.Toolkit;
import java.awt.event.WindowEvent;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.text.NumberFormat;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * The trace variable chooser of the scope on a single-axis virtual amplifier.
 */
public class TraceVariableChooserTest {

    @Test(timeout = 60000)
    public void okWithoutChangeKeepsTheChannelAndAutoSetup() throws Exception {
        System.setProperty("java.awt.headless", "false"); // the screens need the display
        // Any other dialog (a warning) is closed, as the user would.
        Toolkit.getDefaultToolkit().addAWTEventListener(e -> {
            if (e.getID() == WindowEvent.WINDOW_OPENED && e.getSource() instanceof JDialog
                    && !(e.getSource() instanceof TraceVariableChooser)) {
                ((JDialog) e.getSource()).dispose();
            }
        }, AWTEvent.WINDOW_EVENT_MASK);
        MyDouble.initNumberFormat(NumberFormat.getInstance());
        MyFloat.initNumberFormat(NumberFormat.getInstance());
        Unit.initialize(1);
        MainApplication.AppSettingsPath = "target/"; // the screens' remembered settings
        MainApplication.progMgr = new ProgramManager();
        MainApplication.mainFrame = new MainFrame(MainApplication.progMgr.getTree());
        MainApplication.mainFrame.createScreens();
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
        amp.activateAmplifier();
        SwingUtilities.invokeAndWait(MainApplication.mainFrame::virtualAmpSeletced);

        final OScope scope = MainApplication.mainFrame.oscopeScreen;
        // One-element arrays let the lambdas on the event thread hand values back to the test
        // thread.
        final TraceVariableChooser[] chooser = new TraceVariableChooser[1];
        final short[] channel1 = new short[1];
        try {
            SwingUtilities.invokeAndWait(() -> {
                scope.pack();
                scope.show();
                // Auto setup is turned on first, so the last assertion can show that OK leaves it
                // on.
                scope.setAutoSetupMode(true);
                channel1[0] = scope.getTraceVariableId((short) 0);
                // The user opens the chooser for channel 1 and presses OK without a change.
                chooser[0] = new TraceVariableChooser(scope, false, (short) 0);
                chooser[0].show();
                // doClick runs the OK handler at once on the event thread, before invokeAndWait
                // returns.
                chooser[0].okButton.doClick();
            });
            // An axis count of 1 confirms that the file opened as single-axis.
            assertEquals(1, MainApplication.progMgr.ampInUse.features.getAxisCount());
            assertTrue(channel1[0] != 0 && !scope.isLogicTraceVariable(channel1[0])); // a standard variable
            assertEquals(channel1[0], scope.getTraceVariableId((short) 0));
            assertTrue(scope.isScopeAutoSetup());
        } finally {
            SwingUtilities.invokeAndWait(() -> {
                // The null check covers a chooser whose constructor threw before it was stored.
                if (chooser[0] != null) chooser[0].dispose();
                scope.dispose();
            });
        }
    }

    @Test(timeout = 60000)
    public void eventStatusBitOpensInItsEventCategory() throws Exception {
        System.setProperty("java.awt.headless", "false"); // the screens need the display
        MyDouble.initNumberFormat(NumberFormat.getInstance());
        MyFloat.initNumberFormat(NumberFormat.getInstance());
        Unit.initialize(1);
        MainApplication.AppSettingsPath = "target/";
        MainApplication.progMgr = new ProgramManager();
        MainApplication.mainFrame = new MainFrame(MainApplication.progMgr.getTree());
        MainApplication.mainFrame.createScreens();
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
        amp.activateAmplifier();
        SwingUtilities.invokeAndWait(MainApplication.mainFrame::virtualAmpSeletced);

        // An event status bit that the raw encoder category, listed after the event categories,
        // also holds.
        final int start = amp.features.getFaultTraceVarIndex();
        final int end = amp.features.getStatusTraceVarIndex();
        short[][] ids = amp.features.getTraceVariableIds();
        int bit = -1;
        // Every id in those categories is compared with every id of the raw encoder category; bit
        // ends as the last id found in both, or -1 if there is none.
        for (int x = start; x <= end; x++)
            for (short b : ids[x])
                for (short c : ids[amp.features.getRawEncTraceVarIndex()])
                    if (b == c) bit = b;
        // The raw encoder category must come after the event categories and share a bit with them,
        // otherwise the check below could not tell which category the chooser prefers.
        assertTrue(end < amp.features.getRawEncTraceVarIndex() && bit >= 0);
        final int eventBit = bit;
        final OScope scope = MainApplication.mainFrame.oscopeScreen;
        final TraceVariableChooser[] chooser = new TraceVariableChooser[1];
        final int[] category = new int[1];
        try {
            SwingUtilities.invokeAndWait(() -> {
                scope.pack();
                scope.show();
                // Channel 0 becomes a logic trace of the shared bit, and the chooser opened on it
                // must pick a category that holds that bit.
                scope.setLogicTraceVariable((short) 0, (short) 38, eventBit, 0);
                chooser[0] = new TraceVariableChooser(scope, false, (short) 0);
                chooser[0].show();
                // The index is read right after show, before any user change, so it is the
                // category the chooser picked by itself.
                category[0] = chooser[0].categories.getSelectedIndex();
            });
            assertTrue("category " + category[0], category[0] >= start && category[0] <= end);
        } finally {
            SwingUtilities.invokeAndWait(() -> {
                if (chooser[0] != null) chooser[0].dispose();
                scope.dispose();
            });
        }
    }
}
