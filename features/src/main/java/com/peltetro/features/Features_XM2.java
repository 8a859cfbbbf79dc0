package com.peltetro.features;

import java.util.ArrayList;

/**
 * This class defines the features of the MVP,XM2 family
 * motor amplifier.
 */
public class Features_XM2 extends Features_XE2{
	
	/**
	 * Constructor, sets the XM2 capability objects.
	 *
	 * @param fwVersion Version number of the Firmware to use when determining
	 * the amplifier's features.
	 * @param ampType Amplifier type being represented.
	 * @param hardwareType Hardware revision type applicable to this amplifier.
	 * @param networkType Type of comm network connection.
	 */
	public Features_XM2(float fwVersion, short ampType, short hardwareType, int networkType){
		
		// XE2's constructor runs first. The assignments below override it.
		super(fwVersion, ampType, hardwareType, networkType);
		
		//Macro Synchronization/Time Stamping
		if(fwVersion >= (float)0.24)
			this.m_macroSynchCapable = true;
		
		//XM2 supports cross-coupling
		if (m_fwVersion >= (float)1.62)
			m_crossCoupleCapable = true;
		
		m_minimumFwVersion = (float)2.15;
		
		m_macroCapable = true;
		m_CanCapable = false;
		m_CANidInputPinMappingAvailable = false;
		canBusCfgCapable = false;		
		// State 1 is in the unconditional part of setValidDesiredStates, so the default is always
		// valid.
		m_defaultDesiredState = 1;		
		m_multiDropCapable = false;
		m_multiDropDevnetCapable = false;
		m_ethercatCapable = false;
		m_ecatFwDwnldCapable = false;
		
		/**
		 * Setup phase modes
		 */
		if (m_hardwareType == 4464) {
			// This block runs only for 4464, after the flags above are set.
			setupSupportedPhaseModes();
			setupOutputData();
			setupScopeData();
			setupScopeCategories();
		}


	}

    /**
     * Returns the list of strings for all available position loop
     * inputs.  The available items depend on which features are enabled.
     *  
     *  @return The string array for all available position loop inputs.
     */
    @Override
	public String[] getGuiPositionLoopInputs(){
    	
    	// Entries are positional, and the flags shift later indexes. "Digital Input" is at index 2
    	// with analog position/velocity, otherwise at index 1.
    	ArrayList<String> inputs = new ArrayList<String>();
    	
    	//analog command for position
    	if(m_analogPosVelCapable){
    		//ensure it's added in the correct place in the list
    		inputs.add(0,"Analog Command, Position");
    		// The list is empty before the insert above, so index 0 acts as an append and keeps
    		// Position ahead of Profile Velocity.
    		inputs.add("Analog Command, Profile Velocity");
    	} else {
    		inputs.add("Analog Command");
    	}
    	
    	inputs.add("Digital Input");
    	inputs.add("Function Generator");
    	inputs.add("Software Programmed");
    	
    	if(m_cammingCapable)
			inputs.add("Camming");

    	//master/slave
    	if(m_slaveDesiredStateAvailable)
    		inputs.add("Slave");
 	
    	return inputs.toArray(new String[0]);
    	
    }
	
	/**
	 * Set the list of desired states supported by the drive.
	 */
	@Override
	public void setValidDesiredStates(){
		
		// The array keeps insertion order and is not sorted. The base list has 12 states; with
		// camming, a non-zero reference scale and slave all on, it holds 19.
		ArrayList<Short> desiredStates = new ArrayList<Short>();

		desiredStates.add((short) 0);
		desiredStates.add((short) 1);
		desiredStates.add((short) 3);
		desiredStates.add((short) 4);
		desiredStates.add((short) 5);
		desiredStates.add((short) 11);
		desiredStates.add((short) 13);
		desiredStates.add((short) 14);
		desiredStates.add((short) 21);
		desiredStates.add((short) 23);
		desiredStates.add((short) 24);
		desiredStates.add((short) 42);
		if(m_cammingCapable){
			desiredStates.add((short) 25);
		}

		//Step and Direction
		if(m_ampRefScale != 0){
			// Any non-zero m_ampRefScale adds these three, negative values included.
			desiredStates.add((short) 22);
			desiredStates.add((short) 2);
			desiredStates.add((short) 12);
		}

		//master/slave
		if(m_slaveDesiredStateAvailable){
			desiredStates.add((short) 7);
			desiredStates.add((short) 17);
			desiredStates.add((short) 27);
		}

		m_validDesiredStates = new short[desiredStates.size()];

		//Setup the desired state array into a short array.
		for(int i = 0;i < desiredStates.size();i++){
			m_validDesiredStates[i] = desiredStates.get(i).shortValue();
		}

	}//end of setValidDesiredStates()
	
}
