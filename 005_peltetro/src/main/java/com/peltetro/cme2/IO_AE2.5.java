package com.peltetro.cme2;

import java.awt.event.ActionEvent;

/**
 * Event handlers for inputs 19-20 and outputs 5-7. Each one forwards to a DiscreteIO helper with a
 * zero-based index and an axis selector.
 */
public class IO_AE2 extends DiscreteIO
{
	private void in19AxisBRadioButtonActionPerformed(ActionEvent evt)//GEN-FIRST:event_in19AxisBRadioButtonActionPerformed
	{//GEN-HEADEREND:event_in19AxisBRadioButtonActionPerformed
		// Input indices are zero-based, so IN19 is 18. Axis B for an input is encoded as 0x1000;
		// axis A is 0.
		inputComboBox_actionPerformed((short) 18, false, (short) 0x1000);
	}//GEN-LAST:event_in19AxisBRadioButtonActionPerformed

	private void in19AxisARadioButtonActionPerformed(ActionEvent evt)//GEN-FIRST:event_in19AxisARadioButtonActionPerformed
	{//GEN-HEADEREND:event_in19AxisARadioButtonActionPerformed
		inputComboBox_actionPerformed((short) 18, false, (short) 0);
	}//GEN-LAST:event_in19AxisARadioButtonActionPerformed

	private void debounceTime19TextFieldActionPerformed(ActionEvent evt)//GEN-FIRST:event_debounceTime19TextFieldActionPerformed
	{//GEN-HEADEREND:event_debounceTime19TextFieldActionPerformed
		// Pressing Enter passes true. Focus loss passes false, so the helper can tell the two
		// triggers apart.
		debounceTextFieldValueChanged((short) 18, true);
	}//GEN-LAST:event_debounceTime19TextFieldActionPerformed

	private void debounceTime19TextFieldFocusLost(java.awt.event.FocusEvent evt)//GEN-FIRST:event_debounceTime19TextFieldFocusLost
	{//GEN-HEADEREND:event_debounceTime19TextFieldFocusLost
		// On focus loss the value is left untouched when noFocusChange reports true for this
		// input.
		if( noFocusChange((short) 18)) return;
		debounceTextFieldValueChanged((short) 18, false);
	}//GEN-LAST:event_debounceTime19TextFieldFocusLost

	private void debounceTime20TextFieldActionPerformed(ActionEvent evt)//GEN-FIRST:event_debounceTime20TextFieldActionPerformed
	{//GEN-HEADEREND:event_debounceTime20TextFieldActionPerformed
		debounceTextFieldValueChanged((short) 19, true);
	}//GEN-LAST:event_debounceTime20TextFieldActionPerformed

	private void debounceTime20TextFieldFocusLost(java.awt.event.FocusEvent evt)//GEN-FIRST:event_debounceTime20TextFieldFocusLost
	{//GEN-HEADEREND:event_debounceTime20TextFieldFocusLost
		// Same focus-loss guard for IN20, at index 19.
		if( noFocusChange((short) 19)) return;
		debounceTextFieldValueChanged((short) 19, false);
	}//GEN-LAST:event_debounceTime20TextFieldFocusLost

	private void in20AxisBRadioButtonActionPerformed(ActionEvent evt)//GEN-FIRST:event_in20AxisBRadioButtonActionPerformed
	{//GEN-HEADEREND:event_in20AxisBRadioButtonActionPerformed
		inputComboBox_actionPerformed((short) 19, false, (short) 0x1000);
	}//GEN-LAST:event_in20AxisBRadioButtonActionPerformed

	private void in20ComboBoxActionPerformed(ActionEvent evt)//GEN-FIRST:event_in20ComboBoxActionPerformed
	{//GEN-HEADEREND:event_in20ComboBoxActionPerformed
		// Unlike the radio handlers, the axis here comes from getAxNum on the B button. It
		// therefore follows whichever axis button is currently selected.
		inputComboBox_actionPerformed((short) 19, false, getAxNum(in20AxisBRadioButton));
	}//GEN-LAST:event_in20ComboBoxActionPerformed

