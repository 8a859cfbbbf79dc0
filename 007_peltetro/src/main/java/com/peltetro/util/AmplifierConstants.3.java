package com.peltetro.util;

public class AmplifierConstants 
{
	/**
	 * These minima are float literals and are not exact, so compare them with revisions held as
	 * float. A double of 1.57 does not equal 1.57f widened to double.
	 */
	public static final float MIN_FW_REV_SUPPORTING_800_1663 = 1.57f;
	
	//need to clean up these 
	public static final float Min_AEP_AMP_FW_FOR_EMULATED_SERIAL_ENCODER_OUTPUT = 2.11f;
	public static final float MIN_AEP_AMP_FW_FOR_SSI_GRAY_OPTION = 2.09f;//---aep specific
	public static final float MIN_AEP_AMP_FW_FOR_ENDAT_ENCODER_READABLE = 3.14f;
	
	public static final float MIN_807FW_FOR_CURRENT_SLOPE = 3.36f;
	public static final float MIN_807FW_FOR_STEPPER_PHASING_ERROR = 4.66f;
	/**
	 * Revisions compare as floats, so 4.8 reads as 4.80: it is above 4.68 and 4.7 but below 4.85.
	 */
	public static final float MIN_807FW_ADVANCED_OUTPUTS = 4.8f;
	public static final float MIN_807FW_FOR_CAMMING = 4.85f;
	/**
	 * Multi-drop and CAN comm share 4.36, so a single revision check passes or fails both.
	 */
	public static final float MIN_807FW_FOR_MULTI_DROP = 4.36f;
	public static final float MIN_807FW_FOR_CAN_COMM = 4.36f;
	public static final float MIN_807FW_FOR_DEVICENET_MULTIDROP = 5.03f;
	
	
	public static final float MIN_807FW_FOR_LIMIT_SW_HOLD = 5.02f;
	public static final float MIN_807FW_FOR_CAN_NET_SETTINGS = 5.02f;
	
	
	public static final float MIN_807FW_FOR_PASSIVE_LOAD_ENC = 5.15f;
	public static final float MIN_807FW_FOR_POSITION_OUTPUT_SELECTABLE = 5.15f;
	public static final float MIN_807FW_FOR_VELOCITY_INTEGRAL_DRAIN = 5.18f;
	public static final float MIN_807FW_FOR_EXTENDED_FW_VERSION = 4.94f;
	public static final float MIN_807FW_FOR_MULTI_MODE_INPUT_SUPPORT = 4.68f;
	public static final float MIN_807FW_FOR_SOFT_DECEL_RATE_SUPPORT = 4.58f;
	public static final float MIN_807FW_FOR_ESTIMATED_SINE_COMMUTATION = 4.7f;
	
	public static final float MIN_807FW_FOR_HS_CAPTURE_INPUT_CONFIG = 5.12f;
	public static final float MIN_807FW_FOR_STEPNET_HOME_HARDSTOP = 5.34f;
	
	public static final float MIN_807FW_FOR_CMD_INPUT_LOST_STATUS = 5.36f;
	public static final float MIN_807FW_FOR_PHASE_INT_OFFSET = 5.37f;
	public static final float MIN_807FW_FOR_AMP_SCALING = 5.47f;
	public static final float MIN_807FW_FOR_ADV_CAN_PARAMS = 5.34f;
	public static final float MIN_807FW_FOR_PWM_DEADBAND = 5.58f;
		
	public static final float MIN_807FW_FOR_PHASE_INIT_IGNORE_LIMIT_SWITCH = 5.72f;
	
	public static final float MIN_AMP_FW_FOR_PWM_SYNCH = 1.86f;
	public static final float MIN_AMP_FW_FOR_NETWORK_SYNCH = 2.12f;
	
	public static final float MIN_FW_REV_SUPPORTING_XSL = 4.06f;
	public static final float MIN_FW_REV_SUPPORTING_ACP_20B = 4.34f;
	public static final float MIN_FW_REV_SUPPORTING_ACJ = 4.50f;
	
