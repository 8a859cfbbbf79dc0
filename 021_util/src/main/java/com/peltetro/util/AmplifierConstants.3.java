/*
 * Collects the numeric codes that an amplifier reports, their display strings, and a few static
 * lookups over them. The float constants are minimum firmware revisions, and the short constants
 * are codes for amplifier type, boot loader, FPGA family and hardware type. The methods are
 * stateless switches that read only these static fields, so they can be called in any order.
 * isAmpCanDnetCapable passes unmatched codes on to the isAmpType helper checks. getFpgaFamilyName
 * treats any code that is not a family code as a hardware type and hands it to getAmpHardwareName.
 */
package com.peltetro.util;

/**
 * This class is just a set of constants named for a bunch of
 *  databyte values reported by some of the commands
 */
public class AmplifierConstants {
   /**
    * Revisions are float literals, and most are not exact in binary: 1.13f widened to double is
    * 1.1299999952..., not 1.13. Compare them only against a revision that was also parsed as
    * float, or a double 1.13 will test as higher than this threshold.
    */
   final static public float MIN_FW_REV_SUPPORTING_AE2 = 1.13f ;
   final static public float MIN_FW_REV_SUPPORTING_SEM = 1.15f ;
   final static public float MIN_FW_REV_SUPPORTING_AP2 = 1.27f ;
   final static public float MIN_FW_FOR_PLUS_MODULE_BISS_ENC = 1.0f ;
   final static public float MIN_FW_REV_SUPPORTING_SPM = 1.37f ;
   final static public float MIN_FW_REV_SUPPORTING_800_1857 = 1.78f ;
   final static public float MIN_FW_REV_SUPPORTING_800_1856 = 1.81f ;
   final static public float MIN_FW_REV_SUPPORTING_SP2 = 1.38f ;
   final static public float MIN_FW_REV_SUPPORTING_SE2 = 1.38f ;
   final static public float MIN_FW_REV_SUPPORTING_XE2 = 1.45f ;
   final static public float MIN_FW_REV_SUPPORTING_BE2 = 1.47f ;
   final static public float MIN_FW_REV_SUPPORTING_XE2_R = 1.5f ;
   final static public float MIN_FW_REV_SUPPORTING_800_1770 = 1.53f ;
   final static public float MIN_FW_REV_SUPPORTING_XP2 = 1.55f ;
   final static public float MIN_FW_REV_SUPPORTING_XP2_R = 1.56f ;
   final static public float MIN_FW_REV_SUPPORTING_TE2 = 1.65f ;
   final static public float MIN_FW_REV_SUPPORTING_BP2 = 1.65f ;
   final static public float MIN_FW_REV_SUPPORTING_BEL = 1.67f ;
   final static public float MIN_FW_REV_SUPPORTING_800_1782 = 1.69f ;
   final static public float MIN_FW_REV_SUPPORTING_BEL_R = 1.71f ;
   final static public float MIN_FW_REV_SUPPORTING_BE2_R = 1.8f ;
   final static public float MIN_FW_REV_SUPPORTING_TP2 = 1.76f ;
   final static public float MIN_FW_REV_SUPPORTING_BP2_R = 1.69f ;
   final static public float MIN_FW_REV_SUPPORTING_BPL = 2.01f ;
   final static public float MIN_FW_REV_SUPPORTING_BPL_R = 2.01f ;
   final static public float MIN_FW_REV_SUPPORTING_TEL = 2.01f ;
   final static public float MIN_FW_REV_SUPPORTING_SP4 = 2.07f ;
   final static public float MIN_FW_REV_SUPPORTING_XM2 = 2.15f ;
   final static public float MIN_FW_REV_SUPPORTING_801_1827 = 2.47f ;
   final static public float MIN_FW_REV_SUPPORTING_XEC = 2.55f ;
   final static public float MIN_FW_REV_SUPPORTING_XPC = 2.55f ;
   final static public float MIN_FW_REV_SUPPORTING_BML = 2.63f ;
   final static public float MIN_FW_REV_SUPPORTING_MP4 = 2.63f ;
   final static public float MIN_FW_REV_SUPPORTING_SE4 = 2.71f ;
   final static public float MIN_FW_REV_SUPPORTING_ME4 = 2.72f ;
   final static public float MIN_FW_REV_SUPPORTING_ME3 = 2.78f ;
   final static public float MIN_FW_REV_SUPPORTING_MP3 = 2.78f ;
   final static public float MIN_FW_REV_SUPPORTING_XEC_R = 2.78f ;
   final static public float MIN_FW_REV_SUPPORTING_XEC_NSK = 2.82f ;
   final static public float MIN_FW_REV_SUPPORTING_GPM = 2.89f ;
   final static public float MIN_FW_REV_SUPPORTING_GEM = 2.99f ;
   /**
    * The list is not sorted by value (this 0.27f follows 2.99f, and BE2_R at 1.8f comes before TP2
    * at 1.76f), so find a threshold by its name, never by its position.
    */
   final static public float MIN_FW_REV_SUPPORTING_801_1895 = 0.27f ;
   final static public float MIN_FW_REV_SUPPORTING_801_1896 = 1.03f ;
   final static public float MIN_FW_REV_SUPPORTING_801_1903 = 1.2f ;
   final static public float MIN_FW_REV_SUPPORTING_801_1904 = 1.2f ;
   final static public float MIN_FW_REV_SUPPORTING_800_1946 = 1.28f ;
   final static public float MIN_SUPPORTED_ARM_XSJ_FW_REV = 1.07f ;
   final static public float MIN_FW_REV_SUPPORTING_XPC_R = 3.11f ;
   final static public float MIN_FW_REV_SUPPORTING_AEV = 0.01f ;
   final static public float MIN_FW_REV_SUPPORTING_APV = 4.03f ;
   /**
    * Several of these share a value, such as 1.26f twice and 1.53f three times. They are still
    * separate constants, so editing one leaves the others unchanged.
    */
   final static public float MIN_ARM_FW_FOR_CAN_COMM = 0.04f ;
   final static public float MIN_ARM_FW_FOR_FREQ_ANALYSIS = 1.01f ;
   final static public float MIN_ARM_FW_FOR_DRIVE_CFG_FILES = 1.08f ;
   final static public float MIN_ARM_FW_FOR_INPUT_SHAPING = 1.14f ;
   final static public float MIN_ARM_FW_ENC_ERROR_FILTER_CFG = 1.26f ;
   final static public float MIN_ARM_FW_BRAKE_FOR_FAULT = 1.26f ;
   final static public float MIN_ARM_FW_SOLENDOID_PARAMS = 1.22f ;
   final static public float MIN_ARM_FOR_DYNAMIC_BRAKE_OUTPUT = 1.52f ;
   final static public float MIN_ARM_FOR_ENC_CORRECTION_TABLE = 1.53f ;
   final static public float MIN_ARM_FOR_PHASE_ADV_IN_GAIN_SCHED = 1.53f ;
   final static public float MIN_ARM_FOR_PID_IN_GAIN_SCHED = 1.53f ;

