/*
 * Translates encoder names to numeric encoder type codes and back, and holds the bit masks and
 * display labels used for amplifier settings and status. The convert methods test a name against
 * each encoder family's string array through the isX predicates in a fixed order, and the first
 * family that matches supplies the code. Names that no family claims fall through to an optional
 * "Incremental" case and then to an index lookup in a name table. The getEncType methods work the
 * other way: they decode bit fields of an option word into an entry of one family's array. All
 * members are static, so the arrays act as shared lookup tables read by both directions.
 */
package com.peltetro.util;

public class AmplifierConstants 
{
	/**
	 * Each encType array lists the names that its isX predicate accepts. The convert methods map
	 * every name in one array to the same code, so a "Secondary" entry gets the same code as its
	 * primary.
	 */
	public static final String []encTypeSanyoDenkiWireSavingIncStrings
	= 
	{
		"Sanyo Denki Wire Saving Incr.",
		"Secondary Sanyo Denki Wire Saving Incr.",
	};

	/**
	 * The index order here is the one getEncTypeResolverString relies on. A value of 1 in bits
	 * 16-18 selects index 1, 2 selects 2, 6 selects 3 and 5 selects 4; any other value selects
	 * index 0.
	 */
	public static final String []encTypeResolverStrings
	= 
	{
		"Resolver",
		"NSK Incremental VR",
		"NSK Absolute/Incr VR",
		"NSK Absolute/Incr PM",
		"NSK Incremental PM"
	};

	public static final String []encTypeYaskawaSigmaStrings
	= 
	{
		"Yaskawa Sigma II Abs.",
		"Yaskawa Sigma II Inc.",
		"Secondary Yaskawa Sigma II Abs.",
		"Secondary Yaskawa Sigma II Inc."
	};

	public static final String []encTypeMitsubishiHGStrings
	=
	{
		"Mitsubishi HG",
		"Secondary Mitsubishi HG"
	};

	public static final String []encTypeKawasakiStrings
	=
	{
		"Kawasaki",
		"Secondary Kawasaki"
	};

	public static final String []encTypeSankyoStrings
	=
	{
		"Sankyo",
		"Secondary Sankyo"
	};
	
	public static final String []encTypeBissStrings
	= {
		"BiSS",
		"Secondary BiSS"
	};
	
	public static final String []encTypeEndatStrings
	= {
		"EnDat",
		"Secondary EnDat"
	};
	
	public static final String []encTypeHiperfaceStrings
	= {
		"Hiperface",
		"Secondary HIPERFACE"
	};

	/**
	 * getEncType15String returns index 1 only when the option word is exactly 1; any other word
	 * returns index 0.
	 */
	public static final String []encType15Strings
	= {
		"HD Absolute S",
		"HD Incremental E"
	};

	private static String getEncTypeHiperfaceString(int encOptions, boolean ignoreSecondary)
	{
		encOptions = 0;
		
		if (encOptions >= 0 && encOptions < encTypeEndatStrings.length)
		{
			if (ignoreSecondary)
				return encTypeHiperfaceStrings[0];
			
			return encTypeHiperfaceStrings[encOptions];
		}
		
		return encTypeHiperfaceStrings[0];
	}
	
	/**
	 * Builds a table index from the option word and returns that entry of encType14Strings. When
	 * the index lies past the end of the table, it returns entry 1 instead.
	 */
	public static String getEncType14String(int motorEncOptions, boolean ignoreSecondary)
	{
		int val = 0;

		// Take the value of bits 24 - 27, then add 6 when bit 29 is set.
		val = (motorEncOptions & 0xf000000) >> 24;
		// The mask-and-divide gives 0 or 1, so bit 29 adds either 0 or 6. For example, 0x22000000
		// gives 2 from bits 24-27 plus 6, an index of 8.
		val += 6 * ((motorEncOptions & 0x20000000) / 0x20000000);
		
		if( (val < 0) || (val >= encType14Strings.length) )
		{
			return encType14Strings[1];
		}

		// With ignoreSecondary set, the bit-29 offset is dropped and bits 24-27 alone pick the
		// entry. That value is never larger than val, so it is still in range once val has passed
		// the check above.
		if (ignoreSecondary)
			return encType14Strings[(motorEncOptions & 0xf000000) >> 24];
		
		return encType14Strings[val];
	}

