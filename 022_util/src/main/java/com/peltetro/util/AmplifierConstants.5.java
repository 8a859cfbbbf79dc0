/*
 * Groups the named bit masks, bit numbers, enum codes, display strings and lookup tables that
 * other code uses to build and decode amplifier status words, fault latches, CANopen and MACRO
 * network status, output pin configuration, amplifier input settings, camming settings and digital
 * input mappings. The class holds only static final fields and declares no methods. Several groups
 * are meant to be used as pairs of parallel arrays, where the same index picks a mask and its
 * label. Many masks are built from, or contain, other masks in this class, so changing one value
 * can break the matching values elsewhere.
 */
package com.peltetro.util;

/**
 * Constant fields for amplifier bits, faults, CAN settings, macros, outputs and inputs.
 */
public class AmplifierConstants
{
    // bit numbers of shared data
    public static final short BIT_NUM_AMPLIFIER_FAULT = 22;
    /**
     * Each bit number n stands for the mask 1 << n. For example, 22 gives 0x00400000, which is set
     * in both EVENT_STATUS_FAULTS and OUTPUT_PIN_STANDARD_FAULT_MASK. 30 gives 0x40000000, which
     * is set only in EVENT_STATUS_FAULTS.
     */
    public static final short BIT_NUM_VELOCITY_LIMIT  = 23;
    public static final short BIT_NUM_ACCELERATION_LIMIT  = 24;
    public static final short BIT_NUM_TRACKING_WINDOW_ERROR  = 25;
    public static final short BIT_NUM_HOME_SWITCH_ACTIVE  = 26;
    public static final short BIT_NUM_NOT_SETTLED         = 27;
    public static final short BIT_NUM_VEL_TRACKING_WINDOW_ERROR = 28;
    public static final short BIT_NUM_PHASE_NOT_INITIALIZED = 29;
    public static final short BIT_NUM_COMMAND_INPUT_LOST  = 30;
    
    /**
     * The decimal literal and the hex value in its trailing comment describe the same number, so
     * keep both in step if either one changes.
     */
    public static final int DEFAULT_AVAILABLE_EVENTS = 5308319;//0x50FF9F
    /**
     * 0x44007F is EVENT_STATUS_FAULTS with bit 30 cleared. The same pattern, shifted left by 16,
     * forms the upper part of DEFAULT_FAULT_MASK_CONFIG.
     */
    public static final int OUTPUT_PIN_STANDARD_FAULT_MASK 
                                                      = 4456575;// 0x44007f
    
    public static final int FAULT = 0;
    public static final int IO_FAULT_MASK = 0x00000000;
    /**
     * Bits 16 and 17 are also part of SCOPE_WARNING_MASK.
     */
    public static final int SOFT_LIMITS = 0x00030000;
    public static final int EVENT_STATUS_FAULTS = 0x4044007F;
    /**
     * Every bit of SCOPE_WARNING_MASK is set here, so WARNING & 0x00030780 gives 0x00030780.
     */
    public static final int WARNING = 0x338B0780;
    
    // all warnings EXCEPT homeSwitch, max velocity/current/ following error 
    // to turn a warning into a fault, use a fault mask for the function.
    // for home switch use the "HomeSwitchActive" mask.
    public static final int SCOPE_WARNING_MASK    = 0x00030780;
    
    /**
     * STOPS_AUTO_PHASE_N0_SWITCHES is this mask with bits 0x0E00 cleared. LIMIT_SWITCH_ACTIVE
     * (0x0600) lies inside those cleared bits.
     */
    public static final int STOPS_AUTO_PHASE = 0x40070E3F;
    /**
     * Equals STOPS_AUTO_PHASE | 0x20000000.
     */
    public static final int STOPS_NEW_AUTO_PHASE = 0x60070E3F;
    public static final int STOPS_AUTO_PHASE_N0_SWITCHES  = 0x4007003F;
    public static final int STOPS_HOMING  = 0x4004087F;
    /**
     * Equals STOPS_AUTO_PHASE | 0x00000040.
     */
    public static final int STOPS_AUTO_TUNE              = 0x40070E7F;
    /**
     * Equals EVENT_STATUS_FAULTS with 0x00400000 cleared, which is bit BIT_NUM_AMPLIFIER_FAULT.
     */
    public static final int STOPS_SCOPE_FGEN              = 0x4004007F; 
  
    public static final int LIMIT_SWITCH_ACTIVE    = 0x0600;
    
    ////////////////////////// FAULT CONFIG ////////////////////////////////////
    // Driver Faults/////////////

