/*
 * Turns numeric amplifier codes into display text and sorts desired-state codes into groups.
 * getAmpHardwareName maps a hardware-type code to a model name through one switch and falls back
 * to "Unknown", and several codes share a name. Desired-state codes fall in bands: current 0 to 7,
 * velocity 11 to 17, position 21 to 27, CAN 30, stepper 31 to 40 and diagnostic 42.
 * getOpModeFromDesiredState, getCmdSourceFromDesiredState and getDesiredStateString each turn one
 * such code into a label, and the last does so by indexing a table with the code. The
 * isDesiredState predicates test membership in fixed sets of these codes; every member is static
 * and the methods read only the class's own fields.
 */
package com.peltetro.util;

/**
 * Amplifier hardware-type names, desired-state constants and their lookups.
 */
public class AmplifierConstants {

	/**
	 * Looks the code up in a single switch, so any code not listed, negative ones included, yields
	 * "Unknown". Several codes share a result: 520, 524, 530 and 1008 all give "ACK", and 512 and
	 * 531 both give "ACM". Cases that name a HWTYPE_ field return that field's value at call time,
	 * while the rest return literals. For example, 4097 returns whatever HWTYPE_XEL_STRING holds,
	 * which is "XEL" unless it has been reassigned.
	 */
	public static String getAmpHardwareName(short hardwareType) {
		String name;
		switch (hardwareType) {
			case 0:
				name = "ASC";
				break;
			case 1:
			case 2:
				name = "ASP";
				break;
			case 256:
				name = "JSP";
				break;
			case 512:
				name = "ACM";
				break;
			case 513:
			case 517:
			case 519:
			case 526:
				name = "XSL";
				break;
			case 514:
			case 515:
			case 522:
			case 523:
			case 527:
				name = "ACP";
				break;
			case 516:
			case 518:
				name = "XSL-R";
				break;
			case 520:
			case 524:
			case 1008:
				name = "ACK";
				break;
			case 521:
			case 529:
				name = HWTYPE_ACCELNET_MICRO_PANEL_STRING;
				break;
			case 528:
				name = "ACJ-S";
				break;
			case 530:
				name = "ACK";
				break;
			case 531:
				name = "ACM";
				break;
			case 576:
				name = "STM";
				break;
			case 577:
			case 578:
				name = "STP";
				break;
			case 579:
				name = "STL";
				break;
			case 768:
				name = "Two Axis";
				break;
			case 784:
			case 788:
				name = "XSJ";
				break;
			case 800:
				name = "XTL-R";
				break;
			case 816:
			case 820:
			// The codes sharing a name need not be numerically close: 8288 and 9008 give the same
			// name as 816 and 820.
			case 8288:
			case 9008:
				name = HWTYPE_XENUS_XTL_STRING;
				break;
			case 817:
				name = "XTL UV Pwm";
				break;
			case 832:
				name = "XSJ-R";
				break;
			case 848:
			case 849:
				name = "STX";
				break;
			case 864:
				name = "ACJ-R";
				break;
			case 880:
				name = "ACK-R";
				break;
			case 896:
			case 897:
				name = HWTYPE_ETHERCAT_STRING;
				break;
			case 912:
			case 913:
			case 914:
				name = "AMP";
				break;
			case 928:
			case 932:
			case 933:
				// 928, 932 and 933 follow HWTYPE_ADP_STRING, but 929 returns the literal "ADP".
				// The two results match only while the field keeps its initial value.
				name = HWTYPE_ADP_STRING;
				break;
			case 929:
				name = "ADP";
				break;
			case 945:
				name = "3 Axis";
				break;
			case 960:
				name = "800-1638";
				break;
			case 976:
				name = HWTYPE_ADP_R_STRING;
				break;
			case 992:
				name = "ACM-R";
				break;
			case 1024:
				name = "IO Module (DSP)";
				break;
			case 1028:
				name = "IO Module (ARM)";
				break;
			case 4096:
				name = HWTYPE_XEL_OBS_STRING;
				break;
			case 4097:
				name = HWTYPE_XEL_STRING;
				break;
			case 4104:
				name = HWTYPE_XEL_R_OBS_STRING;
				break;
			case 4105:
				name = HWTYPE_XEL_R_STRING;
				break;
			case 4112:
				name = HWTYPE_XML_STRING;
				break;
			case 4120:
				name = HWTYPE_XML_R_STRING;
				break;
			case 4128:
				name = HWTYPE_XPL_STRING;
				break;
			case 4136:
				name = HWTYPE_XPL_R_STRING;
				break;
			case 4144:
				name = HWTYPE_AEM_OBS_STRING;
				break;
			case 4145:
				name = HWTYPE_AEM_STRING;
				break;
			case 4160:
				name = HWTYPE_APM_STRING;
				break;
			case 4176:
				name = HWTYPE_AE2_STRING;
				break;
			case 4192:
				name = HWTYPE_AP2_STRING;
				break;
			case 4208:
				name = HWTYPE_SEM_STRING;
				break;
			case 4224:
				name = HWTYPE_SPM_STRING;
				break;
			case 4240:
				name = HWTYPE_SE2_STRING;
				break;
			case 4256:
				name = HWTYPE_SP2_STRING;
				break;
			case 4272:
				name = HWTYPE_XE2_STRING;
				break;
			case 4280:
				name = HWTYPE_XE2_R_STRING;
				break;
			case 4281:
				name = HWTYPE_800_1770_STRING;
				break;
			case 4282:
				name = HWTYPE_800_1782_STRING;
				break;
			case 4288:
				name = HWTYPE_BE2_STRING;
				break;
			case 4296:
				name = HWTYPE_BE2_R_STRING;
				break;
			case 4304:
				name = HWTYPE_XP2_STRING;
				break;
			case 4312:
				name = HWTYPE_XP2_R_STRING;
				break;
			case 4320:
				name = HWTYPE_BP2_STRING;
				break;
			case 4328:
				name = HWTYPE_BP2_R_STRING;
				break;
			case 4336:
				name = HWTYPE_TE2_STRING;
				break;
			case 4352:
				name = HWTYPE_TP2_STRING;
				break;
			case 4368:
				name = HWTYPE_BEL_STRING;
				break;
			case 4376:
				name = HWTYPE_BEL_R_STRING;
				break;
			case 4384:
				name = HWTYPE_BPL_STRING;
				break;
			case 4392:
				name = HWTYPE_BPL_R_STRING;
				break;
			case 4400:
				name = HWTYPE_TEL_STRING;
				break;
			case 4432:
				name = HWTYPE_SP4_STRING;
				break;
			case 4464:
				name = HWTYPE_XM2_STRING;
				break;
			case 4480:
				name = HWTYPE_BML_STRING;
				break;
			case 4496:
				name = HWTYPE_SE4_STRING;
				break;
			case 4512:
				name = "801-1827";
				break;
			case 4528:
				name = "XEC";
				break;
			case 4536:
				name = "XEC-R";
				break;
			case 4537:
				name = "XEC-NSK";
				break;
			case 4544:
				name = "XPC";
				break;
			case 4552:
				// 4552 gives the same text as 4536, so a name alone cannot be turned back into one
				// code.
				name = "XEC-R";
				break;
			case 4560:
				name = "ME3";
				break;
			case 4576:
				name = "MP3";
				break;
			case 4592:
				name = HWTYPE_ME4_STRING;
				break;
			case 4608:
				name = HWTYPE_MP4_STRING;
				break;
			case 4640:
				name = "800-1857";
				break;
			case 4656:
				name = "800-1856";
				break;
			case 4672:
				name = "GEM";
				break;
			case 4680:
				name = "GEM-R";
				break;
			case 4688:
				name = "GPM";
				break;
			case 4696:
				name = "GPM-R";
				break;
			case 4704:
				name = "AEV";
				break;
			case 4720:
				name = "APV";
				break;
			case 8192:
				name = HWTYPE_801_1895_STRING;
				break;
			case 8208:
				name = HWTYPE_801_1896_STRING;
				break;
			case 8224:
				name = HWTYPE_801_1903_STRING;
				break;
			case 8240:
				name = HWTYPE_801_1904_STRING;
				break;
			case 8256:
				name = HWTYPE_800_1946_STRING;
				break;
			case 8272:
				name = HWTYPE_IES_STRING;
				break;
			// Covers every code without a case, including 0x0000-range gaps such as 3 or 257.
			default:
				name = "Unknown";
				break;

		}
		return name;
	}

