package com.peltetro.features;

import com.peltetro.util.ArrayUtilities;

import java.util.ArrayList;
import java.util.List;

/**
 * This class defines the features of the MVP, XM2-R family
 * motor amplifier.
 */
public class Features_XM2_R extends Features_XE2_R {

	/**
	 * Constructor, sets the XM2-R capability objects.
	 *
	 * @param fwVersion Version number of the Firmware to use when determining
	 * the amplifier's features.
	 * @param ampType Amplifier type being represented.
	 * @param hardwareType Hardware revision type applicable to this amplifier.
	 * @param networkType Type of comm network connection.
	 */
	public Features_XM2_R(float fwVersion, short ampType, short hardwareType, int networkType){

		// XE2-R's guard checks 4280, so its setup is skipped for 4472 and runs only below.
		super(fwVersion, ampType, hardwareType, networkType);
		
		this.m_minimumFwVersion = (float)1.5;
		// Set after the parent constructor, so it replaces any family value set there.
		this.m_fpgaFamily = 4;
		
        m_macroCapable = true;
		
		m_CanCapable = false;
		m_CANidInputPinMappingAvailable = false;
		canBusCfgCapable = false;
		
		// State 1 is in the unconditional part of setValidDesiredStates, so the default is always
		// valid.
		m_defaultDesiredState = 1;
		
		m_multiDropCapable = false;
		m_multiDropDevnetCapable = false;

		// This only turns the flag on; below firmware 1.7 it keeps the parent's value.
		if(fwVersion >= (float)1.7)
			m_analogVelOutCapable = true;
		
		//Macro Synchronization/Time Stamping
		if(fwVersion >= (float)0.24)
			this.m_macroSynchCapable = true;
		
		/**
		 * Setup phase modes
		 */
		if (m_hardwareType == 4472) {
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
    	
    	ArrayList<String> inputs = new ArrayList<String>();
    	
    	//analog command for position
    	if(m_analogPosVelCapable){
    		//ensure it's added in the correct place in the list
    		inputs.add(0,"Analog Command, Position");
    		// The list is empty before the insert above, so index 0 acts as an append. "Digital
    		// Input" then lands at index 2 instead of 1.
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
		
		// Same states as XM2, in the same order. There are 12 base states and at most 19 with
		// every flag on.
		List<Short> desiredStates = new ArrayList<Short>();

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

		// The array follows list order, so index positions depend on which flags were on.
		m_validDesiredStates = ArrayUtilities.shortArrayFromList(desiredStates);
		

	}//end of setValidDesiredStates()
	
}
