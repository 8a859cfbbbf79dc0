package com.peltetro.util;

// This file is one section of the AmplifierConstants class. It holds the constant
// tables and the firmware-version lookup methods that depend on amplifier type.
// The members below are declared in other sections and are used by the methods here:
//   public static boolean isAmpType807(short hwType)
//   public static boolean isAmpType8367(short hwType)
//   public static boolean isAmpTypeARM(short hwType)
//   public static boolean isAmpTypePlus(short hwType)
public class AmplifierConstants {

    /**
     * Each label matches a CTRLPNL_ value below by name. The motor temperature, gear temperature
     * and RMS current labels match names that lack the VAL_ part.
     */
    public static final String CTRLPNL_STR_COMMANDED_U = "Commanded U";
    public static final String CTRLPNL_STR_COMMANDED_V = "Commanded V";
    public static final String CTRLPNL_STR_ACTUAL_U = "Actual Current U";
    public static final String CTRLPNL_STR_ACTUAL_V = "Actual Current V";
    public static final String CTRLPNL_STR_MOTOR_TEMP = "Motor Temperature";
    public static final String CTRLPNL_STR_GEAR_TEMP = "Gear Temperature";
    public static final String CTRLPNL_STR_RMS_CURRENT_OVER_PERIOD = "RMS Current Over Period";

    /**
     * Every other CTRLPNL_ value is non-negative, so -1 cannot clash with any of them.
     */
    public static final short CTRLPNL_VAL_DISABLED = -1;
    public static final short CTRLPNL_VAL_ACT_CUR = 12;
    public static final short CTRLPNL_VAL_ACT_VEL = 24;
    public static final short CTRLPNL_VAL_MTR_POS = 50;
    public static final short CTRLPNL_VAL_LD_VEL = 94;  // Load velocity
    public static final short CTRLPNL_VAL_ACT_POS = 23;
    public static final short CTRLPNL_VAL_CMD_CUR = 21;
    public static final short CTRLPNL_VAL_CMD_VEL = 44;
    public static final short CTRLPNL_VAL_CMD_POS = 61;
    public static final short CTRLPNL_VAL_LIM_POS = 45;
    public static final short CTRLPNL_VAL_PASSIVE_LD_POS = 274;
    public static final short CTRLPNL_VAL_VEL_ERR = 42;
    public static final short CTRLPNL_VAL_FOLLOW_ERR = 53;
    public static final short CTRLPNL_VAL_PROF_VEL = 59;
    public static final short CTRLPNL_VAL_PROF_ACC = 60;
    public static final short CTRLPNL_VAL_ANALOG_CMD = 29;
    public static final short CTRLPNL_VAL_BUS_VOLT = 30;
    public static final short CTRLPNL_VAL_TEMP = 32;
    public static final short CTRLPNL_VAL_PHASE_ANG = 176;
    /**
     * Values such as 385 and 386 are above 127, so these constants need short rather than byte.
     */
    public static final short CTRLPNL_VAL_COMMANDED_U = 385;
    public static final short CTRLPNL_VAL_COMMANDED_V = 386;
    public static final short CTRLPNL_VAL_ACTUAL_U = 3;
    public static final short CTRLPNL_VAL_ACTUAL_V = 4;
    public static final short CTRLPNL_MOTOR_TEMP = 27;
    public static final short CTRLPNL_GEAR_TEMP = 28;
    public static final short CTRLPNL_RMS_CURRENT_OVER_PERIOD = 305;