	/**
	 * Model names that the switch returns by reference. These fields are public and not final, so
	 * assigning one changes what getAmpHardwareName returns for its codes from then on.
	 */
	public static String HWTYPE_XEL_OBS_STRING = "XEL Obsolete";
	public static String HWTYPE_XEL_STRING = "XEL";
	public static String HWTYPE_XEL_R_OBS_STRING = "XEL-R Obsolete";
	public static String HWTYPE_XEL_R_STRING = "XEL-R";

	public static String HWTYPE_XML_STRING = "XML";
	public static String HWTYPE_XML_R_STRING = "XML-R";
	public static String HWTYPE_XPL_STRING = "XPL";
	public static String HWTYPE_XPL_R_STRING = "XPL-R";

	public static String HWTYPE_AEM_OBS_STRING = "AEM Obsolete";
	public static String HWTYPE_AEM_STRING = "AEM";
	public static String HWTYPE_APM_STRING = "APM";
	public static String HWTYPE_AE2_STRING = "AE2";
	public static String HWTYPE_SEM_STRING = "SEM";
	public static String HWTYPE_AP2_STRING = "AP2";
	public static String HWTYPE_SPM_STRING = "SPM";
	public static String HWTYPE_SE2_STRING = "SE2";
	public static String HWTYPE_SP2_STRING = "SP2";

