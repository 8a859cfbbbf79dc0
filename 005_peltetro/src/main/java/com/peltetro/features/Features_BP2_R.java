package com.peltetro.features;

import com.peltetro.cmebase.HashMapKey;
import com.peltetro.cmebase.ParamShort;

import java.util.Vector;

/**
* Features class for BP2-R amplifiers. Adds resolver support on top of
* the BP2 features.
*/
public class Features_BP2_R extends Features_BP2 {

	/**
	 * Constructor - constructs this object with the specified parameters
	 *
	 * @param fwVersion - the firmware version of the Amplifier
	 * @param ampType - the Amplifier type
	 * @param hardwareType - the 16 bit hardware ID value
	 * @param networkType - the network type
	 */
	public Features_BP2_R(float fwVersion, short ampType, short hardwareType, int networkType) {
		super(fwVersion, ampType, hardwareType, networkType);

		final float MIN_FW_BP2_R = 1.69F;
		// Replaces the minimum firmware version left by the parent constructors.
		m_minimumFwVersion = MIN_FW_BP2_R;
		m_axisCount = 2;				// Dual Axis Option
		m_isNumberOfResolverCyclesCapable = true;
		m_analogEncoderSupported = false;
		m_ampServoTubeCapable = false;

		//can capabilities
	    m_CanCapable = true;
	    // These are the same CAN and EtherCAT values the Features_BP2 constructor assigns, set
	    // again after it returns.
	    m_CANidInputPinMappingAvailable = true;
	    canBusCfgCapable = true;
	    m_multiDropCapable = true;
	    m_ethercatCapable = false;
	    m_ecatFwDwnldCapable = false;
	    
		// Input mapping strings
		inputMappingComboBoxStrings = new String[] { "None", "IN1", "IN2", 
					"IN3", "IN4", "IN5", "IN6", "IN7", "IN8", "IN9", "IN10", "IN11", "IN12", "IN13", "IN14", "IN15", "IN16" };
		// Combo index n selects "INn" and index 0 is "None". The available list has the same 16
		// inputs without "None", and the standard list is reversed, from IN16 down to IN1.
		availableInputMappingStrings = new String[] { "IN1", "IN2", 
					"IN3", "IN4", "IN5", "IN6", "IN7", "IN8", "IN9", "IN10", "IN11", "IN12", "IN13", "IN14", "IN15", "IN16" };
		standardInputMappingStrings = new String[] { "IN16", "IN15", "IN14",
					"IN13", "IN12", "IN11", "IN10", "IN9", "IN8", "IN7", "IN6", "IN5", "IN4", "IN3", "IN2", "IN1" };	    

        // Features_BP2's setup block needs ID 4320, so for ID 4328 only this block runs, after
        // every field above is set.
        if (m_hardwareType == 4328) {
        	setupSupportedPhaseModes();
            setupOutputData();
            setupScopeData();
            setupScopeCategories();
        }
	}
	
	/**
     * returns an array of the position loop inputs supported by this series
     *
     * @return the names of the supported position loop inputs
     */
    @Override
    public String[] getGuiPositionLoopInputs() {
        Vector<String> posLoopInputs = new Vector<String>();

        posLoopInputs.add("Analog Command");
        posLoopInputs.add("Digital Input");
        
        // The CAN entry is added only for network type 0; without it, every later entry moves up
        // one place.
        if(m_networkType == 0)
        	posLoopInputs.add("CAN");

		posLoopInputs.add("Function Generator");
		posLoopInputs.add("Software Programmed");
		
		if (isAmpCammingCapable()) {
			posLoopInputs.add("Camming");
		}
		
        return posLoopInputs.toArray(new String[0]);
    }
    
    /**
	* Sets up the phase modes supported by this series
	*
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
	
	/**
	* 'buildHashMap' method overriding for the adding
	* some addition parameters or modification of already
	* existing parameters
	* 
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
		// m_axisCount is passed as it stands when this runs; the constructor sets it to 2.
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
