/*
 * Describes what one amplifier family supports, for use by a configuration GUI. The constructor
 * lets FeaturesCAN807 fill in defaults, then overwrites or ORs in capability flags and parameter
 * ids. It also sets many pairs of GUI label arrays and the firmware codes they stand for. Last, it
 * calls setFwVersionFeatures so firmware-version rules can replace what the constructor set. Label
 * and code arrays are matched by index, so any edit must keep each pair the same length and order.
 */
package com.peltetro.cme2;

import com.peltetro.util.AmplifierConstants;

public class FeaturesXenus extends FeaturesCAN807
{
	public static final byte CMD_SIGNAL_PWM = 0x01;


	public FeaturesXenus()
	{
	}

	public FeaturesXenus(float fwVersion, short ampType, short hardwareType)
	{
		super(fwVersion, ampType, hardwareType);

		m_3PhaseStepperCapable = true;

		// no additional io for encoders
		m_inputParamIds = new short[]{120, 121, 122,
			123, 124, 125, 126, 127,
			208, 209,
			210, 211};
		// no additional io for encoders
		m_outputParamIds = new short[]{112, 113, 114, 115};

		m_secondaryEncoderRequireIOLines = false;
		m_encoderOutputCapable = true;

		m_analogEncoderExtendedRange = true;

		m_ampServoTubeCapable = true;

		// OR-ing keeps whatever hall bits the base class set and adds the 2 bit; the labels below
		// offer three hall choices.
		m_hallsSupported |= 2;
		m_supportedHallTypeStrings = new String[]{"None", "Digital", "Analog"};

		m_analogEncoderSupported = true;

		m_defaultAutoTuneCurrent = 100;

		m_motorPositionParmaId = 50;

		// Paired by index with m_guiPositionEncoderStrings: "None" is code 1, "Primary
		// Incremental" 0, "Secondary Incremental" 3, "Analog" 2.
		m_positionEncodersSupported = new short[]{1,
			0,
			3,
			2};
		m_guiPositionEncoderStrings = new String[]{"None",
			"Primary Incremental",
			"Secondary Incremental",
		"Analog"};

		// Six codes for six labels, matched by index; e.g. "Low Frequency Analog" at index 4 is
		// code 4 and "Analog High Speed" at index 5 is code 7.
		m_standardMotorEncodersSupported = new short[]{1,
			0,
			3,
			2,
			4,
			7};
		m_standardGuiMotorEncoderStrings = new String[]{"None",
			"Primary Incremental",
			"Secondary Incremental",
			"Analog",
			"Low Frequency Analog",
		"Analog High Speed"};


		// ORs in rather than assigns, as with the hall, event-status and phase-mode masks, so
		// inherited bits stay set.
		m_velocitySupported |= 2;

		// change default states
		m_desiredStateCAN = 30;
		m_supportedEventStatus |= 0x20;

		// States the GUI may offer; setFwVersionFeatures replaces this list with one that also
		// holds 5 when the firmware is at least 4.06.
		m_validDesiredStates = new short[]{0,
			1,
			2,
			3,
			4,

			11,
			12,
			13,
			14,
			21,

			23,
			22,
			24,
			30,
			42};

		// Copies 30 from m_desiredStateCAN, which is in the list above, so the default is itself a
		// valid state.
		m_defaultDesiredState = m_desiredStateCAN;

		// Do not allow change inputs to startup shutdown or startup w/System Fault
		m_minimumDesiredState = 2;

		// no hall sensor and max position error
		m_supportedFaults = 2044;

		m_regenCapable = true;

		DEFAULT_IO_PULLUP_VALUE = 0x000f;

		CAN_NODE_ID_CONFIG = (short)0x800;

		DEFAULT_PROGRAMMABLE_OUTPUT_2 = 0L; // Primary
		DEFAULT_PROGRAMMABLE_OUTPUT_4 = 1073742080L;  // PWM Sync Out 

		// Pins and debounce parameter ids pair by index: pin 0x0D1 uses debounce 0x0F9 and 0x0D0
		// uses 0x0F8.
		m_pwmDirectionInputPinNumber = new short[] { 0x0D1, 0x0D0 };
		m_pwmDirDebounceParamId = new short[] { 0x0F9, 0x0F8 };

		// Loop-input labels for firmware below 4.0; from 4.0 on, setFwVersionFeatures rebuilds all
		// three with the CVM entry appended.
		m_guiPositionLoopInputStrings = new String[]{"Analog Command", "Digital Input", "CAN", "Function Generator"};
		m_guiVelLoopInputStrings = new String[]{"Analog Command", "PWM Command", "Function Generator"};
		m_guiCurrLoopInputStrings = new String[]{"Analog Command", "PWM Command", "Function Generator"};

		m_phaseModesSupported |= 0x3e;

		m_voltageTraceVariableStrings = new String[]{"Analog command", "Bus voltage", "Analog sin input",
			                                            "Analog cos input", "Terminal Voltage Stepper", "Terminal Voltage Servo"};
		m_faultsTraceVariableStrings = new String[]{ "Short Circuit", "Amp Over Temperature", "Over Voltage", "Under Voltage",
			                                            "Motor Over Temperature", "Feedback Error", "Motor Phasing Error", 
			                                            "Following Error", "Amplifier Fault" };


		// Six ids, one per label in m_voltageTraceVariableStrings; e.g. "Bus voltage" is id 6.
		m_voltageTraceVariableIds = new short[]{5,
			6,
			46,
			47,
			19,
		20};

		// Fault bit numbers matched by index to the nine fault labels; e.g. "Following Error" is
		// bit 18 and "Amplifier Fault" is bit 22.
		m_faultTraceVariableBits = new short[]{ 0,
			1,
			2,
			3,
			4,
			5,
			6,
			18,
		22};

		// Index 0 is null and 1 to 10 are categories, in the same order as m_traceVariableIds.
		// Both hold the inner arrays as assigned at this point, so the voltage and fault arrays
		// must be set first. Reassigning an inner array later does not reach these unless they are
		// rebuilt.
		m_traceVariableStrings = new String[][]{null,
			m_currentTraceVariableStrings, m_velocityTraceVariableStrings,
			m_positionTraceVariableStrings, m_accelTraceVariableStrings,
			m_voltageTraceVariableStrings, m_miscTraceVarStrings,
			m_digitalInputsTraceVariableStrings,
			m_faultsTraceVariableStrings, m_warningsTraceVariableStrings,
		m_statusTraceVariableStrings};

		m_traceVariableIds = new short[][]{null,
			m_currentTraceVariableIds, m_velocityTraceVariableIds,
			m_positionTraceVariableIds, m_accelTraceVariableIds,
			m_voltageTraceVariableIds, m_miscTraceVarIds, m_digitalInputsTraceVariableBits,
			m_faultTraceVariableBits, m_warningsTraceVariableBits,
		m_statusTraceVariableBits};

		m_servoTubeEncodersSupported = new short[]{0,
			4};

		m_guiServoTubeEncoderStings = new String[]{"Primary Incremental",
			"Low Frequency Analog"};

		// Xenus has some different basic input settings
		m_guiBasicInputStrings = new String[] {
			"Not Configured", // 0
			"Amp Enable-LO Enables With Clear Faults", // 10
			"Amp Enable-HI Enables With Clear Faults", // 11
			"Amp Enable-LO Enables With Reset",        // 12
			"Amp Enable-HI Enables With Reset",        // 13
			"Amp Enable-LO Enables",                   // 16
			"Amp Enable-HI Enables",                   // 17
			"POS Limit-HI Inhibits",                   // 4
			"POS Limit-LO Inhibits",                   // 5
			"NEG Limit-HI Inhibits",                   // 6
			"NEG Limit-LO Inhibits",                   // 7
			"Reset on LO-HI Transition",               // 2
			"Reset on HI-LO Transition",               // 3
			"Motor Temp-HI Disables",                  // 8
			"Motor Temp-LO Disables",                  // 9
			"Home Switch-Active HI",                   // 14
			"Home Switch-Active LO",                   // 15
			"Motion Abort-Active HI",                   // 20
			"Motion Abort-Active LO",                   // 21
			"High Res Analog Divide-Active HI",         // 22
			"High Res Analog Divide-Active LO"         // 23
		};

		// Firmware code for each basic-input label by index; e.g. label 5, "Amp Enable-LO
		// Enables", sends 16. The tooltip array below has the same 21 entries.
		m_firmwareBasicInputValues = new short[]{ 0, 10, 11, 12, 13, 16, 17, 4, 5,
			6, 7, 2, 3, 8, 9, 14, 15, 20, 21, 22, 23 };

		m_guiBasicInputToolTips = new String[] { "Not Configured",
			"Amplifier enable signal is", "Amplifier enable signal is", "Amplifier enable signal is", "Amplifier enable signal is", "Amplifier enable signal is",
			"Amplifier enable signal is", "Positive limit signal is", "Positive limit signal is", "Negative limit signal is", "Negative limit signal is",
			"Amplifier reset signal is", "Amplifier reset signal is", "Motor temperature sensor signal is", "Motor temperature sensor signal is",
			"Home signal is", "Home signal is", "The motion abort signal is", "The motion abort signal is", "The High Res Analog Divide is",
			"The High Res Analog Divide is" };

		m_guiHighSpeedInputStrings = new String[] {
			"Not Configured", // 0
			"Amp Enable-LO Enables With Clear Faults", // 10
			"Amp Enable-HI Enables With Clear Faults", // 11
			"Amp Enable-LO Enables With Reset",        // 12
			"Amp Enable-HI Enables With Reset",        // 13
			"Amp Enable-LO Enables",                   // 16
			"Amp Enable-HI Enables",                   // 17
			"POS Limit-HI Inhibits",                   // 4
			"POS Limit-LO Inhibits",                   // 5
			"NEG Limit-HI Inhibits",                   // 6
			"NEG Limit-LO Inhibits",                   // 7
			"Reset on LO-HI Transition",               // 2
			"Reset on HI-LO Transition",               // 3
			"Motor Temp-HI Disables",                  // 8
			"Motor Temp-LO Disables",                  // 9
			"Home Switch-Active HI",                   // 14
			"Home Switch-Active LO",                   // 15
			"Motion Abort-Active HI",                   // 20
			"Motion Abort-Active LO",                   // 21
			"High Res Analog Divide-Active HI",         // 22
			"High Res Analog Divide-Active LO",         // 23
			"PWM Sync Input" // 19
		};

		// The same 21 codes as the basic inputs, plus 19 for the extra "PWM Sync Input" label at
		// index 21.
		m_firmwareHighSpeedInputValues = new short[]{ 0, 10, 11, 12, 13, 16, 17, 4, 5,
			6, 7, 2, 3, 8, 9, 14, 15, 20, 21, 22, 23, 19 };

		m_guiHighSpeedToolTips = new String[] { "Not Configured",
			"Amplifier enable signal is", "Amplifier enable signal is", "Amplifier enable signal is", "Amplifier enable signal is", "Amplifier enable signal is",
			"Amplifier enable signal is", "Positive limit signal is", "Positive limit signal is", "Negative limit signal is", "Negative limit signal is",
			"Amplifier reset signal is", "Amplifier reset signal is", "Motor temperature sensor signal is", "Motor temperature sensor signal is",
			"Home signal is", "Home signal is", "The motion abort signal is", "The motion abort signal is", "The High Res Analog Divide is",
			"The High Res Analog Divide is", "The PWM sync signal is" };


		// set variable feature items based on f/w version
		setFwVersionFeatures();
	}


