/*
 * Converts the numeric motor, encoder and position-encoder codes of an amplifier configuration to
 * display names and back. It also holds the bit layouts of the packed encoder-option words and the
 * event-status word. Forward lookups index parallel string arrays by code and fall back to a fixed
 * entry when the code is out of range. Reverse lookups scan the same arrays case-insensitively and
 * fall back to a default code. Types 14 and 15 take their names from sub-type arrays chosen by
 * option bits, and these public arrays are the only mutable shared state.
 */
package com.peltetro.util;

public class AmplifierConstants {
    /**
     * Indexed by the low bit of a motor type value: 0 is rotary and 1 is linear.
     */
    public static final String[] MotorTypeStrings = {"Rotary", "Linear"};
    public static final String MOTOR_ENCODER_ANALOG_POT_STRING = "Analog Potentiometer";


    public static String getMotorTypeString(short type) {
        // Only bit 0 is kept, so the name depends on parity alone: 3 gives Linear and 16 gives
        // Rotary.
        type &= 0x01;
        if(type < 0 || type >= MotorTypeStrings.length)
            return "Rotary";
        return MotorTypeStrings[type];
    }  

   /**
    * Only the exact codes 48, 16 and 32 are recognized, as Brushless, Brush and Stepper Motor; any
    * other value yields Unknown Motor.
    */
   public static String getMotorFamilyString(short family) {
       String motorFamilyStr;
       switch(family) {
           case 48:
               motorFamilyStr = "Brushless";
               break;
           case 16:
               motorFamilyStr = "Brush";
               break;
           case 32:
               motorFamilyStr = "Stepper Motor";
               break;
           default:
               motorFamilyStr = "Unknown Motor";
        }   
       return motorFamilyStr;
   }   
   /**
    * Index is the motor encoder type code 0 to 15. Codes 1 and 6 are the two entries
    * isMotorEncoderTypeNone treats as none. Entries 14 and 15 are parent names whose shown text
    * normally comes from the sub-type arrays below.
    */
   public static final String[] MotorEncoderStrings = {"Primary Incremental", 
                                                       "None", "Analog", "Secondary Incremental", 
                                                       "Low Frequency Analog", "Resolver", 
                                                       "None Hall Velocity", "Analog High Speed",
                                                       "Yaskawa", "Panasonic", "SPi Command", 
                                                       "EnDat", "SSI", "BiSS", "Absolute A", 
                                                       "HD Absolute S", 
                                                      };
   /**
    * Type-14 sub-type names, indexed by the value in bits 24 to 27 of the encoder options (0 to
    * 3); index 2 can be replaced at run time by the setter below.
    */
   public static final String[] encType14Strings = {"Tamagawa Absolute A", "Panasonic Absolute A Format", "Absolute A", "Panasonic Incremental A Format"};
   // replaces the display name of the Absolute A sub type
   public static void setNikonAString(String name) {
	   // The array is shared static state, so the new name applies to every later display, name
	   // test and sub-type lookup, and convertMotorEncString, isType14Encoder and getNikonAsubType
	   // no longer recognize the old name.
	   encType14Strings[2] = name;
   }
   /**
    * Type-15 sub-type names: index 0 is absolute and 1 is incremental, matching the two HD_SYSTEMS
    * values further down.
    */
   public static final String[] encType15Strings = {"HD Absolute S", "HD Incremental"};
   
   /**
    * Parallel with legacyMotorEncoderConversionValues: the name at index i converts to the value
    * at index i, so both arrays must keep the same length and order.
    */
   public static final String[] legacyMotorEncoderStrings = {"Incremental", "None", "Analog"};
   public static final short[] legacyMotorEncoderConversionValues = {0, 1, 2};
   
