/*
 * Runs a firmware download on its own thread in one of two modes. In library mode, the comm
 * instance's firmwareUpdate does the transfer, and progress is polled until it reaches 100. In
 * command mode, the ELF data is loaded and a CRC is computed locally. The drive is then switched
 * to boot mode and its flash is erased, written in chunks, CRC-checked and sealed with the CRC,
 * after which it returns to normal mode. For a zip, the FPGA and NIOS images follow. Each command
 * blocks in waitForResponse on this object's monitor until checkOpcode, fed by the receive
 * observer, flags the reply and notifies. A 250 ms Swing timer copies getProgress and getMessage
 * to the progress screen, and cleanUp or errorCleanUp end the task through m_taskFinished and
 * m_result.
 */
package com.peltetro.cme2;

import com.peltetro.cmebase.CommCommand;
import com.peltetro.util.AmplifierConstants;
import com.peltetro.util.Utility;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.Timer;

public class DownloadFlashThread extends CME2Thread implements Runnable {

    /**
     * Checked for null in both start methods, so one instance starts its thread only once unless
     * stop clears this reference.
     */
    protected Thread downloadFlashThread;   // thread to run this class on
    protected DownloadFpga downldFpgaThread;
    /**
     * Wait limit in ms for waitForResponse; raised to CAN_ERASE_TIMEOUT only around the erase on
     * CAN.
     */
    protected int timeout;
    protected final int CAN_ERASE_TIMEOUT = 40000;
    protected final int TIMEOUT = 10000;
    protected final int DOWNLOAD_STEP_COUNT = 7;
    /**
     * The address takes one slot in 16-bit mode and two in 32-bit mode, leaving 99 or 98 data
     * words per packet.
     */
    protected final int MAX_DATA_SIZE = 100;    // maximum number of shorts that can be sent with one data download command
    protected CopleyElfFile copleyFile;
    protected int m_flashCRC;
    protected String m_message;         // text message associated with task in progress
    protected int m_progress;           // progress status of task in progress
    protected boolean m_taskFinished;
    protected boolean m_inBootMode;
    protected int m_oldTimeOut;
    protected boolean m_result;         // result
    protected boolean zipFile;
    /**
     * Milliseconds to wait after switching back to normal mode before reconnecting.
     */
    protected int bootToNormalWaitTime;
    protected boolean ecatComm;
    /**
     * Cleared by waitForResponse and set by checkOpcode; still false after the wait means the
     * reply timed out.
     */
    protected boolean m_responseReceived;
    protected Communications commInstance;
    protected boolean dllMode;
    protected int userBaudRate;
    protected String errorMessage;
    protected ProgressScreen progScreen;
    protected Timer m_timer;
    protected String fileName;
    // thread will be started by executing start() method


    public DownloadFlashThread() {
        timeout = TIMEOUT;
    }

    /*
     * Starts a firmware download of the given file through the communication
     * library's own firmware update routine.
     */
    public boolean start(String fName) {
        // Makes run take the runDllMode path instead of the command sequence.
        dllMode = true;
        errorMessage = "";
        this.fileName = fName;
        ecatComm = MainApplication.progMgr.isCommDeviceTypeEcat();
        if (downloadFlashThread == null) {
            downloadFlashThread = new Thread(this);
            downloadFlashThread.start();
        }
        return true;
    }

    /**
     * Prepares a command-mode download; capture gives a 4000 ms wait after leaving boot mode
     * instead of 2000. The receive observer is registered only when a new thread is created.
     */
    public boolean start(CopleyElfFile elf, boolean bootMode, boolean capture) {
        copleyFile = elf;
        // verify that this is a zipped elf file
        if(copleyFile instanceof CopleyZipFile) {
            zipFile = true;
        }
        errorMessage = "";
        m_inBootMode = bootMode;
        if (capture == true)  {
            bootToNormalWaitTime = 4000;
        } else {
            bootToNormalWaitTime = 2000;
        }
        if (downloadFlashThread == null) {
            downloadFlashThread = new Thread(this);
            downloadFlashThread.start();
            MainApplication.progMgr.addReceiveDataObserver(cmdCompleteObsrv);
        }
        return true;
    }

