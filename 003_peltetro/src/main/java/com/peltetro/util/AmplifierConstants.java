package com.peltetro.util;

//**************************************************************************
/**
* Defines parameters for communication with the amplifier. This class
* is almost a match for the amp modbus file in the JVM library, and should
* possibly be taken out at some point.
*/
public class AmplifierConstants
{
  // Current Parameters
  public static final short ParamCurrentCp = 0;                          // R/W int-32 Q Axis Proportional Gain
  public static final short ParamCurrentCi = 1;                          // R/W int-32 Q Axis Integral Gain
  public static final short ParamCurrentLoopProgrammedValue = 2;         // R/W int-32 0.001 A
  public static final short ParamCurrentActualA = 3;                     // R int-32 0.01 A  Actual A Phase Motor Current
  public static final short ParamCurrentActualB = 4;                     // R int-32 0.01 A  Actual B Phase Motor Current
  public static final short ParamCurrentCd = 7;                          // R/W int-32
  public static final short ParamCurrentReadQaxis = 12;                  // R int-32 0.001A
  //Pulse Train Parameters
  public static final short ParamPWMOut = 20;                            // R int-16
  public static final short ParamCommandedMotorCurrent = 21;             // R int-32 0.001 A
  //Serial Encoder Data Parameters
  public static final short ParamActualPosition = 23;                    // R int-32 counts
  public static final short ParamActualVelocity = 24;                    // R int-32 Counts/servo period
  //Analog Encoder Data Parameters
  public static final short ParamAnalogInputScale = 25;                  // R/W int-16 0
  public static final short ParamAnalogInputOffset = 26;                 // R/W int-16 counts
  public static final short ParamAnalogEncoderSineInput = 27;            // R int-16
  public static final short ParamAnalogEncoderCosineInput = 28;          // R int-16
  public static final short ParamAnalogRefInput = 29;                    // R int-16
  // Common Parameters:
  public static final short ParamHighVoltageAtoDReading = 30;            // R int-32
  public static final short ParamAmplifierTemperature = 32;              // R int-32 1 C
  public static final short ParamCurrentIPeak = 33;                      // R/WP int-32 0.001A 
  public static final short ParamCurrentIContinuous = 34;               // R/WP int-32 0.001A 
  public static final short ParamCurrentIPeakTime = 35;                  // R/WP int-32 0.001A
  public static final short ParamAmpStateDesired = 36;                   // R/W int-16 0
  public static final short ParamAnalogInputDeadband = 38;               // R/W int-16 counts
  public static final short ParamVelocityVp = 39;                        // R/W int-32 Velocity Loop Proportional Gain
  public static final short ParamVelocityVi = 40;                        // R/W int-32 Velocity Loop Integral Gain
  public static final short ParamVelocityLoopError = 42;                 // R int-32 counts/servo period
  public static final short ParamCommandedVelocity = 44;                 // R int-32 counts/servo period 
  public static final short ParamLimitedPosition = 45;                   // R int-32 counts
  public static final short ParamVelocityLoopProgrammedValue = 47;       // R/WP int-32 counts/servo period
  public static final short ParamPositionPp = 48;                        // R/W int-32 Position Loop Proportional Gain
  public static final short ParamVelocityGainsScalor = 49;               // R/W int-16 0 = normal operation. 
  public static final short ParamMotorActualPosition = 50;               // R int-32 counts
  public static final short ParamPositionVff = 51;                       // R/W int-32 % Velocity Feed Forward  * 2^12   (4096 = 100%)
  public static final short ParamPositionAff = 52;                       // R/W int-32 % Acceleration Feed forward * 2^12  (4096 = 1.0 amps)
  public static final short ParamPositionLoopError = 53;                 // R int-32 counts
  public static final short ParamVelocityLoopMaxAccel = 54;              // R/W int-32 counts/servo period^2
  public static final short ParamVelocityLoopMaxDecel = 55;              // R/W int-32 counts/servo period^2
  public static final short ParamVelocityStopRate    = 57;               // R/W int-32 counts/servo period^2
  public static final short ParamVelocityLoopVelocityLimit = 58;         // R/W int-32 counts/servo period
  public static final short ParamTrajectoryProfileVelocity = 59;         // R/W int-32 counts/servo period
  public static final short ParamTrajectoryProfileAcceleration = 60;     // R/W int-32 counts/servo period^2
  public static final short ParamCommandedPosition = 61;                 // R int-32 counts
  public static final short ParamVelocityTrackingWindow = 62;            // R/W int-32 counts/servo period
  public static final short ParamVelocityTrackingWindowTime = 63;        // R/W int-32 Servo Periods
  //Motor Loop Parameters:
   public static final short ParamMotorType = 64;                        // R/W int-16 0 Motor Type
   public static final short ParamMotorManufacturer = 65;                // R/W Int-16
   public static final short ParamMotorModelNumber = 66;                 // R/W Int-16
   public static final short ParamMotorUnits = 67;                       // R/W int-16
   public static final short ParamMotorInertiaMass = 68;                 // R/W int-32 kg*m^2 * 10^-7 (Kg for linear motors)
   public static final short ParamMotorPoles = 69;                       // R/W int-16
   public static final short ParamMotorBrake = 70;                       // R/W int-16
   public static final short ParamMotorTorqueForceConst = 72;            // R/W int-32
   public static final short ParamMotorResistance = 73;                  // R/W int-32 Ohms * 10^-2 (brushless motor)
   public static final short ParamMotorInductance = 74;                  // R/W int-32 
   public static final short ParamMotorPeakTorqueForce = 75;             // R/WP int-32
   public static final short ParamMotorContinuousTorqueForce = 76;       // R/WP int-32
   public static final short ParamMotorVelocityLimit = 77;               // R/W int-32
   public static final short ParamMotorWiring = 78;                      // R/W Int-16
   public static final short ParamMotorHallOffset = 79;                  // R/W int-32
   public static final short ParamMotorHallType = 80;                    // R/W int-16
   public static final short ParamMotorBackEmfConst = 81;                // R/W Int-32
   public static final short ParamMotorHallWiring = 82;                  // R/W Int-16
   public static final short ParamMotorBrakeActivationTime = 83;         // R/W Int-16
   public static final short ParamMotorBrakeDelayTime = 84;              // R/W Int-16
   public static final short ParamMotorBrakeActivationVelocity = 85;     // R/W int-32 counts/servo period
   public static final short ParamMotor32bitBackEmfConstant = 86;        // R/W int-32 unsigned V / krpm * 10^-4
   public static final short ParamMotorMicroStepsPerRev  = 87;           // R/W int-32
   public static final short ParamGearRatio               = 88;          // R/W int-32
   public static final short ParamHallVelocityShift       = 89;          // R/W Int-16
   public static final short ParamEncoderOutputConfig     = 90;          // R/W Int-16
   //Position Loop Parameters:
  public static final short ParamPositionEncoderCounts = 91;             // R/W int-16
  public static final short ParamPositionEncoderDirection = 92;          // R/W int-16
  public static final short ParamPositionEncoderType = 93;               // R/W int-16
  public static final short ParamPositionEncoderVelocity = 94;           // R int-32 counts/servo period 
  public static final short ParamVelocityLoopOutputFilter = 95;          // R/W int-32
  // Motor Encoder Parameters:
  public static final short ParamMotorEncoderType = 96;                  // R/W int-16
  public static final short ParamEncoderUnits = 97;                      // R/W Int-16
  public static final short ParamEncoderCounts = 98;                     // R/W int-16
  public static final short ParamEncoderResolution =99;                  // R/W int-16
  public static final short ParamMagneticPolePairLength  =100;           // R/W linear motor feedback
  public static final short ParamEncoderDirection = 101;                 // R/W Int-16
  //	Motor Encoder Parameters
  public static final short ParamAnalogEncoderShift = 103;               // R/W Int-16
  //  Current Loop Parameters
  public static final short ParamCurrentSlope = 106;                     // R/W int-16
  //	Velocity Loop Parameters
  public static final short ParamVelLoopCommandFilter = 107;             // R/W Int-16
  //	Position Loop Parameters
  public static final short ParamPositionCaptureControlRegister = 108;   // R/W int-16
  //	Motor Encoder Parameters
  public static final short ParamNumberOfResolverCycles = 110;           // R int-16
  //	Pulse Train Input Parameters
  public static final short ParamPWMModeAndStatus = 111;                    // R/W int-16
  public static final short ParamProgramOutputPin1 = 112;                // R/W Int-16
  public static final short ParamProgramOutputPin2 = 113;                // R/WP Int-16
  public static final short ParamProgramOutputPin3 = 114;                // R/WP Int-16
  public static final short ParamProgramOutputPin4 = 115;                // R/WP Int-16
  public static final short ParamProgramOutputPin5 = 116;                // R/WP Int-16
  public static final short ParamProgramOutputPin6 = 117;                // R/WP Int-16
  public static final short ParamProgramInputPin1 = 120;                 // R/WP Int-16
  public static final short ParamProgramInputPin2 = 121;                 // R/WP Int-16
  public static final short ParamProgramInputPin3 = 122;                 // R/WP Int-16
  public static final short ParamProgramInputPin4 = 123;                 // R/WP Int-16
  public static final short ParamProgramInputPin5 = 124;                 // R/WP Int-16
  public static final short ParamProgramInputPin6 = 125;                 // R/WP Int-16
  public static final short ParamProgramInputPin7 = 126;                 // R/WP Int-16
  public static final short ParamProgramInputPin8 = 127;                 // R/WP Int-16
  //	Amplifier Setup Parameters
  public static final short ParamAmpModelNumber = 128;                   // R int-32 ASCII
  public static final short ParamAmpSerialNumber = 129;                  // R int-32
  public static final short ParamAmpIPeak = 130;                         // R int-32 0.001A
  public static final short ParamAmpIContinuous = 131;                   // R int-32 0.001A
  public static final short ParamAmpISense = 132;                        // R int-16
  public static final short ParamPWMperiod = 133;                        // R/WP Int-16
  public static final short ParamServoPeriod = 134;                      // R/WP Int-16
  public static final short ParamAmpType = 135;                          // R Int-16
  public static final short ParamAmpIPeakTime = 136;   
  public static final short ParamAmpMaxVoltage = 137;                    // R Int-16
  public static final short ParamAmpVSense = 138;                        // R int-16
  public static final short ParamAmpDateCode = 141;                      // R int-16
  public static final short ParamAmpRefScale = 142;                      // R/W int-16    
  public static final short ParamBaudRate = 144;                         // R/WP int-16
  public static final short ParamAmpMaxData = 145;                       // R Int-16
  public static final short ParamAmpName = 146;                          // R/W String
  public static final short ParamHostConfigState = 147;                  // R/W Int-16 Used to switch between multiple Configs
  public static final short ParamFirmwareVersion = 148;                  // R Int-32 0.01
  public static final short ParamHostConfigArray = 149;                  // R/W String
  //	Function Generator Parameters
  public static final short ParamFunctionGenConfig = 152;                // R/W Int-16
  public static final short ParamFunctionGenFreq = 153;                  // R/W Int-16
  public static final short ParamFunctionGenAmplitude = 154;             // R/W Int-32
  public static final short ParamFunctionGenDutyCyc = 155;               // R/W Int-16
  //	Amplifier Event Parameters
  public static final short ParamEventStatus = 160;                      // R Int-32
  public static final short ParamEventStatusLatched = 161;               // R/W Int-32
  public static final short ParamHallInputState = 162;                   // R Int-16
  public static final short ParamIOLineState = 163;                      // R Int-32
  public static final short ParamAmplifierFaultLatch = 164;              // W Int-16
  public static final short ParamDigitalInputPullups = 165;              // R/W Int-16
  public static final short ParamExtendedIOLineState = 166;              // R/W Int-16
  public static final short ParamAmplifierFaultMask = 167;               // R/W Int-16
  public static final short ParamPWMInputConfig = 168;                   // R/W int-16 PWM / Digital Control / Camming Config
  public static final short ParamDigitalInputScaling = 169;              // R/W Int-16 Scale Factor for Digital Control Inputs
  public static final short ParamOutputState = 171;                      // R/W int-32
  public static final short ParamStickyEventStatus = 172;                // R/W Int-32
  public static final short ParamAmpHardwareType = 173;                  // R Int-16
  public static final short ParamCurrentLoopOffset = 174;                // R/W Int-32
  public static final short ParamAmpOptionsConfig = 175;                 // R/W Int-32
  public static final short ParamMotorPhaseAngle = 176;                  // R/W Int-32
  public static final short ParamMicroStepIncrementRate = 177;           // R/W Int-32
  public static final short ParamPhaseMode = 178;                        // R/W int-16
  public static final short ParamAnalogEncScale = 179;                   // R/W int-16
  public static final short ParamResolverPhaseAngle = 180;               // R/W int-32
  
  //	 Jr Parameters
  public static final short ParamPWMInputFrequency = 182;                // R int-32
  public static final short ParamSystemTime = 183;                       // R int-32
  //	Higher Level Loop Parameters
  public static final short ParamSoftLimitPositive = 184;                // R/W int-32
  public static final short ParamSoftLimitNegative = 185;                // R/W int-32
  public static final short ParamPositionFollowingErrorLimit = 186;      // R/W int-32
  public static final short ParamPositionFollowingWarningLimit = 187;    // R/W int-32
  public static final short ParamPositionTrackingWindow = 188;           // R/W int-32
  public static final short ParamPositionTrackingWindowTime = 189;       // R/W int-32
  public static final short ParamSoftLimitDecelRate                = 190;// R/W int-32
  public static final short ParamHomeCurrentDelayTime              = 191;// R/W int-16
  public static final short ParamCanNodeId = 192;                        // R/W int-16 node ID of board
  public static final short ParamCanNodeIdConfig = 193;                  // R/W int-16
  public static final short ParamHomeConfig = 194;                       // R/W int-16 
  public static final short ParamHomeVelocityFast = 195;                 // R/W int-32
  public static final short ParamHomeVelocitySlow = 196;                 // R/W int-32
  public static final short ParamHomeAccelDecel = 197;                   // R/W int-32
  public static final short ParamHomeOffset = 198;                       // R/W int-32
  public static final short ParamHomeCurrent = 199;                       // R/W int-16
  //	Trajectory Generator Parameters
  public static final short ParamTrajectoryConfig = 200;                 // R/WP   Status and Config.
  public static final short ParamTrajectoryStatus = 201;                 // R   Status and Config.
  public static final short ParamTrajectoryPosition = 202;
  public static final short ParamTrajectoryMaxVelocity = 203;
  public static final short ParamTrajectoryMaxAccel = 204;
  public static final short ParamTrajectoryMaxDecel = 205;
  public static final short ParamTrajectoryMaxJerk = 206;
  public static final short ParamTrajectoryAbortDecel = 207;
  public static final short ParamProgramInputPin9  = 208;                // R/WP Int-16
  public static final short ParamProgramInputPin10 = 209;                // R/WP Int-16
  public static final short ParamProgramInputPin11 = 210;                // R/WP Int-16
  public static final short ParamProgramInputPin12 = 211;                // R/WP Int-16
  public static final short ParamProgramInputPin13 = 212;                // R/WP Int-16
  public static final short ParamProgramInputPin14 = 213;                // R/WP Int-16
  public static final short ParamProgramInputPin15 = 214;                // R/WP Int-16
  public static final short ParamRegenResistance = 216;                  // R int-32 
  public static final short ParamRegenContinuousPower = 217;             // R int-32 
  public static final short ParamRegenPeakPower = 218;                   // R int-32
  public static final short ParamRegenPeakTime = 219;                    // R int-32
  public static final short ParamRegenTurnOnVoltage = 220;               // R int-32
  public static final short ParamRegenTurnOffVoltage = 221;              // R int-32
  public static final short ParamRegenResistorModelNumber = 225;         // R int-32
  public static final short ParamPLoopOutputScaler = 227;                // R/W
  public static final short ParamPhaseInitCurrent = 228;                 // R/W
  public static final short ParamPhaseInitTime = 229;                    // R/W
  public static final short ParamStepperMaxVelAdjustment = 230;          // R/W
  public static final short ParamStepperProportionalGain = 231;          // R/W
  public static final short ParamUstepHoldingCurrent = 232;              // R/W
  public static final short ParamUstepRunToHoldTime = 233;               // R/W
  public static final short ParamDetentScaling = 234;                    // R/W
  public static final short ParamDampingScaling = 235;                   // R/W
  public static final short ParamDampingFilter = 236;
  public static final short ParamVoltageModeTimeDelay = 237;
  public static final short ParamStepperConfigStatus = 238;
  //	Advanced Program Input Parameters
  public static final short ParamProgramInput1DebounceTime = 240;        // R/W Int-32
  public static final short ParamProgramInput2DebounceTime = 241;        // R/W Int-32
  public static final short ParamProgramInput3DebounceTime = 242;        // R/W Int-32
  public static final short ParamProgramInput4DebounceTime = 243;        // R/W Int-32
  public static final short ParamProgramInput5DebounceTime = 244;        // R/W Int-32
  public static final short ParamProgramInput6DebounceTime = 245;        // R/W Int-32
  public static final short ParamProgramInput7DebounceTime = 246;        // R/W Int-32
  public static final short ParamProgramInput8DebounceTime = 247;        // R/W Int-32
  public static final short ParamProgramInput9DebounceTime = 248;        // R/W Int-32
  public static final short ParamProgramInput10DebounceTime = 249;       // R/W Int-32
  public static final short ParamProgramInput11DebounceTime = 250;       // R/W Int-32
  public static final short ParamProgramInput12DebounceTime = 251;       // R/W Int-32
  public static final short ParamProgramInput13DebounceTime = 252;       // R/W Int-32
  public static final short ParamProgramInput14DebounceTime = 253;       // R/W Int-32
  public static final short ParamProgramInput15DebounceTime = 254;       // R/W Int-32
  //	CAN Network Parameters
  public static final short ParamCanAddressSwitchState = 257;            // R  Int-16
  public static final short ParamCANnetworkStatus = 258;                 // R  Int-32
  public static final short ParamCANaddressInputMap = 259;               // R/W Int-32 
  //	Advance Motor Loop Parameters
  public static final short ParamForcedPhaseInit = 260;                  // R/W Int-16
  public static final short ParamCammingConfig = 261;                    // R/W Int-16
  public static final short ParamCammingForwardDelay = 262;              // R/W Int-16
  public static final short ParamCammingReverseDelay = 263;              // R/W Int-16
  public static final short ParamSendPDO = 264;                          // Write only
  public static final short ParamCammingVelocity = 265;                  // R/W Int-16
  public static final short ParamExtendedFirmwareVersion = 267;          // R String   0.01
  public static final short ParamCANOpenHeartBeatTime = 268;             // R/W Int-16
  public static final short ParamCANOpenNodeGuardingTime = 269;          // R/W Int-16
  public static final short ParamCANOpenNodeGuardLifeTimeFactor = 270;   // R/W Int-16
  public static final short ParamPassiveLoadEncPosition = 274;           // R/W Int-32
  public static final short ParamVelocityViDrain = 276;                  // R/W Int-32
  public static final short ParamCanQuickStopCode = 278;                 // R/W Int-32
  public static final short ParamCanShutdownCode = 279;                  // R/W Int-32
  public static final short ParamCanDisableCode = 280;                   // R/W Int-32
  public static final short ParamCanHaltCode = 281;                      // R/W Int-32
  public static final short ParamAmpScalingConfig = 282;                 // R/W Int-32
  public static final short ParamCanBusConfig = 289;
 
  //	Capture Data Parameters     
  public static final short ParamPositionWrapMotorEncoder = 291;         // R/W Int-32
  public static final short ParamPositionWrapPositionEncoder = 292;      // R/W Int-32
  public static final short ParamMacroEncoderCaptureConfig = 293;        // R/W Int-32
  public static final short ParamFpgaVersion = 294;                      // R Int-16
  public static final short ParamGainSchedulingConfig = 295;             // R/W Int-32
  public static final short ParamGainSchedulingKeyParameter = 296;       // R/W Int-32
  public static final short ParamMotorEncoderOptions = 298;              // R/W Int-32
  public static final short ParamLoadEncoderOptions = 299;               // R   Int-32
  /**
   * The Local* identifiers (0x1000 to 0x1029) all lie between these two bounds, while every
   * amplifier Param* number stays below 300. The casts do not change the values, since 0x1FFF
   * (8191) fits in a short.
   */
  public static final short LocalDataStartingId = (short)0x1000; 
  public static final short LocalDataEndingId = (short)0x1FFF;   
  public static final short LocalWaitOnInputPinNumber = 0x1000;        // R/W Int-32
  public static final short LocalWaitOnInputState = 0x1001;            // R/W Int-32
  public static final short LocalWaitOnInputTrigger = 0x1002;          // R/W Int-32
  public static final short LocalWaitMoveDone = 0x1003;                // R/W Int-32
  public static final short LocalSetOutputPinNumber = 0x1004;          // R/W Int-32
  public static final short LocalSetOutputPinState = 0x1005;           // R/W Int-32
  public static final short LocalWaitDelayTime = 0x1006;               // R/W Int-32
  public static final short LocalUseTimeOut = 0x1007;                  // R/W Int-32
  public static final short LocalContinue = 0x1008;                    // R/W Int-32
  public static final short LocalNumBcdInputs = 0x1009;                // R/W Int-32
  public static final short LocalStartingBcdInput = 0x100A;            // R/W Int-32
  public static final short LocalGoCmdInput = 0x100B;                  // R/W Int-32
  public static final short LocalGoCmdTrigger = 0x100C;                // R/W Int-32
  public static final short LocalGoCmdActive = 0x100E;                 // R/W Int-32
  public static final short LocalIndexName = 0x100F;                   // R/W Int-32
  public static final short LocalWaitEventBitMask = 0x1010;            // R/W Int-32
  public static final short LocalWaitEventLogic = 0x1011;              // R/W Int-32
  public static final short LocalVelocityMoveConfig = 0x1012;          // R/W Int-32
  public static final short LocalPriorityCmdInput = 0x1013;            // R/W Int-32
  public static final short LocalPriorityCmdActive = 0x1014;           // R/W Int-32
  public static final short LocalPriorityCmdTrigger = 0x1015;          // R/W Int-32
  public static final short LocalIsStepper = 0x1016;                   // R Int-32
  public static final short LocalSequnceRegisterNumber = 0x1017;       // R/W Int-32
  public static final short LocalGoRegisterNumber = 0x1018;            // R/W Int-32
  public static final short LocalStepperProportionalGain = 0x1019;     // R/W Int-32
  public static final short LocalMaxStepRate = 0x101A;                 // R/W Int-32
  public static final short LocalLowSpeedVel = 0x101B;                 // R/W Int-32
  public static final short LocalHighSpeedVel = 0x101C;                // R/W Int-32
  public static final short LocalOperand1 = 0x101D;                    // R/W Int-32
  public static final short LocalOperand2 = 0x101E;                    // R/W Int-32
  public static final short LocalOperator = 0x101F;                    // R/W Int-32
  public static final short LocalResult = 0x1020;                      // R/W Int-32
  public static final short LocalRemainder = 0x1021;                   // R/W Int-32
  public static final short LocalSequence = 0x1022;                    // R/W Int-32
  public static final short LocalSetValue = 0x1023;                    // R/W Int-32
  public static final short LocalUseSet = 0x1024;                      // R/W Int-32
  public static final short LocalParam = 0x1025;                       // R/W Int-32
  public static final short LocalInputPulses = 0x1026;                 // R/W Int-32
  public static final short LocalOutputPulses = 0x1027;                // R/W Int-32
  public static final short LocalStep = 0x1028;                        // R/W Int-32
  public static final short LocalUseImmediateGo = 0x1029;              // R/W Int-32
  
  //  The following constants are the numbers for amplifier characteristics.
  // They are only the ones we use in the network panel, so more exist etc
  public static final short AmpCharacteristicIPeak = 130;
  public static final short AmpCharacteristicIContinuous = 131;
  public static final short AmpCharacteristicMaxVoltage = 137;
  public static final short AmpCharacteristicIPeakTime = 136;
  public static final short AmpCharacteristicISense = 132;
  // amplifier data types (note this is not the format we put the variables
  // in the database, but what type of data they ARE)
  public final static short AMP_DATA_TYPE_SHORT = 0;
  public final static short AMP_DATA_TYPE_INT = 1;
  public final static short AMP_DATA_TYPE_STRING = 2;
  public final static short AMP_DATA_TYPE_OUTPUT_PIN = 3;
  // the following are derived data types. NOT actual data types, but
  // used to differenciate the data
  public final static short AMP_DATA_TYPE_FILTER = 4;  // short, different table
  public final static short AMP_DATA_TYPE_BOOL = 5;
  
  // The following codes are to sort the network types
  public static final int NETWORK_TYPE_CAN = 0;
  public static final int NETWORK_TYPE_DEVNET = 1;
  /**
   * Masking with 0x0001 keeps the single bit that separates NETWORK_TYPE_CAN (0) from
   * NETWORK_TYPE_DEVNET (1).
   */
  public static final short NETWORK_TYPE_MASK = 0x0001;
  
  // minimum supported firmware revision:
  public static final float MIN_SUPPORTED_ACCELUS_FW_REV = 2.46F;
  /**
   * Firmware revisions are floats with two decimals and are compared numerically: 4.36F is below
   * 5.02F, and 0.4F is the same value as 0.40F.
   */
  public static final float MIN_SUPPORTED_JUNUS_FW_REV = 2.46F;
  public static final float MIN_SUPPORTED_CAN_FW_REV = 3.32F;
  public static final float MIN_SUPPORTED_8367_FW_REV = 0.01F;
  //    These are the minimum firmware revisions that allow saving of
  // all new features (like scope commands etc)
  public static final float MIN_ACCELUS_FW_FOR_NEW_FEATURES = 2.46F;
  public static final float MIN_JUNUS_FW_FOR_NEW_FEATURES = 2.46F;
  public static final float MIN_CAN_FW_FOR_NEW_FEATURES = 5.22F;
  public static final float MIN_8367_FW_FOR_NEW_FEATURES = 1.06F;
  public static final float MIN_8367_FW_FOR_CAN_NET_SETTINGS = 0.28F;
  /**
   * 0.4F is revision 0.40, below the 0.41 needed for position wrap.
   */
  public static final float MIN_8367FW_FOR_HS_CAPTURE_INPUT_CONFIG = 0.4F;
  public static final float MIN_8367_FW_FOR_POSITION_WRAP = 0.41F;
  public static final float MIN_8367_FW_FOR_MULTIDROP = 0.49F;
  public static final float MIN_8367FW_FOR_CAMMING = 0.55F;
  public static final float MIN_8367FW_FOR_POSITION_OUTPUT_SELECTABLE = 0.56F;
  public static final float MIN_8367FW_FOR_VELOCITY_MODE_IN_DUAL_AXIS = 0.56F;
  public static final float MIN_8367FW_FOR_SOFT_DECEL_RATE_SUPPORT = 0.57F;
  public static final float MIN_8367FW_FOR_LIMIT_SW_HOLD = 0.57F;
  public static final float MIN_8367FW_FOR_VELOCITY_INTEGRAL_DRAIN = 0.57F;
  public static final float MIN_8367FW_FOR_PASSIVE_LOAD_ENC = 0.57F;
  public static final float MIN_8367FW_FOR_EST_SINE_PHASE_MODE = 0.57F;
  public static final float MIN_8367FW_FOR_GAIN_SCHEDULING = 1.09F;
  public static final float MIN_8367FW_FOR_ENDAT_ENCODER = 1.03F;
  public static final float MIN_8367FW_FOR_SSI_ENCODER = 1.05F;
  public static final float MIN_8367FW_FOR_CMD_INPUT_LOST_STATUS = 1.0F;
  /**
   * Float.MAX_VALUE is above any real revision number, so a feature with this threshold is never
   * offered on this processor family.
   */
  public static final float MIN_8367FW_FOR_STEPNET_HOME_HARDSTOP = Float.MAX_VALUE;//don't know the rev for this.
  public static final float MIN_8367FW_FOR_PHASE_INT_OFFSET = Float.MAX_VALUE;//don't know the rev for this.
  public static final float MIN_8367FW_FOR_FPGA_VERSION = 0.54F;
  public static final float MIN_8367FW_FOR_MACRO_ENC_CAP_CFG = 0.58F;
  public static final float MIN_8367FW_FOR_STEPPER_HOME_TO_HARDSTOP = 1.32F;
  public static final float MIN_8367FW_FOR_FOR_FORCE_LIMIT_REACED = 1.37F;
  public static final float MIN_8367FW_FOR_NIKON_A_FORMAT_ENCODER = 1.33F;
  public static final float MIN_8367FW_FOR_AMP_SCALING = 1.41F;
  public static final float MIN_8367FW_FOR_SMART_ENC_COMMANDS = 1.39F;
  public static final float MIN_8367FW_FOR_DISABLE_WITH_AC_REMOVED = 1.41F;
  public static final float MIN_8367FW_FOR_ADV_CAN_PARAMS = Float.MAX_VALUE;//don't know the rev for this.
  
