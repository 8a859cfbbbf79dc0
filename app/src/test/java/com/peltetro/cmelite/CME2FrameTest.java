/*
 * Checks that the lite window base sends parameter sets, and their undo, to the axis passed in,
 * here axis 1. The frame's amplifier is replaced by one whose two buildSetCommand overloads only
 * record the axis into setAxis and return null. Each test then reads which axis the last set used.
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
 * The lite window base, on an amplifier that only notes the axis of each set.
 */
public class CME2FrameTest {

    /**
     * A one-element array lets the anonymous amplifier write the value; -1 means no set reached
     * it.
     */
    private final int[] setAxis = {-1};

    private CME2Frame frameOnAxisNotingAmplifier() throws Exception {
        System.setProperty("java.awt.headless", "false"); // the main window needs the display
        MyDouble.initNumberFormat(NumberFormat.getInstance());
        com.peltetro.cme2.MainApplication.AppSettingsPath = "target/";
        com.peltetro.cme2.MainApplication.progMgr = new ProgramManager();
        CME2Frame frame = new CME2Frame(new MainFrame(com.peltetro.cme2.MainApplication.progMgr)) {};
        frame.mainFrame.amplifierInUse = new Amplifier() {
            public String buildSetCommand(long uid, short id, String value, short units, int axisNum) {
                setAxis[0] = axisNum;
                return null;
            }
            public String buildSetCommand(long uid, short id, String value, short units, boolean local, int axisNum) {
                setAxis[0] = axisNum;
                return null;
            }
        };
        return frame;
    }

    @Test
    public void ctrlZUndoesASecondAxisEditOnThatAxis() throws Exception {
        CME2Frame frame = frameOnAxisNotingAmplifier();
        JTextField field = new JTextField("5");
        // Records an edit on axis 1 from 5 to 3, which Ctrl+Z below is expected to undo.
        frame.handleTextFieldChange((short) 1, "5", "3", (short) 0, field, 1);
        frame.keyPressed(new KeyEvent(field, KeyEvent.KEY_PRESSED, 0, KeyEvent.CTRL_DOWN_MASK, KeyEvent.VK_Z, '\u001a'));
        assertEquals(1, setAxis[0]);
    }

    @Test
    public void aSetThatKeepsTheLocalValueGoesToTheGivenAxis() throws Exception {
        // Calls with local false and axis 1; the recorded axis shows which axis the built command
        // used.
        frameOnAxisNotingAmplifier().sendParameter((short) 1, "5", (short) 0, false, 1);
        assertEquals(1, setAxis[0]);
    }
}
