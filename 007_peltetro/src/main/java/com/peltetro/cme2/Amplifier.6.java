package com.peltetro.cme2;
import com.peltetro.cmebase.FilterWrapper;
import com.peltetro.cmebase.HashMapKey;
import com.peltetro.cmebase.OutputPin;
import com.peltetro.cmebase.Parameter;
import com.peltetro.cmebase.SendCmdList;
import com.peltetro.cmebase.UniqueID;
import com.peltetro.features.Features;
import com.peltetro.util.AmplifierConstants;
import com.peltetro.util.DebugUtilities;
import com.peltetro.util.MyDouble;
import java.util.ArrayList;
import java.util.Iterator;

public class Amplifier
{
    protected int m_axisNumber;
    public SendCmdList sendList = new SendCmdList();
    protected short m_hardwareType;
    protected short m_ampType;
    protected String m_name;
    public UniqueID uniqueId;
    public Features features;
    protected boolean m_abortOnBasicSetUpChange;
    protected String m_ampEncType;
    protected String m_fileEncType;
    protected String m_ampPositionEncoder;
    protected String m_filePositionEncoder;
    protected boolean virtualAmp;
    protected boolean changePhaseModeFor3PhaseStepper = false;

    protected MotorFile motorFile = new MotorFile();
    protected AmplifierFile amplifierFile = new AmplifierFile();
    boolean m_ratingsMismatch;
    protected boolean usingDirectReplacement;

