/*
 * Holds shared amplifier constants and the lookups that turn numeric codes into display text or
 * categories. getAmpHardwareName maps a 16-bit hardware-type code to a product name. A family of
 * desired-state codes drives several helpers: an operating-mode lookup, a command-source lookup, a
 * display-string table and a set of boolean classifiers, each a fixed switch or range check over
 * the same constants. The rest converts unit, brake and hall codes to text with bounds-checked
 * array lookups, and translates motor-family codes between the combined bitmask form and the
 * legacy 0–2 form. It also defines encoder, wiring and phase-init constants.
 */
package com.peltetro.util;

/**
 * This class contains constants that are used across productsuite
 */

public class AmplifierConstants {

	/**
	 * These type names are also what getAmpHardwareName returns for some codes. Those branches
	 * read the field at call time, and the fields are not final, so the returned text is whatever
	 * the field holds when the call is made.
	 */
	public static String HWTYPE_ACCELNET_MICRO_PANEL_STRING   = "ACJ";
	public static String HWTYPE_XENUS_XTL_STRING              = "XTL";
	public static String HWTYPE_ETHERCAT_STRING               = "AEP";
	public static String HWTYPE_ADP_STRING                    = "ADP";
	public static String HWTYPE_ADP_R_STRING                  = "ADP-R";
	
	
	public static String HWTYPE_XEL_STRING                    = "XEL";
	public static String HWTYPE_XEL_R_STRING                  = "XEL-R";
	
	public static String HWTYPE_XML_STRING                    = "XML";
	public static String HWTYPE_XML_R_STRING                  = "XML-R";
	
	public static String HWTYPE_AEM_STRING          = "AEM";
	
	/**
	 * Each case label is a hardware-type code and several codes can share one name: 0x0201,
	 * 0x0205, 0x0207 and 0x020E all give "XSL". Any code not listed keeps the initial "Unknown".
	 * Labels such as 0x1030 fit in a short, so the switch compiles against the short parameter.
	 */
	public static String getAmpHardwareName (short hwType)
	{
		String returnString = "Unknown";
		switch (hwType)
		{
			
		case 0x0000:
			returnString = "ASC";
			break;
			
		case 0x0001:
		case 0x0002:
			returnString = "ASP";
			break;
			
		case 0x0100:
			returnString = "JSP";
			break;
			
		case 0x0200:
			returnString = "ACM";
			break;
			
		// Codes that share a name are stacked as fall-through labels, so adding a new code to an
		// existing name only needs another case line here.
		case 0x0201:
		case 0x0205:
		case 0x0207:
		case 0x020E:
			returnString = "XSL";
			break;
			
		case 0x0202:
		case 0x0203:
		case 0x020A:
		case 0x020B:
		case 0x020F:
			returnString = "ACP";
			break;
			
		case 0x0204:
		case 0x0206:
			returnString = "XSL-R";
			break;
			
		case 0x0208:
		case 0x020C:
			returnString = "ACK";
			break;

		// Both codes return the shared micro-panel field rather than a literal, so they follow
		// that field's value.
		case 0x0209:
		case 0x0211:
			returnString = HWTYPE_ACCELNET_MICRO_PANEL_STRING;
		break;
			
		case 0x0210:
			returnString = "ACJ-S";
			break;
			
		case 0x0212:
			returnString = "ACK";
			break;
			
		case 0x0213:
			returnString = "ACM";
			break;
			
		case 0x0240:
			returnString = "STM";
			break;
			
		case 0x0241:
		case 0x0242:
			returnString = "STP";
			break;
			
		case 0x0243:
			returnString = "STL";
			break;
			
		case 0x0300:
			returnString = "Two Axis";
			break;
			
		case 0x0310:
			returnString = "XSJ";
			break;
			
		case 0x0320:
			returnString = "XTL-R";
			break;
			
		case 0x0330:
			returnString = HWTYPE_XENUS_XTL_STRING;
			break;
			
		case 0x0331:
			returnString = "XTL UV Pwm";
			break;
			
		case 0x0338:
			returnString = "Xenus XTL Sin//Cos";
			break;
			
		case 0x0340:
			returnString = "XSJ-R";
			break;
			
		case 0x0350:
		case 0x0351:
			returnString = "STX";
			break;
			
		case 0x0360:
			returnString = "ACJ-R";
			break;
			
		case 0x0370:
			returnString = "ACK-R";
			break;
		
		case 0x0380:
		case 0x0381:
			returnString = HWTYPE_ETHERCAT_STRING;
			break;
			
		case 0x0390:
		case 0x0391:
			returnString = "AMP";
			break;
			
		case 0x03A0:
			returnString = HWTYPE_ADP_STRING;
			break;
			
		case 0x03A1:
			returnString = "ADP";
			break;
			
		case 0x03B1:
			returnString = "3 Axis";
			break;
			
		case 0x03C0:
			returnString = "800-1638";
			break;
			
		case 0x03D0:
			returnString = HWTYPE_ADP_R_STRING;
			break;
			
		case 0x1000:
			returnString = HWTYPE_XEL_STRING;
			break;
			
		case 0x1008:
			returnString = HWTYPE_XEL_R_STRING;
			break;
			
		case 0x1010:
			returnString = HWTYPE_XML_STRING;
			break;
			
		case 0x1018:
			returnString = HWTYPE_XML_R_STRING;
			break;
			
		case 0x1030:
			returnString = HWTYPE_AEM_STRING;
			break;
		}
		return returnString;
	}
	
