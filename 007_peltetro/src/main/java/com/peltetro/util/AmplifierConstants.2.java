package com.peltetro.util;

/**
 * Firmware version thresholds and text constants used across the amplifier
 * utilities.
 */
public class AmplifierConstants
{
    /**
     * Every field here except MIN_INTEGER_STRING and MAX_INTEGER_STRING is a compile-time
     * constant, so classes that read them compile the value in. An edit reaches those classes only
     * when they are recompiled. Masking with 1 keeps only the lowest bit, so the result is always
     * 0 or 1.
     */
    static public final short NETWORK_TYPE_MASK = 1;

    static public final String LED_OFF_GIF = "ledoff.gif";
    /**
     * TAB and TAB_SEPARATOR hold the same character but are separate fields, so changing one
     * leaves the other as it is.
     */
    static public final String TAB = "\t";
    static public final String COMMA_SEPARATOR = ",";
    static public final String LED_RED_GIF = "ledred.gif";
    static public final int SCROLL_BAR_UNIT_INCREMENT = 1;
    /**
     * Code point 26, the character typed as Ctrl+Z.
     */
    static public final char CONTROL_Z = '\u001a';
    /**
     * Kept as text, so it must be parsed before arithmetic. One second written as 1000 means the
     * unit is milliseconds.
     */
    static public final String DEBOUNCE_TIME_ONE_SECOND = "1000";
    static public final int PROGRESS_BAR_DISPLAY_TIME = 1500;
    /**
     * With SCROLL_BAR_UNIT_INCREMENT at 1, a block step moves ten unit steps.
     */
    static public final int SCROLL_BAR_BLOCK_INCREMENT = 10;
    /**
     * Built by a method call, so unlike the other fields this is not a compile-time constant and
     * is set when the class initializes. The values are "-2147483648" (11 characters) and
     * "2147483647" (10 characters). A width sized to the maximum is one character short for the
     * minimum.
     */
    static public final String MIN_INTEGER_STRING = Integer.toString(Integer.MIN_VALUE);
    static public final String MAX_INTEGER_STRING = Integer.toString(Integer.MAX_VALUE);
    /**
     * Always carriage return then line feed, whatever line separator the platform uses.
     */
    static public final String NEW_LINE = "\r\n";
    static public final String TAB_SEPARATOR = "\t";

    /**
     * Thresholds are float literals compared as decimals, so the part after the point is read as a
     * fraction. 1.5F equals 1.50 and falls between 1.49 and 1.53, and a revision written 1.10 is
     * read as 1.1, which is below 1.5. Each value is the nearest float to its literal, so 0.1F is
     * about 0.100000001. A revision parsed with Float.parseFloat from the same text compares
     * equal. A revision held as the double 0.1 compares below 0.1F once the float is widened, so
     * it fails a >= check.
     */
    @SuppressWarnings("unused")
	static public final float MIN_AEM_FOR_GURLEY_VA_CUSTOM_ENCODERS = 0.41F;

    @SuppressWarnings("unused")
	static public final float MIN_XEL_FOR_ENC_OPTIONS = 0.04F;

    static public final float MIN_XML_FOR_ENC_OPTIONS = 0.02F;

    @SuppressWarnings("unused")
	static public final float MIN_XEL_FOR_NIKON_A_FORMAT_ENCODER = 0.04F;

    @SuppressWarnings("unused")
	static public final float MIN_XEL_FOR_SMART_ENC_COMMANDS = 0.04F;

    // Low frequency analog encoders
    @SuppressWarnings("unused")
	static public final float MIN_XEL_FOR_LOW_FREQUENCY_ANALOG_ENCODER = 0.09F;

    // Biss C encoder
    @SuppressWarnings("unused")
	static public final float MIN_XEL_FOR_BISS_C_ENCODER = 0.09F;

    // Analog output on Xenus
    @SuppressWarnings("unused")
	static public final float MIN_XENUS_PLUS_FOR_ANALOG_OUTPUT = 0.1F;

    // Velocity output for analog feedback
    @SuppressWarnings("unused")
	static public final float MIN_XENUS_PLUS_FOR_ANALOG_VEL_OUT = 1.70F;

