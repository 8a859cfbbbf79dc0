package com.peltetro.features;

import com.peltetro.util.AmplifierConstants;

/**
 * Feature set for the original ACP servo drive. Lists built in this constructor are later added to
 * or replaced by setFwVersionFeatures(), which runs last.
 */
public class FeaturesACP_original extends FeaturesCAN807
{
	public static final byte CMD_SIGNAL_PWM = 0;

	//**********************************************************************
	// constructors
	//**********************************************************************
	public FeaturesACP_original()
	{
		super();
	}
	
	public FeaturesACP_original(float fwVersion, short ampType, short hardwareType, int networkType)
	{
		super(fwVersion, ampType, hardwareType, networkType);
		
		// Multimode ports are only on later hardware types
		if(hardwareType >= 523 && fwVersion >= AmplifierConstants.getMinFwForMultModePort(hardwareType))			
		{
			m_multiModePortCapable = true;
		}
		
		m_3PhaseStepperCapable = true;

		m_motorTempIOPullUpNeeded = true;

		// set up the digital i/o's tuning software input and output id arrays
		m_inputParamIds = new short[]{120, 121, 122, 123, 124, 125, 126, 127, 208, 209, 210, 211};
		m_outputParamIds = new short[]{112, 113, 114};
		
		// for use of servo tube encoder
		m_ampServoTubeCapable = true;
    	// The OR sets one bit and keeps the bits the parent already set. The same applies to the
    	// other |= lines below.
    	m_hallsSupported |= 2;
		// Debounce ids and input line ids pair up by index.
		m_positionEncoderInputDebounceIdArray = new short[]{246, 247};
		m_positionEncoderInputLineIdArray = new short[]{126, 127};
    	
		m_motorPositionParmaId = 50;

		m_velocitySupported |= 2;
		// Codes and GUI strings are parallel by index: 0 None, 1 Primary, 3 Secondary, 2 Analog.
		m_positionEncodersSupported = new short []{0, 1, 3, 2};
		m_standardMotorEncodersSupported = new short []{1, 0, 3, 2, 4, 7};
		m_guiPositionEncoderStrings = new String [] {"None", "Primary Incremental", "Secondary Incremental", "Analog"};
		m_standardGuiMotorEncoderStrings = new String [] {"None", "Primary Incremental", "Secondary Incremental", "Analog", "Low Frequency Analog", "Analog High Speed"};
		
		m_rotaryHallTypeStrings = new String[]{"None", "Digital"};
		m_linearHallTypeStrings = new String[]{"None", "Digital", "Analog"};
		// Indexed like m_linearHallTypeStrings. The rotary list uses only the first two codes.
		m_supportedHallTypes = new short[]{0, 1, 2};
		
		// Parallel with the strings on the next line: 0 Primary Incremental, 4 Low Frequency
		// Analog.
		m_servoTubeEncodersSupported = new short[]{0, 4};
		m_guiServoTubeEncoderStings = new String []{"Primary Incremental", "Low Frequency Analog"};
		m_analogEncoderSupported = true;
		
		m_supportedEventStatus |= 0x20;			
		
		// For fw 4.06 and above, setFwVersionFeatures() replaces this list with one that adds
		// state 5.
		m_validDesiredStates = new short[]{0, 1, 3, 4, 11, 13, 14, 21, 23, 24, 30, 42};
		m_minimumDesiredState = 3;

		// 2044 is 0x7FC. When the version check below passes, the value becomes 0x17FC.
		m_supportedFaults = 2044;

		if (m_fwVersion >= AmplifierConstants.getMinFwForCmdInputLost(m_hardwareType)) // These are set by default from this version forward.
		{
			m_supportedFaults |= 0x1000; // command input lost fault
		}

		// this is the value of the outputs at power on for setup
		m_defaultOutput_2 = 1073742080L;

		// digital input pullup settings
		DEFAULT_IO_PULLUP_VALUE = 15;

		CAN_NODE_ID_CONFIG = 2048;


		// Pin numbers and debounce parameter ids pair up by index.
		m_pwmDirectionInputPinNumber = new short[]{209, 208};
		m_pwmDirDebounceParamId = new short[]{249, 248};

		// These are appended to the list built by the parent, so its entries come first. The later
		// version checks append more after these.
		m_guiPositionLoopInputStrings.add("Digital Input");
		if (m_networkType==0) m_guiPositionLoopInputStrings.add("CAN");
		m_guiPositionLoopInputStrings.add("Function Generator");

		// For fw 4.00 and above, setFwVersionFeatures() replaces both arrays.
		m_guiVelLoopInputStrings = new String[]{"PWM Command", "Function Generator"};
		m_guiCurrLoopInputStrings = new String[]{"PWM Command", "Function Generator"};
		m_phaseModesSupported |= 0xe;

		// scope inputs
		m_voltageTraceVariableStrings = new String[]{"Bus Voltage", "Analog Sin Input", "Analog Cos Input", "Terminal Voltage Stepper Approx.(D)", "Terminal Voltage Servo Approx. (Q)"};

		//output and fault strings for amp trace
		m_digitalOutputsTraceVariableStrings = new String[]{"Output 1", "Output 2", "Output 3"};
		// Nine fault strings that pair by index with the nine bits in m_faultTraceVariableBits.
		m_faultsTraceVariableStrings = new String[]{"Short Circuit", "Amp Over Temperature", "Over Voltage", "Under Voltage", "Motor Over Temp", "Feedback Error", "Motor Phasing Error", "Following Error", "Amplifier Fault"};

		// Parallel with m_voltageTraceVariableStrings, five entries each.
		m_voltageTraceVariableIds = new short[]{6, 46, 47, 19, 20};
		m_faultTraceVariableBits = new short[]{0, 1, 2, 3, 4, 5, 6, 18, 22};
		m_digitalOutputsTraceVariableStrings = new String[]{"Output 1", "Output 2", "Output 3"};
		m_digitalOutputsTraceVariableBits = new short[]{0, 1, 2};

		//Initialize the list of trace variable strings
		m_traceVariableStrings = new String[][] { null, m_currentTraceVariableStrings, m_velocityTraceVariableStrings, m_positionTraceVariableStrings, m_accelTraceVariableStrings, m_voltageTraceVariableStrings, m_miscTraceVarStrings, m_digitalInputsTraceVariableStrings, m_faultsTraceVariableStrings, m_warningsTraceVariableStrings, m_statusTraceVariableStrings };

		//Initialize the list of trace variable ids
		m_traceVariableIds = new short[][] { null, m_currentTraceVariableIds, m_velocityTraceVariableIds, m_positionTraceVariableIds, m_accelTraceVariableIds, m_voltageTraceVariableIds, m_miscTraceVarIds, m_digitalInputsTraceVariableBits, m_faultTraceVariableBits, m_warningsTraceVariableBits, m_statusTraceVariableBits };


		// Seventeen ids parallel to the seventeen strings on the next line. The -1 pairs with
		// "Disabled", and 50 matches m_motorPositionParmaId.
		m_guiCtrlMonitorParameterIds = new short[]{-1, 12, 24, 50, 94, 23, 21, 44, 61, 45, 42, 53, 59, 60, 30, 32, 176};
		
		m_guiCtrlMonitorStrings = new String[]{"Disabled", "Actual Current", m_motorVelocityParamName, "Actual Motor Position", "Actual Load Velocity",m_loadActualPositionName,  "Commanded Current", "Commanded Velocity", "Commanded Position", "Limited Position", "Velocity Error", "Following Error", "Profile Velocity", "Profile Acceleration", "Bus Voltage", "Amplifier Temperature", "Motor Phase Angle"};

		// puts all the features for the current fw version into effect
		this.setFwVersionFeatures();
		
	}

