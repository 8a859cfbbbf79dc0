/*
 * Stepper-mode counterpart of the Nano EtherCAT setup: EtherCAT on, CAN off, and 2.00 returned as
 * the FoE bootloader version.
 */
package com.peltetro.features;

/*
 * Nano EtherCAT in stepper mode
 */

public class Features_NES_stepper extends Features_NanoTechARM_stepper
{
	private static final float MIN_BOOTLOADER_FOR_FOE = 2.00f;

    public Features_NES_stepper(float fwVersion, short ampType, short hardwareType, int networkType)
    {
        super(fwVersion, ampType, hardwareType, networkType);

        m_ethercatCapable = true;
        m_CanCapable = false;
        // Depends only on the firmware version; anything below 1.22 sets it false.
        m_ecatFwDwnldCapable = m_fwVersion >= 1.22f;
    }

	@Override
	protected float getBootLoaderForFoE() {
		return MIN_BOOTLOADER_FOR_FOE;
	}    
}
