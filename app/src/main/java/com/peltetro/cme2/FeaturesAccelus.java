/*
 * Fills in the capability tables that the Features base class exposes for one drive type. The
 * full-argument constructor passes firmware version, amplifier type and hardware type up to
 * Features. It then overwrites inherited fields with GUI label lists, the firmware codes at the
 * same indices, trace and monitor tables, and default values. Its last step, setFwVersionFeatures,
 * turns on extra features and swaps in longer input tables for firmware 3.31 or later.
 * buildHashMap separately registers parameter descriptors through addParamToMap after the base
 * registrations, and one of its entries reads defaults that setFwVersionFeatures stores. Most
 * tables are parallel arrays matched by index, so adding or removing an entry means editing every
 * partner array at the same position.
 */
package com.peltetro.cme2;

import com.peltetro.util.AmplifierConstants;

/**
 * Declares no fields of its own; every assignment below writes an inherited member, so
 * Features-level code that reads those members sees these settings once the full constructor has
 * finished.
 */
public class FeaturesAccelus extends Features 
{
	/**
	 * Runs only the implicit Features no-argument constructor: none of the tables below is filled
	 * and setFwVersionFeatures is not called, so every field keeps whatever the superclass leaves
	 * in it.
	 */
	public FeaturesAccelus()
	{	
	}
	/**
	 * Order matters: anything Features sets in its constructor is in place before the arrays below
	 * read inherited names, and setFwVersionFeatures runs last so its longer tables replace the
	 * base ones rather than being overwritten by them.
	 */
	public FeaturesAccelus(float fwVersion, short ampType, short hardwareType)
	{	
		// m_fwVersion, which setFwVersionFeatures and buildHashMap compare against, is never
		// assigned in this class, so its value comes from the superclass side of this call.
		super(fwVersion, ampType, hardwareType);

		// Six input parameter ids, 120 to 125; the last two reappear in
		// m_pwmDirectionInputPinNumber, and buildHashMap registers six matching debounce-time
		// parameters, 240 to 245.
		m_inputParamIds = new short[] {120, 121, 122, 123, 124, 125};
		m_outputParamIds = new short[] {112, 113};								
		// Three filter names with no "Disabled" entry, unlike the four-entry
		// m_velocityCommandFilterStrings that setFwVersionFeatures adds for firmware 3.31 and
		// later.
		m_vLoopOutputFilterStrings = new String[] {"Custom Bi-Quad", "Low-Pass, Single Pole", "Low-Pass, 2 Pole Butterworth"};

		m_firmwareNeedsVLoopAccDec = false;
		m_trajectoryCapable = true;
		// These |= assignments, here and below, add bits to whatever the superclass stored instead
		// of replacing it; 3 sets the two lowest bits.
		m_motorFamiliesSupported |= 3;
		DEFAULT_IO_PULLUP_VALUE = 1;
		m_positionTrackingWindowAvailable = true;
		m_improvedVelocityUnitsCapable = true;
		m_guiCurrentOnlyOpModeStrings = new String[]{"Current"};
		m_guiNoPositionOpModeStrings = new String[]{"Current", "Velocity"};
		// Id 23 is the parameter buildHashMap registers as "Actual Load Position", and the id
		// m_guiCtrlMonitorParameterIds pairs with m_loadActualPositionName.
		m_motorPositionParmaId = 23;
		// Nine values, the same count as the vLoopCommandFilterDefaults array that
		// setFwVersionFeatures assigns for firmware 3.31 and later.
		vLoopOutputFilterDefaults = new short[]{8448, 200, 0, 422, 843, 422, -13463, 32767, 6394};

		m_desiredStateTrajectoryGen = 21;
		// Both 24 and 23 appear in m_validDesiredStates below.
		m_desiredStatePositionFgen = 24;
		m_desiredStateDigitalInput = 23;

		m_fGenCurrentSquareWaveDuty = 1000;	//Default value
		m_fGenCurrentSquareWaveConfig = (short)0x2001;
		// Index 2 of m_guiOperatingModeStrings below is "Position".
		m_fGenIndexOpmodePosition = 2;
		// Three rows of five values each, matching the three entries of m_fGenDefaultModes and the
		// three rows of m_defaultFgenTraceVariables.
		m_fGenDefaultFrequencies = new short[][]{{100,200,100,100,1000},{5,10,10,10,0},{2,4,0,0,0}};
		m_fGenDefaultModes = new int[]{0, 1, 2};
		m_peakCurrentLabelText = "Peak Current Limit";
		m_cotinuousCurrentLabelText = "Continuous Current Limit";
		m_peakCurrentTimeLabelText = "I\u00B2T Time Limit";
		m_currentOffsetHoldLabelText = "Current Loop Offset";
		m_currentOffsetHoldParamId = 174;
		m_currentOffsetHoldToolTip =  "Usually used for gravity compensation.";
		m_PeakCurrentToolTip = "The peak current that can be delivered to a motor.";
		m_ContinuousCurrentToolTip = "The amount of current applied to the motor when current limiting.";
		m_PeakCurrentTimeToolTip = "Peak current maybe limited by amplifier peak current limit and peak current time.";
		m_newFeaturesVersion = 2.46f;
		m_defaultAutoTuneCurrent = 50;
		// Every bit listed in m_faultTraceVariableBits, m_warningsTraceVariableBits and
		// m_statusTraceVariableBits is set in this mask; only bits 16, 17, 26, 30 and 31 are
		// clear.
		m_supportedEventStatus = 0x3BFCFFFF;
		// Bits 2 through 9 are set, which is 0x3FC; setFwVersionFeatures ORs in bit 10 for
		// firmware 3.31 and later, giving 0x7FC.
		m_supportedFaults = 0b1111111100;
		// Equals the Fault mask 0x44007F from m_basicOutputMasks shifted left 16 bits, OR'd with
		// 0x100, the 256 that m_basicOutputActiveSignals gives "Fault-Active High". The value
		// exceeds the int range, so it needs the L suffix.
		DEFAULT_PROGRAMMABLE_OUTPUT_1 = 0x44007F0100L;
		// Follows the same arithmetic with the Brake mask: 0x4000 shifted left 16 bits is
		// 0x40000000, plus 0x100 for "Brake-Active High". This value fits in an int.
		DEFAULT_PROGRAMMABLE_OUTPUT_2 = 0x40000100;
		// Each default input value is a code from m_firmwareBasicInputValues: 0 is "Not
		// Configured", 10 "Amp Enable-LO Enables With Clear Faults", 4 "POS Limit-HI Inhibits" and
		// 6 "NEG Limit-HI Inhibits".
		DEFAULT_PROGRAMMABLE_IN_1 = 0;
		DEFAULT_PROGRAMMABLE_IN_2 = 10;
		DEFAULT_PROGRAMMABLE_IN_3 = 4;
		DEFAULT_PROGRAMMABLE_IN_4 = 6;
		// Contains 24 and 23, the position function-generator and digital-input states set above,
		// and 2, which the next two lines use as both default and minimum.
		m_validDesiredStates = new short[]{0, 1, 2, 3, 4, 11, 12, 13, 14, 23, 22, 24, 42};			
		m_defaultDesiredState = 2;
		m_minimumDesiredState = 2;
		m_positionCapable = true;
		m_velocitySupported |= 1;
		m_motorEncoderCapable = true;
		// Two entries, the same count as m_standardGuiMotorEncoderStrings below.
		m_standardMotorEncodersSupported = new short[] {1,0};		
		m_hallsSupported |= 1;
		m_phaseModesSupported |= 0xf;
		// Three modes; m_guiCurrentOnlyOpModeStrings and m_guiNoPositionOpModeStrings above are
		// its first entry and its first two entries.
		m_guiOperatingModeStrings = new String[] {"Current", "Velocity", "Position"};
		// The position list has "Digital Input" at index 1, where the velocity and current lists
		// have "PWM Command".
		m_guiPositionLoopInputStrings = new String[] {"Analog Command", "Digital Input", "Function Generator"};
		m_guiVelLoopInputStrings = new String[] {"Analog Command", "PWM Command", "Function Generator"};
		m_guiCurrLoopInputStrings = new String[] {"Analog Command", "PWM Command", "Function Generator"};
		m_standardGuiMotorEncoderStrings = new String[]{"None", "Primary Incremental"};
		m_supportedHallTypeStrings = new String[] {"None", "Digital"};

		// 124 and 125 are the fifth and sixth ids in m_inputParamIds.
		m_pwmDirectionInputPinNumber = new short[]{124, 125};
		// 244 and 245 are the ids buildHashMap registers as Programmable Input 5 and 6 Debounce
		// Time, so each entry sits at the same index as its pin in m_pwmDirectionInputPinNumber:
		// 124 with 244, 125 with 245.
		m_pwmDirDebounceParamId =  new short[] {244, 245};
		// Of these six ids, buildHashMap registers 178, 96 and 80, as Commutation Mode, Motor
		// Encoder and Motor Hall Type.
		m_basicSetupParameterIdArray = new short[]{36, 178, 70, 96, 80, 64};
	
		// Six enable choices, each paired by index with a tooltip in m_guiEnableToolTips and a
		// code in m_firmwareEnableInputValues; for example, "Amp Enable-LO Enables" at index 4
		// maps to 16.
		m_guiEnableInputStrings = new String[] {"Amp Enable-LO Enables With Clear Faults", 
												"Amp Enable-HI Enables With Clear Faults", 
												"Amp Enable-LO Enables With Reset",  
												"Amp Enable-HI Enables With Reset", 
												"Amp Enable-LO Enables", 
												"Amp Enable-HI Enables"};
		m_guiEnableToolTips = new String[] {"Amplifier enable signal is",
													"Amplifier enable signal is",
													"Amplifier enable signal is",
													"Amplifier enable signal is",
													"Amplifier enable signal is",
													"Amplifier enable signal is"};
		// Same six codes, in the same order, as entries 1 to 6 of m_firmwareBasicInputValues.
		m_firmwareEnableInputValues = new short[] {10, 11, 12, 13, 16, 17};
		// Fifteen labels, index-matched to m_firmwareBasicInputValues and m_guiBasicInputToolTips;
		// for example, index 7, "POS Limit-HI Inhibits", maps to code 4. For firmware 3.31 and
		// later, setFwVersionFeatures replaces all three arrays with 17-entry versions.
		m_guiBasicInputStrings = new String[] {"Not Configured", "Amp Enable-LO Enables With Clear Faults",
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
												"Motor Temp-LO Disables"
											   };
		// The codes are not in ascending order; a code's position in this array, not its size,
		// links it to its label.
		m_firmwareBasicInputValues = new short[] {0, 10, 11, 12, 13, 16, 17, 4, 5, 6, 7, 2, 3, 8, 9};
		m_guiBasicInputToolTips = new String[] {"Not Configured", "Amplifier enable signal is",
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
													"Motor temperature sensor signal is"
		};

		// The basic list plus "PWM Sync Input" at the end, which maps to code 19; each of the
		// three parallel arrays has 16 entries.
		m_guiHighSpeedInputStrings = new String[] {"Not Configured", "Amp Enable-LO Enables With Clear Faults",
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
												"PWM Sync Input"												
											   };
		m_firmwareHighSpeedInputValues = new short[] {0, 10, 11, 12, 13, 16, 17, 4, 5, 6, 7, 2, 3, 8, 9, 19};
		// Java allows the trailing comma after the last string, and it adds no element, so this
		// array still has 16 entries.
		m_guiHighSpeedToolTips = new String[] {"Not Configured", "Amplifier enable signal is",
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
													"The PWM sync signal is",
		};

		// Nine output choices, index-matched with m_guiBasicOutputToolTips, m_basicOutputMasks and
		// m_basicOutputActiveSignals, which also have nine entries each.
		m_guiBasicOutputStrings = new String[] {"Not Configured", "Fault-Active High", "Fault-Active Low", 
												"Brake-Active High", "Brake-Active Low",
												"Custom-Active High", "Custom-Active Low",
												"Program Control Active High", "Program Control Active Low"};

		m_guiBasicOutputToolTips = new String[] {"Not Configured",
													"Fault signal is",
													"Fault signal is", 
													"Brake signal is",
													"Brake signal is",
													"Custom output signal is",
													"Custom output signal is",
													"The Program Control signal is",
													"The Program Control signal is"};

		// Same choices as the basic list, with "PWM Sync Output" inserted at index 5. That shifts
		// the Custom and Program Control entries up by one, and the matching tooltips,
		// m_pwmSyncOutputMasks and m_pwmOutputActiveSignals carry the same insert.
		m_guiPWMsyncCapableOutputStrings = new String[] {"Not Configured", "Fault-Active High", "Fault-Active Low", 
																"Brake-Active High", "Brake-Active Low",
																"PWM Sync Output",
																"Custom-Active High", "Custom-Active Low",
																"Program Control Active High", "Program Control Active Low"};

		m_guiPWMsyncCapableOutputToolTips = new String[] {"Not Configured",
															"Fault signal is",
															"Fault signal is", 
															"Brake signal is",
															"Brake signal is",
															"The PWM sync signal is",
															"Custom output signal is",
															"Custom output signal is",
															"The Program Control signal is",
															"The Program Control signal is"};

		// Both Fault entries share 0x44007F and both Brake entries share 0x4000, the binary
		// literal with only bit 14 set; each High and Low pair differs only in
		// m_basicOutputActiveSignals.
		m_basicOutputMasks = new int[]{0b0, 
			//Fault-Active High
			0x44007F,
			//Fault-Active Low
			0x44007F,
			//Brake-Active High
			0b100000000000000,
			//Brake-Active Low
			0b100000000000000,
			//Custom-Active High
			0,
			//Custom-Active Low
			0,
			//Program Control Active High
			0,
			//Program Control Active Low
			0,
		};

		// Same masks as m_basicOutputMasks, with 0 inserted at index 5 for "PWM Sync Output".
		m_pwmSyncOutputMasks = new int[]{0b0,
			//Fault-Active High
			0x44007F,
			//Fault-Active Low
			0x44007F,
			//Brake-Active High
			0b100000000000000,
			//Brake-Active Low
			0b100000000000000,
			//PWM Sync Output
			0b0,
			//Custom-Active High
			0b0,
			//Custom-Active Low
			0b0,
			//Program Control Active High
			0b0,
			//Program Control Active Low
			0b0
		};

		// Every "Active High" entry carries 256 (0x100); every "Active Low" entry and "Not
		// Configured" carries 0.
		m_basicOutputActiveSignals = new short[]{0, 256, 0, 256, 0, 256, 0, 256, 0};

		// "PWM Sync Output" at index 5 carries 0, so from index 6 onward the 256/0 pattern sits
		// one place later than in m_basicOutputActiveSignals.
		m_pwmOutputActiveSignals  = new short[]{0, 256, 0, 256, 0, 0, 256, 0, 256, 0};

		// The rotary and linear scope unit lists differ only at index 1, the velocity unit.
		m_guiScopeRotaryUnitStrings = new String[]{"A", "rpm", "counts"};
		m_guiScopeLinearUnitStrings = new String[]{"A", "mm/s", "counts"};

		// Each row starts with two trace ids from the tables below and pads with zeros: {7,14} are
		// Commanded and Actual current, {25,23} Limited velocity and m_motorVelocityParamName,
		// {49,28} Commanded position and m_loadActualPositionName.
		m_defaultFgenTraceVariables = new short[][]{{7,14,0,0,0,0},{25,23,0,0,0,0},{49,28,0,0,0,0}};

		// In the trace tables, 44 is "Profile velocity" and 30 is "Following error"; four zero
		// slots follow.
		m_defaultProfileTraceVariables = new short[] {44,30,0,0,0,0};
		m_currentTraceVariableStrings = new String[] {"Commanded current", "Actual current", "Limited current"};
		// m_motorVelocityParamName and m_loadActualPositionName are read here, during
		// construction; the array keeps the string references current at this moment, so later
		// reassignment of those fields does not change it.
		m_velocityTraceVariableStrings = new String[] {"Profile velocity", "Commanded velocity", "Limited velocity", m_motorVelocityParamName, "Velocity error", "Unfiltered motor velocity"};
		m_positionTraceVariableStrings = new String[] {"Commanded position", "Limited position", m_loadActualPositionName, "Following error"};

		m_accelTraceVariableStrings = new String[] {"Profile acceleration"};
		m_voltageTraceVariableStrings = new String[] {"Analog command", "Bus voltage", "Terminal Voltage Stepper", "Terminal Voltage Servo"};
		m_miscTraceVarStrings = new String[] {"Motor phase angle"};

		// Nine fault names, matched by index to the nine bit numbers in m_faultTraceVariableBits,
		// so "Following Error" is bit 18 and "Amplifier Fault" is bit 22.
		m_faultsTraceVariableStrings = new String[] {"Short Circuit", "Amp Over Temperature", "Over Voltage", "Under Voltage", "Motor Over Temperature", 
						"Feedback Error", "Motor Phasing Error", "Following Error", "Amplifier Fault"};

		// Matched by index to m_warningsTraceVariableBits: "Current Limited" is bit 7, and the two
		// tracking-window entries are bits 25 and 28.
		m_warningsTraceVariableStrings = new String[] {"Current Limited", "Voltage Limited", "Positive Limit Switch", "Negative Limit Switch", "Following Warning", "Velocity Limited",
			"Acceleration Limited","Pos Outside of Tracking Window","Vel Outside of Tracking Window"};

		// Eight names matched to m_statusTraceVariableBits; for example, "In Motion" is bit 27 and
		// "Phase not Initialized" bit 29.
		m_statusTraceVariableStrings = new String[] {"Amp Disabled by Hardware", "Amp Disabled by Software", "Attempting to Stop Motor", "Motor Brake Active", "PWM Outputs Disabled",
			"Position has Wrapped", "In Motion", "Phase not Initialized"};

		// Pair by index with m_currentTraceVariableStrings: 7 is commanded, 14 actual and 8
		// limited current.
		m_currentTraceVariableIds = new short[]{7, 14, 8};

		m_velocityTraceVariableIds = new short[]{44, 24, 25, 23, 26, 50};

		m_positionTraceVariableIds = new short[]{49, 29, 28, 30};

		m_accelTraceVariableIds = new short[]{45};

		m_voltageTraceVariableIds = new short[] {5, 6, 19, 20};

		m_miscTraceVarIds = new short[]{36};

		// Bit positions 0 to 5, one per "Input" label in the next array.
		m_digitalInputsTraceVariableBits = new short[] {0,1,2,3,4,5};
		m_digitalInputsTraceVariableStrings = new String[] {"Input 1", "Input 2", "Input 3", "Input 4", "Input 5", "Input 6"};
		m_digitalOutputsTraceVariableStrings = new String[] {"Output 1", "Output 2"};
		m_digitalOutputsTraceVariableBits = new short[] {0,1};
		m_faultTraceVariableBits = new short[] {0,1,2,3,4,5,6,18,22};
		m_warningsTraceVariableBits = new short[] {7,8,9,10,19,23,24,25,28};
		m_statusTraceVariableBits = new short[] {11,12,13,14,15,21,27,29};

		// The outer index is the category from m_traceVariableCategories. Index 0, "Disabled",
		// holds null in both this table and m_traceVariableIds, so a reader that indexes row 0
		// gets null instead of an array.
		m_traceVariableStrings = new String[][] {
			null, m_currentTraceVariableStrings, m_velocityTraceVariableStrings, 
			m_positionTraceVariableStrings, m_accelTraceVariableStrings, m_voltageTraceVariableStrings, m_miscTraceVarStrings, 
			m_digitalInputsTraceVariableStrings, m_faultsTraceVariableStrings, m_warningsTraceVariableStrings, m_statusTraceVariableStrings
			};
		// Rows 7 to 10 hold bit positions, not trace ids. Each row is the same array object
		// assigned above, so changing an element of a source array also changes what this table
		// shows.
		m_traceVariableIds = new short[][] {
			null, m_currentTraceVariableIds, m_velocityTraceVariableIds, 
			m_positionTraceVariableIds, m_accelTraceVariableIds, m_voltageTraceVariableIds, m_miscTraceVarIds, 
			m_digitalInputsTraceVariableBits, m_faultTraceVariableBits, m_warningsTraceVariableBits, m_statusTraceVariableBits};

		// Eleven categories, the same count as the rows in the two tables above.
		m_traceVariableCategories = new String[] {"Disabled","Current","Velocity","Position","Acceleration","Voltage","Miscellaneous","Digital Inputs", 
													"Event Status Faults","Event Status Warnings","Event Status Misc."};

		// Sixteen monitor choices, index-matched to both unit-label tables, both unit-code tables
		// and m_guiCtrlMonitorParameterIds.
		m_guiCtrlMonitorStrings = new String[]{"Disabled",
			"Actual Current",
			m_motorVelocityParamName,
			m_loadActualPositionName,
			"Commanded Current",
			"Commanded Velocity",
			"Commanded Position",
			"Limited Position",
			"Velocity Error",
			"Following Error",
			"Profile Velocity",
			"Profile Acceleration",
			"Analog Command",
			"Bus Voltage",
			"Amplifier Temperature",
			"Motor Phase Angle"
		};

		// Rotary and linear labels differ only among the velocity, position and acceleration
		// entries; the current, voltage, temperature and angle entries are the same in both
		// tables.
		m_guiCtrlMonitorRotaryUnitsStrings = new String[]{"",
				"A",
				"rpm",
				"counts",
				"A",
				"rpm",
				"counts",
				"counts",
				"rpm",
				"counts",
				"rpm",
				"rps\u00B2",
				"V",
				"V",
				"\u00B0C",
				"\u00B0"
		};

		m_guiCtrlMonitorLinearUnitsStrings = new String[]{"",
			"A",
			"mm/s",
			"mm",
			"A",
			"mm/s",
			"mm",
			"mm",
			"mm/s",
			"counts",
			"mm/s",
			"mm/s\u00B2",
			"V",
			"V",
			"\u00B0C",
			"\u00B0"
		};

		// Each code sits at the index of its unit label: "A" is 37, "rpm" 32 and "counts" 3. The
		// two "V" entries carry different codes, 69 for Analog Command and 5 for Bus Voltage, so a
		// code belongs to the monitored value, not to the unit string alone.
		m_guiCtrlMonitorRotaryUnitValues = new short[]{
			0, 37, 32, 3, 37, 32, 3, 3, 32, 3, 32, 70, 69, 5, 0, 28
		};

		// Same as the rotary codes except where the linear label differs: "mm/s" is 34, "mm" 30
		// and "mm/s²" 71. Following Error at index 9 keeps "counts" and 3 in both tables.
		m_guiCtrlMonitorLinearUnitValues = new short[]{
			0, 37, 34, 30, 37, 34, 30, 30, 34, 3, 34, 71, 69, 5, 0, 28
		};

		// -1 marks Disabled, which has no parameter. Several ids are ones buildHashMap registers
		// under the same name: 45 Limited Position, 53 Following Error, 61 Commanded Position and
		// 176 Motor Phase Angle.
		m_guiCtrlMonitorParameterIds = new short[]{
			-1, 12, 24, 23, 21, 44, 61, 45, 42, 53, 59, 60, 29, 30, 32, 176
		};

		//triggerTypes
		m_triggerTypesSupported |= 0b11;
		// Ten trigger names, index-matched to the codes in m_triggerTypes; the codes are not in
		// list order, so "Rising Edge" is 3 and "Above Level" is 1.
		m_triggerTypeStrings = new String[] {"Immediate Trigger", "Rising Edge", "Falling Edge", "Above Level","Below Level","Function Generator",
							"Input Level Hi","Input Level Lo","Event Status Rising Edge","Event Status Falling Edge"};
		m_triggerTypes = new short[] {0, 3, 4, 1, 2, 10, 5, 6, 8, 9};

		// setFwVersionFeatures is protected and not final, so a subclass override would run from
		// this point, before that subclass's own field initializers.
		setFwVersionFeatures();
	}
	
