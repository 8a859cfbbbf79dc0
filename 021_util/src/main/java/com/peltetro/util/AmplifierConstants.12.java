package com.peltetro.util;

/**
 * Holds display strings, scope signal codes, error codes and per-family minimum firmware lookups.
 * Every lookup returns Float.MAX_VALUE when the family lacks a feature, so a check of the form
 * fwVersion >= minimum always fails for it. A result of 0.0f means every firmware version of that
 * family has the feature.
 */
public class AmplifierConstants
{ 
	//Tool tip defines for inputs.
	public static final String TOOLTIP_COUNT_EDGES = "";
	public static final String TOOLTIP_ENCODER_FAULT = "";
	
	public static final String TOOLTIP_INPUT_DISABLE_WITH_AC_REMOVED =
		"Disable signal is";

	public static final String TOOLTIP_INPUT_TRAJECTORY_UPDATE =
		"Issue a Trajectory update";

	public static final String TOOLTIP_INPUT_ENC_BURST =
		"Simulated Absolute Encoder Burst is";
	
	public static final String TOOLTIP_INPUT_CLEAR_FAULTS_AND_LATCHED = 
		"Clear Faults and Event Latch";
	
	/**
	 * The leading space lets this be appended directly to the tooltip phrases, which end without a
	 * space. Example: "Disable signal is" followed by this gives "Disable signal is ACTIVE".
	 */
	public static final String TOOLTIP_INPUT_ACTIVE = 
		" ACTIVE";
	public static final String TOOLTIP_INPUT_NOT_ACTIVE = 
		" NOT ACTIVE";
	
	//Define Output Configure strings
	public static final String OUTPUT_NOT_CONFIGURED = "Not Configured";
	public static final String OUTPUT_FAULT_ACTIVE_HI = "Fault-Active High";
	public static final String OUTPUT_FAULT_ACTIVE_LO = "Fault-Active Low";
	public static final String OUTPUT_BRAKE_ACTIVE_HI = "Brake-Active High";
	public static final String OUTPUT_BRAKE_ACTIVE_LO = "Brake-Active Low";
	public static final String OUTPUT_CUSTOM_EVENT = "Custom Event";
	public static final String OUTPUT_PWM_SYNC = "PWM Sync Output";
	public static final String OUTPUT_PROGRAM_CONTROL_ACTIVE_HI = "Program Control-Active High";
	public static final String OUTPUT_PROGRAM_CONTROL_ACTIVE_LO = "Program Control-Active Low";
	public static final String OUTPUT_CUSTOM_TRAJECTORY_STATUS = "Custom Trajectory Status";
	public static final String OUTPUT_CUSTOM_IN_POSITION ="Custom Position Triggered Output";
	public static final String OUTPUT_CUSTOM_BRAKE = "Custom Brake Output";
	
	public static final String OUTPUT_SYNC0_PULSE_ACTIVE_HI = "Pulse on SYNC0-Active High";
	public static final String OUTPUT_SYNC0_PULSE_ACTIVE_LO = "Pulse on SYNC0-Active Low";
	
	public static final String OUTPUT_EXT_REGEN_ACTIVE_HI = "External Regen-Active High";
	public static final String OUTPUT_EXT_REGEN_ACTIVE_LO = "External Regen-Active Low";
	
	public static final String OUTPUT_FAULT_ACTIVE_ON = "Fault-Active On";
	public static final String OUTPUT_FAULT_ACTIVE_OFF = "Fault-Active Off";
	public static final String OUTPUT_BRAKE_ACTIVE_ON = "Brake-Active On";
	public static final String OUTPUT_BRAKE_ACTIVE_OFF = "Brake-Active Off";
	public static final String OUTPUT_PROGRAM_CONTROL_ACTIVE_OFF = "Program Control-Active Off";
	public static final String OUTPUT_PROGRAM_CONTROL_ACTIVE_ON = "Program Control-Active On";
	public static final String OUTPUT_SYNC0_PULSE_ACTIVE_OFF = "Pulse on SYNC0-Active Off";
	public static final String OUTPUT_SYNC0_PULSE_ACTIVE_ON = "Pulse on SYNC0-Active On";
	public static final String OUTPUT_EXT_REGEN_ACTIVE_OFF = "External Regen-Active Off";
	public static final String OUTPUT_EXT_REGEN_ACTIVE_ON = "External Regen-Active On";
	
