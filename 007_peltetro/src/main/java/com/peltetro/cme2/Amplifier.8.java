package com.peltetro.cme2;
import com.peltetro.cmebase.HashMapKey;
import com.peltetro.cmebase.Parameter;
import com.peltetro.cmebase.SendCmdList;
import com.peltetro.cmebase.UniqueID;
import com.peltetro.features.Features;
import com.peltetro.util.AmplifierConstants;
import com.peltetro.util.DebugUtilities;
import com.peltetro.util.Unit;
import com.peltetro.util.Utility;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Observable;
import javax.swing.Timer;

public class Amplifier {

    protected int m_axisNumber;

    public SendCmdList sendList = new SendCmdList();

    protected String m_deviceTypeName = "amplifier";

    protected short m_hardwareType;

    protected boolean m_resetInProgress = false;

    protected ReadAllParamsTask m_readAllParamsTask;

    protected ProgressScreen progScreen;

    protected int m_saveRestoreFlashProgress;

    protected boolean m_saveRestoreFlashInProgress;

    protected int m_saveRestoreFlashDuration;

    protected String m_saveRestoreFlashDoneMsg;

    protected int m_oldTimeout;

    protected Timer m_timer;
    protected int m_state;

    //Communications instance
    public Communications m_commInstance;

    //Device's unique id
    public UniqueID uniqueId;

    public Features features;

    public HostConfigCommand[] localHostConfig;

    protected boolean hostCfgWritePending;

    protected boolean virtualAmp;

    protected SaveToFlashNotifier saveToFlashDoneNotifier = new SaveToFlashNotifier();

    protected RefreshScreenNotifier refreshScreenNotifier = new RefreshScreenNotifier(); // add observable for automatic updating of subscribed classes.

    /* Conversion Object */
    public AmplifierUnitConversion amplifierUnitConversion;

    /**
     * Observers are notified with no argument each time saveToFlashDone runs.
     */
    public Observable saveToFlashDoneObservable() {
        return saveToFlashDoneNotifier;
    }

    protected class SaveToFlashNotifier extends Observable {
        @Override
        public void notifyObservers(Object e) {
            // Observable ignores notifyObservers unless the changed flag is set, so it is set on
            // every call. Without it, observers would never hear that a save finished.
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
        return MainApplication.progMgr.softwareDisableAmplifier("restoring " + m_deviceTypeName + " data from flash", false, true);
    }

    public boolean restoreAmpDataFromFlash() {
        // If the amplifier cannot be software-disabled, nothing is sent, and the memory-management
        // flag is cleared before returning false.
        if (!okToRestoreFromFlash()) {
            MainApplication.mainFrame.setMemoryMgtInProgress(false);
            return false;
        }
        // The heartbeat stays off through the restore and the re-read; allParamsRead restarts it.
        stopHeartBeat();
        LinkedList paramList = features.getFlashKeyList();
        m_saveRestoreFlashDuration = paramList.size();
        m_timer = new Timer(100, new RestoreFromFlashTimerListener());
        m_saveRestoreFlashProgress = 1;
        m_saveRestoreFlashInProgress = true;
        m_saveRestoreFlashDoneMsg = "Refreshing software data";
        m_readAllParamsTask = new ReadAllParamsTask(m_commInstance, features);
        // The bar spans both phases. For example, 40 flash keys plus a read task duration of 200
        // gives a maximum of 240.
        progScreen = new ProgressScreen("Restore data from flash", m_saveRestoreFlashDuration + m_readAllParamsTask.getTaskDuration());
        progScreen.pack();
        progScreen.setLocation(Utility.getCenterScreenLoc(MainApplication.mainFrame.getSize(), progScreen.getSize(), MainApplication.mainFrame.getLocation()));
        progScreen.setMessage("Restoring " + m_deviceTypeName + " working memory from flash");
        progScreen.show();
        m_timer.start();
        HashMapKey key = null;
        Iterator it = paramList.iterator();
        while (it.hasNext()) {
            key = (HashMapKey) it.next();
            // Flash keys with no entry in paramHashMap are skipped without a warning.
            if (features.paramHashMap.containsKey(key)) {
                key.getKeyValue();
                Parameter param = (Parameter) features.paramHashMap.get(key);
                copyParamFromFlash(param);
            }
        }
        return true;
    }

