/*
 * Describes a CAN drive model with a 3-phase stepper option to the rest of the program. The
 * constructor sets inherited capability fields: I/O parameter ids, desired states, loop input
 * labels, and several index-aligned lists that pair GUI labels with firmware values and tooltips.
 * It also builds the trace tables. The constructor then calls setFwVersionFeatures, which applies
 * the base-class version rules and then this model's thresholds at 4.06, 4.28 and 4.6, overwriting
 * earlier assignments where they overlap.
 */
package com.peltetro.cme2;

import com.peltetro.util.AmplifierConstants;

public class  FeaturesAccelnetMicroModule extends FeaturesCAN807 
{

	final static public byte CMD_SIGNAL_PWM = 1;

	public FeaturesAccelnetMicroModule()
	{
		super();
	}
	
	public FeaturesAccelnetMicroModule(float fwVersion, short ampType, short hardwareType)
	{
		super(fwVersion, ampType, hardwareType);
		
		m_3PhaseStepperCapable = true;	
		
		// Ten input parameter ids, matching the ten digital-input trace bits 0 to 9 set below.
		m_inputParamIds = new short[] {120, 121, 122, 123,
				124, 125, 126, 127,
				208, 209};
		
		// Hardware type 520 gets two output ids. Every other hardware type gets three.
		if (m_hardwareType == 520)
		{
			m_outputParamIds = new short[]{112, 113};
		}
		else
		{
			m_outputParamIds = new short[]{112, 113, 114};
		}
		
		m_positionEncoderInputDebounceIdArray = new short[] {246, 247}; 
		m_positionEncoderInputLineIdArray = new short[] {126, 127};
		m_motorPositionParmaId = 50;
		// The OR keeps any bits the base class already set and adds the bit with value 2.
		m_velocitySupported |= 2;
		m_supportedHallTypeStrings = new String[] {"None", "Digital"};
		
		m_desiredStateCAN = 30;
		
		m_standardMotorEncodersSupported = new short[]{1, 0, 3};
		m_positionEncodersSupported = new short[]{0, 1, 3};
		m_guiPositionEncoderStrings = new String[]{"None", "Primary Incremental", "Secondary Incremental"};
		m_standardGuiMotorEncoderStrings = new String[]{"None", "Primary Incremental", "Secondary Incremental"};
		
		// Desired states this model accepts. The value 30 is both the CAN desired state and the
		// default, and 2 is the minimum. Firmware 4.06 and later replaces this list with one that
		// also contains 5.
		m_validDesiredStates = new short[]{0, 1, 2, 3, 
				4, 11, 12, 13, 
				14, 21, 23, 22, 24, 
				30, 42};
		m_defaultDesiredState = 30;
		m_minimumDesiredState = 2;
		
		
		m_supportedFaults = 1916;
		
		CAN_NODE_ID_CONFIG = 0x400;
		
		m_pwmDirectionInputPinNumber = new short[]{209, 208};
		
		m_pwmDirDebounceParamId = new short[]{249, 248};
		
		m_guiPositionLoopInputStrings = new String[] {"Analog Command", "Digital Input", "CAN", "Function Generator", AmplifierConstants.CVM_COMAND_STRING};
		m_guiVelLoopInputStrings = new String[] {"Analog Command", "PWM Command", "Function Generator", AmplifierConstants.CVM_COMAND_STRING};
		m_guiCurrLoopInputStrings = new String[] {"Analog Command", "PWM Command", "Function Generator", AmplifierConstants.CVM_COMAND_STRING};
		
		m_cvmEnabled = true;
		
		m_ampHallVelocityCapable = true;
		m_negativeVelocityGainsScalorCapable = true;
		
		// 0xe sets bits 1, 2 and 3 on top of any inherited bits and leaves bit 0 as inherited.
		m_phaseModesSupported |= 0xe;
				
		
		// Four voltage trace names, paired one to one with the ids {5, 6, 19, 20} assigned below.
		m_voltageTraceVariableStrings = new String[]{"Analog command", "Bus voltage","Terminal Voltage Stepper","Terminal Voltage Servo"};		
		
		// Eight fault names, paired one to one with the eight bits in m_faultTraceVariableBits.
		// For example, "Following Error" is entry 6 and pairs with bit 18.
		m_faultsTraceVariableStrings = new String[]{"Short Circuit", "Amp Over Temperature" ,"Over Voltage", "Under Voltage", 
			"Motor Over Temperature", "Motor Phasing Error", "Following Error", "Amplifier Fault"};
		
		m_digitalInputsTraceVariableStrings = new String[]{"Input 1", "Input 2", "Input 3", "Input 4", "Input 5", 
				"Input 6", "Input 7", "Input 8","Input 9","Input 10"};
		
		m_digitalOutputsTraceVariableStrings = new String[]{"Output 1", "Output 2", "Output 3"};
		
		m_digitalOutputsTraceVariableBits = new short[]{0, 1, 2};
		m_voltageTraceVariableIds = new short[]{5, 6, 19, 20};
		m_digitalInputsTraceVariableBits = new short[]{0, 1, 2, 3, 4, 5, 6, 7, 8, 9};
		m_faultTraceVariableBits = new short[]{0, 1, 2, 3, 4, 6, 18, 22};
		// Before firmware 4.6 this table has 11 rows and no digital-output row. The output arrays
		// above only appear in the table once setFwVersionFeatures rebuilds it.
		m_traceVariableStrings = new String[][] {null, m_currentTraceVariableStrings, m_velocityTraceVariableStrings, m_positionTraceVariableStrings,
				m_accelTraceVariableStrings, m_voltageTraceVariableStrings, m_miscTraceVarStrings, m_digitalInputsTraceVariableStrings, m_faultsTraceVariableStrings, m_warningsTraceVariableStrings,
				m_statusTraceVariableStrings};
		
		m_traceVariableIds = new short[][] {null, m_currentTraceVariableIds, m_velocityTraceVariableIds, m_positionTraceVariableIds,
				m_accelTraceVariableIds, m_voltageTraceVariableIds, m_miscTraceVarIds, m_digitalInputsTraceVariableBits, m_faultTraceVariableBits, m_warningsTraceVariableBits,
				m_statusTraceVariableBits};
		
		// The labels, m_firmwareBasicInputValues and m_guiBasicInputToolTips are index-aligned,
		// with 21 entries each. The firmware values are not in list order, so a GUI position must
		// be translated through the value array: position 11, "Reset on LO-HI Transition", maps to
		// value 2.
		m_guiBasicInputStrings = new String[] {
				"Not Configured",
				"Amp Enable-LO Enables With Clear Faults", 
				"Amp Enable-HI Enables With Clear Faults",
				"Amp Enable-LO Enables With Reset", 
				"Amp Enable-HI Enables With Reset",
				"Amp Enable-LO Enables", 
				"Amp Enable-HI Enables",
				"POS Limit-HI Inhibits", 
				"POS Limit-LO Inhibits", 
				"NEG Limit-HI Inhibits",
				"NEG Limit-LO Inhibits", 
				"Reset on LO-HI Transition",
				"Reset on HI-LO Transition", 
				"Motor Temp-HI Disables", 
				"Motor Temp-LO Disables",
				"Home Switch-Active HI", 
				"Home Switch-Active LO", 
				"Motion Abort-Active HI",
				"Motion Abort-Active LO", 
				"High Res Analog Divide-Active HI", 
				"High Res Analog Divide-Active LO"
				};
		
		m_firmwareBasicInputValues = new short[]{
				0, 
				10,
				11, 
				12,
				13,
				16, 
				17,
				4,
				5,
				6,
				7,
				2, 
				3,
				8,
				9,
				14,
				15,
				20,
				21,
				22,
				23
		};
		
		m_guiBasicInputToolTips = new String[] {
				"Not Configured",
				"Amplifier enable signal is",
				"Amplifier enable signal is",
				"Amplifier enable signal is",
				"Amplifier enable signal is",
				"Amplifier enable signal is",
				"Amplifier enable signal is",
				"Positive limit signal is",
				"Positive limit signal is",
				"Negative limit signal is",
				"Negative limit signal is",
				"Amplifier reset signal is",
				"Amplifier reset signal is",
				"Motor temperature sensor signal is",
				"Motor temperature sensor signal is",
				"Home signal is",
				"Home signal is",
				"The motion abort signal is",
				"The motion abort signal is",
				"The High Res Analog Divide is",
				"The High Res Analog Divide is"
		};	

		// Holds the same 21 entries as the basic list plus "PWM Sync Input" at position 21. That
		// entry maps to firmware value 19 and is absent from the basic list.
		m_guiHighSpeedInputStrings = new String[] {
				"Not Configured",
				"Amp Enable-LO Enables With Clear Faults", 
				"Amp Enable-HI Enables With Clear Faults",
				"Amp Enable-LO Enables With Reset", 
				"Amp Enable-HI Enables With Reset",
				"Amp Enable-LO Enables", 
				"Amp Enable-HI Enables",
				"POS Limit-HI Inhibits", 
				"POS Limit-LO Inhibits", 
				"NEG Limit-HI Inhibits",
				"NEG Limit-LO Inhibits", 
				"Reset on LO-HI Transition",
				"Reset on HI-LO Transition", 
				"Motor Temp-HI Disables", 
				"Motor Temp-LO Disables",
				"Home Switch-Active HI", 
				"Home Switch-Active LO", 
				"Motion Abort-Active HI",
				"Motion Abort-Active LO", 
				"High Res Analog Divide-Active HI", 
				"High Res Analog Divide-Active LO",
				"PWM Sync Input"
				};
		
		m_firmwareHighSpeedInputValues = new short[]{
				0, 
				10,
				11, 
				12,
				13,
				16, 
				17,
				4,
				5,
				6,
				7,
				2, 
				3,
				8,
				9,
				14,
				15,
				20,
				21,
				22,
				23,
				19
		};
		
		m_guiHighSpeedToolTips = new String[] {
				"Not Configured",
				"Amplifier enable signal is",
				"Amplifier enable signal is",
				"Amplifier enable signal is",
				"Amplifier enable signal is",
				"Amplifier enable signal is",
				"Amplifier enable signal is",
				"Positive limit signal is",
				"Positive limit signal is",
				"Negative limit signal is",
				"Negative limit signal is",
				"Amplifier reset signal is",
				"Amplifier reset signal is",
				"Motor temperature sensor signal is",
				"Motor temperature sensor signal is",
				"Home signal is",
				"Home signal is",
				"The motion abort signal is",
				"The motion abort signal is",
				"The High Res Analog Divide is",
				"The High Res Analog Divide is",
				"The PWM sync signal is"
		};	
		
		// Must stay last, because the version checks overwrite m_validDesiredStates,
		// m_guiCurrLoopInputStrings and the trace tables assigned above.
		setFwVersionFeatures();		
	}