	public static String HWTYPE_XENUS_XTL_STRING = "XTL";
	public static String HWTYPE_ACCELNET_MICRO_PANEL_STRING = "ACJ";
	public static String HWTYPE_ETHERCAT_STRING = "AEP";
	public static String HWTYPE_ADP_STRING = "ADP";
	public static String HWTYPE_ADP_R_STRING = "ADP-R";

	public static String HWTYPE_XE2_STRING = "XE2";
	public static String HWTYPE_XE2_R_STRING = "XE2-R";
	public static String HWTYPE_800_1770_STRING = "800-1770";
	public static String HWTYPE_800_1782_STRING = "800-1782";
	public static String HWTYPE_BE2_STRING = "BE2";
	public static String HWTYPE_BE2_R_STRING = "BE2-R";
	public static String HWTYPE_BP2_STRING = "BP2";
	public static String HWTYPE_BP2_R_STRING = "BP2-R";
	public static String HWTYPE_XP2_STRING = "XP2";
	public static String HWTYPE_XP2_R_STRING = "XP2-R";
	public static String HWTYPE_TE2_STRING = "TE2";
	public static String HWTYPE_TP2_STRING = "TP2";
	public static String HWTYPE_BEL_STRING = "BEL";
	public static String HWTYPE_BEL_R_STRING = "BEL-R";
	public static String HWTYPE_BPL_STRING = "BPL";
	public static String HWTYPE_BPL_R_STRING = "BPL-R";
	public static String HWTYPE_TEL_STRING = "TEL";
	public static String HWTYPE_SP4_STRING = "SP4";
	public static String HWTYPE_SE4_STRING = "SE4";
	public static String HWTYPE_ME4_STRING = "ME4";
	public static String HWTYPE_MP4_STRING = "MP4";
	public static String HWTYPE_XM2_STRING = "XM2";
	public static String HWTYPE_BML_STRING = "BML";
	public static String HWTYPE_801_1895_STRING = "801-1895";
	public static String HWTYPE_801_1896_STRING = "801-1896";
	public static String HWTYPE_801_1903_STRING = "801-1903";
	public static String HWTYPE_801_1904_STRING = "801-1904";
	public static String HWTYPE_800_1946_STRING = "801-1946";
	public static String HWTYPE_IES_STRING = "IES";

	/**
	 * Holds hardware code 514, which getAmpHardwareName reports as "ACP". The array reference is
	 * final, but its element can still be overwritten through the public field.
	 */
	public static final short[] OBSOLETED_HARDWARE_TYPES = {
			514
		};

	
	// Desired States
	public static final short DESIRED_STATE_I_NONE = 0;
	/**
	 * These are compile-time constants, which the switch statements below need for their case
	 * labels. Their values also serve as indexes into desiredStateStrings, so changing one means
	 * moving its entry in that table too.
	 */
	public static final short DESIRED_STATE_I_COMMANDED = 1;
	public static final short DESIRED_STATE_I_ANALOG = 2;
	public static final short DESIRED_STATE_I_PWM = 3;
	public static final short DESIRED_STATE_I_TEST_FUNCTION = 4;
	public static final short DESIRED_STATE_I_UV_PWM = 5;
	public static final short DESIRED_STATE_I_SLAVE = 7;

	public static final short DESIRED_STATE_V_COMMANDED = 11;
	public static final short DESIRED_STATE_V_ANALOG = 12;
	public static final short DESIRED_STATE_V_PWM = 13;
	public static final short DESIRED_STATE_V_TEST_FUNCTION = 14;
	public static final short DESIRED_STATE_V_SLAVE = 17;

