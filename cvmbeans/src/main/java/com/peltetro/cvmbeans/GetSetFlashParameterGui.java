/*
 * Swing panel for editing the bean: a Get row, with a parameter number and a destination register,
 * and a Set row, with a parameter number and a register or constant value, chosen by two radio
 * buttons. Each field is checked on Enter or when it loses focus. Valid input is written into the
 * shared paramData entries and reported to the bean as a CvmDataEvent of type 3. Both rows write
 * to the same INDEX_PARAM and INDEX_RESULT entries, so switching mode re-reads the active row into
 * them. updateGUI pushes incoming data into the fields, and m_inhibitGuiEvents stops focus-loss
 * checks while a warning dialog is open.
 */
package com.peltetro.cvmbeans;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

public class GetSetFlashParameterGui extends JPanel implements CvmGui

{
	boolean showError = false;
	/**
	 * Indexes optionalData, not paramData, so sharing the value 0 with INDEX_PARAM does not clash.
	 */
	public static final int INDEX_OPTION_SET_GET  = 0;
    public static final int INDEX_PARAM = 0;
    public static final int INDEX_RESULT = 1;
    public static final int INDEX_HARDWARE_TYPE = 2;
    private CvmBean cvmBean;
    /**
     * The bean passes this array to the parameter block builder in index order. The routine
     * depends on entries 0 and 1 following the set/get word.
     */
    private BeanParamData[] paramData;
    private BeanParamData[] optionalData;
    /**
     * Set to true around each modal warning. Otherwise the dialog taking focus would fire
     * focusLost and run the same check again.
     */
    private boolean m_inhibitGuiEvents = false;

    JRadioButton getRadioButton = new JRadioButton();
    JRadioButton setRadioButton = new JRadioButton();
    JTextField getParamTextField = new JTextField();
    JLabel paramLabel = new JLabel();
    JLabel saveLabel = new JLabel();
    JTextField getResultTextField = new JTextField();
    JLabel paramLabel1 = new JLabel();
    JTextField setParamTextField = new JTextField();
    JLabel equalLabel = new JLabel();
    JTextField setToTextField = new JTextField();
    JLabel registerLabel = new JLabel();
    protected ButtonGroup setGetButtonGroup = new ButtonGroup();
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    JLabel valueLabel = new JLabel();

    public GetSetFlashParameterGui(CvmBean bean)
    {
        cvmBean = bean;
        // The IDs 4133, 4128 and 173 are the cases that updateGUI matches to INDEX_PARAM,
        // INDEX_RESULT and INDEX_HARDWARE_TYPE.
        paramData = new BeanParamData[]
            {
        		new BeanParamData((short)4133,
                        "0", "0",
                        "", (short)0),
        		new BeanParamData((short)4128,
                        "0","0",
                        "",(short)1),
        		new BeanParamData((short)173,
                        "0","0",
                        "",(short)0)
            };
        // Holds the set/get flag as a "true" or "false" user value under ID 4132, which updateGUI
        // matches.
        optionalData = new BeanParamData[]
        {
                new BeanParamData ((short)4132, "0", "0", "", (short)5)
        };

        // If initialisation fails, the stack trace is printed and the panel is left partly built.
        try {
            jbInit();
        }
        catch(Exception ex) {
            ex.printStackTrace();
        }
    }

