/*
 * Starts an external amplifier program, connects the application to it as COM1 through settings
 * written to a temporary directory, and waits until its parameters are read. It then opens the
 * firmware recovery window, presses Start and closes the window, expecting no port to remain
 * chosen. A window listener answers the recovery confirmation with OK and disposes every other
 * dialog as it opens, so no modal dialog blocks the test. The finally block closes the comm
 * devices before destroying the process, whether or not the assertion passes.
 */
package com.peltetro.cme2;

import static org.junit.Assert.assertNull;

import com.peltetro.util.MyDouble;
import com.peltetro.util.MyFloat;
import com.peltetro.util.Unit;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Toolkit;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.nio.file.Files;
import java.text.NumberFormat;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * Firmware recovery on the amplifier stand-in on COM1: the user confirms, presses Start and then
 * closes the window while the packets are being sent.
 */
public class FirmwareRecoveryScreenTest {

    @Test(timeout = 120000)
    public void closingTheWindowWhileSendingChoosesNoPort() throws Exception {
        System.setProperty("java.awt.headless", "false"); // the screens need the display
        MyDouble.initNumberFormat(NumberFormat.getInstance());
        MyFloat.initNumberFormat(NumberFormat.getInstance());
        Unit.initialize(1);
        // A fresh temporary directory holds both the settings and the debug logs, so nothing from
        // an earlier run is picked up.
        File dir = Files.createTempDirectory("recovery").toFile();
        MainApplication.AppSettingsPath = dir.getPath() + File.separator;
        MainApplication.DebugPath = dir.getPath() + File.separator;
        try (PrintWriter comm = new PrintWriter(new File(dir, "comm.cwf"))) {
            comm.println("COM1,115200,16");
        }
        // The recovery warning is answered OK; the notices shown on connect are closed.
        Toolkit.getDefaultToolkit().addAWTEventListener(e -> {
            if (e.getID() != WindowEvent.WINDOW_OPENED || !(e.getSource() instanceof JDialog)
                    || e.getSource() instanceof FirmwareRecoveryScreen) return;
            Component c = ((JDialog) e.getSource()).getContentPane().getComponent(0);
            // Only an option pane titled Firmware Recovery is answered, through setValue; any
            // other dialog is closed unanswered.
            if (c instanceof JOptionPane && ((JDialog) e.getSource()).getTitle().equals("Firmware Recovery"))
                ((JOptionPane) c).setValue("OK");
            else
                ((JDialog) e.getSource()).dispose();
        }, AWTEvent.WINDOW_EVENT_MASK);
        // Runs the native amplifier with its parameter file; its stderr goes to the test's own,
        // and its stdout is read next.
        Process amplifier = new ProcessBuilder(new File("../stubs/native/target/amplifier").getPath(),
                new File("../stubs/amplifier/params.txt").getPath()).redirectError(ProcessBuilder.Redirect.INHERIT).start();
        try {
            // readLine blocks until the process prints its first line, which becomes the target of
            // COM1 in the cme2.ports property.
            System.setProperty("cme2.ports", "COM1=" + new BufferedReader(new InputStreamReader(amplifier.getInputStream())).readLine());
            MainApplication.progMgr = new ProgramManager();
            MainApplication.mainFrame = new MainFrame(MainApplication.progMgr.getTree());
            MainApplication.mainFrame.createScreens();
            MainApplication.progMgr.initializeComm();
            // Polls at most 300 times at 100 ms, about 30 seconds; if the title never gains a
            // parenthesis, the loop just ends and the test goes on.
            for (int i = 0; i < 300 && !MainApplication.mainFrame.getTitle().contains("("); i++)
                Thread.sleep(100); // the title names the amplifier once all its parameters are read

            final FirmwareRecoveryScreen recovery = new FirmwareRecoveryScreen(MainApplication.mainFrame, true);
            recovery.pack();
            // The modal show is queued on the event thread because it would block the caller; the
            // loop below waits until the window holds the focus.
            SwingUtilities.invokeLater(recovery::show);
            while (recovery.getFocusOwner() == null) // open, with the focus in it
                Thread.sleep(50);
            // invokeAndWait returns only after the Start button's handler has run on the event
            // thread.
            for (Component c : recovery.getContentPane().getComponents())
                if (c instanceof JButton && ((JButton) c).getText().equals("Start"))
                    SwingUtilities.invokeAndWait(((JButton) c)::doClick); // on the first port, COM1
            // Closing is sent as a WINDOW_CLOSING event, the same path as the title bar's close
            // button, before the chosen device is checked.
            SwingUtilities.invokeAndWait(() -> recovery.dispatchEvent(new WindowEvent(recovery, WindowEvent.WINDOW_CLOSING)));
            assertNull(recovery.getCommDeviceName());
        } finally {
            MainApplication.progMgr.closeAllCommDevices();
            amplifier.destroy();
        }
    }
}