	public static final short DESIRED_STATE_P_TRAJECTORY_GEN = 21;
	public static final short DESIRED_STATE_P_ANALOG = 22;
	public static final short DESIRED_STATE_P_DIGITAL = 23;
	public static final short DESIRED_STATE_P_TEST_FUNCTION = 24;
	public static final short DESIRED_STATE_P_CAMMING = 25;
	public static final short DESIRED_STATE_P_ANALOG_VEL = 26;
	public static final short DESIRED_STATE_P_SLAVE = 27;
	public static final short DESIRED_STATE_CAN = 30;

	public static final short DESIRED_STATE_USTEP_TRAJECTORY_GEN = 31;
	public static final short DESIRED_STATE_USTEP_ANALOG_POS = 32;
	public static final short DESIRED_STATE_USTEP_DIGITAL = 33;
	public static final short DESIRED_STATE_USTEP_TEST_FUNCTION = 34;
	public static final short DESIRED_STATE_USTEP_CAMMING = 35;
	public static final short DESIRED_STATE_USTEP_ANALOG_VEL = 36;
	public static final short DESIRED_STATE_USTEP_SLAVE = 37;
	public static final short DESIRED_STATE_USTEP_CAN = 40;

	public static final short DESIRED_STATE_MICRO_STEP = 42;

	/**
	 * The three non-empty values getOpModeFromDesiredState can return.
	 */
	public final static String OP_MODE_CURRENT = "Current";
	public final static String OP_MODE_VELOCITY = "Velocity";
	public final static String OP_MODE_POSITION = "Position";

	/**
	 * Command-source labels that getCmdSourceFromDesiredState returns; a caller comparing its
	 * result should compare against these constants.
	 */
	public static final String CAMMING_COMMAND_STRING      = 	"Camming";
	public static final String ANALOG_COMMAND_STRING       = 	"Analog Command";
	public static final String ANALOG_CMD_POS_STRING       = 	"Analog Command, Position";
	public static final String ANALOG_CMD_VEL_STRING       = 	"Analog Command, Profile Velocity";
	public static final String PWM_COMMAND_STRING          =  	"PWM Command";
	public static final String DIGITAL_INPUT_STRING        = 	"Digital Input";

	@Deprecated
	public static final String PWM_COMMAND_MULTI_PORT_STRING = "PWM Cmd Multi-mode Port";
	@Deprecated
	public static final String PWM_COMMAND_DIFF_STRING     = 	"PWM Cmd Differential Inputs";
	@Deprecated
	public static final String DIGITAL_INPUT_STRING_SE     = 	"Digital Input Single Ended Inputs";
	@Deprecated
	public static final String DIGITAL_INPUT_MULTI_PORT_STRING =  	"Digital Input Multi-mode Port";
	@Deprecated
	public static final String DIGITAL_INPUT_DIFF_STRING   = 	"Digital Input Differential Inputs";
	@Deprecated
	public static final String CAMMING_MULTI_MODE_STRING	= 	"Camming Multi-mode Port";
	@Deprecated
	public static final String CAMMING_DIFF_COMMAND_STRING  = 	"Camming Differential Inputs";
	@Deprecated
	public static final String CAMMING_SE_COMMAND_STRING    = 	"Camming Single Ended Inputs";

	/**
	 * Returned for the CAN states when isAmpEthercat rejects the hardware type.
	 * CAN_OVER_ETHERCAT_INPUT_STRING is returned when it accepts it.
	 */
	public static final String CAN_INPUT_STRING 			= 	"CAN";

	public static final String   FUNCTION_GENERATOR_STRING = 	"Function Generator";
	public static final String   UV_PWM_COMMAND_STRING     =   "UV Command";

	public static final String  CVM_COMAND_STRING         	= 	"Software Programmed";
	public static final String  CAN_OVER_ETHERCAT_INPUT_STRING = "CANopen over EtherCAT (CoE)";
	public static final String  SLAVE_MODE_STRING     = "Slave";

