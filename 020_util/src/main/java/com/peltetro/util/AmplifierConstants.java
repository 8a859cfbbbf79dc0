/*
 * Holds the numbers and strings used to describe amplifiers and their data: parameter ids,
 * local-variable ids, hardware and amplifier type codes, desired-state codes, event and fault bit
 * masks, bit fields of configuration words, and the display text for each. The static methods only
 * read these constants. They classify a code with switch statements, turn a code into text through
 * arrays with bounded fallbacks, and turn text back into a code by case-insensitive search. They
 * also pick a minimum firmware revision from the upper byte of a hardware type. No state is kept,
 * and the methods can be called in any order.
 */
package com.peltetro.util;

/**
 * Amplifier constants
 *
 */
public class AmplifierConstants 
{

    /*** Amplifier parameter numbers ***/
    public static final short ParamCurrentCp = 0;
    /**
     * Parameter numbers are shorts and are not contiguous: values such as 5, 6 and 8 to 11 have no
     * name here. A parameter's id must therefore be looked up by name and never computed from a
     * neighbouring id.
     */
    public static final short ParamCurrentCi = 1;
    public static final short ParamCurrentLoopProgrammedValue = 2;
    public static final short ParamCurrentActualA = 3;
    public static final short ParamCurrentActualB = 4;
    public static final short ParamCurrentCd = 7;
    
    public static final short ParamCurrentReadQaxis = 12; 
    
    public static final short ParamPWMOut = 20;
    public static final short ParamCommandedMotorCurrent = 21;
    public static final short ParamActualPosition = 23;
    public static final short ParamActualVelocity = 24;
    public static final short ParamAnalogInputScale = 25;
    public static final short ParamAnalogInputOffset = 26;
    public static final short ParamAnalogEncoderSineInput = 27;
    public static final short ParamAnalogEncoderCosineInput = 28;
    public static final short ParamAnalogRefInput = 29;
    public static final short ParamHighVoltageAtoDReading = 30;
    public static final short ParamAmplifierTemperature = 32;
    public static final short ParamCurrentIPeak = 33;
    public static final short ParamCurrentIContinuous = 34;
    public static final short ParamCurrentIPeakTime = 35;

    public static final short ParamAmpStateDesired = 36;

    public static final short ParamAnalogInputDeadband = 38;
    public static final short ParamVelocityVp = 39;
    public static final short ParamVelocityVi = 40;
    public static final short ParamVelocityLoopError = 42;
    public static final short ParamCommandedVelocity = 44;
    public static final short ParamLimitedPosition = 45;
       
    public static final short ParamVelocityLoopProgrammedValue = 47;
    public static final short ParamPositionPp = 48;
    public static final short ParamVelocityGainsScalor = 49;
    public static final short ParamMotorActualPosition = 50;
    public static final short ParamPositionVff = 51;
    public static final short ParamPositionAff = 52;
    public static final short ParamPositionLoopError = 53;
    
    public static final short ParamVelocityLoopMaxAccel = 54;
    public static final short ParamVelocityLoopMaxDecel = 55;
    
    public static final short ParamVelocityStopRate = 57;
    public static final short ParamVelocityLoopVelocityLimit = 58;
    public static final short ParamTrajectoryProfileVelocity = 59;
    public static final short ParamTrajectoryProfileAcceleration = 60;
    public static final short ParamCommandedPosition = 61;
    
    public static final short ParamVelocityTrackingWindow = 62;
    public static final short ParamVelocityTrackingWindowTime = 63;
    
    public static final short ParamMotorType = 64;
    public static final short ParamMotorManufacturer = 65;
    public static final short ParamMotorModelNumber = 66;
    public static final short ParamMotorUnits = 67;
    public static final short ParamMotorInertiaMass = 68;
    public static final short ParamMotorPoles = 69;
    public static final short ParamMotorBrake = 70;
    public static final short ParamMotorTorqueForceConst = 72;
    public static final short ParamMotorResistance = 73;
    public static final short ParamMotorInductance = 74;
    public static final short ParamMotorPeakTorqueForce = 75;
    public static final short ParamMotorContinuousTorqueForce = 76;
    public static final short ParamMotorVelocityLimit = 77;
    public static final short ParamMotorWiring = 78;
    public static final short ParamMotorHallOffset = 79;
    public static final short ParamMotorHallType = 80;
    public static final short ParamMotorBackEmfConst = 81;
    public static final short ParamMotorHallWiring = 82;
    public static final short ParamMotorBrakeActivationTime = 83;
    public static final short ParamMotorBrakeDelayTime = 84;
    public static final short ParamMotorBrakeActivationVelocity = 85;
    public static final short ParamMotor32bitBackEmfConstant = 86;
    public static final short ParamMotorMicroStepsPerRev = 87;
    public static final short ParamGearRatio = 88;
    
    public static final short ParamHallVelocityShift = 89;
        
    public static final short ParamEncoderOutputConfig = 90;
    public static final short ParamPositionEncoderCounts = 91;
    public static final short ParamPositionEncoderDirection = 92;
    public static final short ParamPositionEncoderType = 93;
    public static final short ParamPositionEncoderVelocity = 94;
    

    public static final short ParamVelocityLoopOutputFilter = 95;
    public static final short ParamMotorEncoderType = 96;
    public static final short ParamEncoderUnits = 97;
    public static final short ParamEncoderCounts = 98;
    public static final short ParamEncoderResolution = 99;
    public static final short ParamMagneticPolePairLength = 100;
    public static final short ParamEncoderDirection = 101;
    public static final short ParamAnalogEncoderShift = 103;
    
    public static final short ParamCurrentSlope = 106;
    
    public static final short ParamVelLoopCommandFilter = 107;
    public static final short ParamPositionCaptureControlRegister = 108;
    
    public static final short ParamNumberOfResolverCycles = 110;
    
    public static final short ParamPWMModeAndStatus = 111;
    /**
     * Output pins 1 to 4 use consecutive ids, so output pin n has id 111 + n; for example, pin 3
     * is 114. Ids 116 to 119 have no name.
     */
    public static final short ParamProgramOutputPin1 = 112;
    public static final short ParamProgramOutputPin2 = 113;
    public static final short ParamProgramOutputPin3 = 114;
    public static final short ParamProgramOutputPin4 = 115;
    /**
     * Input pins 1 to 8 have ids 120 to 127, so the id is 119 + n. Pins 9 to 14 continue at 208 to
     * 213, so the id is 199 + n. One formula does not cover all fourteen pins; for example, pin 8
     * is 127 but pin 9 is 208.
     */
    public static final short ParamProgramInputPin1 = 120;
    public static final short ParamProgramInputPin2 = 121;
    public static final short ParamProgramInputPin3 = 122;
    public static final short ParamProgramInputPin4 = 123;
    public static final short ParamProgramInputPin5 = 124;
    public static final short ParamProgramInputPin6 = 125;
    public static final short ParamProgramInputPin7 = 126;
    public static final short ParamProgramInputPin8 = 127;
    
    public static final short ParamAmpModelNumber = 128;
    public static final short ParamAmpSerialNumber = 129;
    
    /**
     * The AmpCharacteristic constants further down reuse the values 130, 131, 132, 136 and 137, so
     * each of these ids can be reached under two names.
     */
    public static final short ParamAmpIPeak = 130;
    public static final short ParamAmpIContinuous = 131;
    public static final short ParamAmpISense = 132;
    
    public static final short ParamPWMperiod = 133;    
    public static final short ParamServoPeriod = 134;    
 
    public static final short ParamAmpType = 135;
    
    public static final short ParamAmpIPeakTime = 136;
    public static final short ParamAmpMaxVoltage = 137;
    public static final short ParamAmpVSense = 138;
    
    public static final short ParamAmpDateCode = 141;
    public static final short ParamAmpRefScale = 142;
    public static final short ParamBaudRate = 144;
    public static final short ParamAmpMaxData = 145;
    public static final short ParamAmpName = 146;
    public static final short ParamHostConfigState = 147;
    
    public static final short ParamFirmwareVersion = 148;
    
    public static final short ParamHostConfigArray = 149;
    
    public static final short ParamFunctionGenConfig = 152;
    public static final short ParamFunctionGenFreq = 153;
    public static final short ParamFunctionGenAmplitude = 154;
    public static final short ParamFunctionGenDutyCyc = 155;
    
    public static final short ParamEventStatus = 160;
    public static final short ParamEventStatusLatched = 161;
    public static final short ParamHallInputState = 162;
    
    public static final short ParamIOLineState = 163;
    public static final short ParamAmplifierFaultLatch = 164;
  
    public static final short ParamDigitalInputPullups = 165;
    public static final short ParamExtendedIOLineState = 166;
    public static final short ParamAmplifierFaultMask = 167;
    public static final short ParamPWMInputConfig = 168;
    public static final short ParamDigitalInputScaling = 169;
    public static final short ParamOutputState = 171;    
    public static final short ParamStickyEventStatus = 172;
    
    public static final short ParamAmpHardwareType = 173;
    
    public static final short ParamCurrentLoopOffset = 174;
    
    public static final short ParamAmpOptionsConfig = 175;
    public static final short ParamMotorPhaseAngle = 176;
    
    public static final short ParamMicroStepIncrementRate = 177;
    public static final short ParamPhaseMode = 178;
    
    public static final short ParamAnalogEncScale = 179;
    
    public static final short ParamResolverPhaseAngle = 180;
    
    public static final short ParamPWMInputFrequency = 182;
    public static final short ParamSystemTime = 183;
    
    public static final short ParamSoftLimitPositive = 184;
    public static final short ParamSoftLimitNegative = 185;
    
    public static final short ParamPositionFollowingErrorLimit = 186;
    public static final short ParamPositionFollowingWarningLimit = 187;
    public static final short ParamPositionTrackingWindow = 188;
    public static final short ParamPositionTrackingWindowTime = 189;
    
    public static final short ParamHomeCurrentDelayTime = 191;
    public static final short ParamCanNodeId = 192;
    public static final short ParamCanNodeIdConfig = 193;
    public static final short ParamHomeConfig = 194;
    public static final short ParamHomeVelocityFast = 195;
    public static final short ParamHomeVelocitySlow = 196;
    public static final short ParamHomeAccelDecel = 197;
    public static final short ParamHomeOffset = 198;
    public static final short ParamHomeCurrent = 199;
    public static final short ParamTrajectoryConfig = 200;
    public static final short ParamTrajectoryStatus = 201;
    public static final short ParamTrajectoryPosition = 202;
    public static final short ParamTrajectoryMaxVelocity = 203;
    public static final short ParamTrajectoryMaxAccel = 204;
    public static final short ParamTrajectoryMaxDecel = 205;
    public static final short ParamTrajectoryMaxJerk = 206;
    public static final short ParamTrajectoryAbortDecel = 207;
    /**
     * Input pin ids resume here after 207 and do not follow from ParamProgramInputPin8 at 127.
     */
    public static final short ParamProgramInputPin9 = 208;
    public static final short ParamProgramInputPin10 = 209;
    public static final short ParamProgramInputPin11 = 210;
    public static final short ParamProgramInputPin12 = 211;
    public static final short ParamProgramInputPin13 = 212;
    public static final short ParamProgramInputPin14 = 213;
    
    public static final short ParamRegenResistance = 216;	
    public static final short ParamRegenContinuousPower = 217;	
    public static final short ParamRegenPeakPower = 218;	
    public static final short ParamRegenPeakTime = 219;	
    public static final short ParamRegenTurnOnVoltage = 220;	
    public static final short ParamRegenTurnOffVoltage = 221;
    public static final short ParamRegenResistorModelNumber = 225;
    public static final short ParamPLoopOutputScaler = 227;
    public static final short ParamPhaseInitCurrent = 228;
    public static final short ParamPhaseInitTime = 229;
    
    public static final short ParamStepperMaxVelAdjustment = 230;
    public static final short ParamStepperProportionalGain = 231;
    public static final short ParamUstepHoldingCurrent = 232;
    public static final short ParamUstepRunToHoldTime = 233;
    public static final short ParamDetentScaling = 234;
    public static final short ParamDampingScaling = 235;
    public static final short ParamDampingFilter = 236;
    public static final short ParamVoltageModeTimeDelay = 237;
    public static final short ParamStepperConfigStatus = 238;
    
    /**
     * Debounce ids run without a gap for inputs 1 to 14, so input n uses 239 + n. For example,
     * input 9 is 248, whereas input-pin ids jump after input 8.
     */
    public static final short ParamProgramInput1DebounceTime = 240;	
    public static final short ParamProgramInput2DebounceTime = 241;	
    public static final short ParamProgramInput3DebounceTime = 242;	
    public static final short ParamProgramInput4DebounceTime = 243;	
    public static final short ParamProgramInput5DebounceTime = 244;	
    public static final short ParamProgramInput6DebounceTime = 245;	
    public static final short ParamProgramInput7DebounceTime = 246;	
    public static final short ParamProgramInput8DebounceTime = 247;	
    public static final short ParamProgramInput9DebounceTime = 248;	
    public static final short ParamProgramInput10DebounceTime = 249;	
    public static final short ParamProgramInput11DebounceTime = 250;	
    public static final short ParamProgramInput12DebounceTime = 251;	
    public static final short ParamProgramInput13DebounceTime = 252;	
    public static final short ParamProgramInput14DebounceTime = 253;	
    public static final short ParamCanAddressSwitchState = 257;	
    public static final short ParamCANnetworkStatus = 258;
    public static final short ParamCANaddressInputMap = 259;
    
    public static final short ParamForcedPhaseInit = 260;
    
    public static final short ParamCammingConfig = 261;
    public static final short ParamCammingForwardDelay = 262;
    public static final short ParamCammingReverseDelay = 263;
    public static final short ParamSendPDO = 264;
    public static final short ParamCammingVelocity = 265;
    
    
    public static final short ParamExtendedFirmwareVersion = 267;
    public static final short ParamCANOpenHeartBeatTime = 268;
    public static final short ParamCANOpenNodeGuardingTime = 269;
    public static final short ParamCANOpenNodeGuardLifeTimeFactor = 270;
    public static final short ParamPassiveLoadEncPosition = 274;
    public static final short ParamVelocityViDrain = 276;
    
    public static final short ParamCanBusConfig = 289;
    
    public static final short ParamPositionWrapMotorEncoder = 291;
    public static final short ParamPositionWrapPositionEncoder = 292;
    
    /************************************/

    /* NOTE: 
     * The following parameter IDs are placeholders for local variables and are
     * not real amplifier parameters.
     * 
     * All of these parameter values must range as follows:
     * 
     *      LocalDataStartingId <= parameter ID <= LocalDataEndingId. 
     */
    public static final short LocalDataStartingId = 0x1000;
    /**
     * 0x1000 to 0x1fff is 4096 to 8191, and both bounds are inclusive. Every amplifier parameter
     * id above is at most 292, so a test against this range always tells a local id from a real
     * parameter without overlap.
     */
    public static final short LocalDataEndingId = 0x1fff;
    
    /********************************************
     * Local variables for a wait-on input event.
     *********************************************/
    public static final short LocalWaitOnInputPinNumber = 0x1000;   
    /**
     * LocalWaitOnInputPinNumber has the same value, 0x1000, as LocalDataStartingId, so the first
     * local id sits exactly on the inclusive lower bound.
     */
    public static final short LocalWaitOnInputState = 0x1001;
    public static final short LocalWaitOnInputTrigger = 0x1002;
    public static final short LocalWaitMoveDone = 0x1003;
       
    /********************************************
     * Local variables for the SetOutput cvm commands.
     *********************************************/
    public static final short LocalSetOutputPinNumber = 0x1004;
    public static final short LocalSetOutputPinState = 0x1005;      
    
    /********************************************
     * Local variables for a wait on time or a wait-for-input time out value 
     * and continue on timeout flag.
     *********************************************/
    public static final short LocalWaitDelayTime = 0x1006;                
    public static final short LocalUseTimeOut = 0x1007; 
    public static final short LocalContinue = 0x1008; 
    
    /********************************************
     * Local variables for the motion tasks of the amp.
     ********************************************/
    public static final short LocalNumBcdInputs = 0x1009; 
    public static final short LocalStartingBcdInput = 0x100A;
    public static final short LocalGoCmdInput = 0x100B;
    public static final short LocalGoCmdTrigger = 0x100C;
    /**
     * The value 0x100D is skipped, so LocalGoCmdActive is two above LocalGoCmdTrigger. Any new
     * local id must be unique and must stay between LocalDataStartingId and LocalDataEndingId.
     */
    public static final short LocalGoCmdActive = 0x100E;
    public static final short LocalIndexName = 0x100F;
    
    /******************************************
     * Local variables for the wait-for-event cvm commands.
     *******************************************/
    public static final short LocalWaitEventBitMask = 0x1010;
    public static final short LocalWaitEventLogic = 0x1011;
    public static final short LocalVelocityMoveConfig = 0x1012; 
    
    public static final short LocalPriorityCmdInput = 0x1013;
    public static final short LocalPriorityCmdActive = 0x1014;
    public static final short LocalPriorityCmdTrigger = 0x1015; 
    
    public static final short LocalIsStepper = 0x1016;
    
    public static final short LocalSequnceRegisterNumber = 0x1017;
    public static final short LocalGoRegisterNumber = 0x1018;
    
    public static final short LocalStepperProportionalGain = 0x1019;
    public static final short LocalMaxStepRate = 0x101A;
    public static final short LocalLowSpeedVel = 0x101B;
    public static final short LocalHighSpeedVel = 0x101C;
    public static final short LocalOperand1 = 0x101D;
    public static final short LocalOperand2 = 0x101E;
    public static final short LocalOperator = 0x101F;   
    public static final short LocalResult = 0x1020;   
    public static final short LocalRemainder = 0x1021; 
    public static final short LocalSequence = 0x1022; 
    public static final short LocalSetValue = 0x1023; 
    public static final short LocalUseSet = 0x1024; 
    public static final short LocalParam = 0x1025;
    public static final short LocalInputPulses = 0x1026;
    public static final short LocalOutputPulses = 0x1027;
    /**
     * LocalStep at 0x1028 (4136) is the highest local id named here. Values from 0x1029 up to
     * 0x1fff remain inside the local range.
     */
    public static final short LocalStep = 0x1028;
  
    
    
