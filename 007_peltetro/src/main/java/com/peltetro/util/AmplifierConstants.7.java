package com.peltetro.util;

/*
 * Constant tables, option bit masks and string lookups for motor and encoder settings.
 */
public class AmplifierConstants {
	/*****************************/
	/* motor parameters */
	public static final String[] MotorTypeStrings =
	{
		"Rotary",
		"Linear",
	};
	/**
	 * Single-bit flags combined with OR; the position-loop bit is 0x1<<8, which is 0x100.
	 */
	public static final int LOOP_CFG_EN_PID = 0x02;
	public static final int LOOP_CFG_VEL_ERROR_WINDOW_FITERED_VELOCITY = 0x04;
	public static final int LOOP_CFG_STOP_MOTOR_WHEN_DISABLED = 0x08;
	public static final int LOOP_CFG_USE_ANALOG_REFERENCE = 0x10;
	public static final int LOOP_CFG_VEL_ERROR_WINDOW_VELOCITY_OUTPUT = 0x20;
	public static final int LOOP_CFG_DISABLE_VELOCITY_LOOP_FEEDBACK = 0x80;
	public static final int LOOP_CFG_DISABLE_POSITION_LOOP_FEEDBACK = 0x1<<8;

	/**
	 * Independent bit flags that can be OR-ed together.
	 */
	public static final short PHASE_INIT_FORCED = 0x01;
	public static final short PHASE_INIT_INC_90 = 0x02;
	public static final short PHASE_INIT_USE_OFFSET = 0x04;
	public static final short PHASE_INIT_IGNORE_LIMIT_SWITCHES = 0x08;

	/**
	 * These are plain values 0 and 1, not bit flags. Compare them as whole values, unlike the
	 * PHASE_INIT_* bits above.
	 */
	public static final short FORCED_PHASE_INIT_OFF = (short)0;
	public static final short FORCED_PHASE_INIT_ON = (short)1;


    /**
     * Source and format are separate fields of one word: source in bits 0 and 1, format in bits 8
     * and 9, plus single flags at bits 16 and 17.
     */
    public static final int UV_SOURCE_MASK     = 0x00000003;
    public static final int UV_FORMAT_MASK     = 0x00000300;
    public static final int UV_HALL_OFF_MASK   = 0x00010000;
    public static final int UV_FOC_MASK        = 0x00020000;

    /**
     * Compare these source codes against (cfg & UV_SOURCE_MASK) as they are, since the field
     * starts at bit 0.
     */
    public static final int UV_SRC_PWM         = 0;
    public static final int UV_SRC_REFIN       = 1;
    public static final int UV_SRC_AENC        = 2;
    public static final int UV_SRC_COMM        = 3;

    /**
     * Format values already sit at bits 8 and 9, so compare them with (cfg & UV_FORMAT_MASK)
     * without shifting. UV_FMT_120 is 0, the result when neither format bit is set.
     */
    public static final int UV_FMT_120         = 0x00000000;
    public static final int UV_FMT_90          = 0x00000100;
    public static final int UV_FMT_ANGMAG      = 0x00000200;


	/**
	 * Values run contiguously from 0 to 29 and double as indexes into MotorEncoderStrings.
	 */
	public static final short MOTOR_ENCODER_PRIMARY_INCREMENTAL = 0;
	public static final short MOTOR_ENCODER_NONE = 1;
	public static final short MOTOR_ENCODER_ANALOG = 2;
	public static final short MOTOR_ENCODER_SECONDARY_INCREMENTAL  = 3;
	public static final short MOTOR_ENCODER_LOW_FREQUENCY_ANALOG = 4;
	public static final short MOTOR_ENCODER_RESOLVER = 5;
	public static final short MOTOR_ENCODER_NONE_HALL_VELOCITY = 6;
	public static final short MOTOR_ENCODER_ANALOG_HIFREQ_ENCOUT = 7;
	public static final short MOTOR_ENCODER_YASKAWA = 8;
	public static final short MOTOR_ENCODER_PANASONIC_MINAS_A = 9;
	public static final short MOTOR_ENCODER_SPI_COMMAND = 10;
	public static final short MOTOR_ENCODER_ENDAT = 11;
	public static final short MOTOR_ENCODER_SSI = 12;
	public static final short MOTOR_ENCODER_BISS = 13;
	public static final short MOTOR_ENCODER_TYPE_14 = 14;	//Used for multiple absolute encoders
	public static final short MOTOR_ENCODER_TYPE_15 = 15;
	public static final short MOTOR_ENCODER_ANALOG_POT = 16;
	public static final short MOTOR_ENCODER_GURLEY_VA_ANALOG = 17;
	public static final short MOTOR_ENCODER_KAWASAKI = 18;
	public static final short MOTOR_ENCODER_YASKAWA_SIGMA_2 = 19;
	public static final short MOTOR_ENCODER_HIPERFACE = 20;
	public static final short MOTOR_ENCODER_SANYO_DENKI_WIRE_SAVING_INC = 21;
	public static final short MOTOR_ENCODER_SANKYO = 22;
	public static final short MOTOR_ENCODER_MITSUBISHI_HG_ABS = 23;
	public static final short MOTOR_ENCODER_TERTIARY = 24;
	public static final short MOTOR_ENCODER_TACHOMETER = 25;
	public static final short MOTOR_ENCODER_TAMAGAWA_TS5643 = 26;
	public static final short MOTOR_ENCODER_COPLEY_SERIAL_DSL = 27;
	public static final short MOTOR_ENCODER_SCHNEIDER = 28;
	public static final short MOTOR_ENCODER_COPY_AXIS = 29;


