/*
 * Defines the numeric ids and fixed values the program shares: short ids for amplifier parameters,
 * short ids in a separate local-data range, codes for value data types and network types, and a
 * few strings and numbers for the user interface. The class declares no methods and holds no
 * state. Every member is a static final field set from a constant expression, so the compiler
 * treats each one as a compile-time constant. It copies the value into each class that uses it and
 * allows it as a switch case label. Because values are copied at compile time, changing one here
 * reaches other classes only after they are recompiled.
 */
package com.peltetro.util;

/**
 * Constants for amplifier parameters, local data identifiers, data types,
 * network types and UI values.
 */
public class AmplifierConstants {
	/**
	 * Parameter ids start at 0 and rise in groups, and some numbers have no constant, such as 5,
	 * 6, 8 through 11 and 13 through 19. Every parameter id in this class lies between 0 and 427,
	 * below LocalDataStartingId (0x1000, which is 4096), so a parameter id never falls inside the
	 * local-data range. Java does not check that two constants differ. A switch that uses two
	 * equal constants as case labels fails to compile, which is where a duplicated id would first
	 * show up.
	 */
	public static final short ParamCurrentCp                            =0;
	public static final short ParamCurrentCi                            =1;
	public static final short ParamCurrentLoopProgrammedValue           =2;
	public static final short ParamCurrentActualU                       =3;
	public static final short ParamCurrentActualV                       =4;
	public static final short ParamCurrentCd                            =7;
	public static final short ParamCurrentReadQaxis                     =12;

	/**
	 * This group runs from 20 to 30 with no gap. 31 has no constant, and the next group starts at
	 * 32.
	 */
	public static final short ParamPWMOut                               =20;
	public static final short ParamCommandedMotorCurrent                =21;
	public static final short ParamActualPosition                       =23;
	public static final short ParamActualVelocity                       =24;
	public static final short ParamAnalogInputScale                     =25;
	public static final short ParamAnalogInputOffset                    =26;
	public static final short ParamAnalogEncoderSineInput               =27;
	public static final short ParamAnalogEncoderCosineInput             =28;
	public static final short ParamAnalogRefInput                       =29;
	public static final short ParamHighVoltageAtoDReading               =30;

	public static final short ParamAmplifierTemperature                 =32;
	public static final short ParamCurrentIPeak                         =33;
	public static final short ParamCurrentIContinuous                   =34;
	public static final short ParamCurrentIPeakTime                     =35;
	public static final short ParamAmpStateDesired                      =36;

	/**
	 * 37, 41, 43, 46 and 56 are left without a constant in this group, so the ids here are not
	 * consecutive and can't be walked with a simple counter.
	 */
	public static final short ParamAnalogInputDeadband                  =38;
	public static final short ParamVelocityVp                           =39;
	public static final short ParamVelocityVi                           =40;
	public static final short ParamVelocityLoopError                    =42;
	public static final short ParamCommandedVelocity                    =44;
	public static final short ParamLimitedPosition                      =45;
	public static final short ParamVelocityLoopProgrammedValue          =47;
	public static final short ParamPositionPp                           =48;
	public static final short ParamVelocityGainsScalor                  =49;
	public static final short ParamMotorActualPosition                  =50;
	public static final short ParamPositionVff                          =51;
	public static final short ParamPositionAff                          =52;
	public static final short ParamPositionLoopError                    =53;
	public static final short ParamVelocityLoopMaxAccel                 =54;
	public static final short ParamVelocityLoopMaxDecel                 =55;

	public static final short ParamVelocityStopRate                     =57;
	public static final short ParamVelocityLoopVelocityLimit            =58;
	public static final short ParamTrajectoryProfileVelocity            =59;
	public static final short ParamTrajectoryProfileAcceleration        =60;
	public static final short ParamCommandedPosition                    =61;
	public static final short ParamVelocityTrackingWindow               =62;
	public static final short ParamVelocityTrackingWindowTime           =63;

