package com.peltetro.util;

public class AmplifierConstants
{
    // Implemented in 8367 fw versions V1.37 and greater
    public static final float MIN_8367FW_FOR_FOR_FORCE_LIMIT_REACED = (float) 1.37;
    // Implemented in 8367 fw versions V1.33 and greater
    public static final float MIN_8367FW_FOR_NIKON_A_FORMAT_ENCODER = (float) 1.33;
    // Implemented in 8367 fw versions V1.41 and greater
    public static final float MIN_8367FW_FOR_AMP_SCALING = (float) 1.41;

    // Implemented in 8367 fw versions V1.39 and greater
    public static final float MIN_8367FW_FOR_SMART_ENC_COMMANDS = (float) 1.39;
    // Implemented in 8367 fw versions V1.41 and greater
    public static final float MIN_8367FW_FOR_DISABLE_WITH_AC_REMOVED = (float) 1.41;
    // Implemented in 8367 fw versions V1.57 and greater
    public static final float MIN_8367FW_FOR_I2T_TRACE = (float) 1.57;
    // Implemented in 8367 fw versions V1.74 and greater
    public static final float MIN_8367FW_FOR_CMD_INPUT_LOST_STATUS = (float) 1.74;
    // Implemented in 8367 fw versions V1.61 and greater
    public static final float MIN_8367FW_FOR_HD_ABS_S_FORMAT_ENCODER = (float) 1.61;
    // Implemented in 8367 fw versions V1.74 and greater
    public static final float MIN_8367FW_FOR_TRJ_UPDATE = (float)1.74;
    // Implemented in 8367 fw versions V1.81 and greater
    public static final float MIN_8367FW_FOR_HD_INC_E_FORMAT_ENCODER = (float)1.81;
    // Implemented in 8367 fw versions V1.89 and greater
    public static final float MIN_8367FW_FOR_BISS_C_ENCODER = (float)1.89;
    // Implemented in 8367 fw versions V1.04 and greater
    public static final float MIN_8367FW_FOR_RESOLVER_WITH_HALLS = (float)1.04;
    // Implemented in 8367 fw versions V1.50 and greater
    public static final float MIN_8367FW_FOR_ENCODER_STATUS = (float)1.5;

    /**
     * A float cannot carry the b suffix named below, so the threshold is the number 2.03 and
     * cannot tell 2.03b apart from any other 2.03 build.
     */
    public static final float MIN_8367FW_FOR_PWM_DEADBAND = (float)2.03;
    // Implemented in 8367 fw versions v2.03b and greater

    public static final float Min_AEP_AMP_FW_FOR_EMULATED_SERIAL_ENCODER_OUTPUT = (float)2.03;


    /**
     * As above, the b suffix is lost and only the number 2.05 is kept.
     */
    public static final float MIN_8367FW_FOR_PWM_DIGITAL_INPUT_CAPABLE = (float)2.05;
    // Implemented in 8367 fw versions v2.05b and greater

    // Implemented in 807 fw versions v3.36 and greater
    public static final float MIN_807FW_FOR_CURRENT_SLOPE = (float)3.36;

    // Implemented in 807 fw versions V4.66 and greater
    public static final float MIN_807FW_FOR_STEPPER_PHASING_ERROR = (float)4.66;

    /**
     * 4.8 is the same float as 4.80, so this threshold sits above 4.66 and below 4.85.
     */
    public static final float MIN_807FW_ADVANCED_OUTPUTS = (float)4.8;

    public static final float MIN_807FW_FOR_CAMMING = (float)4.85;

    /**
     * Changing this value also moves MIN_807FW_FOR_CAN_COMM, which is defined from it.
     */
    public static final float MIN_807FW_FOR_MULTI_DROP = (float)4.36;
    /**
     * Shares the multi-drop threshold rather than holding its own number.
     */
    public static final float MIN_807FW_FOR_CAN_COMM = MIN_807FW_FOR_MULTI_DROP;
    /**
     * DeviceNet multi-drop needs 5.03, one step above the 5.02 of the two constants below.
     */
    public static final float MIN_807FW_FOR_DEVICENET_MULTIDROP = (float)5.03;
    public static final float MIN_807FW_FOR_LIMIT_SW_HOLD = (float)5.02;
    public static final float MIN_807FW_FOR_CAN_NET_SETTINGS = (float)5.02;
    public static final float MIN_807FW_FOR_PASSIVE_LOAD_ENC = (float)5.15;

    public static final float MIN_807FW_FOR_POSITION_OUTPUT_SELECTABLE = (float)5.15;
    public static final float MIN_807FW_FOR_VELOCITY_INTEGRAL_DRAIN = (float)5.18;
    public static final float MIN_807FW_FOR_EXTENDED_FW_VERSION = (float)4.94;
    public static final float MIN_807FW_FOR_MULTI_MODE_INPUT_SUPPORT = (float)4.68;

    public static final float MIN_807FW_FOR_SOFT_DECEL_RATE_SUPPORT = (float)4.58;
    /**
     * 4.7 is the same float as 4.70.
     */
    public static final float MIN_807FW_FOR_ESTIMATED_SINE_COMMUTATION = (float)4.7;