	/**
	 * 0x0202 is one of the codes that getAmpHardwareName maps to "ACP".
	 */
	public static final short [] OBSOLETED_HARDWARE_TYPES = {0x0202};
	
	//These are states used in Macro Suite's list box and combo box for putting 
	//the amp into its various modes.  Any additional desired states should be added to the list,
	//preserving the existing numbers!
	public static final short DESIRED_STATE_I_NONE  = 0;
	public static final short DESIRED_STATE_I_COMMANDED  = 1;
	public static final short DESIRED_STATE_I_ANALOG  = 2;
	public static final short DESIRED_STATE_I_PWM  = 3;
	public static final short DESIRED_STATE_I_TEST_FUNCTION = 4;
	public static final short DESIRED_STATE_I_UV_PWM = 5;
	
	/**
	 * The codes are grouped by tens: current 1–5, velocity 11–14, position 21–25, CAN 30, stepper
	 * 31–35, stepper CAN 40 and micro-step 42. desiredStateStrings is indexed directly by these
	 * numbers, so a new code also needs a display string at the same array index.
	 */
	public static final short DESIRED_STATE_V_COMMANDED  = 11;
	public static final short DESIRED_STATE_V_ANALOG  = 12;
	public static final short DESIRED_STATE_V_PWM  = 13;
	public static final short DESIRED_STATE_V_TEST_FUNCTION = 14;
	
	public static final short DESIRED_STATE_P_TRAJECTORY_GEN  = 21;
	public static final short DESIRED_STATE_P_ANALOG  = 22;
	public static final short DESIRED_STATE_P_DIGITAL  = 23;
	public static final short DESIRED_STATE_P_TEST_FUNCTION = 24;
	public static final short DESIRED_STATE_P_CAMMING = 25;
	
	public static final short DESIRED_STATE_CAN  = 30;
	
	public static final short DESIRED_STATE_USTEP_TRAJECTORY_GEN  = 31;
	public static final short DESIRED_STATE_USTEP_ANALOG = 32;
	public static final short DESIRED_STATE_USTEP_DIGITAL  = 33;
	public static final short DESIRED_STATE_USTEP_TEST_FUNCTION = 34;
	public static final short DESIRED_STATE_USTEP_CAMMING = 35;
	
	public static final short DESIRED_STATE_USTEP_CAN = 40;
	
	public static final short DESIRED_STATE_MICRO_STEP = 42;
	
	/**
	 * These are the only non-empty results getOpModeFromDesiredState can return.
	 */
	public static final String OP_MODE_CURRENT = "Current";
	public static final String OP_MODE_VELOCITY = "Velocity";
	public static final String OP_MODE_POSITION = "Position";
	
	public static final String CAMMING_COMMAND_STRING = "Camming";
	
	//These are the possible "command Source" strings.  Tell the user what the motor is responding to.  
	
	public static final String ANALOG_COMMAND_STRING = "Analog Command";
	public static final String PWM_COMMAND_STRING = "PWM Command";
	public static final String DIGITAL_INPUT_STRING = "Digital Input";
	public static final String PWM_COMMAND_MULTI_PORT_STRING = "PWM Cmd Multi-mode Port";
	public static final String PWM_COMMAND_DIFF_STRING = "PWM Cmd Differential Inputs";
	
	/**
	 * The multi-port, differential and single-ended variants below are not returned by
	 * getCmdSourceFromDesiredState, which returns only the plain source strings.
	 */
	public static final String DIGITAL_INPUT_STRING_SE = "Digital Input Single Ended Inputs";
	public static final String DIGITAL_INPUT_MULTI_PORT_STRING = "Digital Input Multi-mode Port";
	public static final String DIGITAL_INPUT_DIFF_STRING = "Digital Input Differential Inputs";
	public static final String CAMMING_MULTI_MODE_STRING ="Camming Multi-mode Port";
	public static final String CAMMING_DIFF_COMMAND_STRING ="Camming Differential Inputs";
	public static final String CAMMING_SE_COMMAND_STRING ="Camming Single Ended Inputs";

	public static final String CAN_INPUT_STRING = "CAN";
	
	public static final String FUNCTION_GENERATOR_STRING = "Function Generator";
	
	public static final String UV_PWM_COMMAND_STRING = "UV PWM Command";
	
	public static final String CVM_COMAND_STRING = "Software Programmed";
	
	public static final String CAN_OVER_ETHERCAT_INPUT_STRING = "CAN over EtherCat";
	
