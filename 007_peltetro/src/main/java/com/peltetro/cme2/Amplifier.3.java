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
import com.peltetro.util.DebugUtilities;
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

public class Amplifier {

	public int m_canNodeId;

	// flags
	protected boolean idcNode;

	protected ArrayList multiDropList = new ArrayList();

	protected int m_axisNumber;

	/*
	 * Unique ids of the commands sent and not yet completed
	 */
	public SendCmdList sendList = new SendCmdList();
	protected String m_deviceTypeName = "amplifier";
	protected short m_hardwareType;
	protected int m_serialNumber;

	protected boolean m_resetInProgress;

	protected ReadAllParamsTask m_readAllParamsTask;
	protected ProgressScreen progScreen;

	protected int m_saveRestoreFlashProgress;
	protected boolean m_saveRestoreFlashInProgress;
	protected int m_saveRestoreFlashDuration;
	protected String m_saveRestoreFlashDoneMsg;
	protected int m_oldTimeout;

	protected Timer m_timer;
	protected int m_state;
	public Communications m_commInstance;
	public UniqueID uniqueId;
	protected Timer m_progressDisplayTimer;

	protected String m_firmwareVersionString;
	protected short m_firmwareVersion;

	public Features features;

	public ParameterUpdater paramUpdater;

	public HostConfigCommand[] localHostConfig;

	protected boolean virtualAmp;

	protected boolean okToSendTimerCmd;
	protected ParamShort localParamAmpStateDesired;

	/**
	 * This always returns null; an unknown id leaves every range unchanged.
	 */
	public String setParameterRange(short paramId, double min, double max) {
		Parameter param = getParamFromHashMap(paramId);
		if (param == null) {
			return null;
		}
		param.setRange(min, max);
		return null;
	}

	protected Parameter getParamFromHashMap(short parameterId) {
		HashMapKey key = new HashMapKey(parameterId);
		return features.paramHashMap.containsKey(key)
				? (Parameter) features.paramHashMap.get(key)
				: null;
	}

	public boolean buildWriteToFlashCommand(long uid, short paramId) {
		return buildWriteToFlashCommand(uid, paramId, m_axisNumber);
	}

	/*
	 * This builds a write to flash command from an amplifier parameter using the
	 * parameter id.
	 */
	public boolean buildWriteToFlashCommand(long uid, short paramId, int axisNum) {
		Parameter param = getParamFromHashMap(paramId);
		if (param == null) {
			return false;
		}
		CommCommand cmd = new CommCommand();
		byte[] data = AmplifierCmdUtils.formatVarData((byte) 0, paramId, axisNum);
		cmd.buildPacket((byte) m_canNodeId, (byte) 14, data);

		cmd.setCommandName(param.getWriteString());
		cmd.setUniqueId(uid);
		cmd.setParameterID(paramId);
		m_commInstance.send(cmd);

		return true;
	}

	protected void readAllParameters() {
		m_readAllParamsTask = new ReadAllParamsTask(m_commInstance, features);
		m_timer = new Timer(100, new ReadAllParamsTimerListener());
		m_saveRestoreFlashDoneMsg = "All parameters have been read";
		// Setup progress table
		progScreen = new ProgressScreen("Connecting", m_readAllParamsTask.getTaskDuration());
		progScreen.pack();
		// The progress screen is centred on the focused window, or on the main frame when none has
		// focus. Any focused window that is not a JFrame is cast to JDialog.
		Object window = MainApplication.mainFrame.getWindowInFocus();
		if (window == null) {
			progScreen.setLocation(
					Utility.getCenterScreenLoc(MainApplication.mainFrame.getSize(), progScreen.getSize(),
							MainApplication.mainFrame.getLocation()));
		} else if (window instanceof JFrame) {
			progScreen.setLocation(Utility.getCenterScreenLoc(((JFrame) window).getSize(),
					progScreen.getSize(), ((JFrame) window).getLocation()));
		} else {
			progScreen.setLocation(Utility.getCenterScreenLoc(((JDialog) window).getSize(),
					progScreen.getSize(), ((JDialog) window).getLocation()));
		}
		progScreen.setMessage("Reading parameters");
		progScreen.show();

		// The progress timer starts before the task, so the first ticks show its early progress.
		m_timer.start();
		m_readAllParamsTask.start(this);
	}