    // Implemented in 807 fw versions 5.12 and greater
    public static final float MIN_807FW_FOR_HS_CAPTURE_INPUT_CONFIG = (float)5.12;

    // Implemented in 807 fw versions 5.34 and greater
    public static final float MIN_807FW_FOR_STEPNET_HOME_HARDSTOP = 5.34f;

    // Implemented in 807 fw versions V5.35 and greater
    public static final float MIN_807FW_FOR_SSI_ENCODER = 5.35f;

    // Implemented in 807 fw versions V5.36 and greater
    public static final float MIN_807FW_FOR_CMD_INPUT_LOST_STATUS = 5.36f;

    // Implemented in 807 fw versions V5.37 and greater
    public static final float MIN_807FW_FOR_PHASE_INT_OFFSET = 5.37f;

    // Implemented in 807 fw versions V5.47 and greater
    public static final float MIN_807FW_FOR_AMP_SCALING = 5.47f;

    // Implemented in 807 fw versions V5.34 and greater
    public static final float MIN_807FW_FOR_ADV_CAN_PARAMS  = 5.34f;

    // Implemented in 807 fw versions V5.58 and greater
    public static final float MIN_807FW_FOR_PWM_DEADBAND = 5.58f;


    // Implemented in AMP fw versions V1.86 and greater
    public static final float MIN_AMP_FW_FOR_PWM_SYNCH = (float)1.86;

    // Implemented in AMP fw versions V4.06 and greater.
    public static final float MIN_FW_REV_SUPPORTING_XSL = (float)4.06;
    // Implemented in AMP fw versions V4.34 and greater.
    public static final float MIN_FW_REV_SUPPORTING_ACP_20B = 4.34f;
    // Implemented in AMP fw versions V4.50 and greater.
    public static final float MIN_FW_REV_SUPPORTING_ACJ = 4.5f;
    // Implemented in AMP fw versions V4.86 and greater.
    public static final float MIN_FW_REV_SUPPORTING_ACJ_S = 4.86f;
    // Implemented in AMP fw versions V5.25 and greater.
    public static final float MIN_FW_REV_SUPPORTING_ACJ_IntuitiveSpec = 5.25f;
    public static final float MIN_FW_REV_SUPPORTING_XSL_DIFF = 4.64f;
    /**
     * Kept separate from the 4.64 threshold two lines down: 3.41 applies to 3.x firmware, while
     * 4.64 applies from the 4.x line on.
     */
    public static final float MIN_FW_REV_SUPPORTING_XENUS_PANEL_20D_IN_3_BRANCH = (float)3.41;
    public static final float MIN_FW_REV_SUPPORTING_XENUS_PANEL_20D = (float)4.64;
    public static final float MIN_FW_REV_SUPPORTING_ACP_ISOLATED = (float)4.66;
    // Implemented in AMP fw versions V0.01 and greater.
    public static final float MIN_FW_REV_SUPPORTING_800_1514 = (float)0.01;
    /**
     * Thresholds in this block are per hardware type, so a low number such as 0.58 is only
     * meaningful against that type's own firmware line.
     */
    public static final float MIN_FW_REV_SUPPORTING_XTL_R = (float)0.58;
    public static final float MIN_FW_REV_SUPPORTING_XSJ = (float)1.00;
    // Implemented in AMP fw versions V1.08 and greater.
    public static final float MIN_FW_REV_SUPPORTING_XTL = (float)1.08;
    public static final float MIN_FW_REV_SUPPORTING_XTL_UVPWM = (float)0.5;
    public static final float MIN_FW_REV_SUPPORTING_ADP = (float)1.08;
    public static final float MIN_FW_REV_SUPPORTING_AMP_OBS = (float)1.08;
    public static final float MIN_FW_REV_SUPPORTING_AEP_OBS = (float)1.08;
    public static final float MIN_FW_REV_SUPPORTING_XSJ_RESOLVER = (float)1.07;
    public static final float MIN_FW_REV_SUPPORTING_STX_OBS = (float)1.11;
    // Implemented in AMP fw versions V1.21 and greater.
    public static final float MIN_FW_REV_SUPPORTING_3_AXIS = (float)1.21;
    // Implemented in AMP fw versions V1.37 and greater.
    public static final float MIN_FW_REV_SUPPORTING_STX = (float)1.37;
    /**
     * Same number as MIN_FW_REV_SUPPORTING_STX but a separate constant, so each can change alone.
     */
    public static final float MIN_FW_FOR_SUPPORTING_AEP = (float)1.37;
    // Implemented in AMP fw versions V1.57 and greater.
    public static final float MIN_FW_REV_SUPPORTING_800_1663 = (float)1.57;
    public static final float MIN_FW_REV_SUPPORTING_ACK_R = (float)1.57;
    public static final float MIN_FW_REV_SUPPORTING_ACJ_R = (float)1.44;
    public static final float MIN_FW_REV_SUPPORTING_ADP_R = (float)1.73;
    /**
     * At 0.01 any firmware from V0.01 on passes.
     */
    public static final float MIN_FW_REV_SUPPORTING_XEL = (float)0.01;
    public static final float MIN_FW_REV_SUPPORTING_XEL_R = (float)0.17;
    public static final float MIN_FW_REV_SUPPORTING_XML = (float)0.01;
    public static final float MIN_FW_REV_SUPPORTING_XML_R = (float)0.17;
    public static final float MIN_FW_REV_SUPPORTING_AEM = (float)0.25;