   /**
    * Option word for encoder code 11: bits 0 to 4 (0x1F), bits 8 to 12 (0x1F00) and bit 16, the
    * analog selector. Here and below, _SHIFT constants are divisors, not shift counts: (options &
    * 0x1F00) / 256 brings bits 8 to 12 down to 0 to 31.
    */
   public static final int MOTOR_ENCODER_OPTION_ENDAT_BITS_MASK = 31;
   public static final int MOTOR_ENCODER_OPTION_ENDAT_TURNS_BITS_MASK = 7936;
   public static final int MOTOR_ENCODER_OPTION_ENDAT_TURNS_SHIFT = 256;
   public static final int MOTOR_ENCODER_OPTION_USE_ANALOG_ENDAT = 65536;
   /**
    * Union of the three code-11 fields: 31 + 7936 + 65536 = 73503 (0x11F1F).
    */
   public static final int MOTOR_ENCODER_OPTION_ENDAT_ALL_BITS_USED = 73503;
   public static final int MOTOR_ENCODER_OPTION_QUAD_IGNORE_ENC_LOSS = 1;
   public static final int MOTOR_ENCODER_OPTION_STX_DIFF_SINGLE_ENC = 2;
   /**
    * A-format option word: bits 0 to 5 per revolution (0x3F), multi-turn bits 8 to 12, ignore bits
    * 16 to 19 (divide by 65536) and the encoder sub-type in bits 24 to 27 (divide by 16777216).
    */
   public static final int MOTOR_ENCODER_OPTION_NIKON_A_BITS_PER_REV = 63;
   public static final int MOTOR_ENCODER_OPTION_NIKON_A_BITS_MULTI_TURN = 7936;
   public static final int MOTOR_ENCODER_OPTION_NIKON_A_MULTI_TURN_SHIFT = 256;
   public static final int MOTOR_ENCODER_OPTION_NIKON_A_IGNORE_BITS = 983040;
   public static final int MOTOR_ENCODER_OPTION_NIKON_A_IGNORE_BITS_SHIFT = 65536;
   public static final int MOTOR_ENCODER_OPTION_NIKON_A_ENCODER_TYPE = 251658240;
   public static final int MOTOR_ENCODER_OPTION_NIKON_A_ENCODER_TYPE_SHIFT = 16777216;
   public static final int MOTOR_ENCODER_OPTION_NIKON_A_ALL_BITS_USED = 251658303;
   /**
    * Sub-type field values after division by the shift. Values 0 to 3 index encType14Strings; 4
    * has no entry there and displays as index 1.
    */
   public static final int MOTOR_ENCODER_OPTION_NIKON_A_FORMAT_ENCODER_TAMAGAWA = 0;
   public static final int MOTOR_ENCODER_OPTION_NIKON_A_FORMAT_ENCODER_PANASONIC_ABSOLUTE = 1;
   public static final int MOTOR_ENCODER_OPTION_NIKON_A_FORMAT_ENCODER_NIKON = 2;
   public static final int MOTOR_ENCODER_OPTION_NIKON_A_FORMAT_ENCODER_PANASONIC_INCREMENTAL = 3;
   public static final int MOTOR_ENCODER_OPTION_NIKON_A_FORMAT_SANYO_DENKI = 4;
   /**
    * Bit 28 selects the serial bit rate: clear means 2.5 Mbit and set means 4 Mbit.
    */
   public static final int ENCODER_OPTIONS_BIT_RATE_MASK = 268435456;
   public static final int ENCODER_OPTIONS_2_5_MBIT = 0;
   public static final int ENCODER_OPTIONS_4_MBIT = 268435456;
   /**
    * Option word for encoder code 13: per-revolution and multi-turn bits sit where the A format
    * puts them, alignment bits in bits 24 to 26 (0x07000000), plus single flags at bit 16 and bit
    * 20.
    */
   public static final int MOTOR_ENCODER_OPTION_BISS_BITS_PER_REV = 63;
   public static final int MOTOR_ENCODER_OPTION_BISS_BITS_MULTI_TURN = 7936;
   public static final int MOTOR_ENCODER_OPTION_BISS_MULTI_TURN_SHIFT = 256;
   public static final int MOTOR_ENCODER_OPTION_BISS_ALIGNMENT_BITS = 117440512;
   public static final int MOTOR_ENCODER_OPTION_BISS_ALIGNMENT_BITS_SHIFT = 16777216;
   public static final int MOTOR_ENCODER_OPTION_BISSC = 65536;
   public static final int MOTOR_ENCODER_OPTION_BISS_ERRORS_ACTIVE_HIGH = 1048576;
   /**
    * Equals 63 + 65536 + 1048576: the per-revolution field plus the bit-16 and bit-20 flags; the
    * multi-turn and alignment fields are not included.
    */
   public static final int MOTOR_ENCODER_OPTION_BISS_ALL_BITS_USED = 1114175;
   /**
    * Sub-encoder values for type 15; getEncType15String shows the incremental name only for
    * exactly 1.
    */
   public static final int MOTOR_ENCODER_OPTION_HD_SYSTEMS_ABSOLUTE = 0;
   public static final int MOTOR_ENCODER_OPTION_HD_SYSTEMS_INCREMENTAL = 1;

   
   /**
    * Matches a legacy encoder name from a file against legacyMotorEncoderStrings, ignoring case,
    * and returns the paired code as text: "analog" gives "2". An unmatched name gives "1", and a
    * null name throws NullPointerException from compareToIgnoreCase.
    */
   public static String convertMotorEncoderStringsFromFile(String fileValue) {
       for(int i=0; i<legacyMotorEncoderStrings.length; i++) {
           if(legacyMotorEncoderStrings[i].compareToIgnoreCase(fileValue) == 0)
               return Short.toString(legacyMotorEncoderConversionValues[i]);
       }
       return Short.toString((short) 1);    
   }    
   

