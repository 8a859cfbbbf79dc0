/*
 * Opens the AEP virtual amplifier, builds the linear incremental encoder panel for a wizard with
 * no owner frame, and checks which loss detection buttons are visible. The setup order matters:
 * MainApplication.progMgr and mainFrame are set before virtual mode is chosen, and the amplifier
 * is then taken from progMgr.ampInUse. The button helper searches the component tree depth first
 * and returns the first button whose caption matches exactly, so the assertions depend on the
 * panel's exact captions.
 */
package com.peltetro.cme2;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.peltetro.util.MyDouble;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.text.NumberFormat;

import javax.swing.AbstractButton;
import javax.swing.JFrame;

import org.junit.Test;

/**
 * Basic Setup's linear incremental motor encoder panel on a virtual amplifier opened from the
 * shipped AEP file, which detects encoder loss but cannot ignore index errors.
 */
public class EncIncrementalLinearPanelTest {

    /** Only the loss detection choices that the amplifier supports are offered. */
    @Test
    public void ignoreIndexIsNotOfferedWithoutTheCapability() throws Exception {
        System.setProperty("java.awt.headless", "false"); // the screens need the display
        MyDouble.initNumberFormat(NumberFormat.getInstance());
        MainApplication.progMgr = new ProgramManager();
        MainApplication.mainFrame = new MainFrame(MainApplication.progMgr.getTree());
        MainApplication.progMgr.setVirtualAmpMode();
        VirtualAmplifier amp = (VirtualAmplifier) MainApplication.progMgr.ampInUse;
        // Only openFile is overridden, so opening reads the shipped AEP file read-only; an
        // IOException makes it return false, and the next assertion then fails.
        amp.setVirtualFile(new VirtualAmpFile() {
            @Override
            public boolean openFile(JFrame parent, byte readOrWrite, String title) {
                try {
                    dataFile = new RandomAccessFile("../VirtualFiles/AEP.ccv", READ_ONLY_ACCESS);
                    return true;
                } catch (IOException e) {
                    return false;
                }
            }
        });
        assertTrue(amp.openNewVirtualAmp());
        amp.activateAmplifier();

        // isVisible reports each button's own visibility flag, so a hidden choice is told apart
        // from one that is merely off screen.
        EncIncrementalLinearPanel panel = new EncIncrementalLinearPanel(new BasicSetupWizard((Frame) null, false), true);
        panel.setVisible(true);
        assertFalse(button(panel, "Enable Encoder Loss Detection (Ignore Index)").isVisible());
        assertTrue(button(panel, "Enable Encoder and Index Loss Detection").isVisible());
    }

    /**
     * Returns null when no button carries the text; the caller's isVisible call would then throw a
     * NullPointerException rather than fail an assertion.
     */
    private static AbstractButton button(Container c, String text) {
        for (Component child : c.getComponents()) {
            if (child instanceof AbstractButton && text.equals(((AbstractButton) child).getText()))
                return (AbstractButton) child;
            // Every Swing component is a Container, so the search also descends into buttons and
            // labels that have no children.
            if (child instanceof Container) {
                AbstractButton b = button((Container) child, text);
                if (b != null)
                    return b;
            }
        }
        return null;
    }
}
