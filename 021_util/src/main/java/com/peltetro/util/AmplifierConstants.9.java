/*
 * Holds the bit masks, bit numbers and display strings used to read amplifier event status,
 * latched faults, CAN and network status, output pins, PWM and camming settings, along with static
 * helpers that name or classify a position encoder code. The encoder helpers work on a packed
 * settings word. isPosEncoderUsingExtendedEncoding chooses between two layouts, and the mask
 * getters return the matching field masks. getPositionEncoderTypeString turns a type code into
 * text, either from a table or through a helper that also reads the options word. Every member is
 * static and nothing is shared between calls, so the methods can be called in any order.
 */
package com.peltetro.util;

/**
 * Every member is static. The arrays are public and final, so the array references cannot change,
 * although their elements can still be written by any caller.
 */
public class AmplifierConstants
{
    /**
     * The range check comes first, so a negative or too-large code never indexes
     * PositionEncoderStrings and gets MotorEncoderStrings[1] instead. A code handled by a helper
     * only reaches that helper when it is below the table length; code 23, for example, needs at
     * least 24 entries. Codes 1 and 3 show "Incremental" when ignoreSecondary is true and
     * otherwise show their table entry. Codes 5 and 15 never look at ignoreSecondary. Any other
     * code in range falls through to a plain table lookup.
     */
    public static String getPositionEncoderTypeString(short posEncoderType, int posEncoderOptions, boolean ignoreSecondary)
    {
        String typeStr;

        if (posEncoderType >= 0 && posEncoderType < PositionEncoderStrings.length)
        {
            switch (posEncoderType)
            {
                case 1:
                case 3:
                    if (ignoreSecondary)
                        typeStr = "Incremental";
                    else
                        typeStr = PositionEncoderStrings[posEncoderType];
                    break;
                case 5:
                    typeStr = getEncTypeResolverString( posEncoderOptions);
                    break;
                case 12:
                    typeStr = getEncTypeSSIString( posEncoderOptions, ignoreSecondary);
                    break;

                case 13:
                    typeStr = getEncTypeBissString( posEncoderOptions, ignoreSecondary);
                    break;
                case 11:
                    typeStr = getEncTypeEndatString(posEncoderOptions, ignoreSecondary);
                    break;
                case 20:
                    typeStr = getEncTypeHiperfaceString(posEncoderOptions, ignoreSecondary);
                    break;
                case 18:
                    typeStr = getEncTypeKawasakiString( posEncoderOptions, ignoreSecondary);
                    break;
                case 19:
                    typeStr = getEncTypeYaskawaSigmaStrings(posEncoderOptions, ignoreSecondary);
                    break;
                case 21:
                    typeStr = getEncTypeSanyoDenkiWireSavingIncStrings(posEncoderOptions, ignoreSecondary);
                    break;
                case 22:
                    typeStr = getEncTypeSankyoString(posEncoderOptions, ignoreSecondary);
                    break;
                case 23:
                    typeStr = getEncTypeMitsubishiHGStrings(posEncoderOptions, ignoreSecondary);
                    break;
                case 14:
                    typeStr = getEncType14String( posEncoderOptions, ignoreSecondary);
                    break;
                case 15:
                    typeStr = getEncType15String( posEncoderOptions);
                    break;
                default:
                    typeStr = PositionEncoderStrings[posEncoderType];
                    break;
            }
        }
        else
        {
            typeStr = MotorEncoderStrings[1];
        }
        return typeStr;
    }

    /**
     * Only codes 2, 4 and 17 count as analog here. This set differs from
     * isEncoderNonInterpolatedAnalogType and isEncoderAnalogType, so callers must choose the
     * predicate that matches the field they hold.
     */
    public static boolean isPositionEncoderAnalogType(short type)
    {
        boolean isAnalog;
        switch (type)
        {
            case 2:
            case 4:
            case 17:
                isAnalog = true;
                break;
            default:
                isAnalog = false;
                break;
        }
        return isAnalog;
    }

    /**
     * Matches only 4, 5 and 10. Code 4 is the only one it shares with isPositionEncoderAnalogType.
     */
    public static boolean isEncoderNonInterpolatedAnalogType(short type)
    {
        boolean isAnalog;
        switch (type)
        {
            case 4:
            case 5:
            case 10:
                isAnalog = true;
                break;
            default:
                isAnalog = false;
                break;
        }
        return isAnalog;
    }


    /**
     * Uses the fixed set 2, 7 and 17. The two-argument overload also accepts 20, and accepts 11
     * depending on an option bit, so the two overloads can disagree for those codes.
     */
    @Deprecated
    public static boolean isEncoderAnalogType(short encoderType)
    {
        boolean ret;

        switch (encoderType)
        {
            case 2:
            case 7:
            case 17:
                ret = true;
                break;
            default:
                ret = false;
                break;
        }

        return ret;
    }