    // Implemented in AMP fw versions V5.36 and greater.
    public static final float MIN_FW_REV_SUPPORTING_800_1610 = 5.36f;

    // Implemented in AMP fw versions V5.46 and greater.
    public static final float MIN_FW_REV_SUPPORTING_800_1624 = 5.46f;

    public static final float MIN_FW_REV_SUPPORTING_TOLOMATIC = 1.54f;

    /**
     * Negative codes mark a failed or unknown read; getAmpTypeName returns "Unknown" for both.
     */
    public static final short AMP_TYPE_FAILED = -2;
    public static final short UNKNOWN_AMP = -1;
    public static final short AMP_TYPE_ACCELUS = 0;
    public static final short AMP_TYPE_JUNUS = 1;
    public static final short AMP_TYPE_CAN = 2;
    public static final short AMP_TYPE_8367 = 3;
    public static final short AMP_TYPE_IOMODULE = 4;
    /**
     * 0x10 is 16, apart from the 0 to 4 range of the other amp types.
     */
    public static final short AMP_TYPE_FPGA = 0x10;

    // Boot Loader versions
    public static final short BOOT_LOADER_803 = 0x100;
    /**
     * 0x100 to 0x102 (256 to 258) do not overlap any amp type value above.
     */
    public static final short BOOT_LOADER_807 = 0x101;
    public static final short BOOT_LOADER_8367 = 0x102;


    // FPGA family values
    public static final short FPGA_FAMILY_MACRO          = (short)0x0000;
    /**
     * Family values 0 to 4 fit in the low nibble that FPGA_FAMILY_MASK clears.
     */
    public static final short FPGA_FAMILY_ECAT           = (short)0x0001;
    public static final short FPGA_FAMILY_3AXIS          = (short)0x0002;
    public static final short FPGA_FAMILY_XEL            = (short)0x0003;
    public static final short FPGA_FAMILY_XML            = (short)0x0004;


    /**
     * An int mask applied to a short hardware type clears the low four bits, folding variants onto
     * one base code. For example, 0x0391 & 0xfff0 gives 0x0390, 0x1008 gives 0x1000 and 0x1018
     * gives 0x1010. A negative short is sign-extended first and the mask drops bits above 15, so
     * (short)0xffff & 0xfff0 gives 65520, which equals no short constant here until cast back to
     * short.
     */
    public static final int FPGA_FAMILY_MASK     = 0xfff0;

    public static final String DWNLD_FW_TEXT = "Download Firmware";
    public static final String FPGA_DWNLD_FW_TEXT = "Download Firmware & FPGA Program";

    /**
     * (short)0xffff is -1, the same number as UNKNOWN_AMP. Compare against this constant, not the
     * int literal 0xffff (65535), which a widened short never equals.
     */
    public static final short HWTYPE_UNKNOWN                = (short)0xffff;
    /** String for HWTYPE_UNKNOWN */
    public static final String HWTYPE_UNKNOWN_STRING = "Unknown";


    // Values 0x0000 to 0x01ff of HwType reserved for old Accelus/Junus PANELS, ACCELUS BOARDs and JUNUS BOARDS.
    /** AccelUS Board. */
    public static final short HWTYPE_ACCELUS_CARD           = (short)0x0000;
    /** String for HWTYPE_ACCELUS_CARD */
    public static final String HWTYPE_ACCELUS_CARD_STRING = "ASC";
    /** AccelUS Panel (non-pullup version) */
    public static final short HWTYPE_ACCELUS_PANEL_NOPULLUP = (short)0x0001;
    /** AccelUS Panel (pullup version) */
    public static final short HWTYPE_ACCELUS_PANEL_PULLUP   = (short)0x0002;
    /** String for HWTYPE_ACCELUS_PANEL */
    public static final String HWTYPE_ACCELUS_PANEL_STRING = "ASP";
    /**
     * 0x0100 falls inside the 0x0000 to 0x01ff range reserved above.
     */
    public static final short HWTYPE_JUNUS_PANEL            = (short)0x0100;
    /** String for HWTYPE_JUNUS_PANEL */
    public static final String HWTYPE_JUNUS_PANEL_STRING = "JSP";
    // Values 0x0200 to 0x02ff reserved for old Accelnet.
    /** AccelNet Module */
    public static final short HWTYPE_ACCELNET_MODULE              = (short)0x0200;
    /** String for HWTYPE_ACCELNET_MODULE */
    public static final String HWTYPE_ACCELNET_MODULE_STRING = "ACM";

    /**
     * Accelnet panel codes are not contiguous. isAmpAccelnet lists each one and all share the
     * "ACP" string.
     */
    public static final short HWTYPE_ACCELNET_PANEL_OBS              = (short)0x0202;
    public static final short HWTYPE_ACCELNET_PANEL_0203             = (short)0x0203;
    public static final short HWTYPE_ACCELNET_PANEL_020A             = (short)0x020a;
    public static final short HWTYPE_ACCELNET_PANEL                  = (short)0x020b;
    public static final short HWTYPE_ACCELNET_PANEL_ISOLATED         = (short)0x020f;

