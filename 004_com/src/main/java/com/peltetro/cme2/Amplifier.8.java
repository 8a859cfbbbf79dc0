/*
 * Checks an amplifier's cached parameters against what the connected drive and this software
 * support, and queues the commands that push any corrections back to the drive.
 * updateFeatureParameters is the main pass. It reads parameter values, derives the flags held in
 * features, replaces invalid or unprogrammed values with defaults, and builds set commands
 * numbered from uniqueId. Helpers such as setupMotorFamily, checkSwVersionCompatibility and
 * checkInputConfigCompatability edit the per-axis host config words and raise hostCfgWritePending,
 * which the end of updateFeatureParameters turns into a single host config write.
 * checkForInvalidParamValue is a separate pass that asks the user before overwriting and returns
 * false when the user chooses to disconnect.
 */
package com.peltetro.cme2;

import com.peltetro.cmebase.FilterWrapper;
import com.peltetro.cmebase.SendCmdList;
import com.peltetro.cmebase.UniqueID;
import com.peltetro.features.Features;
import com.peltetro.util.AmplifierConstants;
import com.peltetro.util.GuiUtilities;
import com.peltetro.util.MyFloat;
import com.peltetro.util.Unit;
import com.peltetro.util.Utility;

import java.awt.Cursor;
import java.util.Observable;
import java.util.Observer;
import javax.swing.Timer;

public class Amplifier {

    /**
     * Node ID checked by isAmpMultiAxisCan, which reports multi-axis CAN only when this is greater
     * than zero.
     */
    protected int m_canNodeId;
    /**
     * Index of the axis being edited; it selects entries in localHostConfig and
     * CopleyTreeNode.axisNames, so it must stay within both arrays.
     */
    protected int m_axisNumber;

    /** Queue of pending send commands. */
    protected SendCmdList sendList = new SendCmdList();

    /**
     * Text placed after "This version of" in the isOkToOverwrite prompt.
     */
    String s = Utility.getInsets(GuiUtilities.getGridInsets(1));

    /** The device type association name is assigned to each amplifier. */
    protected String m_deviceTypeName = "amplifier";

    /** The hardware type ID for the amplifier */
    protected short m_hardwareType;

    protected ReadAllParamsTask m_readAllParamsTask;
    protected ProgressScreen progScreen;

    protected Timer m_timer;

    protected Communications m_commInstance;

    protected UniqueID uniqueId;

    protected String m_firmwareVersionString;

    public Features features;

    /** Contains the value for each host config word, per axis. */
    protected HostConfigCommand[] localHostConfig;
    /**
     * Set by any step that changes a local host config word. updateFeatureParameters clears it on
     * entry and sends one host config write at the end if it was raised.
     */
    protected boolean hostCfgWritePending;

    protected String multiAxisName = "";

    protected boolean virtualAmp;