  //and for 807 processor, these are the minimum firmware revisions that
  // allow saving of new features (like scope commands etc)
  public static final float MIN_807FW_ADVANCED_OUTPUTS = 4.80F;
  public static final float MIN_807FW_FOR_CAMMING = 4.85F;
  public static final float MIN_807FW_FOR_MULTI_DROP = 4.36F;
  public static final float MIN_807FW_FOR_CAN_COMM = 4.36F;
  public static final float MIN_807FW_FOR_DEVICENET_MULTIDROP = 5.03F;
  public static final float MIN_807FW_FOR_LIMIT_SW_HOLD = 5.02F;
  public static final float MIN_807FW_FOR_CAN_NET_SETTINGS = 5.02F;
  public static final float MIN_807FW_FOR_PASSIVE_LOAD_ENC = 5.15F;
  public static final float MIN_807FW_FOR_POSITION_OUTPUT_SELECTABLE = 5.15F;
  public static final float MIN_807FW_FOR_VELOCITY_INTEGRAL_DRAIN = 5.18F;
  public static final float MIN_807FW_FOR_EXTENDED_FW_VERSION = 4.94F;
  public static final float MIN_807FW_FOR_MULTI_MODE_INPUT_SUPPORT = 4.68F;  
  public static final float MIN_807FW_FOR_SOFT_DECEL_RATE_SUPPORT = 4.58F;
  public static final float MIN_807FW_FOR_ESTIMATED_SINE_COMMUTATION = 4.70F;
  public static final float MIN_807FW_FOR_HS_CAPTURE_INPUT_CONFIG = 5.12F;
  public static final float MIN_807FW_FOR_STEPNET_HOME_HARDSTOP = 5.34F;
  public static final float MIN_807FW_FOR_SSI_ENCODER = 5.35F;
  public static final float MIN_807FW_FOR_CMD_INPUT_LOST_STATUS = 5.36F;
  public static final float MIN_807FW_FOR_PHASE_INT_OFFSET = 5.37F;
  /**
   * On the 807 side, Float.MAX_VALUE likewise keeps these features unavailable for every firmware
   * revision.
   */
  public static final float MIN_807FW_FOR_FORCE_LIMIT_REACED = Float.MAX_VALUE;//don't know the rev for this.
  public static final float MIN_807FW_FOR_AMP_SCALING = 5.47F;
  public static final float MIN_807FW_FOR_SMART_ENC_COMMANDS = Float.MAX_VALUE;//don't know the rev for this.
  public static final float MIN_807FW_FOR_DISABLE_WITH_AC_REMOVED = Float.MAX_VALUE;//don't know the rev for this.
  public static final float MIN_807FW_FOR_RESOLVER_WITH_HALLS = Float.MAX_VALUE;//don't know the rev for this.
  public static final float MIN_807FW_FOR_ADV_CAN_PARAMS = 5.34F;
  
  //  Minimum and maximum firmware revisions for various panels 
  public final static float MIN_FW_REV_SUPPORTING_XENUS_PANEL_HWTYPE_207 = 4.06F;
  public final static float MIN_FW_REV_SUPPORTING_ACCELNET_PANEL_20B = 4.34F;
  public final static float MIN_FW_REV_SUPPORTING_ACCELNET_MICRO_PANEL_209 = 4.50F;
  public final static float MIN_FW_REV_SUPPORTING_ACJ_SINCOS = 4.86F;
  public final static float MIN_FW_REV_SUPPORTING_ACJ_RESOLVER = 5.25F;
  public final static float MIN_FW_REV_SUPPORTING_HWTYPE_XENUS_PANEL_DIFF_PWM_0x020E = 4.64F;
  public final static float MIN_FW_REV_SUPPORTING_XENUS_PANEL_20D_IN_3_BRANCH = 3.41F;
  public final static float MIN_FW_REV_SUPPORTING_XENUS_PANEL_20D = 4.64F;
  public static final float MIN_FW_REV_SUPPORTING_ACCELNET_PANEL_ISOLATED_20F = 4.66F;
  
  //specific for cvm programs.
  public final static float ABSOLUTE_MINIMUM_800_1514_FEATURES = 0.01F; //this is the minimum rev for anything.
  public final static float MIN_8367_FW_FOR_SUPPORTING_XTL_R = 0.58F;
  public final static float MIN_8367_FW_FOR_XSJ = 1.0F;
  public final static float MIN_8367FW_FOR_RESOLVER_WITH_HALLS = 1.04F;
  public final static float MIN_8367_FW_FOR_XTL_AMP_AEP = 1.06F;
  public final static float MIN_FW_REV_SUPPORTING_XSJ_RESOLVER = 1.07F;
  public final static float MIN_FW_REV_SUPPORTING_STX_OBS = 1.11F;
  public final static float MIN_FW_REV_SUPPORTING_3_AXIS = 1.21F;
  public final static float MIN_FW_REV_SUPPORTING_STX = 1.37F;
  public final static float MIN_FW_FOR_SUPPORTING_AEP = 1.37F;
  
  //
  // Amplifier processor types.
  //
  public static final short AMP_TYPE_FAILED = -2;
  public static final short UNKNOWN_AMP = -1;
  public static final short AMP_TYPE_ACCELUS = 0;
  public static final short AMP_TYPE_JUNUS = 1;
  public static final short AMP_TYPE_CAN = 2;
  public static final short AMP_TYPE_8367 = 3;
  public static final short AMP_TYPE_IOMODULE = 4;

  //************************************************************************
  /**
   * indicates if this amplifier type can be part of a network
   * @param ampType - the type of amplifier to check
   * @return true if amplifier type is part of a network, otherwise false
   */
  public static boolean isAmpNetworkCapable(int ampType)
  {
    // Any int may be passed. Only the CAN (2), 8367 (3) and IO module (4) families count as
    // networkable; negative codes are false.
    switch (ampType)
    {
      case AMP_TYPE_CAN:
      case AMP_TYPE_8367:
      case AMP_TYPE_IOMODULE:
        return true;
        
      default:
        return false;
    }
  }
  
  //************************************************************************
  /**
   * returns the name associated with the amplifier of this type
   * @param ampType the type (as used within the JVM) of the amplifier
   * @return the name in string form of the amplifier type
   */
  public static String getAmpTypeName(short ampType)
  {
    // AMP_TYPE_CAN is labelled "807 Processor". Failed, unknown and any other code give "Unknown".
    switch (ampType)
    {
      case AMP_TYPE_8367: 
        return "8367 Processor";
        
      case AMP_TYPE_JUNUS: 
        return "Junus";
        
      case AMP_TYPE_CAN: 
        return "807 Processor";
        
      case AMP_TYPE_ACCELUS: 
        return "Accelus";
      
      case AMP_TYPE_IOMODULE:
        return "IO Module";
        
      default: 
        return "Unknown";
    }
  }
  
  //Boot Loader 
  
  public static final short BOOT_LOADER_803 = 0x100;
  public static final short BOOT_LOADER_807 = 0x101;
  public static final short BOOT_LOADER_8367 = 0x102;
  
  /**
   * Any code other than the three boot loader constants, including every AMP_TYPE_* value, gives
   * "Unknown".
   */
  public static String getBootLoaderName(short bootLdr)
  {
    switch(bootLdr)
    {
      
      case BOOT_LOADER_803:
        return "803 Boot Loader";
      case BOOT_LOADER_807:
        return "807 Boot Loader";
      case BOOT_LOADER_8367:
        return "8367 Boot Loader";
    }
    return "Unknown";
  }
  
  
  // FPGA Family types  
  public static final short FPGA_FAMILY_MACRO = 0;
  public static final short FPGA_FAMILY_ECAT = 1;
  public static final short FPGA_FAMILY_3AXIS = 2;
  
  /**
   * Values other than 0 to 2 give "Unknown".
   */
  public static String getFpgaFamilyName(short fpgaFamily)
  {
    switch(fpgaFamily)
    {
      case FPGA_FAMILY_MACRO:
        return "AMP-MACRO";
        
      case FPGA_FAMILY_ECAT:
        return "AEP-EtherCAT";
      case FPGA_FAMILY_3AXIS:
        return "Three Axis";
    }
    return "Unknown";
  }
  
  public static final String DWNLD_FW_TEXT = "Download Firmware";
  public static final String FPGA_DWNLD_FW_TEXT = "Download Firmware & FPGA Program";
  
  // These constants define the amplifier hardware type. 
  // hardware types to be rearranged so that we don't start including the stepnet type in any of the GUI
  public static final short HWTYPE_UNKNOWN = -1;
  public static final String HWTYPE_UNKNOWN_STRING = "Unknown";
  public static final short HWTYPE_ACCELUS_CARD = 0;
  public static final String HWTYPE_ACCELUS_CARD_STRING = "ASC";
  public static final short HWTYPE_ACCELUS_PANEL_NOPULLUP = 1;
  public static final short HWTYPE_ACCELUS_PANEL_PULLUP = 2;
  public static final String HWTYPE_ACCELUS_PANEL_STRING = "ASP";
  public static final short HWTYPE_JUNUS_PANEL = 256; //0x100
  public static final String HWTYPE_JUNUS_PANEL_STRING = "JSP";
  public static final short HWTYPE_ACCELNET_MODULE = 512;
  public static final String HWTYPE_ACCELNET_MODULE_STRING = "ACM";
  public static final short HWTYPE_ACCELNET_PANEL_OBS = 514;
  public static final short HWTYPE_ACCELNET_PANEL_0203 = 515;
  public static final short HWTYPE_ACCELNET_PANEL_020A = 522;
  public static final short HWTYPE_ACCELNET_PANEL = 523;
  public static final short HWTYPE_ACCELNET_PANEL_ISOLATED = 527;//This is 20F
  public static final String HWTYPE_ACCELENET_PANEL_STRING = "ACP";
  public static final short HWTYPE_XENUS_RESOLVER_OBSOLETE = 516;
  public static final short HWTYPE_XENUS_RESOLVER = 518;
  public static final String HWTYPE_XENUS_RESOLVER_STRING = "XSL-R";
  public static final short HWTYPE_XENUS_PANEL_OBSOLETE = 513;
  public static final short HWTYPE_XENUS_PANEL_OBSOLETE_1 = 517;
  public static final short HWTYPE_XENUS_PANEL_207 = 519;
  public static final short HWTYPE_800_1624 = (short)531;
  public static final String HWTYPE_800_1624_STRING = "800-1624";
  public static final short HWTYPE_XENUS_PANEL = (short)525;
  public static final String HWTYPE_XENUS_PANEL_STRING = "XSL";
  public static final short HWTYPE_XENUS_PANEL_DIFF_PWM = 526; //version with differential PWM inputs enabled
  

  public static final short HWTYPE_STEPNET_MODULE = 576;
  public static final String HWTYPE_STEPNET_MODULE_STRING = "STM";
  public static final short HWTYPE_STEPNET_PANEL_OBSOLETE = 577;
  public static final short HWTYPE_STEPNET_PANEL = 578;
  public static final String HWTYPE_STEPNET_PANEL_STRING = "STP";
  public static final short HWTYPE_STEPNET_MICRO_MODULE = 579;
  public static final String HWTYPE_STEPNET_MICRO_MODULE_STRING = "STL";
  public static final short HWTYPE_ACCELNET_MICRO_MODULE_OBS = 520;
  public static final short HWTYPE_ACCELNET_MICRO_MODULE = 524;
  public static final String HWTYPE_ACCELNET_MICRO_MODULE_STRING = "ACK";
  public static final short HWTYPE_ACCELNET_MICRO_PANEL = 521;
  public static final String HWTYPE_ACCELNET_MICRO_PANEL_STRING = "ACJ";
  public static final short HWTYPE_ACJ_SINCOS = 528;
  public static final String HWTYPE_ACJ_SINCOS_STRING = "ACJ-S";
  public static final short HWTYPE_ACJ_RESOLVER = 529;//This is also ACJ this is new
  public static final short HWTYPE_800_1610 = (short)530;
  public static final String HWTYPE_800_1610_STRING = "800_1610";
  
  public static final short HWTYPE_800_1514 = 768;
  public static final String HWTYPE_800_1514_STRING = "Two Axis";
  public static final short HWTYPE_XENUS_MICRO_PANEL= 784;
  public static final String HWTYPE_XENUS_MICRO_PANEL_STRING = "XSJ";
  public static final short HWTYPE_XENUS_RESOLVER_XTL= 800;
  public static final String HWTYPE_XENUS_RESOLVER_XTL_STRING = "XTL-R";
  public static final short HWTYPE_XTL = 816; //0x330 Xenus xtl
  public static final String HWTYPE_XENUS_XTL_STRING = "XTL";
  public static final short HWTYPE_XTL_UVPWM = 817;
  public static final String HWTYPE_XENUS_XTL_UV_STRING = "XTL UV Pwm";
  public static final short HWTYPE_XTL_SINCOS = 824;
  public static final String HWTYPE_XENUS_XTL_SINCOS_STRING = "Xenus XTL Sin//Cos";
  public static final short HWTYPE_XSJ_RESOLVER= 832;
  public static final String HWTYPE_XSJ_R_STRING = "XSJ-R";
  public static final short HWTYPE_STX = 849;
  public static final short HWTYPE_STX_OBS = 848; //0x0350 STX_OBS
  public static final String HWTYPE_STX_STRING = "STX";
  public static final short HWTYPE_ETHERCAT_OBS = 896; //0x380 Ethercat Obs
  public static final short HWTYPE_ETHERCAT = 897;
  public static final String HWTYPE_ETHERCAT_STRING = "AEP";
  public static final short HWTYPE_MACRO_OBS = 912;
  public static final short HWTYPE_MACRO = 913;
  public static final String HWTYPE_MACRO_STRING = "AMP";
  public static final short HWTYPE_ADP = 928;
  public static final String HWTYPE_ADP_STRING = "ADP";
  public static final short HWTYPE_3_AXIS = 945;
  public static final String HWTYPE_3_AXIS_STRING = "3 Axis";
  public static final short HWTYPE_TOLOMATIC = 960;//0x3C0
  public static final String HWTYPE_TOLOMATIC_STRING = "800-1638";
  public static final short HWTYPE_IO_MODULE = 1024; // 0x400
  
  // The operating mode is returned by some modbus commands and is only
  // available there, it is stored in the host struct for reference
  public final static short AMP_MODE_NORMAL = 0;
  /**
   * isNormalOpMode treats both AMP_MODE_NORMAL (0) and OPMODE_NORMAL_IOMODULE (2) as normal. Boot
   * (1) and unknown (-1) are not normal.
   */
  public final static short AMP_OPMODE_BOOT = 1;
  public final static short OPMODE_NORMAL_IOMODULE = 2;
  public final static short AMP_MODE_UNKNOWN = -1;
  
  //************************************************************************
  /**
   * Based on the type passed in, returns true if this is an STX type, false otherwise.
   * 
   * @param hwType the hardware type for an amplifier
   * @return true if this is the right hardware type, false otherwise.
   */
  public static boolean isAmpSTX( short hwType )
  {
    // Both the obsolete (848, 0x350) and current (849, 0x351) STX codes count. isAmpStepnet is
    // also true for both, so test STX first when the two must be told apart.
    switch( hwType )
    {
      case HWTYPE_STX_OBS:
      case HWTYPE_STX:
        return true;
      default:
        return false;
    }
  }
  
  //************************************************************************
  /**
   * Based on the type passed in, returns true if this is an EtherCAT type, false otherwise.
   * 
   * @param hwType the hardware type for an amplifier
   * @return true if this is the right hardware type, false otherwise.
   */
  public static boolean isAmpEthercat( short hwType )
  {
    switch( hwType )
    {
      case HWTYPE_ETHERCAT_OBS:
      case HWTYPE_ETHERCAT:
        return true;
      default:
        return false;
    }
  }
  
  //************************************************************************
  /**
   * Based on the type passed in, returns true if this is a MACRO type, false otherwise.
   * 
   * @param hwType the hardware type for an amplifier
   * @return true if this is the right hardware type, false otherwise.
   */
  public static boolean isAmpMacro( short hwType )
  {
    switch( hwType )
    {
      case HWTYPE_MACRO_OBS:
      case HWTYPE_MACRO:
        return true;
      default:
        return false;
    }
  }
  
  //************************************************************************
  /**
   * Based on the type passed in, returns true if this is a three axis type, false otherwise.
   * 
   * @param hwType the hardware type for an amplifier
   * @return true if this is the right hardware type, false otherwise.
   */
  public static boolean isAmpThreeAxis( short hwType )
  {
    switch( hwType )
    {
      case HWTYPE_3_AXIS:
        return true;
      default:
        return false;
    }
  }
  
  public static boolean isAmpTolomatic( short hwType )
  {
    if ( hwType == HWTYPE_TOLOMATIC )
    {
      return true;
    }
    return false;
  }
  
  public static boolean isAmp800_1514( short hwType )
  {
    if ( hwType == HWTYPE_800_1514 )
    {
      return true;
    }
    return false;
  }
  
  public static boolean isAmp800_1610( short hwType )
  {
    if ( hwType == HWTYPE_800_1610 )
    {
      return true;
    }
    return false;
  }
  
  public static boolean isAmpJunus( short hwType )
  {
    if ( hwType == HWTYPE_JUNUS_PANEL )
    {
      return true;
    }
    return false;
  }
    
  //  Obsoleted hardware types.
  public static final short[] OBSOLETED_HARDWARE_TYPES = 
  { 
    HWTYPE_ACCELNET_PANEL_OBS
  };
  
  //************************************************************************
 /**
  * Based on the type passed in, returns true if this is an accelnet type, false
  * otherwise. <BR><BR>
  * Note that only the Junus hardware types will
  * actually be passed in -- the PC addresses the amplifier and not the drive
  * itself
  *   
  * @param hwType  - eight bit value, hw type for an amplifier. If this value,
  * from the AmplifierConstants with access to hwType, it should be properly 
  * masked.
  * @return boolean-True if this is the right hardware type, false otherwise. 
  */
  public static boolean isAmpAccelnet( short hwType )
  {
    // HWTYPE_800_1624 (531) counts as accelnet here. The micro module and micro panel codes (520,
    // 521, 524) have their own checks and give false.
    boolean result = false;

    switch( hwType )
    {
      case HWTYPE_ACCELNET_MODULE:
      case HWTYPE_ACCELNET_PANEL_OBS:
      case HWTYPE_ACCELNET_PANEL_0203:
      case HWTYPE_ACCELNET_PANEL_ISOLATED:
      case HWTYPE_ACCELNET_PANEL_020A:
      case HWTYPE_ACCELNET_PANEL:
      case HWTYPE_800_1624:    
        result = true;
        break;
      default:
        break;
    }
    
    return result;
  }


  //************************************************************************
 /**
  * Based on the type passed in, returns true if this is an ACCELUS type, false
  * otherwise. <BR><BR>
  * Note that only the Junus hardware types will
  * actually be passed in -- the PC addresses the amplifier and not the drive
  * itself
  *   
  * @param hwType  - eight bit value, hw type for an amplifier. If this value,
  * from the AmplifierConstants with access to hwType, it should be properly 
  * masked.
  * @return boolean-True if this is the right hardware type, false otherwise. 
  */
  public static boolean isAmpAccelus( short hwType )
  {
    boolean result = false;

    switch( hwType )
    {
      case HWTYPE_ACCELUS_CARD:
      case HWTYPE_ACCELUS_PANEL_NOPULLUP:
      case HWTYPE_ACCELUS_PANEL_PULLUP:
        result = true;
        break;
      default:
        break;
    }
    
    return result;
  }
  
  //************************************************************************
 /**
  * Based on the type passed in, returns true if this is an ACCELnet micro module,false
  * otherwise. <BR><BR>
  *   
  * @param hwType  - eight bit value, hw type for an amplifier. If this value,
  * from the AmplifierConstants with access to hwType, it should be properly 
  * masked.
  * @return boolean-True if this is the right hardware type, false otherwise. 
  */
  public static boolean isAmpAccelnetMicroModule( short hwType )
  {
    boolean result = false;

    switch( hwType )
    {
      case HWTYPE_ACCELNET_MICRO_MODULE_OBS:
      case HWTYPE_ACCELNET_MICRO_MODULE:
        result = true;
        break;
      default:
        break;
    }
    
    return result;
  }
  
  //************************************************************************
 /**
  * Based on the type passed in, returns true if this is an ACCELnet panel,false
  * otherwise. <BR><BR>
  *   
  * @param hwType  - eight bit value, hw type for an amplifier. If this value,
  * from the AmplifierConstants with access to hwType, it should be properly 
  * masked.
  * @return boolean-True if this is the right hardware type, false otherwise. 
  */
  public static boolean isAmpAccelnetMicroPanel( short hwType )
  {
    // The ACJ resolver (529) counts as a micro panel here. The ACJ sin/cos type (528) does not;
    // isAmpAcjSinCos covers it.
    boolean result = false;

    switch( hwType )
    {
      case HWTYPE_ACCELNET_MICRO_PANEL:
      case HWTYPE_ACJ_RESOLVER:
        result = true;
        break;
      default:
        break;
    }
    
    return result;
  }
  //************************************************************************
 /**
  * Based on the type passed in, returns true if this is an ACJ sin/cos type,false
  * otherwise. <BR><BR>
  *   
  * @param hwType  - eight bit value, hw type for an amplifier. If this value,
  * from the AmplifierConstants with access to hwType, it should be properly 
  * masked.
  * @return boolean-True if this is the right hardware type, false otherwise. 
  */
  public static boolean isAmpAcjSinCos( short hwType )
  {
    boolean result = false;

    switch( hwType )
    {
      case HWTYPE_ACJ_SINCOS:
        result = true;
        break;
      default:
        break;
    }
    
    return result;
  }
  //************************************************************************
 /**
  * Based on the type passed in, returns true if this is a stepnet type,false
  * otherwise. <BR><BR>
  *   
  * @param hwType  - eight bit value, hw type for an amplifier. If this value,
  * from the AmplifierConstants with access to hwType, it should be properly 
  * masked.
  * @return boolean-True if this is the right hardware type, false otherwise. 
  */
  public static boolean isAmpStepnet( short hwType )
  {
    // This covers the STX codes (848, 849) and the three-axis code (945) as well as the stepnet
    // ones. A three-axis type therefore also passes isAmpThreeAxis, and an STX type also passes
    // isAmpSTX.
    boolean result = false;

    switch( hwType )
    {
      case HWTYPE_STEPNET_MODULE: 
      case HWTYPE_STEPNET_PANEL_OBSOLETE://return true since obsolete panel is stepnet
      case HWTYPE_STEPNET_PANEL:
      case HWTYPE_STEPNET_MICRO_MODULE:
      case HWTYPE_STX_OBS: //this is 0x350
      case HWTYPE_STX:
      case HWTYPE_3_AXIS: //0x3B1
        result = true;
        break;
      default:
        break;
    }
    
    return result;
  }

  //************************************************************************
 /**
  * Based on the type passed in, returns true if this is a XENUS type, 
  * false otherwise. <BR><BR>
  * Note that only the Junus hardware types will
  * actually be passed in -- the PC addresses the amplifier and not the drive
  * itself
  *   
  * @param hwType  - eight bit value, hw type for an amplifier. If this value,
  * from the AmplifierConstants with access to hwType, it should be properly 
  * masked.
  * @return boolean-True if this is the right hardware type, false otherwise. 
  */
  public static boolean isAmpXenus( short hwType )
  {
    // Only these four panel codes count. The resolver, XSJ and XTL codes have their own checks and
    // give false here.
    boolean result = false;

    switch( hwType )
    {
      case HWTYPE_XENUS_PANEL_OBSOLETE:
      case HWTYPE_XENUS_PANEL_OBSOLETE_1:
      case HWTYPE_XENUS_PANEL_207:
      case HWTYPE_XENUS_PANEL_DIFF_PWM:
        result = true;
        break;
      default:
        break;
    }
    
    return result;
  }
  
  //************************************************************************
 /**
  * Based on the type passed in, returns true if this is a XENUS resolver
  * type, false otherwise. <BR><BR>
  * Note that only the Junus hardware types will
  * actually be passed in -- the PC addresses the amplifier and not the drive
  * itself
  *   
  * @param hwType  - eight bit value, hw type for an amplifier. If this value,
  * from the AmplifierConstants with access to hwType, it should be properly 
  * masked.
  * @return boolean-True if this is the right hardware type, false otherwise. 
  */
  public static boolean isAmpXenusResolver( short hwType )
  {
    // HWTYPE_XSJ_RESOLVER (832) passes both this check and isAmpXSJ.
    boolean result = false;

    switch( hwType )
    {
      
      case HWTYPE_XENUS_RESOLVER:
      case HWTYPE_XENUS_RESOLVER_OBSOLETE:
      case HWTYPE_XENUS_RESOLVER_XTL:
      case HWTYPE_XSJ_RESOLVER:
        result = true;
        break;
      default:
        break;
    }
    
    return result;
  }
  
  //************************************************************************
 /**
  * Based on the type passed in, returns true if this is a XSJ
  * type, false otherwise. <BR><BR>
  * Note that only the Junus hardware types will
  * actually be passed in -- the PC addresses the amplifier and not the drive
  * itself
  *   
  * @param hwType  - eight bit value, hw type for an amplifier. If this value,
  * from the AmplifierConstants with access to hwType, it should be properly 
  * masked.
  * @return boolean-True if this is the right hardware type, false otherwise. 
  */
  public static boolean isAmpXSJ( short hwType )
  {
    boolean result = false;

    switch( hwType )
    {
      
      case HWTYPE_XENUS_MICRO_PANEL:
      case HWTYPE_XSJ_RESOLVER:
        result = true;
        break;
      default:
        break;
    }
    
    return result;
  }
  
