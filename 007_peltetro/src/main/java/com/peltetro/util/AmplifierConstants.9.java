package com.peltetro.util;

/**
 * Lookup tables and helpers that convert between position encoder type codes, their display names,
 * option bit fields and status event bits.
 */
public class AmplifierConstants {
		/**
		 * Every name here maps to type 5 in convertPosEncString, though only "Resolver" is also in
		 * PositionEncoderStrings.
		 */
		public static final String[] encTypeResolverStrings = {"Resolver", "NSK Incremental VR", "NSK Absolute/Incr VR", "NSK Absolute/Incr PM", "NSK Incremental PM", "Copley Serial Resolver"};
		public static final String[] encTypeKawasakiStrings = {"Kawasaki", "Secondary Kawasaki"};
		public static final String[] encTypeSankyoStrings = {"Sankyo", "Secondary Sankyo"};
		public static final String[] encTypeBissStrings = {"BiSS", "Secondary BiSS"};
		public static final String[] encTypeEndatStrings = {"EnDat", "Secondary EnDat"};
		public static final String[] encTypeHiperfaceStrings = {"Hiperface", "Secondary HIPERFACE"};

		/**
		 * Both names map to type 15 in convertPosEncString; "HD Absolute S" is also entry 15 of
		 * PositionEncoderStrings.
		 */
		public static final String[] encType15Strings = {"HD Absolute S", "Incremental E"};

	/**
	 * Unlike the other type tests, this match is case-sensitive; a differently cased name still
	 * reaches code 23 through the table loop in convertPosEncString.
	 */
	private static boolean isTypeMitsubishiHGEncoder(String type)
		{
			return type.equals("Mitsubishi Absolute");
		}

	/**
	 * The isType tests compare case-insensitively against their list, and a null type throws
	 * NullPointerException.
	 */
	public static boolean isTypeSankyoEncoder(String type)
		{
			for(int i=0;i<encTypeSankyoStrings.length;i++)
			{
				if(type.compareToIgnoreCase(encTypeSankyoStrings[i])==0)//if the string is the same as type string return true
					return true;
			}
			return false;
		}
	public static boolean isTypeKawasakiEncoder(String type)
		{
			for(int i=0;i<encTypeKawasakiStrings.length;i++)
			{
				if(type.compareToIgnoreCase(encTypeKawasakiStrings[i])==0)//if the string is the same as type string return true
					return true;
			}
			return false;
		}
	public static boolean isTypeBissEncoder(String type)
		{
			for(int i=0;i<encTypeBissStrings.length;i++)
			{
				if(type.compareToIgnoreCase(encTypeBissStrings[i])==0)//if the string is the same as type string return true
					return true;
			}
			return false;
		}
	public static boolean isTypeEndatEncoder(String type)
		{
			for(int i=0;i<encTypeEndatStrings.length;i++)
			{
				if(type.compareToIgnoreCase(encTypeEndatStrings[i])==0)//if the string is the same as type string return true
					return true;
			}
			return false;
		}
	public static boolean isTypeHiperfaceEncoder(String type)
		{
			for(int i=0;i<encTypeHiperfaceStrings.length;i++)
			{
				if(type.compareToIgnoreCase(encTypeHiperfaceStrings[i])==0)//if the string is the same as type string return true
					return true;
			}
			return false;
		}

	public static boolean isType15Encoder(String type)
		{
			for(int i=0;i<encType15Strings.length;i++)
			{
				if(type.compareToIgnoreCase(encType15Strings[i])==0)//if the string is the same as type string return true
					return true;
			}
			return false;
		}
	public static boolean isTypeResolverEncoder(String type)
		{
			for(int i=0;i<encTypeResolverStrings.length;i++)
			{
				if(type.compareToIgnoreCase(encTypeResolverStrings[i])==0)//if the string is the same as type string return true
					return true;
			}
			return false;
		}
		//bit 17 of the resolver options marks an NSK absolute resolver
		public static boolean isResolverNSKabsolute(int encOptions)
		{
			// Only bit 17 decides the result: 0x20000 and 0x60000 give true, 0x40000 gives false.
			if((encOptions & 0x20000)==0x20000)
				return true;
			if((encOptions & 0x60000)==0x60000)
				return true;
			return false;
		}
		
