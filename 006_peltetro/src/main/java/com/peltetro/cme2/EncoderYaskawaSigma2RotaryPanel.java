/*
 * Swing panel for a rotary encoder's bits-per-revolution and battery-error option, which share one
 * encoder-options integer parameter, plus the counts-per-rev parameter derived from the bits.
 * updateEncoderOptions loads an options value into the fields. An accepted bits edit is merged
 * into the low five bits of m_encoderOptions and written by updateMotorEncoderOptions, then
 * updateLineCount writes 2^bits as the counts parameter. The constructor builds the widgets and
 * then picks the pair of parameter numbers that every read and write uses. m_inhibitGuiEvents is
 * raised around programmatic refreshes and warning dialogs so the focus-lost handler does not act
 * on them.
 */
package com.peltetro.cme2;

import com.peltetro.util.Utility;

import java.awt.Dimension;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JTextField;

import org.jdesktop.layout.GroupLayout;

public class EncoderYaskawaSigma2RotaryPanel extends CME2Panel {
  private MotorEncoderBase motorEncoderBase;
  /**
   * Local copy of the options word: bits 0–4 hold bits per rev, 0x400 is the ignore-battery-error
   * flag, and 0x100 controls the multi-turn fields. Each write sends the whole word.
   */
  private int m_encoderOptions;
  /**
   * Initial values only; myInit always overwrites both parameter numbers.
   */
  private short m_paramEncoderCounts = 98;
  private short m_paramEncoderOptions = 298;
  private boolean m_positionEncoder;
  private JCheckBox batteryErrAsWarnCheckBox;
  private JTextField bitCountTextField;
  private JLabel bitsLabel;
  private ButtonGroup buttonGroup1;
  private JTextField countsTextField;
  private JLabel jLabel2;
  private JLabel jLabel3;
  private JButton multiTurnButton;
  private JLabel numberOfRevsLabel;
  private JLabel revUnitsLabel;
  private JTextField turnsTextField;

  public EncoderYaskawaSigma2RotaryPanel(MotorEncoderBase mBase) {
    motorEncoderBase = mBase;
    initComponents();
    myInit();
  }

  private void myInit() {
    // Position encoder uses its own counts/options parameters
    m_positionEncoder = MainApplication.progMgr.ampInUse.features.getPositionEncoder() == 19;
    if (m_positionEncoder) {
      m_paramEncoderCounts = 91;
      m_paramEncoderOptions = 299;
    } else {
      m_paramEncoderCounts = 98;
      m_paramEncoderOptions = 298;
    }
  }

  /**
   * val must be a decimal integer or parseInt throws.
   */
  public void updateEncoderOptions(String val) {
    m_inhibitGuiEvents = true;
    m_encoderOptions = Integer.parseInt(val);
    // Low 5 bits hold the bits-per-revolution count
    int bits = m_encoderOptions & 0x1F;
    this.bitCountTextField.setText(String.valueOf(bits));
    boolean absolute = false;
    // Multi-turn fields are shown only when bit 0x100 is clear. For example, 0x410 shows them and
    // 0x510 hides them.
    absolute = (m_encoderOptions & 0x100) != 256;

    // Amplifiers without the Sin/Cos calibration feature never show the multi-turn fields.
    if (!MainApplication.progMgr.ampInUse.features.isYaskawaSinCosCalCapable()) {
      absolute = false;
    }
    setAbsoluteFields(absolute);
    // Counts follow from bits as 2^bits, so 17 bits gives 131072.
    this.countsTextField.setText(String.valueOf(Math.round(Math.pow(2, (double) bits))));
    // Fixed text whatever the options say; the field is disabled in initComponents.
    this.turnsTextField.setText("65536");
    this.batteryErrAsWarnCheckBox.setSelected((m_encoderOptions & 1024) == 1024);

    m_inhibitGuiEvents = false;
  }

  private void setAbsoluteFields(boolean vis) {
    this.numberOfRevsLabel.setVisible(vis);
    this.turnsTextField.setVisible(vis);
    this.revUnitsLabel.setVisible(vis);
    this.multiTurnButton.setVisible(vis);
  }

