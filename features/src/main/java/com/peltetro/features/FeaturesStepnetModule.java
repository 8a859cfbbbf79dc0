/*
 * Describes the capabilities, parameter tables and GUI choices of an amplifier that can run either
 * as a stepper or as a servo, building on FeaturesCAN807. The full constructor fills the fixed IO,
 * encoder, trace and fault tables, then calls setStepperMode(false), so setServoMode builds the
 * mode-dependent labels, trace tables, desired states and input lists. After that,
 * setFwVersionFeatures applies the firmware-gated flags. A later call to setStepperMode rebuilds
 * the mode tables from scratch. The GUI input getters and buildHashMap read m_stepperMode,
 * m_ampRefScale, m_networkType, m_fwVersion and m_hardwareType, so their results follow whatever
 * those fields hold when they are called.
 */
package com.peltetro.features;

import com.peltetro.cmebase.HashMapKey;
import com.peltetro.cmebase.ParamInteger;
import com.peltetro.cmebase.ParamShort;
import com.peltetro.util.AmplifierConstants;

/**
 * The Class FeaturesStepnetModule.
 */
public class FeaturesStepnetModule extends FeaturesCAN807
{
	/**
	 * Leaves every field as the superclass no-argument constructor sets it; none of the tables
	 * that the four-argument constructor or the mode setups assign are filled here.
	 */
	public FeaturesStepnetModule()
	{
		super();
	}
	/**
	 * Constructs a new <code>FeaturesStepnetModule</code> object
	 * 
	 * @param fwVersion
	 *            the firmware version
	 * @param ampType
	 *            the amplifier type
	 * @param hardwareType
	 *            the hardware type
	 * @param networkType
	 *            the network type
	 */
	public FeaturesStepnetModule(float fwVersion, short ampType, short hardwareType, int networkType)
	{
		// Each assignment below replaces any value the superclass constructor gave the same field.
		super(fwVersion, ampType, hardwareType, networkType);

		// Set before the position trace labels and before the mode setup, because those arrays
		// copy the string reference when they are built; a later assignment would not reach them.
		m_loadActualPositionName = "Actual position";
		m_advancedAutoTuneCapable = false;
		m_primaryEncoderRequireInputs = true;
		// The dual-feedback flag is set only for this one hardware type value; for any other value
		// it stays as the superclass left it.
		if (hardwareType == 579)
		{
			m_isAmpStepperDualFeedbackCapable = true;
		}
		
		m_motorPositionParmaId = 50;
		// Parallel to the label array that follows: id i is traced under label i, so 49 shows as
		// "Commanded Position" and 31 as "Actual Motor Position". Both arrays must keep the same
		// length and order.
		m_positionTraceVariableIds = new short[] { 49, 29, 28, 30, 31 };
		m_positionTraceVariableStrings =  new String[] {
			"Commanded Position",
			"Limited Position",
			m_loadActualPositionName,
			"Following Error",
			"Actual Motor Position"
		};
		
		m_inputParamIds = new short[]{
			120, 121, 122, 123, 124, 125, 126, 127, // Primary digital
			208, 209, 210, 211 };
		m_outputParamIds = new short[]{112, 113, 114, 115}; // 1 2 3 4 
		m_motorEncoderCapable = true;
		// setStepperMode writes this flag again itself. Passing false routes to setServoMode, so a
		// newly constructed object starts with servo labels, trace tables and input lists.
		m_stepperMode = false;
		setStepperMode(m_stepperMode);
		// Each input line id pairs by position with the debounce id on the matching array. In
		// every pair here the debounce id is the line id plus 40, for example 210 with 250 and 126
		// with 246, so the two arrays must stay in the same order.
		m_positionEncoderInputLineIdArray = new short[] { 210, 211 };
		m_positionEncoderInputDebounceIdArray = new short[] { 250, 251 };
		m_secondEncoderInputInputLineIdArray = new short[] { 126, 127 };
		m_secondEncoderInputDebounceIdArray = new short[] { 246, 247 };
		m_currentLoopOffsetAvailable = false;
		m_hallsSupported = 0;
		// The OR keeps any velocity bits the superclass set and adds bit 1.
		m_velocitySupported |= 0x02;
		m_rotaryHallTypeStrings = new String[] { "None"};
		// Both fields refer to the same array object, so a change to an element through either
		// field shows through the other.
		m_linearHallTypeStrings = m_rotaryHallTypeStrings;
		m_supportedHallTypes = new short[]{0};
		// This runs after the mode setup above, so it replaces the minimum of 2 that the servo
		// setup assigned. A later setStepperMode call sets it again, to 2 for servo or 33 for
		// stepper.
		m_minimumDesiredState = 3;
		m_sCurveCapable = true;	
		CAN_NODE_ID_CONFIG = 0x400;
		m_motorFamiliesSupported = 0x4;
		m_standardMotorEncodersSupported = new short[] { 1, 0 };
		m_standardGuiMotorEncoderStrings = new String[] { "None", "Primary Incremental"};
		// Same pairing rule as the encoder lines: 209 goes with 249 and 208 with 248.
		m_pwmDirectionInputPinNumber = new short[] { 209, 208 };
		m_pwmDirDebounceParamId = new short[] { 249, 248 };
		
		m_positionEncodersSupported = new short[] { 0, 3 };
		m_guiPositionEncoderStrings = new String[] { "None", "Secondary Incremental"};		
		
		m_basicSetupParameterIdArray = new short[] {36, 178, 70, 96, 64 };
		m_positionCapable = true;
 		m_phaseModesSupported = 0x29;
 		m_ampEncoderPhaseModeCapable = true;

		// Labels parallel to the bit numbers that follow, so bit 18 shows as "Following Error" and
		// bit 22 as "Amplifier Fault". The mode setup has already copied the old fault array
		// references into the trace tables by this point.
		m_faultsTraceVariableStrings = new String[] { "Short Circuit", "Amp Over Temperature", "Over Voltage", "Under Voltage",
				"Motor Over Temp", "Motor Phasing Error", "Following Error", "Amplifier Fault" };
		m_faultTraceVariableBits = new short[] { 0, 1, 2, 3, 4, 6, 18, 22 };

		// Runs after every base assignment, so the firmware-gated flags are applied last and are
		// not overwritten by this constructor.
		setFwVersionFeatures();
		// The mode setup built the trace tables before the fault lists above and those of the
		// firmware features were set, so its fault row is pointed at them here.
		m_traceVariableStrings[m_fault_trace_var_index] = m_faultsTraceVariableStrings;
		m_traceVariableIds[m_fault_trace_var_index] = m_faultTraceVariableBits;
	}
	/**
	 * Stores the flag before dispatching, so getGuiPositionLoopInputs and getGuiCurrLoopInputs,
	 * which read m_stepperMode, agree with the tables the chosen setup builds. Each call assigns
	 * new mode arrays rather than editing the existing ones.
	 */
	@Override
	public void setStepperMode(boolean stepperMode){
		m_stepperMode = stepperMode;
		if(m_stepperMode){
			setStepperMode();
		}
		else{
			setServoMode();
		}		
	}
	/**
	 * Builds the stepper-mode tables. Unlike setServoMode it does not call setupInputData, so the
	 * basic and high-speed input lists stay as they were last built.
	 */
	protected void setStepperMode(){
		// Uses the same pole conversion as servo mode: 90 for a rotary motor, 4 otherwise.
		if(isMotorRotary()){
			m_stepperPoleConversion = 90;
		}
		else{
			m_stepperPoleConversion = 4;
		}	
		// The desired-state list reads m_networkType, m_fwVersion and m_hardwareType, so those
		// fields must hold their final values before the mode is set.
		setStepperDesiredStates();
		m_peakCurrentLabelText = "Boost Current";
		m_cotinuousCurrentLabelText = "Run Current";
		m_peakCurrentTimeLabelText = "Time at Boost Current";
		m_currentOffsetHoldLabelText = "Hold Current";
		m_currentOffsetHoldParamId = 232;
		m_currentOffsetHoldToolTip = "Current used for holding position.";
		m_PeakCurrentToolTip = "Current used for accelerating and decelerating.";
		m_ContinuousCurrentToolTip = "Current used to maintain motor at velocity.";
		m_PeakCurrentTimeToolTip = "Boost current maybe limited by amplifier boost current limit and time at boost current.";
		m_fGenCurrentSquareWaveDuty = 500;
		m_fGenCurrentSquareWaveConfig = 1;
		// Three rows of five frequencies and three rows of six default trace ids. Compared with
		// servo mode, row 0 column 1 here is 100 instead of 200, and the trace rows differ.
		m_fGenDefaultFrequencies = new short[][] { 
				{ 100, 100, 100, 100, 1000 },
				{ 5, 10, 10, 10, 0 },
				{ 2, 4, 0, 0, 0 } };
		m_defaultFgenTraceVariables = new short[][] { 
				{ 7, 14, 0, 0, 0, 0 },
				{ 25, 0, 0, 0, 0, 0 },
				{ 44, 14, 7, 0, 0, 0 } };
		m_miscTraceVarIds = new short[] { 36, 37 };
		m_miscTraceVarStrings = new String[] { "Motor Phase Angle", "Amplifier Temperature"};		
		// Five velocity trace entries, with ids and labels parallel. Servo mode adds a sixth
		// entry, id 50 "Unfiltered Motor Velocity".
		m_velocityTraceVariableIds = new short[] { 44, 24, 25, 23, 26 };
		m_velocityTraceVariableStrings = new String[]{
				"Profile Velocity", "Commanded Velocity", "Limited Velocity", m_motorVelocityParamName, "Velocity Error"
		};
		
		// A zero m_ampRefScale leaves "Analog Command" out of both the voltage trace (id 5) and
		// the control monitor list (id 29). For example, zero gives 15 monitor entries ending with
		// 30 "Bus Voltage" and 32 "Amplifier Temperature", while a nonzero value gives 16 entries
		// with 29 inserted before 30.
		if (m_ampRefScale == 0)
        {
            m_voltageTraceVariableIds = new short[] { 6, 19, 20 };
            m_voltageTraceVariableStrings = new String[] { "Bus Voltage", "Terminal Voltage Stepper Approx.(D)", "Terminal Voltage Servo Approx. (Q)" };
            // Monitor ids and strings are parallel, and entry 0 (id -1) is the "Disabled" choice.
            m_guiCtrlMonitorParameterIds = new short[]{ -1, 12, 24, 23, 50, 44, 61, 21, 45, 42, 53, 59, 60, 30, 32 };
            m_guiCtrlMonitorStrings = new String[]{
					"Disabled",
                    "Actual Current",
                    m_motorVelocityParamName,
                    m_loadActualPositionName,
                    "Actual Motor Position",
                    "Commanded Velocity",
                    "Commanded Position",
                    "Commanded Current",
                    "Limited Position",
                    "Velocity Error",
                    "Following Error",
                    "Profile Velocity",
                    "Profile Acceleration",
                    "Bus Voltage",
                    "Amplifier Temperature"
						};
        }
        else
        {
		
			m_voltageTraceVariableIds = new short[] { 5, 6, 19, 20 };
			m_voltageTraceVariableStrings = new String[] { "Analog Command", "Bus Voltage", "Terminal Voltage Stepper Approx.(D)",
				"Terminal Voltage Servo Approx. (Q)" };
			m_guiCtrlMonitorParameterIds = new short[]{ -1, 12, 24, 23, 50, 44, 61, 21, 45, 42, 53, 59, 60, 29, 30, 32 };
			m_guiCtrlMonitorStrings = new String[]{
					"Disabled",
					"Actual Current",
					m_motorVelocityParamName,
					m_loadActualPositionName,
					"Actual Motor Position",
					"Commanded Velocity",
					"Commanded Position",
					"Commanded Current",
					"Limited Position",
					"Velocity Error",
					"Following Error",
					"Profile Velocity",
					"Profile Acceleration",
					"Analog Command",
					"Bus Voltage",
					"Amplifier Temperature"
						};
        }
		// Rows are categories in a fixed order: 0 is empty, then current, velocity, position,
		// acceleration, voltage, misc, digital inputs, faults, warnings and status. Each row holds
		// the array the field refers to at this moment, so reassigning a source field afterwards
		// leaves the row unchanged.
		m_traceVariableStrings = new String[][] { 
				null, m_currentTraceVariableStrings, m_velocityTraceVariableStrings,
				m_positionTraceVariableStrings, m_accelTraceVariableStrings, m_voltageTraceVariableStrings, m_miscTraceVarStrings,
				m_digitalInputsTraceVariableStrings, m_faultsTraceVariableStrings, m_warningsTraceVariableStrings,
				m_statusTraceVariableStrings };
		m_traceVariableIds = new short[][] { 
				null, m_currentTraceVariableIds,  m_velocityTraceVariableIds,
				m_positionTraceVariableIds, m_accelTraceVariableIds, m_voltageTraceVariableIds, m_miscTraceVarIds,
				m_digitalInputsTraceVariableBits, m_faultTraceVariableBits, m_warningsTraceVariableBits,
				m_statusTraceVariableBits };
		m_defaultProfileTraceVariables = new short[]{ 44, 14, 7, 0, 0, 0 };
		m_desiredStateTrajectoryGen = 31;  // TRAJECTORY
		m_desiredStatePositionFgen = 34; // POSITION_FGEN
		m_desiredStateDigitalInput = 33;  // DIGITAL INPUT
		m_fGenIndexOpmodePosition = 1;
		m_fGenDefaultModes = new int[] { 0, 2 };
		// A plain assignment resets the event mask here. setServoMode ORs its bits onto the
		// existing mask, so switching from stepper to servo keeps these bits and adds the servo
		// ones.
		m_supportedEventStatus = 0x0f7cff9f;
		// The two masks differ only in bit 9 (0x67c minus 0x47c is 0x200), and that bit is
		// included only when a motor encoder is selected.
		if (isMotorEncoderSelected())
		{
			m_supportedFaults = 0x0000067c;
		}
		else
		{
			m_supportedFaults = 0x0000047c;
		}
		// Standard motor encoder checks
		if (m_fwVersion >= AmplifierConstants.getMinFwVerForStepperPhasingError(m_hardwareType) && isMotorEncoderSelected())
		{
			m_supportedFaults |= 0x100; // Phasing Error
		}
		// Network type 1 defaults to 31, the trajectory state set above; any other network type
		// defaults to 40.
		if(m_networkType == 1){
			m_defaultDesiredState = 31;
		}
		else{
			m_defaultDesiredState = 40;
		}
		m_minimumDesiredState = 33;
		m_guiOperatingModeStrings = new String[]{
				"Position"};
		// The third unit is micro-steps, written with a Greek mu escape; servo mode uses "counts"
		// in that slot.
		m_guiScopeRotaryUnitStrings = new String[]{
				"A", "rpm", "\u03BCSteps"
				}; 
				
		m_guiScopeLinearUnitStrings = new String[]{
				"A", "mm/s", "\u03BCSteps"
				};
		// From 4.60 a digital outputs row is inserted at index 8, shifting faults to 9, warnings
		// to 10 and status to 11. The index fields are updated to match, so lookups by index land
		// on the right row. Below 4.60 these index fields keep the values they already had.
		if (m_fwVersion >= 4.60F)
		{
			m_logic_category_start_index = 7;
			m_digital_input_trace_var_index = 7;
			m_digital_output_trace_var_index = 8;
			m_fault_trace_var_index = 9;
			m_warning_trace_var_index = 10;
			m_status_trace_var_index = 11;
		
			m_traceVariableStrings = new String[][] { null, m_currentTraceVariableStrings, m_velocityTraceVariableStrings,
				m_positionTraceVariableStrings, m_accelTraceVariableStrings, m_voltageTraceVariableStrings, m_miscTraceVarStrings,
				m_digitalInputsTraceVariableStrings, m_digitalOutputsTraceVariableStrings, m_faultsTraceVariableStrings,
				m_warningsTraceVariableStrings, m_statusTraceVariableStrings };
			m_traceVariableIds = new short[][] { null, m_currentTraceVariableIds,  m_velocityTraceVariableIds,
				m_positionTraceVariableIds, m_accelTraceVariableIds, m_voltageTraceVariableIds, m_miscTraceVarIds, m_digitalInputsTraceVariableBits,
				m_digitalOutputsTraceVariableBits, m_faultTraceVariableBits, m_warningsTraceVariableBits, m_statusTraceVariableBits };
		}
	}