   /**
    * A single-bit value (bit 3), so it can be tested with a mask against an options word.
    */
   final static public int HW_OPTIONS_FACTORY_REGEN = 0x08 ;
   
   /**
    * getAmpTypeName has no case for the two negative codes or for AMP_TYPE_ARM_IO, so all three
    * get the name "Unknown".
    */
   final static public short AMP_TYPE_FAILED = -2 ;
   final static public short UNKNOWN_AMP = -1 ;
   final static public short AMP_TYPE_ACCELUS = 0 ;
   final static public short AMP_TYPE_JUNUS = 1 ;
   final static public short AMP_TYPE_CAN = 2 ;
   final static public short AMP_TYPE_8367 = 3 ;
   final static public short AMP_TYPE_IOMODULE = 4 ;
   /**
    * Both FPGA codes map to the same name in getAmpTypeName and getBootLoaderName.
    */
   final static public short AMP_TYPE_FPGA = 0x10 ;
   final static public short AMP_TYPE_FPGA_ALSO = 0x11 ;
   final static public short AMP_TYPE_ARM = 0x23 ;
   final static public short AMP_TYPE_ARM_IO = 0x24 ;
   
   /**
    * These start at 0x0100, above every AMP_TYPE value, which is why getBootLoaderName can accept
    * both kinds of code in one switch without duplicate labels.
    */
   final static public short BOOT_LOADER_803 = 0x0100 ;
   final static public short BOOT_LOADER_807 = 0x0101 ;
   final static public short BOOT_LOADER_8367 = 0x0102 ;