  /**
   * Writes the displayed counts as the counts parameter. On success it marks data changed,
   * recomputes units and refreshes velocity. On rejection it restores the field from the
   * amplifier's stored value and warns. The text is only ever set by this class to a number, since
   * the field is not editable.
   */
  private boolean updateMotorParam() {
    String val = this.countsTextField.getText();
    // 31 bits gives 2147483648, one past Integer.MAX_VALUE, so it is clamped to 2147483647.
    if (Long.parseLong(val) > Integer.MAX_VALUE) {
      val = String.valueOf(Integer.MAX_VALUE);
    }
    String errorMsg = MainApplication.progMgr.ampInUse.setParameterLocalValue(m_paramEncoderCounts, val, (short) 0);
    m_inhibitGuiEvents = true;
    if (errorMsg == null) {
      this.motorEncoderBase.dataChanged(true);
      MainApplication.progMgr.ampInUse.amplifierUnitConversion.SetNewUnits();
      this.motorEncoderBase.updateLocalVelocity();
      m_inhibitGuiEvents = false;
      return true;
    }
    this.countsTextField.setText(MainApplication.progMgr.ampInUse.getParameterLocalValue(m_paramEncoderCounts, (short) 0));
    CmeMsgBox.displayWarningDialog(errorMsg, "Parameter Error");
    m_inhibitGuiEvents = false;
    return false;
  }

  private String getBitsPerRevParam() {
    return Integer.toString(this.m_encoderOptions & 0x1F);
  }

  /**
   * Validates the bits text and accepts only 2 to 31, which fits the five-bit field. Any rejection
   * warns, restores the field to the bits still in m_encoderOptions, and returns false.
   */
  private boolean bitCountTextFieldActionPerformed() {
    String bitsPerRev = getBitsPerRevParam();

    int cyc;
    try {
      cyc = Integer.parseInt(this.bitCountTextField.getText());
    } catch (NumberFormatException ex) {
      m_inhibitGuiEvents = true;
      CmeMsgBox.displayWarningDialog("Integer values only.", "Parameter Error");
      m_inhibitGuiEvents = false;
      this.bitCountTextField.setText(bitsPerRev);
      return false;
    }
    if (cyc < 2) {
      m_inhibitGuiEvents = true;
      CmeMsgBox.displayWarningDialog("Integer values greater than 2.", "Parameter Error");
      m_inhibitGuiEvents = false;
      this.bitCountTextField.setText(bitsPerRev);
      return false;
    }
    if (cyc > 31) {
      m_inhibitGuiEvents = true;
      CmeMsgBox.displayWarningDialog("Integer values less than 32.", "Parameter Error");
      m_inhibitGuiEvents = false;
      this.bitCountTextField.setText(bitsPerRev);
      return false;
    }
    // Clears bits 0–4 and inserts the new count. For example, 1041 (0x411) with 20 entered becomes
    // 1040 | 20 = 1060.
    this.m_encoderOptions &= 0xFFFFFFE0;
    this.m_encoderOptions |= cyc;
    // If the options write is refused, the counts parameter is left as it was.
    if (!updateMotorEncoderOptions(m_encoderOptions)) {
      return false;
    }
    updateLineCount();
    return true;
  }

  /**
   * On success it records an undo entry and notifies updateGUI. On failure it reloads every field
   * from the amplifier's stored options, which also reverts m_encoderOptions and the checkbox.
   */
  private boolean updateMotorEncoderOptions(int value) {
    String errorMsg = MainApplication.progMgr.ampInUse.setParameterLocalValue(m_paramEncoderOptions, String.valueOf(value), (short) 0);
    if (errorMsg == null) {
      this.motorEncoderBase.dataChanged(true);
      undoCmdList.add(new UndoCommand(uniqueId.getNext(), m_paramEncoderOptions, String.valueOf(value), (short) 0));
      updateGUI(m_paramEncoderOptions, String.valueOf(value));
      return true;
    }
    CmeMsgBox.displayWarningDialog(errorMsg, "Parameter Error");
    updateEncoderOptions(MainApplication.progMgr.ampInUse.getParameterLocalValue(m_paramEncoderOptions, (short) 0));
    return false;
  }