	private void in20AxisARadioButtonActionPerformed(ActionEvent evt)//GEN-FIRST:event_in20AxisARadioButtonActionPerformed
	{//GEN-HEADEREND:event_in20AxisARadioButtonActionPerformed
		inputComboBox_actionPerformed((short) 19, false, (short) 0);
	}//GEN-LAST:event_in20AxisARadioButtonActionPerformed

	private void out5ComboBoxoutput1ComboBoxActionPerformed(ActionEvent evt)//GEN-FIRST:event_out5ComboBoxoutput1ComboBoxActionPerformed
	{//GEN-HEADEREND:event_out5ComboBoxoutput1ComboBoxActionPerformed
		// While m_inhibitGuiEvents is set, selection changes are ignored here and nothing is
		// forwarded.
		if (m_inhibitGuiEvents)
			return;

		// Outputs encode axis B as 1, not the 0x1000 used for inputs. Mixing the two encodings
		// would send the wrong axis.
		short axis = 0;
		if (out5AxisBRadioButton.isSelected())
			axis = 0x1;

		outputComboBoxChanged(out5ComboBox.getSelectedIndex(), OUT_5_COMBO_BOX, axis);
	}//GEN-LAST:event_out5ComboBoxoutput1ComboBoxActionPerformed

	private void out6ComboBoxoutput2ComboBoxActionPerformed(ActionEvent evt)//GEN-FIRST:event_out6ComboBoxoutput2ComboBoxActionPerformed
	{//GEN-HEADEREND:event_out6ComboBoxoutput2ComboBoxActionPerformed
		if (m_inhibitGuiEvents)
			return;

		short axis = 0;
		if (out6AxisBRadioButton.isSelected())
			axis = 0x1;

		outputComboBoxChanged(out6ComboBox.getSelectedIndex(), OUT_6_COMBO_BOX, axis);
	}//GEN-LAST:event_out6ComboBoxoutput2ComboBoxActionPerformed
	/**
	 * Unlike the combo handler, this button does not check m_inhibitGuiEvents.
	 */
	private void configCustom5Buttoncustom1ActionPerformed(ActionEvent evt)//GEN-FIRST:event_configCustom5Buttoncustom1ActionPerformed
	{//GEN-HEADEREND:event_configCustom5Buttoncustom1ActionPerformed
		short axis = 0;
		if (out5AxisBRadioButton.isSelected())
			axis = 0x1;

		// Output indices are zero-based, so OUT5 is 4. The axis is read from the same radio button
		// the combo handler uses, keeping both in step.
		customConfigButton_actionPerformed((short)4, basicOutputActiveSignals, axis);
	}//GEN-LAST:event_configCustom5Buttoncustom1ActionPerformed

	private void configCustom6Buttoncustom2ActionPerformed(ActionEvent evt)//GEN-FIRST:event_configCustom6Buttoncustom2ActionPerformed
	{//GEN-HEADEREND:event_configCustom6Buttoncustom2ActionPerformed
		short axis = 0;
		if (out6AxisBRadioButton.isSelected())
			axis = 0x1;

		// OUT6 is index 6 - 1 = 5.
		customConfigButton_actionPerformed((short)5, basicOutputActiveSignals, axis);
	}//GEN-LAST:event_configCustom6Buttoncustom2ActionPerformed

	private void out5AxisARadioButtonActionPerformed(ActionEvent evt)//GEN-FIRST:event_out5AxisARadioButtonActionPerformed
	{//GEN-HEADEREND:event_out5AxisARadioButtonActionPerformed
		// Axis radio handlers pass the combo-box constant, not a numeric index. The axis is fixed
		// per button: 0 for A, 1 for B.
		outputAxisChanged(OUT_5_COMBO_BOX, (short)0);
	}//GEN-LAST:event_out5AxisARadioButtonActionPerformed

	private void out5AxisBRadioButtonActionPerformed(ActionEvent evt)//GEN-FIRST:event_out5AxisBRadioButtonActionPerformed
	{//GEN-HEADEREND:event_out5AxisBRadioButtonActionPerformed
		outputAxisChanged(OUT_5_COMBO_BOX, (short)1);
	}//GEN-LAST:event_out5AxisBRadioButtonActionPerformed