	/**
	 * The three bits are compared as a whole field, not bit by bit. For example, 0x60000 returns
	 * "NSK Absolute/Incr PM", while 0x30000 matches no branch and returns "Resolver".
	 */
	public static String getEncTypeResolverString(int motorEncOptions)
	{
		// Resolver type is held in bits 16 - 18
		if ( (motorEncOptions & 0x70000) == 0x10000 )
			return encTypeResolverStrings[1];
		else if ( (motorEncOptions & 0x70000) == 0x20000 )
			return encTypeResolverStrings[2];
		else if ( (motorEncOptions & 0x70000) == 0x60000 )
			return encTypeResolverStrings[3];
		else if ( (motorEncOptions & 0x70000) == 0x50000 )
			return encTypeResolverStrings[4];
		else
		{
			return encTypeResolverStrings[0];
		}
	}

	public static String getEncType15String(int motorEncOptions)
	{
		// The test is equality on the whole word, so 0x10001 has its low bit set but still returns
		// entry 0.
		if( motorEncOptions == 1 )
		{
			return encType15Strings[motorEncOptions];
		}
		else
		{
			return encType15Strings[0];
		}
	}

	/**
	 * Maps an encoder name to a motor encoder code. The family checks run first and the first
	 * match wins, so a name listed in a family array gets that family's code even if it also
	 * appears in MotorEncoderStrings. A null name throws NullPointerException at the first
	 * compareToIgnoreCase.
	 */
	public static short convertMotorEncString(String enc, boolean isLoadOptionSelected)
	{
		if (isSanyoDenkiWireSavingInc(enc))
			return 21;
		if (isType14Encoder(enc))
			return 14;
		if (isType15Encoder(enc))
			return 15;
		if (isTypeBissEncoder(enc))
			return 13;
		if (isTypeEndatEncoder(enc))
			return 11;
		if (isTypeHiperfaceEncoder(enc))
			return 20;
		if (isTypeKawasakiEncoder(enc))
			return 18;
		if (isTypeSankyoEncoder(enc))
			return 22;
		if (isTypeYaskawaSigmaEncoder(enc))
			return 19;
		if (isTypeMitsubishiHGEncoder(enc))
			return 23;
		if(isTypeResolverEncoder(enc))
			return 5;
		// "Incremental", matched in any letter case, gets a code from the load option flag alone:
		// 3 when the flag is set and 0 when it is not.
		if( enc.compareToIgnoreCase("Incremental") == 0 )
		{        	
			if( isLoadOptionSelected )
				return 3;
			else
				return 0;
		}
		
		// Otherwise look the string up in the motor encoder table; 0 if it isn't there
		for(short i=0; i < MotorEncoderStrings.length; i++)
		{
		    // A name that is not found and a match at index 0 both return 0, so the result alone
		    // cannot tell the two apart.
		    if( MotorEncoderStrings[i].compareToIgnoreCase(enc) == 0 )
		        return i;
		}
		
		return 0;
	}
	
	/**
	 * Runs the same family checks in the same order as the two-argument form but has no
	 * "Incremental" case. "Incremental" therefore goes to the table lookup and gets its index
	 * there, or 0 if the table has no such entry.
	 */
	public static short convertMotorEncString(String enc)
	{
		if (isSanyoDenkiWireSavingInc(enc))
			return 21;
		if (isType14Encoder(enc))
			return 14;
		if (isType15Encoder(enc))
			return 15;
		if (isTypeBissEncoder(enc))
			return 13;
		if (isTypeEndatEncoder(enc))
			return 11;
		if (isTypeHiperfaceEncoder(enc))
			return 20;
		if (isTypeKawasakiEncoder(enc))
			return 18;
		if (isTypeSankyoEncoder(enc))
			return 22;
		if (isTypeYaskawaSigmaEncoder(enc))
			return 19;
		if (isTypeMitsubishiHGEncoder(enc))
			return 23;
		if(isTypeResolverEncoder(enc))
			return 5;
		
		// Otherwise look the string up in the motor encoder table; 0 if it isn't there
		for(short i=0; i < MotorEncoderStrings.length; i++)
		{
		    if( MotorEncoderStrings[i].compareToIgnoreCase(enc) == 0 )
		        return i;
		}
		
		return 0;
	}
	