	public void writeParameterToFlash(Parameter param) {
		;
	}

	public void writeBankedParameterToFlash(short paramId, short bank) {
		;
	}

	/*
	 * This build and sends the command for each parameter to save to flash.
	 */
	public void writeParamsToFlash(LinkedList paramList) {
		Iterator it = paramList.iterator();
		while (it.hasNext()) {
			HashMapKey key = (HashMapKey) it.next();
			if (features.paramHashMap.containsKey(key)) {
				short paramId = key.getKeyValue();
				Parameter param = (Parameter) features.paramHashMap.get(key);
				// Each axis gets its own write command and uid. The uid goes into sendList before
				// sending so the completion observer can match it.
				for (int axisNum = 0; axisNum < param.getNumberOfAxes(); axisNum++) {
					long uid = uniqueId.getNext();
					sendList.add(uid);
					// No command is sent for parameter 174 here, but the progress counter is still
					// bumped so the bar advances as if it had been written.
					if (paramId == 174 && dontSaveOffset()) {
						++m_saveRestoreFlashProgress;
					} else {
						if (!buildWriteToFlashCommand(uid, paramId, axisNum)) {
							CmeMsgBox.displayWarningDialog(
									"Unable to write parameter with id = " + paramId + "to Flash.",
									"Parameter Error");
						}
					}
				}
			}
		}
	}

	// Parameter 174 is not saved to flash while stepper mode is enabled and its local value is non-zero
	protected boolean dontSaveOffset() {
		if (!features.isAmpStepperEnabled()
				|| Integer.parseInt(getParameterLocalValue((short) 174, (short) 0)) == 0) {
			return false;
		}
		return true;
	}

	protected void copyAxis(int fromAxis, int toAxis, boolean toFlash) {
		if (!virtualAmp) {
			// On a real amplifier, every axis is given desired state 0 before any parameter is
			// changed.
			for (int i = 0; i < features.getAxisCount(); i++) {
				setWorkingDesiredState((short) 0, i);
			}
		}
		// Flash parameters are copied first and may then be saved. Motor parameters are copied
		// after that save, so they are not part of it.
		copyParams(features.getFlashKeyList().iterator(), toAxis, fromAxis);

		if (toFlash && !virtualAmp) {
			saveAmpDataToFlash();
		}

		copyParams(features.getMotorKeyList().iterator(), toAxis, fromAxis);

		// -1 copies to all axes
		if (toAxis == -1) {
			for (int i = 0; i < features.getAxisCount(); i++) {
				copyHostConfig(fromAxis, i);
				copyDesiredState(fromAxis, i);
			}
		} else {
			copyHostConfig(fromAxis, toAxis);
			copyDesiredState(fromAxis, toAxis);
		}
	}

	protected void copyParams(Iterator it, int toAxis, int fromAxis) {
		while (it.hasNext()) {
			HashMapKey key = (HashMapKey) it.next();
			if (features.paramHashMap.containsKey(key)) {
				Parameter param = (Parameter) features.paramHashMap.get(key);
				// Single-axis parameters are skipped because they have nothing to copy between
				// axes.
				if (!param.isMultiAxisParam()) {
					continue;
				}

				// The local copy always happens; the amplifier is updated only when it is not
				// virtual.
				param.copyAxis(fromAxis, toAxis);
				if (toAxis == -1) {
					for (int i = 0; i < features.getAxisCount(); i++) {
						if (!virtualAmp) {
							sendCopyToAmp(param, i);
						}
					}
				} else {
					if (!virtualAmp) {
						sendCopyToAmp(param, toAxis);
					}
				}
			}
		}
	}

	protected void copyHostConfig(int fromAxis, int toAxis) {
		if (fromAxis == toAxis) {
			return;
		}

		// The target axis's host config is overwritten locally, then sent with its own tracked
		// uid.
		localHostConfig[toAxis].setHostConfigArrayShorts(localHostConfig[fromAxis].getHostCfgArray());
		long uid = uniqueId.getNext();
		sendList.add(uid);
		buildSetHostConfig(uid, toAxis);
	}

