package com.peltetro.cme2;

import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.WindowEvent;

/**
 * Window of event handlers for discrete I/O. Every handler only forwards to a method inherited
 * from DiscreteIO, passing the control's zero-based index as a short. The control numbered N in
 * its name uses index N-1, so in13ComboBox and debounceTime13 both pass 12. When adding or
 * rewiring a control, keep this number in step with the name, or the event will change another
 * input's setting.
 */
public class IO_SP4 extends DiscreteIO
{
	// Event handlers

	private void out4ComboBoxActionPerformed(ActionEvent evt)
	{
		// While m_inhibitGuiEvents is set, output combo events are dropped before they reach
		// outputComboBoxChanged. Output handlers pass an OUT_n_COMBO_BOX constant rather than a
		// numeric index.
		if(m_inhibitGuiEvents)
			return;
		outputComboBoxChanged(OUT_4_COMBO_BOX);
	}

	private void out3ComboBoxActionPerformed(ActionEvent evt)
	{
		if(m_inhibitGuiEvents)
			return;
		outputComboBoxChanged(OUT_3_COMBO_BOX);
	}

	/**
	 * Enter in a debounce field passes true and always applies the value. Focus loss passes false
	 * and first calls noFocusChange with the same index, returning early when it answers true.
	 * Both handlers of a field must use the same index, or one field's edits land on another's
	 * setting.
	 */
	private void debounceTime2TextFieldActionPerformed(ActionEvent evt)
	{
		debounceTextFieldValueChanged((short)1, true);
	}

	private void debounceTime2TextFieldFocusLost(FocusEvent evt)
	{
		// Index 1 here matches the Enter handler of the same field above.
		if(noFocusChange((short)1))
			return;
		debounceTextFieldValueChanged((short)1, false);
	}

	private void in2ComboBoxActionPerformed(ActionEvent evt)
	{
		// Input combo handlers don't check m_inhibitGuiEvents here. Only in25ComboBox does, so
		// every other input event reaches inputComboBox_actionPerformed.
		inputComboBox_actionPerformed((short)1);
	}

	private void retoreDefaultsActionPerformed(ActionEvent evt) 
	{
		// Defaults are restored first. setLocalAxisSelection runs second, so it sees the state
		// left by the restore.
		defaultButton_actionPerformed();
		setLocalAxisSelection();

	}

	private void closeButtonActionPerformed(ActionEvent evt) {
		// The close button and the window's closing event take the same path: both only dispose
		// the window.
		this.dispose();
	}

	private void output2ComboBoxActionPerformed(ActionEvent evt) 
	{
		if(m_inhibitGuiEvents)
			return;
		outputComboBoxChanged(OUT_2_COMBO_BOX);
	}

	private void output1ComboBoxActionPerformed(ActionEvent evt) 
	{
		if(m_inhibitGuiEvents)
			return;
		outputComboBoxChanged(OUT_1_COMBO_BOX);
	}

	private void debounceTime1FocusLost(FocusEvent evt) 
	{
		if(noFocusChange((short)0))
			return;
		debounceTextFieldValueChanged((short)0, false);
	}

	private void debounceTime1ActionPerformed(ActionEvent evt)
	{
		debounceTextFieldValueChanged((short)0, true);
	}

	private void in1ComboBoxActionPerformed(ActionEvent evt) 
	{
		inputComboBox_actionPerformed((short)0);
	}

	private void in3ComboBoxActionPerformed(ActionEvent evt)
	{
		inputComboBox_actionPerformed((short)2);
	}

	private void debounceTime3TextFieldActionPerformed(ActionEvent evt)
	{
		debounceTextFieldValueChanged((short)2, true);
	}

	private void debounceTime3TextFieldFocusLost(FocusEvent evt)
	{
		if(noFocusChange((short)2))
			return;
		debounceTextFieldValueChanged((short)2, false);
	}

	private void in4ComboBoxActionPerformed(ActionEvent evt)
	{
		inputComboBox_actionPerformed((short)3);
	}

