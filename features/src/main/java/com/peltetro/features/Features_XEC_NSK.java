package com.peltetro.features;

import java.util.ArrayList;

public class Features_XEC_NSK extends Features_XEC_R {

	public Features_XEC_NSK(float fwVersion, short ampType, short hardwareType, int networkType) {

		// XEC-R and XEC run first, and the flags below override theirs. Their hardware-type guards
		// do not match 4537, so their setup blocks are skipped.
		super(fwVersion, ampType, hardwareType, networkType);

		m_minimumFwVersion = (float) 2.82;

		//supports the number-of-resolver-cycles setting
		m_isNumberOfResolverCyclesCapable = true;
		
		// NSK amps do not support analog encoder feedback type
		m_analogEncoderSupported = false;

		// Servo Tuning is not supported
		m_ampServoTubeCapable = false;

		m_variableReluctanceCapable = true;
		
		/**
		 * Setup phase modes
		 */
		if (m_hardwareType == 4537) {
			setupSupportedPhaseModes();
			setupOutputData();
			setupScopeData();
			setupScopeCategories();
		}

	}

	/**
	 * Set up the resolver-plus feedback types supported by the amplifier.
	 */
	@Override
	protected void setupResolverPlusFeedbacks(boolean hasPrimaryPort){
		
		// Type and string lists are not index-aligned. Type 5 gets four strings, so each later
		// string sits three places past its type. With every entry present, the motor list holds 5
		// types but 8 strings.
		ArrayList<Short> stdMtrEncTypes = new ArrayList<Short>();
		ArrayList<String> stdMtrEncStrings = new ArrayList<String>();
		ArrayList<Short> posMtrEncTypes = new ArrayList<Short>();
		ArrayList<String> posMtrEncStrings = new ArrayList<String>();

		//add "None" to both lists
		stdMtrEncTypes.add((short) 1);
		// "None" is type 1 in the motor list but type 0 in the position list. The primary-input
		// lists below keep the same split.
		stdMtrEncStrings.add("None");

		posMtrEncTypes.add((short) 0);
		posMtrEncStrings.add("None");
		
		//Add NSK Resolver-Plus feedback as a motor encoder
		stdMtrEncTypes.add((short) 5);
		//The feedback has one string per PM/VR and absolute/incremental variant
		stdMtrEncStrings.add("NSK Absolute/Incr PM");
		stdMtrEncStrings.add("NSK Incremental PM");
		stdMtrEncStrings.add("NSK Absolute/Incr VR");
		stdMtrEncStrings.add("NSK Incremental VR");
		
		//Add NSK Resolver-Plus feedback as position/velocity capable too
		posMtrEncTypes.add((short) 5);
		//The feedback has one string per PM/VR and absolute/incremental variant
		posMtrEncStrings.add("NSK Absolute/Incr PM");
		posMtrEncStrings.add("NSK Incremental PM");
		posMtrEncStrings.add("NSK Absolute/Incr VR");
		posMtrEncStrings.add("NSK Incremental VR");

		stdMtrEncTypes.add((short) 3);
		stdMtrEncStrings.add("Secondary Incremental");

		posMtrEncTypes.add((short) 3);
		posMtrEncStrings.add("Secondary Incremental");

		//Add EnDat secondary feedback as a motor encoder
		stdMtrEncTypes.add((short) 11);
		stdMtrEncStrings.add("EnDat");

		// EnDat is always offered as a motor encoder, but as a position encoder only from firmware
		// 1.5. The position lists can therefore be shorter than the motor lists.
		if (m_fwVersion >= 1.5F) {
			posMtrEncTypes.add((short) 11);
			posMtrEncStrings.add("EnDat");
		}

		//Add BiSS secondary feedback as a motor encoder
		stdMtrEncTypes.add((short) 13);
		stdMtrEncStrings.add("BiSS");

		// BiSS follows the same pattern, gated at firmware 0.29.
		if (m_fwVersion >= 0.29F) {
			posMtrEncTypes.add((short) 13);
			posMtrEncStrings.add("BiSS");
		}

		//Fill-in the string and type arrays
		m_standardGuiMotorEncoderStrings = stdMtrEncStrings.toArray(new String[0]);
		m_guiPositionEncoderStrings = posMtrEncStrings.toArray(new String[0]);

		m_standardMotorEncodersSupported = new short[stdMtrEncTypes.size()];
		m_positionEncodersSupported = new short[posMtrEncTypes.size()];

		for(int i = 0;i < stdMtrEncTypes.size();i++){
			m_standardMotorEncodersSupported[i] = stdMtrEncTypes.get(i).shortValue();
		}

		for(int i = 0;i < posMtrEncTypes.size();i++){
			m_positionEncodersSupported[i] = posMtrEncTypes.get(i).shortValue();
		}

		/**
		 * Motor Encoder on Primary position loop inputs
		 */
		stdMtrEncTypes = new ArrayList<Short>();
		// This reuses the variable for a new list. The arrays already filled above are not
		// affected.
		stdMtrEncTypes.add((short) 1);
		stdMtrEncTypes.add((short) 5);

		m_motorEncodersSupportedOnPrimaryInput = new short[stdMtrEncTypes.size()];

		for(int i = 0;i < stdMtrEncTypes.size();i++){
			m_motorEncodersSupportedOnPrimaryInput[i] = stdMtrEncTypes.get(i).shortValue();
		}

		ArrayList<Short> loadEncodersSupportedOnPrimaryInputTypes = new ArrayList<Short>();
		// The load side uses 0 for none, as the position list does. The motor side above uses 1.
		loadEncodersSupportedOnPrimaryInputTypes.add((short) 0);
		loadEncodersSupportedOnPrimaryInputTypes.add((short) 5);

		m_loadEncodersSupportedOnPrimaryInput = new short[loadEncodersSupportedOnPrimaryInputTypes.size()];

		for(int i = 0;i < loadEncodersSupportedOnPrimaryInputTypes.size();i++){
			m_loadEncodersSupportedOnPrimaryInput[i] = loadEncodersSupportedOnPrimaryInputTypes.get(i).shortValue();
		}
	}
	
}
