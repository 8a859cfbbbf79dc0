package com.peltetro.cme2;

import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import javax.swing.JComboBox;
import javax.swing.JRadioButton;

/**
 * Forwards the Swing events of a three-axis discrete I/O panel to the DiscreteIO handlers. Each
 * handler fixes a zero-based channel index and an axis code. For example, input 15 maps to index
 * 14 and output 6 maps to index 5.
 */
public class IO3Axis extends DiscreteIO{

    /**
     * There is no axis A button field for outputs 5 and 6. Axis A is assumed whenever neither the
     * B nor the C button is selected.
     */
    private  JRadioButton out5AxisBRadioButton;
    private  JRadioButton out5AxisCRadioButton;
    private  JComboBox out5ComboBox;    
    private  JRadioButton out6AxisBRadioButton;
    private  JRadioButton out6AxisCRadioButton;
    private  JComboBox out6ComboBox;


    /**
     * Only the B and C buttons are kept for inputs 4 to 15. The handlers below use them to rebuild
     * the axis code, and axis A is the fallback when neither is selected.
     */
    private JRadioButton in10AxisCRadioButton;
    private JRadioButton in10AxisBRadioButton;
    private JRadioButton in11AxisCRadioButton;
    private JRadioButton in11AxisBRadioButton;
    private JRadioButton in12AxisCRadioButton;
    private JRadioButton in12AxisBRadioButton;
    private JRadioButton in13AxisCRadioButton;
    private JRadioButton in13AxisBRadioButton;
    private JRadioButton in14AxisCRadioButton;
    private JRadioButton in14AxisBRadioButton;
    private JRadioButton in15AxisCRadioButton;
    private JRadioButton in15AxisBRadioButton;

    private  JRadioButton in4AxisCRadioButton;
    private  JRadioButton in4AxisBRadioButton;

    private  JRadioButton in5AxisCRadioButton;
    private  JRadioButton in5AxisBRadioButton;

    private  JRadioButton in6AxisCRadioButton;
    private  JRadioButton in6AxisBRadioButton;

    private  JRadioButton in7AxisCRadioButton;
    private  JRadioButton in7AxisBRadioButton;

    private  JRadioButton in8AxisCRadioButton;
    private  JRadioButton in8AxisBRadioButton;

    private  JRadioButton in9AxisCRadioButton;
    private  JRadioButton in9AxisBRadioButton;

    /**
     * The limit switch hold check box shares the hold position handler, so both controls change
     * the same setting.
     */
    private void limitSwHoldCheckBoxActionPerformed(ActionEvent evt) {
    	holdPositionCheckBox_actionPerformed();
    }

    /**
     * Output axis codes are 0 for A, 1 for B and 2 for C. The same codes are used by the custom
     * config and combo box handlers below, so the three paths must stay in step.
     */
    private void out6AxisCRadioButtonActionPerformed(ActionEvent evt) {
    	outputAxisChanged(OUT_6_COMBO_BOX, (short) 2);
    }

    private void out5AxisCRadioButtonActionPerformed(ActionEvent evt) {
    	outputAxisChanged(OUT_5_COMBO_BOX, (short) 2);
    }

    private void out4AxisCRadioButtonActionPerformed(ActionEvent evt) {
    	outputAxisChanged(OUT_4_COMBO_BOX, (short) 2);
    }

    private void out3AxisCRadioButtonActionPerformed(ActionEvent evt) {
    	outputAxisChanged(OUT_3_COMBO_BOX, (short) 2);
    }

    private void out2AxisCRadioButtonActionPerformed(ActionEvent evt) {
    	outputAxisChanged(OUT_2_COMBO_BOX, (short) 2);
    }

    private void out1AxisCRadioButtonActionPerformed(ActionEvent evt) {
    	outputAxisChanged(OUT_1_COMBO_BOX, (short) 2);
    }

