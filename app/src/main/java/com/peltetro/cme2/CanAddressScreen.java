/*
 * Provides a dialog for configuring how an amplifier's CAN or DeviceNet node address is built from
 * a selector switch, digital input lines and a programmed value, and which input drives each
 * address bit. On show it registers observers, asks the amp for parameters 289, 259 and 193 (or
 * uses local values for a virtual amp), builds a CanAddressConfiguration from them and fills the
 * GUI from that model. A 200 ms monitor timer then polls the switch, guard and I/O line
 * parameters; the replies arrive through updateGUI and refresh the line-state labels and the
 * resulting address. Saving sends the edited values back and writes them to flash, optionally
 * resetting the amp, while m_inhibitGuiEvents stops handlers from re-entering while the code
 * itself changes combo boxes.
 */
package com.peltetro.cme2;

import com.peltetro.cmebase.CommCommand;
import com.peltetro.util.AmplifierConstants;
import com.peltetro.util.DebugUtilities;
import com.peltetro.util.Utility;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.Timer;

/**
 * Listens to its own monitor timer through actionPerformed and to screen-change notices through
 * update. The comm helpers it calls (sendParameter, getParamFromAmp, writeParamToFlash, sendList,
 * okToSendTimerCmd, m_inhibitGuiEvents) are not declared here, so they come from
 * NetworkConfigScreen.
 */
public class CanAddressScreen extends NetworkConfigScreen implements ActionListener, Observer {
    /**
     * Amplifier captured from progMgr each time the dialog is shown. Every parameter read, write
     * and feature query in this class goes through it.
     */
    private Amplifier                     ampInUse;
    public CANAddressHelpDialog           helpDialog;
    /**
     * Working model of the address settings. It is rebuilt in initScreen from the amp's local
     * values; GUI handlers write into it and saveSettings reads the parameter strings back out of
     * it.
     */
    protected CanAddressConfiguration     canAddressConfiguration; 
    /**
     * Integer value of parameter 193 as read in initScreen, replaced in saveSettings by the value
     * the model produces.
     */
    private int                           m_canConfig;
    /**
     * Cached from the amp features in show(); it decides whether the Use Switch check box can be
     * enabled.
     */
    private boolean                       switchAvailable;
    /**
     * Last value of parameter 257 reported through updateGUI. setResultingAddress ORs it into the
     * address when the switch is in use.
     */
    private short                         actualSwitchValue;
    /**
     * Raw input line bits from parameter 166 or 348. The model decodes each bit's state and the
     * inputs value from it.
     */
    private short                         actualIoLineState;
    /**
     * First bit combo index that belongs to the inputs. It is 0 with no switch, 4 with a single
     * switch and 7 with a dual switch. At 7 it equals the array length, so the input loops that
     * start here run zero times.
     */
    private int                           bitStartIndex;
    private boolean                       canBusConfigCapable;
    /**
     * Bit 0 selects the network: 1 for DeviceNet, 0 for CAN, as the radio handlers, isDeviceNet
     * and saveCanBusConfig use it. It is read from parameter 289 only on amps that support that
     * parameter.
     */
    private short                         canBusConfig;
    /**
     * Network type reported by the amp when the dialog opened. It is compared with the radio
     * choice to decide whether Save & Close stays enabled and whether desired states must be
     * recomputed.
     */
    private int                           savedNetworkType;
    /**
     * Address computed by setResultingAddress. resetAmp hands it to canAddressReset on network
     * comm devices.
     */
    private int                           totalAddressValue;
    /**
     * Cached once per show(). It decides whether the switch takes 7 bits instead of 4 and whether
     * the switch and the inputs exclude each other.
     */
    private boolean                       isAmpDualNetworkSwitch;
    private int                           m_configSelections;                         //  Holds which address sources are selected.
    private static final int              USE_INPUTS = 0x01;                          //  Bits used in m_configSelections.
    private static final int              USE_PROG_VAL = 0x02;
    private static final int              USE_SWITCH = 0x04;
    public static final String            LINE_STATE_HI = "1";
    public static final String            LINE_STATE_LO = "0";
    public static final String            LINE_STATE_UNUSED = "X";
    public static final String            LINE_STATE_SWITCH = "Switch";
    /**
     * String form of the model's maximum programmed value, refreshed in initNetworkType because
     * the limit depends on the network data.
     */
    protected String                      maxProgrammedValue;
    /**
     * Choice list "0".."n" for the number-of-inputs combo when no switch is used. Because the list
     * starts at "0", a selected index equals the input count.
     */
    protected String[]                    inputLinesNoSwitch;
    /**
     * Shorter choice list used when a switch takes the low bits. Example: with 7 available lines
     * it has max(1, 7 - 3) = 4 entries, "0" to "3".
     */
    protected String[]                    inputLinesWithSwitch;
    /**
     * Parallel arrays indexed by bit number 0..6, built in initArrays so loops can treat every bit
     * row alike.
     */
    protected JLabel[]                    stateLabelArray;
    protected JLabel[]                    bitLabelArray;
    protected JComboBox[]                 bitComboBoxArray;
    /**
     * Fixed slots passed by each bit combo's action handler to handleBitComboBoxChange.
     */
    private static final int              BIT_0_COMBO_INDEX = 0;
    private static final int              BIT_1_COMBO_INDEX = 1;
    private static final int              BIT_2_COMBO_INDEX = 2;
    private static final int              BIT_3_COMBO_INDEX = 3;
    private static final int              BIT_4_COMBO_INDEX = 4;
    private static final int              BIT_5_COMBO_INDEX = 5;
    private static final int              BIT_6_COMBO_INDEX = 6;
    /**
     * Last guard values shown. null means none shown yet, so the first poll reply always paints
     * its label.
     */
    private String                        heartBeatTime;
    private String                        nodeGuardTime;
    private String                        lifeTimeFactor;
    /**
     * Set by Save & Close. When the amp then reports parameter 193, updateGUI disposes the dialog
     * only if this is true; Save & Reset clears it because it disposes on its own.
     */
    private boolean                       okToClose;
    private javax.swing.JPanel bitMappingPanel;
    private javax.swing.JLabel bit0Label;
//GEN-BEGIN:variables
    // Variables declaration - do not modify
    private javax.swing.JPanel addressConfigPanel;
    private javax.swing.JComboBox baudRateComboBox;
    private javax.swing.JComboBox bit0ComboBox;
    private javax.swing.JLabel bit1Label;
    private javax.swing.JComboBox bit1ComboBox;
    private javax.swing.JLabel bit2Label;
    private javax.swing.JComboBox bit2ComboBox;
    private javax.swing.JLabel bit3Label;
    private javax.swing.JComboBox bit3ComboBox;
    private javax.swing.JLabel bit4Label;
    private javax.swing.JComboBox bit4ComboBox;
    private javax.swing.JLabel bit5Label;
    private javax.swing.JComboBox bit5ComboBox;
    private javax.swing.JLabel bit6Label;
    private javax.swing.JComboBox bit6ComboBox;
    private javax.swing.JLabel bitRateLabel;
    private javax.swing.ButtonGroup buttonGroup1;
    private javax.swing.JRadioButton canRadioButton;
    private javax.swing.JButton cancelButton;
    private javax.swing.JButton clearButton;
    private javax.swing.JRadioButton devicenetRadioButton;
    private javax.swing.JPanel guardParametesPanel;
    private javax.swing.JLabel heartbeatLabel;
    private javax.swing.JLabel heartbeatUnitsLabel;
    private javax.swing.JLabel heartbeatValueLabel;
    private javax.swing.JButton helpButton;
    private javax.swing.JLabel inputLinesValue;
    private javax.swing.JLabel inputLinesValueLabel;
    private javax.swing.JLabel lifeFactorLabel;
    private javax.swing.JLabel lifeFactorValueLabel;
    private javax.swing.JLabel networkTypeLabel;
    private javax.swing.JLabel nodeGuardLabel;
    private javax.swing.JLabel nodeGuardUnitsLabel;
    private javax.swing.JLabel nodeGuardValueLabel;
    private javax.swing.JLabel numOfLinesLabel;
    /**
     * Its selected index is read directly as the number of inputs used, since its items run from
     * "0" upward.
     */
    protected javax.swing.JComboBox numberOfInputLinesComboBox;
    private javax.swing.JLabel programmedValueLabel;
    private javax.swing.JTextField programmedValueTextField;
    private javax.swing.JLabel resetMsgLabel;
    private javax.swing.JLabel resultingAddressLabel;
    private javax.swing.JLabel resultingAddressValue;
    private javax.swing.JButton saveCloseButton;
    private javax.swing.JButton saveResetButton;
    private javax.swing.JLabel state0Label;
    private javax.swing.JLabel state1Label;
    private javax.swing.JLabel state2Label;
    private javax.swing.JLabel state3Label;
    private javax.swing.JLabel state4Label;
    private javax.swing.JLabel state5Label;
    private javax.swing.JLabel state6Label;
    private javax.swing.JLabel switchValue;
    private javax.swing.JLabel switchValueLabel;
    private javax.swing.JCheckBox useInputsCheckBox;
    private javax.swing.JCheckBox useProgValueCheckBox;
    private javax.swing.JCheckBox useSwitchCheckBox;
//GEN-END:variables
    
    /** Creates new form CanAddressScreen */
    public CanAddressScreen(java.awt.Frame parent, boolean modal) {
        // The 200 ms timer calls back into actionPerformed. It is only created here; show() starts
        // it through startMonitorTimer.
        super(parent, modal);
        m_paramMonitorTimer = new Timer(200, this);
        // initArrays must run after initComponents, because the arrays copy component references
        // that are still null before the components are built.
        initComponents();
        initArrays();
        // The help dialog is created once and reused. dispose() only closes it if it is showing.
        helpDialog = new CANAddressHelpDialog(this, "", false);
    }
    
   
    /**
     * Groups the generated per-bit components so that array index i always refers to bit i's
     * label, combo box and state label.
     */
    private void initArrays() {
        stateLabelArray = new JLabel[] {
            state0Label, state1Label, state2Label, state3Label, state4Label, 
            state5Label, state6Label
        };
        bitLabelArray = new JLabel[] {
            bit0Label, bit1Label, bit2Label, bit3Label, bit4Label, 
            bit5Label, bit6Label
        };
        bitComboBoxArray = new JComboBox[] {
            bit0ComboBox, bit1ComboBox, bit2ComboBox, bit3ComboBox, bit4ComboBox, 
            bit5ComboBox, bit6ComboBox
        };
    }
    
    
    /**
     * Re-showing an already visible dialog only brings it forward; the full setup below runs only
     * when it opens from hidden. The setup registers observers, caches feature flags, loads
     * parameters, starts polling and lays the dialog out.
     */
    @Override
    public void show() {
        if (isVisible()) {
            super.show();
            return;
        }
        // Screens bind to whichever amp is current at open time, so the features below are re-read
        // on every open.
        ampInUse = MainApplication.progMgr.ampInUse;
        // These three observers are removed in dispose(). Without that, a closed dialog would keep
        // receiving comm errors, command completions and refresh requests.
        MainApplication.progMgr.commErrorNotifier().addObserver(commErrorObsrv);
        ampInUse.paramUpdater.commandCompleteNotifier.addObserver(cmdCompleteObsrv);
        ampInUse.refreshScreenObservable().addObserver(refreshScreenObsrv);
        // Feature flags are cached once per open. Later logic such as isDeviceNet and the switch
        // bit layout reads these fields rather than querying the amp again.
        switchAvailable = ampInUse.features.isCanSwitchAvailable();
        savedNetworkType = ampInUse.features.getNetworkType();
        isAmpDualNetworkSwitch = ampInUse.features.isAmpDualNetworkSwitch();
        canBusConfigCapable = ampInUse.features.isAmpCanBusCfgCapable();
        // Cleared so a previous Save & Close cannot make the first 193 report of this session
        // close the dialog.
        okToClose = false;
        // A virtual amp has no link, so the screen is filled at once from local values and Save &
        // Reset is hidden. A real amp queues parameter reads, and initScreen runs later from
        // handleCommandComplete.
        if (ampInUse.isAmpVirtual()) {
            saveResetButton.setVisible(false);
            initScreen();
        } else {
            saveResetButton.setVisible(true);
            getNetworkParams();
        }
        // Guard parameter labels start blank and are filled by the polling replies.
        initGuardParams();
        startMonitorTimer();
        // Key listeners go on the three containers that hold controls; dispose() removes them from
        // the same containers.
        addKeyListeners(bitMappingPanel.getComponents());
        addKeyListeners(getContentPane().getComponents());
        addKeyListeners(addressConfigPanel.getComponents());
        // Registers for screen-change notices under id 4; update() reacts to them, and dispose()
        // removes the registration with the same id.
        MainApplication.mainFrame.addScreenChangedObserver(4, this);
        // pack() runs before showing because setSettings can hide rows and the guard panel, which
        // changes the preferred size.
        pack();
        super.show();
    }
    