	public static final float MIN_FW_REV_SUPPORTING_ACJ_S = 4.86f;
	public static final float MIN_FW_REV_SUPPORTING_ACJ_IntuitiveSpec = 5.25f;
	public static final float MIN_FW_REV_SUPPORTING_XSL_DIFF = 4.64f;
	
	/**
	 * Deprecated, but still public, so existing references keep compiling with a warning.
	 */
	@Deprecated
	public static final float MIN_FW_REV_SUPPORTING_XENUS_PANEL_20D_IN_3_BRANCH = 3.41f;
	@Deprecated
	public static final float MIN_FW_REV_SUPPORTING_XENUS_PANEL_20D = 4.64f;
	public static final float MIN_FW_REV_SUPPORTING_ACP_ISOLATED = 4.66f;
	/**
	 * A minimum of .01 is met by any revision from 0.01 upward.
	 */
	public static final float MIN_FW_REV_SUPPORTING_800_1514 = .01f;
	public static final float MIN_FW_REV_SUPPORTING_XTL_R = .58f;
	public static final float MIN_FW_REV_SUPPORTING_XSJ = 1.0f;
	public static final float MIN_FW_REV_SUPPORTING_XTL = 1.08f;
	public static final float MIN_FW_REV_SUPPORTING_XTL_UVPWM = .5f;
	public static final float MIN_FW_REV_SUPPORTING_ADP = 1.08f;
	public static final float MIN_FW_REV_SUPPORTING_AMP_OBS = 1.08f;
	public static final float MIN_FW_REV_SUPPORTING_AEP_OBS = 1.08f;
	public static final float MIN_FW_REV_SUPPORTING_XSJ_RESOLVER = 1.07f;
	public static final float MIN_FW_REV_SUPPORTING_STX_OBS = 1.11f;
	public static final float MIN_FW_REV_SUPPORTING_3_AXIS = 1.21f;
	public static final float MIN_FW_REV_SUPPORTING_STX = 1.37f;
	public static final float MIN_FW_FOR_SUPPORTING_AEP = 1.37f;
	/**
	 * Several minima share a value, such as 1.57 here and on MIN_FW_REV_SUPPORTING_800_1663, so
	 * changing one does not change the other.
	 */
	public static final float MIN_FW_REV_SUPPORTING_ACK_R = 1.57f;
	public static final float MIN_FW_REV_SUPPORTING_ACM_R = 2.07f;
	public static final float MIN_FW_REV_SUPPORTING_ACJ_R = 1.44f;
	public static final float MIN_FW_REV_SUPPORTING_ADP_R = 1.73f;
	public static final float MIN_FW_REV_SUPPORTING_XEL = .01f;
	public static final float MIN_FW_REV_SUPPORTING_XEL_R = .17f;
	public static final float MIN_FW_REV_SUPPORTING_XML = .01f;
	public static final float MIN_FW_REV_SUPPORTING_XML_R = .17f;
	public static final float MIN_FW_REV_SUPPORTING_XPL = .43f;
	/**
	 * This equals Float.MAX_VALUE, so no finite float revision is greater than or equal to it, and
	 * a minimum check against it always fails.
	 */
	public static final float MIN_FW_REV_SUPPORTING_XPL_R = 3.4028235E38f;
	public static final float MIN_FW_REV_SUPPORTING_AEM = .25f;
	public static final float MIN_FW_REV_SUPPORTING_APM = 1.07f;
	public static final float MIN_FW_REV_SUPPORTING_800_1610 = 5.36f;
	public static final float MIN_FW_REV_SUPPORTING_800_1624 = 5.46f;
	public static final float MIN_FW_REV_SUPPORTING_TOLOMATIC = 1.54f;
	public static final float MIN_FW_REV_SUPPORTING_AE2 = 1.13f;
	public static final float MIN_FW_REV_SUPPORTING_SEM = 1.15f;
	public static final float MIN_FW_REV_SUPPORTING_AP2 = 1.27f;
	public static final float MIN_FW_FOR_PLUS_MODULE_BISS_ENC = 1f;
	public static final float MIN_FW_REV_SUPPORTING_SPM = 1.37f;
	public static final float MIN_FW_REV_SUPPORTING_800_1857 = 1.78f;
	public static final float MIN_FW_REV_SUPPORTING_800_1856 = 1.81f;
	public static final float MIN_FW_REV_SUPPORTING_SP2 = 1.38f;
	public static final float MIN_FW_REV_SUPPORTING_SE2 = 1.38f;
	public static final float MIN_FW_REV_SUPPORTING_XE2 = 1.45f;
	public static final float MIN_FW_REV_SUPPORTING_BE2 = 1.47f;
	
