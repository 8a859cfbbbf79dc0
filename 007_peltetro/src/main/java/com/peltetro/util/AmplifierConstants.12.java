package com.peltetro.util;

/**
 * Holds only static members: numeric codes and bit masks, display text for them, and two helpers
 * that classify an input function code.
 */
public class AmplifierConstants {

	// Amplifier gain scheduling keys
	public final static int GAIN_SCHEDULING_PI_GAIN    =  	0x100000;
	/**
	 * Each key, the PI one above included, is a separate single bit (bits 20, 21 and 22). Keys can
	 * be OR-ed together and tested apart, for example 0x100000 | 0x400000 gives 0x500000.
	 */
	public final static int GAIN_SCHEDULING_PD_GAIN    =  	0x200000;
	public final static int GAIN_SCHEDULING_PHASE_ADV  =  	0x400000;
	
	public final static String GAIN_SCHEDULING_CONFIG_DISABLE_STR = "Disable Gain Scheduling";
	public final static String GAIN_SCHEDULING_CONFIG_USE_WRITTEN_PARAM_STR = "Use Written Parameter";
	public final static String GAIN_SCHEDULING_CONFIG_USE_COMMANDED_VEL_STR = "Use Commanded Velocity";
	public final static String GAIN_SCHEDULING_CONFIG_USE_ACTUAL_VEL_STR = "Use Actual Velocity";
	public final static String GAIN_SCHEDULING_CONFIG_USE_COMMANDED_POS_STR = "Use Commanded Position";
	public final static String GAIN_SCHEDULING_CONFIG_USE_ACTUAL_POS_STR = "Use Actual Position";
	
	/**
	 * The field is final but its elements are not, so any code can replace an entry and every
	 * other user of the array sees it. Entry order is the only link between an index and its text.
	 */
	public static final String[] GAIN_SCHEDULING_KEY_PARAMS_ARRAY = new String[] {
		GAIN_SCHEDULING_CONFIG_DISABLE_STR,
		GAIN_SCHEDULING_CONFIG_USE_WRITTEN_PARAM_STR, 
		GAIN_SCHEDULING_CONFIG_USE_COMMANDED_VEL_STR, 
		GAIN_SCHEDULING_CONFIG_USE_ACTUAL_VEL_STR,
		GAIN_SCHEDULING_CONFIG_USE_COMMANDED_POS_STR,
		GAIN_SCHEDULING_CONFIG_USE_ACTUAL_POS_STR};
	
	// encoder corrections table config options
	public final static int   ENC_CORRERCTIONS_TABLE_CONFIG_MASK =			0x7 ;
	/**
	 * The config field is the three low bits kept by the mask above, so it ranges from 0 to 7, and
	 * only 0, 1, 3 and 5 are named. For example, 0x0D masked with 0x7 gives 5, cogging
	 * compensation.
	 */
	public final static short ENC_CORRERCTIONS_TABLE_CONFIG_DISABLE =			0 ;
	public final static short ENC_CORRERCTIONS_TABLE_CONFIG_ENCODER_CORRECTION =  	1 ;
	public final static short ENC_CORRERCTIONS_TABLE_CONFIG_RESOLVER_COMPENSATION =  3 ;
	public final static short ENC_CORRERCTIONS_TABLE_CONFIG_COGGING_COMPENSATION =  5 ;

	public final static String ENC_CORRERCTIONS_TABLE_CONFIG_DISABLE_STR =                "Disable Corrections";
	public final static String ENC_CORRERCTIONS_TABLE_CONFIG_ENOCDER_CORRETIONS_STR =     "Encoder Corrections";
	public final static String ENC_CORRERCTIONS_TABLE_CONFIG_RESOLVER_COMPENSATION_STR =  "Resolver Compensation";
	public final static String ENC_CORRERCTIONS_TABLE_CONFIG_COGGING_COMPENSATION_STR =  "Cogging Compensation";
	
	/**
	 * The four entries sit at indexes 0 to 3, but the config values they describe are 0, 1, 3 and
	 * 5. An index is therefore not the config value: cogging compensation is value 5 but sits at
	 * index 3.
	 */
	public static final String[] ENC_CORRECTIONS_CONFIG_ARRAY = new String[] {
		ENC_CORRERCTIONS_TABLE_CONFIG_DISABLE_STR,
		ENC_CORRERCTIONS_TABLE_CONFIG_ENOCDER_CORRETIONS_STR,
		ENC_CORRERCTIONS_TABLE_CONFIG_RESOLVER_COMPENSATION_STR,
		ENC_CORRERCTIONS_TABLE_CONFIG_COGGING_COMPENSATION_STR};
	
