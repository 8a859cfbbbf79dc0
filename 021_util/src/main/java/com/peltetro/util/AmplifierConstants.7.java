/*
 * Defines the encoder type codes, option-word bit masks and display-name tables that amplifier
 * settings use, and turns an encoder type code plus its option word into a display string.
 * getMotorEncoderTypeString and the two-argument getEncoderTypeString both lead into the
 * three-argument getEncoderTypeString. That method range-checks the type code, then either reads a
 * generic name table or passes the option word to a per-family helper. Each helper masks out its
 * family's primary/secondary bit, scales it down to 0 or 1 (Yaskawa to 0–3) and uses it as an
 * index into that family's string array. The string arrays are shared static state:
 * setNikonAString rewrites one entry in place, so every later lookup sees the new text.
 */
package com.peltetro.util;

/*******************************************************************************
 * This class contains none-motor specific constants that are needed for
 * Amplifiers.
 ******************************************************************************/
public class AmplifierConstants {
	/**
	 * Codes 14 and 15 fill the gap between BISS (13) and ANALOG_POT (16), so the type codes run
	 * without holes from 0 to 23. Their display names depend on the option word, through
	 * getEncType14String and getEncType15String.
	 */
	public static final short POSITION_ENCODER_TYPE_14 = 14;
	public static final short POSITION_ENCODER_TYPE_15 = 15;

	public static final short POSITION_ENCODER_NONE = 0;
	public static final short POSITION_ENCODER_PRIMARY_INCREMENTAL = 1;
	public static final short POSITION_ENCODER_ANALOG = 2;
	public static final short POSITION_ENCODER_SECONDARY_INCREMENTAL = 3;
	public static final short POSITION_ENCODER_LOW_FREQUENCY_ANALOG = 4;
	public static final short POSITION_ENCODER_RESOLVER = 5;
	public static final short POSITION_ENCODER_NONE_HALL_VELOCITY = 6;
	public static final short POSITION_ENCODER_ANALOG_HIFREQ_ENCOUT = 7;
	public static final short POSITION_ENCODER_YASKAWA = 8;
	public static final short POSITION_ENCODER_PANASONIC_MINAS_A = 9;
	public static final short POSITION_ENCODER_SPI_COMMAND = 10;
	public static final short POSITION_ENCODER_ENDAT = 11;
	public static final short POSITION_ENCODER_SSI = 12;
	public static final short POSITION_ENCODER_BISS = 13;
	public static final short POSITION_ENCODER_ANALOG_POT = 16;
	public static final short POSITION_ENCODER_GURLEY_VA_ANALOG = 17;
	public static final short POSITION_ENCODER_KAWASAKI = 18;
	public static final short POSITION_ENCODER_YASKAWA_SIGMA_2 = 19;
	public static final short POSITION_ENCODER_HIPERFACE = 20;
	public static final short POSITION_ENCODER_SANYO_DENKI_WIRE_SAVING_INC = 21;
	public static final short POSITION_ENCODER_SANKYO = 22;
	public static final short POSITION_ENCODER_MITSUBISHI_HG_ABS = 23;
	public static final short ANALOG_ENCODER_EXT_RANGE_MINIMUM = 0;
	
	public static final short ANALOG_ENCODER_EXT_RANGE_MAXIMUM = 10; 

	/**
	 * In these two-entry tables, index 0 is the primary encoder name and index 1 the secondary
	 * one. This matches the 0-or-1 value that each helper below derives from its family's
	 * primary/secondary bit.
	 */
	public static final String[] encTypeSanyoDenkiWireSavingIncStrings = {
			"Sanyo Denki Wire Saving Incr.",
			"Secondary Sanyo Denki Wire Saving Incr." };
	/**
	 * The index is 2 × secondary bit + absolute/incremental bit. So 0 = primary Abs., 1 = primary
	 * Inc., 2 = secondary Abs. and 3 = secondary Inc., as computed in
	 * getEncTypeYaskawaSigmaStrings.
	 */
	public static final String[] encTypeYaskawaSigmaStrings = {
			"Yaskawa Sigma II Abs.", "Yaskawa Sigma II Inc.",
			"Secondary Yaskawa Sigma II Abs.",
			"Secondary Yaskawa Sigma II Inc." };
	public static final String[] encTypeMitsubishiHGStrings = {
			"Mitsubishi HG", "Secondary Mitsubishi HG" };
	public static final String[] encTypeKawasakiStrings = { "Kawasaki",
			"Secondary Kawasaki" };
	public static final String[] encTypeSankyoStrings = { "Sankyo",
			"Secondary Sankyo" };
	public static final String[] encTypeBissStrings = { "BiSS",
			"Secondary BiSS" };
	public static final String[] encTypeSSIStrings = { "SSI", "Secondary SSI" };
	public static final String[] encTypeEndatStrings = { "EnDat",
			"Secondary EnDat" };
	public static final String[] encTypeHiperfaceStrings = { "Hiperface",
			"Secondary HIPERFACE" };
	/**
	 * The first six entries follow the format values 0 to 5 declared below as
	 * MOTOR_ENCODER_OPTION_NIKON_A_FORMAT_*, and the last six repeat them with a Secondary prefix.
	 * Entry 2 can be replaced at run time by setNikonAString.
	 */
	public static final String[] encType14Strings = { "Tamagawa Abs. A",
			"Panasonic Abs. A Format", "Absolute A",
			"Panasonic Inc. A Format", "Sanyo Denki Absolute A",
			"Tamagawa Abs. A", "Secondary Tamagawa Abs. A",
			"Secondary Panasonic Abs. A Format", "Secondary Absolute A",
			"SecondaryPanasonic Inc. A Format",
			"Secondary Sanyo Denki Absolute A", "Secondary Tamagawa Abs. A" };

