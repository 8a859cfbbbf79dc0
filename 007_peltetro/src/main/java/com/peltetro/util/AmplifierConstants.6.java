package com.peltetro.util;

/**
 * Desired state codes, unit and label tables, and conversions between numeric amplifier settings
 * and display text. All members are static.
 */
public class AmplifierConstants
{
	/* desired state values */
	public  static final short DESIRED_STATE_I_COMMANDED			= 1;
	public  static final short DESIRED_STATE_I_ANALOG				= 2;
	public  static final short DESIRED_STATE_I_PWM					= 3;
	public  static final short DESIRED_STATE_I_TEST_FUNCTION		= 4;
	public	static final short DESIRED_STATE_I_UV_PWM				= 5;
	public	static final short DESIRED_STATE_I_SLAVE 				= 7;
	public  static final short DESIRED_STATE_V_COMMANDED			= 11;
	public  static final short DESIRED_STATE_V_ANALOG				= 12;
	public  static final short DESIRED_STATE_V_PWM					= 13;
	public  static final short DESIRED_STATE_V_TEST_FUNCTION		= 14;
	public	static final short DESIRED_STATE_V_SLAVE 				= 17;
	public  static final short DESIRED_STATE_P_TRAJECTORY_GEN	  	= 21;	
	public  static final short DESIRED_STATE_P_ANALOG				= 22;
	public  static final short DESIRED_STATE_P_DIGITAL				= 23;
	public  static final short DESIRED_STATE_P_TEST_FUNCTION		= 24;
	public 	static final short DESIRED_STATE_P_CAMMING				= 25;
	public  static final short DESIRED_STATE_P_ANALOG_VEL			= 26;
	public	static final short DESIRED_STATE_P_SLAVE 				= 27;
	public	static final short DESIRED_STATE_CAN		 			= 30;
	public  static final short DESIRED_STATE_USTEP_TRAJECTORY_GEN	= 31;
	public  static final short DESIRED_STATE_USTEP_ANALOG_POS		= 32;
	public  static final short DESIRED_STATE_USTEP_DIGITAL			= 33;
	public  static final short DESIRED_STATE_USTEP_TEST_FUNCTION	= 34;
	public 	static final short DESIRED_STATE_USTEP_CAMMING			= 35;
	public  static final short DESIRED_STATE_USTEP_ANALOG_VEL		= 36;
	public	static final short DESIRED_STATE_USTEP_SLAVE 			= 37;
	public	static final short DESIRED_STATE_USTEP_CAN 				= 40;
	public	static final short DESIRED_STATE_MICRO_STEP 			= 42; /*diagnostic mode*/

	/* command source operating mode strings*/
	public	static final String OP_MODE_CURRENT 					= "Current";
	public	static final String OP_MODE_VELOCITY 					= "Velocity";
	public	static final String OP_MODE_POSITION 					= "Position";

	/* command strings */
	public	static final String CAMMING_COMMAND_STRING 				= "Camming";
	public 	static final String ANALOG_COMMAND_STRING   			= "Analog Command";
	public 	static final String ANALOG_CMD_POS_STRING   			= "Analog Command, Position";
	public 	static final String ANALOG_CMD_VEL_STRING   			= "Analog Command, Profile Velocity";
	public 	static final String PWM_COMMAND_STRING      			= "PWM Command";
	public 	static final String DIGITAL_INPUT_STRING    			= "Digital Input";
	
	/* legacy command strings */
	@Deprecated
	public 	static final String PWM_COMMAND_MULTI_PORT_STRING   	= "PWM Cmd Multi-mode Port";
	@Deprecated
	public 	static final String PWM_COMMAND_DIFF_STRING         	= "PWM Cmd Differential Inputs";
	@Deprecated
	public 	static final String DIGITAL_INPUT_STRING_SE         	= "Digital Input Single Ended Inputs";
	@Deprecated
	public 	static final String DIGITAL_INPUT_MULTI_PORT_STRING 	= "Digital Input Multi-mode Port";
	@Deprecated
	public 	static final String DIGITAL_INPUT_DIFF_STRING       	= "Digital Input Differential Inputs";
	@Deprecated
	public 	static final String CAMMING_MULTI_MODE_STRING      		= "Camming Multi-mode Port";
	@Deprecated
	public 	static final String CAMMING_DIFF_COMMAND_STRING    		= "Camming Differential Inputs";
	@Deprecated
	public 	static final String CAMMING_SE_COMMAND_STRING      		= "Camming Single Ended Inputs";
	public 	static final String CAN_INPUT_STRING        			= "CAN";
	public 	static final String FUNCTION_GENERATOR_STRING 			= "Function Generator";
	public 	static final String UV_PWM_COMMAND_STRING   			= "UV Command";
	public 	static final String CVM_COMAND_STRING   				= "Software Programmed";
	public 	static final String CAN_OVER_ETHERCAT_INPUT_STRING  	= "CANopen over EtherCAT (CoE)";
	public 	static final String SLAVE_MODE_STRING   				= "Slave";

