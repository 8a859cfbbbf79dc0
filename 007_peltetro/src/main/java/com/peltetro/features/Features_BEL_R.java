/*
 * Narrows Features_BEL for one hardware type: a lower minimum firmware, no analog encoder or servo
 * tube, fewer phase modes and only None/Digital halls. The setup chain runs only for hardware type
 * 4376, after these overrides are set.
 */
package com.peltetro.features;

import java.util.Vector;

public class Features_BEL_R extends Features_BEL {
	public Features_BEL_R(float fwVersion, short ampType, short hardwareType, int networkType) {
		super(fwVersion, ampType, hardwareType, networkType);
		m_minimumFwVersion = 1.71F;
		m_analogEncoderSupported = false;
		m_ampServoTubeCapable = false;
		
		if (m_hardwareType == 4376) {
			setupSupportedPhaseModes();
			setupOutputData();
			setupScopeData();
			setupScopeCategories();
		}
	}

	@Override
	protected void setupSupportedPhaseModes() {
		Vector<Short> v = new Vector<Short>();
		v.add((short) 0);
		v.add((short) 1);
		v.add((short) 2);
		v.add((short) 4);
		v.add((short) 5);
		v.add((short) 6);
		v.add((short) 7);
		// Unboxes the list into a new array of seven entries, 0 to 7 without 3.
		m_supportedPhaseModes = new short[v.size()];
		for (int i = 0; i < v.size(); i++)
			m_supportedPhaseModes[i] = v.get(i);
	}

	@Override
	public void setupFeedbackTypes() {
		setupEncoderSupportAsSecondary(true);
		setupResolverPlusFeedbacks();

		// only "None" and "Digital" hall types
		m_rotaryHallTypeStrings = new String[] { "None", "Digital" };
		m_linearHallTypeStrings = m_rotaryHallTypeStrings;
		m_supportedHallTypes = new short[] { 0, 1 };
		m_hallsSupported = 1;
		// The OR sets bit 1 (value 2) and keeps any bits already set by the calls above.
		m_velocitySupported |= (1 << 1);
	}
}