    static public final float MIN_XENUS_PLUS_FOR_ENCODER_STATUS = 0.02F;

    @SuppressWarnings("unused")
	static public final float MIN_XEL_XML_FOR_TURN_ON_ENCODERS = 0.11F;

    @SuppressWarnings("unused")
	static public final float MIN_XEL_FW_FOR_EMULATED_SERIAL_ENCODER_OUTPUT = 0.15F;

    static public final float MIN_XML_FOR_LOAD_BISS_ENC = 0.29F;

    static public final float MIN_XML_FOR_NETWORK_SYNCH = 0.24F;

    @SuppressWarnings("unused")
	static public final float MIN_XEL_FOR_ECAT_FW_DNLD = 0.97F;
    
    @SuppressWarnings("unused")
	static public final float MIN_XEL_FOR_ANALOG_INDX_TRACEVAR = 1.3F;

    // Hardware error logging
    @SuppressWarnings("unused")
	static public final float MIN_FPGA_FOR_ERROR_LOG = 0.21F;

    static public final float MIN_XENUS_PLUS_FOR_SOFT_DECEL = 0.17F;

    @SuppressWarnings("unused")
	static public final float MIN_XENUS_PLUS_FOR_SAFETY_CIRCUIT = 0.2F;

    @SuppressWarnings("unused")
	static public final float MIN_XEL_XML_FOR_MTR_ENC_NONE = 0.34F;

    @SuppressWarnings("unused")
	static public final float MIN_XEL_XML_FOR_POSITION_ANALOG_ENC = 0.34F;

    @SuppressWarnings("unused")
	static public final float MIN_PLUS_FOR_MACRO_ENC_CAP_CFG = 0.16F;

    @SuppressWarnings("unused")
	static public final float MIN_PLUS_FOR_CVM = 0.31F;

    @SuppressWarnings("unused")
	static public final float MIN_FPGA_FOR_SLI_ADDRESS = 1.01F;

    @SuppressWarnings("unused")
	static public final float MIN_FPGA_FOR_BRAKE_ENABLE_DELAY_TIME = 1.01F;

    @SuppressWarnings("unused")
	static public final float MIN_XML_FOR_NIKON_A_FORMAT_ENCODER = 0.1F;

    static public final float MIN_XML_FW_FOR_EMULATED_SERIAL_ENCODER_OUTPUT = 0.17F;

    @SuppressWarnings("unused")
	static public final float MIN_FPGA_FOR_PWM_DEADBAND = 2.76F;


    static public final float MIN_FPGA_FW_FOR_TRJ_UPDATE = 0.22F;
    @SuppressWarnings("unused")
	static public final float MIN_FPGA_FW_FOR_SSI_GRAY_OPTION = 0.34F;

    @SuppressWarnings("unused")
	static public final float MIN_XEL_FOR_GURLEY_VA_CUSTOM_ENCODERS = 0.41F;

    @SuppressWarnings("unused")
	static public final float MIN_FPGA_FOR_ADVANCED_FILTERS = 0.37F;

    @SuppressWarnings("unused")
	static public final float MIN_FPGA_FOR_CTRL_LOOP_CONFIG = 0.37F;

    @SuppressWarnings("unused")
	static public final float MIN_FPGA_FOR_CAN_COMM = 1.05F;

    @SuppressWarnings("unused")
	static public final float MIN_FPGA_FOR_CAMMING = 1.17F;

    @SuppressWarnings("unused")
	static public final float MIN_FPGA_FOR_UV_CONFIG = 1.19F;

    @SuppressWarnings("unused")
	static public final float MIN_FPGA_FOR_SMART_ENC_ON_LOAD = 1.24F;

    @SuppressWarnings("unused")
	static public final float MIN_FPGAFW_FOR_BATTERY_ERR_TO_WARN = 1.26F;

    @SuppressWarnings("unused")
	static public final float MIN_FPGA_FW_FOR_SIGMA_ENC = 1.28F;

