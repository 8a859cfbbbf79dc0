package com.peltetro.features;

import com.peltetro.util.AmplifierConstants;

/**
 * This class performs all feature and configuration support functions for the 800-1624 amplifier.
 */
public class Features800_1624 extends FeaturesAccelnetModule
{

	public Features800_1624(float fwVersion, short ampType, short hardwareType, int networkType)
	{   		
	   	super(fwVersion, ampType, hardwareType, networkType);
	   	
		m_minimumFwVersion = 5.46f;

		// Command input lost status is supported from this firmware on
		if( m_fwVersion >= AmplifierConstants.getMinFwForCmdInputLost(m_hardwareType))
		{
			// Bit 30 is added to both masks and output 1's default is replaced only when the
			// firmware meets this hardware's minimum for command input lost.
			m_supportedEventStatus |= 0x40000000;
			m_outputPinFaultMask |= 0x40000000;
			m_defaultOutput_1 = 70660810277120L;
		}

		m_supportedFaults |= 0x80;

		// Nine bits and nine strings, paired by index and kept in ascending bit order.
		m_faultTraceVariableBits = new short[] {0, 1, 2, 3, 4, 5, 6, 18, 22};
		m_faultsTraceVariableStrings = new String[] {"Short Circuit", "Amp Over Temperature", "Over Voltage", "Under Voltage", "Motor Over Temp", "Feedback Error", "Motor Phasing Error", "Following Error", "Amplifier Fault"};		

		m_supportedEventStatus |= 0x20;
	}

   		
}
