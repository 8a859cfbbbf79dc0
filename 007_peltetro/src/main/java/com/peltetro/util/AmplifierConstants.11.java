package com.peltetro.util;

/**
 * Bit masks, field shifts, code values and display strings for amplifier parameters. Masks for bit
 * 15 and up are ints because a short tops out at 0x7FFF.
 */
public class AmplifierConstants
{

	public static final short INPUT_LINE_5 = 0x0010;
	public static final short INPUT_LINE_6 = 0x0020;
	public static final short INPUT_LINE_7 = 0x0040;
	public static final short INPUT_LINE_8 = 0x0080;
	public static final short INPUT_LINE_9 = 0x0100;
	public static final short INPUT_LINE_10 = 0x0200;
	public static final short INPUT_LINE_11 = 0x0400;
	public static final short INPUT_LINE_12 = 0x0800;
	public static final short INPUT_LINE_13 = 0x1000;
	public static final short INPUT_LINE_14 = 0x2000;
	public static final short INPUT_LINE_15 = 0x4000;
	/**
	 * 0x8000 and every higher input mask is an int because it exceeds Short.MAX_VALUE (0x7FFF); as
	 * a short it would not compile without a cast, and with a cast it would turn negative.
	 */
	public static final int INPUT_LINE_16 = 0x8000;
	public static final int INPUT_LINE_17 = 0x0001_0000;
	public static final int INPUT_LINE_18 = 0x0002_0000;
	public static final int INPUT_LINE_19 = 0x0004_0000;
	public static final int INPUT_LINE_20 = 0x0008_0000;
	public static final int INPUT_LINE_21 = 0x0010_0000;
	public static final int INPUT_LINE_22 = 0x0020_0000;
	public static final int INPUT_LINE_23 = 0x0040_0000;
	public static final int INPUT_LINE_24 = 0x0080_0000;
	public static final int INPUT_LINE_25 = 0x0100_0000;
	public static final int INPUT_LINE_26 = 0x0200_0000;

	/**
	 * Entry i is 1 << i and belongs to input i + 1, so it equals INPUT_LINE_(i+1) and 1 <<
	 * TRACE_VAR_BIT_NUM_INPUT_(i+1); e.g. index 4 is 0x0010, input 5. Keep it in step with
	 * TRACE_VAR_STR_DIGITAL_INPUTS, both 26 long.
	 */
	public static final int [] inputLineMasks = { 0x0001, 0x0002, 0x0004, 0x0008,
																							  0x0010, 0x0020, 0x0040, 0x0080,
																							  0x0100, 0x0200, 0x0400, 0x0800,
																							  0x1000, 0x2000, 0x4000, 0x8000,
																								0x0001_0000,
																								0x0002_0000,
																								0x0004_0000,
																								0x0008_0000,
																								0x0010_0000,
																								0x0020_0000,
																								0x0040_0000,
																								0x0080_0000,
																								0x0100_0000,
																								0x0200_0000};


	public static final String TRACE_VAR_STR_INPUT1 = "Input 1";
	public static final String TRACE_VAR_STR_INPUT2 = "Input 2";
	public static final String TRACE_VAR_STR_INPUT3 = "Input 3";
	public static final String TRACE_VAR_STR_INPUT4 = "Input 4";
	public static final String TRACE_VAR_STR_INPUT5 = "Input 5";
	public static final String TRACE_VAR_STR_INPUT6 = "Input 6";
	public static final String TRACE_VAR_STR_INPUT7 = "Input 7";
	public static final String TRACE_VAR_STR_INPUT8 = "Input 8";
	public static final String TRACE_VAR_STR_INPUT9 = "Input 9";
	public static final String TRACE_VAR_STR_INPUT10= "Input 10";
	public static final String TRACE_VAR_STR_INPUT11= "Input 11";
	public static final String TRACE_VAR_STR_INPUT12= "Input 12";
	public static final String TRACE_VAR_STR_INPUT13= "Input 13";
	public static final String TRACE_VAR_STR_INPUT14= "Input 14";
	public static final String TRACE_VAR_STR_INPUT15= "Input 15";
	public static final String TRACE_VAR_STR_INPUT16= "Input 16";
	public static final String TRACE_VAR_STR_INPUT17= "Input 17";
	public static final String TRACE_VAR_STR_INPUT18= "Input 18";
	public static final String TRACE_VAR_STR_INPUT19= "Input 19";
	public static final String TRACE_VAR_STR_INPUT20= "Input 20";
	public static final String TRACE_VAR_STR_INPUT21= "Input 21";
	public static final String TRACE_VAR_STR_INPUT22= "Input 22";
	public static final String TRACE_VAR_STR_INPUT23= "Input 23";
	public static final String TRACE_VAR_STR_INPUT24= "Input 24";
	public static final String TRACE_VAR_STR_INPUT25= "Input 25";
	public static final String TRACE_VAR_STR_INPUT26= "Input 26";