    /** String for the AccelNet Panel. */
    public static final String HWTYPE_ACCELENET_PANEL_STRING = "ACP";

    /** xA_HwType for old Xenus Resolver boards. */
    public static final short HWTYPE_XENUS_RESOLVER_OBSOLETE = (short)0x0204;
    public static final short HWTYPE_XENUS_RESOLVER          = (short)0x0206;
    /**String for HWTYPE_XENUS_RESOLVER */
    public static final String HWTYPE_XENUS_RESOLVER_STRING = "XSL-R";

    public static final short HWTYPE_XENUS_PANEL_OBSOLETE    = (short)0x0201;
    public static final short HWTYPE_XENUS_PANEL_OBSOLETE_1  = (short)0x0205;
    public static final short HWTYPE_XENUS_PANEL_207         = (short)0x0207;

    /**
     * Reports the "ACM" string of HWTYPE_ACCELNET_MODULE, and isAmpAccelnet counts it as Accelnet.
     */
    public static final short HWTYPE_800_1624                = (short)0x0213;
    public static final String HWTYPE_800_1624_STRING = "ACM";

    /** Xenus Panel (single ended version) */
    public static final short HWTYPE_XENUS_PANEL             = (short)0x020d;
    /** String for HWTYPE_XENUS_PANEL */
    public static final String HWTYPE_XENUS_PANEL_STRING = "XSL";

    /**
     * isAmpXenus counts this code as a Xenus panel.
     */
    public static final short HWTYPE_XENUS_PANEL_DIFF_PWM    = (short)0x020e;

    // Values 0x0240 to 0x0243 reserved for Stepnet.
    public static final short HWTYPE_STEPNET_MODULE	          = (short)0x0240;
    /** String for HWTYPE_STEPNET_MODULE */
    public static final String HWTYPE_STEPNET_MODULE_STRING = "STM";
    /**
     * Together with the codes next to it, this fills the 0x0240 to 0x0243 Stepnet range.
     */
    public static final short HWTYPE_STEPNET_PANEL_OBSOLETE	  = (short)0x0241;
    public static final short HWTYPE_STEPNET_PANEL	          = (short)0x0242;
    /** String for HWTYPE_STEPNET_PANEL */
    public static final String HWTYPE_STEPNET_PANEL_STRING = "STP";
    public static final short HWTYPE_STEPNET_MICRO_MODULE	  = (short)0x0243;
    /** String for HWTYPE_STEPNET_MICRO_MODULE */
    public static final String HWTYPE_STEPNET_MICRO_MODULE_STRING = "STL";

    public static final short HWTYPE_ACCELNET_MICRO_MODULE_OBS     = (short)0x0208;
    public static final short HWTYPE_ACCELNET_MICRO_MODULE         = (short)0x020c;
    /** String for HWTYPE_ACCELNET_MICRO_MODULE */
    public static final String HWTYPE_ACCELNET_MICRO_MODULE_STRING = "ACK";
    public static final short HWTYPE_ACCELNET_MICRO_PANEL          = (short)0x0209;

    public static String HWTYPE_ACCELNET_MICRO_PANEL_STRING = "ACJ";

    public static final short HWTYPE_ACJ_SINCOS                = (short)0x0210;
    /** String for HWTYPE_ACJ_SINCOS */
    public static final String HWTYPE_ACJ_SINCOS_STRING = "ACJ-S";
    /**
     * Counted both as an Accelnet micro panel and as a resolver type.
     */
    public static final short HWTYPE_ACJ_INTUITIVE_SPECIAL     = (short)0x0211;
    /**
     * Reports the "ACK" string of HWTYPE_ACCELNET_MICRO_MODULE but is not counted by
     * isAmpAccelnetMicroModule.
     */
    public static final short HWTYPE_800_1610                  = (short)0x0212;
    public static final String HWTYPE_800_1610_STRING = "ACK";

    /** 800-1514 */
    public static final short HWTYPE_800_1514 = (short)0x0300;
    /** String for HWTYPE_800_1514 */
    public static final String HWTYPE_800_1514_STRING = "Two Axis";

    /** Xenus MicroPanel */
    public static final short HWTYPE_XENUS_MICRO_PANEL = (short)0x0310;
    /** String for HWTYPE_XENUS_MICRO_PANEL */
    public static final String HWTYPE_XENUS_MICRO_PANEL_STRING = "XSJ";

    //XTL augmented version of old Xenus Resolver card.
    public static final short HWTYPE_XENUS_RESOLVER_XTL = (short)0x0320;
    public static final String HWTYPE_XENUS_RESOLVER_XTL_STRING = "XTL-R";

    public static final short HWTYPE_XTL = (short)0x0330;
    /** String for HWTYPE_XENUS_XTL */
    public static String HWTYPE_XENUS_XTL_STRING = "XTL";

    public static final short HWTYPE_XTL_UVPWM = (short)0x0331;
    public static final String HWTYPE_XENUS_XTL_UV_STRING = "XTL UV Pwm";

    public static final short HWTYPE_XTL_SINCOS = (short)0x0338;
    public static final String HWTYPE_XENUS_XTL_SINCOS_STRING = "Xenus XTL Sin//Cos";