	public static final float MIN_FW_REV_SUPPORTING_XE2_R = 1.5f;
	public static final float MIN_FW_REV_SUPPORTING_800_1770 = 1.53f;
	public static final float MIN_FW_REV_SUPPORTING_XP2 = 1.55f;
	public static final float MIN_FW_REV_SUPPORTING_XP2_R = 1.56f;
	public static final float MIN_FW_REV_SUPPORTING_TE2 = 1.65f;
	public static final float MIN_FW_REV_SUPPORTING_BP2 = 1.65f;
	public static final float MIN_FW_REV_SUPPORTING_BEL = 1.67f;
	public static final float MIN_FW_REV_SUPPORTING_800_1782 = 1.69f;
	public static final float MIN_FW_REV_SUPPORTING_BEL_R = 1.71f;
	/**
	 * The _R minima are separate constants and need not follow their base entry. Here BE2_R is 1.8
	 * against 1.47 for BE2.
	 */
	public static final float MIN_FW_REV_SUPPORTING_BE2_R = 1.8f;
	public static final float MIN_FW_REV_SUPPORTING_TP2 = 1.76f;
	/**
	 * BP2_R is 1.69 and BP2 is 1.65, so the _R minimum here is only slightly above the base one.
	 */
	public static final float MIN_FW_REV_SUPPORTING_BP2_R = 1.69f;
	public static final float MIN_FW_REV_SUPPORTING_BPL = 2.01f;
	public static final float MIN_FW_REV_SUPPORTING_BPL_R = 2.01f;
	public static final float MIN_FW_REV_SUPPORTING_TEL = 2.01f;
	public static final float MIN_FW_REV_SUPPORTING_SP4 = 2.07f;
	public static final float MIN_FW_REV_SUPPORTING_XM2 = 2.15f;
	public static final float MIN_FW_REV_SUPPORTING_801_1827 = 2.47f;
	public static final float MIN_FW_REV_SUPPORTING_XEC = 2.55f;
	public static final float MIN_FW_REV_SUPPORTING_XPC = 2.55f;
	public static final float MIN_FW_REV_SUPPORTING_BML = 2.63f;
	public static final float MIN_FW_REV_SUPPORTING_MP4 = 2.63f;
	public static final float MIN_FW_REV_SUPPORTING_SE4 = 2.71f;
	public static final float MIN_FW_REV_SUPPORTING_ME4 = 2.72f;
	public static final float MIN_FW_REV_SUPPORTING_ME3 = 2.78f;
	public static final float MIN_FW_REV_SUPPORTING_MP3 = 2.78f;
	
	public static final float MIN_FW_REV_SUPPORTING_XEC_R = 2.78f;
	public static final float MIN_FW_REV_SUPPORTING_XEC_NSK = 2.82f;
	public static final float MIN_FW_REV_SUPPORTING_GPM = 2.89f;
	public static final float MIN_FW_REV_SUPPORTING_GEM = 2.99f;
	public static final float MIN_FW_REV_SUPPORTING_801_1895 = .27f;
	public static final float MIN_FW_REV_SUPPORTING_801_1896 = 1.03f;
	public static final float MIN_FW_REV_SUPPORTING_801_1903 = 1.2f;
	public static final float MIN_FW_REV_SUPPORTING_801_1904 = 1.2f;
	public static final float MIN_FW_REV_SUPPORTING_800_1946 = 1.28f;
	public static final float MIN_SUPPORTED_ARM_XSJ_FW_REV = 1.07f;
	public static final float MIN_FW_REV_SUPPORTING_XPC_R = 3.11f;
	public static final float MIN_FW_REV_SUPPORTING_AEV = .01f;
	public static final float MIN_FW_REV_SUPPORTING_APV = 4.03f;
	public static final float MIN_FW_REV_SUPPORTING_NEP = 4.7f;
	public static final float MIN_FW_REV_SUPPORTING_NPP = 4.7f;
	public static final float MIN_FW_REV_SUPPORTING_NES = 1.85f;
	public static final float MIN_FW_REV_SUPPORTING_NPS = 1.85f;
	public static final float MIN_ARM_FW_REV_SUPPORTING_IEL = 1.89f;
	public static final float MIN_ARM_FW_REV_SUPPORTING_IPL = 1.89f;
	public static final float MIN_ARM_FW_REV_SUPPORTING_ACJ = 2.09f;
	public static final float MIN_ARM_FW_REV_SUPPORTING_ACM = 2.11f;
	public static final float MIN_FW_REV_SUPPORTING_TACHOMETER_FEEDBACK = 4.19f;
	/**
	 * This minimum is named for the FPGA revision rather than the main firmware revision.
	 */
	public static final float MIN_FPGA_FW_REV_SUPPORTING_S_CHANNEL_AS_OUTPUT = 2.76f;
	