	/**
	 * BrakeItems, FaultItems, PrgmCtrlItems, Sync0PulseItems and RegenItems all list Off, Low,
	 * High, On in that order, so one index picks the same polarity in each. Reordering one list
	 * breaks that match with the others.
	 */
	public static String[] BrakeItems =
	{
		OUTPUT_BRAKE_ACTIVE_OFF,
		OUTPUT_BRAKE_ACTIVE_LO,
		OUTPUT_BRAKE_ACTIVE_HI,
		OUTPUT_BRAKE_ACTIVE_ON,
	};
	
	public static String[] FaultItems =
	{
		OUTPUT_FAULT_ACTIVE_OFF,
		OUTPUT_FAULT_ACTIVE_LO,
		OUTPUT_FAULT_ACTIVE_HI,
		OUTPUT_FAULT_ACTIVE_ON,
	};
	
	public static String[] PrgmCtrlItems =
	{
		OUTPUT_PROGRAM_CONTROL_ACTIVE_OFF,
		OUTPUT_PROGRAM_CONTROL_ACTIVE_LO,
		OUTPUT_PROGRAM_CONTROL_ACTIVE_HI,
		OUTPUT_PROGRAM_CONTROL_ACTIVE_ON,
	};
	
	public static String[] Sync0PulseItems =
	{
		OUTPUT_SYNC0_PULSE_ACTIVE_OFF,
		OUTPUT_SYNC0_PULSE_ACTIVE_LO,
		OUTPUT_SYNC0_PULSE_ACTIVE_HI,
		OUTPUT_SYNC0_PULSE_ACTIVE_ON,
	};
	
	public static String[] RegenItems =
	{
		OUTPUT_EXT_REGEN_ACTIVE_OFF,
		OUTPUT_EXT_REGEN_ACTIVE_LO,
		OUTPUT_EXT_REGEN_ACTIVE_HI,
		OUTPUT_EXT_REGEN_ACTIVE_ON,
	};
	
	/**
	 * Plain label without an Active suffix, unlike the polarity strings in the item lists above.
	 */
	public static final String OUTPUT_CUSTOM = "Custom";
	
	
	//Define Output Tool Tips
	public static final String TOOLTIP_OUTPUT_NOT_CONFIGURED = "Not Configured";
	public static final String TOOLTIP_OUTPUT_FAULT = "Fault signal is";
	public static final String TOOLTIP_OUTPUT_BRAKE = "Brake signal is";
	public static final String TOOLTIP_OUTPUT_CUSTOM_EVENT = "Custom event output signal is";
	public static final String TOOLTIP_OUTPUT_PWM_SYNC = "The PWM sync signal is";
	public static final String TOOLTIP_OUTPUT_PROGRAM_CONTROL = "The Program Control signal is";
	public static final String TOOLTIP_OUTPUT_CUSTOM_TRAJECTORY = "Custom trajectory status output signal is";
	public static final String TOOLTIP_OUTPUT_CUSTOM_IN_POSITION = "Custom in position output signal is";
	public static final String TOOLTIP_OUTPUT_EXT_REGEN = "External Regen output signal is";
	