		public static boolean isType14Encoder(String type)
		{
			for(int i=0;i<encType14Strings.length;i++)
			{
				if(type.compareToIgnoreCase(encType14Strings[i])==0)//if the string is the same as type string return true
					return true;
			}
			return false;
		}
		/**
		 * Puts the list index into bits 24 to 27 of the encoder options, e.g. index 2 gives
		 * 0x02000000; an unknown name gives -1.
		 */
		public static int getNikonAsubType(String encType)
		{
			for(int i=0;i<encType14Strings.length;i++)
			{
				if(encType.compareToIgnoreCase(encType14Strings[i])==0)//if the string is the same as type string return its index as sub type
					return i << 24;
			}
			return -1;
		}
	/**
	 * Only the listed type codes report fault status, plus type 14 depending on its sub type.
	 */
	public static boolean isEncoderFaultStatusSupported(short encoder, int encoderOption)
		{
			switch(encoder)
			{
			case 5:
			case 11:
			case 12:
			case 13:
			case 15:
			case 17:
			case 18:
			case 19:
			case 20:
			case 22:
			case 23:
			case 26:
			case 27:
			case 28:
				return true;
			case 14:
			{
				//bits 24 to 27 hold the type 14 sub type
				int opt = (encoderOption & 0x0F000000)>>24;
				// The mask stops at bit 27, so opt is 0 to 15 and never negative; e.g. 0x03000000
				// gives false and 0x01000000 gives true.
				return opt != 3;
			}
			default:
				return false;
		}
	}

	/**
	 * The index of each entry is the encoder type code, so entries must not be reordered or
	 * removed; convertPosEncString returns the matching index and getPositionEncoderTypeString
	 * indexes by code.
	 */
	public static final String PositionEncoderStrings[] =
		 {
		"None", "Primary Incremental",
		"Analog Sin/Cos", "Secondary Incremental",
		"Low Frequency Analog", "Resolver",
		"None Hall Velocity", "Analog High Speed", "Yaskawa Sigma I", "Panasonic Minas-A",
		"SPi Command", "EnDat", "SSI", "BiSS", "Absolute A",
		"HD Absolute S", "Analog Potentiometer",
		"Gurley VA Analog Custom","Kawasaki","Yaskawa Sigma II",
		"Hiperface", "Sanyo Denki Wire Saving Incr.", "Secondary Sankyo",
		"Mitsubishi Absolute", /*24*/ "",/*25*/ "",/*26*/ "Tamagawa Abs. TS5643",
			"Copley Serial DSL", "S Type",
			 "Copy Other Axis" //29
		 };

	 public static final short POSITION_ENCODER_TYPE_ROTARY = 0x0000;
		public static final String POSITION_ENCODER_TYPE_ROTARY_STRING = "Rotary";
		public static final String POSITION_ENCODER_TYPE_LINEAR_STRING = "Linear";
		public static  final short POSITON_ENCODER_ROT_LIN_MASK = 0x0010;

		/**
		 * The short form holds only codes 0 to 15 in the low nibble; types from 16 up need the
		 * extended form selected by POSITON_ENCODER_TYPE_EXTENDED.
		 */
		public static final short POSITION_ENCODER_MASK = 0x000F;
		public static final short POSITION_ENC_ACTIVE_PASSIVE_MASK = 0x0020;

	 /**
	  * With this bit set, 0x1014 reads as type 0x014 = 20 (Hiperface) through
	  * EXTENDED_POSITION_ENCODER_MASK, and as Rotary because bit 0x2000 is clear.
	  */
	 public static final short POSITON_ENCODER_TYPE_EXTENDED = 0x1000;
	 public static final short EXTENDED_POSITON_ENCODER_ROT_LIN_MASK = 0x2000;
	 public static final short EXTENDED_POSITION_ENCODER_MASK = 0x0FFF;
	 public static final short EXTENDED_POSITION_ENC_ACTIVE_PASSIVE_MASK = 0x4000;

