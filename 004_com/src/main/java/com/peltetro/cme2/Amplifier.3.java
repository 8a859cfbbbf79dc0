/*
 * Manages one connected amplifier: it sends parameter get, set and write-to-flash commands through
 * a shared Communications instance, and it tracks their completion. Each outgoing command gets a
 * fresh id from uniqueId that is also stored in sendList, so CommandCompleteObsrv reacts only to
 * replies for its own commands and passes successes to handleCommandComplete. Long jobs (saving to
 * flash, reading all parameters) show a ProgressScreen that is polled every 100 ms by Swing
 * timers. These jobs share the m_saveRestoreFlash* counters, which completions advance until they
 * pass the duration. A heartbeat timer polls status parameters, and it is gated by
 * okToSendTimerCmd so that only one poll round is outstanding at a time. Reset and reconnect logic
 * rebuilds the connection and then rereads every parameter.
 */
package com.peltetro.cme2;

import com.peltetro.cmebase.AmplifierCmdUtils;
import com.peltetro.cmebase.CommCommand;
import com.peltetro.cmebase.HashMapKey;
import com.peltetro.cmebase.OutputPin;
import com.peltetro.cmebase.ParamShort;
import com.peltetro.cmebase.Parameter;
import com.peltetro.cmebase.SendCmdList;
import com.peltetro.cmebase.UniqueID;
import com.peltetro.features.Features;
import com.peltetro.util.Utility;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.Timer;

// AMPLIFIER CLASS:  This class contains all amplifier specific information.
// 
public class Amplifier
{
	/**
	 * Returns false only when paramId is unknown. Otherwise it queues a command with code 14,
	 * whose data holds a zero byte, the id and the axis. The parameter id is stored on the command
	 * so that handleCommandComplete can dispatch on it. The caller must already have added uid to
	 * sendList if it wants the completion observed.
	 */
	public boolean buildWriteToFlashCommand(long uid, short paramId, int axisNumber)
	{
		Parameter param = getParamFromHashMap(paramId);
		if (param == null)
    {
	  	return false;
    }
    CommCommand cmd = new CommCommand();
    byte[] data = AmplifierCmdUtils.formatVarData((byte)0, paramId, axisNumber);
    cmd.buildPacket((byte)m_canNodeId, (byte)14, data);
    cmd.setCommandName(param.getWriteString());
    cmd.setUniqueId(uid);
    cmd.setParameterID(paramId);
    m_commInstance.send(cmd);
		return true;
	}
	
	/**
	 * Starts the read-all task, a 100 ms polling timer and a progress dialog. The dialog is
	 * centred on the focused window, or on the main frame when nothing has focus. Any focused
	 * window that is not a JFrame is assumed to be a JDialog. The timer is started before the task
	 * so the first progress ticks are not missed.
	 */
	protected void readAllParameters()
	{
		m_readAllParamsTask = new ReadAllParamsTask(m_commInstance, features);
		m_timer = new Timer(100, new ReadAllParamsTimerListener());
		m_saveRestoreFlashDoneMsg = "All parameters have been read";
		progScreen = new ProgressScreen("Connecting", m_readAllParamsTask.getTaskDuration());
		progScreen.pack();
		Object window = MainApplication.mainFrame.getWindowInFocus();
		if (window == null)
		{
			progScreen.setLocation(Utility.getCenterScreenLoc(MainApplication.mainFrame.getSize(), progScreen.getSize(), MainApplication.mainFrame.getLocation()));
		}
		else if (window instanceof JFrame)
		{
			progScreen.setLocation(Utility.getCenterScreenLoc(((JFrame)window).getSize(), progScreen.getSize(), ((JFrame)window).getLocation()));
		}
		else
		{
			progScreen.setLocation(Utility.getCenterScreenLoc(((JDialog)window).getSize(), progScreen.getSize(), ((JDialog)window).getLocation()));
		}
		progScreen.setMessage("Reading parameters");
		progScreen.show();
		m_timer.start();
		m_readAllParamsTask.start(this);
	}

