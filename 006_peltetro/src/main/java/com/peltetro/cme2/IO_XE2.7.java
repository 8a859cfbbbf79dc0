package com.peltetro.cme2;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import javax.swing.JComboBox;
import javax.swing.JRadioButton;

/**
 * Event handlers for this panel's inputs, outputs, pull-up/down groups and single/differential
 * pairs. Each one forwards a fixed, zero-based index to a helper in DiscreteIO.
 */
public class IO_XE2  extends DiscreteIO {

  private JRadioButton in14AxisBRadioButton;
  private JRadioButton in15AxisBRadioButton;
  private JRadioButton in16AxisBRadioButton;
  private JRadioButton in17AxisBRadioButton;
  private JRadioButton in18AxisBRadioButton;
  private JRadioButton in19AxisBRadioButton;
  private JRadioButton in20AxisBRadioButton;
  private JRadioButton out5AxisBRadioButton;
  private JComboBox out5ComboBox;
  private JRadioButton out6AxisBRadioButton;
  private JComboBox out6ComboBox;
  private JRadioButton out7AxisBRadioButton;
  private JComboBox out7ComboBox;
  private void in13AxisARadioButtonActionPerformed(ActionEvent evt) {
    // Input indexes are zero-based, so IN13 is index 12. For inputs, axis A is passed as 0 and
    // axis B as 0x1000, unlike the outputs, which use 0 and 1.
    inputComboBox_actionPerformed((short)12, true, (short)0);
  }

  private void in13AxisBRadioButtonActionPerformed(ActionEvent evt) {
    inputComboBox_actionPerformed((short)12, true, (short)0x1000);
  }

  private void debounceTime13TextFieldActionPerformed(ActionEvent evt) {
    debounceTextFieldValueChanged((short)12, true);
  }

  private void debounceTime13TextFieldFocusLost(FocusEvent evt) {
    // If noFocusChange returns true for this input, losing focus commits nothing.
    if(noFocusChange((short)12))
      return;

    // The Enter handler passes true and focus loss passes false. Both paths must use the same
    // index.
    debounceTextFieldValueChanged((short)12, false);
  }

  private void in14ComboBoxActionPerformed(ActionEvent evt) {
    // The axis argument comes from getAxNum on the axis-B button rather than a constant. Changing
    // the function then keeps whichever axis the radio buttons currently show.
    inputComboBox_actionPerformed((short)13, true, getAxNum(in14AxisBRadioButton));
  }

  private void in14AxisARadioButtonActionPerformed(ActionEvent evt) {
    inputComboBox_actionPerformed((short)13, true, (short)0);
  }

  private void in14AxisBRadioButtonActionPerformed(ActionEvent evt) {
    inputComboBox_actionPerformed((short)13, true, (short)0x1000);
  }

  private void debounceTime14TextFieldActionPerformed(ActionEvent evt) {
    debounceTextFieldValueChanged((short)13, true);
  }

  private void debounceTime14TextFieldFocusLost(FocusEvent evt) {
    if(noFocusChange((short)13))
      return;

    debounceTextFieldValueChanged((short)13, false);
  }

  private void in15ComboBoxActionPerformed(ActionEvent evt) {
    inputComboBox_actionPerformed((short)14, true, getAxNum(in15AxisBRadioButton));
  }

  private void in15AxisARadioButtonActionPerformed(ActionEvent evt) {
    inputComboBox_actionPerformed((short)14, true, (short)0);
  }

  private void in15AxisBRadioButtonActionPerformed(ActionEvent evt) {
    inputComboBox_actionPerformed((short)14, true, (short)0x1000);
  }

  private void debounceTime15TextFieldActionPerformed(ActionEvent evt) {
    debounceTextFieldValueChanged((short)14, true);
  }

  private void debounceTime15TextFieldFocusLost(FocusEvent evt) {
    if(noFocusChange((short)14))
      return;

    debounceTextFieldValueChanged((short)14, false);
  }

