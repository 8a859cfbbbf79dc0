/*
 * Holds shared constants: a scroll block step, the text forms of the int limits, a CR LF line
 * break and a tab, and a long list of float thresholds whose names pair a drive family, part,
 * firmware line or feature with a minimum revision. The only values computed at run time are the
 * two integer strings, which are built once when the class is initialized. There is no lookup or
 * grouping logic here, so a threshold relates to a revision only through plain numeric comparison
 * of floats.
 */
package com.peltetro.util;

/**
 * Every member is a static field. The primitive and String fields with literal initializers are
 * compile-time constants, so classes that use them copy the value in when they are compiled and
 * must be rebuilt to see a changed number.
 */
public class AmplifierConstants
{
	// scroll bar block increment
	public static final int SCROLL_BAR_BLOCK_INCREMENT = 10;

	// string forms of the int limits
	public static final String MIN_INTEGER_STRING = Integer
			.toString(Integer.MIN_VALUE);
	/**
	 * This field and the one above come from a method call, so they are not compile-time constants
	 * and are read from this class at run time. Their values are "-2147483648" (11 characters) and
	 * "2147483647" (10 characters).
	 */
	public static final String MAX_INTEGER_STRING = Integer
			.toString(Integer.MAX_VALUE);

	// line and tab separators
	public static final String NEW_LINE = "\r\n";
	/**
	 * NEW_LINE above is always a CR LF pair, whatever the host's System.lineSeparator() would
	 * return. Like this tab, it is a compile-time constant.
	 */
	public static final String TAB_SEPARATOR = "\t";
 
	/**
	 * Each (float) cast narrows a double literal to the nearest float, so a value like 2.46 is not
	 * stored exactly. Here it becomes about 2.4600000381, just above 2.46. A revision kept as the
	 * double 2.46 and tested with >= against this field therefore fails, while the same revision
	 * narrowed to float the same way compares equal.
	 */
	public static final float MIN_SUPPORTED_ACCELUS_FW_REV = (float) 2.46;
	public static final float MIN_SUPPORTED_JUNUS_FW_REV = (float) 2.46;
	public static final float MIN_SUPPORTED_CAN_FW_REV = (float) 3.32;
	public static final float MIN_SUPPORTED_8367_FW_REV = (float) 0.01;
	public static final float MIN_SUPPORTED_ARM_FW_REV = (float) 0.08;
	public static final float MIN_SUPPORTED_FPGA_BASED_FW_REV = (float) 0.01;

	
	/**
	 * Accelus and Junus keep the same 2.46 as their supported minimum above. For CAN and 8367 the
	 * value is higher: 5.22 against 3.32, and 1.06 against 0.01.
	 */
	public static final float MIN_ACCELUS_FW_FOR_NEW_FEATURES = (float) 2.46;
	public static final float MIN_JUNUS_FW_FOR_NEW_FEATURES = (float) 2.46;
	public static final float MIN_CAN_FW_FOR_NEW_FEATURES = (float) 5.22;
	public static final float MIN_8367_FW_FOR_NEW_FEATURES = (float) 1.06;
	public static final float MIN_800_1514_FOR_NEW_FEATURES = (float) 0.01;
	
	/**
	 * Casting the integer 1 to float gives exactly 1.0, so unlike most values here it carries no
	 * rounding.
	 */
	public static final float MIN_ARM_FW_FOR_NEW_FEATURES = (float) 1;

	public static final float MIN_ARM_FOR_CTRL_LOOP_CONFIG = (float) 1.07;

	public static final float MIN_AEM_FOR_GURLEY_VA_CUSTOM_ENCODERS = (float) 0.41;