	/**
	 * Motor-related ids run from 64 to 89. 71 has no constant, so ParamMotorTorqueForceConst at 72
	 * does not directly follow ParamMotorBrake at 70.
	 */
	public static final short ParamMotorType                            =64;
	public static final short ParamMotorManufacturer                    =65;
	public static final short ParamMotorModelNumber                     =66;
	public static final short ParamMotorUnits                           =67;
	public static final short ParamMotorInertiaMass                     =68;
	public static final short ParamMotorPoles                           =69;
	public static final short ParamMotorBrake                           =70;

	public static final short ParamMotorTorqueForceConst                =72;
	public static final short ParamMotorResistance                      =73;
	public static final short ParamMotorInductance                      =74;
	public static final short ParamMotorPeakTorqueForce                 =75;
	public static final short ParamMotorContinuousTorqueForce           =76;
	public static final short ParamMotorVelocityLimit                   =77;
	public static final short ParamMotorWiring                          =78;
	public static final short ParamMotorHallOffset                      =79;
	public static final short ParamMotorHallType                        =80;
	@Deprecated
    public static final short ParamMotorBackEmfConst                    =81;
	public static final short ParamMotorHallWiring                      =82;
	public static final short ParamBrakeDelayTime                       =83;
	public static final short ParamPwmBrakeResponseTime                 =84;
	public static final short ParamBrakeActivationVelocity              =85;

	public static final short ParamMotor32bitBackEmfConstant            =86;
	public static final short ParamMotorMicroStepsPerRev                =87;
	public static final short ParamGearRatio                            =88;
	public static final short ParamHallVelocityShift                    =89;

	/**
	 * 90 through 101 cover encoder settings, with 102, 104 and 105 left without a constant before
	 * ParamCurrentSlope at 106.
	 */
	public static final short ParamEncoderOutputConfig                  =90;
	public static final short ParamPositionEncoderCounts                =91;
	public static final short ParamPositionEncoderDirection             =92;
	public static final short ParamPositionEncoderType                  =93;
	public static final short ParamPositionEncoderVelocity              =94;
	public static final short ParamVelocityLoopOutputFilter             =95;

	public static final short ParamMotorEncoderType                     =96;
	public static final short ParamEncoderUnits                         =97;
	public static final short ParamEncoderCounts                        =98;
	public static final short ParamEncoderResolution                    =99;
	public static final short ParamMagneticPolePairLength               =100;

	public static final short ParamEncoderDirection                     =101;
	public static final short ParamAnalogEncoderShift                   =103;

	public static final short ParamCurrentSlope                         =106;
	public static final short ParamVelLoopCommandFilter                 =107;
	public static final short ParamPositionCaptureControlRegister       =108;
	public static final short ParamNumberOfResolverCycles               =110;
	public static final short ParamPWMModeAndStatus                     =111;

	/**
	 * The first eight output pins take consecutive ids, so output pin n for n from 1 to 8 has id
	 * 111 + n; for example, pin 3 gives 114.
	 */
	public static final short ParamProgramOutputPin1                    =112;
	public static final short ParamProgramOutputPin2                    =113;
	public static final short ParamProgramOutputPin3                    =114;
	public static final short ParamProgramOutputPin4                    =115;
	public static final short ParamProgramOutputPin5                    =116;
	public static final short ParamProgramOutputPin6                    =117;
	public static final short ParamProgramOutputPin7                    =118;
	public static final short ParamProgramOutputPin8                    =119;
	/**
	 * The first eight input pins follow directly after the output pins: input pin n for n from 1
	 * to 8 has id 119 + n. Pin 8 gives 127, the last id before ParamAmpModelNumber at 128.
	 */
	public static final short ParamProgramInputPin1                     =120;
	public static final short ParamProgramInputPin2                     =121;
	public static final short ParamProgramInputPin3                     =122;
	public static final short ParamProgramInputPin4                     =123;
	public static final short ParamProgramInputPin5                     =124;
	public static final short ParamProgramInputPin6                     =125;
	public static final short ParamProgramInputPin7                     =126;
	public static final short ParamProgramInputPin8                     =127;

