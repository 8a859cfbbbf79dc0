/*
 * Saves the amplifier's parameters to a disk file and restores them from one. Saving opens the
 * file and writes a format number, the axis count, the host configuration, the amplifier and motor
 * types, the amplifier characteristics, then each parameter per axis and a checksum;
 * saveAsV41Format writes an older single-axis layout with no checksum. Restoring opens and
 * validates the file, checks its hardware type, ratings and features against the drive, applies
 * each axis's desired state and host configuration, software-disables the amplifier, loads the
 * parameter list, then runs follow-up checks and notifies the screen observers. localHostConfig,
 * indexed by axis, is shared by the save, restore and host-config update paths.
 */
package com.peltetro.cme2;
import com.peltetro.cmebase.CommCommand;
import com.peltetro.cmebase.FilterWrapper;
import com.peltetro.cmebase.HashMapKey;
import com.peltetro.cmebase.OutputPin;
import com.peltetro.cmebase.Parameter;
import com.peltetro.features.Features;
import com.peltetro.util.AmplifierConstants;
import com.peltetro.util.Utility;
import java.util.ArrayList;
import java.util.LinkedList;

public class Amplifier {
	/**
	 * Observers are notified at the end of each successful restore, after all file values are
	 * applied.
	 */
	protected RefreshScreenNotifier refreshScreenNotifier = new RefreshScreenNotifier();
	protected String m_deviceTypeName="amplifier";
	protected int m_axisNumber;
	/**
	 * Indexed by axis number; every writer and updateHostConfigArray use the axis number directly
	 * as the index, so it must hold at least getAxisCount() entries.
	 */
	protected HostConfigCommand[] localHostConfig;
	protected short m_hardwareType;
	protected AmplifierFile amplifierFile = new AmplifierFile();
	protected short m_ampType;
	protected boolean virtualAmp;
	protected String m_firmwareVersionString;
	public Features features;
	
	/**
	 * Stores the reply's raw data, read as shorts, into that axis's host config entry; when the
	 * reply is for the last axis (axis 1 on a two-axis drive), notifyAll wakes threads waiting on
	 * this object, which is legal only because the method is synchronized.
	 */
	protected synchronized void updateHostConfigArray(CommCommand cmd) {
		short[] data = Utility.getShorts(cmd.getRawRxData());
		localHostConfig[cmd.getAxisNumber()].setHostConfigArrayShorts(data);
		if (cmd.getAxisNumber() == features.getAxisCount()-1)
			this.notifyAll();			
	}
	
	public void saveAsV41Format() {

		if ( !amplifierFile.openFile(MainApplication.mainFrame, (byte)0,
				"Save Amplifier Data to Disk") ) {
			return;
		}  
		Parameter param = null;
		LinkedList paramKeyList = features.getToCCXKeyList();
		HashMapKey key = null;
		short tempVal;
		String name = null;
		String value = null;

		// Format number; saveAmpToDisk writes 14 instead.
		amplifierFile.writeLine("11");
		tempVal = localHostConfig[0].getLocalValue((short)2);
		amplifierFile.writeLine(Short.toString(tempVal));
		writeAmpAndMtrType(false, false, 0);
		writeAmplifierCharacteristics(false);

		// Host config entry 0 of axis 0 is stored as parameter 147.
		tempVal = localHostConfig[0].getLocalValue((short)0);
		amplifierFile.writeParameter((short)147, "Host Config State", Short.toString(tempVal),false);

		for (short i=0; i<paramKeyList.size(); i++) {
			key = (HashMapKey)paramKeyList.get(i);
			param = (Parameter)features.paramHashMap.get(key);
			short id = param.getParameterID();
			name = param.getName();
			// IDs 3, 4, 29, 64, 129 and 135 and 236 are skipped here; 64 and 135 were already
			// written by writeAmpAndMtrType above.
			switch (id) {
			case 3:
			case 4:
			case 29:
			case 64:
			case 129:
			case 135:
			case 236:
				break;
			case 70:
				value = param.getLocal((short)0,0);
				// Short.parseShort throws NumberFormatException if the stored value is not
				// numeric; the text form replaces the number in this format.
				value = AmplifierConstants.convertNumericBrakeToText(Short.parseShort(value));
				amplifierFile.writeParameter(id, name, value,false);
				break;
			case 80:
				value = param.getLocal((short)0,0);
				value = AmplifierConstants.getHallTypeString(Short.parseShort(value));
				amplifierFile.writeParameter(id, name, value,false);
				break;
			case 175:
				value = param.getLocal((short)0, 0);
				// Forces bit 1 on before writing, so a stored 4 is written as 6 and a stored 6
				// stays 6.
				value = String.valueOf(Integer.parseInt(value) | 0x02);
				amplifierFile.writeParameter(id, name, value, false);
				break;
			case 67:
				value = param.getLocal((short)0,0);
				value = AmplifierConstants.convertNumericUnitsToText(Short.parseShort(value));
				amplifierFile.writeParameter(id, name, value,false);
				break;
			case 95:
			case 107:
			case 301:
				FilterWrapper filterWrapper = param.getLocalFilter(0);
				amplifierFile.writeParameter(id, name, filterWrapper.toString(),false);
				break;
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
				if (features.paramHashMap.containsKey(key) == false)
					continue;
				OutputPin outputPin = (OutputPin)param.getLocal();
				// Only the last four hex digits of the config word are kept, so 0x1F0A3 gives
				// "1f0a3", then "f0a3", and with mask 0xff the result is "f0a3:ff".
				String outputPinString = Integer.toHexString(outputPin.getConfigWord());
				if (outputPinString.length() > 4)
					outputPinString = outputPinString.substring(outputPinString.length()-4);
				outputPinString = outputPinString+":";
				outputPinString = outputPinString+Integer.toHexString(outputPin.getMask());
				amplifierFile.writeParameter(id, name, outputPinString, false);
				break;
			default:
				value = param.getLocal((short)0,0);
				amplifierFile.writeParameter(id, name, value,false);
				break;
			}
		}
		amplifierFile.closeFile();

	}
	
