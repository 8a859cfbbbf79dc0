/*
 * Opens a virtual amplifier from a two-line temporary file that names only a hardware type, then
 * builds the I/O screen ScreenFactory picks for it. The tests choose output functions, output axes
 * or input axes on the screen, inside the same event-thread task that shows it. They then read the
 * values back from the amplifier, or from a second screen opened afterwards. Each screen is
 * disposed in a finally block.
 */
package com.peltetro.cme2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.peltetro.cmebase.OutputPin;
import com.peltetro.util.MyDouble;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.RandomAccessFile;
import java.text.NumberFormat;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * The I/O screens that ScreenFactory gives on a virtual amplifier: they open, and the function
 * chosen for an output, or the axis chosen for an input, is held by the amplifier.
 */
public class IoScreenOutputTest {

    /** A virtual amplifier file of the given hardware type, opened by the program's virtual amplifier. */
    private static VirtualAmplifier openVirtualAmp(int hardwareType) throws Exception {
        System.setProperty("java.awt.headless", "false"); // the screens need the display
        MyDouble.initNumberFormat(NumberFormat.getInstance());
        MainApplication.progMgr = new ProgramManager();
        MainApplication.mainFrame = new MainFrame(MainApplication.progMgr.getTree());
        MainApplication.mainFrame.createScreens();
        // A fresh temporary file per call lets each test pick its own hardware type; it is deleted
        // when the JVM exits.
        final File ccv = File.createTempFile("virtual", ".ccv");
        ccv.deleteOnExit();
        try (PrintWriter file = new PrintWriter(ccv)) {
            file.println("8");
            // Only the hardware type record is written, so the screen the factory gives depends on
            // this number.
            file.println("ad,Hardware Type," + hardwareType);
        }
        MainApplication.progMgr.setVirtualAmpMode();
        VirtualAmplifier amp = (VirtualAmplifier) MainApplication.progMgr.ampInUse;
        amp.setVirtualFile(new VirtualAmpFile() {
            @Override
            public boolean openFile(JFrame parent, byte readOrWrite, String title) {
                try {
                    // Reads the temporary file instead of a shipped one, returning false on an
                    // IOException.
                    dataFile = new RandomAccessFile(ccv, READ_ONLY_ACCESS);
                    return true;
                } catch (IOException e) {
                    return false;
                }
            }
        });
        assertTrue(amp.openNewVirtualAmp());
        amp.activateAmplifier();
        return amp;
    }

    /** Chooses program control, active high, for output index out and checks the amplifier's pin. */
    private static void assertProgramControlOutputHeld(VirtualAmplifier amp, int out) throws Exception {
        final DiscreteIO io = ScreenFactory.createIoScreen();
        try {
            // Packing, showing and selecting run in one blocking event-thread task, so the combo's
            // listeners have finished before the pin is read on the test thread.
            SwingUtilities.invokeAndWait(() -> {
                io.pack();
                io.show();
                // The item text must match a combo entry exactly; a non-editable JComboBox ignores
                // a string that is not in its list.
                io.outputComboBoxArray[out].setSelectedItem("Program Control-Active High");
            });
            // The pin is read through the parameter id the screen itself holds for this output, so
            // the screen and the amplifier agree on which pin is checked.
            OutputPin pin = amp.getParameterLocalValue(io.m_allOutputsParamIdsArray[out]);
            assertEquals(2, pin.getFunction()); // program control
            assertEquals(0x100, pin.getActive()); // active high
        } finally {
            SwingUtilities.invokeAndWait(io::dispose);
        }
    }

    @Test
    public void outputFunctionChosenOnTheScreenIsHeldByTheAmplifier() throws Exception {
        assertProgramControlOutputHeld(openVirtualAmp(4176), 1); // AE2, OUT2
    }

