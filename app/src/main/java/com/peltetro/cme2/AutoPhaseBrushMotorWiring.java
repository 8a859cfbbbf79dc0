/*
 * Runs one step of a phasing wizard that moves the motor a short way and sets the motor wiring
 * parameter (78) so that a commanded move reads as a positive position change. Start zeroes the
 * position, enables motion or starts a trajectory move for stepper amps, applies current and arms
 * a single-shot 500 ms timer. Each firing of that timer runs the step selected by m_state. The
 * step reads the latest position, may raise the current or flip the wiring, and then re-arms the
 * timer or ends the test. A separate 125 ms timer polls fault and event status and requests the
 * position, one read at a time, through okToSendTimerCmd; replies reach handleCommandComplete,
 * which stores them in m_actualPosition. If the dialog reports that the encoder can't be moved by
 * hand, the user confirms the direction in dialogs and may flip both the wiring and the encoder
 * direction.
 */
package com.peltetro.cme2;

import com.peltetro.cmebase.AmplifierCmdUtils;
import com.peltetro.cmebase.CommCommand;
import com.peltetro.util.AmplifierConstants;
import com.peltetro.util.MyDouble;
import com.peltetro.util.MyFloat;
import com.peltetro.util.Unit;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.text.DecimalFormat;
import java.text.ParseException;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.Timer;

//===========================================================================================
//Motor Wiring
//===========================================================================================

public class AutoPhaseBrushMotorWiring extends AutoPhasePanels
{
    /**
     * Copy of parameter 101 read each time the panel is shown; only the branch for an encoder that
     * can't be moved by hand toggles it between 0 and 1 and sends it back.
     */
    private short m_encoderDirection;
    private JTextArea instructionsTextArea = new JTextArea();
    private JLabel jLabel1 = new JLabel();
    private JButton startButton = new JButton();
    private JButton finishButton = new JButton();
    private JButton nextButton = new JButton();
    private JButton backButton = new JButton();
    private JButton cancelButton = new JButton();
    private JButton stopButton = new JButton();
    private JLabel actualPositionLabel = new JLabel();
    private JLabel actualPositionValue = new JLabel();
    private JLabel actualPositionUnits = new JLabel();
    /**
     * Period in ms of the repeating status and position poll; each position read waits for the
     * reply to the previous one, so at most eight reads a second are issued.
     */
    private static final int STATUS_TIMER_RATE = 125;
    /**
     * Single-shot timer that paces the test; each firing dispatches on m_state, and any step that
     * wants another check must call start() again.
     */
    private Timer m_motorMoveTimer;
    private static final int MOVE_TIMER_RATE = 500;
    /**
     * Fraction of parameter 34 offered as the default current in checkCurrentSignal;
     * checkMotorWiring multiplies it by 5, so the retry current is half of parameter 34.
     */
    private final double DEFAULT_CURRENT_PERCENTAGE = .1;
    private JTextArea statusTextArea = new JTextArea();

    /**
     * Scale that initStepper applies to parameters 203, 204 and 205 to get the jog velocity, accel
     * and decel, i.e. 1 percent of each.
     */
    private final double DEFAULT_JOG_SPEED_CONVERSION = .01;
    /**
     * Fallback used by initStepper when a scaled value comes out exactly zero.
     */
    private final short DEFAULT_SPEED_ACCEL = 20;

    /**
     * Units code for parameter 203; setVisible sets it from Unit.getVelocityUnits, and initStepper
     * replaces it with the trajectory velocity units for stepper amps.
     */
    private short m_trajectorySpeedUnits;

    /**
     * Trajectory settings captured by initStepper before the test changes them, and written back
     * by disableAndRestore; both run only for stepper-enabled amps, so these stay null for other
     * amps.
     */
    private String m_savedTrajectoryVelocity;
    private String m_savedTrajectoryAccel;
    private String m_savedTrajectoryDecel;
    private String m_savedTrajectoryPosition;
    private short m_trajectoryAccelDecelUnits;
    /**
     * Accel and decel text computed by initStepper and sent by startStepperMove on each jog.
     */
    private String m_trajectoryMaxAccel;
    private String m_trajectoryMaxDecel;

    /**
     * Latest motor position as text. It is set to "0" whenever the position parameter is zeroed
     * and overwritten by each completed position command. checkMotorWiring, testComplete and
     * testMotorWithCantMoveEncoder parse it.
     */
    protected String m_actualPosition = null;

    /**
     * Working copy of parameter 78; two methods toggle and send it, and handleCommandComplete
     * copies it into the local parameter cache when a command on 78 completes.
     */
    private short m_motorWiring;
    /**
     * Last accepted current in A as text; Start, the retries and the repeated move apply it
     * through setCurrent.
     */
    private String m_current;
    /**
     * Velocity text put back into the field when user input fails validation; it stays null until
     * initStepper runs.
     */
    private String m_velocityRate = null;
    /**
     * Units code for position reads; setVisible sets it to 3, the same code used when zeroing the
     * position.
     */
    private short m_positionUnits;
    /**
     * Parameter id for motor position, taken from features in setVisible; it is used to zero the
     * position, to poll it and to recognise its replies.
     */
    private short m_positionParamId;
    /**
     * Current step of the test. The move timer acts only on INITIAL_MOVE, CONFIGURING, FINAL_MOVE,
     * NO_ENCODER and CHECK_NO_ENCODER. checkStatus can force MOTION_PREVENTED at any moment, which
     * turns a pending move tick into a no-op.
     */
    protected byte m_state;
    /**
     * READY is set on showing, after Back and when faults clear; MOTION_ERROR follows a failed
     * test and TEST_DONE a successful one.
     */
    private static final byte READY = 0;
    private static final byte MOTION_ERROR = 1;
    private static final byte INITIAL_MOVE = 2;
    private static final byte FINAL_MOVE = 3;
    private static final byte CONFIGURING = 4;
    private static final byte TEST_DONE = 5;
    private static final byte MOTION_PREVENTED = 6;
    private static final byte NO_ENCODER = 7;
    private static final byte CHECK_NO_ENCODER = 8;
    protected AutoPhaseDialog autoPhaseDialog = null;
    private JLabel currentLabel = new JLabel();
    private JTextField currentTextField = new JTextField();
    private JLabel currentUnits = new JLabel();
    private javax.swing.JLabel velocityRateUnits = new javax.swing.JLabel();
    private javax.swing.JLabel velocityRateLabel = new javax.swing.JLabel();
    private javax.swing.JTextField velocityRateTextField = new javax.swing.JTextField();
    private GridBagLayout gridBagLayout1 = new GridBagLayout();

