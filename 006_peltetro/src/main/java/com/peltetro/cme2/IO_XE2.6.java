package com.peltetro.cme2;
import java.awt.event.FocusEvent;
import java.awt.event.WindowEvent;
import javax.swing.JComboBox;
import javax.swing.JRadioButton;

/**
 * Dialog for the XE2's discrete I/O: thirteen inputs and four outputs, each tied to axis A or B.
 * Every handler forwards a zero-based pin index, so input 1 and output 1 are index 0.
 */
public class IO_XE2 extends DiscreteIO {

    // axis A/B selections
    protected JRadioButton in1AxisBRadioButton;
    protected JRadioButton in2AxisBRadioButton;
    private JRadioButton in3AxisBRadioButton;
    private JRadioButton in4AxisBRadioButton;
    private JRadioButton in5AxisBRadioButton;
    private JRadioButton in6AxisBRadioButton;
    private JRadioButton in7AxisBRadioButton;
    private JRadioButton in8AxisBRadioButton;
    private JRadioButton in9AxisBRadioButton;
    private JRadioButton in10AxisBRadioButton;
    private JRadioButton in11AxisBRadioButton;
    private JRadioButton in12AxisBRadioButton;
    private JRadioButton in13AxisBRadioButton;

    /**
     * Each output has an axis B button and a function combo box. The combo index is passed as-is
     * to outputComboBoxChanged.
     */
    private JRadioButton out1AxisBRadioButton;
    private JComboBox out1ComboBox;
    private JRadioButton out2AxisBRadioButton;
    private JComboBox out2ComboBox;
    private JRadioButton out3AxisBRadioButton;
    private JComboBox out3ComboBox;
    private JRadioButton out4AxisBRadioButton;
    private JComboBox out4ComboBox;

    /**
     * Output axis handlers encode the axis as 0 for A and 1 for B. Input handlers use 0 and 4096
     * instead, so the two encodings must not be swapped between the paths.
     */
    private void out4AxisBRadioButtonActionPerformed(java.awt.event.ActionEvent evt) {
        outputAxisChanged(OUT_4_COMBO_BOX, (short)1);
    }

    private void out3AxisBRadioButtonActionPerformed(java.awt.event.ActionEvent evt) {
        outputAxisChanged(OUT_3_COMBO_BOX, (short)1);
    }

    private void out4AxisARadioButtonActionPerformed(java.awt.event.ActionEvent evt) {
        outputAxisChanged(OUT_4_COMBO_BOX, (short)0);
    }

    private void out3AxisARadioButtonActionPerformed(java.awt.event.ActionEvent evt) {
        outputAxisChanged(OUT_3_COMBO_BOX, (short)0);
    }

    /**
     * Custom button 4 configures output index 3. The axis is read from the B button at click time,
     * 1 if selected, else 0.
     */
    private void custom4ActionPerformed(java.awt.event.ActionEvent evt) {
        short axis = 0;
        if(out4AxisBRadioButton.isSelected()) {
            axis = 1;
        }
        customConfigButton_actionPerformed((short)3, basicOutputActiveSignals,axis);
    }

    private void out4ComboBoxActionPerformed(java.awt.event.ActionEvent evt) {
        // Skipped while code is refreshing the GUI. Otherwise setting the combo from the drive's
        // value would send it straight back as a user change.
        if(m_inhibitGuiEvents)
            return;

        short axis = 0;
        if(out4AxisBRadioButton.isSelected()) {
            axis = 1;
        }
        outputComboBoxChanged(out4ComboBox.getSelectedIndex(), OUT_4_COMBO_BOX, axis);
    }

    private void custom3ActionPerformed(java.awt.event.ActionEvent evt) {
        short axis = 0;
        if(out3AxisBRadioButton.isSelected()) {
            axis = 1;
        }
        customConfigButton_actionPerformed((short)2, basicOutputActiveSignals,axis);
    }