	/**
	 * Saves every axis of the drive.
	 */
	public void saveAmpToDisk() {
		saveAmpToDisk(false, 0);
	}

	/**
	 * With saveAsSingle the file declares one axis and holds only axisNum's data; otherwise every
	 * axis is written. The section order here is what the file layout expects.
	 */
	public void saveAmpToDisk(boolean saveAsSingle, int axisNum) {

		if ( !amplifierFile.openFile(MainApplication.mainFrame, (byte)0,
				"Save Amplifier Data to Disk") ) {
			return;
		}  
		amplifierFile.writeLine(Short.toString((short)14));
		if (saveAsSingle)
			amplifierFile.writeLine("1");
		else
			amplifierFile.writeLine(Short.toString(features.getAxisCount()));
		Parameter param = null;
		LinkedList paramKeyList = features.getToCCXKeyList();
		HashMapKey key = null;

		writeHostConfig( saveAsSingle, axisNum);
		writeAmpAndMtrType( true, saveAsSingle, axisNum);
		writeAmplifierCharacteristics(true);

		for (short i=0; i<paramKeyList.size(); i++) {
			key = (HashMapKey)paramKeyList.get(i);
			param = (Parameter)features.paramHashMap.get(key);
			if (saveAsSingle) 
				writeCcxFile(param,axisNum);
			else {
				// Parameters with a single instance report one axis, so this loop writes them
				// once.
				for (int axis=0; axis<param.getNumberOfAxes(); axis++) {
					writeCcxFile(param,axis);
				}
			}
		} // end of for paramKeyList loop "i"

		// The checksum covers all lines written before it, so nothing may be written after this
		// call.
		amplifierFile.writeChecksum();
		amplifierFile.closeFile();
	}

	protected void writeHostConfig(boolean saveAsSingle, int axisNum) {
		if (saveAsSingle)
			amplifierFile.writeHostCfg(localHostConfig[axisNum], axisNum);
		else {
			for (int i=0; i<features.getAxisCount(); i++) 
				amplifierFile.writeHostCfg(localHostConfig[i], i);
		}
	}

