/*
 * Flashes a firmware image to an amplifier on a background thread, or hands a folder-based
 * download to the comm instance and reports through it. run loads the image, computes a local CRC,
 * enters boot mode if needed, then erases flash, writes the image in chunks, reads back the device
 * CRC, compares it, writes the CRC and switches back to normal mode. Each step sends one command
 * with sendCommand and blocks in waitForResponse on this object's monitor. CommDataObserver
 * matches replies by unique id against sendList, and checkOpcode sets m_responseReceived and
 * notifies the waiting thread. Callers poll progress, message, result and finished state through
 * the getters.
 */
package com.peltetro.cme2;

import com.peltetro.cmebase.CommCommand;
import com.peltetro.cmebase.SendCmdList;
import com.peltetro.cmebase.UniqueID;
import com.peltetro.util.Utility;

import java.awt.Cursor;
import java.text.SimpleDateFormat;
import java.util.Observable;
import java.util.Observer;

public class DownloadFlashThread implements Runnable {

    SimpleDateFormat formatter = new SimpleDateFormat("MMM dd, yyyy, hh:mm aaa");
    // thread stuff
    private Thread downloadFlashThread;
    /**
     * Registered with the program manager in start; it forwards every received command reply to
     * checkOpcode after filtering.
     */
    private CommDataObserver commDataObsrv = new CommDataObserver();
    private UniqueID uniqueId = UniqueID.getReference();
    /**
     * Holds the unique ids of commands sent and not yet answered; replies whose id is not in it
     * are ignored.
     */
    protected SendCmdList sendList = new SendCmdList();
    /**
     * Milliseconds; used both as the comm timeout during the download and as the wait for each
     * command reply.
     */
    private final int TIMEOUT = 10000;
    private final int DOWNLOAD_STEP_COUNT = 7;
    private final int MAX_DATA_SIZE = 100; // room for 99*16bit program data per packet
    private CopleyElfFile copleyElfFile;
    /**
     * Filled by checkOpcode from the get-CRC reply and compared in run against the CRC of the
     * local image.
     */
    private int m_flashCRC;
    private String m_message;
    /**
     * Incremented once for each of the seven fixed steps (matching DOWNLOAD_STEP_COUNT) plus once
     * per data packet, so a 250-word image on the 16-bit path ends at 7 + 3 = 10.
     */
    private int m_progress;
    private boolean m_taskFinished;
    private boolean m_inBootMode;
    private int m_oldTimeOut;
    private boolean m_result;
    /**
     * Milliseconds run waits after switching back to normal mode: 4000 for capture downloads, 1000
     * otherwise.
     */
    private int bootToNormalWaitTime;
    private boolean m_responseReceived;
    private Communications commInstance;
    /**
     * Set true only by start(String); once true, getResult reports the comm instance's last error
     * instead of m_result.
     */
    private boolean canMode;
    int userBaudRate;
    private String errorMessage;

    /**
     * Runs no thread of its own: the comm instance's firmwareUpdate does the whole transfer and
     * its outcome is returned directly.
     */
    public boolean start(String elfFolderName) {
        canMode = true;
        errorMessage = "";
        m_message = "Writing new firmware image";
        commInstance = MainApplication.progMgr.getCommInstance();
        if (!commInstance.firmwareUpdate(elfFolderName)) {
            return false;
        }
        return true;
    }

    /**
     * The thread is created only while no reference is held, so a second call before stop does
     * nothing but still returns true. The observer is added after the thread starts.
     */
    public boolean start(CopleyElfFile copleyElfFile, boolean inBootMode, boolean isCapture) {
        this.copleyElfFile = copleyElfFile;
        errorMessage = "";
        m_inBootMode = inBootMode;
        if (isCapture) {
            bootToNormalWaitTime = 4000;
        }
        else {
            bootToNormalWaitTime = 1000;
        }
        if (downloadFlashThread == null) {
            downloadFlashThread = new Thread(this);
            downloadFlashThread.start();
            MainApplication.progMgr.addReceiveDataObserver(commDataObsrv);
        }
        return true;
    }

    /**
     * Only clears the reference so a later start can create a new thread; a download already
     * running carries on.
     */
    public synchronized void stop() {
        downloadFlashThread = null;
    }