    /**
     * Code 11 counts as analog only when bit 16 (0x10000) of the options is set. For example,
     * options 0x10003 give true and 0x0FFFF give false. Codes 2, 7, 17 and 20 count as analog
     * whatever the options are.
     */
    public static boolean isEncoderAnalogType(short encoderType, int motEncOptions)
    {
        boolean ret;

        switch (encoderType)
        {
            case 2:
            case 7:
            case 17:
            case 20:
                ret = true;
                break;
            case 11:
                ret = (motEncOptions & 0x10000) == 0x10000;
                break;
            default:
                ret = false;
                break;

        }

        return ret;
    }

    /**
     * Follows the same rules as the two-argument isEncoderAnalogType, except that code 7 is not in
     * the list and so returns false. Code 11 still depends on bit 16 of loadEnabling.
     */
    public static boolean isLoadEncoderAnalogType(short encoderType, int loadEnabling)
    {
        boolean ret;

        switch (encoderType)
        {
            case 2:
            case 17:
            case 20:
                ret = true;
                break;
            case 11:
                ret = (loadEnabling & 0x10000) == 0x10000;
                break;
            default:
                ret = false;
                break;

        }

        return ret;
    }

    /**
     * Only codes 1 and 6 return true. Every other value, including 0, returns false.
     */
    @Deprecated
    public static boolean isMotorEncoderTypeNone(short encType)
    {
        return ((encType == 1) || (encType == 6));
    }

    /**
     * Gives a single-bit mask. In the extended layout the flag is 0x2000, above the 12-bit type
     * field and the 0x1000 layout flag. In the legacy layout it is 0x0010, just above the 4-bit
     * type field.
     */
    public static short getPositionEncoderRotaryLinearMask(boolean isExtendedEncoding)
    {
        return (isExtendedEncoding) ?
                (short) 0x2000 :
                (short) 0x0010;

    }

    /**
     * Selects the type field. The extended layout has 12 bits (0x0FFF, codes 0 to 4095) and the
     * legacy layout has 4 bits (0x000F, codes 0 to 15). For example, 0x3005 masked in extended
     * mode gives type 5.
     */
    public static short getPositionEncoderMask(boolean isExtendedEncoding)
    {
        return (isExtendedEncoding) ?
                (short) 0x0FFF :
                (short) 0x000F;
    }

    /**
     * A single-bit flag. In both layouts it sits one bit above the rotary/linear flag: 0x4000 in
     * the extended layout and 0x0020 in the legacy layout.
     */
    public static short getPositionActivePassiveMask(boolean isExtendedEncoding)
    {
        return (isExtendedEncoding) ?
                (short) 0x4000 :
                (short) 0x0020;
    }

    /**
     * Bit 0x1000 marks the extended layout, and callers pass its result to the mask getters. For
     * example, 0x3005 has that bit set, so its type is 0x3005 & 0x0FFF = 5 and 0x2000 marks it as
     * linear. The legacy value 0x0013 has the bit clear, so its type is 3 and 0x0010 marks it as
     * linear.
     */
    public static boolean isPosEncoderUsingExtendedEncoding(short posEncodingAndSettings)
    {
        return ((posEncodingAndSettings & 0x1000) == 0x1000);
    }



    /**
     * The mask has one bit, so comparing the masked value with the mask is the same as testing
     * that bit. The caller must pass the same layout flag that isPosEncoderUsingExtendedEncoding
     * gives for this word, or the wrong bit is tested.
     */
    public static String getPositionEncRotaryLinearString(short positionEncoder, boolean isExtendedEncoding)
    {
        String rotaryLinearStr;
        if ((positionEncoder & getPositionEncoderRotaryLinearMask(isExtendedEncoding)) == getPositionEncoderRotaryLinearMask(isExtendedEncoding))
        {
            rotaryLinearStr = "Linear";
        }
        else
        {
            rotaryLinearStr = "Rotary";
        }
        return rotaryLinearStr;
    }


    /**
     * Tests the whole word against zero, not just the type field. A word holding only flag bits,
     * such as 0x1000, still counts as set.
     */
    public static boolean isPositionEncoderSet(short positionEncoder)
    {
        boolean isSet;
        if (positionEncoder == 0)
        {
            isSet = false;
        }
        else
        {
            isSet = true;
        }
        return isSet;
    }

    /**
     * Has 31 entries in the same order as the BIT_NUM_ constants below, so a status bit number
     * from 0 to 30 is also its index here. Bit 31 has no entry.
     */
    public static final String SCOPE_EVENT_STATUS_STRINGS[] =
        {
            "Short Circuit", "Amp Over Temperature", "Over Voltage", "Under Voltage", //0-3
            "Motor Over Temp", "Feedback Error", "Motor Phasing Error", "Current Limited", //4-7
            "Voltage Limited", "Positive Limit Switch", "Negative Limit Switch", "Amp Disabled by Hardware", //8-11
            "Amp Disabled by Software", "Attempting to Stop Motor", "Motor Brake Active", "PWM Outputs Disabled", //12-15
            "Positive Software Limit", "Negative Software Limit","Following Error Fault", "Following Warning", //16-19
            "Amp Reset", "Position has Wrapped", "Amplifier Fault", "Velocity Limited", //20-23
            "Acceleration Limited", "Pos Outside of Tracking Window", "Home Switch Active", "In Motion", // 24-27
            "Vel Outside of Tracking Window", "Phase not Initialized", "Command Input Fault" // 28-30
        };