    /*************************************
     * Software Amplifier Characteristics
     *************************************/
    public static final short AmpCharacteristicIPeak = 130;
    /**
     * Each characteristic id equals a Param constant with the same number: 130 ParamAmpIPeak, 131
     * ParamAmpIContinuous, 132 ParamAmpISense, 136 ParamAmpIPeakTime and 137 ParamAmpMaxVoltage.
     */
    public static final short AmpCharacteristicIContinuous = 131;
    public static final short AmpCharacteristicMaxVoltage= 137;
    public static final short AmpCharacteristicIPeakTime= 136;
    public static final short AmpCharacteristicISense= 132;
    
    
    
    /*** Data types ***/
    public static final short AMP_DATA_TYPE_SHORT = 0;
    /**
     * Data-type codes run from 0 to 5 without gaps, so a new type takes the next free number, 6.
     */
    public static final short AMP_DATA_TYPE_INT = 1;
    public static final short AMP_DATA_TYPE_STRING = 2;
    public static final short AMP_DATA_TYPE_OUTPUT_PIN = 3;
    public static final short AMP_DATA_TYPE_FILTER = 4;
    public static final short AMP_DATA_TYPE_BOOL = 5;
    
    /*** Network Types ***/
    public static final int NETWORK_TYPE_CAN = 0;
    public static final int NETWORK_TYPE_DEVNET = 1;
    /**
     * NETWORK_TYPE_MASK keeps only bit 0, which is enough for the two network codes 0 and 1. For
     * example, a value of 3 masked gives 1, NETWORK_TYPE_DEVNET.
     */
    public static final short NETWORK_TYPE_MASK = 0x0001;
        
    /*** Minimum supported firmware versions ***/
    // accelus firmware
    public static final float MIN_SUPPORTED_ACCELUS_FW_REV = (float) 2.46;
    /**
     * Revisions are float values cast from double literals. A number like 2.46 has no exact binary
     * form, and the float and double versions differ in their low digits. Comparisons must
     * therefore be made against float values, not against double literals such as 2.46.
     */
    public static final float MIN_SUPPORTED_JUNUS_FW_REV = (float) 2.46;
    public static final float MIN_SUPPORTED_CAN_FW_REV = (float) 3.32;
    public static final float MIN_SUPPORTED_8367_FW_REV = (float)0.01;

    public static final float MIN_ACCELUS_FW_FOR_NEW_FEATURES = (float) 2.46;
    public static final float MIN_JUNUS_FW_FOR_NEW_FEATURES = (float) 2.46;
    public static final float MIN_CAN_FW_FOR_NEW_FEATURES = (float) 5.22;
    public static final float MIN_8367_FW_FOR_NEW_FEATURES = (float) 1.0;

    /**
     * getMinCANNetSettings returns MIN_8367_FW_FOR_CAN_NET_SETTINGS for any hardware-type upper
     * byte of 3 or more. getMinRevForPositionWrap returns MIN_8367_FW_FOR_POSITION_WRAP only when
     * the upper byte is exactly 3.
     */
    public static final float MIN_8367_FW_FOR_CAN_NET_SETTINGS = (float) 0.28;
    public static final float MIN_8367_FW_FOR_POSITION_WRAP = (float) 0.41;
    public static final float MIN_8367_FW_FOR_MULTIDROP = (float) 0.49;
    
    /**
     * The getMin methods return a MIN_807FW_ value when the upper byte of the hardware type is
     * below AMP_TYPE_8367, that is 0, 1 or 2. For example, getMinCammingFwVer(0x020D) gives
     * MIN_807FW_FOR_CAMMING.
     */
    public static final float MIN_807FW_ADVANCED_OUTPUTS = (float)4.80;
    public static final float MIN_807FW_FOR_CAMMING = (float)4.85;
    public static final float MIN_807FW_FOR_MULTI_DROP = (float)4.36;
    public static final float MIN_807FW_FOR_CAN_COMM = (float)4.36;
    public static final float MIN_807FW_FOR_DEVICENET_MULTIDROP = (float)5.03;
    public static final float MIN_807FW_FOR_LIMIT_SW_HOLD = (float)5.02;
    public static final float MIN_807FW_FOR_CAN_NET_SETTINGS = (float)5.02;
    public static final float MIN_807FW_FOR_PASSIVE_LOAD_ENC = (float)5.15;
    public static final float MIN_807FW_FOR_POSITION_OUTPUT_SELECTABLE = (float)5.15;
    public static final float MIN_807FW_FOR_VELOCITY_INTEGRAL_DRAIN = (float)5.18;
    public static final float MIN_807FW_FOR_EXTENDED_FW_VERSION = (float)4.94;
    public static final float MIN_807FW_FOR_MULTI_MODE_INPUT_SUPPORT = (float)4.68;
    

    /**
     * These are plain revision numbers tied to single hardware codes. For example, the 0x020E in
     * the name of MIN_FW_REV_SUPPORTING_HWTYPE_XENUS_PANEL_DIFF_PWM_0x020E is the value of
     * HWTYPE_XENUS_PANEL_DIFF_PWM.
     */
    public static final float MIN_FW_REV_SUPPORTING_XENUS_PANEL_HWTYPE_207 = (float)4.06;
    public static final float MIN_FW_REV_SUPPORTING_ACCELNET_PANEL_20B = (float)4.34;
    public static final float MIN_FW_REV_SUPPORTING_ACCELNET_MICRO_PANEL_209 = (float)4.5;
    public static final float MIN_FW_REV_SUPPORTING_ACJ_SINCOS = (float)4.86;
    public static final float MIN_FW_REV_SUPPORTING_HWTYPE_XENUS_PANEL_DIFF_PWM_0x020E = (float)4.64;
    public static final float MIN_FW_REV_SUPPORTING_XENUS_PANEL_20D_IN_3_BRANCH = (float)3.41;
    public static final float MIN_FW_REV_SUPPORTING_XENUS_PANEL_20D = (float)4.64;
    public static final float MIN_FW_REV_SUPPORTING_ACCELNET_PANEL_ISOLATED_20F = (float)4.66;
    
    
    
    // Absolute minimum revision number for features of the 800-1514 dual axis amplifier
    public static final float ABSOLUTE_MINIMUM_800_1514_FEATURES = (float) 0.01;
        
    
    /*** amp types ***/
    public static final short AMP_TYPE_FAILED = -2;
    /**
     * The negative codes mark a failed or unknown detection. They match no case in
     * isAmpNetworkCapable or getAmpTypeName, which return false and Unknown for them.
     */
    public static final short UNKNOWN_AMP = -1;
    /**
     * The non-negative amplifier-type codes 0 to 4 equal the upper byte of the hardware codes
     * below: 0x00xx gives 0, 256 (0x0100) gives 1, 0x02xx gives 2, 0x03xx gives 3 and 0x0400 gives
     * 4. The getMin methods use this by shifting the hardware type right by 8 and comparing the
     * result with AMP_TYPE_8367.
     */
    public static final short AMP_TYPE_ACCELUS = 0;
    public static final short AMP_TYPE_JUNUS = 1;
    public static final short AMP_TYPE_CAN = 2;
    public static final short AMP_TYPE_8367 = 3;
    public static final short AMP_TYPE_IOMODULE = 4;
    
    /*** Hardware Types ***/
    public static final short HWTYPE_UNKNOWN = -1;
    /**
     * Hardware type codes mix decimal and hexadecimal literals. The decimals 512 to 527 are 0x0200
     * to 0x020F, the same block as the hex codes 0x0208 to 0x0210. A new code must therefore be
     * checked against both styles for duplicates.
     */
    public static final short HWTYPE_ACCELUS_CARD = 0;
    public static final short HWTYPE_ACCELUS_PANEL_NOPULLUP = 1;
    public static final short HWTYPE_ACCELUS_PANEL_PULLUP = 2;
    
    public static final short HWTYPE_JUNUS_PANEL = 256;
    
    public static final short HWTYPE_ACCELNET_MODULE = 512;
    
    /**
     * 514 is 0x0202, the single value listed in OBSOLETED_HARDWARE_TYPES further down.
     */
    public static final short HWTYPE_ACCELNET_PANEL_OBS = 514;
    public static final short HWTYPE_ACCELNET_PANEL_0203 = 515;
    public static final short HWTYPE_ACCELNET_PANEL_020A = 522;
    public static final short HWTYPE_ACCELNET_PANEL = 523;
    
    public static final short HWTYPE_ACCELNET_PANEL_ISOLATED = 527;
    public static final short HWTYPE_XENUS_RESOLVER_OBSOLETE = 516;
    public static final short HWTYPE_XENUS_RESOLVER = 518;
    public static final short HWTYPE_XENUS_PANEL_OBSOLETE = 513;
    public static final short HWTYPE_XENUS_PANEL_OBSOLETE_1 = 517;
    public static final short HWTYPE_XENUS_PANEL_207 = 519;
    
    /**
     * 0x020D is 525 and 0x020E is 526, so both fall inside the 512 to 527 decimal block above.
     */
    public static final short HWTYPE_XENUS_PANEL = 0x020D;
    public static final short HWTYPE_XENUS_PANEL_DIFF_PWM = 0x020E;
    
    /**
     * 0x0240 to 0x0243 are 576 to 579. All four have upper byte 2, so the getMin methods return
     * their MIN_807FW_ value for them.
     */
    public static final short HWTYPE_STEPNET_MODULE = 0x0240;
    public static final short HWTYPE_STEPNET_PANEL_OBSOLETE = 0x0241;
    public static final short HWTYPE_STEPNET_PANEL = 0x0242;
    public static final short HWTYPE_STEPNET_MICRO_MODULE = 0x0243;
    
    public static final short HWTYPE_ACCELNET_MICRO_MODULE_OBS = 0x0208;
    public static final short HWTYPE_ACCELNET_MICRO_MODULE = 0x020C;
    public static final short HWTYPE_ACCELNET_MICRO_PANEL = 0x0209;
    
    public static final short HWTYPE_ACJ_SINCOS = 0x0210;
    
    /**
     * Codes from 0x0300 to 0x0390 have upper byte 3, and 0x0400 has upper byte 4. The getMin
     * methods send both of these to their non-807 branch.
     */
    public static final short HWTYPE_800_1514 = 0x0300;
    public static final short HWTYPE_XENUS_MICRO_PANEL = 0x0310;
    public static final short HWTYPE_XENUS_RESOLVER_XTL = 0x0320;
    public static final short HWTYPE_XTL = 0x0330;
    public static final short HWTYPE_XTL_UVPWM = 0x0331;
    public static final short HWTYPE_XTL_SINCOS = 0x0338;

    public static final short HWTYPE_ETHERCAT = 0x0380;
    public static final short HWTYPE_MACRO = 0x0390;
    public static final short HWTYPE_IO_MODULE = 0x0400;

    
    /**
     * getAmpHardwareName returns these display names. Several hardware codes share one name, and
     * HWTYPE_UNKNOWN_STRING is the fallback for any code that has no case there.
     */
    public static final String HWTYPE_UNKNOWN_STRING = "Unknown";
    public static final String HWTYPE_ACCELUS_CARD_STRING = "Accelus Card";
    public static final String HWTYPE_ACCELUS_PANEL_STRING = "Accelus Panel";
    public static final String HWTYPE_JUNUS_PANEL_STRING = "Junus";
    public static final String HWTYPE_ACCELNET_MODULE_STRING = "Accelnet Module";
    public static final String HWTYPE_ACCELENET_PANEL_STRING = "Accelnet Panel";
    public static final String HWTYPE_XENUS_PANEL_STRING = "Xenus XSL";
    public static final String HWTYPE_XENUS_XTL_STRING = "Xenus XTL";
    public static final String HWTYPE_XENUS_XTL_UV_STRING = "Xenus XTL UV Pwm";
    public static final String HWTYPE_XENUS_XTL_SINCOS_STRING = "Xenus XTL Sin//Cos";
    
    public static final String HWTYPE_XENUS_MICRO_PANEL_STRING = "Xenus Micro Panel";
    public static final String HWTYPE_XENUS_RESOLVER_STRING = "Xenus Resolver XSL";
    public static final String HWTYPE_XENUS_RESOLVER_XTL_STRING = "Xenus Resolver XTL";
    public static final String HWTYPE_STEPNET_MODULE_STRING = "Stepnet Module";
    public static final String HWTYPE_STEPNET_PANEL_STRING = "Stepnet Panel";
    public static final String HWTYPE_STEPNET_MICRO_MODULE_STRING = "Stepnet Micro Module";
    public static final String HWTYPE_ACCELNET_MICRO_MODULE_STRING = "Accelnet Micro Module";
    public static final String HWTYPE_ACCELNET_MICRO_PANEL_STRING = "Accelnet Micro Panel";
    public static final String HWTYPE_ACJ_SINCOS_STRING = "Accelnet Micro Panel SinCos";
    public static final String HWTYPE_800_1514_STRING = "Two Axis Amp";
    public static final String HWTYPE_MACRO_STRING = "Macro";
    public static final String HWTYPE_ETHERCAT_STRING = "Ethercat";
    
    /**
     * Only AMP_MODE_NORMAL (0) and OPMODE_NORMAL_IOMODULE (2) count as normal in isNormalOpMode.
     * Boot mode 1 and unknown -1 do not.
     */
    public static final short AMP_MODE_NORMAL = 0;
    public static final short AMP_OPMODE_BOOT = 1;
    public static final short OPMODE_NORMAL_IOMODULE = 2;  // op mode normal io-module
    public static final short AMP_MODE_UNKNOWN = -1;
    
    
    /**
     * The parameter is an int, so short amplifier-type codes widen without change. The result is
     * true only for 2, 3 and 4 (AMP_TYPE_CAN, AMP_TYPE_8367, AMP_TYPE_IOMODULE). It is false for
     * 0, 1 and the negative failure codes.
     */
    public static boolean isAmpNetworkCapable(int ampType) {
    	
        switch (ampType) {
        case AMP_TYPE_CAN:
        case AMP_TYPE_8367:
        case AMP_TYPE_IOMODULE:
        return true;
        
        default:
        return false;
        } 
    }

    /**
     * Only codes 0 to 3 have names. AMP_TYPE_IOMODULE (4), UNKNOWN_AMP and AMP_TYPE_FAILED all
     * fall to the default and give Unknown.
     */
    public static String getAmpTypeName(short ampType) {
        
        String TypeName;
        
        switch(ampType){
        case AMP_TYPE_ACCELUS:
            TypeName = "Accelus";
            break;
        case AMP_TYPE_JUNUS:
            TypeName = "Junus";
            break;
        case AMP_TYPE_CAN:
            TypeName = "807 Processor";
            break;
        case AMP_TYPE_8367:
            TypeName = "8367 Processor";
            break;
        default:
            TypeName = "Unknown";
        }
        
        return TypeName;
    } 

    /**
     * Used to determine if a 800-1514 dual Amp 
     *
     * @param   hwType
     * @return  boolean
     */
    public static boolean isAmp800_1514 (short hwType)
    {
    	// Exact match against 0x0300 only. Other codes with the same upper byte, such as
    	// HWTYPE_XENUS_MICRO_PANEL 0x0310 or HWTYPE_ETHERCAT 0x0380, return false.
    	boolean rv = false;
    	if ((hwType == HWTYPE_800_1514))
    		rv = true;
    	return rv;
    }
    
    /**
     * Used to determine if the amplifier is a Junus amplifier
     *
     * @param   hwType
     * @return  boolean
     */
    public static boolean isAmpJunus (short hwType)
    {  	
    	// Exact match on 256 only; codes 0 to 2 and every other value give false.
    	boolean rv = false;
    	if ((hwType == HWTYPE_JUNUS_PANEL))
    		rv = true;
    	return rv;
    }
    
    /**
     * Used to determine if the amplifier is a Xenus XTL UV PWM amplifier
     *
     * @param   hwType
     * @return  boolean
     */
    public static boolean isAmpXtlUvPwm (short hwType)
    {  	
    	// Only 0x0331 matches. HWTYPE_XTL 0x0330 and HWTYPE_XTL_SINCOS 0x0338 return false even
    	// though their numbers are close.
    	boolean rv = false;
    	if ((hwType == HWTYPE_XTL_UVPWM))
    		rv = true;
    	return rv;
    }

    /**
     * Used to determine if a Stepnet amp 
     *
     * @param   hwType
     * @return  boolean
     */
    public static boolean isAmpStepnet (short hwType)
    {
    	// The four codes 0x0240 to 0x0243 are accepted, including the obsolete panel. The switch
    	// has no default, so rv stays false for anything else.
    	boolean rv = false;
    	switch(hwType)
    	{
    	case HWTYPE_STEPNET_MODULE:
    	case HWTYPE_STEPNET_PANEL_OBSOLETE:
    	case HWTYPE_STEPNET_PANEL:
    	case HWTYPE_STEPNET_MICRO_MODULE:
    		rv=true;   
    		break;
    	}
    	return rv;
    }

    /**
     * Used to determine if an Accelnet micro panel SinCos amp
     *
     * @param   hwType
     * @return  boolean
     */
    public static boolean isAmpAcjSinCos (short hwType)
    {
    	// Only 0x0210 matches. This is a different code from HWTYPE_ACCELNET_MICRO_PANEL 0x0209,
    	// so neither this method nor isAmpAccelnetMicroPanel returns true for the other's code.
    	boolean rv = false;
    	if (hwType==HWTYPE_ACJ_SINCOS)
    	{
        	rv = true;
    	}
    	return rv;
    }

    
    
    /**
     * Used to determine if an Accelnet micro panel amp
     *
     * @param   hwType
     * @return  boolean
     */
    public static boolean isAmpAccelnetMicroPanel (short hwType)
    {
    	// The switch has a single case, so the SinCos variant 0x0210 is not included.
    	boolean rv = false;
    	switch(hwType)
    	{
    	case HWTYPE_ACCELNET_MICRO_PANEL:
    		rv=true;   
    		break;
    	}
    	return rv;
    }
    