	/**
	 * Each display string has the same text as the desiredStateStrings entry at the index of the
	 * matching desired-state code. For example, code 23 gives "Position, Digital Input" both here
	 * and in the table.
	 */
	public static final String STRING_DESIRED_STATE_I_NONE = "Disabled";
	public static final String STRING_DESIRED_STATE_I_COMMANDED = "Current, Programmed";
	public static final String STRING_DESIRED_STATE_I_ANALOG = "Current, Analog Input";
	public static final String STRING_DESIRED_STATE_I_PWM = "Current, PWM Input";
	public static final String STRING_DESIRED_STATE_I_TEST_FUNCTION = "Current, Function Generator";
	public static final String STRING_DESIRED_STATE_I_UV_PWM = "Current, UV_PWM";
	
	public static final String STRING_DESIRED_STATE_V_COMMANDED = "Velocity, Programmed";
	public static final String STRING_DESIRED_STATE_V_ANALOG = "Velocity, Analog Input";
	public static final String STRING_DESIRED_STATE_V_PWM = "Velocity, PWM Input";
	public static final String STRING_DESIRED_STATE_V_TEST_FUNCTION = "Velocity, Function Generator";
	
	public static final String STRING_DESIRED_STATE_P_TRAJECTORY_GEN = "Position, Programmed";
	public static final String STRING_DESIRED_STATE_P_ANALOG = "Position, Analog Input";
	public static final String STRING_DESIRED_STATE_P_DIGITAL = "Position, Digital Input";
	public static final String STRING_DESIRED_STATE_P_TEST_FUNCTION = "Position, Function Generator";
	public static final String STRING_DESIRED_STATE_P_CAMMING = "Position, Camming";
	
	public static final String STRING_DESIRED_STATE_CAN = "CAN";
	
	public static final String STRING_DESIRED_STATE_USTEP_TRAJECTORY_GEN = "Stepper Position, Programmed";
	public static final String STRING_DESIRED_STATE_USTEP_DIGITAL = "Stepper Position, Digital Input";
	public static final String STRING_DESIRED_STATE_USTEP_ANALOG = "Stepper Analog Input";
	public static final String STRING_DESIRED_STATE_USTEP_TEST_FUNCTION = "Stepper Position, Function Generator";
	public static final String STRING_DESIRED_STATE_USTEP_CAMMING = "Stepper Position, Camming";
	public static final String STRING_DESIRED_STATE_USTEP_CAN = "Stepper CAN";
	
	public static final String STRING_DESIRED_STATE_MICRO_STEP = "Diagnostic";
	
	/**
	 * Maps a desired state to its control loop by grouping the case labels with fall-through.
	 * Every position, stepper and CAN state reports "Position".
	 */
	public static String getOpModeFromDesiredState(short desiredState)
	{
		switch (desiredState)
		{
		case DESIRED_STATE_I_COMMANDED:  
		case DESIRED_STATE_I_ANALOG:  
		case DESIRED_STATE_I_PWM:  
		case DESIRED_STATE_I_TEST_FUNCTION:
		case DESIRED_STATE_I_UV_PWM:
			return OP_MODE_CURRENT;
			
		case DESIRED_STATE_V_COMMANDED: 
		case DESIRED_STATE_V_ANALOG:  
		case DESIRED_STATE_V_PWM:  
		case DESIRED_STATE_V_TEST_FUNCTION:
			return OP_MODE_VELOCITY;
			
			
		// There is no return between the position, stepper and CAN groups, so all twelve labels
		// fall through to the single OP_MODE_POSITION return below.
		case DESIRED_STATE_P_TRAJECTORY_GEN:  
		case DESIRED_STATE_P_ANALOG:  
		case DESIRED_STATE_P_DIGITAL: 
		case DESIRED_STATE_P_TEST_FUNCTION:
		case DESIRED_STATE_P_CAMMING:
			
		case DESIRED_STATE_USTEP_TRAJECTORY_GEN:  
		case DESIRED_STATE_USTEP_ANALOG:  
		case DESIRED_STATE_USTEP_DIGITAL: 
		case DESIRED_STATE_USTEP_TEST_FUNCTION:
		case DESIRED_STATE_USTEP_CAMMING:
			
		case DESIRED_STATE_CAN: 
		case DESIRED_STATE_USTEP_CAN:
			return OP_MODE_POSITION;

		// Disabled (0), micro-step (42) and any code with no named state give an empty string
		// rather than null.
		default:
			return "";
		}
	}
	
	
	