	/**
	 * Ids from 128 describe the amplifier itself. 139, 140 and 143 have no constant here, so
	 * ParamAmpDateCode at 141 follows ParamAmpVSense at 138.
	 */
	public static final short ParamAmpModelNumber                       =128;
	public static final short ParamAmpSerialNumber                      =129;
	public static final short ParamAmpIPeak                             =130;
	public static final short ParamAmpIContinuous                       =131;
	public static final short ParamAmpISense                            =132;
	public static final short ParamPWMperiod                            =133;
	public static final short ParamServoPeriod                          =134;
	public static final short ParamAmpType                              =135;
	public static final short ParamAmpIPeakTime                         =136;
	public static final short ParamAmpMaxVoltage                        =137;
	public static final short ParamAmpVSense                            =138;
	public static final short ParamAmpDateCode                          =141;
	public static final short ParamAmpRefScale                          =142;
	public static final short ParamBaudRate                             =144;
	public static final short ParamAmpMaxData                           =145;
	public static final short ParamAmpName                              =146;
	@Deprecated
    public static final short ParamHostConfigState                      =147;
	public static final short ParamFirmwareVersion                      =148;
	public static final short ParamHostConfigArray                      =149;
	public static final short ParamFunctionGenConfig                    =152;
	public static final short ParamFunctionGenFreq                      =153;
	public static final short ParamFunctionGenAmplitude                 =154;
	public static final short ParamFunctionGenDutyCyc                   =155;
	/**
	 * Ids 150 through 159 have no constant, so the status group starts at 160. 170 is also
	 * skipped, between ParamDigitalInputScaling at 169 and ParamOutputState at 171.
	 */
	public static final short ParamEventStatus                          =160;
	public static final short ParamEventStatusLatched                   =161;
	public static final short ParamHallInputState                       =162;
	public static final short ParamIOLineState                          =163;
	public static final short ParamAmplifierFaultLatch                  =164;
	public static final short ParamDigitalInputPullups                  =165;
	public static final short ParamExtendedIOLineState                  =166;
	public static final short ParamAmplifierFaultMask                   =167;
	public static final short ParamPWMInputConfig                       =168;
	public static final short ParamDigitalInputScaling                  =169;
	public static final short ParamOutputState                          =171;
	public static final short ParamStickyEventStatus                    =172;
	public static final short ParamAmpHardwareType                      =173;
	public static final short ParamCurrentLoopOffset                    =174;
	public static final short ParamAmpOptionsConfig                     =175;
	public static final short ParamMotorPhaseAngle                      =176;
	public static final short ParamMicroStepIncrementRate               =177;
	public static final short ParamPhaseMode                            =178;
	public static final short ParamAnalogEncScale                       =179;
	public static final short ParamResolverPhaseAngle                   =180;
	public static final short ParamHomingAdjustment                     =181;
	public static final short ParamPWMInputFrequency                    =182;
	public static final short ParamSystemTime                           =183;
	public static final short ParamSoftLimitPositive                    =184;
	public static final short ParamSoftLimitNegative                    =185;
	public static final short ParamPositionFollowingErrorLimit          =186;
	public static final short ParamPositionFollowingWarningLimit        =187;
	public static final short ParamPositionTrackingWindow               =188;
	public static final short ParamPositionTrackingWindowTime           =189;
	public static final short ParamSoftLimitDecelRate                   =190;
	public static final short ParamHomeCurrentDelayTime                 =191;
	/**
	 * 192 through 207 form an unbroken run of sixteen ids covering CAN node, homing and trajectory
	 * settings.
	 */
	public static final short ParamCanNodeId                            =192;
	public static final short ParamCanNodeIdConfig                      =193;
	public static final short ParamHomeConfig                           =194;
	public static final short ParamHomeVelocityFast                     =195;
	public static final short ParamHomeVelocitySlow                     =196;
	public static final short ParamHomeAccelDecel                       =197;
	public static final short ParamHomeOffset                           =198;
	public static final short ParamHomeCurrent                          =199;
	public static final short ParamTrajectoryConfig                     =200;
	public static final short ParamTrajectoryStatus                     =201;
	public static final short ParamTrajectoryPosition                   =202;
	public static final short ParamTrajectoryMaxVelocity                =203;
	public static final short ParamTrajectoryMaxAccel                   =204;
	public static final short ParamTrajectoryMaxDecel                   =205;
	public static final short ParamTrajectoryMaxJerk                    =206;
	public static final short ParamTrajectoryAbortDecel                 =207;

