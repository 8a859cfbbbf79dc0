/*
 * Describes what one amplifier model can do by filling inherited capability fields: parameter id
 * tables, encoder and hall choices, fault masks, trace-menu tables and GUI choice lists. The
 * constructor sets fixed tables and then calls setFwVersionFeatures, which turns on flags based on
 * firmware-version thresholds. setupRefScaleFeatures then rebuilds the desired-state, input,
 * control-panel and scope lists. Each of those lists adds or drops entries depending on whether
 * m_ampRefScale is nonzero. Most lists are built as parallel vectors of labels, ids and tooltips
 * that must stay index-aligned before they are copied into arrays.
 */
package com.peltetro.features;

import com.peltetro.util.AmplifierConstants;

import java.util.Vector;

public class FeaturesAccelnetModule extends FeaturesCAN807
{
	public static final byte CMD_SIGNAL_PWM = 0;	

	/**
	 * Runs the inherited setup first, then overwrites or extends its fields; m_fwVersion and
	 * m_hardwareType are already read here, so they must be set by the parent constructor.
	 */
	public FeaturesAccelnetModule(float fwVersion, short ampType, short hardwareType, int networkType)
	{
		super(fwVersion, ampType, hardwareType, networkType);
		m_3PhaseStepperCapable = true;
		m_ampRequiresRefScale = true;
		m_inputParamIds = new short[] {120, 121, 122, 123, 124, 125, 126, 127, 208, 209};
		m_outputParamIds = new short[] {112, 113};
				m_positionEncoderInputDebounceIdArray = new short[] {246, 247};
				m_positionEncoderInputLineIdArray = new short[]{126, 127};
				m_motorPositionParmaId = 50;
		
		// ORs in one bit and keeps whatever velocity bits the parent already set.
		m_velocitySupported |= 2;
		
		m_rotaryHallTypeStrings = new String[] {"None", "Digital"};
		// Shares the same array object as the rotary list, so changing an element of one changes
		// the other; assign a new array to separate them.
		m_linearHallTypeStrings = m_rotaryHallTypeStrings; 
		m_supportedHallTypes = new short[] {0, 1};
		
		m_positionEncodersSupported = new short[] {0, 1, 3};
		// Each code array is read index by index against its matching GUI string array, so both
		// must keep the same length and order.
		m_standardMotorEncodersSupported = new short[] {1, 0, 3};
		m_guiPositionEncoderStrings = new String[] {"None", "Primary Incremental", "Secondary Incremental"};
		m_standardGuiMotorEncoderStrings = new String[] {"None", "Primary Incremental", "Secondary Incremental"};
		m_minimumDesiredState = 3;
		m_supportedFaults = 1916;	
		// The fault mask starts at 1916 and gains the 0x1000 bit only when the firmware reaches
		// the hardware-specific minimum, for example 1916 | 0x1000 = 6012.
		if((m_fwVersion >= AmplifierConstants.getMinFwForCmdInputLost(m_hardwareType)))
		{
			m_supportedFaults |= 0x1000;					
		}		
		CAN_NODE_ID_CONFIG = 1024;
		m_pwmDirectionInputPinNumber = new short[]{209, 208};
		m_pwmDirDebounceParamId = new short[]{249, 248};
		
		// Appends to the inherited list rather than replacing it; CAN is offered only when
		// m_networkType is 0.
		m_guiPositionLoopInputStrings.add("Digital Input");
		if(m_networkType == 0)
		{
			m_guiPositionLoopInputStrings.add("CAN");
		}
		m_guiPositionLoopInputStrings.add("Function Generator");		
		m_guiVelLoopInputStrings = new String[] {"PWM Command", "Function Generator"};
		m_guiCurrLoopInputStrings = new String[] {"PWM Command", "Function Generator"};		
		// 0xe sets bits 1, 2 and 3 on top of the inherited phase modes.
		m_phaseModesSupported |= 0xe;
		// The eight fault labels pair index by index with the eight bit numbers in
		// m_faultTraceVariableBits, for example "Following Error" at index 6 with bit 18.
		m_faultsTraceVariableStrings = new String[] {"Short Circuit", "Amp Over Temperature", "Over Voltage",
				"Under Voltage", "Motor Over Temp", "Motor Phasing Error", "Following Error", "Amplifier Fault"};
		m_digitalInputsTraceVariableStrings = new String[] {"Input 1", "Input 2", "Input 3", "Input 4",
				"Input 5", "Input 6", "Input 7", "Input 8", "Input 9", "Input 10"};
		m_digitalInputsTraceVariableBits = new short[] {0, 1, 2, 3, 4, 5, 6, 7, 8, 9};
		m_digitalOutputsTraceVariableStrings = new String[] {"Output 1", "Output 2"};
		m_digitalOutputsTraceVariableBits = new short[] {0,1};
		m_faultTraceVariableBits = new short[] {0, 1, 2, 3, 4, 6, 18, 22};		
		// Called last so the version flags are layered on top of the tables set above.
		setFwVersionFeatures();
	}

