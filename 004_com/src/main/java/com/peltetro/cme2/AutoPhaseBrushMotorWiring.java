/*
 * Runs the motor wiring step of a phasing wizard: it drives the motor briefly, reads the encoder
 * position back, and writes the wiring setting so that positive drive gives positive counts. When
 * the panel is shown, it reads the current amplifier settings, works out a starting current, and
 * starts a 125 ms timer that checks fault status and requests the position. Start enables the
 * drive, and a one-shot 500 ms timer then steps through the states held in m_state. If the motor
 * does not move, the current is raised once. If it moves negative, the wiring is flipped and the
 * move is repeated. Where the encoder cannot be moved by hand, the user is asked to confirm the
 * direction instead. The fields m_state, m_actualPosition and m_current are shared by the button
 * handlers, both timers and the command callbacks.
 */
package com.peltetro.cme2;

import com.peltetro.cmebase.AmplifierCmdUtils;
import com.peltetro.cmebase.CommCommand;
import com.peltetro.util.AmplifierConstants;
import com.peltetro.util.MyDouble;
import com.peltetro.util.MyFloat;
import com.peltetro.util.Unit;
import com.peltetro.util.Utility;

import java.awt.Color;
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
import java.text.ParseException;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.Timer;

/**
 * Both timers are javax.swing.Timer, so status polling and each move step run on the Swing event
 * thread, the same thread as the button handlers.
 */
public class AutoPhaseBrushMotorWiring extends AutoPhasePanels
{

  // variables determined from the motor selected TAB and the previous step Auto Phase
  private short m_encoderDirection; // stores the encoder setup from last step for use in the current step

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
   * Sets how often the status check and position poll run. Between two firings of the move timer
   * there are up to four polls that can refresh m_actualPosition.
   */
  private static final int STATUS_TIMER_RATE = 125;  // rate is in msec. (1/8 sec.)
  /**
   * Set to fire once (setRepeats(false)). Each phase restarts it, and on firing the listener acts
   * on whatever m_state holds at that moment.
   */
  protected Timer m_motorMoveTimer;
  private static final int MOVE_TIMER_RATE = 500;  // delay in msec. for the motor moving timer 1/2 second
  /**
   * Used in three places: the default start current outside quick setup, the boosted current (this
   * fraction times 5, so 50% of the continuous limit), and the value offered when an entered
   * current exceeds the limit.
   */
  private final double DEFAULT_CURRENT_PERCENTAGE = 0.100; //10%

  // text area displays the test status messages
  private JTextArea statusTextArea = new JTextArea();

  /**
   * Stepper jog values are 1% of the saved trajectory values. For example, a saved velocity of
   * 3000 gives a jog velocity of 30.
   */
  private final double DEFAULT_JOG_SPEED_CONVERSION = 0.01;
  /**
   * Used as the jog velocity, acceleration or deceleration when 1% of the saved value comes out as
   * exactly zero. It is 20 in decimal.
   */
  private final short DEFAULT_SPEED_ACCEL= 0x0014;
  private short m_trajectorySpeedUnits;

  /**
   * Trajectory settings captured by initStepper before any jog values are written.
   * disableAndRestore writes them back, so stopping a stepper test leaves the original trajectory
   * in place.
   */
  private String m_savedTrajectoryVelocity;  // Store and retrieve user values
  private String m_savedTrajectoryAccel;
  private String m_savedTrajectoryDecel;
  private String m_savedTrajectoryPosition;
  private short m_trajectoryAccelDecelUnits;

  /**
   * Formatted jog acceleration and deceleration that startStepperMove writes to 0xCC and 0xCD.
   */
  private String m_trajectoryMaxAccel;
  private String m_trajectoryMaxDecel;

  /**
   * Latest position text from the amplifier. It is reset to "0" each time the position is zeroed,
   * and it is parsed by the move checks, so it must always hold a number once the panel has been
   * shown.
   */
  protected String m_actualPosition=null;

  /**
   * Holds 0 or 1 and is toggled on each flip. Any value other than 1 becomes 1 on the first flip.
   */
  private short m_motorWiring;
  /**
   * Last accepted current text. The focus listener compares the field against it to decide whether
   * the field was edited.
   */
  private String m_current;
  /**
   * Last accepted stepper velocity text. A failed validation restores the field to this value.
   */
  private String m_velocityRate = null;
  /**
   * Set to 0x03 on every show and passed as the units of each position read.
   */
  private short m_positionUnits;
  /**
   * Position parameter id, read from the amplifier features. handleCommandComplete routes replies
   * for 0x17 and 0x32 to the position display.
   */
  private short m_positionParamId;

  /**
   * Tracks the test phase. The move timer acts on INITIAL_MOVE, CONFIGURING, NO_ENCODER,
   * CHECK_NO_ENCODER and FINAL_MOVE. checkStatus moves between READY and MOTION_PREVENTED.
   */
  protected byte m_state;
  protected final static byte READY = 0;
  protected final static byte MOTION_ERROR = 1;  // Have a motion error like stall or overcurrent
  protected final static byte INITIAL_MOVE = 2;  // We are moving the motor for the first time
  protected final static byte FINAL_MOVE = 3;    // We are moving the moter for the second time
  protected final static byte CONFIGURING = 4;   // We are reconfiguring and are going to do a final move
  protected final static byte TEST_DONE = 5;
  protected final static byte MOTION_PREVENTED = 6; // Motor motion prevented by switch enable state
  protected final static byte NO_ENCODER = 7; // Asking user if encoder is moving properly
  protected final static byte CHECK_NO_ENCODER = 8; // After user confirms encoder moving need to see whether we should check for ccw move;

  protected AutoPhaseDialog autoPhaseDialog = null;

private JLabel currentLabel = new JLabel();
private JTextField currentTextField = new JTextField();
private JLabel currentUnits = new JLabel();
private JLabel velocityRateUnits = new JLabel();
private JLabel velocityRateLabel = new JLabel();
private JTextField velocityRateTextField = new JTextField();
private GridBagLayout gridBagLayout1 = new GridBagLayout();

  /**
   * Does not call jbInit and leaves autoPhaseDialog null, so the panel has no components laid out.
   */
  public AutoPhaseBrushMotorWiring() {
  }

