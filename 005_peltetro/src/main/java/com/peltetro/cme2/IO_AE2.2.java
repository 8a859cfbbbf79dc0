package com.peltetro.cme2;

import com.peltetro.cmebase.OutputPin;
import com.peltetro.util.AmplifierConstants;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

/**
 * Two-axis variant of DiscreteIO. Axis 0 drives the lists for pins 3-7 and axis 1 those for pins
 * 13-17. Pin 18 and outputs 4-6 switch between general-purpose and SPI lists.
 */
public class IO_AE2 extends DiscreteIO
{
    @Override
    protected void updateGUI(short paramId, OutputPin newValue)	
    {
    	// An output whose list has one entry is fixed to that signal. Its pin value is not
    	// refreshed, and its custom-config button is disabled instead.
    	switch(paramId)
		{
		case 115:
			// Get the current parameter values
			if (out4Options.length > 1)
			{
				// Parameter 115 maps to outputPins[3], which is output 4. The array index is one
				// less than the output number.
				outputPins[3] = MainApplication.progMgr.ampInUse.getParameterLocalValue((short)115);
				updateGUIOutputPin((short)3, outputPins[3]);
			}
			else
			{
				configCustom4Button.setEnabled(false);
			}
			break;

		case 116:
			// Get the current parameter values
			if (out5Options.length > 1)
			{
				outputPins[4] = MainApplication.progMgr.ampInUse.getParameterLocalValue((short)116);
				updateGUIOutputPin((short)4, outputPins[4]);
			}
			else
			{
				configCustom5Button.setEnabled(false);
			}
			break;

		case 117:
			// Get the current parameter values
			if (out6Options.length > 1)
			{
				outputPins[5] = MainApplication.progMgr.ampInUse.getParameterLocalValue((short)117);
				updateGUIOutputPin((short)5, outputPins[5]);
			}
			else
			{
				configCustom3Button.setEnabled(false);
			}
			break;

		default:
			super.updateGUI(paramId, newValue);
			break;

		}
    }	

