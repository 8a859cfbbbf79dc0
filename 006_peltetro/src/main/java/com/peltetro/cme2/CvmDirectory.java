/*
 * Reads the drive's file directory in two rounds of requests and sums up its block use.
 * getCvmDirectory sends one file-system request and waits for the reply. It then sends one header
 * request per program slot and waits again. Replies arrive on another thread through
 * CommandCompleteObsrv, which passes only this object's own commands to handleCommandComplete;
 * that method fills fileSystemInfo and directoryInfo and calls wakeUpThread to end each wait.
 * parseDirectoryInfo then picks the current file for the requested type and adds up the blocks
 * used by the other allocated files.
 */
package com.peltetro.cme2;

import com.peltetro.cmebase.AmplifierCmdUtils;
import com.peltetro.cmebase.CommCommand;
import com.peltetro.cmebase.CvmCommand;
import com.peltetro.cmebase.CvmFileInfo;
import com.peltetro.cmebase.SendCmdList;
import com.peltetro.cmebase.UniqueID;
import com.peltetro.util.Utility;

import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

/**
 * <p>Title: CvmDirectory.java</p>
 * <p>Description: Used to get directory information from the drive.</p>
 */

public class CvmDirectory {
  private CommandCompleteObsrv cmdCompleteObsrv = new CommandCompleteObsrv();
  private CommErrorObserver commErrorObsrv = new CommErrorObserver();
  /**
   * Unique IDs of commands this object has sent and not yet seen answered; the observer ignores
   * replies whose ID is not here.
   */
  private SendCmdList sendList = new SendCmdList();
  private UniqueID uniqueId;
  /**
   * One CvmFileInfo per header reply, in arrival order, so a list index also serves as the file ID
   * stored in currentFileID and camTableFileIds.
   */
  private Vector directoryInfo;
  private int otherCvmBlockCount;
  private int totalAvailMemory;
  /**
   * Header replies received so far; it is also the file ID given to each new CvmFileInfo, and
   * reaching the program count wakes the waiting thread.
   */
  private short headerCmdRxCount;
  private short currentFileID;
  /**
   * Reply to the file-system request as shorts, read through the INDX_ constants; it stays null
   * until the first such reply.
   */
  private short[] fileSystemInfo;
  /**
   * Static so that the static getBlockCount can use it; each instance's file-system reply
   * overwrites it, and it is 0 until the first reply.
   */
  private static int blockSize;
  private short[] camTableFileIds = new short[10]; // only used by the cam table screen.

  public static final int INDX_AVAIL_PROGRAMS = 0;
  public static final int INDX_BLOCK_SIZE = 1;
  public static final int INDX_TOTAL_BLOCKS = 2;
  public static final int INDX_AVAIL_BLOCKS = 3;