	// Working desired state is kept as parameter 0x0024
	protected void copyDesiredState(int fromAxis, int toAxis) {
		if (fromAxis == toAxis) {
			return;
		}

		// Parameter 0x0024 must be present in the hash map, because there is no null check before
		// copyAxis.
		Parameter param = (Parameter) features.paramHashMap
				.get(new HashMapKey((short) 0x0024));

		param.copyAxis(fromAxis, toAxis);

		// A virtual amplifier keeps only the local copy.
		if (virtualAmp) {
			return;
		}

		long uid = uniqueId.getNext();
		sendList.add(uid);
		buildSetCmdFromLocal(uid, param, toAxis);
	}

	protected void sendCopyToAmp(Parameter param, int toAxis) {
		long uid = uniqueId.getNext();
		sendList.add(uid);
		buildSetCmdFromLocal(uid, param, toAxis);
	}

	public void saveAmpDataToFlash() {
		// Setup progress table
		m_oldTimeout = MainApplication.progMgr.getCommTimeout();
		MainApplication.progMgr.setCommTimeout(500);
		LinkedList paramList = features.getFlashKeyList();
		m_saveRestoreFlashDuration = paramList.size();

		m_timer = new Timer(100, new SaveToFlashTimerListener());
		// Progress starts at 1. The error path treats the save as finished once progress exceeds
		// the flash key list size.
		m_saveRestoreFlashProgress = 1;
		m_saveRestoreFlashInProgress = true;
		m_saveRestoreFlashDoneMsg = "Save to flash complete";

		progScreen = new ProgressScreen("Save data to flash", m_saveRestoreFlashDuration);
		progScreen.pack();
		progScreen.setLocation(
				Utility.getCenterScreenLoc(MainApplication.mainFrame.getSize(), progScreen.getSize(),
						MainApplication.mainFrame.getLocation()));
		progScreen.setMessage("Writing " + m_deviceTypeName + " working memory to flash");
		progScreen.show();

		m_timer.start();

		writeParamsToFlash(paramList);
	}

	public void updateProgessFrame(int progress) {
		// The displayed progress is the caller's count offset by the flash progress counter.
		progScreen.setProgress(progress + m_saveRestoreFlashProgress);
		progScreen.setMessage(m_saveRestoreFlashDoneMsg);
	}

	protected void setFirmwareVersion(short rawFirmwareVersion) {
		m_firmwareVersionString = getFwStrFromRawValue(rawFirmwareVersion);
		// The packed version keeps the major number in the high byte and the minor in the low
		// byte, giving major*100 + minor; raw 0x040A (1034) becomes 4*100 + 10 = 410.
		m_firmwareVersion = (short) (((rawFirmwareVersion >> 8) * 100)
				+ (rawFirmwareVersion % 256));

	}

	public String getFwStrFromRawValue(int rawVersion) {
		// This splits the value the same way as setFirmwareVersion but shows the minor number as
		// hundredths; raw 0x040A gives 4 + 10/100 = "4.10".
		double firmwareRev = (double) (rawVersion >> 8) + (double) (rawVersion % 256) / 100.0;
		// ensure format says 4.10, not 4.1
		DecimalFormat df = new DecimalFormat("#0.00");
		return df.format(firmwareRev);

	}

	public short getHardwareType() {
		return m_hardwareType;
	}

	public void setHardwareType(short type) {
		m_hardwareType = type;
	}

	public int getSerialNumber() {
		return m_serialNumber;
	}

	public void setSerialNumber(int serialNumber) {
		m_serialNumber = serialNumber;
	}

	public void addMultiDropNode(Amplifier amp) {
		multiDropList.add(amp);
	}

	public void clearMultiDropList() {
		multiDropList.clear();
	}

	/**
	 * This returns the list itself, so changes by the caller affect this amplifier.
	 */
	public ArrayList getMultidropNodes() {
		return multiDropList;
	}

	public String getNetworkName() {
		// Network type 1 is DeviceNet; every other value is reported as CAN.
		return features.getNetworkType() == 1 ? "DeviceNet"
				: "CAN";
	}

	public void setParamUpdaterEnabled(boolean e) {
		if (paramUpdater == null) {
			return;
		}
		paramUpdater.setEnabled(e);
	}