    public static final int CLEAR_LATCHED_EVENT_STATUS    = 0xFFFFFFFF;
    /**
     * Each latch mask sets one bit, running from 0x1 up to 0x1000. CLEAR_LATCHED_EVENT_STATUS sets
     * all 32 bits, which as a Java int is -1.
     */
    public static final int FAULT_LATCH_DATA_FLASH_CRC    = 0x00000001;
    public static final int FAULT_LATCH_AD_OFFSET_RANGE   = 0x00000002;
    public static final int FAULT_LATCH_SHORT_CIRCUIT     = 0x00000004;
    public static final int FAULT_LATCH_AMPLIFIER_OVER_TEMPERATURE  = 0x00000008;
    public static final int FAULT_LATCH_MOTOR_TEMPERATURE = 0x00000010;
    public static final int FAULT_LATCH_OVER_VOLTAGE      = 0x00000020;
    public static final int FAULT_LATCH_UNDER_VOLTAGE     = 0x00000040;
    public static final int FAULT_LATCH_FEEDBACK_ERROR    = 0x00000080;
    public static final int FAULT_LATCH_MOTOR_PHASING_ERROR  = 0x00000100;
    public static final int FAULT_LATCH_FOLLOWING_ERROR   = 0x00000200;
    public static final int FAULT_LATCH_OVER_CURRENT      = 0x00000400;
    public static final int FAULT_LATCH_FPGA_FAULT        = 0x00000800;
    public static final int FAULT_LATCH_CMD_INPUT_LOST    = 0x00001000;

    /**
     * 0x29C is the OR of the following error (0x200), feedback error (0x80), motor temperature
     * (0x10), amplifier over temperature (0x08) and short circuit (0x04) latch bits.
     */
    public static final int FAULT_LATCH_DEFAULTS          = 0x0000029C; 
    /**
     * 0x13FF is the command-input-lost bit plus every latch bit from data flash CRC through
     * following error. FAULT_LATCH_STOPS_SCOPE_FGEN has the identical value.
     */
    public static final int FAULT_LATCH_STOPS_AUTO_TUNE   = 0x000013FF; 
    /**
     * 0x12FF is the auto tune set with the motor phasing error bit (0x100) removed.
     */
    public static final int FAULT_LATCH_STOPS_AUTO_PHASE  = 0x000012FF; 
    public static final int FAULT_LATCH_STOPS_SCOPE_FGEN  = 0x000013FF; 
    /**
     * 0x07FF covers bits 0 to 10, from data flash CRC through over current, and leaves out the
     * FPGA and command-input-lost bits.
     */
    public static final int FAULT_LATCH_STOPS_HOMING      = 0x000007FF;
    //////  CANopen  ///////////////////////////////////////////////

    public static final short CAN_ERROR_SYNC        = 0x0010;
    /**
     * The (short) casts on the combined masks below are needed because | applied to short operands
     * produces an int.
     */
    public static final short CAN_ERROR_GUARD       = 0x0020;
    public static final short CAN_ERROR_BUS_OFF     = 0x0100;
    public static final short CAN_LIMIT_TX_PASSIVE  = 0x0200;
    public static final short CAN_LIMIT_RX_PASSIVE  = 0x0400;
    public static final short CAN_LIMIT_TX_WARNING  = 0x0800;
    public static final short CAN_LIMIT_RX_WARNING  = 0x1000;
    
    /**
     * Works out to 0x1F30. CAN_OPEN_ERROR_MASK is 0x0130 and CAN_OPEN_WARNING_MASK is 0x1E00. The
     * two share no bits, and together they make up this mask.
     */
    public static final short CAN_OPEN_ALL_MASK     = 
        (short)(CAN_ERROR_SYNC | CAN_ERROR_GUARD | CAN_ERROR_BUS_OFF
        | CAN_LIMIT_TX_PASSIVE | CAN_LIMIT_RX_PASSIVE | CAN_LIMIT_TX_WARNING 
        | CAN_LIMIT_RX_WARNING);
    public static final short CAN_OPEN_ERROR_MASK   = 
            (short)(CAN_ERROR_SYNC | CAN_ERROR_GUARD | CAN_ERROR_BUS_OFF);
    
    public static final short CAN_OPEN_WARNING_MASK = 
        (short)(CAN_LIMIT_TX_PASSIVE | CAN_LIMIT_RX_PASSIVE | CAN_LIMIT_TX_WARNING 
        | CAN_LIMIT_RX_WARNING);
    
    /**
     * These are the labels collected, in mask order, into m_CANerrorStrings.
     */
    public static final String CAN_ERROR_SYNC_STR   = "Sync Error";
    public static final String CAN_ERROR_GUARD_STR  = "Guard Error";
    public static final String CAN_ERROR_BUS_OFF_STR = "Bus Off";
    public static final String CAN_ERROR_TX_PASSIVE_STR = 
                                    "Warning Limit Reached: Transmit Error Passive";
    public static final String CAN_ERROR_RX_PASSIVE_STR = 
                                    "Warning Limit Reached: Receive Error Passive";
    public static final String CAN_ERROR_TX_WARNING_STR =
                                    "Warning Limit Reached: Transmit Warning";
    public static final String CAN_ERROR_RX_WARNING_STR = 
                                    "Warning Limit Reached: Receive Warning";
 
