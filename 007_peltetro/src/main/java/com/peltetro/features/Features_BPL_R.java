/*
 * Narrows Features_BPL for hardware type 4392: a lower minimum firmware, no analog encoder or
 * servo tube, seven phase modes and only None/Digital halls. The setup in BPL is guarded by type
 * 4384, so for 4392 the chain runs once, here, and picks up these overrides.
 */
package com.peltetro.features;

public class Features_BPL_R extends Features_BPL {
	public Features_BPL_R(float fwVersion, short ampType, short hardwareType, int networkType) {
		super(fwVersion, ampType, hardwareType, networkType);
		m_minimumFwVersion = 1.71F;
		m_analogEncoderSupported = false;
		m_ampServoTubeCapable = false;
		
		if (m_hardwareType == 4392) {
			setupSupportedPhaseModes();
			setupOutputData();
			setupScopeData();
			setupScopeCategories();
		}
	}

	@Override
	protected void setupSupportedPhaseModes() {
		m_supportedPhaseModes = new short[] {
				0,
				1,
				2,
				4,
				5,
				6,
				7
		};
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
		m_velocitySupported |= (1 << 1);
	}
}