	private void debounceTime4TextFieldActionPerformed(ActionEvent evt)
	{
		debounceTextFieldValueChanged((short)3, true);
	}

	private void debounceTime4TextFieldFocusLost(FocusEvent evt)
	{
		if(noFocusChange((short)3))
			return;
		debounceTextFieldValueChanged((short)3, false);
	}

	private void in5ComboBoxActionPerformed(ActionEvent evt)
	{
		inputComboBox_actionPerformed((short)4);
	}

	private void debounceTime5TextFieldActionPerformed(ActionEvent evt)
	{
		debounceTextFieldValueChanged((short)4, true);
	}

	private void debounceTime5TextFieldFocusLost(FocusEvent evt)
	{
		if(noFocusChange((short)4))
			return;
		debounceTextFieldValueChanged((short)4, false);
	}

	private void in6ComboBoxActionPerformed(ActionEvent evt)
	{
		inputComboBox_actionPerformed((short)5);
	}

	private void debounceTime6TextFieldActionPerformed(ActionEvent evt)
	{
		debounceTextFieldValueChanged((short)5, true);
	}

	private void debounceTime6TextFieldFocusLost(FocusEvent evt)
	{
		if(noFocusChange((short)5))
			return;
		debounceTextFieldValueChanged((short)5, false);
	}

	private void in7ComboBoxActionPerformed(ActionEvent evt)
	{
		inputComboBox_actionPerformed((short)6);
	}

	private void debounceTime7TextFieldActionPerformed(ActionEvent evt)
	{
		debounceTextFieldValueChanged((short)6, true);
	}

	private void debounceTime7TextFieldFocusLost(FocusEvent evt)
	{
		if(noFocusChange((short)6))
			return;
		debounceTextFieldValueChanged((short)6, false);
	}

	private void in8ComboBoxActionPerformed(ActionEvent evt)
	{
		inputComboBox_actionPerformed((short)7);
	}

	private void debounceTime8TextFieldActionPerformed(ActionEvent evt)
	{
		debounceTextFieldValueChanged((short)7, true);
	}

	private void debounceTime8TextFieldFocusLost(FocusEvent evt)
	{
		if(noFocusChange((short)7))
			return;
		debounceTextFieldValueChanged((short)7, false);
	}

	private void in9ComboBoxActionPerformed(ActionEvent evt)
	{
		inputComboBox_actionPerformed((short)8);
	}

	private void debounceTime9TextFieldActionPerformed(ActionEvent evt)
	{
		debounceTextFieldValueChanged((short)8, true);
	}

	private void debounceTime9TextFieldFocusLost(FocusEvent evt)
	{
		if(noFocusChange((short)8))
			return;
		debounceTextFieldValueChanged((short)8, false);
	}

	private void debounceTime10TextFieldActionPerformed(ActionEvent evt)
	{
		debounceTextFieldValueChanged((short)9, true);
	}

	private void debounceTime10TextFieldFocusLost(FocusEvent evt)
	{
		if(noFocusChange((short)9))
			return;
		debounceTextFieldValueChanged((short)9, false);
	}

	private void in10ComboBoxActionPerformed(ActionEvent evt)
	{
		inputComboBox_actionPerformed((short)9);
	}

	// The window closing event.
	private void windowClosingEvent(WindowEvent evt) 
	{
		this.dispose();
	}

	private void custom2ActionPerformed(ActionEvent evt)
	{
		// Custom config buttons also use zero-based indices: custom1 passes 0 and
		// configCustom9Button passes 8.
		customConfigButton_actionPerformed((short)1);
	}

	private void custom1ActionPerformed(ActionEvent evt)
	{
		customConfigButton_actionPerformed((short)0);
	}

	private void in11ComboBoxActionPerformed(ActionEvent evt)
	{
		inputComboBox_actionPerformed((short)10);
	}

	private void debounceTime11TextFieldActionPerformed(ActionEvent evt)
	{
		debounceTextFieldValueChanged((short)10, true);
	}

