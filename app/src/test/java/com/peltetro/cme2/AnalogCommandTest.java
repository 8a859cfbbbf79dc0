/*
 * Loads the shipped AE2 file into a virtual amplifier, sets current mode with a 5 A scaling and a
 * velocity limit, then drives the Analog Command screen on the event thread. Inverting the command
 * makes the scaling negative. A mode change to velocity then gives the scaling its default for
 * that mode, and a focus loss on the scaling field with no edit must leave that value as it is.
 * find walks the component tree, so controls are located by their text or tooltip rather than by
 * field names.
 */
package com.peltetro.cme2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.peltetro.util.MyDouble;
import com.peltetro.util.MyFloat;
import com.peltetro.util.Unit;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.text.NumberFormat;

import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * The Analog Command screen of a virtual AE2 amplifier (the shipped VirtualFiles/AE2.ccv).
 */
public class AnalogCommandTest {

    @Test
    public void invertedScalingIsNotResentAfterAnOperatingModeChange() throws Exception {
        System.setProperty("java.awt.headless", "false"); // the screens need the display
        MyDouble.initNumberFormat(NumberFormat.getInstance());
        MyFloat.initNumberFormat(NumberFormat.getInstance());
        MainApplication.progMgr = new ProgramManager();
        MainApplication.mainFrame = new MainFrame(MainApplication.progMgr.getTree());
        MainApplication.progMgr.setVirtualAmpMode();
        VirtualAmplifier amp = (VirtualAmplifier) MainApplication.progMgr.ampInUse;
        // openFile is overridden to open the AE2 file read-only instead of showing a file chooser,
        // whatever readOrWrite and title ask for.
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
        amp.setParameterLocalValue((short) 36, "2", (short) 0); // current mode, analog command
        amp.setParameterLocalValue((short) 25, "5", (short) 37); // 5 A at 10 V
        // Given in Unit's velocity units, the units the scaling is read back in after the switch
        // to velocity mode.
        amp.setParameterLocalValue((short) 58, "100", Unit.getVelocityUnits()); // velocity limit

        final AnalogCommand screen = new AnalogCommand();
        try {
            SwingUtilities.invokeAndWait(() -> {
                screen.show();
                JCheckBox invert = find(screen, JCheckBox.class, c -> "Invert Command".equals(c.getText()));
                // doClick runs the box's listeners right away on this event-thread task, so the
                // sign can be checked on the next line.
                invert.doClick();
                assertTrue(amp.getParameterLocalValue((short) 25, (short) 37).startsWith("-"));

                // The mode changes to velocity on the Basic Setup screen; the scaling takes the
                // mode's positive default.
                amp.setParameterLocalValue((short) 36, "12", (short) 0);
                // The screen is told of the Basic Setup change directly, and the value read next
                // is the one the field must keep.
                screen.basicSetupChanged((short) 1);
                String scale = amp.getParameterLocalValue((short) 25, Unit.getVelocityUnits());

                // Focus leaves the scaling field without an edit.
                JTextField scaling = find(screen, JTextField.class, f -> f.getToolTipText() != null
                        && f.getToolTipText().startsWith("Full scale setting"));
                // Each focus listener is called with a FOCUS_LOST event, which imitates focus
                // leaving the field without needing real focus in a window.
                for (FocusListener l : scaling.getFocusListeners())
                    l.focusLost(new FocusEvent(scaling, FocusEvent.FOCUS_LOST));
                assertEquals(scale, amp.getParameterLocalValue((short) 25, Unit.getVelocityUnits()));
            });
        } finally {
            // dispose runs even when an assertion inside the task fails, because invokeAndWait
            // rethrows that failure wrapped.
            SwingUtilities.invokeAndWait(screen::dispose);
        }
    }

    /** The first component of the given kind under parent that matches. */
    private static <T extends Component> T find(Container parent, Class<T> kind, java.util.function.Predicate<T> match) {
        // Searches depth first in component order: a component is tested before its children, and
        // its children before its later siblings, so the first match in that order wins; gives
        // null when nothing matches.
        for (Component c : parent.getComponents()) {
            // isInstance is checked first, so match only ever sees components of type T.
            if (kind.isInstance(c) && match.test(kind.cast(c)))
                return kind.cast(c);
            if (c instanceof Container) {
                T found = find((Container) c, kind, match);
                if (found != null)
                    return found;
            }
        }
        return null;
    }
}
