/*
 * Describes one amplifier family's capabilities on top of Features8367: the constructor calls the
 * parent constructor, overwrites inherited flags, pin tables and GUI lists, and then calls
 * setFwVersionFeatures to rebuild the trace, trigger, output and desired-state tables. Those
 * tables depend on m_networkType. setupFeedbackTypes later replaces the hall and encoder lists
 * according to m_analogEncScale. The getGui methods build the command-source lists each time they
 * are called. Most settings are parallel arrays, where a GUI string's index selects the code at
 * the same index.
 */
package com.peltetro.cme2;

import java.util.Vector;

public class FeaturesXTL extends Features8367
{

	public FeaturesXTL(float fwVersion, short ampType,short hardwareType,int networkType)
	{
		super(fwVersion,ampType,hardwareType,networkType);

		diffInputCapable = true;
		diffInputRequiresPullUp = true;
		m_cammingCapable = true;
		m_cvmCapable = true;
		m_asciiCapable = true;
		m_currentSlopeCapable = true;
		m_multiDropCapable = true;
		m_isAdvancedOutputCapable = true;

		// Pin numbers and debounce parameter ids pair up by index, so 209 goes with 249. The
		// differential tables add a third and fourth pair, and the single-ended differential
		// tables repeat the first two pairs.
		m_pwmDirectionInputPinNumber = new short[]{209,208};
		m_pwmDirDebounceParamId = new short[]{249,248};
		m_diffPwmDirectionInputPinNumber = new short[]{209,208,127,126};
		m_diffPwmDebounceParamId = new short[]{249,248,247,246};
		m_pwmDiffSingleDirectionInputPinNumber = new short[]{209,208};
		m_pwmDiffSingleDebounceParamId = new short[]{249,248};

		canBusCfgCapable = true;
		passivePositionEncCapable = false;

		m_defaultDesiredState = (short)2;
		m_multiModePortCapable = true;
		m_secondaryEncoderRequireIOLines = false;
		// The OR keeps any phase-mode bits set by the parent and adds bits 1 to 3.
		m_phaseModesSupported |= 0x0e;

		// The chained assignment makes both fields point to one array; setupFeedbackTypes later
		// gives each field its own array.
		m_rotaryHallTypeStrings = m_linearHallTypeStrings = new String[] {"None","Digital"};
		// These hall and encoder defaults match the zero-scale branch of setupFeedbackTypes, so
		// they apply until that method runs.
		m_supportedHallTypes = new short[] {0,1};

		m_standardMotorEncodersSupported = new short[] {1,0,3};
		m_standardGuiMotorEncoderStrings = new String[] {"None","Primary Incremental", "Secondary Incremental"};
		m_positionEncodersSupported = new short[] {0,1,3};
		m_guiPositionEncoderStrings = new String[] {"None","Primary Incremental", "Secondary Incremental"};
		m_motorPositionParmaId = 50;
		m_encoderOutputCapable = true;
		m_encoderOutOptions = new String[]{"Buffered Motor Encoder","Differential Input","Emulated Motor Encoder","Emulated Position Encoder"};
		m_ampEncoderPhaseModeCapable = true;
		m_supportedFaults = 2044;
		m_newFeaturesVersion = 1.00f;

		// The combo list puts "None" before IN1 to IN12, while the standard mapping lists the same
		// inputs from IN12 down to IN1.
		inputMappingComboBoxStrings = new String[] {"None","IN1","IN2","IN3","IN4","IN5","IN6","IN7","IN8","IN9","IN10","IN11","IN12"};
		availableInputMappingStrings = new String[] {"IN1","IN2","IN3","IN4","IN5","IN6","IN7","IN8","IN9","IN10","IN11","IN12",};
		standardInputMappingStrings = new String[] {"IN12","IN11","IN10","IN9","IN8","IN7","IN6","IN5","IN4","IN3","IN2","IN1"};
		setFwVersionFeatures();
	}