  //************************************************************************
 /**
  * Based on the type passed in, returns true if this is a XTL UV PWM type, false
  * otherwise. <BR><BR>
  *   
  * @param hwType  - eight bit value, hw type for an amplifier. If this value,
  * from the AmplifierConstants with access to hwType, it should be properly 
  * masked.
  * @return boolean-True if this is the right hardware type, false otherwise. 
  */
  public static boolean isAmpXtlUvPwm( short hwType )
  {
    boolean result = false;

    switch( hwType )
    {
      case HWTYPE_XTL_UVPWM:
        result = true;
        break;
      default:
        break;
    }
    
    return result;
  }

/**************************************************************************/
 /**
  * return true if the hardware type being passed in is actually a valid hardware type 
  * 
  * @param hwType  - eight bit value, hw type for an amplifier. If this value,
  * from the AmplifierConstants with access to hwType, it should be properly 
  * masked.
  * @return boolean-True if this is the right hardware type, false otherwise. 
  */
  public static boolean isHwTypeSupported(short hwType)
  {
      // This is an explicit list: HWTYPE_UNKNOWN and every code not named below give false, so a
      // new hardware type must be added here before it is accepted.
      switch(hwType) 
      {
          case HWTYPE_UNKNOWN:
            return false;
            
          case HWTYPE_ACCELUS_CARD:
          case HWTYPE_ACCELUS_PANEL_NOPULLUP:
          case HWTYPE_ACCELUS_PANEL_PULLUP:
          case HWTYPE_ACCELNET_MODULE: 
          case HWTYPE_JUNUS_PANEL:  
          case HWTYPE_800_1514:
          case HWTYPE_800_1610:
          case HWTYPE_800_1624:
          case HWTYPE_TOLOMATIC:
          case HWTYPE_ACCELNET_PANEL_0203:
          case HWTYPE_ACCELNET_PANEL:
          case HWTYPE_ACCELNET_PANEL_020A:
          case HWTYPE_ACCELNET_PANEL_ISOLATED:
          case HWTYPE_XENUS_PANEL_DIFF_PWM:
          case HWTYPE_XSJ_RESOLVER: 
          case HWTYPE_ACCELNET_MICRO_MODULE:
          case HWTYPE_ACJ_SINCOS: 
          case HWTYPE_ACJ_RESOLVER:
          case HWTYPE_XENUS_MICRO_PANEL:
          case HWTYPE_XENUS_RESOLVER_XTL: //special case also for XTL 
          case HWTYPE_XTL:
          case HWTYPE_XTL_UVPWM:
          case HWTYPE_XTL_SINCOS:
          case HWTYPE_ACCELNET_MICRO_PANEL:
          case HWTYPE_XENUS_RESOLVER:
          case HWTYPE_XENUS_RESOLVER_OBSOLETE:
          case HWTYPE_ACCELNET_PANEL_OBS: //accelnet 0x202 //untested
          case HWTYPE_XENUS_PANEL_OBSOLETE: //accelnet 0x201
          case HWTYPE_ACCELNET_MICRO_MODULE_OBS:  // Accelnet 0x208 //untested
          case HWTYPE_XENUS_PANEL_OBSOLETE_1:          
          case HWTYPE_XENUS_PANEL_207:
          case HWTYPE_STEPNET_MODULE:
          case HWTYPE_STEPNET_PANEL_OBSOLETE:
          case HWTYPE_STEPNET_PANEL:
          case HWTYPE_STEPNET_MICRO_MODULE:
          case HWTYPE_STX_OBS:
          case HWTYPE_STX:
          case HWTYPE_ETHERCAT_OBS:  //support 0x380
          case HWTYPE_ETHERCAT:
          case HWTYPE_MACRO:
          case HWTYPE_MACRO_OBS: //0x390
          case HWTYPE_ADP:
          case HWTYPE_3_AXIS: //0x3B1
          case HWTYPE_IO_MODULE:
            return true;
      }
      return false;
  }
  
  //************************************************************************
  /**
   * returns the string description of the hardware type passed in
   * 
   * @param hwType the hardware type of the amplifier to be represented
   * @return the description of the hardware type
   */
  public static String getAmpHardwareName( short hwType )
  {
    // Obsolete and current codes of one product share a name; 514, 515, 522, 523 and 527 all show
    // "ACP". Codes without a case, such as HWTYPE_IO_MODULE, show "Unknown".
    switch( hwType )
    {
      case HWTYPE_ACCELUS_CARD:
        return HWTYPE_ACCELUS_CARD_STRING;
      case HWTYPE_ACCELUS_PANEL_NOPULLUP:
      case HWTYPE_ACCELUS_PANEL_PULLUP:
        return HWTYPE_ACCELUS_PANEL_STRING;
      case HWTYPE_JUNUS_PANEL:
        return HWTYPE_JUNUS_PANEL_STRING;
      case HWTYPE_ACCELNET_MODULE:
        return HWTYPE_ACCELNET_MODULE_STRING;
      case HWTYPE_ACCELNET_PANEL_OBS:
      case HWTYPE_ACCELNET_PANEL_0203:
      case HWTYPE_ACCELNET_PANEL_020A:
      case HWTYPE_ACCELNET_PANEL:
      case HWTYPE_ACCELNET_PANEL_ISOLATED:
        return HWTYPE_ACCELENET_PANEL_STRING;
      case HWTYPE_STEPNET_MODULE:
        return HWTYPE_STEPNET_MODULE_STRING;
      case HWTYPE_STEPNET_PANEL_OBSOLETE:
      case HWTYPE_STEPNET_PANEL:
        return HWTYPE_STEPNET_PANEL_STRING;
      case HWTYPE_STEPNET_MICRO_MODULE:
        return HWTYPE_STEPNET_MICRO_MODULE_STRING;
        
      case HWTYPE_800_1514:
        return HWTYPE_800_1514_STRING;
      case HWTYPE_800_1610:
        return HWTYPE_800_1610_STRING;       
      case HWTYPE_800_1624:
        return HWTYPE_800_1624_STRING;
      case HWTYPE_TOLOMATIC:
        return HWTYPE_TOLOMATIC_STRING;
      case HWTYPE_XENUS_PANEL_OBSOLETE:
      case HWTYPE_XENUS_PANEL_OBSOLETE_1:
      case HWTYPE_XENUS_PANEL_207:
      case HWTYPE_XENUS_PANEL_DIFF_PWM:
        return HWTYPE_XENUS_PANEL_STRING;        
      case HWTYPE_ACJ_SINCOS:
        return HWTYPE_ACJ_SINCOS_STRING;
      case HWTYPE_XSJ_RESOLVER: 
        return HWTYPE_XSJ_R_STRING;
      case HWTYPE_XENUS_RESOLVER_OBSOLETE: 
      case HWTYPE_XENUS_RESOLVER:
        return HWTYPE_XENUS_RESOLVER_STRING;
      case HWTYPE_ACCELNET_MICRO_MODULE_OBS:
      case HWTYPE_ACCELNET_MICRO_MODULE:
        return HWTYPE_ACCELNET_MICRO_MODULE_STRING;
      case HWTYPE_ACCELNET_MICRO_PANEL:
      case HWTYPE_ACJ_RESOLVER:
        return HWTYPE_ACCELNET_MICRO_PANEL_STRING;
      case HWTYPE_XENUS_MICRO_PANEL:
        return HWTYPE_XENUS_MICRO_PANEL_STRING;
      case HWTYPE_XENUS_RESOLVER_XTL:
        return HWTYPE_XENUS_RESOLVER_XTL_STRING;
      case HWTYPE_XTL:
        return HWTYPE_XENUS_XTL_STRING; 
      case HWTYPE_XTL_UVPWM:
        return HWTYPE_XENUS_XTL_UV_STRING; 
      case HWTYPE_XTL_SINCOS:
        return HWTYPE_XENUS_XTL_SINCOS_STRING; 
      case HWTYPE_STX_OBS:
      case HWTYPE_STX:
        return HWTYPE_STX_STRING;
      case HWTYPE_ETHERCAT: 
      case HWTYPE_ETHERCAT_OBS:
        return HWTYPE_ETHERCAT_STRING;
      case HWTYPE_MACRO:        
      case HWTYPE_MACRO_OBS:
        return HWTYPE_MACRO_STRING;
      case HWTYPE_ADP:
        return HWTYPE_ADP_STRING;
      case HWTYPE_3_AXIS:
        return HWTYPE_3_AXIS_STRING;
    }
    return HWTYPE_UNKNOWN_STRING;
  }
 
 //NB: These parameters describe a command region that needs to be
 // examined to determine the input source to the amplifier
 //    Possible values of the desired state of axis.
    //	* DESIRED_STATE_I_...		- Current mode
    //	* DESIRED_STATE_V_...		- Velocity mode
    //	* DESIRED_STATE_P_...		- Position mode
    //	* 							- Misc. Other
    //	
    // DESIRED_STATE_<axisLoop>_<command Source>
    // NB: the ACCELUS constants are for <cmd source>  are different.
    // the GUI doesn't use them.
      //  These define the desired states for the amplifiers.            
    public static final short DESIRED_STATE_I_NONE					= 0;		// held at default value, zero
    /**
     * The tens digit groups the loop: 0 to 5 are current, 11 to 14 velocity, 21 to 25 position and
     * 31 to 35 stepper, with 30 and 40 for CAN and 42 for micro stepping. These numbers are also
     * indexes into desiredStateStrings and the bounds of isDesiredStateStepperMode, so renumbering
     * a state means updating both.
     */
    public static final short DESIRED_STATE_I_COMMANDED 	    = 1;
    public static final short DESIRED_STATE_I_ANALOG				= 2;		// Analog
    public static final short DESIRED_STATE_I_PWM					= 3;		// PWM and direction
    public static final short DESIRED_STATE_I_TEST_FUNCTION		    = 4;		// Test Function
    public static final short DESIRED_STATE_I_UV_PWM                    = 5;        //uv pwm mode.
    public static final short DESIRED_STATE_V_COMMANDED 	    = 11;        // Velocity set by command
    public static final short DESIRED_STATE_V_ANALOG				= 12;		// Analog
    public static final short DESIRED_STATE_V_PWM					= 13;		// PWM
    public static final short DESIRED_STATE_V_TEST_FUNCTION		    = 14;		// Test Function
    public static final short DESIRED_STATE_P_TRAJECTORY_GEN 		= 21;		// Generated motion move
    public static final short DESIRED_STATE_P_ANALOG				= 22;		// Analog
    public static final short DESIRED_STATE_P_DIGITAL				= 23;		// Digital
    public static final short DESIRED_STATE_P_TEST_FUNCTION		    = 24;		// Test Function
    public static final short DESIRED_STATE_P_CAMMING               = 25;
    public static final short DESIRED_STATE_CAN						= 30;		// Remotely controlled via RS232 and CAN bus
    public static final short DESIRED_STATE_USTEP_TRAJECTORY_GEN 	= 31;		// Generated motion move
    public static final short DESIRED_STATE_USTEP_ANALOG			= 32;		// Analog
    public static final short DESIRED_STATE_USTEP_DIGITAL           = 33;		// Digital
    public static final short DESIRED_STATE_USTEP_TEST_FUNCTION		= 34;		// Test Function 
    public static final short DESIRED_STATE_USTEP_CAMMING			= 35;       // Camming
    public static final short DESIRED_STATE_USTEP_CAN				= 40;		// Remotely controlled via RS232 and CAN bus
    public static final short DESIRED_STATE_MICRO_STEP				= 42;		// Microstepping

    // ************************************************************************* //
    // *********** Offsets into sliders array for Desired State options ************* //
    // ************************************************************************* //
    public static final String OP_MODE_CURRENT = "Current";
    public static final String OP_MODE_VELOCITY = "Velocity";
    public static final String OP_MODE_POSITION = "Position";
    
     //Following strings used by configuration tree to show what type of Command Source is
     //used on a particular tab.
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
     public static final String CAN_OVER_ETHERCAT_INPUT_STRING = "CAN over EtherCat";
     
     public static final String STRING_DESIRED_STATE_I_NONE = "Disabled";
     public static final String STRING_DESIRED_STATE_I_COMMANDED = "Current, Programmed";
     public static final String STRING_DESIRED_STATE_I_ANALOG = "Current, Analog Input";
     public static final String STRING_DESIRED_STATE_I_PWM = "Current, PWM Input";
     public static final String STRING_DESIRED_STATE_I_TEST_FUNCTION = "Current, Function Generator";
     public static final String STRING_DESIRED_STATE_I_UV_PWM = "Current, UV_PWM";
     
     public static final String STRING_DESIRED_STATE_V_COMMANDED = "Velocity, Programmed";
     public static final String STRING_DESIRED_STATE_V_ANALOG = "Velocity, Analog Input";
     public static final String STRING_DESIRED_STATE_V_PWM= "Velocity, PWM Input";
     public static final String STRING_DESIRED_STATE_V_TEST_FUNCTION = "Velocity, Function Generator";
     
     public static final String STRING_DESIRED_STATE_P_TRAJECTORY_GEN= "Position, Programmed";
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
     * gets the operation mode string from the desired state given
     * 
     * @param desiredState the desired state value in int form
     * @return the string representing the operation mode of the desired state
     */
    public static String getOpModeFromDesiredState(short desiredState)
    {
        // Stepper and CAN states report "Position". States without a case, such as disabled (0)
        // and micro step (42), return an empty string rather than "Unknown".
        switch(desiredState)
        {
            case DESIRED_STATE_I_COMMANDED:
            case DESIRED_STATE_I_ANALOG:
            case DESIRED_STATE_I_PWM:
            case DESIRED_STATE_I_TEST_FUNCTION:
            case DESIRED_STATE_I_UV_PWM:
                return OP_MODE_CURRENT;
            case DESIRED_STATE_V_COMMANDED:
            case DESIRED_STATE_V_ANALOG:
            case DESIRED_STATE_V_PWM:
            case DESIRED_STATE_V_TEST_FUNCTION:
                return OP_MODE_VELOCITY;
            case DESIRED_STATE_P_TRAJECTORY_GEN:
            case DESIRED_STATE_P_ANALOG:
            case DESIRED_STATE_P_DIGITAL:
            case DESIRED_STATE_P_TEST_FUNCTION:
            case DESIRED_STATE_CAN:
            case DESIRED_STATE_USTEP_TRAJECTORY_GEN:
            case DESIRED_STATE_USTEP_DIGITAL:
            case DESIRED_STATE_USTEP_ANALOG:
            case DESIRED_STATE_USTEP_CAN:
            case DESIRED_STATE_P_CAMMING:
            case DESIRED_STATE_USTEP_CAMMING:
                return OP_MODE_POSITION;
        }
        return "";
    }
    
    /**
     * this method will give us the string for the command source that corresponds to
     * the desired state given
     * 
     * @param desiredState the desired state we want to get the command source from
     * @return the string representation of that command source
     */
    public static String getCmdSourceFromDesiredState(short desiredState)
    {
        // This delegates with port configuration 0.
        return getCmdSourceFromDesiredState(desiredState, 0);
    }
    
    /**
     * this method will get the command source for the desired state passed in along with 
     * the pwmPortConfiguration. This will be needed for Xenus USB Fixed and Accelnet Minis 
     * when they arent using one of the alternative camming or pwm configurations
     * 
     * @param desiredState the desired state we want to get the command source from
     * @param pwmPortConfiguration  the PWMInputConfig value  
     * @return the string representation of that command source
     */
    public static String getCmdSourceFromDesiredState(short desiredState, int pwmPortConfiguration)
    {
        // Hardware type 0 is HWTYPE_ACCELUS_CARD, never an EtherCAT code, so CAN states always
        // give "CAN" through this overload.
        return getCmdSourceFromDesiredState(desiredState, pwmPortConfiguration, (short)0);
    }
    /**
     * this method will get the command source for the desired state passed in along with 
     * the pwmPortConfiguration. This will be needed for Xenus USB Fixed and Accelnet Minis 
     * when they arent using one of the alternative camming or pwm configurations
     * 
     * @param desiredState the desired state we want to get the command source from
     * @param pwmPortConfiguration  the PWMInputConfig value
     * @param hwType - the current defined hardware type.
     * @return the string representation of that command source
     */
    public static String getCmdSourceFromDesiredState(short desiredState,
                int pwmPortConfiguration, short hwType)
    {
        // States without a case, including disabled (0) and micro step (42), return an empty
        // string.
        switch(desiredState)
        {
            case AmplifierConstants.DESIRED_STATE_I_COMMANDED:
            case AmplifierConstants.DESIRED_STATE_V_COMMANDED:
            case AmplifierConstants.DESIRED_STATE_P_TRAJECTORY_GEN:
            case AmplifierConstants.DESIRED_STATE_USTEP_TRAJECTORY_GEN:
                return CVM_COMAND_STRING;
            case AmplifierConstants.DESIRED_STATE_I_ANALOG:
            case AmplifierConstants.DESIRED_STATE_V_ANALOG:
            case AmplifierConstants.DESIRED_STATE_P_ANALOG:
            case AmplifierConstants.DESIRED_STATE_USTEP_ANALOG:
                return ANALOG_COMMAND_STRING;
            case AmplifierConstants.DESIRED_STATE_I_PWM:
            case AmplifierConstants.DESIRED_STATE_V_PWM:
                return PWM_COMMAND_STRING;
            case AmplifierConstants.DESIRED_STATE_I_TEST_FUNCTION:
            case AmplifierConstants.DESIRED_STATE_V_TEST_FUNCTION:
            case AmplifierConstants.DESIRED_STATE_P_TEST_FUNCTION:
            case AmplifierConstants.DESIRED_STATE_USTEP_TEST_FUNCTION:
                return FUNCTION_GENERATOR_STRING;
            case AmplifierConstants.DESIRED_STATE_I_UV_PWM:
                return UV_PWM_COMMAND_STRING;
            case AmplifierConstants.DESIRED_STATE_P_DIGITAL:
            case AmplifierConstants.DESIRED_STATE_USTEP_DIGITAL:
                return DIGITAL_INPUT_STRING;
            case AmplifierConstants.DESIRED_STATE_P_CAMMING:
            case AmplifierConstants.DESIRED_STATE_USTEP_CAMMING:
                return CAMMING_COMMAND_STRING;
            case AmplifierConstants.DESIRED_STATE_CAN:
            case AmplifierConstants.DESIRED_STATE_USTEP_CAN:
                // Only the CAN states depend on the hardware type. EtherCAT codes 896 and 897
                // report "CAN over EtherCat".
                if(AmplifierConstants.isAmpEthercat(hwType))
                    return CAN_OVER_ETHERCAT_INPUT_STRING; 
                return CAN_INPUT_STRING;
            default:
                return "";
        
        }
    }
    
    //These are all of the desired state strings in an array to be used for the stepper GUI
    private static final String[] desiredStateStrings = new String[]{
      STRING_DESIRED_STATE_I_NONE,
      STRING_DESIRED_STATE_I_COMMANDED,
      STRING_DESIRED_STATE_I_ANALOG,
      STRING_DESIRED_STATE_I_PWM,
      STRING_DESIRED_STATE_I_TEST_FUNCTION,
      STRING_DESIRED_STATE_I_UV_PWM,
      "",
      "",
      "",
      "",
      "",
      STRING_DESIRED_STATE_V_COMMANDED,
      STRING_DESIRED_STATE_V_ANALOG,
      STRING_DESIRED_STATE_V_PWM,
      STRING_DESIRED_STATE_V_TEST_FUNCTION,
      "",
      "",
      "",
      "",
      "",
      "",
      STRING_DESIRED_STATE_P_TRAJECTORY_GEN,
      STRING_DESIRED_STATE_P_ANALOG,
      STRING_DESIRED_STATE_P_DIGITAL,
      STRING_DESIRED_STATE_P_TEST_FUNCTION,
      STRING_DESIRED_STATE_P_CAMMING,
      "",
      "",
      "",
      "",
      STRING_DESIRED_STATE_CAN,
      STRING_DESIRED_STATE_USTEP_TRAJECTORY_GEN,
      STRING_DESIRED_STATE_USTEP_ANALOG,
      STRING_DESIRED_STATE_USTEP_DIGITAL,
      STRING_DESIRED_STATE_USTEP_TEST_FUNCTION,
      STRING_DESIRED_STATE_USTEP_CAMMING,
      "",
      "",
      "",
      "",
      STRING_DESIRED_STATE_USTEP_CAN,
      "",
      STRING_DESIRED_STATE_MICRO_STEP
    };
    
    /**
     * this method will return the string associated with the desired state given
     * 
     * @param desiredState the desired state value
     * @return the string representation of the desired state
     */
    public static String getDesiredStateString(short desiredState)
    {
        // desiredStateStrings is indexed directly by the desired state number, so each label must
        // sit at the index equal to its DESIRED_STATE_* value: 21 gives "Position, Programmed" and
        // 42 gives "Diagnostic". Numbers without a state (6 to 10, 15 to 20, 26 to 29, 36 to 39,
        // 41) give an empty string, and 43 or more gives "Unknown".
        if(desiredState >= desiredStateStrings.length)
            return "Unknown";
        return desiredStateStrings[desiredState];
    }
    
    //will let us know if the current desired state one of the two CAN modes
    public static boolean isDesiredStateCAN(short desiredState)
    {
        // The position CAN state (30) and the stepper CAN state (40) are the only two matches.
        switch(desiredState)
        {
            case DESIRED_STATE_CAN:
            case DESIRED_STATE_USTEP_CAN:
                return true;
        }
        return false;
    }
    
    //will let us know if the desired state being passed in is a trajectory generator
    public static boolean isDesiredStateTrajectoryGen(short desiredState)
    {
        switch(desiredState)
        {
            case DESIRED_STATE_P_TRAJECTORY_GEN:
            case DESIRED_STATE_USTEP_TRAJECTORY_GEN:
                return true;
        }  
        return false;
    }
    
    //determines if the desired state is one of the modes where we allow for indexer commands in CVM
    public static boolean isDesiredStateIndexerCVM(short desiredState)
    {
        // These are the four programmed states, one per loop. getCmdSourceFromDesiredState labels
        // the same set "Software Programmed".
        switch(desiredState)
        {
            case DESIRED_STATE_I_COMMANDED:
            case DESIRED_STATE_V_COMMANDED:
            case DESIRED_STATE_P_TRAJECTORY_GEN:
            case DESIRED_STATE_USTEP_TRAJECTORY_GEN:
                return true;
        }
        return false;
    }
    
    /**
     * this method will determine if the desired state we are looking at is
     * part of the camming command source
     * 
     * @param desiredState the desired state to determine
     * @return true if the desired state is a camming desired state
     */
    public static boolean isDesiredStateCamming(short desiredState)
    {
        switch(desiredState)
        {
            case DESIRED_STATE_P_CAMMING:
            case DESIRED_STATE_USTEP_CAMMING:
                return true;
        }
        return false;
    }
    
    /**
     * isDesiredStateDigitalPositionInput will let us know if the current desired state 
     * is for a digital position command or a camming command which is ultimately a 
     * position command that affects digital inputs
     * 
     * @param desiredState the desired state to determine whether it is a camming or
     *            digital input command source
     * @return true if the desired state is one of the digital based position modes
     */
    public static boolean isDesiredStateDigitalPositionInput(short desiredState)
    {
        // Camming counts here as a digital position source as well as in isDesiredStateCamming.
        switch(desiredState)
        {
            case DESIRED_STATE_P_DIGITAL:
            case DESIRED_STATE_USTEP_DIGITAL:
            case DESIRED_STATE_P_CAMMING:
            case DESIRED_STATE_USTEP_CAMMING:
                return true;
        }
        return false;
    }
    
    /**
     * given a desiredState passed in we want to find out if the desired 
     * state is in one of the PWM or UV PWM modes
     * 
     * @param desiredState the desired state to determine whether it is a 
     * pwm mode
     * @return boolean true if the desiredState is a PWM mode
     */
    public static boolean isDesiredStatePWM(short desiredState)
    {
        // UV PWM (5) counts as PWM here, though getCmdSourceFromDesiredState gives it its own "UV
        // PWM Command" label. No position or stepper state counts as PWM.
        switch(desiredState)
        {
            case DESIRED_STATE_I_PWM:
            case DESIRED_STATE_V_PWM:
            case DESIRED_STATE_I_UV_PWM:
                return true;
        }
        return false;
    }
    
    /**
     * this method will allow us to determine if we are currently in
     * an analog command source mode
     * 
     * @param desiredState the desired state to determine if it is an analog mode
     * @return true if the current desired state is an analog command source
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
        }
        return false;
    }
    
    /**
     * determines if the desired state is some type of position or CAN command
     * 
     * @param desiredState the desired state you want to determine it's position or CAN mode
     * @return true if the desired state is a position or CAN command source
     */
    public static boolean isDesiredStatePositionOrCAN(short desiredState)
    {
        // This covers every named state from 21 to 40. Micro step (42) is not included.
        switch(desiredState)
        {
            case DESIRED_STATE_P_TRAJECTORY_GEN:
            case DESIRED_STATE_P_ANALOG:
            case DESIRED_STATE_P_DIGITAL:
            case DESIRED_STATE_P_TEST_FUNCTION:
            case DESIRED_STATE_P_CAMMING:
            case DESIRED_STATE_CAN:
            case DESIRED_STATE_USTEP_TRAJECTORY_GEN:
            case DESIRED_STATE_USTEP_ANALOG:
            case DESIRED_STATE_USTEP_DIGITAL:
            case DESIRED_STATE_USTEP_TEST_FUNCTION:
            case DESIRED_STATE_USTEP_CAMMING:
            case DESIRED_STATE_USTEP_CAN:
                return true;
        }
        return false;
    }
    
    /**
     * will check to see if we are in a function generator mode by passing in the desired state
     * 
     * @param desiredState the desired state we are trying to figure out is a function generator
     * @return true if we are in a function generator mode
     */
    public static boolean isDesiredStateFunctionGenerator(short desiredState)
    {
        switch(desiredState)
        {
            case DESIRED_STATE_I_TEST_FUNCTION:
            case DESIRED_STATE_V_TEST_FUNCTION:
            case DESIRED_STATE_P_TEST_FUNCTION:
            case DESIRED_STATE_USTEP_TEST_FUNCTION:
                return true;
        }
        return false;
    }
    
    /**
     * Determines if the given desiredState is a Stepper Mode
     * 
     * @param desiredState
     * @return boolean
     */
    public static boolean isDesiredStateStepperMode( short desiredState )
    {
      // This is a range test, not a list. Every value from 31 through 40 counts, including 36 to
      // 39, which have no named state. CAN position (30) and micro step (42) do not count.
      if (desiredState >= DESIRED_STATE_USTEP_TRAJECTORY_GEN && desiredState <= DESIRED_STATE_USTEP_CAN)
      {
        return true;
      }
      return false;
    }
    
    /**
     * This method returns true if the desired state passed in
     * is in the current mode.
     * 
     * @param desiredState value that represents the current loop state.
     * @return true boolean representing whether or not it is in current loop.
     */
    public static boolean isDesiredStateCurrent( short desiredState )
    {
      // Only states 1 to 5 count. Disabled (0) is not treated as a current-loop state.
      boolean currentLoop = false;
      switch( desiredState )
      {
        case DESIRED_STATE_I_COMMANDED:
        case DESIRED_STATE_I_ANALOG:
        case DESIRED_STATE_I_PWM:
        case DESIRED_STATE_I_TEST_FUNCTION:
        case DESIRED_STATE_I_UV_PWM:
          currentLoop = true;
          break;
      }
      
      return currentLoop;
    }
    
    /**
     * This method returns true if the desired state passed in
     * is in a velocity mode.
     * 
     * @param desiredState value that represents the desired state.
     * @return true boolean representing whether or not it is in velocity loop.
     */
    public static boolean isDesiredStateVelocity( short desiredState )
    {
      boolean velocityLoop = false;
      switch( desiredState )
      {
        case DESIRED_STATE_V_COMMANDED:
        case DESIRED_STATE_V_ANALOG:
        case DESIRED_STATE_V_PWM:
        case DESIRED_STATE_V_TEST_FUNCTION:
          velocityLoop = true;
          break;
        default:
          break;
      }
      
      return velocityLoop;
    }
   
   // ************************************************************************* //
   // *********** Offsets into sliders array for Motor Units options ************* //
   // ************************************************************************* //    
   public static final String[] MotorUnitsStrings = //display
   {
     "Metric",        // MOTOR_UNITS_METRIC       = 0,
     "English"        // MOTOR_UNITS_ENGLISH      = 1,
   };
   
   // these are the int values passed to the amp
   public static final short MOTOR_UNITS_METRIC       = 0;
   /**
    * These values are the indexes into MotorUnitsStrings and MotorUnitsNumericalStrings, so both
    * arrays must follow this order.
    */
   public static final short MOTOR_UNITS_ENGLISH      = 1;
   public static final String[] MotorUnitsNumericalStrings =  //modbus file
     {Short.toString(MOTOR_UNITS_METRIC),
     Short.toString(MOTOR_UNITS_ENGLISH),
     };
   
   /*!
    * NB: Menu order hard coded in menu handlers. Mimic new order
    * if changed 
    */
   public static final short ENCODER_UNITS_UM=0,
                          ENCODER_UNITS_NM=1, 
                          ENCODER_UNITS_MM=2;
   
   //************************************************************************
   /**
    * returns the text for encoder units according to the value provided.
    * Currently, the values of the encoder units are the same as the
    * encoder units, so there should be no change in data.<BR><BR>
    * Note that setting an array up in this fashion isn't good programming
    * practive, namely that it could be set up properly in an XML file.
    * We can do this with all the options, but the documentation is 
    * severly lacking to do so.
    * @param value - current value (an integer)
    * @return the name of the encoder unit
    */
   public static String convertNumericUnitsToText( short value )
   {
     // value indexes MotorUnitsStrings. Anything outside 0 to 1 shows "Metric".
     if ( value < 0 || value >= MotorUnitsStrings.length )
     {
       return MotorUnitsStrings[ MOTOR_UNITS_METRIC ];
     }
     return MotorUnitsStrings[ value ];
   }
   