	// utilities for setting dependent strings within the class
	public static void setNikonAString(String s) {
		// The array reference is final but its elements are not, so this write changes the shared
		// table for all later lookups. The argument is stored as given, without any check.
		encType14Strings[2] = s;
	}
	
	/**
	 * The index order matches MOTOR_ENCODER_OPTION_HD_SYSTEMS_ABSOLUTE (0) and
	 * MOTOR_ENCODER_OPTION_HD_SYSTEMS_INCREMENTAL (1).
	 */
	public static final String[] encType15Strings = { "HD Absolute S", 
		"HD Incremental E"};

	// this is for converting old files to files with plenoty of room for future
	// encoders
	public static final String[] legacyMotorEncoderStrings = { "Incremental",
			"None", "Analog" };
	/**
	 * Parallel to legacyMotorEncoderStrings: the name at index i converts to the code at index i,
	 * e.g. "Analog" → 2.
	 */
	public static final short[] legacyMotorEncoderConversionValues = { 0, 1, 2 };

	/**
	 * Bit 0 selects primary (clear) or secondary (set). MITSUBISHI_HG_ALL_BITS is the OR of both
	 * flags, 0x3.
	 */
	public static final int ENCODER_OPTION_MITSUBISHI_HG_PRIMARY_SECONDARY = 0x1;
	public static final int ENCODER_OPTION_MITSUBISHI_HG_TREAT_BAT_ERR_AS_WARN = 0x2;
	public static final int ENCODER_OPTION_MITSUBISHI_HG_ALL_BITS = 0x3;
	// yaskawa sigma II
	public static final int ENCODER_OPTION_YASKAWA_SIGMA_BITS_PER_REV = 0x1f;
	/**
	 * Bits 0–4 (0x1f) hold a bits-per-revolution count from 0 to 31. Bit 8 picks absolute (clear)
	 * or incremental (set), and bit 9 picks primary or secondary; these are the two bits
	 * getEncTypeYaskawaSigmaStrings reads.
	 */
	public static final int ENCODER_OPTION_YASKAWA_SIGMA_ABSOLUTE_INCREMENTAL = 0x100;
	public static final int ENCODER_OPTION_YASKAWA_SIGMA_PRIMARY_SECONDARY = 0x200;
	public static final int ENCODER_OPTION_YASKAWA_SIGMA_TREAT_BAT_ERR_AS_WARN = 0x400;
	public static final int ENCODER_OPTION_YASKAWA_SIGMA_ALL_BITS = 
		ENCODER_OPTION_YASKAWA_SIGMA_BITS_PER_REV |
		ENCODER_OPTION_YASKAWA_SIGMA_ABSOLUTE_INCREMENTAL |
		ENCODER_OPTION_YASKAWA_SIGMA_PRIMARY_SECONDARY |
		ENCODER_OPTION_YASKAWA_SIGMA_TREAT_BAT_ERR_AS_WARN;
	// kawasaki
	public static final int ENCODER_OPTION_KAWASAKI_PRIMARY_SECONDARY = 0x10000000;
	