	private void out6AxisARadioButtonActionPerformed(ActionEvent evt)//GEN-FIRST:event_out6AxisARadioButtonActionPerformed
	{//GEN-HEADEREND:event_out6AxisARadioButtonActionPerformed
		outputAxisChanged(OUT_6_COMBO_BOX, (short)0);
	}//GEN-LAST:event_out6AxisARadioButtonActionPerformed

	private void out6AxisBRadioButtonActionPerformed(ActionEvent evt)//GEN-FIRST:event_out6AxisBRadioButtonActionPerformed
	{//GEN-HEADEREND:event_out6AxisBRadioButtonActionPerformed
		outputAxisChanged(OUT_6_COMBO_BOX, (short)1);
	}//GEN-LAST:event_out6AxisBRadioButtonActionPerformed

	private void out7AxisBRadioButtonActionPerformed(ActionEvent evt)//GEN-FIRST:event_out7AxisBRadioButtonActionPerformed
	{//GEN-HEADEREND:event_out7AxisBRadioButtonActionPerformed
		outputAxisChanged(OUT_7_COMBO_BOX, (short)1);
	}//GEN-LAST:event_out7AxisBRadioButtonActionPerformed

	private void out7AxisARadioButtonActionPerformed(ActionEvent evt)//GEN-FIRST:event_out7AxisARadioButtonActionPerformed
	{//GEN-HEADEREND:event_out7AxisARadioButtonActionPerformed
		outputAxisChanged(OUT_7_COMBO_BOX, (short)0);
	}//GEN-LAST:event_out7AxisARadioButtonActionPerformed

	private void out7ComboBoxActionPerformed(ActionEvent evt)//GEN-FIRST:event_out7ComboBoxActionPerformed
	{//GEN-HEADEREND:event_out7ComboBoxActionPerformed
		if (m_inhibitGuiEvents)
			return;

		short axis = 0;
		if (out7AxisBRadioButton.isSelected())
			axis = 0x1;

		outputComboBoxChanged(out7ComboBox.getSelectedIndex(), OUT_7_COMBO_BOX, axis);
	}//GEN-LAST:event_out7ComboBoxActionPerformed

	private void configCustom7Buttoncustom3ActionPerformed(ActionEvent evt)//GEN-FIRST:event_configCustom7Buttoncustom3ActionPerformed
	{//GEN-HEADEREND:event_configCustom7Buttoncustom3ActionPerformed
		short axis = 0;
		if (out7AxisBRadioButton.isSelected())
			axis = 0x1;

		// OUT7 is index 6.
		customConfigButton_actionPerformed((short)6, basicOutputActiveSignals, axis);
	}//GEN-LAST:event_configCustom7Buttoncustom3ActionPerformed

	private void limitSwHoldCheckBoxActionPerformed(ActionEvent evt)//GEN-FIRST:event_limitSwHoldCheckBoxActionPerformed
	{//GEN-HEADEREND:event_limitSwHoldCheckBoxActionPerformed
		holdPositionCheckBox_actionPerformed();
	}//GEN-LAST:event_limitSwHoldCheckBoxActionPerformed

	private void addressCheckBoxActionPerformed(ActionEvent evt)//GEN-FIRST:event_addressCheckBoxActionPerformed
	{//GEN-HEADEREND:event_addressCheckBoxActionPerformed
		IOForAddressCheckBox_actionPerformed();
	}//GEN-LAST:event_addressCheckBoxActionPerformed

	private javax.swing.JComboBox out6ComboBox;
	private javax.swing.JRadioButton out5AxisBRadioButton;
	private javax.swing.JRadioButton in20AxisBRadioButton;
	private javax.swing.JRadioButton out7AxisBRadioButton;
	private javax.swing.JComboBox out5ComboBox;
	private javax.swing.JRadioButton out6AxisBRadioButton;
	private javax.swing.JComboBox out7ComboBox;
}