    /** Xenus MicroResolver */
    public static final short HWTYPE_XSJ_RESOLVER = (short)0x0340;
    /** String for HWTYPE_XSJ_RESOLVER */
    public static final String HWTYPE_XSJ_R_STRING = "XSJ-R";

    /**
     * isAmpSTX and isAmpStepnet accept both this code and the obsolete 0x0350.
     */
    public static final short HWTYPE_STX = (short)0x0351;
    public static final short HWTYPE_STX_OBS = (short)0x0350;
    /** String for HWTYPE_STX */
    public static final String HWTYPE_STX_STRING = "STX";

    /** ACJ Resolver */
    public static final short HWTYPE_ACJ_R = (short)0x0360;
    /** String for HWTYPE_ACJ_R */
    public static final String HWTYPE_ACJ_R_STRING = "ACJ-R";

    /** ACK Resolver */
    public static final short HWTYPE_ACK_R = (short)0x0370;
    /** String for HWTYPE_ACK_R */
    public static final String HWTYPE_ACK_R_STRING = "ACK-R";

    public static final short HWTYPE_ETHERCAT_OBS   = (short)0x0380;

    /**
     * The obsolete 0x0380 is also treated as EtherCAT wherever this code is.
     */
    public static final short HWTYPE_ETHERCAT   = (short)0x0381;
    /** String for HWTYPE_ETHERCAT */
    public static String HWTYPE_ETHERCAT_STRING = "AEP";

    /**
     * Checked alongside 0x0391 in isAmpMacro and fpgaTypeIsHwtype.
     */
    public final static short HWTYPE_MACRO_OBS     = (short)0x0390;

    /** Represents an AmpStatus.HwType value indicating a MACRO FPGA series amplifier */
    public final static short HWTYPE_MACRO     = (short)0x0391;

    /** String for HWTYPE_MACRO */
    public static final String HWTYPE_MACRO_STRING = "AMP";


    /** ADP  */
    public static final short HWTYPE_ADP = (short)0x03a0;
    /** String for HWTYPE_ADP */
    public static String HWTYPE_ADP_STRING = "ADP";

    /**
     * 0x03d0 lies outside the 0x03a0 to 0x03a1 ADP codes.
     */
    public static final short HWTYPE_ADP_R =  (short)0x03d0;
    public static String HWTYPE_ADP_R_STRING = "ADP-R";

    /**
     * Reports the same "ADP" string as HWTYPE_ADP.
     */
    public static final short HWTYPE_ADP_800_1663 =          (short)0x03a1;
    public static final String HWTYPE_ADP_800_1663_STRING =  "ADP";

    /** 3-Axis FPGA Hardware type value */
    public static final short HWTYPE_3_AXIS   = (short)0x03b1;
    /** String for HWTYPE_3_AXIS */
    public static final String HWTYPE_3_AXIS_STRING = "3 Axis";

    /**
     * Its display string is a part number, not a product abbreviation.
     */
    public static final short HWTYPE_TOLOMATIC = (short) 0x03c0;
    public static final String HWTYPE_TOLOMATIC_STRING = "800-1638";


    /** Amplifier type identifier of an IOMODULE.  Doesn't map directly
     *  to FPGA types (or any single FPGA type value) or Board types. */
    public static final short HWTYPE_IO_MODULE = (short)0x0400;


    /**
     * The resolver variant of each type adds 0x0008 (0x1000 to 0x1008, 0x1010 to 0x1018), which
     * FPGA_FAMILY_MASK clears.
     */
    public static final short HWTYPE_XEL   = 0x1000;
    /** String for HWTYPE_XEL */
    public static String HWTYPE_XEL_STRING = "XEL";
    public static final short HWTYPE_XEL_R   = 0x1008;
    /** String for HWTYPE_XEL_R */
    public static String HWTYPE_XEL_R_STRING = "XEL-R";
    public static final short HWTYPE_XML   = 0x1010;
    /** String for HWTYPE_XML */
    public static String HWTYPE_XML_STRING = "XML";
    public static final short HWTYPE_XML_R   = 0x1018;
    /** String for HWTYPE_XML_R */
    public static String HWTYPE_XML_R_STRING = "XML-R";

    public static final short HWTYPE_AEM = 0x1030;
    public static String HWTYPE_AEM_STRING = "AEM";



    /** Identifies the amplifier as being in normal operational mode */
    public static final short AMP_MODE_NORMAL = 0;
    /** Identifies the amplifier as being in Boot Loader operational mode  */
    public static final short AMP_OPMODE_BOOT = 1;
    /** Identifies the amplifier as being in Normal IOModule operational mode  */
    public static final short OPMODE_NORMAL_IOMODULE = 2;
    /** Identifies the amplifier as being in unknown operational mode.  */
    public static final short AMP_MODE_UNKNOWN = -1;

    /**
     * Takes an int so that short amp type constants widen to match. Only the 807, 8367 and IO
     * module types return true; AMP_TYPE_FPGA and negative codes return false.
     */
    public static boolean isAmpNetworkCapable(int ampType)
    {
        switch(ampType)
        {
            case AmplifierConstants.AMP_TYPE_CAN:
            case AmplifierConstants.AMP_TYPE_8367:
            case AmplifierConstants.AMP_TYPE_IOMODULE:
                return true;
            default:
                return false;
        }
    }



