/*
 * Reads the amplifier's file system and the header of each stored file, then finds the file of a
 * requested type and counts the blocks that other files use. getCvmDirectory sends a file system
 * request and waits on this object's monitor until the reply callback stores the counts and calls
 * notifyAll. It then sends one header request per file and waits again until the expected number
 * of headers has arrived. Replies come through CommandCompleteObsrv, which handles only commands
 * whose unique IDs are in sendList. The observers are attached only for the length of one
 * getCvmDirectory call.
 */
package com.peltetro.cme2;

import com.peltetro.cmebase.AmplifierCmdUtils;
import com.peltetro.cmebase.CommCommand;
import com.peltetro.cmebase.CvmCommand;
import com.peltetro.cmebase.CvmFileInfo;
import com.peltetro.cmebase.SendCmdList;
import com.peltetro.cmebase.UniqueID;
import com.peltetro.util.AmplifierConstants;
import com.peltetro.util.Utility;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

public class CvmDirectory
{
    /**
     * Observer instances are kept as fields so the same objects can be added and later deleted
     * from the notifiers.
     */
    private CommandCompleteObsrv cmdCompleteObsrv = new CommandCompleteObsrv();
	private CommErrorObserver commErrorObsrv = new CommErrorObserver();
    private SendCmdList sendList = new SendCmdList();
    private UniqueID uniqueId;
    /**
     * Headers in arrival order; the parse methods use a header's list position as its file ID.
     */
    private ArrayList directoryInfo;
    private int otherCvmBlockCount;
    private int totalAvailMemory;
    private short headerCmdRxCount;
    private short currentFileID;
    private short[] fileSystemInfo;
    /**
     * Static so getBlockCount can be used without an instance; it holds the block size from the
     * latest file system reply and is 0 before any reply.
     */
    private static int blockSize;
    /**
     * One slot per cam table number 0 to 9, holding a file ID or -1.
     */
    private short[] camTableFileIds = new short[10];

    /**
     * Word positions within the file system reply stored in fileSystemInfo.
     */
    public final static int INDX_AVAIL_PROGRAMS = 0;
    public final static int INDX_BLOCK_SIZE     = 1;
    public final static int INDX_TOTAL_BLOCKS   = 2;
    public final static int INDX_AVAIL_BLOCKS   = 3;

    /**
     * Reads a parameter chosen by hardware type, with I/O modules using a different one, and sets
     * it as CvmCommand's shared maximum data value.
     */
    public CvmDirectory()
    {
        uniqueId = UniqueID.getReference();

        // Get max data from the amplifier object
        short maxData;
        if (AmplifierConstants.isAmpTypeIOModule(MainApplication.progMgr.ampInUse.getHardwareType()))
        {
            maxData = Short.parseShort(MainApplication.progMgr.ampInUse.getParameterLocalValue((short)18, (short)0));
        }
        else
        {
            maxData = Short.parseShort(MainApplication.progMgr.ampInUse.getParameterLocalValue((short)145, (short)0));
        }
        CvmCommand.setMaxData(maxData);
    }

    public int getTotalAvailBlocks()
    {
        // Valid only after a file system reply has been stored by getCvmDirectory.
        return fileSystemInfo[INDX_TOTAL_BLOCKS];
    }

    public short getCurrentFileId()
    {
        return currentFileID;
    }

    public int getOtherCvmBlockCount()
    {
        return otherCvmBlockCount;
    }

    public short[] getFileSystemInfo()
    {
        return fileSystemInfo;
    }

    /**
     * Synchronized because wait needs this object's monitor, the same monitor wakeUpThread takes
     * on the reply thread. If a wait times out or is interrupted, the method continues with
     * whatever replies have arrived.
     */
    public synchronized ArrayList getCvmDirectory(int fileType)
    {
        // add listeners here, remove them when done.
        MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier.addObserver(cmdCompleteObsrv);
		MainApplication.progMgr.commErrorNotifier().addObserver(commErrorObsrv);

        directoryInfo = new ArrayList(0);

        // get file system information
        sendCommand(AmplifierCmdUtils.buildSubCommand(
                       MainApplication.progMgr.ampInUse.getNodeId(),
                       (byte)20,
                       (short)6,
                       CvmCommand.subCmdStrings[6]));
        try
        {
            wait(CvmConfigScreen.COMM_TIMEOUT);
        }
        catch (InterruptedException ie) { }

        // Still null when no file system reply has been stored; the list is returned empty.
        if (fileSystemInfo == null)
            return directoryInfo;

        // get file information for each file in the amplifier.
        headerCmdRxCount = 0;
        for (short id = 0; id < fileSystemInfo[0]; id++)
        {
            sendCommand(AmplifierCmdUtils.buildSubCommand(
                           MainApplication.progMgr.ampInUse.getNodeId(),
                           (byte)20,
                           (short)4,
                           CvmCommand.subCmdStrings[4],
                           id, (short)0));
        }
        try
        {
            wait(CvmConfigScreen.COMM_TIMEOUT);
        }
        catch (InterruptedException ie) { }

        parseDirectoryInfo(fileType);

		MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier.deleteObserver(cmdCompleteObsrv);
        MainApplication.progMgr.commErrorNotifier().deleteObserver(commErrorObsrv);
        return directoryInfo;
    }

