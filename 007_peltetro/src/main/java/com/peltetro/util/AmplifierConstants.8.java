package com.peltetro.util;

/**
 * Encoder type codes, option bit fields and display names, with conversions between codes, option
 * words and names. Every member is static.
 */
public class AmplifierConstants
{
	static public final String[] encTypeResolverStrings =	{"Resolver",
															"NSK Incremental VR",
															"NSK Absolute/Incr VR",
															"NSK Absolute/Incr PM",
															"NSK Incremental PM",
															"Copley Serial Resolver"};
	static public final String[] encTypeYaskawaSigmaStrings = {	"Yaskawa Sigma II, V, 7 Abs.", 
																"Yaskawa Sigma II Inc.", 
																"Secondary Yaskawa Sigma II, V, 7 Abs.",
																"Secondary Yaskawa Sigma II Inc."};
	static public final String[] encTypeKawasakiStrings =	{	"Kawasaki",
																"Secondary Kawasaki"};
	static public final String[] encTypeSankyoStrings =	{	"Sankyo",
															"Secondary Sankyo"};
	static public final String[] encTypeBissStrings =	{	"BiSS",
														"Secondary BiSS"};
	static public final String[] encTypeSSIStrings =	{	"SSI",
															"Secondary SSI"};
	static public final String[] encTypeEndatStrings =	{	"EnDat",
															"Secondary EnDat"};
	static public final String[] encTypeHiperfaceStrings =	{	"Hiperface",
																"Secondary HIPERFACE"};
	static public final String[] encType15Strings =	{	"HD Absolute S",
														"Incremental E"};
	
	public static final String[] legacyMotorEncoderStrings =	{"Incremental",
																"None",
																"Analog Sin/Cos"};
	
	/**
	 * Parallel to legacyMotorEncoderStrings: entry i converts name i, so both arrays must keep the
	 * same length and order.
	 */
	public static final short[] legacyMotorEncoderConversionValues =	{0,
																		1,
																		2};
	
	/**
	 * Matches case-insensitively against the legacy names and returns the parallel code as text.
	 * Unknown names give "1", the code paired with "None". A null fileValue throws
	 * NullPointerException.
	 */
	public static String convertMotorEncoderStringsFromFile(String fileValue)
	{
		for (int i=0; i< legacyMotorEncoderStrings.length; i++)
		{
			if (legacyMotorEncoderStrings[i].compareToIgnoreCase(fileValue) == 0)
				return Short.toString(legacyMotorEncoderConversionValues[i]);
		}
		//default return
		return Short.toString((short)1);
	}
	
	public static String getMotorEncoderTypeString(short type)
	{
		return getEncoderTypeString(type, 0);
	}
	public static String getEncoderTypeString(short type, int encOptions)
	{
		return getEncoderTypeString(type, encOptions, false);
	}
	public static String getEncoderTypeString(short type, int encOptions, boolean ignoreSecondary)
	{
		String result;
		// Out-of-range types, negative ones included, become 1 before the switch. They then take
		// the default branch and read MotorEncoderStrings[1].
		if (type < 0 || type >= MotorEncoderStrings.length)
		{
			type = 1;
		}
		
		switch (type)
		{
		case 11:	//Endat
			result = getEncTypeEndatString(encOptions, ignoreSecondary);
			break;
		case 13:	//BiSS
		{
			result = getEncTypeBissString(encOptions, ignoreSecondary);
			break;			
		}
		case 14:	//HD Systems
		{
			result = getEncType14String(encOptions, ignoreSecondary);
			break;			
		}
		case 15:	//More HD Systems
		{
			result = getEncType15String(encOptions);
			break;			
		}
		case 5:		//Resolver
			result = getEncTypeResolverString(encOptions);
			break;
		case 22:	//Sankyo
			result = getEncTypeSankyoString(encOptions, ignoreSecondary);
			break;
		case 18:	//Kawasaki
			result = getEncTypeKawasakiString(encOptions, ignoreSecondary);
			break;
		case 19:	//Yaskawa Sigma II
			result = getEncTypeYaskawaSigmaStrings(encOptions, ignoreSecondary);
			break;
		case 21:	//Sanyo Denki Wire saving Incremental
			result = getEncTypeSanyoDenkiWireSavingIncStrings(encOptions);
			break;
		case 20:	//Hiperface
			result = getEncTypeHiperfaceString(encOptions, ignoreSecondary);
			break;
		// With ignoreSecondary set, types 0 and 3 both read as plain "Incremental".
		case 0:
		case 3:
		{
			result = ignoreSecondary ? "Incremental" : MotorEncoderStrings[type];
			break;
		}
		default:
			result = MotorEncoderStrings[type];
		}
		return result;
	}