    /** Return the string read by the amplifier for the amp type */
    public static String getAmpTypeName(short ampType)
    {
        // Negative codes and any value not listed fall to "Unknown".
        switch (ampType)
        {
            // The 807 processor is reported by the AMP_TYPE_CAN code.
            case AmplifierConstants.AMP_TYPE_CAN:  // AMP_TYPE_CAN IS the 807
                return "807 Processor";
            case AmplifierConstants.AMP_TYPE_ACCELUS:
                return "Accelus";
            case AmplifierConstants.AMP_TYPE_JUNUS:
                return "Junus";
            case AmplifierConstants.AMP_TYPE_8367:
                return "8367 Processor";
            case AmplifierConstants.AMP_TYPE_IOMODULE:
                return "IO Module";
            case AmplifierConstants.AMP_TYPE_FPGA:
                return "Plus Family";
            default:
                return "Unknown";
        }
    }

    /**
     * Any value other than the three loader codes returns "Unknown".
     */
    public static String getBootLoaderName(short bootLdr)
    {
        switch (bootLdr)
        {
            case AmplifierConstants.BOOT_LOADER_803:
                return "803 Boot Loader";
            case AmplifierConstants.BOOT_LOADER_807:
                return "807 Boot Loader";
            case AmplifierConstants.BOOT_LOADER_8367:
                return "8367 Boot Loader";
            default:
                return "Unknown";
        }
    }

    /**
     * Returns false only for the FPGA-based types listed below and true for every other value,
     * unknown codes included. HWTYPE_AEM is not listed, so it returns true even though
     * isAmpEthercat counts it.
     */
    public static boolean fpgaTypeIsHwtype(short hwType)
    {
        boolean returnVal = true;
        switch (hwType)
        {
            case AmplifierConstants.HWTYPE_MACRO_OBS:
            case AmplifierConstants.HWTYPE_ETHERCAT:
            case AmplifierConstants.HWTYPE_ETHERCAT_OBS:
            case AmplifierConstants.HWTYPE_MACRO:
            case AmplifierConstants.HWTYPE_3_AXIS:
            case AmplifierConstants.HWTYPE_XEL:
            case AmplifierConstants.HWTYPE_XEL_R:
            case AmplifierConstants.HWTYPE_XML:
            case AmplifierConstants.HWTYPE_XML_R:
                returnVal = false;
        }
        return returnVal;
    }

    /**
     * Any value outside 0 to 4 returns "Unknown".
     */
    public static String getFpgaFamilyName(short fpgaVal)
    {
        switch (fpgaVal)
        {
            case AmplifierConstants.FPGA_FAMILY_MACRO:
                return "AMP-MACRO";
            case AmplifierConstants.FPGA_FAMILY_ECAT:
                return "AEP-EtherCAT";
            case AmplifierConstants.FPGA_FAMILY_3AXIS:
                return "Three Axis";
            case AmplifierConstants.FPGA_FAMILY_XEL:
                return "XEL";
            case AmplifierConstants.FPGA_FAMILY_XML:
                return "XML";
            default:
                return "Unknown";
        }
    }

    public static boolean isAmpSTX(short hwType)
    {
        boolean isSTX = false;
        switch(hwType)
        {
            case HWTYPE_STX_OBS:
            case HWTYPE_STX:
                isSTX = true;
                break;
            default:
                break;
        }
        return isSTX;
    }

    /**
     * Includes XEL and AEM but not XML, which isAmpMacro counts instead.
     */
    public static boolean isAmpEthercat(short hwType)
    {
        boolean isEthercat = false;
        switch(hwType)
        {
            case AmplifierConstants.HWTYPE_ETHERCAT_OBS:
            case AmplifierConstants.HWTYPE_ETHERCAT:
            case AmplifierConstants.HWTYPE_XEL:
            case AmplifierConstants.HWTYPE_XEL_R:
            case AmplifierConstants.HWTYPE_AEM:
                isEthercat = true;
                break;
            default:
                break;
        }
        return isEthercat;
    }

    /**
     * XML and XML-R count as MACRO here and as Xenus Plus in isAmpXenusPlus.
     */
    public static boolean isAmpMacro(short hwType)
    {
        boolean isMacro = false;
        switch(hwType)
        {
            case HWTYPE_MACRO:
            case HWTYPE_MACRO_OBS:
            case HWTYPE_XML:
            case HWTYPE_XML_R:
                isMacro = true;
                break;
            default:
                break;
        }
        return isMacro;
    }

    /**
     * Only 0x03b1 qualifies; it also counts as Stepnet in isAmpStepnet.
     */
    public static boolean isAmpThreeAxis(short hwType)
    {
        boolean isThreeAxis = false;
        switch(hwType)
        {
            case HWTYPE_3_AXIS:
                isThreeAxis = true;
                break;
            default:
                break;
        }
        return isThreeAxis;
    }

    public static boolean isAmpTolomatic(short hwType)
    {
        boolean isTolomatic = false;
        switch(hwType)
        {
            case HWTYPE_TOLOMATIC:
                isTolomatic = true;
                break;
            default:
                break;
        }
        return isTolomatic;
    }