	private void debounceTime11TextFieldFocusLost(FocusEvent evt)
	{
		if(noFocusChange((short)10))
			return;
		debounceTextFieldValueChanged((short)10, false);
	}

	private void in12ComboBoxActionPerformed(ActionEvent evt)
	{
		inputComboBox_actionPerformed((short)11);
	}

	private void debounceTime12TextFieldActionPerformed(ActionEvent evt)
	{
		debounceTextFieldValueChanged((short)11, true);
	}

	private void debounceTime12TextFieldFocusLost(FocusEvent evt)
	{
		if(noFocusChange((short)11))
			return;
		debounceTextFieldValueChanged((short)11, false);
	}

	// Each axis combo box forwards to the handler of the input with the same index.
	private void axisComboBox1ActionPerformed(ActionEvent evt)
	{	
		// Axis box 1 and in1ComboBox share index 0, so both run the same input handler.
		inputComboBox_actionPerformed((short)0);
	}
	private void axisComboBox2ActionPerformed(ActionEvent evt)
	{	
		inputComboBox_actionPerformed((short)1);
	}

	private void axisComboBox3ActionPerformed(ActionEvent evt)
	{	
		inputComboBox_actionPerformed((short)2);
	}
	private void axisComboBox4ActionPerformed(ActionEvent evt)
	{	
		inputComboBox_actionPerformed((short)3);
	}
	private void axisComboBox5ActionPerformed(ActionEvent evt)
	{	
		inputComboBox_actionPerformed((short)4);
	}

	private void axisComboBox6ActionPerformed(ActionEvent evt)
	{	
		inputComboBox_actionPerformed((short)5);
	}

	private void axisComboBox7ActionPerformed(ActionEvent evt)
	{	
		inputComboBox_actionPerformed((short)6);
	}

	private void axisComboBox8ActionPerformed(ActionEvent evt)
	{	
		inputComboBox_actionPerformed((short)7);
	}

	private void axisComboBox9ActionPerformed(ActionEvent evt)
	{	
		inputComboBox_actionPerformed((short)8);
	}

	private void axisComboBox10ActionPerformed(ActionEvent evt)
	{	
		inputComboBox_actionPerformed((short)9);
	}

	private void axisComboBox11ActionPerformed(ActionEvent evt)
	{	
		inputComboBox_actionPerformed((short)10);
	}

	private void axisComboBox12ActionPerformed(ActionEvent evt)
	{	
		inputComboBox_actionPerformed((short)11);
	}

	private void axisComboBox13ActionPerformed(ActionEvent evt)
	{	
		inputComboBox_actionPerformed((short)12);
	}

	private void axisComboBox14ActionPerformed(ActionEvent evt)
	{	
		inputComboBox_actionPerformed((short)13);
	}

	private void axisComboBox15ActionPerformed(ActionEvent evt)
	{	
		inputComboBox_actionPerformed((short)14);
	}

	private void axisComboBox16ActionPerformed(ActionEvent evt)
	{	
		inputComboBox_actionPerformed((short)15);
	}

	private void axisComboBox17ActionPerformed(ActionEvent evt)
	{	
		inputComboBox_actionPerformed((short)16);
	}

	private void axisComboBox18ActionPerformed(ActionEvent evt)
	{	
		inputComboBox_actionPerformed((short)17);
	}

	private void axisComboBox19ActionPerformed(ActionEvent evt)
	{	
		inputComboBox_actionPerformed((short)18);
	}

	private void axisComboBox20ActionPerformed(ActionEvent evt)
	{	
		inputComboBox_actionPerformed((short)19);
	}

	private void axisComboBox21ActionPerformed(ActionEvent evt)
	{	
		inputComboBox_actionPerformed((short)20);
	}

	private void axisComboBox22ActionPerformed(ActionEvent evt)
	{	
		inputComboBox_actionPerformed((short)21);
	}

	private void custom3ActionPerformed(ActionEvent evt)
	{
		customConfigButton_actionPerformed((short)2);
	}