	public static final float MIN_XEL_FOR_ENC_OPTIONS = (float) 0.04;
	public static final float MIN_XML_FOR_ENC_OPTIONS = (float) 0.02;
	public static final float MIN_XEL_FOR_NIKON_A_FORMAT_ENCODER = (float) 0.04;
	public static final float MIN_XEL_FOR_SMART_ENC_COMMANDS= (float) 0.04;
	public static final float MIN_XEL_FOR_LOW_FREQUENCY_ANALOG_ENCODER= (float) 0.09;
	public static final float MIN_XEL_FOR_BISS_C_ENCODER = (float) 0.09;
	public static final float MIN_XENUS_PLUS_FOR_ANALOG_OUTPUT = (float) 0.10;
	/**
	 * As a number, 1.7 is the same as 1.70, so it ranks above every 1.x value below 1.70. A
	 * revision of 1.10 does not reach it, even though it passes the 0.10 analog-output threshold
	 * on the line above.
	 */
	public static final float MIN_XENUS_PLUS_FOR_ANALOG_VEL_OUT = (float) 1.7;
	
	public static final float MIN_XENUS_PLUS_FOR_ENCODER_STATUS = (float) 0.02;
	
	public static final float MIN_XEL_XML_FOR_TURN_ON_ENCODERS = (float) 0.11;
	
	public static final float MIN_XEL_FW_FOR_EMULATED_SERIAL_ENCODER_OUTPUT = (float) 0.15;
	
	public static final float MIN_XML_FOR_LOAD_BISS_ENC = (float) 0.29;
	
	public static final float MIN_XML_FOR_NETWORK_SYNCH = (float) 0.24;
	
	public static final float MIN_XEL_FOR_ECAT_FW_DNLD = (float) 0.97;
	
	public static final float MIN_XEL_FOR_ANALOG_INDX_TRACEVAR = (float) 1.3;
	/**
	 * Threshold names are prefixed by the device or firmware line they concern, such as FPGA, XEL,
	 * XML or Xenus plus, but prefixes are interleaved, so values must be compared only within the
	 * group the name states.
	 */
	public static final float MIN_FPGA_FOR_ERROR_LOG = (float) 0.21;
	public static final float MIN_XENUS_PLUS_FOR_SOFT_DECEL = (float) 0.17;
	
	public static final float MIN_XENUS_PLUS_FOR_SAFETY_CIRCUIT = (float) 0.20;
	
	public static final float MIN_XEL_XML_FOR_MTR_ENC_NONE = (float) 0.34;
	
	public static final float MIN_XEL_XML_FOR_POSITION_ANALOG_ENC = (float) 0.34;
	
	public static final float MIN_PLUS_FOR_MACRO_ENC_CAP_CFG = (float) 0.16;
	
	public static final float MIN_PLUS_FOR_CVM = (float) 0.31;
	
	public static final float MIN_FPGA_FOR_SLI_ADDRESS = (float) 1.01;
	public static final float MIN_FPGA_FOR_BRAKE_ENABLE_DELAY_TIME = (float) 1.01;
	
	public static final float MIN_XML_FOR_NIKON_A_FORMAT_ENCODER = (float) 0.1;
	public static final float MIN_XML_FW_FOR_EMULATED_SERIAL_ENCODER_OUTPUT = (float) 0.17;

	public static final float MIN_FPGA_FOR_PWM_DEADBAND = (float) 0.17;
	public static final float MIN_FPGA_FW_FOR_TRJ_UPDATE = (float) 0.22;
	
	public static final float MIN_FPGA_FW_FOR_SSI_GRAY_OPTION = (float) 0.34;
	public static final float MIN_XEL_FOR_GURLEY_VA_CUSTOM_ENCODERS = (float) 0.41;
	
	public static final float MIN_FPGA_FOR_ADVANCED_FILTERS =  (float) 0.37;
	
	public static final float MIN_FPGA_FOR_CTRL_LOOP_CONFIG =  (float) 0.37;
	