    public static boolean isAmp800_1514(short hwType)
    {
        boolean isTwoAxis = false;
        switch(hwType)
        {
            case HWTYPE_800_1514:
                isTwoAxis = true;
                break;
            default:
                break;
        }
        return isTwoAxis;
    }

    public static boolean isAmp800_1610(short hwType)
    {
        boolean is800_1610 = false;
        switch(hwType)
        {
            case HWTYPE_800_1610:
                is800_1610 = true;
                break;
            default:
                break;
        }
        return is800_1610;
    }

    public static boolean isAmpJunus(short hwType)
    {
        boolean isJunus = false;
        switch(hwType)
        {
            case HWTYPE_JUNUS_PANEL:
                isJunus = true;
                break;
            default:
                break;
        }
        return isJunus;
    }

    public static boolean isAmpXtlUvPwm(short hwType)
    {
        boolean isUvPwm = false;
        switch(hwType)
        {
            case HWTYPE_XTL_UVPWM:
                isUvPwm = true;
                break;
            default:
                break;
        }
        return isUvPwm;
    }


    /**
     * Besides the 0x0240 to 0x0243 codes, STX and the three-axis code also count as Stepnet.
     */
    public static boolean isAmpStepnet(short hwType)
    {
        boolean isStepnet = false;
        switch (hwType)
        {
            case HWTYPE_STEPNET_MICRO_MODULE:
            case HWTYPE_STEPNET_MODULE:
            case HWTYPE_STEPNET_PANEL:
            case HWTYPE_STEPNET_PANEL_OBSOLETE:
            case HWTYPE_STX:
            case HWTYPE_STX_OBS:
            case HWTYPE_3_AXIS:
                isStepnet = true;
                break;
            default:
                break;
        }
        return isStepnet;
    }

    public static boolean isAmpAcjSinCos(short hwType)
    {
        boolean isAmpAcjSinCos = false;
        switch(hwType)
        {
            case HWTYPE_ACJ_SINCOS:
                isAmpAcjSinCos = true;
                break;
            default:
                break;
        }
        return isAmpAcjSinCos;
    }

    /**
     * The intuitive special code 0x0211 counts as a micro panel here and as a resolver type in
     * isAmpResolverType.
     */
    public static boolean isAmpAccelnetMicroPanel(short hwType)
    {
        boolean isMicroPanel = false;

        switch(hwType)
        {
            case HWTYPE_ACCELNET_MICRO_PANEL:
            case HWTYPE_ACJ_INTUITIVE_SPECIAL:
                isMicroPanel = true;
                break;
        }
        return isMicroPanel;
    }

    public static boolean isAmpAccelnetMicroModule(short hwType)
    {
        boolean isMicroModule = false;

        switch(hwType)
        {
            case HWTYPE_ACCELNET_MICRO_MODULE:
            case HWTYPE_ACCELNET_MICRO_MODULE_OBS:
                isMicroModule = true;
                break;
        }
        return isMicroModule;
    }

    public static boolean isAmpAccelus(short hwType)
    {
        boolean isAccelus = false;

        switch(hwType)
        {
            case HWTYPE_ACCELUS_CARD:
            case HWTYPE_ACCELUS_PANEL_NOPULLUP:
            case HWTYPE_ACCELUS_PANEL_PULLUP:
                isAccelus = true;
                break;
        }
        return isAccelus;
    }

    /**
     * HWTYPE_800_1624 is included alongside the Accelnet module and panel codes.
     */
    public static boolean isAmpAccelnet(short hwType)
    {
        boolean isAccelnet = false;

        switch(hwType)
        {
            case HWTYPE_ACCELNET_MODULE:
            case HWTYPE_ACCELNET_PANEL_OBS:
            case HWTYPE_ACCELNET_PANEL_0203:
            case HWTYPE_ACCELNET_PANEL:
            case HWTYPE_ACCELNET_PANEL_020A:
            case HWTYPE_ACCELNET_PANEL_ISOLATED:
            case HWTYPE_800_1624:
                isAccelnet = true;
                break;
        }
        return isAccelnet;
    }

    public static boolean isAmpXenus(short hwType)
    {
        boolean isXenus = false;

        switch(hwType)
        {
            case HWTYPE_XENUS_PANEL_OBSOLETE:
            case HWTYPE_XENUS_PANEL_OBSOLETE_1:
            case HWTYPE_XENUS_PANEL_207:
            case HWTYPE_XENUS_PANEL_DIFF_PWM:
            case HWTYPE_XENUS_PANEL:
                isXenus = true;
                break;
        }
        return isXenus;
    }

    /**
     * Covers only the Xenus-line resolvers; isAmpResolverType accepts these plus the Accelnet
     * resolver codes.
     */
    public static boolean isAmpXenusResolver(short hwType)
    {
        boolean isXenusR = false;

        switch(hwType)
        {
            case HWTYPE_XENUS_RESOLVER_OBSOLETE:
            case HWTYPE_XENUS_RESOLVER:
            case HWTYPE_XENUS_RESOLVER_XTL:
            case HWTYPE_XSJ_RESOLVER:
                isXenusR = true;
                break;
        }
        return isXenusR;
    }