	/**
	 * Uses port 0 and then hardware type 0 through the chain of overloads. The hardware type only
	 * matters for the CAN states.
	 */
	public static String getCmdSourceFromDesiredState(short desiredState)
	{
		return getCmdSourceFromDesiredState(desiredState,0);
	}
	
	
	public static String getCmdSourceFromDesiredState(short desiredState, int port)
	{
		return getCmdSourceFromDesiredState(desiredState,port,(short)0);
	}
	
	
	/**
	 * Returns what the motor responds to for a state. Programmed states give "Software
	 * Programmed", analog states give "Analog Command", and so on. Only the CAN branch looks at
	 * hwType; every other branch depends on desiredState alone.
	 */
	public static String getCmdSourceFromDesiredState(short desiredState, int port, short hwType)
	{
		switch (desiredState)
		{
		case DESIRED_STATE_I_COMMANDED:  
		case DESIRED_STATE_V_COMMANDED: 
		case DESIRED_STATE_P_TRAJECTORY_GEN:
		case DESIRED_STATE_USTEP_TRAJECTORY_GEN:
			return CVM_COMAND_STRING;
			
		case DESIRED_STATE_I_ANALOG:  
		case DESIRED_STATE_V_ANALOG:  
		case DESIRED_STATE_P_ANALOG: 
		case DESIRED_STATE_USTEP_ANALOG:
			return ANALOG_COMMAND_STRING;
			
		// Velocity PWM and current PWM both return the plain PWM string. Only current UV-PWM gets
		// its own string.
		case DESIRED_STATE_V_PWM: 
			return PWM_COMMAND_STRING;
		case DESIRED_STATE_I_UV_PWM:
			return UV_PWM_COMMAND_STRING;
		case DESIRED_STATE_I_PWM:
			return PWM_COMMAND_STRING;
			
		case DESIRED_STATE_P_DIGITAL: 
		case DESIRED_STATE_USTEP_DIGITAL:
			return DIGITAL_INPUT_STRING;
        case DESIRED_STATE_I_TEST_FUNCTION:
        case DESIRED_STATE_P_TEST_FUNCTION:
        case DESIRED_STATE_V_TEST_FUNCTION:
        case DESIRED_STATE_USTEP_TEST_FUNCTION:
			return FUNCTION_GENERATOR_STRING;
        case DESIRED_STATE_P_CAMMING: 
        case DESIRED_STATE_USTEP_CAMMING: 
            return CAMMING_COMMAND_STRING;

		case DESIRED_STATE_CAN:  
		case DESIRED_STATE_USTEP_CAN:
		{
			// For example, with DESIRED_STATE_CAN (30), a hardware type that isAmpEthercat accepts
			// returns "CAN over EtherCat", and any other type returns "CAN".
			if (isAmpEthercat(hwType))
				return CAN_OVER_ETHERCAT_INPUT_STRING;
			else 
				return CAN_INPUT_STRING;
		}

		// Disabled and unknown codes give an empty string, the same fallback
		// getOpModeFromDesiredState uses.
		case DESIRED_STATE_I_NONE:
		default:
			return "";
		}
	}
	
	/**
	 * These are string constants used across GUI elements to display the names for mode.  The elements of the
	 * strings array are ordered to match their constants
	 * 
	 */
	
	private static final String [] desiredStateStrings = { "Disabled",
		
		"Current, Programmed",
		"Current, Analog Input",
		"Current, PWM Input",
		"Current, Function Generator",
		"Current, UV_PWM",
		"",
		
		"",
		"",
		"",
		"",
		
		"Velocity, Programmed",
		"Velocity, Analog Input",
		"Velocity, PWM Input",
		"Velocity, Function Generator",
		"",
		
		"",
		"",
		"",
		"",
		"",
		
		"Position, Programmed",
		"Position, Analog Input",
		"Position, Digital Input",
		"Position, Function Generator",
		"Position, Camming",
		"",
		
		"",
		"",
		"",
		"CAN",
		
		"Stepper Position, Programmed",
		"Stepper Analog Input",
		"Stepper Position, Digital Input",
		"Stepper Position, Function Generator",
		"Stepper Position, Camming",
		
		"",
		"",
		"",
		"",
		"Stepper CAN",
		
		"",
		"Diagnostic"
		
		
	};
	
	/**
	 * Looks the code up by direct indexing into the 43-entry table. Code 22 gives "Position,
	 * Analog Input". Unused slots such as 7 give an empty string. Code 43 or above gives
	 * "Unknown".
	 */
	public static String getDesiredStateString (short desiredState)
	{
		// Only the upper bound is checked here, so the result depends on the caller passing a code
		// from the desired-state constants.
		if (desiredState >= desiredStateStrings.length)
		{
			return "Unknown";
		}
		return desiredStateStrings[desiredState];
	}
	
	
	/**
	 * True only for the two CAN states, 30 and 40. These are the same two labels that make
	 * getCmdSourceFromDesiredState consult the hardware type.
	 */
	public static boolean isDesiredStateCAN (short desiredState)
	{
		switch (desiredState)
		{
			case DESIRED_STATE_CAN:
			case DESIRED_STATE_USTEP_CAN:
				return true;
			default:
				return false;
		}
	}

	
	/**
	 * Covers only position and stepper programmed motion. Current and velocity "commanded" states
	 * are excluded; isDesiredStateIndexerCVM includes them.
	 */
	public static boolean isDesiredStateTrajectoryGen (short desiredState)
	{
		switch (desiredState)
		{
			case DESIRED_STATE_P_TRAJECTORY_GEN:
			case DESIRED_STATE_USTEP_TRAJECTORY_GEN:
				return true;
			default:
				return false;
		}
	}