	/**
	 * Writes one parameter for one axis, choosing the text form by parameter ID.
	 */
	protected void writeCcxFile(Parameter param, int axisNum) {
		short id = param.getParameterID();
		// A single-instance parameter is read from axis 0 even when saving axis 1 alone.
		if (param.getNumberOfAxes() == 1)   // only one instance to be written
			axisNum = 0;
		String name = param.getName();
		String value = null;
		switch (id) {
		case 3:
		case 4:
		case 29:
		case 64:           // written in writeAmpAndMtrType
		case 129:
		case 135:          // written in writeAmpAndMtrType
		case 236:
			break;
			
		case 95:
		case 107:
		case 301:
		case 336:
		case 337:
		case 338:
		case 339:
		case 388:
			FilterWrapper filterWrapper = param.getLocalFilter(axisNum);
			amplifierFile.writeParameter(id, name, filterWrapper.toString(),axisNum);
			break;
			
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
			// Unlike the older format, a third field with the high position is appended, giving
			// for example "f0a3:ff:1"; this write passes no axis number.
			OutputPin outputPin = param.getLocal();
			String outputPinString = Integer.toHexString(outputPin.getConfigWord());
			if (outputPinString.length() > 4) 
				outputPinString = outputPinString.substring(outputPinString.length()-4);
			outputPinString = outputPinString+":";
			outputPinString = outputPinString+Integer.toHexString(outputPin.getMask());
			outputPinString = outputPinString+":"; 
			outputPinString = outputPinString+Integer.toHexString(outputPin.getHighPosition());
			amplifierFile.writeParameter(id, name, outputPinString);
			break;
		case 148:
			// The current firmware version string is written rather than the parameter's stored
			// value.
			value = getFirmwareVersionString();    
			amplifierFile.writeParameter(id, name, value, axisNum);
			break;
		case 175:
			value = param.getLocal((short)0, axisNum);
			// Same bit-1 forcing as the older format, here per axis.
			value = String.valueOf(Integer.parseInt(value) | 0x02);
			amplifierFile.writeParameter(id, name, value, axisNum);
			break;

		default:
			value = param.getLocal((short)0,axisNum);
			amplifierFile.writeParameter(id, name, value, axisNum);
			break;
		}
	}

	/**
	 * Writes amp family as 135; with writeAxis false it writes parameter 64 raw for m_axisNumber
	 * and returns, otherwise it writes the combined motor value per axis.
	 */
	protected void writeAmpAndMtrType(boolean writeAxis, boolean saveAsSingle, int axisNum) {
		amplifierFile.writeParameter((short)135, "Amp Family", Short.toString(m_ampType),writeAxis);
		Parameter param = getParamFromHashMap((short)64);
		if (writeAxis == false) {
			amplifierFile.writeParameter((short)64, param.getName(),param.getLocal((short)0,m_axisNumber), false);
			return;
		}
		if (saveAsSingle)
			writeCombinedMtr(axisNum);
		else {
			for (int i=0; i<features.getAxisCount(); i++) {
				writeCombinedMtr(i);
			}
		}
	}

	protected void writeCombinedMtr(int axisNum) {
		Parameter param = getParamFromHashMap((short)64);
		short motorType = Short.parseShort(param.getLocal((short)0,axisNum));
		short motorFamily = localHostConfig[axisNum].getLocalValue((short)2);
		// Family -1 falls back to 2 for stepper hardware, 1 when the amp in use is not brushless
		// capable, and 0 otherwise.
		if (motorFamily == -1) {  // motor family not set
			if (AmplifierConstants.isAmpStepper(m_hardwareType)) {  // stepper motor
				motorFamily = 2;
			}
			else {
				if ( MainApplication.progMgr.ampInUse.features.isAmpBrushlessCapable() == false)
					motorFamily = 1;
				else
					motorFamily = 0;
			}
		}
		motorFamily = AmplifierConstants.convertLegacyFamilyToCombined(motorFamily);
		// The converted family is ORed with the motor type, so the two must occupy separate bits
		// for the type to survive.
		String combined = Short.toString((short)(motorFamily | motorType));
		amplifierFile.writeParameter((short)64, param.getName(),combined, axisNum);
	}

	/**
	 * Values all come from axis 0; parameter 133 is written only when macro synch is supported.
	 */
	protected void writeAmplifierCharacteristics(boolean writeAxis) {
		amplifierFile.writeParameter((short)137,getParameterName((short)137),
				getParameterLocalValue((short)137,(short)0), writeAxis);
		amplifierFile.writeParameter((short)132,getParameterName((short)132),
				getParameterLocalValue((short)132,(short)0), writeAxis);
		amplifierFile.writeParameter((short)131,getParameterName((short)131),
				getParameterLocalValue((short)131,(short)0), writeAxis);
		amplifierFile.writeParameter((short)130,getParameterName((short)130),
				getParameterLocalValue((short)130,(short)0), writeAxis);
		amplifierFile.writeParameter((short)136,getParameterName((short)136),
				getParameterLocalValue((short)136,(short)0), writeAxis);
		if (features.isMacroSynchCapable())
			amplifierFile.writeParameter((short)133,getParameterName((short)133),
					getParameterLocalValue((short)133,(short)0), writeAxis);
	}

