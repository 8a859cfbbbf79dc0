/*
 * Stepper counterpart of the ADP class: it sets stepper flags, twelve input ids, three outputs and
 * the encoder choices, then always runs output and save/restore setup. Position-loop inputs,
 * desired states and stepper mode are routed through the base class's stepper helpers.
 */
package com.peltetro.features;

public class Features_ARM_ADP_stepper extends Features_ARMprocessor {
	public Features_ARM_ADP_stepper(float fwVersion, short ampType, short hardwareType, int networkType) {
		super(fwVersion, ampType, hardwareType, networkType);

		m_newFeaturesVersion = 1.8f;
		m_minimumFwVersion = 1.8f;

		m_motorTempIOPullUpNeeded = true;
		diffInputRequiresPullUp = true;

		m_3PhaseStepperCapable = true;
		m_motorFamiliesSupported = 4;
		m_stepperDetentCapable = true;
		m_stepnetEncoderCorrectionCapable = true;
		m_stepnetEncoderOutterLoopCapable = true;
		m_ampEncoderPhaseModeCapable = true;
		m_useEncoderBasedPhasingForStepper = true;

		m_inputParamIds = new short[] { 0x78, 0x79, 0x7A, 0x7B, 0x7C, 0x7D, 0x7E, 0x7F, 0xD0, 0xD1, 0xD2, 0xD3 };
		m_outputParamIds = new short[] { 0x70, 0x71, 0x72 };

		m_positionEncoderInputDebounceIdArray = new short[] { 0xF6, 0xF7 };
		m_positionEncoderInputLineIdArray = new short[] { 0x7E, 0x7F };

		DEFAULT_IO_PULLUP_VALUE = 0x000f;

		// digital output trace variable strings
		m_digitalOutputsTraceVariableStrings = new String[] { "Output 1", "Output 2", "Output 3" };
		m_digitalOutputsTraceVariableBits = new short[] { 0, 1, 2 };

		// setup based on configured motor family
		setupFeedbackTypes();

		// There is no hardware-type check here, unlike the ADP servo class, and setupFeedbackTypes
		// has already run by this point.
		setupOutputData();
		setParametersToSaveRestoreLocalValues();
	}

	/**
	 * The method is final, so the constructor's call cannot reach a subclass override during
	 * construction.
	 */
	@Override
	public final void setupFeedbackTypes() {
		// standard motor encoder type
		m_standardMotorEncodersSupported = new short[] { 1, 0, 3 };

		m_standardGuiMotorEncoderStrings = new String[] { "None", "Primary Incremental", "Secondary Incremental" };
	}

	public String[] getGuiPositionLoopInputs() {
		return getStepperGuiPositionLoopInputs();
	}

	public void setValidDesiredStates() {
		setStepperValidDesiredStates();
	}

	/**
	 * The base stepper setup runs before the pole conversion update.
	 */
	protected void setStepperMode() {
		super.setStepperMode();

		// update pole scalar factor for stepper;
		setStepperPoleConversion();
	}
}
