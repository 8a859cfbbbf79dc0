/*
 * Collects the numeric codes, bit masks, scaling tables and display labels used when reading or
 * writing amplifier settings, grouped by feature. Most groups are either small codes in a low bit
 * field, or single-bit flags and masks meant to be combined with bitwise operators on a status or
 * configuration word. Some arrays are indexed by a decoded field value, so their order and length
 * must match the codes. Only the encoder output group has conversion methods; they map codes to
 * labels and back through one private array whose index equals the code.
 */
package com.peltetro.util;

/**
 * Everything here is static, so callers use the class name and never need an instance; the GUI
 * strings that call MyDouble.toString are built once, when the class is initialized.
 */
public class AmplifierConstants {
    /* ==============================================================================
     * DeviceNet bit rates
     * ============================================================================ */
    public static final int[] devnetBitRateValues = { 500000, 250000, 125000 };


    /* ==============================================================================
     * Debug waveform generator
     *
     * These constants define the supported wave forms for the debug generators
     * ============================================================================ */
    public static final short GENERATOR_FUNCTION_TYPE = 3;
    /**
     * GENERATOR_FUNCTION_TYPE above is 3, binary 11, which covers bits 0 and 1; that is exactly
     * enough to hold the function codes 0, 1 and 2 defined here.
     */
    public static final short  GENERATOR_OFF           =  0;      // no function generated
    public static final short  GENERATOR_SQUARE_WAVE_OUT =  1;    // Square wave used
    public static final short  GENERATOR_SINE_WAVE_OUT = 2;       //Sine wave used
    /**
     * The one-shot flag is bit 12 and the invert flag is bit 13, both well above the function code
     * bits, so a word can carry a function code and either flag at the same time, for example
     * 0x1002 for a one-shot sine wave.
     */
    public static final short  GENERATOR_ONE_SHOT_IF_SET     = 0x1000;
    public static final short  GENERATOR_INVERT_OTHER_IF_SET = 0x2000;

    /**
     * Each Hall invert flag owns one bit (U is bit 6, V bit 5, W bit 4), so any combination of
     * inverted inputs can be ORed into one value.
     */
    public static final short  HALL_INPUT_U_INVERT_IF_SET    = 0x0040;
    public static final short  HALL_INPUT_V_INVERT_IF_SET    = 0x0020;
    public static final short  HALL_INPUT_W_INVERT_IF_SET    = 0x0010;
    /**
     * Equals 0x40 | 0x20 | 0x10, the three invert bits together; ANDing a word with it gives
     * nonzero when at least one Hall input is inverted, for example 0x0021 & 0x0070 = 0x0020.
     */
    public static final short  HALL_INPUT_ANY_INVERT_IF_SET  = 0x0070;
    /**
     * Covers bits 0 to 2, giving a three-bit Hall state from 0 to 7; it shares no bits with the
     * invert flags or the analog bit, so each part can be masked out on its own.
     */
    public static final short  HALL_INPUT_UVW_MASK           = 0x0007;
    /**
     * Bit 8, outside both the state bits and the invert bits.
     */
    public static final short  HALL_INPUT_ANALOG_MASK        = 0x0100;

    /* =============================================================================
     * Current and Voltage scaling settings
     * ============================================================================ */
    public static final short  CURRENT_SCALING_MASK        = 0x0003;
    /**
     * The two-bit CURRENT_SCALING_MASK field gives an index from 0 to 3, and this array has
     * exactly four entries, so every masked value is a valid index; for example, a field value of
     * 2 selects 1e-4.
     */
    public static final double[] currentScalingUnits        = { 0.01, 0.001, 1e-4, 1e-5 };
    /**
     * Kept parallel with currentScalingUnits: the entry at each index is the count of decimal
     * places in that unit (0.01 has 2, 1e-5 has 5). Adding a scale means extending both arrays and
     * widening the mask.
     */
    public static final short[] decimalPlacesForCurrent    = { 2, 3, 4, 5 };
    /**
     * Index 0, that is 0.01; this is the same value the default current label further down formats
     * with two decimal places.
     */
    public static final double DEFAULT_CURRENT_SCALE       = currentScalingUnits[0];

