/*
 * Builds the main program's tree and frame, loads a virtual CAN I/O module from a file on disk,
 * then drives the Rename dialog and checks where the new name lands. The file is opened through an
 * amplifier first. Only after that amplifier reports switchToIoModule does a VirtualIoModule read
 * the same open file. The module is made the amp in use and activated before the dialog is built,
 * and the dialog is expected to show its current name, "IO Module". All Swing work runs on the
 * event thread through invokeAndWait, so the asserts after it see the finished rename.
 */
package com.peltetro.cme2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.peltetro.canio.VirtualIoModule;
import com.peltetro.util.MyDouble;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.text.NumberFormat;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * A virtual CAN I/O module made from the shipped VirtualFiles/CanIoModule.ccv takes a new name
 * through the Rename screen.
 */
public class VirtualIoModuleNameTest {

    @Test
    public void virtualIoModuleTakesNewName() throws Exception {
        System.setProperty("java.awt.headless", "false"); // the screens need the display
        MyDouble.initNumberFormat(NumberFormat.getInstance());
        MainApplication.progMgr = new ProgramManager();
        MainApplication.mainFrame = new MainFrame(MainApplication.progMgr.getTree());
        SwingUtilities.invokeAndWait(() -> MainApplication.progMgr.selectRootNode(null));

        // As the program does: the file opens as an amplifier, turns out to hold an I/O module,
        // and is read again by a VirtualIoModule.
        VirtualAmplifier amp = new VirtualAmplifier();
        // openFile is replaced so that no file chooser appears: it opens the shipped file
        // read-only, relative to the module's working folder, and returns false if the file is
        // missing.
        amp.setVirtualFile(new VirtualAmpFile() {
            @Override
            public boolean openFile(JFrame parent, byte readOrWrite, String title) {
                try {
                    dataFile = new RandomAccessFile("../VirtualFiles/CanIoModule.ccv", READ_ONLY_ACCESS);
                    return true;
                } catch (IOException e) {
                    return false;
                }
            }
        });
        amp.openNewVirtualAmp();
        assertTrue(amp.switchToIoModule);
        VirtualIoModule module = new VirtualIoModule();
        module.setVirtualFile(amp.getVirtualFile());
        assertTrue(module.openNewVirtualAmp());
        MainApplication.progMgr.ampInUse = module;
        module.activateAmplifier();

        final RenameAmplifierDialog rename = new RenameAmplifierDialog(MainApplication.mainFrame, "Rename IO Module", false);
        SwingUtilities.invokeAndWait(() -> {
            rename.show();
            assertEquals("IO Module", rename.nameTextField.getText());
            rename.nameTextField.setText("Bench Module");
            rename.okButton.doClick();
        });
        // Both parameter 19 in bank 0 and getName are checked, so the stored parameter and the
        // name must both change.
        assertEquals("Bench Module", module.getParameterLocalValue((short) 19, (short) 0));
        assertEquals("Bench Module", module.getName());
    }
}
