/*
 * Has the user turn the motor by hand in the direction that should count as positive, and inverts
 * the encoder-direction parameter 101 when the move was negative. Showing the panel looks up the
 * brake output, registers comm-error and command-complete observers, starts a 125 ms poll and
 * writes 0 to the position parameter. Each tick sends one position read, and the next read waits
 * until handleCommandComplete or commandFailed re-enables it. Next needs a move of at least 10
 * counts. A positive move advances at once; a negative one writes the inverted direction and
 * advances when that write completes. While the Release Brake button is held, the brake output's
 * active level is inverted, and it is restored on release.
 */
package com.peltetro.cme2;

import com.peltetro.cmebase.CommCommand;
import com.peltetro.cmebase.OutputPin;
import com.peltetro.util.MyDouble;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.Timer;

public class AutoPhaseMotorDirectionPanel extends CME2Panel {
  JTextArea instructionsTextArea = new JTextArea();
  JLabel titleLabel = new JLabel();
  JLabel actualPositionLabel = new JLabel();
  JLabel actualPositionValue = new JLabel();
  JLabel actualPositionUnits = new JLabel();
  JButton nextButton = new JButton();
  JButton cancelButton = new JButton();
  AutoPhaseDialog autoPhaseDialog = null;
  /**
   * Poll period in milliseconds; a tick sends at most one position read.
   */
  private static final int STATUS_TIMER_RATE = 125;  //Once per 125ms
  /**
   * Next accepts a move only when the absolute position is at least this: -12 passes and flips
   * direction, 9.5 is refused with a warning.
   */
  private static final int MINIMUM_POSITION_MOVEMENT = 10;  //movement in counts
  /**
   * Text shown in the warning; it is not derived from MINIMUM_POSITION_MOVEMENT, so change both
   * together.
   */
  private static final String rotaryDistance = "10 counts";
  /**
   * Copy of parameter 101 read when the panel is shown, toggled between 0 and 1 by Next.
   */
  private short m_encoderDirection;
  GridBagLayout gridBagLayout1 = new GridBagLayout();
  /**
   * Set on each show from the amplifier features; the timer reads this id and replies are matched
   * against it.
   */
  private short m_positionParamId;

  //Polls the motor position and restores the brake if the brake button lost focus.
  private class StatusTimerListener implements ActionListener {
    /**
     * The brake check runs before the send gate, so a release whose button lost focus is restored
     * even while a read is still outstanding.
     */
    public void actionPerformed(ActionEvent evt) {
      if (m_brakeInProgress && !brakeButton.hasFocus()) {
        setBrake();
      }
      if (!okToSendTimerCmd) {
        return;
      }
      // Cleared before sending so later ticks skip until the reply or failure for this read
      // re-enables polling.
      okToSendTimerCmd = false;
      getParamFromAmp(m_positionParamId, (short) 3);
    }
  }
 
  /**
   * Without re-enabling here, one failed position read would stop polling for as long as the panel
   * is shown.
   */
  @Override
  protected void commandFailed(CommCommand cmd) {
  	if (!cmd.isSetCommand()) {
  		if (cmd.getParameterId() == m_positionParamId) {
  			//Turn the timer back on if this is a status command
  			okToSendTimerCmd = true;
  		}
  	}
  	super.commandFailed(cmd);
  }
  
  @Override
  protected void handleCommandComplete(CommCommand cmd) {
  	short paramId = cmd.getParameterId();
  	//Turn the timer back on if this is a status command
    if (!cmd.isSetCommand()) {
      if (paramId == m_positionParamId) {
        okToSendTimerCmd = true;
      }  		
  	}
  	
    switch (paramId) {
    //Actual position parameters
    case 23:
    case 50:
      // The amplifier stores the reply and returns the text shown; Next parses this label, so it
      // is the only position the direction decision sees.
      actualPositionValue.setText(MainApplication.progMgr.ampInUse.
                                  setParameterLocalValue(cmd));
      break;
    //Encoder direction parameter
    case 101:
      // Any completed command for parameter 101 advances the wizard; this is how the negative
      // branch of Next reaches the next step.
      autoPhaseDialog.setNextStep();
      break;
    }
  }

