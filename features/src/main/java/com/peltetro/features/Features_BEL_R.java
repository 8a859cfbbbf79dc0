package com.peltetro.features;

import com.peltetro.cmebase.HashMapKey;
import com.peltetro.cmebase.ParamShort;

import java.util.Vector;

/**
* Features class for BEL-R amplifiers. Adds resolver support on top of
* the BEL features.
*/
public class Features_BEL_R extends Features_BEL {
	/**
     * Constructor - constructs this object with the specified parameters
     *
     * @param fwVersion - the firmware version of the Amplifier
     * @param ampType - the Amplifier type
     * @param hardwareType - the 16 bit hardware ID value
     * @param networkType - the network type
     */
	public Features_BEL_R(float fwVersion, short ampType, short hardwareType, int networkType) {
		super(fwVersion, ampType, hardwareType, networkType);

	    final float MIN_FW_BEL_R = 1.71f;
	    // Replaces the 1.67 minimum set by the Features_BEL constructor.
	    m_minimumFwVersion = MIN_FW_BEL_R;

	    m_isNumberOfResolverCyclesCapable = true;
	    m_analogEncoderSupported = false;
	    m_ampServoTubeCapable = false;
	    
	    // Initializations for BEL-R
	    if(m_hardwareType == 4376){
	    	// Features_BEL's setup block needs ID 4368, so for ID 4376 only this block runs, after
	    	// the resolver fields above are set.
	    	setupSupportedPhaseModes();
	        setupOutputData();
	        setupScopeData();
	        setupScopeCategories();
	    }
	}
	
	/**
	* Sets up the phase modes supported by this series
	*/
	@Override
	protected void setupSupportedPhaseModes() {
		// Mode 3 is not in the list, and the resulting 7-entry array keeps the order added: 0, 1,
		// 2, 4, 5, 6, 7.
		Vector<Short> supportedPhaseModes = new Vector<Short>();
		supportedPhaseModes.add((short) 0);
		supportedPhaseModes.add((short) 1);
		supportedPhaseModes.add((short) 2);
		supportedPhaseModes.add((short) 4);
		supportedPhaseModes.add((short) 5);
		supportedPhaseModes.add((short) 6);
		supportedPhaseModes.add((short) 7);
		
		m_supportedPhaseModes = new short[supportedPhaseModes.size()];

		for(int i=0; i<supportedPhaseModes.size(); i++)
			m_supportedPhaseModes[i] = supportedPhaseModes.get(i);

    }
	
	
	/** Add support for Number Of Resolver Cycles parameter 
	 *  and reassigned default values for some parameters
	 */
	@Override
	public void buildHashMap()
	{
		super.buildHashMap();
		// Set again after super.buildHashMap(), so the flag is true on return whatever the base
		// call left in it.
		m_isNumberOfResolverCyclesCapable = true;

		// Add support for Number Of Resolver Cycles parameter 
		HashMapKey key = new HashMapKey((short) 110);
		// m_axisCount is passed with whatever value it holds when this runs.
		ParamShort number_of_resolver_cycles = new ParamShort((short) 110, (byte) 16,
			"Number Of Resolver Cycles Per Motor Rev", "Set Number Of Resolver Cycles Per Motor Rev",
			"Get Number Of Resolver Cycles Per Motor Rev", "", "", (short) 1, MAX_RESOLVER_CYCLES, (short) 1, m_axisCount);
		// The default overrides below come after super.buildHashMap(), so the base call cannot
		// overwrite them.
		addParamToMap(key, number_of_resolver_cycles, true, false, true);

		// Parameter 178 defaults to 6
		changeParameterDefaultValue((short) 178, Short.toString((short)6));
		
		// Parameter 96 defaults to 5
		changeParameterDefaultValue((short) 96, Short.toString((short)5));
		
		// Parameter 80 defaults to 0
		changeParameterDefaultValue((short) 80, Short.toString((short)0));
	}
	
	/**
	* 'setupFeedbackTypes' method overriding for adding proper feedback types
	*
	*/
	@Override
	public void setupFeedbackTypes() {
		setupEncoderSupportAsSecondary(true);
		// The hall fields below are assigned after this call, so they replace whatever it set.
		setupResolverPlusFeedbacks();

		m_rotaryHallTypeStrings = new String[]{"None", "Digital"};
		// Both fields refer to the same array, so changing an element through one changes the
		// other.
		m_linearHallTypeStrings = m_rotaryHallTypeStrings;

		m_supportedHallTypes = new short[]{0, 1};
		m_hallsSupported = 1; 

		// The OR keeps any bits already set and adds bit 1 (value 2).
		m_velocitySupported |= 2;
	}
}