	public static final int ENCODER_OPTION_KAWASAKI_ALL_BITS = 
		ENCODER_OPTION_KAWASAKI_PRIMARY_SECONDARY;
	
	
	// gurley vr analog interpolator options
	public static final int ENCODER_OPTION_GURLEY_INVERT_INPUTS = 1;
	public static final int ENCODER_OPTION_GURLEY_INVERT_ABSOLUTE = 2;
	public static final int ENCODER_OPTION_GURLEY_CUSTOM_INTERFACE = 4;
	public static final int ENCODER_OPTION_GURLEY_INDEX_TYPE = 8;
	public static final int ENCODER_OPTION_GURLEY_SWITCH_TO_ENCODER_PHASING = 0x100;
	public static final int ENCODER_OPTION_GURLEY_TREAT_WARNINGS_AS_ERRORS = 0x200;
	
	
	public static final int GURLEY_VA_OPTIONS_ALL_BITS = 
		ENCODER_OPTION_GURLEY_INVERT_INPUTS |
		ENCODER_OPTION_GURLEY_INVERT_ABSOLUTE |
		ENCODER_OPTION_GURLEY_CUSTOM_INTERFACE |
		ENCODER_OPTION_GURLEY_SWITCH_TO_ENCODER_PHASING |
		ENCODER_OPTION_GURLEY_TREAT_WARNINGS_AS_ERRORS;
	
	// SSI
	public static final int ENCODER_OPTION_SSI_POSITION_BITS_MASK = 0x3f;
	/**
	 * Besides single-bit flags, the SSI word holds multi-bit fields: the position bit count in
	 * bits 0–5, extra status bits in bits 8–11, and a clock-rate field in bits 16–21 (0x3F0000).
	 * Read a field by masking it, then shifting it down by its lowest bit position.
	 */
	public static final int ENCODER_OPTION_SSI_EXTRA_STATUS_BITS_MASK = 0x0f00;
	public static final int ENCODER_OPTION_SSI_IGNORE_FIRST_BIT = 0x1000;
	public static final int ENCODER_OPTION_SSI_GRAY = 0x2000;
	public static final int ENCODER_OPTION_SSI_CLOCK_LOW_AFTER_DATA = 0x4000;
	public static final int ENCODER_OPTION_SSI_LSB_FIRST = 0x8000;
	public static final int ENCODER_OPTION_SSI_CLOCK_RATE = 0x3F0000;
	public static final int ENCODER_OPTION_SSI_IGNORE_N_BITS = 0x400000;
	public static final int ENCODER_OPTION_SSI_EXTRA_BITS_BEFORE_DATA = 0x800000;
	public static final int ENCODER_OPTION_SSI_FIRST_BIT_DATA_VALID = 0x1000000;
	public static final int ENCODER_OPTION_SSI_PRIMARY_SECONDARY = 0x2000000;
	public static final int ENCODER_OPTION_SSI_EXTRA_BITS_AFTER_POSITION_GIVE_ENCODER_FAULT = 0x4000000;
	
	/**
	 * ORs every SSI constant above, so the mask spans all the defined fields and flags from bit 0
	 * to bit 26.
	 */
	public static final int MOTOR_ENCODER_OPTION_SSI_BITS_ALL_BITS_USED = 
		ENCODER_OPTION_SSI_POSITION_BITS_MASK |
		ENCODER_OPTION_SSI_EXTRA_STATUS_BITS_MASK |
		ENCODER_OPTION_SSI_IGNORE_FIRST_BIT |
		ENCODER_OPTION_SSI_GRAY |
		ENCODER_OPTION_SSI_CLOCK_LOW_AFTER_DATA |
		ENCODER_OPTION_SSI_LSB_FIRST |
		ENCODER_OPTION_SSI_CLOCK_RATE |
		ENCODER_OPTION_SSI_IGNORE_N_BITS |
		ENCODER_OPTION_SSI_EXTRA_BITS_BEFORE_DATA |
		ENCODER_OPTION_SSI_FIRST_BIT_DATA_VALID |
		ENCODER_OPTION_SSI_PRIMARY_SECONDARY |
		ENCODER_OPTION_SSI_EXTRA_BITS_AFTER_POSITION_GIVE_ENCODER_FAULT;
	
	// hyperface
	public static final int MOTOR_ENCODER_OPTION_HIPERFACE_BITS_MASK = 0x3f;
	/**
	 * The turn count sits in bits 8–12 (0x1f00).
	 */
	public static final int MOTOR_ENCODER_OPTION_HIPERFACE_TURNS_BITS_MASK = 0x1f00;
	/**
	 * This value is 256, i.e. 1 << 8, unlike the shift count of 8 used for EnDat. It serves as a
	 * divisor or multiplier: (0x0C00 & 0x1f00) / 256 = 12.
	 */
	public static final int MOTOR_ENCODER_OPTION_HIPERFACE_TURNS_SHIFT = 256;
	public static final int MOTOR_ENCODER_OPTION_HIPERFACE_BAUD_ = 0x30000000;
	public static final int MOTOR_ENCODER_OPTION_HIPERFACE_ALL_BITS_USED = 
		MOTOR_ENCODER_OPTION_HIPERFACE_BITS_MASK |
		MOTOR_ENCODER_OPTION_HIPERFACE_TURNS_BITS_MASK |
		MOTOR_ENCODER_OPTION_HIPERFACE_BAUD_;
	

