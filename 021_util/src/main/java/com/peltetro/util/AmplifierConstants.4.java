package com.peltetro.util;

/*
 * This holds an Amplifier's Constants for comparison
 */

public class AmplifierConstants {
    /**
     * Hardware-type codes are 16-bit values compared as Java short against the hWType argument of
     * the predicates below. Each _STRING field gives the display name for the code above it. All
     * codes here are below 0x7FFF, so none is negative.
     */
    public static final short HWTYPE_XM2 = 0x1170;
    public static String HWTYPE_XM2_STRING = "XM2";
    public static final short HWTYPE_XM2_R = 0x1178;
    public static String HWTYPE_XM2_R_STRING = "XM2-R";
    public static final short HWTYPE_BML = 0x1180;
    public static String HWTYPE_BML_STRING = "BML";
    public static final short HWTYPE_XEC = 0x11B0;
    public static final String HWTYPE_XEC_STRING = "XEC";
    public static final short HWTYPE_XEC_R = 0x11B8;
    public static final String HWTYPE_XEC_R_STRING = "XEC-R";
    public static final short HWTYPE_XEC_NSK = 0x11B9;
    public static final String HWTYPE_XEC_NSK_STRING = "XEC-NSK";
    public static final short HWTYPE_XPC = 0x11C0;
    public static final String HWTYPE_XPC_STRING = "XPC";
    public static final short HWTYPE_XPC_R = 0x11C8;
    public static final String HWTYPE_XPC_R_STRING = "XEC-R";
    public static final short HWTYPE_ME3 = 0x11D0;
    public static final String HWTYPE_ME3_STRING = "ME3";
    public static final short HWTYPE_MP3 = 0x11E0;
    public static final String HWTYPE_MP3_STRING = "MP3";
    public static final short HWTYPE_MP4 = 0x1200;
    public static String HWTYPE_MP4_STRING = "MP4";
    public static String HWTYPE_ME4_STRING = "ME4";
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
    /**
     * 0x2060 and 0x2330 both map to the name "XTL". The name alone does not identify the code, and
     * isAmpXTL accepts both.
     */
    public static final short HWTYPE_XTL_LC = 0x2060;
    public static String HWTYPE_XTL_LC_STRING = "XTL";
  	
    // Amplifier operating modes
    public final static short AMP_MODE_NORMAL = 0;
    /**
     * Operating mode values run 0 to 2. -1 marks a mode that is not known and lies outside that
     * range.
     */
    public final static short AMP_OPMODE_BOOT = 1;
    public final static short OPMODE_NORMAL_IOMODULE = 2;
    public final static short AMP_MODE_UNKNOWN = -1;
    
    
    /**
     * Determine if this amplifier is 800-1610
     * 
     * @param hWType
     * @return true if it is
     */
    public static boolean isAmp800_1610( short hWType ) {
        // Exact match on one code with no masking. 0x213 is a different type and returns false
        // here.
        if ( hWType == 0x212 )  return true;
        return false; 
    }  
    
    /**
     * Determine if this amplifier is Junus
     * 
     * @param hWType
     * @return true if it is
     */
    public static boolean isAmpJunus( short hWType ) {
        if ( hWType == 0x0100 )  return true;
        return false; 
    }   
    
    /**
     * Determine if this amplifier is 800-1514
     * 
     * @param hWType
     * @return true if it is
     */
    public static boolean isAmp800_1514( short hWType ) {
        if ( hWType == 0x300 )  return true;
        return false; 
    } 

    /**
     * Determine if this amplifier is an Accelnet Micro Panel
     * 
     * @param hWType
     * @return true if it is
     */
    public static boolean isAmpAccelnetMicroPanel( short hWType ) {
        switch( hWType ) {
        // Both codes are in the isAmpType807 list. 0x211 is also a resolver type.
        case 0x209:
        case 0x211:
            return true;
        } // switch   
        
        return false; 
    } 
    
    /**
     * Determine if this amplifier is an Accelnet Micro Module
     * 
     * @param hWType
     * @return true if it is
     */
    public static boolean isAmpAccelnetMicroModule( short hWType ) {
        switch( hWType ) {
        // 0x208 and 0x20C are 807 codes. 0x3F0 is an ARM code, and fileAmpIsDirectReplacemnt lets
        // 0x20C and 0x3F0 replace each other.
        case 0x0208:
        case 0x020C:
        case 0x03F0:
            return true;
        } // switch   
        
        return false; 
    } 
    