   //CAN states
    public static final short CAN_STATE_MASK        = 0x0003;
    /**
     * The state sits in the low two bits, so status & CAN_STATE_MASK always yields one of the four
     * values 0 to 3.
     */
    public static final short CAN_STATE_DISABLED    = 0x0000;
    public static final short CAN_STATE_STOPPED     = 0x0001;
    public static final short CAN_STATE_PRE_OP      = 0x0002;
    public static final short CAN_STATE_OPERATIONAL = 0x0003;
    /**
     * The cast is required because 0x8000 exceeds Short.MAX_VALUE, which makes the stored value
     * -32768. Used with an int it sign-extends to 0xFFFF8000, so bits 16 to 31 of that int also
     * take part in the test.
     */
    public static final short CAN_DEVICENET_MASK    = (short)0x8000;
    
    /**
     * Indexed by the masked state value. For example, a status of 0x0002 & CAN_STATE_MASK gives
     * index 2, which is "Pre-operational".
     */
    public static final String[] CAN_STATES = 
    {
      "CANopen Interface Disabled", "Stopped", "Pre-operational", "Operational"  
    };
    
    /**
     * Runs in parallel with m_CANerrorStrings: index i of one matches index i of the other,
     * starting with bus off, then sync, then guard. Reordering one array without the other
     * mismatches the labels. The short values widen to positive ints because each is below 0x8000.
     */
    public static final int[] m_CANerrorMaskArray = new int[] 
    {   
        CAN_ERROR_BUS_OFF, CAN_ERROR_SYNC,      CAN_ERROR_GUARD, 
        CAN_LIMIT_TX_PASSIVE,                   CAN_LIMIT_RX_PASSIVE,
        CAN_LIMIT_TX_WARNING,                   CAN_LIMIT_RX_WARNING 
    };
    public static final String[] m_CANerrorStrings = new String[]
    {
        CAN_ERROR_BUS_OFF_STR, CAN_ERROR_SYNC_STR,  CAN_ERROR_GUARD_STR, 
        CAN_ERROR_TX_PASSIVE_STR,                   CAN_ERROR_RX_PASSIVE_STR,
        CAN_ERROR_TX_WARNING_STR,                   CAN_ERROR_RX_WARNING_STR 
    };

    ///////  Macro Net //////////////////////////////////////
    public static final int MACRO_NETWORK_DETECTED      = 0x00000001;
    /**
     * Each MACRO status flag is a single bit within 0x0F.
     */
    public static final int MACRO_DISABLED_BY_MASTER    = 0x00000002;
    public static final int MACRO_NETWORK_LOST          = 0x00000004;
    public static final int MACRO_HEARTBEAT_ERROR       = 0x00000008;
    
    /**
     * MACRO_ALL_VALID_BITS is the OR of all four flags. MACRO_ERROR_BITS leaves out
     * MACRO_NETWORK_DETECTED. MACRO_WARNING_BITS is zero, so no MACRO bit counts as a warning.
     */
    public static final int MACRO_ALL_VALID_BITS        = 0x0000000F;
    public static final int MACRO_ERROR_BITS            = 0x0000000E;
    public static final int MACRO_WARNING_BITS          = 0x00000000;
    
    /**
     * Has four entries, in the same order as macroErrorStirngs. The trailing comma inside the
     * initializer is legal Java and adds no element.
     */
    public static final int[] macroErrorMasks = new int[]
    {   
        MACRO_NETWORK_DETECTED,            MACRO_DISABLED_BY_MASTER,     
        MACRO_NETWORK_LOST,                MACRO_HEARTBEAT_ERROR, 
    };
    
    public static final String MACRO_NETWORK_DETECTED_STR   = "Network Detected";
    public static final String MACRO_DISABLED_BY_MASTER_STR = "Disabled By Master";
    public static final String MACRO_NETWORK_LOST_STR       = "Network Signal Lost";
    public static final String MACRO_HEARTBEAT_ERROR_STR    = "Heartbeat Error";
    /**
     * This label is not in macroErrorStirngs, so an index lookup into that array never returns it.
     */
    public static final String MACRO_NO_NETWORK_DETECTED_STR = 
            "Network Not Detected";
    // same order as macroErrorMasks
    public static final String[] macroErrorStirngs = new String[] 
    {   
        MACRO_NETWORK_DETECTED_STR,     MACRO_DISABLED_BY_MASTER_STR,    
        MACRO_NETWORK_LOST_STR,         MACRO_HEARTBEAT_ERROR_STR, 
    };

