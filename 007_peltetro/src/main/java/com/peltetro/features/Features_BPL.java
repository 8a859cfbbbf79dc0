/*
 * Configures the BPL drive on top of Features_PlusPanel: opto output 4, CAN and multi-drop on,
 * EtherCAT off, and eleven inputs with their mapping strings and debounce ids. The constructor
 * sets all fields first and then runs the setup chain only for hardware type 4384. Subclasses such
 * as Features_BPL_R and Features_BML have other types, so they skip it here and run it in their
 * own constructors.
 */
package com.peltetro.features;

public class Features_BPL extends Features_PlusPanel {
	public Features_BPL(float fwVersion, short ampType, short hardwareType, int networkType) {
		super(fwVersion, ampType, hardwareType, networkType);
		m_output4_Is_Opto = true;
		m_CanCapable = true;
		m_CANidInputPinMappingAvailable = true;
		canBusCfgCapable = true;
		m_multiDropCapable = true;
		m_ethercatCapable = false;
		m_ecatFwDwnldCapable = false;

		// set default for output 4 pin
		m_defaultOutput_4 = (long) 0x40000100;
		
		// PWM Brake Output
		if (fwVersion >= (float)4.66) {
			// This is built only from firmware 4.66; for older firmware this constructor leaves
			// pwmBrakeOutput untouched.
			pwmBrakeOutput = new PWMBrakeOutput(PWMBrakeOutput.PWMBrakeOutputConfig.PWM_BRAKE_OUTPUT_CONFIG_1, new short[] { 3 }, 30, "Brake Input:");
		}

		
		m_minimumFwVersion = 2.01F;

		DEFAULT_PROGRAMMABLE_IN_11 = 8;
		
		inputMappingComboBoxStrings = new String[] { "None", "IN1", "IN2", "IN3", "IN4", "IN5", "IN6", "IN7", "IN8", "IN9", "IN10", "IN11" };
		availableInputMappingStrings = new String[] { "IN1", "IN2", "IN3", "IN4", "IN5", "IN6", "IN7", "IN8", "IN9", "IN10", "IN11" };
		standardInputMappingStrings = new String[] { "IN11", "IN10", "IN9", "IN8", "IN7", "IN6", "IN5", "IN4", "IN3", "IN2", "IN1" };

		// debounce param ids for IN1 .. IN11
		m_debounceParamIds = new short[] {
		        240,
		        241,
		        242,
		        243,
		        244,
		        245,
		        246,
		        247,
		        248,
		        249,
		        250,
		    };

		if (m_hardwareType == 4384) {
			setupSupportedPhaseModes();
			setupOutputData();
			setupScopeData();
			setupScopeCategories();
		}
	}
}
