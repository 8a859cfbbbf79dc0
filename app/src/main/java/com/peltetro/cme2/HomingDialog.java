/*
 * Drives the homing setup and homing runs of the selected amplifier from a Swing dialog. On
 * opening, it reads feature flags, builds a table of homing parameters allowed by those flags, and
 * fills the controls from the amplifier's local parameter values. Each table row keeps a saved
 * string and a current string: edits are checked and sent through the inherited text-field
 * handling, Save writes the table to flash, and Exit resends the saved strings when anything
 * changed. A 400 ms timer polls the table plus position and following-warning values, and starts a
 * new round only after updateGUI has seen the last table entry. Home checks the method against the
 * configured encoders and inputs, blocks on faults, sets move type 0 and the trajectory desired
 * state, may wait for phase initialization, then starts homing and polls status parameter 201
 * until it reports done, error or abort. Closing aborts any move and puts back the move type and
 * desired state captured on opening.
 */
package com.peltetro.cme2;

import com.peltetro.cmebase.AmplifierCmdUtils;
import com.peltetro.cmebase.CommCommand;
import com.peltetro.util.AmplifierConstants;
import com.peltetro.util.ArrayUtilities;
import com.peltetro.util.Homing;
import com.peltetro.util.MyDouble;
import com.peltetro.util.Unit;
import com.peltetro.util.Utility;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.Timer;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

/**
 *
 * Homing dialog.  Dialog that provides control of the homing functions
 * within the amp.
 *
 */
public class HomingDialog extends CME2Dialog {

    /** Homing status monitoring rate */
    private final int LINE_STATE_TIMER_RATE    =  750;
    /** Phase initialization check rate */
    private final int PHASE_INIT_TIMER_RATE    =  500;
    /** Parameter monitoring rate */
    private final int PARAM_TIMER_RATE         =  400;

    /** Flag indicating any changes made to dialog */
    private boolean m_dataChanged;
    /** Position units used for the amplifier */
    private short m_positionUnits;
    /** Flag indicating that the soft limits should be checked for disable */
    private boolean warnIfDisablingSoftLimits;
    /** Type of move coming into the dialog, used to put it back */
    private String m_savedMoveType;
    /** State prior to opening dialog */
    private short m_savedDesiredState;

    /** These must correspond with the constants below */
    private ParameterInfo paramInfo[];
    /**
     * Positions in paramInfo as built by setParamInfo. Entries 0 through 8 are always present in
     * this order, and entry 0 holds the homing config with no text field. Entry 9 is the
     * deceleration rate only when the amp is soft-limit-decel capable, which is why setupUnits and
     * the Disable button test that flag before using INDEX_DECEL_RATE.
     */
    private static final int INDEX_CONFIG = 0;
    private static final int INDEX_VELOCITY_FAST = 1;
    private static final int INDEX_VELOCITY_SLOW = 2;
    private static final int INDEX_ACCEL_DECEL = 3;
    private static final int INDEX_OFFSET = 4;
    /**
     * Holds parameter 187 in stepper mode and 199 otherwise, so the same text field can show
     * either a position-error threshold or a current threshold.
     */
    private static final int INDEX_CURRENT_POS_ERROR = 5;
    private static final int INDEX_DELAY_TIME = 6;
    private static final int INDEX_POS_LIMIT = 7;
    private static final int INDEX_NEG_LIMIT = 8;
    private static final int INDEX_DECEL_RATE = 9;
    /**
     * One row of the parameter table: the id used for get, set and flash writes, the unit code
     * passed with it, and the field that shows it. savedValue is the string captured on opening or
     * after Save, and Exit resends it when the dialog changed something. currentValue is the last
     * string shown or accepted. textFieldValueChanged compares it with the field text to decide
     * whether an edit has to be sent at all.
     */
    private class ParameterInfo {
        /**
         * Used only for the config row, which is shown through the combo box, radio buttons and
         * check boxes instead of a text field. textField stays null, so textFieldValueChanged must
         * not be called with index 0, because it reads the field's text.
         */
        public ParameterInfo(short id) {
            this.id = id;
            unit = 0;
            textField = null;
        }
        public  ParameterInfo(short id, JTextField textField) {
            this.id = id;
            unit = 0;
            this.textField = textField;
        }
        /**
         * Delegates to the two-argument form so the final textField is assigned exactly once, then
         * replaces the default unit 0 with the given unit.
         */
        public ParameterInfo(short id, short unit, JTextField textField) {
            this(id, textField);
            this.unit = unit;
        }
        public short id;
        /**
         * Unit code passed with every get, set and local read of this id. It is 0 until a
         * constructor or setupUnits fills it.
         */
        public short unit;
        final public JTextField textField;
        public String savedValue;
        public String currentValue;
    }

    /** Timer to check for phase done */
    private Timer m_phaseInitTimer;
    /** Timer to monitor position during moves */
    private Timer m_paramTimer;
    /** Timer ticks since last phase initialization was started */
    private int m_phaseInitCounts;

    /** Supports calibration of absolute encoders */
    private boolean calibrateAvailable;
    /**
     * Set in show only for a real amp with position enabled. It gates both the polled request and
     * the virtual read of parameter 23, the actual-position readout.
     */
    private boolean okToReadPos;

    /** Used to indicate that "Calibrate" called homing */
    private boolean calibrate;
    /** Set by updateGUI when 194 arrives after homeComplete requested it */
    private boolean configReloaded;
    /** Set by updateGUI when 198 arrives after homeComplete requested it */
    private boolean offsetReloaded;

    /** Can check for limit switches when hitting soft limits */
    private boolean isSoftLimitDecelCapable;

    /** Load encoder to motor encoder ratio can be adjusted */
    private boolean isImmediateHomeUsingLoadEncoderCapable;
    /** Amplifier is in stepper mode */
    private boolean isStepperMode;

    /** using virtual index? */
    private boolean useVirtualIndex;
    /** is virtual index supported? */
    private boolean isVirtualIndexCapable;


    /**
     *
     * Constuctors.
     */
    public HomingDialog(Frame parent, String title,
                        boolean modal) {
        // The base dialog must exist before initComponents creates, wires and lays out every
        // control. screenName takes the title.
        super(parent, title, modal);
        screenName = title;
        initComponents();
    }

    /**
     * Parentless, untitled, non-modal dialog built through the main constructor.
     */
    public HomingDialog() {
        this(null, "", false);
    }

    /**
     * Build array of parameters
     */
    private void setParamInfo() {
        // The order of the adds is the contract with the INDEX_ constants and the ratio index
        // helpers. Fixed rows come first, then the optional deceleration row, and the ratio pair
        // always comes last.
        List<ParameterInfo> pInfo = new ArrayList<ParameterInfo>();
        // Config row: unit 0 and no field. updateGUI's 194 case shows it through the combo and
        // direction buttons instead.
        pInfo.add(new ParameterInfo((short) 194));
        // Velocity, acceleration and offset rows start with unit 0. setupUnits fills their units
        // from the current unit settings before readAllParameters reads any value.
        pInfo.add(new ParameterInfo((short) 195, velFastTextField));
        pInfo.add(new ParameterInfo((short) 196, velSlowTextField));
        pInfo.add(new ParameterInfo((short) 197, accelTextField));
        pInfo.add(new ParameterInfo((short) 198, offsetTextField));
        // The shared threshold slot matches the relabelling in setUpLook and the 187 case in
        // updateGUI. A stepper uses parameter 187 in position units, and any other amp uses
        // parameter 199.
        if (isStepperMode) {
            pInfo.add(new ParameterInfo(
                      (short) 187,
                      Unit.getPositionUnits(false), curLimit_posErrorTextField));
        } else {
            // Unit 37 is also the unit requested with parameter 12 for the actual-current readout,
            // and setUpLook labels this field "A" in the non-stepper case.
            pInfo.add(new ParameterInfo(
                      (short) 199,
                      (short) 37, curLimit_posErrorTextField));
        }
        // The delay-time row gets its unit here, not in setupUnits, and setUpLook shows it only
        // for hard-stop methods.
        pInfo.add(new ParameterInfo(
              (short) 191, (short) 36, delayTimeTextField));
        // Limit rows get their position units in setupUnits. Changes to them arm the soft-limit
        // warning in textFieldValueChanged.
        pInfo.add(new ParameterInfo(
                      (short) 184, posLimitTextField));
        pInfo.add(new ParameterInfo(
                      (short) 185, negLimitTextField));
        // Added only when capable, so INDEX_DECEL_RATE (9) names this row only in that case.
        if (isSoftLimitDecelCapable) {
            pInfo.add(new ParameterInfo(
                          (short) 190,
                          Unit.getTrajectoryAccelDecelUnits(), decelRateTextField));
        }
        // The ratio pair is added last so the ratio index helpers can find it at length-2 and
        // length-1. Example: with both options the table has 12 rows, with 328 at index 10 and 329
        // at index 11; without the decel row they sit at 9 and 10.
        if (isImmediateHomeUsingLoadEncoderCapable) {
            pInfo.add(
                new ParameterInfo((short) 328, numeratorTextField));
            pInfo.add(
                new ParameterInfo((short) 329, denominatorTextField));
        }

        // show rebuilds this array every time the dialog opens from hidden, after recomputing the
        // flags that decide which rows exist.
        paramInfo = pInfo.toArray(new ParameterInfo[0]);
    }
    /**
     * Correct only while the ratio rows exist, because it assumes they are the last two. The ratio
     * field handlers, the gear-ratio button and updateGUI's 328 case use it, and those controls
     * only matter when method 14 shows the ratio panel.
     */
    private int getMototToLoadRatioNumeratorIndex() {
        return paramInfo.length - 2;
    }
    /**
     * Same rule as the numerator: the last table row is the denominator only when the ratio pair
     * was added.
     */
    private int getMototToLoadRatioDenominatorIndex() {
        return paramInfo.length - 1;
    }

    /**
     * Decides from the feature set whether the motor encoder (motor true) or the position encoder
     * (motor false) is absolute. Eleven type codes count as absolute outright, three depend on
     * option bits, and any other code returns false.
     */
    private static boolean isAbsoluteEncoder(Amplifier ampInUse, boolean motor) {
        short encType = motor ? ampInUse.features.getMotorEncoder()
                              : ampInUse.features.getPositionEncoder();
        int encOptions = motor
                          ? ampInUse.features.getMotorEncoderOptions()
                          : ampInUse.features.getPositionEncoderOptions();
        // Encoder types that are always absolute, and types whose options decide it
        switch (encType)
        {
            case 11:
            case 12:
            case 13:
            case 17:
            case 18:
            case 20:
            case 22:
            case 23:
            case 26:
            case 27:
            case 28:
                return true;
            case 14:
                // Bits 24 to 27 of the options form a 4-bit field, and only the value 3 makes this
                // type non-absolute. Example: options 0x03000000 gives (0x03000000 & 0x0f000000)
                // >> 24 = 3, so false; options 0x01000000 gives 1, so true.
                return (encOptions & 0xf000000) >> 24 != 3;
            case 15:
                // Absolute only while bit 0 of the options is clear. Options 4 returns true, and
                // options 5 returns false.
                return (encOptions & 1) == 0;
            case 19:
                // Absolute only while bit 8 (0x100) of the options is clear. Example: options
                // 0x100 returns false, and options 0x0ff returns true.
                return (encOptions & 0x100) == 0;
        }
        return false;
    }

    /**
     * if absolute encoder can't utilize immediate homing. Reset the config to
     * immediate homing to use logical zero
     */
    protected static void adjustHomingMethod(Amplifier amp) {
        // Returns without any change when the feature set reports no firmware homing capability,
        // so configs of such amps are left as stored.
        if (!amp.features.isFirmwareHomingCapable()) {
            return;
        }
        short motorEnc = amp.features.getMotorEncoder();
        // This is the negation of the encoder condition that show uses for
        // isImmediateHomeUsingLoadEncoderCapable and that quitIfAmpNotCapableOfHomeType uses for
        // method 14. A motor encoder code of 1 or 6, or a non-absolute position encoder, means a
        // stored method 14 is replaced.
        if (motorEnc == 1
                || motorEnc == 6
                || !isAbsoluteEncoder(amp, false)) {

            short homeCfg = Short.parseShort(amp.getParameterLocalValue((short) 194, (short)0));
            // Only the exact value 14 is replaced. A 14 combined with flag bits such as 0x10 or
            // 0x1000 is a different number and stays as stored.
            if (homeCfg == 14) {
                homeCfg = 512;
                // The local copy is updated first, then a set and a flash write are queued, each
                // under its own id from uniqueId. The live value and the flash copy both become
                // 512.
                amp.setParameterLocalValue((short) 194, Short.toString(homeCfg), (short)0);
                amp.buildSetCommand(amp.uniqueId.getNext(), (short) 194, Short.toString(homeCfg), (short)0);
                amp.buildWriteToFlashCommand(amp.uniqueId.getNext(), (short) 194);
            }
        }
    }