    // Bit numbers for status bits:

    public static final short BIT_NUM_SHORT_CIRCUIT = 0;
    /**
     * Each BIT_NUM_ value is a bit position, not a mask. The masks below build single bits as 1 <<
     * BIT_NUM_x; for example, 1 << BIT_NUM_POS_SOFTWARE_LIMIT is 0x10000.
     */
    public static final short BIT_NUM_AMPLIFIER_OVER_TEMPERATURE = 1;
    public static final short BIT_NUM_OVER_VOLTAGE  = 2;
    public static final short BIT_NUM_UNDER_VOLTAGE = 3;

    public static final short BIT_NUM_MOTOR_TEMPERATURE = 4;
    public static final short BIT_NUM_FEEDBACK_ERROR = 5;
    public static final short BIT_NUM_MOTOR_PHASING_ERROR = 6;
    public static final short BIT_NUM_CURRENT_OUTPUT_LIMITED = 7;

    public static final short BIT_NUM_VOLTAGE_OUTPUT_LIMITED = 8;
    public static final short BIT_NUM_POSITIVE_LIMIT_SWITCH = 9;
    public static final short BIT_NUM_NEGATIVE_LIMIT_SWITCH = 10;
    public static final short BIT_NUM_ENABLE_INPUT_NOT_ACTIVE = 11;

    public static final short BIT_NUM_AMP_SOFTWARE_DIASABLE = 12;
    public static final short BIT_NUM_STOPING_MOTOR = 13;
    public static final short BIT_NUM_MOTOR_BRAKE_ACTIVE = 14;
    public static final short BIT_NUM_PWM_OUTPUTS_DIASABLE = 15;

    public static final short BIT_NUM_POS_SOFTWARE_LIMIT = 16;
    public static final short BIT_NUM_NEG_SOFTWARE_LIMIT = 17;
    public static final short BIT_NUM_FOLLOWING_ERROR = 18;
    public static final short BIT_NUM_FOLLOWING_WARNING = 19;

    public static final short BIT_NUM_AMP_RESET = 20;
    public static final short BIT_NUM_POSITION_WRAP = 21;
    public static final short BIT_NUM_AMPLIFIER_FAULT = 22;
    public static final short BIT_NUM_VELOCITY_LIMIT = 23;

    public static final short BIT_NUM_ACCELERATION_LIMIT = 24;
    public static final short BIT_NUM_TRACKING_WINDOW_ERROR = 25;
    public static final short BIT_NUM_HOME_SWITCH_ACTIVE = 26;
    public static final short BIT_NUM_NOT_SETTLED = 27;

    public static final short BIT_NUM_VEL_TRACKING_WINDOW_ERROR = 28;
    public static final short BIT_NUM_PHASE_NOT_INITIALIZED = 29;
    public static final short BIT_NUM_COMMAND_INPUT_LOST = 30;

    /**
     * One bit per BIT_NUM_ position, in the same int layout as the masks below.
     */
    public static final int DEFAULT_AVAILABLE_EVENTS = (0x0050FF9F);


    //Event status bit Masks (multi bit masks instead of BitNums)

    public static final int OUTPUT_PIN_STANDARD_FAULT_MASK = (0x0044007F);

    /**
     * A mask of zero selects no bits, so testing a status word against FAULT or IO_FAULT_MASK is
     * always false.
     */
    @Deprecated
    public static final int FAULT = (0);
    @Deprecated
    public static final int IO_FAULT_MASK = (0);

    //one of the soft limits
    public static final int SOFT_LIMITS = ((1 << BIT_NUM_POS_SOFTWARE_LIMIT) |
        (1 << BIT_NUM_NEG_SOFTWARE_LIMIT));


    /**
     * Works out to 0x4044007F: bits 0 to 6, plus 18, 22 and 30. OUTPUT_PIN_STANDARD_FAULT_MASK is
     * this same value without bit 30, the command input bit.
     */
    public static final int EVENT_STATUS_FAULTS = ((1 << BIT_NUM_SHORT_CIRCUIT) |    (1 << BIT_NUM_AMPLIFIER_OVER_TEMPERATURE) |
        (1 << BIT_NUM_OVER_VOLTAGE) |   (1 << BIT_NUM_UNDER_VOLTAGE) |
        (1 << BIT_NUM_MOTOR_TEMPERATURE) | (1 << BIT_NUM_FEEDBACK_ERROR) |
        (1 << BIT_NUM_MOTOR_PHASING_ERROR) |
        (1 << BIT_NUM_COMMAND_INPUT_LOST)|
        (1 << BIT_NUM_AMPLIFIER_FAULT) | (1 << BIT_NUM_FOLLOWING_ERROR));

