/*
 * Describes a two-axis amplifier model by filling the capability flags, default I/O words,
 * parameter-ID tables and trace-variable lists inherited from Features_PlusPanel. The constructor
 * sets flags from firmware version, hardware type and network type, then passes servo mode (false)
 * to the inherited setStepperMode. setStepperMode() and setServoMode() each rebuild the
 * mode-dependent state in a fixed order: common values, valid desired states, the GUI monitor
 * list, velocity traces, then labels, fault and event masks, and scope categories. Most tables are
 * pairs of parallel lists, where entry i of an ID list belongs with entry i of its label list. The
 * GUI getters read flags captured at construction, such as slave support, when they decide which
 * choices to offer.
 */
package com.peltetro.features;

import com.peltetro.util.AmplifierConstants;
import com.peltetro.util.ArrayUtilities;

import java.util.ArrayList;
import java.util.List;

public class Features_TE2 extends Features_PlusPanel
{
	public Features_TE2 (float fwVersion, short ampType, short hardwareType, int networkType)
	{
		super(fwVersion, ampType, hardwareType, networkType);

		// The stepper analog position/velocity flag is set only when firmware reaches the
		// hardware-specific minimum; otherwise it keeps the inherited value.
		if (m_fwVersion >= AmplifierConstants.getMinFwForStepperAnalogCmd(m_hardwareType))
			m_analogPosVelStepperCapable = true;

		m_isAmpDualSmartEncoderCapable = false;
		diffInputCapable = false;
		m_analogEncoderSupported = true;
		m_ampServoTubeCapable = false;
		m_isStepperCapableOfHomingToHardStop = true;
		m_ampHallVelocityCapable = false;

		// Cross-coupling starts at firmware 1.62, so a 1.65 unit (the minimum set below) always
		// gets it.
		if (m_fwVersion >= 1.62f)
		{
			m_crossCoupleCapable = true;
		}

		// Must be set before setStepperMode runs further down, because the desired-state builders
		// and the loop-input getters read this flag.
		if (fwVersion >= 3.02f)
			m_slaveDesiredStateAvailable = true;

		m_stepperDetentCapable = true;

		m_encoderLossDetectionCapable = false;
		m_secondaryEncoderLossDetectionCapable = false;

		m_quadEncIndexErrIgnoreCapable = false;
		m_secondaryQuadEncIndexErrIgnoreCapable = false;

		m_stepnetEncoderCorrectionCapable = true;

		m_stepnetEncoderOutterLoopCapable = true;

		if (fwVersion >= 1.32f)
			m_outputSync0 = true;

		m_ecatFwDwnldCapable = true;
		m_ethercatCapable = true;
		DEFAULT_IO_PULLUP_VALUE = 0xff;

		// Two-element arrays paired by index: pin 212 goes with debounce parameter 252, and 211
		// with 251.
		m_pwmDirectionInputPinNumberAxisB = new short[] { 212, 211 };
		m_pwmDirDebounceParamIdAxisB = new short[] { 252, 251 };

		m_IOLineStateParam = 0x15C;

		// Firmware older than 1.65 falls below the minimum recorded for this model; the model has
		// two axes.
		m_minimumFwVersion = 1.65f;
		m_axisCount = 2;

		m_motorTempInputNumbersMultiAxis = new short[] { 208, 353 };

		DEFAULT_PROGRAMMABLE_IN_10 = 0x100a;
		DEFAULT_PROGRAMMABLE_IN_11 = 0x1000;
		DEFAULT_PROGRAMMABLE_IN_12 = 0x1000;
		DEFAULT_PROGRAMMABLE_IN_13 = 0x1000;
		DEFAULT_PROGRAMMABLE_IN_14 = 0x1000;
		DEFAULT_PROGRAMMABLE_IN_15 = 0x1000;
		DEFAULT_PROGRAMMABLE_IN_16 = 0x1000;
		DEFAULT_PROGRAMMABLE_IN_17 = 0x1000;
		DEFAULT_PROGRAMMABLE_IN_18 = 0x1008;
		DEFAULT_PROGRAMMABLE_IN_9 = 0x0008;
		DEFAULT_PROGRAMMABLE_IN_22 = 0x1000;
		DEFAULT_PROGRAMMABLE_IN_23 = 0x1000;
		DEFAULT_PROGRAMMABLE_IN_24 = 0x1000;

		// outputs 4 to 7 are opto outputs.
		m_output4_Is_Opto = true;
		m_output5_Is_Opto = true;
		m_output6_Is_Opto = true;
		m_output7_Is_Opto = true;

		m_defaultOutput_2 = 0x44007F1100L;
		m_defaultOutput_6 = 0x40000100L;
		m_defaultOutput_7 = 0x40001100L;

		// The PWM brake output exists only from firmware 4.66 and is built on outputs 5 and 6 with
		// the value 30.0f and a GUI label.
		if (fwVersion >= 4.66f)
		{
			pwmBrakeOutput = new PWMBrakeOutput(PWMBrakeOutput.PWMBrakeOutputConfig.PWM_BRAKE_OUTPUT_CONFIG_1,
					new short[] { 5, 6 }, 30.0f, "Brake Input:");
		}

		// Each of the 24 input parameter IDs (0x78-0x7F, 0xD0-0xD7, 0x160-0x167) lines up by index
		// with one of the 24 debounce IDs below and with the 24 trace bits and labels.
		m_inputParamIds = new short[] { 0x78, 0x79, 0x7A, 0x7B, 0x7C, 0x7D, 0x7E, 0x7F, 0xD0, 0xD1, 0xD2, 0xD3, 0xD4,
				0xD5, 0xD6, 0xD7,
				0x160, 0x161, 0x162, 0x163, 0x164, 0x165, 0x166, 0x167 };

		m_debounceParamIds = new short[] { 0xF0, 0xF1, 0xF2, 0xF3, 0xF4, 0xF5, 0xF6, 0xF7, 0xF8, 0xF9, 0xFA, 0xFB,
				0xFC, 0xFD, 0xFE, 0xFF, 0x170, 0x171, 0x172, 0x173, 0x174, 0x175, 0x176, 0x177 };

		// Seven output parameter IDs (0x70-0x76) match the seven output trace labels and bits
		// below.
		m_outputParamIds = new short[] { 0x70, 0x71, 0x72, 0x73, 0x74, 0x75, 0x76 };

		// Trace bit n is shown as "Input n+1", so bit 0 is Input 1 and bit 23 is Input 24.
		m_digitalInputsTraceVariableBits = new short[] { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17,
				18, 19, 20, 21, 22, 23 };

		m_digitalInputsTraceVariableStrings = new String[] { "Input 1", "Input 2", "Input 3", "Input 4", "Input 5",
				"Input 6", "Input 7", "Input 8", "Input 9", "Input 10", "Input 11", "Input 12", "Input 13", "Input 14",
				"Input 15", "Input 16", "Input 17", "Input 18", "Input 19", "Input 20", "Input 21", "Input 22",
				"Input 23", "Input 24" };
		m_digitalOutputsTraceVariableStrings = new String[] { "Output 1", "Output 2", "Output 3", "Output 4",
				"Output 5", "Output 6", "Output 7" };
		m_digitalOutputsTraceVariableBits = new short[] { 0, 1, 2, 3, 4, 5, 6 };

		m_loadActualPositionName = "Actual position";

		// Voltage trace IDs pair with labels by index: 5 is the analog command, 6 bus voltage, 19
		// the stepper D-axis approximation and 20 the servo Q-axis approximation.
		if (m_ampRefScale == 0)
		{
			m_voltageTraceVariableIds = new short[] { 5, 6, 19, 20 };
			m_voltageTraceVariableStrings = new String[]
			{ "Analog Command", "Bus Voltage", "Terminal Voltage Stepper Approx.(D)",
					"Terminal Voltage Servo Approx. (Q)" };
		}
		else
		{
			m_voltageTraceVariableIds = new short[] { 5, 6, 19, 20 };
			m_voltageTraceVariableStrings = new String[]
			{ "Analog Command", "Bus Voltage", "Terminal Voltage Stepper Approx.(D)",
					"Terminal Voltage Servo Approx. (Q)" };
		}

		// Phase modes, output data and scope data are set up here only for hardware type 4336;
		// other types keep the superclass setup, although the mode methods still call
		// setupScopeCategories.
		if (m_hardwareType == 4336)
		{
			this.setupSupportedPhaseModes();
			this.setupOutputData();
			this.setupScopeData();
			this.setupScopeCategories();
		}

		this.m_motorEncoderCapable = true;

		// The unit starts in servo mode. Every flag and name that the mode builders read (slave,
		// EtherCAT, load position name) is already assigned above this call.
		this.m_stepperMode = false;
		this.setStepperMode(m_stepperMode);

		/* the current loop offset is not available on the TE2 amplifier. */
		this.m_currentLoopOffsetAvailable = false;

		this.m_motorFamiliesSupported = 4;
		this.m_stepperCapable = true;

		// Scope index stuff
		this.m_logic_category_start_index = 7;
		// Digital inputs share index 7 with the start of the logic category, and the following
		// traces take the next indexes 8 through 11.
		this.m_digital_input_trace_var_index = 7;
		this.m_digital_output_trace_var_index = 8;
		this.m_fault_trace_var_index = 9;
		this.m_warning_trace_var_index = 10;
		this.m_status_trace_var_index = 11;
	}

