/*
 * Sends an FPGA or NIOS image file to the drive on its own thread. start chooses the magic number,
 * sub-command and screen text from the file name, raises the comm timeout, registers observers and
 * starts the thread. run validates the file in LoadStream, then download shows a progress screen
 * and sends the header followed by data packets. Each send waits until handleCommandComplete
 * notifies or the timeout passes. cleanUp always runs afterwards, closing the stream, closing the
 * screen, restoring the timeout and removing the observers.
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

public class DownloadFpga
        extends CME2Thread {
    private Thread fpgaThread;
    private ProgressScreen progScreen;
    /**
     * Milliseconds; used both as the raised comm timeout and as the wait after each send.
     */
    private final int TIMEOUT = 3000;
    private FileInputStream fis;
    private short[] data;
    private short[] header;
    /**
     * Value the first header int must match; chosen in start from the file name.
     */
    private int magicNumber;
    private final int FPGA_MAGIC = 0x00081220;
    private final int NIOS_MAGIC = 0x00081213;
    /**
     * First word of every packet, FPGA_SUB or NIOS_SUB.
     */
    private short subCmd;
    private final short FPGA_SUB = 1;
    private final short NIOS_SUB = 3;
    private String progScreenTitle;
    private String progScreenMsg;
    private int m_oldTimeout;

    /**
     * start
     *
     * @param fpgadir File
     */
    public void start(File fpgadir) {
        try {
            String filename = fpgadir.getAbsolutePath();
            fis = new FileInputStream(filename);
            // Any path containing ".fpga" anywhere is treated as FPGA; every other file is treated
            // as NIOS.
            if (filename.contains(".fpga")) {
                magicNumber = FPGA_MAGIC;
                subCmd = FPGA_SUB;
                progScreenTitle = "Download FPGA Program";
                progScreenMsg = "Programming FPGA";
            }
            else {
                magicNumber = NIOS_MAGIC;
                subCmd = NIOS_SUB;
                progScreenTitle = "Download NIOS Firmware";
                progScreenMsg = "Programming NIOS firmware";
            }
        }
        catch (FileNotFoundException ex) {
            ex.printStackTrace();
        }
        // allow extended timeout because of time required to program the fpga
        m_oldTimeout = MainApplication.progMgr.getCommTimeout();
        MainApplication.progMgr.setCommTimeout(TIMEOUT);
        // add observers
        MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier.addObserver(cmdCompleteObsrv);
        MainApplication.progMgr.commErrorNotifier().addObserver(commErrorObsrv);

        if (fpgaThread == null) {
            fpgaThread = new Thread(this);
            fpgaThread.start();
        }
    }

    /**
     * Implement the stop method for this thread
     */
    @Override
    public void stop() {
        fpgaThread = null;
    }

    /**
     * run
     *
     */
    @Override
    public void run() {
        // Read and send errors are shown in a warning dialog, and cleanUp runs in either case.
        try {

            LoadStream(fis);
            download();
        }
        catch (Exception ex) {
            CmeMsgBox.displayWarningDialog(ex.getMessage(), "File Read Error");
        }
        cleanUp();
    }

    private void cleanUp() {
        try {
            if (fis != null) {
                fis.close();
            }
        }
        catch (IOException ex) {
            ex.printStackTrace();
        }
        if (progScreen != null) {
            progScreen.dispose();
        }
        // restore command timeout
        MainApplication.progMgr.setCommTimeout(m_oldTimeout);
        MainApplication.mainFrame.programmableDeviceDone();
        // remove observers
        MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier.deleteObserver(cmdCompleteObsrv);
        MainApplication.progMgr.commErrorNotifier().deleteObserver(commErrorObsrv);
    }

    /**
     * LoadStream
     *
     * @param is InputStream
     * @throws IOException
     */
    public void LoadStream(InputStream is) throws IOException {
        // Reads 16 bytes as four ints: index 0 is the magic number, 2 the data word count, 3 the
        // CRC32 of the data. For example, a count of 1000 reads 2000 bytes into 1000 shorts.
        int[] hdr = Utility.getInts(Utility.ReadStream(is, 4 * 4));

        if (hdr[0] != magicNumber) {
            throw new IOException("Bad file format");
        }

        byte[] bdat = Utility.ReadStream(is, 2 * hdr[2]);
        data = Utility.getShorts(bdat);

        if (hdr[3] != Utility.CRC32(data)) {
            throw new IOException("CRC error with file");
        }

        header = Utility.getShorts(hdr);
    }

    /**
     *
     * @throws Exception
     */
    public void download() throws Exception {
        // Progress units count header words plus data words.
        progScreen = new ProgressScreen(progScreenTitle, header.length + data.length);
        progScreen.setLocation(
                Utility.getCenterScreenLoc(MainApplication.mainFrame.getSize(),
                progScreen.getSize(),
                MainApplication.mainFrame.getLocation()));
        progScreen.setMessage(progScreenMsg);
        progScreen.pack();
        progScreen.show();

        sendHeader();
        sendData();
        fis.close();
    }

    /**
     * sendHeader
     *
     */
    private synchronized void sendHeader() {
        // synchronized so the wait below holds until the send has been received
        short[] fpheader = new short[header.length + 3];
        fpheader[0] = subCmd; // sub-command
        fpheader[1] = 0;
        fpheader[2] = 0;
        System.arraycopy(header, 0, fpheader, 3, header.length);
        sendCommand(buildCmd(fpheader));
        progScreen.setProgress(header.length);
        try {
            wait(TIMEOUT);
        }
        catch (Exception e) {
        }
    }

    /**
     * sendData
     *
     */
    private synchronized void sendData() {
        // synchronized so each wait below holds until the send has been received
        short[] fpData = new short[3];
        fpData[0] = subCmd; // sub-command
        fpData[1] = 0; // starting address msd
        fpData[2] = (short) header.length; // starting address lsw

        // get the starting address into a useable form
        int base = 0;
        int ii = 1;
        base = (int) (fpData[ii] & 0xffff);
        base = (base << 16); // msd
        base = base | (int) (fpData[ii + 1] & 0xffff); // lsw + msd

        // Of the 100 words, 3 hold the sub-command and address, leaving 97 data words; 200 words
        // go as 97, 97 and 6 to base, base+97 and base+194.
        int maxData = 100;
        int ct = 0;
        int dataSent = 0;
        while (dataSent < data.length) {
            int xx = 0;
            short[] fpCmd = new short[maxData];
            ct = data.length - dataSent;
            if (ct >= (maxData - fpData.length)) {
                ct = maxData - fpData.length;
            }
            else {
                fpCmd = new short[ct + fpData.length];
            }
            int value = base + dataSent;
            // The current address is split into high and low 16-bit words.
            fpData[ii] = (short) (value >>> 16); // msd
            fpData[ii + 1] = (short) (value); // lsw
            System.arraycopy(fpData, 0, fpCmd, 0, fpData.length);
            // optimize NIOS upload by skipping empty program pages
            boolean allSet = true;
            for (xx = 0; xx < ct; xx++) {
                // A chunk made only of 0xFFFF words (-1 as a short) is not sent and does not
                // update progress, but the address still advances past it.
                if (data[xx + dataSent] != -1) //0xFFFF
                {
                    allSet = false; //found actual data to program
                    break;
                }
            }
            if (allSet == false) {
                System.arraycopy(data, dataSent, fpCmd, fpData.length, ct);
                progScreen.setProgress(header.length + ct + dataSent);
                sendCommand(buildCmd(fpCmd));
                try {
                    wait(TIMEOUT);
                }
                catch (Exception e) {
                }
            }
            dataSent += ct;
        }
    }

    /**
     *
     * @param data short[]
     * @return CommCommand
     */
    private CommCommand buildCmd(short[] data) {
        CommCommand cmd = new CommCommand();
        // flags 0, command type 24 (flash)
        cmd.buildPacket((byte) 0, (byte) 24, AmplifierCmdUtils.formatSubCmd(data));
        return cmd;
    }

    @Override
    protected synchronized void handleCommandComplete(CommCommand cmd) {
        notify(); // send has been received by the drive proceed.
    }
}