	public static final byte CMD_SIGNAL_PWM = 0;

	/**
	 * Builds the servo-mode tables and also rebuilds the basic and high-speed input lists through
	 * setupInputData, which depend on m_ampRefScale and the firmware version.
	 */
	protected void setServoMode()
	{
		if(isMotorRotary()){
			m_stepperPoleConversion = 90;
		}
		else{
			m_stepperPoleConversion = 4;
		}	
		setServoDesiredStates();
				setupInputData();
		m_peakCurrentLabelText = "Peak Current Limit";
		m_cotinuousCurrentLabelText = "Continuous Current Limit";
		m_peakCurrentTimeLabelText = "I\u00B2T Time Limit";
		m_currentOffsetHoldLabelText = "Current Loop Offset";
		// The hold/offset parameter id changes with the mode: 174 here, 232 in stepper mode.
		m_currentOffsetHoldParamId = 174;
		m_currentOffsetHoldToolTip = "Usually used for gravity compensation.";
		m_PeakCurrentToolTip = "The peak current that can be delivered to a motor.";
		m_ContinuousCurrentToolTip = "The amount of current applied to the motor when current limiting.";
		m_PeakCurrentTimeToolTip = "Peak current maybe limited by amplifier peak current limit and peak current time.";
		m_fGenCurrentSquareWaveDuty = 1000;
		m_fGenCurrentSquareWaveConfig = 8193;
		m_fGenDefaultFrequencies = new short[][] { 
				{ 100, 200, 100, 100, 1000 },
				{ 5, 10, 10, 10, 0 },
				{ 2, 4, 0, 0, 0 } };
		m_defaultFgenTraceVariables = new short[][] { 
				{ 7, 14, 0, 0, 0, 0 },
				{ 25, 23, 0, 0, 0, 0 },
				{ 49, 28, 0, 0, 0, 0 } };
		m_miscTraceVarIds = new short[] { 36, 37 };
		m_miscTraceVarStrings = new String[] { "Motor Phase Angle", "Amplifier Temperature"};
		m_velocityTraceVariableIds = new short[] { 44, 24, 25, 23, 26, 50 };
		m_velocityTraceVariableStrings = new String[]{
				"Profile Velocity",
				"Commanded Velocity",
				"Limited Velocity",
				m_motorVelocityParamName,
				"Velocity Error",
				"Unfiltered Motor Velocity"
		};
		
		// Same rule as in stepper mode: a zero scale drops id 5 from the voltage trace and id 29
		// from the monitor list. In servo mode "Commanded Current" (21) comes before "Commanded
		// Velocity" (44), in both the ids and the strings.
		if (m_ampRefScale == 0)
        {
            m_voltageTraceVariableIds = new short[] { 6, 19, 20 };
            m_voltageTraceVariableStrings = new String[] { "Bus Voltage", "Terminal Voltage Stepper Approx.(D)", "Terminal Voltage Servo Approx. (Q)" };
            m_guiCtrlMonitorStrings = new String[]{
					"Disabled",
                    "Actual Current",
                    m_motorVelocityParamName,
                    m_loadActualPositionName,
                    "Actual Motor Position",
                    "Commanded Current",
                    "Commanded Velocity",
                    "Commanded Position",
                    "Limited Position",
                    "Velocity Error",
                    "Following Error",
                    "Profile Velocity",
                    "Profile Acceleration",
                    "Bus Voltage",
                    "Amplifier Temperature"
						};
            m_guiCtrlMonitorParameterIds = new short[]{ -1, 12, 24, 23, 50, 21, 44, 61, 45, 42, 53, 59, 60, 30, 32 };
        }
        else
        {
		
			m_voltageTraceVariableIds = new short[] { 5, 6, 19, 20 };
			m_voltageTraceVariableStrings = new String[] { "Analog Command", "Bus Voltage", "Terminal Voltage Stepper Approx.(D)",
				"Terminal Voltage Servo Approx. (Q)" };
			m_guiCtrlMonitorStrings = new String[]{
					"Disabled",
					"Actual Current",
					m_motorVelocityParamName,
					m_loadActualPositionName,
					"Actual Motor Position",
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
					"Amplifier Temperature"
						};
			m_guiCtrlMonitorParameterIds = new short[]{ -1, 12, 24, 23, 50, 21, 44, 61, 45, 42, 53, 59, 60, 29, 30, 32 };
        }
		m_traceVariableStrings = new String[][] { 
				null, m_currentTraceVariableStrings, m_velocityTraceVariableStrings,
				m_positionTraceVariableStrings, m_accelTraceVariableStrings, m_voltageTraceVariableStrings, m_miscTraceVarStrings,
				m_digitalInputsTraceVariableStrings, m_faultsTraceVariableStrings, m_warningsTraceVariableStrings,
				m_statusTraceVariableStrings };
		m_traceVariableIds = new short[][] { 
				null, m_currentTraceVariableIds,  m_velocityTraceVariableIds,
				m_positionTraceVariableIds, m_accelTraceVariableIds, m_voltageTraceVariableIds, m_miscTraceVarIds,
				m_digitalInputsTraceVariableBits, m_faultTraceVariableBits, m_warningsTraceVariableBits,
				m_statusTraceVariableBits };
		m_defaultProfileTraceVariables = new short[]{ 44, 30, 0, 0, 0, 0 };
		m_desiredStateTrajectoryGen = 21;  // TRAJECTORY
		m_desiredStatePositionFgen = 24; // POSITION_FGEN
		m_desiredStateDigitalInput = 23;  // DIGITAL INPUT
		// Network type 1 defaults to 21, the servo trajectory state; any other network type
		// defaults to 30.
		if(m_networkType == 1){
			m_defaultDesiredState = 21;
		}
		else{
			m_defaultDesiredState = 30;  
		}
		m_minimumDesiredState = 2;
		// The index selects entry 2 of {0, 1, 2}. Stepper mode's index 1 into {0, 2} also selects
		// 2, so m_fGenDefaultModes[m_fGenIndexOpmodePosition] is 2 in both modes.
		m_fGenIndexOpmodePosition = 2;
		m_fGenDefaultModes = new int[] { 0, 1, 2 };
		// ORs onto the existing event mask, so bits from earlier setup survive, while the fault
		// mask on the next line is replaced outright.
		m_supportedEventStatus |= 0x3b800000;
		m_supportedFaults = 0x0000077c;
		// For example, when the firmware reaches the hardware's command-input-lost threshold, the
		// faults become 0x77c | 0x1000 = 0x177c and event bit 30 is added.
		if (m_fwVersion >= AmplifierConstants.getMinFwForCmdInputLost(m_hardwareType))
		{
			m_supportedEventStatus |= 0x40000000;
			m_supportedFaults |= 0x1000; // ILF
		}
		m_guiOperatingModeStrings = new String[]{
				"Current", "Velocity","Position"};
		m_guiScopeRotaryUnitStrings = new String[]{
				"A", "rpm", "counts"
				}; 
				
		m_guiScopeLinearUnitStrings = new String[]{
				"A", "mm/s", "counts"
				};
		// These two lists are assigned only here and only from 4.00; stepper mode and older
		// firmware leave them as they were.
		if (m_fwVersion >= 4.00F){
			m_guiVelLoopInputStrings = new String[]{
					"PWM Command", "Software Programmed"
					};
			m_guiCurrLoopInputStrings= new String[]{
					"PWM Command", "Software Programmed"
					};
		}
		if (m_fwVersion >= 4.60F)
		{
			m_logic_category_start_index = 7;
			m_digital_input_trace_var_index = 7;
			m_digital_output_trace_var_index = 8;
			m_fault_trace_var_index = 9;
			m_warning_trace_var_index = 10;
			m_status_trace_var_index = 11;
		
			m_traceVariableStrings = new String[][] { null,  m_currentTraceVariableStrings, m_velocityTraceVariableStrings,
				m_positionTraceVariableStrings, m_accelTraceVariableStrings, m_voltageTraceVariableStrings, m_miscTraceVarStrings,
				m_digitalInputsTraceVariableStrings, m_digitalOutputsTraceVariableStrings, m_faultsTraceVariableStrings,
				m_warningsTraceVariableStrings, m_statusTraceVariableStrings };
			m_traceVariableIds = new short[][] { null, m_currentTraceVariableIds,  m_velocityTraceVariableIds,
				m_positionTraceVariableIds, m_accelTraceVariableIds, m_voltageTraceVariableIds, m_miscTraceVarIds, m_digitalInputsTraceVariableBits,
				m_digitalOutputsTraceVariableBits, m_faultTraceVariableBits, m_warningsTraceVariableBits, m_statusTraceVariableBits };
		}

	}