    /**
     * Used to determine if an Accelnet micro module amp
     *
     * @param   hwType
     * @return  boolean
     */
    public static boolean isAmpAccelnetMicroModule (short hwType)
    {
    	// Both the obsolete 0x0208 and the current 0x020C codes count; the micro panel 0x0209 does
    	// not.
    	boolean rv = false;
    	switch(hwType)
    	{
    	case HWTYPE_ACCELNET_MICRO_MODULE_OBS:
    	case HWTYPE_ACCELNET_MICRO_MODULE:
    		rv=true;   
    		break;
    	}
    	return rv;
    }

    
    /**
     * Used to determine if an amp is Accelus 
     *
     * @param   hwType
     * @return  boolean
     */
    public static boolean isAmpAccelus(short hwType)
    {
    	// Accepts codes 0, 1 and 2, which all have upper byte 0 and so map to AMP_TYPE_ACCELUS in
    	// the getMin methods.
    	boolean rv = false;
    	switch(hwType)
    	{
    	case HWTYPE_ACCELUS_PANEL_NOPULLUP:
    	case HWTYPE_ACCELUS_PANEL_PULLUP:
    	case HWTYPE_ACCELUS_CARD:
    		rv=true;   
    		break;
    	}
    	return rv;
    }

    /**
     * Used to determine if an amp is Accelnet 
     *
     * @param   hwType
     * @return  boolean
     */
    public static boolean isAmpAccelnet(short hwType)
    {
    	// Accepts six codes: 512, 514, 515, 522, 523 and 527. The micro codes 0x0208, 0x0209,
    	// 0x020C and 0x0210 share the same upper byte but are not included;
    	// isAmpAccelnetMicroModule, isAmpAccelnetMicroPanel and isAmpAcjSinCos cover them.
    	boolean rv = false;
    	switch(hwType)
    	{
    	case HWTYPE_ACCELNET_MODULE:
    	case HWTYPE_ACCELNET_PANEL_OBS:
    	case HWTYPE_ACCELNET_PANEL_0203:
    	case HWTYPE_ACCELNET_PANEL_020A:
    	case HWTYPE_ACCELNET_PANEL:
    	case HWTYPE_ACCELNET_PANEL_ISOLATED:
    		rv=true;   
    		break;
    	}
    	return rv;
    }

    /**
     * Used to determine if an amp is Xenus 
     *
     * @param   hwType
     * @return  boolean
     */
    public static boolean isAmpXenus(short hwType)
    {
    	// Accepts the panel codes 513, 517, 519, 0x020D and 0x020E. The resolver codes, 0x0310 and
    	// the 0x033x codes are not counted; isAmpXenusResolver handles the resolver codes.
    	boolean rv = false;
    	switch(hwType)
    	{
    	case HWTYPE_XENUS_PANEL_OBSOLETE:
    	case HWTYPE_XENUS_PANEL_OBSOLETE_1:
    	case HWTYPE_XENUS_PANEL:
    	case HWTYPE_XENUS_PANEL_DIFF_PWM:
    	case HWTYPE_XENUS_PANEL_207:
    		rv=true;   
    		break;
    	}
    	return rv;
    }

    /**
     * Used to determine if an amp is a Xenus resolver amp 
     *
     * @param   hwType
     * @return  boolean
     */
    public static boolean isAmpXenusResolver(short hwType)
    {
    	// Accepts 516, 518 and 0x0320. The last of these has upper byte 3 while the others have
    	// upper byte 2, so a true result does not fix the amplifier type.
    	boolean rv = false;
    	switch(hwType)
    	{
    	case HWTYPE_XENUS_RESOLVER_OBSOLETE:
    	case HWTYPE_XENUS_RESOLVER:
    	case HWTYPE_XENUS_RESOLVER_XTL:
    		rv=true;   
    		break;
    	}
    	return rv;
    }
    
    
    /**
     * Used to determine if the passed in hardware type value is one of the supported
     * hardware types returned in the HWTYPE_....... constants above
     *
     * @param   hwType
     * @return  boolean
     */
    public static boolean isHwTypeSupported(short hwType) 
    {
        // Every listed case falls through to one assignment, so supporting a new code needs only a
        // new case label. HWTYPE_UNKNOWN (-1) and any unlisted value give false.
        // OBSOLETED_HARDWARE_TYPES is not read here: 514, the value of its single entry, returns
        // true.
        boolean supported = false;
        
        switch(hwType){
        case HWTYPE_ACCELUS_CARD:
        case HWTYPE_ACCELUS_PANEL_NOPULLUP:
        case HWTYPE_ACCELUS_PANEL_PULLUP:
        case HWTYPE_JUNUS_PANEL:
        case HWTYPE_ACCELNET_MODULE:
        case HWTYPE_ACCELNET_PANEL_OBS:
        case HWTYPE_ACCELNET_PANEL_0203:
        case HWTYPE_ACCELNET_PANEL_020A:
        case HWTYPE_ACCELNET_PANEL:
	    case HWTYPE_ACCELNET_PANEL_ISOLATED:
        case HWTYPE_ACCELNET_MICRO_MODULE_OBS:
        case HWTYPE_ACCELNET_MICRO_MODULE:
        case HWTYPE_ACCELNET_MICRO_PANEL:
        case HWTYPE_ACJ_SINCOS:
        case HWTYPE_XENUS_PANEL_OBSOLETE:
        case HWTYPE_XENUS_PANEL_207:
        case HWTYPE_XENUS_PANEL_OBSOLETE_1:
        case HWTYPE_XENUS_PANEL:
        case HWTYPE_XENUS_PANEL_DIFF_PWM:
        case HWTYPE_XENUS_RESOLVER_OBSOLETE:
        case HWTYPE_XENUS_RESOLVER:
        case HWTYPE_XTL_SINCOS:
        case HWTYPE_XENUS_RESOLVER_XTL:
        case HWTYPE_STEPNET_MODULE:
        case HWTYPE_STEPNET_PANEL_OBSOLETE:
        case HWTYPE_STEPNET_PANEL:
        case HWTYPE_STEPNET_MICRO_MODULE:
        case HWTYPE_800_1514:
        case HWTYPE_XENUS_MICRO_PANEL:
        case HWTYPE_XTL:
        case HWTYPE_XTL_UVPWM:
        case HWTYPE_ETHERCAT:
        case HWTYPE_MACRO:
        // HWTYPE_IO_MODULE counts as supported here, yet getAmpHardwareName has no case for it and
        // returns Unknown.
        case HWTYPE_IO_MODULE:
        	supported = true;
        }
        
        
        return supported;
    }
    
    /**
     * A switch maps each code to a display string, and related codes share one string. For
     * example, the five panel codes 513, 517, 519, 0x020D and 0x020E all give
     * HWTYPE_XENUS_PANEL_STRING. The default branch also assigns a value, so the initial value is
     * always replaced.
     */
    public static String getAmpHardwareName(short hwType) 
    {
    	String hardwareName = "";
        
        switch(hwType)
        {
	        case HWTYPE_ACCELUS_CARD:
	        	hardwareName = HWTYPE_ACCELUS_CARD_STRING;
	        	break;
	        case HWTYPE_ACCELUS_PANEL_NOPULLUP:
	        case HWTYPE_ACCELUS_PANEL_PULLUP:
	            hardwareName = HWTYPE_ACCELUS_PANEL_STRING;
	        	break;
	        case HWTYPE_JUNUS_PANEL:
	            hardwareName = HWTYPE_JUNUS_PANEL_STRING;
	        	break;
	        case HWTYPE_ACCELNET_MODULE:
	            hardwareName = HWTYPE_ACCELNET_MODULE_STRING;
	            break;
	        case HWTYPE_ACCELNET_PANEL_OBS:
	        case HWTYPE_ACCELNET_PANEL_0203:
	        case HWTYPE_ACCELNET_PANEL_020A:
	        case HWTYPE_ACCELNET_PANEL:
		    case HWTYPE_ACCELNET_PANEL_ISOLATED:
	            hardwareName = HWTYPE_ACCELENET_PANEL_STRING;
		        break;
	        case HWTYPE_ACCELNET_MICRO_MODULE_OBS:
	        case HWTYPE_ACCELNET_MICRO_MODULE:
	        	hardwareName = HWTYPE_ACCELNET_MICRO_MODULE_STRING;
		        break;
	        case HWTYPE_ACCELNET_MICRO_PANEL:
	        	hardwareName = HWTYPE_ACCELNET_MICRO_PANEL_STRING;
		        break;
	        case HWTYPE_ACJ_SINCOS:
	        	hardwareName = HWTYPE_ACJ_SINCOS_STRING;
	        	break;
	        case HWTYPE_XENUS_PANEL_OBSOLETE:
	        case HWTYPE_XENUS_PANEL_OBSOLETE_1:
	        case HWTYPE_XENUS_PANEL_207:
	        case HWTYPE_XENUS_PANEL:
	        case HWTYPE_XENUS_PANEL_DIFF_PWM:
	            hardwareName = HWTYPE_XENUS_PANEL_STRING;
		        break;
	        case HWTYPE_XTL:
	        	hardwareName = HWTYPE_XENUS_XTL_STRING;
	        	break;
	        case HWTYPE_XTL_UVPWM:
	        	hardwareName = HWTYPE_XENUS_XTL_UV_STRING;
	        	break;
	        case HWTYPE_XENUS_MICRO_PANEL:
	        	hardwareName = HWTYPE_XENUS_MICRO_PANEL_STRING;
		        break;
	        case HWTYPE_XENUS_RESOLVER_OBSOLETE:
	        case HWTYPE_XENUS_RESOLVER:
	            hardwareName = HWTYPE_XENUS_RESOLVER_STRING;
		        break;
	        case HWTYPE_XENUS_RESOLVER_XTL:
	            hardwareName = HWTYPE_XENUS_RESOLVER_XTL_STRING;
		        break;
	        case HWTYPE_XTL_SINCOS:
	            hardwareName = HWTYPE_XENUS_XTL_SINCOS_STRING;
		        break;
	        	
	        // HWTYPE_STEPNET_PANEL_OBSOLETE gets the same name as HWTYPE_STEPNET_PANEL, so the
	        // returned text alone cannot tell the two apart.
	        case HWTYPE_STEPNET_PANEL_OBSOLETE:
	            hardwareName = HWTYPE_STEPNET_PANEL_STRING;
	        	break;
	        case HWTYPE_STEPNET_MODULE:
	            hardwareName = HWTYPE_STEPNET_MODULE_STRING;
	            break;
	        case HWTYPE_STEPNET_PANEL:
	            hardwareName = HWTYPE_STEPNET_PANEL_STRING;
	            break;
	        case HWTYPE_STEPNET_MICRO_MODULE:
	            hardwareName = HWTYPE_STEPNET_MICRO_MODULE_STRING;
	            break;
	      
	        case HWTYPE_800_1514:
	        	hardwareName = HWTYPE_800_1514_STRING;
	        	break;

	        case HWTYPE_ETHERCAT:
	        	hardwareName = HWTYPE_ETHERCAT_STRING;
	        	break;
	        	
	        case HWTYPE_MACRO:
	        	hardwareName = HWTYPE_MACRO_STRING;
	        	break;
	        	
	        // Reached by HWTYPE_UNKNOWN, HWTYPE_IO_MODULE, 0x0380 being absent from no case aside,
	        // and any code not listed above.
	        default:
	        	hardwareName = HWTYPE_UNKNOWN_STRING;
        }
	        

        return hardwareName;
    }
    
	/***
     * Array of obsoleted hardware types.
     */
    public static final short [] OBSOLETED_HARDWARE_TYPES = {
            0x0202
            }; 

    /**
     * Desired-state codes are grouped by tens: 0 to 5 current, 11 to 14 velocity, 21 to 25
     * position, 30 network control, 31 to 35 stepper, 40 stepper network control and 42
     * diagnostic. The gaps between groups appear as empty strings in desiredStateStrings, which is
     * indexed by the code itself.
     */
    public static final short DESIRED_STATE_I_NONE = 0; // Disabled
    public static final short DESIRED_STATE_I_COMMANDED = 1; // Current, Programmed
    public static final short DESIRED_STATE_I_ANALOG = 2; // Current, Analog Input
    public static final short DESIRED_STATE_I_PWM = 3; // Current, PWM Input
    public static final short DESIRED_STATE_I_TEST_FUNCTION = 4;
    public static final short DESIRED_STATE_I_UV_PWM = 5;
    
    public static final short DESIRED_STATE_V_COMMANDED = 11; // Velocity, Programmed
    public static final short DESIRED_STATE_V_ANALOG = 12; // Velocity, Analog Input
    public static final short DESIRED_STATE_V_PWM = 13; // Velocity, PWM Input
    public static final short DESIRED_STATE_V_TEST_FUNCTION = 14;
    
    public static final short DESIRED_STATE_P_TRAJECTORY_GEN = 21; // Position, Programmed
    public static final short DESIRED_STATE_P_ANALOG = 22; // Position, Analog Input
    public static final short DESIRED_STATE_P_DIGITAL = 23; // Position, Digital Input
    public static final short DESIRED_STATE_P_TEST_FUNCTION = 24;
    public static final short DESIRED_STATE_P_CAMMING = 25; // Position, Camming
    
    public static final short DESIRED_STATE_CAN = 30; // CAN Control
    
    /**
     * The stepper group repeats the position group offset by ten: 21 and 31 are programmed, 22 and
     * 32 analog, 23 and 33 digital, 24 and 34 function generator, 25 and 35 camming. Every helper
     * that accepts one member of a pair also accepts the other.
     */
    public static final short DESIRED_STATE_USTEP_TRAJECTORY_GEN = 31; // Steps, Programmed
    public static final short DESIRED_STATE_USTEP_ANALOG = 32; // Steps, Analog Input
    public static final short DESIRED_STATE_USTEP_DIGITAL = 33; // Steps, Digital Input
    public static final short DESIRED_STATE_USTEP_TEST_FUNCTION = 34; // function Generator for microsteps
    public static final short DESIRED_STATE_USTEP_CAMMING = 35;
    
    public static final short DESIRED_STATE_USTEP_CAN = 40;  // CAN Microstepping
    
    /**
     * 42 lies outside isDesiredStateStepperMode's range of 31 to 40 and has no case in
     * getOpModeFromDesiredState or getCmdSourceFromDesiredState, so both of those return an empty
     * string for it.
     */
    public static final short DESIRED_STATE_MICRO_STEP = 42; // Diagnostic
    
    
    /**
     * getOpModeFromDesiredState returns these three strings; stepper and network-control desired
     * states report OP_MODE_POSITION.
     */
    public static final String OP_MODE_CURRENT = "Current";
    public static final String OP_MODE_VELOCITY = "Velocity";
    public static final String OP_MODE_POSITION = "Position";
    
    
    /**
     * getCmdSourceFromDesiredState returns CAMMING_COMMAND_STRING, ANALOG_COMMAND_STRING,
     * PWM_COMMAND_STRING, DIGITAL_INPUT_STRING, CAN_INPUT_STRING, FUNCTION_GENERATOR_STRING,
     * UV_PWM_COMMAND_STRING and CVM_COMAND_STRING, each for a group of desired states across
     * modes.
     */
    public static final String CAMMING_COMMAND_STRING = "Camming";
    public static final String ANALOG_COMMAND_STRING = "Analog Command";
    public static final String PWM_COMMAND_STRING = "PWM Command";
    public static final String DIGITAL_INPUT_STRING = "Digital Input";
    public static final String PWM_COMMAND_MULTI_PORT_STRING = "PWM Cmd Multi-mode Port";
    public static final String PWM_COMMAND_DIFF_STRING = "PWM Cmd Differential Inputs";
    public static final String DIGITAL_INPUT_STRING_SE = "Digital Input Single Ended Inputs";
    public static final String DIGITAL_INPUT_MULTI_PORT_STRING = "Digital Input Multi-mode Port";
    public static final String DIGITAL_INPUT_DIFF_STRING = "Digital Input Differential Inputs";
    public static final String CAMMING_MULTI_MODE_STRING = "Camming Multi-mode Port";
    public static final String CAMMING_DIFF_COMMAND_STRING = "Camming Differential Inputs";
    public static final String CAMMING_SE_COMMAND_STRING = "Camming Single Ended Inputs";
    public static final String CAN_INPUT_STRING = "CAN";
    public static final String FUNCTION_GENERATOR_STRING = "Function Generator";
    public static final String UV_PWM_COMMAND_STRING = "UV PWM Command";
    public static final String CVM_COMAND_STRING = "Software Programmed";
    
    
    /**
     * Classifies a desired state as current, velocity or position by listing every code of each
     * group; stepper and network-control codes count as position. Codes not listed, including
     * DESIRED_STATE_I_NONE (0) and DESIRED_STATE_MICRO_STEP (42), give an empty string, so callers
     * must treat an empty result as having no mode.
     */
    public static String getOpModeFromDesiredState(short desiredState)
    {
    	String opMode = "";

        switch (desiredState) {
	        case DESIRED_STATE_I_COMMANDED:
	        case DESIRED_STATE_I_ANALOG:
	        case DESIRED_STATE_I_PWM:
	        case DESIRED_STATE_I_TEST_FUNCTION:
	        case DESIRED_STATE_I_UV_PWM:
	            opMode = OP_MODE_CURRENT;
	            break;
	        
	        case DESIRED_STATE_V_COMMANDED:
	        case DESIRED_STATE_V_ANALOG:
	        case DESIRED_STATE_V_PWM:
	        case DESIRED_STATE_V_TEST_FUNCTION:
	            opMode = OP_MODE_VELOCITY;
	            break;
	
	        case DESIRED_STATE_P_TRAJECTORY_GEN:
	        case DESIRED_STATE_P_ANALOG:
	        case DESIRED_STATE_P_DIGITAL:
	        case DESIRED_STATE_P_CAMMING:
	        case DESIRED_STATE_P_TEST_FUNCTION:       
	        case DESIRED_STATE_USTEP_TRAJECTORY_GEN:	
	        case DESIRED_STATE_USTEP_ANALOG:
	        case DESIRED_STATE_USTEP_DIGITAL:
	        case DESIRED_STATE_USTEP_CAMMING:
	        case DESIRED_STATE_CAN:  
	        case DESIRED_STATE_USTEP_CAN: 
	        	opMode = OP_MODE_POSITION;
	        	break;
	
	    default:
	        opMode = "";
        }
        
        return opMode;
    }
    