    /**
     * Type 1 goes to the cam parser, 5 to the correction table parser and 2 to the gain scheduling
     * parser; any other type uses the generic loop. A currentFileID of -1 means no matching file
     * was found.
     */
    private void parseDirectoryInfo(int type)
    {
        currentFileID = -1;
        otherCvmBlockCount = 0;
        if (type == 1)
        {
            parseCamDirectory();
            return;
        }
        else if (type == 5)
        {
            parseCorrectionTableDirectory(type);
            return;
        }
        else if (type == 2)
        {
            parseGainSchedulingDirectory(type);
            return;
        }

        for (short i=0; i < directoryInfo.size(); i++)
        {
            CvmFileInfo fileInfo = (CvmFileInfo)directoryInfo.get(i);
            if (!fileInfo.isFileAllocated())
                continue;
            if (fileInfo.isFileType(type))
            {
                // should only be one file with this type.
                currentFileID = i;
            }
            else
            {
                // Each other file costs its size plus header plus 2, rounded up to whole blocks;
                // for example, 300 + 20 + 2 = 322 with 256-byte blocks gives 2 blocks.
                otherCvmBlockCount += getBlockCount(fileInfo.getFileSize() + fileInfo.getHeaderSize() + 2);
            }
        }
    }

    /**
     * A type match also needs a name for this axis; same-type files for other axes are counted as
     * other files' blocks.
     */
    private void parseGainSchedulingDirectory(int type)
    {
        for (short i=0; i < directoryInfo.size(); i++)
        {
            CvmFileInfo fileInfo = (CvmFileInfo)directoryInfo.get(i);
            if (!fileInfo.isFileAllocated())
                continue;
            if (fileInfo.isFileType(type) &&
                    axisNumMatch(fileInfo.getFileName()))
            {
                // should only be one file with this type.
                currentFileID = i;
            }
            else
            {
                otherCvmBlockCount += getBlockCount(fileInfo.getFileSize() + fileInfo.getHeaderSize() + 2);
            }
        }
    }

    private void parseCorrectionTableDirectory(int type)
    {
        for (short i=0; i < directoryInfo.size(); i++)
        {
            CvmFileInfo fileInfo = (CvmFileInfo)directoryInfo.get(i);
            if (!fileInfo.isFileAllocated())
                continue;
            if (fileInfo.isFileType(type) &&
                    axisEncAdjNumMatch(fileInfo.getFileName()))
            {
                // should only be one file with this type.
                currentFileID = i;
            }
            else
            {
                otherCvmBlockCount += getBlockCount(fileInfo.getFileSize() + fileInfo.getHeaderSize() + 2);
            }
        }
    }

    /**
     * A bare "ENCADJ" matches only on a single-axis amplifier. Otherwise the digits after the
     * prefix must equal the axis number: "ENCADJ2" matches axis 2, while a bare "ENCADJ" on a
     * multi-axis amplifier gives an empty suffix, fails to parse and returns false.
     */
    private boolean axisEncAdjNumMatch(String name)
    {
        int n;

        if (name.compareTo("ENCADJ") == 0 &&
                MainApplication.progMgr.ampInUse.isMultiAxisAmp() == false)
        {
            return true;
        }

        try
        {
            n = Integer.parseInt(name.substring("ENCADJ".length()));
        }
        catch (NumberFormatException nfe)
        {
            return false;
        }
        if (MainApplication.progMgr.ampInUse.getAxisNumber() == n)
        {
            return true;
        }
        return false;
    }

    /**
     * A bare "_GAINS" matches whatever the axis count; "_GAINS1" matches only when the amplifier's
     * axis number is 1.
     */
    private boolean axisNumMatch(String name)
    {
        int n;

        if (name.compareTo("_GAINS") == 0)
            return true;

        try
        {
            n = Integer.parseInt(name.substring("_GAINS".length()));
        }
        catch (NumberFormatException nfe)
        {
            return false;
        }
        if (MainApplication.progMgr.ampInUse.getAxisNumber() == n)
        {
            return true;
        }
        return false;
    }