	@Override
	protected void setupSupportedPhaseModes()
	{
		// The list only collects modes 0, 5 and 6; they are copied in that order into a
		// three-element short array.
		ArrayList<Short> phaseModes = new ArrayList<Short>();

		phaseModes.add((short) 0);
		phaseModes.add((short) 5);
		phaseModes.add((short) 6);
		m_supportedPhaseModes = new short[phaseModes.size()];
		for (int i = 0; i < phaseModes.size(); ++i)
		{
			m_supportedPhaseModes[i] = phaseModes.get(i);
		}
	}

	@Override
	public void setVelocityTraceVars()
	{
		// IDs and labels are appended in the same order under the same conditions so they stay
		// paired; adding to one list without the other shifts every later label.
		ArrayList<Short> ids = new ArrayList<Short>();
		ArrayList<String> strings = new ArrayList<String>();

		ids.add((short) 44);
		ids.add((short) 24);
		ids.add((short) 25);
		ids.add((short) 23);
		ids.add((short) 26);
		ids.add((short) 43);

		// Stepper mode leaves out trace 50 (unfiltered motor velocity), so stepper lists are one
		// entry shorter than servo lists before the optional groups.
		if (!m_stepperMode)
			ids.add((short) 50);

		strings.add("Profile Velocity");
		strings.add("Commanded Velocity");
		strings.add("Limited Velocity");
		strings.add(m_motorVelocityParamName);
		strings.add("Velocity Error");
		strings.add("Actual Load Velocity");

		if (!m_stepperMode)
			strings.add("Unfiltered Motor Velocity");

		// Gain-scheduling traces 54 and 55 appear only in servo mode on units that support
		// scheduling.
		if (m_isAmpGainsSchedulingCapable && !m_stepperMode)
		{
			ids.add((short) (54));
			ids.add((short) (55));
			strings.add("Velocity Loop P Gain");
			strings.add("Velocity Loop I Gain");
		}

		// The constructor sets m_ethercatCapable, so on this class ID 62 is appended unless that
		// flag is changed later. Example: servo mode without scheduling gives
		// 44,24,25,23,26,43,50,62, eight entries.
		if (m_ethercatCapable)
		{
			ids.add((short) (62));
			strings.add("Velocity Offset Ecat CSP Mode");
		}

		m_velocityTraceVariableStrings = strings.toArray(new String[0]);
		m_velocityTraceVariableIds = new short[ids.size()];
		for (int i = 0; i < ids.size(); ++i)
			m_velocityTraceVariableIds[i] = ids.get(i);
	}