	protected class ReadAllParamsTimerListener implements ActionListener {
		@Override
		public void actionPerformed(ActionEvent evt) {
			progScreen.setProgress(m_readAllParamsTask.getProgress()
					+ m_saveRestoreFlashProgress);

			// Once the task finishes, a one-shot 1500 ms timer delays allParamsRead while the
			// final progress is shown.
			if (m_readAllParamsTask.isFinished()) {
				// clean up read all params task
				m_readAllParamsTask.stop();
				m_timer.stop();
				m_progressDisplayTimer = new Timer(1500,
						new ReadAllParamsDoneTimerListener());
				m_progressDisplayTimer.setRepeats(false);
				m_progressDisplayTimer.start();
			}
		}
	}

	protected class ReadAllParamsDoneTimerListener implements ActionListener {
		@Override
		public void actionPerformed(ActionEvent evt) {
			allParamsRead();
		}
	}

	protected class SaveToFlashTimerListener implements ActionListener {
		@Override
		public void actionPerformed(ActionEvent evt) {
			progScreen.setProgress(m_saveRestoreFlashProgress);

			// The save ends only when m_saveRestoreFlashInProgress is cleared. A one-shot 1500 ms
			// timer then calls saveToFlashDone.
			if (!m_saveRestoreFlashInProgress) {
				m_timer.stop();
				m_progressDisplayTimer = new Timer(1500, new SaveToFlashDoneTimerListener());
				m_progressDisplayTimer.setRepeats(false);
				m_progressDisplayTimer.start();
			}
		}
	}

	protected class SaveToFlashDoneTimerListener implements ActionListener {
		@Override
		public void actionPerformed(ActionEvent evt) {
			saveToFlashDone();
		}
	}

	/**
	 * An unknown parameter id returns null without checking the window.
	 */
	public String isInWarningWindow(short paramId, String strData, short units) {
		Parameter param = getParamFromHashMap(paramId);
		if (param == null) {
			return null;
		}
		return LimitChecking.checkWindow(paramId, strData, units);
	}

	public OutputPin getParameterLocalValue(short parameterId) {
		Parameter param = getParamFromHashMap(parameterId);
		if (param == null) {
			return null;
		}
		return param.getLocal();
	}

	public OutputPin getParameterDefaultValue(short parameterId) {
		Parameter param = getParamFromHashMap(parameterId);
		if (param == null) {
			return null;
		}
		return param.getDefaultValue();
	}

	/**
	 * An unknown id returns "Null parameter"; otherwise the result of the parameter's setLocal is
	 * returned.
	 */
	public String setParameterLocalValue(short paramId, OutputPin outputPin) {
		Parameter param = getParamFromHashMap(paramId);
		if (param == null) {
			return "Null parameter";
		}
		return param.setLocal(outputPin);
	}

	/**
	 * Null means either the command was sent or the id is unknown. A string holds the formatting
	 * error for this parameter.
	 */
	public String buildSetCommand(long uniqueId, short parameterId, OutputPin outputPin) {
		Parameter param = getParamFromHashMap(parameterId);
		if (param == null) {
			return null;
		}

		byte[] data = param.formatSetCmdData(outputPin);
		if (data == null) {
			return param.getName() + ":\n" + param.getLastError();
		}
		
		CommCommand cmd = AmplifierCmdUtils.buildSetCommand(m_canNodeId, param, data);
		cmd.setUniqueId(uniqueId);
		cmd.setUnits((short) 0);
		m_commInstance.send(cmd);
		return null;
	}

	public void suspendCommForPwrCycle(boolean suspend) {
		if (suspend) {
			stopHeartBeat();
		} else {
			m_commInstance.connect();
			m_commInstance.clearResetCondition(m_canNodeId);
			startHeartBeat();
		}
	}

	public void canAddressReset(int newNodeId) {
		// The heartbeat is stopped and the comm queue flushed before the reset is sent. The new
		// node id is set before reInitAfterReset, so its reads address that id.
		m_resetInProgress = true;
		stopHeartBeat();
		MainApplication.progMgr.flushCommQueue();
		sendResetCmd();
		setNodeId(newNodeId);
		setName();
		MainApplication.progMgr.updateTreeName();
		reInitAfterReset();
	}