	/**
	 * Per-state labels placed into desiredStateStrings. STRING_DESIRED_STATE_P_ANALOG_POS fills
	 * slot 26, the value of DESIRED_STATE_P_ANALOG_VEL.
	 */
	public static final String STRING_DESIRED_STATE_I_NONE = "Disabled";
	public static final String STRING_DESIRED_STATE_I_COMMANDED = "Current, Programmed";
	public static final String STRING_DESIRED_STATE_I_ANALOG = "Current, Analog Input";
	public static final String STRING_DESIRED_STATE_I_PWM = "Current, PWM Input";
	public static final String STRING_DESIRED_STATE_I_TEST_FUNCTION = "Current, Function Generator";
	public static final String STRING_DESIRED_STATE_I_UV_PWM = "Current, UV";
	public static final String STRING_DESIRED_STATE_I_SLAVE = "Current, Slave";
	public static final String STRING_DESIRED_STATE_V_COMMANDED = "Velocity, Programmed";
	public static final String STRING_DESIRED_STATE_V_ANALOG = "Velocity, Analog Input";
	public static final String STRING_DESIRED_STATE_V_PWM = "Velocity, PWM Input";
	public static final String STRING_DESIRED_STATE_V_TEST_FUNCTION = "Velocity, Function Generator";
	public static final String STRING_DESIRED_STATE_V_SLAVE = "Velocity, Slave";
	public static final String STRING_DESIRED_STATE_P_TRAJECTORY_GEN = "Position, Programmed";
	public static final String STRING_DESIRED_STATE_P_ANALOG = "Position, Analog Input";
	public static final String STRING_DESIRED_STATE_P_ANALOG_POS = "Position Analog Input, Profile";
	public static final String STRING_DESIRED_STATE_P_DIGITAL = "Position, Digital Input";
	public static final String STRING_DESIRED_STATE_P_TEST_FUNCTION = "Position, Function Generator";
	public static final String STRING_DESIRED_STATE_P_CAMMING = "Position, Camming";
	public static final String STRING_DESIRED_STATE_P_SLAVE = "Position, Slave";
	public static final String STRING_DESIRED_STATE_CAN = "CAN";
	public static final String STRING_DESIRED_STATE_USTEP_TRAJECTORY_GEN = "Stepper Position, Programmed";
	public static final String STRING_DESIRED_STATE_USTEP_ANALOG_VEL = "Stepper Analog Input, Profile Velocity ";
	public static final String STRING_DESIRED_STATE_USTEP_DIGITAL = "Stepper Position, Digital Input";
	public static final String STRING_DESIRED_STATE_USTEP_ANALOG_POS = "Stepper Analog Input, Position ";
	public static final String STRING_DESIRED_STATE_USTEP_TEST_FUNCTION = "Stepper Position, Function Generator";
	public static final String STRING_DESIRED_STATE_USTEP_CAMMING = "Stepper Position, Camming";
	public static final String STRING_DESIRED_STATE_USTEP_CAN = "Stepper CAN";
	public static final String STRING_DESIRED_STATE_USTEP_SLAVE = "Stepper, Slave";
	public static final String STRING_DESIRED_STATE_MICRO_STEP = "Diagnostic";


	/**
	 * Classifies a code by its band. The six current states give "Current" and the five velocity
	 * states give "Velocity". Every position, stepper and CAN state, slave states included, gives
	 * "Position". DESIRED_STATE_I_NONE, DESIRED_STATE_MICRO_STEP and unlisted codes reach the
	 * default case. For example, 30 returns "Position", while 6 and 42 return "".
	 */
	public static String getOpModeFromDesiredState(short desiredState)
	{
		// Stays as the result whenever no case matches, so the method never returns null.
		String opMode = "";
		switch (desiredState)
		{
		
		case DESIRED_STATE_I_COMMANDED:
		case DESIRED_STATE_I_TEST_FUNCTION:
		case DESIRED_STATE_I_ANALOG:
		case DESIRED_STATE_I_PWM:
		case DESIRED_STATE_I_UV_PWM:
		case DESIRED_STATE_I_SLAVE:
			opMode = OP_MODE_CURRENT;
			break;
		case DESIRED_STATE_V_ANALOG:
		case DESIRED_STATE_V_COMMANDED:
		case DESIRED_STATE_V_PWM:
		case DESIRED_STATE_V_SLAVE:
		case DESIRED_STATE_V_TEST_FUNCTION:
			opMode = OP_MODE_VELOCITY;
			break;

		case DESIRED_STATE_P_CAMMING:
		case DESIRED_STATE_P_TRAJECTORY_GEN:
		case DESIRED_STATE_P_DIGITAL:
		case DESIRED_STATE_P_ANALOG:
		case DESIRED_STATE_P_ANALOG_VEL:
		case DESIRED_STATE_P_TEST_FUNCTION:
		case DESIRED_STATE_P_SLAVE:
		case DESIRED_STATE_CAN:
		case DESIRED_STATE_USTEP_CAMMING:
		case DESIRED_STATE_USTEP_TRAJECTORY_GEN:
		case DESIRED_STATE_USTEP_DIGITAL:
		case DESIRED_STATE_USTEP_ANALOG_POS:
		case DESIRED_STATE_USTEP_ANALOG_VEL:
		case DESIRED_STATE_USTEP_TEST_FUNCTION:
		case DESIRED_STATE_USTEP_SLAVE:
		case DESIRED_STATE_USTEP_CAN:
			opMode = OP_MODE_POSITION;
			break;
		default:
			break;
		}
		return opMode;
	}