    /***
     * returns the command source from the microcontroller 'desired state'
     * @param desiredState
     * @return
     */
    public static String getCmdSourceFromDesiredState(short desiredState)
    {
    	// Delegates with pwmInputConfig 0, and that overload in turn supplies AMP_TYPE_ACCELUS as
    	// hwType. The result therefore equals a call to the three-argument form with 0 and 0.
    	return getCmdSourceFromDesiredState(desiredState, 0);
    }
    
    /***
     * returns the command source from the microcontroller 'desired state'
     * @param desiredState - microcontroller enum value corresponding to command source provided
     * @return String representation of command source corresponding to microcontroller desired state
     * value provided.
     */
    public static String getCmdSourceFromDesiredState(short desiredState, int pwmInputConfig)
    {
    	// Passes AMP_TYPE_ACCELUS, whose value is 0, in the hwType position. 0 is also
    	// HWTYPE_ACCELUS_CARD, so the number is the same under either reading.
    	return getCmdSourceFromDesiredState(desiredState, pwmInputConfig, AMP_TYPE_ACCELUS);
    }

    /***
     * returns the command source from the microcontroller 'desired state'
     * @param desiredState
     * @return
     */
    public static String getCmdSourceFromDesiredState(short desiredState, int pwmInputConfig, short hwType){

        // Groups desired states by command source across the current, velocity, position and
        // stepper modes. For example, 12 (velocity, analog), 22 and 32 all give
        // ANALOG_COMMAND_STRING. Codes 0 and 42, and any value without a case, give an empty
        // string.
        String cmdSource;

        switch(desiredState){
        
	        case DESIRED_STATE_I_PWM:
	        case DESIRED_STATE_V_PWM:
		            cmdSource =  PWM_COMMAND_STRING;
	            break;

	        case DESIRED_STATE_I_TEST_FUNCTION:	
	        case DESIRED_STATE_V_TEST_FUNCTION:	
	        case DESIRED_STATE_P_TEST_FUNCTION:	
	        case DESIRED_STATE_USTEP_TEST_FUNCTION:	
	            cmdSource =  FUNCTION_GENERATOR_STRING;
	            break;
	
	        case DESIRED_STATE_I_COMMANDED:
	        case DESIRED_STATE_V_COMMANDED:
	        case DESIRED_STATE_P_TRAJECTORY_GEN:
	        case DESIRED_STATE_USTEP_TRAJECTORY_GEN:
	            // The programmed codes 1, 11, 21 and 31 land here, the same four that
	            // isDesiredStateIndexerCVM accepts.
	            cmdSource =  CVM_COMAND_STRING;
	            break;	

	        case DESIRED_STATE_I_ANALOG:
	        case DESIRED_STATE_V_ANALOG:
	        case DESIRED_STATE_P_ANALOG:
	        case DESIRED_STATE_USTEP_ANALOG:
	            cmdSource =  ANALOG_COMMAND_STRING;
	            break;	
	            
	        case DESIRED_STATE_P_DIGITAL:
	        case DESIRED_STATE_USTEP_DIGITAL:
		            cmdSource =  DIGITAL_INPUT_STRING;
	            break;	

	        case DESIRED_STATE_I_UV_PWM:
	            cmdSource =  UV_PWM_COMMAND_STRING;
	            break;	

	        case DESIRED_STATE_P_CAMMING:
	        case DESIRED_STATE_USTEP_CAMMING:
	            cmdSource =  CAMMING_COMMAND_STRING;
	            break;	

	        // Both network-control codes, 30 and 40, give CAN_INPUT_STRING, matching the codes
	        // isDesiredStateCAN accepts.
	        case DESIRED_STATE_CAN:
	        case DESIRED_STATE_USTEP_CAN: 	
	            cmdSource =  CAN_INPUT_STRING;
	            break;	
	            
	        default:
	            cmdSource =  "";
	            break;
		}
	        
    
        return cmdSource;
    }
 
    /*** Desired State Strings ***/
    public static final String STRING_DESIRED_STATE_I_NONE = "Disabled";
    public static final String STRING_DESIRED_STATE_I_COMMANDED = "Current, Programmed";
    public static final String STRING_DESIRED_STATE_I_ANALOG = "Current, Analog Input";
    public static final String STRING_DESIRED_STATE_I_PWM = "Current, PWM Input";
    public static final String STRING_DESIRED_STATE_I_TEST_FUNCTION = "Current, Function Generator";
    public static final String STRING_DESIRED_STATE_I_UV_PWM = "Current, UV_PWM";
    
    public static final String STRING_DESIRED_STATE_V_COMMANDED = "Velocity, Programmed";
    public static final String STRING_DESIRED_STATE_V_ANALOG = "Velocity, Analog Input";
    public static final String STRING_DESIRED_STATE_V_PWM = "Velocity, PWM Input";
    public static final String STRING_DESIRED_STATE_V_TEST_FUNCTION = "Velocity, Function Generator";
    
    public static final String STRING_DESIRED_STATE_P_TRAJECTORY_GEN = "Position, Programmed";
    public static final String STRING_DESIRED_STATE_P_ANALOG = "Position, Analog Input";
    public static final String STRING_DESIRED_STATE_P_DIGITAL = "Position, Digital Input";
    public static final String STRING_DESIRED_STATE_P_TEST_FUNCTION = "Position, Function Generator";
    public static final String STRING_DESIRED_STATE_P_CAMMING = "Position, Camming";
    
    public static final String STRING_DESIRED_STATE_CAN = "CAN";
    
    public static final String STRING_DESIRED_STATE_USTEP_TRAJECTORY_GEN = "Stepper Position, Programmed";
    public static final String STRING_DESIRED_STATE_USTEP_DIGITAL = "Stepper Position, Digital Input";
    public static final String STRING_DESIRED_STATE_USTEP_ANALOG = "Stepper Analog Input";
    public static final String STRING_DESIRED_STATE_USTEP_TEST_FUNCTION = "Stepper Position, Function Generator";
    public static final String STRING_DESIRED_STATE_USTEP_CAMMING = "Stepper Position, Camming";
    public static final String STRING_DESIRED_STATE_USTEP_CAN = "Stepper CAN";
    
    public static final String STRING_DESIRED_STATE_MICRO_STEP = "Diagnostic";
    
    /**
     * Indexed directly by desired-state code, so each string must sit at the position equal to its
     * code. There are 43 entries for codes 0 to 42, with empty strings filling the unused codes 6
     * to 10, 15 to 20, 26 to 29, 36 to 39 and 41. Inserting or removing an entry would shift every
     * later code onto the wrong text.
     */
    private static final String [] desiredStateStrings = {
    	
    	STRING_DESIRED_STATE_I_NONE,      // 0 // Disabled
    	
        STRING_DESIRED_STATE_I_COMMANDED, // 1 // Current, Programmed
        STRING_DESIRED_STATE_I_ANALOG,    // Current, Analog Input
        STRING_DESIRED_STATE_I_PWM,       // Current, PWM Input
        STRING_DESIRED_STATE_I_TEST_FUNCTION,      // Current, Function Generator	
        STRING_DESIRED_STATE_I_UV_PWM,      // Current, UV PWM
        
        "", // 6
        "", // 7
        "", // 8
        "", // 9
        "", // 10
      
        STRING_DESIRED_STATE_V_COMMANDED,  // 11 Velocity, Programmed
        STRING_DESIRED_STATE_V_ANALOG,     // Velocity, Analog Input
        STRING_DESIRED_STATE_V_PWM,        // Velocity, PWM Input
        STRING_DESIRED_STATE_V_TEST_FUNCTION,       // Velocity, Function Generator

        "", // 15
        "", // 16
        "", // 17
        "", // 18
        "", // 19
        "", // 20
        
        STRING_DESIRED_STATE_P_TRAJECTORY_GEN,  // 21 Position, Programmed
        STRING_DESIRED_STATE_P_ANALOG,     // Position, Analog Input
        STRING_DESIRED_STATE_P_DIGITAL,	 // Position, Digital Input
        STRING_DESIRED_STATE_P_TEST_FUNCTION,     // Position, Function Generator
        STRING_DESIRED_STATE_P_CAMMING,	 // Position, Camming

        "", // 26
        "", // 27
        "", // 28
        "", // 29

        STRING_DESIRED_STATE_CAN, // 30 Position, CAN
     
        
        STRING_DESIRED_STATE_USTEP_TRAJECTORY_GEN,  // 31 Microstep Position, Programmed
        STRING_DESIRED_STATE_USTEP_ANALOG,     // Microstep Analog Input
        STRING_DESIRED_STATE_USTEP_DIGITAL,	 // Microstep Position, Digital Input
        STRING_DESIRED_STATE_USTEP_TEST_FUNCTION,     // Microstep Position, Function Generator	
        STRING_DESIRED_STATE_USTEP_CAMMING,	 // Microstep Position, Camming	
       
        "", // 36
        "", // 37
        "", // 38
        "", // 39
        
        STRING_DESIRED_STATE_USTEP_CAN, // 40 Position, CAN Microstepping
        
        "", // 41
        
        STRING_DESIRED_STATE_MICRO_STEP, // 42 Diagnostic (Micro Step)
    };
    
    
    
    /***
     * given the cmv mc 'desired state' enum value returns the string designation for
     * that enum value.  If a desired state value is passed that is greater
     * then the collection of available strings then 'Unknown' is returned.
     * @param desiredState
     * @return
     */
    public static String getDesiredStateString(short desiredState)
    {
    	// Only the upper bound is checked: a code of 43 or more, such as 50, gives Unknown. A code
    	// in a gap, such as 8, returns the empty entry rather than Unknown. The value must not be
    	// negative, because it is used directly as an array index.
    	if (desiredState >= desiredStateStrings.length)
    		return "Unknown";
    	return desiredStateStrings[desiredState];
    }
    
    /**
     * True for 30 and 40, the position and stepper network-control codes, and false for everything
     * else, including 42.
     */
    public static boolean isDesiredStateCAN(short desiredState)
    {
    	switch(desiredState)
    	{
    	case DESIRED_STATE_CAN:
    	case DESIRED_STATE_USTEP_CAN:
    		return true;
    	default:
    		return false;
    	}
    }
    
    /**
     * True for 21 and 31 only. The programmed current and velocity codes 1 and 11 are not
     * trajectory-generator states here, although isDesiredStateIndexerCVM accepts them.
     */
    public static boolean isDesiredStateTrajectoryGen(short desiredState)
    {
    	switch(desiredState)
    	{
    	case DESIRED_STATE_P_TRAJECTORY_GEN:
    	case DESIRED_STATE_USTEP_TRAJECTORY_GEN:
    	    return true;
    	default:
    	    return false;
    	}
    }
    
    /**
     * Accepts the same four codes that getCmdSourceFromDesiredState maps to CVM_COMAND_STRING: 1,
     * 11, 21 and 31.
     */
    public static boolean isDesiredStateIndexerCVM(short desiredState)
    {
    	switch(desiredState)
    	{
    	case DESIRED_STATE_I_COMMANDED:
    	case DESIRED_STATE_V_COMMANDED:
    	case DESIRED_STATE_P_TRAJECTORY_GEN:
    	case DESIRED_STATE_USTEP_TRAJECTORY_GEN:
    	    return true;
    	default:
    	    return false;
    	}
    }

    /**
     * True for 25 and 35 only; both are also accepted by isDesiredStateDigitalPositionInput.
     */
    public static boolean isDesiredStateCamming(short desiredState)
    {
    	switch(desiredState)
    	{
    	case DESIRED_STATE_P_CAMMING:
    	case DESIRED_STATE_USTEP_CAMMING:
    	    return true;
    	default:
    	    return false;
    	}
    }
    
    /**
     * The camming codes 25 and 35 count as digital position input alongside 23 and 33, so every
     * code that isDesiredStateCamming accepts is accepted here too.
     */
    public static boolean isDesiredStateDigitalPositionInput(short desiredState)
    {
    	switch(desiredState)
    	{
    	case DESIRED_STATE_P_DIGITAL:
    	case DESIRED_STATE_USTEP_DIGITAL:
    	case DESIRED_STATE_P_CAMMING:
    	case DESIRED_STATE_USTEP_CAMMING:
    	    return true;
    	default:
    	    return false;
    	}
    }

    /**
     * Includes UV PWM (5) alongside 3 and 13, although getCmdSourceFromDesiredState names 5
     * differently, as UV_PWM_COMMAND_STRING.
     */
    public static boolean isDesiredStatePWM(short desiredState)
    {
    	switch(desiredState)
    	{
    	case DESIRED_STATE_I_PWM:
    	case DESIRED_STATE_I_UV_PWM:
    	case DESIRED_STATE_V_PWM:
    	    return true;
    	default:
    	    return false;
    	}
    }

    /**
     * True for 2, 12, 22 and 32, the analog member of each mode group.
     */
    public static boolean isDesiredStateAnalogCmd(short desiredState)
    {
    	switch(desiredState)
    	{
    	case DESIRED_STATE_I_ANALOG:
    	case DESIRED_STATE_V_ANALOG:
    	case DESIRED_STATE_P_ANALOG:    	    
    	case DESIRED_STATE_USTEP_ANALOG:
    	    return true;
    	default:
    	    return false;
    	}
    }

    /**
     * Accepts positions 21 to 25, steppers 31 to 35 and network control 30 and 40. Diagnostic 42
     * and all current and velocity codes are excluded.
     */
    public static boolean isDesiredStatePositionOrCAN(short desiredState)
    {
    	switch(desiredState)
    	{
    	case DESIRED_STATE_P_TRAJECTORY_GEN:
    	case DESIRED_STATE_P_ANALOG:
    	case DESIRED_STATE_P_DIGITAL:
    	case DESIRED_STATE_P_CAMMING:
    	case DESIRED_STATE_P_TEST_FUNCTION:    	    
    	case DESIRED_STATE_USTEP_TRAJECTORY_GEN:
    	case DESIRED_STATE_USTEP_ANALOG:
    	case DESIRED_STATE_USTEP_DIGITAL:
    	case DESIRED_STATE_USTEP_CAMMING:
    	case DESIRED_STATE_USTEP_TEST_FUNCTION:
    	case DESIRED_STATE_CAN:    	    
    	case DESIRED_STATE_USTEP_CAN:
    	    return true;
    	default:
    	    return false;
    	}
    }

    /**
     * True for 4, 14, 24 and 34, the function-generator member of each mode group.
     */
    public static boolean isDesiredStateFunctionGenerator(short desiredState)
    {
    	switch(desiredState)
    	{
    	case DESIRED_STATE_I_TEST_FUNCTION:
    	case DESIRED_STATE_P_TEST_FUNCTION:
    	case DESIRED_STATE_V_TEST_FUNCTION:    	    
    	case DESIRED_STATE_USTEP_TEST_FUNCTION:
    	    return true;
    	default:
    	    return false;
    	}
    }

    public static boolean isDesiredStateStepperMode(short desiredState)
    {
        // A range test rather than a list: 0x1f to 0x28 is 31 to 40 inclusive. It covers the
        // stepper codes 31 to 35, stepper network control 40 and the unnamed 36 to 39, but not
        // position network control 30 or diagnostic 42.
        return (desiredState>=0x1f && desiredState<= 0x28);
    }

    /**
     * Accepts codes 1 to 5. DESIRED_STATE_I_NONE (0) is not a current state here, even though its
     * name carries the current prefix.
     */
    public static boolean isDesiredStateCurrent(short desiredState)
    {
    	switch(desiredState)
    	{
    	case DESIRED_STATE_I_COMMANDED:
    	case DESIRED_STATE_I_ANALOG:
    	case DESIRED_STATE_I_PWM:
    	case DESIRED_STATE_I_TEST_FUNCTION:
    	case DESIRED_STATE_I_UV_PWM:
    		return true;
    	default:
    		return false;
    	}
    }
    /**
     * Accepts codes 11 to 14; no velocity code has a UV PWM variant, unlike the current group.
     */
    public static boolean isDesiredStateVelocity(short desiredState)
    {
    	switch(desiredState)
    	{
    	case DESIRED_STATE_V_COMMANDED:
    	case DESIRED_STATE_V_ANALOG:
    	case DESIRED_STATE_V_PWM:
    	case DESIRED_STATE_V_TEST_FUNCTION:
    		return true;
    	default:
    		return false;
    	}
    }

    
    /******** Motor Units Strings ********/
    public static final String[] MotorUnitsStrings = {"Metric", "English"};

    // Motor Units
    public static final short MOTOR_UNITS_METRIC = 0;
    public static final short MOTOR_UNITS_ENGLISH = 1;
    
    /**
     * MOTOR_UNITS_METRIC and MOTOR_UNITS_ENGLISH are the indices into MotorUnitsStrings. This
     * array holds the same codes as text, "0" and "1", in the same order, so index i of one
     * matches index i of the other.
     */
    public static final String[] MotorUnitsNumericalStrings = {
        Short.toString(MOTOR_UNITS_METRIC),
        Short.toString(MOTOR_UNITS_ENGLISH)
    };
    
    // Encoder Units
    public static final short ENCODER_UNITS_UM = 0;  // micrometers
    /**
     * Encoder unit codes 0 to 2 are not in size order: 1 is the smallest unit and 2 the largest.
     */
    public static final short ENCODER_UNITS_NM = 1;  // nanometers
    public static final short ENCODER_UNITS_MM = 2;  // millimeters   
    
    /*** Motor Brake Strings ****/
    public static final String[] MotorBrakeStrings = {"Yes", "No"};
    /**
     * Runs parallel to MotorBrakeStrings: index 0 is Yes with value "0", matching MOTOR_BRAKE_YES
     * = 0. Yes is therefore encoded as 0 and No as 1.
     */
    public static final String[] MotorBrakeValue = {Short.toString((short)0) ,Short.toString((short)1) };
    
    public static final short MOTOR_BRAKE_YES = 0;
    public static final short MOTOR_BRAKE_NO = 1;
    
