/*
 * Runs a boot loader download on its own thread. It loads the image words and computes their CRC,
 * sends the boot command, erases flash, writes the image in chunks, reads back the flash CRC,
 * compares the two CRCs, writes the CRC, and restores the settings. Each step sends one command
 * and blocks in waitForResponse until the observer's checkOpcode sets m_responseReceived and calls
 * notify, or TIMEOUT passes. The message, progress, finished and result fields are polled by the
 * screen's timer, and a failure sets errorMessage and finishes with the result false.
 */
package com.peltetro.cme2;

import com.peltetro.util.Utility;

import java.awt.Cursor;
import java.util.Observable;
import java.util.Observer;

public class DownloadBootThread implements Runnable {
    /**
     * A thread is created only while this is null, so repeated start calls do not launch a second
     * run.
     */
    private Thread downloadBootThread;
    private CommDataObserver commDataObsrv = new CommDataObserver();
    private UniqueID uniqueId = UniqueID.getReference();
    /**
     * Uids of commands still waiting for a reply. The observer removes each one when its reply
     * arrives.
     */
    protected SendCmdList sendList = new SendCmdList();
    /**
     * In milliseconds. Used both as the comm timeout during the download and as the longest wait
     * for each reply.
     */
    private final int TIMEOUT = 10000;
    private final int DOWNLOAD_STEP_COUNT = 2;
    /**
     * WriteProgramData uses one word of each buffer for the address, leaving 99 data words.
     * write8367BootData uses two address words, leaving 98.
     */
    private final int MAX_DATA_SIZE = 100;
    private CopleyElfFile elfFile;
    private int  m_flashCRC; // crc read back from flash
    private String m_message;
    /**
     * Raised once after the erase, once per chunk and once after the CRC read, to match the
     * maximum the screen computes.
     */
    private int m_progress;
    private boolean m_taskFinished;
    private int m_oldTimeOut;
    private boolean m_result;
    /**
     * Guarded by this object's monitor. It is cleared in sendCommand before each send and set in
     * checkOpcode.
     */
    private boolean m_responseReceived;
    private Communications commInstance;
    int userBaudRate;
    private DownloadBootLoaderScreen bootLoaderScreen;
    private String errorMessage;
    
    /** Creates a new instance of DownloadBootThread */
    public DownloadBootThread(DownloadBootLoaderScreen scrn){
        bootLoaderScreen = scrn;
    }
    
    public boolean start(CopleyElfFile elf){
        elfFile = elf;
        errorMessage = "";
        if(downloadBootThread == null){
            downloadBootThread = new Thread(this);
            downloadBootThread.start();
           MainApplication.progMgr.addReceiveDataObserver(commDataObsrv);
        }
        return true;
    }
    
    public void stop(){
        downloadBootThread = null;
    }
    
    
    /**
     * Each step returns early on failure; the failing step has already set errorMessage, and a
     * timeout inside waitForResponse has already run errorCleanUp.
     */
    public void run(){
        m_taskFinished = false;
        m_result = false;
        initSettings();   // save current settings and prepare for download
        int crc;
        short data[];
     // read data from file
        try { data = elfFile.LoadData(); }
        catch (ElfFileError err){
            // The screen is disposed from this worker thread. errorCleanUp then marks the task
            // finished, so the timer goes on to firmwareDownloadDone.
            bootLoaderScreen.progScreen.dispose();
            errorMessage = "The firmware download was unsuccessful due to the following reason:\nFile Read Error - " +  err.Desc();
            errorCleanUp();
            return;
        }
// CRC of the image data
        crc = ElfCRC.CRC32(data);
// send the boot loader download command
        writeBootCmd();
         if(!eraseFlash()) return;
        m_progress++;
        if(!WriteProgramData(elfFile.getStart(),data)) return;
        if(!calcCRC()) return; // result in m_flashCRC
        m_progress++;
        if(m_flashCRC != crc) {
            errorMessage = "The firmware download was unsuccessful due to the following reason:\nCRC Mismatch";
            errorCleanUp();
            return;
        }
        if(!writeCRC()) return;
        cleanUp();
    }
 
    /**
     * The baud rate and timeout are saved so cleanUp and errorCleanUp can restore them. The
     * heartbeat is stopped and the queue flushed before any download command is sent.
     */
    private void initSettings(){
// save the user selected baud rate
        userBaudRate = MainApplication.progMgr.getUserBaudRate();
// set the time out to the maximum needed for erasing flash
        m_oldTimeOut = MainApplication.progMgr.getCommTimeout();
        MainApplication.progMgr.setCommTimeout(TIMEOUT);
// hourglass cursor
        MainApplication.mainFrame.setCursor(new Cursor(Cursor.WAIT_CURSOR));
        MainApplication.progMgr.stopHeartBeat();
        MainApplication.progMgr.flushCommQueue();
    }
    