	@Override
	protected void setStepperDesiredStates()
	{
		// The stepper list starts with states 0, 1, 4, 31, 33, 34 and 42; the optional blocks
		// below extend it in the order they run.
		ArrayList<Short> desiredStates = new ArrayList<Short>();

		desiredStates.add((short) 0);
		desiredStates.add((short) 1);
		desiredStates.add((short) 4);

		desiredStates.add((short) 31);
		desiredStates.add((short) 33);
		desiredStates.add((short) 34);

		desiredStates.add((short) 42);

		// Slave states 7 and 37 depend on the firmware-3.02 flag set in the constructor.
		if (m_slaveDesiredStateAvailable)
		{
			desiredStates.add((short) 7);
			desiredStates.add((short) 37);
		}

		// State 40 is offered only when the network type is 0.
		if (m_networkType == 0)
		{
			desiredStates.add((short) 40);
		}

		// Camming state 35 needs firmware at or above the hardware-specific camming minimum.
		if (m_fwVersion >= AmplifierConstants.getMinFwForCamming(m_hardwareType))
			desiredStates.add((short) 35);

		// Analog states 32 and 36 need both a nonzero reference scale and stepper analog
		// capability.
		if (m_ampRefScale != 0 && m_analogPosVelStepperCapable)
		{
			desiredStates.add((short) 32);
			desiredStates.add((short) 36);
		}

		if (m_slaveDesiredStateAvailable)
		{
			desiredStates.add((short) 7);
			desiredStates.add((short) 37);
		}

		if (m_ampRefScale != 0 && m_analogPosVelStepperCapable)
		{
			desiredStates.add((short) 32);
			desiredStates.add((short) 36);
		}

		// The array keeps insertion order. Example: network type 1, firmware below 3.02, no
		// camming and zero ref scale leaves just the seven base states.
		this.m_validDesiredStates = new short[desiredStates.size()];
		for (int i = 0; i < desiredStates.size(); ++i)
		{
			m_validDesiredStates[i] = desiredStates.get(i);
		}

	}

