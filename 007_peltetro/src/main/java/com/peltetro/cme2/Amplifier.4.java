package com.peltetro.cme2;
import com.peltetro.cmebase.CommCommand;
import com.peltetro.cmebase.FilterWrapper;
import com.peltetro.cmebase.HashMapKey;
import com.peltetro.cmebase.OutputPin;
import com.peltetro.cmebase.ParamShort;
import com.peltetro.cmebase.Parameter;
import com.peltetro.cmebase.UniqueID;
import com.peltetro.features.Features;
import com.peltetro.util.AmplifierConstants;
import com.peltetro.util.DebugUtilities;
import com.peltetro.util.Utility;
import java.util.ArrayList;
import java.util.LinkedList;

public class Amplifier {

    protected int m_axisNumber;
    protected short m_hardwareType;
    protected short m_ampType;
    protected ProgressScreen progScreen;
    protected int m_saveRestoreFlashProgress;
    protected boolean m_saveRestoreFlashInProgress;
    protected int m_saveRestoreFlashDuration;
    protected String m_saveRestoreFlashDoneMsg;
    public UniqueID uniqueId;
    protected String m_firmwareVersionString;

    public Features features;
    public HostConfigCommand[] localHostConfig;
    /**
    * virtual drive boolean
    */
    protected boolean virtualAmp;
    /**
     * Notifies the observers (the screens) when a parameter changes.
     */
    protected RefreshScreenNotifier refreshScreenNotifier =
        new RefreshScreenNotifier();
    /**
     * Handles file I/O to and from disk.
     */
    protected AmplifierFile amplifierFile = new AmplifierFile();
    protected boolean okToSendTimerCmd;
    protected ParamShort localParamAmpStateDesired;

    public boolean isCcdFile;

    protected boolean usingDirectReplacement;


    protected void handleCommandComplete(CommCommand cmd) {
        short paramId = cmd.getParameterId();
        switch (paramId) {
        case 36:
        case 4096:
            // Both IDs update the local desired-state parameter for this object's own axis.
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
		// Write these parameters to flash whenever they are set
		if (cmd.isSetCommand()) {
		    this.buildWriteToFlashCommand(uniqueId.getNext(), paramId);
		}
        // The flash-write cases above have no break, so they fall through to here and also count
        // toward save/restore progress, like every other completed command.
        default:


            // Each completed command adds one step. The done message shows only once the count
            // passes the duration: with a duration of 10 it appears on the 11th command, and the
            // flag is then cleared.
            if (m_saveRestoreFlashInProgress) {
                m_saveRestoreFlashProgress++;
                if (m_saveRestoreFlashProgress > m_saveRestoreFlashDuration) {
                    progScreen.setProgress(m_saveRestoreFlashProgress);
                    progScreen.setMessage(m_saveRestoreFlashDoneMsg);
                    m_saveRestoreFlashInProgress = false;
                }
            }
            break;

        case 149:
            // Store the host config array reported by the amplifier
            if (!cmd.isSetCommand()) {
                updateHostConfigArray(cmd);
            }
            break;

        case 132:
            continue3phaseStepperSetup();
            break;
	case 161:
            // Permits the next timer command to be sent.
            okToSendTimerCmd = true;
            break;
        }
    }

    protected synchronized void continue3phaseStepperSetup() {
        // Wakes one thread waiting on this Amplifier's monitor. The method is synchronized because
        // notify needs that monitor.
        notify();
    }

    protected synchronized void updateHostConfigArray(CommCommand cmd) {
        short[] data = Utility.getShorts(cmd.getRawRxData());
        localHostConfig[cmd.getAxisNumber()].setHostConfigArrayShorts(data);


        // Waiters on this object are woken only after the reply for the last axis is stored, so
        // they see the host config of every axis. The axis number must be below the length of
        // localHostConfig.
        if (cmd.getAxisNumber() == features.getAxisCount() - 1) {
            notifyAll();
        }
    }