	/* desired state strings */
	public static final String STRING_DESIRED_STATE_I_NONE                = "Disabled";
	public static final String STRING_DESIRED_STATE_I_COMMANDED           = "Current, Programmed";
	public static final String STRING_DESIRED_STATE_I_ANALOG              = "Current, Analog Input";
	public static final String STRING_DESIRED_STATE_I_PWM                 = "Current, PWM Input";
	public static final String STRING_DESIRED_STATE_I_TEST_FUNCTION       = "Current, Function Generator";
	public static final String STRING_DESIRED_STATE_I_UV_PWM              = "Current, UV";
	public static final String STRING_DESIRED_STATE_I_SLAVE    		   = "Current, Slave";
	public static final String STRING_DESIRED_STATE_V_COMMANDED           = "Velocity, Programmed";
	public static final String STRING_DESIRED_STATE_V_ANALOG              = "Velocity, Analog Input";
	public static final String STRING_DESIRED_STATE_V_PWM                 = "Velocity, PWM Input";
	public static final String STRING_DESIRED_STATE_V_TEST_FUNCTION       = "Velocity, Function Generator";
	public static final String STRING_DESIRED_STATE_V_SLAVE               = "Velocity, Slave";
	public static final String STRING_DESIRED_STATE_P_TRAJECTORY_GEN      = "Position, Programmed";
	public static final String STRING_DESIRED_STATE_P_ANALOG              = "Position, Analog Command, Position";
	/**
	 * Despite its name, this is the label for value 26 (DESIRED_STATE_P_ANALOG_VEL) in
	 * desiredStateStrings, which is why its text says Profile Velocity.
	 */
	public static final String STRING_DESIRED_STATE_P_ANALOG_POS          = "Position, Analog Command, Profile Velocity";
	public static final String STRING_DESIRED_STATE_P_DIGITAL             = "Position, Digital Input";
	public static final String STRING_DESIRED_STATE_P_TEST_FUNCTION       = "Position, Function Generator";
	public static final String STRING_DESIRED_STATE_P_CAMMING             = "Position, Camming";
	public static final String STRING_DESIRED_STATE_P_SLAVE               = "Position, Slave";
	public static final String STRING_DESIRED_STATE_CAN                   = "CAN";
	public static final String STRING_DESIRED_STATE_USTEP_TRAJECTORY_GEN = "Stepper Position, Programmed";
	public static final String STRING_DESIRED_STATE_USTEP_ANALOG_VEL     = "Stepper Analog Command, Profile Velocity ";
	public static final String STRING_DESIRED_STATE_USTEP_DIGITAL        = "Stepper Position, Digital Input";
	public static final String STRING_DESIRED_STATE_USTEP_ANALOG_POS     = "Stepper Analog Command, Position ";
	public static final String STRING_DESIRED_STATE_USTEP_TEST_FUNCTION  = "Stepper Position, Function Generator";
	public static final String STRING_DESIRED_STATE_USTEP_CAMMING        = "Stepper Position, Camming";
	public static final String STRING_DESIRED_STATE_USTEP_CAN            = "Stepper CAN";
	public static final String STRING_DESIRED_STATE_USTEP_SLAVE = "Stepper, Slave";
	public static final String STRING_DESIRED_STATE_MICRO_STEP = "Diagnostic";

