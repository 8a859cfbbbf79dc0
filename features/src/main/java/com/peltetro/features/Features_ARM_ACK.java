/*
 * Describes one amplifier family's capabilities by overwriting fields inherited from
 * Features_ARMprocessor: encoder and hall choices, I/O parameter ids, desired states, GUI
 * command-source strings and scope trace tables. The superclass constructor runs first, and each
 * assignment here then replaces or extends what it set. Output and save/restore setup runs at the
 * end, and only for one hardware type.
 */
package com.peltetro.features;

public class Features_ARM_ACK extends Features_ARMprocessor {
	public Features_ARM_ACK(float fwVersion, short ampType, short hardwareType, int networkType) {
		super(fwVersion, ampType, hardwareType, networkType);

		m_secondaryEncoderRequireIOLines = true;
		m_positionEncoderInputDebounceIdArray = new short[] { 0xF6, 0xF7 };
		m_positionEncoderInputLineIdArray = new short[] { 0x7E, 0x7F };

		m_newFeaturesVersion = 1.0f;
		m_minimumFwVersion = 0.08f;

		m_encoderOutputCapable = false;

		m_multiModePortCapable = false;

		m_motorTempInputNumber = 124;
		m_motorTempIOPullUpNeeded = false;

		// The flag is set only for firmware 1.8 and above; older firmware keeps whatever value the
		// base class left.
		if (m_fwVersion >= 1.8f)
			m_3PhaseStepperCapable = true;

		// Ten input ids, the same count as the ten digital input trace strings and bits further
		// down.
		m_inputParamIds = new short[] { 0x78, 0x79, 0x7A, 0x7B, 0x7C, 0x7D, 0x7E, 0x7F, 0xD0, 0xD1 };
		m_outputParamIds = new short[] { 0x70, 0x71, 0x72 };

		// set motor position to encoder count parameter to copley
		m_motorPositionParmaId = 0x32;
		// The OR keeps any velocity bits the base class already set and adds bit 1.
		m_velocitySupported |= 0x02;

		// set-up hall types
		m_rotaryHallTypeStrings = new String[] { "None", "Digital" };
		// Both fields point at the same array object, so changing an element through one changes
		// the other.
		m_linearHallTypeStrings = m_rotaryHallTypeStrings;// same as rotary type
		m_supportedHallTypes = new short[] { 0x00, 0x01 };

		// standard motor encoder type
		m_standardMotorEncodersSupported = new short[] { 1, 0, 3 };
		m_standardGuiMotorEncoderStrings = new String[] { "None", "Primary Incremental", "Secondary Incremental" };

		m_positionEncodersSupported = new short[] { 0, 1, 3 };
		m_guiPositionEncoderStrings = new String[] { "None", "Primary Incremental", "Secondary Incremental" };

		// desired states
		m_validDesiredStates = new short[] { 0x00, 0x01, 0x02, 0x03, 0x04, 0x0B, 0x0C, 0x0D, 0x0E, 0x15, 0x17, 0x16,
				0x18, 0x1E, 0x2A };
		m_minimumDesiredState = 0x02;
		CAN_NODE_ID_CONFIG = 0x0400;

		m_pwmDirectionInputPinNumber = new short[] { 0xd1, 0xd0 };
		m_pwmDirDebounceParamId = new short[] { 0xf9, 0xf8 };

		// add appends to the inherited list, so these entries follow any the base class put there.
		// CAN is offered only when the network type is 0.
		m_guiPositionLoopInputStrings.add("Analog Command");
		m_guiPositionLoopInputStrings.add("Digital Input");
		if (m_networkType == 0)
			m_guiPositionLoopInputStrings.add("CAN");
		m_guiPositionLoopInputStrings.add("Function Generator");
		m_guiPositionLoopInputStrings.add("Software Programmed");

		m_guiVelLoopInputStrings = new String[] { "Analog Command", "PWM Command", "Function Generator",
				"Software Programmed" };

		m_guiCurrLoopInputStrings = new String[] { "Analog Command", "PWM Command", "Function Generator",
				"Software Programmed" };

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

		// Each table stores references to the arrays assigned above, so those assignments must
		// come first; a field reassigned after this line would not be seen through the table.
		// Index 0 is null, and the eleven slots line up by index with m_traceVariableIds.
		m_traceVariableStrings = new String[][] { null, m_currentTraceVariableStrings, m_velocityTraceVariableStrings,
				m_positionTraceVariableStrings, m_accelTraceVariableStrings, m_voltageTraceVariableStrings,
				m_miscTraceVarStrings, m_digitalInputsTraceVariableStrings, m_faultsTraceVariableStrings,
				m_warningsTraceVariableStrings, m_statusTraceVariableStrings };

		m_traceVariableIds = new short[][] { null, m_currentTraceVariableIds, m_velocityTraceVariableIds,
				m_positionTraceVariableIds, m_accelTraceVariableIds, m_voltageTraceVariableIds, m_miscTraceVarIds,
				m_digitalInputsTraceVariableBits, m_faultTraceVariableBits, m_warningsTraceVariableBits,
				m_statusTraceVariableBits };

		// no settable number of cycles for resolvers on ACKs
		m_isNumberOfResolverCyclesCapable = false;
		m_isNumberOfResolverCyclesConfigurable = false;

		// Output data and save/restore values are set up only for this hardware type, after every
		// field above has its final value; other hardware types skip both calls.
		if (m_hardwareType == 0x3f0) {
			// setup property for CME minimal features
			setupOutputData();
			setParametersToSaveRestoreLocalValues();
		}
	}

	/**
	 * Left empty so this method never replaces the encoder arrays the constructor assigns.
	 */
	@Override
	public void setupFeedbackTypes() {
		// feedback types are set in the constructor
	}
}