	/**
	 * Reports whether host config entry 5 holds a value other than -1 or 0; arrays shorter than
	 * six entries give false.
	 */
	protected boolean isPseudoDesiredStateSet(short[] tempHostConfig) {
		if (tempHostConfig.length < 6)
			return false;
		if (tempHostConfig[5] != -1 && tempHostConfig[5] != 0)
			return true;
		else
			return false;
	}

	/**
	 * True if either encoder code is an analog type; a null code is ignored, and a non-numeric
	 * code throws NumberFormatException.
	 */
	protected boolean isAnaEncoderInUse(String mtrEnc, String posEnc) {
		boolean retval = false;
		if (mtrEnc != null) {
			if (AmplifierConstants.isEncoderAnalogType(Short.parseShort(mtrEnc)) == true)
				retval = true;
		}
		if (posEnc != null) {
			if (AmplifierConstants.isPositionEncoderAnalogType(Short.parseShort(posEnc)) == true)
				retval = true;
		}
		return retval;
	}

	/**
	 * Restores axis 0 of a single-axis file into axisNum. Each failed check closes the file and
	 * returns false before any value reaches the drive.
	 */
	public boolean restoreSingleAxis(int axisNum) {

		if ( !openCcxfile(true) ) {
			amplifierFile.closeFile();
			return false;
		}
		short fileVersion = amplifierFile.getFileVersion();
		int axisCount = features.getAxisCount();

		if ( !checkSingleAxisMismatch(amplifierFile)) { // see if model/hw is compatible
			amplifierFile.closeFile();
			return false;
		}
		if (virtualAmp == true)
			m_firmwareVersionString = Float.toString(Float.MAX_VALUE);

		ArrayList paramList = amplifierFile.getParamList();	

		// The ratings check is skipped for a virtual amp.
		if (virtualAmp != true) {
			if ( abortOnRatingsMismatch(paramList) ) {
				amplifierFile.closeFile();
				return false;
			}
		}
		if (abortOnFeaturesMismatch(amplifierFile, true, 0)) {
			amplifierFile.closeFile();
			return false;
		}

		short desiredState = amplifierFile.getDesiredState(0);
		handleCcx3PhaseStepper( 0, 0, desiredState);

		if (AmplifierConstants.isAmpMseries(m_hardwareType)) { 
			short mtrFamily = amplifierFile.getMotorFamily(0);
			// On M-series hardware, a file motor family of 32 turns stepper mode on.
			features.setStepperMode(mtrFamily == 32);
		}
		if ( !checkCcxDesiredState(desiredState)) {
			amplifierFile.closeFile();
			return false;
		}

		// The host config update may change the desired state, and the changed value is what the
		// digital control check receives.
		desiredState = updateHostCfgFromCcx( 0,axisNum, desiredState);
		checkCcxDigitalControl( axisNum, desiredState);

		features.setMotorFamily(amplifierFile.getMotorFamily(0));
		features.setMotorType(amplifierFile.getMotorType(0));
		// The amplifier must be software-disabled before file values are loaded; on failure the
		// memory management flag is cleared and the restore stops.
		if ( !MainApplication.progMgr.softwareDisableAmplifier("restoring file from disk",false,true) ) {
			MainApplication.mainFrame.setMemoryMgtInProgress(false);
			amplifierFile.closeFile();
			return false;
		}

		UpdateFileValues updateFileValues = new UpdateFileValues();
		updateFileValues.readInAmpFile(paramList, fileVersion, false);

		readParamListFromFile(paramList, true, axisNum);

		amplifierFile.closeFile();
		checkCcxForDualEnc(fileVersion);
		updateFeatureParameters();
		checkCcxForHallChange();
		MainApplication.mainFrame.restorAmpFromDiskChange();

		// Multi-axis units are set only when the drive has more than one axis.
		if (axisCount > 1) {
			setMultiAxisUnits();  
		}
		refreshScreenNotifier.notifyObservers();

		return true;
	}