    /**
     * Opcode 21 for the 8367 type, 4 otherwise. checkOpcode accepts either one as a write reply.
     */
    private byte getWriteOpcode(){
        if(bootLoaderScreen.getBootType() == bootLoaderScreen.BOOT_TYPE_8367)
            return 21;
        else
            return 4;
    }
    
    /**
     * On success, operating mode 0 is set only if connectToAmp returns true. Baud rate, cursor and
     * timeout are restored, and the task is flagged finished with the result true.
     */
    private void cleanUp(){
    	if (MainApplication.progMgr.connectToAmp()) {
    		MainApplication.progMgr.getCommInstance().setAmpOperatingMode((short)0);
    	}
        MainApplication.progMgr.setUserBaudRate(userBaudRate);
        MainApplication.mainFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        MainApplication.progMgr.setCommTimeout(m_oldTimeOut);
        m_taskFinished = true;
        m_result = true;
        m_message = "Firmware download complete";
        
    }
    
 
    /**
     * Opcode 10 with bank word 1. checkOpcode stores the reply in m_flashCRC, which run compares
     * with the file CRC.
     */
    private boolean calcCRC(){
        m_message = "Calculating CRC";
        short[] crcMemoryBank = {1};
        sendCommand((byte)10, crcMemoryBank);
        if(!waitForResponse()) {
        errorMessage = "The firmware download was unsuccessful due to the following reason:\nA timeout occurred waiting for response to the get CRC command.";
             return false;
        }
        return true;
    }
    
    /**
     * Opcode 9 with bank word 0, sent only after the CRCs have matched.
     */
    private boolean writeCRC(){
        m_message = "Calculating and Writing CRC";
        short[] crcMemoryBank = {0};
        sendCommand((byte)9, crcMemoryBank);
        if(!waitForResponse()) {
        errorMessage = "The firmware download was unsuccessful due to the following reason:\nA timeout occurred waiting for response to the get CRC command.";
             return false;
        }
        return true;
    }
    
    /**
     * wait releases the monitor during the 500 ms pause. An interrupt during the pause makes this
     * return false.
     */
    private synchronized boolean eraseFlash(){
        // short delay before sending the erase command
        try { wait(500); } catch(InterruptedException ex){return false;}
        m_message = "Erasing program flash";
        sendCommand((byte)3, new short[0]);
        if(!waitForResponse()) {
        errorMessage = "The firmware download was unsuccessful due to the following reason:\nA timeout occurred waiting for response to erase flash command.";
             return false;
        }
        return true;
    }
    
    /**
     * The flag is cleared when a command is sent; this waits up to TIMEOUT for checkOpcode to set it
     * and notify. A wake-up without the flag counts as a timeout.
     */
    private synchronized boolean waitForResponse(){
        // The wait is skipped when the reply has already arrived. The flag was cleared before the
        // send, so a fast reply is not lost.
        try { if(!m_responseReceived) wait(TIMEOUT); } catch(InterruptedException ex){ return false;}
        if(!m_responseReceived) { // a timeout occured
            errorCleanUp();
            return false;
        }
        return true;
    }
    
    /**
     * Goes through sendCommand(CommCommand), which takes a fresh uid of its own. The flag is not
     * cleared, and no reply is awaited.
     */
    public void writeBootCmd(){
        byte[] cmdData = AmplifierCmdUtils.formatVarData((byte)0, bootLoaderScreen.getOpcode(),
                0x04122000, 0);
        CommCommand cmd = AmplifierCmdUtils.buildSetCommand(MainApplication.progMgr.ampInUse.getNodeId(), cmdData);
        cmd.setParameterID((short)143);
        // set the unique random number
        long uid = uniqueId.getNext();
        sendList.add(uid);
        cmd.setUniqueId(uid);
        sendCommand(cmd);
    }

   
    
    
    /**
     * Used on every failure path: the timeout and cursor are restored, and finished is set with
     * the result false so the screen shows errorMessage.
     */
    private void errorCleanUp(){
        m_result = false;
// restore to original mode
        MainApplication.progMgr.setCommTimeout(m_oldTimeOut);
        MainApplication.mainFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        m_taskFinished = true;
    }
    
    public boolean getResult(){
        return m_result;
    }
    