    /**
     * Works out to 0x338B0780. It shares no bit with EVENT_STATUS_FAULTS, so a status bit can
     * count as a fault or a warning, not both.
     */
    public static final int WARNING = ((1 << BIT_NUM_CURRENT_OUTPUT_LIMITED) |
        (1 << BIT_NUM_VOLTAGE_OUTPUT_LIMITED) |(1 << BIT_NUM_POSITIVE_LIMIT_SWITCH) |
        (1 << BIT_NUM_NEGATIVE_LIMIT_SWITCH) |(1 << BIT_NUM_POS_SOFTWARE_LIMIT) |
        (1 << BIT_NUM_NEG_SOFTWARE_LIMIT) |(1 << BIT_NUM_FOLLOWING_WARNING) |
        (1 << BIT_NUM_VELOCITY_LIMIT) | (1 << BIT_NUM_ACCELERATION_LIMIT) |
        (1 << BIT_NUM_TRACKING_WINDOW_ERROR) | (1 << BIT_NUM_VEL_TRACKING_WINDOW_ERROR) |
        (1 << BIT_NUM_PHASE_NOT_INITIALIZED));

    /**
     * Works out to 0x00030780. This covers the current and voltage limit bits, both limit switches
     * and both software limits, which is a subset of WARNING.
     */
    public static final int SCOPE_WARNING_MASK = ((1 << BIT_NUM_CURRENT_OUTPUT_LIMITED) | (1 << BIT_NUM_VOLTAGE_OUTPUT_LIMITED) |
        (1 << BIT_NUM_POSITIVE_LIMIT_SWITCH) |   (1 << BIT_NUM_NEGATIVE_LIMIT_SWITCH) |
        (1 << BIT_NUM_POS_SOFTWARE_LIMIT) | (1 << BIT_NUM_NEG_SOFTWARE_LIMIT));


    /**
     * Removing this mask's 0x0E00 gives STOPS_AUTO_PHASE_N0_SWITCHES. Those are bits 9, 10 and 11:
     * both limit switches and the enable input.
     */
    public static final int STOPS_AUTO_PHASE = (0x40070E3F);

    /**
     * Works out to 0x60070E3F, which adds bit 29 (phase not initialized) to STOPS_AUTO_PHASE.
     */
    public static final int STOPS_NEW_AUTO_PHASE = STOPS_AUTO_PHASE | (1 << BIT_NUM_PHASE_NOT_INITIALIZED);

    /**
     * Equals STOPS_AUTO_PHASE with bits 9 to 11 cleared, so the limit switch and enable input bits
     * do not stop auto-phasing.
     */
    public static final int STOPS_AUTO_PHASE_N0_SWITCHES = (0x4007003F);

    /**
     * Differs from STOPS_SCOPE_FGEN only by 0x800, which is bit 11 (enable input not active).
     */
    public static final int STOPS_HOMING = (0x4004087F);

    /**
     * Works out to 0x40070E7F, which adds bit 6 (motor phasing error) to the auto-phase mask.
     */
    public static final int STOPS_AUTO_TUNE = (STOPS_AUTO_PHASE | (1 << BIT_NUM_MOTOR_PHASING_ERROR));

    /**
     * Compared with EVENT_STATUS_FAULTS (0x4044007F), this mask lacks bit 22, the amplifier fault
     * bit.
     */
    public static final int STOPS_SCOPE_FGEN = (0x4004007F);

    /**
     * Works out to 0x600, made of bits 9 and 10.
     */
    public static final int LIMIT_SWITCH_ACTIVE    = ((1 << BIT_NUM_POSITIVE_LIMIT_SWITCH)|(1 << BIT_NUM_NEGATIVE_LIMIT_SWITCH));
    /**
     * Works out to 0x180, made of bits 7 and 8. These are the output-limited bits, and they are
     * not part of STOPS_FREQ_ANALYSIS.
     */
    public static final int FREQ_ANALYSIS_WARNINGS = ((1 << BIT_NUM_CURRENT_OUTPUT_LIMITED)|(1 << BIT_NUM_VOLTAGE_OUTPUT_LIMITED));
    /**
     * Made of bits 9, 10, 11, 16, 17 and 29, which are the hardware and software limits, the
     * enable input and phase not initialized.
     */
    public static final int STOPS_FREQ_ANALYSIS = (0x20030E00);

    // Fault latch bit masks:
    public static final int CLEAR_LATCHED_EVENT_STATUS = 0xFFFFFFFF;
    /**
     * The latched fault word has its own layout with different bit positions from the event status
     * word. For example, short circuit is bit 2 here but bit 0 in BIT_NUM_SHORT_CIRCUIT.
     */
    public static final int FAULT_LATCH_DATA_FLASH_CRC         = 0x00000001; // Bit 0
    public static final int FAULT_LATCH_AD_OFFSET_RANGE        = 0x00000002; // Bit 1
    public static final int FAULT_LATCH_SHORT_CIRCUIT          = 0x00000004; // Bit 2
    public static final int FAULT_LATCH_AMPLIFIER_OVER_TEMPERATURE = 0x00000008; // Bit 3
    public static final int FAULT_LATCH_MOTOR_TEMPERATURE      = 0x00000010; // Bit 4
    public static final int FAULT_LATCH_OVER_VOLTAGE           = 0x00000020; // Bit 5
    public static final int FAULT_LATCH_UNDER_VOLTAGE          = 0x00000040; // Bit 6
    public static final int FAULT_LATCH_FEEDBACK_ERROR         = 0x00000080; // Bit 7
    public static final int FAULT_LATCH_MOTOR_PHASING_ERROR    = 0x00000100; // Bit 8
    public static final int FAULT_LATCH_FOLLOWING_ERROR        = 0x00000200; // Bit 9
    public static final int FAULT_LATCH_OVER_CURRENT           = 0x00000400; // Bit 10
    public static final int FAULT_LATCH_FPGA_FAULT             = 0x00000800; // Bit 11
    public static final int FAULT_LATCH_CMD_INPUT_LOST         = 0x00001000; // Bit 12
    public static final int FAULT_LATCH_CO_PROCESSOR           = 0x00002000; // Bit 13
    public static final int FAULT_LATCH_SAFETY_CIRCUIT         = 0x00004000; // Bit 14
    public static final int FAULT_LATCH_MOTOR_CURRENT_CONTROL  = 0x00008000; // Bit 15
    public static final int FAULT_LATCH_DISCONNECTED_MOTOR     = 0x00010000; // Bit 16
    /**
     * No latch constant is defined for bit 17 (0x20000).
     */
    public static final int FAULT_LATCH_STO                    = 0x00040000; //Bit 18

