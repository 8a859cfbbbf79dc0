/*
 * Covers closing the Auto Phase window before the phasing ends, in two setups. A virtual amplifier
 * loaded from VirtualFiles/AE2.ccv must get back the motor wiring value a step changed. An
 * amplifier run as a separate process and connected on COM1 must read back its current loop offset
 * unchanged. Both tests need a real display and create the ProgramManager and MainFrame
 * themselves.
 */
package com.peltetro.cme2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.peltetro.cmebase.CommCommand;
import com.peltetro.cmebase.UniqueID;
import com.peltetro.util.MyDouble;
import com.peltetro.util.MyFloat;
import com.peltetro.util.Unit;

import java.awt.AWTEvent;
import java.awt.Toolkit;
import java.awt.event.AWTEventListener;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.text.NumberFormat;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * Auto Phase on a virtual AE2 amplifier (the shipped VirtualFiles/AE2.ccv), and on the amplifier
 * stand-in on COM1.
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
        // Opens the shipped file read-only, whatever the parent and title, so no file chooser is
        // involved.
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
        // Read before the dialog opens, so the assertion compares against the value as loaded.
        final String wiring = amp.getParameterLocalValue((short) 78, (short) 0);

        final AutoPhaseDialog dialog = new AutoPhaseDialog();
        SwingUtilities.invokeAndWait(() -> {
            dialog.show();
            // A step of the phasing has changed the motor wiring, then the window is closed.
            amp.setParameterLocalValue((short) 78, wiring.equals("0") ? "1" : "0", (short) 0);
            dialog.dispatchEvent(new WindowEvent(dialog, WindowEvent.WINDOW_CLOSING));
        });
        assertEquals(wiring, amp.getParameterLocalValue((short) 78, (short) 0));
    }

    @Test
    public void closingTheWindowOnAStepperSendsTheCurrentLoopOffsetBack() throws Exception {
        System.setProperty("java.awt.headless", "false"); // the screens need the display
        MyDouble.initNumberFormat(NumberFormat.getInstance());
        MyFloat.initNumberFormat(NumberFormat.getInstance());
        Unit.initialize(1);
        File dir = Files.createTempDirectory("phase").toFile();
        // Settings and logs go to a temporary directory, where the comm file tells the program to
        // connect on COM1 at 115200.
        MainApplication.AppSettingsPath = dir.getPath() + File.separator;
        MainApplication.DebugPath = dir.getPath() + File.separator;
        try (PrintWriter comm = new PrintWriter(new File(dir, "comm.cwf"))) {
            comm.println("COM1,115200,16");
        }
        // The stand-in as a stepper amplifier in microstepping mode, no fault latched, with a
        // current loop offset of 100 (1 A).
        Map<String, String> values = Map.of("0xAD", "576", "0x24", "31", "0x40", "32", "0xA4", "0", "0xAE", "100");
        File params = new File(dir, "params.txt");
        try (PrintWriter out = new PrintWriter(params)) {
            for (String line : Files.readAllLines(new File("../stubs/amplifier/params.txt").toPath())) {
                String[] f = line.trim().split("\\s+", 5);
                if (f.length < 5 || line.startsWith("#")) continue;
                out.println(f[0] + " " + f[1] + " " + f[2] + " " + f[3] + " " + values.getOrDefault(f[0], f[4]));
            }
        }
        // The notices shown on connect and at the start of Auto Phase are closed as they open.
        AWTEventListener notices = e -> {
            if (e.getID() == WindowEvent.WINDOW_OPENED && e.getSource() instanceof JDialog
                    && !(e.getSource() instanceof AutoPhaseDialog))
                ((JDialog) e.getSource()).dispose();
        };
        Toolkit.getDefaultToolkit().addAWTEventListener(notices, AWTEvent.WINDOW_EVENT_MASK);
        Process amplifier = new ProcessBuilder(new File("../stubs/native/target/amplifier").getPath(), params.getPath())
                .redirectError(ProcessBuilder.Redirect.INHERIT).start();
        try {
            System.setProperty("cme2.ports", "COM1=" + new BufferedReader(new InputStreamReader(amplifier.getInputStream())).readLine());
            MainApplication.progMgr = new ProgramManager();
            MainApplication.mainFrame = new MainFrame(MainApplication.progMgr.getTree());
            MainApplication.mainFrame.createScreens();
            MainApplication.progMgr.initializeComm();
            // Waits up to 30 s at 100 ms steps.
            for (int i = 0; i < 300 && !MainApplication.mainFrame.getTitle().contains("("); i++)
                Thread.sleep(100); // the title names the amplifier once all its parameters are read
            final Amplifier amp = MainApplication.progMgr.ampInUse;
            assertTrue(amp.features.isAmpStepperEnabled());
            // The value after connecting, before the dialog changes anything.
            final String offset = amp.getParameterLocalValue((short) 174, (short) 37);

            final AutoPhaseDialog dialog = new AutoPhaseDialog();
            SwingUtilities.invokeAndWait(() -> {
                dialog.show();
                dialog.dispatchEvent(new WindowEvent(dialog, WindowEvent.WINDOW_CLOSING));
            });
            // The offset read back from the amplifier, after what the cancel sent.
            final long uid = UniqueID.getReference().getNext();
            final CountDownLatch read = new CountDownLatch(1);
            amp.paramUpdater.commandCompleteNotifier.addObserver((o, arg) -> {
                if (((CommCommand) arg).getUniqueId() == uid)
                    read.countDown();
            });
            amp.buildGetCommand(uid, (short) 174, (short) 37);
            assertTrue(read.await(10, TimeUnit.SECONDS));
            // A fresh get replaces the local value with what the amplifier holds. Equality
            // therefore shows the offset sent on cancel restored the original.
            assertEquals(offset, amp.getParameterLocalValue((short) 174, (short) 37));
        } finally {
            Toolkit.getDefaultToolkit().removeAWTEventListener(notices);
            // Closing the comm devices before killing the process keeps the link from reading a
            // dead port.
            MainApplication.progMgr.closeAllCommDevices();
            amplifier.destroy();
        }
    }
}