	//Position Control Panel/Scope strings
	public static final String CTRLPNL_STR_DISABLED           = "Disabled";
	public static final String CTRLPNL_STR_ACT_CUR			  = "Actual Current";
	public static final String CTRLPNL_STR_MTR_POS            = "Actual Motor Position";
	public static final String CTRLPNL_STR_LD_VEL             = "Actual Load Velocity";
	public static final String CTRLPNL_STR_CMD_CUR            = "Commanded Current";
	public static final String CTRLPNL_STR_CMD_VEL            = "Commanded Velocity";
	public static final String CTRLPNL_STR_CMD_POS            = "Commanded Position";
	public static final String CTRLPNL_STR_LIM_POS            = "Limited Position";
	public static final String CTRLPNL_STR_PASSIVE_LD_POS	  = "Passive Load Position";
	public static final String CTRLPNL_STR_VEL_ERR            = "Velocity Error";
	public static final String CTRLPNL_STR_FOLLOW_ERR         = "Following Error";
	public static final String CTRLPNL_STR_PROF_VEL           = "Profile Velocity";
	public static final String CTRLPNL_STR_PROF_ACC           = "Profile Acceleration";
	public static final String CTRLPNL_STR_ANALOG_CMD         = "Analog Command";
	public static final String CTRLPNL_STR_BUS_VOLT           = "Bus Voltage";
	public static final String CTRLPNL_STR_TEMP               = "Amplifier Temperature";
	public static final String CTRLPNL_STR_PHASE_ANG    	  = "Motor Phase Angle";
	public static final String CTRLPNL_STR_COMMANDED_U        = "Commanded U";
	public static final String CTRLPNL_STR_COMMANDED_V        = "Commanded V";
	public static final String CTRLPNL_STR_ACTUAL_U           = "Actual Current U";
	public static final String CTRLPNL_STR_ACTUAL_V           = "Actual Current V";
	public static final String CTRLPNL_STR_MOTOR_TEMP         = "Motor Temperature";
	public static final String CTRLPNL_STR_GEAR_TEMP          = "Gear Temperature";


	
	/**
	 * Each CTRLPNL_VAL_ value pairs with the CTRLPNL_STR_ string of the same suffix. DISABLED uses
	 * -1, below the non-negative values of the rest. The values are shorts, so any new one must
	 * fit in -32768 to 32767.
	 */
	public static final short CTRLPNL_VAL_DISABLED            = -1;
	public static final short CTRLPNL_VAL_ACT_CUR            = 12;
	public static final short CTRLPNL_VAL_ACT_VEL            = 24;
	public static final short CTRLPNL_VAL_MTR_POS            = 50;
	public static final short CTRLPNL_VAL_LD_VEL             = 94;
	public static final short CTRLPNL_VAL_ACT_POS            = 23;
	public static final short CTRLPNL_VAL_CMD_CUR            = 21;
	public static final short CTRLPNL_VAL_CMD_VEL            = 44;
	public static final short CTRLPNL_VAL_CMD_POS            = 61;
	public static final short CTRLPNL_VAL_LIM_POS            = 45;
	public static final short CTRLPNL_VAL_PASSIVE_LD_POS     = 274;
	public static final short CTRLPNL_VAL_VEL_ERR            = 42;
	public static final short CTRLPNL_VAL_FOLLOW_ERR         = 53;
	public static final short CTRLPNL_VAL_PROF_VEL           = 59;
	public static final short CTRLPNL_VAL_PROF_ACC           = 60;
	public static final short CTRLPNL_VAL_ANALOG_CMD         = 29;
	public static final short CTRLPNL_VAL_BUS_VOLT           = 30;
	public static final short CTRLPNL_VAL_TEMP               = 32;
	public static final short CTRLPNL_VAL_PHASE_ANG     	 = 176;
	public static final short CTRLPNL_VAL_COMMANDED_U		 = 385;
	public static final short CTRLPNL_VAL_COMMANDED_V		 = 386;
	public static final short CTRLPNL_VAL_ACTUAL_U			 = 3;
	public static final short CTRLPNL_VAL_ACTUAL_V			 = 4;
	public static final short CTRLPNL_MOTOR_TEMP			 = 27;
	public static final short CTRLPNL_GEAR_TEMP			     = 28;


	//Errors defines.
	public static final byte SUCCESS                     = 0x00;
	public static final byte FW_MAX_DATA                 = (byte)0x01;
	public static final byte FW_BAD_CHECKSUM             = (byte)0x02;
	public static final byte FW_NOT_ENOUGH_DATA          = (byte)0x04;
	public static final byte FW_TOO_MUCH_DATA            = (byte)0x05;
	public static final byte FW_UNKNOWN_VARIABLE         = (byte)0x09;
	public static final byte FW_VAR_NOT_ON_REQ_PAGE      = (byte)0x0F;
	public static final byte FW_ILLEGAL_CMD_FORWARDING   = (byte)0x10;
	public static final byte FW_CAN_COMM_ERROR           = (byte)0x20;
	public static final byte FW_DRV_CFG_TIMEOUT          = (byte)0x32;

	public static final byte PC_WRITE_FAILED             = (byte)100;
	public static final byte PC_TIMEOUT                  = (byte)101;
	public static final byte PC_BAD_CHECKSUM             = (byte)102;
	public static final byte PC_DATA_LENGTH_ERROR        = (byte)103;
	public static final byte FIRMWARE_ERROR_STATUS       = (byte)104;
	public static final byte PC_HEADER_LENGTH_ERROR      = (byte)105;
	public static final byte PC_OPEN_FAILED              = (byte)106;
	public static final byte PC_RESYNCH_CMD_FAILED       = (byte)107;
	public static final byte PC_DIFFERENT_AMP            = (byte)108;
	public static final byte PC_AMP_RESET                = (byte)109;
	public static final byte PC_MAX_RETRIES              = (byte)110;
	public static final byte PC_CAN_DOWNLOAD_ERROR       = (byte)111;
	public static final byte PC_CAN_UPLOAD_ERROR         = (byte)112;
	public static final byte PC_CAN_FW_MODE_CHANGE       = (byte)113;
	public static final byte PC_CAN_FW_ERASE_FALIED      = (byte)114;
	public static final byte PC_CAN_FW_ERROR             = (byte)115;
	public static final byte PC_CAN_FW_LOAD_FILE_FAILED  = (byte)116;
	public static final byte PC_READ_ERROR               = (byte)117;

