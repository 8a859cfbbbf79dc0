/*
 * Drives the motor-wiring step of the auto-phase dialog: a Swing panel where the user sets a
 * microstep current and an increment rate, starts a MotorWiringThread that moves the motor, and
 * watches the commanded phase angle on a circular gauge and, when an encoder is in use, the actual
 * position. Showing the panel reads amplifier settings, fills in both fields, registers comm-error
 * and command-complete observers and starts a 250 ms timer; hiding it undoes these. Each timer
 * tick runs checkStatus, which stops the run on faults, and then, gated by okToSendTimerCmd,
 * requests phase-angle and position reads whose replies arrive through handleCommandComplete. The
 * m_state byte ties the buttons, timer and thread together, and setResult ends a run, enabling
 * Next only on success.
 */
package com.peltetro.cme2;

import com.peltetro.cmebase.CommCommand;
import com.peltetro.util.MyDouble;
import com.peltetro.util.MyFloat;
import com.peltetro.util.Unit;
import com.peltetro.util.Utility;
import com.klg.jclass.swing.gauge.JCNeedle;
import com.klg.jclass.swing.gauge.beans.JCCircularGaugeBean;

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

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.Timer;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

/**
 * One step panel of the auto-phase wizard, driven by AutoPhaseDialog through setVisible and the
 * navigation buttons.
 */