	public static final String ENCODER_PRIMARY_INCREMENTAL_STRING = "Primary Incremental";
	public static final String ENCODER_NONE_STRING = "None";
	public static final String ENCODER_ANALOG_STRING = "Analog Sin/Cos";
	public static final String ENCODER_SECONDARY_INCREMENTAL_STRING = "Secondary Incremental";
	public static final String ENCODER_TERTIARY_INCREMENTAL_STRING = "Tertiary Incremental";
	public static final String ENCODER_LOW_FREQ_ANALOG_STRING = "Low Frequency Analog";
	public static final String MOTOR_ENCODER_LEGACY_INCREMENTAL_STRING = "Incremental";
	public static final String ENCODER_RESOLVER_STRING = "Resolver";
	public static final String ENCODER_RESOLVER_NSK_INC_VR_STRING = "NSK Incremental VR";
	public static final String ENCODER_RESOLVER_NSK_INC_ABS_VR_STRING = "NSK Absolute/Incr VR";
	public static final String ENCODER_RESOLVER_NSK_INC_PM_STRING = "NSK Incremental PM";
	public static final String ENCODER_RESOLVER_NSK_INC_ABS_PM_STRING = "NSK Absolute/Incr PM";
	public static final String ENCODER_COPLEY_SERIAL_RESOLVER_STRING = "Copley Serial Resolver";
	/**
	 * Same text as ENCODER_NONE_STRING, so a lookup by display text cannot tell type 1 from type
	 * 6. ENCODER_NONE_HALL_VELOCITY_STRING is the distinct name used in MotorEncoderStrings.
	 */
	public static final String MOTOR_ENCODER_NONE_HALL_VELOCITY_GUI_STRING = "None";
	public static final String ENCODER_NONE_HALL_VELOCITY_STRING = "None Hall Velocity";
	public static final String ENCODER_ANALOG_HIFREQ_ENCOUT_GUI_STRING = "Analog High Speed";
	public static final String ENCODER_YASKAWA_STRING = "Yaskawa Sigma I";
	public static final String ENCODER_PANASONIC_MINAS_A_STRING = "Panasonic Minas-A";
	public static final String ENCODER_SPI_STRING = "SPi Command";
	public static final String ENCODER_ENDAT_STRING = "EnDat";
	public static final String ENCODER_SSI_STRING = "SSI";
	public static final String ENCODER_SECONDARY_SSI_STRING = "Secondary SSI";
	public static final String ENCODER_BISS_STRING = "BiSS";
	public static final String ENCODER_HIPERFACE_STRING = "Hiperface";
	public static final String ENCODER_SECONDARY_HIPERFACE_STRING = "Secondary HIPERFACE";
	public static final String ENCODER_SANYO_DENKI_WIRE_SAVING_INC_STRING = "Sanyo Denki Wire Saving Incr.";
	public static final String ENCODER_HIWIN_WIRE_SAVING_INC_STRING = "HIWIN Wire Saving Incr.";
	public static final String ENCODER_TAMAGAWA_A_FORMAT_STRING = "Tamagawa Abs. A";
	public static final String ENCODER_SECONDARY_TAMAGAWA_A_FORMAT_STRING = "Secondary Tamagawa Abs. A";
	public static final String ENCODER_PANASONIC_ABSOLUTE_A_FORMAT_STRING = "Panasonic Abs. A Format";
	public static final String ENCODER_SECONDARY_PANASONIC_ABSOLUTE_A_FORMAT_STRING = "Secondary Panasonic Abs. A Format";
	public static final String ENCODER_NIKON_A_FORMAT_STRING = "Absolute A";
	public static final String ENCODER_SECONDARY_NIKON_A_FORMAT_STRING = "Secondary Absolute A";
	public static final String ENCODER_HD_A_FORMAT_STRING = "HD Absolute A";
	public static final String ENCODER_SECONDARY_HD_A_FORMAT_STRING = "HD Secondary Absolute A";
	public static final String ENCODER_PANASONIC_INCREMENTAL_A_FORMAT_STRING = "Panasonic Inc. A Format";
	public static final String ENCODER_SECONDARY_PANASONIC_INCREMENTAL_A_FORMAT_STRING = "SecondaryPanasonic Inc. A Format";
	public static final String ENCODER_HD_SYSTEMS_ABS_S_STRING = "HD Absolute S";
	public static final String ENCODER_SECONDARY_HD_SYSTEMS_ABS_S_STRING = "Secondary HD Absolute S";
	public static final String ENCODER_HD_SYSTEMS_INCREMENTAL_E_STRING = "Incremental E";
	public static final String ENCODER_ANALOG_POT_STRING = "Analog Potentiometer";
	public static final String ENCODER_GURLEY_VA_ANALOG_CUSTOM_STRING = "Gurley VA Analog Custom";
	public static final String ENCODER_SANYO_DENKI_A_FORMAT_STRING = "Sanyo Denki Absolute A";
	public static final String ENCODER_SECONDARY_SANYO_DENKI_A_FORMAT_STRING = "Secondary Sanyo Denki Absolute A";
	public static final String ENCODER_SECONDARY_BISS_STRING = "Secondary BiSS";
	public static final String ENCODER_SECONDARY_ENDAT_STRING = "Secondary EnDat";
	public static final String ENCODER_KAWASAKI_STRING = "Kawasaki";
	public static final String ENCODER_SECONDARY_KAWASAKI_STRING = "Secondary Kawasaki";
	public static final String ENCODER_MITSUBISHI_HG_STRING = "Mitsubishi Absolute";
	public static final String ENCODER_SANKYO_STRING = "Sankyo";
	public static final String ENCODER_SECONDARY_SANKYO_STRING = "Secondary Sankyo";
	public static final String ENCODER_YASKAWA_SIGMA_2_STRING = "Yaskawa Sigma II";
	public static final String ENCODER_YASKAWA_SIGMA_2_ABSOLUTE_STRING = "Yaskawa Sigma II, V, 7 Abs.";
	public static final String ENCODER_SECONDARY_YASKAWA_SIGMA_2_ABSOLUTE_STRING = "Secondary Yaskawa Sigma II, V, 7 Abs.";	
	public static final String ENCODER_YASKAWA_SIGMA_2_INCREMENTAL_STRING = "Yaskawa Sigma II Inc.";
	public static final String ENCODER_SECONDARY_YASKAWA_SIGMA_2_INCREMENTAL_STRING = "Secondary Yaskawa Sigma II Inc.";
	public static final String ENCODER_TACHOMETER_STRING = "Analog Tachometer";
	public static final String ENCODER_TAMAGAWA_TS5643_STRING = "Tamagawa Abs. TS5643";
	public static final String ENCODER_COPLEY_SERIAL_DSL_STRING = "Copley Serial DSL";
	public static final String ENCODER_SCHNEIDER_STRING = "S Type";
	public static final String ENCODER_COPY_AXIS_STRING = "Copy Other Axis";