   /**
    * Zero options make a type-14 code show its first sub-type name and a type-15 code show the
    * absolute name.
    */
   public static String getMotorEncoderTypeString(short type) {
       return getMotorEncoderTypeString(type, 0);
   }
   /**
    * Out-of-range codes, negatives included, show None (index 1). Codes 14 and 15 take their name
    * from the options instead of their parent entry.
    */
   public static String getMotorEncoderTypeString(short type, int motorEncOptions) {
       if(type < 0 || type >= MotorEncoderStrings.length)
           return MotorEncoderStrings[1];
       switch(type)
       {
           case 14:
        	   return getEncType14String(motorEncOptions);
           case 15:
        	   return getEncType15String(motorEncOptions);
           default:
               return MotorEncoderStrings[type];
       }
   } 
   
   public static String getEncType14String(int motorEncOptions) {
       // Isolates bits 24 to 27 and divides them down: options 0x02000000 (33554432) give 2, the
       // replaceable third name. The mask leaves out the sign bit, so subType is always 0 to 15.
       int subType = (motorEncOptions & MOTOR_ENCODER_OPTION_NIKON_A_ENCODER_TYPE)/MOTOR_ENCODER_OPTION_NIKON_A_ENCODER_TYPE_SHIFT;
       // Sub-types 4 to 15 have no name and fall back to index 1.
       if(subType < 0 || subType >= encType14Strings.length)
           return encType14Strings[1];
       return encType14Strings[subType];
   }
   public static String getEncType15String(int subEnc) {
	   // The whole argument is compared, with no mask: 1 shows the incremental name, while 0, 3 or
	   // any other value shows the absolute name.
	   if (subEnc == 1) {
		   return encType15Strings[subEnc];
	   }
	   return encType15Strings[0];
	}
   
   public static short convertMotorEncString(String enc) {
	   // sub type names map to their parent encoder types
	   if (isType14Encoder(enc)) {
		   return 14;
	   }
	   if (isType15Encoder(enc)) {
		   return 15;
	   }
       for(short i = 0; i < MotorEncoderStrings.length; i++)
       {
           if(MotorEncoderStrings [i].compareToIgnoreCase(enc) == 0)
               return i;
       }
       // Unknown names give 0, the Primary Incremental code, not the None code 1.
       return 0; 
   }

