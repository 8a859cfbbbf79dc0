package com.peltetro.features;

import com.peltetro.cmebase.HashMapKey;
import com.peltetro.cmebase.ParamShort;

public class Features_ARM_XSJ extends Features_ARMprocessor {
	public Features_ARM_XSJ(float fwVersion, short ampType, short hardwareType, int networkType) {
		super(fwVersion, ampType, hardwareType, networkType);

		diffInputCapable = true;

		m_newFeaturesVersion = 1.0f;
		m_minimumFwVersion = 1.07f;

		m_ACpowered = true;// Set the AC powered status for this amplifier

		// default output configuration for XSJ
		m_defaultOutput_2 = 0x0000000000000000L;
		m_defaultOutput_4 = 0x0000000040000100L;

		DEFAULT_IO_PULLUP_VALUE = 0x0007;

		m_ampRequiresAnaEncScale = true;

		// 213 is also the id that buildHashMap registers for Input 14 Config.
		m_motorTempInputNumber = 213;

		// 3-phase stepper support is enabled only for firmware 1.8 or later.
		if (m_fwVersion >= 1.8f)
			m_3PhaseStepperCapable = true;

		// The 14 input ids match the 14 digital input trace bits and strings below.
		m_inputParamIds = new short[] { 0x78, 0x79, 0x7A, 0x7B, 0x7C, 0x7D, 0x7E, 0x7F, 0xD0, 0xD1, 0xD2, 0xD3, 0xD4,
				0xD5 };
		m_outputParamIds = new short[] { 0x70, 0x71, 0x72, 0x73 };

		// Pin and debounce ids go together by index: 0xD4 with 0xFC, and 0xD3 with 0xFB.
		m_diffPwmDirectionInputPinNumber = new short[] { 0xD4, 0xD3 };
		m_diffPwmDebounceParamId = new short[] { 0xFC, 0xFB };

		// trace variables
		m_digitalInputsTraceVariableBits = new short[] { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13 };
		// $TODO: create XML labels for "Input" mapping items, so they are set based upon selected language!
		m_digitalInputsTraceVariableStrings = new String[] { "Input 1", "Input 2", "Input 3", "Input 4", "Input 5",
				"Input 6", "Input 7", "Input 8", "Input 9", "Input 10", "Input 11", "Input 12", "Input 13", "Input 14" };

		// User Input pin selection start with None at first index then remaing input pin
		inputMappingComboBoxStrings = new String[] { "None", "IN1", "IN2", "IN3", "IN4", "IN5", "IN6", "IN7", "IN8",
				"IN9", "IN10", "IN11" };
		// array with the pin name as they would be used for the main GUI box(could have different text)
		availableInputMappingStrings = new String[] { "IN1", "IN2", "IN3", "IN4", "IN5", "IN6", "IN7", "IN8", "IN9",
				"IN10", "IN11" };
		// array for storing IN1 thru IN(n) where n varies by amplifier(or IO installed)
		standardInputMappingStrings = new String[] { "IN11", "IN10", "IN9", "IN8", "IN7", "IN6", "IN5", "IN4", "IN3",
				"IN2", "IN1" };

		m_servoTubeEncodersSupported = new short[] { 0, 3, 2, 4 };

		m_guiServoTubeEncoderStings = new String[] { "Primary Incremental", "Secondary Incremental", "Analog Sin/Cos",
				"Low Frequency Analog" };

		// Output data and save/restore values are set up only for hardware type 0x314.
		if (m_hardwareType == 0x314) {
			// setup property for CME minimal features
			setupOutputData();
			// setup property for parameter to be saved and restored independent of actual settings
			setParametersToSaveRestoreLocalValues();
		}
	}

	@Override
	public void buildHashMap() {
		// The parent map is built first so the extra input parameters are added to it.
		super.buildHashMap();

		// Input 13 and 14 configs accept 0 to 0x7fff and pass 1 where other parameters pass
		// m_axisCount.
		addParamToMap(new HashMapKey((short) 212), new ParamShort((short) 212,
				(byte) 0x0, "Input 13 Config", "Set Input 13 Config", "Get Input 13 Config",
				"Copy Input 13 Config to Flash", "Copy Input 13 Config from Flash", (short) 0x0000, (short) 0x7fff,
				DEFAULT_PROGRAMMABLE_IN_13, 1), false, true, true);

		addParamToMap(new HashMapKey((short) 213), new ParamShort((short) 213,
				(byte) 0x0, "Input 14 Config", "Set Input 14 Config", "Get Input 14 Config",
				"Copy Input 14 Config to Flash", "Copy Input 14 Config from Flash", (short) 0x0000, (short) 0x7fff,
				DEFAULT_PROGRAMMABLE_IN_14, 1), false, true, true);

		// Debounce times range from 0 to m_maxDebounceValue and default to 0.
		addParamToMap(
				new HashMapKey((short) 252),
				new ParamShort((short) 252, (byte) 0x0, "Programmable Input 13 Debounce Time",
						"Set Programmable Input 13 Debounce Time", "Get Programmable Input 13 Debounce Time",
						"Copy Programmable Input 13 Debounce Time to Flash",
						"Copy Programmable Input 13 Debounce Time from flash", (short) 0x0000,
						m_maxDebounceValue, (short) 0x0000, 1), false, true, true);

		addParamToMap(
				new HashMapKey((short) 253),
				new ParamShort((short) 253, (byte) 0x0, "Programmable Input 14 Debounce Time",
						"Set Programmable Input 14 Debounce Time", "Get Programmable Input 14 Debounce Time",
						"Copy Programmable Input 14 Debounce Time to Flash",
						"Copy Programmable Input 14 Debounce Time from flash", (short) 0x0000,
						m_maxDebounceValue, (short) 0x0000, 1), false, true, true);

	}// buildHashMap()
}
