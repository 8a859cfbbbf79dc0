package com.peltetro.cme2;
import com.peltetro.cmebase.OutputPin;
import com.peltetro.util.AmplifierConstants;
import com.peltetro.util.Utility;
import javax.swing.JComboBox;
import javax.swing.JRadioButton;

public class IO3Axis extends DiscreteIO {

	protected JRadioButton[] outAxisAArray;
	protected JRadioButton[] outAxisBArray;
	protected JRadioButton[] outAxisCArray;
	protected JRadioButton[][] allInputAxisArrayArray;

	private JComboBox in10ComboBox;
	private JComboBox in11ComboBox;
	private JComboBox in12ComboBox;
	private JComboBox in13ComboBox;
	private JComboBox in14ComboBox;
	private JComboBox in15ComboBox;
	private JComboBox in1ComboBox;
	private JComboBox in2ComboBox;
	private JComboBox in3ComboBox;
	private JComboBox in4ComboBox;
	private JComboBox in5ComboBox;
	private JComboBox in6ComboBox;
	private JComboBox in7ComboBox;
	private JComboBox in8ComboBox;
	private JComboBox in9ComboBox;
	private JComboBox out1ComboBox;
	private JComboBox out2ComboBox;
	private JComboBox out3ComboBox;
	private JComboBox out4ComboBox;
	private JComboBox out5ComboBox;
	private JComboBox out6ComboBox;

	@Override
	protected void initComboBoxes()
	{
		// Suppresses the action handlers, which check this flag, while the lists are filled.
		m_inhibitGuiEvents = true;

		// Inputs 1 to 3 take enable functions, and the rest take basic input functions.
		Utility.setupComboBox(in1ComboBox, enableInput);
		Utility.setupComboBox(in2ComboBox, enableInput);
		Utility.setupComboBox(in3ComboBox, enableInput);
		Utility.setupComboBox(in4ComboBox, basicInputs);
		Utility.setupComboBox(in5ComboBox, basicInputs);
		Utility.setupComboBox(in6ComboBox, basicInputs);
		Utility.setupComboBox(in7ComboBox, basicInputs);
		Utility.setupComboBox(in8ComboBox, basicInputs);
		Utility.setupComboBox(in9ComboBox, basicInputs);
		Utility.setupComboBox(in10ComboBox, basicInputs);
		Utility.setupComboBox(in11ComboBox, basicInputs);
		Utility.setupComboBox(in12ComboBox, basicInputs);
		Utility.setupComboBox(in13ComboBox, basicInputs);
		Utility.setupComboBox(in14ComboBox, basicInputs);
		Utility.setupComboBox(in15ComboBox, basicInputs);

		Utility.setupComboBox(out1ComboBox, basicOutputs);
		Utility.setupComboBox(out2ComboBox, basicOutputs);
		Utility.setupComboBox(out3ComboBox, basicOutputs);
		Utility.setupComboBox(out4ComboBox, basicOutputs);
		Utility.setupComboBox(out5ComboBox, basicOutputs);
		Utility.setupComboBox(out6ComboBox, basicOutputs);

		m_inhibitGuiEvents = false;
	}

	@Override
	protected void readAllParameters()
	{
		super.readAllParameters();
		// Pin option lists are set here before input values are loaded, because updateThisGUI
		// picks its path from those list lengths.
		configureCANAddressOptions();
		configurePWMdirectionComboBoxes();
		getLocalInputValues();
		getLocalDebounceValues();
		updateGUI((short)166, MainApplication.progMgr.ampInUse.getParameterLocalValue((short)166, (short)0));
		getLocalOutputValues();
		// Output axis buttons are set after the output values are read.
		setLocalAxisSelection();
	}

	@Override
	protected void configurePWMdirectionComboBoxes()
	{
		// Axes 0, 1 and 2 own input pairs (3,4), (6,7) and (9,10).
		configurePWMdirectionComboBoxes(0, 3, 4);
		configurePWMdirectionComboBoxes(1, 6, 7);
		configurePWMdirectionComboBoxes(2, 9, 10);
	}