	public static String getMotorTypeString(short motorTypeParamValue) {
		// Keeps bit 0 only, so any value, negative ones included, maps to 0 or 1; for example
		// 0x0003 gives 1, "Linear". With two entries in MotorTypeStrings the range check always
		// passes, and the "Rotary" fallback is reached only if the array shrinks.
		motorTypeParamValue &= 1;
		if (0 <= motorTypeParamValue && motorTypeParamValue < MotorTypeStrings.length)
			return MotorTypeStrings[motorTypeParamValue];
		else
			return "Rotary";
	}

	/**
	 * Matches the whole value exactly, with no masking as in getMotorTypeString; 0x31, for
	 * example, gives "Unknown Motor".
	 */
	public static String getMotorFamilyString(short motorFamily) {
		String motorFamilyStr;
		switch (motorFamily) {
			case 0x10:
				motorFamilyStr = "Brush";
				break;
			case 0x20:
				motorFamilyStr = "Stepper Motor";
				break;
			case 0x30:
				motorFamilyStr = "Brushless";
				break;
			default:
				motorFamilyStr = "Unknown Motor";
				break;
		}
		return motorFamilyStr;
	}


	/**
	 * Display order for choosing an encoder, not indexed by type value, so a position here says
	 * nothing about the MOTOR_ENCODER_* numbers. It lists both "Incremental" and "Primary
	 * Incremental".
	 */
	public static final String[] ORDERED_ENCODER_LIST = {ENCODER_NONE_STRING,
														 ENCODER_RESOLVER_STRING, ENCODER_RESOLVER_NSK_INC_VR_STRING, ENCODER_RESOLVER_NSK_INC_ABS_VR_STRING, 
														 ENCODER_RESOLVER_NSK_INC_PM_STRING, ENCODER_RESOLVER_NSK_INC_ABS_PM_STRING, MOTOR_ENCODER_LEGACY_INCREMENTAL_STRING,
														 ENCODER_PRIMARY_INCREMENTAL_STRING, ENCODER_SECONDARY_INCREMENTAL_STRING, ENCODER_TERTIARY_INCREMENTAL_STRING,
														 ENCODER_COPLEY_SERIAL_RESOLVER_STRING, ENCODER_BISS_STRING, ENCODER_SSI_STRING,
														 ENCODER_ANALOG_STRING, ENCODER_LOW_FREQ_ANALOG_STRING, ENCODER_ANALOG_POT_STRING, ENCODER_TACHOMETER_STRING,
														 ENCODER_ANALOG_HIFREQ_ENCOUT_GUI_STRING, ENCODER_ENDAT_STRING, ENCODER_NIKON_A_FORMAT_STRING, ENCODER_HIPERFACE_STRING, 
														 ENCODER_COPLEY_SERIAL_DSL_STRING, ENCODER_HD_SYSTEMS_INCREMENTAL_E_STRING,
														 ENCODER_PANASONIC_ABSOLUTE_A_FORMAT_STRING, ENCODER_PANASONIC_INCREMENTAL_A_FORMAT_STRING, ENCODER_PANASONIC_MINAS_A_STRING,
														 ENCODER_SANYO_DENKI_A_FORMAT_STRING, ENCODER_SANYO_DENKI_WIRE_SAVING_INC_STRING, ENCODER_HIWIN_WIRE_SAVING_INC_STRING, 
														 ENCODER_TAMAGAWA_A_FORMAT_STRING, ENCODER_TAMAGAWA_TS5643_STRING,
														 ENCODER_COPY_AXIS_STRING, ENCODER_GURLEY_VA_ANALOG_CUSTOM_STRING, ENCODER_KAWASAKI_STRING, ENCODER_MITSUBISHI_HG_STRING, ENCODER_SANKYO_STRING, ENCODER_SCHNEIDER_STRING,
														 ENCODER_YASKAWA_STRING, ENCODER_YASKAWA_SIGMA_2_ABSOLUTE_STRING, ENCODER_YASKAWA_SIGMA_2_INCREMENTAL_STRING};

