/*
 * Saves a drive configuration from the amplifier to a file, or restores one from a file, on a
 * worker thread that talks to the amplifier through dynamic-file subcommands of opcode 33. Each
 * send blocks in wait() for up to 5000 ms; handleCommandComplete or commandFailed on the response
 * side calls notify() to release it. commandFailed sets commErrorOccurred, which the read and
 * write loops check after each send to offer a retry. start must run first: it registers the
 * observers, sets a 5000 ms comm timeout and stops the heartbeat, and cleanup restores these
 * afterwards.
 */
package com.peltetro.cme2;

import com.peltetro.cmebase.AmplifierCmdUtils;
import com.peltetro.cmebase.CommCommand;
import com.peltetro.util.Utility;

import java.util.ArrayList;

import javax.swing.JOptionPane;
import javax.swing.Timer;

public class DriveConfigThread extends CME2Thread implements Runnable
{
	// Handle to this thread.
	protected Thread driveConfigThread;
	protected Timer m_timer;
	protected String fileName;
	protected String errorMessage;

	protected boolean commError;
	/**
	 * Maximum number of file bytes per write packet, read from local parameter 145 in start.
	 */
	protected short maxData;
	protected int oldTimeout;

	protected short direction;
	private DriveConfigFile cfgFile;
	private byte[] fileData;
	/**
	 * Raw byte chunks returned by read-data responses, kept in arrival order until writeToFile
	 * copies them to the file.
	 */
	private ArrayList driveData = new ArrayList();
	/**
	 * Set by handleCommandComplete when a read-data response carries no bytes, which marks the end
	 * of the drive's file.
	 */
	private boolean done;
	private boolean commErrorOccurred;

    ProgressScreen progScreen;


	/**
	 * Starts the execution of the Drive Config thread.
	 *
	 * @param file the drive configuration file.
	 * @param direction 0 to save the drive configuration to the file,
	 *                  otherwise restore it from the file.
	 */
	public void start(DriveConfigFile file, short direction)
	{
		errorMessage = "";
		cfgFile = file;
		this.direction = direction;
		commError = false;
		maxData = Short.parseShort(MainApplication.progMgr.ampInUse.getParameterLocalValue((short)145, (short)0));

		MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier.addObserver(cmdCompleteObsrv);
		MainApplication.progMgr.commErrorNotifier().addObserver(commErrorObsrv);
		oldTimeout = MainApplication.progMgr.getCommTimeout();
		MainApplication.progMgr.setCommTimeout(5000);

		MainApplication.progMgr.ampInUse.stopHeartBeat();

		if (driveConfigThread == null)
		{
			driveConfigThread = new Thread(this);
			driveConfigThread.start();
		}
	}

	@Override
	public synchronized void stop()
	{
		driveConfigThread = null;
	}

	@Override
	public synchronized void run()
	{
		// Direction 0 saves to disk; any other value restores to the drive.
		if (direction == 0)
			toDiskAction();
		else
			fromDiskAction();
	}

    public void fromDiskAction()
    {
		MainApplication.mainFrame.setMemoryMgtInProgress(true);
		fileData = cfgFile.read();
		// The bar's maximum assumes about 100 bytes per packet, because writeData advances the
		// progress by one for each packet sent.
		progScreen = new ProgressScreen("Drive Configuration", fileData.length / 100);

    	boolean retry;

        do
        {
	     	retry = false;

			displayProgScreen("Restoring Drive Configuration to Flash...");

	     	send((short)2); // Start write
	     	if (writeData() == false)
        	{
        		retry = handleWriteError();

        		if (retry == false)
        		{
        			cleanup();
        			return;
        		}
        	}

	     	// This is also reached after a failed write the user chose to retry, so the transfer
	     	// is closed before the next start-write.
	     	send((short)6); // End file

        }while (retry);

     	send((short)6); // End file
		progScreen.setMessage("Resetting Drive...");
     	MainApplication.progMgr.resetAmplifier();

       	progScreen.dispose();
     	cleanup();
    }

    protected boolean writeData()
    {
    	int progress = 0;
    	int len = (int) maxData;
  		// The two extra bytes at the front hold the packet's byte count, which sendWrite fills in.
  		byte[] rawData = new byte[len+2]; // Includes byte count

		boolean done = false;
		int srcPos = 0;

		while (done == false)
		{
			if (srcPos+len >= fileData.length)
			{   // Last packet
				// The last packet is the remainder. Example: 250 bytes with maxData 100 gives
				// packets of 100, 100 and 50 bytes.
				len = (short) (fileData.length - srcPos); // all remaining bytes of the file
	  			rawData = new byte[len+2];
	  			done = true;
			}
			// For full packets, rawData is reused and overwritten, and only the final packet gets
			// a buffer of its own size. An empty file yields a single packet with a byte count of
			// zero.
			System.arraycopy(fileData, srcPos, rawData, 2, len);
			progScreen.setProgress(progress);
			sendWrite(rawData, (short) len);

			if (commErrorOccurred)
			{
				commErrorOccurred = false;
				return false;
			}

			srcPos += len;
			progress++;
		}

		return true;
    }