	private static String getEncTypeSanyoDenkiWireSavingIncStrings(int encOptions)
	{
		// The HIWIN name needs both bits of 0x30000, which are the same bits as REVERSE_DIRECTION
		// and SAMPLE_HALLS_10. With only 0x10000 set, the result is still Sanyo Denki.
		return (encOptions & ENCODER_OPTION_WIRE_SAVING_INCR_HIWIN_MASK) == ENCODER_OPTION_WIRE_SAVING_INCR_HIWIN_MASK ? 
				"HIWIN Wire Saving Incr." : "Sanyo Denki Wire Saving Incr.";
	}

	private static String getEncTypeYaskawaSigmaStrings(int encOptions, boolean ignoreSecondary)
	{
		int val = 0; 
		//0x200 selects the secondary strings, 0x100 the incremental ones
		val = 2 * ((encOptions & 0x00000200) / 0x00000200);
		val += (encOptions & 0x00000100) / 0x00000100;
		if (val < 0 || val >= encTypeYaskawaSigmaStrings.length)
			val = 0;
		// Only the incremental bit counts here; the secondary bit is dropped.
		if (ignoreSecondary)
		{
			if ((encOptions & 0x00000100) == 0x00000100)
				return "Yaskawa Sigma II Inc.";
			else
				return "Yaskawa Sigma II, V, 7 Abs.";
		}
		return encTypeYaskawaSigmaStrings[val];
	}

	private static String getEncTypeSankyoString(int encOptions, boolean ignoreSecondary)
	{
		// Bit 0x2 selects the second string.
		int val = (encOptions & MOTOR_ENCODER_OPTION_STX_DIFF_SINGLE_ENC) / MOTOR_ENCODER_OPTION_STX_DIFF_SINGLE_ENC;
		if (val < 0 || val >= encTypeSankyoStrings.length)
			val = 0;
		// With ignoreSecondary set, the primary string is returned whatever the bit.
		return ignoreSecondary  ? encTypeSankyoStrings[0] : encTypeSankyoStrings[val];
	}

	private static String getEncTypeKawasakiString(int encOptions, boolean ignoreSecondary)
	{
		// Bit 0x10000000, the same bit as ENCODER_OPTIONS_ABS_A_BIT_RATE, selects "Secondary
		// Kawasaki".
		int val = (encOptions & ENCODER_OPTIONS_ABS_A_4_MBIT) / ENCODER_OPTIONS_ABS_A_4_MBIT;
		if (val < 0 || val >= encTypeKawasakiStrings.length)
			val = 0;
		return ignoreSecondary  ? encTypeKawasakiStrings[0] : encTypeKawasakiStrings[val];
	}

	private static String getEncTypeSSIString(int encOptions, boolean ignoreSecondary)
	{
		int val = (encOptions & ENCODER_OPTION_RESOLVER_BOARD_PRIMARY_SECONDARY) / ENCODER_OPTION_RESOLVER_BOARD_PRIMARY_SECONDARY;
		if (val < 0 || val >= encTypeSSIStrings.length)
			val = 0;
		return ignoreSecondary  ? encTypeSSIStrings[0] : encTypeSSIStrings[val];
	}
	
