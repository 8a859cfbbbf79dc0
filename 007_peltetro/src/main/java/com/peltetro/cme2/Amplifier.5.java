package com.peltetro.cme2;
import com.peltetro.cmebase.UniqueID;
import com.peltetro.features.Features;
import com.peltetro.util.AmplifierConstants;
import com.peltetro.util.MyFloat;
import java.util.ArrayList;
import javax.swing.JOptionPane;

public class Amplifier {
    protected int m_axisNumber;
    protected String m_deviceTypeName = "amplifier";

    protected short m_hardwareType;
    public UniqueID uniqueId;
    protected String m_firmwareVersionString;
    public Features features;
    public HostConfigCommand[] localHostConfig;

    protected String m_fileEncType;
    protected String m_filePositionEncoder;
    protected boolean changePhaseModeFor3PhaseStepper = false;

    protected AmplifierFile amplifierFile = new AmplifierFile();

    protected boolean usingDirectReplacement;
        
    protected void adjustFeedbacksAfterRestoringFromFile() {
        if (!usingDirectReplacement) {
            return;
        }
        
        boolean adjustMotorEncoder = false;
        boolean adjustPositionEncoder = false;
        
        // A resolver without the serial resolver option bit (0x1000000) can be
        // replaced by the serial resolver when the plain resolver is unavailable.
        if (features.getMotorEncoder() == 5) {
            // Only one encoder is examined: the load encoder is checked only when the motor
            // encoder is not type 5, so a file with both can adjust at most the motor side.
            if ((features.getMotorEncoderOptions() & 0x1000000)
                    != 16777216) {

                adjustMotorEncoder = !features.isMotorEncoderAvailable("Resolver") &&
                        features.isMotorEncoderAvailable("Copley Serial Resolver");

            }
        }
        else if (features.getPositionEncoder() == 5) {
                if ((features.getPositionEncoderOptions() & 0x1000000)
                    != 16777216) {
                    
                adjustPositionEncoder = !features.isPositionEncoderAvailable("Resolver")
                        && features.isPositionEncoderAvailable("Copley Serial Resolver");
            }
        }
        
        // Built whether or not a dialog follows; it is used only when one of the adjust flags is
        // set.
        String msg = String.format("%s encoder stored in the file is not supported on this amplifier.\nWould you " +
                    "like to use %s instead?", "Resolver"
                    , "Copley Serial Resolver");
        
        // Either answer writes both the feature cache and the local parameter, then queues a set
        // command. Yes keeps the encoder type and sets only the option bit (16777216). No falls
        // back to motor encoder 1 and clears the options to 0.
        if (adjustMotorEncoder) {
                int encOptions = 0;
                if (CmeMsgBox.displayYesNoDialog(msg, "Motor Encoder", JOptionPane.QUESTION_MESSAGE)
                        == JOptionPane.YES_OPTION) {
                    encOptions = 16777216;
                } 
                else {
                    features.setMotorEncoder((short) 1);
                    setParameterLocalValue((short) 96
                        , Integer.toString(1), (short) 0);
                    buildSetCommand(uniqueId.getNext(), (short) 96, Integer.toString(1), (short) 0);
                }
            
            
            features.setMotorEncoderOptions(encOptions);
            setParameterLocalValue((short) 298
                    , Integer.toString(encOptions), (short) 0);
            buildSetCommand(uniqueId.getNext(), (short) 298
                    , Integer.toString(encOptions), (short) 0);
        } 
        else if (adjustPositionEncoder) {
                int encOptions = 0;
                if (CmeMsgBox.displayYesNoDialog(msg, "Load Encoder", JOptionPane.QUESTION_MESSAGE)
                        == JOptionPane.YES_OPTION) {
                    encOptions = 16777216;
                } 
                else {
                    features.setPositionEncoder((short) 0);
                    setParameterLocalValue((short) 93
                        , Integer.toString(0), (short) 0);
                    buildSetCommand(uniqueId.getNext(), (short) 93, Integer.toString(0), (short) 0);
                }
            
            
            features.setPositionEncoderOptions(encOptions);
            setParameterLocalValue((short) 299, Integer.toString(encOptions), (short) 0);
            buildSetCommand(uniqueId.getNext(), (short) 299
                    , Integer.toString(encOptions), (short) 0);
        }
    }
    /****************************************************************
    *
    * )_ _(  OPENING AND CHECKING FILES
    *
    ***************************************************************/