    protected void displayProgScreen(String msg)
    {
        progScreen.setLocation(Utility.getCenterScreenLoc(MainApplication.mainFrame.getSize(), progScreen.getSize(), MainApplication.mainFrame.getLocation()));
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

    	// Read the data from the drive.
   		if (readDriveData())
   			writeToFile();	// Data read Ok, write it to the file.

       	progScreen.dispose();

        cleanup();
    }

    private boolean readDriveData()
    {
    	boolean retry = false;

    	do
    	{
    		retry = false;

			displayProgScreen("Saving Drive Configuration to file...");
    		sendStartRead();

    		do
    		{
    			send((short)4); // Read data

    			if (commErrorOccurred)
    			{
    				// If the user retries, the partial data and the file have already been cleared
    				// by handleReadError, and the break leaves the inner loop so the read restarts
    				// after end-file.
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
    		send((short)6); // End file

    	}while (retry);

    	return true;
    }

    private boolean handleReadError()
    {
		progScreen.dispose();
		cfgFile.clearFile();
		driveData.clear();
		if (CmeMsgBox.displayYesNoDialog("There was a communications error while saving the Drive Configuration\n\n" +
                                     "Do you want to retry?\n", "Drive Config Error",
                                     JOptionPane.WARNING_MESSAGE) == JOptionPane.YES_OPTION)
		{
	    	return true;
		}
		return false;
    }

    private boolean handleWriteError()
    {
       	progScreen.dispose();
		if (CmeMsgBox.displayYesNoDialog("There was a communications error while restoring the Drive Configuration\n\n" +
	                                    "Do you want to retry?\n", "Drive Config Error",
	                                     JOptionPane.WARNING_MESSAGE) == JOptionPane.YES_OPTION)
		{
			return true;
		}
		return false;
   }

    private synchronized void send(short subCmd)
    {		// Get the command
		sendCommand(AmplifierCmdUtils.buildSubCommand(MainApplication.progMgr.ampInUse.getNodeId(),
					(byte)33, subCmd, CommCommand.DynamicFileSubCmds[subCmd]));
        try
        {
        	// Returns early when a response or failure calls notify(); otherwise it gives up after
        	// 5 seconds and the caller finds out only through commErrorOccurred.
        	wait(5000);
        }catch (Exception ex){}
    }

	@Override
	protected void sendCommand(CommCommand cmd)
	{
		// Each command gets a new unique id, which is recorded in sendList before it goes out
		// directly on the active comm channel.
		long uid = uniqueId.getNext();
		sendList.add(uid);
		cmd.setUniqueId(uid);

		MainApplication.progMgr.commInUse.sendDirectCommand(cmd);
	}

	private synchronized void sendWrite(byte[] data, short length)
    {
    	// The count is stored big-endian. For example, a length of 300 gives byte 0 = 1 and byte 1
    	// = 44.
    	data[0] = (byte)(length>>>8);
    	data[1] = (byte)length;

		sendCommand(AmplifierCmdUtils.buildSubCommand(MainApplication.progMgr.ampInUse.getNodeId(),
				(byte)33, (short)3,
				CommCommand.DynamicFileSubCmds[3], data));
        try
        {
        	wait(5000);
        }catch (Exception ex){}
    }

    private void sendStartRead()
    {
    	short subCmd = 1;
		// Opens the drive's file named "driveconfig" for reading. Unlike send, this does not wait
		// for the response before the read loop starts.
		sendCommand(AmplifierCmdUtils.buildSubCommand(MainApplication.progMgr.ampInUse.getNodeId(),
				(byte)33, subCmd, CommCommand.DynamicFileSubCmds[subCmd], "driveconfig".getBytes()));
    }

	@Override
	protected synchronized void handleCommandComplete(CommCommand cmd)
	{
		switch (cmd.getSubCommand())
		{
			case 4: // Read data
				// An empty payload ends the read. Any other payload is one chunk of configuration
				// data.
				if (cmd.getRawRxData().length == 0)
					done = true;
				else
					driveData.add(cmd.getRawRxData());
				break;
		}

	    // Every completed subcommand wakes the waiting sender, not only read-data responses.
	    notify();
	}

	@Override
	protected synchronized void commandFailed(CommCommand cmd)
	{
		// The flag is set before notify() so that the woken sender sees the error when it checks.
		commErrorOccurred = true;
		notify();
		MainApplication.progMgr.commInUse.resynchAmp();
	}

	private void writeToFile()
	{
		// Chunks are written in the order they were received, which rebuilds the drive's file byte
		// for byte.
		for (int x = 0; x < driveData.size(); x++)
		{
			byte[] rawData = (byte[])driveData.get(x);
			cfgFile.write(rawData);
		}
	}
};