	public static final String MOTOR_ENCODER_COUNTS_STRING = "Motor Encoder Counts";
	public static final String ENCODER_TACHOMETER_VELOCITY_SCALING_STRING = "Velocity Scaling";


	//Extracts the position encoder type from a motor encoder type parameter value,
	//using the mask that matches the value's encoding.
	public static short getPositionEncoderTypeFromParamValue(short motorEncoderEncodingType){
		// The encoding is judged on the full, unmasked value before any bits are dropped. The cast
		// back to short keeps the low 16 bits of the masked result.
		boolean useExtendedEncoding = isPosEncoderUsingExtendedEncoding(motorEncoderEncodingType);
		return (short)(motorEncoderEncodingType & getPositionEncoderMask(useExtendedEncoding));

	}

	/**
	 * Indexed directly by the MOTOR_ENCODER_* values, so entry n must stay at position n, and the
	 * array must grow with any new type value. For types 14 and 15 the entry is a single default
	 * name; their subtypes are listed in encType14Strings and encType15Strings.
	 */
	public static final String[] MotorEncoderStrings =
	{
		ENCODER_PRIMARY_INCREMENTAL_STRING,			//0
		ENCODER_NONE_STRING,						//1
		ENCODER_ANALOG_STRING,						//2
		ENCODER_SECONDARY_INCREMENTAL_STRING,		//3
		ENCODER_LOW_FREQ_ANALOG_STRING,				//4
		ENCODER_RESOLVER_STRING,					//5
		ENCODER_NONE_HALL_VELOCITY_STRING,			//6
		ENCODER_ANALOG_HIFREQ_ENCOUT_GUI_STRING,	//7
		ENCODER_YASKAWA_STRING,						//8
		ENCODER_PANASONIC_MINAS_A_STRING,			//9
		ENCODER_SPI_STRING,							//10
		ENCODER_ENDAT_STRING,						//11
		ENCODER_SSI_STRING,							//12
		ENCODER_BISS_STRING,						//13
		ENCODER_NIKON_A_FORMAT_STRING,				//14
		ENCODER_HD_SYSTEMS_ABS_S_STRING,			//15
		ENCODER_ANALOG_POT_STRING,					//16
		ENCODER_GURLEY_VA_ANALOG_CUSTOM_STRING,		//17
		ENCODER_KAWASAKI_STRING,					//18
		ENCODER_YASKAWA_SIGMA_2_STRING,				//19
		ENCODER_HIPERFACE_STRING,					//20
		ENCODER_SECONDARY_SANYO_DENKI_A_FORMAT_STRING,//21
		ENCODER_SECONDARY_SANKYO_STRING,			//22
		ENCODER_MITSUBISHI_HG_STRING,				//23
		ENCODER_TERTIARY_INCREMENTAL_STRING,		//24
		ENCODER_TACHOMETER_STRING,					//25
		ENCODER_TAMAGAWA_TS5643_STRING,				//26
		ENCODER_COPLEY_SERIAL_DSL_STRING,			//27
		ENCODER_SCHNEIDER_STRING,					//28
		ENCODER_COPY_AXIS_STRING,					//29
	};