	/**
	 * Input pins 9 to 16 continue in a second block: pin n has id 199 + n, so pin 9 gives 208. A
	 * single offset cannot produce every input pin id. Pin 8 is 127 but pin 9 is 208, so code that
	 * computes a pin id must choose the block by pin number first.
	 */
	public static final short ParamProgramInputPin9                     =208;
	public static final short ParamProgramInputPin10                    =209;
	public static final short ParamProgramInputPin11                    =210;
	public static final short ParamProgramInputPin12                    =211;
	public static final short ParamProgramInputPin13                    =212;
	public static final short ParamProgramInputPin14                    =213;
	public static final short ParamProgramInputPin15                    =214;
	public static final short ParamProgramInputPin16                    =215;
	/**
	 * 222 through 224 and 226 have no constant, so ParamRegenResistorModelNumber at 225 and
	 * ParamPLoopOutputScaler at 227 stand apart from the other regen ids.
	 */
	public static final short ParamRegenResistance                      =216;
	public static final short ParamRegenContinuousPower                 =217;
	public static final short ParamRegenPeakPower                       =218;
	public static final short ParamRegenPeakTime                        =219;
	public static final short ParamRegenTurnOnVoltage                   =220;
	public static final short ParamRegenTurnOffVoltage                  =221;
	public static final short ParamRegenResistorModelNumber             =225;
	public static final short ParamPLoopOutputScaler                    =227;
	public static final short ParamPhaseInitCurrent                     =228;
	public static final short ParamPhaseInitTime                        =229;
	public static final short ParamStepperMaxVelAdjustment              =230;
	public static final short ParamStepperProportionalGain              =231;
	public static final short ParamUstepHoldingCurrent                  =232;
	public static final short ParamUstepRunToHoldTime                   =233;
	public static final short ParamDetentScaling                        =234;
	public static final short ParamDampingScaling                       =235;
	public static final short ParamDampingFilter                        =236;
	public static final short ParamVoltageModeTimeDelay                 =237;
	public static final short ParamStepperConfigStatus                  =238;
	/**
	 * Debounce times for pins 1 to 16 take one unbroken block: pin n has id 239 + n, so pin 1
	 * gives 240 and pin 16 gives 255. The distance from a pin's input id to its debounce id is not
	 * constant. Pin 1 goes from 120 to 240, a distance of 120, and pin 9 goes from 208 to 248, a
	 * distance of 40.
	 */
	public static final short ParamProgramInput1DebounceTime            =240;
	public static final short ParamProgramInput2DebounceTime            =241;
	public static final short ParamProgramInput3DebounceTime            =242;
	public static final short ParamProgramInput4DebounceTime            =243;
	public static final short ParamProgramInput5DebounceTime            =244;
	public static final short ParamProgramInput6DebounceTime            =245;
	public static final short ParamProgramInput7DebounceTime            =246;
	public static final short ParamProgramInput8DebounceTime            =247;
	public static final short ParamProgramInput9DebounceTime            =248;
	public static final short ParamProgramInput10DebounceTime           =249;
	public static final short ParamProgramInput11DebounceTime           =250;
	public static final short ParamProgramInput12DebounceTime           =251;
	public static final short ParamProgramInput13DebounceTime           =252;
	public static final short ParamProgramInput14DebounceTime           =253;
	public static final short ParamProgramInput15DebounceTime           =254;
	public static final short ParamProgramInput16DebounceTime           =255;
	/**
	 * From here on, ids exceed 255 and need more than one byte. The short type holds values up to
	 * 32767, so every id in this class fits.
	 */
	public static final short ParamCANopenLimitMask                     =256;
	public static final short ParamCanAddressSwitchState                =257;
	public static final short ParamCANnetworkStatus                     =258;
	public static final short ParamCANaddressInputMap                   =259;
	public static final short ParamForcedPhaseInit                      =260;
	public static final short ParamCammingConfig                        =261;
	public static final short ParamCammingForwardDelay                  =262;
	public static final short ParamCammingReverseDelay                  =263;
	public static final short ParamSendPDO                              =264;
	public static final short ParamCammingVelocity                      =265;
	public static final short ParamExtendedFirmwareVersion              =267;
	public static final short ParamCANOpenHeartBeatTime                 =268;
	public static final short ParamCANOpenNodeGuardingTime              =269;
	public static final short ParamCANOpenNodeGuardLifeTimeFactor       =270;
	public static final short ParamRegistrationOffsetForPulseDirection  =271;
	/**
	 * 272, 273, 275, 277, 284, 286, 288 and 290 are left without a constant in this stretch.
	 */
	public static final short ParamPassiveLoadEncPosition               =274;
	public static final short ParamVelocityViDrain                      =276;
	public static final short ParamCanQuickStopCode                     =278;
	public static final short ParamCanShutdownCode                      =279;
	public static final short ParamCanDisableCode                       =280;
	public static final short ParamCanHaltCode                          =281;
	public static final short ParamAmpScalingConfig                     =282;
	public static final short ParamTrjEndVelocity                       =283;
	public static final short ParamEncErrorFilterCfg                    =285;
	public static final short ParamIPaddress                            =287;
	public static final short ParamCanBusConfig                         =289;
	public static final short ParamPositionWrapMotorEncoder             =291;
	public static final short ParamPositionWrapPositionEncoder          =292;
	public static final short ParamMacroEncoderCaptureConfig            =293;
	public static final short ParamFpgaVersion                          =294;
	public static final short ParamGainSchedulingConfig                 =295;
	public static final short ParamGainSchedulingKeyParameter           =296;
	public static final short ParamHwOptions                            =297;
	public static final short ParamMotorEncoderOptions                  =298;
	public static final short ParamLoadEncoderOptions                   =299;
	public static final short ParamBootVersion                          =300;
	public static final short ParamAnalogInputFilter                    =301;
	public static final short ParamMtrEncoderStaus                      =302;
	public static final short ParamPosEncoderStaus                      =303;
	/**
	 * 304 through 307 have no constant, so ParamAnalogOutConfig at 308 follows
	 * ParamPosEncoderStaus at 303.
	 */
	public static final short ParamAnalogOutConfig                      =308;
	public static final short ParamAnalogOutValue                       =309;
	public static final short Param2ndAnalogRefInput                    =310;
	public static final short Param2ndAnalogOffset                      =311;
	public static final short Param2ndAnalogCalibration                 =312;
	public static final short ParamSafetyStatus                         =313;
	public static final short ParamMtrOverTempReading                   =314;
	public static final short ParamMtrOverTempLimit                     =315;
	public static final short ParamMinPWMPulseWidth                     =316;
	public static final short ParamMaxPWMPulseWidth                     =317;
	public static final short ParamEncCorrTableConfig                   =318;

