package com.peltetro.cme2;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.WindowEvent;
import javax.swing.JComboBox;
import javax.swing.JRadioButton;

/**
 * Discrete I/O window for a two-axis drive: thirteen inputs and four outputs, each with its own
 * axis A/B choice. Every handler forwards to shared DiscreteIO logic with a zero-based channel
 * index.
 */
public class IO_BE2 extends DiscreteIO
{
    private JRadioButton in10AxisBRadioButton;
    private JRadioButton in11AxisBRadioButton;
    private JRadioButton in12AxisBRadioButton;
    private JRadioButton in13AxisBRadioButton;
    protected JRadioButton in1AxisBRadioButton;
    protected JRadioButton in2AxisBRadioButton;
    private JRadioButton in3AxisBRadioButton;
    private JRadioButton in4AxisBRadioButton;
    private JRadioButton in5AxisBRadioButton;
    private JRadioButton in6AxisBRadioButton;
    private JRadioButton in7AxisBRadioButton;
    private JRadioButton in8AxisBRadioButton;
    private JRadioButton in9AxisBRadioButton;
    private JRadioButton out1AxisBRadioButton;
    private JComboBox out1ComboBox;
    private JRadioButton out2AxisBRadioButton;
    private JComboBox out2ComboBox;
    private JRadioButton out3AxisBRadioButton;
    private JComboBox out3ComboBox;
    private JRadioButton out4AxisBRadioButton;
    private JComboBox out4ComboBox;

    /**
     * Output axis handlers pass 0 for axis A and 1 for axis B. The combo box constant decides
     * which output is changed.
     */
    private void out4AxisBRadioButtonActionPerformed(ActionEvent evt)
    {
        outputAxisChanged(OUT_4_COMBO_BOX,(short)1);
    }

    private void out3AxisBRadioButtonActionPerformed(ActionEvent evt)
    {
        outputAxisChanged(OUT_3_COMBO_BOX,(short)1);
    }

    private void out4AxisARadioButtonActionPerformed(ActionEvent evt)
    {
        outputAxisChanged(OUT_4_COMBO_BOX,(short)0);
    }

    private void out3AxisARadioButtonActionPerformed(ActionEvent evt)
    {
        outputAxisChanged(OUT_3_COMBO_BOX,(short)0);
    }

    /**
     * Custom buttons use a zero-based output index (output 4 is 3). The axis is read from the
     * radio button at click time, 1 for B and 0 otherwise.
     */
    private void custom4ActionPerformed(ActionEvent evt)
    {
        short axis = 0;

        if (out4AxisBRadioButton.isSelected()) axis = 1;

        customConfigButton_actionPerformed((short)3, basicOutputActiveSignals, axis);
    }

    private void out4ComboBoxActionPerformed(ActionEvent evt)
    {
        // Code that sets the controls itself raises this flag, so a change it makes is not sent
        // back as a user edit.
        if (m_inhibitGuiEvents) return;

        short axis = 0;

        if (out4AxisBRadioButton.isSelected()) axis = 1;

        outputComboBoxChanged(out4ComboBox.getSelectedIndex(),OUT_4_COMBO_BOX,
                axis);
    }

    private void custom3ActionPerformed(ActionEvent evt)
    {
        short axis = 0;

        if (out3AxisBRadioButton.isSelected()) axis = 1;

        customConfigButton_actionPerformed((short)2, basicOutputActiveSignals, axis);
    }

    private void out3ComboBoxActionPerformed(ActionEvent evt)
    {
        if (m_inhibitGuiEvents) return;

        short axis = 0;

        if (out3AxisBRadioButton.isSelected()) axis = 1;

        outputComboBoxChanged(out3ComboBox.getSelectedIndex(),OUT_3_COMBO_BOX,
                axis);
    }

    /**
     * Pressing Enter in a debounce field passes true and losing focus passes false, always for the
     * same zero-based input (field 2 is 1).
     */
    private void debounceTime2TextFieldActionPerformed(ActionEvent evt)
    {
        debounceTextFieldValueChanged((short)1,true);
    }

    private void debounceTime2TextFieldFocusLost(FocusEvent evt)
    {
        // Returns without any update when noFocusChange is true for this input. Only then does
        // focus loss skip the value handling.
        if (noFocusChange((short)1)) return;

        debounceTextFieldValueChanged((short)1,false);
    }

    private void out2AxisBRadioButtonActionPerformed(ActionEvent evt)
    {
        outputAxisChanged(OUT_2_COMBO_BOX,(short)1);
    }

    private void out2AxisARadioButtonActionPerformed(ActionEvent evt)
    {
        outputAxisChanged(OUT_2_COMBO_BOX,(short)0);
    }

    private void out1AxisBRadioButtonActionPerformed(ActionEvent evt)
    {
        outputAxisChanged(OUT_1_COMBO_BOX,(short)1);
    }

