/*
 * Holds the amplifier's numeric codes, bit masks and display labels, plus four static helpers that
 * read them. Most values are meant to be combined or tested against raw status and configuration
 * words with bitwise AND and OR. convertEncOutModeString and getEncOutModeString translate between
 * encoder-out mode codes and their labels through one private array whose index is the code, so
 * they only round-trip while that array's order matches the ENC_OUT_MODE codes. inputUsesExtraData
 * and inputUsesAllAxes classify input configuration codes after masking them to their low byte.
 * There is no mutable state; every field is static final and set when the class is initialized.
 */
package com.peltetro.util;

// Constant tables and lookup helpers for amplifier profile modes, trajectory status, encoder output,
// safety, NanoSTO, input configuration, gain scheduling and macro settings.
public class AmplifierConstants {

  // =========================================================================
  // Profile trajectory modes
  // =========================================================================
  public final static short PROFILE_MODE_MASK = 0x0007;
  /**
   * PROFILE_MODE_MASK keeps the three low bits, so a raw word of 0x0012 gives 0x0012 & 0x0007 = 2,
   * the velocity mode. This scope mask keeps only bit 0, which can tell code 0 from code 1 but
   * cannot yield 2.
   */
  public final static short SCOPE_PROFILE_MODE_MASK = 0x0001; // profile mode bit in SCOPE STATUS


  /**
   * The three modes are small integers that fit inside PROFILE_MODE_MASK, and bits 3 to 7 of the
   * mask name no mode here.
   */
  public final static short PROFILE_MODE_TRAP = 0;
  public final static short PROFILE_MODE_SCURVE = 1;
  public final static short PROFILE_MODE_VELOCITY = 2;


  // =========================================================================
  // Trajectory status bits
  // =========================================================================
  public final static int TRAJECTORY_STATUS_CAM_BUFFER_ERROR = 512;
  /**
   * Each status value is a single power of two, from bit 9 (512) to bit 15 (32768), so a bit is
   * tested with (status & constant) != 0. TRAJECTORY_STATUS_IN_MOTION is an int because 32768 is
   * above the largest short value, 32767.
   */
  public final static short TRAJECTORY_STATUS_HOMING_ERROR = 2048;
  public final static short TRAJECTORY_STATUS_REFERENCED = 4096;
  public final static short TRAJECTORY_STATUS_HOMING_IN_PROGRESS = 8192;
  public final static short TRAJECTORY_STATUS_MOVE_ABORTED_MASK = 16384;
  public final static int TRAJECTORY_STATUS_IN_MOTION = 32768;


  // =========================================================================
  // Velocity loop gains scaling
  // =========================================================================
  public final static short VELOCITY_LOOP_GAINS_SCALOR = 8;
  public final static short VELOCITY_LOOP_GAINS_SCALOR_DISABLED = 0;
  public final static short VELOCITY_LOOP_NEGATIVE_GAINS_SCALOR = -1;
  public final static short VELOCITY_LOOP_MAX_SCALABLE_VALUE = 127;
  public final static short VELOCITY_LOOP_MIN_SCALABLE_VALUE = 256;


  // =========================================================================
  // PWM mode
  // =========================================================================
  public final static short PWM_MODE_HEXAGONAL_VOLTAGE_LIMITING = 16;
  /**
   * The two PWM flags are separate bits (bit 0 and bit 4), so they can be OR-ed together into one
   * mode word.
   */
  public final static short PWM_MODE_FORCE_BUS_CLAMP = 1;


  // =========================================================================
  // Encoder Out settings
  // =========================================================================
  public final static int OUTPUT_COUNT_DIVIDER_MASK = 3840;
  /**
   * The divider mask 3840 is 0x0F00 (bits 8 to 11), and the mode mask 3 covers bits 0 and 1, so
   * one word holds both fields. For example, 0x0302 & 3 = 2 (simulated motor encoder) and 0x0302 &
   * 3840 = 0x0300.
   */
  public final static int ENC_OUT_MODE_MASK = 3;
  public final static short ENC_OUT_MODE_HARDWARE_BUFFERING = 0;
  public final static short ENC_OUT_MODE_SECONDARY_ENCODER_INPUT = 1;
  public final static short ENC_OUT_MODE_SIMULATED_MOTOR_ENCODER = 2;
  public final static short ENC_OUT_MODE_SIMULATED_LOAD_ENCODER = 3;