    private void jbInit() throws Exception {
        getRadioButton.setMnemonic('0');
        // Get starts selected, which is why the Set fields below start disabled.
        getRadioButton.setSelected(true);
        getRadioButton.setText("Get:");
        getRadioButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                getRadioButton_actionPerformed(e);
            }
        });
        this.setLayout(gridBagLayout1);
        setRadioButton.setMnemonic('0');
        setRadioButton.setText("Set:");
        setRadioButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                setRadioButton_actionPerformed(e);
            }
        });
        getParamTextField.setMinimumSize(new Dimension(60, 24));
        getParamTextField.setPreferredSize(new Dimension(60, 24));
        getParamTextField.setText("0");
        getParamTextField.setHorizontalAlignment(SwingConstants.TRAILING);
        getParamTextField.addFocusListener(new FocusAdapter()
        {
            public void focusLost(FocusEvent e)
            {
                getParamTextField_focusLost(e);
            }
        });
        getParamTextField.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                // If successful, pass focus to next field
                if (getParamTextField_actionPerformed())
                    getResultTextField.requestFocus();
                getParamTextField_actionPerformed();
            }
        });
        paramLabel.setDisplayedMnemonic('0');
        paramLabel.setLabelFor(getParamTextField);
        paramLabel.setText("Parameter ID #:");
        saveLabel.setDisplayedMnemonic('0');
        saveLabel.setLabelFor(getResultTextField);
        saveLabel.setText("Save To:");
        getResultTextField.setMinimumSize(new Dimension(32, 24));
        getResultTextField.setPreferredSize(new Dimension(32, 24));
        getResultTextField.setText("R0");
        getResultTextField.setHorizontalAlignment(SwingConstants.CENTER);
        getResultTextField.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                // If successful, pass focus to next field
                if (getResultTextField_actionPerformed())
                    getParamTextField.requestFocus();
                getResultTextField_actionPerformed();
            }
        });
        getResultTextField.addFocusListener(new FocusAdapter()
        {
            public void focusLost(FocusEvent e)
            {
                getResultTextField_focusLost(e);
            }
        });
        paramLabel1.setDisplayedMnemonic('0');
        paramLabel1.setLabelFor(setParamTextField);
        paramLabel1.setText("Parameter ID #:");
        setParamTextField.setHorizontalAlignment(SwingConstants.TRAILING);
        setParamTextField.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                // If successful, pass focus to next field
                if (setParamTextField_actionPerformed())
                    setToTextField.requestFocus();
            }
        });
        setParamTextField.addFocusListener(new FocusAdapter()
        {
            public void focusLost(FocusEvent e)
            {
                setParamTextField_focusLost(e);
            }
        });
        setParamTextField.setText("0");
        setParamTextField.setPreferredSize(new Dimension(60, 24));
        setParamTextField.setEnabled(false);
        setParamTextField.setMinimumSize(new Dimension(60, 24));
        equalLabel.setDisplayedMnemonic('0');
        equalLabel.setLabelFor(setToTextField);
        equalLabel.setText("=");
        setToTextField.setEnabled(false);
        setToTextField.setMinimumSize(new Dimension(74, 24));
        setToTextField.setPreferredSize(new Dimension(74, 24));
        setToTextField.setText("R0");
        setToTextField.setHorizontalAlignment(SwingConstants.TRAILING);
        setToTextField.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                // If successful, pass focus to next field
                if (setToTextField_actionPerformed())
                    setParamTextField.requestFocus();
            }
        });
        setToTextField.addFocusListener(new FocusAdapter()
        {
            public void focusLost(FocusEvent e)
            {
                setToTextField_focusLost(e);
            }
        });
        registerLabel.setDisplayedMnemonic('0');
        registerLabel.setLabelFor(getResultTextField);
        registerLabel.setText("Register #:");
        valueLabel.setText("Value:");
        // Grid rows: 0 holds the Get labels, 1 the Get controls, 2 the Set labels and 3 the Set
        // controls.
        this.add(getRadioButton, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 16, 0, 0), 0, 0));
        this.add(getParamTextField, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 13, 0, 8), 0, 0));
        this.add(paramLabel, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(13, -4, 0, -6), 0, 0));
        this.add(paramLabel1, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(14, -4, 0, -6), 0, 0));
        this.add(setRadioButton, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 16, 17, 0), 0, 0));

        // The group makes the two buttons exclusive, so exactly one row is active.
        setGetButtonGroup.add(getRadioButton);
        setGetButtonGroup.add(setRadioButton);

        this.add(saveLabel, new GridBagConstraints(2, 1, 2, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 6, 0, 0), 0, 0));
        this.add(setParamTextField, new GridBagConstraints(1, 3, 1, 1, 1.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 13, 17, 8), 0, 0));
        this.add(equalLabel, new GridBagConstraints(2, 3, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 6, 17, 0), 0, 0));
        this.add(registerLabel, new GridBagConstraints(4, 0, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(13, -12, 0, 15), 0, 0));
        this.add(getResultTextField, new GridBagConstraints(4, 1, 1, 1, 1.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 17, 0, 15), 0, 0));
        this.add(setToTextField, new GridBagConstraints(3, 3, 2, 1, 1.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 16, 17, 15), 0, 0));
        this.add(valueLabel, new GridBagConstraints(3, 2, 2, 1, 0.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(14, 0, 0, 15), 0, 0));
        // Matches the "R0" default text, so the result entry starts as register 0 rather than a
        // constant.
        paramData[INDEX_RESULT].setRegister(0);
    }

    public BeanParamData[] getParamData ()
    {
        return paramData;
    }

    /**
     * Returns optional data used in this bean.
     */
    public BeanParamData[] getOptionalData ()
    {
        return optionalData;
    }

    /**
     * A positive opMode disables every control. Zero or below re-enables the buttons, and
     * updateRadioButtons then enables only the selected row's fields, not all four.
     */
    public void setCVMOpMode(short opMode)
    {
        boolean enabled = true;;

        if(opMode > 0)
            enabled = false;

        // Disable the GUI so that it can't do anything.
        getRadioButton.setEnabled (enabled);
        setRadioButton.setEnabled (enabled);
        if (enabled)
            updateRadioButtons();
        else
        {
            getParamTextField.setEnabled(enabled);
            getResultTextField.setEnabled (enabled);
            setParamTextField.setEnabled(enabled);
            setToTextField.setEnabled(enabled);
        }
    }

    /**
     * Update just the individual parameter that has been modified.
     */
    public void updateGUI(BeanParamData data)
    {

        // Each case is keyed on the entry ID set in the constructor. Unknown IDs are ignored.
        switch (data.getId()) {
            case 4132:
            	// Boolean(String) is true only for "true" in any case, so a user value such as "1"
            	// selects Get.
            	Boolean b = new Boolean(data.getUserValue());
            	setSetParam(b);
            	optionalData[INDEX_OPTION_SET_GET].setUserValue( data.getUserValue());
                break;
            case 4133:
                getParamTextField.setText(data.getAmplifierValue());
                setParamTextField.setText(data.getAmplifierValue());
                copyBeanData(INDEX_PARAM, data);
                break;
            case 4128:
                // Only a register can fill the Get destination. A constant is therefore shown only
                // in the Set value field.
                if(data.isRegister())
                {
                	setToTextField.setText("R" + data.getRegister());
                	getResultTextField.setText("R" + data.getRegister());
                }
                else
                	setToTextField.setText(data.getAmplifierValue());
                copyBeanData(INDEX_RESULT, data);
                break;
            case 173:
                copyBeanData(INDEX_HARDWARE_TYPE, data);
                break;
            default:
                break;
        }
    }

     /**
      * Copies field by field into the existing entry, so the array returned by getParamData keeps
      * the same objects.
      */
     private void copyBeanData( int index, BeanParamData data)
    {
        paramData[index].setUserValue(data.getUserValue());
        paramData[index].setAmplifierValue( data.getAmplifierValue());
        paramData[index].setUnits(data.getUnits());
        paramData[index].setRegister( data.getRegister());
    }

    /**
     * Every caller in this class passes event type 3, and the bean is the event's source.
     */
    private void guiDataChanged (short eventType, BeanParamData d)
    {
        CvmDataEvent evt = new CvmDataEvent(cvmBean);
        evt.setParamData(d);
        evt.setEventType(eventType);
        cvmBean.fireDataEvent (evt);
    }

    // Display address used. Make sure the value is a valid address
    boolean getResultTextField_actionPerformed()
    {
        // The register is saved first because a failed checkSetIfRegister has already set it to
        // -1. Both the number and its text are restored.
        int regVal = paramData[INDEX_RESULT].getRegister();
        if( checkSetIfRegister( INDEX_RESULT, getResultTextField))
        	return true;
         else

         {
             m_inhibitGuiEvents = true;
             showWarningMsg  ("Value out of range. Valid register are R0 to R31");
             getResultTextField.setText("R"+regVal);
             paramData[INDEX_RESULT].setRegister(regVal);
             m_inhibitGuiEvents = false;
         }
        return false;
    }

    public void setSetParam(boolean isSet)
    {
    	// Writes "true" or "false" to both values but fires no event. Calling setSelected does not
    	// run the action listeners, so updateRadioButtons is called explicitly.
    	optionalData[INDEX_OPTION_SET_GET].setUserValue( Boolean.toString( isSet));
    	optionalData[INDEX_OPTION_SET_GET].setAmplifierValue( Boolean.toString( isSet));

        if( isSet)
        	setRadioButton.setSelected(true);
        else
        	getRadioButton.setSelected(true);
    	updateRadioButtons();
    }

     /**
      * Records Get and fires the change, then re-checks the Get fields so their current text
      * replaces whatever the Set row left in the shared entries.
      */
     void getRadioButton_actionPerformed(ActionEvent e)
     {
    	 updateRadioButtons();

      	optionalData[INDEX_OPTION_SET_GET].setUserValue( Boolean.toString( false));
    	optionalData[INDEX_OPTION_SET_GET].setAmplifierValue( "0");
     	guiDataChanged( (short)3, optionalData[INDEX_OPTION_SET_GET]);
    	getParamTextField_actionPerformed();
    	getResultTextField_actionPerformed();
     }
     /**
      * Same as the Get handler for the Set row. It records "1" as the amplifier value and
      * re-checks the Set fields.
      */
     void setRadioButton_actionPerformed(ActionEvent e)
     {
         updateRadioButtons();

      	optionalData[INDEX_OPTION_SET_GET].setUserValue( Boolean.toString( true));
    	optionalData[INDEX_OPTION_SET_GET].setAmplifierValue( "1");
    	 guiDataChanged( (short)3, optionalData[INDEX_OPTION_SET_GET]);
    	setParamTextField_actionPerformed();
    	setToTextField_actionPerformed();

     }


     /**
      * Enables exactly one row, following the selected button.
      */
     private void updateRadioButtons()
     {
    	 setParamTextField.setEnabled ( setRadioButton.isSelected());
    	 setToTextField.setEnabled( setRadioButton.isSelected());
    	 getParamTextField.setEnabled( getRadioButton.isSelected());
    	 getResultTextField.setEnabled(getRadioButton.isSelected());
     }

     /**
      * The previous value is captured because checkSetParameter changes the entry only on success.
      * On failure, only the field text needs restoring.
      */
     boolean getParamTextField_actionPerformed()
     {
     	String previousValue = paramData[INDEX_PARAM].getAmplifierValue();
     	if( checkSetParameter( INDEX_PARAM, getParamTextField))
     		return true;
      else

      {
          m_inhibitGuiEvents = true;
          showWarningMsg("Value out of range. Valid Parameter range is 0 to 32767");
          getParamTextField.setText(previousValue);
          m_inhibitGuiEvents = false;
      }
      return false;
     }

     /**
      * Writes the same INDEX_PARAM entry as the Get parameter field.
      */
     boolean setParamTextField_actionPerformed()
     {
     	String previousValue = paramData[INDEX_PARAM].getAmplifierValue();
     	if( checkSetParameter(INDEX_PARAM, setParamTextField ))
     		return true;
      else
      {
          m_inhibitGuiEvents = true;
          showWarningMsg("Value out of range. Valid register are 0 to 32767");
          setParamTextField.setText(previousValue);
          m_inhibitGuiEvents = false;
     }
      return false;
     }

     /**
      * Register text is tried first. For example, "R5" becomes register 5. If that fails,
      * checkSetIfRegister leaves the register at -1 and the text must parse as an int. "-100" is
      * then stored as a constant in both values, while "abc" shows a warning and restores the last
      * amplifier value.
      */
     boolean setToTextField_actionPerformed()
     {

     	if( checkSetIfRegister(INDEX_RESULT,setToTextField)){
     		return true;
     	}
     	if( !isValid(INDEX_RESULT, setToTextField, true)){
     		setToTextField.setText(paramData[INDEX_RESULT].getAmplifierValue());
     		return false;
     	}
     	paramData[INDEX_RESULT].setUserValue(setToTextField.getText());
     	paramData[INDEX_RESULT].setAmplifierValue(setToTextField.getText());
     	guiDataChanged( (short)3, paramData[INDEX_RESULT]);
     	return true;
     }

     /**
      * The four focusLost handlers run the same checks as Enter unless a warning dialog is open.
      */
     void getResultTextField_focusLost(FocusEvent e)
     {
         if(m_inhibitGuiEvents) return;
         getResultTextField_actionPerformed();
     }

     void getParamTextField_focusLost(FocusEvent e)
     {
         if(m_inhibitGuiEvents) return;
         getParamTextField_actionPerformed();
     }

     void setParamTextField_focusLost(FocusEvent e)
     {
         if(m_inhibitGuiEvents) return;
         setParamTextField_actionPerformed();
     }

     void setToTextField_focusLost(FocusEvent e)
     {
         if(m_inhibitGuiEvents) return;
         setToTextField_actionPerformed();
     }

     /**
      * When registerNumber returns -1, the entry's register is cleared to -1 and nothing else
      * changes. Otherwise the field is rewritten as "R" plus the number and the change is fired.
      */
     private boolean checkSetIfRegister(int paramIndex, JTextField registerValTextField)
     {
     	int register = CvmBeanUtils.registerNumber( registerValTextField.getText());
         if( register == -1)
         {

         	paramData[paramIndex].setRegister(-1);
         	return false;
         }
         paramData[paramIndex].setRegister( register);
         registerValTextField.setText("R"+register);
         guiDataChanged( (short)3, paramData[paramIndex]);
         return true;
    }

      /**
       * Accepts values from 0 to 32767. For example, "100" is stored as 100 in both values, while
       * "40000" and "-1" return false and leave the entry unchanged.
       */
      private boolean checkSetParameter( int paramIndex, JTextField paramValTextField)
      {
      	String paramVal = paramValTextField.getText();

          int registerNumber;
          // If the user value can be converted directly to an integer
          // then it is not being used for a register
          try {
          	registerNumber = Integer.parseInt(paramVal);
          }
          catch(NumberFormatException ex) {
              // If the value doesn't start with "0x", then error out
              if( paramVal.length() < 2) return false;
              String stringR = paramVal.substring(0,2);
              if( stringR.compareToIgnoreCase("0x") != 0 ||
                  stringR.compareToIgnoreCase("0X") != 0)
                  return false;

              // Try to convert hex#
              try {
            	 registerNumber = Integer.parseInt(paramVal.substring(2), 16);
              }
              catch(NumberFormatException ex2) {
                  return false;
              }
          }
          // Setting the register to -1 marks the entry as a constant rather than a register
          // reference.
          if(registerNumber <= 32767 && registerNumber >=0)
          {
          	paramData[paramIndex].setRegister(-1);
          	paramData[paramIndex].setUserValue(Integer.toString(registerNumber));
          	paramData[paramIndex].setAmplifierValue(Integer.toString(registerNumber));
          	guiDataChanged( (short)3, paramData[paramIndex]);
              return true;
          }
          return false;
      }


      /**
       * GenerateAsm reads this to write the set/get word, 1 for Set and 0 for Get.
       */
      public boolean getIsSet()
      {
      	return setRadioButton.isSelected();
      }
      private void showWarningMsg (String msg)
      {
          String Title = "Parameter Error.";
          // A null parent gives a modal dialog that blocks until it is dismissed, and that is the
          // window the inhibit flag covers.
          JOptionPane.showMessageDialog(null, msg, Title, JOptionPane.WARNING_MESSAGE);
      }
      /**
       * Succeeds for any text that parses as an int. The bounds shown are only the int limits,
       * -2147483648 and 2147483647, so "3000000000" fails and shows that message.
       */
      private boolean isValid(int paramIndex, JTextField textField, boolean showWarn){
        int value = 0;
        try {

         	value = Integer.parseInt(textField.getText());
         	return true;
         }
       catch(NumberFormatException ex) {
          int maxVal = 0x7FFFFFFF;
          int minVal = 0x80000000;
          if (showWarn)
          {
          m_inhibitGuiEvents = true;
          showWarningMsg("Value out of range. \nMinimum "+ minVal + " Maximum " + maxVal);
          m_inhibitGuiEvents = false;
          }
          return false;

      }

     }

}