    /**
     * Each entry is "hexId,a,value": the ID is hex before the comma, a single axis digit follows
     * it, and the value starts three characters after the comma. For single-axis files the digit
     * is ignored and axisNum is used. Each continue inside the switch moves on to the next entry.
     */
    protected void readParamListFromFile(ArrayList paramList, boolean singleAxis, int axisNum) {
        for (Iterator it = paramList.iterator(); it.hasNext(); ) {
            String paramInfo = (String) it.next();

            int indx = paramInfo.indexOf(",");
            short paramId = Short.parseShort(paramInfo.substring(0, indx), 16);
            if (!singleAxis) {
                axisNum = Integer.parseInt(paramInfo.substring(indx + 1, indx + 2));
            }
            String fileValue = paramInfo.substring(indx + 3);

            HashMapKey key = new HashMapKey(paramId);
            Parameter param = (Parameter) features.paramHashMap.get(key);

            if (AmplifierConstants.isInputPin(paramId)) {
                handleInputsFromFile(paramId, fileValue, axisNum, singleAxis);
            } else if (AmplifierConstants.isOutputPin(paramId)) {
                // A literal "null" for an output pin known to the feature map resets the pin to
                // its default instead of being parsed.
                if (features.paramHashMap.containsKey(key) && fileValue.compareTo("null") == 0)	{
                    displayBadFileParamMsg(fileValue, param.getName());
                    param.setDefaultValue(axisNum);
                } else {
                    handleOutputsFromFile(param, fileValue, axisNum, singleAxis);
                }
            } else // not output pin
            {
                try {
                    switch (paramId) {
                        case 81:
                        {
                            // The file value of 81 is written to parameter 86 instead, and 81
                            // itself is never set.
                            setAmpValue((short) 86, fileValue, axisNum);
                        }
                        continue;
                        case 95:
                        case 107:
                        case 301:
                        case 336:
                        case 337:
                        case 338:
                        case 339:
                        {
                            try {
                                FilterWrapper filterWrapper = handleFilterData(fileValue);
                                setAmpValue(paramId, filterWrapper, axisNum);
                            } catch (Exception ex2) {
                                displayBadFileParamMsg(fileValue, param.getName());
                                FilterWrapper filterWrapper = getFilterParamLocalValue(paramId, axisNum);
                                setAmpValue(paramId, filterWrapper, axisNum);
                            }
                        }
                        continue;
                        case 133:
                            if(features.isMacroSynchCapable()) //macro firmware dependendent
                            {
                                setAmpValue(paramId, fileValue, axisNum);
                            }
                            continue;
                        case 142:
                            // Taken from the file only for a virtual amp that is not a Xenus
                            // compact without analog; otherwise the entry is skipped. Entry 179
                            // follows the same rule.
                            if(!isAmpXenusCompactNoAnalog()) {
                                if(isAmpVirtual()) {
                                    features.setAmpRefScale(Short.parseShort(fileValue));
                                    setAmpValue(paramId, fileValue, axisNum);
                                }
                            }
                            continue;
                        case 146:
                            m_name = fileValue;
                            setAmpValue(paramId, fileValue, axisNum);
                            continue;
                        case 148:
                        case 236:
                        case 297:
                        case 300:
                            //ignore
                            continue;
                        case 165:
                            // Hardware types 0 and 1 never take this parameter.
                            if (m_hardwareType != 0
                                    && m_hardwareType != 1)
                            {
                                setAmpValue(paramId, fileValue, axisNum);
                            }
                            continue;
                        case 168: // 0xA8
                            int controlInputConfig = Integer.parseInt(fileValue);
                            // Bits 0xC000 equal to 0x4000 select the multimode port, and bits
                            // 0x700 equal to 0x400 select the extended PWM style. On an amp
                            // supporting neither, 0x4400 becomes 0x0300, which is written as
                            // "768".
                            if ((controlInputConfig & 0xC000) == 0x4000) {
                                if (!features.isMultiModePortCapable()) {
                                    // mask off multimode bits if not supported
                                    controlInputConfig &= (~0xC000);
                                }
                            }

                            if ((controlInputConfig & 0x700) == 0x400) {
                                if (!features.isRcStylePwmSupported()) {
                                    // mask off extended pwm style bits if not supported
                                    controlInputConfig &= ~(0x700);
                                    // The unsupported style is replaced with the 0x300 style
                                    // rather than left at zero.
                                    controlInputConfig |= (0x300);
                                }
                            }
                            setAmpValue(paramId, Integer.toString(controlInputConfig), axisNum);
                            continue;
                        case 173:
                            // Applied only on a virtual amp, and only while the local value is
                            // still 0, so a nonzero value already present is kept. The value is
                            // set locally, not through setAmpValue.
                            if (isAmpVirtual()) {
                                short paramValue =
                                        Short.parseShort(getParameterLocalValue(
                                                (short) 173, (short) 0));
                                if (paramValue == 0) {
                                    setParameterLocalValue(
                                            (short) 173, fileValue, (short) 0);
                                }
                            }
                            continue;
                        case 178:
                            // The flag forces phase mode 6 on the first phase-mode entry after it
                            // is set, and it is cleared whether or not the value had to change.
                            if (changePhaseModeFor3PhaseStepper) {
                                String requiredPhaseMode = Short.toString((short) 6);
                                if (!fileValue.equals(requiredPhaseMode)) {
                                    DebugUtilities.printDebugMessage(String.format("Forcing phase mode to %s for 3-phase stepper",requiredPhaseMode));
                                    fileValue = requiredPhaseMode;
                                }
                                changePhaseModeFor3PhaseStepper = false;
                            }
                            setAmpValue(paramId, fileValue, axisNum);
                            // A real amp also gets a write-to-flash command queued under a fresh
                            // uid after the set.
                            if (!virtualAmp) {
                                long uid = uniqueId.getNext();
                                sendList.add(uid);
                                buildWriteToFlashCommand(uid, paramId, axisNum);
                            }
                            continue;
                        case 179:
                            if (!isAmpXenusCompactNoAnalog()) {
                                if (isAmpVirtual())    {
                                    features.setAnalogEncScale(Integer.parseInt(fileValue));
                                    setAmpValue(paramId, fileValue, axisNum);
                                }
                            }
                            continue;
                        case 216:
                        case 217:
                        case 218:
                        case 219:
                        case 225:
                            // only write to amp if current ratings match
                            if (!m_ratingsMismatch) {
                                setAmpValue(paramId, fileValue, axisNum);
                            }
                            continue;
                        case 424:
                        case 425: {
                            if (features.isAmpEncoderDownShiftCapable()) {
                                setAmpValue(paramId, fileValue, axisNum);
                                if (!virtualAmp) {
                                    long uid = uniqueId.getNext();
                                    sendList.add(uid);
                                    buildWriteToFlashCommand(uid, paramId, axisNum);
                                }
                            }
                        } continue;
                        case 287: {
                            fileValue = convertIpAddress(fileValue);
                            setAmpValue(paramId, fileValue, axisNum);
                            continue;
                        }
                        case 289: {
                            if (!virtualAmp) {
                                if(differentFirmwareBetweenCanOpenAndDeviceNet()) {
                                    // Bit 0 of the value selects DeviceNet. A setting that
                                    // contradicts the amp's network capability is dropped by the
                                    // continue, which skips the write below.
                                    boolean devNet = (Short.parseShort(fileValue) & 1) == 1;
                                    if((features.isCanCapable() && devNet) ||
                                            (features.isAmpDeviceNetCapable() && !devNet)) {
                                        DebugUtilities.printDebugMessage("Ignoring the value of parameter 0x121 in the file since it contradicts amplifier network settings.");
                                        continue; // skip writing value
                                    }
                                }
                            }
                            setAmpValue(paramId, fileValue, axisNum);
                            continue;
                        }
                        case 388: {
                            FilterWrapper filterWrapper =
                                    getFilterParamLocalValue(paramId, axisNum);
                            try {
                                // 22 values from the file for a 20 value filter: drop the last two
                                int dataSize = (filterWrapper.getFilterArrayData().length / 4);
                                int filterArrayAmpDataSize = (fileValue.split(":")).length;
                                // Cutting at the last ':' twice removes exactly the two extra
                                // values. Any other count above the amp's count throws, and the
                                // catch keeps the local filter. A message is shown only for
                                // NumberFormatException.
                                if (filterArrayAmpDataSize == 22 && dataSize == 20) {
                                    fileValue = fileValue.substring(0, fileValue.lastIndexOf(':'));
                                    fileValue = fileValue.substring(0, fileValue.lastIndexOf(':'));
                                } else if (filterArrayAmpDataSize > dataSize) {
                                    throw new Exception();
                                }
                                setAmpValue(paramId, handleInputShapingFilterData(fileValue), axisNum);
                            } catch (Exception ex2) {
                                if (ex2 instanceof NumberFormatException) {
                                    displayBadFileParamMsg(fileValue, param.getName());
                                }
                                setAmpValue(paramId, filterWrapper, axisNum);
                            }
                            continue;
                        }
                        default:
                            setAmpValue(paramId, fileValue, axisNum);
                            break;
                    }// end switch

                } catch (NumberFormatException ex) {
                    displayBadFileParamMsg(fileValue, param.getName());
                    // When a problem happens, with a parameter, set to default value
                    param.setDefaultValue(axisNum);
                    buildSetCommand(uniqueId.getNext(), paramId,
                            param.getDefaultValue((short) 0), (short) 0, axisNum);
                }
            } // end not output pin
        } // end iterator
    }