   /**
    * Case-insensitive membership test against both type-15 names; a null type throws
    * NullPointerException.
    */
   public static boolean isType15Encoder(String type) {
	   for (int i = 0; i < encType15Strings.length; i++)
	   {
		   if(type.compareToIgnoreCase(encType15Strings[i]) == 0)
		   return true;
	   }
	   return false;
   }
   /**
    * Tests against the current type-14 names, including any replacement set for index 2; a null
    * type throws NullPointerException.
    */
   public static boolean isType14Encoder(String type) {
	   for (int i = 0; i < encType14Strings.length; i++)
	   {
		   if(type.compareToIgnoreCase(encType14Strings[i]) == 0)
		   return true;
	   }
	   return false;
   }
   /**
    * Returns the matching index already moved into bits 24 to 27, ready to OR into an options
    * word: index 3 gives 50331648 (0x03000000), which getEncType14String divides back to 3. No
    * match returns -1, which has every bit set, so callers must test for it before combining.
    */
   public static int getNikonAsubType(String encType) {
	   for (int i = 0; i < encType14Strings.length; i++)
	   {
		   if(encType.compareToIgnoreCase(encType14Strings[i]) == 0)
		   return i*MOTOR_ENCODER_OPTION_NIKON_A_ENCODER_TYPE_SHIFT;
	   }
	   return -1;
   }
   
   /**
    * Codes 11 to 13 are always absolute, and 15 and every other code are not. Type 14 is absolute
    * for every sub-type except 3, so options 0x03000000 give false and 0x04000000 give true.
    */
   public static boolean isMotorEncoderTypeAbsolute(short motorEncoder, int motorEncoderOption) 
   {
       switch(motorEncoder)
       {
           case 11:
           case 12:
           case 13:
               return true;
           case 14:
        	   int subType = (motorEncoderOption & MOTOR_ENCODER_OPTION_NIKON_A_ENCODER_TYPE)/MOTOR_ENCODER_OPTION_NIKON_A_ENCODER_TYPE_SHIFT;
        	   if (subType == MOTOR_ENCODER_OPTION_NIKON_A_FORMAT_ENCODER_PANASONIC_INCREMENTAL)
        		   return false; // incremental type
        	   return true;
           default:
               return false;
       }   
   }  

   
   /**
    * Index is the position encoder code 0 to 5, matching the POSITION_ENCODER_* constants; None
    * sits at 0 here but at 1 in MotorEncoderStrings.
    */
   public static final String[] PositionEncoderStrings = {"None", 
                                                          "Primary Incremental", 
                                                          "Analog", "Secondary Incremental", 
                                                          "Low Frequency Analog", 
                                                          "Resolver"};
   
   /**
    * A position-encoder value packs the encoder code in bits 0 to 3 (mask 15), the linear flag in
    * bit 4 (16) and the passive flag in bit 5 (32).
    */
   public static final short POSITION_ENCODER_TYPE_ROTARY = 0;
   public static final short POSITION_ENCODER_TYPE_LINEAR = 16;
   private static final String POSITION_ENCODER_TYPE_ROTARY_STRING = "Rotary";
   private static final String POSITION_ENCODER_TYPE_LINEAR_STRING = "Linear";
   public static final short POSITON_ENCODER_TYPE_MASK = 16;
   public static final short POSITON_ENCODERS_MASK = 15;
   public static final short POSITION_ENC_ACTIVE_PASSIVE_MASK = 32;
   public static final short POSITION_ENC_ACTIVE = 0;
   public static final short POSITION_ENC_PASSIVE = 32;
   /**
    * Hall wiring codes 0 to 5, one for each order of the U, V and W signals.
    */
   public static final short HALL_WIRING_UVW = 0;
   public static final short HALL_WIRING_UWV = 1;
   public static final short HALL_WIRING_VUW = 2;
   public static final short HALL_WIRING_VWU = 3;
   public static final short HALL_WIRING_WVU = 4;
   public static final short HALL_WIRING_WUV = 5;
   public static final short HOST_STATE_BASIC_SETUP = 0;
   public static final short HOST_STATE_MOTOR_ENC = 1;
   public static final short HOST_STATE_FINAL = 2;
   public static final int PHASING_MICOSTEP_MAX_LIMIT = 360;
   public static final int PHASING_MICOSTEP_MIN_LIMIT = 10;
   public static final int VIRTUAL_MAX_CVM_MEMORY = 6080;
   /**
    * One bit per output, bit 0 for output 1 through bit 5 for output 6, for testing a packed
    * output-state word.
    */
   public static final short OUTPUT_1_STATE_MASK = 1;
   public static final short OUTPUT_2_STATE_MASK = 2;
   public static final short OUTPUT_3_STATE_MASK = 4;
   public static final short OUTPUT_4_STATE_MASK = 8;
   public static final short OUTPUT_5_STATE_MASK = 16;
   public static final short OUTPUT_6_STATE_MASK = 32;
   public static final String DEFAULT_BEAN_FOLDER = "CvmLib";
   public static final String REQUIRED_CVM_LIBRARY = "CopleyCvmLib.jar";
   