   /**
    * Family codes 0 to 4 share numbers with AMP_TYPE values and with the HWTYPE_ACCELUS codes. The
    * family-aware methods always read 0 to 4 as a family, so the same number has a different
    * meaning depending on which method receives it.
    */
   final static public short FPGA_FAMILY_MACRO = 0 ;
   final static public short FPGA_FAMILY_ECAT = 1 ;
   final static public short FPGA_FAMILY_3AXIS = 2 ;
   final static public short FPGA_FAMILY_XEL = 3 ;
   final static public short FPGA_FAMILY_XML = 4 ;

   /**
    * Display strings are not unique ("ACM", "ACK" and "ADP" each appear twice), so a string cannot
    * be mapped back to a single code.
    */
   final static public short HWTYPE_UNKNOWN = -1 ;
   final static public String HWTYPE_UNKNOWN_STRING = "Unknown" ;
   final static public short HWTYPE_ACCELUS_CARD = 0 ;
   final static public String HWTYPE_ACCELUS_CARD_STRING = "ASC" ;
   final static public short HWTYPE_ACCELUS_PANEL_NOPULLUP = 1 ;
   final static public short HWTYPE_ACCELUS_PANEL_PULLUP = 2 ;
   final static public String HWTYPE_ACCELUS_PANEL_STRING = "ASP" ;
   final static public short HWTYPE_JUNUS_PANEL = 0x100 ;
   final static public String HWTYPE_JUNUS_PANEL_STRING = "JSP" ;
   final static public short HWTYPE_ACCELNET_MODULE = 0x200 ;
   final static public String HWTYPE_ACCELNET_MODULE_STRING = "ACM" ;
   final static public short HWTYPE_ACCELNET_PANEL_OBS = 0x202 ;
   final static public short HWTYPE_ACCELNET_PANEL_0203 = 0x203 ;
   final static public short HWTYPE_ACCELNET_PANEL_020A = 0x20A ;
   final static public short HWTYPE_ACCELNET_PANEL = 0x20B ;
   final static public short HWTYPE_ACCELNET_PANEL_ISOLATED = 0x20F ;
   final static public String HWTYPE_ACCELENET_PANEL_STRING = "ACP" ;
   final static public short HWTYPE_XENUS_RESOLVER_OBSOLETE = 0x204 ;
   final static public short HWTYPE_XENUS_RESOLVER = 0x206 ;
   final static public String HWTYPE_XENUS_RESOLVER_STRING = "XSL-R" ;
   final static public short HWTYPE_XENUS_PANEL_OBSOLETE = 0x201 ;
   final static public short HWTYPE_XENUS_PANEL_OBSOLETE_1 = 0x205 ;
   final static public short HWTYPE_XENUS_PANEL_207 = 0x207 ;
   final static public short HWTYPE_800_1624 = 0x213 ;
   /**
    * The same text as HWTYPE_ACCELNET_MODULE_STRING, although the code is different.
    */
   final static public String HWTYPE_800_1624_STRING = "ACM" ;
   final static public String HWTYPE_XENUS_PANEL_STRING = "XSL" ;
   final static public short HWTYPE_XENUS_PANEL_DIFF_PWM = 0x20E ;
   final static public short HWTYPE_STEPNET_MODULE = 0x240 ;
   final static public String HWTYPE_STEPNET_MODULE_STRING = "STM" ;
   final static public short HWTYPE_STEPNET_PANEL_OBSOLETE = 0x241 ;
   final static public short HWTYPE_STEPNET_PANEL = 0x242 ;
   final static public String HWTYPE_STEPNET_PANEL_STRING = "STP" ;
   final static public short HWTYPE_STEPNET_MICRO_MODULE = 0x243 ;
   final static public String HWTYPE_STEPNET_MICRO_MODULE_STRING = "STL" ;
   final static public short HWTYPE_ACCELNET_MICRO_MODULE_OBS = 0x208 ;
   final static public short HWTYPE_ACCELNET_MICRO_MODULE = 0x20C ;
   final static public short HWTYPE_ARM_ACK = 0x3F0 ;
   final static public String HWTYPE_ACCELNET_MICRO_MODULE_STRING = "ACK" ;
   final static public short HWTYPE_ACCELNET_MICRO_PANEL = 0x209 ;

