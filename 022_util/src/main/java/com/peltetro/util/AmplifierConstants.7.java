/*
 * Holds the constants and lookups that a host program uses to talk to amplifiers whose features
 * depend on hardware type and firmware version: tooltip and control-panel trace labels, numeric
 * trace-variable codes, firmware and host error codes, and per-hardware minimum firmware versions.
 * Most version lookups reduce a hardware type to its amplifier type with getAmpTypeFromHwType and
 * branch on types 2, 3 and 16. Some type-16 branches then consult a second table keyed on the full
 * hardware type. Float.MAX_VALUE marks a hardware type with no finite minimum, so any ordinary
 * version number stays below it. All members are static and hold no state.
 */
package com.peltetro.util;

/**
 * Display strings, numeric codes, and firmware version lookup methods that depend on the
 * amplifier hardware type.
 */
public class AmplifierConstants {
   
   //Tool tips
   public final static String TOOLTIP_OUTPUT_FAULT = "Fault signal is";
   public final static String TOOLTIP_OUTPUT_BRAKE = "Brake signal is";
   
   /**
    * The text of each output tooltip ends with "is" and carries no state word.
    */
   public final static String TOOLTIP_OUTPUT_CUSTOM_EVENT = "Custom event output signal is";
   public final static String TOOLTIP_OUTPUT_PWM_SYNC = "The PWM sync signal is";
   public final static String TOOLTIP_OUTPUT_PROGRAM_CONTROL = "The Program Control signal is";
   
   //Trajectory Status
   public final static String TOOLTIP_OUTPUT_CUSTOM_TRAJECTORY = "Custom trajectory status output signal is";
   //in position
   public final static String TOOLTIP_OUTPUT_CUSTOM_IN_POSITION = "Custom in position output signal is";

   // Control Panel trace variables buttons
   
   // Strings
   public static final String CTRLPNL_STR_DISABLED            = "Disabled";
   /**
    * The suffixes of these labels match those of the CTRLPNL_VAL constants below, for example
    * CTRLPNL_STR_BUS_VOLT and CTRLPNL_VAL_BUS_VOLT = 30.
    */
   public static final String CTRLPNL_STR_ACT_CUR             = "Actual Current";
   public static final String CTRLPNL_STR_MTR_POS             = "Actual Motor Position";
   public static final String CTRLPNL_STR_LD_VEL              = "Actual Load Velocity";
   public static final String CTRLPNL_STR_CMD_CUR             = "Commanded Current";
   public static final String CTRLPNL_STR_CMD_VEL             = "Commanded Velocity";
   public static final String CTRLPNL_STR_CMD_POS             = "Commanded Position";
   public static final String CTRLPNL_STR_LIM_POS             = "Limited Position";
   public static final String CTRLPNL_STR_PASSIVE_LD_POS      = "Passive Load Position";
   public static final String CTRLPNL_STR_VEL_ERR             = "Velocity Error";
   public static final String CTRLPNL_STR_FOLLOW_ERR          = "Following Error";
   public static final String CTRLPNL_STR_PROF_VEL            = "Profile Velocity";
   public static final String CTRLPNL_STR_PROF_ACC            = "Profile Acceleration";
   public static final String CTRLPNL_STR_ANALOG_CMD          = "Analog Command";
   public static final String CTRLPNL_STR_BUS_VOLT            = "Bus Voltage";
   public static final String CTRLPNL_STR_TEMP                = "Amplifier Temperature";
   public static final String CTRLPNL_STR_PHASE_ANG           = "Motor Phase Angle";
   
   // Values
   public static final short CTRLPNL_VAL_DISABLED                = -1;
   