	// Network status flags
	public final static int NETWORK_STATUS_ETHERCAT_ETHERNET = 			0x100 ;
	/**
	 * The network flags are single bits: 0x100 above, 0x200 here and 0x8000 below. They combine
	 * with OR without overlapping.
	 */
	public final static int USE_ETHERNET_UDP = 										0x200 ;
	public final static int USE_PARAM_0x116_FOR_MACRO_PER_AXIS_NETWORK_SETTINGS =  0x8000;
	
	
	// Macro axis control bank flags
	public final static short MACRO_NETWORK_SHIFT = 0x1 ;
	/**
	 * Each flag, the network shift bit above included, holds one bit of the low nibble, so none
	 * overlaps the aux data fields.
	 */
	public final static short MACRO_INTEFACE_ENABLE = 0x2 ;
	public final static short MACRO_HOME_STATUS = 0x4 ;
	public final static short MACRO_EN_PWM_SYNCH = 0x8 ;
	
	/**
	 * Aux data 1 is a 4-bit field in bits 4 to 7, read as (word & MASK) >> SHIFT. For a word of
	 * 0x0A35 that gives 3, and aux data 2 from the next pair gives 0xA, which is 10. Both fields
	 * stay clear of the single-bit flags above and of bit 12 below.
	 */
	public final static short MACRO_AUX_DATA1_MASK = 0xf0 ;
	public final static short MACRO_AUX_DATA1_SHIFT = 0x4 ;
	public final static short MACRO_AUX_DATA2_MASK = 0xf00;
	public final static short MACRO_AUX_DATA2_SHIFT = 0x8;	
	
	/**
	 * Bit 12 lies above both aux data fields, so setting it leaves their values unchanged.
	 */
	public final static short MACRO_PUSH_SYNCH_POINT_BACK = 0x1000;
	