   /**
    * Check if the amplifier with the specified hardware type can do CAN/DeviceNet.
    * @param hwType hardware type code
    * @return true if capable
    */
   public static boolean isAmpCanDnetCapable(short hwType) {
      // The labels are decimal literals, while the constants are written in hex, so convert to one
      // base before adding a label. Each label must fit in a short, and a duplicate label stops
      // compilation.
      switch( hwType ) {
      case 4128 :
      case 4136 :
      case 4160 :
      case 4192 :
      case 4224 :
      case 4256 :
      case 4304 :
      case 4312 :
      case 4320 :
      case 4328 :
      case 4352 :
      case 4384 :
      case 4392 :
      case 4432 :
      case 4544 :
      case 4552 :
      case 4576 :
      case 4608 :
      case 4640 :
      case 4656 :
      case 4688 :
      case 4696 :
      case 8192 :
      case 8208 :
      case 8256 :
         return true ;
      default :
         // Reached only for codes that are not listed above. Each helper is tried in turn and the
         // first true ends the search, so their order changes only how many calls are made, not
         // the result.
         if( isAmpType807(hwType))
            return true ;
         if( isAmpType8367(hwType))
            return true ;
         if( isAmpTypeIOModule(hwType))
            return true ;
         if( isAmpTypeARM(hwType))
            return true ;
         return false ;
      }
   }

   public static String getAmpTypeName(short ampType) {
      // The labels are static final compile-time constants, which a switch on a short requires.
      // Any other code, such as AMP_TYPE_FAILED, UNKNOWN_AMP or AMP_TYPE_ARM_IO, falls to
      // "Unknown".
      switch( ampType ) {
      case AMP_TYPE_ACCELUS :
         return "Accelus" ;
      case AMP_TYPE_JUNUS :
         return "Junus" ;
      case AMP_TYPE_CAN :
         return "807 Processor" ;
      case AMP_TYPE_8367 :
         return "8367 Processor" ;
      case AMP_TYPE_IOMODULE :
         return "DSP IO Module" ;
      case AMP_TYPE_FPGA :
      case AMP_TYPE_FPGA_ALSO :
         return "Plus Family" ;
      case AMP_TYPE_ARM :
         return "ARM Processor" ;
      default :
         return "Unknown" ;
      }
   }