	public static final float MIN_FPGA_FOR_CAN_COMM =  (float) 1.05;
	public static final float MIN_FPGA_FOR_CAMMING =  (float) 1.17;
	public static final float MIN_FPGA_FOR_UV_CONFIG =  (float) 1.19;
	public static final float MIN_FPGA_FOR_SMART_ENC_ON_LOAD =  (float) 1.24;
	public static final float MIN_FPGAFW_FOR_BATTERY_ERR_TO_WARN =  (float) 1.26;
	public static final float MIN_FPGA_FW_FOR_SIGMA_ENC =  (float) 1.28;
	public static final float MIN_FPGA_FOR_INPUT_SHAPING =  (float) 1.33;
	public static final float MIN_FPGA_FW_FOR_GAIN_SCHEDULING =  (float) 1.35;
	public static final float MIN_FPGAFW_FOR_ZERO_ENDAT =  (float) 1.44;
	/**
	 * Read as a float, 1.5 equals 1.50, so it sits between the 1.44 just above and the 1.53 just
	 * below. It does not rank as a small step after 1.44.
	 */
	public static final float MIN_FPGAFW_FOR_ENDAT_LINEAR =  (float) 1.5;
	public static final float MIN_FPGAFW_FOR_SIN_COS_CAL_PARAMS =  (float) 1.53;
	public static final float MIN_FPGA_FW_FOR_EXTENDED_JERK_VALUE =  (float) 1.53;
	public static final float MIN_FPGA_FW_FOR_OUTPUT_COUNT_DIVIDE =  (float) 1.56;
	/**
	 * The fields are not sorted by value: this 1.52 follows a 1.56, and the next lines go 1.62,
	 * 1.73, 1.68. No threshold can be inferred from its neighbours.
	 */
	public static final float MIN_FPGA_FW_FOR_LOAD_SMART_ENC_ =  (float) 1.52;
	public static final float MIN_FPGA_FW_FOR_CROSS_COUPLE =  (float) 1.62;
	public static final float MIN_FPGA_FW_FOR_HIPERFACE_ENC =  (float) 1.73;
	public static final float MIN_FPGA_FW_FOR_DRIVE_CONFIG = (float) 1.68;
	public static final float MIN_FPGAFW_FOR_ABS_AND_SSI_SMART_ENC_ON_LOAD = (float) 1.99;
	public static final float MIN_FPGAFW_FOR_DUAL_SMART_ENCODERS = (float) 1.99;
	public static final float MIN_FPGA_FW_FOR_MTR_WIRE_CHECK = (float) 1.77;
	public static final float MIN_FPGA_FW_FOR_ABORT_JERK =  (float) 1.54;
	/**
	 * 2.0 is exact as a float, and three FPGA features share it, so a revision that passes one of
	 * these three passes all of them.
	 */
	public static final float MIN_FPGA_FW_FOR_HW_OPTIONS =  (float) 2.0;
	public static final float MIN_FPGA_FW_FOR_ABS_ENC_CAL =  (float) 2.0;
	public static final float MIN_FPGA_FW_FOR_ENC_BURST =  (float) 2.0;
	public static final float MIN_FPGA_FW_FOR_CLEAR_FAULT_AND_LATCH = (float) 1.22;
	public static final float MIN_FPGA_FW_FOR_RAW_ENC_TRACE_VAR = (float) 2.09;
	public static final float MIN_FPGA_FW_FOR_FORCE_LIMIT_REACHED = (float) 1.32;
	public static final float MIN_FPGA_FW_FOR_ALL_INPUTS = (float) 1.72;
	public static final float MIN_FPGA_FOR_IO_EXTENSION = (float) 1.54;
	public static final float MIN_FPGA_FOR_OUTPUT_SYNC0 = (float) 1.32;
	public static final float MIN_FPGA_FOR_TYPE14_ENCODER_TEMP_SENSOR = (float) 2.11;
	public static final float MIN_FPGA_FOR_BISS_ENCODER_AT_SERVO_RATE = (float) 2.17;
	public static final float MIN_FPGAFW_FOR_PHASE_INIT_IGNORE_LIMIT_SWITCH = (float) 2.17;
	public static final float MIN_FPGA_FOR_ANALOG_CMD_STEPPER = (float) 2.19;
	public static final float MIN_FPGA_FOR_ENDAT_ENCODER_READABLE = (float) 2.23;
	public static final float MIN_FPGA_FOR_PID_IN_GAIN_SCHED = (float) 1.74;
	public static final float MIN_FPGA_FW_FOR_STO_FAULT = (float) 2.16;
	public static final float MIN_FPGA_FW_FOR_HI_RES_FGEN = (float) 1.68;
	