    @Override
    public synchronized void stop() {
        // Only drops the reference; a thread already running carries on, and a later start creates
        // a new one.
        downloadFlashThread = null;
    }

    /**
     * After firmwareUpdate returns, this polls until m_taskFinished is set. That flag comes from
     * getCanProgress, which the progress timer reaches through getProgress when fwDownloadUsesDLL
     * is true and the library reports 100 or more.
     */
    public synchronized void runDllMode() {
        if (ecatComm) {
            m_message = "Writing new FPGA and firmware image.";
        } else {
            m_message = "Writing new firmware image";
        }
        commInstance = MainApplication.progMgr.getCommInstance();
        displayProgScreen(0);
        // On failure errorCleanUp marks the task finished and failed, and no reset follows.
        if (!commInstance.firmwareUpdate(fileName)) {
            errorCleanUp();
            // errorCleanUp does not stop the progress timer, so it is stopped here.
            m_timer.stop();
            return;
        }
        // must check for completion of method and set m_taskFinished
        while (!m_taskFinished) {
            try {
                Thread.sleep(500);
            } catch (Exception e) {
            }
        }
        progScreen.setMessage("Resetting...");
        m_timer.stop();
        resetDrive();
        cleanUp();
    }

    /**
     * Synchronized, so every this.wait below and in waitForResponse releases the monitor and lets
     * checkOpcode deliver the reply.
     */
    public synchronized void run() {
        CopleyElfFile tempFile = null;
        m_taskFinished = false;
        m_result = false;       // force result to failed until checked
        if (dllMode) {
            runDllMode();
            return;
        }
        initSettings();
        try {
            if (zipFile) {
                // For a zip, only the firmware image inside is written here; the FPGA and NIOS
                // files are sent later by downloadFpga.
                File imageFile = copleyFile.getFirmwareFile();
                tempFile = new CopleyElfFile(imageFile, false);
            } else {
                tempFile = copleyFile;
            }
            displayProgScreen(tempFile.getLength());

            // Load data (converted into short)
            short[] data = tempFile.LoadData();
            // m_progress is bumped here, at five later steps and in cleanUp, seven times in all,
            // matching DOWNLOAD_STEP_COUNT, plus once per data chunk.
            m_progress++;

            // Kept for comparison with the CRC the drive reports after the write.
            int crc = ElfCRC.CRC32(data);

            // change to boot mode if not already there
            if (!m_inBootMode && !MainApplication.progMgr.ampInUse.isAmpTypePlus()) {
                m_message = "Changing amplifier to boot mode";
                MainApplication.progMgr.changeOperatingModes();
                try {
                    this.wait(1000);
                } catch (InterruptedException ex) {
                    ex.printStackTrace();
                }
            }

            m_progress++;

            // On CAN the erase gets 40000 ms both as the comm timeout and as the reply wait, and
            // both drop back to TIMEOUT afterwards.
            if (MainApplication.progMgr.isCommDeviceTypeCan()) {
                MainApplication.progMgr.setCommTimeout(CAN_ERASE_TIMEOUT);
                timeout = CAN_ERASE_TIMEOUT;
            }

            // Send request to erase flash
            if (!eraseFlash()) {
                timeout = TIMEOUT;
                errorCleanUp();
                return;
            }
            if (MainApplication.progMgr.isCommDeviceTypeCan()) {
                MainApplication.progMgr.setCommTimeout(TIMEOUT);
                timeout = TIMEOUT;
            }
            m_progress++;

            // send program data
            if (!WriteProgramData(tempFile.getStart(), data)) {
                errorCleanUp();
                return;
            }

            // request CRC
            if (!calcCRC()) {
                errorCleanUp();
                return;
            }

            m_progress++;

            // verify CRC
            if (m_flashCRC != crc) {
                errorMessage = "The firmware download was unsuccessful due to the following reason:\nCRC Mismatch";
                errorCleanUp();
                return;
            }

            // send CRC to flash
            if (!writeCRC()) {
                errorCleanUp();
                return;
            }
            m_progress++;

            // After the mode change, this waits bootToNormalWaitTime ms before reconnecting.
            if (!MainApplication.progMgr.ampInUse.isAmpTypePlus()) {
                m_message = "Changing amplifier back to normal mode";
                MainApplication.progMgr.changeOperatingModes();
                // if doing a capture, allow more time for the new port to become ready
                try {
                    this.wait(bootToNormalWaitTime);
                } catch (InterruptedException ex) {
                    ex.printStackTrace();
                }
                MainApplication.progMgr.commInUse.connect();
            }
            m_progress++;
            // Closed before downloadFpga, whose downloads open their own progress screens.
            closeProgressScreen();
            if (zipFile) {
                downloadFpga();
            }
            cleanUp();

        } catch (Exception e) {
            errorMessage = "The firmware download was unsuccessful due to the following reason:\n" +
                    "File Read Error - " + e.getMessage();
            errorCleanUp();
        }
        return;
    }