    /**
     * Ids not in paramHashMap are ignored without a message.
     */
    public void copyParamToFlash(short paramId) {
        HashMapKey key = new HashMapKey(paramId);
        if (features.paramHashMap.containsKey(key)) {
            paramId = key.getKeyValue();
            Parameter param = (Parameter) features.paramHashMap.get(key);
            copyParamToFlash(param);
        }
    }

    protected void copyParamToFlash(Parameter param) {
        short paramId = param.getParameterID();
        long uid = uniqueId.getNext();
        // The uid is added to sendList before the command is built from it.
        sendList.add(uid);
        if (!buildWriteToFlashCommand(uid, paramId, m_axisNumber))
            CmeMsgBox.displayWarningDialog("Unable to write parameter with id = " + paramId + "to Flash.", "Parameter Error");
    }

    /**
     * Ids not in paramHashMap are ignored without a message.
     */
    public void copyParamFromFlash(short paramId) {
        HashMapKey key = new HashMapKey(paramId);
        if (features.paramHashMap.containsKey(key)) {
            paramId = key.getKeyValue();
            Parameter param = (Parameter) features.paramHashMap.get(key);
            copyParamFromFlash(param);
        }
    }

    protected void copyParamFromFlash(Parameter param) {
        short paramId = param.getParameterID();
        long uid = uniqueId.getNext();
        sendList.add(uid);
        if (!buildCopyFromFlashCommand(uid, paramId))
            CmeMsgBox.displayWarningDialog("Unable to restore parameter with id = " + paramId + "from Flash.", "Parameter Error");
    }

    public String isValid(short paramId, String strData, short units, boolean isDouble) {
        Parameter param = getParamFromHashMap(paramId);
        return param.isValid(strData, units, isDouble);
    }

    /**
     * Returns true when the value may be sent. An unknown parameter from the Config screen only
     * warns and still returns true. A value the parameter itself rejects always gives a dialog and
     * false. Only local input also goes through LimitChecking.
     */
    public boolean isValid(short paramId, String strData, short units, boolean isDouble, boolean isLocal) {
        Parameter param = getParamFromHashMap(paramId);


        if (param == null && isLocal) // only display message if from Config screen
        {
            CmeMsgBox.displayWarningDialog("Unknown Parameter", "Error");

            return true;

        }

        String result = param.isValid(strData, units, isDouble);

        // Parameter.isValid signals success with null and otherwise returns the message to show.
        if (result != null) {
            CmeMsgBox.displayWarningDialog(param.getName() + ":\n" + result, "Command Error");
            return false;
        } else if (!isLocal) {
            return true;
        }

        // now that we know we are valid, check some ranges to give warning


        result = LimitChecking.checkLimit(paramId, strData, units);
        if (result != null) {
            CmeMsgBox.displayWarningDialog(param.getName() + ":\n" + result, "Command Error");
            return false;
        }

        return true;
    }

    /**
     * Updates programming software after local value buffers have been updated
     * with the values read from amplifier.
     */
    protected void allParamsRead() {
        // Close "Please Wait" popup
        progScreen.dispose();

        // Set current and peak rating based on peak value read in from 
        // parameter reads.
        setCurrentRatings();

        //get firmware version
        setFirmwareVersion(Short.parseShort(getParameterLocalValue((short) 148, (short) 0)));

        // Set internal state flag
        m_state = 2;

        // Start Heartbeat timer
        startHeartBeat();


        // Blocks until the host config replies are signalled. updateFeatureParameters below reads
        // localHostConfig, so this must stay ahead of it.
        readHostCfgFromAmp();
        setScaleParams();


        // Pure stepper amplifiers, and drives that are neither Plus nor ARM, skip this check. A
        // dialog result of 0 is taken as yes. The amplifier is closed unless the firmware download
        // reports success, and either way the rest of this method is skipped.
        if (!AmplifierConstants.isAmpPureStepper(m_hardwareType) && (isAmpTypePlus() || isAmpTypeARM()) &&
                !check3PhaseStepperModeForArmAndPlusDrive()) {
            String message = String.format("3 Phase Stepper Mode is not supported by firmware.\nYou need to upgrade firmware to version %s or higher.\n\nWould you like to download a new firmware?", getMinFirmwareVersionFor3PhaseStepper());
            boolean close = true;
            if (0 == CmeMsgBox.displayYesNoDialog(message, "Insufficient Firmware", 2)) {
                close = !(MainApplication.mainFrame.downloadFirmware());
            }
            if (close) closeAmplifier();
            return;
        }


        // An invalid value closes the amplifier before any feature update, so nothing below runs
        // on it.
        if (!checkForInvalidParamValue()) {
            closeAmplifier();
            return;
        }


        //update amplifier features with unique parameter settings
        if (!features.isUnsupportedFirmware())
            updateFeatureParameters();

        if (isResetInProgress())  //If user just hit amp reset
        {
            resetComplete();
        }


        if (features.getAxisCount() > 1) {
            setMultiAxisUnits();
        }


        // Check the model number so that amplifier side table can be checked
        checkModelNumber();

        //Tell program manager that all parameters have been read

        MainApplication.progMgr.allParamsRead();


        // Tell observers that the screens should be refreshed

        refreshScreenNotifier.notifyObservers();


        MainApplication.progMgr.setCursor(new Cursor(0)); //Normal cursor

        features.setDefaultAutoTuneCurrent();

        features.changeParameterNames();


        AmpProperties ampProp = MainApplication.mainFrame.ampPropertiesScreen;
        if (ampProp != null && ampProp.isVisible()) {
            MainApplication.mainFrame.ampPropertiesScreen.displayProperties();
        }


    }

