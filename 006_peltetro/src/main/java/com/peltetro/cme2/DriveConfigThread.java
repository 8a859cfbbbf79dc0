/*
 * Copies the drive configuration between the amplifier and a .ccd file on its own thread:
 * direction 0 reads blocks from the drive into the file, and any other value writes the file to
 * the drive in blocks and then resets it. Each command goes out through sendCommand, and send and
 * sendWrite then wait on this object for up to 5 seconds. handleCommandComplete and commandFailed
 * record the result and call notify to wake the waiting thread. start must run first, because it
 * reads the block size, raises the comm timeout and stops the heartbeat, and cleanup later puts
 * the timeout and heartbeat back.
 */
package com.peltetro.cme2;

import com.peltetro.cmebase.AmplifierCmdUtils;
import com.peltetro.cmebase.CommCommand;
import com.peltetro.util.Utility;

import java.util.ArrayList;

import javax.swing.Timer;

/**
 * <p>Description: Handles reading or writing the drive params from/to flash ram</p>
 */

public class DriveConfigThread extends CME2Thread implements Runnable
{
  protected Thread driveConfigThread;
  protected Timer m_timer;
  protected String fileName;
  protected String errorMessage;
  protected boolean commError;
  /**
   * Largest block sent per write, read from parameter 145 in start.
   */
  protected short maxData;
  protected int oldTimeout;


  protected short direction;
  private DriveConfigFile cfgFile;
  private byte[] fileData;
  /**
   * Holds each non-empty reply to subcommand 4 in the order it arrived, for writeToFile.
   */
  private ArrayList driveData;
  /**
   * Set by handleCommandComplete when an empty block arrives; fromDiskAction uses its own local
   * done instead.
   */
  private boolean done;
  private boolean commErrorOccurred;

  ProgressScreen progScreen;

  public DriveConfigThread()
  {
  	driveData = new ArrayList();
  }

/**
 * Starts the thread that reads or writes the drive configuration
 * @param cfgFile
 * @param direction
 */
 public void start(DriveConfigFile cfgFile, short direction)
 {
   errorMessage = "";
   this.cfgFile = cfgFile;
   this.direction = direction;
   commError = false;

   //parameter 145 holds the max dynamic data block size
  maxData = Short.parseShort(MainApplication.progMgr.ampInUse.
       getParameterLocalValue((short)145, (short)0));
   MainApplication.progMgr.ampInUse.paramUpdater.
       commandCompleteNotifier.
       addObserver(cmdCompleteObsrv);
   MainApplication.progMgr.commErrorNotifier().
       addObserver(commErrorObsrv);

   oldTimeout = MainApplication.progMgr.getCommTimeout();
   // Matches the 5000 ms that send and sendWrite wait for each reply.
   MainApplication.progMgr.setCommTimeout(5000);
   MainApplication.progMgr.ampInUse.stopHeartBeat();

   if (driveConfigThread == null)
   {
     driveConfigThread = new Thread(this);
     driveConfigThread.start();
  }
 }

  public synchronized void stop()
  {
    driveConfigThread = null;
  }

  /**
   * run holds the monitor, but wait() inside send releases it, so handleCommandComplete can still
   * enter and notify.
   */
  public synchronized void run()
  {
  	//direction 0 is drive to file
  	if (direction == 0)
  		toDiskAction();
	else
    	fromDiskAction();
  }


/**
 * Writes the configuration file to the drive in blocks, then resets the drive
 */
  public void fromDiskAction()
  {
    MainApplication.mainFrame.setMemoryMgtInProgress(true);
    commErrorOccurred = false;
    //write start
    send((short)2);
    fileData = cfgFile.read();

    int progress = 0;
    progScreen = new ProgressScreen("Drive Configuration",
    		(int)((fileData.length / 100)));

    displayProgScreen("Saving Drive Configuration to Flash...");

    boolean done = false;
    int len = maxData;
    int srcPos = 0;

    // The first two bytes are kept free for the length header that sendWrite fills in.
    byte[] rawData = new byte[len+2];

    while (!done)
    {
      // With maxData 200 and a 450-byte file, blocks of 200 and 200 go out, then 400+200 >= 450
      // gives a last block of 50 in a new 52-byte buffer, and the loop ends.
      if ((srcPos+len) >= fileData.length)
      {
        len =(short) (fileData.length - srcPos);//(all remaining bytes of the file)
        rawData = new byte[len+2];
        done = true;
      }

      System.arraycopy(fileData,srcPos,rawData,2,len);
      progScreen.setProgress(progress);
      sendWrite(rawData,(short)len);
      // commandFailed sets this flag during sendWrite's wait, which stops the transfer before the
      // reset.
      if (commErrorOccurred)
      {
        progScreen.dispose();
        cleanup();
        return;
      }
      srcPos+=len;
      progress++;
    }

    //write complete
    send((short)6);
    progScreen.setMessage("Resetting Drive...");
    MainApplication.progMgr.resetAmplifier();
    progScreen.dispose();
    cleanup();
  }