    protected boolean openCcxfile(boolean restoreSingleAxis) {
        if (!amplifierFile.openFile(MainApplication.mainFrame, (byte) 1
                , "Restore " + m_deviceTypeName + " Data from Disk")) {
            return false;
        }

        String errorMsg = amplifierFile.isValid(restoreSingleAxis);
        if (errorMsg != null) {
            // A checksum failure closes the file silently. Any other validation error shows the
            // text first. Every invalid file is closed before returning false.
            if (!errorMsg.startsWith("Checksum Failed")) {
                CmeMsgBox.displayWarningDialog(errorMsg,"File Read Error");
            }
            amplifierFile.closeFile();
            return false;
        }

        return true;
    }

    protected boolean checkSingleAxisMismatch() {
        if (!isSingleAxisMatch(amplifierFile.getHardwareType())) {
            String ampModel = getParameterLocalValue((short) 128, (short)0);
            CmeMsgBox.displayWarningDialog("You are not allowed to open a file written for "
                    + amplifierFile.getAmpModel()
                    + "\namplifiers and copy it to " + ampModel + " amplifiers.", "Amplifier Model Mismatch");
            return false;
        }

        return true;
    }

    /**
     * Only multi-axis hardware families are listed here; any other hardware type never matches. A
     * file matches when its hardware type is in the same group as this amplifier's.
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

            default:
                return false;
        }
    }

    /**
     * Each case group accepts a file from any member of the same group. Hardware types not listed
     * here reject every file.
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
                // This hardware type forms a group of one and accepts only its own files.
                return fileHwType == 4400;

            case 4432:
            case 4496:
            case 4592:
            case 4608:
                return isMseries4axisCompatible(fileHwType);

            case 4528:
            case 4529:
            case 4544:
            case 4545:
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
                return isNanoCompat(fileHwType) ;

            default:
                return false;
        }
    }

    protected boolean isMseries3axisCompatible(short fileHwType) {
        switch (fileHwType) {
            case 4560:
            case 4576:
                return true;
            default:
                return false;
        }
    }

    protected boolean isMseries4axisCompatible(short fileHwType) {
        switch (fileHwType) {
            case 4432:
            case 4496:
            case 4592:
            case 4608:
                return true;
            default:
                return false;
        }
    }

    protected boolean isAccelPlusDualModuleCompat(short fileHwType) {
        switch (fileHwType) {
            case 4176:
            case 4192:
                return true;
            default:
                return false;
        }
    }

    protected boolean isStepPlusDualModuleCompat(short fileHwType) {
        switch (fileHwType) {
            case 4240:
            case 4256:
                return true;
            default:
                return false;
        }
    }

    protected boolean isAccelPlusModuleCompat(short fileHwType) {
        switch (fileHwType) {
            case 4145:
            case 4160:
            case 4656:
                return true;
                
            default:
                return false;
        }
    }

    protected boolean isStepPlusModuleCompat(short fileHwType) {
        switch (fileHwType) {
            case 4208:
            case 4224:
            case 4640:
                return true;
            default:
                return false;
        }
    }

    protected boolean isXenusPlusDualCompat(short fileHwType) {
        switch (fileHwType) {
            case 4272:
            case 4304:
            case 4464:
                return true;
            default:
                return false;
        }
    }

    protected boolean isXenusPlusDualResolverCompat(short fileHwType) {
        switch (fileHwType) {
            case 4280:
            case 4281:
            case 4282:
            case 4312:
            case 4472:
                return true;
            default:
                return false;
        }
    }

    protected boolean isXenusPlusCompat(short fileHwType) {
        switch (fileHwType) {
            case 4097:
            case 4112:
            case 4128:
                return true;
            default:
                return false;
        }
    }

    protected boolean isNanoCompat(short fileHwType) {
        switch (fileHwType) {
            case 4704:
            case 4720:
                return true;
            default:
                return false;
        }
    }
      
    protected boolean isArgusCompat(short fileHwType) { 
       switch (fileHwType) {
            case 4672:
            case 4688:
                return true;
            default:
                return false;
        }
    }

    protected static boolean isXenusCompactCompat(short fileHwType) {
         switch (fileHwType) {
            case 4528:
            case 4529:
            case 4544:
            case 4545:
                return true;
            default:
                return false;
        } 
        
    }

    protected static boolean isXenusCompactResolverCompat(short fileHwType) {
        switch (fileHwType) {
            case 4536:
            case 4552:
                return true;
            default:
                return false;
        }

    }

    protected static boolean isXenusPlusResolverCompat(short fileHwType) {
        switch (fileHwType) {
            case 4105:
            case 4120:
            case 4136:
                    return true;
                default:
                    return false;
        }

    }

    protected static boolean isAccelPlusPanelDualCompat(short fileHwType) {
        switch (fileHwType) {
            case 4288:
            case 4320:
                return true;
            default:
                return false;
        }
    }

    protected static boolean isAccelPlusPanelDualResolverCompat(short fileHwType) {
        switch (fileHwType) {
            case 4296:
            case 4328:
                return true;
            default:
                return false;
        }

    }

    protected static boolean isAccelPlusPanelCompat(short fileHwType) {
        switch (fileHwType) {
            case 4368:
            case 4384:
            case 4480:
                return true;
            default:
                return false;
        }
    }

    protected static boolean isAccelPlusPanelResolverCompat(short fileHwType) {
        switch (fileHwType) {
            case 4376:
            case 4392:
                return true;
            default:
                return false;
        }
    }

    protected static boolean isStepPlusPanelDualCompat(short fileHwType) {
        switch (fileHwType) {
            case 4336:
            case 4352:
                return true;
            default:
                return false;
        }
    }

    protected boolean checkForFileMismatch(short fileAmpType, short fileHwType) {
        // A Plus amplifier with a compatible file skips the analog encoder, type and scaling
        // checks entirely.
        if (isAmpTypePlus() && checkPlusCompatibility(fileHwType)) {
            return true;
        }

        String  motorEnc = amplifierFile.getEncoderType(0);
        // Short.parseShort throws NumberFormatException if the stored encoder type is not numeric;
        // a null type counts as not analog.
        boolean analogEncInUse = motorEnc != null && AmplifierConstants.isEncoderAnalogType(Short.parseShort(motorEnc)
            , amplifierFile.getMotorEncoderOptions(0));
                
        if (!analogEncInUse) {
            String posEnc = amplifierFile.getEncoderType(0);
            analogEncInUse = posEnc != null && AmplifierConstants.isLoadEncoderAnalogType(Short.parseShort(posEnc)
                , amplifierFile.getPositionEncoderOptions(0));
                    
        }

        // The file's analog encoder use is passed on so the type check can depend on it. The
        // scaling check runs only after the type check passes.
        if (abortOnAmpTypeMismatch(fileAmpType, fileHwType, analogEncInUse)) {
            CmeMsgBox.displayWarningDialog(String.format("You are not allowed to open a file written for %s \namplifier and copy it to %s amplifier"
                , amplifierFile.getAmpModel()
                , getParameterLocalValue((short) 128, (short)0))
                    , "Amplifier Model Mismatch");
            return false;
        }

        String msg = abortOnAmpScalingMismatch(amplifierFile.getAmpScalingConfig());
        if (msg != null) {
            CmeMsgBox.displayWarningDialog(msg, "Amp Scaling Mismatch");
            return false;
        }

        return true;
    }

    protected final boolean abortIf3PhaseStepperNotAvailable() {
        boolean abort;

        // Stops at the first axis that fails, so at most one warning dialog is shown even when
        // several axes fail.
        for (int axisNum = 0; axisNum < features.getAxisCount(); axisNum++) {
            abort = abortIf3PhaseStepperNotAvailable(axisNum);
            if (abort) {
                return true;
            }
        }

        return false;
    }

    private boolean abortIf3PhaseStepperNotAvailable(int axisNum) {
        boolean abort;

        // Pure stepper amplifiers never abort. M-series aborts when the file's family is not 32,
        // its desired state is a stepper mode, and the amp lacks 3-phase stepper support. Plus and
        // ARM amps abort on a stepper desired state without that support. Every other amp aborts
        // when the file's family is 32 and the file's hardware is not a stepper.
        if (AmplifierConstants.isAmpPureStepper(m_hardwareType)) {
            abort = false;
        }
        else if (AmplifierConstants.isAmpMseries(m_hardwareType)) {
            abort = amplifierFile.getMotorFamily(axisNum) != 32
                    && AmplifierConstants.isDesiredStateStepperMode(amplifierFile.getDesiredState(axisNum))
                    && !features.isAmp3PhaseStepperCapable();
        }
        else {
            if (isAmpTypePlus() || isAmpTypeARM()) {
                abort = AmplifierConstants.isDesiredStateStepperMode(amplifierFile.getDesiredState(axisNum))
                        && !features.isAmp3PhaseStepperCapable();
            }
            else {
                abort = amplifierFile.getMotorFamily(axisNum) == 32
                        && !AmplifierConstants.isAmpStepper(amplifierFile.getHardwareType());
            }
        }

        if (abort) {
            CmeMsgBox.displayWarningDialog(get3PhaseStepperNotAvailableMessage(false, axisNum)
                    , "3 Phase Stepper Mode Not Supported");
        }

        return abort;
    }

    protected String get3PhaseStepperNotAvailableMessage(boolean ccdFile, int axis) {
        String message = String.format("3 Phase Stepper mode read from the file%s is not supported."
                , features.getAxisCount() == 1 ? "" : String.format(" for %s", features.getAxisStrings()[axis]));

        if (!ccdFile) {
            message += "\nThe file will not be opened.";
        }

        // The firmware hint is given only for real amplifiers with a known minimum version. For
        // example, a Plus amp prints "5.0" and an ARM amp prints "2.12". Other types return 0 and
        // get no hint.
        if (!isAmpVirtual()) {
            float requiredFwVersion = getMinFirmwareVersionFor3PhaseStepper();
            if (requiredFwVersion > 0) {
                message += String.format("\n\nYou may upgrade firmware to version %s or higher"
                        + "\nto be able to restore drive %s from this file."
                        , requiredFwVersion
                        , ccdFile ? "configuration" : "data");
            }
        }

        return message;
    }

    /**
     * Returns 0 when no minimum firmware version applies.
     */
    private float getMinFirmwareVersionFor3PhaseStepper() {
        float requiredFwVersion = 0.0f;
        if (isAmpTypePlus()) {
            requiredFwVersion = 5.00f;
        }
        else if (isAmpTypeARM()) {
            requiredFwVersion = 2.12f;
        }
        return requiredFwVersion;
    }