	/**
	 * Index i names input i + 1, the same index used in inputLineMasks.
	 */
	public static final String [] TRACE_VAR_STR_DIGITAL_INPUTS = {
	TRACE_VAR_STR_INPUT1, TRACE_VAR_STR_INPUT2, TRACE_VAR_STR_INPUT3,
	TRACE_VAR_STR_INPUT4, TRACE_VAR_STR_INPUT5, TRACE_VAR_STR_INPUT6,
	TRACE_VAR_STR_INPUT7, TRACE_VAR_STR_INPUT8,

	TRACE_VAR_STR_INPUT9, TRACE_VAR_STR_INPUT10, TRACE_VAR_STR_INPUT11, TRACE_VAR_STR_INPUT12,
	TRACE_VAR_STR_INPUT13, TRACE_VAR_STR_INPUT14, TRACE_VAR_STR_INPUT15, TRACE_VAR_STR_INPUT16,

	TRACE_VAR_STR_INPUT17, TRACE_VAR_STR_INPUT18, TRACE_VAR_STR_INPUT19, TRACE_VAR_STR_INPUT20,
	TRACE_VAR_STR_INPUT21, TRACE_VAR_STR_INPUT22, TRACE_VAR_STR_INPUT23, TRACE_VAR_STR_INPUT24,

	TRACE_VAR_STR_INPUT25, TRACE_VAR_STR_INPUT26
	};

	/**
	 * The bit number is the input number minus one, so input 1 is bit 0 and input 26 is bit 25.
	 */
	public static final short TRACE_VAR_BIT_NUM_INPUT_1 = 0;
	public static final short TRACE_VAR_BIT_NUM_INPUT_2 = 1;
	public static final short TRACE_VAR_BIT_NUM_INPUT_3 = 2;
	public static final short TRACE_VAR_BIT_NUM_INPUT_4 = 3;
	public static final short TRACE_VAR_BIT_NUM_INPUT_5 = 4;
	public static final short TRACE_VAR_BIT_NUM_INPUT_6 = 5;
	public static final short TRACE_VAR_BIT_NUM_INPUT_7 = 6;
	public static final short TRACE_VAR_BIT_NUM_INPUT_8 = 7;
	public static final short TRACE_VAR_BIT_NUM_INPUT_9 = 8;
	public static final short TRACE_VAR_BIT_NUM_INPUT_10= 9;
	public static final short TRACE_VAR_BIT_NUM_INPUT_11= 10;
	public static final short TRACE_VAR_BIT_NUM_INPUT_12= 11;
	public static final short TRACE_VAR_BIT_NUM_INPUT_13= 12;
	public static final short TRACE_VAR_BIT_NUM_INPUT_14= 13;
	public static final short TRACE_VAR_BIT_NUM_INPUT_15= 14;
	public static final short TRACE_VAR_BIT_NUM_INPUT_16= 15;
	public static final short TRACE_VAR_BIT_NUM_INPUT_17= 16;
	public static final short TRACE_VAR_BIT_NUM_INPUT_18= 17;
	public static final short TRACE_VAR_BIT_NUM_INPUT_19= 18;
	public static final short TRACE_VAR_BIT_NUM_INPUT_20= 19;
	public static final short TRACE_VAR_BIT_NUM_INPUT_21= 20;
	public static final short TRACE_VAR_BIT_NUM_INPUT_22= 21;
	public static final short TRACE_VAR_BIT_NUM_INPUT_23= 22;
	public static final short TRACE_VAR_BIT_NUM_INPUT_24= 23;
	public static final short TRACE_VAR_BIT_NUM_INPUT_25= 24;
	public static final short TRACE_VAR_BIT_NUM_INPUT_26= 25;


