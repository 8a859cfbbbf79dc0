package com.peltetro.features;

import java.util.ArrayList;

/**
 * The class contains XPC-R specific driver data.
 */
public class Features_XPC_R extends Features_XPC
{
	/**
	 * This function initializes all of the data members based on amplifier
	 * version.
	 * 
	 * @param fwVersion
	 *            The version of firmware in XPC-R.
	 * @param ampType
	 *            The type of amplifier, servo or stepper.
	 * @param hardwareType
	 *            The hardware type.
	 * @param networkType
	 *            The type of network connected to the amplifier.
	 */
	public Features_XPC_R(float fwVersion, short ampType, short hardwareType, int networkType)
	{
		super(fwVersion, ampType, hardwareType, networkType);
		// Assigned after the super call so this minimum replaces the one the parent set.
		m_minimumFwVersion = 03.11f;

		m_analogEncoderSupported = false;
		m_ampServoTubeCapable = false;

		// Setup runs only for hardware type 4552, after the flags above are final, so the
		// overridden setup methods see them.
		if (m_hardwareType == 4552)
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
		ArrayList<Short> v = new ArrayList<Short>();

		v.add((short) 0);
		v.add((short) 1);
		v.add((short) 2);
		// Mode 3 is not offered; the array built below has seven entries in this order.
		v.add((short) 4);
		v.add((short) 5);
		v.add((short) 6);
		v.add((short) 7);

		modeBuf = new short[v.size()];

		for (int i = 0; i < v.size(); i++)
		{
			modeBuf[i] = v.get(i).shortValue();
		}

		m_supportedPhaseModes = modeBuf;
	}

	/**
	 * This function sets up the feedback types for the amplifier and flags for
	 * what specific feedbacks are supported specifically for XPC-R.
	 */
	@Override
	public void setupFeedbackTypes()
	{
		setupEncoderSupportAsSecondary(true);
		// Takes false here, unlike the no-argument call used by the XML-R and XPL-R classes.
		setupResolverPlusFeedbacks(false);
		
		m_rotaryHallTypeStrings = new String[] { "None", "Digital" };
		// Shared array, not a copy: editing one list edits the other.
		m_linearHallTypeStrings = m_rotaryHallTypeStrings;
		m_supportedHallTypes = new short[] { 0, 1 };
		m_hallsSupported = 1;
		// Runs after the feedback setup so the OR adds to the bits it set.
		m_velocitySupported |= 2;
	}
}
