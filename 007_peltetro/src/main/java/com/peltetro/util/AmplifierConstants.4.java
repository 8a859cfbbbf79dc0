package com.peltetro.util;

/**
 * Static table of amplifier hardware type codes and their display names, with predicates that
 * group codes into families. A code may belong to several families at once, so the predicates are
 * not mutually exclusive. Unknown codes, negative ones included, return false from every
 * switch-based predicate.
 */
public class AmplifierConstants {

	/**
	 * <p>
	 * Return the display name of an FPGA family code. Codes outside the
	 * known families fall back to the hardware name.
	 * </p>
	 *
	 * @return Name of FPGA family.
	 */
	public static String getFpgaFamilyName(short fpgaFamily) {
		// Family codes 0 to 4 are matched first, so they never reach the hardware-name lookup,
		// even though 0, 1 and 2 are also hardware codes accepted by isAmpType803.
		switch (fpgaFamily) {
		case 0: return "AMP-MACRO";
		case 1: return "AEP-EtherCAT";
		case 2: return "Three Axis";
		// This returns the non-final field, so reassigning HWTYPE_XEL_OBS_STRING anywhere changes
		// what family 3 shows. Case 4 uses a literal and does not follow HWTYPE_XML_STRING.
		case 3: return HWTYPE_XEL_OBS_STRING;
		case 4: return "XML";
		default: {
			// Only codes other than 0 to 4 reach this line, and they are passed on unchanged as a
			// hardware type code. A family code of 816 therefore yields whatever name
			// getAmpHardwareName gives hardware type 816.
			return getAmpHardwareName(fpgaFamily);
		}
		}

	}
	
    /**
     * Hardware type codes and their display names.
     */
    public static String HWTYPE_ACCELNET_MICRO_PANEL_STRING = "ACJ";
    /**
     * Every short code here must stay a static final compile-time constant. The switches below use
     * them as case labels, and dropping final or computing the value at run time stops those
     * switches from compiling. Two labels with the same value in one switch also fail to compile,
     * so a new code must differ from every code already listed in each switch it joins.
     */
    public static final short HWTYPE_ACJ_SINCOS = 528;
    public static final String HWTYPE_ACJ_SINCOS_STRING = "ACJ-S";
    public static final short HWTYPE_ACJ_INTUITIVE_SPECIAL = 529;
    
    public static final short HWTYPE_800_1610 = 530;
    public static final String HWTYPE_800_1610_STRING = "ACK";
    public static final short HWTYPE_800_1514 = 768;
    public static final String HWTYPE_800_1514_STRING = "Two Axis";

    public static final short HWTYPE_XENUS_MICRO_PANEL = 784;
    public static final short HWTYPE_ARM_XSJ = 788;
    public static final String HWTYPE_XENUS_MICRO_PANEL_STRING = "XSJ";
    
    public static final short HWTYPE_XENUS_RESOLVER_XTL = 800;
    /**
     * In this decimal group the ARM variant is usually the DSP code plus 4, e.g. 800 to 804 and
     * 816 to 820. The 800-1663 pair breaks this (929 to 934), so look codes up rather than
     * computing them.
     */
    public static final short HWTYPE_ARM_XTL_R = 804;
    public static final String HWTYPE_XENUS_RESOLVER_XTL_STRING = "XTL-R";
    
    public static final short HWTYPE_XTL = 816;
    public static final short HWTYPE_ARM_XTL = 820;
    /**
     * This and the other non-final name strings are public and reassignable by any code for the
     * whole JVM. Readers see the current value, not one fixed at compile time.
     */
    public static String HWTYPE_XENUS_XTL_STRING = "XTL";
    public static final short HWTYPE_XTL_UVPWM = 817;
    public static final short HWTYPE_ARM_XTL_UVPWM = 821;
    public static final String HWTYPE_XENUS_XTL_UV_STRING = "XTL UV Pwm";
    
    public static final short HWTYPE_XSJ_RESOLVER = 832;
    public static final short HWTYPE_ARM_XSJ_R = 836;
    public static final String HWTYPE_XSJ_R_STRING = "XSJ-R";

    public static final short HWTYPE_STX = 849;
    public static final short HWTYPE_ARM_STX = 852;
    public static final short HWTYPE_STX_OBS = 848;
    public static final String HWTYPE_STX_STRING = "STX";

