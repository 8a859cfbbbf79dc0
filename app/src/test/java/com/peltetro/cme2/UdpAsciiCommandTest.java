/*
 * Exercises UdpCommunications with a plain DatagramSocket on loopback at the drive's end. The
 * first test goes through open, start, send and the receive notifier. The second calls
 * receivePacket directly, without starting the comm thread, for a binary reply whose word count
 * needs an unsigned byte.
 */
package com.peltetro.cme2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.peltetro.cmebase.CommCommand;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import org.junit.Test;

/**
 * The ASCII command line over UdpCommunications, through its send queue and comm thread: the line
 * goes as it is to the drive's ASCII port (19658), and the drive's text reply is what the screen
 * shows. The drive is a socket at 127.0.0.2 that answers the line it gets.
 */
public class UdpAsciiCommandTest {

    @Test
    public void asciiLineGoesToTheAsciiPortAndItsReplyIsKept() throws Exception {
        MainApplication.DebugPath = "target/"; // the link's activity log
        MainApplication.AppSettingsPath = "target/"; // netIf.txt
        UdpCommunications link = new UdpCommunications();
        try (DatagramSocket drive = new DatagramSocket(new InetSocketAddress("127.0.0.2", 19658))) {
            // The timeout makes receive throw after five seconds instead of hanging if the line
            // never arrives.
            drive.setSoTimeout(5000);
            assertTrue(link.open("127.0.0.2", "127.255.255.255", (short) 8));
            link.start();
            BlockingQueue<Object> replies = new LinkedBlockingQueue<>();
            // The observer runs on the comm thread, and the queue hands each notified command to
            // the test thread.
            link.recvDataNotifier().addObserver((o, cmd) -> replies.add(cmd));

            CommCommand cmd = new CommCommand();
            cmd.buildAsciiPacket("g r0x24".getBytes());
            link.send(cmd);
            DatagramPacket line = new DatagramPacket(new byte[64], 64);
            drive.receive(line);
            assertEquals("g r0x24\r", new String(line.getData(), 0, line.getLength()));
            // The line arrives as 8 bytes, so the answer reads "v 8\r" and goes back to the
            // address the line came from, the link's own socket.
            byte[] answer = ("v " + line.getLength() + "\r").getBytes();
            drive.send(new DatagramPacket(answer, answer.length, line.getSocketAddress()));

            // poll returns null if no reply comes within five seconds, and the call on reply then
            // fails the test.
            CommCommand reply = (CommCommand) replies.poll(5, TimeUnit.SECONDS);
            assertEquals(0, reply.getErrorCode());
            assertEquals("v 8", new String(reply.getRawRxData()));
        } finally {
            // stop ends the comm thread started above and close releases the socket; both run even
            // when an assertion fails.
            link.stop();
            link.close();
        }
    }

    /** A binary reply may hold up to 250 words; a count above 127 is still its true length. */
    @Test
    public void binaryReplyOfMoreThan127WordsIsKept() throws Exception {
        MainApplication.DebugPath = "target/";
        MainApplication.AppSettingsPath = "target/";
        UdpCommunications link = new UdpCommunications();
        try (DatagramSocket drive = new DatagramSocket()) {
            assertTrue(link.open("127.0.0.2", "127.255.255.255", (short) 8));
            byte[] answer = new byte[2 + 2 * 200]; // status 0, then 200 words
            // As a Java byte, 200 is stored as -56; only an unsigned read gives 200 words, which
            // is 400 data bytes.
            answer[1] = (byte) 200;
            answer[answer.length - 1] = 0x34;
            // The datagram goes out before receivePacket is called, and the socket buffers it
            // until then.
            drive.send(new DatagramPacket(answer, answer.length, new InetSocketAddress("127.0.0.1", 19660)));

            CommCommand cmd = new CommCommand();
            cmd.buildPacket((byte) 0, (byte) 12, new byte[] {0, 0x24});
            assertEquals(0, link.receivePacket(cmd));
            // 200 words of two bytes give 400 bytes, the datagram minus its 2-byte header, and
            // index 399 is the last one, where the 0x34 marker must be.
            assertEquals(400, cmd.getRawRxData().length);
            assertEquals(0x34, cmd.getRawRxData()[399]);
        } finally {
            link.close();
        }
    }
}
