package com.peltetro.cme2;

import com.peltetro.cmebase.AmplifierCmdUtils;
import com.peltetro.cmebase.CommCommand;
import com.peltetro.cmebase.CvmCommand;
import com.peltetro.cmebase.CvmFileInfo;
import com.peltetro.util.AmplifierConstants;
import com.peltetro.util.Utility;

import java.awt.Cursor;
import java.util.ArrayList;
import java.util.Observable;

/**
 * Uploads one or more files, each a header plus data, to the amplifier's CVM file system on its
 * own thread. Each command waits for its reply or a timeout before the next one is sent.
 */
public class CvmUpldDataThread extends CME2Thread
{
	/**
	 * Time allowed for a space allocation, in milliseconds. It is also used as the comm timeout
	 * during allocation on device type 1.
	 */
	private final int WAIT_TIMEOUT = 20000;
	private int COMM_TIMEOUT = 5000;
	
	private Thread cvmUpldThread = null;
	private CvmCommand cvmCmd;
	private int oldTimeout;
	private ArrayList fileSystemInfo;
	
	private ArrayList uploadData;
	private short fileId;
	private short enableCVMId;
	private int uploadType;
	private boolean commError;
	private UploadDoneNotifier uploadDone = new UploadDoneNotifier();
	
	/**
	 * uploadType selects what cleanUp reports and whether run makes the file runnable: 0 program,
	 * 1 cam tables, 2 gain scheduling, 5 ENCADJ. A file id of -1 makes run pick the first
	 * unallocated file.
	 */
	public void start(short id, short[] hdr, short[] data, ArrayList info,
					  short startUpFileId)
	{
		uploadType = 0;
		uploadData = new ArrayList(0);
		uploadData.add(new CvmUploadData(hdr, data, id));
		fileSystemInfo = info;
		enableCVMId = startUpFileId;
		startThread();
	}
	
	public void start(short id, short[] data, ArrayList info,
					  boolean isMultiAxis, short axis)
	{
		fileId = id;
		uploadType = 5;
		uploadData = new ArrayList(0);
		String hdr = "ENCADJ";
		if (isMultiAxis)
		{
			// The axis number is added to the header text. For example, axis 1 gives "ENCADJ1".
			hdr += axis;
		}
		uploadData.add(new CvmUploadData(Utility.getShorts(hdr.getBytes()),
										 data, fileId));
		fileSystemInfo = info;
		startThread();
	}
	
	public void start(short[] fileIds, CamTableData[] tableData,
					  ArrayList fileInfo)
	{
		uploadType = 1;
		uploadData = new ArrayList(0);
		fileSystemInfo = fileInfo;
		for (int i = 0; i < tableData.length; i++)
		{
			// Tables without firmware data are skipped. fileIds is indexed alongside tableData, so
			// it needs at least tableData.length entries. Table 2, for example, gets the header
			// "CAM2".
			if (tableData[i].getFirmwareData().size() > 0)
			{
				String h = "CAM" + i;
				uploadData.add(new CvmUploadData(Utility.getShorts(h.getBytes()),
												 CamTableData.convertData(tableData[i].getFirmwareData()), fileIds[i]));
			} // end if (has data)
		} // end for
		
		startThread();
	} // end void start(short[] fileIds, CamTableData[] tableData, ArrayList fileInfo)
	
	public void start(short fileId, GainSchedulingTableData tableData,
					  ArrayList fileInfo, short axis, boolean is8367Amp)
	{
		uploadType = 2;
		uploadData = new ArrayList(0);
		fileSystemInfo = fileInfo;
		
		// An empty table queues nothing. The thread still starts, and run goes straight to
		// cleanUp.
		if (tableData.getData().size() > 0)
		{
			String h = "_GAINS";
			if (!is8367Amp)
			{
				h += axis;
			}
			uploadData.add(new CvmUploadData(Utility.getShorts(h.getBytes()),
											 tableData.convertToShorts(), fileId));
		}
		startThread();
	} // end void start(short fileId, GainSchedulingTableData tableData,
	//                ArrayList fileInfo, short axis, boolean is8367Amp)
	
	private void startThread()
	{
		commError = false;
		
		short maxData;
		// The maximum data size read here decides how CvmCommand splits the uploads into packets.
		if (AmplifierConstants.isAmpTypeIOModule(MainApplication.progMgr.ampInUse.getHardwareType()))
		{
			// IO modules keep the maximum data size in a different parameter.
			maxData = Short.parseShort(MainApplication.progMgr.ampInUse.
									   getParameterLocalValue((short) 18, (short) 0));
		}
		else
		{
			maxData = Short.parseShort(MainApplication.progMgr.ampInUse.
									   getParameterLocalValue((short) 145, (short) 0));
			
		}
		
		CvmCommand.setMaxData(maxData);
		
		// Since this thread is now running, send the responses to this thread instead
		// of the main dispatchThread.
		MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier.
			addObserver(cmdCompleteObsrv);
		MainApplication.progMgr.commErrorNotifier().addObserver(commErrorObsrv);
		oldTimeout = MainApplication.progMgr.getCommTimeout();
		// The timeout is saved here, and cleanUp puts it back.
		MainApplication.progMgr.setCommTimeout(5000);
		
		// A new thread is only made when none is running. stop and commErrorOccurred clear the
		// reference.
		if (cvmUpldThread == null)
		{
			cvmUpldThread = new Thread(this);
			cvmUpldThread.start();
		}
	}
	