    /**
     * Equals 0x4 + 0x8 + 0x10 + 0x80 + 0x200, the OR of the five latch constants that the trailing
     * note names.
     */
    public static final int FAULT_LATCH_DEFAULTS               = 0x0000029C; //Defaults: short circuit, amp over temperature, motor temperature, feedback error, following error
    /**
     * Made of bits 0 to 9, 12 to 16 and 18, which leaves out over current (0x400) and FPGA
     * (0x800). It has the same value as FAULT_LATCH_STOPS_SCOPE_FGEN.
     */
    public static final int FAULT_LATCH_STOPS_AUTO_TUNE        = 0x0005F3FF;
    /**
     * Lower than FAULT_LATCH_STOPS_AUTO_TUNE by 0x100, FAULT_LATCH_MOTOR_PHASING_ERROR. This
     * matches how STOPS_AUTO_TUNE adds the phasing bit to STOPS_AUTO_PHASE.
     */
    public static final int FAULT_LATCH_STOPS_AUTO_PHASE       = 0x0005F2FF;
    public static final int FAULT_LATCH_STOPS_SCOPE_FGEN       = 0x0005F3FF;
    /**
     * Adds 0x400 (FAULT_LATCH_OVER_CURRENT) to FAULT_LATCH_STOPS_AUTO_TUNE.
     */
    public static final int FAULT_LATCH_STOPS_HOMING           = 0x0005F7FF;

    //CAN error bit mask
    public static final short CAN_ERROR_SYNC         = 0x0010;
    public static final short CAN_ERROR_GUARD        = 0x0020;
    public static final short CAN_ERROR_BUS_OFF      = 0x0100;
    public static final short CAN_LIMIT_TX_PASSIVE   = 0x0200;
    public static final short CAN_LIMIT_RX_PASSIVE   = 0x0400;
    public static final short CAN_LIMIT_TX_WARNING   = 0x0800;
    public static final short CAN_LIMIT_RX_WARNING   = 0x1000;
    /**
     * Works out to 0x1F30. An OR of short constants has type int, but as a constant expression
     * that fits in a short it can be assigned without a cast.
     */
    public static final short CAN_OPEN_ALL_MASK = (CAN_ERROR_BUS_OFF | CAN_ERROR_GUARD |
        CAN_ERROR_SYNC |CAN_LIMIT_TX_PASSIVE |CAN_LIMIT_RX_PASSIVE |CAN_LIMIT_TX_WARNING |
        CAN_LIMIT_RX_WARNING );

    /**
     * Works out to 0x0130 (bus off, guard and sync). CAN_OPEN_WARNING_MASK works out to 0x1E00,
     * and the two masks together make up CAN_OPEN_ALL_MASK.
     */
    public static final short CAN_OPEN_ERROR_MASK = (CAN_ERROR_BUS_OFF | CAN_ERROR_GUARD | CAN_ERROR_SYNC);
    public static final short CAN_OPEN_WARNING_MASK = (CAN_LIMIT_TX_PASSIVE |CAN_LIMIT_RX_PASSIVE |CAN_LIMIT_TX_WARNING | CAN_LIMIT_RX_WARNING );

    public static final String CAN_ERROR_SYNC_STR = "Sync Error";
    public static final String CAN_ERROR_GUARD_STR = "Guard Error";
    public static final String CAN_ERROR_BUS_OFF_STR = "Bus Off";
    public static final String CAN_ERROR_TX_PASSIVE_STR = "Warning Limit Reached: Transmit Error Passive";
    public static final String CAN_ERROR_RX_PASSIVE_STR = "Warning Limit Reached: Receive Error Passive";
    public static final String CAN_ERROR_TX_WARNING_STR = "Warning Limit Reached: Transmit Warning";
    public static final String CAN_ERROR_RX_WARNING_STR = "Warning Limit Reached: Receive Warning";