    /**
     * Resets the cached guard values so the next poll reply repaints the labels, then enables the
     * guard displays and the Clear button only on amps that report CAN parameters as available.
     */
    private void initGuardParams() {
        heartBeatTime = null;
        nodeGuardTime = null;
        lifeTimeFactor = null;
        boolean enabled = ampInUse.features.isCanParamsAvailable();
        heartbeatValueLabel.setEnabled(enabled);
        heartbeatUnitsLabel.setEnabled(enabled);
        nodeGuardValueLabel.setEnabled(enabled);
        nodeGuardUnitsLabel.setEnabled(enabled);
        lifeFactorValueLabel.setEnabled(enabled);
        clearButton.setEnabled(enabled);
    }   
    
    
    /**
     * Queues reads of the bus config (only on capable amps), the input mapping and parameter 193.
     * Parameter 193 is requested last, and its completion triggers initScreen, which reads the
     * local values of all three. The method holds this object's monitor and waits up to one
     * second, or until notified, before returning.
     */
    private synchronized void getNetworkParams() {
        if (canBusConfigCapable) {
            getParamFromAmp((short) 289, (short) 0);
        }
        getParamFromAmp((short) 259, (short) 0); 
        getParamFromAmp((short) 193, (short) 0);
        // wait(1000) pauses the calling thread for up to one second while the monitor is released.
        // An interrupt only ends the wait early.
        try {
            wait(1000);
        }
        catch (InterruptedException e) {}
        // notify() wakes at most one other thread waiting on this dialog's monitor before the
        // method returns.
        notify();
    }
    
    
    /**
     * Reacts to finished commands before the base class does. A completed read of parameter 193
     * with opcode 12 means the local values are now loaded, so the screen is built.
     */
    @Override
    protected void handleCommandComplete(CommCommand cmd) {
        short paramId = cmd.getParameterId();
        if (cmd.getOpcode() == 12 && paramId == 193) {
            initScreen();
        }
        // A completed read of the I/O line-state parameter re-arms polling. actionPerformed skips
        // every tick until this flag is true again, so only one poll round is outstanding at a
        // time.
        if (!cmd.isSetCommand() && paramId == ampInUse.features.getIOLineStateParameter()) {
            okToSendTimerCmd = true;
        }
        super.handleCommandComplete(cmd);
    }
    
    
    /**
     * A failed read of the I/O line-state parameter also re-arms polling. Without this, one failed
     * read would stop all further polling ticks.
     */
    @Override
    protected void commandFailed(CommCommand cmd) {
        if (!cmd.isSetCommand() && cmd.getParameterId() == ampInUse.features.getIOLineStateParameter()) {
            okToSendTimerCmd = true;
        }
        super.commandFailed(cmd);
    }
    
    
    /**
     * Builds the model from the amp's local values, then sets up the network type and the GUI.
     * Order matters here: initNetworkType calls setSettings, which builds the input-count lists
     * that initGui needs.
     */
    private void initScreen() {
        // The reset message and Save & Reset only make sense for a real amp, so both are turned
        // off for a virtual one.
        resetMsgLabel.setVisible(!ampInUse.isAmpVirtual());
        saveResetButton.setEnabled(!ampInUse.isAmpVirtual());
        // Parameter 193 must hold a decimal integer; Integer.parseInt throws NumberFormatException
        // otherwise.
        m_canConfig = Integer.parseInt(ampInUse.getParameterLocalValue((short) 193, (short) 0));
        String inputMapping = ampInUse.getParameterLocalValue((short) 259, (short) 0);
        // The model receives the network type from when the dialog opened, not the radio choice,
        // because the radios have not been set yet at this point.
        canAddressConfiguration = new CanAddressConfiguration(savedNetworkType, Integer.toString(m_canConfig), inputMapping);
        if (canBusConfigCapable) {
            // On amps without parameter 289, canBusConfig keeps whatever value it already held,
            // which is 0 for a new dialog.
            canBusConfig = Short.parseShort(ampInUse.getParameterLocalValue((short) 289, (short) 0));
        }
        if (isAmpDualNetworkSwitch) {
            // Dual switch availability is settled before the GUI is built, so useSwitchCheckBox's
            // enabled and selected state is correct when initConfigSelections reads it.
            checkSetDualSwitchSettings();
        }
        initNetworkType();
        initGui();
    }
    
    
    /**
     * The order of these calls is needed. Combo items must exist before any selection. Config
     * selections set bitStartIndex and the check box flags. enableGuiComponents resets inactive
     * bit combos to "None". initMappingSelections runs last so that reset cannot overwrite the
     * restored mapping.
     */
    private void initGui() {
        initBitComboBoxes();
        initGuiNumberOfInputs();
        initConfigSelections();
        initGuiBitRate();
        initGuiProgrammedValue();
        enableGuiComponents();
        initMappingSelections();
    }
    
    
    /**
     * Shows the network type radios only when the amp allows DeviceNet to be selected, and locks
     * the radio for the other type when the type cannot be changed.
     */
    private void initNetworkType() {
        boolean visible = ampInUse.features.isAmpDevicenetSelectable();
        networkTypeLabel.setVisible(visible);
        canRadioButton.setVisible(visible);
        devicenetRadioButton.setVisible(visible);
        int networkType = ampInUse.features.getNetworkType();
        boolean canChangeType = ampInUse.features.canChangeNetworkType();
        // The type can be seen but not changed, so the radio for the other type is disabled. For
        // networkType 0 (CAN) that is the DeviceNet radio.
        if (visible && !canChangeType) {
            if (networkType == 0) {
                devicenetRadioButton.setEnabled(false);
            } else {
                canRadioButton.setEnabled(false);
            }
        } else if (canBusConfigCapable && visible == false) {
            if (networkType == 0 && (canBusConfig & 1) == 1) {
                canBusConfig &= ~1;    // network type not selectable, so clear the DeviceNet bit
                saveCanBusConfig();
            }
        }
        // Read after any bus config correction, so it reflects the model's current network data.
        maxProgrammedValue = Short.toString(canAddressConfiguration.getMaxProgrammedValue());
        // Network type 0 means CAN here, and the rest of setSettings branches on that flag.
        setSettings(networkType == 0);
    }
    
    
    /**
     * Adjusts the dialog for CAN or DeviceNet. It selects the radio, shows the guard panel only
     * for CAN, limits the visible bit rows, rebuilds both input-count lists and sets the title.
     */
    private void setSettings(boolean can) {
        if (can) {
            canRadioButton.setSelected(true);
        } else {
            devicenetRadioButton.setSelected(true);
        }
        guardParametesPanel.setVisible(can);
        pack();
        // The row count is capped both by the network (7 for CAN, 6 for DeviceNet) and by how many
        // input names the amp offers. Example: DeviceNet on an amp with 8 names gives min(6, 8) =
        // 6 rows, so bit 6 is hidden.
        int maxNumInputLines = Math.min(can ? 7 : 6, ampInUse.features.getAvailableInputMappingStrings().length); // 7 CAN bits, 6 devicenet bits.
        // Only rows whose visibility must change are touched. A row being hidden first has its
        // combo reset to index 0, so no mapping stays on a bit the user can no longer see.
        for (int i = 0; i <= 6; i++) {
            if (i < maxNumInputLines && !bitComboBoxArray[i].isVisible()) {
                stateLabelArray[i].setVisible(true);
                bitLabelArray[i].setVisible(true);
                bitComboBoxArray[i].setVisible(true);
            } else if (i >= maxNumInputLines && bitComboBoxArray[i].isVisible()) {
                stateLabelArray[i].setVisible(false);
                bitLabelArray[i].setVisible(false);
                bitComboBoxArray[i].setSelectedIndex(0);
                bitComboBoxArray[i].setVisible(false);
            }
        }
        // Example with maxNumInputLines 6: inputLinesNoSwitch becomes "0".."6" (7 entries) and
        // inputLinesWithSwitch becomes "0".."2", because max(1, 6 - 3) = 3.
        inputLinesNoSwitch = new String[maxNumInputLines + 1];
        inputLinesWithSwitch  = new String[Math.max(1, maxNumInputLines - 3)];
        // One loop fills both lists. The second list is shorter, so the index check keeps writes
        // inside it.
        for (int i = 0; i <= maxNumInputLines; i++) {
            inputLinesNoSwitch[i] = Integer.toString(i);
            if (i < inputLinesWithSwitch.length) {
                inputLinesWithSwitch[i] = Integer.toString(i);
            }
        }
        // getTitle is overridden to return screenName, so setTitle(getTitle()) puts the new name
        // in the title bar.
        screenName = String.format("%s Configuration", can ? "CAN" : "DeviceNet");
        setTitle(getTitle());
    }
    
    
    /**
     * Returns the name chosen by setSettings, so any code that asks for this dialog's title gets
     * "CAN Configuration" or "DeviceNet Configuration".
     */
    @Override
    public String getTitle() {
        return screenName;
    }
    
    
    /**
     * Undoes what show() registered, closes the help dialog and stops the monitor timer before the
     * window is released. The amp-specific observers are only removed when progMgr still has an
     * amp.
     */
    @Override
    public void dispose() {
        MainApplication.mainFrame.removeScreenChangedObserver(4, this);
        closeHelpScreen();
        removeKeyListeners(bitMappingPanel.getComponents());
        MainApplication.progMgr.commErrorNotifier().deleteObserver(commErrorObsrv);
        // progMgr.ampInUse is checked because it can be null by the time the dialog closes; the
        // comm error observer is removed in either case.
        if (MainApplication.progMgr.ampInUse != null) {
            MainApplication.progMgr.ampInUse.refreshScreenObservable().deleteObserver(refreshScreenObsrv);
            MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier.deleteObserver(cmdCompleteObsrv);
        }
        removeKeyListeners(this.getContentPane().getComponents());
        removeKeyListeners(addressConfigPanel.getComponents());
        removeKeyListeners(bitMappingPanel.getComponents());
        stopMonitorTimer();
        super.dispose();
    }
    
    
    /**
     * Closes the help window together with this dialog, only if it is currently showing.
     */
    private void closeHelpScreen() {
        if (helpDialog.isVisible()) {
            helpDialog.dispose();
        }
    }
   
   
    /**
     * Shows the model's programmed value. A stored value above the maximum address is masked
     * before display. Example: maximum 127 and stored 200 give 200 & 127 = 72.
     */
    private void initGuiProgrammedValue() {
        short addr = canAddressConfiguration.getProgrammedValue();
        if (canAddressConfiguration.getProgrammedValue() > canAddressConfiguration.getMaxAddress()) {
            addr = (short)(canAddressConfiguration.getMaxAddress() & canAddressConfiguration.getProgrammedValue());
        }
        programmedValueTextField.setText(Short.toString(addr));
    } 
   
    
    /**
     * Each check box is set from the model and then its change handler runs, so the
     * m_configSelections flags, bitStartIndex and dependent controls follow. Use Inputs only
     * updates its flag and does not call useInputsCheckBoxChanged, which would reset the
     * number-of-inputs combo to 0.
     */
    private void initConfigSelections() {
        useSwitchCheckBox.setSelected(canAddressConfiguration.isSelectorSwitchUsed());   
        useSwitchCheckBoxChanged();
        useProgValueCheckBox.setSelected(canAddressConfiguration.isProgValueUsed());   
        useProgValueCheckBoxChanged();
        useInputsCheckBox.setSelected(canAddressConfiguration.isInputUsed());   
        if (useInputsCheckBox.isSelected()) {
            m_configSelections |= USE_INPUTS;
        } else {
            m_configSelections &= ~USE_INPUTS;
        }
    }
    
    
    /**
     * Events are blocked while the item list is replaced, so the intermediate selections are not
     * written into the model. The real selection is made after re-enabling, so
     * baudRateComboBoxActionPerformed can store it.
     */
    private void initGuiBitRate() {
        m_inhibitGuiEvents = true;
        Utility.setupComboBox(baudRateComboBox, canAddressConfiguration.getBitRateStrings());
        m_inhibitGuiEvents = false;
        baudRateComboBox.setSelectedItem(canAddressConfiguration.getBitRate());
    }
    
    
    /**
     * Loads the input-count choices that match the switch setting and selects the model's count.
     * On DeviceNet an oversized count is clamped and written back to the model. Example: DeviceNet
     * with a switch and a model count of 3 gives min(3, 2) = 2, so the model becomes 2 and index 2
     * is selected.
     */
    protected void initGuiNumberOfInputs() {
        m_inhibitGuiEvents = true;
        int numInputsUsed = canAddressConfiguration.getNumberOfInputsUsed();
        int maxInputs;
        if (canAddressConfiguration.isSelectorSwitchUsed()) {
            Utility.setupComboBox(numberOfInputLinesComboBox, inputLinesWithSwitch);
            maxInputs = Math.min(numInputsUsed, 2);    // 2 is the max for devicenet with a selector switch.
        } else {
            maxInputs = Math.min(numInputsUsed, 6);  // 6 is the max for devicenet with no selector switch.
            Utility.setupComboBox(numberOfInputLinesComboBox, inputLinesNoSwitch);
        }
        // The clamp applies only on DeviceNet. For CAN the model's count is selected unchanged.
        if (isDeviceNet() && numInputsUsed > maxInputs) {
            numInputsUsed = maxInputs;
            canAddressConfiguration.setNumberOfInputsUsed(numInputsUsed);
        }
        // Works because each list starts at "0", so the index equals the count.
        numberOfInputLinesComboBox.setSelectedIndex(numInputsUsed);
        m_inhibitGuiEvents = false;
    }
 
    
    /**
     * DeviceNet is in effect when bit 0 of the bus config is set on a capable amp, or when the amp
     * was on network type 1 when the dialog opened.
     */
    private boolean isDeviceNet() {
        return (canBusConfigCapable && (canBusConfig & 1) == 1) || savedNetworkType == 1;
    }
    
    
    /**
     * Enables the first n bit rows for n used inputs and disables the rest, resetting their combos
     * to "None". Events are blocked during the resets so they do not reach the model through
     * handleBitComboBoxChange. With a switch in use, the offset layout is handled in
     * updateMappingWithSwitch.
     */
    private void updateMappingGuiComponents() {
        if (isSwitchUsed()) {
            updateMappingWithSwitch();
            return;
        }
        int numberOfInputsUsed = canAddressConfiguration.getNumberOfInputsUsed();
        m_inhibitGuiEvents = true;
        for (int i = 0; i < bitComboBoxArray.length; i++) {
            if (i < numberOfInputsUsed) {
                bitComboBoxArray[i].setEnabled(true);
                bitLabelArray[i].setEnabled(true);
            } else {
                bitComboBoxArray[i].setEnabled(false);
                bitComboBoxArray[i].setSelectedItem("None");
                bitLabelArray[i].setEnabled(false);
            }
        }
        m_inhibitGuiEvents = false;
    }
    
    
    /**
     * First disables the rows the switch occupies (0..3, or 0..6 with a dual switch) and sets them
     * to "None", then enables n rows starting at bitStartIndex. Example: single switch and 2
     * inputs give bitStartIndex 4, rows 4 and 5 enabled and row 6 disabled.
     */
    private void updateMappingWithSwitch() {
        int numberOfInputsUsed = canAddressConfiguration.getNumberOfInputsUsed();
        int numOfBits = 3;
        if (isAmpDualNetworkSwitch) {
            numOfBits = 6;
        }
        for (int i = 0; i <= numOfBits; i++) {
            bitComboBoxArray[i].setEnabled(false);
            bitComboBoxArray[i].setSelectedItem("None");
            bitLabelArray[i].setEnabled(false);
        }
        m_inhibitGuiEvents = true;
        // With a dual switch bitStartIndex is 7, so this loop does not run and no input rows are
        // enabled.
        for (int i = bitStartIndex; i < bitComboBoxArray.length; i++) {
            if (i < numberOfInputsUsed + bitStartIndex) {
                bitComboBoxArray[i].setEnabled(true);
                bitLabelArray[i].setEnabled(true);
            } else {
                bitComboBoxArray[i].setEnabled(false);
                bitComboBoxArray[i].setSelectedItem("None");
                bitLabelArray[i].setEnabled(false);
            }
        }
        m_inhibitGuiEvents = false;
    }
   
    
    /**
     * Save & Reset: after validation it saves, resets the amp and closes. okToClose is cleared so
     * the 193 report seen during the reset does not also trigger dispose from updateGUI.
     */
    protected void handleSaveResetButton(){
        if (!isDataConflicts()) {
            saveSettings();
            okToClose = false;
            resetAmp();
            dispose();
        }
    }
 
    
    /**
     * Save & Close: a real amp's dialog stays open until updateGUI sees parameter 193 reported and
     * disposes it because okToClose is set. A virtual amp produces no such report, so observers
     * are notified and the dialog is closed here.
     */
    protected void handleSaveCloseButton() {
        if (!isDataConflicts()) {
            saveSettings();
            okToClose = true;
            if (ampInUse.isAmpVirtual()) {
                canAddressChangeNotifier.notifyObservers();
                // Only virtual amps reach this, where a network type change has to be reflected in
                // the local desired-state value right away.
                handleNetworkTypeChange();
                dispose();
            }
        }
    }
    
    
    /**
     * If bit 0 of the bus config differs from the type at open, the set of valid desired states is
     * rebuilt. A desired state (parameter 36) that the new network no longer allows is replaced by
     * the default. Example: opened as 0 with bit 0 now 1 counts as a change.
     */
    private void handleNetworkTypeChange() {
        if (savedNetworkType == (canBusConfig & 1)) {
            return; // network type hasn't changed.
        }
        ampInUse.features.setValidDesiredStates();
        ampInUse.features.setDefaultDesiredState();
        short desiredState = Short.parseShort(ampInUse.getParameterLocalValue((short) 36, (short) 0));
        if (!ampInUse.features.isDesiredStateAvailable(desiredState)) {
            short defaultDesiredState = ampInUse.features.getDefaultDesiredState();
            DebugUtilities.printDebugMessage(String.format("Changing desired state from %s to %s", desiredState, defaultDesiredState));
            ampInUse.setParameterLocalValue((short) 36, Short.toString(defaultDesiredState), (short) 0);
        }
    }
    
    
    /**
     * Returns true when saving must stop. Unconfigured bits always block the save. Duplicate
     * inputs only block it when the user answers No to the warning.
     */
    protected boolean isDataConflicts() {
        if (areBitsUnconfigured()) {
            CmeMsgBox.displayWarningDialog(this, 
            "There are one or more bits of the address that have\n" +
            "not been configured. Please select an input to be associated\n" +
            "with each address bit.", "Unconfigured Address");
            return true;
        }
        if (isInputsDuplicated() && 
            CmeMsgBox.displayYesNoDialog(this,  "The same input pin is chosen for multiple address bits.\nDo you want to keep this setting?", 
                                    "Duplicate Inputs Chosen", JOptionPane.WARNING_MESSAGE) == JOptionPane.NO_OPTION) {
            return true;
        }         
        return false;
    }
   
    
    /**
     * Sends parameter 289, writes it to flash, updates the cached network type from bit 0 and
     * refreshes the title bar from parameter 146. It does nothing on amps without a bus config
     * parameter. initNetworkType also calls it, not only saving.
     */
    private void saveCanBusConfig() {
        if (canBusConfigCapable) {
            sendParameter((short) 289, Short.toString(canBusConfig), (short) 0);
            writeParamToFlash((short) 289);
            ampInUse.features.setNetworkType(canBusConfig & 1);
            MainApplication.mainFrame.setTitleBarText(ampInUse.getParameterLocalValue((short) 146, (short) 0));
        }
    }
    
    
    /**
     * The bus config is saved first, then the input mapping (259), then parameter 193, each
     * written to RAM and then flash. The model's parameter strings must be decimal, and the 193
     * value must fit a short, or the parse throws NumberFormatException.
     */
    protected void saveSettings() {
        saveCanBusConfig();
        int inputMapping = Integer.parseInt(canAddressConfiguration.getInputMapParamValue());
        m_canConfig = Short.parseShort(canAddressConfiguration.getCanNodeIdParamValue());
        sendParameter((short) 259, Integer.toString(inputMapping), (short) 0);
        writeParamToFlash((short) 259);
        sendParameter((short) 193, Integer.toString(m_canConfig), (short) 0);
        writeParamToFlash((short) 193);
    }
    
    
    /**
     * Returns true when the amp's local mapping value has bit 31 set. Otherwise it returns false
     * only when the model's mapping value is exactly 0x80000000. Example: local 0x80000005 gives
     * true; local 5 with model value 0x80000000 gives false.
     */
    private boolean areCanIdsConfigured() {
        int ids = Integer.parseInt(ampInUse.getParameterLocalValue((short) 259, (short) 0));
        if ((ids & 0x80000000) == 0x80000000) {
            return true;
        }
        ids = Integer.parseInt(canAddressConfiguration.getInputMapParamValue());
        return (ids != 0x80000000) ? true : false;
    }   
    
    
    /**
     * Restores the bit combo selections. A configured mapping selects the stored input for each
     * active bit. Otherwise the amp's standard input names are filled in reverse order and mapping
     * is marked enabled, so later opens take the first branch.
     */
    private void initMappingSelections() {
        int numberOfInputsUsed = canAddressConfiguration.getNumberOfInputsUsed();
        String[] inputsMappedArray = null;
        if (canAddressConfiguration.isInputMappingEnabled() && areCanIdsConfigured()) {    // Setup bits for CAN ID if they are available.
            inputsMappedArray = canAddressConfiguration.getInputStringArray(ampInUse.features.getAvailableInputMappingStrings());
            // inputsMappedArray is indexed by the combo index, including the bitStartIndex offset,
            // so the model's string array must cover those positions.
            for (int i = bitStartIndex; i < bitStartIndex + numberOfInputsUsed; i++) {
                bitComboBoxArray[i].setSelectedItem(inputsMappedArray[i]);
                if (!canAddressConfiguration.isInputMappingEnabled()) {
                    canAddressConfiguration.setInputMap(i, bitComboBoxArray[i].getSelectedIndex());
                }
            }
        } else {            // If they aren't available default to the standard input mappings.
            // The standard list comes from the amp features and must have at least
            // numberOfInputsUsed entries for the reverse fill below.
            inputsMappedArray = ampInUse.features.getStandardInputMappingStrings();
            int x = 0;
            int y = numberOfInputsUsed - 1;
            // Reverse fill from bitStartIndex, for example with 3 inputs and no switch: bit 0 takes
            // standard[2], bit 1 takes standard[1], and bit 2 takes standard[0].
            for (; x < numberOfInputsUsed; x++, y--) {
                bitComboBoxArray[x + bitStartIndex].setSelectedItem(inputsMappedArray[y]);
                if (!canAddressConfiguration.isInputMappingEnabled()) {
                    canAddressConfiguration.setInputMap(x, bitComboBoxArray[x + bitStartIndex].getSelectedIndex());
                }
            }
            // Marks the mapping as configured in the model, so the next initMappingSelections
            // restores it instead of filling the standard mapping again.
            canAddressConfiguration.setInputMappingEnabled(true);
        }
    }
    
    
    /**
     * Applies a new input count. It stores the count, enables or disables rows to match, then
     * fixes selections on active rows. Newly added rows that still carry a choice are reset to
     * "None", and existing rows get the model's mapping again. Example: going from 2 to 4 inputs
     * resets rows 2 and 3 and restores rows 0 and 1.
     */
    private void numberOfInputLinesComboBoxChanged() {
        if (m_inhibitGuiEvents) {
            return;
        }
        int oldNumberOfInputs = canAddressConfiguration.getNumberOfInputsUsed();
        int newNumberOfInputsUsed = numberOfInputLinesComboBox.getSelectedIndex();
        canAddressConfiguration.setNumberOfInputsUsed(newNumberOfInputsUsed);
        // Events stay blocked through all the selection changes below, so none of them re-enter
        // handleBitComboBoxChange.
        m_inhibitGuiEvents = true;
        updateMappingGuiComponents();
        String[] inputsMappedArray = canAddressConfiguration.getInputStringArray(ampInUse.features.getAvailableInputMappingStrings());
        for (int i = 0; i < newNumberOfInputsUsed; i++) {
            // Rows already at index 0 are left alone; only rows with a choice are reset or
            // restored.
            if (bitComboBoxArray[i].getSelectedIndex() != 0) {
                if (i >= oldNumberOfInputs) { // no previous value was set for this bit. Default to "none".
                    bitComboBoxArray[i].setSelectedItem("None");
                } else {  // ensure new bit mapping is applied.  It's possible that a previous bit was disabled and the mapping was moved to a new bit. 
                    bitComboBoxArray[i].setSelectedItem(inputsMappedArray[i]);
                }
            }
         }
        m_inhibitGuiEvents = false;
    }    
    
    
    /**
     * Stores a user's input choice for one bit combo in the model. With a switch in use the combo
     * index is shifted down by 4 to get the model's input index. Example: the bit 5 combo maps to
     * input 1. Switch-owned combos (negative index) and index 0 are ignored.
     */
    private void handleBitComboBoxChange(int comboBoxArrayIndex) {
        if (m_inhibitGuiEvents) {
            return;
        }
        int comboBoxSelectedIndex = bitComboBoxArray[comboBoxArrayIndex].getSelectedIndex();
        if (isSwitchUsed()) { // skip the bits taken by the switch.
            comboBoxArrayIndex -= 4;
        }
        if (comboBoxArrayIndex < 0 || comboBoxSelectedIndex == 0) {
            return;
        }
        m_inhibitGuiEvents = true;
        // On hardware type 526 selections 7 and 8 are refused with a warning. The combo index is
        // shifted back to the row that fired and that combo is reset to 0, so the model is never
        // updated with them.
        if (ampInUse.getHardwareType() == 526) {
            if (comboBoxSelectedIndex == 7 || comboBoxSelectedIndex == 8) {
                CmeMsgBox.displayWarningDialog(this, 
                "IN7 and IN8 are not available\n on this amplifier.", 
                "Input Unavailable Warning");
                if (isSwitchUsed()) {
                    comboBoxArrayIndex += 4;
                }
                bitComboBoxArray[comboBoxArrayIndex].setSelectedIndex(0);
                m_inhibitGuiEvents = false;
                return;
            }
        }
        // Reached only with a valid input choice on an input-owned row.
        canAddressConfiguration.setInputMap(comboBoxArrayIndex, comboBoxSelectedIndex);
        m_inhibitGuiEvents = false;
    }
    
    
    /**
     * Gives all seven bit combos the same input list from the amp features, with events blocked so
     * the repopulation does not reach the model.
     */
    private void initBitComboBoxes() {
        String[] comboBoxItems = ampInUse.features.getInputMappingComboBoxStrings();
        m_inhibitGuiEvents = true;
        for (int i = 0; i < bitComboBoxArray.length; i++) {
            Utility.setupComboBox(bitComboBoxArray[i], comboBoxItems);
        }
        m_inhibitGuiEvents = false;
    }
   
    
    /**
     * Called when a parameter value in Ram is changed on the amp and needs to be updated to the local value.
     * @param paramId - The parameter id.
     * @param newValue - The new value to be assigned to the parameter.
     */
    