  /**
   * These labels are the text users see, and encoderOutCfgStrings lists them in code order 0 to 3.
   */
  public final static String ENC_OUT_MODE_HARDWARE_BUFFERING_STR = "Buffered Primary Feedback";
  public final static String ENC_OUT_MODE_SECONDARY_ENC_INPUT_STR = "Differential Input";
  public final static String ENC_OUT_MODE_SIMULATED_MOTOR_ENC_STR = "Emulated Motor Feedback";
  public final static String ENC_OUT_MODE_SIMULATED_LOAD_ENC_STR = "Emulated Load Feedback";

  /**
   * The array index is the ENC_OUT_MODE code, and both lookup methods depend on that. Adding or
   * reordering a mode means keeping this array and the code constants in step.
   */
  private final static String[] encoderOutCfgStrings = {
          ENC_OUT_MODE_HARDWARE_BUFFERING_STR,
          ENC_OUT_MODE_SECONDARY_ENC_INPUT_STR,
          ENC_OUT_MODE_SIMULATED_MOTOR_ENC_STR,
          ENC_OUT_MODE_SIMULATED_LOAD_ENC_STR
  };


  // =========================================================================
  // Encoder error
  // =========================================================================
  public final static int ENC_ERROR_CONSECUTIVE_LIMIT = 15;
  /**
   * 268369920 is 0x0FFF0000, a twelve-bit field in bits 16 to 27. (value & ENC_ERROR_THRESHOLD) >>
   * ENC_ERROR_THRESHOLD_SHIFT therefore gives 0 to 4095; for example, 0x00640000 yields 100.
   */
  public final static int ENC_ERROR_THRESHOLD = 268369920;
  public final static int ENC_ERROR_THRESHOLD_SHIFT = 16;


  // =========================================================================
  // Safety
  // =========================================================================
  public final static short SAFETY_HI = 1;
  public final static short SAFETY_LO = 2;
  /**
   * The combined value is the OR of the two single-bit values: 1 | 2 = 3.
   */
  public final static short SAFETY_HI_AND_LO = 3;


  // =========================================================================
  // NanoSTO
  // =========================================================================
  public final static short NANO_STO_1_MASK = 3;
  /**
   * Channel 1 uses bits 0 and 1 (mask 3) and channel 2 uses bits 2 and 3 (mask 12), and
   * NANO_STO_1_2_STATUS_MASK covers both. Each channel's test-failed value lies inside its own
   * mask: 2 for channel 1 and 8 for channel 2.
   */
  public final static short NANO_STO_2_MASK = 12;
  /**
   * A status of 0x0E gives 0x0E & 3 = 2, which matches NANO_STO_1_TEST_FAILED. It also gives 0x0E
   * & 12 = 12, which is neither active (0) nor test-failed (8).
   */
  public final static short NANO_STO_ACTIVE = 0;
  public final static short NANO_STO_1_TEST_FAILED = 2;
  public final static short NANO_STO_2_TEST_FAILED = 8;
  /**
   * LOST_COMM and MICRO_LOST share the value 16, bit 4, which lies outside
   * NANO_STO_1_2_STATUS_MASK. Masking with 15 therefore never reveals it.
   */
  public final static short NANO_STO_LOST_COMM = 16;
  public final static short NANO_STO_1_2_STATUS_MASK = 15;
  /**
   * The inactive value equals the full status mask, so it means all four channel bits are set.
   */
  public final static short NANO_STO_1_2_INACTIVE = 15;
  public final static short NANO_STO_MICRO_LOST = 16;


  // =========================================================================
  // Stepnet modes
  // =========================================================================
  public final static short STEPNET_PURE_STEPPER_MODE = 0;
  public final static short STEPNET_ENCODER_CORRECTION = 1;
  public final static short STEPNET_ENCODER_CORRECTION_2 = 2;