    /**
     * Returns false only when the amplifier lacks 3-phase stepper support and some axis is in a
     * stepper desired state while both 0x30 bits of param 64 are set (0x31 qualifies, 0x10 does
     * not). Amplifiers with the capability always pass.
     */
    private boolean check3PhaseStepperModeForArmAndPlusDrive()
    {
        if(features.isAmp3PhaseStepperCapable()) return true;
    
        for(int axisNum = 0; axisNum < features.getAxisCount(); axisNum++)
        {
            short desiredState = Short.parseShort(getParameterLocalValue((short) 36, (short) 0, axisNum));
            boolean isBrushless = (Short.parseShort(getParameterLocalValue((short) 64, (short) 0, axisNum)) & (0x30)) == 0x30;
            if(AmplifierConstants.isDesiredStateStepperMode(desiredState)
                && isBrushless) return false;
            
        }
        return true;
    }
    
    /**
     * Sets state 1 and selects the root node before the frame closes the amplifier; tree events
     * are re-enabled last.
     */
    private void closeAmplifier() {
        m_state = 1;
        MainApplication.progMgr.selectRootNode();
        MainApplication.mainFrame.closeAmplifier();
        MainApplication.progMgr.inhibitTreeEvents(false);
    }

    protected void checkModelNumber() {
        String modelNum = getParameterLocalValue((short) 128, (short) 0);
        features.adjustToAmplifierModel(modelNum);

        if (isHdPrivateLabel(modelNum)) {
            features.setHdPrivateLabel(true);
        }
    }

    /**
     * The prefix match is case-sensitive, and models shorter than 3 characters always give false.
     */
    protected boolean isHdPrivateLabel(String model) {
        if (model.length() >= 3) {
            if (model.startsWith("DEP"))
                return true;
            else if (model.startsWith("DDP"))
                return true;
            else if (model.startsWith("DCJ"))
                return true;
            else if (model.startsWith("RTL"))
                return true;
            else if (model.startsWith("REL"))
                return true;
            else if (model.startsWith("800-1706"))
                return true;
            else if (model.startsWith("800-1707"))
                return true;
            else if (model.startsWith("800-1708"))
                return true;

        }
        return false;
    }


    /**
     * Unit holds the axis number globally, so both it and m_axisNumber are switched for each axis
     * before converting units. After the loop they are restored so later code sees the original
     * axis.
     */
    protected void setMultiAxisUnits() {
        int savedAxisNumber = m_axisNumber;

        for (int x = 0; x < features.getAxisCount(); x++) {
            m_axisNumber = x;
            Unit.setAxisNumber(m_axisNumber);
            amplifierUnitConversion.SetNewUnits();
            if (!checkForInvalidParamValue()) {
                MainApplication.progMgr.selectRootNode();
                MainApplication.mainFrame.closeAmplifier();
                MainApplication.progMgr.inhibitTreeEvents(false);
                return;
            }
        }  // end loop

        m_axisNumber = savedAxisNumber;
        Unit.setAxisNumber(m_axisNumber);
        amplifierUnitConversion.SetNewUnits();


    }

    /**
     * Observers are told first. Then the comm timeout kept in m_oldTimeout is restored and the
     * memory-management flag is cleared.
     */
    public void saveToFlashDone() {
        progScreen.dispose();
        saveToFlashDoneNotifier.notifyObservers();
        MainApplication.progMgr.setCommTimeout(m_oldTimeout);
        MainApplication.mainFrame.setMemoryMgtInProgress(false);
    }