    public static final short HWTYPE_ACJ_R = 864;
    public static final short HWTYPE_ARM_ACJ_R = 868;
    public static final String HWTYPE_ACJ_R_STRING = "ACJ-R";

    public static final short HWTYPE_ACK_R = 880;
    public static final short HWTYPE_ARM_ACK_R = 884;
    public static final String HWTYPE_ACK_R_STRING = "ACK-R";

    public static final short HWTYPE_ETHERCAT_OBS = 896;
    public static final short HWTYPE_ETHERCAT = 897;
    public static String HWTYPE_ETHERCAT_STRING = "AEP";
    
    public static final short HWTYPE_MACRO_OBS = 912;
    public static final short HWTYPE_MACRO = 913;
    public static final short HWTYPE_MACRO_V1 = 914;
   
    public static final String HWTYPE_MACRO_STRING = "AMP";

    public static final short HWTYPE_ADP = 928;
    public static final short HWTYPE_ARM_ADP = 932;
    public static final short HWTYPE_ARM_ADP_DUAL_ANALOG = 933;
    public static String HWTYPE_ADP_STRING = "ADP";

    public static final short HWTYPE_ADP_R = 976;
    public static final short HWTYPE_ARM_ADP_R = 980;
    public static String HWTYPE_ADP_R_STRING = "ADP-R";

    public static final short HWTYPE_ADP_800_1663 = 929;
    public static final short HWTYPE_ARM_ADP_800_1663 = 934;
    /**
     * "ADP" is shared by two fields and "XTL" by three, so a display string cannot be mapped back
     * to a single hardware code.
     */
    public static final String HWTYPE_ADP_800_1663_STRING = "ADP";

    public static final short HWTYPE_3_AXIS = 945;
    public static final String HWTYPE_3_AXIS_STRING = "3 Axis";
    
    public static final short HWTYPE_TOLOMATIC = 960;
    public static final short HWTYPE_ARM_TOLOMATIC = 964;
    public static final String HWTYPE_TOLOMATIC_STRING = "800-1638";

    public static final short HWTYPE_ACM_R = 992;
    public static final short HWTYPE_ARM_ACM_R = 996;
    public static final String HWTYPE_ACM_R_STRING = "ACM-R";

    public static final short HWTYPE_IO_MODULE = 1024;
    public static final String HWTYPE_DSP_IO_MODULE_STRING = "CAN IO Module (DSP)";
    public static final short HWTYPE_ARM_IO_MODULE = 1028;
    public static final String HWTYPE_ARM_IO_MODULE_STRING = "CAN IO Module (ARM)";
    public static final short HWTYPE_ARM_ECAT_IO_MODULE = 1040;
    public static final String HWTYPE_ARM_ECAT_IO_MODULE_STRING = "EtherCAT IO Module";

    public static final short HWTYPE_XEL_OBS = 0x1000;
    public static String HWTYPE_XEL_OBS_STRING = "XEL Obsolete";
    public static final short HWTYPE_XEL = 0x1001;
    public static String HWTYPE_XEL_STRING = "XEL";
    public static final short HWTYPE_XEL_R_OBS = 0x1008;
    public static String HWTYPE_XEL_R_OBS_STRING = "XEL-R Obsolete";
    /**
     * In the hex group an -R variant sits 8 above its base code, e.g. 0x1001 + 8 = 0x1009 (4105).
     * The obsolete XEL pair follows the same step, 0x1000 to 0x1008.
     */
    public static final short HWTYPE_XEL_R = 0x1009;
    public static String HWTYPE_XEL_R_STRING = "XEL-R";
    public static final short HWTYPE_XML = 0x1010;
    public static String HWTYPE_XML_STRING = "XML";
    public static final short HWTYPE_XML_R = 0x1018;
    public static String HWTYPE_XML_R_STRING = "XML-R";
    public static final short HWTYPE_XPL = 0x1020;
    public static String HWTYPE_XPL_STRING = "XPL";
    public static final short HWTYPE_XPL_R = 0x1028;
    public static String HWTYPE_XPL_R_STRING = "XPL-R";
    public static final short HWTYPE_AEM_OBS = 0x1030;
    public static String HWTYPE_AEM_OBS_STRING = "AEM Obsolete";
    public static final short HWTYPE_AEM = 0x1031;
    public static String HWTYPE_AEM_STRING = "AEM";
    public static final short HWTYPE_801_1827 = 0x11A0;
    public static final String HWTYPE_801_1827_STRING = "801-1827";
    public static final short HWTYPE_APM = 0x1040;
    public static String HWTYPE_APM_STRING = "APM";
    public static final short HWTYPE_AE2 = 0x1050;
    public static String HWTYPE_AE2_STRING = "AE2";
    public static final short HWTYPE_SEM = 0x1070;
    public static String HWTYPE_SEM_STRING = "SEM";
    public static final short HWTYPE_AP2 = 0x1060;
    public static String HWTYPE_AP2_STRING = "AP2";
    