	/**
	 * A gap from 319 to 335 separates ParamEncCorrTableConfig at 318 from this group, which starts
	 * at 336.
	 */
	public static final short ParamVloopOutFilter2                      =336;
	public static final short ParamVloopOutFilter3                      =337;
	public static final short ParamIloopCmdFilter1                      =338;
	public static final short ParamIloopCmdFilter2                      =339;
	public static final short ParamControlLoopConfig                    =340;
	public static final short ParamPosKi                                =341;
	public static final short ParamPosKd                                =342;
	public static final short ParamVelCmdff                             =343;
	public static final short ParamPiDrain                              =344;
	public static final short ParamIOOptions                            =346;
	public static final short ParamBrakeEnableDelayTime                 =347;
	public static final short ParamExtended32IOLineState                =348;
	public static final short ParamDigitalInputPullups32                =350;

	/**
	 * Input pins 17 to 26 form a third block: pin n has id 335 + n, so pin 17 gives 352 and pin 26
	 * gives 361. 362 through 367 have no constant.
	 */
	public static final short ParamProgramInputPin17                    =352;
	public static final short ParamProgramInputPin18                    =353;
	public static final short ParamProgramInputPin19                    =354;
	public static final short ParamProgramInputPin20                    =355;
	public static final short ParamProgramInputPin21                    =356;
	public static final short ParamProgramInputPin22                    =357;
	public static final short ParamProgramInputPin23                    =358;
	public static final short ParamProgramInputPin24                    =359;
	public static final short ParamProgramInputPin25                    =360;
	public static final short ParamProgramInputPin26                    =361;