	public static final byte SUCCESS = 0;
    public static final byte FW_MAX_DATA = 0x01;
    public static final byte FW_BAD_CHECKSUM = 0x02;
    public static final byte FW_NOT_ENOUGH_DATA = 0x04;
    public static final byte FW_TOO_MUCH_DATA = 0x05;
    public static final byte FW_UNKNOWN_VARIABLE = 0x09;
    public static final byte FW_VAR_NOT_ON_REQ_PAGE = 0x0F;
    public static final byte FW_ILLEGAL_CMD_FORWARDING = 0x10;
    public static final byte FW_CAN_COMM_ERROR = 0x20;
    public static final byte FW_INTERNAL_AMP_ERROR = 0x22;
    public static final byte FW_DRV_CFG_TIMEOUT = 0x32;
    /**
     * The PC-side codes start at PC_ERROR_OFFSET (100) and all firmware codes sit below it, so a
     * code of 100 or more is PC-side. New codes must stay at or below 127, the largest byte value.
     */
    public static final byte PC_WRITE_FAILED = 100;
    public static final byte PC_TIMEOUT = 101;
    public static final byte PC_BAD_CHECKSUM = 102;
    public static final byte PC_DATA_LENGTH_ERROR = 103;
	/**
	 * This is numbered inside the 100-based range, so a test against PC_ERROR_OFFSET groups it
	 * with the PC-side codes.
	 */
	public static final byte FIRMWARE_ERROR_STATUS = 104;
    public static final byte PC_HEADER_LENGTH_ERROR = 105;
	public static final byte PC_OPEN_FAILED = 106;
	public static final byte PC_RESYNCH_CMD_FAILED = 107;
	public static final byte PC_DIFFERENT_AMP = 108;
	public static final byte PC_AMP_RESET = 109;
	public static final byte PC_MAX_RETRIES = 110;
	public static final byte PC_CAN_DOWNLOAD_ERROR = 111;
	public static final byte PC_CAN_UPLOAD_ERROR = 112;
	public static final byte PC_CAN_FW_MODE_CHANGE = 113;
	public static final byte PC_CAN_FW_ERASE_FALIED = 114;
	public static final byte PC_CAN_FW_ERROR = 115;
	public static final byte PC_CAN_FW_LOAD_FILE_FAILED = 116;
	public static final byte PC_READ_ERROR = 117;
	/** Offset of the PC-side error codes */
	public static final byte PC_ERROR_OFFSET = 100;
	
	/**
	 * The mode lives in the low four bits, so mask before comparing. For example 0x0012 &
	 * AOUT_MODE_MASK gives 0x0002, which is AOUT_MODE_VELOCITY.
	 */
	public static final int AOUT_MODE_MASK = 0x000f;
	public static final int AOUT_MODE_MANUAL = 0x0000;
	public static final int AOUT_MODE_ACT_CURRENT = 0x0001;
	public static final int AOUT_MODE_VELOCITY = 0x0002;
	
	/**
	 * Only 0x0000 and 0x0002 count as normal. Every other value, negatives included, returns
	 * false.
	 */
	public static boolean isNormalOpMode( short oper_mode )	{
		switch( oper_mode )	{
		case 0x0000:
		case 0x0002:
			return true;
		default:
			return false;
		}
	}

	/** The amplifier type is held in the high byte of the hardware type. */
	public static short getAmpTypeFromHwType(short hwType) {
		// The mask keeps bits 8 to 15 only, so a negative short's sign extension is dropped and
		// the result is always 0 to 255. For example 4176 (0x1050) gives 0x10, which is 16.
		return (short) ((hwType & 0xff00) >> 8);
	}