	/**
	 * Stepper and CAN states all report "Position", and slave states report their own loop.
	 * DESIRED_STATE_MICRO_STEP (42) and any unlisted value give "", which callers should treat as
	 * no mode.
	 */
	public static String getOpModeFromDesiredState(short desiredState)
	{
			switch (desiredState) {
				case DESIRED_STATE_I_COMMANDED:
				case DESIRED_STATE_I_ANALOG:
				case DESIRED_STATE_I_PWM:
				case DESIRED_STATE_I_TEST_FUNCTION:
				case DESIRED_STATE_I_UV_PWM:
				case DESIRED_STATE_I_SLAVE:
					return OP_MODE_CURRENT;
				case DESIRED_STATE_V_COMMANDED:
				case DESIRED_STATE_V_ANALOG:
				case DESIRED_STATE_V_PWM:
				case DESIRED_STATE_V_TEST_FUNCTION:
				case DESIRED_STATE_V_SLAVE:
					return OP_MODE_VELOCITY;
				case DESIRED_STATE_P_TRAJECTORY_GEN:
				case DESIRED_STATE_P_ANALOG:
				case DESIRED_STATE_P_DIGITAL:
				case DESIRED_STATE_P_TEST_FUNCTION:
				case DESIRED_STATE_P_CAMMING:
				case DESIRED_STATE_P_ANALOG_VEL:
				case DESIRED_STATE_P_SLAVE:
				case DESIRED_STATE_CAN:
				case DESIRED_STATE_USTEP_TRAJECTORY_GEN:
				case DESIRED_STATE_USTEP_ANALOG_POS:
				case DESIRED_STATE_USTEP_DIGITAL:
				case DESIRED_STATE_USTEP_TEST_FUNCTION:
				case DESIRED_STATE_USTEP_CAMMING:
				case DESIRED_STATE_USTEP_ANALOG_VEL:
				case DESIRED_STATE_USTEP_SLAVE:
				case DESIRED_STATE_USTEP_CAN:
					return OP_MODE_POSITION;
				case 42:
				default:
					return "";
			}
	}
	
	/**
	 * Shorter overloads pass 0 for each omitted argument, so CAN states resolve with hwType 0.
	 */
	public static String getCmdSourceFromDesiredState(short desiredState) {
		return getCmdSourceFromDesiredState(desiredState, 0);
	}
	
	public static String getCmdSourceFromDesiredState(short desiredState, int pwmInputMode) {
		return getCmdSourceFromDesiredState(desiredState, pwmInputMode, (short)0);
	}

	/**
	 * Maps a desired state to its command source label. Only the two CAN states look at hwType,
	 * choosing the CoE label when isAmpEthercat(hwType) holds. DESIRED_STATE_MICRO_STEP and
	 * unlisted values fall through to "".
	 */
	public static String getCmdSourceFromDesiredState(short desiredState, int pwmInputMode, short hwType) {
		switch (desiredState) {
			case DESIRED_STATE_I_COMMANDED:
			case DESIRED_STATE_V_COMMANDED:
			case DESIRED_STATE_P_TRAJECTORY_GEN:
			case DESIRED_STATE_USTEP_TRAJECTORY_GEN:
				return CVM_COMAND_STRING;
			case DESIRED_STATE_I_ANALOG:
			case DESIRED_STATE_V_ANALOG:
			case DESIRED_STATE_P_ANALOG:
				return ANALOG_COMMAND_STRING; 
			case DESIRED_STATE_I_UV_PWM:
				return UV_PWM_COMMAND_STRING; 
			case DESIRED_STATE_I_PWM:
			case DESIRED_STATE_V_PWM:
					return PWM_COMMAND_STRING; 
			case DESIRED_STATE_P_ANALOG_VEL:
			case DESIRED_STATE_USTEP_ANALOG_VEL:
			return ANALOG_CMD_VEL_STRING; 
			// Stepper analog position gets the position-specific label, whereas P_ANALOG shares
			// the generic analog label with current and velocity.
			case DESIRED_STATE_USTEP_ANALOG_POS:
				return ANALOG_CMD_POS_STRING;
			case DESIRED_STATE_I_TEST_FUNCTION:
			case DESIRED_STATE_V_TEST_FUNCTION:
			case DESIRED_STATE_P_TEST_FUNCTION:
			case DESIRED_STATE_USTEP_TEST_FUNCTION:
				return FUNCTION_GENERATOR_STRING;
			case DESIRED_STATE_I_SLAVE:
			case DESIRED_STATE_V_SLAVE:
			case DESIRED_STATE_P_SLAVE:
			case DESIRED_STATE_USTEP_SLAVE:
				return SLAVE_MODE_STRING;
			case DESIRED_STATE_P_DIGITAL:
			case DESIRED_STATE_USTEP_DIGITAL:
				return DIGITAL_INPUT_STRING;
			case DESIRED_STATE_P_CAMMING:
			case DESIRED_STATE_USTEP_CAMMING:
					return CAMMING_COMMAND_STRING;
			case DESIRED_STATE_CAN:
			case DESIRED_STATE_USTEP_CAN:
				if (isAmpEthercat(hwType))
					return CAN_OVER_ETHERCAT_INPUT_STRING;
				else
					return CAN_INPUT_STRING;
		}
		return "";
	}
	