	//To be used with the error status from the PanelCom class to determine if the
	//error is a firmware error status or a PanelCom specific error.
	//PanelCom specific errors start at PC_ERROR_OFFSET.
	public static final byte PC_ERROR_OFFSET             = (byte)100;
	
	//bit 0-3 to be used for output mode settings of AnOut 
	public static final int AOUT_MODE_MASK				= 0x00F;
	/**
	 * Mode values must stay within AOUT_MODE_MASK (bits 0 to 3, so 0 to 15) so that masking a
	 * register value keeps just the mode. Example: 0x12 & 0x00F gives 2, which is
	 * AOUT_MODE_VELOCITY.
	 */
	public static final int AOUT_MODE_MANUAL			= 0x00;
	public static final int AOUT_MODE_ACT_CURRENT		= 0x01;
	public static final int AOUT_MODE_VELOCITY          = 0x02;
	
	/** Allow a caller to simply check if an opmode is a normal mode or not.
	 * @param opmode
	 * The opmode to to test.
	 * @return boolean
	 * Returns true if opmode is a normal mode; false otherwise.
	 */
	public static boolean isNormalOpMode(short opmode)
	{
		// Only opmodes 0 and 2 count as normal; every other value, including negative ones,
		// returns false.
		boolean isNormal = false;

		switch (opmode)
		{
			case 0:
			case 2:
				isNormal = true;
				break;
		}

		return isNormal;
	}

	/**
	 * Given the hardware type of an amplifier, extract the
	 * type of amplifier.
	 *
	 * @param hwtype       the hardware type of the amplifier
	 * @return the amplifier type, taken from the upper byte of the hardware type.
	 */

	public static short getAmpTypeFromHwType(short hwtype)
	{
		// The short is widened to a signed int first, so the 0xff00 mask also drops the
		// sign-extended bits and the result is always 0 to 255. Example: 4720 (0x1270) gives 18
		// (0x12), and a negative short such as 0x8000 gives 128, never a negative type.
		return (short)((hwtype & 0xff00) >> 8);
	}

	//The following methods return the minimum firmware version at which a
	//feature was available.  Using Float.MAX_VALUE tells the caller that
	//the indicated feature is not available in any firmware version
	//for the target hardware platform.

	/**
	 * Return the minimum firmware version that supports the encoder options
	 * on the given Plus hardware type.
	 * @param hwType
	 *       The hardware type of the amplifier.
	 *
	 * @return rev minimum firmware version needed
	 */
	public static float getPlusEncOptionsMinVer(short hwType)
	{
		float rev;

		// Switches on the full hardware type, not the family byte from getAmpTypeFromHwType; every
		// listed value lies between 0x1000 (4096) and 0x1270 (4720). Versions are floats with two
		// decimal places, so 1.5f means 1.50 and sorts below 1.53f.
		switch (hwType)
		{
		// Grouped labels fall through to one shared version. Every other case ends in break so it
		// does not pick up the next case's value.
		case 4096:
		case 4097:
		case 4104:
		case 4105:
		case 4128:
		case 4136:
			rev = 0.04f;
			break;

		case 4112:
		case 4120:
			rev = 0.02f;
			break;

		case 4144:
		case 4145:
		case 4160:
			rev = 0.25f;
			break;

		case 4176:
			rev = 1.13f;
			break;

		case 4192:
			rev = 1.27f;
			break;

		case 4208:
			rev = 1.15f;
			break;

		case 4224:
			rev = 1.37f;
			break;

		case 4240:
			rev = 1.38f;
			break;

		case 4256:
			rev = 1.38f;
			break;

		case 4272:
			rev = 1.45f;
			break;

		case 4280:
			rev = 1.5f;
			break;

		case 4281:
			rev = 1.53f;
			break;

		case 4282:
			rev = 1.69f;
			break;

		case 4288:
			rev = 1.47f;
			break;

		case 4296:
			rev = 1.8f;
			break;

		case 4304:
			rev = 1.55f;
			break;

		case 4312:
			rev = 1.56f;
			break;

		case 4320:
			rev = 1.65f;
			break;

		case 4328:
			rev = 1.69f;
			break;

		case 4336:
			rev = 1.65f;
			break;

		case 4352:
			rev = 1.76f;
			break;

		case 4368:
			rev = 1.67f;
			break;

		case 4376:
			rev = 1.71f;
			break;

		case 4384:
			rev = 2.01f;
			break;

		case 4392:
			rev = 2.01f;
			break;

		case 4400:
			rev = 2.01f;
			break;

		case 4432:
			rev = 2.07f;
			break;

		case 4464:
			rev = 2.15f;
			break;

		case 4480:
			rev = 2.63f;
			break;

		case 4496:
			rev = 2.71f;
			break;

		case 4512:
			rev = 2.47f;
			break;

		case 4528:
			rev = 2.55f;
			break;

		case 4536:
			rev = 2.78f;
			break;

		case 4537:
			rev = 2.82f;
			break;

		case 4544:
			rev = 2.55f;
			break;

		case 4552:
			rev = 3.11f;
			break;

		case 4560:
			rev = 2.78f;
			break;

		case 4576:
			rev = 2.78f;
			break;

		case 4592:
			rev = 2.72f;
			break;

		case 4608:
			rev = 2.63f;
			break;

		case 4640:
			rev = 1.78f;
			break;

		case 4656:
			rev = 1.81f;
			break;

		case 4672:
		case 4680:
			rev = 2.99f;
			break;

		case 4688:
		case 4696:
			rev = 2.89f;
			break;

		case 4704:
			rev = 0.01f;
			break;

		case 4720:
			rev = 4.03f;
			break;

		// Any hardware type not listed, including an unlisted Plus variant, is treated as lacking
		// the encoder options.
		default:
			rev = Float.MAX_VALUE;
		}

		return rev;
	}