	/**
	 * Shorthand that passes 0 for both the PWM input configuration and the hardware type.
	 */
	public static String getCmdSourceFromDesiredState(short desiredState){

		return getCmdSourceFromDesiredState(desiredState, 0);
	}

	/**
	 * Passes hardware type 0, so for the two CAN states the result depends on what isAmpEthercat
	 * returns for 0.
	 */
	public static String getCmdSourceFromDesiredState(short desiredState, int pwmInputConfig){
		return getCmdSourceFromDesiredState(desiredState, pwmInputConfig, (short)0);
	}

	/**
	 * Maps a code to the input its command comes from. Only the CAN states 30 and 40 consult
	 * hardwareType, through isAmpEthercat; every other branch depends on desiredState alone.
	 * Analog states split three ways: 2, 12 and 22 give "Analog Command", 26 and 36 give the
	 * profile-velocity label, and 32 gives the position label. Codes 0, 42 and unlisted ones
	 * return "".
	 */
	public static String getCmdSourceFromDesiredState(short desiredState, int pwmInputConfig, short hardwareType)
	{
		String cmdSource = "";
		switch (desiredState)
		{
		// The programmed and trajectory-generator states 1, 11, 21 and 31 share one source, the
		// same set that isDesiredStateIndexerCVM accepts.
		case DESIRED_STATE_I_COMMANDED:
		case DESIRED_STATE_V_COMMANDED:
		case DESIRED_STATE_USTEP_TRAJECTORY_GEN:
		case DESIRED_STATE_P_TRAJECTORY_GEN:
			cmdSource = CVM_COMAND_STRING;
			break;
		case DESIRED_STATE_I_ANALOG:
		case DESIRED_STATE_V_ANALOG:
		case DESIRED_STATE_P_ANALOG:
			cmdSource = ANALOG_COMMAND_STRING;
			break;
		// Only current and velocity have PWM states. UV PWM (5) gets its own label in a later
		// case, though isDesiredStatePWM counts it as PWM.
		case DESIRED_STATE_I_PWM:
		case DESIRED_STATE_V_PWM:
			cmdSource = PWM_COMMAND_STRING;
			break;
		case DESIRED_STATE_I_TEST_FUNCTION:
		case DESIRED_STATE_V_TEST_FUNCTION:
		case DESIRED_STATE_P_TEST_FUNCTION:
		case DESIRED_STATE_USTEP_TEST_FUNCTION:
			cmdSource = FUNCTION_GENERATOR_STRING;
			break;
		case DESIRED_STATE_I_UV_PWM:
			cmdSource = UV_PWM_COMMAND_STRING;
			break;
		case DESIRED_STATE_I_SLAVE:
		case DESIRED_STATE_V_SLAVE:
		case DESIRED_STATE_P_SLAVE:
		case DESIRED_STATE_USTEP_SLAVE:
			cmdSource = SLAVE_MODE_STRING;
			break;
		case DESIRED_STATE_P_DIGITAL:
		case DESIRED_STATE_USTEP_DIGITAL:
			cmdSource = DIGITAL_INPUT_STRING;
			break;
		case DESIRED_STATE_P_CAMMING:
		case DESIRED_STATE_USTEP_CAMMING:
			cmdSource = CAMMING_COMMAND_STRING;
			break;
		// For 30 and 40 the label depends on the hardware type rather than on the state alone.
		case DESIRED_STATE_CAN:
		case DESIRED_STATE_USTEP_CAN:
			if (isAmpEthercat(hardwareType)) {
				cmdSource = CAN_OVER_ETHERCAT_INPUT_STRING;
			}
			else {
				cmdSource = CAN_INPUT_STRING;
			}
			break;
		case DESIRED_STATE_P_ANALOG_VEL:
		case DESIRED_STATE_USTEP_ANALOG_VEL:
			cmdSource = ANALOG_CMD_VEL_STRING;
			break;
		case DESIRED_STATE_USTEP_ANALOG_POS:
			cmdSource = ANALOG_CMD_POS_STRING;
			break;
		// Leaves the initial "" in place.
		default:
			break;
		}
		return cmdSource;
	}
	final public static int PROTECTED_ENC_ZERO = 0;
	final public static int PROTECTED_UDP = 2;
	final public static int PROTECTED_KOLLMORGEN = 3;

