package com.peltetro.cme2;

import javax.swing.JRadioButton;

/**
 * Event handlers for the discrete I/O dialog: 19 inputs and 4 outputs, each assignable to axis A
 * or axis B. All calls use zero-based indexes, so inN, debounceTimeN, outN and customN map to
 * index N-1. Only the axis B radio buttons are held as fields; axis A is inferred whenever the B
 * button is not selected.
 */
public class IO_AE2 extends DiscreteIO {
    private javax.swing.JRadioButton in1AxisBRadioButton;
    private javax.swing.JRadioButton in2AxisBRadioButton;
    private javax.swing.JRadioButton in3AxisBRadioButton;
    private javax.swing.JRadioButton in4AxisBRadioButton;
    private javax.swing.JRadioButton in5AxisBRadioButton;
    private javax.swing.JRadioButton in6AxisBRadioButton;
    private javax.swing.JRadioButton in7AxisBRadioButton;
    private javax.swing.JRadioButton in8AxisBRadioButton;
    private javax.swing.JRadioButton in9AxisBRadioButton;
    private javax.swing.JRadioButton in10AxisBRadioButton;
    private javax.swing.JRadioButton in11AxisBRadioButton;
    private javax.swing.JRadioButton in12AxisBRadioButton;
    private javax.swing.JRadioButton in13AxisBRadioButton;
    private javax.swing.JRadioButton in14AxisBRadioButton;
    private javax.swing.JRadioButton in15AxisBRadioButton;
    private javax.swing.JRadioButton in16AxisBRadioButton;
    private javax.swing.JRadioButton in17AxisBRadioButton;
    private javax.swing.JRadioButton in18AxisBRadioButton;
    private javax.swing.JRadioButton in19AxisBRadioButton;
    private javax.swing.JComboBox out1ComboBox;
    private javax.swing.JRadioButton out1AxisBRadioButton;
    private javax.swing.JComboBox out2ComboBox;
    private javax.swing.JRadioButton out2AxisBRadioButton;
    private javax.swing.JComboBox out3ComboBox;
    private javax.swing.JRadioButton out3AxisBRadioButton;
    private javax.swing.JComboBox out4ComboBox;
    private javax.swing.JRadioButton out4AxisBRadioButton;

    private void out4AxisBRadioButtonActionPerformed(java.awt.event.ActionEvent evt) {
        // Output axes are passed as 0 for axis A and 1 for axis B. The input handlers use a
        // different encoding, 0 and 4096, and outputComboBoxChanged, outputAxisChanged and
        // customConfigButton_actionPerformed receive whatever value the caller builds.
        outputAxisChanged(OUT_4_COMBO_BOX, (short) 1);
    }

    private void out3AxisBRadioButtonActionPerformed(java.awt.event.ActionEvent evt) {

        outputAxisChanged(OUT_3_COMBO_BOX, (short) 1);
    }

    private void out4AxisARadioButtonActionPerformed(java.awt.event.ActionEvent evt) {

        outputAxisChanged(OUT_4_COMBO_BOX, (short) 0);
    }

    private void out3AxisARadioButtonActionPerformed(java.awt.event.ActionEvent evt) {
        outputAxisChanged(OUT_3_COMBO_BOX, (short) 0);
    }

    private void custom4ActionPerformed(java.awt.event.ActionEvent evt) {
        // Axis starts at 0 (A) and becomes 1 only when this output's axis B button is selected.
        // The first argument is the zero-based output index, 3 for output 4, and
        // basicOutputActiveSignals is passed unchanged for every output.
        short axis =0;
        if(out4AxisBRadioButton.isSelected()){
            axis = 1;
        }
        customConfigButton_actionPerformed((short)3,  basicOutputActiveSignals,axis);
    }

    private void out4ComboBoxActionPerformed(java.awt.event.ActionEvent evt) {
        // Returns without acting while m_inhibitGuiEvents is set, so combo box changes made in
        // that state never reach outputComboBoxChanged. The input combo box handlers in this class
        // have no such check and always forward.
        if (m_inhibitGuiEvents) {
            return;
        }
        short axis =0;
        if(out4AxisBRadioButton.isSelected()){
            axis = 1;
        }
        // The combo box index is forwarded as is. The axis comes from the radio button state at
        // the moment of the event, so a combo change made while axis B is selected is sent with
        // axis 1.
        outputComboBoxChanged(out4ComboBox.getSelectedIndex(),OUT_4_COMBO_BOX, axis );
    }