	/**
	 * Adds nothing of its own and delegates wholly to the parent map build.
	 */
	@Override
	public void buildHashMap()
	{
		super.buildHashMap();		
	}
	
	/**
	 * Each check only sets a flag to true and never clears one, so flags the parent turned on stay
	 * on. The thresholds are independent: firmware 4.05 gets m_cvmCapable and the two 4.03 flags,
	 * but not the 4.06 or 4.28 ones.
	 */
	@Override
	protected void setFwVersionFeatures()
	{
		super.setFwVersionFeatures();
		if(m_fwVersion >= 4.28f)
		{
			m_hallVelocityShiftCapable = true;
		}
		if(m_fwVersion >= 4.00f)
		{
			m_cvmCapable = true;
		}
		
		if(m_fwVersion >= 4.03f)
		{
			m_ampHallVelocityCapable = true;
			m_negativeVelocityGainsScalorCapable = true;
		}
		
		if(m_fwVersion >= 4.06f)
		{
			m_uvPWMCurrentCapable = true;
		}
		
		// These two thresholds come from AmplifierConstants for each hardware type rather than
		// from a fixed number.
		if(m_fwVersion >= AmplifierConstants.getMinFwForAdvOut(m_hardwareType))
		{
			m_isAdvancedOutputCapable = true;
		}

		if(m_fwVersion >= AmplifierConstants.getMinFwForCamming(m_hardwareType))
		{
			m_cammingCapable = true;
		}
	} 
	