    public static final short HWTYPE_SPM = 0x1080;
    public static String HWTYPE_SPM_STRING = "SPM";
    public static final short HWTYPE_SE2 = 0x1090;
    public static String HWTYPE_SE2_STRING = "SE2";
    public static final short HWTYPE_SP2 = 0x10A0;
    public static String HWTYPE_SP2_STRING = "SP2";
    
    public static final short HWTYPE_XE2 = 0x10B0;
    public static String HWTYPE_XE2_STRING = "XE2";
    public static final short HWTYPE_XE2_R = 0x10B8;
    public static String HWTYPE_XE2_R_STRING = "XE2-R";
    public static final short HWTYPE_800_1770 = 0x10B9;
    public static String HWTYPE_800_1770_STRING = "800-1770";
    public static final short HWTYPE_800_1782 = 0x10BA;
    public static String HWTYPE_800_1782_STRING = "800-1782";
    public static final short HWTYPE_BE2 = 0x10C0;
    public static String HWTYPE_BE2_STRING = "BE2";
    public static final short HWTYPE_BE2_R = 0x10C8;
    public static String HWTYPE_BE2_R_STRING = "BE2-R";
    public static final short HWTYPE_BP2 = 0x10E0;
    public static String HWTYPE_BP2_STRING = "BP2";
    public static final short HWTYPE_BP2_R = 0x10E8;
    public static String HWTYPE_BP2_R_STRING = "BP2-R";
    public static final short HWTYPE_XP2 = 0x10D0;
    public static String HWTYPE_XP2_STRING = "XP2";
    public static final short HWTYPE_XP2_R = 0x10D8;
    public static String HWTYPE_XP2_R_STRING = "XP2-R";
    public static final short HWTYPE_TE2 = 0x10F0;
    public static String HWTYPE_TE2_STRING = "TE2";
    public static final short HWTYPE_TP2 = 0x1100;
    public static String HWTYPE_TP2_STRING = "TP2";
    public static final short HWTYPE_BEL = 0x1110;
    public static String HWTYPE_BEL_STRING = "BEL";
    public static final short HWTYPE_BEL_R = 0x1118;
    public static String HWTYPE_BEL_R_STRING = "BEL-R";
    public static final short HWTYPE_BPL = 0x1120;
    public static String HWTYPE_BPL_STRING = "BPL";
    public static final short HWTYPE_BPL_R = 0x1128;
    public static String HWTYPE_BPL_R_STRING = "BPL-R";
    public static final short HWTYPE_TEL = 0x1130;
    public static String HWTYPE_TEL_STRING = "TEL";
    public static final short HWTYPE_SP4 = 0x1150;
    public static String HWTYPE_SP4_STRING = "SP4";
    public static final short HWTYPE_SE4 = 0x1190;
    public static String HWTYPE_SE4_STRING = "SE4";
    public static final short HWTYPE_ME4 = 0x11F0;
    public static String HWTYPE_ME4_STRING = "ME4";
    public static final short HWTYPE_MP4 = 0x1200;
    public static String HWTYPE_MP4_STRING = "MP4";
    public static final short HWTYPE_XM2 = 0x1170;
    public static String HWTYPE_XM2_STRING = "XM2";
    public static final short HWTYPE_XM2_R = 0x1178;
    public static String HWTYPE_XM2_R_STRING = "XM2-R";
    public static final short HWTYPE_BML = 0x1180;
    public static String HWTYPE_BML_STRING = "BML";
    public static final short HWTYPE_XEC = 0x11B0;
    public static final short HWTYPE_XEC_NA = 0x11B1;
    public static final String HWTYPE_XEC_STRING = "XEC";
    public static final short HWTYPE_XEC_ER = 0x11B2;
    public static final String HWTYPE_XEC_ER_STRING = "XEC-E";
    public static final short HWTYPE_XEC_R = 0x11B8;
    public static final String HWTYPE_XEC_R_STRING = "XEC-R";
    public static final short HWTYPE_XEC_NSK = 0x11B9;
    public static final String HWTYPE_XEC_NSK_STRING = "XEC-NSK";
    public static final short HWTYPE_XPC = 0x11C0;
    public static final short HWTYPE_XPC_NA = 0x11C1;
    public static final String HWTYPE_XPC_STRING = "XPC";
    public static final short HWTYPE_XPC_ER = 0x11C2;
    public static final String HWTYPE_XPC_ER_STRING = "XPC-E";
    public static final short HWTYPE_XPC_R = 0x11C8;
    public static final String HWTYPE_XPC_R_STRING = "XPC-R";
    public static final short HWTYPE_ME3 = 0x11D0;
    public static final String HWTYPE_ME3_STRING = "ME3";
    public static final short HWTYPE_MP3 = 0x11E0;
    public static final String HWTYPE_MP3_STRING = "MP3";
    public static final short HWTYPE_800_1856 = 0x1230;
    public static final String HWTYPE_800_1856_STRING = "800-1856";
    public static final short HWTYPE_800_1857 = 0x1220;
    public static final String HWTYPE_800_1857_STRING = "800-1857";
    public static final short HWTYPE_GEM = 0x1240;
    public static final String HWTYPE_GEM_STRING = "GEM";
    public static final short HWTYPE_GEM_R = 0x1248;
    public static final String HWTYPE_GEM_R_STRING = "GEM-R";
    public static final short HWTYPE_GPM = 0x1250;
    public static final String HWTYPE_GPM_STRING = "GPM";
    public static final short HWTYPE_GPM_R = 0x1258;
    public static final String HWTYPE_GPM_R_STRING = "GPM-R";
    public static final short HWTYPE_AEV = 0x1260;
    public static final String HWTYPE_AEV_STRING = "AEV";
    public static final short HWTYPE_APV = 0x1270;
    public static final String HWTYPE_APV_STRING = "APV";
    public static final short HWTYPE_NEP = 0x1280;
    public static String HWTYPE_NEP_STRING = "NEP";
    public static final short HWTYPE_NPP = 0x12C0;
    public static String HWTYPE_NPP_STRING = "NPP";
    