	public static final String MAPPING_STR_NONE 	= "None";
	public static final String MAPPING_STR_IN1 		= "IN1";
	public static final String MAPPING_STR_IN2 		= "IN2";
	public static final String MAPPING_STR_IN3 		= "IN3";
	public static final String MAPPING_STR_IN4 		= "IN4";
	public static final String MAPPING_STR_IN5 		= "IN5";
	public static final String MAPPING_STR_IN6 		= "IN6";
	public static final String MAPPING_STR_IN7 		= "IN7";
	public static final String MAPPING_STR_IN8 		= "IN8";
	public static final String MAPPING_STR_IN9 		= "IN9";
	public static final String MAPPING_STR_IN10 	= "IN10";
	public static final String MAPPING_STR_IN11 	= "IN11";
	public static final String MAPPING_STR_IN12 	= "IN12";
	public static final String MAPPING_STR_IN13 	= "IN13";
	public static final String MAPPING_STR_IN14 	= "IN14";
	public static final String MAPPING_STR_IN15 	= "IN15";
	public static final String MAPPING_STR_IN16 	= "IN16";
	public static final String MAPPING_STR_IN17 	= "IN17";
	public static final String MAPPING_STR_IN18 	= "IN18";
	public static final String MAPPING_STR_IN19 	= "IN19";
	public static final String MAPPING_STR_IN20 	= "IN20";
	public static final String MAPPING_STR_IN21 	= "IN21";
	public static final String MAPPING_STR_IN22 	= "IN22";
	public static final String MAPPING_STR_IN23 	= "IN23";
	public static final String MAPPING_STR_IN24 	= "IN24";
	public static final String MAPPING_STR_IN25 	= "IN25";
	public static final String MAPPING_STR_IN26 	= "IN26";


	public static final short DEFAULT_MULTI_DROP_SCAN_LIMIT = 16;


	// Input Pin Mapping
	public static final int INPUT_PIN_MAPPING_ENABLE_MASK = 0x8000_0000;

	/**
	 * The field holds addresses 0..127; CAN_ADDRESS_BIT_0..6_MASK are its single bits and OR
	 * together to 0x007F.
	 */
	public static final short CAN_SOFTWARE_ADDRESS_MASK		= 0x007F;			// bits 0 - 6
	public static final short CAN_ADDR_SELECT_SWITCH_MASK	= 0x0800;			// bit 11
	/**
	 * Shift right by 8 after masking to get 0..7.
	 */
	public static final short CAN_HARDWARE_ADDRESS_MASK		= 0x0700;			// bits 8 - 10
	/**
	 * An int, not a short, because 0xF000 exceeds Short.MAX_VALUE.
	 */
	public static final int CAN_BITRATE_MASK				= 0xF000;			// bits 12 - 15

	/**
	 * Seven 4-bit fields; field n is (value >> (4 * n)) & 0xF, e.g. 0x0000_0A00 gives 0xA in field
	 * 2. Bits 28-31 lie outside these masks, and bit 31 is INPUT_PIN_MAPPING_ENABLE_MASK.
	 */
	public static final int INPUT_MAPPING_BIT_0_MASK	= 0x0000_000F;		// bits 0 - 3
	public static final int INPUT_MAPPING_BIT_1_MASK	= 0x0000_00F0;		// bits 4 - 7
	public static final int INPUT_MAPPING_BIT_2_MASK	= 0x0000_0F00;		// bits 8 - 11
	public static final int INPUT_MAPPING_BIT_3_MASK	= 0x0000_F000;		// bits 12 - 15
	public static final int INPUT_MAPPING_BIT_4_MASK	= 0x000F_0000;		// bits 16 - 19
	public static final int INPUT_MAPPING_BIT_5_MASK	= 0x00F0_0000;		// bits 20 - 23
	public static final int INPUT_MAPPING_BIT_6_MASK	= 0x0F00_0000;		// bits 24 - 27