	/**
	 * The order differs from the declarations above (absolute PM comes before incremental PM), so
	 * a position in this array follows this list, not the declaration order.
	 */
	public static final String[] encTypeResolverStrings =
	{
			ENCODER_RESOLVER_STRING,
			ENCODER_RESOLVER_NSK_INC_VR_STRING,
			ENCODER_RESOLVER_NSK_INC_ABS_VR_STRING,
			ENCODER_RESOLVER_NSK_INC_ABS_PM_STRING,
			ENCODER_RESOLVER_NSK_INC_PM_STRING,
			ENCODER_COPLEY_SERIAL_RESOLVER_STRING,
	};

	/**
	 * Primary absolute and incremental come first, and their secondary counterparts follow in the
	 * same order, two places later.
	 */
	public static final String[] encTypeYaskawaSigmaStrings =
	{
			ENCODER_YASKAWA_SIGMA_2_ABSOLUTE_STRING,
			ENCODER_YASKAWA_SIGMA_2_INCREMENTAL_STRING,
			ENCODER_SECONDARY_YASKAWA_SIGMA_2_ABSOLUTE_STRING,
			ENCODER_SECONDARY_YASKAWA_SIGMA_2_INCREMENTAL_STRING,
	};
	
	/**
	 * Index 0 is the primary name and index 1 the secondary one; the Sankyo, BiSS, SSI, EnDat and
	 * Hiperface tables below follow the same layout.
	 */
	public static final String[] encTypeKawasakiStrings =
		{
				ENCODER_KAWASAKI_STRING,
				ENCODER_SECONDARY_KAWASAKI_STRING,
		};
		
	public static final String[] encTypeSankyoStrings =
	{
			ENCODER_SANKYO_STRING,
			ENCODER_SECONDARY_SANKYO_STRING,
	};

	public static final String[] encTypeBissStrings =
	{
			ENCODER_BISS_STRING,
			ENCODER_SECONDARY_BISS_STRING,
	};
	
	public static final String[] encTypeSSIStrings =
	{
			ENCODER_SSI_STRING,
			ENCODER_SECONDARY_SSI_STRING,
	};
	
	public static final String[] encTypeEndatStrings =
	{
			ENCODER_ENDAT_STRING,
			ENCODER_SECONDARY_ENDAT_STRING,
	};
	
	public static final String[] encTypeHiperfaceStrings =
	{
			ENCODER_HIPERFACE_STRING,
			ENCODER_SECONDARY_HIPERFACE_STRING,
	};

	//Names of the type 14 encoders as they appear for the primary encoder,
	//followed by their secondary variants.
	public static final String[] encType14Strings =
	{
			ENCODER_TAMAGAWA_A_FORMAT_STRING,
			ENCODER_PANASONIC_ABSOLUTE_A_FORMAT_STRING,
			ENCODER_NIKON_A_FORMAT_STRING,
			ENCODER_PANASONIC_INCREMENTAL_A_FORMAT_STRING,
			ENCODER_SANYO_DENKI_A_FORMAT_STRING,
			ENCODER_TAMAGAWA_A_FORMAT_STRING,
			ENCODER_SECONDARY_TAMAGAWA_A_FORMAT_STRING,
			ENCODER_SECONDARY_PANASONIC_ABSOLUTE_A_FORMAT_STRING,
			ENCODER_SECONDARY_NIKON_A_FORMAT_STRING,
			ENCODER_SECONDARY_PANASONIC_INCREMENTAL_A_FORMAT_STRING,
			ENCODER_SECONDARY_SANYO_DENKI_A_FORMAT_STRING,
			ENCODER_SECONDARY_TAMAGAWA_A_FORMAT_STRING,
	};
	