	@Override
	protected void setServoDesiredStates()
	{
		// Servo mode starts from 15 base states; with every option below true the list grows to
		// 15+3+2+2+3 = 25.
		ArrayList<Short> desiredStates = new ArrayList<Short>();

		desiredStates.add((short) 0);
		desiredStates.add((short) 1);
		desiredStates.add((short) 3);
		desiredStates.add((short) 4);
		desiredStates.add((short) 5);
		desiredStates.add((short) 11);
		desiredStates.add((short) 13);
		desiredStates.add((short) 14);
		desiredStates.add((short) 21);
		desiredStates.add((short) 23);
		desiredStates.add((short) 24);
		desiredStates.add((short) 31);
		desiredStates.add((short) 33);
		desiredStates.add((short) 34);
		desiredStates.add((short) 42);

		if (m_slaveDesiredStateAvailable)
		{
			desiredStates.add((short) 7);
			desiredStates.add((short) 17);
			desiredStates.add((short) 27);
		}

		// Network type 0 adds states 30 and 40.
		if (m_networkType == 0)
		{
			desiredStates.add((short) 30);
			desiredStates.add((short) 40);
		}

		if (m_fwVersion >= AmplifierConstants.getMinFwForCamming(m_hardwareType)) {
			desiredStates.add((short) 25);
			desiredStates.add((short) 35);
		}

		// A nonzero analog reference scale adds the analog-driven states 22, 2 and 12.
		if (m_ampRefScale != 0)
		{
			desiredStates.add((short) 22);
			desiredStates.add((short) 2);
			desiredStates.add((short) 12);
		}
		this.m_validDesiredStates = new short[desiredStates.size()];
		for (int i = 0; i < desiredStates.size(); ++i)
		{
			m_validDesiredStates[i] = desiredStates.get(i);
		}
	}