   public static final short HALL_WIRING_UVW = 0x0000;
	public static final short HALL_WIRING_UWV = 0x0001;
	public static final short HALL_WIRING_VUW = 0x0002;
	public static final short HALL_WIRING_VWU = 0x0003;
	public static final short HALL_WIRING_WVU = 0x0004;
	public static final short HALL_WIRING_WUV = 0x0005;

		public static final short HOST_STATE_BASIC_SETUP = 0;
		public static final short HOST_STATE_MOTORENC = 1;
		public static final short HOST_STATE_FINAL = 2;
	public static final int PHASING_MICOSTEP_MAX_LIMIT = 360;
	public static final int PHASING_MICOSTEP_MIN_LIMIT = 10;
	public static final int VIRTUAL_MAX_CVM_MEMORY = 6080;

	/**
	 * Output n is bit n-1, e.g. output 12 is 0x0800.
	 */
	public static final short OUTPUT_1_STATE_MASK = 0x0001;
	public static final short OUTPUT_2_STATE_MASK = 0x0002;
	public static final short OUTPUT_3_STATE_MASK = 0x0004;
	public static final short OUTPUT_4_STATE_MASK = 0x0008;
	public static final short OUTPUT_5_STATE_MASK = 0x0010;
	public static final short OUTPUT_6_STATE_MASK = 0x0020;
	public static final short OUTPUT_7_STATE_MASK = 0x0040;
	public static final short OUTPUT_8_STATE_MASK = 0x0080;
	public static final short OUTPUT_9_STATE_MASK = 0x0100;
	public static final short OUTPUT_10_STATE_MASK = 0x0200;
	public static final short OUTPUT_11_STATE_MASK = 0x0400;
	public static final short OUTPUT_12_STATE_MASK = 0x0800;

	public static final String  DEFAULT_BEAN_FOLDER = "CvmLib";
	public static final String  REQUIRED_CVM_LIBRARY = "CopleyCvmLib.jar";

	/* event masks, one bit per status event */
	public static final int NO_EVENTS_SELECTED = 0;
	/**
	 * Each event mask is 1 shifted left by the matching BIT_NUM constant, e.g. FEEDBACK_ERROR is 1
	 * << 5 = 32; bit 31 is unused, so every mask stays positive.
	 */
	public static final int SHORT_CIRCUIT = 1;
	public  static final int AMPLIFIER_OVER_TEMPERATURE = 2;
	public  static final int OVER_VOLTAGE = 4;
	public  static final int UNDER_VOLTAGE = 8;
	public  static final int MOTOR_TEMPERATURE = 16;
	public  static final int FEEDBACK_ERROR = 32;
	public  static final int MOTOR_PHASING_ERROR = 64;
	public  static final int CURRENT_OUTPUT_LIMITED = 128;
	public  static final int VOLTAGE_OUTPUT_LIMITED = 256;
	public  static final int POSITIVE_LIMIT_SWITCH = 512;
	public  static final int NEGATIVE_LIMIT_SWITCH = 1024;
	public  static final int ENABLE_INPUT_NOT_ACTIVE = 2048;
	public  static final int AMP_SOFTWARE_DIASABLE = 4096;
	public  static final int STOPING_MOTOR = 8192;
	public  static final int MOTOR_BRAKE_ACTIVE = 16384;
	public  static final int PWM_OUTPUTS_DIASABLE = 32768;
	public  static final int POS_SOFTWARE_LIMIT = 65536;
	public  static final int NEG_SOFTWARE_LIMIT = 131072;
	public  static final int FOLLOWING_ERROR = 262144;
	public  static final int FOLLOWING_WARNING = 524288;
	public  static final int AMP_RESET = 1048576;
	public  static final int POSITION_WRAP = 2097152;
	public  static final int AMPLIFIER_FAULT = 4194304;
	public  static final int VELOCITY_LIMIT = 8388608;
	public  static final int ACCELERATION_LIMIT = 16777216;
	public  static final int TRACKING_WINDOW_ERROR = 33554432;
	public  static final int HOME_SWITCH_ACTIVE = 67108864;
	public  static final int NOT_SETTLED = 134217728;
	public  static final int VEL_TRACKING_WINDOW_ERROR = 268435456;
	public  static final int PHASE_NOT_INITIALIZED = 536870912;
	public  static final int COMMAND_INPUT_LOST = 1073741824;