	/**
	 * Matches exactly the four states for which getCmdSourceFromDesiredState returns the
	 * software-programmed source.
	 */
	public static boolean isDesiredStateIndexerCVM (short desiredState)
	{
		switch (desiredState)
		{
		case DESIRED_STATE_I_COMMANDED:
		case DESIRED_STATE_V_COMMANDED:
		case DESIRED_STATE_P_TRAJECTORY_GEN:
		case DESIRED_STATE_USTEP_TRAJECTORY_GEN:
			return true;
		default:
			return false;
		}
	}
	
	public static boolean isDesiredStateCamming (short desiredState) 
	{
		switch (desiredState)
		{
			case DESIRED_STATE_P_CAMMING:
			case DESIRED_STATE_USTEP_CAMMING:
				return true;
			default:
				return false;
		}
	}


	/**
	 * Camming states count as digital position input here as well as the two plain digital-input
	 * states. That makes four codes: 23, 25, 33 and 35.
	 */
	public static boolean isDesiredStateDigitalPositionInput(
			short desiredState) 
	{
		switch (desiredState)
		{
			case DESIRED_STATE_P_CAMMING:
			case DESIRED_STATE_USTEP_CAMMING:
			case DESIRED_STATE_P_DIGITAL:
			case DESIRED_STATE_USTEP_DIGITAL:
				return true;
			default:
				return false;
		}
	}
	

	/**
	 * Includes UV-PWM (5) along with current PWM (3) and velocity PWM (13).
	 */
	public static boolean isDesiredStatePWM(
			short desiredState) 
	{
		switch (desiredState)
		{
			case DESIRED_STATE_I_PWM:
			case DESIRED_STATE_V_PWM:
			case DESIRED_STATE_I_UV_PWM:
				return true;
			default:
				return false;
		}
	}
	
	public static boolean isDesiredStateAnalogCmd(
			short desiredState) 
	{
		switch (desiredState)
		{
		case DESIRED_STATE_I_ANALOG:
		case DESIRED_STATE_V_ANALOG:
		case DESIRED_STATE_P_ANALOG:
		case DESIRED_STATE_USTEP_ANALOG:
				return true;
			default:
				return false;
		}
	}
	
	/**
	 * Accepts the same twelve codes that getOpModeFromDesiredState maps to "Position", so the two
	 * stay consistent only if both switches are edited together.
	 */
	public static boolean isDesiredStatePositionOrCAN (short desiredState)
	{
		switch (desiredState)
		{
		case DESIRED_STATE_P_TRAJECTORY_GEN:
		case DESIRED_STATE_P_ANALOG:
		case DESIRED_STATE_P_DIGITAL:
		case DESIRED_STATE_P_TEST_FUNCTION:
		case DESIRED_STATE_P_CAMMING:
		case DESIRED_STATE_USTEP_TRAJECTORY_GEN:
		case DESIRED_STATE_USTEP_ANALOG:
		case DESIRED_STATE_USTEP_DIGITAL:
		case DESIRED_STATE_USTEP_TEST_FUNCTION:
		case DESIRED_STATE_USTEP_CAMMING:
		case DESIRED_STATE_CAN:
		case DESIRED_STATE_USTEP_CAN:
			return true;
		default:
			return false;
		}
	}
	
	public static boolean isDesiredStateFunctionGenerator (short desiredState)
	{
		switch (desiredState)
		{
		case DESIRED_STATE_I_TEST_FUNCTION:
		case DESIRED_STATE_V_TEST_FUNCTION:
		case DESIRED_STATE_P_TEST_FUNCTION:
		case DESIRED_STATE_USTEP_TEST_FUNCTION:
			return true;
		default:
			return false;
		}
	}
	
	/**
	 * Uses a numeric range, 31 to 40 inclusive, instead of a case list. It covers the stepper
	 * states and stepper CAN, and also the unnamed codes 36–39. Micro-step (42) falls outside and
	 * returns false.
	 */
	public static boolean isDesiredStateStepperMode (short desiredState)
	{
		if (desiredState >= DESIRED_STATE_USTEP_TRAJECTORY_GEN &&
				desiredState <= DESIRED_STATE_USTEP_CAN)
		{
			return true;
		}
		return false;
	}
	
