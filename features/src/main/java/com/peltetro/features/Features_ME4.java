/*
 * Adapts the Features_MP4 capability set to an EtherCAT variant. The constructor turns off the
 * CANopen-related flags, turns on EtherCAT and EtherCAT firmware download, and reruns the
 * phase-mode, output and scope setup for hardware type 4592. setupFeedbackTypes builds paired code
 * and label lists for motor and position encoders, adds the incremental choices only on newer
 * firmware, and sets the Hall options.
 */
package com.peltetro.features;

import java.util.ArrayList;

/**
 * Features for the ME4.
 * 
 */
public class Features_ME4 extends Features_MP4 {
	
	/**
	 * Instantiates a new features__me4.
	 *
	 * @param fwVersion the fw version
	 * @param motorSizeType	the motor size type
	 * @param hardwareType the hardware type
	 * @param gotNetworkType the NetworkType
	 */
	public Features_ME4(float fwVersion, short motorSizeType,
			short hardwareType, int gotNetworkType) {
		super(fwVersion, motorSizeType, hardwareType, gotNetworkType);

		m_CanCapable = false; // This really means CANOpen.
		m_CANidInputPinMappingAvailable = false;
		canBusCfgCapable = false;
		m_multiDropCapable = false;
		m_canSwitchAvailable = false;

		m_ethercatCapable = true;
		m_ecatFwDwnldCapable = true;
		
		if (m_hardwareType == 4592) {
			setupSupportedPhaseModes(); //Setup again- EtherCAT now known
			setupOutputData();
			setupScopeData();
			setupScopeCategories();
		}
	}
	
	@Override
	public void setupFeedbackTypes() {
		
		ArrayList<Short> stdMtrEncTypes = new ArrayList<Short>();
		ArrayList<String> stdMtrEncStrings = new ArrayList<String>();

		ArrayList<Short> posMtrEncTypes = new ArrayList<Short>();
		ArrayList<String> posMtrEncStrings = new ArrayList<String>();
		
		// "None" has code 1 in the motor list but 0 in the position list; each list pairs its
		// codes with its own labels by index.
		stdMtrEncTypes.add((short)1);
		stdMtrEncStrings.add("None");

		posMtrEncTypes.add((short)0);
		posMtrEncStrings.add("None");
		
		stdMtrEncTypes.add((short)0);
		stdMtrEncStrings.add("Primary Incremental");
		
		// The float m_fwVersion is widened to double here, and 2.76f widens to just below 2.76. So
		// firmware 2.76 is excluded and 2.77 is included. Example: at 2.77 the position codes are
		// 0, 1, 3 and the motor list gains 3. At 2.76 the position list holds only None.
		if (m_fwVersion > 2.76){
			setupEncoderSupportAsSecondary(false);
			posMtrEncTypes.add((short) 1);
			posMtrEncStrings.add("Primary Incremental");

			stdMtrEncTypes.add((short)3);
			stdMtrEncStrings.add("Secondary Incremental");

			posMtrEncTypes.add((short) 3);
			posMtrEncStrings.add("Secondary Incremental");
		}
		 
		// The helper gets only the motor lists, so anything it adds never appears among the
		// position encoders.
		addMotorTachometerEncoderIfAvailable(stdMtrEncTypes, stdMtrEncStrings);
		
		m_standardGuiMotorEncoderStrings = stdMtrEncStrings.toArray(new String[]{});
		m_guiPositionEncoderStrings = posMtrEncStrings.toArray(new String[]{});
		
		// The codes are unboxed into arrays sized to the lists, keeping the index pairing with the
		// label arrays.
		m_standardMotorEncodersSupported = new short[stdMtrEncTypes.size()];
		m_positionEncodersSupported = new short[posMtrEncTypes.size()];
		
		for (int i = 0; i < stdMtrEncTypes.size();i++){
			m_standardMotorEncodersSupported[i] = stdMtrEncTypes.get(i);
		}
		
		for (int i = 0; i < posMtrEncTypes.size();i++){
			m_positionEncodersSupported[i] = posMtrEncTypes.get(i);
		}
		// For both linear and rotary Halls, "None" pairs with code 0 and "Digital" with code 1.
		m_linearHallTypeStrings = new String[]{"None", "Digital"};
		m_rotaryHallTypeStrings = new String[]{"None", "Digital"};
		m_supportedHallTypes = new short[]{0, 1};
	}
	  
}