    //---------------------------------------------------------------------------------------
    public AutoPhaseBrushMotorWiring()
    {
    }

    /**
     * The status timer repeats; the move timer is made single-shot so every step must re-arm it.
     * Any exception from jbInit is only printed. The no-arg constructor above leaves both timers
     * and autoPhaseDialog null.
     */
    public AutoPhaseBrushMotorWiring(AutoPhaseDialog ap)
    {
        autoPhaseDialog = ap;
        m_paramMonitorTimer = new Timer(STATUS_TIMER_RATE, new StatusTimerListener());
        m_motorMoveTimer = new Timer(MOVE_TIMER_RATE, new MotorMoveTimerListener());
        m_motorMoveTimer.setRepeats(false);
        try
        {
            jbInit();
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }
    //---------------------------------------------------------------------------------------

    void jbInit() throws Exception
    {
        // TAB ORDER -----------------------------------------------------------------------
        // Note the tab order is controlled by the order the components are created and added in.

        instructionsTextArea.setFocusable(false);
        statusTextArea.setFocusable(false);

        // -------------------
        statusTextArea.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
        instructionsTextArea.setBackground(SystemColor.control);
        instructionsTextArea.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
        instructionsTextArea.setMaximumSize(new Dimension(404, 34));
        instructionsTextArea.setMinimumSize(new Dimension(404, 34));
        instructionsTextArea.setPreferredSize(new Dimension(404, 34));
        instructionsTextArea.setEditable(false);

        instructionsTextArea.setText(
            "The software will move the motor. Make sure the\n" +
            "motor is free to move.  Press Start when ready.");

        // Every component is placed with GridBagConstraints at the end of jbInit.
        setLayout(gridBagLayout1);

        jLabel1.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 16));
        jLabel1.setText("Motor Wiring Setup");