    /**
     * 0x2330 is 9008, which lies inside the short range, so the cast leaves the value unchanged.
     */
    public static final short HWTYPE_ARM_XTL_OBS = (short) 0x2330;
    public static String HWTYPE_ARM_XTL_OBS_STRING = "XTL";

    public static final short HWTYPE_801_1895 = 0x2000;
    public static String HWTYPE_801_1895_STRING = "801-1895";
    public static final short HWTYPE_801_1896 = 0x2010;
    public static String HWTYPE_801_1896_STRING = "801-1896";
    public static final short HWTYPE_801_1903 = 0x2020;
    public static String HWTYPE_801_1903_STRING = "801-1903";
    public static final short HWTYPE_801_1904 = 0x2030;
    public static String HWTYPE_801_1904_STRING = "801-1904";
    public static final short HWTYPE_800_1946 = 0x2040;
    public static String HWTYPE_800_1946_STRING = "801-1946";
    public static final short HWTYPE_IES = 0x2050;
    public static String HWTYPE_IES_STRING = "IES";
    public static final short HWTYPE_XTL_LC = 0x2060;
    public static String HWTYPE_XTL_LC_STRING = "XTL";
    public static final short HWTYPE_NPS = 0x2070;
    public static final String HWTYPE_NPS_STRING = "NPS";
    public static final short HWTYPE_NES = 0x2080;
    public static final String HWTYPE_NES_STRING = "NES";
    public static final short HWTYPE_IEL = 0x2090;
    public static String HWTYPE_IEL_STRING = "IEL";
    public static final short HWTYPE_IPL = 0x20A0;
    public static String HWTYPE_IPL_STRING = "IPL";
    
