/*
 * Configures the capability tables for one amplifier model. It fills inherited fields with
 * parameter ids, supported modes, trace-variable tables and GUI label lists. The constructor lets
 * the superclass initialize first, then overwrites its defaults, and last calls
 * setFwVersionFeatures, which widens or replaces some of those tables according to the firmware
 * version. Many arrays are parallel, so an index into one picks the matching entry in the others.
 */
package com.peltetro.cme2;

import com.peltetro.util.AmplifierConstants;

//===========================================================================

public class FeaturesAccelnetModule extends FeaturesCAN807
	{
	public static final byte CMD_SIGNAL_PWM	= 0;
	public FeaturesAccelnetModule(float fwVersion, short ampType, short hardwareType)
		{
		// The superclass runs first so the assignments below replace its defaults rather than
		// being replaced by them.
		super(fwVersion, ampType, hardwareType);
		m_3PhaseStepperCapable = true;
		m_inputParamIds = new short[] {120, 121, 122, 123, 124, 125, 126, 127, 208, 209};
		m_outputParamIds = new short[] {112, 113};
		m_positionEncoderInputDebounceIdArray = new short[] {246, 247};
		// Both ids also appear in m_inputParamIds, as do the two pins in
		// m_pwmDirectionInputPinNumber below.
		m_positionEncoderInputLineIdArray = new short[] {126, 127};
		m_motorPositionParmaId = 50;
		// OR keeps whatever bits the superclass already set and adds bit 1; m_phaseModesSupported
		// below works the same way, adding bits 1 to 3 (0xe).
		m_velocitySupported |= 2;
		m_supportedHallTypeStrings = new String[] {"None", "Digital"};
		m_desiredStateCAN = 30;
		m_positionEncodersSupported = new short[] {0, 1, 3};
		m_standardMotorEncodersSupported = new short[] {1, 0, 3};
		// Index-matched to m_positionEncodersSupported, so entry 2, "Secondary Incremental",
		// stands for value 3.
		m_guiPositionEncoderStrings =  new String[] {"None", "Primary Incremental", "Secondary Incremental"};
		m_standardGuiMotorEncoderStrings =  new String[] {"None", "Primary Incremental", "Secondary Incremental"};
		// m_desiredStateCAN and m_defaultDesiredState, both 30, are members of this list.
		m_validDesiredStates = new short[] {0, 1, 3, 4, 11, 13, 14, 21, 23, 24, 30, 42};
		m_defaultDesiredState = 30;
		m_minimumDesiredState = 3;
		m_supportedFaults = 1916;
		CAN_NODE_ID_CONFIG = 1024;
		m_pwmDirectionInputPinNumber =  new short[] {209, 208};
		m_pwmDirDebounceParamId = new short[] {249, 248};
		
		m_guiPositionLoopInputStrings = new String[] {"Digital Input", "CAN", "Function Generator"};
		m_guiVelLoopInputStrings = new String[] {"PWM Command", "Function Generator"};
		m_guiCurrLoopInputStrings =new String[] {"PWM Command", "Function Generator"};
		m_phaseModesSupported |= 0xe;
		m_voltageTraceVariableStrings = new String[] {"Bus voltage",
			"Terminal Voltage Stepper", "Terminal Voltage Servo"};
		m_faultsTraceVariableStrings = new String[] {"Short Circuit", "Amp Over Temperature", "Over Voltage", "Under Voltage", 
				"Motor Over Temperature", "Motor Phasing Error", "Following Error", "Amplifier Fault"};
		m_digitalInputsTraceVariableStrings = new String [] {"Input 1", "Input 2", "Input 3", "Input 4", "Input 5",
				"Input 6", "Input 7", "Input 8", "Input 9", "Input 10"};
		m_digitalInputsTraceVariableBits = new short[] {0, 1, 2, 3, 4, 5, 6, 7, 8, 9};
		m_digitalOutputsTraceVariableStrings = new String [] {"Output 1", "Output 2"};
		m_digitalOutputsTraceVariableBits = new short[] {0, 1};
		m_voltageTraceVariableIds = new short[] {6, 19, 20};
		m_faultTraceVariableBits = new short[] {0, 1, 2, 3, 4, 6, 18, 22};
		// Row 0 is null, and each later row lines up with the same row of m_traceVariableIds, so
		// row 7 is digital inputs and row 8 is faults. Digital outputs have no row here; firmware
		// 4.6 and later rebuilds both tables with one.
		m_traceVariableStrings =  new String [][]{null, m_currentTraceVariableStrings, m_velocityTraceVariableStrings, m_positionTraceVariableStrings,
			m_accelTraceVariableStrings, m_voltageTraceVariableStrings, m_miscTraceVarStrings, m_digitalInputsTraceVariableStrings,
			m_faultsTraceVariableStrings, m_warningsTraceVariableStrings, m_statusTraceVariableStrings};
		m_traceVariableIds = new short[][] {null, m_currentTraceVariableIds, m_velocityTraceVariableIds, m_positionTraceVariableIds,
			m_accelTraceVariableIds, m_voltageTraceVariableIds, m_miscTraceVarIds, m_digitalInputsTraceVariableBits, m_faultTraceVariableBits,
			m_warningsTraceVariableBits, m_statusTraceVariableBits};
		// Holds seventeen entries, and the two unit lists, both unit-value lists and
		// m_guiCtrlMonitorParameterIds hold seventeen in the same order. For example, index 14,
		// "Bus Voltage", takes "V", unit value 5 and parameter id 30.
		m_guiCtrlMonitorStrings = new String[] {"Disabled", "Actual Current", m_motorVelocityParamName,
			"Actual Motor Position", "Actual Load Velocity", m_loadActualPositionName, "Commanded Current",
			"Commanded Velocity", "Commanded Position", "Limited Position", "Velocity Error",
			"Following Error", "Profile Velocity", "Profile Acceleration", "Bus Voltage", "Amplifier Temperature", "Motor Phase Angle"};
		m_guiCtrlMonitorRotaryUnitsStrings = new String[] {"", "A", "rpm", "counts", "rpm", "counts", "A", "rpm", "counts", "counts", "rpm", "counts", "rpm", "rps\u00B2", "V", "\u00B0C", 
		"\u00B0"};
		m_guiCtrlMonitorLinearUnitsStrings = new String[] {"", "A", "mm/s", "mm", "mm/s", "mm", "A", "mm/s", "mm", "mm", "mm/s", "counts", "mm/s", "mm/s\u00B2", "V", 
				"\u00B0C", "\u00B0"};
		m_guiCtrlMonitorRotaryUnitValues = new short[] {0, 37, 32, 3, 79, 3, 37, 32, 3, 3, 32, 3, 32, 70, 5, 0, 28};
		m_guiCtrlMonitorLinearUnitValues = new short[] {0, 37, 34, 30, 80, 30, 37, 34, 30, 30, 34, 3, 34, 71, 5, 0, 28};
		// parameter ids matching m_guiCtrlMonitorStrings, -1 for "Disabled"
		m_guiCtrlMonitorParameterIds = new short[] {-1, 12, 24, 50, 94, 23, 21, 44, 61, 45, 42, 53, 59, 60, 30, 32, 176};
		// Called last so the version checks override the tables set above.
		setFwVersionFeatures();
		}
	
	/**
	 * Adds nothing to the superclass map.
	 */
	public void buildHashMap()
		{
		super.buildHashMap();
		}

	protected void setFwVersionFeatures()
		{
		// Superclass version features apply first, and the blocks below then override them.
		super.setFwVersionFeatures();
		// Inserting the digital outputs row at index 8 shifts faults, warnings and status to rows
		// 9, 10 and 11, which is why the index fields are reassigned together with the two tables.
		if(m_fwVersion >= 4.6f)
			{
			m_logic_category_start_index = 7;
			m_digital_input_trace_var_index = 7;
			m_digital_output_trace_var_index = 8;
			m_fault_trace_var_index = 9;
			m_warning_trace_var_index = 10;
			m_status_trace_var_index = 11;
			m_traceVariableStrings =  new String [][]{
						null, m_currentTraceVariableStrings, m_velocityTraceVariableStrings,
						m_positionTraceVariableStrings, m_accelTraceVariableStrings,
						m_voltageTraceVariableStrings, m_miscTraceVarStrings,
						m_digitalInputsTraceVariableStrings, m_digitalOutputsTraceVariableStrings,
						m_faultsTraceVariableStrings, m_warningsTraceVariableStrings, m_statusTraceVariableStrings
											};
			m_traceVariableIds = new short[][] {
						null, m_currentTraceVariableIds, m_velocityTraceVariableIds,
						m_positionTraceVariableIds, m_accelTraceVariableIds,
						m_voltageTraceVariableIds, m_miscTraceVarIds,
						m_digitalInputsTraceVariableBits, m_digitalOutputsTraceVariableBits,
						m_faultTraceVariableBits, m_warningsTraceVariableBits, m_statusTraceVariableBits
												};
			}
		// Each check is an independent float comparison, not a range. For example, 4.1f passes the
		// 4.0, 4.03 and 4.06 checks but not 4.28 or 4.6, while 4.6f passes all five.
		if(m_fwVersion >= 4.28f)
			m_hallVelocityShiftCapable = true;
		if(m_fwVersion >= 4.0f)
			{
			m_cvmEnabled = true;
			m_guiPositionLoopInputStrings = new String[] {"Digital Input", "CAN", "Function Generator", AmplifierConstants.CVM_COMAND_STRING};
			m_guiVelLoopInputStrings = new String[] {"PWM Command", "Function Generator", AmplifierConstants.CVM_COMAND_STRING};
			m_guiCurrLoopInputStrings =new String[] {"PWM Command", "Function Generator", AmplifierConstants.CVM_COMAND_STRING};
			}
		if(m_fwVersion >= 4.03f)
			{
			m_ampHallVelocityCapable = true;
			m_negativeVelocityGainsScalorCapable = true;
			}
		// Placed after the 4.0 block so its four-entry current loop list, which adds "UV PWM
		// Command", replaces the three-entry list set there; desired state 5 also becomes valid.
		if(m_fwVersion >= 4.06f)
			{
			m_uvPWMCurrentCapable = true;
			m_validDesiredStates = new short[] {0, 1, 3, 4, 5, 11, 13, 14, 21, 23, 24, 30, 42};
			m_guiCurrLoopInputStrings = new String[] {"PWM Command", "Function Generator", AmplifierConstants.CVM_COMAND_STRING, "UV PWM Command"};
			}
		}
	}
//===========================================================================