	/**
	 * Same five codes that getOpModeFromDesiredState reports as "Current"; disabled (0) is not
	 * included.
	 */
	public static boolean isDesiredStateCurrent (short desiredState)
	{
		switch (desiredState)
		{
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
	
	public static boolean isDesiredStateVelocity (short desiredState)
	{
		switch (desiredState)
		{
		case DESIRED_STATE_V_COMMANDED:
		case DESIRED_STATE_V_ANALOG:
		case DESIRED_STATE_V_PWM:
		case DESIRED_STATE_V_TEST_FUNCTION:
			return true;
		default:
			return false;
		}
	}

	
	/**
	 * This strings wrap the Units Values.
	 */
	
	public static final String []MotorUnitsStrings = new String[] {"Metric", "English"};
	
	/**
	 * These values index MotorUnitsStrings: 0 is "Metric" and 1 is "English".
	 */
	public static final short MOTOR_UNITS_METRIC = 0;
	public static final short MOTOR_UNITS_ENGLISH = 1;
	

	/**
	 * Numeric text for each unit code, in the same order as MotorUnitsStrings, so the same index
	 * selects the label and its value.
	 */
	public static final String[] MotorUnitsNumericalStrings = new String[]{
		Short.toString(MOTOR_UNITS_METRIC), 
		Short.toString(MOTOR_UNITS_ENGLISH)
	};
	
	/**
	 * Encoder length units form a separate code set and are not indices into MotorUnitsStrings.
	 */
	public static final short ENCODER_UNITS_UM = 0;  //microns
	public static final short ENCODER_UNITS_NM = 1;  //nanometers
	public static final short ENCODER_UNITS_MM = 2;  //millimeters	
	
	/**
	 * Any code outside 0..1, such as -1 or 2, falls back to "Metric" instead of throwing, so the
	 * result is never empty.
	 */
	public static String convertNumericUnitsToText(short val){
		String result = "";
		if(val < 0 || val >= MotorUnitsStrings.length){
			// Return Metric Value by default
			result = MotorUnitsStrings[MOTOR_UNITS_METRIC];
		}else{
			result = MotorUnitsStrings[val];
		}
		return result;
	}
	
	//MOTOR BRAKE
	
		/**
		 * This strings wrap the String for the Brake Value.
		 */
		
		public static final String []MotorBrakeStrings = new String[] {"Yes", "No"};
		/**
		 * Yes is 0 and No is 1, and these values index MotorBrakeStrings.
		 */
		public static final short MOTOR_BRAKE_YES = 0;
		public static final short MOTOR_BRAKE_NO  = 1;
		
		/**
		 * Numeric text in the same order as MotorBrakeStrings: "0" for Yes and "1" for No.
		 */
		public static final String []MotorBrakeValue = new String[] { Short.toString(MOTOR_BRAKE_YES), Short.toString(MOTOR_BRAKE_NO)};
		
		/**
		 * Motor and encoder wiring share the 0 normal / 1 reverse encoding.
		 */
		public static final short MOTOR_WIRING_NORMAL  = 0;
		public static final short MOTOR_WIRING_REVERSE = 1;
		
		public static final short ENCODER_WIRING_NORMAL  = 0;
		public static final short ENCODER_WIRING_REVERSE = 1;
		
		
		/**
		 * Out-of-range codes such as 5 return "Yes", the entry at MOTOR_BRAKE_YES.
		 */
		public static String convertNumericBrakeToText(short val){
			String result = "";
			if(val < 0 || val >= MotorBrakeStrings.length){
				// Return Yes Value by default
				result = MotorBrakeStrings[MOTOR_BRAKE_YES];
			}else{
				result = MotorBrakeStrings[val];
			}
			return result;
		}
		
		//HALL TYPE
		
		/**
		 * This strings wrap the Hall Type strings.
		 */
		
		public static final String []MotorHallTypeStrings = new String[] {"None", "Digital", "Analog"};
		/**
		 * These values index MotorHallTypeStrings: 0 is None, 1 is Digital and 2 is Analog.
		 */
		public static final short MOTOR_HALL_NONE = 0;
		public static final short MOTOR_HALL_DIGITAL = 1;
		public static final short MOTOR_HALL_ANALOG  = 2;
		
		/**
		 * Out-of-range codes return the literal "Digital", which matches the entry at index 1. For
		 * example, 3 gives "Digital" and 2 gives "Analog".
		 */
		public static   String getHallTypeString (short hallType)
		{
			if (hallType < 0 || hallType >= MotorHallTypeStrings.length)
			{
				return "Digital";
			}
			return MotorHallTypeStrings[hallType];
		}
		
		/**
		 * Reverse of getHallTypeString. It scans the labels in order and returns the first index
		 * whose text matches ignoring case, so "analog" gives 2.
		 */
		public static short convertHallTypeString(String hallTypeString)
		{
			for (short st= 0 ; st < MotorHallTypeStrings.length; st++)
			{
				// String.compareToIgnoreCase throws NullPointerException on a null argument, so a
				// null name never reaches the fallback below.
				if (MotorHallTypeStrings[st].compareToIgnoreCase(hallTypeString)==0)
					return st;
			}
			// Unmatched text gives 0 (None). This differs from getHallTypeString, which falls back
			// to Digital for a bad code.
			return 0;
		}

		/**
		 * Numeric text for each hall type, in the same order as MotorHallTypeStrings.
		 */
		public static final String[] MotorHallTypeNumericalStrings = new String[]{Short.toString(MOTOR_HALL_NONE), Short.toString(MOTOR_HALL_DIGITAL), Short.toString(MOTOR_HALL_ANALOG)};
		public static final String   MOTOR_HALL_NONE_STRING = "None";
		public static final String   MOTOR_HALL_DIGITAL_STRING = "Digital";
		public static final String   MOTOR_HALL_ANALOG_STRING = "Analog";
		
		//MOTOR FAMILY
		
		public static final short MOTOR_FAMILY_UNKNOWN = -1;
		/**
		 * The legacy family encoding is brushless 0, brush 1 and stepper 2. The value -1 is used
		 * only as the result for an unmapped combined code.
		 */
		public static final short MOTOR_FAMILY_BRUSHLESS = 0;
		public static final short MOTOR_FAMILY_BRUSH = 1;
		public static final short MOTOR_FAMILY_STEPPER = 2;
		
		/**
		 * Combined Family Types
		 */

		public static final short COMBINED_FAMLIY_MASK = 0x30;

		/**
		 * Combined family values sit in bits 4–5: 0x10 brush, 0x20 stepper, 0x30 brushless and
		 * 0x00 disabled.
		 */
		public static final short COMBINED_FAMILY_DISABLED = 0x00;
		public static final short COMBINED_FAMILY_BRUSH = 0x10;
		public static final short COMBINED_FAMILY_STEPPER = 0x20;
		public static final short COMBINED_FAMILY_BRUSHLESS = 0x30;

		/**
		 * Matches the whole value, not just the family bits, so a caller holding other bits must
		 * first AND with COMBINED_FAMLIY_MASK. For example, 0x35 & 0x30 = 0x30 gives brushless
		 * (0), while unmasked 0x35 gives -1.
		 */
		public static short convertCombinedToLegacyFamily(int combinedFamily)
		{
			switch (combinedFamily)
			{
			case COMBINED_FAMILY_BRUSHLESS:
				return MOTOR_FAMILY_BRUSHLESS;
			case COMBINED_FAMILY_BRUSH:
				return MOTOR_FAMILY_BRUSH;
			case COMBINED_FAMILY_STEPPER:
				return MOTOR_FAMILY_STEPPER;
			// Disabled (0x00) has no legacy equivalent, so it also lands here and gives
			// MOTOR_FAMILY_UNKNOWN.
			default: 
				return MOTOR_FAMILY_UNKNOWN;
			}
		}


		/**
		 * Maps 0 to 0x30, 1 to 0x10 and 2 to 0x20.
		 */
		public static short convertLegacyFamilyToCombined (int legacyFamily)
		{
			switch (legacyFamily)
			{
			case MOTOR_FAMILY_BRUSHLESS:
				return COMBINED_FAMILY_BRUSHLESS;
			case MOTOR_FAMILY_BRUSH:
				return COMBINED_FAMILY_BRUSH;
			case MOTOR_FAMILY_STEPPER:
				return COMBINED_FAMILY_STEPPER;
			default: 
				// Unknown legacy values, including -1, become brushless (0x30). So a round trip
				// from -1 comes back as 0, not -1.
				return COMBINED_FAMILY_BRUSHLESS;
			}
		}

		
		//MOTOR TYPE
		
		public static final short MOTOR_TYPE_UNKNOWN = -1;
		/**
		 * Masking a combined value with MOTOR_TYPE_MASK (0x1) yields 0 or 1, the same numbers as
		 * rotary and linear.
		 */
		public static final short MOTOR_TYPE_ROTARY = 0;
		public static final short MOTOR_TYPE_LINEAR = 1;
		
	    //Combined Motor Type
	    public static final short MOTOR_TYPE_MASK         = 0x1;

		/**
		 * MotorTypeStrings lists these in code order, so index 0 is "Rotary" and index 1 is
		 * "Linear".
		 */
		public static final String MOTOR_TYPE_ROTARY_STR = "Rotary";
		public static final String MOTOR_TYPE_LINEAR_STR = "Linear";
		
		/**
		 * This strings wrap the String for the Type Value.
		 */
	
		public static final String []MotorTypeStrings = new String[] {MOTOR_TYPE_ROTARY_STR, MOTOR_TYPE_LINEAR_STR};
		
		/**
		 * These are single-bit flags that can be combined. For example, forced init with a phase
		 * offset is 0x01 | 0x04 = 0x05.
		 */
		public static final short PHASE_INIT_FORCED            = 0x01;  //bit value = TRUE for forced phase init
		public static final short PHASE_INIT_INC_90            = 0x02;  //Bit value = TRUE for 90 degree advanced inital  commutation angle
		public static final short PHASE_INIT_USE_OFFSET        = 0x04;  //Bit value = TRUE for using phase angle offset

		/**
		 * A plain on/off value for forced phase init, separate from the PHASE_INIT_FORCED bit
		 * above.
		 */
		public static final short FORCED_PHASE_INIT_OFF = 0;
		public static final short FORCED_PHASE_INIT_ON = 1;
		
		
		//Motor Encoder Types
				
		public static final short MOTOR_ENCODER_PRIMARY_INCREMENTAL         =    0;

		/**
		 * Encoder type codes run from 0 to 16 with no gaps. The string constants below are named
		 * separately and are not an array indexed by these codes.
		 */
		public static final short MOTOR_ENCODER_NONE                        =    1;

		public static final short MOTOR_ENCODER_ANALOG                      =    2;

		public static final short MOTOR_ENCODER_SECONDARY_INCREMENTAL       =    3;

		public static final short MOTOR_ENCODER_LOW_FREQUENCY_ANALOG        =    4;
		
		public static final short MOTOR_ENCODER_RESOLVER                    =    5;

		public static final short MOTOR_ENCODER_NONE_HALL_VELOCITY          =    6;

		public static final short MOTOR_ENCODER_ANALOG_HIFREQ_ENCOUT        =    7;  //High frequency sin/cos analog encoder with ABI signals
																			   //output from drive

		public static final short MOTOR_ENCODER_YASKAWA                     =    8;  //Yaskawa
		
		public static final short MOTOR_ENCODER_PANASONIC                   =    9;  //Panasonic
		
		/**
		 * Codes 10 through 16 continue the same sequence. Any new type should take the next free
		 * number so existing codes keep their meaning.
		 */
		public static final short MOTOR_ENCODER_SPI_COMMAND                 =   10;
		public static final short MOTOR_ENCODER_ENDAT                       =   11;  //EnDat
		public static final short MOTOR_ENCODER_SSI                         =   12;  //SSI
		public static final short MOTOR_ENCODER_BISS                        =   13;  //BiSS
		public static final short MOTOR_ENCODER_TYPE_14                     =   14;  //Encoder slot/type 14
		public static final short MOTOR_ENCODER_TYPE_15                     =   15;  //Encoder slot/type 15
		public static final short MOTOR_ENCODER_ANALOG_POT            	  =   16;
		
		/**
		 * Strings 
		 */
		
		public static final String MOTOR_ENCODER_PRIMARY_INCREMENTAL_STRING = "Primary Incremental";
		/**
		 * Several display strings repeat the same text: "None" here,
		 * MOTOR_ENCODER_NONE_HALL_VELOCITY_GUI_STRING and MOTOR_HALL_NONE_STRING. Code that
		 * searches by text may therefore match more than one constant.
		 */
		public static final String MOTOR_ENCODER_NONE_STRING = "None";	
		public static final String MOTOR_ENCODER_ANALOG_STRING = "Analog";
		public static final String MOTOR_ENCODER_SECONDARY_INCREMENTAL_STRING = "Secondary Incremental";
		public static final String MOTOR_ENCODER_LOW_FREQ_ANALOG_STRING = "Low Frequency Analog";
		public static final String MOTOR_ENCODER_LEGACY_INCREMENTAL_STRING = "Incremental";
		public static final String MOTOR_ENCODER_RESOLVER_STRING = "Resolver";
		
		public static final String MOTOR_ENCODER_NONE_HALL_VELOCITY_GUI_STRING = "None";	 //Display text for the hall velocity encoder type
		/**
		 * This is the full name, kept distinct from the "None" display text above so the two
		 * encoder types can be told apart by string.
		 */
		public static final String MOTOR_ENCODER_NONE_HALL_VELOCITY_STRING = "None Hall Velocity";	
		
		/**
		 * Display text for encoder type 7; no non-display string is defined for it here.
		 */
		public static final String MOTOR_ENCODER_ANALOG_HIFREQ_ENCOUT_GUI_STRING = "Analog High Speed";
		
		public static final String MOTOR_ENCODER_YASKAWA_STRING = "Yaskawa";
		public static final String MOTOR_ENCODER_PANASONIC_STRING = "Panasonic";
		public static final String MOTOR_ENCODER_SPI_STRING = "SPi Command";
		public static final String MOTOR_ENCODER_ENDAT_STRING = "EnDat";
		public static final String MOTOR_ENCODER_SSI_STRING = "SSI";
		public static final String MOTOR_ENCODER_BISS_STRING = "BiSS";
		public static final String MOTOR_ENCODER_TAMAGAWA_A_FORMAT_STRING = "Tamagawa Absolute A"; 
		/**
		 * The Panasonic absolute and incremental A-format strings differ only in the middle word,
		 * so text comparisons must use the full string.
		 */
		public static final String MOTOR_ENCODER_PANASONIC_ABSOLUTE_A_FORMAT_STRING  = "Panasonic Absolute A Format";
		public static final String MOTOR_ENCODER_NIKON_A_FORMAT_STRING = "Absolute A";
		public static final String MOTOR_ENCODER_HD_A_FORMAT_STRING = "HD Absolute A";
		public static final String MOTOR_ENCODER_PANASONIC_INCREMENTAL_A_FORMAT_STRING  = "Panasonic Incremental A Format";
		public static final String MOTOR_ENCODER_HD_SYSTEMS_ABS_S_STRING = "HD Absolute S";
		
		public static final String MOTOR_ENCODER_HD_SYSTEMS_INCREMENTAL_E_STRING = "HD Incremental";	
		
}