    /** Motor Wiring Strings **/
    public static final short MOTOR_WIRING_NORMAL = 0;
    public static final short MOTOR_WIRING_REVERSE = 1;

    /** Encoder Wiring **/
    public static final short ENCODER_WIRING_NORMAL = 0;
    public static final short ENCODER_WIRING_REVERSE = 1;
    
    /** Motor Hall Strings **/
    public static final String[] MotorHallTypeStrings = {"None", 
        "Digital", 
        "Analog"
    };
    
    /**
     * Indexes MotorHallTypeStrings by code. Out-of-range codes, whether negative or 3 and above,
     * fall back to Digital rather than None; for example, 7 gives Digital.
     */
    public static String getHallTypeString (short type)
    {
    	return (type>=0 && type<MotorHallTypeStrings.length) ? MotorHallTypeStrings[type] : MOTOR_HALL_DIGITAL_STRING;
    }

    /**
     * A linear case-insensitive search that returns the matching index, so "analog" gives 2 and
     * unmatched text gives MOTOR_HALL_NONE. compareToIgnoreCase is called on the table entry with
     * type as its argument, so a null type throws NullPointerException.
     */
    public static short convertHallTypeString(String type) 
    {
        for (short i = 0; i < MotorHallTypeStrings.length; i++){
            if (MotorHallTypeStrings[i].compareToIgnoreCase(type) == 0)
            {
                return i;
            }
        }
        return MOTOR_HALL_NONE;
    }
    
    public static final short MOTOR_HALL_NONE = 0;
    public static final short MOTOR_HALL_DIGITAL = 1;
    public static final short MOTOR_HALL_ANALOG = 2;
    
    /**
     * Built from the hall codes as "0", "1" and "2", in the same order as MotorHallTypeStrings, so
     * index i in one matches index i in the other.
     */
    public static final String[] MotorHallTypeNumericalStrings = {Short.toString(MOTOR_HALL_NONE), Short.toString(MOTOR_HALL_DIGITAL), Short.toString(MOTOR_HALL_ANALOG)};
    
    public static final String MOTOR_HALL_NONE_STRING = "None";
    public static final String MOTOR_HALL_DIGITAL_STRING = "Digital";
    public static final String MOTOR_HALL_ANALOG_STRING = "Analog";
    
    /**
     * getMotorFamilyString names codes 0 to 2; -1 and any other value give Unknown Motor.
     */
    public static final short MOTOR_FAMILY_UNKNOWN = -1;
    public static final short MOTOR_FAMILY_BRUSHLESS = 0;
    public static final short MOTOR_FAMILY_BRUSH = 1;    
    public static final short MOTOR_FAMILY_STEPPER = 2;
    
    public static final short MOTOR_TYPE_UNKNOWN = -1;
    /**
     * Selects bits 4 to 7. MOTOR_TYPE_MASK selects bit 0, so the two fields never overlap within
     * one value.
     */
    public static final short COMBINED_FAMLIY_MASK = 0x00F0;
   
    public static final short MOTOR_TYPE_ROTARY = 0;
    public static final short MOTOR_TYPE_LINEAR = 1;    
    public static final short MOTOR_TYPE_MASK = 0x0001;
    
    public static final String MOTOR_TYPE_ROTARY_STR = "Rotary";
    public static final String MOTOR_TYPE_LINEAR_STR = "Linear";
    		
    /**
     * Indexed by MOTOR_TYPE_ROTARY (0) and MOTOR_TYPE_LINEAR (1), so the order of the two strings
     * must match those codes.
     */
    public static final String [] MotorTypeStrings = { MOTOR_TYPE_ROTARY_STR, MOTOR_TYPE_LINEAR_STR };
    
    public static final short FORCED_PHASE_INIT_OFF = 0;
    public static final short FORCED_PHASE_INIT_ON = 1;
    
    
    /*** Motor Encoder Types ***/
    public static final short MOTOR_ENCODER_PRIMARY_INCREMENTAL = 0;
    /**
     * Codes 0 to 9 are indices into MotorEncoderStrings. Here 1 means none, while for position
     * encoders 0 means none, so the two code sets are not interchangeable.
     */
    public static final short MOTOR_ENCODER_NONE = 1;
    public static final short MOTOR_ENCODER_ANALOG = 2;
    public static final short MOTOR_ENCODER_SECONDARY_INCREMENTAL = 3;
    public static final short MOTOR_ENCODER_LOW_FREQUENCY_ANALOG = 4;
    public static final short MOTOR_ENCODER_RESOLVER = 5;
    public static final short MOTOR_ENCODER_NONE_HALL_VELOCITY = 6;
    public static final short MOTOR_ENCODER_ANALOG_HIFREQ_ENCOUT = 7;
    public static final short MOTOR_ENCODER_YASKAWA = 8;
    public static final short MOTOR_ENCODER_PANASONIC = 9;
    
    // string constants
    public static final String MOTOR_ENCODER_PRIMARY_INCREMENTAL_STRING = "Primary Incremental";
    public static final String MOTOR_ENCODER_NONE_STRING = "None";
    public static final String MOTOR_ENCODER_ANALOG_STRING = "Analog";
    public static final String MOTOR_ENCODER_SECONDARY_INCREMENTAL_STRING = "Secondary Incremental";
    public static final String MOTOR_ENCODER_LOW_FREQ_ANALOG_STRING = "Low Frequency Analog";
    public static final String MOTOR_ENCODER_LEGACY_INCREMENTAL_STRING = "Incremental";
    public static final String MOTOR_ENCODER_RESOLVER_STRING = "Resolver";
    
    public static final String MOTOR_ENCODER_NONE_HALL_VELOCITY_GUI_STRING = "None";
    public static final String MOTOR_ENCODER_NONE_HALL_VELOCITY_STRING = "None Hall Velocity";
    
    public static final String MOTOR_ENCODER_YASKAWA_STRING = "Yaskawa";
    public static final String MOTOR_ENCODER_PANASONIC_STRING = "Panasonic";
    
    /**
     * Masks down to bit 0 first, so the index is always 0 or 1 and always inside MotorTypeStrings.
     * For example, 0x21 becomes 1 and yields Linear, and -1 (all bits set) also becomes 1. The
     * fallback to Rotary therefore never applies after the mask.
     */
    public static String getMotorTypeString ( short type )
    {
    	type &= MOTOR_TYPE_MASK;
    	return (type >= 0 && type < MotorTypeStrings.length) ? MotorTypeStrings[type] : MOTOR_TYPE_ROTARY_STR;
    }
    
    /**
     * Expects the bare family code and applies no mask, so a value with other bits set, such as
     * 0x10, falls to the default and gives Unknown Motor.
     */
    public static String getMotorFamilyString ( short family )
    {
    	String motorFamilyStr;
    	switch (family){
    		
    	case MOTOR_FAMILY_BRUSHLESS:
    		motorFamilyStr = "Brushless";
    		break;
    	case MOTOR_FAMILY_BRUSH:
    		motorFamilyStr = "Brush";
    		break;
    	case MOTOR_FAMILY_STEPPER:
    		motorFamilyStr = "Stepper Motor";
    		break;
    	default:
    		motorFamilyStr = "Unknown Motor";
    	}
    	
    	return motorFamilyStr;
    }
    
    /**
     * Indexed by MOTOR_ENCODER_ code 0 to 9. Index 7 reuses MOTOR_ENCODER_ANALOG_STRING, so Analog
     * appears at both 2 and 7. convertMotorEncString returns the first match, 2, for that text.
     */
    public static final String [] MotorEncoderStrings = {
        MOTOR_ENCODER_PRIMARY_INCREMENTAL_STRING,
        MOTOR_ENCODER_NONE_STRING,
        MOTOR_ENCODER_ANALOG_STRING,
        MOTOR_ENCODER_SECONDARY_INCREMENTAL_STRING,
        MOTOR_ENCODER_LOW_FREQ_ANALOG_STRING,
        MOTOR_ENCODER_RESOLVER_STRING,
        MOTOR_ENCODER_NONE_HALL_VELOCITY_STRING,
        MOTOR_ENCODER_ANALOG_STRING,
        MOTOR_ENCODER_YASKAWA_STRING,
        MOTOR_ENCODER_PANASONIC_STRING,
    
    };
    
    /***
     * lower four bits of position encoder configuration masks the encoder type
     */
    public static final short POSITION_ENCODER_NONE                  = 0;
    /**
     * The position-encoder type codes live in the low four bits selected by POSITION_ENCODER_MASK
     * (0x000f). Bit 4 (16) carries rotary or linear and bit 5 (32) carries active or passive, as
     * the masks further down show.
     */
    public static final short POSITION_ENCODER_PRIMARY_INCREMENTAL   = 0x0001;
    public static final short POSITION_ENCODER_ANALOG                = 0x0002;
    public static final short POSITION_ENCODER_SECONDARY_INCREMENTAL = 0x0003;
    public static final short POSITION_ENCODER_LOW_FREQUENCY_ANALOG  = 0x0004;
    public static final short POSITION_ENCODER_RESOLVER  			 = 0x0005;
    
    /*** Secondary Encoder Type masks ***/
    public static final short POSITION_ENCODER_MASK = 0x000f;
    
    public static final String POSITION_ENCODER_NONE_STRING = "None";
    public static final String POSITION_ENCODER_PRIMARY_INCREMENTAL_STRING = "Primary Incremental";
    public static final String POSITION_ENCODER_ANALOG_STRING = "Analog";
    public static final String POSITION_ENCODER_SECONDARY_INCREMENTAL_STRING = "Secondary Incremental";
    
    /**
     * Only codes 0 to 3 have entries. getPositionEncoderTypeString therefore returns None for 4
     * (low-frequency analog) and 5 (resolver), because both are past the end of the array.
     */
    public static final String [] PositionEncoderStrings = {
        POSITION_ENCODER_NONE_STRING,
        POSITION_ENCODER_PRIMARY_INCREMENTAL_STRING,
        POSITION_ENCODER_ANALOG_STRING,
        POSITION_ENCODER_SECONDARY_INCREMENTAL_STRING
    };
    
    public static final short ANALOG_ENCODER_EXT_RANGE_MINIMUM = 0;
    /**
     * The analog encoder extended range runs from 0 to 10 inclusive.
     */
    public static final short ANALOG_ENCODER_EXT_RANGE_MAXIMUM = 10;
    
    /**
     * A bounded lookup: any code below 0 or above 9 gives the entry at MOTOR_ENCODER_NONE, which
     * is None.
     */
    public static String getMotorEncoderTypeString ( short type )
    {
    	return (type >= 0 && type < MotorEncoderStrings.length) ? MotorEncoderStrings[type] : MotorEncoderStrings[MOTOR_ENCODER_NONE];
    }
    
    
    /**
     * A case-insensitive search of MotorEncoderStrings in which the first matching index wins. So
     * "None" gives 1 (not 6), "analog" gives 2 (not 7), and unmatched text gives
     * MOTOR_ENCODER_PRIMARY_INCREMENTAL, 0. A null argument throws NullPointerException from
     * compareToIgnoreCase.
     */
    public static short convertMotorEncString (String enc)
    {
        for (short i = 0; i < MotorEncoderStrings.length; i++) {
            if (MotorEncoderStrings[i].compareToIgnoreCase(enc) == 0) {
                return i;
            }
        }
        return MOTOR_ENCODER_PRIMARY_INCREMENTAL;
    }
    
    /**
     * The same search over the four position strings. "Primary Incremental" appears in both
     * tables, and gives 1 here but 0 from convertMotorEncString because the code sets differ.
     * Unmatched text gives 0, none.
     */
    public static short convertPosEncString (String posEnc) {
        for (short i = 0; i < PositionEncoderStrings.length; i++) {
            if (PositionEncoderStrings[i].compareToIgnoreCase(posEnc) == 0) {
                return i;
            }
        }
        return POSITION_ENCODER_NONE;
    }

    /**
     * Does not apply POSITION_ENCODER_MASK itself. A raw value with the linear bit set, such as
     * 0x11, is out of range and gives None; masked first, the same value gives Primary
     * Incremental.
     */
    public static String getPositionEncoderTypeString ( short type )	
    {
    	return (type >= 0 && type < PositionEncoderStrings.length) ? PositionEncoderStrings[type] : PositionEncoderStrings[POSITION_ENCODER_NONE] ;
    }
    
    /**
     * True for 4 (low-frequency analog) and 5 (resolver) only; the analog codes 2 and 7 belong to
     * isEncoderAnalogType instead.
     */
    public static boolean isEncoderNonInterpolatedAnalogType ( short type )
    {
    	boolean rv = false;
    	switch (type) {
    	case MOTOR_ENCODER_LOW_FREQUENCY_ANALOG:
    	case MOTOR_ENCODER_RESOLVER:
    		rv = true;
    		break;
    	}
    	return rv;
    }

    /**
     * True for 2 and 7, the two codes whose text in MotorEncoderStrings is Analog.
     */
    public static boolean isEncoderAnalogType ( short type )
    {
    	boolean rv = false;
    	switch (type)
    	{
    	case MOTOR_ENCODER_ANALOG:
    	case MOTOR_ENCODER_ANALOG_HIFREQ_ENCOUT:
    		rv = true;
    		break;
    	}
    	return rv;
    }
    
    /*** Position Encoder Types ***/
    public static final short POSITION_ENCODER_TYPE_ROTARY  		  = 0;
    public static final short POSITION_ENCODER_TYPE_LINEAR   		  = 16;
    private static final String POSITION_ENCODER_TYPE_ROTARY_STRING   = "Rotary";
    private static final String POSITION_ENCODER_TYPE_LINEAR_STRING   = "Linear";

    
    /**
     * Has the same value, 16, as POSITION_ENCODER_TYPE_LINEAR, so testing (value & mask) == mask
     * is the same as testing for the linear bit.
     */
    public static final short POSITON_ENCODER_TYPE_MASK  = 16;
    
    public static final short POSITION_ENC_ACTIVE_PASSIVE_MASK = 32;
    public static final short POSITION_ENC_ACTIVE  = 0;
    /**
     * Bit 5 selects passive (32) over active (0) and is separate from the linear bit 4, so a
     * passive linear encoder has both 16 and 32 set.
     */
    public static final short POSITION_ENC_PASSIVE = 32;
    
    /**
     * The six hall wiring codes 0 to 5 each name one ordering of the three hall signals.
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
    
    // Valid Microsteps per rev range
    public static final int PHASING_MICOSTEP_MAX_LIMIT = 360;
    /**
     * Together these bound the microsteps per revolution to between 10 and 360, as the comment
     * above them states.
     */
    public static final int PHASING_MICOSTEP_MIN_LIMIT = 10;
    
    public static final int VIRTUAL_MAX_CVM_MEMORY = 6080;
    
    /**
     * Two codes mean there is no motor encoder: 1 and 6 (none, with hall velocity).
     */
    public static boolean isMotorEncoderTypeNone( short encType )
    {
    	return (encType == MOTOR_ENCODER_NONE || encType == MOTOR_ENCODER_NONE_HALL_VELOCITY);
    }
    
    /**
     * Tests bit 4 only: 0x13 gives Linear and 0x03 gives Rotary. The type nibble and the passive
     * bit 32 are ignored.
     */
    public static String getPositionEncRotaryLinearString ( short posEnc )
    {
    	if ((posEnc & POSITON_ENCODER_TYPE_MASK) == POSITON_ENCODER_TYPE_MASK)
    		return POSITION_ENCODER_TYPE_LINEAR_STRING;
    	else
    		return POSITION_ENCODER_TYPE_ROTARY_STRING;
    }
    
    /** validate the position encoder */
    public static boolean isPositionEncoderSet( short posEnc )
    {
    	// False only for exactly 0. No mask is applied, so a value whose type nibble is 0 but
    	// whose linear bit is set, such as 16, counts as set.
    	boolean rv = true;
    	if (posEnc == POSITION_ENCODER_NONE)
    		rv = false;
    	return rv;
    }
    
    /*** Digital output strings ***/
    public static final short OUTPUT_1_STATE_MASK = 0x0001;
    /**
     * One bit per output, with output n at bit n - 1. OUTPUT_LINE_1 to OUTPUT_LINE_4 have the same
     * values, and TRACE_VAR_BIT_NUM_OUTPUT1 to 4 give the matching bit numbers; for example,
     * output 3 is bit 2 with mask 0x0004.
     */
    public static final short OUTPUT_2_STATE_MASK = 0x0002;
    public static final short OUTPUT_3_STATE_MASK = 0x0004;
    public static final short OUTPUT_4_STATE_MASK = 0x0008;
    
    /*** default folder and required libary for CVM bean builder ***/
    public static final String DEFAULT_BEAN_FOLDER = "CvmLib";
    public static final String REQUIRED_CVM_LIBRARY = "CopleyCvmLib.jar";

