package com.peltetro.features;

public class Features_XPC_ExternalRegen extends Features_XPC
{
	public Features_XPC_ExternalRegen( float fwVersion, short ampType, short hardwareType, int networkType )
	{
		super(fwVersion,ampType,hardwareType,networkType);
		m_minimumDesiredState = 3;
		
		// Regen here is external only; isInternalRegenCapable returns false.
		m_regenCapable = true; // The amplifier has regeneration ability
		// feature lists are rebuilt only for this exact hardware type
		if( m_hardwareType == 4546 )
		{
	    	// The rebuild runs after the fields above are set, and other hardware types skip it.
	    	setupSupportedPhaseModes();
	    	setupOutputData(); 
	    	setupScopeData(); 
	    	setupScopeCategories(); 
		}
	}
	
	public boolean isInternalRegenCapable(){ return false; }
	
	/**
	 * The continuous and peak limits share 2250.
	 */
	public short getRegenContinuousPowerMaxValue(){ return 2250; }

	public short getRegenPeakPowerMaxValue(){ return 2250; }
	
	public short getRegenResistanceMaxValue(){ return 5000; }
}
