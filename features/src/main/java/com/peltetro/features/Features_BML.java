/*
 * Derives the BML drive from Features_BPL by removing on-board CAN, CAN id pin mapping and
 * multi-drop, enabling macros and macro sync, and requiring firmware 2.63. It rewrites the same
 * input mapping strings and debounce ids as BPL. Setup runs only for hardware type 4480, since the
 * guard in BPL skips it.
 */
package com.peltetro.features;

public class Features_BML extends Features_BPL {
	public Features_BML(float fwVersion, short ampType, short hardwareType, int networkType) {
		super(fwVersion, ampType, hardwareType, networkType);
		// overrides of base (BPL) values
		m_CanCapable = false;							// does not have on-board CAN
		m_CANidInputPinMappingAvailable = false;		// no on-board CAN bus
		canBusCfgCapable = false;
		m_multiDropCapable = false;
		m_multiDropDevnetCapable = false;
		m_defaultDesiredState = 1;
		m_macroCapable = true;
		
		m_macroSynchCapable = true;
		m_minimumFwVersion = 2.63F;

		m_defaultOutput_4 = (long) 0x40000100; // default for BML

		DEFAULT_PROGRAMMABLE_IN_11 = 8;
		
		// Index 0 is "None", so INn sits at index n; standardInputMappingStrings lists the same
		// inputs in reverse, with IN11 first.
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

		if (m_hardwareType == 4480) {
			setupSupportedPhaseModes();
			setupOutputData();
			setupScopeData();
			setupScopeCategories();
		}
	}
}
