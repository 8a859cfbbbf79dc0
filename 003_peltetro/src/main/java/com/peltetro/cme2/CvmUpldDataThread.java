package com.peltetro.cme2;

import com.peltetro.cmebase.AmplifierCmdUtils;
import com.peltetro.cmebase.CommCommand;
import com.peltetro.cmebase.CvmCommand;
import com.peltetro.util.Utility;

import java.awt.Cursor;
import java.util.Observable;
import java.util.Vector;

/**
 * Download data to the CVM.
 */
public class CvmUpldDataThread extends CME2Thread {

	private final int WAIT_TIMEOUT = 20000;  // 20 seconds
	private int COMM_TIMEOUT = 5000;  // 5 seconds

	private Thread cvmUpldThread = null;

	private CvmCommand cvmCmd;

	private int oldTimeout;  // Communication timeout saved before the upload.

	private Vector fileSystemInfo, uploadData;
	private Vector directory;

	private short fileId;
	private short enableCVMId;
	private int uploadType;
	
	private boolean commError;

	private UploadDoneNotifier uploadDone = new UploadDoneNotifier();

	public CvmUpldDataThread() {}

	/**
	 * Single-file upload (type 0). A fId of -1 makes run() take the first unallocated entry of
	 * cvmDir, and an enableFId of -1 skips the enable subcommand after the upload.
	 */
	public void start(short fId, short[] hdr, short[] data, Vector cvmDir, short enableFId) {
		
		uploadType = 0;

		uploadData = new Vector(0);
		uploadData.add(new CvmUploadData(hdr, data, fId));

		fileSystemInfo = cvmDir;

		enableCVMId = enableFId;

		startThread();
	}
	
	/**
	 * fIds is indexed in step with camTable. Tables with no firmware data are skipped and their
	 * fIds slot goes unused. If every table is empty, run() sends nothing and just notifies
	 * completion.
	 */
	public void start(short[] fIds, CamTableData[] camTable, Vector cvmDir) {
		
		uploadType = 1;

		uploadData = new Vector(0);

		fileSystemInfo = cvmDir;

		for (int i = 0; i < camTable.length; i++) {
			
			if (camTable[i].getFirmwareData().size() > 0) {
				
				// The header holds the table name.
				String h = "CAM" + i;
				
				// The header is the table name, for example "CAM3" for index 3.
				uploadData.add(new CvmUploadData(Utility.getShorts(h.getBytes()), CamTableData.convertData(camTable[i].getFirmwareData()), fIds[i]));
			}
		}		
		
		startThread();
	}
	
	public void start(short fId, GainSchedulingTableData gainsTable, Vector cvmDir) {
		uploadType = 2;
		uploadData = new Vector(0);
		
		fileSystemInfo = cvmDir;
		
		if (gainsTable.getData().size() > 0) {
		
			uploadData.add(new CvmUploadData(
					Utility.getShorts("_GAINS".getBytes()), 
					gainsTable.convertToShorts(),
					fId));
		}
		
		startThread();
	}
	
	private void startThread() {
		
		commError = false;
		
		// Maximum data size read from the amplifier parameter.
		short maxData = Short.parseShort(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 145, (short) 0));

		cvmCmd = new CvmCommand(maxData);

		// Observers are registered before the upload thread starts so that no completion is
		// missed. cleanUp() removes them again.
		MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier.addObserver(cmdCompleteObsrv);
		MainApplication.progMgr.commErrorNotifier().addObserver(commErrorObsrv);

		// Set the communication timeout for the upload.
		oldTimeout = MainApplication.progMgr.getCommTimeout();
		// cleanUp() restores oldTimeout, whether the upload ends normally, by stop() or by a comm
		// error.
		MainApplication.progMgr.setCommTimeout(COMM_TIMEOUT);