    /**
     * Synchronized so the wait calls inside hold this monitor; each wait releases it, which lets
     * checkOpcode enter and notify. Because run holds the monitor while sending, a reply cannot be
     * handled before the waiter has cleared its flag and started waiting.
     */
    public synchronized void run() {
        m_taskFinished = false;
        m_result = false;

        // Must run before any command: it saves the old timeout, raises it, stops the heartbeat
        // and flushes queued commands.
        initSettings();
        try {
            short[] data = copleyElfFile.LoadData();
            m_progress++;
            // The same data is written to flash, so this CRC must equal the one the device reports
            // after writing.
            int crc = ElfCRC.CRC32(data);

            // Switch into boot mode and allow one second for it unless the caller says the
            // amplifier is already there.
            if (!m_inBootMode) {
                changeOperatingModes();
                try {
                    wait(1000);
                }
                catch (InterruptedException ex) {
                    ex.printStackTrace();
                }
            }

            // erase flash
            m_progress++;
            // Each failing step has already set errorMessage and, on timeout, run errorCleanUp, so
            // run only returns.
            if (!eraseFlash()) {
                return;
            }

            m_progress++;
            if (!WriteProgramData(copleyElfFile.getStart(), data)) {
                return;
            }
            if (!calcCRC()) {
                return;
            }
            m_progress++;
            // For example, a local CRC of 0x1234ABCD and a reported 0x1234ABCC stop the download
            // before the CRC is written.
            if (m_flashCRC != crc) {
                errorMessage = "The firmware download was unsuccessful due to the following reason:"
                        + "\nCRC Mismatch";
                errorCleanUp();
                return;
            }
            if (!writeCRC()) {
                return;
            }
            m_progress++;
            // change operating mode to normal (non-boot)
            m_message = "Changing amplifier back to normal mode";
            // Second mode change of the download, taking the amplifier from boot mode back to
            // normal mode.
            changeOperatingModes();

            // give the amplifier time to come back up after the mode change
            try {
                wait(bootToNormalWaitTime);
            }
            catch (InterruptedException ex) {
                ex.printStackTrace();
            }
            m_progress++;
            cleanUp();
        }
        catch (ElfFileError err) {
            errorMessage = "The firmware download was unsuccessful due to the following reason:"
                    + "\nFile Read Error - " + err.Desc();

            errorCleanUp();
        }
    }

    private void initSettings() {
        userBaudRate = MainApplication.progMgr.getUserBaudRate();
        m_oldTimeOut = MainApplication.progMgr.getCommTimeout();
        MainApplication.progMgr.setCommTimeout(TIMEOUT);
        MainApplication.mainFrame.setCursor(new Cursor(Cursor.WAIT_CURSOR));
        MainApplication.progMgr.stopHeartBeat();
        MainApplication.progMgr.flushCommQueue();
    }

    /**
     * Success path only: resets the operating mode to 0 if reconnection works, restores baud rate,
     * cursor and timeout, then records the last progress step and the result.
     */
    private void cleanUp() {
        // reset the amplifier operating mode once reconnected
        if (MainApplication.progMgr.connectToAmp()) {
            MainApplication.progMgr.getCommInstance().setAmpOperatingMode((short) 0);
        }
        MainApplication.progMgr.setUserBaudRate(userBaudRate);
        MainApplication.mainFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        MainApplication.progMgr.setCommTimeout(m_oldTimeOut);
        m_progress++;
        m_taskFinished = true;
        m_result = true;
        m_message = "Firmware download complete";
    }

    private synchronized void changeOperatingModes() {
        MainApplication.progMgr.changeOperatingModes();
    }

    private boolean calcCRC() {
        m_message = "Calculating CRC";
        // The single data word selects memory bank 0; the reply value is stored in m_flashCRC by
        // checkOpcode.
        short[] crcMemoryBank = {0};
        sendCommand(FlashCmds.AMP_GET_CRC, crcMemoryBank);
        if (!waitForResponse()) {
            errorMessage = "The firmware download was unsuccessful due to the following reason:"
                    + "\nA timeout occurred waiting for response to the get CRC command.";
            return false;
        }
        return true;
    }

    private boolean writeCRC() {
        m_message = "Writing CRC to flash";
        sendCommand(FlashCmds.AMP_WRITE_CRC, new short[0]);
        if (!waitForResponse()) {
            errorMessage = "The firmware download was unsuccessful due to the following reason:"
                    + "\nA timeout occurred waiting for response to the write CRC command.";

            return false;
        }
        return true;
    }