    /**
     * Polls every 100 ms until the in-progress flag is cleared elsewhere. On the first tick after
     * that, the timer is replaced by one that drives a new ReadAllParamsTask, and the done message
     * changes.
     */
    protected class RestoreFromFlashTimerListener implements ActionListener {

        public void actionPerformed(ActionEvent evt) {
            progScreen.setProgress(m_saveRestoreFlashProgress);
            if (!m_saveRestoreFlashInProgress) {
                m_timer.stop();
                m_timer = new Timer(100, new ReadAllParamsTimerListener());
                m_readAllParamsTask = new ReadAllParamsTask(m_commInstance, features);
                m_readAllParamsTask.start(Amplifier.this);
                m_saveRestoreFlashDoneMsg = "Restore from flash complete";
                m_timer.start();
            }
        }
    }

    protected class ReadAllParamsTimerListener implements ActionListener {
        public void actionPerformed(ActionEvent evt) {
            // The read task's progress is stacked on the flash progress so the bar continues from
            // where the restore stopped. For example, flash progress 40 plus task progress 15
            // shows 55 of the total set in restoreAmpDataFromFlash.
            progScreen.setProgress(m_readAllParamsTask.getProgress() + m_saveRestoreFlashProgress);
            if (m_readAllParamsTask.isFinished()) {
                m_readAllParamsTask.stop();
                m_timer.stop();
                // One-shot timer that fires ReadAllParamsDoneTimerListener once, 1500 ms after the
                // read finishes.
                m_progressDisplayTimer = new Timer(1500, new ReadAllParamsDoneTimerListener());
                m_progressDisplayTimer.setRepeats(false);
                m_progressDisplayTimer.start();
            }
        }
    }

    /**
     * Desc maps the two type codes to text; any other code gives "Unknown error".
     */
    protected static class AmplifierException extends Exception {
        public static final int ERR_UNKNOWN_AMP_TYPE = 0;
        public static final int ERR_UNKNOWN_MOTOR_TYPE = 1;

        int type;

        public AmplifierException(int type) {
            this.type = type;
        }

        public String Desc() {
            switch (type) {
                case ERR_UNKNOWN_AMP_TYPE:
                    return "Unknown amplifier type read from file";
                case ERR_UNKNOWN_MOTOR_TYPE:
                    return "Unknown motor type read from file";
                default:
                    return "Unknown error";
            }
        }
    }

    /**
     * Sends one host config read (param 149) per axis, each uid registered in sendList, then
     * blocks on this object's monitor until another thread calls notify. wait() releases the lock
     * meanwhile. An interrupt is swallowed and the method just returns.
     */
    public synchronized void readHostCfgFromAmp() {
        //get host config from amp for each axis
        for (int i = 0; i < features.getAxisCount(); i++) {
            long uid = uniqueId.getNext();
            sendList.add(uid);
            buildGetHostConfig(uid, (short) 149, i);
        }
        try {
            wait();
        } catch (InterruptedException e1) {
        }

    }

    protected void setEncoders() {
        if (features.isAmpMotorEncoderCapable()) {
            features.setMotorEncoder(Short.parseShort(getParameterLocalValue((short) 96, (short) 0)));
        }
        if (features.isAmpMotorEncoderOptionsCapable()) {
            features.setMotorEncoderOptions(Integer.parseInt(getParameterLocalValue((short) 298, (short) 0)));
            features.setPositionEncoderOptions(Integer.parseInt(getParameterLocalValue((short) 299, (short) 0)));
        }
        if (features.isAmpStepperCapable()) {
            checkForInvalidStepnetValues();
        }
        if (features.isAmpPositionEncoderCapable()) {
            features.setPositionEncoderAndSettings(getParameterLocalValue((short) 93, (short) 0));
            int encoderResolution = Integer.parseInt(getParameterLocalValue((short) 91, (short) 0));
            //if encoder resolution is zero or -1, set a default
            if (encoderResolution == -1 || encoderResolution == 0) {
                encoderResolution = features.getDefaultPositionEncoderCounts();
                setParameterLocalValue((short) 91, Integer.toString(encoderResolution), (short) 0x0);
                buildSetCommand(uniqueId.getNext(), (short) 91, Integer.toString(encoderResolution), (short) 0x0);
            }
        }
    }