	/**
	 * Debounce times for pins 17 to 26 use debounce id = 351 + n. Here the debounce id is the
	 * input id plus 16 (352 to 368), unlike pins 1 to 8 (plus 120) and pins 9 to 16 (plus 40).
	 */
	public static final short ParamProgramInput17DebounceTime           =368;
	public static final short ParamProgramInput18DebounceTime           =369;
	public static final short ParamProgramInput19DebounceTime           =370;
	public static final short ParamProgramInput20DebounceTime           =371;
	public static final short ParamProgramInput21DebounceTime           =372;
	public static final short ParamProgramInput22DebounceTime           =373;
	public static final short ParamProgramInput23DebounceTime           =374;
	public static final short ParamProgramInput24DebounceTime           =375;
	public static final short ParamProgramInput25DebounceTime           =376;
	public static final short ParamProgramInput26DebounceTime           =377;
	/**
	 * 378 through 383, 387 and 389 through 395 have no constant, so the ids in this group are
	 * spread rather than consecutive.
	 */
	public static final short ParamUVConfig                             =384;
	public static final short ParamCommandedU                           =385;
	public static final short ParamCommandedV                           =386;
	public static final short ParamInputShapingFilter                   =388;
	public static final short ParamIoExtension                          =396;
	public static final short ParamEncoderSinOffset                     =399;
	public static final short ParamEncoderCosOffset                     =400;
	public static final short ParamEncoderCosScalingFactor              =401;
	public static final short ParamMotorEncCalibration                  =402;
	public static final short ParamPosEncCalibration                    =403;
	public static final short ParamTrajAbortJerk                        =405;
	public static final short ParamCrossCouplePp                        =407;
	public static final short ParamCrossCouplePi                        =408;
	public static final short ParamCrossCouplePd                        =409;
	public static final short ParamStienhartConstants                   =410;
	public static final short ParamMtrWireChkCurrent                    =413;

	/**
	 * Output pins 9 to 12 sit far from pins 1 to 8. Pin n has id 407 + n, so pin 9 gives 416 and
	 * pin 12 gives 419, while pins 1 to 8 use 112 through 119.
	 */
	public static final short ParamProgramOutputPin9                    =416;
	public static final short ParamProgramOutputPin10                   =417;
	public static final short ParamProgramOutputPin11                   =418;
	public static final short ParamProgramOutputPin12                   =419;
	/**
	 * 420 through 423 have no constant, so these two down-shift ids start at 424.
	 */
	public static final short ParamMotorEncoderDownShift                =424;
	public static final short ParamLoadEncoderDownShift                 =425;
	
