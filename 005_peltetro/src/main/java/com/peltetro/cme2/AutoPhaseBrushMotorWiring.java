/*
 * Drives the motor briefly during an auto-phasing wizard step and sets the motor wiring parameter
 * so that a commanded move reads as positive position. Start zeroes the position, enables the amp
 * (or starts a stepper profile), applies a test current and arms a one-shot move timer. When that
 * timer fires, a small state machine checks the position: if it has not moved, it retries with a
 * higher current; if it moved negative, it flips the wiring value and moves again; if it moved
 * positive, the test finishes. A separate repeating status timer checks fault bits and reads the
 * position back, with one read outstanding at a time. Observers added when the panel is shown
 * route command replies and communication errors back into this panel, and are removed again when
 * it is hidden.
 */
package com.peltetro.cme2;

import com.peltetro.cmebase.AmplifierCmdUtils;
import com.peltetro.cmebase.CommCommand;
import com.peltetro.util.AmplifierConstants;
import com.peltetro.util.MyDouble;
import com.peltetro.util.MyFloat;
import com.peltetro.util.Unit;
import com.peltetro.util.Utility;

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
 * Wizard page for the wiring step; it works through members it inherits from AutoPhasePanels, such
 * as m_paramMonitorTimer, okToSendTimerCmd, sendParameter and getParamFromAmp, and reports back to
 * the owning AutoPhaseDialog.
 */
public class AutoPhaseBrushMotorWiring extends AutoPhasePanels
{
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
    * Period in milliseconds of the repeating status timer that checks faults and reads the
    * position (eight ticks per second).
    */
   private static final int STATUS_TIMER_RATE = 125;
   /**
    * One-shot timer that fires MOVE_TIMER_RATE ms after a move step; each start() arms one firing,
    * and MotorMoveTimerListener picks the next step from m_state.
    */
   private Timer m_motorMoveTimer;
   private static final int MOVE_TIMER_RATE = 500;
   private final double DEFAULT_CURRENT_PERCENTAGE = 0.1;
   private JTextArea statusTextArea = new JTextArea();
   private final double DEFAULT_JOG_SPEED_CONVERSION = 0.01;
   private final short DEFAULT_SPEED_ACCEL = 20;
   private short m_trajectorySpeedUnits;
   /**
    * Trajectory values read in initStepper before the test changes them; stopTest writes them back
    * when a stepper is enabled.
    */
   private String m_savedTrajectoryVelocity;
   private String m_savedTrajectoryAccel;
   private String m_savedTrajectoryDecel;
   private String m_savedTrajectoryPosition;
   private short m_trajectoryAccelDecelUnits;
   private String m_trajectoryMaxAccel;
   private String m_trajectoryMaxDecel;
   /**
    * Latest position as display text; zeroed to "0" before each move and replaced by each position
    * reply in handleCommandComplete.
    */
   private String m_actualPosition = null;
   private short m_motorWiring;
   /**
    * Test current in amps as formatted text; set from the amp in setVisible, raised by
    * checkMotorWiring and replaced by valid user input.
    */
   private String m_current;
   private String m_velocityRate = null;
   private short m_positionUnits;
   private short m_positionParamId;
   /**
    * Current step of the test, one of the byte constants below; the move timer and checkStatus
    * both branch on it.
    */
   private byte m_state;
   private static final byte READY = 0;
   private static final byte  MOTION_ERROR = 1;
   private static final byte  INITIAL_MOVE = 2;
   private static final byte  FINAL_MOVE = 3;
   private static final byte  CONFIGURING = 4;
   private static final byte  TEST_DONE = 5;
   private static final byte  MOTION_PREVENTED = 6;
   private static final byte  NO_ENCODER = 7;
   private static final byte  CHECK_NO_ENCODER = 8;
   private short m_encoderDirection;
   private AutoPhaseDialog autoPhaseDialog = null;
   private JLabel currentLabel = new JLabel();
   private JTextField currentTextField = new JTextField();
   private JLabel currentUnits = new JLabel();
   private JLabel velocityRateUnits = new JLabel();
   private JLabel velocityRateLabel = new JLabel();
   private JTextField velocityRateTextField = new JTextField();
   private GridBagLayout gridBagLayout1 = new GridBagLayout();
   /**
    * Text shown after the status message when getEncoderStautsWarnings finds a matching encoder
    * warning; the position-encoder scan runs only while it still equals "encoder error".
    */
   String encfaults = "encoder error";

