/*
 * Sets up the capability flags, parameter ids and GUI option tables for one amplifier type by
 * overwriting fields inherited from Features after the base constructor has run. Many fields come
 * as parallel arrays: a label list, a firmware code list, and tooltip, mask or unit lists that
 * must keep the same length and order, index for index. The constructor ends by calling
 * setFwVersionFeatures, which turns on more features and swaps in longer input tables when the
 * firmware is new enough. buildHashMap adds this type's parameter entries after the base entries.
 * For firmware 3.31 or later its filter entry reads vLoopCommandFilterDefaults, which in this
 * class only setFwVersionFeatures assigns, so that call must come first.
 */
package com.peltetro.cme2;

public class FeaturesJunus extends Features
{
	public FeaturesJunus(float fwVersion, short ampType, short hardwareType)
	{
		// The base constructor must run first. Every assignment below overwrites or extends what
		// it set, so the values here take effect for this amplifier type.
		super(fwVersion, ampType, hardwareType);
		
		m_isAMpBackEMFCapable = true;
		m_motorVelocityParamName = "Estimated Motor Velocity";
	    // Five input parameter ids, one per programmable input. They line up with the five "Input
	    // n" trace strings further down.
	    m_inputParamIds = new short[]{ 121, 122, 123, 124, 125 };	// Inputs 1 through 5 
	    m_outputParamIds = new short[]{ 112 };	// Output 1
	    m_ioPullUpParam = 165;
	    
	    m_newFeaturesVersion = 2.46f;

	    m_firmwareNeedsVLoopAccDec = true;

	    m_vLoopOutputFilterStrings = new String[]{ "Custom Bi-Quad", "Low-Pass, Single Pole", "Low-Pass, 2 Pole Butterworth" };
	    m_supportedEventStatus = 298909599;
	    
	    vLoopOutputFilterDefaults = new short[]{ 0x2100, 200, 0, 0x1A6, 0x34B, 0x1A6, (short) 0xCB69, 0x7FFF, 6394 };
	    
	    m_peakCurrentLabelText = "Peak Current Limit";
	    m_cotinuousCurrentLabelText = "Continuous Current Limit";
	    m_peakCurrentTimeLabelText = "I\u00b2T Time Limit";
	    m_currentOffsetHoldLabelText = "Current Loop Offset";
	    m_currentOffsetHoldParamId = 174;
	    m_currentOffsetHoldToolTip = "Usually used for gravity compensation.";
	    m_PeakCurrentToolTip = "The peak current that can be delivered to a motor.";
	    m_ContinuousCurrentToolTip = "The amount of current applied to the motor when current limiting.";
	    m_PeakCurrentTimeToolTip = "Peak current maybe limited by amplifier peak current limit and peak current time.";

	    m_fGenCurrentSquareWaveDuty = 1000;
	    m_fGenCurrentSquareWaveConfig = 0x2001;		// Square waves
	    m_fGenDefaultFrequencies = new short[][]{{100,200,100,100,1000}, {5,10,10,10,0},{2,4,0,0,0}};

		m_fGenDefaultModes = new int[]{ 0, 1 };
		
	    // Integer division, so the default is 50.
	    m_defaultAutoTuneCurrent = 500/10;

	    // Desired state valid values and default.
	    m_validDesiredStates = new short[]{0,1,2,3,4, 11,12,13,14 };
	    // State 2 is one of the values listed in m_validDesiredStates just above, at index 2.
	    m_defaultDesiredState = 2;
	    // Base fault set for all firmware. setFwVersionFeatures ORs in 0x400 for firmware 3.31 or
	    // later, so 124 (0x7C) becomes 1148 (0x47C).
	    m_supportedFaults = 124;

	    // Defaults.
	    DEFAULT_PROGRAMMABLE_OUTPUT_1 = 292066099456L;
	    DEFAULT_PROGRAMMABLE_IN_2 = 10;
	    DEFAULT_PROGRAMMABLE_IN_3 = 4;
	    DEFAULT_PROGRAMMABLE_IN_4 = 6;
	    DEFAULT_IO_PULLUP_VALUE = 0x0001;  // Only pull up input 1.
	    // End of defaults

	    // Add Junus specific things
	    m_velocitySupported |= 2;
	    // The OR keeps any bits the base class already set and adds bit value 2.
	    m_motorFamiliesSupported |= 2;
	    m_guiOperatingModeStrings = new String[] {"Current", "Velocity"};
	    m_guiVelLoopInputStrings = new String[] {"Analog Command", "PWM Command", "Function Generator"};
	    m_guiCurrLoopInputStrings = new String[] {"Analog Command", "PWM Command", "Function Generator"};
	    m_standardGuiMotorEncoderStrings = new String[] {"None"};
	    m_guiHallTypeStrings = NO_HALLS_STRINGS;
	    // The pin numbers 124 and 125 equal the last two entries of m_inputParamIds, that is
	    // inputs 4 and 5. The debounce ids 244 and 245 are the input 4 and 5 debounce parameters
	    // that buildHashMap registers.
	    m_pwmDirectionInputPinNumber = new short[]{ 124, 125 };
	    m_pwmDirDebounceParamId = new short[]{ 244, 245 };
	    
	    m_basicSetupParameterIdArray = new short[] { 0x0024, 0x0046, 0x0040 };
	    // Parallel with m_firmwareEnableInputValues: six labels, six codes. For example "Amp
	    // Enable-LO Enables" at index 4 is sent to the firmware as 16.
	    m_guiEnableInputStrings = new String[]{ "Amp Enable-LO Enables With Clear Faults", "Amp Enable-HI Enables With Clear Faults",
	    		"Amp Enable-LO Enables With Reset", "Amp Enable-HI Enables With Reset", "Amp Enable-LO Enables", "Amp Enable-HI Enables" };
	    m_guiEnableToolTips = new String[]{ "Amplifier enable signal is", "Amplifier enable signal is", "Amplifier enable signal is",
	    		"Amplifier enable signal is", "Amplifier enable signal is", "Amplifier enable signal is" };
	    m_firmwareEnableInputValues = new short[]{10, 11, 12, 13, 16, 17};

	    m_guiBasicInputStrings = new String[]{ "Not Configured", "Amp Enable-LO Enables With Clear Faults",
	    		"Amp Enable-HI Enables With Clear Faults", "Amp Enable-LO Enables With Reset", "Amp Enable-HI Enables With Reset",
	    		"Amp Enable-LO Enables", "Amp Enable-HI Enables",
	    		"POS Limit-HI Inhibits", "POS Limit-LO Inhibits", "NEG Limit-HI Inhibits", 
	    		"NEG Limit-LO Inhibits", "Reset on LO-HI Transition", "Reset on HI-LO Transition", "Motor Temp-HI Disables", "Motor Temp-LO Disables" };
	    // Parallel with m_guiBasicInputStrings and m_guiBasicInputToolTips, 15 entries each. Index
	    // 0 "Not Configured" maps to 0, and "POS Limit-HI Inhibits" at index 7 maps to 4. The
	    // enable entries reuse the codes 10 to 17 from the enable table.
	    m_firmwareBasicInputValues = new short[]{ 0, 10, 11, 12, 13, 16, 17, 4, 5, 6, 7, 2, 3, 8, 9 };
	    m_guiBasicInputToolTips = new String[]{ "Not Configured", "Amplifier enable signal is",
	    		"Amplifier enable signal is", "Amplifier enable signal is", "Amplifier enable signal is",
	    		"Amplifier enable signal is", "Amplifier enable signal is",
	    		"Positive limit signal is", "Positive limit signal is", "Negative limit signal is", 
	    		"Negative limit signal is", "Amplifier reset signal is", "Amplifier reset signal is",
	    		"Motor temperature sensor signal is", "Motor temperature sensor signal is" };
 
	    m_guiHighSpeedInputStrings = new String[]{ "Not Configured", "Amp Enable-LO Enables With Clear Faults",
	    		"Amp Enable-HI Enables With Clear Faults", "Amp Enable-LO Enables With Reset", "Amp Enable-HI Enables With Reset",
	    		"Amp Enable-LO Enables", "Amp Enable-HI Enables",
	    		"POS Limit-HI Inhibits", "POS Limit-LO Inhibits", "NEG Limit-HI Inhibits", 
	    		"NEG Limit-LO Inhibits", "Reset on LO-HI Transition", "Reset on HI-LO Transition", "Motor Temp-HI Disables", "Motor Temp-LO Disables",
	    		"PWM Sync Input" };
	    // Same as the basic input table with "PWM Sync Input" appended as code 19, giving 16
	    // entries. The label and tooltip lists next to it have the same length.
	    m_firmwareHighSpeedInputValues = new short[]{ 0, 10, 11, 12, 13, 16, 17, 4, 5, 6, 7, 2, 3, 8, 9, 19 };
	    m_guiHighSpeedToolTips = new String[]{ "Not Configured", "Amplifier enable signal is",
	    		"Amplifier enable signal is", "Amplifier enable signal is", "Amplifier enable signal is",
	    		"Amplifier enable signal is", "Amplifier enable signal is",
	    		"Positive limit signal is", "Positive limit signal is", "Negative limit signal is", 
	    		"Negative limit signal is", "Amplifier reset signal is", "Amplifier reset signal is",
	    		"Motor temperature sensor signal is", "Motor temperature sensor signal is", "The PWM sync signal is" };

	    // Nine output choices. m_basicOutputMasks and m_basicOutputActiveSignals are read by the
	    // same index.
	    m_guiBasicOutputStrings = new String[]{ "Not Configured", "Fault-Active High",
	    		"Fault-Active Low", "Brake-Active High", "Brake-Active Low", "Custom-Active High", "Custom-Active Low",
	    		"Program Control Active High", "Program Control Active Low" };
	    m_guiBasicOutputToolTips = new String[]{ "Not Configured", "Fault signal is",
	    		"Fault signal is", "Brake signal is", "Brake signal is", "Custom output signal is",
	    		"Custom output signal is", "The Program Control signal is", "The Program Control signal is" };

	    // Same choices as the basic output list, but with "PWM Sync Output" inserted at index 5.
	    // This shifts the Custom and Program Control entries up by one, so the matching mask and
	    // active-signal arrays have ten entries.
	    m_guiPWMsyncCapableOutputStrings = new String[]{ "Not Configured", "Fault-Active High",
	    		"Fault-Active Low", "Brake-Active High", "Brake-Active Low", "PWM Sync Output", 
	    		"Custom-Active High", "Custom-Active Low", "Program Control Active High", "Program Control Active Low" };
	    m_guiPWMsyncCapableOutputToolTips = new String[]{ "Not Configured", "Fault signal is",
	    		"Fault signal is", "Brake signal is", "Brake signal is", 
	    		"The PWM sync signal is", "Custom output signal is", "Custom output signal is",
	    		"The Program Control signal is", "The Program Control signal is" };
	    // Both Fault entries share one mask and both Brake entries share another. Every other
	    // choice uses 0.
	    m_basicOutputMasks =  new int[]{ 0, 0x44007F, 0x44007F, 0x04000, 0x04000, 0, 0, 0, 0 };
	    m_pwmSyncOutputMasks =  new int[]{ 0, 0x44007F, 0x44007F, 0x04000, 0x04000, 0, 0, 0, 0, 0 };
	    // Active-high choices use 0x100 and active-low choices use 0. For example, index 1
	    // "Fault-Active High" is 0x100 and index 2 "Fault-Active Low" is 0.
	    m_basicOutputActiveSignals = new short[]{ 0, 0x100, 0x000, 0x100, 0x000, 0x100, 0x000, 0x100, 0x000 };
	    // Index 5, the inserted "PWM Sync Output", is 0. From there on the high/low pattern is
	    // shifted by one compared with m_basicOutputActiveSignals.
	    m_pwmOutputActiveSignals = new short[]{ 0, 0x100, 0x000, 0x100, 0x000, 0x000, 0x100, 0x000, 0x100, 0x000 };
	    
		m_guiScopeRotaryUnitStrings = new String[]{"A", "rpm"};
		m_guiScopeLinearUnitStrings = new String[]{"A", "mm/s"};
		
		// Each row has six trace slots, and unused slots are 0. Row 0 uses the two current ids
		// from m_currentTraceVariableIds. Row 1 uses 0x0019 and 0x0017, which in
		// m_velocityTraceVariableIds are "Limited velocity" and the m_motorVelocityParamName
		// entry.
		m_defaultFgenTraceVariables = new short[][]
		{
			{ 0x0007, 0x000E, 0, 0, 0, 0 },		// Current
			{ 0x0019, 0x0017, 0, 0, 0, 0 },		// Velocity
		};

		m_currentTraceVariableStrings = new String[]{ "Commanded current", "Actual current" };
		// Reads m_motorVelocityParamName, so its assignment near the top of the constructor must
		// stay ahead of this line.
		m_velocityTraceVariableStrings = new String[]{ "Commanded velocity", "Limited velocity", m_motorVelocityParamName, "Velocity error" };
		m_voltageTraceVariableStrings = new String[]{ "Analog command", "Bus voltage", "Terminal Voltage Servo" };
		m_digitalInputsTraceVariableStrings = new String[]{ "Input 1", "Input 2", "Input 3", "Input 4", "Input 5" };
		// Bit positions for inputs 1 through 5, read by the same index as the labels just above.
		m_digitalInputsTraceVariableBits = new short[]{ 0x1, 0x2, 0x3, 0x4, 0x5 };
		m_digitalOutputsTraceVariableStrings = new String[]{ "Output 1" };
		// Output 1 uses bit 0. The category tables below have no digital output row.
		m_digitalOutputsTraceVariableBits = new short[]{ 0 };
		
		m_faultsTraceVariableStrings = new String[]{"Short Circuit", "Amp Over Temperature", "Over Voltage", "Under Voltage", "Motor Over Temperature", "Amplifier Fault"};
		m_warningsTraceVariableStrings = new String[]{ "Current Limited", "Voltage Limited", "Positive Limit Switch", "Negative Limit Switch", "Velocity Limited",
				"Acceleration Limited", "Vel Outside of Tracking Window" };
		m_statusTraceVariableStrings = new String[]{ "Amp Disabled by Hardware", "Amp Disabled by Software", "Attempting to Stop Motor", "Motor Brake Active",
				"PWM Outputs Disabled"};

		m_currentTraceVariableIds = new short[]{ 0x0007, 0x000E };
		m_velocityTraceVariableIds = new short[]{ 0x0018, 0x0019, 0x0017, 0x001A };
		m_voltageTraceVariableIds = new short[]{ 0x0005, 0x0006, 0x0014 };
		// Parallel with m_faultsTraceVariableStrings: six names, six event-status bits. For
		// example "Amplifier Fault" is bit 22.
		m_faultTraceVariableBits = new short[]{ 0, 1, 2, 3, 4, 22 };
		// Seven bits for the seven warning names. "Vel Outside of Tracking Window" is bit 28.
		m_warningsTraceVariableBits = new short[]{ 7, 8, 9, 10, 23, 24, 28 };
		m_statusTraceVariableBits = new short[]{ 11, 12, 13, 14, 15 };
		
		// Build 2 dimensional arrays of the trace variables, one row per category.
		m_traceVariableStrings = new String[][]
		{ 
			null,
			m_currentTraceVariableStrings,
			m_velocityTraceVariableStrings,
			m_voltageTraceVariableStrings,
			m_digitalInputsTraceVariableStrings,
			m_faultsTraceVariableStrings,
			m_warningsTraceVariableStrings,
			m_statusTraceVariableStrings
		};

		// Row i here matches row i of m_traceVariableStrings and entry i of
		// m_traceVariableCategories. Row 0 is null for "Disabled". Rows 4 to 7 hold bit positions,
		// not variable ids.
		m_traceVariableIds = new short[][]
		{ 
			null,
			m_currentTraceVariableIds,
			m_velocityTraceVariableIds,
			m_voltageTraceVariableIds, 
			m_digitalInputsTraceVariableBits,
			m_faultTraceVariableBits,
			m_warningsTraceVariableBits,
			m_statusTraceVariableBits
		};
		
		m_traceVariableCategories = new String[]{ "Disabled", "Current", "Velocity", "Voltage", "Digital Inputs",
				"Event Status Faults", "Event Status Warnings", "Event Status Misc." };
		// Index 4 is "Digital Inputs". From this category on, the id rows hold bit numbers, as the
		// four indexes below also show.
		m_logic_category_start_index = 4;
		m_digital_input_trace_var_index = 4;
		m_fault_trace_var_index = 5;
		m_warning_trace_var_index = 6;
		m_status_trace_var_index = 7;
		
	    // Nine monitor choices. The two unit-label arrays, the two unit-value arrays and
	    // m_guiCtrlMonitorParameterIds are read by the same index. Index 0 "Disabled" has the id
	    // -1 and an empty unit.
	    m_guiCtrlMonitorStrings = new String[]{ "Disabled", "Actual Current", m_motorVelocityParamName, "Commanded Current", "Commanded Velocity",
				"Velocity Error", "Analog Command", "Bus Voltage", "Amplifier Temperature" };
	    
		m_guiCtrlMonitorRotaryUnitsStrings = new String[]{ "", "A", "rpm", "A", "rpm",	"rpm", "V", "V", "\u00B0C" };
		m_guiCtrlMonitorLinearUnitsStrings = new String[]{ "", "A", "mm/s", "A", "mm/s", "mm/s", "V", "V", "\u00B0C" };
		m_guiCtrlMonitorRotaryUnitValues = new short[]{0x0000, 0x0025, 0x0020, 0x0025,
				0x0020, 0x0020, 0x0045, 0x0005, 0x0000};
		// Differs from the rotary table only in the velocity entries, which use 0x0022 here in
		// place of 0x0020, in step with the rpm versus mm/s labels.
		m_guiCtrlMonitorLinearUnitValues = new short[]{0x0000, 0x0025, 0x0022, 0x0025,
				0x0022, 0x0022, 0x0045, 0x0005, 0x0000};
		m_guiCtrlMonitorParameterIds = new short[]{ -1, 0x000C, 0x0018, 0x0015, 0x002C,
				0x002A, 0x001D, 0x001E, 0x0020 };


		m_triggerTypesSupported |= 1;
	    m_triggerTypeStrings = new String[]{ "Immediate Trigger", "Rising Edge", "Falling Edge", "Above Level", "Below Level",
	    		"Function Generator", "Input Level Hi", "Input Level Lo", "Event Status Rising Edge", "Event Status Falling Edge" };
		// Parallel with m_triggerTypeStrings, ten entries each. For example "Rising Edge" maps to
		// 3 and "Above Level" to 1.
		m_triggerTypes = new short[]{ 0, 3, 4, 1, 2, 10, 5, 6, 8, 9 };

	    // Must come last. It replaces the input tables built above for newer firmware, and calling
	    // it earlier would let those constructor tables overwrite the newer ones.
	    setFwVersionFeatures();
	}
	
