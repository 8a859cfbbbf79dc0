package com.peltetro.cme2;

import java.awt.event.WindowEvent;

/*
 * This file is an excerpt of the IO3Axis class. It holds the event handlers that
 * respond to the axis radio buttons, output combo boxes, debounce text fields,
 * custom configuration buttons, and the window and dialog buttons.
 * Members used here but declared elsewhere in the class:
 *   private void setLocalAxisSelection()
 */
public class IO3Axis extends DiscreteIO
{
    /**
     * Each output has axis B and C radio buttons and a combo box. Handlers read axis A as 0
     * whenever neither B nor C is selected.
     */
    private javax.swing.JRadioButton out1AxisBRadioButton;
    private javax.swing.JRadioButton out1AxisCRadioButton;
    private javax.swing.JComboBox out1ComboBox;
    private javax.swing.JRadioButton out2AxisBRadioButton;
    private javax.swing.JRadioButton out2AxisCRadioButton;
    private javax.swing.JComboBox out2ComboBox;
    private javax.swing.JRadioButton out3AxisBRadioButton;
    private javax.swing.JRadioButton out3AxisCRadioButton;
    private javax.swing.JComboBox out3ComboBox;
    private javax.swing.JRadioButton out4AxisBRadioButton;
    private javax.swing.JRadioButton out4AxisCRadioButton;
    private javax.swing.JComboBox out4ComboBox;

    /**
     * Input indexes are zero-based, so input 7 passes 6. The third argument is 0 for axis A, 4096
     * for axis B and 8192 for axis C, a step of 4096 per axis.
     */
    private void in7AxisARadioButtonActionPerformed(java.awt.event.ActionEvent evt) {
        inputComboBox_actionPerformed((short) 6, false, (short) 0);
    }

    private void in8AxisARadioButtonActionPerformed(java.awt.event.ActionEvent evt) {
        inputComboBox_actionPerformed((short) 7, false, (short) 0);
    }

    /**
     * Same input numbering as above, with the axis B value 4096.
     */
    private void in6AxisBRadioButtonActionPerformed(java.awt.event.ActionEvent evt) {
        inputComboBox_actionPerformed((short) 5, false, (short) 4096);
    }

    private void in7AxisBRadioButtonActionPerformed(java.awt.event.ActionEvent evt) {
        inputComboBox_actionPerformed((short) 6, false, (short) 4096);
    }

    private void in8AxisBRadioButtonActionPerformed(java.awt.event.ActionEvent evt) {
        inputComboBox_actionPerformed((short) 7, false, (short) 4096);
    }

    /**
     * Axis C handlers pass 8192, twice the axis B value.
     */
    private void in6AxisCRadioButtonActionPerformed(java.awt.event.ActionEvent evt) {
        inputComboBox_actionPerformed((short) 5, false, (short) 8192);
    }

    private void in7AxisCRadioButtonActionPerformed(java.awt.event.ActionEvent evt) {
        inputComboBox_actionPerformed((short) 6, false, (short) 8192);
    }

    private void in8AxisCRadioButtonActionPerformed(java.awt.event.ActionEvent evt) {
        inputComboBox_actionPerformed((short) 7, false, (short) 8192);
    }

    /**
     * Pressing Enter passes true. The focus-lost path below passes false for the same field.
     */
    private void debounceTime6TextFieldActionPerformed(
            java.awt.event.ActionEvent evt) {
        debounceTextFieldValueChanged((short) 5, true);
    }

    /**
     * Focus loss first asks noFocusChange and does nothing when it returns true. The Enter path
     * skips this check.
     */
    private void debounceTime6TextFieldFocusLost(java.awt.event.FocusEvent evt) {
        if (noFocusChange((short) 5))
            return;
        debounceTextFieldValueChanged((short) 5, false);
    }

    private void debounceTime7TextFieldActionPerformed(
            java.awt.event.ActionEvent evt) {
        debounceTextFieldValueChanged((short) 6, true);
    }

    private void debounceTime7TextFieldFocusLost(java.awt.event.FocusEvent evt) {
        if (noFocusChange((short) 6))
            return;
        debounceTextFieldValueChanged((short) 6, false);
    }

    private void debounceTime8TextFieldActionPerformed(
            java.awt.event.ActionEvent evt) {
        debounceTextFieldValueChanged((short) 7, true);
    }

    private void debounceTime8TextFieldFocusLost(java.awt.event.FocusEvent evt) {
        if (noFocusChange((short) 7))
            return;
        debounceTextFieldValueChanged((short) 7, false);
    }