   /**
    * Trace-variable codes are shorts, not bytes, because some exceed 127. The trailing comments
    * give the variable name each code carries. CTRLPNL_VAL_DISABLED = -1 lies outside every listed
    * code.
    */
   public static final short CTRLPNL_VAL_ACT_CUR                  = 12; // ACTUAL_CURRENT_VALUE
   public static final short CTRLPNL_VAL_ACT_VEL                  = 24; // ACTUAL_MOTOR_VELOCITY
   public static final short CTRLPNL_VAL_MTR_POS                  = 50; // ACTUAL_MOTOR_POSITION
   public static final short CTRLPNL_VAL_LD_VEL                   = 94; // LOAD_ENCODER_VELOCITY
   public static final short CTRLPNL_VAL_ACT_POS                  = 23; // ACTUAL_POSITION_VALUE
   public static final short CTRLPNL_VAL_CMD_CUR                  = 21; // COMMANDED_CURRENT_VALUE
   public static final short CTRLPNL_VAL_CMD_VEL                  = 44; // PROFILE_VELOCITY_EFFECTIVE
   public static final short CTRLPNL_VAL_CMD_POS                  = 61; // TRAJECTORY_PLANNER_OUTPUT
   public static final short CTRLPNL_VAL_LIM_POS                  = 45; // PROFILE_POSITION_EFFECTIVE
   /**
    * 274 does not fit in a byte, so the field must stay at least a short.
    */
   public static final short CTRLPNL_VAL_PASSIVE_LD_POS           = 274; //PASSIVE_LOAD_POSITION
   public static final short CTRLPNL_VAL_VEL_ERR                  = 42; // POSITION_LOOP_ERROR
   public static final short CTRLPNL_VAL_FOLLOW_ERR               = 53; // FOLLOWING_ERROR
   public static final short CTRLPNL_VAL_PROF_VEL                 = 59; // PROFILE_VELOCITY_VALUE
   public static final short CTRLPNL_VAL_PROF_ACC                 = 60; // PROFILE_ACCELERATION_VALUE
   public static final short CTRLPNL_VAL_ANALOG_CMD               = 29; // ANALOG_COMMAND
   public static final short CTRLPNL_VAL_BUS_VOLT                 = 30; // BUS_VOLTAGE_VALUE
   public static final short CTRLPNL_VAL_TEMP                     = 32; // TEMPERATURE_VALUE
   public static final short CTRLPNL_VAL_PHASE_ANG                = 176; // PHASE_ANGLE
   
   // Firmware return codes
   public static final byte SUCCESS                      = 0x0;
   /**
    * The firmware codes run from 0x0 for success upward with no gaps, ending at 0x22 in the block
    * below.
    */
   public static final byte FW_MAX_DATA                  = 0x1;
   public static final byte FW_BAD_CHECKSUM              = 0x2;
   public static final byte FW_UNKNOWN_OPCODE            = 0x3;
   public static final byte FW_NOT_ENOUGH_DATA           = 0x4;
   public static final byte FW_TOO_MUCH_DATA             = 0x5;
   public static final byte FW_FLASH_ERASE_FAIL          = 0x6;
   public static final byte FW_FLASH_WRITE_FAIL          = 0x7;
   public static final byte FW_ACCESS_BAD_MEM_PAGE       = 0x8;
   public static final byte FW_UNKNOWN_VARIABLE          = 0x9;
   public static final byte FW_DATA_OUT_OF_RANGE         = 0xa;
   public static final byte FW_MODIFY_READ_ONLY_VAR      = 0xb;
   public static final byte FW_TRACE_CHAN_OUT_OF_RANGE   = 0xc;
   public static final byte FW_UNKNOWN_TRACE_VARIABLE    = 0xd;
   public static final byte FW_UNKOWN_AXIS_STATE         = 0xe;
   public static final byte FW_VAR_NOT_ON_REQ_PAGE       = 0xf;
   public static final byte FW_ILLEGAL_CMD_FORWARDING    = 0x10;
   public static final byte FW_DATA_FLASH_FAILED_CRC     = 0x11;
   public static final byte FW_START_MOVE_WHILE_MOVING   = 0x12;
   public static final byte FW_ILLEGAL_VELOCITY_FOR_MOVE = 0x13;
   public static final byte FW_ILLEGAL_ACCEL_FOR_MOVE    = 0x14;
   public static final byte FW_ILLEGAL_DECEL_FOR_MOVE    = 0x15;
   public static final byte FW_ILLEGAL_JERK_FOR_MOVE     = 0x16;
   public static final byte FW_TRAJ_BUFFER_UNDERFLOW     = 0x17;
   public static final byte FW_TRAJ_BUFFER_OVERFLOW      = 0x18;
   public static final byte FW_BAD_TRAJ_MODE             = 0x19;
   