  private void in16ComboBoxActionPerformed(ActionEvent evt) {
    inputComboBox_actionPerformed((short)15, true, getAxNum(in16AxisBRadioButton));
  }

  private void in16AxisARadioButtonActionPerformed(ActionEvent evt) {
    inputComboBox_actionPerformed((short)15, true, (short)0);
  }

  private void in16AxisBRadioButtonActionPerformed(ActionEvent evt) {
    inputComboBox_actionPerformed((short)15, true, (short)0x1000);
  }

  private void debounceTime16TextFieldActionPerformed(ActionEvent evt) {
    debounceTextFieldValueChanged((short)15, true);
  }

  private void debounceTime16TextFieldFocusLost(FocusEvent evt) {
    if(noFocusChange((short)15))
      return;

    debounceTextFieldValueChanged((short)15, false);
  }

  private void in17ComboBoxActionPerformed(ActionEvent evt) {
    inputComboBox_actionPerformed((short)16, true, getAxNum(in17AxisBRadioButton));
  }

  private void in17AxisARadioButtonActionPerformed(ActionEvent evt) {
    inputComboBox_actionPerformed((short)16, true, (short)0);
  }

  private void in17AxisBRadioButtonActionPerformed(ActionEvent evt) {
    inputComboBox_actionPerformed((short)16, true, (short)0x1000);
  }

  private void debounceTime17TextFieldActionPerformed(ActionEvent evt) {
    debounceTextFieldValueChanged((short)16, true);
  }

  private void debounceTime17TextFieldFocusLost(FocusEvent evt) {
    if(noFocusChange((short)16))
      return;

    debounceTextFieldValueChanged((short)16, false);
  }

  private void in18ComboBoxActionPerformed(ActionEvent evt) {
    inputComboBox_actionPerformed((short)17, true, getAxNum(in18AxisBRadioButton));
  }

  private void in18AxisARadioButtonActionPerformed(ActionEvent evt) {
    inputComboBox_actionPerformed((short)17, true, (short)0);
  }

  private void in18AxisBRadioButtonActionPerformed(ActionEvent evt) {
    inputComboBox_actionPerformed((short)17, true, (short)0x1000);
  }

  private void debounceTime18TextFieldActionPerformed(ActionEvent evt) {
    debounceTextFieldValueChanged((short)17, true);
  }

  private void debounceTime18TextFieldFocusLost(FocusEvent evt) {
    if(noFocusChange((short)17))
      return;

    debounceTextFieldValueChanged((short)17, false);
  }

  private void in19ComboBoxActionPerformed(ActionEvent evt) {
    // Inputs 19 and 20 pass false as the second argument, where inputs 13 to 18 pass true. The
    // combo box and both axis handlers of an input must agree.
    inputComboBox_actionPerformed((short)18, false, getAxNum(in19AxisBRadioButton));
  }

  private void in19AxisBRadioButtonActionPerformed(ActionEvent evt) {
    inputComboBox_actionPerformed((short)18, false, (short)0x1000);
  }

  private void in19AxisARadioButtonActionPerformed(ActionEvent evt) {
    inputComboBox_actionPerformed((short)18, false, (short)0);
  }

  private void debounceTime19TextFieldActionPerformed(ActionEvent evt) {
    debounceTextFieldValueChanged((short)18, true);
  }

  private void debounceTime19TextFieldFocusLost(FocusEvent evt) {
    if(noFocusChange((short)18))
      return;

    debounceTextFieldValueChanged((short)18, false);
  }

  private void debounceTime20TextFieldActionPerformed(ActionEvent evt) {
    // Debounce calls for input 20 pass true on Enter like every other input, unlike its combo and
    // axis calls.
    debounceTextFieldValueChanged((short)19, true);
  }

  private void debounceTime20TextFieldFocusLost(FocusEvent evt) {
    if(noFocusChange((short)19))
      return;

    debounceTextFieldValueChanged((short)19, false);
  }

  private void in20AxisBRadioButtonActionPerformed(ActionEvent evt) {
    inputComboBox_actionPerformed((short)19, false, (short)0x1000);

  }

