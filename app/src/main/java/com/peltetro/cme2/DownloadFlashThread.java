/*
 * Flashes a firmware image to an amplifier in one of two ways: start(String) passes the whole file
 * to the comm instance's firmwareUpdate (DLL mode), and start with a CopleyElfFile runs the
 * download itself on a worker thread. The direct path sends FPGA and NIOS images first on
 * FPGA-based drives. It then erases flash, writes the data in chunks, checks the drive's CRC
 * against the file's, writes the CRC and resets the drive. Each command is sent, then run() waits
 * on this object's monitor until checkOpcode, called on a comm response, sets the flags and
 * notifies. A Swing timer polls progress and message for the dialog.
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

/**
* Download image file to all flash locations except the boot ROM
*/
public class DownloadFlashThread
    extends CME2Thread
    implements Runnable
{
    /**
     * Worker running run(); it is created only when this is null, so a second start while it is
     * set starts nothing but still returns true.
     */
    protected Thread downloadFlashThread;
    protected DownloadFpga downldFpgaThread;

    // default timeout of 12 sec to erase flash
    protected int timeout;
    /**
     * Comm timeouts in milliseconds: erase waits use PLUS_ERASE_TIMEOUT (80000), and data writes
     * use 40000 over CAN or 4000 otherwise.
     */
    protected final int DSP_ERASE_TIMEOUT = 12000;
    protected final int PLUS_ERASE_TIMEOUT = (10 * 8000);
    protected final int STD_WRITE_FLASH_TIMEOUT = 4000;
    protected final int CAN_WRITE_FLASH_TIMEOUT = (4000 * 10);
    /**
     * Time allowed for the switch into boot mode: 4000 ms on ARM drives and 1000 ms on others.
     */
    protected final int SWAPMODE_ARM_TIME = (4000);
    protected final int SWAPMODE_NORMAL_TIME = (1000);
    protected int m_swapModeTimeout;
    protected boolean m_armProcessor;

    protected int nodeId;
    /**
     * Matches the seven fixed m_progress increments, six in run() and one in cleanUp(), which are
     * added to the per-chunk increments when sizing the progress bar.
     */
    protected final int DOWNLOAD_STEP_COUNT = 7;
    /**
     * Words per write command, address words included: 99 data words per 16-bit-address write and
     * 98 per 32-bit-address write.
     */
    protected final int MAX_DATA_SIZE = 100;
    protected CopleyElfFile copleyFile;

    /**
     * CRC the drive reports for its programmed flash, stored by checkOpcode from the reply to
     * opcode 10.
     */
    protected int m_flashCRC;
    protected String m_message;
    protected int m_progress;
    /**
     * Set by cleanUp, errorCleanUp, setcommerror, or by getCanProgress once progress reaches 100;
     * the end of the DLL-mode wait loop depends on it.
     */
    protected boolean m_taskFinished;
    protected boolean m_inBootMode;
    protected int m_oldTimeOut;
    protected boolean m_result;
    protected boolean zipFile;
    protected short[] fileData;
    protected int bootToNormalWaitTime;
    protected boolean ecatComm;
    /**
     * Set by checkOpcode for a recognised reply and read and cleared by waitForResponse.
     */
    protected boolean m_responseReceived;
    /**
     * Set true before erase and before each write, and cleared by commandFailed or by a reply with
     * a nonzero packet status.
     */
    protected boolean commandStatus;
    protected Communications commInstance;
    protected boolean dllMode;
    protected int userBaudRate;
    protected String errorMessage;
    protected ProgressScreen progScreen;
    protected Timer m_timer;
    protected String fileName;
    /**
     * Indexed directly by the comm instance's last error code, so code 3 reports "Error Switching
     * to Boot Mode".
     */
    private static final String[] errorMsg = {"Success",
                                                   "SDO Download Error",
                                                   "SDO Upload Error",
                                                   "Error Switching to Boot Mode",
                                                   "Error Starting FoE Download",
                                                   "Error Sending FoE Data"};

    /**
     * Leaves nodeId and timeout at zero.
     */
    public DownloadFlashThread(){
    }

    public DownloadFlashThread(int nodeId){
        // default timeout of 12 sec to erase flash
        timeout = DSP_ERASE_TIMEOUT;
        this.nodeId = nodeId;
    }

    //Call this one to handle firmware download through the comm DLL
    public boolean start(String fName){
        // dllMode makes run() take runDllMode instead of the direct flash sequence.
        dllMode = true;
        errorMessage = "";
        fileName = fName;
        ecatComm = MainApplication.progMgr.isCommDeviceTypeEcat();
        if (downloadFlashThread == null){
            downloadFlashThread = new Thread(this);
            downloadFlashThread.start();
        }
        return true;
    }

    public boolean start(CopleyElfFile elf, boolean bootMode, boolean capture){
        copleyFile = elf;
        if (copleyFile instanceof CopleyZipFile){
            zipFile = true;
        }
        errorMessage = "";
        m_inBootMode = bootMode;
        // A capture start waits 4000 ms for the drive to return to normal mode; otherwise it waits
        // 2000 ms.
        bootToNormalWaitTime = capture ? SWAPMODE_ARM_TIME : (SWAPMODE_ARM_TIME/2);
        if (downloadFlashThread == null){
            downloadFlashThread = new Thread(this);
            downloadFlashThread.start();
        }
        return true;
    }

    public void stop(){
        // Only clears the reference so a later start can create a new thread; a running thread is
        // not interrupted.
        downloadFlashThread = null;
    }

    public void runDllMode(){
        // Saved so cleanUp or errorCleanUp can restore the comm timeout afterward.
        m_oldTimeOut = MainApplication.progMgr.getCommTimeout();
        // Firmware download via DLL link
        if (MainApplication.progMgr.ampInUse.getHardwareType() == 945){
            errorMessage = "Firmware download over CANopen is not enabled for the ST3";
            errorCleanUp();
            return;
        }

        m_message = ((ecatComm && MainApplication.progMgr.ampInUse.isAmpTypePlus())?
                "Writing new FPGA and firmware image.":"Writing new firmware image");

        commInstance = MainApplication.progMgr.getCommInstance();
        // taskDuration is 100 in DLL mode, because progress comes back as a percentage from the
        // comm instance.
        displayProgScreen(0);
        try{
            if (!commInstance.
                    firmwareUpdate(fileName)){
                errorCleanUp();
                return;
            }
            // Returns only after m_taskFinished is set, which happens when the 250 ms timer's
            // getProgress call sees 100 percent or setcommerror runs.
            waitForDllLoadDone();
            m_timer.stop(); //stop application based progress monitor
            // A nonzero code is turned into text through errorMsg, and the download ends as
            // failed.
            int errCode = commInstance.getLastError();
            if (errCode != 0){
                errorMessage = errorMsg[errCode];
                errorCleanUp();
                return;
            }
            // Most drives get an explicit reset; the two nano tech FPGA types are instead given a
            // fixed 10 second wait.
            if (!MainApplication.progMgr.ampInUse.isAmpNanoTechFpga() &&
                    !MainApplication.progMgr.ampInUse.isAmpNanoPlusTechFpga()){
                progScreen.setMessage("Resetting...");
                resetDrive();
            }
            else{
                progScreen.setMessage("Waiting for reset");
                waitForPreop();
            }
        } catch (Exception e) {
            errorMessage = "The firmware download was unsuccessful due to the following reason:\n" +
                            "File Read Error - " + e.getMessage();
            errorCleanUp();
            return;
        }
        closeProgressScreen();
        cleanUp();
    }

    private synchronized void waitForDllLoadDone(){
        while (!m_taskFinished){
            try{
                Thread.sleep(500);
            }
            catch(Exception ex){
                //nothing to do
            }
        }
    }

    /**
     * Synchronized so the wait() calls here and in the helpers it calls release the monitor to
     * checkOpcode, which notifies once a reply arrives.
     */
    public synchronized void run(){
        m_taskFinished = false;
        m_result = false;

        if (dllMode){
            runDllMode();
            return;
        }

        initSettings();

        try {
            // The FPGA and NIOS images go first on FPGA-based amplifiers. On failure errorMessage
            // already holds the DownloadFpga result; a file that has no FPGA image (a plain
            // image) ends in the catch below.
            if (isAmpFpgaBased() && !downloadFpga()){
                //something caused downloadFpga to fail or return without completing
                errorCleanUp();
                return;
            }

            // A zip file supplies its firmware image as a separate file, which is parsed here as
            // its own CopleyElfFile; a plain image is used as is.
            CopleyElfFile tempFile = null;
            if (zipFile){
                File imageFile = copleyFile.getFirmwareFile();
                tempFile = new CopleyElfFile(imageFile, false);
            }
            else{
                tempFile = copleyFile;
            }

            displayProgScreen(tempFile.getLength());

            // From here on, comm responses reach handleCommandComplete and so checkOpcode.
            MainApplication.progMgr.addReceiveDataObserver(cmdCompleteObsrv);

            //read image file
            fileData = tempFile.LoadData();
            // First of the fixed progress steps counted by DOWNLOAD_STEP_COUNT.
            m_progress++;

            // Computed before the flash writes, and compared with the CRC the drive reports after
            // writing.
            int crc = getFileCRC();

            // Plus-type drives and drives already in boot mode skip this switch; other drives get
            // a fixed wait with no reply check.
            if (!m_inBootMode && !MainApplication.progMgr.ampInUse.isAmpTypePlus()){
                m_message = "Changing amplifier to boot mode";
                MainApplication.progMgr.changeOperatingModes(nodeId);
                try {
                    wait(m_swapModeTimeout);
                } catch (Exception e) {
                    //nothing to do for exceptions
                }
            }

            // set the amplifier baud rate to 115200 for the download
            MainApplication.progMgr.commInUse.setAmplifierBaudRate(115200);
            m_progress++;

            if (!eraseFlash()){
                errorCleanUp();
                return;
            }

            // CAN writes get ten times the standard 4000 ms allowance for each chunk's reply.
            if (MainApplication.progMgr.isCommDeviceTypeCan()){
                timeout = CAN_WRITE_FLASH_TIMEOUT;
            }
            else{
                timeout = STD_WRITE_FLASH_TIMEOUT;
            }

            MainApplication.progMgr.setCommTimeout(timeout);
            m_progress++;
            if (!writeProgramData(tempFile.getStart(), fileData)){
                errorCleanUp();
                return;
            }

            if (!calcCRC()){
                errorCleanUp();
                return;
            }
            m_progress++;

            // A mismatch stops the download before the CRC is written to flash.
            if(m_flashCRC != crc) {
                errorMessage = "The firmware download was unsuccessful due to the following reason:\n" +
                                "CRC Mismatch";
                errorCleanUp();
                return;
            }

            if(!writeCRC()) {
                errorCleanUp();
                return;
            }
            m_progress++;

            // Mirrors the earlier switch: only drives that are not Plus type are sent back to
            // normal mode and reconnected.
            if (!MainApplication.progMgr.ampInUse.isAmpTypePlus())
            {
                m_message = "Changing amplifier back to normal mode";
                MainApplication.progMgr.changeOperatingModes(nodeId);
                try {
                    // An interrupt here is printed and the download goes on.
                    wait(bootToNormalWaitTime);
                } catch (InterruptedException ex) {
                    ex.printStackTrace();
                }
                MainApplication.progMgr.commInUse.connect();
            }
            m_progress++;

            m_message = "Resetting...";
            resetDrive();
            closeProgressScreen();
            cleanUp();

        } catch (Exception e) {
            errorMessage = "The firmware download was unsuccessful due to the following reason:\n" +
                            "File Read Error - " + e.getMessage();
            errorCleanUp();
        }
    }

    /**
     * Files of version 2 or later for amp types 35 and 36 carry their CRC, which is returned as
     * decoded. All other files get a CRC32 over the loaded words.
     */
    protected int getFileCRC(){
        short ampType = copleyFile.getFileAmpType();
        if (copleyFile.getFileVersion() >= 2 &&
                (ampType == 35 || ampType == 36)){
            return copleyFile.getDecodedCRC();
        }
        else{
            return ElfCRC.CRC32(fileData);
        }
    }

    /**
     * Hardware type -32768 and 8367-type drives use DownloadFpga, and every other drive uses
     * DownloadFpgaPlus. Each image is started and then polled every second until finished.
     */
    protected boolean downloadFpga(){
        if (MainApplication.progMgr.ampInUse.getHardwareType() == -32768){
            downldFpgaThread = new DownloadFpga(nodeId);
        }
        else if (MainApplication.progMgr.ampInUse.isAmpType8367()){
            downldFpgaThread = new DownloadFpga(nodeId);
        }
        else{
            downldFpgaThread = new DownloadFpgaPlus(nodeId);
        }
        downldFpgaThread.start(copleyFile.getFpgaFile());
        while(!downldFpgaThread.isFinished()){
            //wait for download to finish
            try{
                Thread.sleep(1000);
            }
            catch (Exception e){
                //do nothing
            }
        }
        // checkResult returns null on success; any other value is the error text this class then
        // reports.
        errorMessage = downldFpgaThread.checkResult();
        if (errorMessage != null){
            //error result
            return false;
        }
        //now get Nios file, null if not included
        File niosFile = copleyFile.getNiosFile();
        if (niosFile != null){
            //now do the Nios Firmware download
            downldFpgaThread.closeProgressScreen();
            downldFpgaThread.start(niosFile);
            while(!downldFpgaThread.isFinished()){
                //wait for download to finish
                try{
                    Thread.sleep(1000);
                }
                catch (Exception e){
                    //do nothing
                }
            }
            errorMessage = downldFpgaThread.checkResult();
            if (errorMessage != null){
                return false;
            }
        }
        downldFpgaThread.closeProgressScreen();
        return true;
    }

    protected void resetDrive(){
        MainApplication.progMgr.ampInUse.sendResetCmd();
        if (MainApplication.progMgr.isCommDeviceTypeEcat()){
            // On EtherCAT links the connection is closed right after the reset command.
            MainApplication.progMgr.commInUse.close();
        }
        waitForReset();
    }

    /**
     * Fixed pause after reset: 10000 ms for nano tech FPGA types, 5000 ms for Plus types and 3000
     * ms for the rest.
     */
    private synchronized void waitForReset(){
        int waitTime = 3000;
        if (MainApplication.progMgr.ampInUse.isAmpNanoTechFpga() || MainApplication.progMgr.ampInUse.isAmpNanoPlusTechFpga()){
            waitTime = 10000;
        }
        else if (MainApplication.progMgr.ampInUse.isAmpTypePlus()){
            waitTime = 5000;
        }
        try {
            wait(waitTime);
        } catch (Exception e) {
            //nothing to do for exceptions
        }
    }

    private synchronized void waitForPreop(){
        try{
            wait(10000);
        } catch (Exception ex){
            // nothing to do
        }
    }

    private void initSettings(){
        // Recorded before the download changes the amplifier's baud rate to 115200.
        userBaudRate = MainApplication.progMgr.getUserBaudRate();

        // The heartbeat is stopped and queued commands flushed, so only download commands and
        // their replies use the link.
        MainApplication.progMgr.stopHeartBeat();

        // Cleanup any lingering commands
        MainApplication.progMgr.flushCommQueue();
        // Increase the timeouts for the ARM Processor if necessary
        m_armProcessor = MainApplication.progMgr.ampInUse.isAmpTypeARM();
        // ARM drives get a longer boot-mode wait and an 80000 ms comm timeout from the outset.
        if (m_armProcessor){
            m_swapModeTimeout = SWAPMODE_ARM_TIME;
            timeout = PLUS_ERASE_TIMEOUT;
        }
        else{
            m_swapModeTimeout = SWAPMODE_NORMAL_TIME;
        }

        m_oldTimeOut = MainApplication.progMgr.getCommTimeout();
        // The frame used is this package's main frame, or the other application's when this one is
        // null.
        MainApplication.progMgr.setCommTimeout(timeout);
        (MainApplication.mainFrame != null ? MainApplication.mainFrame : com.peltetro.cmelite.MainApplication.mainFrame).setCursor(new Cursor(Cursor.WAIT_CURSOR));
    }

    // clean up threads/timers/dialogs and reset state
    private void cleanUp()
    {
        // Only reached after displayProgScreen has created m_timer on both run paths.
        m_timer.stop();
        // Make sure we are no long observing comms
        MainApplication.progMgr.removeReceiveDataObserver(cmdCompleteObsrv);
        MainApplication.progMgr.commErrorNotifier().deleteObserver(commErrorObsrv);
        (MainApplication.mainFrame != null ? MainApplication.mainFrame : com.peltetro.cmelite.MainApplication.mainFrame).setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

        // restore original comm timeout to normal
        MainApplication.progMgr.setCommTimeout(m_oldTimeOut);
        // reconnect and put the amp back into operating mode 0
        if (MainApplication.progMgr.connectToAmp()){
            MainApplication.progMgr.getCommInstance().setAmpOperatingMode((short)0);
        }
        m_progress++;
        m_taskFinished = true;
        m_result = true;
        m_message = "Firmware download complete";
    }

    // have the amplifier calculate the CRC of the programmed flash
    private boolean calcCRC() {
        m_message = "Calculating CRC";
        // The CRC command takes a single word, 0, as its argument.
        short[] crcMemoryBank = { 0 };
        sendCommand((byte) 10, crcMemoryBank, nodeId);
        if (!waitForResponse()){
            errorMessage = "The firmware download was unsuccessful due to the following reason:\n" +
                            "A timeout occurred waiting for response to the get CRC command.";
            return false;
        }
        return true;
    }

    private boolean writeCRC(){
        m_message = "Writing CRC to flash";
        sendCommand((byte) 8, new short[0], nodeId);
        if (!waitForResponse()){
            errorMessage = "The firmware download was unsuccessful due to the following reason:\n" +
                            "A timeout occurred waiting for response to the write CRC command.";
            return false;
        }
        return true;
    }

    // send command to erase program flash
    private boolean eraseFlash(){
        m_message = "Erasing program flash";
        // Erase always gets 80000 ms, even where initSettings had set a shorter timeout.
        timeout = PLUS_ERASE_TIMEOUT;
        MainApplication.progMgr.setCommTimeout(timeout);
        commandStatus = true;
        m_responseReceived = false;
        sendCommand((byte) 5, new short[0], nodeId);
        if (!waitForResponse()){
            errorMessage = "The firmware download was unsuccessful due to the following reason:\n" +
                            "A timeout occurred waiting for response to erase flash command.";
            return false;
        }
        return true;
    }

    /**
     * wait() returns on notify or after timeout ms, and cannot tell which. The result comes only
     * from the two flags. The response flag is cleared for the next command.
     */
    protected synchronized boolean waitForResponse(){
        try {
            wait(timeout);
        } catch (InterruptedException ex) {
            return false;
        }
        notify();
        boolean received = m_responseReceived;
        m_responseReceived = false;
        return received && commandStatus;
    }

    /**
     * Unlike cleanUp, it checks m_timer for null, because failures can occur before the progress
     * screen exists. It also does not reconnect or change the operating mode.
     */
    protected void errorCleanUp(){
        m_result = false;
        if (m_timer != null)
            m_timer.stop();
        MainApplication.progMgr.removeReceiveDataObserver(cmdCompleteObsrv);
        MainApplication.progMgr.commErrorNotifier().deleteObserver(commErrorObsrv);
        closeProgressScreen();
        MainApplication.progMgr.setCommTimeout(m_oldTimeOut);
        (MainApplication.mainFrame != null ? MainApplication.mainFrame : com.peltetro.cmelite.MainApplication.mainFrame).setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        m_taskFinished = true;
    }

    public boolean getResult(){
        return m_result;
    }

    // A comm error during the download flags it as failed.
    public void setcommerror(){
        errorMessage = "The firmware download was unsuccessful due to a communications error.";
        m_result = false;
        m_taskFinished = true;
    }

    // Load data to flash absolute addressing
    // Send the program data in chunks, each prefixed with its starting
    // address, and wait for the response to each write before sending the next.
    // Files needing more than 16 bit addressing use 32 bit address writes.
    //
    protected boolean writeProgramData(int base, short[] data){
        m_message = "Writing new firmware image";
        short ampType = copleyFile.getFileAmpType();
        // The 16-bit path is used unless the amp type needs 32-bit addressing, or is type 36 with
        // more than 65536 words, e.g. 70000 words.
        if (!AmplifierConstants.is32BitAddressing(ampType) &&
                !(ampType == 36 &&
                (data.length > Math.pow(2, 16)))){//would need 32 bit for addressing
            short[] cmd = new short[100];
            int ct;
            // Example: 250 words go out as 99, 99 and 52 words. The last buffer is resized to 53
            // so no stale words follow the data.
            for (int sent = 0; sent < data.length; sent += ct){
                ct = data.length - sent;
                if (ct >= MAX_DATA_SIZE - 1){
                    ct = MAX_DATA_SIZE - 1;
                } else {
                    cmd = new short[ct + 1];
                }

                // The cast keeps only the low 16 bits of base plus sent.
                cmd[0] = (short) (base + sent);
                System.arraycopy(data, sent, cmd, 1, ct);
                commandStatus = true;
                sendCommand((byte) 6, cmd, nodeId);
                if (!waitForResponse()){
                    errorMessage = "The firmware download was unsuccessful due to the following reason:\n" +
                                    "An error occurred while writing the program data to the amplifier.";
                    return false;
                }
                m_progress++;
            }
        }
        else{
            return write32BitAddressData(base, data);
        }
        return true;
    }

    private boolean write32BitAddressData(int base, short [] data){
        short[] cmd = new short[100];
        int ct;
        // Full chunks carry 98 words after two address words. Example: base 0x10000, sent 98 gives
        // address words 0x0001 and 0x0062.
        for (int sent = 0; sent < data.length; sent += ct){
            ct = data.length - sent;
            if (ct >= MAX_DATA_SIZE - 1){
                ct = MAX_DATA_SIZE - 2;
            } else {
                cmd = new short[ct + 2];
            }
            //store in big-endian order
            cmd[0] = (short) (((base + sent) >> 16) & 0xFFFF);
            cmd[1] = (short) ((base + sent) & 0xFFFF);

            System.arraycopy(data, sent, cmd, 2, ct);
            commandStatus = true;
            sendCommand((byte) 22, cmd, nodeId);
            if (!waitForResponse()){
                errorMessage = "The firmware download was unsuccessful due to the following reason:\n" +
                                "An error occurred while writing the program data to the amplifier.";
                return false;
            }
            m_progress++;
        }
        return true;
    }

    @Override
    protected void commandFailed(CommCommand cmd){
        commandStatus = false;
    }

    @Override
    protected void handleCommandComplete(CommCommand cmd){
        checkOpcode(cmd);
    }

    private synchronized void checkOpcode(CommCommand cmd){
        //check for error
        if (cmd.getPacketStatus() != 0){
            commandStatus = false;
        }

        // Replies to erase (5), 16-bit write (6), 32-bit write (22) and write CRC (8) just wake
        // the waiter; any other opcode wakes nothing.
        switch(cmd.getOpcode()){
            case 5:
            case 6:
            case 22:
            case 8:
                this.m_responseReceived = true;
                notify();
                break;
            case 10:
                m_flashCRC = Utility.bytesToInt(cmd.getRawRxData());
                this.m_responseReceived = true;
                notify();
                break;
        }
    }

    public String getMessage(){
        return m_message;
    }

    public String getErrorMessage(){
        return errorMessage;
    }

    public int getProgress(){
        // In DLL mode progress is the comm instance's percentage; otherwise it is the step and
        // chunk count kept here.
        if (MainApplication.progMgr.fwDownloadUsesDLL()){
            return getCanProgress();
        }
        return m_progress;
    }

    protected int getCanProgress(){
        int progress = commInstance.getFirmwareProgress();
        // This is the only place DLL-mode completion is detected, and the progress timer is what
        // calls it.
        if (progress >= 100){
            m_taskFinished = true;  //have to set it here since isFinished not called
            //in this mode
        }
        return progress;
    }

    public boolean isFinished(){
        return m_taskFinished;
    }

    public int getDownLoadStepCount(){
        return DOWNLOAD_STEP_COUNT;
    }

    public int getMaxDataSize(){
        return MAX_DATA_SIZE;
    }

    class DownloadFirmwareTimerListener implements ActionListener {

        //called after expiration of each timer timeout
        public void actionPerformed(ActionEvent evt) {
            // Runs on the Swing event thread every 250 ms until the timer is stopped in cleanUp or
            // errorCleanUp.
            int progress = getProgress();
            progScreen.setProgress(progress);
            progScreen.setMessage(getMessage());
        }
    }

    public void closeProgressScreen(){
        if (progScreen != null){
            progScreen.dispose();
        }
    }

    protected void displayProgScreen(int fileLength){
        int taskDuration;

        if (MainApplication.progMgr.fwDownloadUsesDLL()){
            taskDuration = 100;     //DLL reports progress as a percentage
        }
        else{
            // One unit per 100-word chunk plus the fixed steps; a length of 5000 gives 50 + 7 =
            // 57.
            taskDuration = fileLength/getMaxDataSize() + getDownLoadStepCount();
        }
        // Start the progress bar while firmware is being downloaded
        progScreen = new ProgressScreen("Firmware Download", taskDuration);

        // Position the progress bar right in the center of the
        // Main Frame.
        progScreen.setLocation(Utility.
                getCenterScreenLoc((MainApplication.mainFrame != null ? MainApplication.mainFrame : com.peltetro.cmelite.MainApplication.mainFrame).getSize(),
                    progScreen.getSize(), (MainApplication.mainFrame != null ? MainApplication.mainFrame : com.peltetro.cmelite.MainApplication.mainFrame).getLocation()));
        progScreen.pack();

        //create timer to update the download progress bar and message
        m_timer = new Timer(250, new DownloadFirmwareTimerListener());
        m_timer.start();
    }

    private boolean isAmpFpgaBased(){
        short hwType = MainApplication.progMgr.ampInUse.getHardwareType();
        // Any one of four checks is enough for an FPGA and NIOS download to go before the
        // firmware.
        if (AmplifierConstants.isAmpAEP(hwType)){
            //do NIOS/FPGA download
            return true;
        }
        if (AmplifierConstants.isAmpAMP(hwType)){
            //do NIOS/FPGA download
            return true;
        }
        if (AmplifierConstants.isAmpThreeAxis(hwType)){
            //do NIOS/FPGA download
            return true;
        }
        if (MainApplication.progMgr.ampInUse.isAmpTypePlus()){
            //do NIOS/FPGA download
            return true;
        }
        return false;
    }
}
