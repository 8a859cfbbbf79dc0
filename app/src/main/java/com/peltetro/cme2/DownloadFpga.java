package com.peltetro.cme2;

import com.peltetro.cmebase.AmplifierCmdUtils;
import com.peltetro.cmebase.CommCommand;
import com.peltetro.util.Utility;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import javax.swing.JFileChooser;

/**
* Load and initialize comms, send commands, and wait for response
*/
public class DownloadFpga extends CME2Thread
{
    private Thread fpgaThread;
    protected int timeout;
    protected final int WRITE_TO = 4000;
    private FileInputStream fis;
    private int magicNumber;
    /**
     * Files with ".fpga" in the path must start with FPGA_MAGIC and are sent with sub-command 1.
     * All other files must start with NIOS_MAGIC and use sub-command 3.
     */
    private final int FPGA_MAGIC = 0x81220;
    private final int NIOS_MAGIC = 0x81213;
    private short subCmd;
    private final short FPGA_SUB = 0x01;
    private final short NIOS_SUB = 0x03;

    protected short[] data;
    protected short[] header;
    protected int fileCRC;
    protected int fpgaCRC;
    protected boolean m_responseReceived;
    protected ProgressScreen progScreen;
    protected String progScreenTitle;
    protected String progScreenMsg;
    protected int m_oldTimeout;
    protected int maxData = 100;
    protected boolean taskFinished;
    protected String result;
    protected int nodeId;
    protected boolean commandStatus;
    private boolean programMenu;
    private boolean m_replied;

    public DownloadFpga(){
    }

    /**
     * The previous comm timeout is saved before it is set to 4000 ms.
     */
    public DownloadFpga(int nodeId){
        m_oldTimeout = MainApplication.progMgr.getCommTimeout();
        timeout = WRITE_TO;
        this.nodeId = nodeId;
        MainApplication.progMgr.setCommTimeout(timeout);
    }

    /**
     * Download FPGA Program (Tools menu): the user picks the file; when the thread ends, or the
     * user cancels, the main window gets its tree back.
     */
    public void start(){
        JFileChooser fc = new JFileChooser(MainApplication.PldPath);
        fc.setFileFilter(new CopleyFileFilter("fpga", "FPGA Files (*.fpga)"));
        fc.setDialogTitle("FPGA Files");
        programMenu = true;
        timeout = WRITE_TO; // each reply waited for as in a firmware download, not for ever
        if (fc.showOpenDialog(MainApplication.mainFrame) == JFileChooser.APPROVE_OPTION)
            start(fc.getSelectedFile());
        else
            MainApplication.mainFrame.programmableDeviceDone();
    }

    public void start(File file){
        taskFinished = false;
        result = null;
        try {
            String path = file.getAbsolutePath();
            fis = new FileInputStream(path);
            if (path.contains(".fpga")){
                magicNumber = FPGA_MAGIC;
                subCmd = FPGA_SUB;
                progScreenTitle = "Download FPGA Program";
                progScreenMsg = "Programming FPGA";
            }
            else{
                magicNumber = NIOS_MAGIC;
                subCmd = NIOS_SUB;
                progScreenTitle = "Download NIOS Firmware";
                progScreenMsg = "Programming NIOS firmware";
            }
        } catch (FileNotFoundException ex) {
            ex.printStackTrace();
            result = ex.getMessage();
            cleanUp();
            return;
        }
        // Make sure we are observing comm responses during the download.
        MainApplication.progMgr.addReceiveDataObserver(cmdCompleteObsrv);
        MainApplication.progMgr.commErrorNotifier().addObserver(commErrorObsrv);
        MainApplication.progMgr.stopHeartBeat();
        // cleanUp() clears fpgaThread, so a second start() after completion creates a new thread
        // for the NIOS file.
        if (fpgaThread == null){
            fpgaThread = new Thread(this);
            fpgaThread.start();
        }
    }

    public void stop(){
        fpgaThread = null;
    }

    /**
     * LoadStream leaves result non-null on any error, and that skips the download. A failed
     * download leaves its error in result too.
     */
    public void run(){
        LoadStream(fis);
        if (result != null){
            cleanUp();
            return;
        }
        download();
        try {
            fis.close();
        } catch (Exception ex) {
            CmeMsgBox.displayWarningDialog(ex.getMessage(), "Close file error");
        }
        cleanUp();
    }

    protected void displayProgressScreen() {
        // Start the progress bar while firmware is being downloaded
        progScreen = new ProgressScreen(progScreenTitle, header.length+data.length);

        // Position the progress bar right in the center of the
        // Main Frame.
        progScreen.setLocation(Utility.
                getCenterScreenLoc(MainApplication.mainFrame.getSize(),
                    progScreen.getSize(), MainApplication.mainFrame.getLocation()));
        progScreen.setMessage(progScreenMsg);
        progScreen.pack();
        progScreen.setVisible(programMenu); // within a firmware download, its window is the one shown
    }

    public void setMessage(String msg){
        progScreen.setMessage(msg);
    }

    public void closeProgressScreen(){
        if (progScreen != null){
            progScreen.dispose();
        }
    }