    //CAN State bit mask
    public static final short CAN_STATE_MASK= 0x3;
    /**
     * These four values fill the whole 2-bit CAN_STATE_MASK field, and CAN_STATES lists their
     * texts in the same order. That means (status & CAN_STATE_MASK) can index CAN_STATES directly;
     * for example, 0x2 gives "Pre-operational".
     */
    public static final short CAN_STATE_DISABLED   = 0x0;
    public static final short CAN_STATE_STOPPED    = 0x1;
    public static final short CAN_STATE_PRE_OP     = 0x2;
    public static final short CAN_STATE_OPERATIONAL= 0x3;
    /**
     * 0x8000 is above Short.MAX_VALUE, so the cast is required and the stored value is -32768.
     * Comparisons should mask the bit and not compare with a positive int.
     */
    public static final short CAN_DEVICENET_MASK = (short) (0x8000);
    public static final String [] CAN_STATES = {"CANopen Interface Disabled", "Stopped","Pre-operational","Operational"};
    /**
     * Pairs with m_CANerrorStrings by index, with bus off first and then sync and guard, not in
     * bit order. Both arrays must change together to keep each mask matched to its text.
     */
    public static final int m_CANerrorMaskArray[] =
        {
            CAN_ERROR_BUS_OFF, CAN_ERROR_SYNC, CAN_ERROR_GUARD,
            CAN_LIMIT_TX_PASSIVE,CAN_LIMIT_RX_PASSIVE,
            CAN_LIMIT_TX_WARNING,CAN_LIMIT_RX_WARNING
        };

    public static final String m_CANerrorStrings[]=
        {
            CAN_ERROR_BUS_OFF_STR, CAN_ERROR_SYNC_STR, CAN_ERROR_GUARD_STR,
            CAN_ERROR_TX_PASSIVE_STR,CAN_ERROR_RX_PASSIVE_STR,
            CAN_ERROR_TX_WARNING_STR,CAN_ERROR_RX_WARNING_STR
        };


    //Macro Status bit mask
    public static final int MACRO_NETWORK_DETECTED= 0x1;
    public static final int MACRO_DISABLED_BY_MASTER= 0x2;
    public static final int MACRO_NETWORK_LOST= 0x4;
    public static final int MACRO_HEARTBEAT_ERROR= 0x8;

    /**
     * Works out to 0xF. Since MACRO_WARNING_BITS is zero, no macro status bit is ever counted as a
     * warning.
     */
    public static final int MACRO_ALL_VALID_BITS= (MACRO_NETWORK_DETECTED
        |MACRO_DISABLED_BY_MASTER |MACRO_NETWORK_LOST|MACRO_HEARTBEAT_ERROR);
    public static final int MACRO_ERROR_BITS = ( MACRO_NETWORK_LOST | MACRO_HEARTBEAT_ERROR );
    public static final int MACRO_WARNING_BITS = ( 0 );

    /**
     * Parallel by index to macroErrorStirngs, in bit order from 0x1 to 0x8.
     * MACRO_NO_NETWORK_DETECTED_STR has no mask entry.
     */
    public static final int macroErrorMasks[]= {
        MACRO_NETWORK_DETECTED, MACRO_DISABLED_BY_MASTER, MACRO_NETWORK_LOST, MACRO_HEARTBEAT_ERROR
    };


    public static final String MACRO_NETWORK_DETECTED_STR   = "Network Detected";
    public static final String MACRO_DISABLED_BY_MASTER_STR = "Disabled By Master";
    public static final String MACRO_NETWORK_LOST_STR       = "Network Signal Lost";
    public static final String MACRO_HEARTBEAT_ERROR_STR    = "Heartbeat Error";
    public static final String MACRO_NO_NETWORK_DETECTED_STR= "Network Not Detected";

    public static final String macroErrorStirngs[]=
        {
            MACRO_NETWORK_DETECTED_STR, MACRO_DISABLED_BY_MASTER_STR, MACRO_NETWORK_LOST_STR, MACRO_HEARTBEAT_ERROR_STR
        };

    /**
     * In the 64-bit output configurations, this is bit 46, which is event status bit 30 (command
     * input) moved up by 16.
     */
    public static final long OUTPUT_FAULT_CMD_INPUT_LOST      = 0x0000400000000000L;
    /**
     * Bits 16 to 47 hold OUTPUT_PIN_STANDARD_FAULT_MASK (0x0044007F) shifted left by 16. The low
     * 16 bits hold 0x0100, the OUTPUT_ACTIVE_MASK bit.
     */
    public static final long DEFAULT_FAULT_MASK_CONFIG        = 0x00000044007F0100L;
    /**
     * The only difference from the base fault config is the 0x1000 and 0x2000 axis values, which
     * fall in the OUT_PIN_AXIS_NUMBER field (0x3000) as axis fields 1 and 2.
     */
    public static final long DEFAULT_FAULT_MASK_CONFIG_AXIS1  = 0x00000044007F1100L;
    public static final long DEFAULT_FAULT_MASK_CONFIG_AXIS2  = 0x00000044007F2100L;
    /**
     * Uses the same low-word layout as the fault configs, with 0x0100 active bits and 0x1000 and
     * 0x2000 axis variants in the next two constants.
     */
    public static final long DEFAULT_BRAKE_MASK_CONFIG        = 0x0000000040000100L;
    public static final long DEFAULT_BRAKE_MASK_CONFIG_AXIS1  = 0x0000000040001100L;
    public static final long DEFAULT_BRAKE_MASK_CONFIG_AXIS2  = 0x0000000040002100L;
    /**
     * Has the same value, 0x0200, as PWM_SYNC_OUTPUT_CONFIG.
     */
    public static final long DEFAULT_PWM_SYNC_OUTPUT_CONFIG   = 0x0000000000000200L;
    public static final long DEFAULT_OUTPUT_NONE_MASK_CONFIG  = 0x0000000000000000L;


