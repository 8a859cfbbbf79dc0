/*
 * Turns the SP4 features' CAN flags off and its EtherCAT and EtherCAT firmware download flags on,
 * and raises the minimum firmware to 2.71. Then, for hardware type 4496 only, it runs the four
 * setup calls.
 */
package com.peltetro.features;

/**
 * Features for the SE4: the four-axis Features_SP4 on EtherCAT instead of CAN.
 */
public class Features_SE4 extends Features_SP4 {

	public Features_SE4(float fwVersion, short ampType, short hardwareType, int networkType) {
		super(fwVersion, ampType, hardwareType, networkType);

		m_CanCapable = false; // This really means CANOpen.
		m_CANidInputPinMappingAvailable = false;
		canBusCfgCapable = false;
		m_multiDropCapable = false;
		m_canSwitchAvailable = false;

		m_ethercatCapable = true;
		m_ecatFwDwnldCapable = true;

		m_minimumFwVersion = 2.71f;

		// For hardware type 4496, phase modes and output/scope data are rebuilt now that EtherCAT
		// support is set.
		if (m_hardwareType == 4496) {
			setupSupportedPhaseModes();
			setupOutputData();
			setupScopeData();
			setupScopeCategories();
		}
	}
}