    private void custom3ActionPerformed(java.awt.event.ActionEvent evt) {

        short axis =0;
        if(out3AxisBRadioButton.isSelected()){
            axis = 1;
        }
        customConfigButton_actionPerformed((short)2,  basicOutputActiveSignals,axis);
    }

    private void out3ComboBoxActionPerformed(java.awt.event.ActionEvent evt) {

        if (m_inhibitGuiEvents) {
            return;
        }
        short axis =0;
        if(out3AxisBRadioButton.isSelected()){
            axis = 1;
        }
        outputComboBoxChanged(out3ComboBox.getSelectedIndex(),OUT_3_COMBO_BOX, axis );
    }

    /**
     * Pressing Enter in the field passes true, while the focus-lost handler below passes false for
     * the same index 1 (input 2). Every debounce field follows this true/false split.
     */
    private void debounceTime2TextFieldActionPerformed(java.awt.event.ActionEvent evt) {
        debounceTextFieldValueChanged((short)1,true);
    }

    private void debounceTime2TextFieldFocusLost(java.awt.event.FocusEvent evt) {
        // Leaving the field skips the update when noFocusChange reports true for this index. Only
        // when it reports false is the value applied, with false as the second argument.
        if(noFocusChange((short) 1)){
            return;
        }
        debounceTextFieldValueChanged((short)1,false);
    }

    private void out2AxisBRadioButtonActionPerformed(java.awt.event.ActionEvent evt) {

        outputAxisChanged(OUT_2_COMBO_BOX,(short) 1);
    }

    private void out2AxisARadioButtonActionPerformed(java.awt.event.ActionEvent evt) {

        outputAxisChanged(OUT_2_COMBO_BOX,(short) 0);
    }

    private void out1AxisBRadioButtonActionPerformed(java.awt.event.ActionEvent evt) {

        outputAxisChanged(OUT_1_COMBO_BOX,(short) 1);
    }

    private void out1AxisARadioButtonActionPerformed(java.awt.event.ActionEvent evt) {

        outputAxisChanged(OUT_1_COMBO_BOX,(short) 0);
    }


    private void in2AxisBRadioButtonActionPerformed(java.awt.event.ActionEvent evt) {

        // The radio handlers pass the axis as a constant instead of reading the button. 4096 is
        // what getAxNum returns once this axis B button is selected, and the axis A handlers pass
        // 0, what it returns for an unselected B button.
        inputComboBox_actionPerformed((short)(1),true,(short) 4096);
    }

    private void in2AxisARadioButtonActionPerformed(java.awt.event.ActionEvent evt) {

        inputComboBox_actionPerformed((short)(1),true,(short) 0);
    }

    private void in1AxisBRadioButtonActionPerformed(java.awt.event.ActionEvent evt) {

        inputComboBox_actionPerformed((short)(0),true,(short) 4096);
    }

    private void in1AxisARadioButtonActionPerformed(java.awt.event.ActionEvent evt) {

        inputComboBox_actionPerformed((short)(0),true,(short) 0);
    }

    private void in2ComboBoxActionPerformed(java.awt.event.ActionEvent evt) {

        // A combo change re-sends input index 1 together with the current axis, read through
        // getAxNum: 4096 if the B button is selected, otherwise 0.
        inputComboBox_actionPerformed((short)(1),true,getAxNum(in2AxisBRadioButton));
    }

    private void windowClosingEvent(java.awt.event.WindowEvent evt) {

        // Closing the window and pressing the close button both only call dispose(); neither
        // applies pending field values first.
        dispose();
    }

    private void retoreDefaultsActionPerformed(java.awt.event.ActionEvent evt) {

        // Restores the defaults first, then calls setLocalAxisSelection. The axis step always runs
        // after defaultButton_actionPerformed has returned, so swapping the two calls changes
        // which state it runs against.
        defaultButton_actionPerformed();
        setLocalAxisSelection();
    }

    private void closeButtonActionPerformed(java.awt.event.ActionEvent evt) {

        dispose();
    }

    private void custom2ActionPerformed(java.awt.event.ActionEvent evt) {

        short axis =0;
        if(out2AxisBRadioButton.isSelected()){
            axis = 1;
        }
        customConfigButton_actionPerformed((short)1,  basicOutputActiveSignals,axis);
    }