	protected void setFwVersionFeatures() {
		// The base-class version rules run first, so the checks below take precedence over them.
		super.setFwVersionFeatures();
		// The three thresholds are checked independently and add up. Firmware 4.10 gets only the
		// 4.06 block, while 4.6 gets all three blocks.
		if (m_fwVersion >= 4.6F){ 
			m_logic_category_start_index = 7;
			m_digital_input_trace_var_index = 7;
			m_digital_output_trace_var_index = 8;
			m_fault_trace_var_index = 9;
			m_warning_trace_var_index = 10;
			m_status_trace_var_index = 11;
		
			m_traceVariableStrings = new String[][] {null, m_currentTraceVariableStrings, m_velocityTraceVariableStrings, m_positionTraceVariableStrings,
					m_accelTraceVariableStrings, m_voltageTraceVariableStrings, m_miscTraceVarStrings, m_digitalInputsTraceVariableStrings,
					m_digitalOutputsTraceVariableStrings, m_faultsTraceVariableStrings,	m_warningsTraceVariableStrings,	m_statusTraceVariableStrings};
			m_traceVariableIds = new short[][] {null, m_currentTraceVariableIds, m_velocityTraceVariableIds, m_positionTraceVariableIds,
					m_accelTraceVariableIds, m_voltageTraceVariableIds,	m_miscTraceVarIds, m_digitalInputsTraceVariableBits,
					m_digitalOutputsTraceVariableBits, m_faultTraceVariableBits, m_warningsTraceVariableBits, m_statusTraceVariableBits};		
		}

		if (m_fwVersion >= 4.28F)					
			m_hallVelocityShiftCapable = true;


		// Adds desired state 5 and a fifth current-loop input, "UV PWM Command", together with the
		// capability flag.
		if (m_fwVersion >= 4.06F )			
		{
			m_uvPWMCurrentCapable = true;
			m_validDesiredStates = new short[]{0, 1, 2, 3, 
					4, 5, 11, 12, 13, 
					14, 21, 23, 22, 24, 
					30, 42};
			
			m_guiCurrLoopInputStrings = new String[] {"Analog Command", "PWM Command", "Function Generator", AmplifierConstants.CVM_COMAND_STRING, "UV PWM Command"};	
		}		
		
	}


}
