/*
 * Nano ARM variant with minimum firmware version 1.85, CAN enabled and EtherCAT disabled.
 */
package com.peltetro.features;

public class Features_NPS extends Features_NanoTechARM
{

    public Features_NPS(float fwVersion, short ampType, short hardwareType, int networkType)
    {
        super(fwVersion, ampType, hardwareType, networkType);
        m_minimumFwVersion = 1.85f;
        m_ethercatCapable = false;
        m_CanCapable = true;
    }

}