	public static final short CAN_ADDRESS_BIT_0_MASK	= 0x0001;
	public static final short CAN_ADDRESS_BIT_1_MASK	= 0x0002;
	public static final short CAN_ADDRESS_BIT_2_MASK	= 0x0004;
	public static final short CAN_ADDRESS_BIT_3_MASK	= 0x0008;
	public static final short CAN_ADDRESS_BIT_4_MASK	= 0x0010;
	public static final short CAN_ADDRESS_BIT_5_MASK	= 0x0020;
	public static final short CAN_ADDRESS_BIT_6_MASK	= 0x0040;

	public static final String canBitRateStrings[] 	= { "1Mbit/s", "800kbit/s",
																										"500kbit/s", "250kbit/s",
																										"125kbit/s", "50kbit/s", "20kbit/s" };
	/**
	 * Parallel to canBitRateStrings: the same index gives the label and the rate in bit/s, seven
	 * entries each, fastest first.
	 */
	public static final int canBitRateValues[] 	= {   1_000_000,	 800_000,
																								500_000,   250_000,
																								125_000,    50_000,  20_000 };


	public static final String devnetBitRateStrings[] 	= { "500kbit/s", "250kbit/s", "125kbit/s" };
	/**
	 * Same index as devnetBitRateStrings; three entries each.
	 */
	public static final int devnetBitRateValues[] 	= {   500_000,   250_000,    125_000};


	public static final short GENERATOR_FUNCTION_TYPE 				= (3 & 0x0F);				// type is in first 4 bits
	public static final short GENERATOR_OFF 										= 0;
	public static final short GENERATOR_SQUARE_WAVE_OUT 			= 1;
	public static final short GENERATOR_SINE_WAVE_OUT 				= 2;

	public static final short GENERATOR_ONE_SHOT_IF_SET 			= (0x1000);	// bit 12 if set, continuous otherwise
	// bit 13, check to see if other direction needs to be inverted, two bits must be different
	public static final short GENERATOR_INVERT_OTHER_IF_SET 	= (0x2000);

	public static final short HALL_INPUT_U_INVERT_IF_SET 			= 0x0040; // bit 6
	public static final short HALL_INPUT_V_INVERT_IF_SET			= 0x0020; // bit 5
	public static final short HALL_INPUT_W_INVERT_IF_SET			= 0x0010; // bit 4
	/**
	 * The OR is an int expression, but it is the constant 0x0070, which fits a short, so the
	 * assignment needs no cast.
	 */
	public static final short HALL_INPUT_ANY_INVERT_IF_SET		= (HALL_INPUT_U_INVERT_IF_SET | HALL_INPUT_V_INVERT_IF_SET
																															| HALL_INPUT_W_INVERT_IF_SET);
	/**
	 * Low three bits, separate from the invert flags in bits 4-6 and the analog flag in bit 8.
	 */
	public static final short HALL_INPUT_UVW_MASK 						= 0x0007;
	public static final short HALL_INPUT_ANALOG_MASK 					= (1<<8);	// bit 8



	/**
	 * The masked value 0..3 matches the four entries of currentScalingUnits and
	 * decimalPlacesForCurrent.
	 */
	public static final short CURRENT_SCALING_MASK				= 0x0003;

	public static final double currentScalingUnits[] 			= { 0.01, 0.001, 0.0001, 0.00001 };
	/**
	 * Entry i is the decimal count of currentScalingUnits[i], e.g. 0.001 shows with 3 places; keep
	 * both arrays the same length.
	 */
	public static final short decimalPlacesForCurrent[]	= {    2,    3,     4,     5 };
	public static final double DEFAULT_CURRENT_SCALE = currentScalingUnits[0];

	public static final double DEFAULT_MILLI_AMP_PER_SECOND_SCALE = 1.0;	// 1 mAmp per second per LSB (parameter units)
	public static final int CONVERSION_FACTOR_FOR_MILLIAPS_PER_SECOND = 100;

	/**
	 * (value & 0x0300) >> 8 gives 0..3 for voltageScalingUnits; e.g. 0x0200 gives 2, a unit of
	 * 0.001.
	 */
	public static final short VOLTAGE_SCALING_MASK				= 0x0300;	// for bits 8-9
	public static final short VOLTAGE_SCALING_SHIFT				= 8;