   /**
    * Case-insensitive reverse of PositionEncoderStrings. Unknown names give 0 (None), and Primary
    * Incremental gives 1 here, while convertMotorEncString gives 0 for the same text. A null
    * posEnc throws NullPointerException.
    */
   public static short convertPosEncString(String posEnc) {
       for(short i = 0; i < PositionEncoderStrings.length; i++) {
           if(PositionEncoderStrings [i].compareToIgnoreCase(posEnc) == 0)
               return i;
       }
       return 0;    
   }      
   /**
    * Position encoder codes equal to the indexes of PositionEncoderStrings; POSITION_ENCODER_MASK
    * keeps bits 0 to 3 of a packed value.
    */
   public static final short POSITION_ENCODER_NONE = 0;
   public static final short POSITION_ENCODER_PRIMARY_INCREMENTAL = 1;
   public static final short POSITION_ENCODER_ANALOG = 2;
   public static final short POSITION_ENCODER_SECONDARY_INCREMENTAL = 3;
   public static final short POSITION_ENCODER_LOW_FREQUENCY_ANALOG = 4;
   public static final short POSITION_ENCODER_RESOLVER = 5;
   public static final short POSITION_ENCODER_MASK = 0x000F;
   
   /**
    * Same texts as PositionEncoderStrings entries 0 to 5; the lookup methods read the array, not
    * these constants.
    */
   public static final String POSITION_ENCODER_NONE_STRING = "None";
   public static final String POSITION_ENCODER_PRIMARY_INCREMENTAL_STRING = "Primary Incremental";
   public static final String POSITION_ENCODER_ANALOG_STRING = "Analog";
   public static final String POSITION_ENCODER_SECONDARY_INCREMENTAL_STRING = "Secondary Incremental";
   public static final String POSITION_ENCODER_LOW_FREQUENCY_ANALOG_STRING = "Low Frequency Analog";
   public static final String POSITION_ENCODER_RESOLVER_STRING = "Resolver";
   
   public static final short ANALOG_ENCODER_EXT_RANGE_MINIMUM = 0;
   public static final short ANALOG_ENCODER_EXT_RANGE_MAXIMUM = 10;
   
   
   
   /**
    * Expects the bare code, so a packed value must first be masked with POSITION_ENCODER_MASK: 17
    * (linear plus primary incremental) is out of range and shows None.
    */
   public static String getPositionEncoderTypeString(short type) {
       if(type < 0 || type >= PositionEncoderStrings.length)
           return PositionEncoderStrings[0];
       return PositionEncoderStrings[type];
   }   
   
   /**
    * True only for codes 2 and 4, the two analog entries of PositionEncoderStrings.
    */
   public static boolean isPositionEncoderAnalogType(short type)
   {
       switch(type)
       {
           case POSITION_ENCODER_ANALOG:
           case POSITION_ENCODER_LOW_FREQUENCY_ANALOG:
               return true;
           default:
               return false;
       }
   }
    
   /**
    * True only for type codes 4, 5 and 10.
    */
   public static boolean isEncoderNonInterpolatedAnalogType(short type) {
       switch(type) {
           case 4:
           case 5:
           case 10:
               return true;
           default:
               return false;
       }           
   }  
   
   /**
    * True for codes 2 and 7, the Analog and Analog High Speed motor encoder entries. Unlike the
    * two-argument form it ignores options, so code 11 never counts.
    */
   public static boolean isEncoderAnalogType(short type) {
       switch(type) 
       {
           case 2:
           case 7:
               return true;
       }
       return false;
       
   }