   public static String getBootLoaderName(short bootLdr) {
      // Accepts the FPGA amplifier-type codes as well as boot-loader codes. For example, 0x10
      // returns "Plus product" and 0x0101 returns "807 Boot Loader".
      switch( bootLdr ) {
      case AMP_TYPE_FPGA :
      case AMP_TYPE_FPGA_ALSO :
         return "Plus product" ;
      case BOOT_LOADER_803 :
         return "803 Boot Loader" ;
      case BOOT_LOADER_807 :
         return "807 Boot Loader" ;
      case BOOT_LOADER_8367 :
         return "8367 Boot Loader" ;
      default :
         return "Unknown" ;
      }
   }

   public static boolean isObsFpgaType(short type) {
      // Returns true exactly for family codes 0 to 4. Because of the shared numbers,
      // isObsFpgaType(HWTYPE_ACCELUS_CARD) is also true, since both are 0.
      switch( type ) {
      case FPGA_FAMILY_MACRO :
      case FPGA_FAMILY_ECAT :
      case FPGA_FAMILY_3AXIS :
      case FPGA_FAMILY_XEL :
      case FPGA_FAMILY_XML :
         return true ;
      default :
         return false ;
      }
   }

   public static boolean isFpgaTypeXel(short type) {
      // Mixes one family code with two hardware codes. isFpgaTypeXel(3) and isFpgaTypeXel(0x1009)
      // return true, but HWTYPE_XEL_OBS (0x1000) and HWTYPE_XEL_R_OBS (0x1008) return false.
      switch( type ) {
      case FPGA_FAMILY_XEL :
      case HWTYPE_XEL :
      case HWTYPE_XEL_R :
         return true ;
      default :
         return false ;
      }
   }

   /**
    * @param hwType type code reported for the FPGA
    * @return false if the code is one of the FPGA-only codes, true if it is a hardware type
    */
   public static boolean fpgaTypeIsHwtype(short hwType) {
      // Only the ten listed codes give false. Every other value gives true, so for example
      // HWTYPE_XEL (0x1001) counts as a hardware type while HWTYPE_XEL_OBS (0x1000) does not.
      switch( hwType ) {
      case HWTYPE_ETHERCAT_OBS :
      case HWTYPE_ETHERCAT :
      case HWTYPE_MACRO_OBS :
      case HWTYPE_MACRO :
      case HWTYPE_MACRO_V1 :
      case HWTYPE_3_AXIS :
      case HWTYPE_XEL_OBS :
      case HWTYPE_XEL_R_OBS :
      case HWTYPE_XML :
      case HWTYPE_XML_R :
         return false ;
      default :
         return true ;
      }
   }

   public static String getFpgaFamilyName(short fpgaFamily) {
      // Family codes are matched before the hardware-type fallback. getFpgaFamilyName(0) therefore
      // returns "AMP-MACRO" and never reaches getAmpHardwareName, even though HWTYPE_ACCELUS_CARD
      // is also 0.
      switch( fpgaFamily ) {
      case FPGA_FAMILY_MACRO :
         return "AMP-MACRO" ;
      case FPGA_FAMILY_ECAT :
         return "AEP-EtherCAT" ;
      case FPGA_FAMILY_3AXIS :
         return "Three Axis" ;
      case FPGA_FAMILY_XEL :
         // HWTYPE_XEL_OBS_STRING is not final, so this returns whatever that field holds when the
         // call is made.
         return HWTYPE_XEL_OBS_STRING ;
      case FPGA_FAMILY_XML :
         return "XML" ;
      default :
         // not an old family code, so treat it as a hardware type
         return getAmpHardwareName(fpgaFamily) ;
      }
   }
   