    protected boolean differentFirmwareBetweenCanOpenAndDeviceNet() {
        // Plus amps except for NanoTech and NanoPlus Tech:
        return isAmpTypePlus() && !isAmpNanoTechFpga() && !isAmpNanoPlusTechFpga() &&
                (features.isCanCapable() || features.isAmpDeviceNetCapable());
    }

    /**
     * Returns "0" unchanged. Any text that is not four dot-separated values from 0 to 255 throws
     * NumberFormatException, which the caller's catch turns into the parameter's default.
     */
    private static String convertIpAddress(String ipAddress) throws NumberFormatException {
        if(ipAddress.equals("0"))
            return "0";

        String[] tokens = ipAddress.split("\\.");
        if(tokens.length != 4) {
            throw new NumberFormatException();
        }

        int ipAddr = 0;
        for(int i=0; i<tokens.length; ++i) {
            int val = Integer.parseInt(tokens[i]);
            if(val < 0 || val > 0xFF) {
                throw new NumberFormatException();
            } else {
                ipAddr |= (val << (i*8));
            }
        }
        return Integer.toString(ipAddr);
    }

    protected void handleInputsFromFile(
            short paramId,
            String fileValue,
            int axisNum,
            boolean	singleAxis) {
        // do not check inputs from other axes than the one that is being opened for single axis files
        short cfg = Short.parseShort(fileValue);
        // For single-axis files, inputs belonging to another axis are skipped entirely.
        if (singleAxis
                && !isIOcorrectAxis(cfg, axisNum)) {
            return; // do nothing.
        }

        // Bits 12-13 of the input config name the axis. An axis the amp doesn't have is cleared to
        // axis 0, so 0x2005 on a two-axis amp becomes 0x0005. Unlike output pins, the value here
        // is parsed as decimal.
        if (((cfg & 0x3000)
                >> 12)
                >= features.getAxisCount()) {
                cfg &= ~0x3000;
                fileValue = Integer.toString(cfg);
        }

        setAmpValue(paramId, fileValue, axisNum);
    }