    @SuppressWarnings("unused")
	static public final float MIN_FPGA_FOR_INPUT_SHAPING = 1.33F;

    @SuppressWarnings("unused")
	static public final float MIN_FPGA_FW_FOR_GAIN_SCHEDULING = 1.35F;

    @SuppressWarnings("unused")
	static public final float MIN_FPGAFW_FOR_ZERO_ENDAT = 1.44F;

    @SuppressWarnings("unused")
	static public final float MIN_FPGAFW_FOR_ENDAT_LINEAR = 1.5F;

    @SuppressWarnings("unused")
	static public final float MIN_FPGAFW_FOR_SIN_COS_CAL_PARAMS = 1.53F;

    @SuppressWarnings("unused")
	static public final float MIN_FPGA_FW_FOR_EXTENDED_JERK_VALUE = 1.53F;

    /**
     * The extended-jerk threshold is 1.53 and this one is 4.26. Firmware from 1.53 up to below
     * 4.26 passes only the extended-jerk check.
     */
    @SuppressWarnings("unused")
	static public final float MIN_FPGA_FW_FOR_MAX_JERK_VALUE = 4.26F;

    @SuppressWarnings("unused")
	static public final float MIN_FPGA_FW_FOR_OUTPUT_COUNT_DIVIDE = 1.56F;

    @SuppressWarnings("unused")
	static public final float MIN_FPGA_FW_FOR_LOAD_SMART_ENC_ = 1.52F;

    @SuppressWarnings("unused")
	static public final float MIN_FPGA_FW_FOR_CROSS_COUPLE = 1.62F;

    @SuppressWarnings("unused")
	static public final float MIN_FPGA_FW_FOR_HIPERFACE_ENC = 1.73F;

    @SuppressWarnings("unused")
	static public final float MIN_FPGA_FW_FOR_DRIVE_CONFIG = 1.68F;

    @SuppressWarnings("unused")
	static public final float MIN_FPGAFW_FOR_ABS_AND_SSI_SMART_ENC_ON_LOAD = 1.99F;

    @SuppressWarnings("unused")
	static public final float MIN_FPGAFW_FOR_DUAL_SMART_ENCODERS = 1.99F;

    @SuppressWarnings("unused")
	static public final float MIN_FPGA_FW_FOR_MTR_WIRE_CHECK = 1.77F;


    @SuppressWarnings("unused")
	static public final float MIN_FPGA_FW_FOR_ABORT_JERK = 1.54F;

    @SuppressWarnings("unused")
	static public final float MIN_FPGA_FW_FOR_HW_OPTIONS = 2.0F;

    @SuppressWarnings("unused")
	static public final float MIN_FPGA_FW_FOR_ABS_ENC_CAL = 2.0F;

    @SuppressWarnings("unused")
	static public final float MIN_FPGA_FW_FOR_ENC_BURST = 2.0F;

    @SuppressWarnings("unused")
	static public final float MIN_FPGA_FW_FOR_CLEAR_FAULT_AND_LATCH = 1.22F;

    @SuppressWarnings("unused")
	static public final float MIN_FPGA_FW_FOR_RAW_ENC_TRACE_VAR = 2.09F;

    @SuppressWarnings("unused")
	static public final float MIN_FPGA_FW_FOR_FORCE_LIMIT_REACHED = 1.32F;

    @SuppressWarnings("unused")
	static public final float MIN_FPGA_FW_FOR_ALL_INPUTS = 1.72F;

    @SuppressWarnings("unused")
	static public final float MIN_FPGA_FOR_IO_EXTENSION = 1.54F;

    @SuppressWarnings("unused")
	static public final float MIN_FPGA_FOR_OUTPUT_SYNC0 = 1.32F;

    @SuppressWarnings("unused")
	static public final float MIN_FPGA_FOR_TYPE14_ENCODER_TEMP_SENSOR = 2.11F;

    @SuppressWarnings("unused")
	static public final float MIN_FPGA_FOR_BISS_ENCODER_AT_SERVO_RATE = 2.17F;

    @SuppressWarnings("unused")
	static public final float MIN_FPGAFW_FOR_PHASE_INIT_IGNORE_LIMIT_SWITCH = 2.17F;

