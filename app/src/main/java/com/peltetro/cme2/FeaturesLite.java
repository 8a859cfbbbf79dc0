/*
 * Describes one amplifier variant to the rest of the program. The three-argument constructor first
 * runs the Features constructor with the version, amp type and hardware id, then overwrites or
 * extends the inherited fields with labels, tooltips, firmware codes and parameter ids, and ends
 * with the setFwVersionFeatures hook. buildHashMap registers the parameters this variant exposes,
 * each keyed by its short id. Many of the arrays are parallel lists read index for index, so
 * adding a choice means adding to each matching array. Some constructor values feed buildHashMap,
 * such as m_axisCount, the first programmable pin defaults and the pull-up default, so
 * buildHashMap only sees them on an object built with the three-argument constructor.
 */
package com.peltetro.cme2;

import java.util.HashMap;
import java.util.LinkedList;

/**
 * Two-axis variant with position, motor encoder and position tracking window support turned off;
 * its parameters cover current loop tuning, input and output pins, debounce times, the function
 * generator, status words and CAN state.
 */
public class FeaturesLite extends Features
{

	/**
	 * Leaves every field at the Features no-argument defaults: none of the tables below are filled
	 * and m_axisCount is not set to 2, so a later buildHashMap call uses whatever axis count and
	 * pin defaults Features provides.
	 */
	public FeaturesLite()
	{
		super();
	}