  private void in20ComboBoxActionPerformed(ActionEvent evt) {
    inputComboBox_actionPerformed((short)19, false, getAxNum(in20AxisBRadioButton));
  }

  private void in20AxisARadioButtonActionPerformed(ActionEvent evt) {
    inputComboBox_actionPerformed((short)19, false, (short)0);
  }

  private void out5ComboBoxoutput1ComboBoxActionPerformed(ActionEvent evt)
  {
    // Combo changes are ignored while m_inhibitGuiEvents is set. The custom-config buttons below
    // do not check this flag.
    if(m_inhibitGuiEvents)
      return;
    // Output axis is 1 only when the axis-B button is selected, otherwise 0. This is not the
    // 0x1000 form used for inputs.
    short axis=0;
    if(out5AxisBRadioButton.isSelected())
      axis=1;
    // The selected index is passed as-is, so the combo's item order must match what
    // outputComboBoxChanged expects.
    outputComboBoxChanged(out5ComboBox.getSelectedIndex(), OUT_5_COMBO_BOX, axis);
  }

  private void out6ComboBoxoutput2ComboBoxActionPerformed(ActionEvent evt) {
    if(m_inhibitGuiEvents)
      return;

    short axis=0;
    if(out6AxisBRadioButton.isSelected())
      axis=1;
    outputComboBoxChanged(out6ComboBox.getSelectedIndex(), OUT_6_COMBO_BOX, axis);
  }

  private void configCustom5Buttoncustom1ActionPerformed(ActionEvent evt) {
    short axis=0;
    if(out5AxisBRadioButton.isSelected())
      axis=1;
    // Custom-config indexes are zero-based: OUT5 is 4, OUT6 is 5 and OUT7 is 6. The axis is read
    // from the radio button at click time.
    customConfigButton_actionPerformed((short)4, basicOutputActiveSignals, axis);
  }

  private void configCustom6Buttoncustom2ActionPerformed(ActionEvent evt) {
    short axis=0;
    if(out6AxisBRadioButton.isSelected())
      axis=1;
    customConfigButton_actionPerformed((short)5, basicOutputActiveSignals, axis);
  }

  private void out5AxisARadioButtonActionPerformed(ActionEvent evt) {
    // Axis-radio handlers pass a fixed 0 for A or 1 for B. They do not read the button state.
    outputAxisChanged(OUT_5_COMBO_BOX, (short)0);
  }

  private void out5AxisBRadioButtonActionPerformed(ActionEvent evt) {
    outputAxisChanged(OUT_5_COMBO_BOX, (short)1);
  }

  private void out6AxisARadioButtonActionPerformed(ActionEvent evt) {
    outputAxisChanged(OUT_6_COMBO_BOX, (short)0);
  }

  private void out6AxisBRadioButtonActionPerformed(ActionEvent evt) {
    outputAxisChanged(OUT_6_COMBO_BOX, (short)1);
  }

  private void out7AxisBRadioButtonActionPerformed(ActionEvent evt) {
    outputAxisChanged(OUT_7_COMBO_BOX, (short)1);
  }

  private void out7AxisARadioButtonActionPerformed(ActionEvent evt) {
    outputAxisChanged(OUT_7_COMBO_BOX, (short)0);
  }

  private void out7ComboBoxActionPerformed(ActionEvent evt) {
    if(m_inhibitGuiEvents)
      return;

    short axis=0;
    if(out7AxisBRadioButton.isSelected())
      axis=1;
    outputComboBoxChanged(out7ComboBox.getSelectedIndex(), OUT_7_COMBO_BOX, axis);
  }

  private void configCustom7Buttoncustom3ActionPerformed(ActionEvent evt) {
    short axis=0;
    if(out7AxisBRadioButton.isSelected())
      axis=1;
    customConfigButton_actionPerformed((short)6, basicOutputActiveSignals, axis);
  }

  private void limitSwHoldCheckBoxActionPerformed(ActionEvent evt) {
    holdPositionCheckBox_actionPerformed();
  }

