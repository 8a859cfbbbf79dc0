package com.peltetro.features;

/**
 * The Class Features_IPL.
 */
public class Features_IPL extends Features_MiniDonut {

	/**
	 * Instantiates a new features_IPL.
	 *
	 * @param fwVersion      the fw version
	 * @param motorSizeType  the motor size type
	 * @param hardwareType   the hardware type
	 * @param gotNetworkType the NetworkType
	 */
	public Features_IPL(float fwVersion, short motorSizeType,
			short hardwareType, int gotNetworkType) {
		super(fwVersion, motorSizeType, hardwareType, gotNetworkType);
		
		// The new-features threshold and the minimum firmware version are both 1.89.
		m_newFeaturesVersion = 1.89f;
		m_minimumFwVersion = 1.89f;

		m_CanCapable = true;
		m_ethercatCapable = false;
		
		
		// For hardware type 8352, output and scope data are rebuilt so they reflect the
		// CAN/EtherCAT flags set above.
		if (m_hardwareType == 8352) {
			setupOutputData();
			
			setupScopeData();
			setupScopeCategories();
		}
    }
}