	/**
	 * Returns the minimum firmware version that supports the Plus encoder options for the
	 * given hardware type.
	 * 
	 * @param hwType is the hardware type of amplifier
	 * @return the minimum firmware version, or <code>Float.MAX_VALUE</code> if the hardware
	 * 		type is not known
	 */
	public static float getPlusEncOptionsMinVer(short hwType) {
		// Cases match the whole hardware type, not just the amplifier type, so each hardware type
		// needs its own case or it falls to the default. Every listed value has a high byte from
		// 0x10 to 0x12, e.g. 4096 is 0x1000 and 4800 is 0x12C0. Versions carry two minor digits,
		// so 1.5F stands for v1.50 and lies below 1.53F. The minimums do not rise with hwType:
		// 4704 needs only 0.01 while 4696 needs 2.89.
		switch (hwType) {
			case 4096:
			case 4097:
			case 4104:
			case 4105:
			case 4128:
			case 4136:
				return 0.04F;
			case 4112:
			case 4120:
				return 0.02F;
			case 4144:
			case 4145:
			case 4160:
				return 0.25F;
			case 4176:
				return 1.13F;
			case 4192:
				return 1.27F;
			case 4208:
				return 1.15F;
			case 4224:
				return 1.37F;
			case 4240:
				return 1.38F;
			case 4256:
				return 1.38F;
			case 4272:
				return 1.45F;
			case 4280:
				return 1.5F;
			case 4281:
				return 1.53F;
			case 4282:
				return 1.69F;
			case 4288:
				return 1.47F;
			case 4296:
				return 1.8F;
			case 4304:
				return 1.55F;
			case 4312:
				return 1.56F;
			case 4320:
				return 1.65F;
			case 4328:
				return 1.69F;
			case 4336:
				return 1.65F;
			case 4352:
				return 1.76F;
			case 4368:
				return 1.67F;
			case 4376:
				return 1.71F;
			case 4384:
				return 2.01F;
			case 4392:
				return 2.01F;
			case 4400:
				return 2.01F;
			case 4432:
				return 2.07F;
			case 4464:
				return 2.15F;
			case 4480:
				return 2.63F;
			case 4496:
				return 2.71F;
			case 4512:
				return 2.47F;
			case 4528:
			case 4529:
			case 4530:
				return 2.55F;
			case 4536:
				return 2.78F;
			case 4537:
				return 2.82F;
			case 4544:
			case 4545:
			case 4546:
				return 2.55F;
			case 4552:
				return 3.11F;
			case 4560:
				return 2.78F;
			case 4576:
				return 2.78F;
			case 4592:
				return 2.72F;
			case 4608:
				return 2.63F;
			case 4640:
				return 1.78F;
			case 4656:
				return 1.81F;
			case 4672:
			case 4680:
				return 2.99F;
			case 4688:
			case 4696:
				return 2.89F;
			case 4704:
				return 0.01F;
			case 4720:
				return 4.03F;
			case 4736:
				return 4.7F;
			case 4800:
				return 4.7F;
		default:
			return Float.MAX_VALUE; /* Not an Amplifier or new amplifier type.. so returns the invalid version number */
			}
	}
	
	/**
	 * Returns the firmware version in which the amp implemented CAN-NETS settings 
	 * 
	 * @param hwType is the type of amplifier
	 * @return @see AmplifierConstants.getPlusEncOptionsMinVer
	 */
	public static float getMinFwForCanNetSettings( short hwType ) {
		// The family tests run in order and the first true one decides, so reordering them changes
		// the result for any type that passes more than one. 0.0 is met by every non-negative
		// version. Float.MAX_VALUE is above every finite float, so no version meets it.
		if (isAmpType807(hwType))
			return 5.02F; /* v5.02 */
		else if (isAmpType8367(hwType))
			return 0.28F; /* v0.28 */
		else if (isAmpTypeARM(hwType))
			return 0.0F;
		else if (isAmpTypePlus(hwType))
			return 1.05F; /* v1.05 */
		else
			return Float.MAX_VALUE; /* Not an Amplifier or new amplifier type.. so returns the invalid version number */
	}
	
	/**
	 * Returns the firmware version in which the amp implemented the Camming feature.
	 * 
	 * @param hwType is the type of amplifier
	 * @return @see AmplifierConstants.getPlusEncOptionsMinVer
	 */
	public static float getMinFwForCamming( short hwType ) {
		if (isAmpType807(hwType))
			return 4.85F; /* v4.85 */
		else if (isAmpType8367(hwType))
			return 0.55F; /* v0.55 */
		else if (isAmpTypeARM(hwType))
			return 0.0F;
		else if (isAmpTypePlus(hwType))
			return 1.17F; /* v1.17 */
		else
			return Float.MAX_VALUE; /* Not an Amplifier or new amplifier type.. so returns the invalid version number */
	}
	
	/**
	 * Returns the firmware version in which the amp implemented Multi-Drop CAN settings 
	 * 
	 * @param hwType is the type of amplifier
	 * @return @see AmplifierConstants.getPlusEncOptionsMinVer
	 */
	public static float getMinFwForMultiDrop( short hwType ) {
		// Plus types are not tested here, so they reach the last branch and get Float.MAX_VALUE
		// along with unknown types.
		if (isAmpType807(hwType))
			return 4.36F; /* v4.36 */
		else if (isAmpType8367(hwType))
			return 0.49F; /* v0.49 */
		else if (isAmpTypeARM(hwType))
			return 0.0F;
		else 
			return Float.MAX_VALUE; /* new amplifier type.. so returns the invalid version number */
	}
	