	// EnDat
	public static final int ENCODER_OPTION_ENDAT_BITS_MASK = 0x3f;
	public static final int ENCODER_OPTION_ENDAT_TURNS_BITS_MASK = 0x1f00;
	/**
	 * Shifting the masked field down gives a count from 0 to 31, e.g. (0x0C00 & 0x1f00) >> 8 = 12.
	 */
	public static final int ENCODER_OPTION_ENDAT_TURNS_SHIFT = 8;
	
	public static final int ENCODER_OPTION_USE_ANALOG_ENDAT = 0x10000;
	public static final int ENCODER_OPTION_ENDAT_PRIMARY_SECONDARY = 0x20000;	
	public static final int ENCODER_OPTION_USE_2_2_ENDAT = 0x40000;
	/**
	 * Both names stand for bit 19 (0x80000), so a test against either one gives the same result.
	 */
	public static final int ENCODER_OPTIONS_ENDAT_UPDATE_RATE = 0x80000;
	public static final int ENCODER_OPTIONS_ENDAT_UPDATE_AT_CURRENT_RATE = 0x80000;
	
	
	public static final int ENCODER_OPTION_ENDAT_IGNORE_BITS = 0xf00000;
	/**
	 * The ignore-bit count lives in bits 20–23: (options & 0xf00000) >> 20 gives a value from 0 to
	 * 15.
	 */
	public static final int ENCODER_OPTION_ENDAT_IGNORE_BITS_SHIFT = 20;
	
	public static final int ENCODER_OPTION_ENDAT_ALL_BITS_USED = 0x1031F1F;
	public static final int ENCODER_OPTION_ENDAT_OPTION_NOT_USED_IN_LINEAR_OR_ROTARY = 0xF01F1C;
	
	// sankyo
	public static final int MOTOR_ENCODER_OPTION_SANKYO_IGNORE_BATTTERY_ERR = 0x1;
	public static final int ENCODER_OPTION_SANKYO_PRIMARY_SECONDARY = 0x2;	
	/**
	 * Evaluates to 0x3, both Sankyo flags.
	 */
	public static final int ENCODER_OPTION_SANKYO_ALL_BITS = 
		MOTOR_ENCODER_OPTION_SANKYO_IGNORE_BATTTERY_ERR |
		ENCODER_OPTION_SANKYO_PRIMARY_SECONDARY;
	
	// sanyo denki wire saving incremental
	public static final int ENCODER_OPTION_SANYO_DENKI_WIRE_SAVING_QUAD_IGNORE_ENC_LOSS = 0x1;
	public static final int ENCODER_OPTION_SANYO_DENKI_WIRE_SAVING_STX_DIFF_SINGLE_ENC = 0x2;	
	public static final int ENCODER_OPTION_SANYO_DENKI_WIRE_SAVING_QUAD_IGNOR_INDEX_LOSS = 0x4;	
	public static final int ENCODER_OPTION_SANYO_DENKI_WIRE_SAVING_QUAD_NO_INDEX = 0x8;
	public static final int ENCODER_OPTION_SANYO_DENKI_WIRE_SAVING_PRIMARY_SECONDARY = 0x10;
	/**
	 * Evaluates to 0x1F, the five flags at bits 0–4.
	 */
	public static final int ENCODER_OPTION_SANYO_DENKI_WIRE_SAVING_QUAD_ALL_BITS =
		ENCODER_OPTION_SANYO_DENKI_WIRE_SAVING_QUAD_IGNORE_ENC_LOSS |
		ENCODER_OPTION_SANYO_DENKI_WIRE_SAVING_STX_DIFF_SINGLE_ENC |
		ENCODER_OPTION_SANYO_DENKI_WIRE_SAVING_QUAD_IGNOR_INDEX_LOSS |
		ENCODER_OPTION_SANYO_DENKI_WIRE_SAVING_PRIMARY_SECONDARY |
		ENCODER_OPTION_SANYO_DENKI_WIRE_SAVING_QUAD_NO_INDEX;
	