    /**
     * Selects bits 8 and 9. The masked value must be shifted right by VOLTAGE_SCALING_SHIFT before
     * it is used as an index; for example, 0x0200 & 0x0300 = 0x0200, and shifting right by 8 gives
     * 2.
     */
    public static final short VOLTAGE_SCALING_MASK         = ( short )0x0300;
    public static final short VOLTAGE_SCALING_SHIFT        = 8;
    /**
     * Four entries, matching the four values the two-bit voltage field can take; index 2 from the
     * example above selects 1e-3.
     */
    public static final double[] voltageScalingUnits        = { 1.e-1, 1.e-2, 1.e-3, 1.e-4 };
    /**
     * Index 0, that is 0.1.
     */
    public static final double DEFAULT_VOLTAGE_SCALE       = voltageScalingUnits[0];

    /* =============================================================================
     * Phase mode settings
     * ============================================================================ */
    public static final short PHASE_MODE_SINE                      = 0x0000;
    /**
     * The phase modes are consecutive codes from 0 to 7 in a single value, not bit flags, so they
     * are compared for equality rather than tested with AND.
     */
    public static final short PHASE_MODE_TRAP                      = 0x0001;
    public static final short PHASE_MODE_SINE_NO_CORRECT           = 0x0002;
    public static final short PHASE_MODE_90_DEG_ANALOG_HALLS       = 0x0003;
    public static final short PHASE_MODE_BRUSH_MOTOR               = 0x0004;
    public static final short PHASE_MODE_WAKE_N_WIGGLE             = 0x0005;
    public static final short PHASE_MODE_ENCODER_BASED             = 0x0006;
    public static final short PHASE_MODE_ESTIMATED_SINE            = 0x0007;

    /**
     * No array or method in this class links these labels to the PHASE_MODE codes, and they are
     * not listed in code order. The label list also includes External Commutation, which has no
     * code constant here, while PHASE_MODE_ENCODER_BASED has no label here.
     */
    public static final String PHASE_MODE_TRAP_STRING                 = "Trap Commutation";
    public static final String PHASE_MODE_SINE_STRING                 = "Sine Commutation";
    public static final String PHASE_MODE_EST_SINE_STRING             = "Estimated Sine Commutation";
    public static final String PHASE_MODE_ANALOG_HALLS_STRING         = "Analog Halls";
    public static final String PHASE_MODE_SINE_NO_CORRECT_STRING      = "No Correction Sine Commutation";
    public static final String PHASE_MODE_WAKE_N_WIGGLE_STRING        = "No Hall Sine Commutation";
    public static final String PHASE_MODE_BRUSH_MOTOR_STRING          = "DC Motor";
    public static final String PHASE_MODE_EXTERNAL_STRING             = "External Commutation";


    /*
     *
     * Move commands
     *
     */
    // Flag that change input line to be active low
    public static final short INVERT_INPUT_LINE = 0x0001;
    // Flag that will change velocity units from v=Delta(Counts)/16 counts per servo loop to  v=Delta(Counts)/64 ms.
    public static final short NEW_VELOCITY_UNITS = 0x0002;
    // Flag that will hold a position when an active limit switch is
    public static final short LIMIT_SW_HOLD_POSITION = 0x0004;


    // -------------------------- Input pull-up enum -----------------
    //Flag that will enable pull-up recistor on Enable input line
    public static final short  INPUT_LINE_PULL_UP_1 = 0x0001;
    //		Flag that will enable pull-up recistor on Forward limit input line
    public static final short  INPUT_LINE_PULL_UP_2 = 0x0002;
    /**
     * Each pull-up flag is a separate bit, from bit 0 up to bit 3 here, so pull-ups for several
     * input lines can be enabled together by ORing the flags.
     */
    public static final short  INPUT_LINE_PULL_UP_3 = 0x0004;
    public static final short  INPUT_LINE_PULL_UP_4 = 0x0008;

    //-----------------Profile Bits -------------------------
    //Profile types
    public static final short  PROFILE_TYPE_MASK                   =  0x0100;
    /**
     * Absolute is the state where the bit under PROFILE_TYPE_MASK (bit 8) is clear, so a word is
     * absolute when (word & 0x0100) == 0.
     */
    public static final short  PROFILE_TYPE_ABSOLUTE               = (( short )0x0000);
    /**
     * Relative is the state where bit 8 is set, which is the same value as the mask itself.
     */
    public static final short  PROFILE_TYPE_RELATIVE               = (( short )0x0100);

    //Profile simple move types
    //these will be used to set STATUS_MOVE_DIRECTION and STATUS_SIMPLE_MOVE_TYPE
    public static final short  PROFILE_SIMPLE_MOVE_TYPES           = 1;