	/**
	 * 426 and 427 are the highest parameter ids in this class. The different spacing around the
	 * equals sign on the next line does not affect the value.
	 */
	public static final short ParamFanOnTemp                =426;
	public static final short ParamMaxFanSpeed              = 427;
//local data identifiers
    public static final short LocalDataStartingId                 = 0x1000;
    /**
     * 0x1000 is 4096 and 0x1fff is 8191. Every Local id below lies between them, from 0x1000 up to
     * 0x1029 (4137), so a value can be sorted into the local-data range by comparing it against
     * these two constants. No cast is needed on 0x1fff because an int constant that fits in a
     * short narrows to short implicitly.
     */
    public static final short LocalDataEndingId                   = 0x1fff;
    /**
     * Has the same value as LocalDataStartingId, so both names stand for 4096 and can't both
     * appear as case labels in one switch.
     */
    public static final short LocalWaitOnInputPinNumber           = 0x1000;
    /**
     * The (short) cast keeps the value unchanged, because 0x1001 (4097) and every later Local
     * value fit within the short range. The casts have the same effect as the implicit narrowing
     * used on the two range bounds.
     */
    public static final short LocalWaitOnInputState               = (short)0x1001;
    public static final short LocalWaitOnInputTrigger             = (short)0x1002;
    public static final short LocalWaitMoveDone                   = (short)0x1003;
    public static final short LocalSetOutputPinNumber             = (short)0x1004;
    public static final short LocalSetOutputPinState              = (short)0x1005;
    public static final short LocalWaitDelayTime                  = (short)0x1006;
    public static final short LocalUseTimeOut                     = (short)0x1007;
    public static final short LocalContinue                       = (short)0x1008;
    public static final short LocalNumBcdInputs                   = (short)0x1009;
    public static final short LocalStartingBcdInput               = (short)0x100a;
    public static final short LocalGoCmdInput                     = (short)0x100b;
    public static final short LocalGoCmdTrigger                   = (short)0x100c;
    /**
     * 0x100d has no constant, so LocalGoCmdActive at 0x100e follows LocalGoCmdTrigger at 0x100c.
     */
    public static final short LocalGoCmdActive                    = (short)0x100e;
    public static final short LocalIndexName                      = (short)0x100f;
    public static final short LocalWaitEventBitMask               = (short)0x1010;
    public static final short LocalWaitEventLogic                 = (short)0x1011;
    public static final short LocalVelocityMoveConfig             = (short)0x1012;
    public static final short LocalPriorityCmdInput               = (short)0x1013;
    public static final short LocalPriorityCmdActive              = (short)0x1014;
    public static final short LocalPriorityCmdTrigger             = (short)0x1015;
    public static final short LocalIsStepper                      = (short)0x1016;
    public static final short LocalSequnceRegisterNumber          = (short)0x1017;
    public static final short LocalGoRegisterNumber               = (short)0x1018;
    public static final short LocalStepperProportionalGain        = (short)0x1019;
    public static final short LocalMaxStepRate                    = (short)0x101a;
    public static final short LocalLowSpeedVel                    = (short)0x101b;
    public static final short LocalHighSpeedVel                   = (short)0x101c;
    /**
     * 0x101d through 0x1021 run without a gap. Each of the five names is its own id within the
     * local-data range.
     */
    public static final short LocalOperand1                       = (short)0x101d;
    public static final short LocalOperand2                       = (short)0x101e;
    public static final short LocalOperator                       = (short)0x101f;
    public static final short LocalResult                         = (short)0x1020;
    public static final short LocalRemainder                      = (short)0x1021;
    public static final short LocalSequence                       = (short)0x1022;
    public static final short LocalSetValue                		  = (short)0x1023;
    public static final short LocalUseSet                         = (short)0x1024;
    public static final short LocalParam                          = (short)0x1025;
    public static final short LocalInputPulses                    = (short)0x1026;
    public static final short LocalOutputPulses                   = (short)0x1027;
    public static final short LocalStep                           = (short)0x1028;
    /**
     * 0x1029 (4137) is the highest Local id here. The values 0x102a through 0x1fff, 4054 in all,
     * are inside the local-data range but have no constant.
     */
    public static final short LocalUseImmediateGo                 = (short)0x1029;
    /**
     * Network types are int, unlike the short ids around them. The values 0 and 1 differ only in
     * bit 0, which NETWORK_TYPE_MASK isolates.
     */
    public static final int NETWORK_TYPE_CAN                    = 0;
    public static final int NETWORK_TYPE_DEVNET                 = 1;
    /**
     * The data-type codes are consecutive from 0 to 5, with no two equal. Only the short and int
     * codes carry a byte size in their comments: 2 bytes for short and 4 for int.
     */
    public static final short AMP_DATA_TYPE_SHORT                 = 0;   // 2 bytes.
    public static final short AMP_DATA_TYPE_INT                   = 1;   // 4 bytes.
    public static final short AMP_DATA_TYPE_STRING                = 2;
	public static final short AMP_DATA_TYPE_OUTPUT_PIN			  = 3;
	public static final short AMP_DATA_TYPE_FILTER				  = 4;
	public static final short AMP_DATA_TYPE_BOOL				  = 5;