	/**
	 * Keys that are missing from the parameter map are skipped silently. A multi-axis parameter
	 * produces one command per axis, each with its own uid, so completions can exceed the key
	 * count.
	 */
	public void writeParamsToFlash(LinkedList paramList)
	{
		HashMapKey key = null;
		Iterator it = paramList.iterator();
		while (it.hasNext())
		{
			key = (HashMapKey)it.next();
			if (features.paramHashMap.containsKey(key))
			{
				short paramId = key.getKeyValue();
				Parameter param = (Parameter)features.paramHashMap.get(key);
				for (int axisNum = 0;axisNum<param.getNumberOfAxes();axisNum++)
				{
    			long uid = uniqueId.getNext();
    			sendList.add(uid);
   				// On a stepper-enabled amplifier where parameter 174 is nonzero, that write is
   				// skipped. It is still counted toward progress, so the done threshold can still be
   				// reached.
   				if ((paramId == 174) && dontSaveOffset())
					{
						m_saveRestoreFlashProgress++;
					}
					else if (!buildWriteToFlashCommand(uid, paramId, axisNum))
    			{
    				CmeMsgBox.displayWarningDialog("Unable to write parameter with id = " + paramId + "to Flash.", "Parameter Error");
    			}
				}
			}
		}	
	}
	
	/**
	 * Returns true only for stepper-enabled features when the axis 0 local value of parameter 174
	 * parses to a nonzero integer.
	 */
	protected boolean dontSaveOffset()
	{
		if(!features.isAmpStepperEnabled())
		{
			return false;
		}
		
		String currentValue = getParameterLocalValue((short)174, (short)0);
		if(Integer.parseInt(currentValue) != 0)
		{
			return true;
		}
		return false;		
	}
	
	/**
	 * Passing -1 as copyToAxis copies to every axis. On a real amplifier, every axis first gets a
	 * working desired state of 0. Flash-list parameters are copied before the optional flash save,
	 * so the write-to-flash commands are queued after their set commands. Motor-list parameters,
	 * host config and desired state are copied after the save.
	 */
	protected void copyAxis(int copyFromAxis, int copyToAxis, boolean saveToFlash)
	{
		if (!virtualAmp)
		{
			int numberOfAxes = features.getAxisCount();
			for (int i = 0;i<numberOfAxes;i++)
			{
				setWorkingDesiredState((short)0, i);
			}
		}
		
		copyParams(features.getFlashKeyList().iterator(), copyToAxis, copyFromAxis);
		
		if (saveToFlash && !virtualAmp)
		{
			saveAmpDataToFlash();
		}
	
		copyParams(features.getMotorKeyList().iterator(), copyToAxis, copyFromAxis);

		// -1 copies to all axes
		if (copyToAxis == -1)
		{
			int numberOfAxes = features.getAxisCount();
			for (int i = 0;i<numberOfAxes;i++)
			{
				copyHostConfig(copyFromAxis, i);
				copyDesiredState(copyFromAxis, i);
			}
		}
		else
		{
			copyHostConfig(copyFromAxis, copyToAxis);
			copyDesiredState(copyFromAxis, copyToAxis);
		}

	}	

	/**
	 * Single-axis parameters are skipped. The local copy is always updated, but set commands go
	 * out only for a real amplifier. With -1, one set command is sent per axis, including the
	 * source axis.
	 */
	protected void copyParams(Iterator it, int copyToAxis, int copyFromAxis)
	{
		while (it.hasNext())
		{
			HashMapKey key = (HashMapKey)it.next();
			if (features.paramHashMap.containsKey(key))
			{
				Parameter param = (Parameter)features.paramHashMap.get(key);
				if (!param.isMultiAxisParam())
				{
					continue;
				}
				param.copyAxis(copyFromAxis, copyToAxis);
				if (copyToAxis == -1)
				{
					int numberOfAxes = features.getAxisCount();
					for (int i = 0;i<numberOfAxes;i++)
					{
						if (!virtualAmp)
						{
							sendCopyToAmp(param, i);
						}
					}
				}
				else if (!virtualAmp)
				{
					sendCopyToAmp(param, copyToAxis);
				}
			}
		}
	}
	