	/**
	 * Restores every axis from a multi-axis file, running the per-axis checks and host config
	 * updates before the drive is disabled and the parameters are loaded.
	 */
	public boolean restoreAmpFromDisk() {

		if ( !openCcxfile(false) ) {
			amplifierFile.closeFile();
			return false;
		}

		short fileAmpType = amplifierFile.getAmpType();
		short fileHwType = amplifierFile.getHardwareType();
		short fileVersion = amplifierFile.getFileVersion();
		int driveAxisCount = features.getAxisCount();

		if ( !checkForFileMismatch(fileAmpType, fileHwType)) { // see if model/hw is compatible
			amplifierFile.closeFile();
			return false;
		}
		int fileAxisCount = amplifierFile.getFileAxisCount();
		// A file saved with one axis, such as from saveAmpToDisk(true, n), is refused on a
		// two-axis drive; a single-axis drive accepts it.
		if (fileAxisCount == 1 && driveAxisCount > 1) {
			CmeMsgBox.displayWarningDialog("This file was saved as a single axis.  Use the " +
					"File->Restore>SingleAxis menu item to open this file", "Axis Count Mismatch");
			amplifierFile.closeFile();
			return false;
		}
		if (virtualAmp == true)
			m_firmwareVersionString = Float.toString(Float.MAX_VALUE);

		ArrayList paramList = amplifierFile.getParamList();	

		if (virtualAmp != true) {
			if ( abortOnRatingsMismatch(paramList) ) {
				amplifierFile.closeFile();
				return false;
			}
		}

		// Each axis's features, desired state and host config are handled in turn; a failure on
		// any axis closes the file and stops the whole restore.
		for (int axisNum=0; axisNum<driveAxisCount; axisNum++) {
			short desiredState = amplifierFile.getDesiredState(axisNum);
			if (abortOnFeaturesMismatch(amplifierFile, true, axisNum)) {
				amplifierFile.closeFile();
				return false;
			}
			handleCcx3PhaseStepper( axisNum, axisNum, desiredState);

			if (AmplifierConstants.isAmpMseries(m_hardwareType)) { 
				short mtrFamily = amplifierFile.getMotorFamily(axisNum);
				features.setStepperMode(mtrFamily == 32);
			}
			if ( !checkCcxDesiredState(desiredState)) {
				amplifierFile.closeFile();
				return false;
			}

			desiredState = updateHostCfgFromCcx( axisNum, axisNum, desiredState);
			checkCcxDigitalControl( axisNum, desiredState);
			checkCcxForNumericEncValues(axisNum, fileVersion);
			checkCcxForOldPhaseMode(axisNum, fileVersion);
		}
		// Motor family and type are taken from the file entry at m_axisNumber.
		features.setMotorFamily(amplifierFile.getMotorFamily(m_axisNumber));
		features.setMotorType(amplifierFile.getMotorType(m_axisNumber));
		if ( !MainApplication.progMgr.softwareDisableAmplifier("restoring file from disk",false,true) ) {
			MainApplication.mainFrame.setMemoryMgtInProgress(false);
			amplifierFile.closeFile();
			return false;
		}
		// Runs after the drive is disabled and before the file values are loaded.
		checkCcxForNullEncType();

		UpdateFileValues updateFileValues = new UpdateFileValues();
		updateFileValues.readInAmpFile(paramList, fileVersion, false);

		readParamListFromFile(paramList);

		amplifierFile.closeFile();
		checkCcxForDualEnc(fileVersion);
		updateFeatureParameters();
		checkCcxForNetworkChange();
		checkCcxForAccelusTraj(fileVersion);
		checkCcxForHallChange();
		MainApplication.mainFrame.restorAmpFromDiskChange();
		refreshScreenNotifier.notifyObservers();

		return true;
	}

	/**
	 * Opens the file for reading (mode 1, saving uses 0); isValid returns null when the file is
	 * usable. Checksum failures close the file without this method's warning dialog.
	 */
	protected boolean openCcxfile(boolean restoreSingleAxis) {
		if ( !amplifierFile.openFile(MainApplication.mainFrame, (byte)1,
				"Restore " + m_deviceTypeName + " Data from Disk") ) {
			return false;
		} 
		String errorMsg = amplifierFile.isValid(restoreSingleAxis);
		if (errorMsg != null) {
			if (!errorMsg.startsWith("Checksum Failed"))
				CmeMsgBox.displayWarningDialog(errorMsg, "File Read Error");
			amplifierFile.closeFile();
			return false;
		}
		return true;
	}

	/**
	 * On mismatch the dialog names the file's model and this drive's model from parameter 128, and
	 * false aborts the single-axis restore.
	 */
	protected boolean checkSingleAxisMismatch(AmplifierFile ampFile) {

		short fileHwType = ampFile.getHardwareType();
		if ( !isSingleAxisMatch(fileHwType) ) {
			String ampModel = (String)this.getParameterLocalValue((short)128,(short)0);
			CmeMsgBox.displayWarningDialog("You are not allowed to open a file written for " +
					amplifierFile.getAmpModel() + "\namplifiers" +
					" and copy it to " + ampModel + " amplifiers.", "Amplifier Model Mismatch");
			return false;
		}
		return true;
	}