    @SuppressWarnings("unused")
	static public final float MIN_FPGA_FOR_ANALOG_CMD_STEPPER = 2.19F;

    @SuppressWarnings("unused")
	static public final float MIN_FPGA_FOR_ENDAT_ENCODER_READABLE = 2.23F;

    @SuppressWarnings("unused")
	static public final float MIN_FPGA_FOR_PID_IN_GAIN_SCHED = 1.74F;

    @SuppressWarnings("unused")
	static public final float MIN_FPGA_FW_FOR_STO_FAULT = 2.16F;

    @SuppressWarnings("unused")
	static public final float MIN_FPGA_FW_FOR_HI_RES_FGEN = 1.68F;

    @SuppressWarnings("unused")
	static public final float MIN_FPGA_FW_FOR_DISABLE_WITH_AC_REMOVED = 1.72F;

    @SuppressWarnings("unused")
	static public final float MIN_FPGA_FW_FOR_FREQ_ANALYSIS = 2.28F;

    @SuppressWarnings("unused")
	static public final float MIN_FPGA_FW_FOR_OPEN_LOOP = 2.35F;

    /**
     * The open-loop threshold is 2.35 and this one is 4.92. Revisions in between pass the
     * open-loop check but not this one.
     */
    @SuppressWarnings("unused")
	static public final float MIN_FPGA_FW_FOR_TRUE_OPEN_LOOP = 4.92F;

    @SuppressWarnings("unused")
	static public final float MIN_FPGA_FW_FOR_BOOT_VERSION = 2.3F;

    @SuppressWarnings("unused")
	static public final float MIN_FPGA_FW_FOR_MISUBISHI_HG_ENCODER = 2.37F;

    @SuppressWarnings("unused")
	static public final float MIN_FPGA_FW_FOR_SP4_CROSS_COUPLE = 2.34F;

    @SuppressWarnings("unused")
	static public final float MIN_FPGA_FW_FOR_ENCODER_DOWN_SHIFT = 2.43F;

    @SuppressWarnings("unused")
	static public final float MIN_FPGA_FOR_ANALOG_POS_VEL_CMD = 2.39F;

    @SuppressWarnings("unused")
	static public final float MIN_FPGA_FOR_IP_ADDRESS = 2.6F;

    @SuppressWarnings("unused")
	static public final float MIN_FPGA_FW_FOR_SANKYO_ENC = 2.06F;

    @SuppressWarnings("unused")
	static public final float MIN_FPGA_FW_FOR_SANYO_DENKI_WIRE_SAVING_INC = 2.07F;

    @SuppressWarnings("unused")
	static public final float MIN_FPGA_FW_FOR_HIWIN_WIRE_SAVING_INC = 4.01F;

    @SuppressWarnings("unused")
	static public final float MIN_FPGA_FW_FOR_VARIABLE_FAN = 2.66F;

    @SuppressWarnings("unused")
	static public final float MIN_FW_REV_SUPPORTING_NSK_PM_MOTORS = 2.86F;

    @SuppressWarnings("unused")
	static public final float MIN_FPGA_FOR_ENC_CORRECTION_TABLE = 2.24F;

    @SuppressWarnings("unused")
	static public final float MIN_FPGA_FOR_PHASE_ADV_IN_GAIN_SCHED = 2.8F;

    @SuppressWarnings("unused")
	static public final float MIN_FPGA_FOR_DRIVE_CFG_V2 = 2.38F;

    @SuppressWarnings("unused")
	static public final float MIN_FPGAFW_FOR_ANALOG_CMD_STEPPER = 2.38F;

    @SuppressWarnings("unused")
	static public final float MIN_FPGA_FW_FOR_MX3_CROSS_COUPLE = 3.02F;

    @SuppressWarnings("unused")
	static public final float MIN_FPGAFW_FOR_PWM_DIGITAL_INPUT_CAPABLE = 1.54F;

    static public final float MIN_FPGA_FW_FOR_SSI_ERR_BITS = 2.9F;