	protected void setFwVersionFeatures()
	{
		super.setFwVersionFeatures();

		// The category indices 7 to 11 set below must match the positions of the logic entries
		// here and in the two tables at the end of this method. Index 0, "Disabled", has a null
		// entry in those tables.
		m_traceVariableCategories = new String[] {"Disabled","Current","Velocity","Position","Acceleration","Voltage","Miscellaneous","Digital Inputs","Digital Outputs","Event Status Faults","Event Status Warnings","Event Status Misc."};

		m_triggerTypeStrings = new String[] {"Immediate Trigger", "Rising Edge", "Falling Edge", "Above Level", "Below Level", "Function Generator", "Input Level Hi", "Input Level Lo", "Output Active", "Output Inactive", "Event Status Rising Edge", "Event Status Falling Edge" };
		// Entries pair with the trigger strings by index, so "Rising Edge" sends 3 and "Function
		// Generator" sends 10. Codes 5 and 6 each appear twice, once for input levels and once for
		// output states.
		m_triggerTypes = new short[] {0, 3, 4, 1, 2,10,5,6,5,6,8,9,};
		m_logic_category_start_index = 7;
		m_digital_input_trace_var_index = 7;
		m_digital_output_trace_var_index = 8;
		m_fault_trace_var_index = 9;
		m_warning_trace_var_index = 10;
		m_status_trace_var_index = 11;
		m_traceVariableStrings = new String[][] {null,m_currentTraceVariableStrings,m_velocityTraceVariableStrings,m_positionTraceVariableStrings,m_accelTraceVariableStrings,m_voltageTraceVariableStrings,m_miscTraceVarStrings,m_digitalInputsTraceVariableStrings,m_digitalOutputsTraceVariableStrings,m_faultsTraceVariableStrings,m_warningsTraceVariableStrings,m_statusTraceVariableStrings};
		m_traceVariableIds = new short[][] {null,m_currentTraceVariableIds,m_velocityTraceVariableIds,m_positionTraceVariableIds,m_accelTraceVariableIds,m_voltageTraceVariableIds,m_miscTraceVarIds,
										   m_digitalInputsTraceVariableBits,m_digitalOutputsTraceVariableBits,m_faultTraceVariableBits,m_warningsTraceVariableBits,m_statusTraceVariableBits};

		// The strings, tooltips, masks and active signals are four parallel arrays of ten entries.
		// An active signal of 256 marks each "Active High" choice, and 0 marks the "Active Low"
		// and custom choices.
		m_guiBasicOutputStrings = new String[] {"Not Configured","Fault-Active High","Fault-Active Low","Brake-Active High","Brake-Active Low","Custom Event","Custom Trajectory Status","Custom Position Triggered Output","Program Control Active High","Program Control Active Low"};
		m_guiBasicOutputToolTips = new String[] {"Not Configured","Fault signal is","Fault signal is","Brake signal is","Brake signal is","Custom event output signal is","Custom trajectory status output signal is","Custom in position output signal is","The Program Control signal is","The Program Control signal is"};
		m_basicOutputMasks = new int[] {0,4456575,4456575,16384,16384,0,0,0,0,0};
		m_basicOutputActiveSignals = new short[] {0,256,0,256,0,0,0,0,256,0};

		// The PWM sync set inserts "PWM Sync Output" at index 5, which moves every later entry up
		// one place; all four arrays have eleven entries.
		m_guiPWMsyncCapableOutputStrings = new String[] {"Not Configured","Fault-Active High","Fault-Active Low","Brake-Active High","Brake-Active Low","PWM Sync Output","Custom Event","Custom Trajectory Status","Custom Position Triggered Output","Program Control Active High","Program Control Active Low"};
		m_guiPWMsyncCapableOutputToolTips = new String[] {"Not Configured","Fault signal is","Fault signal is","Brake signal is","Brake signal is","The PWM sync signal is","Custom event output signal is","Custom trajectory status output signal is","Custom in position output signal is","The Program Control signal is","The Program Control signal is"};
		m_pwmSyncOutputMasks = new int[] {0,4456575,4456575,16384,16384,0,0,0,0,0,0};
		m_pwmOutputActiveSignals = new short[] {0,256,0,256,0,0,0,0,0,256,0};
		// A network type of 1 drops state 30 from the valid desired states; any other type keeps
		// it.
		if(m_networkType == 1)
		{
			m_validDesiredStates = new short[] {0,1,2,3,4,5,11,12,13,14,21,23,22,24,42};
		}
		else
		{
			m_validDesiredStates = new short[] {0,1,2,3,4,5,11,12,13,14,21,23,22,24,30,42};
		}

	}
	public String[] getGuiPositionLoopInputs()
	{
		Vector<String> v = new Vector<String>();
		v.add("Analog Command");
		v.add("Digital Input");
		// "CAN" appears only when the network type is 0, so item positions after it shift with the
		// network type.
		if(m_networkType == 0)
			v.add("CAN");
		v.add("Function Generator");
		v.add("Software Programmed");
		v.add("Camming");

		// Passing an empty array lets toArray allocate a result of exactly the list's size.
		return(String[])v.toArray(new String[0]);
	}
	/**
	 * The velocity and current loop lists contain the same entries, and neither includes "Digital
	 * Input", "CAN" or "Camming".
	 */
	public String[] getGuiVelLoopInputs()
	{
		Vector<String> v = new Vector<String>();
		v.add("Analog Command");
		v.add("PWM Command");
		v.add("Function Generator");
		v.add("Software Programmed");

		return(String[])v.toArray(new String[0]);
	}
	public String[] getGuiCurrLoopInputs()
	{
		Vector<String> v = new Vector<String>();
		v.add("Analog Command");
		v.add("PWM Command");
		v.add("Function Generator");
		v.add("Software Programmed");

		return(String[])v.toArray(new String[0]);
	}