	/* desired state strings indexed by desired state value */
	private static final String[] desiredStateStrings =	{STRING_DESIRED_STATE_I_NONE, STRING_DESIRED_STATE_I_COMMANDED, STRING_DESIRED_STATE_I_ANALOG, STRING_DESIRED_STATE_I_PWM, STRING_DESIRED_STATE_I_TEST_FUNCTION, STRING_DESIRED_STATE_I_UV_PWM, "", STRING_DESIRED_STATE_I_SLAVE,
		"", "", "", STRING_DESIRED_STATE_V_COMMANDED, STRING_DESIRED_STATE_V_ANALOG, STRING_DESIRED_STATE_V_PWM, STRING_DESIRED_STATE_V_TEST_FUNCTION,
		"", "", STRING_DESIRED_STATE_V_SLAVE,
		"", "", "", STRING_DESIRED_STATE_P_TRAJECTORY_GEN, STRING_DESIRED_STATE_P_ANALOG, STRING_DESIRED_STATE_P_DIGITAL, STRING_DESIRED_STATE_P_TEST_FUNCTION, STRING_DESIRED_STATE_P_CAMMING, STRING_DESIRED_STATE_P_ANALOG_POS, STRING_DESIRED_STATE_P_SLAVE,
		"", "",
		STRING_DESIRED_STATE_CAN,
		STRING_DESIRED_STATE_USTEP_TRAJECTORY_GEN, STRING_DESIRED_STATE_USTEP_ANALOG_POS, STRING_DESIRED_STATE_USTEP_DIGITAL, STRING_DESIRED_STATE_USTEP_TEST_FUNCTION, STRING_DESIRED_STATE_USTEP_CAMMING, STRING_DESIRED_STATE_USTEP_ANALOG_VEL, STRING_DESIRED_STATE_USTEP_SLAVE,
		"", "",
		STRING_DESIRED_STATE_USTEP_CAN,
		"", STRING_DESIRED_STATE_MICRO_STEP};

	/**
	 * Table lookup indexed directly by the desired state value, so it has 43 entries (0..42) and
	 * each constant must sit at its own index. Unused values such as 6, 8-10, 38, 39 and 41 hold
	 * "" rather than "Unknown"; only values of 43 or more return "Unknown". Callers must pass a
	 * non-negative value, because only the upper bound is checked.
	 */
	public static String getDesiredStateString(short desiredState) {
		if (desiredState >= desiredStateStrings.length) {
			return "Unknown"; 
		} else {
			return desiredStateStrings[desiredState];
		}
	}

	public static boolean isDesiredStateSlave(short desiredState)
	{
		switch (desiredState) {
		case DESIRED_STATE_I_SLAVE:
		case DESIRED_STATE_V_SLAVE:
		case DESIRED_STATE_P_SLAVE:
		case DESIRED_STATE_USTEP_SLAVE:
			return true;
		default:
			return false;
		}
	}

	public static boolean isDesiredStateCAN(short desiredState)
	{
		switch (desiredState) {
		case DESIRED_STATE_CAN:
		case DESIRED_STATE_USTEP_CAN:
			return true;
		default:
			return false;
		}
	}

	public static boolean isDesiredStateTrajectoryGen(short desiredState)
	{
		switch (desiredState) {
		case DESIRED_STATE_P_TRAJECTORY_GEN:
		case DESIRED_STATE_USTEP_TRAJECTORY_GEN:
			return true;
		default:
			return false;
		}
	}
	
	/**
	 * Same four states that getCmdSourceFromDesiredState labels CVM_COMAND_STRING. Keep the two
	 * lists in step.
	 */
	public static boolean isDesiredStateIndexerCVM(short desiredState)
	{
		switch (desiredState) {
		case DESIRED_STATE_I_COMMANDED:
		case DESIRED_STATE_V_COMMANDED:
		case DESIRED_STATE_P_TRAJECTORY_GEN:
		case DESIRED_STATE_USTEP_TRAJECTORY_GEN:
			return true;
		default:
			return false;
		}
	}

	
	public static boolean isDesiredStateCamming(short desiredState)
	{
		switch (desiredState) {
		case DESIRED_STATE_P_CAMMING:
		case DESIRED_STATE_USTEP_CAMMING:
			return true;
		default:
			return false;
		}
	}

	/**
	 * Camming states count as digital position input here, in addition to the two DIGITAL states.
	 */
	public static boolean isDesiredStateDigitalPositionInput(short desiredState)
	{
		switch (desiredState) {
		case DESIRED_STATE_P_CAMMING:
		case DESIRED_STATE_P_DIGITAL:
		case DESIRED_STATE_USTEP_CAMMING:
		case DESIRED_STATE_USTEP_DIGITAL:
			return true;
		default:
			return false;
		}
	}
	

	/**
	 * UV PWM counts as PWM here, although getCmdSourceFromDesiredState gives it its own UV label.
	 */
	public static boolean isDesiredStatePWM(short desiredState)
	{
		switch (desiredState) {
		case DESIRED_STATE_I_PWM:
		case DESIRED_STATE_V_PWM:
		case DESIRED_STATE_I_UV_PWM:
			return true;
		default:
			return false;
		}
	}

