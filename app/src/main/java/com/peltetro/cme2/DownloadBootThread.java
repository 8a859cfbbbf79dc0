/*
 * Runs a boot loader download on its own thread as a strict request-reply sequence. It loads the
 * image and computes its CRC32, sends the boot command, erases flash and writes the image in
 * packets. It then reads the flash CRC from the amplifier, compares it, and programs the CRC. Each
 * step sends one command and blocks in waitForResponse until CommDataObserver matches the reply by
 * unique id and checkOpcode sets m_responseReceived and calls notify. Progress, message, finished
 * flag and result are fields that DownloadBootLoaderScreen's timer polls; cleanUp or errorCleanUp
 * sets the finished flag.
 */
package com.peltetro.cme2;

import com.peltetro.cmebase.AmplifierCmdUtils;
import com.peltetro.cmebase.CommCommand;
import com.peltetro.cmebase.SendCmdList;
import com.peltetro.cmebase.UniqueID;
import com.peltetro.util.Utility;

import java.awt.Cursor;
import java.util.Observable;
import java.util.Observer;

public class DownloadBootThread implements Runnable
{

    private Thread downloadBootThread;
    private CommDataObserver commDataObsrv;
    /**
     * Shared id source; each sent command gets a new id that is also stored in sendList.
     */
    private UniqueID uniqueId = UniqueID.getReference();
    protected SendCmdList sendList = new SendCmdList();
    /**
     * Milliseconds to wait for each reply. It is also set as the comm timeout for the download and
     * replaced by the saved value at the end.
     */
    private final int TIMEOUT = 10000;
    /**
     * Progress steps outside the packet loop: one after the erase and one after the CRC read.
     */
    private final int DOWNLOAD_STEP_COUNT = 2;
    /**
     * Words per packet including address words. A 16-bit target carries 1 address word and up to
     * 99 data words; an 8367 target carries 2 address words and up to 98 data words.
     */
    private final int MAX_DATA_SIZE = 100;
    private CopleyElfFile elfFile;
    /**
     * CRC the amplifier reports for opcode 10; compared against the CRC32 of the loaded data.
     */
    private int m_flashCRC;
    private String m_message;
    private int m_progress;
    private boolean m_taskFinished;
    private int m_oldTimeOut;
    private boolean m_result;
    /**
     * Set in checkOpcode when the reply to the last command arrives and cleared in sendCommand
     * before each send; always accessed under this object's monitor.
     */
    private boolean m_responseReceived;
    private Communications commInstance;
    int userBaudRate;
    private DownloadBootLoaderScreen bootLoaderScreen;
    private String errorMessage;

    public DownloadBootThread(DownloadBootLoaderScreen scrn)
    {
        super();
        commDataObsrv = new CommDataObserver();
        bootLoaderScreen = scrn;
    }

    /**
     * Only the first call creates and starts a thread; later calls just replace the file
     * reference. Always returns true.
     */
    public boolean start(CopleyElfFile elf)
    {
        elfFile = elf;
        errorMessage = "";

        if (downloadBootThread == null)
        {
            downloadBootThread = new Thread(this);
            downloadBootThread.start();
            MainApplication.progMgr.addReceiveDataObserver(commDataObsrv);
        }
        return true;
    }

    public void stop()
    {
        downloadBootThread = null;
    }

    /**
     * Each step returns early on failure after setting errorMessage; on a reply timeout,
     * waitForResponse has already run errorCleanUp.
     */
    public void run()
    {
        m_taskFinished = false;
        m_result = false;

        initSettings();

        int crc;

        short[] data;

        try
        {
            data = elfFile.LoadData();
        }
        catch (ElfFileError err)
        {
            // Closes the progress screen directly from this thread before recording the file
            // error.
            bootLoaderScreen.progScreen.dispose();
            errorMessage = "The firmware download was unsuccessful due to the following reason:\n" +
                    "File Read Error - " + err.Desc();
            errorCleanUp();
            return;
        }
        // CRC32 of the loaded words, compared later with the amplifier's answer to opcode 10.
        crc = ElfCRC.CRC32(data);
        // The boot command is not awaited; eraseFlash pauses 500 ms before the first awaited
        // command.
        writeBootCmd();

        if (!eraseFlash())
            return;

        m_progress++;
        if (!WriteProgramData(elfFile.getStart(), data))
            return;

        if (!calcCRC()) return;

        m_progress++;
        // compare calculated to computed
        if (m_flashCRC != crc)
        {
            errorMessage = "The firmware download was unsuccessful due to the following reason:\n" +
                    "CRC Mismatch";
            errorCleanUp();
            return;
        }
        if (!writeCRC()) return;

        cleanUp();
    }

    /**
     * Saves the baud rate and comm timeout for cleanUp to restore, raises the timeout to TIMEOUT,
     * shows the wait cursor, and stops the heartbeat and flushes the comm queue before any
     * download command is sent.
     */
    private void initSettings()
    {
        userBaudRate = MainApplication.progMgr.getUserBaudRate();
        m_oldTimeOut = MainApplication.progMgr.getCommTimeout();
        MainApplication.progMgr.setCommTimeout(TIMEOUT);
        MainApplication.mainFrame.setCursor(new Cursor(Cursor.WAIT_CURSOR));
        MainApplication.progMgr.stopHeartBeat();
        MainApplication.progMgr.flushCommQueue();
    }