   public static final String[] MotorBrakeStrings = //display
   {
      "Yes",          // MOTOR_BRAKE_YES = 0
      "No"           // MOTOR_BRAKE_NO = 1
   };

   /**
    * MOTOR_BRAKE_YES (0) and MOTOR_BRAKE_NO (1) are also the indexes into MotorBrakeStrings and
    * MotorBrakeValue.
    */
   public static final short
      MOTOR_BRAKE_YES = 0,
      MOTOR_BRAKE_NO = 1;
      
   public static final String[] MotorBrakeValue =
   {
     Short.toString( MOTOR_BRAKE_YES),
     Short.toString( MOTOR_BRAKE_NO),
   };
   
   /*                                                       
    * Bit positions for the Amams Config Parameter */
   public static final short
      MOTOR_WIRING_NORMAL = 0,   // bit 0
      MOTOR_WIRING_REVERSE = 1;
    
  /*                                                       
   * Bit positions for the Hall Wiring Parameter */
  public static final short
     ENCODER_WIRING_NORMAL = 0,   // bit 0
     ENCODER_WIRING_REVERSE = 1;
   
   //************************************************************************
   /**
    * returns the text for brake units according to the value provided.
    * Currently, the values of the brake units are the same as the
    * encoder units, so there should be no change in data.
    * @param value - current value (an integer)
    * @return the name of the encoder unit
    */
   public static String convertNumericBrakeToText( short value )
   {
     // Out-of-range values show "Yes", the string for MOTOR_BRAKE_YES (0).
     if ( value < 0 || value >= MotorBrakeStrings.length )
     {
       return MotorBrakeStrings[ MOTOR_BRAKE_YES ];
     }
     return MotorBrakeStrings[ value ];
   }
   
   public static final String[] MotorHallTypeStrings = //display
   {
      "None",          // MOTOR_HALL_NONE = 0
      "Digital",       // MOTOR_HALL_DIGITAL = 1
      "Analog",        // MOTOR_HALL_ANALOG = 2
   };
   /**
    * These values are indexes into MotorHallTypeStrings and MotorHallTypeNumericalStrings, so all
    * three must keep the same order.
    */
   public static final short 
      MOTOR_HALL_NONE = 0,
      MOTOR_HALL_DIGITAL = 1,
      MOTOR_HALL_ANALOG = 2;
   
   /**
    * get the string representation of the hall type from the hall type value instead
    * of array location. This should be used in place of getting the string by hand with
    * the array
    * 
    * @param type the hall type value
    * @return the string representation of the hall type value
    */
   public static String getHallTypeString(short type)
   {
       // Out-of-range values show "Digital", not the "None" at index 0.
       if(type < 0 || type >= MotorHallTypeStrings.length)
           return MotorHallTypeStrings[MOTOR_HALL_DIGITAL];
       return MotorHallTypeStrings[type];
   }
   
   /**
    * takes a string representing a hall type and converts it to a short
    * 
    * @param type the string to convert to a short value
    * @return the short value of the hall type string
    */
   public static short convertHallTypeString(String type)
   {
       // Unmatched names give MOTOR_HALL_NONE (0), while getHallTypeString shows an out-of-range
       // number as "Digital", so bad input does not round-trip. type must not be null.
       for(short i = 0; i < MotorHallTypeStrings.length; i++)
           if(MotorHallTypeStrings[i].compareToIgnoreCase(type) == 0)
               return i;
       return MOTOR_HALL_NONE;   
   }
   
   public static final String[] MotorHallTypeNumericalStrings =   //modbus file
   {
      Short.toString( MOTOR_HALL_NONE),
      Short.toString( MOTOR_HALL_DIGITAL),
      Short.toString( MOTOR_HALL_ANALOG),
   };
   public static final String MOTOR_HALL_NONE_STRING = "None";
   public static final String MOTOR_HALL_DIGITAL_STRING = "Digital";
   public static final String MOTOR_HALL_ANALOG_STRING = "Analog";
   
   
   //************** This block of items for the ER system *******************//
    
    public static final short MOTOR_FAMILY_UNKNOWN = -1;
    /**
        This bit indicates brushless motors.  The motor might use any
        of the following for commutation:
            - Halls (digital or analog)
            - Phased fixedFreq input
            - Incremental encoder
            - SinCos encoder
    */
    public static final short MOTOR_FAMILY_BRUSHLESS = 0;
    /**
        This bit indicates a brush type motor using commutator. 
    */
    public static final short MOTOR_FAMILY_BRUSH = 1;
    /**
        Stepper type motor.
    */
    public static final short MOTOR_FAMILY_STEPPER = 2;
    
    // Bit mask for combined motor type field (motor family type).
    // The bit indices are defined to differentiate from the motor
    // family types above (so they can share the same field).
    public static final short COMBINED_FAMLIY_MASK = 0x0030;
    // No type associated with bits:
    public static final short COMBINED_FAMILY_DISABLED = 0x0000;
    // Set when the motor is a brush type:
    public static final short COMBINED_FAMILY_BRUSH = 0x0010;
    // Set when the motor is a stepper type:
    public static final short COMBINED_FAMILY_STEPPER = 0x0020;
    // Set when the motor is brushless:
    public static final short COMBINED_FAMILY_BRUSHLESS = 0x0030;
    
    /**
     * Only bit 0 of the motor type carries rotary or linear, which is why the mask equals
     * MOTOR_TYPE_LINEAR (1). MOTOR_TYPE_UNKNOWN (-1) has every bit set, so it reads as linear once
     * masked.
     */
    public static final short
       MOTOR_TYPE_UNKNOWN = -1,  
       MOTOR_TYPE_ROTARY = 0,        // Rotary
       MOTOR_TYPE_LINEAR = 1,        // Linear
       MOTOR_TYPE_MASK = 1;          // Rotary / Linear mask
    
    // These strings are displayed in the GUI
    public static final String
       MOTOR_TYPE_ROTARY_STR = "Rotary",
       MOTOR_TYPE_LINEAR_STR = "Linear";
    
    /**
     * Used to support old Motion Application files
     */
    public static final String[] MotorTypeStrings = { MOTOR_TYPE_ROTARY_STR, MOTOR_TYPE_LINEAR_STR };
    
    /**
     * Used to support old Motion Application files
     * 
     * @param combinedMotorFamilyValue the new motor family value
     * @return the old motor family value
     */
    public static short convertCombinedToLegacyFamily(int combinedMotorFamilyValue)
    {
        // Only exact values match. Mask a raw motor type with COMBINED_FAMLIY_MASK (0x30) first,
        // because 0x31 falls through to MOTOR_FAMILY_UNKNOWN. COMBINED_FAMILY_DISABLED (0) also
        // becomes unknown.
        return (short) (combinedMotorFamilyValue == COMBINED_FAMILY_BRUSH ? MOTOR_FAMILY_BRUSH : 
            combinedMotorFamilyValue == COMBINED_FAMILY_STEPPER ? MOTOR_FAMILY_STEPPER : 
            combinedMotorFamilyValue == COMBINED_FAMILY_BRUSHLESS ? MOTOR_FAMILY_BRUSHLESS : 
                MOTOR_FAMILY_UNKNOWN);
    }
    
    public static short convertLegacyFamilyToCombined(int legacyValue)
    {
        // Anything unrecognised, including MOTOR_FAMILY_UNKNOWN (-1), becomes brushless. Unknown
        // therefore goes to 0x30 and back to MOTOR_FAMILY_BRUSHLESS (0), so the unknown family
        // does not survive a round trip.
        return (short) (legacyValue == MOTOR_FAMILY_BRUSH ? COMBINED_FAMILY_BRUSH : 
                        legacyValue == MOTOR_FAMILY_STEPPER ? COMBINED_FAMILY_STEPPER : 
                        legacyValue == MOTOR_FAMILY_BRUSHLESS ? COMBINED_FAMILY_BRUSHLESS : 
                        COMBINED_FAMILY_BRUSHLESS);
    }
    
   // ************************************************************************* //
   // *********** Offsets into sliders array for Motor Type options ************* //
   // ************************************************************************* //    
   public final static short   
      PHASE_INIT_FORCED              = 0x0001,       // 1 = Forced phase init.
      PHASE_INIT_INC_90              = 0x0002,         // 1 = +90 degrees offset (multi-magnet linear)    
      PHASE_INIT_USE_OFFSET          = 0x0004;//Use the computed offset instead of calculating it.
   
   public final static short   
      FORCED_PHASE_INIT_OFF  = 0,
      FORCED_PHASE_INIT_ON   = 1;
   
   // ************************************************************************* //
   // *********** Offsets into sliders array for Motor Units options ************* //
   // ************************************************************************* //    
   public static final short   
      MOTOR_ENCODER_PRIMARY_INCREMENTAL      = 0,  // Primary Incremental
      MOTOR_ENCODER_NONE                     = 1,  // None
      MOTOR_ENCODER_ANALOG                   = 2,  // analog
      MOTOR_ENCODER_SECONDARY_INCREMENTAL    = 3,  // Secondary Incremental
      MOTOR_ENCODER_LOW_FREQUENCY_ANALOG     = 4,  // Low Frequency Analog
      MOTOR_ENCODER_RESOLVER                 = 5,  // Primary Resolver
      MOTOR_ENCODER_NONE_HALL_VELOCITY       = 6,    //None, but use digital halls for speed.
      MOTOR_ENCODER_ANALOG_HIFREQ_ENCOUT     = 7,    //Used for the new analog type for ER Spindles
      MOTOR_ENCODER_YASKAWA                  = 8,
      MOTOR_ENCODER_PANASONIC                = 9,
      MOTOR_ENCODER_SPI_COMMAND              = 10,
      MOTOR_ENCODER_ENDAT                    = 11,
      MOTOR_ENCODER_SSI                      = 12,
      MOTOR_ENCODER_BISS                     = 13,
      MOTOR_ENCODER_NIKON_A_FORMAT           = 14;
   
   public final static String 
      MOTOR_ENCODER_PRIMARY_INCREMENTAL_STRING       = "Primary Incremental",
      MOTOR_ENCODER_NONE_STRING                      = "None",
      MOTOR_ENCODER_ANALOG_STRING                    = "Analog",
      MOTOR_ENCODER_SECONDARY_INCREMENTAL_STRING     = "Secondary Incremental",
      MOTOR_ENCODER_LOW_FREQ_ANALOG_STRING           = "Low Frequency Analog",
      MOTOR_ENCODER_LEGACY_INCREMENTAL_STRING        = "Incremental",
      MOTOR_ENCODER_RESOLVER_STRING                  = "Resolver",
      MOTOR_ENCODER_NONE_HALL_VELOCITY_GUI_STRING    = "None",
      MOTOR_ENCODER_NONE_HALL_VELOCITY_STRING        = "None Hall Velocity",//modbus file
      MOTOR_ENCODER_ANALOG_HIFREQ_ENCOUT_GUI_STRING  = "Analog High Speed",
      MOTOR_ENCODER_YASKAWA_STRING                   = "Yaskawa",
      MOTOR_ENCODER_PANASONIC_STRING                 = "Panasonic",
      MOTOR_ENCODER_SPI_STRING                       = "SPi Command",
      MOTOR_ENCODER_ENDAT_STRING                     = "EnDat",
      MOTOR_ENCODER_SSI_STRING                       = "SSI",
      MOTOR_ENCODER_BISS_STRING                      = "BiSS",
      
      //Nikon A format types strings
    
    MOTOR_ENCODER_TAMAGAWA_A_FORMAT_STRING = "Tamagawa Absolute A",
    MOTOR_ENCODER_PANASONIC_A_FORMAT_STRING = "Panasonic A Format",
    MOTOR_ENCODER_NIKON_A_FORMAT_STRING = "HD Absolute A";
   
   /**
    * get the string for the rotary / linear bit of the motor type value
    * 
    * @param type the motor type value
    * @return the string representation of the motor type
    */
   public static String getMotorTypeString(short type)
   {
       // Only bit 0 decides: 2 shows "Rotary" and 3 shows "Linear".
       type &= MOTOR_TYPE_MASK;
       if(type >= 0 && type < MotorTypeStrings.length)
           return MotorTypeStrings[type];
       return MOTOR_TYPE_ROTARY_STR;
   }
   
   /**
    * get the display string for the combined motor family value
    * 
    * @param family the combined motor family value
    * @return the string representation of the motor family
    */
   public static String getMotorFamilyString(short family)
   {
       // This takes the combined codes 0x10, 0x20 and 0x30, not the legacy values 0 to 2, so
       // legacy brush (1) shows "Unknown Motor". Mask a raw value with COMBINED_FAMLIY_MASK first.
       String motorFamilyStr;
       switch(family)
       {
           case COMBINED_FAMILY_BRUSH:
               motorFamilyStr = "Brush";
               break;
           case COMBINED_FAMILY_STEPPER:
               motorFamilyStr = "Stepper Motor";
               break;
           case COMBINED_FAMILY_BRUSHLESS:
               motorFamilyStr = "Brushless";
               break;
           default:
               motorFamilyStr = "Unknown Motor";
               break;
       }
       return motorFamilyStr;
   }
   
   //This is what is passed to the amp.
  public final static String MotorEncoderStrings[] =
    {
      MOTOR_ENCODER_PRIMARY_INCREMENTAL_STRING,
      MOTOR_ENCODER_NONE_STRING,
      MOTOR_ENCODER_ANALOG_STRING,
      MOTOR_ENCODER_SECONDARY_INCREMENTAL_STRING,
      MOTOR_ENCODER_LOW_FREQ_ANALOG_STRING,
      MOTOR_ENCODER_RESOLVER_STRING,
      MOTOR_ENCODER_NONE_HALL_VELOCITY_STRING,
      MOTOR_ENCODER_ANALOG_HIFREQ_ENCOUT_GUI_STRING,
      MOTOR_ENCODER_YASKAWA_STRING,
      MOTOR_ENCODER_PANASONIC_STRING,
      MOTOR_ENCODER_SPI_STRING,
      MOTOR_ENCODER_ENDAT_STRING,
      MOTOR_ENCODER_SSI_STRING,
      MOTOR_ENCODER_BISS_STRING,
      MOTOR_ENCODER_NIKON_A_FORMAT_STRING
    };
  
  //nikon encoder types strings. These should only be used as something to be displayed
  //to the user
  public final static String[] nikonAFormatEncoderStrings = 
    {
      //the nikon encoder types specific to the A formats
      MOTOR_ENCODER_TAMAGAWA_A_FORMAT_STRING,
      MOTOR_ENCODER_PANASONIC_A_FORMAT_STRING,
      MOTOR_ENCODER_NIKON_A_FORMAT_STRING,
    };
   
  // The following strings are used to convert old strings read from file
  // to the new strings
   public final static String[] legacyMotorEncoderStrings = 
   {
      MOTOR_ENCODER_LEGACY_INCREMENTAL_STRING,
      MOTOR_ENCODER_NONE_STRING,
      MOTOR_ENCODER_ANALOG_STRING
   };

   /**
    * This array is parallel to legacyMotorEncoderStrings: entry i of one converts to entry i of
    * the other, so both must keep the same length and order.
    */
   public final static short[] legacyMotorEncoderConversionValues =
  {
    MOTOR_ENCODER_PRIMARY_INCREMENTAL,
    MOTOR_ENCODER_NONE,
    MOTOR_ENCODER_ANALOG
  };
  /*-----------------------------Motor encoder Options bit fields----------------------*/
  
   public final static int MOTOR_ENCODER_OPTION_ENDAT_BITS_MASK = (0x001F);
   /**
    * EnDat option layout: bits 0-4 hold the field under this mask, bits 8-12 hold the turns field,
    * and bit 16 selects the analog signals. Together they make
    * MOTOR_ENCODER_OPTION_ENDAT_ALL_BITS_USED = 0x00011F1F, the mask getEncoderOptionsMask returns
    * for EnDat. SSI gets only the low five bits.
    */
   public final static int MOTOR_ENCODER_OPTION_ENDAT_TURNS_BITS_MASK = (0x1F << 8);
   /**
    * The *_SHIFT constants in these option layouts are place values (1 << n), not shift counts, so
    * fields are moved by multiplying and dividing. A turns count of 12 is stored as 12 * 0x100 =
    * 0x0C00 and read back as (options & MOTOR_ENCODER_OPTION_ENDAT_TURNS_BITS_MASK) /
    * MOTOR_ENCODER_OPTION_ENDAT_TURNS_SHIFT. VOLTAGE_SCALING_SHIFT, by contrast, is a bit count of
    * 8.
    */
   public final static int MOTOR_ENCODER_OPTION_ENDAT_TURNS_SHIFT = (0x00000001 << 8);
   /**
    * isEncoderAnalogType(short, int) treats an EnDat encoder as analog only when this bit is set.
    * Options 0x00010C19 count as analog and 0x00000C19 do not.
    */
   public final static int MOTOR_ENCODER_OPTION_USE_ANALOG_ENDAT = (0x00000001 << 16);
   public final static int MOTOR_ENCODER_OPTION_ENDAT_ALL_BITS_USED =
       (MOTOR_ENCODER_OPTION_ENDAT_BITS_MASK
   | MOTOR_ENCODER_OPTION_ENDAT_TURNS_BITS_MASK
   | MOTOR_ENCODER_OPTION_USE_ANALOG_ENDAT);
   
   /**
    * The following bit field options are used for an analog motor encoder type
    */
   public final static int MOTOR_ENCODER_OPTION_STX_DIFF_SINGLE_ENC = (0x00000001 << 1);
   
   /**
    * The following bit field options are used for the Nikon A Format encoder type
    * NOTE: The following bit field options are ONLY stored in the most significant character
    * of the application file while all of the lower bits are stored in the lower 
    * characters of the application file.
    * It will be stored this way to maintain backwards compatibility with older versions.
    */
  //The following are are the positions and masks of the options for the encoder
  public final static int MOTOR_ENCODER_OPTION_NIKON_A_BITS_PER_REV = (0x3F);
  
  /**
   * Nikon A format layout: bits 0-5 bits per revision, bits 8-12 multi-turn bits, bits 16-19
   * ignore bits, bits 24-27 encoder sub-type.
   */
  public final static int MOTOR_ENCODER_OPTION_NIKON_A_BITS_MULTI_TURN = (0x1F << 8);
  public final static int MOTOR_ENCODER_OPTION_NIKON_A_MULTI_TURN_SHIFT = (0x00000001 << 8);
   
  /**
   * The ignore-bits field is read as (options & 0x000F0000) / 0x10000, giving 0 to 15.
   */
  public final static int MOTOR_ENCODER_OPTION_NIKON_A_IGNORE_BITS = 0x000F0000;
  public final static int MOTOR_ENCODER_OPTION_NIKON_A_IGNORE_BITS_SHIFT = (0x00000001 << 16);
  
  public final static int MOTOR_ENCODER_OPTION_NIKON_A_ENCODER_TYPE = (0x0F000000);
  public final static int MOTOR_ENCODER_OPTION_NIKON_A_ENCODER_TYPE_SHIFT = (0x00000001 << 24);

  /**
   * Together the four fields make 0x0F0F1F3F, the mask getEncoderOptionsMask returns for this
   * type.
   */
  public final static int MOTOR_ENCODER_OPTION_NIKON_A_ALL_BITS_USED =
     (MOTOR_ENCODER_OPTION_NIKON_A_BITS_PER_REV
    | MOTOR_ENCODER_OPTION_NIKON_A_BITS_MULTI_TURN
    | MOTOR_ENCODER_OPTION_NIKON_A_IGNORE_BITS
    | MOTOR_ENCODER_OPTION_NIKON_A_ENCODER_TYPE);

  //The different encoder types that are to be used with the most significant bits
  public final static int MOTOR_ENCODER_OPTION_NIKON_A_FORMAT_ENCODER_TAMAGAWA = 0x00;
  /**
   * These sub-type numbers are the positions in nikonAFormatEncoderStrings. Multiplied by
   * 0x01000000, they are what getNikonAformatType returns, so reordering that array changes the
   * values written to the option bits.
   */
  public final static int MOTOR_ENCODER_OPTION_NIKON_A_FORMAT_ENCODER_PANASONIC = 0x01;
  public final static int MOTOR_ENCODER_OPTION_NIKON_A_FORMAT_ENCODER_NIKON = 0x02;
  
   /**
    * The following bit field options are used for the Tamagawa Absolute A encoder type
    */
                            
  //bit is 28. If the bit field wasn't set then that means it is the default value
  //NOTE: The following bit field options are ONLY stored in the most significant character
  //of the application file. It will be stored this way to maintain backwards compatibility with older versions.
  public final static int ENCODER_OPTIONS_BIT_RATE_MASK = 0x10000000;
  /**
   * Bit 28 clear means 2.5 Mbit/s. Any options value without the bit, including 0, selects the
   * slower rate.
   */
  public final static int ENCODER_OPTIONS_2_5_MBIT = 0x00000000;
  public final static int ENCODER_OPTIONS_4_MBIT = 0x10000000;
  
  /**
   * The following bit field options are used for the BiSS encoder type
   */
  
  //The following are the positions and masks of the options for the encoders
  public final static int MOTOR_ENCODER_OPTION_BISS_BITS_PER_REV = (0x3F);
  
  /**
   * BiSS layout: bits 0-5 bits per revision, bits 8-12 multi-turn bits, bits 24-26 alignment.
   */
  public final static int MOTOR_ENCODER_OPTION_BISS_BITS_MULTI_TURN = (0x1F << 8);
  public final static int MOTOR_ENCODER_OPTION_BISS_MULTI_TURN_SHIFT = (0x00000001 << 8);
  
  public final static int MOTOR_ENCODER_OPTION_BISS_ALIGNMENT_BITS = (0x07 << 24);
  public final static int MOTOR_ENCODER_OPTION_BISS_ALIGNMENT_BITS_SHIFT = (0x00000001 << 24);

  /**
   * The union covers bits 0-5, 8-12 and 24-27, which is 0x0F001F3F.
   */
  public final static int MOTOR_ENCODER_OPTION_BISS_ALL_BITS_USED =
     (MOTOR_ENCODER_OPTION_BISS_BITS_PER_REV
    | MOTOR_ENCODER_OPTION_BISS_BITS_MULTI_TURN
    | (0x0F << 24));
  
   //************************************************************************
   /**
    * Convert the string passed in (which comes from the modbus file), and
    * see if it matches one of the known strings we understand. If so, convert
    * the string to the corresponding numeric value, then convert the numeric
    * value into the string which will go into the file.  Default value is
    * none.<BR><BR>
    * Note that setting an array up in this fashion isn't good programming
    * practive, namely that it could be set up properly in an XML file.
    * We can do this with all the options, but the documentation is 
    * severly lacking to do so.
    * @param fileValue - current value (a string from the file) that we 
    * should check to see if it is the correct value for the motor encoder
    * strings.
    * @return the value which should be put in the file.
    */
   public static String convertMotorEncoderStringsFromFile( String fileValue )
   {
     // Matching ignores case: "Incremental" becomes "0", "none" becomes "1" and "ANALOG" becomes
     // "2". Anything else becomes "1". fileValue must not be null, because compareToIgnoreCase
     // throws on a null argument.
     for ( int i = 0; i < legacyMotorEncoderStrings.length; i++ )
     {
       if ( legacyMotorEncoderStrings[ i ].compareToIgnoreCase( fileValue ) == 0 )
       {
         return Short.toString( legacyMotorEncoderConversionValues[ i ] );
       }
     }
     // Assume none.
     return Short.toString( MOTOR_ENCODER_NONE );
   }
   
   /**
    *  get the string representation of the motor encoder type from the encoder type value instead
    * of array location. This should be used in place of getting the string by hand with
    * the array
    * 
    * @param type the encoder type value
    * @return the string representation of the encoder type value
    */
   public static String getMotorEncoderTypeString(short type)
   {
       // This overload passes options 0, so a Nikon A format type always reports the sub-type 0
       // name, "Tamagawa Absolute A".
       return getMotorEncoderTypeString(type, 0);
   }
   
   /**
    * get the string representation of the motor encoder type from the encoder type value instead
    * of array location. This should be used in place of getting the string by hand with
    * the array
    * 
    * @param type the encoder type value
    * @param motorEncOptions the value of the encoder options parameter that is set to 
    *        the motor encoder type that is to be used, if applicable
    * @return the string representation of the encoder type value
    */
   public static String getMotorEncoderTypeString(short type, int motorEncOptions)
   {
       // Out-of-range types report "None" (index MOTOR_ENCODER_NONE = 1), not the primary
       // incremental string at index 0.
       if(type < 0 || type >= MotorEncoderStrings.length)
           return MotorEncoderStrings[MOTOR_ENCODER_NONE];
       
       switch(type)
       {
         //if this is a nikon a format encoder
         case MOTOR_ENCODER_NIKON_A_FORMAT:
           // A-format types are named from bits 24-27 of motorEncOptions rather than from
           // MotorEncoderStrings.
           return getNikonAFormatString(motorEncOptions);
         default:
           return MotorEncoderStrings[ type ];
       }
          
   }
   
   
   /**
    * The sub-type is (options & 0x0F000000) / 0x01000000, so it is always 0 to 15. 0x02000000
    * gives "HD Absolute A" and 0 gives "Tamagawa Absolute A". Sub-types 3 to 15 fall back to
    * "Panasonic A Format".
    */
   public static String getNikonAFormatString(int motorEncOptions)
   {
     //now find the value for the nikon encoder format type
     int index = (motorEncOptions & MOTOR_ENCODER_OPTION_NIKON_A_ENCODER_TYPE) / MOTOR_ENCODER_OPTION_NIKON_A_ENCODER_TYPE_SHIFT;
     
     if(index >= 0 && index < nikonAFormatEncoderStrings.length)
       return nikonAFormatEncoderStrings[index];
     return nikonAFormatEncoderStrings[MOTOR_ENCODER_OPTION_NIKON_A_FORMAT_ENCODER_PANASONIC];
   }
   /**
    *  takes a string representing a motor encoder type and converts it to a short value
    * 
    * @param enc the string to convert to a short value
    * @return the short value of the motor encoder type string
    */
    public static short convertMotorEncString(String enc)
    {
      //if this is a nikon encoder type then return the nikon a format encoder value
      if(isNikonAformatEncoderType(enc))
        return MOTOR_ENCODER_NIKON_A_FORMAT;
      
        // A-format sub-type names were checked first, so all three map to
        // MOTOR_ENCODER_NIKON_A_FORMAT (14). Matching ignores case and the first match wins, so
        // "None" yields 1 and never 6, whose file string is "None Hall Velocity".
        for(short i = 0; i < MotorEncoderStrings.length; i++)
            if(MotorEncoderStrings[i].compareToIgnoreCase(enc) == 0)
                return i;
        
        // Unmatched names, including the legacy "Incremental", give 0 (primary incremental). The
        // hall and position converters fall back to none instead.
        return MOTOR_ENCODER_PRIMARY_INCREMENTAL; 
    }
    
    /**
     * type must not be null. It is the receiver of compareToIgnoreCase, so a null throws
     * NullPointerException.
     */
    public static boolean isNikonAformatEncoderType(String type)
    {
      for( int i = 0; i < nikonAFormatEncoderStrings.length; i++ )
      {
        if( type.compareToIgnoreCase( nikonAFormatEncoderStrings[ i ] ) == 0 )
        {
          return true;
        }
      }
      return false;
    }
    
    public static int getNikonAformatType(String encType)
    {
      for( int i = 0; i < nikonAFormatEncoderStrings.length; i++ )
      {
        if( encType.compareToIgnoreCase( nikonAFormatEncoderStrings[ i ] ) == 0 )
        {
          // This returns the sub-type already placed in bits 24-27, ready to OR into the options:
          // "HD Absolute A" gives 2 * 0x01000000 = 0x02000000. Unknown names give -1, which has
          // every bit set, so check for it before combining it with option bits. encType must not
          // be null, because it is the receiver of compareToIgnoreCase.
          return i * MOTOR_ENCODER_OPTION_NIKON_A_ENCODER_TYPE_SHIFT;
        }  
      }
      return -1;
    }
    