	/**
	 * Must run after the full constructor, because the 3.31 branch reads
	 * vLoopCommandFilterDefaults, which only setFwVersionFeatures assigns in this class.
	 */
	public void buildHashMap()
	{
		// The base registrations run first, so for any key that both the base and this method
		// register, this method's call to addParamToMap comes last.
		super.buildHashMap();
		// The outer if has no braces, so it governs only the inner version check; every
		// registration after that block runs for any m_ampType.
		if (m_ampType == 0)
			if (m_fwVersion >= 3.31f)
			{
				// Both extra entries need m_ampType 0 and firmware 3.31 or later, the same
				// threshold that sets m_pLoopOutputScalerCapable and
				// m_velocityCommandFilterSupported.
				addParamToMap(
					new HashMapKey((short)227),
					new ParamShort((short)227, (byte)0, 
									"Position Loop Output Scaler", 
									"Set Position Loop Output Scaler", 
									"Get Position Loop Output Scaler",
									"Copy Position Loop Output Scaler to Flash", "Copy Position Loop Output Scaler from flash",
									(short)1, (short)25000, (short)100), false, true, true);
				// Id 107 is also the first entry of filterParamIds, which is set under the same
				// version check.
				addParamToMap(
					new HashMapKey((short)107),
						new ParamFilter((short)107, (byte)0, 
											"Velocity Loop Command Filter", 
											"Set Velocity Loop Command Filter", 
											"Get Velocity Loop Command Filter",
											"Copy Velocity Loop Command Filter", "Copy Velocity Loop Command Filter",
											vLoopCommandFilterDefaults), false, true, true);
			}
		//Override fw bounds
		addParamToMap(
			new HashMapKey((short)4),
				new ParamShort((short)4, (byte)0, 
					"Current Actual B", 
					"", 
					"Get Current Actual B",
					"", "Copy Current Actual B from flash", (short)0, (short)32767, (short)0),
					false, false, false);

		// Ids 23 and 45 take the full int range, from Integer.MIN_VALUE to Integer.MAX_VALUE.
		addParamToMap(
				new HashMapKey((short)23),
					new ParamInteger((short)23, (byte)0, 
						"Actual Load Position", "Set Actual Load Position", "Get Actual Load Position", "", "", Integer.MIN_VALUE, Integer.MAX_VALUE, 0),
						false, false, false);

		addParamToMap(
				new HashMapKey((short)45),
					new ParamInteger((short)45, (byte)0,
						"Limited Position", "Set Limited Position", "Get Limited Position", "", "", Integer.MIN_VALUE, Integer.MAX_VALUE, 0),
						false, false, false);

		// Ids 48, 51 and 52 share the same descriptor shape, with the trailing numbers 0, 32767
		// and 0 and the flags false, true, true.
		addParamToMap(
			new HashMapKey((short)48),
				new ParamShort((short)48, (byte)0, 
					"Position Pp", 	"Set Position Pp", 
					"Get Position Pp", "Copy Position Pp to Flash", 
					"Copy Position Pp from Flash",
					(short)0, (short)32767, (short)0),
					false, true, true);
					
		addParamToMap(
			new HashMapKey((short)51),
				new ParamShort((short)51, (byte)0, 
					"Position Vff", 	"Set Position Vff", 
					"Get Position Vff", "Copy Position Vff to Flash", 
					"Copy Position Vff from Flash",
					(short)0, (short)32767, (short)0),
					false, true, true);			

		addParamToMap(
			new HashMapKey((short)52),
				new ParamShort((short)52, (byte)0, 
					"Position Aff", 	"Set Position Aff", 
					"Get Position Aff", "Copy Position Aff to Flash", 
					"Copy Position Aff from Flash",
					(short)0, (short)32767, (short)0),
					false, true, true);		

		// Following Error, id 53, passes false for all three flags, while the following limits 186
		// and 187 pass false, true, true.
		addParamToMap(
			new HashMapKey((short)53),
				new ParamInteger((short)53, (byte)0, 
					"Following Error", "Set Following Error", "Get Following Error", "Copy Following Error to Flash", 
					"Copy Following Error from Flash", 0, Integer.MAX_VALUE, 0),
					false, false, false);

		// Ids 59 and 60 have empty setter and flash labels, leaving only the getter label; their
		// upper number, 500000000, matches id 203.
		addParamToMap(
				new HashMapKey((short)59),
					new ParamInteger((short)59, (byte)0,
						"Trajectory Profile Velocity", "", "Get Trajectory Profile Velocity", "", "", 0, 
							500000000, 0),false, false, false);

		addParamToMap(
				new HashMapKey((short)60),
					new ParamInteger((short)60, (byte)0,
						"Trajectory Profile Acceleration", "", "Get Trajectory Profile Acceleration", "", "", 0,
						500000000, 0),false, false, false);

		// Unlike ids 23 and 45, Commanded Position starts at 0 rather than Integer.MIN_VALUE.
		addParamToMap(
				new HashMapKey((short)61),
					new ParamInteger((short)61, (byte)0,
						"Commanded Position", "", "Get Commanded Position", "", "", 0, Integer.MAX_VALUE, 0),
							false, false, false);

		// The motor and encoder block, ids 69 through 101, is the only group passed byte 16 and
		// the flags true, false, true; every other entry here uses byte 0.
		addParamToMap(
			new HashMapKey((short)69),
				new ParamShort((short)69, (byte)16, 
					"Motor Poles", "Set Motor PolePairs", "Get Motor PolePairs",
					"", "",	(short)1, (short)32767, (short)2),
							true, false, true);

		addParamToMap(
				new HashMapKey((short)79),
					new ParamShort((short)79, (byte)16, 
					"Motor Hall Offset", "Set Motor Hall Offset", "Get Motor Hall Offset",
					"", "",	(short)-180, (short)180, (short)0),
					true, false, true);

		// This ParamEnum takes its choice labels from AmplifierConstants.MotorHallTypeStrings
		// instead of a numeric range.
		addParamToMap(
				new HashMapKey((short)80),
					new ParamEnum((short)80, (byte)16, 
					"Motor Hall Type", "Set Motor Hall Type", "Get Motor Hall Type",
					"", "", (short)1, AmplifierConstants.MotorHallTypeStrings),
					true, false, true);

		addParamToMap(
				new HashMapKey((short)82),
					new ParamShort((short)82, (byte)16, 
					"Motor Hall Wiring", "Set Motor Hall Wiring", "Get Motor Hall Wiring",
					"", "",	(short)0, (short)32767, (short)0),
					true, false, true);

		addParamToMap(
				new HashMapKey((short)96),
					new ParamShort((short)96, (byte)16, 
					"Motor Encoder", "Set Motor Encoder", "Get Motor Encoder",
					"", "",	(short)-32768, (short)32767, (short)0),
					true, false, true);

		addParamToMap(
				new HashMapKey((short)97),
					new ParamShort((short)97, (byte)16, 
					"Encoder Units", "Set Encoder Units", "Get Encoder Units",
					"", "",	(short)0, (short)32767, (short)0),
					true, false, true);

		addParamToMap(
				new HashMapKey((short)98),
					new ParamInteger((short)98, (byte)16, 
					"Encoder Counts", "Set Encoder Counts", "Get Encoder Counts",
					"Copy Encoder Counts to Flash", "Copy Encoder Counts to Flash", 4, Integer.MAX_VALUE, 4000),
					true, false, true);

		addParamToMap(
				new HashMapKey((short)99),
					new ParamShort((short)99, (byte)16, 
					"Encoder Resolution", "Set Encoder Resolution", "Get Encoder Resolution",
					"", "",	(short)1, (short)10000, (short)1000),
					true, false, true);

		addParamToMap(
				new HashMapKey((short)100),
					new ParamInteger((short)100, (byte)16, 
					"Magnetic Pole Pair Length", "Set Magnetic Pole Pair Length", "Get Magnetic Pole Pair Length",
					"", "",	1, Integer.MAX_VALUE, 4000),
					true, false, true);

		addParamToMap(
				new HashMapKey((short)101),
					new ParamShort((short)101, (byte)16, 
					"Encoder Direction", "Set Encoder Direction", "Get Encoder Direction",
					"", "",	(short)0, (short)1, (short)0),
					true, false, true);

		addParamToMap(
			new HashMapKey((short)162),
				new ParamShort((short)162, (byte)0,
					"Hall Input State", "", "Get Hall Input State",
					"", "", (short)0, (short)32767, (short)0),
				false, false, false);			

		addParamToMap(
				new HashMapKey((short)171),
					new ParamShort((short)171, (byte)0, 
					"Output State", "Set Output State", "Get Output State",
					"", "",	(short)0, (short)32767, (short)0),
					false, false, false);

		addParamToMap(
				new HashMapKey((short)176),
					new ParamShort((short)176, (byte)0, 
					"Motor Phase Angle", "Set Motor Phase Angle", "Get Motor Phase Angle",
					"", "",	(short)-180, (short)180, (short)0),
					false, false, false);

		addParamToMap(
				new HashMapKey((short)177),
					new ParamShort((short)177, (byte)0, 
					"Increment Rate", "Set Increment Rate", "Get Increment Rate", 
					"Copy Increment Rate to Flash", "Copy Increment Rate from Flash",	(short)-32768, (short)32767, (short)0),
					false, true, true);

		// Id 178 also appears in m_basicSetupParameterIdArray.
		addParamToMap(
				new HashMapKey((short)178),
					new ParamShort((short)178, (byte)0, 
					"Commutation Mode", "Set Commutation Mode", "Get Commutation Mode", 
					"Copy Commutation Mode to Flash", "Copy Commutation Mode from Flash",  (short)-32768, (short)32767, (short)0),
					false, true, true);

		addParamToMap(
				new HashMapKey((short)186),
					new ParamInteger((short)186, (byte)0, 
					"Position Following Error Limit", "Set Position Following Error Limit", "Get Position Following Error Limit", 
					"Copy Position Following Error Limit", "Copy Position Following Error Limit",
					0, Integer.MAX_VALUE, 0),
					false, true, true);

		addParamToMap(
				new HashMapKey((short)187),
					new ParamInteger((short)187, (byte)0, 
					"Position Following Warning Limit", "Set Position Following Warning Limit", "Get Position Following Warning Limit", 
					"Copy Position Following Warning Limit", "Copy Position Following Warning Limit",
					0, Integer.MAX_VALUE, 0),
					false, true, true);

		addParamToMap(
				new HashMapKey((short)188),
					new ParamInteger((short)188, (byte)0, 
					"Position Tracking Window", "Set Position Tracking Window", "Get Position Tracking Window", 
					"Copy Position Tracking Window", "Copy Position Tracking Window",
					0, Integer.MAX_VALUE, 0),
					false, true, true);

		addParamToMap(
				new HashMapKey((short)189),
					new ParamShort((short)189, (byte)0, 
					"Position Tracking Window Time", "Set Position Tracking Window Time", "Get Position Tracking Window Time", 
					"Copy Position Tracking Window Time to Flash", "Copy Position Tracking Window Time from flash",
					(short)0, (short)10000, (short)0),
					false, true, true);

		addParamToMap(
				new HashMapKey((short)200),
					new ParamShort((short)200, (byte)0, 
					"Trajectory Config", "Set Trajectory Config", "Get Trajectory Config", 
					"Copy Trajectory Config to flash", "Copy Trajectory Config to flash", (short)-32768, (short)32767,(short)0),
					false, true, true);

		// Trajectory Status passes false for all three flags, unlike its neighbours 200 and 202 to
		// 207.
		addParamToMap(
				new HashMapKey((short)201),
					new ParamShort((short)201, (byte)0, 
					"Trajectory Status", "Set Trajectory Status", "Get Trajectory Status", 
					"Copy Trajectory Status to flash", "Copy Trajectory Status to flash", (short)-32768, 
					(short)32767, (short)0),
					false, false, false);

		// The lower number, -2147483647, is one above Integer.MIN_VALUE, whereas ids 23 and 45
		// pass Integer.MIN_VALUE itself.
		addParamToMap(
				new HashMapKey((short)202),
					new ParamInteger((short)202, (byte)0, 
					"Trajectory Position", "Set Trajectory Position", "Get Trajectory Position", 
					"Copy Trajectory Position to flash", "Copy Trajectory Position to flash",
					-2147483647, Integer.MAX_VALUE, 0),
					false, true, true);

		addParamToMap(
				new HashMapKey((short)203),
					new ParamInteger((short)203, (byte)0, 
					"Trajectory Max Velocity", "Set Trajectory Max Velocity", "Get Trajectory Max Velocity", 
					"Copy Trajectory Max Velocity to flash", "Copy Trajectory Max Velocity to flash", 0,
					500000000, 0),
					false, true, true);

		// Max accel, max decel and abort accel (204, 205 and 207) share 200000000, below the
		// 500000000 of velocity id 203.
		addParamToMap(
				new HashMapKey((short)204),
					new ParamInteger((short)204, (byte)0, 
					"Trajectory Max Accel", "Set Trajectory Max Accel", "Get Trajectory Max Accel", 
					"Copy Trajectory Max Accel to flash", "Copy Trajectory Max Accel to flash",
					0, 200000000, 0),
					false, true, true);

		addParamToMap(
				new HashMapKey((short)205),
					new ParamInteger((short)205, (byte)0, 
					"Trajectory Max Decel", "Set Trajectory Max Decel", "Get Trajectory Max Decel", 
					"Copy Trajectory Max Decel to flash", "Copy Trajectory Max Decel to flash",
					0, 200000000, 0),
					false, true, true);

		addParamToMap(
				new HashMapKey((short)207),
					new ParamInteger((short)207, (byte)0, 
					"Trajectory Abort Accel", "Set Trajectory Abort Accel", "Get Trajectory Abort Accel", 
					"Copy Trajectory Abort Accel to flash", "Copy Trajectory Abort Accel to flash",
					0, 200000000, 0),
					false, true, true);

		// The six debounce entries, 240 to 245, read m_maxDebounceValue when buildHashMap runs, so
		// that field must already be set; 244 and 245 are the ids in m_pwmDirDebounceParamId.
		addParamToMap(
				new HashMapKey((short)240),
					new ParamShort((short)240, (byte)0, 
					"Programmable Input 1 Debounce Time", "Set Programmable Input 1 Debounce Time", "Get Programmable Input 1 Debounce Time", 
					"Copy Programmable Input 1 Debounce Time to Flash", "Copy Programmable Input 1 Debounce Time from flash",
					(short)0, m_maxDebounceValue, (short)0),
					false, true, true);

		addParamToMap(
				new HashMapKey((short)241),
					new ParamShort((short)241, (byte)0, 
					"Programmable Input 2 Debounce Time", "Set Programmable Input 2 Debounce Time", "Get Programmable Input 2 Debounce Time", 
					"Copy Programmable Input 2 Debounce Time to Flash", "Copy Programmable Input 2 Debounce Time from flash",
					(short)0, m_maxDebounceValue, (short)0),
					false, true, true);

		addParamToMap(
				new HashMapKey((short)242),
					new ParamShort((short)242, (byte)0, 
					"Programmable Input 3 Debounce Time", "Set Programmable Input 3 Debounce Time", "Get Programmable Input 3 Debounce Time", 
					"Copy Programmable Input 3 Debounce Time to Flash", "Copy Programmable Input 3 Debounce Time from flash",
					(short)0, m_maxDebounceValue, (short)0),
					false, true, true);

		addParamToMap(
				new HashMapKey((short)243),
					new ParamShort((short)243, (byte)0, 
					"Programmable Input 4 Debounce Time", "Set Programmable Input 4 Debounce Time", "Get Programmable Input 4 Debounce Time", 
					"Copy Programmable Input 4 Debounce Time to Flash", "Copy Programmable Input 4 Debounce Time from flash",
					(short)0, m_maxDebounceValue, (short)0),
					false, true, true);

		addParamToMap(
				new HashMapKey((short)244),
					new ParamShort((short)244, (byte)0, 
					"Programmable Input 5 Debounce Time", "Set Programmable Input 5 Debounce Time", "Get Programmable Input 5 Debounce Time", 
					"Copy Programmable Input 5 Debounce Time to Flash", "Copy Programmable Input 5 Debounce Time from flash",
					(short)0, m_maxDebounceValue, (short)0),
					false, true, true);

		addParamToMap(
				new HashMapKey((short)245),
					new ParamShort((short)245, (byte)0, 
					"Programmable Input 6 Debounce Time", "Set Programmable Input 6 Debounce Time", "Get Programmable Input 6 Debounce Time", 
					"Copy Programmable Input 6 Debounce Time to Flash", "Copy Programmable Input 6 Debounce Time from flash",
					(short)0, m_maxDebounceValue, (short)0),
					false, true, true);
	}