	private static String getEncTypeBissString(int encOptions, boolean ignoreSecondary)
	{
		// BiSS marks secondary with 0x10000000, a different bit from EnDat's 0x20000.
		int val = (encOptions & ENCODER_OPTION_BISS_PRIMARY_SECONDARY) / ENCODER_OPTION_BISS_PRIMARY_SECONDARY;
		if (val < 0 || val >= encTypeBissStrings.length)
			val = 0;
		return ignoreSecondary  ? encTypeBissStrings[0] : encTypeBissStrings[val];
	}
	private static String getEncTypeEndatString(int encOptions, boolean ignoreSecondary)
	{
		//0x20000 is the EnDat secondary bit
		int val = (encOptions & 0x00020000) / 0x00020000;
		if (val < 0 || val >= encTypeEndatStrings.length)
			val = 0;
		return ignoreSecondary  ? encTypeEndatStrings[0] : encTypeEndatStrings[val];
	}
	private static String getEncTypeHiperfaceString(int encOptions, boolean ignoreSecondary)
	{
		int val = 0; //encOptions is not used, always the primary string
		if (val < 0 || val >= encTypeEndatStrings.length)
			val = 0;
		return ignoreSecondary  ? encTypeHiperfaceStrings[0] : encTypeHiperfaceStrings[val];
	}
	public static String getEncType14String(int motorEncOptions, boolean ignoreSecondary)
	{
		//bits 24-27 hold the encoder type, 0x20000000 selects the secondary strings
		int val = (motorEncOptions & 0x0F000000) >> 24;
		// Secondary entries sit 6 places after their primary ones. For example, 0x23000000 gives 3
		// + 6 = 9.
		val += 6 * ((motorEncOptions & 0x20000000)/0x20000000);
			
		// Any index past the table returns entry 1. This includes a secondary index while
		// ignoreSecondary is set, because the check uses val.
		if (val < 0 || val >= encType14Strings.length)
		{	
			return encType14Strings[1]; 
		}
		// The type nibble alone is never larger than val, so it is in range once val has passed
		// the check above.
		return (ignoreSecondary ? encType14Strings[(motorEncOptions & 0x0F000000) >> 24] :encType14Strings[val]);
	}
	public static String getEncTypeResolverString(int motorEncOptions)
	{
		// The NSK field is the three bits 0x70000, matched as a whole value rather than bit by
		// bit: 0x10000, 0x20000, 0x60000 and 0x50000 pick entries 1 to 4. NSK codes are tested
		// before the resolver board bit, so 0x01060000 yields "NSK Absolute/Incr PM". Other field
		// values, such as 0x30000, fall through to the board bit.
		if ((motorEncOptions & ENCODER_OPTION_NSK_MASK) == ENCODER_OPTION_INCREMENTAL_VR)
		{
			return encTypeResolverStrings[1];
		}
		else if ((motorEncOptions & ENCODER_OPTION_NSK_MASK) == ENCODER_OPTION_INC_ABS_VR)
		{
			return encTypeResolverStrings[2];
		}
		else if ((motorEncOptions & ENCODER_OPTION_NSK_MASK) == ENCODER_OPTION_INCR_ABS_PERM_MAGNET)
		{
			return encTypeResolverStrings[3];
		}
		else if ((motorEncOptions & ENCODER_OPTION_NSK_MASK) == ENCODER_OPTION_INCR_PERM_MAGNET)
		{
			return encTypeResolverStrings[4];
		}
		else if ((motorEncOptions & ENCODER_OPTION_RESOLVER_BOARD) == ENCODER_OPTION_RESOLVER_BOARD)
		{
			return encTypeResolverStrings[5];
		}
		else 
			return encTypeResolverStrings[0];
		
	}
	
	public static String getEncType15String(int motorEncOptions)
	{
		// Only the exact value 1 selects the incremental string. A value such as 0x101, or any
		// other value, returns entry 0.
		if (motorEncOptions == 1)
		{	
			return encType15Strings[motorEncOptions]; //the only other supported option
		}
		else
			return encType15Strings[0]; //default
	}
	