    private void out3ComboBoxActionPerformed(java.awt.event.ActionEvent evt) {
        if(m_inhibitGuiEvents)
            return;

        short axis = 0;
        if(out3AxisBRadioButton.isSelected()) {
            axis = 1;
        }
        outputComboBoxChanged(out3ComboBox.getSelectedIndex(), OUT_3_COMBO_BOX, axis);
    }

    /**
     * Enter in the field passes true. The focus-lost path for the same field passes false.
     */
    private void debounceTime2TextFieldActionPerformed(java.awt.event.ActionEvent evt) {
        debounceTextFieldValueChanged((short)1, true);
    }

    private void debounceTime2TextFieldFocusLost(FocusEvent evt) {
        // Focus loss acts only when noFocusChange is false for this field. The Enter path has no
        // such gate.
        if(noFocusChange((short)1))
            return;
        debounceTextFieldValueChanged((short)1, false);
    }

    private void out2AxisBRadioButtonActionPerformed(java.awt.event.ActionEvent evt) {
        outputAxisChanged(OUT_2_COMBO_BOX, (short)1);
    }

    private void out2AxisARadioButtonActionPerformed(java.awt.event.ActionEvent evt) {
        outputAxisChanged(OUT_2_COMBO_BOX, (short)0);
    }

    private void out1AxisBRadioButtonActionPerformed(java.awt.event.ActionEvent evt) {
        outputAxisChanged(OUT_1_COMBO_BOX, (short)1);
    }

    private void out1AxisARadioButtonActionPerformed(java.awt.event.ActionEvent evt) {
        outputAxisChanged(OUT_1_COMBO_BOX, (short)0);
    }

    private void in2AxisBRadioButtonActionPerformed(java.awt.event.ActionEvent evt) {
        // For inputs, 4096 selects axis B and 0 selects axis A. Input 2 is index 1, and the same
        // index is used by its combo and debounce field.
        inputComboBox_actionPerformed((short)1, true, (short)4096);
    }

    private void in2AxisARadioButtonActionPerformed(java.awt.event.ActionEvent evt) {
        inputComboBox_actionPerformed((short)1, true, (short)0);
    }

    private void in1AxisBRadioButtonActionPerformed(java.awt.event.ActionEvent evt) {
        inputComboBox_actionPerformed((short)0, true, (short)4096);
    }

    private void in1AxisARadioButtonActionPerformed(java.awt.event.ActionEvent evt) {
        inputComboBox_actionPerformed((short)0, true, (short)0);
    }

    private void in2ComboBoxActionPerformed(java.awt.event.ActionEvent evt) {
        // The combo path reads the axis through getAxNum, so it sends the same 0 or 4096 values as
        // the radio handlers.
        inputComboBox_actionPerformed((short)1, true, getAxNum(in2AxisBRadioButton));
    }

    /**
     * Closing the window has the same effect as the Close button: the dialog is disposed.
     */
    private void windowClosingEvent(WindowEvent evt) {
        dispose();
    }

    /**
     * Restores the base defaults first, then re-reads the axis selections. The pullup is reset
     * last so its value is not overwritten by the general defaults.
     */
    private void retoreDefaultsActionPerformed(java.awt.event.ActionEvent evt) {
        defaultButton_actionPerformed();
        setLocalAxisSelection();

        //set programmable pullup to its default value
        m_inhibitGuiEvents = true;
        // The same default value goes to the drive and to the GUI, so both show the same setting.
        // The trailing 0 is the axis argument.
        sendParameter((short)165,Short.toString(MainApplication.progMgr.ampInUse.features.getProgrammablePullupDefaultValue()),(short)0);
        updateGUI((short)165,Short.toString(MainApplication.progMgr.ampInUse.features.getProgrammablePullupDefaultValue()));
        m_inhibitGuiEvents = false;
    }

    private void closeButtonActionPerformed(java.awt.event.ActionEvent evt) {
        dispose();
    }

