/*
 * Sets the feature flags and input-pin name lists for a CAN-capable, non-EtherCAT variant of the
 * parent feature set. It also builds the ordered list of position-loop command sources shown in
 * the GUI.
 */
package com.peltetro.features;

import java.util.Vector;

public class Features_XPC extends Features_XEC {

	public Features_XPC(float fwVersion, short ampType, short hardwareType, int networkType) {
		super(fwVersion, ampType, hardwareType, networkType);
		// These assignments come after super, so they replace any values the parent constructor
		// set.
		m_ethercatCapable = false;
		m_CanCapable = true;
		m_CANidInputPinMappingAvailable = true;
        canBusCfgCapable = true;
        m_multiDropCapable = true;		
    	inputMappingComboBoxStrings = new String[] {"None","IN1","IN2","IN3","IN4","IN5","IN6","IN7",
    												"IN8","IN9","IN10","IN11"};
        availableInputMappingStrings = new String[] {"IN1","IN2","IN3","IN4","IN5","IN6","IN7",
    					"IN8","IN9","IN10","IN11"};
        // Unlike the two lists above, this one runs from IN11 down to IN1.
        standardInputMappingStrings = new String[] {"IN11","IN10","IN9","IN8","IN7","IN6",
				"IN5","IN4","IN3","IN2","IN1"};
        
		// Only hardware type 4544 runs the phase-mode, output and scope setup.
		if(m_hardwareType == 4544)
		{
			setupSupportedPhaseModes();
			setupOutputData();
			setupScopeData();
			setupScopeCategories();
            
		}
	}

	@Override
	public String[] getGuiPositionLoopInputs()
	{
		Vector<String> v = new Vector<String>();
		
		if(isAmpEquippedWithSignalBoardU2())
		{
			if(m_analogPosVelCapable)
			{
				// The vector is empty here, so index 0 is simply the first slot.
				v.add(0,"Analog Command, Position");
				v.add("Analog Command, Profile Velocity");
			}
			else
			{
				v.add("Analog Command");
			}
		}
		v.add("Digital Input");
		// network type 0 is CAN
		if(m_networkType == 0)
		{
			v.add("CAN");
		}
		v.add("Function Generator");
		v.add("Software Programmed");
		if(isAmpCammingCapable())
			v.add("Camming");

		// Example: on a CAN network, without signal board U2 and without camming, the result is
		// Digital Input, CAN, Function Generator, Software Programmed.
		return v.toArray(new String[0]);
	}	
}
