package com.peltetro.util;

/**
 * Holds only static ID numbers. The Param IDs are written partly in decimal and partly in hex but
 * share one number space, so compare them by value. The numbering has gaps, such as 5, 6 and 8 to
 * 11, that no constant here names.
 */
public class AmplifierConstants {
	/**
	 * The string starts with a space, so it can follow other text without an added separator.
	 */
	public static final String SOFTWARE_VERSION_STRING = " V8.1 Beta 29";
	/**
	 * This number and the string above are set separately; neither is computed from the other.
	 */
	public static final short CURRENT_SOFTWARE_VERSION = 2049;


	//Parameter ID's for all of the parameters we know....
	public static final short ParamCurrentCp = 0;
	public static final short ParamCurrentCi = 1;
	public static final short ParamCurrentLoopProgrammedValue = 2;
	public static final short ParamCurrentActualU = 3;
	public static final short ParamCurrentActualV = 4;
	public static final short ParamCurrentCd = 7;
	/**
	 * 0x000C is 12, 0x0014 is 20 and 0x0015 is 21, so these follow 7 in ascending order despite
	 * the change of base.
	 */
	public static final short ParamCurrentReadQaxis = 0x000C;
	public static final short ParamPWMOut = 0x0014;
	public static final short ParamCommandedMotorCurrent = 0x0015;
	public static final short ParamActualPosition = 23;
	public static final short ParamActualVelocity = 24;
	public static final short ParamAnalogInputScale = 25;
	public static final short ParamAnalogInputOffset = 26;
	/**
	 * 0x001B is 27 and 0x001C is 28, filling the space between 26 above and 29 below.
	 */
	public static final short ParamAnalogEncoderSineInput = 0x001B;
	public static final short ParamAnalogEncoderCosineInput = 0x001C;
	public static final short ParamAnalogRefInput = 29;
	public static final short ParamHighVoltageAtoDReading = 30;
	public static final short ParamAmplifierTemperature = 32;
	public static final short ParamCurrentIPeak = 33;
	public static final short ParamCurrentIContinuous = 34;
	public static final short ParamCurrentIPeakTime = 35;
	public static final short ParamAmpStateDesired = 36;
	/**
	 * 0x0026 is 38 and 0x0027 is 39, sitting between 36 and 40.
	 */
	public static final short ParamAnalogInputDeadband = 0x0026;
	public static final short ParamVelocityVp = 0x0027;
	public static final short ParamVelocityVi = 40;
	public static final short ParamVelocityLoopError = 42;
	public static final short ParamCommandedVelocity = 44;
	public static final short ParamLimitedPosition = 45;
	public static final short ParamVelocityLoopProgrammedValue = 47;
	/**
	 * 0x0030 is 48, between 47 and 49.
	 */
	public static final short ParamPositionPp = 0x0030;
	public static final short ParamVelocityGainsScalor = 49;
	public static final short ParamMotorActualPosition = 50;
	public static final short ParamPositionVff = 51;
	public static final short ParamPositionAff = 52;
	public static final short ParamPositionLoopError = 53;
	public static final short ParamVelocityLoopMaxAccel = 54;
	public static final short ParamVelocityLoopMaxDecel = 55;
	/**
	 * 0x0039 is 57, between 55 and 58.
	 */
	public static final short ParamVelocityStopRate = 0x0039;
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
	/**
	 * Deprecated but still defined, so existing references compile and keep ID 81. Giving 81 to a
	 * different constant would make those references address that other parameter.
	 */
	@Deprecated
	public static final short ParamMotorBackEmfConst = 81;
	public static final short ParamMotorHallWiring = 82;
	public static final short ParamBrakeDelayTime = 83;
	public static final short ParamPwmBrakeResponseTime = 84;
	public static final short ParamBrakeActivationVelocity = 85;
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
	 * Output pins 1 to 8 are consecutive, pin n = 111 + n. Pin 8 is 119 and input pin 1 follows
	 * directly at 120.
	 */
	public static final short ParamProgramOutputPin1 = 112;
	public static final short ParamProgramOutputPin2 = 113;
	public static final short ParamProgramOutputPin3 = 114;
	public static final short ParamProgramOutputPin4 = 115;
	public static final short ParamProgramOutputPin5 = 116;
	public static final short ParamProgramOutputPin6 = 117;
	public static final short ParamProgramOutputPin7 = 118;
	public static final short ParamProgramOutputPin8 = 119;
	/**
	 * Input pins 1 to 8 are consecutive, pin n = 119 + n. Pin 9 does not follow at 128, which is
	 * ParamAmpModelNumber, but starts a new block at 208.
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
	/**
	 * Deprecated like 81 above. It still holds 147 between ParamAmpName at 146 and
	 * ParamFirmwareVersion at 148.
	 */
	@Deprecated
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
	public static final short ParamHomingAdjustment = 181;
	public static final short ParamPWMInputFrequency = 182;
	public static final short ParamSystemTime = 183;
	public static final short ParamSoftLimitPositive = 184;
	public static final short ParamSoftLimitNegative = 185;
	public static final short ParamPositionFollowingErrorLimit = 186;
	public static final short ParamPositionFollowingWarningLimit = 187;
	public static final short ParamPositionTrackingWindow = 188;
	public static final short ParamPositionTrackingWindowTime = 189;
	public static final short ParamSoftLimitDecelRate = 190;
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
	 * 0x00D0 is 208. Pins 9 to 16 run 208 to 215, so pin n = 199 + n within this block.
	 */
	public static final short ParamProgramInputPin9 = 0x00D0;
	public static final short ParamProgramInputPin10 = 209;
	public static final short ParamProgramInputPin11 = 210;
	public static final short ParamProgramInputPin12 = 211;
	public static final short ParamProgramInputPin13 = 212;
	public static final short ParamProgramInputPin14 = 213;
	public static final short ParamProgramInputPin15 = 214;
	public static final short ParamProgramInputPin16 = 215;
	public static final short ParamRegenResistance = 216;
	public static final short ParamRegenContinuousPower = 217;
	public static final short ParamRegenPeakPower = 218;
	public static final short ParamRegenPeakTime = 219;
	public static final short ParamRegenTurnOnVoltage = 220;
	public static final short ParamRegenTurnOffVoltage = 221;
	public static final short ParamRegenResistorModelNumber = 225;
	/**
	 * 0x00E3 is 227, after 225 above and before 228 below.
	 */
	public static final short ParamPLoopOutputScaler = 0x00E3;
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
	 * Debounce IDs for pins 1 to 16 are the consecutive block 240 to 255, so pin n maps to 239 +
	 * n. Pin 16 is 255, and 256 is already taken by the next constant.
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
	public static final short ParamProgramInput15DebounceTime = 254;
	public static final short ParamProgramInput16DebounceTime = 255;
	public static final short ParamCANopenLimitMask = 256;
	public static final short ParamCanAddressSwitchState = 257;
	public static final short ParamCANnetworkStatus = 258;
	public static final short ParamCANaddressInputMap = 259;
	public static final short ParamForcedPhaseInit = 260;
	public static final short ParamCammingConfig = 261;
	public static final short ParamCammingForwardDelay = 262;
	public static final short ParamCammingReverseDelay = 263;
	public static final short ParamSendPDO = 264;
	public static final short ParamCammingVelocity = 265;
	/**
	 * 0x010B is 267, after 265 above and before 268 below.
	 */
	public static final short ParamExtendedFirmwareVersion = 0x010B;
	public static final short ParamCANOpenHeartBeatTime = 268;
	public static final short ParamCANOpenNodeGuardingTime = 269;
	public static final short ParamCANOpenNodeGuardLifeTimeFactor = 270;
	public static final short ParamRegistrationOffsetForPulseDirection = 271;
	public static final short ParamPassiveLoadEncPosition = 274;
	public static final short ParamVelocityViDrain = 276;
	public static final short ParamMacroNetworkSettings = 278;
	public static final short ParamCanQuickStopCode = 0x0116;
	public static final short ParamCanShutdownCode = 279;
	public static final short ParamCanDisableCode = 280;
	/**
	 * 0x0119 is 281, one above the decimal 280 before it.
	 */
	public static final short ParamCanHaltCode = 0x0119;
	public static final short ParamAmpScalingConfig = 282;
	public static final short ParamTrjEndVelocity = 283;
	public static final short ParamEncErrorFilterCfg = 285;
	public static final short ParamIPaddress = 287;
	public static final short ParamCanBusConfig = 289;
	public static final short ParamPositionWrapMotorEncoder = 291;
	public static final short ParamPositionWrapPositionEncoder = 292;
	public static final short ParamMacroEncoderCaptureConfig = 293;
	public static final short ParamFpgaVersion = 294;
	public static final short ParamGainSchedulingConfig = 295;
	public static final short ParamGainSchedulingKeyParameter = 296;
	public static final short ParamHwOptions = 297;
	public static final short ParamMotorEncoderOptions = 298;
	public static final short ParamLoadEncoderOptions = 299;
	public static final short ParamBootVersion = 300;
	public static final short ParamAnalogInputFilter = 301;
	public static final short ParamMtrEncoderStatus = 302;
	public static final short ParamPosEncoderStatus = 303;
	public static final short ParamAnalogOutConfig = 0x0134;
	public static final short ParamAnalogOutValue = 0x0135;
	/**
	 * From here the listing leaves numeric order. 0x0130 and 0x0131 (304 and 305) come after
	 * 0x0134 and 0x0135 (308 and 309), so finding a free ID means checking values, not the
	 * position in the file.
	 */
	public static final short ParamRMSCurrentCalculationPeriod = 0x0130;
	public static final short ParamRMSCurrentOverPeriod = 0x0131;
	public static final short Param2ndAnalogRefInput = 0x0136;
	public static final short Param2ndAnalogOffset = 0x0137;
	public static final short Param2ndAnalogCalibration = 0x0138;
	public static final short ParamSafetyStatus = 0x0139;
	public static final short ParamMtrOverTempReading = 0x013A;
	public static final short ParamMtrOverTempLimit = 0x013B;
	public static final short ParamMinPWMPulseWidth = 0x013C;
	public static final short ParamMaxPWMPulseWidth = 0x013D;
	public static final short ParamEncCorrTableConfig = 0x013E;
	public static final short ParamPWMInputDeadband = 0x013F;
	public static final short ParamDSPCompatibility = 0x0142;
	public static final short ParamWatchdogTimeout = 0x0143;
	public static final short ParamModeOptions = 0x0145;
	public static final short ParamD2AConverterCalibrationOffset = 0x0146;
	public static final short ParamD2AConverterCalibrationScaling = 0x0147;
	public static final short ParamMotorToLoadRatioNumerator = 0x0148;
	public static final short ParamMotorToLoadRatioDenominator = 0x0149;
	public static final short ParamSupportedNetworks = 0x014B;
	public static final short ParamEncoderSimulatedOutputCounts = 0x014C;
	public static final short ParamVloopOutFilter2 = 0x0150;
	public static final short ParamVloopOutFilter3 = 0x0151;
	public static final short ParamIloopCmdFilter1 = 0x0152;
	public static final short ParamIloopCmdFilter2 = 0x0153;
	public static final short ParamControlLoopConfig = 0x0154;
	public static final short ParamPosKi = 0x0155;
	public static final short ParamPosKd = 0x0156;
	public static final short ParamVelCmdff = 0x0157;
	public static final short ParamPiDrain = 0x0158;
	public static final short ParamIOOptions = 0x015A;
	public static final short ParamBrakeEnableDelayTime = 0x015B;
	public static final short ParamExtended32IOLineState = 0x015C;
	public static final short ParamDigitalInputPullups32 = 0x015E;
	/**
	 * Input pins 17 to 26 take 0x0160 to 0x0169, which is 352 to 361. Together with 120 to 127 for
	 * pins 1 to 8 and 208 to 215 for pins 9 to 16, that makes three blocks with three different
	 * bases, so no single offset turns a pin number into its ID.
	 */
	public static final short ParamProgramInputPin17 = 0x0160;
	public static final short ParamProgramInputPin18 = 0x0161;
	public static final short ParamProgramInputPin19 = 0x0162;
	public static final short ParamProgramInputPin20 = 0x0163;
	public static final short ParamProgramInputPin21 = 0x0164;
	public static final short ParamProgramInputPin22 = 0x0165;
	public static final short ParamProgramInputPin23 = 0x0166;
	public static final short ParamProgramInputPin24 = 0x0167;
	public static final short ParamProgramInputPin25 = 0x0168;
	public static final short ParamProgramInputPin26 = 0x0169;
	/**
	 * For pins 17 to 26 the debounce ID is the pin ID plus 0x10, so pin 17 is 0x0160 and its
	 * debounce is 0x0170. Pins 1 to 16 have no fixed distance between pin and debounce IDs.
	 */
	public static final short ParamProgramInput17DebounceTime = 0x0170;
	public static final short ParamProgramInput18DebounceTime = 0x0171;
	public static final short ParamProgramInput19DebounceTime = 0x0172;
	public static final short ParamProgramInput20DebounceTime = 0x0173;
	public static final short ParamProgramInput21DebounceTime = 0x0174;
	public static final short ParamProgramInput22DebounceTime = 0x0175;
	public static final short ParamProgramInput23DebounceTime = 0x0176;
	public static final short ParamProgramInput24DebounceTime = 0x0177;
	public static final short ParamProgramInput25DebounceTime = 0x0178;
	public static final short ParamProgramInput26DebounceTime = 0x0179;
	public static final short ParamUVConfig = 0x0180;
	public static final short ParamCommandedU = 0x0181;
	public static final short ParamCommandedV = 0x0182;
	public static final short ParamInputShapingFilter = 0x0184;
	public static final short ParamOutputCompareConfiguration = 0x0185;
	public static final short ParamOutputCompareStatus = 0x0186;
	public static final short ParamOutputCompareValue0 = 0x0187;
	public static final short ParamOutputCompareValue1 = 0x0188;
	public static final short ParamOutputCompareIncrement = 0x0189;
	public static final short ParamOutputComparePulsePeriod = 0x018A;
	public static final short ParamIoExtension = 0x018C;
	public static final short ParamEncoderSinOffset = 0x018F;
	public static final short ParamEncoderCosOffset = 0x0190;
	public static final short ParamEncoderCosScalingFactor = 0x0191;
	public static final short ParamMotorEncCalibration = 0x0192;
	public static final short ParamPosEncCalibration = 0x0193;
	public static final short ParamTrajAbortJerk = 0x0195;
	public static final short ParamCrossCouplePp = 0x0197;
	public static final short ParamCrossCouplePi = 0x0198;
	public static final short ParamCrossCouplePd = 0x0199;
	public static final short ParamStienhartConstants = 0x019A;
	public static final short ParamMtrWireChkCurrent = 0x019D;
	/**
	 * Output pins 9 to 12 are 0x01A0 to 0x01A3 (416 to 419), not the numbers after pin 8's 119.
	 */
	public static final short ParamProgramOutputPin9 = 0x01A0;
	public static final short ParamProgramOutputPin10 = 0x01A1;
	public static final short ParamProgramOutputPin11 = 0x01A2;
	public static final short ParamProgramOutputPin12 = 0x01A3;
	public static final short ParamMotorEncoderDownShift = 0x01A8;
	public static final short ParamLoadEncoderDownShift = 0x01A9;
	public static final short ParamFanOnTemp = 0x01AA;
	public static final short ParamMaxFanSpeed = 0x01AB;
	public static final short ParamEncoderCosineAngularOffset = 0x01AD;
	public static final short ParamIdcConfig = 0x01AE;
	public static final short ParamIdcStatus = 0x01AF;
	public static final short ParamIdcAdditionalOptions = 0x01B4;
	public static final short ParamMotorEncoderVelocityFilterConfig = 0x01B5;
	public static final short ParamLoadEncoderVelocityFilterConfig = 0x01B6;

