/*
 * Runs the save-and-reopen path for a scope trace. It builds the main frame and screens over a
 * virtual AE2 amplifier, plants a one-channel recorded trace in the scope, saves it with the To
 * Disk button and opens the same file in a new scope file viewer. A global AWT listener plays the
 * user and answers every file chooser with the temp file, so both dialogs resolve without input.
 * The find helpers walk the Swing component tree to reach a chooser inside a dialog and the
 * viewer's Open File button.
 */
package com.peltetro.cme2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.peltetro.util.MyDouble;
import com.peltetro.util.MyFloat;
import com.peltetro.util.Unit;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Container;
import java.awt.Toolkit;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.text.NumberFormat;
import java.util.Arrays;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * A trace that the scope of a two-axis amplifier saves to disk opens again in the scope file viewer
 * (Tools, View Scope Files) with its data.
 */
public class ScopeFileRoundTripTest {

    @Test
    public void savedTraceOpensInTheViewer() throws Exception {
        System.setProperty("java.awt.headless", "false"); // the screens need the display
        MyDouble.initNumberFormat(NumberFormat.getInstance());
        MyFloat.initNumberFormat(NumberFormat.getInstance());
        Unit.initialize(1);
        MainApplication.AppSettingsPath = "target/"; // the screens' remembered settings
        // createTempFile reserves a unique name; the delete right after keeps the name but leaves
        // no file behind.
        final File sco = File.createTempFile("trace", ".sco");
        sco.delete(); // a new file: the save asks nothing more
        // The user picks the file in each file chooser; any other dialog (a warning) is closed.
        Toolkit.getDefaultToolkit().addAWTEventListener(e -> {
            if (e.getID() != WindowEvent.WINDOW_OPENED || !(e.getSource() instanceof JDialog)) return;
            JDialog dialog = (JDialog) e.getSource();
            JFileChooser chooser = find(dialog, JFileChooser.class);
            if (chooser == null) {
                dialog.dispose();
                return;
            }
            chooser.setSelectedFile(sco);
            // approveSelection closes the chooser as if the user pressed its approve button, so
            // the call that opened it returns with sco selected.
            chooser.approveSelection();
        }, AWTEvent.WINDOW_EVENT_MASK);

        MainApplication.progMgr = new ProgramManager();
        MainApplication.mainFrame = new MainFrame(MainApplication.progMgr.getTree());
        MainApplication.mainFrame.createScreens();
        // A virtual two-axis amplifier of the AE2 family, opened by the program's virtual amplifier.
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
        SwingUtilities.invokeAndWait(MainApplication.mainFrame::virtualAmpSeletced);

        final OScope scope = MainApplication.mainFrame.oscopeScreen;
        final OScopeFileViewer viewer = new OScopeFileViewer();
        final double[] samples = {0.5, 1.5, 2.5, 3.5};
        try {
            SwingUtilities.invokeAndWait(() -> {
                scope.pack();
                scope.show();
                // A recorded trace of one channel on Axis B, as the trace download leaves it.
                Arrays.fill(scope.m_traceVariableFwValues, (short) 0);
                // Axis index 1 is what getTraceVariableAxis must return after the file is
                // reopened.
                scope.m_traceVariableFwValues[0] = 2;
                scope.m_traceVarAxisNum[0] = 1;
                scope.m_activeChannelCount = 1;
                scope.m_maxSamples = (short) samples.length;
                scope.m_sampleSize = samples.length;
                // The clone keeps the test's own samples apart from the array the scope holds and
                // writes out.
                scope.m_yData = new double[][] {samples.clone()};
                scope.plotData();
                scope.toDiskButton_actionPerformed(null);

                viewer.pack();
                viewer.show();
                // The click runs the viewer's open, and the listener answers its file chooser with
                // the same sco.
                find(viewer, AbstractButton.class, "Open File").doClick();
            });
            // These reads run after invokeAndWait has returned, once the open has finished on the
            // event thread. The title has two spaces before the file name in parentheses.
            assertEquals("Trace Viewer  (" + sco.getName() + ")", viewer.getTitle());
            assertEquals(1, viewer.getTraceVariableAxis((short) 0));
            // A delta of 0 demands that each saved value comes back exactly.
            assertArrayEquals(samples, viewer.m_yData[0], 0);
        } finally {
            SwingUtilities.invokeAndWait(() -> {
                viewer.dispose();
                scope.dispose();
            });
            // Deletes the trace and any files with the same base name ending in .csv or .txt;
            // delete on a file that was never written only returns false.
            for (String written : new String[] {".sco", ".csv", ".txt"})
                new File(sco.getPath().replace(".sco", written)).delete();
        }
    }

    private static <T> T find(Container c, Class<T> type) {
        return find(c, type, null);
    }

    /**
     * Searches depth first in component order and returns the first match, or null. A non-null
     * text is compared with a button's label, so it then needs type to be a button kind, since the
     * match casts the component to AbstractButton.
     */
    private static <T> T find(Container c, Class<T> type, String text) {
        for (Component k : c.getComponents()) {
            if (type.isInstance(k) && (text == null || text.equals(((AbstractButton) k).getText()))) return type.cast(k);
            if (k instanceof Container) {
                T found = find((Container) k, type, text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