	// Firmware Input Config Values
	public final static short FW_INPUT_NOT_CONFIGURED 																								= 0   ;
	public final static short FW_INPUT_RESERVED_1 																										= 1 ;
	public final static short FW_INPUT_RESET_RISING_EDGE 																						    = 2   ;
	public final static short FW_INPUT_RESET_ON_FALLING_EDGE 																					= 3   ;
	public final static short FW_INPUT_POS_LIMIT_HIGH  																								= 4   ;
	public final static short FW_INPUT_POS_LIMIT_LOW 																								= 5   ;
	public final static short FW_INPUT_NEG_LIMIT_HIGH			  																					= 6   ;
	public final static short FW_INPUT_NEG_LIMIT_LOW 																								= 7   ;
	public final static short FW_INPUT_MOTOR_TEMP_HIGH  																							= 8 ;
	public final static short FW_INPUT_MOTOR_TEMP_LOW 																								= 9  ;
	public final static short FW_INPUT_ENABLE_LOW_CLEAR_FAULTS   																		    = 10  ;
	public final static short FW_INPUT_ENABLE_HIGH_CLEAR_FAULTS  																					= 11 ;
	public final static short FW_INPUT_ENABLE_LOW_WITH_RESET 																						= 12  ;
	public final static short FW_INPUT_ENABLE_HIGH_WITH_RESET  																				= 13  ;
	public final static short FW_INPUT_HOME_HIGH   																										= 14  ;
	public final static short FW_INPUT_HOME_LOW   																										= 15 ;
	public final static short FW_INPUT_ENABLE_LOW    																										= 16  ;
	public final static short FW_INPUT_ENABLE_HIGH     																								= 17 ;
	public final static short FW_INPUT_SYNC_RISING_EDGE                               																= 18 ;
	public final static short FW_INPUT_SYNC                               																				= 19;
	public final static short FW_INPUT_MOTION_ABORT_HIGH                              															= 20 ;
	public final static short FW_INPUT_MOTION_ABORT_LOW      																							= 21  ;
	public final static short FW_INPUT_ANALOG_DIVIDE_HIGH  																						    = 22 ;
	public final static short FW_INPUT_ANALOG_DIVIDE_LOW                             																 = 23  ;
	public final static short FW_INPUT_HS_POS_CAPTURE_RISING                          																= 24  ;
	public final static short FW_INPUT_HS_POS_CAPTURE_FALLING                          															= 25 ;
	public final static short FW_INPUT_COUNT_RISING_EDGES_TO_REG  																				   = 26  ;
	public final static short FW_INPUT_COUNT_FALLING_EDGES_TO_REG                      															   = 27  ;
	public final static short FW_INPUT_ENCODER_FAULT_HIGH                             																= 28  ;
	public final static short FW_INPUT_ENCODER_FAULT_LOW             																				   = 29 ;
	/**
	 * The reserved codes have no display text and no case in either helper, so both helpers return
	 * false for them. Codes run without gaps from 0 to 53, so a new function needs an unused
	 * number above 53 or a reserved one, never a number already named.
	 */
	public final static short FW_INPUT_RESERVED_30                            																			= 30    ;
	public final static short FW_INPUT_RESERVED_31                             																		= 31    ;
	public final static short FW_INPUT_RESERVED_32                              																	= 32    ;
	public final static short FW_INPUT_RESERVED_33                           																			= 33    ;
	public final static short FW_INPUT_RESERVED_34                                																		= 34   ;
	public final static short FW_INPUT_RESERVED_35                              																		= 35    ;
	public final static short FW_INPUT_FORCE_LIMIT_REACHED_RISING                     																= 36 ;  // e.g. Abort move on rising edge if not at dest by N counts in reg nnn
	public final static short FW_INPUT_FORCE_LIMIT_REACHED_FALLING                    																= 37 ;    // e.g. Abort move on falling edge if not at dest by N counts in reg nnn
	public final static short FW_INPUT_DISABLE_HIGH_WITH_AC_REMOVED														= 38    ;
	public final static short FW_INPUT_DISABLE_LOW_WITH_AC_REMOVED																		= 39    ;
	public final static short FW_INPUT_TRAJECTORY_UPDATE_RISING                       																 	= 40 ;
	public final static short FW_INPUT_TRAJECTORY_UPDATE_FALLING                      																	= 41 ;
	public final static short FW_INPUT_CLEAR_FAULTS_AND_LATCHED_RISING                																= 42 ;
	public final static short FW_INPUT_CLEAR_FAULTS_AND_LATCHED_FALLING                																= 43 ;
	public final static short FW_INPUT_ENCODER_BURST_RISING                           																= 44 ;
	public final static short FW_INPUT_ENCODER_BURST_FALLING                          																= 45 ;
	public final static short FW_INPUT_DISABLE_DRIVE_ACTIVE_HIGH                      																 = 46  ;
	public final static short FW_INPUT_DISABLE_DRIVE_ACTIVE_LOW                       																= 47 ;
	public final static short FW_INPUT_USE_PWM_AS_MOTOR_TEMP_SENSOR                   																= 48 ;
	public final static short FW_INPUT_RESERVED_49                                    																= 49 ;
	public final static short FW_INPUT_USE_AS_ANALOG_MOTOR_TEMP_SENSOR                																= 50 ;
	public final static short FW_INPUT_RESERVED_51                                    																= 51 ;
	public final static short FW_INPUT_ABORT_MOVE_RISING_EDGE                         																= 52 ;
	public final static short FW_INPUT_ABORT_MOVE_FALLING_EDGE                        																= 53;
	

