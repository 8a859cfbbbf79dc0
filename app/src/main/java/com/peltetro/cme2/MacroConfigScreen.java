/*
 * Shows and edits the MACRO network settings of the amplifier in use, taking values from its local
 * parameter cache or by asking the amplifier, and polls a fixed set of parameters every 200 ms
 * while open. The check boxes, home radio buttons and both auxiliary-data combo boxes all map to
 * bit fields of one 16-bit options word, mirrored in networkOptions. Each control handler edits
 * its bits and sends the whole word at once, and Save & Close writes the edited values to flash.
 * show() must pick the options parameter id before it fills the controls, and m_inhibitGuiEvents
 * stays set while code moves controls so their handlers do not echo values back. On amplifiers
 * with per-axis configuration, the shared options are copied once to every axis, and later
 * synchronization changes are pushed to the other axes too.
 */
package com.peltetro.cme2;

import com.peltetro.cmebase.Parameter;
import com.peltetro.util.AmplifierConstants;
import com.peltetro.util.ArrayUtilities;
import com.peltetro.util.GuiUtilities;
import com.peltetro.util.MyDouble;
import com.peltetro.util.Unit;

import javax.swing.JOptionPane;
import javax.swing.Timer;

/**
 * Dialog for the MACRO network parameters; it also acts as the listener for its own monitor timer,
 * so actionPerformed runs on each tick.
 */