    protected boolean restoringVirtualAmpFromFile() {
        return false;
    }

    protected void setRestoringVirtualAmpFromFile(boolean b) {
        //do nothing
    }

    /**
     * hostCfgWritePending is cleared first and collects every host config change below. A single
     * write for the current axis is sent at the end.
     */
    public void updateFeatureParameters() {

        hostCfgWritePending = false;

        // set up encoder features
        setEncoders();

        // initial state depends on current settings
        short desiredState = Short.parseShort(getParameterLocalValue((short) 36, (short) 0));
        setupMotorFamily(desiredState);

        // -1 in host config entry 0 is treated as unset and replaced by 0.
        if (localHostConfig[m_axisNumber].getLocalValue((short) 0) == -1) {
            localHostConfig[m_axisNumber].setLocalValue((short) 0, (short) 0);
            hostCfgWritePending = true;
        }

        checkSwVersionCompatibility((short) 149);

        checkInputConfigCompatibility();

        // set attributes related to CAN/DeviceNet selection
        boolean networkOptionsAvailable = features.isParameterAvailable((short) 289);
        short networkOptions = networkOptionsAvailable ? Short.parseShort(getParameterLocalValue((short) 289, (short) 0)) : 0;
        if (features.isParameterAvailable((short) 258)) {
            int supportedNetworks = features.isParameterAvailable((short) 331) ? Integer.parseInt(getParameterLocalValue((short) 331, (short) 0)) : 0;
            short networkStatus = Short.parseShort(getParameterLocalValue((short) 258, (short) 0));
            // restoringVirtualAmpFromFile() is always false in this class, so networkStatus is
            // only overridden here where a subclass returns true.
            if (restoringVirtualAmpFromFile() &&
                    differentFirmwareBetweenCanOpenAndDeviceNet() &&
                    ((networkOptionsAvailable && (supportedNetworks & 1) == 1) ||
                            (supportedNetworks & 2) == 2)) {
                //amp may be incorrect pull the status from the saved value
                networkStatus = (networkOptions & 1) == 1 ? (short) 0x8000 : (short) 0x0;    // bit zero is the flag
            }
            features.setSupportedNetworks(supportedNetworks, networkStatus);
            if (networkOptionsAvailable) {
                features.setNetworkInUse(networkOptions);
            }
        }

        // The flash write of param 289 is sent for every non-virtual amplifier with differing
        // firmware; the bit 0 condition only feeds the debug output.
        if (!virtualAmp && differentFirmwareBetweenCanOpenAndDeviceNet()) {
            // if bit zero of the network options doesn't match the current firmware save to flash
            DebugUtilities.printDebugMessage(networkOptionsAvailable && features.isAmpDeviceNetCapable() && (networkOptions & 1) == 0
                    || features.isCanCapable() && (networkOptions & 1) != 0, "Inconsistant value of bit 0 in param 0x121");
            long uid = uniqueId.getNext();
            sendList.add(uid);
            buildWriteToFlashCommand(uid, (short) 289);
        }


        // If amp is stepper capable, change the encoder default and
        // set the stepper mode from the desired state.
        if (features.isAmpStepperCapable()) {
            changeParameterDefaultValue((short) 96, Short.toString((short) 1));
            features.setStepperMode(AmplifierConstants.isDesiredStateStepperMode(desiredState));
        } else {
            features.setValidDesiredStates();
            features.setDefaultDesiredState();
        }

        // Read before desiredState may be replaced, so the comparison below sees the original
        // working state.
        short workingDesiredState = getWorkingDesiredState();

        if (!features.isDesiredStateAvailable(desiredState)) {
            // nonvisible desired_state result from a bad desired_state 
            // or no local host commands              

            short prevDesiredState = desiredState;
            desiredState = features.getDefaultDesiredState();
            DebugUtilities.printDebugMessage(String.format("Changing desired state from %s to %s", prevDesiredState, desiredState));
            setParameterLocalValue((short) 36, Short.toString(desiredState), (short) 0);
            buildSetCommand(uniqueId.getNext(), (short) 36, Short.toString(desiredState), (short) 0);
            // The working state follows the replacement only if it matched the old desired state;
            // otherwise it is kept.
            if (workingDesiredState == prevDesiredState) {
                setWorkingDesiredState(desiredState);
                DebugUtilities.printDebugMessage(String.format("Changing working desired state from %s to %s", prevDesiredState, desiredState));
            } else {
                DebugUtilities.printDebugMessage(String.format("Working desired state is %s", workingDesiredState));
            }

            // Host config entry 0 is reset only when desiredStateChangeRequiredByNetwork is false
            // for the old state.
            if (!features.desiredStateChangeRequiredByNetwork(prevDesiredState)) {
                localHostConfig[m_axisNumber].setLocalValue((short) 0, (short) 0);
                hostCfgWritePending = true;
            }
        } else if (!features.isDesiredStateAvailable(workingDesiredState)) {
            short newWorkingDesiredState = features.getDefaultDesiredState();
            DebugUtilities.printDebugMessage(String.format("Changing working desired state from %s to %s", workingDesiredState, newWorkingDesiredState));
            setWorkingDesiredState(newWorkingDesiredState);
        }

        if (desiredState == 5)  //DS 5
        {
            setParameterRange((short) 182, 100.0, 10000.0);
            changeParameterDefaultValue((short) 182, "1000");
            setParameterName((short) 182, "PWM Input Frequency");
            // The current value is checked in units 8, but the default is read and written in
            // units 0.
            if (!isValid((short) 182, getParameterLocalValue((short) 182, (short) 8), (short) 8)) {
                String defaultFreq = getParameterDefaultValue((short) 182, (short) 0);
                setParameterLocalValue((short) 182, defaultFreq, (short) 0);
                buildSetCommand(uniqueId.getNext(), (short) 182, defaultFreq, (short) 0);
            }
        }

        if (features.isFirmwareGearRationCapable()) {
            if (!isValid((short) 88, getParameterLocalValue((short) 88, (short) 0), (short) 0)) {
                String defaultRatio = getParameterDefaultValue((short) 88, (short) 0);
                setParameterLocalValue((short) 88, defaultRatio, (short) 0);
                buildSetCommand(uniqueId.getNext(), (short) 88, defaultRatio, (short) 0);
            }
        }

        if (features.isFirmwareNumberOfResolverCyclesCapable()) {
            if (!isValid((short) 110, getParameterLocalValue((short) 110, (short) 0), (short) 0)) {
                String defaultVal = getParameterDefaultValue((short) 110, (short) 0);
                setParameterLocalValue((short) 110, defaultVal, (short) 0);
                buildSetCommand(uniqueId.getNext(), (short) 110, defaultVal, (short) 0);
            }
        }

        // brake capability update
        features.setBrake(Short.parseShort(getParameterLocalValue((short) 70, (short) 0)));


        //reset change to possibly modified parameter ranges based on motor type
        setupMotorFamily(desiredState);

        if (features.isAmpHallsCapable()) {
            features.setHallType(Short.parseShort(getParameterLocalValue((short) 80, (short) 0)));
        }


        //check for advanced features
        String newVelocityUnitsString = getParameterLocalValue((short) 175, (short) 0);
        // A null value leaves the new velocity units option off.
        if (newVelocityUnitsString != null) {
            features.setOptionsNewVelocityUnits();
        }

        String commutationString = getParameterLocalValue((short) 178, (short) 0);
        if (commutationString != null)
            features.setPhaseMode(Short.parseShort(commutationString));


        features.setDesiredStateForVloopAccDec(Short.parseShort(getParameterLocalValue((short) 36, (short) 0)));

        //check for valid anaencodermax
        if (features.isAnalogEncoderSupported()) {
            short encoderShift = Short.parseShort(getParameterLocalValue((short) 103, (short) 0));
            // A negative shift is clamped to 0 locally and on the amplifier.
            if (encoderShift < 0) {
                setParameterLocalValue((short) 103, "0", (short) 0);
                buildSetCommand(uniqueId.getNext(), (short) 103, "0", (short) 0);
            }
        }

        //ensure that camming parameters are valid
        checkCammingParams();

        //check filters params
        checkForUninitializedFilters();

        if (features.isCanCapable()) {
            checkCanParams();
        }

        // Set the BasePage (macro vspace) to 0x10000000 on virtual amps
        if (isAmpVirtual() && features.isAmpMacroCapable()) {
            setAmpValue((short) 331, Integer.toString(0x10000000), m_axisNumber);
        }

        // Only the current axis's host config is written, even on multi-axis amplifiers.
        if (hostCfgWritePending) {
            // write the pending host config to the amplifier
            long uid = uniqueId.getNext();
            sendList.add(uid);
            buildSetHostConfig(uid, m_axisNumber);
        }
    }
}