    @SuppressWarnings("unused")
	static public final float MIN_FPGA_FOR_SLAVE_DESIRED_STATE = 3.02F;

    @SuppressWarnings("unused")
	static public final float MIN_FPGA_FW_ENC_ERROR_FILTER_CFG = 4.1F;

    @SuppressWarnings("unused")
	static public final float MIN_FPGA_FW_FOR_TAMAGAWA_TS5643_FEEDBACK = 4.27F;

    @SuppressWarnings("unused")
	static public final float MIN_FPGA_FW_FOR_STO_STATUS_OUTPUT = 3.12F;

    @SuppressWarnings("unused")
	static public final float MIN_FPGA_FW_FOR_HIPERFACE_TO_READ_DATA_ONLY_ONCE = 4.36F;

    @SuppressWarnings("unused")
	static public final float MIN_FPGA_FW_FOR_TERTIARY_ENCODER = 4.12F;

    @SuppressWarnings("unused")
	static public final float MIN_FPGA_FW_FOR_ANALOG_POT_FEEDBACK = 2.62F;

    @SuppressWarnings("unused")
	static public final float MIN_FPGA_FW_FOR_RESOLVER_CONVERTER_BOARD = 4.49F;

    @SuppressWarnings("unused")
	static public final float MIN_FPGA_FW_FOR_COPLEY_SERIAL_DSL = 4.52F;

    @SuppressWarnings("unused")
	static public final float MIN_FPGA_FW_FOR_12BIT_ANALOG_ENCODER_SHIFT = 1.61F;

    /**
     * The 12-bit shift is gated at 1.61 and this one at 4.08. Revisions between them pass only the
     * 12-bit check.
     */
    @SuppressWarnings("unused")
	static public final float MIN_FPGA_FW_FOR_14BIT_ANALOG_ENCODER_SHIFT = 4.08F;

    @SuppressWarnings("unused")
	static public final float MIN_FPGA_FW_FOR_12BIT_HIPERFACE_ENCODER_SHIFT = 2.98F;

    @SuppressWarnings("unused")
	static public final float MIN_FPGA_FW_FOR_14BIT_HIPERFACE_ENDAT_ENCODER_SHIFT = 4.59F;
    
    @SuppressWarnings("unused")
	static public final float MIN_FPGA_FW_FOR_DIFF_VS_SINGLE_ENDED_INPUT = 4.56F;

    @SuppressWarnings("unused")
    static public final float MIN_FPGA_FW_FOR_WATCHDOG_TIMEOUT = 4.18F;

    @SuppressWarnings("unused")
	static public final float MIN_FPGA_FW_FOR_YASKAWA_SIGMA_7 = 4.5F;

    @SuppressWarnings("unused")
	static public final float MIN_FPGA_FW_FOR_MODE_OPTIONS = 4.62F;

    @SuppressWarnings("unused")
	static public final float MIN_FPGA_FW_FOR_IDC_PCF = 4.64F;

    @SuppressWarnings("unused")
	static public final float MIN_FPGA_FW_FOR_IDC_ADDITIONAL_OPTIONS = 4.66F;

    @SuppressWarnings("unused")
	static public final float MIN_FPGA_FW_FOR_INITIAL_BEL_ONLY_PWM_BRAKE_OUTPUT = 2.98F;

    /**
     * The initial-only brake output is gated at 2.98, so revisions from 2.98 up to below 4.66 pass
     * that check but not this one.
     */
    @SuppressWarnings("unused")
	static public final float MIN_FPGA_FW_FOR_PWM_BRAKE_OUTPUT = 4.66F;

    @SuppressWarnings("unused")
	static public final float MIN_FPGA_FW_FOR_VEL_ERROR_USING_VEL_OUTPUT = 4.67F;

    @SuppressWarnings("unused")
    static public final float MIN_FPGA_FW_FOR_EXTENDED_BIT_RATES_ENCODER_TYPE_14 = 4.68F;

    @SuppressWarnings("unused")
    static public final float MIN_FPGA_FW_FOR_D2A_CONVERTER_CALIBRATION = 4.71F;