    /**
     * Output axis buttons pass the axis as 0 for A and 1 for B, unlike the input handlers' 4096
     * steps.
     */
    private void out4AxisBRadioButtonActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_out4AxisBRadioButtonActionPerformed
        outputAxisChanged(OUT_4_COMBO_BOX, (short) 1);
    }// GEN-LAST:event_out4AxisBRadioButtonActionPerformed

    private void out3AxisBRadioButtonActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_out3AxisBRadioButtonActionPerformed
        outputAxisChanged(OUT_3_COMBO_BOX, (short) 1);
    }// GEN-LAST:event_out3AxisBRadioButtonActionPerformed

    private void out4AxisARadioButtonActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_out4AxisARadioButtonActionPerformed
        outputAxisChanged(OUT_4_COMBO_BOX, (short) 0);
    }// GEN-LAST:event_out4AxisARadioButtonActionPerformed

    private void out3AxisARadioButtonActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_out3AxisARadioButtonActionPerformed
        outputAxisChanged(OUT_3_COMBO_BOX, (short) 0);
    }// GEN-LAST:event_out3AxisARadioButtonActionPerformed

    /**
     * Output indexes are zero-based, so output 4 passes 3. B is checked before C, and if neither
     * is selected the axis stays 0.
     */
    private void custom4ActionPerformed(java.awt.event.ActionEvent evt) {
        short axis = 0;
        if (out4AxisBRadioButton.isSelected())
            axis = 1;
        else if (out4AxisCRadioButton.isSelected())
            axis = 2;

        customConfigButton_actionPerformed((short) 3,
                basicOutputActiveSignals, axis);
    }

    /**
     * JComboBox also fires action events when its selection is set from code. While
     * m_inhibitGuiEvents is set, those events are dropped instead of being treated as a user
     * change.
     */
    private void out4ComboBoxActionPerformed(java.awt.event.ActionEvent evt) {
        if (m_inhibitGuiEvents)
            return;
        short axis = 0;
        if (out4AxisBRadioButton.isSelected())
            axis = 1;
        else if (out4AxisCRadioButton.isSelected())
            axis = 2;
        // The combo box index goes through unchanged, together with the output's constant and the
        // axis read from the radio buttons.
        outputComboBoxChanged(out4ComboBox.getSelectedIndex(),
                OUT_4_COMBO_BOX, axis);
    }

    private void custom3ActionPerformed(java.awt.event.ActionEvent evt) {
        short axis = 0;
        if (out3AxisBRadioButton.isSelected())
            axis = 1;
        else if (out3AxisCRadioButton.isSelected())
            axis = 2;

        customConfigButton_actionPerformed((short) 2,
                basicOutputActiveSignals, axis);
    }

    private void out3ComboBoxActionPerformed(java.awt.event.ActionEvent evt) {
        if (m_inhibitGuiEvents)
            return;
        short axis = 0;
        if (out3AxisBRadioButton.isSelected())
            axis = 1;
        else if (out3AxisCRadioButton.isSelected())
            axis = 2;
        outputComboBoxChanged(out3ComboBox.getSelectedIndex(),
                OUT_3_COMBO_BOX, axis);
    }

    private void out2AxisBRadioButtonActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_out2AxisBRadioButtonActionPerformed
        outputAxisChanged(OUT_2_COMBO_BOX, (short) 1);
    }// GEN-LAST:event_out2AxisBRadioButtonActionPerformed

    private void out2AxisARadioButtonActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_out2AxisARadioButtonActionPerformed
        outputAxisChanged(OUT_2_COMBO_BOX, (short) 0);
    }// GEN-LAST:event_out2AxisARadioButtonActionPerformed

    private void out1AxisBRadioButtonActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_out1AxisBRadioButtonActionPerformed
        outputAxisChanged(OUT_1_COMBO_BOX, (short) 1);
    }// GEN-LAST:event_out1AxisBRadioButtonActionPerformed

    private void out1AxisARadioButtonActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_out1AxisARadioButtonActionPerformed
        outputAxisChanged(OUT_1_COMBO_BOX, (short) 0);
    }// GEN-LAST:event_out1AxisARadioButtonActionPerformed

    private void windowClosingEvent(WindowEvent evt) {
        dispose();
    }

    /**
     * The axis selection is refreshed only after the defaults are restored, so it is set from the
     * restored values.
     */
    private void retoreDefaultsActionPerformed(java.awt.event.ActionEvent evt) {
        defaultButton_actionPerformed();

        setLocalAxisSelection();

    }

    private void closeButtonActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_closeButtonActionPerformed
        dispose();
    }// GEN-LAST:event_closeButtonActionPerformed

    private void custom2ActionPerformed(java.awt.event.ActionEvent evt) {
        short axis = 0;
        if (out2AxisBRadioButton.isSelected())
            axis = 1;
        else if (out2AxisCRadioButton.isSelected())
            axis = 2;

        customConfigButton_actionPerformed((short) 1,
                basicOutputActiveSignals, axis);
    }

    private void custom1ActionPerformed(java.awt.event.ActionEvent evt) {
        short axis = 0;
        if (out1AxisBRadioButton.isSelected())
            axis = 1;
        else if (out1AxisCRadioButton.isSelected())
            axis = 2;

        // Only output 1 passes pwmOutputActiveSignals. Outputs 2 to 4 pass
        // basicOutputActiveSignals.
        customConfigButton_actionPerformed((short) 0,
                pwmOutputActiveSignals, axis);
    }

    /**
     * Same inhibit check and axis lookup as the output 3 and 4 combo boxes.
     */
    private void output2ComboBoxActionPerformed(java.awt.event.ActionEvent evt) {
        if (m_inhibitGuiEvents)
            return;
        short axis = 0;
        if (out2AxisBRadioButton.isSelected())
            axis = 1;
        else if (out2AxisCRadioButton.isSelected())
            axis = 2;
        outputComboBoxChanged(out2ComboBox.getSelectedIndex(),
                OUT_2_COMBO_BOX, axis);
    }

    private void output1ComboBoxActionPerformed(java.awt.event.ActionEvent evt) {
        if (m_inhibitGuiEvents)
            return;
        short axis = 0;
        if (out1AxisBRadioButton.isSelected())
            axis = 1;
        else if (out1AxisCRadioButton.isSelected())
            axis = 2;
        outputComboBoxChanged(out1ComboBox.getSelectedIndex(),
                OUT_1_COMBO_BOX, axis);
    }

}
