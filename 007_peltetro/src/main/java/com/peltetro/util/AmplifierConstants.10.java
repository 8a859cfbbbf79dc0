package com.peltetro.util;

// Constants for amplifier faults, stops, CAN errors, macro states, outputs, inputs,
// encoders and traces, plus lookup helpers that map parameter IDs to numbers.
public class AmplifierConstants
{

    public static final int OUTPUT_PIN_STANDARD_FAULT_MASK = 0x0044007F;

    /**
     * @deprecated
     */
    public static final int FAULT = 0; // bit 0

    /**
     * @deprecated
     */
    public static final int IO_FAULT_MASK = 0;


    /**
     * Bits 16 and 17. They are also part of the amounts subtracted for STOPS_HOMING and
     * STOPS_SCOPE_FGEN, and they appear in both warning subsets.
     */
    public static final int SOFT_LIMITS =  0x0030000;

    /**
     * Equals OUTPUT_PIN_STANDARD_FAULT_MASK plus bit 30. It shares no bits with WARNING.
     */
    public static final int EVENT_STATUS_FAULTS = 0x4044007F;


    /**
     * SCOPE_WARNING_MASK and FREQ_ANALYSIS_WARNINGS both lie entirely inside these bits.
     */
    public static final int WARNING = 0x338B0780;

    /**
     * Warning bits shown by the scope.
     */
    public static final int SCOPE_WARNING_MASK = 0x00030780;

    /**
     * Three stop masks below are built from this value by addition and subtraction, so a change
     * here shifts all of them.
     */
    public static final int STOPS_AUTO_PHASE = 0x40070E3F;
    /**
     * Equals STOPS_AUTO_PHASE with bit 29 added.
     */
    public static final int STOPS_NEW_AUTO_PHASE=0x60070E3F;
    /**
     * Every bit of 0xE00 is set in STOPS_AUTO_PHASE, so this subtraction clears bits 9 to 11
     * (0x4007003F). Those bits include LIMIT_SWITCH_ACTIVE (0x600).
     */
    public static final int STOPS_AUTO_PHASE_N0_SWITCHES = STOPS_AUTO_PHASE - 0x00000E00;

    /**
     * This is arithmetic, not a bit clear. It evaluates to 0x4004087F, because bits 6 to 8 of
     * 0x000305C0 are not set in STOPS_AUTO_PHASE and the subtraction borrows from bit 10. Recheck
     * the result whenever STOPS_AUTO_PHASE changes.
     */
    public static final int STOPS_HOMING = STOPS_AUTO_PHASE - 0x000305C0;

    /**
     * Bit 6 is clear in STOPS_AUTO_PHASE, so adding 0x40 sets it, giving 0x40070E7F. If bit 6 were
     * already set, the addition would carry instead.
     */
    public static final int STOPS_AUTO_TUNE = STOPS_AUTO_PHASE + 0x40;

    /**
     * Evaluates to 0x4004007F. Like STOPS_HOMING, this is subtraction with borrows, because bits 6
     * to 8 of 0x00030DC0 are not set in STOPS_AUTO_PHASE.
     */
    public static final int STOPS_SCOPE_FGEN = STOPS_AUTO_PHASE - 0x00030DC0;

    // Flag to show that one or both limit switches are active.
    public static final int LIMIT_SWITCH_ACTIVE = 0x600;

    public static final int FREQ_ANALYSIS_WARNINGS = 0x01830180;
    public static final int STOPS_FREQ_ANALYSIS = 0x20030E00;

    /*
     * Value that clears every latched event status bit
     */
    public static final int CLEAR_LATCHED_EVENT_STATUS = 0xFFFFFFFF;

    // Bit masks for Latched Faults Warnings Group
    public static final int FAULT_LATCH_DATA_FLASH_CRC = (1 << 0);
    /**
     * The latch bits occupy positions 0 to 19. For example, FAULT_LATCH_DEFAULTS works out to
     * 0x29C (bits 2, 3, 4, 7 and 9).
     */
    public static final int FAULT_LATCH_AD_OFFSET_RANGE = (1 << 1);
    public static final int FAULT_LATCH_SHORT_CIRCUIT = (1 << 2);
    public static final int FAULT_LATCH_AMPLIFIER_OVER_TEMPERATURE = (1 << 3);
    public static final int FAULT_LATCH_MOTOR_TEMPERATURE = (1 << 4);
    public static final int FAULT_LATCH_OVER_VOLTAGE = (1 << 5);
    public static final int FAULT_LATCH_UNDER_VOLTAGE = (1 << 6);
    public static final int FAULT_LATCH_FEEDBACK_ERROR = (1 << 7);
    public static final int FAULT_LATCH_MOTOR_PHASING_ERROR = (1 << 8);
    public static final int FAULT_LATCH_FOLLOWING_ERROR = (1 << 9);
    public static final int FAULT_LATCH_OVER_CURRENT = (1 << 10);
    public static final int FAULT_LATCH_FPGA_FAULT = (1 << 11);
    public static final int FAULT_LATCH_CMD_INPUT_LOST = (1 << 12);
    public static final int FAULT_LATCH_CO_PROCESSOR = (1 << 13);
    public static final int FAULT_LATCH_SAFETY_CIRCUIT = (1 << 14);
    public static final int FAULT_LATCH_MOTOR_CURRENT_CONTROL = (1 << 15);
    public static final int FAULT_LATCH_DISCONNECTED_MOTOR = (1 << 16);
    public static final int FAULT_LATCH_RESERVED = (1 << 17);
    public static final int FAULT_LATCH_STO = (1 << 18);
    public static final int FAULT_LATCH_VELOCITY_OVER_MAX = (1 << 19);