	/**
	 * Returns the firmware version in which the amp implemented DeviceNet Multi-Drop settings 
	 * 
	 * @param hwType is the type of amplifier
	 * @return @see AmplifierConstants.getPlusEncOptionsMinVer
	 */
	public static float getMinFwForDevicenetMultiDrop( short hwType ) {
		// The Plus branch and the final branch return the same value, so a Plus type is treated
		// like an unknown type here.
		if (isAmpType807(hwType))
			return 5.03F; /* v5.03 */
		else if (isAmpType8367(hwType))
			return 0.49F; /* v0.49 */
		else if (isAmpTypeARM(hwType))
			return 0.0F;
		else if (isAmpTypePlus(hwType))
			return Float.MAX_VALUE; /* not supported */
		else
			return Float.MAX_VALUE; /* Not an Amplifier or new amplifier type.. so returns the invalid version number */
	}
	
	
	/**
	 * Returns the firmware version in which the amp implemented CAN communication
	 * 
	 * @param hwType is the type of amplifier
	 * @return @see AmplifierConstants.getPlusEncOptionsMinVer
	 */
	public static float getMinFwForCanComm( short hwType ) {
		if (isAmpType807(hwType))
			return 4.36F; /* v4.36 */
		else if (isAmpType8367(hwType))
			return 0.0F; /* Always supported */
		else if (isAmpTypeARM(hwType))
			return 0.04F; /* v0.04 */
		else if (isAmpTypePlus(hwType))
			return 1.05F; /* v1.05 */
		else
			return Float.MAX_VALUE; /* Not an Amplifier or new amplifier type.. so won't be supported and that is fine. */
	}
	
	/**
	 * Returns the firmware version in which the amp implemented advanced output 
	 * 
	 * @param hwType is the type of amplifier
	 * @return @see AmplifierConstants.getPlusEncOptionsMinVer
	 */
	public static float getMinFwForAdvOut( short hwType ) {
		// Only 807 types need a minimum, v4.80. The other known families accept any version.
		if (isAmpType807(hwType))
			return 4.8F; /* v4.8  */
		else if (isAmpType8367(hwType))
			return 0.0F; /* advanced output is always supported */
		else if (isAmpTypeARM(hwType))
			return 0.0F; /* advanced output is always supported */
		else if (isAmpTypePlus(hwType))
			return 0.0F; /* advanced output is always supported */
		else
			return Float.MAX_VALUE; /* Not an Amplifier or new amplifier type.. so won't be supported and that is fine. */
	}
	
	/**
	 * Returns the firmware version in which the current slope protection was implemented.
	 * 
	 * @param hwType is the type of amplifier
	 * @return @see AmplifierConstants.getPlusEncOptionsMinVer
	 */
	public static float getMinFwForCurrentSlope( short hwType ) {
		if (isAmpType807(hwType))
			return 3.36F; /* v3.36 */
		else if (isAmpType8367(hwType))
			return 0.0F; /* any firmware version supports this fault */
		else if (isAmpTypeARM(hwType))
			return 0.0F; /* any firmware version supports this fault */
		else if (isAmpTypePlus(hwType))
			return 0.0F; /* any firmware version supports this fault */
		else
			return Float.MAX_VALUE; /* Not an Amplifier or new amplifier type */
	}
	
	/**
	 * Returns the given version for amplifier types below 3, otherwise 0.0.
	 */
	@Deprecated
	public static float getMinStandardFeatureRev(short hwType 
			, float featureVer ) {
		// The amplifier type is the high byte, so hwType 0x0200 gives type 2 and returns
		// featureVer, while 4096 (0x1000) gives type 16 and returns 0.0, a minimum every
		// non-negative version meets.
		if (getAmpTypeFromHwType(hwType) < 3)
			return featureVer;
		return 0.0F;
	}

	/**
	 * Returns the firmware version in which the amplifier supports position wrapping. 
	 * 
	 * @param hwType is the type of amplifier
	 * @return @see AmplifierConstants.getPlusEncOptionsMinVer
	 */
	public static float getMinFwForPositionWrap( short hwType ) {
		// 807 types are never supported here, while ARM and Plus types accept any version.
		if (isAmpType807(hwType))
			return Float.MAX_VALUE;
		else if (isAmpType8367(hwType))
			return 0.41F; /* v0.41 */
		else if (isAmpTypeARM(hwType))
			return 0.0F;
		else if (isAmpTypePlus(hwType))
			return 0.0F;
		else 
			return Float.MAX_VALUE; /* Not an Amplifier or new amplifier type.. so beware this may not work correctly*/
	}
	
