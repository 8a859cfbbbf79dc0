/*
 * Builds the main frame and its screens, opens the shipped ME3 file as a virtual amplifier, and
 * shows the filter screen. It then checks that the tab titled Analog is enabled. The show and
 * dispose calls run on the Swing event thread, and dispose sits in a finally block so the window
 * is closed even when the check fails.
 */
package com.peltetro.cme2;

import static org.junit.Assert.assertTrue;

import com.peltetro.util.MyDouble;
import com.peltetro.util.MyFloat;

import java.awt.Component;
import java.awt.Container;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.text.NumberFormat;

import javax.swing.JFrame;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * The filter screen of the shipped ME3, an amplifier with an analog command input.
 */
public class FilterConfigFrameTest {

    @Test
    public void analogTabIsOpenForAnAmplifierWithAnalogCommandInput() throws Exception {
        System.setProperty("java.awt.headless", "false"); // the screens need the display
        MyDouble.initNumberFormat(NumberFormat.getInstance());
        // Both number helpers are initialised, not just MyDouble, because the filter screen is
        // built and shown here.
        MyFloat.initNumberFormat(NumberFormat.getInstance());
        MainApplication.progMgr = new ProgramManager();
        MainApplication.mainFrame = new MainFrame(MainApplication.progMgr.getTree());
        // The screens are created before virtual mode and activation; the filter screen checked
        // below is then read from mainFrame.
        MainApplication.mainFrame.createScreens();
        MainApplication.progMgr.setVirtualAmpMode();
        VirtualAmplifier amp = (VirtualAmplifier) MainApplication.progMgr.ampInUse;
        amp.setVirtualFile(new VirtualAmpFile() {
            @Override
            public boolean openFile(JFrame parent, byte readOrWrite, String title) {
                try {
                    // Opens the shipped ME3 file read only without a dialog, returning false on an
                    // IOException.
                    dataFile = new RandomAccessFile("../VirtualFiles/ME3.ccv", READ_ONLY_ACCESS);
                    return true;
                } catch (IOException e) {
                    return false;
                }
            }
        });
        assertTrue(amp.openNewVirtualAmp());
        amp.activateAmplifier();

        final FilterConfigFrame screen = MainApplication.mainFrame.filterConfigScreen;
        try {
            // invokeAndWait runs show on the event dispatch thread and blocks until it returns, so
            // the tab states are in place before they are read here.
            SwingUtilities.invokeAndWait(screen::show);
            JTabbedPane tabs = tabsOf(screen);
            // indexOfTab returns -1 when no tab has the title Analog, and isEnabledAt then throws
            // instead of returning false.
            assertTrue(tabs.isEnabledAt(tabs.indexOfTab("Analog")));
        } finally {
            // Disposing in finally keeps a failed assertion from leaving the window open for later
            // tests.
            SwingUtilities.invokeAndWait(screen::dispose);
        }
    }

    /**
     * Depth-first search that returns the first JTabbedPane found in the container tree, or null
     * if there is none.
     */
    private static JTabbedPane tabsOf(Container container) {
        for (Component c : container.getComponents()) {
            if (c instanceof JTabbedPane) {
                return (JTabbedPane) c;
            }
            if (c instanceof Container) {
                JTabbedPane tabs = tabsOf((Container) c);
                if (tabs != null) {
                    return tabs;
                }
            }
        }
        return null;
    }
}