    private byte getWriteOpcode()
    {
        if (MainApplication.progMgr.ampInUse.isAmpType8367())
            return 0x15;
        return 4;
    }

    /**
     * Success path: if reconnecting works, the operating mode is set to 0. Baud rate, cursor and
     * timeout are restored, and the task is marked finished with a true result.
     */
    private void cleanUp()
    {
        if (MainApplication.progMgr.connectToAmp())
        {
            MainApplication.progMgr.getCommInstance().setAmpOperatingMode((short) 0);
        }
        MainApplication.progMgr.setUserBaudRate(userBaudRate);
        MainApplication.mainFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        MainApplication.progMgr.setCommTimeout(m_oldTimeOut);
        m_taskFinished = true;
        m_result = true;
        m_message = "Firmware download complete";
    }

    private boolean calcCRC()
    {
        // Compute CRC
        m_message = "Calculating CRC";
        // Single argument word 1 for opcode 10; checkOpcode stores the reply data in m_flashCRC.
        short[] crcMemoryBank =
        {
            1
        };
        sendCommand((byte) 10, crcMemoryBank);
        if(!waitForResponse())
        {
            errorMessage = "The firmware download was unsuccessful due to the following reason:\n" +
                    "A timeout occurred waiting for response to the get CRC command.";
            return false;
        }
        return true;
    }

    private boolean writeCRC()
    {
        // send the program crc command
        m_message = "Calculating and Writing CRC";
        // Single argument word 0 for opcode 9.
        short[] crcMemoryBank =
        {
            0
        };
        sendCommand((byte) 9, crcMemoryBank);
        if(!waitForResponse())
        {
            errorMessage = "The firmware download was unsuccessful due to the following reason:\n" +
                    "A timeout occurred waiting for response to the get CRC command.";
            return false;
        }
        return true;
    }

    private synchronized boolean eraseFlash()
    {
        try
        {
            // Waits 500 ms while holding the monitor; an interrupt returns false before the erase
            // is sent.
            wait(500);
        }
        catch (InterruptedException ex)
        {
            return false;
        }

        m_message = "Erasing program flash";
        // Erase takes no argument words, so the packet's data part is empty.
        sendCommand((byte) 3, new short[0]);
        if(!waitForResponse())
        {
            errorMessage = "The firmware download was unsuccessful due to the following reason:\n" +
                    "A timeout occurred waiting for response to erase flash command.";
            return false;
        }
        return true;
    }

    /**
     * Waits on this object's monitor until checkOpcode sets m_responseReceived and calls notify,
     * or until TIMEOUT (10 s) runs out. The flag is cleared when a command is sent. On timeout it
     * also runs errorCleanUp. On interrupt it returns false without cleanup.
     */
    private synchronized boolean waitForResponse()
    {
        try
        {
            // Skipping the wait when the reply is already in avoids sitting out the full timeout
            // for a notify that has already happened.
            if (!m_responseReceived)
                wait(TIMEOUT);
        }
        catch (InterruptedException ex)
        {
            return false;
        }
        // A timeout and an early wakeup both land here; only the flag decides the outcome.
        if (!m_responseReceived)
        {
            errorCleanUp();
            return false;
        }
        return true;
    }

    /**
     * Builds the same set command as the dialog's writeBootCmd, with the dialog's cmdOpcode as the
     * value but the parameter id fixed at 0x008f. No reply is awaited.
     */
    public void writeBootCmd()
    {
        byte[] cmdData = AmplifierCmdUtils.formatVarData((byte) 0, bootLoaderScreen.getOpcode(),
                0x04122000, 0);

        CommCommand cmd = AmplifierCmdUtils.buildSetCommand(
                MainApplication.progMgr.ampInUse.getNodeId(), cmdData);
        cmd.setParameterID((short) 0x008f);

        long uid = uniqueId.getNext();
        sendList.add(uid);
        cmd.setUniqueId(uid);
        sendCommand(cmd);
    }

    /**
     * Failure path: restores the timeout and cursor and marks the task finished with a false
     * result, so the screen shows errorMessage.
     */
    private void errorCleanUp()
    {
        m_result = false;
        MainApplication.progMgr.setCommTimeout(m_oldTimeOut);
        MainApplication.mainFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        m_taskFinished = true;
    }

    public boolean getResult()
    {
        return m_result;
    }