    protected void handleOutputsFromFile(
            Parameter param,
            String fileValue,
            int axisNum,
            boolean singleAxis)
    {
        // [configWord : mask]

        // check the first value in the file to see
        // if it is supported by this firmware version
        int index = fileValue.indexOf(":");
        String configWordString = fileValue.substring(0, index);
        try {
            // The config word is hex and must fit a signed short, so values above 7FFF fall back
            // to the default.
            short cfgWord = Short.parseShort(configWordString, 16);

            if (singleAxis
                    && !isIOcorrectAxis(cfgWord, axisNum)) {
                return; // do nothing.
            }

            // Output functions whose low five bits are 4 or above need advanced output support;
            // otherwise the pin falls back to its default.
            if (((cfgWord & 0x1f) >= 0x04)
                    && !features.isAmpAdvancedOutputCapable())  {
                displayBadFileParamMsg(fileValue, param.getName());
                param.setDefaultValue(axisNum);
                return;
            }

            // position trigger output not selectable: default instead
            if ((cfgWord & 0x4000) == 0x4000) {
                if (!features.isPosTrigOutputSelectable()) {
                    displayBadFileParamMsg(fileValue, param.getName());
                    param.setDefaultValue(axisNum);
                    return;
                }
            }
        } catch (NumberFormatException ex) {
            displayBadFileParamMsg(fileValue, param.getName());
            param.setDefaultValue(axisNum);
            return;
        }

        // look at position trigger, if any
        int nextIndex = fileValue.indexOf(":", index + 1);
        // [configWord : mask : posTrig] or [configWord : mask] respectively
        String hiPos = "0";
        String maskString;
        // The value is "cfg:mask" or "cfg:mask:posTrig", all in hex. posTrig stays "0" when
        // absent.
        if (nextIndex == index || nextIndex == -1) {
            // configWord:mask
            maskString = fileValue.substring(index + 1);
        } else {
            // configWord:mask:posTrig
            maskString = fileValue.substring(index + 1, nextIndex);
            hiPos = fileValue.substring(nextIndex + 1);
        }

        // Mask and position are parsed as long and narrowed to int, so hex values up to FFFFFFFF
        // are accepted.
        OutputPin outputPin = new OutputPin(
                (int) Long.parseLong(maskString, 16),
                (short) Integer.parseInt(configWordString, 16),
                (int) Long.parseLong(hiPos, 16));

        // The pin is stored locally only when building its set command reports no error.
        String errorMsg = buildSetCommand(uniqueId.getNext(), param.getParameterID(), outputPin);

        if (errorMsg == null) {
            param.setLocal(outputPin);
        } else {
            displayBadFileParamMsg(fileValue, errorMsg);
            param.setDefaultValue(axisNum);
        }
    }

    /**
     * The axis sits in bits 12-13 of the config word, giving 0 to 3.
     */
    protected boolean isIOcorrectAxis(
            short cfgWord,
            int destAxis) {
        // get the file axes
        int fileAxis =
                (cfgWord & 0x3000)
                    >> 12;

        return fileAxis == destAxis;
    }

    /**
     * Returns null when both scalings match, otherwise a message. A missing amp value, or -1 on
     * either side, counts as 0.
     */
    protected String abortOnAmpScalingMismatch(
            int fileAmpScaling) {
        String paramVal = getParameterLocalValue(
                (short) 282, (short) 0);

        int amplifierScaling = 0;
        if (paramVal != null) {
            amplifierScaling = Integer.parseInt(paramVal);
            if (amplifierScaling == -1) {
                amplifierScaling = 0;
            }
        }

        if (fileAmpScaling == -1) {
            fileAmpScaling = 0;
        }

        // Bits 0-1 hold current scaling and bits 8-9 voltage scaling. Amp 0x101 against file 0x001
        // passes the current check and fails the voltage check.
        int currentScaling = (amplifierScaling & 3);
        int fileCurrentScaling = (fileAmpScaling & 3);

        if (currentScaling != fileCurrentScaling) {
            return "This file uses a different current scaling than what this\namplifier is manufactured for.";
        }

        int voltScaling = (amplifierScaling & 0x300);
        int fileVoltScaling = (fileAmpScaling & 0x300);

        if (voltScaling != fileVoltScaling) {
            return "This file uses a different voltage scaling than what this\namplifier is manufactured for.";
        }
        return null;
    }