    public static final short HWTYPE_ARM_ACJ = 0x20B0;
    public static final String HWTYPE_ARM_ACJ_STRING = "ACJ";
    public static final short HWTYPE_ARM_ACM = 0x20C0;
    public static final String HWTYPE_ARM_ACM_STRING = "ACM";
    public static final short HWTYPE_XES = 0x20D0;
    public static final String HWTYPE_XES_STRING = "XES";
    
	/**
	 * Operating Mode of amplifier
	 */
	public static final short AMP_MODE_NORMAL = 0;
	public static final short AMP_OPMODE_BOOT = 1;
	public static final short OPMODE_NORMAL_IOMODULE = 2;
	/**
	 * Negative, so it can never equal one of the defined modes 0 to 2.
	 */
	public static final short AMP_MODE_UNKNOWN = -1;

    /**
     * Tells you if the hardware type is a 803 style amplifier.
     */
    public static boolean isAmpType803(short hwType){
		switch (hwType) {
		case 0:
		case 1:
		case 2:
		// 256 is the same single code that isAmpJunus tests.
		case 256:
			return true;
		}
		return false;
    }
  
    /**
     * Tells you if the hardware type is a 807 style amplifier.
     */
    public static boolean isAmpType807(short hwType){
		switch (hwType) {
	        case 512:
	        case 513:
	        case 514:
	        case 515:
	        case 516:
	        case 517:
	        case 518:
	        case 519:
	        case 520:
	        case 521:
	        case 522:
	        case 523:
	        case 524:
	        // 525 is not listed, so it returns false, while every other code from 512 to 531
	        // returns true.
	        case 526:
	        case 527:
	        case HWTYPE_ACJ_SINCOS:
	        case HWTYPE_ACJ_INTUITIVE_SPECIAL:
	        case HWTYPE_800_1610:
	        case 531:
	        // 576 to 579 also return true from isAmpStepper, and 577 and 578 also from
	        // isAmpStepnetPanel.
	        case 576:
	        case 577:
	        case 578:
	        case 579:
				return true;
		}
		return false;
    }
    
    /**
     * Tells you if the hardware type is a 8367 style amplifier.
     */
    public static boolean isAmpType8367(short hwType){
		switch (hwType) {
			case HWTYPE_800_1514:
			case HWTYPE_XENUS_MICRO_PANEL:
			case HWTYPE_XENUS_RESOLVER_XTL:
			case HWTYPE_XTL:
			case HWTYPE_XTL_UVPWM:
			case HWTYPE_XSJ_RESOLVER:
			case HWTYPE_STX:
			case HWTYPE_STX_OBS:
			case HWTYPE_ACJ_R:
			case HWTYPE_ACK_R:
			case HWTYPE_ETHERCAT:
			case HWTYPE_ETHERCAT_OBS:
			case HWTYPE_MACRO:
			case HWTYPE_MACRO_V1:
			case HWTYPE_MACRO_OBS:
			case HWTYPE_ADP:
			case HWTYPE_ADP_800_1663:
			case HWTYPE_3_AXIS:
			case HWTYPE_TOLOMATIC:
			case HWTYPE_ADP_R:
			case HWTYPE_ACM_R:
			// Only DSP-side codes are listed. ARM variants such as 1028 or 820 return false here
			// and are matched by isAmpTypeARM instead.
			case HWTYPE_IO_MODULE:
				return true;
		}
		return false;
    }
    
    /**
     * Tells you if the hardware type is a Donut style amplifier.
     */
    public static boolean isAmpTypeDonut(short hwType){
		switch (hwType) {
		case HWTYPE_800_1946:
			return true;
		}
		return false;
    }
    
    /**
     * Tells you if the hardware type is a ARM Donut style amplifier.
     */
    public static boolean isAmpTypeArmDonut(short hwType){
		switch (hwType) {
		case HWTYPE_IES:
		case HWTYPE_IEL:
		case HWTYPE_IPL:
			return true;
		}
		return false;
    }
    
    public static boolean isAmpTypeKollmorgen(short hwType){
		switch (hwType) {
			// These four codes also return true from isAmpTypeARM, and 801-1903 and 801-1904 also
			// return true from isAmpEthercat.
			case HWTYPE_801_1895:
			case HWTYPE_801_1896:
			case HWTYPE_801_1903:
			case HWTYPE_801_1904:
				return true;
		}
		return false;
    }
	
