package com.peltetro.cme2;
import com.peltetro.cmebase.OutputPin;
import com.peltetro.util.AmplifierConstants;
import javax.swing.JComboBox;
import javax.swing.JRadioButton;

// Input and output pin configuration for the dual axis BE2 amplifier screen: axis
// selection, PWM, direction and position input options, and the GUI update handling
// for these parameters.
public class IO_BE2 extends DiscreteIO {

	/**
	 * A one-entry list, so when it is assigned the refill checks below always rebuild the combo to
	 * show only this label.
	 */
	protected static final String [] in3NotConfigured = { "Input 3- " };
	protected static final String [] in12NotConfigured = { "Input 12- " };

	protected JRadioButton [] outAxisAArray;
	protected JRadioButton [] outAxisBArray;
	
	protected JComboBox [] highSpeedInputComboBoxArray;
	/**
	 * Indexed by input number. Each entry holds the axis A button at index 0 and the axis B button
	 * at index 1.
	 */
	protected JRadioButton[][] allInputAxisArrayArray;
	
	protected JComboBox in12ComboBox;
	protected JComboBox in13ComboBox;
	protected JComboBox in15ComboBox;
	protected JComboBox in3ComboBox;
	protected JComboBox in4ComboBox;
	

	//---------------------------------------------------------------------
	/**
	 * Loads the local parameter values into the screen.
	 */
	@Override
	protected void readAllParameters()
	{
		if(MainApplication.progMgr.ampInUse.features.isCanCapable())
			configureCANAddressOptions();
		
		// Parameter 165 is applied before the PWM and direction combos are rebuilt, and input
		// values are read only after that rebuild. The base class runs last.
		updateGUI((short)165, MainApplication.progMgr.ampInUse.getParameterLocalValue((short)165, (short)0));		
		configurePWMdirectionComboBoxes();
        getLocalInputValues();
        getLocalDebounceValues();
        updateGUI((short)348, MainApplication.progMgr.ampInUse.getParameterLocalValue((short)348, (short)0));
		getLocalOutputValues();
		setLocalAxisSelection();
		super.readAllParameters();	
	}
	
	
	//---------------------------------------------------------------------------------------
	//---------------------------------------------------------------------------------------
	private void setLocalAxisSelection()
	{
		// outAxisAArray and outAxisBArray need at least as many entries as outputPins.
		for(int i=0;i<outputPins.length;i++) {
			setOutputaxisSelection(i);
		}
		
	}
	
	
	//---------------------------------------------------------------------------------------
	//---------------------------------------------------------------------------------------
	private void setOutputaxisSelection(int outNum) {
		
		@SuppressWarnings("unused")
		int option = outputPins[outNum].getAxisNumber();
		
		// Axis number 1 selects the B button, and every other value selects A.
		if(outputPins[outNum].getAxisNumber() == 1) {
			outAxisBArray[outNum].setSelected(true);
		}
		else
			outAxisAArray[outNum].setSelected(true);
	}
	
	
	//----------------------------------------------------------------------------------------------------------
	//----------------------------------------------------------------------------------------------------------
	protected void setSelectedAxisNum(JRadioButton[] inputNumberAxisArray, String newVal)
	{
		// bits 12-13 of the input setting hold the selected axis
		short axisNum = (short)(Integer.parseInt(newVal) & 0x3000);
		
		// Only an axis field of exactly 0x1000 selects the second button. 0, 0x2000 and 0x3000 all
		// select the first. For example "4097" is 0x1001, which masks to 0x1000 and gives index 1.
		// A non-numeric value makes parseInt throw.
		if(axisNum == 0x1000) inputNumberAxisArray[1].setSelected(true)	;
		else  inputNumberAxisArray[0].setSelected(true);
	}
	