    /**
     * Default latched faults
     */
    public static final int FAULT_LATCH_DEFAULTS = FAULT_LATCH_SHORT_CIRCUIT
            | FAULT_LATCH_AMPLIFIER_OVER_TEMPERATURE | FAULT_LATCH_MOTOR_TEMPERATURE
            | FAULT_LATCH_FEEDBACK_ERROR | FAULT_LATCH_FOLLOWING_ERROR;
    /**
     * Default stop-on-fault values
     */
    public static final int FAULT_LATCH_STOPS_AUTO_TUNE = 0x0005F3FF;

    /**
     * Same as FAULT_LATCH_STOPS_AUTO_TUNE without bit 8, FAULT_LATCH_MOTOR_PHASING_ERROR. It
     * covers FAULT_LATCH_* bits 0 to 19 except 8, 10, 11, 17 and 19.
     */
    public static final int FAULT_LATCH_STOPS_AUTO_PHASE = 0x0005F2FF;

    /**
     * Identical to FAULT_LATCH_STOPS_AUTO_TUNE.
     */
    public static final int FAULT_LATCH_STOPS_SCOPE_FGEN = 0x0005F3FF;

    /**
     * FAULT_LATCH_STOPS_AUTO_TUNE plus bit 10, FAULT_LATCH_OVER_CURRENT.
     */
    public static final int FAULT_LATCH_STOPS_HOMING = 0x0005F7FF;

    //CANopen error and limit bits
    public static final short CAN_ERROR_SYNC = 0x0010;
    public static final short CAN_ERROR_GUARD = 0x0020;
    public static final short CAN_ERROR_BUS_OFF = 0x0100;
    public static final short CAN_LIMIT_TX_PASSIVE = 0x0200;
    public static final short CAN_LIMIT_RX_PASSIVE = 0x0400;
    public static final short CAN_LIMIT_TX_WARNING = 0x0800;
    public static final short CAN_LIMIT_RX_WARNING = 0x1000;

    /**
     * Folds to 0x1F30. A constant int expression that fits a short needs no cast.
     */
    public static final short CAN_OPEN_ALL_MASK = CAN_ERROR_GUARD | CAN_ERROR_SYNC | CAN_ERROR_BUS_OFF
            | CAN_LIMIT_TX_PASSIVE
            | CAN_LIMIT_RX_PASSIVE
            | CAN_LIMIT_TX_WARNING
            | CAN_LIMIT_RX_WARNING;

    public static final short CAN_OPEN_ERROR_MASK = CAN_ERROR_GUARD | CAN_ERROR_SYNC | CAN_ERROR_BUS_OFF;
    /**
     * Evaluates to 0x1E00, the four passive and warning limit bits.
     */
    public static final short CAN_OPEN_WARNING_MASK = CAN_OPEN_ALL_MASK & ~CAN_OPEN_ERROR_MASK;


    public static final String CAN_ERROR_SYNC_STR = "Sync Error";
    public static final String CAN_ERROR_GUARD_STR = "Guard Error";
    public static final String CAN_ERROR_BUS_OFF_STR = "Bus Off";
    public static final String CAN_ERROR_TX_PASSIVE_STR = "Warning Limit Reached: Transmit Error Passive";
    public static final String CAN_ERROR_RX_PASSIVE_STR = "Warning Limit Reached: Receive Error Passive";
    public static final String CAN_ERROR_TX_WARNING_STR = "Warning Limit Reached: Transmit Warning";
    public static final String CAN_ERROR_RX_WARNING_STR = "Warning Limit Reached: Receive Warning";