    @Override
    protected void updateGUI(short paramId,  String newValue) {
        // Poll replies are routed by parameter id; each case updates its own cached value and
        // labels.
        switch (paramId) {
            case 166:
            case 348:
                // The value is parsed as an int and narrowed to a short, so only the low 16 bits
                // are kept. Example: "40000" becomes 40000 - 65536 = -25536.
                actualIoLineState = (short)Integer.parseInt(newValue);
                setInputLineStates();
                setResultingAddress();
                break;
            // Parameter 193 being reported is the signal that lets Save & Close finish for a real
            // amp; observers are notified in either case.
            case 193:
                canAddressChangeNotifier.notifyObservers();
                if (okToClose) {
                    dispose();
                }
                break;
            case 257:
                // The switch value must fit a short, or Short.parseShort throws
                // NumberFormatException.
                actualSwitchValue = Short.parseShort(newValue);
                switchValue.setText(newValue);
                setResultingAddress();
                break;
            case 268:
                // Guard values are repainted only when the text changes, or on the first reply
                // after initGuardParams cleared the cache.
                if (heartBeatTime == null || newValue.compareTo(heartBeatTime) != 0) {
                    heartBeatTime = newValue;
                    heartbeatValueLabel.setText(newValue);
                }
                break;
            case 269:
                if (nodeGuardTime == null || newValue.compareTo(nodeGuardTime) != 0) {
                    nodeGuardTime = newValue;
                    nodeGuardValueLabel.setText(newValue);
                }
                break;
            case 270:
                if (lifeTimeFactor == null || newValue.compareTo(lifeTimeFactor) != 0) {
                    lifeTimeFactor = newValue;
                    lifeFactorValueLabel.setText(newValue);
                }
            default:
                break;
        }
    }
    
    
    /**
     * Writes 0 to the three guard parameters in RAM and flash. The labels show the new values once
     * the next poll replies arrive.
     */
    private void handleClearCanParams() {
        sendParameter((short) 268, "0", (short) 0);
        writeParamToFlash((short) 268);
        sendParameter((short) 269, "0", (short) 0);
        writeParamToFlash((short) 269);
        sendParameter((short) 270, "0", (short) 0);
        writeParamToFlash((short) 270);
    }
    
    
    /**
     * Don't call this function to reset the amp unless amp is actually being reset.  The timer has to be stopped
     * before setResultingAddress is called and if that call is made without resetting the amp then the monitor timer
     * will have to be started again.
     */
    