    /**
     * Order matters here: later checks read feature flags set by earlier ones, and parameter 36 is
     * read again near the end because the availability check may rewrite it.
     */
    public void updateFeatureParameters() {
        hostCfgWritePending = false;

        // Short.parseShort throws NumberFormatException if the parameter has no local value, so
        // parameter 36 must already be loaded.
        short mode = Short.parseShort(getParameterLocalValue((short)36, (short)0));

        setEncoders();

        setupMotorFamily(mode);

        // A word of -1 is treated as unprogrammed, so it is set to 0 and the host config write is
        // scheduled.
        if(localHostConfig[m_axisNumber].getLocalValue((short)0) == -1) {
            localHostConfig[m_axisNumber].setLocalValue((short)0, (short) 0x0);
            hostCfgWritePending = true;
        }

        checkSwVersionCompatibility((short)149);
        checkInputConfigCompatability();
        // On stepper-capable drives, the default of parameter 96 becomes 1 and the stepper flag
        // follows the current mode.
        if(features.isAmpStepperCapable()) {
            boolean stepperMode = AmplifierConstants.isDesiredStateStepperMode(mode);
            changeParameterDefaultValue((short)96,
                    Short.toString((short)1));
            features.setStepperMode(stepperMode);
        }

        // An unsupported mode is replaced by the features default both locally and on the drive,
        // and host config word 0 is cleared to match.
        if(!features.isDesiredStateAvailable(mode)) {
            mode = features.getDefaultDesiredState();
            setParameterLocalValue((short)36, Short.toString(mode), (short)0);
            buildSetCommand(uniqueId.getNext(), (short)36, Short.toString(mode), (short)0);
            localHostConfig[m_axisNumber].setLocalValue((short)0, (short)0x0);
            hostCfgWritePending = true;
        }

        if(mode == 5) {
            // change the pwm input frequency parameter's range to 100 - 10000 Hz, default 1 kHz.
            setParameterRange((short)182, 100.0, 10000.0);
            changeParameterDefaultValue((short)182, "1000");
            setParameterName((short)182, "PWM Input Frequency");

            // Validity is tested on the value in unit 8, but the replacement default and the set
            // command use unit 0.
            if( !isValid((short)182,
                    getParameterLocalValue((short)182, (short)8),
                    (short)8) ) {

                // The current value is outside the new range, so fall back to the default.
                String frequency = getParameterDefaultValue((short)182, (short)0);

                setParameterLocalValue((short)182,
                        frequency, (short)0);
                buildSetCommand(uniqueId.getNext(),
                        (short)182, frequency, (short)0);
            }
        }

        // An out-of-range gear ratio on a capable drive is reset to its default both locally and
        // on the drive.
        if(features.isFirmwareGearRationCapable()) {
            if(!isValid((short)88,
                        getParameterLocalValue((short)88, (short)0),
                        (short)0) ) {

                String defaultRatio = getParameterDefaultValue((short)88, (short)0);

                setParameterLocalValue((short)88, defaultRatio, (short)0);
                buildSetCommand(uniqueId.getNext(), (short)88, defaultRatio, (short)0);
            }
        }

        if(features.isFirmwareNumberOfResolverCyclesCapable()) {

            if(!isValid((short)110,
                    getParameterLocalValue((short)110, (short)0),
                    (short)0) ) {

                String defaultVal = getParameterDefaultValue((short)110, (short)0);

                setParameterLocalValue((short)110, defaultVal, (short)0);
                buildSetCommand(uniqueId.getNext(), (short)110, defaultVal, (short)0);
            }
        }

        short control = Short.parseShort(getParameterLocalValue((short)70,
                                                              (short)0));
        features.setBrake(control);

        // Runs a second time because the mode may have changed since the first call, and the
        // stepper adjustment in setupMotorFamily depends on it.
        setupMotorFamily(mode);

        if (features.isAmpHallsCapable()) {
            getParameterLocalValue((short)80, (short)0);
            features.setHallType(Short.parseShort(getParameterLocalValue((short)80, (short)0)));
        }

        // This parameter may be absent on some drives.
        String newVelocityUnits = getParameterLocalValue((short)175,
                                                         (short)0);
        // Only the presence of parameter 175 matters; its value is not used.
        if (newVelocityUnits != null) {
            features.setOptionsNewVelocityUnits();
        }

        // Parameter 178 is optional, so the phase mode is set only when a value exists.
        String phaseMode = getParameterLocalValue((short)178, (short) 0x0000);
        if (phaseMode != null) {
            features.setPhaseMode(Short.parseShort(phaseMode));
        }

        mode = Short.parseShort(getParameterLocalValue((short)36, (short)0));
        features.setDesiredStateForVloopAccDec(mode);

        if(features.isAnalogEncoderSupported() ) {
            short shift = Short.parseShort(getParameterLocalValue((short)103, (short)0));
            // A negative shift is replaced by 0 locally and on the drive; zero and positive values
            // are kept.
            if(shift < 0 ) {
                setParameterLocalValue((short)103, "0", (short)0);
                buildSetCommand(uniqueId.getNext(), (short)103, "0", (short)0);
            }
        }

        checkCammingParams();

        checkForUninitializedFilters();

        if(features.isCanCapable()) {
            checkCanParams();
        }

        // All host config changes made above are sent together here, so this must stay the last
        // step.
        if(hostCfgWritePending) {
            long uid = uniqueId.getNext();

            sendList.add(uid);
            buildSetHostConfig(uid, m_axisNumber);
        }
    }