	/* GUI strings for status, faults and event masks*/
	public static final String GUI_STR_SHORT_CIRCUIT = "Short Circuit";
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
	public static final String GUI_STR_MOTOR_DISCONNECTED= "Motor Wiring Disconnected";
	public static final String GUI_STR_STO_ACTIVE_FAULT = "STO Active Fault";

	//the load option selects the secondary incremental type for a plain "Incremental" string
	public static short convertPosEncString(String posEnc, boolean isLoadOptionSelected)
	{
		// Family names are checked before the table loop so that names absent from
		// PositionEncoderStrings, such as "Secondary BiSS", still map to their family code. A null
		// posEnc throws NullPointerException.
		if(isType14Encoder(posEnc))
			return 14;
		if(isType15Encoder(posEnc))
			return 15;
		if(isTypeBissEncoder(posEnc))
			return 13;
		if(isTypeEndatEncoder(posEnc))
			return 11;
		if(isTypeHiperfaceEncoder(posEnc))
			return 20;
		if(isTypeKawasakiEncoder(posEnc))
			return 18;
		if(isTypeSankyoEncoder(posEnc))
			return 22;
		if(isTypeYaskawaSigmaEncoder(posEnc))
			return 19;
		if(isTypeMitsubishiHGEncoder(posEnc))
			return 23;
		if(isTypeResolverEncoder(posEnc))
			return 5;
		// The plain name is not in PositionEncoderStrings, so without this check it would fall
		// through to 0; getPositionEncoderTypeString produces this name for codes 1 and 3 when
		// ignoreSecondary is set.
		if(posEnc.compareToIgnoreCase("Incremental")==0)
		{
			if(isLoadOptionSelected)
				return 3;
			return 1;
		}
		// The match is case-insensitive and returns the table index as the type code.
		for(short i=0;i<PositionEncoderStrings.length;i++)
		{
			if(PositionEncoderStrings[i].compareToIgnoreCase(posEnc)==0)
				return i;
		}
		// An unmatched name gives 0, the "None" entry.
		return 0;
	}

	/**
	 * Same mapping without the "Incremental" case, so a plain "Incremental" gives 0 here.
	 */
	public static short convertPosEncString(String posEnc)
	{
		if(isType14Encoder(posEnc))
			return 14;
		if(isType15Encoder(posEnc))
			return 15;
		if(isTypeBissEncoder(posEnc))
			return 13;
		if(isTypeEndatEncoder(posEnc))
			return 11;
		if(isTypeHiperfaceEncoder(posEnc))
			return 20;
		if(isTypeKawasakiEncoder(posEnc))
			return 18;
		if(isTypeSankyoEncoder(posEnc))
			return 22;
		if(isTypeYaskawaSigmaEncoder(posEnc))
			return 19;
		if(isTypeMitsubishiHGEncoder(posEnc))
			return 23;
		if(isTypeResolverEncoder(posEnc))
			return 5;
		for(short i=0;i<PositionEncoderStrings.length;i++)
		{
			if(PositionEncoderStrings[i].compareToIgnoreCase(posEnc)==0)
				return i;
		}
		return 0;
	}

	public static String getPositionEncoderTypeString(short type)
	{
		return getPositionEncoderTypeString(type, 0);
	}

	public static String getPositionEncoderTypeString(short type, int encOptions)
	{
		return getPositionEncoderTypeString(type, encOptions, false);
	}