    private void custom1ActionPerformed(java.awt.event.ActionEvent evt) {

        short axis =0;
        if(out1AxisBRadioButton.isSelected()){
            axis = 1;
        }
        // Output 1 is index 0. The axis argument here is 0 or 1, built from the out1 axis B
        // button.
        customConfigButton_actionPerformed((short)0,  basicOutputActiveSignals,axis);
    }

    private void output2ComboBoxActionPerformed(java.awt.event.ActionEvent evt) {

        if (m_inhibitGuiEvents) {
            return;
        }
        short axis =0;
        if(out2AxisBRadioButton.isSelected()){
            axis = 1;
        }
        outputComboBoxChanged(out2ComboBox.getSelectedIndex(),OUT_2_COMBO_BOX, axis );
    }

    // Axis B selection as the input axis bit (4096), otherwise 0
    protected short getAxNum(JRadioButton radio){
        // An unselected button yields 0, so axis A needs no button reference of its own.
        short rValue =0;
        if(radio.isSelected()){
            rValue = 4096;
        }
        return rValue;
    }

    private void output1ComboBoxActionPerformed(java.awt.event.ActionEvent evt) {

        if (m_inhibitGuiEvents) {
            return;
        }
        outputComboBoxChanged(out1ComboBox.getSelectedIndex(),OUT_1_COMBO_BOX, getAxNum(out1AxisBRadioButton) );
    }

    /**
     * Same pattern as the other debounce fields. Index 0 is input 1, and focus loss is ignored
     * when noFocusChange(0) is true.
     */
    private void debounceTime1FocusLost(java.awt.event.FocusEvent evt) {
        if(noFocusChange((short) 0)){
            return;
        }
        debounceTextFieldValueChanged((short)0,false);
    }

    private void debounceTime1ActionPerformed(java.awt.event.ActionEvent evt) {
        debounceTextFieldValueChanged((short)0,true);
    }

    private void in1ComboBoxActionPerformed(java.awt.event.ActionEvent evt) {
        inputComboBox_actionPerformed((short)0,true,getAxNum( in1AxisBRadioButton));
    }


    private void in3ComboBoxActionPerformed(java.awt.event.ActionEvent evt) {
        // Input 3 uses index 2. Like every input combo handler here, it forwards immediately
        // without checking m_inhibitGuiEvents.
        inputComboBox_actionPerformed((short)2,true,getAxNum( in3AxisBRadioButton));


    }

    private void in3AxisARadioButtonActionPerformed(java.awt.event.ActionEvent evt) {

        inputComboBox_actionPerformed((short)(2),true,(short) 0);
    }

    private void in3AxisBRadioButtonActionPerformed(java.awt.event.ActionEvent evt) {

        inputComboBox_actionPerformed((short)(2),true,(short) 4096);
    }


    private void debounceTime3TextFieldActionPerformed(java.awt.event.ActionEvent evt) {
        debounceTextFieldValueChanged((short)2,true);
    }

    private void debounceTime3TextFieldFocusLost(java.awt.event.FocusEvent evt) {
        if(noFocusChange((short) 2)){return;}
        debounceTextFieldValueChanged((short)2,false);
    }

    private void in4ComboBoxActionPerformed(java.awt.event.ActionEvent evt) {
        inputComboBox_actionPerformed((short)3,true,getAxNum( in4AxisBRadioButton));
    }

    private void in4AxisARadioButtonActionPerformed(java.awt.event.ActionEvent evt) {

        inputComboBox_actionPerformed((short)3,true,(short) 0);
    }

    private void in4AxisBRadioButtonActionPerformed(java.awt.event.ActionEvent evt) {

        inputComboBox_actionPerformed((short)3,true,(short) 4096);
    }

    private void debounceTime4TextFieldActionPerformed(java.awt.event.ActionEvent evt) {
        debounceTextFieldValueChanged((short)3,true);
    }


    private void debounceTime4TextFieldFocusLost(java.awt.event.FocusEvent evt) {
        if(noFocusChange((short) 3)){return;}
        debounceTextFieldValueChanged((short)3,false);
    }

    private void in5ComboBoxActionPerformed(java.awt.event.ActionEvent evt) {
        inputComboBox_actionPerformed((short)4,true,getAxNum( in5AxisBRadioButton));
    }