	/**
	 * Returns the firmware version in which the multi-mode port feature was implemented.
	 * 
	 * @param hwType is the type of amplifier
	 * @return @see AmplifierConstants.getPlusEncOptionsMinVer
	 */
	public static float getMinFwForMultModePort( short hwType ){
		if (isAmpType807(hwType))
			return 4.68F; /* v4.68 */
		else if (isAmpType8367(hwType))
			return 0.0F;
		else if (isAmpTypeARM(hwType)) 
			return 0.0F;
		else if (isAmpTypePlus(hwType))
			return 0.0F;
		else
			return Float.MAX_VALUE; /* Not an Amplifier or new amplifier type.. so beware this may not work correctly*/
	}
	
	/**
	 * Returns the firmware version in which soft deceleration was implemented.
	 * 
	 * @param hwType is the type of amplifier
	 * @return @see AmplifierConstants.getMinFwForMultModePort
	 */
	public static float getMinFwForSoftDecel( short hwType ){
		if (isAmpType807(hwType))
			return 4.58F; /* v4.58 */
		else if (isAmpType8367(hwType))
			return 0.57F; /* v0.57 */
		else if (isAmpTypeARM(hwType))
			return 0.0F;
		else if (isAmpTypePlus(hwType))
			return 0.17F; /* v0.17 */
		else
			return Float.MAX_VALUE; /* Not an Amplifier or new amplifier type.. so beware this may not work correctly*/
	}
	
	/**
	 * Returns the firmware version in which the feature Estimate Sinusoidal Commutation was
	 * implemented.
	 * 
	 * @param hwType is the type of amplifier
	 * @return @see AmplifierConstants.getMinFwForMultModePort
	 */
	public static float getMinFwForEstSine( short hwType ){
		// 4.7F stands for v4.70, so an 807 at v4.69 does not qualify.
		if (isAmpType807(hwType))
			return 4.7F; /* v4.70 */
		else if (isAmpType8367(hwType))
			return 0.57F; /* v0.57 */
		else if (isAmpTypeARM(hwType))
			return 0.0F;
		else if (isAmpTypePlus(hwType))
			return 0.0F;
		else
			return Float.MAX_VALUE; /* Not an Amplifier or new amplifier type.. so beware this may not work correctly*/
	}
	
	/**
	 * Returns the firmware version in which the feature Inhibit when commanded input lost 
	 * was implemented.
	 * 
	 * @param hwType is the type of amplifier
	 * @return @see AmplifierConstants.getMinFwForMultModePort
	 */
	public static float getMinFwForCmdInputLost( short hwType ){
		if (isAmpType807(hwType))
			return 5.36F; /* v5.36 */
		else if (isAmpType8367(hwType))
			return 1.74F; /* v1.74 */
		else if (isAmpTypeARM(hwType))
			return 0.0F;
		else if (isAmpTypePlus(hwType))
			return 0.0F;
		else
			return Float.MAX_VALUE; /* Not an Amplifier or new amplifier type.. so beware this may not work correctly*/
	}
	
	/**
	 * Returns the firmware version in which the feature Feedback Fault was implemented.
	 * Only Plus amplifiers support it.
	 * 
	 * @param hwType is the type of amplifier
	 * @return @see AmplifierConstants.getMinFwForMultModePort
	 */
	public static float getMinFwForFeedbackFault( short hwType ){
		// Every non-Plus type, 807, 8367 and ARM included, gets Float.MAX_VALUE.
		if (isAmpTypePlus(hwType))
			return 0.0F;
		else
			return Float.MAX_VALUE;
	}
	
	/**
	 * Returns the firmware version in which the feature Stepper Phasing Error
	 * was implemented.
	 * 
	 * @param hwType is the type of amplifier
	 * @return @see AmplifierConstants.getMinFwForMultModePort
	 */
	public static float getMinFwVerForStepperPhasingError( short hwType ){
		if (isAmpType807(hwType))
			return 4.66F; /* v4.66 */
		else if (isAmpType8367(hwType))
			return 1.0F; /* v1.00 */
		else if (isAmpTypeARM(hwType))
			return 0.0F;
		else if (isAmpTypePlus(hwType))
			return Float.MAX_VALUE; /* not supported */
		else
			return Float.MAX_VALUE; /* Not an Amplifier or new amplifier type.. so beware this may not work correctly*/
	}
	