    private void out1AxisARadioButtonActionPerformed(ActionEvent evt)
    {
        outputAxisChanged(OUT_1_COMBO_BOX,(short)0);
    }

    /**
     * Inputs use a zero-based index (input 2 is 1). Axis B is passed as 4096 and axis A as 0, the
     * same values getAxNum returns. This keeps the radio button and combo box paths sending the
     * same encoding.
     */
    private void in2AxisBRadioButtonActionPerformed(ActionEvent evt)
    {
        inputComboBox_actionPerformed((short)1,true,(short)4096);
    }

    private void in2AxisARadioButtonActionPerformed(ActionEvent evt)
    {
        inputComboBox_actionPerformed((short)1, true, (short)0);
    }

    private void in1AxisBRadioButtonActionPerformed(ActionEvent evt)
    {
        inputComboBox_actionPerformed((short)0,true,(short)4096);
    }

    private void in1AxisARadioButtonActionPerformed(ActionEvent evt)
    {
        inputComboBox_actionPerformed((short)0, true, (short)0);
    }

    private void in2ComboBoxActionPerformed(ActionEvent evt)
    {
        // The axis comes from the current axis B button state, so choosing a new function keeps
        // the axis already selected for this input.
        inputComboBox_actionPerformed((short)1,true,getAxNum(in2AxisBRadioButton));
    }

    private void windowClosingEvent(WindowEvent evt)
    {
        // Closing the window from its frame does the same as the Close button: the window is
        // disposed.
        dispose();
    }

    /**
     * Order matters: the shared defaults come first, and setLocalAxisSelection then brings the
     * axis buttons into line with what that reset shows.
     */
    private void retoreDefaultsActionPerformed(ActionEvent evt)
    {
        // Restore the defaults as in any other I/O window.
        defaultButton_actionPerformed();
        // Now restore just our local axis select items to match the display.
        setLocalAxisSelection();
        // Reset the programmable pull-up to its default value
        m_inhibitGuiEvents = true;
        // m_inhibitGuiEvents is set just above, so while updateGUI changes the controls, the
        // output combo box handlers return early and do not send their values a second time.
        sendParameter((short)165,
            Short.toString(MainApplication.progMgr.ampInUse.features.getProgrammablePullupDefaultValue()),
            (short)0);
        // Runs after sendParameter and uses the same default, so the display matches the value
        // just written to the drive.
        updateGUI((short)165,
            Short.toString(MainApplication.progMgr.ampInUse.features.getProgrammablePullupDefaultValue()));
        // Cleared only after updateGUI has finished, so that later changes made by the user are
        // sent again.
        m_inhibitGuiEvents = false;
    }

    private void closeButtonActionPerformed(ActionEvent evt)
    {
        dispose();
    }

    private void custom2ActionPerformed(ActionEvent evt)
    {
        short axis = 0;

        if (out2AxisBRadioButton.isSelected()) axis = 1;

        customConfigButton_actionPerformed((short)1, basicOutputActiveSignals,axis);
    }

    private void custom1ActionPerformed(ActionEvent evt)
    {
        short axis = 0;

        if (out1AxisBRadioButton.isSelected()) axis = 1;

        customConfigButton_actionPerformed((short)0, basicOutputActiveSignals,axis);
    }

    private void output2ComboBoxActionPerformed(ActionEvent evt)
    {
        if (m_inhibitGuiEvents) return;

        short axis = 0;

        if (out2AxisBRadioButton.isSelected()) axis = 1;

        outputComboBoxChanged(out2ComboBox.getSelectedIndex(),OUT_2_COMBO_BOX,
                axis);
    }

    /** Returns 4096 when the given axis B button is selected, otherwise 0. */
    protected short getAxNum(JRadioButton button)
    {
        short axNum = 0;

        if (button.isSelected()) axNum = 4096;

        return(axNum);
    }

    private void output1ComboBoxActionPerformed(ActionEvent evt)
    {
        if (m_inhibitGuiEvents) return;

        outputComboBoxChanged(out1ComboBox.getSelectedIndex(),OUT_1_COMBO_BOX,
                getAxNum(out1AxisBRadioButton));
    }

    /**
     * Debounce field 1 is input index 0. Enter and focus loss reach the same update with a
     * different flag.
     */
    private void debounceTime1FocusLost(FocusEvent evt)
    {
        if (noFocusChange((short)0)) return;

        debounceTextFieldValueChanged((short)0,false);
    }

    private void debounceTime1ActionPerformed(ActionEvent evt)
    {
        debounceTextFieldValueChanged((short)0,true);
    }