    private void in5AxisARadioButtonActionPerformed(java.awt.event.ActionEvent evt) {

        inputComboBox_actionPerformed((short)4,true,(short) 0);
    }

    private void in5AxisBRadioButtonActionPerformed(java.awt.event.ActionEvent evt) {

        inputComboBox_actionPerformed((short)4,true,(short) 4096);
    }

    private void debounceTime5TextFieldActionPerformed(java.awt.event.ActionEvent evt) {
        debounceTextFieldValueChanged((short)4,true);
    }

    private void debounceTime5TextFieldFocusLost(java.awt.event.FocusEvent evt) {
        if(noFocusChange((short) 4)){return;}
        debounceTextFieldValueChanged((short)4,false);
    }

    private void in6ComboBoxActionPerformed(java.awt.event.ActionEvent evt) {
        inputComboBox_actionPerformed((short)5,true,getAxNum( in6AxisBRadioButton));
    }



    private void in6AxisARadioButtonActionPerformed(java.awt.event.ActionEvent evt) {
        inputComboBox_actionPerformed((short)5,true,(short) 0);
    }

    private void in6AxisBRadioButtonActionPerformed(java.awt.event.ActionEvent evt) {
        inputComboBox_actionPerformed((short)5,true,(short) 4096);
    }

    private void debounceTime6TextFieldActionPerformed(java.awt.event.ActionEvent evt) {
        debounceTextFieldValueChanged((short)5,true);
    }

    private void debounceTime6TextFieldFocusLost(java.awt.event.FocusEvent evt) {
        if(noFocusChange((short) 5)){return;}
        debounceTextFieldValueChanged((short)5,false);
    }

    private void in7ComboBoxActionPerformed(java.awt.event.ActionEvent evt) {
        inputComboBox_actionPerformed((short)6,true,getAxNum( in7AxisBRadioButton));
    }

    private void in7AxisARadioButtonActionPerformed(java.awt.event.ActionEvent evt) {
        inputComboBox_actionPerformed((short)6,true,(short) 0);
    }

    private void in7AxisBRadioButtonActionPerformed(java.awt.event.ActionEvent evt) {
        inputComboBox_actionPerformed((short)6,true,(short) 4096);
    }

    private void debounceTime7TextFieldActionPerformed(java.awt.event.ActionEvent evt) {
        debounceTextFieldValueChanged((short)6,true);
    }

    private void debounceTime7TextFieldFocusLost(java.awt.event.FocusEvent evt) {
        if(noFocusChange((short) 6))return;
        debounceTextFieldValueChanged((short)6,false);
    }

    private void in8ComboBoxActionPerformed(java.awt.event.ActionEvent evt) {
        inputComboBox_actionPerformed((short)7,true,getAxNum( in8AxisBRadioButton));
    }

    private void in8AxisARadioButtonActionPerformed(java.awt.event.ActionEvent evt) {
        inputComboBox_actionPerformed((short)7,true,(short) 0);
    }

    private void in8AxisBRadioButtonActionPerformed(java.awt.event.ActionEvent evt) {
        inputComboBox_actionPerformed((short)7,true,(short) 4096);
    }

    private void debounceTime8TextFieldActionPerformed(java.awt.event.ActionEvent evt) {
        debounceTextFieldValueChanged((short)7,true);
    }

    private void debounceTime8TextFieldFocusLost(java.awt.event.FocusEvent evt) {
        if(noFocusChange((short) 7))return;
        debounceTextFieldValueChanged((short)7,false);
    }


    private void in9ComboBoxActionPerformed(java.awt.event.ActionEvent evt) {
        inputComboBox_actionPerformed((short)8,true,getAxNum( in9AxisBRadioButton));
    }

    private void in9AxisBRadioButtonActionPerformed(java.awt.event.ActionEvent evt) {
        inputComboBox_actionPerformed((short)8,true,(short) 4096);

    }

    private void in9AxisARadioButtonActionPerformed(java.awt.event.ActionEvent evt) {
        inputComboBox_actionPerformed((short)8,true,(short) 0);
    }

    private void debounceTime9TextFieldActionPerformed(java.awt.event.ActionEvent evt) {
        debounceTextFieldValueChanged((short)8,true);
    }

    private void debounceTime9TextFieldFocusLost(java.awt.event.FocusEvent evt) {
        if(noFocusChange((short) 8))return;
        debounceTextFieldValueChanged((short)8,false);
    }