	public static boolean isDesiredStateAnalogCmd(short desiredState)
	{
		switch (desiredState) {
		case DESIRED_STATE_I_ANALOG:
		case DESIRED_STATE_V_ANALOG:
		case DESIRED_STATE_P_ANALOG:
		case DESIRED_STATE_P_ANALOG_VEL:
		case DESIRED_STATE_USTEP_ANALOG_POS:
		case DESIRED_STATE_USTEP_ANALOG_VEL:
			return true;
		default:
			return false;
		}
	}

	
	/**
	 * Covers the P_ and USTEP_ states plus both CAN states, but excludes P_SLAVE and USTEP_SLAVE.
	 * It is therefore narrower than the set that getOpModeFromDesiredState maps to "Position".
	 */
	public static boolean isDesiredStatePositionOrCAN(short desiredState)
	{
		switch (desiredState) {
		case DESIRED_STATE_P_ANALOG:
		case DESIRED_STATE_P_ANALOG_VEL:
		case DESIRED_STATE_P_TRAJECTORY_GEN:
		case DESIRED_STATE_P_DIGITAL:
		case DESIRED_STATE_P_TEST_FUNCTION:
		case DESIRED_STATE_P_CAMMING:
		case DESIRED_STATE_CAN:
		case DESIRED_STATE_USTEP_ANALOG_POS:
		case DESIRED_STATE_USTEP_ANALOG_VEL:
		case DESIRED_STATE_USTEP_TRAJECTORY_GEN:
		case DESIRED_STATE_USTEP_DIGITAL:
		case DESIRED_STATE_USTEP_TEST_FUNCTION:
		case DESIRED_STATE_USTEP_CAMMING:
		case DESIRED_STATE_USTEP_CAN:
			return true;
		default:
			return false;
		}
	}

	
	
	public static boolean isDesiredStateFunctionGenerator(short desiredState)
	{
		switch (desiredState) {
		case DESIRED_STATE_I_TEST_FUNCTION:
		case DESIRED_STATE_V_TEST_FUNCTION:
		case DESIRED_STATE_P_TEST_FUNCTION:
		case DESIRED_STATE_USTEP_TEST_FUNCTION:
			return true;
		default:
			return false;
		}
	}
	
	
	public static boolean isDesiredStateStepperMode(short desiredState)
	{
		// Range test over 31..40, so it also accepts 38 and 39, which have no constant, and
		// rejects 42 (DESIRED_STATE_MICRO_STEP). A new stepper state outside 31..40 must widen
		// this range.
		return (desiredState >= DESIRED_STATE_USTEP_TRAJECTORY_GEN) && (desiredState <= DESIRED_STATE_USTEP_CAN);
	}
	
	/**
	 * Slave states are left out here and in isDesiredStateVelocity, although
	 * getOpModeFromDesiredState counts I_SLAVE as current and V_SLAVE as velocity. Use
	 * isDesiredStateSlave to cover them.
	 */
	public static boolean isDesiredStateCurrent(short desiredState)
	{
		switch(desiredState) {
		case DESIRED_STATE_I_COMMANDED:
		case DESIRED_STATE_I_ANALOG:
		case DESIRED_STATE_I_PWM:
		case DESIRED_STATE_I_TEST_FUNCTION:
		case DESIRED_STATE_I_UV_PWM:
			return true;
		default:
				return false;
			
		}
	}
	
	public static boolean isDesiredStateVelocity(short desiredState)
	{
		switch(desiredState) {
		case DESIRED_STATE_V_COMMANDED:
		case DESIRED_STATE_V_ANALOG:
		case DESIRED_STATE_V_PWM:
		case DESIRED_STATE_V_TEST_FUNCTION:
			return true;
		default:
			return false;
		}
	}

	
	public static final int PROTECTED_ENC_ZERO = 0;
	public static final int PROTECTED_UDP = 2;
	public static final int PROTECTED_KOLLMORGEN = 3;
	
	
	
	/*motor units*/
	public 	static final String[] MotorUnitsStrings         = { "Metric", "English" };
	public  static final short MOTOR_UNITS_METRIC		 = 0;
	public  static final short MOTOR_UNITS_ENGLISH		 = 1;
	/**
	 * Index i holds the numeric text of the unit whose label is MotorUnitsStrings[i], so "0" pairs
	 * with "Metric".
	 */
	public  static final String[] MotorUnitsNumericalStrings = { Short.toString(MOTOR_UNITS_METRIC), Short.toString(MOTOR_UNITS_ENGLISH) };
	
