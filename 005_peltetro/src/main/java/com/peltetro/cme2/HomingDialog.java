/*
 * Provides a Swing dialog that edits the amplifier's homing and software-limit parameters and
 * runs, stops or calibrates a homing move. When the dialog opens, show() picks one of two parallel
 * id/unit/saved-value array layouts and reads every parameter into its field through updateGUI. It
 * keeps that snapshot so that Exit can send it back unless Save has written the values to flash.
 * Each accepted edit goes to the amplifier at once and becomes the new baseline string for its
 * field. Homing runs on three Swing timers that poll status parameters, and the shared
 * m_inhibitGuiEvents flag keeps programmatic updates from being handled as user edits.
 */
package com.peltetro.cme2;

import com.peltetro.cmebase.AmplifierCmdUtils;
import com.peltetro.util.AmplifierConstants;
import com.peltetro.util.Homing;
import com.peltetro.util.MyDouble;
import com.peltetro.util.Unit;
import com.peltetro.util.Utility;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

/**
 * Extends CME2Dialog, which supplies the helpers used throughout: sendParameter, sendCommand,
 * handleTextFieldChange, getParamFromAmp, writeParamToFlash, the monitor-timer calls and the
 * m_inhibitGuiEvents flag. This class decides what to send, in which order, and how the widgets
 * react.
 */
public class HomingDialog extends CME2Dialog
{
    /**
     * Set by every accepted field edit, by a direction or method change, by the test-adjust toggle
     * and by Disable. Cleared when the dialog opens and after Save. Exit sends the snapshot back
     * only while this is true.
     */
    private boolean m_dataChanged;
    /**
     * Unit code for plain (non-offset) positions, read in readAllParameters. The position timer
     * and the read of the homing adjustment after a run both request their values in this unit.
     */
    private short m_positionUnits;
    /**
     * Armed after a limit edit is accepted. The next soft-limit check, run either directly or from
     * updateGUI for 184 or 185, shows its warning at most once and clears the flag.
     */
    private boolean m_needWarnIfDisablingSoftLimits;
    /**
     * Baseline strings: the last accepted text for each editable field. Focus-lost handlers
     * compare the field text with these to tell whether anything was typed, and
     * handleTextFieldChange receives them as the prior value.
     */
    private String m_velocityFast;
    private String m_velocitySlow;
    private String m_accelDecel;
    private String m_offset;
    private String m_current;
    private String m_delayTime;
    private String m_negLimit;
    private String m_posLimit;
    /**
     * Working desired state captured on opening and on refresh. Homing switches to the trajectory
     * state, and dispose puts this saved state back.
     */
    private short m_savedDesiredState;
    private String m_decelRate;
    /**
     * Local value of parameter 200 read with the snapshot. Home overwrites 200 with 0, and
     * retoreTrajectoryConfig writes this string back when the two differ.
     */
    private String m_savedMoveType;
    /**
     * Slot positions shared by m_paramIds, m_units and m_savedValues, so slot i of each array
     * describes the same parameter. For example, slot 5 pairs id 199 with unit code 37 and the
     * current-limit field. INDX_DECEL_RATE (9) exists only in the ten-slot layout from
     * setDecelArrays.
     */
    private int INDX_CONFIG = 0;
    private int INDX_VELOCITY_FAST = 1;
    private int INDX_VELOCITY_SLOW = 2;
    private int INDX_ACCEL_DECEL = 3;
    private int INDX_OFFSET = 4;
    private int INDX_CURRENT = 5;
    private int INDX_DELAY_TIME = 6;
    private int INDX_POS_LIMIT = 7;
    private int INDX_NEG_LIMIT = 8;
    private int INDX_DECEL_RATE = 9;
    /**
     * Replaced in show() by one of the two layout methods before any read, so the first allocation
     * is used only until the dialog opens.
     */
    private String[] m_savedValues = new String[9];
    /**
     * Unit code per slot. Slots 1 to 4 are filled in readAllParameters from the current Unit
     * settings, and slot 9 is filled in setDecelArrays.
     */
    private short[] m_units;
    private short[] m_paramIds;
    /**
     * Periods in milliseconds: 350 for the homing status poll, 500 for the phase-initialization
     * wait and 400 for the actual-position poll.
     */
    protected final int LINE_STATE_TIMER_RATE = 350;
    protected javax.swing.Timer m_phaseInitTimer;
    protected final int PHASE_INIT_TIMER_RATE = 500;
    /**
     * Consecutive phase-init ticks on which the pending bit was still set. At 20 ticks of 500 ms,
     * the wait gives up after about 10 000 ms.
     */
    protected int m_phaseInitCounts;
    protected javax.swing.Timer m_positionTimer;
    protected final int POSITION_TIMER_RATE = 400;
    /**
     * Computed in show() from amplifier and encoder capability. setHomingConfig uses it to
     * re-enable Calibrate after a plain home.
     */
    protected boolean calibrateAvailable;
    /**
     * True only for a run started by calibrate(). It makes setHomingConfig set bit 0x800 in the
     * homing configuration, and makes homeComplete refresh the config and offset slots of the
     * snapshot.
     */
    protected boolean calibrate;

    /**
     * Builds every component at once. Parameter reads, observers and timers all wait until show().
     */
    public HomingDialog(java.awt.Frame parent, String a_screenName, boolean a_m_modal)
    {
        super(parent, a_screenName, a_m_modal);
        screenName = a_screenName;
        initComponents();
    }

    /**
     * Parentless, non-modal form with an empty screen name. It goes through the same component
     * setup as the main constructor.
     */
    public HomingDialog()
    {
        this(null, "", false);
    }

    /**
     * Ten-slot layout for amplifiers that can decelerate at soft limits: the nine standard ids
     * plus 190 at INDX_DECEL_RATE. The unit for slot 9 comes from the current trajectory
     * accel/decel setting. Slots 5 and 6 carry the fixed unit codes 37 and 36, which the
     * current-limit and delay handlers also pass as literals.
     */
    private void setDecelArrays()
    {
        m_savedValues = new String[10];
        m_units = new short[]{0, 0, 0, 0, 0, 37, 36, 0, 0, 0};
        m_units[INDX_DECEL_RATE] = Unit.getTrajectoryAccelDecelUnits();
        m_paramIds = new short[]{194, 195, 196,
                197, 198, 199,
                191, 184, 185, 190};
    }

    /**
     * Nine-slot layout without the decel-rate parameter. Loops over m_paramIds then stop before
     * slot 9, the decel-rate field is disabled alongside, and the Disable button checks the
     * capability before touching that slot.
     */
    private void setStandardArrays()
    {
        m_savedValues = new String[9];
        m_units = new short[]{0, 0, 0, 0, 0, 37, 36, 0, 0};
        m_paramIds = new short[]{194, 195, 196,
                197, 198, 199,
                191, 184, 185};
    }

    /**
     * Switches the decel-rate label, field and units label together so the three never disagree.
     */
    private void decelRateEnabled(boolean ena)
    {
        decelRateTextField.setEnabled(ena);
        decelRateLabel.setEnabled(ena);
        decelRateUnitsLabel.setEnabled(ena);
    }

    /**
     * Opening sequence. The array layout comes first, then the combo contents, observers and the
     * parameter read. The look and timers depend on the values read, and the desired-state
     * snapshot is taken last, before the window appears.
     */
    @Override
    public void show()
    {

        // A repeat show() on a visible dialog only brings it forward, so observers are not
        // registered twice and the timers are not replaced.
        if (isVisible())
        {
            super.show();
            return;
        }



        // The layout must be chosen before readAllParameters, which indexes m_units and walks
        // m_paramIds.
        if (MainApplication.progMgr.ampInUse.features.isAmpSoftLimtDecelCapable())
        {
            setDecelArrays();
            decelRateEnabled(true);
        }
        else
        {
            setStandardArrays();
            decelRateEnabled(false);
        }

        short mtrEncType = MainApplication.progMgr.ampInUse.features.getMotorEncoder();
        short posEncType = MainApplication.progMgr.ampInUse.features.getPositionEncoder();
        // Calibrate is offered only when the amplifier supports absolute-encoder calibration and
        // either the motor or the position encoder type passes AmplifierConstants.isEncCalEnabled.
        calibrateAvailable
                = (MainApplication.progMgr.ampInUse.features.isAbsEncCalibrationCapable()
                && (AmplifierConstants.isEncCalEnabled(mtrEncType) || AmplifierConstants.isEncCalEnabled(posEncType)));

        calibrateButton.setEnabled(calibrateAvailable);

        // With the flag set, any action event the combo fires while it is being filled returns
        // early in homeTypeComboBoxActionPerformed instead of sending 194.
        m_inhibitGuiEvents = true;
        Utility.setupComboBox(homeTypeComboBox, Homing.basicHomeTypeStrings);
        testAdjCheckBox.setSelected(false);

        m_inhibitGuiEvents = false;
        m_dataChanged = false;
        // Observers are attached before the first read so that command completions and refresh
        // requests reach this dialog. dispose removes both observers.
        MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier.addObserver(cmdCompleteObsrv);
        MainApplication.progMgr.ampInUse.refreshScreenObservable().addObserver(refreshScreenObsrv);
        readAllParameters();

        // For a virtual amplifier the motion controls and Calibrate are disabled and the
        // adjustment readout is blanked. Home is left in whatever state it had otherwise.
        if ( MainApplication.progMgr.ampInUse.isAmpVirtual())
        {
            homeButton.setEnabled(false);
            stopButton.setEnabled(false);
            testAdjCheckBox.setEnabled(false);
            homeAdjLabel.setEnabled(false);
            homeAdjUnitsLabel.setEnabled(false);
            homeAdjTextField.setText("");

            calibrateButton.setEnabled(false);
        }
        else
        {
            testAdjCheckBox.setEnabled(true);
            homeAdjLabel.setEnabled(true);
            homeAdjUnitsLabel.setEnabled(true);
            stopButton.setEnabled(true);
        }

        // setUpLook runs after readAllParameters because it reads the method and direction that
        // updateHomeConfig selected from parameter 194.
        setUpLook();
        pack();
        // All three timers are created here, but only the position timer may start in this method.
        // The status poll starts through startMonitorTimer in homeButton_actionPerformed, and the
        // phase-init timer starts only when phase initialization is pending.
        m_paramMonitorTimer = new javax.swing.Timer(LINE_STATE_TIMER_RATE, new LineStateTimerListener());
        m_phaseInitTimer = new javax.swing.Timer(PHASE_INIT_TIMER_RATE, new PhaseInitTimerListener());
        m_positionTimer = new javax.swing.Timer(POSITION_TIMER_RATE, new PositionTimerListener());

        // ena ends true only for a real amplifier with position enabled. It enables the
        // actual-position readout, which the position timer then fills.
        boolean ena = false;

        if ( MainApplication.progMgr.ampInUse.isAmpVirtual() == false)
        {
            if (MainApplication.progMgr.ampInUse.features.isPositionEnabled())
            {
                homeButton.setEnabled(true);
                m_positionTimer.start();
                ena = true;
            }
        }

        if (MainApplication.progMgr.ampInUse.features.isPositionEnabled() == false)
            ena = false;

        actPosLabel.setEnabled(ena);
        actualPositionValueLabel.setEnabled(ena);
        actualPositionValueLabel.setText("");
        followingWarnUnitsLabel1.setEnabled(ena);

        // The actual-current readout stays disabled and blank until a homing run starts.
        homeButton.requestFocus();
        actualCurrentLabel.setEnabled(false);
        actualCurrentValueLabel.setText("");
        actualCurrentUnitsLabel.setEnabled(false);

        // Captured before any homing so that dispose can restore it after homing has switched to
        // the trajectory state.
        m_savedDesiredState = MainApplication.progMgr.ampInUse.getWorkingDesiredState();
        
        // Add KeyListeners to all screen components
        addKeyListeners(getContentPane().getComponents());
        super.show();
    }