	/**
	 * Get the minimum firmware version that support the CAN network setting features.
	 * @param ampInfo
	 *         The amplifier hardware type.
	 * @return float
	 *         Min FW ver required for the amp; Float.MAX_VALUE if not supported on the amp.
	 */
	public static float getMinFwForCanNetSettings(short ampInfo)
	{
		float ver;
		
		// The family checks run in this order and the first match wins, so moving a branch changes
		// the answer for any type that more than one check accepts.
		if (isAmpType807(ampInfo))
		{
			ver = 5.02f;
		}
		else if (isAmpType8367(ampInfo))
		{
			ver = 0.28f;
		}
		else  if (isAmpTypeARM(ampInfo))
		{
			ver = 0.0f;
		}
		else  if (isAmpTypePlus(ampInfo))
		{
			ver = 1.05f;
		}
		else
		{
			ver = Float.MAX_VALUE;
		}

		return ver;
	}
	
	/**
	 * Return minimum firmware version support camming.
	 * On platforms that don't support camming, this method will return something greater
	 * than any real firmware version (Float.MAX_VALUE).
	 * 
	 * @param ampInfo
	 * @return float
	 */
	public static float getMinFwForCamming(short ampInfo)
	{
		float ver;
		
		if (isAmpType807(ampInfo))
		{
			ver = 4.85f;
		}
		else if (isAmpType8367(ampInfo))
		{
			ver = 0.55f;
		}
		else  if (isAmpTypeARM(ampInfo))
		{
			ver = 0.0f;
		}
		else  if (isAmpTypePlus(ampInfo))
		{
			ver = 1.17f;
		}
		else
		{
			ver = Float.MAX_VALUE;
		}
		
		return ver;
	}

	/**
	 * Get the minimum firmware version that supports the multi-drop features.
	 * @param ampInfo
	 * @return float
	 *         The minimum fw version that supports the features, or Float.MAX_VALUE for
	 *         amps that don't support these features.
	 */
	public static float getMinFwForMultiDrop(short ampInfo)
	{
		float ver;
		
		if (isAmpType807(ampInfo))
		{
			ver = 4.36f;
		}
		else if (isAmpType8367(ampInfo))
		{
			ver = 0.49f;
		}
		else  if (isAmpTypeARM(ampInfo))
		{
			ver = 0.0f;
		}
		else
		{
			ver = Float.MAX_VALUE;
		}

		return ver;
	}
	
	/**
	 * Returns the minimum firmware version at which the DeviceNet multi-drop feature
	 * was added.
	 * 
	 * @param ampInfo
	 * @return float
	 *         The minimum firmware version that supports the feature, or Float.MAX_VALUE for
	 *         amps that don't support the feature.
	 */
	public static float getMinFwForDevicenetMultiDrop(short ampInfo)
	{
		float ver;
		
		if (isAmpType807(ampInfo))
		{
			ver = 5.03f;
		}
		else if (isAmpType8367(ampInfo))
		{
			ver = 0.49f;
		}
		else  if (isAmpTypeARM(ampInfo))
		{
			ver = 0.0f;
		}
		else  if (isAmpTypePlus(ampInfo))
		{
			// Plus amplifiers get Float.MAX_VALUE, the same as an unrecognised family, so
			// DeviceNet multi-drop is never reported for them.
			ver = Float.MAX_VALUE;
		}
		else
		{
			ver = Float.MAX_VALUE;
		}

		return ver;
	}
	
