/*
 * Nano EtherCAT configuration that turns EtherCAT on and CAN and multi-drop off, and reports 2.00
 * as the bootloader version for FoE.
 */
package com.peltetro.features;

/*
 * Nano EtherCAT 
 */

public class Features_NES extends Features_NanoTechARM
{
	private static final float MIN_BOOTLOADER_FOR_FOE = 2.00f;

    public Features_NES(float fwVersion, short ampType, short hardwareType, int networkType)
    {
        super(fwVersion, ampType, hardwareType, networkType);
        
        m_minimumFwVersion = 1.85f;
        
        m_ethercatCapable = true;
        m_CanCapable = false;
        m_multiDropCapable = false;
    	// Example: firmware 1.21 leaves EtherCAT firmware download off; 1.22 turns it on.
    	m_ecatFwDwnldCapable = m_fwVersion >= 1.22f;
    }

	@Override
	protected float getBootLoaderForFoE() {
		return MIN_BOOTLOADER_FOR_FOE;
	}   
}