	/**
	 * Copying an axis onto itself does nothing. This is how the -1 loop in copyAxis leaves the
	 * source axis alone.
	 */
	protected void copyHostConfig(int copyFromAxis, int copyToAxis)
	{
		if (copyFromAxis == copyToAxis)
		{
			return;
		}
		localHostConfig[copyToAxis].setHostConfigArrayShorts(localHostConfig[copyFromAxis].getHostCfgArray());
		long uid = uniqueId.getNext();
		sendList.add(uid);
		buildSetHostConfig(uid, copyToAxis);
	}
	
	/**
	 * Uses the parameter under key 36. That parameter must be in the map, because its lookup
	 * result is used without a null check.
	 */
	protected void copyDesiredState(int copyFromAxis, int copyToAxis)
	{
		if (copyFromAxis == copyToAxis)
		{
			return;
		}
		Parameter param = (Parameter)features.paramHashMap.get(new HashMapKey((short)36));
		param.copyAxis(copyFromAxis, copyToAxis);
		if (virtualAmp)
		{
			return;
		}
		long uid = uniqueId.getNext();
		sendList.add(uid);
		buildSetCmdFromLocal(uid, param, copyToAxis);
	}
	
	protected void sendCopyToAmp(Parameter param, int copyToAxis)
	{
		long uid = uniqueId.getNext();
		sendList.add(uid);
		buildSetCmdFromLocal(uid, param, copyToAxis);
	}
	
	/**
	 * Sets the comm timeout to 500 and keeps the previous value in m_oldTimeout. Progress starts
	 * at 1 and the duration is the flash key count. For example, three single-axis keys finish
	 * when the third completion raises progress to 4, which is greater than 3.
	 */
	public void saveAmpDataToFlash()
	{
		m_oldTimeout = MainApplication.progMgr.getCommTimeout();
		MainApplication.progMgr.setCommTimeout(500);
		
		LinkedList paramList = features.getFlashKeyList();
		m_saveRestoreFlashDuration = paramList.size();

		m_timer = new Timer(100, new SaveToFlashTimerListener());
		m_saveRestoreFlashProgress = 1;
		m_saveRestoreFlashInProgress = true;
		m_saveRestoreFlashDoneMsg = "Save to flash complete";
		progScreen = new ProgressScreen("Save data to flash", m_saveRestoreFlashDuration);
		progScreen.pack();
		
		progScreen.setLocation(Utility.getCenterScreenLoc(MainApplication.mainFrame.getSize(), progScreen.getSize(), MainApplication.mainFrame.getLocation()));	
		progScreen.setMessage("Writing " + m_deviceTypeName + " working memory to flash");
		progScreen.show();
		
		m_timer.start();
		writeParamsToFlash(paramList);
	}

	/**
	 * Adds progress to the flash counter, so this can show progress across a read that follows
	 * other counted steps.
	 */
	public void updateProgessFrame(int progress)
	{
	  progScreen.setProgress(progress + m_saveRestoreFlashProgress);
	  progScreen.setMessage(m_saveRestoreFlashDoneMsg);
	}

	/**
	 * Each tick copies the counter to the dialog. Once the in-progress flag is cleared, it stops
	 * polling and schedules a one-shot 1.5 s timer, so the final state stays visible before
	 * saveToFlashDone runs.
	 */
	protected class SaveToFlashTimerListener implements ActionListener
	{
		public void actionPerformed(ActionEvent evt)
		{
		  progScreen.setProgress(m_saveRestoreFlashProgress);
		  if (!m_saveRestoreFlashInProgress)
		  {
		  	m_timer.stop();
		  	m_progressDisplayTimer = new Timer(1500, new SaveToFlashDoneTimerListener());
		  	m_progressDisplayTimer.setRepeats(false);
		  	m_progressDisplayTimer.start();
		  }
		}
	}

	protected class SaveToFlashDoneTimerListener implements ActionListener
	{
		public void actionPerformed(ActionEvent evt)
		{
			saveToFlashDone();
		}
	}
    
	protected void setFirmwareVersion(short rawFirmwareVersion)
	{
		m_firmwareVersionString = getFwStrFromRawValue(rawFirmwareVersion);
	}
		