	/**
	 * Returns true for codes 11-15, 17-20, 22 and 23. Every other code returns false, including 5
	 * (returned for resolver names) and 21 (returned for the Sanyo Denki names).
	 */
	public static boolean isEncCalEnabled(short encType)
	{
		boolean ret = false;
		
		switch (encType)
		{
			case 11:
			case 12:
			case 13:
			case 14:
			case 15:
			case 17:
			case 18:
			case 19:
			case 20:
			case 22:
			case 23:
				
				ret = true;
				break;
			
			default:
				break;
		}
		
		return ret;
	}
	
	/**
	 * Each isX predicate tests for a whole-string match that ignores case against its array. So
	 * "endat" matches "EnDat", but "EnDat 2.2" does not. A null argument throws
	 * NullPointerException.
	 */
	public static boolean isSanyoDenkiWireSavingInc(String type)
	{
		for (int i = 0; i < encTypeSanyoDenkiWireSavingIncStrings.length; i++)
		{
			if (type.compareToIgnoreCase(encTypeSanyoDenkiWireSavingIncStrings[i]) == 0)
				return true;
		}
		return false;
	}
	
	public static boolean isTypeYaskawaSigmaEncoder(String type)
	{
		for (int i = 0; i < encTypeYaskawaSigmaStrings.length; i++)
		{
			if (type.compareToIgnoreCase(encTypeYaskawaSigmaStrings[i]) == 0)
				return true;
		}
		return false;
	}
	
	public static boolean isTypeMitsubishiHGEncoder(String type)
	{
		for (int i = 0; i < encTypeMitsubishiHGStrings.length; i++)
		{
			if (type.compareToIgnoreCase(encTypeMitsubishiHGStrings[i]) == 0)
				return true;
		}
		return false;
	}

	public static boolean isTypeSankyoEncoder(String type)
	{
		for (int i = 0; i < encTypeSankyoStrings.length; i++)
		{
			if (type.compareToIgnoreCase(encTypeSankyoStrings[i]) == 0)
				return true;
		}
		return false;
	}
	
	public static boolean isTypeKawasakiEncoder(String type)
	{
		for (int i = 0; i < encTypeKawasakiStrings.length; i++)
		{
			if (type.compareToIgnoreCase(encTypeKawasakiStrings[i]) == 0)
				return true;
		}
		return false;
	}
	
	public static boolean isTypeBissEncoder(String type)
	{
		for (int i = 0; i < encTypeBissStrings.length; i++)
		{
			if (type.compareToIgnoreCase(encTypeBissStrings[i]) == 0)
				return true;
		}
		return false;
	}	

	public static boolean isTypeEndatEncoder(String type)
	{
		for (int i = 0; i < encTypeEndatStrings.length; i++)
		{
			if (type.compareToIgnoreCase(encTypeEndatStrings[i]) == 0)
				return true;
		}
		return false;
	}
	
	public static boolean isTypeHiperfaceEncoder(String type)
	{
		for (int i = 0; i < encTypeHiperfaceStrings.length; i++)
		{
			if (type.compareToIgnoreCase(encTypeHiperfaceStrings[i]) == 0)
				return true;
		}
		return false;
	}
	
	public static boolean isType15Encoder(String str)
	{
		for(int i = 0; i < encType15Strings.length; i++)
		{
			if(str.compareToIgnoreCase(encType15Strings[i])==0)
				return true;
		}
		return false;
	}

	public static boolean isTypeResolverEncoder(String str)
	{
		for(int i = 0; i < encTypeResolverStrings.length; i++)
		{
			if( str.compareToIgnoreCase(encTypeResolverStrings[i]) == 0 )
				return true;
		}
		return false;
	}