	@Override
	protected void setupGuiCtrlMonitor()
	{
		// The IDs built here and the labels below must be added in step; ID -1 pairs with
		// "Disabled".
		List<Short> guiCtrlMonitorParameterIds = new ArrayList<Short>();
		guiCtrlMonitorParameterIds.add((short) -1);
		guiCtrlMonitorParameterIds.add((short) (12));
		guiCtrlMonitorParameterIds.add((short) (24));
		guiCtrlMonitorParameterIds.add((short) (23));
		guiCtrlMonitorParameterIds.add((short) (50));
		guiCtrlMonitorParameterIds.add((short) (44));
		guiCtrlMonitorParameterIds.add((short) (61));
		guiCtrlMonitorParameterIds.add((short) (21));
		guiCtrlMonitorParameterIds.add((short) (45));
		// Passive encoder support adds 274 (passive load position), plus 94 (load velocity) only
		// in servo mode; the label list repeats the same checks.
		if (isAmpPassivePosEncCapable())
		{
			guiCtrlMonitorParameterIds.add((short) (274));
			if (!m_stepperMode)
			{
				guiCtrlMonitorParameterIds.add((short) (94));
			}
		}
		guiCtrlMonitorParameterIds.add((short) (42));
		guiCtrlMonitorParameterIds.add((short) (53));
		guiCtrlMonitorParameterIds.add((short) (59));
		guiCtrlMonitorParameterIds.add((short) (60));
		// Analog command trace 29 is listed only when the reference scale is nonzero, matching the
		// label added under the same check below.
		if (m_ampRefScale != 0)
		{
			guiCtrlMonitorParameterIds.add((short) (29));
		}
		guiCtrlMonitorParameterIds.add((short) (30));
		guiCtrlMonitorParameterIds.add((short) (32));

		List<String> guiCtrlMonitorStrings = new ArrayList<String>();
		guiCtrlMonitorStrings.add("Disabled");
		guiCtrlMonitorStrings.add("Actual Current");
		guiCtrlMonitorStrings.add(m_motorVelocityParamName);
		guiCtrlMonitorStrings.add(m_loadActualPositionName);
		guiCtrlMonitorStrings.add("Actual Motor Position");
		guiCtrlMonitorStrings.add("Commanded Velocity");
		guiCtrlMonitorStrings.add("Commanded Position");
		guiCtrlMonitorStrings.add("Commanded Current");
		guiCtrlMonitorStrings.add("Limited Position");
		if (isAmpPassivePosEncCapable())
		{
			guiCtrlMonitorStrings.add("Passive Load Position");
			if (!m_stepperMode)
			{
				guiCtrlMonitorStrings.add("Actual Load Velocity");
			}
		}
		guiCtrlMonitorStrings.add("Velocity Error");
		guiCtrlMonitorStrings.add("Following Error");
		guiCtrlMonitorStrings.add("Profile Velocity");
		guiCtrlMonitorStrings.add("Profile Acceleration");
		if (m_ampRefScale != 0)
		{
			guiCtrlMonitorStrings.add("Analog Command");
		}
		guiCtrlMonitorStrings.add("Bus Voltage");
		guiCtrlMonitorStrings.add("Amplifier Temperature");

		// Both lists are handed over before they become arrays, so anything this call appends
		// reaches the final arrays in pairs.
		this.addRMSCurrentToControlPanedData(guiCtrlMonitorStrings, guiCtrlMonitorParameterIds);

		m_guiCtrlMonitorStrings = guiCtrlMonitorStrings.toArray(new String[0]);
		m_guiCtrlMonitorParameterIds = ArrayUtilities.shortArrayFromList(guiCtrlMonitorParameterIds);

		// IDs 0x24 and 0x25 pair by index with the phase-angle and temperature labels.
		this.m_miscTraceVarIds = new short[] { 0x24, 0x25 };
		this.m_miscTraceVarStrings = new String[] { "Motor Phase Angle", "Amplifier Temperature" };
	}

	@Override
	protected void setCommon()
	{
		// The conversion value is 90 for a rotary motor and 4 for any other motor.
		if (isMotorRotary())
			m_stepperPoleConversion = 90;
		else
			m_stepperPoleConversion = 4;
	}