    /**
     * Determine if this amplifier is from the Accelus Family
     * 
     * @param hWType
     * @return true if it is
     */
    public static boolean isAmpAccelus( short hWType ) {
        switch( hWType ) {
        case 0:
        case 1:
        case 2:
            return true;
        } // switch   
        
        return false; 
    } 
    
    /**
     * Determine if this amplifier is a Xenus Plus EtherCAT
     * 
     * @param hWType
     * @return true if it is
     */
    public static boolean isAmpXenusPlusEcat( short hWType ) {
        switch( hWType ) {
        // These four codes are a subset of both isAmpXenusPlus and isAmpEthercat. Keep the lists
        // in step when adding a code.
        case 0x1000:
        case 0x1001:
        case 0x1008:
        case 0x1009:
            return true;
        } // switch   
        
        return false; 
    } 
    
    
    /**
     * Determine if this amplifier is a Xenus Plus
     * 
     * @param hWType
     * @return true if it is
     */
    public static boolean isAmpXenusPlus( short hWType ) {
        switch( hWType ) {
        case 0x1000:
        case 0x1001:
        case 0x1008:
        case 0x1009:
        case 0x1010:
        case 0x1018:
        case 0x1020:
        case 0x1028:
            return true;
        } // switch   
        
        return false; 
    }  
    
    /**
     * Determine if this amplifier is a Cyclone 5 based drive
     * 
     * @param hWType
     * @return true if it is
     */
    public static boolean isAmpCyclone5( short hWType ) {
        switch( hWType ) {
        // Every code here also appears in isAmpTypePlus. The five Xenus Compact codes from
        // isAmpXenusCompact are included.
        case 0x1190:
        // xec
        case 0x11b0:
        // xec-r
        case 0x11b8:
        // xec-nsk
        case 0x11B9:
        // xpc
        case 0x11c0:
        // xpc-r
        case 0x11c8:
        // me3
        case 0x11d0:
        // mp3
        case 0x11e0: 
        // GEM
        case 0x1240:
        // GEM-R
        case 0x1248:
        // GPM
        case 0x1250:
        // GPM-R
        case 0x1258:
            return true;
        } // switch  
        
        return false; 
    }  
    
    /**
     * Determine if this amplifier is an 803 type
     * 
     * @param hWType
     * @return true if it is
     */
    public static boolean isAmpType803( short hWType ) {
        switch( hWType ) {
        case 0:
        case 1:
        case 2:
        // 256 is 0x100, the same code isAmpJunus tests. The other three codes are exactly
        // isAmpAccelus's 0, 1 and 2.
        case 256:
            return true;
        } // switch   
        
        return false; 
    }   
    
    /**
     * Determine if this amplifier is an 807 type
     * 
     * @param hWType
     * @return true if it is
     */
    public static boolean isAmpType807( short hWType ) {
        switch( hWType ) {
        case 0x0200:
        case 0x0201:
        case 0x0202:
        case 0x0203:
        case 0x0204:
        case 0x0205:
        case 0x0206:
        case 0x0207:
        case 0x0208:
        case 0x0209:
        case 0x020A:
        case 0x020B:
        case 0x020C:
        case 0x020E:
        case 0x020F:
        case 0x0210:
        case 0x0211:
        case 0x0212:
        case 0x0213:
        case 0x0240:
        case 0x0241:
        case 0x0242:
        case 0x0243:
            return true;
        } // switch   
        
        return false; 
    }
    
    /**
     * Determine if this amplifier is an 8367 type
     * 
     * @param hWType
     * @return true if it is
     */
    public static boolean isAmpType8367( short hWType ) {
        switch( hWType ) {
        case 0x0300:
        case 0x0310:
        case 0x0320:
        case 0x0330:
        case 0x0331:
        case 0x0340:
        case 0x0350:
        case 0x0351:
        case 0x0360:
        case 0x0370:
        case 0x0380:
        case 0x0381:
        case 0x0390:
        case 0x0391:
        case 0x0392:
        case 0x03A0:
        case 0x03A1:
        case 0x03B1:
        case 0x03C0:
        case 0x03D0:
        case 0x03E0:
        case 0x0400:
            return true;
        } // switch   
        
        return false; 
    }
    
    /**
     * Determine if this amplifier is a Donut type
     * 
     * @param hWType
     * @return true if it is
     */
    public static boolean isAmpTypeDonut( short hWType ) {
        switch( hWType ) {
        case 0x2040:
            return true;
        } // switch   
        
        return false; 
    }
    
