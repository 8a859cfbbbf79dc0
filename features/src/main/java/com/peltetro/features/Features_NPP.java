/*
 * Nano Plus variant with minimum firmware version 4.7, CAN enabled and EtherCAT disabled.
 */
package com.peltetro.features;

public class Features_NPP extends Features_NanoPlus
{
    public Features_NPP(float fwVersion, short ampType, short hardwareType, int networkType)
    {
        super(fwVersion, ampType, hardwareType, networkType);
        
        m_minimumFwVersion = 4.7f;
        
        m_ethercatCapable = false;
        m_CanCapable = true;
    }
}