	/**
	 * Returns true whenever bit 17 is set. For example, 0x20000 and 0x60000 both give true, while
	 * 0x50000 and 0x10000 give false.
	 */
	public static boolean isResolverNSKabsolute(int encOptions)
	{
		if ( ( encOptions & 0x20000 ) == 0x20000 ) 
			return true;
		if ( ( encOptions & 0x60000 )	 == 0x60000 ) 
			return true;
		return false;
	}
	
	public static boolean isType14Encoder(String str)
	{
		for(int i = 0; i < encType14Strings.length; i++)
		{
			if(str.compareToIgnoreCase(encType14Strings[i])==0)
				return true;
		}
		return false;
	}
	
	/**
	 * Inverse of the bits 24-27 field read by getEncType14String: a name found at index 2 returns
	 * 0x2000000. A name not in the table returns -1. The index fits in that field only while it is
	 * below 16.
	 */
	public static int getNikonAsubType(String encType)
	{
		// The subtype is the table index shifted into bits 24 - 27
		for(int i = 0; i < encType14Strings.length; i++)
		{
			if(encType.compareToIgnoreCase(encType14Strings[i]) == 0)
				return i << 24;
		}
		
		return -1;
	}
	
	/**
	 * Most codes are decided by the switch alone. Code 14 also depends on the subtype in bits
	 * 24-27 of encoderOption. Codes not listed, such as 5, 20 and 21, return false.
	 */
	public static boolean isEncoderFaultStatusSupported(short encoder, int encoderOption)
	{
		boolean ret = false;
		
		switch (encoder)
		{
			case 11:
			case 12:
			case 13:
			case 15:
			case 17:
			case 18:
			case 19:
			case 22:
			case 23:
				ret = true;
				break;

			case 14:
			{

				// For example, an encoderOption of 0x3000000 gives opt 3 and therefore false,
				// while 0x1000000 gives opt 1 and true. Bits outside 24-27 are ignored.
				int opt = (encoderOption & 0xf000000) >> 24;
				
				if (opt == 3 ) // Nikon subtype 3 reports no fault status
					ret = false;
				else
					ret = true;
				
			}
				break;
					
			default:
				break;
		}

		return ret;
	}

	/**
	 * An entry's array index is the code that convertPosEncString returns when it finds a name
	 * here. So "None" yields 0, which is the same value returned for an unknown name.
	 */
	public static final String []PositionEncoderStrings  
		= { "None",
			"Primary Incremental",
			"Analog",
			"Secondary Incremental",
			"Low Frequency Analog",
			"Resolver",
			"None Hall Velocity",
			"Analog High Speed",
			"Yaskawa Sigma I",
			"Panasonic Minas-A",
			"SPi Command",
			"EnDat",
			"SSI",
			"BiSS",
			"Absolute A",
			"HD Absolute S",
			"Analog Potentiometer",
			"Gurley VA Analog Custom",
			"Kawasaki",
			"Sankyo",
			"Yaskawa Sigma II",
			"Hiperface",
			"Sanyo Denki Wire Saving Incr.",
			"Secondary Sankyo",
			"Secondary Mitsubishi HG",
	};

	// Position encoder type word: bits 0 - 3 hold the encoder, bit 4 rotary/linear and
	// bit 5 active/passive. With bit 12 set the extended layout is used: bits 0 - 11 hold
	// the encoder, bit 13 rotary/linear and bit 14 active/passive.
	public static final short POSITION_ENCODER_TYPE_ROTARY = 0;
	public static final String POSITION_ENCODER_TYPE_ROTARY_STRING = "Rotary";
	public static final String POSITION_ENCODER_TYPE_LINEAR_STRING = "Linear";
	public static final short POSITON_ENCODER_ROT_LIN_MASK = 16;
	public static final short POSITION_ENCODER_MASK = 15;
	public static final short POSITION_ENC_ACTIVE_PASSIVE_MASK = 32;
	/**
	 * 4096 is bit 12. For example, the word 12309 (4096 + 8192 + 21) uses the extended layout with
	 * encoder 21 and bit 13 set. In the basic layout, the same low bits would read as encoder 5
	 * with bit 4 set.
	 */
	public static final short POSITON_ENCODER_TYPE_EXTENDED = 4096;
	public static final short EXTENDED_POSITON_ENCODER_ROT_LIN_MASK = 8192;
	/**
	 * 4095 covers bits 0-11, and 16384 is bit 14. All these values fit in a short, whose maximum
	 * is 32767.
	 */
	public static final short EXTENDED_POSITION_ENCODER_MASK = 4095;
	public static final short EXTENDED_POSITION_ENC_ACTIVE_PASSIVE_MASK = 16384;