	// All commands this thread sends must wait until their response is
	// received before sending another one.  As such, use this method as the notification
	// that a command has completed.
	protected synchronized void handleCommandComplete(CommCommand cmd)
	{
		// Only sub-commands 0 to 2 wake the uploader. Other CVM replies are ignored here.
		if (cmd.isCvmCommand())
		{
			switch (cmd.getSubCommand())
			{
				case 0:
				case 1:
				case 2:
					notify();
					break;
			} // end of switch
		} // end of if
	} // end of handleCommandComplete()
	
	protected void commErrorOccurred()
	{
		// Clearing the thread reference makes okToContinue and sendUploadData stop at their next
		// check. commError stops cleanUp from reporting a finished upload.
		cvmUpldThread = null;
		sendList.clear();
		commError = true;
		cleanUp();
	}
	
	public void stop()
	{
		cvmUpldThread = null;
		commError = true;
		cleanUp();
	}
	
	/**
	 * The order for each file is: delete or pick a free file, record it in host config word 4,
	 * allocate, send the header, send the data, reset word 4, mark the file allocated. A failing
	 * step returns early; okToContinue has already run cleanUp by then.
	 */
	public void run()
	{
		for (int i = 0; i < uploadData.size(); i++)
		{
			CvmUploadData cvmUploadData = (CvmUploadData) uploadData.get(i);
			fileId = cvmUploadData.getFileId();
			if (fileId == -1)
			{
				// -1 means use the next unallocated file. When none is left the upload ends here,
				// as after a comm error.
				fileId = getNextFileId();
				if (fileId == -1)
				{
					cvmUpldThread = null;
					commError = true;
					cleanUp();
					return;
				}
			}
			else
			{
				if (!deleteFile(fileId))
				{
					return;
				}
			}
			
			// Tell the amp which file I'm working with.
			if (!sendHostCfg(fileId))
			{
				return;
			}
			
			// Allocate the space required.
			if (!allocateSpace(cvmUploadData, fileId))
			{
				return;
			}
			
			// Transfer the header.
			if (!sendData((short) 1,
						  cvmUploadData.getHeader(), fileId))
			{
				return;
			}

			// Transfer the data.
			if (!sendData((short) 2,
						  cvmUploadData.getData(), fileId))
			{
				return;
			}
		
			// Make sure the amp isn't still thinking that I have a file open.
			if (!sendHostCfg((short) -1))
			{
				return;
			}
			
			// Mark the file as used.
			((CvmFileInfo) fileSystemInfo.get(fileId)).setFileAllocated();
		}
		
		// Only program uploads are made runnable, using the id of the last file uploaded.
		if (uploadType == 0)
		{
			makeCvmProgramUsable(fileId);
		}
		
		cleanUp();
	}
	
	private boolean deleteFile(short fileId)
	{
		if (!okToContinue())
		{
			return false;
		}
		sendCommand(AmplifierCmdUtils.buildSubCommand(MainApplication.progMgr.ampInUse.getNodeId(),
													  (byte) 20, (short) 3,
													  CvmCommand.subCmdStrings[3],
													  fileId));
		return true;
	}
	
	private synchronized boolean allocateSpace(CvmUploadData cvmUploadData, short fileId)
	{
		if (!okToContinue())
		{
			return false;
		}
		
		// Allocate the space needed and wait until the space is allocated.
		// On EtherCAT the comm timeout is raised while this runs.
		
		boolean timeoutChanged = false;
		int originalTo = MainApplication.progMgr.getCommTimeout();
		if (MainApplication.progMgr.commInUse.getCommDeviceType() == 1)
		{
			MainApplication.progMgr.setCommTimeout(WAIT_TIMEOUT);
			timeoutChanged = true;
		}
		
		sendCommand(AmplifierCmdUtils.getAllocateSpaceCmd(MainApplication.
														  progMgr.ampInUse.getNodeId(),
														  (short) cvmUploadData.getData().length,
														  (short) cvmUploadData.getHeader().length,
														  fileId));
		// Returns true even if the wait times out without a reply.
		try
		{
			wait(WAIT_TIMEOUT);
		}
		catch (InterruptedException e)
		{
		}
		if (timeoutChanged)
		{
			MainApplication.progMgr.setCommTimeout(originalTo);
		}
		return true;
	}
	