	/**
	 * The high byte is the major part and the low byte gives hundredths. For example, raw 524
	 * (0x020C) gives 2 + 12/100, which is formatted as "2.12".
	 */
	public String getFwStrFromRawValue(int rawVersion)
	{
		double firmwareRev = (rawVersion>>8) + ((rawVersion%256)/100.0);
		DecimalFormat df = new DecimalFormat("#0.00");
		return df.format(firmwareRev);
	
	}
	
	public short getHardwareType()
	{
		return m_hardwareType;
	}
	
	public void setHardwareType(short type)
	{
		m_hardwareType = type;
	}

	public int getSerialNumber()
	{
		return m_serialNumber;
	}
	
	public void setSerialNumber(int serialNumber)
	{
		m_serialNumber = serialNumber;
	}
	

	
	  public void addMultiDropNode(Amplifier amp)
	  {
	    multiDropList.add(amp);
	  }
	  
	  public void clearMultiDropList()
	  {
	    multiDropList.clear();
	  }
	  
	  public ArrayList getMultidropNodes()
	  {
	  	return multiDropList;
	  }
	  
	  /**
	   * Network type 1 is reported as DeviceNet, and every other value as CAN.
	   */
	  public String getNetworkName()
	  {
	  	if(features.getNetworkType() == 1)
	  	{
	  		return "DeviceNet";
	  	}
	  	else
	  	{
	  		return "CAN";
	  	}
	  }
	  
	  /**
	   * Does nothing when no updater has been assigned.
	   */
	  public void setParamUpdaterEnabled(boolean e)
	  {
	    if(paramUpdater == null)
	    {
	    	return;
	    }
	    paramUpdater.setEnabled(e);
	  }

		/**
		 * Polls the task every 100 ms. Once the task finishes, this stops both the task and the
		 * timer, then waits 1.5 s on a one-shot timer before calling allParamsRead.
		 */
		protected class ReadAllParamsTimerListener implements ActionListener
		{
		    public void actionPerformed(ActionEvent evt)
		    {
		      progScreen.setProgress(m_readAllParamsTask.getProgress() + m_saveRestoreFlashProgress);
		      if (m_readAllParamsTask.isFinished())
		      {
		        m_readAllParamsTask.stop();
		        m_timer.stop();
		        m_progressDisplayTimer = new Timer(1500, new ReadAllParamsDoneTimerListener());
		        m_progressDisplayTimer.setRepeats(false);
		        m_progressDisplayTimer.start();
		      }
		    }
		}
		protected class ReadAllParamsDoneTimerListener implements ActionListener
		{
		    public void actionPerformed(ActionEvent evt)
		    {
		        allParamsRead();
		    }
		}
	
		/**
		 * Returns null for an unknown parameter. Otherwise it returns whatever
		 * LimitChecking.checkWindow reports for the data and units.
		 */
		public String isInWarningWindow(short paramId, String data, short units)
		{
	
			Parameter param = getParamFromHashMap(paramId);
			if (param == null)
			{
				return null;
			}
			return LimitChecking.checkWindow(paramId, data, units);
		}
		
		/**
		 * Completions with uids not in sendList are ignored, and removing a matched uid means each
		 * reply is handled at most once. A failure still advances the progress counter during a
		 * save or an unfinished read, so a failed command cannot stall the progress dialog. A
		 * failed id-161 command reopens the heartbeat gate, just as a successful one does.
		 */
		protected class CommandCompleteObsrv implements Observer
		{
			public void update(Observable ob, Object obj)
			{
				if (sendList.isEmpty())
				{
					return;
				}
				CommCommand cmd = (CommCommand)obj;
				// Only commands sent from here are handled
				if (!sendList.remove(cmd.getUniqueId()))
				{
					return;
				}
				if (!cmd.isCommandSuccess())
				{
					if (cmd.isErrorDisplayableMsg())
					{
						CmeMsgBox.displayWarningDialog(cmd.getErrorMessage(), "Command Error");
					}
					if (m_saveRestoreFlashInProgress || !m_readAllParamsTask.isFinished())
					{
						m_saveRestoreFlashProgress++;
						if(m_saveRestoreFlashProgress > m_saveRestoreFlashDuration)
						{
							progScreen.setProgress(m_saveRestoreFlashProgress);
							progScreen.setMessage(m_saveRestoreFlashDoneMsg);
							m_saveRestoreFlashInProgress = false;
						}
					}
					if (cmd.getParameterId() == 161)
					{
						okToSendTimerCmd = true;
					}
					return;
				}
				handleCommandComplete(cmd);
			}
		}
		