    @SuppressWarnings("unused")
    static public final float MIN_FPGA_FW_FOR_ABS_IMMEDIATE_HOME_USING_LOAD_ENCODER = 4.73F;

    @SuppressWarnings("unused")
    static public final float MIN_FPGA_FW_FOR_ENCODER_COSINE_ANGULAR_OFFSET = 3.12F;

    @SuppressWarnings("unused")
    static public final float MIN_FPGA_FW_FOR_MACRO_EXTRA_AUX_DATA_OPTIONS = 4.0F;

    @SuppressWarnings("unused")
    static public final float MIN_FPGA_FW_FOR_NEW_MACRO_NETWORK_SETTINGS = 4.81F;

    @SuppressWarnings("unused")
    static public final float MIN_FPGA_FW_FOR_DEVICE_NET = 4.81F;

    @SuppressWarnings("unused")
    static public final float MIN_FPGA_FW_FOR_MAX_OUTPUT_FEQUENCY_REDUCE = 2.24F;

    @SuppressWarnings("unused")
    static public final float MIN_FPGA_FW_FOR_AC_LOST_DETECTION = 1.68F;

    @SuppressWarnings("unused")
	static public final float MIN_FPGA_FW_FOR_ADVANCED_INPUT_SHAPING_FILTER = 4.82F;

    @SuppressWarnings("unused")
    static public final float MIN_FPGA_FW_FOR_ETHRENET_IP_PROTOCOL = 4.74F;

    @SuppressWarnings("unused")
	static public final float MIN_FPGA_FW_TO_DETECT_ETHERNET = 4.78F;

    @SuppressWarnings("unused")
	static public final float MIN_FPGA_FW_FOR_J1939_PROTOCOL = 4.8F;

    @SuppressWarnings("unused")
	static public final float MIN_FPGA_FW_FOR_EXTENDED_MITSUBISHI_ENDODER_OPTIONS = 4.81F;

    @SuppressWarnings("unused")
	static public final float MIN_FPGA_FW_FOR_VELOCITY_FILTER_CONFIG = 4.86F;

    @SuppressWarnings("unused")
	static public final float MIN_FPGA_FW_FOR_PWM_RC_STYLE = 4.86F;

    @SuppressWarnings("unused")
	static public final float MIN_FPGA_FW_FOR_INPUT_FUNCTION_ABORT_MOVE = 4.86F;

    @SuppressWarnings("unused")
	static public final float MIN_FPGA_FW_FOR_VELOCITY_OVER_MAX_FAULT = 4.9F;

    @SuppressWarnings("unused")
	static public final float MIN_FPGA_FW_FOR_BISS_500KHZ_BAUD_RATE = 4.95F;

    @SuppressWarnings("unused")
	static public final float MIN_FPGA_FW_FOR_SSI_NEW_OPTIONS = 4.96F;

    @SuppressWarnings("unused")
	static public final float MIN_FPGA_FW_FOR_SUPPORTED_NETWORKS = 4.96F;

    @SuppressWarnings("unused")
	static public final float MIN_FPGA_FW_FOR_3_PHASE_STEPPER_SUPPORT = 5.0F;

    @SuppressWarnings("unused")
    static public final float MIN_FPGA_FW_FOR_SCHNEIDER_ENCODER = 5.02F;

    @SuppressWarnings("unused")
    static public final float MIN_FPGA_FW_FOR_DECIMATION_SETTINGS = 5.02F;

    @SuppressWarnings("unused")
	static public final float MIN_FPGA_FW_FOR_HOMING_VIRTUAL_INDEX = 5.02F;

    @SuppressWarnings("unused")
	static public final float MIN_FPGA_FW_FOR_MAX_ACCEL_DECEL_VALUE = 4.26F;

    @SuppressWarnings("unused")
	static public final float MIN_FPGA_FW_FOR_ENHANCED_ENCODER_OUTPUT = 5.07F;

    @SuppressWarnings("unused")
	static public final float MIN_FPGA_MASTER_FW_TO_DOWNLOAD_FW_TO_NODE = 4.88F;