  //Construct the frame
   public AutoPhaseBrushMotorWiring(AutoPhaseDialog ap){
     // for AutoPhase versions that can be run from a frame where the autoPhaseDialog is null
     autoPhaseDialog = ap; // for the calls that need reference to the host nniframe, probably we should have seperate inits depending on the host

    try
    {
      // A failure in layout is printed and otherwise ignored, so the panel may be only partly
      // built.
      jbInit();
    }
    catch(Exception ex)
    {
      ex.printStackTrace();
    }
  }

  //Component initialization
  void jbInit() throws Exception
  {
    instructionsTextArea.setFocusable(false);
    statusTextArea.setFocusable(false);
    statusTextArea.setFont(new java.awt.Font("Dialog", 0, 12));
    instructionsTextArea.setBackground(SystemColor.control);
    instructionsTextArea.setFont(new java.awt.Font("Dialog", 0, 12));
    instructionsTextArea.setMaximumSize(new Dimension(404, 34));
    instructionsTextArea.setMinimumSize(new Dimension(404, 34));
    instructionsTextArea.setPreferredSize(new Dimension(404, 34));
    instructionsTextArea.setEditable(false);
    instructionsTextArea.setText("The software will move the motor. Make sure the\nmotor is free to move.  Press Start when ready.");
    this.setLayout(gridBagLayout1);
    jLabel1.setFont(new java.awt.Font("Dialog", 1, 16));
    jLabel1.setText("Motor Wiring Setup");
    startButton.setMnemonic('S');
    startButton.setText("Start");
    startButton.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        startButton_actionPerformed();
      }
    });
    finishButton.setMnemonic('F');
    finishButton.setText("Finish");
    finishButton.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        finishButton_actionPerformed();
      }
    });
    nextButton.setMnemonic('N');
    nextButton.setText("Next >");
    nextButton.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        nextButton_actionPerformed();
      }
    });
    backButton.setMnemonic('B');
    backButton.setText("< Back");
    backButton.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        backButton_actionPerformed();
      }
    });
    cancelButton.setText("Cancel");
    cancelButton.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        cancelButton_actionPerformed();
      }
    });

    stopButton.setMnemonic('T');
    stopButton.setText("Stop");
    stopButton.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        stopButton_actionPerformed();
      }
    });
    actualPositionLabel.setText("Motor Actual Position:");
    actualPositionValue.setBackground(Color.lightGray);
    actualPositionValue.setMaximumSize(new Dimension(91, 17));
    actualPositionValue.setMinimumSize(new Dimension(91, 17));
    actualPositionValue.setOpaque(true);
    actualPositionValue.setPreferredSize(new Dimension(91, 17));
    actualPositionValue.setHorizontalAlignment(SwingConstants.RIGHT);
    actualPositionValue.setText(" ");
    actualPositionUnits.setText("counts");
    statusTextArea.setBackground(SystemColor.WHITE);
    statusTextArea.setMaximumSize(new Dimension(231, 58));
    statusTextArea.setMinimumSize(new Dimension(231, 58));
    statusTextArea.setPreferredSize(new Dimension(231, 58));
    statusTextArea.setEditable(false);
    // Ctrl+V is consumed on both read-only text areas, so nothing can be pasted into them from the
    // keyboard.
    instructionsTextArea.addKeyListener(new KeyAdapter()
    {
      public void keyPressed(KeyEvent e)
      {
        if(e.getKeyCode() == KeyEvent.VK_V &&
          e.isControlDown())
          e.consume();
      }
    });
    statusTextArea.addKeyListener(new KeyAdapter()
    {
      public void keyPressed(KeyEvent e)
      {
        if(e.getKeyCode() == KeyEvent.VK_V &&
          e.isControlDown())
          e.consume();
      }
    });
    currentLabel.setDisplayedMnemonic('U');
    currentLabel.setLabelFor(currentTextField);
    currentLabel.setText("Current:");
    currentUnits.setText("A");
    currentTextField.setMaximumSize(new Dimension(51, 21));
    currentTextField.setMinimumSize(new Dimension(51, 21));
    currentTextField.setPreferredSize(new Dimension(51, 21));
    currentTextField.setHorizontalAlignment(SwingConstants.RIGHT);
    // Validation runs only on a permanent focus loss where the text differs from m_current. A
    // rejected value pulls focus back, so the user cannot leave the field with invalid text.
    currentTextField.addFocusListener(new FocusAdapter() {
      public void focusLost(FocusEvent e) {
        if (!e.isTemporary() &&
            currentTextField.getText().compareTo(m_current) != 0) {
          if (!currentTextField_valueChanged()) {
            currentTextField.requestFocus();
          }
        }
      }
    });

    // Enter validates at once. On success focus moves to Start, ready for the next step. On
    // failure focus stays in the field.
    currentTextField.addActionListener(new java.awt.event.ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        // Do action listener changes immediately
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
    this.setMaximumSize(new Dimension(500, 258));
    this.setMinimumSize(new Dimension(500, 260));
    this.setPreferredSize(new Dimension(500, 260));
    velocityRateUnits.setText("mm/s");
    velocityRateLabel.setDisplayedMnemonic('I');
    velocityRateLabel.setLabelFor(velocityRateTextField);
    velocityRateLabel.setText("Velocity:");
    velocityRateTextField.setMaximumSize(new Dimension(68, 21));
    velocityRateTextField.setMinimumSize(new Dimension(68, 21));
    velocityRateTextField.setPreferredSize(new Dimension(68, 21));
    velocityRateTextField.setHorizontalAlignment(SwingConstants.TRAILING);
    velocityRateTextField.addFocusListener(new FocusAdapter() {
      public void focusLost(FocusEvent e) {
        if (!e.isTemporary() &&
            velocityRateTextField.getText().compareTo(m_velocityRate) != 0) {
          if (!velocityRateTextField_valueChanged()) {
            velocityRateTextField.requestFocus();
          }
        }
      }
    });

    velocityRateTextField.addActionListener(new java.awt.event.ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        // Do action listener changes immediately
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
    // Rows 0 to 6 in order: title, instructions, position readout, velocity and status, current,
    // Start/Stop, and the navigation buttons. The negative insets pull the text fields left toward
    // their labels.
    this.add(jLabel1, new GridBagConstraints(0, 0, 3, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(14, 13, 0, 0), 0, 0));
    this.add(instructionsTextArea, new GridBagConstraints(0, 1, 6, 1, 1.0, 1.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(10, 13, 0, 43), 47, -4));
    this.add(startButton, new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 13, 0, 28), 0, -1));
    this.add(stopButton, new GridBagConstraints(1, 5, 2, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, -1));
    this.add(velocityRateLabel, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(12, 19, 0, 0), 0, -1));
    this.add(velocityRateTextField, new GridBagConstraints(1, 3, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(8, -15, 0, 0), 0, -1));
    this.add(currentLabel, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(11, 19, 17, 0), 0, 0));
    this.add(currentTextField, new GridBagConstraints(1, 4, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(9, -15, 15, 0), 5, 0));
    this.add(currentUnits, new GridBagConstraints(2, 4, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(11, 4, 17, 54), 5, 0));
    this.add(velocityRateUnits, new GridBagConstraints(2, 3, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 4, 0, 20), 0, -1));
    this.add(statusTextArea, new GridBagConstraints(3, 3, 3, 2, 1.0, 1.0
            ,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(16, 0, 0, 6), 26, -1));
    this.add(backButton, new GridBagConstraints(3, 6, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 15, 10, 16), 0, 0));
    this.add(nextButton, new GridBagConstraints(4, 6, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, -10, 10, 16), 0, 0));
    this.add(cancelButton, new GridBagConstraints(5, 6, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, -10, 10, 6), 18, 0));
    this.add(actualPositionValue, new GridBagConstraints(4, 2, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(29, 7, 0, 0), -15, 0));
    this.add(actualPositionUnits, new GridBagConstraints(5, 2, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(29, 4, 0, 0), 0, 0));
    this.add(actualPositionLabel, new GridBagConstraints(3, 2, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(29, 0, 0, 0), 0, 0));
    // Finish shares grid cell (4,6) with Next. setVisible always makes exactly one of the two
    // visible, so they never overlap on screen.
    this.add(finishButton, new GridBagConstraints(4, 6, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, -10, 10, 16), 0, 0));
  }

  /**
   * Showing the panel resets the whole step. It creates new timers, reloads the amplifier
   * settings, zeroes the position, sets the current to zero, and registers the command and
   * comm-error observers. Hiding removes the observers and stops the status timer.
   */
  public void setVisible(boolean visible)
  {
    if (visible)
    {


      // New timer objects are created on each show, replacing those from any earlier show.
      m_paramMonitorTimer = new Timer(STATUS_TIMER_RATE, new StatusTimerListener());
      m_motorMoveTimer = new Timer(MOVE_TIMER_RATE, new MotorMoveTimerListener());
      m_motorMoveTimer.setRepeats(false);


      finishButton.setEnabled(false);
      nextButton.setEnabled(false);
      startButton.setEnabled(true);

      // With a position encoder selected, the wizard must go on to a later step, so only Next is
      // offered. Otherwise phasing can end here, and Finish is offered instead.
      if (MainApplication.progMgr.ampInUse.features.isPositionEncoderSelectedAndNotPassive()) {
        finishButton.setVisible(false); // should only happen if we selected by accident on a motor with no
        nextButton.setVisible(true); // motor encoder - we do not want to allow a user to skip steps
      } else {
        nextButton.setVisible(false);
        finishButton.setVisible(true); // we can phase at the full system level from here so lets do it

      }

      statusTextArea.setText("");

      m_positionParamId = MainApplication.progMgr.ampInUse.features.getMotorPositionParamId();
      // Parameter 0x22 read in units 0x25, the same value checkCurrentSignal treats as the
      // continuous current limit.
      double continuousCurrent = MyDouble.parseDouble(MainApplication.progMgr.ampInUse.getParameterLocalValue((short)0x0022, (short)0x25));
      if (!MainApplication.progMgr.ampInUse.features.isAmpDrivingStepperMotor()) { // dont touch for steppers
        // Example: a 4 A limit gives 1 A in quick setup, or 2.8 A when the axis is vertical.
        // Outside quick setup the dialog supplies the factor, seeded with 10%.
        if(autoPhaseDialog.quickAutoSetupMode){
          // for quick auto setup do not deveate too much from default values
          double rate = 0.25;
          if(autoPhaseDialog.isVerticalAxis) // unless it is verticle
            rate = 0.70;
          continuousCurrent *= rate;
        }else{
          continuousCurrent *= autoPhaseDialog.getDefaultStartCurrnet(DEFAULT_CURRENT_PERCENTAGE);
        }

      }
      // Formatted once here, so the field and m_current start identical and the first focus loss
      // does not trigger validation.
      m_current = MyDouble.toString(continuousCurrent, Unit.decimalPlacesForCurrent);
      currentTextField.setText(m_current);

      m_trajectorySpeedUnits = Unit.getVelocityUnits();
      boolean ustepVisible = false;
      // A stepper-enabled amplifier is driven by a trajectory move instead of a current, so the
      // velocity field replaces the current field.
      if(MainApplication.progMgr.ampInUse.features.isAmpStepperEnabled()){
        initStepper();
        ustepVisible = true;
      }
      velocityRateLabel.setVisible(ustepVisible);
      velocityRateTextField.setVisible(ustepVisible);
      velocityRateUnits.setVisible(ustepVisible);

      currentLabel.setVisible(!ustepVisible);
      currentTextField.setVisible(!ustepVisible);
      currentUnits.setVisible(!ustepVisible);


      // Always in encoder counts
      m_positionUnits = (short)0x03;

      // Reads the current wiring setting (0x4e) and encoder direction (0x65) as short integers. A
      // value that is not an integer throws NumberFormatException here.
      m_motorWiring = Short.parseShort(MainApplication.progMgr.ampInUse.getParameterLocalValue((short)0x4e, (short)0x00));

      //make this part of the motor perameters
      m_encoderDirection = Short.parseShort(MainApplication.progMgr.ampInUse.getParameterLocalValue((short)0x65, (short)0x00));



      // Zeroes the position on the amplifier and locally, so that the later move checks measure
      // movement from this point.
      m_actualPosition = "0";
      sendParameter(m_positionParamId, m_actualPosition, (short)0x03);
      actualPositionValue.setText(m_actualPosition);

      // Current is set to zero before anything enables the drive.
      setCurrent(0);

      // These observers deliver command completions and comm errors to handleCommandComplete and
      // commErrorOccurred. They are removed again in the hide branch.
      MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier.addObserver(cmdCompleteObsrv);
      MainApplication.progMgr.commErrorNotifier().addObserver(commErrorObsrv);

      startMonitorTimer();

      m_state = READY;


      statusTextArea.setText("Ready");

      // Registers key handling on the child components so F12 reaches keyPressed wherever focus
      // is.
      addKeyListeners(this.getComponents());

    }
    else
    {
      // Teardown mirrors the show branch, so repeated show/hide cycles do not stack observers.
      MainApplication.progMgr.commErrorNotifier().deleteObserver(commErrorObsrv);
      stopMonitorTimer();
      MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier.deleteObserver(cmdCompleteObsrv);

      removeKeyListeners(this.getComponents());

    }
    // Focus is requested only after the superclass has shown the panel, because a component that
    // is not visible cannot take focus.
    super.setVisible(visible);

    if (visible)
    {
      startButton.requestFocus();
    }

  }

  /**
   * Captures the stepper trajectory settings for later restore, then derives the jog velocity,
   * acceleration and deceleration from them.
   */
  private void initStepper(){
    velocityRateUnits.setText(Unit.getVelocityUnitsString());
    m_trajectorySpeedUnits = Unit.getTrajectoryVelocityUnits();
    m_trajectoryAccelDecelUnits = Unit.getTrajectoryAccelDecelUnits();

    // 0xCB, 0xCC, 0xCD and 0xCA are read in the same units that disableAndRestore uses when it
    // writes them back.
    m_savedTrajectoryVelocity = MainApplication.progMgr.ampInUse.getParameterLocalValue((short)0x00CB, m_trajectorySpeedUnits);
    m_savedTrajectoryAccel = MainApplication.progMgr.ampInUse.getParameterLocalValue((short)0x00CC, m_trajectoryAccelDecelUnits);
    m_savedTrajectoryDecel = MainApplication.progMgr.ampInUse.getParameterLocalValue((short)0x00CD, m_trajectoryAccelDecelUnits);
    m_savedTrajectoryPosition= MainApplication.progMgr.ampInUse.getParameterLocalValue((short)0x00CA, (short)0x03);

    // Worked values: a saved 3000 gives 30; a saved 50 gives 0.5, which is then raised to 1; a
    // saved 0 gives 0, which becomes 20.
    float velocity = (float) DEFAULT_JOG_SPEED_CONVERSION * MyFloat.parseFloat(MainApplication.progMgr.ampInUse.getParameterLocalValue((short)0x00CB, m_trajectorySpeedUnits));
    if(velocity == 0)
      velocity = DEFAULT_SPEED_ACCEL;
    if(velocity < 1)
      velocity = 1;
    float accel = (float) DEFAULT_JOG_SPEED_CONVERSION * MyFloat.parseFloat(MainApplication.progMgr.ampInUse.getParameterLocalValue((short)0x00CC, m_trajectoryAccelDecelUnits));
    if(accel == 0)
      accel = DEFAULT_SPEED_ACCEL;
    if(accel < 1)
      accel = 1;
    float decel = (float) DEFAULT_JOG_SPEED_CONVERSION * MyFloat.parseFloat(MainApplication.progMgr.ampInUse.getParameterLocalValue((short)0x00CD, m_trajectoryAccelDecelUnits));
    if(decel == 0)
      decel = DEFAULT_SPEED_ACCEL;
    if(decel < 1)
      decel = 1;
    // Only the number of decimal places differs between rotary and linear motors; the values are
    // the same.
    if(MainApplication.progMgr.ampInUse.features.isMotorRotary()){

      m_velocityRate = MyFloat.toString(velocity, Unit.decimalPlacesForRpm);
      m_trajectoryMaxAccel = MyFloat.toString(accel, Unit.deciamlPlacesForTracectoryRevPerSecPerSec);
      m_trajectoryMaxDecel = MyFloat.toString(decel, Unit.deciamlPlacesForTracectoryRevPerSecPerSec);
    }else{
      m_velocityRate = MyFloat.toString(velocity, Unit.decimalPlacesForMMperSec);
      m_trajectoryMaxAccel = MyFloat.toString(accel, Unit.deciamlPlacesForTracectoryMMPerSecPerSec);
      m_trajectoryMaxDecel = MyFloat.toString(decel, Unit.deciamlPlacesForTracectoryMMPerSecPerSec);
    }
    velocityRateTextField.setText(m_velocityRate);
  }

  // polls the amp status and the motor position
  private class StatusTimerListener implements ActionListener
  {
    /**
     * Each tick checks status from the locally held values first, then asks for at most one
     * position read.
     */
    public void actionPerformed(ActionEvent evt)
    {

      checkStatus();

      // okToSendTimerCmd is cleared when a read is sent and set again when that read completes or
      // fails. This keeps at most one position read outstanding, however slow the link is.
      if (!okToSendTimerCmd) return;

      okToSendTimerCmd = false;
      getParamFromAmp(m_positionParamId, m_positionUnits);


    }
  }

  /**
   * Compares the cached event status (0xA0) and fault latch (0xA4) against fixed masks. Any hit
   * blocks Start and ends a running test. When the bits clear, the step returns to READY.
   */
  private void checkStatus()
  {

    //Check status to see if we can run

    int eventStatus = Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue((short)0x00A0, (short)0x00));
    int faultLatch = Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue((short)0x00A4, (short)0x00));

    // Did we get an error that causes us to stop or did we get an input signal to disable we have to wait before we
    // start phasing

    if (((eventStatus & 0x4007_0E3F) != 0) || ((faultLatch & 0x5F2FF) != 0)){


      startButton.setEnabled(false);

      // Messages are chosen in priority order: hardware disable (0x0800) first, then a limit
      // switch (either bit of 0x0600), then a generic fault.
      if ((eventStatus & 0x0800) == 0x0800){
        // a hardware disable is present so don't indicate error but ending move
        if (m_state != MOTION_PREVENTED){ // may have gotten here due to a hardware disable
          // stopTest disables the drive and restores stepper settings. It runs only on entry to
          // MOTION_PREVENTED; later ticks in that state just refresh the text.
          stopTest("Not Ready\nAmp disabled by hardware.", true);
        }else{
          statusTextArea.setText("Not Ready\nAmp disabled by hardware.");
        }
      }else if ((eventStatus & 0x0600) != 0){

        if (m_state != MOTION_PREVENTED){ // may have gotten here due to a hardware disable
          stopTest("Not Ready\nLimit switch is active.", true);
        }else{
          statusTextArea.setText("Not Ready\nLimit switch is active.");
        }
      }else{
        if (m_state != MOTION_PREVENTED){ // may have gotten here due to a hardware disable
          stopTest("One or more faults present.\nView error log for details", true);
        }else{
          statusTextArea.setText("One or more faults present.\nView error log for details.");
        }
      }
      // A test in progress ends here too: the move timer's switch has no case for
      // MOTION_PREVENTED, so a pending firing does nothing.
      m_state = MOTION_PREVENTED;
    }else{
      // Start is re-enabled only from READY or MOTION_PREVENTED, so a clear status never
      // interrupts a move that is running or a result that is showing.
      if (m_state == MOTION_PREVENTED || m_state == READY){ // have gotten in a disable state
        // if this is the case enable and move on
        m_state = READY;
        statusTextArea.setText("Ready");
        startButton.setEnabled(true);

      }
    }

  }

  /**
   * A failed position read frees the poll flag. Without this, polling would stop after the first
   * failure.
   */
  protected void commandFailed(CommCommand cmd)
  {
    if (!cmd.isSetCommand() && cmd.getParameterId() == m_positionParamId)
    {
      okToSendTimerCmd = true;
    }
    super.commandFailed(cmd);

  }

  /**
   * Any completed read of the position parameter frees the poll flag, whatever its id, before the
   * switch routes it.
   */
  protected void handleCommandComplete(CommCommand cmd)
  {
    short paramId = cmd.getParameterId();

    if (!cmd.isSetCommand() && paramId == m_positionParamId)
    {
      okToSendTimerCmd = true;
    }

    switch (paramId)
    {
      case 0x17:
      case 0x32:
        handlePositionCmdReceived(cmd);

        break;

      // The amplifier accepted the wiring write, so the local copy of 0x4e is updated to match
      // m_motorWiring.
      case 0x4e:
        // we have finished setting the motor direction
        // need to update the local parameters
        MainApplication.progMgr.ampInUse.setParameterLocalValue((short)0x4e, Short.toString(m_motorWiring), (short)0x00);

        break;

      default:

        break;

    }
  }

  /**
   * The local parameter store parses the reply. Its returned text becomes both the display value
   * and the value the move checks read.
   */
  protected void handlePositionCmdReceived(CommCommand cmd)
  {

    m_actualPosition = MainApplication.progMgr.ampInUse.setParameterLocalValue(cmd);
    actualPositionValue.setText(m_actualPosition);

  }

  /**
   * Redraws the position from m_actualPosition and ignores the newValue argument.
   */
  protected void  updateGUI(short paramId, String newValue)
  {


    switch (paramId)
    {
      case 0x17:
      case 0x32:
        actualPositionValue.setText(m_actualPosition);
        break;



      default:

        break;

    }
  }

  /**
   * States without a case here (READY, MOTION_ERROR, TEST_DONE, MOTION_PREVENTED) make a firing do
   * nothing, which is how a stop or fault cancels a pending step.
   */
  private class MotorMoveTimerListener implements ActionListener
  {


    public void actionPerformed(ActionEvent evt)
    {
      switch (m_state) {
        // Current is removed before the position is judged, so the motor is not held energised
        // while the decision is made.
        case INITIAL_MOVE:
          setCurrent(0);
          checkMotorWiring();
          break;

        // After the boosted-current retry, checkMotorWiring skips the retry branch because the
        // state is CONFIGURING.
        case CONFIGURING:
          setCurrent(0);
          checkMotorWiring();
          break;

        case NO_ENCODER: // see we got here becaise because we could not move encoder - means nothing can be read
          // need to check whether the motor will affect user safety before try to determine if we are wired correctly
          showWatchMove();
          break;

        case CHECK_NO_ENCODER: // see we got here becaise because we could not move encoder - means nothing can be read
          // check whether the motor will move in the correct direction for motors before the encoder can determine this
          testMotorWithCantMoveEncoder();
          break;

        case FINAL_MOVE:
          testComplete();
          break;
      }
    }
  }

  /**
   * Decides from the position after the first move. No movement on the first try triggers one
   * retry at higher current. Negative movement flips the wiring and starts a confirming move.
   * Anything else goes to testComplete.
   */
  private synchronized void checkMotorWiring() // just put reference to autophasing test in the run function
  {
    double actualPosition = MyDouble.parseDouble(m_actualPosition);

    // The retry is allowed once: the state becomes CONFIGURING, so a second failure to move falls
    // to testComplete, which reports that the wiring could not be configured.
    if (!didMotorMove(actualPosition) && m_state != CONFIGURING) {


      double continuousCurrent = MyDouble.parseDouble(MainApplication.progMgr.ampInUse.
              getParameterLocalValue((short) 0x0022, (short) 0x25));
      // Example: a 4 A limit gives 4 × 0.1 × 5 = 2 A. A user current above that is kept, so the
      // retry never lowers the current.
      continuousCurrent =  continuousCurrent*DEFAULT_CURRENT_PERCENTAGE * 5;// increased itteration to 5 times the default size
      if(continuousCurrent > MyDouble.parseDouble(m_current))
        m_current = MyDouble.toString(continuousCurrent, Unit.decimalPlacesForCurrent);


      currentTextField.setText(m_current);
      // The current is sent first, then m_current is reformatted to the standard number of
      // decimals and shown again.
      setCurrent(MyDouble.parseDouble(m_current));
      m_current = MyDouble.toString(MyDouble.parseDouble(m_current), Unit.decimalPlacesForCurrent);
      currentTextField.setText(m_current);

      m_state = CONFIGURING;
      m_motorMoveTimer.start();

    } else // configuring or we have moved
      {
      // Negative counts under positive drive mean the wiring is reversed, so the setting is
      // toggled.
      if (didMotorMove(actualPosition) && actualPosition < 0)
      {
        if (m_motorWiring == 1)
        {
          m_motorWiring = 0;

        }
        else
        {
          m_motorWiring = 1;

        }

        // A stepper gets velocity 0 and a trajectory update before the wiring changes.
        if (MainApplication.progMgr.ampInUse.features.isAmpStepperEnabled()) {
          sendParameter((short)0x00CB, "0", m_trajectorySpeedUnits);
          sendCommand(AmplifierCmdUtils.buildSubCommand(MainApplication.progMgr.ampInUse.getNodeId(), AmplifierConstants.GetTrajUpdateAxis(MainApplication.progMgr.ampInUse.getAxisNumber()), (byte) 0x11,
                  (short) 1, "Start move"));
        }

        // The new wiring is written. handleCommandComplete updates the local copy once the
        // amplifier confirms it.
        sendParameter((short)0x4e, Short.toString(m_motorWiring), (short)0x00);

        // wait needs the object's monitor, which the synchronized modifier provides. It pauses
        // this thread for up to 500 ms. An interrupt only ends the pause early.
        try {
          this.wait(500);
        } catch (InterruptedException ex) {
        }

        // The position is zeroed again so the confirming move is measured from this point.
        m_actualPosition = "0";
        sendParameter(m_positionParamId, m_actualPosition, (short) 0x03);
        actualPositionValue.setText(m_actualPosition);

        setCurrent(MyDouble.parseDouble(m_current));
        if (MainApplication.progMgr.ampInUse.features.isAmpStepperEnabled()) {
          startStepperMove();
        }
        // After FINAL_MOVE, the next firing calls testComplete, which requires positive movement
        // beyond the window.
        m_state = FINAL_MOVE;
        m_motorMoveTimer.start();

      }
      else
      {
        // we did not configure for some reason


        testComplete();
      }

    }
  }

  /**
   * Accepts only movement beyond the window in the positive direction. Negative or too small a
   * move stops the test with MOTION_ERROR.
   */
  private void testComplete() {
    double actualPosition = MyDouble.parseDouble(m_actualPosition);

    if (didMotorMove(actualPosition) && actualPosition > 0) {
      // first lets see if the user cannot move the encoder
      if(autoPhaseDialog.cantManuallyMoveEncoder){

          m_state = NO_ENCODER;
          m_motorMoveTimer.start();
          return;

      }else{
        // if no encoder and we know that he can move encoder - then just pass
        finishTest();
      }

    } else {
      // we did not configure for some reason
      stopTest("Test canceled\nUnable to configure motor wiring", true);
      m_state = MOTION_ERROR;

    }


    // Reached after finishTest or a failure, so Start is available again for another run.
    startButton.setEnabled(true);
  }

  /**
   * Disables the drive, marks the step done, and enables whichever of Next or Finish setVisible
   * made visible, moving focus to it.
   */
  protected void finishTest(){
        stopTest("Test Complete\nMotor wiring has been configured", true);
        m_state = TEST_DONE;

        if(MainApplication.progMgr.ampInUse.features.isPositionEncoderSelectedAndNotPassive()){
             nextButton.setEnabled(true);
             nextButton.requestFocus();
         }else{
           finishButton.setEnabled(true);
           finishButton.requestFocus();
        }

        startButton.setEnabled(true);

  }

  // show a dialog that allows the user to watch the motion before we determine how the wiring is setup
  // without this motion is assume to correct
  private synchronized void showWatchMove(){
      // Stops any pending move step and disables the drive before the message appears, so the
      // motor is still when the user reads it.
      m_motorMoveTimer.stop();
      stopTest("Confirm positive direction.", false);
      CmeMsgBox.displayInformationDialog(autoPhaseDialog ,
          "Observe motor motion to verify positive direction.", "Positive Reference");

      // Repeats the start sequence (current, zeroed position, enable or stepper move) so the user
      // can watch a fresh move.
      setCurrent(MyDouble.parseDouble(m_current));
      m_actualPosition = "0";
      sendParameter(m_positionParamId, m_actualPosition, (short) 0x03);
      actualPositionValue.setText(m_actualPosition);

      if(MainApplication.progMgr.ampInUse.features.isAmpStepperEnabled()){
        startStepperMove();
      }else{
        MainApplication.progMgr.ampInUse.setWorkingDesiredState((short) 1);
      }
      // give 20 milliseconds for the change of state
      try {
        // Waits up to 20 ms under the monitor held by the synchronized method so the enable can
        // take effect before the timer is armed.
        this.wait(20);
      } catch (InterruptedException ex) {
      }
      m_state = CHECK_NO_ENCODER;
      m_motorMoveTimer.start();
  }

  /**
   * Disables the drive first. If the motor moved, the user confirms the direction; if it did not
   * move, userResponse keeps 2 and the test is cancelled.
   */
  private void testMotorWithCantMoveEncoder() {
    stopTest("", false);
    // 0, 1 and 2 are read as Yes, No and Cancel in the switch below.
    int userResponse = 2; // cancel unless the user answers
    double actualPosition = MyDouble.parseDouble(m_actualPosition);
    if(didMotorMove(actualPosition)){
      userResponse = CmeMsgBox.displayYesNoCancelDialog(autoPhaseDialog,
              "Did the motor move in the direction\nyou consider positive?",
              "Motor Wiring");
    }


    switch (userResponse) {
      case 0: // yes

        finishTest();
        break;

      case 1: // no

        // So -  we got a NO - so we need to change 2 things the wiring and the encoder Dir and then pass
        if (m_motorWiring == 1) {
          m_motorWiring = 0;
        } else {
          m_motorWiring = 1;
        }
        // On No, both the wiring and the encoder direction are flipped. Flipping both reverses the
        // motor while keeping the encoder consistent with it.
        sendParameter((short)0x4e, Short.toString(m_motorWiring), (short)0x00);


        // save Encoder Setup - later just download
        if (m_encoderDirection == 0) {
           m_encoderDirection = 1;
        } else {
           m_encoderDirection = 0;
        }

        // The flipped encoder direction is written to 0x65 before finishTest runs.
        sendParameter((short)0x65, Short.toString(m_encoderDirection), (short)0x00);

        finishTest();
        break;

      // Cancel, or a motor that did not move, leaves the wiring unchanged and re-enables Start.
      case 2: // cancel
        stopTest("Test canceled\nUnable to configure motor wiring", true);
        startButton.setEnabled(true);
        break;
    }
  }

  // disable and restore the studio to the state it was in prior to us calling jogger
  protected void disableAndRestore(){
    // Desired state 0 disables the drive. For a stepper, the trajectory values captured in
    // initStepper are written back.
    MainApplication.progMgr.ampInUse.setWorkingDesiredState((short) 0);

    if(MainApplication.progMgr.ampInUse.features.isAmpStepperEnabled()){
      sendParameter((short)0x00CC, m_savedTrajectoryAccel, m_trajectoryAccelDecelUnits);
      sendParameter((short)0x00CD, m_savedTrajectoryDecel, m_trajectoryAccelDecelUnits);
      sendParameter((short)0x00CB, m_savedTrajectoryVelocity, m_trajectorySpeedUnits);
      sendParameter((short)0x00CA, m_savedTrajectoryPosition, (short)0x3);
    }
  }

  /**
   * Every stop path uses this: the drive is disabled and stepper settings restored before the
   * status text changes.
   */
  protected void stopTest(String statusMsg, boolean done) {
    disableAndRestore();
    statusTextArea.setText(statusMsg);

  }

  void startButton_actionPerformed()
  {
    statusTextArea.setText("Configuring initial settings");
    // clear the status like OLA overcurrent errors
    sendParameter((short)0x00A4, Integer.toString(0x100), (short)0x00);

    // Disabling Start prevents a second start while this move runs; a later outcome re-enables it.
    startButton.setEnabled(false);

    // The position is zeroed before enabling, so the first check measures only this move.
    m_actualPosition = "0";
    sendParameter(m_positionParamId, m_actualPosition, (short)0x03);


    // A stepper moves by trajectory; otherwise desired state 1 enables the drive, and setCurrent
    // then applies the test current.
    if (MainApplication.progMgr.ampInUse.features.isAmpStepperEnabled()) {
      startStepperMove();
    } else {
      MainApplication.progMgr.ampInUse.setWorkingDesiredState((short) 1);
    }
    setCurrent(MyDouble.parseDouble(m_current));

    // In 500 ms the move timer calls checkMotorWiring, using whatever position the polls have
    // fetched by then.
    m_state = INITIAL_MOVE;
    m_motorMoveTimer.start();
    stopButton.requestFocus(); // for safey - switch focus to stop button

  }

  private void startStepperMove(){

    // need to send out stop as soon as possible
    sendCommand(AmplifierCmdUtils.buildSubCommand(MainApplication.progMgr.ampInUse.getNodeId(), AmplifierConstants.GetTrajUpdateAxis(MainApplication.progMgr.ampInUse.getAxisNumber()), (byte) 0x11,
                          (short)0, "Abort move"));


    // Local copy of the trajectory desired state; despite the m_ prefix, it is not a field.
    short m_desiredStateTrajectory = MainApplication.progMgr.ampInUse.features.getDesiredStateTrajectoryGen();
    String moveType = Short.toString((short) 2);

    // Move type 2 is written to the amplifier and to the local store, so local reads of 0xC8 agree
    // before the state change.
    sendParameter((short)0x00C8, moveType, (short)0x00);
    MainApplication.progMgr.ampInUse.setParameterLocalValue((short)0x00C8, moveType , (short)0x00);



    // The desired state changes only after any earlier move has been aborted and the move type
    // set.
    MainApplication.progMgr.ampInUse.setWorkingDesiredState(m_desiredStateTrajectory);

    moveType = Short.toString((short) 2); // sets the trajectory type for stepper positioning
    sendParameter((short)0x00C8, moveType, (short)0x00);

    // The target is written as 1 in units 0x00. Acceleration, deceleration and velocity follow,
    // all before the start command.
    sendParameter((short)0x00CA, "1" , (short)0x00);
    sendParameter((short)0x00CC, m_trajectoryMaxAccel, m_trajectoryAccelDecelUnits);
    sendParameter((short)0x00CD, m_trajectoryMaxDecel, m_trajectoryAccelDecelUnits);
    // The velocity is read straight from the text field, not from m_velocityRate.
    sendParameter((short)0x00CB, velocityRateTextField.getText(), m_trajectorySpeedUnits);


    // Sub-command 0x11 with value 1 starts the move; the same call with 0 at the top of this
    // method aborts one.
    sendCommand(AmplifierCmdUtils.buildSubCommand(MainApplication.progMgr.ampInUse.getNodeId(), AmplifierConstants.GetTrajUpdateAxis(MainApplication.progMgr.ampInUse.getAxisNumber()), (byte) 0x11,
                           (short)1, "Start move"));


  }

  /**
   * Stopping the timer prevents a pending step from re-enabling the motor after the stop.
   */
  void stopButton_actionPerformed(){

    stopTest("Test Stopped", true);
    startButton.setEnabled(true);
    m_motorMoveTimer.stop();

  }

  /**
   * The state is reset to READY so that checkStatus controls Start again when the panel is next
   * shown.
   */
  void backButton_actionPerformed()
  {
    stopForWindowClosing(autoPhaseDialog.quickAutoSetupMode); // in jogger we do not want this
    autoPhaseDialog.setPreviousStep();
    m_state = READY;
  }

  /**
   * Hiding the panel runs the setVisible(false) teardown.
   */
  void finishButton_actionPerformed()
  {
    stopForWindowClosing(autoPhaseDialog.quickAutoSetupMode);
    autoPhaseDialog.finishedPhasing();
    this.setVisible(false);
  }

  void nextButton_actionPerformed()
  {
    stopForWindowClosing(autoPhaseDialog.quickAutoSetupMode);
    autoPhaseDialog.setNextStep();
    this.setVisible(false);
  }

  /**
   * Hiding runs before dispose, so the observers are removed while the dialog still exists.
   */
  void cancelButton_actionPerformed()
  {
    stopForWindowClosing(autoPhaseDialog.quickAutoSetupMode);
    // Closes the window
    autoPhaseDialog.userCancel();
    this.setVisible(false);
    autoPhaseDialog.dispose();
  }


  /**
   * Assumes setVisible(true) has run; before that, m_motorMoveTimer is null.
   */
  protected void stopTimers()
  {
    stopMonitorTimer();
    m_motorMoveTimer.stop();
  }


  /**
   * Writes the current to parameter 0x02 in units 0x25, rounded to the current decimal places.
   */
  private void setCurrent(double current) // has to happen before we enable
  {


    sendParameter((short)0x02,
                  MyDouble.toString(current, Unit.decimalPlacesForCurrent),
                  (short)0x25);

  }

  /**
   * Do focusLost stuff for current textField.
   *
   * @return boolean
   */
  private boolean currentTextField_valueChanged() {
    // The limit check may rewrite the field, so handleTextFieldChange sees the corrected text.
    if (!checkCurrentSignal()) {
      return false;
    }
    // m_current is passed as the previous value. It is updated only when the change is accepted,
    // so a rejected edit can be reverted to it.
    if (handleTextFieldChange((short)0x02,
                              currentTextField.getText(),
                              m_current,
                              (short)0x25,
                              currentTextField)) {
      m_current = currentTextField.getText();
      return true;
    }
    return false;
  }

  /**
   * Checks the entered current against the continuous current limit.
   *
   * @return true if the entered current is accepted
   */
  private boolean checkCurrentSignal() {
    // Returns false only on unparsable input. An over-limit value can come back true with either
    // the offered default or the entered value.
    double contCurrLim;
    contCurrLim = MyDouble.parseDouble(
        MainApplication.progMgr.ampInUse.getParameterLocalValue(
        (short)0x0022,
        (short)0x25));

    double m_temp;
    // parseUserInputDouble throws ParseException for text it cannot read. The field is then reset
    // to m_current.
    try {
      m_temp = MyDouble.parseUserInputDouble(currentTextField.getText());
    }
    catch (java.text.ParseException ex) {
      CmeMsgBox.displayWarningDialog(autoPhaseDialog, "Parameter Input Error",
                                  "Parameter Error");
      currentTextField.setText(m_current);
      return false;
    }


    // Example: limit 2 A, entry 3 A. The offer is 0.2 A (10%); accepting sets the field to 0.2.
    if (m_temp > contCurrLim) {
      String currentLimit = Utility.getDecimalPlaceFormatting(Unit.decimalPlacesForCurrent,
        contCurrLim * DEFAULT_CURRENT_PERCENTAGE);

      if (CmeMsgBox.displayQuestionDialog(autoPhaseDialog,
                                                "Value Exceeds " +
                                                MainApplication.progMgr.ampInUse.features.getContinuousCurrentLabelText() +
                                          ".\n\nSet to Default Value " +
                                          currentLimit +
                                                  " A ?",
                                          "Settings Error")) {
        // Returns at once so the accepted default is not overwritten below.
        currentTextField.setText(currentLimit);
        return true;
      }
    }

    // Declining the offer leaves the entered number, reformatted to the current decimal places,
    // and returns true.
    currentTextField.setText(MyDouble.toString(m_temp, Unit.decimalPlacesForCurrent));

    return true;
  }

  // need to fine tune this - this function is not 1\8 of the electrical cycle as much as 1\8 of the pole pair
  // so for rotory it should be 360 Degrees \ (2 * number of pole pair) \ 8
  // Linear it is 360 electrical Degrees \ 8 (eg. encoder counts
  private boolean didMotorMove(double actualPosition) {
    // Without a motor encoder there are no counts to measure, so any position counts as moved.
    if(!MainApplication.progMgr.ampInUse.features.isMotorEncoderSelected()) return true;
    double countsPerElecCyc = 0;
    // Linear: counts per cycle are derived from resolution (0x63, units 30). For non-interpolated
    // analog encoders, resolution is the pole pitch (0x64) divided by encoder counts (0x62).
    if (MainApplication.progMgr.ampInUse.features.isMotorLinear()) {
      double resolution = MyDouble.parseDouble(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 0x63, (short) 30));

      if(AmplifierConstants.isEncoderNonInterpolatedAnalogType(MainApplication.progMgr.ampInUse.features.getMotorEncoder())){

        long polePitch = Long.parseLong(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 0x64, (short) 30));
        long encodercounts = Long.parseLong(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 0x62, (short) 00));

        // The pole pitch is widened to double, so the quotient keeps its fractional part.
        resolution = (double) polePitch/encodercounts;
      }

      countsPerElecCyc = 3 / resolution;
    } else if(MainApplication.progMgr.ampInUse.features.isAmpStepperEnabled()) {
      // Stepper: parameter 0x57 divided by 0x45 (units 0x38), rounded. Example: 4000 / 50 = 80,
      // giving a window of 10.
      double counts = Double.parseDouble(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 0x57, (short) 00));
      counts /= Double.parseDouble(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 0x45, (short) 0x38));
      countsPerElecCyc = Math.round(counts);
    }  else {

      // Rotary: counts per cycle is parameter 0x62 read directly.
      long encoderCounts = Long.parseLong(MainApplication.progMgr.ampInUse.getParameterLocalValue(
            (short) 0x62, (short) 00));

        countsPerElecCyc= encoderCounts;

    }
    // The result is true only beyond one eighth of the cycle. Example: 4000 counts gives a 500
    // window; a position of 600 or −600 is a move, 400 is not. The sign is left to the callers.
    double window = countsPerElecCyc/8;
    if (Math.abs(actualPosition) > window) {
      return true;
    }

    return false;

  }