	@Override
	public void buildHashMap()
	{
		super.buildHashMap();
	}
 
	// actions to perform for features categorized by firmware version
	@Override
	protected void setFwVersionFeatures()
	{
		// The parent runs first, so the capability flags and lists set here replace its values.
		super.setFwVersionFeatures();
		// set up hall velocity shift capability
		if(m_fwVersion >= (float)4.28)
		{
			m_hallVelocityShiftCapable = true;
		}
		// set up cvm capability and the software programmed command inputs
		if (m_fwVersion >= (float)4.00)
		{
			m_cvmCapable = true;

			// The entry is appended after the inherited and constructor entries. The current and
			// velocity arrays are replaced whole.
			m_guiPositionLoopInputStrings.add("Software Programmed");
			m_guiCurrLoopInputStrings = new String[]{"PWM Command", "Function Generator", "Software Programmed"};
			m_guiVelLoopInputStrings = new String[]{"PWM Command", "Function Generator", "Software Programmed"};
		}

		// ampHallVelocityCapable is set in firmware versions 4.03 and above
		if (m_fwVersion >= (float)4.03)
		{
			m_ampHallVelocityCapable = true;
			m_negativeVelocityGainsScalorCapable = true;
		}
		// uvPWMCurrentCapable is set in firmware versions 4.06 and above
		if (m_fwVersion >= (float)4.06)
		{
			m_uvPWMCurrentCapable = true;
			// Adds state 5. Network type 1 still leaves out state 30.
			if (m_networkType==1)
			{
				m_validDesiredStates = new short[]{0, 1, 3, 4, 5, 11, 13, 14, 21, 23, 24, 42};
			}
			else
			{
				m_validDesiredStates = new short[]{0, 1, 3, 4, 5, 11, 13, 14, 21, 23, 24, 30, 42};
			}
			m_guiCurrLoopInputStrings = new String[]{"PWM Command", "Function Generator", "Software Programmed", "UV PWM Command"};

		}
		if(m_fwVersion >= (float)4.60)
		{
			// From 4.60 the digital outputs category is inserted at index 8. That moves faults,
			// warnings and status to 9, 10 and 11. These index fields must match the positions in
			// the two tables below.
			m_logic_category_start_index = 7;
			m_digital_input_trace_var_index = 7;
			m_digital_output_trace_var_index = 8;
			m_fault_trace_var_index = 9;
			m_warning_trace_var_index = 10;
			m_status_trace_var_index = 11;
			
			m_traceVariableStrings = new String[][] { null, m_currentTraceVariableStrings, m_velocityTraceVariableStrings, m_positionTraceVariableStrings, m_accelTraceVariableStrings, m_voltageTraceVariableStrings, m_miscTraceVarStrings, m_digitalInputsTraceVariableStrings, m_digitalOutputsTraceVariableStrings, m_faultsTraceVariableStrings, m_warningsTraceVariableStrings, m_statusTraceVariableStrings };
			m_traceVariableIds = new short[][] { null, m_currentTraceVariableIds, m_velocityTraceVariableIds, m_positionTraceVariableIds, m_accelTraceVariableIds, m_voltageTraceVariableIds, m_miscTraceVarIds, m_digitalInputsTraceVariableBits, m_digitalOutputsTraceVariableBits, m_faultTraceVariableBits, m_warningsTraceVariableBits, m_statusTraceVariableBits };	
		}
		
		// Advanced output capability
		if(m_fwVersion >= AmplifierConstants.getMinFwForAdvOut(m_hardwareType))
		{// If the current fw version meets or exceeds the firmware needed for an amplifier to have an advanced output generator function
			m_isAdvancedOutputCapable = true;
		}
		// Camming 
		if(m_fwVersion >= AmplifierConstants.getMinFwForCamming(m_hardwareType))
		{// If the current fw version meets or exceeds the firmware needed for an amplifier to have a camming function
			m_cammingCapable = true;
			// This block runs after the 4.06 block and replaces its list. It keeps state 5 and
			// adds 25.
			if (m_networkType==1)
			{
				m_validDesiredStates = new short[]{0, 1, 3, 4, 5, 11, 13, 14, 21, 23, 24, 25, 42};
			}
			else
			{	
				m_validDesiredStates = new short[]{0, 1, 3, 4, 5, 11, 13, 14, 21, 23, 24, 25, 30, 42};
			}
			m_guiPositionLoopInputStrings.add("Camming");
		}
	}// end setFwVersionFeatures
}
