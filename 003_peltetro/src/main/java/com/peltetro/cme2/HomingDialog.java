/*
 * Swing dialog that edits an amplifier's homing and software-limit parameters, runs a homing move
 * and watches it until it ends. When shown, it sizes three parallel arrays (parameter ids, units
 * and saved values) by whether the amplifier supports a soft-limit decel rate, reads each
 * parameter into its field, and keeps the values read so Exit can send them back. A field edit is
 * passed to handleTextFieldChange when Enter is pressed or focus leaves with changed text, and
 * m_inhibitGuiEvents stops the dialog's own field updates from being handled as edits. Home checks
 * the hardware setup and status words, then starts homing or first waits on a phase-init timer,
 * and a 350 ms line-state timer polls trajectory status until homing aborts, fails or completes.
 */
package com.peltetro.cme2;

import com.peltetro.cmebase.AmplifierCmdUtils;
import com.peltetro.util.Homing;
import com.peltetro.util.MyDouble;
import com.peltetro.util.Unit;
import com.peltetro.util.Utility;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.Timer;
import javax.swing.WindowConstants;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

/**
 * Holds one amplifier's homing settings on screen. Nearly every read and write goes through
 * MainApplication.progMgr.ampInUse, so the dialog acts on whichever amplifier is in use when each
 * call runs.
 */
public class HomingDialog extends CME2Dialog {


    /**
     * Set by any accepted edit, the direction or method controls, or Disable; cleared by Save.
     * Exit uses it to decide whether the values read at show or refresh are sent back.
     */
    private boolean m_dataChanged;  // flag indicating that some parameters have been changed
    /**
     * While true, the focus-lost handlers and the method combo box listener do nothing. It is set
     * around reads, GUI updates and each handleTextFieldChange call, so that a value written into
     * a field is not sent back to the amplifier as if the user had typed it.
     */
    private boolean m_inhibitGuiEvents = false;  // flag to inhibit gui events
    /**
     * Set after an accepted negative-limit edit, and also by a positive-limit edit just before
     * that edit's own warning clears it again. The next update of parameter 184 or 185 through
     * updateGUI then runs warnIfDisablingSoftLimits, which clears the flag.
     */
    private boolean m_needWarnIfDisablingSoftLimits = false;  // used to warn the user when software limits are disabled

    // Saved values for parameters
    private String m_velocityFast;
    /**
     * Like the other strings in this group, this holds the last value read from the amplifier or
     * accepted from the field. The focus-lost handler compares the field text with it to decide
     * whether there was an edit, and handleTextFieldChange receives it as the old value.
     */
    private String m_velocitySlow;
    private String m_accelDecel;
    private String m_offset;
    private String m_current;
    private String m_delayTime;
    private String m_negLimit;
    private String m_posLimit;
    /**
     * Working desired state read in show and refreshScreen; dispose puts it back after homing has
     * switched the amplifier to the trajectory-generator state.
     */
    private short m_savedDesiredState;
    private String m_decelRate;
    
    /** Homing Param Indexes */
    private int INDX_CONFIG       = 0;   // type
    /**
     * Each INDX value is a position shared by m_paramIds, m_units and m_savedValues, and must
     * match the order in which setDecelArrays and setStandardArrays list the ids. For example,
     * index 7 is id 184 and index 8 is id 185 in both layouts.
     */
    private int INDX_VELOCITY_FAST  = 1;
    private int INDX_VELOCITY_SLOW  = 2;
    private int INDX_ACCEL_DECEL  = 3;
    private int INDX_OFFSET       = 4;
    private int INDX_CURRENT      = 5;
    private int INDX_DELAY_TIME   = 6;
    private int INDX_POS_LIMIT    = 7;
    private int INDX_NEG_LIMIT    = 8;
    /**
     * Index 9 exists only in the 10-entry layout from setDecelArrays. Code that uses it either
     * checks m_units.length first (readAllParameters) or checks decel capability first
     * (disableButtonActionPerformed).
     */
    private int INDX_DECEL_RATE   = 9;
    
    /** Array holding old (saved) parameter values.  Needed for restoring vals
     *  when exiting dialog without saving, and checking to see if values have
     *  changed.  The param values are held in the order that the params are defined
     *  in m_paramIds. */
    private String[] m_savedValues = new String[9];
    
    // Holds the current units for each parameter.
    private short[] m_units;
    
    /** Homing parameter Ids to be used w/ sendParameter */
    private short[] m_paramIds;

    /**
     * Polling interval in milliseconds of the line-state timer that follows a running homing move.
     */
    protected final int LINE_STATE_TIMER_RATE = 350;

    /**
     * Created on each show. While the amplifier reports that phase initialization is still
     * running, it retries the Home action every 500 ms.
     */
    protected Timer m_phaseInitTimer;
    protected final int PHASE_INIT_TIMER_RATE  = 500;
    /**
     * Reset to 0 before the timer starts and whenever the phase is found initialized. At 20 ticks
     * of 500 ms the listener gives up and warns the user.
     */
    protected int		m_phaseInitCounts;	// counts the number of times the phaseInitTimer has gone off

    
    // GUI components
    private JButton ExitButton;
    private JLabel FollowingWarningLabel;
    private JLabel accelLabel;
    private JTextField accelTextField;
    private JLabel accelUnitsLabel;
    private JLabel actualCurrentLabel;
    private JLabel actualCurrentUnitsLabel;
    private JLabel actualCurrentValueLabel;
    private JTextField curLimitField;
    private JLabel curLimitLabel;
    private JLabel curLimitUnitsLabel;
    private JLabel decelRateLabel;
    private JTextField decelRateTextField;
    private JLabel decelRateUnitsLabel;
    private JLabel delayTimeLabel;
    private JTextField delayTimeTextField;
    private JLabel delayTimeUnitsLabel;
    private ButtonGroup directionGroup;
    private JLabel directionLabel;
    private JButton disableButton;
    private JLabel followingWarnUnitsLabel;
    private JLabel followingWarningValueLabel;
    private JButton homeButton;
    private JComboBox homeTypeComboBox;
    private JLabel homingModeLabel;
    private JLabel negLimitLabel;
    private JTextField negLimitTextField;
    private JLabel negLimitUnitsLabel;
    private JRadioButton negRadioButton;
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
    private JLabel velFastLabel;
    private JTextField velFastTextField;
    private JLabel velFastUnitsLabel;
    private JLabel velSlowLabel;
    private JTextField velSlowTextField;
    private JLabel velSlowUnitsLabel;

    /** Creates new form HomingDialog */
    public HomingDialog(Frame parent, String title, boolean modal) {
        // The title is also kept as screenName, and initComponents builds all widgets here, so
        // they exist before show reads any parameters.
        super(parent, title, modal);
        this.screenName = title;    // save screen name
        initComponents();
    }

    public HomingDialog() {
    	// Convenience form with no parent frame, an empty title and a modal dialog.
    	this(null, "", true);
    }
    
    /**
     * Sets up the 10-entry parameter layout used when the amplifier and firmware can command a
     * soft-limit deceleration rate. All three arrays must stay the same length, because
     * restoreOriginalValues, readAllParameters and saveButtonActionPerformed loop over
     * m_paramIds.length and index the other two arrays with the same i.
     */
    private void setDecelArrays() {

        // Replaces the field's 9-slot array, so saved values from an earlier show are dropped.
        // readAllParameters fills every slot again before anything reads them.
        m_savedValues = new String[10];
        
        // Update param array to include decel at end of list
        m_units =  new short[]{0, 0, 0, 0, 0, 37,
                             36, 0, 0, 0};
        // The decel unit is set here as well; readAllParameters refreshes it along with the
        // velocity, accel and offset units.
        m_units[INDX_DECEL_RATE] = Unit.getTrajectoryAccelDecelUnits();

        // Paramids for this dialog are:
        // 194 - Home config (homing type)
        // 195 - Home velocity fast
        // 196 - Home velocity slow
        // 197 - Home acceleration/deceleration rate
        // 198 - Home offset
        // 199 - Home current limit
        // 191 - Home delay time
        // 184 - Software limit positive
        // 185 - Software limit negative
        // 190 - Soft Limit Deceleration
        m_paramIds = new short[]{194, 195, 196, 197, 198, 199, 191, 184, 185, 190};
    }
    
    /**
     * Sets up the 9-entry layout without the decel rate. Because no slot 9 exists, id 190 is never
     * read, restored or written to flash in this mode, and the decel field keeps whatever text it
     * had.
     */
    private void setStandardArrays() {

        m_savedValues = new String[9];
        
        // without decel commanding
        m_units =  new short[]{0, 0, 0, 0, 0, 37,
                             36, 0, 0};

        // Paramids for this dialog are:
        // 194 - Home config (homing type)
        // 195 - Home velocity fast
        // 196 - Home velocity slow
        // 197 - Home acceleration/deceleration rate
        // 198 - Home offset
        // 199 - Home current limit
        // 191 - Home delay time
        // 184 - Software limit positive
        // 185 - Software limit negative
        m_paramIds = new short[]{194, 195, 196, 197, 198, 199, 191, 184, 185};
    }
    