   // ************************************************************************* //
   // *********** Offsets into sliders array for Position Encoder options ************* //
   // ************************************************************************* //    
   public static final short   
      POSITION_ENCODER_NONE                     = 0,  // None
      POSITION_ENCODER_PRIMARY_INCREMENTAL      = 1,  // Primary Incremental
      POSITION_ENCODER_ANALOG                   = 2,  // analog
      POSITION_ENCODER_SECONDARY_INCREMENTAL    = 3,  // Secondary Incremental
      POSITION_ENCODER_LOW_FREQUENCY_ANALOG     = 4,  // Low Frequency Analog
      POSITION_ENCODER_RESOLVER                 = 5,  // Primary Resolver
      
      POSITION_ENCODER_MASK                      = 0x000F,  // Any needed mask for Encoder types.

      POSITION_ENCODER_TYPE_ROTARY   = 0x0000,    // 0x00 = Rotary
      POSITION_ENCODER_TYPE_LINEAR   = 0x0010,    // 0x10 = Linear
      POSITON_ENCODER_TYPE_MASK          = 0x0010,
   
      POSITION_ENC_ACTIVE_PASSIVE_MASK   = 0x0020,
      POSITION_ENC_ACTIVE                = 0x0000, //not passive, bit 5.
      POSITION_ENC_PASSIVE               = 0x0020; //passive encoder, bit 5
   
   private static final String
      POSITION_ENCODER_TYPE_ROTARY_STRING = "Rotary",
      POSITION_ENCODER_TYPE_LINEAR_STRING = "Linear";
   
   public final static String 
      POSITION_ENCODER_NONE_STRING                    = "None",
      POSITION_ENCODER_PRIMARY_INCREMENTAL_STRING     = "Primary Incremental",
      POSITION_ENCODER_ANALOG_STRING                  = "Analog",
      POSITION_ENCODER_SECONDARY_INCREMENTAL_STRING   = "Secondary Incremental",
      POSITION_ENCODER_LOW_FREQUENCY_ANALOG_STRING    = "Low Frequency Analog",
      POSITION_ENCODER_RESOLVER_STRING                = "Resolver";
   
   public static final short
      ANALOG_ENCODER_EXT_RANGE_MINIMUM = 0,
      ANALOG_ENCODER_EXT_RANGE_MAXIMUM = 10;
   
    /**
     * This array is indexed by POSITION_ENCODER_* value. Position encoders put none at 0 and
     * primary incremental at 1, the reverse of the MOTOR_ENCODER_* numbering, so the two kinds of
     * value are not interchangeable.
     */
    public final static String PositionEncoderStrings[] =
    {
         POSITION_ENCODER_NONE_STRING,
         POSITION_ENCODER_PRIMARY_INCREMENTAL_STRING,
         POSITION_ENCODER_ANALOG_STRING,
         POSITION_ENCODER_SECONDARY_INCREMENTAL_STRING,
         POSITION_ENCODER_LOW_FREQUENCY_ANALOG_STRING,
         POSITION_ENCODER_RESOLVER_STRING,
    };
    
   // ************************************************************************* //
   // ***** Used for communication between CvmCodeGeneratorWrapper and CommanderFrame ***** //
   // ************************************************************************* //
    
    public final static short
        HALL_WIRING_UVW = 0,
        HALL_WIRING_UWV = 1,
        HALL_WIRING_VUW = 2,
        HALL_WIRING_VWU = 3,
        HALL_WIRING_WVU = 4,
        HALL_WIRING_WUV = 5;
    
    //Constants for use by TuneMainPanel.packToHost.
    public final static short 
      HOST_STATE_BASIC_SETUP = 0,
      HOST_STATE_MOTOR_ENC   = 1,
      HOST_STATE_FINAL       = 2;
    
    // ************************************************************************* //
    // *********** Variables for the micro step phasing check box ********* //
    // ************************************************************************* //    
    /**
     * this is the max amount of microsteps to allow in the drop down menu for
     * phasing steps
     */
    public static final int PHASING_MICOSTEP_MAX_LIMIT = 360;
    /**
     * this is the min amount of microsteps to allow in the drop down menu for
     * phasing steps
     */
    public static final int PHASING_MICOSTEP_MIN_LIMIT = 10;
    
    /**
     * this is the number of super cvm lines per page that we are going to show in the super cvm
     * tab on the indexer tab. We actually have multiple pages of stuff with a max of 380 lines
     * so we could have as many as 16 pages
     */
    public static final int VIRTUAL_MAX_CVM_MEMORY = 380 * 16;
    
    //the following control whether a particular output has its state masked or not
    public static final short OUTPUT_1_STATE_MASK = 1;
    /**
     * Each output mask is 1 << (n - 1), so output 5 is 0x10.
     */
    public static final short OUTPUT_2_STATE_MASK = 2;
    public static final short OUTPUT_3_STATE_MASK = 4;
    public static final short OUTPUT_4_STATE_MASK = 8;
    public static final short OUTPUT_5_STATE_MASK = 0x10;
    public static final short OUTPUT_6_STATE_MASK = 0x20;
    
    // ************************************************************************* //
    // *****************Constants required for CVM program compilation *********** //
    // ************************************************************************* //
    
    // ******* JAR LIBRARY LOCATIONS ****************************************** //
    public static final String DEFAULT_BEAN_FOLDER = "CvmLib";
    public static final String REQUIRED_CVM_LIBRARY = "CopleyCvmLib.jar";
    
    // ************************************************************************* //
    // *****************Constants required for AMA/AMB file conversion ************ //
    // ************************************************************************* //
    public static final int
          NO_EVENTS_SELECTED    =  0x00000000,
          SHORT_CIRCUIT         =  0x00000001,     // Short Circuit
          AMPLIFIER_OVER_TEMPERATURE      =  0x00000002,     // Amp Over Temp
          OVER_VOLTAGE          =  0x00000004,     // Over Voltage
          UNDER_VOLTAGE         =  0x00000008,     // Under Voltage
          MOTOR_TEMPERATURE     =  0x00000010,     // Motor Over Temp
          FEEDBACK_ERROR        =  0x00000020,     // Feedback Error  
          MOTOR_PHASING_ERROR   =  0x00000040,     // Motor Phasing Error
          CURRENT_OUTPUT_LIMITED =  0x00000080,     // Current Limited
          VOLTAGE_OUTPUT_LIMITED =  0x00000100,     // Voltage Limited
          POSITIVE_LIMIT_SWITCH =  0x00000200,     // Positive Limit Switch
          NEGATIVE_LIMIT_SWITCH =  0x00000400,     // Negative Limit Switch
          ENABLE_INPUT_NOT_ACTIVE =  0x00000800,     // The Enable Input
          AMP_SOFTWARE_DIASABLE =  0x00001000,     // Amp Disabled by Software
          STOPING_MOTOR         =  0x00002000,     // Amp is trying to stop the motor
          MOTOR_BRAKE_ACTIVE    =  0x00004000,     // Amp is holding the motor brake
          PWM_OUTPUTS_DIASABLE  =  0x00008000,     // PWM outputs disabled
          POS_SOFTWARE_LIMIT    =  0x00010000,     // Positive Software limit... (hit)
          NEG_SOFTWARE_LIMIT    =  0x00020000,     // Negative Software limit... (hit)
          FOLLOWING_ERROR       =  0x00040000,     // Following Error Trap
          FOLLOWING_WARNING     =  0x00080000,     // Following Warning
          AMP_RESET             =  0x00100000,
          POSITION_WRAP         =  0x00200000,     // Position Wrap
          AMPLIFIER_FAULT       =  0x00400000,     // Amplifier Fault.
          VELOCITY_LIMIT        =  0x00800000,     // Velocity Limit
          ACCELERATION_LIMIT    =  0x01000000,     // Acceleration Limit
          TRACKING_WINDOW_ERROR =  0x02000000,     // Tracking Window
          HOME_SWITCH_ACTIVE    =  0x04000000,     // Home Switch
          NOT_SETTLED           =  0x08000000,     // Move not settled
          VEL_TRACKING_WINDOW_ERROR = 0x10000000,  // Velocity Tracking Window
          PHASE_NOT_INITIALIZED =  0x20000000,     // Phase not initialized
          COMMAND_INPUT_LOST    =  0x40000000;     // Command input lost
    
    // These strings are displayed by the function that creates the GUI console
    public static final String  
          GUI_STR_SHORT_CIRCUIT = "Short Circuit",
          GUI_STR_AMPLIFIER_OVER_TEMPERATURE = "Amp Over Temperature",
          GUI_STR_OVER_VOLTAGE = "Over Voltage",
          GUI_STR_UNDER_VOLTAGE =  "Under Voltage",
          GUI_STR_MOTOR_TEMPERATURE = "Motor Over Temp",
          GUI_STR_FEEDBACK_ERROR = "Feedback Error",
          GUI_STR_MOTOR_PHASING_ERROR = "Motor Phasing Error",
          GUI_STR_CURRENT_OUTPUT_LIMITED = "Current Limited",
          GUI_STR_VOLTAGE_OUTPUT_LIMITED = "Voltage Limited",
          GUI_STR_POSITIVE_LIMIT_SWITCH = "Positive Limit Switch",      
          GUI_STR_NEGATIVE_LIMIT_SWITCH = "Negative Limit Switch",      
          GUI_STR_ENABLE_INPUT_NOT_ACTIVE = "Amp Disabled by Hardware",  
          GUI_STR_AMP_SOFTWARE_DIASABLE = "Amp Disabled by Software",         
          GUI_STR_STOPING_MOTOR = "Attempting to Stop Motor",       
          GUI_STR_MOTOR_BRAKE_ACTIVE = "Motor Brake Active",           
          GUI_STR_PWM_OUTPUTS_DIASABLE = "PWM Outputs Disabled",          
          GUI_STR_POS_SOFTWARE_LIMIT = "Positive Software Limit",         
          GUI_STR_NEG_SOFTWARE_LIMIT = "Negative Software Limit",             
          GUI_STR_FOLLOWING_ERROR = "Following Error",             
          GUI_STR_FOLLOWING_WARNING = "Following Warning",                 
          GUI_STR_AMP_RESET = "Amp Reset",
          GUI_STR_POSITION_WRAP = "Position has Wrapped",                     
          GUI_STR_AMPLIFIER_FAULT = "Amplifier Fault",                  
          GUI_STR_VELOCITY_LIMIT = "Velocity Limited",                
          GUI_STR_ACCELERATION_LIMIT = "Acceleration Limited",
          GUI_STR_POS_TRACKING_WINDOW = "Pos Outside of Tracking Window",
          GUI_STR_HOME_SWITCH_ACTIVE = "Home Switch Active", 
          GUI_STR_IN_MOTION = "In Motion",
          GUI_STR_VEL_TRACKING_WINDOW = "Vel Outside of Tracking Window",
          GUI_STR_PHASE_NOT_INITIALIZED = "Phase not Initialized",
          GUI_STR_COMMAND_INPUT_LOST =  "Command Input Fault",
          GUI_STR_AMP_OVER_CURRENT = "Over Current",
          GUI_STR_HARDWARE_ERROR = "Hardware Error",
          GUI_STR_NODE_GUARD_ERROR = "Node Guard Error";
    
    /**
     * takes a string representing a position encoder type and converts it to a short value
     * 
     * @param posEnc the string to convert to a short value
     * @return the short value of the position encoder type string
     */
    public static short convertPosEncString(String posEnc)
    {
        // Unmatched names give POSITION_ENCODER_NONE (0). posEnc must not be null, because
        // compareToIgnoreCase throws on a null argument.
        for(short i = 0; i < PositionEncoderStrings.length; i++)
            if(PositionEncoderStrings[i].compareToIgnoreCase(posEnc) == 0)
                return i;
        return POSITION_ENCODER_NONE;
    }
    
    /**
     * get the string representation of the position encoder type from the type value
     * 
     * @param type the position encoder type value
     * @return the string representation of the position encoder type value
     */
    public static String getPositionEncoderTypeString(short type)
    {
        // Pass only the low four bits (POSITION_ENCODER_MASK). A raw value still carrying the
        // linear bit (0x10) or the passive bit (0x20) is past the end of the array and shows
        // "None": 0x11 shows "None", not "Primary Incremental".
        if(type < 0 || type >= PositionEncoderStrings.length)
            return PositionEncoderStrings[POSITION_ENCODER_NONE];
        return PositionEncoderStrings[type];
    }
    
    /**
     * This uses the POSITION_ENCODER_* numbering, so pass the masked low four bits.
     */
    public static boolean isPositionEncoderAnalogType(short type)
    {
        switch(type)
        {
            case POSITION_ENCODER_ANALOG:
            case POSITION_ENCODER_LOW_FREQUENCY_ANALOG:
                return true;
        }
        return false;
    }
    
    /**
     * Resolver (5) and SPI command (10) count here alongside low frequency analog (4). The plain
     * and high-speed analog types (2, 7) are covered by isEncoderAnalogType instead.
     */
    public static boolean isEncoderNonInterpolatedAnalogType(short type)
    {
        switch(type)
        {
            case MOTOR_ENCODER_LOW_FREQUENCY_ANALOG:
            case MOTOR_ENCODER_RESOLVER:
            case MOTOR_ENCODER_SPI_COMMAND:
                return true;
        }
        return false;
    }
    
    public static boolean isEncoderAnalogType(short type)
    {
        switch(type)
        {
            case MOTOR_ENCODER_ANALOG:
            case MOTOR_ENCODER_ANALOG_HIFREQ_ENCOUT:
                return true;
        }
        return false;
    }
    
    /**
     * determines if the encoder type is analog, including EnDat encoders
     * configured to use the analog signals
     * 
     * @param type the encoder type value
     * @param motorOptions the motor encoder options value
     * @return true if the encoder is analog
     */
    public static boolean isEncoderAnalogType(short type, int motorOptions)
    {
        switch(type)
        {
            case MOTOR_ENCODER_ANALOG:
            case MOTOR_ENCODER_ANALOG_HIFREQ_ENCOUT:
                return true;
            case MOTOR_ENCODER_ENDAT:
                if((motorOptions & MOTOR_ENCODER_OPTION_USE_ANALOG_ENDAT) == MOTOR_ENCODER_OPTION_USE_ANALOG_ENDAT)
                    return true;
                break;
            default:
                break;
        }
        return false;
    }
    
    /**
     * Both plain none (1) and none-with-hall-velocity (6) count as having no motor encoder.
     */
    public static boolean isMotorEncoderTypeNone(short encType)
    {
        if(encType != MOTOR_ENCODER_NONE && encType != MOTOR_ENCODER_NONE_HALL_VELOCITY)
            return false;
        return true;
    }
    
    /**
     * This reads only the 0x10 bit, so the unmasked value can be passed: 0x11 shows "Linear".
     */
    public static String getPositionEncRotaryLinearString(short posEnc)
    {
        if((posEnc & POSITON_ENCODER_TYPE_MASK) == POSITION_ENCODER_TYPE_LINEAR)
            return POSITION_ENCODER_TYPE_LINEAR_STRING;
        return POSITION_ENCODER_TYPE_ROTARY_STRING;
    }
    
    /**
     * Only exactly 0 counts as unset, so pass the masked type. A raw 0x10 (linear bit, no encoder)
     * reports true.
     */
    public static boolean isPositionEncoderSet(short posEnc)
    {
        if(posEnc == POSITION_ENCODER_NONE)
            return false;
        return true;
    }
    
    /**
     * the strings shown by the scope for each bit of the event status register
     */
    public static final String[] SCOPE_EVENT_STATUS_STRINGS =
    {
      "Short Circuit", "Amp Over Temperature", "Over Voltage",
      "Under Voltage", "Motor Over Temp", "Feedback Error", "Motor Phasing Error", "Current Limited",
      "Voltage Limited", "Positive Limit Switch", "Negative Limit Switch", "Amp Disabled by Hardware",
      "Amp Disabled by Software", "Attempting to Stop Motor", "Motor Brake Active", "PWM Outputs Disabled",
      "Positive Software Limit", "Negative Software Limit", "Following Error Fault", "Following Warning",
      "Amp Reset", "Position has Wrapped", "Amplifier Fault", "Velocity Limited", "Acceleration Limited",
      "Pos Outside of Tracking Window", "Home Switch Active", "In Motion", "Vel Outside of Tracking Window",
      "Phase not Initialized", "Command Input Fault"
    };
     
     /**
     * defines the bit numbers for each of the bits in the status register
     */
    public static final short 
          BIT_NUM_SHORT_CIRCUIT = 0,
          BIT_NUM_AMPLIFIER_OVER_TEMPERATURE = 1,
          BIT_NUM_OVER_VOLTAGE = 2,
          BIT_NUM_UNDER_VOLTAGE = 3,
          BIT_NUM_MOTOR_TEMPERATURE = 4,
          BIT_NUM_FEEDBACK_ERROR = 5,
          BIT_NUM_MOTOR_PHASING_ERROR = 6,
          BIT_NUM_CURRENT_OUTPUT_LIMITED = 7,
          BIT_NUM_VOLTAGE_OUTPUT_LIMITED = 8 ,
          BIT_NUM_POSITIVE_LIMIT_SWITCH = 9,      
          BIT_NUM_NEGATIVE_LIMIT_SWITCH = 10,      
          BIT_NUM_ENABLE_INPUT_NOT_ACTIVE = 11,  
          BIT_NUM_AMP_SOFTWARE_DIASABLE = 12,         
          BIT_NUM_STOPING_MOTOR = 13,       
          BIT_NUM_MOTOR_BRAKE_ACTIVE = 14,           
          BIT_NUM_PWM_OUTPUTS_DIASABLE = 15,          
          BIT_NUM_POS_SOFTWARE_LIMIT = 16,         
          BIT_NUM_NEG_SOFTWARE_LIMIT = 17,             
          BIT_NUM_FOLLOWING_ERROR = 18,             
          BIT_NUM_FOLLOWING_WARNING = 19,                 
          BIT_NUM_AMP_RESET = 20,
          BIT_NUM_POSITION_WRAP = 21,                     
          BIT_NUM_AMPLIFIER_FAULT = 22,                  
          BIT_NUM_VELOCITY_LIMIT = 23,                
          BIT_NUM_ACCELERATION_LIMIT = 24,
          BIT_NUM_TRACKING_WINDOW_ERROR = 25,
          BIT_NUM_HOME_SWITCH_ACTIVE = 26,
          BIT_NUM_NOT_SETTLED=27,
          BIT_NUM_VEL_TRACKING_WINDOW_ERROR = 28,
          BIT_NUM_PHASE_NOT_INITIALIZED = 29,
          BIT_NUM_COMMAND_INPUT_LOST =  30; 
    //This defines the default set of events that can affect a change on an output 
     public final static int DEFAULT_AVAILABLE_EVENTS =
       0x0050FF9F;

    /**
     * The value is 0x0044007F: bits 0-6 plus following error (bit 18) and amplifier fault (bit
     * 22). DEFAULT_FAULT_MASK_CONFIG widens it to long before shifting left 16, giving
     * 0x44007F0100 with the 0x100 flag. An int shift would drop the 0x44 part.
     */
    public final static int OUTPUT_PIN_STANDARD_FAULT_MASK =
       SHORT_CIRCUIT 
       | AMPLIFIER_OVER_TEMPERATURE 
       | OVER_VOLTAGE 
       | UNDER_VOLTAGE 
       | MOTOR_TEMPERATURE
       | FEEDBACK_ERROR 
       | MOTOR_PHASING_ERROR
       | AMPLIFIER_FAULT 
       | FOLLOWING_ERROR; 

    // These are the faults saved in the model.
    /**
     * defines the default available events that will be used to setup an output configured for faults
     */
    public final static int FAULT = 0;
    /**
     * defines the default available events that will be used to setup an output configured for extended io
     */
    public final static int IO_FAULT_MASK = FAULT;
    
    /**
     * The value is 0x00030000, bits 16 and 17.
     */
    public final static int SOFT_LIMITS =  //These fit into some unused bits.
       (POS_SOFTWARE_LIMIT | NEG_SOFTWARE_LIMIT);

    // These go in Events Status and get sent out in a get all status command.
     public final static int EVENT_STATUS_FAULTS =
        SHORT_CIRCUIT 
        | AMPLIFIER_OVER_TEMPERATURE 
        | OVER_VOLTAGE 
        | UNDER_VOLTAGE 
        | FEEDBACK_ERROR 
        | MOTOR_PHASING_ERROR
        | MOTOR_TEMPERATURE
        | FOLLOWING_ERROR
        | AMPLIFIER_FAULT
        | COMMAND_INPUT_LOST;


     /**
      * These are the faults that only produce warnings.
      */
    public final static int WARNING = 
        CURRENT_OUTPUT_LIMITED
        |VOLTAGE_OUTPUT_LIMITED
        | POSITIVE_LIMIT_SWITCH
        | NEGATIVE_LIMIT_SWITCH
        | POS_SOFTWARE_LIMIT
        | NEG_SOFTWARE_LIMIT
        | FOLLOWING_WARNING
        | VELOCITY_LIMIT
        | ACCELERATION_LIMIT
        | TRACKING_WINDOW_ERROR
        | VEL_TRACKING_WINDOW_ERROR
        | PHASE_NOT_INITIALIZED;
    
    /**
     * The value is 0x00030780: current limited, voltage limited, both limit switches and both
     * software limits.
     */
    public final static int SCOPE_WARNING_MASK = CURRENT_OUTPUT_LIMITED |VOLTAGE_OUTPUT_LIMITED
        | POSITIVE_LIMIT_SWITCH | NEGATIVE_LIMIT_SWITCH | SOFT_LIMITS;
  

     /**
      * defines the bitfield for anything the will stop auto phasing on an amplifier.
      */
     public final static int STOPS_AUTO_PHASE = 
       SHORT_CIRCUIT  
       | AMPLIFIER_OVER_TEMPERATURE 
       | OVER_VOLTAGE 
       | UNDER_VOLTAGE 
       | MOTOR_TEMPERATURE
       | FEEDBACK_ERROR
       | POSITIVE_LIMIT_SWITCH 
       | NEGATIVE_LIMIT_SWITCH
       | ENABLE_INPUT_NOT_ACTIVE
       | POS_SOFTWARE_LIMIT
       | NEG_SOFTWARE_LIMIT
       | FOLLOWING_ERROR;
     
     /**
      * defines the bitfield for anything that will stop the new auto phasing on an amplifier.
      */
     public final static int STOPS_NEW_AUTO_PHASE = STOPS_AUTO_PHASE
        | PHASE_NOT_INITIALIZED
        | COMMAND_INPUT_LOST;
     
     /**
      * defines the bitfield for anything that will stop the new auto phasing on an amplifier for no limit switch machines
      */
     public final static int STOPS_AUTO_PHASE_N0_SWITCHES = SHORT_CIRCUIT
        | AMPLIFIER_OVER_TEMPERATURE
        | OVER_VOLTAGE
        | UNDER_VOLTAGE
        | MOTOR_TEMPERATURE
        | FEEDBACK_ERROR
        | POS_SOFTWARE_LIMIT
        | NEG_SOFTWARE_LIMIT
        | FOLLOWING_ERROR
        | COMMAND_INPUT_LOST;
     
     /**
      * defines the bitfield for anything the will stop homing on an amplifier
      */
     public final static int STOPS_HOMING = SHORT_CIRCUIT 
     | AMPLIFIER_OVER_TEMPERATURE 
     | OVER_VOLTAGE 
     | UNDER_VOLTAGE 
     | MOTOR_TEMPERATURE
     | FEEDBACK_ERROR 
     | MOTOR_PHASING_ERROR
     | ENABLE_INPUT_NOT_ACTIVE
     | FOLLOWING_ERROR
     | COMMAND_INPUT_LOST;
     
     /**
      * defines the bitfield for anything the will stop auto tune on an amplifier
      */
     public final static int STOPS_AUTO_TUNE = SHORT_CIRCUIT  
     | AMPLIFIER_OVER_TEMPERATURE 
     | OVER_VOLTAGE 
     | UNDER_VOLTAGE 
     | FEEDBACK_ERROR 
     | MOTOR_TEMPERATURE
     | MOTOR_PHASING_ERROR
     | POSITIVE_LIMIT_SWITCH 
     | NEGATIVE_LIMIT_SWITCH
     | ENABLE_INPUT_NOT_ACTIVE
     | POS_SOFTWARE_LIMIT
     | NEG_SOFTWARE_LIMIT
     | FOLLOWING_ERROR
     | COMMAND_INPUT_LOST;
     
     /**
      * defines the bitfield for anything the will stop scope and function generator on an amplifier
      */
     public final static int STOPS_SCOPE_FGEN = SHORT_CIRCUIT 
     | AMPLIFIER_OVER_TEMPERATURE 
     | OVER_VOLTAGE 
     | UNDER_VOLTAGE 
     | MOTOR_TEMPERATURE
     | FEEDBACK_ERROR 
     | MOTOR_PHASING_ERROR
     | FOLLOWING_ERROR
     | COMMAND_INPUT_LOST;
     
     /**
      * defines the value of a limit switch when it is active when reading from the Hall Input State
      */
     public final static int LIMIT_SWITCH_ACTIVE = 0x600;
     
     //Define for getting all the ones that are stored in the Latched Status
     //More are used, but specified here to clear them.
     //Note that bit 0 is initially used by the powerup, so you can get
     //a fault for short circuit on powerup.  That is why it is left out
     //here.
     /**
      * this is the value to send to clear the event status
      */
     public final static int CLEAR_LATCHED_EVENT_STATUS=0xffffffff;
     
     //******* FAULT LATCH DEFINES *********************************************
     /**
      * This is a bitfield of bits that can be set in the register that latches the facts that a
      * particular kind of fault happened at one point while the system was running. So that the
      * user knows that a fault happened even on application loading.
      */    
     public final static int 
         FAULT_LATCH_DATA_FLASH_CRC =          0x00000001, // This generally indicates that the data flash has been corrupted and should be reloaded.              
         FAULT_LATCH_AD_OFFSET_RANGE =         0x00000002, // AD Offset out of range or Broken chips
         FAULT_LATCH_SHORT_CIRCUIT =           0x00000004, // Short Circuit                 
         FAULT_LATCH_AMPLIFIER_OVER_TEMPERATURE = 0x00000008, // Amp Over Temp    
         FAULT_LATCH_MOTOR_TEMPERATURE =       0x00000010, // Motor Over Temp              
         FAULT_LATCH_OVER_VOLTAGE  =           0x00000020, // Over Voltage                  
         FAULT_LATCH_UNDER_VOLTAGE  =          0x00000040, // Under Voltage                 
         FAULT_LATCH_FEEDBACK_ERROR =          0x00000080, // Feedback Error                
         FAULT_LATCH_MOTOR_PHASING_ERROR =     0x00000100, // Motor Phasing Error          
         FAULT_LATCH_FOLLOWING_ERROR =         0x00000200, // Following Error              
         FAULT_LATCH_OVER_CURRENT  =           0x00000400, // Hardware or control over current condition. (Microstep amps use this as well)
         FAULT_LATCH_FPGA_FAULT  =             0x00000800, // FPGA generated short circuit or other fault, clearable by reset typically
         FAULT_LATCH_CMD_INPUT_LOST  =         0x00001000, // If the amp recognises that the command input of it's mode is not valid.
         FAULT_LATCH_DEFAULTS =                0x0000029C, // These are the default faults included in the mask
         FAULT_LATCH_STOPS_AUTO_TUNE =         (FAULT_LATCH_DATA_FLASH_CRC 
                                               | FAULT_LATCH_AD_OFFSET_RANGE
                                               | FAULT_LATCH_SHORT_CIRCUIT 
                                               | FAULT_LATCH_AMPLIFIER_OVER_TEMPERATURE 
                                               | FAULT_LATCH_MOTOR_TEMPERATURE 
                                               | FAULT_LATCH_OVER_VOLTAGE 
                                               | FAULT_LATCH_UNDER_VOLTAGE 
                                               | FAULT_LATCH_FEEDBACK_ERROR
                                               | FAULT_LATCH_MOTOR_PHASING_ERROR
                                               | FAULT_LATCH_FOLLOWING_ERROR),
         FAULT_LATCH_STOPS_AUTO_PHASE =        (FAULT_LATCH_DATA_FLASH_CRC 
                                                | FAULT_LATCH_AD_OFFSET_RANGE
                                                | FAULT_LATCH_SHORT_CIRCUIT 
                                                | FAULT_LATCH_AMPLIFIER_OVER_TEMPERATURE 
                                                | FAULT_LATCH_MOTOR_TEMPERATURE 
                                                | FAULT_LATCH_OVER_VOLTAGE 
                                                | FAULT_LATCH_UNDER_VOLTAGE 
                                                | FAULT_LATCH_FEEDBACK_ERROR
                                                | FAULT_LATCH_FOLLOWING_ERROR),
         FAULT_LATCH_STOPS_SCOPE_FGEN =        (FAULT_LATCH_DATA_FLASH_CRC 
                                                | FAULT_LATCH_AD_OFFSET_RANGE
                                                | FAULT_LATCH_SHORT_CIRCUIT 
                                                | FAULT_LATCH_AMPLIFIER_OVER_TEMPERATURE 
                                                | FAULT_LATCH_MOTOR_TEMPERATURE 
                                                | FAULT_LATCH_OVER_VOLTAGE 
                                                | FAULT_LATCH_UNDER_VOLTAGE 
                                                | FAULT_LATCH_FEEDBACK_ERROR
                                                | FAULT_LATCH_MOTOR_PHASING_ERROR
                                                | FAULT_LATCH_FOLLOWING_ERROR),
         FAULT_LATCH_STOPS_HOMING =            (FAULT_LATCH_DATA_FLASH_CRC 
                                                | FAULT_LATCH_AD_OFFSET_RANGE
                                                | FAULT_LATCH_SHORT_CIRCUIT 
                                                | FAULT_LATCH_AMPLIFIER_OVER_TEMPERATURE 
                                                | FAULT_LATCH_MOTOR_TEMPERATURE 
                                                | FAULT_LATCH_OVER_VOLTAGE 
                                                | FAULT_LATCH_UNDER_VOLTAGE 
                                                | FAULT_LATCH_FEEDBACK_ERROR
                                                | FAULT_LATCH_MOTOR_PHASING_ERROR
                                                | FAULT_LATCH_FOLLOWING_ERROR
                                                | FAULT_LATCH_OVER_CURRENT);
    //*************************************************************************
    