    private void out6AxisBRadioButtonActionPerformed(ActionEvent evt) {
    	outputAxisChanged(OUT_6_COMBO_BOX, (short) 1);
    }

    private void out5AxisBRadioButtonActionPerformed(ActionEvent evt) {
    	outputAxisChanged(OUT_5_COMBO_BOX, (short) 1);
    }

    private void out6AxisARadioButtonActionPerformed(ActionEvent evt) {
    	outputAxisChanged(OUT_6_COMBO_BOX, (short) 0);
    }

    private void out5AxisARadioButtonActionPerformed(ActionEvent evt) {
    	outputAxisChanged(OUT_5_COMBO_BOX, (short) 0);
    }

    /**
     * Output 6 is passed as index 5. The axis is read from the buttons rather than from the event,
     * so the result depends on the selection at click time.
     */
    private void configCustom6Buttoncustom4ActionPerformed(ActionEvent evt) {
        short axis = 0;
        // B is tested before C, so B wins if both read as selected. With neither selected the axis
        // stays 0 (A).
        if(out6AxisBRadioButton.isSelected())
        {
            axis = 1;
        }
        else
        {
            if(out6AxisCRadioButton.isSelected())
            {
                axis = 2;
            }            
        }
        // The index here is a literal short, while the axis handlers pass an OUT_n_COMBO_BOX
        // constant. Renumbering outputs means changing both forms.
        customConfigButton_actionPerformed((short) 5, basicOutputActiveSignals, axis);
    }

    /**
     * The guard comes first. While m_inhibitGuiEvents is set, no selection change is forwarded to
     * outputComboBoxChanged.
     */
    private void out6ComboBoxActionPerformed(ActionEvent evt) {
        if (m_inhibitGuiEvents)
            return;
        short axis = 0;
        if(out6AxisBRadioButton.isSelected())
        {
            axis = 1;
        }
        else
        {
            if(out6AxisCRadioButton.isSelected())
            {
                axis = 2;
            }
        }        
        outputComboBoxChanged(out6ComboBox.getSelectedIndex(), OUT_6_COMBO_BOX, axis);
    }

    /**
     * Output 5 is passed as index 4, with the axis derived exactly as for output 6.
     */
    private void configCustom5Buttoncustom4ActionPerformed(ActionEvent evt) {
        short axis = 0;
        if(out5AxisBRadioButton.isSelected())
        {
            axis = 1;
        }
        else
        {
            if(out5AxisCRadioButton.isSelected())
            {
                axis = 2;
            }            
        }
        customConfigButton_actionPerformed((short) 4, basicOutputActiveSignals, axis);
    }

    /**
     * The axis is computed before the guard, but isSelected only reads state. An inhibited event
     * therefore still forwards nothing.
     */
    private void out5ComboBoxActionPerformed(ActionEvent evt) {
        short axis = 0;
        if(out5AxisBRadioButton.isSelected())
        {
            axis = 1;
        }
        else
        {
            if(out5AxisCRadioButton.isSelected())
            {
                axis = 2;
            }            
        }
        if (m_inhibitGuiEvents)
            return;
        outputComboBoxChanged(out5ComboBox.getSelectedIndex(), OUT_5_COMBO_BOX, axis);
    }

    /**
     * Input 15 uses index 14. On focus loss, noFocusChange is asked first, so a focus change it
     * reports as unchanged never reaches the value handler. The false argument separates this path
     * from the Enter key path.
     */
    private void debounceTime15TextFieldFocusLost(FocusEvent evt) {
        if(noFocusChange((short) 14))
            return;
        debounceTextFieldValueChanged((short) 14, false);
    }

    /**
     * The Enter key path passes true and skips the noFocusChange check, so it always calls the
     * value handler.
     */
    private void debounceTime15TextFieldActionPerformed(ActionEvent evt) {
        debounceTextFieldValueChanged((short) 14, true);
    }