    /**
     * Tells you is the hwType is one of the ARM families of amplifiers.
     */
    public static boolean isAmpTypeARM(short hwType){
		switch (hwType) {
		case HWTYPE_ARM_STX:
		case HWTYPE_ARM_ACK_R:
		case HWTYPE_ARM_ACJ_R:
		case HWTYPE_ARM_XSJ_R:
		case HWTYPE_ARM_ADP_R:
		case HWTYPE_ARM_ADP:
		case HWTYPE_ARM_ADP_DUAL_ANALOG:
		case HWTYPE_ARM_ADP_800_1663:
		case HWTYPE_ARM_TOLOMATIC:
		case HWTYPE_ARM_ACM_R:
		case HWTYPE_ARM_ACM:
		case HWTYPE_ARM_IO_MODULE:
		case HWTYPE_ARM_ECAT_IO_MODULE:
		case HWTYPE_ARM_ACJ:
		case HWTYPE_XES:
		case HWTYPE_ARM_XTL_R:
		case HWTYPE_ARM_XSJ:
		case HWTYPE_ARM_XTL_UVPWM:
		case HWTYPE_ARM_XTL:
		case HWTYPE_ARM_XTL_OBS:
		case HWTYPE_801_1895:
		case HWTYPE_801_1896:
		case HWTYPE_801_1903:
		case HWTYPE_801_1904:
		case HWTYPE_800_1946:
		case HWTYPE_IES:
		case HWTYPE_XTL_LC:
		case HWTYPE_NPS:
		case HWTYPE_NES:
		case HWTYPE_IEL:
		case HWTYPE_IPL:
		// 1008 is matched by number alone, since no constant in this class holds that value.
		case 1008:
			return true;
		}
		return false;
	}
	
	/**
	 * Tells you if the hardware type is one of the Plus families of amplifiers.
	 */
	public static boolean isAmpTypePlus(short hwType){
		switch (hwType) {
		case HWTYPE_XML:
		case HWTYPE_XPL:
		case HWTYPE_XML_R:
		case HWTYPE_XPL_R:
		case HWTYPE_BEL:
		case HWTYPE_BEL_R:
		case HWTYPE_BPL:
		case HWTYPE_BPL_R:
		case HWTYPE_BP2:
		case HWTYPE_BP2_R:
		case HWTYPE_XM2:
		case HWTYPE_XM2_R:
		case HWTYPE_XEL_R:
		case HWTYPE_XEL_R_OBS:
		case HWTYPE_XEC:
		case HWTYPE_XEC_NA:
		case HWTYPE_XEC_R:
		case HWTYPE_XEC_ER:
		case HWTYPE_XEC_NSK:
		case HWTYPE_XPC:
		case HWTYPE_XPC_NA:
		case HWTYPE_XPC_R:
		case HWTYPE_XPC_ER:
		case HWTYPE_XEL:
		case HWTYPE_XEL_OBS:
		case HWTYPE_SEM:
		case HWTYPE_AEM:
		case HWTYPE_AEM_OBS:
		case HWTYPE_APM:
		case HWTYPE_SPM:
		case HWTYPE_AP2:
		case HWTYPE_SP2:
		case HWTYPE_BML:
		case HWTYPE_TEL:
		case HWTYPE_BE2:
		case HWTYPE_BE2_R:
		case HWTYPE_TE2:
		case HWTYPE_TP2:
		case HWTYPE_XE2:
		case HWTYPE_XE2_R:
		case HWTYPE_XP2:
		case HWTYPE_XP2_R:
		case HWTYPE_SE2:
		case HWTYPE_SP4:
		case HWTYPE_SE4:
		case HWTYPE_800_1770:
		case HWTYPE_800_1782:
		case HWTYPE_801_1827:
		case HWTYPE_AE2:
		case HWTYPE_ME4:
		case HWTYPE_ME3:
		case HWTYPE_MP3:
		case HWTYPE_MP4:
		case HWTYPE_800_1856:
		case HWTYPE_GPM:
		case HWTYPE_GPM_R:
		case HWTYPE_GEM:
		case HWTYPE_GEM_R:
		case HWTYPE_800_1857:
		case HWTYPE_AEV:
		case HWTYPE_NEP:
		case HWTYPE_NPP:
		case HWTYPE_APV:
			return true;
		default:
			return false;
		}
	}

