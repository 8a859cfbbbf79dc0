/*
 * Static lookup tables and small converters for drive settings, with no instance state. The
 * desired-state predicates classify a numeric mode code. The converters turn numeric codes for
 * units, brake, Hall type, motor type and motor family into display text, and Hall text back into
 * a code. The unit getters choose a short[] of unit codes and a parallel String[] of labels by the
 * metric and rotary flags; a caller needs both getters with the same flags so that index i of one
 * labels index i of the other. Motor family exists in two encodings, a legacy -1..2 code and a
 * combined bit field under mask 48, with converters between them.
 */
package com.peltetro.util;

public class AmplifierConstants
{
    /**
     * Matches exactly 4, 14, 24 and 34. The predicates overlap: 4 also passes
     * isDesiredStateCurrent, 14 passes isDesiredStateVelocity and 34 passes
     * isDesiredStateStepperMode, so a caller testing several of them must decide which result
     * wins.
     */
    public static boolean isDesiredStateFunctionGenerator(short desiredState)
    {
        switch(desiredState)
        {
            case 4:
            case 14:
            case 24:
            case 34:
                return true;
            default:
                return false;
        }
    }

    /**
     * Inclusive range test, so 31 and 40 both return true and 41 returns false.
     */
    public static boolean isDesiredStateStepperMode(short desiredState)
    {
        return desiredState >= 31 && desiredState <= 40;
    }

    /**
     * True only for 1 through 5. A value of 4 is reported here and also as a function generator
     * state.
     */
    public static boolean isDesiredStateCurrent(short desiredState)
    {
        switch(desiredState)
        {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
                return true;

            default:
                return false;
        }
    }

    /**
     * True only for 11 through 14. A value of 15 returns false, and 14 is also reported as a
     * function generator state.
     */
    public static boolean isDesiredStateVelocity(short desiredState)
    {
        switch(desiredState)
        {
            case 11:
            case 12:
            case 13:
            case 14:
                return true;

            default:
                return false;
        }
    }

    //Motor Units Strings
    public static final String[] MotorUnitsStrings = new String[]{ "Metric", "English" };
    /**
     * These codes are the indexes into MotorUnitsStrings: 0 gives "Metric" and 1 gives "English".
     */
    public static final short MOTOR_UNITS_METRIC = 0;
    public static final short MOTOR_UNITS_ENGLISH = 1;
    /**
     * Holds the same two codes as decimal text, "0" and "1", in the same order as
     * MotorUnitsStrings, so position i in one matches position i in the other.
     */
    public static final String[] MotorUnitsNumericalStrings = new String[]{Short.toString((short)0), Short.toString((short)1)};

    /**
     * The bounds check prevents an ArrayIndexOutOfBoundsException. Any code outside 0..1 falls
     * back to index 0, so -1 and 2 both give "Metric".
     */
    public static String convertNumericUnitsToText(short value)
    {
        if ((value >= 0) && (value < MotorUnitsStrings.length))
            return MotorUnitsStrings[value];
        else
            return MotorUnitsStrings[0];
    }