	public static final double voltageScalingUnits[] 			= { 0.1, 0.01, 0.001, 0.0001};
	public static final double DEFAULT_VOLTAGE_SCALE = voltageScalingUnits[0];


	// Motor phasing modes
	public static final short PHASE_MODE_SINE 	= 0;
	public static final short PHASE_MODE_TRAP 	= 1;
	public static final short PHASE_MODE_SINE_NO_CORRECT	= 2;
	public static final short PHASE_MODE_90_DEG_ANALOG_HALLS 	= 3;
	public static final short PHASE_MODE_BRUSH_MOTOR		= 4;
	public static final short PHASE_MODE_WAKE_N_WIGGLE	= 5;
	public static final short PHASE_MODE_ENCODER_BASED	= 6;
	public static final short PHASE_MODE_ESTIMATED_SINE	= 7;

	public static final short PHASE_MODE_RESERVED				= 8;
	public static final short PHASE_MODE_MANUAL_PHASING	= 9;

	@Deprecated
	public static final short INVERT_INPUT_LINE						= (1 << 0);

	// Velocity Command units
	public static final short NEW_VELOCITY_UNITS 					= (1 << 1);

	// Holding position on limit switch
	public static final short LIMIT_SW_HOLD_POSITION			= 0x0004;

	public static final short FAULT_USES_BRAKE						= 0x0100;

	public static final short INPUT_LINE_PULL_UP_1			= 0x0001;
	public static final short INPUT_LINE_PULL_UP_2			= 0x0002;
	public static final short INPUT_LINE_PULL_UP_3			= 0x0004;
	public static final short INPUT_LINE_PULL_UP_4			= 0x0008;

	public static final short	PROFILE_TYPE_MASK						= 0x0100;
	/**
	 * Absolute means PROFILE_TYPE_MASK is clear and relative means it is set; compare the masked
	 * value, not the whole word.
	 */
	public static final short	PROFILE_TYPE_ABSOLUTE				= 0x0000;
	public static final short	PROFILE_TYPE_RELATIVE				= 0x0100;
	public static final short PROFILE_SIMPLE_MOVE_TYPES		= 0x0001;

	public static final short PROFILE_MODE_MASK							= 0x0007;
	/**
	 * Only bit 0 is kept, so PROFILE_MODE_VELOCITY (2) masks to 0, the same as PROFILE_MODE_TRAP.
	 */
	public static final short SCOPE_PROFILE_MODE_MASK				= 0x0001;

	public static final short PROFILE_MODE_TRAP 						= 0x0000;
	public static final short PROFILE_MODE_SCURVE 					= 0x0001;
	public static final short PROFILE_MODE_VELOCITY					= 0x0002;

	// ------------------------------------------------------------------------
	// Trajectory Status Word
	// ------------------------------------------------------------------------
	public static final int TRAJECTORY_STATUS_CAM_BUFFER_ERROR 	= 0x200;
	public static final short TRAJECTORY_STATUS_HOMING_ERROR	   = 0x800;
	public static final short TRAJECTORY_STATUS_REFERENCED 		   = 0x1000;
	public static final short	TRAJECTORY_STATUS_HOMING_IN_PROGRESS   =	0x2000;

	public static final short TRAJECTORY_STATUS_MOVE_ABORTED_MASK	= 0x4000;
	/**
	 * An int because 0x8000 exceeds Short.MAX_VALUE.
	 */
	public static final int TRAJECTORY_STATUS_IN_MOTION			= 0x8000;

	public static final short VELOCITY_LOOP_GAINS_SCALOR 								= (1 << 3);
	public static final short VELOCITY_LOOP_GAINS_SCALOR_DISABLED				= (0 << 3);
	public static final short VELOCITY_LOOP_NEGATIVE_GAINS_SCALOR 			= (-1);

	public static final short PWM_MODE_HEXAGONAL_VOLTAGE_LIMITING = 0x0010;
	public static final short PWM_MODE_FORCE_BUS_CLAMP						= 0x0001;
	public static final short PWM_MODE_AUTO_BUS_CLAMP						  = 0x0002;