	private void custom4ActionPerformed(ActionEvent evt)
	{
		customConfigButton_actionPerformed((short)3);
	}
	
	/**
	 * Despite the debounceTime1 in its name, this handler belongs to the thirteenth field and
	 * passes index 12.
	 */
	private void debounceTime13TextFielddebounceTime1ActionPerformed(ActionEvent evt)
	{
		debounceTextFieldValueChanged((short)12, true);
	}

	/**
	 * Same index 12 as the Enter handler above, not 0 as the name might suggest.
	 */
	private void debounceTime13TextFielddebounceTime1FocusLost(FocusEvent evt)
	{
		if(noFocusChange((short)12))
			return;
		debounceTextFieldValueChanged((short)12, false);
	}

	private void in13ComboBoxActionPerformed(ActionEvent evt)
	{
		inputComboBox_actionPerformed((short)12);
	}
	private void in14ComboBoxActionPerformed(ActionEvent evt)
	{
		inputComboBox_actionPerformed((short)13);
	}

	private void debounceTime14TextFieldActionPerformed(ActionEvent evt)
	{
		debounceTextFieldValueChanged((short)13, true);
	}

	private void debounceTime14TextFieldFocusLost(FocusEvent evt)
	{
		if(noFocusChange((short)13))
			return;
		debounceTextFieldValueChanged((short)13, false);
	}

	private void in15ComboBoxActionPerformed(ActionEvent evt)
	{
		inputComboBox_actionPerformed((short)14);
	}

	private void debounceTime15TextFieldActionPerformed(ActionEvent evt)
	{
		debounceTextFieldValueChanged((short)14, true);
	}

	private void debounceTime15TextFieldFocusLost(FocusEvent evt)
	{
		if(noFocusChange((short)14))
			return;
		debounceTextFieldValueChanged((short)14, false);
	}

	private void in16ComboBoxActionPerformed(ActionEvent evt)
	{
		inputComboBox_actionPerformed((short)15);
	}

	private void debounceTime16TextFieldActionPerformed(ActionEvent evt)
	{
		debounceTextFieldValueChanged((short)15, true);
	}

	private void debounceTime16TextFieldFocusLost(FocusEvent evt)
	{
		if(noFocusChange((short)15))
			return;
		debounceTextFieldValueChanged((short)15, false);
	}

	private void in17ComboBoxActionPerformed(ActionEvent evt)
	{
		inputComboBox_actionPerformed((short)16);
	}

	private void debounceTime17TextFieldActionPerformed(ActionEvent evt)
	{
		debounceTextFieldValueChanged((short)16, true);
	}

	private void debounceTime17TextFieldFocusLost(FocusEvent evt)
	{
		if(noFocusChange((short)16))
			return;
		debounceTextFieldValueChanged((short)16, false);
	}

	private void in18ComboBoxActionPerformed(ActionEvent evt)
	{
		inputComboBox_actionPerformed((short)17);
	}

	private void debounceTime18TextFieldActionPerformed(ActionEvent evt)
	{
		debounceTextFieldValueChanged((short)17, true);
	}

	private void debounceTime18TextFieldFocusLost(FocusEvent evt)
	{
		if(noFocusChange((short)17))
			return;
		debounceTextFieldValueChanged((short)17, false);
	}

	private void in19ComboBoxActionPerformed(ActionEvent evt)
	{
		inputComboBox_actionPerformed((short)18);
	}

	private void debounceTime19TextFieldActionPerformed(ActionEvent evt)
	{
		debounceTextFieldValueChanged((short)18, true);
	}

	private void debounceTime19TextFieldFocusLost(FocusEvent evt)
	{
		if(noFocusChange((short)18))
			return;
		debounceTextFieldValueChanged((short)18, false);
	}

	private void in20ComboBoxActionPerformed(ActionEvent evt)
	{
		inputComboBox_actionPerformed((short)19);
	}

	private void debounceTime20TextFieldActionPerformed(ActionEvent evt)
	{
		debounceTextFieldValueChanged((short)19, true);
	}