    //Profile modes:
    public static final short  PROFILE_MODE_MASK                   = 0x0007;
    /**
     * Keeps only bit 0, so under this mask trap (0) and s-curve (1) stay apart, but velocity mode
     * (2) reads as 0, the same as trap: 2 & 1 = 0.
     */
    public static final short  SCOPE_PROFILE_MODE_MASK             = 0x0001;
    /**
     * Profile modes are plain codes that fit in the three-bit PROFILE_MODE_MASK; they are compared
     * for equality after masking.
     */
    public static final short  PROFILE_MODE_TRAP                   = 0;
    public static final short  PROFILE_MODE_SCURVE                 = 1;
    public static final short  PROFILE_MODE_VELOCITY               = 2;


    // Trajectory Status
    public static final int TRAJECTORY_STATUS_CAM_BUFFER_ERROR      = 0x00000200;
    /**
     * Each trajectory status value is one bit (bit 11 here, bits 12 to 14 below), tested with AND.
     * The constants mix short and int types, but Java widens shorts to int in bitwise expressions,
     * so they can be combined freely.
     */
    public static final short TRAJECTORY_STATUS_HOMING_ERROR         = 0x00000800;
    public static final short TRAJECTORY_STATUS_REFERENCED           = 0x00001000;
    public static final short TRAJECTORY_STATUS_HOMING_IN_PROGRESS   = 0x00002000;
    /**
     * Despite the name, this is a single bit, bit 14, and is used like the other flags.
     */
    public static final short TRAJECTORY_STATUS_MOVE_ABORTED_MASK    = 0x00004000;
    /**
     * 0x8000 is 32768, just above Short.MAX_VALUE, so it is held as an int. A status read into a
     * short and then widened becomes 0xFFFF8000, and ANDing that with this constant still gives
     * 0x8000, so the test works.
     */
    public static final int TRAJECTORY_STATUS_IN_MOTION             = 0x00008000;


    /* =============================================================================
     * Drive Mode
     * ============================================================================ */
    public static final short VELOCITY_LOOP_GAINS_SCALOR = 0x0008;
    /**
     * Zero, meaning no scaling bit is set; VELOCITY_LOOP_GAINS_SCALOR above is bit 3 alone.
     */
    public static final short VELOCITY_LOOP_GAINS_SCALOR_DISABLED = 0x0000;


    /**
     * 0xFFFF cast to short is -1.
     */
    public static final short VELOCITY_LOOP_NEGATIVE_GAINS_SCALOR = ( short )0xFFFF;
    /**
     * Decimal 127.
     */
    public static final short VELOCITY_LOOP_MAX_SCALABLE_VALUE = 0x007F;
    /**
     * Decimal 256.
     */
    public static final short VELOCITY_LOOP_MIN_SCALABLE_VALUE = 0x0100;


    /* =============================================================================
     * PWM Mode
     * ============================================================================ */
    public static final short PWM_MODE_HEXAGONAL_VOLTAGE_LIMITING = 0x0010;

    /* =============================================================================
     * Encoder output
     * ============================================================================ */
    public static final short ENCODER_OUTPUT_HARDWARE_BUFFERING = 0x0000;
    /**
     * The encoder output codes run from 0 to 3 and serve directly as indexes into
     * encoderOutCfgStrings, so each code must keep the same position as its label there.
     */
    public static final short ENCODER_OUTPUT_SECONDARY_ENCODER_INPUT = 0x0001;
    public static final short ENCODER_OUTPUT_SIMULATED_MOTOR_ENCODER = 0x0002;
    public static final short ENCODER_OUPUT_SIMULATED_LOAD_ENCODER =  0x0003;

    /**
     * These are the exact texts that convertEncoderOutString matches, ignoring case, and that
     * getEncOutCfgString returns.
     */
    public static final String ENC_OUT_HARDWARE_BUFFERING_STR = "Buffered Primary Encoder";
    public static final String ENC_OUT_SECONDARY_ENC_INPUT_STR = "Differential Input";
    public static final String ENC_OUT_SIMULATED_MOTOR_ENC_STR = "Emulated Motor Encoder";
    public static final String ENC_OUT_SIMULATED_LOAD_ENC_STR = "Emulated Position Encoder";

    /**
     * The position in this array is the encoder output code: index 0 holds the label for code 0,
     * and so on up to 3. Both conversion methods depend on this, so reordering entries changes the
     * meaning of stored codes.
     */
    private static final String[] encoderOutCfgStrings =
        { ENC_OUT_HARDWARE_BUFFERING_STR, ENC_OUT_SECONDARY_ENC_INPUT_STR, ENC_OUT_SIMULATED_MOTOR_ENC_STR,
                          ENC_OUT_SIMULATED_LOAD_ENC_STR };

