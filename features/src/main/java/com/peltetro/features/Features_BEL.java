package com.peltetro.features;

import java.util.Vector;

/**
* Features class for BEL amplifiers.
*/
public class Features_BEL extends Features_PlusPanel {

	/**
	* Default constructor
	*/
	public Features_BEL() {
	}
	
    /**
     * Constructor - constructs this object with the specified parameters
     *
     * @param fwVersion - the firmware version of the Amplifier
     * @param ampType - the Amplifier type
     * @param hardwareType - the 16 bit hardware ID value
     * @param networkType - the network type
     */
    public Features_BEL(float fwVersion, short ampType, short hardwareType, int networkType) {
        super(fwVersion, ampType, hardwareType, networkType);

	    m_ecatFwDwnldCapable = true;
	    m_ethercatCapable = true;

        // Replaces the default left by the parent constructor. It is assigned before the setup
        // calls below run.
        m_defaultOutput_4 = 1073742080L;

		final float MIN_FW_BEL = 1.67f;
		m_minimumFwVersion = MIN_FW_BEL;
	    DEFAULT_PROGRAMMABLE_IN_11 = 8;
	    
	    // Initializations for BEL
	    if(m_hardwareType == 4368) 
	    {
	    	// Runs only for hardware ID 4368. Features_BEL_R (ID 4376) skips this block and does
	    	// its own setup after its own fields are set.
	    	setupSupportedPhaseModes();
	    	setupOutputData();
	        setupScopeData();
	        setupScopeCategories();
	    }
    }

	/**
	* returns an array of the position loop inputs supported by this
	* series
	*
	* @return the names of the supported position loop inputs
	*/
	@Override
    public String[] getGuiPositionLoopInputs() {
        Vector<String> posLoopInputs = new Vector<String>();

        posLoopInputs.add("Analog Command");
        posLoopInputs.add("Digital Input");
        
        // The CoE entry is added only for network type 0; without it, every later entry moves up
        // one place.
        if(m_networkType == 0)
	        posLoopInputs.add("CANopen over EtherCAT (CoE)");

		posLoopInputs.add("Function Generator");
		posLoopInputs.add("Software Programmed");

		if (isAmpCammingCapable()) {
			posLoopInputs.add("Camming");
		}
		
		return posLoopInputs.toArray(new String[0]);
	}
}