		public OutputPin getParameterLocalValue(short parameterId)
		{
			Parameter param = getParamFromHashMap(parameterId);
			if (param == null)
			{
				return null;
			}
			return param.getLocal();
		}
	
		
		public OutputPin getParameterDefaultValue(short parameterId)
		{
			Parameter param = getParamFromHashMap(parameterId);
			if (param == null)
			{
				return null;
			}
			return param.getDefaultValue();
		}

		
		/**
		 * Returns the parameter's own result string from setLocal, or "Null parameter" when the id
		 * is unknown.
		 */
		public String setParameterLocalValue(short paramId, OutputPin outputPin)
		{
			Parameter param = getParamFromHashMap(paramId);
			if (param == null)
			{
				return "Null parameter";
			}
			return param.setLocal(outputPin);
		}
		
		/**
		 * Returns null both when the command is queued and when the parameter is unknown. When the
		 * parameter cannot format the value, it returns the parameter name and last error instead
		 * of sending anything.
		 */
		public String buildSetCommand(long uniqueId, short parameterId, OutputPin outputPin)
		{
			Parameter param = getParamFromHashMap(parameterId);
			if (param == null)
			{
				return null;
			}
	    byte[] data = param.formatSetCmdData(outputPin);
	    if (data == null)
	    {
	    	return param.getName() + ":\n" + param.getLastError();
	    }
			CommCommand cmd = AmplifierCmdUtils.buildSetCommand(m_canNodeId, param, data);
	    cmd.setUniqueId(uniqueId);
	    cmd.setUnits((short)0);
	    m_commInstance.send(cmd);
	    return null;
		}
	
    /**
     * Suspending only stops the heartbeat. Resuming reconnects, clears the node's reset condition
     * and then restarts the heartbeat.
     */
    public void suspendCommForPwrCycle(boolean suspend)
    {
    if (suspend)
    {
        stopHeartBeat();
    }
    else
    {
    	m_commInstance.connect();
    	m_commInstance.clearResetCondition(m_canNodeId);
    	startHeartBeat();
    }
    }
    
	/**
	 * The heartbeat is stopped and the comm queue flushed before the reset is sent, so no queued
	 * traffic goes to the old node id. The node id and tree name are then updated before
	 * everything is reread.
	 */
	public void canAddressReset(int newNodeId)
	{
		m_resetInProgress = true;
		stopHeartBeat();
		MainApplication.progMgr.flushCommQueue();
		sendResetCmd();
		setNodeId(newNodeId);
		setName();
		MainApplication.progMgr.updateTreeName();
		reInitAfterReset();
		return;
	}

	/**
	 * Synchronously reads the desired state, then fetches features for the current node id, then
	 * starts a full parameter read.
	 */
	protected void reInitAfterReset()
	{
		short ramDesiredState = m_commInstance.sendGetShortCmd(AmplifierCmdUtils.buildGetCommand(m_canNodeId, localParamAmpStateDesired, m_axisNumber));
		localParamAmpStateDesired.setLocal(Short.toString(ramDesiredState), (short)0, m_axisNumber);
		features = MainApplication.progMgr.getNewFeatures(m_canNodeId);
		readAllParameters();
	}
	
	/**
	 * Stops early when reconnection fails. In that case handleResetError has already shown the
	 * error and closed the amplifier.
	 */
	public void resetAmplifier()
	{
		m_resetInProgress = true;
		sendResetCmd();
		if(!reconnectAfterReset())
		{
			return;
		}
		reInitAfterReset();
		return;
	}
	
	/**
	 * Sends a transmit-only reset with a 200 ms timeout, then restores the previous timeout.
	 */
	public void sendResetCmd()
	{
		int originalTO = m_commInstance.getTimeout();
		m_commInstance.setTimeout(200);
		CommCommand cmd = AmplifierCmdUtils.buildCommand((byte)m_canNodeId, (byte)16, "Reset Amplifier");
		m_commInstance.sendTxOnlyCmd(cmd);
		m_commInstance.setTimeout(originalTO);
		return;
	}
	