    /**
     * Determine if this amplifier is a Kollmorgen type
     * 
     * @param hWType
     * @return true if it is
     */
    public static boolean isAmpTypeKollmorgen( short hWType ) {
        switch( hWType ) {
        case 0x2000:
        case 0x2010:
        case 0x2020:
        case 0x2030:
            return true;
        } // switch   
        
        return false; 
    }
    
    /**
     * Determine if this amplifier is an ARM type
     * 
     * @param hWType
     * @return true if it is
     */
    public static boolean isAmpTypeARM( short hWType ) {
        switch( hWType ) {
        // Includes the 0x2000 through 0x2030 Kollmorgen codes, the 0x2040 Donut code and the 0x404
        // ARM IO module. A type can therefore be ARM and one of those at once.
        case 0x0314:
        case 0x0324:
        case 0x0334:
        case 0x0335:
        case 0x0344:
        case 0x0354:
        case 0x0364:
        case 0x0374:
        case 0x03A4:
        case 0x03A5:
        case 0x03A6:
        case 0x03C4:
        case 0x03D4:
        case 0x03E4:
        case 0x03F0:
        case 0x0404:
        case 0x2000:
        case 0x2010:
        case 0x2020:
        case 0x2030:
        case 0x2040:
        case 0x2050:
        case 0x2060:
        case 0x2330:
            return true;
        } // switch   
        
        return false; 
    }
    
    /**
     * Determine if this amplifier is a Plus type
     * 
     * @param hWType
     * @return true if it is
     */
    public static boolean isAmpTypePlus( short hWType ) {
        switch( hWType ) {
        case 0x1000:
        case 0x1001:
        case 0x1008:
        case 0x1009:
        case 0x1010:
        case 0x1018:
        case 0x1020:
        case 0x1028:
        case 0x1030:
        case 0x1031:
        case 0x1040:
        case 0x1050:
        case 0x1060:
        case 0x1070:
        case 0x1080:
        case 0x1090:
        case 0x10A0:
        case 0x10B0:
        case 0x10B8:
        case 0x10B9:
        case 0x10BA:
        case 0x10C0:
        case 0x10C8:
        case 0x10D0:
        case 0x10D8:
        case 0x10E0:
        case 0x10E8:
        case 0x10F0:
        case 0x1100:
        case 0x1110:
        case 0x1118:
        case 0x1120:
        case 0x1128:
        case 0x1130:
        case 0x1150:
        case 0x1170:
        case 0x1178:
        case 0x1180:
        case 0x1190:
        case 0x11A0:
        case 0x11B0:
        case 0x11B8:
        case 0x11B9:
        case 0x11C0:
        case 0x11C8:
        case 0x11D0:
        case 0x11E0:
        case 0x11F0:
        case 0x1200:
        case 0x1220:
        case 0x1230:
        case 0x1240:
        case 0x1248:
        case 0x1250:
        case 0x1258:
        case 0x1260:
        case 0x1270:
            return true;
        } // switch   
        
        return false; 
    }
    
    /**
     * Determine if this amplifier is an IO module
     * 
     * @param hWType
     * @return true if it is
     */
    public static boolean isAmpTypeIOModule( short hWType ) {
        switch( hWType ) {
        // 0x404 is also the only code isArmIOModule accepts, so every ARM IO module is an IO
        // module.
        case 0x0400:
        case 0x0404:
            return true;
        } // switch   
        
        return false; 
    }
    
    /**
     * Determine if this amplifier is an ARM IO module
     * 
     * @param hWType
     * @return true if it is
     */
    public static boolean isArmIOModule( short hWType ) {
        switch( hWType ) {
        case 0x0404:
            return true;
        } // switch   
        
        return false; 
    }
    
    /**
     * Determine if this amplifier is an ACJ with sin/cos
     * 
     * @param hWType
     * @return true if it is
     */
    public static boolean isAmpAcjSinCos( short hWType ) {
        if ( hWType == 0x210 ) return true;
        return false;
    }
    
    /**
     * Determine if this amplifier is an Accelnet
     * 
     * @param hWType
     * @return true if it is
     */
    public static boolean isAmpAccelnet( short hWType ) {
        switch( hWType ) {
        // Every code here is also in the isAmpType807 list.
        case 0x0200:
        case 0x0202:
        case 0x0203:
        case 0x020A:
        case 0x020B:
        case 0x020F:
        case 0x0213:
            return true;
        } // switch  
        
        return false; 
    } 
    