	// Encoder out divider config bits
	public static final int OUTPUT_COUNT_DIVIDER_MASK	= (0x000F << 8);
	/**
	 * The field is 4 bits wide, 0..15 after the shift; same bits as ENC_OUT_CONFIG_OUTPUT_COUNT.
	 */
	public static final int OUTPUT_COUNT_DIVIDER_SHIFT	= 8;



	// Encoder out config bits
	// These 2 bits select the mode (see ENC_OUT_MODE_* values below)
	public static final int ENC_OUT_MODE_MASK 										= (0x0003);
	// 0 - AND the input with the selection (Not allowed if mode 00)
	// 1 - OR the input with the selection  (Not allowed if mode 00 or (mode 01 && src == (0 || secondary))
	public static final int ENC_OUT_CONFIG_FORCE_INPUT_MASK				= (1 << 4);
	public static final int ENC_OUT_CONFIG_ONE_PULSE_PER_REV			= (1 << 5);
	public static final int ENC_OUT_CONFIG_INVERT_DIRECTION				= (1 << 6);

	/**
	 * Equals OUTPUT_COUNT_DIVIDER_MASK, 0x0F00.
	 */
	public static final int ENC_OUT_CONFIG_OUTPUT_COUNT						= (0x000F << 8);

	// 0 - don't reduce
	// 1 - Reduce by 2
	// 2 - Reduce by 4
  // 3 - Reduce by 8
	public static final int ENC_OUT_CONFIG_REDUCE_FREQUENCY_MASK	= (3 << 12);
	/**
	 * (value & 0x3000) >> 12 gives the 0..3 reduction code listed above.
	 */
	public static final int ENC_OUT_CONFIG_REDUCE_FREQUENCY_SHIFT = 12;


	/**
	 * Values 0..3 fit ENC_OUT_MODE_MASK and double as indexes into encoderOutCfgStrings.
	 */
	public static final short ENC_OUT_MODE_HARDWARE_BUFFERING				= 0x0000;
	public static final short ENC_OUT_MODE_SECONDARY_ENCODER_INPUT	= 0x0001;
	public static final short ENC_OUT_MODE_SIMULATED_MOTOR_ENCODER	= 0x0002;
	public static final short ENC_OUT_MODE_SIMULATED_LOAD_ENCODER		= 0x0003;


	public static final String ENC_OUT_MODE_HARDWARE_BUFFERING_STR		= "Buffered Primary Feedback";
	public static final String ENC_OUT_MODE_SECONDARY_ENC_INPUT_STR	= "Differential Input";
	public static final String ENC_OUT_MODE_SIMULATED_MOTOR_ENC_STR	= "Emulated Motor Feedback";
	public static final String ENC_OUT_MODE_SIMULATED_LOAD_ENC_STR		= "Emulated Load Feedback";

	/**
	 * Order must match the ENC_OUT_MODE_* values 0..3, because convertEncOutModeString returns the
	 * array index as the mode and getEncOutModeString indexes by mode.
	 */
	private static final String [] encoderOutCfgStrings = {
		ENC_OUT_MODE_HARDWARE_BUFFERING_STR,
		ENC_OUT_MODE_SECONDARY_ENC_INPUT_STR,
		ENC_OUT_MODE_SIMULATED_MOTOR_ENC_STR,
		ENC_OUT_MODE_SIMULATED_LOAD_ENC_STR
	};

	/**
	 * Converts an encoder output mode name to its mode value.
	 *
	 * @param encStr mode name, compared ignoring case
	 *
	 * @return the matching mode, or the first mode if the name is unknown
	 */
	public static short convertEncOutModeString( String encStr )
	{
		short i;
		for ( i = 0; i < encoderOutCfgStrings.length; ++i )
		{
			// A null name throws NullPointerException from compareToIgnoreCase instead of falling
			// back to mode 0.
			if ( encoderOutCfgStrings[i].compareToIgnoreCase(encStr) == 0 )
			{
				// The index doubles as the mode value; an unknown name also yields 0, which cannot
				// be told apart from a match on the first name.
				return i;
			}
		}

		// couldn't find val but return the first one any way
		return 0;
	}