    /**
     * Keeps only bit 0 of a value. For example, 3 & NETWORK_TYPE_MASK gives 1, which equals
     * NETWORK_TYPE_DEVNET, and 2 & NETWORK_TYPE_MASK gives 0, which equals NETWORK_TYPE_CAN. Java
     * promotes both operands of & to int, so the result compares directly with the int
     * network-type constants.
     */
    public static final short NETWORK_TYPE_MASK                   = (short)0x0001;       //mask to test network type
	/**
	 * Both image names are bare file names with no directory part, so each is found relative to
	 * wherever the code that loads it looks.
	 */
	public static final String LED_OFF_GIF = "ledoff.gif";
	/**
	 * TAB and COMMA_SEPARATOR are one-character strings, so they can be joined with other strings
	 * or passed to String.split. A single tab or comma contains no regular-expression special
	 * character, so split treats each literally.
	 */
	public static final String TAB = "\t";
	public static final String COMMA_SEPARATOR = ",";
	public static final String LED_RED_GIF = "ledred.gif";
	/**
	 * Set to 1, so each unit step of a scroll bar that uses this value moves by one unit.
	 */
	public static final int SCROLL_BAR_UNIT_INCREMENT = 1;
	/**
	 * 0x1A is 26, a control character with no printed form. The int constant fits in a char, so it
	 * is assigned without a cast.
	 */
	public static final char CONTROL_Z = 0x1A;
	/**
	 * Held as the text "1000" rather than a number. Any numeric comparison or arithmetic needs a
	 * parse such as Integer.parseInt first.
	 */
	public static final String DEBOUNCE_TIME_ONE_SECOND = "1000";
	/**
	 * The leading space lets the string be appended straight after other text, such as a title,
	 * without adding a separator.
	 */
	public static final String SOFTWARE_VERSION_STRING = " V8.0";
	/**
	 * 0x800 is 2048 in decimal. This number and SOFTWARE_VERSION_STRING are separate literals, and
	 * neither is computed from the other, so changing one leaves the other as it was.
	 */
	public static final short CURRENT_SOFTWARE_VERSION                  = 0x800;
	/**
	 * An int with no unit stated in this class. 1500 is passed as is to whatever reads it.
	 */
	public static final int PROGRESS_BAR_DISPLAY_TIME = 1500;
}