    /**
     * Searches the label array from the start and returns the index of the first label equal to
     * encStr, ignoring case. That index is the encoder output code; for example, "emulated motor
     * encoder" returns 2, ENCODER_OUTPUT_SIMULATED_MOTOR_ENCODER.
     */
    public static short convertEncoderOutString( String encStr )
    {
        // A short counter is enough because the array has four entries, and it lets the index be
        // returned directly as the short result.
        for ( short i = 0; i < encoderOutCfgStrings.length; i++ )
        {
            // compareToIgnoreCase returns 0 only for a case-insensitive match; a null encStr makes
            // this call throw NullPointerException.
            if ( encoderOutCfgStrings[i].compareToIgnoreCase( encStr ) == 0 )
            {
                return i;
            }
        }
        // Text that matches no label falls back to code 0, so the result alone cannot tell
        // unrecognized input apart from a real "Buffered Primary Encoder".
        return ENCODER_OUTPUT_HARDWARE_BUFFERING;
    }

    /**
     * Returns the label at position type; any code outside 0 to 3 (for example -1 or 4) gets the
     * label for code 0 instead of an ArrayIndexOutOfBoundsException.
     */
    public static String getEncOutCfgString( short type )
    {
        // Both bounds are checked because a short can be negative.
        if ( type >= 0 && type < encoderOutCfgStrings.length )
            return encoderOutCfgStrings[type];
        else
            return encoderOutCfgStrings[ENCODER_OUTPUT_HARDWARE_BUFFERING];
    }

    /* =============================================================================
     * Safety Modes
     *
     * These constants represent the modes that can be set for the Safety Detection
     * value.
     * ============================================================================ */
    public static final short SAFETY_HI = 0x0001;
    /**
     * SAFETY_HI is bit 0 and SAFETY_LO is bit 1, so each can be tested on its own with AND.
     */
    public static final short SAFETY_LO = 0x0002;
    /**
     * 1 | 2 gives 3, so both bits are set; this value passes an AND test for either single mode.
     */
    public static final short SAFETY_HI_AND_LO = ( short )( SAFETY_HI | SAFETY_LO );


    /* =============================================================================
     * StepNet operating mode
     *
     * The following are used by the StepNet family
     * ============================================================================ */
    public static final short STEPNET_PURE_STEPPER_MODE        = 0x0000;
    /**
     * StepNet modes are the codes 0, 1 and 2, compared for equality.
     */
    public static final short STEPNET_ENCODER_CORRECTION       = 0x0001;
    public static final short STEPNET_ENCODER_CORRECTION_2     = 0x0002;

    /* =============================================================================
     * C Virtual Machine Operating Mode
     *
     * These are the different operating modes possible for the C Virtual Machine
     * ============================================================================ */
    public static final short CVM_OPMODE_VIRTUAL      = ( short )0xFFFF;
    /**
     * The CVM modes are small nonnegative codes, except CVM_OPMODE_VIRTUAL above, which is 0xFFFF
     * cast to short, that is -1.
     */
    public static final short CVM_OPMODE_STOPPED      = 0x0000;
    public static final short CVM_OPMODE_RUNNING      = 0x0001;
    public static final short CVM_OPMODE_DEBUG        = 0x0002;
    /**
     * Code 3 sits in the same sequence as the running states above.
     */
    public static final short CVM_UNSUPPORED_FIRMWARE = 0x0003;

    /* =============================================================================
     * Axis Data Constants
     *
     * These constants can be used when requesting data from the amplifier. They
     * specify whether the value returned should be pertaining to the amplifier
     * in general or a specific axis of the amplifier.
     * ============================================================================ */
    public static final int GLOBAL_AXIS_NUM = 0;
    /**
     * GLOBAL_AXIS_NUM and DEFAULT_AXIS_NUM are both 0, so a request for axis 0 means both things
     * at once. They also cannot both be case labels in one switch, because Java rejects duplicate
     * case constants.
     */
    public static final int DEFAULT_AXIS_NUM = 0;
    /**
     * One axis by default; with this count, axis index 0 is the only valid one.
     */
    public static final int DEFAULT_AXIS_COUNT = 1;