	/**
	 * Returns the name of an encoder output mode.
	 *
	 * @param type mode value
	 *
	 * @return the mode name, or the first mode's name if the value is out of range
	 */
	public static String getEncOutModeString( short type )
	{
		// Negative and too-large values both fall back to mode 0, so any short is accepted without
		// an index exception.
		if ( type < 0 || type >= encoderOutCfgStrings.length )
		{
			type = 0;
		}

		return encoderOutCfgStrings[type];
	}



	// Encoder consecutive error limit
	public static final int ENC_ERROR_CONSECUTIVE_LIMIT = 15;
	// Encoder error threshold
	public static final int ENC_ERROR_THRESHOLD 				= 0x0FFF_0000;
	/**
	 * The threshold is the 12-bit field 0x0FFF_0000; (value & ENC_ERROR_THRESHOLD) >> 16 gives
	 * 0..4095.
	 */
	public static final int ENC_ERROR_THRESHOLD_SHIFT		= 16;



// Digital Foot Pedal STO status
  public static final short SAFETY_HI 			= 0x0001;
  public static final short SAFETY_LO			= 0x0002;
  /**
   * SAFETY_HI | SAFETY_LO.
   */
  public static final short SAFETY_HI_AND_LO = 0x0003;

	// Nano STO status
  public static final short NANO_STO_1_MASK	= 0x0003;
  /**
   * The second channel sits in bits 2-3 and the first in bits 0-1; each failed-test code lies
   * inside its own channel mask.
   */
  public static final short NANO_STO_2_MASK	= 0x000C;

  public static final short NANO_STO_ACTIVE	= 0x0000;

  public static final short NANO_STO_1_TEST_FAILED 		= 0x0002;
  public static final short NANO_STO_2_TEST_FAILED 		= 0x0008;

  public static final short NANO_STO_LOST_COMM 			= 0x0010;

	// For all other signals status, mask with this and compare 0 means active
	// else inactive
  public static final short NANO_STO_1_2_STATUS_MASK = 0x000F;
  /**
   * All four channel bits set, the opposite of NANO_STO_ACTIVE (0).
   */
  public static final short NANO_STO_1_2_INACTIVE = 0x000F;

  /**
   * Same bit as NANO_STO_LOST_COMM and outside NANO_STO_1_2_STATUS_MASK, so it is tested apart
   * from the channel status.
   */
  public static final short NANO_STO_MICRO_LOST = 0x0010;


  // StepNet Stepper Correction Modes
  public static final short STEPNET_PURE_STEPPER_MODE = 0;
  public static final short STEPNET_ENCODER_CORRECTION = 1;
  public static final short STEPNET_ENCODER_CORRECTION_2 = 2;


  // Compiler VM Opmode
  public static final short CVM_OPMODE_VIRTUAL	= -1;
  public static final short CVM_OPMODE_STOPPED 	= 0;
  public static final short CVM_OPMODE_RUNNING 	= 1;
  public static final short CVM_OPMODE_DEBUG	= 2;

  public static final short CVM_UNSUPPORED_FIRMWARE = 3;



	public static final int DEFAULT_AXIS_NUM = 0;
	public static final int DEFAULT_AXIS_COUNT = 1;
	/**
	 * AXIS_A equals DEFAULT_AXIS_NUM.
	 */
	public static final int AXIS_A = 0;
	public static final int AXIS_B = 1;
	public static final int AXIS_C = 2;
	public static final int AXIS_D = 3;

  // IO options
  public static final short IO_OPTIONS_MASK = 	 0x000F;
  public static final short IO_OPTIONS_NORMAL =  0x0000;
  public static final short IO_OPTIONS_SLI = 	   0x0001;
  public static final short IO_OPTIONS_SLI_NANO_PLUS = 	   0x0004;

  /**
   * Bit 16 lies outside IO_OPTIONS_MASK, so it can be set alongside any option value; an int
   * because it exceeds a short.
   */
  public static final int IO_OPTIONS_DISABLE_AC_LOST_DETECTION = 0x0001_0000;

  public static final short USE_IO_OPTION_FOR_ADDRESS = 0x0001;