    private void debounceTime14TextFieldFocusLost(FocusEvent evt) {
        if(noFocusChange((short) 13))
            return;
        debounceTextFieldValueChanged((short) 13, false);
    }

    private void debounceTime14TextFieldActionPerformed(ActionEvent evt) {
        debounceTextFieldValueChanged((short) 13, true);
    }

    /**
     * Input axis codes are 0 for A, 4096 for B and 8192 for C. They differ from the output codes
     * of 0, 1 and 2, so the two sets must not be mixed.
     */
    private void in15AxisCRadioButtonActionPerformed(ActionEvent evt) {
        inputComboBox_actionPerformed((short) 14, false, (short) 8192);
    }

    private void in14AxisCRadioButtonActionPerformed(ActionEvent evt) {
        inputComboBox_actionPerformed((short) 13, false, (short) 8192); 
	}

    private void in15AxisBRadioButtonActionPerformed(ActionEvent evt) {
        inputComboBox_actionPerformed((short) 14, false, (short) 4096);      	
	}

    private void in14AxisBRadioButtonActionPerformed(ActionEvent evt) {
        inputComboBox_actionPerformed((short) 13, false, (short) 4096);  	
	}

    private void in15AxisARadioButtonActionPerformed(ActionEvent evt) {
        inputComboBox_actionPerformed((short) 14, false, (short) 0);      	
	}

    private void in14AxisARadioButtonActionPerformed(ActionEvent evt) {
        inputComboBox_actionPerformed((short) 13, false, (short) 0);  	
	}

    /**
     * This rebuilds the same code the radio handlers pass directly, so a combo change keeps the
     * current axis. For example, with C selected on input 15 the call is (14, false, 8192). With
     * neither B nor C selected, axNum stays 0.
     */
    private void in15ComboBoxActionPerformed(ActionEvent evt) {
        short axNum = 0;
        if(in15AxisBRadioButton.isSelected())
            axNum = 4096;
        else
            if(in15AxisCRadioButton.isSelected())
                axNum = 8192;
        inputComboBox_actionPerformed((short) 14, false, axNum);      	
	}

    /**
     * Input 14 uses index 13, with the same B-before-C precedence as input 15.
     */
    private void in14ComboBoxActionPerformed(ActionEvent evt) {
        short axNum = 0;
        if(in14AxisBRadioButton.isSelected())
            axNum = 4096;
        else
            if(in14AxisCRadioButton.isSelected())
                axNum = 8192;        
        inputComboBox_actionPerformed((short) 13, false, axNum);  	
	}

    private void debounceTime13TextFieldFocusLost(FocusEvent evt) {
        if(noFocusChange((short) 12))
            return;
        debounceTextFieldValueChanged((short) 12, false);
    }

    private void debounceTime13TextFieldActionPerformed(ActionEvent evt) {
        debounceTextFieldValueChanged((short) 12, true);
    }

    private void in13AxisCRadioButtonActionPerformed(ActionEvent evt) {
        inputComboBox_actionPerformed((short) 12, false, (short) 8192);     		
	}

    private void in13AxisBRadioButtonActionPerformed(ActionEvent evt) {
        inputComboBox_actionPerformed((short) 12, false, (short) 4096);     		
	}

    private void in13AxisARadioButtonActionPerformed(ActionEvent evt) {
        inputComboBox_actionPerformed((short) 12, false, (short) 0);   		
	}

    private void in13ComboBoxActionPerformed(ActionEvent evt) {
        short axNum = 0;
        if(in13AxisBRadioButton.isSelected())
            axNum = 4096;
        else
            if(in13AxisCRadioButton.isSelected())
                axNum = 8192;
        inputComboBox_actionPerformed((short) 12, false, axNum);  		
	}

    private void debounceTime12TextFieldFocusLost(FocusEvent evt) {
        if(noFocusChange((short) 11))
            return;
        debounceTextFieldValueChanged((short) 11, false);
    }