    // clean up threads/timers/dialogs and reset state
    protected void cleanUp() {
        closeProgressScreen();
        fpgaThread = null;
        try{
            if (fis != null){
                fis.close();
            }
        }
        catch(IOException ex){
            ex.printStackTrace();
        }
        taskFinished = true;
        if (programMenu)
            MainApplication.mainFrame.programmableDeviceDone();
    }

    /**
     * The 16-byte header is read as four ints. [0] is the magic number, [2] is the data length in
     * 16-bit words and [3] is the CRC32 of that data. With hdr[2] = 1000, 2000 bytes are read as
     * 1000 shorts.
     */
    public void LoadStream(InputStream is)
    {
        int[] hdr = null;
        try{
            hdr = Utility.getInts(Utility.ReadStream(is, 16));
            if(hdr[0] != magicNumber){
                result = "Bad file format";
                return;
            }
            byte[] bdat = Utility.ReadStream(is, 2*hdr[2]);
            data = Utility.getShorts(bdat);
        }catch(Exception e){
            result = e.getMessage();
            return;
        }
        fileCRC = Utility.CRC32(data);
        if(hdr[3] != fileCRC){
            result = "CRC error with file";
            return;
        }
        // header is set only after both checks pass, and becomes the shorts of the four header
        // ints.
        header = Utility.getShorts(hdr);
    }

    public void download(){
        displayProgressScreen();
        sendHeader();
        if (result == null)
            sendData();
    }

    /**
     * The header goes to address 0 as sub-command, address high, address low, then the header
     * words. The thread waits up to timeout for the response; a missing or failed reply sets result.
     */
    private synchronized void sendHeader(){
        short [] cmd = new short[header.length+3];
        cmd[0] = subCmd;
        cmd[1] = 0;
        cmd[2] = 0;
        System.arraycopy(header, 0, cmd, 3, header.length);
        commandStatus = true;
        m_replied = false;
        sendCommand(buildCmd(cmd));
        progScreen.setProgress(header.length);
        try {
            wait(timeout);
        } catch (Exception e){
            //need to wait but nothing to do in exception
        }
        if (!m_replied || !commandStatus)
            result = "Header write failed";
        //to wait for comm complete message to cause thread release
    }

    /**
     * Data is placed right after the header, so the address starts at header.length. Each packet
     * is three prefix words plus up to 97 data words. With an 8-word header, the chunk at sent =
     * 194 goes to address 202: high word 0, low word 202.
     */
    private synchronized void sendData(){
        int base = 0;
        short[] fpgaData = new short[3];

        fpgaData[0] = subCmd;
        fpgaData[1] = 0;// high 16 bits of base
        fpgaData[2] = (short)header.length;
        int index = 1;      //Java big endian order

        base  = fpgaData[index] & 0xffff;
        base <<= 16;
        base |= fpgaData[index + 1] & 0xffff;
        int ct = 0;
        for (int sent = 0; sent < data.length; sent += ct){
            short[] cmd = new short[maxData];
            ct = data.length - sent;
            if (ct >= maxData - fpgaData.length){
                ct = maxData - fpgaData.length;
            } else {
                cmd = new short[ct + fpgaData.length];
            }
            int value = base + sent;
            fpgaData[index] =  (short)(value >>> 16);
            fpgaData[index + 1] = (short)(value);
            System.arraycopy(fpgaData, 0, cmd, 0, fpgaData.length);

            // skip chunks that are all 0xffff
            boolean allSet = true;
            for (int xx = 0; xx < ct; ++xx){
                if (data[xx + sent] != (short)0xffff){
                    allSet = false;
                    break;
                }
            }
            if(allSet){
                continue;
            }

            System.arraycopy(data, sent, cmd, fpgaData.length, ct);
            progScreen.setProgress(header.length + ct + sent);
            commandStatus = true;
            m_replied = false;
            sendCommand(buildCmd(cmd));
            try {
                wait(timeout);
            } catch (Exception e){
                //for completion of download
            }
            if (!m_replied || !commandStatus){
                result = "Data write failed";
                return;
            }
        }
    }

    private CommCommand buildCmd(short[] data){
        CommCommand cmd = new CommCommand();
        cmd.buildPacket((byte)nodeId, (byte) 24,
                AmplifierCmdUtils.formatSubCmd(data));
        return cmd;
    }

    @Override
    protected void commandFailed(CommCommand cmd){
        commandStatus = false;
    }

    /**
     * Any response, including a failed one, wakes the waiting sender. Only commandStatus records
     * the error.
     */
    @Override
    protected synchronized void handleCommandComplete(CommCommand cmd){
        //check for error
        checkOpcode(cmd);
        m_replied = true;
        notify();   // notify download to continue
    }

    public boolean isFinished(){
        return taskFinished;
    }

    public String checkResult(){
        return result;
    }

    protected synchronized void checkOpcode(CommCommand cmd){
        //check for error
        if (cmd.getPacketStatus() != 0){
            commandStatus = false;
        }

        switch(cmd.getOpcode()){
            case 10:
                // The opcode 10 reply stores the FPGA CRC, then shares the response handling
                // below.
                fpgaCRC = Utility.bytesToInt(cmd.getRawRxData());
                // falls through
            case 8:
            case 30:
            case 31:
                this.m_responseReceived = true;
                break;
        }
    }
}