	/**
	 * The superclass map is built first, and the entries below are added afterwards. Key 238 needs
	 * firmware 4.03, and keys 230, 231 and 237 need 4.22. Each entry gives a minimum, a maximum, a
	 * default of 0 and m_axisCount. Key 230 uses ParamInteger because its maximum of 500000000
	 * exceeds the short range.
	 */
	@Override
	public void buildHashMap()
	{
		super.buildHashMap();

		if (m_fwVersion >= 4.03F){
			addParamToMap(new HashMapKey((short) 238),
					new ParamShort((short) 238, (byte) 0, "Stepnet Configuration ",
							"Set Stepnet Configuration", "Get Stepnet Configuration",
							"Copy Stepnet Configuration", "Copy Stepnet Configuration",
							Short.MIN_VALUE, Short.MAX_VALUE, (short) 0, m_axisCount), false, true, true);		
		}
		if (m_fwVersion >= 4.22F){
			addParamToMap(new HashMapKey((short) 230),
					new ParamInteger((short) 230, (byte) 0, "Stepper Max Vel Adjustment",
							"Set Stepper Max Vel Adjustment", "Get Stepper Max Vel Adjustment",
							"Copy Stepper Max Vel Adjustment", "Copy Stepper Max Vel Adjustment",
							0, 500000000, 0, m_axisCount), false, true, true);		
			addParamToMap(new HashMapKey((short) 231),
					new ParamShort((short) 231, (byte) 0, "Stepper Proportional Gain",
							"Set Stepper Proportional Gain", "Get Stepper Proportional Gain",
							"Copy Stepper Proportional Gain", "Copy Stepper Proportional Gain",
							(short) 0, (short) 32767, (short) 0, m_axisCount), false, true, true);
			addParamToMap(new HashMapKey((short) 237),
					new ParamShort((short) 237, (byte) 0, "Hold to Voltage Time",
							"Set Hold to Voltage Time", "Get Hold to Voltage Time",
							"Copy Hold to Voltage Time to Falsh", "Copy Hold to Voltage Time from Flash",
							(short) 0, (short) 10923, (short) 0, m_axisCount), false, true, true);
		}
	}	
	