    protected void handleCcx3PhaseStepper(short desiredState) {
        if (features.isAmp3PhaseStepperCapable()) {
            boolean stepperMode = AmplifierConstants.isDesiredStateStepperMode(desiredState);
            if (stepperMode) {
                // Set only when stepper mode is on and the amp is ARM. A non-stepper file leaves
                // the flag unchanged.
                changePhaseModeFor3PhaseStepper = isAmpTypeARM();
            }
            features.setOptionsNewVelocityUnits();
            features.setStepperMode(stepperMode);
            // Runs last, after the stepper mode has been set.
            features.setValidDesiredStates();
        }
    }

    protected void checkCcxForNullEncType() {
        if (features.isAmpMotorEncoderCapable() && m_fileEncType == null) {
            m_fileEncType = "None";
        }

        if (features.isAmpPositionEncoderCapable() && m_filePositionEncoder == null) {
            m_filePositionEncoder = "None";
        }
    }

    protected void checkCcxForHallChange() {
        String hallWring = getParameterLocalValue((short) 82, (short)0);
        if (AmplifierConstants.doesAmpRequireHallLineStateChange(m_hardwareType
                , MyFloat.parseFloat(m_firmwareVersionString)
                , hallWring)
                && features.isAmpStepperEnabled()) {
            setHallValue(hallWring);
        }
    }