    /* =============================================================================
     * GUI specific
     * ============================================================================ */
    public static final String GUI_STR_DEFAULT_UNIT_AMPS = MyDouble.toString( 0.01, 2 )+" A";
    /**
     * Built at class initialization from MyDouble.toString with 0.01 and 2 decimal places,
     * matching DEFAULT_CURRENT_SCALE and its two decimal places; if that call throws, the class
     * fails to initialize.
     */
    public static final String GUI_STR_DEFAULT_UNIT_POSITION = "counts";
    public static final String GUI_STR_DEFAULT_UNIT_VELOCITY = MyDouble.toString( 0.1, 1 ) + " counts/s";
    public static final String GUI_STR_DEFAULT_UNIT_ACCDEC = "1000 counts/s\u00B2";
    public static final String GUI_STR_DEFAULT_UNIT_TRAJ_ACCDEC = "10 counts/s\u00B2";
    public static final String GUI_STR_DEFAULT_UNIT_JERK = "100 counts/s\u00B3";
    public static final String GUI_STR_DEFAULT_UNIT_ANALOG_VELOCITY = MyDouble.toString( 0.1, 1 ) + " counts/s = 10V";

    public static final String GUI_STR_DEFAULT_UNIT_POSITION_STEPS = "\u03BCSteps";
    public static final String GUI_STR_DEFAULT_UNIT_VELOCITY_STEPS = MyDouble.toString( 0.1, 1 ) + " \u03BCSteps/s";
    public static final String GUI_STR_DEFAULT_UNIT_ACCDEC_STEPS = "1000 \u03BCSteps/s\u00B2";
    public static final String GUI_STR_DEFAULT_UNIT_TRAJ_ACCDEC_STEPS = "10 \u03BCSteps/s\u00B2";
    public static final String GUI_STR_DEFAULT_UNIT_JERK_STEPS = "100 \u03BCSteps/s\u00B3";
    public static final String GUI_STR_DEFAULT_UNIT_ANALOG_VELOCITY_STEPS = MyDouble.toString( 0.1, 1 ) + " \u03BCSteps/s = 10V";

    /**
     * Ten fixed names, where index i holds "CAM i", for i from 0 to 9.
     */
    public static final String[] CAM_TABLE_NAMES = { "CAM 0", "CAM 1", "CAM 2", "CAM 3", "CAM 4", "CAM 5", "CAM 6", "CAM 7", "CAM 8", "CAM 9" };

    /* =============================================================================
     * Gain Scheduling configuration
     * ============================================================================ */
    public static final int GAIN_SCHEDULING_KEY_MASK                 =  0x00000007;  // Dictates the action of gain scheduling (disable/parameter/commanded/etc)
    /**
     * The key codes 0 to 5 fit in the three bits of GAIN_SCHEDULING_KEY_MASK (0x7); masked values
     * 6 and 7 have no code here.
     */
    public static final short GAIN_SCHEDULING_CONFIG_DISABLE         =  0x0000;
    public static final short GAIN_SCHEDULING_CONFIG_USE_WRITTEN_PARAM   =  0x0001;
    public static final short GAIN_SCHEDULING_CONFIG_USE_COMMANDED_VEL  =  0x0002;
    public static final short GAIN_SCHEDULING_CONFIG_USE_ACTUAL_VEL     =  0x0003;
    public static final short GAIN_SCHEDULING_CONFIG_USE_COMMANDED_POS  =  0x0004;
    public static final short GAIN_SCHEDULING_CONFIG_USE_ACTUAL_POS     =  0x0005;
    /**
     * Bit 8 and, on the next line, bit 9 lie above the three key bits, so they can be ORed onto a
     * key code, for example 0x0103 for actual velocity taken as an absolute value.
     */
    public static final int GAIN_SCHEDULING_CONFIG_USE_ABSOLUTE_VALUE =   0x00000100;  // Tread the key param value as absolute
    public static final int GAIN_SCHEDULING_CONFIG_DISABLE_UNTIL_REFED    =   0x00000200;  // Hold the scheduled gains in "disable" state until first-time referencing the active axis.

    /**
     * Bits 16, 17 and 18 do not fit in a short, which is why these gain selector flags are ints.
     */
    public static final int GAIN_SCHEDULING_PP_GAIN     =   0x00010000;  // The sorted gain (PP/VP) & scheduling parameters is PP
    public static final int GAIN_SCHEDULING_VP_GAIN     =   0x00020000;  // The sorted gain (PP/VP) & scheduling parameters is VP
    public static final int GAIN_SCHEDULING_VI_GAIN     =   0x00040000;  // The sorted gain (VI) & scheduling parameters is VI