    private void custom2ActionPerformed(java.awt.event.ActionEvent evt) {
        short axis = 0;
        if(out2AxisBRadioButton.isSelected()) {
            axis = 1;
        }
        customConfigButton_actionPerformed((short)1, basicOutputActiveSignals,axis);
    }

    private void custom1ActionPerformed(java.awt.event.ActionEvent evt) {
        short axis = 0;
        if(out1AxisBRadioButton.isSelected()) {
            axis = 1;
        }
        customConfigButton_actionPerformed((short)0, basicOutputActiveSignals,axis);
    }

    private void output2ComboBoxActionPerformed(java.awt.event.ActionEvent evt) {
        if(m_inhibitGuiEvents)
            return;

        short axis = 0;
        if(out2AxisBRadioButton.isSelected()) {
            axis = 1;
        }
        outputComboBoxChanged(out2ComboBox.getSelectedIndex(), OUT_2_COMBO_BOX, axis);
    }

    /**
     * Maps an axis B button to the input axis code. Selected gives 4096, unselected gives 0 (axis
     * A).
     */
    protected short getAxNum(JRadioButton button) {
        short axNum = 0;
        if(button.isSelected()) {
            axNum = 4096;
        }
        return axNum;
    }

    private void output1ComboBoxActionPerformed(java.awt.event.ActionEvent evt) {
        if(m_inhibitGuiEvents)
            return;

        outputComboBoxChanged(out1ComboBox.getSelectedIndex(), OUT_1_COMBO_BOX, getAxNum(out1AxisBRadioButton));
    }

    /**
     * Debounce field 1 uses index 0, matching input 1.
     */
    private void debounceTime1FocusLost(FocusEvent evt) {
        if(noFocusChange((short)0))
            return;
        debounceTextFieldValueChanged((short)0, false);
    }

    private void debounceTime1ActionPerformed(java.awt.event.ActionEvent evt) {
        debounceTextFieldValueChanged((short)0,true);
    }

    private void in1ComboBoxActionPerformed(java.awt.event.ActionEvent evt) {
        inputComboBox_actionPerformed((short)0, true,getAxNum(in1AxisBRadioButton));
    }

    private void in3ComboBoxActionPerformed(java.awt.event.ActionEvent evt) {
        inputComboBox_actionPerformed((short)2, true,getAxNum(in3AxisBRadioButton));
    }

    private void in3AxisARadioButtonActionPerformed(java.awt.event.ActionEvent evt) {
        inputComboBox_actionPerformed((short)2, true,(short)0);
    }

    private void in3AxisBRadioButtonActionPerformed(java.awt.event.ActionEvent evt) {
        inputComboBox_actionPerformed((short)2, true,(short)4096);
    }

    private void debounceTime3TextFieldActionPerformed(java.awt.event.ActionEvent evt) {
        debounceTextFieldValueChanged((short)2, true);
    }

    private void debounceTime3TextFieldFocusLost(FocusEvent evt) {
        if(noFocusChange((short)2))
            return;
        debounceTextFieldValueChanged((short)2, false);
    }

    private void in4ComboBoxActionPerformed(java.awt.event.ActionEvent evt) {
        inputComboBox_actionPerformed((short)3, true,getAxNum(in4AxisBRadioButton));
    }

    private void in4AxisARadioButtonActionPerformed(java.awt.event.ActionEvent evt) {
        inputComboBox_actionPerformed((short)3, true,(short)0);
    }

    private void in4AxisBRadioButtonActionPerformed(java.awt.event.ActionEvent evt) {
        inputComboBox_actionPerformed((short)3, true,(short)4096);
    }

    private void debounceTime4TextFieldActionPerformed(java.awt.event.ActionEvent evt) {
        debounceTextFieldValueChanged((short)3, true);
    }

    private void debounceTime4TextFieldFocusLost(FocusEvent evt) {
        if(noFocusChange((short)3))
            return;
        debounceTextFieldValueChanged((short)3, false);
    }