	// quadrature incremental
	public static final int MOTOR_ENCODER_OPTIONS_QUAD_ALL_BITS = 0x7;
	/**
	 * MOTOR_ENCODER_OPTIONS_QUAD_ALL_BITS (0x7) above is the OR of these three flags.
	 */
	public static final int MOTOR_ENCODER_OPTION_QUAD_IGNORE_ENC_LOSS = 0x1;
	public static final int MOTOR_ENCODER_OPTION_STX_DIFF_SINGLE_ENC = 0x2;	
	public static final int MOTOR_ENCODER_OPTION_QUAD_IGNOR_INDEX_LOSS = 0x4;

	public static final int MOTOR_ENCODER_OPTION_NIKON_A_BITS_PER_REV = 0x3f;
	public static final int MOTOR_ENCODER_OPTION_NIKON_A_BITS_MULTI_TURN = 0x1f00;
	public static final int MOTOR_ENCODER_OPTION_NIKON_A_MULTI_TURN_SHIFT = 8;
	public static final int MOTOR_ENCODER_OPTION_NIKON_A_IGNORE_BITS = 0x0f0000;
	public static final int MOTOR_ENCODER_OPTION_NIKON_A_IGNORE_BITS_SHIFT = 16;
	/**
	 * Bits 24–27 hold the A-format encoder type, whose values are the
	 * MOTOR_ENCODER_OPTION_NIKON_A_FORMAT_* codes 0 to 5. For example, options 0x03000000 >> 24 =
	 * 3, the Panasonic incremental format.
	 */
	public static final int MOTOR_ENCODER_OPTION_NIKON_A_ENCODER_TYPE = 0x0f000000;
	public static final int MOTOR_ENCODER_OPTION_NIKON_A_ENCODER_TYPE_SHIFT = 24;
	/**
	 * The two flags declared further down are named through the class. Java rejects simple-name
	 * forward references in static initializers but accepts qualified ones. Because all four are
	 * compile-time constants, the result is folded to 0x6F00003F.
	 */
	public static final int MOTOR_ENCODER_OPTION_NIKON_A_ALL_BITS_USED = 
		MOTOR_ENCODER_OPTION_NIKON_A_BITS_PER_REV |
		MOTOR_ENCODER_OPTION_NIKON_A_ENCODER_TYPE |
		AmplifierConstants.ENCODER_OPTION_NIKON_A_PRIMARY_SECONDARY |
		AmplifierConstants.MOTOR_ENCODER_OPTION_NIKON_A_TREAT_BAT_ERR_AS_WARN;
	
	public static final int MOTOR_ENCODER_OPTION_NIKON_A_FORMAT_ENCODER_TAMAGAWA = 0;
	public static final int MOTOR_ENCODER_OPTION_NIKON_A_FORMAT_ENCODER_PANASONIC_ABSOLUTE = 1;
	public static final int MOTOR_ENCODER_OPTION_NIKON_A_FORMAT_ENCODER_NIKON = 2;
	public static final int MOTOR_ENCODER_OPTION_NIKON_A_FORMAT_ENCODER_PANASONIC_INCREMENTAL = 3;
	public static final int MOTOR_ENCODER_OPTION_NIKON_A_FORMAT_SANYO_DENKI = 4;	
	public static final int MOTOR_ENCODER_OPTION_NIKON_A_FORMAT_ENCODER_TAMAGAWA_SINGLE_TURN = 5;
	
	/**
	 * One bit chooses the A-format bit rate: clear means ENCODER_OPTIONS_ABS_A_2_5_MBIT (0) and
	 * set means ENCODER_OPTIONS_ABS_A_4_MBIT. Compare (options & ENCODER_OPTIONS_ABS_A_BIT_RATE)
	 * against those two values.
	 */
	public static final int 	ENCODER_OPTIONS_ABS_A_BIT_RATE = 0x10000000;
	public static final int ENCODER_OPTIONS_ABS_A_2_5_MBIT = 0;
	public static final int ENCODER_OPTIONS_ABS_A_4_MBIT = 0x10000000;
	
	public static final int ENCODER_OPTION_NIKON_A_PRIMARY_SECONDARY = 0x20000000;
	public static final int MOTOR_ENCODER_OPTION_NIKON_A_TREAT_BAT_ERR_AS_WARN = 0x40000000;
	/**
	 * 0x80000000 is the int sign bit, so this constant is negative. Test it with (options & X) !=
	 * 0, not with > 0.
	 */
	public static final int MOTOR_ENCODER_OPTION_NIKON_A_TEMPERATURE_SENSOR_SANYO = 0x80000000;
	
