/*
 * Drives an amplifier over UDP: broadcast discovery finds drives, and a binary request/response
 * exchange runs on a fixed port with retries and resynchronisation. `open` resolves the addresses
 * and binds both sockets. `scanNetwork` fills `driveMap` with serial-to-address pairs, and
 * `connect(int)` then points `ipAddr` at one drive. A worker thread started by `start` takes
 * queued commands and passes each one through `sendCmdFromQueue`. That method calls
 * `transmitPacket` and then `receivePacket`, and `run` reacts to the code it returns. `ipAddr`,
 * `binarySocket` and the connection flags are shared by the caller's thread and the worker thread.
 */
package com.peltetro.cme2;

import com.peltetro.cmebase.CommCommand;
import com.peltetro.util.Utility;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.MulticastSocket;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class UdpCommunications extends EcatCommunications implements Runnable {

    // UDP parameters
    private final int asciiPort = 19658;
    private final int bCastPort = 19659;
    private final int binaryPort = 19660;
    /**
     * Header words at the start of broadcast packets: requests carry `bCastTxC3` as the third word
     * and replies must carry `bCastRxC3` there.
     */
    private final int bCastC1 = 1131376748;
    private final int bCastC2 = 1702436937;
    private final int bCastTxC3 = 1349739892;
    private final int bCastRxC3 = 1348953460;
    /**
     * Marks a slot of the broadcast request that is left unset.
     */
    private final int unconfigured = -1;

    /**
     * Five-word discovery request; `scanNetwork` writes this host's address into slot 4 before
     * each send, while slot 3 stays at `unconfigured`.
     */
    private int[] bCastTxPkt = {bCastC1, bCastC2, bCastTxC3, unconfigured, unconfigured};
    private DatagramSocket binarySocket;
    private MulticastSocket bCastSocket;
    private InetAddress ipAddr;
    /**
     * Same address as `ipAddr`, packed into one int by `Utility.bytesToInt`, for placing in the
     * broadcast request.
     */
    private int ipAddrVal;
    private int addrStart;
    private int addrEnd;
    private InetAddress bCastAddr;
    private short subnetLength;
    /**
     * Maps each discovered serial number to the drive's address as an int; it is rebuilt by every
     * `scanNetwork` and read by `connect(int)`.
     */
    private HashMap driveMap = new HashMap();
    private ArrayList serialNumList = new ArrayList();

    public UdpCommunications() {
        m_commDeviceType = 3;
    }

    /**
     * Open the network sockets.
     *
     * @param amplifierIpAddress The amplifier's IP address
     * @param broadcastIpAddress The IP address for broadcast messages
     * @param subnetWidth        the width of the subnet in bits
     * @return true if network could be accessed
     */
    public boolean open(String amplifierIpAddress, String broadcastIpAddress, short subnetWidth) {
        // The port stays marked closed unless every step below succeeds; any resolve or bind
        // failure returns false straight away.
        m_portOpen = false;
        m_deviceName = "UDP"; // default name
        m_nodeName = m_deviceName;
        try {
            ipAddr = InetAddress.getByName(amplifierIpAddress);
            ipAddrVal = Utility.bytesToInt(ipAddr.getAddress());
            bCastAddr = InetAddress.getByName(broadcastIpAddress);
            subnetLength = subnetWidth;
            setAddressRange();
            // Both sockets bind fixed local ports, so a second open while the old sockets are
            // still bound fails with an exception and returns false.
            binarySocket = new DatagramSocket(binaryPort);
            binarySocket.setSoTimeout(500);
            bCastSocket = new MulticastSocket(bCastPort); // the broadcast connection / response
            bCastSocket.setSoTimeout(500);
        } catch (Exception e) {
            return false;
        }
        initParams(0);
        m_portOpen = true;
        return true;
    }

    // reopen the binary and broadcast sockets
    public boolean openSockets() {
        try {
            binarySocket = new DatagramSocket(binaryPort);
            binarySocket.setSoTimeout(500);
            bCastSocket = new MulticastSocket(bCastPort);
            bCastSocket.setSoTimeout(500);
        }
        catch (Exception e) {
            return false;
        }
        m_portOpen = true;
        return true;
    }

    private void setAddressRange() {
        int ip = 0;
        for (byte b : ipAddr.getAddress()) {
            // Masking with 0xFF stops sign extension of negative bytes, such as 192, from
            // overwriting the higher bits.
            ip = (ip << 8) | (b & 0xFF);
        }

        int mask = 0xFFFFFFFF << (32 - subnetLength);
        int bcast = 0xFFFFFFFF >>> subnetLength;
        addrStart = (ip & mask) + 1;
        addrEnd = (ip & mask) + bcast;
    }

    public void setNodeId(int id) {
    }

    public void disconnect() {
    }

    /**
     * Sets the receive timeout of the binary socket.
     *
     * @param timeout the timeout in milliseconds
     */
    public void setTimeout(int timeout) {
        // The value is stored first so that `getTimeout` can still return it if the socket call
        // fails, for example before `open` has created the socket.
        m_portTimeout = timeout;
        try {
            binarySocket.setSoTimeout(timeout);
        } catch (Exception e) {

        }
    }

    public int getTimeout() {
        try {
            return binarySocket.getSoTimeout();
        } catch (Exception e) {

        }
        return m_portTimeout;
    }

    public void close() {
        // Null checks are needed because `open` can fail before either socket is created.
        if (binarySocket != null)
            binarySocket.close();
        if (bCastSocket != null)
            bCastSocket.close();
    }

    public void closeAllCommDevices() {
    }

    public void start() {
        // Only one worker thread is created; repeated calls do nothing while `commThread` is set.
        if (commThread == null) {
            commThread = new Thread(this);
            commThread.start();
        }
    }

    /**
     * Connect to the AMP through the UDP sockets. Check if the AMP is
     * communicating
     *
     * @return true if the AMP answered with a valid operating mode
     */
    public boolean connect() {
        short opmode = getOpMode();
        // The value 0x8000 from `getOpMode` is taken as "no valid answer"; any other mode counts
        // as connected.
        m_ampConnected = (opmode != (short) 0x8000);
        return m_ampConnected;
    }

    /**
     * Used to connect to single addressed amp
     *
     * @return true if connection was made
     */
    public boolean connect(int serNum) {
        m_serialNumber = serNum;
        setNodeName(serNum);
        // The serial number must have been found by the last `scanNetwork`; otherwise the lookup
        // yields null and the unboxing throws before the try block is reached.
        int ip = ((Integer) driveMap.get(serNum)).intValue();
        try {
            ipAddr = InetAddress.getByAddress(Utility.intToBytes(ip));
            m_deviceName = ipAddr.getHostAddress();
            // The binary socket is rebuilt only when it was closed; `connect()` then checks that
            // the newly addressed drive answers.
            if (binarySocket.isClosed()) {
                binarySocket = new DatagramSocket(binaryPort);
                binarySocket.setSoTimeout(500);
            }
        } catch (Exception e) {
            return false;
        }
        return connect();
    }

    protected void setNodeName(int serialNum) {
        // UDP port node name is not corresponding to any hardware node number.
        m_nodeName = "UDP: " + serialNum;
    }

    /**
     * Thread to process AMP transactions.
     */
    public void run() {
        Thread myThread = Thread.currentThread();
        byte result = 0;
        // The loop ends once `commThread` is replaced or cleared, and afterwards the activity log
        // is closed.
        while (commThread == myThread) {
            if (!sendQ.isEmpty()) {
                CommCommand cmd = (CommCommand) sendQ.get();

                result = sendCmdFromQueue(cmd);
                switch (result) {
                    case 108:
                        differentAmpDetected();
                        break;
                    case 109:
                        handleAmpReset();
                        break;
                    // Results 32, 106 and 110 all mark the amplifier disconnected.
                    case 32:
                    // fall through
                    case 106:
                    // fall through
                    case 110:
                        m_ampConnected = false;
                        // During a firmware download the error is cleared and the timeout
                        // shortened to 300 ms instead of reporting exhausted retries.
                        if (MainApplication.progMgr.isDownloadFirmwareInProgress()) {  // ignore retriesExhausted during firmware download
                            cleanUpFromError();
                            setTimeout(300);
                        } else
                            retriesExhausted(result);
                        break;
                    default:
                        break;
                }
            } else {
                try {
                    // A 1 ms sleep keeps an empty queue from busy-spinning the CPU.
                    Thread.sleep(1);
                } catch (InterruptedException e) {
                }
            }
        }
        try {
            commActivityFile.close();
        } catch (IOException io) {
        }
    }

    /**
     * Returns 107 when the amplifier gives no valid operating mode, otherwise 0.
     */
    public byte resynchAmp() {
        if (!connect())
            return 107;
        return 0;
    }

    /**
     * Scans for devices on the network.
     *
     * @return the serial numbers of the devices found on the network
     */
    public int[] scanNetwork() {
        serialNumList.clear();
        driveMap.clear();
        CommCommand cmd = new CommCommand();
        // The request carries this host's address so that drives can address their replies.
        bCastTxPkt[4] = ipAddrVal;
        cmd.buildPacket(Utility.getBytes(bCastTxPkt));
        try {
            byte[] txBuf = cmd.getTxPacket();
            DatagramPacket txUDPdata = new DatagramPacket(txBuf, txBuf.length, bCastAddr, bCastPort);
            bCastSocket.send(txUDPdata);
            byte[] rxBuf = new byte[502];
            DatagramPacket rxUDPdata = new DatagramPacket(rxBuf, rxBuf.length);
            int offsetAddr = 1;
            // collect responses until the receive times out
            while (true) {
                bCastSocket.receive(rxUDPdata);
                int[] rxVals = Utility.getInts(rxBuf);
                if (verifyBCastResp(rxVals)) {
                    // Reply word 3 holds the serial number in swapped byte order, and word 4 holds
                    // the drive's address, which goes unchanged into `driveMap`.
                    int serNum = Utility.swapBytes(rxVals[offsetAddr + 2]);
                    serialNumList.add(Integer.valueOf(serNum));
                    driveMap.put(serNum, rxVals[offsetAddr + 3]);
                }
            }
        } catch (Exception e) {
            setErrorMessage(cmd, 101);
            int[] retVal = new int[serialNumList.size()];
            for (int i = 0; i < retVal.length; i++) {
                retVal[i] = ((Integer) serialNumList.get(i)).intValue();
            }
            return retVal;
        }
    }

    /**
     * Checks only the three header words; a packet carrying the transmit marker, such as the
     * request itself, fails the third check.
     */
    protected boolean verifyBCastResp(int[] rxVals) {
        if (rxVals[0] != bCastC1)
            return false;
        if (rxVals[1] != bCastC2)
            return false;
        if (rxVals[2] != bCastRxC3)
            return false;
        return true;
    }

    /**
     * Makes a single attempt with no retry or resync; if transmit fails, no receive is tried and
     * only the send observers are notified.
     */
    protected void sendDirectCommand(CommCommand cmd) {
        cmd.setPortName(m_deviceName);
        int result = transmitPacket(cmd);
        cmd.setTxDate(new Date());
        setErrorMessage(cmd, result);
        sendNotifier.notifyObservers(cmd);
        if (result != 0)
            return;
        result = receivePacket(cmd);
        // Status error 104 is replaced by the packet's own status code, so observers see the
        // firmware error rather than the generic one.
        if (result != 0 && result == 104)
            result = cmd.getPacketStatus();
        cmd.setErrorCode((byte) result);
        setErrorMessage(cmd, result);
        cmd.setRxDate(new Date());
        recvNotifier.notifyObservers(cmd);
    }

    /**
     * Sends without waiting for a reply and always returns true, whatever `transmitPacket`
     * returns.
     */
    public boolean sendTxOnlyCmd(CommCommand cmd) {
        cmd.setPortName(m_deviceName);
        Utility.getShorts(cmd.getTxData());
        cmd.setTxDate(new Date());
        transmitPacket(cmd);
        sendNotifier.notifyObservers(cmd);
        cmd.setDataDirection(true);
        return true;
    }

    protected byte sendCmdFromQueue(CommCommand cmd) {
        final int sendRetries = 4;
        int result = 0;
        boolean done = false;
        byte retryCount, resynchResult = 0;
        cmd.setPortName(m_deviceName);
        // Each attempt resets the error code; a successful receive breaks out early, so
        // `retryCount` reaching `sendRetries` means every attempt failed.
        for (retryCount = 0; retryCount < sendRetries; retryCount++) {  // 4 tries total. 1 send + 3 retry sends
            cmd.setErrorCode((byte) 0);
            result = transmitPacket(cmd);
            cmd.setTxDate(new Date());
            setErrorMessage(cmd, result);
            sendNotifier.notifyObservers(cmd);
            if (result != 0) {
                writeActivityToFile(m_deviceName + ":  sendCmdFromQueue: transmit failed -> " + result + "\r\n");
                // After a transmit failure the amplifier is resynced, and the loop retries unless
                // the resync reports a device change, reset or exhausted retries.
                resynchResult = resynchAmp();
                if (resynchResult == 108 ||
                        resynchResult == 109 ||
                        resynchResult == 110) {
                    return resynchResult;
                }
            } else { // transmit was successful
                result = receivePacket(cmd);
                cmd.setRxDate(new Date());
                if (result == 0) { // receive successful
                    // A success on a retry outside operating mode 1 may follow a drive swap or
                    // reset, so both are checked before the reply is accepted.
                    if ((m_operatingMode != 1) && (retryCount > 0)) {
                        byte retVal = checkForNewSerialNumber();
                        if (retVal != 0)
                            return retVal;

                        result = checkForReset();
                        if (result != 0) {
                            return (byte) result;
                        }
                    }
                    recvNotifier.notifyObservers(cmd);
                    break;  // done with for loop -- successful send
                }
                // receive was unsuccessful
                if (result == 104)
                    result = cmd.getPacketStatus();
                else
                    setErrorMessage(cmd, result);
                cmd.setErrorCode((byte) result);
                recvNotifier.notifyObservers(cmd);
                writeActivityToFile(m_deviceName + ":  sendCmdFromQueue: receive failed -> " + result + "\r\n");
                if (!cmd.isRetriesAllowed())
                    return 110; // stop trying to send command if not defined as retryable
                // Timeouts and framing errors (such as 101, 103 or 105) trigger a resync and
                // another attempt; 16 returns at once; any other code ends the loop without
                // retrying.
                switch (result) {  // only these error codes do a resynchAmp and retry sending command
                    case 1:
                    case 2:
                    case 4:
                    case 5:
                    case 100:
                    case 101:
                    case 102:
                    case 103:
                    case 105:
                        resynchResult = resynchAmp();
                        if (resynchResult == 108 ||
                                resynchResult == 109 ||
                                resynchResult == 110) {
                            return resynchResult;
                        }
                        break;
                    case 16:
                        return 16;
                    default:
                        done = true;  // done with for loop
                        break;
                }
                if (done)
                    break;
            }
        }
        // Example: four timeouts in a row each trigger a resync, and after the fourth the timeout
        // drops to 300 ms and 110 is returned unless the last result was 32 or the resync gave
        // 106.
        if (retryCount == sendRetries) { // failed
            setTimeout(300);
            if (result == 32)
                return 32;
            if (resynchResult == 106)
                return 106;
            return 110;
        }
        return 0;  /// sent and received OK
    }

    protected byte receivePacket(CommCommand cmd) {
        try {
            cmd.setDataDirection(false);
            byte[] data = new byte[502];
            DatagramPacket rxPacket = new DatagramPacket(data, data.length, ipAddr, binaryPort);
            cmd.setRxDate(new Date());
            binarySocket.receive(rxPacket);
            int dataSize = rxPacket.getLength();
            // Replies must be an even number of bytes and at least 2; byte 1 gives the payload
            // word count, so a value of 3 requires 3*2+2 = 8 bytes.
            if (dataSize < 2) {
                setErrorMessage(cmd, 105);
                return 105;
            }
            if (dataSize % 2 != 0) {
                setErrorMessage(cmd, 103);
                return 103;
            }
            // Trims the 502-byte buffer down to the bytes actually received before handing them to
            // the command.
            data = new byte[dataSize];
            System.arraycopy(rxPacket.getData(), 0, data, 0, rxPacket.getLength());
            // a zero size byte skips the length check
            if ((data[1] != 0) && (dataSize != ((data[1] & 0xFF) * 2 + 2))) {
                setErrorMessage(cmd, 103);
                return 103;
            }
            cmd.setUdpRxPkt(data);
            byte fwStatus = cmd.getRxStatus();
            // A nonzero firmware status is recorded as the message but reported as 104, which
            // callers swap for the packet status.
            if (fwStatus == 0) {
                return 0;
            } else {
                setErrorMessage(cmd, fwStatus);
                return 104; // status error
            }
        } catch (Exception e) {
            if (e instanceof SocketTimeoutException) {
                setErrorMessage(cmd, 101);
                return 101;
            }
        }
        setErrorMessage(cmd, 101);
        return 101;
    }

    /**
     * Sends to the current `ipAddr` on the binary port; only a timeout maps to 101.
     */
    protected byte transmitPacket(CommCommand cmd) {
        cmd.setDataDirection(true);
        cmd.setTxDate(new Date());
        try {
            byte[] data = cmd.getUdpTxPkt();
            DatagramPacket txPacket = new DatagramPacket(data, data.length, ipAddr, binaryPort);
            binarySocket.send(txPacket);
        } catch (Exception e) {
            if (e instanceof SocketTimeoutException) {
                setErrorMessage(cmd, 101);
                return 101;
            }
        }
        return 0;
    }

    /**
     * Clears the error state, offers to save the current data, closes child windows and then
     * reconnects to the new device.
     */
    private void differentAmpDetected() {
        String msg, title;

        cleanUpFromError();
        msg = "A different device was detected on the comm port.\nDo you want to save your working data before reading\nthe data from the new device?";
        title = "Different Device Detected";
        if (CmeMsgBox.displayQuestionDialog(msg, title)) {
            MainApplication.progMgr.ampInUse.saveAmpToDisk();
        }
        MainApplication.mainFrame.closeAllChildWindows(true);
        MainApplication.progMgr.reconnectSuccessful();
    }

    /**
     * Always reads every parameter from the device after the optional save, and always returns
     * true.
     */
    protected boolean reconnectSuccessful() {
        String msg, title;
        msg = null;
        title = null;

        msg = "The reconnect was successful. Do you want to save your\nworking data to disk before reading in all of the\nparameters from the " + deviceTypeName + "?";
        title = "Save Workng Data";
        if ((msg != null) && CmeMsgBox.displayQuestionDialog(msg, title)) {
            MainApplication.progMgr.ampInUse.saveAmpToDisk();
        }
        MainApplication.progMgr.ampInUse.readAllParameters();
        return true;
    }

}