	public static boolean isHardwareTriggeredOutputSupported(short hardwareType) {
		// ME3 is the only Plus code excluded. Every other code gets the isAmpTypePlus answer, so
		// codes outside the Plus list also return false.
		if (hardwareType == AmplifierConstants.HWTYPE_ME3) {
			return false;
		}
		else {
			return isAmpTypePlus(hardwareType);
		}
	}


    /**
     * The DSP module counts as CAN only, the EtherCAT module as ARM and EtherCAT, and 1028 as ARM
     * and CAN.
     */
    public static boolean isAmpTypeIOModule(short hwType){
		switch (hwType) {
		case HWTYPE_IO_MODULE:
		case HWTYPE_ARM_IO_MODULE:
		case HWTYPE_ARM_ECAT_IO_MODULE:		
		return true;
		}
		return false;
    }
    
    public static boolean isArmIOModule(short hwType){
		switch (hwType) {
		case HWTYPE_ARM_IO_MODULE:		
		case HWTYPE_ARM_ECAT_IO_MODULE:		
		return true;
		default:
			return false;
		}
    }
    
    public static boolean isCanIOModule(short hwType){
		switch (hwType) {
		case HWTYPE_IO_MODULE:
		case HWTYPE_ARM_IO_MODULE:		
		return true;
		}
		return false;
    }
    
    public static boolean isEthercatIOModule(short hwType){
		switch (hwType) {
		case HWTYPE_ARM_ECAT_IO_MODULE:		
		return true;
		}
		return false;
    }
    
    /**
     * Tells you if this amplifier is a STX family amplifier.
     */
    public static boolean isAmpSTX(short hwType){
		switch (hwType) {
		case HWTYPE_STX:
		case HWTYPE_STX_OBS:
		return true;
		}
		return false;
    }
    
    /**
     * Tells you if the amplifier is a stepper plus panel.
     */
    public static boolean isAmpStepperPlusPanel(short hwType){
		switch (hwType) {
		case HWTYPE_TE2:
		case HWTYPE_TP2:
		case HWTYPE_TEL:
		return true;
		}
		return false;
    }
    
    /**
     * Tells you if the amplifier is a stepper plus module.
     */
    public static boolean isAmpStepperPlusModule(short hwType){
		switch (hwType) {
		case HWTYPE_SEM:
		case HWTYPE_SE2:
		case HWTYPE_SP2:
		case HWTYPE_SPM:
		case HWTYPE_SE4:
		case HWTYPE_SP4:
		return true;
		}
		return false;
    }
    
    public static boolean isAmpEthercat(short hwType){
		switch (hwType) {
		case HWTYPE_ETHERCAT:
		case HWTYPE_ETHERCAT_OBS:
		// The EtherCAT I/O module is matched here too, so a true result does not by itself mean
		// the device is a drive.
		case HWTYPE_ARM_ECAT_IO_MODULE:
		// Every XEL code, obsolete and -R included, is treated as EtherCAT.
		case HWTYPE_XEL_OBS:
		case HWTYPE_XEL:
		case HWTYPE_XEL_R_OBS:
		case HWTYPE_XEL_R:
		case HWTYPE_AEM_OBS:
		case HWTYPE_AEM:
		case HWTYPE_AE2:
		case HWTYPE_SEM:
		case HWTYPE_SE2:
		case HWTYPE_XE2:
		case HWTYPE_XE2_R:
		case HWTYPE_800_1770:
		case HWTYPE_800_1782:
		case HWTYPE_BE2:
		case HWTYPE_BE2_R:
		case HWTYPE_TE2:
		case HWTYPE_BEL:
		case HWTYPE_BEL_R:
		case HWTYPE_TEL:
		case HWTYPE_SE4:
		case HWTYPE_801_1827:
		case HWTYPE_XEC:
		case HWTYPE_XEC_NA:
		case HWTYPE_XEC_ER:
		case HWTYPE_XEC_R:
		case HWTYPE_XEC_NSK:
		case HWTYPE_ME3:
		case HWTYPE_ME4:
		case HWTYPE_GEM:
		case HWTYPE_GEM_R:
		case HWTYPE_AEV:
		case HWTYPE_NEP:
		case HWTYPE_801_1903:
		case HWTYPE_801_1904:
		case HWTYPE_IES:
		case HWTYPE_NES:
		case HWTYPE_IEL:
		case HWTYPE_XES:
		return true;
		}
		return false;
    }