    private void debounceTime12TextFieldActionPerformed(ActionEvent evt) {
        debounceTextFieldValueChanged((short) 11, true);
    }

    private void in12AxisCRadioButtonActionPerformed(ActionEvent evt) {
        inputComboBox_actionPerformed((short) 11, false, (short) 8192);     		
	}

    private void in12AxisBRadioButtonActionPerformed(ActionEvent evt) {
        inputComboBox_actionPerformed((short) 11, false, (short) 4096);   		
	}

    private void in12AxisARadioButtonActionPerformed(ActionEvent evt) {
        inputComboBox_actionPerformed((short) 11, false, (short) 0);    		
	}

    private void in12ComboBoxActionPerformed(ActionEvent evt) {
        short axNum = 0;
        if(in12AxisBRadioButton.isSelected())
            axNum = 4096;
        else
            if(in12AxisCRadioButton.isSelected())
                axNum = 8192;
        inputComboBox_actionPerformed((short) 11, false, axNum);  		
	}

    private void debounceTime11TextFieldFocusLost(FocusEvent evt) {
        if(noFocusChange((short) 10))
            return;
        debounceTextFieldValueChanged((short) 10, false);
    }

    private void debounceTime11TextFieldActionPerformed(ActionEvent evt) {
        debounceTextFieldValueChanged((short) 10, true);
    }

    private void in11AxisCRadioButtonActionPerformed(ActionEvent evt) {
        inputComboBox_actionPerformed((short) 10, false, (short) 8192);   		
	}

    private void in11AxisBRadioButtonActionPerformed(ActionEvent evt) {
        inputComboBox_actionPerformed((short) 10, false, (short) 4096);    		
	}

    private void in11AxisARadioButtonActionPerformed(ActionEvent evt) {
        inputComboBox_actionPerformed((short) 10, false, (short) 0);    		
	}

    private void in11ComboBoxActionPerformed(ActionEvent evt) {
        short axNum = 0;
        if(in11AxisBRadioButton.isSelected())
            axNum = 4096;
        else
            if(in11AxisCRadioButton.isSelected())
                axNum = 8192;
        inputComboBox_actionPerformed((short) 10, false, axNum);  		
	}

   /**
    * The radio handlers for inputs 9 and 10 are interleaved here. Check the index: input 10 is 9
    * and input 9 is 8.
    */
   private void in10AxisCRadioButtonActionPerformed(ActionEvent evt) {
        inputComboBox_actionPerformed((short) 9, false, (short) 8192);     		
	}

    private void in9AxisCRadioButtonActionPerformed(ActionEvent evt) {
        inputComboBox_actionPerformed((short) 8, false, (short) 8192);   		
    }
    
    private void in10AxisBRadioButtonActionPerformed(ActionEvent evt) {
        inputComboBox_actionPerformed((short) 9, false, (short) 4096);    		
	}

    private void in10AxisARadioButtonActionPerformed(ActionEvent evt) {
        inputComboBox_actionPerformed((short) 9, false, (short) 0);    		
	}
    
    private void in9AxisBRadioButtonActionPerformed(ActionEvent evt) {
        inputComboBox_actionPerformed((short) 8, false, (short) 4096);    		
	}
    
    private void in9AxisARadioButtonActionPerformed(ActionEvent evt) {
        inputComboBox_actionPerformed((short) 8, false, (short) 0);   		
	}

    private void debounceTime10TextFieldFocusLost(FocusEvent evt) {
        if(noFocusChange((short) 9))
            return;
        debounceTextFieldValueChanged((short) 9, false);
    }

    private void debounceTime10TextFieldActionPerformed(ActionEvent evt) {
        debounceTextFieldValueChanged((short) 9, true);
    }

    private void in10ComboBoxActionPerformed(ActionEvent evt) {
        short axNum = 0;
        if(in10AxisBRadioButton.isSelected())
            axNum = 4096;
        else
            if(in10AxisCRadioButton.isSelected())
                axNum = 8192;
        inputComboBox_actionPerformed((short) 9, false, axNum); 		
	}