    /*** Event Types ***/
    public static final int NO_EVENTS_SELECTED = 0x0000;
    /**
     * Each event value is 1 shifted left by the matching BIT_NUM_ constant. For example,
     * FOLLOWING_ERROR 0x40000 is 1 << 18, and BIT_NUM_FOLLOWING_ERROR is 18. The values span bits
     * 0 to 29, so all fit in a positive int.
     */
    public static final int SHORT_CIRCUIT = 0x0001;
    public static final int AMPLIFIER_OVER_TEMPERATURE = 0x0002;
    public static final int OVER_VOLTAGE = 0x0004;
    public static final int UNDER_VOLTAGE = 0x0008;
    public static final int MOTOR_TEMPERATURE = 0x0010;
    public static final int FEEDBACK_ERROR = 0x0020;
    public static final int MOTOR_PHASING_ERROR = 0x0040;
    public static final int CURRENT_OUTPUT_LIMITED = 0x0080;
    public static final int VOLTAGE_OUTPUT_LIMITED = 0x0100;
    public static final int POSITIVE_LIMIT_SWITCH = 0x0200;
    public static final int NEGATIVE_LIMIT_SWITCH = 0x0400;
    public static final int ENABLE_INPUT_NOT_ACTIVE = 0x0800;
    public static final int AMP_SOFTWARE_DIASABLE = 0x1000;
    public static final int STOPING_MOTOR = 0x2000;
    public static final int MOTOR_BRAKE_ACTIVE = 0x4000;
    public static final int PWM_OUTPUTS_DIASABLE = 0x8000;
    public static final int POS_SOFTWARE_LIMIT = 0x10000;
    public static final int NEG_SOFTWARE_LIMIT = 0x20000;
    public static final int FOLLOWING_ERROR = 0x40000;
    public static final int FOLLOWING_WARNING = 0x080000;
    public static final int AMP_RESET = 0x100000;
    public static final int POSITION_WRAP = 0x200000;
    public static final int AMPLIFIER_FAULT = 0x400000;
    public static final int VELOCITY_LIMIT = 0x00800000;
    public static final int ACCELERATION_LIMIT = 0x01000000;
    public static final int TRACKING_WINDOW_ERROR = 0x02000000;
    public static final int HOME_SWITCH_ACTIVE = 0x04000000;    
    /**
     * Bit 27 is labelled In Motion in SCOPE_EVENT_STATUS_STRINGS, not by a string named after
     * NOT_SETTLED.
     */
    public static final int NOT_SETTLED = 0x08000000;
    public static final int VEL_TRACKING_WINDOW_ERROR = 0x10000000;
    public static final int PHASE_NOT_INITIALIZED = 0x20000000;
    
    
    public static final String GUI_STR_SHORT_CIRCUIT = "Short Circuit";
    public static final String GUI_STR_AMPLIFIER_OVER_TEMPERATURE = "Amp Over Temperature";
    public static final String GUI_STR_OVER_VOLTAGE = "Over Voltage";
    public static final String GUI_STR_UNDER_VOLTAGE = "Under Voltage";
    public static final String GUI_STR_MOTOR_TEMPERATURE = "Motor Over Temperature";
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
    
    
    public static final String GUI_STR_AMP_OVER_CURRENT = "Over Current";
    public static final String GUI_STR_HARDWARE_ERROR = "Hardware Error";
    public static final String GUI_STR_NODE_GUARD_ERROR = "Node Guard Error";

    /*** Scope event status strings ***/
    public static final String[] SCOPE_EVENT_STATUS_STRINGS = { 
        GUI_STR_SHORT_CIRCUIT,              // bit 0
        GUI_STR_AMPLIFIER_OVER_TEMPERATURE, // bit 1
        GUI_STR_OVER_VOLTAGE,               // bit 2
        GUI_STR_UNDER_VOLTAGE,              // bit 3
        GUI_STR_MOTOR_TEMPERATURE,          // bit 4
        GUI_STR_FEEDBACK_ERROR,             // bit 5
        GUI_STR_MOTOR_PHASING_ERROR,        // bit 6
        GUI_STR_CURRENT_OUTPUT_LIMITED,     // bit 7
        GUI_STR_VOLTAGE_OUTPUT_LIMITED,     // bit 8
        GUI_STR_POSITIVE_LIMIT_SWITCH,      // bit 9
        GUI_STR_NEGATIVE_LIMIT_SWITCH,      // bit 10
        GUI_STR_ENABLE_INPUT_NOT_ACTIVE,    // bit 11
        GUI_STR_AMP_SOFTWARE_DIASABLE,      // bit 12
        GUI_STR_STOPING_MOTOR,              // bit 13
        GUI_STR_MOTOR_BRAKE_ACTIVE,         // bit 14
        GUI_STR_PWM_OUTPUTS_DIASABLE,       // bit 15
        GUI_STR_POS_SOFTWARE_LIMIT,         // bit 16
        GUI_STR_NEG_SOFTWARE_LIMIT,         // bit 17
        "Following Error Fault",            // bit 18
        GUI_STR_FOLLOWING_WARNING,          // bit 19
        GUI_STR_AMP_RESET,                  // bit 20
        GUI_STR_POSITION_WRAP,              // bit 21
        GUI_STR_AMPLIFIER_FAULT,            // bit 22
        GUI_STR_VELOCITY_LIMIT,             // bit 23
        GUI_STR_ACCELERATION_LIMIT,         // bit 24
        GUI_STR_POS_TRACKING_WINDOW,        // bit 25
        GUI_STR_HOME_SWITCH_ACTIVE,         // bit 26 
        GUI_STR_IN_MOTION,					// bit 27 
        GUI_STR_VEL_TRACKING_WINDOW,        // bit 28 
        GUI_STR_PHASE_NOT_INITIALIZED,      // bit 29 
    };
    
 
    /**
     * Bit numbers match the positions in SCOPE_EVENT_STATUS_STRINGS, so that array can be indexed
     * by these values. Entry 18 there is the literal Following Error Fault rather than
     * GUI_STR_FOLLOWING_ERROR, and entry 27 is GUI_STR_IN_MOTION.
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
    public static final short BIT_NUM_AMPLIFIER_FAULT = 22;
    public static final short BIT_NUM_VELOCITY_LIMIT = 23;
    public static final short BIT_NUM_ACCELERATION_LIMIT = 24;
    public static final short BIT_NUM_TRACKING_WINDOW_ERROR = 25;
    public static final short BIT_NUM_HOME_SWITCH_ACTIVE = 26;    
    public static final short BIT_NUM_NOT_SETTLED = 27;
    public static final short BIT_NUM_VEL_TRACKING_WINDOW_ERROR = 28;
    public static final short BIT_NUM_PHASE_NOT_INITIALIZED = 29;
    
    // event masks
    public static final int DEFAULT_AVAILABLE_EVENTS = 0x50FF9F;
    /**
     * 0x4007F is bits 0 to 6, short circuit through motor phasing error, plus bit 18, following
     * error. STOPS_SCOPE_FGEN has the same value.
     */
    public static final int FAULT = 0x4007F;         		 		      // 262271 which events are used in the microcontroller to set fault
    /**
     * 0x30000 is bits 16 and 17, so it equals POS_SOFTWARE_LIMIT | NEG_SOFTWARE_LIMIT.
     */
    public static final int SOFT_LIMITS = 0x00030000;	         		  // 196608 which events are used in the microcontroller to add soft limit events
    /**
     * 0x44007F is FAULT (0x4007F) plus bit 22, AMPLIFIER_FAULT.
     */
    public static final int IO_FAULT_MASK = 0x44007F;              	  // events that can cause pin 7 and the i/o fault led
    public static final int WARNING = 0x338B0780;
   	// Scope Events to ignore in  the generic GUI event doctor 
   	public static final int SCOPE_WARNING_MASK = 0x30780; 
   	
   	// Disable mask for Auto Phasing
   	public static final int STOPS_AUTO_PHASE = 0x70E3F;   // mask for events that will stop Auto Phase
   	
   	// Disable mask for  New Auto Phase
   	public static final int STOPS_NEW_AUTO_PHASE = 0x20070E3F;   // mask for events that will stop New Auto Phase
   	
   	// Disable mask for  New Auto Phase with no switches
   	public static final int STOPS_AUTO_PHASE_N0_SWITCHES = 0x7003F;   // mask for events that will stop New Auto Phase   	 
   	
   	// Disable mask for Homing, use this bit mask to enable fault stops 
   	public static final int STOPS_HOMING = 0x4087F;    // mask for events that will stop homing
   	
   	// Disable mask for AutoTune, Use this for active vibration and inertia detection
   	 public static final int STOPS_AUTO_TUNE = 0x70E7F;    //  mask for events that will stop Auto Tune
   	 
   	// Disable mask for scope and function generator
   	public static final int STOPS_SCOPE_FGEN = 0x4007F;    //  mask for events that will stop scope and function generator
   	
   	/**
   	 * 0x600 is bits 9 and 10, so it equals POSITIVE_LIMIT_SWITCH | NEGATIVE_LIMIT_SWITCH.
   	 * STOPS_AUTO_PHASE (0x70E3F) contains these bits, and STOPS_AUTO_PHASE_N0_SWITCHES (0x7003F)
   	 * is the same mask without its 0x0E00 group.
   	 */
   	public static final int LIMIT_SWITCH_ACTIVE = 0x600;   		   // positive and negative limit switches
    
   	/**
   	 * As an int, -1 has all 32 bits set, so it covers every event bit from 0 to 29 at once.
   	 */
   	public static final int CLEAR_LATCHED_EVENT_STATUS = -1;
    
   	/** Fault Latch Masks **/
    public static final int FAULT_LATCH_DATA_FLASH_CRC = 0x0001;
    /**
     * Fault-latch bits are numbered differently from the event bits: short circuit is 0x0004 here
     * but 0x0001 as an event, and over voltage is 0x0020 here but 0x0004 as an event. The two sets
     * of masks must not be mixed.
     */
    public static final int FAULT_LATCH_AD_OFFSET_RANGE = 0x0002;
    public static final int FAULT_LATCH_SHORT_CIRCUIT = 0x0004;
    public static final int FAULT_LATCH_AMPLIFIER_OVER_TEMPERATURE = 0x0008;
    public static final int FAULT_LATCH_MOTOR_TEMPERATURE = 0x0010;
    public static final int FAULT_LATCH_OVER_VOLTAGE = 0x0020;
    public static final int FAULT_LATCH_UNDER_VOLTAGE = 0x0040;
    public static final int FAULT_LATCH_FEEDBACK_ERROR = 0x0080;
    public static final int FAULT_LATCH_MOTOR_PHASING_ERROR = 0x0100;
    public static final int FAULT_LATCH_FOLLOWING_ERROR = 0x0200;
    public static final int FAULT_LATCH_OVER_CURRENT = 0x0400;
    
    /**
     * 0x029C is 0x0200 + 0x0080 + 0x0010 + 0x0008 + 0x0004, which is exactly the five latches its
     * comment lists.
     */
    public static final int FAULT_LATCH_DEFAULTS = 0x029C;  // Short circuit, amp and motor over temperature,
    														// feedback error, following error
    public static final int FAULT_LATCH_STOPS_AUTO_TUNE = 0x03FF;
    /**
     * 0x02FF is bits 0 to 7 plus following error 0x0200. It leaves out motor phasing error 0x0100,
     * which the 0x03FF masks include. The homing mask 0x07FF also adds over current, 0x0400.
     */
    public static final int FAULT_LATCH_STOPS_AUTO_PHASE = 0x02FF;
    public static final int FAULT_LATCH_STOPS_SCOPE_FGEN = 0x03FF;
    public static final int FAULT_LATCH_STOPS_HOMING = 0x07FF;

    /** CAN MASKS **/
    public static final short CAN_ERROR_SYNC = 0x0010;
    public static final short CAN_ERROR_GUARD = 0x0020;
    public static final short CAN_ERROR_BUS_OFF = 0x0100;
    public static final short CAN_LIMIT_TX_PASSIVE = 0x0200;
    public static final short CAN_LIMIT_RX_PASSIVE = 0x0400;
    public static final short CAN_LIMIT_TX_WARNING = 0x0800;
    public static final short CAN_LIMIT_RX_WARNING = 0x1000;
    
    /**
     * 0x1F30 is every CAN_ error and limit bit ORed together. CAN_OPEN_ERROR_MASK 0x130 is sync,
     * guard and bus off, and CAN_OPEN_WARNING_MASK 0x1E00 is the four passive and warning limits,
     * so the all mask equals ERROR | WARNING.
     */
    public static final short CAN_OPEN_ALL_MASK = (short)0x1F30;  // all CANopen error and warning events
    public static final short CAN_OPEN_ERROR_MASK = (short)0x130;  // CANopen error events
    public static final short CAN_OPEN_WARNING_MASK = (short)0x1E00;
    
    public static final String CAN_ERROR_SYNC_STR = "Sync Error";
    public static final String CAN_ERROR_GUARD_STR = "Guard Error";
    public static final String CAN_ERROR_BUS_OFF_STR = "Bus Off";
    public static final String CAN_ERROR_TX_PASSIVE_STR = "Warning Limit Reached: Transmit Error Passive";
    public static final String CAN_ERROR_RX_PASSIVE_STR = "Warning Limit Reached: Receive Error Passive";
    public static final String CAN_ERROR_TX_WARNING_STR = "Warning Limit Reached: Transmit Warning";
    public static final String CAN_ERROR_RX_WARNING_STR = "Warning Limit Reached: Receive Warning";
    
    // CAN node guard state definition masks
    public static final short CAN_STATE_MASK = 0x0003;
    /**
     * The two low bits selected by CAN_STATE_MASK give a state from 0 to 3. For example, a status
     * of 0x0102 masked gives 2, CAN_STATE_PRE_OP.
     */
    public static final short CAN_STATE_DISABLED = 0;

    public static final short CAN_STATE_STOPPED = 1;  
    public static final short CAN_STATE_PRE_OP = 2;
    public static final short CAN_STATE_OPERATIONAL = 3;    
    
    /**
     * The cast makes the value -32768. In an int expression it widens with sign extension to
     * 0xFFFF8000, so it should be combined with a short operand, or the result masked with 0xFFFF,
     * when only bit 15 matters.
     */
    public static final short CAN_DEVICENET_MASK = (short) 0x8000;
    
    
    /**
     * Four entries, one for each value of the two-bit state field; the entry at index k is the
     * text for the CAN_STATE_ constant with value k.
     */
    public static final String CAN_STATES[] = { 
        "CANopen Interface Disabled",
        "Stopped",
        "Pre-operational",
        "Operational",
    };
    
    /**
     * Runs parallel to m_CANerrorStrings: entry i of one labels entry i of the other, starting
     * with bus off. The short masks widen into the int array unchanged, because all of them are
     * below 0x8000.
     */
    public static final int[] m_CANerrorMaskArray =
    {
        CAN_ERROR_BUS_OFF, CAN_ERROR_SYNC, CAN_ERROR_GUARD,
        CAN_LIMIT_TX_PASSIVE, CAN_LIMIT_RX_PASSIVE,
        CAN_LIMIT_TX_WARNING, CAN_LIMIT_RX_WARNING,        
    };
    
    public static final String m_CANerrorStrings[] = {
        CAN_ERROR_BUS_OFF_STR, CAN_ERROR_SYNC_STR, CAN_ERROR_GUARD_STR,
        CAN_ERROR_TX_PASSIVE_STR, CAN_ERROR_RX_PASSIVE_STR,
        CAN_ERROR_TX_WARNING_STR, CAN_ERROR_RX_WARNING_STR,
    };
    
    // default fault mask output configuration
    public static final long DEFAULT_FAULT_MASK_CONFIG = 0x44007F0000L;
    /**
     * The default fault-mask configuration places IO_FAULT_MASK (0x44007F) above bit 16, with zero
     * low bits. The axis 1 variant adds only 0x1000, the same bit as OUT_PIN_AXIS_NUMBER. Both are
     * long because 0x44007F shifted by 16 needs more than 32 bits.
     */
    public static final long DEFAULT_FAULT_MASK_CONFIG_AXIS1 = 0x44007F1000L;
    
    
    /**
     * 0x40000100 splits into 0x4000 above bit 16, equal to MOTOR_BRAKE_ACTIVE, and 0x0100 in the
     * low bits, equal to OUTPUT_ACTIVE_HIGH.
     */
    public static final long DEFAULT_BRAKE_MASK_CONFIG = 0x40000100L;	 // default brake mask configuration
    
    /**
     * 0x200 equals PWM_SYNC_OUTPUT_CONFIG (512), with nothing set above bit 16.
     */
    public static final long DEFAULT_PWM_SYNC_OUTPUT_CONFIG = 0x200L;	 // default pwm sync output configuration
    
    public static final long DEFAULT_OUTPUT_NONE_MASK_CONFIG = 0x0L;	 // default unconfigured output
    
    /**
     * Bit 8 selects the output polarity: set means active high (0x0100), clear means active low
     * (0).
     */
    public static final short OUTPUT_ACTIVE_MASK = 0x0100;
    public static final short OUTPUT_ACTIVE_HIGH = 0x0100;
    public static final short OUTPUT_ACTIVE_LOW  = 0x0000;
    
    // Program output pin configuration values
    public static final short TARGET_EVENT_LATCH = 1;			// latched amplifier events
    /**
     * The target codes 0 to 7 fit the three bits of CUSTOM_CONFIG_MASK. TARGET_EVENT_LATCH (1) is
     * declared before TARGET_EVENT_STATUS (0), out of numeric order.
     */
    public static final short TARGET_EVENT_STATUS = 0;			// active amplifier events
    public static final short TARGET_PROGRAM_CONTROL = 2;		// program output pin is set with the SetOutputs CMV call
    public static final short TARGET_TRAJECTORY_STATUS = 3;     // program output pin set on trajectory status bits
    public static final short TARGET_POSITION_WINDOW = 4;		 // program output pin set to reflect position window status
    public static final short TARGET_POSITION_LO_HI  = 5;	 	 // pin is active if position goes from lo to hi
    public static final short TARGET_POSITION_HI_LO  = 6;		 // pin is active if position goes from hi to lo
    public static final short TARGET_POSITION_CROSSING = 7;		 // pin is active when target position is passed
    
    public static final short CUSTOM_CONFIG_MASK = 0x0007;				// mask gives possible custom configurations in the program output pin
    
    /**
     * Bit 12 selects the axis. DIGITAL_INPUTS_AXIS_NUMBER_BIT further down has the same value,
     * 0x1000.
     */
    public static final short OUT_PIN_AXIS_NUMBER = 0x1000;				// bitvalue of axis number to select
    public static final short PROGRAM_OUTPUT_POS_SELECTION = 0x4000;
    
    public static final int PWM_SYNC_OUTPUT_MASK = 0x0;
    /**
     * 512 is 0x200, the same value as DEFAULT_PWM_SYNC_OUTPUT_CONFIG.
     */
    public static final short PWM_SYNC_OUTPUT_CONFIG = 512;
    
    public static final int OUTPUT_NOT_CONFIGURED = 0x00000000;
    /**
     * 0x8000 is bit 15, which has no positive short value, so this constant is an int.
     */
    public static final int MOTOR_OUTPUT_ACTIVE   = 0x00008000; // 32768
    /**
     * 0xFFFFFFFF is -1 as an int, meaning every bit is set.
     */
    public static final int AMP_ALL_OK = 0xFFFFFFFF; 