	/**
	 * Adds the base class parameters first, then registers this type's own parameter entries.
	 */
	public void buildHashMap()
	{
		super.buildHashMap();
		// Uses the same 3.31 threshold under which setFwVersionFeatures assigns
		// vLoopCommandFilterDefaults and puts 107 first in filterParamIds.
		if (m_fwVersion >= 3.31f)
		{
			addParamToMap(new HashMapKey((short) 107), 
					new ParamFilter((short) 107, (byte) 0, "Velocity Loop Command Filter", 
							"Set Velocity Loop Command Filter", "Get Velocity Loop Command Filter", 
							"Copy Velocity Loop Command Filter", "Copy Velocity Loop Command Filter", vLoopCommandFilterDefaults),
							false, true, true);
		}
		// State of the digital output.
		addParamToMap(new HashMapKey((short) 171), new ParamShort((short) 171, 
				(byte) 0, "Output State", "Set Output State", "Get Output State", "", "", (short) 0, (short) 0x7FFF, (short) 0x0000), false, false, false);
		// Debounce times of programmable inputs 1 through 5
		addParamToMap(new HashMapKey((short) 241), new ParamShort((short) 241, 
				(byte) 0, "Programmable Input 1 Debounce Time", 
				"Set Programmable Input 1 Debounce Time", "Get Programmable Input 1 Debounce Time", 
				"Copy Programmable Input 1 Debounce Time to Flash", "Copy Programmable Input 1 Debounce Time from flash", 
				(short) 0, m_maxDebounceValue, (short) 0), false, true, true);
		// Inputs 1 to 5 use consecutive ids 241 to 245. Each allows 0 up to m_maxDebounceValue and
		// defaults to 0. Ids 244 and 245 are the ones listed in m_pwmDirDebounceParamId.
		addParamToMap(new HashMapKey((short) 242), new ParamShort((short) 242, 
				(byte) 0, "Programmable Input 2 Debounce Time", 
				"Set Programmable Input 2 Debounce Time", "Get Programmable Input 2 Debounce Time", 
				"Copy Programmable Input 2 Debounce Time to Flash", "Copy Programmable Input 2 Debounce Time from flash", 
				(short) 0, m_maxDebounceValue, (short) 0), false, true, true);
		addParamToMap(new HashMapKey((short) 243), new ParamShort((short) 243, 
				(byte) 0, "Programmable Input 3 Debounce Time", 
				"Set Programmable Input 3 Debounce Time", "Get Programmable Input 3 Debounce Time", 
				"Copy Programmable Input 3 Debounce Time to Flash", "Copy Programmable Input 3 Debounce Time from flash", 
				(short) 0, m_maxDebounceValue, (short) 0), false, true, true);
		addParamToMap(new HashMapKey((short) 244), new ParamShort((short) 244, 
				(byte) 0, "Programmable Input 4 Debounce Time", 
				"Set Programmable Input 4 Debounce Time", "Get Programmable Input 4 Debounce Time", 
				"Copy Programmable Input 4 Debounce Time to Flash", "Copy Programmable Input 4 Debounce Time from flash", 
				(short) 0, m_maxDebounceValue, (short) 0), false, true, true);
		addParamToMap(new HashMapKey((short) 245), new ParamShort((short) 245, 
				(byte) 0, "Programmable Input 5 Debounce Time", 
				"Set Programmable Input 5 Debounce Time", "Get Programmable Input 5 Debounce Time", 
				"Copy Programmable Input 5 Debounce Time to Flash", "Copy Programmable Input 5 Debounce Time from flash", 
				(short) 0, m_maxDebounceValue, (short) 0), false, true, true);
	}


