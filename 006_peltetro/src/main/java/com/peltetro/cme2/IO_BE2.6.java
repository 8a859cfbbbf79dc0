package com.peltetro.cme2;

import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import javax.swing.JComboBox;
import javax.swing.JRadioButton;

/**
 * Swing event handlers for the upper discrete inputs (debounce 13 to 18, inputs 14 to 18), outputs
 * 5 to 7 and the eight pull-up/pull-down groups. Each handler only forwards to DiscreteIO with a
 * fixed index, so that index must be kept in step with the control's number. The
 * GEN-FIRST/GEN-LAST markers bound form-editor handlers, so renames belong in the form, not here.
 */
public class IO_BE2 extends DiscreteIO {

    /**
     * Only the axis B buttons are kept as fields, because the handlers read their selected state;
     * an unselected B button means axis A.
     */
    private JRadioButton in14AxisBRadioButton;
    private JRadioButton in15AxisBRadioButton;
    private JRadioButton in16AxisBRadioButton;
    private JRadioButton in17AxisBRadioButton;
    private JRadioButton in18AxisBRadioButton;
    private JRadioButton out5AxisBRadioButton;
    private JComboBox out5ComboBox;
    private JRadioButton out6AxisBRadioButton;
    private JComboBox out6ComboBox;
    private JRadioButton out7AxisBRadioButton;
    private JComboBox out7ComboBox;

    /**
     * Indices here are zero-based, so debounce field 13 maps to 12. The early return skips the
     * update when noFocusChange reports nothing to do for that index.
     */
    private void debounceTime13TextFieldFocusLost(FocusEvent evt) {//GEN-FIRST:event_debounceTime13TextFieldFocusLost
        if (noFocusChange((short) 12))
            return;

        // Focus loss passes false and Enter (ActionPerformed) passes true; the two paths differ
        // only in this flag.
        debounceTextFieldValueChanged((short) 12, false);
    }//GEN-LAST:event_debounceTime13TextFieldFocusLost

    /**
     * Input N uses index N-1, so input 14 maps to 13. A combo change takes its axis from the B
     * radio button through getAxNum instead of a fixed value, so it keeps whichever axis is
     * selected.
     */
    private void in14ComboBoxActionPerformed(ActionEvent evt) {//GEN-FIRST:event_in14ComboBoxActionPerformed
    	 inputComboBox_actionPerformed((short) 13, true,getAxNum(in14AxisBRadioButton));
    }//GEN-LAST:event_in14ComboBoxActionPerformed