    //Unit conversion constants
    public static final short[] inertiaEnglishUnits = new short[]{ 12, 11 };
    /**
     * Each unit-code array pairs index by index with the array of the same name plus Str. For
     * example, inertiaEnglishUnits[1] = 11 is labelled inertiaEnglishUnitsStr[1]. (char)183 is the
     * Unicode middle dot and (char)178 is superscript two, so the labels read as products with
     * squared seconds or metres.
     */
    public static final String[] inertiaEnglishUnitsStr = new String[]{"oz"+(char)183+"in"+(char)183+"sec"+(char)178, "lb"+(char)183+"in"+(char)183+"sec"+(char)178};
    public static final short[] inertiaMetricUnits = new short[]{ 9, 10 };
    public static final String[] inertiaMetricUnitsStr = new String[]{"kg"+(char)183+"cm"+(char)178, "kg"+(char)183+"m"+(char)178};
    /**
     * Three codes against three labels. Adding a code without adding its label at the same
     * position shifts every label after it.
     */
    public static final short[] torqueEngUnits = new short[]{ 24, 23, 74 };
    public static final String[] torqueEngUnitsStr = new String[]{ "oz"+(char)183+"in", "lb"+(char)183+"in", "lb"+(char)183+"ft" };
    public static final short[] torqueMetricUnits = new short[]{ 22 };
    public static final String[] torqueMetricUnitsStr = new String[]{ "N"+(char)183+"m" };
    /**
     * Six codes: the first three are labelled per peak amp and the last three per RMS amp. Metric
     * has one of each at 16 and 86.
     */
    public static final short[] torqueConstEngUnits = new short[]{ 18, 17, 75, 88, 87, 92 };
    public static final String[] torqueConstEngUnitsStr = new String[]{ "oz"+(char)183+"in/Apk", "lb"+(char)183+"in/Apk", "lb"+(char)183+"ft/Apk","oz"+(char)183+"in/Arms", "lb"+(char)183+"in/Arms", "lb"+(char)183+"ft/Arms" };
    public static final short[] torqueConstMetricUnits = new short[]{ 16, 86 };
    public static final String[] torqueConstMetricUnitsStr = new String[]{ "N"+(char)183+"m/Apk", "N"+(char)183+"m/Arms" };
    /**
     * One rotary back-EMF table serves both unit systems, because getBackEmfUnits ignores isMetric
     * when isRotary is true.
     */
    public static final short[] backEmfRotaryUnits = new short[]{ 39, 41 };
    public static final String[] backEmfRotaryUnitsStr = new String[]{ "V/krpm", "V/rad/s" };
    public static final short[] forceEngUnits = new short[]{ 27, 26 };
    public static final String[] forceEngUnitsStr = new String[]{ "oz", "lb" };
    public static final short[] forceMetricUnits = new short[]{ 25 };
    public static final String[] forceMetricUnitsStr = new String[]{ "N" };
    public static final short[] forceConstEngUnits = new short[]{ 21, 20, 91, 90 };
    public static final String[] forceConstEngUnitsStr = new String[]{ "oz/Apk", "lb/Apk", "oz/Arms", "lb/Arms" };
    public static final short[] forceConstMetricUnits = new short[]{ 19, 89 };
    public static final String[] forceConstMetricUnitsStr = new String[]{ "N/Apk", "N/Arms" };
    public static final short[] massEngUnits = new short[]{ 15, 14 };
    public static final String[] massEngUnitsStr = new String[]{ "oz", "lb" };
    public static final short[] massMetricUnits = new short[]{ 13 };
    public static final String[] massMetricUnitsStr = new String[]{ "kg" };
    /**
     * Linear back-EMF codes are split by unit system, one code each: 43 for metric and 44 for
     * English.
     */
    public static final short[] backEmfLinearMetricUnits = new short[]{ 43 };
    public static final String[] backEmfLinearMetricUnitsStr = new String[]{ "V/m/s"};
    public static final short[] backEmfLinearEngUnits = new short[]{ 44 };
    public static final String[] backEmfLinearEngUnitsStr = new String[]{ "V/in/s"};

    public static final short ENCODER_UNITS_UM = 0;
    public static final short ENCODER_UNITS_NM = 1;
    public static final short ENCODER_UNITS_MM = 2;

    /**
     * Return the appropriate unit array for inertia/mass, based on the
     * passed in parameters
     */
    public static short[] getInertiaMassUnits(boolean isMetric, boolean isRotary)
    {
        // isMetric picks the unit system and isRotary picks inertia, while linear picks mass. For
        // example, (false, true) returns {12, 11}. The static array itself is returned, so writing
        // into the result changes the table for every later caller.
        if (isMetric)
        {
            if (isRotary)
                return inertiaMetricUnits;
            else
                return massMetricUnits;
        }
        else
        {
            if (isRotary)
                return inertiaEnglishUnits;
            else
                return massEngUnits;
        }
    }

    /**
     * Return the appropriate unit string array for inertia/mass, based on the
     * passed in parameters
     */
    public static String[] getInertiaMassUnitsStr(boolean isMetric, boolean isRotary)
    {
        // Uses the same branch structure as getInertiaMassUnits, so equal flags give a label array
        // whose positions match that code array.
        if (isMetric)
        {
            if (isRotary)
                return inertiaMetricUnitsStr;
            else
                return massMetricUnitsStr;
        }
        else
        {
            if (isRotary)
                return inertiaEnglishUnitsStr;
            else
                return massEngUnitsStr;
        }
    }