    @Test
    public void output1FunctionChosenOnAxisBIsHeldOnAxisB() throws Exception {
        VirtualAmplifier amp = openVirtualAmp(4176); // two-axis AE2
        final IO_AE2 io = (IO_AE2) ScreenFactory.createIoScreen();
        try {
            SwingUtilities.invokeAndWait(() -> {
                io.pack();
                io.show();
                // The axis B button is selected before the function is chosen, and the pin is
                // expected to carry axis number 1 afterwards.
                io.outAxisBArray[0].setSelected(true); // OUT1: Axis B
                io.outputComboBoxArray[0].setSelectedItem("Program Control-Active High");
            });
            OutputPin pin = amp.getParameterLocalValue(io.m_allOutputsParamIdsArray[0]);
            assertEquals(2, pin.getFunction()); // program control
            assertEquals(1, pin.getAxisNumber()); // axis B
        } finally {
            SwingUtilities.invokeAndWait(io::dispose);
        }
    }

    @Test
    public void pwmSyncOutputOnAxisBIsShownAgain() throws Exception {
        // Only the amplifier behind the screens matters here, so the returned reference is not
        // kept.
        openVirtualAmp(4176); // two-axis AE2
        final IO_AE2 io = (IO_AE2) ScreenFactory.createIoScreen();
        try {
            SwingUtilities.invokeAndWait(() -> {
                io.pack();
                io.show();
                io.outAxisBArray[0].setSelected(true); // OUT1: Axis B
                io.outputComboBoxArray[0].setSelectedItem("PWM Sync Output");
            });
        } finally {
            SwingUtilities.invokeAndWait(io::dispose);
        }

        // A second, newly built screen must show the function the first one stored, proving the
        // choice went through the amplifier and not just the first screen's combo.
        final IO_AE2 again = (IO_AE2) ScreenFactory.createIoScreen();
        try {
            SwingUtilities.invokeAndWait(() -> {
                again.pack();
                again.show();
            });
            assertEquals("PWM Sync Output", again.outputComboBoxArray[0].getSelectedItem());
        } finally {
            SwingUtilities.invokeAndWait(again::dispose);
        }
    }

    @Test
    public void armAckScreenOpensAndHoldsProgramControlOutput() throws Exception {
        // Hardware type 1008 gives another screen class, and index 2 is OUT3.
        assertProgramControlOutputHeld(openVirtualAmp(1008), 2); // ARM ACK (IOAccelnet), OUT3
    }

    @Test
    public void digitalIoScreenOpens() throws Exception {
        openVirtualAmp(8272); // IES
        final DiscreteIO io = ScreenFactory.createIoScreen();
        try {
            SwingUtilities.invokeAndWait(() -> {
                io.pack();
                io.show();
            });
            // The factory is expected to return a DigitalIO for hardware type 8272, and that
            // screen must be showing after show.
            assertTrue(io instanceof DigitalIO);
            assertTrue(io.isShowing());
        } finally {
            SwingUtilities.invokeAndWait(io::dispose);
        }
    }

    @Test
    public void inputAxisChosenOnTheScreenIsHeldByTheAmplifier() throws Exception {
        VirtualAmplifier amp = openVirtualAmp(4176); // two-axis AE2
        final IO_AE2 io = (IO_AE2) ScreenFactory.createIoScreen();
        try {
            SwingUtilities.invokeAndWait(() -> {
                io.pack();
                io.show();
                // The second button of IN1's axis row is clicked, which fires its listeners as a
                // user click would.
                io.allInputAxisArrayArray[0][1].doClick(); // IN1: Axis B
            });
            String in1 = amp.getParameterLocalValue(io.m_allInputsParamIdsArray[0], (short) 0);
            // Masking with 0x3000 keeps bits 12 and 13; axis B is expected as 0x1000, bit 12
            // alone.
            assertEquals(0x1000, Integer.parseInt(in1) & 0x3000);
        } finally {
            SwingUtilities.invokeAndWait(io::dispose);
        }

        final IO_AE2 again = (IO_AE2) ScreenFactory.createIoScreen();
        try {
            SwingUtilities.invokeAndWait(() -> {
                again.pack();
                again.show();
            });
            // The reopened screen must select IN1's axis B button from the stored value.
            assertTrue(again.allInputAxisArrayArray[0][1].isSelected());
        } finally {
            SwingUtilities.invokeAndWait(again::dispose);
        }
    }
}