    /**
     * Determine if this amplifier is EtherCAT
     * 
     * @param hWType
     * @return true if it is
     */
    public static boolean isAmpEthercat( short hWType ) {
        switch( hWType ) {
        // Of the 801 codes, only 0x2020 and 0x2030 are listed. 0x2000 and 0x2010 return false.
        case 0x0380:
        case 0x0381:
        case 0x1000:
        case 0x1001:
        case 0x1008:
        case 0x1009:
        case 0x1030:
        case 0x1031:
        case 0x1050:
        case 0x1070:
        case 0x1090:
        case 0x10B0:
        case 0x10B8:
        case 0x10B9:
        case 0x10BA:
        case 0x10C0:
        case 0x10C8:
        case 0x10F0:
        case 0x1110:
        case 0x1118:
        case 0x1130:
        case 0x1190:
        case 0x11A0:
        // xec
        case 0x11B0:
        // xec-r
        case 0x11B8:
        // xec-nsk
        case 0x11B9:
        // me3
        case 0x11d0: 
        case 0x11F0:
        // GEM
        case 0x1240:
        // GEM-R
        case 0x1248:
        // AEV
        case 0x1260:
        // 801-1903
        case 0x2020:
        // 801-1904
        case 0x2030:
        // IES
        case 0x2050:
            return true;
        } // switch   
        
        return false; 
    }    
    
    /**
     * Determine if this amplifier has three axes
     * 
     * @param hWType
     * @return true if it has
     */
    public static boolean isAmpThreeAxis( short hWType ) {
        // Tests for a count of exactly 3. Any other result from getAxisCountFromHWtype gives
        // false.
        if ( getAxisCountFromHWtype(hWType) == 3 )  return true;
        return false; 
    }
    
    /**
     * Determine if this amplifier has four axes
     * 
     * @param hWType
     * @return true if it has
     */
    public static boolean isAmpFourAxis( short hWType ) {
        // Tests for a count of exactly 4. Any other result gives false.
        if ( getAxisCountFromHWtype(hWType) == 4 )  return true;
        return false; 
    }
    
    /**
     * This will only tell you if this is a Tolomatic amplifier
     * 
     * @param hWType
     * @return true if it is
     */
    public static boolean isAmpTolomatic( short hWType ) {
        // 960 decimal is 0x3C0. That code is also in the isAmpType8367 list as 0x03C0.
        if ( hWType == 960 )  return true;
        return false; 
    } 

    /**
     * Determine if this amplifier is a Macro amplifier
     * 
     * @param hWType
     * @return true if it is
     */
    public static boolean isAmpMacro( short hWType ) {
        switch( hWType ) {
        // The list includes XM2 (0x1170) but not XM2-R (0x1178). It also covers all three isAmpAMP
        // codes 0x390 through 0x392.
        case 0x0390:
        case 0x0391:
        case 0x0392:
        case 0x1010:
        case 0x1018: 
        // XM2
        case 0x1170:
        // BML
        case 0x1180:
            return true;
        } // switch   
        
        return false; 
    } 

    
    
    /**
     * Determine if this amplifier is amp stepper
     * 
     * @param hWType
     * @return true if it is
     */
    public static boolean isAmpStepper( short hWType ) {
        switch( hWType ) {
        // This is a superset of isAmpStepnetPanel, isAmpStepperPlusPanel, isAmpStepperPlusModule
        // and isAmpSTX. A code added to one of those should be added here too.
        case 0x0240:
        case 0x0241:
        case 0x0242:
        case 0x0243:
        case 0x0350:
        case 0x0351:
        case 0x03B1:
        case 0x1070:
        case 0x1080:
        case 0x1090:
        case 0x10A0:
        case 0x10F0:
        case 0x1100:
        case 0x1130:
        case 0x1150:
        case 0x1190:
        case 0x11D0:
        case 0x11E0:
        case 0x11F0:
        case 0x1200:
        case 0x1220:
            return true;
        } // switch   
        
        return false; 
    }

    
    /**
     * Determine if this amplifier is MSeries
     * 
     * @param hWType
     * @return true if it is
     */
    public static boolean isAmpMseries( short hWType ) {
        switch( hWType ) {
        // me3
        case 0x11d0: 
        // mp3
        case 0x11e0: 
        case 0x11f0:
        // mp4
        case 0x1200:
            return true;
        } // switch   
        
        return false; 
    } 
    
    /**
     * Determine if this amplifier is Stepnet Panel
     * 
     * @param hWType
     * @return true if it is
     */
    public static boolean isAmpStepnetPanel( short hWType ) {
        switch( hWType ) {
        case 0x0241:
        case 0x0242:
            return true;
        } // switch  
        
        return false; 
    }
    
