/*
 * Runs a drive configuration transfer on a background thread. Direction 0 reads the configuration
 * from the drive in chunks and writes them to the file; any other direction reads the file, sends
 * it in chunks of at most maxData bytes and then resets the drive. After sending a command, the
 * sender waits on this object's monitor. handleCommandComplete and commandFailed notify it, and
 * commandFailed leaves the error code in cmdResult for the waiting loop to check. start changes
 * the comm timeout, heartbeat and config mode, and cleanup restores them at the end of both
 * actions, including after a declined retry.
 */
package com.peltetro.cme2;

import com.peltetro.cmebase.AmplifierCmdUtils;
import com.peltetro.cmebase.CommCommand;
import com.peltetro.util.Utility;

import java.util.ArrayList;

import javax.swing.JOptionPane;
import javax.swing.Timer;

public class DynamicFileThread extends CME2Thread implements Runnable
{
	protected Thread driveConfigThread;
	protected Timer m_timer;
	protected String fileName;
	protected String errorMessage;
	protected boolean commError;
	protected short maxData;
	protected int oldTimeout;
	protected short direction;
	private DriveConfigFile cfgFile;
	private byte[] fileData;
	/**
	 * Chunks received from the drive, kept in arrival order for writeToFile.
	 */
	private ArrayList driveData;
	/**
	 * Set once the drive answers a read with an empty chunk.
	 */
	private boolean done;
	/**
	 * 0 means success; otherwise it holds the error code stored by commandFailed.
	 */
	private byte cmdResult;
	ProgressScreen progScreen; 
	
	private final int WAIT_TIME = 5000;
	
	public DynamicFileThread()
	{
		driveData = new ArrayList();
	}
	