    /**
     * Example: 250 words at base 0x100 go as 99 words at 0x100, 99 at 0x163, then 52 in a 53-word
     * buffer at 0x1C6. Casting to short keeps only the low 16 bits of the address.
     */
    private boolean WriteProgramData(int base, short data[]) {
        m_message = "Writing new firmware image";
        if(bootLoaderScreen.getBootType() == bootLoaderScreen.BOOT_TYPE_8367)
            return write8367BootData(base, data);
        short cmd[] = new short[MAX_DATA_SIZE];
        for(int sent = 0, ct = 0; sent < data.length; sent += ct){
            ct = data.length - sent;
            if(ct >= (cmd.length-1))
                ct = (cmd.length-1);
            else         // must do this to force extra bytes to be zeroed
                cmd = new short[ct+1]; 
            cmd[0] = (short) (base + sent);
            System.arraycopy(data, sent, cmd, 1, ct);
            sendCommand(getWriteOpcode(), cmd);
            if(!waitForResponse()) {
            errorMessage = "The firmware download was unsuccessful due to the following reason:\nAn error occurred while writing the program data to the amplifier.";
                    return false;
            }
            m_progress++;
        }
        return true;
    }
    
    /**
     * Each chunk starts with a 32-bit address split into a high word and a low word; for example
     * base 0x40000 plus 98 sent gives 0x0004, 0x0062. When 99 or more words remain, 98 are sent.
     */
    private boolean write8367BootData(int base, short data[]) {
        short cmd[] = new short[MAX_DATA_SIZE];
        for(int sent = 0, ct = 0; sent < data.length; sent += ct){
            ct = data.length - sent;
            if(ct >= (cmd.length-1))
                ct = (cmd.length-2);
            else         // must do this to force extra bytes to be zeroed
                cmd = new short[ct+2]; 
           cmd[0] = (short)((base+sent >> 16) & 0xFFFF);
           cmd[1] = (short)((base+sent) & 0xFFFF);
            System.arraycopy(data, sent, cmd, 2, ct);
            sendCommand(getWriteOpcode(), cmd);
            if(!waitForResponse()) {
            errorMessage = "The firmware download was unsuccessful due to the following reason:\nAn error occurred while writing the program data to the amplifier.";
                    return false;
            }
            m_progress++;
        }
        return true;
    }
    
    /**
     * Sends through ampInUse rather than sendAmplifierCommand, and does not touch
     * m_responseReceived.
     */
    protected void sendCommand(CommCommand cmd) {
            long uid = uniqueId.getNext();
            sendList.add(uid);
            cmd.setUniqueId(uid);
            MainApplication.progMgr.ampInUse.sendCommand(cmd);
    }
    
    public void sendCommand(byte opcode, short[] data){
// translate short array into byte array
         byte[] instructionData = new byte[data.length * 2];
        int index = 0;
// split data from shorts (2 bytes) into byte array
        for(int i = 0; i < data.length; i++) {
            instructionData[index] = (byte)((data[i] & 0xFF00) >> 8);
            instructionData[index + 1] = (byte)((data[i] & 0xFF));
            index += 2;
        }
        long uid = uniqueId.getNext();
        sendList.add(uid);
// format into a command context and send it into the queue
        CommCommand cmd = new CommCommand();
        cmd.setUniqueId(uid);
        cmd.buildPacket((byte)0, opcode, instructionData);
        // The flag is cleared under the monitor before the send, so a reply arriving before
        // waitForResponse still counts.
        synchronized(this) { m_responseReceived = false; }
        MainApplication.progMgr.sendAmplifierCommand(cmd);
    }
    
    
    
    
    
     /**
      * Uses the same filtering as the dialog's observer: the sendList uid is required, it is
      * removed on a match, and failed commands are ignored.
      */
     private class CommDataObserver implements Observer {
        public void update(Observable ob, Object obj) {
            if(sendList.isEmpty()) return; // if the list is empty, then no commands are waiting for a
// response
            CommCommand notifyCmd = (CommCommand)obj;
// if the buffer returned was not in the list, then we don't have a response
           if(!sendList.remove(notifyCmd.getUniqueId())) return;
            if(!notifyCmd.isCommandSuccess()){
                return;
            }
            checkOpcode(notifyCmd);
         }
    }
    
    
     /**
      * Synchronized so notify is legal and wakes waitForResponse. Opcodes 3, 4, 9 and 21 only
      * signal a reply; opcode 10 also stores the CRC from the raw reply bytes.
      */
     private synchronized void checkOpcode(CommCommand cmd){
        switch (cmd.getOpcode()){
        case 3:
        case 4:
        case 9:
        case 21:
            m_responseReceived = true;
            notify();
            break;
        case 10:
             m_flashCRC = Utility.bytesToInt(cmd.getRawRxData());
            m_responseReceived = true;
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
        return m_progress;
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

}