    private boolean eraseFlash() {
        // erase flash
        m_message = "Erasing program flash";
        sendCommand(FlashCmds.AMP_FLASH_ERASE, new short[0]);
        if (!waitForResponse()) {
            errorMessage = "The firmware download was unsuccessful due to the following reason:"
                    + "\nA timeout occurred waiting for response to erase flash command.";

            return false;
        }
        return true;
    }

    /**
     * The flag is cleared before waiting so only a reply arriving during this wait counts. A
     * timeout leaves it false and triggers errorCleanUp. An interrupt returns false without
     * cleanup.
     */
    private synchronized boolean waitForResponse() {
        m_responseReceived = false;
        try {
            wait(TIMEOUT);
        }
        catch (InterruptedException ex) {
            return false;
        }
        if (!m_responseReceived) {
            errorCleanUp();
            return false;
        }
        return true;
    }

    /**
     * Unlike cleanUp it leaves the baud rate and operating mode as they are.
     */
    private void errorCleanUp() {
        m_result = false;
        MainApplication.progMgr.setCommTimeout(m_oldTimeOut);
        MainApplication.mainFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        m_taskFinished = true;
    }

    /**
     * In folder mode, a last error of 0 from the comm instance counts as success.
     */
    public boolean getResult() {
        if (canMode) {
            return getCanModeResult();
        }
        return m_result;
    }

    // a last error of 0 means the download went through
    private boolean getCanModeResult() {
        if (commInstance.getLastError() != 0) {
            return false;
        }
        return true;
    }
    /**
     * Opcodes sent in each command; checkOpcode matches reply opcodes against the same values.
     */
    final static class FlashCmds {

        public static final byte AMP_FLASH_ERASE = 5;
        public static final byte AMP_FLASH_WRITE = 6;
        public static final byte AMP_WRITE_CRC = 8;
        public static final byte AMP_GET_CRC = 10;
        public static final byte AMP_8367FLASH_WRITE = 0x16;
    }

    /**
     * Full packets carry one address word plus 99 data words. For example, 250 words at start S go
     * as 99, 99 and 52 words to addresses S, S+99 and S+198. The address is cast to 16 bits.
     */
    private boolean WriteProgramData(int progStart, short[] data) {
        m_message = "Writing new firmware image";

        // amp type 3 uses 32 bit addresses
        if (copleyElfFile.getFileAmpType() == 3) {
            return write8367ProgData(progStart, data);
        }

        short[] txBuffer = new short[MAX_DATA_SIZE];
        int dataSent = 0;
        int ct;
        while (dataSent < data.length) {
            ct = data.length - dataSent;
            // Full packets reuse the 100-slot buffer; the last short packet gets an exact-size
            // buffer so no stale words from the previous packet are sent.
            if (ct >= (MAX_DATA_SIZE - 1)) {
                ct = MAX_DATA_SIZE - 1;
            }
            else {
                txBuffer = new short[ct + 1];
            }
            txBuffer[0] = (short) (progStart + dataSent);
            System.arraycopy(data, dataSent, txBuffer, 1, ct);
            sendCommand(FlashCmds.AMP_FLASH_WRITE, txBuffer);
            if (!waitForResponse()) {
                errorMessage = "The firmware download was unsuccessful due to the following reason:"
                        + "\nAn error occurred while writing the program data to the amplifier.";

                return false;
            }
            dataSent += ct;
            m_progress++;
        }
        return true;
    }

    /**
     * Two address words (high, then low) leave 98 data words per full packet. For example, 250
     * words go as 98, 98 and 54, the last in a 56-word buffer.
     */
    private boolean write8367ProgData(int progStart, short[] data) {

        short[] txBuffer = new short[MAX_DATA_SIZE];
        int dataSent = 0;
        int ct;
        while (dataSent < data.length) {
            ct = data.length - dataSent;
            if (ct >= (MAX_DATA_SIZE - 1)) {
                ct = MAX_DATA_SIZE - 2;
            }
            else {
                txBuffer = new short[ct + 1 + 1];
            }

            // add the starting address to the buffer as 1 dword
            txBuffer[0] = (short) (((progStart + dataSent) >> 16) & 0xFFFF);
            txBuffer[1] = (short) ((progStart + dataSent) & 0xFFFF);
            System.arraycopy(data, dataSent, txBuffer, 2, ct);
            sendCommand(FlashCmds.AMP_8367FLASH_WRITE, txBuffer);
            if (!waitForResponse()) {
                errorMessage = "The firmware download was unsuccessful due to the following reason:"
                        + "\nAn error occurred while writing the program data to the amplifier.";

                return false;
            }
            dataSent += ct;
            m_progress++;
        }
        return true;
    }

