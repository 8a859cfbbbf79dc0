/*
 * Starts the amplifier process, points port COM1 at the device it prints, and writes comm.cwf so
 * the lite program opens COM1 at 115200. It then builds the lite main frame as the program does
 * and starts communication. The frame gets its amplifier after initializeComm returns, so the test
 * polls for it. Settings and debug files go under target/.
 */
package com.peltetro.cmelite;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import com.peltetro.cme2.ProgramManager;
import com.peltetro.util.MyDouble;
import com.peltetro.util.MyFloat;
import com.peltetro.util.Unit;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.InputStreamReader;
import java.text.NumberFormat;

import org.junit.Test;

/**
 * The lite program, joined as its start joins it (behind the art check), opens the serial link
 * configured in comm.cwf to the amplifier stand-in, and its window gets the amplifier; its scope
 * opens on that one-axis amplifier.
 */
public class LiteStartTest {

    @Test
    public void windowGetsTheAmplifierWhenTheLinkIsUp() throws Exception {
        System.setProperty("java.awt.headless", "false"); // the screens need the display
        File stubs = new File("../stubs").getAbsoluteFile();
        Process amplifier = new ProcessBuilder(new File(stubs, "native/target/amplifier").getPath(),
                new File(stubs, "amplifier/params.txt").getPath()).redirectError(ProcessBuilder.Redirect.INHERIT).start();
        try {
            // The amplifier process writes the path of its device as its first output line, and
            // cme2.ports maps COM1 to that path.
            System.setProperty("cme2.ports", "COM1=" + new BufferedReader(new InputStreamReader(amplifier.getInputStream())).readLine());
            com.peltetro.cme2.MainApplication.AppSettingsPath = "target/";
            com.peltetro.cme2.MainApplication.DebugPath = "target/";
            try (FileWriter comm = new FileWriter("target/comm.cwf")) {
                comm.write("COM1,115200");
            }

            MyDouble.initNumberFormat(NumberFormat.getInstance());
            MyFloat.initNumberFormat(NumberFormat.getInstance());
            Unit.initialize(1);
            com.peltetro.cme2.MainApplication.progMgr = new ProgramManager();
            MainApplication.mainFrame = new MainFrame(com.peltetro.cme2.MainApplication.progMgr);
            MainApplication.mainFrame.validate();
            MainApplication.mainFrame.show();
            MainApplication.mainFrame.programMgr.initializeComm();

            // Waits at most 30 s, checking every 100 ms, because the frame gets the amplifier
            // after initializeComm returns; the assert below fails if none arrives in time.
            long end = System.currentTimeMillis() + 30000;
            while (MainApplication.mainFrame.amplifierInUse == null && System.currentTimeMillis() < end) {
                Thread.sleep(100);
            }
            assertNotNull(MainApplication.mainFrame.amplifierInUse);
            // The frame must hold the same object as the program manager, not an equal one.
            assertSame(com.peltetro.cme2.MainApplication.progMgr.getAmpInUse(), MainApplication.mainFrame.amplifierInUse);
            assertNotNull(MainApplication.mainFrame.oscopeFrame); // the screens built on the amplifier's data
            OScope scope = MainApplication.mainFrame.oscopeFrame;
            javax.swing.SwingUtilities.invokeAndWait(scope::show); // the stand-in has one axis: no channel B
            assertFalse(scope.chanBCheckBox.isVisible());
            javax.swing.SwingUtilities.invokeAndWait(scope::dispose);
        } finally {
            // Ports are closed before the process is stopped, and both steps run even when an
            // assert fails.
            com.peltetro.cme2.MainApplication.progMgr.closeAllCommDevices();
            amplifier.destroy();
        }
    }
}