    public static final String GAIN_SCHEDULING_CONFIG_DISABLE_STR            =  "Disable Gain Scheduling";
    public static final String GAIN_SCHEDULING_CONFIG_USE_WRITTEN_PARAM_STR   =  "Use Written Parameter";
    public static final String GAIN_SCHEDULING_CONFIG_USE_COMMANDED_VEL_STR  =  "Use Commanded Velocity";
    public static final String GAIN_SCHEDULING_CONFIG_USE_ACTUAL_VEL_STR     =  "Use Actual Velocity";
    public static final String GAIN_SCHEDULING_CONFIG_USE_COMMANDED_POS_STR  =  "Use Commanded Position";
    public static final String GAIN_SCHEDULING_CONFIG_USE_ACTUAL_POS_STR     =  "Use Actual Position";

    /**
     * The index of each label equals its key code from 0 to 5, so array[code &
     * GAIN_SCHEDULING_KEY_MASK] gives the label; a masked value of 6 or 7 would be past the last
     * index.
     */
    public static final String[] GAIN_SCHEDULING_KEY_PARAMS_ARRAY     = { GAIN_SCHEDULING_CONFIG_DISABLE_STR, GAIN_SCHEDULING_CONFIG_USE_WRITTEN_PARAM_STR,
                                                                       GAIN_SCHEDULING_CONFIG_USE_COMMANDED_VEL_STR, GAIN_SCHEDULING_CONFIG_USE_ACTUAL_VEL_STR,
                                                                       GAIN_SCHEDULING_CONFIG_USE_COMMANDED_POS_STR, GAIN_SCHEDULING_CONFIG_USE_ACTUAL_POS_STR };


    /**
     * MACRO_NETWORK_SHIFT and MACRO_INTEFACE_ENABLE are plain values 1 and 2, stored as shorts.
     */
    public static final short MACRO_NETWORK_SHIFT = 1;
    public static final short MACRO_INTEFACE_ENABLE = 2;
    /**
     * Selects bits 8 and 9. The two constants below are values within this field, so, for example,
     * word & 0x0300 == 0x0200 means the position encoder.
     */
    public static final short MACRO_ADDITIONAL_DATA_MASK = 0x0300;
    public static final short MACRO_MOTOR_ENCODER = 0x0100;
    public static final short MACRO_POSITION_ENCODER = 0x0200;

    /* =============================================================================
     * DigitalInput Types
     * ============================================================================ */
    public static final short FW_INPUT_NOT_CONFIGURED = 0;
    /**
     * Digital input function codes are not contiguous: 1, 18 and 26 to 35 have no constant here.
     * Paired functions use consecutive codes, with the even code for the first of the two names,
     * for example rising 2 and falling 3.
     */
    public static final short FW_INPUT_RESET_RISING_EDGE = 2;
    public static final short FW_INPUT_RESET_ON_FALLING_EDGE = 3;
    public static final short FW_INPUT_POS_LIMIT_HIGH = 4;
    public static final short FW_INPUT_POS_LIMIT_LOW = 5;
    public static final short FW_INPUT_NEG_LIMIT_HIGH = 6;
    public static final short FW_INPUT_NEG_LIMIT_LOW = 7;
    public static final short FW_INPUT_MOTOR_TEMP_HIGH = 8;
    public static final short FW_INPUT_MOTOR_TEMP_LOW = 9;
    public static final short FW_INPUT_ENABLE_LOW_CLEAR_FAULTS = 10;
    public static final short FW_INPUT_ENABLE_HIGH_CLEAR_FAULTS = 11;
    public static final short FW_INPUT_ENABLE_LOW_WITH_RESET = 12;
    public static final short FW_INPUT_ENABLE_HIGH_WITH_RESET = 13;
    public static final short FW_INPUT_HOME_HIGH = 14;
    public static final short FW_INPUT_HOME_LOW = 15;
    public static final short FW_INPUT_ENABLE_LOW = 16;
    public static final short FW_INPUT_ENABLE_HIGH = 17;
    /**
     * SYNC, 19, is the only code here without an even/odd partner.
     */
    public static final short FW_INPUT_SYNC = 19;
    public static final short FW_INPUT_MOTION_ABORT_HIGH = 20;
    public static final short FW_INPUT_MOTION_ABORT_LOW = 21;
    public static final short FW_INPUT_ANALOG_DIVIDE_HIGH = 22;
    public static final short FW_INPUT_ANALOG_DIVIDE_LOW = 23;
    public static final short FW_INPUT_HS_POS_CAPTURE_RISING = 24;
    public static final short FW_INPUT_HS_POS_CAPTURE_FALLING = 25;
    public static final short FW_INPUT_FORCE_LIMIT_REACHED_RISING = 36;
    public static final short FW_INPUT_FORCE_LIMIT_REACHED_FALLING = 37;
    public static final short FW_INPUT_DISABLE_HIGH_WITH_AC_REMOVED = 38;
    public static final short FW_INPUT_DISABLE_LOW_WITH_AC_REMOVED = 39;
    public static final short FW_INPUT_TRAJECTORY_UPDATE_RISING = 40;
    public static final short FW_INPUT_TRAJECTORY_UPDATE_FALLING = 41;