    private void in5ComboBoxActionPerformed(java.awt.event.ActionEvent evt) {
        inputComboBox_actionPerformed((short)4, true,getAxNum(in5AxisBRadioButton));
    }

    private void in5AxisARadioButtonActionPerformed(java.awt.event.ActionEvent evt) {
        inputComboBox_actionPerformed((short)4, true,(short)0);
    }

    private void in5AxisBRadioButtonActionPerformed(java.awt.event.ActionEvent evt) {
        inputComboBox_actionPerformed((short)4, true,(short)4096);
    }

    private void debounceTime5TextFieldActionPerformed(java.awt.event.ActionEvent evt) {
        debounceTextFieldValueChanged((short)4, true);
    }

    private void debounceTime5TextFieldFocusLost(FocusEvent evt) {
        if(noFocusChange((short)4))
            return;
        debounceTextFieldValueChanged((short)4, false);
    }

    private void in6ComboBoxActionPerformed(java.awt.event.ActionEvent evt) {
        inputComboBox_actionPerformed((short)5, true,getAxNum(in6AxisBRadioButton));
    }

    private void in6AxisARadioButtonActionPerformed(java.awt.event.ActionEvent evt) {
        inputComboBox_actionPerformed((short)5, true,(short)0);
    }

    private void in6AxisBRadioButtonActionPerformed(java.awt.event.ActionEvent evt) {
        inputComboBox_actionPerformed((short)5, true,(short)4096);
    }

    private void debounceTime6TextFieldActionPerformed(java.awt.event.ActionEvent evt) {
        debounceTextFieldValueChanged((short)5, true);
    }

    private void debounceTime6TextFieldFocusLost(FocusEvent evt) {
        if(noFocusChange((short)5))
            return;
        debounceTextFieldValueChanged((short)5, false);
    }

    private void in7ComboBoxActionPerformed(java.awt.event.ActionEvent evt) {
        inputComboBox_actionPerformed((short)6, true,getAxNum(in7AxisBRadioButton));
    }

    private void in7AxisARadioButtonActionPerformed(java.awt.event.ActionEvent evt) {
        inputComboBox_actionPerformed((short)6, true,(short)0);
    }

    private void in7AxisBRadioButtonActionPerformed(java.awt.event.ActionEvent evt) {
        inputComboBox_actionPerformed((short)6, true,(short)4096);
    }

    private void debounceTime7TextFieldActionPerformed(java.awt.event.ActionEvent evt) {
        debounceTextFieldValueChanged((short)6, true);
    }

    private void debounceTime7TextFieldFocusLost(FocusEvent evt) {
        if(noFocusChange((short)6))
            return;
        debounceTextFieldValueChanged((short)6, false);
    }

    private void in8ComboBoxActionPerformed(java.awt.event.ActionEvent evt) {
        inputComboBox_actionPerformed((short)7, true,getAxNum(in8AxisBRadioButton));
    }

    private void in8AxisARadioButtonActionPerformed(java.awt.event.ActionEvent evt) {
        inputComboBox_actionPerformed((short)7, true,(short)0);
    }

    private void in8AxisBRadioButtonActionPerformed(java.awt.event.ActionEvent evt) {
        inputComboBox_actionPerformed((short)7, true,(short)4096);
    }

    private void debounceTime8TextFieldActionPerformed(java.awt.event.ActionEvent evt) {
        debounceTextFieldValueChanged((short)7, true);
    }

    private void debounceTime8TextFieldFocusLost(FocusEvent evt) {
        if(noFocusChange((short)7))
            return;
        debounceTextFieldValueChanged((short)7, false);
    }

    private void in9ComboBoxActionPerformed(java.awt.event.ActionEvent evt) {
        inputComboBox_actionPerformed((short)8, true,getAxNum(in9AxisBRadioButton));
    }