    /**
     * Return the appropriate unit array for Torque/Force, based on passed in parameters
     */
    public static short[] getTorqueForceUnits(boolean isMetric, boolean isRotary)
    {
        // Rotary selects torque and linear selects force. Metric rotary yields the single code
        // {22}, and English rotary yields three codes.
        if (isMetric)
        {
            if (isRotary)
                return torqueMetricUnits;
            else
                return forceMetricUnits;
        }
        else
        {
            if (isRotary)
                return torqueEngUnits;
            else
                return forceEngUnits;
        }
    }

    /**
     * Return the appropriate unit string array for torque/force, based on the passed in parameters
     */
    public static String[] getTorqueForceUnitsStr(boolean isMetric, boolean isRotary)
    {
        // Label counterpart of getTorqueForceUnits with identical branching. For example, (true,
        // false) gives {"N"}, matching {25}.
        if (isMetric)
        {
            if (isRotary)
                return torqueMetricUnitsStr;
            else
                return forceMetricUnitsStr;
        }
        else
        {
            if (isRotary)
                return torqueEngUnitsStr;
            else
                return forceEngUnitsStr;
        }
    }

    /**
     * Same flag logic as getTorqueForceUnits but for constants. For example, (false, false)
     * returns {21, 20, 91, 90}, peak-amp codes first and then RMS.
     */
    public static short[] getTorqueForceConstUnits(boolean isMetric, boolean isRotary)
    {
        if (isMetric)
        {
            if (isRotary)
                return torqueConstMetricUnits;
            else
                return forceConstMetricUnits;
        }
        else
        {
            if (isRotary)
                return torqueConstEngUnits;
            else
                return forceConstEngUnits;
        }
    }

    /**
     * Label counterpart of getTorqueForceConstUnits. For example, (false, false) gives "oz/Apk",
     * "lb/Apk", "oz/Arms", "lb/Arms", matching those four codes in order.
     */
    public static String[] getTorqueForceConstUnitsStr(boolean isMetric, boolean isRotary)
    {
        if (isMetric)
        {
            if (isRotary)
                return torqueConstMetricUnitsStr;
            else
                return forceConstMetricUnitsStr;
        }
        else
        {
            if (isRotary)
                return torqueConstEngUnitsStr;
            else
                return forceConstEngUnitsStr;
        }
    }

    /**
     * Unlike the other getters, isRotary is tested first, so both (true, true) and (false, true)
     * return backEmfRotaryUnits. isMetric only matters for linear motors.
     */
    public static short[] getBackEmfUnits(boolean isMetric, boolean isRotary)
    {
        if (isRotary)
            return backEmfRotaryUnits;
        else
        {
            if (isMetric)
                return backEmfLinearMetricUnits;
            else
                return backEmfLinearEngUnits;
        }
    }

    /**
     * Mirrors getBackEmfUnits so the rotary labels "V/krpm" and "V/rad/s" line up with codes 39
     * and 41 for either unit system.
     */
    public static String[] getBackEmfUnitsStr(boolean isMetric, boolean isRotary)
    {
        if (isRotary)
            return backEmfRotaryUnitsStr;
        else
        {
            if (isMetric)
                return backEmfLinearMetricUnitsStr;
            else
                return backEmfLinearEngUnitsStr;
        }
    }

    //Motor Brake Strings
    public static final String[] MotorBrakeStrings = new String[]{ "Yes", "No" };
    /**
     * The Yes/No order is deliberate: code 0 means a brake is present, and these codes index
     * MotorBrakeStrings.
     */
    public static final short MOTOR_BRAKE_YES = 0;
    public static final short MOTOR_BRAKE_NO = 1;
    /**
     * Decimal text of the brake codes, "0" then "1", positioned like MotorBrakeStrings.
     */
    public static final String[] MotorBrakeValue = new String[]{Short.toString((short)0), Short.toString((short)1)};

    /**
     * An out-of-range code falls back to index 0, so a bad value such as 5 or -1 reads as "Yes".
     */
    public static String convertNumericBrakeToText(short value)
    {
        if ((value >= 0) && (value < MotorBrakeStrings.length))
            return MotorBrakeStrings[value];
        else
            return MotorBrakeStrings[0];
    }

    //Wiring Constants
    public static final short MOTOR_WIRING_NORMAL = 0;
    /**
     * Motor and encoder wiring share the same 0 = normal, 1 = reverse convention.
     */
    public static final short MOTOR_WIRING_REVERSE = 1;
    public static final short ENCODER_WIRING_NORMAL = 0;
    public static final short ENCODER_WIRING_REVERSE = 1;