    /**
     * Saves the data in this object to disk in 4.1-compatible format.
     */
    public void saveAsV41Format() {
        if (!amplifierFile.openFile(MainApplication.mainFrame,
            (byte) 0, "Save Amplifier Data to Disk")) {
            return;
        }
        Parameter param = null;
        LinkedList paramKeyList = features.getToCCXKeyList();
        HashMapKey key = null;
        String name = null;
        String value = null;
        // The lines are written in a fixed order: version "11", the axis 0 host config word 2, the
        // type lines, the characteristics, the host config state, then parameters. Changing the
        // order changes the file layout. Only axis 0 values are written.
        amplifierFile.writeLine("11");  // Version number
        short tempVal = localHostConfig[0].getLocalValue((short)2);
        amplifierFile.writeLine(Short.toString(tempVal));
        writeAmpAndMtrType(false, false, 0);
        writeAmplifierCharacteristics(false);
        tempVal = localHostConfig[0].getLocalValue((short)0);
        amplifierFile.writeParameter((short)147,
                                "Host Config State",
                                Short.toString(tempVal), false);
        for (short i = 0; i < paramKeyList.size(); i++) {
            key = (HashMapKey)paramKeyList.get(i);
            param = (Parameter)features.paramHashMap.get(key);
            short id = param.getParameterID();
            name = param.getName();
            // The same IDs as writeCcxFile are left out. The output pins here are written without
            // the high-position field.
            switch (id) {
                // Some parameters aren't written out to file at all.
                case 3:
                case 4:
                case 29:
                case 64:
                case 129:
                case 135:
                case 236:
                    break;
                 case 67:
		    value = param.getLocal((short) 0, 0);
                    value = AmplifierConstants.convertNumericUnitsToText
			(Short.parseShort(value));
                    amplifierFile.writeParameter(id, name, value, false);
                    break;

                case 70:
		    value = param.getLocal((short) 0, 0);
                    value = AmplifierConstants.convertNumericBrakeToText
			(Short.parseShort(value));
                    amplifierFile.writeParameter(id, name, value, false);
                    break;

                case 95:
                case 107:
                case 301:
                     FilterWrapper filterWrapper = param.getLocalFilter(0);
                     amplifierFile.writeParameter(id, name, filterWrapper.toString(), false);
                     break;
                case 80:
                    value = param.getLocal((short) 0, 0);
                    value = AmplifierConstants.getHallTypeString
                        (Short.parseShort(value));
                    amplifierFile.writeParameter(id, name, value, false);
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
                    if (!( features.paramHashMap.containsKey(key))){
                        break;
                    }
                    OutputPin outputPin = param.getLocal();
                    String outputPinString = Integer.toHexString(outputPin.getConfigWord());
                    if (outputPinString.length() > 4) {
                        outputPinString = outputPinString.substring(outputPinString.length() - 4);
                    }
                    outputPinString += ":";
                    outputPinString += Integer.toHexString(outputPin.getMask());
                    amplifierFile.writeParameter(id, name, outputPinString, false);

                    break;
                case 175:
                    // Written with bit 1 set
                    value = param.getLocal((short) 0, 0);
                    value = String.valueOf(Integer.parseInt(value) | 2);
                    amplifierFile.writeParameter(id, name, value, false);
                     break;
                default:
		    value = param.getLocal((short) 0, 0);
                    amplifierFile.writeParameter(id, name, value, false);
                    break;
            }

        }
        amplifierFile.closeFile();
    }

     /**
     * Saves the data in this object to disk.
     */
    public void saveAmpToDisk() {
        saveAmpToDisk(false, 0);

    }

    public void saveAmpToDisk(boolean saveAsSingle, int axisNum) {
        if (!amplifierFile.openFile(MainApplication.mainFrame,
            (byte) 0, "Save Amplifier Data to Disk")) {
            return;
        }

        // The header is version 16, then an axis count: 1 for a single-axis save, else the drive's
        // axis count.
        amplifierFile.writeLine(Short.toString((short) 16));
        if (saveAsSingle) {
            amplifierFile.writeLine("1");
        } else {
            amplifierFile.writeLine(Short.toString(features.getAxisCount()));
        }

        Parameter param = null;
        LinkedList paramKeyList = features.getToCCXKeyList();
        HashMapKey key = null;

        writeSerialNumber();
        writeHostConfig(saveAsSingle, axisNum);
        writeAmpAndMtrType(true, saveAsSingle, axisNum);
        writeAmplifierCharacteristics(true);

        for (short i = 0; i < paramKeyList.size(); i++) {
            key = (HashMapKey)paramKeyList.get(i);
            param = (Parameter)features.paramHashMap.get(key);

            if (saveAsSingle) {
                writeCcxFile(param, axisNum);
            } else {
                // Each parameter is written once per axis it has, so single-axis parameters appear
                // once.
                for (int axis = 0; axis < param.getNumberOfAxes(); axis++) {
                    writeCcxFile(param, axis);
                }
            }
        }
        // The checksum comes after the parameters. The version line is written after it.
        amplifierFile.writeChecksum();
        // record the CME version in the file
        amplifierFile.writeLine(String.format("CME version:%s", " V8.1 Beta 29"));

        amplifierFile.closeFile();
    }