	public static final float MIN_ARM_FW_FOR_CAN_COMM = .04f;
	public static final float MIN_ARM_FW_FOR_FREQ_ANALYSIS = 1.01f;
	public static final float MIN_ARM_FW_FOR_DRIVE_CFG_FILES = 1.08f;
	
	public static final float MIN_ARM_FW_FOR_INPUT_SHAPING = 1.14f;
	public static final float MIN_ARM_FW_ENC_ERROR_FILTER_CFG = 1.26f;
	public static final float MIN_ARM_FW_BRAKE_FOR_FAULT = 1.26f;
	public static final float MIN_ARM_FW_SOLENDOID_PARAMS = 1.22f;
	public static final float MIN_ARM_FW_FOR_DSP_COMPATIBILITY = 1.5f;
	public static final float MIN_ARM_FOR_DYNAMIC_BRAKE_OUTPUT = 1.52f;
	public static final float MIN_ARM_FOR_ENC_CORRECTION_TABLE = 1.53f;
	public static final float MIN_ARM_FOR_PHASE_ADV_IN_GAIN_SCHED = 1.53f;
	public static final float MIN_ARM_FOR_PID_IN_GAIN_SCHED = 1.53f;
	public static final float MIN_ARM_FW_FOR_SSI_EXTRA_STATUS_BITS = 1.78f;
	public static final float MIN_ARM_FW_FOR_SSI_ERR_BITS = 1.78f;
	public static final float MIN_ARM_FW_FOR_BISS_B_ENCODER = 1.7f;
	public static final float MIN_ARM_FW_FOR_ENCODER_DOWNSHIFT = 1.72f;
	public static final float MIN_ARM_FW_FOR_RAW_ENC_TRACE_VAR = 1.22f;
	public static final float MIN_ARM_FW_FOR_MAX_JERK_VALUE = 1.72f;
	public static final float MIN_ARM_FW_FOR_MAX_ACCEL_DECEL_VALUE = 1.72f;
	public static final float MIN_ARM_FW_FOR_DYNAMIC_BRAKE = 1.78f;
	public static final float MIN_ARM_FW_FOR_RESOLVER_CONVERTER_BOARD = 1.8f;
	public static final float MIN_ARM_FW_FOR_3_PHASE_STEPPER_SUPPORT = 2.12f;
	public static final float MIN_ARM_FW_FOR_ANALOG_POT_FEEDBACK = .06f;
	public static final float MIN_ARM_FW_FOR_FOE = 1.22f;
	public static final float MIN_ARM_FW_FOR_VEL_ERROR_USING_VEL_OUTPUT = 2.02f;
	public static final float MIN_ARM_FW_FOR_ENCODER_COSINE_ANGULAR_OFFSET = 1.28f;
	public static final float MIN_ARM_FW_FOR_SSI_GRAY_OPTION = 1.8f;
	public static final float MIN_ARM_FW_FOR_BISS_350KHZ_BAUD_RATE = 2.07f;
	public static final float MIN_ARM_FW_FOR_TERTIARY_ENCODER = 2.1f;
	public static final float MIN_ARM_FW_FOR_VELOCITY_FILTER_CONFIG = 2.09f;
	public static final float MIN_ARM_FW_FOR_INPUT_FUNCTION_ABORT_MOVE = 2.09f;
	public static final float MIN_ARM_FW_FOR_SSI_NEW_OPTIONS = 2.11f;
	public static final float MIN_ARM_FW_FOR_SUPPORTED_NETWORKS = 2.11f;
	
	
	public static final float MIN_ARM_FW_SUPPORTING_XES = 2.11f;
	