    //Motor Hall Strings
    public static final String[] MotorHallTypeStrings = new String[]{ "None", "Digital", "Analog" };
    /**
     * These codes index MotorHallTypeStrings: 0 "None", 1 "Digital", 2 "Analog".
     */
    public static final short MOTOR_HALL_NONE = 0;
    public static final short MOTOR_HALL_DIGITAL = 1;
    public static final short MOTOR_HALL_ANALOG = 2;

    /**
     * Unlike the units and brake converters, the fallback here is the Digital entry, not index 0.
     * For example, 7 gives "Digital".
     */
    public static String getHallTypeString(short type)
    {
        if ((type >= 0) && (type < MotorHallTypeStrings.length))
            return MotorHallTypeStrings[type];
        else
            return MotorHallTypeStrings[MOTOR_HALL_DIGITAL];
    }

    /**
     * A linear, case-insensitive search, so "ANALOG" returns 2. Text that matches nothing returns
     * 0, the same as "None", so a caller cannot tell an unknown name from an explicit None. A null
     * argument makes compareToIgnoreCase throw NullPointerException.
     */
    public static short convertHallTypeString(String type)
    {
        for (short i = 0; i < MotorHallTypeStrings.length; i++)
        {
            if (MotorHallTypeStrings[i].compareToIgnoreCase(type) == 0)
               return i;
        }

        return MOTOR_HALL_NONE;
    }

    //Hall configuration constants
    public static final String[] MotorHallTypeNumericalStrings = new String[]{Short.toString(MOTOR_HALL_NONE), Short.toString(MOTOR_HALL_DIGITAL), Short.toString(MOTOR_HALL_ANALOG)};

    /**
     * Same text as the entries in MotorHallTypeStrings. If either is edited, both must change or
     * convertHallTypeString will stop matching these constants.
     */
    public static final String MOTOR_HALL_NONE_STRING = "None";
    public static final String MOTOR_HALL_DIGITAL_STRING = "Digital";
    public static final String MOTOR_HALL_ANALOG_STRING = "Analog";

    /**
     * Legacy family encoding, with -1 reserved for an unrecognised family.
     */
    public static final short MOTOR_FAMILY_UNKNOWN = -1;
    public static final short MOTOR_FAMILY_BRUSHLESS = 0;
    public static final short MOTOR_FAMILY_BRUSH = 1;
    public static final short MOTOR_FAMILY_STEPPER = 2;

    /**
     * The combined family occupies bits 4 and 5. Brush sets bit 4 (16), stepper sets bit 5 (32),
     * brushless sets both (48), and 0 means disabled. Extract the family with value & 48 before
     * converting.
     */
    public static final short COMBINED_FAMLIY_MASK = 48;
    public static final short COMBINED_FAMILY_DISABLED = 0;
    public static final short COMBINED_FAMILY_BRUSH = 16;
    public static final short COMBINED_FAMILY_STEPPER = 32;
    public static final short COMBINED_FAMILY_BRUSHLESS = 48;

    /**
     * Compares the whole int, not a masked field, so other bits must be cleared first. For
     * example, 49 (48 with bit 0 set) yields MOTOR_FAMILY_UNKNOWN, as does
     * COMBINED_FAMILY_DISABLED (0).
     */
    public static short convertCombinedToLegacyFamily(int combinedValue)
    {
        short legacyValue;
        switch (combinedValue)
        {
            case COMBINED_FAMILY_BRUSH:
                legacyValue = MOTOR_FAMILY_BRUSH;
                break;
            case COMBINED_FAMILY_STEPPER:
                legacyValue = MOTOR_FAMILY_STEPPER;
                break;
            case COMBINED_FAMILY_BRUSHLESS:
                legacyValue = MOTOR_FAMILY_BRUSHLESS;
                break;
            default:
                legacyValue = MOTOR_FAMILY_UNKNOWN;
                break;
        }

        return legacyValue;
    }

