package com.peltetro.features;

import java.util.Vector;

/**
 * BE2-R variant with analog encoder and servo tube support turned off.
 */
public class Features_BE2_R extends Features_BE2 {
	public Features_BE2_R(float ampFwVersion, short ampType, short hardwareType,
			int networkType) {
		super(ampFwVersion, ampType, hardwareType, networkType);

		// This raises the BE2 minimum of 1.47 to 1.80.
		m_minimumFwVersion = 1.80f;
		m_analogEncoderSupported = false;
		m_ampServoTubeCapable = false;

		// BE2-R
		if (m_hardwareType == 0x10C8) {
			// Set up the supported phase modes
			setupSupportedPhaseModes();
			// Set up the output data
			setupOutputData();
			// Set up the scope data
			setupScopeData();
			// Set up the scope categories
			setupScopeCategories();		
		}				
	}

	/*
	 * Set up the supported phase modes
	 */
	@Override
	protected void setupSupportedPhaseModes()
	{
		// Phase mode 3 is deliberately absent from this list.
		Vector<Short> phaseModes = new Vector<Short>();
	
		phaseModes.add((short) 0);
		phaseModes.add((short) 1);
		phaseModes.add((short) 2);
		phaseModes.add((short) 4);
		phaseModes.add((short) 5);
		phaseModes.add((short) 6);
		phaseModes.add((short) 7);
	
		m_supportedPhaseModes = new short[phaseModes.size()];
	
		// Build the array
		for(int i=0;i<phaseModes.size(); i++)
		{
			m_supportedPhaseModes[i] = phaseModes.get(i);
		}
	} 
	
	/*
	 * Set up supported motor feedback types
	 */
	@Override
	public void setupFeedbackTypes()
	{
		//Secondary Encoder Supported
		setupEncoderSupportAsSecondary(true);	
		
		//BE2_R specific
		setupResolverPlusFeedbacks(false);
		
		m_rotaryHallTypeStrings = new String[]{"None","Digital"};
		// Both fields refer to the same array object, so changing an element of one also changes
		// the other.
		m_linearHallTypeStrings = m_rotaryHallTypeStrings;
		m_supportedHallTypes = new short[]{0,1};
		m_hallsSupported = 1;

		// Sets bit 1 (value 2) and keeps every other bit already set.
		m_velocitySupported |=2;
	}
}