    //******* ACCELNT CAN Commands
    /**
     * defines the bitfield for the Sync Error when the CAN mode is reported
     */
    public final static short CAN_ERROR_SYNC = 0x0010;
    /**
     * defines the bitfield for the Guard Error when the CAN mode is reported
     */
    public final static short CAN_ERROR_GUARD = 0x0020;//this is not yet implemented in firmware
    /**
     * defines the bitfield for the Bus Off Error when the CAN mode is reported
     */
    public final static short CAN_ERROR_BUS_OFF = 0x0100;
    /**
     * defines the bitfield for the Transmitter in the Error Passive State when the CAN mode is reported
     */
    public final static short CAN_LIMIT_TX_PASSIVE = 0x0200;
    /**
     * defines the bitfield for the Receiver in the Error Passive State when the CAN mode is reported
     */
    public final static short CAN_LIMIT_RX_PASSIVE = 0x0400;
    /**
     * defines the bitfield for the Transmitter Past the Warning Level when the CAN mode is reported
     */
    public final static short CAN_LIMIT_TX_WARNING = 0x0800;
    /**
     * defines the bitfield for the Receiver Past the Warning Level when the CAN mode is reported
     */
    public final static short CAN_LIMIT_RX_WARNING = 0x1000;
    /**
     * defines the bitfield for all errors and warnings when the CAN mode is reported
     */
    public final static short CAN_OPEN_ALL_MASK = CAN_ERROR_SYNC | CAN_LIMIT_RX_PASSIVE | CAN_LIMIT_RX_WARNING 
                                                    | CAN_LIMIT_TX_PASSIVE | CAN_LIMIT_TX_WARNING | CAN_ERROR_GUARD | CAN_ERROR_BUS_OFF;
    /**
     * defines the bitfield for all CAN opens errors when the CAN mode is reported
     */
    public final static short CAN_OPEN_ERROR_MASK = CAN_ERROR_SYNC | CAN_ERROR_GUARD | CAN_ERROR_BUS_OFF;
    /**
     * defines the bitfield for all CAN opens warngings when the CAN mode is reported.
     */
    public final static short CAN_OPEN_WARNING_MASK = CAN_LIMIT_RX_PASSIVE | CAN_LIMIT_RX_WARNING 
                                                    | CAN_LIMIT_TX_PASSIVE | CAN_LIMIT_TX_WARNING;
    
    /**
     * this is the CAN strings that we want to display for a sync error
     */
    public final static String CAN_ERROR_SYNC_STR = "Sync Error";
    /**
     * this is the CAN strings that we want to display for a guard error
     */
    public final static String CAN_ERROR_GUARD_STR = "Guard Error";//this is not yet implemented in firmware
    /**
     * this is the CAN strings that we want to display for a bus off error
     */
    public final static String CAN_ERROR_BUS_OFF_STR = "Bus Off";
    /**
     * this is the CAN strings that we want to display for a transmitter error passive
     */
    public final static String CAN_ERROR_TX_PASSIVE_STR ="Warning Limit Reached: Transmit Error Passive";
    /**
     * this is the CAN strings that we want to display for a receiver error passive
     */
    public final static String CAN_ERROR_RX_PASSIVE_STR = "Warning Limit Reached: Receive Error Passive";
    /**
     * this is the CAN strings that we want to display for a transmitter warning level exceeded error
     */
    public final static String CAN_ERROR_TX_WARNING_STR = "Warning Limit Reached: Transmit Warning";
    /**
     * this is the CAN strings that we want to display for a receiver warning level exceeded error
     */
    public final static String CAN_ERROR_RX_WARNING_STR = "Warning Limit Reached: Receive Warning";
    /**
     * this is the bitfield mask associated with a CAN state
     */
    public final static short CAN_STATE_MASK = 0x0003;
    /**
     * this is the bitfield mask value that indicates CAN is disabled
     */
    public final static short CAN_STATE_DISABLED = 0x0000;
    /**
     * this is the bitfield mask value that indicates CAN is stopped
     */
    public final static short CAN_STATE_STOPPED = 0x0001;
    /**
     * this is the bitfield mask value that indicates CAN is pr operational
     */
    public final static short CAN_STATE_PRE_OP = 0x0002;
    /**
     * this is the bitfield mask value that indicaes CAN is opertational
     */
    public final static short CAN_STATE_OPERATIONAL = 0x0003;
    /**
     * this is the bitfield mask for the device net network sepcific error online bit
     */
    public final static short CAN_DEVICENET_MASK = (short) 0x8000;
    
    /**
     * defines a variable that will allow us to display different modes for the CAN protocol in
     * human readable form. THe way it's used, the CAN_STATE_MASK will give you the given 
     * CAN state which you can then use this array to print the associated state
     */
    public final static String[] CAN_STATES = new String[]{"CANopen Interface Disabled", "Stopped", "Pre-operational", "Operational"};
    /**
     * defines the masks that will help us determine which errors we have asserted then we will
     * use that value as an index into the next array
     */
    public final static int[] m_CANerrorMaskArray = new int[] {CAN_ERROR_BUS_OFF, CAN_ERROR_SYNC, 
            CAN_ERROR_GUARD, CAN_LIMIT_TX_PASSIVE, CAN_LIMIT_RX_PASSIVE, CAN_LIMIT_TX_WARNING,
            CAN_LIMIT_RX_WARNING};
    /**
     * defines a variable that will allow us to look up the error we have based on the error
     * mask we get from the CAN network status variable. Use the bitfield masks above as indexes
     * into this array to have a human readable format of the error we are experiencing
     */
    public final static String[] m_CANerrorStrings = new String[]{CAN_ERROR_BUS_OFF_STR, CAN_ERROR_SYNC_STR, 
            CAN_ERROR_GUARD_STR, CAN_ERROR_TX_PASSIVE_STR, CAN_ERROR_RX_PASSIVE_STR, CAN_ERROR_TX_WARNING_STR,
            CAN_ERROR_RX_WARNING_STR};
    // ************************************************************************* //
    // *********** Path for Can settings parameters ************* //
    // ************************************************************************* //
    /**
     * this is the bits that configure an output for the command input lost fault to 
     * configure for the advanced ouput configurations
     */
    public final static long OUTPUT_FAULT_CMD_INPUT_LOST = 0x400000000000L;
    /**
     * used for tracking the default event mask config parameters for the event category in the event masks. 
     * This is where each bit controls whether or not notification to this bus goes on if the event status 
     * changed but the associated status was NOT ALREADY SEEN
     */
    public final static long DEFAULT_FAULT_MASK_CONFIG =
        (((long)OUTPUT_PIN_STANDARD_FAULT_MASK) << 16)
        | 0x100L;
    /**
     * used for tracking the default event mask config parameters for the event categories in the event masks. 
     * This is where each bit controls whether or not notification to this bus goes on if the event status 
     * changed but the associated status was NOT ALREADY SEEN, This is what it is initialized too for axis 1. We compare
     * this against the value before adding it into the data that is sent out to the amp.
     */
    public final static long DEFAULT_FAULT_MASK_CONFIG_AXIS1 = DEFAULT_FAULT_MASK_CONFIG
        | 0x1000L;
    /**
     * used for tracking the default event mask config parameters for the event categories in the event masks. 
     * This is where each bit controls whether or not notification to this bus goes on if the event status 
     * changed but the associated status was NOT ALREADY SEEN, This is what it is initialized too for axis 2. We compare
     * this against the value before adding it into the data that is sent out to the amp.
     */
    public final static long DEFAULT_FAULT_MASK_CONFIG_AXIS2 = DEFAULT_FAULT_MASK_CONFIG
        | 0x2000L;
    /**
     * used for tracking the default brake mask config parameters for the event category in the event masks. 
     * What bits comprise the brake mask
     */
    public final static long DEFAULT_BRAKE_MASK_CONFIG =
        (((long)MOTOR_BRAKE_ACTIVE) << 16)
        | 0x100L;
    /**
     * used for tracking the default brake mask config parameters for the event category in the event masks. 
     * What bits comprise the brake mask
     */
    public final static long DEFAULT_BRAKE_MASK_CONFIG_AXIS1 = DEFAULT_BRAKE_MASK_CONFIG
        | 0x1000L;
    /**
     * used for tracking the default brake mask config parameters for the event category in the event masks. 
     * What bits comprise the brake mask
     */
    public final static long DEFAULT_BRAKE_MASK_CONFIG_AXIS2 = DEFAULT_BRAKE_MASK_CONFIG
        | 0x2000L;
    /**
     * defines the location value of the first synchronous watchdog output pin
     */
    public final static long DEFAULT_PWM_SYNC_OUTPUT_CONFIG = 0x200;
    /**
     * used for tracking the default output mask config parameters for the none category 
     * in the event masks
     */
    public final static long DEFAULT_OUTPUT_NONE_MASK_CONFIG = 0;
    /**
     * this is the bit that defines whether the output is active high which is 001 (0 0001) 
     * followed by the number of bits in a standard category that are defined (00000)
     */
    public final static short OUTPUT_ACTIVE_MASK = 0x100; // 1 0000 0000
    /**
     * OUTPUT_ACTIVE_MASK and OUTPUT_ACTIVE_HIGH are the same bit: set means active high, and clear
     * (OUTPUT_ACTIVE_LOW) means active low. The default fault and brake mask configs carry this
     * 0x100 bit.
     */
    public final static short OUTPUT_ACTIVE_HIGH = 0x100; // 1 0000 0000
    public final static short OUTPUT_ACTIVE_LOW = 0; // 0 0000 0000

    // ************************************************************************* //
    // ***** Strings for the Output Options *************************************** //
    // ************************************************************************* //  
   

    /*  Below are the different Control Categories that stem from the enum
     *  
     */
    
     /**
     * defines the index into the category combo box where we are looking for the event latch category
     */
    public final static short TARGET_EVENT_LATCH = 0x0001;
     /**
     * defines the index into the category combo box where we are looking for the event status category
     */
    public final static short TARGET_EVENT_STATUS           = 0x0000;  
     /**
     * defines the index into the category combo box where we are looking for the program controls category
     */
    public final static short TARGET_PROGRAM_CONTROL        = 0x0002;
     /**
     * defines the index into the category combo box where we are looking for the trajectory status category
     */
    public final static short TARGET_TRAJECTORY_STATUS       = 0x0003;
    /**
     * defines the index into the category combo box where we are looking for the Position Window category
     */
    public final static short TARGET_POSITION_WINDOW       = 0x0004;
    /**
     * defines the index into the category combo box where we are looking for the Position trigger Low to High category
     */
    public final static short TARGET_POSITION_LO_HI       = 0x0005;
    /**
     * defines the index into the category combo box where we are looking for the Position trigger High to Low category
     */
    public final static short TARGET_POSITION_HI_LO       = 0x0006;
    /**
     * defines the index into the category combo box where we are looking for the Position trigger crossing point category
     */
    public final static short TARGET_POSITION_CROSSING       = 0x0007;
     /**
     * defines the bits in the custom config field that represent the category
     */
     public final static short CUSTOM_CONFIG_MASK = 0x0007;
     /**
      * defines the bitfield for the part of a program output that represents the axis number for the 
      * program output on that axis
      */
     public final static short OUT_PIN_AXIS_NUMBER = 0x3000;
     /**
      * defines the bitfield for the part of the program output that determines whether it is
      * a position triggered point or not
      */
     public final static short PROGRAM_OUTPUT_POS_SELECTION = 0x4000;
     /**
     * defines the bitfield for the bits of results in the program output conf parameter that represent the location of the pwm sync output
     * in the program outputs
     */
    public final static int PWM_SYNC_OUTPUT_MASK = 0x0000;
    /**
     * defines the location value of the first synchronous watchdog output pin
     */
    public final static short PWM_SYNC_OUTPUT_CONFIG = 0x200;
    /**
     * this indicates that we do not have the output configured to anything.
     */
    public final static int OUTPUT_UNCONFIGURED = 0x0000;
    /**
     * this bit defines the output as active when a specified event happened except the enable.
     */
    public final static int MOTOR_OUTPUT_ACTIVE = 0x8000;
    
    public final static int AMP_ALL_OK = -1;
    
    // PWM / digital control input configuration bits
    public final static int
      PWM_TYPE = 0x0001,
      INVERT_PWM = 0x0002,
      INVERT_INPUT_SIGN = 0x0004,
      ALLOW_FULL_OUTPUT = 0x0008,
      INPUT_SIGNAL_TYPE = 0x0300,
      PULSE_AND_DIR_TYPE = 0x0000,
      PULSE_UP_PULSE_DOWN_MASK = 0x0100,
      QUADRATURE_MASK = 0x0200,
      PULSE_COUNT_ACTIVE_EDGE = 0x1000,
      DIGITAL_CONTROL_INPUT_REV_DIR = 0x2000,
      DIGITAL_CONTROL_USE_DIF_ENC = 0x4000,
      PWM_CFG_SRC_MASK = 0xC000,
      PWM_CFG_SINGLE_ENDED = 0x0000,
      PWM_CFG_MULTI_MODE = 0x4000,
      PWM_CFG_DIFF_INPUTS = 0x8000;
    
    // Camming configuration bits
    public final static short
      CAMMING_TABLE_NUMBER_MASK = 0x000F,
      CAMMING_INTERNAL_MASTER = 0x0040,
      CAMMING_INPUT_PIN_MASK = 0x0F00,
      CAMMING_TRIGGER_TYPE_MASK = 0x3000,
      CAMMING_TRIGGER_TYPE_NONE = 0x0000,
      CAMMING_TRIGGER_INPUT_EDGE = 0x1000,
      CAMMING_TRIGGER_INPUT_LEVEL = 0x2000,
      CAMMING_TRIGGER_MASTER_INDEX = 0x3000;
    
    /**
     * These are the values of the INPUT_SIGNAL_TYPE field (0x0300) shifted down 8 bits: 0x0000
     * gives 0 (pulse and direction), 0x0100 gives 1 (pulse up/pulse down) and 0x0200 gives 2
     * (quadrature).
     */
    public final static int
      PULSE_AND_DIRECTION_VALUE = 0,
      PULSE_UP_PULSE_DOWN_VALUE = 1,
      QUADRATURE_VALUE = 2;
    
    /**
     * Line n uses bit n-1, the same layout as OUTPUT_n_STATE_MASK.
     */
    public final static short
      OUTPUT_LINE_1 = 0x0001,
      OUTPUT_LINE_2 = 0x0002,
      OUTPUT_LINE_3 = 0x0004,
      OUTPUT_LINE_4 = 0x0008,
      OUTPUT_LINE_5 = 0x0010,
      OUTPUT_LINE_6 = 0x0020;
    
    // ************************************************************************* //
    // ***** Strings for the Inactive and Active Message stuff ****************** //
    // ************************************************************************* //    
    public static final String TRACE_VAR_STR_OUTPUT1 = "Output 1";
    /**
     * TRACE_VAR_STR_DIGITAL_OUTPUTS below lists only the first four of these strings.
     */
    public static final String TRACE_VAR_STR_OUTPUT2 = "Output 2";
    public static final String TRACE_VAR_STR_OUTPUT3 = "Output 3";
    public static final String TRACE_VAR_STR_OUTPUT4 = "Output 4";
    public static final String TRACE_VAR_STR_OUTPUT5 = "Output 5";
    public static final String TRACE_VAR_STR_OUTPUT6 = "Output 6";
    
    /**
     * defines the string values for the digital output traceable variables.  String
     * representations for first 4 digital outputs only.
     */
    public static final String[] TRACE_VAR_STR_DIGITAL_OUTPUTS =
    {       
      TRACE_VAR_STR_OUTPUT1,
      TRACE_VAR_STR_OUTPUT2,
      TRACE_VAR_STR_OUTPUT3,
      TRACE_VAR_STR_OUTPUT4,
    };
    
    /**
     * defines the bit num for the digital output traceable variables
     */
    public final static short
      TRACE_VAR_BIT_NUM_OUTPUT1                  = 0,
      TRACE_VAR_BIT_NUM_OUTPUT2                  = 1,
      TRACE_VAR_BIT_NUM_OUTPUT3                  = 2,
      TRACE_VAR_BIT_NUM_OUTPUT4                  = 3,
      TRACE_VAR_BIT_NUM_OUTPUT5                  = 4,
      TRACE_VAR_BIT_NUM_OUTPUT6                  = 5;
    
    // ************************************************************************* //
    // ***** Strings and Bit positions   for the inputs.      ******************** //
    // ************************************************************************* //    
    public final static int MAX_INPUT_COUNT = 16;
    /**
     * Entry i names input i+1, matching INPUT_1 = 0 through INPUT_16 = 15 and the order of
     * inputLineMasks.
     */
    public final static String inputNumberChoices[ ] =
    {   "IN1",   "IN2",   "IN3",   "IN4",   "IN5",   "IN6",   "IN7",   "IN8",
        "IN9",   "IN10",  "IN11",  "IN12",  "IN13",  "IN14",  "IN15",  "IN16"
    };
    
    //Used often in switch statements
    public static final short
      INPUT_1  = 0,
      INPUT_2  = 1,
      INPUT_3  = 2,
      INPUT_4  = 3,
      INPUT_5  = 4,
      INPUT_6  = 5,
      INPUT_7  = 6,
      INPUT_8  = 7,
      INPUT_9  = 8,
      INPUT_10 = 9,
      INPUT_11 = 10,
      INPUT_12 = 11,
      INPUT_13 = 12,
      INPUT_14 = 13,
      INPUT_15 = 14,
      INPUT_16 = 15;
    //The following digital input axis mask bits are used by the multi-axis amp branch:
    public static final short DIGITAL_INPUTS_AXIS_NUMBER_BIT            = (short) 0x3000;
    
    /**
     * Digital input configuration layout: bits 12-13 select the axis, bits 8-11 hold the optional
     * parameter and bits 0-7 the input function. 0x1205 is axis B, optional parameter 2, function
     * 5. Axis A is 0, so compare the masked field for equality; a nonzero test can never find axis
     * A.
     */
    public static final short DIGITAL_INPUTS_AXIS_A_MASK                = (short) 0x0000; // A = 00 
    public static final short DIGITAL_INPUTS_AXIS_B_MASK                = (short) 0x1000; // B = 01 
    public static final short DIGITAL_INPUTS_AXIS_C_MASK                = (short) 0x2000; // C = 10
    
    public static final short DIGITAL_INPUTS_OPTIONAL_PARAM             = (short) 0x0F00;
    
    public static final short DIGITAL_INPUTS_CONFIG_MASK                = (short) 0x00FF;
    
    // ----------------------Begin Axis C- and B- specific options/bits:-----------------------
    // Specifically for Xenus:
    public static final int XENUS_DIFFERETIAL_UNUSABLE_PIN_7            = 6;
    /**
     * These are zero-based input indexes in the INPUT_n numbering: 6 is IN7 and 7 is IN8.
     */
    public static final int XENUS_DIFFERETIAL_UNUSABLE_PIN_8            = 7;
    
    //And back to generic bits for 2, 3 axis amp specific bits
    public final static short   
          INPUT_LINE_1               =   0x0001,
          INPUT_LINE_2               =   0x0002,
          INPUT_LINE_3               =   0x0004,
          INPUT_LINE_4               =   0x0008,
          INPUT_LINE_5               =   0x0010,
          INPUT_LINE_6               =   0x0020,
          INPUT_LINE_7               =   0x0040, 
          INPUT_LINE_8               =   0x0080,
          INPUT_LINE_9               =   0x0100,  
          INPUT_LINE_10              =   0x0200,
          INPUT_LINE_11              =   0x0400,  
          INPUT_LINE_12              =   0x0800,
          INPUT_LINE_13              =   0x1000,  
          INPUT_LINE_14              =   0x2000,
          INPUT_LINE_15              =   0x4000;
    /**
     * This is int because 0x8000 does not fit in a positive short. As a short it would be -32768,
     * and it would sign-extend inside inputLineMasks.
     */
    public final static int INPUT_LINE_16 = 0x8000;
    

    /**
     * defines the constant for the ability to check a bit number to see if a switch is 
     * active high after looping on the bit number
     */
    public final static int inputLineMasks[ ] =
    {   INPUT_LINE_1, INPUT_LINE_2, INPUT_LINE_3, INPUT_LINE_4, 
        INPUT_LINE_5, INPUT_LINE_6, INPUT_LINE_7, INPUT_LINE_8,
        INPUT_LINE_9, INPUT_LINE_10, INPUT_LINE_11, INPUT_LINE_12, 
        INPUT_LINE_13, INPUT_LINE_14, INPUT_LINE_15, INPUT_LINE_16
    };
    