   /**
    * The sequence continues from 0x19, so the firmware range ends at 0x22. That end stays below
    * PC_ERROR_OFFSET.
    */
   public static final byte FW_CVM_PROG_USED             = 0x1A; 
   public static final byte FW_CVM_RUNNING               = 0x1B;
   public static final byte FW_CVM_PROG_TOO_BIG          = 0x1C;
   public static final byte FW_CVM_FILE_SYS_ERROR        = 0x1D;
   public static final byte FW_CVM_PROG_DOESNT_EXIST     = 0x1E;
   public static final byte FW_INVALID_NODE_ID           = 0x1F;
   public static final byte FW_CAN_COMM_ERROR            = 0x20;
   public static final byte FW_ASCII_PARSE_ERROR         = 0x21;
   public static final byte FW_INTERNAL_AMP_ERROR        = 0x22;
   
   // Host-side error codes
   public static final byte PC_WRITE_FAILED            = 0x64;
   /**
    * The host-side codes start at 0x64, the value of PC_ERROR_OFFSET, so they never collide with
    * the firmware codes 0x00 to 0x22. Each is a byte, so a new code above 0x7F would need a cast
    * and would read as negative.
    */
   public static final byte PC_TIMEOUT                 = 0x65;
   public static final byte PC_BAD_CHECKSUM            = 0x66;
   public static final byte PC_DATA_LENGTH_ERROR       = 0x67;
   public static final byte FIRMWARE_ERROR_STATUS      = 0x68;
   public static final byte PC_HEADER_LENGTH_ERROR     = 0x69;
   public static final byte PC_OPEN_FAILED             = 0x6A;
   public static final byte PC_RESYNCH_CMD_FAILED      = 0x6B;
   public static final byte PC_DIFFERENT_AMP           = 0x6C;
   public static final byte PC_AMP_RESET               = 0x6D;
   public static final byte PC_MAX_RETRIES            = 0x6E;
   public static final byte PC_CAN_DOWNLOAD_ERROR      = 0x6F;
   public static final byte PC_CAN_UPLOAD_ERROR        = 0x70;
   public static final byte PC_CAN_FW_MODE_CHANGE      = 0x71;
   public static final byte PC_CAN_FW_ERASE_FALIED     = 0x72;
   public static final byte PC_CAN_FW_ERROR            = 0x73;
   public static final byte PC_CAN_FW_LOAD_FILE_FAILED = 0x74;
   
   //Offset of the host error codes
   public static final byte PC_ERROR_OFFSET            = 0x64; 
   
   /**
    * Only opmodes 0 and 2 count as normal; every other value, including negatives, returns false.
    */
   public static boolean isNormalOpMode(short opmode) {
      switch (opmode) {
         case 0:
         case 2:
            return true;
      }
      return false;
   }
   
   // The amplifier type is the high byte of the hardware type
   public static short getAmpTypeFromHwType(short hwType) {
      // The short is sign-extended to int, but the 0xFF00 mask keeps only bits 8 to 15, so the
      // result is always 0 to 255. For example, 4112 is 0x1010, which masks to 0x1000 and shifts
      // to 16, while 897 is 0x0381, which gives 3.
      return (short)((hwType & 0x0000FF00) >> 8);
   }
   