	/**
	 * Order matters: setValidDesiredStates reads m_cammingCapable, so the firmware flags must
	 * already be set. setupScopeVoltageVars ends by rebuilding the trace tables from the voltage
	 * arrays it has just replaced.
	 */
	@Override
	protected void setupRefScaleFeatures()
	{
		setValidDesiredStates();	
		setupInputData();
		setupCtrlPnlVoltageParams();
		setupScopeVoltageVars();
	}
	
	
	/**
	 * Labels and parameter ids grow in step in two vectors, then the ids are unboxed into a short
	 * array, with -1 standing for "Disabled". The list has 17 items with neither optional entry
	 * and 19 with both. The optional entries sit mid-list, so the index of every later entry
	 * shifts with the configuration.
	 */
	@Override
	protected void setupCtrlPnlVoltageParams()
	{
		Vector<String> ctrlPanelStrings = new Vector<String>();
		Vector<Short> ctrlPanelParams = new Vector<Short>();
		ctrlPanelStrings.add("Disabled");
		ctrlPanelParams.add(Short.valueOf((short)-1));
		ctrlPanelStrings.add("Actual Current");
		ctrlPanelParams.add(Short.valueOf((short)12));
		ctrlPanelStrings.add(m_motorVelocityParamName);
		ctrlPanelParams.add(Short.valueOf((short)24));
		ctrlPanelStrings.add("Actual Motor Position");
		ctrlPanelParams.add(Short.valueOf((short)50));
		ctrlPanelStrings.add("Actual Load Velocity");
		ctrlPanelParams.add(Short.valueOf((short)94));
		ctrlPanelStrings.add(m_loadActualPositionName);
		ctrlPanelParams.add(Short.valueOf((short)23));
		ctrlPanelStrings.add("Commanded Current");
		ctrlPanelParams.add(Short.valueOf((short)21));
		ctrlPanelStrings.add("Commanded Velocity");
		ctrlPanelParams.add(Short.valueOf((short)44));
		ctrlPanelStrings.add("Commanded Position");		
		ctrlPanelParams.add(Short.valueOf((short)61));		
		ctrlPanelStrings.add("Limited Position");
		ctrlPanelParams.add(Short.valueOf((short)45));
		// Passive load position is offered only when the amplifier reports that capability.
		if((isAmpPassivePosEncCapable()))
		{
			ctrlPanelStrings.add("Passive Load Position");
			ctrlPanelParams.add(Short.valueOf((short)274));
		}
		ctrlPanelStrings.add("Velocity Error");
		ctrlPanelParams.add(Short.valueOf((short)42));
		ctrlPanelStrings.add("Following Error");
		ctrlPanelParams.add(Short.valueOf((short)53));
		ctrlPanelStrings.add("Profile Velocity");
		ctrlPanelParams.add(Short.valueOf((short)59));
		ctrlPanelStrings.add("Profile Acceleration");
		ctrlPanelParams.add(Short.valueOf((short)60));
			
		// Analog command is listed only when a reference scale is set.
		if (m_ampRefScale != 0)
		{
			ctrlPanelStrings.add("Analog Command");
			ctrlPanelParams.add(Short.valueOf((short)29));
		}
		ctrlPanelStrings.add("Bus Voltage");
		ctrlPanelParams.add(Short.valueOf((short)30));
		ctrlPanelStrings.add("Amplifier Temperature");
		ctrlPanelParams.add(Short.valueOf((short)32));
		ctrlPanelStrings.add("Motor Phase Angle");
		ctrlPanelParams.add(Short.valueOf((short)176));

		m_guiCtrlMonitorStrings = ctrlPanelStrings.toArray(new String[0]);
		m_guiCtrlMonitorParameterIds = new short[ctrlPanelParams.size()];
		for(int i = 0; i < ctrlPanelParams.size(); i++)
		{
			m_guiCtrlMonitorParameterIds[i] = ctrlPanelParams.get(i).shortValue(); 
		}																	
	}	
	
		
	@Override
	protected void setupScopeVoltageVars()
	{
		// Without a reference scale the analog command trace is dropped, so ids and labels go from
		// four entries to three while staying aligned.
		if (m_ampRefScale != 0)
		{
			this.m_voltageTraceVariableIds
								= new short[] { 5, 6, 19, 20 };
			this.m_voltageTraceVariableStrings
								= new String[] { "Analog Command", "Bus Voltage", "Terminal Voltage Stepper Approx.(D)",
									"Terminal Voltage Servo Approx. (Q)" };
		}
		else 
		{
			this.m_voltageTraceVariableIds
								= new short[] { 6, 19, 20 };
			this.m_voltageTraceVariableStrings
								= new String[] { "Bus Voltage", "Terminal Voltage Stepper Approx.(D)",
									"Terminal Voltage Servo Approx. (Q)" };
		}
		// Must run after the voltage arrays are replaced, because the trace tables hold references
		// to whichever arrays exist when they are built.
		setupTraceVariableArrays();
	}

	
	/**
	 * Builds two menus from three parallel vectors of labels, firmware codes and tooltips. The
	 * basic menu holds 19 entries, or 21 with a reference scale. The high-speed menu copies the
	 * same entries and appends optional capture items and the PWM sync item, so its first entries
	 * match the basic menu index for index.
	 */
	@Override
	protected void setupInputData()
	{
		Vector<String> inputStrings = new Vector<String>();
		inputStrings.add("Not Configured");
		inputStrings.add("Amp Enable-LO Enables With Clear Faults");
		inputStrings.add("Amp Enable-HI Enables With Clear Faults");
		inputStrings.add("Amp Enable-LO Enables With Reset");
		inputStrings.add("Amp Enable-HI Enables With Reset");
		inputStrings.add("Amp Enable-LO Enables");
		inputStrings.add("Amp Enable-HI Enables");						
		inputStrings.add(m_posLimHiString);
		inputStrings.add(m_posLimLoString);
		inputStrings.add(m_negLimHiString);
		inputStrings.add(m_negLimLoString);
		inputStrings.add("Reset on LO-HI Transition");
		inputStrings.add("Reset on HI-LO Transition");
		inputStrings.add("Motor Temp-HI Disables");
		inputStrings.add("Motor Temp-LO Disables");
		inputStrings.add("Home Switch-Active HI");
		inputStrings.add("Home Switch-Active LO");
		inputStrings.add("Motion Abort-Active HI");
		inputStrings.add("Motion Abort-Active LO");
		if(m_ampRefScale != 0)
		{
			inputStrings.add("High Res Analog Divide-Active HI");
			inputStrings.add("High Res Analog Divide-Active LO");
		}
		
		// Firmware codes are not in numeric order; each one must stay at the same index as its
		// label and tooltip.
		Vector<Short> fwValues = new Vector<Short>();
		fwValues.add(Short.valueOf((short)0));
		fwValues.add(Short.valueOf((short)10));
		fwValues.add(Short.valueOf((short)11));
		fwValues.add(Short.valueOf((short)12));
		fwValues.add(Short.valueOf((short)13));
		fwValues.add(Short.valueOf((short)16));
		fwValues.add(Short.valueOf((short)17));
		fwValues.add(Short.valueOf((short)4));
		fwValues.add(Short.valueOf((short)5));
		fwValues.add(Short.valueOf((short)6));
		fwValues.add(Short.valueOf((short)7));
		fwValues.add(Short.valueOf((short)2));
		fwValues.add(Short.valueOf((short)3));
		fwValues.add(Short.valueOf((short)8));
		fwValues.add(Short.valueOf((short)9));
		fwValues.add(Short.valueOf((short)14));
		fwValues.add(Short.valueOf((short)15));
		fwValues.add(Short.valueOf((short)20));
		fwValues.add(Short.valueOf((short)21));
		if(m_ampRefScale != 0)
		{
			fwValues.add(Short.valueOf((short)22));
			fwValues.add(Short.valueOf((short)23));			
		}
		
		// Each tooltip is a shared prefix, one per label, repeated for each HI/LO pair.
		Vector<String> toolTips = new Vector<String>();
		toolTips.add("Not Configured");
		toolTips.add("Amplifier enable signal is");
		toolTips.add("Amplifier enable signal is");
		toolTips.add("Amplifier enable signal is");
		toolTips.add("Amplifier enable signal is");
		toolTips.add("Amplifier enable signal is");
		toolTips.add("Amplifier enable signal is");
		toolTips.add("Positive limit signal is");
		toolTips.add("Positive limit signal is");
		toolTips.add("Negative limit signal is");
		toolTips.add("Negative limit signal is");
		toolTips.add("Amplifier reset signal is");
		toolTips.add("Amplifier reset signal is");
		toolTips.add("Motor temperature sensor signal is");
		toolTips.add("Motor temperature sensor signal is");
		toolTips.add("Home signal is");
		toolTips.add("Home signal is");
		toolTips.add("The motion abort signal is");
		toolTips.add("The motion abort signal is");
		if(m_ampRefScale != 0)
		{
			toolTips.add("The High Res Analog Divide is");
			toolTips.add("The High Res Analog Divide is");
		}
		
		// get the number of basic input entries
		m_guiBasicInputStrings = new String[inputStrings.size()];
		m_firmwareBasicInputValues = new short[fwValues.size()];
		m_guiBasicInputToolTips = new String[toolTips.size()];	
		// The loop is bounded by fwValues, so all three vectors must have equal length or the copy
		// throws or drops entries.
		for (int i=0; i < fwValues.size(); i++)
		{
			m_guiBasicInputStrings[i] = inputStrings.get(i);
			m_firmwareBasicInputValues[i] = fwValues.get(i).shortValue();
			m_guiBasicInputToolTips[i] = toolTips.get(i);
		}
		
		//For appending high speed capture, if the firmware supports it
		if(m_fwVersion >= AmplifierConstants.getMinFwForHsCapture(m_hardwareType))
		{
			// Added only when the firmware reaches the hardware's high-speed-capture minimum; the
			// basic arrays are already filled, so these items reach only the high-speed menu.
			inputStrings.add("High Speed Position Capture on LO-HI Transition");
			inputStrings.add("High Speed Position Capture on HI-LO Transition");
			fwValues.add(Short.valueOf((short)24));
			fwValues.add(Short.valueOf((short)25));
			toolTips.add("The High Speed Position Capture is");
			toolTips.add("The High Speed Position Capture is");			
		}
		//For appending PWM synchronization input.
		inputStrings.add("PWM Sync Input");
		// PWM sync is always appended last. Example: with a reference scale and capture support
		// the basic menu has 21 entries and the high-speed menu 24; with neither, the counts are
		// 19 and 20.
		fwValues.add(Short.valueOf((short)19));
		toolTips.add(AmplifierConstants.TOOLTIP_INPUT_PWM_SYNC);
		
		//Set the actual values for the amplifier
		m_guiHighSpeedInputStrings = new String[inputStrings.size()];
		m_firmwareHighSpeedInputValues = new short[fwValues.size()];
		m_guiHighSpeedToolTips = new String[toolTips.size()];
		
		for (int i=0; i < fwValues.size(); i++)
		{
			m_guiHighSpeedInputStrings[i] = inputStrings.get(i);
			m_firmwareHighSpeedInputValues[i] = fwValues.get(i).shortValue();
			m_guiHighSpeedToolTips[i] = toolTips.get(i);
		}		
	}
	
