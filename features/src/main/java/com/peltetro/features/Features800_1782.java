package com.peltetro.features;

import java.util.ArrayList;

/**
 * This class performs all feature and configuration support functions for the XE2-R Serial/Ethernet amplifier.
 */
public class Features800_1782 extends Features_XE2_R
{
  /**
  *
  * @param fwVersion	firmware version
  * @param ampType	amplifier type
  * @param hardwareType hardware type
  * @param networkType network type
  * 
  */
  public Features800_1782(float fwVersion, short ampType, short hardwareType, int networkType)
  {
		super(fwVersion, ampType, hardwareType, networkType);

		// Set after the superclass constructor, so this model's minimum takes precedence.
		m_minimumFwVersion = 1.69f;

		m_isNumberOfResolverCyclesConfigurable = true;

		// Support variable reluctance feature
		m_variableReluctanceCapable = true;
		// Added cross coupling feature with 1.62 firmware
		if( m_fwVersion >= 1.62f ) 
		{
			// The comparison is float against 1.62f, so firmware 1.62 itself enables the feature.
			m_crossCoupleCapable = true;
		}

		// Setup supported data
		if (m_hardwareType == 0x10BA)
		{
			// These setups run only for hardware type 0x10BA.
			setupSupportedPhaseModes();
			setupOutputData();
			setupScopeData();
			setupScopeCategories();
		}
  };
  
  	/**
  	 * Update supported phase modes
  	 */	
	protected void setupSupportedPhaseModes()
	{
		// Modes enter the array in insertion order, and mode 3 is not included.
		ArrayList<Short> phaseModes = new ArrayList<Short>();

		phaseModes.add(Short.valueOf((short) 0));
		phaseModes.add(Short.valueOf((short) 1));
		phaseModes.add(Short.valueOf((short) 2));
		phaseModes.add(Short.valueOf((short) 4));
  		phaseModes.add(Short.valueOf((short) 5));
		phaseModes.add(Short.valueOf((short) 6));
		phaseModes.add(Short.valueOf((short) 7));

		// Create phase modes array
		m_supportedPhaseModes = new short [phaseModes.size()];
		for (int i = 0; i < phaseModes.size(); i++)
		{
			m_supportedPhaseModes[i] = (phaseModes.get(i)).shortValue();
		}	
  	}	
	

	/**
	 * Setup full set of feedbacks for EDMs
	  */
	 public void setupFeedbackTypes()
	 {
		// Resolver feedbacks are set first. Halls are then turned off, so only the resolver types
		// remain.
		setupResolverPlusFeedbacks();

		// Hall panel should be disabled
		m_rotaryHallTypeStrings = new String[]{"None"};
		// Linear and rotary hall strings share one array, so both offer only "None".
		m_linearHallTypeStrings = m_rotaryHallTypeStrings;
		m_supportedHallTypes = new short[] {0};
		m_hallsSupported = 0;  
	 }

  
  	/**
  	 * Assign appropriate resolver strings and encoder types for each resolver type supported 
  	 * based on the amplifier product code.
  	 * <p/>
  	 */  	
	 protected void setupResolverPlusFeedbacks()
	 {
		// Both entries carry type 5, so the type array alone cannot tell them apart; their index
		// in the parallel arrays does. Index 0 is SSB INC and index 1 is JSG INC/ABS.
		ArrayList<Short> stdMtrEncTypes = new ArrayList<Short>();
  		ArrayList<String> stdMtrEncStrings = new ArrayList<String>();
  		
		// Add type 5 support for NSK first
		stdMtrEncTypes.add(Short.valueOf((short)5));
		stdMtrEncStrings.add("Resolver NSK SSB INC");
		// Add type 5 support for NSK second
		stdMtrEncTypes.add(Short.valueOf((short)5));
		stdMtrEncStrings.add("Resolver NSK JSG INC/ABS");

    	m_standardGuiMotorEncoderStrings = stdMtrEncStrings.toArray(new String[0]);
    	m_standardMotorEncodersSupported = new short[stdMtrEncTypes.size()];
		for (int i = 0; i < stdMtrEncTypes.size(); i++)
		{
			m_standardMotorEncodersSupported[i] = (stdMtrEncTypes.get(i)).shortValue();
		}		
  	 }

}