  // =========================================================================
  // CVM operating modes
  // =========================================================================
  public final static short CVM_OPMODE_VIRTUAL = -1;
  /**
   * Operating modes run from -1 to 2. CVM_UNSUPPORED_FIRMWARE continues the same sequence with 3,
   * so a single short can carry either a mode or that condition.
   */
  public final static short CVM_OPMODE_STOPPED = 0;
  public final static short CVM_OPMODE_RUNNING = 1;
  public final static short CVM_OPMODE_DEBUG = 2;
  public final static short CVM_UNSUPPORED_FIRMWARE = 3;


  // =========================================================================
  // Axes
  // =========================================================================
  public final static int DEFAULT_AXIS_NUM = 0;
  public final static int DEFAULT_AXIS_COUNT = 1;
  /**
   * Axis numbers are zero-based: AXIS_A equals DEFAULT_AXIS_NUM, and DEFAULT_AXIS_COUNT is one.
   */
  public final static int AXIS_A = 0;
  public final static int AXIS_B = 1;
  public final static int AXIS_C = 2;
  public final static int AXIS_D = 3;


  // =========================================================================
  // IO options
  // =========================================================================
  public final static short IO_OPTIONS_MASK = 15;
  /**
   * IO_OPTIONS_MASK keeps the low four bits. USE_IO_OPTION_FOR_ADDRESS has the same value 1 as
   * IO_OPTIONS_SLI, so the two cannot be told apart by value.
   */
  public final static short IO_OPTIONS_NORMAL = 0;
  public final static short IO_OPTIONS_SLI = 1;
  public final static short USE_IO_OPTION_FOR_ADDRESS = 1;

  /**
   * Scans the label array with a case-insensitive comparison and returns the index of the first
   * match as the mode code; for example, "emulated motor feedback" returns 2. Text that matches no
   * label returns 0, the same as a real match on "Buffered Primary Feedback". A null argument
   * makes String.compareToIgnoreCase throw a NullPointerException.
   */
  public static short convertEncOutModeString(String encStr) {
    // The counter is a short so it can be returned directly as the code without a cast.
    for (short i=0; i<encoderOutCfgStrings.length; ++i)
      if (encoderOutCfgStrings[i].compareToIgnoreCase(encStr)==0)
        return i;
    return 0;
  }

  /**
   * Returns the label at index type when type is 0 to 3. Any other value, negative or too large
   * (such as 7), gets the index 0 label, so no code causes an array index exception.
   */
  public static String getEncOutModeString(short type) {
    if (type>=0 && type<encoderOutCfgStrings.length)
      return encoderOutCfgStrings[type];
    else
      return encoderOutCfgStrings[0];
  }


  // =========================================================================
  // Default units string representations
  // =========================================================================
  @Deprecated
  public static final String GUI_STR_DEFAULT_UNIT_AMPS = MyDouble.toString(0.01, 2) + " A";
  public static final String GUI_STR_DEFAULT_UNIT_POSITION = "counts";
  /**
   * The velocity and analog labels call MyDouble.toString while the class is being initialized, so
   * that call runs on first use of any AmplifierConstants field. If it throws, class
   * initialization fails.
   */
  public static final String GUI_STR_DEFAULT_UNIT_VELOCITY = MyDouble.toString(0.1,1) + " counts/s";
  public static final String GUI_STR_DEFAULT_UNIT_ACCDEC = "1000 counts/s\u00b2";
  public static final String GUI_STR_DEFAULT_UNIT_TRAJ_ACCDEC = "10 counts/s\u00b2";
  public static final String GUI_STR_DEFAULT_UNIT_JERK = "100 counts/s\u00b3";
  public static final String GUI_STR_DEFAULT_UNIT_ANALOG_VELOCITY = MyDouble.toString(0.1,1) + " counts/s = 10V";
  //step
  public static final String GUI_STR_DEFAULT_UNIT_POSITION_STEPS = "\u03BCSteps";
  public static final String GUI_STR_DEFAULT_UNIT_VELOCITY_STEPS = MyDouble.toString(0.1,1) + " \u03BCSteps/s";
  public static final String GUI_STR_DEFAULT_UNIT_ACCDEC_STEPS = "1000 \u03BCSteps/s\u00b2";
  public static final String GUI_STR_DEFAULT_UNIT_TRAJ_ACCDEC_STEPS = "10 \u03BCSteps/s\u00b2";
  public static final String GUI_STR_DEFAULT_UNIT_JERK_STEPS = "100 \u03BCSteps/s\u00b3";
  public static final String GUI_STR_DEFAULT_UNIT_ANALOG_VELOCITY_STEPS = MyDouble.toString(0.1,1) + " \u03BCSteps/s = 10V";