	public FeaturesLite(float version, short amptype, short hardwareID)
	{
		// Java requires this call first, and every assignment below either replaces or ORs into
		// what the Features constructor left in place.
		super(version, amptype, hardwareID);

		// buildHashMap passes this value as the trailing count to many of its entries, so changing
		// it changes the count each of those parameters is built with.
		m_axisCount = 2;

		m_cvmCapable = true;
		m_cvmEnabled = false; // disabled by default

		// This is availableInputMappingStrings with "None" in front, so combo index 0 is None and
		// index k names INk; for example, index 3 is IN3 and index 10 is IN10.
		inputMappingComboBoxStrings = new String[] { "None", "IN1", "IN2", "IN3", "IN4", "IN5", "IN6", "IN7", "IN8",
				"IN9", "IN10" };
		availableInputMappingStrings = new String[] { "IN1", "IN2", "IN3", "IN4", "IN5", "IN6", "IN7", "IN8", "IN9",
				"IN10" };
		// Holds the same ten names in reverse order, IN10 first and IN1 last.
		standardInputMappingStrings = new String[] { "IN10", "IN9", "IN8", "IN7", "IN6", "IN5", "IN4", "IN3", "IN2",
				"IN1" };
		// These are the parameter ids of the ten inputs in IN1 to IN10 order. buildHashMap
		// registers 120 to 127 as programmable inputs 1 to 8, and 208 and 209 as inputs 9 and 10,
		// so IN9 maps to 208 rather than 128.
		m_inputParamIds = new short[] { 120, 121, 122, 123, 124, 125, 126, 127, 208, 209 };
		// The four ids match the four ParamOutputPin entries registered in buildHashMap, output
		// pins 1 to 4.
		m_outputParamIds = new short[] { 112, 113, 114, 115 };
		m_positionTrackingWindowAvailable = false;
		// These strings are display text only; no ids are attached to them here.
		m_peakCurrentLabelText = "Max Current Limit";
		m_cotinuousCurrentLabelText = "Continuous Current Limit";
		m_peakCurrentTimeLabelText = "I\u00b2T Time Limit";
		m_currentOffsetHoldLabelText = "Current Loop Offset";
		// Points the current offset control at parameter 174, which buildHashMap registers under
		// the name "Voltage Bias"; renumbering either one means updating the other.
		m_currentOffsetHoldParamId = 174;
		m_currentOffsetHoldToolTip = "Usually used for gravity compensation.";
		m_PeakCurrentToolTip = "The peak current that can be delivered to a motor.";
		m_ContinuousCurrentToolTip = "The amount of current applied to the motor when current limiting.";
		m_PeakCurrentTimeToolTip = "Peak current maybe limited by amplifier peak current limit and peak current time.";
		m_newFeaturesVersion = 0.009999999776482582;
		m_defaultAutoTuneCurrent = 50;
		// Both fields are assigned whole here. m_supportedFaults is widened by an OR near the end
		// of the constructor, so the value it ends with is 108 | 0x400 = 1132.
		m_supportedEventStatus = 5282191;
		m_supportedFaults = 108;
		// Only the first programmable output and first programmable input defaults are assigned in
		// this class. buildHashMap passes DEFAULT_PROGRAMMABLE_OUTPUT_2 to _4 and
		// DEFAULT_PROGRAMMABLE_IN_2 to _12 with whatever values Features or a subclass gives them.
		// The input default 10 is the firmware code that the input tables below pair with "Amp
		// Enable-LO Enables With Clear Faults".
		DEFAULT_PROGRAMMABLE_OUTPUT_1 = 292066099456L;
		DEFAULT_PROGRAMMABLE_IN_1 = 10;
		// buildHashMap uses this as the default of the Digital Input Pull Ups Value parameter, id
		// 165.
		DEFAULT_IO_PULLUP_VALUE = 15;
		// The default state 1 is one of the three valid states 0, 1 and 4; keep it inside that
		// list if either line changes.
		m_validDesiredStates = new short[] { 0, 1, 4 };
		m_defaultDesiredState = 1;
		// Together with m_positionTrackingWindowAvailable above, these flags switch off
		// position-related features for this variant.
		m_positionCapable = false;
		m_motorEncoderCapable = false;
		// The enable strings, tooltips and firmware values are six-entry parallel arrays in which
		// index i of each describes the same choice; for example, index 5, "Amp Enable-HI
		// Enables", pairs with firmware value 17.
		m_guiEnableInputStrings = new String[] { "Amp Enable-LO Enables With Clear Faults",
				"Amp Enable-HI Enables With Clear Faults", "Amp Enable-LO Enables With Reset",
				"Amp Enable-HI Enables With Reset", "Amp Enable-LO Enables", "Amp Enable-HI Enables" };
		m_guiEnableToolTips = new String[] { "Amplifier enable signal is", "Amplifier enable signal is",
				"Amplifier enable signal is", "Amplifier enable signal is", "Amplifier enable signal is",
				"Amplifier enable signal is" };
		m_firmwareEnableInputValues = new short[] { 10, 11, 12, 13, 16, 17 };
		m_guiBasicInputStrings = new String[] { "Not Configured", "Amp Enable-LO Enables With Clear Faults",
				"Amp Enable-HI Enables With Clear Faults", "Amp Enable-LO Enables With Reset",
				"Amp Enable-HI Enables With Reset", "Amp Enable-LO Enables", "Amp Enable-HI Enables",
				"Reset on LO-HI Transition", "Reset on HI-LO Transition" };
		// These are nine-entry arrays parallel to the basic input strings and tooltips. Index 0,
		// "Not Configured", maps to 0. Indexes 1 to 6 repeat the six enable choices with the same
		// codes as m_firmwareEnableInputValues, and indexes 7 and 8 add the reset choices, with
		// LO-HI as 2 and HI-LO as 3.
		m_firmwareBasicInputValues = new short[] { 0, 10, 11, 12, 13, 16, 17, 2, 3 };
		m_guiBasicInputToolTips = new String[] { "Not Configured", "Amplifier enable signal is",
				"Amplifier enable signal is", "Amplifier enable signal is", "Amplifier enable signal is",
				"Amplifier enable signal is", "Amplifier enable signal is", "Amplifier reset signal is",
				"Amplifier reset signal is" };
		// The high speed input strings, values and tooltips match the basic input arrays entry for
		// entry. They are separate array objects, so editing one set does not change the other.
		m_guiHighSpeedInputStrings = new String[] { "Not Configured", "Amp Enable-LO Enables With Clear Faults",
				"Amp Enable-HI Enables With Clear Faults", "Amp Enable-LO Enables With Reset",
				"Amp Enable-HI Enables With Reset", "Amp Enable-LO Enables", "Amp Enable-HI Enables",
				"Reset on LO-HI Transition", "Reset on HI-LO Transition" };
		m_firmwareHighSpeedInputValues = new short[] { 0, 10, 11, 12, 13, 16, 17, 2, 3 };
		m_guiHighSpeedToolTips = new String[] { "Not Configured", "Amplifier enable signal is",
				"Amplifier enable signal is", "Amplifier enable signal is", "Amplifier enable signal is",
				"Amplifier enable signal is", "Amplifier enable signal is", "Amplifier reset signal is",
				"Amplifier reset signal is" };
		m_guiBasicOutputStrings = new String[] { "Not Configured", "Fault-Active High", "Fault-Active Low",
				"Custom-Active High", "Custom-Active Low", "Program Control Active High", "Program Control Active Low" };
		m_guiBasicOutputToolTips = new String[] { "Not Configured", "Fault signal is", "Fault signal is",
				"Custom output signal is", "Custom output signal is", "The Program Control signal is",
				"The Program Control signal is" };
		// The seven output choices line up with this array and the next one by index. Each Active
		// High choice pairs with signal 256, and each Active Low choice and Not Configured pairs
		// with 0. Only the two Fault choices carry a nonzero mask.
		m_basicOutputMasks = new int[] { 0, 4456575, 4456575, 0, 0, 0, 0 };
		m_basicOutputActiveSignals = new short[] { 0, 256, 0, 256, 0, 256, 0 };
		m_fGenCurrentSquareWaveDuty = 1000;
		m_fGenCurrentSquareWaveConfig = 8193;
		m_fGenIndexOpmodePosition = 2;
		// This is a table of three rows with five defaults each; m_fGenDefaultModes supplies a
		// single default mode, 0.
		m_fGenDefaultFrequencies = new short[][] { { 100, 200, 100, 100, 1000 }, { 5, 10, 10, 10, 0 },
				{ 2, 4, 0, 0, 0 } };
		m_fGenDefaultModes = new int[] { 0 };
		// The two scope unit lists differ only in their middle entry, rpm for rotary and mm/s for
		// linear; "A" and "counts" are the same in both.
		m_guiScopeRotaryUnitStrings = new String[] { "A", "rpm", "counts" };
		m_guiScopeLinearUnitStrings = new String[] { "A", "mm/s", "counts" };
		// The default trace pair 7 and 14 is the same as m_currentTraceVariableIds, commanded and
		// actual current, and the two remaining slots are 0.
		m_defaultFgenTraceVariables = new short[][] { { 7, 14, 0, 0 } };
		m_currentTraceVariableStrings = new String[] { "Commanded current", "Actual current" };
		m_voltageTraceVariableStrings = new String[] { "Bus voltage" };
		m_currentTraceVariableIds = new short[] { 7, 14 };
		m_voltageTraceVariableIds = new short[] { 6 };
		// These two lines reference the arrays assigned just above, so they must stay after them.
		// Index 0 is null to match the "Disabled" category, 1 is Current and 2 is Voltage, the
		// same order as m_traceVariableCategories. Code indexing these arrays has to allow for the
		// null at index 0.
		m_traceVariableStrings = new String[][] { null, m_currentTraceVariableStrings, m_voltageTraceVariableStrings };
		m_traceVariableIds = new short[][] { null, m_currentTraceVariableIds, m_voltageTraceVariableIds };
		m_traceVariableCategories = new String[] { "Disabled", "Current", "Voltage" };
		// The monitor choices, the two unit value arrays and the parameter ids are six-entry
		// parallel arrays.
		m_guiCtrlMonitorStrings = new String[] { "Disabled", "Actual Current", "Commanded Current", "Analog Command",
				"Bus Voltage", "Amplifier Temperature" };
		m_guiCtrlMonitorRotaryUnitsStrings = new String[] { "", "A", "A", "V", "V", "\u00b0C", "deg" };
		m_guiCtrlMonitorLinearUnitsStrings = new String[] { "", "A", "A", "V", "V", "\u00b0C", "deg" };
		m_guiCtrlMonitorRotaryUnitValues = new short[] { 0, 37, 37, 69, 5, 0 };
		m_guiCtrlMonitorLinearUnitValues = new short[] { 0, 37, 37, 69, 5, 0 };
		// "Disabled" takes -1 because no parameter backs it. The other ids are all registered in
		// buildHashMap: 12 Current Reading Q Axis, 21 Commanded Current, 29 Analog Command, 30 Bus
		// Voltage and 32 Amplifier Temperature.
		m_guiCtrlMonitorParameterIds = new short[] { -1, 12, 21, 29, 30, 32 };
		// The compound OR keeps whatever trigger types Features already set and adds the bit with
		// value 2. The next line does the same for m_supportedFaults, taking 0x6C to 0x46C.
		m_triggerTypesSupported |= 2;
		m_supportedFaults |= 0x400;
		m_overCurrentFaultSupported = true;

		// This call runs last so the hook sees every default set above. It is empty in this class.
		// A subclass override runs before that subclass's own field initializers and constructor
		// body, so it cannot rely on them.
		setFwVersionFeatures();
	}