	/**
	 * Out-of-range values, negative or 2 and above, show as "Metric".
	 */
	public static String convertNumericUnitsToText(short value)
	{
		if ((value < 0) || (value >= MotorUnitsStrings.length)) {
			return MotorUnitsStrings[0];
		} else {
			return MotorUnitsStrings[value];
		}
	}
	

	
	/* motor unit strings */
	public  static final short[]    inertiaEnglishUnits    	= { 12, 11 };
	public	static final String[]   inertiaEnglishUnitsStr 	= { "oz\u00b7in\u00b7sec\u00b2", "lb\u00b7in\u00b7sec\u00b2" };

	public  static final short[]    inertiaMetricUnits     	= { 9, 10 };
	public	static final String[]   inertiaMetricUnitsStr  	= { "kg\u00b7cm\u00b2", "kg\u00b7m\u00b2" };
	
	public  static final short[]     torqueEngUnits         = { 24, 23, 74 };
	public	static final String[]   torqueEngUnitsStr      = { "oz\u00b7in", "lb\u00b7in", "lb\u00b7ft" };

	public  static final short[]    torqueMetricUnits      = { 22 };
	public	static final String[]   torqueMetricUnitsStr   = { "N\u00b7m" };
	
	public  static final short[]    torqueConstEngUnits    	= { 18, 17, 75, 88, 87, 92 };
	public	static final String[]   torqueConstEngUnitsStr 	= { "oz\u00b7in/Apk", "lb\u00b7in/Apk", "lb\u00b7ft/Apk",
																"oz\u00b7in/Arms" , "lb\u00b7in/Arms", "lb\u00b7ft/Arms"};

	public  static final short[]    torqueConstMetricUnits = { 16, 86 };
	public	static final String[]   torqueConstMetricUnitsStr = { "N\u00b7m/Apk", "N\u00b7m/Arms"};

	public  static final short[]   backEmfRotaryUnits    	= { 39, 41, 53, 40  };
	public	static final String[]   backEmfRotaryUnitsStr   = {  "V/krpm", "V/rad/s", "rpm/V",  "Vrms/krpm"  }; // krpm is K - rpm (1000 rpm) 

	public  static final short[]    forceEngUnits          = { 27, 26 };
	public	static final String[]  forceEngUnitsStr        = { "oz", "lb" };

	public  static final short[]    forceMetricUnits       = { 25 };
	public	static final String[]  forceMetricUnitsStr     = { "N" };

	public  static final short[]    forceConstEngUnits    	= { 21, 20, 91, 90 };
	public	static final String[]  forceConstEngUnitsStr 	= { "oz/Apk", "lb/Apk", "oz/Arms", "lb/Arms"};
	
	public  static final short[]    forceConstMetricUnits  = { 19, 89 };
	public	static final String[]  forceConstMetricUnitsStr = { "N/Apk", "N/Arms" };

	public  static final short[]    massEngUnits           = { 15, 14 };
	public	static final String[]  massEngUnitsStr         = { "oz", "lb" };

	public  static final short[]    massMetricUnits        = { 13 };
	public	static final String[]  massMetricUnitsStr      = { "kg" };
	
	public  static final short[]    backEmfLinearMetricUnits  = { 43 };
	public	static final String[]   backEmfLinearMetricUnitsStr   = { "V/m/s" };
	
	public  static final short[]    backEmfLinearEngUnits  = { 44 };
	public	static final String[]   backEmfLinearEngUnitsStr   = { "V/in/s" };
	
	/**
	 * Rotary motors get inertia units and linear motors get mass units. The array returned is the
	 * shared static one, so callers must not write into it.
	 */
	public static short[] getInertiaMassUnits(boolean isUnitsMetric, boolean isMotorRotary) {
		if (isUnitsMetric) {
			if (isMotorRotary) {
				return  inertiaMetricUnits;
			} else {
				return massMetricUnits;
			}
		} else {
			if (isMotorRotary) {
				return inertiaEnglishUnits;
			} else {
				return massEngUnits;
			}
		}
	}

	public static String[] getInertiaMassUnitsStr(boolean isUnitsMetric, boolean isMotorRotary) {
		if (isUnitsMetric) {
			if (isMotorRotary) {
				return  inertiaMetricUnitsStr;
			} else {
				return massMetricUnitsStr;
			}
		} else {
			if (isMotorRotary) {
				return inertiaEnglishUnitsStr;
			} else {
				return massEngUnitsStr;
			}
		}
	}

