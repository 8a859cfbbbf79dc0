/*
 * Narrows Features_GPM for hardware type 4696: no analog encoder or servo tube, seven phase modes,
 * resolver-plus feedback and only None/Digital halls. The setup in GPM is guarded by type 4688, so
 * for 4696 the chain runs here, once.
 */
package com.peltetro.features;

import java.util.ArrayList;

public class Features_GPM_R extends Features_GPM {
	public Features_GPM_R(float fwVersion, short ampType, short hardwareType, int networkType) {
		super(fwVersion, ampType, hardwareType, networkType);
		m_analogEncoderSupported = false;
		m_ampServoTubeCapable = false;
		
		if (m_hardwareType == 4696) {
			setupSupportedPhaseModes();
			setupOutputData();
			setupScopeData();
			setupScopeCategories();
		}
	}

	@Override
	protected void setupSupportedPhaseModes() {
		ArrayList<Short> a = new ArrayList<Short>();
		a.add((short) 0);
		a.add((short) 1);
		a.add((short) 2);
		a.add((short) 4);
		a.add((short) 5);
		a.add((short) 6);
		a.add((short) 7);
		

		// Copies the list into a seven-entry array, 0 to 7 without 3.
		m_supportedPhaseModes = new short[a.size()];
		for (int i = 0; i < a.size(); i++)
			m_supportedPhaseModes[i] = a.get(i);
	}

	@Override
	public void setupFeedbackTypes() {
		setupEncoderSupportAsSecondary(true);
		setupResolverPlusFeedbacks(false);

		// only "None" and "Digital" hall types
		m_rotaryHallTypeStrings = new String[] { "None", "Digital" };
		// This is the same array object as the rotary strings, not a copy.
		m_linearHallTypeStrings = m_rotaryHallTypeStrings;
		m_supportedHallTypes = new short[] { 0, 1 };
		m_hallsSupported = 1;
		m_velocitySupported |= (1 << 1);
	}
}