    // Resolver types: XSL-R, XSJ-R, XTL-R, ACJ-R, ACK-R and the ACJ intuitive special
    public static boolean isAmpResolverType(short hwValue)
    {
        boolean isResolver = false;
        switch(hwValue)
        {
            case HWTYPE_XENUS_RESOLVER_OBSOLETE:
            case HWTYPE_XENUS_RESOLVER:
            case HWTYPE_XENUS_RESOLVER_XTL:
            case HWTYPE_XSJ_RESOLVER:
            case HWTYPE_ACJ_R:
            case HWTYPE_ACK_R:
            case HWTYPE_ACJ_INTUITIVE_SPECIAL:
                isResolver = true;
                break;
            default:
                break;
        }
        return isResolver;
    }

    /**
     * True for both the XSJ micro panel and its resolver variant.
     */
    public static boolean isAmpXSJ(short hwType)
    {
        boolean isamp = false;

        switch(hwType)
        {
            case HWTYPE_XENUS_MICRO_PANEL:
            case HWTYPE_XSJ_RESOLVER:
                isamp = true;
                break;
        }
        return isamp;
    }

    /**
     * True for the XEL and XML families and their resolver variants, whether EtherCAT or MACRO.
     */
    public static boolean isAmpXenusPlus(short hwType)
    {
        boolean isEthercat = false;
        switch(hwType)
        {
            case AmplifierConstants.HWTYPE_XEL:
            case AmplifierConstants.HWTYPE_XEL_R:
            case AmplifierConstants.HWTYPE_XML:
            case AmplifierConstants.HWTYPE_XML_R:
                isEthercat = true;
                break;
            default:
                break;
        }
        return isEthercat;
    }



    /**
     * Whitelist of recognised hardware codes; any code not listed, HWTYPE_UNKNOWN included,
     * returns false. A new HWTYPE must be added here to count as supported. Switch labels must be
     * distinct, so two constants sharing a value cannot both be listed and the class fails to
     * compile.
     */
    public static boolean isHwTypeSupported(short hwType)
    {
        boolean hwTypeIsSupported = false;
        switch(hwType) {
            case HWTYPE_ACCELUS_CARD:
            case HWTYPE_ACCELUS_PANEL_NOPULLUP:
            case HWTYPE_ACCELUS_PANEL_PULLUP:
            case HWTYPE_JUNUS_PANEL:
            case HWTYPE_ACCELNET_MODULE:
            case HWTYPE_ACCELNET_PANEL_OBS:
            case HWTYPE_ACCELNET_PANEL_0203:
            case HWTYPE_XENUS_RESOLVER_OBSOLETE:
            case HWTYPE_XENUS_RESOLVER:
            case HWTYPE_XENUS_PANEL_OBSOLETE:
            case HWTYPE_XENUS_PANEL_OBSOLETE_1:
            case HWTYPE_XENUS_PANEL_207:
            case HWTYPE_XENUS_PANEL:
            case HWTYPE_ACCELNET_MICRO_PANEL:
            case HWTYPE_ACCELNET_MICRO_MODULE:
            case HWTYPE_ACJ_SINCOS:
            case HWTYPE_ACCELNET_MICRO_MODULE_OBS:
            case HWTYPE_ACJ_INTUITIVE_SPECIAL:
            case HWTYPE_800_1610://0x212
            case HWTYPE_800_1624://0x213
            case HWTYPE_XENUS_PANEL_DIFF_PWM:
            case HWTYPE_ACCELNET_PANEL_020A:
            case HWTYPE_ACCELNET_PANEL:
            case HWTYPE_ACCELNET_PANEL_ISOLATED:
            case HWTYPE_STEPNET_MODULE://0x0240
            case HWTYPE_STEPNET_PANEL_OBSOLETE://0x0241
            case HWTYPE_STEPNET_PANEL://0x0242
            case HWTYPE_STEPNET_MICRO_MODULE://0x0243
            case HWTYPE_800_1514://0x0300
            case HWTYPE_XENUS_MICRO_PANEL://0x0310
            case HWTYPE_XENUS_RESOLVER_XTL://0x0320
            case HWTYPE_ADP_R:
            case HWTYPE_XTL://0x0330
            case HWTYPE_XTL_UVPWM:
            case HWTYPE_XTL_SINCOS:
            case HWTYPE_ADP:
            case HWTYPE_ADP_800_1663:
            case HWTYPE_XSJ_RESOLVER://0x0340
            case HWTYPE_STX_OBS://0x0350
            case HWTYPE_STX://0x0351
            case HWTYPE_ACJ_R://0x0360
            case HWTYPE_ACK_R://0x0370
            case HWTYPE_ETHERCAT_OBS://0x0380
            case HWTYPE_ETHERCAT://0x0381
            case HWTYPE_MACRO_OBS://0x0390
            case HWTYPE_MACRO://0x0391
            case HWTYPE_3_AXIS://0x03b1
            case HWTYPE_IO_MODULE://0x0400
            case HWTYPE_XEL://0x1000
            case HWTYPE_XEL_R://0x1008
            case HWTYPE_XML://0x1010
            case HWTYPE_XML_R://0x1018
            case HWTYPE_AEM://0x1030
            case HWTYPE_TOLOMATIC://0x03c0
                hwTypeIsSupported = true;
                break;
            default:
                hwTypeIsSupported = false;
        }
        return hwTypeIsSupported;
    }



}