  /**
   * Derives counts from m_encoderOptions rather than from the text field. updateMotorParam's
   * result is not checked here.
   */
  private void updateLineCount() {
    int bitVal = this.m_encoderOptions & 0x1F;
    long lVal = Math.round(Math.pow(2, (double) bitVal));
    m_inhibitGuiEvents = true;
    this.countsTextField.setText(String.valueOf(lVal));
    m_inhibitGuiEvents = false;
    updateMotorParam();
  }

  private void initComponents() {
    this.buttonGroup1 = new ButtonGroup();
    this.bitsLabel = new JLabel();
    this.jLabel2 = new JLabel();
    this.countsTextField = new JTextField();
    this.jLabel3 = new JLabel();
    this.bitCountTextField = new JTextField();
    this.numberOfRevsLabel = new JLabel();
    this.turnsTextField = new JTextField();
    this.revUnitsLabel = new JLabel();
    this.batteryErrAsWarnCheckBox = new JCheckBox();
    this.multiTurnButton = new JButton();

    setBorder(BorderFactory.createTitledBorder("Motor Position Feedback"));
    this.bitsLabel.setDisplayedMnemonic('b');
    this.bitsLabel.setLabelFor(this.bitCountTextField);
    this.bitsLabel.setText("Bits:");

    this.jLabel2.setText("counts per rev");

    // Read-only, unfocusable display of the derived counts, so it raises no events of its own.
    this.countsTextField.setBackground(SystemColor.info);
    this.countsTextField.setEditable(false);
    // 11 is SwingConstants.TRAILING.
    this.countsTextField.setHorizontalAlignment(11);
    this.countsTextField.setBorder(null);
    this.countsTextField.setFocusable(false);
    this.countsTextField.setMaximumSize(new Dimension(80, 19));
    this.countsTextField.setMinimumSize(new Dimension(80, 19));
    this.countsTextField.setPreferredSize(new Dimension(80, 19));
    this.countsTextField.setRequestFocusEnabled(false);

    this.jLabel3.setText("=");

    this.bitCountTextField.setHorizontalAlignment(11);
    // Enter and focus loss both go through the same validation.
    this.bitCountTextField.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        EncoderYaskawaSigma2RotaryPanel.this.bitCountTextFieldActionPerformed(evt);
      }
    });
    this.bitCountTextField.addFocusListener(new FocusAdapter() {
      public void focusLost(FocusEvent evt) {
        EncoderYaskawaSigma2RotaryPanel.this.bitCountTextFieldFocusLost(evt);
      }
    });
    this.numberOfRevsLabel.setDisplayedMnemonic('n');
    this.numberOfRevsLabel.setText("Number of Revolutions:");

    this.turnsTextField.setHorizontalAlignment(11);
    this.turnsTextField.setEnabled(false);
    this.turnsTextField.setMinimumSize(new Dimension(80, 19));
    this.turnsTextField.setPreferredSize(new Dimension(80, 19));
    this.turnsTextField.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        EncoderYaskawaSigma2RotaryPanel.this.turnsTextFieldActionPerformed(evt);
      }
    });
    this.turnsTextField.addFocusListener(new FocusAdapter() {
      public void focusLost(FocusEvent evt) {
        EncoderYaskawaSigma2RotaryPanel.this.turnsTextFieldFocusLost(evt);
      }
    });
    this.revUnitsLabel.setText("turns");

    this.batteryErrAsWarnCheckBox.setMnemonic('g');
    this.batteryErrAsWarnCheckBox.setText("Ignore Battery Error");
    this.batteryErrAsWarnCheckBox.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        EncoderYaskawaSigma2RotaryPanel.this.batteryErrAsWarnCheckBoxActionPerformed(evt);
      }
    });
    this.multiTurnButton.setMnemonic('m');
    this.multiTurnButton.setText("Configure Multi-turn Limit");
    this.multiTurnButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        EncoderYaskawaSigma2RotaryPanel.this.multiTurnButtonActionPerformed(evt);
      }
    });
    GroupLayout layout = new GroupLayout(this);
    setLayout(layout);
    // Size -2 fixes a component at its preferred size, -1 uses its default size, and 32767 lets
    // the trailing gap stretch.
    layout.setHorizontalGroup(
      layout.createParallelGroup(1)
      .add(layout.createSequentialGroup()
      .addContainerGap()
      .add(layout.createParallelGroup(1)
      .add(layout.createSequentialGroup()
      .add(this.bitsLabel)
      .addPreferredGap(1)
      .add(this.bitCountTextField, -2, 81, -2)
      .addPreferredGap(1)
      .add(this.countsTextField, -2, 120, -2)
      .addPreferredGap(1)
      .add(this.jLabel3)
      .addPreferredGap(1)
      .add(this.jLabel2))
      .add(layout.createSequentialGroup()
      .add(this.numberOfRevsLabel)
      .addPreferredGap(0)
      .add(this.turnsTextField, -2, -1, -2)
      .addPreferredGap(1)
      .add(this.revUnitsLabel))
      .add(this.multiTurnButton)
      .add(this.batteryErrAsWarnCheckBox))
      .addContainerGap(13, 32767))
    );

    layout.setVerticalGroup(layout.createParallelGroup(1)
            .add(layout.createSequentialGroup()
            .addContainerGap()
            .add(layout.createParallelGroup(3)
            .add(this.bitsLabel)
            .add(this.bitCountTextField, -2, -1, -2)
            .add(this.countsTextField, -2, -1, -2)
            .add(this.jLabel3)
            .add(this.jLabel2))
            .addPreferredGap(1)
            .add(layout.createParallelGroup(3)
            .add(this.numberOfRevsLabel)
            .add(this.turnsTextField, -2, -1, -2)
            .add(this.revUnitsLabel))
            .add(18, 18, 18)
            .add(this.multiTurnButton)
            .add(18, 18, 18)
            .add(this.batteryErrAsWarnCheckBox)
            .addContainerGap(-1, 32767))
    );
  }

  private void turnsTextFieldFocusLost(FocusEvent evt) {
  }

  private void turnsTextFieldActionPerformed(ActionEvent evt) {
  }

  /**
   * Does nothing during programmatic refreshes, or when the text already equals the stored bits.
   * For example, "17" against 17 returns early, but "017" is validated and written again.
   */
  private void bitCountTextFieldFocusLost(FocusEvent evt) {
    if (m_inhibitGuiEvents) {
      return;
    }
    if (getBitsPerRevParam().compareToIgnoreCase(this.bitCountTextField.getText()) == 0) {
      return;
    }
    // On rejection it pulls focus back so the user must correct the value.
    if (!bitCountTextFieldActionPerformed()) {
      this.bitCountTextField.requestFocus();
      return;
    }
  }

  /**
   * Focus moves on only after success. The focus-lost event that follows then finds matching text
   * and returns early.
   */
  private void bitCountTextFieldActionPerformed(ActionEvent evt) {
    if (bitCountTextFieldActionPerformed()) {
      this.bitCountTextField.transferFocus();
    }
  }

  /**
   * Sets or clears bit 0x400; -1025 is every bit except 0x400.
   */
  private void batteryErrAsWarnCheckBoxActionPerformed(ActionEvent evt) {
    if (this.batteryErrAsWarnCheckBox.isSelected()) {
      this.m_encoderOptions |= 1024;
    } else {
      this.m_encoderOptions &= -1025;
    }
    // If the write fails, updateMotorEncoderOptions reloads the fields, which resets the checkbox.
    updateMotorEncoderOptions(m_encoderOptions);
  }

  private void multiTurnButtonActionPerformed(ActionEvent evt) {
    // Opens the multi-turn dialog centred on the motorEncoderBase window.
    MultiTurnLimitDialog d = new MultiTurnLimitDialog(this.motorEncoderBase, true);
    d.pack();
    d.setLocation(Utility.getCenterScreenLoc(this.motorEncoderBase.getSize(), d.getSize(), this.motorEncoderBase.getLocation()));
    d.show();
  }
}