  // =========================================================================
  // Camming
  // =========================================================================
  public final static String[] CAM_TABLE_NAMES = {"CAM 0","CAM 1","CAM 2","CAM 3","CAM 4","CAM 5","CAM 6","CAM 7","CAM 8","CAM 9"};

  // =========================================================================
  // Gain scheduling, encoder corrections table config
  // =========================================================================
  public final static int GAIN_SCHEDULING_KEY_MASK = 0x00000007;
  /**
   * A gain scheduling word carries the key in bits 0 to 2, the two option flags in bits 8 and 9,
   * and the selected gains in bits 16 to 22. For example, 0x00030102 gives key 2 (commanded
   * velocity), sets the absolute-value flag, and selects the PP and VP gains.
   */
  public final static short GAIN_SCHEDULING_CONFIG_DISABLE = 0;
  public final static short GAIN_SCHEDULING_CONFIG_USE_WRITTEN_PARAM = 1;
  public final static short GAIN_SCHEDULING_CONFIG_USE_COMMANDED_VEL = 2;
  public final static short GAIN_SCHEDULING_CONFIG_USE_ACTUAL_VEL = 3;
  public final static short GAIN_SCHEDULING_CONFIG_USE_COMMANDED_POS = 4;
  public final static short GAIN_SCHEDULING_CONFIG_USE_ACTUAL_POS = 5;
  public final static int GAIN_SCHEDULING_CONFIG_USE_ABSOLUTE_VALUE = 0x00000100;
  public final static int GAIN_SCHEDULING_CONFIG_DISABLE_UNTIL_REFED = 0x00000200;

  /**
   * Each gain is one bit, so several gains can be OR-ed together in a single configuration word.
   */
  public final static int GAIN_SCHEDULING_PP_GAIN = 0x00010000;
  public final static int GAIN_SCHEDULING_VP_GAIN = 0x00020000;
  public final static int GAIN_SCHEDULING_VI_GAIN = 0x00040000;
  public final static int GAIN_SCHEDULING_I_OFFSET = 0x00080000;
  public final static int GAIN_SCHEDULING_PI_GAIN = 0x00100000;
  public final static int GAIN_SCHEDULING_PD_GAIN = 0x00200000;
  public final static int GAIN_SCHEDULING_PHASE_ADV = 0x00400000;


  public final static String GAIN_SCHEDULING_CONFIG_DISABLE_STR = "Disable Gain Scheduling";
  public final static String GAIN_SCHEDULING_CONFIG_USE_WRITTEN_PARAM_STR = "Use Written Parameter";
  public final static String GAIN_SCHEDULING_CONFIG_USE_COMMANDED_VEL_STR = "Use Commanded Velocity";
  public final static String GAIN_SCHEDULING_CONFIG_USE_ACTUAL_VEL_STR = "Use Actual Velocity";
  public final static String GAIN_SCHEDULING_CONFIG_USE_COMMANDED_POS_STR = "Use Commanded Position";
  public final static String GAIN_SCHEDULING_CONFIG_USE_ACTUAL_POS_STR = "Use Actual Position";


  /**
   * The array's index is the key code, 0 to 5, so GAIN_SCHEDULING_KEY_PARAMS_ARRAY[word &
   * GAIN_SCHEDULING_KEY_MASK] gives the label. The array has six entries, while the three-bit mask
   * can produce values up to 7.
   */
  public final static String[] GAIN_SCHEDULING_KEY_PARAMS_ARRAY = {GAIN_SCHEDULING_CONFIG_DISABLE_STR,
      GAIN_SCHEDULING_CONFIG_USE_WRITTEN_PARAM_STR, GAIN_SCHEDULING_CONFIG_USE_COMMANDED_VEL_STR,
      GAIN_SCHEDULING_CONFIG_USE_ACTUAL_VEL_STR, GAIN_SCHEDULING_CONFIG_USE_COMMANDED_POS_STR, GAIN_SCHEDULING_CONFIG_USE_ACTUAL_POS_STR };