	// BiSS
	public static final int ENCODER_OPTION_BISS_BITS_PER_REV = 0x3f;
	public static final int ENCODER_OPTION_BISS_BITS_MULTI_TURN = 0x1f00;
	public static final int ENCODER_OPTION_BISS_MULTI_TURN_SHIFT = 8;
	/**
	 * The alignment count sits in bits 24–27: (options & 0x0f000000) >> 24 gives a value from 0 to
	 * 15.
	 */
	public static final int ENCODER_OPTION_BISS_ALIGNMENT_BITS = 0x0f000000;
	public static final int ENCODER_OPTION_BISS_ALIGNMENT_BITS_SHIFT = 24;
	public static final int ENCODER_OPTION_BISS_IGNORE_MULTI_TURN_DATA = 0x8000;
	public static final int ENCODER_OPTION_BISSC = 0x10000;
	public static final int ENCODER_OPTION_BISS_UPDATE_AT_SERVO_RATE = 0x20000;
	/**
	 * Same bit as ENCODER_OPTION_BISS_UPDATE_AT_SERVO_RATE, so the two names are interchangeable
	 * in tests.
	 */
	public static final int ENCODER_OPTION_BISS_UPDATE_RATE = 0x20000;
	public static final int ENCODER_OPTION_BISS_ERRORS_ACTIVE_LOW = 0x100000;
	public static final int ENCODER_OPTION_BISS_STATUS_BEFORE_POSITION_DATA = 0x200000;
	public static final int ENCODER_OPTION_BISS_ERROR_BEFORE_WARNING_BIT = 0x400000;
	public static final int ENCODER_OPTION_BISS_PRIMARY_SECONDARY = 0x10000000;
	
	public static final int ENCODER_OPTION_BISS_2_5MHZ = 0x40000000;
	/**
	 * Same bit as ENCODER_OPTION_BISS_2_5MHZ.
	 */
	public static final int ENCODER_OPTION_BISS_BIT_RATE = 0x40000000;
	public static final int ENCODER_ADV_BISS_C_DEFAULT = 0xDF9F7FFF;
	public static final int ENCODER_ADV_BISS_B_DEFAULT = 0xDF8F7FFF;
	
	/**
	 * Evaluates to 0x9F00: the multi-turn field plus the ignore-multi-turn flag.
	 */
	public static final int MOTOR_ENCODER_OPTION_BISS_OPTION_NOT_USED_IN_LINEAR_OR_ROTARY =
		ENCODER_OPTION_BISS_BITS_MULTI_TURN |
		ENCODER_OPTION_BISS_IGNORE_MULTI_TURN_DATA;
		
	public static final int ENCODER_OPTION_BISS_ALL_BITS_USED = 0x7FF39F3F;
	
	
	//for incremental encoders
	public static final int ENCODER_OPTION_INCREMENTAL_VR = 0x10000;
	public static final int ENCODER_OPTION_INC_ABS_VR = 0x20000;
	/**
	 * The values in this group are codes in the 3-bit field at bits 16–18, not independent flags.
	 * Since 0x50000 includes the 0x10000 bit, extract (options & ENCODER_OPTION_NSK_MASK) and
	 * compare it for equality with a code.
	 */
	public static final int ENCODER_OPTION_INCR_PERM_MAGNET = 0x50000;
	public static final int ENCODER_OPTION_INCR_ABS_PERM_MAGNET = 0x60000;
	public static final int ENCODER_OPTION_NSK_MASK = 0x70000;

	public static final int MOTOR_ENCODER_OPTION_HD_SYSTEMS_ABSOLUTE = 0;
	public static final int MOTOR_ENCODER_OPTION_HD_SYSTEMS_INCREMENTAL = 1;

	// utils for converting old motor feedback types
	public static String convertMotorEncoderStringsFromFile(String fileValue) {
		// Matches case-insensitively against the legacy names and returns the parallel code as
		// text, e.g. "ANALOG" → "2". A name with no match falls out of the loop and gets the
		// primary-incremental code "1". A null fileValue makes compareToIgnoreCase throw
		// NullPointerException.
		for (int i = 0; i < legacyMotorEncoderStrings.length; ++i) {
			if (legacyMotorEncoderStrings[i].compareToIgnoreCase(fileValue) == 0) {
				return Short.toString(legacyMotorEncoderConversionValues[i]);
			}
		}
		// assume case 1, primary incremental
		return Short.toString(POSITION_ENCODER_PRIMARY_INCREMENTAL);
	}
	
	// lookup encoder type - both void and encOptions inputs
	public static String getMotorEncoderTypeString(short encType) {
		// Passes an option word of 0, so families resolved by this class's helpers give their
		// primary, first-table name. For example, BiSS gives "BiSS" and Yaskawa Sigma II gives
		// "Yaskawa Sigma II Abs.".
		return getEncoderTypeString(encType, 0);
	}
	