	// Hall wiring orders
	public static final short HALL_WIRING_UVW = 0;
	/**
	 * The six values 0-5 cover every order of the three Hall signals U, V and W; each constant's
	 * name spells its order.
	 */
	public static final short HALL_WIRING_UWV = 1;
	public static final short HALL_WIRING_VUW = 2;
	public static final short HALL_WIRING_VWU = 3;
	public static final short HALL_WIRING_WVU = 4;
	public static final short HALL_WIRING_WUV = 5;

	public static final short HOST_STATE_BASIC_SETUP = 0;
	public static final short HOST_STATE_MOTORENC = 1;
	public static final short HOST_STATE_FINAL = 2;

	public static final int PHASING_MICOSTEP_MAX_LIMIT = 360;
	public static final int PHASING_MICOSTEP_MIN_LIMIT = 10;

	public static final int VIRTUAL_MAX_CVM_MEMORY = 6080;

	// Output state bits
	public static final short OUTPUT_1_STATE_MASK = 1;
	/**
	 * Output n uses bit n-1; for example, output 5 is 16. Masks are combined with OR, and a single
	 * output is tested with AND.
	 */
	public static final short OUTPUT_2_STATE_MASK = 2;
	public static final short OUTPUT_3_STATE_MASK = 4;
	public static final short OUTPUT_4_STATE_MASK = 8;
	public static final short OUTPUT_5_STATE_MASK = 16;
	public static final short OUTPUT_6_STATE_MASK = 32;
	public static final short OUTPUT_7_STATE_MASK = 64;
	public static final short OUTPUT_8_STATE_MASK = 128;
	public static final short OUTPUT_9_STATE_MASK = 256;
	public static final short OUTPUT_10_STATE_MASK = 512;
	public static final short OUTPUT_11_STATE_MASK = 1024;
	public static final short OUTPUT_12_STATE_MASK = 2048;

	public static final String DEFAULT_BEAN_FOLDER = "CvmLib";
	public static final String REQUIRED_CVM_LIBRARY = "CopleyCvmLib.jar";

	// Event status bits
	public static final int NO_EVENTS_SELECTED = 0;
	/**
	 * Each event constant is a single bit from bit 0 to bit 30, so one status word can hold
	 * several events. For example, OVER_VOLTAGE | FOLLOWING_ERROR is 4 + 262144 = 262148.
	 */
	public static final int SHORT_CIRCUIT = 1;
	public static final int AMPLIFIER_OVER_TEMPERATURE = 2;
	public static final int OVER_VOLTAGE = 4;
	public static final int UNDER_VOLTAGE = 8;
	public static final int MOTOR_TEMPERATURE = 16;
	public static final int FEEDBACK_ERROR = 32;
	public static final int MOTOR_PHASING_ERROR = 64;
	public static final int CURRENT_OUTPUT_LIMITED = 128;
	public static final int VOLTAGE_OUTPUT_LIMITED = 256;
	public static final int POSITIVE_LIMIT_SWITCH = 512;
	public static final int NEGATIVE_LIMIT_SWITCH = 1024;
	public static final int ENABLE_INPUT_NOT_ACTIVE = 2048;
	public static final int AMP_SOFTWARE_DIASABLE = 4096;
	public static final int STOPING_MOTOR = 8192;
	public static final int MOTOR_BRAKE_ACTIVE = 16384;
	public static final int PWM_OUTPUTS_DIASABLE = 32768;
	public static final int POS_SOFTWARE_LIMIT = 65536;
	public static final int NEG_SOFTWARE_LIMIT = 131072;
	public static final int FOLLOWING_ERROR = 262144;
	public static final int FOLLOWING_WARNING = 524288;
	public static final int AMP_RESET = 1048576;
	public static final int POSITION_WRAP = 2097152;
	public static final int AMPLIFIER_FAULT = 4194304;
	public static final int VELOCITY_LIMIT = 8388608;
	public static final int ACCELERATION_LIMIT = 16777216;
	public static final int TRACKING_WINDOW_ERROR = 33554432;
	public static final int HOME_SWITCH_ACTIVE = 67108864;
	public static final int NOT_SETTLED = 134217728;
	public static final int VEL_TRACKING_WINDOW_ERROR = 268435456;
	public static final int PHASE_NOT_INITIALIZED = 536870912;
	public static final int COMMAND_INPUT_LOST = 1073741824;