	private boolean sendData(short subCmd, short[] data, short fileId)
	{
		if (!okToContinue())
		{
			return false;
		}
		sendUploadData(subCmd, data, fileId);
		return true;
	}
	
	private boolean sendHostCfg(short data)
	{
		if (!okToContinue())
		{
			return false;
		}
		writeHostConfigWord((short) 4, data, getHostConfigId());
		return true;
	}
	
	// Returns the id used when writing the host config word; IO modules use a different one.
	protected short getHostConfigId()
	{
		if (AmplifierConstants.isAmpTypeIOModule(MainApplication.progMgr.ampInUse.getHardwareType()))
		{
			return 20;
		}
		return 149;
	} // end short getHostConfigId()
	
	/**
	 * Cleans up as soon as the thread has been stopped, so callers can simply return.
	 */
	private boolean okToContinue()
	{
		if (cvmUpldThread == null)
		{
			cleanUp();
			return false;
		}
		else
		{
			return true;
		}
	}
	
	private void makeCvmProgramUsable(short id)
	{
		// Make this the program to execute when the amplifier powers up.
		if (enableCVMId != -1)
		{
			sendCommand(AmplifierCmdUtils.
						buildSubCommand(MainApplication.progMgr.ampInUse.getNodeId(),
										(byte) 20, (short) 7,
										CvmCommand.subCmdStrings[7], id));
		}
		
		// Start executing the program now.
		sendCommand(AmplifierCmdUtils.buildSubCommand(MainApplication.progMgr.ampInUse.getNodeId(),
													  (byte) 20, (short) 11,
													  CvmCommand.subCmdStrings[11],
													  id));
	} // end of void makeCvmProgramUsable(short id)
	
	/**
	 * Returns the index of the first unallocated file, or -1 when all are in use.
	 */
	private short getNextFileId()
	{
		for (short x = 0; x < fileSystemInfo.size(); x++)
		{
			CvmFileInfo fileInfo = (CvmFileInfo) fileSystemInfo.get(x);
			if (!fileInfo.isFileAllocated())
			{
				return x;
			}
		}
		return -1;
	} // end of short getNextFileId() method
	
	/**
	 * Reports completion unless a comm error occurred, then puts back the cursor and timeout and
	 * detaches the observers. After that, replies go back to the main dispatch thread.
	 */
	private void cleanUp()
	{
		if (!commError)
		{
			switch (uploadType)
			{
				case 0:
				case 5:
				case 2:
					uploadDone.notifyObservers(fileId);
					break;
				case 1:
					// The no-argument notifyObservers calls notifyObservers(null), which the
					// override below catches. Observers therefore still see a change, with a null
					// argument.
					uploadDone.notifyObservers();
			} // end of switch
		} // end of if
		
		// Don't let the cursor get stuck in a "busy" state if an error
		// occurs.
		MainApplication.mainFrame.setCursor(Cursor.getDefaultCursor());
		MainApplication.progMgr.setCommTimeout(oldTimeout);
		
		if (MainApplication.progMgr.ampInUse != null)
		{
			MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier.
				deleteObserver(cmdCompleteObsrv);
		}
		MainApplication.progMgr.commErrorNotifier().deleteObserver(commErrorObsrv);
	}
	
	/**
	 * Sends the packets one at a time, waiting up to COMM_TIMEOUT for each reply. A timeout moves
	 * on to the next packet without sending the current one again.
	 */
	private synchronized void sendUploadData(short subCmd, short[] data, short id)
	{
		ArrayList v = CvmCommand.getUpldDataCmd(MainApplication.progMgr.
											  ampInUse.getNodeId(), subCmd, data, id);
		for (int i = 0; i < v.size(); i++)
		{
			if (cvmUpldThread == null)
			{
				return;
			}
			sendCommand((CommCommand) v.get(i));
			
			try
			{
				wait(COMM_TIMEOUT);
			}
			catch (InterruptedException e)
			{
			}
		} // end
	}
	
	private class CvmUploadData
	{
		private short[] hdr;
		private short[] data;
		private short id;
		
		public CvmUploadData(short[] hdr, short[] data, short id)
		{
			this.hdr = hdr;
			this.data = data;
			this.id = id;
		}
		
		public short[] getHeader()
		{
			return hdr;
		}
		
		public short[] getData()
		{
			return data;
		}
		
		public short getFileId()
		{
			return id;
		}
	}
	
	// Lets a frame be notified when the upload is done.
	public Observable uploadDoneObservable()
	{
		return uploadDone;
	}
	
	private class UploadDoneNotifier extends Observable
	{
		public void notifyObservers(Object e)
		{
			// Observable only notifies once it has been marked changed, so it is marked on every
			// call.
			setChanged();
			super.notifyObservers(e);
		}
	}
} // end of class CvmUpldDataThread
