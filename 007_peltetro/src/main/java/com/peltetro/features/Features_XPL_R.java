package com.peltetro.features;

import java.util.Vector;

/**
 * The class contains XPL-R specific parts.
 */
public class Features_XPL_R extends Features_XPL
{

	/**
	 * This function initializes all of the data members based on amplifier
	 * version.
	 * 
	 * @param fwVersion
	 *            The version of firmware in XPL-R.
	 * @param ampType
	 *            The type of amplifier, servo or stepper.
	 * @param hardwareType
	 *            The hardware type.
	 * @param networkType
	 *            The type of network connected to the amplifier.
	 */
	public Features_XPL_R(float fwVersion, short ampType, short hardwareType, int networkType)
	{
		super(fwVersion, ampType, hardwareType, networkType);

		m_minimumFwVersion = 00.43f;

		m_analogEncoderSupported = false;
		// Cleared even though the parent sets it for firmware 0.11 and up, so it must follow the
		// super call.
		m_ampServoTubeCapable = false;
		
		// Hardware type 4136 fails the parent's own 4128 check, so setup runs only here, after the
		// flags above.
		if (m_hardwareType == 4136)
		{
			setupSupportedPhaseModes();
			setupOutputData();
			setupScopeData();
			setupScopeCategories();
		}
	}

	/**
	 * This function sets up the supported communication phase modes for the
	 * amplifier.
	 */
	@Override
	protected void setupSupportedPhaseModes()
	{
		short modeBuf[];
		Vector<Short> v = new Vector<Short>();

		v.add((short) 0);
		v.add((short) 1);
		v.add((short) 2);
		// Mode 3 is skipped, leaving seven supported modes.
		v.add((short) 4);
		v.add((short) 5);
		v.add((short) 6);
		v.add((short) 7);

		modeBuf = new short[v.size()];

		for (int i = 0; i < v.size(); i++)
		{
			modeBuf[i] = v.get(i);
		}
		m_supportedPhaseModes = modeBuf;
	}

	/**
	 * This function sets up the feedback types for the amplifier and flags for
	 * what specific feedbacks are supported specifically for XPL-R.
	 */
	@Override
	public void setupFeedbackTypes()
	{
		setupEncoderSupportAsSecondary(true);
		setupResolverPlusFeedbacks();
		m_rotaryHallTypeStrings = new String[] { "None", "Digital" };
		// One array is shared by both hall type lists.
		m_linearHallTypeStrings = m_rotaryHallTypeStrings;
		m_supportedHallTypes = new short[] { 0, 1 };
		m_hallsSupported = 1;
		// Must follow the feedback setup calls; the OR keeps the bits they set.
		m_velocitySupported |= 2;
	}
}