	@Override
	protected void setStepperMode()
	{
		// setCommon runs first, then the lists are rebuilt; the monitor and velocity builders
		// branch on m_stepperMode, so its value at call time decides which entries appear.
		setCommon();
		setStepperDesiredStates();
		setupGuiCtrlMonitor();
		setVelocityTraceVars();
		m_peakCurrentLabelText = "Boost Current";
		m_cotinuousCurrentLabelText = "Run Current";
		m_peakCurrentTimeLabelText = "Time at Boost Current";

		m_currentOffsetHoldLabelText = "Hold Current";
		m_currentOffsetHoldParamId = (short) 0xe8;
		m_currentOffsetHoldToolTip = "Current used for holding position.";

		m_PeakCurrentToolTip = "Current used for accelerating and decelerating.";
		m_ContinuousCurrentToolTip = "Current used to maintain motor at velocity.";
		m_PeakCurrentTimeToolTip = "Boost current maybe limited by amplifier boost current limit and time at boost current.";
		m_fGenCurrentSquareWaveDuty = 0x01f4;
		m_fGenCurrentSquareWaveConfig = 0x0001;

		m_fGenDefaultFrequencies = new short[][] { { 100, 100, 100, 100, 1000 }, { 5, 10, 10, 10, 0 },
				{ 2, 4, 0, 0, 0 } };
		m_defaultFgenTraceVariables = new short[][] { { 7, 14, 0, 0, 0, 0 }, { 25, 0, 0, 0, 0, 0 },
				{ 44, 14, 7, 0, 0, 0 } };
		m_defaultProfileTraceVariables = new short[] { 44, 14, 7, 0, 0, 0 };

		// These states (0x1f = 31, 0x22 = 34, 0x21 = 33) are all in the base list from
		// setStepperDesiredStates.
		m_desiredStateTrajectoryGen = 0x1f;
		m_desiredStatePositionFgen = 0x22;
		m_desiredStateDigitalInput = 0x21;

		m_fGenIndexOpmodePosition = 1;
		m_fGenDefaultModes = new int[] { 0, 2 };

		// The event mask is replaced here, not ORed, so bits left by an earlier servo setup are
		// dropped.
		m_supportedEventStatus = 0xf7cff9f;
		// Without a motor encoder or an active position encoder the fault mask is 0x007c; with one
		// it is 0x027c, plus 0x0080 when feedback-fault firmware is met. Example: no encoder,
		// firmware 1.80, command-lost minimum not met gives 0x007c|0x0400|0x010000 = 0x1047c.
		if (!isMotorEncoderSelected() && !isPositionEncoderSelectedAndNotPassive())
		{
			m_supportedFaults = 0x007c;
		}
		else
		{
			m_supportedFaults = 0x027c;
			if (m_fwVersion >= AmplifierConstants.getMinFwForFeedbackFault(m_hardwareType))
			{
				m_supportedEventStatus |= 0x0020;
				m_supportedFaults |= 0x0080;
			}
		}
		if (m_fwVersion >= 1.61)
		{
			m_supportedFaults |= 0x0400;
		}
		if (m_fwVersion >= 1.77f)
		{
			m_supportedFaults |= 0x010000;
		}
		if (m_fwVersion >= 2.16f)
		{
			m_supportedFaults |= 0x040000;
		}

		if (m_fwVersion >= AmplifierConstants.getMinFwForCmdInputLost(m_hardwareType))
		{
			m_supportedEventStatus |= 0x40000000;
			m_supportedFaults |= 0x1000;
		}
		// Network type 1 defaults to state 0x1f (31); any other type defaults to 0x28 (40). The
		// minimum allowed state is 0x21 (33).
		if (m_networkType == 1)
			m_defaultDesiredState = 0x1f;
		else
			m_defaultDesiredState = 0x28;
		m_minimumDesiredState = 0x21;

		// Stepper mode offers only position operation, and its scope position unit is microsteps
		// rather than counts.
		m_guiOperatingModeStrings = new String[] { "Position" };

		m_guiScopeRotaryUnitStrings = new String[] { "A", "rpm", "\u03BCSteps" };
		m_guiScopeLinearUnitStrings = new String[] { "A", "mm/s", "\u03BCSteps" };

		this.setupScopeCategories();
	}