    public static boolean isAmpMacro(short hwType){
			switch (hwType) {
			case HWTYPE_MACRO:
			case HWTYPE_MACRO_OBS:
			case HWTYPE_MACRO_V1:
			// These four codes also return true from isAmpTypePlus, so a code can be both MACRO
			// and Plus.
			case HWTYPE_XML:
			case HWTYPE_XML_R:
			case HWTYPE_XM2:
			case HWTYPE_BML:
				return true;
			}
			return false;
    	}
    
    public static boolean isAmpThreeAxis(short hwType){
		// The answer comes from getAxisCountFromHWtype, not from a fixed list. Any code for which
		// it reports 3 qualifies.
		if (getAxisCountFromHWtype(hwType) == 3) {
			return true;
		}
		return false;
    }
    
    public static boolean isAmpFourAxis(short hwType){
		// As with three axes, only the reported axis count decides, here exactly 4.
		if (getAxisCountFromHWtype(hwType) == 4) {
			return true;
		}
		return false;
    }
    
    public static boolean isAmpTolomatic(short hwType){
    	if (hwType == HWTYPE_TOLOMATIC) return true;
    	return false;
    }

    public static boolean isAmp800_1514(short hwType){
    	if (hwType == HWTYPE_800_1514) return true;
		return false;
    }

    public static boolean isAmp800_1610(short hwType){
    	if (hwType == HWTYPE_800_1610) return true;
		return false;
    }
    
    public static boolean isAmpJunus(short hwType){
    	if (hwType == 256) return true;
    	return false;
    }
    
    /* XTL UV PWM */
    public static boolean isAmpXtlUvPwm(short hwType){
    	if (hwType == HWTYPE_XTL_UVPWM) return true;
    	return false;
    }
    
    /**
     * Tells you if the amplifier is a StepNet panel.
     */
    public static boolean isAmpStepnetPanel(short hwType){
		switch (hwType) {
		case 577:
		case 578:
		return true;
		}
		return false;
    }

    
    /**
     * Return true if amplifier type is M series. 
     * 
     * @return True if amplifier is type M.
     */
    public static boolean isAmpMseries(short hwType){
		switch (hwType) {
		case HWTYPE_ME3:
		case HWTYPE_MP3:
		case HWTYPE_ME4:
		case HWTYPE_MP4:
		return true;
		}

		return false;
    }
    
    
    /**
     * Return true if the amplifier is a stepper amplifier outside the M series.
     */
    public static boolean isAmpPureStepper(short hwType){
		// All four M-series codes are also in isAmpStepper. Without this check they would count as
		// pure steppers.
		if (isAmpMseries(hwType)) return false;
		else return isAmpStepper(hwType);
    }
    
    /**
     * Return true if the amplifier is a stepper amplifier.
     */
    public static boolean isAmpStepper(short hwType){
    	switch (hwType) {
    	case 576:
    	case 577:
    	case 578:
    	case 579:
		case HWTYPE_STX:
		case HWTYPE_STX_OBS:
		// The three-axis code and both STX codes count as steppers here, besides the 576 to 579
		// range.
		case HWTYPE_3_AXIS:
    	case HWTYPE_SEM:
    	case HWTYPE_SPM:
    	case HWTYPE_SE2:
    	case HWTYPE_SP2:
    	case HWTYPE_TE2:
    	case HWTYPE_TP2:
    	case HWTYPE_TEL:
    	case HWTYPE_SP4:
    	case HWTYPE_SE4:
		case HWTYPE_ME3:
		case HWTYPE_MP3:
		case HWTYPE_ME4:
		case HWTYPE_MP4:
		// 800-1857 is listed here but not in isAmpMseries, so isAmpPureStepper returns true for
		// it.
		case HWTYPE_800_1857:
			return true;
		}
    	
    	return false;
    }
	
	public static boolean isAmpAcjSinCos(short hwType) {
		if (hwType == HWTYPE_ACJ_SINCOS) return true;
		return false;
	}
	

}
