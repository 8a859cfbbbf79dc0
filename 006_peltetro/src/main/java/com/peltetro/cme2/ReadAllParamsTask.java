package com.peltetro.cme2;

import com.peltetro.cmebase.AmplifierCmdUtils;
import com.peltetro.cmebase.CommCommand;
import com.peltetro.cmebase.HashMapKey;
import com.peltetro.cmebase.Parameter;
import com.peltetro.cmebase.SendCmdList;
import com.peltetro.cmebase.UniqueID;
import com.peltetro.features.Features;
import com.peltetro.util.IoModuleConstants;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Observable;
import java.util.Observer;

/**
 * Main task scheduler for reading more than one parameter asynchronously.
 */
public class ReadAllParamsTask implements Runnable {
	
	// Thread that sends the read commands.
	protected Thread readAllParamsThread;

	// Class variables.
	private String m_message = null;
	/**
	 * Each command adds one when sent and one when its completion is matched.
	 */
	private volatile int m_progress; // Number of commands sent plus number of
	// commands that have completed.
	private int m_taskDuration; // Expected final progress count.
	private Communications m_commInstance;
	private Amplifier amplifier;
	
	private SendCmdList sendList = new SendCmdList();
	
	private UniqueID uniqueId;
	
	private CommandCompleteObsrv cmdCompleteObsrv = new CommandCompleteObsrv();    // Observer of command complete events.

	private Features features;

	/**
	 * Constructor. Saves the communications reference and the features used
	 * to determine which parameters to read.
	 * 
	 * @param comm reference to communications to send/receive.
	 * @param f features of the amplifier.
	 */
	public ReadAllParamsTask(Communications comm, Features f) {
		features = f;
		uniqueId = UniqueID.getReference();
		m_progress = 0;
		m_message = new String("Reading in all parameters from amplifier");
		m_taskDuration = features.getParamCount() * 2;
		m_commInstance = comm;
	}
		
	public boolean start(Amplifier amp) {
		amplifier = amp;
		
		// Only the first call spawns the reader thread and registers the observer. Later calls
		// just replace the amplifier reference and still return true.
		if (readAllParamsThread == null) {
			// We have not been initialized, so initialize now.
			readAllParamsThread = new Thread(this);
			readAllParamsThread.start();
			amplifier.paramUpdater.commandCompleteNotifier.addObserver(cmdCompleteObsrv);
		}
		return true;
	}

	/**
	 * Stop the task. Remove observers and release the thread reference.
	 */
	public void stop() {
		amplifier.paramUpdater.commandCompleteNotifier.deleteObserver(cmdCompleteObsrv);
		readAllParamsThread = null;
	}

	/**
	 * Task to read all parameters in an amplifier.
	 */
	public void run() {
		try {
			CommCommand cmd = null;
			HashMap hashMap = amplifier.getParameterHashMap();
			LinkedList keyList = features.getFullKeyList();
			HashMapKey key = null;
			Parameter param = null;
			//Send a command to get every parameter in main memory
			int i;
			for (i=0; i<keyList.size(); i++) {
				key = (HashMapKey) keyList.get(i);
				param = (Parameter) hashMap.get(key);
				// For amp type 4, banked I/O parameters are read with one command per bank. All
				// other parameters are read with one command per axis.
				if (amplifier.getAmpType() == 4 && IoModuleConstants.isBankedIoParam(param.getParameterID())) {
					sendBankedIoCmd(param);
				}
				else
					sendNormalCommand(param);
			}
		}catch (Exception e) {
			// Ignore
		}
	}

	private void sendBankedIoCmd(Parameter param) {
		int bankCount;
		if (param.getIoParamterType() == 0)
			bankCount = IoModuleConstants.digitalIoBankCount;
		else
			bankCount = IoModuleConstants.analogIoBankCount;
		for (short i = 0; i < bankCount; i++) {
			CommCommand cmd = null;
			cmd = AmplifierCmdUtils.buildIoGetCmd(i, amplifier.getNodeId(), param);
			// Send the command and update progress box.

			// Set unique ID.
			long uid = uniqueId.getNext();
			sendList.add(uid);
			cmd.setUniqueId(uid);
			cmd.setParameterID(param.getParameterID());

			m_commInstance.send(cmd);
			synchronized (this) {
				m_progress++; // Increment number of parameters sent to amplifier.
			}
		}
	}

	private void sendNormalCommand(Parameter param) {
		CommCommand cmd = null;
		for (int axisNum = 0; axisNum < param.getNumberOfAxes(); axisNum++) {
			cmd = AmplifierCmdUtils.buildGetCommand(amplifier.getNodeId(), param, axisNum);
			// Send the command and update progress box.
			
			// Set unique ID.
			long uid = uniqueId.getNext();
			sendList.add(uid);
			cmd.setUniqueId(uid);
			cmd.setParameterID(param.getParameterID());

			m_commInstance.send(cmd);
			synchronized (this) {
				m_progress++; // Increment number of parameters sent to amplifier.
			}
		}
	}

	public String getMessage() {
		return m_message;
	}

	/**
	 * Get the current 'work done' so far in completing this operation.
	 * 
	 * @return The progress.
	 */
	public int getProgress() {
		return m_progress;
	}

	/**
	 * Method to test if this task is finished.
	 *
	 * @return The result of the test: true if finished; false otherwise.
	*/
	public boolean isFinished() {
		if (m_progress == m_taskDuration)
			return true;
		else
			return false;
	}

	/**
	 * Get the expected total progress count.
	 * 
	 * @return The expected progress count.
	 */
	public int getTaskDuration() {
		return m_taskDuration;
	}
	
	
	/********************************* Observer Classes **************************************/
	/**
	 * Observer class that listens for command complete. 
	 */
	private class CommandCompleteObsrv implements Observer
	{ 
		/* (non-Javadoc)
		 * @see java.util.Observer#update(java.util.Observable, java.lang.Object)
		 */
		public void update(Observable ob, Object obj) 
		{
			// The notifier is shared with other senders. Only completions whose id this task
			// recorded are counted, and each id counts at most once because it is removed.
			if (sendList.isEmpty())
				return;
			
			CommCommand cmd = (CommCommand) obj;
			
			if (!sendList.remove(cmd.getUniqueId()))
				return;

			// Show errors only for displayable messages.
			if (!cmd.isCommandSuccess() && cmd.isErrorDisplayableMsg())
			{
				// Give it to the user.
				CmeMsgBox.displayWarningDialog(cmd.getErrorMessage(), "Amplifier Command Error");
			}
			
			// The goal of this class is to read-in all parameters only,
			// so just count the completed command.
			handleCommandComplete();
		}
	}
	
	
	private synchronized void handleCommandComplete() {
		m_progress++;
	}
}