    //CAN state parameters
    public static final short CAN_STATE_MASK = 0x0003;
    public static final short CAN_STATE_DISABLED = 0x0000;
    public static final short CAN_STATE_STOPPED = 0x0001;
    public static final short CAN_STATE_PRE_OP = 0x0002;
    public static final short CAN_STATE_OPERATIONAL = 0x0003;



    /**
     * 0x8000 is outside the short range, so the cast is required and the value is -32768. Widened
     * to int it becomes 0xFFFF8000, so test it with a nonzero check rather than by comparing with
     * 0x8000.
     */
    public static final short CAN_DEVICENET_MASK = (short) 0x8000;


    /**
     * Indexed by (state & CAN_STATE_MASK). The four CAN_STATE_* values 0 to 3 select these entries
     * in order.
     */
    public static final String [] CAN_STATES = {
            "CANopen Interface Disabled",
            "Stopped",
            "Pre-operational",
            "Operational"};

    /**
     * Parallel to m_CANerrorStrings, entry by entry. Reordering one array without the other
     * mislabels errors.
     */
    public static final int []m_CANerrorMaskArray = {CAN_ERROR_BUS_OFF, CAN_ERROR_SYNC, CAN_ERROR_GUARD, CAN_LIMIT_TX_PASSIVE, CAN_LIMIT_RX_PASSIVE, CAN_LIMIT_TX_WARNING, CAN_LIMIT_RX_WARNING};

    public static final String []m_CANerrorStrings = {CAN_ERROR_BUS_OFF_STR, CAN_ERROR_SYNC_STR, CAN_ERROR_GUARD_STR,CAN_ERROR_TX_PASSIVE_STR,CAN_ERROR_RX_PASSIVE_STR,CAN_ERROR_TX_WARNING_STR,CAN_ERROR_RX_WARNING_STR};


    public static final int MACRO_NETWORK_DETECTED = 0x01;
    public static final int MACRO_DISABLED_BY_MASTER = 0x02;
    public static final int MACRO_NETWORK_LOST = 0x04;
    public static final int MACRO_HEARTBEAT_ERROR = 0x08;

    /**
     * Evaluates to 0x0F. MACRO_ERROR_BITS below is 0x0C.
     */
    public static final int MACRO_ALL_VALID_BITS = MACRO_NETWORK_DETECTED | MACRO_DISABLED_BY_MASTER | MACRO_NETWORK_LOST | MACRO_HEARTBEAT_ERROR;
    public static final int MACRO_ERROR_BITS = MACRO_NETWORK_LOST | MACRO_HEARTBEAT_ERROR;
    public static final int MACRO_WARNING_BITS = 0;


    /**
     * Parallel to macroErrorStirngs, entry by entry.
     */
    public static final int macroErrorMasks[] = {MACRO_NETWORK_DETECTED,MACRO_DISABLED_BY_MASTER,MACRO_NETWORK_LOST,MACRO_HEARTBEAT_ERROR};

    public static final String MACRO_NETWORK_DETECTED_STR = "Network Detected";
    public static final String MACRO_DISABLED_BY_MASTER_STR = "Disabled By Master";
    public static final String MACRO_NETWORK_LOST_STR = "Network Signal Lost";
    public static final String MACRO_HEARTBEAT_ERROR_STR = "Heartbeat Error";
    public static final String MACRO_NO_NETWORK_DETECTED_STR = "Network Not Detected";
    public static final String macroErrorStirngs[] = {MACRO_NETWORK_DETECTED_STR, MACRO_DISABLED_BY_MASTER_STR, MACRO_NETWORK_LOST_STR, MACRO_HEARTBEAT_ERROR_STR};



    //**********************************************************************************************
    //***** OUTPUT/INPUT CONSTANTS
    //**********************************************************************************************

    public static final long OUTPUT_FAULT_CMD_INPUT_LOST = 0x400000000000L;





    /**
     * The low 16 bits (0x0100) match OUTPUT_ACTIVE_HIGH, with function bits 0
     * (OUTPUT_FUNC_EVENT_STATUS). Bits 16 and up hold 0x0044007F, the value of
     * OUTPUT_PIN_STANDARD_FAULT_MASK. OUTPUT_FAULT_CMD_INPUT_LOST (bit 46) is 0x40000000 shifted
     * by the same 16 bits.
     */
    public static final long DEFAULT_FAULT_MASK_CONFIG = 0x44007F0100L;

    /**
     * 0x1000 and 0x2000 fall in the OUT_PIN_AXIS_NUMBER field (0x3000).
     */
    public static final long DEFAULT_FAULT_MASK_CONFIG_AXIS1 = DEFAULT_FAULT_MASK_CONFIG | 0x1000;
    public static final long DEFAULT_FAULT_MASK_CONFIG_AXIS2 = DEFAULT_FAULT_MASK_CONFIG | 0x2000;