	//---------------------------------------------------------------------------------------
	//---------------------------------------------------------------------------------------
	@Override
	protected void updateGUI(short paramId, String newValue) 
	{
		switch (paramId)
		{
			case 120:
			case 121:
			case 124:
			case 125:
			case 126:
			case 127:
			case 209:
			case 210:
			case 213:
			case 214:
			case 215:
			case 352:
			{
				short inputNum = getInputNumberByInputParamId(paramId);
				setSelectedAxisNum(allInputAxisArrayArray[inputNum], newValue);
				updateHighSpeedInput(inputNum, newValue);
				break;
			}
			case 122:
				setSelectedAxisNum(allInputAxisArrayArray[2], newValue);
				// Pins 3, 4, 12 and 13 may hold a fixed one-entry list. In that case only the
				// stored value is updated, because no combo entry matches the parameter.
				if(pin3Options.length > 1)
					updateHighSpeedInput((short)2, newValue);
				else
					setHighSpeedLocalValue((short)2, newValue);
				break;
			case 123:
				setSelectedAxisNum(allInputAxisArrayArray[3], newValue);
				if(pin4Options.length > 1)
					updateHighSpeedInput((short)3, newValue);
				else
					setHighSpeedLocalValue((short)3, newValue); 
				break;
            // A change to the input signal parameter rebuilds the pin options for both axes.
            case 168:
            	configurePWMdirectionComboBoxes();
                break;
			// Inputs 8 and 17 are low speed inputs and go through the low speed path.
			case 208:
				setSelectedAxisNum(allInputAxisArrayArray[8], newValue);
				updateLowSpeedInput((short)8, newValue);
				break;
			case 211:
				setSelectedAxisNum(allInputAxisArrayArray[11], newValue);
				if(pin12Options.length > 1)
					updateHighSpeedInput((short)11, newValue);
				else
					setHighSpeedLocalValue((short)11, newValue); 
				break;
			case 212:
				setSelectedAxisNum(allInputAxisArrayArray[12], newValue);
				if(pin13Options.length > 1)
					updateHighSpeedInput((short)12, newValue);
				else
					setHighSpeedLocalValue((short)12, newValue); 
				break;
			case 353:
				setSelectedAxisNum(allInputAxisArrayArray[17], newValue);
				updateLowSpeedInput((short)17, newValue);
				break;
			default:
				super.updateGUI(paramId, newValue);
				break;
		}
	}
	
	//-------------------------------------------------------------------------------------------
	//-------------------------------------------------------------------------------------------
	@Override
	protected void configurePWMdirectionComboBoxes()
	{
		configurePWMdirectionComboBoxesAxisA();
		configurePWMdirectionComboBoxesAxisB();
	
	}
	
	//-------------------------------------------------------------------------------------------
	//--------------------------------------------------------------------------------------------
	protected void configurePWMdirectionComboBoxesAxisA()
	{
		
		// Both lists and combos are reset on every call, so fixed assignments from an earlier mode
		// do not carry over into a mode that leaves them alone.
		pin4Options = highSpeedInputs;
		pin3Options = highSpeedInputs;
		in3ComboBox.setEnabled(true);
		in4ComboBox.setEnabled(true);
		
		int axisNum = 0;
		// Parameter 36 for axis 0 holds the desired state. A non-numeric value makes parseShort
		// throw.
		short m_desiredState = Short.parseShort(MainApplication.progMgr.ampInUse.getParameterLocalValue((short)36, (short)0, axisNum));
		if (!AmplifierConstants.isDesiredStatePWM(m_desiredState) && !AmplifierConstants.isDesiredStateDigitalPositionInput(m_desiredState))
		{
			// Outside PWM and digital position modes, a single ended source keeps the high speed
			// lists just reset. A differential source shows only the "Input 3- " label on pin 4.
			if(!this.isDifferentialEndedSrc()) return;
			in4ComboBox.removeAllItems();
			pin4Options = in3NotConfigured;
	        for (int i = 0; i < pin4Options.length; i++)
				in4ComboBox.addItem(pin4Options[i]);
			return;
		}		
		
		// The events timer stays stopped while options change. It restarts at the end only for a
		// real amplifier, so on a virtual one it is left stopped. The early return above runs
		// before this stop and leaves the timer alone.
		m_eventsTimer.stop();
		
		if(this.isDifferentialEndedSrc())
			pin4Options = in3NotConfigured;
		
		// Pin 4 is locked whenever the source is differential, because it then carries the
		// negative half of the pin 3 signal.
		in4ComboBox.setEnabled(!this.isDifferentialEndedSrc());
		
		switch (m_desiredState)
		{
		    case 3:
		    case 13:
		    	setPWMTypeAxisA(); 
		        break;
		        
		    case 5:
		    	setUVPWMTypeAxisA();
		    	break;
		        
		    case 23:
		    case 33:
		    	setPositionOptionsAxisA();
		        break;
		    case 25:
		    case 35:
		    	
		    	if (super.isCamPositionOption())
		        	setPositionOptionsAxisA();
		        else
		        {
		        	pin3Options = highSpeedInputs;
		        	in3ComboBox.setEnabled(true);
		        }
		        break;
		    default:
		    	break;
		}
		
		// A combo is refilled only when the new list is a single fixed entry or the combo holds at
		// most one item. Moving between two multi-entry lists keeps the current items, which also
		// keeps the user's selection.
		if(pin3Options.length == 1 || in3ComboBox.getItemCount() <= 1)
		{
	    	in3ComboBox.removeAllItems();
	        for (int i = 0; i < pin3Options.length; i++)
				in3ComboBox.addItem(pin3Options[i]);
		}
		
		if(pin4Options.length == 1 || in4ComboBox.getItemCount() <= 1)
		{
	    	in4ComboBox.removeAllItems();
	        for (int i = 0; i < pin4Options.length; i++)
				in4ComboBox.addItem(pin4Options[i]);
		}
		if(!MainApplication.progMgr.ampInUse.isAmpVirtual())
			m_eventsTimer.start();
	}
	