	public static final float MIN_ARM_FW_FOR_DECIMATION_SETTINGS = 2.15f;
	
	
	//----------------hardware options bit representation.
	public static final int HW_OPTIONS_FACTORY_REGEN = 8;
	
	//------------------ Amplifier type constants ------------------
	public static final short AMP_TYPE_FAILED       = -2;
	public static final short UNKNOWN_AMP           = -1;
	public static final short AMP_TYPE_ACCELUS      = 0x00;  
	public static final short AMP_TYPE_JUNUS        = 0x01;  
	public static final short AMP_TYPE_CAN          = 0x02;  
	public static final short AMP_TYPE_8367         = 0x03;  
	public static final short AMP_TYPE_IOMODULE     = 0x04; //dsp io module
	public static final short AMP_TYPE_FPGA         = 0x10;
	public static final short AMP_TYPE_FPGA_ALSO    = 0x11;
	/**
	 * 0x23 is 35 in decimal.
	 */
	public static final short AMP_TYPE_ARM          = 0x23; //x23
	public static final short AMP_TYPE_ARM_IO       = 0x24;
	

	/**
	 * These boot loader codes are declared short and share the value space of the amplifier type
	 * codes. A new code must not reuse any of those values.
	 */
	public static final short BOOT_LOADER_803    	= 0x100;
	public static final short BOOT_LOADER_807    	= 0x101;
	public static final short BOOT_LOADER_8367   	= 0x102;
	
	/**
	 * The family codes 0 to 4 are the ones isObsFpgaType treats as obsolete.
	 */
	public static final short FPGA_FAMILY_MACRO		= 0;
	public static final short FPGA_FAMILY_ECAT		= 1;
	public static final short FPGA_FAMILY_3AXIS		= 2;
	public static final short FPGA_FAMILY_XEL		= 3;
	public static final short FPGA_FAMILY_XML		= 4;
	
	
	//----------------------HW type ----------------------------
	public static final short HWTYPE_UNKNOWN    				= -1;
	public static final String HWTYPE_UNKNOWN_STRING			= "Unknown";

	/**
	 * A hardware type code maps to one string, but a string may cover several codes. For example,
	 * both ASP pull-up codes share "ASP".
	 */
	public static final short HWTYPE_ACCELUS_CARD    			= 0x0000;
	public static final String HWTYPE_ACCELUS_CARD_STRING		= "ASC";	

	public static final short HWTYPE_ACCELUS_PANEL_NOPULLUP		= 0x0001;  
	public static final short HWTYPE_ACCELUS_PANEL_PULLUP		= 0x0002;  
	public static final String HWTYPE_ACCELUS_PANEL_STRING		= "ASP";

	public static final short HWTYPE_JUNUS_PANEL				= 0x0100;
	public static final String HWTYPE_JUNUS_PANEL_STRING		= "JSP";

	public static final short HWTYPE_ACCELNET_MODULE			= 0x0200;
	public static final String HWTYPE_ACCELNET_MODULE_STRING	= "ACM";
	
	/**
	 * All five panel codes here share the "ACP" string.
	 */
	public static final short HWTYPE_ACCELNET_PANEL_OBS			= 0x0202;
	public static final short HWTYPE_ACCELNET_PANEL_0203		= 0x0203;
	public static final short HWTYPE_ACCELNET_PANEL_020A		= 0x020A;
	public static final short HWTYPE_ACCELNET_PANEL			 	= 0x020B;
	public static final short HWTYPE_ACCELNET_PANEL_ISOLATED 	= 0x020F;
	public static final String HWTYPE_ACCELENET_PANEL_STRING	= "ACP";