	/**
	 * Runs the superclass flags first, then sets more flags at rising firmware thresholds. For
	 * example, firmware 4.05 turns on detent, CVM, encoder correction and negative velocity gain
	 * scaling, but leaves the 4.06 and 4.22 flags unchanged.
	 */
	@Override
	protected void setFwVersionFeatures()
	{
		super.setFwVersionFeatures();
		if (m_fwVersion >= 3.35F )
		{
			m_stepperDetentCapable = true;
		}
		if (m_fwVersion >= 4.00F )
		{
			m_cvmCapable = true;
		}
		if (m_fwVersion >= 4.03F )
		{
			m_stepnetEncoderCorrectionCapable = true;
			m_negativeVelocityGainsScalorCapable = true;
		}
		if (m_fwVersion >= 4.06F )
		{
			m_uvPWMCurrentCapable = true;
		}
		if (m_fwVersion >= 4.22F )
		{
			m_stepnetEncoderOutterLoopCapable = true;
		}
		// These last three thresholds come per hardware type from AmplifierConstants. Flags in
		// this method are only ever set to true, never cleared, so a threshold that is not met
		// leaves the superclass value in place.
		if (m_fwVersion >= AmplifierConstants.getMinFwForStepnetHomeHardstop(m_hardwareType))
		{
			m_isStepperCapableOfHomingToHardStop = true;
		}
		if (m_fwVersion >= AmplifierConstants.getMinFwForAdvOut(m_hardwareType))
		{
			m_isAdvancedOutputCapable = true;
		}
		if (m_fwVersion >= AmplifierConstants.getMinFwForCamming(m_hardwareType))
		{
			m_cammingCapable = true;
		}		
	}
	/**
	 * Builds a new list on each call. For example, servo mode with a nonzero scale, network type 0
	 * and camming firmware gives Analog Command, Digital Input, CAN, Function Generator, Software
	 * Programmed and Camming. Stepper mode on network type 1 without camming gives three entries.
	 */
	@Override
	public String[] getGuiPositionLoopInputs(){
		java.util.Vector<String> inputs = new java.util.Vector<String>();
		if (!m_stepperMode && m_ampRefScale != 0){
			// Inserting at index 0 into the empty vector is the same as appending, and it keeps
			// the analog choice first.
			inputs.add(0, "Analog Command");  // add analog if servo mode and input is configured for analog
		}
		inputs.add("Digital Input");
		if (m_networkType == 0)
		{
			inputs.add("CAN");
		}
		inputs.add("Function Generator");
		inputs.add("Software Programmed");
		if (m_fwVersion >= AmplifierConstants.getMinFwForCamming(m_hardwareType))
		{
			inputs.add("Camming");
		}
		// toArray with a zero-length array returns a new array sized to the vector.
		return inputs.toArray(new String[0]);
		}
	/**
	 * The velocity loop offers exactly the same choices as the current loop, including the empty
	 * array in stepper mode.
	 */
	@Override
	public String[] getGuiVelLoopInputs(){
		return getGuiCurrLoopInputs();
		}
	@Override
	public String[] getGuiCurrLoopInputs()
	{
		// Returns an empty array rather than null, so callers can iterate over the result in
		// either mode.
		if (m_stepperMode)
		{
			return new String[0];
		}
		java.util.Vector<String> inputs = new java.util.Vector<String>();
		// For example, a zero scale on firmware below 4.00 gives only "PWM Command" and "Function
		// Generator".
		if (m_ampRefScale != 0)
		{
			inputs.add("Analog Command");
		}
		inputs.add("PWM Command");
		inputs.add("Function Generator");
		if (m_fwVersion >= 4.00F){
			inputs.add("Software Programmed");
		}
		return inputs.toArray(new String[0]);
		}
	/**
	 * Seven base states, plus 40 on network type 0 and 35 when the firmware supports camming, so
	 * the array holds 7 to 9 entries in the order they were added, unsorted.
	 */
	private void setStepperDesiredStates(){
		java.util.Vector<Short> states = new java.util.Vector<Short> ();
		states.add((short) 0);
		states.add((short) 1);
		states.add((short) 4);
		states.add((short) 31);
		states.add((short) 33);
		states.add((short) 34);
		states.add((short) 42);
		if(m_networkType == 0)
		{
			states.add((short) 40);
		}
		if (m_fwVersion >= AmplifierConstants.getMinFwForCamming(m_hardwareType))
		{
			states.add((short) 35);
		}
		// The copy loop unboxes each Short into the primitive array.
		m_validDesiredStates = new short[states.size()];
		for(int i=0; i<states.size(); i++){
			m_validDesiredStates[i] = states.get(i);
		}
	}
	/**
	 * Fourteen base states, plus two on network type 0, two when the firmware supports camming and
	 * three when m_ampRefScale is nonzero, so the array holds 14 to 21 entries in the order they
	 * were added.
	 */
	private void setServoDesiredStates(){
		java.util.Vector<Short> states = new java.util.Vector<Short> ();
		states.add((short) 0);
		states.add((short) 1);
		states.add((short) 3);
		states.add((short) 4);
		states.add((short) 11);
		states.add((short) 13);
		states.add((short) 14);
		states.add((short) 21);
		states.add((short) 23);
		states.add((short) 24);
		states.add((short) 31);
		states.add((short) 33);
		states.add((short) 34);
		states.add((short) 42);
		if(m_networkType == 0){
			states.add((short) 30);
			states.add((short) 40);			
		}
		if (m_fwVersion >= AmplifierConstants.getMinFwForCamming(m_hardwareType))
		{
			states.add((short) 25);
			states.add((short) 35);
			
		}
		if (m_ampRefScale != 0 )
		{
			states.add((short) 22);
			states.add((short) 2);
			states.add((short) 12);
		}		
		m_validDesiredStates = new short[states.size()];
		for(int i=0; i<states.size(); i++){
			m_validDesiredStates[i] = states.get(i);
		}
	}	

