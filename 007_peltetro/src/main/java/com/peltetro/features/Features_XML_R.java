package com.peltetro.features;

import java.util.Vector;

/**
 * This class contains the part specific information for an XML_R digital
 * controller.
 */
public class Features_XML_R extends Features_XML
{
	/**
	 * This function initializes all of the data members based on amplifier
	 * version.
	 * 
	 * @param fwVersion
	 *            The version of firmware in XML.
	 * @param ampType
	 *            The type of amplifier, servo or stepper.
	 * @param hardwareType
	 *            The hardware type.
	 * @param networkType
	 *            The type of network connected to the amplifier.
	 */
	public Features_XML_R(float fwVersion, short ampType, short hardwareType, int networkType)
	{
		super(fwVersion, ampType, hardwareType, networkType);

		// Set after the parent constructor so this minimum replaces whatever value the parent
		// assigned.
		m_minimumFwVersion = 00.17f;

		m_analogEncoderSupported = false;
		m_ampServoTubeCapable = false;

		// Setup runs only for hardware type 4120, and only after the flags above are final, so the
		// overridden setup methods see them.
		if (m_hardwareType == 4120)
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
		// Mode 3 is left out, so the array below holds seven modes in this order.
		v.add((short) 2);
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
	 * what specific feedbacks are supported specifically for XML-R.
	 */
	@Override
	public void setupFeedbackTypes()
	{
		setupEncoderSupportAsSecondary(true);
		setupResolverPlusFeedbacks();

		m_rotaryHallTypeStrings = new String[] { "None", "Digital" };
		// Both names refer to one array, so a change made through one shows in the other.
		m_linearHallTypeStrings = m_rotaryHallTypeStrings;
		m_supportedHallTypes = new short[] { 0, 1 };
		m_hallsSupported = 1;
		// OR keeps any velocity bits set by the setup calls above, so it must run after them.
		m_velocitySupported |= 2;
	}
}
