package com.peltetro.cme2;
import com.peltetro.cmebase.FilterWrapper;
import com.peltetro.cmebase.HashMapKey;
import com.peltetro.cmebase.Parameter;
import com.peltetro.cmebase.SendCmdList;
import com.peltetro.cmebase.UniqueID;
import com.peltetro.features.Features;
import com.peltetro.util.AmplifierConstants;
import com.peltetro.util.GuiUtilities;
import com.peltetro.util.Unit;
import com.peltetro.util.Utility;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Observable;
import javax.swing.Timer;

/**
 * This class contains all of the data and methods neccessary for an instance of
 * an Accelnet Amplifier. This class stores the amplifiers current parameters
 * and that parameter's data (local, online, default range). It also assists the
 * user in performing all of the functions associated with the amplifier.
 * 
 */
public class Amplifier {
	/**
	 * Currently selected axis (0 based).
	 */
	protected int m_axisNumber; 
	
    protected SendCmdList sendList = new SendCmdList();

	String s = Utility.getInsets(GuiUtilities.getGridInsets(1));

	protected String m_deviceTypeName = "amplifier";

	protected short m_hardwareType;
	protected boolean m_resetInProgress;

	protected ReadAllParamsTask m_readAllParamsTask;
	protected ProgressScreen progScreen;
	protected int m_saveRestoreFlashProgress;
	protected boolean m_saveRestoreFlashInProgress;
	protected int m_saveRestoreFlashDuration;
	protected String m_saveRestoreFlashDoneMsg;
	protected int m_oldTimeout;

	protected Timer m_timer;
	protected Timer m_progressDisplayTimer;

	/*
	 * Amplifiers use 2 states. 1 - Offline. 2 - Online.
	 */
	protected int m_state;

	protected Communications m_commInstance;
	protected UniqueID uniqueId;
	public Features features;
	protected boolean m_abortOnBasicSetUpChange;
	protected String m_fileEncType;

	protected SaveToFlashNotifier saveToFlashDoneNotifier = new SaveToFlashNotifier();
	protected RefreshScreenNotifier refreshScreenNotifier = new RefreshScreenNotifier();
	protected MotorFile motorFile = new MotorFile();

	public AmplifierUnitConversion amplifierUnitConversion;

	/**
	 * Updates the progress screen while all parameters are read and starts the
	 * done timer once the read has finished.
	 */
	protected class ReadAllParamsTimerListener implements ActionListener {
		@Override
		public void actionPerformed(ActionEvent evt) {
			// The read progress is added to the flash progress, so the bar continues past the
			// restore-from-flash part toward the combined total.
			progScreen.setProgress(m_readAllParamsTask.getProgress()
					+ m_saveRestoreFlashProgress);
			if (m_readAllParamsTask.isFinished()) {
				m_readAllParamsTask.stop();
				m_timer.stop();
				// Display ready dialog
				m_progressDisplayTimer = new Timer(1500,
						new ReadAllParamsDoneTimerListener());
				m_progressDisplayTimer.setRepeats(false);
				m_progressDisplayTimer.start();
			}
		}
	}

	/**
	 * Parses a colon-separated list of hex words. For example, "1a:ff:FFFF" gives {26, 255, -1},
	 * since 0xFFFF is cast down to short. An empty string or a field that is not hex throws
	 * NumberFormatException.
	 */
	protected short[] convertHostCfgString(String fileData) {
		String[] s = fileData.split(":");
		short[] data = new short[s.length];
		for (int i = 0; i < s.length; i++) {
			data[i] = (short) Integer.parseInt(s[i], 16);
		}
		return data;
	}

	/**
	 * Displays a Save File dialog and writes the motor parameters to disk.
	 */
	public void saveMotorToDisk(){
		if (motorFile.openFile(MainApplication.mainFrame, (byte) 0, "Save Motor Data to Disk")) {
			Parameter param = null;
			LinkedList motorKeyList = features.getMotorKeyList();
			HashMapKey key = null;
			String value = null;
			String name = null;
			// Writes file version 9 as the first line. The restore treats files older than version
			// 9 differently for parameter 64.
			motorFile.writeLine(Short.toString((short) 9));
			param = getParamFromHashMap((short) 64);
			// Parameter 64 is written once per axis with the combined family type. The key-list
			// loop skips 64 so it is not written again.
			for (int i = 0; i < features.getAxisCount();++i) {
				String combined=Short.toString(features.getCombinedMotorFamilyType());
				motorFile.writeParameter((short)64, param.getName(),combined);
			}

			for (short i = 0; i < motorKeyList.size(); i++) {
				key = (HashMapKey) motorKeyList.get(i);
				if (features.paramHashMap.containsKey(key)) {
					param = (Parameter) features.paramHashMap.get(key);
					short id=param.getParameterID();
					name = param.getName();
					value = param.getLocal((short) 0, m_axisNumber); 
					switch(id){
					case 64:
						// already written above
					break;
					case 175:
						// Bit 1 is forced on in the file copy only. The restore never writes 175
						// back.
						value=String.valueOf(Integer.parseInt(value)| 0x2);
						motorFile.writeParameter(id, name, value);
						break;
					default:
						motorFile.writeParameter(id, name, value);
						break;
					}
				}
			}
			motorFile.closeFile();
		}
	}