    @Override
    protected void updateGUI(short paramId, String newValue) 
    {
    	// The lookup result is used only by the cases that index by inputNum. The other cases use
    	// fixed zero-based indexes.
    	short inputNum = getInputNumberByInputParamId(paramId);

        switch (paramId) 
        {

        case 120:
        case 121:
        case 210:
        case 211:
            setSelectedAxisNum(allInputAxisArrayArray[inputNum], newValue);
            updateHighSpeedInput(inputNum, newValue);
            break;

        case 122:
            setSelectedAxisNum(allInputAxisArrayArray[2], newValue);
            // With a single fixed option the combo box is not touched, and the value is only
            // stored locally.
            if(pin3Options.length > 1)
            {
                updateHighSpeedInput((short)2, newValue);
            }
            else
            {
                setHighSpeedLocalValue((short)2, newValue);
            }
            break;

        case 123:
            setSelectedAxisNum(allInputAxisArrayArray[3], newValue);
            if(pin4Options.length > 1)
            {
                updateHighSpeedInput((short)3, newValue);
            }
            else
            {
                setHighSpeedLocalValue((short)3, newValue);
            }
            break;

        case 124:
            setSelectedAxisNum(allInputAxisArrayArray[4], newValue);
            if(pin5Options.length > 1)
            {
                updateHighSpeedInput((short)4, newValue);
            }
            else
            {
                setHighSpeedLocalValue((short)4, newValue);
            }
            break;
            
        case 125:
            setSelectedAxisNum(allInputAxisArrayArray[5], newValue);
            if(pin6Options.length > 1)
            {
                updateHighSpeedInput((short)5, newValue);
            }
            else
            {
                setHighSpeedLocalValue((short)5, newValue);
            }
            break;
            
        case 126:
            setSelectedAxisNum(allInputAxisArrayArray[6], newValue);
            if(pin7Options.length > 1)
            {
                updateHighSpeedInput((short)6, newValue);
            }
            else
            {
                setHighSpeedLocalValue((short)6, newValue);
            }
            break;
            
        case 127:
            setSelectedAxisNum(allInputAxisArrayArray[7], newValue);
            updateHighSpeedInput((short)7, newValue);
            break;

        case 208:
            setSelectedAxisNum(allInputAxisArrayArray[8], newValue);
            updateHighSpeedInput((short)8, newValue);
            break;

        case 209:
            setSelectedAxisNum(allInputAxisArrayArray[9], newValue);
            updateHighSpeedInput((short)9, newValue);
            break;
            
        case 212:
            setSelectedAxisNum(allInputAxisArrayArray[12], newValue);
            if(pin13Options.length > 1)
            {
                updateHighSpeedInput((short)12, newValue);
            }
            else
            {
                setHighSpeedLocalValue((short)12, newValue);
            }
            break;
            
        case 213:
            setSelectedAxisNum(allInputAxisArrayArray[13], newValue);
            if(pin14Options.length > 1)
            {
                updateHighSpeedInput((short)13, newValue);
            }
            else
            {
                setHighSpeedLocalValue((short)13, newValue);
            }
            break;
            
        case 214:
            setSelectedAxisNum(allInputAxisArrayArray[14], newValue);
            if(pin15Options.length > 1)
            {
                updateHighSpeedInput((short)14, newValue);
            }
            else
            {
                setHighSpeedLocalValue((short)14, newValue);
            }
            break;
            
        case 215:
            setSelectedAxisNum(allInputAxisArrayArray[15], newValue);
            if(pin16Options.length > 1)
            {
                updateHighSpeedInput((short)15, newValue);
            }
            else
            {
                setHighSpeedLocalValue((short)15, newValue);
            }
            break;

        case 352:
            setSelectedAxisNum(allInputAxisArrayArray[16], newValue);
            if(pin17Options.length > 1)
            {
                updateHighSpeedInput((short)16, newValue);
            }
            else
            {
                setHighSpeedLocalValue((short)16, newValue);
            }
            break;

        case 353:
            setSelectedAxisNum(allInputAxisArrayArray[17], newValue);
            if(pin18Options.length > 1)
            {
                updateHighSpeedInput((short)17, newValue);
            }
            else
            {
                setHighSpeedLocalValue((short)17, newValue);
            }
            break;

        case 354:
        // These two parameters go through the low-speed path rather than the high-speed one.
        case 355:
            setSelectedAxisNum(allInputAxisArrayArray[inputNum], newValue);
            updateLowSpeedInput(inputNum, newValue);
            break;

        default:
            super.updateGUI(paramId, newValue);
            break;
        }
    }

	@Override
	protected void configurePWMdirectionComboBoxes()
	{
	    configurePWMdirectionComboBoxesAxisA();
	    configurePWMdirectionComboBoxesAxisB();
    }

	protected void configurePWMdirectionComboBoxesAxisA()
    {
        // The timer stays stopped while the lists are emptied and refilled. It is restarted only
        // for a non-virtual amplifier.
        m_eventsTimer.stop();
        pin6Options = highSpeedInputs;
        int axisNum = 0;
    	short m_desiredState = Short.parseShort(
                MainApplication.progMgr.ampInUse.getParameterLocalValue((short)36, (short)0, axisNum));

    	// && binds tighter than ||, so this reads as (neither PWM nor digital-position state) OR
    	// multi-mode source. This early return only re-enables the combo boxes. It does not clear
    	// or refill their items.
    	if( !AmplifierConstants.isDesiredStatePWM(m_desiredState) &&
    	     !AmplifierConstants.isDesiredStateDigitalPositionInput(m_desiredState) ||
    	     this.isMultiModeSrc())
    	{
    		if (!MainApplication.progMgr.ampInUse.isAmpVirtual())
    		{
    			m_eventsTimer.start();
    		}
    		pin6Options = this.highSpeedInputs;
    		pin7Options = this.highSpeedInputs;
    		in6ComboBox.setEnabled(true);
    		in7ComboBox.setEnabled(true);
    		debounceTime6TextField.setEnabled(true);
            debounceTime7TextField.setEnabled(true);
    		return;
    	}

        in6ComboBox.removeAllItems();
        in7ComboBox.removeAllItems();

       	// Parameter 168 for this axis must parse as an int, or NumberFormatException is thrown.
       	// The timer is stopped by then and is not restarted.
       	int temp = Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue((short)168, (short)0, axisNum));

