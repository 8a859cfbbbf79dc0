/*
 * Sets capabilities for the ADP servo family: pull-up needs, analog encoder scaling, twelve input
 * ids and three outputs. It then runs output and save/restore setup for one hardware type.
 */
package com.peltetro.features;

public class Features_ARM_ADP extends Features_ARMprocessor {
	public Features_ARM_ADP(float fwVersion, short ampType, short hardwareType, int networkType) {
		super(fwVersion, ampType, hardwareType, networkType);

		m_newFeaturesVersion = 1.0f;
		m_minimumFwVersion = 0.08f;

		m_motorTempIOPullUpNeeded = true;
		m_ampRequiresAnaEncScale = true;
		m_analogEncoderScaleFactor = 6667;
		diffInputRequiresPullUp = true;
		m_PrimaryAndAnalogEncoderOnSamePins = true;

		// Only firmware 1.8 or newer turns the stepper flag on; the dual-analog subclass turns it
		// off again after this constructor returns.
		if (m_fwVersion >= 1.8f)
			m_3PhaseStepperCapable = true;

		m_inputParamIds = new short[] { 0x78, 0x79, 0x7A, 0x7B, 0x7C, 0x7D, 0x7E, 0x7F, 0xD0, 0xD1, 0xD2, 0xD3 };
		m_outputParamIds = new short[] { 0x70, 0x71, 0x72 };

		m_positionEncoderInputDebounceIdArray = new short[] { 0xF6, 0xF7 };
		m_positionEncoderInputLineIdArray = new short[] { 0x7E, 0x7F };

		DEFAULT_IO_PULLUP_VALUE = 0x000f;

		// digital output trace variable strings
		m_digitalOutputsTraceVariableStrings = new String[] { "Output 1", "Output 2", "Output 3" };
		m_digitalOutputsTraceVariableBits = new short[] { 0, 1, 2 };

		if (m_hardwareType == 0x03A4) {
			// setup property for CME minimal features
			setupOutputData();
			setParametersToSaveRestoreLocalValues();
		}
	}
}