	/**
	 * Returns the firmware version in which holding position at the limit switches
	 * was implemented.
	 * 
	 * @param hwType is the type of amplifier
	 * @return @see AmplifierConstants.getMinFwForMultModePort
	 */
	public static float getMinFwFoLimitSwitchHoldPos( short hwType ){
		if (isAmpType807(hwType))
			return 5.02F; /* v5.02 */
		else if (isAmpType8367(hwType))
			return 0.57F; /* v0.57 */
		else if (isAmpTypeARM(hwType))
			return 0.0F;
		else if (isAmpTypePlus(hwType))
			return 0.0F;
		else
			return Float.MAX_VALUE; /* Not an Amplifier or new amplifier type.. so beware this may not work correctly*/
	}
	
	/**
	 * Returns the firmware version in which the feature Passive Load Encoder was implemented.
	 * 
	 * @param hwType is the type of amplifier
	 * @return @see AmplifierConstants.getMinFwForMultModePort
	 */
	public static float getMinFwForPassiveLoadEnc( short hwType ){
		// As in getMinFwForMultiDrop, Plus types fall to the last branch and get Float.MAX_VALUE.
		if (isAmpType807(hwType))
			return 5.15F; /* v5.15 */
		else if (isAmpType8367(hwType) )
			return 0.57F; /* v0.57 */
		else if (isAmpTypeARM(hwType))
			return 0.0F;
		else 
			return Float.MAX_VALUE;
	}
	
	/**
	 * Returns the firmware version in which High-speed position capture was introduced. */
	public static float getMinFwForHsCapture( short hwType ){
		if (isAmpType807(hwType))
			return 5.12F; /* v5.12 */
		else if (isAmpType8367(hwType) )
			return 0.4F; /* v0.40 */
		else if (isAmpTypeARM(hwType))
			return 0.0F;
		else if (isAmpTypePlus(hwType))
			return 0.0F;
		else 
			return Float.MAX_VALUE;
	}
	
	/**
	 * Returns the firmware version in which Force Limit Reached was introduced. */
	public static float getMinFwForForceLimitReached( short hwType ){
		// 807 types are never supported here. Plus needs v1.32 and 8367 needs v1.37.
		if (isAmpType807(hwType))
			return Float.MAX_VALUE; /* not supported */
		else if (isAmpType8367(hwType) )
			return 1.37F; /* v1.37 */
		else if (isAmpTypeARM(hwType))
			return 0.0F;
		else if (isAmpTypePlus(hwType))
			return 1.32F; /* v1.32 */
		else 
			return Float.MAX_VALUE;
	}
	
	/**
	 * Returns the firmware version in which the PWM deadband setting was introduced.
	 * 
	 * @param hwType is the type of amplifier
	 * @return @see AmplifierConstants.getMinFwForMultModePort
	 */
	public static float getMinFwForPwmDeadband( short hwType ){
		if (isAmpType807(hwType))
			return 5.58F; /* v5.58 */
		else if (isAmpType8367(hwType))
			return 2.03F; /* v2.03 */
		else if (isAmpTypeARM(hwType))
			return 0.0F;
		else if (isAmpTypePlus(hwType))
			return 2.76F; /* v2.76 */
		else 
			return Float.MAX_VALUE;
	}
	
	/**
	 * Returns the firmware version in which the encoder correction table was introduced.
	 */
	public static float getMinFwForEncoderCorrectionTable( short hwType ){
		// Plus is tested before ARM here, the reverse of the other methods. This changes the
		// result only for a type that passes both tests. 807 and 8367 types get Float.MAX_VALUE.
		if (isAmpTypePlus(hwType))
			return 2.24F; /* v2.24 */
		else if (isAmpTypeARM(hwType))
			return 1.53F; /* v1.53 */
		else 
			return Float.MAX_VALUE;
	}
	
	/**
	 * Returns the firmware version in which the Analog Position/Velocity commands were introduced.
	 * @param hwType is the type of amplifier
	 * @return @see AmplifierConstants.getMinFwForMultModePort
	 */
	public static float getMinFwForAnalogPosVelCmd( short hwType ){
		// Only ARM and Plus types can meet this minimum. 807 and 8367 types reach the last branch.
		if (isAmpTypeARM(hwType))
			return 0.0F;
		else if (isAmpTypePlus(hwType))
			return 2.39F; /* v2.39 */
		else 
			return Float.MAX_VALUE;
	}