    /**
     * Any legacy value other than brush or stepper, including -1, maps to brushless 48. So the
     * round trip is not symmetric: combined 0 converts to -1, which converts back to 48.
     */
    public static short convertLegacyFamilyToCombined(int legacyValue)
    {
        short combinedValue;
        switch (legacyValue)
        {
            case MOTOR_FAMILY_BRUSH:
                combinedValue = COMBINED_FAMILY_BRUSH;
                break;
            case MOTOR_FAMILY_STEPPER:
                combinedValue = COMBINED_FAMILY_STEPPER;
                break;
            case MOTOR_FAMILY_BRUSHLESS:
            default:
                combinedValue = COMBINED_FAMILY_BRUSHLESS;
                break;
        }

        return combinedValue;
    }

    //Motor Type Defines
    public static final short MOTOR_TYPE_UNKNOWN = -1;
    /**
     * Motor type sits in bit 0, selected by MOTOR_TYPE_MASK. 0 is rotary and 1 is linear, matching
     * the positions in MotorTypeStrings.
     */
    public static final short MOTOR_TYPE_ROTARY = 0;
    public static final short MOTOR_TYPE_LINEAR = 1;
    public static final short MOTOR_TYPE_MASK = 1;
    public static final String MOTOR_TYPE_ROTARY_STR = "Rotary";
    public static final String MOTOR_TYPE_LINEAR_STR = "Linear";
    public static final String[] MotorTypeStrings = new String[]{ MOTOR_TYPE_ROTARY_STR, MOTOR_TYPE_LINEAR_STR};

    public static String getMotorTypeString(short type)
    {
        // Masking keeps only bit 0, so any input reduces to 0 or 1. For example, 3 becomes 1
        // ("Linear") and -2 becomes 0 ("Rotary").
        type &= MOTOR_TYPE_MASK;
        if ((type >= 0) && (type < MotorTypeStrings.length))
            return MotorTypeStrings[type];
        else
            return MotorTypeStrings[MOTOR_TYPE_ROTARY];
    }

    /**
     * Expects a combined family value (16, 32 or 48), not a legacy code. For example, legacy brush
     * 1 falls through to "Unknown Motor".
     */
    public static String getMotorFamilyString(short family)
    {
        String motorFamilyStr;
        switch(family)
        {
            case COMBINED_FAMILY_BRUSHLESS:
                motorFamilyStr = "Brushless";
                break;
            case COMBINED_FAMILY_STEPPER:
                motorFamilyStr = "Stepper Motor";
                break;
            case COMBINED_FAMILY_BRUSH:
                motorFamilyStr = "Brush";
                break;
            default:
                motorFamilyStr = "Unknown Motor";
                break;
        }

        return motorFamilyStr;
    }

    public static boolean isProprietaryEncoder(short paramId, short encType)
    {
        // only the low 12 bits of parameter 93 give the encoder type
        if (paramId == 93)
            encType &= 0xfff;

        // Seven encoder types count as proprietary: codes 8, 9, 17, 18, 19, 22 and 23. For
        // example, under parameter 93 an encType of 0x1008 masks to 8 and returns true, while
        // under another parameter the full 0x1008 matches no case and returns false.
        switch(encType)
        {
            case MOTOR_ENCODER_YASKAWA:
            case MOTOR_ENCODER_PANASONIC_MINAS_A:
            case MOTOR_ENCODER_GURLEY_VA_ANALOG:
            case MOTOR_ENCODER_KAWASAKI:
            case MOTOR_ENCODER_YASKAWA_SIGMA_2:
            case MOTOR_ENCODER_SANKYO:
            case MOTOR_ENCODER_MITSUBISHI_HG_ABS:
                return true;

            default:
                return false;
        }
    }

    //Loop Configuration
    public static final int LOOP_CFG_DIS_VEL_GAINS = 0x0001;
    /**
     * Bit flags meant to be combined with OR and tested with AND in a loop configuration word.
     */
    public static final int LOOP_CFG_EN_PID = 0x0002;

    //Phase Initialization Values
    public static final short PHASE_INIT_FORCED = 1;
    /**
     * Separate bits, so phase initialization options can be combined. FORCED_PHASE_INIT_ON equals
     * PHASE_INIT_FORCED and FORCED_PHASE_INIT_OFF clears it.
     */
    public static final short PHASE_INIT_INC_90 = 2;
    public static final short PHASE_INIT_USE_OFFSET = 4;
    public static final short PHASE_INIT_IGNORE_LIMIT_SWITCHES = 8;
    public static final short FORCED_PHASE_INIT_OFF = 0;
    public static final short FORCED_PHASE_INIT_ON = PHASE_INIT_FORCED;