	/**
	 * Collects the allowed desired-state codes in insertion order, not numeric order. There are 12
	 * fixed codes, plus 30 when m_networkType is 0, 25 when camming is enabled and three more with
	 * a reference scale, up to 17 in all. Reads m_cammingCapable, so setFwVersionFeatures must
	 * have run first.
	 */
	@Override
	public void setValidDesiredStates()
	{
		Vector<Short> v = new Vector<Short>();
		v.add(Short.valueOf((short)0));
		v.add(Short.valueOf((short)1));
		v.add(Short.valueOf((short)3));
		v.add(Short.valueOf((short)4));
		v.add(Short.valueOf((short)5));
		v.add(Short.valueOf((short)11));
		v.add(Short.valueOf((short)13));
		v.add(Short.valueOf((short)14));
		v.add(Short.valueOf((short)21));
		v.add(Short.valueOf((short)23));
		v.add(Short.valueOf((short)24));
		v.add(Short.valueOf((short)42));
		if (m_networkType == 0)
		{
			v.add(Short.valueOf((short)30));
		}
		if(m_cammingCapable)
		{
			v.add(Short.valueOf((short)25));
		}
		if(m_ampRefScale != 0)
		{
			v.add(Short.valueOf((short)22));
			v.add(Short.valueOf((short)2));
			v.add(Short.valueOf((short)12));			
		}
		m_validDesiredStates = new short[v.size()];
		for(int i = 0; i < v.size(); i++)
		{
			m_validDesiredStates[i] = v.get(i).shortValue();
		}
	}	
		