    /**
     * These input labels are separate from the FW_INPUT codes, and nothing in this class maps one
     * to the other. Some labels, such as the Reset All variants, have no code constant here.
     */
    public static final String INPUT_NOT_CONFIGURED             = "Not Configured";
    public static final String INPUT_ENABLE_LO_CLEAR_FAULTS     = "Amp Enable-LO Enables With Clear Faults";
    public static final String INPUT_ENABLE_HI_CLEAR_FAULTS     = "Amp Enable-HI Enables With Clear Faults";
    public static final String INPUT_ENABLE_LO_RESET            = "Amp Enable-LO Enables With Reset";
    public static final String INPUT_ENABLE_HI_RESET            = "Amp Enable-HI Enables With Reset";
    public static final String INPUT_AMP_ENABLE_LO              = "Amp Enable-LO Enables";
    public static final String INPUT_AMP_ENABLE_HI              = "Amp Enable-HI Enables";
    public static final String INPUT_POS_LIMIT_HI_INHIBITS      = "POS Limit-HI Inhibits";
    public static final String INPUT_POS_LIMIT_LO_INHIBITS      = "POS Limit-LO Inhibits";
    public static final String INPUT_NEG_LIMIT_HI_INHIBITS      = "NEG Limit-HI Inhibits";
    public static final String INPUT_NEG_LIMIT_LO_INHIBITS      = "NEG Limit-LO Inhibits";
    public static final String INPUT_RESET_LO_TO_HI             = "Reset on LO-HI Transition";
    public static final String INPUT_RESET_HI_TO_LO             = "Reset on HI-LO Transition";
    public static final String INPUT_MOTOR_TEMP_HI_DISABLES     = "Motor Temp-HI Disables";
    public static final String INPUT_MOTOR_TEMP_LOW_DISABLES    = "Motor Temp-LO Disables";
    public static final String INPUT_ENABLE_LO_RESET_ALL        = "Axis Enable-LO Enables With Reset All";
    public static final String INPUT_ENABLE_HI_RESET_ALL        = "Axis Enable-HI Enables With Reset All";
    public static final String INPUT_RESET_ALL_LO_TO_HI         = "Reset All on LO-HI Transition";
    public static final String INPUT_RESET_ALL_HI_TO_LO         = "Reset All on HI-LO Transition";
    public static final String INPUT_HOME_SWITCH_HI             = "Home Switch-Active HI";
    public static final String INPUT_HOME_SWITCH_LO             = "Home Switch-Active LO";
    public static final String INPUT_PWM_SYNC                   = "PWM Sync Input";
    public static final String INPUT_MOTION_ABORT_HI            = "Motion Abort-Active HI";
    public static final String INPUT_MOTION_ABORT_LO            = "Motion Abort-Active LO";
    public static final String INPUT_ANALOG_DIVIDE_HI           = "High Res Analog Divide-Active HI";
    public static final String INPUT_ANALOG_DIVIDE_LO           = "High Res Analog Divide-Active LO";
    public static final String INPUT_HS_POS_CAPTURE_RISING      = "High Speed Position Capture on LO-HI Transition";
    public static final String INPUT_HS_POS_CAPTURE_FALLING     = "High Speed Position Capture on HI-LO Transition";
    public static final String INPUT_FORCE_LIMIT_REACHED_RISING = "Force Limit Reached on LO-HI Transition";
    public static final String INPUT_FORCE_LIMIT_REACHED_FALLING = "Force Limit Reached on HI-LO Transition";
    public static final String INPUT_DISABLE_HI_WITH_AC_REMOVED = "Amp Disable-HI With AC Removed";
    public static final String INPUT_DISABLE_LO_WITH_AC_REMOVED = "Amp Disable-LO With AC Removed";
    public static final String INPUT_TRAJECTORY_UPDATE_RISING   = "Trajectory Update on LO-HI Transition";
    public static final String INPUT_TRAJECTORY_UPDATE_FALLING  = "Trajectory Update on HI-LO Transition";

