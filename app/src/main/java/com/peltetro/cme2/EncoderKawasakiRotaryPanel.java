/*
 * Shows a rotary encoder with one fixed resolution, 8192 counts per revolution (13 bits), and
 * makes sure that value is stored. Each constructor picks where the value goes. The
 * MotorEncoderBase constructor works on amplifier parameters: myInit picks their IDs from the
 * position-encoder feature, and updateEncoderOptions writes the count into them. The wizard
 * constructor writes the count into the wizard's basic setup through init. Either path refreshes
 * unit conversion after a write. Both text fields are read-only, so the user can't change anything
 * in this panel.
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
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

/**
 * <p>Title: EncoderKawasakiRotaryPanel</p>
 * <p>Description: Rotary encoder panel for Kawasaki motors</p>
 */
public class EncoderKawasakiRotaryPanel extends BasicSetupEncResPanel
{

  /**
   * Owner told about parameter changes. Only the MotorEncoderBase constructor assigns it, so it
   * stays null in the wizard form.
   */
  private MotorEncoderBase motorEncoderBase;
  private int m_encoderOptions;

  /**
   * Parameter IDs on the amplifier. myInit sets both again before any parameter is read.
   */
  private short m_paramEncoderCounts = 0x62;    // could be used for load encoder
  private short m_paramEncoderOptions = 0x12a;  // could be used for load encoder

  public EncoderKawasakiRotaryPanel(MotorEncoderBase mBase)
  {
    motorEncoderBase = mBase;
    initComponents();
    // Only chooses parameter IDs. The amplifier is not written until updateEncoderOptions runs.
    myInit();
  }

  /**
   * The basic setup wizard's form: the motor (motorEnc) or load counts in the wizard are set to
   * 8192, the only value this encoder has.
   */
  public EncoderKawasakiRotaryPanel(BasicSetupWizard wizard, boolean motorEnc)
  {
    // The base class keeps the wizard and the motor/load flag; init reads the inherited
    // motorEncoder and basicSetup fields.
    super(wizard, motorEnc);
    initComponents();
    init();
  }

  @Override
  public void setTitle(String title)
  {
    setBorder(BorderFactory.createTitledBorder(title));
  }

  private void init()
  {
    // motorEncoder true uses the motor counts; false uses the load resolution.
    int countsValue = motorEncoder ? basicSetup.getMotorEncCounts() : basicSetup.getLoadEncResolution();
    // Returning here leaves a correct wizard value alone and skips an extra unit recompute.
    if (countsValue == 8192)
    {
      return;
    }
    // Any other stored value, for example 4096, is replaced by 8192.
    countsValue = 8192; // default to the only value possible.
    if (motorEncoder)
    {
      basicSetup.setMotorEncCounts(countsValue);
    }
    else
    {
      basicSetup.setLoadEncResolution(countsValue);
    }
    // Derived units depend on the count, so they are rebuilt after the count changes.
    MainApplication.progMgr.ampInUse.amplifierUnitConversion.SetNewUnits();
  }

  private void myInit()
  {
    // Feature value 18 selects the second parameter pair. Any other value keeps the pair the field
    // initializers already gave.
    if (MainApplication.progMgr.ampInUse.features.getPositionEncoder() == 18)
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
   * The fixed count is this encoder's only setting, so refreshing the options means enforcing that
   * count.
   */
  protected void updateEncoderOptions()
  {
    updateMotorParam();
  }


  private void updateMotorParam()
  {
    // The value is compared as text, so only the exact string "8192" counts as already correct.
    String val = MainApplication.progMgr.ampInUse.getParameterLocalValue(m_paramEncoderCounts, (short) 0);

    // Returning early keeps the owner from being marked changed when nothing was written.
    if (val.equals("8192")) return;

    MainApplication.progMgr.ampInUse.setParameterLocalValue(m_paramEncoderCounts, "8192", (short) 0);

    // Marks the owner's data as changed before units and velocity are refreshed.
    motorEncoderBase.dataChanged(true);

    // Units are rebuilt from the new count, then the owner updates its local velocity.
    MainApplication.progMgr.ampInUse.amplifierUnitConversion.SetNewUnits();

    motorEncoderBase.updateLocalVelocity();
  }


  /**
   * Builds the widgets. The bits field shows 13 and the counts field 8192, because 2^13 = 8192.
   */
  private void initComponents()
  {
    buttonGroup1 = new ButtonGroup();
    bitsLabel = new JLabel();
    jLabel2 = new JLabel();
    countsTextField = new JTextField();
    jLabel3 = new JLabel();
    bitCountTextField = new JTextField();
    jLabel5 = new JLabel();

    setBorder(BorderFactory.createTitledBorder("Motor Position Feedback"));
    bitsLabel.setDisplayedMnemonic('b');
    bitsLabel.setText("Bits:");

    jLabel2.setText("counts per rev");

    // The counts field can't be edited or focused and is shown on a gray background, so it is for
    // display only.
    countsTextField.setEditable(false);
    countsTextField.setBackground(Color.lightGray);
    countsTextField.setHorizontalAlignment(SwingConstants.TRAILING);
    countsTextField.setText("8192");
    countsTextField.setBorder(null);
    countsTextField.setFocusable(false);
    countsTextField.setMaximumSize(new Dimension(80, 19));
    countsTextField.setMinimumSize(new Dimension(80, 19));
    countsTextField.setPreferredSize(new Dimension(80, 19));
    countsTextField.setRequestFocusEnabled(false);

    jLabel3.setText("=");

    bitCountTextField.setEditable(false);
    bitCountTextField.setHorizontalAlignment(SwingConstants.TRAILING);
    bitCountTextField.setText("13");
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

    // One row holds the label, bits field, "=", counts field and caption, with jLabel5 under the
    // caption. The stretchable gap after the label pushes the fields to the right.
    GroupLayout layout = new GroupLayout(this);
    this.setLayout(layout);
    layout.setHorizontalGroup(
      layout.createParallelGroup(GroupLayout.LEADING)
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
                .add(jLabel2).add(jLabel5))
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
              .addContainerGap()));
  }

  private void bitCountTextFieldFocusLost(FocusEvent evt)
  {
  }

  private void bitCountTextFieldActionPerformed(ActionEvent evt)
  {
  }

  private javax.swing.ButtonGroup buttonGroup1;
  private javax.swing.JLabel bitsLabel;
  private javax.swing.JTextField bitCountTextField;
  private javax.swing.JTextField countsTextField;
  private javax.swing.JLabel jLabel2;
  private javax.swing.JLabel jLabel3;
  private javax.swing.JLabel jLabel5;
}