    //////////////////////// Input / Output Lines //////////////////////////////
    // outputs
        
    public static final long OUTPUT_FAULT_CMD_INPUT_LOST = 0x400000000000L;
    /**
     * The upper part, 0x44007F shifted left by 16, is OUTPUT_PIN_STANDARD_FAULT_MASK, and the low
     * 16 bits hold 0x0100, which is OUTPUT_ACTIVE_ON. The AXIS1 and AXIS2 variants add 0x1000 or
     * 0x2000 in the OUT_PIN_AXIS_NUMBER field. OUTPUT_FAULT_CMD_INPUT_LOST is bit 30 (0x40000000)
     * at that same shift of 16.
     */
    public static final long DEFAULT_FAULT_MASK_CONFIG = 0x44007F0100L;
    public static final long DEFAULT_FAULT_MASK_CONFIG_AXIS1 = 0x44007F1100L;
    public static final long DEFAULT_FAULT_MASK_CONFIG_AXIS2 = 0x44007F2100L;
    /**
     * Built the same way as the fault masks: 0x4000 shifted left by 16, OR OUTPUT_ACTIVE_ON, plus
     * 0x1000 or 0x2000 for the axis variants. The int literals widen to long without sign
     * extension because bit 31 is clear.
     */
    public static final long DEFAULT_BRAKE_MASK_CONFIG = 0x40000100;
    public static final long DEFAULT_BRAKE_MASK_CONFIG_AXIS1 = 0x40001100;
    public static final long DEFAULT_BRAKE_MASK_CONFIG_AXIS2 = 0x40002100;
    /**
     * Has the same value as PWM_SYNC_OUTPUT_CONFIG, 0x0200.
     */
    public static final long DEFAULT_PWM_SYNC_OUTPUT_CONFIG = 0x200L;
    public static final long DEFAULT_OUTPUT_NONE_MASK_CONFIG = 0x0000000000000000L;
    
    
    public static final String HI_STATE_ON_OFF_TEXT          = "On";
    public static final String LO_STATE_ON_OFF_TEXT          = "Off";
    public static final String HI_RADIO_BUTTON_ON_0FF_TEXT   = "Output Active On";
    public static final String LO_RADIO_BUTTON_0N_0FF_TEXT   = "Output Active Off";

    /**
     * OUTPUT_ACTIVE_ON, OUTPUT_ACTIVE_MASK and OUTPUT_ACTIVE_HIGH all equal 0x0100, and OFF and
     * LOW are both zero. Testing (cfg & OUTPUT_ACTIVE_MASK) == OUTPUT_ACTIVE_ON therefore also
     * answers the high/low question.
     */
    public static final short OUTPUT_ACTIVE_OFF  = 0x0000;
    public static final short OUTPUT_ACTIVE_ON   = 0x0100;
    public static final short OUTPUT_ACTIVE_MASK = 0x0100;

    public static final short OUTPUT_ACTIVE_HIGH = 0x0100;
    public static final short OUTPUT_ACTIVE_LOW  = 0x0;
    
    /**
     * The target codes run from 0 to 7 and fit CUSTOM_CONFIG_MASK. For example, 0x0105 & 0x0007
     * gives 5, which is TARGET_POSITION_LO_HI, while bit 0x0100 holds the active level.
     */
    public static final short TARGET_EVENT_LATCH         = 0x0001;     // latched status bits
    public static final short TARGET_EVENT_STATUS        = 0x0000;     // live status bits
    public static final short TARGET_PROGRAM_CONTROL     = 0x0002;     // program output pins
    public static final short TARGET_TRAJECTORY_STATUS   = 0x0003;
    public static final short TARGET_POSITION_WINDOW     = 0x0004;
    public static final short TARGET_POSITION_LO_HI      = 0x0005;
    public static final short TARGET_POSITION_HI_LO      = 0x0006;
    public static final short TARGET_POSITION_CROSSING   = 0x0007;

    public static final short CUSTOM_CONFIG_MASK         = 0x0007;

    /**
     * A two-bit field in bits 12 and 13. The *_AXIS1 and *_AXIS2 defaults put 0x1000 and 0x2000
     * into it.
     */
    public static final short OUT_PIN_AXIS_NUMBER        = 0x3000;
    /**
     * A single bit, 14, which lies outside both the axis field and the target field.
     */
    public static final short PROGRAM_OUTPUT_POS_SELECTION = 0x4000;

    public static final int PWM_SYNC_OUTPUT_MASK = 0x00000000;
    public static final short PWM_SYNC_OUTPUT_CONFIG = 0x0200;//PWM_sync config