	// Firmware Input Config Text Strings
	public final static String INPUT_NOT_CONFIGURED                                              	="Not Configured";
	/**
	 * The input display strings follow their own naming, not the FW_INPUT_ names, and nothing here
	 * ties a code to its text. No string here names the disable-drive codes 46 and 47 or the
	 * motor-temp-sensor uses 48 and 50.
	 */
	public final static String INPUT_ENABLE_LO_CLEAR_FAULTS                      	= "Amp Enable-LO Clear Faults on rising or falling edge";
	public final static String INPUT_ENABLE_HI_CLEAR_FAULTS                      	= "Amp Enable-HI Clear Faults on rising or falling edge";
	public final static String INPUT_ENABLE_LO_RESET                                	= "Amp Enable-LO WARNING! Reset on rising edge";
	public final static String INPUT_ENABLE_HI_RESET                          	= "Amp Enable-HI WARNING! Reset on falling edge";
	public final static String INPUT_AMP_ENABLE_LO                                   	= "Amp Enable-LO Enables";
	public final static String INPUT_AMP_ENABLE_HI                                    	= "Amp Enable-HI Enables";
	public final static String INPUT_POS_LIMIT_HI_INHIBITS                          	= "POS Limit-HI Inhibits";
	public final static String INPUT_POS_LIMIT_LO_INHIBITS                        		= "POS Limit-LO Inhibits";
	public final static String INPUT_NEG_LIMIT_HI_INHIBITS                           	= "NEG Limit-HI Inhibits";
	public final static String INPUT_NEG_LIMIT_LO_INHIBITS                         	= "NEG Limit-LO Inhibits";
	public final static String INPUT_RESET_LO_TO_HI                                    		= "Reset on LO-HI Transition";
	public final static String INPUT_RESET_HI_TO_LO                                    	= "Reset on HI-LO Transition";
	public final static String INPUT_MOTOR_TEMP_HI_DISABLES                       	= "Motor Temp-HI Disables";
	public final static String INPUT_MOTOR_TEMP_LOW_DISABLES                     	= "Motor Temp-LO Disables";
	public final static String INPUT_ENABLE_LO_RESET_ALL                              	= "Axis Enable-LO Enables With Reset All";
	public final static String INPUT_ENABLE_HI_RESET_ALL                             	= "Axis Enable-HI Enables With Reset All";
	public final static String INPUT_RESET_ALL_LO_TO_HI                                	= "Reset All on LO-HI Transition";
	public final static String INPUT_RESET_ALL_HI_TO_LO                                = "Reset All on HI-LO Transition";
	public final static String INPUT_HOME_SWITCH_HI                                     = "Home Switch-Active HI";
	public final static String INPUT_HOME_SWITCH_LO                                    = "Home Switch-Active LO";
	public final static String INPUT_PWM_SYNC                                               	= "PWM Sync Input";
	public final static String INPUT_MOTION_ABORT_HI                                  		= "Motion Abort-Active HI";
	public final static String INPUT_MOTION_ABORT_LO                                 		= "Motion Abort-Active LO";
	public final static String INPUT_ANALOG_DIVIDE_HI                                  	= "High Res Analog Divide-Active HI";
	public final static String INPUT_ANALOG_DIVIDE_LO                                  	= "High Res Analog Divide-Active LO";
	public final static String INPUT_HS_POS_CAPTURE_RISING                          	= "High Speed Position Capture on LO-HI Transition";
	public final static String INPUT_HS_POS_CAPTURE_FALLING                       	= "High Speed Position Capture on HI-LO Transition";
	public final static String INPUT_COUNT_RISING_TO_REG                                 		= "Count Rising Edges, Save To Reg";
	public final static String INPUT_COUNT_FALLING_TO_REG                               = "Count Falling Edges, Save To Reg";
	public final static String INPUT_ENCODER_FAULT_HIGH                                 = "Encoder Fault-Active HI";
	public final static String INPUT_ENCODER_FAULT_LOW                              		= "Encoder Fault-Active LO";
	public final static String INPUT_FORCE_LIMIT_REACHED_RISING                       	= "Abort Move on Lo-HI if > N Counts From Dest in Reg";
	public final static String INPUT_FORCE_LIMIT_REACHED_FALLING                  	= "Abort Move on HI-LO if > N Counts From Dest in Reg";
	public final static String INPUT_DISABLE_HI_WITH_AC_REMOVED                	  	= "Amp Disable-HI With AC Removed";
	public final static String INPUT_DISABLE_LO_WITH_AC_REMOVED                         	= "Amp Disable-LO With AC Removed";
	public final static String INPUT_TRAJECTORY_UPDATE_RISING                              	= "Trajectory Update on LO-HI Transition";
	public final static String INPUT_TRAJECTORY_UPDATE_FALLING                         	= "Trajectory Update on HI-LO Transition";
	public final static String INPUT_CLEAR_FAULTS_AND_LATCHED_RISING            	= "Clear Faults and Event Latch on LO-HI Transition";
	public final static String INPUT_CLEAR_FAULTS_AND_LATCHED_FALLING         	= "Clear Faults and Event Latch on HI-LO Transition";
	public final static String INPUT_ENCODER_BURST_RISING                              	= "Simulated Absolute Encoder Burst on LO-HI Transition";
	public final static String INPUT_ENCODER_BURST_FALLING                           	= "Simulated Absolute Encoder Burst on HI-LO Transition";
	public final static String INPUT_ABORT_MOVE_RISING_EDGE                           		= "Abort Move on Rising Edge";
	public final static String INPUT_ABORT_MOVE_FALLING_EDGE                        		= "Abort Move on Falling Edge";
		