    /*
     * This method downloads the FPGA bitfile.
     */
    protected void downloadFpga() {
        if (MainApplication.progMgr.ampInUse.getHardwareType() == -32768) {
            downldFpgaThread = new DownloadFpga();
        } else if (MainApplication.progMgr.ampInUse.isAmpType8367()) {
            downldFpgaThread = new DownloadFpga();
        } else {
            downldFpgaThread = new DownloadFpgaPlus();
        }
        downldFpgaThread.start(copleyFile.getFpgaFile());
        while (!downldFpgaThread.isFinished()) {
            try {
                Thread.sleep(1000);
            } catch (Exception e) {}
        }
        File niosFile = copleyFile.getNiosFile();
        if (niosFile != null) {
            // The FPGA pass left its screen open, and the next start opens a new one, so the old
            // one is closed first.
            downldFpgaThread.closeProgressScreen();
            downldFpgaThread.start(niosFile);
            while (!downldFpgaThread.isFinished()) {
                try {
                    Thread.sleep(1000);
                } catch (Exception e) {}
            }
        }
        downldFpgaThread.setMessage("Resetting...");
        resetDrive();
        downldFpgaThread.closeProgressScreen();
    }

    /*
     * This method performs a reset on the drive.
     */
    protected synchronized void resetDrive() {
        MainApplication.progMgr.ampInUse.sendResetCmd();
        if (MainApplication.progMgr.isCommDeviceTypeEcat()) {
           MainApplication.progMgr.commInUse.close();
        }
        int waitTime = 3000;
        if (MainApplication.progMgr.ampInUse.isAmpTypePlus()) {
            waitTime = 4000;
        }
        try {
            this.wait(waitTime);
        } catch (Exception e) {
        }
    }

    /**
     * Saves the baud rate and timeout for cleanUp and errorCleanUp before imposing this download's
     * timeout.
     */
    private void initSettings() {
        userBaudRate = MainApplication.progMgr.getUserBaudRate();
        m_oldTimeOut = MainApplication.progMgr.getCommTimeout();
        MainApplication.progMgr.setCommTimeout(timeout);
        MainApplication.mainFrame.setCursor(new Cursor(Cursor.WAIT_CURSOR ));
        MainApplication.progMgr.stopHeartBeat();
        MainApplication.progMgr.flushCommQueue();
    }