  private void pullUpRadioButton1ActionPerformed(ActionEvent evt) {
    // Pull-up and pull-down groups are passed as one-bit masks, 1 << (group - 1). For example,
    // group 1 is 1, group 3 is 4 and group 8 is 128. The up and down handlers of a group must use
    // the same bit.
    pullUpRadioButton_actionPerformed(1);
  }

  private void pullDownRadioButton1ActionPerformed(ActionEvent evt) {
    pullDownRadioButton_actionPerformed(1);
  }

  private void pullUpRadioButton2ActionPerformed(ActionEvent evt) {
    pullUpRadioButton_actionPerformed(2);
  }

  private void pullDownRadioButton2ActionPerformed(ActionEvent evt) {
    pullDownRadioButton_actionPerformed(2);
  }

  private void pullUpRadioButton3ActionPerformed(ActionEvent evt) {
    pullUpRadioButton_actionPerformed(4);
  }

  private void pullUpRadioButton4ActionPerformed(ActionEvent evt) {
    pullUpRadioButton_actionPerformed(8);
  }

  private void pullDownRadioButton3ActionPerformed(ActionEvent evt) {
    pullDownRadioButton_actionPerformed(4);
  }

  private void pullDownRadioButton4ActionPerformed(ActionEvent evt) {
    pullDownRadioButton_actionPerformed(8);
  }

  private void pullUpRadioButton5ActionPerformed(ActionEvent evt) {
    pullUpRadioButton_actionPerformed(16);
  }

  private void pullDownRadioButton5ActionPerformed(ActionEvent evt) {
    pullDownRadioButton_actionPerformed(16);
  }

  private void pullUpRadioButton6ActionPerformed(ActionEvent evt) {
    pullUpRadioButton_actionPerformed(32);
  }

  private void pullDownRadioButton6ActionPerformed(ActionEvent evt) {
    pullDownRadioButton_actionPerformed(32);
  }

  private void pullUpRadioButton7ActionPerformed(ActionEvent evt) {
    pullUpRadioButton_actionPerformed(64);
  }

  private void pullUpRadioButton8ActionPerformed(ActionEvent evt) {
    pullUpRadioButton_actionPerformed(128);
  }

  private void pullDownRadioButton7ActionPerformed(ActionEvent evt) {
    pullDownRadioButton_actionPerformed(64);
  }

  private void pullDownRadioButton8ActionPerformed(ActionEvent evt) {
    pullDownRadioButton_actionPerformed(128);
  }

  private void input2_3DiffRadioButtonActionPerformed(ActionEvent evt) {
    // Pair indexes run 0 to 3 for inputs 2/3, 4/5, 12/13 and 14/15. The flag is true for
    // differential and false for single-ended.
    singleDiffRadioButton_actionPerformed((short)0, true);
  }

  private void input2_3SingleEndRadioButtonActionPerformed(ActionEvent evt) {
    singleDiffRadioButton_actionPerformed((short)0, false);
  }

  private void input4_5DiffRadioButtonActionPerformed(ActionEvent evt) {
    singleDiffRadioButton_actionPerformed((short)1, true);
  }

  private void input4_5SingleEndRadioButtonActionPerformed(ActionEvent evt) {
    singleDiffRadioButton_actionPerformed((short)1, false);
  }

  private void input12_13DiffRadioButtonActionPerformed(ActionEvent evt) {
    singleDiffRadioButton_actionPerformed((short)2, true);
  }

  private void input12_13SingleEndRadioButtonActionPerformed(ActionEvent evt) {
    singleDiffRadioButton_actionPerformed((short)2, false);
  }

  private void input14_15DiffRadioButtonActionPerformed(ActionEvent evt) {
    singleDiffRadioButton_actionPerformed((short)3, true);
  }

  private void input14_15SingleEndRadioButtonActionPerformed(ActionEvent evt) {
    singleDiffRadioButton_actionPerformed((short)3, false);
  }
}