    /**
     * Writes the saved move type back to parameter 200, on the amplifier and in the local copy,
     * only when the local value differs. Example: the dialog opens with move type "1" and Home
     * sets "0". Exit compares "1" with "0" and sends "1". The later call from dispose then finds
     * them equal and sends nothing.
     */
    protected void retoreTrajectoryConfig()
    {
        if (m_savedMoveType.compareTo(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 200, (short)0)) != 0)
        {
            sendParameter((short) 200, m_savedMoveType, (short)0);
            MainApplication.progMgr.ampInUse.setParameterLocalValue((short) 200, m_savedMoveType, (short)0);
        }       
    }
    
    /**
     * Restores the move type, sends back every snapshot value if anything changed since opening or
     * the last Save, and then closes. Closing runs dispose, which repeats the move-type check.
     */
    protected void exitButton_actionPerformed()
    {
        retoreTrajectoryConfig();
        if (m_dataChanged)
            restoreOriginalValues();
        dispose();
    }

    /**
     * Returns true, meaning quit, unless the user presses OK in the warning. Callers can therefore
     * return its result directly.
     */
    private boolean cancelHomingConflict(String warnMsg)
    {
        if (CmeMsgBox.displayOkCancelDialog(warnMsg,
                "Homing mode configuration warning", JOptionPane.WARNING_MESSAGE) != JOptionPane.OK_OPTION)
            return true;
        // warning has been given, so continue
        return false;
    }

    /**
     * Checks the selected method against the requirement lists in Homing and returns true only
     * when the user cancels a warning. The lists are checked in order, and the first list that
     * contains the method decides the outcome: a satisfied switch requirement returns false at
     * once, so later lists are not consulted.
     */
    protected boolean quitIfAmpNotCapableOfHomeType()
    {
        int homeType = getHomeTypeFromComboBox();

        // Input-function parameter ids. The local value of each is compared with switch codes
        // tagged with this axis.
        short[] inputIdArray = MainApplication.progMgr.ampInUse.features.getInputParamIds();

        // Moves the axis number into bit 12 and above. Axis 1 gives 4096 (0x1000), so a home
        // switch on axis 1 matches 0x100e or 0x100f. The product is stored in a short, which holds
        // it for axis numbers 0 to 7 (7 × 4096 = 28672).
        short axisMask = (short) MainApplication.progMgr.ampInUse.getAxisNumber();
        axisMask *= (short) 4096;

        // Check each array for warrant of check
        for (int i = 0; i < Homing.homeTypeRequiringEncoderArray.length; i++)
        {
                        
            // The encoder warning fires when the method is listed and the motor encoder code is 1
            // or 6 while the position encoder code is 0.
            if ((homeType == Homing.homeTypeRequiringEncoderArray[i])
                    && ((MainApplication.progMgr.ampInUse.features.getMotorEncoder() == 1)
                    || (MainApplication.progMgr.ampInUse.features.getMotorEncoder() == 6))
                    && (MainApplication.progMgr.ampInUse.features.getPositionEncoder() == 0))
            {
                return cancelHomingConflict("Homing mode selected requires an Encoder.\n"
                        + "An Encoder needs to be selected.\n"
                        + "Would you like to continue?");
            }

        }
        for (int i = 0; i < Homing.homeTypeRequiringHomeSwitchArray.length; i++)
        {
            if (homeType == Homing.homeTypeRequiringHomeSwitchArray[i])
            {
                for (int j = 0; j < inputIdArray.length; j++)
                {
                    // A non-numeric local value makes Integer.parseInt throw NumberFormatException
                    // out of this method.
                    int x = Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue(inputIdArray[j], (short) 0));
                    // One input configured with either code satisfies the home-switch requirement.
                    if ((x == (0xe | axisMask))
                            || (x == (0xf | axisMask)))
                        return false;
                }
                return cancelHomingConflict("Homing mode selected requires a Home Switch.\n"
                        + "A Home Switch needs to be configured.\n"
                        + "Would you like to continue?");
            }
        }
        for (int i = 0; i < Homing.homeTypeRequiringPosLimSwitchArray.length; i++)
        {
            if (homeType == Homing.homeTypeRequiringPosLimSwitchArray[i])
            {
                for (int j = 0; j < inputIdArray.length; j++)
                {
                    int x = Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue(inputIdArray[j], (short) 0));
                    // The positive-limit requirement accepts codes 4 or 5 carrying the axis bits.
                    if ((x == (4 | axisMask))
                            || (x == (5 | axisMask)))
                        return false;
                }
                return cancelHomingConflict("Homing mode selected requires a Positive Limit Switch.\n"
                        + "A Positive Limit Switch needs to be configured.\n"
                        + "Would you like to continue?");
            }
        }
        for (int i = 0; i < Homing.homeTypeRequiringNegLimSwitchArray.length; i++)
        {
            if (homeType == Homing.homeTypeRequiringNegLimSwitchArray[i])
            {
                for (int j = 0; j < inputIdArray.length; j++)
                {
                    int x = Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue(inputIdArray[j], (short) 0));
                    // The negative-limit requirement accepts codes 6 or 7 carrying the axis bits.
                    if ((x == (6 | axisMask))
                            || (x == (7 | axisMask)))
                        return false;
                }
                return cancelHomingConflict("Homing mode selected requires a Negative Limit Switch.\n"
                        + "A Negative Limit Switch needs to be configured.\n"
                        + "Would you like to continue?");
            }
        }
        // Only stepper amplifiers are checked here. A stepper that can home to a hard stop is
        // warned only when its motor encoder code is 1, and a stepper without that capability is
        // always warned. Non-stepper amplifiers fall through to false.
        for (int i = 0; i < Homing.homeTypeRequiringHardStopArray.length; i++)
        {
            if (homeType == Homing.homeTypeRequiringHardStopArray[i])
            {
                if (MainApplication.progMgr.ampInUse.features.isAmpStepperEnabled())
                {
                    if (MainApplication.progMgr.ampInUse.features.isStepperCapableOfHomingToHardStop())
                    {
                        if (MainApplication.progMgr.ampInUse.features.getMotorEncoder() == 1)
                            return cancelHomingConflict("Homing to hard stop requires an encoder for a stepper amplifier.\n"
                                    + "Would you like to continue?");
                        return false;
                    }
                    return cancelHomingConflict("Homing to hard stop is not supported for a stepper amplifier.\n"
                            + "Would you like to continue?");
                }
            }
        }
        return false;
    }

    /**
     * Sends every snapshot value back with its slot's unit code, in array order. The send results
     * are not checked.
     */
    private void restoreOriginalValues()
    {
        for (int i = 0; i < m_paramIds.length; i++)
        {
            sendParameter(m_paramIds[i], m_savedValues[i], m_units[i]);
        }
    }
    /**
     * Public entry for other code to abort homing, doing the same as pressing Stop.
     */
    public void stopHoming()
    {
        stopButton_actionPerformed();
    }
    /**
     * Stops any move first, even when none is running. It then undoes the move-type and
     * desired-state changes made by homing and detaches both observers before the base class
     * closes the window.
     */
    @Override
    public void dispose()
    {
        stopButton_actionPerformed();
        // The timer is still null if the dialog is disposed before show() has run.
        if (m_positionTimer != null)
            m_positionTimer.stop();
        
        retoreTrajectoryConfig();
        MainApplication.progMgr.ampInUse.setWorkingDesiredState(m_savedDesiredState);
        MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier.deleteObserver(cmdCompleteObsrv);
        MainApplication.progMgr.ampInUse.refreshScreenObservable().deleteObserver(refreshScreenObsrv);
        super.dispose();
    }

    /**
     * Reloads units, labels and the snapshot. The units must be set before saveAllParams, which
     * reads each value in its slot unit. The inhibit flag keeps the widget updates from being
     * taken as user edits.
     */
    @Override
    protected void readAllParameters()
    {
        m_inhibitGuiEvents = true;
        m_units[INDX_VELOCITY_FAST] = m_units[INDX_VELOCITY_SLOW]
                = Unit.getTrajectoryVelocityUnits();
        m_units[INDX_ACCEL_DECEL] = Unit.getTrajectoryAccelDecelUnits();
        m_units[INDX_OFFSET] = Unit.getPositionUnits(true);
        velFastUnitsLabel.setText(Unit.getTrajectoryVelocityUnitsString());
        velSlowUnitsLabel.setText(Unit.getTrajectoryVelocityUnitsString());
        accelUnitsLabel.setText(Unit.getTrajectoryAccelDecelUnitsString());
        offsetUnitsLabel.setText(Unit.getPositionUnitsString(true));
        posLimitUnitsLabel.setText(Unit.getPositionUnitsString(false));
        negLimitUnitsLabel.setText(Unit.getPositionUnitsString(false));
        decelRateUnitsLabel.setText(Unit.getTrajectoryAccelDecelUnitsString());
        followingWarnUnitsLabel.setText(Unit.getPositionUnitsString(true));
        followingWarnUnitsLabel1.setText(Unit.getPositionUnitsString(false));

        m_positionUnits = Unit.getPositionUnits(false);
        // Parameter 187 is shown read-only in the offset's position unit. It is not part of the
        // saved snapshot and is never written.
        followingWarningValueLabel.setText(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 187, Unit.getPositionUnits(true)));

        saveAllParams();
        // Taken on every reload, so a refresh after Home has set 0 records 0 as the move type to
        // restore.
        m_savedMoveType = MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 200, (short)0);
        m_inhibitGuiEvents = false;
    }

    /**
     * Snapshot step: reads each local value in its slot unit into m_savedValues and pushes it
     * through updateGUI, which also resets the baseline strings. After this call, no editable
     * field differs from its baseline.
     */
    private void saveAllParams()
    {
        for (int i = 0; i < m_paramIds.length; i++)
        {
            m_savedValues[i] = MainApplication.progMgr.ampInUse.getParameterLocalValue(m_paramIds[i], m_units[i]);
            updateGUI(m_paramIds[i], m_savedValues[i]);
        }
    }

    /**
     * Routes a parameter value to its widget. Editable parameters also overwrite their baseline
     * string, while ids 12, 23 and 181 only feed readouts and other ids are ignored. The method is
     * synchronized because case 198 calls notify(), which needs this dialog's monitor, the same
     * monitor homeComplete waits on.
     */
    @Override
    protected synchronized void updateGUI(short paramId, String newValue)
    {
        switch (paramId)
        {
            case 199:
                m_current = newValue;
                curLimitField.setText(newValue);
                break;
            case 12:
                actualCurrentValueLabel.setText(newValue);
                break;
            case 190:
                m_decelRate = newValue;
                decelRateTextField.setText(newValue);
                break;
            case 197:
                m_accelDecel = newValue;
                accelTextField.setText(newValue);
                break;
            case 23:
                actualPositionValueLabel.setText(newValue);
                break;
            case 181:
                homeAdjTextField.setText(newValue);
                break;
            case 191:
                m_delayTime = newValue;
                delayTimeTextField.setText(newValue);
                break;
            case 196:
                m_velocitySlow = newValue;
                velSlowTextField.setText(newValue);
                break;
            case 195:
                m_velocityFast = newValue;
                velFastTextField.setText(newValue);
                break;
            case 198:
                m_offset = newValue;
                offsetTextField.setText(newValue);
                // Wakes homeComplete, which waits for this offset value after a calibration run.
                notify();
                break;
            case 184:
                m_posLimit = newValue;
                posLimitTextField.setText(newValue);
                // The soft-limit check runs here only when a limit edit has armed it, so reads at
                // opening time never warn.
                if (m_needWarnIfDisablingSoftLimits)
                {
                    warnIfDisablingSoftLimits();
                }
                break;
            case 185:
                    m_negLimit = newValue;
                    negLimitTextField.setText(newValue);
                    if (m_needWarnIfDisablingSoftLimits)
                    {
                        warnIfDisablingSoftLimits();
                    }
                    break;
            case 194:
                // setSelectedIndex in updateHomeConfig fires the combo's action listener. The flag
                // makes that listener return instead of resending 194.
                m_inhibitGuiEvents = true;
                updateHomeConfig(newValue);
                m_inhibitGuiEvents = false;
                break;
            default:
                break;
        }
    }

    /**
     * Bit 16 of the configuration picks the direction radio and which Homing array to search. The
     * combo index becomes the array position whose value equals the whole configuration. Example:
     * 0 selects Positive and index 0, and a value found at position 3 selects entry 3. A value
     * that is not in the chosen array leaves the combo as it was.
     */
    private void updateHomeConfig(String newValue)
    {
        // Non-numeric text makes Integer.parseInt throw NumberFormatException.
        int homeCfg = Integer.parseInt(newValue);
        short[] inputValueArray;
        if ((homeCfg & 16) == 16)
        {
            negRadioButton.setSelected(true);
            inputValueArray = Homing.negArray;
        }
        else
        {
            posRadioButton.setSelected(true);
            inputValueArray = Homing.posArray;
        }

        if (homeCfg == 0) // no user defined selection
        {
            homeTypeComboBox.setSelectedIndex(0);
        }
        for (int i = 0; i < inputValueArray.length; i++)
        {
            if (inputValueArray[i] == homeCfg)
            {
                homeTypeComboBox.setSelectedIndex(i);
                break;
            }
        }
    }

    /**
     * Sends the current method and direction code as parameter 194 immediately and marks the data
     * as changed, regardless of the send result.
     */
    private void configHomeType_actionPerformed()
    {
        if (!sendParameter((short) 194, Integer.toString(getHomeTypeFromComboBox()), (short) 0))
        {
        }
        m_dataChanged = true;
    }

    /**
     * The combo index and the direction radio together pick one entry of Homing.negArray or
     * Homing.posArray, so the combo and both arrays must list the methods in the same order. A
     * selected index of -1, meaning no selection, would throw ArrayIndexOutOfBoundsException.
     */
    private short getHomeTypeFromComboBox()
    {
        if (negRadioButton.isSelected())
        {
            return Homing.negArray[homeTypeComboBox.getSelectedIndex()];
        }
        else
        {
            return Homing.posArray[homeTypeComboBox.getSelectedIndex()];
        }
    }

    /**
     * Enables each group of controls from Homing predicates applied to the selected code. Stepper
     * amplifiers always lose the current-limit and delay-time fields. The accel predicate also
     * gates both velocity fields, and absolute-encoder methods disable the test-adjust controls
     * and the adjustment readout.
     */
    private void setUpLook()
    {
        short homeType = getHomeTypeFromComboBox();
        boolean isStepper = MainApplication.progMgr.ampInUse.features.isAmpStepperEnabled();
        boolean result = Homing.isDirectionEnabled(homeType);
        posRadioButton.setEnabled(result);
        negRadioButton.setEnabled(result);
        directionLabel.setEnabled(result);

        result = Homing.isHomingStepperParamEnabled(homeType,isStepper);
        FollowingWarningLabel.setEnabled(result);
        followingWarningValueLabel.setEnabled(result);
        followingWarnUnitsLabel.setEnabled(result);

        result = Homing.isHomingParamEnabled(homeType, (short) 199);
        if (isStepper)
            result = false;
        curLimitLabel.setEnabled(result);
        curLimitUnitsLabel.setEnabled(result);
        curLimitField.setEnabled(result);

        result = Homing.isHomingParamEnabled(homeType, (short) 191);
		if (isStepper)
			result = false;
        delayTimeUnitsLabel.setEnabled(result);
        delayTimeLabel.setEnabled(result);
        delayTimeTextField.setEnabled(result);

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

        result = Homing.isAbsoluteEncoder(homeType);
        testAdjCheckBox.setEnabled(!result);
        homeAdjLabel.setEnabled(!result);
        homeAdjTextField.setEnabled(!result);
        homeAdjUnitsLabel.setEnabled(!result);

    }

    /**
     * Pattern shared by the field handlers below. The flag is set so that focus-lost events caused
     * by any dialog the helper opens are ignored. The handler passes the id, old baseline, unit
     * and field to handleTextFieldChange. On true, the field text becomes the new baseline and the
     * data counts as changed. False leaves the baseline untouched so that the caller can put focus
     * back on the field.
     */
    boolean velFastTextField_valueChanged()
    {
        m_inhibitGuiEvents = true;
        if (handleTextFieldChange((short) 195, m_velocityFast, m_units[INDX_VELOCITY_FAST], velFastTextField, true))
        {
            m_velocityFast = velFastTextField.getText();
            m_dataChanged = true;
            m_inhibitGuiEvents = false;
            return true;
        }
        m_inhibitGuiEvents = false;
        return false;
    }

    /**
     * Same pattern for the slow velocity, in the same unit slot as the fast velocity.
     */
    boolean velSlowTextField_valueChanged()
    {
        m_inhibitGuiEvents = true;
        if (handleTextFieldChange((short) 196, m_velocitySlow, m_units[INDX_VELOCITY_SLOW], velSlowTextField, true))
        {
            m_velocitySlow = velSlowTextField.getText();
            m_dataChanged = true;
            m_inhibitGuiEvents = false;
            return true;
        }
        m_inhibitGuiEvents = false;
        return false;
    }

    /**
     * Same pattern for the decel rate. It indexes slot 9, so it is reachable only while the
     * ten-slot layout is active and the field is enabled.
     */
    boolean decelRateTextField_valueChanged()
    {
        m_inhibitGuiEvents = true;
        if (handleTextFieldChange((short) 190, m_decelRate, m_units[INDX_DECEL_RATE], decelRateTextField, true))
        {
            m_decelRate = decelRateTextField.getText();
            m_dataChanged = true;
            m_inhibitGuiEvents = false;
            return true;
        }
        m_inhibitGuiEvents = false;
        return false;
    }

    /**
     * Same pattern for acceleration/deceleration, using the trajectory accel unit set in
     * readAllParameters.
     */
    boolean accelTextField_valueChanged()
    {
        m_inhibitGuiEvents = true;
        if (handleTextFieldChange((short) 197, m_accelDecel, m_units[INDX_ACCEL_DECEL], accelTextField, true))
        {
            m_accelDecel = accelTextField.getText();
            m_dataChanged = true;
            m_inhibitGuiEvents = false;
            return true;
        }
        m_inhibitGuiEvents = false;
        return false;
    }

    /**
     * Same pattern for the offset. The offset is also refreshed after calibration through
     * homeComplete.
     */
    boolean offsetTextField_valueChanged()
    {
        m_inhibitGuiEvents = true;
        if (handleTextFieldChange((short) 198, m_offset, m_units[INDX_OFFSET], offsetTextField, true))
        {
            m_offset = offsetTextField.getText();
            m_dataChanged = true;
            m_inhibitGuiEvents = false;
            return true;
        }
        m_inhibitGuiEvents = false;
        return false;
    }

    /**
     * Passes the literal unit code 37, the same value that slot INDX_CURRENT holds in both
     * layouts.
     */
    boolean curLimitField_valueChanged()
    {
        m_inhibitGuiEvents = true;
        if (handleTextFieldChange((short) 199, m_current, (short) 37, curLimitField, true))
        {
            m_current = curLimitField.getText();
            m_dataChanged = true;
            m_inhibitGuiEvents = false;
            return true;
        }
        m_inhibitGuiEvents = false;
        return false;
    }

    /**
     * Passes the literal unit code 36, the same value that slot INDX_DELAY_TIME holds in both
     * layouts.
     */
    boolean delayTimeTextField_valueChanged()
    {
        m_inhibitGuiEvents = true;
        if (handleTextFieldChange((short) 191, m_delayTime, (short) 36, delayTimeTextField, true))
        {
            m_delayTime = delayTimeTextField.getText();
            m_dataChanged = true;
            m_inhibitGuiEvents = false;
            return true;
        }
        m_inhibitGuiEvents = false;
        return false;
    }

    /**
     * Unlike the negative limit, this arms the soft-limit check and runs it at once. A later
     * updateGUI for 184 then finds the flag already cleared.
     */
    boolean posLimitTextField_valueChanged()
    {
        m_inhibitGuiEvents = true;
        if (handleTextFieldChange((short) 184, m_posLimit, m_units[INDX_POS_LIMIT], posLimitTextField, true))
        {
            m_posLimit = posLimitTextField.getText();
            m_dataChanged = true;
            m_inhibitGuiEvents = false;
            m_needWarnIfDisablingSoftLimits = true;
            warnIfDisablingSoftLimits();
            return true;
        }
        m_inhibitGuiEvents = false;
        return false;
    }

    /**
     * Only arms the soft-limit check. The warning appears when updateGUI next handles 184 or 185.
     */
    boolean negLimitTextField_valueChanged()
    {
        m_inhibitGuiEvents = true;
        if (handleTextFieldChange((short) 185, m_negLimit, m_units[INDX_NEG_LIMIT], negLimitTextField, true))
        {
            m_negLimit = negLimitTextField.getText();
            m_dataChanged = true;
            m_inhibitGuiEvents = false;
            m_needWarnIfDisablingSoftLimits = true;
            return true;
        }
        m_inhibitGuiEvents = false;
        return false;
    }

    /**
     * Compares the two field texts as doubles and warns when the negative limit is greater than or
     * equal to the positive limit. Example: -1000 and 1000 pass silently, while 0 and 0, the
     * values Disable writes, produce the warning. The armed flag is always cleared.
     */
    private void warnIfDisablingSoftLimits()
    {
        double negLimit = 0;
        double posLimit = 0;
        negLimit = MyDouble.parseDouble(negLimitTextField.getText());
        posLimit = MyDouble.parseDouble(posLimitTextField.getText());
        if (negLimit >= posLimit)
        {
            CmeMsgBox.displayWarningDialog(this,
                    "The present limit values will cause \nsoftware limiting to be disabled.",
                    "Disable Software Limits.");
        }
        m_needWarnIfDisablingSoftLimits = false;
    }

    /**
     * Starts homing when neither status word reports a blocking condition. It aborts any move,
     * sets move type 200 to 0 and switches the working state to trajectory mode. It then either
     * waits for phase initialization, where the 500 ms timer calls this method again and reruns
     * every check, or writes the homing configuration, sends sub-command 17 with value 2, queues a
     * read of 201 and starts the status poll.
     */
    void homeButton_actionPerformed()
    {
        if (quitIfAmpNotCapableOfHomeType())
        {
            return;
        }

        // Compares the visible combo text, so this branch depends on Homing.basicHomeTypeStrings
        // containing exactly this string. It writes the motor encoder type to parameter 96 instead
        // of running a move.
        if ((homeTypeComboBox.getSelectedItem()).equals("Absolute Encoder Immediate Home"))
        {
            String enc = Short.toString(MainApplication.progMgr.ampInUse.features.getMotorEncoder());
            sendParameter((short) 96, enc, (short)0);
            CmeMsgBox.displayInformationDialog("Home Reference Calibrated", "Home");
            return;
            // all other paths complete through the normal process
        }

        // Both words are parsed from local copies, and a non-numeric value throws
        // NumberFormatException.
        int eventStatus = Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 160, (short)0));
        int faultLatch = Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 164, (short)0));

        // Example: event status 0x20000000 masked with 0x4004087f gives 0, so homing goes on down
        // the phase-init branch. Bit 0x800 lies inside the mask, so it blocks homing and produces
        // the hardware-disabled message below.
        if (((eventStatus & 0x4004087f) == 0)
                && ((faultLatch & 0x1f7ff) == 0))
        {
            // Sub-command 17 with value 0 is the same "Abort move" that Stop sends, so any running
            // move ends before the new setup.
            sendCommand(AmplifierCmdUtils.buildSubCommand(MainApplication.progMgr.ampInUse.getNodeId(),
                    AmplifierConstants.GetTrajUpdateAxis(MainApplication.progMgr.ampInUse.getAxisNumber()), (byte) 17,
                    (short) 0, "Abort move"));
            // Home stays disabled until Stop, the end of the status poll or a phase-init timeout
            // re-enables it.
            homeButton.setEnabled(false);
            stopButton.requestFocus();

            short m_desiredStateTrajectory = MainApplication.progMgr.ampInUse.features.getDesiredStateTrajectoryGen();

            // The local copy of 200 is updated as well so that retoreTrajectoryConfig sees the
            // change.
            String moveType = Short.toString((short) 0);
            sendParameter((short) 200, moveType, (short)0);
            MainApplication.progMgr.ampInUse.setParameterLocalValue((short) 200, moveType, (short)0);
            MainApplication.progMgr.ampInUse.setWorkingDesiredState(m_desiredStateTrajectory);

            // phase initialization still required: wait for it before homing
            if ((eventStatus & 0x20000000) == 0x20000000)
            {
                m_phaseInitTimer.start();
                return;
            }
            else
            {
                setHomingConfig();
                sendCommand(AmplifierCmdUtils.buildSubCommand(MainApplication.progMgr.ampInUse.getNodeId(),
                        AmplifierConstants.GetTrajUpdateAxis(MainApplication.progMgr.ampInUse.getAxisNumber()), (byte) 17,
                        (short) 2, "Start homing"));


                // Queues a read of 201, the status word that LineStateTimerListener decodes on
                // each tick.
                Long uid = new Long(uniqueId.getNext());
                MainApplication.progMgr.ampInUse.buildGetCommand(uid.longValue(), (short) 201, (short)0);

                startMonitorTimer();

                // The actual-current readout is enabled for the run, and
                // stopButton_actionPerformed disables it again.
                actualCurrentLabel.setEnabled(true);
                actualCurrentUnitsLabel.setEnabled(true);
                return;
            }
        }
        // On the blocking path, both polls are stopped so that no earlier run keeps polling behind
        // the warning.
        stopMonitorTimer();
        if (m_phaseInitTimer != null)
        {
            m_phaseInitTimer.stop();
        }

        if ((eventStatus & 0x800) == 0x800)
        {
            CmeMsgBox.displayWarningDialog(this, "The amplifier is\ndisabled by hardware.", "Homing Error");
        }
        else
        {
            CmeMsgBox.displayWarningDialog(this, "There are one or more faults\npresent in the Amplifier.\nCheck error log.", "Homing Error");
        }
    }

    /**
     * Builds the configuration that homing actually sends: the combo code, plus 0x800 for
     * calibration, plus 0x400 for test-without-adjustment. Example: code 20 with both options
     * gives 20 | 0x800 | 0x400 = 3092. Without calibration, 0x800 is cleared and Calibrate becomes
     * clickable again if available.
     */
    protected void setHomingConfig()
    {
        short config = getHomeTypeFromComboBox();
        if (calibrate)
            config |= 0x800;
        else
        {
            config &= (short) ~(0x800);
            calibrateButton.setEnabled(calibrateAvailable);
        }
        if (testAdjCheckBox.isSelected())
        {
            config |= 0x400;
        }
        sendParameter((short) 194, Integer.toString(config), (short) 0);
    }

    /**
     * Polls the phase-init bit of 160 every 500 ms. When the bit clears, it resets the count and
     * retries homeButton_actionPerformed. After 20 consecutive readings with the bit set, it gives
     * up and re-enables Home.
     */
    protected class PhaseInitTimerListener implements ActionListener
    {

        @Override
        public void actionPerformed(java.awt.event.ActionEvent evt)
        {
            int status = Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 160, (short)0));
            if ((status & 0x20000000) == 0x20000000)
            {
                m_phaseInitCounts++;
            }
            else
            {
                m_phaseInitCounts = 0;
                m_phaseInitTimer.stop();
                homeButton_actionPerformed();
            }
            if (m_phaseInitCounts >= 20)
            {
                m_phaseInitTimer.stop();
                CmeMsgBox.displayWarningDialog("Unable to initialize phase.\n", "Homing Error");
                homeButton.setEnabled(true);
            }
        }
    }

    /**
     * Sends the abort, stops both homing polls, re-enables Home on a real amplifier and blanks the
     * current readout. It also runs at the end of every homing run and from dispose, so it must
     * work when nothing is moving.
     */
    void stopButton_actionPerformed()
    {
        sendCommand(AmplifierCmdUtils.buildSubCommand(MainApplication.progMgr.ampInUse.getNodeId(),
                AmplifierConstants.GetTrajUpdateAxis(MainApplication.progMgr.ampInUse.getAxisNumber()), (byte) 17,
                (short) 0, "Abort move"));
        stopMonitorTimer();

        if (m_phaseInitTimer != null)
        {
            m_phaseInitTimer.stop();
        }
        if ( MainApplication.progMgr.ampInUse.isAmpVirtual() == false)
        {
            homeButton.setEnabled(true);
        }
        actualCurrentLabel.setEnabled(false);
        actualCurrentValueLabel.setText("");
        actualCurrentUnitsLabel.setEnabled(false);
    }

    /**
     * Every 400 ms, requests actual position 23 in m_positionUnits, and updateGUI case 23 shows
     * the reply. It runs from show() until dispose stops it.
     */
    protected class PositionTimerListener implements ActionListener
    {

        @Override
        public void actionPerformed(java.awt.event.ActionEvent evt)
        {
            getParamFromAmp((short) 23, m_positionUnits);
        }
    }

    /**
     * Reads local 201 on each tick and tests bits in priority order. 0x4000 or 0x800 ends the run
     * with a warning. 0x2000 keeps polling and refreshes actual current 12, unless the working
     * state has left trajectory mode. Any other value ends the run, and 0x1000 among those reports
     * completion. Example: 0x3000 still counts as running, because 0x2000 is tested before 0x1000.
     */
    protected class LineStateTimerListener implements ActionListener
    {

        @Override
        public void actionPerformed(java.awt.event.ActionEvent evt)
        {
            int trajStatus = Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 201, (short)0));
            if ((trajStatus & 0x4000) == 0x4000)
            {
                stopButton_actionPerformed();
                CmeMsgBox.displayWarningDialog("Homing has been aborted.", "Homing Error");
                return;
            }
            if ((trajStatus & 0x800) == 0x800)
            {
                stopButton_actionPerformed();
                CmeMsgBox.displayWarningDialog("A Homing error has occured.", "Homing Error");
                return;
            }
            if ((trajStatus & 0x2000) == 0x2000)
            {
                short opMode = MainApplication.progMgr.ampInUse.getWorkingDesiredState();
                short m_desiredStateTrajectory = MainApplication.progMgr.ampInUse.features.getDesiredStateTrajectoryGen();
                if (opMode != m_desiredStateTrajectory)
                {
                    stopButton_actionPerformed();
                    CmeMsgBox.displayWarningDialog("Homing has been aborted.", "Homing Error");
                }
                getParamFromAmp((short) 12, (short) 37);
                return;
            }
            // Reached when no continue bit is set: the run is over either way, so polling stops
            // before any message is shown.
            stopButton_actionPerformed();
            if ((trajStatus & 0x1000) == 0x1000)
            {
                CmeMsgBox.displayInformationDialog("Homing Complete.", "Homing Complete");
                homeComplete();
                // Fetches the homing adjustment into its read-only readout through updateGUI case
                // 181.
                getParamFromAmp((short) 181, m_positionUnits);
            }
        }
    }

    /**
     * Stops both homing polls before the base class handles the error, so neither keeps firing
     * after communication fails.
     */
    @Override
    protected void commErrorOccurred()
    {
        stopMonitorTimer();
        if (m_phaseInitTimer != null)
        {
            m_phaseInitTimer.stop();
        }
        super.commErrorOccurred();
    }

    /**
     * Reloads the snapshot and the look, blanks the current readout and recaptures the desired
     * state. The reloaded values become the point that Exit restores to.
     */
    @Override
    protected void refreshScreen()
    {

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
     * Marks the run as a calibration and disables Calibrate until a plain home re-enables it in
     * setHomingConfig. It then follows the normal Home path, including every capability check.
     */
    private void calibrate()
    {

        calibrate = true;
        calibrateButton.setEnabled(false);
        homeButton_actionPerformed();
    }

    /**
     * Runs only after a calibration run. It copies 194 and 198 from flash, requests both values
     * and blocks on this dialog's monitor until updateGUI case 198 calls notify(). Exceptions from
     * wait, including interruption, are ignored. The values read afterwards replace the config and
     * offset slots of the snapshot, so Exit does not undo the calibration.
     */
    protected synchronized void homeComplete()
    {
        if (calibrate == false)
            return;

        m_inhibitGuiEvents = true;

        // Copy Homing Configuration and homeOffset from flash to be sure to save
        // calibration to flash.
        MainApplication.progMgr.ampInUse.copyParamFromFlash((short) 194);
        MainApplication.progMgr.ampInUse.copyParamFromFlash((short) 198);
        getParamFromAmp((short) 194, (short)0);
        getParamFromAmp((short) 198, (short)0);
        try
        {
            wait();// allow value to be written to window.
        }
        catch (Exception e)
        {
        }
        // Reading the local values after the wait and pushing them through updateGUI also resets
        // the baselines for both fields.
        m_savedValues[INDX_CONFIG] = MainApplication.progMgr.ampInUse.getParameterLocalValue(m_paramIds[INDX_CONFIG], m_units[INDX_CONFIG]);
        m_savedValues[INDX_OFFSET] = MainApplication.progMgr.ampInUse.getParameterLocalValue(m_paramIds[INDX_OFFSET], m_units[INDX_OFFSET]);
        updateGUI(m_paramIds[INDX_CONFIG], m_savedValues[INDX_CONFIG]);
        updateGUI(m_paramIds[INDX_OFFSET], m_savedValues[INDX_OFFSET]);
        m_inhibitGuiEvents = false;
    }

    /**
	 * This method is called from within the constructor to initialize the form.
	 */
    private void initComponents()//GEN-BEGIN:initComponents
    {
        directionGroup = new javax.swing.ButtonGroup();
        softLimitsPanel = new javax.swing.JPanel();
        posLimitLabel = new javax.swing.JLabel();
        posLimitTextField = new javax.swing.JTextField();
        posLimitUnitsLabel = new javax.swing.JLabel();
        negLimitLabel = new javax.swing.JLabel();
        negLimitTextField = new javax.swing.JTextField();
        negLimitUnitsLabel = new javax.swing.JLabel();
        disableButton = new javax.swing.JButton();
        decelRateLabel = new javax.swing.JLabel();
        decelRateTextField = new javax.swing.JTextField();
        decelRateUnitsLabel = new javax.swing.JLabel();
        homingModeLabel = new javax.swing.JLabel();
        homeTypeComboBox = new javax.swing.JComboBox<>();
        directionLabel = new javax.swing.JLabel();
        posRadioButton = new javax.swing.JRadioButton();
        negRadioButton = new javax.swing.JRadioButton();
        velFastLabel = new javax.swing.JLabel();
        velFastTextField = new javax.swing.JTextField();
        velFastUnitsLabel = new javax.swing.JLabel();
        velSlowLabel = new javax.swing.JLabel();
        velSlowTextField = new javax.swing.JTextField();
        velSlowUnitsLabel = new javax.swing.JLabel();
        accelLabel = new javax.swing.JLabel();
        accelTextField = new javax.swing.JTextField();
        accelUnitsLabel = new javax.swing.JLabel();
        offsetLabel = new javax.swing.JLabel();
        curLimitLabel = new javax.swing.JLabel();
        delayTimeLabel = new javax.swing.JLabel();
        actualCurrentLabel = new javax.swing.JLabel();
        delayTimeTextField = new javax.swing.JTextField();
        offsetTextField = new javax.swing.JTextField();
        curLimitField = new javax.swing.JTextField();
        offsetUnitsLabel = new javax.swing.JLabel();
        curLimitUnitsLabel = new javax.swing.JLabel();
        delayTimeUnitsLabel = new javax.swing.JLabel();
        actualCurrentUnitsLabel = new javax.swing.JLabel();
        actualCurrentValueLabel = new javax.swing.JLabel();
        ExitButton = new javax.swing.JButton();
        saveButton = new javax.swing.JButton();
        homeButton = new javax.swing.JButton();
        stopButton = new javax.swing.JButton();
        FollowingWarningLabel = new javax.swing.JLabel();
        followingWarnUnitsLabel = new javax.swing.JLabel();
        followingWarningValueLabel = new javax.swing.JLabel();
        actPosLabel = new javax.swing.JLabel();
        actualPositionValueLabel = new javax.swing.JLabel();
        followingWarnUnitsLabel1 = new javax.swing.JLabel();
        testAdjCheckBox = new javax.swing.JCheckBox();
        homeAdjTextField = new javax.swing.JLabel();
        homeAdjUnitsLabel = new javax.swing.JLabel();
        homeAdjLabel = new javax.swing.JLabel();
        calibrateButton = new javax.swing.JButton();

        // Closing the window goes through dispose(), so closing also aborts motion and restores
        // the desired state.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setResizable(false);
        softLimitsPanel.setBorder(javax.swing.BorderFactory.createTitledBorder("Software Limits"));

        posLimitLabel.setDisplayedMnemonic('t');
        posLimitLabel.setLabelFor(posLimitTextField);
        posLimitLabel.setText("Positive:");

        posLimitTextField.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        posLimitTextField.setText("0");
        posLimitTextField.setMinimumSize(new java.awt.Dimension(65, 21));
        posLimitTextField.setPreferredSize(new java.awt.Dimension(65, 21));
        // Each editable field commits on Enter and on focus loss. The focus-loss path commits only
        // when the text differs from the baseline. Both paths share the matching *_valueChanged
        // method.
        posLimitTextField.addActionListener(new java.awt.event.ActionListener()
        {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                posLimitTextFieldActionPerformed(evt);
            }
        });

        posLimitTextField.addFocusListener(new java.awt.event.FocusAdapter()
        {
            @Override
            public void focusLost(java.awt.event.FocusEvent evt)
            {
                posLimitTextFieldFocusLost(evt);
            }
        });

        // The unit texts set here are overwritten in readAllParameters from the current Unit
        // settings.
        posLimitUnitsLabel.setText("counts");

        negLimitLabel.setDisplayedMnemonic('g');
        negLimitLabel.setLabelFor(negLimitTextField);
        negLimitLabel.setText("Negative:");

        negLimitTextField.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        negLimitTextField.setText("0");
        negLimitTextField.setMinimumSize(new java.awt.Dimension(65, 21));
        negLimitTextField.setPreferredSize(new java.awt.Dimension(65, 21));
        negLimitTextField.addActionListener(new java.awt.event.ActionListener()
        {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                negLimitTextFieldActionPerformed(evt);
            }
        });

        negLimitTextField.addFocusListener(new java.awt.event.FocusAdapter()
        {
            @Override
            public void focusLost(java.awt.event.FocusEvent evt)
            {
                negLimitTextFieldFocusLost(evt);
            }
        });

        negLimitUnitsLabel.setText("counts");

        disableButton.setMnemonic('d');
        disableButton.setText("Disable");
        disableButton.setToolTipText("Disable software limits.");
        // Disable writes zeros to the limits and, where supported, to the decel rate, rather than
        // clearing the fields.
        disableButton.addActionListener(new java.awt.event.ActionListener()
        {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                disableButtonActionPerformed(evt);
            }
        });

        decelRateLabel.setDisplayedMnemonic('l');
        decelRateLabel.setLabelFor(decelRateTextField);
        decelRateLabel.setText("Deceleration Rate:");

        decelRateTextField.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        decelRateTextField.setText("0");
        decelRateTextField.setMinimumSize(new java.awt.Dimension(65, 21));
        decelRateTextField.setPreferredSize(new java.awt.Dimension(65, 21));
        decelRateTextField.addActionListener(new java.awt.event.ActionListener()
        {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                decelRateTextFieldActionPerformed(evt);
            }
        });

        decelRateTextField.addFocusListener(new java.awt.event.FocusAdapter()
        {
            @Override
            public void focusLost(java.awt.event.FocusEvent evt)
            {
                decelRateTextFieldFocusLost(evt);
            }
        });

        decelRateUnitsLabel.setText("units");

        // The two limits share the first column, and the decel rate and Disable share the second.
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
                        .add(decelRateUnitsLabel)))
                .addContainerGap(69, Short.MAX_VALUE))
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
                    .add(negLimitUnitsLabel))
                .addPreferredGap(LayoutStyle.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(disableButton))
        );

        homingModeLabel.setDisplayedMnemonic('m');
        homingModeLabel.setLabelFor(homeTypeComboBox);
        homingModeLabel.setText("Method:");

        // These four entries are replaced in show() by Utility.setupComboBox before the dialog
        // appears.
        homeTypeComboBox.setModel(new javax.swing.DefaultComboBoxModel<>(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));
        homeTypeComboBox.setMinimumSize(new java.awt.Dimension(195, 24));
        homeTypeComboBox.setPreferredSize(new java.awt.Dimension(195, 24));
        homeTypeComboBox.addActionListener(new java.awt.event.ActionListener()
        {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                homeTypeComboBoxActionPerformed(evt);
            }
        });


        directionLabel.setText("Direction of Motion");

        // Both radios belong to directionGroup, so selecting one clears the other. Either click
        // resends 194.
        directionGroup.add(posRadioButton);
        posRadioButton.setMnemonic('p');
        posRadioButton.setText("Positive");
        posRadioButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        posRadioButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        posRadioButton.addActionListener(new java.awt.event.ActionListener()
        {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                posRadioButtonActionPerformed(evt);
            }
        });

        directionGroup.add(negRadioButton);
        negRadioButton.setMnemonic('n');
        negRadioButton.setText("Negative");
        negRadioButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        negRadioButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        negRadioButton.addActionListener(new java.awt.event.ActionListener()
        {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                negRadioButtonActionPerformed(evt);
            }
        });

        velFastLabel.setDisplayedMnemonic('F');
        velFastLabel.setLabelFor(velFastTextField);
        velFastLabel.setText("Fast Velocity:");

        velFastTextField.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        velFastTextField.setText("0");
        velFastTextField.setMinimumSize(new java.awt.Dimension(65, 21));
        velFastTextField.setPreferredSize(new java.awt.Dimension(65, 21));
        velFastTextField.addActionListener(new java.awt.event.ActionListener()
        {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                velFastTextFieldActionPerformed(evt);
            }
        });

        velFastTextField.addFocusListener(new java.awt.event.FocusAdapter()
        {
            @Override
            public void focusLost(java.awt.event.FocusEvent evt)
            {
                velFastTextFieldFocusLost(evt);
            }
        });

        velFastUnitsLabel.setText("units");

        velSlowLabel.setDisplayedMnemonic('w');
        velSlowLabel.setLabelFor(velSlowTextField);
        velSlowLabel.setText("Slow Velocity:");

        velSlowTextField.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        velSlowTextField.setText("0");
        velSlowTextField.setMinimumSize(new java.awt.Dimension(65, 21));
        velSlowTextField.setPreferredSize(new java.awt.Dimension(65, 21));
        velSlowTextField.addActionListener(new java.awt.event.ActionListener()
        {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                velSlowTextFieldActionPerformed(evt);
            }
        });

        velSlowTextField.addFocusListener(new java.awt.event.FocusAdapter()
        {
            @Override
            public void focusLost(java.awt.event.FocusEvent evt)
            {
                velSlowTextFieldFocusLost(evt);
            }
        });

        velSlowUnitsLabel.setText("units");

        accelLabel.setDisplayedMnemonic('a');
        accelLabel.setLabelFor(accelTextField);
        accelLabel.setText("Accel/Decel:");

        accelTextField.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        accelTextField.setText("0");
        accelTextField.setMinimumSize(new java.awt.Dimension(65, 21));
        accelTextField.setPreferredSize(new java.awt.Dimension(65, 21));
        accelTextField.addActionListener(new java.awt.event.ActionListener()
        {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                accelTextFieldActionPerformed(evt);
            }
        });

        accelTextField.addFocusListener(new java.awt.event.FocusAdapter()
        {
            @Override
            public void focusLost(java.awt.event.FocusEvent evt)
            {
                accelTextFieldFocusLost(evt);
            }
        });

        accelUnitsLabel.setText("units");

        offsetLabel.setDisplayedMnemonic('o');
        offsetLabel.setLabelFor(offsetTextField);
        offsetLabel.setText("Offset:");

        curLimitLabel.setDisplayedMnemonic('c');
        curLimitLabel.setLabelFor(curLimitField);
        curLimitLabel.setText("Current Limit:");

        delayTimeLabel.setDisplayedMnemonic('r');
        delayTimeLabel.setLabelFor(delayTimeTextField);
        delayTimeLabel.setText("Current Delay Time:");

        actualCurrentLabel.setText("Actual Current:");

        delayTimeTextField.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        delayTimeTextField.setText("0");
        delayTimeTextField.setMinimumSize(new java.awt.Dimension(65, 21));
        delayTimeTextField.setPreferredSize(new java.awt.Dimension(65, 21));
        delayTimeTextField.addActionListener(new java.awt.event.ActionListener()
        {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                delayTimeTextFieldActionPerformed(evt);
            }
        });

        delayTimeTextField.addFocusListener(new java.awt.event.FocusAdapter()
        {
            @Override
            public void focusLost(java.awt.event.FocusEvent evt)
            {
                delayTimeTextFieldFocusLost(evt);
            }
        });

        offsetTextField.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        offsetTextField.setText("0");
        offsetTextField.setMinimumSize(new java.awt.Dimension(65, 21));
        offsetTextField.setPreferredSize(new java.awt.Dimension(65, 21));
        offsetTextField.addActionListener(new java.awt.event.ActionListener()
        {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                offsetTextFieldActionPerformed(evt);
            }
        });

        offsetTextField.addFocusListener(new java.awt.event.FocusAdapter()
        {
            @Override
            public void focusLost(java.awt.event.FocusEvent evt)
            {
                offsetTextFieldFocusLost(evt);
            }
        });

        curLimitField.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        curLimitField.setText("0");
        curLimitField.setMinimumSize(new java.awt.Dimension(65, 21));
        curLimitField.setPreferredSize(new java.awt.Dimension(65, 21));
        curLimitField.addActionListener(new java.awt.event.ActionListener()
        {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                curLimitFieldActionPerformed(evt);
            }
        });

        curLimitField.addFocusListener(new java.awt.event.FocusAdapter()
        {
            @Override
            public void focusLost(java.awt.event.FocusEvent evt)
            {
                curLimitFieldFocusLost(evt);
            }
        });

        offsetUnitsLabel.setText("counts");

        curLimitUnitsLabel.setText("A");

        delayTimeUnitsLabel.setText("ms");

        actualCurrentUnitsLabel.setText("A");

        // The readouts are opaque labels with the info colour, which sets them apart from the
        // editable fields.
        actualCurrentValueLabel.setBackground(java.awt.SystemColor.info);
        actualCurrentValueLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        actualCurrentValueLabel.setMaximumSize(new java.awt.Dimension(65, 21));
        actualCurrentValueLabel.setMinimumSize(new java.awt.Dimension(65, 21));
        actualCurrentValueLabel.setOpaque(true);
        actualCurrentValueLabel.setPreferredSize(new java.awt.Dimension(65, 21));

        ExitButton.setMnemonic('x');
        ExitButton.setText("Exit");
        ExitButton.setToolTipText("Exit without saving.");
        ExitButton.addActionListener(new java.awt.event.ActionListener()
        {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                ExitButtonActionPerformed(evt);
            }
        });

        saveButton.setMnemonic('v');
        saveButton.setText("Save");
        saveButton.setToolTipText("Save settings to flash.");
        saveButton.addActionListener(new java.awt.event.ActionListener()
        {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                saveButtonActionPerformed(evt);
            }
        });

        homeButton.setMnemonic('H');
        homeButton.setText("Home");
        homeButton.setToolTipText("Initiate selected homing routine.");
        homeButton.addActionListener(new java.awt.event.ActionListener()
        {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                homeButtonActionPerformed(evt);
            }
        });

        stopButton.setMnemonic('s');
        stopButton.setText("Stop");
        stopButton.setToolTipText("Abort the homing routine.");
        stopButton.addActionListener(new java.awt.event.ActionListener()
        {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                stopButtonActionPerformed(evt);
            }
        });

        FollowingWarningLabel.setText("Following Warning:");

        followingWarnUnitsLabel.setText("counts");

        followingWarningValueLabel.setBackground(java.awt.SystemColor.info);
        followingWarningValueLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        followingWarningValueLabel.setMaximumSize(new java.awt.Dimension(65, 21));
        followingWarningValueLabel.setMinimumSize(new java.awt.Dimension(65, 21));
        followingWarningValueLabel.setOpaque(true);
        followingWarningValueLabel.setPreferredSize(new java.awt.Dimension(65, 21));

        actPosLabel.setText("Actual Position:");

        actualPositionValueLabel.setBackground(java.awt.SystemColor.info);
        actualPositionValueLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        actualPositionValueLabel.setMaximumSize(new java.awt.Dimension(65, 21));
        actualPositionValueLabel.setMinimumSize(new java.awt.Dimension(65, 21));
        actualPositionValueLabel.setOpaque(true);
        actualPositionValueLabel.setPreferredSize(new java.awt.Dimension(65, 21));

        followingWarnUnitsLabel1.setText("counts");

        // The checkbox value is read only when homing starts, and Save strips its 0x400 bit.
        testAdjCheckBox.setMnemonic('j');
        testAdjCheckBox.setText("Test without home adjustments");
        testAdjCheckBox.setToolTipText("Run homing sequence, do not make homing adjustment move or set 0.");
        testAdjCheckBox.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        testAdjCheckBox.setMargin(new java.awt.Insets(0, 0, 0, 0));
        testAdjCheckBox.addActionListener(new java.awt.event.ActionListener()
        {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                testAdjCheckBoxActionPerformed(evt);
            }
        });

        // homeAdjTextField is a JLabel: a read-only readout filled from parameter 181 after a run
        // completes.
        homeAdjTextField.setBackground(java.awt.SystemColor.info);
        homeAdjTextField.setHorizontalAlignment(SwingConstants.TRAILING);
        homeAdjTextField.setMaximumSize(new java.awt.Dimension(65, 21));
        homeAdjTextField.setMinimumSize(new java.awt.Dimension(65, 21));
        homeAdjTextField.setOpaque(true);
        homeAdjTextField.setPreferredSize(new java.awt.Dimension(65, 21));

        homeAdjUnitsLabel.setText("counts");

        homeAdjLabel.setText("Homing Adjustment:");

        calibrateButton.setMnemonic('b');
        calibrateButton.setText("Calibrate");
        calibrateButton.addActionListener(new java.awt.event.ActionListener()
        {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                calibrateButtonActionPerformed(evt);
            }
        });

        // Main layout: the method, direction, velocities and buttons form the left column, and the
        // offset, current, readouts and Save/Exit form the right column.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(softLimitsPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(layout.createSequentialGroup()
                        .add(homingModeLabel)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(homeTypeComboBox, GroupLayout.PREFERRED_SIZE, 239, GroupLayout.PREFERRED_SIZE))
                    .add(directionLabel)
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
                                .add(layout.createParallelGroup(GroupLayout.TRAILING)
                                    .add(velSlowTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                    .add(accelTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                    .add(velFastTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(layout.createParallelGroup(GroupLayout.LEADING)
                                    .add(velFastUnitsLabel)
                                    .add(accelUnitsLabel)
                                    .add(velSlowUnitsLabel)))
                            .add(testAdjCheckBox)
                            .add(layout.createSequentialGroup()
                                .add(homeButton)
                                .addPreferredGap(LayoutStyle.UNRELATED)
                                .add(stopButton)
                                .addPreferredGap(LayoutStyle.UNRELATED)
                                .add(calibrateButton)))
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(layout.createParallelGroup(GroupLayout.TRAILING)
                            .add(layout.createSequentialGroup()
                                .add(layout.createParallelGroup(GroupLayout.LEADING)
                                    .add(offsetLabel)
                                    .add(curLimitLabel)
                                    .add(delayTimeLabel)
                                    .add(FollowingWarningLabel)
                                    .add(actPosLabel)
                                    .add(actualCurrentLabel)
                                    .add(homeAdjLabel))
                                .add(14, 14, 14)
                                .add(layout.createParallelGroup(GroupLayout.LEADING, false)
                                    .add(offsetTextField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .add(curLimitField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .add(delayTimeTextField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .add(homeAdjTextField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .add(actualPositionValueLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .add(actualCurrentValueLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .add(followingWarningValueLabel, GroupLayout.DEFAULT_SIZE, 97, Short.MAX_VALUE))
                                .add(6, 6, 6)
                                .add(layout.createParallelGroup(GroupLayout.LEADING)
                                    .add(offsetUnitsLabel)
                                    .add(curLimitUnitsLabel)
                                    .add(delayTimeUnitsLabel)
                                    .add(followingWarnUnitsLabel)
                                    .add(actualCurrentUnitsLabel)
                                    .add(followingWarnUnitsLabel1)
                                    .add(homeAdjUnitsLabel)))
                            .add(layout.createSequentialGroup()
                                .add(saveButton)
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(ExitButton)))))
                .addContainerGap())
        );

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
                    .add(offsetLabel)
                    .add(offsetTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(offsetUnitsLabel))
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
                            .add(FollowingWarningLabel)
                            .add(followingWarningValueLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(layout.createParallelGroup(GroupLayout.BASELINE)
                            .add(actualCurrentLabel)
                            .add(actualCurrentUnitsLabel)
                            .add(actualCurrentValueLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(actPosLabel)
                    .add(actualPositionValueLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(followingWarnUnitsLabel1))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(homeAdjUnitsLabel)
                    .add(homeAdjTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(homeAdjLabel)
                    .add(testAdjCheckBox))
                .addPreferredGap(LayoutStyle.RELATED, 18, Short.MAX_VALUE)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(homeButton)
                    .add(ExitButton)
                    .add(saveButton)
                    .add(stopButton)
                    .add(calibrateButton))
                .addContainerGap())
        );

        pack();
    }//GEN-END:initComponents

    private void testAdjCheckBoxActionPerformed(ActionEvent evt)//GEN-FIRST:event_testAdjCheckBoxActionPerformed
    {//GEN-HEADEREND:event_testAdjCheckBoxActionPerformed
        // Only marks the data as changed. The box state itself is sent with the next Home.
        m_dataChanged = true;
    }//GEN-LAST:event_testAdjCheckBoxActionPerformed

    /**
     * Enter commits the value and moves to the offset field. On rejection, focus stays for
     * correction.
     */
    private void decelRateTextFieldActionPerformed(ActionEvent evt)//GEN-FIRST:event_decelRateTextFieldActionPerformed
    {//GEN-HEADEREND:event_decelRateTextFieldActionPerformed
        if (decelRateTextField_valueChanged())
        {
            offsetTextField.requestFocus();
        }
        else
        {
            decelRateTextField.requestFocus();
        }
    }//GEN-LAST:event_decelRateTextFieldActionPerformed

    /**
     * Ignored while the flag is set or when the text equals the baseline. A rejected value pulls
     * focus back so the field can be corrected. The same rule holds for each focus-lost handler
     * below.
     */
    private void decelRateTextFieldFocusLost(FocusEvent evt)//GEN-FIRST:event_decelRateTextFieldFocusLost
    {//GEN-HEADEREND:event_decelRateTextFieldFocusLost
        if ((m_inhibitGuiEvents == false)
                && (decelRateTextField.getText().compareTo(m_decelRate) != 0))
        {
            if (!decelRateTextField_valueChanged())
            {
                decelRateTextField.requestFocus();
            }
        }
    }//GEN-LAST:event_decelRateTextFieldFocusLost

    private void delayTimeTextFieldFocusLost(FocusEvent evt)//GEN-FIRST:event_delayTimeTextFieldFocusLost
    {//GEN-HEADEREND:event_delayTimeTextFieldFocusLost
        if ((m_inhibitGuiEvents == false)
                && (delayTimeTextField.getText().compareTo(m_delayTime) != 0))
        {
            if (!delayTimeTextField_valueChanged())
            {
                delayTimeTextField.requestFocus();
            }
        }
    }//GEN-LAST:event_delayTimeTextFieldFocusLost

    private void curLimitFieldFocusLost(FocusEvent evt)//GEN-FIRST:event_curLimitFieldFocusLost
    {//GEN-HEADEREND:event_curLimitFieldFocusLost
        if ((m_inhibitGuiEvents == false)
                && (curLimitField.getText().compareTo(m_current) != 0))
        {
            if (!curLimitField_valueChanged())
            {
                curLimitField.requestFocus();
            }
        }
    }//GEN-LAST:event_curLimitFieldFocusLost

    private void offsetTextFieldFocusLost(FocusEvent evt)//GEN-FIRST:event_offsetTextFieldFocusLost
    {//GEN-HEADEREND:event_offsetTextFieldFocusLost
        if ((m_inhibitGuiEvents == false)
                && (offsetTextField.getText().compareTo(m_offset) != 0))
        {
            if (!offsetTextField_valueChanged())
            {
                offsetTextField.requestFocus();
            }
        }
    }//GEN-LAST:event_offsetTextFieldFocusLost

    private void accelTextFieldFocusLost(FocusEvent evt)//GEN-FIRST:event_accelTextFieldFocusLost
    {//GEN-HEADEREND:event_accelTextFieldFocusLost
        if ((m_inhibitGuiEvents == false)
                && (accelTextField.getText().compareTo(m_accelDecel) != 0))
        {
            if (!accelTextField_valueChanged())
            {
                accelTextField.requestFocus();
            }
        }
    }//GEN-LAST:event_accelTextFieldFocusLost

    private void velSlowTextFieldFocusLost(FocusEvent evt)//GEN-FIRST:event_velSlowTextFieldFocusLost
    {//GEN-HEADEREND:event_velSlowTextFieldFocusLost
        if ((m_inhibitGuiEvents == false)
                && (velSlowTextField.getText().compareTo(m_velocitySlow) != 0))
        {
            if (!velSlowTextField_valueChanged())
            {
                velSlowTextField.requestFocus();
            }
        }
    }//GEN-LAST:event_velSlowTextFieldFocusLost

    private void velFastTextFieldFocusLost(FocusEvent evt)//GEN-FIRST:event_velFastTextFieldFocusLost
    {//GEN-HEADEREND:event_velFastTextFieldFocusLost
        if ((m_inhibitGuiEvents == false)
                && (velFastTextField.getText().compareTo(m_velocityFast) != 0))
        {
            if (!velFastTextField_valueChanged())
            {
                velFastTextField.requestFocus();
            }
        }
    }//GEN-LAST:event_velFastTextFieldFocusLost

    private void negLimitTextFieldFocusLost(FocusEvent evt)//GEN-FIRST:event_negLimitTextFieldFocusLost
    {//GEN-HEADEREND:event_negLimitTextFieldFocusLost
        if ((m_inhibitGuiEvents == false)
                && (negLimitTextField.getText().compareTo(m_negLimit) != 0))
        {
            if (!negLimitTextField_valueChanged())
            {
                negLimitTextField.requestFocus();
            }
        }
    }//GEN-LAST:event_negLimitTextFieldFocusLost

    private void posLimitTextFieldFocusLost(FocusEvent evt)//GEN-FIRST:event_posLimitTextFieldFocusLost
    {//GEN-HEADEREND:event_posLimitTextFieldFocusLost

        if ((m_inhibitGuiEvents == false)
                && (posLimitTextField.getText().compareTo(m_posLimit) != 0))
        {
            if (!posLimitTextField_valueChanged())
            {
                posLimitTextField.requestFocus();
            }
        }
    }//GEN-LAST:event_posLimitTextFieldFocusLost

    private void ExitButtonActionPerformed(ActionEvent evt)//GEN-FIRST:event_ExitButtonActionPerformed
    {//GEN-HEADEREND:event_ExitButtonActionPerformed
        exitButton_actionPerformed();
    }//GEN-LAST:event_ExitButtonActionPerformed

    /**
     * Stops if the user cancels a capability warning or if 194 cannot be sent. Otherwise every
     * slot id is written to flash, and a fresh snapshot makes these values the point Exit restores
     * to.
     */
    private void saveButtonActionPerformed(ActionEvent evt)//GEN-FIRST:event_saveButtonActionPerformed
    {//GEN-HEADEREND:event_saveButtonActionPerformed
        if (quitIfAmpNotCapableOfHomeType())
        {
            return;
        }
        short config = getHomeTypeFromComboBox();
        // The test-without-adjustment bit never reaches flash. For example, 0x414 becomes 0x014.
        config &= (short) ~(0x400);

        if (!sendParameter((short) 194, Integer.toString(config), (short) 0))
        {
            return;
        }
        // Writes whatever values the amplifier currently holds for each slot id, including edits
        // sent earlier.
        for (int i=0; i < m_paramIds.length; i++)
            writeParamToFlash(m_paramIds[i]);

        m_dataChanged = false;
        saveAllParams();
    }//GEN-LAST:event_saveButtonActionPerformed

    private void stopButtonActionPerformed(ActionEvent evt)//GEN-FIRST:event_stopButtonActionPerformed
    {//GEN-HEADEREND:event_stopButtonActionPerformed
        stopButton_actionPerformed();
    }//GEN-LAST:event_stopButtonActionPerformed

    private void homeButtonActionPerformed(ActionEvent evt)//GEN-FIRST:event_homeButtonActionPerformed
    {//GEN-HEADEREND:event_homeButtonActionPerformed
        // A plain Home clears the calibration flag, so setHomingConfig sends bit 0x800 cleared and
        // re-enables Calibrate.
        calibrate = false;
        homeButton_actionPerformed();//GEN-LAST:event_homeButtonActionPerformed
    }

    private void delayTimeTextFieldActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_delayTimeTextFieldActionPerformed
    {//GEN-HEADEREND:event_delayTimeTextFieldActionPerformed
        // From the delay time, Enter jumps back up to the positive software limit.
        if (delayTimeTextField_valueChanged())
        {
            posLimitTextField.requestFocus();
        }
        else
        {
            delayTimeTextField.requestFocus();
        }
    }//GEN-LAST:event_delayTimeTextFieldActionPerformed

    private void curLimitFieldActionPerformed(ActionEvent evt)//GEN-FIRST:event_curLimitFieldActionPerformed
    {//GEN-HEADEREND:event_curLimitFieldActionPerformed
        // From the current limit, Enter moves to the delay time.
        if (curLimitField_valueChanged())
        {
            delayTimeTextField.requestFocus();
        }
        else
        {
            curLimitField.requestFocus();
        }
    }//GEN-LAST:event_curLimitFieldActionPerformed

    private void offsetTextFieldActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_offsetTextFieldActionPerformed
    {//GEN-HEADEREND:event_offsetTextFieldActionPerformed
        // From the offset, Enter moves to the current limit, or to Home when a stepper or the
        // method has disabled that field.
        if (offsetTextField_valueChanged())
        {
            if (curLimitField.isEnabled())
            {
                curLimitField.requestFocus();
            }
            else
            {
                homeButton.requestFocus();
            }
        }
        else
        {
            offsetTextField.requestFocus();
        }
    }//GEN-LAST:event_offsetTextFieldActionPerformed

    private void accelTextFieldActionPerformed(ActionEvent evt)//GEN-FIRST:event_accelTextFieldActionPerformed
    {//GEN-HEADEREND:event_accelTextFieldActionPerformed
        // From accel/decel, Enter moves to the offset.
        if (accelTextField_valueChanged())
        {
            offsetTextField.requestFocus();
        }
        else
        {
            accelTextField.requestFocus();
        }
    }//GEN-LAST:event_accelTextFieldActionPerformed

    private void velSlowTextFieldActionPerformed(ActionEvent evt)//GEN-FIRST:event_velSlowTextFieldActionPerformed
    {//GEN-HEADEREND:event_velSlowTextFieldActionPerformed
        // From the slow velocity, Enter moves to accel/decel.
        if (velSlowTextField_valueChanged())
        {
            accelTextField.requestFocus();
        }
        else
        {
            velSlowTextField.requestFocus();
        }
    }//GEN-LAST:event_velSlowTextFieldActionPerformed

    private void velFastTextFieldActionPerformed(ActionEvent evt)//GEN-FIRST:event_velFastTextFieldActionPerformed
    {//GEN-HEADEREND:event_velFastTextFieldActionPerformed
        // From the fast velocity, Enter moves to the slow velocity.
        if (velFastTextField_valueChanged())
        {
            velSlowTextField.requestFocus();
        }
        else
        {
            velFastTextField.requestFocus();
        }
    }//GEN-LAST:event_velFastTextFieldActionPerformed

    private void negRadioButtonActionPerformed(ActionEvent evt)//GEN-FIRST:event_negRadioButtonActionPerformed
    {//GEN-HEADEREND:event_negRadioButtonActionPerformed
        // A direction change resends 194 but does not rerun setUpLook, because the enable
        // predicates look at the code chosen after the send.
        configHomeType_actionPerformed();
    }//GEN-LAST:event_negRadioButtonActionPerformed

    private void posRadioButtonActionPerformed(ActionEvent evt)//GEN-FIRST:event_posRadioButtonActionPerformed
    {//GEN-HEADEREND:event_posRadioButtonActionPerformed
        configHomeType_actionPerformed();
    }//GEN-LAST:event_posRadioButtonActionPerformed

    private void homeTypeComboBoxActionPerformed(ActionEvent evt)//GEN-FIRST:event_homeTypeComboBoxActionPerformed
    {//GEN-HEADEREND:event_homeTypeComboBoxActionPerformed
        // Ignored during programmatic selection. Otherwise it sends the new code and re-enables
        // the controls for it.
        if (m_inhibitGuiEvents)
        {
            return;
        }
        configHomeType_actionPerformed();
        setUpLook();
    }//GEN-LAST:event_homeTypeComboBoxActionPerformed

    /**
     * Writes 0 to the negative limit, then to the positive limit and, when supported, to the decel
     * rate, through the overload that takes the new value explicitly. The baselines are then set
     * to "0". The flag keeps the fields' own focus handlers quiet meanwhile. Example: -1000 and
     * 1000 become 0 and 0.
     */
    private void disableButtonActionPerformed(ActionEvent evt)//GEN-FIRST:event_disableButtonActionPerformed
    {//GEN-HEADEREND:event_disableButtonActionPerformed
        m_inhibitGuiEvents = true;
        handleTextFieldChange((short) 185, "0", m_negLimit, m_units[INDX_NEG_LIMIT], negLimitTextField);
        m_negLimit = "0";
        handleTextFieldChange((short) 184, "0", m_posLimit, m_units[INDX_POS_LIMIT], posLimitTextField);
        m_posLimit = "0";
        if (MainApplication.progMgr.ampInUse.features.isAmpSoftLimtDecelCapable())
        {
            handleTextFieldChange((short) 190, "0", m_decelRate, m_units[INDX_DECEL_RATE], decelRateTextField);
            m_decelRate = "0";
        }
        m_dataChanged = true;
        m_inhibitGuiEvents = false;
    }//GEN-LAST:event_disableButtonActionPerformed

    private void negLimitTextFieldActionPerformed(ActionEvent evt)//GEN-FIRST:event_negLimitTextFieldActionPerformed
    {//GEN-HEADEREND:event_negLimitTextFieldActionPerformed

        // From the negative limit, Enter moves to the decel rate when it is enabled, otherwise to
        // Home.
        if (negLimitTextField_valueChanged())
        {
            if (decelRateTextField.isEnabled())
            {
                decelRateTextField.requestFocus();
            }
            else
            {
                homeButton.requestFocus();
            }
        }
        else
        {
            negLimitTextField.requestFocus();
        }
    }//GEN-LAST:event_negLimitTextFieldActionPerformed

    private void posLimitTextFieldActionPerformed(ActionEvent evt)//GEN-FIRST:event_posLimitTextFieldActionPerformed
    {//GEN-HEADEREND:event_posLimitTextFieldActionPerformed
        // From the positive limit, Enter moves to the negative limit, which keeps the two limits
        // next to each other in the focus order.
        if (posLimitTextField_valueChanged())
        {
            negLimitTextField.requestFocus();
        }
        else
        {
            posLimitTextField.requestFocus();
        }
    }//GEN-LAST:event_posLimitTextFieldActionPerformed

    private void calibrateButtonActionPerformed(ActionEvent evt)//GEN-FIRST:event_calibrateButtonActionPerformed
    {//GEN-HEADEREND:event_calibrateButtonActionPerformed
        // The Calibrate button goes through calibrate(), which sets the flag before the normal
        // Home path.
        calibrate();//GEN-LAST:event_calibrateButtonActionPerformed
    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton ExitButton;
    private JLabel FollowingWarningLabel;
    private JLabel accelLabel;
    private JTextField accelTextField;
    private JLabel accelUnitsLabel;
    private JLabel actPosLabel;
    private JLabel actualCurrentLabel;
    private JLabel actualCurrentUnitsLabel;
    private JLabel actualCurrentValueLabel;
    private JLabel actualPositionValueLabel;
    private JButton calibrateButton;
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
    private JLabel followingWarnUnitsLabel1;
    private JLabel followingWarningValueLabel;
    private JLabel homeAdjLabel;
    private JLabel homeAdjTextField;
    private JLabel homeAdjUnitsLabel;
    private JButton homeButton;
    /**
     * The combo holds plain strings from Homing.basicHomeTypeStrings. Its selected index maps into
     * Homing.posArray or Homing.negArray.
     */
    private JComboBox<String> homeTypeComboBox;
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
    private JCheckBox testAdjCheckBox;
    private JLabel velFastLabel;
    private JTextField velFastTextField;
    private JLabel velFastUnitsLabel;
    private JLabel velSlowLabel;
    private JTextField velSlowTextField;
    private JLabel velSlowUnitsLabel;
    // End of variables declaration//GEN-END:variables
}