    /**
     * The high-state text is "Off" and the low-state text is "On". This matches OUTPUT_ACTIVE_OFF
     * having the same value (0x0100) as OUTPUT_ACTIVE_HIGH.
     */
    public static final String HI_STATE_ON_OFF_TEXT        = "Off";
    public static final String LO_STATE_ON_OFF_TEXT        = "On";

    public static final String HI_RADIO_BUTTON_ON_0FF_TEXT = "Output Active Off";
    public static final String LO_RADIO_BUTTON_0N_0FF_TEXT = "Output Active On";

    public static final short OUTPUT_ACTIVE_OFF   = 0x0100;
    public static final short OUTPUT_ACTIVE_ON    = 0x0000;

    /**
     * A 5-bit field holding codes 0 to 31. Every OUTPUT_FUNC_ value below fits in it, the largest
     * being 0x14 (20).
     */
    public static final short OUTPUT_PIN_FUNCTION_MASK = 0x001F;
    public static final short OUTPUT_ACTIVE_MASK = 0x0100;
    public static final short OUTPUT_ACTIVE_HIGH = 0x0100;
    public static final short OUTPUT_ACTIVE_LOW  = 0x0000;

    public static final short OUTPUT_FUNC_EVENT_LATCH        = 0x0001;
    public static final short OUTPUT_FUNC_EVENT_STATUS       = 0x0000;
    public static final short OUTPUT_FUNC_PROGRAM_CONTROL    = 0x0002;
    public static final short OUTPUT_FUNC_TRAJECTORY_STATUS  = 0x0003;
    public static final short OUTPUT_FUNC_POSITION_WINDOW    = 0x0004;
    public static final short OUTPUT_FUNC_POSITION_LO_HI     = 0x0005;
    public static final short OUTPUT_FUNC_POSITION_HI_LO     = 0x0006;
    public static final short OUTPUT_FUNC_POSITION_CROSSING  = 0x0007;
    public static final short OUTPUT_FUNC_EXTERNAL_REGEN     = 0x000A;
    public static final short OUTPUT_FUNC_SYNCO_PULSE        = 0x000B;
    public static final short OUTPUT_FUNC_CUSTOM_BRAKE       = 0x0014;

    public static final short CUSTOM_CONFIG_MASK = 0x001F;
    /**
     * A 2-bit axis field at bits 12 and 13. The axis number is (value & 0x3000) >> 12, so 0x1100
     * gives axis 1.
     */
    public static final short OUT_PIN_AXIS_NUMBER = 0x3000;
    public static final short PROGRAM_OUTPUT_POS_SELECTION       = 0x4000;

    public static final int PWM_SYNC_OUTPUT_MASK = 0;
    public static final short PWM_SYNC_OUTPUT_CONFIG = 0x0200;

    public static final int OUTPUT_UNCONFIGURED = 0;
    public static final int MOTOR_OUTPUT_ACTIVE = 0x8000;


    /**
     * -1 has all 32 bits set.
     */
    public static final int AMP_ALL_OK = (-1);
    public static final int PWM_TYPE = (0x0001);
    public static final int INVERT_PWM = (0x0002);
    public static final int INVERT_INPUT_SIGN = (0x0004);
    public static final int ALLOW_FULL_OUTPUT = (0x0008);
    public static final int ENABLE_PWM_DEADBAND = (0x0010);
    public static final int ENABLE_PWM_SLOW = (0x0020);
    /**
     * Read (cfg & INPUT_SIGNAL_TYPE) >> 8 to get 0 to 3. For example, 0x0200 gives 2, which equals
     * QUADRATURE_VALUE, while 0x0300 is PWM_MASK.
     */
    public static final int INPUT_SIGNAL_TYPE    = (0x0300); // bits 8,9
    public static final int PULSE_AND_DIR_TYPE   =   (0x0000);
    public static final int PULSE_UP_PULSE_DOWN_MASK = (0x0100);
    public static final int QUADRATURE_MASK          = (0x0200);
    public static final int PWM_MASK                 = (0x0300);

    public static final int PULSE_COUNT_ACTIVE_EDGE = (0x1000);
    public static final int DIGITAL_CONTROL_INPUT_REV_DIR =  0x2000;
    @Deprecated
    public static final int DIGITAL_CONTROL_USE_DIF_ENC = (0x4000);
    /**
     * A 2-bit source field at bits 14 and 15. Of its four values only three are named: single
     * ended 0x0000, multi-mode 0x4000 and differential 0x8000.
     */
    public static final int PWM_CFG_SRC_MASK =       (0xC000);
    public static final int PWM_CFG_SINGLE_ENDED     = (0x0000);
    public static final int PWM_CFG_MULTI_MODE       = (0x4000);
    public static final int PWM_CFG_DIFF_INPUTS    =  (0x8000);