	/**
	 * Get the minimum firmware version that supports CAN communication.
	 * @param ampInfo
	 *        The amplifier hardware type.
	 * @return float
	 *         The minimum fw version that supports the features, or Float.MAX_VALUE for
	 *         amps that don't support these features.
	 */
	public static float getMinFwForCanComm(short ampInfo)
	{
		float ver;
		
		if (isAmpType807(ampInfo))
		{
			ver = 4.36f;
		}
		else if (isAmpType8367(ampInfo))
		{
			// For CAN communication, 8367 has no minimum, while ARM needs at least 0.04.
			ver = 0.0f;
		}
		else  if (isAmpTypeARM(ampInfo))
		{
			ver = 0.04f;
		}
		else if (isAmpTypePlus(ampInfo))
		{
			ver = 1.05f;
		}
		else
		{
			ver = Float.MAX_VALUE;
		}

		return ver;
	}

	/**
	 * Get the minimum firmware version that supports Advanced outputs.
	 * @param ampInfo
	 *        The amplifier hardware type.
	 * @return float
	 *         The minimum fw version that supports the features, or Float.MAX_VALUE for
	 *         amps that don't support these features.
	 */
	public static float getMinFwForAdvOut(short ampInfo)
	{
		float ver;
		
		if (isAmpType807(ampInfo))
		{
			ver = 4.8f;
		}
		else if (isAmpType8367(ampInfo) || isAmpTypeARM(ampInfo))
		{
			ver = 0.0f;
			
		}
		else if (isAmpTypePlus(ampInfo))
		{
			// Like 8367 and ARM, Plus returns 0.0f, so any Plus firmware passes.
			ver = 0.0f; //Always supported
			
		}
		else
		{
			ver = Float.MAX_VALUE;
		}
		
		return ver;
	}

	/**
	 * Get the minimum firmware version that supports current slope.
	 * @param ampInfo
	 *        The amplifier hardware type.
	 * @return float
	 *         The minimum fw version that supports the features, or Float.MAX_VALUE for
	 *         amps that don't support these features.
	 */
	public static float getMinFwForCurrentSlope(short ampInfo)
	{
		float ver;
		
		if (isAmpType807(ampInfo))
		{
			ver = 3.36f;
		}
		else if (isAmpType8367(ampInfo) || isAmpTypeARM(ampInfo))
		{
			ver = 0.0f;
			
		}
		else if (isAmpTypePlus(ampInfo))
		{
			ver = 0.0f; //Always supported
		}
		else
		{
			ver = Float.MAX_VALUE;
		}
		
		return ver;
	}
	
	/**
	 * Get the minimum standard feature revision for the amplifier.
	 * Amplifier types below 3 use the given revision; all others return 0.
	 * 
	 * @param ampInfo
	 *        The amplifier hardware type.
	 * @param standardFeatureRev
	 *        The standard feature revision value.
	 * @return float
	 *         standardFeatureRev for amplifier types below 3; 0.0 otherwise.
	 */
	@Deprecated
	public static float getMinStandardFeatureRev(short ampInfo, float standardFeatureRev)
	{
		// Only the family byte is compared. Example: 0x02FF gives type 2 and returns
		// standardFeatureRev, while 0x0300 gives type 3 and returns 0.
		if (AmplifierConstants.getAmpTypeFromHwType(ampInfo) < 3)
		{
			
			return standardFeatureRev;
		}
		else
		{
			return 0.0f;
		}
	}
	
	/**
	 * Get minimum firmware version that supports the position wrapping feature.
	 * @param ampInfo
	 *        The amplifier hardware type.
	 * @return float
	 *         The minimum fw version that supports the feature, or Float.MAX_VALUE for
	 *         amps that don't support these features.
	 */
	public static float getMinFwForPositionWrap(short ampInfo)
	{
		float ver;

		if (isAmpType807(ampInfo))
		{
			// Position wrapping is never reported for the 807 type, whatever its firmware version.
			ver = Float.MAX_VALUE;
		}
		else if (isAmpType8367(ampInfo))
		{
			ver = 0.41f; 
		}
		else if (isAmpTypeARM(ampInfo))
		{
			ver = 0.0f;
			
		}
		else if (isAmpTypePlus(ampInfo))
		{
			ver = 0.0f;
		}
		else
		{
			ver = Float.MAX_VALUE;
		}
		
		return ver;
	}
	