    /**
     * Records each allocated cam file in the slot for its parsed table number; numbers outside 0
     * to 9 are left unrecorded. currentFileID ends as the last cam file seen.
     */
    private void parseCamDirectory()
    {
        for (int x = 0; x < camTableFileIds.length; x++)
        {
            camTableFileIds[x] = -1;
        }
        for (short i=0; i < directoryInfo.size(); i++)
        {
            CvmFileInfo fileInfo = (CvmFileInfo)directoryInfo.get(i);
            if (!fileInfo.isFileAllocated())
                continue;
            if (fileInfo.isFileType(1))
            {
                currentFileID = i;
                int tableNum = CamTableData.parseCamName(fileInfo.getFileName());
                if (tableNum >= 0 && tableNum < 10)
                {
                    camTableFileIds[tableNum] = i;
                }
            }
            else
            {
                otherCvmBlockCount += getBlockCount(fileInfo.getFileSize() + fileInfo.getHeaderSize() + 2);
            }
        }
    }

    public short[] getCamTableFileIds()
    {
        return camTableFileIds;
    }

    protected void commErrorOccurred()
    {
        // Emptying the list makes the observer return early, so later replies to commands already
        // sent are ignored.
        sendList.clear();
    }

    /**
     * Subcommand 4 replies carry one file header each, and the waiting thread is woken once the
     * count reaches the program total; subcommand 6 carries the file system words.
     */
    private void handleCommandComplete(CommCommand cmd)
    {
        switch(cmd.getSubCommand())
        {
        case 4:
            directoryInfo.add(new CvmFileInfo(headerCmdRxCount, CvmCommand.getHeaderData(cmd)));
            headerCmdRxCount++;
            if (headerCmdRxCount == fileSystemInfo[INDX_AVAIL_PROGRAMS])
            {
                wakeUpThread();
            }
            break;

        case 6:
            fileSystemInfo = Utility.getShorts(cmd.getRawRxData());
            blockSize = fileSystemInfo[INDX_BLOCK_SIZE];
            // Total blocks times block size; for example, 100 blocks of 256 gives 25600.
            totalAvailMemory = (fileSystemInfo[INDX_TOTAL_BLOCKS] * fileSystemInfo[INDX_BLOCK_SIZE]);
            wakeUpThread();
            break;

        default:
            break;
        }
    }

    /**
     * Synchronized because notifyAll must be called while holding this object's monitor.
     */
    private synchronized void wakeUpThread()
    {
        notifyAll();
    }

    /**
     * The ID is added to sendList before the command is sent, so even an immediate reply can be
     * matched.
     */
    private void sendCommand(final CommCommand cmd)
    {
        long uid = uniqueId.getNext();
        sendList.add(uid);
        cmd.setUniqueId(uid);
        MainApplication.progMgr.ampInUse.sendCommand(cmd);
    }

    private class CommErrorObserver implements Observer
	{
		public void update(Observable ob, Object obj)
		{
			commErrorOccurred();
		}
	}

    protected class CommandCompleteObsrv implements Observer
    {
        public void update(Observable ob, Object obj)
        {
            if (sendList.isEmpty())
            {
                return;
            }
            CommCommand cmd = (CommCommand)obj;
            boolean isCommand = sendList.remove(cmd.getUniqueId());
            if (isCommand == false)
            {
                return;
            }
            // Failed commands never reach handleCommandComplete, so a waiting thread is not woken
            // early and runs until its timeout.
            if (cmd.isCommandSuccess() == false)
            {
                if (cmd.isErrorDisplayableMsg() == true)
                {
                    CmeMsgBox.displayWarningDialog(
                        cmd.getErrorMessage()
                        ,"Amplifier Command Error");
                }
                return;
            }
            handleCommandComplete(cmd);
        }
    }

    /**
     * Rounds the percentage up; for example, 3 of 200 blocks is 1.5, which gives 2.
     */
    public static int getMemoryUsage(int blockCount, int totalBlocks)
    {
        double ratio = (double)blockCount / (double)totalBlocks;
        return (int)Math.ceil((ratio * 100));
    }

    /**
     * Ceiling division; for example, 300 bytes with 256-byte blocks gives 1 block plus 1 for the
     * remainder, so 2.
     */
    public static int getBlockCount(int dataCount)
    {
        if (blockSize == 0)
            return 0;
        int blocks = dataCount / blockSize;
        if ((dataCount % blockSize) > 0)
            blocks += 1;

        return blocks;
    }
}