    /**
     * Despite the name, this handler serves input 9 at index 8.
     */
    private void debounceTime9TextFielddebounceTime1FocusLost(FocusEvent evt) {
        if(noFocusChange((short) 8))
            return;
        debounceTextFieldValueChanged((short) 8, false);
    }

    private void debounceTime9TextFielddebounceTime1ActionPerformed(ActionEvent evt) {
        debounceTextFieldValueChanged((short) 8, true);
    }

    private void in9ComboBoxActionPerformed(ActionEvent evt) {
        short axNum = 0;
        if(in9AxisBRadioButton.isSelected())
            axNum = 4096;
        else
            if(in9AxisCRadioButton.isSelected())
                axNum = 8192;
        inputComboBox_actionPerformed((short) 8, false, axNum);  		
	}

    /**
     * Inputs 1 to 3 use argument-free base methods. Their combo box and all three axis buttons
     * call the same method, so every path produces one identical update.
     */
    private void in1ComboBoxActionPerformed(ActionEvent evt) {
        in1ComboBox_actionPerformed();
    }

    /**
     * Input 1's debounce field uses index 0, with Enter passing true and focus loss passing false.
     */
    private void debounceTime1ActionPerformed(ActionEvent evt) {
        debounceTextFieldValueChanged((short) 0, true);
    }

    private void debounceTime1FocusLost(FocusEvent evt) {
        if(noFocusChange((short) 0))
            return;
        debounceTextFieldValueChanged((short) 0, false);
    }

    private void in2ComboBoxActionPerformed(ActionEvent evt) {
        in2ComboBox_actionPerformed();
    }

    private void debounceTime2TextFieldActionPerformed(ActionEvent evt) {
        debounceTextFieldValueChanged((short) 1, true);
    }

    private void debounceTime2TextFieldFocusLost(FocusEvent evt) {
        if(noFocusChange((short) 1))
            return;
        debounceTextFieldValueChanged((short) 1, false);
    }

    private void in1AxisARadioButtonActionPerformed(ActionEvent evt) {
        in1ComboBox_actionPerformed();        
    }

    private void in1AxisBRadioButtonActionPerformed(ActionEvent evt) {
    	in1ComboBox_actionPerformed();
    }

    private void in2AxisARadioButtonActionPerformed(ActionEvent evt) {
        in2ComboBox_actionPerformed();        
    }

    private void in2AxisBRadioButtonActionPerformed(ActionEvent evt) {
    	in2ComboBox_actionPerformed();
    }

    private void in1AxisCRadioButtonActionPerformed(ActionEvent evt) {
    	in1ComboBox_actionPerformed();
    }

    private void in2AxisCRadioButtonActionPerformed(ActionEvent evt) {
    	in2ComboBox_actionPerformed();
    }

    private void in3ComboBoxActionPerformed(ActionEvent evt) {
        in3ComboBox_actionPerformed();
    }

    private void in3AxisARadioButtonActionPerformed(ActionEvent evt) {
        in3ComboBox_actionPerformed();
    }

    private void in3AxisBRadioButtonActionPerformed(ActionEvent evt) {
        in3ComboBox_actionPerformed();
    }

    private void in3AxisCRadioButtonActionPerformed(ActionEvent evt) {
        in3ComboBox_actionPerformed();
    }

    private void debounceTime3TextFieldActionPerformed(ActionEvent evt) {        
        debounceTextFieldValueChanged((short) 2, true);
    }

    private void debounceTime3TextFieldFocusLost(FocusEvent evt) {
        if(noFocusChange((short) 2))
            return;
        debounceTextFieldValueChanged((short) 2, false);
    }

