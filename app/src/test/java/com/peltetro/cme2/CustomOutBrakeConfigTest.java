/*
 * Opens a virtual amplifier from a two-line .ccv file and stores an output pin value for OUT1. It
 * then opens the custom brake dialog on that parameter and presses OK without changing anything,
 * and checks that the two voltage words come back unchanged. MainApplication.progMgr and mainFrame
 * are static and are set before virtual amplifier mode is chosen.
 */
package com.peltetro.cme2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.peltetro.cmebase.OutputPin;
import com.peltetro.util.MyDouble;
import com.peltetro.util.MyFloat;

import java.awt.Frame;
import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.RandomAccessFile;
import java.text.NumberFormat;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * The custom brake output dialog of the I/O screen, on a virtual amplifier.
 */
public class CustomOutBrakeConfigTest {

    @Test
    public void okWithoutEditsKeepsTheStoredVoltages() throws Exception {
        System.setProperty("java.awt.headless", "false"); // the dialog needs the display
        MyDouble.initNumberFormat(NumberFormat.getInstance());
        MyFloat.initNumberFormat(NumberFormat.getInstance());
        MainApplication.progMgr = new ProgramManager();
        MainApplication.mainFrame = new MainFrame(MainApplication.progMgr.getTree());
        final File ccv = File.createTempFile("virtual", ".ccv");
        ccv.deleteOnExit();
        try (PrintWriter file = new PrintWriter(ccv)) {
            file.println("8");
            // The file holds only a version line and a hardware type line.
            file.println("ad,Hardware Type,8272");
        }
        MainApplication.progMgr.setVirtualAmpMode();
        VirtualAmplifier amp = (VirtualAmplifier) MainApplication.progMgr.ampInUse;
        // openFile is overridden so the amplifier is read from the temporary file whatever the
        // caller asks.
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

        // OUT1 as a brake: 12.7 V at first, then 5.3 V holding (tenths of a volt).
        final short out1 = 112;
        amp.setParameterLocalValue(out1, new OutputPin(new short[] {0, 127, 53, 100, 2000}));
        final CustomOutBrakeConfig dialog = new CustomOutBrakeConfig((Frame) null, "", true, out1);
        // okButton is a private field of the dialog, so it is fetched by reflection.
        final JButton ok = (JButton) field(dialog, "okButton");
        // Both steps run on the Swing event thread, and invokeAndWait blocks until they finish, so
        // the stored value is read back only after OK has run.
        SwingUtilities.invokeAndWait(() -> {
            dialog.readAllParameters();
            ok.doClick();
        });

        short[] saved = ((OutputPin) amp.getParameterLocalValue(out1)).getData();
        // 127 and 53 are words 1 and 2 as stored above. Any other value would mean the round trip
        // through the dialog's fields changed them.
        assertEquals(127, saved[1]);
        assertEquals(53, saved[2]);
    }

    private static Object field(Object o, String name) throws Exception {
        // getDeclaredField finds only fields declared by the object's own class, not inherited
        // ones, and setAccessible lets a private field be read.
        java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }
}