	//replaces the display name of the absolute A entry in encType14Strings[]
	public static void setNikonAString(String nikon) {
		// This writes into the shared static array, so every later reader of encType14Strings sees
		// the new name. The final modifier only fixes the array reference, not its contents. Only
		// the primary entry at index 2 changes. The secondary entry at index 8 (each secondary
		// sits six places after its primary), MotorEncoderStrings[14] and ORDERED_ENCODER_LIST
		// keep ENCODER_NIKON_A_FORMAT_STRING.
		encType14Strings[2] = nikon;
	}

	/**
	 * Index 0 matches MotorEncoderStrings[15]; the second entry is the incremental variant.
	 */
	public static final String[] encType15Strings =
	{
			ENCODER_HD_SYSTEMS_ABS_S_STRING,
			ENCODER_HD_SYSTEMS_INCREMENTAL_E_STRING,
	};

	//for converting the legacy encoder parameter into the MOTOR_ENCODER_TYPE parameter
	public static final String[] legacyMotorEncoderStrings =
	{
		MOTOR_ENCODER_LEGACY_INCREMENTAL_STRING,
		ENCODER_NONE_STRING,
		ENCODER_ANALOG_STRING
	};

	/**
	 * Parallel to legacyMotorEncoderStrings: the entry at index i is the MOTOR_ENCODER_* value for
	 * the legacy name at the same index, so both arrays must keep the same length and order. The
	 * legacy "Incremental" maps to primary incremental, 0.
	 */
	public static final short[] legacyMotorEncoderConversionValues =
	{
		MOTOR_ENCODER_PRIMARY_INCREMENTAL,
		MOTOR_ENCODER_NONE,
		MOTOR_ENCODER_ANALOG,
	};



	//Mitsubishi encoder options
	public final static int ENCODER_OPTION_MITSUBISHI_PRIMARY_SECONDARY			= 1<<0;	 
	//reports battery errors as a warning instead of a fault
	public final static int ENCODER_OPTION_MITSUBISHI_TREAT_BAT_ERR_AS_WARN		= 1<<1;
	public final static int ENCODER_OPTION_MITSUBISHI_HG_HK_SUBTYPE			= 1<<4; 	//selects between HG and HK encoders
	/**
	 * The count is (option & 0x1F00) >> 8, from 0 to 31; for example 0x1100 gives 17.
	 */
	public final static int ENCODER_OPTION_MITSUBISHI_BITS_PER_REV_MASK = 0x1F00;
	public final static int ENCODER_OPTION_MITSUBISHI_BITS_PER_REV_SHIFT = 8;	
	public final static int ENCODER_OPTION_MITSUBISHI_READ_TEMERATURE_FROM_STREAM=1<<20; //tells the motor object to get the temperature out of the stream and treat it like a temperature sensor


	//Yaskawa Sigma II additional options:
	public static final int ENCODER_OPTION_YASKAWA_SIGMA_BITS_PER_REV	= 0x1F;
	/**
	 * Bits 8 to 10 sit clear of the 0x1F bits-per-rev field, which lets
	 * ENCODER_OPTION_YASKAWA_SIGMA_ALL_BITS add the flags instead of OR-ing them: 0x1F + 0x100 +
	 * 0x200 + 0x400 = 0x71F. Adding flags that overlap would carry into other bits.
	 */
	public static final int ENCODER_OPTION_YASKAWA_SIGMA_ABSOLUTE_INCREMENTAL = 1<<8;
	public static final int ENCODER_OPTION_YASKAWA_SIGMA_PRIMARY_SECONDARY = 1<<9;
	public static final int ENCODER_OPTION_YASKAWA_SIGMA_TREAT_BAT_ERR_AS_WARN = 1<<10;
	//all bits used in the motor_encoder_option for the Yaskawa Sigma encoders
	public static  final int ENCODER_OPTION_YASKAWA_SIGMA_ALL_BITS = (
			ENCODER_OPTION_YASKAWA_SIGMA_BITS_PER_REV + 
			ENCODER_OPTION_YASKAWA_SIGMA_ABSOLUTE_INCREMENTAL + 
			ENCODER_OPTION_YASKAWA_SIGMA_PRIMARY_SECONDARY + 
			ENCODER_OPTION_YASKAWA_SIGMA_TREAT_BAT_ERR_AS_WARN );