     protected void writeSerialNumber() {
        Parameter param = getParamFromHashMap((short)129);
        if (param != null) {
            amplifierFile.writeParameter((short)129,
                param.getName(), (virtualAmp ? "N/A"
                    : param.getLocal((short)0, 0)), true);
        }
    }

    protected void writeHostConfig(boolean saveAsSingle, int axisNum) {
        if (saveAsSingle) {
            amplifierFile.writeHostCfg(localHostConfig[axisNum], axisNum);
        } else {
            for (int i = 0; i < features.getAxisCount(); i++) {
                amplifierFile.writeHostCfg(localHostConfig[i], i);
            }
        }
    }



    protected void writeCcxFile(Parameter param,  int axisNum) {
        short id = param.getParameterID();

        // A parameter with one axis keeps its value in element 0, so a save of axis 1 still reads
        // that element instead of an index that does not exist.
        if (param.getNumberOfAxes() == 1) {
            axisNum = 0;  // single axis parameters are in array element 0
        }
        String name = param.getName();
        String value = null;
        switch (id) {
            // Some parameters aren't written out to file at all.
            case 3:
            case 4:
            case 29:
            case 64:
            case 129:
            case 135:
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
                amplifierFile.writeParameter(id, name, filterWrapper.toString(), axisNum);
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
                // written as configWord:mask:highPosition in hex
                OutputPin outputPin = param.getLocal();
                // Only the last four hex digits of the config word are kept. 0x12345 gives "2345",
                // and -1 gives "ffff" instead of "ffffffff".
                String outputPinString = Integer.toHexString(outputPin.getConfigWord());
                if (outputPinString.length() > 4) {
                    outputPinString = outputPinString.substring(outputPinString.length() - 4);
                }

                outputPinString += ":";
                outputPinString += Integer.toHexString(outputPin.getMask());
                outputPinString += ":";
                outputPinString += Integer.toHexString(outputPin.getHighPosition());
                amplifierFile.writeParameter(id, name, outputPinString);
                break;

            case 175:
                // Written with bit 1 set
                value = param.getLocal((short) 0, axisNum);
                // OR-ing with 2 forces bit 1 on and leaves the other bits as they are. 5 is
                // written as 7, and 7 stays 7.
                value = String.valueOf(Integer.parseInt(value) | 2);
                amplifierFile.writeParameter(id, name, value, axisNum);
                break;


            case (short) 287:
                // IP address, written in dotted form starting with the low byte
                int ipAddr = Integer.parseInt(param.getLocal((short) 0, axisNum));
                value = (ipAddr == 0 ? "0" : String.format("%s.%s.%s.%s",
                    ipAddr & 255, (ipAddr >> 8) & 255, (ipAddr >> 16) & 255,
                    (ipAddr >> 24) & 255));
                amplifierFile.writeParameter(id, name, value, axisNum);
                break;

            case 148:
                value = getFirmwareVersionString();
                amplifierFile.writeParameter(id, name, value, axisNum);
                break;

            default:
                value = param.getLocal((short) 0, axisNum);
                amplifierFile.writeParameter(id, name, value, axisNum);
                break;
        }
    }

    protected void writeAmpAndMtrType(boolean writeAxis,
        boolean saveAsSingle, int axisNum) {
            amplifierFile.writeParameter((short)135, "Amp Family",
            Short.toString(m_ampType), writeAxis);
        Parameter param = getParamFromHashMap((short)64);
        // The 4.1 format writes the raw value of the current axis with no family bits and stops
        // here. Only the axis-tagged format writes one combined entry per axis.
        if (!writeAxis) {
            amplifierFile.writeParameter((short)64,
                param.getName(), param.getLocal((short) 0, m_axisNumber), false);
            return;
        }
        if (saveAsSingle) {
            writeCombinedMtr(axisNum);
        } else {
            for (int i = 0; i < features.getAxisCount(); i++) {
                writeCombinedMtr(i);
            }
        }
    }