    /* =============================================================================
     * DigitalInput Tool Tip strings
     * ============================================================================ */
    public static final String TOOLTIP_INPUT_NOT_CONFIGURED              = "Not Configured";
    /**
     * These tooltip prefixes have no trailing space, while TOOLTIP_INPUT_ACTIVE and
     * TOOLTIP_INPUT_NOT_ACTIVE begin with one, so joining a prefix and a suffix gives, for
     * example, "Home signal is ACTIVE".
     */
    public static final String TOOLTIP_INPUT_ENABLE                      = "Amplifier enable signal is";
    public static final String TOOLTIP_INPUT_POS_LIMIT                   = "Positive limit signal is";
    public static final String TOOLTIP_INPUT_NEG_LIMIT                   = "Negative limit signal is";
    public static final String TOOLTIP_INPUT_RESET                       = "Amplifier reset signal is";
    public static final String TOOLTIP_INPUT_MOTOR_TEMP                  = "Motor temperature sensor signal is";
    public static final String TOOLTIP_INPUT_HOME                        = "Home signal is";
    /**
     * Unlike the other tooltips, this one is null. Java string concatenation turns a null
     * reference into the text "null", and calling a method on it throws NullPointerException.
     */
    public static final String TOOLTIP_INPUT_PWM_SYNC                    = null;
    public static final String TOOLTIP_INPUT_MOTION_ABORT                = "The motion abort signal is";
    public static final String TOOLTIP_INPUT_ANALOG_DIVIDE               = "The High Res Analog Divide is";
    public static final String TOOLTIP_INPUT_HS_POS_CAPTURE              = "The High Speed Position Capture is";
    public static final String TOOLTIP_INPUT_FORCE_LIMIT_REACHED         = "Force Limit Reached is";
    public static final String TOOLTIP_INPUT_DISABLE_WITH_AC_REMOVED     = "Disable signal is";
    public static final String TOOLTIP_INPUT_TRAJECTORY_UPDATE           = "Issue a Trajectory update";
    /**
     * The leading space here is what separates this word from the prefix it is appended to.
     */
    public static final String TOOLTIP_INPUT_ACTIVE                      = " ACTIVE";
    public static final String TOOLTIP_INPUT_NOT_ACTIVE                  = " NOT ACTIVE";

    /* =============================================================================
     * Digital Output strings
     * ============================================================================ */
    public static final String OUTPUT_NOT_CONFIGURED                = "Not Configured";
    /**
     * The output labels come in two polarity styles, High/Low and On/Off, for the same fault,
     * brake and program control functions; both sets are kept as separate constants.
     */
    public static final String OUTPUT_FAULT_ACTIVE_HI               = "Fault-Active High";
    public static final String OUTPUT_FAULT_ACTIVE_LO               = "Fault-Active Low";
    public static final String OUTPUT_BRAKE_ACTIVE_HI               = "Brake-Active High";
    public static final String OUTPUT_BRAKE_ACTIVE_LO               = "Brake-Active Low";
    public static final String OUTPUT_CUSTOM_EVENT                  = "Custom Event";
    public static final String OUTPUT_PWM_SYNC                      = "PWM Sync Output";
    public static final String OUTPUT_PROGRAM_CONTROL_ACTIVE_HI     = "Program Control Active High";
    public static final String OUTPUT_PROGRAM_CONTROL_ACTIVE_LO     = "Program Control Active Low";
    public static final String OUTPUT_CUSTOM_TRAJECTORY_STATUS      = "Custom Trajectory Status";
    public static final String OUTPUT_CUSTOM_IN_POSITION            = "Custom Position Triggered Output";
    public static final String OUTPUT_FAULT_ACTIVE_ON               = "Fault-Active ON";
    public static final String OUTPUT_FAULT_ACTIVE_OFF              = "Fault-Active Off";
    public static final String OUTPUT_BRAKE_ACTIVE_ON               = "Brake-Active On";
    public static final String OUTPUT_BRAKE_ACTIVE_OFF              = "Brake-Active Off";
    public static final String OUTPUT_PROGRAM_CONTROL_ACTIVE_OFF    = "Program Control Active Off";
    public static final String OUTPUT_PROGRAM_CONTROL_ACTIVE_ON     = "Program Control Active On";
    public static final String OUTPUT_CUSTOM                        = "Custom";

    /* =============================================================================
     * DigitalOutput ToolTip strings
     * ============================================================================ */
    public static final String TOOLTIP_OUTPUT_NOT_CONFIGURED             = "Not Configured";

}