	/**
	 * 807 types are never supported. 8367 needs v3.47 and Plus needs v2.38.
	 */
	public static float getMinFwForStepperAnalogCmd( short hwType ){
		if (isAmpType807(hwType))
			return Float.MAX_VALUE; /* not supported */
		else if (isAmpType8367(hwType))
			return 3.47F; /* v3.47 */
		else if (isAmpTypeARM(hwType))
			return 0.0F;
		else if (isAmpTypePlus(hwType))
			return 2.38F; /* v2.38 */
		else 
			return Float.MAX_VALUE;
	}


	/**
	 * 807 types are never supported. 8367 needs v1.57, and ARM and Plus types accept any version.
	 */
	public static float getMinFwForI2TtraceVar( short hwType ){
		if (isAmpType807(hwType))
			return Float.MAX_VALUE; /* not supported */
		else if (isAmpType8367(hwType))
			return 1.57F; /* v1.57 */
		else if (isAmpTypeARM(hwType))
			return 0.0F;
		else if (isAmpTypePlus(hwType))
			return 0.0F;
		else 
			return Float.MAX_VALUE;
	}

	/**
	 * 807 types are never supported. 8367 needs v1.34, and ARM and Plus types accept any version.
	 */
	public static float getMinFwForAnalogInputFilter( short hwType ){
		if (isAmpType807(hwType))
			return Float.MAX_VALUE; /* not supported */
		else if (isAmpType8367(hwType))
			return 1.34F; /* v1.34 */
		else if (isAmpTypeARM(hwType))
			return 0.0F;
		else if (isAmpTypePlus(hwType))
			return 0.0F;
		else 
			return Float.MAX_VALUE;
	}

	/**
	 * 807 types are never supported. 8367 needs v0.58 and Plus needs v0.16.
	 */
	public static float getMinFwForMacroEncCapture( short hwType ){
		if (isAmpType807(hwType))
			return Float.MAX_VALUE; /* not supported */
		else if (isAmpType8367(hwType))
			return 0.58F; /* v0.58 */
		else if (isAmpTypeARM(hwType))
			return 0.0F;
		else if (isAmpTypePlus(hwType))
			return 0.16F; /* v0.16 */
		else 
			return Float.MAX_VALUE;
	}

	/**
	 * 807 types are never supported. 8367 needs v1.05, and ARM and Plus types accept any version.
	 */
	public static float getMinFwForSSIencoder( short hwType ){
		if (isAmpType807(hwType))
			return Float.MAX_VALUE; /* not supported */
		else if (isAmpType8367(hwType))
			return 1.05F; /* v1.05 */
		else if (isAmpTypeARM(hwType))
			return 0.0F;
		else if (isAmpTypePlus(hwType))
			return 0.0F;
		else 
			return Float.MAX_VALUE;
	}

	/**
	 * 807 types are never supported. 8367 needs v1.03, and ARM and Plus types accept any version.
	 */
	public static float getMinFwForEndatEnc( short hwType ){
		if (isAmpType807(hwType))
			return Float.MAX_VALUE; /* not supported */
		else if (isAmpType8367(hwType))
			return 1.03F; /* v1.03 */
		else if (isAmpTypeARM(hwType))
			return 0.0F;
		else if (isAmpTypePlus(hwType))
			return 0.0F;
		else 
			return Float.MAX_VALUE;
	}

	/**
	 * 807 needs v5.18 and 8367 needs v0.57. ARM and Plus types accept any version.
	 */
	public static float getMinFwForVelIntegralDrain( short hwType ){
		if (isAmpType807(hwType))
			return 5.18F; /* v5.18 */
		else if (isAmpType8367(hwType))
			return 0.57F; /* v0.57 */
		else if (isAmpTypeARM(hwType))
			return 0.0F;
		else if (isAmpTypePlus(hwType))
			return 0.0F;
		else 
			return Float.MAX_VALUE;
	}

	/**
	 * Only 807 types have a version that can meet this minimum. Every other branch returns
	 * Float.MAX_VALUE.
	 */
	public static float getMinFwForStepnetHomeHardstop( short hwType ){
		if (isAmpType807(hwType))
			return 5.34F; /* v5.34 */
		else if (isAmpType8367(hwType))
			return Float.MAX_VALUE; /* not supported */
		else if (isAmpTypeARM(hwType))
			return Float.MAX_VALUE;
		else if (isAmpTypePlus(hwType))
			return Float.MAX_VALUE;
		else 
			return Float.MAX_VALUE;
	}