  /**
   * The correction codes are 0, 1, 3 and 5, so the values are not consecutive even though they all
   * fit the three-bit mask.
   */
  public final static int ENC_CORRERCTIONS_TABLE_CONFIG_MASK = 0x00000007;
  public final static short ENC_CORRERCTIONS_TABLE_CONFIG_DISABLE = 0;
  public final static short ENC_CORRERCTIONS_TABLE_CONFIG_ENCODER_CORRECTION = 1;
  public final static short ENC_CORRERCTIONS_TABLE_CONFIG_RESOLVER_COMPENSATION = 3;
  public final static short ENC_CORRERCTIONS_TABLE_CONFIG_COGGING_COMPENSATION = 5;


  public final static String ENC_CORRERCTIONS_TABLE_CONFIG_DISABLE_STR = "Disable Corrections";
  public final static String ENC_CORRERCTIONS_TABLE_CONFIG_ENOCDER_CORRETIONS_STR = "Encoder Corrections";
  public final static String ENC_CORRERCTIONS_TABLE_CONFIG_RESOLVER_COMPENSATION_STR = "Resolver Compensation";
  public final static String ENC_CORRERCTIONS_TABLE_CONFIG_COGGING_COMPENSATION_STR = "Cogging Compensation";

  /**
   * The four labels are in code order but packed together, so an array index is not a code. For
   * example, index 2 is Resolver Compensation, whose code is 3, so converting between them needs
   * an explicit mapping.
   */
  public final static String[] ENC_CORRECTIONS_CONFIG_ARRAY = {ENC_CORRERCTIONS_TABLE_CONFIG_DISABLE_STR,
      ENC_CORRERCTIONS_TABLE_CONFIG_ENOCDER_CORRETIONS_STR,
      ENC_CORRERCTIONS_TABLE_CONFIG_RESOLVER_COMPENSATION_STR,
      ENC_CORRERCTIONS_TABLE_CONFIG_COGGING_COMPENSATION_STR };

  // =========================================================================
  // Macro settings
  // =========================================================================
  public final static short MACRO_NETWORK_SHIFT = 1;
  /**
   * Bits 0 to 4 are separate single-bit flags. MACRO_AUX_DATA2_MASK (768, 0x300) selects a two-bit
   * field in bits 8 and 9.
   */
  public final static short MACRO_INTEFACE_ENABLE = 2;
  public final static short MACRO_HOME_STATUS = 4;
  public final static short MACRO_EN_PWM_SYNCH = 8;
  public final static short MACRO_AUX1_MASK = 16;
  public final static short MACRO_AUX_DATA2_MASK = 768;


  /**
   * These three values are the choices inside the 0x300 field. For example, a word of 0x0206 gives
   * 0x0206 & 768 = 512 (position encoder), and its bits 1 and 2 set the interface-enable and
   * home-status flags.
   */
  public final static short MACRO_AUX2_ANALOG_IN = 0;
  public final static short MACRO_AUX2_MOTOR_ENC = 256;
  public final static short MACRO_AUX2_POSITION_ENC = 512;