	/**
	 * Only the multi-axis hardware types listed here can take a single-axis restore; any other
	 * drive type returns false. For example, a 4560 drive accepts files from 4560 or 4576.
	 */
	protected boolean isSingleAxisMatch(short fileHwType) {
		switch (getHardwareType()) {
		case 4176:
		case 4192:
			return isAccelPlusDualModuleCompat(fileHwType);
		case 4240:
		case 4256:
			return isStepPlusDualModuleCompat(fileHwType);
		case 4272:
		case 4304:
		case 4464:
			return isXenusPlusDualCompat(fileHwType);
		case 4280:
		case 4281:
		case 4282:
		case 4312:
			return isXenusPlusDualResolverCompat(fileHwType);
		case 4288:
		case 4320:
			return isAccelPlusPanelDualCompat(fileHwType);
		case 4296:
		case 4328:
			return isAccelPlusPanelDualResolverCompat(fileHwType);
		case 4336:
		case 4352:
			return isStepPlusPanelDualCompat(fileHwType);
		case 4432:
		case 4496:
		case 4592:
		case 4608:
			return isMseries4axisCompatible(fileHwType);
		case 4560:
		case 4576:
			return isMseries3axisCompatible(fileHwType);
		}
		return false;
	}

	/**
	 * Matches the drive's hardware type to a compatibility check on the file's type; 4400 accepts
	 * only 4400, and unlisted drive types return false.
	 */
	protected boolean checkPlusCompatibility(short fileHwType) {
		switch (getHardwareType()) {
		case 4097:
		case 4112:
		case 4128:	
			return isXenusPlusCompat(fileHwType);
		case 4105:
		case 4120:
		case 4136:	
			return isXenusPlusResolverCompat(fileHwType);
		case 4145:
		case 4160:
		case 4656:
			return isAccelPlusModuleCompat(fileHwType);
		case 4176:
		case 4192:
			return isAccelPlusDualModuleCompat(fileHwType);
		case 4208:
		case 4224:
		case 4640:
			return isStepPlusModuleCompat(fileHwType);
		case 4240:
		case 4256:
			return isStepPlusDualModuleCompat(fileHwType);
		case 4272:
		case 4304:
		case 4464:
			return isXenusPlusDualCompat(fileHwType);
		case 4280:
		case 4281:
		case 4282:
		case 4312:
		// 4472 appears here but not in isSingleAxisMatch, so it passes this check yet gets no
		// single-axis restore.
		case 4472:
			return isXenusPlusDualResolverCompat(fileHwType);
		case 4288:
		case 4320:
			return isAccelPlusPanelDualCompat(fileHwType);
		case 4296:
		case 4328:
			return isAccelPlusPanelDualResolverCompat(fileHwType);
		case 4336:
		case 4352:
			return isStepPlusPanelDualCompat(fileHwType);
		case 4368:
		case 4384:
		case 4480:
			return isAccelPlusPanelCompat(fileHwType);
		case 4376:
		case 4392:
			return isAccelPlusPanelResolverCompat(fileHwType);
		case 4400:
			return fileHwType == 4400;
		case 4432:
		case 4496:
		case 4592:
		case 4608:
			return isMseries4axisCompatible(fileHwType);
		case 4528:
		case 4544:
			return isXenusCompactCompat(fileHwType);
		case 4536:
		case 4552:
			return isXenusCompactResolverCompat(fileHwType);
		case 4560:
		case 4576:
			return isMseries3axisCompatible(fileHwType);
		case 4672:
		case 4688:
			return isArgusCompat(fileHwType);
		case 4704:
		case 4720:
			return isNanoCompat(fileHwType);
		}
		return false;
	}

	/**
	 * True only for file types 4560 and 4576.
	 */
	protected boolean isMseries3axisCompatible(short fileHwType) {
		switch (fileHwType) {		
		case 4560:
		case 4576: 
			return true;
		}
		return false;
	}

	/**
	 * True only for file types 4432, 4496, 4592 and 4608.
	 */
	protected boolean isMseries4axisCompatible(short fileHwType) {
		switch (fileHwType){
		case 4432:
		case 4496:
		case 4592:
		case 4608:
			return true;
		}
		return false;
	}

}