    /**
     * Splits parameter 64 into a type bit (bit 0) and a family field (bits 4 and 5). For example,
     * 0x31 gives type 1 and family 48, while 1 gives type 1 and family 0, which sends it to the
     * legacy host config path.
     */
    protected void setupMotorFamily(short mode) {
        int mtrFamily = Integer.parseInt(getParameterLocalValue((short)64,
                (short)0));
        int mtrType = mtrFamily & 1;
        mtrFamily &= 0x30;

        if(mtrFamily == 0) {
            // If motor type parameter is zero, try the legacy motor family host config word.
            mtrFamily = MainApplication.progMgr.ampInUse.getHostConfigLocalValue((short)2);
            // When both parameter 64 and legacy word 2 are unset, the family is chosen from the
            // hardware: 32 for stepper hardware, 16 when brushless is not supported, and 48
            // otherwise. The legacy form is then stored in the host config.
            if(mtrFamily == -1) {
                if(AmplifierConstants.isAmpStepper(m_hardwareType) ) {
                    mtrFamily = 32;
                }
                else if(!MainApplication.progMgr.ampInUse.features.isAmpBrushlessCapable() ) {
                    mtrFamily = 16;
                }
                else {
                    mtrFamily = 48;
                }
                localHostConfig[m_axisNumber].setLocalValue((short)2, AmplifierConstants.convertCombinedToLegacyFamily(mtrFamily));
                hostCfgWritePending = true;
            }
            else {
                // Convert the legacy host config family to the combined form.
                mtrFamily = AmplifierConstants.convertLegacyFamilyToCombined(mtrFamily);
            }

            // Writes the recovered family, together with the original type bit, back to parameter
            // 64 on drives that store the combined form.
            if (features.isCombinedFamilyTypeSupported()) {
                String newValue = Integer.toString(mtrFamily | mtrType);
                long uid = uniqueId.getNext();
                sendList.add(uid);
                buildSetCommand(uid, (short)64, newValue, (short)0);
            }
        }
        else {
            // If motor type parameter is non-zero, store its legacy form in the host config.
            short localMotorFamily = AmplifierConstants.convertCombinedToLegacyFamily(mtrFamily);
            localHostConfig[m_axisNumber].setLocalValue((short)2, localMotorFamily);
            hostCfgWritePending = true;
        }

        // This adjustment changes only the value handed to features; parameter 64 and the host
        // config word keep what was chosen above.
        if (features.isAmp3PhaseStepperCapable()) {
            // Make the motor family match the stepper mode.
            boolean stepperMode = AmplifierConstants.isDesiredStateStepperMode(mode);

            if(stepperMode && mtrFamily != 32) {
                mtrFamily = 32;
            }
            if(!stepperMode && mtrFamily == 32) {
                mtrFamily = 48;
            }
        }

        features.setCombinedMotorFamilyType((short)(mtrFamily | mtrType));
    }

    /**
     * Returns false as soon as the user cancels an overwrite or login prompt, and true once every
     * check has passed or been corrected.
     */
    public boolean checkForInvalidParamValue() {
        //Check for parameters that are out of range and therefore invalid.

        String axis = "";

        // Axis 0 gets no prefix, so single-axis prompts show just the parameter text.
        if(m_axisNumber > 0) {
            axis = CopleyTreeNode.axisNames[m_axisNumber] + " ";
        }

        // Brush and brushless families are replaced with the stepper family on this hardware.
        if(m_hardwareType == 4432) {
            // Only bits 4 and 5 are kept, so the type bit in parameter 64 does not affect the
            // brush and brushless test.
            int motorFamily = (Integer.parseInt(getParameterLocalValue((short)64, (short)0)) & 0x30);

            if(motorFamily == 48 ||
               motorFamily == 16) {
                String mtrType = "Brushless";

                if(motorFamily == 16) {
                    mtrType = "Brush";
                }

                motorFamily = 32;

                // If the user cancels, the method returns before anything is changed, leaving
                // parameter 64 as it was.
                if(!isOkToOverwrite(axis + "Motor Type = " + mtrType + ".") ) {
                    return false;
                }
                setParameterLocalValue((short)64, Integer.toString(motorFamily), (short)0);
                buildSetCommand(uniqueId.getNext(), (short)64, Integer.toString(motorFamily), (short)0);
            }
        }

        if(features.isAmpMotorEncoderCapable()) {
            if(!checkForInvalidEncoder("Motor Encoder", (short)96)) {
                return false;
            }
        }

        if(features.isAmpPositionEncoderCapable()) {
            if(!checkForInvalidEncoder("Position Encoder", (short)93)) {
                return false;
            }
        }

        // Replace an unsupported hall type with the default value.
        if (features.isAmpHallsCapable()) {

            String hall_type = getParameterLocalValue((short) 80, (short) 0);
            if (!features.isHallTypeSupported(hall_type)) {
                if (!isOkToOverwrite(axis + "Hall Type = " +
                                     AmplifierConstants.getHallTypeString(Short.parseShort(hall_type)))) {
                    return false;
                }
                //else use default value.
                setDefaultValue((short) 80);
            }
        }

        String phaseModeStr = getParameterLocalValue((short)178, (short)0);
        // Unlike the other checks, declining this prompt keeps the value and continues instead of
        // returning false.
        if(features.isAmpPhaseModeCapable() && phaseModeStr != null) {
            if( !features.isPhaseModeSupported(Short.parseShort(phaseModeStr)) ) {
                if(isOkToOverwrite(axis + "Phase Mode = " + phaseModeStr)) {
                    // Use default value.
                    setDefaultValue((short)178);
                }
            }
        }

        String hrFlags = getParameterLocalValue((short)82, (short)0);
        // When AmplifierConstants reports that this hardware and firmware need it and stepper mode
        // is enabled, the hall state bit in parameter 82 is toggled.
        if(AmplifierConstants.doesAmpRequireHallLineStateChange(m_hardwareType, MyFloat.parseFloat(m_firmwareVersionString), hrFlags)
            && features.isAmpStepperEnabled()) {
            setHallValue(hrFlags);
        }

        return true;
    }