	/**
	 * Get the minimum firmware version that supports the multi mode port feature.
	 * 
	 * @param ampInfo
	 * @return
	 *         The minimum fw version that supports the feature, or Float.MAX_VALUE for
	 *         amps that don't support this feature.
	 */
	public static float getMinFwForMultModePort(short ampInfo)
	{
		float ver;
		
		if (isAmpType807(ampInfo))
		{
			ver = 4.68f;
		}
		else if (isAmpType8367(ampInfo))
		{
			ver = 0.0f;
		}
		else  if (isAmpTypeARM(ampInfo))
		{
			ver = 0.0f;
		}
		else  if (isAmpTypePlus(ampInfo))
		{
			ver = 0.0f;
		}
		else
		{
			ver = Float.MAX_VALUE;
		}
		
		return ver;
	}
	
	/**
	 * Get the minimum firmware version that supports the soft decel feature
	 * 
	 * @param ampInfo
	 * @return
	 *         The minimum fw version that supports soft decel, or Float.MAX_VALUE
	 */
	public static float getMinFwForSoftDecel(short ampInfo)
	{
		float ver;
		
		if (isAmpType807(ampInfo))
		{
			ver = 4.58f;
		}
		else if (isAmpType8367(ampInfo))
		{
			ver = 0.57f;
		}
		else  if (isAmpTypeARM(ampInfo))
		{
			ver = 0.0f;
		}
		else  if (isAmpTypePlus(ampInfo))
		{
			ver = 0.17f;
		}
		else
		{
			ver = Float.MAX_VALUE;
		}
		
		return ver;
	}
	
	/**
	 * Get the minimum firmware version that supports the estimated sine feature.
	 * 
	 * @param ampInfo
	 * @return
	 *         The minimum fw version that supports the feature; Float.MAX_VALUE if not supported.
	 */
	public static float getMinFwForEstSine(short ampInfo)
	{
		float ver;
		
		if (isAmpType807(ampInfo))
		{
			ver = 4.7f;
		}
		else if (isAmpType8367(ampInfo))
		{
			ver = 0.57f;
		}
		else  if (isAmpTypeARM(ampInfo))
		{
			ver = 0.0f;
		}
		else  if (isAmpTypePlus(ampInfo))
		{
			ver = 0.0f;
		}
		else
		{
			ver = Float.MAX_VALUE;
		}
		
		return ver;
	}
	
	/**
	 * Get the minimum firmware version that supports the command input lost feature.
	 *
	 * @param ampInfo
	 * @return
	 *         The minimum fw version that supports the feature; Float.MAX_VALUE if not supported.
	 */
	public static float getMinFwForCmdInputLost(short ampInfo)
	{
		float ver;
		
		if (isAmpType807(ampInfo))
		{
			ver = 5.36f;
		}
		else if (isAmpType8367(ampInfo))
		{
			ver = 1.74f;
		}
		else  if (isAmpTypeARM(ampInfo))
		{
			ver = 0.0f;
		}
		else  if (isAmpTypePlus(ampInfo))
		{
			ver = 0.0f;
		}
		else
		{
			ver = Float.MAX_VALUE;
		}
		
		return ver;
	}
	
	/**
	 * Get the min fw version that supports the feedback fault feature.
	 * Only Plus amplifiers support it.
	 *  
	 * @param ampInfo
	 * @return float
	 *         The minimum fw version that includes the feature; or Float.MAX_VALUE 
	 *         if not supported.
	 */
	public static float getMinFwForFeedbackFault(short ampInfo)
	{
		float ver;
		
		// Only the Plus check is made, so every other family, recognised or not, gets
		// Float.MAX_VALUE.
		if (isAmpTypePlus(ampInfo))
		{
			ver = 0.0f;
		}
		else
		{
			ver = Float.MAX_VALUE;
		}
		
		return ver;
	}
	
	/**
	 * Returns the minimum firmware version for the stepper phasing error feature, or
	 * Float.MAX_VALUE where it is not supported. Plus amplifiers never get it.
	 */
	public static float getMinFwVerForStepperPhasingError(short ampInfo)
	{
		float ver;
		
		if (isAmpType807(ampInfo))
		{
			ver = 4.66f;
		}
		else if (isAmpType8367(ampInfo))
		{
			ver = 1.00f;
		}
		else  if (isAmpTypeARM(ampInfo))
		{
			ver = 0.0f;
		}
		else  if (isAmpTypePlus(ampInfo))
		{
			ver = Float.MAX_VALUE;
		}
		else
		{
			ver = Float.MAX_VALUE;
		}
		
		return ver;
	}
	
