/*
 * Adapts Features_MiniDonut for an EtherCAT drive without CAN that requires firmware 1.89. It runs
 * output and scope setup only for hardware type 8336.
 */
package com.peltetro.features;

public class Features_IEL extends Features_MiniDonut {

	private static final float MIN_BOOTLOADER_FOR_FOE = 2.0F;
	
	public Features_IEL(float fwVersion, short ampType, short hardwareType, int networkType) {
		super(fwVersion, ampType, hardwareType, networkType);
		
		m_newFeaturesVersion = 1.89F;
		m_minimumFwVersion = 1.89F;
		
		m_CanCapable = false;
		m_ethercatCapable = true;
		// EtherCAT firmware download is enabled from firmware 1.22.
		m_ecatFwDwnldCapable = (m_fwVersion >= 1.22F);

		if (m_hardwareType == 8336) {
			setupOutputData();
			setupScopeData();
			setupScopeCategories();
		}

	}

	@Override
	protected float getBootLoaderForFoE() {
		return MIN_BOOTLOADER_FOR_FOE;
	}
}