   /**
    * Switches on the full hardware type, not the amplifier type. All five listed values (0x1000,
    * 0x1008, 0x1010, 0x1018, 0x1030) have high byte 0x10, so they are all amplifier type 16. Pairs
    * share a minimum version: 4096 and 4104 need 0.04, and 4112 and 4120 need 0.02.
    */
   public static float getPlusEncOptionsMinVer(short hwType) {
      switch (hwType) {
         case 4096:
         case 4104:
            return 0.04f;
         case 4112:
         case 4120:
            return 0.02f;
         case 4144:
            return 0.25f;
         default:
            return Float.MAX_VALUE;
      }
   }
   
   /**
    * The per-feature lookups that follow share one shape: take the amplifier type from the high
    * byte, return a fixed minimum firmware version for types 2 and 3, and otherwise return
    * Float.MAX_VALUE or a finer table. An explicit case 16 returning Float.MAX_VALUE behaves the
    * same as the default.
    */
   public static float getMinFwForCanNetSettings(short hwType){
      switch (getAmpTypeFromHwType(hwType)) {
         case 2:
            return 5.02f;
         case 3:
            return 0.28f;
         case 16:
            return Float.MAX_VALUE;
         default:
            return Float.MAX_VALUE;
      }
   }
   
   public static float getMinFwForCamming(short hwType){
      switch (getAmpTypeFromHwType(hwType)) {
         case 2:
            return 4.85f;
         case 3:
            return 0.55f;
         case 16:
            return Float.MAX_VALUE;
         default:
            return Float.MAX_VALUE;
      }
   }
   
   public static float getMinFwForMultiDrop(short hwType){
      switch (getAmpTypeFromHwType(hwType)) {
         case 2:
            return 4.36f;
         case 3:
            return 0.49f;
         case 16:
            return Float.MAX_VALUE;
         default:
            return Float.MAX_VALUE;
      }
      
   }
   
   public static float getMinFwForDevicenetMultiDrop(short hwType){
      switch (getAmpTypeFromHwType(hwType)) {
         case 2:
            return 5.03f;
         case 3:
            return 0.49f;
         case 16:
            return Float.MAX_VALUE;
         default:
            return Float.MAX_VALUE;
      }
      
   }
   
   /**
    * Case 16 falls through to the default, so types 16 and unknown both get Float.MAX_VALUE. Type
    * 3 gets 0.0f, a floor that every non-negative version meets.
    */
   public static float getMinFwForCanComm(short hwType){
      switch (getAmpTypeFromHwType(hwType)) {
         case 2:
            return 4.36f;
         case 3:
            return 0.0f;
         case 16:
         default:
            return Float.MAX_VALUE;
      }
   }
   
   /**
    * Types 3 and 16 share 0.0f, so any version qualifies on those types. Only type 2 needs at
    * least 4.8.
    */
   public static float getMinFwForAdvOut(short hwType){
      switch (getAmpTypeFromHwType(hwType)) {
         case 2:
            return 4.8f;
         case 3:
         case 16:
            return 0.0f;
         default:
            return Float.MAX_VALUE;
      }
   }
   
   public static float getMinFwForCurrentSlope(short hwType){
      switch (getAmpTypeFromHwType(hwType)) {
         case 2:
            return 3.36f;
         case 3:
         case 16:
            return 0.0f;
         default:
            return Float.MAX_VALUE;
      }
   }
   
   /**
    * Unlike the tables, this returns the caller's version for amplifier types below 3. For
    * example, type 2 with fwVer 4.5 gives 4.5, while type 3 or 16 gives 0.0f whatever fwVer is.
    * Types 0 and 1 also fall under the "below 3" branch.
    */
   public static float getMinStandardFeatureRev(short hwType, float fwVer) {
      if (getAmpTypeFromHwType(hwType) < 3) {
         return fwVer;
      }
      return 0.0f;
   }
   
   /**
    * Type 2 is excluded here with Float.MAX_VALUE, and type 16 has no version floor at 0.0f.
    */
   public static float getMinFwForPositionWrap(short hwType) {
      switch (getAmpTypeFromHwType(hwType)) {
         case 2:
            return Float.MAX_VALUE;
         case 3:
            return 0.41f;
         case 16:
            return 0.0f;
         default:
            return Float.MAX_VALUE;
      }
   }
   