    /**
     * Success path: if the drive reconnects, its operating mode is set to 0; saved settings are
     * restored, and the final progress step is added before the result is marked as passed.
     */
    private void cleanUp() {
        m_timer.stop();
        if (MainApplication.progMgr.connectToAmp()) {
            MainApplication.progMgr.getCommInstance().setAmpOperatingMode((short) 0);
        }

        MainApplication.progMgr.setUserBaudRate(userBaudRate);
        MainApplication.mainFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR ));
        MainApplication.progMgr.setCommTimeout(m_oldTimeOut);
        m_progress++;
        m_taskFinished = true;
        m_result = true;
        m_message = "Firmware download complete";
        MainApplication.mainFrame.firmwareDownloadDone();

    }

    /**
     * Opcode 10 carries one word, 0, for the memory bank. checkOpcode stores the drive's answer in
     * m_flashCRC.
     */
    private boolean calcCRC() {
        m_message = "Calculating CRC";
        // calculate the CRC
        short[] crcMemoryBank = new short[1];
        crcMemoryBank[0] = 0;
        sendCommand((byte) 10, crcMemoryBank);
        if (!waitForResponse()) {
            errorMessage = "The firmware download was unsuccessful due to the following reason:\n" +
                "A timeout occurred waiting for response to the get CRC command.";
            return false;
        }
        return true;
    }

    private boolean writeCRC() {
        m_message = "Writing CRC to flash";
        // write CRC to flash
        sendCommand((byte) 8, new short[0]);
        if (!waitForResponse()) {
            errorMessage = "The firmware download was unsuccessful due to the following reason:\n" +
                    "A timeout occurred waiting for response to the write CRC command.";
            return false;
        }
        return true;
    }

    private boolean eraseFlash() {
        m_message = "Erasing program flash";
        sendCommand((byte) 5, new short[0]);
        if (!waitForResponse()) {
            errorMessage = "The firmware download was unsuccessful due to the following reason:\n" +
                   "A timeout occurred waiting for response to erase flash command.";
            return false;
        }
        return true;
    }

    /**
     * The caller holds the monitor from run, so checkOpcode cannot handle the reply until wait
     * releases it. Clearing the flag after sendCommand therefore cannot lose a reply. On timeout
     * this already runs errorCleanUp.
     */
    private synchronized boolean waitForResponse() {
        m_responseReceived = false;
        try {
            wait(timeout);
        } catch (InterruptedException ex) {
            // An interrupt returns false without errorCleanUp or an error message.
            return false;
        }
        if (!m_responseReceived) {
            errorCleanUp();
            return false;
        }
        return true;
    }

    /**
     * Marks the task finished and failed, restores the timeout and cursor, and tells the main
     * frame.
     */
    private void errorCleanUp() {
        m_result = false;       // note task failed
        MainApplication.progMgr.setCommTimeout(m_oldTimeOut);    // restore old timeout value
        MainApplication.mainFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR ));
        m_taskFinished = true;
        MainApplication.mainFrame.firmwareDownloadDone();
    }

    public boolean getResult() {
        return m_result;
    }

    /**
     * 16-bit path: each packet is the low 16 bits of the address, then up to 99 words. Example:
     * 250 words at base 0x100 go as 99 at 0x100, 99 at 0x163, then 52 at 0x1C6 in a 53-word
     * packet.
     */
    protected boolean WriteProgramData(int base, short[] data) {
        m_message = "Writing new firmware image";
        if (AmplifierConstants.is32BitAddressing(copleyFile.getFileAmpType())) {
            return write32BitAddressData(base, data);
        }
        short[] cmd = new short[MAX_DATA_SIZE];
        int sent = 0;
        int ct;
        while (sent < data.length) {
            // setup command with data data packet
            ct = data.length - sent;
            // Full chunks reuse the 100-word array; only the last short chunk gets an exact-size
            // array, so it carries no padding.
            if (ct >= MAX_DATA_SIZE - 1) {
                ct = MAX_DATA_SIZE - 1;
            } else {
                cmd = new short[ct + 1];
            }
            cmd[0] = (short) (base + sent);
            System.arraycopy(data, sent, cmd, 1, ct);
            sendCommand((byte) 6, cmd);
            if (!waitForResponse()) {
                errorMessage = "The firmware download was unsuccessful due to the following reason:\n" +
                        "An error occurred while writing the program data to the amplifier.";
                return false;
            }
            // update the progress for the 'chunk' of data downloaded
            m_progress++;
            sent += ct;
        }
        return true;
    }

    /**
     * 32-bit path: the address goes high word then low word, e.g. 0x00012345 becomes 0x0001,
     * 0x2345, followed by up to 98 data words. With exactly 99 left, the clamp sends 98 and then
     * 1.
     */
    private boolean write32BitAddressData(int base, short[] data) {
        short[] cmd = new short[MAX_DATA_SIZE];
        int sent = 0;
        int ct;
        while (sent < data.length) {
            // setup command with data data packet
            ct = data.length - sent;
            if (ct >= MAX_DATA_SIZE - 1) {
                ct = MAX_DATA_SIZE - 2;
            } else {
                cmd = new short[ct + 2];
            }
            cmd[0] = (short) (((base + sent) >> 16) & 0xffff);
            cmd[1] = (short) ((base + sent) & 0xffff);
            System.arraycopy(data, sent, cmd, 2, ct);
            sendCommand((byte) 22, cmd);
            if (!waitForResponse()) {
                errorMessage = "The firmware download was unsuccessful due to the following reason:\n" +
                        "An error occurred while writing the program data to the amplifier.";
                return false;
            }
            // update the progress for the 'chunk' of data downloaded
            m_progress++;
            sent += ct;
        }
        return true;
    }

    @Override
    protected void handleCommandComplete(CommCommand cmd) {
        checkOpcode(cmd);
    }

    /**
     * Synchronized so notify can wake run inside waitForResponse. Opcodes 5, 6, 8 and 22 only
     * acknowledge, 10 also carries the flash CRC, and any other opcode wakes nobody.
     */
    private synchronized void checkOpcode(CommCommand cmd) {
        switch (cmd.getOpcode()) {
            case 5:
            case 6:
            case 8:
            case 22:
                m_responseReceived = true;
                notify();
                break;
            case 10:
                // save the flash CRC for verification with computed CRC
                m_flashCRC = Utility.bytesToInt(cmd.getRawRxData());
                m_responseReceived = true;
                notify();
                break;
        }
    }

    public String getMessage() {
        return m_message;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    protected int getProgress() {
        if (MainApplication.progMgr.fwDownloadUsesDLL()) {
           return getCanProgress();
        } else {
            return m_progress;
        }
    }

    /**
     * Returns the library's percentage; at 100 or more it also ends the wait loop in runDllMode.
     */
    protected int getCanProgress() {
        int progress = commInstance.getFirmwareProgress();
        if (progress >= 100) {
            m_taskFinished = true;
        }
        return progress;
    }

    public boolean isFinished() {
        return m_taskFinished;
    }

    //download steps excluding data download
    public int getDownLoadStepCount() {
        return DOWNLOAD_STEP_COUNT;
    }

    public int getMaxDataSize() {
        return MAX_DATA_SIZE;
    }

    /**
     * Runs on the Swing event thread every 250 ms. Over EtherCAT, a progress of 0 shows "Erasing
     * flash" instead of the current message.
     */
    class DownloadFirmwareTimerListener implements ActionListener {

        public void actionPerformed(ActionEvent evt) {
            int progress = getProgress();
            progScreen.setProgress(progress);
            if (MainApplication.mainFrame.isFwDnldOverEcat() && progress == 0) {
                progScreen.setMessage("Erasing flash");
            } else {
              progScreen.setMessage(getMessage());
            }
        }
    }

    public void closeProgressScreen() {
        if (progScreen != null) {
            progScreen.dispose();
        }
    }

    /**
     * Library mode uses a 0–100 scale; otherwise it is fileLength / 100 + 7, e.g. 12345 gives 123
     * + 7 = 130. Each call creates and starts a new timer, which later stops must reach.
     */
    protected void displayProgScreen(int fileLength) {
        int taskDuration = 0;
        if (MainApplication.progMgr.fwDownloadUsesDLL()) {
            taskDuration = 100;
        } else {
            // initialize a new progress screen every download
            taskDuration = (fileLength / getMaxDataSize()) + getDownLoadStepCount();
        }
        progScreen = new ProgressScreen("Firmware Download", taskDuration);
        progScreen.setLocation(Utility.getCenterScreenLoc(MainApplication.mainFrame.getSize(),
            progScreen.getSize(), MainApplication.mainFrame.getLocation()));
        progScreen.pack();
        progScreen.setVisible(true);
        m_timer = new Timer(250, new DownloadFirmwareTimerListener());
        m_timer.start();
    }
}