	/**
	 * Rebuilds the parameter registry from scratch. The map, the four key lists and the counter
	 * are all replaced or reset before any entry is added, so a repeated call starts a fresh set
	 * instead of appending to the old one. Any reference held to the old map or lists keeps the
	 * old content.
	 */
	public void buildHashMap()
	{
		paramHashMap = new HashMap<>();
		m_fullKeyList = new LinkedList<>();
		m_motorKeyList = new LinkedList<>();
		m_flashKeyList = new LinkedList<>();
		m_toCCXKeyList = new LinkedList<>();

		m_paramCount = 0;
		// Each call pairs a HashMapKey with a parameter built from the same short id. Keep the two
		// equal, because the map is keyed by the first while the parameter carries the second. In
		// this method the first of the three trailing flags is false in every call. Tunable
		// entries with set and copy-to-flash labels mostly pass false, true, true, and the
		// read-only readings pass false, false, false.
		addParamToMap(new HashMapKey((short) 0), new ParamShort((short) 0, (byte) 0,
				"Current Cp", "Set Current Cp", "Get Current Cp", "Copy Current Cp to Flash",
				"Copy Current Cp from flash", (short) 0x0000, (short) 0x7FFF, (short) 0x0000, m_axisCount), false,
				true, true);
		addParamToMap(new HashMapKey((short) 1), new ParamShort((short) 1, (byte) 0,
				"Current Ci", "Set Current Ci", "Get Current Ci", "Copy Current Ci to Flash",
				"Copy Current Ci from flash", (short) 0x0000, (short) 0x7FFF, (short) 0x0000, m_axisCount), false,
				true, true);
		addParamToMap(new HashMapKey((short) 2), new ParamShort((short) 2,
				(byte) 0, "Current Loop Command", "Set Current Loop Command", "Get Current Loop Command",
				"Copy Current Loop Command to Flash", "Copy Current Loop Command from flash", (short) 0x0000,
				(short) 0x0000, (short) 0x0000, m_axisCount), false, true, true);
		// Entries 3 and 4 are built without the trailing m_axisCount argument, unlike the tunable
		// entries above. Entries 30 and 32 and most of the later single-value entries use the same
		// shorter constructor.
		addParamToMap(new HashMapKey((short) 3), new ParamShort((short) 3,
				(byte) 0, "Current Actual A", "", "Get Current Actual A", "",
				"Copy Current Actual A from flash", (short) 0x0000, (short) 0x7FFF, (short) 0x0000), false, false,
				false);
		addParamToMap(new HashMapKey((short) 4), new ParamShort((short) 4,
				(byte) 0, "Current Actual B", "", "Get Current Actual B", "",
				"Copy Current Actual B from flash", (short) 0x0000, (short) 0x7FFF, (short) 0x0000), false, false,
				false);
		addParamToMap(new HashMapKey((short) 7), new ParamShort((short) 7, (byte) 0,
				"Current Cd", "Set Current Cd", "Get Current Cd", "Copy Current Cd to Flash",
				"Copy Current Cd from flash", (short) 0x0000, (short) 0x7FFF, (short) 0x0000, m_axisCount), false,
				true, true);
		// The three numbers after the labels read as lower bound, upper bound and default, the
		// order that the Baud Rate entry, id 144, makes plain with 9600, 115200, 9600. Here
		// (short) 0x8000 is -32768 and 0x7FFF is 32767, the full signed 16-bit span.
		addParamToMap(new HashMapKey((short) 12), new ParamShort((short) 12,
				(byte) 0, "Current Reading Q Axis", "", "Current Reading Q Axis", "", "", (short) 0x8000,
				(short) 0x7FFF, (short) 0x0000, m_axisCount), false, false, false);
		addParamToMap(new HashMapKey((short) 20), new ParamShort((short) 20,
				(byte) 0, "Voltage Reading", "", "Voltage Reading", "", "", (short) 0x8000,
				(short) 0x7FFF, (short) 0x0000, m_axisCount), false, false, false);
		addParamToMap(new HashMapKey((short) 21), new ParamShort((short) 21,
				(byte) 0, "Commanded Current", "Set Commanded Current Offset",
				"Get Commanded Current Offset", "", "", (short) 0x8000, (short) 0x7FFF, (short) 0x0000, m_axisCount),
				false, false, false);
		addParamToMap(new HashMapKey((short) 29), new ParamShort((short) 29,
				(byte) 0, "Analog Command", "", "Analog Command", "", "", (short) 0x8000,
				(short) 0x7FFF, (short) 0x0000, m_axisCount), false, false, false);
		addParamToMap(new HashMapKey((short) 30), new ParamShort(
				(short) 30, (byte) 0, "Bus Voltage", "",
				"Get Bus Voltage Limit", "", "", (short) 0x8000, (short) 0x7FFF, (short) 0x0000), false, false, false);
		addParamToMap(new HashMapKey((short) 32), new ParamShort(
				(short) 32, (byte) 0, "Amplifier Temperature", "",
				"Get Amplifier Temperature Limit", "", "", (short) 0x8000, (short) 0x7FFF, (short) 0x0000), false,
				false, false);
		addParamToMap(new HashMapKey((short) 33), new ParamShort((short) 33, (byte) 0,
				"Current Peak Limit", "Set Current Peak Limit", "Get Current Peak Limit",
				"Copy Current Peak Limit to Flash", "Copy Current Peak Limit from flash", (short) 0x0000,
				(short) 0x0000, (short) 0x0000, m_axisCount), false, true, true);
		// This entry passes byte 0x10 instead of 0, as do 128, 129, 133, 134, 138, 141, 146, 173
		// and 259. Its third number is 3, its copy labels are empty, and its flags are false,
		// false, true.
		addParamToMap(new HashMapKey((short) 36), new ParamShort((short) 36,
				(byte) 0x10, "FLASH Operating Mode", "Set Operating Mode to Flash",
				"Get Operating Mode from Flash", "", "", (short) 0x0000, (short) 0x7FFF, (short) 0x0003,
				m_axisCount), false, false, true);

		// The four output pins use ParamOutputPin with a long default taken from the
		// DEFAULT_PROGRAMMABLE_OUTPUT fields; only pin 1's default is assigned in this class's
		// constructor.
		addParamToMap(new HashMapKey((short) 112), new ParamOutputPin((short) 112, (byte) 0,
				"Programmable Output Pin 1", "Set Programmable Output Pin 1", "Get Programmable Output Pin 1",
				"Copy Programmable Output Pin 1 to Flash", "Copy Programmable Output Pin 1 from flash",
				DEFAULT_PROGRAMMABLE_OUTPUT_1), false, true, true);
		addParamToMap(new HashMapKey((short) 113), new ParamOutputPin((short) 113, (byte) 0,
				"Programmable Output Pin 2", "Set Programmable Output Pin 2", "Get Programmable Output Pin 2",
				"Copy Programmable Output Pin 2 to Flash", "Copy Programmable Output Pin 2 from flash",
				DEFAULT_PROGRAMMABLE_OUTPUT_2), false, true, true);
		addParamToMap(new HashMapKey((short) 114), new ParamOutputPin((short) 114, (byte) 0,
				"Programmable Output Pin 3", "Set Programmable Output Pin 3", "Get Programmable Output Pin 3",
				"Copy Programmable Output Pin 3 to Flash", "Copy Programmable Output Pin 3 from flash",
				DEFAULT_PROGRAMMABLE_OUTPUT_3), false, true, true);
		addParamToMap(new HashMapKey((short) 115), new ParamOutputPin((short) 115, (byte) 0,
				"Programmable Output Pin 4", "Set Programmable Output Pin 4", "Get Programmable Output Pin 4",
				"Copy Programmable Output Pin 4 to Flash", "Copy Programmable Output Pin 4 from flash",
				DEFAULT_PROGRAMMABLE_OUTPUT_4), false, true, true);

		// Programmable inputs 1 to 8 take ids 120 to 127, with defaults from the
		// DEFAULT_PROGRAMMABLE_IN fields; input 1 gets 10 from the constructor.
		addParamToMap(new HashMapKey((short) 120), new ParamShort((short) 120, (byte) 0,
				"Programmable Input Pin 1", "Set Programmable Input Pin 1", "Get Programmable Input Pin 1",
				"Copy Programmable Input Pin 1 to Flash", "Copy Programmable Input Pin 1 from flash", (short) 0x0000,
				(short) 0x7FFF, DEFAULT_PROGRAMMABLE_IN_1), false, true, true);
		addParamToMap(new HashMapKey((short) 121), new ParamShort((short) 121, (byte) 0,
				"Programmable Input Pin 2", "Set Programmable Input Pin 2", "Get Programmable Input Pin 2",
				"Copy Programmable Input Pin 2 to Flash", "Copy Programmable Input Pin 2 from flash", (short) 0x0000,
				(short) 0x7FFF, DEFAULT_PROGRAMMABLE_IN_2), false, true, true);
		addParamToMap(new HashMapKey((short) 122), new ParamShort((short) 122, (byte) 0,
				"Programmable Input Pin 3", "Set Programmable Input Pin 3", "Get Programmable Input Pin 3",
				"Copy Programmable Input Pin 3 to Flash", "Copy Programmable Input Pin 3 from flash", (short) 0x0000,
				(short) 0x7FFF, DEFAULT_PROGRAMMABLE_IN_3), false, true, true);
		addParamToMap(new HashMapKey((short) 123), new ParamShort((short) 123, (byte) 0,
				"Programmable Input Pin 4", "Set Programmable Input Pin 4", "Get Programmable Input Pin 4",
				"Copy Programmable Input Pin 4 to Flash", "Copy Programmable Input Pin 4 from flash", (short) 0x0000,
				(short) 0x7FFF, DEFAULT_PROGRAMMABLE_IN_4), false, true, true);
		addParamToMap(new HashMapKey((short) 124), new ParamShort((short) 124, (byte) 0,
				"Programmable Input Pin 5", "Set Programmable Input Pin 5", "Get Programmable Input Pin 5",
				"Copy Programmable Input Pin 5 to Flash", "Copy Programmable Input Pin 5 from flash", (short) 0x0000,
				(short) 0x7FFF, DEFAULT_PROGRAMMABLE_IN_5), false, true, true);
		addParamToMap(new HashMapKey((short) 125), new ParamShort((short) 125, (byte) 0,
				"Programmable Input Pin 6", "Set Programmable Input Pin 6", "Get Programmable Input Pin 6",
				"Copy Programmable Input Pin 6 to Flash", "Copy Programmable Input Pin 6 from flash", (short) 0x0000,
				(short) 0x7FFF, DEFAULT_PROGRAMMABLE_IN_6), false, true, true);
		addParamToMap(new HashMapKey((short) 126), new ParamShort((short) 126, (byte) 0,
				"Programmable Input 7", "Set Programmable Input 7", "Get Programmable Input 7",
				"Copy Programmable Input 7 to Flash", "Copy Programmable Input 7 from flash", (short) 0x0000,
				(short) 0x7FFF, DEFAULT_PROGRAMMABLE_IN_7), false, true, true);
		addParamToMap(new HashMapKey((short) 127), new ParamShort((short) 127, (byte) 0,
				"Programmable Input 8", "Set Programmable Input 8", "Get Programmable Input 8",
				"Copy Programmable Input 8 to Flash", "Copy Programmable Input 8 from Flash", (short) 0x0000,
				(short) 0x7FFF, DEFAULT_PROGRAMMABLE_IN_8), false, true, true);

		// The three string parameters, 128, 141 and 146, all pass 40 as their last argument.
		addParamToMap(new HashMapKey((short) 128), new ParamString((short) 128, (byte) 0x10,
				"Amp Model Number", "Set Amp Model Number", "Get Amp Model Number",
				"Copy Amp Model Number to Flash", "Copy Amp Model Number from flash", 40), false, false, true);
		// The range Integer.MIN_VALUE to Integer.MAX_VALUE accepts any 32-bit value. The serial
		// number entry and every status, latch, mask and map entry below use this range.
		addParamToMap(new HashMapKey((short) 129), new ParamInteger((short) 129,
				(byte) 0x10, "Amp Serial Number", "Set Amp Serial Number", "Get Amp Serial Number",
				"Copy Amp Serial Number to Flash", "Copy Amp Serial Number from flash", Integer.MIN_VALUE,
				Integer.MAX_VALUE, 0), false, false, false);
		addParamToMap(new HashMapKey((short) 133), new ParamShort((short) 133,
				(byte) 0x10, "PWM Period", "", "PWM Period", "", "Copy PWM Period from flash",
				(short) 0x0000, (short) 0x7FFF, (short) 0x0000), false, false, false);
		addParamToMap(new HashMapKey((short) 134), new ParamShort((short) 134,
				(byte) 0x10, "Servo Period", "", "Servo Period", "", "Copy Amp Type from flash",
				(short) 0x0000, (short) 0x7FFF, (short) 0x0000), false, false, false);
		addParamToMap(new HashMapKey((short) 138), new ParamShort((short) 138, (byte) 0x10,
				"Voltage Sense", "", "Get Voltage Sense", "", "Copy Voltage Sense", (short) 0x0000,
				(short) 0x7FFF, (short) 0x0000), false, false, true);

		addParamToMap(new HashMapKey((short) 141), new ParamString((short) 141, (byte) 0x10,
				"Amp Date Code", "Set Amp Date Code", "Get Amp Date Code",
				"Copy Amp Date Code to Flash", "Copy Amp Date Code from flash", 40), false, false, false);

		// This is the one ParamInteger entry with a narrowed range, 9600 to 115200, and its
		// default sits at the low end.
		addParamToMap(new HashMapKey((short) 144), new ParamInteger((short) 144, (byte) 0,
				"Baud Rate", "Set Baud Rate", "Get Baud Rate", "Copy Baud Rate to Flash",
				"Copy Baud Rate from flash", 9600, 115200, 9600), false, false, false);
		addParamToMap(new HashMapKey((short) 145), new ParamShort(
				(short) 145, (byte) 0, "Amp Max Data Words", "",
				"Amp Max Data Words", "", "", (short) 0x0000, (short) 0x7FFF, (short) 0x0000), false, false, false);
		addParamToMap(new HashMapKey((short) 146),
				new ParamString((short) 146, (byte) 0x10, "Amp Name", "Set Amp Name",
						"Get Amp Name", "Copy Amp Name to Flash", "Copy Amp Name from flash", 40), false, false, true);
		addParamToMap(new HashMapKey((short) 148), new ParamShort((short) 148, (byte) 0,
				"Firmware Version", "", "Get Firmware Version", "", "", (short) 0x0000, (short) 0x7FFF,
				(short) 0x0000), false, false, false);
		// Function generator entries 152 to 155 all pass false, true, true and are built with
		// m_axisCount. Frequency runs from 0 to 10000, and amplitude from 0 to Integer.MAX_VALUE.
		addParamToMap(new HashMapKey((short) 152), new ParamShort((short) 152, (byte) 0,
				"Function Generator Config", "Set Function Generator Config", "Get Function Generator Config",
				"Copy Function Generator Config to Flash", "Copy Function Generator Config from flash",
				(short) 0x8000, (short) 0x7FFF, (short) 0, m_axisCount), false, true, true);
		addParamToMap(new HashMapKey((short) 153), new ParamShort((short) 153,
				(byte) 0, "Function Generator Frequency", "Set Function Generator Frequency",
				"Get Function Generator Frequency", "Copy Function Generator Frequency to Flash",
				"Copy Function Generator Frequency from flash", (short) 0,
				(short) 10000, (short) 0, m_axisCount), false, true, true);
		addParamToMap(new HashMapKey((short) 154), new ParamInteger((short) 154,
				(byte) 0, "Function Generator Amplitude", "Set Function Generator Amplitude",
				"Get Function Generator Amplitude", "Copy Function Generator Amplitude to Flash",
				"Copy Function Generator Amplitude from flash", 0, Integer.MAX_VALUE,
				0, m_axisCount), false, true, true);
		addParamToMap(new HashMapKey((short) 155), new ParamShort((short) 155, (byte) 0,
				"Function Generator Duty Cycle", "Set Function Generator Duty Cycle",
				"Get Function Generator Duty Cycle", "Copy Function Generator Duty Cycle to Flash",
				"Copy Function Generator Duty Cycle from flash", (short) 0x0000,
				(short) 0x7FFF, (short) 0x0000, m_axisCount), false, true, true);
		addParamToMap(new HashMapKey((short) 160), new ParamInteger((short) 160, (byte) 0,
				"Event Status", "Set Event Status", "Get Event Status", "Copy Event Status to Flash",
				"Copy Event Status from flash", Integer.MIN_VALUE, Integer.MAX_VALUE,
				0), false, false, false);
		addParamToMap(new HashMapKey((short) 161),
				new ParamInteger((short) 161, (byte) 0, "Latched Event Status",
						"Set Latched Event Status", "Get Latched Event Status",
						"Copy Latched Event Status to Flash",
						"Copy Latched Event Status from flash", Integer.MIN_VALUE,
						Integer.MAX_VALUE, 0), false, false, false);
		addParamToMap(new HashMapKey((short) 164), new ParamInteger((short) 164, (byte) 0,
				"Fault Latch", "Set Fault Latch", "Get Fault Latch", "Copy Fault Latch to flash",
				"Copy Fault Latch to flash", Integer.MIN_VALUE, Integer.MAX_VALUE, 0),
				false, false, false);
		// The default comes from DEFAULT_IO_PULLUP_VALUE, which the constructor sets to 15.
		addParamToMap(new HashMapKey((short) 165), new ParamShort((short) 165,
				(byte) 0, "Digital Input Pull Ups Value", "Set Digital Input Pull Ups Value",
				"Get Digital Input Pull Ups Value", "Copy Digital Input Pull Ups Value",
				"Copy Digital Input Pull Ups Value", (short) 0x8000, (short) 0x7FFF, DEFAULT_IO_PULLUP_VALUE), false,
				true, true);
		addParamToMap(new HashMapKey((short) 166), new ParamShort((short) 166,
				(byte) 0, "Extended IO Line State", "Set Extended IO Line State",
				"Get Extended IO Line State", "Copy Extended IO Line State to Flash",
				"Copy Extended IO Line State from flash", (short) 0x8000,
				(short) 0x7FFF, (short) 0x0000), false, false, false);
		addParamToMap(new HashMapKey((short) 167), new ParamInteger((short) 167, (byte) 0,
				"Fault Mask", "Set Fault Mask", "Get Fault Mask", "Copy Fault Mask to flash",
				"Copy Fault Mask to flash", Integer.MIN_VALUE, Integer.MAX_VALUE, 0),
				false, true, true);
		addParamToMap(new HashMapKey((short) 171), new ParamShort((short) 171, (byte) 0,
				"Output State", "Set Output State", "Get Output State", "", "", (short) 0x0000,
				(short) 0x7FFF, (short) 0x0000), false, false, false);
		addParamToMap(new HashMapKey((short) 172), new ParamInteger(
				(short) 172, (byte) 0, "Sticky Event Status", "",
				"Get Sticky Event Status", "", "", Integer.MIN_VALUE, Integer.MAX_VALUE, 0), false, false, false);
		addParamToMap(new HashMapKey((short) 173), new ParamShort((short) 173,
				(byte) 0x10, "Hardware Type", "", "Get Hardware Type", "",
				"Copy Hardware Type", (short) 0x0000, (short) 0x7FFF, (short) 0x0000), false,
				false, true);
		// Id 174 is the one that m_currentOffsetHoldParamId names, so it is the parameter behind
		// the "Current Loop Offset" control.
		addParamToMap(new HashMapKey((short) 174), new ParamShort((short) 174, (byte) 0,
				"Voltage Bias", "Set Voltage Bias", "Get Voltage Bias", "Copy Voltage Bias to Flash",
				"Copy Voltage Bias from flash", (short) 0x0000, (short) 0x7FFF, (short) 0x0000,
				m_axisCount), false, true, true);
		addParamToMap(new HashMapKey((short) 192), new ParamShort(
				(short) 192, (byte) 0, "CAN network node ID", "",
				"Get CAN network node ID", "", "Copy CAN network node ID", (short) 0x0000, (short) 0x7FFF,
				(short) 0x0000), false, false, false);
		// The default CAN_NODE_ID_CONFIG is not assigned in this class and comes from Features or
		// a subclass.
		addParamToMap(new HashMapKey((short) 193), new ParamShort(
				(short) 193, (byte) 0, "CAN node ID configuration",
				"Set CAN node ID configuration", "Get CAN node ID configuration",
				"Copy CAN node ID configuration to Flash", "Copy CAN node ID configuration from flash",
				(short) 0x8000, (short) 0x7FFF, CAN_NODE_ID_CONFIG), false, true, true);
		// Inputs 9 to 12 jump to ids 208 to 211 instead of continuing after 127; id 128 is already
		// the Amp Model Number.
		addParamToMap(new HashMapKey((short) 208), new ParamShort((short) 208, (byte) 0,
				"Programmable Input 9", "Set Programmable Input 9", "Get Programmable Input 9",
				"Copy Programmable Input 9 to Flash", "Copy Programmable Input 9 from flash", (short) 0x0000,
				(short) 0x7FFF, DEFAULT_PROGRAMMABLE_IN_9), false, true, true);
		addParamToMap(new HashMapKey((short) 209), new ParamShort((short) 209, (byte) 0,
				"Programmable Input 10", "Set Programmable Input 10", "Get Programmable Input 10",
				"Copy Programmable Input 10 to Flash", "Copy Programmable Input 10 from flash", (short) 0x0000,
				(short) 0x7FFF, DEFAULT_PROGRAMMABLE_IN_10), false, true, true);
		addParamToMap(new HashMapKey((short) 210), new ParamShort((short) 210, (byte) 0,
				"Programmable Input 11", "Set Programmable Input 11", "Get Programmable Input 11",
				"Copy Programmable Input 11 to Flash", "Copy Programmable Input 11 from flash", (short) 0x0000,
				(short) 0x7FFF, DEFAULT_PROGRAMMABLE_IN_11), false, true, true);
		addParamToMap(new HashMapKey((short) 211), new ParamShort((short) 211, (byte) 0,
				"Programmable Input 12", "Set Programmable Input 12", "Get Programmable Input 12",
				"Copy Programmable Input 12 to Flash", "Copy Programmable Input 12 from flash", (short) 0x0000,
				(short) 0x7FFF, DEFAULT_PROGRAMMABLE_IN_12), false, true, true);

		// Debounce times for inputs 1 to 12 use consecutive ids 240 to 251. Each is bounded above
		// by the inherited m_maxDebounceValue, and its third number is 0.
		addParamToMap(new HashMapKey((short) 240), new ParamShort(
				(short) 240, (byte) 0, "Programmable Input 1 Debounce Time",
				"Set Programmable Input 1 Debounce Time", "Get Programmable Input 1 Debounce Time",
				"Copy Programmable Input 1 Debounce Time to Flash",
				"Copy Programmable Input 1 Debounce Time from flash", (short) 0x0000,
				m_maxDebounceValue, (short) 0x0000), false, true, true);
		addParamToMap(new HashMapKey((short) 241), new ParamShort(
				(short) 241, (byte) 0, "Programmable Input 2 Debounce Time",
				"Set Programmable Input 2 Debounce Time", "Get Programmable Input 2 Debounce Time",
				"Copy Programmable Input 2 Debounce Time to Flash",
				"Copy Programmable Input 2 Debounce Time from flash", (short) 0x0000,
				m_maxDebounceValue, (short) 0x0000), false, true, true);
		addParamToMap(new HashMapKey((short) 242), new ParamShort(
				(short) 242, (byte) 0, "Programmable Input 3 Debounce Time",
				"Set Programmable Input 3 Debounce Time", "Get Programmable Input 3 Debounce Time",
				"Copy Programmable Input 3 Debounce Time to Flash",
				"Copy Programmable Input 3 Debounce Time from flash", (short) 0x0000,
				m_maxDebounceValue, (short) 0x0000), false, true, true);
		addParamToMap(new HashMapKey((short) 243), new ParamShort(
				(short) 243, (byte) 0, "Programmable Input 4 Debounce Time",
				"Set Programmable Input 4 Debounce Time", "Get Programmable Input 4 Debounce Time",
				"Copy Programmable Input 4 Debounce Time to Flash",
				"Copy Programmable Input 4 Debounce Time from flash", (short) 0x0000,
				m_maxDebounceValue, (short) 0x0000), false, true, true);
		addParamToMap(new HashMapKey((short) 244), new ParamShort(
				(short) 244, (byte) 0, "Programmable Input 5 Debounce Time",
				"Set Programmable Input 5 Debounce Time", "Get Programmable Input 5 Debounce Time",
				"Copy Programmable Input 5 Debounce Time to Flash",
				"Copy Programmable Input 5 Debounce Time from flash", (short) 0x0000,
				m_maxDebounceValue, (short) 0x0000), false, true, true);
		addParamToMap(new HashMapKey((short) 245), new ParamShort(
				(short) 245, (byte) 0, "Programmable Input 6 Debounce Time",
				"Set Programmable Input 6 Debounce Time", "Get Programmable Input 6 Debounce Time",
				"Copy Programmable Input 6 Debounce Time to Flash",
				"Copy Programmable Input 6 Debounce Time from flash", (short) 0x0000,
				m_maxDebounceValue, (short) 0x0000), false, true, true);
		addParamToMap(new HashMapKey((short) 246), new ParamShort(
				(short) 246, (byte) 0, "Programmable Input 7 Debounce Time",
				"Set Programmable Input 7 Debounce Time", "Get Programmable Input 7 Debounce Time",
				"Copy Programmable Input 7 Debounce Time to Flash",
				"Copy Programmable Input 7 Debounce Time from flash", (short) 0x0000,
				m_maxDebounceValue, (short) 0x0000), false, true, true);
		addParamToMap(new HashMapKey((short) 247), new ParamShort(
				(short) 247, (byte) 0, "Programmable Input 8 Debounce Time",
				"Set Programmable Input 8 Debounce Time", "Get Programmable Input 8 Debounce Time",
				"Copy Programmable Input 8 Debounce Time to Flash",
				"Copy Programmable Input 8 Debounce Time from flash", (short) 0x0000,
				m_maxDebounceValue, (short) 0x0000), false, true, true);
		addParamToMap(new HashMapKey((short) 248), new ParamShort(
				(short) 248, (byte) 0, "Programmable Input 9 Debounce Time",
				"Set Programmable Input 9 Debounce Time", "Get Programmable Input 9 Debounce Time",
				"Copy Programmable Input 9 Debounce Time to Flash",
				"Copy Programmable Input 9 Debounce Time from flash", (short) 0x0000,
				m_maxDebounceValue, (short) 0x0000), false, true, true);
		addParamToMap(new HashMapKey((short) 249), new ParamShort(
				(short) 249, (byte) 0, "Programmable Input 10 Debounce Time",
				"Set Programmable Input 10 Debounce Time", "Get Programmable Input 10 Debounce Time",
				"Copy Programmable Input 10 Debounce Time to Flash",
				"Copy Programmable Input 10 Debounce Time from flash", (short) 0x0000,
				m_maxDebounceValue, (short) 0x0000), false, true, true);
		addParamToMap(new HashMapKey((short) 250), new ParamShort(
				(short) 250, (byte) 0, "Programmable Input 11 Debounce Time",
				"Set Programmable Input 11 Debounce Time", "Get Programmable Input 11 Debounce Time",
				"Copy Programmable Input 11 Debounce Time to Flash",
				"Copy Programmable Input 11 Debounce Time from flash", (short) 0x0000,
				m_maxDebounceValue, (short) 0x0000), false, true, true);
		addParamToMap(new HashMapKey((short) 251), new ParamShort(
				(short) 251, (byte) 0, "Programmable Input 12 Debounce Time",
				"Set Programmable Input 12 Debounce Time", "Get Programmable Input 12 Debounce Time",
				"Copy Programmable Input 12 Debounce Time to Flash",
				"Copy Programmable Input 12 Debounce Time from flash", (short) 0x0000,
				m_maxDebounceValue, (short) 0x0000), false, true, true);
		// The CAN switch and status entries are read-only, with flags false, false, false.
		addParamToMap(new HashMapKey((short) 257), new ParamShort(
				(short) 257, (byte) 0, "CAN address switch state", "",
				"Get CAN address switch state", "", "Copy CAN address switch state", (short) 0x0000, (short) 0x7FFF,
				(short) 0x0000), false, false, false);
		addParamToMap(new HashMapKey((short) 258), new ParamShort(
				(short) 258, (byte) 0, "CAN network status", "",
				"Get CAN network status", "", "Copy CAN network status", (short) 0x8000, (short) 0x7FFF, (short) 0x0000),
				false, false, false);
		// This is the last entry registered. It uses byte 0x10 and flags false, false, true, and
		// has empty copy labels.
		addParamToMap(new HashMapKey((short) 259), new ParamInteger(
				(short) 259, (byte) 0x10, "CAN Address Input Map",
				"Set CAN Address Input Map", "Get CAN Address Input Map", "", "", Integer.MIN_VALUE, Integer.MAX_VALUE, 0),
				false, false, true);

	}

	/**
	 * This hook is called at the end of the three-argument constructor. It adds nothing in this
	 * class for any firmware version, so an object of this exact class keeps the values assigned
	 * above.
	 */
	protected void setFwVersionFeatures (){
	}

}