    // PWM Input Config Masks
    public static final int PWM_TYPE = 1 << 0;
    /**
     * Four single-bit flags, bits 0 to 3, which can be ORed together in one configuration word.
     */
    public static final int INVERT_PWM = 1 << 1;
    public static final int INVERT_INPUT_SIGN = 1 << 2;
    public static final int ALLOW_FULL_OUTPUT = 1 << 3;
    
    // pwm and digital position input masks
    public static final int INPUT_SIGNAL_TYPE = 0x0300;  // bits 8 and 9 configure the pwm and digital input type
    
    /**
     * (config & INPUT_SIGNAL_TYPE) >> 8 gives 0, 1 or 2, the same numbers as
     * PULSE_AND_DIRECTION_VALUE, PULSE_UP_PULSE_DOWN_VALUE and QUADRATURE_VALUE. For example,
     * 0x0215 gives 2.
     */
    public static final int PULSE_AND_DIR_TYPE = 0x0000;
    public static final int PULSE_UP_PULSE_DOWN_MASK =  0x0100;    // bit 8
    public static final int QUADRATURE_MASK = 0x0200;			   // bit 9
    
    /**
     * Bits 12, 13 and 14 are separate flags above the two-bit signal type field.
     */
    public static final int PULSE_COUNT_ACTIVE_EDGE = 0x1000;
    public static final int DIGITAL_CONTROL_INPUT_REV_DIR = 0x2000;
    public static final int DIGITAL_CONTROL_USE_DIF_ENC = 0x4000;
    
    // PWM Config source masks
    public static final int PWM_CFG_SRC_MASK = 0xC000;  	  // PWM input configuration masks
    /**
     * Bits 14 and 15 hold the PWM input source; the three named values are 0, 0x4000 and 0x8000.
     */
    public static final int PWM_CFG_SINGLE_ENDED = 0x0000;
    public static final int PWM_CFG_MULTI_MODE = 0x4000;
    public static final int PWM_CFG_DIFF_INPUTS = 0x8000;

    /**
     * The table number is the low nibble, 0 to 15, while CAM_TABLE_NAMES has ten names, CAM 0 to
     * CAM 9. For example, 0x2305 gives table 5, input pin field 3 (0x0300 >> 8) and trigger type
     * 0x2000, input level.
     */
    public static final short CAMMING_TABLE_NUMBER_MASK = 0x000F;
    public static final short CAMMING_INTERNAL_MASTER = 0x0040;
    public static final short CAMMING_INPUT_PIN_MASK =  0x0F00;
    public static final short CAMMING_TRIGGER_TYPE_MASK = 0x3000;
    public static final short CAMMING_TRIGGER_TYPE_NONE =  0x0000;
    public static final short CAMMING_TRIGGER_INPUT_EDGE = 0x1000;
    public static final short CAMMING_TRIGGER_INPUT_LEVEL =  0x2000;
    public static final short CAMMING_TRIGGER_MASTER_INDEX =  0x3000;
    
    
    // values of selected setup modes listed above
    public static final int PULSE_AND_DIRECTION_VALUE = 0;
    /**
     * These are the values of the two-bit signal type field after shifting right by 8; see
     * INPUT_SIGNAL_TYPE.
     */
    public static final int PULSE_UP_PULSE_DOWN_VALUE = 1;
    public static final int QUADRATURE_VALUE = 2;
    
    /*** Output lines ***/
    public static final short OUTPUT_LINE_1 = 0x0001;
    /**
     * The output line bits have the same values as OUTPUT_1_STATE_MASK to OUTPUT_4_STATE_MASK.
     */
    public static final short OUTPUT_LINE_2 = 0x0002;
    public static final short OUTPUT_LINE_3 = 0x0004;
    public static final short OUTPUT_LINE_4 = 0x0008;
    
     /*** Tracing or Scoping variables for output lines ***/
    public static final String TRACE_VAR_STR_OUTPUT1 = "Output 1";
    public static final String TRACE_VAR_STR_OUTPUT2 = "Output 2";
    public static final String TRACE_VAR_STR_OUTPUT3 = "Output 3";
    public static final String TRACE_VAR_STR_OUTPUT4 = "Output 4";
    
    /**
     * Index i names output i + 1, so the TRACE_VAR_BIT_NUM_OUTPUT values below can index it
     * directly.
     */
    public static final String [] TRACE_VAR_STR_DIGITAL_OUTPUTS = {
        TRACE_VAR_STR_OUTPUT1,
        TRACE_VAR_STR_OUTPUT2,
        TRACE_VAR_STR_OUTPUT3,
        TRACE_VAR_STR_OUTPUT4
    };
    
    public static final short TRACE_VAR_BIT_NUM_OUTPUT1 = 0;
    public static final short TRACE_VAR_BIT_NUM_OUTPUT2 = 1;
    public static final short TRACE_VAR_BIT_NUM_OUTPUT3 = 2;
    public static final short TRACE_VAR_BIT_NUM_OUTPUT4 = 3;
    
    
    /**
     * Equals the length of inputNumberChoices, IN1 to IN16.
     */
    public static final int MAX_INPUT_COUNT = 16;
    public static final String [] inputNumberChoices = {"IN1", 
        "IN2", 
        "IN3", 
        "IN4", 
        "IN5", 
        "IN6",
        "IN7",
        "IN8",
        "IN9",
        "IN10",
        "IN11", 
        "IN12", 
        "IN13", 
        "IN14",
        "IN15",
        "IN16"
    };
    
    // input lines bit numbers 
    public static final short INPUT_1 = 0;
    /**
     * INPUT_n is n - 1, a zero-based bit number. The mask for input n is 1 << INPUT_n, which
     * equals inputLineMasks[INPUT_n]; for example, INPUT_5 is 4 and the mask is 0x0010.
     */
    public static final short INPUT_2 = 1;
    public static final short INPUT_3 = 2;
    public static final short INPUT_4 = 3;
    public static final short INPUT_5 = 4;
    public static final short INPUT_6 = 5;
    public static final short INPUT_7 = 6;
    public static final short INPUT_8 = 7;
    public static final short INPUT_9 = 8;
    public static final short INPUT_10 = 9;
    public static final short INPUT_11 = 10;
    public static final short INPUT_12 = 11;
    public static final short INPUT_13 = 12;
    public static final short INPUT_14 = 13;
    public static final short INPUT_15 = 14;
    public static final short INPUT_16 = 15;
    
    
    // "axis1_bit"
    public static final short DIGITAL_INPUTS_AXIS_NUMBER_BIT = 0x1000;
    
    // pins 7 and 8 are not usable on an input selection which uses digital differential inputs
    public static final int XENUS_DIFFERETIAL_UNUSABLE_PIN_7 = 0x6;
    /**
     * 6 and 7 are the zero-based numbers of pins 7 and 8, equal to INPUT_7 and INPUT_8.
     */
    public static final int XENUS_DIFFERETIAL_UNUSABLE_PIN_8 = 0x7;
    
    /**
     * INPUT_LINE_n is 1 << (n - 1), one bit per input line.
     */
    public static final short INPUT_LINE_1 =  0x0001;
    public static final short INPUT_LINE_2 =  0x0002;
    public static final short INPUT_LINE_3 =  0x0004;
    public static final short INPUT_LINE_4 =  0x0008;
    public static final short INPUT_LINE_5 =  0x0010;
    public static final short INPUT_LINE_6 =  0x0020;
    public static final short INPUT_LINE_7 =  0x0040;
    public static final short INPUT_LINE_8 =  0x0080;
    public static final short INPUT_LINE_9 =  0x0100;
    public static final short INPUT_LINE_10 =  0x0200;
    public static final short INPUT_LINE_11 =  0x0400;
    public static final short INPUT_LINE_12 =  0x0800;
    public static final short INPUT_LINE_13 =  0x1000;
    public static final short INPUT_LINE_14 =  0x2000;
    public static final short INPUT_LINE_15 =  0x4000;
    /**
     * 0x8000 is above Short.MAX_VALUE (0x7FFF), so input 16 is an int, and inputLineMasks is an
     * int array so that it can hold it.
     */
    public static final int INPUT_LINE_16 =  0x8000;
    
    /**
     * Indexed by the zero-based INPUT_n values, so inputLineMasks[INPUT_16] is 0x8000.
     */
    public static final int [] inputLineMasks = {
                                                  INPUT_LINE_1, 
                                                  INPUT_LINE_2, 
                                                  INPUT_LINE_3, 
                                                  INPUT_LINE_4,
                                                  INPUT_LINE_5, 
                                                  INPUT_LINE_6, 
                                                  INPUT_LINE_7,
                                                  INPUT_LINE_8,
                                                  INPUT_LINE_9, 
                                                  INPUT_LINE_10, 
                                                  INPUT_LINE_11,
                                                  INPUT_LINE_12,
                                                  INPUT_LINE_13, 
                                                  INPUT_LINE_14, 
                                                  INPUT_LINE_15, 
                                                  INPUT_LINE_16
                                                };
    
    public static final String TRACE_VAR_STR_INPUT1 = "Input 1";
    public static final String TRACE_VAR_STR_INPUT2 = "Input 2";
    public static final String TRACE_VAR_STR_INPUT3 = "Input 3";
    public static final String TRACE_VAR_STR_INPUT4 = "Input 4";
    public static final String TRACE_VAR_STR_INPUT5 = "Input 5";
    public static final String TRACE_VAR_STR_INPUT6 = "Input 6";
    public static final String TRACE_VAR_STR_INPUT7 = "Input 7";
    public static final String TRACE_VAR_STR_INPUT8 = "Input 8";
    public static final String TRACE_VAR_STR_INPUT9 = "Input 9";
    public static final String TRACE_VAR_STR_INPUT10 = "Input 10";
    public static final String TRACE_VAR_STR_INPUT11 = "Input 11";
    public static final String TRACE_VAR_STR_INPUT12 = "Input 12";
    public static final String TRACE_VAR_STR_INPUT13 = "Input 13";
    public static final String TRACE_VAR_STR_INPUT14 = "Input 14";
    public static final String TRACE_VAR_STR_INPUT15 = "Input 15";
    public static final String TRACE_VAR_STR_INPUT16 = "Input 16";
    
    /**
     * Holds fourteen names, Input 1 to Input 14. TRACE_VAR_STR_INPUT15 and TRACE_VAR_STR_INPUT16
     * are not in it, so its length is 14, not MAX_INPUT_COUNT.
     */
    public static final String [] TRACE_VAR_STR_DIGITAL_INPUTS = {
        TRACE_VAR_STR_INPUT1,
        TRACE_VAR_STR_INPUT2,
        TRACE_VAR_STR_INPUT3,
        TRACE_VAR_STR_INPUT4,
        TRACE_VAR_STR_INPUT5,
        TRACE_VAR_STR_INPUT6,
        TRACE_VAR_STR_INPUT7,
        TRACE_VAR_STR_INPUT8,
        TRACE_VAR_STR_INPUT9,
        TRACE_VAR_STR_INPUT10,
        TRACE_VAR_STR_INPUT11,
        TRACE_VAR_STR_INPUT12,
        TRACE_VAR_STR_INPUT13,
        TRACE_VAR_STR_INPUT14,
    };
    
    /**
     * The same zero-based numbering as INPUT_1 to INPUT_16.
     */
    public static final short TRACE_VAR_BIT_NUM_INPUT_1 = 0;
    public static final short TRACE_VAR_BIT_NUM_INPUT_2 = 1;
    public static final short TRACE_VAR_BIT_NUM_INPUT_3 = 2;
    public static final short TRACE_VAR_BIT_NUM_INPUT_4 = 3;
    public static final short TRACE_VAR_BIT_NUM_INPUT_5 = 4;
    public static final short TRACE_VAR_BIT_NUM_INPUT_6 = 5;
    public static final short TRACE_VAR_BIT_NUM_INPUT_7 = 6;
    public static final short TRACE_VAR_BIT_NUM_INPUT_8 = 7;
    public static final short TRACE_VAR_BIT_NUM_INPUT_9 = 8;
    public static final short TRACE_VAR_BIT_NUM_INPUT_10 = 9;
    public static final short TRACE_VAR_BIT_NUM_INPUT_11 = 10;
    public static final short TRACE_VAR_BIT_NUM_INPUT_12 = 11;
    public static final short TRACE_VAR_BIT_NUM_INPUT_13 = 12;
    public static final short TRACE_VAR_BIT_NUM_INPUT_14 = 13;
    public static final short TRACE_VAR_BIT_NUM_INPUT_15 = 14;
    public static final short TRACE_VAR_BIT_NUM_INPUT_16 = 15;
    
    /*** Jog input mapping strings ***/
    public static final String MAPPING_STR_NONE = "None";
    /**
     * Same text as the entries of inputNumberChoices, with None as an extra choice.
     */
    public static final String MAPPING_STR_IN1 = "IN1";
    public static final String MAPPING_STR_IN2 = "IN2";
    public static final String MAPPING_STR_IN3 = "IN3";
    public static final String MAPPING_STR_IN4 = "IN4";
    public static final String MAPPING_STR_IN5 = "IN5";
    public static final String MAPPING_STR_IN6 = "IN6";
    public static final String MAPPING_STR_IN7 = "IN7";
    public static final String MAPPING_STR_IN8 = "IN8";
    public static final String MAPPING_STR_IN9 = "IN9";
    public static final String MAPPING_STR_IN10 = "IN10";
    public static final String MAPPING_STR_IN11 = "IN11";
    public static final String MAPPING_STR_IN12 = "IN12";
    public static final String MAPPING_STR_IN13 = "IN13";
    public static final String MAPPING_STR_IN14 = "IN14";
    public static final String MAPPING_STR_IN15 = "IN15";
    public static final String MAPPING_STR_IN16 = "IN16";    
    
    /**
     * 0x80000000 is bit 31, the int sign bit, so this constant equals Integer.MIN_VALUE. Any
     * mapping word with it set is negative as an int.
     */
    public static final int INPUT_PIN_MAPPING_ENABLE_MASK = 0x80000000;
    /**
     * The software address in bits 0 to 6 ranges from 0 to 127. The hardware address in bits 8 to
     * 10 and the bit-rate field in bits 12 to 14 each range from 0 to 7 after shifting. For
     * example, 0x3A85 gives software address 5, hardware address 2, the select switch set, and
     * bit-rate field 3.
     */
    public static final short CAN_SOFTWARE_ADDRESS_MASK =  0x007F;  // bits 0-6
    public static final short CAN_ADDR_SELECT_SWITCH_MASK = 0x0800; // bit 11
    public static final short CAN_HARDWARE_ADDRESS_MASK = 0x0700;   // bits 8-10
    public static final int CAN_BITRATE_MASK = 0x7000;     // bits 12-14
    
    // input pin mapping masks
    public static final int INPUT_MAPPING_BIT_0_MASK = 0x0000000F;
    /**
     * Nibble k occupies bits 4k to 4k + 3; for example, INPUT_MAPPING_BIT_2_MASK is bits 8 to 11,
     * and (value & mask) >> 8 extracts it. The seven nibbles end at bit 27, clear of the enable
     * bit 31.
     */
    public static final int INPUT_MAPPING_BIT_1_MASK = 0x000000F0;
    public static final int INPUT_MAPPING_BIT_2_MASK = 0x00000F00;
    public static final int INPUT_MAPPING_BIT_3_MASK = 0x0000F000;
    public static final int INPUT_MAPPING_BIT_4_MASK = 0x000F0000;
    public static final int INPUT_MAPPING_BIT_5_MASK = 0x00F00000;
    public static final int INPUT_MAPPING_BIT_6_MASK = 0x0F000000;
    
    /**
     * CAN_ADDRESS_BIT_k is 1 << k, covering the same bits 0 to 6 as CAN_SOFTWARE_ADDRESS_MASK.
     */
    public static final short CAN_ADDRESS_BIT_0_MASK = 0x0001;
    public static final short CAN_ADDRESS_BIT_1_MASK = 0x0002;
    public static final short CAN_ADDRESS_BIT_2_MASK = 0x0004;
    public static final short CAN_ADDRESS_BIT_3_MASK = 0x0008;
    public static final short CAN_ADDRESS_BIT_4_MASK = 0x0010;
    public static final short CAN_ADDRESS_BIT_5_MASK = 0x0020;
    public static final short CAN_ADDRESS_BIT_6_MASK = 0x0040;
    
    /**
     * Parallel arrays of seven entries: canBitRateStrings[i] labels canBitRateValues[i] in bits
     * per second, from 1000000 down to 20000.
     */
    public static final String [] canBitRateStrings = { "1Mbit/s", "800kbit/s", "500kbit/s", "250kbit/s", "125kbit/s", "50kbit/s", "20kbit/s"};
    public static final int [] canBitRateValues = { 1000000, 800000, 500000, 250000, 125000, 50000, 20000 };
    
    /**
     * The same layout with three entries, from 500000 to 125000 bits per second.
     */
    public static final String [] devnetBitRateStrings = {"500kbit/s", "250kbit/s", "125kbit/s"};
    public static final int [] devnetBitRateValues = { 500000, 250000, 125000 }; 
    
    
    // Function Generator Config Bits
    public static final short GENERATOR_FUNCTION_TYPE = 0x0003; // square = 1, sine = 2, 0 = off
    /**
     * The function type occupies bits 0 and 1; three of the four values are named, and 3 has no
     * name here.
     */
    public static final short GENERATOR_OFF = 0x0000;
    public static final short GENERATOR_SQUARE_WAVE_OUT = 0x0001;
    public static final short GENERATOR_SINE_WAVE_OUT = 0x0002;
    /**
     * Bits 12 and 13 are flags independent of the function type in bits 0 and 1.
     */
    public static final short GENERATOR_ONE_SHOT_IF_SET = 0x1000;
    public static final short GENERATOR_INVERT_OTHER_IF_SET = 0x2000;
    
