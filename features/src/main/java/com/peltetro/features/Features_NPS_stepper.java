/*
 * Stepper-mode Nano ARM variant that enables CAN and disables EtherCAT, leaving the minimum
 * firmware version as inherited.
 */
package com.peltetro.features;

public class Features_NPS_stepper extends Features_NanoTechARM_stepper
{
    public Features_NPS_stepper(float fwVersion, short ampType, short hardwareType, int networkType)
    {
        super(fwVersion, ampType, hardwareType, networkType);

        m_ethercatCapable = false;
        m_CanCapable = true;
    }

}