    /**
     * Checks the encoder parameter on every axis. An unsupported proprietary encoder needs a
     * successful login, and any other unsupported encoder is reset to its default after the user
     * agrees.
     */
    private boolean checkForInvalidEncoder(String encMsg, short paramId) {

        for(int i=0; i<features.getAxisCount(); i++) {
            String encType = getParameterLocalValue(paramId, (short)0, i);

            // Returns at once, so the remaining axes are not checked either.
            if(encType == null) {
                // encoder type parameter not supported for this drive
                return true;
            }

            boolean encoderSupported;

            if(paramId == 96) {
                encoderSupported = features.isMotorEncoderSupported(encType);
            }
            else {
                encoderSupported = features.isPositionEncoderFromParameterSupported(encType);
            }

            if(!encoderSupported) {
                // If encoder is also a proprietary encoder, login is required.
                if(AmplifierConstants.isProprietaryEncoder(paramId, Short.parseShort(encType))) {
                    boolean loginResult = false;
                    LoginDialog loginDialog;

                    // The dialog repeats until a login succeeds. Cancelling the preceding prompt
                    // returns false and ends the loop.
                    while (!loginResult) {
                        if(!isOkToLogin()) {
                            return false;
                        }

                        loginDialog = new LoginDialog(MainApplication.mainFrame, true);

                        //center dialog
                        loginDialog.pack();
                        loginDialog.setLocation(GuiUtilities.getCenterofParentScreen(MainApplication.mainFrame.getSize(),
                                loginDialog.getSize(), MainApplication.mainFrame.getLocation()));

                        //Display dialog
                        loginDialog.show();

                        loginResult = loginDialog.getResult();
                    }
                }
                else if(!isOkToOverwrite(encMsg + " = " + encType)) {
                    return false;
                }
                else {
                    // use default value.
                    setParameterToDefaultValue(paramId, i);
                    // The uid is queued in sendList, and the default now held locally is sent for
                    // axis i.
                    long uid = uniqueId.getNext();
                    sendList.add(uid);
                    buildSetCommand(uid, paramId, getParameterLocalValue(paramId, (short)0, i), (short)0, i);
                }
            }
        }

        return true;
    }

    private boolean isOkToLogin() {
        int answer = CmeMsgBox.displayOkCancelDialog(
                "This drive has a proprietary encoder configured.  You must login to connect to this drive\n\n" +
                "Select OK to login, or Cancel to disconnect from this drive.",
                "Proprietary Encoder", 2);

        // An answer of 0 means the user chose OK; any other answer is treated as a refusal.
        if(answer == 0) {
            return true;
        }

        return false;
    }

    // Flips the 0x10 bit of the hall state parameter and sends the new value.
    private void setHallValue(String hallState) {
        // Toggles bit 0x10, so "3" becomes "19" and "19" becomes "3". Calling it twice restores
        // the original value.
        String s = String.valueOf(Short.parseShort(hallState) ^ (short)0x0010);
        setParameterLocalValue((short)82, s, (short)0);
        buildSetCommand(uniqueId.getNext(), (short)82, s, (short)0);
    }

