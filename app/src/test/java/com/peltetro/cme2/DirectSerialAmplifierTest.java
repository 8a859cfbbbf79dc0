/*
 * Starts the amplifier program from stubs, maps COM1 to the device path it prints, and drives
 * DirectSerial as the program does. The sequence is: open, store the baud rate, start the comm
 * thread, then send commands and collect each reply through an observer. The test checks a set and
 * get of one value, then two error replies. After each, the link must still be connected and still
 * answer.
 */
package com.peltetro.cme2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.peltetro.cmebase.AmplifierCmdUtils;
import com.peltetro.cmebase.CommCommand;
import com.peltetro.cmebase.ParamShort;
import com.peltetro.cmebase.Parameter;
import com.peltetro.util.MyDouble;
import com.peltetro.util.Unit;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.text.NumberFormat;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import org.junit.Test;

/**
 * Connects DirectSerial to the amplifier stand-in (stubs/native/build.sh) on COM1 and sends
 * commands through its send queue and comm thread, as the program does.
 */
public class DirectSerialAmplifierTest {

    @Test
    public void serialLinkSetsReadsAndMeetsUnknownVariable() throws Exception {
        System.setProperty("java.awt.headless", "true");
        MyDouble.initNumberFormat(NumberFormat.getInstance());
        Unit.initialize(2);
        // Set before the link is created.
        MainApplication.DebugPath = "target/"; // the link's activity log
        DirectSerial link = new DirectSerial();
        File stubs = new File("../stubs").getAbsoluteFile();
        Process amplifier = new ProcessBuilder(new File(stubs, "native/target/amplifier").getPath(),
                new File(stubs, "amplifier/params.txt").getPath()).redirectError(ProcessBuilder.Redirect.INHERIT).start();
        try {
            // readLine blocks until the amplifier prints its device path.
            System.setProperty("cme2.ports", "COM1=" + new BufferedReader(new InputStreamReader(amplifier.getInputStream())).readLine());
            assertTrue(link.open("COM1"));
            // The baud rate is stored before start runs the comm thread.
            link.storeUserBaudRate(115200);
            link.start();
            assertTrue(link.isAmpConnected());
            BlockingQueue<Object> replies = new LinkedBlockingQueue<>();
            // LinkedBlockingQueue hands each reply from the notifying thread to the test thread in
            // arrival order.
            link.recvDataNotifier().addObserver((o, cmd) -> replies.add(cmd));

            // A 16-bit RAM variable with ID 0 and a range of 0 to 32767.
            ParamShort cp = new ParamShort((short) 0, Parameter.BANK_RAM, "Current Cp", "Set Current Cp", "Get Current Cp",
                    "", "", (short) 0, (short) 32767, (short) 0, 1);
            assertTrue(link.send(AmplifierCmdUtils.buildSetCommand(0, cp, cp.formatSetCmdData("456", Unit.ampDefault, 0))));
            // poll returns null after 5 seconds without a reply, so a silent link fails here
            // instead of hanging.
            assertTrue(((CommCommand) replies.poll(5, TimeUnit.SECONDS)).isCommandSuccess());
            link.send(AmplifierCmdUtils.buildGetCommand(0, cp));
            CommCommand get = (CommCommand) replies.poll(5, TimeUnit.SECONDS);
            assertTrue(get.isCommandSuccess());
            // setLocal stores the reply's value and returns it formatted, so "456" shows that the
            // set and the get reached the same variable.
            assertEquals("456", cp.setLocal(get, Unit.ampDefault, 0));

            // The error code and message below show that the amplifier does not know ID 0x7FF.
            link.send(AmplifierCmdUtils.buildGetCommand(0, new ParamShort((short) 0x7FF, Parameter.BANK_RAM)));
            CommCommand unknown = (CommCommand) replies.poll(5, TimeUnit.SECONDS);
            assertNotNull(unknown);
            assertEquals(9, unknown.getErrorCode());
            assertEquals(Communications.FW_ERROR_PREFIX + "Unknown variable ID", unknown.getErrorMessage());
            // This firmware error is not marked for display, and the link stays connected after
            // it.
            assertFalse(unknown.isErrorDisplayableMsg());
            assertTrue(link.isAmpConnected());

            // an error reply to a command without data: the link answers the next command
            link.send(AmplifierCmdUtils.buildCommand(0, (byte) 0x7F, "Unknown Command"));
            // Error 3 answers the unknown opcode 0x7F. The get that follows must still succeed, so
            // replies stay matched to their commands.
            assertEquals(3, ((CommCommand) replies.poll(5, TimeUnit.SECONDS)).getErrorCode());
            link.send(AmplifierCmdUtils.buildGetCommand(0, cp));
            assertTrue(((CommCommand) replies.poll(5, TimeUnit.SECONDS)).isCommandSuccess());
        } finally {
            // The comm thread is stopped before the port closes, and the amplifier process ends
            // last.
            link.stop();
            link.close();
            amplifier.destroy();
        }
    }
}