    /**
     * Computed as the int 0x40000100 and then widened. A bit-31 literal here would sign-extend
     * into the upper 32 bits.
     */
    public static final long  DEFAULT_BRAKE_MASK_CONFIG = 0x40000000 | 0x100;

    public static final long DEFAULT_BRAKE_MASK_CONFIG_AXIS1 = DEFAULT_BRAKE_MASK_CONFIG | 0x1000;

    public static final long DEFAULT_BRAKE_MASK_CONFIG_AXIS2 = DEFAULT_BRAKE_MASK_CONFIG | 0x2000;

    /**
     * Same value as PWM_SYNC_OUTPUT_CONFIG.
     */
    public static final long DEFAULT_PWM_SYNC_OUTPUT_CONFIG = 0x200;// bit 9

    public static final long DEFAULT_OUTPUT_NONE_MASK_CONFIG = 0;

    /* For display purposes only */

    public static final String HI_STATE_ON_OFF_TEXT = "Off";
    public static final String LO_STATE_ON_OFF_TEXT = "On";

    /**
     * The high text pairs with OUTPUT_ACTIVE_OFF and OUTPUT_ACTIVE_HIGH, both 256. The low text
     * pairs with OUTPUT_ACTIVE_ON and OUTPUT_ACTIVE_LOW, both 0.
     */
    public static final String HI_RADIO_BUTTON_ON_0FF_TEXT = "Output Active " + HI_STATE_ON_OFF_TEXT;
    public static final String LO_RADIO_BUTTON_0N_0FF_TEXT = "Output Active " + LO_STATE_ON_OFF_TEXT;

    public static final short OUTPUT_ACTIVE_OFF = 256;
    public static final short OUTPUT_ACTIVE_ON = 0;

    /**
     * A five-bit function field, 0 to 31. Every OUTPUT_FUNC_* code must fit in it;
     * OUTPUT_FUNC_CUSTOM_BRAKE is 0x14, which is 20.
     */
    public static final short OUTPUT_PIN_FUNCTION_MASK = 0x1F;

    public static final short OUTPUT_ACTIVE_MASK = 256;
    public static final short OUTPUT_ACTIVE_HIGH = 256;
    public static final short OUTPUT_ACTIVE_LOW = 0;

    public static final short OUTPUT_FUNC_EVENT_LATCH = 1;
    public static final short OUTPUT_FUNC_EVENT_STATUS = 0;
    public static final short OUTPUT_FUNC_PROGRAM_CONTROL = 2;
    public static final short OUTPUT_FUNC_TRAJECTORY_STATUS = 3;
    public static final short OUTPUT_FUNC_POSITION_WINDOW = 4;
    public static final short OUTPUT_FUNC_POSITION_LO_HI = 5;
    public static final short OUTPUT_FUNC_POSITION_HI_LO = 6;
    public static final short OUTPUT_FUNC_POSITION_CROSSING = 7;
    public static final short OUTPUT_FUNC_EXTERNAL_REGEN = 10;
    public static final short OUTPUT_FUNC_SYNCO_PULSE = 11;
    public static final short OUTPUT_FUNC_HARDWARE_POSITION = 16;
    public static final short OUTPUT_FUNC_STO_STATUS = 19;
    public static final short OUTPUT_FUNC_CUSTOM_BRAKE = 0x14;
    public static final short CUSTOM_CONFIG_MASK = 0x1F;
    public static final short OUT_PIN_AXIS_NUMBER = 0x3000;
    public static final short PROGRAM_OUTPUT_POS_SELECTION = 0x4000;

    /**
     * Same bit as PROGRAM_OUTPUT_POS_SELECTION, so the bit alone does not tell the two apart.
     */
    public static final short OUTPUT_PWM_BRAKE_CONFIG_USE_PERCENT = 0x4000;

    /**
     * Equal to HW_OUTPUT_MODE_DUAL_COMPARE. The two values cannot be distinguished.
     */
    public static final int HW_OUTPUT_MODULE_DISABLED = 0;
    public static final int HW_OUTPUT_MODE_DUAL_COMPARE = 0x00;
    /**
     * The modes step by 8, forming a two-bit field in bits 3 and 4.
     */
    public static final int HW_OUTPUT_MODE_SINGLE_COMPARE = 0x08;
    public static final int HW_OUTPUT_MODE_OUTPUT_POS_WIN = 0x10;
    public static final int HW_OUTPUT_MODE_SINGLE_COMPARE_END_POS = 0x18;

    public static final int PWM_SYNC_OUTPUT_MASK = 0;
    public static final short PWM_SYNC_OUTPUT_CONFIG = 0x200;