  /**
   * This and the other strings built with MyDouble.toString are not compile-time constants, so
   * they are computed when this class initializes; the literal-only constants are inlined into
   * callers, which must be recompiled when a value changes.
   */
  @Deprecated
  public static final String GUI_STR_DEFAULT_UNIT_AMPS 							= MyDouble.toString( 0.01, 2 ) + " A";
  public static final String GUI_STR_DEFAULT_UNIT_POSITION 						= "counts";
  public static final String GUI_STR_DEFAULT_UNIT_VELOCITY 						= MyDouble.toString( 0.1, 1 ) + " counts/s";
  public static final String GUI_STR_DEFAULT_UNIT_ACCDEC 							= "1000 counts/s\u00B2";
  public static final String GUI_STR_DEFAULT_UNIT_TRAJ_ACCDEC 				= "10 counts/s\u00B2";
  public static final String GUI_STR_DEFAULT_UNIT_JERK 								= "100 counts/s\u00B3";
  public static final String GUI_STR_DEFAULT_UNIT_ANALOG_VELOCITY 		= MyDouble.toString( 0.1, 1 ) + " counts/s = 10V";


  public static final String GUI_STR_DEFAULT_UNIT_POSITION_STEPS 			= "\u03BCSteps";
  public static final String GUI_STR_DEFAULT_UNIT_VELOCITY_STEPS 				= MyDouble.toString( 0.1, 1 ) + " \u03BCSteps/s";
  public static final String GUI_STR_DEFAULT_UNIT_ACCDEC_STEPS 					= "1000 \u03BCSteps/s\u00B2";
  public static final String GUI_STR_DEFAULT_UNIT_TRAJ_ACCDEC_STEPS 		= "10 \u03BCSteps/s\u00B2";
  public static final String GUI_STR_DEFAULT_UNIT_JERK_STEPS 						= "100 \u03BCSteps/s\u00B3";
  public static final String GUI_STR_DEFAULT_UNIT_ANALOG_VELOCITY_STEPS	=
		  MyDouble.toString( 0.1, 1 ) + " \u03BCSteps/s = 10V";

  /**
   * Ten names; index 0..9 matches the number in each name.
   */
  public static final String [] CAM_TABLE_NAMES = new String [] {
  		                                                        "CAM 0", "CAM 1", "CAM 2", "CAM 3",
                                                              "CAM 4", "CAM 5", "CAM 6", "CAM 7",
                                                              "CAM 8", "CAM 9"
  };

  /**
   * The low three bits select one of the GAIN_SCHEDULING_CONFIG_USE_* keys 0..5; the flags in bits
   * 8-9 and 16-19 sit outside this mask.
   */
  public static final int GAIN_SCHEDULING_KEY_MASK								= 0x0007;
  public static final short GAIN_SCHEDULING_CONFIG_DISABLE							= 0x0000;
  public static final short GAIN_SCHEDULING_CONFIG_USE_WRITTEN_PARAM			= 0x0001;
  public static final short GAIN_SCHEDULING_CONFIG_USE_COMMANDED_VEL			= 0x0002;
  public static final short GAIN_SCHEDULING_CONFIG_USE_ACTUAL_VEL				= 0x0003;
  public static final short GAIN_SCHEDULING_CONFIG_USE_COMMANDED_POS			= 0x0004;
  public static final short GAIN_SCHEDULING_CONFIG_USE_ACTUAL_POS					= 0x0005;
  public static final int GAIN_SCHEDULING_CONFIG_USE_ABSOLUTE_VALUE			= 0x0000_0100;
  public static final int GAIN_SCHEDULING_CONFIG_DISABLE_UNTIL_REFED		= 0x0000_0200;

  //---------------------------------------------------------------------------
  // Gain Scheduling Target enable flags
  //---------------------------------------------------------------------------
  public static final int GAIN_SCHEDULING_PP_GAIN			= 0x0001_0000;  // Bit 16
  public static final int GAIN_SCHEDULING_VP_GAIN			= 0x0002_0000;  // Bit 17
  public static final int GAIN_SCHEDULING_VI_GAIN			= 0x0004_0000;  // Bit 18
  public static final int GAIN_SCHEDULING_I_OFFSET		  = 0x0008_0000;  // Bit 19
}