    public static final int OUTPUT_UNCONFIGURED = 0;

    public static final int MOTOR_OUTPUT_ACTIVE = 0x8000;

    //////////  Amplifier Status ////////////////////////////////////
    public static final int AMP_ALL_OK = 0xFFFFFFFF;
    
    //////////////////////// Amp conf /////////////////////////////////////////
    public static final int PWM_TYPE                        = 0x00000001;
    /**
     * Each amplifier configuration flag is one bit, running from 0x01 to 0x20.
     */
    public static final int INVERT_PWM                      = 0x00000002;
    public static final int INVERT_INPUT_SIGN               = 0x00000004;
    public static final int ALLOW_FULL_OUTPUT               = 0x00000008;
    public static final int ENABLE_PWM_DEADBAND             = 0x00000010;
    public static final int ENABLE_PWM_SLOW                 = 0x00000020;
    // input signal type field 0x00000300
    public static final int INPUT_SIGNAL_TYPE               = 0x00000300;
    /**
     * Compare (cfg & INPUT_SIGNAL_TYPE) against these four values. PWM_MASK equals the whole field
     * mask, so that value means both field bits are set.
     */
    public static final int PULSE_AND_DIR_TYPE              = 0x00000000;
    public static final int PULSE_UP_PULSE_DOWN_MASK        = 0x00000100;
    public static final int QUADRATURE_MASK                 = 0x00000200;
    public static final int PWM_MASK                        = 0x00000300;
       
    /**
     * These are single bits 12, 13 and 14, sitting above the input signal type field.
     */
    public static final int PULSE_COUNT_ACTIVE_EDGE         = 0x00001000;
    public static final int DIGITAL_CONTROL_INPUT_REV_DIR   = 0x00002000;
    public static final int DIGITAL_CONTROL_USE_DIF_ENC     = 0x00004000;

    /**
     * A two-bit field in bits 14 and 15 with three named values. The pattern 0xC000 has no name
     * here.
     */
    public static final int PWM_CFG_SRC_MASK = 0xC000;
    public static final int PWM_CFG_SINGLE_ENDED = 0x0000;
    public static final int PWM_CFG_MULTI_MODE = 0x4000;
    public static final int PWM_CFG_DIFF_INPUTS = 0x8000;
    
    ////////////////////////  Camming configuration ////////////////////////////
    public static final short CAMMING_TABLE_NUMBER_MASK        = 0x000F;
    /**
     * Layout: the table number is 0 to 15 in the low nibble, bits 6 and 7 are flags, the input pin
     * is 0 to 15 after (cfg & CAMMING_INPUT_PIN_MASK) >> 8, and bits 12 and 13 hold the trigger
     * type. For example, 0x1305 decodes to table 5, pin 3 and trigger on input edge.
     */
    public static final short CAMMING_INTERNAL_MASTER          = 0x0040;
    public static final short CAMMING_IN_RAM                   = 0x0080;
    public static final short CAMMING_INPUT_PIN_MASK           = 0x0F00;
    public static final short CAMMING_TRIGGER_TYPE_MASK        = 0x3000;
    public static final short CAMMING_TRIGGER_TYPE_NONE        = 0x0000;
    public static final short CAMMING_TRIGGER_INPUT_EDGE       = 0x1000;
    public static final short CAMMING_TRIGGER_INPUT_LEVEL      = 0x2000;
    public static final short CAMMING_TRIGGER_MASTER_INDEX     = 0x3000;
    
    /**
     * Each value equals the INPUT_SIGNAL_TYPE field shifted right by 8. For example,
     * QUADRATURE_MASK 0x0200 >> 8 gives 2.
     */
    public static final int PULSE_AND_DIRECTION_VALUE           = 0;
    public static final int PULSE_UP_PULSE_DOWN_VALUE           = 1;
    public static final int QUADRATURE_VALUE                    = 2;    
   
    //////////////////////// Program outputs ///////////////////////////////////
    public static final short OUTPUT_LINE_1                     = 0x0001;
    /**
     * OUTPUT_LINE_n equals 1 << TRACE_VAR_BIT_NUM_OUTPUTn. For example, OUTPUT_LINE_4 is 0x0008,
     * which is 1 << 3.
     */
    public static final short OUTPUT_LINE_2                     = 0x0002;
    public static final short OUTPUT_LINE_3                     = 0x0004;
    public static final short OUTPUT_LINE_4                     = 0x0008;       
    public static final short OUTPUT_LINE_5                     = 0x0010;
    public static final short OUTPUT_LINE_6                     = 0x0020;
            