    /**
     * Matching is case-insensitive, and position i maps to numeric hall type i. A string with no
     * match gives "0".
     */
    protected String convertMotorHallStringsFromFile(String fileValue)
    {
        // these are old strings that need to be converted
        // to new hall type numbers
        String[] legacyHallStrings = AmplifierConstants.MotorHallTypeStrings;
        short[] numericHallTypes = {
                0,
                1,
                2,
        };

        for (int i = 0; i < legacyHallStrings.length; ++i) {
            if (legacyHallStrings[i].compareToIgnoreCase(fileValue) == 0) {
                return Short.toString(numericHallTypes[i]);
            }
        }

        return Short.toString((short) 0);
    }

    /**
     * A string with no case-insensitive match gives "0".
     */
    protected String convertDigitalInputStringsFromFile(String fileValue) {
        // these are old strings that need to be converted
        // to firmware input values
        String[] stringInputs = amplifierFile.getDigitalInputFileStrings();
        short[] numericInputs = amplifierFile.getDigitalInputFWvalues();

        for (int i = 0; i < stringInputs.length; ++i) {
            if (stringInputs[i].compareToIgnoreCase(fileValue) == 0) {
                return Short.toString(numericInputs[i]);
            }
        }
        return Short.toString((short) 0);
    }

    /*
     * Sets the trajectory limits from the profile velocity and from 100 times the
     * profile acceleration and deceleration.
     */
    protected void setTrajectoryLimitValues() {
        String velocity = getParameterLocalValue((short) 58, (short) 0);
        double acceleration = MyDouble.parseDouble(getParameterLocalValue(
                (short) 54, (short) 0));
        // Scaled by 100 and capped only from above at Integer.MAX_VALUE, so 500000 becomes
        // 50000000.
        acceleration *= 100;
        // limit the result to INT_MAX
        if (acceleration > Integer.MAX_VALUE) {
            acceleration = Integer.MAX_VALUE;
        }
        double deceleration = MyDouble.parseDouble(getParameterLocalValue(
                (short) 55, (short) 0));
        deceleration *= 100;
        if (deceleration > Integer.MAX_VALUE) {
            deceleration = Integer.MAX_VALUE;
        }

        setAmpValue((short) 203, velocity, m_axisNumber);
        setAmpValue((short) 204, Double.toString(acceleration), m_axisNumber);
        setAmpValue((short) 205, Double.toString(deceleration), m_axisNumber);
        // Parameter 207 also receives the deceleration value.
        setAmpValue((short) 207, Double.toString(deceleration), m_axisNumber);
    }

    /**
     * Returns false when the file's motor family can't be used. Stepper-only and servo-only status
     * come from the hardware type of MainApplication.progMgr.ampInUse, not m_hardwareType, and an
     * M-series amp counts as neither.
     */
    protected boolean isMotorFamilyCompatable(
            short fileMotorFamily,
            boolean isAmpFile) {
        boolean isStepperOnlyDrive = (features.isAmpStepperCapable());
        if (AmplifierConstants.isAmpMseries(MainApplication.progMgr.ampInUse.getHardwareType())) {
            isStepperOnlyDrive = false;
        }

        boolean isServoOnlyDrive = true;
        if (AmplifierConstants.isAmpMseries(MainApplication.progMgr.ampInUse.getHardwareType())) {
            isServoOnlyDrive = false;
        }

        // For amp files, Junus needs family 16, a stepper-only drive needs 32, and any other drive
        // rejects 32 only when servo-only.
        if (isAmpFile) {
            if (AmplifierConstants.isAmpJunus(m_hardwareType)
                    && (fileMotorFamily != 16) ) {
                return false;
            } else if (isStepperOnlyDrive) {
                if (fileMotorFamily != 32) {
                    return false;
                }
            }
            // opening an amp file to a servo drive
            else {
                if (fileMotorFamily == 32
                        && isServoOnlyDrive) {
                    return false;
                }
            }
        } else // not an amp file
        {
            // Motor files must match the amp's family exactly, and a stepper-only drive still
            // requires 32.
            if (features.getMotorFamily() != fileMotorFamily) {
                return false;
            }
            // matching motor family must still be appropriate
            else if (isStepperOnlyDrive && fileMotorFamily != 32) {
                return false;
            }
        }

        return true;
    }

