/*
 * Nano Plus variant that sets the minimum firmware version to 4.7, enables EtherCAT and EtherCAT
 * firmware download, and turns CAN off.
 */
package com.peltetro.features;

public class Features_NEP extends Features_NanoPlus
{
    public Features_NEP(float fwVersion, short ampType, short hardwareType, int networkType)
    {
        super(fwVersion, ampType, hardwareType, networkType);
        
        m_minimumFwVersion = 4.7f;
        
        m_ethercatCapable = true;
        m_ecatFwDwnldCapable = true;
        
        m_CanCapable = false;
    }
}