	/**
	 * Allows seven attempts, each preceded by a one second pause and flushes of the send queue and
	 * port. A success on attempt seven leaves retryCount at 7, so only a loop that runs out
	 * reaches 8.
	 */
	protected boolean reconnectAfterReset()
	{
		int retryCount;
		for (retryCount = 1;retryCount < 8;retryCount++)
		{
	    try
	    {
	    	Thread.sleep(1000);
	    }
	    catch (InterruptedException e){}
			m_commInstance.flushSendQueue();
			m_commInstance.flushPort();
			if (connectToAmp())
			{
				break;
			}
		}
		if (retryCount == 8)
		{
			handleResetError();
			return false;
		}
		m_commInstance.clearResetCondition(m_canNodeId);
		return true;
	}
	
	protected void handleResetError()
	{
		MainApplication.progMgr.reInitTree();
		handleConnectError();
	}
	

	/**
	 * The connection is chosen by device type: UDP by serial number, multi-drop by CAN node id,
	 * network devices by name, node and baud rate, and anything else by the plain connect. A
	 * network connect that returns -32768 is treated as failure.
	 */
	protected boolean connectToAmp()
	{
		String devName;
		if(MainApplication.progMgr.isCommDeviceTypeUDP())
		{
			return m_commInstance.connect(m_serialNumber);
		}
		else if (isMultiDropNode())
		{
			if(!m_commInstance.connect(m_canNodeId))
			{
				return false;
			}
		}
		else if(MainApplication.progMgr.isCommDeviceTypeNetwork())
		{
			// Closes the EtherCAT comm object in use before reconnecting through the network path.
			if (MainApplication.progMgr.isCommDeviceTypeEcat())
			{
				MainApplication.progMgr.commInUse.close();
			}
			devName = MainApplication.progMgr.getNetworkDeviceName();
			short opmode = m_commInstance.connect(devName, m_commInstance.getNodeId(), m_commInstance.getAmplifierBaudRate());
			if(opmode == -32768)
			{
				return false;
			}
		}
		else if(!m_commInstance.connect())
		{
			return false;
		}
		return true;
	}
	
	/**
	 * Names the device in the warning, marks the connection failed, returns the tree to its root
	 * and closes the amplifier view. It also clears m_resetInProgress so later resets are not
	 * blocked.
	 */
	protected void handleConnectError()
	{
		String devName;
		if (isMultiDropNode())
		{
			devName = "CAN Node " + m_canNodeId;
		}
		else
		{
			devName = m_commInstance.getDeviceName();
		}
		CmeMsgBox.displayWarningDialog("Could not connect to: " + devName + "\n\nPlease check your connections and verify that the amplifier \nis powered on.\n\n", "Communications Error");
		m_commInstance.connectFailed();
		MainApplication.progMgr.selectRootNode();
		MainApplication.mainFrame.closeAmplifier();
		m_resetInProgress = false;
	}


	public void setLocalWorkingDesiredState(short desiredState)
	{
		localParamAmpStateDesired.setLocal(Short.toString(desiredState), (short)0, m_axisNumber);
	}
	
	/**
	 * Sends a round only when m_state is 2 and the previous round has finished. The gate is
	 * cleared here and reopened when the id-161 command completes, whether it succeeds or fails.
	 * Optional polls depend on CAN mode or the macro, homing and camming features.
	 */
	protected class HeartBeatTimerListener implements ActionListener
	{    // Timer to fire when it is time for heart beat actions to be performed.
	
	    public void actionPerformed(ActionEvent evt)
	    {
	    	
		if (m_state == 2 && okToSendTimerCmd)
		{
			okToSendTimerCmd = false;
			sendGetRamDesiredState();
			if (isCANmodeEnabled() || features.isAmpMacroCapable())
			{
				send((short)258);
			}
			if (features.isFirmwareHomingCapable())
			{
				send((short)201);
			}
			if (features.isAmpCammingCapable())
			{
				send((short)261);
			}
			send((short)161);
			send((short)160);
			send((short)172);
			send((short)164);
		}

	    }  // End actionPerformed()
	}
	