	//Local data ID's
	public static final short LocalDataStartingId = 0x1000;
	/**
	 * The local range is 4096 to 8191, which fits a signed short (maximum 32767). Every Local
	 * constant below lies inside it. Every Param ID lies below it, the highest being 0x01B6 (438),
	 * so the two sets do not overlap.
	 */
	public static final short LocalDataEndingId = 0x1FFF;

	public static final short LocalWaitOnInputPinNumber = 0x1000;
	public static final short LocalWaitOnInputState = 0x1001;
	public static final short LocalWaitOnInputTrigger = 0x1002;
	public static final short LocalWaitMoveDone = 0x1003;
	public static final short LocalSetOutputPinNumber = 0x1004;
	public static final short LocalSetOutputPinState = 0x1005;
	public static final short LocalWaitDelayTime = 0x1006;
	public static final short LocalUseTimeOut = 0x1007;
	public static final short LocalContinue = 0x1008;
	public static final short LocalNumBcdInputs = 0x1009;
	public static final short LocalStartingBcdInput = 0x100a;
	public static final short LocalGoCmdInput = 0x100b;
	public static final short LocalGoCmdTrigger = 0x100c;
	public static final short LocalGoCmdActive = 0x100e;
	public static final short LocalIndexName = 0x100f;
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
	public static final short LocalMaxStepRate = 0x101a;
	public static final short LocalLowSpeedVel = 0x101b;
	public static final short LocalHighSpeedVel = 0x101c;
	public static final short LocalOperand1 = 0x101d;
	public static final short LocalOperand2 = 0x101e;
	public static final short LocalOperator = 0x101f;
	public static final short LocalResult = 0x1020;
	public static final short LocalRemainder = 0x1021;
	public static final short LocalSequence = 0x1022;
	public static final short LocalSetValue = 0x1023;
	public static final short LocalUseSet = 0x1024;
	public static final short LocalParam = 0x1025;
	public static final short LocalInputPulses = 0x1026;
	public static final short LocalOutputPulses = 0x1027;
	public static final short LocalStep = 0x1028;
	public static final short LocalUseImmediateGo = 0x1029;
	public static final short LocalPulsePeriod = 0x1030;
	
	/**
	 * Six short codes, 0 to 5, with no gaps and no repeats. A new type would take 6.
	 */
	public static final short AMP_DATA_TYPE_SHORT = 0, AMP_DATA_TYPE_INT = 1, AMP_DATA_TYPE_STRING = 2, AMP_DATA_TYPE_OUTPUT_PIN = 3, AMP_DATA_TYPE_FILTER = 4, AMP_DATA_TYPE_BOOL = 5;

	/**
	 * These codes are int, unlike the short IDs and data type codes above.
	 */
	public static final int NETWORK_TYPE_CAN = 0;
	public static final int NETWORK_TYPE_DEVNET = 1;
}