    	switch(m_desiredState)
    	{
    		case 3:
    		case 13:
    		{
                // Only bit 0 matters here. For example, 0x101 & 0x1 = 1, so pin 7 is fixed to the
                // direction input. 0x100 gives 0, so pin 7 stays selectable.
                temp &= 0x1;
                if (temp == 0x1)
                {

                    pin7Options = directionInput;
                    in7ComboBox.setEnabled(false);
                }
                else
                {
                    pin7Options = highSpeedInputs;
                    in7ComboBox.setEnabled(true);
                }
                pin6Options = pwmInput;
                in6ComboBox.setEnabled(false);
                break;
    		}

    		case 5:
    		{
    		    pin6Options = pwmInput;
    		    in6ComboBox.setEnabled(false);
    		    pin7Options = pwmInput;
    		    in7ComboBox.setEnabled(false);
    			break;
    		}
            case 23:
            case 33:
            {
                if (this.isSingleEndedSrc())
                {
                    setSingleEndedOptionsAxisA();
                    in6ComboBox.setEnabled(false);
                    // A single-entry list leaves nothing to choose, so the box is locked.
                    if (pin7Options.length == 0x1)
                    {
                    	in7ComboBox.setEnabled(false);
                    }
                    else
                    {
                        in7ComboBox.setEnabled(true);
                    }
                }
                else
                {
                    pin6Options = this.highSpeedInputs;
                    pin7Options = this.highSpeedInputs;
                    in6ComboBox.setEnabled(true);
                    in7ComboBox.setEnabled(true);
                }
                break;
            }
            case 25:
            case 35:
            {
                if (super.isCamPositionOption())
                {
                    setSingleEndedOptionsAxisA();
                    in6ComboBox.setEnabled(false);
                    in7ComboBox.setEnabled(false);
                }
                else
                {
                    pin6Options = this.highSpeedInputs;
                    pin7Options = this.highSpeedInputs;
                    in6ComboBox.setEnabled(true);
                    in7ComboBox.setEnabled(true);
                }
                break;
            }
    		// Other states leave pin6Options as set at the top. pin7Options is never reset in this
    		// method, so it keeps whatever list was last assigned.
    		default:
    			break;
    	}

        // This must follow the switch so each debounce field tracks its combo box's final enabled
        // state.
        debounceTime6TextField.setEnabled(in6ComboBox.isEnabled());
        debounceTime7TextField.setEnabled(in7ComboBox.isEnabled());

         // The boxes were emptied above, so every path that reaches here refills them from the
         // lists chosen by the switch.
         for (int i = 0; i < pin7Options.length; i++)
        {
            in7ComboBox.addItem(pin7Options[i]);
        }

        for (int i = 0; i < pin6Options.length; i++)
        {
            in6ComboBox.addItem(pin6Options[i]);
        }