	public void buildHashMap()
	{
		super.buildHashMap();
	}

	/**
	 * Runs the base version rules first, then the Xenus ones. Each threshold is tested on its own,
	 * so firmware 4.60 passes every block. The 4.06 block must stay after the 4.0 block, or its
	 * five-entry current-loop list would be cut back to four.
	 */
	protected void setFwVersionFeatures()
	{
		super.setFwVersionFeatures();

		if ((m_fwVersion >= 4.60f))
		{
			// With digital outputs inserted at 8, categories shift by one: inputs 7, outputs 8,
			// faults 9, warnings 10, status 11, matching the two arrays rebuilt below.
			m_logic_category_start_index = 7;

			m_digital_input_trace_var_index   = m_logic_category_start_index + 0; 
			m_digital_output_trace_var_index  = m_logic_category_start_index + 1; 
			m_fault_trace_var_index           = m_logic_category_start_index + 2; 
			m_warning_trace_var_index         = m_logic_category_start_index + 3; 
			m_status_trace_var_index          = m_logic_category_start_index + 4; 

			m_traceVariableStrings = new String[][]{null, m_currentTraceVariableStrings, 
				m_velocityTraceVariableStrings, m_positionTraceVariableStrings, m_accelTraceVariableStrings, 
				m_voltageTraceVariableStrings, m_miscTraceVarStrings, m_digitalInputsTraceVariableStrings,
				m_digitalOutputsTraceVariableStrings, m_faultsTraceVariableStrings, m_warningsTraceVariableStrings, 
				m_statusTraceVariableStrings };       

			m_traceVariableIds = new short[][] {null, m_currentTraceVariableIds, 
				m_velocityTraceVariableIds, m_positionTraceVariableIds, m_accelTraceVariableIds, 
				m_voltageTraceVariableIds, m_miscTraceVarIds, m_digitalInputsTraceVariableBits,
				m_digitalOutputsTraceVariableBits, m_faultTraceVariableBits,  
				m_warningsTraceVariableBits, m_statusTraceVariableBits};    
		}

		if ((m_fwVersion >= 4.28f))
		{
			m_hallVelocityShiftCapable = true;
		}

		if ((m_fwVersion >= 4.0f))
		{
			m_cvmEnabled = true;

			m_guiPositionLoopInputStrings = new String[]{"Analog Command", "Digital Input", "CAN", "Function Generator", AmplifierConstants.CVM_COMAND_STRING};
			m_guiVelLoopInputStrings = new String[]{"Analog Command", "PWM Command", "Function Generator", AmplifierConstants.CVM_COMAND_STRING};
			m_guiCurrLoopInputStrings = new String[]{"Analog Command", "PWM Command", "Function Generator", AmplifierConstants.CVM_COMAND_STRING};
		}      

		if ((m_fwVersion >= 4.03f))
		{
			m_ampHallVelocityCapable = true;
			m_negativeVelocityGainsScalorCapable = true;
		}      

		if ((m_fwVersion >= 4.06f))
		{
			m_uvPWMCurrentCapable = true;

			// The constructor's list with state 5 added after 4.
			m_validDesiredStates = new short[]{0,
				1,
				2,
				3,
				4,
				5,

				11,
				12,
				13,
				14,
				21,
				23,

				22,
				24,
				30,
			42};

			m_guiCurrLoopInputStrings = new String[]{"Analog Command", "PWM Command", "Function Generator", AmplifierConstants.CVM_COMAND_STRING, "UV PWM Command"};
		}
	}
}
