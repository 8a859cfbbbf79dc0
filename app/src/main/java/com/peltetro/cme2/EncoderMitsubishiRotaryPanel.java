/*
 * Shows a rotary encoder fixed at 262144 counts per revolution (18 bits) and keeps that value
 * stored. A check box sets or clears bit 0x02 of the encoder options. options() and
 * updateMotorEncoderOptions read and write the wizard's basic setup when it exists. Otherwise they
 * use amplifier parameters, and on that path updateMotorEncoderOptions also marks the owner
 * changed, records an undo command and updates the GUI. updateMitsubishiEncoderOptions copies the
 * stored bit back into the check box. It sets m_inhibitGuiEvents while it does so, so the change
 * is treated as coming from the program, not the user.
 */
package com.peltetro.cme2;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

/**
 * <p>Title: EncoderMitsubishiRotaryPanel</p>
 * <p>Description: Rotary encoder panel for Mitsubishi motors</p>
 */
public class EncoderMitsubishiRotaryPanel extends BasicSetupEncResPanel
{

  /**
   * Used only on the parameter path, which options() and updateMotorEncoderOptions take when
   * basicSetup is null. The wizard constructor leaves it unset.
   */
  private MotorEncoderBase motorEncoderBase;
  private int m_encoderOptions;

  /**
   * The options ID (0x12a or 0x12b) is used here by options() and updateMotorEncoderOptions.
   */
  private short m_paramEncoderCounts = 0x62;    // could be used for load encoder
  private short m_paramEncoderOptions = 0x12a;  // could be used for load encoder

  public EncoderMitsubishiRotaryPanel(MotorEncoderBase mBase)
  {
    motorEncoderBase = mBase;
    initComponents();
    myInit();
    // options() may read m_paramEncoderOptions, so myInit must choose the IDs before the check box
    // is synced.
    updateMitsubishiEncoderOptions();
  }

  /**
   * The basic setup wizard's form: the motor (motorEnc) or load counts in the wizard are set to
   * 262144, the only value this encoder has, and the check box edits the wizard's options.
   */
  public EncoderMitsubishiRotaryPanel(BasicSetupWizard wizard, boolean motorEnc)
  {
    super(wizard, motorEnc);
    initComponents();
    // The count is written every time, without first checking the value already stored.
    if (motorEncoder)
      basicSetup.setMotorEncCounts(262144);
    else
      basicSetup.setLoadEncResolution(262144);
    // Units are rebuilt because they depend on the new count.
    MainApplication.progMgr.ampInUse.amplifierUnitConversion.SetNewUnits();
    // Sets the check box from the wizard's stored options.
    updateMitsubishiEncoderOptions();
  }

  @Override
  public void setTitle(String title)
  {
    setBorder(BorderFactory.createTitledBorder(title));
  }

  private void myInit()
  {

    // Feature value 23 selects the second parameter pair; any other value keeps the first.
    if (MainApplication.progMgr.ampInUse.features.getPositionEncoder() == 23)
    {
      m_paramEncoderCounts = 0x5b;    // could be used for load encoder
      m_paramEncoderOptions = 0x12b;  // could be used for load encoder
    }
    else
    {
      m_paramEncoderCounts = 0x62;    // could be used for load encoder
      m_paramEncoderOptions = 0x12a;  // could be used for load encoder
    }

  }

  /**
   * Enforces the fixed count, then syncs the check box with the stored options.
   */
  protected void updateEncoderOptions()
  {
    updateMotorParam();
    updateMitsubishiEncoderOptions();
  }


  private void updateMotorParam()
  {
    String val = MainApplication.progMgr.ampInUse.getParameterLocalValue(m_paramEncoderCounts, (short) 0);

    // Returning early skips marking data changed and the unit and velocity refreshes.
    if (val.equals("262144")) return;

    MainApplication.progMgr.ampInUse.setParameterLocalValue(m_paramEncoderCounts, "262144", (short) 0);

    motorEncoderBase.dataChanged(true);

    MainApplication.progMgr.ampInUse.amplifierUnitConversion.SetNewUnits();

    motorEncoderBase.updateLocalVelocity();
  }