	public static final float MIN_FPGA_FW_FOR_FREQ_ANALYSIS = (float) 2.28;
	public static final float MIN_FPGA_FW_FOR_OPEN_LOOP = (float) 2.35;
	/**
	 * 2.30 and 2.3 are the same float, so the trailing zero has no effect on comparison.
	 */
	public static final float MIN_FPGA_FW_FOR_BOOT_VERSION = (float) 2.30;
	public static final float MIN_FPGA_FW_FOR_MISUBISHI_HG_ENCODER = (float) 2.37;
	public static final float MIN_FPGA_FW_FOR_SP4_CROSS_COUPLE = (float) 2.34;
	
	public static final float MIN_FPGA_FW_FOR_ENCODER_DOWN_SHIFT = (float) 2.43;
	
	public static final float MIN_FPGA_FOR_ANALOG_POS_VEL_CMD = (float) 2.39;
	
	public static final float MIN_FPGA_FOR_IP_ADDRESS = (float) 2.60;
	
	public static final float MIN_FPGA_FW_FOR_SANKYO_ENC = (float) 2.06;
	public static final float MIN_FPGA_FW_FOR_VARIABLE_FAN = (float) 2.66;
	public static final float MIN_FW_REV_SUPPORTING_NSK_PM_MOTORS = (float) 2.86;
	
	public static final float MIN_FPGA_FOR_ENC_CORRECTION_TABLE = (float) 2.24;
	/**
	 * 2.8 ranks as 2.80, above the 2.38 on the next line and above most FPGA values here. The only
	 * higher ones are 2.86, 3.02 and 4.10.
	 */
	public static final float MIN_FPGA_FOR_PHASE_ADV_IN_GAIN_SCHED = (float) 2.8;
	public static final float MIN_FPGA_FOR_DRIVE_CFG_V2 = (float) 2.38;
	public static final float MIN_FPGA_FW_FOR_MX3_CROSS_COUPLE = (float) 3.02;
	public static final float MIN_FPGAFW_FOR_PWM_DIGITAL_INPUT_CAPABLE = (float) 1.54;
	
	public static final float MIN_FPGA_FOR_SLAVE_DESIRED_STATE = (float) 3.02;
	/**
	 * At 4.10, this is the highest FPGA threshold in the class.
	 */
	public static final float MIN_FPGA_FW_ENC_ERROR_FILTER_CFG = (float) 4.10;
	
	public static final float MIN_8367FW_FOR_STEPPER_PHASING_ERROR = (float) 1.0;
	public static final float MIN_8367_FW_FOR_CAN_NET_SETTINGS = (float) 0.28;

	public static final float MIN_8367FW_FOR_HS_CAPTURE_INPUT_CONFIG = (float) 0.4;

	// position wrap support
	public static final float MIN_8367_FW_FOR_POSITION_WRAP = (float) 0.41;

	/**
	 * The 8367 thresholds below span from 0.28 up to 3.47, and they are likewise listed out of
	 * numeric order.
	 */
	public static final float MIN_8367_FW_FOR_MULTIDROP = (float) 0.49;

	public static final float MIN_8367FW_FOR_CAMMING = (float) 0.55;
	public static final float MIN_8367FW_FOR_POSITION_OUTPUT_SELECTABLE = (float) 0.56;

	public static final float MIN_8367FW_FOR_SOFT_DECEL_RATE_SUPPORT = (float) 0.57;
	public static final float MIN_8367FW_FOR_LIMIT_SW_HOLD = (float) 0.57;
	public static final float MIN_8367FW_FOR_VELOCITY_INTEGRAL_DRAIN = (float) 0.57;

	public static final float MIN_8367FW_FOR_PASSIVE_LOAD_ENC = (float) 0.57;
	public static final float MIN_8367FW_FOR_EST_SINE_PHASE_MODE = (float) 0.57;
	public static final float MIN_8367FW_FOR_GAIN_SCHEDULING = (float) 1.09;

	// Support was added to read from endat encoders.
	public static final float MIN_8367FW_FOR_ENDAT_ENCODER = (float) 1.03;
	// Added support for SSI encoders
	public static final float MIN_8367FW_FOR_SSI_ENCODER = (float) 1.05;
	public static final float MIN_8367FW_FOR_MACRO_ENC_CAP_CFG = (float) 0.58;
	public static final float MIN_8367FW_FOR_ANALOG_INPUT_FILTER = (float) 1.34;
	