    /**
     * Works on unit 0; use the overload below to pick another unit.
     */
    protected void setDefaultValue(short paramId) {
        String paramValue = getParameterDefaultValue(paramId, (short)0);
        setParameterLocalValue(paramId, paramValue, (short)0);
        buildSetCommand(uniqueId.getNext(), paramId, paramValue, (short)0);
    }

    /**
     * Both scale parameters are optional; each one is set in features only when the drive reports
     * a value for it.
     */
    public void setScaleParams() {
        String s = getParameterLocalValue((short)179, (short)0);
        if(s != null) {
            features.setAnalogEncScale(Integer.parseInt(s));
        }
        s = getParameterLocalValue((short)142, (short)0);
        if(s != null) {
            features.setAmpRefScale(Short.parseShort(s));
        }
    }

    /**
     * An unprogrammed (-1) CAN configuration is replaced by its default. Otherwise only an invalid
     * bit rate in the top four bits is replaced, and the other bits are kept.
     */
    protected void checkCanParams() {
        short canCfg = Short.parseShort(getParameterLocalValue((short)193, (short)0));
        int networkType = MainApplication.progMgr.ampInUse.features.getNetworkType();

        //Unprogrammed value, write the default value
        if(canCfg == -1) {
            canCfg = Short.parseShort(getParameterDefaultValue((short)193, (short)0));
            sendCanCfgValue(canCfg);
        }
        else {
            if(!CanAddressConfiguration.isBitRateValid(canCfg, networkType)) {
                // For example, canCfg 0x1234 with a default bit rate of 2 becomes (0x1234 &
                // 0x0FFF) | 0x2000 = 0x2234.
                short newBitRate = CanAddressConfiguration.getDefaultBitRate(networkType);

                // clear the current bit rate and set the new default bit rate
                canCfg = (short)((canCfg & ~0xf000) | (newBitRate << 12));
                // save the value
                sendCanCfgValue(canCfg);
            }
        }
    }

    /**
     * Updates the local copy, sends the value, then queues a flash write so the change survives a
     * power cycle.
     */
    protected void sendCanCfgValue(short canCfg) {
        setParameterLocalValue((short)193, Short.toString(canCfg), (short)0);
        buildSetCommand(uniqueId.getNext(), (short)193, Short.toString(canCfg), (short)0);
        buildWriteToFlashCommand(uniqueId.getNext(), (short)193);
    }

    /**
     * Each of parameters 261 to 263 that reads -1 gets its default, which is also written to
     * flash; values that are already set are left alone.
     */
    protected void checkCammingParams() {
        if(!features.isAmpCammingCapable()) {
            return;
        }

        int x = Integer.parseInt(getParameterLocalValue((short)261, (short)0));

        if(x == -1) {
            setDefaultValue((short)261, (short)0);
            buildWriteToFlashCommand(uniqueId.getNext(),
                                     (short)261);
        }

        x = Integer.parseInt(getParameterLocalValue((short)262, (short)0));

        if(x == -1) {
            setDefaultValue((short)262, (short)0);
            buildWriteToFlashCommand(uniqueId.getNext(),
                                     (short)262);
        }

        x = Integer.parseInt(getParameterLocalValue((short)263, (short)0));

        if(x == -1) {
            setDefaultValue((short)263, (short)0);
            buildWriteToFlashCommand(uniqueId.getNext(),
                                     (short)263);
        }
    }

    /**
     * The uid is queued in sendList before the host config set command is built, as in the other
     * queued writes here.
     */
    protected void writeHostConfigWord(short id, short newValue) {
        long uid = uniqueId.getNext();

        sendList.add(uid);
        buildSetHostConfig(uid, id, newValue, (short)149);
    }

    /**
     * Parameters 93, 92 and 91 are defaulted only when they read -1, while parameter 87 is
     * defaulted for any value below 1, including 0.
     */
    protected void checkForInvalidStepnetValues() {
        // Check for parameters that are out of range and therefore invalid.

        int encoderType = Integer.parseInt(getParameterLocalValue((short)93, (short)0));

        if(encoderType == -1) {
            setDefaultValue((short)93, (short)0);
        }

        encoderType = Integer.parseInt(getParameterLocalValue((short)92, (short)0));

        if(encoderType == -1) {
            setDefaultValue((short)92, (short)0);
        }

        encoderType = Integer.parseInt(getParameterLocalValue((short)91, (short)0));

        if(encoderType == -1) {
            setDefaultValue((short)91, (short)0);
        }

        encoderType = Integer.parseInt(getParameterLocalValue((short)87, (short)0));

        if(encoderType < 1) {
            setDefaultValue((short)87, (short)0);
        }
    }