    private void sendCommand(byte cmd, short[] data) {
        // Each short becomes two bytes, high byte first, so 0x1234 becomes 0x12, 0x34.
        byte[] bData = new byte[data.length * 2];
        int acc = 0;
        for (int ii = 0; ii < data.length; ii++) {
            bData[acc] = (byte) ((data[ii] & 0xFF00) >> 8);
            bData[acc + 1] = (byte) (data[ii] & 0x00FF);
            acc += 2;
        }
        long uid = uniqueId.getNext();
        // The id is registered before sending so the observer can recognize the reply when it
        // arrives.
        sendList.add(uid);

        CommCommand comCmd = new CommCommand();
        comCmd.setUniqueId(uid);
        comCmd.buildPacket((byte) 0, cmd, bData);
        MainApplication.progMgr.sendAmplifierCommand(comCmd);
    }

    private class CommDataObserver
            implements Observer {

        /**
         * Replies for other commands and failed replies are dropped, so a failed command surfaces
         * as a timeout in waitForResponse.
         */
        public void update(Observable o, Object comCmdObj) {
            if (sendList.isEmpty()) {
                return;
            }
            CommCommand notifyCmd = (CommCommand) comCmdObj;
            if (!sendList.remove(notifyCmd.getUniqueId())) {
                return;
            }
            // if the command was not successful then forget about it, continue
            // and wait for a timeout
            if (!notifyCmd.isCommandSuccess()) {
                return;
            }
            checkOpcode(notifyCmd);
        }
    }

    /**
     * Every known opcode marks the response received and wakes the waiter; get-CRC also converts
     * the raw reply bytes to an int first.
     */
    private synchronized void checkOpcode(CommCommand notifyCmd) {
        switch (notifyCmd.getOpcode()) {
            case (FlashCmds.AMP_FLASH_ERASE):
                m_responseReceived = true;
                notify();
                break;
            case (FlashCmds.AMP_FLASH_WRITE):
                m_responseReceived = true;
                notify();
                break;
            case (FlashCmds.AMP_WRITE_CRC):
                m_responseReceived = true;
                notify();
                break;
            case (FlashCmds.AMP_GET_CRC):
                byte[] crc = notifyCmd.getRawRxData();
                m_flashCRC = Utility.bytesToInt(crc);
                m_responseReceived = true;
                notify();
                break;
            case (FlashCmds.AMP_8367FLASH_WRITE):
                m_responseReceived = true;
                notify();
                break;
            default:
                break;
        }
    }

    public String getMessage() {
        return m_message;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    /**
     * On a CAN device, progress comes from the comm instance. A failed result fills errorMessage
     * and marks the task finished. A value of 100 or more is treated as done after a 200 ms pause.
     */
    public synchronized int getProgress() {
        // CAN devices report progress through the comm instance
        if (MainApplication.progMgr.isCommDeviceTypeCan()) {
            int prog = commInstance.getFirmwareProgress();
            if (!getResult()) {
                errorMessage = "The firmware download was unsuccessful due to the following reason:"
                        + "\nAn error occurred while writing the program data to the amplifier.";

                m_taskFinished = true;
                m_result = true;
                return prog;
            }
            if (prog >= 100) {
                try {
                    wait(200);
                }
                catch (Exception ex) {
                }
                m_taskFinished = true;
                m_result = true;
            }
            return prog;
        }
        return m_progress;
    }

    public boolean isFinished() {
        return m_taskFinished;
    }

    /**
     * Counts only the fixed steps, not the per-packet increments.
     */
    public int getDownLoadStepCount() {
        return DOWNLOAD_STEP_COUNT;
    }

    public int getMaxDataSize() {
        return MAX_DATA_SIZE;
    }
}