	/**
	 * Applies firmware-dependent changes in two independent tiers: 3.36 or later enables current
	 * slope, and 3.31 or later adds a fault bit, filter support and longer input tables. Version
	 * 3.36 passes both checks, while 3.30 passes neither and leaves the constructor's tables
	 * unchanged.
	 */
	protected void setFwVersionFeatures()
	{
		if (m_fwVersion >= 3.36f)
		{
			m_currentSlopeCapable = true;			
		}

		if (m_fwVersion >= 3.31f)
		{
			// ORing bit 10 onto 0x3FC gives 0x7FC.
			m_supportedFaults |= 0b10000000000;
			m_overCurrentFaultSupported = true;			
			m_pLoopOutputScalerCapable = true;			
			m_velocityCommandFilterSupported = true;
			m_velocityCommandFilterStrings = new String[] {"Disabled", "Custom Bi-Quad", "Low-Pass, Single Pole", "Low-Pass, 2 Pole Butterworth"};		
			m_velocityCommandFilterSupported = true;
			// 0xE100 is 57600, above Short.MAX_VALUE, so the cast wraps it to 57600 - 65536 =
			// -7936; the other eight values fit in a short without a cast.
			vLoopCommandFilterDefaults = new short[] {(short)0xE100, 200, 0, 775, 1550, 775, -12774, 32763, 5813};
			// 107 is the Velocity Loop Command Filter id that buildHashMap registers under the
			// same version check.
			filterParamIds = new short[] {107, 95};
			// Replaces the 16-entry high-speed list with 18 entries: the two High Res Analog
			// Divide choices are inserted before "PWM Sync Input", which stays last.
			m_guiHighSpeedInputStrings = new String[] {"Not Configured", "Amp Enable-LO Enables With Clear Faults",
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
													"High Res Analog Divide-Active HI",	
													"High Res Analog Divide-Active LO",	
													"PWM Sync Input"												
												};
			// The new codes 22 and 23 sit at indices 15 and 16, and 19 moves to index 17, which
			// keeps each code paired with its label above.
			m_firmwareHighSpeedInputValues = new short[] {0, 10, 11, 12, 13, 16, 17, 4, 5, 6, 7, 2, 3, 8, 9, 22, 23, 19};
			// Eighteen tooltips; the trailing comma again adds no element.
			m_guiHighSpeedToolTips = new String[] {"Not Configured", "Amplifier enable signal is",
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
														"The High Res Analog Divide is",
														"The High Res Analog Divide is",
														"The PWM sync signal is",
			};


			// Basic inputs gain the same two choices at the end, going from 15 to 17 entries; this
			// list has no PWM Sync entry.
			m_guiBasicInputStrings = new String[] {"Not Configured", "Amp Enable-LO Enables With Clear Faults",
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
													"High Res Analog Divide-Active HI",	
													"High Res Analog Divide-Active LO"
												   };
			// Codes 22 and 23 at indices 15 and 16 pair with "High Res Analog Divide-Active HI"
			// and "High Res Analog Divide-Active LO".
			m_firmwareBasicInputValues = new short[] {0, 10, 11, 12, 13, 16, 17, 4, 5, 6, 7, 2, 3, 8, 9, 22, 23};
			m_guiBasicInputToolTips = new String[] {"Not Configured", "Amplifier enable signal is",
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
														"The High Res Analog Divide is",
														"The High Res Analog Divide is"
			};

		}

	}    
	
}