    /**
     * Same as setDefaultValue(short), except that the default, the local value and the set command
     * all use the given unit.
     */
    protected void setDefaultValue(short paramId, short units) {
        String defaultValue = getParameterDefaultValue(paramId, units);
        setParameterLocalValue(paramId, defaultValue, units);
        buildSetCommand(uniqueId.getNext(), (short)paramId, defaultValue, units);
    }

    /**
     * Shows a modal OK/Cancel dialog and returns true only when OK (answer 0) is chosen; callers
     * treat false as a request to disconnect.
     */
    protected boolean isOkToOverwrite(String paramInfo) {
        int answer = CmeMsgBox.displayOkCancelDialog(
                "This version of " + s + " is not capable of handling the\n" +
                "the value of the parameter: " + paramInfo + ".\n\n" +
                "Choosing OK will overwrite this parameter with the default\n" +
                "value.  If you do not want this value overwritten choose\n" +
                "Cancel to disconnect from the amplifier.",
                "Unrecognized Parameter Value.",
                2);

        if(answer == 0) {
            return true;
        }

        return false;
    }

    /**
     * Checks every supported filter parameter on every axis and sends a default for each one whose
     * data was never initialized.
     */
    protected void checkForUninitializedFilters() {

        short[] paramIds = features.getSupportedFilterParamIds();
        for(int i=0; i<paramIds.length; i++) {
            for(int axisNum=0; axisNum<features.getAxisCount(); axisNum++) {
                FilterWrapper filterWrapper = getFilterParamLocalValue(paramIds[i], axisNum);
                if(!filterWrapper.isFilterDataInitialized()) {
                    setParameterToDefaultValue(paramIds[i], axisNum);
                    // The wrapper is fetched again so that the command carries the defaulted data
                    // instead of the uninitialized data read before.
                    filterWrapper = getFilterParamLocalValue(paramIds[i], axisNum);
                    buildSetCommand(uniqueId.getNext(), paramIds[i], filterWrapper, axisNum);
                }
            }
        }

    }

    /**
     * Compares host config word 3 with 2048 and stores 2048 when they differ. The write itself
     * happens at the end of updateFeatureParameters through hostCfgWritePending.
     */
    protected void checkSwVersionCompatibility(short paramId) {
        // Record the current compatibility version if it differs from the stored one.
        short lastVersion = getHostConfigLocalValue((short)3);
        short newVersion = 2048;

        if(lastVersion != newVersion) {
            localHostConfig[m_axisNumber].setLocalValue((short)3, newVersion);
            hostCfgWritePending = true;
        }
    }

    /**
     * Runs only on hardware type 526. Parameters 126 and 127 are forced to 0, and parameter 165 is
     * corrected; each change is sent for the current axis and mirrored locally.
     */
    protected void checkInputConfigCompatability() {
        boolean needWarn = false;

        if(m_hardwareType == 526) {
            if(Short.parseShort(getParameterLocalValue((short)126, (short)0)) != 0) {
                needWarn = true;
                long uid = uniqueId.getNext();
                sendList.add(uid);
                buildSetCommand(uid, (short)126, "0", (short)0, m_axisNumber);
                setParameterLocalValue((short)126, "0", (short)0);
            }

            if(Short.parseShort(getParameterLocalValue((short)127, (short)0)) != 0) {
                needWarn = true;
                long uid = uniqueId.getNext();
                sendList.add(uid);
                buildSetCommand(uid, (short)127, "0", (short)0, m_axisNumber);
                setParameterLocalValue((short)127, "0", (short)0);
            }

            int temp = Short.parseShort(getParameterLocalValue((short)165, (short)0));

            // Bits 2 and 3 of parameter 165 must agree. For temp 4 the test compares 8 with 0, so
            // both bits are set, giving 12. Temps 0 and 12 pass unchanged.
            if((2 * (temp & 4)) != (temp & 8)) {
                needWarn = true;
                long uid = uniqueId.getNext();
                sendList.add(uid);
                temp |= 4;
                temp |= 8;
                buildSetCommand(uid, (short)165, Integer.toString(temp), (short)0, m_axisNumber);
                setParameterLocalValue((short)165, Integer.toString(temp), (short)0);
            }
            // The warning appears at most once, even when several of the three parameters were
            // changed.
            if(needWarn) {
                CmeMsgBox.displayWarningDialog("Verify digital input configuration.\n File should be saved again.",
                        "Digital Input Conflict");
            }
        }
    }