    protected boolean checkCcxDesiredState(short desiredState) {
        if (!features.isDesiredStateAvailable(desiredState)) {
            if (!features.desiredStateChangeRequiredByNetwork(desiredState)) {
                CmeMsgBox.displayWarningDialog("The operating mode read from the file is not"
                        + "\nsupported. The file will not be opened."
                        , "Invalid Operating Mode");
                return false;
            }
        }
        return true;
    }

    protected short updateHostCfgFromCcx(int fileAxisNum, int axisNum, short desiredState) {
        // Saved before the file's array overwrites the host config, and written back afterwards,
        // so the amplifier's own value at index 4 survives the restore.
        short localCvmFlashStatus = localHostConfig[axisNum].getLocalValue((short) 4);
        String hostCfgString = amplifierFile.getHostConfigArrayString(fileAxisNum);
        // The file is read by fileAxisNum while the amplifier side uses axisNum, so a file axis
        // can be restored onto a different axis.
        if (hostCfgString != null) {
            localHostConfig[axisNum].setHostConfigArrayShorts(convertHostCfgString(hostCfgString));
            setHostConfigLocalValue((short) 2,
                    AmplifierConstants.convertCombinedToLegacyFamily(amplifierFile.getMotorFamily(fileAxisNum)),
                    axisNum);
            // When the file sets a pseudo desired state, it replaces the caller's desired state,
            // and the new value is returned.
            if (localHostConfig[axisNum].isPseudoDesiredStateSet()) {
                desiredState = localHostConfig[axisNum].getLocalValue((short) 5);
            }
        }
        else {
            // With no host config in the file, index 5 is set to -1.
            localHostConfig[axisNum].setLocalValue((short) 5, (short) -1);
        }

        // Indices 3 and 6 are overwritten on every restore, whatever the file contained.
        localHostConfig[axisNum].setLocalValue((short) 3, (short) 2049);
        localHostConfig[axisNum].setLocalValue((short) 6, (short) -1);
        localHostConfig[axisNum].setLocalValue((short) 4, localCvmFlashStatus);

        long uid = uniqueId.getNext();
        buildSetHostConfig(uid, (short) 0, getHostConfigLocalValue((short) 0, axisNum), axisNum, (short) 149);
        return desiredState;
    }