	/**
	 * Get the minimum firmware version that supports the limit switch hold position feature.
	 * 
	 * @param ampInfo
	 * @return float
	 *         The minimum fw version that supports the feature, or Float.MAX_VALUE if not supported.
	 */
	public static float getMinFwFoLimitSwitchHoldPos(short ampInfo)
	{
		float ver;
		
		if (isAmpType807(ampInfo))
		{
			ver = 5.02f;
		}
		else if (isAmpType8367(ampInfo))
		{
			ver = 0.57f;
		}
		else  if (isAmpTypeARM(ampInfo))
		{
			ver = 0.0f;
		}
		else  if (isAmpTypePlus(ampInfo))
		{
			ver = 0.0f;
		}
		else
		{
			ver = Float.MAX_VALUE;
		}
		
		return ver;
	}
	
	/**
	 * Return the minimum firmware version to support the Passive Load Position encoder feature.
	 * 
	 * @param ampInfo
	 * @return float
	 *         The minimum fw version that supports the feature; Float.MAX_VALUE if not supported.
	 */
	public static float getMinFwForPassiveLoadEnc(short ampInfo)
	{
		float ver;
		
		if (isAmpType807(ampInfo))
		{
			ver = 5.15f;
		}
		else if (isAmpType8367(ampInfo))
		{
			ver = 0.57f;
		}
		else  if (isAmpTypeARM(ampInfo))
		{
			ver = 0.0f;
		}
		else
		{
			// There is no Plus branch, so Plus amplifiers fall through to Float.MAX_VALUE here as
			// well.
			ver = Float.MAX_VALUE;
		}
		
		return ver;
	}
	
	/**
	 * Get the minimum firmware version that supports the high-speed capture feature.
	 * @param ampInfo
	 * @return float
	 *         The minimum fw version that supports the feature, or Float.MAX_VALUE if not supported.
	 */
	public static float getMinFwForHsCapture(short ampInfo)
	{
		float ver;
		
		if (isAmpType807(ampInfo))
		{
			ver = 5.12f;
		}
		else if (isAmpType8367(ampInfo))
		{
			ver = 0.40f;
		}
		else  if (isAmpTypeARM(ampInfo))
		{
			ver = 0.0f;
		}
		else  if (isAmpTypePlus(ampInfo))
		{
			ver = 0.0f;
		}
		else
		{
			ver = Float.MAX_VALUE;
		}
		
		return ver;
	}
	
	/**
	 * Get the minimum firmware version that supports the force limit reached feature.
	 * @param ampInfo
	 *        The amplifier hardware type.
	 * @return float
	 */
	public static float getMinFwForForceLimitReached(short ampInfo)
	{
		float ver;
		
		if (isAmpType807(ampInfo))
		{
			// Force limit reached is never reported for the 807 type, whatever its firmware
			// version.
			ver = Float.MAX_VALUE;
		}
		else if (isAmpType8367(ampInfo))
		{
			ver = 1.37f;
		}
		else  if (isAmpTypeARM(ampInfo))
		{
			ver = 0.0f;
		}
		else  if (isAmpTypePlus(ampInfo))
		{
 			// Plus needs 1.32 or later, which is below the 8367 minimum of 1.37; the thresholds
 			// are per family and not comparable across families.
 			ver = 1.32f;
		}
		else
		{
			ver = Float.MAX_VALUE;
		}
		
		return ver;
	}
	
	 /**
     * Get min FW for the PWM deadband register.
     * @param ampInfo
     * @return float
     */
    public static float getMinFwForPwmDeadband(short ampInfo)
    {
        float ver;
        
        if (isAmpType807(ampInfo))
        {
            ver = 5.58f;
        }
		else if (isAmpType8367(ampInfo))
		{
			ver = 2.03f;
		}
        else  if (isAmpTypeARM(ampInfo))
        {
            ver = 0.0f;
        }
        else  if (isAmpTypePlus(ampInfo))
        {
            // Unlike the fixed numbers in the other branches, the Plus minimum comes from
            // getPlusPwmDeadBandMinVersion, which receives the full hardware type rather than just
            // the family.
            ver = AmplifierConstants.getPlusPwmDeadBandMinVersion(ampInfo);
        }
        else
        {
            ver = Float.MAX_VALUE;
        }
        
        return ver;
    }

}