  /**
   * Sets the static maximum data size in CvmCommand from one of two amplifier parameters, chosen
   * by hardware type; Short.parseShort throws NumberFormatException if the stored value is not a
   * short.
   */
  public CvmDirectory() {
    uniqueId = UniqueID.getReference();
    short maxData;
    if (MainApplication.progMgr.ampInUse.getHardwareType() == 1024) {
      maxData = Short.parseShort(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 18, (short) 0));
    }
    else {
      maxData = Short.parseShort(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 145, (short) 0));
    }
    CvmCommand.setMaxData(maxData);
  }

  /**
   * Needs a completed file-system reply; before one, fileSystemInfo is null and this throws
   * NullPointerException.
   */
  public int getTotalAvailBlocks() {
    return fileSystemInfo[INDX_TOTAL_BLOCKS];
  }

  public short getCurrentFileId() {
    return currentFileID;
  }

  public int getOtherCvmBlockCount() {
    return otherCvmBlockCount;
  }

  public short[] getFileSystemInfo() {
    return fileSystemInfo;
  }

  /**
   * Synchronized so that wait can release this object's monitor; wakeUpThread, also synchronized,
   * can then take the monitor from the reply thread to call notifyAll.
   */
  public synchronized Vector getCvmDirectory(int fileType) {
    MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier.addObserver(
        cmdCompleteObsrv);
    MainApplication.progMgr.commErrorNotifier().addObserver(commErrorObsrv);
    directoryInfo = new Vector(0);
    sendCommand(
        AmplifierCmdUtils.buildSubCommand(
            MainApplication.progMgr.ampInUse.getNodeId(), (byte) 20,
            (short) 6, CvmCommand.subCmdStrings[6]));
    // Ends on wakeUpThread after the file-system reply, or after COMM_TIMEOUT; an interrupt is
    // ignored and the method goes on.
    try {
      wait(CvmConfigScreen.COMM_TIMEOUT);
    }
    catch (InterruptedException ex) {
    }
    // No file-system reply arrived, so the empty list is returned without requesting any headers.
    if (fileSystemInfo == null) {
      return directoryInfo;
    }
    headerCmdRxCount = 0;
    // One header request per program slot, indexes 0 to count minus 1; all of them are sent before
    // the wait.
    for (short i = 0; i < fileSystemInfo[INDX_AVAIL_PROGRAMS]; i++) {
      sendCommand(
          AmplifierCmdUtils.buildSubCommand(
              MainApplication.progMgr.ampInUse.getNodeId(), (byte) 20,
              (short) 4, CvmCommand.subCmdStrings[4], i,
              (short) 0));
    }
    // On timeout, the parse runs on whatever headers arrived, so the list may be shorter than the
    // program count.
    try {
      wait(CvmConfigScreen.COMM_TIMEOUT);
    }
    catch (InterruptedException ex1) {
    }
    parseDirectoryInfo(fileType);
    MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier.
        deleteObserver(cmdCompleteObsrv);
    MainApplication.progMgr.commErrorNotifier().deleteObserver(commErrorObsrv);
    return directoryInfo;
  }

  /**
   * Types 1 and 2 go to their own parsers; for any other type, the last allocated matching file
   * becomes current.
   */
  private void parseDirectoryInfo(int type) {
    currentFileID = -1;
    otherCvmBlockCount = 0;
    if (type == 1) {
      parseCamDirectory();
      return;
    }
    if (type == 2) {
      parseGainSchedulingDirectory(type);
      return;
    }
    for (short i = 0; i < directoryInfo.size(); i++) {
      CvmFileInfo fileInfo = (CvmFileInfo) directoryInfo.get(i);
      if (fileInfo.isFileAllocated()) {
        if (fileInfo.isFileType(type)) {
          currentFileID = i;
        }
        else {
          // The size in bytes is file plus header plus 2. For example, 100 + 20 + 2 = 122 bytes
          // with a block size of 32 is 3 full blocks plus a remainder, so 4 blocks.
          otherCvmBlockCount += getBlockCount(
              fileInfo.getFileSize() + fileInfo.getHeaderSize() + 2);
        }
      }
    }
  }

  /**
   * A type-2 file whose name fails axisNumMatch counts toward otherCvmBlockCount, the same as a
   * file of another type.
   */
  private void parseGainSchedulingDirectory(int type) {
    for (short i = 0; i < directoryInfo.size(); i++) {
      CvmFileInfo fileInfo = (CvmFileInfo) directoryInfo.get(i);
      if (fileInfo.isFileAllocated()) {
        if (fileInfo.isFileType(type) && axisNumMatch(fileInfo.getFileName())) {
          currentFileID = i;
        }
        else {
          otherCvmBlockCount += getBlockCount(
              fileInfo.getFileSize() + fileInfo.getHeaderSize() + 2);
        }
      }
    }
  }

  /**
   * The text after the length of "_GAINS" is parsed as an axis number. "_GAINS3" matches only when
   * the amplifier's axis number is 3, and a suffix that is not a number, such as "_GAINSA",
   * returns false.
   */
  private boolean axisNumMatch(String name) {
    // name is "_GAINS", optionally followed by the axis number.
    if (name.compareTo("_GAINS") == 0) {
      return true; // unnumbered gain scheduling file
    }
    int n;
    try {
      n = Integer.parseInt(name.substring("_GAINS".length()));
    }
    catch (NumberFormatException ex) {
      return false;
    }
    if (MainApplication.progMgr.ampInUse.getAxisNumber() == n) {
      return true;
    }
    return false;
  }

  private void parseCamDirectory() {
    // Map each cam table number parsed from the file name to its file ID.
    for (int x = 0; x < camTableFileIds.length; x++) {
      camTableFileIds[x] = -1;
    }
    for (short i = 0; i < directoryInfo.size(); i++) {
      CvmFileInfo fileInfo = (CvmFileInfo) directoryInfo.get(i);
      if (fileInfo.isFileAllocated()) {
        if (fileInfo.isFileType(1)) {
          currentFileID = i;
          // Table numbers outside 0 to 9 are dropped; if two files give the same number, the later
          // file ID wins.
          int tableNum = CamTableData.parseCamName(fileInfo.getFileName());
          if ( (tableNum >= 0) && (tableNum < camTableFileIds.length)) {
            camTableFileIds[tableNum] = i;
          }
        }
        else {
          otherCvmBlockCount += getBlockCount(
              fileInfo.getFileSize() + fileInfo.getHeaderSize() + 2);
        }
      }
    }
  }

  public short[] getCamTableFileIds() {
    return camTableFileIds;
  }

  /**
   * With the list cleared, the observer drops every later reply, so a pending wait in
   * getCvmDirectory runs until COMM_TIMEOUT.
   */
  protected void commErrorOccurred() {
    sendList.clear();
  }

  private void handleCommandComplete(CommCommand cmd) {
    switch (cmd.getSubCommand()) {
      case 4:
        directoryInfo.add(
            new CvmFileInfo(headerCmdRxCount,
                            CvmCommand.getHeaderData(cmd)));
        headerCmdRxCount++;
        if (headerCmdRxCount == fileSystemInfo[INDX_AVAIL_PROGRAMS]) {
          wakeUpThread();
        }
        break;
      case 6:
        // Also sets the static blockSize and totalAvailMemory. The short product is computed as an
        // int, so 100 blocks of 32 bytes gives 3200.
        fileSystemInfo = Utility.getShorts(cmd.getRawRxData());
        blockSize = fileSystemInfo[INDX_BLOCK_SIZE];
        totalAvailMemory = fileSystemInfo[INDX_TOTAL_BLOCKS] *
              fileSystemInfo[INDX_BLOCK_SIZE];
        wakeUpThread();
        break;
    }
  }

  private synchronized void wakeUpThread() {
    notifyAll();
  }

  private void sendCommand(CommCommand cmd) {
    long uid = uniqueId.getNext();
    // The ID goes into sendList before the command is sent, so a reply that comes back at once is
    // not dropped by the observer.
    sendList.add(uid);
    cmd.setUniqueId(uid);
    MainApplication.progMgr.ampInUse.sendCommand(cmd);
  }

  private class CommErrorObserver implements Observer {

    public void update(Observable ob, Object obj) {
      commErrorOccurred();
    }
  }

  protected class CommandCompleteObsrv implements Observer {

    public void update(Observable ob, Object obj) {
      if (sendList.isEmpty()) {
        return;
      }
      CommCommand cmd = (CommCommand) obj;
      if (!sendList.remove(cmd.getUniqueId())) {
        return;
      }

      // At this point, we know that the command was sent by this screen.
      if (!cmd.isCommandSuccess()) {
        if (cmd.isErrorDisplayableMsg()) {
          CmeMsgBox.displayWarningDialog(cmd.getErrorMessage(),
                                         "Amplifier Command Error");
        }
        return;
      }

      handleCommandComplete(cmd);
    }
  }

  /**
   * Converts the memory usage to a percentage.
   * @param blockCount The number of blocks used.
   * @param totalBlocks The total number of blocks.
   * @return The percentage of memory used, rounded up.
   */
  public static int getMemoryUsage(int blockCount, int totalBlocks) {
    // For example, 3 of 200 blocks gives 0.015; times 100 that is 1.5, rounded up to 2. A
    // totalBlocks of 0 gives Integer.MAX_VALUE for a positive blockCount and 0 for zero, through
    // the double-to-int cast.
    double x = (double)blockCount/(double)totalBlocks;
    return(int)Math.ceil(x*100);
  }

  /**
   * Returns the number of blocks required to store the given amount of data in
   * memory.
   * @param dataCount The number of bytes of data.
   * @return The number of memory blocks required to store the data.
   */
  public static int getBlockCount(int dataCount) {
    // blockSize is 0 until a file-system reply has arrived, and until then every size counts as 0
    // blocks.
    if (blockSize == 0) {
      return 0;
    }
    int blocks = dataCount / blockSize;
    if ( (dataCount % blockSize) > 0) {
      blocks++;
    }
    return blocks;
  }

}