	/**
	 * Rebuilds the option lists and enabled state of one axis's two high-speed pins from that
	 * axis's parameter 36. The events timer stays stopped during the rebuild and is restarted only
	 * for a non-virtual amplifier, on both exit paths.
	 */
	protected void configurePWMdirectionComboBoxes(int AxisNum, int boxOne, int boxTwo)
	{
		m_eventsTimer.stop();
		m_allPinOptionsArray[boxOne] = highSpeedInputs;		
		short m_desiredState = Short.parseShort(MainApplication.progMgr.ampInUse.getParameterLocalValue((short)36, (short)0, AxisNum));
		if ( !(AmplifierConstants.isDesiredStatePWM(m_desiredState)) && !(AmplifierConstants.isDesiredStateDigitalPositionInput(m_desiredState)))
		{
			if (! MainApplication.progMgr.ampInUse.isAmpVirtual() )
				m_eventsTimer.start();
			m_allPinOptionsArray[boxOne] = highSpeedInputs;
			m_allPinOptionsArray[boxTwo] = highSpeedInputs;
			m_allInputsComboBoxArray[boxOne].setEnabled(true);
			m_allInputsComboBoxArray[boxTwo].setEnabled(true);
			m_debounceTimeTextFieldArray[boxOne].setEnabled(true);
			m_debounceTimeTextFieldArray[boxTwo].setEnabled(true);
			return; 
		}
		// For states 3 and 13, only bit 0 of parameter 168 matters: when set, the second pin
		// becomes a fixed direction input.
		int temp = Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue((short)168, (short)0, AxisNum));
		// A state that passes the check above but matches no case keeps boxOne at highSpeedInputs
		// and leaves boxTwo's options as they were.
		switch (m_desiredState)
		{
		case 3:
		case 13:
			{
				temp = temp & 1;
				if (temp == 1)
				{
					m_allPinOptionsArray[boxTwo] = directionInput;
					m_allInputsComboBoxArray[boxTwo].setEnabled(false);
				}
				else
				{
					m_allPinOptionsArray[boxTwo] = highSpeedInputs;
					m_allInputsComboBoxArray[boxTwo].setEnabled(true);
				}
				m_allPinOptionsArray[boxOne] = pwmInput;
				m_allInputsComboBoxArray[boxOne].setEnabled(false);
				break;
			}
		case 5:
			{
				m_allPinOptionsArray[boxOne] = pwmInput;
				m_allInputsComboBoxArray[boxOne].setEnabled(false);
				m_allPinOptionsArray[boxTwo] = pwmInput;
				m_allInputsComboBoxArray[boxTwo].setEnabled(false);
				break;
			}
		case 23:
		case 33:
			{
				if (isSingleEndedSrc())
				{
					setSingleEndedOptions(AxisNum, boxOne, boxTwo);
					m_allInputsComboBoxArray[boxOne].setEnabled(false);

					// A single-option list means the pin has a fixed function here, so its combo
					// is disabled.
					if (m_allPinOptionsArray[boxTwo].length == 1)
					{
						m_allInputsComboBoxArray[boxTwo].setEnabled(false);
					}
					else
					{
						m_allInputsComboBoxArray[boxTwo].setEnabled(true);
					}
				}
				else
				{
					m_allPinOptionsArray[boxOne] = highSpeedInputs;
					m_allPinOptionsArray[boxTwo] = highSpeedInputs;

					m_allInputsComboBoxArray[boxOne].setEnabled(true);
					m_allInputsComboBoxArray[boxTwo].setEnabled(true);
				}
				break;
			}
		case 25:
		case 35:
			{
				if (super.isCamPositionOption())
				{
					setSingleEndedOptions(AxisNum, boxOne, boxTwo);
					m_allInputsComboBoxArray[boxOne].setEnabled(false);
					m_allInputsComboBoxArray[boxTwo].setEnabled(false);
				}
				else
				{
					m_allPinOptionsArray[boxOne] = highSpeedInputs;
					m_allPinOptionsArray[boxTwo] = highSpeedInputs;

					m_allInputsComboBoxArray[boxOne].setEnabled(true);
					m_allInputsComboBoxArray[boxTwo].setEnabled(true);
				}
				break;
			}
		}