    /**
     * The invert flags are U at bit 6, V at bit 5 and W at bit 4, in descending order.
     * HALL_INPUT_ANY_INVERT_IF_SET (0x0070) is all three ORed together.
     */
    public static final short HALL_INPUT_U_INVERT_IF_SET = 0x0040;
    public static final short HALL_INPUT_V_INVERT_IF_SET = 0x0020;
    public static final short HALL_INPUT_W_INVERT_IF_SET = 0x0010;
    public static final short HALL_INPUT_ANY_INVERT_IF_SET = 0x0070;
    public static final short HALL_INPUT_UVW_MASK = 0x0007;
    /**
     * Bit 8 is separate from both the three hall state bits 0 to 2 and the invert bits 4 to 6.
     */
    public static final short HALL_INPUT_ANALOG_MASK = 0x0100;
    
    /**
     * The phase mode codes run from 0 to 7 without gaps.
     */
    public static final short PHASE_MODE_SINE                   = 0;
    public static final short PHASE_MODE_TRAP                   = 1;
    public static final short PHASE_MODE_SINE_NO_CORRECT        = 2;
    public static final short PHASE_MODE_90_DEG_ANALOG_HALLS    = 3;
    public static final short PHASE_MODE_BRUSH_MOTOR            = 4;
    public static final short PHASE_MODE_WAKE_N_WIGGLE          = 5;
    public static final short PHASE_MODE_ENCODER_BASED          = 6;
    public static final short PHASE_MODE_INTERPOLATED_HALLS     = 7;
    
    // Phase mode strings for the GUI 
    public static final String PHASE_MODE_TRAP_STRING = "Trap Commutation";
    public static final String PHASE_MODE_SINE_STRING = "Sine Commutation";
    public static final String PHASE_MODE_ANALOG_HALLS_STRING = "Analog Halls";
    public static final String PHASE_MODE_SINE_NO_CORRECT_STRING = "No Correction Sine Commutation";
    public static final String PHASE_MODE_WAKE_N_WIGGLE_STRING = "No Hall Sine Commutation";
    public static final String PHASE_MODE_BRUSH_MOTOR_STRING = "DC Motor";
    public static final String PHASE_MODE_EXTERNAL_STRING = "External Commutation";
    
    /* Amplifier feature enable options */
    public static final short INVERT_INPUT_LINE = 0x0001;
    /**
     * The feature option bits are 0, 1 and 2.
     */
    public static final short NEW_VELOCITY_UNITS = 0x0002;
    public static final short LIMIT_SW_HOLD_POSITION = 0x0004;
    
    /**
     * Each pull-up bit belongs to one input line, line n at bit n - 1.
     */
    public static final short INPUT_LINE_PULL_UP_1 = 0x0001;
    public static final short INPUT_LINE_PULL_UP_2 = 0x0002;
    public static final short INPUT_LINE_PULL_UP_3 = 0x0004;
    public static final short INPUT_LINE_PULL_UP_4 = 0x0008;
    
    
    /* Profile Types */
    public static final short PROFILE_TYPE_MASK = 0x0100;
    /**
     * Bit 8 alone selects absolute (clear) or relative (set) moves.
     */
    public static final short PROFILE_TYPE_ABSOLUTE = 0x0000;
    public static final short PROFILE_TYPE_RELATIVE = 0x0100;
    public static final short PROFILE_SIMPLE_MOVE_TYPES = 0x0001;    // profile types are used for simple moves
    
    
    /* Trajectory modes */ 
    public static final short PROFILE_MODE_MASK = 0x0007;
    /**
     * Keeps only bit 0 of the three-bit mode field. Trap (0) and S-curve (1) stay distinct, but
     * velocity mode 2 masks to 0, the same as trap.
     */
    public static final short SCOPE_PROFILE_MODE_MASK = 0x0001;
    public static final short PROFILE_MODE_TRAP = 0x0000;
    public static final short PROFILE_MODE_SCURVE = 0x0001;
    public static final short PROFILE_MODE_VELOCITY = 0x0002;

    /** Trajectory Status **/
    public static final int TRAJECTORY_STATUS_CAM_BUFFER_ERROR = 0x0200;
    /**
     * The flags are mixed int and short. 0x8000 (in motion) has no positive short value, so it is
     * an int, while 0x0800 to 0x4000 fit in a short.
     */
    public static final short TRAJECTORY_STATUS_HOMING_ERROR = 0x0800;
    public static final short TRAJECTORY_STATUS_REFERENCED = 0x1000;
    public static final short TRAJECTORY_STATUS_HOMING_IN_PROGRESS = 0x2000;
    public static final short TRAJECTORY_STATUS_MOVE_ABORTED_MASK = 0x4000;
    public static final int TRAJECTORY_STATUS_IN_MOTION = 0x08000;
    
    /** Velocity Loop Gains Scalor Bit Value **/
    public static final short VELOCITY_LOOP_GAINS_SCALOR = 8;
    public static final short VELOCITY_LOOP_GAINS_SCALOR_DISABLED = 0;
    public static final short VELOCITY_LOOP_NEGATIVE_GAINS_SCALOR = -1;
    public static final short VELOCITY_LOOP_MAX_SCALABLE_VALUE = 127;
    public static final short VELOCITY_LOOP_MIN_SCALABLE_VALUE = 256;
    
    /**
     * Bit 4 of the PWM mode word.
     */
    public static final short PWM_MODE_HEXAGONAL_VOLTAGE_LIMITING = 0x0010;
    
    // encoder output configuration
    public static final short ENCODER_OUTPUT_HARDWARE_BUFFERING = 0;
    /**
     * The output configuration codes 0 to 3 are also the indices into encoderOutCfgStrings.
     */
    public static final short ENCODER_OUTPUT_SECONDARY_ENCODER_INPUT = 1;
    public static final short ENCODER_OUTPUT_SIMULATED_MOTOR_ENCODER = 2;
    public static final short ENCODER_OUPUT_SIMULATED_LOAD_ENCODER = 3;
    
    // encoder out cfg strings
    public static final String ENC_OUT_HARDWARE_BUFFERING_STR = "Buffered Motor Encoder";
    public static final String ENC_OUT_SECONDARY_ENC_INPUT_STR = "Differential Input";
    public static final String ENC_OUT_SIMULATED_MOTOR_ENC_STR = "Emulated Motor Encoder";
    public static final String ENC_OUT_SIMULATED_LOAD_ENC_STR = "Emulated Position Encoder";

    /**
     * Private, and indexed by ENCODER_OUTPUT_ code, so the four strings must stay in code order.
     */
    private static final String[] encoderOutCfgStrings = {
    	ENC_OUT_HARDWARE_BUFFERING_STR,
    	ENC_OUT_SECONDARY_ENC_INPUT_STR,
    	ENC_OUT_SIMULATED_MOTOR_ENC_STR,
    	ENC_OUT_SIMULATED_LOAD_ENC_STR
    };
    
	/**
	 * A case-insensitive search that returns the index of the matching string. Unmatched text
	 * gives ENCODER_OUTPUT_HARDWARE_BUFFERING (0), and null throws NullPointerException.
	 */
	public static short convertEncoderOutString (String encStr)
	{
	    for (short i = 0; i < encoderOutCfgStrings.length; i++) {
	        if (encoderOutCfgStrings[i].compareToIgnoreCase(encStr) == 0) {
	            return i;
	        }
	    }
	    return ENCODER_OUTPUT_HARDWARE_BUFFERING;
	}
	
	/**
	 * A bounded lookup: a code outside 0 to 3 falls back to the text for code 0.
	 */
	public static String getEncOutCfgString (short type)
	{
	    return (type >= 0 && type < encoderOutCfgStrings.length) ? encoderOutCfgStrings[type] : encoderOutCfgStrings[ENCODER_OUTPUT_HARDWARE_BUFFERING];
	}

	/** for 806 microstepping amps **/
	public static final short STEPNET_PURE_STEPPER_MODE = 0;
	/**
	 * The three stepper operating codes are 0, 1 and 2.
	 */
	public static final short STEPNET_ENCODER_CORRECTION = 1;
	public static final short STEPNET_ENCODER_CORRECTION_2 = 2;
    // Virtual Run Modes
    public static final short CVM_OPMODE_VIRTUAL = -1;
    /**
     * The virtual run mode codes range from -1 to 3; -1 is the only negative one.
     */
    public static final short CVM_OPMODE_STOPPED = 0;
    public static final short CVM_OPMODE_RUNNING = 1;
    public static final short CVM_OPMODE_DEBUG = 2;
    public static final short CVM_UNSUPPORED_FIRMWARE = 3;

    /**
     * Axis number and count defaults.
     */
    public static final int GLOBAL_AXIS_NUM = 0;// All amp dependent parameters accessed through the global subscript
    /**
     * Both the global and default axis numbers are 0, and the default count is one axis.
     */
    public static final int DEFAULT_AXIS_NUM = 0;// All amp dependent parameters accessed through the global subscript 
  	public static final int DEFAULT_AXIS_COUNT = 1;

		public static final String GUI_STR_DEFAULT_UNIT_AMPS = "0.01 A";
    public static final String GUI_STR_DEFAULT_UNIT_POSITION = "counts";
    public static final String GUI_STR_DEFAULT_UNIT_VELOCITY = "0.1 counts/s";
    public static final String GUI_STR_DEFAULT_UNIT_ACCDEC = "1000 counts/s\u00B2";
    public static final String GUI_STR_DEFAULT_UNIT_TRAJ_ACCDEC = "10 counts/s\u00B2";
    public static final String GUI_STR_DEFAULT_UNIT_JERK = "100 counts/s\u00B3";
    public static final String GUI_STR_DEFAULT_UNIT_ANALOG_VELOCITY ="0.1 counts/s = 10V";

    // Stepper motor units.
    public static final String GUI_STR_DEFAULT_UNIT_POSITION_STEPS = "\u03BCSteps";
    public static final String GUI_STR_DEFAULT_UNIT_VELOCITY_STEPS = "0.1 \u03BCSteps/s";
    public static final String GUI_STR_DEFAULT_UNIT_ACCDEC_STEPS = "1000 \u03BCSteps/s\u00B2";
    public static final String GUI_STR_DEFAULT_UNIT_TRAJ_ACCDEC_STEPS = "10 \u03BCSteps/s\u00B2";
    public static final String GUI_STR_DEFAULT_UNIT_JERK_STEPS = "100 \u03BCSteps/s\u00B3";
    public static final String GUI_STR_DEFAULT_UNIT_ANALOG_VELOCITY_STEPS = "0.1 \u03BCSteps/s = 10V";

    /** Camming Constants **/
    public static final String [] CAM_TABLE_NAMES = { "CAM 0", "CAM 1", "CAM 2", "CAM 3", "CAM 4", "CAM 5", "CAM 6", "CAM 7", "CAM 8","CAM 9"};

    /**
     * True for 0 and 2, false for boot mode 1, unknown -1 and everything else.
     */
    public static boolean isNormalOpMode(short opmode)
    {
    	return (opmode==AMP_MODE_NORMAL || opmode==OPMODE_NORMAL_IOMODULE) ? true: false;
    }
    
    /**
     * Method for getting the minimum required firmware revision for supporting CAN /
     * Devicenet settings, e.g., baud rate, node address, Devicenet node address.
     * @param hwType Hardware type code.  The amplifier type is decoded from the upper byte.
     * @return Minimum revision for support.  
     */
    public static float getMinCANNetSettings (short hwType)
    {
    	// Takes the upper byte of the hardware type. hwType widens to int, the mask keeps bits 8
    	// to 15 and the shift moves them down, so the result is 0 to 255 and never negative. For
    	// example, 0x020D gives 2, below AMP_TYPE_8367, so 5.02 is returned. 0x0300 and 0x0400
    	// give 3 and 4, so 0.28 is returned, as does HWTYPE_UNKNOWN (-1), which gives 255.
    	short ampType = (short) ((hwType & 0xFF00 ) >> 8);
    	float rev = 0;
    	if (ampType < AMP_TYPE_8367)
    		rev = MIN_807FW_FOR_CAN_NET_SETTINGS;
    	else
    		rev = MIN_8367_FW_FOR_CAN_NET_SETTINGS;
    	
    	return rev;
    }

    
    /**
     * Method for getting the minimum required firmware revision for controllability
     * of the amplifier with the camming feature.
     * @param hwType Hardware type code.  Access decoded amplifier types from upper byte.
     * @return Minimum revision for support of camming.  0 will indicate "camming not supported
     * on amplifier type".
     */
    public static float getMinCammingFwVer (short hwType)
    {
    	// Decodes the upper byte the same way. Upper bytes 0 to 2 get 4.85; every upper byte of 3
    	// or more, including 255 from -1, gets 0.
    	short ampType = (short) ((hwType & 0xFF00 ) >> 8);
    	float rev = 0;
    	if (ampType < AMP_TYPE_8367)
    		rev = MIN_807FW_FOR_CAMMING;
    	else
    		rev = 0;
    	
    	return rev;
    }

    
    /**
     * Method for getting the minimum required firmware revision for multi-drop support.
     * @param hwType Hardware type code.  Access decoded amplifier types from upper byte.
     * @return Minimum revision for multi-drop support.  0 for amplifier types other than
     * the 807 CPU.
     */
    public static float getMinMultiDropFwVer (short hwType)
    {
    	// Same decoding: 0x0240 (upper byte 2) gives 4.36, while 0x0300 and above give 0.
    	short ampType = (short) ((hwType & 0xFF00 ) >> 8);
    	float rev = 0;
    	if (ampType < AMP_TYPE_8367)
    		rev = MIN_807FW_FOR_MULTI_DROP;
    	else
    		rev = 0;
    	
    	return rev;
    }
    
    /**
     * Method for getting the minimum required firmware revision for Devicenet multi-drop support.
     * @param hwType Hardware type code.  Access decoded amplifier types from upper byte.
     * @return Minimum revision for Devicenet multi-drop support.  0 for amplifier types other
     * than the 807 CPU.
     */
    public static float getMinDevicenetMultiDropFwVer (short hwType)
    {
    	// Same decoding: upper bytes 0 to 2 give 5.03 and all others give 0.
    	short ampType = (short) ((hwType & 0xFF00 ) >> 8);
    	float rev = 0;
    	if (ampType < AMP_TYPE_8367)
    		rev = MIN_807FW_FOR_DEVICENET_MULTIDROP;
    	else
    		rev = 0;
    	
    	return rev;
    }
    
    /**
     * Method for getting the minimum required firmware revision for controllability
     * over CAN interface on 807 CPUs.
     * @param hwType Hardware type code.  Access decoded amplifier types from upper byte.
     * @return Minimum revision for support of CAN communication.  0 for amplifier types
     * other than the 807 CPU.
     */
    public static float getMinCanCommFwVer (short hwType)
    {
    	// Same decoding: upper bytes 0 to 2 give 4.36, the same number as the multi-drop minimum,
    	// and all others give 0.
    	short ampType = (short) ((hwType & 0xFF00 ) >> 8);
    	float rev = 0;
    	if (ampType < AMP_TYPE_8367)
    		rev = MIN_807FW_FOR_CAN_COMM;
    	else
    		rev = 0;
    	
    	return rev;
    }

    
    
    /**
     * Method for getting the minimum required firmware revision for advanced output configuration
     * settings.
     * @param hwType Hardware type code.  Access decoded amplifier types from upper byte.
     * @return Minimum revision for output advanced config.  0 will indicate "advanced outputs not supported
     * on amplifier type".  
     */
    public static float getMinAdvOutFwVer (short hwType)
    {
    	// Same decoding: upper bytes 0 to 2 give 4.80 and all others give 0.
    	short ampType = (short) ((hwType & 0xFF00 ) >> 8);
    	float rev = 0;
    	if (ampType < AMP_TYPE_8367)
    		rev = MIN_807FW_ADVANCED_OUTPUTS;
    	else
    		rev = 0;
    	
    	return rev;
    }
    
    /**
     * Returns the minimum firmware revision for support of a certain standard feature.
     * 
     * @param hwType Hardware type code.  Access decoded amplifier types from upper byte.
     * @param fwVer revision the feature was introduced in for 807 CPUs
     * @return fwVer for amplifier types below the 8367, otherwise 0
     */
    public static float getMinStandardFeatureRev (short hwType, float fwVer)
    {
    	// Passes fwVer through unchanged for upper bytes 0 to 2 and returns 0 for 3 and above. For
    	// example, (0x020D, 5.15f) gives 5.15, while (0x0310, 5.15f) gives 0. The other getMin
    	// methods follow the same rule with a fixed revision.
    	short ampType = (short) ((hwType & 0xFF00 ) >> 8);
    	float rev = 0;
    	if (ampType < AMP_TYPE_8367)
    		rev = fwVer;
    	else
    		rev = 0;
    	return rev;
    }
    
    /**
     * return the minimum firmware revision that supports position wrapping. Only
     * 8367 boards are supported; all others get Float.MAX_VALUE.
     * 
     * @param hwType Hardware type code.  Access decoded amplifier types from upper byte.
     * @return minimum revision supporting position wrapping
     */
    public static float getMinRevForPositionWrap (short hwType)
    {
    	short ampType = (short) ((hwType & 0xFF00 ) >> 8);
    	float rev = 0;
    	// Uses equality, not a range: only upper byte 3 gets 0.41. Upper byte 4 (0x0400) and 255
    	// (from -1) get Float.MAX_VALUE, like types 0 to 2; no finite revision is greater than
    	// that value.
    	if (ampType == AMP_TYPE_8367)
    		rev = MIN_8367_FW_FOR_POSITION_WRAP;
    	else
    		rev = Float.MAX_VALUE;
    	
    	return rev;
    }

    /**
     * Method for getting the minimum required firmware revision for support of multiple mode of input pins features
     * @param hwType Hardware type code.  Access decoded amplifier types from upper byte.
     * @return Minimum revision for support of multiple mode of input pins.  0 will indicate "multiple mode
     * input pins not supported on amplifier type".
     */
    public static float getMinMultModeInputFwVer (short hwType)
    {
    	// Same decoding as the other getMin methods: upper bytes 0 to 2 give 4.68, and 3 or more
    	// give 0.
    	short ampType = (short) ((hwType & 0xFF00 ) >> 8);
    	float rev = 0;
    	if (ampType < AMP_TYPE_8367)
    		rev = MIN_807FW_FOR_MULTI_MODE_INPUT_SUPPORT;
    	else
    		rev = 0;
    	
    	return rev;
    }

}