public class MacroConfigScreen extends NetworkConfigScreen
        implements java.awt.event.ActionListener {

    /**
     * Display strings for the auxiliary data combo boxes; the position of a string in the list in
     * use, not its text, is what goes into the options word.
     */
    private static final String AUX_DATA1_DIGITAL_IN = "Digital Input";
    private static final String AUX_DATA1_SECONDARY_ANALOG = "Secondary Analog Input";
    private static final String AUX_DATA1_UNFILTERED_SECONDARY_ANALOG = "Unfiltered Secondary Analog Input";
    private static final String AUX_DATA_MOTOR_ENCODER = "Motor Encoder";
    private static final String AUX_DATA_LOAD_ENCODER = "Position Encoder";
    private static final String AUX_DATA2_ANALOG_INPUT = "Analog Input";
    private static final String AUX_DATA2_PULSE_AND_DIRECTION = "Pulse & direction hardware count";
    private static final String AUX_DATA2_UNFILTERED_ANALOG = "Unfiltered Analog Input";

    /**
     * Base option lists; a combo box index is stored as a 4-bit code, so reordering these arrays
     * changes which code a choice sends and how stored codes are shown.
     */
    private static final String[] AUX_DATA1_OPTIONS = {AUX_DATA1_DIGITAL_IN, AUX_DATA1_SECONDARY_ANALOG};
    private static final String[] AUX_DATA2_OPTIONS = {AUX_DATA2_ANALOG_INPUT, AUX_DATA_MOTOR_ENCODER, AUX_DATA_LOAD_ENCODER};

    /**
     * Shown by displayWarning before the first current-loop frequency change after each opening of
     * the dialog; it is shown again only if the user cancelled it.
     */
    private static final String WARNING_MESSAGE = "Changing the current loop frequency will likely affect\n"
            + "the tuning.  You will need to check the current loop tuning\n"
            + "and make adjustments before initiating motion.\n"
            + "Amplifier must be reset for frequency change to take affect.";

    // Id of the parameter holding the network options, and its current value
    private short networkOptionsParamId;
    /**
     * Every control handler changes bits in this copy and sends the whole value, so it must hold
     * the amplifier's value before any handler can run; setOptions loads it during show() while
     * events are inhibited.
     */
    private short networkOptions = -1;

    /**
     * Last scaling value received or accepted; compared with the field text to spot user edits,
     * and sent as is by Save & Close.
     */
    private String m_Scale;
    /**
     * Unit code for the scaling parameter, picked by readAllParameters from the operating mode and
     * used for reading, polling and saving that parameter.
     */
    private short m_SignalUnits;
    /**
     * Last heart beat time-out text received; like m_Scale, it stops a poll from overwriting the
     * field and supplies the value saved on close.
     */
    private String m_heartBeatTime;
    /**
     * Set in initGui from the amplifier features; when false, the period parameter is neither
     * polled nor read and the synchronization controls stay disabled.
     */
    private boolean networkSynchCapable;
    /**
     * Raw period value as received, while m_pwmFrequency holds its reciprocal as displayed; user
     * input is compared against the frequency, not the period.
     */
    private String m_pwmPeriod;
    private String m_pwmFrequency;

    /**
     * True only after the user pressed OK in the tuning warning; reset by show(), so each opening
     * asks again.
     */
    private boolean warningWasDisplayed;
    /**
     * Set when synchronization changes were sent to other axes of a real amplifier, so Save &
     * Close also queues flash writes for those axes.
     */
    private boolean saveNetworkOptionsToOtherAxes;

    /**
     * Creates new form
     */
    public MacroConfigScreen(java.awt.Frame Parent, boolean modal) {
        // The parent dialog is built before the timer and components, and later methods use its
        // members (observers, sendList, okToSendTimerCmd).
        super(Parent, modal);

        // A Swing timer fires on the event thread every 200 ms; it is created here but only runs
        // after startMonitorTimer in show() or refreshScreen.
        m_paramMonitorTimer = new Timer(200, this);
        screenName = "MACRO Configuration";

        initComponents();
        // Must follow initComponents, which creates the label with blank placeholder text.
        pwmSynchUnitsLabel.setText("kHz");
    } // ctor

    @Override
    public void actionPerformed(java.awt.event.ActionEvent evt) {
        // Acts as a gate: a new round of requests starts only after the previous round's value for
        // parameter 257 has reached updateGUI, which sets the flag again, so slow replies never
        // pile up.
        if (!okToSendTimerCmd) {
            return;
        }
        // Cleared before any request so a tick that fires while this round is pending returns at
        // once.
        okToSendTimerCmd = false;

        // Reads whichever options parameter setNetworkOptionsParam chose, 289 or the per-axis 278.
        updateGUI(networkOptionsParamId, (short) 0);
        updateGUI((short) 169, m_SignalUnits);
        updateGUI((short) 268, (short) 36);
        if (networkSynchCapable) {
            // Goes straight to the amplifier even when it is virtual, unlike the other polled
            // values.
            getParamFromAmp((short) 133, (short) 50);
        }
        // Requested last because its handler reopens the timer gate; moving it earlier could start
        // a new round before the others are answered.
        updateGUI((short) 257, (short) 0);
    }

    // Uses the local value for a virtual amplifier, otherwise requests the value from the amplifier.
    private void updateGUI(short paramId, short unit) {
        // For a real amplifier this method does not touch the GUI itself; it only issues the
        // request, so callers must not expect the fields to change on return.
        Amplifier amp = MainApplication.progMgr.ampInUse;
        if (MainApplication.progMgr.ampInUse.isAmpVirtual()) {
            updateGUI(paramId, amp.getParameterLocalValue(paramId, unit));
        } else {
            getParamFromAmp(paramId, unit);
        }
    }

    @Override
    public void show() {
        // A second show() on an open dialog only brings it forward, so observers are not added
        // twice and the state below is not reset.
        if (isVisible()) {
            super.show();
            return;
        }

        // Cleared per opening: the tuning warning is asked again, and no other-axis flash writes
        // are pending from an earlier session.
        warningWasDisplayed = false;
        saveNetworkOptionsToOtherAxes = false;
        // initGui rebuilds the combo boxes, so the stored options must be applied again.
        networkOptions = -1;

        // These registrations are undone in dispose(); each add here needs a matching delete
        // there, or the observers stay attached to the shared amplifier objects.
        addKeyListeners(this.getContentPane().getComponents());
        MainApplication.progMgr.commErrorNotifier().addObserver(commErrorObsrv);
        MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier.addObserver(cmdCompleteObsrv);
        MainApplication.progMgr.ampInUse.refreshScreenObservable().addObserver(refreshScreenObsrv);

        // Keeps control handlers from sending values back to the amplifier while initGui and
        // readAllParameters set the controls.
        m_inhibitGuiEvents = true;

        // Must run before initGui and readAllParameters, because both read or use
        // networkOptionsParamId.
        setNetworkOptionsParam();

        initGui();
        readAllParameters();

        m_inhibitGuiEvents = false;

        // Polling starts only after the fields hold their first values, so the first poll compares
        // against filled state.
        startMonitorTimer();

        super.show();
    } // show

    /**
     * Chooses where network options live: parameter 289 normally, or per-axis parameter 278 when
     * the amplifier supports per-axis configuration. In that case, the first time bit 15 of 289 is
     * clear, the value of 289 is copied to 278 on every axis and bit 15 is then set in 289 so the
     * copy is not repeated.
     */
    private void setNetworkOptionsParam() {

        // Default for amplifiers without per-axis configuration; it stays 289 unless the feature
        // check below passes.
        networkOptionsParamId = 289;

        Amplifier amp = MainApplication.progMgr.ampInUse;
        if (amp.features.isPerAxisMacroNetworkConfigurationCapable()) {

            short networkConfig = Short.parseShort(
                    amp.getParameterLocalValue((short) 289,
                    (short) 0));

            // Bit 15 clear means the shared value has not yet been copied to the axes.
            if ((networkConfig & 0x8000) == 0) {

                // copy the shared network options to every axis
                String value = Short.toString(networkConfig);

                // Axis indexes run from 0 up to, but not including, the axis count, so every axis,
                // including the current one, gets the shared value.
                for (short i = 0; i < amp.features.getAxisCount(); i++) {

                    // A virtual amplifier only has its local copy updated, with nothing sent or
                    // written to flash.
                    if (amp.isAmpVirtual()) {
                        Parameter param = amp.getParamFromHashMap((short) 278);
                        param.setLocal(value, (short) 0, i);
                    } else {
                        // For a real amplifier a set command and a flash write are queued per
                        // axis, each tagged with a new unique id recorded in sendList so its
                        // completion can be matched.
                        long uid = uniqueId.getNext();
                        sendList.add(uid);
                        amp.buildSetCommand(uid,
                                (short) 278,
                                value,
                                (short) 0,
                                i);

                        uid = uniqueId.getNext();
                        sendList.add(uid);
                        amp.buildWriteToFlashCommand(uid,
                                (short) 278,
                                i);
                    }
                }

                // mark the shared options as already copied to the axes (bit 0x8000)
                networkConfig |= 0x8000;
                // The compound OR converts back to short, so the value turns negative; for example
                // 21 | 0x8000 is 32789, which as a short is -32747, and that is the text sent.
                sendParameter((short) 289, Short.toString(networkConfig), (short) 0);
                writeParamToFlash((short) 289);
            }
            // From here on, reads, polls and control changes all use the per-axis parameter.
            networkOptionsParamId = 278;
        }

    }

    /**
     * Fills the two auxiliary-data combo boxes for the amplifier's feature set and sets the
     * synchronization controls; it must run before readAllParameters, which selects combo indexes
     * that must exist.
     */
    private void initGui() {

        String[] auxData1Options = AUX_DATA1_OPTIONS;
        String[] auxData2Options = AUX_DATA2_OPTIONS;
        // With the extra options the first list grows to five entries, codes 0 to 4, and the
        // second also to five; both still fit the 4-bit fields.
        if (MainApplication.progMgr.ampInUse.features.areMacroExtraAuxDataOptionsAvailable()) {
            auxData1Options = ArrayUtilities.expandArray(auxData1Options, new String[]{
                AUX_DATA1_UNFILTERED_SECONDARY_ANALOG,
                AUX_DATA_MOTOR_ENCODER,
                AUX_DATA_LOAD_ENCODER
            }).toArray(new String[0]);

            auxData2Options = ArrayUtilities.expandArray(auxData2Options, new String[]{
                AUX_DATA2_PULSE_AND_DIRECTION,
                AUX_DATA2_UNFILTERED_ANALOG
            }).toArray(new String[0]);
        }

        GuiUtilities.setupComboBox(auxData1ComboBox, auxData1Options);
        GuiUtilities.setupComboBox(auxData2ComboBox, auxData2Options);

        Amplifier amp = MainApplication.progMgr.ampInUse;
        networkSynchCapable = amp.features.isMacroSynchCapable();
        // The synchronization check box can be changed only on axis 0 of a synch-capable
        // amplifier; on other axes it shows the value without being editable.
        enSynchCheckBox.setEnabled(networkSynchCapable
                && amp.getAxisNumber() == 0);

        // Without synch support the frequency controls are disabled and emptied, and the period
        // parameter is never read or polled.
        if (!networkSynchCapable) {
            enablePwmSynchGui(false);
            pwmFreqTextField.setText("");
        }
    }

    @Override
    protected void readAllParameters() {
        // Parameter 36 is parsed as the operating mode, which decides which unit the scaling value
        // is read and sent in.
        short opMode = Short.parseShort(
                MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 36,
                (short) 0));
        if (AmplifierConstants.isDesiredStateVelocity(opMode)) {
            // Velocity modes show the scaling in the current velocity unit, with the label text
            // from Unit.
            m_SignalUnits = Unit.getVelocityUnits();
            scalingUnitsLabel.setText(Unit.getVelocityUnitsString());
        } else {
            // All other modes use unit code 37, shown as "A".
            m_SignalUnits = 37;
            scalingUnitsLabel.setText("A");
        }

        // These first values come from the local cache only, for both real and virtual amplifiers;
        // fresh values from a real amplifier arrive through the timer's polling.
        updateGUI((short) 169,
                MainApplication.progMgr.ampInUse.getParameterLocalValue(
                (short) 169,
                m_SignalUnits));
        updateGUI(networkOptionsParamId,
                MainApplication.progMgr.ampInUse.getParameterLocalValue(
                networkOptionsParamId,
                (short) 0));
        updateGUI((short) 268,
                MainApplication.progMgr.ampInUse.getParameterLocalValue(
                (short) 268,
                (short) 36));
        // Skipped when synch is not supported, matching the polling in actionPerformed.
        if (networkSynchCapable) {
            updateGUI((short) 133,
                    MainApplication.progMgr.ampInUse.getParameterLocalValue(
                    (short) 133,
                    (short) 50));
        }
    }

    /**
     * Runs when the scaling field loses focus or Enter is pressed; it returns false when
     * handleTextFieldChange rejects the input, and true when inhibited or when the text equals the
     * stored value.
     */
    private boolean scalingValueChanged() {

        String userVal = inputScalingTextField.getText();

        if (!m_inhibitGuiEvents && !userVal.equals(m_Scale)) {

            // Inhibits events during the call so focus moves or field updates it causes do not
            // re-enter this method.
            m_inhibitGuiEvents = true;
            boolean result = handleTextFieldChange((short) 169,
                    userVal,
                    m_Scale,
                    m_SignalUnits,
                    inputScalingTextField);
            m_inhibitGuiEvents = false;

            return result;
        }

        return true;
    }

    @Override
    public void dispose() {

        // Undoes the three observer registrations and the key listeners from show(); on Cancel,
        // Save & Close and a window close, all of which reach this method.
        MainApplication.progMgr.commErrorNotifier().deleteObserver(commErrorObsrv);
        MainApplication.progMgr.ampInUse.refreshScreenObservable().deleteObserver(refreshScreenObsrv);
        MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier.deleteObserver(cmdCompleteObsrv);
        this.removeKeyListeners(this.getContentPane().getComponents());
        // Stopped before super.dispose so no further tick queues requests for a closed dialog.
        stopMonitorTimer();
        super.dispose();
    } // dispose

    @Override
    protected void refreshScreen() {
        // Restarts polling after a screen refresh, then lets the parent refresh as usual.
        startMonitorTimer();
        super.refreshScreen();
    }

    @Override
    protected void updateGUI(short paramId, String newValue) {

        switch (paramId) {

            case 133:
                // A null stored value means nothing has been shown yet, so the first value is
                // always applied.
                if (m_pwmPeriod == null
                        || newValue.compareToIgnoreCase(m_pwmPeriod) != 0) {

                    m_pwmPeriod = newValue;
                    // The field shows the reciprocal frequency, not the received period.
                    m_pwmFrequency = getPwmFreq(m_pwmPeriod);
                    pwmFreqTextField.setText(m_pwmFrequency);
                }
                break;

            case 169:
                if (m_Scale == null
                        || newValue.compareToIgnoreCase(m_Scale) != 0) {

                    m_Scale = newValue;
                    inputScalingTextField.setText(newValue);
                }
                break;

            case 257:
                // One value holds both addresses; the two static helpers on NetworkConfigScreen
                // split it into the master and slave values.
                short sVal = Short.parseShort(newValue);

                masterAddrValueLabel.setText(NetworkConfigScreen.getSwitch1Value(sVal));
                slaveAddrValueLabel.setText(NetworkConfigScreen.getSwitch2Value(sVal));

                // Reopens the timer gate closed in actionPerformed, so this case must stay even if
                // the address labels change.
                okToSendTimerCmd = true;
                break;

            case 278:
                // Both options ids may be delivered, but only the one in use drives the controls,
                // so a stale 289 value cannot overwrite per-axis settings, or the reverse.
                if (networkOptionsParamId == 278) {
                    setOptions(newValue);
                }
                break;

            case 289:
                if (networkOptionsParamId == 289) {
                    setOptions(newValue);
                }
                break;

            case 268:
                // Compared case-sensitively, unlike the scaling and period values above.
                if (m_heartBeatTime == null
                        || !newValue.equals(m_heartBeatTime)) {
                    m_heartBeatTime = newValue;
                    heartBeatTimeOutTextField.setText(newValue);
                }
                break;

            default:
                break;
        }

    } // updateGUI

    /**
     * Reciprocal of the period with two decimals; a period of 0.05 gives 1 / 0.05 = 20, formatted
     * by MyDouble.toString with 2 decimal places.
     */
    private String getPwmFreq(String period) {
        double d = 1 / MyDouble.parseDouble(period);
        return MyDouble.toString(d, 2);
    }

    /**
     * Loads an options word into networkOptions and sets every control from its bits: bit 0 output
     * scaling, bit 1 network required to enable, bit 2 home source, bit 3 synch, bits 4 to 7 first
     * aux index, bits 8 to 11 second aux index. Example: 0x0215 checks output scaling, leaves bit
     * 1 clear, selects the encoder index radio and synch off, first index 1, second index 2.
     */
    private void setOptions(String value) {

        short options = Short.parseShort(value);
        // Repeated polls bring the same value, so the controls are updated only on a real change;
        // show() sets networkOptions to -1 so the first value applies.
        if (options == networkOptions) {
            return;
        }

        // Only clears the inhibit flag if this call set it, so when called inside show() the flag
        // set by show() stays in force.
        boolean resetOnExit = false;
        if (!m_inhibitGuiEvents) {
            m_inhibitGuiEvents = true;
            resetOnExit = true;
        }

        networkOptions = options;

        // Each mask is compared with its own bit value, so the result is true exactly when that
        // bit is set.
        outputScalingCheckBox.setSelected((networkOptions & 0x0001) == 1);
        macroReqEnaCheckBox.setSelected((networkOptions & 0x0002) == 2);
        if ((networkOptions & 0x0004) == 4) {
            primaryEncIndxRadioButton.setSelected(true);
        } else {
            homeInputRadioButton.setSelected(true);
        }

        boolean check = (networkOptions & 0x0008) == 8;
        enSynchCheckBox.setSelected(check);
        // The frequency field follows the synch bit, still limited by enablePwmSynchGui's other
        // conditions.
        enablePwmSynchGui(check);

        // The 4-bit field is used as the combo index directly, for example bits 0x0030 give index
        // 3.
        int index = (networkOptions & 0x00F0) >> 4;
        auxData1ComboBox.setSelectedIndex(index);

        index = (networkOptions & 0x0F00) >> 8;
        auxData2ComboBox.setSelectedIndex(index);

        if (resetOnExit) {
            m_inhibitGuiEvents = false;
        }
    }

    /**
     * Sets or clears bit 3 from the check box, sends the whole options word, and on multi-axis
     * per-axis amplifiers whose shared options were already copied (bit 15 of 289 set) also
     * updates bit 3 on the other axes.
     */
    private void setPwmSynch() {
        if (!networkSynchCapable) {
            return;
        }

        if (enSynchCheckBox.isSelected()) {
            networkOptions |= 0x0008;
        } else {
            networkOptions &= ~0x0008;
        }
        // Sent to whichever options parameter is in use for the current axis.
        sendParameter(networkOptionsParamId, Short.toString(networkOptions), (short) 0);

        Amplifier amp = MainApplication.progMgr.ampInUse;
        if ((amp.features.getAxisCount() > 1)
                && amp.features.isPerAxisMacroNetworkConfigurationCapable()) {

            short networkConfig = Short.parseShort(amp.getParameterLocalValue(
                    (short) 289,
                    (short) 0));
            
            // Bit 15 set means setNetworkOptionsParam has already copied the shared options to the
            // axes, so the per-axis values exist and must now follow this change.
            if ((networkConfig & 0x8000) == 0x8000) {  
                saveNetworkOptionsForOtherAxes(false);
            }
        }
    }

    /**
     * Runs in two modes: with saveToFlash it only queues flash writes of parameter 278 for the
     * other axes, as on Save & Close; without it, it copies the check box's synch state into each
     * other axis's bit 3 and sends the new value.
     */
    private void saveNetworkOptionsForOtherAxes(boolean saveToFlash) {
        Amplifier amp = MainApplication.progMgr.ampInUse;
        
        // Starts at axis 1, so axis 0 is not touched here.
        for (int i = 1; i < amp.features.getAxisCount(); i++) {
            if(saveToFlash)
            {
                long uid = uniqueId.getNext();
                sendList.add(uid);
                amp.buildWriteToFlashCommand(uid,
                        (short) 278, 
                        i);
            }
            else
            {
                // Starts from each axis's own cached options so only bit 3 changes and that axis's
                // other bits stay as they were.
                short networkConfig = Short.parseShort(amp.getParameterLocalValue(
                        (short) 278,
                        (short) 0,
                        i)); 
               
                if (enSynchCheckBox.isSelected()) {
                    networkConfig |= 0x0008;
                } else {
                    networkConfig &= ~0x0008;
                }

                String value = Short.toString(networkConfig);
                
                // A virtual amplifier only has its local copy changed; nothing is marked for
                // flash.
                if (amp.isAmpVirtual()) {
                    Parameter param = amp.getParamFromHashMap((short) 278);
                    param.setLocal(value, (short) 0, i);
                } else {
                    long uid = uniqueId.getNext();
                    sendList.add(uid);
                    amp.buildSetCommand(uid,
                            (short) 278,
                            value,
                            (short) 0,
                            i);
                    
                    // Records that a real amplifier now holds unsaved values on other axes, which
                    // Save & Close writes to flash.
                    saveNetworkOptionsToOtherAxes = true;
                }
            }
        }
    }

    private void enablePwmSynchGui(boolean en) {
        // The frequency controls are enabled only when synch is requested, the amplifier supports
        // it, and the amplifier is real.
        boolean enable = en
                && networkSynchCapable
                && !MainApplication.progMgr.ampInUse.isAmpVirtual();

        pwmFreqLabel.setEnabled(enable);
        pwmFreqTextField.setEnabled(enable);
        pwmSynchUnitsLabel.setEnabled(enable);
    }

    /**
     * Same pattern as scalingValueChanged, for the heart beat parameter with unit code 36; false
     * sends focus back to the field.
     */
    private boolean heartBeatTimeOutValueChanged() {
        String userVal = heartBeatTimeOutTextField.getText();

        if (!m_inhibitGuiEvents && !userVal.equals(m_heartBeatTime)) {
            m_inhibitGuiEvents = true;
            boolean result = handleTextFieldChange((short) 268,
                    userVal,
                    m_heartBeatTime,
                    (short) 36,
                    heartBeatTimeOutTextField);
            m_inhibitGuiEvents = false;
            return result;
        }

        return true;
    }

    /**
     * Converts the typed frequency to a period, checks it, asks for confirmation once per opening,
     * and sends the period as parameter 133; false makes the callers return focus to the field.
     */
    private boolean pwmFreqValueChanged() {
        String userVal = pwmFreqTextField.getText();

        if (!m_inhibitGuiEvents && !userVal.equals(m_pwmFrequency)) {
            m_inhibitGuiEvents = true;

            // Entering 0 gives 1 / 0 = Infinity and the "out of range" message; an input that
            // parses to NaN stays NaN and gives the format error.
            double period = 1 / MyDouble.parseDouble(userVal);

            String errMsg = null;
            if (Double.isNaN(period)) {
                errMsg = "Format Error.";
            } else if (Double.isInfinite(period)) {
                errMsg = "Value is out of range.";
            }

            if (errMsg != null) {
                CmeMsgBox.displayWarningDialog(String.format("Pwm Period:\n%s", errMsg), "Parameter Error");
                // The inhibit flag is cleared on every return path; a missed one would block all
                // later control handlers.
                m_inhibitGuiEvents = false;
                return false;
            }

            // Display warning once
            if (!displayWarning()) {
                // When the warning is cancelled, synchronization is switched off and that change
                // is sent, so the amplifier does not keep synch with an unconfirmed frequency.
                enSynchCheckBox.setSelected(false);
                setPwmSynch();

                // Puts back the last confirmed frequency so the rejected text does not stay in the
                // field.
                pwmFreqTextField.setText(m_pwmFrequency);
                m_inhibitGuiEvents = false;
                return false;
            }

            // The period is formatted with the decimal places of unit code 50, the same unit used
            // to read and poll it.
            String tempPeriod = MyDouble.toString(period, Unit.getDecimalPlacesForUnits((short) 50));
            if (handleTextFieldChange((short) 133,
                    tempPeriod,
                    m_pwmFrequency,
                    (short) 50,
                    pwmFreqTextField)) {

                // The stored frequency is recomputed from the rounded period, so it may differ
                // from the typed text; for example 20 is stored as 20.00.
                m_pwmFrequency = getPwmFreq(tempPeriod);
                m_pwmPeriod = tempPeriod;

                m_inhibitGuiEvents = false;
                return true;
            }

            m_inhibitGuiEvents = false;
            return false;
        }

        return true;
    }

    /**
     * Shows the dialog only until OK is pressed once; after that it returns true without asking,
     * and a cancel leaves the flag false so the next change asks again.
     */
    private boolean displayWarning() {
        if (!warningWasDisplayed) {
            warningWasDisplayed = CmeMsgBox.displayOkCancelDialog(
                    WARNING_MESSAGE,
                    "Verify Tuning",
                    JOptionPane.OK_CANCEL_OPTION) == JOptionPane.OK_OPTION;
        }

        return warningWasDisplayed;
    }

    private void handleHomeStatusChange() {
        // Ignored while controls are being set in code, so loading bit 2 in setOptions does not
        // send it back.
        if (m_inhibitGuiEvents) {
            return;
        }

        // Bit 2 clear means the home input; bit 2 set means the motor encoder index.
        if (homeInputRadioButton.isSelected()) {
            networkOptions &= ~0x0004;
        } else {
            networkOptions |= 0x0004;
        }
        sendParameter(networkOptionsParamId, Short.toString(networkOptions), (short) 0);
    }

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {
        // Generated layout; after the frame is built, show() and initGui replace the combo models
        // and fill the fields.
        homeButtonGroup = new javax.swing.ButtonGroup();
        masterAddrLabel = new javax.swing.JLabel();
        masterAddrValueLabel = new javax.swing.JLabel();
        slaveAddrLabel = new javax.swing.JLabel();
        slaveAddrValueLabel = new javax.swing.JLabel();
        scalingInputLabel = new javax.swing.JLabel();
        inputScalingTextField = new javax.swing.JTextField();
        outputScalingCheckBox = new javax.swing.JCheckBox();
        heartBeatTimeOutLabel = new javax.swing.JLabel();
        heartBeatTimeOutTextField = new javax.swing.JTextField();
        heartBeatTimeOutUnitsLabel = new javax.swing.JLabel();
        cancelButton = new javax.swing.JButton();
        scalingUnitsLabel = new javax.swing.JLabel();
        macroReqEnaCheckBox = new javax.swing.JCheckBox();
        enSynchCheckBox = new javax.swing.JCheckBox();
        pwmFreqTextField = new javax.swing.JTextField();
        pwmFreqLabel = new javax.swing.JLabel();
        pwmSynchUnitsLabel = new javax.swing.JLabel();
        jPanel1 = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        auxData2ComboBox = new javax.swing.JComboBox<String>();
        jLabel2 = new javax.swing.JLabel();
        auxData1ComboBox = new javax.swing.JComboBox<String>();
        jLabel3 = new javax.swing.JLabel();
        primaryEncIndxRadioButton = new javax.swing.JRadioButton();
        homeInputRadioButton = new javax.swing.JRadioButton();
        saveCloseButton = new javax.swing.JButton();

        // Closing the window calls dispose(), so the overridden cleanup also runs when the user
        // closes it without a button.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setResizable(false);

        masterAddrLabel.setText("Master Address:");

        masterAddrValueLabel.setBackground(java.awt.Color.lightGray);
        masterAddrValueLabel.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        masterAddrValueLabel.setMaximumSize(new java.awt.Dimension(34, 17));
        masterAddrValueLabel.setMinimumSize(new java.awt.Dimension(34, 17));
        masterAddrValueLabel.setOpaque(true);
        masterAddrValueLabel.setPreferredSize(new java.awt.Dimension(34, 17));

        slaveAddrLabel.setText("Slave Address:");

        slaveAddrValueLabel.setBackground(java.awt.Color.lightGray);
        slaveAddrValueLabel.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        slaveAddrValueLabel.setMaximumSize(new java.awt.Dimension(34, 17));
        slaveAddrValueLabel.setMinimumSize(new java.awt.Dimension(34, 17));
        slaveAddrValueLabel.setOpaque(true);
        slaveAddrValueLabel.setPreferredSize(new java.awt.Dimension(34, 17));

        scalingInputLabel.setDisplayedMnemonic('s');
        scalingInputLabel.setLabelFor(inputScalingTextField);
        scalingInputLabel.setText("Scaling Input Command:");

        inputScalingTextField.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        inputScalingTextField.setMinimumSize(new java.awt.Dimension(65, 19));
        inputScalingTextField.setPreferredSize(new java.awt.Dimension(65, 19));
        // Enter and focus loss both go to the same validation, so a value is checked however the
        // user leaves the field.
        inputScalingTextField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                inputScalingTextFieldActionPerformed(evt);
            }
        });
        inputScalingTextField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                inputScalingTextFieldFocusLost(evt);
            }
        });

        outputScalingCheckBox.setMnemonic('b');
        outputScalingCheckBox.setText("Enable Position Output Scaling");
        outputScalingCheckBox.setToolTipText("Output Position shifted up by 5 bits.");
        outputScalingCheckBox.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        outputScalingCheckBox.setMargin(new java.awt.Insets(0, 0, 0, 0));
        outputScalingCheckBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                outputScalingCheckBoxActionPerformed(evt);
            }
        });

        heartBeatTimeOutLabel.setDisplayedMnemonic('h');
        heartBeatTimeOutLabel.setLabelFor(heartBeatTimeOutTextField);
        heartBeatTimeOutLabel.setText("Heart Beat Time Out: ");

        heartBeatTimeOutTextField.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        heartBeatTimeOutTextField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                heartBeatTimeOutTextFieldFocusLost(evt);
            }
        });
        heartBeatTimeOutTextField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                heartBeatTimeOutTextFieldActionPerformed(evt);
            }
        });

        heartBeatTimeOutUnitsLabel.setText("ms");

        cancelButton.setText("Cancel");
        cancelButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cancelButtonActionPerformed(evt);
            }
        });

        scalingUnitsLabel.setText("rpm");

        macroReqEnaCheckBox.setMnemonic('n');
        macroReqEnaCheckBox.setText("Active Network Required for Amp to Enable");
        macroReqEnaCheckBox.setToolTipText("If selected, amplifier will enable with first message.");
        macroReqEnaCheckBox.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        macroReqEnaCheckBox.setMargin(new java.awt.Insets(0, 0, 0, 0));
        macroReqEnaCheckBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                macroReqEnaCheckBoxActionPerformed(evt);
            }
        });

        enSynchCheckBox.setMnemonic('r');
        enSynchCheckBox.setText("Enable MACRO Network Synchronization");
        enSynchCheckBox.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        enSynchCheckBox.setMargin(new java.awt.Insets(0, 0, 0, 0));
        enSynchCheckBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                enSynchCheckBoxActionPerformed(evt);
            }
        });

        pwmFreqTextField.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        pwmFreqTextField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                pwmFreqTextFieldActionPerformed(evt);
            }
        });
        pwmFreqTextField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                pwmFreqTextFieldFocusLost(evt);
            }
        });

        pwmFreqLabel.setDisplayedMnemonic('l');
        pwmFreqLabel.setLabelFor(pwmFreqTextField);
        pwmFreqLabel.setText("Current Loop Frequency:");

        pwmSynchUnitsLabel.setText("  ");

        jPanel1.setBorder(javax.swing.BorderFactory.createTitledBorder("Auxiliary Data Registers"));

        jLabel1.setDisplayedMnemonic('f');
        jLabel1.setLabelFor(auxData1ComboBox);
        jLabel1.setText("First:");

        // Placeholder model, replaced by initGui before the dialog is shown.
        auxData2ComboBox.setModel(new javax.swing.DefaultComboBoxModel<String>(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));
        auxData2ComboBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                auxData2ComboBoxActionPerformed(evt);
            }
        });

        jLabel2.setDisplayedMnemonic('c');
        jLabel2.setLabelFor(auxData2ComboBox);
        jLabel2.setText("Second:");

        auxData1ComboBox.setModel(new javax.swing.DefaultComboBoxModel<String>(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));
        auxData1ComboBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                auxData1ComboBoxActionPerformed(evt);
            }
        });

        org.jdesktop.layout.GroupLayout jPanel1Layout = new org.jdesktop.layout.GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .add(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(jLabel1)
                    .add(jLabel2))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(auxData2ComboBox, 0, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(auxData1ComboBox, 0, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .add(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(jLabel1)
                    .add(auxData1ComboBox, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(jLabel2)
                    .add(auxData2ComboBox, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        jLabel3.setText("Home Status Bit:");

        homeButtonGroup.add(primaryEncIndxRadioButton);
        primaryEncIndxRadioButton.setMnemonic('p');
        primaryEncIndxRadioButton.setText("Use Motor Encoder Index");
        primaryEncIndxRadioButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        primaryEncIndxRadioButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        // Gaining focus also triggers handleHomeStatusChange, so moving focus onto a radio button
        // sends the home bit for the currently selected button.
        primaryEncIndxRadioButton.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                primaryEncIndxRadioButtonFocusGained(evt);
            }
        });
        primaryEncIndxRadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                primaryEncIndxRadioButtonActionPerformed(evt);
            }
        });

        homeButtonGroup.add(homeInputRadioButton);
        homeInputRadioButton.setMnemonic('m');
        homeInputRadioButton.setText("Use Home Input");
        homeInputRadioButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        homeInputRadioButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        homeInputRadioButton.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                homeInputRadioButtonFocusGained(evt);
            }
        });
        homeInputRadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                homeInputRadioButtonActionPerformed(evt);
            }
        });

        saveCloseButton.setText("Save & Close");
        saveCloseButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                saveCloseButtonActionPerformed(evt);
            }
        });

        org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(layout.createSequentialGroup()
                        .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                            .add(jPanel1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .add(macroReqEnaCheckBox, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 262, Short.MAX_VALUE)
                            .add(org.jdesktop.layout.GroupLayout.TRAILING, layout.createSequentialGroup()
                                .add(0, 0, Short.MAX_VALUE)
                                .add(cancelButton, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 78, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                            .add(layout.createSequentialGroup()
                                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                                    .add(jLabel3)
                                    .add(outputScalingCheckBox)
                                    .add(enSynchCheckBox)
                                    .add(layout.createSequentialGroup()
                                        .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING)
                                            .add(saveCloseButton)
                                            .add(layout.createSequentialGroup()
                                                .add(pwmFreqLabel)
                                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                                .add(pwmFreqTextField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 47, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)))
                                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                        .add(pwmSynchUnitsLabel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 17, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)))
                                .add(0, 0, Short.MAX_VALUE)))
                        .addContainerGap())
                    .add(layout.createSequentialGroup()
                        .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                            .add(layout.createSequentialGroup()
                                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                                    .add(scalingInputLabel)
                                    .add(heartBeatTimeOutLabel)
                                    .add(slaveAddrLabel)
                                    .add(masterAddrLabel))
                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING)
                                    .add(org.jdesktop.layout.GroupLayout.LEADING, masterAddrValueLabel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 51, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                    .add(org.jdesktop.layout.GroupLayout.LEADING, slaveAddrValueLabel, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 51, Short.MAX_VALUE)
                                    .add(org.jdesktop.layout.GroupLayout.LEADING, inputScalingTextField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 48, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                    .add(heartBeatTimeOutTextField, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 51, Short.MAX_VALUE))
                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                                    .add(scalingUnitsLabel)
                                    .add(heartBeatTimeOutUnitsLabel)))
                            .add(layout.createSequentialGroup()
                                .add(10, 10, 10)
                                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                                    .add(homeInputRadioButton)
                                    .add(primaryEncIndxRadioButton))))
                        .add(38, 38, 38))))
        );

        // Gives the two value labels and two text fields the same width.
        layout.linkSize(new java.awt.Component[] {heartBeatTimeOutTextField, inputScalingTextField, masterAddrValueLabel, slaveAddrValueLabel}, org.jdesktop.layout.GroupLayout.HORIZONTAL);

        layout.setVerticalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(layout.createSequentialGroup()
                        .add(masterAddrLabel)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(slaveAddrLabel))
                    .add(layout.createSequentialGroup()
                        .add(2, 2, 2)
                        .add(masterAddrValueLabel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(slaveAddrValueLabel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(scalingInputLabel)
                    .add(inputScalingTextField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(scalingUnitsLabel))
                .add(7, 7, 7)
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(heartBeatTimeOutLabel)
                    .add(heartBeatTimeOutUnitsLabel)
                    .add(heartBeatTimeOutTextField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .add(18, 18, 18)
                .add(jLabel3)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(primaryEncIndxRadioButton)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(homeInputRadioButton)
                .add(20, 20, 20)
                .add(jPanel1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .add(21, 21, 21)
                .add(outputScalingCheckBox)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(macroReqEnaCheckBox)
                .add(19, 19, 19)
                .add(enSynchCheckBox)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(pwmFreqLabel)
                    .add(pwmFreqTextField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(pwmSynchUnitsLabel))
                .add(17, 17, 17)
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(cancelButton)
                    .add(saveCloseButton))
                .addContainerGap(20, Short.MAX_VALUE))
        );

        // Sizes the dialog to its preferred layout; the window is not resizable.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void homeInputRadioButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_homeInputRadioButtonActionPerformed
        handleHomeStatusChange();
    }//GEN-LAST:event_homeInputRadioButtonActionPerformed

    private void primaryEncIndxRadioButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_prmaryiEncIndxRadioButtonActionPerformed
        handleHomeStatusChange();
    }//GEN-LAST:event_prmaryiEncIndxRadioButtonActionPerformed

    /**
     * Clears bits 4 to 7 and stores the selected index there; index 3 becomes 0x0030.
     */
    private void auxData1ComboBoxActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_auxData1ComboBoxActionPerformed
        if (m_inhibitGuiEvents) {
            return;
        }

        networkOptions &= ~0x00F0;
        networkOptions |= (auxData1ComboBox.getSelectedIndex() << 4);

        sendParameter(networkOptionsParamId, Short.toString(networkOptions), (short) 0);
    }//GEN-LAST:event_auxData1ComboBoxActionPerformed

    private void enSynchCheckBoxActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_enSynchCheckBoxActionPerformed
        // Skipped while show() or setOptions set the box in code.
        if (m_inhibitGuiEvents) {
            return;
        }

        setPwmSynch();
    }//GEN-LAST:event_enSynchCheckBoxActionPerformed

    private void pwmFreqTextFieldFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_pwmFreqTextFieldFocusLost
        // A rejected frequency keeps the focus in the field until it is corrected or the change is
        // undone.
        if (!pwmFreqValueChanged()) {
            pwmFreqTextField.requestFocus();
        }
    }//GEN-LAST:event_pwmFreqTextFieldFocusLost

    private void pwmFreqTextFieldActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_pwmFreqTextFieldActionPerformed
        // On Enter, focus moves on only when the value was accepted.
        if (pwmFreqValueChanged()) {
            pwmFreqTextField.transferFocus();
        }
    }//GEN-LAST:event_pwmFreqTextFieldActionPerformed

    private void auxData2ComboBoxActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_auxData2ComboBoxActionPerformed
        if (m_inhibitGuiEvents) {
            return;
        }

        // Clears bits 8 to 11 and stores the selected index there; index 2 becomes 0x0200.
        networkOptions &= ~0x0F00;
        networkOptions |= (auxData2ComboBox.getSelectedIndex() << 8);

        sendParameter(networkOptionsParamId, Short.toString(networkOptions), (short) 0);
    }//GEN-LAST:event_auxData2ComboBoxActionPerformed

    private void macroReqEnaCheckBoxActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_macroReqEnaCheckBoxActionPerformed
        if (m_inhibitGuiEvents) {
            return;
        }

        // Bit 1 holds the "network required to enable" choice.
        if (macroReqEnaCheckBox.isSelected()) {
            networkOptions |= 0x0002;
        } else {
            networkOptions &= ~0x0002;
        }

        sendParameter(networkOptionsParamId, Short.toString(networkOptions), (short) 0);
    }//GEN-LAST:event_macroReqEnaCheckBoxActionPerformed

    private void heartBeatTimeOutTextFieldFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_heartBeatTimeOutTextFieldFocusLost
        // A rejected time-out keeps the focus in the field.
        if (!heartBeatTimeOutValueChanged()) {
            heartBeatTimeOutTextField.requestFocus();
        }
    }//GEN-LAST:event_heartBeatTimeOutTextFieldFocusLost

    private void heartBeatTimeOutTextFieldActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_heartBeatTimeOutTextFieldActionPerformed
        if (heartBeatTimeOutValueChanged()) {
            heartBeatTimeOutTextField.transferFocus();
        }
    }//GEN-LAST:event_heartBeatTimeOutTextFieldActionPerformed

    private void outputScalingCheckBoxActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_outputScalingCheckBoxActionPerformed
        if (m_inhibitGuiEvents) {
            return;
        }

        // Bit 0 holds the position output scaling choice.
        if (outputScalingCheckBox.isSelected()) {
            networkOptions |= 0x0001;
        } else {
            networkOptions &= ~0x0001;
        }

        sendParameter(networkOptionsParamId, Short.toString(networkOptions), (short) 0);
    }//GEN-LAST:event_outputScalingCheckBoxActionPerformed

    private void inputScalingTextFieldFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_inputScalingTextFieldFocusLost
        // A rejected scaling value keeps the focus in the field.
        if (!scalingValueChanged()) {
            inputScalingTextField.requestFocus();
        }
    }//GEN-LAST:event_inputScalingTextFieldFocusLost

    private void inputScalingTextFieldActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_inputScalingTextFieldActionPerformed
        if (scalingValueChanged()) {
            inputScalingTextField.transferFocus();
        }
    }//GEN-LAST:event_inputScalingTextFieldActionPerformed

    private void cancelButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cancelButtonActionPerformed
        // Leaves without the flash writes below; values already sent while editing are not taken
        // back.
        dispose();
    }//GEN-LAST:event_cancelButtonActionPerformed

    private void primaryEncIndxRadioButtonFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_prmaryiEncIndxRadioButtonFocusGained
        handleHomeStatusChange();
    }//GEN-LAST:event_prmaryiEncIndxRadioButtonFocusGained

    private void homeInputRadioButtonFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_homeInputRadioButtonFocusGained
        handleHomeStatusChange();
    }//GEN-LAST:event_homeInputRadioButtonFocusGained

    private void saveCloseButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_saveCloseButtonActionPerformed
        if (m_inhibitGuiEvents) {
            return;
        }

        // Blocks control handlers while saving; polling requests stop as well, since the gate is
        // closed.
        m_inhibitGuiEvents = true;
        okToSendTimerCmd = false;
        
        
        // Each value is sent again and then written to flash, so flash gets the values the dialog
        // shows even if an earlier send was missed.
        sendParameter((short) 169,
                m_Scale,
                m_SignalUnits);
        
        writeParamToFlash((short) 169);
            
        // Saves the options word to the parameter in use, 289 or this axis's 278.
        sendParameter(networkOptionsParamId,
                Short.toString(networkOptions),
                (short) 0);

        writeParamToFlash(networkOptionsParamId);
        
        
        sendParameter((short) 268,
                m_heartBeatTime,
                (short) 36);

        writeParamToFlash((short) 268);
        
        // Other axes get flash writes only if synch changes were actually sent to them during this
        // session.
        if(saveNetworkOptionsToOtherAxes)
        {
            saveNetworkOptionsForOtherAxes(true);
        }
        
        
        m_inhibitGuiEvents = false;

        // Cleanup of observers, key listeners and the timer happens in dispose().
        dispose();
    }//GEN-LAST:event_saveCloseButtonActionPerformed
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JComboBox<String> auxData1ComboBox;
    private javax.swing.JComboBox<String> auxData2ComboBox;
    private javax.swing.JButton cancelButton;
    private javax.swing.JCheckBox enSynchCheckBox;
    private javax.swing.JLabel heartBeatTimeOutLabel;
    private javax.swing.JTextField heartBeatTimeOutTextField;
    private javax.swing.JLabel heartBeatTimeOutUnitsLabel;
    /**
     * Groups the two home radio buttons so exactly one is selected, matching the single bit 2
     * state.
     */
    private javax.swing.ButtonGroup homeButtonGroup;
    private javax.swing.JRadioButton homeInputRadioButton;
    private javax.swing.JTextField inputScalingTextField;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JCheckBox macroReqEnaCheckBox;
    private javax.swing.JLabel masterAddrLabel;
    /**
     * Filled from parameter 257 by updateGUI, as is slaveAddrValueLabel; never edited by the user.
     */
    private javax.swing.JLabel masterAddrValueLabel;
    private javax.swing.JCheckBox outputScalingCheckBox;
    private javax.swing.JRadioButton primaryEncIndxRadioButton;
    private javax.swing.JLabel pwmFreqLabel;
    private javax.swing.JTextField pwmFreqTextField;
    private javax.swing.JLabel pwmSynchUnitsLabel;
    private javax.swing.JButton saveCloseButton;
    private javax.swing.JLabel scalingInputLabel;
    private javax.swing.JLabel scalingUnitsLabel;
    private javax.swing.JLabel slaveAddrLabel;
    private javax.swing.JLabel slaveAddrValueLabel;
    // End of variables declaration//GEN-END:variables

} // class
