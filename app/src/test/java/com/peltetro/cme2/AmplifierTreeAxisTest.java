/*
 * Runs the whole application against the native amplifier program. A two-axis parameter file and a
 * comm settings file are written to a temp folder, the main frame and its screens are built, and
 * initializeComm connects on COM1. Once the frame title names the amplifier, tree rows are
 * selected on the event thread and the amplifier's axis number is checked after each selection.
 * The finally block closes the comm devices before it destroys the process.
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
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.nio.file.Files;
import java.text.NumberFormat;

import javax.swing.JDialog;
import javax.swing.JTree;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * On the amplifier tree of a two-axis amplifier (the amplifier stand-in on COM1, made two-axis),
 * selecting the Axis B node and then the Axis A node switches the amplifier's axis each time.
 */
public class AmplifierTreeAxisTest {

    @Test
    public void axisNodesOfTheTreeSwitchTheAxis() throws Exception {
        System.setProperty("java.awt.headless", "false"); // the screens need the display
        MyDouble.initNumberFormat(NumberFormat.getInstance());
        MyFloat.initNumberFormat(NumberFormat.getInstance());
        Unit.initialize(1);
        File dir = Files.createTempDirectory("tree").toFile();
        // Both paths point to the temp folder, the one comm.cwf is written to below.
        MainApplication.AppSettingsPath = dir.getPath() + File.separator;
        MainApplication.DebugPath = dir.getPath() + File.separator;
        try (PrintWriter comm = new PrintWriter(new File(dir, "comm.cwf"))) {
            // COM1 at 115200 baud, the port that cme2.ports maps below.
            comm.println("COM1,115200,16");
        }
        // The stand-in's parameters as a two-axis amplifier: its hardware type, each axis 0 value
        // also on axis 1.
        File params = new File(dir, "params.txt");
        try (PrintWriter out = new PrintWriter(params)) {
            for (String line : Files.readAllLines(new File("../stubs/amplifier/params.txt").toPath())) {
                String[] f = line.trim().split("\\s+", 5);
                if (f.length < 5 || line.startsWith("#")) continue;
                // 0xAD is forced to 4176, and every axis 0 row, host config included, is copied to
                // axis 1.
                String value = f[0].equalsIgnoreCase("0xAD") ? "4176" : f[4];
                out.println(f[0] + " " + f[1] + " " + f[2] + " " + f[3] + " " + value);
                if (f[2].equals("0")) out.println(f[0] + " " + f[1] + " 1 " + f[3] + " " + value);
            }
        }
        // The notices shown on connect (outdated firmware, basic setup) are closed as they open.
        Toolkit.getDefaultToolkit().addAWTEventListener(e -> {
            // Only JDialogs are closed, on their first WINDOW_OPENED, so the main frame stays
            // open. The listener is never removed and stays registered for the rest of the JVM.
            if (e.getID() == WindowEvent.WINDOW_OPENED && e.getSource() instanceof JDialog)
                ((JDialog) e.getSource()).dispose();
        }, AWTEvent.WINDOW_EVENT_MASK);
        Process amplifier = new ProcessBuilder(new File("../stubs/native/target/amplifier").getPath(), params.getPath())
                .redirectError(ProcessBuilder.Redirect.INHERIT).start();
        try {
            // Blocks until the program prints its port as the first line of its stdout.
            System.setProperty("cme2.ports", "COM1=" + new BufferedReader(new InputStreamReader(amplifier.getInputStream())).readLine());
            MainApplication.progMgr = new ProgramManager();
            MainApplication.mainFrame = new MainFrame(MainApplication.progMgr.getTree());
            MainApplication.mainFrame.createScreens();
            MainApplication.progMgr.initializeComm(); // connects, on Axis A
            // At most 300 polls of 100 ms, about 30 s. The loop reports no failure itself, so a
            // connect that is too slow shows up as a failed row assertion.
            for (int i = 0; i < 300 && !MainApplication.mainFrame.getTitle().contains("("); i++)
                Thread.sleep(100); // the title names the amplifier once all its parameters are read

            final JTree tree = MainApplication.progMgr.getTree();
            // Row 4 is checked to be Axis B before it is selected; row 3 is taken to be Axis A,
            // which the final title check confirms.
            assertEquals("Axis B", tree.getPathForRow(4).getLastPathComponent().toString());
            // invokeAndWait returns only after the selection listeners have run on the event
            // thread, so the axis number can be read at once.
            SwingUtilities.invokeAndWait(() -> tree.setSelectionRow(4));
            assertEquals(1, MainApplication.progMgr.ampInUse.getAxisNumber());
            SwingUtilities.invokeAndWait(() -> tree.setSelectionRow(3));
            assertEquals(0, MainApplication.progMgr.ampInUse.getAxisNumber());
            assertTrue(MainApplication.mainFrame.getTitle().endsWith("Axis A"));
        } finally {
            MainApplication.progMgr.closeAllCommDevices();
            amplifier.destroy();
        }
    }
}