	public static String getPositionEncoderTypeString(short type, int encOptions, boolean ignoreSecondary)
	{
		// A negative code or one at or above the table length, 30, gives "None".
		if(type>=0 && type<PositionEncoderStrings.length)
		{
			switch(type)
			{
			// With ignoreSecondary set, primary and secondary incremental both give "Incremental",
			// which convertPosEncString maps back to 1 or 3 using the load option.
			case 1:
			case 3:
				return ignoreSecondary ? "Incremental" : PositionEncoderStrings[type];
			// The resolver and type 15 names depend only on encOptions, so ignoreSecondary has no
			// effect on them.
			case 5:
				return getEncTypeResolverString(encOptions);
			case 11:
				return getEncTypeEndatString(encOptions, ignoreSecondary);
			case 12:
				return getEncTypeSSIString(encOptions, ignoreSecondary);
			case 13:
				return getEncTypeBissString(encOptions, ignoreSecondary);
			case 14:
				return getEncType14String(encOptions, ignoreSecondary);
			case 15:
				return getEncType15String(encOptions);
			case 18:
				return getEncTypeKawasakiString(encOptions, ignoreSecondary);
			case 19:
				return getEncTypeYaskawaSigmaStrings(encOptions, ignoreSecondary);
			case 20:
				return getEncTypeHiperfaceString(encOptions, ignoreSecondary);
			case 22:
				return getEncTypeSankyoString(encOptions, ignoreSecondary);
			default:
				return PositionEncoderStrings[type];
			}
		}
		return PositionEncoderStrings[0];
	}
	
	/**
	 * Codes 4, 5 and 10 are Low Frequency Analog, Resolver and SPi Command.
	 */
	public static boolean isEncoderNonInterpolatedAnalogType(short type)
	{
		switch(type)
		{
		case 4:
		case 5:
		case 10:
			return true;
		default:
			return false;
		}
	}
		public static boolean isEncoderAnalogType(short type, int motorOptions)
		{
			switch(type)
			{
			case 2:
			case 7:
			case 16:
			case 17:
			case 20:
				return true;
			// EnDat (11) counts as analog only when bit 16 (0x10000) of the options is set, e.g.
			// 0x10000 gives true and 0 gives false.
			case 11:
				if((motorOptions & 0x10000)== 0x10000)
					return true;
				break;
			default:
				break;
			}
			return false;
		}
		
		
		/**
		 * Same as isEncoderAnalogType, except that code 7, Analog High Speed, is not analog for a
		 * load encoder.
		 */
		public static boolean isLoadEncoderAnalogType(short type, int loadOptions)
		{
			switch(type)
			{
			case 2:
			case 16:
			case 17:
			case 20:
				return true;
			case 11:
				if((loadOptions & 0x10000)== 0x10000)
					return true;
				break;
			default:
				break;
			}
			return false;
		}

	public static boolean isIncrementalMotorEncoder(short type)
		{
			return (type==AmplifierConstants.POSITION_ENCODER_TYPE_ROTARY ||
			type==3);
	}

	/**
	 * Codes 1 and 3 are primary and secondary incremental.
	 */
	public static boolean isIncrementalLoadEncoder(short type)
	{
		return (type==1 ||
		type==3);
	}

	public static short getPositionEncoderRotaryLinearMask(boolean isExtended)
	{
		return isExtended ? EXTENDED_POSITON_ENCODER_ROT_LIN_MASK : POSITON_ENCODER_ROT_LIN_MASK;
	}

	public static short getPositionEncoderMask(boolean isExtended)
	{
		return isExtended ? EXTENDED_POSITION_ENCODER_MASK : POSITION_ENCODER_MASK;
	}

	public static short getPositionActivePassiveMask(boolean isExtended)
	{
		return isExtended ? EXTENDED_POSITION_ENC_ACTIVE_PASSIVE_MASK : POSITION_ENC_ACTIVE_PASSIVE_MASK;
	}

	/**
	 * Bit 12 (0x1000) selects which masks the get...Mask helpers return, e.g. 0x1014 is extended
	 * and 0x0015 is not.
	 */
	public static boolean isPosEncoderUsingExtendedEncoding(short posEncAndSettings)
	{
		return (posEncAndSettings & POSITON_ENCODER_TYPE_EXTENDED) == POSITON_ENCODER_TYPE_EXTENDED;
	}

	/**
	 * With the short form, 0x0015 reads as Linear because bit 0x0010 is set; with the extended
	 * form, bit 0x2000 decides.
	 */
	public static String getPositionEncRotaryLinearString(short posEnc, boolean isExtended)
	{
		return (posEnc & getPositionEncoderRotaryLinearMask(isExtended)) == getPositionEncoderRotaryLinearMask(isExtended)
				? POSITION_ENCODER_TYPE_LINEAR_STRING : POSITION_ENCODER_TYPE_ROTARY_STRING;
	}

