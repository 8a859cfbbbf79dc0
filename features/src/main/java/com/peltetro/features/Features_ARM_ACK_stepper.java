/*
 * Configures a stepper variant of the same family. Like the servo class, it sets I/O ids, encoder
 * choices and trace tables, but it also enables stepper-specific flags and runs feedback, output
 * and save/restore setup with no hardware-type check. It overrides three hooks, so desired states,
 * position-loop inputs and stepper mode come from the base class's stepper versions.
 */
package com.peltetro.features;

public class Features_ARM_ACK_stepper extends Features_ARMprocessor {
	public Features_ARM_ACK_stepper(float fwVersion, short ampType, short hardwareType, int networkType) {
		super(fwVersion, ampType, hardwareType, networkType);

		m_secondaryEncoderRequireIOLines = true;
		m_positionEncoderInputDebounceIdArray = new short[] { 0xF6, 0xF7 };// debounce time filter
		m_positionEncoderInputLineIdArray = new short[] { 0x7E, 0x7F };// input selection/mapping

		// Both versions are 1.8, so the three-phase stepper flag is set unconditionally below,
		// with no firmware check as in the servo class.
		m_newFeaturesVersion = 1.8f;
		m_minimumFwVersion = 1.8f;

		m_3PhaseStepperCapable = true;
		m_motorFamiliesSupported = 4;
		m_stepperDetentCapable = true;
		m_stepnetEncoderCorrectionCapable = true;
		m_stepnetEncoderOutterLoopCapable = true;
		m_ampEncoderPhaseModeCapable = true;
		m_useEncoderBasedPhasingForStepper = true;

		m_encoderOutputCapable = false;

		m_multiModePortCapable = false;

		m_motorTempInputNumber = 124;
		m_motorTempIOPullUpNeeded = false;

		m_inputParamIds = new short[] { 0x78, 0x79, 0x7A, 0x7B, 0x7C, 0x7D, 0x7E, 0x7F, 0xD0, 0xD1 };
		m_outputParamIds = new short[] { 0x70, 0x71, 0x72 };

		// set motor position to encoder count parameter to copley
		m_motorPositionParmaId = 0x32;
		m_velocitySupported |= 0x02;

		// set-up hall types
		m_rotaryHallTypeStrings = new String[] { "None", "Digital" };
		m_linearHallTypeStrings = m_rotaryHallTypeStrings;
		m_supportedHallTypes = new short[] { 0x00, 0x01 };

		// standard motor encoder type
		m_standardMotorEncodersSupported = new short[] { 1, 0, 3 };
		m_standardGuiMotorEncoderStrings = new String[] { "None", "Primary Incremental", "Secondary Incremental" };

		m_positionEncodersSupported = new short[] { 0, 1, 3 };
		m_guiPositionEncoderStrings = new String[] { "None", "Primary Incremental", "Secondary Incremental" };

		m_minimumDesiredState = 0x02;
		CAN_NODE_ID_CONFIG = 0x0400;

		m_pwmDirectionInputPinNumber = new short[] { 0xd1, 0xd0 };
		m_pwmDirDebounceParamId = new short[] { 0xf9, 0xf8 };

		m_cvmCapable = true;
		m_ampHallVelocityCapable = true;
		m_negativeVelocityGainsScalorCapable = true;

		// set phase modes supported
		m_phaseModesSupported |= 0xe;

		m_voltageTraceVariableStrings = new String[] { "Analog Command", "Bus Voltage",
				"Terminal Voltage Stepper Approx.(D)", "Terminal Voltage Servo Approx. (Q)" };

		m_faultsTraceVariableStrings = new String[] { "Short Circuit", "Amp Over Temperature", "Over Voltage",
				"Under Voltage", "Motor Over Temp", "Motor Phasing Error", "Following Error", "Amplifier Fault" };

		m_digitalInputsTraceVariableStrings = new String[] { "Input 1", "Input 2", "Input 3", "Input 4", "Input 5",
				"Input 6", "Input 7", "Input 8", "Input 9", "Input 10" };

		// digital output trace variable strings
		m_digitalOutputsTraceVariableStrings = new String[] { "Output 1", "Output 2", "Output 3" };
		m_digitalOutputsTraceVariableBits = new short[] { 0, 1, 2 };

		m_voltageTraceVariableIds = new short[] { 5, 6, 19, 20 };

		m_digitalInputsTraceVariableBits = new short[] { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9 };

		m_faultTraceVariableBits = new short[] { 0, 1, 2, 3, 4, 6, 18, 22 };

		// Built after the per-category arrays above because the table keeps references to them.
		// Index 0 is null, and each slot matches the same slot of m_traceVariableIds.
		m_traceVariableStrings = new String[][] { null, m_currentTraceVariableStrings, m_velocityTraceVariableStrings,
				m_positionTraceVariableStrings, m_accelTraceVariableStrings, m_voltageTraceVariableStrings,
				m_miscTraceVarStrings, m_digitalInputsTraceVariableStrings, m_faultsTraceVariableStrings,
				m_warningsTraceVariableStrings, m_statusTraceVariableStrings };

		m_traceVariableIds = new short[][] { null, m_currentTraceVariableIds, m_velocityTraceVariableIds,
				m_positionTraceVariableIds, m_accelTraceVariableIds, m_voltageTraceVariableIds, m_miscTraceVarIds,
				m_digitalInputsTraceVariableBits, m_faultTraceVariableBits, m_warningsTraceVariableBits,
				m_statusTraceVariableBits };

		// setup based on configured motor family
		setupFeedbackTypes();

		// Unlike the servo class, there is no hardware-type check, so every instance gets output
		// data and save/restore values, after setupFeedbackTypes has reassigned the encoder
		// arrays.
		setupOutputData();
		setParametersToSaveRestoreLocalValues();
	}

	/**
	 * The method is final, so the constructor's call always runs this body; it assigns the same
	 * encoder arrays the constructor set earlier.
	 */
	@Override
	public final void setupFeedbackTypes() {
		// standard motor encoder type
		m_standardMotorEncodersSupported = new short[] { 1, 0, 3 };

		m_standardGuiMotorEncoderStrings = new String[] { "None", "Primary Incremental", "Secondary Incremental" };
	}

	/**
	 * Position-loop command sources come from the base class's stepper list instead of this class
	 * building its own.
	 */
	public String[] getGuiPositionLoopInputs() {
		return getStepperGuiPositionLoopInputs();
	}

	/**
	 * Unlike the servo class, this constructor assigns no m_validDesiredStates; that is left to
	 * setStepperValidDesiredStates.
	 */
	public void setValidDesiredStates() {
		setStepperValidDesiredStates();
	}

	/**
	 * The base stepper-mode setup runs first, and the stepper pole conversion is applied after it.
	 */
	protected void setStepperMode() {
		super.setStepperMode();

		// update pole scalar factor for stepper;
		setStepperPoleConversion();
	}
}