    /**
     *
     * Show the dialog.  Indicate the current subnode in the title
     * bar.  Read the parameters from the amp.
     *
     */
    @Override
    public void show() {
        // Already showing: hands on to the base show without rebuilding the table, units, timers
        // or observers.
        if (isVisible()) {
            super.show();
            return;
        }

        Amplifier ampInUse = MainApplication.progMgr.ampInUse;

        /* Do things relative to the amplifier feature set.  Do this prior
         * to reading the parameters. */
        isStepperMode =  ampInUse.features.isAmpStepperEnabled();
        // Both encoder codes are kept for the capability tests below and for deciding whether
        // calibration is offered.
        short mtrEncType = ampInUse.features.getMotorEncoder();
        short posEncType = ampInUse.features.getPositionEncoder();

        /* Set up GUI parameters based on what the amp is capable of. */
        isSoftLimitDecelCapable =
                ampInUse.features.isAmpSoftLimtDecelCapable();
        // The decel controls are disabled, not hidden, when unsupported. Their table row is then
        // absent too, so nothing polls or sends parameter 190.
        decelRateTextField.setEnabled(isSoftLimitDecelCapable);
        decelRateLabel.setEnabled(isSoftLimitDecelCapable);
        decelRateUnitsLabel.setEnabled(isSoftLimitDecelCapable);

        // Load-encoder immediate homing needs the feature flag, a motor encoder other than codes 1
        // and 6, and an absolute position encoder. The flag also decides whether
        // Homing.getHomeMethods offers that method and whether the ratio rows enter the table.
        isImmediateHomeUsingLoadEncoderCapable =
                ampInUse.features.isAbsoluteImmediateHomeUsingLoadEncoderCapable() &&
                (mtrEncType != 1 && mtrEncType != 6) &&
                isAbsoluteEncoder(ampInUse, false);

        // Virtual index needs a plus-type amp, firmware at 5.02 or above (compared as a float),
        // motor type 0 and an absolute motor encoder. If any one fails, the check box stays hidden
        // and updateHomeConfig strips the flag from incoming configs.
        isVirtualIndexCapable = ampInUse.isAmpTypePlus() &&
                                (ampInUse.features.getFwVersion() >= 5.02f) &&
                                (ampInUse.features.getMotorType() == 0) &&
                                isAbsoluteEncoder(ampInUse, true);

        /* Read the parameters describing the system based on what the amp is capable of. */
        setParamInfo();

        // Calibration is offered only on a real amp that has the calibration feature and at least
        // one encoder whose code isEncCalEnabled accepts.
        calibrateAvailable = !ampInUse.isAmpVirtual() &&
                             ampInUse.features.isAbsEncCalibrationCapable() &&
                             (AmplifierConstants.isEncCalEnabled(mtrEncType) ||
                              AmplifierConstants.isEncCalEnabled(posEncType));
        calibrateButton.setEnabled(calibrateAvailable);

        /* Load it up with the things that vary system to system */
        m_inhibitGuiEvents = true;
        // The combo is refilled while m_inhibitGuiEvents is set. Any action event fired during the
        // refill then returns early in homeTypeComboBoxActionPerformed instead of sending
        // parameter 194 to the amp.
        Utility.setupComboBox(homeTypeComboBox, Homing.getHomeMethods(isImmediateHomeUsingLoadEncoderCapable));
        // The test-without-adjustments box starts cleared on every opening. Its bit reaches the
        // amp only through setHomingConfig, when homing starts or the virtual index box changes.
        testAdjCheckBox.setSelected(false);
        virtualIndexCheckBox.setVisible(isVirtualIndexCapable);
        m_inhibitGuiEvents = false;

        m_dataChanged = false;

        /* Add observers */
        ampInUse.paramUpdater.commandCompleteNotifier.addObserver(cmdCompleteObsrv);
        // Both observers are removed again in dispose, so each opening from hidden is paired with
        // one removal when the dialog is disposed.
        ampInUse.refreshScreenObservable().addObserver(refreshScreenObsrv);

        // Must follow setParamInfo and the combo refill. It fills units, captures saved values and
        // pushes each value through updateGUI, whose 194 case selects a combo entry and runs
        // setUpLook.
        readAllParameters();

        // A virtual amp can neither home nor stop, so those controls are disabled and the homing
        // adjustment readout is blanked.
        if (ampInUse.isAmpVirtual()) {
            homeButton.setEnabled(false);
            stopButton.setEnabled(false);
            testAdjCheckBox.setEnabled(false);
            homeAdjLabel.setEnabled(false);
            homeAdjUnitsLabel.setEnabled(false);
            homeAdjValueLabel.setText("");
        } else {
            testAdjCheckBox.setEnabled(true);
            homeAdjLabel.setEnabled(true);
            homeAdjUnitsLabel.setEnabled(true);
            stopButton.setEnabled(true);
        }
        calibrateButton.setEnabled(calibrateAvailable);

        // Set up the look based on the information collected.
        setUpLook();

        // The line-state listener is attached to the inherited monitor timer, which is not started
        // here. startMonitorTimer is called once homing begins, and the phase timer is started
        // only by homeButton_actionPerformed.
        m_paramMonitorTimer = new Timer(LINE_STATE_TIMER_RATE, new LineStateTimerListener());
        m_phaseInitTimer = new Timer(PHASE_INIT_TIMER_RATE, new PhaseInitTimerListener());
        m_paramTimer = new Timer(PARAM_TIMER_RATE, new PositionTimerListener());
        // Parameter polling runs for as long as the dialog is open, on virtual and real amps
        // alike, and dispose stops it.
        m_paramTimer.start();

        boolean enabled = false;
        // Home is enabled here, after a stop, and when the phase wait times out. On a real amp
        // without position enabled it keeps whatever state it already had.
        if (!ampInUse.isAmpVirtual() && ampInUse.features.isPositionEnabled()) {
            homeButton.setEnabled(true);
            okToReadPos = true;
            enabled = true;
        }
        // The position readout is blanked and enabled only when positions will be read;
        // updateGUI's 23 case refills it from the poll.
        actualPositionLabel.setEnabled(enabled);
        actualPositionValueLabel.setEnabled(enabled);
        actualPositionValueLabel.setText("");
        actualPositionUnitsLabel.setEnabled(enabled);
        homeButton.requestFocus();

        /* Current labels stay disabled until homing is started. */
        actualCurrentLabel.setEnabled(false);
        actualCurrentValueLabel.setText("");
        actualCurrentUnitsLabel.setEnabled(false);

        // Save it so it can be restored when the dialog is closed.
        m_savedDesiredState = ampInUse.getWorkingDesiredState();

        // Arms the first polling round. After that only updateGUI re-arms it, when the reply for
        // the last table row arrives.
        okToSendTimerCmd = true;

        addKeyListeners(getContentPane().getComponents());
        super.show();
    }


    /**
     * Restore trajectory configuration to value prior to homing operation.
     */
    private void restoreTrajectoryConfig() {
        Amplifier ampInUse = MainApplication.progMgr.ampInUse;
        // Does nothing until readAllParameters has set m_savedMoveType. The compare makes a second call
        // a no-op once the local value matches, as when Exit restores and dispose() restores
        // again.
        if (m_savedMoveType != null &&
                m_savedMoveType.compareTo(ampInUse.getParameterLocalValue((short) 200,(short)0)) != 0) {
            sendParameter((short) 200,m_savedMoveType, (short)0);
            ampInUse.setParameterLocalValue((short) 200,m_savedMoveType, (short)0);
        }
    }

    /**
     * Handles the case when homing configuration conflicts with amplifier
     * configuration.
     *
     * @param message - explanation of conflict <br/>
     *
     * @return true - cancel homing method <br/>
     *         false - continue with homing method
     */
    private boolean cancelHomingConflict(String message) {
        // Any answer other than OK, including closing the message box, counts as cancel and stops
        // the calling action.
        return CmeMsgBox.displayOkCancelDialog(message, "Homing mode configuration warning",
                                            JOptionPane.WARNING_MESSAGE) != JOptionPane.OK_OPTION;
    }

    /**
     * Return true if the home type specified requires a homing type
     * not available in this amp.
     */
    private boolean quitIfAmpNotCapableOfHomeType() {
        // Checks run in a fixed order, and most sections return at the first table that contains
        // the selected value. So a value listed in several requirement tables is judged only by
        // the first match: method 14, then encoder (which goes on when satisfied), home switch,
        // positive limit, negative limit, and finally hard stop.
        int homeType = getHomeTypeFromComboBox();
        Amplifier ampInUse = MainApplication.progMgr.ampInUse;

        // Method 14 needs the same encoders as adjustHomingMethod and show require. When they are
        // present, no other requirement is checked.
        if (homeType == 14) {
                if (ampInUse.features.getMotorEncoder() == 1 ||
                    ampInUse.features.getMotorEncoder() == 6 ||
                    !isAbsoluteEncoder(ampInUse, false))
                {
                    return cancelHomingConflict("Homing mode selected requires a Motor Encoder\n" +
                        "and Absolute Load Encoder to be selected.\n" + "Would you like to continue?");
                }
                return false;
        }

        // Check for an encoder
        for (int i = 0; i < Homing.homeTypeRequiringEncoderArray.length; i++) {
            if (homeType == Homing.homeTypeRequiringEncoderArray[i]) {
                // An encoder counts as missing only when the motor encoder code is 1 or 6 and the
                // position encoder code is 0. Either real encoder alone satisfies the check.
                if (((ampInUse.features.getMotorEncoder() == 1) ||
                     (ampInUse.features.getMotorEncoder() == 6)) &&
                     (ampInUse.features.getPositionEncoder() == 0)) {
                    return cancelHomingConflict("Homing mode selected requires an Encoder.\n" +
                        "An Encoder needs to be selected.\n" + "Would you like to continue?");
                }
                break;
            }
        }

        // Input configurations are checked against this axis
        short[] inputIdArray = ampInUse.features.getInputParamIds();
        // Each axis owns a 4096-wide band of input config values, so the expected values are
        // offset by it. Example: axis 2 gives 8192 (0x2000), so a home switch is found when an
        // input reads 0x200e or 0x200f; axis 0 accepts plain 0xe or 0xf.
        short axisMask = (short) (ampInUse.getAxisNumber() * 4096);

        for (int i = 0; i < Homing.homeTypeRequiringHomeSwitchArray.length; i++) {
            if (homeType == Homing.homeTypeRequiringHomeSwitchArray[i]) {
                for(int j = 0; j < inputIdArray.length; j++) {
                    int inputConfig = Integer.parseInt(ampInUse.getParameterLocalValue(inputIdArray[j], (short) 0));
                    // Values are compared exactly, so an input whose config carries any other bits
                    // does not count as a home switch.
                    if (inputConfig == (0xe | axisMask) || inputConfig == (0xf | axisMask)) {
                        return false;
                    }
                }
                return cancelHomingConflict("Homing mode selected requires a Home Switch.\n" +
                    "A Home Switch needs to be configured.\n" + "Would you like to continue?");
            }
        }
        for (int i = 0; i < Homing.homeTypeRequiringPosLimSwitchArray.length; i++) {
            if (homeType == Homing.homeTypeRequiringPosLimSwitchArray[i]) {
                for(int j = 0; j < inputIdArray.length; j++) {
                    int inputConfig = Integer.parseInt(ampInUse.getParameterLocalValue(inputIdArray[j], (short) 0));
                    // The positive limit accepts 4 or 5 plus the axis offset, and the negative
                    // limit below accepts 6 or 7 in the same way. The first matching input ends
                    // the search.
                    if (inputConfig == (4 | axisMask) || inputConfig == (5 | axisMask)) {
                        return false;
                    }
                }
                return cancelHomingConflict("Homing mode selected requires a Positive Limit Switch.\n" +
                    "A Positive Limit Switch needs to be configured.\n" +
                    "Would you like to continue?");
            }
        }
        for (int i = 0; i < Homing.homeTypeRequiringNegLimSwitchArray.length; i++) {
            if (homeType == Homing.homeTypeRequiringNegLimSwitchArray[i]) {
                for(int j = 0; j < inputIdArray.length; j++) {
                    int inputConfig = Integer.parseInt(ampInUse.getParameterLocalValue(inputIdArray[j], (short) 0));
                    if (inputConfig == (6 | axisMask) || inputConfig == (7 | axisMask)) {
                        return false;
                    }
                }
                return cancelHomingConflict("Homing mode selected requires a Negative Limit Switch.\n" +
                    "A Negative Limit Switch needs to be configured.\n" +
                    "Would you like to continue?");
            }
        }
        // Check for stepper mode
        for (int i = 0; i < Homing.homeTypeRequiringHardStopArray.length; i++) {
            if (homeType == Homing.homeTypeRequiringHardStopArray[i]) {
                    // Only stepper mode is checked for hard-stop methods, and a servo axis passes.
                    // A stepper needs hard-stop support and a motor encoder code other than 1.
                    if (isStepperMode) {
                        if (!ampInUse.features.isStepperCapableOfHomingToHardStop()) {
                            return cancelHomingConflict("Homing to hard stop is not supported for a stepper amplifier.\n" +
                                "Would you like to continue?");
                        }
                        if (ampInUse.features.getMotorEncoder() == 1) {
                            return cancelHomingConflict("Homing to hard stop requires an encoder for a stepper amplifier.\n" +
                                "Would you like to continue?");
                        }
                        return false;
                    }
                }
        }
        // Reached when no requirement table holds the method, or when every requirement it met
        // passed.
        return false;
    }