   /**
    * Declaring fields below the methods makes no difference: static initialisation finishes before
    * these static methods run from outside the class.
    */
   public static String HWTYPE_ACCELNET_MICRO_PANEL_STRING = "ACJ";
   final static public short HWTYPE_ACJ_SINCOS = 0x210;;
   final static public String HWTYPE_ACJ_SINCOS_STRING = "ACJ-S";
   final static public short HWTYPE_ACJ_INTUITIVE_SPECIAL = 0x211;
   /**
    * Shares the text "ACK" with HWTYPE_ACCELNET_MICRO_MODULE_STRING.
    */
   final static public short HWTYPE_800_1610 = 0x212;
   final static public String HWTYPE_800_1610_STRING = "ACK";
   final static public short HWTYPE_800_1514 = 0x300 ;
   final static public String HWTYPE_800_1514_STRING = "Two Axis";
   final static public short HWTYPE_XENUS_MICRO_PANEL = 0x310 ;
   /**
    * Many ARM codes sit 4 above their counterpart (0x310 and 0x314, 0x320 and 0x324, 0x331 and
    * 0x335), but not all do. HWTYPE_ADP_800_1663 (0x3A1) pairs with 0x3A6 and HWTYPE_ARM_ACK is
    * 0x3F0, so never compute one code from the other.
    */
   final static public short HWTYPE_ARM_XSJ = 0x314 ;
   final static public String HWTYPE_XENUS_MICRO_PANEL_STRING = "XSJ" ;	
   final static public short HWTYPE_XENUS_RESOLVER_XTL = 0x320 ;
   final static public short HWTYPE_ARM_XTL_R = 0x324 ;
   final static public String HWTYPE_XENUS_RESOLVER_XTL_STRING = "XTL-R" ; 
   final static public short HWTYPE_XTL = 0x330 ;
   final static public short HWTYPE_ARM_XTL = 0x334 ;
   static public String HWTYPE_XENUS_XTL_STRING = "XTL" ;		
   final static public short HWTYPE_XTL_UVPWM= 0x331 ;
   final static public short HWTYPE_ARM_XTL_UVPWM= 0x335 ;
   final static public String HWTYPE_XENUS_XTL_UV_STRING = "XTL UV Pwm" ;		

   final static public short HWTYPE_XSJ_RESOLVER = 0x340 ;
   final static public short HWTYPE_ARM_XSJ_R = 0x344 ;
   final static public String HWTYPE_XSJ_R_STRING = "XSJ-R"; 
   /**
    * HWTYPE_STX is 0x351, while its ARM code 0x354 is 4 above HWTYPE_STX_OBS (0x350), not above
    * 0x351.
    */
   final static public short HWTYPE_STX = 0x351 ;
   final static public short HWTYPE_ARM_STX = 0x354 ;
   final static public short HWTYPE_STX_OBS = 0x350 ;
   final static public String HWTYPE_STX_STRING = "STX"; 
   final static public short HWTYPE_ACJ_R = 0x360 ;
   final static public short HWTYPE_ARM_ACJ_R = 0x364 ;
   final static public String HWTYPE_ACJ_R_STRING = "ACJ-R"; 
   final static public short HWTYPE_ACK_R = 0x370 ;
   final static public short HWTYPE_ARM_ACK_R = 0x374 ;
   final static public String HWTYPE_ACK_R_STRING = "ACK-R"; 
   /**
    * The EtherCAT and MACRO codes, together with HWTYPE_3_AXIS and the XEL/XML obsolete and XML
    * codes, are the ones fpgaTypeIsHwtype rejects as hardware types.
    */
   final static public short HWTYPE_ETHERCAT_OBS = 0x380 ;
   final static public short HWTYPE_ETHERCAT = 0x381 ;
   static public String HWTYPE_ETHERCAT_STRING = "AEP" ; 
   final static public short HWTYPE_MACRO_OBS = 0x390 ;
   final static public short HWTYPE_MACRO = 0x391 ;
   final static public short HWTYPE_MACRO_V1 = 0x392 ;
   final static public String HWTYPE_MACRO_STRING = "AMP" ; 
   final static public short HWTYPE_ADP = 0x3A0 ;
   final static public short HWTYPE_ARM_ADP = 0x3A4 ;
   final static public short HWTYPE_ARM_ADP_DUAL_ANALOG = 0x3A5 ;
   static public String HWTYPE_ADP_STRING = "ADP" ; 
   final static public short HWTYPE_ADP_R = 0x3D0 ;
   final static public short HWTYPE_ARM_ADP_R = 0x3D4 ;
   static public String HWTYPE_ADP_R_STRING = "ADP-R" ;
   /**
    * Both this code and HWTYPE_ADP use the display string "ADP".
    */
   final static public short HWTYPE_ADP_800_1663 = 0x3A1 ;
   final static public short HWTYPE_ARM_ADP_800_1663 = 0x3A6 ;
   final static public String HWTYPE_ADP_800_1663_STRING = "ADP" ; 
   final static public short HWTYPE_3_AXIS = 0x3B1 ;
   final static public String HWTYPE_3_AXIS_STRING = "3 Axis" ;
   final static public short HWTYPE_TOLOMATIC = 0x3C0 ;
   final static public short HWTYPE_ARM_TOLOMATIC = 0x3C4 ;
   final static public String HWTYPE_TOLOMATIC_STRING = "800-1638" ;
   final static public short HWTYPE_ACM_R = 0x3E0 ;
   final static public short HWTYPE_ARM_ACM_R = 0x3E4 ;
   final static public String HWTYPE_ACM_R_STRING = "ACM-R" ;