	// Event status display strings
	public static final String GUI_STR_SHORT_CIRCUIT = "Short Circuit";
	/**
	 * These labels pair with the event bits above by name; for example, GUI_STR_OVER_VOLTAGE is
	 * the label for OVER_VOLTAGE.
	 */
	public static final String GUI_STR_AMPLIFIER_OVER_TEMPERATURE = "Amp Over Temperature";
	public static final String GUI_STR_OVER_VOLTAGE = "Over Voltage";
	public static final String GUI_STR_UNDER_VOLTAGE = "Under Voltage";
	public static final String GUI_STR_MOTOR_TEMPERATURE = "Motor Over Temp";
	public static final String GUI_STR_FEEDBACK_ERROR = "Feedback Error";
	public static final String GUI_STR_MOTOR_PHASING_ERROR = "Motor Phasing Error";
	public static final String GUI_STR_CURRENT_OUTPUT_LIMITED = "Current Limited";
	public static final String GUI_STR_VOLTAGE_OUTPUT_LIMITED = "Voltage Limited";
	public static final String GUI_STR_POSITIVE_LIMIT_SWITCH = "Positive Limit Switch";
	public static final String GUI_STR_NEGATIVE_LIMIT_SWITCH = "Negative Limit Switch";
	public static final String GUI_STR_ENABLE_INPUT_NOT_ACTIVE = "Amp Disabled by Hardware";
	public static final String GUI_STR_AMP_SOFTWARE_DIASABLE = "Amp Disabled by Software";
	public static final String GUI_STR_STOPING_MOTOR = "Attempting to Stop Motor";
	public static final String GUI_STR_MOTOR_BRAKE_ACTIVE = "Motor Brake Active";
	public static final String GUI_STR_PWM_OUTPUTS_DIASABLE = "PWM Outputs Disabled";
	public static final String GUI_STR_POS_SOFTWARE_LIMIT = "Positive Software Limit";
	public static final String GUI_STR_NEG_SOFTWARE_LIMIT = "Negative Software Limit";
	public static final String GUI_STR_FOLLOWING_ERROR = "Following Error";
	public static final String GUI_STR_FOLLOWING_WARNING = "Following Warning";
	public static final String GUI_STR_AMP_RESET = "Amp Reset";
	public static final String GUI_STR_POSITION_WRAP = "Position has Wrapped";
	public static final String GUI_STR_AMPLIFIER_FAULT = "Amplifier Fault";
	public static final String GUI_STR_VELOCITY_LIMIT = "Velocity Limited";
	public static final String GUI_STR_ACCELERATION_LIMIT = "Acceleration Limited";
	public static final String GUI_STR_POS_TRACKING_WINDOW = "Pos Outside of Tracking Window";
	public static final String GUI_STR_HOME_SWITCH_ACTIVE = "Home Switch Active";
	public static final String GUI_STR_IN_MOTION = "In Motion";
	public static final String GUI_STR_VEL_TRACKING_WINDOW = "Vel Outside of Tracking Window";
	public static final String GUI_STR_PHASE_NOT_INITIALIZED = "Phase not Initialized";
	public static final String GUI_STR_COMMAND_INPUT_LOST = "Command Input Fault";
	public static final String GUI_STR_AMP_OVER_CURRENT = "Over Current";
	public static final String GUI_STR_HARDWARE_ERROR = "Hardware Error";
	public static final String GUI_STR_NODE_GUARD_ERROR = "Node Guard Error";
	public static final String GUI_STR_SAFETY_CIRCUIT = "Safety Circuit Fault";
	public static final String GUI_STR_MOTOR_CURRENT_CONTROL = "Motor Current Control";
	public static final String GUI_STR_MOTOR_DISCONNECTED = "Motor Wiring Disconnected";
	public static final String GUI_STR_STO_ACTIVE_FAULT = "STO Active Fault";