	/**
	 * Rotary motors get torque units and linear motors get force units, following the same
	 * selection as getInertiaMassUnits.
	 */
	public static short[] getTorqueForceUnits(boolean isUnitsMetric, boolean isMotorRotary) {
		if (isUnitsMetric) {
			if (isMotorRotary) {
				return torqueMetricUnits;
			} else {
				return forceMetricUnits;
			}
		} else {
			if (isMotorRotary) {
				return torqueEngUnits;
			} else {
				return forceEngUnits;
			}
		}
	}

	public static String[] getTorqueForceUnitsStr(boolean isUnitsMetric, boolean isMotorRotary) {
		if (isUnitsMetric) {
			if (isMotorRotary) {
				return  torqueMetricUnitsStr;
			} else {
				return forceMetricUnitsStr;
			}
		} else {
			if (isMotorRotary) {
				return torqueEngUnitsStr;
			} else {
				return forceEngUnitsStr;
			}
		}
	}
	
	/**
	 * Rotary motors get torque-constant units and linear motors get force-constant units.
	 */
	public static short[] getTorqueForceConstUnits(boolean isUnitsMetric, boolean isMotorRotary) {
		if (isUnitsMetric) {
			if (isMotorRotary) {
				return  torqueConstMetricUnits;
			} else {
				return forceConstMetricUnits;
			}
		} else {
			if (isMotorRotary) {
				return torqueConstEngUnits;
			} else {
				return forceConstEngUnits;
			}
		}
	}

	public static String[] getTorqueForceConstUnitsStr(boolean isUnitsMetric, boolean isMotorRotary) {
		if (isUnitsMetric) {
			if (isMotorRotary) {
				return torqueConstMetricUnitsStr;
			} else {
				return forceConstMetricUnitsStr;
			}
		} else {
			if (isMotorRotary) {
				return torqueConstEngUnitsStr;
			} else {
				return forceConstEngUnitsStr;
			}
		}
	}

	
	/**
	 * Rotary motors use one list whatever the unit system; isUnitsMetric only matters for linear
	 * motors.
	 */
	public static short[] getBackEmfUnits(boolean isUnitsMetric, boolean isMotorRotary) {
		if (isMotorRotary)
			return backEmfRotaryUnits;
		else if (isUnitsMetric)	
			return backEmfLinearMetricUnits;
		else
			return backEmfLinearEngUnits;
	}

	public static String[] getBackEmfUnitsStr(boolean isUnitsMetric, boolean isMotorRotary) {
		if (isMotorRotary)
			return backEmfRotaryUnitsStr;
		else if (isUnitsMetric)
			return backEmfLinearMetricUnitsStr;
		else
			return backEmfLinearEngUnitsStr;
	}

	
	/*motor brake strings and values*/
	public 	static final String[] MotorBrakeStrings         = { "Yes", "No" };
	public  static final short MOTOR_BRAKE_YES		     = 0;
	public  static final short MOTOR_BRAKE_NO		     = 1;
	public  static final String[] MotorBrakeValue         = { Short.toString(MOTOR_BRAKE_YES), Short.toString(MOTOR_BRAKE_NO)};
	
	/**
	 * Out-of-range values show as "Yes" (index MOTOR_BRAKE_YES).
	 */
	public static String convertNumericBrakeToText(short value)
	{
		if ((value < MOTOR_BRAKE_YES) || (value >= MotorBrakeStrings.length)) {
			return MotorBrakeStrings[MOTOR_BRAKE_YES];
		} else {	
			return MotorBrakeStrings[value];
		}
	}
	
	
	public  static final short MOTOR_WIRING_NORMAL		= 0;
	public  static final short MOTOR_WIRING_REVERSE		= 1;
	public  static final short ENCODER_WIRING_NORMAL	= 0;
	public  static final short ENCODER_WIRING_REVERSE	= 1;

	
	
	/**
	 * Index equals hall type value; the strings must stay in the order NONE, DIGITAL, ANALOG.
	 */
	public 	static final String[] MotorHallTypeStrings         = { "None", "Digital", "Analog" };
	public  static final short MOTOR_HALL_NONE		     = 0;
	public  static final short MOTOR_HALL_DIGITAL	     = 1;
	public  static final short MOTOR_HALL_ANALOG	     = 2;
	
	public static String getHallTypeString(short hallType) {
		// out-of-range values default to digital
		if ( (hallType < MOTOR_HALL_NONE) || (hallType >= MotorHallTypeStrings.length)) {
			return MotorHallTypeStrings[MOTOR_HALL_DIGITAL];		
		} else {
			return MotorHallTypeStrings[hallType];
		}	
	}
		
	
	/**
	 * Case-insensitive match against MotorHallTypeStrings that returns the index, e.g. "analog"
	 * gives 2. Text with no match gives MOTOR_HALL_NONE. This differs from getHallTypeString,
	 * which defaults out-of-range numbers to digital.
	 */
	public static short convertHallTypeString(String hallType)
	{
		for (short i = MOTOR_HALL_NONE; i < MotorHallTypeStrings.length; i++) {
			if(MotorHallTypeStrings[i].compareToIgnoreCase(hallType) == 0) {
				return i;
			}
		}
		return MOTOR_HALL_NONE;
	}
	