   public static float getMinFwForMultModePort(short hwType) {
      switch (getAmpTypeFromHwType(hwType)) {
         case 2:
            return 4.68f;
         case 3:
         case 16:
            return 0.0f;
         default:
            return Float.MAX_VALUE;
      }
   }
    
   public static float getMinFwForSoftDecel(short hwType){
      switch (getAmpTypeFromHwType(hwType)) {
         case 2:
            return 4.58f;
         case 3:
            return 0.57f;
         case 16:
            return 0.17f;
         default:
            return Float.MAX_VALUE;
      }
   }
   
   public static float getMinFwForEstSine(short hwType) {
      switch (getAmpTypeFromHwType(hwType)) {
         case 2:
            return 4.7f;
         case 3:
            return 0.57f;
         case 16:
            return 0.0f;
         default:
            return Float.MAX_VALUE;
      }
   }
      
   public static float getMinFwForCmdInputLost(short hwType){
      switch (getAmpTypeFromHwType(hwType)) {
         case 2:
            return 5.36f;
         case 3:
            return 1.74f;
         case 16:
            return Float.MAX_VALUE;
         default:
            return Float.MAX_VALUE;
      }
   }

   public static float getMinFwVerForStepperPhasingError(short hwType) {
      switch (getAmpTypeFromHwType(hwType)) {
         case 2:
            return 4.66f;
         case 3:
            return 1.0f;
         case 16:
           return Float.MAX_VALUE;
         default:
            return Float.MAX_VALUE;
      }
   }

   public static float getMinFwFoLimitSwitchHoldPos(short hwType) {
      switch (getAmpTypeFromHwType(hwType)) {
         case 2:
            return 5.02f;
         case 3:
            return 0.57f;
         case 16:
            return 0.0f;
         default:
            return Float.MAX_VALUE;
      }
   }
   
   public static float getMinFwForPassiveLoadEnc(short hwType) {
      switch (getAmpTypeFromHwType(hwType)) {
         case 2:
            return 5.15f;
         case 3:
            return 0.57f;
         case 16:
            return Float.MAX_VALUE;
         default:
            return Float.MAX_VALUE;
      }
   }
   
   public static float getMinFwForHsCapture(short hwType) {
      switch (getAmpTypeFromHwType(hwType)) {
         case 2:
            return 5.12f;
         case 3:
            return 0.4f;
         case 16:
            return 0.0f;
         default:
            return Float.MAX_VALUE;
      }
   }
   
   public static float getMinFwForForceLimitReached(short hwType) {
      switch (getAmpTypeFromHwType(hwType)) {
         case 2:
            return Float.MAX_VALUE;
         case 3:
            return 1.37f;
         case 16:
            return Float.MAX_VALUE;
         default:
            return Float.MAX_VALUE;
      }
   }
   
   /**
    * For type 16 the amplifier type alone is not enough, so the answer comes from
    * getPlusPwmDeadBandMinVersion, keyed on the full hardware type.
    */
   public static float getMinFwForPwmDeadband(short hwType) {
      switch (getAmpTypeFromHwType(hwType)) {
         case 2:
            return 5.58f;
         case 3:
            return 2.03f;
         case 16:
           // A type-16 hardware type missing from that table, such as 4128 (0x1020), still ends at
           // Float.MAX_VALUE.
           return getPlusPwmDeadBandMinVersion(hwType);
         default:
            return Float.MAX_VALUE;
      }
   }
   
   /**
    * All five listed type-16 hardware types share 0.17. Any other value returns Float.MAX_VALUE,
    * even one whose high byte is 16.
    */
   public static float getPlusPwmDeadBandMinVersion(short hwType) {
      switch (hwType) {
         case 4096:
         case 4104:
         case 4112:
         case 4120:
         case 4144:
            return 0.17f;
         default:
            return Float.MAX_VALUE;
      }
   }
   