         if (!MainApplication.progMgr.ampInUse.isAmpVirtual())
         {
            m_eventsTimer.start();
         }
    }

	protected void configurePWMdirectionComboBoxesAxisB()
    {
        m_eventsTimer.stop();
        pin16Options = highSpeedInputs;
        int axisNum = 1;
        short m_desiredState = Short.parseShort(
                MainApplication.progMgr.ampInUse.getParameterLocalValue((short)36, (short)0, axisNum));


    	// Same precedence as axis A: (neither PWM nor digital-position state) OR multi-mode
    	// source.
    	if( !AmplifierConstants.isDesiredStatePWM(m_desiredState) &&
        	     !AmplifierConstants.isDesiredStateDigitalPositionInput(m_desiredState) ||
        	     this.isMultiModeSrc())
        	{
        		if (!MainApplication.progMgr.ampInUse.isAmpVirtual())
        		{
        			m_eventsTimer.start();
        		}
        		pin16Options = this.highSpeedInputs;
        		pin17Options = this.highSpeedInputs;
        		in16ComboBox.setEnabled(true);
        		in17ComboBox.setEnabled(true);
                debounceTime16TextField.setEnabled(true);
                debounceTime17TextField.setEnabled(true);
        		return;
        	}

    	in16ComboBox.removeAllItems();
        in17ComboBox.removeAllItems();

       	int temp = Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue((short)168, (short)0, axisNum));

    	switch(m_desiredState)
    	{
    		case 3:
    		case 13:
    		{
                // Bit 0 of parameter 168 for axis 1. For example, 0x301 & 0x1 = 1 locks pin 17 to
                // the direction input.
                temp &= 0x1;
                if (temp == 0x1)
                {

                    pin17Options = directionInput;
                    in17ComboBox.setEnabled(false);
                }
                else
                {
                    pin17Options = highSpeedInputs;
                    in17ComboBox.setEnabled(true);
                }
                pin16Options = pwmInput;
                in16ComboBox.setEnabled(false);
                break;
    		}

    		case 5:
    		{
    		    pin16Options = pwmInput;
    		    in16ComboBox.setEnabled(false);
    		    pin17Options = pwmInput;
    		    in17ComboBox.setEnabled(false);
    			break;
    		}
            case 23:
            case 33:
            {
                if (this.isSingleEndedSrc())
                {
                    setSingleEndedOptionsAxisB();
                    in16ComboBox.setEnabled(false);
                    // A single-entry list leaves nothing to choose, so the box is locked.
                    if (pin17Options.length == 0x1)
                    {
                    	in17ComboBox.setEnabled(false);
                    }
                    else
                    {
                        in17ComboBox.setEnabled(true);
                    }
                }
                else
                {
                    pin16Options = this.highSpeedInputs;
                    pin17Options = this.highSpeedInputs;
                    in16ComboBox.setEnabled(true);
                    in17ComboBox.setEnabled(true);
                }
                break;
            }
            case 25:
            case 35:
            {
                if (super.isCamPositionOption())
                {
                    setSingleEndedOptionsAxisB();
                    in16ComboBox.setEnabled(false);
                    in17ComboBox.setEnabled(false);
                }
                else
                {
                    pin16Options =highSpeedInputs;
                    pin17Options = highSpeedInputs;
                    in16ComboBox.setEnabled(true);
                    in17ComboBox.setEnabled(true);
                }
                break;
            }
    		
    		default:
    			break;
    	}

        debounceTime16TextField.setEnabled(in16ComboBox.isEnabled());
        debounceTime17TextField.setEnabled(in17ComboBox.isEnabled());

        for (int i = 0; i < pin17Options.length; i++)
        {
            in17ComboBox.addItem(pin17Options[i]);
        }

        for (int i = 0; i < pin16Options.length; i++)
        {
            in16ComboBox.addItem(pin16Options[i]);
        }


         if (!MainApplication.progMgr.ampInUse.isAmpVirtual())
         {
            m_eventsTimer.start();
         }
    }

    protected void setSingleEndedOptionsAxisA()
    {
        String inputSignalString =
             MainApplication.progMgr.ampInUse.getParameterLocalValue((short)168, (short)0, 0x0);
        // Only bits 8-9 select the pair. For example, 0x2A5 & 0x300 = 0x200, which gives inputA on
        // pin 7 and inputB on pin 6.
        int inputSignal = Integer.parseInt(inputSignalString) & 0x300;

        switch(inputSignal)
        {
            case 0x000:
            {
                pin7Options = this.directionInput;
                pin6Options = this.pulseInput;
                break;
            }
            case 0x100:
            {
                pin7Options = this.pulseDownInput;
                pin6Options = this.pulseUpInput;
                break;
            }
            case 0x200:
            {
                pin7Options = this.inputA;
                pin6Options = this.inputB;
                break;
            }
            case 0x300:
            {
                pin7Options = this.highSpeedInputs;
                pin6Options = this.pwmInput;
                break;
            }
            default:
            {
                pin7Options = this.highSpeedInputs;
                pin6Options = this.highSpeedInputs;
                break;
            }
        }
    }

    protected void setSingleEndedOptionsAxisB()
    {

        String inputSignalString =
             MainApplication.progMgr.ampInUse.getParameterLocalValue((short)168, (short)0, 0x1);
        // Same masking as axis A, but on axis 1's value. For example, 0x1C0 & 0x300 = 0x100, which
        // gives pulse up/down.
        int inputSignal = Integer.parseInt(inputSignalString) & 0x300;

        switch(inputSignal)
       {
           case 0x000:
           {
               pin17Options = this.directionInput;
               pin16Options = this.pulseInput;
               break;
           }
           case 0x100:
           {
               pin17Options = this.pulseDownInput;
               pin16Options = this.pulseUpInput;
               break;
           }
           case 0x200:
           {
               pin17Options = this.inputA;
               pin16Options = this.inputB;
               break;
           }
           case 0x300:
           {
               pin17Options = this.highSpeedInputs;
               pin16Options = this.pwmInput;
               break;
           }
           default:
           {
               pin17Options = this.highSpeedInputs;
               pin16Options = this.highSpeedInputs;
               break;
           }

       }
    }

	protected void conifgureEncoderBoxes()
	{
	    // Axis 1 runs second, so m_needsEncoderDebounceMessage ends up holding axis 1's result.
	    conifgureEncoderBoxesAxisA();
	    conifgureEncoderBoxesAxisB();
	}

    @Override
	protected void setDefaultDebounce()
	{
		// Don't clobber debounce fields for secondary encoder pins
		for (int i = 0; i < m_allInputsComboBoxArray.length; ++i)
		{
			// Indexes are zero-based input numbers, so 2-4 are pins 3-5 and 12-14 are pins 13-15.
			// Their debounce fields are left alone while the matching axis has its secondary
			// encoder in use.
			if ((!isSecondaryEncoderInUse(0) || (i != 2 && i != 3 && i != 4))
			        && (!isSecondaryEncoderInUse(1) || (i != 12 && i != 13 && i != 14)))
			{
				// Each debounce field is reset to its parameter's default value. That value is
				// then pushed through debounceTextFieldValueChanged.
				updateGUI(m_DebounceIdsArray[i],
						  MainApplication.progMgr.ampInUse.getParameterDefaultValue(m_DebounceIdsArray[i],
			                                                        (short)36));
				debounceTextFieldValueChanged((short)i, false);
			}
		}
	}

	protected void conifgureEncoderBoxesAxisA()
	{
	    // The lists are reset first so the not-in-use return leaves pins 3-5 general-purpose. That
	    // return only enables the boxes and does not reload their items.
	    pin3Options = highSpeedInputs;
	    pin4Options = highSpeedInputs;
	    pin5Options = highSpeedInputs;


		if(!isSecondaryEncoderInUse(0))
		{
			in3ComboBox.setEnabled(true);
			in4ComboBox.setEnabled(true);
			in5ComboBox.setEnabled(true);
			m_needsEncoderDebounceMessage = false;
			return;
		}

		m_needsEncoderDebounceMessage = true;
        m_eventsTimer.stop();

		in3ComboBox.removeAllItems();
		in4ComboBox.removeAllItems();
		in5ComboBox.removeAllItems();

		// With the secondary encoder in use, pins 3-5 are fixed to A, B and index, and their boxes
		// are locked.
		pin3Options = this.encoderInputA;
		pin4Options = this.encoderInputB;
		pin5Options = this.encoderIndex;

		in3ComboBox.setEnabled(false);
		in4ComboBox.setEnabled(false);
		in5ComboBox.setEnabled(false);


		for (int i = 0; i < pin3Options.length; i++)
		{
			in3ComboBox.addItem(pin3Options[i]);
		}

		for (int i = 0; i < pin4Options.length; i++)
		{
			in4ComboBox.addItem(pin4Options[i]);
		}

		for (int i = 0; i < pin5Options.length; i++)
		{
			in5ComboBox.addItem(pin5Options[i]);
		}

        if (!MainApplication.progMgr.ampInUse.isAmpVirtual())
        {
            m_eventsTimer.start();
        }
    }

	protected void conifgureEncoderBoxesAxisB()
	{
	    // Same reset for pins 13-15 before the axis 1 encoder check.
	    pin13Options = highSpeedInputs;
	    pin14Options = highSpeedInputs;
	    pin15Options = highSpeedInputs;

		if(!isSecondaryEncoderInUse(1))
		{
			in13ComboBox.setEnabled(true);
			in14ComboBox.setEnabled(true);
			in15ComboBox.setEnabled(true);
			m_needsEncoderDebounceMessage = false;
			return;
		}

		m_needsEncoderDebounceMessage = true;
        m_eventsTimer.stop();

		in13ComboBox.removeAllItems();
		in14ComboBox.removeAllItems();
		in15ComboBox.removeAllItems();


		// Pins 13-15 are fixed to A, B and index for axis 1's secondary encoder.
		pin13Options = this.encoderInputA;
		pin14Options = this.encoderInputB;
		pin15Options = this.encoderIndex;

		in13ComboBox.setEnabled(false);
		in14ComboBox.setEnabled(false);
		in15ComboBox.setEnabled(false);

		for (int i = 0; i < pin13Options.length; i++)
		{
			in13ComboBox.addItem(pin13Options[i]);
		}

		for (int i = 0; i < pin14Options.length; i++)
		{
			in14ComboBox.addItem(pin14Options[i]);
		}

		for (int i = 0; i < pin15Options.length; i++)
		{
			in15ComboBox.addItem(pin15Options[i]);
		}

        if (!MainApplication.progMgr.ampInUse.isAmpVirtual())
        {
            m_eventsTimer.start();
        }
    }

	/**
	 * This reads the current option fields, so those must be assigned before it is called.
	 */
	private void loadSpiComboBoxes()
	{
		in18ComboBox.removeAllItems();
		for (int i = 0; i < pin18Options.length; i++)
		{
			in18ComboBox.addItem(pin18Options[i]);
		}
		out4ComboBox.removeAllItems();
		for (int i = 0; i < out4Options.length; i++)
		{
            out4ComboBox.addItem(out4Options[i]);
		}
        out5ComboBox.removeAllItems();
        for (int i = 0; i < out5Options.length; i++)
        {
            out5ComboBox.addItem(out5Options[i]);
        }
        out6ComboBox.removeAllItems();
        for (int i = 0; i < out6Options.length; i++)
        {
            out6ComboBox.addItem(out6Options[i]);
        }
	}

	/**
	 * True only while configureSPIInputOutput empties and refills the output boxes. It is cleared
	 * on both exits.
	 */
	private boolean m_updatingOutComboBoxes;

	@Override
	protected void configureSPIInputOutput(String newVal)
	{
        m_eventsTimer.stop();
        pin18Options = highSpeedInputs;
        out4Options = basicOutputs;
        out5Options = basicOutputs;
        out6Options = basicOutputs;
        m_updatingOutComboBoxes = true;

        // Zero restores the general-purpose lists. Any nonzero value dedicates pin 18 and outputs
        // 4-6 to SPI signals. A non-numeric newVal throws before the timer is restarted.
        if (Short.parseShort(newVal) == 0)
        {
        	loadSpiComboBoxes();
            if (!MainApplication.progMgr.ampInUse.isAmpVirtual())
            {
                m_eventsTimer.start();
            }
            in18ComboBox.setEnabled(true);
            out4ComboBox.setEnabled(true);
            out5ComboBox.setEnabled(true);
            out6ComboBox.setEnabled(true);
            debounceTime18TextField.setEnabled(true);
            m_updatingOutComboBoxes = false;
            return;
        }
        // The SPI lists are assigned before loadSpiComboBoxes so the reload picks them up.
        pin18Options = MisoInput;
        in18ComboBox.setEnabled(false);
        debounceTime18TextField.setEnabled(false);
        out4Options = MosiOutput;
        out4ComboBox.setEnabled(false);
        out5Options = SPIClock;
        out5ComboBox.setEnabled(false);
        out6Options = SPIEn1;
        out6ComboBox.setEnabled(false);
        loadSpiComboBoxes();
        m_updatingOutComboBoxes = false;
        if (!MainApplication.progMgr.ampInUse.isAmpVirtual())
        {
           m_eventsTimer.start();
        }

 	}

    protected JComboBox[] highSpeedInputComboBoxArray;

    @Override
	protected void updateInputPinStatus()
	{

		// Parse the high speed and basic inputs
		int index = 0;
		// Combo box i corresponds to zero-based input i.
		for (int i = 0; i < highSpeedInputComboBoxArray.length; i++)
        {
			index = highSpeedInputComboBoxArray[i].getSelectedIndex();
			handleHighSpeedInputs(i, index);

        }
		for (int i = 0; i < basicInputComboBoxArray.length; i++)
        {
			index = basicInputComboBoxArray[i].getSelectedIndex();
			// Basic inputs follow the high-speed ones, so basic box 0 is handled as input 18.
			handleBasicInputs(i + 18, index);
        }
    }

    @Override
	protected void defaultButton_actionPerformed()
	{
        super.defaultButton_actionPerformed();
        // This runs after the base reset so the encoder-pin lists and locks are reapplied on top
        // of the defaults.
        conifgureEncoderBoxes();
	}

    @Override
	protected void updateGUIOutputPin(short outputIndexNumber, OutputPin outputPin)
    {
        // The axis selection is set before the base class applies the output pin.
        setOutputaxisSelection(outputIndexNumber);
        super.updateGUIOutputPin(outputIndexNumber, outputPin);
    }

    @Override
    public String getTitle()
    {
        return screenName;
    }

    protected JTextField debounceTime6TextField;
    protected JTextField debounceTime7TextField;
    protected JTextField debounceTime16TextField;
    protected JTextField debounceTime17TextField;
    protected JComboBox in6ComboBox;
    protected JComboBox in7ComboBox;
    protected JComboBox in16ComboBox;
    protected JComboBox in17ComboBox;
    protected JComboBox in18ComboBox;
    private JButton configCustom5Button;
    private JButton configCustom4Button;
    private JButton configCustom3Button;
    private JComboBox out4ComboBox;
    private JComboBox out5ComboBox;
    private JComboBox out6ComboBox;
    protected JTextField debounceTime18TextField;
    protected JComboBox in3ComboBox;
    protected JComboBox in4ComboBox;
    protected JComboBox in5ComboBox;
    protected JComboBox in13ComboBox;
    protected JComboBox in14ComboBox;
    protected JComboBox in15ComboBox;
    /**
     * The first index is the zero-based input number. For example, [2] is pin 3 and [16] is pin
     * 17.
     */
    protected JRadioButton[][] allInputAxisArrayArray;
}