	/**
	 * Label table indexed directly by desired-state code, with 43 entries for codes 0 to 42. The
	 * gaps 6, 8 to 10, 15, 16, 18 to 20, 28, 29, 38, 39 and 41 hold "". Each entry's position must
	 * equal its code, so adding a state means placing its label at that exact index. A code above
	 * 42 also needs the array extended, or getDesiredStateString reports it as "Unknown".
	 */
	private static final String[] desiredStateStrings = new String [] // indexed by desired state
	{
			STRING_DESIRED_STATE_I_NONE, 
			STRING_DESIRED_STATE_I_COMMANDED,
			STRING_DESIRED_STATE_I_ANALOG,
			STRING_DESIRED_STATE_I_PWM, 
			STRING_DESIRED_STATE_I_TEST_FUNCTION, 
			STRING_DESIRED_STATE_I_UV_PWM,
			"", 
			STRING_DESIRED_STATE_I_SLAVE,
			"",
			"",
			"",
			STRING_DESIRED_STATE_V_COMMANDED,//11
			STRING_DESIRED_STATE_V_ANALOG,
			STRING_DESIRED_STATE_V_PWM,
			STRING_DESIRED_STATE_V_TEST_FUNCTION, 
			"",
			"", 
			STRING_DESIRED_STATE_V_SLAVE,
			"",
			"", 
			"", 
			STRING_DESIRED_STATE_P_TRAJECTORY_GEN,//21 
			STRING_DESIRED_STATE_P_ANALOG,
			STRING_DESIRED_STATE_P_DIGITAL,
			STRING_DESIRED_STATE_P_TEST_FUNCTION,
			STRING_DESIRED_STATE_P_CAMMING, 
			STRING_DESIRED_STATE_P_ANALOG_POS,
			STRING_DESIRED_STATE_P_SLAVE, 
			"",
			"", 
			STRING_DESIRED_STATE_CAN,
			STRING_DESIRED_STATE_USTEP_TRAJECTORY_GEN, //31
			STRING_DESIRED_STATE_USTEP_ANALOG_POS, 
			STRING_DESIRED_STATE_USTEP_DIGITAL,
			STRING_DESIRED_STATE_USTEP_TEST_FUNCTION, 
			STRING_DESIRED_STATE_USTEP_CAMMING,
			STRING_DESIRED_STATE_USTEP_ANALOG_VEL,
			STRING_DESIRED_STATE_USTEP_SLAVE,
			"", 
			"",
			STRING_DESIRED_STATE_USTEP_CAN,
			"",          
			STRING_DESIRED_STATE_MICRO_STEP,//42
	};

	/**
	 * Returns the table entry for the code. For example, 42 gives "Diagnostic", 6 gives "" because
	 * it is a gap, and 43 or higher gives "Unknown".
	 */
	public static String getDesiredStateString(short desiredState)
	{
		// Only the upper bound is checked, so a negative code reaches the array access and raises
		// ArrayIndexOutOfBoundsException.
		if (desiredState >= desiredStateStrings.length) return "Unknown";
		return desiredStateStrings[desiredState];
	}


	/**
	 * True for the four slave codes 7, 17, 27 and 37, the same set getCmdSourceFromDesiredState
	 * labels "Slave". The AmplifierConstants. prefix on some labels names the same constants as
	 * the unprefixed ones.
	 */
	public static boolean isDesiredStateSlave(short desiredState){
		switch (desiredState) {
		case DESIRED_STATE_I_SLAVE:
		case AmplifierConstants.DESIRED_STATE_V_SLAVE:
		case DESIRED_STATE_P_SLAVE:
		case AmplifierConstants.DESIRED_STATE_USTEP_SLAVE:
			return true;
		default:
			break;
		}
		return false;
	}
	
	/**
	 * True for 30 and 40, the states whose command source depends on the hardware type.
	 */
	public static boolean isDesiredStateCAN(short desiredState){
		switch (desiredState) {
			case DESIRED_STATE_CAN:
			case AmplifierConstants.DESIRED_STATE_USTEP_CAN:
				return true;
			default:break;
		}
		return false;
	}
	
	/**
	 * True only for position and stepper trajectory generation, 21 and 31. The programmed current
	 * and velocity states 1 and 11 return false here but true in isDesiredStateIndexerCVM.
	 */
	public static boolean isDesiredStateTrajectoryGen(short desiredState){
		switch (desiredState) {
			case DESIRED_STATE_P_TRAJECTORY_GEN:
			case AmplifierConstants.DESIRED_STATE_USTEP_TRAJECTORY_GEN:
				return true;
			default:break;
		}
		return false;
	}