    protected void writeCombinedMtr(int axisNum) {
        Parameter param = getParamFromHashMap((short)64);
        short motorType =
                Short.parseShort(param.getLocal((short) 0, axisNum));

        short motorFamily =
            localHostConfig[axisNum].getLocalValue((short)2);

        // A family of -1 means it was never set. It is then taken from the hardware type: stepper
        // gives 2, no brushless capability gives 1, otherwise 0.
        if (motorFamily == -1) { // motor family not set, guess it from the amplifier
            if (AmplifierConstants.isAmpStepper(m_hardwareType)) {
                motorFamily = 2;
            } else if (!MainApplication.progMgr.ampInUse.features.isAmpBrushlessCapable()) {
                motorFamily = 1;
            } else {
                motorFamily = 0;
            }
        }
        motorFamily =
            AmplifierConstants.convertLegacyFamilyToCombined(motorFamily);
        // The converted family and the motor type are OR-ed into one value, so their bits are
        // expected not to overlap.
        String combined =
            Short.toString((short)(motorFamily | motorType));
        amplifierFile.writeParameter((short)64,
            param.getName(), combined, axisNum);
    }

    protected void writeAmplifierCharacteristics(boolean writeAxis) {
        amplifierFile.writeParameter((short)137,
            getParameterName((short)137),
            getParameterLocalValue((short)137,
            (short)0), writeAxis);
        amplifierFile.writeParameter((short)132,
            getParameterName((short)132),
            getParameterLocalValue((short)132,
            (short)0), writeAxis);
        amplifierFile.writeParameter((short)131,
            getParameterName((short)131),
            getParameterLocalValue((short)131,
            (short)0), writeAxis);
        amplifierFile.writeParameter((short)130,
            getParameterName((short)130),
            getParameterLocalValue((short)130,
            (short)0), writeAxis);
        amplifierFile.writeParameter((short)136,
            getParameterName((short)136),
            getParameterLocalValue((short)136,
            (short)0), writeAxis);
        // Parameter 133 is written only for drives that can macro-synch. The other five are always
        // written, in this order.
        if (features.isMacroSynchCapable()) {
            amplifierFile.writeParameter((short)133,
                getParameterName((short)133),
                getParameterLocalValue((short)133,
                (short)0), writeAxis);
        }

    }