	// Firmware Input Strings
	public final static String TOOLTIP_INPUT_NOT_CONFIGURED                                     		= "Not Configured";
	public final static String TOOLTIP_INPUT_ENABLE                                                      		= "Amplifier enable signal is";
	public final static String TOOLTIP_INPUT_POS_LIMIT                                                  		= "Positive limit signal is";
	public final static String TOOLTIP_INPUT_NEG_LIMIT                                                  		= "Negative limit signal is";
	public final static String TOOLTIP_INPUT_RESET                                                      		= "Amplifier reset signal is";
	public final static String TOOLTIP_INPUT_MOTOR_TEMP                                                 	= "Motor temperature sensor signal is";
	public final static String TOOLTIP_INPUT_HOME                                                               	= "Home signal is";
	/**
	 * Unlike the other tooltip prefixes this one is null. Java string concatenation turns it into
	 * the text "null", and calling a method on it throws NullPointerException.
	 */
	public final static String TOOLTIP_INPUT_PWM_SYNC                                                   	= null;
	public final static String TOOLTIP_INPUT_MOTION_ABORT                                               	= "The motion abort signal is";
	public final static String TOOLTIP_INPUT_ANALOG_DIVIDE                                              	= "The High Res Analog Divide is";
	public final static String TOOLTIP_INPUT_HS_POS_CAPTURE                                             	= "The High Speed Position Capture is";
	public final static String TOOLTIP_INPUT_FORCE_LIMIT_REACHED                                   	= "";
	public final static String TOOLTIP_COUNT_EDGES                                                           	= "";
	public final static String TOOLTIP_ENCODER_FAULT                                                         	= "";
	public final static String TOOLTIP_INPUT_DISABLE_WITH_AC_REMOVED                          		= "Disable signal is";
	public final static String TOOLTIP_INPUT_TRAJECTORY_UPDATE                                      		= "Issue a Trajectory update";
	public final static String TOOLTIP_INPUT_ENC_BURST                                                      	= "Simulated Absolute Encoder Burst is";
	public final static String TOOLTIP_INPUT_CLEAR_FAULTS_AND_LATCHED             				= "Clear Faults and Event Latch";
	/**
	 * The leading space lets these be appended straight to a prefix. "Amplifier enable signal is"
	 * + " ACTIVE" gives "Amplifier enable signal is ACTIVE".
	 */
	public final static String TOOLTIP_INPUT_ACTIVE                                                             	= " ACTIVE";
	public final static String TOOLTIP_INPUT_NOT_ACTIVE                                                  		= " NOT ACTIVE";
	/**
	 * The OUTPUT_ strings from here on are output display text, although they sit under the input
	 * strings heading.
	 */
	public final static String OUTPUT_NOT_CONFIGURED                                           			    = "Not Configured";
	public final static String OUTPUT_FAULT_ACTIVE_HI                                                    		= "Fault-Active High";
	public final static String OUTPUT_FAULT_ACTIVE_LO                                                    		= "Fault-Active Low";
	public final static String OUTPUT_BRAKE_ACTIVE_HI                                                    		= "Brake-Active High";
	public final static String OUTPUT_BRAKE_ACTIVE_LO                                                    		= "Brake-Active Low";
	public final static String OUTPUT_CUSTOM_EVENT                                                       		= "Custom Event";
	public final static String OUTPUT_PWM_SYNC                                                                	= "PWM Sync Output";
	public final static String OUTPUT_PROGRAM_CONTROL_ACTIVE_HI                            	 		= "Program Control-Active High";
	public final static String OUTPUT_PROGRAM_CONTROL_ACTIVE_LO                            	    		= "Program Control-Active Low";
	public final static String OUTPUT_CUSTOM_TRAJECTORY_STATUS                             	    	= "Custom Trajectory Status";
	public final static String OUTPUT_CUSTOM_IN_POSITION                                                = "Custom Position Triggered Output";
	public final static String OUTPUT_HARDWARE_POSITION                                   	         	= "Hardware Position Triggered Output";
	public final static String OUTPUT_CUSTOM_BRAKE                                                            	= "Custom Brake Output";
	public final static String OUTPUT_SYNC0_PULSE_ACTIVE_HI                                      		= "Pulse on SYNC0-Active High";
	public final static String OUTPUT_SYNC0_PULSE_ACTIVE_LO                                      		= "Pulse on SYNC0-Active Low";
	public final static String OUTPUT_EXT_REGEN_ACTIVE_HI                                        		= "External Regen-Active High";
	public final static String OUTPUT_EXT_REGEN_ACTIVE_LO                                        		= "External Regen-Active Low";
	public final static String OUTPUT_STO_STATUS_ACTIVE_HI                                       		= "STO Status-Active High";
	public final static String OUTPUT_STO_STATUS_ACTIVE_LO                                            	= "STO Status-Active Low";
	public final static String OUTPUT_FAULT_ACTIVE_ON                                                       	= "Fault-Active On";
	public final static String OUTPUT_FAULT_ACTIVE_OFF                                                   		= "Fault-Active Off";
	public final static String OUTPUT_BRAKE_ACTIVE_ON                                                    		= "Brake-Active On";
	public final static String OUTPUT_BRAKE_ACTIVE_OFF                                                   		= "Brake-Active Off";
	public final static String OUTPUT_PROGRAM_CONTROL_ACTIVE_OFF                            		= "Program Control-Active Off";
	public final static String OUTPUT_PROGRAM_CONTROL_ACTIVE_ON                            		= "Program Control-Active On";
	public final static String OUTPUT_SYNC0_PULSE_ACTIVE_OFF                                      	  	= "Pulse on SYNC0-Active Off";
	public final static String OUTPUT_SYNC0_PULSE_ACTIVE_ON                                      			= "Pulse on SYNC0-Active On";
	public final static String OUTPUT_EXT_REGEN_ACTIVE_OFF                                        		= "External Regen-Active Off";
	public final static String OUTPUT_EXT_REGEN_ACTIVE_ON                                        		= "External Regen-Active On";
	public final static String OUTPUT_STO_STATUS_ACTIVE_OFF                                       		= "STO Status-Active Off";
	public final static String OUTPUT_STO_STATUS_ACTIVE_ON                                       		= "STO Status-Active On";
	/**
	 * These six arrays share one order (off, low, high, on), so the same index picks the same
	 * polarity in each. The fields are public and not final, so any code can replace an entry or
	 * the whole array, and every other user sees the change.
	 */
	public static String[] BrakeItems = {OUTPUT_BRAKE_ACTIVE_OFF, OUTPUT_BRAKE_ACTIVE_LO, OUTPUT_BRAKE_ACTIVE_HI, OUTPUT_BRAKE_ACTIVE_ON};
	public static String[] FaultItems = {OUTPUT_FAULT_ACTIVE_OFF, OUTPUT_FAULT_ACTIVE_LO, OUTPUT_FAULT_ACTIVE_HI, OUTPUT_FAULT_ACTIVE_ON};
	public static String[] PrgmCtrlItems = {OUTPUT_PROGRAM_CONTROL_ACTIVE_OFF, OUTPUT_PROGRAM_CONTROL_ACTIVE_LO, OUTPUT_PROGRAM_CONTROL_ACTIVE_HI, OUTPUT_PROGRAM_CONTROL_ACTIVE_ON};
	public static String[] Sync0PulseItems = {OUTPUT_SYNC0_PULSE_ACTIVE_OFF, OUTPUT_SYNC0_PULSE_ACTIVE_LO, OUTPUT_SYNC0_PULSE_ACTIVE_HI, OUTPUT_SYNC0_PULSE_ACTIVE_ON};
	public static String[] RegenItems = {OUTPUT_EXT_REGEN_ACTIVE_OFF, OUTPUT_EXT_REGEN_ACTIVE_LO, OUTPUT_EXT_REGEN_ACTIVE_HI, OUTPUT_EXT_REGEN_ACTIVE_ON};
	public static String[] StoStatusItems = {OUTPUT_STO_STATUS_ACTIVE_OFF, OUTPUT_STO_STATUS_ACTIVE_LO, OUTPUT_STO_STATUS_ACTIVE_HI, OUTPUT_STO_STATUS_ACTIVE_ON};
	public final static String OUTPUT_CUSTOM                                                                    	= "Custom";
	public final static String TOOLTIP_OUTPUT_NOT_CONFIGURED                                     		= "Not Configured";
	public final static String TOOLTIP_OUTPUT_FAULT                                                             	= "Fault signal is";
	public final static String TOOLTIP_OUTPUT_BRAKE                                                            	= "Brake signal is";
	public final static String TOOLTIP_OUTPUT_CUSTOM_EVENT                                             	= "Custom event output signal is";
	public final static String TOOLTIP_OUTPUT_PWM_SYNC                                                	= "The PWM sync signal is";
	public final static String TOOLTIP_OUTPUT_PROGRAM_CONTROL                               	= "The Program Control signal is";
	public final static String TOOLTIP_OUTPUT_CUSTOM_TRAJECTORY                         	= "Custom trajectory status output signal is";
	public final static String TOOLTIP_OUTPUT_CUSTOM_IN_POSITION                             = "Custom in position output signal is";
	public final static String TOOLTIP_OUTPUT_EXT_REGEN                                                    	= "External Regen output signal is";
	public final static String TOOLTIP_OUTPUT_STO_STATUS                                                 	= "STO Status output signal is";