  protected void displayProgScreen(String msg)
  {

    progScreen.setLocation(Utility.getCenterScreenLoc(MainApplication.mainFrame.
        getSize(), progScreen.getSize(), MainApplication.mainFrame.getLocation()));

    progScreen.setMessage(msg);
    progScreen.pack();
    progScreen.setVisible(true);
  }

  private void cleanup()
  {
    MainApplication.mainFrame.setMemoryMgtInProgress(false);
    MainApplication.progMgr.setCommTimeout(oldTimeout);
    MainApplication.progMgr.ampInUse.startHeartBeat();
    cfgFile.closeFile();
  }

  public void toDiskAction()
  {
  	done = false;
  	commErrorOccurred = false;
    driveData.clear();
  	MainApplication.mainFrame.setMemoryMgtInProgress(true);
    progScreen = new ProgressScreen("Drive Configuration");

    if (readDriveData())
      writeToFile();
    progScreen.dispose();
    cleanup();
  }

  /**
   * This loop performs all the commands to read all params from the Drive
   */
  private boolean readDriveData()
  {
  	boolean retry = false;
  	do
  	{
  		retry = false;
  		displayProgScreen("Saving Drive Configuration to file...");
  		// This sends subcommand 1 with the name "driveconfig" and does not wait for a reply.
  		sendStartRead();
	  	//wait while reading is done
	    do
	    {
	    	//request the next block
	    	send((short)4);
	    	// On a retry, break leaves the inner loop, subcommand 6 is sent, and the outer loop
	    	// starts the read again from subcommand 1.
	    	if (commErrorOccurred)
	    	{
	    		retry = handleReadError();
	    		if (retry == false)
	    			return false;
	    		else
	    		{
	    			commErrorOccurred = false;
	    			break;
	    		}
	    	}
	    }while (!done);
	    send((short)6);
  	}while (retry == true);

  	return true;
  }

  private boolean handleReadError()
  {
  	progScreen.dispose();
    // Drops what was already read so that a retry does not append to partial data.
    cfgFile.clearFile();
    driveData.clear();
    // A dialog result of 0 is taken as a request to retry.
    if (CmeMsgBox.displayYesNoDialog(
    		"There was a communications error while reading the Drive Configuration\n\n" +
    		"Do you want to retry?\n",
    		"Drive Config Error",
    		2) == 0)
     return true;
    else
      return false;
  }

  private synchronized void send(short subCmd)
  {
	  sendCommand(AmplifierCmdUtils.buildSubCommand(MainApplication.progMgr.ampInUse.getNodeId(),
			  (byte)33,
			  subCmd, CommCommand.DynamicFileSubCmds[subCmd]));

    // wait returns early on notify or after 5 s with no reply, and the caller cannot tell which
    // happened.
    try{wait(5000);}catch(Exception e){}
  }

    protected void sendCommand(CommCommand cmd)
  {
    // Each command gets a new unique id, which is added to sendList before the command is sent.
    long uid = uniqueId.getNext();
    sendList.add(new Long(uid));
    cmd.setUniqueId(uid);
     MainApplication.progMgr.commInUse.sendDirectCommand(cmd);
  }

  private synchronized void sendWrite( byte[] data, short maxDataPerTrans)
  {
    // The length goes big-endian into bytes 0-1, so 300 becomes 0x01, 0x2C.
    data[0] = (byte)(maxDataPerTrans >>> 8);
    data[1] = (byte)maxDataPerTrans;

    sendCommand(AmplifierCmdUtils.buildSubCommand(MainApplication.progMgr.ampInUse.getNodeId(),
        (byte)33,
        (short)3,
        CommCommand.DynamicFileSubCmds[3],
        data));

    try{wait(5000);}catch(Exception e){}
  }

  //indicates to the amp that we just want to start reading
  private void sendStartRead()
  {
  	short subCmd = 1;
		sendCommand(AmplifierCmdUtils.buildSubCommand(MainApplication.progMgr.ampInUse.getNodeId(),
		  		  	(byte)33, subCmd,
		  		  	CommCommand.DynamicFileSubCmds[subCmd],
		  		  	"driveconfig".getBytes()));
  }

  protected synchronized void handleCommandComplete(CommCommand cmd)
  {
    switch (cmd.getSubCommand())
    {
    	case 4:
    		//0  bytes mean there are no more bytes to read
    		if (cmd.getRawRxData().length == 0)
    		{
    			done = true;
    			break;
    		}

    		driveData.add(cmd.getRawRxData());
    		break;

	    default:
	    	break;
    }

    // notify runs for every subcommand, so any reply wakes the sender.
    notify();
  }

  protected synchronized void commandFailed(CommCommand cmd)
  {
  	commErrorOccurred = true;
    notify();
  }

  private void writeToFile()
  {
    for(int x=0; x<driveData.size(); x++)
    {
    	byte[] rawData = (byte[])driveData.get(x);
      // DriveConfigFile.write skips the first two bytes of each block and writes each following
      // byte pair in swapped order.
      cfgFile.write(rawData);
    }
  }
}