	// parts of full init
	protected void reInitAfterReset() {

		// The RAM desired state is read synchronously and stored locally before features are
		// rebuilt and all parameters are read again.
		short ramDesiredState = m_commInstance
				.sendGetShortCmd(AmplifierCmdUtils.buildGetCommand(m_canNodeId,
						localParamAmpStateDesired, m_axisNumber));
		localParamAmpStateDesired.setLocal(Short.toString(ramDesiredState), (short) 0,
				m_axisNumber);
		features = MainApplication.progMgr.getNewFeatures(m_canNodeId);
		readAllParameters();
	}

	public void resetAmplifier() {
		m_resetInProgress = true;
		sendResetCmd();
		if (!reconnectAfterReset()) {
			return;
		}

		// The operating mode is polled every 500 ms for up to 10000 ms. On timeout this method
		// returns without reInitAfterReset.
		if (idcNode) {
			// this can take up to 10 seconds
			final int maxTimeOutSeconds = 10000;
			int elapsedTime = 0;
			while (elapsedTime <= maxTimeOutSeconds) {
				short opMode = (short) m_commInstance
						.sendGetShortCmd(AmplifierCmdUtils.buildCommand(m_canNodeId,
								(byte) 7, "Get Operating Mode"));
				// 0 is the normal operating mode
				if (opMode == 0) {
					break;
				} else {
					try {
						Thread.sleep(500);
						elapsedTime += 500;
					} catch (InterruptedException e) {
						// do nothing
					}
					DebugUtilities.printDebugMessage(String.format(
							"Waiting %s milliseconds for amplifier to get to normal mode...",
							elapsedTime));
				}
			}

			// The limit can only be exceeded if the loop ended without ever seeing mode 0.
			if (elapsedTime > maxTimeOutSeconds) {
				DebugUtilities.printDebugMessage(
						String.format("Total waiting time for amplifier to go to Normal mode exceeded %s milliseconds.",
								maxTimeOutSeconds));
				return;
			} else {
				DebugUtilities.printDebugMessage(
						String.format("Total waiting time for amplifier to go to Normal mode: %s milliseconds", elapsedTime));
			}
		}

		reInitAfterReset();
	}

	public void sendResetCmd() {
		// The timeout is shortened to 200 only for the transmit-only reset command, then restored.
		int originalTO = m_commInstance.getTimeout();
		m_commInstance.setTimeout(200);
		CommCommand cmd = AmplifierCmdUtils.buildCommand((byte) m_canNodeId,
				(byte) 16, "Reset Amplifier");
		m_commInstance.sendTxOnlyCmd(cmd);
		m_commInstance.setTimeout(originalTO);
	}

	// return false on error
	protected boolean reconnectAfterReset() {
		// sleep for a short time to allow the amplifier to initialize
		int retryCount = 1;
		// This makes at most 7 attempts, each after a 1 s sleep with the send queue and port
		// flushed. A retryCount of 8 means every attempt failed.
		while (retryCount < 8) {
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				;
			}
			m_commInstance.flushSendQueue();

			m_commInstance.flushPort();
			if (connectToAmp()) {
				break;
			}
			++retryCount;
		}
		if (retryCount == 8) {
			handleResetError();
			return false;
		}
		m_commInstance.clearResetCondition(m_canNodeId);

