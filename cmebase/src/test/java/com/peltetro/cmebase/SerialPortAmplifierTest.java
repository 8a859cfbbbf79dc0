/*
 * Starts the amplifier process once for the class, maps COM1 to the device it prints, and opens
 * SerialPort on it. Each test then sends commands through send and checks the replies. A set
 * followed by a get must read back the value, while an id the amplifier keeps no value for must
 * give error code 9. After all tests the process is stopped and the port closed.
 */
package com.peltetro.cmebase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.peltetro.util.MyDouble;
import com.peltetro.util.Unit;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.NumberFormat;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Talks to the amplifier stand-in through SerialPort and the stand-in of its native library, both
 * built by stubs/native/build.sh (the library path is set in this module's pom).
 */
public class SerialPortAmplifierTest {

    private static final String PORT = "COM1";
    private static Process amplifier;
    private static SerialPort port;

    @BeforeClass
    public static void startAmplifier() throws IOException {
        MyDouble.initNumberFormat(NumberFormat.getInstance());
        Unit.initialize(2);
        File stubs = new File("../stubs").getAbsoluteFile();
        amplifier = new ProcessBuilder(new File(stubs, "native/target/amplifier").getPath(),
                new File(stubs, "amplifier/params.txt").getPath()).redirectError(ProcessBuilder.Redirect.INHERIT).start();
        String device = new BufferedReader(new InputStreamReader(amplifier.getInputStream())).readLine();
        System.setProperty("cme2.ports", PORT + "=" + device);
        port = new SerialPort();
        assertTrue(port.Open(PORT));
    }

    @AfterClass
    public static void stopAmplifier() {
        amplifier.destroy();
        port.Close(PORT);
    }

    /** Writes the command's packet and reads the reply as DirectSerial does. */
    private static CommCommand send(CommCommand cmd) {
        assertEquals(cmd.getTxPacket().length, port.Write(PORT, cmd.getTxPacket()));
        byte[] header = new byte[4];
        assertEquals(4, port.Read(PORT, header));
        // Header byte 2 is the data length in 16-bit words, so 3 words means 6 data bytes to read.
        byte[] data = new byte[(header[2] & 0xFF) * 2];
        assertEquals(data.length, port.Read(PORT, data));
        cmd.setRxPacket(header, data);
        // The checksum is checked before the packet status is taken as the error code, so a
        // corrupt reply fails here instead of reporting a wrong code.
        assertTrue(cmd.verifyChecksum());
        cmd.setErrorCode(cmd.getPacketStatus());
        return cmd;
    }

    @Test
    public void parameterSetIsReadBack() {
        ParamShort cp = new ParamShort((short) 0, Parameter.BANK_RAM, "Current Cp", "Set Current Cp", "Get Current Cp",
                "", "", (short) 0, (short) 32767, (short) 0, 1);
        assertTrue(send(AmplifierCmdUtils.buildSetCommand(0, cp, cp.formatSetCmdData("456", Unit.ampDefault, 0)))
                .isCommandSuccess());

        CommCommand get = send(AmplifierCmdUtils.buildGetCommand(0, cp));
        assertTrue(get.isCommandSuccess());
        // setLocal parses the reply data and returns the value as text.
        assertEquals("456", cp.setLocal(get, Unit.ampDefault, 0));
    }

    @Test
    public void parameterNotKeptIsAQuietUnknownVariableError() {
        // 0x7FF is an id the amplifier keeps no value for; the reply must carry code 9 and no
        // message for the user.
        CommCommand get = send(AmplifierCmdUtils.buildGetCommand(0, new ParamShort((short) 0x7FF, Parameter.BANK_RAM)));
        assertFalse(get.isCommandSuccess());
        assertEquals(9, get.getErrorCode());
        assertFalse(get.isErrorDisplayableMsg());
    }
}