   public static float getMinFwForVelIntegralDrain(short hwType) {
      switch (getAmpTypeFromHwType(hwType)) { 
         case 2:
            return 5.18f;
         case 3:
            return 0.57f;
         case 16:
            return 0.0f;
         default:
            return Float.MAX_VALUE;
      }
      
   }  
   
   /**
    * Types 3, 16 and unknown all fall through to Float.MAX_VALUE, so only type 2, at 5.34 or
    * later, gets a finite minimum.
    */
   public static float getMinFwForStepnetHomeHardstop(short hwType) {
      switch (getAmpTypeFromHwType(hwType)) {          
         case 2:
            return 5.34f;
         case 3:  
         case 16:
         default:
            return Float.MAX_VALUE;
      }
   }
   
   public static float getMinFwForOffsetPhaseInit(short hwType) {
      switch (getAmpTypeFromHwType(hwType)) { 
         case 2:
            return 5.37f;
         case 3:
            return Float.MAX_VALUE;
         case 16:
            return 0.0f;
         default:
            return Float.MAX_VALUE;
      }
   }

   public static float getMinFwForAmpScaling(short hwType) {
      switch (getAmpTypeFromHwType(hwType)) { 
         case 2:
            return 5.47f;
         case 3:
            return 1.41f;
         case 16:
            return 0.0f;
         default:
            return Float.MAX_VALUE;
      }
   }

   /**
    * Type 2 gets Float.MAX_VALUE, type 3 needs 1.39, and type 16 defers to the hardware-type table
    * below.
    */
   public static float getMinFwForSmartEncCmds(short hwType) {
      switch (getAmpTypeFromHwType(hwType)) { 
         case 2:
            return Float.MAX_VALUE;
         case 3:
            return 1.39f;
         case 16:
            return getPlusBSmartEncCmdMinVersion(hwType);
         default:
            return Float.MAX_VALUE;
      }
   }
   /**
    * Keyed on the full hardware type. For example, 4112 gives 0.11 and 4144 gives 0.25, while an
    * unlisted type-16 value gets Float.MAX_VALUE.
    */
   public static float getPlusBSmartEncCmdMinVersion(short hwType) {
      switch (hwType) {
         case 4096:
         case 4104:
            return 0.04f;
         case 4112:
         case 4120:
            return 0.11f;
         case 4144:
            return 0.25f;
         default:
            return Float.MAX_VALUE;
      }
   }
   
   /**
    * Follows the same split as the smart encoder lookup: no finite minimum for type 2, a fixed
    * 1.89 for type 3, and a per-hardware table for type 16.
    */
   public static float getMinFwForBiSS_C_ENCODER(short hwType){
      switch (getAmpTypeFromHwType(hwType)) { 
         case 2:
            return Float.MAX_VALUE;
         case 3:
            return 1.89f;
         case 16:
            return getPlusBissCMinVersion(hwType);
         default:
            return Float.MAX_VALUE;
      }    
   }
 
   /**
    * Keyed on the full hardware type. 4096 and 4104 need 0.09, 4112 and 4120 need 0.11, and 4144
    * needs 0.25.
    */
   public static float getPlusBissCMinVersion(short hwType) {
      switch (hwType) {
         case 4096:
         case 4104:
            return 0.09f;
         case 4112:
         case 4120:
            return 0.11f;
         case 4144:
            return 0.25f;
         default:
            return Float.MAX_VALUE;
      }  
   }

   /**
    * Skips the amplifier-type step and switches on the full hardware type for both families. 897
    * (0x0381) and 913 (0x0391) are amplifier type 3 and need 2.03, and the listed type-16 values
    * need 0.15 to 0.25. Any other type-3 or type-16 hardware value gets Float.MAX_VALUE.
    */
   public static float getMinFwFor_FOR_EMULATED_SERIAL_ENCODER_OUTPUT(short hwType){
      switch (hwType) {          
         case 897:
         case 913:
            return 2.03f;
         case 4096:
         case 4104:
            return 0.15f;
         case 4112:
         case 4120:
            return 0.17f;
         case 4144:
            return 0.25f;
         default:
            return Float.MAX_VALUE;           
      }
   }
   