    /**
     * Input axis codes are 0 for A and 4096 for B. This differs from the output handlers, which
     * use 0 and 1, so the two encodings must not be swapped between input and output code.
     */
    private void in14AxisARadioButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_in14AxisARadioButtonActionPerformed
    	inputComboBox_actionPerformed((short) 13, true, (short) 0);
    }//GEN-LAST:event_in14AxisARadioButtonActionPerformed

    private void in14AxisBRadioButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_in14AxisBRadioButtonActionPerformed
    	inputComboBox_actionPerformed((short) 13, true, (short) 4096);
    }//GEN-LAST:event_in14AxisBRadioButtonActionPerformed

    private void debounceTime14TextFieldActionPerformed(ActionEvent evt) {//GEN-FIRST:event_debounceTime14TextFieldActionPerformed
    	debounceTextFieldValueChanged((short) 13, true);
    }//GEN-LAST:event_debounceTime14TextFieldActionPerformed

    private void debounceTime14TextFieldFocusLost(FocusEvent evt) {//GEN-FIRST:event_debounceTime14TextFieldFocusLost
    	if (noFocusChange((short) 13))
            return;

    	debounceTextFieldValueChanged((short) 13, false);
    }//GEN-LAST:event_debounceTime14TextFieldFocusLost

    private void in15ComboBoxActionPerformed(ActionEvent evt) {//GEN-FIRST:event_in15ComboBoxActionPerformed
    	 inputComboBox_actionPerformed((short) 14, true,getAxNum(in15AxisBRadioButton));
    }//GEN-LAST:event_in15ComboBoxActionPerformed

    private void in15AxisARadioButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_in15AxisARadioButtonActionPerformed
    	inputComboBox_actionPerformed((short) 14, true, (short) 0);
    }//GEN-LAST:event_in15AxisARadioButtonActionPerformed

    private void in15AxisBRadioButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_in15AxisBRadioButtonActionPerformed
    	inputComboBox_actionPerformed((short) 14, true, (short) 4096);
    }//GEN-LAST:event_in15AxisBRadioButtonActionPerformed

    private void debounceTime15TextFieldActionPerformed(ActionEvent evt) {//GEN-FIRST:event_debounceTime15TextFieldActionPerformed
    	debounceTextFieldValueChanged((short) 14, true);
    }//GEN-LAST:event_debounceTime15TextFieldActionPerformed

    private void debounceTime15TextFieldFocusLost(FocusEvent evt) {//GEN-FIRST:event_debounceTime15TextFieldFocusLost
        if (noFocusChange((short) 14))
            return;

        debounceTextFieldValueChanged((short) 14, false);
    }//GEN-LAST:event_debounceTime15TextFieldFocusLost

    private void in16ComboBoxActionPerformed(ActionEvent evt) {//GEN-FIRST:event_in16ComboBoxActionPerformed
    	 inputComboBox_actionPerformed((short) 15, true,getAxNum(in16AxisBRadioButton));
    }//GEN-LAST:event_in16ComboBoxActionPerformed

    private void in16AxisARadioButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_in16AxisARadioButtonActionPerformed
    	inputComboBox_actionPerformed((short) 15, true, (short) 0);
    }//GEN-LAST:event_in16AxisARadioButtonActionPerformed

    private void in16AxisBRadioButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_in16AxisBRadioButtonActionPerformed
    	inputComboBox_actionPerformed((short) 15, true, (short) 4096);
    }//GEN-LAST:event_in16AxisBRadioButtonActionPerformed

    private void debounceTime16TextFieldActionPerformed(ActionEvent evt) {//GEN-FIRST:event_debounceTime16TextFieldActionPerformed
        debounceTextFieldValueChanged((short) 15, true);
    }//GEN-LAST:event_debounceTime16TextFieldActionPerformed

    private void debounceTime16TextFieldFocusLost(FocusEvent evt) {//GEN-FIRST:event_debounceTime16TextFieldFocusLost
        if (noFocusChange((short) 15))
            return;

        debounceTextFieldValueChanged((short) 15, false);
    }//GEN-LAST:event_debounceTime16TextFieldFocusLost

    private void in17ComboBoxActionPerformed(ActionEvent evt) {//GEN-FIRST:event_in17ComboBoxActionPerformed
    	 inputComboBox_actionPerformed((short) 16, true,getAxNum(in17AxisBRadioButton));
    }//GEN-LAST:event_in17ComboBoxActionPerformed

    private void in17AxisARadioButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_in17AxisARadioButtonActionPerformed
    	inputComboBox_actionPerformed((short) 16, true, (short) 0);
    }//GEN-LAST:event_in17AxisARadioButtonActionPerformed

    private void in17AxisBRadioButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_in17AxisBRadioButtonActionPerformed
    	inputComboBox_actionPerformed((short) 16, true, (short) 4096);
    }//GEN-LAST:event_in17AxisBRadioButtonActionPerformed

    private void debounceTime17TextFieldActionPerformed(ActionEvent evt) {//GEN-FIRST:event_debounceTime17TextFieldActionPerformed
    	debounceTextFieldValueChanged((short) 16, true);
    }//GEN-LAST:event_debounceTime17TextFieldActionPerformed

    private void debounceTime17TextFieldFocusLost(FocusEvent evt) {//GEN-FIRST:event_debounceTime17TextFieldFocusLost
        if (noFocusChange((short) 16))
            return;

        debounceTextFieldValueChanged((short) 16, false);
    }//GEN-LAST:event_debounceTime17TextFieldFocusLost

    private void in18ComboBoxActionPerformed(ActionEvent evt) {//GEN-FIRST:event_in18ComboBoxActionPerformed
    	 // Input 18 passes false where inputs 14 to 17 pass true. All three input 18 handlers must
    	 // keep that same value.
    	 inputComboBox_actionPerformed((short) 17, false,getAxNum(in18AxisBRadioButton));
    }//GEN-LAST:event_in18ComboBoxActionPerformed

    private void in18AxisBRadioButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_in18AxisBRadioButtonActionPerformed
    	 inputComboBox_actionPerformed((short) 17, false, (short) 4096);
    }//GEN-LAST:event_in18AxisBRadioButtonActionPerformed

    private void in18AxisARadioButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_in18AxisARadioButtonActionPerformed
    	 inputComboBox_actionPerformed((short) 17, false, (short) 0);
    }//GEN-LAST:event_in18AxisARadioButtonActionPerformed

    private void debounceTime18TextFieldActionPerformed(ActionEvent evt) {//GEN-FIRST:event_debounceTime18TextFieldActionPerformed
    	debounceTextFieldValueChanged((short) 17, true);
    }//GEN-LAST:event_debounceTime18TextFieldActionPerformed

    private void debounceTime18TextFieldFocusLost(FocusEvent evt) {//GEN-FIRST:event_debounceTime18TextFieldFocusLost
        if (noFocusChange((short) 17))
            return;

        debounceTextFieldValueChanged((short) 17, false);
    }//GEN-LAST:event_debounceTime18TextFieldFocusLost

    /**
     * Only the output combo handlers honour m_inhibitGuiEvents, so a programmatic change to the
     * combo selection does not write back. The axis and custom-config handlers below have no such
     * guard.
     */
    private void out5ComboBoxoutput1ComboBoxActionPerformed(ActionEvent evt) {//GEN-FIRST:event_out5ComboBoxoutput1ComboBoxActionPerformed
        if (m_inhibitGuiEvents)
            return;
        // Output axis codes are 0 for A and 1 for B, taken from the B radio button at the moment
        // of the change.
        short axis = 0;
        if (out5AxisBRadioButton.isSelected())
        	axis = 1;
        outputComboBoxChanged(out5ComboBox.getSelectedIndex(),OUT_5_COMBO_BOX,axis);
    }//GEN-LAST:event_out5ComboBoxoutput1ComboBoxActionPerformed

    private void out6ComboBoxoutput2ComboBoxActionPerformed(ActionEvent evt) {//GEN-FIRST:event_out6ComboBoxoutput2ComboBoxActionPerformed
        if (m_inhibitGuiEvents)
            return;
        short axis = 0;
        if (out6AxisBRadioButton.isSelected())
        	axis = 1;
        outputComboBoxChanged(out6ComboBox.getSelectedIndex(), OUT_6_COMBO_BOX, axis);
    }//GEN-LAST:event_out6ComboBoxoutput2ComboBoxActionPerformed

    /**
     * Custom config index is the output number minus one (output 5 maps to 4, 6 to 5, 7 to 6). The
     * same axis rule as the combo handlers applies, so the dialog opens for the selected axis.
     */
    private void configCustom5Buttoncustom1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_configCustom5Buttoncustom1ActionPerformed
        short axis = 0;
        if (out5AxisBRadioButton.isSelected())
        	axis = 1;
        customConfigButton_actionPerformed((short) 4, basicOutputActiveSignals, axis);
    }//GEN-LAST:event_configCustom5Buttoncustom1ActionPerformed

    private void configCustom6Buttoncustom2ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_configCustom6Buttoncustom2ActionPerformed
        short axis = 0;
        if (out6AxisBRadioButton.isSelected())
        	axis = 1;
        customConfigButton_actionPerformed((short) 5, basicOutputActiveSignals, axis);
    }//GEN-LAST:event_configCustom6Buttoncustom2ActionPerformed

    /**
     * Switching an output's axis goes through outputAxisChanged with the combo constant. The combo
     * selection itself is not read here.
     */
    private void out5AxisARadioButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_out5AxisARadioButtonActionPerformed
        outputAxisChanged(OUT_5_COMBO_BOX, (short) 0);
    }//GEN-LAST:event_out5AxisARadioButtonActionPerformed

    private void out5AxisBRadioButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_out5AxisBRadioButtonActionPerformed
        outputAxisChanged(OUT_5_COMBO_BOX, (short) 1);
    }//GEN-LAST:event_out5AxisBRadioButtonActionPerformed

    private void out6AxisARadioButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_out6AxisARadioButtonActionPerformed
        outputAxisChanged(OUT_6_COMBO_BOX, (short) 0);
    }//GEN-LAST:event_out6AxisARadioButtonActionPerformed

    private void out6AxisBRadioButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_out6AxisBRadioButtonActionPerformed
        outputAxisChanged(OUT_6_COMBO_BOX, (short) 1);
    }//GEN-LAST:event_out6AxisBRadioButtonActionPerformed

    private void out7AxisBRadioButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_out7AxisBRadioButtonActionPerformed
        outputAxisChanged(OUT_7_COMBO_BOX, (short) 1);
    }//GEN-LAST:event_out7AxisBRadioButtonActionPerformed

    private void out7AxisARadioButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_out7AxisARadioButtonActionPerformed
        outputAxisChanged(OUT_7_COMBO_BOX, (short) 0);
    }//GEN-LAST:event_out7AxisARadioButtonActionPerformed

    /**
     * Same pattern as outputs 5 and 6, using index constant OUT_7_COMBO_BOX.
     */
    private void out7ComboBoxActionPerformed(ActionEvent evt) {//GEN-FIRST:event_out7ComboBoxActionPerformed
        if (m_inhibitGuiEvents)
            return;
        short axis = 0;
        if (out7AxisBRadioButton.isSelected())
        	axis = 1;
        outputComboBoxChanged(out7ComboBox.getSelectedIndex(), OUT_7_COMBO_BOX, axis);

    }//GEN-LAST:event_out7ComboBoxActionPerformed

    /**
     * Output 7 maps to custom index 6.
     */
    private void configCustom7Buttoncustom3ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_configCustom7Buttoncustom3ActionPerformed
        short axis = 0;
        if (out7AxisBRadioButton.isSelected())
        	axis = 1;
        customConfigButton_actionPerformed((short) 6, basicOutputActiveSignals, axis);
    }//GEN-LAST:event_configCustom7Buttoncustom3ActionPerformed

    private void limitSwHoldCheckBoxActionPerformed(ActionEvent evt) {//GEN-FIRST:event_limitSwHoldCheckBoxActionPerformed
    	holdPositionCheckBox_actionPerformed();
    }//GEN-LAST:event_limitSwHoldCheckBoxActionPerformed

    /**
     * Pull-up and pull-down groups are passed as single-bit masks, group n giving 1 << (n-1). For
     * example group 1 gives 1, group 3 gives 4 and group 8 gives 128. Up and down for the same
     * group must pass the same mask.
     */
    private void pullUpRadioButton1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_pullUpRadioButton1ActionPerformed
    	pullUpRadioButton_actionPerformed(1);
    }//GEN-LAST:event_pullUpRadioButton1ActionPerformed

    private void pullDownRadioButton1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_pullDownRadioButton1ActionPerformed
    	pullDownRadioButton_actionPerformed(1);
    }//GEN-LAST:event_pullDownRadioButton1ActionPerformed

    private void pullUpRadioButton2ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_pullUpRadioButton2ActionPerformed
    	pullUpRadioButton_actionPerformed(2);
    }//GEN-LAST:event_pullUpRadioButton2ActionPerformed

    private void pullDownRadioButton2ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_pullDownRadioButton2ActionPerformed
    	pullDownRadioButton_actionPerformed(2);
    }//GEN-LAST:event_pullDownRadioButton2ActionPerformed

    /**
     * Group 3 uses mask 4 = 1 << 2, not the value 3.
     */
    private void pullUpRadioButton3ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_pullUpRadioButton3ActionPerformed
    	pullUpRadioButton_actionPerformed(4);
    }//GEN-LAST:event_pullUpRadioButton3ActionPerformed

    private void pullUpRadioButton4ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_pullUpRadioButton4ActionPerformed
    	pullUpRadioButton_actionPerformed(8);
    }//GEN-LAST:event_pullUpRadioButton4ActionPerformed

    private void pullDownRadioButton3ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_pullDownRadioButton3ActionPerformed
    	pullDownRadioButton_actionPerformed(4);
    }//GEN-LAST:event_pullDownRadioButton3ActionPerformed

    private void pullDownRadioButton4ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_pullDownRadioButton4ActionPerformed
    	pullDownRadioButton_actionPerformed(8);
    }//GEN-LAST:event_pullDownRadioButton4ActionPerformed

    /**
     * Group 5 uses mask 16 = 1 << 4.
     */
    private void pullUpRadioButton5ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_pullUpRadioButton5ActionPerformed
    	pullUpRadioButton_actionPerformed(16);
    }//GEN-LAST:event_pullUpRadioButton5ActionPerformed

    private void pullDownRadioButton5ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_pullDownRadioButton5ActionPerformed
    	pullDownRadioButton_actionPerformed(16);
    }//GEN-LAST:event_pullDownRadioButton5ActionPerformed

    private void pullUpRadioButton6ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_pullUpRadioButton6ActionPerformed
    	pullUpRadioButton_actionPerformed(32);
    }//GEN-LAST:event_pullUpRadioButton6ActionPerformed

    private void pullDownRadioButton6ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_pullDownRadioButton6ActionPerformed
    	pullDownRadioButton_actionPerformed(32);
    }//GEN-LAST:event_pullDownRadioButton6ActionPerformed

    /**
     * Group 7 uses 64 and group 8 uses 128. Eight groups fill exactly the low byte.
     */
    private void pullUpRadioButton7ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_pullUpRadioButton7ActionPerformed
    	pullUpRadioButton_actionPerformed(64);
    }//GEN-LAST:event_pullUpRadioButton7ActionPerformed

    private void pullUpRadioButton8ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_pullUpRadioButton8ActionPerformed
    	pullUpRadioButton_actionPerformed(128);
    }//GEN-LAST:event_pullUpRadioButton8ActionPerformed

    private void pullDownRadioButton7ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_pullDownRadioButton7ActionPerformed
    	pullDownRadioButton_actionPerformed(64);
    }//GEN-LAST:event_pullDownRadioButton7ActionPerformed

    private void pullDownRadioButton8ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_pullDownRadioButton8ActionPerformed
    	pullDownRadioButton_actionPerformed(128);
    }//GEN-LAST:event_pullDownRadioButton8ActionPerformed

}