  // =========================================================================
  // Firmware input configurations
  // =========================================================================
  public final static short FW_INPUT_NOT_CONFIGURED = 0;
  /**
   * Codes are unique but not contiguous: 1, 18 and 30 to 35 have no constant. Each polarity pair
   * takes two consecutive codes, but the order varies. For the limits and motor temperature, the
   * even code is HIGH; for the enable codes 10 to 17, the even code is LOW.
   */
  public final static short FW_INPUT_RESET_RISING_EDGE = 2;
  public final static short FW_INPUT_RESET_ON_FALLING_EDGE = 3;
  public final static short FW_INPUT_POS_LIMIT_HIGH = 4;
  public final static short FW_INPUT_POS_LIMIT_LOW = 5;
  public final static short FW_INPUT_NEG_LIMIT_HIGH = 6;
  public final static short FW_INPUT_NEG_LIMIT_LOW = 7;
  public final static short FW_INPUT_MOTOR_TEMP_HIGH = 8;
  public final static short FW_INPUT_MOTOR_TEMP_LOW = 9;
  public final static short FW_INPUT_ENABLE_LOW_CLEAR_FAULTS = 10;
  public final static short FW_INPUT_ENABLE_HIGH_CLEAR_FAULTS = 11;
  public final static short FW_INPUT_ENABLE_LOW_WITH_RESET = 12;
  public final static short FW_INPUT_ENABLE_HIGH_WITH_RESET = 13;
  public final static short FW_INPUT_HOME_HIGH = 14;
  public final static short FW_INPUT_HOME_LOW = 15;
  public final static short FW_INPUT_ENABLE_LOW = 16;
  public final static short FW_INPUT_ENABLE_HIGH = 17;
  public final static short FW_INPUT_SYNC = 19;
  public final static short FW_INPUT_MOTION_ABORT_HIGH = 20;
  public final static short FW_INPUT_MOTION_ABORT_LOW = 21;
  public final static short FW_INPUT_ANALOG_DIVIDE_HIGH = 22;
  public final static short FW_INPUT_ANALOG_DIVIDE_LOW = 23;
  public final static short FW_INPUT_HS_POS_CAPTURE_RISING = 24;
  public final static short FW_INPUT_HS_POS_CAPTURE_FALLING = 25;
  public final static short FW_INPUT_COUNT_RISING_EDGES_TO_REG = 26;
  public final static short FW_INPUT_COUNT_FALLING_EDGES_TO_REG = 27;
  public final static short FW_INPUT_ENCODER_FAULT_HIGH = 28;
  public final static short FW_INPUT_ENCODER_FAULT_LOW = 29;
  public final static short FW_INPUT_FORCE_LIMIT_REACHED_RISING = 36;
  public final static short FW_INPUT_FORCE_LIMIT_REACHED_FALLING = 37;
  public final static short FW_INPUT_DISABLE_HIGH_WITH_AC_REMOVED = 38;
  public final static short FW_INPUT_DISABLE_LOW_WITH_AC_REMOVED = 39;
  public final static short FW_INPUT_TRAJECTORY_UPDATE_RISING = 40;
  public final static short FW_INPUT_TRAJECTORY_UPDATE_FALLING = 41;
  public final static short FW_INPUT_CLEAR_FAULTS_AND_LATCHED_RISING = 42;
  public final static short FW_INPUT_CLEAR_FAULTS_AND_LATCHED_FALLING = 43;
  public final static short FW_INPUT_ENCODER_BURST_RISING = 44;
  public final static short FW_INPUT_ENCODER_BURST_FALLING = 45;




  /**
   * Labels are standalone constants. Nothing in this class maps an FW_INPUT code to its label, and
   * some labels, such as the Reset All ones, have no matching code constant.
   */
  public final static String INPUT_NOT_CONFIGURED       ="Not Configured";
  public final static String INPUT_ENABLE_LO_CLEAR_FAULTS     ="Amp Enable-LO Enables With Clear Faults";
  public final static String INPUT_ENABLE_HI_CLEAR_FAULTS     ="Amp Enable-HI Enables With Clear Faults";
  public final static String INPUT_ENABLE_LO_RESET ="Amp Enable-LO Enables With Reset";
  public final static String INPUT_ENABLE_HI_RESET ="Amp Enable-HI Enables With Reset";
  public final static String INPUT_AMP_ENABLE_LO    	 ="Amp Enable-LO Enables";
  public final static String INPUT_AMP_ENABLE_HI    	 ="Amp Enable-HI Enables";
  public final static String INPUT_POS_LIMIT_HI_INHIBITS  = "POS Limit-HI Inhibits";
  public final static String INPUT_POS_LIMIT_LO_INHIBITS  = "POS Limit-LO Inhibits";
  public final static String INPUT_NEG_LIMIT_HI_INHIBITS  = "NEG Limit-HI Inhibits";
  public final static String INPUT_NEG_LIMIT_LO_INHIBITS  = "NEG Limit-LO Inhibits";
  public final static String INPUT_RESET_LO_TO_HI  		 = "Reset on LO-HI Transition";
  public final static String INPUT_RESET_HI_TO_LO  		 = "Reset on HI-LO Transition";
  public final static String INPUT_MOTOR_TEMP_HI_DISABLES = "Motor Temp-HI Disables";
  public final static String INPUT_MOTOR_TEMP_LOW_DISABLES = "Motor Temp-LO Disables";
  public final static String INPUT_ENABLE_LO_RESET_ALL  = "Axis Enable-LO Enables With Reset All";
  public final static String INPUT_ENABLE_HI_RESET_ALL  = "Axis Enable-HI Enables With Reset All";
  public final static String INPUT_RESET_ALL_LO_TO_HI  		 = "Reset All on LO-HI Transition";
  public final static String INPUT_RESET_ALL_HI_TO_LO  		 = "Reset All on HI-LO Transition";