	@Override
	protected void setServoMode()
	{
		// Same build order as stepper mode, so the lists reflect servo mode only if m_stepperMode
		// is false when this runs.
		setCommon();
		setServoDesiredStates();
		setupGuiCtrlMonitor();
		setVelocityTraceVars();

		m_peakCurrentLabelText = "Peak Current Limit";
		m_cotinuousCurrentLabelText = "Continuous Current Limit";
		m_peakCurrentTimeLabelText = "I\u00b2T Time Limit";

		m_currentOffsetHoldLabelText = "Current Loop Offset";
		m_currentOffsetHoldParamId = (short) 0xAE;
		m_currentOffsetHoldToolTip = "Usually used for gravity compensation.";

		m_PeakCurrentToolTip = "The peak current that can be delivered to a motor.";
		m_ContinuousCurrentToolTip = "The amount of current applied to the motor when current limiting.";
		m_PeakCurrentTimeToolTip = "Peak current maybe limited by amplifier peak current limit and peak current time.";

		m_fGenCurrentSquareWaveDuty = 0x03E8;
		m_fGenCurrentSquareWaveConfig = 0x2001;

		m_fGenDefaultFrequencies = new short[][] { { 100, 200, 100, 100, 1000 }, { 5, 10, 10, 10, 0 },
				{ 2, 4, 0, 0, 0 } };
		m_defaultFgenTraceVariables = new short[][] { { 7, 14, 0, 0, 0, 0 }, { 25, 23, 0, 0, 0, 0 },
				{ 49, 28, 0, 0, 0, 0 } };
		m_defaultProfileTraceVariables = new short[] { 44, 30, 0, 0, 0, 0 };

		// 0x15 = 21, 0x18 = 24 and 0x17 = 23 all come from the servo base list; the default is 21
		// on network type 1 and 30 otherwise, with minimum 2.
		m_desiredStateTrajectoryGen = 0x15;
		m_desiredStatePositionFgen = 0x18;
		m_desiredStateDigitalInput = 0x17;
		if (m_networkType == 1)
			m_defaultDesiredState = 0x15;
		else
			m_defaultDesiredState = 0x1e;
		m_minimumDesiredState = 0x02;
		m_fGenIndexOpmodePosition = 2;
		m_fGenDefaultModes = new int[] { 0, 1, 2 };

		// The event mask is ORed onto its current value, so bits set before this call remain.
		m_supportedEventStatus |= 0x3b800000;
		// Example: firmware 1.80 with neither hardware-specific threshold met gives
		// 0x37c|0x400|0x10000 = 0x1077c.
		m_supportedFaults = 0x37c;
		if (m_fwVersion >= 1.61)
		{
			m_supportedFaults |= 0x0400;
		}

		if (m_fwVersion >= AmplifierConstants.getMinFwForCmdInputLost(m_hardwareType))
		{
			m_supportedEventStatus |= 0x40000000;
			m_supportedFaults |= 0x1000;
		}

		if (m_fwVersion >= AmplifierConstants.getMinFwForFeedbackFault(m_hardwareType))
		{
			m_supportedEventStatus |= 0x0020;
			m_supportedFaults |= 0x0080;
		}

		if (m_fwVersion >= 1.77f)
			m_supportedFaults |= 0x10000;

		m_guiOperatingModeStrings = new String[] { "Current", "Velocity", "Position" };

		m_guiScopeRotaryUnitStrings = new String[] { "A", "rpm", "counts" };
		m_guiScopeLinearUnitStrings = new String[] { "A", "mm/s", "counts" };

		this.m_guiVelLoopInputStrings = new String[] { "PWM Command", "Software Programmed" };
		this.m_guiCurrLoopInputStrings = new String[] { "PWM Command", "Software Programmed" };

		this.setupScopeCategories();
	}