	public static final float MIN_8367FW_FOR_FOR_FORCE_LIMIT_REACED = (float) 1.37;
	
	public static final float MIN_8367FW_FOR_AMP_SCALING = (float) 1.41;
	public static final float MIN_8367FW_FOR_SMART_ENC_COMMANDS = (float) 1.39;
	public static final float MIN_8367FW_FOR_DISABLE_WITH_AC_REMOVED = (float) 1.41;
	
	public static final float MIN_8367FW_FOR_I2T_TRACE = (float) 1.57;
	
	public static final float MIN_8367FW_FOR_CMD_INPUT_LOST_STATUS = (float) 1.74;
	public static final float MIN_8367FW_FOR_TRJ_UPDATE = (float) 1.74;
	public static final float MIN_8367FW_FOR_PHASE_INT_OFFSET = (float) 1.74;
	
	public static final float MIN_8367FW_FOR_BISS_C_ENCODER = (float) 1.89;
	public static final float MIN_8367FW_FOR_RESOLVER_WITH_HALLS = (float) 1.04;
	
	public static final float MIN_8367FW_FOR_ENCODER_STATUS = (float) 1.50;
	public static final float MIN_8367FW_FOR_PWM_DEADBAND = (float) 2.03;
	public static final float MIN_8367FW_FOR_PWM_DIGITAL_INPUT_CAPABLE = (float) 2.05;
	
	public static final float MIN_8367FW_FOR_NEW_LOAD_ENCODER_ENCODING = (float) 2.09;
	public static final float MIN_8367FW_FOR_ZERO_ENDAT = (float) 3.24;
	public static final float MIN_8367FW_FOR_PHASE_INIT_IGNORE_LIMIT_SWITCH = (float) 3.42;
	public static final float MIN_8367FW_FOR_ANALOG_CMD_STEPPER = (float) 3.47;
	
	/**
	 * Although it appears among values above 2, this threshold is only 0.56.
	 */
	public static final float MIN_8367FW_FOR_VELOCITY_MODE_IN_DUAL_AXIS = (float) 0.56;
	
	public static final float MIN_MIN_8367FW_FOR_SMART_LOAD_ENCODERS = (float) 2.09;
	
	public static final float MIN_8367FW_FOR_BISS_LOAD_ENCODERS = (float) 3.13;
	public static final float MIN_8367FW_FOR_MACRO_V1_AMP = (float) 3.19;
	
	public static final float MIN_8367FW_FOR_HD_INC_E_FORMAT_ENCODER = (float) 1.81;
	public static final float MIN_8367FW_FOR_HD_ABS_S_FORMAT_ENCODER = (float) 1.61;
	public static final float MIN_8367FW_FOR_NIKON_A_FORMAT_ENCODER = (float) 1.33;
	public static final float MIN_8367FW_FOR_FPGA_VERSION = (float) 0.54;

	
	/**
	 * The AEM and AEP amplifier thresholds are separate numbers from the FPGA ones for similar
	 * features. For example, the SSI gray option is 2.09 here and 0.34 for FPGA firmware.
	 */
	public static final float MIN_AEM_AMP_FOR_BATTERY_ERR_TO_WARN = (float) 3.38; 
	public static final float Min_AEP_AMP_FW_FOR_EMULATED_SERIAL_ENCODER_OUTPUT = (float) 2.11; 
	public static final float MIN_AEP_AMP_FW_FOR_SSI_GRAY_OPTION = (float) 2.09; 
	public static final float MIN_AEP_AMP_FW_FOR_ENDAT_ENCODER_READABLE = (float) 3.14; 
	
	/**
	 * The 807 firmware thresholds fall between 3.36 and 5.58.
	 */
	public static final float MIN_807FW_FOR_CURRENT_SLOPE = (float) 3.36;
	
	public static final float MIN_807FW_FOR_STEPPER_PHASING_ERROR = (float) 4.66;
	
	// advanced output support
	public static final float MIN_807FW_ADVANCED_OUTPUTS = (float) 4.80;
	
	/**
	 * 4.85 lies above both the 4.80 advanced-output value and the 4.36 multidrop and CAN value
	 * just below, so passing this one implies passing those three.
	 */
	public static final float MIN_807FW_FOR_CAMMING = (float) 4.85;
	