    private void debounceTime10TextFieldActionPerformed(java.awt.event.ActionEvent evt) {
        debounceTextFieldValueChanged((short)9,true);
    }

    private void debounceTime10TextFieldFocusLost(java.awt.event.FocusEvent evt) {
        if(noFocusChange((short) 9))return;
        debounceTextFieldValueChanged((short)9,false);
    }

    private void in10AxisBRadioButtonActionPerformed(java.awt.event.ActionEvent evt) {
        inputComboBox_actionPerformed((short)9,true,(short) 4096);
    }

    private void in10ComboBoxActionPerformed(java.awt.event.ActionEvent evt) {
        inputComboBox_actionPerformed((short)9,true,getAxNum( in10AxisBRadioButton));
    }

    private void in10AxisARadioButtonActionPerformed(java.awt.event.ActionEvent evt) {
        inputComboBox_actionPerformed((short)9,true,(short) 0);
    }

    private void in11ComboBoxActionPerformed(java.awt.event.ActionEvent evt) {
        inputComboBox_actionPerformed((short)10,true,getAxNum( in11AxisBRadioButton));
    }

    private void debounceTime11TextFielddebounceTime1ActionPerformed(java.awt.event.ActionEvent evt) {
        debounceTextFieldValueChanged((short)10,true);
    }

    private void debounceTime11TextFielddebounceTime1FocusLost(java.awt.event.FocusEvent evt) {
        if(noFocusChange((short) 10))return;
        debounceTextFieldValueChanged((short)10,false);
    }

    private void in12ComboBoxActionPerformed(java.awt.event.ActionEvent evt) {
        inputComboBox_actionPerformed((short)11,true,getAxNum( in12AxisBRadioButton));
    }

    private void debounceTime12TextFieldActionPerformed(java.awt.event.ActionEvent evt) {
        debounceTextFieldValueChanged((short)11,true);
    }

    private void debounceTime12TextFieldFocusLost(java.awt.event.FocusEvent evt) {
        if(noFocusChange((short) 11))return;
        debounceTextFieldValueChanged((short)11,false);
    }



    private void in11AxisARadioButtonActionPerformed(java.awt.event.ActionEvent evt) {
        inputComboBox_actionPerformed((short)10,true,(short) 0);
    }


    private void in11AxisBRadioButtonActionPerformed(java.awt.event.ActionEvent evt) {
        inputComboBox_actionPerformed((short)10,true,(short) 4096);
    }


    private void in12AxisARadioButtonActionPerformed(java.awt.event.ActionEvent evt) {
        inputComboBox_actionPerformed((short)11,true,(short) 0);
    }


    private void in12AxisBRadioButtonActionPerformed(java.awt.event.ActionEvent evt) {
        inputComboBox_actionPerformed((short)11,true,(short) 4096);
    }

    private void in13ComboBoxActionPerformed(java.awt.event.ActionEvent evt) {
        inputComboBox_actionPerformed((short)12,true,getAxNum( in13AxisBRadioButton));
    }


    private void in13AxisARadioButtonActionPerformed(java.awt.event.ActionEvent evt) {
        inputComboBox_actionPerformed((short)12,true,(short) 0);
    }

    private void in13AxisBRadioButtonActionPerformed(java.awt.event.ActionEvent evt) {
        inputComboBox_actionPerformed((short)12,true,(short) 4096);
    }

    private void debounceTime13TextFieldActionPerformed(java.awt.event.ActionEvent evt) {
        debounceTextFieldValueChanged((short)12,true);
    }

    private void debounceTime13TextFieldFocusLost(java.awt.event.FocusEvent evt) {
        if(noFocusChange((short) 12))return;
        debounceTextFieldValueChanged((short)12,false);
    }

    private void in14ComboBoxActionPerformed(java.awt.event.ActionEvent evt) {
        inputComboBox_actionPerformed((short)13,true,getAxNum( in14AxisBRadioButton));
    }

    private void in14AxisARadioButtonActionPerformed(java.awt.event.ActionEvent evt) {
        inputComboBox_actionPerformed((short)13,true,(short) 0);
    }

    private void in14AxisBRadioButtonActionPerformed(java.awt.event.ActionEvent evt) {
        inputComboBox_actionPerformed((short)13,true,(short) 4096);
    }