    protected boolean abortOnAmpTypeMismatch(
            short fileAmpType,
            short fileHwType,
            boolean fileRequiresAnalogEnc) {
        // A direct or resolver replacement never aborts and sets usingDirectReplacement, which
        // this method never clears.
        if ((AmplifierConstants.fileAmpIsDirectReplacement(fileHwType, m_hardwareType,
                fileRequiresAnalogEnc, features.getAnalogEncoderScale() > 0))
                || isReplacementForResolver(fileHwType)) {
            usingDirectReplacement = true;
            return false; // don't abort
        } else {
            // A different amp type always aborts.
            if (m_ampType != fileAmpType) {
                return true;
            } else {
                // For 807 amps, two hardware types in the same family pass even when they differ;
                // otherwise the hardware types must be equal.
                if (isAmpType807()) {
                    if (AmplifierConstants.isAmpAccelnet(m_hardwareType)
                            && AmplifierConstants.isAmpAccelnet(fileHwType)) {
                        return false;
                    } else if (AmplifierConstants.isAmpAccelnetMicroModule(m_hardwareType)
                            && AmplifierConstants.isAmpAccelnetMicroModule(fileHwType)) {
                        return false;
                    } else if (AmplifierConstants.isAmpStepnetPanel(m_hardwareType)
                            && AmplifierConstants.isAmpStepnetPanel(fileHwType)) {
                        return false;
                    }
                    else if (AmplifierConstants.isAmpXenus(m_hardwareType)
                            && AmplifierConstants.isAmpXenus(fileHwType)) {
                        return false;
                    }
                    else if (AmplifierConstants.isAmpXenusResolver(m_hardwareType)
                            && AmplifierConstants.isAmpXenusResolver(fileHwType)) {
                        return false;
                    }
                    else if (AmplifierConstants.isAmpAccelnetMicroPanel(m_hardwareType)
                            && AmplifierConstants.isAmpAccelnetMicroPanel(fileHwType)) {
                        return false;
                    }
                    else if (AmplifierConstants.isAmpAcjSinCos(m_hardwareType)
                            && AmplifierConstants.isAmpAcjSinCos(fileHwType)) {
                        return false;
                    }
                    else if (AmplifierConstants.isAmp800_1610(m_hardwareType)
                            && AmplifierConstants.isAmp800_1610(fileHwType)) {
                        return false;
                    } else if (m_hardwareType != fileHwType) {
                        return true; // amp type mismatch is true
                    }
                }
                else if ((isAmpType8367() || isAmpTypePlus() || isAmpTypeARM())
                        && m_hardwareType != fileHwType) {
                    return true; // amp type mismatch is true
                }
            }
        }
        return false;
    }

    protected boolean isReplacementForResolver(short fileHwType) {
        // checks whether this amplifier's hardware type can take a file of the given hardware type
        boolean result = false;
        // The mapping runs one way, from file hardware type to accepted amp hardware types. Any
        // other file hardware type gives false.
        switch(fileHwType) {
            case 800:
                result = m_hardwareType == 9008
                        || m_hardwareType == 820
                        || m_hardwareType == 8288;
                break;
            case 832:
                result = m_hardwareType == 788;
                break;
            case 864:
                result = m_hardwareType == 8368;
                break;
            case 976:
                result = m_hardwareType == 932
                        || m_hardwareType == 933;
                break;
            case 992:
                result = m_hardwareType == 8384;
                break;
            default:
                break;
        }
        return result;
    }