    /**
     * From input 4 on, the explicit index and axis code form is used. Input 4 is index 3.
     */
    private void in4ComboBoxActionPerformed(ActionEvent evt) {
        short axNum = 0;
        if(in4AxisBRadioButton.isSelected())
            axNum = 4096;
        else
            if(in4AxisCRadioButton.isSelected())
                axNum = 8192;
        inputComboBox_actionPerformed((short) 3, false, axNum);     		
	}

    private void in4AxisARadioButtonActionPerformed(ActionEvent evt) {
        inputComboBox_actionPerformed((short) 3, false, (short) 0);    		
	}

    private void in4AxisBRadioButtonActionPerformed(ActionEvent evt) {
        inputComboBox_actionPerformed((short) 3, false, (short) 4096);    		
	}

    private void in4AxisCRadioButtonActionPerformed(ActionEvent evt) {
        inputComboBox_actionPerformed((short) 3, false, (short) 8192); 		
	}

    private void debounceTime4TextFieldActionPerformed(ActionEvent evt) {
        debounceTextFieldValueChanged((short) 3, true);
    }

    private void debounceTime4TextFieldFocusLost(FocusEvent evt) {
        if(noFocusChange((short) 3))
            return;
        debounceTextFieldValueChanged((short) 3, false);
    }

    /**
     * Input 5 is index 4. This combo handler and the three radio handlers below must agree on the
     * 0, 4096 and 8192 codes.
     */
    private void in5ComboBoxActionPerformed(ActionEvent evt) {
        short axNum = 0;
        if(in5AxisBRadioButton.isSelected())
            axNum = 4096;
        else
            if(in5AxisCRadioButton.isSelected())
                axNum = 8192;
        inputComboBox_actionPerformed((short) 4, false, axNum);  		
	}

    private void in5AxisARadioButtonActionPerformed(ActionEvent evt) {
        inputComboBox_actionPerformed((short) 4, false, (short) 0);   		
	}

    private void in5AxisBRadioButtonActionPerformed(ActionEvent evt) {
        inputComboBox_actionPerformed((short) 4, false, (short) 4096);  		
	}

    private void in5AxisCRadioButtonActionPerformed(ActionEvent evt) {
        inputComboBox_actionPerformed((short) 4, false, (short) 8192);  		
    }
    
    private void debounceTime5TextFieldActionPerformed(ActionEvent evt) {
        debounceTextFieldValueChanged((short) 4, true);
    }

    private void debounceTime5TextFieldFocusLost(FocusEvent evt) {
        if(noFocusChange((short) 4))
            return;
        debounceTextFieldValueChanged((short) 4, false);
    }

    /**
     * Inputs 6, 7 and 8 map to indices 5, 6 and 7, with the same axis rebuild as the other inputs.
     */
    private void in6ComboBoxActionPerformed(ActionEvent evt) {
        short axNum = 0;
        if(in6AxisBRadioButton.isSelected())
            axNum = 4096;
        else
            if(in6AxisCRadioButton.isSelected())
                axNum = 8192;
        inputComboBox_actionPerformed((short) 5, false, axNum);         
    }

    private void in7ComboBoxActionPerformed(ActionEvent evt) {
        short axNum = 0;
        if(in7AxisBRadioButton.isSelected())
            axNum = 4096;
        else
            if(in7AxisCRadioButton.isSelected())
                axNum = 8192;
        inputComboBox_actionPerformed((short) 6, false, axNum);        
    }

    private void in8ComboBoxActionPerformed(ActionEvent evt) {
        short axNum = 0;
        if(in8AxisBRadioButton.isSelected())
            axNum = 4096;
        else
            if(in8AxisCRadioButton.isSelected())
                axNum = 8192;
        inputComboBox_actionPerformed((short) 7, false, axNum);         
    }

    /**
     * This passes axis code 0 for input 6 (index 5), matching the A fallback in
     * in6ComboBoxActionPerformed.
     */
    private void in6AxisARadioButtonActionPerformed(ActionEvent evt) {
        inputComboBox_actionPerformed((short) 5, false, (short) 0);           
    }

   
}