  /**
   * Returns the wizard's options when a basic setup exists. Otherwise it parses the parameter text
   * as a decimal int, which throws NumberFormatException if the text is not a number.
   */
  private int options()
  {
    if (basicSetup != null)
      return motorEncoder ? basicSetup.getMotorEncoderOptions() : basicSetup.getLoadEncoderOptions();
    return Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue(m_paramEncoderOptions, (short) 0));
  }

  /**
   * Returns true when the value is stored and false when the amplifier rejects it.
   */
  private boolean updateMotorEncoderOptions(int value)
  {
    if (basicSetup != null)
    {
      if (motorEncoder)
        basicSetup.setMotorEncoderOptions(value);
      else
        basicSetup.setLoadEncoderOptions(value);
      return true;
    }
    // A null result means the amplifier accepted the value. Any other result is an error message.
    String errorMsg = MainApplication.progMgr.ampInUse.setParameterLocalValue(m_paramEncoderOptions, String.valueOf(value), (short) 0);

    if (errorMsg == null)
    {
      motorEncoderBase.dataChanged(true);

      // Records the new value for undo, then updates the GUI with it.
      undoCmdList.add(new UndoCommand(uniqueId.getNext(), m_paramEncoderOptions, String.valueOf(value), (short) 0));
      updateGUI(m_paramEncoderOptions, String.valueOf(value));
      return true;
    }
    else
    {
      CmeMsgBox.displayWarningDialog(errorMsg, "Parameter Error");
      // The stored options still hold the old bit, so syncing flips the check box back to match.
      updateMitsubishiEncoderOptions();  // restore the old value
      return false;
    }
  }

  protected void updateMitsubishiEncoderOptions()
  {
    // The flag stays set only while the check box is updated from stored data.
    m_inhibitGuiEvents = true;
    long bits = options();
    // Bit 0x02 decides the state. For example, options 6 (binary 110) check the box and options 5
    // (binary 101) clear it.
    batteryErrAsWarnCheckBox.setSelected((options() & 0x02) == 0x02);
    m_inhibitGuiEvents = false;
  }

  private void initComponents()
  {
    buttonGroup1 = new ButtonGroup();
    bitsLabel = new JLabel();
    jLabel2 = new JLabel();
    countsTextField = new JTextField();
    jLabel3 = new JLabel();
    bitCountTextField = new JTextField();
    jLabel5 = new JLabel();
    batteryErrAsWarnCheckBox = new JCheckBox();

    setBorder(BorderFactory.createTitledBorder("Motor Position Feedback"));
    bitsLabel.setDisplayedMnemonic('b');
    bitsLabel.setText("Bits:");

    jLabel2.setText("counts per rev");

    countsTextField.setEditable(false);
    countsTextField.setBackground(Color.lightGray);
    countsTextField.setHorizontalAlignment(SwingConstants.TRAILING);
    // 262144 = 2^18, which matches the 18 shown in the bits field.
    countsTextField.setText("262144");
    countsTextField.setBorder(null);
    countsTextField.setFocusable(false);
    countsTextField.setMaximumSize(new Dimension(80, 19));
    countsTextField.setMinimumSize(new Dimension(80, 19));
    countsTextField.setPreferredSize(new Dimension(80, 19));
    countsTextField.setRequestFocusEnabled(false);

    jLabel3.setText("=");

    bitCountTextField.setEditable(false);
    bitCountTextField.setHorizontalAlignment(SwingConstants.TRAILING);
    bitCountTextField.setText("18");
    bitCountTextField.addActionListener(new ActionListener ()
      {
        public void actionPerformed(ActionEvent evt)
        {
          bitCountTextFieldActionPerformed(evt);
        }
      });
    bitCountTextField.addFocusListener(new FocusAdapter ()
      {
        public void focusLost(FocusEvent evt)
        {
          bitCountTextFieldFocusLost(evt);
        }
      });

    batteryErrAsWarnCheckBox.setText("Ignore Battery Error");
    batteryErrAsWarnCheckBox.addActionListener(new ActionListener ()
      {
        public void actionPerformed(ActionEvent evt)
        {
          batteryErrAsWarnCheckBoxActionPerformed(evt);
        }
      });

    GroupLayout layout = new GroupLayout(this);
    this.setLayout(layout);
    // The encoder row sits above a second row holding only the check box. A zero-minimum
    // stretchable gap lets that row fill the width.
    layout.setHorizontalGroup(
      layout.createParallelGroup(GroupLayout.LEADING)
      .add(layout.createSequentialGroup()
              .add(layout.createParallelGroup(GroupLayout.LEADING)
                .add(layout.createSequentialGroup()
                        .add(bitsLabel)
                        .addPreferredGap(LayoutStyle.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .add(bitCountTextField, GroupLayout.PREFERRED_SIZE, 81, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(jLabel3)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(countsTextField, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(layout.createParallelGroup(GroupLayout.LEADING)
                          .add(jLabel2).add(jLabel5)))
                .add(layout.createSequentialGroup()
                        .add(batteryErrAsWarnCheckBox)
                        .add(0, 0, Short.MAX_VALUE)))
              .addContainerGap()));
    layout.setVerticalGroup(
      layout.createParallelGroup(GroupLayout.LEADING)
      .add(layout.createSequentialGroup()
              .addContainerGap()
              .add(layout.createParallelGroup(GroupLayout.BASELINE)
                .add(bitsLabel).add(jLabel2)
                .add(bitCountTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .add(jLabel3)
                .add(countsTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
              .addPreferredGap(LayoutStyle.RELATED)
              .add(jLabel5)
              .addPreferredGap(LayoutStyle.UNRELATED)
              .add(batteryErrAsWarnCheckBox)
              .addContainerGap()));
  }

  private void bitCountTextFieldFocusLost(FocusEvent evt)
  {
  }

  private void bitCountTextFieldActionPerformed(ActionEvent evt)
  {
  }

  /**
   * Reads the options, changes only bit 0x02 and writes them back. For example, 5 becomes 7 when
   * checked, and 7 becomes 5 when unchecked.
   */
  private void batteryErrAsWarnCheckBoxActionPerformed(ActionEvent evt)
  {
    int opt = options();

    if (batteryErrAsWarnCheckBox.isSelected())
    {
      opt = opt | 0x02;
    }
    else
    {
      opt = opt & ~0x02;
    }

    // If the write is rejected, that method shows the warning and resets the check box itself.
    updateMotorEncoderOptions(opt);
  }

  private javax.swing.ButtonGroup buttonGroup1;
  private javax.swing.JLabel bitsLabel;
  private javax.swing.JTextField bitCountTextField;
  private javax.swing.JTextField countsTextField;
  private javax.swing.JLabel jLabel2;
  private javax.swing.JLabel jLabel3;
  private javax.swing.JLabel jLabel5;
  private JCheckBox batteryErrAsWarnCheckBox;
}