    /**
     * Public entry for other classes; it performs the same abort and control reset as the Stop
     * button.
     */
    public void stopHoming() {
        stopButton_actionPerformed();
    }

    /**
     * Cleanup after the dialog is dismissed.
     */
    @Override
    public void dispose() {
        // Abort any move that is in progress.
        stopButton_actionPerformed();
        // Still null if the dialog is disposed before it was ever shown, because only show creates
        // the timer.
        if (m_paramTimer != null) {
            m_paramTimer.stop();
        }
        restoreTrajectoryConfig();
        Amplifier ampInUse = MainApplication.progMgr.ampInUse;

        // put back the desired state prior to homing.
        ampInUse.setWorkingDesiredState(m_savedDesiredState);
        ampInUse.paramUpdater.commandCompleteNotifier.deleteObserver(cmdCompleteObsrv);
        ampInUse.refreshScreenObservable().deleteObserver(refreshScreenObsrv);
        super.dispose();
    }


    /**
     * Read all parameters from the amplifier and save off allParameters.  Updates
     * the dialog controls.
     */
    @Override
    protected void readAllParameters() {
        // Guards the combo and radio events that fire while updateGUI applies the saved config.
        // m_savedMoveType is captured here so Exit and dispose can put parameter 200 back after
        // homing sets it to 0.
        m_inhibitGuiEvents = true;
        setupUnits();
        saveAllParams();
        // refreshScreen calls this again, so the move type to restore becomes whatever local value
        // parameter 200 has at that refresh.
        m_savedMoveType = MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 200, (short)0);
        m_inhibitGuiEvents = false;
    }

    /**
     * Units for velocity, accel, offset and decel are resolved here, not in setParamInfo, because
     * they depend on the current unit settings. axisNumberChanged reruns this for that reason.
     */
    private void setupUnits() {
        // Velocity rows use trajectory velocity units. The offset uses getPositionUnits(true)
        // while the limits use the false variant, which matches the units labels set below.
        paramInfo[INDEX_VELOCITY_FAST].unit = Unit.getTrajectoryVelocityUnits();
        paramInfo[INDEX_VELOCITY_SLOW].unit = Unit.getTrajectoryVelocityUnits();
        paramInfo[INDEX_ACCEL_DECEL].unit = Unit.getTrajectoryAccelDecelUnits();
        paramInfo[INDEX_OFFSET].unit = Unit.getPositionUnits(true);
        paramInfo[INDEX_POS_LIMIT].unit = Unit.getPositionUnits(false);
        paramInfo[INDEX_NEG_LIMIT].unit = Unit.getPositionUnits(false);
        if (isSoftLimitDecelCapable) {
            // Index 9 is the decel row only when the flag is set; without it, index 9 is a ratio
            // row or past the end of the array.
            paramInfo[INDEX_DECEL_RATE].unit = Unit.getTrajectoryAccelDecelUnits();
        }

        velFastUnitsLabel.setText(Unit.getTrajectoryVelocityUnitsString());
        velSlowUnitsLabel.setText(Unit.getTrajectoryVelocityUnitsString());
        accelUnitsLabel.setText(Unit.getTrajectoryAccelDecelUnitsString());
        offsetUnitsLabel.setText(Unit.getPositionUnitsString(true));
        posLimitUnitsLabel.setText(Unit.getPositionUnitsString(false));
        negLimitUnitsLabel.setText(Unit.getPositionUnitsString(false));
        decelRateUnitsLabel.setText(Unit.getTrajectoryAccelDecelUnitsString());
        followingWarnUnitsLabel.setText(Unit.getPositionUnitsString(true));
        actualPositionUnitsLabel.setText(Unit.getPositionUnitsString(false));

        // Cached for the position, following-warning and homing-adjustment values (23, 187, 181),
        // which polling and completion handling request with this unit.
        m_positionUnits = Unit.getPositionUnits(false);
    }

    @Override
    public void axisNumberChanged() {
        // A hidden dialog skips this, because show recomputes units through readAllParameters on
        // the next opening.
        if (isVisible()) {
            setupUnits();
        }
    }

    /**
     * Save the local values of all of the parameters and update the controls.
     */
    private void saveAllParams() {

        // savedValue becomes the rollback point for Exit. Each value also goes through updateGUI,
        // so fields, combo, radios and labels all match it.
        for (ParameterInfo p : paramInfo) {
            p.savedValue = MainApplication.progMgr.ampInUse.getParameterLocalValue(p.id, p.unit);
            updateGUI(p.id, p.savedValue);
        }
    }

    // Update both the text field and current value if the current and new values are different
    // return true if the value changed, false otherwise
    private boolean setParameterCurrentValue(int paramIndex, String value) {
        // A null current value, as on the first fill, always counts as a change. Returning false
        // lets the limit cases skip the soft-limit warning when a poll only repeats the known
        // value.
        String currentVal = paramInfo[paramIndex].currentValue;
        if (currentVal != null && currentVal.equals(value)) {
            return false; // value unchanged
        }
        paramInfo[paramIndex].currentValue = value;
        // setText fires no action or focus event, so the field's own handlers do not send the
        // polled value back to the amp.
        paramInfo[paramIndex].textField.setText(value);
        return true; // value changed
    }


    /**
     * Update text boxes and labels if appropriate.  Do this if
     * either dialog in or out of focus.
     */
    @Override
    protected synchronized void updateGUI(short paramId, String newValue) {
        // Called from polls, command completions, saveAllParams and homeComplete, with the
        // parameter's value as a string in its unit. Each id updates its own control, and
        // unhandled ids fall to default while still taking part in the re-arm check below.
        switch(paramId) {
            case 194:
                // Inhibit stays on while the combo and radios are set, so their listeners do not
                // send 194 back. configReloaded then tells homeComplete's wait that the config has
                // arrived.
                m_inhibitGuiEvents = true;
                updateHomeConfig(newValue);
                setUpLook();
                m_inhibitGuiEvents = false;
                configReloaded = true;
                break;
            case 195:
                setParameterCurrentValue(INDEX_VELOCITY_FAST, newValue);
                break;
            case 196:
                setParameterCurrentValue(INDEX_VELOCITY_SLOW, newValue);
                break;
            case 197:
                setParameterCurrentValue(INDEX_ACCEL_DECEL, newValue);
                break;
            case 198:
                setParameterCurrentValue(INDEX_OFFSET, newValue);
                // Paired with configReloaded: homeComplete stops waiting once both flags are set.
                offsetReloaded = true;
                break;
            case 199:
                setParameterCurrentValue(INDEX_CURRENT_POS_ERROR, newValue);
                break;
            case 187:
                // In stepper mode with hard stop homing this is the position error
                // threshold; otherwise it is the following warning value.
                if (isStepperMode &&
                        (Homing.isHomeTypeHardstop(getHomeTypeFromComboBox()))) {
                    setParameterCurrentValue(INDEX_CURRENT_POS_ERROR, newValue);
                    break;
                }
                followingWarningValueLabel.setText(newValue);
                break;
            case 191:
                setParameterCurrentValue(INDEX_DELAY_TIME, newValue);
                break;
            // 181 is requested with m_positionUnits after a completed homing run and is shown
            // read-only.
            case 181:
                homeAdjValueLabel.setText(newValue);
                break;
            case 184:
                // The soft-limit warning runs only when the displayed limit actually changed and
                // an edit has armed it.
                if (setParameterCurrentValue(INDEX_POS_LIMIT, newValue)) {
                    warnIfDisablingSoftLimits();
                }
                break;
            case 185:
                if (setParameterCurrentValue(INDEX_NEG_LIMIT, newValue)) {
                    warnIfDisablingSoftLimits();
                }
                break;
            case 190:
                setParameterCurrentValue(INDEX_DECEL_RATE, newValue);
                break;
            case 328:
                setParameterCurrentValue(getMototToLoadRatioNumeratorIndex(), newValue);
                break;
            case 329:
                setParameterCurrentValue(getMototToLoadRatioDenominatorIndex(), newValue);
                break;
            // 12 and 23 are live readouts outside the table: actual current while homing runs, and
            // actual position from the position poll.
            case 12:
                actualCurrentValueLabel.setText(newValue);
                break;
            case 23:
                actualPositionValueLabel.setText(newValue);
                break;

            default:
                break;
        }
        // Allow the next timer poll once the last parameter has been updated.
        if (paramId == paramInfo[paramInfo.length-1].id) {
            okToSendTimerCmd = true;
        }
        // notify wakes homeComplete when it waits for the reloaded config and offset. The method
        // is synchronized because notify needs this object's monitor and would otherwise throw
        // IllegalMonitorStateException.
        notify();
    }

    private void updateHomeConfig(String newValue) {
        // Turns a config value into control states. Example: 0x1410 has 0x10 set, so Negative is
        // selected and negArray is searched, with lookup key 0x1410 & ~0x1c00 = 0x0010.
        int homeCfg = Integer.parseInt(newValue);
        short [] inputValueArray;
        if ((homeCfg & 0x10) == 16)  {
            negRadioButton.setSelected(true);
            inputValueArray = Homing.negArray;
        } else {
            posRadioButton.setSelected(true);
            inputValueArray = Homing.posArray;
        }

        // The virtual index flag is taken only when the motor encoder is absolute, and it is
        // dropped when the amp lacks virtual index support, so the check box is cleared for such
        // amps.
        useVirtualIndex = (homeCfg & 0x1000) == 4096 &&
                          isAbsoluteEncoder(MainApplication.progMgr.ampInUse, true);
        if (useVirtualIndex && !isVirtualIndexCapable) {
            // no virtual index support
            homeCfg &= ~0x1000;
            useVirtualIndex = false;
        }
        virtualIndexCheckBox.setSelected(useVirtualIndex);

        // The flag bits 0x1000, 0x800 and 0x400 are stripped for the lookup. The direction bit
        // stays, so the tables must hold values that include it.
        int idx = ArrayUtilities.indexOf(inputValueArray, (short) (homeCfg & ~0x1c00));
        // A value missing from the table (idx -1) falls back to the first combo entry. The
        // selection can fire the combo's action listener, which returns early because the caller
        // set m_inhibitGuiEvents.
        homeTypeComboBox.setSelectedIndex(idx >= 0 && idx < homeTypeComboBox.getItemCount() ? idx : 0);
    }

    private void configHomeType_actionPerformed() {
        // Sends the combo's table value plus the virtual index bit. Unlike setHomingConfig, it
        // adds neither the calibrate bit nor the test bit.
        short config = getHomeTypeFromComboBox();
        if (useVirtualIndex) {
            config |= 0x1000;
        }
        // sendParameter reports whether the value was accepted. Only then is the dialog marked
        // changed, which makes Exit resend the saved values.
        if ( sendParameter((short) 194, Integer.toString(config), (short)0) ) {
            m_dataChanged = true;
        }
    }

    private short getHomeTypeFromComboBox() {
        // The combo index selects the same position in posArray or negArray, so both arrays and
        // the combo list must stay in the same order.
        int idx = homeTypeComboBox.getSelectedIndex();
        return negRadioButton.isSelected()
                ? Homing.negArray[idx] : Homing.posArray[idx];
    }

    /**
     * Works out from the selected method which controls are shown and enabled. It runs after each
     * config update through updateGUI, on opening and on refresh.
     */
    private void setUpLook()
    {
        boolean result;

        short homeType = getHomeTypeFromComboBox();

        // Enable the direction selection if the home type uses it
        result = Homing.isDirectionEnabled(homeType);
        directionPanel.setEnabled(result);
        posRadioButton.setEnabled(result);
        negRadioButton.setEnabled(result);

        // Show position following based on home type
        boolean isHardstop = Homing.isHomeTypeHardstop(homeType);
        // The following warning is hidden only for a hard-stop method on a stepper, because
        // parameter 187 is then shown as the position-error threshold instead.
        followingWarningLabel.setVisible(!isHardstop || !isStepperMode);
        followingWarningValueLabel.setVisible(!isHardstop || !isStepperMode);
        followingWarnUnitsLabel.setVisible(!isHardstop || !isStepperMode);

        // Show delay time and current threshold depending on the home type
        delayTimeLabel.setVisible(isHardstop);
        delayTimeTextField.setVisible(isHardstop);
        delayTimeUnitsLabel.setVisible(isHardstop);

        curLimit_posErrorLabel.setVisible(isHardstop);
        curLimit_posErrorTextField.setVisible(isHardstop);
        curLimit_posErrorUnitsLabel.setVisible(isHardstop);
        // The shared field changes meaning: position error in position units on a stepper, current
        // threshold in A otherwise, matching the row chosen in setParamInfo.
        if (isHardstop) {
            if (isStepperMode) {
                curLimit_posErrorLabel.setText("Position Error:");
                curLimit_posErrorUnitsLabel.setText(Unit.getPositionUnitsString(false));
                curLimit_posErrorTextField.setToolTipText("Position error used to detect hard stop");
            } else {
                curLimit_posErrorLabel.setText("Current Threshold:");
                curLimit_posErrorUnitsLabel.setText("A");
                curLimit_posErrorTextField.setToolTipText("Current Threshold for detecting hard stop");
            }
        }


        // Delay time
        result = Homing.isHomingParamEnabled(homeType, (short) 191);
        // Each field is enabled when Homing reports that the method uses that parameter id.
        // Visibility is set separately above, so a hidden field can still be enabled.
        delayTimeUnitsLabel.setEnabled(result);
        delayTimeLabel.setEnabled(result);
        delayTimeTextField.setEnabled(result);

        // Acceleration
        result = Homing.isHomingParamEnabled(homeType, (short) 197);
        accelUnitsLabel.setEnabled(result);
        accelLabel.setEnabled(result);
        accelTextField.setEnabled(result);

        // Velocity Slow
        result = Homing.isHomingParamEnabled(homeType, (short) 196);
        velSlowUnitsLabel.setEnabled(result);
        velSlowLabel.setEnabled(result);
        velSlowTextField.setEnabled(result);

        // Velocity Fast
        result = Homing.isHomingParamEnabled(homeType, (short) 195);
        velFastUnitsLabel.setEnabled(result);
        velFastLabel.setEnabled(result);
        velFastTextField.setEnabled(result);

        // Adjust for scope allowed for absolute encoders
        result = Homing.isAbsoluteEncoder(homeType);
        // Absolute-encoder methods make no adjustment move, so the test box is cleared and the
        // test and adjustment controls are disabled.
        if (result) {
            testAdjCheckBox.setSelected(false);
        }
        testAdjCheckBox.setEnabled(!result);
        homeAdjLabel.setEnabled(!result);
        homeAdjValueLabel.setEnabled(!result);
        homeAdjUnitsLabel.setEnabled(!result);

        // Motor to load ratio only applies to immediate homing using the load encoder
        motorToLoadRatioPanel.setVisible(homeType == 14);
        // The gear-ratio button appears only while the ratio panel is visible, and only when the
        // firmware reports gear-ratio capability.
        if (motorToLoadRatioPanel.isVisible()) {
            defaultButton.setVisible(MainApplication.progMgr.ampInUse.features.isFirmwareGearRationCapable());
        }

        virtualIndexCheckBox.setVisible(isVirtualIndexCapable && Homing.isVirtualIndexAvailable(homeType));

        // Visibility changes alter the preferred size, so the dialog is resized to fit the
        // controls now shown.
        pack();
    }

    /**
     * Check if value for either of the text fields has changed.  If it has,
     * then send data down to the amp.
     *
     * @return true - value unchanged or accepted and sent down to amp<br/>
     *         false - new value of text box was not accepted.
     */
    private boolean textFieldValueChanged(int paramIndex)
    {
        // Returns true when there is nothing to do: events are inhibited, or the text equals
        // currentValue. In both cases the Enter handler moves focus on and the focus-lost handler
        // leaves it alone.
        JTextField textField = paramInfo[paramIndex].textField;
        String currentValue = paramInfo[paramIndex].currentValue;

        if (m_inhibitGuiEvents) {
            return true;
        }

        if (textField.getText().equals(currentValue)) {
            return true;
        }
        // Inhibit is held during handleTextFieldChange, so any nested field event returns early at
        // the top instead of sending a second time.
        m_inhibitGuiEvents = true;
        boolean result =
                handleTextFieldChange(paramInfo[paramIndex].id,
                                      currentValue,
                                      paramInfo[paramIndex].unit,
                                      textField, true);
        // On acceptance, the field text becomes the new current value and Exit will resend saved
        // values. A limit edit arms the soft-limit warning, which runs once updateGUI receives a
        // limit value different from the stored one.
        if (result) {
            paramInfo[paramIndex].currentValue = textField.getText();
            m_dataChanged = true;
            if (paramIndex == INDEX_POS_LIMIT || paramIndex == INDEX_NEG_LIMIT) {
                warnIfDisablingSoftLimits = true;
            }
        }
        m_inhibitGuiEvents = false;
        return result;
    }

    /**
     * Check if the values in the two text fields are equal or if the negative
     * limit is above the positive limit.  If so, produce a warning text box.
     */
    private void warnIfDisablingSoftLimits() {
        // Disarms itself after one check, so each armed limit edit produces at most one warning.
        if (!warnIfDisablingSoftLimits)
            return;
        // Reads both fields, not the stored values, so the other limit's displayed text counts.
        // Example: negative 100 and positive 100 give 100 >= 100, which warns; negative -100 and
        // positive 100 do not.
        double negLimit = MyDouble.parseDouble(negLimitTextField.getText());
        double posLimit = MyDouble.parseDouble(posLimitTextField.getText());
        if (negLimit >= posLimit) {
            CmeMsgBox.displayWarningDialog(this, "The present limit values will cause \n" +
                                        "software limiting to be disabled.",
                                        "Disable Software Limits.");
        }
        warnIfDisablingSoftLimits = false;
    }

    /**
     * Execute homing operation.  First make sure that user has
     * configured home type.
     */
    private void homeButton_actionPerformed()
    {
        // The capability check comes first, so a Cancel answer leaves the move type, desired state
        // and timers untouched.
        if (quitIfAmpNotCapableOfHomeType()) {
            return;
        }

        short homeType = getHomeTypeFromComboBox();
        Amplifier ampInUse = MainApplication.progMgr.ampInUse;

        // Absolute encoder home type: write the motor encoder type, and for
        // the absolute load encoder type also the position encoder type.
        if (Homing.isAbsoluteEncoder(homeType)) {
            /* send new encoder settings */
            sendParameter(
                    (short) 96,
                    Short.toString(ampInUse.features.getMotorEncoder()),
                    (short) 0);
            // For method 14 the position encoder settings are resent as well. No motion command is
            // issued on this path, and the monitor timer is not started.
            if (homeType == 14) {
                 sendParameter(
                    (short) 93,
                    Short.toString(ampInUse.features.getPositionEncoderAndSettings()),
                    (short) 0);
            }
            CmeMsgBox.displayInformationDialog("Home Reference Calibrated","Home");
            return;
        }

        /* check if homing is allowed */
        int eventStatus =
            Integer.parseInt( ampInUse.getParameterLocalValue( (short) 160, (short)0 ));
        // Both words are parsed from local values, and any bit in either mask blocks homing before
        // any motion command is sent.
        int faultLatch =
            Integer.parseInt( ampInUse.getParameterLocalValue( (short) 164, (short)0 ));
        if ((eventStatus & 0x4004087f) != 0 ||
            (faultLatch & 0x5f7ff) != 0) {

            // Disable timer
            stopMonitorTimer();
            if (m_phaseInitTimer != null) {
                m_phaseInitTimer.stop();
            }

            // Amplifier disabled by hardware is a very special case, but make sure to handle it.
            if ((eventStatus & 0x800) == 2048) {
                // Among the blocking event bits, 0x800 gets its own message. Every other blocking
                // bit, and any fault latch bit, shares the fault message.
                CmeMsgBox.displayWarningDialog(this,
                                            "The amplifier is disabled by hardware.",
                                            "Homing Error");
            } else {
                CmeMsgBox.displayWarningDialog(this,
                                            "There are one or more faults present.\n" +
                                            "Check error log.", "Homing Error");
            }
            return;
        }

        // Move type 0 as a string. It is set on the amp and locally below, and restored from
        // m_savedMoveType on Exit or dispose.
        String moveType = Short.toString((short) 0);
        // Sub-command 17 with value 0 aborts any running move on this axis before homing. The Stop
        // path sends the same command, and value 2 starts homing.
        sendCommand(
            AmplifierCmdUtils.buildSubCommand(
                ampInUse.getNodeId(),
                AmplifierConstants.GetTrajUpdateAxis(ampInUse.getAxisNumber()),
                (byte) 17,
                (short) 0,
                "Abort move"));

        // Home stays disabled until a stop, an abort, a homing error or the phase-wait timeout
        // re-enables it, which prevents a second start while one is pending.
        homeButton.setEnabled(false);
        stopButton.requestFocus();

        // Desired state for the trajectory generator while homing.
        short desiredStateTrajectory = ampInUse.features.getDesiredStateTrajectoryGen();

        // Disable move type to prevent other moves from occuring when homing is executing.
        sendParameter((short) 200, moveType, (short)0);
        // The local copy is updated too, so restoreTrajectoryConfig sees 0 and knows the saved
        // move type has to be sent back.
        ampInUse.setParameterLocalValue((short) 200, moveType, (short)0);
        // LineStateTimerListener treats any other desired state during homing as a forced disable
        // and aborts.
        ampInUse.setWorkingDesiredState(desiredStateTrajectory);

        // With the phase-init bit set, homing is deferred. PhaseInitTimerListener calls this
        // method again once the bit clears, which repeats the checks, the abort and the parameter
        // 200 write.
        if ((eventStatus & 0x20000000) == 536870912) {
            // phase initialization required, wait for it before homing
            m_phaseInitCounts = 0;
            m_phaseInitTimer.start();
        } else {
            // The config is sent before the start command, so the amp homes with the calibrate,
            // test and virtual index bits built in setHomingConfig.
            setHomingConfig();

            // start homing command
            sendCommand(
                AmplifierCmdUtils.buildSubCommand(ampInUse.getNodeId(),
                 AmplifierConstants.GetTrajUpdateAxis(ampInUse.getAxisNumber()),
                 (byte) 17, (short) 2, "Start homing"));

            /* request the homing status */
            ampInUse.buildGetCommand(uniqueId.getNext(),
                   (short) 201, (short)0);

            // The current readout is enabled for the run, and LineStateTimerListener requests
            // parameter 12 on each tick while homing continues.
            actualCurrentLabel.setEnabled(true);
            actualCurrentUnitsLabel.setEnabled(true);
            startMonitorTimer();
        }
    }

    private void setHomingConfig() {
        // Bit 0x800 is set only for runs started from Calibrate; a normal run clears it and
        // re-enables the Calibrate button when available. Example: table value 0x0010, no
        // calibrate, test box ticked, virtual index on gives 0x0010 | 0x400 | 0x1000 = 0x1410
        // (5136).
        short config = getHomeTypeFromComboBox();
        if (calibrate) {
            config |= 0x800;
        } else {
            config &= ~0x800;
            calibrateButton.setEnabled(calibrateAvailable);
        }
        if (testAdjCheckBox.isSelected()) {
            config |= 0x400;
        }
        if (useVirtualIndex) {
            config |= 0x1000;
        } else {
            config &= ~0x1000;
        }

        sendParameter(
            (short) 194,
            Integer.toString(config),
            (short)0);
    }

    /**
     *
     * Check if phase is done.  If so, initiate homing.  If not, keep
     * checking for up to 20 timer ticks.  If not done by then, send
     * a message saying not ready and abort.
     *
     */
    private class PhaseInitTimerListener implements ActionListener {
        /**
         * Runs every 500 ms on the event thread. The counter gives up on the twentieth tick that
         * still sees the bit, about 10 seconds after the start: ticks 1 to 19 return, and tick 20
         * raises it to 20 and stops.
         */
        @Override
        public void actionPerformed(ActionEvent evt) {
            Amplifier ampInUse = MainApplication.progMgr.ampInUse;

            int status =
                Integer.parseInt(ampInUse.getParameterLocalValue(
                (short) 160, (short)0));

            if ((status & 0x20000000) == 536870912)
            {
                if (++m_phaseInitCounts < 20)
                    return;

                m_phaseInitTimer.stop();
                m_phaseInitCounts = 0;
                CmeMsgBox.displayWarningDialog("Unable to initialize phase.\n", "Homing Error");
                homeButton.setEnabled(true);
                return;
            }
            // Once the bit has cleared, the counter is reset and homeButton_actionPerformed runs
            // again, sees the bit clear and starts homing. The calibrate flag keeps the value it
            // had before the wait.
            m_phaseInitCounts = 0;
            m_phaseInitTimer.stop();
            homeButton_actionPerformed();
        }
    }

    /**
     * Send abort to the trajectory generator and reset the controls.
     */
    private void stopButton_actionPerformed()
    {
        // Sends the abort whether or not homing runs. dispose, stopHoming and the status listener
        // all call it to reset the controls.
        Amplifier ampInUse = MainApplication.progMgr.ampInUse;

        /* abort command */
        sendCommand(
            AmplifierCmdUtils.buildSubCommand(
                ampInUse.getNodeId(),
                AmplifierConstants.GetTrajUpdateAxis(ampInUse.getAxisNumber()),
                (byte) 17, (short) 0, "Abort move"));

        stopMonitorTimer();
        // Null before the dialog was first shown, since show creates the phase timer.
        if (m_phaseInitTimer != null) {
            m_phaseInitTimer.stop();
        }
        homeButton.setEnabled(true);

        // Disable actual current labels.
        actualCurrentLabel.setEnabled(false);
        actualCurrentValueLabel.setText("");
        actualCurrentUnitsLabel.setEnabled(false);

    }

    /**
     *
     * Line state timer listener.  Check the status of the move to determine if
     * the move is done.
     *
     */
    private class LineStateTimerListener implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent evt) {
            // Checks run in order: the abort bit, then the error bit, then the done test. Only a
            // finished move with bit 0x1000 set reports completion; a finished move without it
            // just stops quietly.
            Amplifier ampInUse = MainApplication.progMgr.ampInUse;

            int trajStatus =
                    Integer.parseInt(ampInUse.getParameterLocalValue((short) 201, (short)0));

            // Check if either aborted or an error occured.
            if ((trajStatus & 0x4000) == 16384) {
                stopButton_actionPerformed();
                CmeMsgBox.displayWarningDialog("Homing has been aborted.", "Homing Error");
                return;
            }
            if ((trajStatus & 0x800) == 2048) {
                stopButton_actionPerformed();
                CmeMsgBox.displayWarningDialog("A Homing error has occured.", "Homing Error");
                return;
            }


            // Make sure move is done before continuing.
            if ((trajStatus & 0x2000) != 8192){
                // Bit 0x2000 clear means the move has ended. The stop resets the controls and the
                // current readout before the result is reported.
                stopButton_actionPerformed();
                if ((trajStatus & 0x1000) == 4096) {

                    // The box is shown first. homeComplete then reloads config and offset, but
                    // only for calibration runs, and 181 is requested so the homing adjustment
                    // readout shows the result.
                    CmeMsgBox.displayInformationDialog("Homing Complete.",
                                                    "Homing Complete");

                    homeComplete();
                    getParamFromAmp((short) 181, m_positionUnits);
                }
                return;
               }

               // If the desired state is no longer the trajectory generator,
               // the amp was forced to disable.  Stop and put out a message.
               if (ampInUse.getWorkingDesiredState() !=
                   ampInUse.features.getDesiredStateTrajectoryGen()) {
                    // A desired state other than the trajectory generator while homing runs is
                    // treated as a forced disable, so the run is stopped with a warning.
                    stopButton_actionPerformed();
                    CmeMsgBox.displayWarningDialog("Homing has been aborted.", "Homing Error");
               }
               // Still running: request the actual current on each tick for the readout, in unit
               // 37.
               getParamFromAmp((short) 12, (short) 37);
        }
    }


    @Override
    protected void commErrorOccurred() {
        // Both timers stop before the base class handles the error, so no further status polls or
        // phase checks follow it.
        stopMonitorTimer();
        if (m_phaseInitTimer != null) {
            m_phaseInitTimer.stop();
        }
        super.commErrorOccurred();
    }


    /**
     * Refresh screen when loaded or axis changes.
     */
    @Override
    protected void refreshScreen() {
        // Re-reads the table, which also recaptures m_savedMoveType, and recaptures the desired
        // state, so dispose restores the values current at the refresh.
        readAllParameters();
        setUpLook();
        homeButton.requestFocus();
        actualCurrentLabel.setEnabled(false);
        actualCurrentValueLabel.setText("");
        actualCurrentUnitsLabel.setEnabled(false);
        m_savedDesiredState = MainApplication.progMgr.ampInUse.getWorkingDesiredState();
        super.refreshScreen();
    }


    /**
     * Marks the run as a calibration, so setHomingConfig sets 0x800 and homeComplete reloads
     * config and offset. The button stays disabled until a normal setHomingConfig or the next
     * opening re-enables it.
     */
    private void calibrate() {
        calibrate = true;
        calibrateButton.setEnabled(false);
        homeButton_actionPerformed();
    }

    /**
     * After a calibration, reload the config and offset from flash.
     * Waits until updateGUI notifies.
     */
    protected synchronized void homeComplete() {
        // Normal homing runs need no reload from flash.
        if (!calibrate) {
            return;
        }

        m_inhibitGuiEvents = true;
        Amplifier ampInUse = MainApplication.progMgr.ampInUse;
        // Flags are cleared before the requests go out, so only the replies to these requests end
        // the wait.
        configReloaded = false;
        offsetReloaded = false;
        ampInUse.copyParamFromFlash((short) 194);
        ampInUse.copyParamFromFlash((short) 198);
        getParamFromAmp((short) 194, (short)0);
        getParamFromAmp((short) 198, (short)0);
        // wait() releases this monitor, so the synchronized updateGUI can run. updateGUI calls
        // notify() at its end for every parameter, so the wait repeats until both 194 and 198 have
        // arrived, or for at most five seconds if a reply fails. An interrupt is swallowed and the
        // method goes on.
        long end = System.currentTimeMillis() + 5000;
        try {
            while ((!configReloaded || !offsetReloaded) && System.currentTimeMillis() < end) {
                wait(500);
            }
        } catch (InterruptedException e) {}

        // savedValue is replaced with the reloaded values, so a later Exit rolls back to the
        // calibrated config and offset, not the values from opening.
        paramInfo[INDEX_CONFIG].savedValue =
                ampInUse.getParameterLocalValue(paramInfo[INDEX_CONFIG].id, paramInfo[INDEX_CONFIG].unit);
        paramInfo[INDEX_OFFSET].savedValue =
                ampInUse.getParameterLocalValue(paramInfo[INDEX_OFFSET].id, paramInfo[INDEX_OFFSET].unit);

        // The values are pushed through updateGUI again, so the combo, radios and offset field
        // show the reloaded values even if the wait ended on its timeout.
        updateGUI(paramInfo[INDEX_CONFIG].id, paramInfo[INDEX_CONFIG].savedValue);
        updateGUI(paramInfo[INDEX_OFFSET].id, paramInfo[INDEX_OFFSET].savedValue);
        m_inhibitGuiEvents = false;
    }

    /**
     * Handle CommandComplete event from ParamUpdater.
     * Update GUI for variable commands.
     */
    @Override
    protected void handleCommandComplete(CommCommand cmd){
        // Only variable commands carry a parameter value; others are ignored. The value is read
        // from the local copy using the command's own units.
        if (!cmd.isVariableCommand()) {
            return;
        }

        short paramId = cmd.getParameterId();
        updateGUI(paramId, MainApplication.progMgr.ampInUse.getParameterLocalValue(paramId, cmd.getUnits()));
    }

    /**
     * Counterpart of the polling round for a virtual amp: it reads local values directly and hands
     * each to updateGUI. The last table row re-arms okToSendTimerCmd within the same call.
     */
    private void readVirtualAmpParameters() {
        Amplifier amp = MainApplication.progMgr.ampInUse;
        if (okToReadPos) {
            updateGUI((short) 23,
                        amp.getParameterLocalValue((short) 23, m_positionUnits));
        }
        // 187 is shown as the following warning except for a stepper hard-stop method, where it is
        // already a table row.
        if (!isStepperMode ||
            !Homing.isHomeTypeHardstop(getHomeTypeFromComboBox())) {
            updateGUI((short) 187,
                        amp.getParameterLocalValue((short) 187, m_positionUnits));
        }
        for (ParameterInfo p : paramInfo) {
            updateGUI(p.id, amp.getParameterLocalValue(p.id, p.unit));
        }
    }

    private class PositionTimerListener implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent evt) {
            setTitle(getTitle());
            // Skips this tick while the previous round's last reply has not reached updateGUI, so
            // request rounds do not pile up while replies are outstanding.
            if (!okToSendTimerCmd) {
                return;
            }

            okToSendTimerCmd = false;
            // Virtual amps are read from local values, with no requests sent.
            if (MainApplication.progMgr.ampInUse.isAmpVirtual()) {
                readVirtualAmpParameters();
                return;
            }

            if (okToReadPos) {
                getParamFromAmp((short) 23, m_positionUnits);
            }
            if (!isStepperMode ||
                !Homing.isHomeTypeHardstop(getHomeTypeFromComboBox())) {
                getParamFromAmp((short) 187, m_positionUnits);
            }
            // Each table row is requested with its unit. Its reply reaches updateGUI, and the
            // reply for the last row re-arms the poll.
            for (ParameterInfo p : paramInfo) {
                getParamFromAmp(p.id, p.unit);
            }
        }
    }

    /**
     *
     * Initialize the components in the dialog by adding listeners, Build group
     * for the radio buttons.
     *
     */
    private void initComponents() {
        // Every control is created before any wiring or layout, since the listeners and layouts
        // below refer to them.
        directionGroup = new ButtonGroup();
        softLimitsPanel = new JPanel();
        posLimitLabel = new JLabel();
        posLimitTextField = new JTextField();
        posLimitUnitsLabel = new JLabel();
        negLimitLabel = new JLabel();
        negLimitTextField = new JTextField();
        negLimitUnitsLabel = new JLabel();
        disableButton = new JButton();
        decelRateLabel = new JLabel();
        decelRateTextField = new JTextField();
        decelRateUnitsLabel = new JLabel();
        homingModeLabel = new JLabel();
        homeTypeComboBox = new JComboBox<String>();
        motionPanel = new JPanel();
        directionPanel = new JPanel();
        posRadioButton = new JRadioButton();
        negRadioButton = new JRadioButton();
        velFastLabel = new JLabel();
        velFastTextField = new JTextField();
        velFastUnitsLabel = new JLabel();
        velSlowLabel = new JLabel();
        velSlowTextField = new JTextField();
        velSlowUnitsLabel = new JLabel();
        accelUnitsLabel = new JLabel();
        accelTextField = new JTextField();
        accelLabel = new JLabel();
        testAdjCheckBox = new JCheckBox();
        virtualIndexCheckBox = new JCheckBox();
        offsetLabel = new JLabel();
        offsetTextField = new JTextField();
        offsetUnitsLabel = new JLabel();
        curLimit_posErrorLabel = new JLabel();
        curLimit_posErrorTextField = new JTextField();
        curLimit_posErrorUnitsLabel = new JLabel();
        delayTimeLabel = new JLabel();
        delayTimeTextField = new JTextField();
        delayTimeUnitsLabel = new JLabel();
        followingWarningLabel = new JLabel();
        followingWarnUnitsLabel = new JLabel();
        followingWarningValueLabel = new JLabel();
        actualCurrentLabel = new JLabel();
        actualCurrentValueLabel = new JLabel();
        actualCurrentUnitsLabel = new JLabel();
        actualPositionLabel = new JLabel();
        actualPositionValueLabel = new JLabel();
        actualPositionUnitsLabel = new JLabel();
        // Display-only label. updateGUI fills it from 181.
        homeAdjValueLabel = new JLabel();
        homeAdjUnitsLabel = new JLabel();
        homeAdjLabel = new JLabel();
        motorToLoadRatioPanel = new JPanel();
        numeratorTextField = new JTextField();
        divSignLabel = new JLabel();
        denominatorTextField = new JTextField();
        defaultButton = new JButton();
        homeButton = new JButton();
        stopButton = new JButton();
        calibrateButton = new JButton();
        saveButton = new JButton();
        exitButton = new JButton();

        // Closing the window goes through dispose, which stops homing and restores move type and
        // desired state, but does not resend saved values the way Exit does.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        softLimitsPanel.setBorder(BorderFactory.createTitledBorder("Software Limits"));
        posLimitLabel.setDisplayedMnemonic('t');
        posLimitLabel.setLabelFor(posLimitTextField);
        posLimitLabel.setText("Positive:");
        posLimitTextField.setHorizontalAlignment(JTextField.TRAILING);
        posLimitTextField.setText("0");
        posLimitTextField.setMinimumSize(new Dimension(65, 21));
        posLimitTextField.setPreferredSize(new Dimension(65, 21));
        // Each editable field gets an Enter handler and a focus-lost handler, and both go through
        // textFieldValueChanged. Enter moves focus on only when the value was accepted, and focus
        // loss pulls focus back when it was rejected.
        posLimitTextField.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                posLimitTextFieldActionPerformed(evt);
            }
        });
        posLimitTextField.addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent evt) {
                posLimitTextFieldFocusLost(evt);
            }
        });
        posLimitUnitsLabel.setText("counts");
        negLimitLabel.setDisplayedMnemonic('g');
        negLimitLabel.setLabelFor(negLimitTextField);
        negLimitLabel.setText("Negative:");
        negLimitTextField.setHorizontalAlignment(JTextField.TRAILING);
        negLimitTextField.setText("0");
        negLimitTextField.setMinimumSize(new Dimension(65, 21));
        negLimitTextField.setPreferredSize(new Dimension(65, 21));
        negLimitTextField.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                negLimitTextFieldActionPerformed(evt);
            }
        });
        negLimitTextField.addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent evt) {
                negLimitTextFieldFocusLost(evt);
            }
        });
        negLimitUnitsLabel.setText("counts");
        disableButton.setMnemonic('d');
        disableButton.setText("Disable");
        disableButton.setToolTipText("Disable software limits.");
        disableButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                disableButtonActionPerformed(evt);
            }
        });
        decelRateLabel.setDisplayedMnemonic('l');
        decelRateLabel.setLabelFor(decelRateTextField);
        decelRateLabel.setText("Deceleration Rate:");
        decelRateTextField.setHorizontalAlignment(JTextField.TRAILING);
        decelRateTextField.setText("0");
        decelRateTextField.setMinimumSize(new Dimension(65, 21));
        decelRateTextField.setPreferredSize(new Dimension(65, 21));
        decelRateTextField.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                decelRateTextFieldActionPerformed(evt);
            }
        });
        decelRateTextField.addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent evt) {
                decelRateTextFieldFocusLost(evt);
            }
        });
        decelRateUnitsLabel.setText("units");

        // Limits panel layout: the positive limit row carries the decel rate, and the negative
        // limit row has Disable pushed to the right edge.
        GroupLayout softLimitsPanelLayout = new GroupLayout(softLimitsPanel);
        softLimitsPanel.setLayout(softLimitsPanelLayout);
        softLimitsPanelLayout.setHorizontalGroup(
            softLimitsPanelLayout.createParallelGroup(GroupLayout.LEADING)
            .add(softLimitsPanelLayout.createSequentialGroup()
                .addContainerGap()
                .add(softLimitsPanelLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(softLimitsPanelLayout.createSequentialGroup()
                        .add(posLimitLabel)
                        .add(10, 10, 10)
                        .add(posLimitTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(posLimitUnitsLabel)
                        .add(40, 40, 40)
                        .add(decelRateLabel)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(decelRateTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(decelRateUnitsLabel)
                        .add(0, 0, Short.MAX_VALUE))
                    .add(softLimitsPanelLayout.createSequentialGroup()
                        .add(negLimitLabel)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(negLimitTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(negLimitUnitsLabel)
                        .addPreferredGap(LayoutStyle.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .add(disableButton)))
                .addContainerGap())
        );
        softLimitsPanelLayout.setVerticalGroup(
            softLimitsPanelLayout.createParallelGroup(GroupLayout.LEADING)
            .add(softLimitsPanelLayout.createSequentialGroup()
                .addContainerGap()
                .add(softLimitsPanelLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(posLimitLabel)
                    .add(posLimitTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(posLimitUnitsLabel)
                    .add(decelRateLabel)
                    .add(decelRateTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(decelRateUnitsLabel))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(softLimitsPanelLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(negLimitLabel)
                    .add(negLimitTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(negLimitUnitsLabel)
                    .add(disableButton))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        homingModeLabel.setDisplayedMnemonic('m');
        homingModeLabel.setLabelFor(homeTypeComboBox);
        homingModeLabel.setText("Method:");
        // Placeholder items; show replaces them through Utility.setupComboBox before the dialog
        // becomes visible.
        homeTypeComboBox.setModel(new DefaultComboBoxModel<String>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        homeTypeComboBox.setMinimumSize(new Dimension(195, 24));
        homeTypeComboBox.setPreferredSize(new Dimension(195, 24));
        homeTypeComboBox.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                homeTypeComboBoxActionPerformed(evt);
            }
        });
        directionPanel.setBorder(BorderFactory.createTitledBorder("Direction of Motion"));
        // Both radios share directionGroup, so selecting one clears the other.
        directionGroup.add(posRadioButton);
        posRadioButton.setMnemonic('p');
        posRadioButton.setText("Positive");
        posRadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        posRadioButton.setMargin(new Insets(0, 0, 0, 0));
        // Gaining focus on a radio, for example by tabbing, sends the config just as a click does.
        posRadioButton.addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent evt) {
                posRadioButtonFocusGained(evt);
            }
        });
        posRadioButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                posRadioButtonActionPerformed(evt);
            }
        });
        directionGroup.add(negRadioButton);
        negRadioButton.setMnemonic('n');
        negRadioButton.setText("Negative");
        negRadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        negRadioButton.setMargin(new Insets(0, 0, 0, 0));
        negRadioButton.addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent evt) {
                negRadioButtonFocusGained(evt);
            }
        });
        negRadioButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                negRadioButtonActionPerformed(evt);
            }
        });

        GroupLayout directionPanelLayout = new GroupLayout(directionPanel);
        directionPanel.setLayout(directionPanelLayout);
        directionPanelLayout.setHorizontalGroup(
            directionPanelLayout.createParallelGroup(GroupLayout.LEADING)
            .add(directionPanelLayout.createSequentialGroup()
                .add(posRadioButton)
                .add(18, 18, 18)
                .add(negRadioButton)
                .add(0, 23, Short.MAX_VALUE))
        );
        directionPanelLayout.setVerticalGroup(
            directionPanelLayout.createParallelGroup(GroupLayout.LEADING)
            .add(directionPanelLayout.createSequentialGroup()
                .addContainerGap()
                .add(directionPanelLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(posRadioButton)
                    .add(negRadioButton))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        velFastLabel.setDisplayedMnemonic('F');
        velFastLabel.setLabelFor(velFastTextField);
        velFastLabel.setText("Fast Velocity:");
        velFastTextField.setHorizontalAlignment(JTextField.TRAILING);
        velFastTextField.setText("0");
        velFastTextField.setMinimumSize(new Dimension(65, 21));
        velFastTextField.setPreferredSize(new Dimension(65, 21));
        velFastTextField.addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent evt) {
                velFastTextFieldFocusLost(evt);
            }
        });
        velFastTextField.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                velFastTextFieldActionPerformed(evt);
            }
        });
        velFastUnitsLabel.setText("units");
        velSlowLabel.setDisplayedMnemonic('w');
        velSlowLabel.setLabelFor(velSlowTextField);
        velSlowLabel.setText("Slow Velocity:");
        velSlowTextField.setHorizontalAlignment(JTextField.TRAILING);
        velSlowTextField.setText("0");
        velSlowTextField.setMinimumSize(new Dimension(65, 21));
        velSlowTextField.setPreferredSize(new Dimension(65, 21));
        velSlowTextField.addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent evt) {
                velSlowTextFieldFocusLost(evt);
            }
        });
        velSlowTextField.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                velSlowTextFieldActionPerformed(evt);
            }
        });
        velSlowUnitsLabel.setText("units");
        accelUnitsLabel.setText("units");
        accelTextField.setHorizontalAlignment(JTextField.TRAILING);
        accelTextField.setText("0");
        accelTextField.setMinimumSize(new Dimension(65, 21));
        accelTextField.setPreferredSize(new Dimension(65, 21));
        accelTextField.addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent evt) {
                accelTextFieldFocusLost(evt);
            }
        });
        accelTextField.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                accelTextFieldActionPerformed(evt);
            }
        });
        accelLabel.setDisplayedMnemonic('a');
        accelLabel.setLabelFor(accelTextField);
        accelLabel.setText("Accel/Decel:");
        accelLabel.setMaximumSize(new Dimension(65, 14));
        accelLabel.setMinimumSize(new Dimension(65, 14));
        accelLabel.setPreferredSize(new Dimension(65, 14));
        testAdjCheckBox.setMnemonic('j');
        testAdjCheckBox.setText("Test without home adjustments");
        testAdjCheckBox.setToolTipText("Run homing sequence, do not make homing adjustment move or set 0.");
        testAdjCheckBox.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        testAdjCheckBox.setMargin(new Insets(0, 0, 0, 0));
        testAdjCheckBox.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                testAdjCheckBoxActionPerformed(evt);
            }
        });
        virtualIndexCheckBox.setMnemonic('i');
        virtualIndexCheckBox.setText("Use Virtual Index");
        virtualIndexCheckBox.setToolTipText("Use single turn zero position of absolute encoder as a virtual index signal.");
        virtualIndexCheckBox.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        virtualIndexCheckBox.setMargin(new Insets(0, 0, 0, 0));
        virtualIndexCheckBox.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                virtualIndexCheckBoxActionPerformed(evt);
            }
        });

        // Motion panel: direction, then fast velocity, slow velocity and acceleration rows, then
        // the test and virtual index check boxes.
        GroupLayout motionPanelLayout = new GroupLayout(motionPanel);
        motionPanel.setLayout(motionPanelLayout);
        motionPanelLayout.setHorizontalGroup(
            motionPanelLayout.createParallelGroup(GroupLayout.LEADING)
            .add(motionPanelLayout.createSequentialGroup()
                .addContainerGap()
                .add(motionPanelLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(GroupLayout.TRAILING, motionPanelLayout.createSequentialGroup()
                        .add(motionPanelLayout.createParallelGroup(GroupLayout.TRAILING)
                            .add(motionPanelLayout.createSequentialGroup()
                                .add(velFastLabel)
                                .addPreferredGap(LayoutStyle.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .add(velFastTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(velFastUnitsLabel))
                            .add(motionPanelLayout.createSequentialGroup()
                                .add(0, 8, Short.MAX_VALUE)
                                .add(motionPanelLayout.createParallelGroup(GroupLayout.TRAILING, false)
                                    .add(motionPanelLayout.createSequentialGroup()
                                        .add(accelLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .add(37, 37, 37)
                                        .add(accelTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(LayoutStyle.RELATED)
                                        .add(accelUnitsLabel))
                                    .add(motionPanelLayout.createSequentialGroup()
                                        .add(velSlowLabel)
                                        .addPreferredGap(LayoutStyle.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .add(velSlowTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(LayoutStyle.RELATED)
                                        .add(velSlowUnitsLabel)))))
                        .add(48, 48, 48))
                    .add(motionPanelLayout.createSequentialGroup()
                        .add(directionPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .add(motionPanelLayout.createSequentialGroup()
                        .add(motionPanelLayout.createParallelGroup(GroupLayout.LEADING)
                            .add(testAdjCheckBox, GroupLayout.PREFERRED_SIZE, 194, GroupLayout.PREFERRED_SIZE)
                            .add(virtualIndexCheckBox, GroupLayout.PREFERRED_SIZE, 194, GroupLayout.PREFERRED_SIZE))
                        .add(0, 0, Short.MAX_VALUE))))
        );
        motionPanelLayout.setVerticalGroup(
            motionPanelLayout.createParallelGroup(GroupLayout.LEADING)
            .add(motionPanelLayout.createSequentialGroup()
                .add(10, 10, 10)
                .add(directionPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .add(10, 10, 10)
                .add(motionPanelLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(velFastLabel)
                    .add(velFastUnitsLabel)
                    .add(velFastTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .add(10, 10, 10)
                .add(motionPanelLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(motionPanelLayout.createParallelGroup(GroupLayout.BASELINE)
                        .add(velSlowTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .add(velSlowUnitsLabel))
                    .add(velSlowLabel))
                .add(10, 10, 10)
                .add(motionPanelLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(accelTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(accelLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(accelUnitsLabel))
                .add(18, 18, 18)
                .add(testAdjCheckBox)
                .addPreferredGap(LayoutStyle.UNRELATED)
                .add(virtualIndexCheckBox)
                .addContainerGap(22, Short.MAX_VALUE))
        );
        offsetLabel.setDisplayedMnemonic('o');
        offsetLabel.setLabelFor(offsetTextField);
        offsetLabel.setText("Offset:");
        offsetTextField.setHorizontalAlignment(JTextField.TRAILING);
        offsetTextField.setText("0");
        offsetTextField.setMinimumSize(new Dimension(65, 21));
        offsetTextField.setPreferredSize(new Dimension(65, 21));
        offsetTextField.addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent evt) {
                offsetTextFieldFocusLost(evt);
            }
        });
        offsetTextField.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                offsetTextFieldActionPerformed(evt);
            }
        });
        offsetUnitsLabel.setText("counts");
        curLimit_posErrorLabel.setDisplayedMnemonic('c');
        curLimit_posErrorLabel.setLabelFor(curLimit_posErrorTextField);
        curLimit_posErrorLabel.setText("Current Threshold:");
        curLimit_posErrorTextField.setHorizontalAlignment(JTextField.TRAILING);
        curLimit_posErrorTextField.setText("0");
        curLimit_posErrorTextField.setToolTipText("Current threshold for detecting hard stop");
        curLimit_posErrorTextField.setMinimumSize(new Dimension(65, 21));
        curLimit_posErrorTextField.setPreferredSize(new Dimension(65, 21));
        curLimit_posErrorTextField.addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent evt) {
                curLimit_posErrorTextFieldFocusLost(evt);
            }
        });
        curLimit_posErrorTextField.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                curLimit_posErrorTextFieldActionPerformed(evt);
            }
        });
        curLimit_posErrorUnitsLabel.setText("A");
        delayTimeLabel.setDisplayedMnemonic('r');
        delayTimeLabel.setLabelFor(delayTimeTextField);
        delayTimeLabel.setText("Delay Time:");
        delayTimeTextField.setHorizontalAlignment(JTextField.TRAILING);
        delayTimeTextField.setText("0");
        delayTimeTextField.setToolTipText("Home to hard stop delay time");
        delayTimeTextField.setMinimumSize(new Dimension(65, 21));
        delayTimeTextField.setPreferredSize(new Dimension(65, 21));
        delayTimeTextField.addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent evt) {
                delayTimeTextFieldFocusLost(evt);
            }
        });
        delayTimeTextField.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                delayTimeTextFieldActionPerformed(evt);
            }
        });
        delayTimeUnitsLabel.setText("ms");
        followingWarningLabel.setText("Following Warning:");
        followingWarnUnitsLabel.setText("counts");
        followingWarningValueLabel.setBackground(Color.lightGray);
        followingWarningValueLabel.setHorizontalAlignment(JLabel.TRAILING);
        followingWarningValueLabel.setMaximumSize(new Dimension(65, 21));
        followingWarningValueLabel.setMinimumSize(new Dimension(65, 21));
        followingWarningValueLabel.setOpaque(true);
        followingWarningValueLabel.setPreferredSize(new Dimension(65, 21));
        actualCurrentLabel.setText("Actual Current:");
        actualCurrentValueLabel.setBackground(Color.lightGray);
        actualCurrentValueLabel.setHorizontalAlignment(JLabel.TRAILING);
        actualCurrentValueLabel.setMaximumSize(new Dimension(65, 21));
        actualCurrentValueLabel.setMinimumSize(new Dimension(65, 21));
        actualCurrentValueLabel.setOpaque(true);
        actualCurrentValueLabel.setPreferredSize(new Dimension(65, 21));
        actualCurrentUnitsLabel.setText("A");
        actualPositionLabel.setText("Actual Position:");
        actualPositionValueLabel.setBackground(Color.lightGray);
        actualPositionValueLabel.setHorizontalAlignment(JLabel.TRAILING);
        actualPositionValueLabel.setMaximumSize(new Dimension(65, 21));
        actualPositionValueLabel.setMinimumSize(new Dimension(65, 21));
        actualPositionValueLabel.setOpaque(true);
        actualPositionValueLabel.setPreferredSize(new Dimension(65, 21));
        actualPositionUnitsLabel.setText("counts");
        homeAdjValueLabel.setBackground(Color.lightGray);
        homeAdjValueLabel.setHorizontalAlignment(JLabel.TRAILING);
        homeAdjValueLabel.setMaximumSize(new Dimension(65, 21));
        homeAdjValueLabel.setMinimumSize(new Dimension(65, 21));
        homeAdjValueLabel.setOpaque(true);
        homeAdjValueLabel.setPreferredSize(new Dimension(65, 21));
        homeAdjUnitsLabel.setText("counts");
        homeAdjUnitsLabel.setFocusable(false);
        homeAdjLabel.setText("Homing Adjustment:");
        motorToLoadRatioPanel.setBorder(BorderFactory.createTitledBorder("Motor Encoder to Load Encoder Ratio"));
        motorToLoadRatioPanel.setToolTipText("<html>Ratio of motor encoder count to load encoder counts.<br>Enter numeraror and denominator.<br>If either one is zero only load encoder position is adjusted. </html>");
        numeratorTextField.setHorizontalAlignment(JTextField.RIGHT);
        numeratorTextField.setText("0");
        numeratorTextField.addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent evt) {
                numeratorTextFieldFocusLost(evt);
            }
        });
        numeratorTextField.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                numeratorTextFieldActionPerformed(evt);
            }
        });
        divSignLabel.setHorizontalAlignment(SwingConstants.CENTER);
        divSignLabel.setText("/");
        denominatorTextField.setHorizontalAlignment(JTextField.RIGHT);
        denominatorTextField.setText("0");
        denominatorTextField.addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent evt) {
                denominatorTextFieldFocusLost(evt);
            }
        });
        denominatorTextField.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                denominatorTextFieldActionPerformed(evt);
            }
        });
        defaultButton.setText("Set to Gear Ratio");
        defaultButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                defaultButtonActionPerformed(evt);
            }
        });

        // Ratio panel: numerator, slash and denominator on one row, with the gear-ratio button
        // below. setUpLook shows it only for method 14.
        GroupLayout motorToLoadRatioPanelLayout = new GroupLayout(motorToLoadRatioPanel);
        motorToLoadRatioPanel.setLayout(motorToLoadRatioPanelLayout);
        motorToLoadRatioPanelLayout.setHorizontalGroup(
            motorToLoadRatioPanelLayout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, motorToLoadRatioPanelLayout.createSequentialGroup()
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(numeratorTextField, GroupLayout.PREFERRED_SIZE, 87, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.UNRELATED)
                .add(divSignLabel, GroupLayout.PREFERRED_SIZE, 12, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.UNRELATED)
                .add(denominatorTextField, GroupLayout.PREFERRED_SIZE, 87, GroupLayout.PREFERRED_SIZE)
                .add(18, 18, 18))
            .add(motorToLoadRatioPanelLayout.createSequentialGroup()
                .add(56, 56, 56)
                .add(defaultButton)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        motorToLoadRatioPanelLayout.setVerticalGroup(
            motorToLoadRatioPanelLayout.createParallelGroup(GroupLayout.LEADING)
            .add(motorToLoadRatioPanelLayout.createSequentialGroup()
                .addContainerGap()
                .add(motorToLoadRatioPanelLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(numeratorTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(divSignLabel)
                    .add(denominatorTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED, 11, Short.MAX_VALUE)
                .add(defaultButton)
                .addContainerGap())
        );
        homeButton.setMnemonic('H');
        homeButton.setText("Home");
        homeButton.setToolTipText("Initiate selected homing routine.");
        homeButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                homeButtonActionPerformed(evt);
            }
        });
        stopButton.setMnemonic('s');
        stopButton.setText("Stop");
        stopButton.setToolTipText("Abort the homing routine.");
        stopButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                stopButtonActionPerformed(evt);
            }
        });
        calibrateButton.setMnemonic('b');
        calibrateButton.setText("Calibrate");
        calibrateButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                calibrateButtonActionPerformed(evt);
            }
        });
        saveButton.setMnemonic('v');
        saveButton.setText("Save");
        saveButton.setToolTipText("Save settings to flash.");
        saveButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                saveButtonActionPerformed(evt);
            }
        });
        exitButton.setMnemonic('x');
        exitButton.setText("Exit");
        exitButton.setToolTipText("Exit without saving.");
        exitButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                exitButtonActionPerformed(evt);
            }
        });

        // Content layout: limits panel on top, method row below it, then the motion panel and
        // action buttons on the left, and the readouts, Save and Exit and the ratio panel on the
        // right.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .add(15, 15, 15)
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(softLimitsPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(layout.createSequentialGroup()
                        .add(homingModeLabel)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(homeTypeComboBox, GroupLayout.PREFERRED_SIZE, 249, GroupLayout.PREFERRED_SIZE))
                    .add(layout.createSequentialGroup()
                        .add(layout.createParallelGroup(GroupLayout.LEADING)
                            .add(layout.createSequentialGroup()
                                .add(homeButton)
                                .addPreferredGap(LayoutStyle.UNRELATED)
                                .add(stopButton)
                                .addPreferredGap(LayoutStyle.UNRELATED)
                                .add(calibrateButton))
                            .add(motionPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .add(66, 66, 66)
                        .add(layout.createParallelGroup(GroupLayout.LEADING)
                            .add(layout.createParallelGroup(GroupLayout.TRAILING)
                                .add(layout.createSequentialGroup()
                                    .add(layout.createParallelGroup(GroupLayout.LEADING)
                                        .add(offsetLabel)
                                        .add(curLimit_posErrorLabel)
                                        .add(delayTimeLabel)
                                        .add(followingWarningLabel)
                                        .add(actualPositionLabel)
                                        .add(actualCurrentLabel)
                                        .add(homeAdjLabel))
                                    .add(14, 14, 14)
                                    .add(layout.createParallelGroup(GroupLayout.LEADING, false)
                                        .add(offsetTextField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .add(curLimit_posErrorTextField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .add(delayTimeTextField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .add(homeAdjValueLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .add(actualPositionValueLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .add(actualCurrentValueLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .add(followingWarningValueLabel, GroupLayout.DEFAULT_SIZE, 97, Short.MAX_VALUE))
                                    .add(6, 6, 6)
                                    .add(layout.createParallelGroup(GroupLayout.LEADING)
                                        .add(offsetUnitsLabel)
                                        .add(curLimit_posErrorUnitsLabel)
                                        .add(delayTimeUnitsLabel)
                                        .add(followingWarnUnitsLabel)
                                        .add(actualCurrentUnitsLabel)
                                        .add(actualPositionUnitsLabel)
                                        .add(homeAdjUnitsLabel)))
                                .add(layout.createSequentialGroup()
                                    .add(saveButton)
                                    .addPreferredGap(LayoutStyle.RELATED)
                                    .add(exitButton)))
                            .add(motorToLoadRatioPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))))
                .add(15, 15, 15))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                    .addContainerGap()
                .add(softLimitsPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(homingModeLabel)
                    .add(homeTypeComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .add(10, 10, 10)
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(layout.createSequentialGroup()
                        .add(layout.createParallelGroup(GroupLayout.BASELINE)
                            .add(offsetLabel)
                            .add(offsetTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .add(offsetUnitsLabel))
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(layout.createParallelGroup(GroupLayout.BASELINE)
                            .add(curLimit_posErrorLabel)
                            .add(curLimit_posErrorTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .add(curLimit_posErrorUnitsLabel))
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(layout.createParallelGroup(GroupLayout.BASELINE)
                            .add(delayTimeLabel)
                            .add(delayTimeTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .add(delayTimeUnitsLabel))
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(layout.createParallelGroup(GroupLayout.BASELINE)
                            .add(followingWarnUnitsLabel)
                            .add(followingWarningLabel)
                            .add(followingWarningValueLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(layout.createParallelGroup(GroupLayout.BASELINE)
                            .add(actualCurrentLabel)
                            .add(actualCurrentUnitsLabel)
                            .add(actualCurrentValueLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(layout.createParallelGroup(GroupLayout.BASELINE)
                            .add(actualPositionLabel)
                            .add(actualPositionValueLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .add(actualPositionUnitsLabel))
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(layout.createParallelGroup(GroupLayout.BASELINE)
                            .add(homeAdjUnitsLabel)
                            .add(homeAdjValueLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .add(homeAdjLabel))
                        .addPreferredGap(LayoutStyle.UNRELATED)
                        .add(motorToLoadRatioPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .add(motionPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .add(39, 39, 39)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(homeButton)
                    .add(exitButton)
                    .add(saveButton)
                    .add(stopButton)
                    .add(calibrateButton))
                .addContainerGap())
        );
        // Sizes the dialog to the layout; setUpLook packs again after each visibility change.
        pack();
    } // initComponents

    /**
     * Only marks the dialog changed. The test bit reaches the amp through setHomingConfig on the
     * next Home or virtual index change.
     */
    private void testAdjCheckBoxActionPerformed(ActionEvent evt) {
        m_dataChanged = true;
    }

    private void decelRateTextFieldActionPerformed(ActionEvent evt) {
        if (textFieldValueChanged(INDEX_DECEL_RATE)) {
            decelRateTextField.transferFocus();
        }
    }

    /**
     * A rejected value keeps focus in the field, so the user has to correct it before moving on.
     */
    private void decelRateTextFieldFocusLost(FocusEvent evt) {
        if (!textFieldValueChanged(INDEX_DECEL_RATE)) {
            decelRateTextField.requestFocus();
        }
    }

    private void delayTimeTextFieldFocusLost(FocusEvent evt) {
        if (!textFieldValueChanged(INDEX_DELAY_TIME)) {
            delayTimeTextField.requestFocus();
        }
    }

    private void curLimit_posErrorTextFieldFocusLost(FocusEvent evt) {
        if (!textFieldValueChanged(INDEX_CURRENT_POS_ERROR)) {
            curLimit_posErrorTextField.requestFocus();
        }
    }

    private void offsetTextFieldFocusLost(FocusEvent evt) {
        if (!textFieldValueChanged(INDEX_OFFSET)) {
            offsetTextField.requestFocus();
        }
    }

    private void accelTextFieldFocusLost(FocusEvent evt) {
        if (!textFieldValueChanged(INDEX_ACCEL_DECEL)) {
            accelTextField.requestFocus();
        }
    }

    private void velSlowTextFieldFocusLost(FocusEvent evt) {
        if (!textFieldValueChanged(INDEX_VELOCITY_SLOW)) {
            velSlowTextField.requestFocus();
        }
    }

    private void velFastTextFieldFocusLost(FocusEvent evt) {
        if (!textFieldValueChanged(INDEX_VELOCITY_FAST)) {
            velFastTextField.requestFocus();
        }
    }

    private void negLimitTextFieldFocusLost(FocusEvent evt) {
        if (!textFieldValueChanged(INDEX_NEG_LIMIT)) {
            negLimitTextField.requestFocus();
        }
    }

    private void posLimitTextFieldFocusLost(FocusEvent evt) {
        if (!textFieldValueChanged(INDEX_POS_LIMIT)) {
            posLimitTextField.requestFocus();
        }
    }

    /**
     * Restores the move type first. If anything was sent this session, it then resends every saved
     * string, config included, so the amp returns to its values at opening or at the last Save,
     * and dispose follows.
     */
    private void exitButtonActionPerformed(ActionEvent evt) {

        restoreTrajectoryConfig();

        if ( m_dataChanged ) {
            for (ParameterInfo p : paramInfo) {
                sendParameter(p.id, p.savedValue, p.unit);
            }
        }
        dispose();
    }

    private void saveButtonActionPerformed(ActionEvent evt) {

        // Same capability check as Home, so cancelling the warning saves nothing.
        if (quitIfAmpNotCapableOfHomeType()) {
            return;
        }

        /* set the config parameter, but clear the test without adjustments flag */
        short config = getHomeTypeFromComboBox();
        // Save clears the test flag 0x400 from the stored config and adds the virtual index bit
        // when the box is ticked.
        config &= ~0x400;
        if (useVirtualIndex) {
            config |= 0x1000;
        }

        // If the amp rejects the config, nothing is written to flash and the changed flag stays
        // set.
        if ( !sendParameter( (short) 194, Integer.toString(config), (short)0 ) ) {
            return;
        }
        /* Write the parameters to flash. */
        for (ParameterInfo p : paramInfo) {
            // Every table row, including the config, is written to flash by id.
            writeParamToFlash(p.id);
        }
        m_dataChanged = false;

        // The current local values become the new rollback point for Exit and are shown again.
        saveAllParams();
    }

    private void stopButtonActionPerformed(ActionEvent evt) {
        stopButton_actionPerformed();
    }

    private void homeButtonActionPerformed(ActionEvent evt) {
        // Clears the calibrate flag, so a button press always runs normal homing, even after a
        // calibration run that did not finish.
        calibrate = false;
        homeButton_actionPerformed();
    }

    private void delayTimeTextFieldActionPerformed(ActionEvent evt) {
        if (textFieldValueChanged(INDEX_DELAY_TIME)) {
            delayTimeTextField.transferFocus();
        }
    }

    private void curLimit_posErrorTextFieldActionPerformed(ActionEvent evt) {
        if (textFieldValueChanged(INDEX_CURRENT_POS_ERROR)) {
            curLimit_posErrorTextField.transferFocus();
        }
    }

    private void offsetTextFieldActionPerformed(ActionEvent evt) {
        if (textFieldValueChanged(INDEX_OFFSET)) {
            offsetTextField.transferFocus();
        }
    }

    private void accelTextFieldActionPerformed(ActionEvent evt) {
        if (textFieldValueChanged(INDEX_ACCEL_DECEL)) {
            accelTextField.transferFocus();
        }
    }

    private void velSlowTextFieldActionPerformed(ActionEvent evt) {
        if (textFieldValueChanged(INDEX_VELOCITY_SLOW)) {
            velSlowTextField.transferFocus();
        }
    }

    private void velFastTextFieldActionPerformed(ActionEvent evt) {
        if (textFieldValueChanged(INDEX_VELOCITY_FAST)) {
            velFastTextField.transferFocus();
        }
    }

    private void negRadioButtonActionPerformed(ActionEvent evt) {
        configHomeType_actionPerformed();
    }

    private void posRadioButtonActionPerformed(ActionEvent evt) {
        configHomeType_actionPerformed();
    }

    /**
     * Ignored while controls are being filled by code, so only user selections send the config.
     */
    private void homeTypeComboBoxActionPerformed(ActionEvent evt) {
        if (m_inhibitGuiEvents) {
            return;
        }
        configHomeType_actionPerformed();
    }

    private void disableButtonActionPerformed(ActionEvent evt) {
        // Zeroes the negative limit, the positive limit and, when supported, the decel rate
        // through the five-argument handleTextFieldChange. currentValue is left alone and the
        // warning flag is not armed here, so the two equal zero limits raise no warning; the next
        // poll updates the stored values through updateGUI.
        m_inhibitGuiEvents = true;
        // Set the limits to zero.  GUI events are inhibited so the
        // text field handlers don't process the change again.
        handleTextFieldChange(paramInfo[INDEX_NEG_LIMIT].id,
                              "0",
                              paramInfo[INDEX_NEG_LIMIT].currentValue,
                              paramInfo[INDEX_NEG_LIMIT].unit,
                              paramInfo[INDEX_NEG_LIMIT].textField);
        handleTextFieldChange(paramInfo[INDEX_POS_LIMIT].id, "0",
                              paramInfo[INDEX_POS_LIMIT].currentValue,
                              paramInfo[INDEX_POS_LIMIT].unit,
                              paramInfo[INDEX_POS_LIMIT].textField);
        if (isSoftLimitDecelCapable) {
            handleTextFieldChange(paramInfo[INDEX_DECEL_RATE].id,
                                  "0", paramInfo[INDEX_DECEL_RATE].currentValue,
                                  paramInfo[INDEX_DECEL_RATE].unit,
                                  paramInfo[INDEX_DECEL_RATE].textField);
        }
        m_dataChanged = true;
        m_inhibitGuiEvents = false;
    }

    private void negLimitTextFieldActionPerformed(ActionEvent evt) {
        if (textFieldValueChanged(INDEX_NEG_LIMIT)) {
            negLimitTextField.transferFocus();
        }
    }

    private void posLimitTextFieldActionPerformed(ActionEvent evt) {
        if (textFieldValueChanged(INDEX_POS_LIMIT)) {
            posLimitTextField.transferFocus();
        }
    }

    private void calibrateButtonActionPerformed(ActionEvent evt) {
        calibrate();
    }

    /**
     * Gaining focus on the radio sends the config, just as a click on it does.
     */
    private void posRadioButtonFocusGained(FocusEvent evt) {
        configHomeType_actionPerformed();
    }

    private void negRadioButtonFocusGained(FocusEvent evt) {
        configHomeType_actionPerformed();
    }

    private void numeratorTextFieldActionPerformed(ActionEvent evt) {
        if (textFieldValueChanged(getMototToLoadRatioNumeratorIndex())) {
            numeratorTextField.transferFocus();
        }
    }

    private void numeratorTextFieldFocusLost(FocusEvent evt) {
        if (!textFieldValueChanged(getMototToLoadRatioNumeratorIndex())) {
            numeratorTextField.requestFocus();
        }
    }

    private void denominatorTextFieldActionPerformed(ActionEvent evt) {
        if (textFieldValueChanged(getMototToLoadRatioDenominatorIndex())) {
            denominatorTextField.transferFocus();
        }
    }

    private void denominatorTextFieldFocusLost(FocusEvent evt) {
        if (!textFieldValueChanged(getMototToLoadRatioDenominatorIndex())) {
            denominatorTextField.requestFocus();
        }
    }

    /**
     * Returns early during changes made by code. It holds this object's monitor, so it cannot
     * interleave with the synchronized updateGUI, and it notifies on leaving, as updateGUI does.
     */
    private void defaultButtonActionPerformed(ActionEvent evt) {
        if (m_inhibitGuiEvents) {
            return;
        }
        synchronized (this) {
            m_inhibitGuiEvents = true;
            Amplifier amp = MainApplication.progMgr.ampInUse;
            // The gear ratio holds the numerator in the low word and the
            // denominator in the high word.

            int gearRatio = Integer.parseInt(amp.getParameterLocalValue((short) 88, (short)0));
            // Example: gear ratio 0x00050003 (327683) gives numerator 3 from the low word and
            // denominator 5 from the high word.
            String numerator = Integer.toString(gearRatio & 0xFFFF);
            setParameterCurrentValue(getMototToLoadRatioNumeratorIndex(), numerator);
            // For each half the field, the local copy and the amp are all updated, so the next
            // poll finds no difference.
            amp.setParameterLocalValue((short) 328, numerator, (short)0);
            sendParameter((short) 328, numerator, (short)0);
            String denominator = Integer.toString((gearRatio & 0xFFFF0000) >> 16);
            setParameterCurrentValue(getMototToLoadRatioDenominatorIndex(), denominator);
            amp.setParameterLocalValue((short) 329, denominator, (short)0);
            sendParameter((short) 329, denominator, (short)0);

            m_inhibitGuiEvents = false;
            m_dataChanged = true;
            notify();
        }
    }
    /**
     * The new flag is sent at once as part of the full config, which also carries the current test
     * and calibrate bits.
     */
    private void virtualIndexCheckBoxActionPerformed(ActionEvent evt) {
        useVirtualIndex = virtualIndexCheckBox.isSelected();
        setHomingConfig();
        m_dataChanged = true;
    }

    private JLabel accelLabel;
    private JTextField accelTextField;
    private JLabel accelUnitsLabel;
    private JLabel actualCurrentLabel;
    private JLabel actualCurrentUnitsLabel;
    private JLabel actualCurrentValueLabel;
    private JLabel actualPositionLabel;
    private JLabel actualPositionUnitsLabel;
    private JLabel actualPositionValueLabel;
    private JButton calibrateButton;
    private JLabel curLimit_posErrorLabel;
    /**
     * Shared threshold field: position error for a stepper hard stop, current threshold otherwise;
     * setUpLook swaps its label, units and tooltip.
     */
    private JTextField curLimit_posErrorTextField;
    private JLabel curLimit_posErrorUnitsLabel;
    private JLabel decelRateLabel;
    private JTextField decelRateTextField;
    private JLabel decelRateUnitsLabel;
    private JButton defaultButton;
    private JLabel delayTimeLabel;
    private JTextField delayTimeTextField;
    private JLabel delayTimeUnitsLabel;
    private JTextField denominatorTextField;
    private ButtonGroup directionGroup;
    private JPanel directionPanel;
    private JButton disableButton;
    private JLabel divSignLabel;
    private JButton exitButton;
    private JLabel followingWarnUnitsLabel;
    private JLabel followingWarningLabel;
    /**
     * Display only: shows parameter 187 when that id is not serving as the threshold row.
     */
    private JLabel followingWarningValueLabel;
    private JLabel homeAdjLabel;
    private JLabel homeAdjValueLabel;
    private JLabel homeAdjUnitsLabel;
    private JButton homeButton;
    /**
     * The item order must match Homing.posArray and Homing.negArray, since getHomeTypeFromComboBox
     * indexes them by the selected position.
     */
    private JComboBox<String> homeTypeComboBox;
    private JLabel homingModeLabel;
    private JPanel motionPanel;
    private JPanel motorToLoadRatioPanel;
    private JLabel negLimitLabel;
    private JTextField negLimitTextField;
    private JLabel negLimitUnitsLabel;
    private JRadioButton negRadioButton;
    /**
     * The numerator and denominator fields belong to table rows only when the ratio pair was added
     * in setParamInfo.
     */
    private JTextField numeratorTextField;
    private JLabel offsetLabel;
    private JTextField offsetTextField;
    private JLabel offsetUnitsLabel;
    private JLabel posLimitLabel;
    private JTextField posLimitTextField;
    private JLabel posLimitUnitsLabel;
    private JRadioButton posRadioButton;
    private JButton saveButton;
    private JPanel softLimitsPanel;
    private JButton stopButton;
    private JCheckBox testAdjCheckBox;
    private JLabel velFastLabel;
    private JTextField velFastTextField;
    private JLabel velFastUnitsLabel;
    private JLabel velSlowLabel;
    private JTextField velSlowTextField;
    private JLabel velSlowUnitsLabel;
    private JCheckBox virtualIndexCheckBox;

} // class HomingDialog