    protected void checkCcxForDualEnc(short fileVersion) {
        if (features.isAmpPositionEncoderCapable()) {
            short positionEncoder;
            // Short.parseShort throws NumberFormatException if the local value is not numeric.
            positionEncoder = Short.parseShort(getParameterLocalValue((short) 93, (short)0));
            boolean isExtendedType = AmplifierConstants.isPosEncoderUsingExtendedEncoding(positionEncoder);

            // Applies only to files older than version 10. If any bit of the position encoder mask
            // is missing from parameter 93, the load encoder is reset to 0 on m_axisNumber.
            if (fileVersion < 10
                    && (positionEncoder & AmplifierConstants.getPositionEncoderMask(isExtendedType))
                        != AmplifierConstants.getPositionEncoderMask(isExtendedType)) {
                setAmpValue((short) 93, Short.toString((short) 0), m_axisNumber);
            }
        }
    }

    protected void checkCcxForNumericEncValues(int axisNum, short fileVersion) {
        if (features.isAmpMotorEncoderCapable()) {
            String fVal = amplifierFile.getEncoderType(axisNum);

            // Files older than version 10 store encoder names that must be converted first. A type
            // this amp does not support becomes the default of parameter 96.
            if (fileVersion < 10) {
                fVal = AmplifierConstants.convertMotorEncoderStringsFromFile(fVal);
            }

            if (!features.isMotorEncoderSupported(fVal)) {
                fVal = getParameterDefaultValue((short) 96, (short)0);
            }

            setAmpValue((short) 96, fVal, axisNum);
        }
    }

    protected void checkCcxForOldPhaseMode(int axisNum, short fileVersion) {
        // Files older than version 6 carry no phase mode, so it is derived: 4 for motor family 16,
        // otherwise 0.
        if (fileVersion < 6) {
            short phaseMode = 0;
            if (amplifierFile.getMotorFamily(axisNum) == 16) {
                phaseMode = 4;
            }

            setAmpValue((short) 178
                    , Short.toString(phaseMode)
                    , axisNum);
        }
    }

    protected void checkCcxForAccelusTraj(short fileVersion) {
        // Trajectory limits are reset only for Accelus amps with trajectory support that read a
        // file older than version 7.
        if (AmplifierConstants.isAmpAccelus(m_hardwareType)
                && fileVersion < 7
                && features.isAmpTrajectoryCapable()) {
            setTrajectoryLimitValues();
        }

        // The motor encoder set command is queued on every call, whatever the file version or amp
        // family.
        if (features.isAmpMotorEncoderCapable()) {
            String encType = getParameterLocalValue((short) 96, (short)0);
            buildSetCommand(uniqueId.getNext(), (short) 96, encType, (short)0);
        }
    }

    protected void checkCcxForNetworkChange() {
        if (features.isAmpCanBusCfgCapable()) {
            int newNetworkType = Integer.parseInt(getParameterLocalValue((short) 289, (short)0));
            // Only bit 0 of parameter 289 is compared with the current network type. A difference
            // only raises a warning; nothing is written here.
            if (features.getNetworkType() != (newNetworkType & 1)) {
                CmeMsgBox.displayWarningDialog("The user will have to save settings to flash then reset"
                        + "\nthe amplifier for the new Network Settings to take effect."
                        , "New Network Settings");
            }
        }
    }

    protected void checkCcxDigitalControl(int axisNum, short desiredState) {
        if (AmplifierConstants.isDesiredStateDigitalPositionInput(desiredState)) {
            int controlType = Integer.parseInt(getParameterLocalValue((short) 168, (short)0, axisNum));
            // Bits 0xc000 select the input source; 0x4000 means the Multi-mode Port
            if ((controlType & 0xc000) == 16384
                    && !features.isMultiModePortCapable()) {
                CmeMsgBox.displayWarningDialog("This amplifier is not capable of digital input control through the Multi-mode Port."
                        + "\nSingle ended input control will be used.", "Digital Control Input Conflict");
                // Clears both source bits so single-ended input is used. For example, 16419
                // (0x4023) becomes 35 (0x0023).
                controlType &= ~0xc000;
                setAmpValue((short) 168, Integer.toString(controlType), axisNum);
            }
        }
    }

    protected void readParamListFromFile(ArrayList paramList) {
        readParamListFromFile(paramList, false, -1);
    }
}
