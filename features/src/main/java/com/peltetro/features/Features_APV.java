package com.peltetro.features;

public class Features_APV extends Features_AEV {
	public Features_APV(float fwVersion, short ampType, short hardwareType, int networkType) {
		super(fwVersion, ampType, hardwareType, networkType);
		// This runs after the AEV constructor, so it replaces AEV's EtherCAT settings with CAN and
		// multi-drop support.
		m_minimumFwVersion = 4.03f;
		m_ethercatCapable = false;
		m_CanCapable = true;
		m_CANidInputPinMappingAvailable = true;
		canBusCfgCapable = true;
		m_multiDropCapable = true;
		// EtherCAT download must be switched off again because AEV turned it on.
		m_ecatFwDwnldCapable = false;
		// setup properties based on motor type for FPGA.
		if (m_hardwareType == 0x1270) {
			// setup property for plus series minimal features
			setupSupportedPhaseModes();
			setupOutputData();
			setupScopeData();// this sets up trace variables, trigger variables,and digital input variables
			setupScopeCategories();// this just sets up our category selection boxes
		}
	}
}