	public static final short HWTYPE_XENUS_RESOLVER_OBSOLETE	= 0x0204;
	public static final short HWTYPE_XENUS_RESOLVER 			= 0x0206;
	public static final String HWTYPE_XENUS_RESOLVER_STRING		= "XSL-R";

	public static final short HWTYPE_XENUS_PANEL_OBSOLETE		= 0x0201;

	public static final short HWTYPE_XENUS_PANEL_OBSOLETE_1		= 0x0205;
	
	public static final short HWTYPE_XENUS_PANEL_207			= 0x0207;
	public static final short HWTYPE_800_1624					= 0x0213;
	/**
	 * This reuses the "ACM" string of HWTYPE_ACCELNET_MODULE, so the string alone does not tell
	 * the two codes apart.
	 */
	public static final String HWTYPE_800_1624_STRING			= "ACM";
	public static final String HWTYPE_XENUS_PANEL_STRING		= "XSL";
	public static final short HWTYPE_XENUS_PANEL_DIFF_PWM		= 0x020E;

	public static final short HWTYPE_STEPNET_MODULE				= 0x0240;
	public static final String HWTYPE_STEPNET_MODULE_STRING		= "STM";
	
	public static final short HWTYPE_STEPNET_PANEL_OBSOLETE		= 0x0241;
	public static final short HWTYPE_STEPNET_PANEL				= 0x0242;
	public static final String HWTYPE_STEPNET_PANEL_STRING		= "STP";

	public static final short HWTYPE_STEPNET_MICRO_MODULE		= 0x0243;
	public static final String HWTYPE_STEPNET_MICRO_MODULE_STRING	= "STL";

	public static final short HWTYPE_ACCELNET_MICRO_MODULE_OBS		= 0x0208;
	public static final short HWTYPE_ACCELNET_MICRO_MODULE			= 0x020C;
	
	/**
	 * This code is 0x03F0, while the other codes beside the "ACK" string are 0x0208 and 0x020C.
	 */
	public static final short HWTYPE_ARM_ACK						= 0x03F0;
	public static final String HWTYPE_ACCELNET_MICRO_MODULE_STRING	= "ACK";

	public static final short HWTYPE_ACCELNET_MICRO_PANEL		= 0x0209;

    /**
     * Any code in the case list returns true straight away. Any other code goes to isAmpType807,
     * isAmpType8367, isAmpTypeIOModule and isAmpTypeARM in that order, and the first one that
     * returns true ends the check. The result is true if any of them is true, so the order only
     * changes how many get called.
     */
    public static boolean isAmpCanDnetCapable(short p_hwType)
	{
    	boolean isCanDnetCapable = false;
		switch (p_hwType)
		{
			//hardware types known to be CANopen / DeviceNet capable
			case 0x1020 :
			case 0x1028 :
			case 0x1040 :
			case 0x1060 :
			case 0x1080 :
			case 0x10A0 :
			case 0x10D0 :
			case 0x10D8 :
			case 0x10E0 :
			case 0x10E8 :
			case 0x1100 :
			case 0x1120 :
			case 0x1128 :
			case 0x1150 :
			case 0x11C0 :
			case 0x11C1 :
			case 0x11C2 :
			case 0x11C8 :
			case 0x11E0 :
			case 0x1200 :
			case 0x1220 :
			case 0x1230 :
			case 0x1250 :
			case 0x1258 :
			case 0x2000 :
			case 0x2010 :
			case 0x2040 :
			case 0x20A0 :

            	isCanDnetCapable = true;
				break;
			default:
			    if(isAmpType807(p_hwType) == true)
				{
			    	isCanDnetCapable = true;
					break;
				}
			    
			    if(isAmpType8367(p_hwType) == true)
				{
			    	isCanDnetCapable = true;
					break;
				}

			    if(isAmpTypeIOModule(p_hwType) == true)
				{
			    	isCanDnetCapable = true;
					break;
				}
			    
			    if(isAmpTypeARM(p_hwType) == true)
				{
			    	isCanDnetCapable = true;
					break;
				}
				// A code that no list or helper accepts, including the negative failure and
				// unknown codes unless a helper claims them, leaves the result false.
				break;
		}  

    	return isCanDnetCapable;
    }    
  
    
    /**
     * Any code without a case returns "Unknown", including AMP_TYPE_FAILED and UNKNOWN_AMP.
     */
    public static String getAmpTypeName(short p_ampType)
    {
    	String l_type;
    	switch (p_ampType)
    	{
			case AMP_TYPE_ACCELUS    :	l_type = "Accelus"; 			break;
			case AMP_TYPE_JUNUS      :	l_type = "Junus";				break;
			case AMP_TYPE_CAN        :	l_type = "807 Processor";		break;
			case AMP_TYPE_8367       :	l_type = "8367 Processor";		break;
			case AMP_TYPE_IOMODULE   :	l_type = "DSP IO Module";		break;
			// Both FPGA codes, 0x10 and 0x11, give the same family name.
			case AMP_TYPE_FPGA       :
			case AMP_TYPE_FPGA_ALSO  : l_type = "Plus Family";			break;
			case AMP_TYPE_ARM       :	l_type =  "ARM Processor";		break;
			default: l_type = "Unknown";
    	}
    	return l_type;
    }
    	