    //****************************************************************
    //Traceable Variable Strings for inputs.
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
     * defines the string values for the digital input traceable variables.
     */
    public static final String[] TRACE_VAR_STR_DIGITAL_INPUTS =
    {       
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
     * defines the bit num for the digital input traceable variables
     */
    public final static short
      TRACE_VAR_BIT_NUM_INPUT_1                  = 0,
      TRACE_VAR_BIT_NUM_INPUT_2                  = 1,
      TRACE_VAR_BIT_NUM_INPUT_3                  = 2,
      TRACE_VAR_BIT_NUM_INPUT_4                  = 3,
      TRACE_VAR_BIT_NUM_INPUT_5                  = 4,
      TRACE_VAR_BIT_NUM_INPUT_6                  = 5,
      TRACE_VAR_BIT_NUM_INPUT_7                  = 6,
      TRACE_VAR_BIT_NUM_INPUT_8                  = 7,
      TRACE_VAR_BIT_NUM_INPUT_9                  = 8,
      TRACE_VAR_BIT_NUM_INPUT_10                 = 9,
      TRACE_VAR_BIT_NUM_INPUT_11                 = 10,
      TRACE_VAR_BIT_NUM_INPUT_12                 = 11,
      TRACE_VAR_BIT_NUM_INPUT_13                 = 12,
      TRACE_VAR_BIT_NUM_INPUT_14                 = 13,
      TRACE_VAR_BIT_NUM_INPUT_15                 = 14,
      TRACE_VAR_BIT_NUM_INPUT_16                 = 15;
    
    //   ****************  Strings for the input mapping functions ***************
    public static final String 
      MAPPING_STR_NONE                      = "None",
      MAPPING_STR_IN1                        = "IN1",
      MAPPING_STR_IN2                        = "IN2",
      MAPPING_STR_IN3                        = "IN3",
      MAPPING_STR_IN4                        = "IN4",
      MAPPING_STR_IN5                        = "IN5",
      MAPPING_STR_IN6                        = "IN6",
      MAPPING_STR_IN7                        = "IN7",
      MAPPING_STR_IN8                        = "IN8",
      MAPPING_STR_IN9                        = "IN9",
      MAPPING_STR_IN10                       = "IN10",
      MAPPING_STR_IN11                       = "IN11",
      MAPPING_STR_IN12                       = "IN12",
      MAPPING_STR_IN13                       = "IN13",
      MAPPING_STR_IN14                       = "IN14",
      MAPPING_STR_IN15                       = "IN15",
      MAPPING_STR_IN16                       = "IN16";
  
    // This is the mask that determines whether or not the drive knows about the hardware addresses.
    public final static int    
       INPUT_PIN_MAPPING_ENABLE_MASK   = 0x80000000;  // bit 31    
    /**
     * CAN address layout: bits 0-6 hold the software address (0 to 127), bits 8-10 the hardware
     * address (0 to 7 after shifting down 8), and bit 11 selects the switch. 0x0805 has the switch
     * bit set and software address 5.
     */
    public final static short 
      CAN_SOFTWARE_ADDRESS_MASK       = 0x007F,
      CAN_ADDR_SELECT_SWITCH_MASK     = 0x0800,
      CAN_HARDWARE_ADDRESS_MASK       = 0x0700;
    
    // This is the bit mask for the bit rate
    public final static int CAN_BITRATE_MASK  = 0x7000;// bits 12, 13, and 14
 
   // How the user's inputs are mapped to the physical inputs of the amp
   public final static int
     INPUT_MAPPING_BIT_0_MASK  = 0x0000000F,  // bits  0,  1,  2,  3
     INPUT_MAPPING_BIT_1_MASK  = 0x000000F0,  // bits  4,  5,  6,  7
     INPUT_MAPPING_BIT_2_MASK  = 0x00000F00,  // bits  8,  9, 10, 11
     INPUT_MAPPING_BIT_3_MASK  = 0x0000F000,  // bits 12, 13, 14, 15
     INPUT_MAPPING_BIT_4_MASK  = 0x000F0000,  // bits 16, 17, 18, 19
     INPUT_MAPPING_BIT_5_MASK  = 0x00F00000,  // bits 20, 21, 22, 23
     INPUT_MAPPING_BIT_6_MASK  = 0x0F000000;  // bits 24, 25, 26, 27

   // These point to the masks for the individual bits in the hardware ID 
    public final static short
      CAN_ADDRESS_BIT_0_MASK  = 0x0001,
      CAN_ADDRESS_BIT_1_MASK  = 0x0002,
      CAN_ADDRESS_BIT_2_MASK  = 0x0004,
      CAN_ADDRESS_BIT_3_MASK  = 0x0008,
      CAN_ADDRESS_BIT_4_MASK  = 0x0010,    
      CAN_ADDRESS_BIT_5_MASK  = 0x0020,    
      CAN_ADDRESS_BIT_6_MASK  = 0x0040;
    
//  ********************** This are CAN bitrate  Strings  ************************   //  
      
    public static final String canBitRateStrings[] =
    {
    "1Mbit/s",        "800kbit/s", 
     "500kbit/s",      "250kbit/s",
     "125kbit/s",      "50kbit/s",
     "20kbit/s"
    };
    /**
     * defines the CAN bit rate values that we will use.  These correspond to the Strings in the
     * Strings array above
     */
    public static final int canBitRateValues[] =
    {
    1000000,        800000, 
     500000,      250000,
     125000,      50000,
     20000
    };
    
    
    //    DeviceNet bit rate strings
    /**
     * defines the strings that we will display for the possible DEVICENET bit rates
     */
    public static final String []devnetBitRateStrings =
    {
        "500kbit/s", "250kbit/s", "125kbit/s"
    };
    
    /**
     * defines the numeric values for the DEVICENET bit rates. This array with correspond
     * with the one above
     */
    public static final int []devnetBitRateValues =
    {
        500000, 250000, 125000
    };
    
    // Function generator constants:
    /**
     * this is a function generator type
     */
    public final static short GENERATOR_FUNCTION_TYPE = 0x0003;
    /**
     * this turns the function generator off
     */
    public final static short GENERATOR_OFF = 0x0000;
    /**
     * this puts the function generator in a square wave out mode
     */
    public final static short GENERATOR_SQUARE_WAVE_OUT = 0x0001;
    /**
     * this puts the function generator in a sine wave out mode
     */
    public final static short GENERATOR_SINE_WAVE_OUT = 0x0002;
    /**
     * bit of information that lets the function generator know whether it is a one-shot or not
     */
    public final static short GENERATOR_ONE_SHOT_IF_SET =                    0x1000;
    /**
     * if true, use second generator, moved 180 from the first
     */
    public final static short GENERATOR_INVERT_OTHER_IF_SET =                0x2000;
   
    // new EC function parameters
    /**
     * defines the constant value for a u phase hall active low
     */
    public final static short HALL_INPUT_U_INVERT_IF_SET =                   0x0040;
    /**
     * defines the constant value for a v phase hall active low
     */
    public final static short HALL_INPUT_V_INVERT_IF_SET =                   0x0020;
    /**
     * defines the constant value for a w phase hall active low
     */
    public final static short HALL_INPUT_W_INVERT_IF_SET =                   0x0010;
    /**
     * The value is 0x0070, set if any of the three invert bits is set.
     */
    public final static short HALL_INPUT_ANY_INVERT_IF_SET = HALL_INPUT_U_INVERT_IF_SET | HALL_INPUT_V_INVERT_IF_SET | HALL_INPUT_W_INVERT_IF_SET;
    /**
     * defines the constant value for the halls in digital mode
     */
    public final static short HALL_INPUT_UVW_MASK =                          0x0007;
    /**
     * defines the constant value for the halls in analog mode
     */
    public final static short HALL_INPUT_ANALOG_MASK =                       0x0100;
    /**
     * defines the constant to determine whether or not the current scaling needs to be
     * included for the amplifier
     */
    public final static short CURRENT_SCALING_MASK = 0x0003;
    /**
     * defines the values of the scaling options for the 807 amplifier
     */
    public final static double[] currentScalingUnits = new double[]{0.01, 0.001, 0.0001, 0.00001};
    /**
     * defines the default current scale for amplifiers
     */
    public final static double DEFAULT_CURRENT_SCALE = currentScalingUnits[0];
    
    /**
     * defines the constant to determine whether or not the current scaling needs to be
     * included for the amplifier
     */
    public final static short VOLTAGE_SCALING_MASK = 0x0300;
    /**
     * shift the scaling bits so they can be used to index into the scale array
     */
    public final static short VOLTAGE_SCALING_SHIFT = 8;
    /**
     * defines the values of the scaling options for the 807 amplifier
     */
    public final static double[] voltageScalingUnits = new double[]{0.1, 0.01, 0.001, 0.0001};
    /**
     * defines the default current scale for amplifiers
     */
    public final static double DEFAULT_VOLTAGE_SCALE = voltageScalingUnits[0];
    
    /**
     * defines the constants that we need to work with phase modes and to check if the
     * stepnet modes are a stepper mode.
     * This is at the bottom because it is related to the constants above and readability
     * is good if they are above where they are used.
     */
    public final static short
        PHASE_MODE_SINE             = 0,
        PHASE_MODE_TRAP             = 1,
        PHASE_MODE_SINE_NO_CORRECT             = 2,
        PHASE_MODE_90_DEG_ANALOG_HALLS = 3,
        PHASE_MODE_BRUSH_MOTOR = 4,
        PHASE_MODE_WAKE_N_WIGGLE = 5,
        PHASE_MODE_ENCODER_BASED = 6,
        PHASE_MODE_ESTIMATED_SINE = 7;
    
    /**
     * determines the strings for each phase mode so we can show a human readable description
     */
    public final static String
        PHASE_MODE_TRAP_STRING = "Trap Commutation",
        PHASE_MODE_SINE_STRING = "Sine Commutation",
        PHASE_MODE_EST_SINE_STRING = "Estimated Sine Commutation",
        PHASE_MODE_ANALOG_HALLS_STRING = "Analog Halls";
    
    /* The following three are for stepnet amps only apparently
     */
    /**
     * defines the string for the sine commutation with no correction
     */
    public final static String PHASE_MODE_SINE_NO_CORRECT_STRING           = "No Correction Sine Commutation";
    /**
     * this is the string that corresponds to the wake and wiggle mode
     */
    public final static String PHASE_MODE_WAKE_N_WIGGLE_STRING = "No Hall Sine Commutation";
    /**
     * this is the string that corresponds to the brush motor mode
     */
    public final static String PHASE_MODE_BRUSH_MOTOR_STRING = "DC Motor";
    
    /**
     * defines the string for the external commutation selection
     */
    public static final String PHASE_MODE_EXTERNAL_STRING = "External Commutation";
    
    /**
     * this constant is for setting whether the input lines are active high or otherwise
     */
    public final static short
        INVERT_INPUT_LINE =         0x0001,
        NEW_VELOCITY_UNITS =                       0x0002,
        LIMIT_SW_HOLD_POSITION =    0x0004;

    //    Input line PWM/DIGital CTRL pullup bits
    public final static short
    INPUT_LINE_PULL_UP_1 =                    0x0001,
    INPUT_LINE_PULL_UP_2 =                    0x0002,
    INPUT_LINE_PULL_UP_3 =                    0x0004,
    INPUT_LINE_PULL_UP_4 =                    0x0008;

  /*
   * Motion Profile Options
   */
  public final static short
    PROFILE_TYPE_MASK = 0x0100,
    PROFILE_TYPE_ABSOLUTE = 0x0000,
    PROFILE_TYPE_RELATIVE = 0x0100;
  public final static short
    PROFILE_SIMPLE_MOVE_TYPES = 0x00000001;
  /**
   * Only the low bit separates trapezoidal (0) from S-curve (1) for the scope. A velocity move (2)
   * masked with SCOPE_PROFILE_MODE_MASK reads as 0, the trapezoidal value.
   */
  public final static short
    PROFILE_MODE_MASK = 0x0007,
    SCOPE_PROFILE_MODE_MASK = 0x0001,  // to figure out if the trajectory generator is a trapezoidal or an S move 
    PROFILE_MODE_TRAP = 0x0000,    // indicates a trapazoidal move
    PROFILE_MODE_SCURVE = 0x0001,  // indicates an S curve move
    PROFILE_MODE_VELOCITY = 0x0002;    // indicates a velocity trapezoidal move
  
  /**
   * these constants define the bits that will give us information about the current status of 
   * AmpControl::bits. We will need this information to let us know whether or not we are
   * moving or referenced etc.  They are used in communicating with the amplifier
   * and don't have peculiarities associated with these contants
   */
  public static final int TRAJECTORY_STATUS_CAM_BUFFER_ERROR = 0x0200;
  public static final short
    TRAJECTORY_STATUS_HOMING_ERROR = (short)0x0800,
    TRAJECTORY_STATUS_REFERENCED = (short)0x1000,
    TRAJECTORY_STATUS_HOMING_IN_PROGRESS = (short)0x2000,
    TRAJECTORY_STATUS_MOVE_ABORTED_MASK = (short)0x4000;
  
  /**
   * IN_MOTION and the cam buffer error are int because 0x8000 cast to short is -32768. That value
   * would sign-extend to 0xFFFF8000 when tested against an int status word. The bits up to 0x4000
   * fit a short safely.
   */
  public static final int TRAJECTORY_STATUS_IN_MOTION = 0x00008000;
      
  //selections for the gain scalar value.  
  //Velocity gains will be multipled by anything above the min, or divided by values
  public final static short 
    VELOCITY_LOOP_GAINS_SCALOR                = 8,
    VELOCITY_LOOP_GAINS_SCALOR_DISABLED       = 0,
    VELOCITY_LOOP_NEGATIVE_GAINS_SCALOR = -1,
    VELOCITY_LOOP_MAX_SCALABLE_VALUE               = 127,
    VELOCITY_LOOP_MIN_SCALABLE_VALUE               = 256;
  
  
//  Xenus PWM mode options.
  public final static short PWM_MODE_HEXAGONAL_VOLTAGE_LIMITING  = 0x0010; 
  /**
   * departs from previous definitions in that the same bit used 
   * for enabling depresses, will now be used for switching input types.  
   * 0 - encoder, 1 - sensor
   */
  
  //Encoder output cfg
  public final static short
    ENCODER_OUTPUT_HARDWARE_BUFFERING=                        0,
    ENCODER_OUTPUT_SECONDARY_ENCODER_INPUT=                   1,
    ENCODER_OUTPUT_SIMULATED_MOTOR_ENCODER=                   2,
    ENCODER_OUPUT_SIMULATED_LOAD_ENCODER=                     3;
  
  /**
   * these are the string representations of the encoder modes
   */
  public static final String 
    ENC_OUT_HARDWARE_BUFFERING_STR = "Buffered Primary Encoder",
    ENC_OUT_SECONDARY_ENC_INPUT_STR = "Differential Input",
    ENC_OUT_SIMULATED_MOTOR_ENC_STR = "Emulated Motor Encoder",
    ENC_OUT_SIMULATED_LOAD_ENC_STR = "Emulated Position Encoder";

  /**
   * this is the array of all the encoder output strings for the modbus file
   */
  private final static String encoderOutCfgStrings[] = 
    {
      ENC_OUT_HARDWARE_BUFFERING_STR, ENC_OUT_SECONDARY_ENC_INPUT_STR,
      ENC_OUT_SIMULATED_MOTOR_ENC_STR, ENC_OUT_SIMULATED_LOAD_ENC_STR
    };
  
  public static final short
    STEPNET_PURE_STEPPER_MODE=        0,
    STEPNET_ENCODER_CORRECTION=       1,
    STEPNET_ENCODER_CORRECTION_2=     2;
  
  /**
   * This is a constant to show that the command virtual machine opmode is currently null
   */
  public static final short CVM_OPMODE_VIRTUAL =          -1;
  /**
   * This is a constant to show that the command virtual machine opmode is currently in a stopped mode
   */
  public static final short CVM_OPMODE_STOPPED =          0;
  /**
   * This is a constant to show that the command virtual machine opmode is current in a running mode
   */
  public static final short CVM_OPMODE_RUNNING =          1;
  /**
   * This is a constant to show that the command virtual machine is current in a debugging mode
   */
  public static final short CVM_OPMODE_DEBUG =            2;
  /**
   * This shares the CVM opmode numbering, but 3 marks unsupported firmware rather than a state the
   * CVM runs in.
   */
  public static final short CVM_UNSUPPORED_FIRMWARE =     3;
  
  /**
   * this is the global axis value which will be used in a variety of settings across the system
   */
  public static final int GLOBAL_AXIS_NUM = 0;

  /**
   * communicator constant used when caputuring information in a database
   */
  public static final int DEFAULT_AXIS_NUM = GLOBAL_AXIS_NUM;
  
  /** axis count for archived files and the like */
  public static final int DEFAULT_AXIS_COUNT = 1;

  /**
   * get the string representation of the encoder output config text that is in the modbus to
   * get the short value
   * 
   * @param encStr the string to get the short value of
   * @return the short value corresponding to the string representation
   */
  public static short convertEncoderOutString(String encStr)
  {
    // Unmatched names return POSITION_ENCODER_NONE. Its value 0 equals
    // ENCODER_OUTPUT_HARDWARE_BUFFERING, so an unknown string becomes "Buffered Primary Encoder",
    // the same default getEncOutCfgString uses. encStr must not be null.
    for(short i = 0; i < encoderOutCfgStrings.length; i++)
      if(encoderOutCfgStrings[i].compareToIgnoreCase(encStr) == 0)
        return i;
    return POSITION_ENCODER_NONE; 
  }
  
  /**
   * convert the short value for the encoder output configuration to 
   * its string representation
   * 
   * @param type the short value of the encoder output
   * @return the string representation of the encoder output
   */
  public static String getEncOutCfgString(short type)
  {
      // encoderOutCfgStrings follows ENCODER_OUTPUT_* values 0 to 3. Values outside that range
      // show the buffered primary encoder string.
      if(type < 0 || type >= encoderOutCfgStrings.length)
          return encoderOutCfgStrings[ENCODER_OUTPUT_HARDWARE_BUFFERING];
      return encoderOutCfgStrings[type];
  }
   
  /**
   * the default amperage unit to display on the GUI; this doesn't have to be a string 
   * object if you're reading out values to it
   */
  public final static String GUI_STR_DEFAULT_UNIT_AMPS = MyDouble.toString(AmplifierConstants.DEFAULT_CURRENT_SCALE, 2)+" A";
  public final static String GUI_STR_DEFAULT_UNIT_POSITION = "counts";
  /**
   * These labels read DEFAULT_CURRENT_SCALE and DEFAULT_VOLTAGE_SCALE, which come from array
   * elements and are not compile-time constants. Static fields initialise in source order, so
   * these must stay below the scale arrays or they would read 0.0. The velocity labels follow
   * voltageScalingUnits[0] (0.1).
   */
  public final static String GUI_STR_DEFAULT_UNIT_VELOCITY = 
    MyDouble.toString( AmplifierConstants.DEFAULT_VOLTAGE_SCALE, 1 ) + " counts/s";                    
  public final static String GUI_STR_DEFAULT_UNIT_ACCDEC = "1000 counts/s" + '\u00b2';
  public final static String GUI_STR_DEFAULT_UNIT_TRAJ_ACCDEC = "10 counts/s" + '\u00b2';
  public final static String GUI_STR_DEFAULT_UNIT_JERK = "100 counts/s" + '\u00b3';
  public final static String GUI_STR_DEFAULT_UNIT_ANALOG_VELOCITY =
    MyDouble.toString( AmplifierConstants.DEFAULT_VOLTAGE_SCALE, 1 ) + " counts/s = 10V";
  
  public final static String GUI_STR_DEFAULT_UNIT_POSITION_STEPS = "\u03bcSteps";
  public final static String GUI_STR_DEFAULT_UNIT_VELOCITY_STEPS = 
    MyDouble.toString( AmplifierConstants.DEFAULT_VOLTAGE_SCALE, 1 ) + " \u03bcSteps/s";                    
  public final static String GUI_STR_DEFAULT_UNIT_ACCDEC_STEPS = "1000 \u03bcSteps/s" + '\u00b2';
  public final static String GUI_STR_DEFAULT_UNIT_TRAJ_ACCDEC_STEPS = "10 \u03bcSteps/s" + '\u00b2';
  public final static String GUI_STR_DEFAULT_UNIT_JERK_STEPS = "100 \u03bcSteps/s" + '\u00b3';
  public final static String GUI_STR_DEFAULT_UNIT_ANALOG_VELOCITY_STEPS =
    MyDouble.toString( AmplifierConstants.DEFAULT_VOLTAGE_SCALE, 1 ) + " \u03bcSteps/s = 10V";
  
  public final static String[] CAM_TABLE_NAMES = new String[]{"CAM 0", "CAM 1", "CAM 2", "CAM 3", "CAM 4", 
                                                                "CAM 5", "CAM 6", "CAM 7", "CAM 8", "CAM 9"};
  
  // Gain Scheduling key parameters
  public final static int GAIN_SCHEDULING_KEY_MASK = 7;
  
  // Gain Scheduling configurations
  public final static short GAIN_SCHEDULING_CONFIG_DISABLE = 0;
  /**
   * Key selections 0 to 5 occupy bits 0-2 (GAIN_SCHEDULING_KEY_MASK = 7) and are also indexes into
   * GAIN_SCHEDULING_KEY_PARAMS_ARRAY. The flags sit at bit 8 (256) and bit 9 (512), and the gain
   * selections at bits 16 (65536), 17 (131072) and 18 (262144).
   */
  public final static short GAIN_SCHEDULING_CONFIG_USE_WRITTEN_PARAM = 1;
  public final static short GAIN_SCHEDULING_CONFIG_USE_COMMANDED_VEL = 2;
  public final static short GAIN_SCHEDULING_CONFIG_USE_ACTUAL_VEL = 3;
  public final static short GAIN_SCHEDULING_CONFIG_USE_COMMANDED_POS = 4;
  public final static short GAIN_SCHEDULING_CONFIG_USE_ACTUAL_POS = 5;
  // Gain Scheduling config bits
  public final static int GAIN_SCHEDULING_CONFIG_USE_ABSOLUTE_VALUE = 256;
  public final static int GAIN_SCHEDULING_CONFIG_DISABLE_UNTIL_REFED = 512;
  // Gain Scheduling gains bits
  public final static int GAIN_SCHEDULING_PP_GAIN = 65536;
  public final static int GAIN_SCHEDULING_VP_GAIN = 131072;
  public final static int GAIN_SCHEDULING_VI_GAIN = 262144;

  //GUI Strings for GainScheduling Key Parameter
  public static final String
      GAIN_SCHEDULING_CONFIG_DISABLE_STR = "Disable Gain Scheduling",
      GAIN_SCHEDULING_CONFIG_USE_WRITTEN_PARAM_STR = "Use Written Parameter",
      GAIN_SCHEDULING_CONFIG_USE_COMMANDED_VEL_STR = "Use Commanded Velocity",
      GAIN_SCHEDULING_CONFIG_USE_ACTUAL_VEL_STR = "Use Actual Velocity",
      GAIN_SCHEDULING_CONFIG_USE_COMMANDED_POS_STR = "Use Commanded Position",
      GAIN_SCHEDULING_CONFIG_USE_ACTUAL_POS_STR = "Use Actual Position";
  
  //This is what is passed to the amp and what the user sees
  public final static String GAIN_SCHEDULING_KEY_PARAMS_ARRAY[] =
  {
    GAIN_SCHEDULING_CONFIG_DISABLE_STR,
    GAIN_SCHEDULING_CONFIG_USE_WRITTEN_PARAM_STR,
    GAIN_SCHEDULING_CONFIG_USE_COMMANDED_VEL_STR,
    GAIN_SCHEDULING_CONFIG_USE_ACTUAL_VEL_STR,
    GAIN_SCHEDULING_CONFIG_USE_COMMANDED_POS_STR,
    GAIN_SCHEDULING_CONFIG_USE_ACTUAL_POS_STR,
    
  };
  
  //For the Macro FPGA
  public static final short
    MACRO_NETWORK_SHIFT =         1,
    MACRO_INTEFACE_ENABLE =       0x0002,
    MACRO_SECONDARY_ENCODER =     0x0100;
    
  /**
   * The input function codes all fit in the low byte (DIGITAL_INPUTS_CONFIG_MASK, 0x00FF). Numbers
   * not listed here, such as 1, 18 and 26 to 35, have no constant in this class.
   */
  public static final short FW_INPUT_NOT_CONFIGURED =                                       0;
  public static final short FW_INPUT_RESET_RISING_EDGE =                                    2;
  public static final short FW_INPUT_RESET_ON_FALLING_EDGE =                                3;
  public static final short FW_INPUT_POS_LIMIT_HIGH =                                       4;
  public static final short FW_INPUT_POS_LIMIT_LOW =                                        5;
  public static final short FW_INPUT_NEG_LIMIT_HIGH =                                       6;
  public static final short FW_INPUT_NEG_LIMIT_LOW =                                        7;
  public static final short FW_INPUT_MOTOR_TEMP_HIGH =                                      8;
  public static final short FW_INPUT_MOTOR_TEMP_LOW =                                       9;
  public static final short FW_INPUT_ENABLE_LOW_CLEAR_FAULTS =                              10;
  public static final short FW_INPUT_ENABLE_HIGH_CLEAR_FAULTS =                             11;
  public static final short FW_INPUT_ENABLE_LOW_WITH_RESET =                                12;
  public static final short FW_INPUT_ENABLE_HIGH_WITH_RESET =                               13;
  public static final short FW_INPUT_HOME_HIGH =                                            14;
  public static final short FW_INPUT_HOME_LOW =                                             15;
  public static final short FW_INPUT_ENABLE_LOW =                                           16;
  public static final short FW_INPUT_ENABLE_HIGH =                                          17;
  public static final short FW_INPUT_SYNC =                                                 19;
  public static final short FW_INPUT_MOTION_ABORT_HIGH =                                    20;
  public static final short FW_INPUT_MOTION_ABORT_LOW =                                     21;
  public static final short FW_INPUT_ANALOG_DIVIDE_HIGH =                                   22;
  public static final short FW_INPUT_ANALOG_DIVIDE_LOW =                                    23;
  public static final short FW_INPUT_HS_POS_CAPTURE_RISING =                                24;
  public static final short FW_INPUT_HS_POS_CAPTURE_FALLING=                                25;
  public static final short FW_INPUT_FORCE_LIMIT_REACHED_RISING = 36;
  public static final short FW_INPUT_FORCE_LIMIT_REACHED_FALLING = 37;
  public static final short FW_INPUT_DISABLE_HIGH_WITH_AC_REMOVED = 38;
  public static final short FW_INPUT_DISABLE_LOW_WITH_AC_REMOVED = 39;
  //  These define the possible input selections.
  public static final String
    INPUT_NOT_CONFIGURED  =                    "Not Configured",
    INPUT_ENABLE_LO_CLEAR_FAULTS =             "Amp Enable-LO Enables With Clear Faults",
    INPUT_ENABLE_HI_CLEAR_FAULTS =             "Amp Enable-HI Enables With Clear Faults",
    INPUT_ENABLE_LO_RESET =                    "Amp Enable-LO Enables With Reset",
    INPUT_ENABLE_HI_RESET =                    "Amp Enable-HI Enables With Reset",
    INPUT_AMP_ENABLE_LO =                      "Amp Enable-LO Enables",
    INPUT_AMP_ENABLE_HI =                      "Amp Enable-HI Enables",
    INPUT_POS_LIMIT_HI_INHIBITS =              "POS Limit-HI Inhibits",
    INPUT_POS_LIMIT_LO_INHIBITS =              "POS Limit-LO Inhibits",
    INPUT_NEG_LIMIT_HI_INHIBITS =              "NEG Limit-HI Inhibits",
    INPUT_NEG_LIMIT_LO_INHIBITS =              "NEG Limit-LO Inhibits",
    INPUT_RESET_LO_TO_HI =                     "Reset on LO-HI Transition",
    INPUT_RESET_HI_TO_LO =                     "Reset on HI-LO Transition",
    INPUT_MOTOR_TEMP_HI_DISABLES =             "Motor Temp-HI Disables",
    INPUT_MOTOR_TEMP_LOW_DISABLES =            "Motor Temp-LO Disables",
    INPUT_HOME_SWITCH_HI =                     "Home Switch-Active HI",
    INPUT_HOME_SWITCH_LO =                     "Home Switch-Active LO";
    public static final String INPUT_PWM_SYNC =                 "PWM Sync Input";
    public static final String INPUT_MOTION_ABORT_HI = "Motion Abort-Active HI";
    public static final String INPUT_MOTION_ABORT_LO = "Motion Abort-Active LO";
    /**
     * constants representing digital input strings
     */
    public static final String INPUT_ANALOG_DIVIDE_HI = "High Res Analog Divide-Active HI";
    public static final String INPUT_ANALOG_DIVIDE_LO = "High Res Analog Divide-Active LO";
    public static final String INPUT_HS_POS_CAPTURE_RISING = "High Speed Position Capture on LO-HI Transition";
    public static final String INPUT_HS_POS_CAPTURE_FALLING = "High Speed Position Capture on HI-LO Transition";
    /** Input strings for the force limit reached inputs */
    public static final String INPUT_FORCE_LIMIT_REACHED_RISING = "Force Limit Reached on LO-HI Transition";
    public static final String INPUT_FORCE_LIMIT_REACHED_FALLING = "Force Limit Reached on HI-LO Transition";
    /** Input strings for the disable with AC removed states */
    public static final String INPUT_DISABLE_HI_WITH_AC_REMOVED = "Amp Disable-HI With AC Removed";
    public static final String INPUT_DISABLE_LO_WITH_AC_REMOVED = "Amp Disable-LO With AC Removed";
    /**
     * These are the tooltip's associated with the inputs we are mapping.  These are used
     * in conjunction with the MapInputlinefields that are found in the tuneMainPanel
     */
    public static final String TOOLTIP_INPUT_NOT_CONFIGURED =    "Not Configured";
    public static final String TOOLTIP_INPUT_ENABLE =                     "Amplifier enable signal is";
    public static final String TOOLTIP_INPUT_POS_LIMIT =                     "Positive limit signal is";
    public static final String TOOLTIP_INPUT_NEG_LIMIT =                     "Negative limit signal is";
    public static final String TOOLTIP_INPUT_RESET   =                    "Amplifier reset signal is";
    public static final String TOOLTIP_INPUT_MOTOR_TEMP =               "Motor temperature sensor signal is";
    public static final String TOOLTIP_INPUT_HOME =                     "Home signal is";
    /**
     * This is null rather than text, so callers building a tooltip from it must handle the missing
     * string.
     */
    public static final String TOOLTIP_INPUT_PWM_SYNC = null;
    public static final String TOOLTIP_INPUT_MOTION_ABORT="The motion abort signal is";
    public static final String TOOLTIP_INPUT_ANALOG_DIVIDE="The High Res Analog Divide is";
    public static final String TOOLTIP_INPUT_HS_POS_CAPTURE="The High Speed Position Capture is";
    public static final String TOOLTIP_INPUT_FORCE_LIMIT_REACHED="Force Limit Reached is";
    public static final String TOOLTIP_INPUT_DISABLE_WITH_AC_REMOVED = "Disable signal is";
    public static final String  TOOLTIP_INPUT_ACTIVE = " ACTIVE";
    public static final String  TOOLTIP_INPUT_NOT_ACTIVE = " NOT ACTIVE";
    
    //  output mappings.  These strings are used for the output configuration panel
    public static final String OUTPUT_NOT_CONFIGURED =   "Not Configured";
    public static final String OUTPUT_FAULT_ACTIVE_HI =  "Fault-Active High";
    public static final String OUTPUT_FAULT_ACTIVE_LO =  "Fault-Active Low";
    public static final String OUTPUT_BRAKE_ACTIVE_HI =  "Brake-Active High";
    public static final String OUTPUT_BRAKE_ACTIVE_LO =  "Brake-Active Low";
    public static final String OUTPUT_CUSTOM_EVENT =     "Custom Event";
    public static final String OUTPUT_PWM_SYNC =         "PWM Sync Output";
    public static final String OUTPUT_PROGRAM_CONTROL_ACTIVE_HI =  "Program Control Active High";
    public static final String OUTPUT_PROGRAM_CONTROL_ACTIVE_LO =  "Program Control Active Low";
    public static final String OUTPUT_CUSTOM_TRAJECTORY_STATUS = "Custom Trajectory Status";
    public static final String OUTPUT_CUSTOM_IN_POSITION = "Custom Position Triggered Output";
    public static final String OUTPUT_CUSTOM =           "Custom";
    
    /**
     * These are the tooltip strings that are used when we create a fx tooltip from
     * one of the output mapping strings above
     */
    public static final String TOOLTIP_OUTPUT_NOT_CONFIGURED =  "Not Configured";
    public static final String TOOLTIP_OUTPUT_FAULT   =         "Fault signal is";
    public static final String TOOLTIP_OUTPUT_BRAKE =           "Brake signal is";
    public static final String TOOLTIP_OUTPUT_CUSTOM_EVENT =    "Custom event output signal is";
    public static final String TOOLTIP_OUTPUT_PWM_SYNC =        "The PWM sync signal is";
    public static final String TOOLTIP_OUTPUT_PROGRAM_CONTROL = "The Program Control signal is";
    public static final String TOOLTIP_OUTPUT_CUSTOM_TRAJECTORY =  "Custom trajectory status output signal is";
    public static final String TOOLTIP_OUTPUT_CUSTOM_IN_POSITION =  "Custom in position output signal is";

 //**************************************************************************
  //  The following are strings styled for use with the command panel.
  public static final String
    CTRLPNL_STR_DISABLED = "Disabled",
    CTRLPNL_STR_ACT_CUR = "Actual Current",
    CTRLPNL_STR_MTR_POS = "Actual Motor Position",
    CTRLPNL_STR_LD_VEL = "Actual Load Velocity",
    CTRLPNL_STR_CMD_CUR = "Commanded Current",
    CTRLPNL_STR_CMD_VEL = "Commanded Velocity",
    CTRLPNL_STR_CMD_POS = "Commanded Position",
    CTRLPNL_STR_LIM_POS = "Limited Position",
    CTRLPNL_STR_PASSIVE_LD_POS = "Passive Load Position",
    CTRLPNL_STR_VEL_ERR = "Velocity Error",
    CTRLPNL_STR_FOLLOW_ERR = "Following Error",
    CTRLPNL_STR_PROF_VEL = "Profile Velocity",
    CTRLPNL_STR_PROF_ACC = "Profile Acceleration",
    CTRLPNL_STR_ANALOG_CMD =  "Analog Command",
    CTRLPNL_STR_BUS_VOLT = "Bus Voltage",
    CTRLPNL_STR_TEMP = "Amplifier Temperature",
    CTRLPNL_STR_PHASE_ANG = "Motor Phase Angle";
  
  /**
   * Each control panel value is the parameter number read for that display, so it moves with the
   * Param* constant it copies. -1 stands for disabled and is not a parameter number.
   */
  public static final short
    CTRLPNL_VAL_DISABLED = -1,//value for disabled.
    CTRLPNL_VAL_ACT_CUR = ParamCurrentReadQaxis,
    CTRLPNL_VAL_ACT_VEL = ParamActualVelocity,
    CTRLPNL_VAL_MTR_POS = ParamMotorActualPosition,
    CTRLPNL_VAL_LD_VEL = ParamPositionEncoderVelocity,
    CTRLPNL_VAL_ACT_POS = ParamActualPosition,
    CTRLPNL_VAL_CMD_CUR = ParamCommandedMotorCurrent,
    CTRLPNL_VAL_CMD_VEL = ParamCommandedVelocity,
    CTRLPNL_VAL_CMD_POS = ParamCommandedPosition,
    CTRLPNL_VAL_LIM_POS = ParamLimitedPosition,
    CTRLPNL_VAL_PASSIVE_LD_POS = ParamPassiveLoadEncPosition,
    CTRLPNL_VAL_VEL_ERR = ParamVelocityLoopError,
    CTRLPNL_VAL_FOLLOW_ERR = ParamPositionLoopError,
    CTRLPNL_VAL_PROF_VEL = ParamTrajectoryProfileVelocity,
    CTRLPNL_VAL_PROF_ACC = ParamTrajectoryProfileAcceleration,
    CTRLPNL_VAL_ANALOG_CMD = ParamAnalogRefInput,
    CTRLPNL_VAL_BUS_VOLT = ParamHighVoltageAtoDReading,
    CTRLPNL_VAL_TEMP = ParamAmplifierTemperature,
    CTRLPNL_VAL_PHASE_ANG = ParamMotorPhaseAngle;
    
  // **************************************************************
  //                    Status Message Constants
  // **************************************************************
  /** This is the success message. */
  public static final byte SUCCESS = 0;
  /** Accessed data table out of range (too many bytes written. */
  public static final byte
    FW_MAX_DATA = 1,
    FW_BAD_CHECKSUM = 2,
    FW_UNKNOWN_OPCODE = 3,
    FW_NOT_ENOUGH_DATA = 4,
    FW_TOO_MUCH_DATA = 5,
    FW_FLASH_ERASE_FAIL = 6,
    FW_FLASH_WRITE_FAIL = 7,
    FW_ACCESS_BAD_MEM_PAGE = 8;
  
  /** This means you tried to read or write a variable not in the current memory page */
  public static final byte FW_UNKNOWN_VARIABLE = 9,
    FW_DATA_OUT_OF_RANGE = 10,
    FW_MODIFY_READ_ONLY_VAR = 11,
    FW_TRACE_CHAN_OUT_OF_RANGE = 12,
    FW_UNKNOWN_TRACE_VARIABLE = 13,
    FW_UNKOWN_AXIS_STATE = 14,
    FW_VAR_NOT_ON_REQ_PAGE = 15,
    FW_ILLEGAL_CMD_FORWARDING = 16,
    FW_DATA_FLASH_FAILED_CRC = 17,
    FW_START_MOVE_WHILE_MOVING = 18,
    FW_ILLEGAL_VELOCITY_FOR_MOVE = 19,
    FW_ILLEGAL_ACCEL_FOR_MOVE = 20,
    FW_ILLEGAL_DECEL_FOR_MOVE = 21,
    FW_ILLEGAL_JERK_FOR_MOVE = 22,
    FW_TRAJ_BUFFER_UNDERFLOW = 23,
    FW_TRAJ_BUFFER_OVERFLOW = 24,

    FW_BAD_TRAJ_MODE = 25,
    FW_CVM_PROG_USED = 26,
    FW_CVM_RUNNING = 27,
    FW_CVM_PROG_TOO_BIG = 28,
    FW_CVM_FILE_SYS_ERROR = 29,
    FW_CVM_PROG_DOESNT_EXIST = 30,
    FW_INVALID_NODE_ID = 31,
    FW_CAN_COMM_ERROR = 32,
    FW_ASCII_PARSE_ERROR = 33,
    FW_INTERNAL_AMP_ERROR = 34;
  /** This means the firmware message send failed. */
  public static final byte PC_WRITE_FAILED = 100, 
    PC_TIMEOUT = 101, 
    PC_BAD_CHECKSUM = 102, 
    PC_DATA_LENGTH_ERROR = 103, 
    FIRMWARE_ERROR_STATUS = 104, 
    PC_HEADER_LENGTH_ERROR = 105, 
    PC_OPEN_FAILED = 106,
    PC_RESYNCH_CMD_FAILED = 107, 
    PC_DIFFERENT_AMP = 108, 
    PC_AMP_RESET = 109, 
    PC_MAX_RETRIES = 110,
    PC_CAN_DOWNLOAD_ERROR = 111,
    PC_CAN_UPLOAD_ERROR = 112,
    PC_CAN_FW_MODE_CHANGE = 113,
    PC_CAN_FW_ERASE_FALIED = 114,
    PC_CAN_FW_ERROR = 115,
    PC_CAN_FW_LOAD_FILE_FAILED = 116;
    /** this is just an offset to take the place of the modbus driver errors */
  public static final byte PC_ERROR_OFFSET = 100;

    /**
     * Verifies the amplifier opmode to see if it is a recognized valid opmode
     * 
     * @param opmode
     * @return true if the amplifier is in one of the recognized opmodes
     */
    public static boolean isNormalOpMode(short opmode)
    {
      // Only 0 and 2 are normal. Boot (1), unknown (-1) and any other value return false.
      switch(opmode)
      {
        case OPMODE_NORMAL_IOMODULE:  
        case AMP_MODE_NORMAL:
        return true;
        default:
          return false;        
      }    
    }
    
    /**
     * a temporary fix to allow support of multiple fw revs for an amplifier the way the older methods
     * are set up for showing firmware revisions earlier than a given threshold
     * 
     * @param hwType the hardware type of the drive
     * @return the amplifier model for the passed in hwtype
     */
    private static short getAmpTypeFromHwType(short hwType)
    {
      // Keeps the high byte of the hardware type as the processor code. The short is widened to
      // int before masking, so the result is always 0 to 255. For example 816 (0x330) gives 3, 523
      // (0x20B) gives 2, 256 (0x100) gives 1, and HWTYPE_UNKNOWN (-1) becomes 0xFF00 >> 8 = 255.
      return (short)((hwType & 0xFF00) >> 8);
    }
    
    /**
     * return the minimum fw rev for updating network settings, depending
     * on whether or not this is a CAN axis
     * 
     * @param hwType the hardware type of the drive
     * @return 0.28 if this is an 8367 based amp, 5.02 if it's anything else, 
     * honestly, the ascii protocol is not supported before 3.32, but that
     * doesn't mean that the fw is rev 3.32.
     */
    public static float getMinCANNetSettings(short hwType)
    {
        // Every helper of this shape splits on the high byte of the hardware type. Below 3 selects
        // the MIN_807FW_* value. 3 or more selects the 8367 value, and that includes IO module
        // types (4) and HWTYPE_UNKNOWN (255). For example 523 (0x20B) needs 5.02 here and 816
        // (0x330) needs 0.28.
        return getAmpTypeFromHwType(hwType) < 3 ? MIN_807FW_FOR_CAN_NET_SETTINGS : MIN_8367_FW_FOR_CAN_NET_SETTINGS;
    }
    
    public static float getMinCammingFwVer(short hwType)
    {
        return getAmpTypeFromHwType(hwType) < 3 ? MIN_807FW_FOR_CAMMING : MIN_8367FW_FOR_CAMMING;
    }
    
    /**
     * return the minimum version of the firmware if the given hwType 
     * supports multi-drop functionality
     * 
     * @param hwType the hwType for the versions we are trying to compare
     * @return the firmware revision of the amp.
     */
    public static float getMinMultiDropFwVer(short hwType)
    {
        return getAmpTypeFromHwType(hwType) < 3 ? MIN_807FW_FOR_MULTI_DROP : MIN_8367_FW_FOR_MULTIDROP;
    }
    
    /**
     * return the minimum fw rev for devicenet multidrop mode for the
     * hardware type passed in.  If the processor number of the 
     * hwtype is 807 processor without xenus software, then this function will return
     * the actual minimum revision for multidrop, otherwise it'll return MIN_8367_FW_FOR_MULTDROP
     * 
     * @param hwType the hardware type of the hardware that being looked for
     * @return the minimum fw revision supporting multidrop devicenet
     */
    public static float getMinDevicenetMultiDropFwVer(short hwType)
    {
        return getAmpTypeFromHwType(hwType) < 3 ? MIN_807FW_FOR_DEVICENET_MULTIDROP : MIN_8367_FW_FOR_MULTIDROP;
    }
    
    /**
     * get the minimum fw version of the firmware of the amp that will support
     * canopen commands
     * 
     * @param hwType the hwType for the version we are looking for
     * @return the minimum firmware revision supporting canopen commands
     */
    public static float getMinCanCommFwVer(short hwType)
    {
        // Returning 0 sets no lower limit for 8367 and later types, so any revision passes.
        return getAmpTypeFromHwType(hwType) < 3 ? MIN_807FW_FOR_CAN_COMM : 0;
    }
    
    /**
     * used to check the Firmware revisions for the advanced output stuff.  
     * returns 0 if it's an 8367 based amp
     * 
     * @param hwType the hardware type of the drive
     * @return the minimum Firmware version for the advanced outputs. MIN_807FW_ADVANCED_OUTPUTS
     * if this is a 807 based amp
     */
    public static float getMinAdvOutFwVer(short hwType)
    {
        // As above, 0 lets every 8367 or IO module revision pass.
        return getAmpTypeFromHwType(hwType) < 3 ? MIN_807FW_ADVANCED_OUTPUTS : 0;
    }
    
    /**
     * this method will get the minimum firmware for a version of the standard features
     * i.e. home switch, position limit switches etc depending on the type of hardware passed
     * in.
     * <b>NOTE: This method should ONLY be used when the firmware version is less than
     * 5.00 for 807 based firmwares.  It will return a 0 for a firmware version for 
     * anything 8367 or greater</b>
     * 
     * @param hwType the hardware type to determine the firmware version we support
     * @param minFwRev the minimum rev supported
     * @return the firmware revision number (decimal) for the standard features.  If it's
     * 8367 or greater, then it always returns 0
     */
    public static float getMinStandardFeatureRev(short hwType, float minFwRev)
    {
        // minFwRev applies only for high bytes 0 to 2. Every other type gets 0, so any revision
        // passes.
        return getAmpTypeFromHwType(hwType) < 3 ? minFwRev : 0;
    }
    
    /**
     * get the minimum firmware version for the position wrap mode depending on the amp type
     * 
     * @param hwType the hardware type of the drive
     * @return the minimum firmware version for version 3 amp types.  if this isn't a version
     * 3 amp type, Float.MAX_VALUE is returned
     */
    public static float getMinRevForPositionWrap(short hwType)
    {
        // Only a high byte of exactly 3 gets a real threshold. 807 types, IO module types (byte 4)
        // and HWTYPE_UNKNOWN (byte 255) all get Float.MAX_VALUE, which no firmware revision
        // reaches.
        return getAmpTypeFromHwType(hwType) == 3 ? MIN_8367_FW_FOR_POSITION_WRAP : 
            Float.MAX_VALUE;
    }
    
    /**
     * This will give us the minimum firmware version that we can have to support the
     * multi-mode input mappings for digital control, camming and pwm mode.  For a processor
     * that is not an 807 processor, we don't use this check at all and this will return a 0
     * 
     * @param hwType the hardware type of the drive
     * @return the minimum firmware version that supports multi-mode inputs.  0 if not an 807
     * processor
     */
    public static float getMinMultModeInputFwVer(short hwType)
    {
        // 0 for high byte 3 and above means no revision check there.
        return getAmpTypeFromHwType(hwType) < 3 ? MIN_807FW_FOR_MULTI_MODE_INPUT_SUPPORT : 0;
    }
    
    /**
     * returns the minimum firmware version supporting the soft limit stop decel rate.
     * For anything less than version 3, it will return the minimum 807 firmware revision
     * supporting soft limit decel rate, otherwise the minimum 8367 revision.
     * 
     * @param hwType the hwType of the drive
     * @return the minimum firmware rev supporting the soft limit decel rate
     */
    public static float getMinSoftDecelFwVer(short hwType)
    {
        return getAmpTypeFromHwType(hwType) < 3 ? MIN_807FW_FOR_SOFT_DECEL_RATE_SUPPORT : MIN_8367FW_FOR_SOFT_DECEL_RATE_SUPPORT;
    }
    
    /**
     * returns the minimum firmware version supporting the estimated sine 
     * commutation mode for the given amplifier with the hardware type passed
     * in.
     * 
     * @param hwType the hwType of the drive
     * @return the minimum firmware revision for processor version 3 or above 
     * if the processor is version 3 and above, otherwise it returns the minimum
     * revision supporting estimated sine commutation for processor 
     * version 2.
     */
    public static float getMinEstSineFwVer(short hwType)
    {
        return getAmpTypeFromHwType(hwType) < 3 ? MIN_807FW_FOR_ESTIMATED_SINE_COMMUTATION : 
            MIN_8367FW_FOR_EST_SINE_PHASE_MODE;
    }
    /**
     * returns the minimum firmware version supporting the the status for
     * a command input lost flag.
     * 
     * @param hwType the hwType of the drive
     * @return the minimum firmware revision for processor versions 3 and above
     * if the processor version is version 3 and above, else the minimum revision
     * number for finding the command input lost status for processor versions
     * less than 3
     */
    public static float getMinCmdInputLostFwVer(short hwType)
    {
        return getAmpTypeFromHwType(hwType) < 3 ? MIN_807FW_FOR_CMD_INPUT_LOST_STATUS : 
            MIN_8367FW_FOR_CMD_INPUT_LOST_STATUS;
    }
    
    /**
     * get the minimum fw rev of the firmware support the hold position for
     * limit switches
     * 
     * @param hwType the hwType of the drive
     * @return the minimum fw rev of the firmware that supports the hold
     * position for limit switches for processors version 3 and above.
     * For anything less than version 3, the minimum revision supporting the
     * hold position is returned
     */
    public static float getLimitSwitchHoldPosFwVer(short hwType)
    {
        return getAmpTypeFromHwType(hwType) < 3 ? MIN_807FW_FOR_LIMIT_SW_HOLD : MIN_8367FW_FOR_LIMIT_SW_HOLD;
    }
    
    /**
     * get the minimum fw rev of the firmware supporting passive load encoder 
     * configurations. If we are less than a version 3 processor, then we return the
     * minimum revision for version 2 or less, otherwise we'll return the minimum
     * revision for the current version1/2 amp
     * 
     * @param hwType the hwtype of the drive
     * @return the minimum fw rev for load encoders
     */
    public static float getPassiveLoadEncFwVer(short hwType)
    {
        return getAmpTypeFromHwType(hwType) < 3 ? MIN_807FW_FOR_PASSIVE_LOAD_ENC : MIN_8367FW_FOR_PASSIVE_LOAD_ENC;
    }
    
    /**
     * returns the minimum fw rev of the firmware supporting the high speed capture input
     * configurations.  if less than processor version 3, then we'll return the minimum
     * revision for version 2 processors, otherwise we need to check the minimum revision
     * for processor version 3 or greater.
     * 
     * @param hwType the hwtype of the drive
     * @return the minimum fw rev that supports the high speed capture input options.
     */
    public static float getMinFwForHsCapture(short hwType)
    {
        return getAmpTypeFromHwType(hwType) < 3 ? MIN_807FW_FOR_HS_CAPTURE_INPUT_CONFIG : MIN_8367FW_FOR_HS_CAPTURE_INPUT_CONFIG;
    }
    
    /**
     * Returns the minimum Fw revision for Force Limit Reached inputs.
     * If less than version 3 processor, then we return the
     * minimum revision for version 2 processors.  Otherwise, we
     * need to check the minimum revision for processor version 3 
     * and greater.
     * 
     * @param hwType
     * @return the minimum fw rev that supports the force limit reached 
     * input options. 
     */
    public static float getMinFwForForceLimitReached(short hwType)
    {
      // The 807 side uses Float.MAX_VALUE directly, so force-limit-reached inputs are never
      // offered on types with a high byte below 3.
      return getAmpTypeFromHwType(hwType) < 3 ? Float.MAX_VALUE : 
          MIN_8367FW_FOR_FOR_FORCE_LIMIT_REACED;
    }
    
    /**
     * returns the firmware revision for supporting the integral drain under a velocity command
     * source.
     * 
     * @param hwType the hardware type of the hardware
     * @return the minimum firmware revision for supporting velocity integral drain.
     */
    public static float getVelIntegralDrainFwVer(short hwType)
    {
        return getAmpTypeFromHwType(hwType) < 3 ? MIN_807FW_FOR_VELOCITY_INTEGRAL_DRAIN : MIN_8367FW_FOR_VELOCITY_INTEGRAL_DRAIN;
    }
    
    /**
     * Get the minimum fw revision support for stepnet homing to hardstops and receiving the not settled fault
     * when the limit switch becomes active.
     * 
     * @param hwType the hardware type of the drive
     * @return the minimum fw revision for supporting homing to hardstops on a stepnet
     */
    public static float getMinFwForStepnetHomeHardstop(short hwType)
    {
        // The 8367 threshold is Float.MAX_VALUE, so only 807 types can reach this feature.
        return getAmpTypeFromHwType(hwType) < 3 ? MIN_807FW_FOR_STEPNET_HOME_HARDSTOP : MIN_8367FW_FOR_STEPNET_HOME_HARDSTOP;
    }
    
    /**
     * returns the minor revision for a given processor type.  This is specific to including the phase init offset with
     * the firmare versions important to the major version
     * 
     * @param hwType the hwType of the drive
     * @return the minor version for the given amplifier processor type and the given amplifier firmware for
     * the phase init offset.
     */
    public static float getMinRevOffsetPhaseInit(short hwType)
    {
        // The 8367 threshold is Float.MAX_VALUE, so only 807 types from 5.37 on can use the phase
        // init offset.
        return getAmpTypeFromHwType(hwType) < 3 ? MIN_807FW_FOR_PHASE_INT_OFFSET : MIN_8367FW_FOR_PHASE_INT_OFFSET;
    }
    
    /**
     * Gets the firmware revision that support the amp scaling parameters
     * 
     * @param hwType the hwType of the drive
     * @return returns the minimum revision of firmware to support amp scaling fro current,
     * voltage and velocity commands
     */
    public static float getMinFwForAmpScaling(short hwType)
    {
        // The thresholds are 5.47 for 807 types and 1.41 for 8367 types.
        return getAmpTypeFromHwType(hwType) < 3 ? MIN_807FW_FOR_AMP_SCALING : MIN_8367FW_FOR_AMP_SCALING;
    }
    
    /**
     * get the minimum fw rev of the firmware supporting smart "Go To Zero" and "Go To Enc Pos"
     * commands
     * 
     * @param hwType the hardware type of the drive
     * @return the minimum fw rev of the firmware supporting the afforementioned commands
     */
    public static float getMinFwForSmartEncCmds(short hwType)
    {
        // The 807 threshold is Float.MAX_VALUE, so only 8367 types from 1.39 on get these
        // commands.
        return getAmpTypeFromHwType(hwType) < 3 ? MIN_807FW_FOR_SMART_ENC_COMMANDS : MIN_8367FW_FOR_SMART_ENC_COMMANDS;
    }
    
    /**
     * get the minimum revision of the firmware that supports disabling an amplifier with
     * the AC removed
     * 
     * @param hwType the hwType of the drive
     * @return the minimum fw rev of the firmware supporting disable with AC removed
     */
    public static float getMinVersionForDisableWithAcRemoved(short hwType)
    {
        // The 807 threshold is Float.MAX_VALUE, so only 8367 types from 1.41 on get this input.
        return getAmpTypeFromHwType(hwType) < 3 ? MIN_807FW_FOR_DISABLE_WITH_AC_REMOVED : MIN_8367FW_FOR_DISABLE_WITH_AC_REMOVED;
    }
    
    /**
     * get the minimum fw revision supporting the advanced CAN parameters
     * 
     * @param hwType the hwType of the firmware to check for
     * @return the firmware revision for supporing advanced CAN parameters
     */
    public static float getMinFwForAdvCanParams(short hwType)
    {
        // The 8367 threshold is Float.MAX_VALUE, so only 807 types from 5.34 on get these
        // parameters.
        return getAmpTypeFromHwType(hwType) < 3 ? MIN_807FW_FOR_ADV_CAN_PARAMS : MIN_8367FW_FOR_ADV_CAN_PARAMS;
    }
    
  /**
   * Gets the firmware revision where position output can be selected
   * 
   * @param hwType the hwType of the drive
   * @return minimum revision of firmware
   */
  public static float getPositionOutputSelectable(short hwType)
  {
    return getAmpTypeFromHwType(hwType) < 3 ? MIN_807FW_FOR_POSITION_OUTPUT_SELECTABLE : MIN_8367FW_FOR_POSITION_OUTPUT_SELECTABLE;
  }
    
    /**
     * this is used to determine whether this processor type is 803
     * 
     * @param hwType  the code to check for the 803 processor type
     * @return true if the processor type corresponds to a boot loader
     */
    public static boolean isAmpType803(short hwType)
    {
        // This compares against AMP_TYPE_* processor codes, not HWTYPE_* codes. Accelus (0) and
        // Junus (1) are true, while the Junus hardware code 256 is false.
        switch(hwType)
        {
            case AMP_TYPE_ACCELUS:
            case AMP_TYPE_JUNUS:
                return true;
        }
        return false;
        
    }
    /**
     * this is used to determine whether this processor type is 807
     * which use the same loader protocol
     * 
     * @param hwType  the code to check for the 807 processor type
     * @return true if the processor type corresponds to a boot loader
     */
    public static boolean isAmpType807(short hwType)
    {
        // Only AMP_TYPE_CAN (2) matches.
        switch(hwType)
        {
            case AMP_TYPE_CAN:
                return true;
        }
        return false;
    }
   
    /**
     * this is used to determine whether this processor type is a 8367
     * or IO Module
     * 
     * @param hwType  the code to check for the 8367 processor type
     * @return true if the processor type corresponds to a boot loader
     */
    public static boolean isAmpType8367(short hwType)
    {
        // The IO module (4) counts with the 8367 here. The firmware helpers also treat high byte 4
        // like 3, except getMinRevForPositionWrap.
        switch(hwType)
        {
            case AMP_TYPE_8367:
            case AMP_TYPE_IOMODULE:
                return true;
        }
        return false;
    }

    /**
     * determines if the given encoder type requires having a change in
     * the host config parameters
     * 
     * @param motorEncType - the motor encoder in question
     * @return true if the given motorEncType requires a host config change
     */
    public static boolean motorOptionsChangeRequiresHostConfigChange(short motorEncType)
    {
      // Only EnDat, SSI, BiSS and Nikon A format return true. The incremental types need an
      // options mask (see encoderRequiresMotorOptionsForConfig) but not a host config change.
      switch(motorEncType)
      {
        case AmplifierConstants.MOTOR_ENCODER_ENDAT:
        case AmplifierConstants.MOTOR_ENCODER_SSI:
        case AmplifierConstants.MOTOR_ENCODER_BISS:
        case AmplifierConstants.MOTOR_ENCODER_NIKON_A_FORMAT:
          return true;
      }
      return false;
    }
    
    /**
     * Given the motor encoder type, determine if we should use a mask on the host config or
     * motor encoder options when sending the command to the amp.
     * 
     * @param motorEncType motor encoder type
     * @return true if we should use an encoder options mask for this motor encoder type.
     */
    public static boolean encoderRequiresMotorOptionsForConfig(short motorEncType)
    {
      // These are exactly the types for which getEncoderOptionsMask returns something other than
      // Integer.MAX_VALUE: the four serial types and both incremental types.
      switch(motorEncType)
      {
        case AmplifierConstants.MOTOR_ENCODER_PRIMARY_INCREMENTAL:
        case AmplifierConstants.MOTOR_ENCODER_SECONDARY_INCREMENTAL:
        case AmplifierConstants.MOTOR_ENCODER_ENDAT:
        case AmplifierConstants.MOTOR_ENCODER_SSI:
        case AmplifierConstants.MOTOR_ENCODER_BISS:
        case AmplifierConstants.MOTOR_ENCODER_NIKON_A_FORMAT:
          return true;
      }
      return false;
    }
    
    /**
     * Given a motor encoder, return an encoder options mask.
     * 
     * @param motorEncType motor encoder type
     * @return a mask for use with the encoder options parameter bits
     */
    public static int getEncoderOptionsMask(short motorEncType)
    {
      // Masks by type: EnDat 0x00011F1F, SSI 0x1F, BiSS 0x0F001F3F, Nikon A 0x0F0F1F3F,
      // incremental 0x0003. Every other type gets Integer.MAX_VALUE (0x7FFFFFFF), which keeps
      // every bit except bit 31.
      switch(motorEncType)
      {
      case AmplifierConstants.MOTOR_ENCODER_ENDAT:
         return AmplifierConstants.MOTOR_ENCODER_OPTION_ENDAT_ALL_BITS_USED;
      case AmplifierConstants.MOTOR_ENCODER_SSI:
         return AmplifierConstants.MOTOR_ENCODER_OPTION_ENDAT_BITS_MASK;
      case AmplifierConstants.MOTOR_ENCODER_BISS:
         return AmplifierConstants.MOTOR_ENCODER_OPTION_BISS_ALL_BITS_USED;
      case AmplifierConstants.MOTOR_ENCODER_NIKON_A_FORMAT:
         return AmplifierConstants.MOTOR_ENCODER_OPTION_NIKON_A_ALL_BITS_USED;
      case AmplifierConstants.MOTOR_ENCODER_PRIMARY_INCREMENTAL:
      case AmplifierConstants.MOTOR_ENCODER_SECONDARY_INCREMENTAL:
       return 0x0003;
      default:
       return Integer.MAX_VALUE;
      }
    }
    
    /**
     * Get the resolver phase angle value that we need to set for resolver based subtypes.
     * 
     * @param motorEncType motor encoder type
     * @return true if the phase angle is needed for this motor type.
     */
    public static boolean getResolverPhaseAngle(short motorEncType)
    {
      // This returns whether a resolver phase angle is needed, not the angle itself. It is true
      // for the resolver and SPI command types and for the four serial absolute types.
      switch(motorEncType)
      {
      case AmplifierConstants.MOTOR_ENCODER_SPI_COMMAND:
      case AmplifierConstants.MOTOR_ENCODER_BISS:
      case AmplifierConstants.MOTOR_ENCODER_ENDAT:
      case AmplifierConstants.MOTOR_ENCODER_SSI:
      case AmplifierConstants.MOTOR_ENCODER_RESOLVER:
      case AmplifierConstants.MOTOR_ENCODER_NIKON_A_FORMAT:
        return true;
      }     
      return false;
    }
    
    /**
     * Gets the minimum fw rev that we can use resolvers with digital halls
     * @param hwType the hwType of the drive
     * @return the minimum fw rev needed
     */
    public static float getMinFwVerForResolverWithHalls(short hwType)
    {
      // The 807 threshold is Float.MAX_VALUE, so only 8367 types from 1.04 on allow resolvers with
      // halls.
      return getAmpTypeFromHwType(hwType) < 3 ? MIN_807FW_FOR_RESOLVER_WITH_HALLS : MIN_8367FW_FOR_RESOLVER_WITH_HALLS;
    }
}