    /** 
     * Enables or disables the deceleration rate field and its labels.
     * @param ena
     */
    private void decelRateEnabled(boolean ena) {

        // Only the enabled state changes. The field text is set only through updateGUI case 190,
        // which runs only when 190 is one of m_paramIds.
        decelRateTextField.setEnabled(ena);
        decelRateLabel.setEnabled(ena);
        decelRateUnitsLabel.setEnabled(ena);
    }

    
    /** Override 'show' so we can perform the necessary initialization before
     * showing the dialog itself.  If 'show' is called while the dialog is
     * already visible, the initialization is skipped and the dialog is only
     * brought to the foreground.
     */
    @Override
    public void show() {

        // Check first to see if the dialog is currently visible.  If so, just
        // call super's 'show' which will bring the dialog to the foreground and
        // then return.
        if (isVisible()) {
            // Skips all the setup below, so a second show does not add duplicate observers, create
            // new timers or overwrite the saved desired state while homing may be running.
            super.show();
            return;
        } 

        // if the amp and firmware support decel commanding, size the
        // parameter arrays for the added parameter.  At the same time, if
        // the amp doesn't support decel commanding, make sure the field is
        // disabled for the user
        if (MainApplication.progMgr.ampInUse.features.isAmpAndFirmwareSoftLimtDecelCapable()) {
            // Chooses the array layout before readAllParameters, because that method indexes
            // m_units and m_paramIds by the chosen length.
            setDecelArrays();
            decelRateEnabled(true);   // enable for the user to see
        } else {
            setStandardArrays();
            decelRateEnabled(false);  // disable for the user to see
        }        

        //  while we set this up, don't handle GUI events
        m_inhibitGuiEvents = true;
        // setup homing type combo box
        Utility.setupComboBox(homeTypeComboBox, Homing.basicHomeTypeStrings);
        // we are done setting up the GUI, so enable GUI/Events
        m_inhibitGuiEvents = false;
        
        // add observers
        MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier.addObserver(cmdCompleteObsrv);    
        // The command-complete and refresh-screen observers are removed again in dispose. Each
        // show that passes the isVisible check adds them once.
        MainApplication.progMgr.ampInUse.refreshScreenObservable().addObserver(refreshScreenObsrv);

        // Reads happen after the observers are registered and before setUpLook, which relies on
        // the method and direction that updateHomeConfig selects from parameter 194.
        readAllParameters();

        if (MainApplication.progMgr.ampInUse.isAmpVirtual()) { 
            // A virtual amplifier cannot move, so both motion buttons stay disabled. The check
            // further down leaves the Home button disabled for the same case.
            homeButton.setEnabled(false);
            stopButton.setEnabled(false);
        }
        
        setUpLook();
        // Packs again because readAllParameters replaced the placeholder unit label texts, which
        // can change preferred sizes.
        pack();
        // New timers are created each time the dialog is shown. m_paramMonitorTimer is inherited,
        // and startMonitorTimer and stopMonitorTimer are the calls this class makes around it.
        m_paramMonitorTimer = new Timer(LINE_STATE_TIMER_RATE, new LineStateTimerListener());
        m_phaseInitTimer = new Timer(PHASE_INIT_TIMER_RATE, new PhaseInitTimerListener());

        if (!MainApplication.progMgr.ampInUse.isAmpVirtual()) {
            homeButton.setEnabled(true);
        }
        homeButton.requestFocus();

        // Actual current is shown only while homing runs. homeButton_actionPerformed enables these
        // labels and stopButton_actionPerformed clears them again.
        actualCurrentLabel.setEnabled(false);
        actualCurrentValueLabel.setText("");
        actualCurrentUnitsLabel.setEnabled(false);

        // Captured before any homing run changes the working desired state, so dispose can put it
        // back.
        m_savedDesiredState = MainApplication.progMgr.ampInUse.getWorkingDesiredState();

        addKeyListeners(getContentPane().getComponents());

        super.show();
    }

    /** 
     * Handle an exit button event.
     */ 
    protected void exitButton_actionPerformed() {
        
        // if the data was changed restore the saved values
        if (m_dataChanged) {
            // Without an edit nothing is sent. With one, every parameter in m_paramIds, including
            // ones the user did not touch, is sent back with the value read at the last show or
            // refresh.
            restoreOriginalValues();
        }
        
        // dispose also sends an abort move and puts back the saved desired state. Closing the
        // window from its frame calls dispose directly, which skips the restore above.
        dispose();  // kill the window
    }
    
    /**
    * Shows the dialog that warns the user about the homing settings for the amplifier being configured.
    * @return boolean. True if the user chooses to cancel.
    */
    private boolean cancelHomingConflict(String message) {
                
        // Only OK means continue. Cancel, or closing the box, gives any other return value and so
        // reports a cancel.
        if (CmeMsgBox.displayOkCancelDialog(message, "Homing mode configuration warning", JOptionPane.WARNING_MESSAGE) != JOptionPane.OK_OPTION) {
            return true;
        }
        return false;
    }
    
    /**
    * Checks to see whether or not the combination of Amplifier and Homing Configuration are usable.
    * Instantiates the Dialog that warns the user.
    * @return boolean. True if the user chooses to cancel, false if they choose to continue.
    */
    @SuppressWarnings("boxing")
    protected boolean quitIfAmpNotCapableOfHomeType() {
        
        // Checks run in a fixed order: encoder, home switch, positive limit, negative limit, hard
        // stop. A check that finds the method in its array either returns or, for the encoder and
        // hard-stop checks, may fall through to the next one. If the method is in none of the
        // arrays, the result is false and homing or saving goes ahead.
        int homeType = getHomeTypeFromComboBox();
        short params_input[] = MainApplication.progMgr.ampInUse.features.getInputParamIds();
        short desiredAxis = (short)MainApplication.progMgr.ampInUse.getAxisNumber();
        // Shifts the axis number into the bits above the low 12, so it can be ORed with a function
        // code. For example, axis 1 gives 4096, and 14|4096 is 4110, which is the stored input
        // value the home-switch check accepts.
        desiredAxis *= 4096;
        
        for (int i=0;i<Homing.homeTypeRequiringEncoderArray.length;i++) {
            if (homeType == Homing.homeTypeRequiringEncoderArray[i]) {
                // Warns only when the motor encoder reports 1 or 6 and the position encoder
                // reports 0. In every other combination this check falls through to the next one.
                if ((MainApplication.progMgr.ampInUse.features.getMotorEncoder() == 1
                     || MainApplication.progMgr.ampInUse.features.getMotorEncoder() == 6)
                     && MainApplication.progMgr.ampInUse.features.getPositionEncoder() == 0) {
                    return cancelHomingConflict("Homing mode selected requires an Encoder.\nAn Encoder needs to be selected.\nWould you like to continue?");
                }
            }
        }
        
        
        for (int i=0;i<Homing.homeTypeRequiringHomeSwitchArray.length;i++) {
            if (homeType == Homing.homeTypeRequiringHomeSwitchArray[i]) {
                for (int p=0;p<params_input.length;p++) {
                    // Each input parameter is read from the local cache with unit 0 and must hold
                    // an integer string, or parseInt throws NumberFormatException.
                    int temp = Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue(params_input[p], (short) 0));
                    if (temp == (14|desiredAxis)
                    || temp == (15|desiredAxis)) {
                        // One matching input is enough to allow the method. Later checks are
                        // skipped even if the method also appears in another array.
                        return false;
                    }
                }
                // Reached only when no input matched 14 or 15 for this axis. The user's answer
                // becomes the result directly.
                return cancelHomingConflict("Homing mode selected requires a Home Switch.\nA Home Switch needs to be configured.\nWould you like to continue?");
            }
        }
    