    /**
     * Determine if this amplifier is amp stepper plus Panel
     * 
     * @param hWType
     * @return true if it is
     */
    public static boolean isAmpStepperPlusPanel( short hWType ) {
        switch( hWType ) {
        case 0x10F0:
        case 0x1100:
        case 0x1130:
            return true;
        } // switch   
        
        return false; 
    }  
    
    /**
     * Determine if this amplifier is amp stepper plus Module
     * 
     * @param hWType
     * @return true if it is
     */
    public static boolean isAmpStepperPlusModule( short hWType ) {
        switch( hWType ) {
        case 0x1070:
        case 0x1080:
        case 0x1090:
        case 0x10A0:
        case 0x1150:
        case 0x1190:
            return true;
        } // switch   
        
        return false; 
    }    
    
    /**
     * Determine if this amplifier is the STX
     * 
     * @param hwType
     * @return true if it is
     */
    public static boolean isAmpSTX( short hwType ) {
        switch( hwType ) {
        case 0x350:
        case 0x351:
            return true;
        } // switch   
        
        return false; 
    } 
       
    
    /**
     * Determine if this amplifier is an XTL UV or PWM
     * 
     * @param hwType
     * @return true if it is
     */
    public static boolean isAmpXtlUvPwm( short hwType ) {
        switch( hwType ) {
        case 0x331:
            return true;
        } // switch   
        
        return false; 
    }        
    
    /**
     * Determine if this amplifier is a Xenus
     * 
     * @param hWType
     * @return true if it is
     */
    public static boolean isAmpXenus( short hWType ) {
        switch( hWType ) {
        // Same four codes as isAmpXSL. The two lists need to stay in step.
        case 0x0201:
        case 0x0205:
        case 0x0207:
        case 0x020E:
            return true;
        } // switch   
        
        return false; 
    }
    
    /**
     * Determine if this amplifier is a Xenus with resolver
     * 
     * @param hWType
     * @return true if it is
     */
    public static boolean isAmpXenusResolver( short hWType ) {
        switch( hWType ) {
        // 0x204 and 0x206 are also the isAmpXSL_R codes. All four codes here are in
        // isAmpResolverType.
        case 0x0204:
        case 0x0206:
        case 0x0320:
        case 0x0340:
            return true;
        } // switch   
        
        return false; 
    }
    
    /**
     * Determine if this amplifier is a resolver type
     * 
     * @param hWType
     * @return true if it is
     */
    public static boolean isAmpResolverType( short hWType ) {
        switch( hWType ) {
        // This is a superset of isAmpXenusResolver and isAmpXSL_R. It also includes the resolver
        // variants named by the _R constants: 0x1178, 0x11B8, 0x11C8, 0x1248 and 0x1258.
        case 0x0204:
        case 0x0206:
        case 0x0211:
        case 0x0320:
        case 0x0340:
        case 0x0344:
        case 0x0360:
        case 0x0364:
        case 0x0370:
        case 0x0374:
        case 0x03D0:
        case 0x03D4:
        case 0x03E0:
        case 0x03E4:
        case 0x1008:
        case 0x1009:
        case 0x1018:
        case 0x1028:
        case 0x10B8:
        case 0x10C8:
        case 0x10D8:
        case 0x10E8:
        case 0x1118:
        case 0x1128:
        // XM2-R
        case 0x1178:
        // xec-r
        case 0x11B8:
        // xec-nsk
        case 0x11B9:
        // xpc-r
        case 0x11C8:
        // GEM-R
        case 0x1248:
        // GPM-R
        case 0x1258:
            return true;
        } // switch   
        
        return false; 
    }
    
    /**
     * Determine if this amplifier is an XSJ
     * 
     * @param hWType
     * @return true if it is
     */
    public static boolean isAmpXSJ( short hWType ) {
        switch( hWType ) {
        // 0x340 also appears in isAmpXenusResolver, so that type answers true to both.
        case 0x0310:
        case 0x0314:
        case 0x0340:
            return true;
        } // switch   
        
        return false; 
    }
    
    /**
     * Determine if this amplifier is an XSL
     * 
     * @param hWType
     * @return true if it is
     */
    public static boolean isAmpXSL( short hWType ) {
        switch( hWType ) {
        case 0x0201:
        case 0x0205:
        case 0x0207:
        case 0x020E:
            return true;
        } // switch   
        
        return false; 
    }
    
    /**
     * Determine if this amplifier is an AEM
     * 
     * @param hWType
     * @return true if it is
     */
    public static boolean isAmpAEM( short hWType ) {
        switch( hWType ) {
        // Both codes are in the isAmpEthercat list. They are also the 0x1030/0x1031 pair used in
        // fileAmpIsDirectReplacemnt.
        case 0x1030:
        case 0x1031:
            return true;
        } // switch   
        
        return false; 
    }
    