	/**
	 * The desired-state get is tracked in sendList so its reply reaches handleCommandComplete. It
	 * is marked as not locally updatable.
	 */
	protected void sendGetRamDesiredState()
	{
		long uid = uniqueId.getNext();
		sendList.add(uid);
		
		CommCommand cmd;
		cmd = AmplifierCmdUtils.buildGetCommand(m_canNodeId, localParamAmpStateDesired, m_axisNumber);
		cmd.setUniqueId(uid);
		cmd.setUnits((short)0);
		cmd.setLocalUpdatable(false);
		m_commInstance.send(cmd);
	}
	
	/**
	 * Dispatches successful completions by parameter id. For the listed ids, a set command is
	 * followed by a write-to-flash command. Its uid is not added to sendList, so the observer
	 * ignores that command's completion. These ids then fall through into the default case, which
	 * counts toward save progress.
	 */
	protected void handleCommandComplete(CommCommand cmd)
	{
		short paramId = cmd.getParameterId();
		switch(paramId)
		{
			case 161:
				okToSendTimerCmd = true;
				break;
			case 36:
			case 4096:
				localParamAmpStateDesired.setLocal(cmd, (short)0, m_axisNumber);
				break;
			case 64:
				setParameterLocalValue(cmd);
				break;
			case 83:
			case 84:
			case 85:
			case 112:
			case 113:
			case 114:
			case 115:
			case 116:
			case 117:
			case 118:
			case 119:
			case 416:
			case 417:
			case 418:
			case 419:
				if (cmd.isSetCommand())
				{
					buildWriteToFlashCommand(uniqueId.getNext(), paramId);
				}
            	// Falls through to the default case.
            default:
            	if (m_saveRestoreFlashInProgress)
			{
						m_saveRestoreFlashProgress++;
						if(m_saveRestoreFlashProgress > m_saveRestoreFlashDuration)
						{
							progScreen.setProgress(m_saveRestoreFlashProgress);
							progScreen.setMessage(m_saveRestoreFlashDoneMsg);
							m_saveRestoreFlashInProgress = false;
						}
			}
            	break;
			// Case 132 is placed after default in the source order but is matched normally.
			case 132:
				// Wakes the thread waiting in the stepper setup.
				continue3phaseStepperSetup();
				break;
			// Only get replies refresh the host config array. Set replies leave it unchanged.
			case 149:
				if (!cmd.isSetCommand())
				{
					updateHostConfigArray(cmd);
				}
				break;
		}
	}
	
	/**
	 * Must be synchronized, because notify requires this object's monitor. It wakes one thread
	 * waiting on this Amplifier.
	 */
	protected synchronized void continue3phaseStepperSetup()
	{
		notify();
	}

 protected int m_canNodeId;
 protected ArrayList multiDropList = new ArrayList();
 protected int m_axisNumber;
 /**
  * Holds the uids of commands sent from here. Uids are added before sending and removed by
  * CommandCompleteObsrv.
  */
 protected SendCmdList sendList = new SendCmdList();

protected String m_deviceTypeName = "amplifier";

protected short m_hardwareType;
protected int m_serialNumber;
protected boolean m_resetInProgress;
protected ReadAllParamsTask m_readAllParamsTask;
protected ProgressScreen progScreen;
/**
 * Counts completed or skipped steps for the current save or read. The job ends when this exceeds
 * m_saveRestoreFlashDuration.
 */
protected int m_saveRestoreFlashProgress;
protected boolean m_saveRestoreFlashInProgress;
protected int m_saveRestoreFlashDuration;
protected String m_saveRestoreFlashDoneMsg;
/**
 * Holds the comm timeout that was in force before saveAmpDataToFlash set it to 500.
 */
protected int m_oldTimeout;
protected Timer m_timer;   // Stuff for Timer control
protected int m_state;
protected Communications m_commInstance;
protected UniqueID uniqueId;
protected Timer m_progressDisplayTimer;
protected String m_firmwareVersionString;
public Features features;
public ParameterUpdater paramUpdater;

protected HostConfigCommand[] localHostConfig;

protected boolean virtualAmp;
/**
 * Gates the heartbeat so that only one poll round is outstanding at a time.
 */
protected boolean okToSendTimerCmd;

protected ParamShort localParamAmpStateDesired;



}