  public final static String INPUT_HOME_SWITCH_HI         = "Home Switch-Active HI";
  public final static String INPUT_HOME_SWITCH_LO         = "Home Switch-Active LO";

  public final static String INPUT_PWM_SYNC            =    "PWM Sync Input";
  public final static String INPUT_MOTION_ABORT_HI         = "Motion Abort-Active HI";
  public final static String INPUT_MOTION_ABORT_LO         = "Motion Abort-Active LO";
  public final static String INPUT_ANALOG_DIVIDE_HI         = "High Res Analog Divide-Active HI";
  public final static String INPUT_ANALOG_DIVIDE_LO        =  "High Res Analog Divide-Active LO";
  public final static String INPUT_HS_POS_CAPTURE_RISING         = "High Speed Position Capture on LO-HI Transition";
  public final static String INPUT_HS_POS_CAPTURE_FALLING         = "High Speed Position Capture on HI-LO Transition";
  public final static String INPUT_COUNT_RISING_TO_REG         = "Count Rising Edges, Save To Reg";
  public final static String INPUT_COUNT_FALLING_TO_REG         =    "Count Falling Edges, Save To Reg";
  public final static String INPUT_ENCODER_FAULT_HIGH         = "Encoder Fault-Active HI";
  public final static String INPUT_ENCODER_FAULT_LOW         =  "Encoder Fault-Active LO";
  public final static String INPUT_FORCE_LIMIT_REACHED_RISING         = "Abort Move on Lo-HI if > N Counts From Dest in Reg";
  public final static String INPUT_FORCE_LIMIT_REACHED_FALLING        =		 "Abort Move on HI-LO if > N Counts From Dest in Reg";
  public final static String INPUT_DISABLE_HI_WITH_AC_REMOVED		   	 = "Amp Disable-HI With AC Removed";
  public final static String INPUT_DISABLE_LO_WITH_AC_REMOVED		   	 = "Amp Disable-LO With AC Removed";
  public final static String INPUT_TRAJECTORY_UPDATE_RISING		   	 = "Trajectory Update on LO-HI Transition";
  public final static String INPUT_TRAJECTORY_UPDATE_FALLING		   	 = "Trajectory Update on HI-LO Transition";
  public final static String INPUT_CLEAR_FAULTS_AND_LATCHED_RISING	 = "Clear Faults and Event Latch on LO-HI Transition";
  public final static String INPUT_CLEAR_FAULTS_AND_LATCHED_FALLING	 = "Clear Faults and Event Latch on HI-LO Transition";
  public final static String INPUT_ENCODER_BURST_RISING              = "Simulated Absolute Encoder Burst on LO-HI Transition";
  public final static String INPUT_ENCODER_BURST_FALLING             = "Simulated Absolute Encoder Burst on HI-LO Transition";

  //Tool Tips
  public final static String  TOOLTIP_INPUT_NOT_CONFIGURED	 = "Not Configured";
  /**
   * TOOLTIP_INPUT_PWM_SYNC is null, not a string, so code that calls methods on a tooltip must
   * check for null first.
   */
  public final static String TOOLTIP_INPUT_ENABLE 	= 		"Amplifier enable signal is";
  public final static String TOOLTIP_INPUT_POS_LIMIT = 	    "Positive limit signal is";
  public final static String TOOLTIP_INPUT_NEG_LIMIT = 		"Negative limit signal is";
  public final static String TOOLTIP_INPUT_RESET = 			"Amplifier reset signal is";
  public final static String TOOLTIP_INPUT_MOTOR_TEMP  =    "Motor temperature sensor signal is";
  public final static String TOOLTIP_INPUT_HOME   =   "Home signal is";
  public final static String  TOOLTIP_INPUT_PWM_SYNC 	=  null;
  public final static String  TOOLTIP_INPUT_MOTION_ABORT	=  "The motion abort signal is";
  public final static String  TOOLTIP_INPUT_ANALOG_DIVIDE 	=  "The High Res Analog Divide is";
  public final static String  TOOLTIP_INPUT_HS_POS_CAPTURE  =         "The High Speed Position Capture is";
  public final static String  TOOLTIP_INPUT_FORCE_LIMIT_REACHED 	= "";