    protected void resetAmp() {
        // Sleeps for one second on the calling thread, which is the event thread when this runs
        // from Save & Reset, so the GUI does not respond during that time.
        try {
            Thread.sleep(1000);     // allow amp time to complete last command.
        }    
        catch (InterruptedException ex) {
            ex.printStackTrace();
        }
        // Polling stops and queued commands are dropped so nothing is sent to the amp while it
        // resets.
        stopMonitorTimer();
        sendList.clear();
        // Recomputes totalAddressValue from the last polled line and switch values, because the
        // network reset below needs the new address.
        setResultingAddress();    // store total address.
        // Over a network comm device the reset is addressed with the new address; otherwise
        // progMgr resets the amp directly.
        if (MainApplication.progMgr.isCommDeviceTypeNetwork()) {
            ampInUse.canAddressReset(totalAddressValue);
        } else {
            MainApplication.progMgr.resetAmplifier();
        }
    }
    
    
    /**
     * True when any active input row still has index 0. With zero inputs the loop is empty and it
     * returns false, so a configuration without inputs can be saved.
     */
    private boolean areBitsUnconfigured() {
        for (int i = bitStartIndex; i < bitStartIndex + canAddressConfiguration.getNumberOfInputsUsed(); i++) {
            if (bitComboBoxArray[i].getSelectedIndex() == 0) {
                return true;
            }
        }
        return false;
    }
    
    
    /**
     * Compares every pair of active rows by selected index. Rows still at index 0 would also
     * match, but isDataConflicts rejects those earlier through areBitsUnconfigured.
     */
    private boolean isInputsDuplicated() {
        int numInputs = canAddressConfiguration.getNumberOfInputsUsed();
        for (int x = bitStartIndex; x < bitStartIndex + numInputs; x++) {
            for (int y = x + 1; y < bitStartIndex + numInputs; y++) {
                if (bitComboBoxArray[x].getSelectedIndex() == bitComboBoxArray[y].getSelectedIndex()) {
                    return true;
                }
            }
        }
        return false;
    }
    
    
    /**
     * Validates the field text and stores it in the model as a short. It returns false on
     * rejection so callers can keep focus in the field. isProgrammedValueValid also clears the
     * inhibit flag on its failure paths.
     */
    private boolean programmedValueTextField_valueChanged() {
        m_inhibitGuiEvents = true;
        String programmedValue = programmedValueTextField.getText();
        if (!isProgrammedValueValid(programmedValue)) {
            m_inhibitGuiEvents = false;
            return false;
        }
        canAddressConfiguration.setProgrammedValue(Short.parseShort(programmedValue));
        m_inhibitGuiEvents = false;
        return true;
    }
    
   
    /**
     * Paints each input row's state label. With inputs unused in the model, the labels from
     * bitStartIndex upward show "X" and the value is blank, leaving switch-owned labels alone.
     * Otherwise each row shows "X" if unassigned or its line state decoded from actualIoLineState,
     * and the inputs value appears only when every active row is assigned.
     */
    private void setInputLineStates() {
        if (!canAddressConfiguration.isInputUsed()) {
            inputLinesValue.setText("");
            for (int i = bitStartIndex; i < stateLabelArray.length; i++) {
                stateLabelArray[i].setText(LINE_STATE_UNUSED);
            }
            return;
        }
        for (int i = bitStartIndex; i < stateLabelArray.length; i++) {
            // The bordered 16x16 style is restored here because useSwitchCheckBoxChanged may have
            // given these labels the wider, borderless switch style.
            stateLabelArray[i].setBorder(javax.swing.BorderFactory.createLineBorder(java.awt.Color.black));
            stateLabelArray[i].setMinimumSize(new Dimension(16, 16));
            stateLabelArray[i].setMaximumSize(new Dimension(16, 16));
            if (bitComboBoxArray[i].getSelectedIndex() == 0) {
                stateLabelArray[i].setText(LINE_STATE_UNUSED);
            } else {
                stateLabelArray[i].setText(canAddressConfiguration.getInputLineState(i, actualIoLineState));
            }
        }
        if (!areAllBitsConfigured()) {
            clearAddressValueLabels();
        } else {
            int inputsValue = canAddressConfiguration.getCanInputsValue(actualIoLineState);
            inputLinesValue.setText(Integer.toString(inputsValue));
        }
    }
    
    
    /**
     * Combines the sources into the address. The switch value is ORed into the inputs value, the
     * programmed value is added, and a result over the maximum is masked. Example: inputs 96 plus
     * programmed 50 gives 146, and with maximum 127 that becomes 146 & 127 = 18.
     */
    private void setResultingAddress() {
        // While any active input row is unassigned the address cannot be determined, so the
        // display is blanked and totalAddressValue keeps its previous value.
        if (isInputUsed() && !areAllBitsConfigured()) {
            resultingAddressValue.setText("");
            return;
        }
        if (isSwitchUsed()) {
            totalAddressValue = canAddressConfiguration.getCanInputsValue(actualIoLineState);
            // OR rather than addition, so the switch and input values combine as separate bits.
            // Example: inputs 16 and switch 5 give 21.
            totalAddressValue |= actualSwitchValue;
        } else {
            totalAddressValue = canAddressConfiguration.getCanInputsValue(actualIoLineState);
        }
        if (isProgValueUsed()) {
            totalAddressValue += canAddressConfiguration.getProgrammedValue();
        }
        int maxAddr = canAddressConfiguration.getMaxAddress();
        if (totalAddressValue > maxAddr) {
            totalAddressValue = totalAddressValue & maxAddr;
        }
        resultingAddressValue.setText(Integer.toString(totalAddressValue));
    }
    
    
    /**
     * Unlike areBitsUnconfigured, zero inputs count as not configured here, so the inputs value
     * and address labels are cleared.
     */
    private boolean areAllBitsConfigured() {
        int numberOfInputs = canAddressConfiguration.getNumberOfInputsUsed();
        if (numberOfInputs == 0) {
            return false;
        }
        for (int i = bitStartIndex; i < bitStartIndex + numberOfInputs; i++) {
            if (bitComboBoxArray[i].getSelectedIndex() == 0) {
                return false;
            }
        }
        return true;
    }
    
    
    /**
     * A virtual amp has no live lines, so the state labels only show which bits the switch owns.
     * The first 4 labels, or 7 with a dual switch, get the "Switch" or "X" style. Labels 4 to 6
     * are then set to the "X" style, and both value displays are cleared.
     */
    private void setVirtualInputLineStates() {
        //
        //  A dual switch takes more of the bits than a single switch.
        //
        int sVal = 4;
        if (isAmpDualNetworkSwitch) {
          sVal = 7;
        }
        for (int i = 0; i < sVal; i++) {
            if (isSwitchUsed()) {
                stateLabelArray[i].setBorder(null);
                stateLabelArray[i].setMinimumSize(new Dimension(40, 16));   
                stateLabelArray[i].setPreferredSize(new Dimension(40, 16));   
                stateLabelArray[i].setText(LINE_STATE_SWITCH);
            } else {
                stateLabelArray[i].setBorder(javax.swing.BorderFactory.createLineBorder(java.awt.Color.black));
                stateLabelArray[i].setMinimumSize(new Dimension(16, 16));
                stateLabelArray[i].setPreferredSize(new Dimension(16, 16));
                stateLabelArray[i].setText(LINE_STATE_UNUSED);
            }
        }
        for (int i = 4; i < stateLabelArray.length; i++) {
            stateLabelArray[i].setText(LINE_STATE_UNUSED);
            stateLabelArray[i].setBorder(javax.swing.BorderFactory.createLineBorder(java.awt.Color.black));
            stateLabelArray[i].setMinimumSize(new Dimension(16, 16));
            stateLabelArray[i].setPreferredSize(new Dimension(16, 16));
        }
        clearAddressValueLabels();
    }
    
    
    private void clearAddressValueLabels() {
        inputLinesValue.setText("");
        resultingAddressValue.setText("");    
    }
    
    
    /**
     * Checking sets the flag and shows 0 only when the model holds 0; otherwise the field keeps
     * the text initGuiProgrammedValue put there. Unchecking clears the flag and zeroes the model's
     * value. enableGuiComponents then enables the field, or clears it when unused.
     */
    private void useProgValueCheckBoxChanged() {
        if (useProgValueCheckBox.isSelected()) {
            m_configSelections |= USE_PROG_VAL;
            short pVal = canAddressConfiguration.getProgrammedValue();
            if (pVal == 0) {  // only show 0 when no programmed value was previously saved.
                programmedValueTextField.setText(Short.toString(pVal));
            }
        } else {
            m_configSelections &= ~USE_PROG_VAL;
            canAddressConfiguration.setProgrammedValue((short)0);
        }
        enableGuiComponents();
    }
    
    
    /**
     * Applies the switch check box. It sets bitStartIndex to 4, or 7 with a dual switch, or 0
     * without the switch; tells the model; rebuilds the input-count list; re-enables controls; and
     * restyles the switch-owned state labels. With a dual switch, checking it first unchecks the
     * inputs and runs that handler. That handler takes its unchecked branch, so the two handlers
     * do not call each other in a loop.
     */
    private void useSwitchCheckBoxChanged() {
        boolean switchUsed = useSwitchCheckBox.isSelected();
        int sVal = 4;
        if (isAmpDualNetworkSwitch) {
            sVal = 7;
        }
        if (switchUsed) {
            // the dual network switch and the inputs are used exclusively.
            if (isAmpDualNetworkSwitch) {
                useInputsCheckBox.setSelected(false);
                useInputsCheckBoxChanged();
            }
            m_configSelections |= USE_SWITCH;
            bitStartIndex = sVal;
        } else {
            m_configSelections &= ~USE_SWITCH;
            bitStartIndex = 0;
        }
        canAddressConfiguration.setSelectorSwitchUsed(switchUsed); 
        // initGuiNumberOfInputs sets and clears the inhibit flag itself, so the flag is already
        // false when the outer false assignment runs.
        m_inhibitGuiEvents = true;
        initGuiNumberOfInputs();
        m_inhibitGuiEvents = false;
        enableGuiComponents();
        // Switch-owned labels get a 40-wide borderless "Switch" style; when the switch is off they
        // return to the 16x16 bordered "X" style.
        for (int i = 0; i < sVal; i++) {
            if (switchUsed) {
                stateLabelArray[i].setBorder(null);
                stateLabelArray[i].setMinimumSize(new Dimension(40, 16));   
                stateLabelArray[i].setPreferredSize(new Dimension(40, 16));   
                stateLabelArray[i].setText(LINE_STATE_SWITCH);
            } else {
                stateLabelArray[i].setBorder(javax.swing.BorderFactory.createLineBorder(java.awt.Color.black));
                stateLabelArray[i].setMinimumSize(new Dimension(16, 16));
                stateLabelArray[i].setPreferredSize(new Dimension(16, 16));
                stateLabelArray[i].setText(LINE_STATE_UNUSED);
            }
        }
    }
    
    
    /**
     * Applies the Use Inputs check box. Unchecking resets the count combo to 0, which can fire its
     * handler and store 0 inputs in the model. With a dual switch, checking inputs zeroes the
     * model count, unchecks the switch and runs the switch handler, which takes its unchecked
     * branch and sets bitStartIndex to 0.
     */
    private void useInputsCheckBoxChanged() {
        if (isAmpDualNetworkSwitch) {
            if (useInputsCheckBox.isSelected()) {
                m_configSelections |= USE_INPUTS;
                // the dual network switch and the inputs are used exclusively.
                useSwitchCheckBox.setSelected(false); 
                canAddressConfiguration.setNumberOfInputsUsed(0);
                useSwitchCheckBoxChanged();
            } else {
                m_configSelections &= ~USE_INPUTS;
                numberOfInputLinesComboBox.setSelectedIndex(0);
            }
            enableGuiComponents();
            return;
        }
        if (useInputsCheckBox.isSelected()) {
            m_configSelections |= USE_INPUTS;
        } else {
            m_configSelections &= ~USE_INPUTS;
            numberOfInputLinesComboBox.setSelectedIndex(0);
        }
        enableGuiComponents();
    }
    
    
    /**
     * Refreshes every dependent control from the current flags. For a virtual amp the state labels
     * are redrawn and the address label disabled first. The mapping rows are updated last so they
     * follow the latest flags and input count.
     */
    private void enableGuiComponents() {
        if (ampInUse.isAmpVirtual()) {
            setVirtualInputLineStates();
            resultingAddressLabel.setEnabled(false);
        }
        enableProgValueGui();
        enableSwitchGui();
        enableInputGui();
        updateMappingGuiComponents();
    }
    
    
    /**
     * The programmed value field is editable only while that source is selected, and is emptied
     * when it is not.
     */
    private void enableProgValueGui() {
        boolean enabled = isProgValueUsed();
        programmedValueLabel.setEnabled(enabled);
        programmedValueTextField.setEnabled(enabled);
        if (!enabled) {
            programmedValueTextField.setText("");
        }
    }
    
    
    /**
     * The check box follows hardware availability. The switch value display is active only when
     * the switch is both selected and available, and never for a virtual amp, which has no switch
     * reading.
     */
    private void enableSwitchGui() {
        boolean switchUsed = isSwitchUsed() && switchAvailable;
        useSwitchCheckBox.setEnabled(switchAvailable);
        if (ampInUse.isAmpVirtual()){
            switchValueLabel.setEnabled(false);
            switchValue.setEnabled(false);
            switchValue.setText("");
        } else {
            switchValueLabel.setEnabled(switchUsed);
            switchValue.setEnabled(switchUsed);
            if (!switchUsed) {
                switchValue.setText("");
            }
        }
    }
    
    
    /**
     * The count combo follows the inputs flag. The live inputs value display is additionally
     * turned off and blanked for a virtual amp.
     */
    private void enableInputGui() {
        boolean enabled = isInputUsed();
        numberOfInputLinesComboBox.setEnabled(enabled);
        numOfLinesLabel.setEnabled(enabled);
        if (ampInUse.isAmpVirtual()) {
            inputLinesValueLabel.setEnabled(false);
            inputLinesValue.setEnabled(false);
            inputLinesValue.setText("");
        } else {
            inputLinesValueLabel.setEnabled(enabled);
            inputLinesValue.setEnabled(enabled);
            if (!enabled) {
                inputLinesValue.setText("");
            }
        }
    }
    
    
    /**
     * These three tests read the m_configSelections bits set by the check box handlers, not the
     * model's own flags.
     */
    private boolean isProgValueUsed() {
        return (m_configSelections & USE_PROG_VAL) == USE_PROG_VAL;
    }

    
    private boolean isInputUsed() {
        return (m_configSelections & USE_INPUTS) == USE_INPUTS;
    }
    
    
    private boolean isSwitchUsed() {
        return (m_configSelections & USE_SWITCH) == USE_SWITCH;
    }
   
    
    /**
     * Accepts only integers from 0 to getMaxProgrammedValue(). When a value is rejected, the field
     * shows again the programmed value it held instead of the rejected text.
     */
    private boolean isProgrammedValueValid(String programmedValue) {
        int m_temp;
        try {
            // Non-numeric text is rejected with a warning. The field is reset to the model's value
            // and the caller's inhibit flag is cleared before returning.
            m_temp = Integer.parseInt(programmedValue); 
        } catch (NumberFormatException e) {
            CmeMsgBox.displayWarningDialog(this, "Programmed value must be an integer\nin the range from 0 to " + 
                                    canAddressConfiguration.getMaxProgrammedValue() + ".", "Parameter Error");
            initGuiProgrammedValue();
            m_inhibitGuiEvents = false;
            return false;
        }
        // The upper bound is the model's maximum programmed value. Example: with a maximum of 63,
        // "64" is rejected and the field shows the stored value again.
        if (m_temp < 0 || m_temp > canAddressConfiguration.getMaxProgrammedValue()) {
            CmeMsgBox.displayWarningDialog(this, " Programmed value must be in the\nrange from 0 to " + 
                                    canAddressConfiguration.getMaxProgrammedValue() + ".", "Parameter Error");
            initGuiProgrammedValue();
            m_inhibitGuiEvents = false;
            return false;
        }        
        return true;
    }
    

