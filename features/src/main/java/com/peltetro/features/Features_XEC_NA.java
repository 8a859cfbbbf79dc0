/*
 * Derives from the XEC features and turns off four analog capabilities. It sets minimum desired
 * state 3, and for hardware type 4529 only it reruns the phase mode, output, scope data and scope
 * category setup after these fields change.
 */
package com.peltetro.features;

public class Features_XEC_NA extends Features_XEC 
{
	public Features_XEC_NA( float fwVersion, short ampType, short hardwareType, int networkType )
	{
		super(fwVersion,ampType,hardwareType,networkType); 

	m_analogEncoderSupported = false;
	m_analogPosVelCapable = false;
	m_analogPotEncoderSineInputCapable = false;
	m_analogInputFilterSupported = false;
	
		m_minimumDesiredState = 3;
		
		// feature lists are rebuilt only for this exact hardware type
		if( m_hardwareType == 4529 )
		{
			
			setupSupportedPhaseModes();
			setupOutputData();
			setupScopeData(); 
			setupScopeCategories(); 
		}
	}
	
	/**
	 * Reports false for the U2 signal board on this variant.
	 */
	@Override
	protected boolean isAmpEquippedWithSignalBoardU2() 
	{ return false; }
}