	public void setupFeedbackTypes()
	{
		// A zero analog encoder scale keeps the digital-only setup and sets the default of
		// parameter 96 to 0. Any other value sets it to 4 and adds analog hall and encoder
		// choices.
		if(m_analogEncScale == 0)
		{
			changeParameterDefaultValue((short)96,String.valueOf(0));
			m_hallsSupported = 1;
			m_rotaryHallTypeStrings = new String[] {"None","Digital"};
			m_linearHallTypeStrings = new String[] {"None","Digital"};
			m_supportedHallTypes = new short[] {0,1};
			m_standardMotorEncodersSupported = new short[] {1,0,3};
			m_standardGuiMotorEncoderStrings = new String[] {"None","Primary Incremental", "Secondary Incremental"};
			m_positionEncodersSupported = new short[] {0,1,3};
			m_guiPositionEncoderStrings = new String[] {"None","Primary Incremental", "Secondary Incremental"};
		}
		else
		{
			changeParameterDefaultValue((short)96,String.valueOf(4));
			m_hallsSupported = 3;
			m_rotaryHallTypeStrings = new String[] {"None","Digital"};
			// Only the linear hall list gains "Analog"; the rotary list stays digital.
			m_linearHallTypeStrings = new String[] {"None","Digital","Analog"};
			m_supportedHallTypes = new short[] {0,1,2};
			m_standardGuiMotorEncoderStrings = new String[] {"None","Secondary Incremental", "Analog", "Low Frequency Analog"};
			m_standardMotorEncodersSupported = new short[] {1,3,2,4,7};
			m_positionEncodersSupported = new short[] {0,3,2};
			m_guiPositionEncoderStrings = new String[] {"None","Secondary Incremental", "Analog"};
			// The servo tube encoder lists are set only in this branch.
			m_servoTubeEncodersSupported = new short[] {3,2, 4};
			m_guiServoTubeEncoderStings = new String[] {"Secondary Incremental", "Analog", "Low Frequency Analog"};
		}
	}

}