	/**
	 * Display names for values shown on a control panel. No array here groups them, so their order
	 * carries no meaning.
	 */
	public final static String CTRLPNL_STR_DISABLED = "Disabled";
	public final static String CTRLPNL_STR_ACT_CUR = "Actual Current";
	public final static String CTRLPNL_STR_MTR_POS = "Actual Motor Position";
	public final static String CTRLPNL_STR_LD_VEL = "Actual Load Velocity";
	public final static String CTRLPNL_STR_CMD_CUR = "Commanded Current";
	public final static String CTRLPNL_STR_CMD_VEL = "Commanded Velocity";
	public final static String CTRLPNL_STR_CMD_POS = "Commanded Position";
	public final static String CTRLPNL_STR_LIM_POS = "Limited Position";
	public final static String CTRLPNL_STR_PASSIVE_LD_POS = "Passive Load Position";
	public final static String CTRLPNL_STR_VEL_ERR = "Velocity Error";
	public final static String CTRLPNL_STR_FOLLOW_ERR = "Following Error";
	public final static String CTRLPNL_STR_PROF_VEL = "Profile Velocity";
	public final static String CTRLPNL_STR_PROF_ACC = "Profile Acceleration";
	public final static String CTRLPNL_STR_ANALOG_CMD = "Analog Command";
	public final static String CTRLPNL_STR_BUS_VOLT = "Bus Voltage";
	public final static String CTRLPNL_STR_TEMP = "Amplifier Temperature";
	public final static String CTRLPNL_STR_PHASE_ANG = "Motor Phase Angle";
	