        startButton.setMnemonic('S');
        startButton.setText("Start");
        startButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                startButton_actionPerformed();
            }
        });
        // -------------------

        finishButton.setMnemonic('F');
        finishButton.setText("Finish");
        finishButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                finishButton_actionPerformed();
            }
        });
        // -------------------

        nextButton.setMnemonic('N');
        nextButton.setText("Next >");
        nextButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                nextButton_actionPerformed();
            }
        });

        // -------------------

        backButton.setMnemonic('B');
        backButton.setText("< Back");
        backButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                backButton_actionPerformed();
            }
        });

        // -------------------

        cancelButton.setText("Cancel");
        cancelButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                cancelButton_actionPerformed();
            }
        });

        // -------------------

        stopButton.setMnemonic('T');
        stopButton.setText("Stop");
        stopButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                stopButton_actionPerformed();

            }
        });

        // -------------------

        actualPositionLabel.setText("Motor Actual Position:");

        // -------------------

        actualPositionValue.setBackground(SystemColor.info);
        actualPositionValue.setMaximumSize(new Dimension(91, 17));
        actualPositionValue.setMinimumSize(new Dimension(91, 17));
        actualPositionValue.setOpaque(true);
        actualPositionValue.setPreferredSize(new Dimension(91, 17));
        actualPositionValue.setHorizontalAlignment(SwingConstants.RIGHT);
        actualPositionValue.setText(" ");

        // -------------------

        actualPositionUnits.setText("counts");

        // -------------------

        statusTextArea.setBackground(SystemColor.info);
        statusTextArea.setMaximumSize(new Dimension(231, 58));
        statusTextArea.setMinimumSize(new Dimension(231, 58));
        statusTextArea.setPreferredSize(new Dimension(231, 58));
        statusTextArea.setEditable(false);

        // TEXT BOX LISTENERS-----------------------------------------------------------------------------
        // swallow Ctrl+V in the read-only text areas
        instructionsTextArea.addKeyListener(new KeyAdapter()
        {
            public void keyPressed(KeyEvent e)
            {
                if (e.getKeyCode() == KeyEvent.VK_V && e.isControlDown())
                {
                    e.consume();
                }
            }
        });
        statusTextArea.addKeyListener(new KeyAdapter()
        {
            public void keyPressed(KeyEvent e)
            {
                if (e.getKeyCode() == KeyEvent.VK_V && e.isControlDown())
                {
                    e.consume();
                }
            }
        });
        // -------------------
        currentLabel.setDisplayedMnemonic('U');
        currentLabel.setLabelFor(currentTextField);
        currentLabel.setText("Current:");

        // -------------------

        currentUnits.setText("A");

        // -------------------

        currentTextField.setMaximumSize(new Dimension(51, 21));
        currentTextField.setMinimumSize(new Dimension(51, 21));
        currentTextField.setPreferredSize(new Dimension(51, 21));
        currentTextField.setHorizontalAlignment(SwingConstants.RIGHT);
        // Temporary focus losses, such as to another window, are ignored. Otherwise the value is
        // validated only when the text differs from m_current, and a failed check pulls focus back
        // so an invalid value can't be left behind.
        currentTextField.addFocusListener(new java.awt.event.FocusAdapter()
        {

            public void focusLost(FocusEvent e)
            {
                if (e.isTemporary())
                {
                    return;
                }

                if (currentTextField.getText().compareTo(m_current) != 0)
                {
                    if (!currentTextField_valueChanged())
                    {
                        currentTextField.requestFocus();
                    }
                    return;
                }

            }
        });
        // Enter validates even unchanged text, and on success moves focus to Start.
        currentTextField.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                if (currentTextField_valueChanged())
                {
                    startButton.requestFocus();
                }
                else
                {
                    currentTextField.requestFocus();
                }
            }
        });
		//In stepper the current text field is just hidden
		setMaximumSize(new Dimension(500, 258));
        setMinimumSize(new Dimension(500, 260));
        setPreferredSize(new Dimension(500, 260));

        // -------------------

        velocityRateUnits.setText("mm/s");

        // -------------------

        velocityRateLabel.setDisplayedMnemonic('I');
        velocityRateLabel.setLabelFor(velocityRateTextField);
        velocityRateLabel.setText("Velocity:");

        // -------------------

        velocityRateTextField.setMaximumSize(new Dimension(68, 21));
        velocityRateTextField.setMinimumSize(new Dimension(68, 21));
        velocityRateTextField.setPreferredSize(new Dimension(68, 21));
        velocityRateTextField.setHorizontalAlignment(SwingConstants.TRAILING);
        // Same rules as the current field, compared against m_velocityRate and checked by
        // velocityRateTextField_valueChanged.
        velocityRateTextField.addFocusListener(new java.awt.event.FocusAdapter()
        {

            public void focusLost(FocusEvent e)
            {
                if (e.isTemporary())
                {
                    return;
                }

                if (velocityRateTextField.getText().compareTo(m_velocityRate) != 0)
                {
                    if (!velocityRateTextField_valueChanged())
                    {
                        velocityRateTextField.requestFocus();
                    }
                    return;
                }
            }
        });
        velocityRateTextField.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                if (velocityRateTextField_valueChanged())
                {
                    startButton.requestFocus();
                }
                else
                {
                    velocityRateTextField.requestFocus();
                }
            }
        });

        // ------------------- Add Components to layout -------------------

        add(jLabel1, new GridBagConstraints(0, 0, 3, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(14, 13, 0, 0), 0, 0));
        add(instructionsTextArea, new GridBagConstraints(0, 1, 6, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(10, 13, 0, 43), 47, -4));

        // Rows 3 and 4 hold the velocity and current inputs; setVisible shows only one of them,
        // and the status area spans both rows to their right.
        add(startButton, new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 13, 0, 28), 0, -1));
        add(stopButton, new GridBagConstraints(1, 5, 2, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, -1));
        add(velocityRateLabel, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(12, 19, 0, 0), 0, -1));
        add(velocityRateTextField, new GridBagConstraints(1, 3, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(8, -15, 0, 0), 0, -1));
        add(currentLabel, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(11, 19, 17, 0), 0, 0));
        // The negative left insets pull the text fields toward their labels in column 0.
        add(currentTextField, new GridBagConstraints(1, 4, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(9, -15, 15, 0), 5, 0));
        add(currentUnits, new GridBagConstraints(2, 4, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(11, 4, 17, 54), 5, 0));
        add(velocityRateUnits, new GridBagConstraints(2, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 4, 0, 20), 0, -1));
        add(statusTextArea, new GridBagConstraints(3, 3, 3, 2, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(16, 0, 0, 6), 26, -1));

        add(backButton, new GridBagConstraints(3, 6, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 15, 10, 16), 0, 0));
        add(nextButton, new GridBagConstraints(4, 6, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, -10, 10, 16), 0, 0));
        add(cancelButton, new GridBagConstraints(5, 6, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, -10, 10, 6), 18, 0));
        add(actualPositionValue, new GridBagConstraints(4, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(29, 7, 0, 0), -15, 0));
        add(actualPositionUnits, new GridBagConstraints(5, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(29, 4, 0, 0), 0, 0));
        add(actualPositionLabel, new GridBagConstraints(3, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(29, 0, 0, 0), 0, 0));
        // Finish shares grid cell (4,6) with Next; setVisible makes exactly one of the two
        // visible.
        add(finishButton, new GridBagConstraints(4, 6, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, -10, 10, 16), 0, 0));
    }

    //----------------------------------

    public void setVisible(boolean visible)
    {
        // Buttons are reset on every show: Start is enabled, and Next and Finish stay disabled
        // until finishTest enables one of them.
        if (visible == true)
        {
            finishButton.setEnabled(false);
            nextButton.setEnabled(false);
            startButton.setEnabled(true);

            // With a non-passive position encoder selected a further wizard step follows, so Next
            // is shown; otherwise Finish ends the wizard here.
            if (MainApplication.progMgr.ampInUse.features.isPositionEncoderSelectedAndNotPassive())
            {
                finishButton.setVisible(false);
                nextButton.setVisible(true);
            }
            else
            {
                nextButton.setVisible(false);
                finishButton.setVisible(true);
            }
            //Initialize

            // find the param id to use to read/write position
            statusTextArea.setText("");
            m_positionParamId = MainApplication.progMgr.ampInUse.features.getMotorPositionParamId();
            // The shown current starts from parameter 34 in units 37; for amps that are not
            // stepper capable it is scaled by 0.1, e.g. a stored 5.0 is shown as 0.5 A.
            double continuousCurrent = MyDouble.parseDouble(MainApplication.progMgr.ampInUse.getParameterLocalValue(
                (short) 34, (short) 37));

            // Stepper amps have their continuous current values expressed different
            if (!MainApplication.progMgr.ampInUse.features.isAmpStepperCapable())
                continuousCurrent *= 0.1;

            m_current = MyDouble.toString(continuousCurrent, Unit.decimalPlacesForCurrent);
            currentTextField.setText(m_current);
            m_trajectorySpeedUnits = Unit.getVelocityUnits();

            // Stepper amps
            boolean ustepVisible = false;
            // Stepper-enabled amps jog by trajectory, so the velocity row is shown and the current
            // row hidden; for all other amps it is the reverse.
            if (MainApplication.progMgr.ampInUse.features.isAmpStepperEnabled())
            {
                initStepper();
                ustepVisible = true;
            }
            velocityRateLabel.setVisible(ustepVisible);
            velocityRateTextField.setVisible(ustepVisible);
            velocityRateUnits.setVisible(ustepVisible);
            currentLabel.setVisible(!ustepVisible);
            currentTextField.setVisible(!ustepVisible);
            currentUnits.setVisible(!ustepVisible);

            m_positionUnits = 3;
            // Wiring and encoder direction are read from the local cache once per show; later
            // toggles work on these copies.
            m_motorWiring = Short.parseShort(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 78, (short) 0));
            m_encoderDirection = Short.parseShort(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 101, (short) 0));
            // The position is zeroed on the amp and on screen before any move, so later readings
            // are the displacement from here.
            m_actualPosition = "0";
            sendParameter(m_positionParamId, m_actualPosition, (short) 3);
            actualPositionValue.setText(m_actualPosition);
            // Sends zero current so nothing is driven until Start.
            setCurrent(0.0);
            // Observers are registered before the monitor timer starts, so replies to the first
            // poll reach handleCommandComplete.
            MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier.addObserver(cmdCompleteObsrv);
            MainApplication.progMgr.commErrorNotifier().addObserver(commErrorObsrv);

            startMonitorTimer();
            m_state = READY;
            statusTextArea.setText("Ready");
            // Key listeners are added on show and removed on hide, so they exist only while the
            // panel is visible.
            addKeyListeners(getComponents());
        }
        else
        {
            // Hiding removes the comm-error observer, the monitor timer, the command-complete
            // observer and the key listeners; the move timer is not stopped here.
            MainApplication.progMgr.commErrorNotifier().deleteObserver(commErrorObsrv);
            stopMonitorTimer();
            MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier.deleteObserver(cmdCompleteObsrv);
            removeKeyListeners( getComponents());
        }
        super.setVisible(visible);
        // Focus is requested only after super.setVisible, since a component must be showing to
        // take focus.
        if (visible == true)
            startButton.requestFocus();
    }

    /**
     * Switches to trajectory units, saves parameters 203, 204, 205 and 202 so they can be
     * restored, and derives the jog settings from the current values.
     */
    private void initStepper()
    {
        // set up labels and parameter to use
        velocityRateUnits.setText(Unit.getVelocityUnitsString());
        m_trajectorySpeedUnits = Unit.getTrajectoryVelocityUnits();
        m_trajectoryAccelDecelUnits = Unit.getTrajectoryAccelDecelUnits();

        // store trajectory setup parameter settings so they can be restored
        // after stopping the initial move
        m_savedTrajectoryVelocity = MainApplication.progMgr.ampInUse.getParameterLocalValue(
            (short) 203, m_trajectorySpeedUnits);

        m_savedTrajectoryAccel = MainApplication.progMgr.ampInUse.getParameterLocalValue(
                (short) 204, m_trajectoryAccelDecelUnits);

        m_savedTrajectoryDecel = MainApplication.progMgr.ampInUse.getParameterLocalValue(
                (short) 205, m_trajectoryAccelDecelUnits);

        m_savedTrajectoryPosition = MainApplication.progMgr.ampInUse.getParameterLocalValue(
                (short) 202, (short) 3);

        // get velocities from amp. if velocities are zero, initialize velocities to a default value
        float velocity = (float) DEFAULT_JOG_SPEED_CONVERSION *
                MyFloat.parseFloat(MainApplication.progMgr.ampInUse.getParameterLocalValue(
                (short) 203, m_trajectorySpeedUnits));

        if (velocity == 0)    //should alway by non-zero, but in case
            velocity = DEFAULT_SPEED_ACCEL;
        if (velocity < 1)    //speed output in rev per second, but rev could be less than one, don't allow value of 0
            velocity = 1;

        // Accel and decel follow the same rules, using parameters 204 and 205 in accel/decel
        // units.
        float accel = (float) DEFAULT_JOG_SPEED_CONVERSION *
                MyFloat.parseFloat(MainApplication.progMgr.ampInUse.getParameterLocalValue(
                (short) 204, m_trajectoryAccelDecelUnits));

        if (accel == 0)
            accel = DEFAULT_SPEED_ACCEL;
        if (accel < 1)
            accel = 1;

        float decel = (float) DEFAULT_JOG_SPEED_CONVERSION *
            MyFloat.parseFloat(MainApplication.progMgr.ampInUse.getParameterLocalValue(
                (short) 205, m_trajectoryAccelDecelUnits));

        if (decel == 0)
            decel = DEFAULT_SPEED_ACCEL;
        if (decel < 1)
            decel = 1;

        // set the text fields
        if (MainApplication.progMgr.ampInUse.features.isMotorRotary())
        {
            m_velocityRate = MyFloat.toString(velocity, Unit.decimalPlacesForRpm);
            m_trajectoryMaxAccel = MyFloat.toString(accel, Unit.deciamlPlacesForTracectoryRevPerSecPerSec);
            m_trajectoryMaxDecel = MyFloat.toString(decel, Unit.deciamlPlacesForTracectoryRevPerSecPerSec);
        }
        else
        {
            m_velocityRate = MyFloat.toString(velocity, Unit.decimalPlacesForMMperSec);
            m_trajectoryMaxAccel = MyFloat.toString(accel, Unit.deciamlPlacesForTracectoryMMPerSecPerSec);
            m_trajectoryMaxDecel = MyFloat.toString(decel, Unit.deciamlPlacesForTracectoryMMPerSecPerSec);

        }

        velocityRateTextField.setText(m_velocityRate);
    }

    //-------------------------------------------------------------------------------------
    private class StatusTimerListener implements ActionListener
    {
        //----------------------------------------
        public void actionPerformed(ActionEvent evt)
        {
            // Faults are checked on every tick, even while a position read is still pending.
            checkStatus();
            // okToSendTimerCmd is cleared here and set again when a read of the position parameter
            // completes or fails, so position reads don't pile up on a slow link.
            if (okToSendTimerCmd == false)
            {
                return;
            }
            okToSendTimerCmd = false;
            getParamFromAmp(m_positionParamId, m_positionUnits);
        }
    }
    //-------------------------------------------------------------------------------------

    private void checkStatus()
    {
        // Event status (160) and fault latch (164) come from the local parameter cache, not from a
        // fresh read.
        int eventStatus = Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue(
                    (short) 160, (short) 0));
        int faultLatch = Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue(
                    (short) 164, (short) 0));

        // Any bit of mask 0x70e3f in 160, or of 0x2ff in 164, blocks motion. The 0x800 message
        // wins over the 0x600 one; e.g. 0xC00 has both 0x800 and 0x400 set and shows the
        // hardware-disabled text. Any other blocking bit gets the generic fault text.
        if (((eventStatus & 0x70e3f) != 0) || ((faultLatch & 0x2ff) != 0))
        {
            startButton.setEnabled(false);
            if ((eventStatus & 0x800) == 0x800)
            {
                // Only the first tick that finds the problem calls stopTest to stop and restore;
                // later ticks in MOTION_PREVENTED only refresh the text.
                if (m_state != MOTION_PREVENTED)
                {
                    stopTest("Not Ready\nAmp disabled by hardware.", true);
                }
                else
                {
                    statusTextArea.setText("Not Ready\nAmp disabled by hardware.");
                }
            }
            else if ((eventStatus & 0x600) != 0)
            {
                if (m_state != MOTION_PREVENTED)
                {
                    stopTest("Not Ready\nLimit switch is active.", true);
                }
                else
                {
                    statusTextArea.setText("Not Ready\nLimit switch is active.");
                }
            }
            else    //fatal fault or others
            {
                if (m_state != MOTION_PREVENTED)
                {
                    stopTest("One or more faults present.\nView error log for details", true);
                }
                else
                {
                    statusTextArea.setText("One or more faults present.\nView error log for details.");
                }
            }
            // Forcing MOTION_PREVENTED also halts any running step, because the move timer ignores
            // this state.
            m_state = MOTION_PREVENTED;
        }
        else
        {
            // Once the bits clear, the panel returns to READY and re-enables Start; no other state
            // is changed here.
            if (m_state == MOTION_PREVENTED)
            {
                m_state = READY;
                startButton.setEnabled(true);
                statusTextArea.setText("");
            }
        }

    }

    /*****************************************************************************
     *  Method: commandFailed
     ******************************************************************************/
    protected void commandFailed(CommCommand cmd)
    {
        // A failed read of the position parameter opens the poll gate again; without this, one
        // lost reply would stop all further position updates.
        if (!cmd.isSetCommand() && cmd.getParameterId() == m_positionParamId)
        {
            okToSendTimerCmd=true;
        }
        super.commandFailed(cmd);
    }

    /*****************************************************************************
     *  Method: handleCommandComplete
     *  Overrides base class method to handle completed commands
     ******************************************************************************/
    protected void handlePositionCmdReceived(CommCommand cmd)
    {
        // The text returned by setParameterLocalValue becomes m_actualPosition, the value the
        // move-timer steps parse.
        m_actualPosition = MainApplication.progMgr.ampInUse.setParameterLocalValue(cmd);
        actualPositionValue.setText(m_actualPosition);
    }

    protected void handleCommandComplete(CommCommand cmd)
    {
        short paramId = cmd.getParameterId();

        // Only reads of the position parameter open the gate, so the writes that zero the position
        // don't release it.
        if (!cmd.isSetCommand() && paramId == m_positionParamId)
        {
            okToSendTimerCmd=true;
        }

        switch (paramId)
        {
            // Ids 23 and 50 update the position from the reply whether the command was a get or a
            // set, so the reply to a zeroing write also shows here.
            case 23:
            case 50:
                handlePositionCmdReceived(cmd);
                break;
            // After any completed command on 78, the local cache is set to m_motorWiring so it
            // matches what was sent.
            case 78:
                MainApplication.progMgr.ampInUse.setParameterLocalValue(
                        (short) 78, Short.toString(m_motorWiring), (short) 0);
                break;
        }
    }

    /*****************************************************************************
     *  Method:updateGUI
     *****************************************************************************/
    //----------------------------------------------------------------------------------------
    // see also handleCommandComplete
    //----------------------------------------------------------------------------------------
    protected void updateGUI(short paramId, String value)
    {
        // The passed value is ignored; ids 23 and 50 redraw the label from m_actualPosition.
        switch (paramId)
        {
            case 23:
            case 50:
                actualPositionValue.setText(m_actualPosition);
        }
    }

    //-------------------------------------------------------------------------------------
    private class MotorMoveTimerListener implements ActionListener
    {
        //----------------------------------------
        public void actionPerformed(ActionEvent evt)
        {
            switch (m_state)
            {
                case CHECK_NO_ENCODER:
                    testMotorWithCantMoveEncoder();
                    break;

                // CONFIGURING and INITIAL_MOVE first send zero current, so the motor isn't driven
                // while its position is judged; checkMotorWiring applies current again if it
                // retries or rechecks.
                case CONFIGURING:
                    setCurrent(0.0);
                    checkMotorWiring();
                    break;

                case INITIAL_MOVE:
                    setCurrent(0.0);
                    checkMotorWiring();
                    break;

                case FINAL_MOVE:
                    testComplete();
                    break;

                case NO_ENCODER:
                    showWatchMove();
                    break;

                // READY, MOTION_ERROR, TEST_DONE and MOTION_PREVENTED do nothing, which ends the
                // chain of timer firings.
                default: return;
            }

        }
    }

    //-------------------------------------------------------------------------------------

    private synchronized void checkMotorWiring()
    {
        // Three outcomes follow from the last position. No movement on the first check raises the
        // current and tries again in CONFIGURING. Movement in the negative direction flips the
        // wiring and checks once more in FINAL_MOVE. Anything else, including no movement after
        // the retry, goes to testComplete.
        double actualPosition = MyDouble.parseDouble(m_actualPosition);
        if (!didMotorMove(actualPosition) && m_state != CONFIGURING)
        {
            double continuousCurrent = MyDouble.parseDouble(MainApplication.progMgr.ampInUse.getParameterLocalValue(
                (short) 34, (short) 37));

            // Example: parameter 34 of 4.0 gives 4.0 × 0.1 × 5 = 2.0, so a current of 0.4 A is
            // raised to 2.0 A, while 3.0 A would be kept.
            continuousCurrent = continuousCurrent * DEFAULT_CURRENT_PERCENTAGE * 5;    //bump it up to see if we can move
            if (continuousCurrent > MyDouble.parseDouble(m_current))
            {
                m_current = MyDouble.toString(continuousCurrent, Unit.decimalPlacesForCurrent);
            }
            currentTextField.setText(m_current);
            setCurrent(MyDouble.parseDouble(m_current));
            // Reformats m_current to the current decimal places so the field shows the same text
            // the amp was sent.
            m_current = MyDouble.toString(MyDouble.parseDouble(m_current), Unit.decimalPlacesForCurrent);
            currentTextField.setText(m_current);
            // In CONFIGURING the next tick skips this branch, so the current is raised at most
            // once per run.
            m_state = CONFIGURING;
            m_motorMoveTimer.start();
        }
        else if (didMotorMove(actualPosition) && actualPosition < 0)    //motor not wired Correctly
        {
            // Toggle: 1 becomes 0, and any other value becomes 1.
            if (m_motorWiring == 1)
            {
                m_motorWiring = 0;
            }
            else
            {
                m_motorWiring = 1;
            }

            // stop the stepper move before changing the wiring
            if (MainApplication.progMgr.ampInUse.features.isAmpStepperEnabled())
            {
                // Velocity 0 followed by the start sub-command halts the trajectory; the saved
                // velocity is written back later by disableAndRestore.
                sendParameter((short) 203, "0", m_trajectorySpeedUnits);
                sendCommand(AmplifierCmdUtils.buildSubCommand(MainApplication.progMgr.ampInUse.getNodeId(),
                        (short) MainApplication.progMgr.ampInUse.getAxisNumber(),
                        (byte) 17, (short) 1, "Start move"));
            }

            sendParameter((short) 78, Short.toString(m_motorWiring), (short) 0);

            try
            {
                // wait needs this object's monitor, which the synchronized method holds; the
                // calling thread pauses for up to 500 ms, and an interrupt just ends the pause
                // early.
                wait(500);    // wait for the drive to process
            }
            catch (InterruptedException ie) {}

            // check once more
            m_actualPosition = "0";
            // Zeroing again means the FINAL_MOVE check sees only movement made with the new
            // wiring.
            sendParameter(m_positionParamId,m_actualPosition,(short) 3);

            actualPositionValue.setText(m_actualPosition);
            setCurrent(MyDouble.parseDouble(m_current));

            // stepper needs a new move to check the direction
            if (MainApplication.progMgr.ampInUse.features.isAmpStepperEnabled())
            {
                startStepperMove();
            }

            // In FINAL_MOVE the next tick goes straight to testComplete, without removing the
            // current first.
            m_state = FINAL_MOVE;
            m_motorMoveTimer.start();
        }
        else
        {
            testComplete();
        }
    }

    //----------------------------------------------------------------------------------------

    private void testComplete()
    {
        // Success needs a move beyond the window in the positive direction; e.g. with a window of
        // 500 counts, 600 passes, while -600 and 300 fail.
        double actualPosition = MyDouble.parseDouble(m_actualPosition);
        if (didMotorMove(actualPosition) && actualPosition > 0)
        {
            // When the dialog flags that the encoder can't be moved by hand, a visual confirmation
            // runs instead of finishing; the return skips re-enabling Start while it runs.
            if (autoPhaseDialog.cantManuallyMoveEncoder)
            {
                m_state = NO_ENCODER;
                m_motorMoveTimer.start();
                return;
            }
            else
            {
                finishTest();
            }
        }
        else
        {
            // stopTest comes first, then MOTION_ERROR is set; Start is re-enabled below for
            // another attempt.
            stopTest("Test canceled\nUnable to configure motor wiring", true);

            m_state = MOTION_ERROR;
        }
        startButton.setEnabled(true);
    }

    //----------------------------------------------------------------------------------------
    protected void finishTest()
    {
        // Stops and restores, then enables whichever of Next or Finish setVisible showed, so the
        // user can move forward only after a success.
        stopTest("Test Complete\nMotor wiring has been configured", true);
        m_state = TEST_DONE;
        if (MainApplication.progMgr.ampInUse.features.isPositionEncoderSelectedAndNotPassive())
        {
            nextButton.setEnabled(true);
            nextButton.requestFocus();
        }
        else
        {
            finishButton.setEnabled(true);
            finishButton.requestFocus();
        }
        startButton.setEnabled(true);
    }

    //----------------------------------------------------------------------------------------

    private synchronized void showWatchMove()
    {
        // Stops the move timer and motion before the information dialog, then repeats the first
        // move with m_current from a zeroed position. After one second it hands over to
        // testMotorWithCantMoveEncoder through CHECK_NO_ENCODER.
        m_motorMoveTimer.stop();
        stopTest("Confirm positive direction.", false);
        CmeMsgBox.displayInformationDialog(autoPhaseDialog, "Observe motor motion to verify positive direction.", "Positive Reference");

        // repeat the first move
        setCurrent(MyDouble.parseDouble(m_current));
        m_actualPosition = "0";
        sendParameter(m_positionParamId, m_actualPosition, (short) 3);

        actualPositionValue.setText(m_actualPosition);

        if (MainApplication.progMgr.ampInUse.features.isAmpStepperEnabled())
        {
            startStepperMove();
        }
        else
        {
            // Non-stepper amps are enabled with desired state 1; stepper amps get a trajectory
            // move instead.
            MainApplication.progMgr.ampInUse.setWorkingDesiredState((short) 1);
        }

        // wait for drive
        try
        {
            // One-second pause on this object's monitor; an interrupt ends it early.
            wait(1000);
        }
        catch (InterruptedException ie) {}
        m_state = CHECK_NO_ENCODER;
        m_motorMoveTimer.start();
    }

    //----------------------------------------------------------------------------------------

    private void testMotorWithCantMoveEncoder()
    {
        // Motion is stopped before the question. userResponse starts at 2, so a motor that didn't
        // move goes straight to the cancel branch with no dialog.
        stopTest("", false);

        int userResponse = 2;
        double actualPosition = MyDouble.parseDouble(m_actualPosition);
        if (didMotorMove(actualPosition))
        {
            userResponse = CmeMsgBox.displayYesNoCancelDialog(autoPhaseDialog, "Did the motor move in the direction\nyou consider positive?", "Motor Wiring");
        }

        // 0 accepts the direction. 1 flips both wiring (78) and encoder direction (101) and
        // finishes without another move. 2 cancels and re-enables Start. Any other value returns
        // with motion stopped and the state unchanged.
        switch (userResponse)
        {
            case 0:
                finishTest();
                break;

            case 1:
                if (m_motorWiring == 1)
                {
                    m_motorWiring = 0;
                }
                else
                {
                    m_motorWiring = 1;
                }
                sendParameter((short) 78, Short.toString(m_motorWiring), (short) 0);

                // Toggle: 0 becomes 1, and any other value becomes 0.
                if (m_encoderDirection == 0)
                {
                    m_encoderDirection = 1;
                }
                else
                {
                    m_encoderDirection = 0;
                }
                sendParameter((short) 101, Short.toString(m_encoderDirection), (short) 0);
                finishTest();
                break;

            case 2:
                stopTest("Test canceled\nUnable to configure motor wiring", true);
                startButton.setEnabled(true);
                break;

            default:
                return;
        }
    }

    //----------------------------------------------------------------------------------------

    // Disables the amplifier and restores the settings it had before the test.
    protected void disableAndRestore()
    {
        // Desired state 0 is sent for every amp type.
        MainApplication.progMgr.ampInUse.setWorkingDesiredState((short) 0); // stop motion

        // The restore runs under the same stepper-enabled condition under which setVisible calls
        // initStepper to save these values; accel and decel go first, then velocity, then position
        // 202 in units 3.
        if (MainApplication.progMgr.ampInUse.features.isAmpStepperEnabled())
        {
            sendParameter((short) 204, m_savedTrajectoryAccel, m_trajectoryAccelDecelUnits);
            sendParameter((short) 205, m_savedTrajectoryDecel, m_trajectoryAccelDecelUnits);
            sendParameter((short) 203, m_savedTrajectoryVelocity, m_trajectorySpeedUnits);
            sendParameter((short) 202, m_savedTrajectoryPosition, (short) 3);
        }
    }

    // done is false only where the test goes on after the message.
    protected void stopTest(String statusMsg, boolean done)
    {
        // The message is shown after the disable and restore commands have been sent.
        disableAndRestore();
        statusTextArea.setText(statusMsg);
    }

    //-------------------------------------------------------------------------------------
    // Action Handlers
    //-------------------------------------------------------------------------------------

    void startButton_actionPerformed()
    {
        // Writes 256 to parameter 164, the same parameter checkStatus reads as the fault latch.
        // Then it zeroes the position before motion starts, so readings measure the move from
        // here.
        statusTextArea.setText("Configuring initial settings");
        sendParameter((short) 164, Integer.toString(256), (short) 0);
        startButton.setEnabled(false);
        m_actualPosition = "0";
        sendParameter(m_positionParamId, m_actualPosition, (short) 3);
        if (MainApplication.progMgr.ampInUse.features.isAmpStepperEnabled())
        {
            startStepperMove();
        }
        else
        {
            MainApplication.progMgr.ampInUse.setWorkingDesiredState((short) 1);
        }
        // Current is applied after motion is started; 500 ms later the first tick judges the move
        // in INITIAL_MOVE.
        setCurrent(MyDouble.parseDouble(m_current));
        m_state = INITIAL_MOVE;
        m_motorMoveTimer.start();
        stopButton.requestFocus();
    }

    //----------------------------------------------------------------------------------------

    private void startStepperMove()
    {
        // Aborts any running move (sub-command 17, value 0) before new settings are sent, then
        // starts the new move with value 1 at the end.
        sendCommand(AmplifierCmdUtils.buildSubCommand(MainApplication.progMgr.ampInUse.getNodeId(),
            (short) MainApplication.progMgr.ampInUse.getAxisNumber(),
            (byte) 17, (short) 0, "Abort move"));

        // set drive desired state
        short m_desiredStateTrajectory = MainApplication.progMgr.ampInUse.features.getDesiredStateTrajectoryGen();
        // set the move type, then the drive desired state
        String moveType = Short.toString((short) 2);
        // Move type 2 goes to the amp and into the local cache before the trajectory desired state
        // is set.
        sendParameter((short) 200, moveType, (short) 0);
        MainApplication.progMgr.ampInUse.setParameterLocalValue((short) 200, moveType, (short) 0);
        MainApplication.progMgr.ampInUse.setWorkingDesiredState(m_desiredStateTrajectory);

        moveType = Short.toString((short) 2);
        sendParameter((short) 200, moveType, (short) 0);
        // set the trajectory position to 1
        sendParameter((short) 202, "1", (short) 0);
        // set the motor defaults accel/decel and velocity
        sendParameter((short) 204, m_trajectoryMaxAccel, m_trajectoryAccelDecelUnits);
        sendParameter((short) 205, m_trajectoryMaxDecel, m_trajectoryAccelDecelUnits);
        // The velocity is read straight from the field rather than from m_velocityRate, so the
        // last text typed there is what the amp receives.
        sendParameter((short) 203, velocityRateTextField.getText(), m_trajectorySpeedUnits);

        sendCommand(AmplifierCmdUtils.buildSubCommand(MainApplication.progMgr.ampInUse.getNodeId(),
            (short) MainApplication.progMgr.ampInUse.getAxisNumber(),
            (byte) 17, (short) 1, "Start move"));
    }
    //----------------------------------------------------------------------------------------

    void stopButton_actionPerformed()
    {
        // Stops motion and restores the trajectory settings, re-enables Start, and cancels any
        // pending step so the test can't resume; the monitor timer keeps running.
        stopTest("Test Stopped", true);
        startButton.setEnabled(true);
        m_motorMoveTimer.stop();
    }

    //----------------------------------------------------------------------------------------

    void backButton_actionPerformed()
    {
        // Motion is disabled and both timers stopped before the dialog switches steps; this path
        // doesn't call setVisible(false), so the observers are not removed here.
        MainApplication.progMgr.ampInUse.setWorkingDesiredState((short) 0);
        stopTimers();
        autoPhaseDialog.setPreviousStep();
        m_state = READY;
    }

    //----------------------------------------------------------------------------------------

    void finishButton_actionPerformed()
    {
        // Disables motion and stops the timers before telling the dialog; the final
        // setVisible(false) removes the observers and key listeners.
        MainApplication.progMgr.ampInUse.setWorkingDesiredState((short) 0);
        stopTimers();
        autoPhaseDialog.finishedPhasing();
        setVisible(false);
    }

    //----------------------------------------------------------------------------------------

    void nextButton_actionPerformed()
    {
        // Same order as Finish, but moves the dialog to its next step.
        MainApplication.progMgr.ampInUse.setWorkingDesiredState((short) 0);
        stopTimers();
        autoPhaseDialog.setNextStep();
        setVisible(false);
    }

    //----------------------------------------------------------------------------------------

    void cancelButton_actionPerformed()
    {
        // The panel is hidden, which removes its observers, before the dialog is disposed.
        MainApplication.progMgr.ampInUse.setWorkingDesiredState((short) 0);
        stopTimers();
        autoPhaseDialog.userCancel();
        setVisible(false);
        autoPhaseDialog.dispose();
    }

    //------------------------------------------------------------------------------------------
    protected void stopTimers()
    {
        // Stops both the repeating status poll and any pending move step.
        stopMonitorTimer();
        m_motorMoveTimer.stop();
    }

    //------------------------------------------------------------------------------------------

    private void setCurrent(double current)
    {
        // Writes parameter 2 in units 37, formatted to the current decimal places; the current
        // field's handleTextFieldChange writes the same parameter.
        sendParameter((short) 2, MyDouble.toString(current, Unit.decimalPlacesForCurrent), (short) 37);
    }

    //-------------------------------------------------------------------------------------

    private boolean currentTextField_valueChanged()
    {
        // checkCurrentSignal may rewrite the field, either reformatted or set to the default, so
        // m_current takes the rewritten text rather than the raw input.
        if (!checkCurrentSignal())
        {
            return false;
        }
        if (handleTextFieldChange((short) 2, currentTextField.getText(), m_current, (short) 37, currentTextField))
        {
            m_current = currentTextField.getText();
            return true;
        }
        return false;
    }

    //-------------------------------------------------------------------------------------

    private boolean checkCurrentSignal()
    {
        // The limit is parameter 34 in units 37, without the 0.1 scaling used in setVisible.
        // Unparsable input restores m_current and fails.
        double contCurrLim = MyDouble.parseDouble(MainApplication.progMgr.ampInUse.getParameterLocalValue(
            (short) 34, (short) 37));

        double m_temp;
        try
        {
            m_temp = MyDouble.parseUserInputDouble(currentTextField.getText());
        }
        catch (ParseException e)
        {
            CmeMsgBox.displayWarningDialog(autoPhaseDialog,
                "Parameter Input Error",
                "Parameter Error");

            currentTextField.setText(m_current);
            return false;
        }
        // Above the limit the user is offered 10 percent of it, formatted with "##0.0#"; e.g. a
        // limit of 4.0 offers "0.4". Declining falls through, so the entry is reformatted and
        // accepted.
        if (m_temp > contCurrLim)
        {
            DecimalFormat dff = new DecimalFormat("##0.0#");
            String currentLimit = dff.format(contCurrLim * DEFAULT_CURRENT_PERCENTAGE);

            if (CmeMsgBox.displayQuestionDialog(autoPhaseDialog,
                "Value Exceeds " + MainApplication.progMgr.ampInUse.features.getContinuousCurrentLabelText() +
                ".\n\nSet to Default Value " + currentLimit + " A ?",
                "Settings Error"))
            {
                currentTextField.setText(currentLimit);
                return true;
            }
        }
        // text is good, just make it match parseUserInputDouble number format
        currentTextField.setText(MyDouble.toString(m_temp, Unit.decimalPlacesForCurrent));
        return true;
    }

    //-------------------------------------------------------------------------------------

    private boolean didMotorMove(double actualPosition)
    {
        // if no motor encoder, return true so we don't fail the test just because the encoder can't be (or isn't) moved
        if (!MainApplication.progMgr.ampInUse.features.isMotorEncoderSelected())
            return true;

        // Counts per electrical cycle: for a linear motor, 3 divided by the resolution, e.g. 0.001
        // gives 3000; for a stepper, parameter 87 divided by parameter 69 and rounded; otherwise
        // parameter 98 as is.
        double countsPerElecCyc = 0;
        // count the number of counts of motor movement in an electrical cycle
        if (MainApplication.progMgr.ampInUse.features.isMotorLinear())
        {
            double resolution = MyDouble.parseDouble(MainApplication.progMgr.ampInUse.getParameterLocalValue(
                (short) 99, (short) 30));

            if (AmplifierConstants.isEncoderNonInterpolatedAnalogType(MainApplication.progMgr.ampInUse.features.getMotorEncoder()))
            {
                long polePitch = Long.parseLong(MainApplication.progMgr.ampInUse.getParameterLocalValue(
                (short) 100, (short) 30));
                long encodercounts = Long.parseLong(MainApplication.progMgr.ampInUse.getParameterLocalValue(
                    (short) 98, (short) 0));
                // For non-interpolated analog encoders, the resolution is parameter 100 divided by
                // parameter 98 instead of parameter 99.
                resolution = (double) polePitch / encodercounts;
            }
            countsPerElecCyc = 3 / resolution;
        }
        else
        {
            if (MainApplication.progMgr.ampInUse.features.isAmpStepperEnabled())
            {
                double counts = Double.parseDouble(MainApplication.progMgr.ampInUse.getParameterLocalValue(
                        (short) 87, (short) 0));
                counts /= Double.parseDouble(MainApplication.progMgr.ampInUse.
                            getParameterLocalValue((short) 69, (short) 56));
                countsPerElecCyc = java.lang.Math.round(counts);
            }
            else
            {
                long encoderCounts = Long.parseLong(MainApplication.progMgr.ampInUse.getParameterLocalValue(
                (short) 98, (short) 0));
                countsPerElecCyc = encoderCounts;
            }
        }

        // Example: 4000 counts per cycle gives a window of 500, so a position of 501 or -501
        // counts as movement and 500 doesn't; callers check the sign themselves.
        double window = countsPerElecCyc / 8.0;    // require that it be a move greater than 1/8 of an electrical cycle

        if (Math.abs(actualPosition) > window)
        {
            return true;
        }
        return false;
    }

    //-------------------------------------------------------------------------------------

    private boolean velocityRateTextField_valueChanged()
    {

        // The upper limit is the local value of parameter 203; initStepper used 1 percent of the
        // same value as the default, so the default is 1/100 of the limit.
        float motorPeakVelLim = MyFloat.parseFloat(MainApplication.progMgr.ampInUse.getParameterLocalValue(
            (short) 203, m_trajectorySpeedUnits));

        float disiredSpeed;

        try
        {
            disiredSpeed = MyFloat.parseUserInputFloat(velocityRateTextField.getText());
        }
        catch (ParseException e)
        {
            CmeMsgBox.displayWarningDialog(autoPhaseDialog, "Parameter Input Error", "Parameter Error");
            velocityRateTextField.setText(m_velocityRate);
            return false;
        }
        // An entry equal to the limit is accepted. On success nothing is stored or sent;
        // startStepperMove reads the field directly.
        if (disiredSpeed > motorPeakVelLim)
        {
            CmeMsgBox.displayWarningDialog(autoPhaseDialog,
                "Velocity Limit entered exceeds the" + "\ntrajectory maximuim Velocity Limit ",
                "Parameter Error");
            velocityRateTextField.setText(m_velocityRate);
            return false;
        }
        return true;
    }

    /*****************************************************************************
     *  Method: keyPressed
     *****************************************************************************/
    public void keyPressed(KeyEvent e)
    {
        // F12 acts as the Stop button; the key is still passed on to the base class.
        if (e.getKeyCode() == KeyEvent.VK_F12)
        {
            stopButton_actionPerformed();
        }
        super.keyPressed(e);
    }

    /*****************************************************************************
      *  Handle communication error.
      *----------------------------------------------------------------------------*/
    protected void commErrorOccurred()
    {
        // The null check covers the no-arg constructor, which never creates the move timer. Both
        // timers stop and the queued sends in sendList are dropped, but no disable command is sent
        // here.
        if (m_motorMoveTimer != null)
        {
            m_motorMoveTimer.stop();
        }
        stopMonitorTimer();
        sendList.clear();
    }
}