   public static boolean isEncoderAnalogType(short type, int motorOptions) {
       switch(type) 
       {
           case 2:
           case 7:
               return true;
           case 11:
        	   // Code 11 counts as analog only with bit 16 set; otherwise control leaves the
        	   // switch and reaches the false return. Options 0x1F give false and 0x10000 give
        	   // true.
        	   if ((motorOptions & MOTOR_ENCODER_OPTION_USE_ANALOG_ENDAT) == MOTOR_ENCODER_OPTION_USE_ANALOG_ENDAT)
        		   return true;
       }
       return false;
       
   }  
   
   /**
    * True for codes 11 to 15 whatever the options, so an incremental type-14 sub-type still
    * returns true.
    */
   public static boolean isSerialEncoderEmulationType(short type) {
       switch(type) {
           case 11:
           case 12:
           case 13:
           case 14:
           case 15:
               return true;
           default:
               return false;
       }         
   } 

   /**
    * Codes 1 and 6 are the None and None Hall Velocity entries of MotorEncoderStrings.
    */
   public static boolean isMotorEncoderTypeNone(short encType) {
       if(encType == 1 || encType == 6)
           return true;
       return false;
   } 
   
   public static String getPositionEncRotaryLinearString(short posEnc) {
       // Only bit 4 decides, and the encoder code and passive bit are ignored: 17 and 48 read
       // Linear, and 32 reads Rotary.
       if((posEnc & POSITON_ENCODER_TYPE_MASK) == POSITION_ENCODER_TYPE_LINEAR)
           return POSITION_ENCODER_TYPE_LINEAR_STRING;
       return POSITION_ENCODER_TYPE_ROTARY_STRING;
       
   }    

    
    /**
     * The whole value is compared with 0, with no mask, so a value carrying only flags, such as 16
     * or 32, counts as set.
     */
    public static boolean isPositionEncoderSet(short posEnc) {
        if(posEnc == POSITION_ENCODER_NONE)
            return false;
        return true;
    }   
    
    /**
     * Event-status word with one flag per bit, from bit 0 (0x1) to bit 30 (0x40000000); each flag
     * is labelled by the same index in SCOPE_EVENT_STATUS_STRINGS.
     */
    public static final int NO_EVENTS_SELECTED = 0x00000000;
    public static final int SHORT_CIRCUIT = 0x00000001;
    public static final int AMPLIFIER_OVER_TEMPERATURE = 0x00000002;
    public static final int OVER_VOLTAGE = 0x00000004;
    public static final int UNDER_VOLTAGE = 0x00000008;
    public static final int MOTOR_TEMPERATURE = 0x00000010;
    public static final int FEEDBACK_ERROR = 0x00000020;
    public static final int MOTOR_PHASING_ERROR = 0x00000040;
    public static final int CURRENT_OUTPUT_LIMITED = 0x00000080;
    public static final int VOLTAGE_OUTPUT_LIMITED = 0x00000100;
    public static final int POSITIVE_LIMIT_SWITCH = 0x00000200;
    public static final int NEGATIVE_LIMIT_SWITCH = 0x00000400;
    public static final int ENABLE_INPUT_NOT_ACTIVE = 0x00000800;
    public static final int AMP_SOFTWARE_DIASABLE = 0x00001000;
    public static final int STOPING_MOTOR = 0x00002000;
    public static final int MOTOR_BRAKE_ACTIVE = 0x00004000;
    public static final int PWM_OUTPUTS_DIASABLE = 0x00008000;
    public static final int POS_SOFTWARE_LIMIT = 0x00010000;
    public static final int NEG_SOFTWARE_LIMIT = 0x00020000;
    public static final int FOLLOWING_ERROR = 0x00040000;
    public static final int FOLLOWING_WARNING = 0x00080000;
    public static final int AMP_RESET = 0x00100000;
    public static final int POSITION_WRAP = 0x00200000;
    public static final int AMPLIFIER_FAULT = 0x00400000;
    public static final int VELOCITY_LIMIT = 0x00800000;
    public static final int ACCELERATION_LIMIT = 0x01000000;
    public static final int TRACKING_WINDOW_ERROR = 0x02000000;
    public static final int HOME_SWITCH_ACTIVE = 0x04000000;
    public static final int NOT_SETTLED = 0x08000000;
    public static final int VEL_TRACKING_WINDOW_ERROR = 0x10000000;
    public static final int PHASE_NOT_INITIALIZED = 0x20000000;
    public static final int COMMAND_INPUT_LOST = 0x40000000;
    

