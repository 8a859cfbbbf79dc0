/*
 * Checks that the trigger settings dialog handles the input-level trigger type, code 5, on a lite
 * oscilloscope. liteScope fills the shared static program manager and main frame, then switches to
 * virtual mode. It gives the amplifier a file opener for a fixed data file, opens and activates
 * the amplifier, and writes it into the lite frame's private amplifier field before building the
 * scope. Each test runs the dialog's work on the Swing event thread through invokeAndWait, so the
 * asserts after it see the finished result.
 */
package com.peltetro.cme2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.peltetro.util.MyDouble;
import com.peltetro.util.MyFloat;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.lang.reflect.Field;
import java.text.NumberFormat;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * The trigger settings dialog over the lite program's scope, on a virtual AE2 amplifier (the
 * shipped VirtualFiles/AE2.ccv).
 */
public class TriggerSettingsTest {

    private static com.peltetro.cmelite.OScope liteScope() throws Exception {
        System.setProperty("java.awt.headless", "false"); // the screens need the display
        MyDouble.initNumberFormat(NumberFormat.getInstance());
        MyFloat.initNumberFormat(NumberFormat.getInstance());
        // progMgr is assigned first because the main frame is built from its tree.
        MainApplication.progMgr = new ProgramManager();
        MainApplication.mainFrame = new MainFrame(MainApplication.progMgr.getTree());
        MainApplication.progMgr.setVirtualAmpMode();
        VirtualAmplifier amp = (VirtualAmplifier) MainApplication.progMgr.ampInUse;
        // Overrides only openFile: it opens the data file read-only, relative to the working
        // directory, and reports false if the file cannot be opened.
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
        com.peltetro.cmelite.MainFrame liteFrame = new com.peltetro.cmelite.MainFrame(MainApplication.progMgr);
        // The field is private, so it is set by reflection; the name must match the field exactly
        // or getDeclaredField throws.
        Field ampField = com.peltetro.cmelite.MainFrame.class.getDeclaredField("amplifierInUse");
        ampField.setAccessible(true);
        ampField.set(liteFrame, amp);
        return new com.peltetro.cmelite.OScope(liteFrame) {
            { m_traceVariableFwValues[0] = 48; } // channel 1 traces the digital inputs
        };
    }

    @Test
    public void showsOverALiteScopeOnAnInputLevelType() throws Exception {
        com.peltetro.cmelite.OScope scope = liteScope();
        // Starts with type 5 and level 8 so the assert below can show that showing the dialog
        // rewrites the level.
        scope.setTriggerType((short) 5);
        scope.setTriggerLevel("8");
        TriggerSettings dialog = new TriggerSettings(scope, "Trigger Settings", false);
        SwingUtilities.invokeAndWait(dialog::show);
        assertEquals("1", scope.getTriggerLevel()); // the mask of bit 0: lite variables carry no bit
        dialog.dispose();
    }

    @Test
    public void okOnAnInputLevelTypeAppliesItToALiteScope() throws Exception {
        com.peltetro.cmelite.OScope scope = liteScope();
        TriggerSettings dialog = new TriggerSettings(scope, "Trigger Settings", false);
        SwingUtilities.invokeAndWait(() -> {
            dialog.show();
            // Selection is by display text, so this string must equal the combo box entry.
            dialog.typeComboBox.setSelectedItem("Input Level Hi");
            dialog.okButton_actionPerformed();
        });
        assertEquals(5, scope.getTriggerType());
        assertEquals("1", scope.getTriggerLevel());
    }
}