    public static final int OUTPUT_UNCONFIGURED = 0;
    public static final int MOTOR_OUTPUT_ACTIVE = 0x8000;
    /*
     * Constants for Amplifier Configuration Bits Parameter
     */
    public static final int AMP_ALL_OK = 0xFFFFFFFF;

    // PWM Config Mask bits.

    public static final int PWM_TYPE = 0x01;
    public static final int INVERT_PWM = 0x02;
    public static final int INVERT_INPUT_SIGN = 0x04;
    public static final int ALLOW_FULL_OUTPUT = 0x08;
    public static final int ENABLE_PWM_DEADBAND = 0x10;
    public static final int ENABLE_PWM_SLOW = 0x20;

    public static final int ALL_PWM_CFG_BITS = 0xFF;

    // Pulse & Direction bits.

    public static final int INPUT_SIGNAL_TYPE = 0x700;
    /**
     * Zero within the INPUT_SIGNAL_TYPE field, so it can only be detected as (cfg &
     * INPUT_SIGNAL_TYPE) == 0.
     */
    public static final int PULSE_AND_DIR_TYPE = 0x000;
    public static final int PULSE_UP_PULSE_DOWN_MASK = 0x100;
    public static final int QUADRATURE_MASK = 0x200;
    public static final int PWM_MASK = PULSE_UP_PULSE_DOWN_MASK | QUADRATURE_MASK;
    public static final int PWM_VELOCITY = 0x400;
    public static final int PULSE_COUNT_ACTIVE_EDGE = 0x1000;
    public static final int DIGITAL_CONTROL_INPUT_REV_DIR = 0x2000;

    /**
     * A two-bit field with all four values defined. PWM_CFG_PRIMARY_ENCODER equals the mask, so
     * compare the masked value rather than testing a single bit.
     */
    public static final int PWM_CFG_SRC_MASK = 0xC000;
    public static final int PWM_CFG_SINGLE_ENDED = 0x0000;
    public static final int PWM_CFG_MULTI_MODE = 0x4000;
    public static final int PWM_CFG_DIFF_INPUTS = 0x8000;
    public static final int PWM_CFG_PRIMARY_ENCODER = 0xC000;

    // Camming configuration bits.

    public static final short CAMMING_TABLE_NUMBER_MASK = 0x000F;
    public static final short CAMMING_INTERNAL_MASTER = 0x0040;
    public static final short CAMMING_IN_RAM = 0x0080;
    /**
     * Pin = (cfg & 0x0F00) >> 8, range 0 to 15. The table number in the low four bits has the same
     * range.
     */
    public static final short CAMMING_INPUT_PIN_MASK = 0x0F00;
    /**
     * CAMMING_TRIGGER_MASTER_INDEX equals this mask, so a bit test with it would also match the
     * edge and level triggers. Compare the masked value instead.
     */
    public static final short CAMMING_TRIGGER_TYPE_MASK = 0x3000;
    public static final short CAMMING_TRIGGER_TYPE_NONE = 0x0000;
    public static final short CAMMING_TRIGGER_INPUT_EDGE = 0x1000;
    public static final short CAMMING_TRIGGER_INPUT_LEVEL = 0x2000;
    public static final short CAMMING_TRIGGER_MASTER_INDEX = 0x3000;

    /**
     * These values equal (cfg & PWM_MASK) >> 8. For example, 0x200 >> 8 = 2 = QUADRATURE_VALUE.
     */
    public static final int PULSE_AND_DIRECTION_VALUE = 0x0000;
    public static final int PULSE_UP_PULSE_DOWN_VALUE = 0x0001;
    public static final int QUADRATURE_VALUE = 0x0002;

    /**
     * These bit numbers also index TRACE_VAR_STR_RAW_ENC.
     */
    public static final short BIT_NUM_ENC_PRI_A = 0;
    public static final short BIT_NUM_ENC_PRI_B = 1;
    public static final short BIT_NUM_ENC_PRI_X = 2;
    public static final short BIT_NUM_ENC_PRI_S = 3;
    public static final short BIT_NUM_ENC_SEC_A = 4;
    public static final short BIT_NUM_ENC_SEC_B = 5;
    public static final short BIT_NUM_ENC_SEC_X = 6;
    public static final short BIT_NUM_ENC_SEC_S = 7;


    public static final String GUI_STR_RAW_ENC_PRI_A = "Primary Encoder A";
    public static final String GUI_STR_RAW_ENC_PRI_B = "Primary Encoder B";
    public static final String GUI_STR_RAW_ENC_PRI_X = "Primary Encoder X";
    public static final String GUI_STR_RAW_ENC_PRI_S = "Primary Encoder S";
    public static final String GUI_STR_RAW_ENC_SEC_A = "Secondary Encoder A";
    public static final String GUI_STR_RAW_ENC_SEC_B = "Secondary Encoder B";
    public static final String GUI_STR_RAW_ENC_SEC_X = "Secondary Encoder X";
    public static final String GUI_STR_RAW_ENC_SEC_S = "Secondary Encoder S";