    /**
     * Display labels for the event flags; GUI_STR_IN_MOTION labels NOT_SETTLED, bit 27.
     */
    public static final String GUI_STR_SHORT_CIRCUIT = "Short Circuit";
    public static final String GUI_STR_AMPLIFIER_OVER_TEMPERATURE = "Amp Over Temperature";
    public static final String GUI_STR_OVER_VOLTAGE = "Over Voltage";
    public static final String GUI_STR_UNDER_VOLTAGE = "Under Voltage";
    public static final String GUI_STR_MOTOR_TEMPERATURE = "Motor Over Temp";
    public static final String GUI_STR_FEEDBACK_ERROR = "Feedback Error";
    public static final String GUI_STR_MOTOR_PHASING_ERROR = "Motor Phasing Error";
    public static final String GUI_STR_CURRENT_OUTPUT_LIMITED = "Current Limited";
    public static final String GUI_STR_VOLTAGE_OUTPUT_LIMITED = "Voltage Limited";
    public static final String GUI_STR_POSITIVE_LIMIT_SWITCH = "Positive Limit Switch";
    public static final String GUI_STR_NEGATIVE_LIMIT_SWITCH = "Negative Limit Switch";
    public static final String GUI_STR_ENABLE_INPUT_NOT_ACTIVE = "Amp Disabled by Hardware";
    public static final String GUI_STR_AMP_SOFTWARE_DIASABLE = "Amp Disabled by Software";
    public static final String GUI_STR_STOPING_MOTOR = "Attempting to Stop Motor";
    public static final String GUI_STR_MOTOR_BRAKE_ACTIVE = "Motor Brake Active";
    public static final String GUI_STR_PWM_OUTPUTS_DIASABLE = "PWM Outputs Disabled";
    public static final String GUI_STR_POS_SOFTWARE_LIMIT = "Positive Software Limit";
    public static final String GUI_STR_NEG_SOFTWARE_LIMIT = "Negative Software Limit";
    public static final String GUI_STR_FOLLOWING_ERROR = "Following Error";
    public static final String GUI_STR_FOLLOWING_WARNING = "Following Warning";
    public static final String GUI_STR_AMP_RESET = "Amp Reset";
    public static final String GUI_STR_POSITION_WRAP = "Position has Wrapped";
    public static final String GUI_STR_AMPLIFIER_FAULT = "Amplifier Fault";
    public static final String GUI_STR_VELOCITY_LIMIT = "Velocity Limited";
    public static final String GUI_STR_ACCELERATION_LIMIT = "Acceleration Limited";
    public static final String GUI_STR_POS_TRACKING_WINDOW = "Pos Outside of Tracking Window";
    public static final String GUI_STR_HOME_SWITCH_ACTIVE = "Home Switch Active";
    public static final String GUI_STR_IN_MOTION = "In Motion";
    public static final String GUI_STR_VEL_TRACKING_WINDOW = "Vel Outside of Tracking Window";
    public static final String GUI_STR_PHASE_NOT_INITIALIZED = "Phase not Initialized";
    public static final String GUI_STR_COMMAND_INPUT_LOST = "Command Input Fault";
    
    public static final String GUI_STR_AMP_OVER_CURRENT = "Over Current";
    public static final String GUI_STR_HARDWARE_ERROR = "Hardware Error";
    public static final String GUI_STR_NODE_GUARD_ERROR = "Node Guard Error";
    
   