	// =========================================
	// Static Methods
	// =========================================
	
	public static boolean inputUsesExtraData (int inputConfig)
	{
		// Tells whether an input function code needs a value beyond the code itself. Only the low
		// 8 bits pick the function and the higher bits are dropped before the switch. So 0x11A
		// (282) is tested as 0x1A (26), the count-rising-edges code, and returns true. A negative
		// argument also lands in 0 to 255.
		inputConfig &= 0xFF;
		
		switch (inputConfig) {
		// The short constants are compile-time constants, so they work as int case labels. A new
		// case needs a constant from 0 to 255, because a larger value can never match after the
		// mask.
		case FW_INPUT_COUNT_RISING_EDGES_TO_REG:
		case FW_INPUT_COUNT_FALLING_EDGES_TO_REG:
		// The two count-edge codes and the two force-limit codes are the only ones that take extra
		// data. None of the four appears in inputUsesAllAxes, so no code makes both helpers return
		// true.
		case FW_INPUT_FORCE_LIMIT_REACHED_RISING:
		case FW_INPUT_FORCE_LIMIT_REACHED_FALLING:
			return true;
		}
		// Every other value returns false here. That includes not configured, the reserved slots
		// and the unnamed values from 54 to 255.
		return false;
	}
	
	/**
	 * Tells whether an input function code is one that acts on all axes. The same 0xFF mask
	 * applies, so 270 is read as 14, the home-high code, and returns true.
	 */
	public static boolean inputUsesAllAxes (int inputConfig)
	{
		inputConfig &= 0xFF;
		
		switch (inputConfig) {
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
		}
		// False covers several groups: not configured, the reset edges 2 and 3, the sync codes 18
		// and 19, and analog divide. It also covers the count-edge and force-limit codes,
		// everything from 46 to 53, the reserved slots and anything above 53.
		return false; 
	}
}