    /**
     * Determine if this amplifier is a Xenus Compact
     * 
     * @param hWType
     * @return true if it is
     */
    public static boolean isAmpXenusCompact( short hWType ) {
        switch( hWType ) {
        // xec
        case 0x11B0:
        // xec-r
        case 0x11B8:
        // xec-nsk
        case 0x11B9:
        // xpc
        case 0x11C0:
        // xpc-r
        case 0x11C8:
            return true;
        } // switch   
        
        return false; 
    }
    
    /**
     * Determine if this amplifier is a Nano
     * 
     * @param hWType
     * @return true if it is
     */
    public static boolean isAmpNano( short hWType ) {
        switch( hWType ) {
        // AEV
        case 0x1260:
        // APV
        case 0x1270:
            return true;
        } // switch   
        
        return false; 
    }
    
    /**
     * Determine if this amplifier is AC powered
     * 
     * @param hWType
     * @return true if it is
     */
    public static boolean isAmpACpowered( short hWType ) {
        switch( hWType ) {
        // Mixed across families. Codes from the 0x2xx, 0x3xx, Plus and XTL ranges all appear, so
        // this cannot be derived from another predicate.
        case 0x0206:
        case 0x0207:
        case 0x020E:
        case 0x0310:
        case 0x0314:
        case 0x0320:
        case 0x0324:
        case 0x0330:
        case 0x0331:
        case 0x0334:
        case 0x0335:
        case 0x0340:
        case 0x0344:
        case 0x0351:
        case 0x0354:
        case 0x1001:
        case 0x1009:
        case 0x1010:
        case 0x1018:
        case 0x1020:
        case 0x1028:
        case 0x10B0:
        case 0x10B8:
        case 0x10B9:
        case 0x10BA:
        case 0x10D0:
        case 0x10D8:
        case 0x1170:
        case 0x1178:
        case 0x11B0:
        case 0x11B8:
        case 0x11B9:
        case 0x11C0:
        case 0x11C8:
        case 0x2060:
            return true;
        } // switch   
        
        return false; 
    }
    
    /**
     * Determine if this amplifier is an obsolete Xel
     * 
     * @param hWType
     * @return true if it is
     */
    public static boolean isAmpObsoleteXel( short hWType ) {
        switch( hWType ) {
        // 0x1000 and 0x1008 are half of isAmpXenusPlusEcat's four codes. 0x1001 and 0x1009 return
        // false here.
        case 0x1000:
        case 0x1008:
            return true;
        } // switch   
        
        return false; 
    }
    
    /**
     * Determine if this amplifier is an XSL-R
     * 
     * @param hWType
     * @return true if it is
     */
    public static boolean isAmpXSL_R( short hWType ) {
        switch( hWType ) {
        case 0x0204:
        case 0x0206:
            return true;
        } // switch   
        
        return false; 
    }
    
    /**
     * Determine if this amplifier is an XTL
     * 
     * @param hWType
     * @return true if it is
     */
    public static boolean isAmpXTL( short hWType ) {
        switch( hWType ) {
        // Covers both codes named "XTL" (0x2060 and 0x2330). 0x331 is also isAmpXtlUvPwm's only
        // code.
        case 0x0330:
        case 0x0331:
        case 0x0334:
        case 0x2060:
        case 0x2330:
            return true;
        } // switch   
        
        return false; 
    }
    
    /**
     * Determine if this amplifier is an XTL-R
     * 
     * @param hWType
     * @return true if it is
     */
    public static boolean isAmpXTL_R( short hWType ) {
        switch( hWType ) {
        case 0x0320:
            return true;
        } // switch   
        
        return false; 
    }
    
    /**
     * Determine if this amplifier is an AEP
     * 
     * @param hWType
     * @return true if it is
     */
    public static boolean isAmpAEP( short hWType ) {
        switch( hWType ) {
        // Both codes are in the isAmpEthercat list.
        case 0x0380:
        case 0x0381:
            return true;
        } // switch   
        
        return false; 
    }
    
    /**
     * Determine if this amplifier is an AMP
     * 
     * @param hWType
     * @return true if it is
     */
    public static boolean isAmpAMP( short hWType ) {
        switch( hWType ) {
        case 0x0390:
        case 0x0391:
        case 0x0392:
            return true;
        } // switch   
        
        return false; 
    }
    
