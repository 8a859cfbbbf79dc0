/*
 * Applies the same EtherCAT overrides as Features_GEM, but on the Features_GPM_R base, so it
 * inherits that class's phase modes and feedback setup. The guards in Features_GPM (4688) and
 * Features_GPM_R (4696) skip setup for 4680, so the chain runs once, here, after the EtherCAT
 * overrides.
 */
package com.peltetro.features;

import java.util.ArrayList;

public class Features_GEM_R extends Features_GPM_R {
	public Features_GEM_R(float fwVersion, short ampType, short hardwareType, int networkType) {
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

		if (m_hardwareType == 4680) {
			setupSupportedPhaseModes();
			setupOutputData();
			setupScopeData();
			setupScopeCategories();
		}
	}

	@Override
	public String[] getGuiPositionLoopInputs() {
		ArrayList<String> v = new ArrayList<String>();
		if (m_analogPosVelCapable) {
			v.add(0, "Analog Command, Position");
			v.add("Analog Command, Profile Velocity");
		}
		else
			v.add("Analog Command");
		v.add("Digital Input");
		// CoE is offered only when the network type is 0.
		if (m_networkType == 0)
			v.add("CANopen over EtherCAT (CoE)");
		v.add("Function Generator");
		v.add("Software Programmed");
		if (isAmpCammingCapable())
			v.add("Camming");
		return v.toArray(new String[0]);
	}
}