	/**
	 * Uses the same family order as convertMotorEncString, so a name that a family claims gets the
	 * family code rather than its index in PositionEncoderStrings. "Incremental" returns 3 or 1,
	 * which are the indices of "Secondary Incremental" and "Primary Incremental". The motor
	 * version returns 0 for this case instead of 1.
	 */
	public static short convertPosEncString(String posEnc, boolean isLoadOptionSelected)
	{
		if (isSanyoDenkiWireSavingInc(posEnc))
			return 21;
		if (isType14Encoder(posEnc))
			return 14;
		if (isType15Encoder(posEnc))
			return 15;
		if (isTypeBissEncoder(posEnc))
			return 13;
		if (isTypeEndatEncoder(posEnc))
			return 11;
		if (isTypeHiperfaceEncoder(posEnc))
			return 20;
		if (isTypeKawasakiEncoder(posEnc))
			return 18;
		if (isTypeSankyoEncoder(posEnc))
			return 22;
		if (isTypeYaskawaSigmaEncoder(posEnc))
			return 19;
		if (isTypeMitsubishiHGEncoder(posEnc))
			return 23;
		if(isTypeResolverEncoder(posEnc))
			return 5;
		if( posEnc.compareToIgnoreCase("Incremental") == 0 )
		{
			if( isLoadOptionSelected )
				return 3;
			else
				return 1;
		}
		
		// Otherwise look the string up in the position encoder table; 0 if it isn't there
		for(short i=0; i < PositionEncoderStrings.length; i++)
		{
		    // A name that is not found and "None" at index 0 both return 0.
		    if( PositionEncoderStrings[i].compareToIgnoreCase(posEnc) == 0 )
		        return i;
		}
		
		return 0;
	}
	
	/**
	 * With no "Incremental" case, that name falls through to the table. The table has no exact
	 * "Incremental" entry, so the name yields 0 unless a family check above matches it.
	 */
	public static short convertPosEncString(String posEnc)
	{
		if (isSanyoDenkiWireSavingInc(posEnc))
			return 21;
		if (isType14Encoder(posEnc))
			return 14;
		if (isType15Encoder(posEnc))
			return 15;
		if (isTypeBissEncoder(posEnc))
			return 13;
		if (isTypeEndatEncoder(posEnc))
			return 11;
		if (isTypeHiperfaceEncoder(posEnc))
			return 20;
		if (isTypeKawasakiEncoder(posEnc))
			return 18;
		if (isTypeSankyoEncoder(posEnc))
			return 22;
		if (isTypeYaskawaSigmaEncoder(posEnc))
			return 19;
		if (isTypeMitsubishiHGEncoder(posEnc))
			return 23;
		if(isTypeResolverEncoder(posEnc))
			return 5;
		
		// Otherwise look the string up in the position encoder table; 0 if it isn't there
		for(short i=0; i < PositionEncoderStrings.length; i++)
		{
		    if( PositionEncoderStrings[i].compareToIgnoreCase(posEnc) == 0 )
		        return i;
		}
		
		return 0;
	}
	
	/**
	 * Passes 0 for encOptions, so any subtype bits are treated as clear.
	 */
	public static String getPositionEncoderTypeString(short type)
	{
		return getPositionEncoderTypeString(type, 0);
	}
	
    public static String getPositionEncoderTypeString(short type, int encOptions)
	{
		// Passes false as the third argument and otherwise forwards type and encOptions unchanged.
		return getPositionEncoderTypeString(type, encOptions, false);
	}
}