	public static String getEncoderTypeString(short encType, int encOptions) {
		// Keeps secondary names, because ignoreSecondary is passed as false.
		return getEncoderTypeString(encType, encOptions, false);
	}
	
	public static String getEncoderTypeString(short encType, int encOptions, boolean ignoreSecondary) {
		// The bound comes from MotorEncoderStrings. Negative codes and codes at or beyond its
		// length skip the switch and reach the primary-incremental fallback at the end.
		if (encType >= 0 && encType < MotorEncoderStrings.length) {
			switch (encType) {
			case POSITION_ENCODER_TYPE_14:
				return getEncType14String(encOptions, ignoreSecondary);
			case POSITION_ENCODER_TYPE_15:
				return getEncType15String(encOptions);
			case POSITION_ENCODER_MITSUBISHI_HG_ABS:
				return getEncTypeMitsubishiHGStrings(encOptions, ignoreSecondary);

			case POSITION_ENCODER_KAWASAKI:
				return getEncTypeKawasakiString(encOptions, ignoreSecondary);
			case POSITION_ENCODER_YASKAWA_SIGMA_2:
				return getEncTypeYaskawaSigmaStrings(encOptions, ignoreSecondary);
			case POSITION_ENCODER_HIPERFACE:
				return getEncTypeHiperfaceString(encOptions, ignoreSecondary);
			case POSITION_ENCODER_SANYO_DENKI_WIRE_SAVING_INC:
				return getEncTypeSanyoDenkiWireSavingIncStrings(encOptions, ignoreSecondary);
			case POSITION_ENCODER_SANKYO:
				return getEncTypeSankyoString(encOptions, ignoreSecondary);
			case POSITION_ENCODER_ENDAT:
				return getEncTypeEndatString(encOptions, ignoreSecondary);
			case POSITION_ENCODER_BISS:
				return getEncTypeBissString(encOptions, ignoreSecondary);
			case POSITION_ENCODER_SSI:
				return getEncTypeSSIString(encOptions, ignoreSecondary);
			// With ignoreSecondary set, both of these codes map to the fixed text "Incremental".
			// Otherwise each reads its own entry in MotorEncoderStrings.
			case POSITION_ENCODER_NONE:
			case POSITION_ENCODER_SECONDARY_INCREMENTAL:
				if(ignoreSecondary) {
					return "Incremental";
				} else {
					return MotorEncoderStrings[encType];
				}
			case POSITION_ENCODER_RESOLVER:
				return getEncTypeResolverString(encOptions);
			// Codes whose name doesn't depend on options index the generic table directly; the
			// range check above keeps this index valid.
			default:
				return MotorEncoderStrings[encType];
			}
		}
		// and if we don't recognize the encoder as is, we'll fall back to primary incremental. Not the most
		// responsible thing we can do, but best we can do.
		return MotorEncoderStrings[POSITION_ENCODER_PRIMARY_INCREMENTAL];
	}
		
	private static String getEncTypeSanyoDenkiWireSavingIncStrings(
			int encOptions, boolean ignoreSecondary) {
		// Bit 4 divided by 0x10 gives 0 or 1. For example, options 0x13 → 0x10/0x10 = 1 →
		// "Secondary Sanyo Denki Wire Saving Incr.". With ignoreSecondary the result is always
		// index 0.
		int val = (encOptions & ENCODER_OPTION_SANYO_DENKI_WIRE_SAVING_PRIMARY_SECONDARY)/0x10; // will be 0 or 1;
		// val can only be 0 or 1 here and both indexes exist; the final return covers any other
		// value.
		if (val >= 0 && val < encTypeSanyoDenkiWireSavingIncStrings.length) {
			if(ignoreSecondary) {
				return encTypeSanyoDenkiWireSavingIncStrings[0];
			} else {
				return encTypeSanyoDenkiWireSavingIncStrings[val];
			}
		}
		return encTypeSanyoDenkiWireSavingIncStrings[0];
	}

	private static String getEncTypeMitsubishiHGStrings(int encOptions, boolean ignoreSecondary) {
		// Mask 0x1 already yields 0 or 1, so dividing by 1 leaves the value unchanged.
		int val = (encOptions & ENCODER_OPTION_MITSUBISHI_HG_PRIMARY_SECONDARY)/0x01; // will be 0 or 1;
		if (val >= 0 && val < encTypeMitsubishiHGStrings.length) {
			if(ignoreSecondary) {
				return encTypeMitsubishiHGStrings[0];
			} else {
				return encTypeMitsubishiHGStrings[val];
			}
		}
		return encTypeMitsubishiHGStrings[0];
	}		
	