		// Debounce fields follow their combo's enabled state, so a fixed-function pin gets no
		// debounce edit.
		m_debounceTimeTextFieldArray[boxOne].setEnabled(m_allInputsComboBoxArray[boxOne].isEnabled());
		m_debounceTimeTextFieldArray[boxTwo].setEnabled(m_allInputsComboBoxArray[boxTwo].isEnabled());

		// Both combos are emptied and refilled from the option arrays, so the arrays must be final
		// before this point.
		m_allInputsComboBoxArray[boxOne].removeAllItems();
		m_allInputsComboBoxArray[boxTwo].removeAllItems();
		for (int i = 0; i < m_allPinOptionsArray[boxTwo].length; i++)
		{
			m_allInputsComboBoxArray[boxTwo].addItem(m_allPinOptionsArray[boxTwo][i]);
		}
		for (int i = 0; i < m_allPinOptionsArray[boxOne].length; i++)
		{
			m_allInputsComboBoxArray[boxOne].addItem(m_allPinOptionsArray[boxOne][i]);
		}

		if (! MainApplication.progMgr.ampInUse.isAmpVirtual() )
			m_eventsTimer.start();
	}

	protected void setSingleEndedOptions(int AxisNum, int optOne, int optTwo)
	{
		String inputSignalString = MainApplication.progMgr.ampInUse.getParameterLocalValue((short)168, (short)0, AxisNum);

		// Only bits 0x300 of parameter 168 pick the pin pair, so the masked value is always 0,
		// 256, 512 or 768. The default branch is never reached.
		int inputSignal = Integer.parseInt(inputSignalString) & 0x300;

		switch (inputSignal)
		{
		case 0: 
			m_allPinOptionsArray[optTwo] = directionInput;
			m_allPinOptionsArray[optOne] = pulseInput;
			break;
		case 256:
			m_allPinOptionsArray[optTwo] = pulseDownInput;
			m_allPinOptionsArray[optOne] = pulseUpInput;
			break;
		case 512: 
			m_allPinOptionsArray[optTwo] = inputA;
			m_allPinOptionsArray[optOne] = inputB;
			break;
		case 768:
			m_allPinOptionsArray[optTwo] = highSpeedInputs;
			m_allPinOptionsArray[optOne] = pwmInput;
			break;
		default:
			m_allPinOptionsArray[optTwo] = highSpeedInputs;
			m_allPinOptionsArray[optOne] = highSpeedInputs;
			break;
		}
	}

	private void setLocalAxisSelection()
	{
		for (int i=0; i < outputPins.length; i++)
		{
			setOutputaxisSelection(i);
		}
	}

	/**
	 * Output pins store the axis as 0, 1 or 2, not in 0x3000 bits. Any other value selects axis A.
	 */
	private void setOutputaxisSelection(int outNum)
	{
		short axisNum = outputPins[outNum].getAxisNumber();
		if (axisNum == 1)
		{
			outAxisBArray[outNum].setSelected(true);
		}
		else if (axisNum == 2)
		{
			outAxisCArray[outNum].setSelected(true);
		}
		else
			outAxisAArray[outNum].setSelected(true);
	}

	private void updateThisGUI(short paramId, String val, short axisNum)
	{
		switch(paramId)
		{
		// Parameters 120 to 127 map to inputs 0 to 7, and 208 to 214 map to inputs 8 to 14.
		case 120:
			setSelectedAxisNum(allInputAxisArrayArray[0], axisNum);
			m_input1 = checkIfEnableInput( paramId, val, in1ComboBox );
			updateEnableInput((short)0, val);
			break;
		case 121:
			setSelectedAxisNum(allInputAxisArrayArray[1], axisNum);
			m_input2 = checkIfEnableInput( paramId, val, in2ComboBox );
			updateEnableInput((short)1, val);
			break;
		case 122:
			setSelectedAxisNum(allInputAxisArrayArray[2], axisNum);
			m_input3 = checkIfEnableInput( paramId, val, in3ComboBox );
			updateEnableInput((short)2, val);
			break;
		// For inputs 3 to 11, a one-entry option list means the pin is locked to a PWM or pulse
		// role. The value is then only stored, not shown in the combo.
		case 123:
			if (m_allPinOptionsArray[3].length > 1)
			{
				updateLowSpeedInput((short)3, val, axisNum);
			}
			else
				setHighSpeedLocalValue((short)3, val);
			break;
		case 124:
			if (m_allPinOptionsArray[4].length > 1)
			{
				updateLowSpeedInput((short)4, val, axisNum);
			}
			else
				setHighSpeedLocalValue((short)4, val);
			break;
		case 125:
			if (m_allPinOptionsArray[5].length > 1)
			{
				updateLowSpeedInput((short)5, val, axisNum);
			}
			else
				setHighSpeedLocalValue((short)5, val);
			break;
		case 126:
			if (m_allPinOptionsArray[6].length > 1)
			{
				updateLowSpeedInput((short)6, val, axisNum);
			}
			else
				setHighSpeedLocalValue((short)6, val);
			break;
		case 127:
			if (m_allPinOptionsArray[7].length > 1)
			{
				updateLowSpeedInput((short)7, val, axisNum);
			}
			else
				setHighSpeedLocalValue((short)7, val);
			break;
		// A change to parameter 168 can change which pins are locked, so all three axes' pin lists
		// are rebuilt.
		case 168:
			configurePWMdirectionComboBoxes();
			break;
		case 208:
			if (m_allPinOptionsArray[8].length > 1)
			{
				updateLowSpeedInput((short)8, val, axisNum);
			}
			else
				setHighSpeedLocalValue((short)8, val);
			break;
		case 209:
			if (m_allPinOptionsArray[9].length > 1)
			{
				updateLowSpeedInput((short)9, val, axisNum);
			}
			else
				setHighSpeedLocalValue((short)9, val);
			break;
		case 210:
			if (m_allPinOptionsArray[10].length > 1)
			{
				updateLowSpeedInput((short)10, val, axisNum);
			}
			else
				setHighSpeedLocalValue((short)10, val);
			break;
		case 211:
			if (m_allPinOptionsArray[11].length > 1)
			{
				updateLowSpeedInput((short)11, val, axisNum);
			}
			else
				setHighSpeedLocalValue((short)11, val);
			break;
		// Inputs 12 to 14 have no locked roles and always use the basic-input path.
		case 212:
			updateLowSpeedInput((short)12, val, axisNum);
			break;
		case 213:
			updateLowSpeedInput((short)13, val, axisNum);
			break;
		case 214:
			updateLowSpeedInput((short)14, val, axisNum);
			break;
		}
	}

	/**
	 * Axis field 4096 selects the second button and 8192 the third. Any other value, including
	 * 0x3000 with both bits set, falls back to the first button.
	 */
	private void setSelectedAxisNum(JRadioButton[] inputNumberAxisArray, short axis)
	{
		if (axis == 4096)
		{
			inputNumberAxisArray[1].setSelected(true);
		}
		else if (axis == 8192)
		{
			inputNumberAxisArray[2].setSelected(true);
		}
		else
			inputNumberAxisArray[0].setSelected(true);
	}

	@Override
	protected void updateGUI(short paramId, String newValue)
	{
		switch(paramId)
		{
		case 120:
		case 121:
		case 122:
		case 123:
		case 124:
		case 125:
		case 126:
		case 127:
		case 208:
		case 209:
		case 210:
		case 211:
		case 212:
		case 213:
		case 214:
			{
				// bits 0x3000 of the input function value carry the axis selection
				short axisNum = (short)(Integer.parseInt(newValue) & 0x3000);
				// Strips the axis bits so updateThisGUI gets the bare input function. For example,
				// "4099" gives axisNum 4096 and val "3".
				String val = Integer.toString(Integer.parseInt(newValue) & ~0x3000);
				updateThisGUI(paramId, val, axisNum);
				break;
			}
		default:
			super.updateGUI(paramId, newValue);
			break;
		}
	}

	protected void updateEnableInput(short inputIndex, String newValue)
	{
		// When checkIfForceLimit returns true, the combo and the stored local value are left
		// unchanged. The LED and enabled-state updates still run.
		if (!checkIfForceLimit(newValue, m_allInputsComboBoxArray[inputIndex]))
		{
			setInputComboBox(inputIndex, firmwareEnableInputValues, newValue);
			m_localInputValuesArray[inputIndex] = Integer.toString(firmwareEnableInputValues[m_allInputsComboBoxArray[inputIndex].getSelectedIndex()]);
			debounceTextFieldControl(inputIndex, false);
		}
		short value = Short.parseShort(newValue);
		if (!isLedUsed(value))
		{
			allInputLEDArray[inputIndex].setIcon(null);
			allInputLEDArray[inputIndex].setBackground(UNCONFIGURED);
			allInputLEDArray[inputIndex].setToolTipText(null);
		}

		m_allInputsComboBoxArray[inputIndex].setEnabled(!isInputForceLimitReached(value));	

		setAxisOptionsEnable(inputIndex, value);
	}

	/**
	 * The axis buttons are disabled for the functions matched by isInputForceLimitReachedOrReset.
	 */
	private void setAxisOptionsEnable(short inputIndex, short val) {
		allInputAxisArrayArray[inputIndex][0].setEnabled(!isInputForceLimitReachedOrReset(val));
		allInputAxisArrayArray[inputIndex][1].setEnabled(!isInputForceLimitReachedOrReset(val));
		allInputAxisArrayArray[inputIndex][2].setEnabled(!isInputForceLimitReachedOrReset(val));
	}
	
	/**
	 * Only the low byte of the value is checked, so axis bits are ignored. For example, 0x1002
	 * counts as 2.
	 */
	protected boolean isInputForceLimitReachedOrReset(int value)
	{
		int inputConfig = value & 0xff;
		switch(inputConfig)
		{
		case 2:
		case 3:	
		case 36:
		case 37:
			return true;
		default:
			return false;
		}
	}
	@Override
	protected void updateHighSpeedInput(short inputIndex, String newValue)
	{
		super.updateHighSpeedInput(inputIndex, newValue);
		setAxisOptionsEnable(inputIndex, Short.parseShort(newValue));
	}

	protected void updateLowSpeedInput(short inputIndex, String newValue, short axisNum)
	{
		if (!checkIfForceLimit(newValue, m_allInputsComboBoxArray[inputIndex]))
		{
			setSelectedAxisNum(allInputAxisArrayArray[inputIndex], axisNum);
			setInputComboBox(inputIndex, firmwareBasicInputValues, newValue);
			m_localInputValuesArray[inputIndex] = Integer.toString(firmwareBasicInputValues[m_allInputsComboBoxArray[inputIndex].getSelectedIndex()]);
			debounceTextFieldControl(inputIndex, false);
		}
		short value = Short.parseShort(newValue);
		if (!isLedUsed(value))
		{
			allInputLEDArray[inputIndex].setIcon(null);
			allInputLEDArray[inputIndex].setBackground(UNCONFIGURED);
			allInputLEDArray[inputIndex].setToolTipText(null);
		}

		m_allInputsComboBoxArray[inputIndex].setEnabled(!isInputForceLimitReached(value));

		setAxisOptionsEnable(inputIndex, value);
	}

	/**
	 * Gives the inverse of setSelectedAxisNum: button 0 gives 0, button 1 gives 4096 and button 2
	 * gives 8192. Writes rely on this pairing to round-trip the axis field.
	 */
	private short getSelectedAxisNum(short inputNumber)
	{
		short axNum = 0;

		if (allInputAxisArrayArray[inputNumber][1].isSelected())
		{
			axNum = 4096;
		}
		else if (allInputAxisArrayArray[inputNumber][2].isSelected())
		{
			axNum = 8192;
		}
		return axNum;
	}
	void in1ComboBox_actionPerformed()
	{
		if ( !m_inhibitGuiEvents && !m_comboBoxInit)
		{
			int fwInput = 0;
			try
			{
				fwInput = firmwareEnableInputValues[ in1ComboBox.getSelectedIndex() ];
	 		}
			catch( Exception ex ) { return; }
			String newValue = checkIfEnableInput( (short)120, Integer.toString( fwInput ), in1ComboBox );
			// ORs the axis bits back into the value before writing it, so a function change keeps
			// the chosen axis. For example, 3 | 4096 gives 4099. Inputs 2 and 3 do the same below.
			newValue = Integer.toString(Integer.parseInt(newValue) | getSelectedAxisNum((short)0));
			handleComboBoxChange((short)120, newValue);
			debounceTextFieldControl((short)0, false);
		}
	}

	void in2ComboBox_actionPerformed()
	{
		if ( !m_inhibitGuiEvents && !m_comboBoxInit)
		{
			int fwInput = 0;
			try
			{
				fwInput = firmwareEnableInputValues[ in2ComboBox.getSelectedIndex() ];
	 		}
			catch( Exception ex ) { return; }
			String newValue = checkIfEnableInput( (short)121, Integer.toString( fwInput ), in2ComboBox );
			newValue = Integer.toString(Integer.parseInt(newValue) | getSelectedAxisNum((short)1));
			handleComboBoxChange((short)121, newValue);
			debounceTextFieldControl((short)1, false);
		}
	}

	void in3ComboBox_actionPerformed()
	{
		if ( !m_inhibitGuiEvents && !m_comboBoxInit)
		{
			int fwInput = 0;
			try
			{
				fwInput = firmwareEnableInputValues[ in3ComboBox.getSelectedIndex() ];
	 		}
			catch( Exception ex ) { return; }
			String newValue = checkIfEnableInput( (short)122, Integer.toString( fwInput ), in3ComboBox );
			newValue = Integer.toString(Integer.parseInt(newValue) | getSelectedAxisNum((short)2));
			handleComboBoxChange((short)122, newValue);
			debounceTextFieldControl((short)2, false);
		}
	}

	@Override
	protected void updateInputPinStatus()
	{
		int index = 0;
		for (int i = 0; i < basicInputComboBoxArray.length; i++)
		{
			index = basicInputComboBoxArray[i].getSelectedIndex();
			// Indices enableIndex, 1 and 2 are treated as enable inputs, matching the enable lists
			// given to in1 to in3.
			if  ((i == enableIndex) || (i == 1) || (i == 2) )
				handleEnableInput(i, index);
			else
				handleBasicInputs(i, index);
		}
	}
	@Override
	protected void updateGUIOutputPin(short outputIndexNumber, OutputPin outputPin)
	{
		// The axis button is set before the base class refreshes the rest of the output row.
		setOutputaxisSelection(outputIndexNumber);
		super.updateGUIOutputPin(outputIndexNumber, outputPin);
	}

	@Override
	public String getTitle() {
		return screenName;
	}
}
