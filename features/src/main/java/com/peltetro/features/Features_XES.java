/*
 * Derives from the ARM XTL features with a firmware floor of 2.11, enables EtherCAT and
 * regeneration, and disables CAN and the dual network switch.
 */
package com.peltetro.features;

public class Features_XES extends Features_ARM_XTL
{	
	public Features_XES( float fwVersion, short ampType, short hardwareType, int networkType )
	{
		super( fwVersion, ampType, hardwareType, networkType );
		
		m_newFeaturesVersion = 2.11f;
	    m_minimumFwVersion = 2.11f;
	    
	    /** set up XES characteristics */
	    
	    m_CanCapable = false;
	    m_ethercatCapable = true;
	    m_isDualNetworkSwitch = false;
	    m_regenCapable = true;
	}

}