    /**
     * Input 1 is index 0. The axis is taken from its axis B button as 4096 or 0.
     */
    private void in1ComboBoxActionPerformed(ActionEvent evt)
    {
        inputComboBox_actionPerformed((short)0,true,getAxNum(in1AxisBRadioButton));
    }

    private void in3ComboBoxActionPerformed(ActionEvent evt)
    {
        inputComboBox_actionPerformed((short)2,true,getAxNum(in3AxisBRadioButton));
    }

    private void in3AxisARadioButtonActionPerformed(ActionEvent evt)
    {
        inputComboBox_actionPerformed((short)2, true, (short)0);
    }


    private void in3AxisBRadioButtonActionPerformed(ActionEvent evt)
    {
        inputComboBox_actionPerformed((short)2, true, (short)4096);
    }

    private void debounceTime3TextFieldActionPerformed(ActionEvent evt)
    {
        debounceTextFieldValueChanged((short)2,true);
    }

    private void debounceTime3TextFieldFocusLost(FocusEvent evt)
    {
        if (noFocusChange((short)2)) return;

        debounceTextFieldValueChanged((short)2,false);
    }

    private void in4ComboBoxActionPerformed(ActionEvent evt)
    {
        inputComboBox_actionPerformed((short)3,true,getAxNum(in4AxisBRadioButton));
    }

    private void in4AxisARadioButtonActionPerformed(ActionEvent evt)
    {
        inputComboBox_actionPerformed((short)3, true, (short)0);
    }

    private void in4AxisBRadioButtonActionPerformed(ActionEvent evt)
    {
        inputComboBox_actionPerformed((short)3, true, (short)4096);
    }

    private void debounceTime4TextFieldActionPerformed(ActionEvent evt)
    {
        debounceTextFieldValueChanged((short)3,true);
    }

    private void debounceTime4TextFieldFocusLost(FocusEvent evt)
    {
        if (noFocusChange((short)3)) return;

        debounceTextFieldValueChanged((short)3,false);
    }

    private void in5ComboBoxActionPerformed(ActionEvent evt)
    {
        inputComboBox_actionPerformed((short)4,true,getAxNum(in5AxisBRadioButton));
    }

    private void in5AxisARadioButtonActionPerformed(ActionEvent evt)
    {
        inputComboBox_actionPerformed((short)4, true, (short)0);
    }

    private void in5AxisBRadioButtonActionPerformed(ActionEvent evt)
    {
        inputComboBox_actionPerformed((short)4, true, (short)4096);
    }

    private void debounceTime5TextFieldActionPerformed(ActionEvent evt)
    {
        debounceTextFieldValueChanged((short)4,true);
    }

    private void debounceTime5TextFieldFocusLost(FocusEvent evt)
    {
        if (noFocusChange((short)4)) return;

        debounceTextFieldValueChanged((short)4,false);
    }

    private void in6ComboBoxActionPerformed(ActionEvent evt)
    {
        inputComboBox_actionPerformed((short)5,true,getAxNum(in6AxisBRadioButton));
    }

    private void in6AxisARadioButtonActionPerformed(ActionEvent evt)
    {
        inputComboBox_actionPerformed((short)5, true, (short)0);
    }

    private void in6AxisBRadioButtonActionPerformed(ActionEvent evt)
    {
        inputComboBox_actionPerformed((short)5, true, (short)4096);
    }

    private void debounceTime6TextFieldActionPerformed(ActionEvent evt)
    {
        debounceTextFieldValueChanged((short)5,true);
    }

    private void debounceTime6TextFieldFocusLost(FocusEvent evt)
    {
        if (noFocusChange((short)5)) return;

        debounceTextFieldValueChanged((short)5,false);
    }

    private void in7ComboBoxActionPerformed(ActionEvent evt)
    {
        inputComboBox_actionPerformed((short)6,true,getAxNum(in7AxisBRadioButton));
    }

    private void in7AxisARadioButtonActionPerformed(ActionEvent evt)
    {
        inputComboBox_actionPerformed((short)6, true, (short)0);
    }

    private void in7AxisBRadioButtonActionPerformed(ActionEvent evt)
    {
        inputComboBox_actionPerformed((short)6, true, (short)4096);
    }

    private void debounceTime7TextFieldActionPerformed(ActionEvent evt)
    {
        debounceTextFieldValueChanged((short)6,true);
    }

    private void debounceTime7TextFieldFocusLost(FocusEvent evt)
    {
        if (noFocusChange((short)6)) return;

        debounceTextFieldValueChanged((short)6,false);
    }

    private void in8ComboBoxActionPerformed(ActionEvent evt)
    {
        inputComboBox_actionPerformed((short)7,true,getAxNum(in8AxisBRadioButton));
    }

    private void in8AxisARadioButtonActionPerformed(ActionEvent evt)
    {
        inputComboBox_actionPerformed((short)7, true, (short)0);
    }