    @SuppressWarnings("unused")
	static public final float MIN_FPGA_FW_FOR_COPY_AXIS_ENCODER = 5.08F;


    //////////////////////8367 firmware constants /////////////////////////////
    @SuppressWarnings("unused")
	static public final float MIN_8367FW_FOR_STEPPER_PHASING_ERROR = 1.0F;

    // CAN network settings configured from amplifier
    static public final float MIN_8367_FW_FOR_CAN_NET_SETTINGS = 0.28F;

    // High speed capture input configuration
    static public final float MIN_8367FW_FOR_HS_CAPTURE_INPUT_CONFIG = 0.4F;

    // Position wrap handling
    static public final float MIN_8367_FW_FOR_POSITION_WRAP = 0.41F;

    static public final float MIN_8367_FW_FOR_MULTIDROP = 0.49F;

    /**
     * Each threshold applies only to the firmware its name prefix gives. Camming is 1.17 in the
     * FPGA group and 0.55 here, so reading the other group's constant changes which revisions
     * pass.
     */
    static public final float MIN_8367FW_FOR_CAMMING = 0.55F;

    // Position output can be selectable
    static public final float MIN_8367FW_FOR_POSITION_OUTPUT_SELECTABLE = 0.56F;

    static public final float MIN_8367FW_FOR_SOFT_DECEL_RATE_SUPPORT = 0.57F;

    // Limit switch hold support is 0.57 or newer
    static public final float MIN_8367FW_FOR_LIMIT_SW_HOLD = 0.57F;

    static public final float MIN_8367FW_FOR_VELOCITY_INTEGRAL_DRAIN = 0.57F;

    // Passive load encoder is 0.57+
    static public final float MIN_8367FW_FOR_PASSIVE_LOAD_ENC = 0.57F;

    static public final float MIN_8367FW_FOR_EST_SINE_PHASE_MODE = 0.57F;

    static public final float MIN_8367FW_FOR_GAIN_SCHEDULING = 1.09F;

    static public final float MIN_8367FW_FOR_ENDAT_ENCODER = 1.03F;

    static public final float MIN_8367FW_FOR_SSI_ENCODER = 1.05F;

    static public final float MIN_8367FW_FOR_MACRO_ENC_CAP_CFG = 0.58F;

    @SuppressWarnings("unused")
	static public final float MIN_8367FW_FOR_ANALOG_INPUT_FILTER = 1.34F;

    static public final float MIN_8367FW_FOR_FOR_FORCE_LIMIT_REACED = 1.37F;

    @SuppressWarnings("unused")
	static public final float MIN_8367FW_FOR_AMP_SCALING = 1.41F;

    static public final float MIN_8367FW_FOR_SMART_ENC_COMMANDS = 1.39F;

    static public final float MIN_8367FW_FOR_DISABLE_WITH_AC_REMOVED = 1.41F;

    @SuppressWarnings("unused")
	static public final float MIN_8367FW_FOR_I2T_TRACE = 1.57F;

    @SuppressWarnings("unused")
	static public final float MIN_8367FW_FOR_CMD_INPUT_LOST_STATUS = 1.74F;

    @SuppressWarnings("unused")
	static public final float MIN_8367FW_FOR_TRJ_UPDATE = 1.74F;

    @SuppressWarnings("unused")
	static public final float MIN_8367FW_FOR_PHASE_INT_OFFSET = 1.74F;

    static public final float MIN_8367FW_FOR_BISS_C_ENCODER = 1.89F;

    static public final float MIN_8367FW_FOR_RESOLVER_WITH_HALLS = 1.04F;

    static public final float MIN_8367FW_FOR_ENCODER_STATUS = 1.5F;

    static public final float MIN_8367FW_FOR_PWM_DEADBAND = 2.03F;

    @SuppressWarnings("unused")
	static public final float MIN_8367FW_FOR_PWM_DIGITAL_INPUT_CAPABLE = 2.05F;

    @SuppressWarnings("unused")
	static public final float MIN_8367FW_FOR_NEW_LOAD_ENCODER_ENCODING = 2.09F;

    static public final float MIN_8367FW_FOR_ZERO_ENDAT = 3.24F;