    //UV Configuration bits
    public static final int UV_SOURCE_MASK = 0x03;
    /**
     * Source is the low two bits (values 0..3 below) and format is bits 8 and 9, so both are
     * compared after masking without shifting. For example, 0x20102 gives source 2 (AENC), format
     * 0x100 (90) and the FOC bit set.
     */
    public static final int UV_FORMAT_MASK = 0x300;
    public static final int UV_HALL_OFF_MASK = 0x10000;
    public static final int UV_FOC_MASK = 0x20000;

    public static final int UV_SRC_PWM = 0;
    public static final int UV_SRC_REFIN = 1;
    public static final int UV_SRC_AENC = 2;
    public static final int UV_SRC_COMM = 3;

    public static final int UV_FMT_120 = 0x0;
    public static final int UV_FMT_90 = 0x100;
    public static final int UV_FMT_ANGMAG = 0x200;

    //Supported commutation device options
    public static final short MOTOR_ENCODER_PRIMARY_INCREMENTAL = 0;
    /**
     * Commutation device codes numbered from 0 to 23. The proprietary subset is the one listed in
     * isProprietaryEncoder.
     */
    public static final short MOTOR_ENCODER_NONE = 1;
    public static final short MOTOR_ENCODER_ANALOG = 2;
    public static final short MOTOR_ENCODER_SECONDARY_INCREMENTAL = 3;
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
    public static final short MOTOR_ENCODER_TYPE_14 = 14;
    public static final short MOTOR_ENCODER_TYPE_15 = 15;
    public static final short MOTOR_ENCODER_ANALOG_POT = 16;
    public static final short MOTOR_ENCODER_GURLEY_VA_ANALOG = 17;
    public static final short MOTOR_ENCODER_KAWASAKI = 18;
    public static final short MOTOR_ENCODER_YASKAWA_SIGMA_2 = 19;
    public static final short MOTOR_ENCODER_HIPERFACE = 20;
    public static final short MOTOR_ENCODER_SANYO_DENKI_WIRE_SAVING_INC = 21;
    public static final short MOTOR_ENCODER_SANKYO = 22;
    public static final short MOTOR_ENCODER_MITSUBISHI_HG_ABS = 23;

    /**
     * Display labels for the encoder choices; the secondary-channel variants carry a "Secondary"
     * prefix.
     */
    public static final String ENCODER_PRIMARY_INCREMENTAL_STRING = "Primary Incremental";
    public static final String ENCODER_NONE_STRING = "None";
    public static final String ENCODER_ANALOG_STRING = "Analog";
    public static final String ENCODER_SECONDARY_INCREMENTAL_STRING = "Secondary Incremental";
    public static final String ENCODER_LOW_FREQ_ANALOG_STRING = "Low Frequency Analog";
    public static final String MOTOR_ENCODER_LEGACY_INCREMENTAL_STRING = "Incremental";

    public static final String ENCODER_RESOLVER_STRING = "Resolver";
    public static final String ENCODER_RESOLVER_NSK_INC_VR_STRING = "NSK Incremental VR";
    public static final String ENCODER_RESOLVER_NSK_INC_ABS_VR_STRING = "NSK Absolute/Incr VR";
    public static final String ENCODER_RESOLVER_NSK_INC_PM_STRING = "NSK Incremental PM";
    public static final String ENCODER_RESOLVER_NSK_INC_ABS_PM_STRING = "NSK Absolute/Incr PM";