    /**
     * Boot loader codes 0x100 to 0x102 sit above the amplifier type codes, so the FPGA cases 0x10
     * and 0x11 share this switch without a duplicate label.
     */
    public static String getBootLoaderName(short p_bootLdr)
    {
    	String l_desc;
    	switch (p_bootLdr)
    	{
			case BOOT_LOADER_807    :	l_desc = "807 Boot Loader"; 			break;
			case BOOT_LOADER_803    :	l_desc = "803 Boot Loader";				break;
			case BOOT_LOADER_8367   :	l_desc = "8367 Boot Loader";			break;
			// An FPGA amplifier type passed here gets the same "Plus product" text as a boot
			// loader code.
			case AMP_TYPE_FPGA      :
			case AMP_TYPE_FPGA_ALSO :
				l_desc = "Plus product"	;     			  					break;
			default:
				l_desc = "Unknown";
    	} 
    	return l_desc;
    }
		
    /**
     * Returns true only for the family codes 0 to 4. Any other value returns false.
     */
    public static boolean isObsFpgaType(short fpgaType)   
    {
    	boolean isObsFpgaType = false;
    	switch (fpgaType)
    	{
    	//obsolete FPGA types which matches HWTYPES
    	case FPGA_FAMILY_MACRO :     			
    	case FPGA_FAMILY_ECAT  :     			
    	case FPGA_FAMILY_3AXIS :    		
    	case FPGA_FAMILY_XEL   :  
    	case FPGA_FAMILY_XML   :  
    		isObsFpgaType = true;
    		break;
    	}
    	return isObsFpgaType;
    }
    
    
    			
    
    /**
     * Returns true for FPGA_FAMILY_XEL (3), 0x1001 and 0x1009. 0x1000 and 0x1008 differ only in
     * the low bit and return false here.
     */
    public static boolean isFpgaTypeXel(short fpgaType)   
    {
    	boolean isFpgaTypeXel = false;
    	switch (fpgaType)
    	{
    	case FPGA_FAMILY_XEL :  
    	case 0x1001 :   
    	case 0x1009 :  
    		isFpgaTypeXel = true;
    		break;
    	}
    	return isFpgaTypeXel;
    }
    
    /**
     * Only the listed codes return false. Every other value, including negative ones, counts as a
     * hardware type.
     */
    public static boolean fpgaTypeIsHwtype(short p_fpgaFamily)
    {
    	boolean isHwType = true;
    	//FPGA types that do not match a hardware type
    	switch (p_fpgaFamily)
    	{
    	case 0x0380 :     			
    	case 0x0381 :     			
    	case 0x0390 :    		
    	case 0x0391 :    		
    	case 0x0392 :    	
    	case 0x03B1 :
    	case 0x1000 :
    	case 0x1008 :
    	case 0x1010 :
    	case 0x1018 :
    	
    		isHwType = false;
    		break;
    	}
    	return isHwType;
    }
 
}