	/**
	 * The checks are independent and both use >=, so firmware 3.36 or later gets the 3.36 change
	 * and every 3.31 change too. Older firmware keeps the constructor values unchanged.
	 */
	protected void setFwVersionFeatures()
	{
		// Set feature dependent on firmware version here.
		if (m_fwVersion >= 3.36f)
		{
			m_currentSlopeCapable = true;
		}
		if (m_fwVersion >= 3.31f)
		{
			// OR with 0x400 on top of the constructor's 124, giving 1148.
			m_supportedFaults |= 0x400;
			m_overCurrentFaultSupported = true;
			m_velocityCommandFilterSupported = true;
		    m_velocityCommandFilterStrings = new String[]{ "Disabled", "Custom Bi-Quad", "Low-Pass, Single Pole", "Low-Pass, 2 Pole Butterworth" };
		    m_velocityCommandFilterSupported = true;
		    vLoopCommandFilterDefaults = new short[]{ (short) 0xE100, 200, 0, 0x307, 0x60E, 0x307, (short) 0xCE1A, 0x7FFB, 0x16B5 };
		    // 107 is the command filter id that buildHashMap registers for the same firmware
		    // range.
		    filterParamIds = new short[]{ 107, 95 };
		    
		    m_guiHighSpeedInputStrings = new String[]{ "Not Configured", "Amp Enable-LO Enables With Clear Faults",
		    		"Amp Enable-HI Enables With Clear Faults", "Amp Enable-LO Enables With Reset", "Amp Enable-HI Enables With Reset",
		    		"Amp Enable-LO Enables", "Amp Enable-HI Enables",
		    		"POS Limit-HI Inhibits", "POS Limit-LO Inhibits", "NEG Limit-HI Inhibits", 
		    		"NEG Limit-LO Inhibits", "Reset on LO-HI Transition", "Reset on HI-LO Transition", "Motor Temp-HI Disables", "Motor Temp-LO Disables",
		    		"High Res Analog Divide-Active HI", "High Res Analog Divide-Active LO", "PWM Sync Input" };
		    m_firmwareHighSpeedInputValues = new short[]{ 0, 10, 11, 12, 13, 16, 17, 4, 5, 6, 7, 2, 3, 8, 9, 22, 23, 19 };
		    m_guiHighSpeedToolTips = new String[]{ "Not Configured", "Amplifier enable signal is",
		    		"Amplifier enable signal is", "Amplifier enable signal is", "Amplifier enable signal is",
		    		"Amplifier enable signal is", "Amplifier enable signal is",
		    		"Positive limit signal is", "Positive limit signal is", "Negative limit signal is", 
		    		"Negative limit signal is", "Amplifier reset signal is", "Amplifier reset signal is",
		    		"Motor temperature sensor signal is", "Motor temperature sensor signal is", "The High Res Analog Divide is",
		    		"The High Res Analog Divide is", "The PWM sync signal is" };

		    // The constructor's basic input list with the two High Res Analog Divide choices
		    // appended, giving 17 entries. The codes below append 22 and 23 in the same order.
		    m_guiBasicInputStrings = new String[]{ "Not Configured", "Amp Enable-LO Enables With Clear Faults",
		    		"Amp Enable-HI Enables With Clear Faults", "Amp Enable-LO Enables With Reset", "Amp Enable-HI Enables With Reset",
		    		"Amp Enable-LO Enables", "Amp Enable-HI Enables",
		    		"POS Limit-HI Inhibits", "POS Limit-LO Inhibits", "NEG Limit-HI Inhibits", 
		    		"NEG Limit-LO Inhibits", "Reset on LO-HI Transition", "Reset on HI-LO Transition", "Motor Temp-HI Disables", "Motor Temp-LO Disables",
		    		"High Res Analog Divide-Active HI", "High Res Analog Divide-Active LO" };
		    m_firmwareBasicInputValues = new short[]{ 0, 10, 11, 12, 13, 16, 17, 4, 5, 6, 7, 2, 3, 8, 9, 22, 23 };
		    m_guiBasicInputToolTips = new String[]{ "Not Configured", "Amplifier enable signal is",
		    		"Amplifier enable signal is", "Amplifier enable signal is", "Amplifier enable signal is",
		    		"Amplifier enable signal is", "Amplifier enable signal is",
		    		"Positive limit signal is", "Positive limit signal is", "Negative limit signal is", 
		    		"Negative limit signal is", "Amplifier reset signal is", "Amplifier reset signal is",
		    		"Motor temperature sensor signal is", "Motor temperature sensor signal is", "The High Res Analog Divide is",
		    		"The High Res Analog Divide is" };


		}
	}
}