	/**
	 * True for 1, 11, 21 and 31, exactly the states that getCmdSourceFromDesiredState labels
	 * "Software Programmed".
	 */
	public static boolean isDesiredStateIndexerCVM(short desiredState){
		switch (desiredState) {
			case DESIRED_STATE_I_COMMANDED:
			case AmplifierConstants.DESIRED_STATE_V_COMMANDED:
			case AmplifierConstants.DESIRED_STATE_P_TRAJECTORY_GEN:
			case AmplifierConstants.DESIRED_STATE_USTEP_TRAJECTORY_GEN:
				return true;
			default:break;
		}
		return false;
	}
	
	/**
	 * True for the camming codes 25 and 35.
	 */
	public static boolean isDesiredStateCamming(short desiredState){
		switch (desiredState) {
			case AmplifierConstants.DESIRED_STATE_P_CAMMING:
			case AmplifierConstants.DESIRED_STATE_USTEP_CAMMING:	
				return true;
			default:break;
		}
		return false;
	}
	
	/**
	 * Counts camming as a digital position input: true for digital 23 and 33 and for camming 25
	 * and 35. The empty default lets every other code leave the switch and return false.
	 */
	public static boolean isDesiredStateDigitalPositionInput(short desiredState){
		switch(desiredState){
			case AmplifierConstants.DESIRED_STATE_P_DIGITAL:
			case AmplifierConstants.DESIRED_STATE_P_CAMMING:
            case AmplifierConstants.DESIRED_STATE_USTEP_DIGITAL:
            case AmplifierConstants.DESIRED_STATE_USTEP_CAMMING:
                return true;
			default:
		}
		return false;
	}
	
	/**
	 * True for 3, 13 and the UV PWM state 5, so it covers both the PWM Command and UV Command
	 * sources.
	 */
	public static boolean isDesiredStatePWM(short desiredState){
		switch(desiredState){
			case DESIRED_STATE_I_PWM:
			case AmplifierConstants.DESIRED_STATE_I_UV_PWM:
			case AmplifierConstants.DESIRED_STATE_V_PWM:
				return true;
			default:
		}
		return false;
	}
	
	/**
	 * True for all six analog codes 2, 12, 22, 26, 32 and 36, the union of the three analog labels
	 * that getCmdSourceFromDesiredState returns.
	 */
	public static boolean isDesiredStateAnalogCmd(short desiredState){
		switch(desiredState){
			case AmplifierConstants.DESIRED_STATE_I_ANALOG:
			case AmplifierConstants.DESIRED_STATE_P_ANALOG:
			case AmplifierConstants.DESIRED_STATE_P_ANALOG_VEL:
			case AmplifierConstants.DESIRED_STATE_V_ANALOG:
			case AmplifierConstants.DESIRED_STATE_USTEP_ANALOG_POS:
			case AmplifierConstants.DESIRED_STATE_USTEP_ANALOG_VEL:
				return true;
			default:
		}
		return false;
	}
	
	/**
	 * True for fourteen codes: 21 to 26, 30, 31 to 36 and 40. The slave states 27 and 37 are left
	 * out, although getOpModeFromDesiredState reports them as "Position".
	 */
	public static boolean isDesiredStatePositionOrCAN(short desiredState){
		switch(desiredState){
			case AmplifierConstants.DESIRED_STATE_CAN:
			case AmplifierConstants.DESIRED_STATE_P_ANALOG:
			case AmplifierConstants.DESIRED_STATE_P_ANALOG_VEL:
			case AmplifierConstants.DESIRED_STATE_P_CAMMING:
			case AmplifierConstants.DESIRED_STATE_P_DIGITAL:
			case AmplifierConstants.DESIRED_STATE_P_TRAJECTORY_GEN:
			case AmplifierConstants.DESIRED_STATE_P_TEST_FUNCTION:
			case AmplifierConstants.DESIRED_STATE_USTEP_ANALOG_POS:
			case AmplifierConstants.DESIRED_STATE_USTEP_ANALOG_VEL:
			case AmplifierConstants.DESIRED_STATE_USTEP_CAMMING:
			case AmplifierConstants.DESIRED_STATE_USTEP_CAN:
			case AmplifierConstants.DESIRED_STATE_USTEP_DIGITAL:
			case AmplifierConstants.DESIRED_STATE_USTEP_TRAJECTORY_GEN:
			case AmplifierConstants.DESIRED_STATE_USTEP_TEST_FUNCTION:
				return true;
			default:
		}
		return false;
	}

}