	/**
	 * 807 needs v5.37 and 8367 needs v1.74. ARM and Plus types accept any version.
	 */
	public static float getMinFwForOffsetPhaseInit( short hwType ){
		if (isAmpType807(hwType))
			return 5.37F; /* v5.37 */
		else if (isAmpType8367(hwType))
			return 1.74F; /* v1.74 */
		else if (isAmpTypeARM(hwType))
			return 0.0F;
		else if (isAmpTypePlus(hwType))
			return 0.0F;
		else 
			return Float.MAX_VALUE;
	}
	
	/**
	 * 807 needs v5.47 and 8367 needs v1.41. ARM and Plus types accept any version.
	 */
	public static float getMinFwForAmpScaling( short hwType ){
		if (isAmpType807(hwType))
			return 5.47F; /* v5.47 */
		else if (isAmpType8367(hwType))
			return 1.41F; /* v1.41 */
		else if (isAmpTypeARM(hwType))
			return 0.0F;
		else if (isAmpTypePlus(hwType))
			return 0.0F;
		else 
			return Float.MAX_VALUE;
	}
	
    /**
     * There is no 807 test here, so 807 types reach the last branch and get Float.MAX_VALUE. For
     * Plus types the result depends on the exact hardware type through the table, which also
     * returns Float.MAX_VALUE for a Plus type it does not list.
     */
    public static float getMinFwForSmartEncCmds( short hwType ) {
		if (isAmpType8367(hwType))
			return 1.39F; /* v1.39 */
		else if (isAmpTypeARM(hwType))
			return 0.0F;
		else if (isAmpTypePlus(hwType))
			return getPlusBSmartEncCmdMinVersion(hwType);
		else
			return Float.MAX_VALUE;
	}
	
	/**
	 * This table is not a copy of getPlusEncOptionsMinVer. 4112 and 4120 need 0.11 here against
	 * 0.02 there, and 4176 and 4192 need 0.25 against 1.13 and 1.27. 4432, 4496, 4512, 4560, 4576,
	 * 4592 and 4608 have no case here, so they get Float.MAX_VALUE. Change each table on its own.
	 */
	public static float getPlusBSmartEncCmdMinVersion(short hwType){
        switch(hwType){
            case 4096:
            case 4097:
            case 4104:
            case 4105:
            case 4128:
            case 4136:
                return 0.04F;
            case 4112:
            case 4120:
                return 0.11F;
            case 4144:
            case 4145:
            case 4160:
            case 4176:
            case 4192:
                return 0.25F;
            case 4208:
                return 1.15F;
            case 4224:
                return 1.37F;
            case 4240:
            case 4256:
                return 1.38F;
            case 4272:
                return 1.45F;
            case 4280:
                return 1.5F;
            case 4281:
                return 1.53F;
            case 4282:
                return 1.69F;
            case 4288:
                return 1.47F;
            case 4296:
                return 1.8F;
            case 4304:
                return 1.55F;
            case 4312:
                return 1.56F;
            case 4320:
                return 1.65F;
            case 4328:
                return 1.69F;
            case 4336:
                return 1.65F;
            case 4352:
                return 1.76F;
            case 4368:
                return 1.67F;
            case 4376:
                return 1.71F;
            case 4384:
                return 2.01F;
            case 4392:
                return 2.01F;
            case 4400:
                return 2.01F;
            case 4464:
                return 2.15F;
            case 4480:
                return 2.63F;
            case 4528:
            case 4529:
            case 4530:
                return 2.55F;
            case 4536:
                return 2.78F;
            case 4537:
                return 2.82F;
            case 4544:
            case 4545:
            case 4546:
                return 2.55F;
            case 4552:
                return 3.11F;
            case 4640:
                return 1.78F;
            case 4656:
                return 1.81F;
            case 4672:
            case 4680:
                return 2.99F;
            case 4688:
            case 4696:
                return 2.89F;
            case 4704:
                return 0.01F;
            case 4720:
                return 4.03F;
            case 4736:
                return 4.7F;
            case 4800:
                return 4.7F;
            default:
                return Float.MAX_VALUE;
        }
	}
}
