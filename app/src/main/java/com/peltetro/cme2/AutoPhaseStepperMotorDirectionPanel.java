/*
 * Jogs the motor in either direction while a button or key is held, so the user can watch which
 * way it turns. It also flips the direction by writing parameter 78 from the Invert Motor Output
 * check box. Showing the panel reads the amplifier's locally cached trajectory limits, fills the
 * velocity, acceleration and deceleration fields with 5% of them, registers the communication
 * observers and starts a 125 ms status poll. Hiding the panel removes the observers and stops the
 * poll. A jog saves the current trajectory parameters, sends the field values and starts a move;
 * releasing the control sends zero velocity, restores the saved values and enables OK or Next. The
 * poll blocks jogging and sets the working desired state to 0 whenever masked status or fault bits
 * appear, and field edits are checked against the same cached limits.
 */
package com.peltetro.cme2;

import com.peltetro.cmebase.AmplifierCmdUtils;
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
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.ParseException;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.Timer;

/**
 * Wizard step driven by AutoPhaseDialog: OK, Next and Cancel hand control back through
 * finishedPhasing, setNextStep and userCancel, and all three first call stopForWindowClosing with
 * the dialog's quickAutoSetupMode.
 */
public class AutoPhaseStepperMotorDirectionPanel
    extends AutoPhasePanels
{
  private JTextArea instructionsTextArea = new JTextArea();
  private JLabel jLabel1 = new JLabel();
  private JButton okButton = new JButton();
  private JButton nextButton = new JButton();
  private JButton cancelButton = new JButton();
  /**
   * Poll period in milliseconds for StatusTimerListener, so the status and fault registers are
   * read about eight times a second while the panel is shown.
   */
  private static final int STATUS_TIMER_RATE = 125;
  private JTextArea statusTextArea = new JTextArea();
  private final double DEFAULT_JOG_SPEED_CONVERSION = .05; // 0.05 converts parameters to desired jog speed
  /**
   * Last accepted velocity text. A rejected entry reverts the field to it, and focus loss skips
   * validation while the field still holds exactly this text.
   */
  private String m_trajectoryVelocity = null;
  private short m_jogRateUnits;
  private short m_VelocityDecimalPlaces = 0;
  private String m_speedText = null;
  private short m_trajectorySpeedUnits;
  /**
   * True from a jog start in move() until moveStop(). The key handlers ignore presses while it is
   * set, so key auto-repeat does not restart the move, and moveStop returns at once when it is
   * clear.
   */
  private boolean m_jogInProgress = false;
  /**
   * Filled from the amplifier features at each jog start and applied as the working desired state
   * for that move.
   */
  private short m_desiredStateTrajectory = 0;
  private short m_desiredStateDigitalInput = 0;
  private short m_desiredStateCAN = 0;
  private int m_trajectoryVelocityDecimalPlaces;
  private String m_trajectoryMaxAccel;
  private String m_trajectoryMaxDecel;
  private short m_trajectoryAccelDecelUnits;
  private short m_accelDecelUnits;
  private String m_trajectoryAccelDecelUnitsString;
  /**
   * Values of parameters 203, 204, 205 and 202 read just before a jog overwrites them; moveStop
   * writes them back so the jog leaves the stored trajectory settings as they were.
   */
  private String m_savedTrajectoryVelocity;
  private String m_savedTrajectoryAccel;
  private String m_savedTrajectoryDecel;
  private String m_savedTrajectoryPosition;
  private int m_trajectoryAccelDecelDecimalPlaces;
  /**
   * Kept at 0 or 1 to match the invert check box; it is the value written to parameter 78.
   */
  private short m_motorWiring;
  /**
   * Holds READY or MOTION_PREVENTED as assigned in this class. The status timer uses it to call
   * stopTest only once per fault episode, and to re-enable the move buttons once the fault clears.
   */
  private byte m_state;
  private static final byte READY = 0;
  private static final byte MOTION_ERROR = 1;
  private static final byte INITIAL_MOVE = 2;
  private static final byte MOTION_PREVENTED = 6;
  private AutoPhaseDialog autoPhaseDialog = null;
  private JLabel maxDecelUnitsLabel = new JLabel();
  private JPanel movePanel = new JPanel();
  private JButton moveNegButton = new JButton();
  private JLabel velLabel = new JLabel();
  private JLabel velocityLimitUnitsLabel = new JLabel();
  private JLabel maxAccelUnitsLabel = new JLabel();
  private JLabel accelLabel = new JLabel();
  private JTextField velocityLimitTextField = new JTextField();
  private JLabel decelLabel = new JLabel();
  private GridBagLayout gridBagLayout2 = new GridBagLayout();
  private JTextField maxAccelTextField = new JTextField();
  private JTextField maxDecelTextField = new JTextField();
  private JButton movePosButton = new JButton();
  private JCheckBox invertMotorCheckBox = new JCheckBox();

  /**
   * The monitor timer is created here but only started and stopped by setVisible. An exception
   * from jbInit is printed, which can leave the panel partly built.
   */
  public AutoPhaseStepperMotorDirectionPanel(AutoPhaseDialog ap)
  {
    autoPhaseDialog = ap;
    m_paramMonitorTimer = new Timer(STATUS_TIMER_RATE, new StatusTimerListener());
    try
    {
      jbInit();
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }
  }

  /**
   * Builds the layout and wires every listener. The text-field and move-button handlers are the
   * only routes into validation and jogging.
   */
  void jbInit() throws Exception
  {
    instructionsTextArea.setFocusable(false);
    statusTextArea.setFocusable(false);
    statusTextArea.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
    instructionsTextArea.setBackground(SystemColor.control);
    instructionsTextArea.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
    instructionsTextArea.setMaximumSize(new Dimension(404, 34));
    instructionsTextArea.setMinimumSize(new Dimension(404, 34));
    instructionsTextArea.setPreferredSize(new Dimension(404, 34));
    instructionsTextArea.setEditable(false);
    instructionsTextArea.setText("Make sure the motor is free to move.  Move motor and observe direction.\n"
      + "Motor direction can be changed by clicking Invert Motor output check box.");
    setLayout(gridBagLayout1);
    jLabel1.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 16));
    jLabel1.setText("Motor Direction Setup");
    okButton.setMnemonic('0');
    okButton.setText("OK");
    okButton.addActionListener(new java.awt.event.ActionListener()
    {
      @Override
      public void actionPerformed(ActionEvent e)
      {
        okButton_actionPerformed();
      }
    });
    nextButton.setMnemonic('N');
    nextButton.setText("Next >");
    nextButton.addActionListener(new java.awt.event.ActionListener()
    {
      @Override
      public void actionPerformed(ActionEvent e)
      {
        nextButton_actionPerformed();
      }
    });
    cancelButton.setToolTipText("Exit with no changes to flash.");
    cancelButton.setText("Cancel");
    cancelButton.addActionListener(new java.awt.event.ActionListener()
    {
      @Override
      public void actionPerformed(ActionEvent e)
      {
        cancelButton_actionPerformed();
      }
    });
    statusTextArea.setBackground(SystemColor.WHITE);
    statusTextArea.setMaximumSize(new Dimension(231, 38));
    statusTextArea.setMinimumSize(new Dimension(231, 38));
    statusTextArea.setPreferredSize(new Dimension(231, 38));
    statusTextArea.setEditable(false);
    instructionsTextArea.addKeyListener(new KeyAdapter()
    {
      @Override
      public void keyPressed(KeyEvent e)
      {
        // swallow Ctrl+V on the read-only instruction and status areas
        if (e.getKeyCode() == KeyEvent.VK_V && e.isControlDown())
          e.consume();
      }
    });
    statusTextArea.addKeyListener(new KeyAdapter()
    {
      @Override
      public void keyPressed(KeyEvent e)
      {
        if (e.getKeyCode() == KeyEvent.VK_V && e.isControlDown())
          e.consume();
      }
    });
    setMaximumSize(new Dimension(475, 250));
    setMinimumSize(new Dimension(475, 250));
    setPreferredSize(new Dimension(475, 250));
    setToolTipText("Save new setiing to flash.");
    velocityLimitTextField.setMaximumSize(new Dimension(68, 21));
    velocityLimitTextField.setMinimumSize(new Dimension(68, 21));
    velocityLimitTextField.setPreferredSize(new Dimension(68, 21));
    velocityLimitTextField.setHorizontalAlignment(SwingConstants.TRAILING);
    velocityLimitTextField.addActionListener(new java.awt.event.ActionListener()
    {
      @Override
      public void actionPerformed(ActionEvent e)
      {
        // On Enter, valid input sends focus to the acceleration field. Invalid input has already
        // been reset to the last accepted value, and focus stays here.
        if (velocityLimitTextField_valueChanged())
          maxAccelTextField.requestFocus();
        else
          velocityLimitTextField.requestFocus();

      }
    });
    maxDecelUnitsLabel.setText("mm/s\u00B2");
    movePanel.setMaximumSize(new Dimension(232, 135));
    movePanel.setMinimumSize(new Dimension(232, 135));
    movePanel.setPreferredSize(new Dimension(232, 135));
    movePanel.setLayout(gridBagLayout2);
    moveNegButton.setMnemonic('N');
    moveNegButton.setToolTipText("Move Motor in Negative Direction.");
    moveNegButton.setMargin(new Insets(2, 10, 2, 10));
    moveNegButton.setMaximumSize(new Dimension(90, 23));
    moveNegButton.setMinimumSize(new Dimension(90, 23));
    moveNegButton.setPreferredSize(new Dimension(90, 23));
    moveNegButton.setText("Move NEG");
    // Holding Space, Enter or Alt+N jogs in the negative direction. Releasing N, Alt, Space or
    // Enter stops the jog, but only while one is running.
    moveNegButton.addKeyListener(new KeyAdapter()
    {
      @Override
      public void keyPressed(KeyEvent e)
      {

        if (m_jogInProgress)
          return;
        if ((e.getKeyCode() == KeyEvent.VK_N && e.isAltDown()) || e.getKeyCode() == KeyEvent.VK_SPACE || e.getKeyCode() == KeyEvent.VK_ENTER)
          moveNeg();
      }

      @Override
      public void keyReleased(KeyEvent e)
      {
        if ((e.getKeyCode() == KeyEvent.VK_N || e.getKeyCode() == KeyEvent.VK_ALT || e.getKeyCode() == KeyEvent.VK_SPACE || e.getKeyCode() == KeyEvent.VK_ENTER)
          && m_jogInProgress)
        {
          moveStop();
        }
      }
    });
    // Press-and-hold jogging with the mouse. A press is ignored while m_inhibitGuiEvents is set
    // during field validation. Release always calls moveStop, which does nothing if no jog
    // started, for example after a failed limit check.
    moveNegButton.addMouseListener(new java.awt.event.MouseAdapter()
    {
      @Override
      public void mousePressed(MouseEvent e)
      {
        if (m_inhibitGuiEvents)
          return;
        moveNeg();
      }

      @Override
      public void mouseReleased(MouseEvent e)
      {
        moveStop();
      }
    });
    velLabel.setDisplayedMnemonic('V');
    velLabel.setLabelFor(velocityLimitTextField);
    velLabel.setText("Velocity");
    velocityLimitUnitsLabel.setText("mm/s");
    maxAccelUnitsLabel.setText("rps\u00B2");
    accelLabel.setDisplayedMnemonic('A');
    accelLabel.setLabelFor(maxAccelTextField);
    accelLabel.setText("Acceleration");
    // These sizes and the right alignment replace the 68x21 trailing settings applied to the same
    // field above.
    velocityLimitTextField.setMaximumSize(new Dimension(63, 21));
    velocityLimitTextField.setMinimumSize(new Dimension(63, 21));
    velocityLimitTextField.setPreferredSize(new Dimension(63, 21));
    velocityLimitTextField.setHorizontalAlignment(SwingConstants.RIGHT);
    velocityLimitTextField.addActionListener(new java.awt.event.ActionListener()
    {
      @Override
      public void actionPerformed(ActionEvent e)
      {
        if (velocityLimitTextField_valueChanged())
          maxAccelTextField.requestFocus();
        else
          velocityLimitTextField.requestFocus();

      }
    });
    // Leaving the field validates it unless a validation is already running or the text still
    // equals the last accepted value. If validation fails, focus is pulled back to the field.
    velocityLimitTextField.addFocusListener(new java.awt.event.FocusAdapter()
    {
      @Override
      public void focusLost(FocusEvent e)
      {
        if (m_inhibitGuiEvents)
          return;
        if (velocityLimitTextField.getText().compareTo(m_trajectoryVelocity) == 0)
          return;
        if (!velocityLimitTextField_valueChanged())
          velocityLimitTextField.requestFocus();
      }
    });
    decelLabel.setDisplayedMnemonic('D');
    decelLabel.setLabelFor(maxDecelTextField);
    decelLabel.setText("Deceleration");
    maxAccelTextField.setMaximumSize(new Dimension(63, 21));
    maxAccelTextField.setMinimumSize(new Dimension(63, 21));
    maxAccelTextField.setPreferredSize(new Dimension(63, 21));
    maxAccelTextField.setHorizontalAlignment(SwingConstants.RIGHT);
    maxAccelTextField.addActionListener(new java.awt.event.ActionListener()
    {
      @Override
      public void actionPerformed(ActionEvent e)
      {
        if (maxAccelTextField_valueChanged())
          maxDecelTextField.requestFocus();
        else
          maxAccelTextField.requestFocus();
      }
    });
    // Same focus-loss rule as the velocity field, using m_trajectoryMaxAccel as the accepted
    // value.
    maxAccelTextField.addFocusListener(new java.awt.event.FocusAdapter()
    {
      @Override
      public void focusLost(FocusEvent e)
      {
        if (m_inhibitGuiEvents)
          return;
        if (maxAccelTextField.getText().compareTo(m_trajectoryMaxAccel) == 0)
          return;
        if (!maxAccelTextField_valueChanged())
          maxAccelTextField.requestFocus();
      }
    });
    maxDecelTextField.setMaximumSize(new Dimension(63, 21));
    maxDecelTextField.setMinimumSize(new Dimension(63, 21));
    maxDecelTextField.setPreferredSize(new Dimension(63, 21));
    maxDecelTextField.setHorizontalAlignment(SwingConstants.RIGHT);
    maxDecelTextField.addActionListener(new java.awt.event.ActionListener()
    {
      @Override
      public void actionPerformed(ActionEvent e)
      {
        // Enter in the last field moves focus to Move NEG once the value passes, so the user can
        // tab straight into jogging.
        if (maxDecelTextField_valueChanged())
          moveNegButton.requestFocus();
        else
          maxDecelTextField.requestFocus();
      }
    });
    // Same focus-loss rule as the velocity field, using m_trajectoryMaxDecel as the accepted
    // value.
    maxDecelTextField.addFocusListener(new java.awt.event.FocusAdapter()
    {
      @Override
      public void focusLost(FocusEvent e)
      {
        if (m_inhibitGuiEvents)
          return;
        if (maxDecelTextField.getText().compareTo(m_trajectoryMaxDecel) == 0)
          return;
        if (!maxDecelTextField_valueChanged())
          maxDecelTextField.requestFocus();
      }
    });
    movePosButton.setMnemonic('P');
    movePosButton.setToolTipText("Move Motor in Positive Direction.");
    movePosButton.setVerifyInputWhenFocusTarget(true);
    movePosButton.setMargin(new Insets(2, 10, 2, 10));
    movePosButton.setMaximumSize(new Dimension(90, 23));
    movePosButton.setMinimumSize(new Dimension(90, 23));
    movePosButton.setPreferredSize(new Dimension(86, 23));
    movePosButton.setText("Move POS");
    movePosButton.addMouseListener(new java.awt.event.MouseAdapter()
    {
      @Override
      public void mousePressed(MouseEvent e)
      {
        if (m_inhibitGuiEvents)
          return;
        movePos();
      }

      @Override
      public void mouseReleased(MouseEvent e)
      {
        moveStop();
      }
    });
    // Mirrors the Move NEG keys with Alt+P in place of Alt+N, and uses the same auto-repeat guard.
    movePosButton.addKeyListener(new java.awt.event.KeyAdapter()
    {
      @Override
      public void keyPressed(KeyEvent e)
      {
        if (m_jogInProgress)
          return;
        if ((e.getKeyCode() == KeyEvent.VK_P && e.isAltDown()) || e.getKeyCode() == KeyEvent.VK_SPACE || e.getKeyCode() == KeyEvent.VK_ENTER)
        {
          movePos();
        }
      }

      @Override
      public void keyReleased(KeyEvent e)
      {
        if ((e.getKeyCode() == KeyEvent.VK_P || e.getKeyCode() == KeyEvent.VK_ALT || e.getKeyCode() == KeyEvent.VK_SPACE || e.getKeyCode() == KeyEvent.VK_ENTER)
          && m_jogInProgress)
        {
          moveStop();
        }
      }
    });
    invertMotorCheckBox.setMnemonic('I');
    invertMotorCheckBox.setText("Invert Motor Output");
    invertMotorCheckBox.addActionListener(new java.awt.event.ActionListener()
    {
      @Override
      public void actionPerformed(ActionEvent e)
      {
        invertMotorCheckBox_actionPerformed();
      }
    });
    // Outer grid rows: title in row 0, instructions in row 1, move panel and status in row 2, and
    // the check box and buttons in row 3.
    add(jLabel1, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(14, 10, 0, 8), 0, 0));
    add(instructionsTextArea, new GridBagConstraints(0, 1, 3, 1, 1.0, 1.0
      , GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(10, 10, 0, 23), 35, 10));
    movePanel.add(accelLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
      , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 8, 0, 16), 0, 0));
    movePanel.add(velLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
      , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 8, 0, 42), 0, 0));
    movePanel.add(velocityLimitTextField, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
      , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    movePanel.add(maxAccelTextField, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
      , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
    movePanel.add(maxAccelUnitsLabel, new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0
      , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 4, 0, 24), 0, 0));
    movePanel.add(maxDecelTextField, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0
      , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(8, 0, 0, 0), 0, 0));
    movePanel.add(maxDecelUnitsLabel, new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0
      , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(11, 4, 0, 10), 0, 0));
    movePanel.add(decelLabel, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
      , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(11, 8, 0, 13), 0, 0));
    movePanel.add(moveNegButton, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
      , GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(7, 8, 6, 0), 0, 0));
    movePanel.add(velocityLimitUnitsLabel, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0
      , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 4, 0, 10), 0, 0));
    movePanel.add(movePosButton, new GridBagConstraints(1, 3, 2, 1, 0.0, 0.0
      , GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(6, 26, 6, 17), 0, 0));
    add(statusTextArea, new GridBagConstraints(1, 2, 2, 1, 1.0, 1.0
      , GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(11, 18, 66, 17), -24, 34));
    add(invertMotorCheckBox, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
      , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 18, 10, 10), 0, 0));
    add(cancelButton, new GridBagConstraints(2, 3, 1, 1, 0.0, 0.0
      , GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 30, 10, 8), 0, 0));
    // OK and Next occupy cell (1,3) with identical constraints; setVisible makes exactly one of
    // them visible.
    add(okButton, new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0
      , GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 64, 10, 0), 0, 0));
    add(nextButton, new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0
      , GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 64, 10, 0), 0, 0));
    add(movePanel, new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0
      , GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 10, 0, 0), -9, 0));
  }
  private GridBagLayout gridBagLayout1 = new GridBagLayout();

  @Override
  public void setVisible(boolean visible)
  {
    // Each time the panel is shown, its state is rebuilt from the amplifier's local parameter
    // cache. Next stays disabled until a jog finishes.
    if (visible)
    {
      statusTextArea.setText("Ready");
      movePosButton.setEnabled(true);
      moveNegButton.setEnabled(true);
      nextButton.setEnabled(false);

      // Parameter 78 is read with unit code 0 and parsed as a short. A value of 1 checks the box;
      // any other value leaves it clear.
      m_motorWiring = Short.parseShort(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 78, (short) 0));
      if (m_motorWiring == 1)
        invertMotorCheckBox.setSelected(true);
      else
        invertMotorCheckBox.setSelected(false);

      // When a non-passive position encoder is selected the wizard has a further step, so Next is
      // shown in place of OK.
      if (MainApplication.progMgr.ampInUse.features.isPositionEncoderSelectedAndNotPassive())
      {
        okButton.setVisible(false);
        nextButton.setVisible(true);
      }
      else
      {
        nextButton.setVisible(false);
        okButton.setVisible(true);
      }

      // Units are fetched before the defaults are read, so the limits below come back in the same
      // units that the labels display.
      m_trajectorySpeedUnits = Unit.getTrajectoryVelocityUnits();
      m_speedText = Unit.getTrajectoryVelocityUnitsString();
      m_trajectoryAccelDecelUnits = Unit.getTrajectoryAccelDecelUnits();
      m_trajectoryAccelDecelUnitsString = Unit.getAccelDecelUnitsString();
      maxAccelUnitsLabel.setText(m_trajectoryAccelDecelUnitsString);
      maxDecelUnitsLabel.setText(m_trajectoryAccelDecelUnitsString);
      velocityLimitUnitsLabel.setText(m_speedText);

      // default jog values are a fraction of the current limits;
      // decimal places depend on the jog rate units
      double move = DEFAULT_JOG_SPEED_CONVERSION * MyDouble.parseDouble(MainApplication.progMgr.ampInUse.getParameterLocalValue
        ((short) 203, m_trajectorySpeedUnits));

      // An m_jogRateUnits value of 79 selects the rpm-based decimal places; any other value uses
      // the mm/s ones. The same choice is repeated for acceleration and deceleration.
      if (m_jogRateUnits == 79)
        m_trajectoryVelocityDecimalPlaces = Unit.decimalPlacesForTrajectoryRpm;
      else
        m_trajectoryVelocityDecimalPlaces = Unit.decimalPlacesForTrajectoryMMperSec;

      // Example: a cached velocity limit of 100.0 in parameter 203 gives a default jog velocity of
      // 0.05 × 100.0 = 5.0, formatted with the chosen number of decimal places.
      m_trajectoryVelocity = MyDouble.toString(move, m_trajectoryVelocityDecimalPlaces);
      velocityLimitTextField.setText(m_trajectoryVelocity);
      move = DEFAULT_JOG_SPEED_CONVERSION * MyDouble.parseDouble(MainApplication.progMgr.ampInUse.getParameterLocalValue
        ((short) 204, m_trajectoryAccelDecelUnits));
      if (m_jogRateUnits == 79)
        m_trajectoryAccelDecelDecimalPlaces = Unit.deciamlPlacesForTracectoryRevPerSecPerSec;
      else
        m_trajectoryAccelDecelDecimalPlaces = Unit.deciamlPlacesForTracectoryMMPerSecPerSec;

      m_trajectoryMaxAccel = MyDouble.toString(move, m_trajectoryAccelDecelDecimalPlaces);
      maxAccelTextField.setText(m_trajectoryMaxAccel);
      move = DEFAULT_JOG_SPEED_CONVERSION * MyDouble.parseDouble(MainApplication.progMgr.ampInUse.getParameterLocalValue
        ((short) 205, m_trajectoryAccelDecelUnits));
      if (m_jogRateUnits == 79)
        m_trajectoryAccelDecelDecimalPlaces = Unit.deciamlPlacesForTracectoryRevPerSecPerSec;
      else
        m_trajectoryAccelDecelDecimalPlaces = Unit.deciamlPlacesForTracectoryMMPerSecPerSec;

      m_trajectoryMaxDecel = MyDouble.toString(move, m_trajectoryAccelDecelDecimalPlaces);
      maxDecelTextField.setText(m_trajectoryMaxDecel);

      m_motorWiring = Short.parseShort(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 78, (short) 0));
      // Observers are added on show and removed on hide, so a hidden panel does not react to
      // communication errors or command completions.
      MainApplication.progMgr.commErrorNotifier().addObserver(commErrorObsrv);
      MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier.addObserver(cmdCompleteObsrv);
      // Polling starts before m_state is reset. The first poll then either confirms READY or moves
      // straight to MOTION_PREVENTED.
      startMonitorTimer();
      m_state = AutoPhaseStepperMotorDirectionPanel.READY;
      addKeyListeners(getComponents());
    }
    else
    {
      MainApplication.progMgr.commErrorNotifier().deleteObserver(commErrorObsrv);
      stopMonitorTimer();
      MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier.deleteObserver(cmdCompleteObsrv);
      removeKeyListeners(getComponents());
    }
    // Focus is requested only after super.setVisible, because a component that is not showing
    // cannot take focus.
    super.setVisible(visible);
    if (visible)
      movePosButton.requestFocus();
  }

  /** Polls amplifier status and blocks motion while faults or limits are active. */
  private class StatusTimerListener
    implements ActionListener
  {
    @Override
    public void actionPerformed(java.awt.event.ActionEvent evt)
    {
      // Both registers come from the local parameter cache with unit code 0 and are parsed as
      // ints.
      int eventStatus = Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 160, (short) 0));
      int faultLatch = Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 164, (short) 0));

      // If no bit under either mask is set, jogging is allowed. When leaving MOTION_PREVENTED, the
      // buttons and the Ready text are restored once; otherwise the poll changes nothing.
      if (((eventStatus & 0x40070E3F) == 0) && ((faultLatch & 0x5F2FF) == 0))
      {
        if (m_state == AutoPhaseStepperMotorDirectionPanel.MOTION_PREVENTED)
        {
          m_state = AutoPhaseStepperMotorDirectionPanel.READY;
          movePosButton.setEnabled(true);
          moveNegButton.setEnabled(true);
          statusTextArea.setText("Ready");
        }
        return;
      }

      // Any masked bit disables both move buttons. The message is chosen in order: bit 0x800
      // first, then bits 0x600, then any other masked bit.
      movePosButton.setEnabled(false);
      moveNegButton.setEnabled(false);

      if ((eventStatus & 0x00000800) == 0x00000800)
      {
        // Only the first poll of a fault episode calls stopTest. Later polls just refresh the
        // text, so the desired state is not rewritten every 125 ms.
        if (m_state == AutoPhaseStepperMotorDirectionPanel.MOTION_PREVENTED)
        {
          statusTextArea.setText("Not Ready\nAmp disabled by hardware.");
        }
        else
        {
          stopTest("Not Ready\nAmp disabled by hardware.");
        }
      }
      else if ((eventStatus & 0x00000600) != 0)
      {
        if (m_state == AutoPhaseStepperMotorDirectionPanel.MOTION_PREVENTED)
        {
          statusTextArea.setText("Not Ready\nLimit switch is active.");
        }
        else
        {
          stopTest("Not Ready\nLimit switch is active.");
        }
      }
      else
      {
        if (m_state == AutoPhaseStepperMotorDirectionPanel.MOTION_PREVENTED)
          statusTextArea.setText("One or more faults present.\nView error log for details.");
        else
          stopTest("One or more faults present.\nView error log for details");
      }
      // Set after the message is chosen, so the stopTest branches above run only on the poll where
      // the fault first appears.
      m_state = AutoPhaseStepperMotorDirectionPanel.MOTION_PREVENTED;
    }
  }

  /**
   * Sets the working desired state to 0 before showing the reason.
   */
  private void stopTest(String statusMsg)
  {
    MainApplication.progMgr.ampInUse.setWorkingDesiredState((short) 0);
    statusTextArea.setText(statusMsg);
  }

  /**
   * Hiding the panel after the dialog call removes the observers and stops the timer.
   */
  void okButton_actionPerformed()
  {
    stopForWindowClosing(autoPhaseDialog.quickAutoSetupMode);
    autoPhaseDialog.finishedPhasing();
    setVisible(false);
  }

  void nextButton_actionPerformed()
  {
    stopForWindowClosing(autoPhaseDialog.quickAutoSetupMode);
    autoPhaseDialog.setNextStep();
    setVisible(false);
  }

  /**
   * dispose comes after setVisible(false), so the observers and timer are released before the
   * dialog goes away.
   */
  void cancelButton_actionPerformed()
  {
    stopForWindowClosing(autoPhaseDialog.quickAutoSetupMode);
    autoPhaseDialog.userCancel();
    setVisible(false);
    autoPhaseDialog.dispose();
  }

  private void stopTimers()
  {
    stopMonitorTimer();
  }

  /**
   * Validates the velocity field in order: it must parse, must not be negative, must not exceed
   * 2147483647, and must not exceed the cached limit. Each failure warns and restores
   * m_trajectoryVelocity, except the limit check, which restores the field itself.
   * m_inhibitGuiEvents is held for the whole check, so the focus loss caused by a warning dialog
   * does not re-enter this method. Every return path clears the flag again.
   */
  boolean velocityLimitTextField_valueChanged()
  {
    m_inhibitGuiEvents = true;
    float disiredSpeed;
    try
    {
      disiredSpeed = MyFloat.parseUserInputFloat(velocityLimitTextField.getText());
    }
    catch (ParseException e)
    {
      CmeMsgBox.displayWarningDialog(autoPhaseDialog, "Parameter Input Error", "Parameter Error");
      velocityLimitTextField.setText(m_trajectoryVelocity);
      m_inhibitGuiEvents = false;
      return false;
    }
    if (disiredSpeed < 0.0)
    {
      CmeMsgBox.displayWarningDialog(autoPhaseDialog, "Value is under valid range", "Parameter Error");
      velocityLimitTextField.setText(m_trajectoryVelocity);
      m_inhibitGuiEvents = false;
      return false;
    }

    if (disiredSpeed > Integer.MAX_VALUE)
    {
      CmeMsgBox.displayWarningDialog(autoPhaseDialog, "Value is over valid range.", "Parameter Input Error");
      velocityLimitTextField.setText(m_trajectoryVelocity);
      m_inhibitGuiEvents = false;
      return false;
    }

    // compareToVloopMaxIsOk shows its own warning and restores the field before returning false.
    if (!compareToVloopMaxIsOk())
    {
      m_inhibitGuiEvents = false;
      return false;
    }
    // The raw typed text, not the reformatted display, becomes the accepted value that focus-loss
    // comparisons use.
    m_trajectoryVelocity = velocityLimitTextField.getText();
    velocityLimitTextField.setText(MyDouble.toString(disiredSpeed, m_trajectoryVelocityDecimalPlaces));
    m_inhibitGuiEvents = false;
    return true;
  }

  /**
   * Compares the field with cached parameter 203, read in the current velocity units. Example:
   * with a cached value of 100 and 120 typed, the warning quotes 100 followed by the units text,
   * and the field reverts to the last accepted text.
   */
  private boolean compareToVloopMaxIsOk()
  {
    float vel = MyFloat.parseFloat(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 203, m_trajectorySpeedUnits));
    try
    {
      MyFloat.parseUserInputFloat(velocityLimitTextField.getText());
    }
    catch (ParseException e)
    {
      // The flag is raised here too, because move() calls this check without going through the
      // field handler.
      m_inhibitGuiEvents = true;
      CmeMsgBox.displayWarningDialog(autoPhaseDialog, "Parameter Input Error", "Parameter Error");
      velocityLimitTextField.setText(m_trajectoryVelocity);
      m_inhibitGuiEvents = false;
      return false;
    }
    if (MyFloat.parseFloat(velocityLimitTextField.getText()) > vel)
    {
      m_inhibitGuiEvents = true;
      CmeMsgBox.displayWarningDialog(autoPhaseDialog, "Velocity Limit entered exceeds the velocity limit\n"
        + vel + m_speedText + " set in Trajectory Limits."
        , "Parameter Warning");
      velocityLimitTextField.setText(m_trajectoryVelocity);
      m_inhibitGuiEvents = false;
      return false;
    }
    return true;
  }

  void moveNeg()
  {
    // The enabled check ties jogging to the status timer, which disables both move buttons while
    // faults or limits are reported.
    if (moveNegButton.isEnabled())
    {
      move("-1");
    }
  }

  /**
   * Runs all three limit checks first; any failure returns before m_jogInProgress is set, so the
   * later release does nothing. On success it sends the Abort move update, sets parameter 200,
   * saves the current values, applies the desired state, and then sends the jog parameters and
   * Start move.
   */
  private void move(String direction)
  {
    if (!compareToTrajAccelIsOk())
    {
      return;
    }
    if (!compareToTrajDecelIsOk())
    {
      return;
    }
    if (!compareToVloopMaxIsOk())
    {
      return;
    }
    m_jogInProgress = true;
    statusTextArea.setText("In Motion");
    // The update with value 0, labelled Abort move, is sent before any parameter is changed.
    sendCommand(AmplifierCmdUtils.buildSubCommand(MainApplication.progMgr.ampInUse.getNodeId(), AmplifierConstants.GetTrajUpdateAxis(MainApplication.progMgr.ampInUse.getAxisNumber())
      , (byte) 17, (short) 0, "Abort move"));
    m_desiredStateTrajectory = MainApplication.progMgr.ampInUse.features.getDesiredStateTrajectoryGen();
    String moveType = Short.toString((short) 2);
    // Parameter 200 is set to 2 on the amplifier and in the local cache; the cache copy is not
    // among the values restored by moveStop.
    sendParameter((short) 200, moveType, (short) 0);
    MainApplication.progMgr.ampInUse.setParameterLocalValue((short) 200, moveType, (short) 0);
    // These are read before the jog values are sent, so moveStop can restore the prior trajectory
    // limits and position. Parameter 202 is saved and restored with unit code 3.
    m_savedTrajectoryVelocity = MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 203,
      m_trajectorySpeedUnits);
    m_savedTrajectoryAccel = MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 204,
      m_trajectoryAccelDecelUnits);
    m_savedTrajectoryDecel = MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 205,
      m_trajectoryAccelDecelUnits);
    m_savedTrajectoryPosition = MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 202, (short) 3);

    // Enables the trajectory generator state before the move parameters and start update are sent.
    MainApplication.progMgr.ampInUse.setWorkingDesiredState(m_desiredStateTrajectory);

    moveType = Short.toString((short) 2);
    sendParameter((short) 200, moveType, (short) 0);
    // Direction is sent as parameter 202 with value "1" or "-1". The fields follow, and the Start
    // move update comes after all of them.
    sendParameter((short) 202, direction, (short) 0);
    sendParameter((short) 204, maxAccelTextField.getText(), m_trajectoryAccelDecelUnits);
    sendParameter((short) 205, maxDecelTextField.getText(), m_trajectoryAccelDecelUnits);
    sendParameter((short) 203, velocityLimitTextField.getText(), m_trajectorySpeedUnits);
    sendCommand(AmplifierCmdUtils.buildSubCommand(MainApplication.progMgr.ampInUse.getNodeId(), AmplifierConstants.GetTrajUpdateAxis(MainApplication.progMgr.ampInUse.getAxisNumber())
      , (byte) 17, (short) 1, "Start move"));
  }

  void movePos()
  {
    if (movePosButton.isEnabled())
    {
      move("1");
    }
  }

  /**
   * Sends velocity 0 and issues the Start move update again, then restores the saved parameters.
   * The guard makes repeated releases, and releases after a blocked press, harmless.
   */
  private void moveStop()
  {
    if (!m_jogInProgress)
      return;

    sendParameter((short) 203, "0", m_trajectorySpeedUnits);
    sendCommand(AmplifierCmdUtils.buildSubCommand(MainApplication.progMgr.ampInUse.getNodeId(), AmplifierConstants.GetTrajUpdateAxis(MainApplication.progMgr.ampInUse.getAxisNumber())
      , (byte) 17, (short) 1, "Start move"));
    m_jogInProgress = false;

    // The encoder check matches setVisible, so the button that gets enabled and focused is the one
    // currently visible.
    if (MainApplication.progMgr.ampInUse.features.isPositionEncoderSelectedAndNotPassive())
    {
      nextButton.setEnabled(true);
      nextButton.requestFocus();
    }
    else
    {
      okButton.setEnabled(true);
      okButton.requestFocus();
    }
    statusTextArea.setText("Ready");
    // Restores accel, decel, velocity and position in that order, after the zero-velocity update
    // has been sent.
    sendParameter((short) 204, m_savedTrajectoryAccel, m_trajectoryAccelDecelUnits);
    sendParameter((short) 205, m_savedTrajectoryDecel, m_trajectoryAccelDecelUnits);
    sendParameter((short) 203, m_savedTrajectoryVelocity, m_trajectorySpeedUnits);
    sendParameter((short) 202, m_savedTrajectoryPosition, (short) 3);
  }

  /**
   * Same validation sequence as the velocity field, applied to acceleration. It restores and
   * records m_trajectoryMaxAccel and formats with m_trajectoryAccelDecelDecimalPlaces.
   */
  private boolean maxAccelTextField_valueChanged()
  {
    m_inhibitGuiEvents = true;
    float disiredAccel;
    try
    {
      disiredAccel = MyFloat.parseUserInputFloat(maxAccelTextField.getText());
    }
    catch (ParseException e)
    {
      CmeMsgBox.displayWarningDialog(autoPhaseDialog, "Parameter Input Error", "Parameter Error");
      maxAccelTextField.setText(m_trajectoryMaxAccel);
      m_inhibitGuiEvents = false;
      return false;
    }
    if (disiredAccel < 0.0)
    {
      CmeMsgBox.displayWarningDialog(autoPhaseDialog, "Value is under valid range", "Parameter Error");
      maxAccelTextField.setText(m_trajectoryMaxAccel);
      m_inhibitGuiEvents = false;
      return false;
    }

    if (disiredAccel > Integer.MAX_VALUE)
    {
      CmeMsgBox.displayWarningDialog(autoPhaseDialog, "Value is over valid range.", "Parameter Input Error");
      maxAccelTextField.setText(m_trajectoryMaxAccel);
      m_inhibitGuiEvents = false;
      return false;
    }

    if (!compareToTrajAccelIsOk())
    {
      m_inhibitGuiEvents = false;
      return false;
    }
    m_trajectoryMaxAccel = maxAccelTextField.getText();
    maxAccelTextField.setText(MyDouble.toString(disiredAccel, m_trajectoryAccelDecelDecimalPlaces));
    m_inhibitGuiEvents = false;
    return true;
  }

  /**
   * Compares the field with cached parameter 204 in the current accel/decel units. A larger value
   * warns with that limit and its units text, then restores m_trajectoryMaxAccel.
   */
  private boolean compareToTrajAccelIsOk()
  {
    double accel;
    accel = MyFloat.parseFloat(MainApplication.progMgr.ampInUse.getParameterLocalValue
      ((short) 204, m_trajectoryAccelDecelUnits));
    try
    {
      MyFloat.parseUserInputFloat(maxAccelTextField.getText());
    }
    catch (ParseException e)
    {
      m_inhibitGuiEvents = true;
      CmeMsgBox.displayWarningDialog(autoPhaseDialog, "Parameter Input Error", "Parameter Error");
      maxAccelTextField.setText(m_trajectoryMaxAccel);
      m_inhibitGuiEvents = false;
      return false;
    }
    if (MyFloat.parseFloat(maxAccelTextField.getText()) > accel)
    {
      m_inhibitGuiEvents = true;
      CmeMsgBox.displayWarningDialog(autoPhaseDialog, "The max acceleration entered exceeds the \nMax Accel. "
        + accel + " " + m_trajectoryAccelDecelUnitsString + " set in Trajectory Limits.", "Parameter Warning");
      maxAccelTextField.setText(m_trajectoryMaxAccel);
      m_inhibitGuiEvents = false;
      return false;
    }
    return true;
  }

  /**
   * Same validation sequence as the velocity field, applied to deceleration. It restores and
   * records m_trajectoryMaxDecel.
   */
  private boolean maxDecelTextField_valueChanged()
  {
    m_inhibitGuiEvents = true;
    float disiredDecel;
    try
    {
      disiredDecel = MyFloat.parseUserInputFloat(maxDecelTextField.getText());
    }
    catch (ParseException e)
    {
      CmeMsgBox.displayWarningDialog(autoPhaseDialog, "Parameter Input Error", "Parameter Error");
      maxDecelTextField.setText(m_trajectoryMaxDecel);
      m_inhibitGuiEvents = false;
      return false;
    }
    if (disiredDecel < 0.0)
    {
      CmeMsgBox.displayWarningDialog(autoPhaseDialog, "Value is under valid range", "Parameter Error");
      maxDecelTextField.setText(m_trajectoryMaxDecel);
      m_inhibitGuiEvents = false;
      return false;
    }

    if (disiredDecel > Integer.MAX_VALUE)
    {
      CmeMsgBox.displayWarningDialog(autoPhaseDialog, "Value is over valid range.", "Parameter Input Error");
      maxDecelTextField.setText(m_trajectoryMaxDecel);
      m_inhibitGuiEvents = false;
      return false;
    }

    if (!compareToTrajDecelIsOk())
    {
      m_inhibitGuiEvents = false;
      return false;
    }
    m_trajectoryMaxDecel = maxDecelTextField.getText();
    maxDecelTextField.setText(MyDouble.toString(disiredDecel, m_trajectoryAccelDecelDecimalPlaces));
    m_inhibitGuiEvents = false;
    return true;
  }

  /**
   * Compares the field with cached parameter 205 in the current accel/decel units, warning and
   * restoring m_trajectoryMaxDecel when the field is larger.
   */
  private boolean compareToTrajDecelIsOk()
  {
    float decel = MyFloat.parseFloat(MainApplication.progMgr.ampInUse.getParameterLocalValue
      ((short) 205, m_trajectoryAccelDecelUnits));

    try
    {
      MyFloat.parseUserInputFloat(maxDecelTextField.getText());
    }
    catch (ParseException e)
    {
      m_inhibitGuiEvents = true;
      CmeMsgBox.displayWarningDialog(autoPhaseDialog, "Parameter Input Error", "Parameter Error");
      maxDecelTextField.setText(m_trajectoryMaxDecel);
      m_inhibitGuiEvents = false;
      return false;
    }
    if (MyFloat.parseFloat(maxDecelTextField.getText()) > decel)
    {
      m_inhibitGuiEvents = true;
      CmeMsgBox.displayWarningDialog(autoPhaseDialog, "The max deceleration entered exceeds the \nMax Decel. "
        + decel + " " + m_trajectoryAccelDecelUnitsString + " set in Trajectory Limits.", "Parameter Warning");
      maxDecelTextField.setText(m_trajectoryMaxDecel);
      m_inhibitGuiEvents = false;
      return false;
    }
    return true;
  }

  /**
   * Writes the new wiring value straight to parameter 78 with unit code 0: checked sends 1,
   * unchecked sends 0. The status is reset to Ready.
   */
  void invertMotorCheckBox_actionPerformed()
  {
    statusTextArea.setText("Ready");
    if (invertMotorCheckBox.isSelected())
      m_motorWiring = 1;
    else
      m_motorWiring = 0;
    sendParameter((short) 78, Short.toString(m_motorWiring), (short) 0);
  }

  /**
   * Stops polling and empties the inherited send queue after a communication error. The observers
   * stay registered until the panel is hidden.
   */
  @Override
  protected void commErrorOccurred()
  {
    stopMonitorTimer();
    sendList.clear();
  }
}