  /**
   * Indicates whether the input configuration requires the Extra data byte
   * @param code - Input configuration code.
   * @return True if extra byte used.
   */
  public static boolean inputUsesExtraData(int code)
  {
    // Only the low byte identifies the configuration, so higher bits are discarded before the
    // switch. For example, 0x0000FF1A becomes 0x1A = 26 and returns true.
    code&=0xff;

    // The short case constants are compile-time constants, so they widen to int and can be matched
    // against the masked int code.
    switch (code)
    {
      // Exactly four codes take the extra byte: the two edge-counting codes (26, 27) and the two
      // force-limit abort codes (36, 37).
      case FW_INPUT_COUNT_RISING_EDGES_TO_REG:
      case FW_INPUT_COUNT_FALLING_EDGES_TO_REG:
      case FW_INPUT_FORCE_LIMIT_REACHED_RISING:
      case FW_INPUT_FORCE_LIMIT_REACHED_FALLING:
        return true;

      // Every other low-byte value returns false, including 0 (not configured) and values that
      // have no named constant.
      default:
        return false;
    }
  }
  /**
   * Indicates whether the input configuration applies to all axes
   * @param code - Input configuration code.
   * @return True if the configuration applies to all axes.
   */
  public static boolean inputUsesAllAxes(int code)
  {
    // The same low-byte mask as inputUsesExtraData, so both methods classify any given code by the
    // same 0 to 255 value.
    code&=0xff;

    switch (code)
    {
    // Twenty-eight codes return true. Among the named codes, only 0, 2, 3, 19, 22, 23, 26, 27, 36
    // and 37 return false. None of the four extra-data codes is listed, so the two predicates
    // never both return true for the same code.
    case FW_INPUT_POS_LIMIT_HIGH:
    case FW_INPUT_POS_LIMIT_LOW:
    case FW_INPUT_NEG_LIMIT_HIGH:
    case FW_INPUT_NEG_LIMIT_LOW:
    case FW_INPUT_MOTOR_TEMP_HIGH:
    case FW_INPUT_MOTOR_TEMP_LOW:
    case FW_INPUT_ENABLE_LOW_CLEAR_FAULTS:
    case FW_INPUT_ENABLE_HIGH_CLEAR_FAULTS:
    case FW_INPUT_ENABLE_LOW_WITH_RESET:
    case FW_INPUT_ENABLE_HIGH_WITH_RESET:
    case FW_INPUT_HOME_HIGH:
    case FW_INPUT_HOME_LOW:
    case FW_INPUT_ENABLE_LOW:
    case FW_INPUT_ENABLE_HIGH:
    case FW_INPUT_MOTION_ABORT_HIGH:
    case FW_INPUT_MOTION_ABORT_LOW:
    case FW_INPUT_HS_POS_CAPTURE_RISING:
    case FW_INPUT_HS_POS_CAPTURE_FALLING:
    case FW_INPUT_ENCODER_FAULT_HIGH:
    case FW_INPUT_ENCODER_FAULT_LOW:
    case FW_INPUT_DISABLE_HIGH_WITH_AC_REMOVED:
    case FW_INPUT_DISABLE_LOW_WITH_AC_REMOVED:
    case FW_INPUT_TRAJECTORY_UPDATE_RISING:
    case FW_INPUT_TRAJECTORY_UPDATE_FALLING:
    case FW_INPUT_CLEAR_FAULTS_AND_LATCHED_RISING:
    case FW_INPUT_CLEAR_FAULTS_AND_LATCHED_FALLING:
    case FW_INPUT_ENCODER_BURST_RISING:
    case FW_INPUT_ENCODER_BURST_FALLING:
        return true;
      // Any code not listed above, named or not, counts as applying to a single axis.
      default:
        return false;
    }
  }





}