	@Override
	public void setupFeedbackTypes()
	{
		// Two parallel pairs are built: motor encoder codes with labels, and position encoder
		// codes with labels.
		List<Short> stdMtrEncTypes = new ArrayList<Short>();
		List<String> stdMtrEncStrings = new ArrayList<String>();

		List<Short> posMtrEncTypes = new ArrayList<Short>();
		List<String> posMtrEncStrings = new ArrayList<String>();

		stdMtrEncTypes.add((short) 1);
		stdMtrEncStrings.add("None");

		// The codes are not shared between the lists: "None" is 1 in the motor list but 0 in the
		// position list, and "Primary Incremental" is 0 and 1 respectively.
		posMtrEncTypes.add((short) 0);
		posMtrEncStrings.add("None");

		stdMtrEncTypes.add((short) 0);
		stdMtrEncStrings.add("Primary Incremental");

		posMtrEncTypes.add((short) 1);
		posMtrEncStrings.add("Primary Incremental");

		stdMtrEncTypes.add((short) 3);
		stdMtrEncStrings.add("Secondary Incremental");

		posMtrEncTypes.add((short) 3);
		posMtrEncStrings.add("Secondary Incremental");

		stdMtrEncTypes.add((short) 12);
		stdMtrEncStrings.add("SSI");

		stdMtrEncTypes.add((short) 11);
		stdMtrEncStrings.add("EnDat");

		// A static setter on AmplifierConstants receives the same label that is added to the motor
		// list next.
		AmplifierConstants.setNikonAString("Absolute A");
		// Several labels share code 14, so only the list index, not the code, tells those choices
		// apart.
		stdMtrEncTypes.add((short) 14);
		stdMtrEncStrings.add("Absolute A");

		stdMtrEncTypes.add((short) 14);
		stdMtrEncStrings.add("Tamagawa Abs. A");

		stdMtrEncTypes.add((short) 14);
		stdMtrEncStrings.add("Panasonic Abs. A Format");

		stdMtrEncTypes.add((short) 14);
		stdMtrEncStrings.add("Panasonic Inc. A Format");

		stdMtrEncTypes.add((short) 14);
		stdMtrEncStrings.add("Sanyo Denki Absolute A");

		stdMtrEncTypes.add((short) 13);
		stdMtrEncStrings.add("BiSS");

		// Type 5 is offered only from firmware 4.49.
		if (this.m_fwVersion >= 4.49f)
		{
			stdMtrEncTypes.add((short) 5);
			stdMtrEncStrings.add("Copley Serial Resolver");
		}

		m_standardGuiMotorEncoderStrings = stdMtrEncStrings.toArray(new String[0]);
		m_guiPositionEncoderStrings = posMtrEncStrings.toArray(new String[0]);

		m_standardMotorEncodersSupported = ArrayUtilities.shortArrayFromList(stdMtrEncTypes);
		m_positionEncodersSupported = ArrayUtilities.shortArrayFromList(posMtrEncTypes);

		// Hall sensors are not offered; the only hall choice is "None" with type 0.
		m_hallsSupported = 0;
		m_linearHallTypeStrings = new String[] { "None" };
		m_rotaryHallTypeStrings = new String[] { "None" };
		m_supportedHallTypes = new short[] { 0 };
	}

	@Override
	public String[] getGuiCurrLoopInputs()
	{
		// Starts from the superclass choices and appends "Slave" at the end only when slave states
		// are available.
		String[] cLoopInputs = super.getGuiCurrLoopInputs();
		if (this.m_slaveDesiredStateAvailable)
		{
			return (String[]) ArrayUtilities.expandArray(cLoopInputs, new String[]
			{ "Slave" }).toArray(new String[0]);
		}
		else
			return cLoopInputs;
	}

	@Override
	public String[] getGuiVelLoopInputs()
	{
		// Same pattern as the current-loop getter: "Slave" is appended only when the firmware-3.02
		// flag is set.
		String[] vLoopInputs = super.getGuiVelLoopInputs();
		if (this.m_slaveDesiredStateAvailable)
		{
			return (String[]) ArrayUtilities.expandArray(vLoopInputs, new String[]
			{ "Slave" }).toArray(new String[0]);
		}
		else
			return vLoopInputs;

	}

	@Override
	public String[] getGuiPositionLoopInputs()
	{
		// Built fresh on each call. Servo mode gets one analog entry; stepper mode gets two analog
		// entries only when analog-capable, otherwise none. Example: analog-capable stepper on
		// network 0 with camming and slave support gives eight choices.
		ArrayList<String> inputs = new ArrayList<String>();

		if (!m_stepperMode)
		{
			inputs.add("Analog Command");
		}
		else if (this.m_analogPosVelStepperCapable)
		{
			inputs.add("Analog Command, Position");
			inputs.add("Analog Command, Profile Velocity");
		}

		inputs.add("Digital Input");

		if (m_networkType == 0)
		{
			inputs.add("CANopen over EtherCAT (CoE)");
		}

		inputs.add("Function Generator");
		inputs.add("Software Programmed");

		if (this.isAmpCammingCapable())
			inputs.add("Camming");

		if (this.m_slaveDesiredStateAvailable)
		{
			inputs.add("Slave");
		}

		return inputs.toArray(new String[0]);
	}

	@Override
	public void buildHashMap()
	{
		// Runs after the inherited build, so the default of parameter 0x50 is changed to "0" on
		// the map the superclass has just filled.
		super.buildHashMap();
		changeParameterDefaultValue((short) 0x50, Short.toString((short) 0));
	}
	
}
