/*
 * Makes the GEM an EtherCAT variant of Features_GPM: CAN, the CAN switch and multi-drop are turned
 * off, and EtherCAT and its firmware download are turned on. Setup runs only for hardware type
 * 4672.
 */
package com.peltetro.features;

import java.util.ArrayList;

public class Features_GEM extends Features_GPM {

	public Features_GEM(float fwVersion, short ampType, short hardwareType, int networkType) {
		super(fwVersion, ampType, hardwareType, networkType);
		
		m_minimumFwVersion = 2.99F;

		// overrides of base (GPM) values
		m_CanCapable = false;
		m_CANidInputPinMappingAvailable = false;
		canBusCfgCapable = false;
		m_multiDropCapable = false;
		m_canSwitchAvailable = false;
		
		m_ethercatCapable = true;
		m_ecatFwDwnldCapable = true;

		if (m_hardwareType == 4672) {
			setupSupportedPhaseModes();
			setupOutputData();
			setupScopeData();
			setupScopeCategories();
		}
	}

	@Override
	public String[] getGuiPositionLoopInputs() {
		// The entries follow the flags. With analog position/velocity, network type 0 and camming
		// all true, the array has seven entries. With all three false it has four: Analog Command,
		// Digital Input, Function Generator, Software Programmed.
		ArrayList<String> v = new ArrayList<String>();
		if (m_analogPosVelCapable) {
			v.add(0, "Analog Command, Position");
			v.add("Analog Command, Profile Velocity");
		}
		else
			v.add("Analog Command");
		v.add("Digital Input");
		if (m_networkType == 0)
			v.add("CANopen over EtherCAT (CoE)");
		v.add("Function Generator");
		v.add("Software Programmed");
		if (isAmpCammingCapable())
			v.add("Camming");
		return v.toArray(new String[0]);
	}
}