    @SuppressWarnings("unused")
	static public final float MIN_8367FW_FOR_PHASE_INIT_IGNORE_LIMIT_SWITCH = 3.42F;

    @SuppressWarnings("unused")
	static public final float MIN_8367FW_FOR_ANALOG_CMD_STEPPER = 3.47F;

    @SuppressWarnings("unused")
	static public final float MIN_8367FW_FOR_STEPNET_HOME_HARDSTOP = 1.32F;

    @SuppressWarnings("unused")
	static public final float MIN_8367FW_FOR_RMS_CURRENT = 1.56F;

    public static final float MIN_8367FW_FOR_VELOCITY_MODE_IN_DUAL_AXIS = 0.56F;
    @SuppressWarnings("unused")
    static public final float  MIN_MIN_8367FW_FOR_SMART_LOAD_ENCODERS = 2.09F;

    static public final float MIN_8367FW_FOR_BISS_LOAD_ENCODERS = 3.13F;

    static public final float MIN_8367FW_FOR_MACRO_V1_AMP = 3.19F;


    static public final float MIN_8367FW_FOR_HD_INC_E_FORMAT_ENCODER = 1.81F;
    @SuppressWarnings("unused")
	static public final float MIN_8367FW_FOR_HD_ABS_S_FORMAT_ENCODER = 1.61F;


    @SuppressWarnings("unused")
	static public final float MIN_8367FW_FOR_NIKON_A_FORMAT_ENCODER = 1.33F;

    static public final float MIN_8367FW_FOR_FPGA_VERSION = 0.54F;

    static public final float MIN_AEM_AMP_FOR_BATTERY_ERR_TO_WARN = 3.38F;


    ///////////////////////////////////////////////////////////////////////////

    static public final float MIN_SUPPORTED_ACCELUS_FW_REV = 2.46F;
	/**
	 * These minimums match the new-features thresholds below, which are also 2.46. Any revision
	 * these checks accept therefore also meets the new-features check for the same family.
	 */
	static public final float MIN_SUPPORTED_JUNUS_FW_REV = 2.46F;
	/**
	 * Supported from 3.32 but new features only from 5.22, so revisions from 3.32 up to below 5.22
	 * are accepted without the new features.
	 */
	static public final float MIN_SUPPORTED_CAN_FW_REV = 3.32F;

    /**
     * With a minimum of 0.01, every revision reported as 0.01 or above passes, and only a revision
     * of 0.00 or below fails.
     */
    static public final float MIN_SUPPORTED_8367_FW_REV = 0.01F;

// Min supported ARM version
    static public final float MIN_SUPPORTED_ARM_FW_REV = 0.08F;

    static public final float MIN_SUPPORTED_FPGA_BASED_FW_REV = 0.01F;
    

//////////////////////// ACCELUS FIRMWARE VERSION CONSTANTS ////////////////////
// Min accelus rev for new features
    static public final float MIN_ACCELUS_FW_FOR_NEW_FEATURES = 2.46F;

///////////////////////// JUNUS FIRMWARE VERSION CONSTANTS ////////////////////
    // Min Junus rev for new features
    static public final float MIN_JUNUS_FW_FOR_NEW_FEATURES = 2.46F;
    
// Min CAN rev for new features
    static public final float MIN_CAN_FW_FOR_NEW_FEATURES = 5.22F;

//////////////////////// 8367 FIRMWARE VERSION CONSTANTS ////////////////////////
// Min 8367 rev for new features
    static public final float MIN_8367_FW_FOR_NEW_FEATURES = 1.06F;

// Min 800/1514 rev for new features
   static public final float MIN_800_1514_FOR_NEW_FEATURES = 0.01F;

    /**
     * ARM revisions are supported from 0.08, have new features from 1.0, and have control-loop
     * configuration from 1.07. A revision of 1.05 gets the new features but not the loop
     * configuration.
     */
    static public final float MIN_ARM_FW_FOR_NEW_FEATURES  = 1.0F;

    static public final float MIN_ARM_FOR_CTRL_LOOP_CONFIG = 1.07F;
}