    /**
     * Checks to see if this tempHostConfig has a pseudo desired state set.
     * @param tempHostConfig short[].
     * @return boolean.
     */
    protected boolean isPseudoDesiredStateSet(short[] tempHostConfig) {
        // An array with fewer than 6 elements has no element 5 and counts as not set. So do -1 and
        // 0.
        if (tempHostConfig.length < 6) {
            return false;
        }
        if ((tempHostConfig[5] == -1) || (tempHostConfig[5] == 0)) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Restores a Single Axis amplifier file.
     *
     * @param axisNum
     * @return boolean
     */
    public boolean restoreSingleAxis(int axisNum) {
	if (!openCcxfile(true)) {
            amplifierFile.closeFile();
	    return false;
        }
        if (!checkSingleAxisMismatch()) {
            amplifierFile.closeFile();
            return false;
        }

	if (abortIf3PhaseStepperNotAvailable(axisNum)) {
            amplifierFile.closeFile();
            return false;
        }
	
	if (virtualAmp) {
	  // A virtual amplifier has no firmware to read, so its version string becomes the largest
	  // float, "3.4028235E38". This happens before the ratings and feature checks run.
	  m_firmwareVersionString = Float.toString(Float.MAX_VALUE);
	}

        ArrayList paramList = amplifierFile.getParamList();
        // A virtual amplifier has no real ratings, so the ratings check is skipped for it.
        if (!virtualAmp) {
           if (abortOnRatingsMismatch(paramList)) {
                amplifierFile.closeFile();
                return false;
            }
        }
        if (abortOnFeaturesMismatch(amplifierFile, true, 0)) {
            amplifierFile.closeFile();
            return false;
        }

        // A single-axis file holds only axis 0. Its data is mapped onto the chosen drive axis by
        // the update below.
        short desiredState = amplifierFile.getDesiredState(0);
	if (features.isAmp3PhaseStepperCapable()) {
		handleCcx3PhaseStepper(desiredState);
	} else {
		features.setStepperMode(AmplifierConstants.isDesiredStateStepperMode(desiredState));
	}
        if (!checkCcxDesiredState(desiredState)) {
            DebugUtilities.printDebugMessage(
                String.format("Desired state %s stored in file is not available",
                desiredState));
            amplifierFile.closeFile();
            return false;
        }

	desiredState = updateHostCfgFromCcx(0, axisNum, desiredState);

        checkCcxDigitalControl(axisNum, desiredState);

        features.setMotorFamily(amplifierFile.getMotorFamily(0));
        features.setMotorType(amplifierFile.getMotorType(0));

	// The drive is software-disabled before any file value is applied. If that fails, memory
	// management is cleared and nothing is written.
	if (!MainApplication.progMgr.softwareDisableAmplifier(
	  "restoring file from disk", false, true)) {
		MainApplication.mainFrame.setMemoryMgtInProgress(false);
		amplifierFile.closeFile();
		return false;
	}

	UpdateFileValues updateFileValues =new UpdateFileValues();
	short fileVersion = amplifierFile.getFileVersion();
        // File values are first converted for the file version, then applied. The file is closed
        // only after both steps.
        updateFileValues.readInAmpFile(paramList, fileVersion, false);
	readParamListFromFile(paramList, true, axisNum);
        amplifierFile.closeFile();
	checkCcxForDualEnc(fileVersion);

	// The restoring flag is set only while the feature parameters update and is cleared right
	// after.
	setRestoringVirtualAmpFromFile(true);
	updateFeatureParameters();
	setRestoringVirtualAmpFromFile(false);

	checkCcxForHallChange();

	MainApplication.mainFrame.restoreAmpFromDiskChange();
	
	if (features.getAxisCount() > 1) {
		setMultiAxisUnits();
      
	}
	refreshScreenNotifier.notifyObservers();
        return true;
    }

    /**
     * Restores an amplifier setup file from disk.
     */
    public boolean restoreAmpFromDisk() {
        // The flag is reset again on success. Early returns leave it at the value set here.
        usingDirectReplacement = false;
	if (!openCcxfile(false)) {
            amplifierFile.closeFile();
	    return false;
        }


        isCcdFile = false;

        short fileAmpType = amplifierFile.getAmpType();
        short fileHwType = amplifierFile.getHardwareType();

	if (!checkForFileMismatch(fileAmpType, fileHwType)) {
            amplifierFile.closeFile();
	    return false;
        }
	// a file saved as a single axis can't be restored to a multi-axis drive here
	int fileAxisCount = amplifierFile.getFileAxisCount();
	int driveAxisCount = features.getAxisCount();
	// A single-axis file is refused on a multi-axis drive. Other axis counts in the file are not
	// checked here.
	if (fileAxisCount == 1) {
		if (driveAxisCount > 1) {
			CmeMsgBox.displayWarningDialog("This file was saved as a single axis. " +
                            " Use the File->Restore>SingleAxis menu item to open this file",
                            "Axis Count Mismatch");
			amplifierFile.closeFile();
			return false;
		}
	}

	if (abortIf3PhaseStepperNotAvailable()) {
            amplifierFile.closeFile();
            return false;
        }

	if (virtualAmp) {
	  m_firmwareVersionString = Float.toString(Float.MAX_VALUE);
	}

	ArrayList paramList = amplifierFile.getParamList();


  	if (!virtualAmp) {
       	 if (abortOnRatingsMismatch(paramList)) {
            amplifierFile.closeFile();
	    return false;
       	 }
  	}

	short fileVersion = amplifierFile.getFileVersion();
  	// File axis N is restored onto drive axis N. The feature and desired-state checks run for
  	// every axis before anything is written.
  	for (int axisNum = 0; axisNum < driveAxisCount; axisNum++) {
  	    short desiredState = amplifierFile.getDesiredState(axisNum);
            if (abortOnFeaturesMismatch(amplifierFile, true, axisNum)) {
                amplifierFile.closeFile();
                return false;
            }
	    if (features.isAmp3PhaseStepperCapable()) {
		handleCcx3PhaseStepper(desiredState);
	    } else {
		features.setStepperMode(AmplifierConstants.isDesiredStateStepperMode(desiredState));
	    }

 	    // Xenus Compact drives without analog IO skip the desired state check
            if (!isAmpXenusCompactNoAnalog()) {
                if (!checkCcxDesiredState(desiredState)) {
                    DebugUtilities.printDebugMessage(
                        String.format("Desired state %s stored in file is not available",
                        desiredState));
                    amplifierFile.closeFile();
                    return false;
                }


     	    }

            desiredState = updateHostCfgFromCcx(axisNum, axisNum, desiredState);
            checkCcxDigitalControl(axisNum, desiredState);
	    checkCcxForNumericEncValues(axisNum, fileVersion);
	    checkCcxForOldPhaseMode(axisNum, fileVersion);
	}

        // Motor family and type come from the file entry for this object's own axis.
        features.setMotorFamily(amplifierFile.getMotorFamily(m_axisNumber));
        features.setMotorType(amplifierFile.getMotorType(m_axisNumber));


	if (!MainApplication.progMgr.softwareDisableAmplifier(
	  "restoring file from disk", false, true)) {
		MainApplication.mainFrame.setMemoryMgtInProgress(false);
		amplifierFile.closeFile();
		return false;
	}

	checkCcxForNullEncType();

        UpdateFileValues updateFileValues = new UpdateFileValues();
        updateFileValues.readInAmpFile(paramList, fileVersion, false);
	readParamListFromFile(paramList);
	// Current ratings are set after the parameter list has been applied.
	setCurrentRatings();
	amplifierFile.closeFile();

	// remove analog command settings for xenus compact drives running with no analog IO.
	adjustXenusCompactFeaturesAfterRestoringFromFile(fileHwType);

	checkCcxForDualEnc(fileVersion);

	setRestoringVirtualAmpFromFile(true);
	updateFeatureParameters();
	setRestoringVirtualAmpFromFile(false);

	checkCcxForNetworkChange();
	checkCcxForAccelusTraj(fileVersion);
	checkCcxForHallChange();

        adjustFeedbacksAfterRestoringFromFile();

	MainApplication.mainFrame.restoreAmpFromDiskChange();
	refreshScreenNotifier.notifyObservers();
        usingDirectReplacement = false;
        return true;
    }

    
    private void adjustXenusCompactFeaturesAfterRestoringFromFile(short fileHwType) {
	// remove the Xenus Compact features. Must be running no analog IO, to remove features.
	if (isAmpXenusCompact(fileHwType)) {
	    if (isAmpXenusCompactNoAnalog()) {
		// change file desired state
		short desiredState = Short.parseShort(getParameterLocalValue((short)36, (short)0));
		short oldDesiredState = desiredState;
		if (AmplifierConstants.isDesiredStateAnalogCmd(desiredState)) {
		    // Each analog command state is moved to its digital counterpart: 2 to 3, 12 to 13, 22
		    // or 26 to 23, 32 or 36 to 33. Any other analog state keeps its value but is still
		    // written back below.
		    switch (desiredState) {
			// switch over to corresponding dig cmd mode
			case 2:
			    desiredState = 3;
			    break;
			case 12:
			    desiredState = 13;
			    break;
			case 22:
			case 26:
			    desiredState = 23;
			    break;
			case 32:
			case 36:
			    desiredState = 33;
			    break;
			default:
			    break;	
		    }
		    setAmpValue((short)36, Short.toString(desiredState), 0);
		}  // turn off any input that is set to an analog command function
		for (short paramId : features.getInputParamIds()) {
		    // Only the low byte is the input function. For example, 0x0116 gives 0x16, which is
		    // 22, and that input is turned off.
		    short function = (short)(Short.parseShort(getParameterLocalValue(paramId, (short)0)) & 0x0ff);
		    if (function == 22 || function == 23) {
			// turn off
			setAmpValue(paramId, Short.toString((short)0), 0);
		    }
		}
		// notify user that the file's desired state was changed
		if (desiredState != oldDesiredState) {
		    CmeMsgBox.displayWarningDialog(String.format("Your amplifier does not support desired state \"%s\".\nChanged to \"%s\"", 
			AmplifierConstants.getDesiredStateString(oldDesiredState), AmplifierConstants.getDesiredStateString(desiredState)),
			"Modified Desired State");
		}
	    }
	}
    }
}