		return true;
	}

	protected void handleResetError() {
		// repaint the tree
		MainApplication.progMgr.reInitTree();

		handleConnectError();
	}

	protected boolean connectToAmp() {
		// UDP connects by serial number, a multidrop node by CAN node id, and a network device by
		// name, node id and baud rate. Anything else uses a plain connect.
		if (MainApplication.progMgr.isCommDeviceTypeUDP()) {
			return m_commInstance.connect(m_serialNumber);
		}
		if (isMultiDropNode()) {
			if (!m_commInstance.connect(m_canNodeId)) {
				return false;
			}
		} else if (MainApplication.progMgr.isCommDeviceTypeNetwork()) {
			// Close the comm in use on EtherCAT devices
			if (MainApplication.progMgr.isCommDeviceTypeEcat()) {
				MainApplication.progMgr.commInUse.close();
			}

			String devName = MainApplication.progMgr.getNetworkDeviceName();
			short opmode = m_commInstance.connect(devName, m_commInstance.getNodeId(),
					m_commInstance.getAmplifierBaudRate());
			// An operating mode of -32768 (Short.MIN_VALUE) is the failed-connect result.
			if (opmode == -32768) {
				return false;
			}
		} else {
			if (!m_commInstance.connect()) {
				return false;
			}
		}
		return true;
	}

	protected void handleConnectError() {
		String devName;
		if (isMultiDropNode()) {
			devName = "CAN Node " + m_canNodeId;
		} else {
			devName = m_commInstance.getDeviceName();
		}
		CmeMsgBox.displayWarningDialog(
				"Could not connect to: " + devName
						+ "\n\nPlease check your connections and verify that the amplifier \n"
						+ "is powered on.\n\n",
				"Communications Error");
		m_commInstance.connectFailed();
		MainApplication.progMgr.selectRootNode();
		MainApplication.mainFrame.closeAmplifier();
		m_resetInProgress = false;
	}

	public void setLocalWorkingDesiredState(short desiredState) {
		localParamAmpStateDesired.setLocal(Short.toString(desiredState), (short) 0,
				m_axisNumber);
	}

	/* called from timer */
	protected class HeartBeatTimerListener implements ActionListener {
		@Override
		public void actionPerformed(ActionEvent evt) {
			// Polling happens only in state 2.
			if (m_state == 2) {
				if (okToSendTimerCmd) {
					// The flag is cleared before the batch is sent, so later ticks send nothing
					// until it is set true again.
					okToSendTimerCmd = false;
					sendGetRamDesiredState();

					// poll trajectory state
					if (isCANmodeEnabled() || features.isAmpMacroCapable()) {
						send((short) 258);
					}

					// poll firmware homing bit
					if (features.isFirmwareHomingCapable()) {
						send((short) 201);
					}
					// poll firmware Camming bit
					if (features.isAmpCammingCapable()) {
						send((short) 261);
					}

					// poll live amplifier values
					send((short) 161);
					send((short) 160);
					send((short) 172);
					send((short) 164);
				}
			}
		}
	}

	protected void sendGetRamDesiredState() {
		long uid = uniqueId.getNext();
		sendList.add(uid);
		CommCommand cmd = AmplifierCmdUtils.buildGetCommand(m_canNodeId,
				localParamAmpStateDesired, m_axisNumber);
		cmd.setUniqueId(uid);
		cmd.setUnits((short) 0);
		cmd.setLocalUpdatable(false);
		m_commInstance.send(cmd);
	}

	protected class CommandCompleteObsrv implements Observer {
		@Override
		public void update(Observable ob, Object obj) {
			// Only completions whose uid this amplifier put in sendList are handled; any other
			// command returns with no action.
			if (sendList.isEmpty()) {
				return;
			}
			CommCommand cmd = (CommCommand) obj;

			if (!sendList.remove(cmd.getUniqueId())) {
				return;
			}

			if (!cmd.isCommandSuccess()) {
				if (cmd.isErrorDisplayableMsg()) {
					CmeMsgBox.displayWarningDialog(cmd.getErrorMessage(), "Command Error");
				}

				// On failure during a save or read the progress still advances, so the bar never
				// stalls. Once it passes m_saveRestoreFlashDuration the save is marked done, which
				// lets SaveToFlashTimerListener stop its timer.
				if (m_saveRestoreFlashInProgress || !m_readAllParamsTask.isFinished()) {
					// Update progress bar even on error
					m_saveRestoreFlashProgress++;
					if (m_saveRestoreFlashProgress > m_saveRestoreFlashDuration) {
						progScreen.setProgress(m_saveRestoreFlashProgress);
						progScreen.setMessage(m_saveRestoreFlashDoneMsg);
						m_saveRestoreFlashInProgress = false;
					}
				}

				// Try again with next time slot
				if (cmd.getParameterId() == 161) {
					okToSendTimerCmd = true;
				}

				return;
			}

			handleCommandComplete(cmd);
		}
	}

}