  JButton brakeButton = new JButton();
  /**
   * Index into the output parameter id array of the brake output, taken from the last match in
   * setBrakeVis.
   */
  private short outPutNumber;
  /**
   * Brake outputs found on this axis; more than one makes releaseBrake refuse.
   */
  private short numberOfBrakeOutputs = 0;
  /**
   * True from releaseBrake until setBrake; blocks key repeat and lets the timer restore the brake
   * when focus leaves the button.
   */
  private boolean m_brakeInProgress = false;
  /**
   * Output active level from before the release, written back by setBrake.
   */
  private short savedMask;
  JButton skipButton = new JButton();

  public AutoPhaseMotorDirectionPanel(AutoPhaseDialog ap) {
    autoPhaseDialog = ap;
    // Created here but started only when the panel is shown.
    m_paramMonitorTimer = new Timer(STATUS_TIMER_RATE
                                 , new StatusTimerListener());
    try {
      jbInit();
    }
    catch(Exception ex) {
      ex.printStackTrace();
    }
  }

  void jbInit() throws Exception {
    instructionsTextArea.setFocusable(false);
    instructionsTextArea.setPreferredSize(new Dimension(256, 50));
    instructionsTextArea.setText("Move the motor in the direction that you want\n" +
                                 "to be positive.  Press Next when done.");
    setLayout(gridBagLayout1);
    instructionsTextArea.setBackground(SystemColor.control);
    instructionsTextArea.setEditable(false);
    instructionsTextArea.setFont(new java.awt.Font("Dialog", Font.PLAIN, 12));
    instructionsTextArea.setMaximumSize(new Dimension(260, 50));
    instructionsTextArea.setMinimumSize(new Dimension(256, 50));
    instructionsTextArea.addKeyListener(new KeyAdapter() {
      public void keyPressed(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_V && e.isControlDown()) {
          //Paste event not allowed, consume it
          e.consume();
        }
      }
    });

