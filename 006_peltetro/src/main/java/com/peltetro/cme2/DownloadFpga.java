/*
 * Sends an FPGA or NIOS image file to the drive on a background thread. start picks the magic
 * number and sub-command from the file path, opens the stream, registers the receive and
 * comm-error observers and starts the thread. run loads and checks the file, then sends the header
 * and data as opcode 24 sub-command packets. Each packet waits up to TIMEOUT ms for
 * handleCommandComplete to notify. cleanUp restores the comm timeout saved by the constructor,
 * removes the observers and sets the flag that callers poll through isFinished.
 */
package com.peltetro.cme2;

import com.peltetro.cmebase.AmplifierCmdUtils;
import com.peltetro.cmebase.CommCommand;
import com.peltetro.util.Utility;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class DownloadFpga extends CME2Thread {
    // thread will be started by executing start() method
    private Thread fpgaThread;
    /**
     * Used both as the comm timeout and as the wait after each packet.
     */
    private final int TIMEOUT = 3000;
    private FileInputStream fis;
    /**
     * Compared with the first header int to accept the file.
     */
    private int magicNumber;
    private final int FPGA_MAGIC = 528928;
    private final int NIOS_MAGIC = 528915;
    private short subCmd;
    private final short FPGA_SUB = 1;
    private final short NIOS_SUB = 3;
    protected short[] data;
    protected short[] header;
    protected ProgressScreen progScreen;
    protected String progScreenTitle;
    protected String progScreenMsg;
    protected int m_oldTimeout;
    // maximum number of shorts that can be sent with one data download command
    protected int maxData = 100;
    protected boolean taskFinished;


    /**
     * The timeout saved here is restored in cleanUp.
     */
    public DownloadFpga() {
        m_oldTimeout = MainApplication.progMgr.getCommTimeout();
        MainApplication.progMgr.setCommTimeout(TIMEOUT);
    }

    /*
     * This method is called to start the download of the given FPGA or NIOS
     * file. The file type is chosen from the file name.
     */
    public void start(File file) {
        // Reset so a caller polling isFinished waits for this download.
        taskFinished = false;
        try {
            String path = file.getAbsolutePath();
            fis = new FileInputStream(path);
            // Any path containing ".fpga" is treated as FPGA; every other path is treated as NIOS.
            if (path.contains(".fpga")) {
                magicNumber = FPGA_MAGIC;
                subCmd = FPGA_SUB;
                progScreenTitle = "Download FPGA Program";
                progScreenMsg = "Programming FPGA";
            } else {
                magicNumber = NIOS_MAGIC;
                subCmd = NIOS_SUB;
                progScreenTitle = "Download NIOS Firmware";
                progScreenMsg = "Programming NIOS firmware";
            }
        } catch (FileNotFoundException ex) {
            // Only printed; the observers are still added and the thread still started.
            ex.printStackTrace();
        }
        MainApplication.progMgr.addReceiveDataObserver(cmdCompleteObsrv);
        MainApplication.progMgr.commErrorNotifier().addObserver(commErrorObsrv);
        MainApplication.progMgr.stopHeartBeat();
        if (fpgaThread == null) {
            fpgaThread = new Thread(this);
            fpgaThread.start();
        }
    }

    @Override
    public void stop() {
        fpgaThread = null;
    }

    /**
     * Any failure shows a warning dialog, and cleanUp runs either way, so isFinished always ends
     * up true.
     */
    public void run() {
        try {
            LoadStream (fis);      // Load data (converted into short)
            download();
            fis.close();
        } catch (Exception ex) {
            CmeMsgBox.displayWarningDialog(ex.getMessage(), "File Read Error");
        }
        cleanUp();
    }

    protected void displayProgressScreen() {
        // The progress scale counts header plus data words.
        progScreen = new ProgressScreen(progScreenTitle, header.length + data.length);
        progScreen.setLocation(Utility.getCenterScreenLoc(MainApplication.mainFrame.getSize(),
            progScreen.getSize(), MainApplication.mainFrame.getLocation()));
        progScreen.setMessage(progScreenMsg);
        progScreen.pack();
        progScreen.setVisible(true);
    }

    public void setMessage(String msg) {
        progScreen.setMessage(msg);
    }

    public void closeProgressScreen(){
        if (progScreen != null) {
            progScreen.dispose();
        }
    }

    private void cleanUp() {
        // Cleared so a later start on this object creates a new thread.
        fpgaThread = null;
        try {
            if (fis != null) {
                fis.close();
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        MainApplication.progMgr.setCommTimeout(m_oldTimeout);    // restore old timeout value
        MainApplication.progMgr.removeReceiveDataObserver(cmdCompleteObsrv);
        MainApplication.progMgr.commErrorNotifier().deleteObserver(commErrorObsrv);
        taskFinished = true;
    }

    /**
     * The 16-byte header is read as four ints. hdr[2] is the data length in 16-bit words, so 2 *
     * hdr[2] bytes are read; e.g. 1000 words means 2000 bytes. The file is rejected if the magic
     * differs or hdr[3] does not match the data CRC.
     */
    public void LoadStream(InputStream inputStream) throws IOException {
        // get header
        int[] hdr = Utility.getInts(Utility.ReadStream(inputStream, 16));

        // make sure it is a compatible file
        if (hdr[0] != magicNumber) {
            throw new IOException("Bad file format");
        }
        // get program data
        byte[] bdat = Utility.ReadStream(inputStream, 2 * hdr[2]);
        // convert data to short
        data = Utility.getShorts(bdat);

        // verify CRC
        if (hdr[3] != Utility.CRC32(data)) {
            throw new IOException("CRC error with file");
        }
        header = Utility.getShorts(hdr);
    }

    public void download() throws Exception {
        displayProgressScreen();
        // send header data first
        sendHeader();

        // send Program data
        sendData();
    }

    /**
     * The packet is [subCmd, 0, 0, header words], i.e. the header goes to address 0. The wait ends
     * on any command-complete or after TIMEOUT, and a timeout is not reported.
     */
    private synchronized void sendHeader() {
        short[] cmd = new short[header.length + 3];
        cmd[0] = subCmd;
        cmd[1] = 0;
        cmd[2] = 0;
        System.arraycopy(header, 0, cmd,3, header.length);
        sendCommand(buildCmd(cmd));

        // update the progress for the 'chunk' of data downloaded
        progScreen.setProgress(header.length);
        try {
            this.wait(TIMEOUT);
        } catch (Exception e) {
        }
    }


    /**
     * Data addresses start at header.length, so the data follows the header. Each packet is
     * [subCmd, address high, address low, up to 97 words]. Example: with an 8-word header and sent
     * = 97, the address is 105, sent as 0 and 105.
     */
    private synchronized void sendData() {
        short[] fpgaData = new short[3];
        fpgaData[0] = subCmd;
        fpgaData[1] = 0;
        fpgaData[2] = (short) header.length;
        int base = 0;
        int index = 1;
        base = ((int) fpgaData[index] & 0xffff);
        base <<= 16;
        base |= fpgaData[index + 1] & 0xffff;

        // setup command with program data packet
        int sent = 0;
        int ct = 0;
        while (sent < data.length) {
            short[] cmd = new short[maxData];

            ct = data.length - sent;
            if (ct >= maxData - fpgaData.length) {
                ct = maxData - fpgaData.length;
            } else {
                cmd = new short[ct + fpgaData.length];
            }
            int value = base + sent;
            fpgaData[index] = (short) (value >>> 16);
            fpgaData[index + 1] = (short) value;
            System.arraycopy(fpgaData, 0, cmd,0, fpgaData.length);

            // chunks that are all 0xFFFF match erased flash and are not sent
            boolean allSet = true;
            for (int xx = 0; xx < ct; xx++) {
                if (data[xx + sent] != -1) {
                    allSet = false;
                    break;
                }
            }
            if (!allSet) {
                System.arraycopy(data, sent, cmd, fpgaData.length, ct);
                // Progress counts the header plus the words covered through this chunk.
                progScreen.setProgress(header.length + ct + sent);
                sendCommand(buildCmd(cmd));
                try {
                    this.wait(TIMEOUT);
                } catch (Exception e) { }
            }
            sent += ct;
        }
    }

    private CommCommand buildCmd(short[] data) {
        CommCommand cmd = new CommCommand();
        // Every FPGA and NIOS packet goes as opcode 24, with the words formatted by
        // AmplifierCmdUtils.formatSubCmd.
        cmd.buildPacket((byte) 0, (byte) 24, AmplifierCmdUtils.formatSubCmd(data));
        return cmd;
    }

    @Override
    protected synchronized void handleCommandComplete(CommCommand cmd) {
        notify();
    }

    public boolean isFinished() {
        return taskFinished;
    }
}