    /**
     * Holds 31 labels, where index i names the flag 1 << i: index 0 is Short Circuit for 0x1 and
     * index 30 is Command Input Fault for 0x40000000, so the order must follow the flag bits.
     * Index 18 uses the text Following Error Fault instead of GUI_STR_FOLLOWING_ERROR.
     */
    public static final String[] SCOPE_EVENT_STATUS_STRINGS = {GUI_STR_SHORT_CIRCUIT,
                                                               GUI_STR_AMPLIFIER_OVER_TEMPERATURE,
                                                               GUI_STR_OVER_VOLTAGE,
                                                               GUI_STR_UNDER_VOLTAGE,
                                                               GUI_STR_MOTOR_TEMPERATURE,
                                                               GUI_STR_FEEDBACK_ERROR,
                                                               GUI_STR_MOTOR_PHASING_ERROR,
                                                               GUI_STR_CURRENT_OUTPUT_LIMITED,
                                                               GUI_STR_VOLTAGE_OUTPUT_LIMITED,
                                                               GUI_STR_POSITIVE_LIMIT_SWITCH,
                                                               GUI_STR_NEGATIVE_LIMIT_SWITCH,
                                                               GUI_STR_ENABLE_INPUT_NOT_ACTIVE,
                                                               GUI_STR_AMP_SOFTWARE_DIASABLE,
                                                               GUI_STR_STOPING_MOTOR,
                                                               GUI_STR_MOTOR_BRAKE_ACTIVE,
                                                               GUI_STR_PWM_OUTPUTS_DIASABLE,
                                                               GUI_STR_POS_SOFTWARE_LIMIT,
                                                               GUI_STR_NEG_SOFTWARE_LIMIT,
                                                               "Following Error Fault",
                                                               GUI_STR_FOLLOWING_WARNING,
                                                               GUI_STR_AMP_RESET,
                                                               GUI_STR_POSITION_WRAP,
                                                               GUI_STR_AMPLIFIER_FAULT,
                                                               GUI_STR_VELOCITY_LIMIT,
                                                               GUI_STR_ACCELERATION_LIMIT,
                                                               GUI_STR_POS_TRACKING_WINDOW,
                                                               GUI_STR_HOME_SWITCH_ACTIVE,
                                                               GUI_STR_IN_MOTION,
                                                               GUI_STR_VEL_TRACKING_WINDOW,
                                                               GUI_STR_PHASE_NOT_INITIALIZED,
                                                               GUI_STR_COMMAND_INPUT_LOST};
                                                                                              
    
    /**
     * Bit positions of the event flags, so 1 << BIT_NUM_X equals X: 1 << 9 is 0x200,
     * POSITIVE_LIMIT_SWITCH. Positions are defined only up to bit 21.
     */
    public static final short BIT_NUM_SHORT_CIRCUIT = 0;
    public static final short BIT_NUM_AMPLIFIER_OVER_TEMPERATURE = 1;
    public static final short BIT_NUM_OVER_VOLTAGE = 2;
    public static final short BIT_NUM_UNDER_VOLTAGE = 3;
    public static final short BIT_NUM_MOTOR_TEMPERATURE = 4;
    public static final short BIT_NUM_FEEDBACK_ERROR = 5;
    public static final short BIT_NUM_MOTOR_PHASING_ERROR = 6;
    public static final short BIT_NUM_CURRENT_OUTPUT_LIMITED = 7;
    public static final short BIT_NUM_VOLTAGE_OUTPUT_LIMITED = 8;
    public static final short BIT_NUM_POSITIVE_LIMIT_SWITCH = 9;
    public static final short BIT_NUM_NEGATIVE_LIMIT_SWITCH = 10;
    public static final short BIT_NUM_ENABLE_INPUT_NOT_ACTIVE = 11;
    public static final short BIT_NUM_AMP_SOFTWARE_DIASABLE = 12;
    public static final short BIT_NUM_STOPING_MOTOR = 13;
    public static final short BIT_NUM_MOTOR_BRAKE_ACTIVE = 14;
    public static final short BIT_NUM_PWM_OUTPUTS_DIASABLE = 15;
    public static final short BIT_NUM_POS_SOFTWARE_LIMIT = 16;
    public static final short BIT_NUM_NEG_SOFTWARE_LIMIT = 17;
    public static final short BIT_NUM_FOLLOWING_ERROR = 18;
    public static final short BIT_NUM_FOLLOWING_WARNING = 19;
    public static final short BIT_NUM_AMP_RESET = 20;
    public static final short BIT_NUM_POSITION_WRAP = 21;
 
   
}