/**
 * Accepts an entered speed up to the value currently held locally for 0xCB. Unparsable or higher
 * input is rejected and the field restored. The method does not update m_velocityRate.
 */
private boolean velocityRateTextField_valueChanged()
{



         // The limit is read in the same trajectory speed units as the field, so the two are
         // compared directly.
         float motorPeakVelLim = MyFloat.parseFloat(
             MainApplication.progMgr.ampInUse.getParameterLocalValue((short)0x00CB, m_trajectorySpeedUnits));


      float disiredSpeed;
      try
      {
        disiredSpeed = MyFloat.parseUserInputFloat(velocityRateTextField.getText());
      }
      catch (java.text.ParseException ex)
      {
        CmeMsgBox.displayWarningDialog(autoPhaseDialog, "Parameter Input Error", "Parameter Error");
        velocityRateTextField.setText(m_velocityRate);
        return false;
      }


      // Equal to the limit is accepted; only a value strictly greater is rejected.
      if (disiredSpeed > motorPeakVelLim){

        // show the user a message and repost the previous value

        CmeMsgBox.displayWarningDialog(autoPhaseDialog,
            "Velocity Limit entered exceeds the\ntrajectory maximuim Velocity Limit ", "Parameter Error");
        velocityRateTextField.setText(m_velocityRate);

        return false;

      }else{

        return true;
      }

    }
  /**
   * F12 acts as the Stop button from any component that has the key listeners, then normal key
   * handling continues.
   */
  @Override
  public void keyPressed(KeyEvent e) {
     if (e.getKeyCode() == KeyEvent.VK_F12)
     {
       stopButton_actionPerformed();
     }
     super.keyPressed(e);

   }
  /**
   * Timers may not exist yet if the panel was never shown, hence the null check. Clearing sendList
   * drops commands still queued for the failed link.
   */
  protected void commErrorOccurred() {
    if (m_motorMoveTimer != null)
    {
      m_motorMoveTimer.stop();
    }
    stopMonitorTimer();
    sendList.clear();
  }


}