	public  static final String[] MotorHallTypeNumericalStrings = { Short.toString(MOTOR_HALL_NONE), Short.toString(MOTOR_HALL_DIGITAL), Short.toString(MOTOR_HALL_ANALOG) };
	
	public  static final String MOTOR_HALL_NONE_STRING       	 = "None";
	public  static final String MOTOR_HALL_DIGITAL_STRING        = "Digital";
	public  static final String MOTOR_HALL_ANALOG_STRING   		 = "Analog";
	
	public  static final short MOTOR_FAMILY_UNKNOWN			   = -1;
	public  static final short MOTOR_FAMILY_BRUSHLESS			   = 0;
	public  static final short MOTOR_FAMILY_BRUSH				   = 1;
	public  static final short MOTOR_FAMILY_STEPPER			   = 2;
	
	/**
	 * Family bits of the combined motor mode. Every COMBINED_FAMILY_* value lies inside this mask.
	 */
	public  static final short COMBINED_FAMLIY_MASK				= 0x30;
	public  static final short COMBINED_FAMILY_DISABLED	            = 0x00;
	public  static final short COMBINED_FAMILY_BRUSH				= 0x10;
	public  static final short COMBINED_FAMILY_STEPPER			    = 0x20;
	public  static final short COMBINED_FAMILY_BRUSHLESS			= 0x30;

	/**
	 * Matches whole values only, so callers must first mask with COMBINED_FAMLIY_MASK. For
	 * example, 0x31 gives MOTOR_FAMILY_UNKNOWN, while 0x31 & 0x30 = 0x30 gives brushless.
	 * COMBINED_FAMILY_DISABLED also maps to unknown.
	 */
	public static short convertCombinedToLegacyFamily(int combinedMotorMode) {
		switch (combinedMotorMode) {
		case COMBINED_FAMILY_BRUSH:
			return MOTOR_FAMILY_BRUSH;
		case COMBINED_FAMILY_STEPPER:
			return MOTOR_FAMILY_STEPPER;
		case COMBINED_FAMILY_BRUSHLESS:
			return MOTOR_FAMILY_BRUSHLESS;
		default:
			return MOTOR_FAMILY_UNKNOWN;
		}
	}

	/**
	 * Any unrecognised family, including MOTOR_FAMILY_UNKNOWN (-1), becomes brushless. So unknown
	 * -> combined -> legacy comes back as MOTOR_FAMILY_BRUSHLESS, not unknown.
	 */
	public static short convertLegacyFamilyToCombined(int legacyFamy) {
		switch (legacyFamy) {
		case MOTOR_FAMILY_BRUSH:
			return COMBINED_FAMILY_BRUSH;
		case MOTOR_FAMILY_STEPPER:
			return COMBINED_FAMILY_STEPPER;
		case MOTOR_FAMILY_BRUSHLESS:
			return COMBINED_FAMILY_BRUSHLESS;
		default:
			return COMBINED_FAMILY_BRUSHLESS;
		}
	}

	
	
	public  static final short MOTOR_TYPE_UNKNOWN			   = -1;
	public  static final short MOTOR_TYPE_ROTARY			   = 0;
	public  static final short MOTOR_TYPE_LINEAR			   = 1;
	/**
	 * Same bit as MOTOR_TYPE_LINEAR: a set bit 0 means linear and a clear one means rotary.
	 */
	public  static final short MOTOR_TYPE_MASK			   = 1;
	public  static final String MOTOR_TYPE_ROTARY_STR		   = "Rotary";
	public  static final String MOTOR_TYPE_LINEAR_STR		   = "Linear";
	/**
	 * Indexed by motor type value: rotary is 0 and linear is 1.
	 */
	public 	static final String[] MotorTypeStrings         = {MOTOR_TYPE_ROTARY_STR, MOTOR_TYPE_LINEAR_STR};

	/**
	 * Bit flag within the loop configuration word.
	 */
	public  static final int LOOP_CFG_DIS_VEL_GAINS = 0x01;
	
	public  static final short ENCODER_UNITS_UM  		= 0;
	public  static final short ENCODER_UNITS_NM  		= 1;
	public  static final short ENCODER_UNITS_MM  		= 2;

}
