/*
 * Runs the amplifier program built under the stubs directory with a parameter file rewritten so
 * that each axis-0 line is copied to axis 1. It links to that program through DirectSerial on COM1
 * and then reads all parameters. Each test reads the host config arrays of both axes on a thread
 * of its own and checks the values per axis. A third test needs no link: it checks which encoder
 * flag a VirtualAmplifier passes on when a restored file's load encoder is analog. disconnect
 * stops the link and kills the process after each test.
 */
package com.peltetro.cme2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.peltetro.cmebase.UniqueID;
import com.peltetro.util.MyDouble;
import com.peltetro.util.Unit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.nio.file.Files;
import java.text.NumberFormat;

import org.junit.After;
import org.junit.Test;

/**
 * A two-axis amplifier (the amplifier stand-in on COM1, made two-axis) linked by DirectSerial,
 * with all its parameters read as on connect, before its host config arrays are read and set.
 */
public class AmplifierTest {

    private Process amplifier;
    private DirectSerial link;

    /** Starts the stand-in as a two-axis amplifier, without the host config of axis 1 if asked. */
    private Amplifier connect(boolean hostConfigOnAxis1) throws Exception {
        MyDouble.initNumberFormat(NumberFormat.getInstance());
        File dir = Files.createTempDirectory("amp").toFile();
        MainApplication.DebugPath = dir.getPath() + File.separator; // the link's activity log
        File params = new File(dir, "params.txt");
        try (PrintWriter out = new PrintWriter(params)) {
            for (String line : Files.readAllLines(new File("../stubs/amplifier/params.txt").toPath())) {
                // Fields are id, two further columns, the axis and the value; the value field may
                // hold spaces since the split stops at five.
                String[] f = line.trim().split("\\s+", 5);
                if (f.length < 5 || line.startsWith("#")) continue;
                // 4176 matches the hardware type given to FeaturesFactory and initSettings below.
                String value = f[0].equalsIgnoreCase("0xAD") ? "4176" : f[4];
                boolean hostConfig = f[0].equalsIgnoreCase("0x95");
                // Host config lines (0x95) are kept for axis 0 only. Other lines are written as
                // they stand.
                if (!hostConfig || f[2].equals("0"))
                    out.println(f[0] + " " + f[1] + " " + f[2] + " " + f[3] + " " + value);
                // A line for axis 0 is also written for axis 1, except a host config line when
                // hostConfigOnAxis1 is false; that case leaves axis 1 with no host config.
                if (f[2].equals("0") && (!hostConfig || hostConfigOnAxis1))
                    out.println(f[0] + " " + f[1] + " 1 " + f[3] + " " + value);
            }
        }
        amplifier = new ProcessBuilder(new File("../stubs/native/target/amplifier").getPath(), params.getPath())
                .redirectError(ProcessBuilder.Redirect.INHERIT).start();
        // Blocks until the process prints its first line, then maps COM1 to that line for the link
        // to open.
        System.setProperty("cme2.ports", "COM1=" + new BufferedReader(new InputStreamReader(amplifier.getInputStream())).readLine());
        link = new DirectSerial();
        assertTrue(link.open("COM1"));
        link.storeUserBaudRate(115200);
        link.start();

        MainApplication.progMgr = new ProgramManager();
        Amplifier amp = new Amplifier(link);
        amp.initSettings(FeaturesFactory.getFeaturesReference(5.22f, (short) 4176, 0), (short) 4176, "AE2");
        Unit.initialize(amp.features.getAxisCount());
        amp.startNewParamUpdater();
        amp.m_readAllParamsTask = new ReadAllParamsTask(link, amp.features);
        amp.m_readAllParamsTask.start(amp);
        // Polls up to 600 times at 100 ms, about a minute, before the assertion.
        for (int i = 0; i < 600 && !amp.m_readAllParamsTask.isFinished(); i++)
            Thread.sleep(100);
        assertTrue(amp.m_readAllParamsTask.isFinished());
        amp.m_readAllParamsTask.stop();
        return amp;
    }

    /** Reads the host config of all axes as allParamsRead does, on a thread of its own. */
    private static boolean readHostConfig(Amplifier amp) throws InterruptedException {
        // A daemon thread that the test gives up on after 5 s, so a read that never ends fails the
        // test without keeping the JVM alive.
        Thread reader = new Thread(amp::readHostCfgFromAmp);
        reader.setDaemon(true);
        reader.start();
        reader.join(5000);
        return !reader.isAlive();
    }

    @After
    public void disconnect() {
        if (link != null) {
            link.stop();
            link.close();
        }
        if (amplifier != null)
            amplifier.destroy();
    }

    @Test
    public void failedHostConfigReplyOfLastAxisEndsTheRead() throws Exception {
        Amplifier amp = connect(false);
        // Axis 1 has no host config here; the read must still finish, and axis 0 keeps its value.
        assertTrue(readHostConfig(amp));
        assertEquals(2, amp.localHostConfig[0].getLocalValue((short) 0));
    }

    @Test
    public void hostConfigValueSetOnOtherAxisSendsThatAxisArray() throws Exception {
        Amplifier amp = connect(true);
        assertTrue(readHostConfig(amp));
        // Ensures the axis being written is not the amplifier's present axis.
        assertEquals(0, amp.getAxisNumber());

        // As a restore of axis B does: its array changed locally, then one value sent for axis 1.
        amp.setHostConfigLocalValue((short) 3, (short) 2049, 1);
        // 149 is 0x95, the host config id; value 1 at index 0 is sent for axis 1. The checks below
        // show that the index 3 change also reached axis 1 only.
        amp.buildSetHostConfig(UniqueID.getReference().getNext(), (short) 0, (short) 1, 1, (short) 149);
        assertTrue(readHostConfig(amp));
        assertEquals(1, amp.localHostConfig[1].getLocalValue((short) 0));
        assertEquals(2049, amp.localHostConfig[1].getLocalValue((short) 3));
        assertEquals(0, amp.localHostConfig[0].getLocalValue((short) 3));
    }

    @Test
    public void restoredFileWithAnalogLoadEncoderCountsAsAnalog() {
        MyDouble.initNumberFormat(NumberFormat.getInstance());
        MainApplication.progMgr = new ProgramManager();
        final boolean[] analog = new boolean[1];
        // Only records the analog flag and returns false.
        VirtualAmplifier amp = new VirtualAmplifier() {
            @Override
            protected boolean abortOnAmpTypeMismatch(short fileAmpType, short fileHwType, boolean fileRequiresAnalogEnc) {
                analog[0] = fileRequiresAnalogEnc;
                return false;
            }
        };
        amp.m_hardwareType = 512;
        amp.features = FeaturesFactory.getFeaturesReference(Float.MAX_VALUE, amp.m_hardwareType, 0);
        amp.features.buildHashMap();
        Unit.initialize(1);
        // a file whose motor encoder is quadrature (0) and whose load encoder is analog (2)
        amp.amplifierFile.m_encType = new String[] {"0"};
        amp.amplifierFile.m_posEncType = new String[] {"2"};
        amp.amplifierFile.m_motorEncoderOptions = new int[] {0};
        amp.amplifierFile.m_posEncoderOptions = new int[] {0};
        assertTrue(amp.checkForFileMismatch((short) 0, (short) 512));
        assertTrue(analog[0]);
    }
}