	/**
	 * Starts reading or writing a drive configuration
	 * @param file The drive configuration file
	 * @param direction 0 saves the drive configuration to the file, any other value restores it from the file
	 **/
	public void start(DriveConfigFile file, short direction)
	{
		errorMessage = "";
		cfgFile = file;
		this.direction = direction;
		
		commError = false;
		
		// Parsed from the local value of parameter 0x91 on axis 0 and used as the write chunk
		// size.
		maxData = Short.parseShort(MainApplication.progMgr.ampInUse.getParameterLocalValue((short)0x91, (short)0));
		MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier.addObserver(cmdCompleteObsrv);
		MainApplication.progMgr.commErrorNotifier().addObserver(commErrorObsrv);
		oldTimeout = MainApplication.progMgr.getCommTimeout();
		MainApplication.progMgr.setCommTimeout(WAIT_TIME);
		
		MainApplication.progMgr.ampInUse.stopHeartBeat();
		MainApplication.progMgr.ampInUse.stopCVM();
		
		MainApplication.mainFrame.setDriveConfigMode(true);
		
		// A thread is created only when none exists. stop clears the reference so that a later
		// start can create a new one.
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
	
	public synchronized void run()
	{
		// run holds the monitor, but each wait inside send and sendWrite releases it so the
		// callbacks can notify.
		if (direction == 0)
		{
			toDiskAction();
		}
		else
		{
			fromDiskAction();
		}
	}
	
	public void fromDiskAction()
	{
		fileData = cfgFile.read();
		// The progress maximum is length/100, while writeData advances the progress by one per
		// chunk.
		progScreen = new ProgressScreen("Drive Configuration", fileData.length/100);
		boolean retry; 
		
		do
		{
			retry = false;
			displayProgScreen("Restoring Drive Configuration to Flash...");
			send((short)0x02);
			
			// If writing data fails, check to see if we need to retry 
			if (!writeData())
			{
				retry = handleWriteError();
				
				if (!retry)
				{
					cleanup();
					return;
				}
			}
			
			send((short)0x06);
			
		} while (retry);	
		send((short)0x06);

		progScreen.setMessage("Resetting Drive...");
		MainApplication.progMgr.resetAmplifier();
		
		progScreen.dispose();
		
		cleanup();
	}
	
	protected boolean writeData()
	{
		int progress = 0;

		// Each chunk is a 2-byte length header followed by up to maxData file bytes. With a
		// 1000-byte file and maxData 400, chunks start at 0 and 400. At 800, 800+400 >= 1000, so
		// len becomes 200-2 = 198.
		int len = maxData;
		byte[] rawData = new byte [len+2];

		boolean done=false;
		
		int srcPos = 0;
		
		while (!done)
		{
			// Check to see if we have reached end of file
			if ((srcPos + len) >= fileData.length)
			{
				len = (short) (fileData.length - srcPos) - 2;
				rawData = new byte[len+2];
				done=true;
			}
			
			System.arraycopy(fileData, srcPos, rawData, 2, len);
			
			progScreen.setProgress(progress);
			sendWrite(rawData, (short)len);
			
			// Any nonzero result left after sendWrite's retries ends the transfer. The result is
			// reset so that a retry starts clean.
			if (cmdResult != 0)
			{
				cmdResult = 0;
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
		MainApplication.progMgr.setCommTimeout(oldTimeout);
		MainApplication.progMgr.ampInUse.startHeartBeat();
		
		MainApplication.mainFrame.setDriveConfigMode(false);
		
		cfgFile.closeFile();
	}
	
	public void toDiskAction()
	{
		done = false;
		cmdResult = 0;
		driveData.clear();
		
		progScreen = new ProgressScreen("Drive Configuration");
		
		if (readDriveData())
		{
			writeToFile();
		}
				
		progScreen.dispose();
		
		cleanup();
	}

	/**
	 * Sends read requests until an empty reply sets done. On an error, the user either retries
	 * from sendStartRead or gives up, in which case the method returns false.
	 */
	private boolean readDriveData()
	{
		boolean retry=false;
		
		do
		{
			retry=false;
			
			displayProgScreen("Saving Drive Configuration to file...");
			sendStartRead();
		
			do
			{
				send((short)4);	
				
				if (cmdResult != 0)
				{
					cmdResult = 0;
					retry = handleReadError();
					
					if (retry)
					{
						break;
					}
					else
					{
						return false;
					}
				}
			} while (!done );	
			
			send((short)0x06);
		} while (retry);
		
		return true;
	}
	
	private boolean handleReadError()
	{
		progScreen.dispose();
		
		// The file and the collected chunks are cleared so that a retried read starts from empty.
		cfgFile.clearFile();
		
		driveData.clear();
		
		if (CmeMsgBox.displayYesNoDialog("There was a communications error while saving the Drive Configuration\n\nDo you want to retry?\n", "Drive Config Error", JOptionPane.WARNING_MESSAGE) != 0)
		{
			return false;
		}
		
		return true;
		
	}
	
	private boolean handleWriteError()
	{
		progScreen.dispose();
		
		if (CmeMsgBox.displayYesNoDialog("There was a communications error while restoring the Drive Configuration\n\nDo you want to retry?\n", "Drive Config Error", JOptionPane.WARNING_MESSAGE)  != 0)
		{
			return false;
		}
		
		return true;
		
	}
	
	
	
	/**
	 * Returns when a callback notifies or after WAIT_TIME milliseconds, whichever comes first.
	 */
	private synchronized void send(short subCmd)
	{
		sendCommand(AmplifierCmdUtils.buildSubCommand(MainApplication.progMgr.ampInUse.getNodeId(),
				(byte)0x21, subCmd, CommCommand.DynamicFileSubCmds[subCmd]));
		
		// Wait for the command to complete or fail
		try
		{
			wait(WAIT_TIME);
		}
		catch (Exception e)
		{
		}
	}
	
	protected void sendCommand(CommCommand cmd)
	{
		long uid = uniqueId.getNext();
		sendList.add(uid);
		
		cmd.setUniqueId(uid);
		
		MainApplication.progMgr.commInUse.sendDirectCommand(cmd);
	}
	
	private synchronized void sendWrite (byte[] data, short length)
	{
		int retries = 0;
		
		// Stores the length big-endian in the header, so 398 becomes 0x01, 0x8E.
		data[0] = (byte) (length >>> 8);
		data[1] = (byte) length;
		
		while (retries < 20)
		{
			sendCommand(AmplifierCmdUtils.buildSubCommand(MainApplication.progMgr.ampInUse.getNodeId(),
					(byte)0x21, (short)3, CommCommand.DynamicFileSubCmds[3], data));
			
			// Wait for the command to complete or fail
			try
			{
				wait(WAIT_TIME);
			}
			catch (Exception e)
			{
			}
			
			// Error 50 causes a resend after a 500 ms pause. After the twentieth failure cmdResult
			// keeps 50, so the caller sees the error.
			if (cmdResult == 50)
			{
				retries++;
				if (retries < 20)
				{
					cmdResult = 0;
				}
				try
				{
					wait(500);
				}
				catch (Exception e)
				{
					
				}
			}
			else if (cmdResult != 0)
			{
				// error is left in cmdResult for the caller
				break;
			}
			else
			{
				// action complete
				break;
			}
		}

	}
	
	private void sendStartRead()
	{

		short subCmd=0x01;
		sendCommand(AmplifierCmdUtils.buildSubCommand(MainApplication.progMgr.ampInUse.getNodeId(), 
				(byte)0x21, subCmd, CommCommand.DynamicFileSubCmds[subCmd], "driveconfig".getBytes()));
	}
	
	protected synchronized void handleCommandComplete(CommCommand cmd)
	{
		switch(cmd.getSubCommand())
		{
			case 0x01:
			case 0x03:
				break;
			case 0x04:
			{
				// An empty reply marks the end of the configuration data.
				if (cmd.getRawRxData().length == 0)
				{
					done = true;
				}
				else
				{
					driveData.add(cmd.getRawRxData());
				}
			}
				break;
			case 0x05:	
			case 0x06:
			case 0x10:
			case 0x11:
				break;
		}
		
		notify();
	}

	protected synchronized void commandFailed(CommCommand cmd)
	{		
		cmdResult = (byte) cmd.getErrorCode();
		
		notify();
		
		// Error 0x32, which is the 50 that sendWrite retries, does not resynchronize the
		// amplifier.
		if(cmdResult != 0x32)
		{
			MainApplication.progMgr.commInUse.resynchAmp();
		}
	}
	
	
	private void writeToFile()
	{
		byte[] rawData;
		
		// Each stored chunk goes through DriveConfigFile.write, which drops its first two bytes
		// and swaps the remaining byte pairs.
		for (int x=0; x<driveData.size(); x++)
		{
			rawData = (byte[]) driveData.get(x);
			
			cfgFile.write(rawData);
		}
	}
			
}