    /**
     * The GUI label for the Hall-velocity mode reuses the plain "None" text, so code 1 and code 6
     * look identical on screen. ENCODER_NONE_HALL_VELOCITY_STRING holds the distinct wording.
     */
    public static final String MOTOR_ENCODER_NONE_HALL_VELOCITY_GUI_STRING = ENCODER_NONE_STRING;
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
    public static final String ENCODER_SECONDARY_SANYO_DENKI_WIRE_SAVING_INC_STRING = "Secondary Sanyo Denki Wire Saving Incr.";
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
    public static final String ENCODER_HD_SYSTEMS_INCREMENTAL_E_STRING = "HD Incremental E";
    public static final String ENCODER_SECONDARY_HD_SYSTEMS_INCREMENTAL_E_STRING = "Secondary HD Incremental E";
    public static final String ENCODER_ANALOG_POT_STRING = "Analog Potentiometer";
    public static final String ENCODER_GURLEY_VA_ANALOG_CUSTOM_STRING = "Gurley VA Analog Custom";
    public static final String ENCODER_SANYO_DENKI_A_FORMAT_STRING = "Sanyo Denki Absolute A";
    public static final String ENCODER_SECONDARY_SANYO_DENKI_A_FORMAT_STRING = "Secondary Sanyo Denki Absolute A";
    public static final String ENCODER_SECONDARY_BISS_STRING = "Secondary BiSS";
    public static final String ENCODER_SECONDARY_ENDAT_STRING = "Secondary EnDat";
    public static final String ENCODER_KAWASAKI_STRING = "Kawasaki";
    public static final String ENCODER_SECONDARY_KAWASAKI_STRING = "Secondary Kawasaki";
    public static final String ENCODER_MITSUBISHI_HG_STRING = "Mitsubishi HG";
    public static final String ENCODER_SECONDARY_MITSUBISHI_HG_STRING = "Secondary Mitsubishi HG";
    public static final String ENCODER_SANKYO_STRING = "Sankyo";
    public static final String ENCODER_SECONDARY_SANKYO_STRING = "Secondary Sankyo";
    public static final String ENCODER_YASKAWA_SIGMA_2_STRING = "Yaskawa Sigma II";
    public static final String ENCODER_YASKAWA_SIGMA_2_ABSOLUTE_STRING = "Yaskawa Sigma II Abs.";
    public static final String ENCODER_SECONDARY_YASKAWA_SIGMA_2_ABSOLUTE_STRING = "Secondary Yaskawa Sigma II Abs.";
    public static final String ENCODER_YASKAWA_SIGMA_2_INCREMENTAL_STRING = "Yaskawa Sigma II Inc.";
    public static final String ENCODER_SECONDARY_YASKAWA_SIGMA_2_INCREMENTAL_STRING = "Secondary Yaskawa Sigma II Inc.";

    public static final String[] MotorEncoderStrings = new String[]{ENCODER_PRIMARY_INCREMENTAL_STRING, ENCODER_NONE_STRING, ENCODER_ANALOG_STRING,
                                                                    ENCODER_SECONDARY_INCREMENTAL_STRING, ENCODER_LOW_FREQ_ANALOG_STRING, ENCODER_RESOLVER_STRING, ENCODER_NONE_HALL_VELOCITY_STRING,
                                                                    ENCODER_ANALOG_HIFREQ_ENCOUT_GUI_STRING, ENCODER_YASKAWA_STRING, ENCODER_PANASONIC_MINAS_A_STRING, ENCODER_SPI_STRING,
                                                                    ENCODER_ENDAT_STRING, ENCODER_SSI_STRING, ENCODER_BISS_STRING, ENCODER_NIKON_A_FORMAT_STRING,
                                                                    ENCODER_HD_SYSTEMS_ABS_S_STRING, ENCODER_ANALOG_POT_STRING, ENCODER_GURLEY_VA_ANALOG_CUSTOM_STRING, ENCODER_KAWASAKI_STRING,
                                                                    ENCODER_SANKYO_STRING, ENCODER_YASKAWA_SIGMA_2_STRING, ENCODER_HIPERFACE_STRING,
                                                                    ENCODER_SECONDARY_SANYO_DENKI_A_FORMAT_STRING, ENCODER_SECONDARY_SANKYO_STRING, ENCODER_SECONDARY_MITSUBISHI_HG_STRING};

    /**
     * Label pair for the wire-saving incremental encoder, primary first, then secondary.
     */
    public static final String[] encTypeSanyoDenkiWireSavingIncStrings = new String[]{ENCODER_SANYO_DENKI_WIRE_SAVING_INC_STRING,
            ENCODER_SECONDARY_SANYO_DENKI_WIRE_SAVING_INC_STRING};

    /**
     * Labels for the resolver choice: the generic resolver first, followed by the NSK
     * variable-reluctance and permanent-magnet variants.
     */
    public static final String[] encTypeResolverStrings = new String[]{ ENCODER_RESOLVER_STRING, ENCODER_RESOLVER_NSK_INC_VR_STRING,
                                                                        ENCODER_RESOLVER_NSK_INC_ABS_VR_STRING,
                                                                        ENCODER_RESOLVER_NSK_INC_ABS_PM_STRING, ENCODER_RESOLVER_NSK_INC_PM_STRING};
}