   /**
    * Only type 16 can get a finite minimum, and that comes from getPlusSafetyCircuitMinVersion.
    */
   public static float getMinFwForSafetyCircuit(short hwType ){
      switch (getAmpTypeFromHwType(hwType)) {
         case 2:
         case 3:
            return Float.MAX_VALUE;
         case 16:
            return getPlusSafetyCircuitMinVersion(hwType);
         default:
            return Float.MAX_VALUE;
      }
   }
   
   /**
    * 4144 is not listed, so it gets Float.MAX_VALUE even though it is type 16.
    */
   public static float getPlusSafetyCircuitMinVersion(short hwType) {
      switch (hwType) {
         case 4096:
         case 4104:
         case 4112:
         case 4120:
            return 0.2f;
         default:
            return Float.MAX_VALUE;
      }  
   }
   
   
   /**
    * Every branch returns Float.MAX_VALUE, so the result is the same for every hardware type.
    */
   public static float getMinFwForAnalogOut(short hwType ){
      switch(getAmpTypeFromHwType(hwType)){
         case 2:
            return Float.MAX_VALUE;
         case 3:
            return Float.MAX_VALUE;
         case 16:
            return Float.MAX_VALUE;
         default:
            return Float.MAX_VALUE;
      }
      
   }
   
   /**
    * Keyed on the full hardware type, with 0.1 for the four listed type-16 values and
    * Float.MAX_VALUE for the rest.
    */
   public static float getPlusAnalogOutMinVersion(short hwType) {
      switch (hwType) {
         case 4096:
         case 4104:
         case 4112:
         case 4120:
            return 0.1f;
         default:
            return Float.MAX_VALUE;
      }  
   }
   
   public static float getMinFwForAdvCanParams(short hwType) {
      switch (getAmpTypeFromHwType(hwType)) {
         case 2:
            return 5.34f;
         case 3:
         case 16:
            return Float.MAX_VALUE;
         default:
            return Float.MAX_VALUE;
      }
   }
   
   /**
    * Only type 3, at 1.09 or later, gets a finite minimum here.
    */
   public static float getMinFwForGainSched(short hwType){
      switch(getAmpTypeFromHwType(hwType)){
         case 2:
            return Float.MAX_VALUE;
         case 3:
            return 1.09f;
         case 16:
            return Float.MAX_VALUE;
         default:
            return Float.MAX_VALUE;
      }
   }
   
   /** return true if this ampType is a premium type that supports 32 bit
    * register addressing. return false if it is a basic amp that does not support
    * 32 bit addressing (even if that amp has 32 bit variables stored in low register
    * address space with 16 bit addresses)
    */
   public static boolean is32BitAddressing(short ampType){
      // Takes an amplifier type, not a hardware type, so callers must pass the result of
      // getAmpTypeFromHwType. A raw hardware type such as 4096 matches neither case and returns
      // false.
      switch (ampType) { 
         case 3:
         case 16:
            return true;
         default:
            return false;
      }
   }
   
   /**
    * Type 16 needs 0.22, type 3 needs 1.74, and type 2 gets Float.MAX_VALUE.
    */
   public static float getMinFwForTrajectoryUpdateInput( short hwType){
      switch(getAmpTypeFromHwType(hwType)){
         case 2:
            return Float.MAX_VALUE;
         case 3:
            return 1.74f;
         case 16:
            return 0.22f;
         default:
            return Float.MAX_VALUE;
      }
   }
   