    /**
     * The order must follow BIT_NUM_ENC_* (0 to 7).
     */
    public final static String[] TRACE_VAR_STR_RAW_ENC = {GUI_STR_RAW_ENC_PRI_A, GUI_STR_RAW_ENC_PRI_B, GUI_STR_RAW_ENC_PRI_X, GUI_STR_RAW_ENC_PRI_S,
                                                          GUI_STR_RAW_ENC_SEC_A, GUI_STR_RAW_ENC_SEC_B, GUI_STR_RAW_ENC_SEC_X, GUI_STR_RAW_ENC_SEC_S};

    /**
     * OUTPUT_LINE_n is 1 << (n - 1), which equals 1 << TRACE_VAR_BIT_NUM_OUTPUTn.
     */
    public static final short OUTPUT_LINE_1 = 1;
    public static final short OUTPUT_LINE_2 = 2;
    public static final short OUTPUT_LINE_3 = 4;
    public static final short OUTPUT_LINE_4 = 8;
    public static final short OUTPUT_LINE_5 = 0x10;
    public static final short OUTPUT_LINE_6 = 0x20;
    public static final short OUTPUT_LINE_7 = 0x40;
    public static final short OUTPUT_LINE_8 = 0x80;
    public static final short OUTPUT_LINE_9 = 0x100;
    public static final short OUTPUT_LINE_10 = 0x200;
    public static final short OUTPUT_LINE_11 = 0x400;
    public static final short OUTPUT_LINE_12 = 0x800;


    public static final String TRACE_VAR_STR_OUTPUT1 = "Output 1";
    public static final String TRACE_VAR_STR_OUTPUT2 = "Output 2";
    public static final String TRACE_VAR_STR_OUTPUT3 = "Output 3";
    public static final String TRACE_VAR_STR_OUTPUT4 = "Output 4";
    public static final String TRACE_VAR_STR_OUTPUT5 = "Output 5";
    public static final String TRACE_VAR_STR_OUTPUT6 = "Output 6";
    public static final String TRACE_VAR_STR_OUTPUT7 = "Output 7";
    public static final String TRACE_VAR_STR_OUTPUT8 = "Output 8";
    public static final String TRACE_VAR_STR_OUTPUT9 = "Output 9";
    public static final String TRACE_VAR_STR_OUTPUT10 = "Output 10";
    public static final String TRACE_VAR_STR_OUTPUT11 = "Output 11";
    public static final String TRACE_VAR_STR_OUTPUT12 = "Output 12";



    // Unknown parameter IDs map to input 0.
    public static short getInputNumberByInputParamId(short paramId)
    {
        // The result is 0-based. The fallback 0 equals INPUT_1, so an unknown ID cannot be told
        // apart from input 1.
        short inputNumber = 0;



        // Three runs: 0x78 to 0x7F map to 0 to 7, 0xD0 to 0xD7 map to 8 to 15, and 0x160 to 0x169
        // map to 16 to 25. For example, 0xD2 gives INPUT_11, which is 10.
        switch(paramId)
        {
            case 0x78:
                inputNumber = AmplifierConstants.INPUT_1;
                break;

            case 0x79:
                inputNumber=AmplifierConstants.INPUT_2;
                break;

            case 0x7A:
                inputNumber=AmplifierConstants.INPUT_3;
                break;

            case 0x7B:
                inputNumber = AmplifierConstants.INPUT_4;
                break;

            case 0x7C:
                inputNumber = AmplifierConstants.INPUT_5;
                break;

            case 0x7D:
                inputNumber = AmplifierConstants.INPUT_6;
                break;


            case 0x7E:
                inputNumber = AmplifierConstants.INPUT_7;
                break;


            case 0x7F:
                inputNumber  = AmplifierConstants.INPUT_8;
                break;


            case 0xD0:
                inputNumber  = AmplifierConstants.INPUT_9;
                break;

            case 0xD1:
                inputNumber = AmplifierConstants.INPUT_10;
                break;

            case 0xD2:
                 inputNumber = AmplifierConstants.INPUT_11;
                break;

            case 0xD3:
                 inputNumber = AmplifierConstants.INPUT_12;
                break;

            case 0xD4:
               inputNumber =   AmplifierConstants.INPUT_13;
                break;

            case 0xD5:
                inputNumber = AmplifierConstants.INPUT_14;
                break;

            case 0xD6:
                inputNumber = AmplifierConstants.INPUT_15;
                break;

            case 0xD7:
                inputNumber = AmplifierConstants.INPUT_16;
                break;

            case 0x160:
                inputNumber = AmplifierConstants.INPUT_17;
                break;

            case 0x161:
                inputNumber = AmplifierConstants.INPUT_18;
                break;

            case 0x162:
                inputNumber =   AmplifierConstants.INPUT_19;
                break;

            case 0x163:
                 inputNumber =   AmplifierConstants.INPUT_20;
                break;

            case 0x164:
                 inputNumber =   AmplifierConstants.INPUT_21;
                break;


            case 0x165:
                 inputNumber =  AmplifierConstants.INPUT_22;
                break;


            case 0x166:
                inputNumber =  AmplifierConstants.INPUT_23;
                break;


            case 0x167:
                inputNumber =  AmplifierConstants.INPUT_24;
                break;

            case 0x168:
                inputNumber =   AmplifierConstants.INPUT_25;
                break;

            case 0x169:
                inputNumber =   AmplifierConstants.INPUT_26;
                break;

        }
        return  inputNumber;
    }