    public static final String TRACE_VAR_STR_OUTPUT1            = "Output 1";
    public static final String TRACE_VAR_STR_OUTPUT2            = "Output 2";
    public static final String TRACE_VAR_STR_OUTPUT3            = "Output 3";
    public static final String TRACE_VAR_STR_OUTPUT4            = "Output 4";
    public static final String TRACE_VAR_STR_OUTPUT5            = "Output 5";
    public static final String TRACE_VAR_STR_OUTPUT6            = "Output 6";
    
    /**
     * Index i labels bit TRACE_VAR_BIT_NUM_OUTPUT(i+1). The array holds Output 1 to Output 4, so
     * valid indexes are 0 to 3.
     */
    public static final String[] TRACE_VAR_STR_DIGITAL_OUTPUTS  =
    {
        TRACE_VAR_STR_OUTPUT1,
        TRACE_VAR_STR_OUTPUT2,
        TRACE_VAR_STR_OUTPUT3,
        TRACE_VAR_STR_OUTPUT4
    };    
    
    public static final short TRACE_VAR_BIT_NUM_OUTPUT1         = 0;
    public static final short TRACE_VAR_BIT_NUM_OUTPUT2         = 1;        
    public static final short TRACE_VAR_BIT_NUM_OUTPUT3         = 2;
    public static final short TRACE_VAR_BIT_NUM_OUTPUT4         = 3;
    public static final short TRACE_VAR_BIT_NUM_OUTPUT5         = 4;
    public static final short TRACE_VAR_BIT_NUM_OUTPUT6         = 5;
    
    /**
     * Equals the length of both inputNumberChoices and inputLineMasks, which have 16 entries each.
     */
    public static final int MAX_INPUT_COUNT = 16;
    public static final String[] inputNumberChoices =
    {
            "IN1","IN2","IN3","IN4","IN5","IN6","IN7","IN8","IN9",
            "IN10","IN11","IN12","IN13","IN14","IN15","IN16"
    };
    
    // Input and Output line enums
    public static final short INPUT_1           = 0x0000;
    /**
     * INPUT_n is the zero-based index n-1 into the input arrays. For example, INPUT_5 = 4 selects
     * "IN5" from inputNumberChoices and 0x0010 from inputLineMasks.
     */
    public static final short INPUT_2           = 0x0001; 
    public static final short INPUT_3           = 0x0002;
    public static final short INPUT_4           = 0x0003;
    public static final short INPUT_5           = 0x0004;
    public static final short INPUT_6           = 0x0005;
    public static final short INPUT_7           = 0x0006;
    public static final short INPUT_8           = 0x0007;    
    public static final short INPUT_9           = 0x0008;
    public static final short INPUT_10          = 0x0009; 
    public static final short INPUT_11          = 0x000A;
    public static final short INPUT_12          = 0x000B;
    public static final short INPUT_13          = 0x000C;
    public static final short INPUT_14          = 0x000D;
    public static final short INPUT_15          = 0x000E;
    public static final short INPUT_16          = 0x000F;       
    
    /**
     * OUTPUT_n uses the same zero-based numbering, covering eight outputs.
     */
    public static final short OUTPUT_1          = 0x0000;
    public static final short OUTPUT_2          = 0x0001; 
    public static final short OUTPUT_3          = 0x0002;
    public static final short OUTPUT_4          = 0x0003;
    public static final short OUTPUT_5          = 0x0004;
    public static final short OUTPUT_6          = 0x0005;
    public static final short OUTPUT_7          = 0x0006;
    public static final short OUTPUT_8          = 0x0007;
    
     
    /**
     * A digital input configuration short keeps its function in the low byte, an optional
     * parameter in 0x0F00 and the axis in 0x3000. For example, 0x1005 gives function 5 on axis B.
     */
    public static final short DIGITAL_INPUTS_AXIS_NUMBER_BIT = 0x3000; // Axis A, B, C
    public static final short DIGITAL_INPUTS_AXIS_A_MASK     = 0x0000;
    public static final short DIGITAL_INPUTS_AXIS_B_MASK     = 0x1000;
    public static final short DIGITAL_INPUTS_AXIS_C_MASK     = 0x2000;    
    public static final short DIGITAL_INPUTS_OPTIONAL_PARAM  = 0x0F00;
    public static final short DIGITAL_INPUTS_CONFIG_MASK     = 0x00FF;
    
    /**
     * These values equal INPUT_7 and INPUT_8, so they are zero-based input indexes.
     */
    public static final int XENUS_DIFFERETIAL_UNUSABLE_PIN_7 = 6;
    public static final int XENUS_DIFFERETIAL_UNUSABLE_PIN_8 = 7;
    