   /**
    * Both timers are built before the layout; the status timer keeps its default of repeating,
    * while the move timer is made one-shot.
    */
   public AutoPhaseBrushMotorWiring(AutoPhaseDialog ap)
   {
      autoPhaseDialog = ap;
      m_paramMonitorTimer = new Timer(STATUS_TIMER_RATE, new StatusTimerListener());
      m_motorMoveTimer = new Timer(MOVE_TIMER_RATE, new MotorMoveTimerListener());
      m_motorMoveTimer.setRepeats(false);
      try
      {
         // Any layout exception is printed and the panel is still constructed.
         jbInit();
      }
      catch (Exception ex)
      {
         ex.printStackTrace();
      }
   }
   void jbInit() throws Exception
   {
      // Both text areas are display-only and skipped by focus traversal so Tab moves between the
      // input fields and buttons.
      instructionsTextArea.setFocusable(false);
      statusTextArea.setFocusable(false);
      statusTextArea.setFont(new java.awt.Font("Dialog", 0, 12));
      instructionsTextArea.setBackground(SystemColor.control);
      instructionsTextArea.setFont(new java.awt.Font("Dialog", 0, 12));
      instructionsTextArea.setMaximumSize(new Dimension(404, 34));
      instructionsTextArea.setMinimumSize(new Dimension(404, 34));
      instructionsTextArea.setPreferredSize(new Dimension(404, 34));
      instructionsTextArea.setEditable(false);
      instructionsTextArea.setText("The software will move the motor. Make sure the\n" +
      "motor is free to move.  Press Start when ready.");
      setLayout(gridBagLayout1);
      jLabel1.setFont(new java.awt.Font("Dialog", 1, 16));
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
      finishButton.setMnemonic('F');
      finishButton.setText("Finish");
      finishButton.addActionListener(new java.awt.event.ActionListener()
      {
         public void actionPerformed(ActionEvent e)
         {
            finishButton_actionPerformed();
         }
      });
      nextButton.setMnemonic('N');
      nextButton.setText("Next >");
      nextButton.addActionListener(new java.awt.event.ActionListener()
      {
         public void actionPerformed(ActionEvent e)
         {
            nextButton_actionPerformed();
         }
      });
      backButton.setMnemonic('B');
      backButton.setText("< Back");
      backButton.addActionListener(new java.awt.event.ActionListener()
      {
         public void actionPerformed(ActionEvent e)
         {
            backButton_actionPerformed();
         }
      });
      cancelButton.setText("Cancel");
      cancelButton.addActionListener(new java.awt.event.ActionListener()
      {
         public void actionPerformed(ActionEvent e)
         {
            cancelButton_actionPerformed();
         }
      });
      stopButton.setMnemonic('T');
      stopButton.setText("Stop");
      stopButton.addActionListener(new java.awt.event.ActionListener()
      {
         public void actionPerformed(ActionEvent e)
         {
            stopButton_actionPerformed();
         }
      });
      actualPositionLabel.setText("Motor Actual Position:");
      actualPositionValue.setBackground(SystemColor.info);
      actualPositionValue.setMaximumSize(new Dimension(91, 17));
      actualPositionValue.setMinimumSize(new Dimension(91, 17));
      actualPositionValue.setOpaque(true);
      actualPositionValue.setPreferredSize(new Dimension(91, 17));
      actualPositionValue.setHorizontalAlignment(SwingConstants.RIGHT);
      actualPositionValue.setText(" ");
      actualPositionUnits.setText("counts");
      statusTextArea.setBackground(SystemColor.info);
      statusTextArea.setMaximumSize(new Dimension(231, 58));
      statusTextArea.setMinimumSize(new Dimension(231, 58));
      statusTextArea.setPreferredSize(new Dimension(231, 58));
      statusTextArea.setEditable(false);
      // Ctrl+V key presses in the read-only text areas are consumed so they are not handled
      // further.
      instructionsTextArea.addKeyListener(new KeyAdapter()
      {
         public void keyPressed(KeyEvent e)
         {
            if(e.getKeyCode() == KeyEvent.VK_V && e.isControlDown())
            {
               e.consume();
            }
         }
      });
      statusTextArea.addKeyListener(new KeyAdapter()
      {
         public void keyPressed(KeyEvent e)
         {
            if(e.getKeyCode() == KeyEvent.VK_V && e.isControlDown())
            {
               e.consume();
            }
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
      // Validation runs only on a permanent loss of focus and only when the text differs from
      // m_current; on failure focus is sent back so the field cannot be left holding a rejected
      // value.
      currentTextField.addFocusListener(new FocusAdapter()
      {
         public void focusLost(FocusEvent e)
         {
            if(e.isTemporary())return;

            if(currentTextField.getText().compareTo(m_current) != 0)
            {
               if(!currentTextField_valueChanged())currentTextField.requestFocus();
            }
         }
      });
      // Pressing Enter validates the same way, then moves focus to Start on success or keeps it in
      // the field on failure.
      currentTextField.addActionListener(new java.awt.event.ActionListener()
      {
         public void actionPerformed(ActionEvent e)
         {
            if(currentTextField_valueChanged())startButton.requestFocus();
            else currentTextField.requestFocus();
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
      // Same pattern as the current field: permanent focus loss with changed text triggers
      // validation, and a failure returns focus.
      velocityRateTextField.addFocusListener(new FocusAdapter()
      {
         public void focusLost(FocusEvent e)
         {
            if(e.isTemporary())return;

            if(velocityRateTextField.getText().compareTo(m_velocityRate) != 0)
            {
               if(!velocityRateTextField_valueChanged())velocityRateTextField.requestFocus();
            }
         }
      });
      velocityRateTextField.addActionListener(new java.awt.event.ActionListener()
      {
         public void actionPerformed(ActionEvent e)
         {
            if(velocityRateTextField_valueChanged())startButton.requestFocus();
            else velocityRateTextField.requestFocus();
         }
      });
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
      // Finish shares grid cell (4,6) with Next; setVisible makes only one of the two visible, so
      // they do not overlap on screen.
      this.add(finishButton, new GridBagConstraints(4, 6, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, -10, 10, 16), 0, 0));
   }
   /**
    * setVisible: Overrides the Component setVisible method to do whatever
    * initial actions for the phasing test panel are needed when
    * the panel is shown.
    * @param visible - true = setting visible is true, false = visibility is false
    */
   public void setVisible(boolean visible)
   {
      // When shown, reset the panel and start the status and position updater timer.
      if(visible)
      {
         // Each showing restarts the step: Finish and Next stay disabled until a test completes,
         // and Start is enabled.
         finishButton.setEnabled(false);
         nextButton.setEnabled(false);
         startButton.setEnabled(true);
         // With a position encoder that is selected and not passive the wizard has a later step,
         // so Next is offered; otherwise Finish ends phasing here.
         if(MainApplication.progMgr.ampInUse.features.isPositionEncoderSelectedAndNotPassive())
         {
            finishButton.setVisible(false);
            nextButton.setVisible(true);
         }
         else
         {
            nextButton.setVisible(false);
            finishButton.setVisible(true);
         }

         statusTextArea.setText("");

         m_positionParamId = MainApplication.progMgr.ampInUse.features.getMotorPositionParamId();

         // Starting current comes from parameter 34 in unit 37; when the amp is not stepper
         // capable it is scaled by 0.1, for example 5.0 becomes 0.5 before being formatted to the
         // current precision.
         double continuousCurrent = MyDouble.parseDouble(MainApplication.progMgr.ampInUse.getParameterLocalValue(
                 (short)34, (short)37));

         if(!MainApplication.progMgr.ampInUse.features.isAmpStepperCapable())
         {
            continuousCurrent *= 0.1;
         }
         m_current = MyDouble.toString(continuousCurrent, Unit.decimalPlacesForCurrent);

         currentTextField.setText(m_current);
         // Default velocity units; initStepper replaces them with trajectory velocity units when a
         // stepper is enabled.
         m_trajectorySpeedUnits = Unit.getVelocityUnits();
         boolean ustepVisible = false;
         // A stepper-enabled amp is moved by a trajectory profile, so the velocity field is shown
         // and the current field hidden; other amps show the current field instead.
         if(MainApplication.progMgr.ampInUse.features.isAmpStepperEnabled())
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
         m_positionUnits = (short)3;

         // Wiring and encoder-direction values are cached here so the test can flip them and write
         // them back.
         m_motorWiring = Short.parseShort(MainApplication.progMgr.
                            ampInUse.getParameterLocalValue(
                            (short)78, (short)0));
         m_encoderDirection = Short.parseShort(MainApplication.progMgr.ampInUse.getParameterLocalValue(
                                     (short)101, (short)0));
         // Zero the position counter parameter, so we know we are where we think we are
         // and set position counter value to zero.
         m_actualPosition = "0";
         // Zeroing the position on the amp and on screen makes the first reading after a move
         // equal to the distance travelled.
         sendParameter(m_positionParamId, m_actualPosition, (short)3);
         actualPositionValue.setText(m_actualPosition);
		 // Drive current is set to 0 until Start is pressed.
		 setCurrent(0);
         // Observers are added on each show and deleted on each hide, so replies and communication
         // errors reach this panel only while it is visible.
         MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier.addObserver(cmdCompleteObsrv);
         MainApplication.progMgr.commErrorNotifier().addObserver(commErrorObsrv);
         startMonitorTimer();
         m_state = READY;
         statusTextArea.setText("Ready");
         addKeyListeners(this.getComponents());
      }
      else
      {
         // Hiding unhooks the observers and stops the status timer; the move timer is not stopped
         // here.
         MainApplication.progMgr.commErrorNotifier().deleteObserver(commErrorObsrv);
         stopMonitorTimer();
      MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier.deleteObserver(cmdCompleteObsrv);
         removeKeyListeners(this.getComponents());
      }

      // do the parent's stuff too.
      super.setVisible(visible);
      // Focus is requested after super.setVisible, once the panel is actually showing.
      if(visible)startButton.requestFocus();
   }
   /**
    * Saves the current trajectory parameters for restoring in stopTest, then derives the test
    * profile as 0.01 times each drive value: a velocity of 500 gives 5, a stored 0 gives
    * DEFAULT_SPEED_ACCEL (20), and anything below 1 (such as 50, giving 0.5) is raised to 1.
    */
   private void initStepper()
   {
      velocityRateUnits.setText(Unit.getVelocityUnitsString());
      m_trajectorySpeedUnits = Unit.getTrajectoryVelocityUnits();
      m_trajectoryAccelDecelUnits = Unit.getTrajectoryAccelDecelUnits();
      m_savedTrajectoryVelocity = MainApplication.progMgr.ampInUse.getParameterLocalValue(
                                  (short)203,
                                  m_trajectorySpeedUnits);
      m_savedTrajectoryAccel = MainApplication.progMgr.ampInUse.getParameterLocalValue(
                               (short)204,
                               m_trajectoryAccelDecelUnits);
      m_savedTrajectoryDecel = MainApplication.progMgr.ampInUse.getParameterLocalValue(
                               (short)205,
                               m_trajectoryAccelDecelUnits);
      m_savedTrajectoryPosition = MainApplication.progMgr.ampInUse.getParameterLocalValue(
                                  (short)202,
                                  (short)3);
      // get the velocity, accel and decel limits of the drive
      float velocity = 0.01f * MyFloat.parseFloat(MainApplication.progMgr.ampInUse.getParameterLocalValue(
                       (short)203,
                       m_trajectorySpeedUnits));
      if(velocity == 0)velocity = DEFAULT_SPEED_ACCEL;
      if(velocity < 1) velocity = 1.0f;

      float accel = 0.01f * MyFloat.parseFloat(MainApplication.progMgr.ampInUse.getParameterLocalValue(
                         (short)204,
                         m_trajectoryAccelDecelUnits));
      if(accel == 0)accel = DEFAULT_SPEED_ACCEL;
      if(accel < 1) accel = 1.0f;

      float decel = 0.01f * MyFloat.parseFloat(MainApplication.progMgr.ampInUse.getParameterLocalValue(
                       (short)205,
                       m_trajectoryAccelDecelUnits));
      if(decel == 0)decel = DEFAULT_SPEED_ACCEL;
      if(decel < 1) decel = 1.0f;

      // Rotary and linear motors format the derived values with their own decimal-place settings
      // before they are shown and sent.
      if( MainApplication.progMgr.ampInUse.features.isMotorRotary() )
      {
         m_velocityRate = MyFloat.toString(velocity, Unit.decimalPlacesForRpm);
         m_trajectoryMaxAccel = MyFloat.toString(accel,
                                Unit.deciamlPlacesForTracectoryRevPerSecPerSec);
         m_trajectoryMaxDecel = MyFloat.toString(decel,
                                Unit.deciamlPlacesForTracectoryRevPerSecPerSec);
      }
      else
      {
         m_velocityRate = MyFloat.toString(velocity, Unit.decimalPlacesForMMperSec);
         m_trajectoryMaxAccel = MyFloat.toString(accel,
                                Unit.deciamlPlacesForTracectoryMMPerSecPerSec);
         m_trajectoryMaxDecel = MyFloat.toString(decel,
                                Unit.deciamlPlacesForTracectoryMMPerSecPerSec);
      }

      velocityRateTextField.setText(m_velocityRate);
   }

   /**
    * On each 125 ms tick the faults are checked from local parameter values; a new position read
    * is sent only when okToSendTimerCmd shows the previous read has completed or failed, so reads
    * do not pile up.
    */
   private class StatusTimerListener implements ActionListener
   {
      public void actionPerformed(ActionEvent evt)
      {
         // check faults and position
         checkStatus();

         // read the new position
         // This will cause handleCommandComplete to get called when the read is complete
         if(!okToSendTimerCmd )return;
         // Cleared before the read is sent; handleCommandComplete or commandFailed sets it again
         // when the get for m_positionParamId returns.
         okToSendTimerCmd = false;
         getParamFromAmp(m_positionParamId, m_positionUnits);
      }
   }
   /**
    * Returns true when either encoder reports a warning covered by the stop-autophase mask, and
    * puts its text into encfaults; an encoder whose fault status is not supported contributes 0
    * and cannot trigger a warning.
    */
   public boolean getEncoderStautsWarnings()
   {
      boolean hasEncoderWarning = false;
      int motorEncoderWarnings = 0;
      int posEncoderWarnings = 0;
      short motorEncType =  MainApplication.progMgr.ampInUse.features.getMotorEncoder();
      int motorEncOptions = MainApplication.progMgr.ampInUse.features.getMotorEncoderOptions();
      short posEncType = MainApplication.progMgr.ampInUse.features.getPositionEncoder();
      int posEncOptions = MainApplication.progMgr.ampInUse.features.getPositionEncoderOptions();

      if(AmplifierConstants.isEncoderFaultStatusSupported(motorEncType,motorEncOptions))
      {
        motorEncoderWarnings = Integer.parseInt(
         MainApplication.progMgr.ampInUse.getParameterLocalValue(
            (short)302,
            (short)0));
      }

      if(AmplifierConstants.isEncoderFaultStatusSupported(posEncType,posEncOptions))
      {
        posEncoderWarnings = Integer.parseInt(
         MainApplication.progMgr.ampInUse.getParameterLocalValue(
            (short)303,
            (short)0));
      }
      // Only warnings in the stop-autophase mask count; other warning bits leave the result false
      // and encfaults unchanged.
      if(((motorEncoderWarnings & AmplifierConstants.getEncoderStatusWarningsStopAutoPhase(motorEncType,motorEncOptions)) != 0)||
           ((posEncoderWarnings & AmplifierConstants.getEncoderStatusWarningsStopAutoPhase(posEncType,posEncOptions)) != 0))
      {
         int[] motorFaultMasksArray = AmplifierConstants.getEncoderFaultsAndWarningMasks(motorEncType,motorEncOptions);
         int[] posFaultMasksArray =  AmplifierConstants.getEncoderFaultsAndWarningMasks(posEncType,posEncOptions);

         // Mask i lines up with string i for the same encoder type and options, and only the first
         // matching mask is named.
         for(int i = 0; i < motorFaultMasksArray.length ; i++){ //motor encoder fault masks
  		     if( (motorEncoderWarnings & motorFaultMasksArray[i]) > 0)
  		     {
               encfaults = "Encoder ";
			   encfaults = encfaults + AmplifierConstants.getEncoderFaultsAndWarningStrings(motorEncType,motorEncOptions)[i];
			   break;
  		     }
         }
         // The position encoder is scanned only if the motor scan did not replace the initial
         // text.
         if(0 == encfaults.compareToIgnoreCase("encoder error"))
		 {
            for(int i = 0; i < posFaultMasksArray.length ; i++){ //pos encoder fault masks
  		        if( (posEncoderWarnings & posFaultMasksArray[i]) > 0)
  		        {
                   encfaults ="Encoder ";
			       encfaults = encfaults + AmplifierConstants.getEncoderFaultsAndWarningStrings(posEncType,posEncOptions)[i];
			       break;
  		        }
            }
		 }
         // The method returns true here even when no individual mask matched, in which case
         // encfaults keeps whatever text it already held.
         hasEncoderWarning = true;
         return hasEncoderWarning;
      }

     return hasEncoderWarning;
   }
   /**
    * Reads event status (160) and fault latch (164) from local values kept current by the updater
    * and sets m_state, the Start button and the status text from them.
    */
   private void checkStatus()
   {
      // Get amp event status
      int eventStatus = Integer.parseInt(MainApplication.progMgr.
                        ampInUse.getParameterLocalValue(
                        (short)160, (short)0));
      // Get amp fault latch status
      int faultLatch = Integer.parseInt(MainApplication.progMgr.
                        ampInUse.getParameterLocalValue(
                        (short)164,
                        (short)0));

      // If one or more faults, motion prevented
      if((eventStatus & 0x40070e3f)
                                                      != 0 ||
         (faultLatch & 0x1f2ff)
                                                      != 0)
      {
         // Any masked event or latched fault disables Start, whatever step the test is in.
         startButton.setEnabled(false);
         // disabled by hardware?
         if((eventStatus & 0x800)
                                         == 2048)
         {
            // stopTest runs only on the change into MOTION_PREVENTED, which removes drive and
            // restores the trajectory; later ticks only refresh the text. A move timer that fires
            // afterwards finds MOTION_PREVENTED, which no case handles, so the sequence stops
            // there.
            if(m_state != MOTION_PREVENTED)stopTest("Not Ready\nAmp disabled by hardware.");
            else statusTextArea.setText("Not Ready\nAmp disabled by hardware.");
         }
         // limit active?
         else if((eventStatus & 0x600) != 0)
         {
            if(m_state != MOTION_PREVENTED)stopTest("Not Ready\nLimit switch is active.");
            else statusTextArea.setText("Not Ready\nLimit switch is active.");
         }
         else
         {
            if(m_state != MOTION_PREVENTED)stopTest("One or more faults present.\nView error log for details");
            else statusTextArea.setText("One or more faults present.\nView error log for details.");
         }
         // The hardware-disable bit is tested first and the limit bits second, so when both are
         // set the hardware message is the one shown.
         m_state = MOTION_PREVENTED;
      }
      // If motion was prevented but now the faults are gone change state
      // and enable Start button
      else if(m_state == MOTION_PREVENTED || m_state == READY)
      {
         // Recovery applies only to READY or MOTION_PREVENTED; during a move or after TEST_DONE or
         // MOTION_ERROR a fault-free tick changes nothing.
         m_state = READY;
		  if(getEncoderStautsWarnings()) statusTextArea.setText(encfaults +" .\nReady");
                      else    statusTextArea.setText("Ready");
         startButton.setEnabled(true);
      }
   }
   /**
    * A failed position read must also reopen the gate, or the status timer would stop requesting
    * positions.
    */
   protected void commandFailed(CommCommand cmd)
   {
      if(!cmd.isSetCommand() && cmd.getParameterId() == m_positionParamId)
      {
         okToSendTimerCmd = true;
      }
      super.commandFailed(cmd);
   }
   /**
    * handleCommandComplete: Sent by parameter updater via observer, tells class what to do with a
    * command that has completed.
    * @param cmd - The command object that was sent
    */
   protected void handleCommandComplete(CommCommand cmd)
   {
      // Any completed get for the position parameter reopens the read gate for the status timer.
      short paramId = cmd.getParameterId();
      if(!cmd.isSetCommand() && paramId == m_positionParamId)
      {
         okToSendTimerCmd = true;
      }

      // Only the position parameters and the motor wiring parameter are handled
      switch(paramId)
      {
         // The reply is stored in the local parameter cache, and the returned display text becomes
         // m_actualPosition, which checkMotorWiring and testComplete parse.
         case 23:
         case 50:
            // returned value will already be formatted for display
            m_actualPosition = MainApplication.progMgr.
                         ampInUse.setParameterLocalValue(cmd);
            actualPositionValue.setText(m_actualPosition);
            break;
         // On completion of parameter 78 the local cache is set from m_motorWiring, so it holds
         // the value this panel last chose.
         case 78:
            {
            MainApplication.progMgr.ampInUse.setParameterLocalValue(
                         (short)78,
                         Short.toString(m_motorWiring), (short)0);
            }
            break;
      }
   }
   /**
    * updateGUI: Set the Parameter in the appropriate GUI field.
    * @param paramId - The Param ID of the parameter just retrieved
    * @param newValue - The string value of the parameter to put in the gui
    */
   protected void updateGUI(short paramId, String newValue)
   {
      // newValue is not used; the label shows m_actualPosition as stored by handleCommandComplete.
      switch(paramId)
      {
         case 23:
         case 50:
            actualPositionValue.setText(m_actualPosition);
            break;
      }
   }
   /**
    * Timer that is set when we give the amp a move to start.  When this timer
    * expires, we look at the results of the move to determine our next action
	*/
   private class MotorMoveTimerListener implements ActionListener
   {
      /**
       * Runs once per start() on the Swing event thread; READY, MOTION_ERROR, TEST_DONE and
       * MOTION_PREVENTED have no case, so a firing in those states does nothing.
       */
      public void actionPerformed(ActionEvent evt)
      {
         // Show results of the move and decide what to do next
         switch(m_state)
         {
            case INITIAL_MOVE:  // Checking to see if motor moved
               // Current is removed before the position is judged, and checkMotorWiring applies it
               // again if another move is needed.
               setCurrent(0);
               checkMotorWiring();
               break;
            case FINAL_MOVE:    // Move after reversing wiring to confirm positive direction
               testComplete();
               break;
            case CONFIGURING:   // Retried with higher current, see if it moved
               setCurrent(0);
               checkMotorWiring();
               break;
            case NO_ENCODER:   // Tell user how to proceed
               showWatchMove();
               break;
            case CHECK_NO_ENCODER: // Ask user about direction when the encoder can't be moved manually
               testMotorWithCantMoveEncoder();
               break;
         }
      }
   }
   /**
    * Synchronized because this.wait below may only be called while holding the object's monitor;
    * without it wait would throw IllegalMonitorStateException.
    */
   private synchronized void checkMotorWiring()
   {
      double actualPosition = MyDouble.parseDouble(m_actualPosition);

      // If the motor didn't move at all, try increasing current
      if(!didMotorMove(actualPosition) && m_state != CONFIGURING)
      {
         // try setting current to one half of the continuous current limit
         double continuousCurrent = MyDouble.parseDouble(
                           MainApplication.progMgr.ampInUse.getParameterLocalValue(
                                    (short)34,
                                    (short)37));

         // Factor .1 * 5 gives half of the parameter 34 value: 5.0 gives 2.5, and m_current is
         // raised only if that is larger, so an entry of 3.0 stays 3.0.
         continuousCurrent = continuousCurrent * .1 * 5;
         if(continuousCurrent > MyDouble.parseDouble(m_current))
         {
            m_current = MyDouble.toString(continuousCurrent, Unit.decimalPlacesForCurrent);
         }
         currentTextField.setText(m_current);
            setCurrent( MyDouble.parseDouble(m_current));

         // round current to the display precision
         m_current = MyDouble.toString(MyDouble.parseDouble(m_current),
                                       Unit.decimalPlacesForCurrent);

         currentTextField.setText(m_current);
         m_state = CONFIGURING;
         m_motorMoveTimer.start();
         return;
      }

      // If the motor moved, check its direction
      if(!didMotorMove(actualPosition) || actualPosition >= 0)
      {
         testComplete();
         return;
      }
      // The motor moved in the wrong direction so change motor direction
      // and move again in the positive direction
      if(m_motorWiring == 1) m_motorWiring = 0;
      else m_motorWiring = 1;

      // For a stepper, 0 is sent to velocity parameter 203 and the "Start move" subcommand (value
      // 1) is issued again before the wiring change.
      if(MainApplication.progMgr.ampInUse.features.isAmpStepperEnabled())
      {
         sendParameter((short)203,
                       "0", m_trajectorySpeedUnits);

         sendCommand(AmplifierCmdUtils.buildSubCommand(
                     MainApplication.progMgr.ampInUse.getNodeId(),
                     AmplifierConstants.GetTrajUpdateAxis(MainApplication.
                     progMgr.ampInUse.getAxisNumber()),
                     (byte)17, (short)1, "Start move"));
      }

      sendParameter((short)78,
                    Short.toString(m_motorWiring), (short)0);

      // Wait for change to take effect on the amp
      try
      {
         // Pauses 500 ms with the monitor released so the new wiring can take effect before the
         // position is zeroed; an interrupt just ends the wait early.
         this.wait(MOVE_TIMER_RATE);
      }
      catch (InterruptedException ie)
      {
      }
      m_actualPosition ="0";
      sendParameter( m_positionParamId, m_actualPosition, (short)3);

      actualPositionValue.setText(m_actualPosition);
      // The same current is applied again, and a stepper also gets a fresh profile, for the
      // confirming move.
      setCurrent( MyDouble.parseDouble(m_current));
      if(MainApplication.progMgr.ampInUse.features.isAmpStepperEnabled())
      {
         startStepperMove();
      }
      // FINAL_MOVE sends the next timer firing to testComplete rather than back into this method,
      // so the wiring is flipped at most once per run.
      m_state = FINAL_MOVE;
      m_motorMoveTimer.start();
   }
   /**
    * Succeeds only for a move over the threshold with a strictly positive position: 0 fails here
    * even though checkMotorWiring sends 0 on to this method.
    */
   private void testComplete()
   {
      // If motor moved in the + direction the test is done
      double actualPosition = MyDouble.parseDouble(m_actualPosition);
      if(didMotorMove(actualPosition) && actualPosition > 0)
      {
         // When the dialog reports that the encoder cannot be moved by hand, the user confirms the
         // direction by eye through NO_ENCODER and CHECK_NO_ENCODER before finishing.
         if(autoPhaseDialog.cantManuallyMoveEncoder)
         {
            m_state = NO_ENCODER;
            m_motorMoveTimer.start();
            return;
         }
         finishTest();
      }
      // no movement or final move didn't move in the positive direction
      else
      {
         // stopTest runs before m_state becomes MOTION_ERROR, so the status text stays on the
         // failure message.
         stopTest("Test canceled\nUnable to configure motor wiring");
         m_state = MOTION_ERROR;
      }
		 startButton.setEnabled(true);
   }
   /**
    * Records success: stops the drive, adds any encoder warning text to the message, sets
    * TEST_DONE, and enables whichever of Next or Finish setVisible made visible.
    */
   private void finishTest()
   {
      String s ="Test Complete\nMotor wiring has been configured";
      if(getEncoderStautsWarnings()) s =s +"\n"+ encfaults;
      stopTest(s);
      m_state = TEST_DONE;
      if(MainApplication.progMgr.ampInUse.features.isPositionEncoderSelectedAndNotPassive())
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
   /**
    * Synchronized for the same reason as checkMotorWiring, because it calls this.wait; it stops
    * the drive, shows a modal notice, then starts a watched move and checks it one second later.
    */
   private synchronized void showWatchMove ()
   {
      m_motorMoveTimer.stop();
      String s = "Confirm positive direction.";
      if(getEncoderStautsWarnings())  s =s +"\n"+ encfaults;
      stopTest(s);
      // Modal dialog, so the new move starts only after the user has closed it.
      CmeMsgBox.displayInformationDialog(autoPhaseDialog,
                   "Observe motor motion to verify positive direction.", "Positive Reference");
      setCurrent(MyDouble.parseDouble(m_current));
      m_actualPosition ="0";
      sendParameter(m_positionParamId, m_actualPosition, (short)3);
      actualPositionValue.setText(m_actualPosition);

      if(MainApplication.progMgr.ampInUse.features.isAmpStepperEnabled())
      {
         startStepperMove();
      }
      else
      {
         // Desired state 1 is the same value Start uses to enable a non-stepper amp.
         MainApplication.progMgr.ampInUse.setWorkingDesiredState(
                        (short)1);
      }

      try
      {
         // Lets the motor run for about one second before the one-shot timer adds its own 500 ms
         // delay.
         this.wait(1000);
      }
      catch (InterruptedException ie)
      {
      }
      m_state = CHECK_NO_ENCODER;
      m_motorMoveTimer.start();
   }
   /**
    * Stops the drive, then asks the user about direction only if the position shows a move; a
    * motor that did not move keeps the default answer 2 and is reported as cancelled.
    */
   private void testMotorWithCantMoveEncoder()
   {
      stopTest("");
      // 0 = yes, 1 = no, 2 = cancel
      int userResponse = 2;
      double actualPosition = MyDouble.parseDouble(m_actualPosition);
      if(didMotorMove(actualPosition))
      {
         // Motor moved, so ask the user whether the direction was positive.
         userResponse =
         CmeMsgBox.displayYesNoCancelDialog(autoPhaseDialog,
               "Did the motor move in the direction\n"+"you consider positive?", "Motor Wiring");
      }
      switch(userResponse)
      {
         case 0:
            finishTest();
            break;
         // in case of "No" answer, also change phase of encoder
         // that results in same motion as if encoder and motor
         // phases had been reversed.
         case 1:
            // "No" flips both the wiring value and the encoder-direction parameter 101, so the
            // motor turns the other way and the position counts keep the same sign relative to the
            // motion.
            if(m_motorWiring == 1)
               m_motorWiring = 0;
            else m_motorWiring = 1;
            sendParameter( (short)78,
               Short.toString(m_motorWiring), (short)0);
            if(m_encoderDirection==0) m_encoderDirection = 1;
            else m_encoderDirection = 0;
            sendParameter( (short)101,
               Short.toString(m_encoderDirection), (short)0);
            finishTest();
            break;
         case 2:
            stopTest("Test canceled\nUnable to configure motor wiring");
            startButton.setEnabled(true);
            break;
      }
   }
   /**
    * Sets desired state 0 and, for a stepper, writes back the four saved trajectory values from
    * initStepper, so every way out of a move ends with the drive settings the panel found.
    */
   private void stopTest(String statusMsg)
   {
      MainApplication.progMgr.ampInUse.setWorkingDesiredState(
                  (short)0);
      if(MainApplication.progMgr.ampInUse.features.isAmpStepperEnabled())
      {
         sendParameter((short)204,
                       m_savedTrajectoryAccel,
                       m_trajectoryAccelDecelUnits);
         sendParameter((short)205,
                       m_savedTrajectoryDecel,
                       m_trajectoryAccelDecelUnits);
         sendParameter((short)203,
                       m_savedTrajectoryVelocity, m_trajectorySpeedUnits);
         sendParameter((short)202,
                       m_savedTrajectoryPosition,(short)3);
      }
      statusTextArea.setText(statusMsg);
   }
   /**
    * Writes 0x0100 to parameter 164 to clear latched faults, zeroes the position so the first
    * reading is the distance moved, starts motion, applies m_current and arms the first move
    * check.
    */
   void startButton_actionPerformed()
   {
      statusTextArea.setText("Configuring initial settings");
      // Clear latched faults so we can start a move
      sendParameter( (short)164,
                        Integer.toString(0x0100), (short)0);
      // Start stays disabled until a later step enables it again.
      startButton.setEnabled(false);
      m_actualPosition = "0";
      sendParameter( m_positionParamId, m_actualPosition, (short)3);
      if(MainApplication.progMgr.ampInUse.features.isAmpStepperEnabled())
      {
         startStepperMove();
      }
      else
      {
         MainApplication.progMgr.ampInUse.setWorkingDesiredState(
                     (short)1);
      }
      setCurrent(MyDouble.parseDouble(m_current));

      m_state = INITIAL_MOVE;
      m_motorMoveTimer.start();
      // Focus goes to Stop so the keyboard can end the move at once.
      stopButton.requestFocus();
   }
	/**
	 * Aborts any running profile (subcommand value 0), writes move type 2 to parameter 200 on the
	 * amp and in the local cache, switches to the feature-supplied trajectory desired state, then
	 * sends position 1, accel, decel and the velocity field text before issuing "Start move"
	 * (value 1).
	 */
	private void startStepperMove()
	{
	   sendCommand(AmplifierCmdUtils.buildSubCommand(
                  MainApplication.progMgr.ampInUse.getNodeId(),
                  AmplifierConstants.GetTrajUpdateAxis(MainApplication.
                  progMgr.ampInUse.getAxisNumber()), (byte)17,
                  (short)0, "Abort move"));
      short m_desiredStateTrajectory =
            MainApplication.progMgr.ampInUse.features.getDesiredStateTrajectoryGen();
      String moveType = Short.toString((short)2);
            sendParameter( (short)200,
            moveType, (short)0);
        MainApplication.progMgr.ampInUse.setParameterLocalValue(
            (short)200, moveType, (short)0);
      MainApplication.progMgr.ampInUse.setWorkingDesiredState(m_desiredStateTrajectory);

      moveType = Short.toString((short)2);
            sendParameter( (short)200,
            moveType, (short)0);
      sendParameter( (short)202,
                           "1", (short)0);
      sendParameter( (short)204,
                     m_trajectoryMaxAccel, m_trajectoryAccelDecelUnits);
      sendParameter( (short)205,
                     m_trajectoryMaxDecel, m_trajectoryAccelDecelUnits);
      // Velocity is taken from the field text as it stands, not from m_velocityRate.
      sendParameter( (short)203,
                     velocityRateTextField.getText() ,m_trajectorySpeedUnits);
      sendCommand(AmplifierCmdUtils.buildSubCommand(
                  MainApplication.progMgr.ampInUse.getNodeId(),
                  AmplifierConstants.GetTrajUpdateAxis(MainApplication.
                  progMgr.ampInUse.getAxisNumber()),
                  (byte)17, (short)1, "Start move"));
	}
   /**
    * Stops the drive and restores trajectory values first, then stops the move timer so no pending
    * check runs.
    */
   void stopButton_actionPerformed()
   {
      stopTest("Test Stopped");
      startButton.setEnabled(true);
      m_motorMoveTimer.stop();
   }

   void backButton_actionPerformed()
   {
      // Each navigation button first calls stopForWindowClosing before handing control back to the
      // dialog.
      stopForWindowClosing();
      autoPhaseDialog.setPreviousStep();
      m_state = READY;
   }

   void finishButton_actionPerformed()
   {
      stopForWindowClosing();
      autoPhaseDialog.finishedPhasing();
      setVisible(false);
   }

   void nextButton_actionPerformed()
   {
      stopForWindowClosing();
      autoPhaseDialog.setNextStep();
      setVisible(false);
   }

   void cancelButton_actionPerformed()
   {
      // Order matters: the dialog is told of the cancel, the panel is hidden (which removes its
      // observers and stops the monitor), and only then is the dialog disposed.
      stopForWindowClosing();
      autoPhaseDialog.userCancel();
      setVisible(false);
      autoPhaseDialog.dispose();
   }
   /**
    * stopTimers: Called to stop the status and motor move timers.
    */
   private void stopTimers()
   {
      stopMonitorTimer();
      m_motorMoveTimer.stop();
   }
   /**
    * Sends the value to parameter 2 in unit 37, formatted to the current precision; a value of 0
    * takes the drive current away between moves.
    */
   private void setCurrent(double current)
   {
      sendParameter( (short)2,
                     MyDouble.toString(current,Unit.decimalPlacesForCurrent),
                           (short)37 );
   }

   /**
    * Range and parse checks in checkCurrentSignal come first and may rewrite the field;
    * handleTextFieldChange then gets the new text and the old m_current, and m_current is updated
    * only when it accepts the change.
    */
   private boolean currentTextField_valueChanged()
   {
      if (! checkCurrentSignal())
         return false;
      if (handleTextFieldChange( (short)2,
                                    currentTextField.getText(),
                                    m_current,
                                    (short)37,
                                    currentTextField))
      {
         m_current = currentTextField.getText();
         return true;
      }

      return false;
   }

   /**
    * Rejects text that cannot be parsed and restores m_current. A value above parameter 34 prompts
    * the user to use 0.1 times that value, for example 0.5 for 5.0. If the user declines, the
    * entered value is kept, formatted to the current precision, and accepted.
    */
   private boolean checkCurrentSignal()
   {
      double contCurrLim = MyDouble.parseDouble(MainApplication.progMgr.
                            ampInUse.getParameterLocalValue
                            ((short)34,
                             (short)37));
      double  m_temp;

      try
      {
         m_temp = MyDouble.parseUserInputDouble(currentTextField.getText());
      }
      catch (ParseException e)
      {
             CmeMsgBox.displayWarningDialog(autoPhaseDialog, "Parameter Input Error",
                       "Parameter Error");
         currentTextField.setText(m_current);
         return false;
      }

      if(m_temp > contCurrLim )
      {
         String currentLimit = Utility.getDecimalPlaceFormatting(Unit.decimalPlacesForCurrent,
                               contCurrLim*(double)0.1);
         if (CmeMsgBox.displayQuestionDialog(autoPhaseDialog,
               "Value Exceeds " + MainApplication.progMgr.ampInUse.features.getContinuousCurrentLabelText() +
               ".\n\nSet to Default Value " + currentLimit +
               " A ?", "Settings Error"))
         {
            currentTextField.setText(currentLimit);
            return true;
         }
      }
      currentTextField.setText(MyDouble.toString(m_temp,Unit.decimalPlacesForCurrent));
      return true;
  }
   /**
    * Treats the motor as moved when the absolute position is greater than one eighth of the
    * expected counts per electrical cycle, worked out by motor type.
    */
   private boolean didMotorMove(double actualPosition)
   {
      // Without a motor encoder the position can't be checked,
      // so treat the motor as having moved and let the test complete.
      if( !MainApplication.progMgr.ampInUse.features.isMotorEncoderSelected() )return true;
      // Otherwise, get expected counts per electrical cycle so we can
      // judge whether the motor moved.
      double countsPerElecCyc = 0;
      // Linear motor: 3 divided by the resolution from parameter 99 in unit 30. A resolution of
      // 0.5 gives 6 counts and a window of 0.75.
      if(MainApplication.progMgr.ampInUse.features.isMotorLinear())
      {
         double resolution = MyDouble.parseDouble(MainApplication.progMgr.
                        ampInUse.getParameterLocalValue(
                        (short)99,
                        (short)30));
                        // For a non-interpolated analog encoder the resolution is parameter 100
                        // divided by parameter 98, for example 32 / 64 = 0.5; a parameter 98 of 0
                        // would make it infinite rather than throw, since the division is in
                        // double.
                        if(AmplifierConstants.isEncoderNonInterpolatedAnalogType(MainApplication.progMgr.
                                  ampInUse.features.getMotorEncoder()))
                                  {
                                      long polePitch = Long.parseLong(MainApplication.progMgr.
                                              ampInUse.getParameterLocalValue(
                                              (short)100,
                                              (short)30));
                                      long encodercounts = Long.parseLong(MainApplication.progMgr.
                                              ampInUse.getParameterLocalValue(
                                              (short)98,
                                              (short)0));
                                      // Both values are longs, so one is cast to double to keep
                                      // the fractional part of the division.
                                      resolution = (double)polePitch / encodercounts;
                                  }
         countsPerElecCyc = 3 / resolution;
      }
      else if(MainApplication.progMgr.ampInUse.features.isAmpStepperEnabled())
      {
         // Stepper: parameter 87 divided by parameter 69 in unit 56, rounded. For example 200 / 3
         // = 66.67 rounds to 67, giving a window of 8.375.
         double counts = Double.parseDouble(MainApplication.progMgr.
                           ampInUse.getParameterLocalValue(
                           (short)87,
                           (short)0));
         counts /= Double.parseDouble(MainApplication.progMgr.
                           ampInUse.getParameterLocalValue(
                           (short)69,
                           (short)56));
         countsPerElecCyc = Math.round(counts);
      }
      else
      {
         // Otherwise the counts come straight from parameter 98; 4000 gives a window of 500, so a
         // reading of -600 counts as a move and -400 does not.
         long encoderCounts = Long.parseLong(MainApplication.progMgr.
                              ampInUse.getParameterLocalValue(
                              (short)98,
                              (short)0));
         countsPerElecCyc = encoderCounts;

      }

      // Movement counts only if it exceeds one eighth of an electrical cycle.
      double window = countsPerElecCyc/8.0;
      if(Math.abs(actualPosition) > window) return true;
      else return false;
   }
   /**
    * Checks the entered speed against the local value of parameter 203 and nothing else; on
    * success nothing is sent and m_velocityRate is unchanged, and the text is used when
    * startStepperMove next runs.
    */
   private boolean velocityRateTextField_valueChanged()
   {
         float motorPeakVelLim = MyFloat.parseFloat(MainApplication.progMgr.
                                   ampInUse.getParameterLocalValue
                                  ((short)203,
                                   m_trajectorySpeedUnits));
         float disiredSpeed;
         try
         {
         // Input that cannot be parsed restores the previous m_velocityRate text and returns false
         // so the focus handlers keep the user in the field.
         disiredSpeed = MyFloat.parseUserInputFloat(velocityRateTextField.getText());
         }
         catch (ParseException e)
         {
             CmeMsgBox.displayWarningDialog(autoPhaseDialog, "Parameter Input Error",
                             "Parameter Error");
             velocityRateTextField.setText(m_velocityRate);
             return false;
         }
         if(disiredSpeed > motorPeakVelLim)
         {
            CmeMsgBox.displayWarningDialog(autoPhaseDialog, "Velocity Limit entered exceeds the\n"
                            + "trajectory maximuim Velocity Limit ","Parameter Error");
            velocityRateTextField.setText(m_velocityRate);
            return false;
         }
         return true;
   }
   /**
    * F12 stops the test from anywhere the panel's key listeners are attached, then the key is
    * passed on to the parent's handler.
    */
   public void keyPressed(KeyEvent e)
   {
      if(e.getKeyCode() == KeyEvent.VK_F12)
      {
        stopButton_actionPerformed();
      }
      super.keyPressed(e);
   }

   /**
    * commErrorOccurred:Called when a communication error is reported to the updater.
    * Stops the timers and clears the pending send list.
    */
   protected void commErrorOccurred()
   {
      // Stops both timers so no further moves or position reads start, and drops any parameter
      // writes still waiting to be sent.
      if(m_motorMoveTimer != null) m_motorMoveTimer.stop();
      stopMonitorTimer();
      // clear the send list
      sendList.clear();
   }
}