    /**
     * Determine if this hardware type is supported
     * 
     * @param hWType
     * @return true if it is
     */
    public static boolean isHwTypeSupported( short hWType ) {
        // Exact-match list of recognised codes. Any code not listed returns false, including codes
        // other predicates in this class accept, such as 0x1178, 0x2000 through 0x2030, 0x0324 and
        // 0x0335. A new code has to be added here as well as to its family lists.
        switch( hWType ) {
        case 0:
        case 1:
        case 2:
        case 0x0100:
        case 0x0200:
        case 0x0201:
        case 0x0202:
        case 0x0203:
        case 0x0204:
        case 0x0205:
        case 0x0206:
        case 0x0207:
        case 0x0208:
        case 0x0209:
        case 0x020A:
        case 0x020B:
        case 0x020C:
        case 0x020E:
        case 0x020F:
        case 0x0210:
        case 0x0211:
        case 0x0212:
        case 0x0213:
        case 0x0240:
        case 0x0241:
        case 0x0242:
        case 0x0243:
        case 0x0300:
        case 0x0310:
        case 0x0314:
        case 0x0320:
        case 0x0330:
        case 0x0331:
        case 0x0334:
        case 0x0340:
        case 0x0350:
        case 0x0351:
        case 0x0360:
        case 0x0370:
        case 0x0380:
        case 0x0381:
        case 0x0390:
        case 0x0391:
        case 0x0392:
        case 0x03A0:
        case 0x03A1:
        case 0x03A4:
        case 0x03A5:
        case 0x03B1:
        case 0x03C0:
        case 0x03D0:
        case 0x03E0:
        case 0x03F0:
        case 0x0400:
        case 0x0404:
        case 0x1000:
        case 0x1001:
        case 0x1008:
        case 0x1009:
        case 0x1010:
        case 0x1018:
        case 0x1020:
        case 0x1028:
        case 0x1030:
        case 0x1031:
        case 0x1040:
        case 0x1050:
        case 0x1060:
        case 0x1070:
        case 0x1080:
        case 0x1090:
        case 0x10A0:
        case 0x10B0:
        case 0x10B8:
        case 0x10B9:
        case 0x10BA:
        case 0x10C0:
        case 0x10C8:
        case 0x10D0:
        case 0x10D8:
        case 0x10E0:
        case 0x10E8:
        case 0x10F0:
        case 0x1100:
        case 0x1110:
        case 0x1118:
        case 0x1120:
        case 0x1128:
        case 0x1130:
        case 0x1150:
        case 0x1170:
        case 0x1180:
        case 0x1190:
        case 0x11A0:
        case 0x11B0:
        case 0x11B8:
        case 0x11B9:
        case 0x11C0:
        case 0x11C8:
        case 0x11D0:
        case 0x11E0:
        case 0x11F0:
        case 0x1200:
        case 0x1220:
        case 0x1230:
        case 0x1240:
        case 0x1248:
        case 0x1250:
        case 0x1258:
        case 0x1260:
        case 0x1270:
        case 0x2040:
        case 0x2050:
        case 0x2060:
        case 0x2330:
            return true;
        } // switch   
        
        return false; 
    }
    