    // Input lines
    public static final short INPUT_LINE_1                      = 0x0001;
    /**
     * INPUT_LINE_n equals 1 << (n-1).
     */
    public static final short INPUT_LINE_2                      = 0x0002;
    public static final short INPUT_LINE_3                      = 0x0004; 
    public static final short INPUT_LINE_4                      = 0x0008;
    public static final short INPUT_LINE_5                      = 0x0010;
    public static final short INPUT_LINE_6                      = 0x0020;
    public static final short INPUT_LINE_7                      = 0x0040; 
    public static final short INPUT_LINE_8                      = 0x0080;
    public static final short INPUT_LINE_9                      = 0x0100;
    public static final short INPUT_LINE_10                     = 0x0200;
    public static final short INPUT_LINE_11                     = 0x0400;
    public static final short INPUT_LINE_12                     = 0x0800;
    public static final short INPUT_LINE_13                     = 0x1000; 
    public static final short INPUT_LINE_14                     = 0x2000;
    public static final short INPUT_LINE_15                     = 0x4000;
    /**
     * Declared int because 0x8000 does not fit a short. In inputLineMasks the short entries widen
     * to int, so inputLineMasks[i] == 1 << i for every i from 0 to 15.
     */
    public static final int INPUT_LINE_16                       = 0x8000;
    public static final int[] inputLineMasks = new int[]
    {
        INPUT_LINE_1,  //IN1  
        INPUT_LINE_2,
        INPUT_LINE_3,
        INPUT_LINE_4,
        INPUT_LINE_5,  //IN5
        INPUT_LINE_6,
        INPUT_LINE_7,
        INPUT_LINE_8,  
        INPUT_LINE_9,
        INPUT_LINE_10,  //IN10
        INPUT_LINE_11,
        INPUT_LINE_12,
        INPUT_LINE_13,
        INPUT_LINE_14,
        INPUT_LINE_15,
        INPUT_LINE_16   //IN16
    };
    
       
    public static final String TRACE_VAR_STR_INPUT1             = "Input 1";
    public static final String TRACE_VAR_STR_INPUT2             = "Input 2";
    public static final String TRACE_VAR_STR_INPUT3             = "Input 3";
    public static final String TRACE_VAR_STR_INPUT4             = "Input 4";
    public static final String TRACE_VAR_STR_INPUT5             = "Input 5";
    public static final String TRACE_VAR_STR_INPUT6             = "Input 6";
    public static final String TRACE_VAR_STR_INPUT7             = "Input 7";
    public static final String TRACE_VAR_STR_INPUT8             = "Input 8";
    public static final String TRACE_VAR_STR_INPUT9             = "Input 9";
    public static final String TRACE_VAR_STR_INPUT10            = "Input 10";
    public static final String TRACE_VAR_STR_INPUT11            = "Input 11";
    public static final String TRACE_VAR_STR_INPUT12            = "Input 12";
    public static final String TRACE_VAR_STR_INPUT13            = "Input 13";
    public static final String TRACE_VAR_STR_INPUT14            = "Input 14";
    public static final String TRACE_VAR_STR_INPUT15            = "Input 15";
    public static final String TRACE_VAR_STR_INPUT16            = "Input 16";
    
    /**
     * Index i labels bit TRACE_VAR_BIT_NUM_INPUT_(i+1). The array holds Input 1 to Input 14, so
     * valid indexes are 0 to 13.
     */
    public static final String[] TRACE_VAR_STR_DIGITAL_INPUTS   =    
    {
        TRACE_VAR_STR_INPUT1,
        TRACE_VAR_STR_INPUT2,
        TRACE_VAR_STR_INPUT3,
        TRACE_VAR_STR_INPUT4,
        TRACE_VAR_STR_INPUT5,
        TRACE_VAR_STR_INPUT6,
        TRACE_VAR_STR_INPUT7,
        TRACE_VAR_STR_INPUT8,
        TRACE_VAR_STR_INPUT9,
        TRACE_VAR_STR_INPUT10,
        TRACE_VAR_STR_INPUT11,
        TRACE_VAR_STR_INPUT12,
        TRACE_VAR_STR_INPUT13,
        TRACE_VAR_STR_INPUT14,
    };