	public static boolean isPositionEncoderSet(short posEnc)
	{
		return posEnc != 0;
	}

	/**
	 * Entry i names status bit i, from BIT_NUM_SHORT_CIRCUIT at 0 to BIT_NUM_COMMAND_INPUT_LOST at
	 * 30, so the 31 entries must stay in bit order.
	 */
	public static final String[] SCOPE_EVENT_STATUS_STRINGS =
		{
		"Short Circuit", "Amp Over Temperature", "Over Voltage",
		"Under Voltage", "Motor Over Temp", "Feedback Error", "Motor Phasing Error", "Current Limited",
		"Voltage Limited", "Positive Limit Switch", "Negative Limit Switch", "Amp Disabled by Hardware",
		"Amp Disabled by Software", "Attempting to Stop Motor", "Motor Brake Active", "PWM Outputs Disabled",
		"Positive Software Limit", "Negative Software Limit", "Following Error Fault", "Following Warning",
		"Amp Reset", "Position has Wrapped", "Amplifier Fault", "Velocity Limited", "Acceleration Limited",
		"Pos Outside of Tracking Window", "Home Switch Active", "In Motion", "Vel Outside of Tracking Window",
		"Phase not Initialized", "Command Input Fault"
		};

	/**
	 * These constants are the bit positions of the status bits.
	 */

	public static final short BIT_NUM_SHORT_CIRCUIT = 0;
	/**
	 * Bit positions must agree with the event masks above: mask = 1 << position.
	 */
	public  static final short BIT_NUM_AMPLIFIER_OVER_TEMPERATURE = 1;
	public  static final short BIT_NUM_OVER_VOLTAGE = 2;
	public  static final short BIT_NUM_UNDER_VOLTAGE = 3;
	public  static final short BIT_NUM_MOTOR_TEMPERATURE = 4;
	public  static final short BIT_NUM_FEEDBACK_ERROR = 5;
	public  static final short BIT_NUM_MOTOR_PHASING_ERROR = 6;
	public  static final short BIT_NUM_CURRENT_OUTPUT_LIMITED = 7;
	public  static final short BIT_NUM_VOLTAGE_OUTPUT_LIMITED = 8;
	public  static final short BIT_NUM_POSITIVE_LIMIT_SWITCH = 9;
	public  static final short BIT_NUM_NEGATIVE_LIMIT_SWITCH = 10;
	public  static final short BIT_NUM_ENABLE_INPUT_NOT_ACTIVE = 11;
	public  static final short BIT_NUM_AMP_SOFTWARE_DIASABLE = 12;
	public  static final short BIT_NUM_STOPING_MOTOR = 13;
	public  static final short BIT_NUM_MOTOR_BRAKE_ACTIVE = 14;
	public  static final short BIT_NUM_PWM_OUTPUTS_DIASABLE = 15;
	public  static final short BIT_NUM_POS_SOFTWARE_LIMIT = 16;
	public  static final short BIT_NUM_NEG_SOFTWARE_LIMIT = 17;
	public  static final short BIT_NUM_FOLLOWING_ERROR = 18;
	public  static final short BIT_NUM_FOLLOWING_WARNING = 19;
	public  static final short BIT_NUM_AMP_RESET = 20;
	public  static final short BIT_NUM_POSITION_WRAP = 21;
	public  static final short BIT_NUM_AMPLIFIER_FAULT = 22;
	public  static final short BIT_NUM_VELOCITY_LIMIT = 23;
	public  static final short BIT_NUM_ACCELERATION_LIMIT = 24;
	public  static final short BIT_NUM_TRACKING_WINDOW_ERROR = 25;
	public  static final short BIT_NUM_HOME_SWITCH_ACTIVE = 26;
	public  static final short BIT_NUM_NOT_SETTLED = 27;
	public  static final short BIT_NUM_VEL_TRACKING_WINDOW_ERROR = 28;
	public  static final short BIT_NUM_PHASE_NOT_INITIALIZED = 29;
	public  static final short BIT_NUM_COMMAND_INPUT_LOST = 30;

	public static final int DEFAULT_AVAILABLE_EVENTS  = 5308319;

}