	private void debounceTime20TextFieldFocusLost(FocusEvent evt)
	{
		if(noFocusChange((short)19))
			return;
		debounceTextFieldValueChanged((short)19, false);
	}

	private void in21ComboBoxActionPerformed(ActionEvent evt)
	{
		inputComboBox_actionPerformed((short)20);
	}

	private void debounceTime21TextFieldActionPerformed(ActionEvent evt)
	{
		debounceTextFieldValueChanged((short)20, true);
	}

	private void debounceTime21TextFieldFocusLost(FocusEvent evt)
	{
		if(noFocusChange((short)20))
			return;
		debounceTextFieldValueChanged((short)20, false);
	}

	private void debounceTime22TextFieldActionPerformed(ActionEvent evt)
	{
		debounceTextFieldValueChanged((short)21, true);
	}

	private void debounceTime22TextFieldFocusLost(FocusEvent evt)
	{
		if(noFocusChange((short)21))
			return;
		debounceTextFieldValueChanged((short)21, false);
	}

	private void in22ComboBoxActionPerformed(ActionEvent evt)
	{
		inputComboBox_actionPerformed((short)21);
	}

	private void out7ComboBoxActionPerformed(ActionEvent evt)
	{
		if(m_inhibitGuiEvents)
			return;
		outputComboBoxChanged(OUT_7_COMBO_BOX);
	}

	private void out8ComboBoxActionPerformed(ActionEvent evt)
	{
		if(m_inhibitGuiEvents)
			return;
		outputComboBoxChanged(OUT_8_COMBO_BOX);
	}

	private void configCustom7ButtonActionPerformed(ActionEvent evt)
	{
		customConfigButton_actionPerformed((short)6);
	}

	private void configCustom8ButtonActionPerformed(ActionEvent evt)
	{
		customConfigButton_actionPerformed((short)7);
	}

	private void out9ComboBoxActionPerformed(ActionEvent evt)
	{
		if(m_inhibitGuiEvents)
			return;
		outputComboBoxChanged(OUT_9_COMBO_BOX);
	}

	private void configCustom9ButtonActionPerformed(ActionEvent evt)
	{
		customConfigButton_actionPerformed((short)8);
	}

	private void limitSwHoldCheckBoxActionPerformed(ActionEvent evt)
	{
		// Takes no index, unlike the per-input and per-output handlers.
		holdPositionCheckBox_actionPerformed();
	}  

	private void addressCheckBoxActionPerformed(ActionEvent evt)
	{
		// Also takes no index and only forwards to the inherited handler.
		IOForAddressCheckBox_actionPerformed();
	}

	private void in23ComboBoxActionPerformed(ActionEvent evt)
	{
		inputComboBox_actionPerformed((short)22);
	}

	private void in24ComboBoxActionPerformed(ActionEvent evt)
	{
		inputComboBox_actionPerformed((short)23);
	}

	private void in25ComboBoxActionPerformed(ActionEvent evt)
	{
		// Unlike the other input handlers, this one ignores events while m_inhibitGuiEvents is
		// set. axisComboBox25 forwards the same index 24 without that check.
		if(m_inhibitGuiEvents)
			return;
		inputComboBox_actionPerformed((short)24);
	}

	private void axisComboBox23ActionPerformed(ActionEvent evt)
	{
		// Axis boxes 23 to 25 keep the same rule as the others: axis box N passes N-1.
		inputComboBox_actionPerformed((short)22);
	}

	private void axisComboBox24ActionPerformed(ActionEvent evt)
	{
		inputComboBox_actionPerformed((short)23);
	}

	private void axisComboBox25ActionPerformed(ActionEvent evt)
	{
		inputComboBox_actionPerformed((short)24);
	}

	private void debounceTime23TextFieldActionPerformed(ActionEvent evt)
	{
		// Index 22 follows the same N-1 rule as the other debounce fields.
		debounceTextFieldValueChanged((short)22, true);
	}
}