    /**
     * Returns a 0-based output number. Unmatched IDs return 0, the same as OUTPUT_1.
     */
    public static int getOutputNumberFromId(short paramId) {
        if (paramId >= 0x70
                && paramId <= 0x77) {
            return paramId - 0x70;
        }
        // Expansion outputs follow the eight standard outputs
        if (paramId >= 0x1A0
                && paramId <= 0x1A3) {
            // For example, 0x1A2 gives 8 + 2 = 10, which is OUTPUT_11.
            return 8 + paramId - 0x1A0;
        }
        return 0;
    }

    /**
     * Returns a 0-based pin number. 0x170 to 0x179 give 16 to 25, so together the ranges cover all
     * 26 inputs. Unmatched IDs give 0, the same as the first pin.
     */
    public static int getDebounceNumberFromParamId(short paramId)
    {
        // For example, 0x173 gives 0x173 - 0x170 + 16 = 19.
        int debounce_num =  (paramId >= 0xF0 &&
                paramId <= 0xFF)
                ?
                (paramId - 0xF0) :
                ((paramId >= 0x170 && paramId <= 0x179) ?
                  //Pins 16-25
                  (paramId - 0x170 + 16) :
                  // Error case
                  0
                );

        return debounce_num;
    }


    /**
     * Indexed by TRACE_VAR_BIT_NUM_OUTPUT*, so entry 0 is output 1.
     */
    public static final String[] TRACE_VAR_STR_DIGITAL_OUTPUTS = {TRACE_VAR_STR_OUTPUT1,
                                                                  TRACE_VAR_STR_OUTPUT2,
                                                                  TRACE_VAR_STR_OUTPUT3,
                                                                  TRACE_VAR_STR_OUTPUT4,
                                                                  TRACE_VAR_STR_OUTPUT5,
                                                                  TRACE_VAR_STR_OUTPUT6,
                                                                  TRACE_VAR_STR_OUTPUT7,
                                                                  TRACE_VAR_STR_OUTPUT8,
                                                                  TRACE_VAR_STR_OUTPUT9,
                                                                  TRACE_VAR_STR_OUTPUT10,
                                                                  TRACE_VAR_STR_OUTPUT11,
                                                                  TRACE_VAR_STR_OUTPUT12
    };

    public static final short TRACE_VAR_BIT_NUM_OUTPUT1 = 0;
    public static final short TRACE_VAR_BIT_NUM_OUTPUT2 = 1;
    public static final short TRACE_VAR_BIT_NUM_OUTPUT3 = 2;
    public static final short TRACE_VAR_BIT_NUM_OUTPUT4 = 3;
    public static final short TRACE_VAR_BIT_NUM_OUTPUT5 = 4;
    public static final short TRACE_VAR_BIT_NUM_OUTPUT6 = 5;
    public static final short TRACE_VAR_BIT_NUM_OUTPUT7 = 6;
    public static final short TRACE_VAR_BIT_NUM_OUTPUT8 = 7;
    public static final short TRACE_VAR_BIT_NUM_OUTPUT9 = 8;
    public static final short TRACE_VAR_BIT_NUM_OUTPUT10 = 9;
    public static final short TRACE_VAR_BIT_NUM_OUTPUT11 = 10;
    public static final short TRACE_VAR_BIT_NUM_OUTPUT12 = 11;

    /**
     * Matches the length of inputNumberChoices and INPUT_26 + 1.
     */
    public static final int MAX_INPUT_COUNT = 26;