    /**
     * Determine if the firmware can be loaded into this device
     * 
     * @param fileHwType - is the hwtype of the file
     * @param thisHardwareType - is the hwtype of this hardware
     * @param fileRequiresAnalogEnc - is if the file needs an analog encoder
     * @param thisAnalogScaleSet - true means the analog encoder scale
     *        of this hardware is set
     * @return true if the file's hardware can be replaced by this hardware
     */
    public static boolean fileAmpIsDirectReplacemnt(
            short fileHwType, short thisHardwareType, boolean fileRequiresAnalogEnc, 
            boolean thisAnalogScaleSet ) {
        
        // Switches on the file's hardware type. A listed case whose test fails breaks to the final
        // return false. Any file type not listed hits default and also gives false, so a type that
        // appears only as target hardware (for example 0x11A0 or 0x10BA) is never accepted as a
        // file type.
        switch (fileHwType) {

        case 0x201:
        case 0x207:
        case 0x20E:
            // The 0x201, 0x207 and 0x20E files may go onto the four hardware codes 0x330, 0x2330,
            // 0x334 and 0x2060. Any other hardware breaks out to false.
            if( thisHardwareType != 0x330 && thisHardwareType != 0x2330 && thisHardwareType != 0x334
                    && thisHardwareType != 0x2060 ) break;
            // Hardware match alone is not enough when the file needs an analog encoder. The
            // hardware's analog scale must also be set, or the break leads to false.
            if( fileRequiresAnalogEnc ) {
                if( thisAnalogScaleSet ) return true;
                break;
            }
            return true;
        case 0x203:
        case 0x20B:
            // 0x203 and 0x20B files only go onto 0x3A0. The same analog-encoder gate applies as
            // for the 0x201 group.
            if( thisHardwareType == 0x3A0 ) {
                if( fileRequiresAnalogEnc ) {
                    if( thisAnalogScaleSet ) return true;
                    break;
                }
                return true;
            }
            break;
        case 0x206:
            // One-way. A 0x320 file is not listed and returns false on 0x206.
            if( thisHardwareType == 0x320 ) return true;
            break;
        // 0x20C and 0x3F0 accept each other in both directions (see case 0x3F0 below).
        case 0x20C:
            if( thisHardwareType == 0x3F0 ) return true;
            break;
        // 0x310 and 0x314 swap both ways. The same file and hardware code (0x310 on 0x310) returns
        // false.
        case 0x310:
            if( thisHardwareType == 0x314 ) return true;
            break;
        case 0x314:
            if( thisHardwareType == 0x310 ) return true;
            break;
        case 0x330:
            // The accepted hardware here is 0x2330, 0x334 and 0x2060. A 0x330 file on 0x330
            // hardware breaks to false, because the file's own code is not in this list.
            if( thisHardwareType != 0x2330 && thisHardwareType != 0x334 && thisHardwareType != 0x2060 ) break;
            if( fileRequiresAnalogEnc ) {
                if( thisAnalogScaleSet ) return true;
                break;
            }
            return true;
        case 0x334:
        case 0x2060:
        case 0x2330:
            // These three file codes each accept all four codes in the group, including their own.
            // For example, 0x334 on 0x334 returns true.
            if( thisHardwareType != 0x330 && thisHardwareType != 0x2330 && thisHardwareType != 0x334
                    && thisHardwareType != 0x2060 ) break;
            if( fileRequiresAnalogEnc ) {
                if( thisAnalogScaleSet ) return true;
                break;
            }
            return true;
        // The pairs 0x350/0x351, 0x380/0x381 and 0x391/0x392 each swap both ways. 0x390 has no
        // case, so a 0x390 file returns false.
        case 0x350:
            if( thisHardwareType == 0x351 ) return true;
            break;
        case 0x351:
            if( thisHardwareType == 0x350 ) return true;
            break;
        case 0x380:
            if( thisHardwareType == 0x381 ) return true;
            break;
        case 0x381:
            if( thisHardwareType == 0x380 ) return true;
            break;
        case 0x391:
            if( thisHardwareType == 0x392 ) return true;
            break;
        case 0x392:
            if( thisHardwareType == 0x391 ) return true;
            break;
        case 0x3A0:
            // 0x3A0, 0x3A4 and 0x3A5 are interchangeable. Each file code accepts the other two but
            // not itself.
            if( thisHardwareType != 0x3A4 && thisHardwareType != 0x3A5 ) break;
            return true;
        case 0x3A4:
            if( thisHardwareType != 0x3A0 && thisHardwareType != 0x3A5 ) break;
            return true;
        case 0x3A5:
            if( thisHardwareType != 0x3A0 && thisHardwareType != 0x3A4 ) break;
            return true;
        case 0x3F0:
            if( thisHardwareType == 0x20C ) return true;
            break;
        // 0x1000/0x1001 and 0x1008/0x1009 swap both ways. These four are the codes
        // isAmpXenusPlusEcat accepts.
        case 0x1000:
        	if( thisHardwareType == 0x1001 ) return true;
        	break;
        case 0x1001:
        	if( thisHardwareType == 0x1000 ) return true;
        	break;	
        case 0x1008:
        	if( thisHardwareType ==  0x1009 ) return true;
        	break;
        case 0x1009:
        	if( thisHardwareType ==  0x1008 ) return true;
        	break;	
        case 0x1030:
        	if( thisHardwareType == 0x1031 ) return true;
        	break;
        // This is one-way and does not chain. A 0x1030 file runs on 0x1031, and a 0x1031 file runs
        // on 0x11A0, but a 0x1030 file on 0x11A0 returns false.
        case 0x1031:
        	if( thisHardwareType == 0x11A0 ) return true;  
        	break;  
        // This is one-way. A 0x10BA file falls to default and returns false, even on 0x10B9
        // hardware.
        case 0x10B9:
        	if( thisHardwareType ==  0x10BA ) return true;
        	break;
        // Returns the same result as a failed case that breaks. Adding a case without a return
        // true still yields false.
        default:
            return false;
        } // switch

        // Reached only through a break from a listed case whose hardware test failed.
        return false;
    } 
    
}