	/**
	 * Three parallel vectors: entry i of each describes one input function. For example, index 1
	 * is "Amp Enable-LO Enables With Clear Faults", firmware value 10 and tooltip "Amplifier
	 * enable signal is", and index 7 is the positive-limit-high string with value 4.
	 */
	@Override
	protected void setupInputData()
	{

		java.util.Vector<String> inputStrings = new java.util.Vector<String>();
		java.util.Vector<Short> fwValues = new java.util.Vector<Short>();
		java.util.Vector<String> toolTips = new java.util.Vector<String>();
		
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
		// The two analog-divide entries are added to all three vectors under the same condition,
		// which keeps them aligned at 21 entries; without analog there are 19.
		if(m_ampRefScale != 0){
			inputStrings.add("High Res Analog Divide-Active HI");
			inputStrings.add("High Res Analog Divide-Active LO");			
		}

		fwValues.add((short) 0);
		fwValues.add((short) 10);
		fwValues.add((short) 11);
		fwValues.add((short) 12);
		fwValues.add((short) 13);
		fwValues.add((short) 16);
		fwValues.add((short) 17);

		fwValues.add((short) 4);
		fwValues.add((short) 5);
		fwValues.add((short) 6);
		fwValues.add((short) 7);
		fwValues.add((short) 2);
		fwValues.add((short) 3);

		fwValues.add((short) 8);
		fwValues.add((short) 9);
		fwValues.add((short) 14);
		fwValues.add((short) 15);
		fwValues.add((short) 20);
		fwValues.add((short) 21);
		if(m_ampRefScale != 0){
			fwValues.add((short) 22);
			fwValues.add((short) 23);
		}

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
		if(m_ampRefScale != 0){
			toolTips.add("The High Res Analog Divide is");
			toolTips.add("The High Res Analog Divide is");
		}

		// Each array is sized from its own vector, but the copy loop is bounded by fwValues. If a
		// string vector were shorter, Vector.get would throw; if it were longer, its array would
		// end in null entries.
		m_guiBasicInputStrings = new String[inputStrings.size()];
		m_firmwareBasicInputValues = new short[fwValues.size()];
		m_guiBasicInputToolTips = new String[toolTips.size()];
		for (int i = 0; i < fwValues.size(); i++)
		{
			m_guiBasicInputStrings[i] = inputStrings.get(i);
			m_firmwareBasicInputValues[i] = fwValues.get(i);
			m_guiBasicInputToolTips[i] = toolTips.get(i);
		}
		// The vectors keep growing after the basic copy, so the high-speed arrays begin with the
		// same entries as the basic ones. For example, a nonzero scale with capture support gives
		// 21 + 2 + 1 = 24 entries, and a zero scale without capture gives 19 + 1 = 20.
		if (m_fwVersion >= AmplifierConstants.getMinFwForHsCapture(m_hardwareType))
		{
			inputStrings.add("High Speed Position Capture on LO-HI Transition");
			inputStrings.add("High Speed Position Capture on HI-LO Transition");
			fwValues.add((short) 24);
			fwValues.add((short) 25);
			toolTips.add("The High Speed Position Capture is");
			toolTips.add("The High Speed Position Capture is");
		}
		// PWM sync is appended in every case, as the last entry, with firmware value 19.
		inputStrings.add("PWM Sync Input");
		fwValues.add((short) 19);
		toolTips.add(AmplifierConstants.TOOLTIP_INPUT_PWM_SYNC);
		m_guiHighSpeedInputStrings = new String[inputStrings.size()];
		m_firmwareHighSpeedInputValues = new short[fwValues.size()];
		m_guiHighSpeedToolTips = new String[toolTips.size()];
		for (int i = 0; i < fwValues.size(); i++)
		{
			m_guiHighSpeedInputStrings[i] = inputStrings.get(i);
			m_firmwareHighSpeedInputValues[i] = fwValues.get(i);
			m_guiHighSpeedToolTips[i] = toolTips.get(i);
		}
	}
}
