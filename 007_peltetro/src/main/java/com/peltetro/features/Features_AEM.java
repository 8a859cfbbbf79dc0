package com.peltetro.features;

import java.util.Vector;

public class Features_AEM extends Features_PlusModule {
	// ---------------------------------------------------------
	// Feature definitions
	// ---------------------------------------------------------
	public Features_AEM() {
	}

	public Features_AEM(float fwVersion, short ampType, short hardwareType, int networkType) {
		super(fwVersion, ampType, hardwareType, networkType);

		m_minimumFwVersion = 0.25f;
		m_ecatFwDwnldCapable = true;// firmware downloadable via EtherCAT
		m_ethercatCapable = true;

		// Sync0 output is only enabled from firmware 1.32 onward; older firmware keeps the value
		// set by the parent constructor.
		if (fwVersion >= 1.32f) {
			m_outputSync0 = true;
		}
		// This setup runs only for hardware type 0x1031. Any other type keeps the phase modes,
		// outputs and scope data the parent set up.
		if (m_hardwareType == 0x1031) {
			// setup property for plus series minimal features
			setupSupportedPhaseModes();
			setupOutputData();
			setupScopeData();// this sets up trace variables, trigger variables,and digital input variables
			setupScopeCategories();// this just sets up our category selection boxes
		}
	}

	public String[] getGuiPositionLoopInputs() {
		Vector<String> v = new Vector<String>();
		if (m_analogPosVelCapable) {
			v.add(0, "Analog Command, Position");
			v.add("Analog Command, Profile Velocity");
		} else {
			v.add("Analog Command");
		}
		v.add("Digital Input");

		// The CoE entry is offered only when the network type is 0.
		if (m_networkType == 0)
			v.add("CANopen over EtherCAT (CoE)");

		v.add("Function Generator");
		v.add("Software Programmed");

		if (isAmpCammingCapable()) {
			v.add("Camming");
		}

		return v.toArray(new String[0]);
	}
}