	//  multidrop protocol
	public static final float MIN_807FW_FOR_MULTI_DROP = (float) 4.36;
	public static final float MIN_807FW_FOR_CAN_COMM = (float) 4.36;
	
	/**
	 * DeviceNet multidrop needs 5.03, higher than the 4.36 of the general multidrop threshold
	 * above it.
	 */
	public static final float MIN_807FW_FOR_DEVICENET_MULTIDROP = (float) 5.03;
	public static final float MIN_807FW_FOR_LIMIT_SW_HOLD = (float) 5.02;
	
	public static final float MIN_807FW_FOR_CAN_NET_SETTINGS = (float) 5.02;
	
	public static final float MIN_807FW_FOR_PASSIVE_LOAD_ENC = (float) 5.15;
	public static final float MIN_807FW_FOR_POSITION_OUTPUT_SELECTABLE = (float) 5.15;
	 
	
	public static final float MIN_807FW_FOR_VELOCITY_INTEGRAL_DRAIN = (float) 5.18;
	 
	
	/**
	 * The three thresholds here are listed in descending order: 4.94, 4.68, 4.58.
	 */
	public static final float MIN_807FW_FOR_EXTENDED_FW_VERSION = (float) 4.94;
	public static final float MIN_807FW_FOR_MULTI_MODE_INPUT_SUPPORT = (float) 4.68;
	public static final float MIN_807FW_FOR_SOFT_DECEL_RATE_SUPPORT = (float) 4.58;
	
	public static final float MIN_807FW_FOR_ESTIMATED_SINE_COMMUTATION = (float) 4.7;
	
	public static final float MIN_807FW_FOR_HS_CAPTURE_INPUT_CONFIG = (float) 5.12;
	
	public static final float MIN_807FW_FOR_STEPNET_HOME_HARDSTOP = (float) 5.34;
	
	public static final float MIN_807FW_FOR_CMD_INPUT_LOST_STATUS = (float) 5.36;
	
	public static final float MIN_807FW_FOR_PHASE_INT_OFFSET = (float) 5.37;
	
	/**
	 * The space before the semicolon has no effect; the value is simply 5.47.
	 */
	public static final float MIN_807FW_FOR_AMP_SCALING = (float) 5.47 ;
	
	public static final float MIN_807FW_FOR_ADV_CAN_PARAMS = (float) 5.34;
	
	public static final float MIN_807FW_FOR_PWM_DEADBAND = (float) 5.58;
	 
	
	/**
	 * These two names carry no family prefix. They share the float type and comparison rules of
	 * the rest.
	 */
	public static final float MIN_AMP_FW_FOR_PWM_SYNCH = (float) 1.86;
	
	public static final float MIN_AMP_FW_FOR_NETWORK_SYNCH = (float) 2.12;  
	
	
	/**
	 * The product-support thresholds from here on are independent of the feature thresholds above,
	 * even where the values match.
	 */
	public static final float MIN_FW_REV_SUPPORTING_XSL = (float) 4.06;
	public static final float MIN_FW_REV_SUPPORTING_ACP_20B = (float) 4.34;
	
	public static final float MIN_FW_REV_SUPPORTING_ACJ = (float) 4.5;
	public static final float MIN_FW_REV_SUPPORTING_ACJ_S = (float) 4.86;
	/**
	 * 5.25 is above the 4.86 and 4.5 of the two ACJ entries before it.
	 */
	public static final float MIN_FW_REV_SUPPORTING_ACJ_IntuitiveSpec = (float) 5.25;
	
	/**
	 * This has the same 4.64 as the deprecated version-4 Xenus panel field below. Deprecated
	 * fields still compile and return their values, but their users get deprecation warnings.
	 */
	public static final float MIN_FW_REV_SUPPORTING_XSL_DIFF = (float) 4.64;
	
	
	//for version 3 branch
	@Deprecated
	public static final float MIN_FW_REV_SUPPORTING_XENUS_PANEL_20D_IN_3_BRANCH = (float) 3.41;
	
