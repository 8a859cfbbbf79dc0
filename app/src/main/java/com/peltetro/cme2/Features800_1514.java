/*
 * Fills in the capability flags, GUI option lists, firmware code tables, trace-variable catalogue
 * and parameter definitions for a two-axis, current-mode device variant on top of the Features
 * base. The four-argument constructor lets the base constructor run first, then overwrites or ORs
 * into its inherited fields, and calls setFwVersionFeatures as its final step. Many settings are
 * parallel arrays: a GUI string list, a tooltip list and a firmware value or mask list that are
 * read by the same index, so they must keep equal lengths and matching order. buildHashMap runs
 * the base registration first and then adds parameter entries keyed by parameter id, reading
 * fields the constructor has set.
 */
package com.peltetro.cme2;

public class Features800_1514 extends Features
{
	/**
	 * Leaves every inherited field at its base value; none of the settings in the other
	 * constructor apply to an object built this way.
	 */
	public Features800_1514()
	{
	}
	public Features800_1514(float fwVersion, short ampType, short hardwareType, int networkType)
	{
		super(fwVersion, ampType, hardwareType, networkType);

		pldCapable = true;
		m_optionsNewVelocityUnits = true;
		m_limitSwHoldPositionEnabled = false;
		m_phaseModeCapable = true;
		// buildHashMap passes this count as the last argument of most parameter entries; only the
		// two debounce entries pass 1 instead.
		m_axisCount = 2;
		m_asciiCapable = true;
		
		// The combo list is the available list with "None" put at index 0, so combo index 1 is the
		// first real input.
		inputMappingComboBoxStrings = new String[] {"None", "IN1"};
		availableInputMappingStrings = new String[] {"IN1"};
		standardInputMappingStrings = new String[] {"IN1"};

		// Output ids 113 to 115 get ParamOutputPin entries in buildHashMap; the four output ids
		// line up with the four digital output trace strings below.
		m_inputParamIds = new short[] { 120, 121 };
		m_outputParamIds = new short[] { 112, 113, 114, 115 };

		m_positionTrackingWindowAvailable = false;

		m_improvedVelocityUnitsCapable = true;
		m_vLoopOutputFilterStrings = new String[] {"Custom Bi-Quad", "Low-Pass, Single Pole", "Low-Pass, 2 Pole Butterworth"};
		m_firmwareNeedsVLoopAccDec = false;

		m_trajectoryCapable = false;

		// OR keeps whatever bits the base constructor already set and adds the two lowest bits
		// (value 3); the same pattern is used for the velocity, hall, phase-mode, trigger-type and
		// fault masks below.
		m_motorFamiliesSupported |= 3;
		m_guiCurrentOnlyOpModeStrings = new String[]{ "Current"};
		m_guiNoPositionOpModeStrings = new String[]{ "Current", "Velocity"};
		// Id 23 is the same key that buildHashMap registers as "Actual Load Position".
		m_motorPositionParmaId = 23;
		
		//motor limits strings
		m_peakCurrentLabelText = "Max Current Limit";
		m_cotinuousCurrentLabelText = "Continuous Current Limit";
		m_peakCurrentTimeLabelText = "I\u00B2T Time Limit";
		m_currentOffsetHoldLabelText = "Current Loop Offset";
		m_currentOffsetHoldParamId = 174;
		m_currentOffsetHoldToolTip = "Usually used for gravity compensation.";
		m_PeakCurrentToolTip = "The peak current that can be delivered to a motor.";
		m_ContinuousCurrentToolTip = "The amount of current applied to the motor when current limiting.";
		m_PeakCurrentTimeToolTip = "Peak current maybe limited by amplifier peak current limit and peak current time.";
		
		
		m_newFeaturesVersion = 0.01F;
		
		//Auto-tune
		m_defaultAutoTuneCurrent = 50;
		
		
		// Both values are bit masks; the fault mask is widened further near the end of this
		// constructor.
		m_supportedEventStatus = 5298639;
		m_supportedFaults = 364;
		
		// The two output defaults differ only by 4096 (bit 12), as do the two input defaults, 11
		// and 4107. Outputs 3 and 4 are not assigned here, so buildHashMap uses their inherited
		// values.
		DEFAULT_PROGRAMMABLE_OUTPUT_1 = 292066099456L;
		DEFAULT_PROGRAMMABLE_OUTPUT_2 = 292066103552L;
		DEFAULT_PROGRAMMABLE_IN_1     = 11;
		DEFAULT_PROGRAMMABLE_IN_2     = 4107;
		
		//The list of valid desired states (packed values)
		m_validDesiredStates = new short[]{ 0, 1, 2};
		//The default desired state
		m_defaultDesiredState = 2;
		
		m_positionCapable = false;
		
		m_velocitySupported |= 1;
		
		m_motorEncoderCapable = true;
		// Matched to the string list by index, not by code value: code 1 shows as "None" and code
		// 0 as "Primary Incremental".
		m_standardMotorEncodersSupported = new short[]{1, 0, 8, 9};
		m_standardGuiMotorEncoderStrings = new String[]{"None", "Primary Incremental", "Yaskawa", "Panasonic"};
		
		m_hallsSupported |= 1;
		m_rotaryHallTypeStrings = new String[]{ "None", "Digital"};
		// Both fields now refer to the same array, so changing an element through one also changes
		// what the other shows.
		m_linearHallTypeStrings = m_rotaryHallTypeStrings;
		m_supportedHallTypes = new short[] { 0, 1};
		
		// 0xf sets the four lowest phase-mode bits on top of the inherited ones.
		m_phaseModesSupported |= 0xf;


		// Index i of the GUI list, the tooltip list and the firmware list describe one choice; for
		// example "Amp Enable-LO Enables" at index 4 sends firmware value 16.
		m_guiEnableInputStrings = new String[]{ "Amp Enable-LO Enables With Clear Faults",
												"Amp Enable-HI Enables With Clear Faults",
												"Amp Enable-LO Enables With Reset",
												"Amp Enable-HI Enables With Reset",
												"Amp Enable-LO Enables",
												"Amp Enable-HI Enables"};
		m_guiEnableToolTips = new String[]{ "Amplifier enable signal is",
											"Amplifier enable signal is",
											"Amplifier enable signal is",
											"Amplifier enable signal is",
											"Amplifier enable signal is",
											"Amplifier enable signal is"};
		
		m_firmwareEnableInputValues = new short[]{10, 11, 12, 13, 16, 17};

		
		// Nine entries in each of the three basic-input arrays; index 0 ("Not Configured") maps to
		// firmware 0, and the two reset choices at indexes 7 and 8 map to 2 and 3.
		m_guiBasicInputStrings  = new String[]{"Not Configured", 
											   "Amp Enable-LO Enables With Clear Faults",
											   "Amp Enable-HI Enables With Clear Faults",
											   "Amp Enable-LO Enables With Reset",
											   "Amp Enable-HI Enables With Reset",
											   "Amp Enable-LO Enables",
											   "Amp Enable-HI Enables",
											   "Reset on LO-HI Transition", 
											   "Reset on HI-LO Transition"};
		m_firmwareBasicInputValues = new short[]{0, 
												 10, 
												 11, 
												 12, 
												 13, 
												 16, 
												 17, 
												 2, 
												 3};
		m_guiBasicInputToolTips = new String[]{"Not Configured", 
											   "Amplifier enable signal is",
											   "Amplifier enable signal is",
											   "Amplifier enable signal is",
											   "Amplifier enable signal is",
											   "Amplifier enable signal is",
											   "Amplifier enable signal is",
											   "Amplifier reset signal is",
											   "Amplifier reset signal is"};

		
		 // Same choices and codes as the basic inputs; the strings, firmware values and tooltips
		 // must stay in the same order and all have nine entries.
		 m_guiHighSpeedInputStrings  = new String[]{"Not Configured", 
													"Amp Enable-LO Enables With Clear Faults",
													"Amp Enable-HI Enables With Clear Faults",
													"Amp Enable-LO Enables With Reset",
													"Amp Enable-HI Enables With Reset",
													"Amp Enable-LO Enables",
													"Amp Enable-HI Enables",
													"Reset on LO-HI Transition",
													"Reset on HI-LO Transition"};
		 m_firmwareHighSpeedInputValues = new short[]{0, 
													  10,
													  11,
													  12,
													  13,
													  16, 17,
													  2,
													  3};
		 m_guiHighSpeedToolTips = new String[]{"Not Configured", 
											   "Amplifier enable signal is",
											   "Amplifier enable signal is",
											   "Amplifier enable signal is",
											   "Amplifier enable signal is",
											   "Amplifier enable signal is", 
											   "Amplifier enable signal is", 
											   "Amplifier reset signal is",
											   "Amplifier reset signal is"};

		// Eight basic output choices; the tooltip, mask and active-signal arrays that follow are
		// read at the same index.
		m_guiBasicOutputStrings = new String[]{"Not Configured",
											   "Fault-Active High",
											   "Fault-Active Low",
											   "Brake-Active High",
											   "Brake-Active Low",
											   "Custom Event",
											   "Program Control Active High",
											   "Program Control Active Low"};

		m_guiBasicOutputToolTips = new String[]{"Not Configured",
												"Fault signal is", 
												"Fault signal is", 
												"Brake signal is", 
												"Brake signal is", 
												"Custom event output signal is", 
												"The Program Control signal is", 
												"The Program Control signal is"};

		// Both fault choices share one mask and both brake choices share another; custom event and
		// program control choices use mask 0.
		m_basicOutputMasks = new int[]{     0, 
										 4456575, 
										 4456575, 
										 16384, 
										 16384, 
										 0, 0, 0};
		// 256 marks the active-high variant of a pair and 0 the active-low one, e.g. index 1
		// "Fault-Active High" is 256 and index 2 "Fault-Active Low" is 0.
		m_basicOutputActiveSignals = new short[]{0,
												 256, 
												 0, 
												 256, 
												 0, 
												 0, 
												 256, 
												 0};

		// Same as the basic output list with "PWM Sync Output" inserted at index 5, which moves
		// custom event and program control one index later than in the basic arrays.
		m_guiPWMsyncCapableOutputStrings = new String[]{"Not Configured", 
														"Fault-Active High",
														"Fault-Active Low",
														"Brake-Active High",
														"Brake-Active Low",
														"PWM Sync Output",
														"Custom Event",
														"Program Control Active High",
														"Program Control Active Low"};

		m_guiPWMsyncCapableOutputToolTips = new String[]{"Not Configured",
														 "Fault signal is", 
														 "Fault signal is", 
														 "Brake signal is", 
														 "Brake signal is", 
														 "The PWM sync signal is", 
														 "Custom event output signal is", 
														 "The Program Control signal is", 
														 "The Program Control signal is"};

		// Nine masks to match the nine PWM-sync-capable choices; the PWM sync entry at index 5
		// uses mask 0.
		m_pwmSyncOutputMasks = new int[]{ 0, 
										 4456575, 
										 4456575, 
										 16384, 
										 16384, 
										 0, 0, 0, 0};

		// Because of the inserted PWM entry, "Program Control Active High" is at index 7 here, not
		// 6 as in the basic active-signal array.
		m_pwmOutputActiveSignals = new short[]{0,
											   256, 
											   0, 
											   256, 
											   0, 
											   0,
											   0,
											   256, 
											   0};
		
		
		m_desiredStateTrajectoryGen = 21;
		m_desiredStatePositionFgen = 24;
		m_desiredStateDigitalInput = 23;
		
		m_fGenCurrentSquareWaveDuty = 1000;
		m_fGenCurrentSquareWaveConfig = 8193;
		
		m_fGenIndexOpmodePosition = 2;
		// Three rows of five frequency defaults each.
		m_fGenDefaultFrequencies = new short[][]{{100, 200, 100, 100, 1000}, {5, 10, 10, 10, 0}, {2, 4, 0, 0, 0}};
		m_fGenDefaultModes = new int[] {0};
		
		m_guiScopeRotaryUnitStrings = new String[] {"A", "rpm", "counts"};
		m_guiScopeLinearUnitStrings = new String[] {"A", "mm/s", "counts"};
		// Each row holds six trace variable ids; the nonzero ones come from the id lists below,
		// e.g. row 0 is 7 and 14 (commanded and actual current) and row 2 is 49 and 28 (commanded
		// position and the load actual position name).
		m_defaultFgenTraceVariables = new short[][] {new short[] {7, 14, 0, 0, 0, 0}, new short[] {25, 23, 0, 0, 0, 0}, new short[] {49, 28, 0, 0, 0, 0}};

        m_voltageTraceVariableIds = new short[] {6};
        m_voltageTraceVariableStrings = new String[] {"Bus voltage"};
        m_currentTraceVariableIds = new short[] {7, 14, 8};
        m_currentTraceVariableStrings = new String[] {"Commanded current", "Actual current", "Limited current"};
        m_velocityTraceVariableIds = new short[] {44, 24, 25, 23,
                26, 43, 50};
        // The array stores the string held by m_motorVelocityParamName at this moment, so that
        // field must already be set; assigning the field later does not change this entry.
        m_velocityTraceVariableStrings = new String[] {"Profile velocity", "Commanded velocity", "Limited velocity", m_motorVelocityParamName,
                "Velocity error", "Actual load velocity", "Unfiltered motor velocity"};
        m_positionTraceVariableIds = new short[] {49, 29, 28,
                30, 31};
        m_positionTraceVariableStrings = new String[] {"Commanded position", "Limited position", m_loadActualPositionName,
                "Following error", "Actual motor position"};
        m_accelTraceVariableIds = new short[] {45};
        m_accelTraceVariableStrings = new String[] {"Profile acceleration"};
        m_miscTraceVarIds = new short[] {36, 37, 40};
        m_miscTraceVarStrings = new String[] {"Motor phase angle", "Amplifier Temperature", "Hall Sensor State"};
        // Values in the digital, fault, warning and status lists are bit positions, not variable
        // ids.
        m_digitalInputsTraceVariableBits = new short[] {0, 1};
        m_digitalInputsTraceVariableStrings = new String[] {"Input 1", "Input 2"};
        m_digitalOutputsTraceVariableStrings = new String[] {"Output 1", "Output 2", "Output 3", "Output 4"};
        m_digitalOutputsTraceVariableBits = new short[] {0, 1, 2, 3};
        // Seven fault bits paired by index with the seven fault names on the next line, e.g. bit
        // 22 is "Amplifier Fault".
        m_faultTraceVariableBits = new short[] {0, 1, 2, 
        		3, 5, 6, 22};
        m_faultsTraceVariableStrings = new String[] {"Short Circuit", "Amp Over Temperature", "Over Voltage", "Under Voltage", 
        		"Feedback Error", "Motor Phasing Error", "Amplifier Fault"};
        m_warningsTraceVariableBits = new short[] {7, 8};
        m_warningsTraceVariableStrings = new String[] {"Current Limited", "Voltage Limited"};
        m_statusTraceVariableBits = new short[] { 11, 12, 
        		13, 14, 15, 29};
        m_statusTraceVariableStrings = new String[] {"Amp Disabled by Hardware", "Amp Disabled by Software", 
        		"Attempting to Stop Motor", "Motor Brake Active", "PWM Outputs Disabled", "Phase not Initialized"};

        // These are indexes into m_traceVariableCategories: 7 "Digital Inputs" through 11 "Event
        // Status Misc."; categories from 7 onward hold bit numbers while 1 to 6 hold variable ids.
        m_logic_category_start_index = 7;
        m_digital_input_trace_var_index = 7;
        m_digital_output_trace_var_index = 8;
        m_fault_trace_var_index = 9;
        m_warning_trace_var_index = 10;
        m_status_trace_var_index = 11;

        m_traceVariableCategories = new String[] {"Disabled", "Current", "Velocity", "Position", "Acceleration", "Voltage", "Miscellaneous",
                "Digital Inputs", "Digital Outputs", "Event Status Faults", "Event Status Warnings", "Event Status Misc."};
        // Twelve rows matching the twelve categories; row 0 ("Disabled") is null in both this
        // array and the id array, so readers must check for null before indexing.
        m_traceVariableStrings = new String[][] {null, m_currentTraceVariableStrings, m_velocityTraceVariableStrings, m_positionTraceVariableStrings,
        		m_accelTraceVariableStrings, m_voltageTraceVariableStrings, m_miscTraceVarStrings, m_digitalInputsTraceVariableStrings,
        		m_digitalOutputsTraceVariableStrings, m_faultsTraceVariableStrings, m_warningsTraceVariableStrings, m_statusTraceVariableStrings};
        m_traceVariableIds = new short[][] {null, m_currentTraceVariableIds, m_velocityTraceVariableIds, m_positionTraceVariableIds, 
        		m_accelTraceVariableIds, m_voltageTraceVariableIds, m_miscTraceVarIds, m_digitalInputsTraceVariableBits, 
        		m_digitalOutputsTraceVariableBits, m_faultTraceVariableBits, m_warningsTraceVariableBits, m_statusTraceVariableBits};
        
        
       // Eleven monitor choices; "Disabled" pairs with id -1 and "Motor Phase Angle" with 176,
       // which buildHashMap registers.
       m_guiCtrlMonitorStrings = new String[] {
                "Disabled",
                "Actual Current",
                m_motorVelocityParamName,
                "Actual Motor Position",
                "Commanded Current",
                "Commanded Velocity",
                "Velocity Error",
                "Analog Command",
                "Bus Voltage",
                "Amplifier Temperature",
                "Motor Phase Angle"
        };
        
        // this index must match with guiCtrlMonitorStrings list above
        m_guiCtrlMonitorParameterIds = new short[] {
                -1,
                12,
                24,
                50,
                21,
                44,
                42,
                29,
                30,
                32,
                176
        };
        
        
		m_triggerTypesSupported |= 2; 
		// GUI order differs from code order: "Rising Edge" sends 3, "Above Level" sends 1 and
		// "Function Generator" sends 10; the two arrays must both have ten entries.
		m_triggerTypeStrings = new String[] {       "Immediate Trigger", 
													"Rising Edge", 
													"Falling Edge", 
													"Above Level", 
													"Below Level", 
													"Function Generator", 
													"Input Level Hi", 
													"Input Level Lo", 
													"Event Status Rising Edge", 
													"Event Status Falling Edge"};
		m_triggerTypes = new short[] { 0, 
										3,
										4,
										1,
										2,
										10, 
										5, 
										6, 
										8, 
										9,
		};
		
		// Nine shorts per filter; the output and command filter defaults differ only in the first
		// word (8448 versus -7936). Id 107 is registered in buildHashMap as the velocity loop
		// command filter.
		vLoopOutputFilterDefaults = new short[]{8448, 200, 0, 775, 1550, 775, -12774, 32763, 5813};
		filterParamIds = new short[]{107, 95};
		
		m_velocityCommandFilterSupported = true;
		vLoopCommandFilterDefaults =  new short[]{-7936, 200, 0, 775, 1550, 775, -12774, 32763, 5813};
		// The command filter list is the output filter list with "Disabled" put at index 0.
		m_velocityCommandFilterStrings = new String[]{"Disabled", "Custom Bi-Quad", "Low-Pass, Single Pole", "Low-Pass, 2 Pole Butterworth"};

		// Adds bit 10 to the earlier mask: 364 | 0x400 = 1388.
		m_supportedFaults |= 0x400;
		m_overCurrentFaultSupported = true;
		

		m_guiOperatingModeStrings = new String[]{"Current"};
		// Empty arrays give the GUI no velocity-loop inputs and no PWM/direction pins or debounce
		// ids to show.
		m_guiVelLoopInputStrings = new String[]{};
		m_guiCurrLoopInputStrings = new String[]{"Analog Command"};
		
		m_pwmDirectionInputPinNumber = new short[]{};
		m_pwmDirDebounceParamId = new short[]{};
		
		m_basicSetupParameterIdArray = new short[] {36, 178, 70,
				96, 80, 64 };
		
		// Called last so that any override sees every value assigned above.
		setFwVersionFeatures();
	}
	/**
	 * No version-dependent changes for this variant; the constructor still calls it as its final
	 * step.
	 */
	protected void setFwVersionFeatures()
	{
	}
	/**
	 * The base entries are added first and the ones below after them, each keyed by a HashMapKey
	 * built from the same id passed to the parameter object. Integer and short entries take the
	 * id, a byte code, a name, set/get/copy-to/copy-from labels, then min, max, default and a
	 * count; an empty label appears where the device offers no such command.
	 */
	public void buildHashMap()
	{
		super.buildHashMap();

		addParamToMap(new HashMapKey((short)23), 
				new ParamInteger((short)23, 
							 (byte)0x00, "Actual Load Position", "Set Actual Load Position", "Get Actual Load Position", "", "", Integer.MIN_VALUE, Integer.MAX_VALUE, 0, m_axisCount), 
				false, false, false);
		addParamToMap(new HashMapKey((short)45), 
				new ParamInteger((short)45, 
							 (byte)0x00, "Limited Position", "Set Limited Position", "Get Limited Position", "", "", 
							 Integer.MIN_VALUE, 
							 Integer.MAX_VALUE, 
							 0,
							 m_axisCount), 
				false, false, false); 
		addParamToMap(new HashMapKey((short)50), 
				new ParamInteger((short)50, 
							 (byte)0x00, "Motor Actual Position", "Set Motor Actual Position", "Get Motor Actual Position", "", "",
							 Integer.MIN_VALUE, 
							 Integer.MAX_VALUE, 
							 0, m_axisCount), 
				false, false, false);
		// Range is 0 to Integer.MAX_VALUE, so negative values fall outside it.
		addParamToMap(new HashMapKey((short)53), 
				new ParamInteger((short)53, 
							 (byte)0, "Following Error", "Set Following Error", "Get Following Error", "Copy Following Error to Flash", "Copy Following Error from Flash", 
							 0, 
							 Integer.MAX_VALUE,	// 2^31-1 
							 0,
							 m_axisCount), 
				false, false, false);

		// Only a get label is given, so these trajectory and commanded-position values have no set
		// command; both trajectory limits are 0 to 500000000.
		addParamToMap(new HashMapKey((short)59), 
				new ParamInteger((short)59, 		
							 (byte)0, "Trajectory Profile Velocity", "", "Get Trajectory Profile Velocity", "", "", 
						 	 0, 
						 	 500000000, 
						 	 0, 
						 	 m_axisCount), 
			    false, false, false);
		addParamToMap(new HashMapKey((short)60), 
				new ParamInteger((short)60, 
							 (byte)0, "Trajectory Profile Acceleration", "", "Get Trajectory Profile Acceleration", "", "", 
						 	 0, 
						 	 500000000, 
						 	 0,
						 	 m_axisCount), 
				false, false, false);
		addParamToMap(new HashMapKey((short)61), 
				new ParamInteger((short)61, 
							 (byte)0, "Commanded Position", "", "Get Commanded Position", "", 
						 	 "", 
						 	 0, 
						 	 Integer.MAX_VALUE,	//2^31-1
						 	 0,
						 	 m_axisCount), 
				false, false, false);
		// The motor and encoder entries use byte code 0x10 and flags true, false, true, unlike the
		// live-value entries above that use 0x00 and false, false, false.
		addParamToMap(new HashMapKey((short)69), 
				new ParamShort((short)69, 
							 (byte)0x10, "Motor Poles", "Set Motor PolePairs", "Get Motor PolePairs", "", "", 
						 	 (short)1, //min
						 	 Short.MAX_VALUE, //0x7FFF
						 	 (short) 2, 
					 		 m_axisCount), 
				true, false, true);
		// Limited to -180 through 180 with default 0; parameter 176 below uses the same range.
		addParamToMap(new HashMapKey((short)79), 
				new ParamShort((short)79, 
							 (byte)0x10, "Motor Hall Offset", "Set Motor Hall Offset", "Get Motor Hall Offset", "", "", 
							 (short)-180,
							 (short)180,
							 (short)0,
							 m_axisCount), 
				true, false, true);
		addParamToMap(new HashMapKey((short)80), 
				new ParamShort((short)80, 
							 (byte)0x10, "Motor Hall Type", "Set Motor Hall Type", "Get Motor Hall Type", "", "", 
						 	 (short)0,
						 	 Short.MAX_VALUE,
						 	 (short)1,
						 	 m_axisCount), 
				true, false, true);
		addParamToMap(new HashMapKey((short)82), 
				new ParamShort((short)82, 
							 (byte)0x10, "Motor Hall Wiring", "Set Motor Hall Wiring", "Get Motor Hall Wiring", "", "", 
							 (short)0,
							 Short.MAX_VALUE,
							 (short)0,
							 m_axisCount), 
				true, false, true);
		addParamToMap(new HashMapKey((short)96), 
				new ParamShort((short)96, 
							 (byte)0x10, "Motor Encoder", "Set Motor Encoder", "Get Motor Encoder", "", "", 
							 Short.MIN_VALUE,
							 Short.MAX_VALUE,
							 (short)0,
							 m_axisCount), 
				true, false, true);
		addParamToMap(new HashMapKey((short)97), 
				new ParamShort((short)97, 
							 (byte)0x10, "Encoder Units", "Set Encoder Units", "Get Encoder Units", "", "", 
							 (short)0,
							 Short.MAX_VALUE,
							 (short)0,
							 m_axisCount), 
				true, false, true);
		// Minimum 4 and default 4000; the magnetic pole pair length entry below also defaults to
		// 4000 but allows a minimum of 1.
		addParamToMap(new HashMapKey((short)98), 
				new ParamInteger((short)98, 
							 (byte)0x10, "Encoder Counts", "Set Encoder Counts", "Get Encoder Counts", "Copy Encoder Counts to Flash", "Copy Encoder Counts to Flash", 
							 4, 
							 Integer.MAX_VALUE, 
							 4000,
							 m_axisCount), 
				true, false, true);
		// Resolution is limited to 1 through 10000 with default 1000.
		addParamToMap(new HashMapKey((short)99), 
				new ParamShort((short)99, 
							 (byte)0x10, "Encoder Resolution", "Set Encoder Resolution", "Get Encoder Resolution", "", "", 
							 (short)1,
							 (short)10000,
							 (short)1000,
							 m_axisCount), 
				true, false, true);
		addParamToMap(new HashMapKey((short)100), 
				new ParamInteger((short)100, 
							 (byte)0x10, "Magnetic Pole Pair Length", "Set Magnetic Pole Pair Length", "Get Magnetic Pole Pair Length", "", "", 
							 1, 
							 Integer.MAX_VALUE, 
							 4000,
							 m_axisCount), 
				true, false, true);
		// Only 0 and 1 are accepted, default 0.
		addParamToMap(new HashMapKey((short)101), 
				new ParamShort((short)101, 
							 (byte)0x10, "Encoder Direction", "Set Encoder Direction", "Get Encoder Direction", "", "", 
							 (short)0,
							 (short)1,
							 (short)0,
							 m_axisCount), 
				true, false, true);
		// Output pin entries take only labels and a default value, no range or count. Pins 2, 3
		// and 4 use DEFAULT_PROGRAMMABLE_OUTPUT_2, _3 and _4; only _2 is assigned in this class's
		// constructor.
		addParamToMap(new HashMapKey((short)113), 
				new ParamOutputPin((short)113, 
							 (byte)0x00, "Programmable Output Pin 2", "Set Programmable Output Pin 2", "Get Programmable Output Pin 2", 
							 "Copy Programmable Output Pin 2 to Flash", "Copy Programmable Output Pin 2 from flash", 
							 DEFAULT_PROGRAMMABLE_OUTPUT_2), 
				false, true, true);
		addParamToMap(new HashMapKey((short)114), 
				new ParamOutputPin((short)114, 
							 (byte)0x00, "Programmable Output Pin 3", "Set Programmable Output Pin 3", "Get Programmable Output Pin 3", 
							 "Copy Programmable Output Pin 3 to Flash", "Copy Programmable Output Pin 3 from flash", 
							 DEFAULT_PROGRAMMABLE_OUTPUT_3), 
				false, true, true);
		addParamToMap(new HashMapKey((short)115), 
				new ParamOutputPin((short)115, 
							 (byte)0x00, "Programmable Output Pin 4", "Set Programmable Output Pin 4", "Get Programmable Output Pin 4", 
							 "Copy Programmable Output Pin 4 to Flash", "Copy Programmable Output Pin 4 from flash", 
							 DEFAULT_PROGRAMMABLE_OUTPUT_4), 
				false, true, true);
		// Uses vLoopCommandFilterDefaults, which the constructor assigns, so the constructor must
		// have run before this map is built.
		addParamToMap(new HashMapKey((short)107), 
				new ParamFilter((short)107, 
							 (byte)0x00, "Velocity Loop Command Filter", "Set Velocity Loop Command Filter", "Get Velocity Loop Command Filter", 
							 "Copy Velocity Loop Command Filter to flash", "Copy Velocity Loop Command Filter from flash", 
							 vLoopCommandFilterDefaults,
							 m_axisCount), 
				false, true, true);
		addParamToMap(new HashMapKey((short)162), 
				new ParamShort((short)162, 
							 (byte)0x00, "Hall Input State", "", "Get Hall Input State", "", "", 
							 (short)0,
							 Short.MAX_VALUE,
							 (short)0,
							 m_axisCount), 
				false, false, false);
		addParamToMap(new HashMapKey((short)176), 
				new ParamShort((short)176, 
							 (byte)0x00, "Motor Phase Angle", "Set Motor Phase Angle", "Get Motor Phase Angle", "", "", 
							 (short)-180,
							 (short)180,
							 (short)0,
							 m_axisCount), 
				false, false, false);
		addParamToMap(new HashMapKey((short)177), 
				new ParamShort((short)177, 
							 (byte)0x00, "Increment Rate", "Set Increment Rate", "Get Increment Rate", 
							 "Copy Increment Rate to Flash", "Copy Increment Rate from Flash", 
							 Short.MIN_VALUE,
							 Short.MAX_VALUE,
							 (short)0,
							 m_axisCount), 
				false, true, true);
		// Full signed 16-bit range with default 0 and flags false, true, true, as for the
		// increment rate entry above.
		addParamToMap(new HashMapKey((short)178), 
				new ParamShort((short)178, 
							 (byte)0x00, "Commutation Mode", "Set Commutation Mode", "Get Commutation Mode", 
							 "Copy Commutation Mode to Flash", "Copy Commutation Mode from Flash", 
							 Short.MIN_VALUE,
							 Short.MAX_VALUE,
							 (short)0,
							 m_axisCount), 
				false, true, true);
		// The upper bound comes from the inherited m_maxDebounceValue, and the count is fixed at 1
		// rather than m_axisCount.
		addParamToMap(new HashMapKey((short)240), 
				new ParamShort((short)240, 
							 (byte)0x00, "Programmable Input 1 Debounce Time", "Set Programmable Input 1 Debounce Time", "Get Programmable Input 1 Debounce Time", 
							 "Copy Programmable Input 1 Debounce Time to Flash", "Copy Programmable Input 1 Debounce Time from flash", 
							 (short)0,
							 m_maxDebounceValue,
							 (short)0,
							 1), 
				false, true, true);
		addParamToMap(new HashMapKey((short)241), 
				new ParamShort((short)241, 
							 (byte)0x00, "Programmable Input 2 Debounce Time", "Set Programmable Input 2 Debounce Time", "Get Programmable Input 2 Debounce Time", 
							 "Copy Programmable Input 2 Debounce Time to Flash", "Copy Programmable Input 2 Debounce Time from flash", 
							 (short)0,
							 m_maxDebounceValue,
							 (short)0,
							 1), 
				false, true, true);
	}
}