   /**
    * The DSP and ARM IO module codes differ by 4 and have separate display strings.
    */
   final static public short HWTYPE_IO_MODULE = 0x400 ;
   final static public String HWTYPE_DSP_IO_MODULE_STRING = "IO Module (DSP)" ;
   final static public short HWTYPE_ARM_IO_MODULE = 0x404 ;
   final static public String HWTYPE_ARM_IO_MODULE_STRING = "IO Module (ARM)" ;

   /**
    * In this range each -R code shown is 8 above its base code: XEL 0x1001 and 0x1009, XML 0x1010
    * and 0x1018, XE2 0x10B0 and 0x10B8, BEL 0x1110 and 0x1118. Keep that gap in mind if a new pair
    * is added.
    */
   final static public short HWTYPE_XEL_OBS = 0x1000 ;
   static public String HWTYPE_XEL_OBS_STRING = "XEL Obsolete" ;
   final static public short HWTYPE_XEL = 0x1001 ;
   static public String HWTYPE_XEL_STRING = "XEL" ;
   final static public short HWTYPE_XEL_R_OBS = 0x1008 ;
   static public String HWTYPE_XEL_R_OBS_STRING = "XEL-R Obsolete" ;
   final static public short HWTYPE_XEL_R = 0x1009 ;
   static public String HWTYPE_XEL_R_STRING = "XEL-R" ;
   final static public short HWTYPE_XML = 0x1010 ;
   static public String HWTYPE_XML_STRING = "XML" ;
   final static public short HWTYPE_XML_R = 0x1018 ;
   static public String HWTYPE_XML_R_STRING = "XML-R" ;
   final static public short HWTYPE_XPL = 0x1020 ;
   static public String HWTYPE_XPL_STRING = "XPL" ;
   final static public short HWTYPE_XPL_R = 0x1028 ;
   static public String HWTYPE_XPL_R_STRING = "XPL-R" ;
   final static public short HWTYPE_AEM_OBS = 0x1030 ;
   static public String HWTYPE_AEM_OBS_STRING = "AEM Obsolete" ;
   final static public short HWTYPE_AEM = 0x1031 ;
   static public String HWTYPE_AEM_STRING = "AEM" ;
   /**
    * 0x11A0 sits out of numeric order here. Its firmware threshold is
    * MIN_FW_REV_SUPPORTING_801_1827 (2.47f).
    */
   final static public short HWTYPE_801_1827 = 0x11A0 ;
   final static public String HWTYPE_801_1827_STRING = "801-1827";