    /**
     * Indexed by the 0-based input number, so entry 0 is "IN1".
     */
    public static final String[] inputNumberChoices =
            {"IN1","IN2","IN3","IN4","IN5","IN6","IN7","IN8",
             "IN9","IN10","IN11","IN12","IN13","IN14","IN15",
             "IN16", "IN17", "IN18", "IN19", "IN20", "IN21", "IN22",
                     "IN23", "IN24", "IN25", "IN26"

    };

    /**
     * These are 0-based indices (INPUT_n = n - 1). The INPUT_LINE_* constants below are bit masks
     * instead.
     */
    public static final short INPUT_1 = 0x00;
    public static final short INPUT_2 = INPUT_1 + 1;
    public static final short INPUT_3 = INPUT_1 + 2;
    public static final short INPUT_4 = INPUT_1 + 3;
    public static final short INPUT_5 = INPUT_1 + 4;
    public static final short INPUT_6 = INPUT_1 + 5;
    public static final short INPUT_7 = INPUT_1 + 6;
    public static final short INPUT_8 = INPUT_1 + 7;
    public static final short INPUT_9 = INPUT_1 + 8;
    public static final short INPUT_10 = INPUT_1 + 9;
    public static final short INPUT_11 = INPUT_1 + 10;
    public static final short INPUT_12 = INPUT_1 + 11;
    public static final short INPUT_13 = INPUT_1 + 12;
    public static final short INPUT_14 = INPUT_1 + 13;
    public static final short INPUT_15 = INPUT_1 + 14;
    public static final short INPUT_16 = INPUT_1 + 15;
    public static final short INPUT_17 = INPUT_1 + 16;
    public static final short INPUT_18 = INPUT_1 + 17;
    public static final short INPUT_19 = INPUT_1 + 18;
    public static final short INPUT_20 = INPUT_1 + 19;
    public static final short INPUT_21 = INPUT_1 + 20;
    public static final short INPUT_22 = INPUT_1 + 21;
    public static final short INPUT_23 = INPUT_1 + 22;
    public static final short INPUT_24 = INPUT_1 + 23;
    public static final short INPUT_25 = INPUT_1 + 24;
    public static final short INPUT_26 = INPUT_1 + 25;

    /**
     * 0-based indices: OUTPUT_n = n - 1.
     */
    public static final short OUTPUT_1 = 0x00;
    public static final short OUTPUT_2 = OUTPUT_1 + 1;
    public static final short OUTPUT_3 = OUTPUT_1 + 2;
    public static final short OUTPUT_4 = OUTPUT_1 + 3;
    public static final short OUTPUT_5 = OUTPUT_1 + 4;
    public static final short OUTPUT_6 = OUTPUT_1 + 5;
    public static final short OUTPUT_7 = OUTPUT_1 + 6;
    public static final short OUTPUT_8 = OUTPUT_1 + 7;
    public static final short OUTPUT_9 = OUTPUT_1 + 8;
    public static final short OUTPUT_10 = OUTPUT_1 + 9;
    public static final short OUTPUT_11 = OUTPUT_1 + 10;
    public static final short OUTPUT_12 = OUTPUT_1 + 11;

    /**
     * Axis = (cfg & 0x3000) >> 12, giving 0 to 3 for axes A to D. This is the same field as
     * OUT_PIN_AXIS_NUMBER.
     */
    public static final short DIGITAL_INPUTS_AXIS_NUMBER_BIT  = 0x3000;

    public static final short DIGITAL_INPUTS_AXIS_A_MASK = 0x0000;
    public static final short DIGITAL_INPUTS_AXIS_B_MASK = 0x1000;    //bit 12
    public static final short DIGITAL_INPUTS_AXIS_C_MASK = 0x2000;
    public static final short DIGITAL_INPUTS_AXIS_D_MASK = 0x3000;

    /**
     * This bit lies inside DIGITAL_INPUTS_OPTIONAL_PARAM (0x0F00).
     */
    public static final short DIGITAL_INPUTS_ALL_AXES = 0x0100;

    public static final short DIGITAL_INPUTS_OPTIONAL_PARAM = 0x0F00;

    public static final short DIGITAL_INPUTS_CONFIG_MASK = 0x00FF;

    /**
     * Holds the 0-based values 6 and 7.
     */
    public static final int XENUS_DIFFERETIAL_UNUSABLE_PIN_7 = AmplifierConstants.INPUT_7;
    public static final int XENUS_DIFFERETIAL_UNUSABLE_PIN_8 = AmplifierConstants.INPUT_8;

    // Bit masks for digital input lines
    public static final short INPUT_LINE_1  = 0x01;
    public static final short INPUT_LINE_2  = 0x02;
    public static final short INPUT_LINE_3  = 0x04;
    public static final short INPUT_LINE_4  = 0x08;
}