	// for version 4 branch
	@Deprecated
	public static final float MIN_FW_REV_SUPPORTING_XENUS_PANEL_20D = (float) 4.64;
	
	/**
	 * 4.66 equals MIN_807FW_FOR_STEPPER_PHASING_ERROR. As floats cast from the same literal, the
	 * two compare exactly equal.
	 */
	public static final float MIN_FW_REV_SUPPORTING_ACP_ISOLATED = (float) 4.66;

	public static final float MIN_FW_REV_SUPPORTING_800_1514 = (float) 0.01;
	
	public static final float MIN_FW_REV_SUPPORTING_XTL_R = (float) 0.58;
	public static final float MIN_FW_REV_SUPPORTING_XSJ = (float) 1.0;
	public static final float MIN_FW_REV_SUPPORTING_XTL = (float) 1.08;
	
	/**
	 * At 0.5, the UVPWM threshold is lower than the 1.08 plain XTL threshold two lines above.
	 */
	public static final float MIN_FW_REV_SUPPORTING_XTL_UVPWM = (float) 0.5;
	
	public static final float MIN_FW_REV_SUPPORTING_ADP = (float) 1.08;
	public static final float MIN_FW_REV_SUPPORTING_AMP_OBS = (float) 1.08;
	public static final float MIN_FW_REV_SUPPORTING_AEP_OBS = (float) 1.08;
	public static final float MIN_FW_REV_SUPPORTING_XSJ_RESOLVER = (float) 1.07;
	public static final float MIN_FW_REV_SUPPORTING_STX_OBS = (float) 1.11;

	public static final float MIN_FW_REV_SUPPORTING_3_AXIS =  (float) 1.21;
	public static final float MIN_FW_REV_SUPPORTING_STX = 	(float) 1.37;
	public static final float MIN_FW_FOR_SUPPORTING_AEP 	= (float) 1.37;
	

	// all 800-1663 parts
	public static final float MIN_FW_REV_SUPPORTING_800_1663 = (float) 1.57;
	 
	/**
	 * This matches the 800-1663 value of 1.57 exactly, while the ACM and ACJ R variants differ:
	 * 2.07 and 1.44.
	 */
	public static final float MIN_FW_REV_SUPPORTING_ACK_R = (float) 1.57;
	public static final float MIN_FW_REV_SUPPORTING_ACM_R = (float) 2.07;
	public static final float MIN_FW_REV_SUPPORTING_ACJ_R = (float) 1.44;
	
	public static final float MIN_FW_REV_SUPPORTING_ADP_R = (float) 1.73;
	
	public static final float MIN_FW_REV_SUPPORTING_XEL = (float) 0.01;
	public static final float MIN_FW_REV_SUPPORTING_XEL_R = (float) 0.17;
	
	public static final float MIN_FW_REV_SUPPORTING_XML = (float) 0.01;
	public static final float MIN_FW_REV_SUPPORTING_XML_R = (float) 0.17;
	
	/**
	 * Its R counterpart two lines below is Float.MAX_VALUE, which no finite revision reaches. A
	 * test of rev >= that constant is false for every finite float, while this 0.43 threshold can
	 * be met.
	 */
	public static final float MIN_FW_REV_SUPPORTING_XPL = (float) 0.43;
	// there is no revision support
	public static final float MIN_FW_REV_SUPPORTING_XPL_R = Float.MAX_VALUE;
	 
	
	
	/**
	 * 0.25 is far below the 3.38 AEM battery threshold, so the two are unrelated scales despite
	 * the shared prefix.
	 */
	public static final float MIN_FW_REV_SUPPORTING_AEM = (float) 0.25; 
	
	public static final float MIN_FW_REV_SUPPORTING_APM = (float) 1.07;
	
	/**
	 * 5.36 and 5.46 are the highest product-support thresholds here.
	 */
	public static final float MIN_FW_REV_SUPPORTING_800_1610 = (float) 5.36;
	public static final float MIN_FW_REV_SUPPORTING_800_1624 = (float) 5.46;
	
	
	/**
	 * This is the last field. New thresholds follow the same public static final float pattern.
	 */
	public static final float MIN_FW_REV_SUPPORTING_TOLOMATIC = (float) 1.54;
	
}