    /**
     * Returns true when the file must not be opened. Other differences only set
     * m_abortOnBasicSetUpChange and the encoder strings.
     */
    protected boolean abortOnFeaturesMismatch(
            ConfigDataFile file,
            boolean isAmpFile,
            int axis) {
        short fileVersion = file.getFileVersion();
        if (file instanceof MotorFile) {
            axis = 0; // motor file loaded to single axis
        }
        short fileMotorFamily = file.getMotorFamily(axis);

        ArrayList paramList = file.getParamList();

        // A motor family mismatch stops the load here only for hardware type 4432 with an amp
        // file.
        if (!isMotorFamilyCompatable(fileMotorFamily, isAmpFile) &&
            (m_hardwareType == 4432) &&
            isAmpFile)
		{
			CmeMsgBox.displayWarningDialog(
				"Only stepper motors are allowed with SP4 amplifiers.",
				"Motor Family Mismatch" );
			return true;
		}

        if (features.isAmpPositionEncoderCapable()) {
            short positionEncoder = Short.parseShort(getParameterLocalValue((short) 93, (short) 0));
            positionEncoder &= AmplifierConstants.getPositionEncoderMask(
                    AmplifierConstants.isPosEncoderUsingExtendedEncoding(positionEncoder));
            short minimumVersion = (isAmpFile ? (short) 10
                    : (short) 6);

            // Files older than version 10 (amp) or 6 (motor) carry no position encoder, so a
            // nonzero amp setting is flagged as a basic setup change rather than an abort.
            if (fileVersion < minimumVersion && positionEncoder != 0) {
                m_filePositionEncoder = "None";
                m_ampPositionEncoder = AmplifierConstants.PositionEncoderStrings[positionEncoder];
                m_abortOnBasicSetUpChange = true;
            }
        }

        // Amp file entries carry ",a," before the value, while motor file entries carry only ",".
        int offset = (isAmpFile ? 3 : 1); // skip over the number if necessary

        for (int i = 0; i < paramList.size(); ++i) {
            String paramInfo = (String) paramList.get(i);
            int indx = paramInfo.indexOf(",");
            String fileValue = paramInfo.substring(indx + offset);

            int aNum = (isAmpFile ? Integer.parseInt(paramInfo.substring(indx + 1, indx + 2)) : axis);

            if (aNum != axis) {
                continue; // skip over other axes
            }

            short paramId = Short.parseShort(paramInfo.substring(0, indx), 16);
            switch (paramId) {
                case 80:
                    // The hall type is checked only for motor family 48.
                    if (fileMotorFamily == 48) {
                        if (isAmpFile) {
                            // The version checks read amplifierFile and motorFile, not the file
                            // passed in.
                            int x = amplifierFile.getFileVersion();
                            if (x < 13) {
                                // needs to convert old strings from files
                                fileValue = convertMotorHallStringsFromFile(fileValue);
                            }
                        } else {
                            int x = motorFile.getFileVersion();
                            if (x < 8) {
                                // needs to convert old strings from files
                                fileValue = convertMotorHallStringsFromFile(fileValue);
                            }
                        }
                        if (Short.parseShort(fileValue) == 0
                            && !features.isHallTypeSupported(Short.toString((short) 0))) {
                            CmeMsgBox.displayWarningDialog(
                                    "Your amplifier is not capable of handling the hall\n"
                                            + "type read from the file: No Halls.\n\nThe file "
                                            + "will not be opened.", "Hall Type Mismatch");
                            return true;
                        }
                        checkHallMismatch(fileValue, isAmpFile);
                    }
                    break;
                case 93:
                    if (fileValue != null) {
                        checkPasswordProtectedPositionEncoderAvailablibity(Short.parseShort(fileValue));
                    }
                    if (checkPositionEncoderMismatch(fileValue, file.getPositionEncoderOptions(axis), isAmpFile)) {
                        return true;
                    }
                    break;
                case 96:
                    if (features.isAmpMotorEncoderCapable()) {
                        if (checkMotorEncoderMismatch(fileValue, isAmpFile, file.getMotorEncoderOptions(axis))) {
                            return true;
                        }
                    }
                    break;
                case 178: {
                    short mode = Short.parseShort(fileValue);
                    // an amp with stepper enabled accepts any phase mode
                    if (!features.isPhaseModeSupported(mode)) {
                        if(!features.isAmpStepperEnabled()) {
                            CmeMsgBox.displayWarningDialog("Your amplifier is not capable of handling the\n"
                                + "commutation mode read from the file: "
                                + getPhaseModeName(mode) + "\n\nThe file will not be opened.",
                                "Commutation Type Mismatch");
                            return true;
                        }
                    }
                }
                break;
                default:
                    // nothing
                    break;
            }
        }

        // When m_fileEncType is still null here, an amp motor encoder other than 1 is flagged as a
        // basic setup change, with the file side reported as "None".
        if (m_fileEncType == null && features.isAmpMotorEncoderCapable()) {
            short mtrEnc = features.getMotorEncoder();
            if (mtrEnc != 1) {
                m_ampEncType = AmplifierConstants.getMotorEncoderTypeString(mtrEnc);
                m_fileEncType = "None";
                m_abortOnBasicSetUpChange = true;
            }
        }

        return false;
    }

}