	//-------------------------------------------------------------------------------------------
	//--------------------------------------------------------------------------------------------
	protected void configurePWMdirectionComboBoxesAxisB()
	{
		
		pin12Options = highSpeedInputs;
		pin13Options = highSpeedInputs;
		in12ComboBox.setEnabled(true);
		in13ComboBox.setEnabled(true);
		
		int axisNum = 1;
		short m_desiredState = Short.parseShort(MainApplication.progMgr.ampInUse.getParameterLocalValue((short)36, (short)0, axisNum));
		if (!AmplifierConstants.isDesiredStatePWM(m_desiredState) && !AmplifierConstants.isDesiredStateDigitalPositionInput(m_desiredState))
		{
			if(!this.isDifferentialEndedSrc(axisNum)) return;
			in13ComboBox.removeAllItems();
			pin13Options = in12NotConfigured;
	        for (int i = 0; i < pin13Options.length; i++)
				in13ComboBox.addItem(pin13Options[i]);
			return;
		}
		m_eventsTimer.stop();
		
		if(this.isDifferentialEndedSrc(axisNum))
			pin13Options = in12NotConfigured;
		
		in13ComboBox.setEnabled(!this.isDifferentialEndedSrc(axisNum));
		// Input 15 is set only here, after the state check. The early returns leave its enabled
		// state as it was.
		in15ComboBox.setEnabled(!this.isDifferentialEndedSrc(axisNum));
		
		
		switch (m_desiredState)
		{
		    case 3:
		    case 13:
		    	setPWMTypeAxisB(); 
		        break;
		        
		    case 5:
		    	setUVPWMTypeAxisB();
		    	break;
		        
		    case 23:
		    case 33:
		    	setPositionOptionsAxisB();
		        break;
		    case 25:
		    case 35:
		    	
		    	if (super.isCamPositionOption())
		        	setPositionOptionsAxisB();
		        else
		        {
		        	pin12Options = highSpeedInputs;
		        	in12ComboBox.setEnabled(true);
		        }
		        break;
		    default:
		    	break;
		}
		if(pin12Options.length == 1 || in12ComboBox.getItemCount() <= 1)
		{
	    	in12ComboBox.removeAllItems();
	        for (int i = 0; i < pin12Options.length; i++)
				in12ComboBox.addItem(pin12Options[i]);
		}
		
		if(pin13Options.length == 1 || in13ComboBox.getItemCount() <= 1)
		{
	    	in13ComboBox.removeAllItems();
	        for (int i = 0; i < pin13Options.length; i++)
				in13ComboBox.addItem(pin13Options[i]);
		}
		if(!MainApplication.progMgr.ampInUse.isAmpVirtual())
			m_eventsTimer.start();
	
	}
	