   /* Now various 4xxx values */
   final static public short HWTYPE_APM = 0x1040;
   static public String HWTYPE_APM_STRING = "APM";
   /**
    * Codes in this block are not declared in numeric order; for example, SEM (0x1070) is listed
    * before AP2 (0x1060).
    */
   final static public short HWTYPE_AE2 = 0x1050;
   static public String HWTYPE_AE2_STRING = "AE2";
   final static public short HWTYPE_SEM = 0x1070;
   static public String HWTYPE_SEM_STRING = "SEM";
   final static public short HWTYPE_AP2 = 0x1060;
   static public String HWTYPE_AP2_STRING = "AP2";
   final static public short HWTYPE_SPM = 0x1080;
   static public String HWTYPE_SPM_STRING = "SPM";
   final static public short HWTYPE_SE2 = 0x1090;
   static public String HWTYPE_SE2_STRING = "SE2";
   final static public short HWTYPE_SP2 = 0x10A0;
   static public String HWTYPE_SP2_STRING = "SP2";
   final static public short HWTYPE_XE2 = 0x10B0;
   static public String HWTYPE_XE2_STRING = "XE2";
   final static public short HWTYPE_XE2_R = 0x10B8;
   static public String HWTYPE_XE2_R_STRING = "XE2-R";
   /**
    * These two numbered codes fill 0x10B9 and 0x10BA, right after XE2_R at 0x10B8, so that part of
    * the range is taken.
    */
   final static public short HWTYPE_800_1770 = 0x10B9;
   static public String HWTYPE_800_1770_STRING = "800-1770";
   final static public short HWTYPE_800_1782 = 0x10BA;
   static public String HWTYPE_800_1782_STRING = "800-1782";
   final static public short HWTYPE_BE2 = 0x10C0;
   static public String HWTYPE_BE2_STRING = "BE2";
   final static public short HWTYPE_BE2_R = 0x10C8;
   static public String HWTYPE_BE2_R_STRING = "BE2-R";
   final static public short HWTYPE_BP2 = 0x10E0;
   static public String HWTYPE_BP2_STRING = "BP2";
   final static public short HWTYPE_BP2_R = 0x10E8;
   static public String HWTYPE_BP2_R_STRING = "BP2-R";
   final static public short HWTYPE_XP2 = 0x10D0;
   static public String HWTYPE_XP2_STRING = "XP2";
   final static public short HWTYPE_XP2_R = 0x10D8;
   static public String HWTYPE_XP2_R_STRING = "XP2-R";
   final static public short HWTYPE_TE2 = 0x10F0;
   static public String HWTYPE_TE2_STRING = "TE2";
   final static public short HWTYPE_TP2 = 0x1100;
   static public String HWTYPE_TP2_STRING = "TP2";
   final static public short HWTYPE_BEL = 0x1110;
   static public String HWTYPE_BEL_STRING = "BEL";
   final static public short HWTYPE_BEL_R = 0x1118;
   static public String HWTYPE_BEL_R_STRING = "BEL-R";
   final static public short HWTYPE_BPL = 0x1120;
   static public String HWTYPE_BPL_STRING = "BPL";
   final static public short HWTYPE_BPL_R = 0x1128;
   static public String HWTYPE_BPL_R_STRING = "BPL-R";
   final static public short HWTYPE_TEL = 0x1130;
   static public String HWTYPE_TEL_STRING = "TEL";
   /**
    * The four-series codes step unevenly (0x1150, 0x1190, 0x11F0). Their thresholds are
    * MIN_FW_REV_SUPPORTING_SP4, SE4 and ME4.
    */
   final static public short HWTYPE_SP4 = 0x1150;
   static public String HWTYPE_SP4_STRING = "SP4";
   final static public short HWTYPE_SE4 = 0x1190;
   static public String HWTYPE_SE4_STRING = "SE4";
   /**
    * Matches MIN_FW_REV_SUPPORTING_ME4 (2.72f) by name.
    */
   final static public short HWTYPE_ME4 = 0x11F0;
}