    /**
     * These bit numbers 0 to 15 equal the INPUT_n index values and the shift amounts of the
     * INPUT_LINE_n masks.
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
    public static final short TRACE_VAR_BIT_NUM_INPUT_10 = 9;
    public static final short TRACE_VAR_BIT_NUM_INPUT_11 = 10;
    public static final short TRACE_VAR_BIT_NUM_INPUT_12 = 11;
    public static final short TRACE_VAR_BIT_NUM_INPUT_13 = 12;
    public static final short TRACE_VAR_BIT_NUM_INPUT_14 = 13;
    public static final short TRACE_VAR_BIT_NUM_INPUT_15 = 14;
    public static final short TRACE_VAR_BIT_NUM_INPUT_16 = 15;

    /**
     * Apart from "None", these texts match the entries of inputNumberChoices.
     */
    public static final String MAPPING_STR_NONE = "None";
    public static final String MAPPING_STR_IN1  = "IN1";
    public static final String MAPPING_STR_IN2  = "IN2";
    public static final String MAPPING_STR_IN3  = "IN3";
    public static final String MAPPING_STR_IN4  = "IN4";
    public static final String MAPPING_STR_IN5  = "IN5";
    public static final String MAPPING_STR_IN6  = "IN6";
    public static final String MAPPING_STR_IN7  = "IN7";
    public static final String MAPPING_STR_IN8  = "IN8";
    public static final String MAPPING_STR_IN9  = "IN9";
    public static final String MAPPING_STR_IN10  = "IN10";
    public static final String MAPPING_STR_IN11  = "IN11";
    public static final String MAPPING_STR_IN12  = "IN12";
    public static final String MAPPING_STR_IN13  = "IN13";
    public static final String MAPPING_STR_IN14  = "IN14";
    public static final String MAPPING_STR_IN15  = "IN15";
    public static final String MAPPING_STR_IN16  = "IN16";
   
    
    /**
     * Bit 31, which as an int is Integer.MIN_VALUE. A set bit makes the masked result negative, so
     * test it with != 0 rather than > 0.
     */
    public static final int INPUT_PIN_MAPPING_ENABLE_MASK = 0x80000000;
    
    /**
     * Seven bits, giving addresses 0 to 127. The mask equals the OR of CAN_ADDRESS_BIT_0_MASK
     * through CAN_ADDRESS_BIT_6_MASK.
     */
    public static final short CAN_SOFTWARE_ADDRESS_MASK = 0x007F;
    public static final short CAN_ADDR_SELECT_SWITCH_MASK = 0x0800;
    public static final short CAN_HARDWARE_ADDRESS_MASK = 0x0700;
    
    /**
     * A four-bit field in bits 12 to 15. It is declared int because 0xF000 exceeds the short
     * range.
     */
    public static final int CAN_BITRATE_MASK = 0xF000;
    
    /**
     * Seven nibble fields, with field n at bits 4n to 4n+3, read as (cfg & mask) >>> (4*n). For
     * example, 0x00000350 gives field 1 = 5 and field 2 = 3. Each field holds 0 to 15, the range
     * of INPUT_1 through INPUT_16. Bits 28 to 31 lie outside these fields and include
     * INPUT_PIN_MAPPING_ENABLE_MASK.
     */
    public static final int INPUT_MAPPING_BIT_0_MASK = 0x0000000F;
    public static final int INPUT_MAPPING_BIT_1_MASK = 0x000000F0;
    public static final int INPUT_MAPPING_BIT_2_MASK = 0x00000F00;
    public static final int INPUT_MAPPING_BIT_3_MASK = 0x0000F000;
    public static final int INPUT_MAPPING_BIT_4_MASK = 0x000F0000;
    public static final int INPUT_MAPPING_BIT_5_MASK = 0x00F00000;
    public static final int INPUT_MAPPING_BIT_6_MASK = 0x0F000000;
    
    /**
     * Single bits 0 to 6, whose OR is 0x007F.
     */
    public static final short CAN_ADDRESS_BIT_0_MASK = 0x0001;
    public static final short CAN_ADDRESS_BIT_1_MASK = 0x0002;
    public static final short CAN_ADDRESS_BIT_2_MASK = 0x0004;
    public static final short CAN_ADDRESS_BIT_3_MASK = 0x0008;
    public static final short CAN_ADDRESS_BIT_4_MASK = 0x0010;
    public static final short CAN_ADDRESS_BIT_5_MASK = 0x0020;
    public static final short CAN_ADDRESS_BIT_6_MASK = 0x0040;
    
    /**
     * Runs in parallel with canBitRateValues. For example, index 2 gives "500kbit/s" and 500000.
     */
    public static final String[] canBitRateStrings =
    {
        "1Mbit/s",
        "800kbit/s",
        "500kbit/s",
        "250kbit/s",
        "125kbit/s",
        "50kbit/s",
        "20kbit/s"
    };
    /**
     * The C-style declarator int name[] declares the same type as int[]. The products are constant
     * expressions, and the largest, 1000000, fits an int. devnetBitRateStrings repeats the texts
     * at indexes 2 to 4 of canBitRateStrings.
     */
    public static final int canBitRateValues[] = 
    {
        1000*1000,
        800*1000,
        500*1000,
        250*1000,
        125*1000,
        50*1000,
        20*1000
    };
    
    // DeviceNet bit rates
    public static final String[] devnetBitRateStrings =
    {
        "500kbit/s",
        "250kbit/s",
        "125kbit/s"
    };
}