    /**
     * Packet loop for 16-bit addresses, waiting for each reply before the next packet. Example
     * with 250 words: packets of 99, 99 and 52 words, the last in a 53-word array.
     */
    private boolean WriteProgramData(int base, short[] data)
    {
        m_message = "Writing new firmware image";
        if (MainApplication.progMgr.ampInUse.isAmpType8367())
            return write8367BootData(base, data);

        int sent = 0;
        short[] cmd = new short[MAX_DATA_SIZE];

        while (sent < data.length)
        {
            int ct = data.length - sent;
            if (ct >= MAX_DATA_SIZE - 1)
            {
                ct = MAX_DATA_SIZE - 1;
            }
            else
            {
                cmd = new short[ct + 1];
            }
            // Only the low 16 bits of base + sent fit in the single address word.
            cmd[0] = (short) (base + sent);
            System.arraycopy(data, sent, cmd, 1, ct);
            sendCommand((byte) 4, cmd);
            if(!waitForResponse())
            {
                errorMessage = "The firmware download was unsuccessful due to the following reason:\n" +
                    "An error occurred while writing the program data to the amplifier.";
                return false;
            }

            m_progress++;
            sent += ct;
        }
        return true;
    }

    /**
     * 8367 variant with a 32-bit address split over two words. Example with 150 words: 98 words,
     * then 52 words in a 54-word array.
     */
    private boolean write8367BootData(int base, short[] data)
    {
        int sent = 0;
        short[] cmd = new short[MAX_DATA_SIZE];

        while (sent < data.length)
        {
            int ct = data.length - sent;
            // A remainder of exactly 99 is still cut to 98, leaving one word for a final packet.
            if (ct >= MAX_DATA_SIZE - 1)
                ct = MAX_DATA_SIZE - 2;
            else
                cmd = new short[ct + 2];

            cmd[0] = (short) ((base + sent) >> 16 & 0xFFFF);
            cmd[1] = (short) ((base + sent) & 0xFFFF);
            System.arraycopy(data, sent, cmd, 2, ct);
            sendCommand((byte) 0x15, cmd);
            if (!waitForResponse())
            {
                errorMessage = "The firmware download was unsuccessful due to the following reason:\n" +
                        "An error occurred while writing the program data to the amplifier.";
                return false;
            }
            m_progress++;
            sent += ct;
        }
        return true;
    }

    /**
     * Tags a prebuilt command with a new id recorded in sendList and sends it through the
     * amplifier object, not the program manager.
     */
    protected void sendCommand(CommCommand cmd)
    {
        long uid = uniqueId.getNext();
        sendList.add(uid);
        cmd.setUniqueId(uid);

        MainApplication.progMgr.ampInUse.sendCommand(cmd);
    }

    /**
     * Packs words big-endian, so 0x1234 becomes 0x12, 0x34, and registers a new id so the observer
     * accepts the reply.
     */
    public void sendCommand(byte opcode, short[] data)
    {
        byte[] bData = new byte[data.length * 2];
        int index = 0;

        for(int i = 0; i < data.length; i++)
        {
        	bData[index] = (byte)((data[i] & 0xff00) >> 8);
        	bData[index + 1] = (byte)(data[i] & 0x00ff);
            index += 2;
        }

        long uid = uniqueId.getNext();
        sendList.add(uid);

        CommCommand cmd = new CommCommand();
        cmd.setUniqueId(uid);
        cmd.buildPacket((byte)0, opcode, bData);
        // Cleared under the monitor before sending, so a fast reply sets the flag after this point
        // and is not lost.
        synchronized (this) { m_responseReceived = false; }
        MainApplication.progMgr.sendAmplifierCommand(cmd);
    }

    private class CommDataObserver implements Observer
    {

        /**
         * Ignores replies with ids this thread did not register and replies that report failure;
         * after a failed command, the waiting step times out after TIMEOUT.
         */
        public void update(Observable ob, Object obj)
        {
            if (sendList.isEmpty())
                return;

            CommCommand notifyCmd = (CommCommand) obj;

            // Was this command one that this object sent?
            if (sendList.remove(notifyCmd.getUniqueId()) == false )
                return;

            // Was the command successful?
            if (notifyCmd.isCommandSuccess() == false)
                return;

            checkOpcode(notifyCmd);
        }
    }

    /**
     * Opcodes 4 and 21 (0x15) acknowledge packets, 3 acknowledges the erase, 9 the CRC program and
     * 10 the CRC read, whose data is also stored in m_flashCRC. Any other opcode is ignored.
     */
    private synchronized void checkOpcode(CommCommand cmd)
    {
        switch (cmd.getOpcode())
        {
            case 4:     //Program
            case 21: //8x67 write
                m_responseReceived = true;
                notify();
                break;
            case 10:    //Calculate CRC
                m_flashCRC = Utility.bytesToInt(cmd.getRawRxData());
                m_responseReceived = true;
                notify();
                break;
            case 3:     //Erase Flash
            case 9:    //Program CRC
                m_responseReceived = true;
                notify();
                break;
            default:
            // ignore
        }
    }

    public String getMessage()
    {
        return m_message;
    }

    public String getErrorMessage()
    {
        return errorMessage;
    }

    public int getProgress()
    {
        return m_progress;
    }

    public boolean isFinished()
    {
        return m_taskFinished;
    }

    /**
     * Read by the dialog to size the progress bar.
     */
    public int getDownLoadStepCount()
    {
        return DOWNLOAD_STEP_COUNT;
    }

    public int getMaxDataSize()
    {
        return MAX_DATA_SIZE;
    }
}