public class AutoPhaseMotorWiringPanel
    extends AutoPhasePanels {

  /**
   * Thread of the current run, created anew on each Start; it is stopped on Stop, faults, comm
   * errors and hide, and stays null only until the first Start.
   */
  protected MotorWiringThread motorWiringThread = null;

  /**
   * Appended to ENCODER_INSTRUCTIONS when the user has to watch the motor, before the period that
   * setVisible adds.
   */
  final private String NO_ENCODER_INSTRUCTIONS = " and\nobserve the motor movement";
  protected final String ENCODER_INSTRUCTIONS =
      "The software will now micro step the motor.\nMake sure the motor is free to move.\nPress Start when ready";

  JLabel titleLabel = new JLabel();
  JTextArea instructionsTextArea = new JTextArea();
  JButton startButton = new JButton();
  JLabel actualPositionLabel = new JLabel();
  JLabel currentLabel = new JLabel();
  JTextField currentTextField = new JTextField();
  JLabel currentUnits = new JLabel();
  JLabel incrementRateLabel = new JLabel();
  JTextField incrementRateTextField = new JTextField();
  JLabel incrementRateUnits = new JLabel();
  /**
   * Shows the value of parameter 176 as a needle on a 0 to 359.9 scale swept over the full circle.
   */
  JCCircularGaugeBean motorPhaseAngleGauge = new JCCircularGaugeBean();
  JLabel actualPositionValue = new JLabel();
  JLabel actualPositionUnits = new JLabel();
  JButton cancelButton = new JButton();
  AutoPhaseDialog autoPhaseDialog = null;
  JButton nextButton = new JButton();
  JLabel gaugeTitle = new JLabel("Commanded Motor Phase Angle");
  JButton backButton = new JButton();
  /**
   * First needle of the gauge, fetched at the end of jbInit once the gauge is configured.
   */
  JCNeedle needle = null;

  // variables used for monitoring status and parameter updates
  protected static final int STATUS_TIMER_RATE = 250;

  // Members to store the microstep settings for the phasing process
  protected String m_microstepCurrent = null;
  /**
   * Last accepted increment-rate text; focus handlers compare the field with it to skip unchanged
   * input, and rejected input is replaced by it.
   */
  protected String m_incrementRate = null;

  /**
   * Motor position parameter id, taken from the amplifier features each time the panel is shown;
   * polled by the timer and set to "0" on show.
   */
  protected short m_positionParamId;

  /**
   * Last position text from a position reply; null until the first such reply arrives.
   */
  protected String m_position = null;

  /**
   * True when a digital or analog motor encoder is selected; it decides whether position is polled
   * and whether the position widgets and Back button are shown.
   */
  protected boolean m_encoderInUse = false;
  protected short m_positionUnits; //used for position paramId

  /**
   * Last value read from parameter 176; 0.0 until the first reply.
   */
  protected double m_phaseAngle = 0.0;

  // state definition
  protected byte m_state;
  /**
   * READY is idle, SETUP a run started, TEST_DONE a run ended, STOPTEST stopped by the user,
   * MOTION_PREVENTED blocked by status bits, and MOTION_ERROR bad current-loop settings, a state
   * checkStatus leaves untouched.
   */
  protected static final byte READY = 0;
  protected static final byte MOTION_ERROR = 1;
  protected static final byte TEST_DONE = 2;
  protected static final byte MOTION_PREVENTED = 3;
  protected static final byte SETUP = 5;
  protected static final byte STOPTEST = 6;

  /**
   * Default rate as text; for stepper drives setVisible multiplies it by half the pole count.
   */
  protected final String DEFAULT_INCREMENT_RATE = "90";
  /**
   * Share of the continuous current limit used as the default current outside quick mode, e.g. a
   * 2.0 A limit gives 0.2 A.
   */
  protected final double CURRENT_PERCENTAGE_DEFAULT = 0.1;
  /**
   * Pole count read from parameter 69 when the amplifier drives a stepper; zero otherwise.
   */
  protected int m_nunStepperPoles = 0;

  Border border1;
  TitledBorder titledBorder1;
  JButton stopButton = new JButton();
  GridBagLayout gridBagLayout1 = new GridBagLayout();

  /**
   * Skips jbInit, so no layout or listeners are set up and autoPhaseDialog stays null, which the
   * button handlers dereference.
   */
  public AutoPhaseMotorWiringPanel() {
  }

  /**
   * An exception from jbInit is printed and the panel is left partly built.
   */
  public AutoPhaseMotorWiringPanel(AutoPhaseDialog ap) {
    autoPhaseDialog = ap;
    try {
      jbInit();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * Builds the widgets, listeners and GridBag layout; values and enable states are set later by
   * setVisible, not here.
   */
  void jbInit() throws Exception {
    statusTextArea.setFont(new Font("Dialog", Font.PLAIN, 12));
    instructionsTextArea.setFocusable(false);
    statusTextArea.setFocusable(false);
    motorPhaseAngleGauge.setFocusable(false);
    border1 = BorderFactory.createEtchedBorder(Color.white, new Color(134, 134, 134));
    titledBorder1 = new TitledBorder(border1, "Status");
    titleLabel.setFont(new Font("Dialog", Font.BOLD, 16));
    titleLabel.setText("Motor Wiring Setup");
    instructionsTextArea.setPreferredSize(new Dimension(254, 66));
    instructionsTextArea.setMinimumSize(new Dimension(254, 66));
    setLayout(gridBagLayout1);
    instructionsTextArea.setBackground(SystemColor.control);
    instructionsTextArea.setEditable(false);
    instructionsTextArea.setFont(new Font("Dialog", Font.PLAIN, 12));
    instructionsTextArea.setMaximumSize(new Dimension(254, 66));
    // Ctrl+V is consumed so the paste shortcut has no effect on the read-only instructions.
    instructionsTextArea.addKeyListener(new KeyAdapter() {
		public void keyPressed(KeyEvent e) {
			if ((e.getKeyCode() == KeyEvent.VK_V) && e.isControlDown()) {
				e.consume();
			}
		}
		});
    startButton.setMnemonic('S');
    startButton.setText("Start");
    startButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        startButton_actionPerformed();
      }
    });
    actualPositionLabel.setText("Motor Actual Position:");
    currentLabel.setDisplayedMnemonic('A');
    currentLabel.setLabelFor(currentTextField);
    currentLabel.setText("Auto Phase Current:");
    currentUnits.setText("A");
    incrementRateLabel.setDisplayedMnemonic('I');
    incrementRateLabel.setLabelFor(incrementRateTextField);
    incrementRateLabel.setText("Increment Rate:");
    incrementRateUnits.setText("elec deg/s");
    actualPositionValue.setBackground(Color.lightGray);
    actualPositionValue.setMaximumSize(new Dimension(59, 17));
    actualPositionValue.setMinimumSize(new Dimension(59, 17));
    actualPositionValue.setOpaque(true);
    actualPositionValue.setPreferredSize(new Dimension(59, 17));
    actualPositionValue.setHorizontalAlignment(SwingConstants.TRAILING);
    actualPositionValue.setText("0");
    actualPositionUnits.setText("counts");
    cancelButton.setText("Cancel");
    cancelButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        cancelButton_actionPerformed(e);
      }
    });
    motorPhaseAngleGauge.setNeedleStyle(4);
    motorPhaseAngleGauge.setAutoTickGeneration(false);
    motorPhaseAngleGauge.setCenterRadius(.01);
    motorPhaseAngleGauge.setTickFont(new Font("Dialog", Font.PLAIN, 10));
    motorPhaseAngleGauge.setNeedleWidth(10.0);
    motorPhaseAngleGauge.setScaleMax(359.9);
    motorPhaseAngleGauge.setStartAngle(0.0);
    motorPhaseAngleGauge.setStopAngle(360.0);
    motorPhaseAngleGauge.setTickWidth(0.0);
    motorPhaseAngleGauge.setTickStyle(1);
    nextButton.setMaximumSize(new Dimension(75, 27));
    nextButton.setMinimumSize(new Dimension(75, 27));
    nextButton.setPreferredSize(new Dimension(75, 27));
    nextButton.setMnemonic('N');
    nextButton.setText("Next >");
    nextButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        nextButton_actionPerformed(e);
      }
    });
    backButton.setMaximumSize(new Dimension(80, 27));
    backButton.setMinimumSize(new Dimension(80, 27));
    backButton.setPreferredSize(new Dimension(80, 27));
    backButton.setMnemonic('B');
    backButton.setText("< Back");
    backButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        backButton_actionPerformed(e);
      }
    });
    currentTextField.setMaximumSize(new Dimension(68, 21));
    currentTextField.setMinimumSize(new Dimension(68, 21));
    currentTextField.setPreferredSize(new Dimension(68, 21));
    currentTextField.setHorizontalAlignment(SwingConstants.TRAILING);
    // Validates only on a permanent focus loss and only when the text differs from the last
    // accepted current; on rejection focus is pulled back so the user cannot leave a bad value
    // behind.
    currentTextField.addFocusListener(new FocusAdapter() {
      public void focusLost(FocusEvent e) {
        if (!e.isTemporary() &&
            (currentTextField.getText().compareTo(m_microstepCurrent) != 0)) {
          if (!currentTextField_valueChanged()) {
            currentTextField.requestFocus();
          }
        }
      }
    });

    // Enter always validates, moving on to the rate field on success and staying put on failure.
    currentTextField.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        if (currentTextField_valueChanged()) {
          incrementRateTextField.requestFocus();
        }
        else {
          currentTextField.requestFocus();
        }
      }
    });
    incrementRateTextField.setMaximumSize(new Dimension(68, 21));
    incrementRateTextField.setMinimumSize(new Dimension(68, 21));
    incrementRateTextField.setPreferredSize(new Dimension(68, 21));
    incrementRateTextField.setHorizontalAlignment(SwingConstants.TRAILING);
    // Same rule as the current field: permanent focus loss plus changed text triggers validation,
    // and a rejection keeps focus here.
    incrementRateTextField.addFocusListener(new FocusAdapter() {
      public void focusLost(FocusEvent e) {
        if (!e.isTemporary() &&
            (incrementRateTextField.getText().compareTo(m_incrementRate) != 0)) {
          if (!incrementRateTextField_valueChanged()) {
            incrementRateTextField.requestFocus();
          }
        }
      }
    });

    // Enter validates and moves focus to Start only when the rate is accepted.
    incrementRateTextField.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        if (incrementRateTextField_valueChanged()) {
          startButton.requestFocus();
        }
        else {
          incrementRateTextField.requestFocus();
        }
      }
    });
    statusTextArea.setPreferredSize(new Dimension(231, 56));
    statusTextArea.setMinimumSize(new Dimension(231, 56));
    statusTextArea.setBackground(SystemColor.WHITE);
    statusTextArea.setEditable(false);
    statusTextArea.setMaximumSize(new Dimension(231, 56));
    // Ctrl+V is consumed here too, keeping paste out of the status area.
    statusTextArea.addKeyListener(new java.awt.event.KeyAdapter() {
      public void keyPressed(KeyEvent e) {
        if ( (e.getKeyCode() == KeyEvent.VK_V) && (e.isControlDown())) {
          e.consume();
        }
      }
    });
    stopButton.setMnemonic('T');
    stopButton.setText("Stop");
    stopButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        stopButton_actionPerformed();
      }
    });
    // Columns 0 to 4 hold the title, instructions, inputs and Start/Stop; columns 5 to 7 hold the
    // gauge, position readout and status, and row 7 holds Back, Next and Cancel.
    this.setMaximumSize(new Dimension(511, 318));
    this.add(cancelButton,
             new GridBagConstraints(7, 7, 1, 1, 1.0, 1.0
                                    , GridBagConstraints.CENTER, GridBagConstraints.NONE,
                                    new Insets(8, 5, 8, 5), 0, 0));
    this.add(instructionsTextArea,
             new GridBagConstraints(0, 1, 5, 1, 0.0, 0.0
                                    , GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                                    new Insets(14, 14, 0, 0), 0, 0));
    this.add(titleLabel,
             new GridBagConstraints(0, 0, 3, 1, 0.0, 0.0
                                    , GridBagConstraints.WEST, GridBagConstraints.NONE,
                                    new Insets(7, 14, 0, 37), 0, 0));
    this.add(currentLabel,
             new GridBagConstraints(0, 2, 2, 1, 0.0, 0.0
                                    , GridBagConstraints.WEST, GridBagConstraints.NONE,
                                    new Insets(14, 14, 0, 0), 0, 0));
    this.add(incrementRateLabel,
             new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
                                    , GridBagConstraints.WEST, GridBagConstraints.NONE,
                                    new Insets(16, 14, 0, 0), 0, 0));
    this.add(currentTextField,
             new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0
                                    , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                                    new Insets(14, 0, 0, 0), 0, 0));
    this.add(currentUnits,
             new GridBagConstraints(3, 2, 1, 1, 0.0, 0.0
                                    , GridBagConstraints.WEST, GridBagConstraints.NONE,
                                    new Insets(14, 8, 0, 0), 0, 0));
    this.add(incrementRateUnits,
             new GridBagConstraints(3, 3, 2, 1, 0.0, 0.0
                                    , GridBagConstraints.WEST, GridBagConstraints.NONE,
                                    new Insets(16, 8, 0, 0), 0, 0));
    this.add(incrementRateTextField,
             new GridBagConstraints(2, 3, 1, 1, 0.0, 0.0
                                    , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                                    new Insets(16, 0, 0, 0), 0, 0));
    this.add(startButton,
             new GridBagConstraints(0, 4, 1, 2, 0.0, 0.0
                                    , GridBagConstraints.CENTER, GridBagConstraints.NONE,
                                    new Insets(31, 14, 0, 28), 0, 0));
    this.add(stopButton,
             new GridBagConstraints(1, 4, 2, 2, 0.0, 0.0
                                    , GridBagConstraints.CENTER, GridBagConstraints.NONE,
                                    new Insets(31, 0, 0, 37), 0, 0));
    this.add(motorPhaseAngleGauge,
             new GridBagConstraints(5, 0, 3, 4, 0.0, 0.0
                                    , GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                                    new Insets(7, 0, 0, 0), 0, 0));
    this.add(actualPositionValue,
             new GridBagConstraints(6, 4, 1, 1, 0.0, 0.0
                                    , GridBagConstraints.WEST, GridBagConstraints.NONE,
                                    new Insets(16, 48, 0, -22), 0, 0));
    this.add(actualPositionLabel,
             new GridBagConstraints(5, 4, 2, 1, 0.0, 0.0
                                    , GridBagConstraints.WEST, GridBagConstraints.NONE,
                                    new Insets(15, 0, 0, 0), 0, 0));
    this.add(statusTextArea,
             new GridBagConstraints(5, 5, 3, 2, 0.0, 0.0
                                    , GridBagConstraints.WEST, GridBagConstraints.NONE,
                                    new Insets(11, 0, 0, 10), 0, 0));
    this.add(actualPositionUnits,
             new GridBagConstraints(7, 4, 1, 1, 0.0, 0.0
                                    , GridBagConstraints.WEST, GridBagConstraints.NONE,
                                    new Insets(16, 25, 0, 0), 0, 0));
    this.add(nextButton,
             new GridBagConstraints(6, 7, 1, 1, 1.0, 1.0
                                    , GridBagConstraints.CENTER, GridBagConstraints.NONE,
                                    new Insets(8, 10, 8, 0), 0, 0));
    this.add(backButton,
             new GridBagConstraints(5, 7, 1, 1, 1.0, 1.0
                                    , GridBagConstraints.CENTER, GridBagConstraints.NONE,
                                    new Insets(8, 0, 8, 0), 0, 0));
    // Tick values run every 30 degrees from 0 to 360, but tick marks are switched off.
    motorPhaseAngleGauge.setScaleMin(0.0);
    motorPhaseAngleGauge.setTickIncrement(30.0);
    motorPhaseAngleGauge.setTickStartValue(0.0);
    motorPhaseAngleGauge.setTickStopValue(360.0);
    motorPhaseAngleGauge.setDrawTickMarks(false);

    motorPhaseAngleGauge.setHeader(gaugeTitle);

    // The needle is taken from the bean after configuration so the length applies to the needle
    // actually drawn.
    needle = motorPhaseAngleGauge.getNeedles().elementAt(0);
    needle.setLength(0.72d);

  }

  /**
   * Stops any motion first, then steps the wizard back and resets the state so a later show starts
   * from READY.
   */
  void backButton_actionPerformed(ActionEvent e) {
    stopForWindowClosing(autoPhaseDialog.quickAutoSetupMode);
    autoPhaseDialog.setPreviousStep();
    m_state = READY;
  }

  /**
   * Showing sets up everything the run needs in this order: new timer, encoder and unit lookups,
   * instructions, observers, timer start, position reset, field defaults and a settings check;
   * hiding tears down observers, timer, thread and key listeners.
   */
  public void setVisible(boolean visible) {
    if (visible) {
      // A new timer is created on every show, so each visit has its own timer.
      m_paramMonitorTimer = new Timer(STATUS_TIMER_RATE, new StatusTimerListener());

      m_encoderInUse = MainApplication.progMgr.ampInUse.features.
          isMotorEncoderDigitalOrAnlogTypeSelected();
      m_positionUnits = Unit.getMotorPositionUnits(false);
      m_positionParamId = MainApplication.progMgr.ampInUse.features.getMotorPositionParamId();

      // With an encoder that can be moved, position feedback is shown; otherwise the user is told
      // to watch the motor.
      if (m_encoderInUse && !autoPhaseDialog.cantManuallyMoveEncoder) {
        instructionsTextArea.setText(ENCODER_INSTRUCTIONS + ".");
      }
      else {
        // Manual movement of the motor needed
        instructionsTextArea.setText(ENCODER_INSTRUCTIONS + NO_ENCODER_INSTRUCTIONS + ".");
        // since we can't monitor motion we need the user to verify direction is positive
        if (!m_encoderInUse && autoPhaseDialog.quickAutoSetupMode) {
          // Without an encoder in quick mode, direction can only be confirmed by eye, so the user
          // is warned before the run.
          CmeMsgBox.displayInformationDialog(autoPhaseDialog,
                                             "Observe motor motion to verify positive direction.",
                                             "Positive Reference");
        }
      }

      // Position widgets and Back are visible only with an encoder.
      actualPositionLabel.setVisible(m_encoderInUse);
      actualPositionUnits.setVisible(m_encoderInUse);
      actualPositionValue.setVisible(m_encoderInUse);
      backButton.setVisible(m_encoderInUse);

      // Passing false enables Start and both inputs.
      disableStartAndInput(false);

      // register to get updates with any error
      MainApplication.progMgr.commErrorNotifier().addObserver(commErrorObsrv);
      MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier.addObserver(this.
          cmdCompleteObsrv);

      // The timer starts only after both observers are registered, so no reply to its polls is
      // missed.
      startMonitorTimer();

      // Zeroes the motor position so the displayed count starts at 0 for this step.
      sendParameter(m_positionParamId, "0", (short) 3);
      actualPositionValue.setText("0");

      // get current settings
      double currentSetting = MyDouble.parseDouble(MainApplication.progMgr.ampInUse.
          getParameterLocalValue((short) 34, (short) 37));
      // Default current from the continuous limit: for 2.0 A, quick mode gives 0.5 A (0.25), a
      // vertical axis 1.4 A (0.7), normal mode 0.2 A; a stepper drive keeps the full 2.0 A.
      if (!MainApplication.progMgr.ampInUse.features.isAmpDrivingStepperMotor()){
		if (autoPhaseDialog.quickAutoSetupMode) {
		  double rate = 0.25;
		  if (autoPhaseDialog.isVerticalAxis) {rate = 0.7;}
			  currentSetting *= rate;
		}
		else {
		  currentSetting *= CURRENT_PERCENTAGE_DEFAULT;
		}
      }
      currentTextField.setText(MyDouble.toString(currentSetting, Unit.decimalPlacesForCurrent));
      m_microstepCurrent = currentTextField.getText();
      m_incrementRate = DEFAULT_INCREMENT_RATE;
      // Stepper rate is half the pole count, by integer division, times 90: 8 poles gives 4 * 90 =
      // 360, 7 poles gives 3 * 90 = 270.
      if (MainApplication.progMgr.ampInUse.features.isAmpDrivingStepperMotor()){
		  m_nunStepperPoles = Integer.parseInt(MainApplication.progMgr.ampInUse.
											   getParameterLocalValue((short) 69, (short) 0));
		  double tempIncrememtRate = (m_nunStepperPoles / 2) * Integer.parseInt(
			  DEFAULT_INCREMENT_RATE);
		  // Large pole counts are capped, e.g. 1000 poles gives 45000, stored as 32000.
		  if (tempIncrememtRate > 32000) {
			tempIncrememtRate = 32000;
		  }
		  m_incrementRate = MyDouble.toString(tempIncrememtRate,0);
	  }
      incrementRateTextField.setText(m_incrementRate);

      // read amplifier status
      int eventStatus = Integer.parseInt(MainApplication.progMgr.ampInUse.
                                         getParameterLocalValue((short) 160, (short) 0));

      statusTextArea.setText("Ready");
      actualPositionUnits.setText(Unit.getMotorPositionUnitsString(false));

      // Need to make sure there are playable current loop and position
      // values before enabling motor motion
      if (!checkCurrentSignal()) {
        // checkCurrentSignal has already warned the user; Start and Next stay off until the panel
        // is shown again.
        m_state = MOTION_ERROR;
        statusTextArea.setText("Current loop settings error");
        nextButton.setEnabled(false);
        startButton.setEnabled(false);
      }
      else {
          // Next is enabled only by a passing run, through setResult.
          nextButton.setEnabled(false);
          startButton.setEnabled(true);
  		  m_state = READY;
      }
      // Key listeners are attached to every child so F12 reaches keyPressed wherever focus sits.
      addKeyListeners(getComponents());
    }
    else {
      // Removing the comm-error observer first keeps a late error from acting on a hidden panel.
      MainApplication.progMgr.commErrorNotifier().deleteObserver(commErrorObsrv);

      stopMonitorTimer();

      if (motorWiringThread != null) {
        motorWiringThread.stop();
      }

      MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier.deleteObserver(this.
          cmdCompleteObsrv);

      removeKeyListeners(getComponents());
    }

    // The base class is shown or hidden after setup, and focus is requested only once the panel is
    // visible.
    super.setVisible(visible);

    if (visible) {
      startButton.requestFocus();
    }
  }

  /**
   * Same sequence as Back but moving forward; also reachable without an event.
   */
  void nextButton_actionPerformed() {
    stopForWindowClosing(autoPhaseDialog.quickAutoSetupMode);
    autoPhaseDialog.setNextStep();
    m_state = READY;
  }

  void nextButton_actionPerformed(ActionEvent e) {
    nextButton_actionPerformed();
  }

  /**
   * Writes 256 to parameter 164, the value checkStatus reads as the fault latch, then locks the
   * inputs and starts a fresh thread for the run.
   */
  void startButton_actionPerformed() {
    sendParameter((short) 164, Integer.toString(256),
                  (short) 0);
    m_state = SETUP;
    disableStartAndInput(true);
    motorWiringThread = new MotorWiringThread(this);
    motorWiringThread.start();
    nextButton.setEnabled(false);
    // Focus goes to Stop so the running test can be halted from the keyboard.
    stopButton.requestFocus();
  }

  /**
   * True locks Start and both inputs during a run; false unlocks them. Stop is never changed here.
   */
  private void disableStartAndInput(boolean state) {
    startButton.setEnabled(!state);
    currentTextField.setEnabled(!state);
    incrementRateTextField.setEnabled(!state);
  }

  /**
   * Ends a run; either result sets TEST_DONE and unlocks the inputs, so the user can retry with
   * new values.
   */
  protected void setResult(boolean wiringPasssed) {
    if (wiringPasssed) {
      m_state = TEST_DONE;
      nextButton.setEnabled(true);
      nextButton.requestFocus();
      // add on current and rate values to dialog
      autoPhaseDialog.setMicroStepCurrent(m_microstepCurrent);
      autoPhaseDialog.setMicroStepRate(m_incrementRate);
      // Passes on the current and rate the run used and tells observers of the phasing step with
      // the value 0.
      phasingStepChangeNotifier.notifyObservers(new Integer(0));

    }
    else {
      m_state = TEST_DONE;
      nextButton.setEnabled(false);
    }
    disableStartAndInput(false);
  }

  public void setStatusTextArea(String text) {
    statusTextArea.setText(text);
  }

  /**
   * Accepts only integers of at least 10, and at most 360 unless a stepper is driven; e.g. "abc",
   * "5" and, for a non-stepper, "400" are rejected and the field is restored to m_incrementRate.
   */
  boolean incrementRateTextField_valueChanged() {
    int temp;
    try {
      temp = Integer.parseInt(incrementRateTextField.getText());
    }
    catch (NumberFormatException e) {
      CmeMsgBox.displayWarningDialog(autoPhaseDialog,
									 "Integer values only",
                                     "Parameter Input Error");
      incrementRateTextField.setText(m_incrementRate);
      return false;
    }

    if (temp < 10) {
      CmeMsgBox.displayWarningDialog(autoPhaseDialog,
									 "Use positive values greater than 10.",
                                     "Parameter Input Error");
      incrementRateTextField.setText(m_incrementRate);
      return false;
    }

    if (temp > 360  && !MainApplication.progMgr.ampInUse.features.isAmpDrivingStepperMotor()) {
      CmeMsgBox.displayWarningDialog(autoPhaseDialog,
									 "Values exceeds limit of 360.",
                                     "Parameter Input Error");
      incrementRateTextField.setText(m_incrementRate);
      return false;
    }

    // The rate is written to parameter 177 through the base helper; m_incrementRate changes only
    // when that helper reports success.
    if (handleTextFieldChange( (short) 177, incrementRateTextField.getText(), m_incrementRate,
                              (short) 0, incrementRateTextField)) {
      m_incrementRate = incrementRateTextField.getText();
      return true;
    }
    return false;
  }

  /**
   * checkCurrentSignal validates, and may rewrite, the field before the value goes to parameter 2
   * in units 37.
   */
  boolean currentTextField_valueChanged() {

    if (!checkCurrentSignal()) {
      return false;
    }

    if (handleTextFieldChange( (short) 2, currentTextField.getText(), m_microstepCurrent,
                              (short) 37, currentTextField)) {
      m_microstepCurrent = currentTextField.getText();
      return true;
    }
    return false;
  }

  /**
   * Runs every STATUS_TIMER_RATE ms while the panel is shown.
   */
  private class StatusTimerListener
      implements ActionListener {
    public void actionPerformed(ActionEvent evt) {
      // Status is checked on every tick, even while a poll round is still pending.
      checkStatus();

      // Only one poll round is outstanding at a time; the flag is set again when the read of 176,
      // the last one sent, completes or fails.
      if (!okToSendTimerCmd) {
        return;
      }

      okToSendTimerCmd = false; // just sent cmds.

      // Position is polled only with an encoder, in the motor position units.
      if (m_encoderInUse) {
        getParamFromAmp(m_positionParamId, m_positionUnits);
      }
      getParamFromAmp( (short) 176, (short) 0);

    }
  }

  /**
   * Compares the cached event status (160) and fault latch (164) with masks; when any masked bit
   * is set, it stops the run once and then only refreshes the message until the bits clear.
   */
  protected void checkStatus() {
    int eventStatus = Integer.parseInt(MainApplication.progMgr.ampInUse.
                                       getParameterLocalValue((short) 160, (short) 0));
    int faultLatch = Integer.parseInt(MainApplication.progMgr.ampInUse.
                                      getParameterLocalValue((short) 164, (short) 0));

    // Once in MOTION_ERROR, status bits no longer change the state, so a settings error is not
    // overwritten.
    if (m_state != MOTION_ERROR &&
        ( (eventStatus & 0x40070e3f) != 0 || (faultLatch & 0x5f2ff) != 0)) {

      startButton.setEnabled(false);

      // The message comes from the first matching check: the 0x800 bit, then either bit of 0x600,
      // else a general fault.
      if ( (eventStatus & 0x800) == 2048) {
        if (m_state != MOTION_PREVENTED) {
          stopTest("Not Ready\nAmp disabled by hardware.");
        }
        else {
          statusTextArea.setText("Not Ready\nAmp disabled by hardware.");
        }
      }
      else if ( (eventStatus & 0x600) != 0) {
        if (m_state != MOTION_PREVENTED) {
          stopTest("Not Ready\nLimit switch is active.");
        }
        else {
          statusTextArea.setText("Not Ready\nLimit switch is active.");
        }
      }
      else {
        // from fault
        if (m_state != MOTION_PREVENTED) {
          stopTest("One or more faults present.\nView error log for details");
        }
        else {
          statusTextArea.setText("One or more faults present.\nView error log for details.");
        }
      }
      // Entering MOTION_PREVENTED makes later ticks only update the text instead of calling
      // stopTest again every 250 ms.
      m_state = MOTION_PREVENTED;
    }
    else {
      // Start is re-enabled only from READY or MOTION_PREVENTED; SETUP, TEST_DONE and STOPTEST are
      // left alone.
      if (m_state == MOTION_PREVENTED || m_state == READY) {
        m_state = READY;
        statusTextArea.setText("Ready");
        startButton.setEnabled(true);
      }
    }
  }

  /**
   * Normal mode sets the working desired state to 0; quick mode writes 0 to parameter 177, the
   * parameter the increment rate goes to. Either way the message is shown and the thread stopped.
   */
  private void stopTest(String statusMsg) {
    if (!autoPhaseDialog.quickAutoSetupMode) {
      MainApplication.progMgr.ampInUse.setWorkingDesiredState((short) 0);
	} else {
      sendParameter( (short) 177, "0", (short) 0);
    }
    statusTextArea.setText(statusMsg);
    if (motorWiringThread != null) {
      motorWiringThread.stop();
    }
  }

  /**
   * A failed read of 176 must reopen the gate too, or polling would halt for good.
   */
  protected void commandFailed(CommCommand cmd) {
    if (!cmd.isSetCommand() && cmd.getParameterId() == 176) {
      okToSendTimerCmd = true;
    }

    super.commandFailed(cmd);
  }

  /**
   * The gate is reopened only by a read of 176, not by writes of it.
   */
  protected void handleCommandComplete(CommCommand cmd) {
    short paramId = cmd.getParameterId();

    if (!cmd.isSetCommand() && paramId == 176) {
      okToSendTimerCmd = true;
    }

    // Replies for parameter 23 or 50 are shown as position; a reply for 176 moves the gauge
    // needle.
    switch (paramId) {
      case 23:
      case 50:
        handlePositionCmdReceived(cmd);
        break;
      case 176:
        m_phaseAngle = MyDouble.parseDouble(
            MainApplication.progMgr.ampInUse.
            getParameterLocalValue( (short) 176, (short) 0));
        motorPhaseAngleGauge.setNeedleValue(m_phaseAngle);
        break;
      default:
        break;
    }
  }

  /**
   * Handles the command complete received for the position command
   * and sets the position label to the received position.
   * @param cmd CommCommand
   */
  protected void handlePositionCmdReceived(CommCommand cmd) {

    // The value is read back in the reply's own units, so the label matches what was requested.
    m_position = MainApplication.progMgr.ampInUse.
        getParameterLocalValue(cmd.getParameterId(), cmd.getUnits());

    actualPositionValue.setText(m_position);
  }

  /**
   * Stops only the thread; the timer is left to the hide path.
   */
  protected void stopTimerAndThreads() {
    if (motorWiringThread != null) {
      motorWiringThread.stop();
    }
  }

  /**
   * Stops motion before cancelling; setVisible(false) then unregisters observers and stops the
   * timer before the dialog is disposed.
   */
  void cancelButton_actionPerformed(ActionEvent e) {
    stopForWindowClosing(autoPhaseDialog.quickAutoSetupMode);
    autoPhaseDialog.userCancel();
    setVisible(false);
    autoPhaseDialog.dispose();
  }

  /**
   * The thread is stopped before stopTest so no further steps follow the stop request.
   */
  void stopButton_actionPerformed() {
    if (motorWiringThread != null) {
      motorWiringThread.stop();
    }

    stopTest("Ready\nOperation canceled by user.");
    // STOPTEST keeps checkStatus from resetting the state or Start, while the inputs are unlocked
    // directly below.
    m_state = STOPTEST;

    disableStartAndInput(false);
  }

  /**
   * check current signal settings
   * @return boolean returns true if valid signal
   */
  private boolean checkCurrentSignal() {
    // check CURRENT LOOP CP
    int cpGain = Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 0, (short) 0));
    // A zero current loop CP value (parameter 0) blocks motion.
    if (0 == cpGain) {
      CmeMsgBox.displayWarningDialog(autoPhaseDialog,
									 "Current Loop CP value is set to Zero.",
                                     "Settings Error");
      m_state = MOTION_ERROR;
      return false;
    }
    // get the current as amp's scaled value
    float contCurrLim = MyFloat.parseFloat(MainApplication.progMgr.ampInUse.
                                           getParameterLocalValue( (short) 34, (short) 37));
    // Both limits are read in units 37, the same units the current field is written in.
    float peakCurrLim = MyFloat.parseFloat(MainApplication.progMgr.ampInUse.
                                           getParameterLocalValue( (short) 33, (short) 37));

    // A zero peak or continuous limit restores the last accepted current and sets MOTION_ERROR.
    if (peakCurrLim == 0) {
      CmeMsgBox.displayWarningDialog(autoPhaseDialog,
									 "Current Loop Peak Current Limit is set to Zero.",
                                     "Settings Error");
      currentTextField.setText(m_microstepCurrent);
      m_state = MOTION_ERROR;
      return false;
    }

    if (contCurrLim == 0) {
      CmeMsgBox.displayWarningDialog(autoPhaseDialog,
									 "Current Loop Continuous Current Limit is set to Zero.",
                                     "Settings Error");
      currentTextField.setText(m_microstepCurrent);
      m_state = MOTION_ERROR;
      return false;
    }

    // A continuous limit below 0.05 only warns; the current is replaced by the limit itself, e.g.
    // 0.03 A, and checking goes on.
    if(contCurrLim < 0.05F)  {
        CmeMsgBox.displayWarningDialog(autoPhaseDialog,
            "Current Loop Continuous Current Limit is set low.",
            "Settings Warning");
        m_microstepCurrent = MyFloat.toString(contCurrLim,
                                              Unit.decimalPlacesForCurrent);
        currentTextField.setText(m_microstepCurrent);
    }

    float m_temp;
    String peakLimit;
    try {
      // User text is parsed as a float; a parse failure or a value of 0 or less restores the last
      // accepted text.
      m_temp = MyFloat.parseUserInputFloat(currentTextField.getText());
    }
    catch (ParseException e) {
      CmeMsgBox.displayWarningDialog(autoPhaseDialog,
									 "Parameter Input Error",
                                     "Parameter Error");
      currentTextField.setText(m_microstepCurrent);
      return false;
    }
    if (m_temp <= 0) {
      CmeMsgBox.displayWarningDialog(autoPhaseDialog,
									 "Use positive values greater than 0.",
                                     "Parameter Error");
      currentTextField.setText(m_microstepCurrent);
      return false;
    }

    // Above the peak limit the user is offered the limit: with a 5.0 A peak, entering 6 and
    // pressing OK sets "5.0"-style text; Cancel rejects the input.
    if (m_temp > peakCurrLim) {
      peakLimit = Utility.getDecimalPlaceFormatting(Unit.decimalPlacesForCurrent,
													peakCurrLim);

      int answer = CmeMsgBox.displayOkCancelDialog("Value Exceeds Peak Limit." +
													 " Set to Limit "+ peakLimit +" A ?",
                                                   "Settings Error",
                                                   JOptionPane.QUESTION_MESSAGE);

      if (answer == JOptionPane.OK_OPTION) {
        currentTextField.setText(peakLimit);
        m_microstepCurrent = peakLimit;
        return true;
      }
      else {
        return false;
      }
    }

    // Above the continuous limit the offered value is the limit times CURRENT_PERCENTAGE_DEFAULT,
    // e.g. 0.2 A for a 2.0 A limit.
    if (m_temp > contCurrLim) {

		String currentLimit = Utility.getDecimalPlaceFormatting(Unit.
			  decimalPlacesForCurrent, contCurrLim * CURRENT_PERCENTAGE_DEFAULT);

      int answer = CmeMsgBox.displayOkCancelDialog("Value Exceeds Continuous Limit.\n\nSet to Limit " +
                                                   currentLimit+ " A ?", "Settings Error",
                                                   JOptionPane.QUESTION_MESSAGE);

      if (answer == JOptionPane.OK_OPTION) {
        currentTextField.setText(currentLimit);
        m_microstepCurrent = currentLimit;
        return true;
        }
      }

    // Accepted values are shown and stored with the current decimal places.
    currentTextField.setText(MyFloat.toString(m_temp, Unit.decimalPlacesForCurrent));
    m_microstepCurrent = Utility.getDecimalPlaceFormatting(Unit.decimalPlacesForCurrent,
										   m_temp);

    return true;
  }

  /**
   * public method to get increment rate value
   * @return String
   */
  public String getIncrementRate() {
    // Returns the last accepted rate text, not the raw field content.
    return m_incrementRate;
  }

  public void setIncrementRate(String IncrementValue) {
    m_incrementRate = IncrementValue;
    // Sets the cache and the field together without validating or writing to the amplifier.
    incrementRateTextField.setText(m_incrementRate);
  }

  /**
   * public method to get the actual autophase current value
   * @return String
   */
  public String getProgrammedCurrent() {
    // Returns the last accepted current text.
    return m_microstepCurrent;
  }

  public void setProgrammedCurrent(String currentValue) {
    m_microstepCurrent = currentValue;
    // Sets the cache and field together; nothing is sent to the amplifier here.
    currentTextField.setText(m_microstepCurrent);
  }

  /**
   * Public method to get Phase Angle
   * @return double
   */
  public double getPhaseAngle() {
    // Last phase angle read, 0.0 until a reply for 176 arrives.
    return m_phaseAngle;
  }

  /**
   * Public method to get Position
   * @return String
   */
  public String getPosition() {
    // Null until a position reply has been handled.
    return m_position;
  }

  /**
   * F12 acts as Stop from any child holding a key listener, then the base class handles the key as
   * well.
   */
  public void keyPressed(KeyEvent e) {
    if( e.getKeyCode() == KeyEvent.VK_F12) {
      stopButton_actionPerformed();
    }
    super.keyPressed(e);
  }

  /**
   * react to comm error
   */
  protected void commErrorOccurred() {
    // Polling and motion are halted first so nothing new is queued during the error.
    stopMonitorTimer();
    if (motorWiringThread != null) {
      motorWiringThread.stop();
    }
    // Commands still waiting in sendList are dropped so they are not sent after the error.
    sendList.clear();
  }
}
