/*
 * Sets the minimum firmware to 2.47 after the Features_AEM constructor, then, only when
 * m_hardwareType is 4512, runs the phase mode, output and scope setup calls.
 */
package com.peltetro.features;

/**
 * Features for the 801-1827 (hardware type 4512): the AEM module with its own minimum firmware.
 */
public class Features801_1827 extends Features_AEM
{
	public Features801_1827(float fwVersion, short ampType, short hardwareType, int networkType)
	{
		super(fwVersion, ampType, hardwareType, networkType);

		m_minimumFwVersion = 2.47f;

		if (m_hardwareType == 4512)
		{
			setupSupportedPhaseModes();
			setupOutputData();
			setupScopeData();
			setupScopeCategories();
		}
	}
}