	private static String getEncTypeYaskawaSigmaStrings(int encOptions, boolean ignoreSecondary) {
		int val = 0;
		// Multiplication runs before division, so this is (2 × masked)/0x200, which gives 2 when
		// bit 9 is set. For example, options 0x300 → 2 + 1 = 3 → "Secondary Yaskawa Sigma II
		// Inc.".
		val = 2 * (encOptions & ENCODER_OPTION_YASKAWA_SIGMA_PRIMARY_SECONDARY)/0x200; // will be 0 or 2;
		val += (encOptions & ENCODER_OPTION_YASKAWA_SIGMA_ABSOLUTE_INCREMENTAL)/0x100; // will be 0 or 1;
		if (val >= 0 && val < encTypeYaskawaSigmaStrings.length) {
			// With ignoreSecondary the secondary bit is dropped, but the absolute/incremental bit
			// still decides the name. The result is the same text as table entries 0 and 1.
			if(ignoreSecondary) {
				if ((encOptions & ENCODER_OPTION_YASKAWA_SIGMA_ABSOLUTE_INCREMENTAL) == ENCODER_OPTION_YASKAWA_SIGMA_ABSOLUTE_INCREMENTAL)
					return "Yaskawa Sigma II Inc.";
				else
					return "Yaskawa Sigma II Abs.";
			} else {
				return encTypeYaskawaSigmaStrings[val];
			}
		}
		return encTypeYaskawaSigmaStrings[0];
	}

	private static String getEncTypeSankyoString(int encOptions, boolean ignoreSecondary) {
		int val = (encOptions & ENCODER_OPTION_SANKYO_PRIMARY_SECONDARY)/0x2; // will be 0 or 1;
		if (val >= 0 && val < encTypeSankyoStrings.length) {
			if(ignoreSecondary) {
				return encTypeSankyoStrings[0];
			} else {
				return encTypeSankyoStrings[val];
			}
		}
		return encTypeSankyoStrings[0];
	}
	private static String getEncTypeKawasakiString(int encOptions, boolean ignoreSecondary) {
		// Bit 28 divided by 0x10000000 gives 0 or 1. The mask is below the sign bit, so val is
		// never negative.
		int val = (encOptions & ENCODER_OPTION_KAWASAKI_PRIMARY_SECONDARY)/0x10000000; // will be 0 or 1;
		if (val >= 0 && val < encTypeKawasakiStrings.length) {
			if(ignoreSecondary) {
				return encTypeKawasakiStrings[0];
			} else {
				return encTypeKawasakiStrings[val];
			}
		}
		return encTypeKawasakiStrings[0];
	}
	
	
	private static String getEncTypeSSIString(int encOptions, boolean ignoreSecondary) {
		// Bit 25 divided by 0x2000000 gives 0 or 1, e.g. options 0x2000000 → "Secondary SSI"
		// unless ignoreSecondary is set.
		int val = (encOptions & ENCODER_OPTION_SSI_PRIMARY_SECONDARY)/0x2000000; // will be 0 or 1;
		if (val >= 0 && val < encTypeSSIStrings.length) {
			if(ignoreSecondary) {
				return encTypeSSIStrings[0];
			} else {
				return encTypeSSIStrings[val];
			}
		}
		return encTypeSSIStrings[0];
	}	

	private static String getEncTypeBissString(int encOptions, boolean ignoreSecondary) {
		// Bit 28 divided by 0x10000000 gives 0 or 1. For example, options 0x1000003F → 1 →
		// "Secondary BiSS".
		int val = (encOptions & ENCODER_OPTION_BISS_PRIMARY_SECONDARY)/0x10000000; // will be 0 or 1;
		if (val >= 0 && val < encTypeBissStrings.length) {
			if(ignoreSecondary) {
				return encTypeBissStrings[0];
			} else {
				return encTypeBissStrings[val];
			}
		}
		return encTypeBissStrings[0];
	}	
	
	private static String getEncTypeEndatString(int encOptions, boolean ignoreSecondary) {
		// Bit 17 divided by 0x20000 gives 0 or 1. For example, options 0x20000 → "Secondary
		// EnDat", or "EnDat" when ignoreSecondary is true.
		int val = (encOptions & ENCODER_OPTION_ENDAT_PRIMARY_SECONDARY)/0x20000; // will be 0 or 1;
		if (val >= 0 && val < encTypeEndatStrings.length) {
			if(ignoreSecondary) {
				return encTypeEndatStrings[0];
			} else {
				return encTypeEndatStrings[val];
			}
		}
		return encTypeEndatStrings[0];
	}		
}