        for (int i=0;i<Homing.homeTypeRequiringPosLimSwitchArray.length;i++) {
            if (homeType == Homing.homeTypeRequiringPosLimSwitchArray[i]) {
                for (int p=0;p<params_input.length;p++) {
                    int temp = Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue(params_input[p], (short) 0));
                    if (temp == (4|desiredAxis)
                    || temp == (5|desiredAxis)) {
                        return false;
                    }
                }
                return cancelHomingConflict("Homing mode selected requires a Positive Limit Switch.\nA Positive Limit Switch needs to be configured.\nWould you like to continue?");
            }
        }
    
        for (int i=0;i<Homing.homeTypeRequiringNegLimSwitchArray.length;i++) {
            if (homeType == Homing.homeTypeRequiringNegLimSwitchArray[i]) {
                for (int p=0;p<params_input.length;p++) {
                    int temp = Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue(params_input[p], (short) 0));
                    if (temp == (6|desiredAxis)
                    || temp == (7|desiredAxis)) {
                        return false;
                    }
                }
                return cancelHomingConflict("Homing mode selected requires a Negative Limit Switch.\nA Negative Limit Switch needs to be configured.\nWould you like to continue?");
            }
        }
        
        for (int i=0;i<Homing.homeTypeRequiringHardStopArray.length;i++) {
            if (homeType == Homing.homeTypeRequiringHardStopArray[i]) {
                // Only stepper amplifiers are checked here. For a non-stepper the loop finishes
                // and the method returns false.
                if (MainApplication.progMgr.ampInUse.features.isAmpStepperEnabled()) {
                    if (MainApplication.progMgr.ampInUse.features.isStepperCapableOfHomingToHardStop()) {
                        // A capable stepper still warns when the motor encoder reports 1. Any
                        // other encoder value allows the move without a prompt.
                        if (MainApplication.progMgr.ampInUse.features.getMotorEncoder() == 1) {
                            return cancelHomingConflict("Homing to hard stop requires an encoder for a stepper amplifier.\nWould you like to continue?");
                        }
                        return false;
                    } else {
                        return cancelHomingConflict("Homing to hard stop is not supported for a stepper amplifier.\nWould you like to continue?");
                    }
                }
            }
        }    
        return false;
    }
    
    /** 
     * Send the saved parameter values back to the amplifier.
     */
    private void restoreOriginalValues() {

        for (int i = 0; i < m_paramIds.length; i++) {
            // Sent in the same order as m_paramIds. Each value goes out with the unit it was read
            // in, so the amplifier gets back the same physical value even if the display units
            // changed in the meantime.
            sendParameter(m_paramIds[i], m_savedValues[i], m_units[i]);
        }
    }

    /** 
     * Handle a stop homing message.
     */
    public void stopHoming() {
        // Public entry that runs the same abort path as the Stop button.
        stopButton_actionPerformed();
    }

    /**
     * Stops any move before cleanup, puts back the desired state saved in show or refreshScreen,
     * and removes both observers. Shutting down the amplifier side first means nothing is left
     * moving after the window goes away.
     */
    @Override
    public void dispose() {
        stopButton_actionPerformed();  // send an abort move command
        MainApplication.progMgr.ampInUse.setWorkingDesiredState(m_savedDesiredState);
        MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier.deleteObserver(cmdCompleteObsrv);    
        MainApplication.progMgr.ampInUse.refreshScreenObservable().deleteObserver(refreshScreenObsrv);
        super.dispose();
    }

    /**
     * Read all the parameters for the dialog.
     */
    @Override
    protected void readAllParameters() {
            
        // Set for the whole read, so the field updates below do not trigger the focus-lost or
        // combo handlers.
        m_inhibitGuiEvents = true;

        // set default units, just in case something changes along the way
        m_units[INDX_VELOCITY_FAST] = m_units[INDX_VELOCITY_SLOW] = Unit.getTrajectoryVelocityUnits();
        m_units[INDX_ACCEL_DECEL]   = Unit.getTrajectoryAccelDecelUnits();
        m_units[INDX_OFFSET]        = Unit.getPositionUnits(true);
        // With the 9-entry arrays there is no slot 9, so the length check prevents an
        // ArrayIndexOutOfBoundsException.
        if (m_units.length > INDX_DECEL_RATE) {
            m_units[INDX_DECEL_RATE] = Unit.getTrajectoryAccelDecelUnits();
        }

        // setup labels to reflect any units changes for velocity and position
        velFastUnitsLabel.setText     (Unit.getVelocityUnitsString());
        velSlowUnitsLabel.setText     (Unit.getVelocityUnitsString());
        accelUnitsLabel.setText       (Unit.getAccelDecelUnitsString());
        offsetUnitsLabel.setText      (Unit.getPositionUnitsString(true));
        posLimitUnitsLabel.setText    (Unit.getPositionUnitsString(false));
        negLimitUnitsLabel.setText    (Unit.getPositionUnitsString(false));
        decelRateUnitsLabel.setText   (Unit.getAccelDecelUnitsString());
        followingWarnUnitsLabel.setText(Unit.getPositionUnitsString(true));
        // Parameter 187 is only displayed; it is not in m_paramIds, so Exit does not restore it
        // and Save does not write it.
        followingWarningValueLabel.setText(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 187, Unit.getPositionUnits(true)));
        
        for (int i = 0; i < m_paramIds.length; i++) {
            // The value read becomes both the restore snapshot and, through updateGUI, the
            // per-field last value, so directly after a read no field counts as changed.
            m_savedValues[i] = MainApplication.progMgr.ampInUse.getParameterLocalValue(m_paramIds[i], m_units[i]);
            updateGUI(m_paramIds[i], m_savedValues[i]);
        }
        
        m_inhibitGuiEvents = false;

    }

    /** 
     * Updates the GUI component displays with 'newValue'.
     */
    @Override
    @SuppressWarnings("boxing")
    protected void updateGUI(short paramId, String newValue) {
        
        // Ids other than those listed are ignored. Id 12 is the actual-current value polled by
        // LineStateTimerListener during homing.
        switch (paramId) {
        case 12:   // actual current.
            actualCurrentValueLabel.setText(newValue);
            break;
        case 184:  // Software limit positive.
            m_posLimit = newValue;
            posLimitTextField.setText(newValue);

            // A pending warning from a limit edit is shown once the amplifier's value for either
            // limit arrives here. The check then clears the flag.
            if (m_needWarnIfDisablingSoftLimits) {
                warnIfDisablingSoftLimits();
            }
            break;

        case 185:  // Software limit negative.
            m_negLimit = newValue;
            negLimitTextField.setText(newValue);

            if (m_needWarnIfDisablingSoftLimits) {
                warnIfDisablingSoftLimits();
            }
            break;
            
        case 190:   // decel rate
            m_decelRate = newValue;
            decelRateTextField.setText(newValue);
            break;
            
        case 191:   // delay time.
            m_delayTime = newValue;
            delayTimeTextField.setText(newValue);
            break;

        case 194:  // configuration
            // Selecting the combo box item from code would otherwise run
            // homeTypeComboBoxActionPerformed and send the method straight back to the amplifier.
            m_inhibitGuiEvents = true;
            updateHomeConfig(newValue);
            m_inhibitGuiEvents = false;
            break;

        case 195:  // velocityFast.
            m_velocityFast = newValue;
            velFastTextField.setText(newValue);
            break;

        case 196:  // velocitySlow.
            m_velocitySlow =  newValue;
            velSlowTextField.setText(newValue);
            break;

        case 197:  // acceleration/deceleration
            m_accelDecel = newValue;
            accelTextField.setText(newValue);
            break;

        case 198:  // offset.
            m_offset = newValue;
            offsetTextField.setText(newValue);
            break;
            
        case 199:  // current.
            m_current = newValue;
            curLimitField.setText(newValue);
            break;
            
        default:
            break;
        }
    }

    /**
     * Updates the components of the home configuration from 'newValue'.
     *
     */
    @SuppressWarnings("cast")
    private void updateHomeConfig(String newValue) {
        // newValue must be an integer string. The 0x10 bit picks the direction, and the whole
        // value is then looked up in the matching direction table. For example, 18 (0x12) selects
        // Negative and searches Homing.negArray for 18.
        int homeCfg = (int)Integer.parseInt(newValue);
        short []inputValueArray;

        // determine direction of motion
        if ((homeCfg & 0x10) == 16) {
            negRadioButton.setSelected(true);  // set negative direction
            inputValueArray = Homing.negArray;
        }
        else {
            posRadioButton.setSelected(true);  // set positive direction
            inputValueArray = Homing.posArray;
        }

        // look up homing method by configID
    	if (homeCfg == 0) {  
    		homeTypeComboBox.setSelectedIndex(0);
    	}

        // The first match wins. If nothing matches, the combo box keeps its previous selection
        // while the direction buttons already show the new direction.
        for (int i = 0; i < inputValueArray.length; i++) {
            if (inputValueArray[i] == homeCfg) {
                homeTypeComboBox.setSelectedIndex(i);
                break;
            }
        }
    }

    /** 
     * Handle a new home method.
     */
    private void configHomeType_actionPerformed() {
        
    	// Sends the method built from the combo index and the selected direction. The return value
    	// is not acted on, so m_dataChanged is set whether or not the send worked.
    	if (!sendParameter((short) 194, Integer.toString(getHomeTypeFromComboBox()), (short) 0)) {
        }
        m_dataChanged = true;
    }

    /**
     * Returns the homing type configuration for the currently selected items
     * from the combo box.
     *
     */
    private short getHomeTypeFromComboBox() {

        // Homing.negArray and Homing.posArray are indexed with the same combo index, so both must
        // line up with the entries that show loads into the combo box from
        // Homing.basicHomeTypeStrings.
        if (negRadioButton.isSelected()) {
            return Homing.negArray[homeTypeComboBox.getSelectedIndex()];
        } 
        return Homing.posArray[homeTypeComboBox.getSelectedIndex()];
    }

    /**
     * Setup the look of the components based on the homing configuration.
     *
     */
    private void setUpLook() {
        // Enables or disables groups of controls for the current method. It must run after the
        // method is selected (after reads, and after each combo change) because it reads the combo
        // box and the direction buttons.
        boolean result;
        short homeType = getHomeTypeFromComboBox();
        boolean isStepper = MainApplication.progMgr.ampInUse.features.isAmpStepperEnabled();
        
        result = Homing.isDirectionEnabled(homeType);
        posRadioButton.setEnabled(result);
        negRadioButton.setEnabled(result);
        directionLabel.setEnabled(result);

        // following warning display
        result = Homing.isHomingStepperParamEnabled(homeType, isStepper);
        FollowingWarningLabel.setEnabled(result);
        followingWarningValueLabel.setEnabled(result);
        followingWarnUnitsLabel.setEnabled(result);
        
        // for steppers it is always disabled.
        result = Homing.isHomingParamEnabled(homeType, (short) 199);
        if (isStepper) {
            result = false;
        }
        curLimitLabel.setEnabled(result);
        curLimitUnitsLabel.setEnabled(result);
        curLimitField.setEnabled(result);

        // for steppers it is always disabled.
        result = Homing.isHomingParamEnabled(homeType, (short) 191);
        if (isStepper) {
            result = false;
        }
        delayTimeUnitsLabel.setEnabled(result);
        delayTimeLabel.setEnabled(result);
        delayTimeTextField.setEnabled(result);

        // The enablement looked up for id 197 also drives the fast and slow velocity fields below,
        // so all three are enabled or disabled together.
        result = Homing.isHomingParamEnabled(homeType, (short) 197);
        accelUnitsLabel.setEnabled(result);
        accelLabel.setEnabled(result);
        accelTextField.setEnabled(result);

        velSlowUnitsLabel.setEnabled(result);
        velSlowLabel.setEnabled(result);
        velSlowTextField.setEnabled(result);

        velFastUnitsLabel.setEnabled(result);
        velFastLabel.setEnabled(result);
        velFastTextField.setEnabled(result);
    }

    /** Set the velocityFast value and the new value in the table.  Return true 
     * if the change was handled.
     */
    boolean velFastTextField_valueChanged() {
        // Held true during handleTextFieldChange, so any focus-lost event raised during the call,
        // for example when a message box takes focus, is ignored. Each of the other field handlers
        // below uses the same pattern.
        m_inhibitGuiEvents = true;
        // do a handle GUI change
        if (handleTextFieldChange((short) 195, m_velocityFast, m_units[INDX_VELOCITY_FAST], velFastTextField, true)) {
            // update the last value from the amp
             m_velocityFast = velFastTextField.getText();
            // Only an accepted change updates the field's last value. The snapshot in
            // m_savedValues stays as read, so Exit still restores the value from before the edit.
            m_dataChanged = true;
            m_inhibitGuiEvents = false;
            return true; // we handled the change.
        }
        m_inhibitGuiEvents = false;
        return false;  // we did NOT handle the change.
    }
    
    /** Set the velocitySlow value and the new value in the table.  Return true 
     * if the change was handled.
     */
    boolean velSlowTextField_valueChanged() {
        
        // Same flow as the fast velocity handler, for id 196 with the velocity unit in slot 2.
        m_inhibitGuiEvents = true;
        
        // do a handle GUI change
        if (handleTextFieldChange((short) 196, m_velocitySlow, m_units[INDX_VELOCITY_SLOW], velSlowTextField, true)) {
            // update the last value from the amp
            m_velocitySlow = velSlowTextField.getText();
            m_dataChanged = true;
            m_inhibitGuiEvents = false;
            return true; // we handled the change.
        }
        m_inhibitGuiEvents = false;
        return false;  // we did NOT handle the change.
    }

    /** Set the new decel rate value and the new value in the table.  Return true 
     * if the change was handled.
     */
    boolean decelRateTextField_valueChanged() {
        
        // Uses slot INDX_DECEL_RATE, which exists only in the 10-entry layout. The decel field is
        // enabled only when show chose that layout.
        m_inhibitGuiEvents = true;
        
        // do a handle GUI change
        if (handleTextFieldChange((short) 190, m_decelRate, m_units[INDX_DECEL_RATE], decelRateTextField, true)) {
            // update the last value from the amp
            m_decelRate = decelRateTextField.getText();
            m_dataChanged = true;
            m_inhibitGuiEvents = false;
            return true; // we handled the change.
        }
        m_inhibitGuiEvents = false;
        return false;  // we did NOT handle the change.
    }

    /** Set the acceleration value and the new value in the table.  Return true 
     * if the change was handled.
     */
    boolean accelTextField_valueChanged() {
        
        // Same flow for id 197, using the accel/decel unit in slot 3.
        m_inhibitGuiEvents = true;
        
        // do a handle GUI change
        if (handleTextFieldChange((short) 197, m_accelDecel, m_units[INDX_ACCEL_DECEL], accelTextField, true)) {
            // update the last value from the amp
            m_accelDecel = accelTextField.getText();
            m_dataChanged = true;
            m_inhibitGuiEvents = false;
            return true; // we handled the change.
        }
        m_inhibitGuiEvents = false;
        return false;  // we did NOT handle the change.
    }

    /** Set the offset value and the new value in the table.  Return true 
     if the change was handled.
     */
    boolean offsetTextField_valueChanged() {
        
        // Same flow for id 198, using the position unit in slot 4.
        m_inhibitGuiEvents = true;
        
        // do a handle GUI change
        if (handleTextFieldChange((short) 198, m_offset, m_units[INDX_OFFSET], offsetTextField, true)) {
            // update the last value from the amp
            m_offset = offsetTextField.getText();
            m_dataChanged = true;
            m_inhibitGuiEvents = false;
            return true; // we handled the change.
        }
        m_inhibitGuiEvents = false;
        return false;  // we did NOT handle the change.
    }

    /** Set the current value and the new value in the table.  Return true 
     * if the change was handled.
     */
    boolean curLimitField_valueChanged() {
        
        // Passes the fixed unit 37 directly rather than reading m_units, which holds the same
        // value at INDX_CURRENT.
        m_inhibitGuiEvents = true;
        
        // do a handle GUI change
        if (handleTextFieldChange((short) 199, m_current, (short) 37, curLimitField, true)) {
            // update the last value from the amp
            m_current = curLimitField.getText();
            m_dataChanged = true;
            m_inhibitGuiEvents = false;
            return true; // we handled the change.
        }
        m_inhibitGuiEvents = false;
        return false;  // we did NOT handle the change.
    }

    /** Set the delay time value and the new value in the table.  Return true 
     * if the change was handled.
     */
    boolean delayTimeTextField_valueChanged() {
        
        // Passes the fixed unit 36 directly, the same value m_units holds at INDX_DELAY_TIME.
        m_inhibitGuiEvents = true;
        
        // do a handle GUI change
        if (handleTextFieldChange((short) 191, m_delayTime, (short) 36, delayTimeTextField, true)) {
            // update the last value from the amp
            m_delayTime = delayTimeTextField.getText();
            m_dataChanged = true;
            m_inhibitGuiEvents = false;
            return true; // we handled the change.
        }
        m_inhibitGuiEvents = false;
        return false;  // we did NOT handle the change.
    }
    
    /** Set the software positive over-travel limit and the new value in the table.
     * Return true if the change was handled.
     */
    boolean posLimitTextField_valueChanged() {
        
        // Same flow for id 184, using the unit in slot 7.
        m_inhibitGuiEvents = true;
        
        // do a handle GUI change
        if (handleTextFieldChange((short) 184, m_posLimit, m_units[INDX_POS_LIMIT], posLimitTextField, true)) {
            // update the last value from the amp
            m_posLimit = posLimitTextField.getText();
            m_dataChanged = true;
            m_inhibitGuiEvents = false;
            // Setting the flag and then calling the check right away gives an immediate warning.
            // The check also clears the flag, so a later updateGUI for 184 or 185 does not warn a
            // second time.
            m_needWarnIfDisablingSoftLimits = true;
            warnIfDisablingSoftLimits();
            return true; // we handled the change.
        }
        m_inhibitGuiEvents = false;
        return false;  // we did NOT handle the change.
    }
    
    /** Set the software negative over-travel limit and the new value in the table.
     * Return true if the change was handled.
     */
    boolean negLimitTextField_valueChanged() {
        
        // Same flow for id 185, using the unit in slot 8.
        m_inhibitGuiEvents = true;
        
        // do a handle GUI change
        if (handleTextFieldChange((short) 185, m_negLimit, m_units[INDX_NEG_LIMIT], negLimitTextField, true)) {
            // update the last value from the amp
            m_negLimit = negLimitTextField.getText();
            m_dataChanged = true;
            m_inhibitGuiEvents = false;
            // The warning is not shown here. It is left pending until updateGUI next handles id
            // 184 or 185.
            m_needWarnIfDisablingSoftLimits = true;
            
            return true; // we handled the change.
        }
        m_inhibitGuiEvents = false;
        return false;  // we did NOT handle the change.
    }

    /**
     * Issue a warning if any limits are disabled (positive limit <= neg limit).
     *
     */
    private void warnIfDisablingSoftLimits() {
        
        // Compares the two field texts as numbers. For example, positive 1000 and negative 2000
        // give 2000 >= 1000, so the warning appears. Equal values, such as both at 0, also trigger
        // it.
        double negLimit = 0;
        double posLimit = 0;

        // MyDouble.parseDouble turns the text into a double. The comparison is made on the field
        // text, not on the cached m_negLimit and m_posLimit strings.
        negLimit = MyDouble.parseDouble(negLimitTextField.getText());
        posLimit = MyDouble.parseDouble(posLimitTextField.getText());

        if (negLimit >= posLimit) {
            CmeMsgBox.displayWarningDialog(this,
                "The present limit values will cause \n" +
                "software limiting to be disabled.",
                "Disable Software Limits.");
        }
        // Cleared in every case, warning or not, so each pending request produces at most one
        // check.
        m_needWarnIfDisablingSoftLimits = false;
    }

    /** 
     * Handle a home button pushed.
     */
    void homeButton_actionPerformed() {

        // Runs the same hardware checks as Save. If the user cancels, nothing is sent and the Home
        // button stays enabled.
        if (quitIfAmpNotCapableOfHomeType()) {
        	return;
        }
        
        // Event status (160) and fault status (164) come from the local cache with unit 0 and must
        // be integer strings. Both words are tested against the masks below.
        int iEventStatusWord = (int)Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 160, (short) 0));
        int iFaultStatusWord = (int)Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 164, (short) 0));
        
        // Any bit in either mask blocks homing. Timers are stopped first so no monitor tick runs
        // while the warning is shown.
        if ((iEventStatusWord & 0x4004087F) != 0 || (iFaultStatusWord & 0x7FF) != 0) {
        	stopMonitorTimer();

            if (m_phaseInitTimer != null) {
                m_phaseInitTimer.stop();
            }            
            // The 0x800 bit of the event word decides which warning appears: hardware disable, or
            // the general fault message that points to the error log.
            if ((iEventStatusWord & 0x800) == 2048) {
                CmeMsgBox.displayWarningDialog(this, "The amplifier is\ndisabled by hardware.", "Homing Error");
            }
            else {            
            	CmeMsgBox.displayWarningDialog(this, "There are one or more faults\npresent in the Amplifier.\nCheck error log.", "Homing Error");
            }
            return;
        }

        // An abort move is sent before the mode change and the start command, so homing always
        // begins from a stopped axis.
        sendCommand (AmplifierCmdUtils.buildSubCommand(MainApplication.progMgr.ampInUse.getNodeId(),
        		(short)MainApplication.progMgr.ampInUse.getAxisNumber(), 
        							(byte) 17, 
        							(short) 0, "Abort move"));


        homeButton.setEnabled(false);
        stopButton.requestFocus();

        short m_desiredStateTrajectory = MainApplication.progMgr.ampInUse.features.getDesiredStateTrajectoryGen();
        // set the appropriate work mode
        String moveType = Short.toString((short) 0);
        // Writes move type 0 to the amplifier and to the local cache, so later reads of id 200
        // agree without waiting for a read back.
        sendParameter((short) 200, moveType, (short) 0);
        MainApplication.progMgr.ampInUse.setParameterLocalValue((short) 200, moveType, (short) 0);
        // The working desired state becomes the trajectory-generator state. LineStateTimerListener
        // compares against this value and aborts homing if it changes while the move runs.
        MainApplication.progMgr.ampInUse.setWorkingDesiredState(m_desiredStateTrajectory);
        
        // wait for the phase to be initialized before homing
        if((iEventStatusWord & 0x20000000) == 536870912){
        		m_phaseInitCounts = 0;
        		m_phaseInitTimer.start();
		}
		else {
            // start the homing move
            sendCommand (AmplifierCmdUtils.buildSubCommand(MainApplication.progMgr.ampInUse.getNodeId(),
            					(short)MainApplication.progMgr.ampInUse.getAxisNumber(), 
            							(byte) 17, 
            							(short) 2, "Start homing"));
	            							
            // request so we can get status values as they change
            Long uid = new Long(uniqueId.getNext());
            // A fresh unique id is used for each request of id 201, the trajectory status word
            // that LineStateTimerListener reads from the local cache.
            MainApplication.progMgr.ampInUse.buildGetCommand(uid.longValue(), (short) 201, (short) 0);
        	// Polling starts only after the start command and the status request. Before that, a
        	// cached 201 value from an earlier run could show homing as not running and stop it at
        	// once.
        	startMonitorTimer();

            actualCurrentLabel.setEnabled(true);
            actualCurrentUnitsLabel.setEnabled(true);
        }
    }

    /**
     * Each tick reads event status 160 from the local cache. While the phase-init bit is set the
     * count grows. Once it clears, the timer stops and the Home action runs again.
     */
    protected class PhaseInitTimerListener implements ActionListener {
		public void actionPerformed(ActionEvent evt) {
			int status = Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 160, (short) 0));
			if((status & 0x20000000) == 536870912){
				// For example, if the bit stays set, the count reaches 20 after 20 ticks of 500 ms
				// and the timer is stopped with a warning.
				m_phaseInitCounts++;
			}
			else {
				//let's home now..
				m_phaseInitCounts = 0;
				// The timer is stopped before homeButton_actionPerformed runs, so that call can
				// start it again with a fresh count if it still finds the bit set.
				m_phaseInitTimer.stop();
				homeButton_actionPerformed(); // the phase is initialized, so start homing again
			}
			
			// The count was reset to 0 in the branch above, so this limit can only be hit while
			// the bit is still set.
			if(m_phaseInitCounts >= 20){   //give it 10 seconds(500*20)..
				m_phaseInitTimer.stop();
				CmeMsgBox.displayWarningDialog("Unable to initialize phase.\n", "Homing Error");
				// The Home button is enabled again because homeButton_actionPerformed disabled it
				// before the wait began.
				homeButton.setEnabled(true);
			}
		} // end actionPerformed
	}

    /** 
     * Handle a stop button pushed.
     */
    @SuppressWarnings("boxing")
    void stopButton_actionPerformed() {

        // Shared by the Stop button, dispose, stopHoming and the timer listeners. It always sends
        // the abort, even when nothing is running.
        sendCommand (AmplifierCmdUtils.buildSubCommand(MainApplication.progMgr.ampInUse.getNodeId(),
        		(short)MainApplication.progMgr.ampInUse.getAxisNumber(), 
							(byte) 17, 
							(short) 0, "Abort move"));

        // Both timers are stopped so no further poll or phase-init retry runs after the abort.
        stopMonitorTimer();

        if (m_phaseInitTimer != null) {
            m_phaseInitTimer.stop();
        }
        // A virtual amplifier never gets its Home button back, which matches show.
        if (!MainApplication.progMgr.ampInUse.isAmpVirtual()) {
            homeButton.setEnabled(true);
        }

        // The current readout is cleared so a value from an earlier run is not left on screen.
        actualCurrentLabel.setEnabled(false);
        actualCurrentValueLabel.setText("");
        actualCurrentUnitsLabel.setEnabled(false);
    }

    /**
     * Runs on every monitor tick while homing is active. It reads trajectory status 201 from the
     * local cache and stops at the first condition that matches, in this order: abort, error, not
     * running.
     */
    protected class LineStateTimerListener implements ActionListener {
		@SuppressWarnings("boxing")
		public void actionPerformed(ActionEvent evt) {

			int trajStatus = Integer.parseInt(MainApplication.progMgr.ampInUse.
										getParameterLocalValue((short) 201, (short) 0));

			// check for a homing abort.
			if ((trajStatus & 0x4000) == 16384) {
				stopButton_actionPerformed();
				CmeMsgBox.displayWarningDialog("Homing has been aborted.", "Homing Error");
				return;
			}

			// check for a homing error.
			if ((trajStatus & 0x800) == 2048) {
				stopButton_actionPerformed();
				CmeMsgBox.displayWarningDialog("A Homing error has occured.", "Homing Error");
				return;
			}

			// homing is no longer running; check for completed homing.
			if ((trajStatus & 0x2000) != 8192) {
				stopButton_actionPerformed();
				if ((trajStatus & 0x1000) == 4096) {
					CmeMsgBox.displayInformationDialog("Homing Complete.", "Homing Complete");
				}
				return;
			}

			// homing is running; abort if the working mode has changed.
			short m = MainApplication.progMgr.ampInUse.getWorkingDesiredState();
			short m_desiredStateTrajectory = MainApplication.progMgr.ampInUse.features.getDesiredStateTrajectoryGen();
			if (m != m_desiredStateTrajectory)  {
				stopButton_actionPerformed();
				CmeMsgBox.displayWarningDialog("Homing has been aborted.", "Homing Error");
			}
			// Asks for id 12 with unit 37 on each tick. updateGUI case 12 is what shows that value
			// in the actual-current label.
			getParamFromAmp((short) 12, (short) 37);
		}
	}
    
    
    /**
     * Both timers are stopped before the base class handles the error, so no poll runs against a
     * failed link.
     */
    @Override
    protected void commErrorOccurred() {
    	
    	stopMonitorTimer();
        if (m_phaseInitTimer != null) {
            m_phaseInitTimer.stop();
        }
        super.commErrorOccurred();
    }
    
    /**
     * Refresh the CME screen values
     */
    @Override
    protected void refreshScreen() {
    	
    	// Reading again also replaces the restore snapshot, so Exit after a refresh restores the
    	// refreshed values, not those from show.
    	readAllParameters();

        // setUpLook runs after the read because it depends on the method and direction that
        // updateGUI selected.
        setUpLook();
        homeButton.requestFocus();

        actualCurrentLabel.setEnabled(false);
        actualCurrentValueLabel.setText("");
        actualCurrentUnitsLabel.setEnabled(false);

        // Captures the desired state again, just as show does, so dispose restores the state seen
        // at this refresh.
        m_savedDesiredState = MainApplication.progMgr.ampInUse.getWorkingDesiredState();
    	super.refreshScreen();
    }

    /** Builds the dialog's components and layout. */
    private void initComponents() {
        // Builds every widget, wires each listener to a handler method, and lays out two
        // GroupLayouts: the soft-limits panel and the content pane. Values and units set here are
        // placeholders until show runs readAllParameters.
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
        homeTypeComboBox = new JComboBox();
        directionLabel = new JLabel();
        posRadioButton = new JRadioButton();
        negRadioButton = new JRadioButton();
        velFastLabel = new JLabel();
        velFastTextField = new JTextField();
        velFastUnitsLabel = new JLabel();
        velSlowLabel = new JLabel();
        velSlowTextField = new JTextField();
        velSlowUnitsLabel = new JLabel();
        accelLabel = new JLabel();
        accelTextField = new JTextField();
        accelUnitsLabel = new JLabel();
        offsetLabel = new JLabel();
        curLimitLabel = new JLabel();
        delayTimeLabel = new JLabel();
        actualCurrentLabel = new JLabel();
        delayTimeTextField = new JTextField();
        offsetTextField = new JTextField();
        curLimitField = new JTextField();
        offsetUnitsLabel = new JLabel();
        curLimitUnitsLabel = new JLabel();
        delayTimeUnitsLabel = new JLabel();
        actualCurrentUnitsLabel = new JLabel();
        actualCurrentValueLabel = new JLabel();
        ExitButton = new JButton();
        saveButton = new JButton();
        homeButton = new JButton();
        stopButton = new JButton();
        FollowingWarningLabel = new JLabel();
        followingWarnUnitsLabel = new JLabel();
        followingWarningValueLabel = new JLabel();

        //======== this ========
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        // With DISPOSE_ON_CLOSE, closing the window calls the overridden dispose, so a running
        // move is aborted.
        setResizable(false);

        //======== softLimitsPanel ========
        {
            softLimitsPanel.setBorder(BorderFactory.createTitledBorder("Software Limits"));

            //---- posLimitLabel ----
            posLimitLabel.setDisplayedMnemonic('t');
            posLimitLabel.setLabelFor(posLimitTextField);
            posLimitLabel.setText("Positive:");

            //---- posLimitTextField ----
            posLimitTextField.setHorizontalAlignment(SwingConstants.TRAILING);
            // Each text field starts at "0" until readAllParameters writes the amplifier's value.
            posLimitTextField.setText("0");
            posLimitTextField.setMinimumSize(new Dimension(65, 21));
            posLimitTextField.setPreferredSize(new Dimension(65, 21));
            // Enter runs the action handler, which moves focus to the next field on success. Focus
            // loss runs the focus-lost handler, which acts only on changed text when events are
            // not inhibited.
            posLimitTextField.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    posLimitTextFieldActionPerformed(e);
                }
            });
            posLimitTextField.addFocusListener(new FocusAdapter() {
                @Override
                public void focusLost(FocusEvent e) {
                    posLimitTextFieldFocusLost(e);
                }
            });

            //---- posLimitUnitsLabel ----
            posLimitUnitsLabel.setText("counts");

            //---- negLimitLabel ----
            negLimitLabel.setDisplayedMnemonic('g');
            negLimitLabel.setLabelFor(negLimitTextField);
            negLimitLabel.setText("Negative:");

            //---- negLimitTextField ----
            negLimitTextField.setHorizontalAlignment(SwingConstants.TRAILING);
            negLimitTextField.setText("0");
            negLimitTextField.setMinimumSize(new Dimension(65, 21));
            negLimitTextField.setPreferredSize(new Dimension(65, 21));
            negLimitTextField.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    negLimitTextFieldActionPerformed(e);
                }
            });
            negLimitTextField.addFocusListener(new FocusAdapter() {
                @Override
                public void focusLost(FocusEvent e) {
                    negLimitTextFieldFocusLost(e);
                }
            });

            //---- negLimitUnitsLabel ----
            negLimitUnitsLabel.setText("counts");

            //---- disableButton ----
            disableButton.setMnemonic('d');
            disableButton.setText("Disable");
            disableButton.setToolTipText("Disable software limits.");
            disableButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    disableButtonActionPerformed(e);
                }
            });

            //---- decelRateLabel ----
            decelRateLabel.setDisplayedMnemonic('l');
            decelRateLabel.setLabelFor(decelRateTextField);
            decelRateLabel.setText("Deceleration Rate:");

            //---- decelRateTextField ----
            decelRateTextField.setHorizontalAlignment(SwingConstants.TRAILING);
            decelRateTextField.setText("0");
            decelRateTextField.setMinimumSize(new Dimension(65, 21));
            decelRateTextField.setPreferredSize(new Dimension(65, 21));
            decelRateTextField.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    decelRateTextFieldActionPerformed(e);
                }
            });
            decelRateTextField.addFocusListener(new FocusAdapter() {
                @Override
                public void focusLost(FocusEvent e) {
                    decelRateTextFieldFocusLost(e);
                }
            });

            //---- decelRateUnitsLabel ----
            decelRateUnitsLabel.setText("units");

            // Horizontally, the panel has a left column with the positive and negative rows, a
            // 40-pixel gap, then the decel label beside a column holding the decel field and the
            // Disable button.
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
                                .add(posLimitUnitsLabel))
                            .add(softLimitsPanelLayout.createSequentialGroup()
                                .add(negLimitLabel)
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(negLimitTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(negLimitUnitsLabel)))
                        .add(40, 40, 40)
                        .add(decelRateLabel)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(softLimitsPanelLayout.createParallelGroup(GroupLayout.LEADING)
                            .add(disableButton)
                            .add(softLimitsPanelLayout.createSequentialGroup()
                                .add(decelRateTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(decelRateUnitsLabel))))
            );
            // Vertically, the decel row shares the baseline of the positive row, the negative row
            // follows, and a stretchable gap pushes Disable to the bottom.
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
                            .add(negLimitUnitsLabel))
                        .addPreferredGap(LayoutStyle.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .add(disableButton))
            );
        }

        //---- homingModeLabel ----
        homingModeLabel.setDisplayedMnemonic('m');
        homingModeLabel.setLabelFor(homeTypeComboBox);
        homingModeLabel.setText("Method:");

        //---- homeTypeComboBox ----
        homeTypeComboBox.setModel(new DefaultComboBoxModel(new String[] {
            "Item 1",
            "Item 2",
            "Item 3",
            "Item 4"
        }));
        homeTypeComboBox.setMinimumSize(new Dimension(195, 24));
        homeTypeComboBox.setPreferredSize(new Dimension(195, 24));
        // Fires for both user picks and selections made from code. The handler uses
        // m_inhibitGuiEvents to tell them apart.
        homeTypeComboBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                homeTypeComboBoxActionPerformed(e);
            }
        });

        //---- directionLabel ----
        directionLabel.setText("Direction of Motion");

        //---- posRadioButton ----
        directionGroup.add(posRadioButton);
        posRadioButton.setMnemonic('p');
        posRadioButton.setText("Positive");
        posRadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        posRadioButton.setMargin(new Insets(0, 0, 0, 0));
        posRadioButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Both direction buttons only send the new method. Unlike a combo change, they do
                // not run setUpLook.
                posRadioButtonActionPerformed(e);
            }
        });

        //---- negRadioButton ----
        directionGroup.add(negRadioButton);
        negRadioButton.setMnemonic('n');
        negRadioButton.setText("Negative");
        negRadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        negRadioButton.setMargin(new Insets(0, 0, 0, 0));
        negRadioButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                negRadioButtonActionPerformed(e);
            }
        });

        //---- velFastLabel ----
        velFastLabel.setDisplayedMnemonic('F');
        velFastLabel.setLabelFor(velFastTextField);
        velFastLabel.setText("Fast Velocity:");

        //---- velFastTextField ----
        velFastTextField.setHorizontalAlignment(SwingConstants.TRAILING);
        velFastTextField.setText("0");
        velFastTextField.setMinimumSize(new Dimension(65, 21));
        velFastTextField.setPreferredSize(new Dimension(65, 21));
        velFastTextField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                velFastTextFieldActionPerformed(e);
            }
        });
        velFastTextField.addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent e) {
                velFastTextFieldFocusLost(e);
            }
        });

        //---- velFastUnitsLabel ----
        velFastUnitsLabel.setText("units");

        //---- velSlowLabel ----
        velSlowLabel.setDisplayedMnemonic('w');
        velSlowLabel.setLabelFor(velSlowTextField);
        velSlowLabel.setText("Slow Velocity:");

        //---- velSlowTextField ----
        velSlowTextField.setHorizontalAlignment(SwingConstants.TRAILING);
        velSlowTextField.setText("0");
        velSlowTextField.setMinimumSize(new Dimension(65, 21));
        velSlowTextField.setPreferredSize(new Dimension(65, 21));
        velSlowTextField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                velSlowTextFieldActionPerformed(e);
            }
        });
        velSlowTextField.addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent e) {
                velSlowTextFieldFocusLost(e);
            }
        });

        //---- velSlowUnitsLabel ----
        velSlowUnitsLabel.setText("units");

        //---- accelLabel ----
        accelLabel.setDisplayedMnemonic('a');
        accelLabel.setLabelFor(accelTextField);
        accelLabel.setText("Accel/Decel:");

        //---- accelTextField ----
        accelTextField.setHorizontalAlignment(SwingConstants.TRAILING);
        accelTextField.setText("0");
        accelTextField.setMinimumSize(new Dimension(65, 21));
        accelTextField.setPreferredSize(new Dimension(65, 21));
        accelTextField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                accelTextFieldActionPerformed(e);
            }
        });
        accelTextField.addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent e) {
                accelTextFieldFocusLost(e);
            }
        });

        //---- accelUnitsLabel ----
        accelUnitsLabel.setText("units");

        //---- offsetLabel ----
        offsetLabel.setDisplayedMnemonic('o');
        offsetLabel.setLabelFor(offsetTextField);
        offsetLabel.setText("Offset:");

        //---- curLimitLabel ----
        curLimitLabel.setDisplayedMnemonic('c');
        curLimitLabel.setLabelFor(curLimitField);
        // Shares the mnemonic-and-label pattern of the other field labels, so Alt with its letter
        // moves focus to the linked field.
        curLimitLabel.setText("Current Limit:");

        //---- delayTimeLabel ----
        delayTimeLabel.setDisplayedMnemonic('r');
        delayTimeLabel.setLabelFor(delayTimeTextField);
        delayTimeLabel.setText("Current Delay Time:");

        //---- actualCurrentLabel ----
        actualCurrentLabel.setText("Actual Current:");

        //---- delayTimeTextField ----
        delayTimeTextField.setHorizontalAlignment(SwingConstants.TRAILING);
        delayTimeTextField.setText("0");
        delayTimeTextField.setMinimumSize(new Dimension(65, 21));
        delayTimeTextField.setPreferredSize(new Dimension(65, 21));
        delayTimeTextField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                delayTimeTextFieldActionPerformed(e);
            }
        });
        delayTimeTextField.addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent e) {
                delayTimeTextFieldFocusLost(e);
            }
        });

        //---- offsetTextField ----
        offsetTextField.setHorizontalAlignment(SwingConstants.TRAILING);
        offsetTextField.setText("0");
        offsetTextField.setMinimumSize(new Dimension(65, 21));
        offsetTextField.setPreferredSize(new Dimension(65, 21));
        offsetTextField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                offsetTextFieldActionPerformed(e);
            }
        });
        offsetTextField.addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent e) {
                offsetTextFieldFocusLost(e);
            }
        });

        //---- curLimitField ----
        curLimitField.setHorizontalAlignment(SwingConstants.TRAILING);
        curLimitField.setText("0");
        curLimitField.setMinimumSize(new Dimension(65, 21));
        curLimitField.setPreferredSize(new Dimension(65, 21));
        curLimitField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                curLimitFieldActionPerformed(e);
            }
        });
        curLimitField.addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent e) {
                curLimitFieldFocusLost(e);
            }
        });

        //---- offsetUnitsLabel ----
        offsetUnitsLabel.setText("counts");

        //---- curLimitUnitsLabel ----
        curLimitUnitsLabel.setText("A");

        //---- delayTimeUnitsLabel ----
        delayTimeUnitsLabel.setText("ms");

        //---- actualCurrentUnitsLabel ----
        actualCurrentUnitsLabel.setText("A");

        //---- actualCurrentValueLabel ----
        actualCurrentValueLabel.setBackground(SystemColor.info);
        actualCurrentValueLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        actualCurrentValueLabel.setMaximumSize(new Dimension(65, 21));
        actualCurrentValueLabel.setMinimumSize(new Dimension(65, 21));
        actualCurrentValueLabel.setOpaque(true);
        actualCurrentValueLabel.setPreferredSize(new Dimension(65, 21));

        //---- ExitButton ----
        ExitButton.setMnemonic('x');
        ExitButton.setText("Exit");
        ExitButton.setToolTipText("Exit without saving.");
        ExitButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                ExitButtonActionPerformed(e);
            }
        });

        //---- saveButton ----
        saveButton.setMnemonic('v');
        saveButton.setText("Save");
        saveButton.setToolTipText("Save settings to flash.");
        saveButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                saveButtonActionPerformed(e);
            }
        });

        //---- homeButton ----
        homeButton.setMnemonic('H');
        homeButton.setText("Home");
        homeButton.setToolTipText("Initiate selected homing routine.");
        homeButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                homeButtonActionPerformed(e);
            }
        });

        //---- stopButton ----
        stopButton.setMnemonic('s');
        stopButton.setText("Stop");
        stopButton.setToolTipText("Abort the homing routine.");
        stopButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                stopButtonActionPerformed(e);
            }
        });

        //---- FollowingWarningLabel ----
        FollowingWarningLabel.setText("Following Warning:");

        //---- followingWarnUnitsLabel ----
        followingWarnUnitsLabel.setText("counts");

        //---- followingWarningValueLabel ----
        followingWarningValueLabel.setBackground(SystemColor.info);
        followingWarningValueLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        followingWarningValueLabel.setMaximumSize(new Dimension(65, 21));
        followingWarningValueLabel.setMinimumSize(new Dimension(65, 21));
        followingWarningValueLabel.setOpaque(true);
        followingWarningValueLabel.setPreferredSize(new Dimension(65, 21));

        // The content pane stacks, from top to bottom: the soft-limits panel, the method row, the
        // direction label, a two-column block, and a bottom row of Home, Stop, Exit and Save.
        // Velocities, accel and Stop are on the left; offset, Save/Exit, current, delay and the
        // read-only values are on the right.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
                .add(layout.createSequentialGroup()
                    .addContainerGap()
                    .add(layout.createParallelGroup(GroupLayout.LEADING)
                        .add(layout.createSequentialGroup()
                            .add(homingModeLabel)
                            .addPreferredGap(LayoutStyle.RELATED)
                            .add(homeTypeComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .add(directionLabel)
                        .add(homeButton)
                        .add(layout.createSequentialGroup()
                            .add(layout.createParallelGroup(GroupLayout.LEADING)
                                .add(layout.createSequentialGroup()
                                    .add(layout.createParallelGroup(GroupLayout.LEADING)
                                        .add(layout.createSequentialGroup()
                                            .add(10, 10, 10)
                                            .add(posRadioButton))
                                        .add(velFastLabel))
                                    .addPreferredGap(LayoutStyle.RELATED)
                                    .add(negRadioButton))
                                .add(layout.createSequentialGroup()
                                    .add(layout.createParallelGroup(GroupLayout.LEADING)
                                        .add(accelLabel)
                                        .add(velSlowLabel))
                                    .addPreferredGap(LayoutStyle.RELATED)
                                    .add(layout.createParallelGroup(GroupLayout.LEADING)
                                        .add(layout.createSequentialGroup()
                                            .add(layout.createParallelGroup(GroupLayout.TRAILING)
                                                .add(velSlowTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                .add(accelTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                .add(velFastTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                            .addPreferredGap(LayoutStyle.RELATED)
                                            .add(layout.createParallelGroup(GroupLayout.LEADING)
                                                .add(velFastUnitsLabel)
                                                .add(accelUnitsLabel)
                                                .add(velSlowUnitsLabel)))
                                        .add(stopButton))))
                            .add(32, 32, 32)
                            .add(layout.createParallelGroup(GroupLayout.TRAILING)
                                .add(GroupLayout.LEADING, layout.createSequentialGroup()
                                    .add(offsetLabel)
                                    .add(76, 76, 76)
                                    .add(layout.createParallelGroup(GroupLayout.TRAILING)
                                        .add(GroupLayout.LEADING, layout.createSequentialGroup()
                                            .add(saveButton)
                                            .addPreferredGap(LayoutStyle.RELATED)
                                            .add(ExitButton))
                                        .add(layout.createSequentialGroup()
                                            .add(offsetTextField, GroupLayout.DEFAULT_SIZE, 94, Short.MAX_VALUE)
                                            .add(8, 8, 8)
                                            .add(offsetUnitsLabel))))
                                .add(layout.createSequentialGroup()
                                    .add(layout.createParallelGroup(GroupLayout.TRAILING)
                                        .add(GroupLayout.LEADING, layout.createSequentialGroup()
                                            .add(layout.createParallelGroup(GroupLayout.LEADING)
                                                .add(curLimitLabel)
                                                .add(delayTimeLabel))
                                            .add(15, 15, 15)
                                            .add(layout.createParallelGroup(GroupLayout.LEADING)
                                                .add(layout.createSequentialGroup()
                                                    .add(curLimitField, GroupLayout.DEFAULT_SIZE, 79, Short.MAX_VALUE)
                                                    .addPreferredGap(LayoutStyle.RELATED))
                                                .add(delayTimeTextField, GroupLayout.DEFAULT_SIZE, 79, Short.MAX_VALUE)))
                                        .add(layout.createSequentialGroup()
                                            .add(layout.createParallelGroup(GroupLayout.LEADING)
                                                .add(layout.createSequentialGroup()
                                                    .addPreferredGap(LayoutStyle.RELATED)
                                                    .add(actualCurrentLabel))
                                                .add(FollowingWarningLabel))
                                            .add(20, 20, 20)
                                            .add(layout.createParallelGroup(GroupLayout.LEADING)
                                                .add(GroupLayout.TRAILING, actualCurrentValueLabel, GroupLayout.DEFAULT_SIZE, 79, Short.MAX_VALUE)
                                                .add(GroupLayout.TRAILING, followingWarningValueLabel, GroupLayout.DEFAULT_SIZE, 79, Short.MAX_VALUE))))
                                    .addPreferredGap(LayoutStyle.RELATED)
                                    .add(layout.createParallelGroup(GroupLayout.LEADING)
                                        .add(delayTimeUnitsLabel)
                                        .add(followingWarnUnitsLabel)
                                        .add(actualCurrentUnitsLabel)
                                        .add(curLimitUnitsLabel)))))
                        .add(softLimitsPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addContainerGap())
        );
        // The flexible gap of at least 47 pixels before the button row keeps the buttons at the
        // bottom.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
                .add(layout.createSequentialGroup()
                    .addContainerGap()
                    .add(softLimitsPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(17, 17, 17)
                    .add(layout.createParallelGroup(GroupLayout.BASELINE)
                        .add(homingModeLabel)
                        .add(homeTypeComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .add(23, 23, 23)
                    .add(directionLabel)
                    .addPreferredGap(LayoutStyle.RELATED)
                    .add(layout.createParallelGroup(GroupLayout.BASELINE)
                        .add(posRadioButton)
                        .add(negRadioButton)
                        .add(offsetUnitsLabel)
                        .add(offsetLabel)
                        .add(offsetTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .add(layout.createParallelGroup(GroupLayout.LEADING)
                        .add(layout.createSequentialGroup()
                            .add(31, 31, 31)
                            .add(layout.createParallelGroup(GroupLayout.BASELINE)
                                .add(velFastLabel)
                                .add(velFastTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .add(velFastUnitsLabel))
                            .addPreferredGap(LayoutStyle.RELATED)
                            .add(layout.createParallelGroup(GroupLayout.BASELINE)
                                .add(velSlowTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .add(velSlowUnitsLabel)
                                .add(velSlowLabel))
                            .addPreferredGap(LayoutStyle.RELATED)
                            .add(layout.createParallelGroup(GroupLayout.BASELINE)
                                .add(accelTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .add(accelLabel)
                                .add(accelUnitsLabel)))
                        .add(layout.createSequentialGroup()
                            .addPreferredGap(LayoutStyle.RELATED)
                            .add(layout.createParallelGroup(GroupLayout.BASELINE)
                                .add(curLimitLabel)
                                .add(curLimitField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .add(curLimitUnitsLabel))
                            .addPreferredGap(LayoutStyle.RELATED)
                            .add(layout.createParallelGroup(GroupLayout.BASELINE)
                                .add(delayTimeLabel)
                                .add(delayTimeTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .add(delayTimeUnitsLabel))
                            .addPreferredGap(LayoutStyle.RELATED)
                            .add(layout.createParallelGroup(GroupLayout.BASELINE)
                                .add(followingWarnUnitsLabel)
                                .add(followingWarningValueLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .add(FollowingWarningLabel))
                            .addPreferredGap(LayoutStyle.RELATED)
                            .add(layout.createParallelGroup(GroupLayout.BASELINE)
                                .add(actualCurrentLabel)
                                .add(actualCurrentValueLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .add(actualCurrentUnitsLabel))))
                    .addPreferredGap(LayoutStyle.RELATED, 47, Short.MAX_VALUE)
                    .add(layout.createParallelGroup(GroupLayout.BASELINE)
                        .add(homeButton)
                        .add(stopButton)
                        .add(ExitButton)
                        .add(saveButton))
                    .addContainerGap())
        );
        // Packing here sizes the dialog from the placeholders. show packs again after the real
        // values and units are loaded.
        pack();
    }

    private void decelRateTextFieldActionPerformed(ActionEvent e) {
        // On Enter, a handled change moves focus on to offset. A rejected value keeps focus here
        // so the user can correct it.
        if (decelRateTextField_valueChanged()) {
            offsetTextField.requestFocus();
        } else {
            decelRateTextField.requestFocus(); // not a change, so keep focus here
        }
    }

    private void decelRateTextFieldFocusLost(FocusEvent e) {
        // Acts only when events are not inhibited and the text differs from the last accepted
        // value, so leaving an unchanged field sends nothing.
        if (!m_inhibitGuiEvents && (decelRateTextField.getText().compareTo(m_decelRate) != 0)) {
            if (!decelRateTextField_valueChanged()) {
                decelRateTextField.requestFocus(); // not a change, so keep focus here
            }
        }
    }

    private void delayTimeTextFieldFocusLost(FocusEvent e) {
        // Same pattern as the other focus-lost handlers: a rejected change pulls focus back into
        // this field.
        if (!m_inhibitGuiEvents && (delayTimeTextField.getText().compareTo(m_delayTime) != 0)) {
            if (!delayTimeTextField_valueChanged()) {
                delayTimeTextField.requestFocus(); // not a change, so keep focus here
            }
        }
    }

    private void curLimitFieldFocusLost(FocusEvent e) {
        // Compared against m_current, which updateGUI case 199 sets and an accepted edit updates.
        if (!m_inhibitGuiEvents && (curLimitField.getText().compareTo(m_current) != 0)) {
            if (!curLimitField_valueChanged()) {
                curLimitField.requestFocus(); // not a change, so keep focus here
            }
        }
    }

    private void offsetTextFieldFocusLost(FocusEvent e) {
        // The offset field follows the same change check against m_offset.
        if (!m_inhibitGuiEvents && (offsetTextField.getText().compareTo(m_offset) != 0)) {
            if (!offsetTextField_valueChanged()) {
                offsetTextField.requestFocus(); // not a change, so keep focus here
            }
        }
    }

    private void accelTextFieldFocusLost(FocusEvent e) {
        // The accel field follows the same change check against m_accelDecel.
        if (!m_inhibitGuiEvents && (accelTextField.getText().compareTo(m_accelDecel) != 0)) {
            if (!accelTextField_valueChanged()) {
                accelTextField.requestFocus();  // not a change, so keep focus here
            }
        }
    }

    private void velSlowTextFieldFocusLost(FocusEvent e) {
        // The slow velocity field follows the same change check against m_velocitySlow.
        if (!m_inhibitGuiEvents && (velSlowTextField.getText().compareTo(m_velocitySlow) != 0)) {
            if (!velSlowTextField_valueChanged()) {
                velSlowTextField.requestFocus(); // not a change, so keep focus here
            }
        }
    }

    private void velFastTextFieldFocusLost(FocusEvent e) {
        // The fast velocity field follows the same change check against m_velocityFast.
        if (!m_inhibitGuiEvents && (velFastTextField.getText().compareTo(m_velocityFast) != 0)) {
            if (!velFastTextField_valueChanged()) {
                velFastTextField.requestFocus(); // not a change, so keep focus here
            }
        }
    }

    private void negLimitTextFieldFocusLost(FocusEvent e) {
        // A negative-limit change handled here leaves its warning pending, as
        // negLimitTextField_valueChanged does.
        if (!m_inhibitGuiEvents && (negLimitTextField.getText().compareTo(m_negLimit) != 0)) {
            if (!negLimitTextField_valueChanged()) {
                negLimitTextField.requestFocus(); // not a change, so keep focus here
            }
        }
    }

    private void posLimitTextFieldFocusLost(FocusEvent e) {
        // A positive-limit change handled here warns at once if the limits now disable software
        // limiting.
        if (!m_inhibitGuiEvents && (posLimitTextField.getText().compareTo(m_posLimit) != 0)) {
            if (!posLimitTextField_valueChanged()) {
                posLimitTextField.requestFocus(); // not a change, so keep focus here
            }
        }
    }

    private void ExitButtonActionPerformed(ActionEvent e) {
        // Delegates to the shared exit path, which restores the values only when something was
        // changed.
        exitButton_actionPerformed();
    }

    private void saveButtonActionPerformed(ActionEvent e) {
        
        // Runs the same hardware checks as Home. If the user cancels, nothing is written to flash
        // and m_dataChanged stays set.
        if (quitIfAmpNotCapableOfHomeType()) {
        	return;
        }
        
        // Writes every id in the current layout, changed or not, so the 10-entry layout also
        // stores the decel rate.
        for (int i = 0; i < m_paramIds.length; i++) {
            writeParamToFlash(m_paramIds[i]);
        }
        
        // Cleared so Exit no longer sends the old snapshot over the values just saved.
        m_dataChanged = false;
    }

    private void stopButtonActionPerformed(ActionEvent e) {
        // Delegates to the shared stop path.
        stopButton_actionPerformed();
    }

    private void homeButtonActionPerformed(ActionEvent e) {
        // Delegates to the shared Home path.
        homeButton_actionPerformed();
    }

    private void delayTimeTextFieldActionPerformed(ActionEvent e) {
        // Enter order through the fields is fast velocity, slow velocity, accel, offset, current
        // limit, delay time, positive limit, negative limit, decel rate, then back to offset.
        if (delayTimeTextField_valueChanged()) {
            posLimitTextField.requestFocus();
        } else {
            delayTimeTextField.requestFocus(); // not a change, so keep focus here
        }
    }

    private void curLimitFieldActionPerformed(ActionEvent e) {
        // From the current limit, focus moves to the delay time, which setUpLook enables and
        // disables together with the current limit.
        if (curLimitField_valueChanged()) {
            delayTimeTextField.requestFocus();
        } else {
            curLimitField.requestFocus(); // not a change, so keep focus here
        }
    }

    private void offsetTextFieldActionPerformed(ActionEvent e) {
        if (offsetTextField_valueChanged()) {
            // The current limit field is disabled for steppers or for methods that do not use it,
            // so focus goes to Home instead of skipping into a disabled field.
            if (curLimitField.isEnabled()) {
                curLimitField.requestFocus();
            } else {
                homeButton.requestFocus();
            }
        } else {
            offsetTextField.requestFocus(); // not a change, so keep focus here
        }
    }

    private void accelTextFieldActionPerformed(ActionEvent e) {
        // From accel, focus moves to offset, the first field in the right-hand column.
        if (accelTextField_valueChanged()) {
            offsetTextField.requestFocus();
        } else {
            accelTextField.requestFocus(); // not a change, so keep focus here
        }
    }

    private void velSlowTextFieldActionPerformed(ActionEvent e) {
        // From slow velocity, focus moves to accel.
        if (velSlowTextField_valueChanged()) {
            accelTextField.requestFocus();
        } else {
            velSlowTextField.requestFocus(); // not a change, so keep focus here
        }
    }

    private void velFastTextFieldActionPerformed(ActionEvent e) {
        // From fast velocity, focus moves to slow velocity.
        if (velFastTextField_valueChanged()) {
            velSlowTextField.requestFocus();
        } else {
            velFastTextField.requestFocus(); // not a change, so keep focus here
        }
    }

    private void negRadioButtonActionPerformed(ActionEvent e) {
        // Sends the method built from the current combo index with the negative table.
        configHomeType_actionPerformed();
    }

    private void posRadioButtonActionPerformed(ActionEvent e) {
        // Sends the method built from the current combo index with the positive table.
        configHomeType_actionPerformed();
    }

    private void homeTypeComboBoxActionPerformed(ActionEvent e) {
        // Skips selections made from code during show and during updateHomeConfig, so only a user
        // pick sends the method.
        if (m_inhibitGuiEvents) {
            return;
        }
        // configuration changed, execute change in GUI
        configHomeType_actionPerformed();
        // Runs after the send so the enabled fields match the newly selected method.
        setUpLook();
    }

    /** 
     * Disable negative and positive software limits.
     */
    private void disableButtonActionPerformed(ActionEvent e) {
        // Held true while the limit fields are rewritten, so their focus-lost handlers do not
        // treat the new text as a user edit.
        m_inhibitGuiEvents = true;

        // set the negative limit to zero
        handleTextFieldChange((short) 185, "0", m_negLimit, m_units[INDX_NEG_LIMIT], negLimitTextField);
        m_negLimit = "0";
        
        // set the positive limit to zero
        handleTextFieldChange((short) 184, "0", m_posLimit, m_units[INDX_POS_LIMIT], posLimitTextField);
        m_posLimit = "0";

        // if the amp supports decel commanding, zero it as well
        if (MainApplication.progMgr.ampInUse.features.isAmpAndFirmwareSoftLimtDecelCapable()) {
            handleTextFieldChange((short) 190, "0", m_decelRate, m_units[INDX_DECEL_RATE], decelRateTextField);
            m_decelRate = "0";
        }

        // No limit warning is raised here, even though equal zero limits would trigger one in
        // warnIfDisablingSoftLimits. Exit will still restore the earlier limits.
        m_dataChanged = true;
        
        m_inhibitGuiEvents = false;
    }

    private void negLimitTextFieldActionPerformed(ActionEvent e) {
        // After an accepted negative limit, focus goes to the decel rate when that field is
        // enabled and to Home otherwise.
        if (negLimitTextField_valueChanged()) {
            // set focus on next text field based on whether it's enabled.
            if (decelRateTextField.isEnabled()) {
                decelRateTextField.requestFocus();
            } else {
                homeButton.requestFocus();
            }
        } else {
            negLimitTextField.requestFocus(); // not a change, so keep focus here

        }
    }


    private void posLimitTextFieldActionPerformed(ActionEvent e) {
        // From the positive limit, focus moves to the negative limit; a rejected value keeps focus
        // in place.
        if (posLimitTextField_valueChanged()) {
            negLimitTextField.requestFocus();
        } else {
            posLimitTextField.requestFocus();   // not a change, so keep focus here
        }
    }

}