	//Kawasaki Encoder Options:
	public static final int ENCODER_OPTION_KAWASAKI_PRIMARY_SECONDARY = 1<<28;
	/**
	 * Kawasaki uses only bit 28, so the all-bits mask is that single flag.
	 */
	public static final int ENCODER_OPTION_KAWASAKI_ALL_BITS  = ENCODER_OPTION_KAWASAKI_PRIMARY_SECONDARY;


	
	//Special Encoders Options:
	public static final int GURLEY_VA_OPTIONS_ALL_BITS = 0x307;
	public static final int ENCODER_OPTION_GURLEY_INVERT_INPUTS = 1<<0;	 
	public static final int ENCODER_OPTION_GURLEY_INVERT_ABSOLUTE = 1<<1;	
	/**
	 * Bit 2 is still inside GURLEY_VA_OPTIONS_ALL_BITS (0x307), so it stays part of the mask while
	 * deprecated.
	 */
	@Deprecated
	public static final int ENCODER_OPTION_GURLEY_CUSTOM_INTERFACE = 1<<2;
	public static final int ENCODER_OPTION_GURLEY_INDEX_TYPE = 1<<3;	
	public static final int ENCODER_OPTION_GURLEY_SWITCH_TO_ENCODER_PHASING = 1<<8;
	public static final int ENCODER_OPTION_GURLEY_TREAT_WARNINGS_AS_ERRORS = 1<<9;
	
	//SSI Encoder Options
	public static final int ENCODER_OPTION_SSI_POSITION_BITS_MASK 		= 0x3F		;	//this must be an entry besides zero in order to be used.
	/**
	 * The extra status count is (option & 0xF00) >> 8, from 0 to 15; 0x300 gives 3.
	 */
	public static final int ENCODER_OPTION_SSI_EXTRA_STATUS_BITS_MASK 	= 0xF00		;	//the extra bits after the position (that aren't added into the position)
	public static final int ENCODER_OPTION_SSI_GRAY 						= 0x2000	; 	//encoder is using gray coding
	public static final int ENCODER_OPTION_SSI_LSB_FIRST					= 0x8000	;	//least significant bit is sent first
	/**
	 * The clock rate is (option & ENCODER_OPTION_SSI_CLOCK_RATE) >>
	 * ENCODER_OPTION_SSI_CLOCK_RATE_SHIFT, from 0 to 63; 0x050000 gives 5. The mask and the shift
	 * of 16 must change together.
	 */
	public static final int ENCODER_OPTION_SSI_CLOCK_RATE 				= 0x3F<<16	; 	//clock rate field
	public static final int ENCODER_OPTION_SSI_EXTRA_BITS_BEFORE_DATA	= 1<<23		;	//bits before the position data
	public static final int ENCODER_OPTION_SSI_FIRST_BIT_DATA_VALID		= 1<<24		;	//a valid data marker appears before the first data bit
	public static final int ENCODER_OPTION_SSI_PRIMARY_SECONDARY		= 1<<25		;	//where the encoder is connected
	public static final int ENCODER_OPTION_SSI_EXTRA_STATUS_SHIFT = 8;
	public static final int ENCODER_OPTION_SSI_CLOCK_RATE_SHIFT = 16;
	public static final int ENCODER_OPTION_SSI_EXTRA_BITS_GIVE_ENCODER_FAULT	= 1<<26		;

	public static final int ENCODER_OPTION_SSI_USE_ENCODER_SETTINGS			= 1<<22;
	public static final int ENCODER_OPTION_SSI_INVERT_EXTRA_STATUS_FAULT_BITS	= 1<<27		;	//motor encoder alarm with error bit set instead of clear
	//position bits plus option bits 8 through 27
	public static final int MOTOR_ENCODER_OPTION_SSI_BITS_ALL_BITS_USED = 0x0FFFFF3F; 
	
	//Hiperface
	public static final int ENCODER_OPTION_HIPERFACE_BITS_MASK 			= 0x3F		;	//this uses the linear value
	/**
	 * The turns field is (option & 0x1F00) >> ENCODER_OPTION_HIPERFACE_TURNS_SHIFT, from 0 to 31;
	 * 0x0C00 gives 12.
	 */
	public static final int ENCODER_OPTION_HIPERFACE_TURNS_BITS_MASK 	= 0x1F<<8		; 	//this is added and subtracted from the linear value
	public static final int ENCODER_OPTION_HIPERFACE_PRIMARY_SECONDARY	= 1<<16		;	//where the encoder is connected, but also requires special wiring
	public static final int ENCODER_OPTION_HIPERFACE_TREAT_ERROR_AS_FAULT = 1<<17	;	//Hiperface error range is treated as a fault
	public static final int ENCODER_OPTION_HIPERFACE_READ_SERIAL_DATA_AT_STARTUP_ONLY = 1<<18	;	//serial data is read only at startup
	/**
	 * The baud field is (option & 0x30000000) >> 28, from 0 to 3.
	 */
	public static final int ENCODER_OPTION_HIPERFACE_BAUD_RATE_MASK		= 0x3<<28;
	public static final int ENCODER_OPTION_HIPERFACE_ALL_BITS_USED = 	0x30D71F3F;