    private void debounceTime14TextFieldActionPerformed(java.awt.event.ActionEvent evt) {
        debounceTextFieldValueChanged((short)13,true);
    }

    private void debounceTime14TextFieldFocusLost(java.awt.event.FocusEvent evt) {
        if(noFocusChange((short) 13))return;
        debounceTextFieldValueChanged((short)13,false);
    }

    private void in15ComboBoxActionPerformed(java.awt.event.ActionEvent evt) {
        inputComboBox_actionPerformed((short)14,true,getAxNum( in15AxisBRadioButton));
    }

    private void in15AxisARadioButtonActionPerformed(java.awt.event.ActionEvent evt) {
        inputComboBox_actionPerformed((short)14,true,(short) 0);
    }

    private void in15AxisBRadioButtonActionPerformed(java.awt.event.ActionEvent evt) {
        inputComboBox_actionPerformed((short)14,true,(short) 4096);
    }

    private void debounceTime15TextFieldActionPerformed(java.awt.event.ActionEvent evt) {
        debounceTextFieldValueChanged((short)14,true);
    }

    private void debounceTime15TextFieldFocusLost(java.awt.event.FocusEvent evt) {
        if(noFocusChange((short) 14))return;
        debounceTextFieldValueChanged((short)14,false);
    }

    private void in16ComboBoxActionPerformed(java.awt.event.ActionEvent evt) {
        inputComboBox_actionPerformed((short)15,true,getAxNum( in16AxisBRadioButton));
    }

    private void in16AxisARadioButtonActionPerformed(java.awt.event.ActionEvent evt) {
        inputComboBox_actionPerformed((short)15,true,(short) 0);
    }

    private void in16AxisBRadioButtonActionPerformed(java.awt.event.ActionEvent evt) {
        inputComboBox_actionPerformed((short)15,true,(short) 4096);
    }

    private void debounceTime16TextFieldActionPerformed(java.awt.event.ActionEvent evt) {
        debounceTextFieldValueChanged((short)15,true);
    }

    private void debounceTime16TextFieldFocusLost(java.awt.event.FocusEvent evt) {
        if(noFocusChange((short) 15))return;
        debounceTextFieldValueChanged((short)15,false);
    }

    private void in17ComboBoxActionPerformed(java.awt.event.ActionEvent evt) {
        inputComboBox_actionPerformed((short)16,true,getAxNum( in17AxisBRadioButton));
    }

    private void in17AxisARadioButtonActionPerformed(java.awt.event.ActionEvent evt) {
        inputComboBox_actionPerformed((short)16,true,(short) 0);
    }

    private void in17AxisBRadioButtonActionPerformed(java.awt.event.ActionEvent evt) {
        inputComboBox_actionPerformed((short)16,true,(short) 4096);
    }

    private void debounceTime17TextFieldActionPerformed(java.awt.event.ActionEvent evt) {
        debounceTextFieldValueChanged((short)16,true);
    }

    private void debounceTime17TextFieldFocusLost(java.awt.event.FocusEvent evt) {
        if(noFocusChange((short) 16))return;
        debounceTextFieldValueChanged((short)16,false);
    }

    private void in18ComboBoxActionPerformed(java.awt.event.ActionEvent evt) {
        inputComboBox_actionPerformed((short)17,true,getAxNum( in18AxisBRadioButton));
    }

    private void in18AxisARadioButtonActionPerformed(java.awt.event.ActionEvent evt) {
        inputComboBox_actionPerformed((short)17,true,(short) 0);
    }

    private void in18AxisBRadioButtonActionPerformed(java.awt.event.ActionEvent evt) {
        inputComboBox_actionPerformed((short)17,true,(short) 4096);
    }

    private void debounceTime18TextFieldActionPerformed(java.awt.event.ActionEvent evt) {
        debounceTextFieldValueChanged((short)17,true);
    }

    private void debounceTime18TextFieldFocusLost(java.awt.event.FocusEvent evt) {
        if(noFocusChange((short) 17))return;
        debounceTextFieldValueChanged((short)17,false);
    }

    private void in19ComboBoxActionPerformed(java.awt.event.ActionEvent evt) {
        // Input 19 (index 18) is the only input handler that passes false as the second argument;
        // every other input handler passes true. Keep that in mind when copying this handler for
        // another input.
        inputComboBox_actionPerformed((short)18,false,getAxNum( in19AxisBRadioButton));
    }
}
