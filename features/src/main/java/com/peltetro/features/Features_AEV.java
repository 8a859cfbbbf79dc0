package com.peltetro.features;

/**
 * Features_AEV.java handles and supports all the features and functionality related to the 
 * AEV products
 */
public class Features_AEV extends Features_NanoTechFPGA {
	// ---------------------------------------------------------
	// Feature definitions
	// ---------------------------------------------------------
	public Features_AEV(float fwVersion, short ampType, short hardwareType, int networkType) {
		// Fill out parent class variables
		super(fwVersion, ampType, hardwareType, networkType);
		// Override parent variables
		m_minimumFwVersion = 0.01f;
		// These override the parent's values, making this family EtherCAT capable with firmware
		// download over EtherCAT.
		m_ethercatCapable = true;
		m_ecatFwDwnldCapable = true;// firmware downloadable via EtherCAT
		// setup properties based on motor type for FPGA.
		if (m_hardwareType == 0x1260) {
			// setup property for plus series minimal features
			setupSupportedPhaseModes();
			// This setup runs only for hardware type 0x1260. Features_APV passes 0x1270, so it
			// skips this block and runs its own.
			setupOutputData();
			setupScopeData();// this sets up trace variables, trigger variables,and digital input variables
			setupScopeCategories();// this just sets up our category selection boxes

		}
	}
}