    /**
     * Monitor timer tick; polls the amp for the displayed values.
     * @param evt
     */
    
    @Override
    public void actionPerformed(ActionEvent evt) {
        // At most one poll round is outstanding at a time. The flag is re-armed only when the I/O
        // line-state read completes or fails, so a slow reply makes ticks pass without sending.
        if (!okToSendTimerCmd) {
            return;
        }
        okToSendTimerCmd = false;
        if (isSwitchUsed()) {
            // The switch value is polled only while the switch is in use.
            getParamFromAmp((short) 257, (short) 0);
        }
        if (isAmpDualNetworkSwitch) { //check that the amplifier supports a dual network switch
            // Re-checks dual switch availability every tick, since it depends on the local value
            // of parameter 346 on some amps.
            checkSetDualSwitchSettings();
        }
        // Guard parameters are polled only while CAN is selected on an amp that has them.
        if (canRadioButton.isSelected() && ampInUse.features.isCanParamsAvailable()) {
            getParamFromAmp((short) 268, (short) 36);
            getParamFromAmp((short) 269, (short) 36);
            getParamFromAmp((short) 270, (short) 0);
        }
        // The I/O line read is queued last; its completion or failure re-arms the next tick.
        getParamFromAmp(ampInUse.features.getIOLineStateParameter(), (short) 0); 
    }

    
    /**
     * Called for the screen-change registration made in show(); it only re-evaluates dual switch
     * availability.
     */
    @Override
    public void update(Observable observable, Object arg) {
        if (isAmpDualNetworkSwitch) { //check that the amplifier supports a dual network switch
            checkSetDualSwitchSettings();
        }
    }
    
    
    /**
     * Decides whether the switch may be used for the address. Hardware that
     * AmplifierConstants.isAmpNanoPlusTechFpga accepts only needs switchAvailable. Other amps also
     * need isAmpDualNetworkSwitch, unless the amp is IO-for-address capable, where bit 0 of
     * parameter 346 decides. When the switch is not allowed it is unchecked, its displays are
     * cleared and the USE_SWITCH flag is cleared directly.
     */
    private void checkSetDualSwitchSettings() {
        boolean dualSwichInUse;
        if (AmplifierConstants.isAmpNanoPlusTechFpga(ampInUse.features.getHardwareType())) {
            dualSwichInUse = switchAvailable;
        } else {
            dualSwichInUse = switchAvailable && isAmpDualNetworkSwitch;
            if (ampInUse.features.isIOForAddressCapable()) {
                // Parameter 346's local value must hold a decimal value that fits a short, or
                // Short.parseShort throws NumberFormatException.
                short config = Short.parseShort(ampInUse.getParameterLocalValue((short) 346, (short) 0));
                dualSwichInUse = (config & 1) == 1;	// bit 0 selects the dual switch for the address
            }
        }
        if (dualSwichInUse) {
            useSwitchCheckBox.setEnabled(true);
            switchValueLabel.setEnabled(true);
        } else {
            useSwitchCheckBox.setEnabled(false);
            useSwitchCheckBox.setSelected(false);
            switchValueLabel.setEnabled(false);
            switchValue.setEnabled(false);
            switchValue.setText("");
            m_configSelections &= ~USE_SWITCH;
        }
    }
    
    
    /**
     * On a comm error polling stops and pending commands are dropped; refreshScreen restarts the
     * timer later.
     */
    @Override
    protected void commErrorOccurred() {
        stopMonitorTimer();
        sendList.clear();
    }
   
    
    /**
     * Restarts the polling that commErrorOccurred stopped, then lets the base class refresh.
     */
    @Override
    protected void refreshScreen() {
        startMonitorTimer();
        super.refreshScreen();
    }
    
    
//GEN-BEGIN:initComponents
    private void initComponents() {
        buttonGroup1 = new javax.swing.ButtonGroup();
        addressConfigPanel = new javax.swing.JPanel();
        useSwitchCheckBox = new javax.swing.JCheckBox();
        useInputsCheckBox = new javax.swing.JCheckBox();
        useProgValueCheckBox = new javax.swing.JCheckBox();
        switchValueLabel = new javax.swing.JLabel();
        switchValue = new javax.swing.JLabel();
        inputLinesValueLabel = new javax.swing.JLabel();
        programmedValueLabel = new javax.swing.JLabel();
        resultingAddressLabel = new javax.swing.JLabel();
        resultingAddressValue = new javax.swing.JLabel();
        inputLinesValue = new javax.swing.JLabel();
        programmedValueTextField = new javax.swing.JTextField();
        bitRateLabel = new javax.swing.JLabel();
        baudRateComboBox = new javax.swing.JComboBox();
        networkTypeLabel = new javax.swing.JLabel();
        canRadioButton = new javax.swing.JRadioButton();
        devicenetRadioButton = new javax.swing.JRadioButton();
        bitMappingPanel = new javax.swing.JPanel();
        numOfLinesLabel = new javax.swing.JLabel();
        numberOfInputLinesComboBox = new javax.swing.JComboBox();
        bit0Label = new javax.swing.JLabel();
        bit1Label = new javax.swing.JLabel();
        bit2Label = new javax.swing.JLabel();
        bit3Label = new javax.swing.JLabel();
        bit4Label = new javax.swing.JLabel();
        bit5Label = new javax.swing.JLabel();
        bit6Label = new javax.swing.JLabel();
        bit0ComboBox = new javax.swing.JComboBox();
        bit1ComboBox = new javax.swing.JComboBox();
        bit2ComboBox = new javax.swing.JComboBox();
        bit3ComboBox = new javax.swing.JComboBox();
        bit4ComboBox = new javax.swing.JComboBox();
        bit5ComboBox = new javax.swing.JComboBox();
        bit6ComboBox = new javax.swing.JComboBox();
        state0Label = new javax.swing.JLabel();
        state1Label = new javax.swing.JLabel();
        state2Label = new javax.swing.JLabel();
        state3Label = new javax.swing.JLabel();
        state4Label = new javax.swing.JLabel();
        state5Label = new javax.swing.JLabel();
        state6Label = new javax.swing.JLabel();
        helpButton = new javax.swing.JButton();
        cancelButton = new javax.swing.JButton();
        saveCloseButton = new javax.swing.JButton();
        resetMsgLabel = new javax.swing.JLabel();
        saveResetButton = new javax.swing.JButton();
        guardParametesPanel = new javax.swing.JPanel();
        heartbeatLabel = new javax.swing.JLabel();
        heartbeatUnitsLabel = new javax.swing.JLabel();
        nodeGuardLabel = new javax.swing.JLabel();
        nodeGuardUnitsLabel = new javax.swing.JLabel();
        lifeFactorLabel = new javax.swing.JLabel();
        heartbeatValueLabel = new javax.swing.JLabel();
        nodeGuardValueLabel = new javax.swing.JLabel();
        lifeFactorValueLabel = new javax.swing.JLabel();
        clearButton = new javax.swing.JButton();

        // With DISPOSE_ON_CLOSE, closing the window runs the dispose() override, so observers and
        // key listeners are removed just as with Cancel.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setResizable(false);
        addressConfigPanel.setBorder(javax.swing.BorderFactory.createTitledBorder("Address Configuration"));
        useSwitchCheckBox.setMnemonic('u');
        useSwitchCheckBox.setText("Use Switch");
        useSwitchCheckBox.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        useSwitchCheckBox.setMargin(new java.awt.Insets(0, 0, 0, 0));
        useSwitchCheckBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                useSwitchCheckBoxActionPerformed(evt);
            }
        });

        useInputsCheckBox.setMnemonic('n');
        useInputsCheckBox.setText("Use Inputs");
        useInputsCheckBox.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        useInputsCheckBox.setMargin(new java.awt.Insets(0, 0, 0, 0));
        useInputsCheckBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                useInputsCheckBoxActionPerformed(evt);
            }
        });

        useProgValueCheckBox.setMnemonic('s');
        useProgValueCheckBox.setText("Use Programmed Value");
        useProgValueCheckBox.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        useProgValueCheckBox.setMargin(new java.awt.Insets(0, 0, 0, 0));
        useProgValueCheckBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                useProgValueCheckBoxActionPerformed(evt);
            }
        });

        switchValueLabel.setText("Switch Value:");
        switchValue.setBackground(new java.awt.Color(204, 204, 204));
        switchValue.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        switchValue.setText(" ");
        switchValue.setOpaque(true);
        inputLinesValueLabel.setText("Input Lines Value:");
        programmedValueLabel.setDisplayedMnemonic('p');
        programmedValueLabel.setLabelFor(programmedValueTextField);
        programmedValueLabel.setText("Programmed Value:");
        resultingAddressLabel.setText("New Resulting Address:");
        resultingAddressValue.setBackground(new java.awt.Color(204, 204, 204));
        resultingAddressValue.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        resultingAddressValue.setText(" ");
        resultingAddressValue.setToolTipText("Address setting using the displayed configuration and reading the appropriate  input lines.");
        resultingAddressValue.setOpaque(true);
        inputLinesValue.setBackground(new java.awt.Color(204, 204, 204));
        inputLinesValue.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        inputLinesValue.setText(" ");
        inputLinesValue.setOpaque(true);
        programmedValueTextField.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        programmedValueTextField.setText(" ");
        programmedValueTextField.setToolTipText("Programmed value for address to be stored into memory.");
        // Enter and loss of focus both validate the programmed value; the handlers below keep
        // focus in the field while the text is invalid.
        programmedValueTextField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                programmedValueTextFieldActionPerformed(evt);
            }
        });
        programmedValueTextField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                programmedValueTextFieldFocusLost(evt);
            }
        });

        org.jdesktop.layout.GroupLayout addressConfigPanelLayout = new org.jdesktop.layout.GroupLayout(addressConfigPanel);
        addressConfigPanel.setLayout(addressConfigPanelLayout);
        addressConfigPanelLayout.setHorizontalGroup(
            addressConfigPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(addressConfigPanelLayout.createSequentialGroup()
                .addContainerGap()
                .add(addressConfigPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(useSwitchCheckBox)
                    .add(useInputsCheckBox)
                    .add(useProgValueCheckBox)
                    .add(inputLinesValueLabel)
                    .add(addressConfigPanelLayout.createSequentialGroup()
                        .add(addressConfigPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                            .add(resultingAddressLabel)
                            .add(switchValueLabel)
                            .add(programmedValueLabel))
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(addressConfigPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING, false)
                            .add(programmedValueTextField, 0, 1, Short.MAX_VALUE)
                            .add(resultingAddressValue, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .add(switchValue, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 33, Short.MAX_VALUE)
                            .add(inputLinesValue))))
                .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // Gives the switch value and inputs value displays the same width so their columns line
        // up.
        addressConfigPanelLayout.linkSize(new java.awt.Component[] {inputLinesValue, switchValue}, org.jdesktop.layout.GroupLayout.HORIZONTAL);

        addressConfigPanelLayout.setVerticalGroup(
            addressConfigPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(addressConfigPanelLayout.createSequentialGroup()
                .addContainerGap()
                .add(useSwitchCheckBox)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(useInputsCheckBox)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(useProgValueCheckBox)
                .add(23, 23, 23)
                .add(addressConfigPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(switchValueLabel)
                    .add(switchValue))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(addressConfigPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(inputLinesValueLabel)
                    .add(inputLinesValue))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(addressConfigPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(programmedValueLabel)
                    .add(programmedValueTextField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(addressConfigPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(resultingAddressLabel)
                    .add(resultingAddressValue))
                .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        bitRateLabel.setDisplayedMnemonic('b');
        bitRateLabel.setLabelFor(baudRateComboBox);
        bitRateLabel.setText("Bit Rate:");
        baudRateComboBox.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        baudRateComboBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                baudRateComboBoxActionPerformed(evt);
            }
        });

        networkTypeLabel.setText("Network Type:");
        // The button group makes CAN and DeviceNet mutually exclusive; the radio handlers keep bit
        // 0 of canBusConfig in step.
        buttonGroup1.add(canRadioButton);
        canRadioButton.setMnemonic('c');
        canRadioButton.setText("CAN");
        canRadioButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        canRadioButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        canRadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                canRadioButtonActionPerformed(evt);
            }
        });

        buttonGroup1.add(devicenetRadioButton);
        devicenetRadioButton.setMnemonic('d');
        devicenetRadioButton.setText("DeviceNet");
        devicenetRadioButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        devicenetRadioButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        devicenetRadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                devicenetRadioButtonActionPerformed(evt);
            }
        });

        bitMappingPanel.setBorder(javax.swing.BorderFactory.createTitledBorder("Input Mapping"));
        numOfLinesLabel.setDisplayedMnemonic('m');
        numOfLinesLabel.setLabelFor(numberOfInputLinesComboBox);
        numOfLinesLabel.setText("Number of Inputs:");
        numberOfInputLinesComboBox.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        numberOfInputLinesComboBox.setToolTipText("Number of input lines required to set address.");
        numberOfInputLinesComboBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                numberOfInputLinesComboBoxActionPerformed(evt);
            }
        });

        bit0Label.setDisplayedMnemonic('0');
        bit0Label.setLabelFor(bit0ComboBox);
        bit0Label.setText("Bit 0:");
        bit1Label.setDisplayedMnemonic('1');
        bit1Label.setLabelFor(bit1ComboBox);
        bit1Label.setText("Bit 1:");
        bit2Label.setDisplayedMnemonic('2');
        bit2Label.setLabelFor(bit2ComboBox);
        bit2Label.setText("Bit 2:");
        bit3Label.setDisplayedMnemonic('3');
        bit3Label.setLabelFor(bit3ComboBox);
        bit3Label.setText("Bit 3:");
        bit4Label.setDisplayedMnemonic('4');
        bit4Label.setLabelFor(bit4ComboBox);
        bit4Label.setText("Bit 4:");
        bit5Label.setDisplayedMnemonic('5');
        bit5Label.setLabelFor(bit5ComboBox);
        bit5Label.setText("Bit 5:");
        bit6Label.setDisplayedMnemonic('6');
        bit6Label.setLabelFor(bit6ComboBox);
        bit6Label.setText("Bit 6:");
        bit0ComboBox.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        bit0ComboBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                bit0ComboBoxActionPerformed(evt);
            }
        });

        bit1ComboBox.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        bit1ComboBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                bit1ComboBoxActionPerformed(evt);
            }
        });

        bit2ComboBox.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        bit2ComboBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                bit2ComboBoxActionPerformed(evt);
            }
        });

        bit3ComboBox.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        bit3ComboBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                bit3ComboBoxActionPerformed(evt);
            }
        });

        bit4ComboBox.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        bit4ComboBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                bit4ComboBoxActionPerformed(evt);
            }
        });

        bit5ComboBox.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        bit5ComboBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                bit5ComboBoxActionPerformed(evt);
            }
        });

        bit6ComboBox.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        bit6ComboBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                bit6ComboBoxActionPerformed(evt);
            }
        });

        // The state labels start in the same 16x16 bordered "X" style that
        // setVirtualInputLineStates and useSwitchCheckBoxChanged restore for non-switch bits.
        state0Label.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        state0Label.setText("X");
        state0Label.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        state0Label.setMaximumSize(new java.awt.Dimension(16, 16));
        state0Label.setMinimumSize(new java.awt.Dimension(16, 16));
        state0Label.setPreferredSize(new java.awt.Dimension(16, 16));
        state1Label.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        state1Label.setText("X");
        state1Label.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        state1Label.setMaximumSize(new java.awt.Dimension(16, 16));
        state1Label.setMinimumSize(new java.awt.Dimension(16, 16));
        state1Label.setPreferredSize(new java.awt.Dimension(16, 16));
        state2Label.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        state2Label.setText("X");
        state2Label.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        state2Label.setMaximumSize(new java.awt.Dimension(16, 16));
        state2Label.setMinimumSize(new java.awt.Dimension(16, 16));
        state2Label.setPreferredSize(new java.awt.Dimension(16, 16));
        state3Label.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        state3Label.setText("X");
        state3Label.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        state3Label.setMaximumSize(new java.awt.Dimension(16, 16));
        state3Label.setMinimumSize(new java.awt.Dimension(16, 16));
        state3Label.setPreferredSize(new java.awt.Dimension(16, 16));
        state4Label.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        state4Label.setText("X");
        state4Label.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        state4Label.setMaximumSize(new java.awt.Dimension(16, 16));
        state4Label.setMinimumSize(new java.awt.Dimension(16, 16));
        state4Label.setPreferredSize(new java.awt.Dimension(16, 16));
        state5Label.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        state5Label.setText("X");
        state5Label.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        state5Label.setMaximumSize(new java.awt.Dimension(16, 16));
        state5Label.setMinimumSize(new java.awt.Dimension(16, 16));
        state5Label.setPreferredSize(new java.awt.Dimension(16, 16));
        state6Label.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        state6Label.setText("X");
        state6Label.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        state6Label.setMaximumSize(new java.awt.Dimension(16, 16));
        state6Label.setMinimumSize(new java.awt.Dimension(16, 16));
        state6Label.setPreferredSize(new java.awt.Dimension(16, 16));
        org.jdesktop.layout.GroupLayout bitMappingPanelLayout = new org.jdesktop.layout.GroupLayout(bitMappingPanel);
        bitMappingPanel.setLayout(bitMappingPanelLayout);
        bitMappingPanelLayout.setHorizontalGroup(
            bitMappingPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(bitMappingPanelLayout.createSequentialGroup()
                .addContainerGap()
                .add(bitMappingPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(numOfLinesLabel)
                    .add(bitMappingPanelLayout.createSequentialGroup()
                        .add(bit0Label)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(bit0ComboBox, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                    .add(bitMappingPanelLayout.createSequentialGroup()
                        .add(bit1Label)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(bit1ComboBox, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                    .add(bitMappingPanelLayout.createSequentialGroup()
                        .add(bitMappingPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                            .add(bit2Label)
                            .add(bit3Label))
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(bitMappingPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                            .add(bit3ComboBox, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                            .add(bit2ComboBox, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)))
                    .add(bitMappingPanelLayout.createSequentialGroup()
                        .add(bit4Label)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(bit4ComboBox, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                    .add(bitMappingPanelLayout.createSequentialGroup()
                        .add(bit5Label)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(bit5ComboBox, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                    .add(bitMappingPanelLayout.createSequentialGroup()
                        .add(bit6Label)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(bit6ComboBox, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(bitMappingPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(state6Label, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(state5Label, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(state4Label, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(state3Label, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(state2Label, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(state1Label, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(state0Label, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(numberOfInputLinesComboBox, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 45, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        bitMappingPanelLayout.setVerticalGroup(
            bitMappingPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(bitMappingPanelLayout.createSequentialGroup()
                .addContainerGap()
                .add(bitMappingPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(numOfLinesLabel)
                    .add(numberOfInputLinesComboBox, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .add(22, 22, 22)
                .add(bitMappingPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(bit0ComboBox, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(bit0Label)
                    .add(state0Label, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(bitMappingPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(bit1Label)
                    .add(bit1ComboBox, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(state1Label, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(bitMappingPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(bit2Label)
                    .add(bit2ComboBox, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(state2Label, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .add(bitMappingPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(bitMappingPanelLayout.createSequentialGroup()
                        .add(38, 38, 38)
                        .add(bitMappingPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                            .add(bit4Label)
                            .add(bit4ComboBox, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                            .add(state4Label, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)))
                    .add(bitMappingPanelLayout.createSequentialGroup()
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(bitMappingPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                            .add(bit3ComboBox, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                            .add(bit3Label)
                            .add(state3Label, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(bitMappingPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(bit5ComboBox, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(bit5Label)
                    .add(state5Label, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(bitMappingPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(bit6ComboBox, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(bit6Label)
                    .add(state6Label, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        helpButton.setText("Help");
        helpButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                helpButtonActionPerformed(evt);
            }
        });

        cancelButton.setText("Cancel");
        cancelButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cancelButtonActionPerformed(evt);
            }
        });

        saveCloseButton.setText("Save & Close");
        saveCloseButton.setToolTipText("Save settings to amplifier flash and close the screen. The settings will take effect on next power or reset cycle.");
        saveCloseButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                saveCloseButtonActionPerformed(evt);
            }
        });

        resetMsgLabel.setBackground(java.awt.Color.white);
        resetMsgLabel.setText("The amplifier must be reset for the new settings to take effect.");
        resetMsgLabel.setOpaque(true);
        saveResetButton.setText("Save & Reset");
        saveResetButton.setToolTipText("Save settings to amplifier flash, reset the amplifier and close the screen.");
        saveResetButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                saveResetButtonActionPerformed(evt);
            }
        });

        guardParametesPanel.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        heartbeatLabel.setText("Heartbeat Time:");
        heartbeatUnitsLabel.setText("ms");
        nodeGuardLabel.setText("Node Guard Time:");
        nodeGuardUnitsLabel.setText("ms");
        lifeFactorLabel.setText("Life Time Factor:");
        heartbeatValueLabel.setBackground(new java.awt.Color(204, 204, 204));
        heartbeatValueLabel.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        heartbeatValueLabel.setText(" ");
        heartbeatValueLabel.setOpaque(true);
        nodeGuardValueLabel.setBackground(new java.awt.Color(204, 204, 204));
        nodeGuardValueLabel.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        nodeGuardValueLabel.setText(" ");
        nodeGuardValueLabel.setOpaque(true);
        lifeFactorValueLabel.setBackground(new java.awt.Color(204, 204, 204));
        lifeFactorValueLabel.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        lifeFactorValueLabel.setText(" ");
        lifeFactorValueLabel.setOpaque(true);
        clearButton.setText("Clear");
        // The tooltip matches handleClearCanParams, which writes 0 to both RAM and flash for the
        // three guard parameters.
        clearButton.setToolTipText("Sets RAM and Flash values to zero");
        clearButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                clearButtonActionPerformed(evt);
            }
        });

        org.jdesktop.layout.GroupLayout guardParametesPanelLayout = new org.jdesktop.layout.GroupLayout(guardParametesPanel);
        guardParametesPanel.setLayout(guardParametesPanelLayout);
        guardParametesPanelLayout.setHorizontalGroup(
            guardParametesPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(guardParametesPanelLayout.createSequentialGroup()
                .addContainerGap()
                .add(guardParametesPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(nodeGuardLabel)
                    .add(heartbeatLabel)
                    .add(lifeFactorLabel))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(guardParametesPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING, false)
                    .add(heartbeatValueLabel, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 56, Short.MAX_VALUE)
                    .add(nodeGuardValueLabel, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(lifeFactorValueLabel, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                .add(guardParametesPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(heartbeatUnitsLabel)
                    .add(guardParametesPanelLayout.createSequentialGroup()
                        .add(nodeGuardUnitsLabel)
                        .add(62, 62, 62)
                        .add(clearButton)))
                .add(68, 68, 68))
        );
        guardParametesPanelLayout.setVerticalGroup(
            guardParametesPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(guardParametesPanelLayout.createSequentialGroup()
                .addContainerGap()
                .add(guardParametesPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(heartbeatLabel)
                    .add(heartbeatUnitsLabel)
                    .add(heartbeatValueLabel))
                .add(18, 18, 18)
                .add(guardParametesPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(nodeGuardLabel)
                    .add(nodeGuardValueLabel)
                    .add(nodeGuardUnitsLabel)
                    .add(clearButton))
                .add(18, 18, 18)
                .add(guardParametesPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(lifeFactorLabel)
                    .add(lifeFactorValueLabel))
                .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(layout.createSequentialGroup()
                        .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                            .add(networkTypeLabel)
                            .add(addressConfigPanel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                            .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING, false)
                                .add(org.jdesktop.layout.GroupLayout.LEADING, layout.createSequentialGroup()
                                    .add(bitRateLabel)
                                    .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                    .add(baudRateComboBox, 0, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                .add(org.jdesktop.layout.GroupLayout.LEADING, layout.createSequentialGroup()
                                    .add(10, 10, 10)
                                    .add(canRadioButton)
                                    .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                    .add(devicenetRadioButton))))
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(bitMappingPanel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                    .add(resetMsgLabel)
                    .add(layout.createSequentialGroup()
                        .add(saveResetButton)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, 62, Short.MAX_VALUE)
                        .add(saveCloseButton)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(cancelButton)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(helpButton))
                    .add(guardParametesPanel, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING, false)
                    .add(layout.createSequentialGroup()
                        .add(networkTypeLabel)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                            .add(canRadioButton)
                            .add(devicenetRadioButton))
                        .add(25, 25, 25)
                        .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                            .add(bitRateLabel)
                            .add(baudRateComboBox, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(addressConfigPanel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                    .add(bitMappingPanel, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .add(18, 18, 18)
                .add(guardParametesPanel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .add(18, 18, 18)
                .add(resetMsgLabel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 14, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .add(18, 18, 18)
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(helpButton)
                    .add(cancelButton)
                    .add(saveCloseButton)
                    .add(saveResetButton))
                .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }//GEN-END:initComponents

    private void saveResetButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_saveResetButtonActionPerformed
        // Validation, saving, reset and closing all happen inside handleSaveResetButton.
        handleSaveResetButton();        
    }//GEN-LAST:event_saveResetButtonActionPerformed

    private void saveCloseButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_saveCloseButtonActionPerformed
        handleSaveCloseButton();        
    }//GEN-LAST:event_saveCloseButtonActionPerformed

    private void cancelButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_cancelButtonActionPerformed
        dispose();
    }//GEN-LAST:event_cancelButtonActionPerformed

    private void helpButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_helpButtonActionPerformed
        helpDialog.pack();
        // Centers the help window over this dialog before showing it.
        helpDialog.setLocation(Utility.getCenterScreenLoc(getSize(), helpDialog.getSize(), getLocation()));
        helpDialog.show();
    }//GEN-LAST:event_helpButtonActionPerformed

    private void bit6ComboBoxActionPerformed(ActionEvent evt) {//GEN-FIRST:event_bit6ComboBoxActionPerformed
        // Each bit combo passes its fixed row index, so one method handles all seven rows.
        handleBitComboBoxChange(BIT_6_COMBO_INDEX);
    }//GEN-LAST:event_bit6ComboBoxActionPerformed

    private void bit5ComboBoxActionPerformed(ActionEvent evt) {//GEN-FIRST:event_bit5ComboBoxActionPerformed
        handleBitComboBoxChange(BIT_5_COMBO_INDEX);
    }//GEN-LAST:event_bit5ComboBoxActionPerformed

    private void bit4ComboBoxActionPerformed(ActionEvent evt) {//GEN-FIRST:event_bit4ComboBoxActionPerformed
        handleBitComboBoxChange(BIT_4_COMBO_INDEX);
    }//GEN-LAST:event_bit4ComboBoxActionPerformed

    private void bit3ComboBoxActionPerformed(ActionEvent evt) {//GEN-FIRST:event_bit3ComboBoxActionPerformed
        handleBitComboBoxChange(BIT_3_COMBO_INDEX);
    }//GEN-LAST:event_bit3ComboBoxActionPerformed

    private void bit2ComboBoxActionPerformed(ActionEvent evt) {//GEN-FIRST:event_bit2ComboBoxActionPerformed
        handleBitComboBoxChange(BIT_2_COMBO_INDEX);
    }//GEN-LAST:event_bit2ComboBoxActionPerformed

    private void bit1ComboBoxActionPerformed(ActionEvent evt) {//GEN-FIRST:event_bit1ComboBoxActionPerformed
        handleBitComboBoxChange(BIT_1_COMBO_INDEX);
    }//GEN-LAST:event_bit1ComboBoxActionPerformed

    private void bit0ComboBoxActionPerformed(ActionEvent evt) {//GEN-FIRST:event_bit0ComboBoxActionPerformed
        handleBitComboBoxChange(BIT_0_COMBO_INDEX);
    }//GEN-LAST:event_bit0ComboBoxActionPerformed

    private void numberOfInputLinesComboBoxActionPerformed(ActionEvent evt) {//GEN-FIRST:event_numberOfInputLinesComboBoxActionPerformed
        // Checked here and again inside numberOfInputLinesComboBoxChanged, so programmatic
        // selections on this combo never reach the model.
        if (m_inhibitGuiEvents) {
            return;
        }
        numberOfInputLinesComboBoxChanged();        
    }//GEN-LAST:event_numberOfInputLinesComboBoxActionPerformed

    private void programmedValueTextFieldFocusLost(FocusEvent evt) {//GEN-FIRST:event_programmedValueTextFieldFocusLost
        // Validates only when the text differs from the model's value, so leaving an unchanged
        // field does not warn again. A rejected value pulls focus back into the field.
        if (!m_inhibitGuiEvents && 
            programmedValueTextField.getText().compareTo(Integer.toString(canAddressConfiguration.getProgrammedValue())) != 0) {
            if (!programmedValueTextField_valueChanged()) {
                programmedValueTextField.requestFocus();
            }
        }
    }//GEN-LAST:event_programmedValueTextFieldFocusLost

    private void programmedValueTextFieldActionPerformed(ActionEvent evt) {//GEN-FIRST:event_programmedValueTextFieldActionPerformed
        // Enter validates at once. On success focus moves to okButton, which is not declared in
        // this class; on failure it stays in the field.
        if (!programmedValueTextField_valueChanged()) {
            programmedValueTextField.requestFocus();
        } else {
            okButton.requestFocus();
        }       
    }//GEN-LAST:event_programmedValueTextFieldActionPerformed

    private void useProgValueCheckBoxActionPerformed(ActionEvent evt) {//GEN-FIRST:event_useProgValueCheckBoxActionPerformed
        useProgValueCheckBoxChanged();
    }//GEN-LAST:event_useProgValueCheckBoxActionPerformed

    private void useInputsCheckBoxActionPerformed(ActionEvent evt) {//GEN-FIRST:event_useInputsCheckBoxActionPerformed
        useInputsCheckBoxChanged();
    }//GEN-LAST:event_useInputsCheckBoxActionPerformed

    private void useSwitchCheckBoxActionPerformed(ActionEvent evt) {//GEN-FIRST:event_useSwitchCheckBoxActionPerformed
        // The count is zeroed before the switch handler rebuilds the count list, so the new list
        // starts at 0 inputs instead of a count that may not fit it.
        canAddressConfiguration.setNumberOfInputsUsed(0);
        useSwitchCheckBoxChanged();
    }//GEN-LAST:event_useSwitchCheckBoxActionPerformed

    private void baudRateComboBoxActionPerformed(ActionEvent evt) {//GEN-FIRST:event_baudRateComboBoxActionPerformed
        if (m_inhibitGuiEvents) {
            return;
        }
        // Stores the bit rate by its displayed string; initGuiBitRate blocks this during
        // repopulation.
        canAddressConfiguration.setBitRateIndex((String)baudRateComboBox.getSelectedItem());
    }//GEN-LAST:event_baudRateComboBoxActionPerformed

    private void devicenetRadioButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_devicenetRadioButtonActionPerformed
        // Clearing then setting bit 0 marks DeviceNet while leaving the other bus config bits as
        // they were.
        canBusConfig &= ~1;
        canBusConfig |= 1;
        // DeviceNet allows at most 6 input bits, so a CAN count of 7 is reduced before the model
        // switches network data.
        if (canAddressConfiguration.getNumberOfInputsUsed() == 7) { // going to devicenet so set number of inputs to max for devicenet.
            canAddressConfiguration.setNumberOfInputsUsed(6);
        }
        canAddressConfiguration.setupNetworkSpecificData(1);
        // Rows and count lists are rebuilt for DeviceNet, then the whole GUI is rebuilt from the
        // model.
        setSettings(false);
        initGui();
        if (!ampInUse.virtualAmp) {
            // On a real amp Save & Close stays enabled only when the choice matches the type at
            // open, so a network type change can only be saved with Save & Reset.
            saveCloseButton.setEnabled(savedNetworkType == 1);
        }
    }//GEN-LAST:event_devicenetRadioButtonActionPerformed

    private void canRadioButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_canRadioButtonActionPerformed
        // Clearing bit 0 marks CAN; ORing with 0 leaves the value unchanged.
        canBusConfig &= ~1;
        canBusConfig |= 0;
        canAddressConfiguration.setupNetworkSpecificData(0);
        setSettings(true);
        initGui();
        if (!ampInUse.virtualAmp) {
            // Same rule as for DeviceNet: Save & Close is enabled on a real amp only if CAN was
            // the type when the dialog opened.
            saveCloseButton.setEnabled(savedNetworkType == 0);
        }
    }//GEN-LAST:event_canRadioButtonActionPerformed

    private void clearButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_clearButtonActionPerformed
        // Zeroes the three guard parameters; the displayed values change once polling reads them
        // back.
        handleClearCanParams();
    }//GEN-LAST:event_clearButtonActionPerformed
    
}
