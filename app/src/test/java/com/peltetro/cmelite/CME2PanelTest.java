/*
 * Checks that Ctrl+Z on the lite panel base undoes an edit on the axis it was made on. The panel
 * gets a fresh main frame whose amplifier only records the axis passed to the five-argument
 * buildSetCommand. setAxis reads 1 only if the undo set went through that overload with axis 1.
 */
package com.peltetro.cmelite;

import static org.junit.Assert.assertEquals;

import com.peltetro.cme2.Amplifier;
import com.peltetro.cme2.ProgramManager;
import com.peltetro.util.MyDouble;

import java.awt.event.KeyEvent;
import java.text.NumberFormat;

import javax.swing.JTextField;

import org.junit.Test;

/**
 * The lite panel base, on an amplifier that only notes the axis of each set.
 */
public class CME2PanelTest {

    @Test
    public void ctrlZUndoesASecondAxisEditOnThatAxis() throws Exception {
        System.setProperty("java.awt.headless", "false"); // the main window needs the display
        MyDouble.initNumberFormat(NumberFormat.getInstance());
        com.peltetro.cme2.MainApplication.AppSettingsPath = "target/";
        com.peltetro.cme2.MainApplication.progMgr = new ProgramManager();
        final int[] setAxis = {-1};
        CME2Panel panel = new CME2Panel();
        panel.mainFrame = new MainFrame(com.peltetro.cme2.MainApplication.progMgr);
        panel.mainFrame.amplifierInUse = new Amplifier() {
            public String buildSetCommand(long uid, short id, String value, short units, int axisNum) {
                setAxis[0] = axisNum;
                return null;
            }
        };
        JTextField field = new JTextField("5");
        // The edit on axis 1 comes first so Ctrl+Z has something to undo.
        panel.handleTextFieldChange((short) 1, "5", "3", (short) 0, field, 1);
        panel.keyPressed(new KeyEvent(field, KeyEvent.KEY_PRESSED, 0, KeyEvent.CTRL_DOWN_MASK, KeyEvent.VK_Z, '\u001a'));
        assertEquals(1, setAxis[0]);
    }
}