    /**
     * Stops pending activity when a communications error is reported.
     */
    protected class CommErrorObserver implements Observer {

        /**
         * Each step is guarded, so the observer works whichever of the timer, progress screen and
         * read task exist when the error arrives.
         */
        @Override
        public void update(Observable ob, Object obj) {
            if(m_timer != null) {
                m_timer.stop();
            }
            stopHeartBeat();

            if(progScreen != null) {
                progScreen.dispose();
            }

            // Tree events are re-enabled only when a read task existed, because only then were
            // they blocked.
            if(m_readAllParamsTask != null) {
                m_readAllParamsTask.stop();
                MainApplication.progMgr.inhibitTreeEvents(false);
            }
            MainApplication.progMgr.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        }
    }

    /**
     * True only when the drive can use CAN and parameter 36 holds a mode that AmplifierConstants
     * classes as CAN.
     */
    public boolean isCANmodeEnabled() {
        if(features.isCanCapable()) {
            short opMode = Short.parseShort(getParameterLocalValue((short)36, (short)0));
            if(AmplifierConstants.isDesiredStateCAN(opMode)) {
                // check for CAN network mode enabled
                return true;
            }
        }
        return false;
    }


    public boolean isAmpVirtual() {
        return virtualAmp;
    }


    /**
     * Sets the axis number for this amplifier.
     */
    public void setAxisNumber(int n) {
        m_axisNumber = n;
        // The axis name is looked up by index, so an n outside CopleyTreeNode.axisNames throws
        // ArrayIndexOutOfBoundsException.
        multiAxisName = CopleyTreeNode.axisNames[m_axisNumber];
        // Unit keeps the axis number in a static call, so every use of Unit follows the axis most
        // recently set here.
        Unit.setAxisNumber(m_axisNumber);
    }

    public String getMultiAxisString() {
        return multiAxisName;
    }

    /**
     * Returns the axis number of this amplifier.
     */
    public int getAxisNumber() {
        return m_axisNumber;
    }

    public String getDeviceTypeName() {
        return m_deviceTypeName;
    }

    /**
     * Requires a communications instance, a multi-axis drive, communications device type 1 and a
     * node ID above zero; any missing condition gives false.
     */
    public boolean isAmpMultiAxisCan() {
        if(m_commInstance == null) {
            return false;
        }
        if(isMultiAxisAmp() && m_commInstance.getCommDeviceType() == 1 &&
           m_canNodeId > 0) {
            return true;
        }
        return false;
    }

    public byte[] getHostConfigArray() {
        // Serializes only the current axis's host config words, so it follows whatever
        // m_axisNumber was last set.
        return Utility.getBytes(localHostConfig[m_axisNumber].getHostCfgArray());
    }

    /**
     * This and the following type tests pass m_hardwareType to AmplifierConstants, so they are
     * meaningful only after the hardware type has been set.
     */
    public boolean isAmpType803() {
        return AmplifierConstants.isAmpType803(m_hardwareType);
    }

    public boolean isAmpType807() {
        return AmplifierConstants.isAmpType807(m_hardwareType);
    }

    public boolean isAmpType8367() {
        return AmplifierConstants.isAmpType8367(m_hardwareType);
    }

    public boolean isAmpTypeARM() {
        return AmplifierConstants.isAmpTypeARM(m_hardwareType);
    }

    public boolean isAmpTypePlus() {
        return AmplifierConstants.isAmpTypePlus(m_hardwareType);
    }

    public boolean isAmpKollmorgen() {
        return AmplifierConstants.isAmpTypeKollmorgen(m_hardwareType);
    }

    public boolean isAmpDonut() {
        return AmplifierConstants.isAmpTypeDonut(m_hardwareType);
    }

    public boolean isAmpTypeIOModule() {
        return AmplifierConstants.isAmpTypeIOModule(m_hardwareType);
    }

    public boolean isAmpJunus() {
        return AmplifierConstants.isAmpJunus(m_hardwareType);
    }

    public boolean isAmpNano() {
        return AmplifierConstants.isAmpNano(m_hardwareType);
    }
}
