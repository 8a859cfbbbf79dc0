package com.peltetro.features;

import java.util.Vector;

/**
* Features class for BPL amplifiers. 
*/
public class Features_BPL extends Features_PlusPanel {

	/** Default constructor */
	public Features_BPL() {
	}
	
    /**
     * Constructor - constructs this object with the specified parameters
     *
     * @param fwVersion - the firmware version of the Amplifier
     * @param ampType - the Amplifier type
     * @param hardwareType - the 16 bit hardware ID value
     * @param networkType - the network type
     */
    public Features_BPL(float fwVersion, short ampType, short hardwareType, int networkType) {
        super(fwVersion, ampType, hardwareType, networkType);

	    //can capabilities
	    m_CanCapable = true;
	    // CAN is turned on and EtherCAT, with its firmware download, is turned off, replacing any
	    // values set by the parent constructor.
	    m_CANidInputPinMappingAvailable = true;
	    canBusCfgCapable = true;
	    m_multiDropCapable = true;
	    m_ethercatCapable = false;
	    m_ecatFwDwnldCapable = false;

        // Replaces the default left by the parent constructor. It is assigned before the setup
        // calls below run.
        m_defaultOutput_4 = 1073742080L;

		final float MIN_FW_BEL = 1.67f;
		m_minimumFwVersion = MIN_FW_BEL;
	    DEFAULT_PROGRAMMABLE_IN_11 = 8;
	    
		// Input mapping strings
	    inputMappingComboBoxStrings = new String[] { "None", "IN1", "IN2", 
	            "IN3", "IN4", "IN5", "IN6", "IN7", "IN8", "IN9", "IN10", "IN11", "IN12", "IN13", "IN14", "IN15", "IN16" };
	    // Combo index n selects "INn" and index 0 is "None". The available list has the same 16
	    // inputs without "None", and the standard list runs from IN16 down to IN1.
	    availableInputMappingStrings = new String[] { "IN1", "IN2", 
	            "IN3", "IN4", "IN5", "IN6", "IN7", "IN8", "IN9", "IN10", "IN11", "IN12", "IN13", "IN14", "IN15", "IN16" };
	    standardInputMappingStrings = new String[] { "IN16", "IN15", "IN14",
	            "IN13", "IN12", "IN11", "IN10", "IN9", "IN8", "IN7", "IN6", "IN5", "IN4", "IN3", "IN2", "IN1" };

	    // Initialize parameters for BPL
	    if(m_hardwareType == 4384) 
	    {
	    	// Runs only for hardware ID 4384. Features_BPL_R (ID 4392) skips this block and does
	    	// its own setup later.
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
}