	//----------------------------------------------------------------------------------------
	//----------------------------------------------------------------------------------------
	private void setPWMTypeAxisA()
	{
		int temp = Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue((short)168, (short)0,0));
		// In a multi-mode source the lists and enabled flags stay as the caller left them.
		if (MainApplication.progMgr.ampInUse.features.isMultiModeSrc((short)temp))	return;
		// the lowest bit selects the PWM input mode
		temp = temp & (short)0x0001;
		if(temp == 1)
		{
			if(this.isDifferentialEndedSrc())
			{
				pin3Options = pwmInputPos;
				in3ComboBox.setEnabled(false);
				pin4Options = pwmInputNeg;
				in4ComboBox.setEnabled(false);
				
			}
			else
			{
				pin3Options = pwmInput;
				in3ComboBox.setEnabled(false);
				pin4Options = directionInput;
				in4ComboBox.setEnabled(false);
			}
		}
		else
		{
			if(this.isDifferentialEndedSrc())
			{
				pin3Options = pwmInputPos;
				in3ComboBox.setEnabled(false);
				pin4Options = pwmInputNeg;
				in4ComboBox.setEnabled(false);
				
			}
			else
			{
				pin3Options = pwmInput;
				in3ComboBox.setEnabled(false);
				pin4Options = highSpeedInputs;
				in4ComboBox.setEnabled(true);
			}
		}
	}
	
	//----------------------------------------------------------------------------------------
	//----------------------------------------------------------------------------------------
	private void setPWMTypeAxisB()
	{
		int temp = Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue((short)168, (short)0,1));
		if (MainApplication.progMgr.ampInUse.features.isMultiModeSrc((short)temp))	return;
		// the lowest bit selects the PWM input mode
		temp = temp & (short)0x0001;
		if(temp == 1)
		{
			if(this.isDifferentialEndedSrc(1))
			{
				pin12Options = directionInputPos;
				in12ComboBox.setEnabled(false);
				pin13Options = directionInputNeg;
				in13ComboBox.setEnabled(false);
			}
			else
			{
				pin12Options = pwmInput;
				in12ComboBox.setEnabled(false);
				pin13Options = directionInput;
				in13ComboBox.setEnabled(false);
			}
		}
		else
		{
			if(this.isDifferentialEndedSrc(1))
			{
				pin12Options = directionInputPos;
				in12ComboBox.setEnabled(false);
				pin13Options = directionInputNeg;
				in13ComboBox.setEnabled(false);
			}
			else
			{
				pin12Options = pwmInput;
				in12ComboBox.setEnabled(false);
				pin13Options = highSpeedInputs;
				in13ComboBox.setEnabled(true);
			}
		}
	}
	
	//----------------------------------------------------------------------------------------
	//----------------------------------------------------------------------------------------
	private void setUVPWMTypeAxisA()
	{
		int temp = Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue((short)168, (short)0,0));
		if (MainApplication.progMgr.ampInUse.features.isMultiModeSrc((short)temp))	return;
		
		if(this.isDifferentialEndedSrc())
		{
			pin3Options = pwmInputPos;
			pin4Options = pwmInputNeg;
		}
		else
		{
			// In U/V PWM both pins carry PWM signals, so both combos are locked whatever the
			// source type.
			pin3Options = pwmInput;
			pin4Options = pwmInput;	
		}
		in3ComboBox.setEnabled(false);
		in4ComboBox.setEnabled(false);		
	}
	
	//----------------------------------------------------------------------------------------
	//----------------------------------------------------------------------------------------
	private void setUVPWMTypeAxisB()
	{
		int temp = Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue((short)168, (short)0,1));
		if (MainApplication.progMgr.ampInUse.features.isMultiModeSrc((short)temp))	return;
		
		if(this.isDifferentialEndedSrc(1))
		{
			pin12Options = pwmInputPos;
			pin13Options = pwmInputNeg;
		}
		else
		{
			pin12Options = pwmInput;
			pin13Options = pwmInput;	
		}
		in12ComboBox.setEnabled(false);
		in13ComboBox.setEnabled(false);		
	}
	
	//-------------------------------------------------------------------------------------------
	//-------------------------------------------------------------------------------------------
	protected void setPositionOptionsAxisA()
	{
		String inputSignalString = MainApplication.progMgr.ampInUse.getParameterLocalValue((short)168, (short)0, 0);
		int inputSignal = Integer.parseInt(inputSignalString);
		// When the top two bits read 01 the method returns with no change, so the pins keep the
		// high speed lists and enabled combos set at the start of the caller.
		if ((inputSignal & 0xC000) == 0x4000)
			return;
		// Bits 8 and 9 pick the pin pairing. For example 0x0105 masks to 0x0100, the pulse up and
		// down pair. A masked value of 0x0300 falls to the default branch, which leaves both
		// combos editable.
		inputSignal =  inputSignal & 0x0300;
		boolean ena = false;
		switch (inputSignal)
		{
			case 0x0000:
				if(this.isDifferentialEndedSrc())
				{
					pin3Options = pulseInputPos;
					pin4Options = pulseInputNeg;
				}
				else
				{
					pin3Options = pulseInput;
					pin4Options = directionInput;
				}
				break;
			case 0x0100:
				if(this.isDifferentialEndedSrc())
				{
					pin3Options = pulseUpInputPos;
					pin4Options = pulseUpInputNeg;
				}
				else
				{
					pin3Options = pulseUpInput;
					pin4Options = pulseDownInput;
				}
				break;
			case 0x0200:
				if(this.isDifferentialEndedSrc())
				{
					pin3Options = inputAPos;
					pin4Options = inputANeg;
				}
				else
				{
					pin3Options = inputA;
					pin4Options = inputB;
				}
				break;
			default:
				pin3Options = highSpeedInputs;
				pin4Options = highSpeedInputs;
				ena = true;
				break;
		}
		in3ComboBox.setEnabled(ena);
		in4ComboBox.setEnabled(ena);
		return;
	}
	
	//-------------------------------------------------------------------------------------------
	//-------------------------------------------------------------------------------------------
	protected void setPositionOptionsAxisB()
	{
		String inputSignalString = MainApplication.progMgr.ampInUse.getParameterLocalValue((short)168, (short)0, 1);
		int inputSignal = Integer.parseInt(inputSignalString);
		// Same bit layout as for axis A: a top field of 01 leaves the axis B pins as set by the
		// caller.
		if ((inputSignal & 0xC000) == 0x4000)
			return;
		inputSignal =  inputSignal & 0x0300;
		boolean ena = false;
		switch (inputSignal)
		{
			case 0x0000:
				if(this.isDifferentialEndedSrc(1))
				{
					pin12Options = directionInputPos;
					pin13Options = directionInputNeg;
				}
				else
				{
					pin12Options = pulseInput;
					pin13Options = directionInput;
				}
				break;
			case 0x0100:
				if(this.isDifferentialEndedSrc(1))
				{
					pin12Options = pulseDownInputPos;
					pin13Options = pulseDownInputNeg;
				}
				else
				{
					pin12Options = pulseUpInput;
					pin13Options = pulseDownInput;
				}
				break;
			case 0x0200:
				if(this.isDifferentialEndedSrc(1))
				{
					pin12Options = inputBPos;
					pin13Options = inputBNeg;
				}
				else
				{
					pin12Options = inputA;
					pin13Options = inputB;
				}
				break;
			default:
				pin12Options = highSpeedInputs;
				pin13Options = highSpeedInputs;
				ena = true;
				break;
		}
		in12ComboBox.setEnabled(ena);
		in13ComboBox.setEnabled(ena);
		return;
	}

	//----------------------------------------------------------------------------------------------------------
	//----------------------------------------------------------------------------------------------------------
	@Override
	protected void updateInputPinStatus() 
	{
		int index = 0;
		for (int i = 0; i < highSpeedInputComboBoxArray.length; ++i) 
		{
			index = highSpeedInputComboBoxArray[i].getSelectedIndex();
			short offset = 0;
			// Combo index i maps to input i plus one once i passes 8, so input 9 has no high speed
			// combo: combo 8 drives input 8, and combo 9 drives input 10.
			if (i > 8) offset = 1;
			handleHighSpeedInputs(i + offset, index);
		}
		
		for (int i = 0; i < basicInputComboBoxArray.length; ++i) 
		{
			index = basicInputComboBoxArray[i].getSelectedIndex();
			// Basic inputs sit every ninth input from 9, so combo 0 drives input 9 (the one
			// skipped above) and combo 1 drives input 18.
			handleBasicInputs(i * 9 + 9, index);
		}
	} // updateInputPinStatus()
	
	//-----------------------------------------------------------------------------------------------
	//------------------------------------------------------------------------------------------------
	@Override
	protected void updateGUIOutputPin(short outputIndexNumber, OutputPin outputPin)
	{
		// The axis radio button is set before the base class refreshes the rest of the pin row.
		setOutputaxisSelection(outputIndexNumber);
		super.updateGUIOutputPin(outputIndexNumber, outputPin);
	}
	
	//-------------------------------------------------------------
	//-------------------------------------------------------------
	@Override
	public String getTitle() {
		return screenName;
	}
	//----------------------------------------------------------------
	//----------------------------------------------------------------
	@Override
	protected void handleInputs(int index, int dataIndex, int [] fwParameterArray, String [] comboBoxItemArray, boolean isBasicInputs) 
	{
		
	}
	//-------------------------------------------
	//-------------------------------------------
	@Override
	protected boolean useLedsOnIOScreen()
	{
		return false;
	}
	
	
}