    titleLabel.setFont(new Font("Dialog", Font.BOLD, 16));
    titleLabel.setText("Motor Direction Setup");
    actualPositionLabel.setText("Motor Actual Position:");
    actualPositionValue.setBackground(SystemColor.info);
    actualPositionValue.setMaximumSize(new Dimension(53, 17));
    actualPositionValue.setMinimumSize(new Dimension(53, 17));
    actualPositionValue.setOpaque(true);
    actualPositionValue.setPreferredSize(new Dimension(53, 17));
    actualPositionValue.setHorizontalAlignment(SwingConstants.TRAILING);
    nextButton.setMargin(new Insets(2, 10, 2, 10));
    nextButton.setMnemonic('N');
    nextButton.setText("Next >");
    nextButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        nextButton_actionPerformed(e);
      }
    });
    cancelButton.setText("Cancel");
    cancelButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        cancelButton_actionPerformed(e);
      }
    });
    actualPositionUnits.setPreferredSize(new Dimension(48, 18));
    actualPositionUnits.setText("counts");
    brakeButton.setMnemonic('R');
    brakeButton.setText("Release Brake");
    // Alt+R, Space or Enter releases the brake; repeats are ignored while a release is in
    // progress. For the Alt+R chord the brake is set again when Alt is released, since R is not in
    // the keyReleased list.
    brakeButton.addKeyListener(new KeyAdapter() {
      public void keyPressed(KeyEvent e) {
        if (m_brakeInProgress
            //Key already down. Avoid repeated key stroke
            ) {
          return;
        }
        if (e.getKeyCode() == KeyEvent.VK_R && e.isAltDown() ||
            e.getKeyCode() == KeyEvent.VK_SPACE ||
            e.getKeyCode() == KeyEvent.VK_ENTER) {
          releaseBrake();
        }
      }
      public void keyReleased(KeyEvent e) {
        if ( (e.getKeyCode() == KeyEvent.VK_P ||
               e.getKeyCode() == KeyEvent.VK_ALT  ||
               e.getKeyCode() == KeyEvent.VK_SPACE ||
               e.getKeyCode() == KeyEvent.VK_ENTER) &&
            m_brakeInProgress) {
          setBrake();
        }
      }
    });
    // A mouse press releases the brake unless GUI events are inhibited; the matching release
    // restores it only if a release actually began.
    brakeButton.addMouseListener(new MouseAdapter() {
      public void mousePressed(MouseEvent e) {
        if (!brakeButton.isEnabled()) {
          return;
        }
        if (brakeButton.isEnabled() &&
            !m_inhibitGuiEvents) {
          releaseBrake();
        }
      }
      public void mouseReleased(MouseEvent e) {
        if (!brakeButton.isEnabled()) {
          return;
        }
        if (m_brakeInProgress) {
          setBrake();
        }
      }
    });
    skipButton.setToolTipText("");
    skipButton.setMnemonic('S');
    skipButton.setText("Skip >");
    skipButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        skipButton_actionPerformed();
      }
    });
    this.setMaximumSize(new Dimension(400, 180));
    this.setMinimumSize(new Dimension(400, 180));
    this.setPreferredSize(new Dimension(400, 180));
    add(actualPositionLabel, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE,
            new Insets(8, 17, 8, 0), 0, 0));
    add(actualPositionValue, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0
            ,GridBagConstraints.EAST, GridBagConstraints.NONE,
            new Insets(8, 10, 8, 2), 0, 0));
    add(actualPositionUnits, new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE,
            new Insets(8, 2, 8, 0), 0, 0));
    add(brakeButton, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE,
            new Insets(8, 8, 8, 0), 0, 0));
    add(cancelButton, new GridBagConstraints(3, 3, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE,
            new Insets(8, 8, 8, 0), 0, 0));
    add(nextButton, new GridBagConstraints(1, 3, 1, 1, 0.0, 1.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE,
            new Insets(8, 8, 8, 0), 0, 0));
    add(skipButton, new GridBagConstraints(2, 3, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE,
            new Insets(8, 8, 8, 0), 0, 0));
    add(titleLabel, new GridBagConstraints(0, 0, 4, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE,
            new Insets(8, 17, 0, 0), 0, 0));
    add(instructionsTextArea, new GridBagConstraints(0, 1, 4, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE,
            new Insets(12, 17, 0, 7), 0, 0));
  }

  /**
   * Example: a label of -25 passes the 10-count check, stops polling, flips direction 0 to 1 and
   * sends "1" to parameter 101; a label of 40 advances at once.
   */
  void nextButton_actionPerformed(ActionEvent e) {
    double actualPosition = MyDouble.parseDouble(actualPositionValue.getText());
    if (Math.abs(actualPosition) < MINIMUM_POSITION_MOVEMENT) {
      CmeMsgBox.displayWarningDialog(autoPhaseDialog,
                                     "The motor was not moved far enough in the positive\n" +
                                     "direction to continue.  Please move the motor at least\n" +
                                     rotaryDistance + " in the direction that you want to be positive.",
                                     "Auto Phase Error");
    }
    else {
      // Polling stops once the check passes, on both branches.
      stopMonitorTimer();
      if (actualPosition < 0.0) {
        if (m_encoderDirection == 0) {
          m_encoderDirection = 1;
        }
        else {
          m_encoderDirection = 0;
        }
        //Send the new encoder direction to the amplifier.
        sendParameter((short) 101
                      , Short.toString(m_encoderDirection), (short) 0);
      }
      else {
        autoPhaseDialog.setNextStep();
      }
    }
  }

  void cancelButton_actionPerformed(ActionEvent e) {
    // Hiding the panel after notifying the dialog stops the timer and removes the observers before
    // the dialog is disposed.
    MainApplication.progMgr.ampInUse.setWorkingDesiredState((short)0);
    autoPhaseDialog.userCancel();
    setVisible(false);
    autoPhaseDialog.dispose();
  }

  /**
   * Counts outputs on this amplifier's axis whose mask is 0x4000 and records the index of the last
   * one. With no match, outPutNumber keeps its previous value but the button is hidden.
   */
  private void setBrakeVis() {
    numberOfBrakeOutputs = 0;
    OutputPin outputPin;
    short[] outIdArray = MainApplication.progMgr.ampInUse.features.getOutputParamIds();
    for (int i = 0; i < outIdArray.length; i++) {
      outputPin = MainApplication.progMgr.ampInUse.getParameterLocalValue(outIdArray[i]);
      if (outputPin.getMask() == 0x4000) {
        if (outputPin.getAxisNumber() ==
            MainApplication.progMgr.ampInUse.getAxisNumber()) {
          numberOfBrakeOutputs++;
          outPutNumber = (short)i;
        }
      }
    }
    //Show the brake button only if a brake output is configured for this axis.
    brakeButton.setVisible(numberOfBrakeOutputs > 0);
  }

  /**
   * Order on show: brake lookup, position id, observers, timer, then a write of "0" to the
   * position parameter and a label reset to 0, so the displayed position counts from when the
   * panel appears.
   */
  public void setVisible(boolean visible) {
    if (visible) {
      autoPhaseDialog.setCantManuallyMoveEncoder(false);
      setBrakeVis();
      //Start Monitoring.
      m_positionParamId = MainApplication.progMgr.ampInUse.features.getMotorPositionParamId();
      MainApplication.progMgr.commErrorNotifier().addObserver(commErrorObsrv);
      MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier.
          addObserver(cmdCompleteObsrv);
      startMonitorTimer();
      sendParameter(m_positionParamId, "0", (short) 3);
      actualPositionValue.setText("0");
      actualPositionUnits.setText("counts");
      // Short.parseShort throws NumberFormatException if the stored value of parameter 101 is not
      // a plain integer.
      m_encoderDirection =
          Short.parseShort(MainApplication.progMgr.ampInUse.
                           getParameterLocalValue((short) 101, (short) 0));
      addKeyListeners(this.getComponents());
    }
    else {
      //Stop Monitoring.
      MainApplication.progMgr.commErrorNotifier().deleteObserver(commErrorObsrv);
      stopMonitorTimer();
      MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier.
          deleteObserver(cmdCompleteObsrv);
      removeKeyListeners(this.getComponents());
    }
    // Focus is requested only after the panel is made visible, because Swing focus requests on
    // components that are not showing do not take effect.
    super.setVisible(visible);
    if (visible) {
      nextButton.requestFocus();
    }
  }

  /**
   * Stops polling and drops queued sends, so no further commands go out after a communication
   * error.
   */
  protected void commErrorOccurred() {
    stopMonitorTimer();
    sendList.clear();
  }

  void releaseBrake() {
    // Refusing here leaves m_brakeInProgress false, so the later release of the mouse or key does
    // not call setBrake.
    if (numberOfBrakeOutputs > 1) {
      CmeMsgBox.displayWarningDialog(autoPhaseDialog,
                                     "More than one output is configured as brake output.\n" +
                                     "Go to Input/Output screen and configure only one.",
                                     "Auto Phase Break Output Error");
      return;
    }
    m_brakeInProgress = true;
    short[] outIdArray = MainApplication.progMgr.ampInUse.features.getOutputParamIds();
    OutputPin outputPin =
        MainApplication.progMgr.ampInUse.getParameterLocalValue(
        outIdArray[outPutNumber]);
    // Example: a saved level of 0x100 is written as 0; any other level is written as 0x100.
    savedMask = outputPin.getActive();
    //Invert the output's active level to release the brake.
    if (savedMask == 0x100) {
      outputPin.setActive((short) 0);
    }
    else {
      outputPin.setActive((short) 0x100);
    }
    // The amplifier is sent the changed pin, and the same object is then stored as the local
    // value.
    sendParameter(outIdArray[outPutNumber], outputPin);
    //Keep local value and actual amplifier value in sync.
    MainApplication.progMgr.ampInUse.setParameterLocalValue(
        outIdArray[outPutNumber], outputPin);
  }


  void setBrake() {
    // Cleared first so the timer and the key or mouse release handlers do not restore the brake a
    // second time.
    m_brakeInProgress = false;
    short[] outIdArray = MainApplication.progMgr.ampInUse.features.getOutputParamIds();
    OutputPin outputPin =
        MainApplication.progMgr.ampInUse.getParameterLocalValue(
        outIdArray[outPutNumber]);
    outputPin.setActive(savedMask);
    sendParameter(outIdArray[outPutNumber], outputPin);
    //Keep local value and actual amplifier value in sync.
    MainApplication.progMgr.ampInUse.setParameterLocalValue(
        outIdArray[outPutNumber], outputPin);
  }

  /**
   * Advances without checking movement or writing parameter 101, and tells the dialog the encoder
   * cannot be moved by hand; the observers stay registered until the panel is hidden.
   */
  public void skipButton_actionPerformed() {
    stopMonitorTimer();
    autoPhaseDialog.setCantManuallyMoveEncoder(true);
    autoPhaseDialog.setNextStep();
  }

}