	/**
	 * Rebuilt from the current flags on every call. Adding at index 0 on an empty vector simply
	 * makes "Analog Command" the first choice. Example: no reference scale, m_networkType 0, CVM
	 * on and camming off gives Digital Input, CAN, Function Generator, Software Programmed.
	 */
	@Override
	public String[] getGuiPositionLoopInputs()
	{
		Vector<String> v = new Vector<String>();		
		if(m_ampRefScale != 0)
		{
			v.add(0, "Analog Command");
		}
        v.add("Digital Input");
        if(m_networkType == 0)
        {
			v.add("CAN");
        }
        v.add("Function Generator");
        if(m_cvmCapable)
        {
        	v.add("Software Programmed");
        }
        if(m_cammingCapable)
        {
        	v.add("Camming");
        }
		return v.toArray(new String[0]);
	}
	
	/**
	 * Follows the same pattern as the position list, with PWM Command in place of Digital Input
	 * and no CAN or camming entries.
	 */
	@Override
	public String[] getGuiVelLoopInputs()
	{
		Vector<String> v = new Vector<String>();
		if(m_ampRefScale != 0)
		{
			v.add(0, "Analog Command");
		}
		v.add("PWM Command");
        v.add("Function Generator");
        if(m_cvmCapable)
        {
        	v.add("Software Programmed");
        }
		return v.toArray(new String[0]);
	}
	