	//This offset is the offset of the setting that enables the use of the turns value, as it was after the
	//HIPERFACE_BITS_MASK has been removed.
	public static final int ENCODER_OPTION_HIPERFACE_TURNS_SHIFT = 8;	//apply the shift after they've been masked off
	public static final int ENCODER_OPTION_HIPERFACE_BAUD_RATE_SHIFT			= 28;
	
	
	//Copley Serial DSL
	public static final int ENCODER_OPTION_COPLEY_SERIAL_DSL_BITS_MASK 			= 0x3F;
	public static final int ENCODER_OPTION_COPLEY_SERIAL_DSL_PRI_SEC			= 1<<16;	//where the encoder is connected, but also requires special wiring
	
	
	//EnDat
	public static final int ENCODER_OPTION_ENDAT_BITS_MASK 			= 0x3F;		//this uses the linear value
	/**
	 * Read the same way as the Hiperface turns field: (option & 0x1F00) >> 8, from 0 to 31.
	 */
	public static final int ENCODER_OPTION_ENDAT_TURNS_BITS_MASK 	= 0x1F<<8	; 	//this is added and subtracted from the linear value
	//This offset is the offset of the setting that enables the use of the turns value, as it was after the
	//ENDAT_BITS_MASK has been removed.
	public static final int ENCODER_OPTION_ENDAT_TURNS_SHIFT = 8;	//apply the shift after they've been masked off
	public static final int ENCODER_OPTION_USE_ANALOG_ENDAT 		= 1<<16		;	//if there are sin/cos tracks with this
	public static final int ENCODER_OPTION_ENDAT_PRIMARY_SECONDARY	= 1<<17		;	//where the encoder is connected, but also requires special wiring
	public static final int ENCODER_OPTION_USE_2_2_ENDAT			= 1<<18		;	//Command used for position reading
	/**
	 * Both names are bit 19, so testing or setting either one touches the same bit.
	 */
	public static final int ENCODER_OPTIONS_ENDAT_UPDATE_RATE 	= 0x1<<19	;	//Update rate for motor encoder stream (at lower speeds)
	public static final int ENCODER_OPTIONS_ENDAT_UPDATE_AT_CURRENT_RATE	= 0x1<<19	;	//Update rate for motor encoder stream (at lower speeds)
	/**
	 * The ignored bit count is (option & 0xF00000) >> 20, from 0 to 15.
	 */
	public static final int ENCODER_OPTION_ENDAT_IGNORE_BITS = 0xF<<20				;	//bits in the stream that aren't needed, such as alert and busy bits
	public static final int ENCODER_OPTION_ENDAT_IGNORE_BITS_SHIFT = 20;
	public static final int ENCODER_OPTION_ENDAT_ALL_BITS_USED = 0x01031F1F;	
	
	
	//Subset of the encoder option bits that do not apply to every drive.  This is used to distinguish
	//some parameter support (specifically, analog encoder options)
	public static final int ENCODER_OPTION_ENDAT_OPTION_NOT_USED_IN_LINEAR_OR_ROTARY = 0x00F01F1C;

	//Sankyo 
	public static final int MOTOR_ENCODER_OPTION_SANKYO_IGNORE_BATTTERY_ERR = 1<<0; 
	public static final int ENCODER_OPTION_SANKYO_PRIMARY_SECONDARY	= 1<<1	;	//where the encoder is connected, but also requires special wiring
	/**
	 * The two flags are disjoint bits, so their sum equals their OR: 1 + 2 = 3.
	 */
	public static final int ENCODER_OPTION_SANKYO_ALL_BITS=ENCODER_OPTION_SANKYO_PRIMARY_SECONDARY + MOTOR_ENCODER_OPTION_SANKYO_IGNORE_BATTTERY_ERR;

	//Sanyo Denki Wire Saving
	public static final int ENCODER_OPTION_WIRE_SAVING_INCR_IGNORE_ENC_LOSS = 1<<0; 
}