    // Camming table config values ----------------------------------------------
    public static final short CAMMING_TABLE_NUMBER_MASK           = 0x000F;
    /**
     * For example, the camming word 0x1205 gives table 0x1205 & 0x000F = 5, input pin field
     * (0x1205 & 0x0F00) >> 8 = 2, and trigger 0x1000, which is input edge.
     */
    public static final short CAMMING_INTERNAL_MASTER             = 0x0040;
    public static final short CAMMING_IN_RAM                      = 0x0080;
    public static final short CAMMING_INPUT_PIN_MASK              = 0x0F00;
    /**
     * The 2-bit trigger field at bits 12 and 13 has four values, NONE through MASTER_INDEX, so a
     * masked value always matches exactly one of them.
     */
    public static final short CAMMING_TRIGGER_TYPE_MASK           = 0x3000;
    public static final short CAMMING_TRIGGER_TYPE_NONE           = 0x0000;
    public static final short CAMMING_TRIGGER_INPUT_EDGE          = 0x1000;
    public static final short CAMMING_TRIGGER_INPUT_LEVEL         = 0x2000;
    public static final short CAMMING_TRIGGER_MASTER_INDEX        = 0x3000;


    /**
     * These match the INPUT_SIGNAL_TYPE field shifted down by 8: pulse and direction is 0, up/down
     * is 1, quadrature is 2.
     */
    public static final int PULSE_AND_DIRECTION_VALUE = 0;
    public static final int PULSE_UP_PULSE_DOWN_VALUE = 1;
    public static final int QUADRATURE_VALUE = 2;

    public static final short BIT_NUM_ENC_PRI_A = 0;    //                 Encoder Primary Line A
    public static final short BIT_NUM_ENC_PRI_B = 1;    //                 Encoder Primary Line B
    public static final short BIT_NUM_ENC_PRI_X = 2;     //                 Encoder Primary Marker
    /**
     * Bit 3 belongs to the primary channel, and bit 7 is the secondary counterpart that
     * BIT_NUM_ENC_SEC_S uses.
     */
    public static final short BIT_NUM_ENC_PRI_S = 3;
    public static final short BIT_NUM_ENC_SEC_A = 4;       //                 Encoder Secondary Line A
    public static final short BIT_NUM_ENC_SEC_B = 5;     //                 Encoder Secondary Line B
    public static final short BIT_NUM_ENC_SEC_X = 6;   //                 Encoder Secondary Marker
    public static final short BIT_NUM_ENC_SEC_S = 7;

    public static final String GUI_STR_RAW_ENC_PRI_A   = "Primary Encoder A";
    public static final String GUI_STR_RAW_ENC_PRI_B   = "Primary Encoder B";
    public static final String GUI_STR_RAW_ENC_PRI_X   = "Primary Encoder X";
    public static final String GUI_STR_RAW_ENC_PRI_S   = "Primary Encoder S";
    public static final String GUI_STR_RAW_ENC_SEC_A   = "Secondary Encoder A";
    public static final String GUI_STR_RAW_ENC_SEC_B   = "Secondary Encoder B";
    public static final String GUI_STR_RAW_ENC_SEC_X   = "Secondary Encoder X";
    public static final String GUI_STR_RAW_ENC_SEC_S   = "Secondary Encoder S";

    /**
     * Ordered so that the index equals the BIT_NUM_ENC_ bit number from 0 to 7. For example, bit 6
     * gives "Secondary Encoder X".
     */
    public static final String TRACE_VAR_STR_RAW_ENC[] =
    {
        GUI_STR_RAW_ENC_PRI_A, GUI_STR_RAW_ENC_PRI_B, GUI_STR_RAW_ENC_PRI_X,
        GUI_STR_RAW_ENC_PRI_S, GUI_STR_RAW_ENC_SEC_A,
        GUI_STR_RAW_ENC_SEC_B, GUI_STR_RAW_ENC_SEC_X, GUI_STR_RAW_ENC_SEC_S
    };

    public static final short OUTPUT_LINE_1 = 1;
    public static final short OUTPUT_LINE_2 = 2;
    public static final short OUTPUT_LINE_3 = 4;
    public static final short OUTPUT_LINE_4 = 8;
    public static final short OUTPUT_LINE_5 = 16;
    public static final short OUTPUT_LINE_6 = 32;
    public static final short OUTPUT_LINE_7 = 64;
    public static final short OUTPUT_LINE_8 = 128;
    public static final short OUTPUT_LINE_9 = 256;
    public static final short OUTPUT_LINE_10 = 512;
    public static final short OUTPUT_LINE_11 = 1024;
    public static final short OUTPUT_LINE_12 = 2048;

    /**
     * Only outputs 1 and 2 have trace names, so no string is defined for OUTPUT_LINE_3 and above.
     */
    public static final String TRACE_VAR_STR_OUTPUT1 = "Output 1";
    public static final String TRACE_VAR_STR_OUTPUT2 = "Output 2";



}