   /**
    * True only for motor encoder types 11 through 15. Every type in this set also returns true
    * from encoderRequiresMotorOptionsForConfig.
    */
   public static boolean motorOptionsChangeRequiresHostConfigChange(short motorEncType){
	   switch(motorEncType){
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
    * Adds types 0 and 3 to the 11-to-15 set used by motorOptionsChangeRequiresHostConfigChange.
    */
   public static boolean encoderRequiresMotorOptionsForConfig(short motorEncType){
	   switch(motorEncType){
	   case 0:
	   case 3:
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
    * Returns a bit mask per motor encoder type. For example, 0x3 keeps the two low bits for types
    * 0 and 3, and 0x00011f1f keeps bits 0 to 4, 8 to 12 and 16 for type 11. Types without a listed
    * mask, 15 included, get Integer.MAX_VALUE, which has every bit set except the sign bit.
    */
   public static int getEncoderOptionsMask(short motorEncType){
	   switch(motorEncType){
	   case 0:
	   case 3:
		   return 0x3;
	   case 11:
		   return 0x00011f1f;
	   case 12:
		   return 0x3f;
	   case 13:
		   return 0x0011003f;
	   case 14:
		   return 0x0f00003f; 
	   default:
		   return Integer.MAX_VALUE;
	   }
   }

   /**
    * Returns a boolean, not an angle: true for motor encoder types 5 and 10 through 15, and false
    * for all others.
    */
   public static boolean getResolverPhaseAngle(short motorEncType){
	   switch(motorEncType){
	   case 5:
	   case 10:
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
     * Returns a version threshold like the getMinFw lookups: 5.15 for type 2, 0.56 for type 3,
     * 0.0f for type 16, and Float.MAX_VALUE for the rest.
     */
    public static float getPositionOutputSelectable(short hwType) {
        switch (getAmpTypeFromHwType(hwType)) {
             case 2:
                 return 5.15f;
             case 3:
                 return 0.56f;
             case 16:
                return 0.0f;
             default:
                return Float.MAX_VALUE;
        }
     }
    
    /**
     * Starts from Float.MAX_VALUE and lowers it only for type 3. The case then runs into the empty
     * default, which leaves the assigned 1.41 unchanged.
     */
    public static float getMinFwForDisableWithAcRemoved(short hwType) {
       float ver = Float.MAX_VALUE;
       switch (getAmpTypeFromHwType(hwType)) {
          case 3:
             ver = 1.41f;
          
          default:
       }
       return ver;
    }
    
    /**
     * Same shape as the previous method: only type 3, at 1.04, replaces the Float.MAX_VALUE start.
     */
    public static float getMinFwVerForResolverWithHalls(short hwType) {
       float ver = Float.MAX_VALUE;
       switch (getAmpTypeFromHwType(hwType)) {
          case 3:
             ver = 1.04f;
          
          default:
       }
       return ver;
    }
    
    /**
     * Type 3 takes the fixed 1.5. Type 16 takes its value from getPlusEncStatusMinVersion, and the
     * breaks keep the two cases apart.
     */
    public static float getMinFwVerForEncoderStatus(short hwType) {
       float ver = Float.MAX_VALUE;
       switch (getAmpTypeFromHwType(hwType)) {
          case 3:
             ver = 1.5f;
             break;
          case 16:
             ver = getPlusEncStatusMinVersion(hwType);
             break;
          default:
       }
       return ver;
    }
    
    /**
     * The four lower type-16 hardware values share 0.02, 4144 needs 0.25, and every other value
     * keeps the Float.MAX_VALUE start.
     */
    public static float getPlusEncStatusMinVersion(short hwType) {
       float ver = Float.MAX_VALUE;
       switch (hwType) {
          case 4096:
          case 4104:
          case 4112:
          case 4120:
             ver = 0.02f;
             break;
          case 4144:
             ver = 0.25f;
             break;
          default:
       }
       return ver;
    }
    
    /**
     * Types 16, 2 and unknown share the empty default and keep Float.MAX_VALUE. Only type 3 drops
     * to 2.05.
     */
    public static float getMinFwVerForPwmDigitalInputCapable(short hwType) {
       float ver = Float.MAX_VALUE;
       switch (getAmpTypeFromHwType(hwType)) {
          case 3:
             ver = 2.05f;
             break;
          case 16:
          case 2:
          default:
       }
       return ver;
    }
}