	/**
	 * Returns the same choices as the velocity list; each call builds a new array.
	 */
	@Override
	public String[] getGuiCurrLoopInputs()
	{
		Vector<String> v = new Vector<String>();
		if(m_ampRefScale != 0)
		{
			v.add(0, "Analog Command");
		}
		v.add("PWM Command");
        v.add("Function Generator");
        if(m_cvmCapable)
        {
        	v.add("Software Programmed");
        }
		return v.toArray(new String[0]);
	}
	
	/**
	 * Builds the row-aligned trace menu tables: row 0 is null, and each later row pairs a label
	 * array with its id or bit array. From firmware 4.60 a digital-outputs row is inserted at 8,
	 * pushing faults, warnings and status to rows 9-11, and the category index fields are set to
	 * match. Older firmware gets 11 rows, and those index fields are not set here.
	 */
	protected void setupTraceVariableArrays()
	{
		if(this.m_fwVersion >= 4.60f)
		{
			//Menu Choices
			m_logic_category_start_index = 7;
			m_digital_input_trace_var_index = 7;
			m_digital_output_trace_var_index = 8;
			m_fault_trace_var_index = 9;
			m_warning_trace_var_index = 10;
			m_status_trace_var_index = 11;
			
			m_traceVariableStrings = new String[][] {null,
					m_currentTraceVariableStrings, m_velocityTraceVariableStrings,
					m_positionTraceVariableStrings, m_accelTraceVariableStrings,
					m_voltageTraceVariableStrings, m_miscTraceVarStrings, 
					m_digitalInputsTraceVariableStrings, m_digitalOutputsTraceVariableStrings,
					m_faultsTraceVariableStrings, m_warningsTraceVariableStrings,
					m_statusTraceVariableStrings};
			m_traceVariableIds = new short[][] {null,
					m_currentTraceVariableIds, m_velocityTraceVariableIds,
					m_positionTraceVariableIds, m_accelTraceVariableIds,
					m_voltageTraceVariableIds, m_miscTraceVarIds, 
					m_digitalInputsTraceVariableBits, m_digitalOutputsTraceVariableBits,
					m_faultTraceVariableBits, m_warningsTraceVariableBits,
					m_statusTraceVariableBits};
		}
		else
		{
			//Menu Choices
			m_traceVariableStrings = new String[][] {null,
					m_currentTraceVariableStrings, m_velocityTraceVariableStrings,
					m_positionTraceVariableStrings, m_accelTraceVariableStrings,
				    m_voltageTraceVariableStrings, m_miscTraceVarStrings, 
				    m_digitalInputsTraceVariableStrings, m_faultsTraceVariableStrings, m_warningsTraceVariableStrings,
					m_statusTraceVariableStrings};
			m_traceVariableIds = new short[][] {null,
					m_currentTraceVariableIds, m_velocityTraceVariableIds,
					m_positionTraceVariableIds, m_accelTraceVariableIds,
					m_voltageTraceVariableIds, m_miscTraceVarIds, 
					m_digitalInputsTraceVariableBits, m_faultTraceVariableBits, m_warningsTraceVariableBits,
					m_statusTraceVariableBits};
		}
	}	
}
