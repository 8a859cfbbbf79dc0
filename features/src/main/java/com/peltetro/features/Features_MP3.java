package com.peltetro.features;

import java.util.ArrayList;

/**
 * Class to provide differences between Copley Controls Models in the General Purpose Series
 * that are panel controlled with external feedback
 *
 */
public class Features_MP3 extends Features_ME3 {
	
	public Features_MP3(float fwVersion, short ampType, short hardwareType, int networkType) {
		super(fwVersion, ampType, hardwareType, networkType);
		
		// This reverses the EtherCAT flags set by Features_ME3 and enables CAN instead.
		m_ecatFwDwnldCapable = false;
		m_ethercatCapable = false;

		m_CanCapable = true;
		m_CANidInputPinMappingAvailable = true;
		canBusCfgCapable = true;
		m_multiDropCapable = true;	
		m_safetyDisableCapable = false;
		
		inputMappingComboBoxStrings = new String[] {"None", "IN1", "IN2", "IN3", "IN4", "IN5", "IN6", "IN7", "IN8", "IN9", "IN10", "IN11"};
		availableInputMappingStrings = new String[] {"IN1", "IN2", "IN3", "IN4", "IN5", "IN6", "IN7", "IN8", "IN9", "IN10", "IN11"};
		// These are the same eleven inputs as the available list but reversed, IN11 first. The
		// combo list adds "None" in front, for twelve entries.
		standardInputMappingStrings = new String[] {"IN11", "IN10", "IN9", "IN8", "IN7", "IN6", "IN5", "IN4", "IN3", "IN2", "IN1"};	
		
		if(m_hardwareType == 4576) {
			//assign phase modes
			setupSupportedPhaseModes();
			
			//build data for output combo boxes
			setupOutputData();
			
			//assign scope data strings
			setupScopeData();
			
			//set scope variable categories
			setupScopeCategories();
		}
	}
	
	/**
	 * Get legal inputs for the position loop
	 */
	@Override
	public String[] getGuiPositionLoopInputs() {
		ArrayList<String> inputs = new ArrayList<String>();
		inputs.add("Analog Command");
		inputs.add("Digital Input");
		// CAN takes the third slot, which holds CoE in Features_ME3.
		inputs.add("CAN");
		inputs.add("Function Generator");
		inputs.add("Software Programmed");
			
		if(isAmpCammingCapable())
			inputs.add("Camming");
		
		return inputs.toArray(new String[0]);
	}
	
}