		// A new thread starts only while the reference is null. stop(), commErrorOccurred() and
		// the end of run() clear it, and the running loop polls it to end early.
		if (cvmUpldThread == null) {
			cvmUpldThread = new Thread(this);
			cvmUpldThread.start();
		}
	}

	/**
	 * This is called from the CME2Thread class when a command is finished.
	 */
	protected synchronized void handleCommandComplete(CommCommand cmd) {

		// Wakes the upload thread in allocateSpace() or sendUploadData() on CVM subcommands 0-2.
		// Every other completion is ignored.
		if (cmd.isCvmCommand()) {
			switch (cmd.getSubCommand()) {
			case 0:
			case 1:
			case 2:
				notify();
				break;
			default:
				break;
			}
		}
	}

	protected void commErrorOccurred() {
		cvmUpldThread = null;
		sendList.clear();
		
		// Keeps cleanUp() from notifying upload-done observers after a failure.
		commError = true;
		
		cleanUp();
	}

	public void stop() {
		cvmUpldThread = null;
		cleanUp();		
	}

	public void run() {

		// For each file, in this order: free or pick the slot, point host config at it, allocate,
		// send the header, send the data, then reset host config. Every early return has already
		// run cleanUp() inside okToContinue().
		for (int i = 0; i < uploadData.size(); i++) {
			
			CvmUploadData cvmUploadData = (CvmUploadData) uploadData.get(i);
			
			fileId = cvmUploadData.getFileId();
			
			// If file id is set to -1, get the file number to use.
			if (fileId == -1) {				
				fileId = getNextFileId();
				if (fileId == -1) {
					cvmUpldThread = null;
					commError = true;
					cleanUp();
					return;
				}
			}
			else {
				// Delete the file before using it.
				if (!deleteFile(fileId)) {
					return;
				}
			}
			
			// Write the file number to the host config register.
			if (!sendHostCfg(fileId)) {
				return;
			}
			
			// Allocate space for the header and data on the CVM.
			if (!allocateSpace(cvmUploadData, fileId)) {
				return;
			}
			
			// Send the header file info.
			if (!sendData((short) 1, cvmUploadData.getHeader(), fileId)) {
				return;
			}
			
			// Send firmware or data file contents.
			if (!sendData((short) 2, cvmUploadData.getData(), fileId)) {
				return;
			}
			
			// Write 0xFFFF to host config.
			if (!sendHostCfg((short) -1)) {
				return;
			}
			
			// Mark file allocated.  Still could be multiple files to download. 
			((CvmFileInfo) fileSystemInfo.get(fileId)).setFileAllocated();
		}

		// Only a single-file upload is enabled and made usable afterwards.
		if (uploadType == 0) {
			makeCvmProgramUsable(fileId);
		}
		cvmUpldThread = null;

		cleanUp();
	}

	private boolean deleteFile(short fId) {
		
		if (!okToContinue()) {
			return false;
		}
		
		sendCommand(
				AmplifierCmdUtils.buildSubCommand( 
						MainApplication.progMgr.ampInUse.getNodeId(), 
						(byte) 20, 
						(short) 3, 
						CvmCommand.subCmdStrings[3], 
						fId)
		);
		
		return true;
	}
	
	private synchronized boolean allocateSpace(CvmUploadData data, short fId) {
		
		if (!okToContinue()) {
			return false;
		}
		
		// The (short) casts wrap lengths above 32767 to negative values.
		sendCommand(AmplifierCmdUtils.getAllocateSpaceCmd(
				MainApplication.progMgr.ampInUse.getNodeId(), 
				(short) data.getData().length, (short) data.getHeader().length, fId));
		
		// Returns true once the wait ends, whether it was woken by a completion or ran out after
		// WAIT_TIMEOUT.
		try {
			wait(WAIT_TIMEOUT);
		}
		catch (InterruptedException ex) {}
		
		return true;
	}
	
	private boolean sendData(short fType, short[] data, short fId) {
		
		if (!okToContinue()) {
			return false;
		}
		
		sendUploadData(fType, data, fId);
		
		return true;
	}
	
	private boolean sendHostCfg(short data) {
		
		if (!okToContinue()) {
			return false;
		}
		
		writeHostConfigWord((short) 4, data, (short) 149);
		
		return true;
	}
	
	/**
	 * On false, cleanUp() has already run, so callers only need to return.
	 */
	private boolean okToContinue() {
		
		if (cvmUpldThread == null)
		{
			cleanUp();
			return false;
		}
		
		return true;
	}

	private void makeCvmProgramUsable(short fId) {

		if (enableCVMId != -1) {
			// Enable subcommand, sent only when a startup file id was given.
			sendCommand(
					AmplifierCmdUtils.buildSubCommand( 
							MainApplication.progMgr.ampInUse.getNodeId(), 
							(byte) 20, 
							(short) 7, 
							CvmCommand.subCmdStrings[7], 
							fId)
			);
		}
		
		// Make the uploaded CVM program usable.
		sendCommand(
				AmplifierCmdUtils.buildSubCommand( 
						MainApplication.progMgr.ampInUse.getNodeId(), 
						(byte) 20, 
						(short) 11, 
						CvmCommand.subCmdStrings[11], 
						fId)
		);
	}
	

	/**
	 * Returns -1 when the directory is empty or every entry is allocated.
	 */
	private short getNextFileId() {
		for (short x = 0; x < fileSystemInfo.size(); x++) {
			CvmFileInfo fileInfo = (CvmFileInfo) fileSystemInfo.get(x);
			if (!fileInfo.isFileAllocated()) {
				return x;
			}
		}
		
		return -1;
	}

	private void cleanUp() {

		if (!commError) {
			switch(uploadType) {
			case 0:
			case 2:
				uploadDone.notifyObservers(Short.valueOf(fileId));
				break;
			case 1:
				// The no-argument form reaches the override below through notifyObservers(null),
				// so observers receive null.
				uploadDone.notifyObservers();
				break;
			}
		}
		
		MainApplication.mainFrame.setCursor(Cursor.DEFAULT_CURSOR);

		MainApplication.progMgr.setCommTimeout(oldTimeout);

		// ampInUse can be null by the time cleanup runs.
		if (MainApplication.progMgr.ampInUse != null) {
			MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier.deleteObserver(cmdCompleteObsrv);
		}
		
		MainApplication.progMgr.commErrorNotifier().deleteObserver(commErrorObsrv);
	}

	private synchronized void sendUploadData(short subCmd, short[] sendData, short fId) {

		// Sends the data as the commands cvmCmd builds (cvmCmd was sized by maxData), waiting up
		// to COMM_TIMEOUT after each. Clearing the thread reference stops it between commands.
		Vector v = cvmCmd.getUploadDataCmd(MainApplication.progMgr.ampInUse.getNodeId(), subCmd, sendData, fId);
		for (int i = 0; i < v.size(); i++) {

			if (cvmUpldThread == null) {
				return;
			}
			
			sendCommand((CommCommand) v.get(i));
			try {
				wait(COMM_TIMEOUT);
			}
			catch (InterruptedException ex) {}
		}
	}
	
	private class CvmUploadData {
		private short[] hdr;
		private short[] data;
		private short id;
		
		public CvmUploadData(short[] hdr, short[] data, short id) {
			this.hdr = hdr;
			this.data = data;
			this.id = id;
		}
		
		public short[] getHeader() {
			return hdr;
		}
		
		public short[] getData() {
			return data;
		}
		
		public short getFileId() {
			return id;
		}
	}
	
	public Observable uploadDoneObservable() {
		return uploadDone;
	}
	
	private class UploadDoneNotifier extends Observable {
		public void notifyObservers(Object e) {
			// Without setChanged(), Observable.notifyObservers() delivers nothing.
			setChanged();
			super.notifyObservers(e);
		}
	}
}