    private void in9AxisBRadioButtonActionPerformed(java.awt.event.ActionEvent evt) {
        inputComboBox_actionPerformed((short)8, true,(short)4096);
    }

    private void in9AxisARadioButtonActionPerformed(java.awt.event.ActionEvent evt) {
        inputComboBox_actionPerformed((short)8, true,(short)0);
    }

    private void debounceTime9TextFieldActionPerformed(java.awt.event.ActionEvent evt) {
        debounceTextFieldValueChanged((short)8, true);
    }

    private void debounceTime9TextFieldFocusLost(FocusEvent evt) {
        if(noFocusChange((short)8))
            return;
        debounceTextFieldValueChanged((short)8, false);
    }

    private void debounceTime10TextFieldActionPerformed(java.awt.event.ActionEvent evt) {
        debounceTextFieldValueChanged((short)9, true);
    }

    private void debounceTime10TextFieldFocusLost(FocusEvent evt) {
        if(noFocusChange((short)9))
            return;
        debounceTextFieldValueChanged((short)9, false);
    }

    private void in10AxisBRadioButtonActionPerformed(java.awt.event.ActionEvent evt) {
        inputComboBox_actionPerformed((short)9, true,(short)4096);
    }

    private void in10ComboBoxActionPerformed(java.awt.event.ActionEvent evt) {
        inputComboBox_actionPerformed((short)9, true,getAxNum(in10AxisBRadioButton));
    }

    private void in10AxisARadioButtonActionPerformed(java.awt.event.ActionEvent evt) {
        inputComboBox_actionPerformed((short)9, true,(short)0);
    }

    private void in11ComboBoxActionPerformed(java.awt.event.ActionEvent evt) {
        inputComboBox_actionPerformed((short)10, true,getAxNum(in11AxisBRadioButton));
    }

    /**
     * Despite the name, this handles debounce field 11, index 10.
     */
    private void debounceTime11TextFielddebounceTime1ActionPerformed(java.awt.event.ActionEvent evt) {
        debounceTextFieldValueChanged((short)10, true);
    }

    /**
     * Same rule as the other focus handlers: no update when noFocusChange holds for index 10.
     */
    private void debounceTime11TextFielddebounceTime1FocusLost(
            FocusEvent evt) {
        if(noFocusChange((short)10))
            return;
        debounceTextFieldValueChanged((short)10, false);
    }

    private void in12ComboBoxActionPerformed(java.awt.event.ActionEvent evt) {
        inputComboBox_actionPerformed((short)11, true,getAxNum(in12AxisBRadioButton));
    }

    private void debounceTime12TextFieldActionPerformed(java.awt.event.ActionEvent evt) {
        debounceTextFieldValueChanged((short)11, true);
    }

    private void debounceTime12TextFieldFocusLost(FocusEvent evt) {
        if(noFocusChange((short)11))
            return;
        debounceTextFieldValueChanged((short)11, false);
    }

    private void in11AxisARadioButtonActionPerformed(java.awt.event.ActionEvent evt) {
        inputComboBox_actionPerformed((short)10, true,(short)0);
    }

    private void in11AxisBRadioButtonActionPerformed(java.awt.event.ActionEvent evt) {
        inputComboBox_actionPerformed((short)10, true,(short)4096);
    }

    private void in12AxisARadioButtonActionPerformed(java.awt.event.ActionEvent evt) {
        inputComboBox_actionPerformed((short)11, true,(short)0);
    }

    private void in12AxisBRadioButtonActionPerformed(java.awt.event.ActionEvent evt) {
        inputComboBox_actionPerformed((short)11, true,(short)4096);
    }

    /**
     * Input 13 is index 12, the last input. It has no debounce handler here.
     */
    private void in13ComboBoxActionPerformed(java.awt.event.ActionEvent evt) {
        inputComboBox_actionPerformed((short)12, true,getAxNum(in13AxisBRadioButton));
    }

}