    private void in8AxisBRadioButtonActionPerformed(ActionEvent evt)
    {
        inputComboBox_actionPerformed((short)7, true, (short)4096);
    }

    private void debounceTime8TextFieldActionPerformed(ActionEvent evt)
    {
        debounceTextFieldValueChanged((short)7,true);
    }

    private void debounceTime8TextFieldFocusLost(FocusEvent evt)
    {
        if (noFocusChange((short)7)) return;

        debounceTextFieldValueChanged((short)7,false);
    }

    private void in9ComboBoxActionPerformed(ActionEvent evt)
    {
        inputComboBox_actionPerformed((short)8,true,getAxNum(in9AxisBRadioButton));
    }

    private void in9AxisBRadioButtonActionPerformed(ActionEvent evt)
    {
        inputComboBox_actionPerformed((short)8, true, (short)4096);
    }

    private void in9AxisARadioButtonActionPerformed(ActionEvent evt)
    {
        inputComboBox_actionPerformed((short)8, true, (short)0);
    }

    private void debounceTime9TextFieldActionPerformed(ActionEvent evt)
    {
        debounceTextFieldValueChanged((short)8,true);
    }

    private void debounceTime9TextFieldFocusLost(FocusEvent evt)
    {
        if (noFocusChange((short)8)) return;

        debounceTextFieldValueChanged((short)8,false);
    }

    private void in10ComboBoxActionPerformed(ActionEvent evt)
    {
        inputComboBox_actionPerformed((short)9,true,getAxNum(in10AxisBRadioButton));
    }

    /**
     * Field 10 maps to index 9, like the other debounce fields.
     */
    private void debounceTime10TextFielddebounceTime1ActionPerformed(ActionEvent evt)
    {
        debounceTextFieldValueChanged((short)9,true);
    }

    private void debounceTime10TextFielddebounceTime1FocusLost(FocusEvent evt)
    {
        if (noFocusChange((short)9)) return;

        debounceTextFieldValueChanged((short)9,false);
    }

    private void in11ComboBoxActionPerformed(ActionEvent evt)
    {
        inputComboBox_actionPerformed((short)10,true,getAxNum(in11AxisBRadioButton));
    }

    private void debounceTime11TextFieldActionPerformed(ActionEvent evt)
    {
        debounceTextFieldValueChanged((short)10,true);
    }

    private void debounceTime11TextFieldFocusLost(FocusEvent evt)
    {
        if (noFocusChange((short)10)) return;

        debounceTextFieldValueChanged((short)10,false);
    }

    private void in10AxisARadioButtonActionPerformed(ActionEvent evt)
    {
        inputComboBox_actionPerformed((short)9, true, (short)0);
    }
    private void in10AxisBRadioButtonActionPerformed(ActionEvent evt)
    {
        inputComboBox_actionPerformed((short)9, true, (short)4096);
    }
    private void in11AxisARadioButtonActionPerformed(ActionEvent evt)
    {
        inputComboBox_actionPerformed((short)10, true, (short)0);
    }
    private void in11AxisBRadioButtonActionPerformed(ActionEvent evt)
    {
        inputComboBox_actionPerformed((short)10, true, (short)4096);
    }

    private void in12ComboBoxActionPerformed(ActionEvent evt)
    {
        inputComboBox_actionPerformed((short)11,true,getAxNum(in12AxisBRadioButton));
    }

    private void in12AxisARadioButtonActionPerformed(ActionEvent evt)
    {
        inputComboBox_actionPerformed((short)11, true, (short)0);
    }

    private void in12AxisBRadioButtonActionPerformed(ActionEvent evt)
    {
        inputComboBox_actionPerformed((short)11, true, (short)4096);
    }

    private void debounceTime12TextFieldActionPerformed(ActionEvent evt)
    {
        debounceTextFieldValueChanged((short)11,true);
    }

    private void debounceTime12TextFieldFocusLost(FocusEvent evt)
    {
        if (noFocusChange((short)11)) return;

        debounceTextFieldValueChanged((short)11,false);
    }

    private void in13ComboBoxActionPerformed(ActionEvent evt)
    {
        // Input 13 is the last input, index 12.
        inputComboBox_actionPerformed((short)12,true,getAxNum(in13AxisBRadioButton));
    }

    private void in13AxisARadioButtonActionPerformed(ActionEvent evt)
    {
        inputComboBox_actionPerformed((short)12, true, (short)0);
    }

    private void in13AxisBRadioButtonActionPerformed(ActionEvent evt)
    {
        inputComboBox_actionPerformed((short)12, true, (short)4096);
    }

    /**
     * Debounce field 13 uses index 12, the last input.
     */
    private void debounceTime13TextFieldActionPerformed(ActionEvent evt)
    {
        debounceTextFieldValueChanged((short)12,true);
    }

}