	public static short convertMotorEncString(String enc, boolean isLoadOptionSelected)
	{
		//Special translations for strings with options
		if (isWireSavingInc(enc))
			return POSITION_ENCODER_SANYO_DENKI_WIRE_SAVING_INC;
		if (isType14Encoder(enc))
			return POSITION_ENCODER_TYPE_14;
		if (isType15Encoder(enc))
			return POSITION_ENCODER_TYPE_15;
		if (isTypeBissEncoder(enc))
			return POSITION_ENCODER_BISS;
		if (isTypeEndatEncoder(enc))
			return POSITION_ENCODER_ENDAT;
		if (isTypeHiperfaceEncoder(enc))
			return POSITION_ENCODER_HIPERFACE;
		if (isTypeKawasakiEncoder(enc))
			return POSITION_ENCODER_KAWASAKI;
		if (isTypeSankyoEncoder(enc))
			return POSITION_ENCODER_SANKYO;
		if (isTypeYaskawaSigmaEncoder(enc))
			return POSITION_ENCODER_YASKAWA_SIGMA_2;
		if (isTypeMitsubishiHGEncoder(enc))
			return POSITION_ENCODER_MITSUBISHI_HG_ABS;
		if (isTypeResolverEncoder(enc))
			return POSITION_ENCODER_RESOLVER;
		
		//plain incremental maps to the secondary incremental type when the load option is selected
		if(enc.compareToIgnoreCase("Incremental") == 0)
				return isLoadOptionSelected ? POSITION_ENCODER_SECONDARY_INCREMENTAL : POSITION_ENCODER_NONE;	
		
		//check for other strings:
		for (short i = 0; i < MotorEncoderStrings.length ; i++)
		{
			// The matching index is returned as the type code, the same index getEncoderTypeString
			// reads from. The table's order therefore fixes the codes.
			if (MotorEncoderStrings[i].compareToIgnoreCase(enc) == 0)
				return i;
		}
		return POSITION_ENCODER_NONE;
	}
	//same as the previous one, but without the load option
	public static short convertMotorEncString(String enc)
	{
		//Special translations for strings with options
		if (isWireSavingInc(enc))
			return POSITION_ENCODER_SANYO_DENKI_WIRE_SAVING_INC;
		if (isType14Encoder(enc))
			return POSITION_ENCODER_TYPE_14;
		if (isType15Encoder(enc))
			return POSITION_ENCODER_TYPE_15;
		if (isTypeBissEncoder(enc))
			return POSITION_ENCODER_BISS;
		if (isTypeEndatEncoder(enc))
			return POSITION_ENCODER_ENDAT;
		if (isTypeHiperfaceEncoder(enc))
			return POSITION_ENCODER_HIPERFACE;
		if (isTypeKawasakiEncoder(enc))
			return POSITION_ENCODER_KAWASAKI;
		if (isTypeSankyoEncoder(enc))
			return POSITION_ENCODER_SANKYO;
		if (isTypeYaskawaSigmaEncoder(enc))
			return POSITION_ENCODER_YASKAWA_SIGMA_2;
		if (isTypeMitsubishiHGEncoder(enc))
			return POSITION_ENCODER_MITSUBISHI_HG_ABS;
		if (isTypeResolverEncoder(enc))
			return POSITION_ENCODER_RESOLVER;
		
		
		//rest of the strings:
		for (short i = 0; i < MotorEncoderStrings.length ; i++)
		{
			// Here "Incremental" is matched by the scan like any other name.
			if (MotorEncoderStrings[i].compareToIgnoreCase(enc) == 0)
				return i;
		}
		return POSITION_ENCODER_NONE;
	}
	/**
	 * Returns true only for the listed codes; every other value returns false.
	 */
	public static boolean isEncCalEnabled(short encType)
	{	
		switch (encType)
		{
			case POSITION_ENCODER_SSI:
			case POSITION_ENCODER_YASKAWA_SIGMA_2:
			case POSITION_ENCODER_ENDAT:
			case POSITION_ENCODER_COPLEY_SERIAL_DSL:
			case POSITION_ENCODER_BISS:
			case POSITION_ENCODER_TYPE_14:
			case POSITION_ENCODER_TYPE_15:
			case POSITION_ENCODER_GURLEY_VA_ANALOG:
			case POSITION_ENCODER_KAWASAKI:
			case POSITION_ENCODER_HIPERFACE:
			case POSITION_ENCODER_SANKYO:
			case POSITION_ENCODER_TAMAGAWA_TS5643:
			case POSITION_ENCODER_MITSUBISHI_HG_ABS:
			case POSITION_ENCODER_SCHNEIDER:
				return true;
			default:
				return false;
		}
		
	}
	private static boolean isWireSavingInc(String type)
	{
		return type.equalsIgnoreCase("Sanyo Denki Wire Saving Incr.")|| 
		type.equalsIgnoreCase("HIWIN Wire Saving Incr.") ;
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

	public static final int ENCODER_OPTION_WIRE_SAVING_INCR_DIFF_SINGLE_ENC = 0x00000002;
	public static final int ENCODER_OPTION_WIRE_SAVING_INCR_IGNORE_INDEX_LOSS = 0x00000004;
	public static final int ENCODER_OPTION_WIRE_SAVING_INCR_NO_INDEX = 0x00000008;
	public static final int ENCODER_OPTION_WIRE_SAVING_INCR_PRIMARY_SECONDARY = 0x00000010;
	public static final int ENCODER_OPTION_WIRE_SAVING_INCR_REVERSE_DIRECTION = 0x00010000;
	public static final int ENCODER_OPTION_WIRE_SAVING_INCR_SAMPLE_HALLS_10 = 0x00020000;
	public static final int ENCODER_OPTION_WIRE_SAVING_INCR_FORSE_HALL_SIGNAL = 0x00040000;
	/**
	 * The two bits are matched together as one value, not as either bit.
	 */
	public static final int ENCODER_OPTION_WIRE_SAVING_INCR_HIWIN_MASK = 0x00030000;
	

	/**
	 * Equals 0x1 | 0x2 | 0x4, the three quadrature option bits below.
	 */
	public static final int MOTOR_ENCODER_OPTIONS_QUAD_ALL_BITS				= 0x07;
	public static final int MOTOR_ENCODER_OPTION_QUAD_IGNORE_ENC_LOSS	= 0x00000001;
	public static final int MOTOR_ENCODER_OPTION_STX_DIFF_SINGLE_ENC	= 0x00000002;
	public static final int MOTOR_ENCODER_OPTION_QUAD_IGNOR_INDEX_LOSS	= 0x00000004;
	
	public static final int MOTOR_ENCODER_OPTION_NIKON_A_BITS_PER_REV					= 0x0000003f;
	public static final int MOTOR_ENCODER_OPTION_NIKON_A_BITS_MULTI_TURN				= 0x00001f00;
	public static final int MOTOR_ENCODER_OPTION_NIKON_A_MULTI_TURN_SHIFT				= 8;
	public static final int MOTOR_ENCODER_OPTION_NIKON_A_IGNORE_BITS					= 0x000f0000;
	public static final int MOTOR_ENCODER_OPTION_NIKON_A_IGNORE_BITS_SHIFT				= 16;
	public static final int MOTOR_ENCODER_OPTION_NIKON_A_ENCODER_TYPE					= 0x0F000000;
	public static final int MOTOR_ENCODER_OPTION_NIKON_A_ENCODER_TYPE_SHIFT				= 24;
	/**
	 * Union of the type nibble 0x0F000000, the secondary bit 0x20000000, the battery bit
	 * 0x40000000 and the per-rev bits 0x3F. The multi-turn and ignore fields are not included.
	 */
	public static final int MOTOR_ENCODER_OPTION_NIKON_A_ALL_BITS_USED					= 0x6F00003F;
	
	public static final int MOTOR_ENCODER_OPTION_NIKON_A_FORMAT_ENCODER_TAMAGAWA			= 0x0000;
	public static final int MOTOR_ENCODER_OPTION_NIKON_A_FORMAT_ENCODER_PANASONIC_ABSOLUTE	= 0x0001;
	public static final int MOTOR_ENCODER_OPTION_NIKON_A_FORMAT_ENCODER_NIKON				= 0x0002;
	public static final int MOTOR_ENCODER_OPTION_NIKON_A_FORMAT_ENCODER_PANASONIC_INCREMENTAL	= 0x0003;
	public static final int MOTOR_ENCODER_OPTION_NIKON_A_FORMAT_SANYO_DENKI	= 0x0004;
	public static final int MOTOR_ENCODER_OPTION_NIKON_A_FORMAT_ENCODER_TAMAGAWA_SINGLE_TURN			= 0x0005;

	public static final int ENCODER_OPTIONS_ABS_A_BIT_RATE								= 0x10000000;
	public static final int ENCODER_OPTIONS_ABS_A_2_5_MBIT								= 0x00000000;
	public static final int ENCODER_OPTIONS_ABS_A_4_MBIT								= 0x10000000;
	/**
	 * The extended rates reuse the 0x10000000 rate bit. For example, 8 Mbit is 0x10000000 |
	 * 0x2000.
	 */
	public static final int ENCODER_OPTIONS_ABS_A_EXTENDED_BIT_RATE_MASK				= 0x10006000;
	public static final int ENCODER_OPTIONS_ABS_A_EXTENDED_6_67_MBIT					= 0x00002000;
	public static final int ENCODER_OPTIONS_ABS_A_EXTENDED_8_MBIT						= 0x10002000;
	public static final int ENCODER_OPTIONS_ABS_A_EXTENDED_16_MBIT						= 0x00004000;
	public static final int ENCODER_OPTIONS_ABS_A_EXTENDED_BIT_RATE_RESERVED_1			= 0x10004000;
	public static final int ENCODER_OPTIONS_ABS_A_EXTENDED_BIT_RATE_RESERVED_2			= 0x00006000;
	public static final int ENCODER_OPTIONS_ABS_A_EXTENDED_BIT_RATE_RESERVED_3			= 0x10006000;

	public static final int ENCODER_OPTION_NIKON_A_PRIMARY_SECONDARY					= 0x20000000;

	public static final int MOTOR_ENCODER_OPTION_NIKON_A_TREAT_BAT_ERR_AS_WARN				= 0x40000000;
	/**
	 * As an int this value is negative.
	 */
	public static final int MOTOR_ENCODER_OPTION_NIKON_A_TEMPERATURE_SENSOR_SANYO			= 0x80000000;

	public static final int ENCODER_OPTION_BISS_BITS_PER_REV								= 0x0000003f;
	public static final int ENCODER_OPTION_BISS_BITS_MULTI_TURN							= 0x00001f00;
	public static final int ENCODER_OPTION_BISS_MULTI_TURN_SHIFT							= 8;
	public static final int ENCODER_OPTION_BISS_ALIGNMENT_BITS							= 0x0F000000;
	public static final int ENCODER_OPTION_BISS_ALIGNMENT_BITS_SHIFT						= 24;
	public static final int ENCODER_OPTION_BISS_OVERRIDE_COUNTS_PER_REV					= 0x00008000;
	public static final int ENCODER_OPTION_BISSC											= 0x00010000;
	public static final int ENCODER_OPTION_BISS_UPDATE_AT_SERVO_RATE						= 0x00020000;
	/**
	 * Same bit, 0x20000, as ENCODER_OPTION_BISS_UPDATE_AT_SERVO_RATE.
	 */
	public static final int ENCODER_OPTION_BISS_UPDATE_RATE								= 0x00020000;
	public static final int ENCODER_OPTION_BISS_ERRORS_ACTIVE_LOW						= 0x00100000;
	public static final int ENCODER_OPTION_BISS_FORMAT_ORDER_BIT_21						= 0x00200000;
	public static final int ENCODER_OPTION_BISS_FORMAT_ORDER_BIT_23						= 0x00800000;
	public static final int ENCODER_OPTION_BISS_ERROR_BEFORE_WARNING_BIT				= 0x00400000;
	public static final int ENCODER_OPTION_BISS_PRIMARY_SECONDARY						= 0x10000000;
	public static final int ENCODER_OPTION_BISS_BAUD_RATE_LOW_ARM_HIGH_FPGA			= 0x00000000;
	public static final int ENCODER_OPTION_BISS_BAUD_RATE_HIGH_ARM_LOW_FPGA				= 0x40000000;
	public static final int ENCODER_OPTION_BISS_BAUD_RATE_SUPER_LOW						= 0x20000000;
	public static final int ENCODER_OPTION_BISS_BAUD_RATE_RESERVED						= 0x60000000;
	/**
	 * Covers the four baud values 0, 0x20000000, 0x40000000 and 0x60000000.
	 */
	public static final int ENCODER_OPTION_BISS_BIT_RATE_MASK							= 0x60000000;
	/**
	 * The top bit is set, so the int is negative. The C and B defaults differ only in 0x00100000,
	 * the ERRORS_ACTIVE_LOW bit.
	 */
	public static final int ENCODER_ADV_BISS_C_DEFAULT = (int)0xdf9f7fff;
	public static final int ENCODER_ADV_BISS_B_DEFAULT = (int)0xdf8f7fff;

	public static final int ENCODER_OPTION_INCREMENTAL_VR				= 0x00010000;
	public static final int ENCODER_OPTION_INC_ABS_VR					= 0x00020000;
	public static final int ENCODER_OPTION_INCR_PERM_MAGNET				= 0x00050000;
	public static final int ENCODER_OPTION_INCR_ABS_PERM_MAGNET			= 0x00060000;
	/**
	 * Evaluates to 0x70000; the four codes are values of this field, not separate flags.
	 */
	public static final int ENCODER_OPTION_NSK_MASK						= (ENCODER_OPTION_INCREMENTAL_VR|ENCODER_OPTION_INC_ABS_VR| 
																	   ENCODER_OPTION_INCR_PERM_MAGNET|ENCODER_OPTION_INCR_ABS_PERM_MAGNET);
	public static final int ENCODER_OPTION_RESOLVER_BOARD				= 0x01000000;
	public static final int ENCODER_OPTION_RESOLVER_BOARD_PRIMARY_SECONDARY			= 0x02000000;
	/**
	 * Evaluates to 0x03000000.
	 */
	public static final int ENCODER_OPTION_RESOLVER_BOARD_MASK						= (ENCODER_OPTION_RESOLVER_BOARD | ENCODER_OPTION_RESOLVER_BOARD_PRIMARY_SECONDARY);
	
	public static final int MOTOR_ENCODER_OPTION_HD_SYSTEMS_ABSOLUTE		= 0x00000000;
	public static final int MOTOR_ENCODER_OPTION_HD_SYSTEMS_INCREMENTAL		= 0x00000001;
																						  
	public static final int MOTOR_ENCODER_OPTION_TACHOMETER_ANALOG_INPUT			= 0x00000000;
	public static final int MOTER_ENCODER_OPTION_TACHOMETER_ANALOG_SINE				= 0x00000001;
	
	public static final int ENCODER_OPTION_TAMAGAWA_TS5643_PRIMARY_SECONDARY		 = 0x00000001;	
	public static final int ENCODER_OPTION_TAMAGAWA_TS5643_DONT_GENERATE_FAULTS_ON_ERROR	= 0x00000002;
	
	public static final int ENCODER_OPTION_ANALOG_POT_REF_INPUT						= 0x00000000;
	public static final int ENCODER_OPTION_ANALOG_POT_SINE_INPUT						= 0x00000001;
	
	public static final int ENCODER_OPTION_SCHNEIDER_PRIMARY_SECONDARY				= 0x00000001;
	
	public static final int ENCODER_OTHER_AXIS_AXIS_MASK							= 0x00000003;
	public static final int ENCODER_OTHER_AXIS_LOAD									= 0x00000010;
	public static final int ENCODER_OTHER_AXIS_COPY_FAULT							= 0x00000100;
													 
	public static final short POSITION_ENCODER_NONE = 0;					
	public static final short POSITION_ENCODER_PRIMARY_INCREMENTAL = 1;
	public static final short POSITION_ENCODER_ANALOG = 2;
	public static final short POSITION_ENCODER_SECONDARY_INCREMENTAL = 3;
	public static final short POSITION_ENCODER_LOW_FREQUENCY_ANALOG = 4;
	public static final short POSITION_ENCODER_RESOLVER	= 5;
	public static final short POSITION_ENCODER_NONE_HALL_VELOCITY = 6;
	public static final short POSITION_ENCODER_ANALOG_HIFREQ_ENCOUT = 7;
	public static final short POSITION_ENCODER_YASKAWA	= 8;
	public static final short POSITION_ENCODER_PANASONIC_MINAS_A = 9;
	public static final short POSITION_ENCODER_SPI_COMMAND = 10;
	public static final short POSITION_ENCODER_ENDAT = 11;
	public static final short POSITION_ENCODER_SSI = 12;
	public static final short POSITION_ENCODER_BISS = 13;
	public static final short POSITION_ENCODER_TYPE_14 = 14;
	public static final short POSITION_ENCODER_TYPE_15 = 15;
	public static final short POSITION_ENCODER_ANALOG_POT = 16;
	public static final short POSITION_ENCODER_GURLEY_VA_ANALOG = 17;
	public static final short POSITION_ENCODER_KAWASAKI = 18;
	public static final short POSITION_ENCODER_YASKAWA_SIGMA_2 = 19;
	public static final short POSITION_ENCODER_HIPERFACE = 20;
	public static final short POSITION_ENCODER_SANYO_DENKI_WIRE_SAVING_INC = 21;
	public static final short POSITION_ENCODER_SANKYO = 22;
	public static final short POSITION_ENCODER_MITSUBISHI_HG_ABS  = 23;
	public static final short POSITION_ENCODER_TAMAGAWA_TS5643  = 26;
	public static final short POSITION_ENCODER_COPLEY_SERIAL_DSL  = 27;
	public static final short POSITION_ENCODER_SCHNEIDER  = 28;
	public static final short POSITION_ENCODER_COPY_AXIS	= 29;
	
	public static final short ANALOG_ENCODER_EXT_RANGE_MINIMUM = 0;
	public static final short ANALOG_ENCODER_EXT_RANGE_MAXIMUM = 10;
	
}