	/**
	 * Read in motor parameters from a motor file on disk.
	 * <ul>
	 * <li>check if file matches currently selected motor</li>
	 * <li>check if a change in the motor parameters could change the basic
	 * parameters requiring calibration</li>
	 * </ul>
	 */	
	public boolean restoreMotorFromDisk() {
		ArrayList paramList = null;
		short fileVersion = 0;
		if (motorFile.openFile(MainApplication.mainFrame, (byte) 1, "Restore Motor Data from Disk")) {
			String errorMsg = motorFile.isValid();
			if (errorMsg != null) {
				CmeMsgBox.displayWarningDialog(errorMsg, "File Read Error");
				motorFile.closeFile();
				return false;
			}
			fileVersion = motorFile.getFileVersion();
			paramList = motorFile.getParamList();
			// Cleared before the checks so that no state from an earlier restore carries over.
			// Nothing is written to the amplifier before the m_abortOnBasicSetUpChange test
			// passes.
			m_fileEncType = null;
			m_abortOnBasicSetUpChange = false;
			//set axis 1 motor family
			short fileMotorFamily = motorFile.getMotorFamily(0);
			if (abortOnFeaturesMismatch(motorFile, false, m_axisNumber)) {
				motorFile.closeFile();
				return false;
			}
			short fileMotorType = motorFile.getMotorType(0);
			if (fileMotorType != features.getMotorType()){
				CmeMsgBox.displayWarningDialog("The Motor Type read from the file does not match the motor type\n"
			    + "that your amplifier is configured for.  Use the Basic Setup Screen\n"
			    + "to change the motor type before attempting to read this file."
			    , "Motor Type Mismatch");
				motorFile.closeFile();
				return false;
			}
				
			if (m_abortOnBasicSetUpChange) {
				showBasicSetupChanges();
				motorFile.closeFile();
				return false;
			}
			
			// update host config with new motor file

			setHostConfigLocalValue((short) 2, AmplifierConstants.convertCombinedToLegacyFamily(fileMotorFamily));
			UpdateFileValues updateFileValues = new UpdateFileValues();
			updateFileValues.readInMotorFile(paramList, fileVersion);
			Parameter param = null;
			String paramValue = null;
			String paramInfo = null;
			LinkedList motorKeyList = features.getMotorKeyList();
			int indx;
			short paramId;
			Iterator it = paramList.iterator();
			while (it.hasNext()) {
				paramInfo = (String) it.next();
				indx = paramInfo.indexOf(",");
				// Each entry is "id,value" with the id in hex. For example, "4d,1000" gives
				// paramId 77 and paramValue "1000". An entry without a comma throws
				// StringIndexOutOfBoundsException.
				paramId = Short.parseShort(paramInfo.substring(0, indx),16);// hex
																	// id
				paramValue = paramInfo.substring(indx + 1);
				switch (paramId) {
				case 64:
					short mtrType = Short.parseShort(paramValue);
					if (fileVersion < 9) {
						mtrType |= fileMotorFamily;
						continue;
					}
					break;
				case 77:
					// The ranges of 77 and 85 are widened before 77 is set, so its file value is
					// validated against the wider range.
					setParameterRange((short) 77, 1.0, 1E09);
					setParameterRange((short) 85, 0.0, 1E09);
					setMotorLocalValue(paramId, paramValue);
					break;
				case 96:
					// encoders are also written to motor file
					if (!AmplifierConstants.isAmpJunus(m_hardwareType)){
						short index= Short.parseShort(paramValue);
						if (index>=AmplifierConstants.MotorEncoderStrings.length){
							motorFile.closeFile();
							return false;
						}
					}
					
				// A valid encoder index (case 96) falls through to here, so encoder values, like
				// 175, are never written locally from the file. An out-of-range encoder index
				// instead ends the restore with false.
				case 175:
					continue;// never write
				case 80:
					if (this.features.isAmpHallsCapable()) {
						// An unsupported hall type falls back to the default value of parameter
						// 80. The parameter is skipped entirely on amplifiers that are not
						// halls-capable.
						if (!this.features.isHallTypeSupported(paramValue))
							paramValue = getParameterDefaultValue((short) 80, (short) 0);
						setMotorLocalValue(paramId, paramValue);
					}
					break;
				case 81:
					// Id 81 from the file is stored as 86. Neither is applied while the drive is
					// in a 3-phase stepper mode.
					paramId = 86;
					if (!is3PhaseStepperMode())
						setMotorLocalValue(paramId, paramValue);
					break;
				case 86:
					if (!is3PhaseStepperMode())
						setMotorLocalValue(paramId, paramValue);
					break;
				default:
					HashMapKey key = new HashMapKey(paramId);
					// Ids not in the motor key list are ignored, so a file cannot set parameters
					// outside the motor set.
					if (motorKeyList.contains(key))
						setMotorLocalValue(paramId, paramValue);
				}
			}

			String hallType = getParameterLocalValue((short) 80, (short)0);
			if (hallType == null)
				hallType = "None";

			motorFile.closeFile();
			updateFeatureParameters();

			if (this.features.isMotorRotary())
				amplifierUnitConversion.checkForNewVelocity();
			return true;
		} else {
			return false;
		}
	}
	/**
	 * Returns true if the amplifier is 3 phase stepper capable and its desired
	 * state is a stepper mode.
	 */
	protected boolean is3PhaseStepperMode() {
		 // Reads from the amplifier in use, not necessarily this instance. Parameter 0x24, unit 0,
		 // must hold a short or this throws NumberFormatException.
		 if (!MainApplication.progMgr.ampInUse.features.isAmp3PhaseStepperCapable())
			 return false;
		short desiredState = Short.parseShort(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 0x24, (short)0));
		if (AmplifierConstants.isDesiredStateStepperMode(desiredState))
			return true;
		return false;
	}

	public void setMotorLocalValue(short paramId, String paramValue) {
		Parameter param = null;
		HashMapKey key = new HashMapKey(paramId);
		if (features.paramHashMap.containsKey(key)) {
			param = (Parameter) features.paramHashMap.get(key);
			
			//displays a warning message box and sets default
			if (param.isValid(paramValue, (short) 0))
				param.setLocal(paramValue, (short) 0, m_axisNumber);
			else {
				displayBadFileParamMsg(paramValue, param.getName());
				param.setDefaultValue(m_axisNumber);
			}
		}
	}
	
	protected void setMotorLocalValue(short paramId, FilterWrapper filterWrapper) {
		Parameter param = null;
		HashMapKey key = new HashMapKey(paramId);
		if (features.paramHashMap.containsKey(key)) {
			param = (Parameter) features.paramHashMap.get(key);
			param.setLocal(filterWrapper,m_axisNumber);
		}
	}
	
	
	public LinkedList getMotorKeyList(){
		return features.getMotorKeyList();
	}

	/**
	 * Allows an observer to determine if a refresh screen event has occurred
	 */
	public Observable refreshScreenObservable() {
		return refreshScreenNotifier;
	}
	protected class RefreshScreenNotifier extends Observable {
		@Override
		public void notifyObservers(Object e) {
			// Observable.notifyObservers does nothing unless the changed flag is set, so it is set
			// on every call.
			setChanged();
			super.notifyObservers(e);
		}
	}
	/**
	 * Allows an observer to detect when the user is done writing to flash
	 */
	public Observable saveToFlashDoneObservable() {
		return saveToFlashDoneNotifier;
	}
	protected class SaveToFlashNotifier extends Observable {
		@Override
		public void notifyObservers(Object e) {
			// Same as above: without setChanged the notification would be dropped.
			setChanged();
			super.notifyObservers(e);
		}
	}
	
	
	public void resetComplete() {
		m_resetInProgress = false;
		startHeartBeat();
	}

	public boolean isResetInProgress() {
		return m_resetInProgress;
	}
	public void refreshScreens() {
		refreshScreenNotifier.notifyObservers();
	}
	protected boolean okToRestoreFromFlash() {
		return MainApplication.progMgr.softwareDisableAmplifier(
				"restoring " + m_deviceTypeName + " data from flash", false,
				true);
	}
	public boolean restoreAmpDataFromFlash() {
		// If the amplifier cannot be software-disabled, the memory management flag is cleared and
		// nothing is sent.
		if (!okToRestoreFromFlash()) {
			MainApplication.mainFrame.setMemoryMgtInProgress(false);
			return false;
		}
		// The heartbeat is stopped during the restore and restarted only through resetComplete.
		stopHeartBeat();
		LinkedList paramList = features.getFlashKeyList();
		// The progress total is the number of flash keys plus the duration of the read-all that
		// follows. Progress starts at 1 here.
		m_saveRestoreFlashDuration = paramList.size();

		//timer updates the progress screen
		m_timer = new Timer(100, new RestoreFromFlashTimerListener());
		m_saveRestoreFlashProgress = 1;
		m_saveRestoreFlashInProgress = true;
		m_saveRestoreFlashDoneMsg = "Refreshing software data";
		m_readAllParamsTask = new ReadAllParamsTask(
				m_commInstance, features);
		progScreen = new ProgressScreen("Restore data from flash",
				m_saveRestoreFlashDuration
						+ m_readAllParamsTask
								.getTaskDuration());
		progScreen.pack();
		progScreen
				.setLocation(Utility
						.getCenterScreenLoc(
								MainApplication.mainFrame
										.getSize(),
								progScreen.getSize(),
								MainApplication.mainFrame
										.getLocation()));
		progScreen
				.setMessage("Restoring " + m_deviceTypeName
						+ " working memory from flash");
		progScreen.show();
		m_timer.start();
		HashMapKey key = null;
		Iterator it = paramList.iterator();
		while (it.hasNext()) {
			key = (HashMapKey) it.next();
			if (features.paramHashMap.containsKey(key)) {
				short id=key.getKeyValue();
				Parameter param = (Parameter) features.paramHashMap
						.get(key);
				copyParamFromFlash(param);
			}
		}
		return true;
	}
	public void copyParamToFlash(short paramId) {
		HashMapKey key = new HashMapKey(paramId);
		if (features.paramHashMap.containsKey(key)) {
			paramId=key.getKeyValue();
			Parameter param = (Parameter) features.paramHashMap.get(key);
			copyParamToFlash(param);
		}
	}

	protected void copyParamToFlash(Parameter param) {
		short paramId=param.getParameterID();
		long uid = uniqueId.getNext();
        // The uid is registered in sendList before the command is built. A failed build only shows
        // a warning and leaves the uid in the list.
        sendList.add(uid);
        if (!buildWriteToFlashCommand(uid, paramId, m_axisNumber))
        	CmeMsgBox.displayWarningDialog("Unable to write parameter with id = "
					+ paramId + "to Flash.",
					"Parameter Error");
	}

	
	public void copyParamFromFlash(short paramId) {
		HashMapKey key = new HashMapKey(paramId);
		if (features.paramHashMap.containsKey(key)) {
			paramId=key.getKeyValue();
			Parameter param = (Parameter) features.paramHashMap.get(key);
			copyParamFromFlash(param);
		}
	}

	
	protected void copyParamFromFlash(Parameter param) {
		short paramId=param.getParameterID();
		long uid = uniqueId.getNext();
        sendList.add(uid);
        if (!buildCopyFromFlashCommand(uid, paramId))
        	CmeMsgBox.displayWarningDialog("Unable to restore parameter with id = "
					+ paramId + "from Flash.",
					"Parameter Error");		
	}
	
	//*********************VALIDATION************************
	
	public String isValid(short paramId, String strData, short units,
			boolean isDouble) {
		// An unknown paramId yields null here.
		Parameter param = getParamFromHashMap(paramId);
		return param.isValid(strData, units, isDouble);
	}
	/**
	 * Checks to see if the specified value is valid for that parameter and, for
	 * local values, if it is within range. Returns true if valid else returns
	 * false
	 * 
	 * @param paramId
	 *            the unique parameter Id
	 * @param strData
	 *            the new value for the parameter specified by the paramId
	 * @param units
	 *            units of the value
	 * @param isDouble
	 *            true if the value is a floating point value
	 * @param isLocal
	 *            true if the range limits are to be checked
	 */
	public boolean isValid(short paramId, String strData, short units,
			boolean isDouble, boolean isLocal) {
		Parameter param = getParamFromHashMap(paramId);
		String result;
		if (param == null) {
			if (isLocal) {
				CmeMsgBox
						.displayWarningDialog("Unknown Parameter", "Error");
				return true;
			}
		}
		result = param.isValid(strData, units, isDouble);
		if (result != null) {
			CmeMsgBox
					.displayWarningDialog(param.getName() + ":\n"
							+ result, "Command Error");
			return false;
		}
		// if set not to check range limits
		if (!isLocal)
			return true;

		result = LimitChecking.checkLimit(paramId, strData, units);
		if (result != null) {
			CmeMsgBox
					.displayWarningDialog(param.getName() + ":\n"
							+ result, "Command Error");
			return false;
		}
		return true;
	}
	// CALLBACKS
	
	protected void allParamsRead() {
		// Order matters: the state becomes online and the heartbeat starts before the host config
		// read, which blocks. An invalid parameter value afterwards sets the state back to offline
		// and closes the amplifier.
		progScreen.dispose();
		setCurrentRatings();
		checkModelNumber();

		Parameter param = getParamFromHashMap((short) 148);
		// Parameter 148 must hold a short, or this throws NumberFormatException.
		setFirmwareVersion(Short.parseShort(param.getLocal((short) 0, m_axisNumber)));
		//if is CAN capable then determine if CAN open or EtherCAT
		if (features.isCanCapable()){
			// bit15 =0 means CAN otherwise EtherCAT
			short canStatus = Short.parseShort(getParameterLocalValue((short) 258, (short) 0));
			// canStatus is sign-extended to int, so with bit 15 set the masked value is
			// 0xFFFF8000, which is -32768. For example, (short) 0x8001 = -32767 gives -32768 and
			// network type 1, while 0x7FFF gives 0 and network type 0.
			if ((canStatus & ~0x7fff)== -32768)
				features.setNetworkType(1);
			else
				features.setNetworkType(0);
		}
		m_state = 2;
		startHeartBeat();
		readHostCfgFromAmp();

		setScaleParams();
		if (!checkForInvalidParamValue()) {
			m_state = 1;
			MainApplication.progMgr.selectRootNode();
			MainApplication.mainFrame.closeAmplifier();
			MainApplication.progMgr.inhibitTreeEvents(false);
			return;
		}
		
		if (!features.isUnsupportedFirmware())
			updateFeatureParameters();
		
		if (isResetInProgress())
			resetComplete();
		
		if (features.getAxisCount() > 1) {
			setMultiAxisUnits();
			if (m_state == 1)
				return;
		}
		checkModelNumber();
		MainApplication.progMgr.allParamsRead();
		refreshScreenNotifier.notifyObservers();
		MainApplication.progMgr.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		features.changeParameterNames();

	}
	
	protected void checkModelNumber() {
		String modelNum = getParameterLocalValue((short) 128, 
				(short)0);
		if (isHdPrivateLabel(modelNum))
			features.setHdPrivateLabel(true);
	}
	
	/**
	 * The function below looks to see 
	 *   if the model number starts with "DEP", "DDP", "DCJ", "RTL", 
	 *    "REL" or ("800-1706","800-1707","800-1708")
	 *     
	 * @param model part number
	 * @return boolean true if private label
	 */
	protected boolean isHdPrivateLabel(String model){
		String firstThreeCharac;
		// Strings shorter than 3 characters are never a private label. The 8-character prefixes
		// simply fail startsWith on shorter models.
		if (model.length() >= 3) {
			firstThreeCharac = model;
			if (firstThreeCharac.startsWith("DEP"))
				return true;
			if (firstThreeCharac.startsWith("DDP"))
				return true; 
			if (firstThreeCharac.startsWith("DCJ"))
				return true; 
			if (firstThreeCharac.startsWith("RTL"))
				return true; 
			if (firstThreeCharac.startsWith("REL"))
				return true; 
			if (firstThreeCharac.startsWith("800-1706"))
				return true; 
			if (firstThreeCharac.startsWith("800-1707"))
				return true; 
			if (firstThreeCharac.startsWith("800-1708"))
				return true; 
		}
		return false;
	}
	
	/**
	 * Updates the units for each axis.
	 */
	protected void setMultiAxisUnits() {
		// Each axis is selected in turn so that the units are converted per axis. The selected
		// axis is restored afterwards.
		int savedAxisNumber = m_axisNumber;
		for (int x = 0; x < features.getAxisCount(); x++) {
			m_axisNumber = x;
			Unit.setAxisNumber(m_axisNumber);
			amplifierUnitConversion.SetNewUnits();
			// On an invalid value the amplifier is closed and the loop returns at once.
			if (!checkForInvalidParamValue()) {
				m_state = 1;
				MainApplication.progMgr.selectRootNode();
				MainApplication.mainFrame.closeAmplifier();
				MainApplication.progMgr.inhibitTreeEvents(false);
				return;
			}
		}
		m_axisNumber = savedAxisNumber;
		Unit.setAxisNumber(m_axisNumber);
		amplifierUnitConversion.SetNewUnits();
	}
	public void saveToFlashDone() {
		progScreen.dispose();
		saveToFlashDoneNotifier.notifyObservers();
		// Restores the communication timeout kept in m_oldTimeout.
		MainApplication.progMgr.setCommTimeout(m_oldTimeout);
		MainApplication.mainFrame.setMemoryMgtInProgress(false);
	}

	protected class RestoreFromFlashTimerListener implements ActionListener {
		@Override
		public void actionPerformed(ActionEvent evt) {
			// Shows only the flash progress until the flash step finishes.
			progScreen.setProgress(m_saveRestoreFlashProgress);
			if (!m_saveRestoreFlashInProgress) {
				m_timer.stop();
				m_timer = new Timer(100, new ReadAllParamsTimerListener());
				m_readAllParamsTask = new ReadAllParamsTask(
						m_commInstance, features);
				m_readAllParamsTask.start(Amplifier.this);
				m_saveRestoreFlashDoneMsg = "Restore from flash complete";
				m_timer.start();				
			}
		}
	}

	protected static class AmplifierException extends Exception {
		public static final int ERR_UNKNOWN_AMP_TYPE = 0;
		public static final int ERR_UNKNOWN_MOTOR_TYPE = 1;
		int type;

		public AmplifierException(int type) {
			this.type = type;
		}

		/**
		 * Maps the error type to a message. Any other value gives "Unknown error".
		 */
		public String Desc() {
			switch (type) {
			case AmplifierException.ERR_UNKNOWN_AMP_TYPE:
				return "Unknown amplifier type read from file";
			case AmplifierException.ERR_UNKNOWN_MOTOR_TYPE:
				return "Unknown motor type read from file";
			default:
				return "Unknown error";
			}
		}
	}
	
	/**
	 * Requests the host configuration of every axis from the amplifier and
	 * waits until notified.
	 */
	public synchronized void readHostCfgFromAmp() {
		// One host config request (id 149) is sent per axis.
		for (int i = 0; i < features.getAxisCount(); i++) {
			long uid=uniqueId.getNext();
            sendList.add(uid);		
			buildGetHostConfig(uid,(short)149, i);
		}
        // block until all fetches have responded
		try {
			// Returns only after some thread calls notify on this amplifier. An interrupt is
			// swallowed and the method simply returns.
			this.wait();
		} catch (InterruptedException e) {}

	}
	
	//   /*************************ENCODER INITIALIZATION******************************/

	/*
	 * Reads the encoder settings from the parameters into the features and
	 * writes a default position encoder resolution if none is set.
	 */
	protected void setEncoders() {
		if (features.isAmpMotorEncoderCapable())
			features.setMotorEncoder(Short.parseShort(
					getParameterLocalValue((short) 96, (short) 0)));
		if (features.isAmpMotorEncoderOptionsCapable()) {
			features.setMotorEncoderOptions(Integer.parseInt(
					getParameterLocalValue((short) 298, (short) 0)));
			features.setPositionEncoderOptions(Integer.parseInt(
					getParameterLocalValue((short) 299, (short) 0)));
		}

		if (features.isAmpStepperCapable()){
			checkForInvalidStepnetValues();
		}
		if (features.isAmpPositionEncoderCapable()) {
			features.setPositionEncoderAndSettings(
							getParameterLocalValue((short) 93, (short) 0));
			int encoderResolution= Integer.parseInt(getParameterLocalValue((short) 91, (short) 0));
			// A resolution of -1 or 0 is treated as unset. The default count is stored locally and
			// also sent to the amplifier.
			if ((encoderResolution==-1)||(encoderResolution==0)){
				//set to default counts
				encoderResolution=features.getDefaultPositionEncoderCounts();
				setParameterLocalValue((short) 91,
						Integer.toString(encoderResolution), (short)0);
				//rewrite it
				buildSetCommand(uniqueId.getNext(), (short) 91,
						Integer.toString(encoderResolution), (short)0);
			}
		}
	}

}
