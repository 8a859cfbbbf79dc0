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

    /**
     * Every field here except MIN_INTEGER_STRING and MAX_INTEGER_STRING is a compile-time
     * constant, so classes that read them compile the value in. An edit reaches those classes only
     * when they are recompiled. Masking with 1 keeps only the lowest bit, so the result is always
     * 0 or 1.
     */
    static public final short NETWORK_TYPE_MASK = 1;

    static public final String LED_OFF_GIF = "ledoff.gif";

    /**
     * TAB and TAB_SEPARATOR hold the same character but are separate fields, so changing one
     * leaves the other as it is.
     */
    static public final String TAB = "\t";

    static public final String COMMA_SEPARATOR = ",";

    static public final String LED_RED_GIF = "ledred.gif";

    static public final int SCROLL_BAR_UNIT_INCREMENT = 1;

    /**
     * Code point 26, the character typed as Ctrl+Z.
     */
    static public final char CONTROL_Z = '\u001a';

    /**
     * Kept as text, so it must be parsed before arithmetic. One second written as 1000 means the
     * unit is milliseconds.
     */
    static public final String DEBOUNCE_TIME_ONE_SECOND = "1000";

    static public final int PROGRESS_BAR_DISPLAY_TIME = 1500;

    /**
     * With SCROLL_BAR_UNIT_INCREMENT at 1, a block step moves ten unit steps.
     */
    static public final int SCROLL_BAR_BLOCK_INCREMENT = 10;

    /**
     * Built by a method call, so unlike the other fields this is not a compile-time constant and
     * is set when the class initializes. The values are "-2147483648" (11 characters) and
     * "2147483647" (10 characters). A width sized to the maximum is one character short for the
     * minimum.
     */
    static public final String MIN_INTEGER_STRING = Integer.toString(Integer.MIN_VALUE);

    static public final String MAX_INTEGER_STRING = Integer.toString(Integer.MAX_VALUE);

    /**
     * Always carriage return then line feed, whatever line separator the platform uses.
     */
    static public final String NEW_LINE = "\r\n";

    static public final String TAB_SEPARATOR = "\t";

    /**
     * Thresholds are float literals compared as decimals, so the part after the point is read as a
     * fraction. 1.5F equals 1.50 and falls between 1.49 and 1.53, and a revision written 1.10 is
     * read as 1.1, which is below 1.5. Each value is the nearest float to its literal, so 0.1F is
     * about 0.100000001. A revision parsed with Float.parseFloat from the same text compares
     * equal. A revision held as the double 0.1 compares below 0.1F once the float is widened, so
     * it fails a >= check.
     */
    @SuppressWarnings("unused")
	static public final float MIN_AEM_FOR_GURLEY_VA_CUSTOM_ENCODERS = 0.41F;

    @SuppressWarnings("unused")
	static public final float MIN_XEL_FOR_ENC_OPTIONS = 0.04F;

    static public final float MIN_XML_FOR_ENC_OPTIONS = 0.02F;

    @SuppressWarnings("unused")
	static public final float MIN_XEL_FOR_NIKON_A_FORMAT_ENCODER = 0.04F;

    @SuppressWarnings("unused")
	static public final float MIN_XEL_FOR_SMART_ENC_COMMANDS = 0.04F;

    // Low frequency analog encoders
    @SuppressWarnings("unused")
	static public final float MIN_XEL_FOR_LOW_FREQUENCY_ANALOG_ENCODER = 0.09F;

    // Biss C encoder
    @SuppressWarnings("unused")
	static public final float MIN_XEL_FOR_BISS_C_ENCODER = 0.09F;

    // Analog output on Xenus
    @SuppressWarnings("unused")
	static public final float MIN_XENUS_PLUS_FOR_ANALOG_OUTPUT = 0.1F;

    // Velocity output for analog feedback
    @SuppressWarnings("unused")
	static public final float MIN_XENUS_PLUS_FOR_ANALOG_VEL_OUT = 1.70F;

    static public final float MIN_XENUS_PLUS_FOR_ENCODER_STATUS = 0.02F;

    @SuppressWarnings("unused")
	static public final float MIN_XEL_XML_FOR_TURN_ON_ENCODERS = 0.11F;

    @SuppressWarnings("unused")
	static public final float MIN_XEL_FW_FOR_EMULATED_SERIAL_ENCODER_OUTPUT = 0.15F;

    static public final float MIN_XML_FOR_LOAD_BISS_ENC = 0.29F;

    static public final float MIN_XML_FOR_NETWORK_SYNCH = 0.24F;

    @SuppressWarnings("unused")
	static public final float MIN_XEL_FOR_ECAT_FW_DNLD = 0.97F;

    @SuppressWarnings("unused")
	static public final float MIN_XEL_FOR_ANALOG_INDX_TRACEVAR = 1.3F;

    // Hardware error logging
    @SuppressWarnings("unused")
	static public final float MIN_FPGA_FOR_ERROR_LOG = 0.21F;

    static public final float MIN_XENUS_PLUS_FOR_SOFT_DECEL = 0.17F;

    @SuppressWarnings("unused")
	static public final float MIN_XENUS_PLUS_FOR_SAFETY_CIRCUIT = 0.2F;

    @SuppressWarnings("unused")
	static public final float MIN_XEL_XML_FOR_MTR_ENC_NONE = 0.34F;

    @SuppressWarnings("unused")
	static public final float MIN_XEL_XML_FOR_POSITION_ANALOG_ENC = 0.34F;

    @SuppressWarnings("unused")
	static public final float MIN_PLUS_FOR_MACRO_ENC_CAP_CFG = 0.16F;

    @SuppressWarnings("unused")
	static public final float MIN_PLUS_FOR_CVM = 0.31F;

    @SuppressWarnings("unused")
	static public final float MIN_FPGA_FOR_SLI_ADDRESS = 1.01F;

    @SuppressWarnings("unused")
	static public final float MIN_FPGA_FOR_BRAKE_ENABLE_DELAY_TIME = 1.01F;

    @SuppressWarnings("unused")
	static public final float MIN_XML_FOR_NIKON_A_FORMAT_ENCODER = 0.1F;

    static public final float MIN_XML_FW_FOR_EMULATED_SERIAL_ENCODER_OUTPUT = 0.17F;

    @SuppressWarnings("unused")
	static public final float MIN_FPGA_FOR_PWM_DEADBAND = 2.76F;

    static public final float MIN_FPGA_FW_FOR_TRJ_UPDATE = 0.22F;

    @SuppressWarnings("unused")
	static public final float MIN_FPGA_FW_FOR_SSI_GRAY_OPTION = 0.34F;

    @SuppressWarnings("unused")
	static public final float MIN_XEL_FOR_GURLEY_VA_CUSTOM_ENCODERS = 0.41F;

    @SuppressWarnings("unused")
	static public final float MIN_FPGA_FOR_ADVANCED_FILTERS = 0.37F;

    @SuppressWarnings("unused")
	static public final float MIN_FPGA_FOR_CTRL_LOOP_CONFIG = 0.37F;

    @SuppressWarnings("unused")
	static public final float MIN_FPGA_FOR_CAN_COMM = 1.05F;

    @SuppressWarnings("unused")
	static public final float MIN_FPGA_FOR_CAMMING = 1.17F;

    @SuppressWarnings("unused")
	static public final float MIN_FPGA_FOR_UV_CONFIG = 1.19F;

    @SuppressWarnings("unused")
	static public final float MIN_FPGA_FOR_SMART_ENC_ON_LOAD = 1.24F;

    @SuppressWarnings("unused")
	static public final float MIN_FPGAFW_FOR_BATTERY_ERR_TO_WARN = 1.26F;

    @SuppressWarnings("unused")
	static public final float MIN_FPGA_FW_FOR_SIGMA_ENC = 1.28F;

    @SuppressWarnings("unused")
	static public final float MIN_FPGA_FOR_INPUT_SHAPING = 1.33F;

    @SuppressWarnings("unused")
	static public final float MIN_FPGA_FW_FOR_GAIN_SCHEDULING = 1.35F;

    @SuppressWarnings("unused")
	static public final float MIN_FPGAFW_FOR_ZERO_ENDAT = 1.44F;

    @SuppressWarnings("unused")
	static public final float MIN_FPGAFW_FOR_ENDAT_LINEAR = 1.5F;

    @SuppressWarnings("unused")
	static public final float MIN_FPGAFW_FOR_SIN_COS_CAL_PARAMS = 1.53F;

    @SuppressWarnings("unused")
	static public final float MIN_FPGA_FW_FOR_EXTENDED_JERK_VALUE = 1.53F;

    /**
     * The extended-jerk threshold is 1.53 and this one is 4.26. Firmware from 1.53 up to below
     * 4.26 passes only the extended-jerk check.
     */
    @SuppressWarnings("unused")
	static public final float MIN_FPGA_FW_FOR_MAX_JERK_VALUE = 4.26F;

    @SuppressWarnings("unused")
	static public final float MIN_FPGA_FW_FOR_OUTPUT_COUNT_DIVIDE = 1.56F;

    @SuppressWarnings("unused")
	static public final float MIN_FPGA_FW_FOR_LOAD_SMART_ENC_ = 1.52F;

    @SuppressWarnings("unused")
	static public final float MIN_FPGA_FW_FOR_CROSS_COUPLE = 1.62F;

    @SuppressWarnings("unused")
	static public final float MIN_FPGA_FW_FOR_HIPERFACE_ENC = 1.73F;

    @SuppressWarnings("unused")
	static public final float MIN_FPGA_FW_FOR_DRIVE_CONFIG = 1.68F;

    @SuppressWarnings("unused")
	static public final float MIN_FPGAFW_FOR_ABS_AND_SSI_SMART_ENC_ON_LOAD = 1.99F;

    @SuppressWarnings("unused")
	static public final float MIN_FPGAFW_FOR_DUAL_SMART_ENCODERS = 1.99F;

    @SuppressWarnings("unused")
	static public final float MIN_FPGA_FW_FOR_MTR_WIRE_CHECK = 1.77F;

    @SuppressWarnings("unused")
	static public final float MIN_FPGA_FW_FOR_ABORT_JERK = 1.54F;

    @SuppressWarnings("unused")
	static public final float MIN_FPGA_FW_FOR_HW_OPTIONS = 2.0F;

    @SuppressWarnings("unused")
	static public final float MIN_FPGA_FW_FOR_ABS_ENC_CAL = 2.0F;

    @SuppressWarnings("unused")
	static public final float MIN_FPGA_FW_FOR_ENC_BURST = 2.0F;

    @SuppressWarnings("unused")
	static public final float MIN_FPGA_FW_FOR_CLEAR_FAULT_AND_LATCH = 1.22F;

    @SuppressWarnings("unused")
	static public final float MIN_FPGA_FW_FOR_RAW_ENC_TRACE_VAR = 2.09F;

    @SuppressWarnings("unused")
	static public final float MIN_FPGA_FW_FOR_FORCE_LIMIT_REACHED = 1.32F;

    @SuppressWarnings("unused")
	static public final float MIN_FPGA_FW_FOR_ALL_INPUTS = 1.72F;

    @SuppressWarnings("unused")
	static public final float MIN_FPGA_FOR_IO_EXTENSION = 1.54F;

    @SuppressWarnings("unused")
	static public final float MIN_FPGA_FOR_OUTPUT_SYNC0 = 1.32F;

    @SuppressWarnings("unused")
	static public final float MIN_FPGA_FOR_TYPE14_ENCODER_TEMP_SENSOR = 2.11F;

    @SuppressWarnings("unused")
	static public final float MIN_FPGA_FOR_BISS_ENCODER_AT_SERVO_RATE = 2.17F;

    @SuppressWarnings("unused")
	static public final float MIN_FPGAFW_FOR_PHASE_INIT_IGNORE_LIMIT_SWITCH = 2.17F;

    @SuppressWarnings("unused")
	static public final float MIN_FPGA_FOR_ANALOG_CMD_STEPPER = 2.19F;

    @SuppressWarnings("unused")
	static public final float MIN_FPGA_FOR_ENDAT_ENCODER_READABLE = 2.23F;

    @SuppressWarnings("unused")
	static public final float MIN_FPGA_FOR_PID_IN_GAIN_SCHED = 1.74F;

    @SuppressWarnings("unused")
	static public final float MIN_FPGA_FW_FOR_STO_FAULT = 2.16F;

    @SuppressWarnings("unused")
	static public final float MIN_FPGA_FW_FOR_HI_RES_FGEN = 1.68F;

    @SuppressWarnings("unused")
	static public final float MIN_FPGA_FW_FOR_DISABLE_WITH_AC_REMOVED = 1.72F;

    @SuppressWarnings("unused")
	static public final float MIN_FPGA_FW_FOR_FREQ_ANALYSIS = 2.28F;

    @SuppressWarnings("unused")
	static public final float MIN_FPGA_FW_FOR_OPEN_LOOP = 2.35F;

    /**
     * The open-loop threshold is 2.35 and this one is 4.92. Revisions in between pass the
     * open-loop check but not this one.
     */
    @SuppressWarnings("unused")
	static public final float MIN_FPGA_FW_FOR_TRUE_OPEN_LOOP = 4.92F;

    @SuppressWarnings("unused")
	static public final float MIN_FPGA_FW_FOR_BOOT_VERSION = 2.3F;

    @SuppressWarnings("unused")
	static public final float MIN_FPGA_FW_FOR_MISUBISHI_HG_ENCODER = 2.37F;

    @SuppressWarnings("unused")
	static public final float MIN_FPGA_FW_FOR_SP4_CROSS_COUPLE = 2.34F;

    @SuppressWarnings("unused")
	static public final float MIN_FPGA_FW_FOR_ENCODER_DOWN_SHIFT = 2.43F;

    @SuppressWarnings("unused")
	static public final float MIN_FPGA_FOR_ANALOG_POS_VEL_CMD = 2.39F;

    @SuppressWarnings("unused")
	static public final float MIN_FPGA_FOR_IP_ADDRESS = 2.6F;

    @SuppressWarnings("unused")
	static public final float MIN_FPGA_FW_FOR_SANKYO_ENC = 2.06F;

    @SuppressWarnings("unused")
	static public final float MIN_FPGA_FW_FOR_SANYO_DENKI_WIRE_SAVING_INC = 2.07F;

    @SuppressWarnings("unused")
	static public final float MIN_FPGA_FW_FOR_HIWIN_WIRE_SAVING_INC = 4.01F;

    @SuppressWarnings("unused")
	static public final float MIN_FPGA_FW_FOR_VARIABLE_FAN = 2.66F;

    @SuppressWarnings("unused")
	static public final float MIN_FW_REV_SUPPORTING_NSK_PM_MOTORS = 2.86F;

    @SuppressWarnings("unused")
	static public final float MIN_FPGA_FOR_ENC_CORRECTION_TABLE = 2.24F;

    @SuppressWarnings("unused")
	static public final float MIN_FPGA_FOR_PHASE_ADV_IN_GAIN_SCHED = 2.8F;

    @SuppressWarnings("unused")
	static public final float MIN_FPGA_FOR_DRIVE_CFG_V2 = 2.38F;

    @SuppressWarnings("unused")
	static public final float MIN_FPGAFW_FOR_ANALOG_CMD_STEPPER = 2.38F;

    @SuppressWarnings("unused")
	static public final float MIN_FPGA_FW_FOR_MX3_CROSS_COUPLE = 3.02F;

    @SuppressWarnings("unused")
	static public final float MIN_FPGAFW_FOR_PWM_DIGITAL_INPUT_CAPABLE = 1.54F;

    static public final float MIN_FPGA_FW_FOR_SSI_ERR_BITS = 2.9F;

    @SuppressWarnings("unused")
	static public final float MIN_FPGA_FOR_SLAVE_DESIRED_STATE = 3.02F;

    @SuppressWarnings("unused")
	static public final float MIN_FPGA_FW_ENC_ERROR_FILTER_CFG = 4.1F;

    @SuppressWarnings("unused")
	static public final float MIN_FPGA_FW_FOR_TAMAGAWA_TS5643_FEEDBACK = 4.27F;

    @SuppressWarnings("unused")
	static public final float MIN_FPGA_FW_FOR_STO_STATUS_OUTPUT = 3.12F;

    @SuppressWarnings("unused")
	static public final float MIN_FPGA_FW_FOR_HIPERFACE_TO_READ_DATA_ONLY_ONCE = 4.36F;

    @SuppressWarnings("unused")
	static public final float MIN_FPGA_FW_FOR_TERTIARY_ENCODER = 4.12F;

    @SuppressWarnings("unused")
	static public final float MIN_FPGA_FW_FOR_ANALOG_POT_FEEDBACK = 2.62F;

    @SuppressWarnings("unused")
	static public final float MIN_FPGA_FW_FOR_RESOLVER_CONVERTER_BOARD = 4.49F;

    @SuppressWarnings("unused")
	static public final float MIN_FPGA_FW_FOR_COPLEY_SERIAL_DSL = 4.52F;

    @SuppressWarnings("unused")
	static public final float MIN_FPGA_FW_FOR_12BIT_ANALOG_ENCODER_SHIFT = 1.61F;

    /**
     * The 12-bit shift is gated at 1.61 and this one at 4.08. Revisions between them pass only the
     * 12-bit check.
     */
    @SuppressWarnings("unused")
	static public final float MIN_FPGA_FW_FOR_14BIT_ANALOG_ENCODER_SHIFT = 4.08F;

    @SuppressWarnings("unused")
	static public final float MIN_FPGA_FW_FOR_12BIT_HIPERFACE_ENCODER_SHIFT = 2.98F;

    @SuppressWarnings("unused")
	static public final float MIN_FPGA_FW_FOR_14BIT_HIPERFACE_ENDAT_ENCODER_SHIFT = 4.59F;

    @SuppressWarnings("unused")
	static public final float MIN_FPGA_FW_FOR_DIFF_VS_SINGLE_ENDED_INPUT = 4.56F;

    @SuppressWarnings("unused")
    static public final float MIN_FPGA_FW_FOR_WATCHDOG_TIMEOUT = 4.18F;

    @SuppressWarnings("unused")
	static public final float MIN_FPGA_FW_FOR_YASKAWA_SIGMA_7 = 4.5F;

    @SuppressWarnings("unused")
	static public final float MIN_FPGA_FW_FOR_MODE_OPTIONS = 4.62F;

    @SuppressWarnings("unused")
	static public final float MIN_FPGA_FW_FOR_IDC_PCF = 4.64F;

    @SuppressWarnings("unused")
	static public final float MIN_FPGA_FW_FOR_IDC_ADDITIONAL_OPTIONS = 4.66F;

    @SuppressWarnings("unused")
	static public final float MIN_FPGA_FW_FOR_INITIAL_BEL_ONLY_PWM_BRAKE_OUTPUT = 2.98F;

    /**
     * The initial-only brake output is gated at 2.98, so revisions from 2.98 up to below 4.66 pass
     * that check but not this one.
     */
    @SuppressWarnings("unused")
	static public final float MIN_FPGA_FW_FOR_PWM_BRAKE_OUTPUT = 4.66F;

    @SuppressWarnings("unused")
	static public final float MIN_FPGA_FW_FOR_VEL_ERROR_USING_VEL_OUTPUT = 4.67F;

    @SuppressWarnings("unused")
    static public final float MIN_FPGA_FW_FOR_EXTENDED_BIT_RATES_ENCODER_TYPE_14 = 4.68F;

    @SuppressWarnings("unused")
    static public final float MIN_FPGA_FW_FOR_D2A_CONVERTER_CALIBRATION = 4.71F;

    @SuppressWarnings("unused")
    static public final float MIN_FPGA_FW_FOR_ABS_IMMEDIATE_HOME_USING_LOAD_ENCODER = 4.73F;

    @SuppressWarnings("unused")
    static public final float MIN_FPGA_FW_FOR_ENCODER_COSINE_ANGULAR_OFFSET = 3.12F;

    @SuppressWarnings("unused")
    static public final float MIN_FPGA_FW_FOR_MACRO_EXTRA_AUX_DATA_OPTIONS = 4.0F;

    @SuppressWarnings("unused")
    static public final float MIN_FPGA_FW_FOR_NEW_MACRO_NETWORK_SETTINGS = 4.81F;

    @SuppressWarnings("unused")
    static public final float MIN_FPGA_FW_FOR_DEVICE_NET = 4.81F;

    @SuppressWarnings("unused")
    static public final float MIN_FPGA_FW_FOR_MAX_OUTPUT_FEQUENCY_REDUCE = 2.24F;

    @SuppressWarnings("unused")
    static public final float MIN_FPGA_FW_FOR_AC_LOST_DETECTION = 1.68F;

    @SuppressWarnings("unused")
	static public final float MIN_FPGA_FW_FOR_ADVANCED_INPUT_SHAPING_FILTER = 4.82F;

    @SuppressWarnings("unused")
    static public final float MIN_FPGA_FW_FOR_ETHRENET_IP_PROTOCOL = 4.74F;

    @SuppressWarnings("unused")
	static public final float MIN_FPGA_FW_TO_DETECT_ETHERNET = 4.78F;

    @SuppressWarnings("unused")
	static public final float MIN_FPGA_FW_FOR_J1939_PROTOCOL = 4.8F;

    @SuppressWarnings("unused")
	static public final float MIN_FPGA_FW_FOR_EXTENDED_MITSUBISHI_ENDODER_OPTIONS = 4.81F;

    @SuppressWarnings("unused")
	static public final float MIN_FPGA_FW_FOR_VELOCITY_FILTER_CONFIG = 4.86F;

    @SuppressWarnings("unused")
	static public final float MIN_FPGA_FW_FOR_PWM_RC_STYLE = 4.86F;

    @SuppressWarnings("unused")
	static public final float MIN_FPGA_FW_FOR_INPUT_FUNCTION_ABORT_MOVE = 4.86F;

    @SuppressWarnings("unused")
	static public final float MIN_FPGA_FW_FOR_VELOCITY_OVER_MAX_FAULT = 4.9F;

    @SuppressWarnings("unused")
	static public final float MIN_FPGA_FW_FOR_BISS_500KHZ_BAUD_RATE = 4.95F;

    @SuppressWarnings("unused")
	static public final float MIN_FPGA_FW_FOR_SSI_NEW_OPTIONS = 4.96F;

    @SuppressWarnings("unused")
	static public final float MIN_FPGA_FW_FOR_SUPPORTED_NETWORKS = 4.96F;

    @SuppressWarnings("unused")
	static public final float MIN_FPGA_FW_FOR_3_PHASE_STEPPER_SUPPORT = 5.0F;

    @SuppressWarnings("unused")
    static public final float MIN_FPGA_FW_FOR_SCHNEIDER_ENCODER = 5.02F;

    @SuppressWarnings("unused")
    static public final float MIN_FPGA_FW_FOR_DECIMATION_SETTINGS = 5.02F;

    @SuppressWarnings("unused")
	static public final float MIN_FPGA_FW_FOR_HOMING_VIRTUAL_INDEX = 5.02F;

    @SuppressWarnings("unused")
	static public final float MIN_FPGA_FW_FOR_MAX_ACCEL_DECEL_VALUE = 4.26F;

    @SuppressWarnings("unused")
	static public final float MIN_FPGA_FW_FOR_ENHANCED_ENCODER_OUTPUT = 5.07F;

    @SuppressWarnings("unused")
	static public final float MIN_FPGA_MASTER_FW_TO_DOWNLOAD_FW_TO_NODE = 4.88F;

    @SuppressWarnings("unused")
	static public final float MIN_FPGA_FW_FOR_COPY_AXIS_ENCODER = 5.08F;

    //////////////////////8367 firmware constants /////////////////////////////
    @SuppressWarnings("unused")
	static public final float MIN_8367FW_FOR_STEPPER_PHASING_ERROR = 1.0F;

    // CAN network settings configured from amplifier
    static public final float MIN_8367_FW_FOR_CAN_NET_SETTINGS = 0.28F;

    // High speed capture input configuration
    static public final float MIN_8367FW_FOR_HS_CAPTURE_INPUT_CONFIG = 0.4F;

    // Position wrap handling
    static public final float MIN_8367_FW_FOR_POSITION_WRAP = 0.41F;

    static public final float MIN_8367_FW_FOR_MULTIDROP = 0.49F;

    /**
     * Each threshold applies only to the firmware its name prefix gives. Camming is 1.17 in the
     * FPGA group and 0.55 here, so reading the other group's constant changes which revisions
     * pass.
     */
    static public final float MIN_8367FW_FOR_CAMMING = 0.55F;

    // Position output can be selectable
    static public final float MIN_8367FW_FOR_POSITION_OUTPUT_SELECTABLE = 0.56F;

    static public final float MIN_8367FW_FOR_SOFT_DECEL_RATE_SUPPORT = 0.57F;

    // Limit switch hold support is 0.57 or newer
    static public final float MIN_8367FW_FOR_LIMIT_SW_HOLD = 0.57F;

    static public final float MIN_8367FW_FOR_VELOCITY_INTEGRAL_DRAIN = 0.57F;

    // Passive load encoder is 0.57+
    static public final float MIN_8367FW_FOR_PASSIVE_LOAD_ENC = 0.57F;

    static public final float MIN_8367FW_FOR_EST_SINE_PHASE_MODE = 0.57F;

    static public final float MIN_8367FW_FOR_GAIN_SCHEDULING = 1.09F;

    static public final float MIN_8367FW_FOR_ENDAT_ENCODER = 1.03F;

    static public final float MIN_8367FW_FOR_SSI_ENCODER = 1.05F;

    static public final float MIN_8367FW_FOR_MACRO_ENC_CAP_CFG = 0.58F;

    @SuppressWarnings("unused")
	static public final float MIN_8367FW_FOR_ANALOG_INPUT_FILTER = 1.34F;

    static public final float MIN_8367FW_FOR_FOR_FORCE_LIMIT_REACED = 1.37F;

    @SuppressWarnings("unused")
	static public final float MIN_8367FW_FOR_AMP_SCALING = 1.41F;

    static public final float MIN_8367FW_FOR_SMART_ENC_COMMANDS = 1.39F;

    static public final float MIN_8367FW_FOR_DISABLE_WITH_AC_REMOVED = 1.41F;

    @SuppressWarnings("unused")
	static public final float MIN_8367FW_FOR_I2T_TRACE = 1.57F;

    @SuppressWarnings("unused")
	static public final float MIN_8367FW_FOR_CMD_INPUT_LOST_STATUS = 1.74F;

    @SuppressWarnings("unused")
	static public final float MIN_8367FW_FOR_TRJ_UPDATE = 1.74F;

    @SuppressWarnings("unused")
	static public final float MIN_8367FW_FOR_PHASE_INT_OFFSET = 1.74F;

    static public final float MIN_8367FW_FOR_BISS_C_ENCODER = 1.89F;

    static public final float MIN_8367FW_FOR_RESOLVER_WITH_HALLS = 1.04F;

    static public final float MIN_8367FW_FOR_ENCODER_STATUS = 1.5F;

    static public final float MIN_8367FW_FOR_PWM_DEADBAND = 2.03F;

    @SuppressWarnings("unused")
	static public final float MIN_8367FW_FOR_PWM_DIGITAL_INPUT_CAPABLE = 2.05F;

    @SuppressWarnings("unused")
	static public final float MIN_8367FW_FOR_NEW_LOAD_ENCODER_ENCODING = 2.09F;

    static public final float MIN_8367FW_FOR_ZERO_ENDAT = 3.24F;

    @SuppressWarnings("unused")
	static public final float MIN_8367FW_FOR_PHASE_INIT_IGNORE_LIMIT_SWITCH = 3.42F;

    @SuppressWarnings("unused")
	static public final float MIN_8367FW_FOR_ANALOG_CMD_STEPPER = 3.47F;

    @SuppressWarnings("unused")
	static public final float MIN_8367FW_FOR_STEPNET_HOME_HARDSTOP = 1.32F;

    @SuppressWarnings("unused")
	static public final float MIN_8367FW_FOR_RMS_CURRENT = 1.56F;

    public static final float MIN_8367FW_FOR_VELOCITY_MODE_IN_DUAL_AXIS = 0.56F;

    @SuppressWarnings("unused")
    static public final float  MIN_MIN_8367FW_FOR_SMART_LOAD_ENCODERS = 2.09F;

    static public final float MIN_8367FW_FOR_BISS_LOAD_ENCODERS = 3.13F;

    static public final float MIN_8367FW_FOR_MACRO_V1_AMP = 3.19F;

    static public final float MIN_8367FW_FOR_HD_INC_E_FORMAT_ENCODER = 1.81F;

    @SuppressWarnings("unused")
	static public final float MIN_8367FW_FOR_HD_ABS_S_FORMAT_ENCODER = 1.61F;

    @SuppressWarnings("unused")
	static public final float MIN_8367FW_FOR_NIKON_A_FORMAT_ENCODER = 1.33F;

    static public final float MIN_8367FW_FOR_FPGA_VERSION = 0.54F;

    static public final float MIN_AEM_AMP_FOR_BATTERY_ERR_TO_WARN = 3.38F;

    static public final float MIN_SUPPORTED_ACCELUS_FW_REV = 2.46F;

	/**
	 * These minimums match the new-features thresholds below, which are also 2.46. Any revision
	 * these checks accept therefore also meets the new-features check for the same family.
	 */
	static public final float MIN_SUPPORTED_JUNUS_FW_REV = 2.46F;

	/**
	 * Supported from 3.32 but new features only from 5.22, so revisions from 3.32 up to below 5.22
	 * are accepted without the new features.
	 */
	static public final float MIN_SUPPORTED_CAN_FW_REV = 3.32F;

    /**
     * With a minimum of 0.01, every revision reported as 0.01 or above passes, and only a revision
     * of 0.00 or below fails.
     */
    static public final float MIN_SUPPORTED_8367_FW_REV = 0.01F;

// Min supported ARM version
    static public final float MIN_SUPPORTED_ARM_FW_REV = 0.08F;

    static public final float MIN_SUPPORTED_FPGA_BASED_FW_REV = 0.01F;

// Min accelus rev for new features
    static public final float MIN_ACCELUS_FW_FOR_NEW_FEATURES = 2.46F;

    // Min Junus rev for new features
    static public final float MIN_JUNUS_FW_FOR_NEW_FEATURES = 2.46F;

// Min CAN rev for new features
    static public final float MIN_CAN_FW_FOR_NEW_FEATURES = 5.22F;

// Min 8367 rev for new features
    static public final float MIN_8367_FW_FOR_NEW_FEATURES = 1.06F;

// Min 800/1514 rev for new features
   static public final float MIN_800_1514_FOR_NEW_FEATURES = 0.01F;

    /**
     * ARM revisions are supported from 0.08, have new features from 1.0, and have control-loop
     * configuration from 1.07. A revision of 1.05 gets the new features but not the loop
     * configuration.
     */
    static public final float MIN_ARM_FW_FOR_NEW_FEATURES  = 1.0F;

    static public final float MIN_ARM_FOR_CTRL_LOOP_CONFIG = 1.07F;

	/**
	 * These minima are float literals and are not exact, so compare them with revisions held as
	 * float. A double of 1.57 does not equal 1.57f widened to double.
	 */
	public static final float MIN_FW_REV_SUPPORTING_800_1663 = 1.57f;

	//need to clean up these 
	public static final float Min_AEP_AMP_FW_FOR_EMULATED_SERIAL_ENCODER_OUTPUT = 2.11f;

	public static final float MIN_AEP_AMP_FW_FOR_SSI_GRAY_OPTION = 2.09f;

	public static final float MIN_AEP_AMP_FW_FOR_ENDAT_ENCODER_READABLE = 3.14f;

	public static final float MIN_807FW_FOR_CURRENT_SLOPE = 3.36f;

	public static final float MIN_807FW_FOR_STEPPER_PHASING_ERROR = 4.66f;

	/**
	 * Revisions compare as floats, so 4.8 reads as 4.80: it is above 4.68 and 4.7 but below 4.85.
	 */
	public static final float MIN_807FW_ADVANCED_OUTPUTS = 4.8f;

	public static final float MIN_807FW_FOR_CAMMING = 4.85f;

	/**
	 * Multi-drop and CAN comm share 4.36, so a single revision check passes or fails both.
	 */
	public static final float MIN_807FW_FOR_MULTI_DROP = 4.36f;

	public static final float MIN_807FW_FOR_CAN_COMM = 4.36f;

	public static final float MIN_807FW_FOR_DEVICENET_MULTIDROP = 5.03f;

	public static final float MIN_807FW_FOR_LIMIT_SW_HOLD = 5.02f;

	public static final float MIN_807FW_FOR_CAN_NET_SETTINGS = 5.02f;

	public static final float MIN_807FW_FOR_PASSIVE_LOAD_ENC = 5.15f;

	public static final float MIN_807FW_FOR_POSITION_OUTPUT_SELECTABLE = 5.15f;

	public static final float MIN_807FW_FOR_VELOCITY_INTEGRAL_DRAIN = 5.18f;

	public static final float MIN_807FW_FOR_EXTENDED_FW_VERSION = 4.94f;

	public static final float MIN_807FW_FOR_MULTI_MODE_INPUT_SUPPORT = 4.68f;

	public static final float MIN_807FW_FOR_SOFT_DECEL_RATE_SUPPORT = 4.58f;

	public static final float MIN_807FW_FOR_ESTIMATED_SINE_COMMUTATION = 4.7f;

	public static final float MIN_807FW_FOR_HS_CAPTURE_INPUT_CONFIG = 5.12f;

	public static final float MIN_807FW_FOR_STEPNET_HOME_HARDSTOP = 5.34f;

	public static final float MIN_807FW_FOR_CMD_INPUT_LOST_STATUS = 5.36f;

	public static final float MIN_807FW_FOR_PHASE_INT_OFFSET = 5.37f;

	public static final float MIN_807FW_FOR_AMP_SCALING = 5.47f;

	public static final float MIN_807FW_FOR_ADV_CAN_PARAMS = 5.34f;

	public static final float MIN_807FW_FOR_PWM_DEADBAND = 5.58f;

	public static final float MIN_807FW_FOR_PHASE_INIT_IGNORE_LIMIT_SWITCH = 5.72f;

	public static final float MIN_AMP_FW_FOR_PWM_SYNCH = 1.86f;

	public static final float MIN_AMP_FW_FOR_NETWORK_SYNCH = 2.12f;

	public static final float MIN_FW_REV_SUPPORTING_XSL = 4.06f;

	public static final float MIN_FW_REV_SUPPORTING_ACP_20B = 4.34f;

	public static final float MIN_FW_REV_SUPPORTING_ACJ = 4.50f;

	public static final float MIN_FW_REV_SUPPORTING_ACJ_S = 4.86f;

	public static final float MIN_FW_REV_SUPPORTING_ACJ_IntuitiveSpec = 5.25f;

	public static final float MIN_FW_REV_SUPPORTING_XSL_DIFF = 4.64f;

	/**
	 * Deprecated, but still public, so existing references keep compiling with a warning.
	 */
	@Deprecated
	public static final float MIN_FW_REV_SUPPORTING_XENUS_PANEL_20D_IN_3_BRANCH = 3.41f;

	@Deprecated
	public static final float MIN_FW_REV_SUPPORTING_XENUS_PANEL_20D = 4.64f;

	public static final float MIN_FW_REV_SUPPORTING_ACP_ISOLATED = 4.66f;

	/**
	 * A minimum of .01 is met by any revision from 0.01 upward.
	 */
	public static final float MIN_FW_REV_SUPPORTING_800_1514 = .01f;

	public static final float MIN_FW_REV_SUPPORTING_XTL_R = .58f;

	public static final float MIN_FW_REV_SUPPORTING_XSJ = 1.0f;

	public static final float MIN_FW_REV_SUPPORTING_XTL = 1.08f;

	public static final float MIN_FW_REV_SUPPORTING_XTL_UVPWM = .5f;

	public static final float MIN_FW_REV_SUPPORTING_ADP = 1.08f;

	public static final float MIN_FW_REV_SUPPORTING_AMP_OBS = 1.08f;

	public static final float MIN_FW_REV_SUPPORTING_AEP_OBS = 1.08f;

	public static final float MIN_FW_REV_SUPPORTING_XSJ_RESOLVER = 1.07f;

	public static final float MIN_FW_REV_SUPPORTING_STX_OBS = 1.11f;

	public static final float MIN_FW_REV_SUPPORTING_3_AXIS = 1.21f;

	public static final float MIN_FW_REV_SUPPORTING_STX = 1.37f;

	public static final float MIN_FW_FOR_SUPPORTING_AEP = 1.37f;

	/**
	 * Several minima share a value, such as 1.57 here and on MIN_FW_REV_SUPPORTING_800_1663, so
	 * changing one does not change the other.
	 */
	public static final float MIN_FW_REV_SUPPORTING_ACK_R = 1.57f;

	public static final float MIN_FW_REV_SUPPORTING_ACM_R = 2.07f;

	public static final float MIN_FW_REV_SUPPORTING_ACJ_R = 1.44f;

	public static final float MIN_FW_REV_SUPPORTING_ADP_R = 1.73f;

	public static final float MIN_FW_REV_SUPPORTING_XEL = .01f;

	public static final float MIN_FW_REV_SUPPORTING_XEL_R = .17f;

	public static final float MIN_FW_REV_SUPPORTING_XML = .01f;

	public static final float MIN_FW_REV_SUPPORTING_XML_R = .17f;

	public static final float MIN_FW_REV_SUPPORTING_XPL = .43f;

	/**
	 * This equals Float.MAX_VALUE, so no finite float revision is greater than or equal to it, and
	 * a minimum check against it always fails.
	 */
	public static final float MIN_FW_REV_SUPPORTING_XPL_R = 3.4028235E38f;

	public static final float MIN_FW_REV_SUPPORTING_AEM = .25f;

	public static final float MIN_FW_REV_SUPPORTING_APM = 1.07f;

	public static final float MIN_FW_REV_SUPPORTING_800_1610 = 5.36f;

	public static final float MIN_FW_REV_SUPPORTING_800_1624 = 5.46f;

	public static final float MIN_FW_REV_SUPPORTING_TOLOMATIC = 1.54f;

	public static final float MIN_FW_REV_SUPPORTING_AE2 = 1.13f;

	public static final float MIN_FW_REV_SUPPORTING_SEM = 1.15f;

	public static final float MIN_FW_REV_SUPPORTING_AP2 = 1.27f;

	public static final float MIN_FW_FOR_PLUS_MODULE_BISS_ENC = 1f;

	public static final float MIN_FW_REV_SUPPORTING_SPM = 1.37f;

	public static final float MIN_FW_REV_SUPPORTING_800_1857 = 1.78f;

	public static final float MIN_FW_REV_SUPPORTING_800_1856 = 1.81f;

	public static final float MIN_FW_REV_SUPPORTING_SP2 = 1.38f;

	public static final float MIN_FW_REV_SUPPORTING_SE2 = 1.38f;

	public static final float MIN_FW_REV_SUPPORTING_XE2 = 1.45f;

	public static final float MIN_FW_REV_SUPPORTING_BE2 = 1.47f;

	public static final float MIN_FW_REV_SUPPORTING_XE2_R = 1.5f;

	public static final float MIN_FW_REV_SUPPORTING_800_1770 = 1.53f;

	public static final float MIN_FW_REV_SUPPORTING_XP2 = 1.55f;

	public static final float MIN_FW_REV_SUPPORTING_XP2_R = 1.56f;

	public static final float MIN_FW_REV_SUPPORTING_TE2 = 1.65f;

	public static final float MIN_FW_REV_SUPPORTING_BP2 = 1.65f;

	public static final float MIN_FW_REV_SUPPORTING_BEL = 1.67f;

	public static final float MIN_FW_REV_SUPPORTING_800_1782 = 1.69f;

	public static final float MIN_FW_REV_SUPPORTING_BEL_R = 1.71f;

	/**
	 * The _R minima are separate constants and need not follow their base entry. Here BE2_R is 1.8
	 * against 1.47 for BE2.
	 */
	public static final float MIN_FW_REV_SUPPORTING_BE2_R = 1.8f;

	public static final float MIN_FW_REV_SUPPORTING_TP2 = 1.76f;

	/**
	 * BP2_R is 1.69 and BP2 is 1.65, so the _R minimum here is only slightly above the base one.
	 */
	public static final float MIN_FW_REV_SUPPORTING_BP2_R = 1.69f;

	public static final float MIN_FW_REV_SUPPORTING_BPL = 2.01f;

	public static final float MIN_FW_REV_SUPPORTING_BPL_R = 2.01f;

	public static final float MIN_FW_REV_SUPPORTING_TEL = 2.01f;

	public static final float MIN_FW_REV_SUPPORTING_SP4 = 2.07f;

	public static final float MIN_FW_REV_SUPPORTING_XM2 = 2.15f;

	public static final float MIN_FW_REV_SUPPORTING_801_1827 = 2.47f;

	public static final float MIN_FW_REV_SUPPORTING_XEC = 2.55f;

	public static final float MIN_FW_REV_SUPPORTING_XPC = 2.55f;

	public static final float MIN_FW_REV_SUPPORTING_BML = 2.63f;

	public static final float MIN_FW_REV_SUPPORTING_MP4 = 2.63f;

	public static final float MIN_FW_REV_SUPPORTING_SE4 = 2.71f;

	public static final float MIN_FW_REV_SUPPORTING_ME4 = 2.72f;

	public static final float MIN_FW_REV_SUPPORTING_ME3 = 2.78f;

	public static final float MIN_FW_REV_SUPPORTING_MP3 = 2.78f;

	public static final float MIN_FW_REV_SUPPORTING_XEC_R = 2.78f;

	public static final float MIN_FW_REV_SUPPORTING_XEC_NSK = 2.82f;

	public static final float MIN_FW_REV_SUPPORTING_GPM = 2.89f;

	public static final float MIN_FW_REV_SUPPORTING_GEM = 2.99f;

	public static final float MIN_FW_REV_SUPPORTING_801_1895 = .27f;

	public static final float MIN_FW_REV_SUPPORTING_801_1896 = 1.03f;

	public static final float MIN_FW_REV_SUPPORTING_801_1903 = 1.2f;

	public static final float MIN_FW_REV_SUPPORTING_801_1904 = 1.2f;

	public static final float MIN_FW_REV_SUPPORTING_800_1946 = 1.28f;

	public static final float MIN_SUPPORTED_ARM_XSJ_FW_REV = 1.07f;

	public static final float MIN_FW_REV_SUPPORTING_XPC_R = 3.11f;

	public static final float MIN_FW_REV_SUPPORTING_AEV = .01f;

	public static final float MIN_FW_REV_SUPPORTING_APV = 4.03f;

	public static final float MIN_FW_REV_SUPPORTING_NEP = 4.7f;

	public static final float MIN_FW_REV_SUPPORTING_NPP = 4.7f;

	public static final float MIN_FW_REV_SUPPORTING_NES = 1.85f;

	public static final float MIN_FW_REV_SUPPORTING_NPS = 1.85f;

	public static final float MIN_ARM_FW_REV_SUPPORTING_IEL = 1.89f;

	public static final float MIN_ARM_FW_REV_SUPPORTING_IPL = 1.89f;

	public static final float MIN_ARM_FW_REV_SUPPORTING_ACJ = 2.09f;

	public static final float MIN_ARM_FW_REV_SUPPORTING_ACM = 2.11f;

	public static final float MIN_FW_REV_SUPPORTING_TACHOMETER_FEEDBACK = 4.19f;

	/**
	 * This minimum is named for the FPGA revision rather than the main firmware revision.
	 */
	public static final float MIN_FPGA_FW_REV_SUPPORTING_S_CHANNEL_AS_OUTPUT = 2.76f;

	public static final float MIN_ARM_FW_FOR_CAN_COMM = .04f;

	public static final float MIN_ARM_FW_FOR_FREQ_ANALYSIS = 1.01f;

	public static final float MIN_ARM_FW_FOR_DRIVE_CFG_FILES = 1.08f;

	public static final float MIN_ARM_FW_FOR_INPUT_SHAPING = 1.14f;

	public static final float MIN_ARM_FW_ENC_ERROR_FILTER_CFG = 1.26f;

	public static final float MIN_ARM_FW_BRAKE_FOR_FAULT = 1.26f;

	public static final float MIN_ARM_FW_SOLENDOID_PARAMS = 1.22f;

	public static final float MIN_ARM_FW_FOR_DSP_COMPATIBILITY = 1.5f;

	public static final float MIN_ARM_FOR_DYNAMIC_BRAKE_OUTPUT = 1.52f;

	public static final float MIN_ARM_FOR_ENC_CORRECTION_TABLE = 1.53f;

	public static final float MIN_ARM_FOR_PHASE_ADV_IN_GAIN_SCHED = 1.53f;

	public static final float MIN_ARM_FOR_PID_IN_GAIN_SCHED = 1.53f;

	public static final float MIN_ARM_FW_FOR_SSI_EXTRA_STATUS_BITS = 1.78f;

	public static final float MIN_ARM_FW_FOR_SSI_ERR_BITS = 1.78f;

	public static final float MIN_ARM_FW_FOR_BISS_B_ENCODER = 1.7f;

	public static final float MIN_ARM_FW_FOR_ENCODER_DOWNSHIFT = 1.72f;

	public static final float MIN_ARM_FW_FOR_RAW_ENC_TRACE_VAR = 1.22f;

	public static final float MIN_ARM_FW_FOR_MAX_JERK_VALUE = 1.72f;

	public static final float MIN_ARM_FW_FOR_MAX_ACCEL_DECEL_VALUE = 1.72f;

	public static final float MIN_ARM_FW_FOR_DYNAMIC_BRAKE = 1.78f;

	public static final float MIN_ARM_FW_FOR_RESOLVER_CONVERTER_BOARD = 1.8f;

	public static final float MIN_ARM_FW_FOR_3_PHASE_STEPPER_SUPPORT = 2.12f;

	public static final float MIN_ARM_FW_FOR_ANALOG_POT_FEEDBACK = .06f;

	public static final float MIN_ARM_FW_FOR_FOE = 1.22f;

	public static final float MIN_ARM_FW_FOR_VEL_ERROR_USING_VEL_OUTPUT = 2.02f;

	public static final float MIN_ARM_FW_FOR_ENCODER_COSINE_ANGULAR_OFFSET = 1.28f;

	public static final float MIN_ARM_FW_FOR_SSI_GRAY_OPTION = 1.8f;

	public static final float MIN_ARM_FW_FOR_BISS_350KHZ_BAUD_RATE = 2.07f;

	public static final float MIN_ARM_FW_FOR_TERTIARY_ENCODER = 2.1f;

	public static final float MIN_ARM_FW_FOR_VELOCITY_FILTER_CONFIG = 2.09f;

	public static final float MIN_ARM_FW_FOR_INPUT_FUNCTION_ABORT_MOVE = 2.09f;

	public static final float MIN_ARM_FW_FOR_SSI_NEW_OPTIONS = 2.11f;

	public static final float MIN_ARM_FW_FOR_SUPPORTED_NETWORKS = 2.11f;

	public static final float MIN_ARM_FW_SUPPORTING_XES = 2.11f;

	public static final float MIN_ARM_FW_FOR_DECIMATION_SETTINGS = 2.15f;

	//----------------hardware options bit representation.
	public static final int HW_OPTIONS_FACTORY_REGEN = 8;

	//------------------ Amplifier type constants ------------------
	public static final short AMP_TYPE_FAILED       = -2;

	public static final short UNKNOWN_AMP           = -1;

	public static final short AMP_TYPE_ACCELUS      = 0x00;

	public static final short AMP_TYPE_JUNUS        = 0x01;

	public static final short AMP_TYPE_CAN          = 0x02;

	public static final short AMP_TYPE_8367         = 0x03;

	public static final short AMP_TYPE_IOMODULE     = 0x04;

	public static final short AMP_TYPE_FPGA         = 0x10;

	public static final short AMP_TYPE_FPGA_ALSO    = 0x11;

	public static final short AMP_TYPE_ARM          = 0x23;

	public static final short AMP_TYPE_ARM_IO       = 0x24;

	/**
	 * These boot loader codes are declared short and share the value space of the amplifier type
	 * codes. A new code must not reuse any of those values.
	 */
	public static final short BOOT_LOADER_803    	= 0x100;

	public static final short BOOT_LOADER_807    	= 0x101;

	public static final short BOOT_LOADER_8367   	= 0x102;

	/**
	 * The family codes 0 to 4 are the ones isObsFpgaType treats as obsolete.
	 */
	public static final short FPGA_FAMILY_MACRO		= 0;

	public static final short FPGA_FAMILY_ECAT		= 1;

	public static final short FPGA_FAMILY_3AXIS		= 2;

	public static final short FPGA_FAMILY_XEL		= 3;

	public static final short FPGA_FAMILY_XML		= 4;

	//----------------------HW type ----------------------------
	public static final short HWTYPE_UNKNOWN    				= -1;

	public static final String HWTYPE_UNKNOWN_STRING			= "Unknown";

	/**
	 * A hardware type code maps to one string, but a string may cover several codes. For example,
	 * both ASP pull-up codes share "ASP".
	 */
	public static final short HWTYPE_ACCELUS_CARD    			= 0x0000;

	public static final String HWTYPE_ACCELUS_CARD_STRING		= "ASC";

	public static final short HWTYPE_ACCELUS_PANEL_NOPULLUP		= 0x0001;

	public static final short HWTYPE_ACCELUS_PANEL_PULLUP		= 0x0002;

	public static final String HWTYPE_ACCELUS_PANEL_STRING		= "ASP";

	public static final short HWTYPE_JUNUS_PANEL				= 0x0100;

	public static final String HWTYPE_JUNUS_PANEL_STRING		= "JSP";

	public static final short HWTYPE_ACCELNET_MODULE			= 0x0200;

	public static final String HWTYPE_ACCELNET_MODULE_STRING	= "ACM";

	/**
	 * All five panel codes here share the "ACP" string.
	 */
	public static final short HWTYPE_ACCELNET_PANEL_OBS			= 0x0202;

	public static final short HWTYPE_ACCELNET_PANEL_0203		= 0x0203;

	public static final short HWTYPE_ACCELNET_PANEL_020A		= 0x020A;

	public static final short HWTYPE_ACCELNET_PANEL			 	= 0x020B;

	public static final short HWTYPE_ACCELNET_PANEL_ISOLATED 	= 0x020F;

	public static final String HWTYPE_ACCELENET_PANEL_STRING	= "ACP";

	public static final short HWTYPE_XENUS_RESOLVER_OBSOLETE	= 0x0204;

	public static final short HWTYPE_XENUS_RESOLVER 			= 0x0206;

	public static final String HWTYPE_XENUS_RESOLVER_STRING		= "XSL-R";

	public static final short HWTYPE_XENUS_PANEL_OBSOLETE		= 0x0201;

	public static final short HWTYPE_XENUS_PANEL_OBSOLETE_1		= 0x0205;

	public static final short HWTYPE_XENUS_PANEL_207			= 0x0207;

	public static final short HWTYPE_800_1624					= 0x0213;

	/**
	 * This reuses the "ACM" string of HWTYPE_ACCELNET_MODULE, so the string alone does not tell
	 * the two codes apart.
	 */
	public static final String HWTYPE_800_1624_STRING			= "ACM";

	public static final String HWTYPE_XENUS_PANEL_STRING		= "XSL";

	public static final short HWTYPE_XENUS_PANEL_DIFF_PWM		= 0x020E;

	public static final short HWTYPE_STEPNET_MODULE				= 0x0240;

	public static final String HWTYPE_STEPNET_MODULE_STRING		= "STM";

	public static final short HWTYPE_STEPNET_PANEL_OBSOLETE		= 0x0241;

	public static final short HWTYPE_STEPNET_PANEL				= 0x0242;

	public static final String HWTYPE_STEPNET_PANEL_STRING		= "STP";

	public static final short HWTYPE_STEPNET_MICRO_MODULE		= 0x0243;

	public static final String HWTYPE_STEPNET_MICRO_MODULE_STRING	= "STL";

	public static final short HWTYPE_ACCELNET_MICRO_MODULE_OBS		= 0x0208;

	public static final short HWTYPE_ACCELNET_MICRO_MODULE			= 0x020C;

	/**
	 * This code is 0x03F0, while the other codes beside the "ACK" string are 0x0208 and 0x020C.
	 */
	public static final short HWTYPE_ARM_ACK						= 0x03F0;

	public static final String HWTYPE_ACCELNET_MICRO_MODULE_STRING	= "ACK";

	public static final short HWTYPE_ACCELNET_MICRO_PANEL		= 0x0209;

    /**
     * Any code in the case list returns true straight away. Any other code goes to isAmpType807,
     * isAmpType8367, isAmpTypeIOModule and isAmpTypeARM in that order, and the first one that
     * returns true ends the check. The result is true if any of them is true, so the order only
     * changes how many get called.
     */
    public static boolean isAmpCanDnetCapable(short p_hwType)
	{
    	boolean isCanDnetCapable = false;
		switch (p_hwType)
		{
			//hardware types known to be CANopen / DeviceNet capable
			case 0x1020 :
			case 0x1028 :
			case 0x1040 :
			case 0x1060 :
			case 0x1080 :
			case 0x10A0 :
			case 0x10D0 :
			case 0x10D8 :
			case 0x10E0 :
			case 0x10E8 :
			case 0x1100 :
			case 0x1120 :
			case 0x1128 :
			case 0x1150 :
			case 0x11C0 :
			case 0x11C1 :
			case 0x11C2 :
			case 0x11C8 :
			case 0x11E0 :
			case 0x1200 :
			case 0x1220 :
			case 0x1230 :
			case 0x1250 :
			case 0x1258 :
			case 0x2000 :
			case 0x2010 :
			case 0x2040 :
			case 0x20A0 :

            	isCanDnetCapable = true;
				break;
			default:
			    if(isAmpType807(p_hwType) == true)
				{
			    	isCanDnetCapable = true;
					break;
				}
			    
			    if(isAmpType8367(p_hwType) == true)
				{
			    	isCanDnetCapable = true;
					break;
				}

			    if(isAmpTypeIOModule(p_hwType) == true)
				{
			    	isCanDnetCapable = true;
					break;
				}
			    
			    if(isAmpTypeARM(p_hwType) == true)
				{
			    	isCanDnetCapable = true;
					break;
				}
				// A code that no list or helper accepts, including the negative failure and
				// unknown codes unless a helper claims them, leaves the result false.
				break;
		}  

    	return isCanDnetCapable;
    }

    /**
     * Any code without a case returns "Unknown", including AMP_TYPE_FAILED and UNKNOWN_AMP.
     */
    public static String getAmpTypeName(short p_ampType)
    {
    	String l_type;
    	switch (p_ampType)
    	{
			case AMP_TYPE_ACCELUS    :	l_type = "Accelus"; 			break;
			case AMP_TYPE_JUNUS      :	l_type = "Junus";				break;
			case AMP_TYPE_CAN        :	l_type = "807 Processor";		break;
			case AMP_TYPE_8367       :	l_type = "8367 Processor";		break;
			case AMP_TYPE_IOMODULE   :	l_type = "DSP IO Module";		break;
			// Both FPGA codes, 0x10 and 0x11, give the same family name.
			case AMP_TYPE_FPGA       :
			case AMP_TYPE_FPGA_ALSO  : l_type = "Plus Family";			break;
			case AMP_TYPE_ARM       :	l_type =  "ARM Processor";		break;
			default: l_type = "Unknown";
    	}
    	return l_type;
    }

    /**
     * Boot loader codes 0x100 to 0x102 sit above the amplifier type codes, so the FPGA cases 0x10
     * and 0x11 share this switch without a duplicate label.
     */
    public static String getBootLoaderName(short p_bootLdr)
    {
    	String l_desc;
    	switch (p_bootLdr)
    	{
			case BOOT_LOADER_807    :	l_desc = "807 Boot Loader"; 			break;
			case BOOT_LOADER_803    :	l_desc = "803 Boot Loader";				break;
			case BOOT_LOADER_8367   :	l_desc = "8367 Boot Loader";			break;
			// An FPGA amplifier type passed here gets the same "Plus product" text as a boot
			// loader code.
			case AMP_TYPE_FPGA      :
			case AMP_TYPE_FPGA_ALSO :
				l_desc = "Plus product"	;     			  					break;
			default:
				l_desc = "Unknown";
    	} 
    	return l_desc;
    }

    /**
     * Returns true only for the family codes 0 to 4. Any other value returns false.
     */
    public static boolean isObsFpgaType(short fpgaType)   
    {
    	boolean isObsFpgaType = false;
    	switch (fpgaType)
    	{
    	//obsolete FPGA types which matches HWTYPES
    	case FPGA_FAMILY_MACRO :     			
    	case FPGA_FAMILY_ECAT  :     			
    	case FPGA_FAMILY_3AXIS :    		
    	case FPGA_FAMILY_XEL   :  
    	case FPGA_FAMILY_XML   :  
    		isObsFpgaType = true;
    		break;
    	}
    	return isObsFpgaType;
    }

    /**
     * Returns true for FPGA_FAMILY_XEL (3), 0x1001 and 0x1009. 0x1000 and 0x1008 differ only in
     * the low bit and return false here.
     */
    public static boolean isFpgaTypeXel(short fpgaType)   
    {
    	boolean isFpgaTypeXel = false;
    	switch (fpgaType)
    	{
    	case FPGA_FAMILY_XEL :  
    	case 0x1001 :   
    	case 0x1009 :  
    		isFpgaTypeXel = true;
    		break;
    	}
    	return isFpgaTypeXel;
    }

    /**
     * Only the listed codes return false. Every other value, including negative ones, counts as a
     * hardware type.
     */
    public static boolean fpgaTypeIsHwtype(short p_fpgaFamily)
    {
    	boolean isHwType = true;
    	//FPGA types that do not match a hardware type
    	switch (p_fpgaFamily)
    	{
    	case 0x0380 :     			
    	case 0x0381 :     			
    	case 0x0390 :    		
    	case 0x0391 :    		
    	case 0x0392 :    	
    	case 0x03B1 :
    	case 0x1000 :
    	case 0x1008 :
    	case 0x1010 :
    	case 0x1018 :
    	
    		isHwType = false;
    		break;
    	}
    	return isHwType;
    }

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

	/**
	 * Code 529 also passes isAmpResolverType, so a panel check and a resolver check can both be
	 * true for one drive.
	 */
	public static boolean isAmpAccelnetMicroPanel(short hwType)
	{
		// Case labels must fit in a short (at most 32767) or the switch will not compile; the
		// largest code used here is 9008.
		switch (hwType)
		{
			case 521:
			case 529:
				return true;
			default:
				return false;
		}
	}

	public static boolean isAmpAccelnetMicroModule(short hwType)
	{
		switch (hwType)
		{
			case 520:
			case 524:
			case 1008:
				return true;
			default:
				return false;
		}
	}

	public static boolean isAmpAccelus(short hwType)
	{
		switch (hwType)
		{
			case 0:
			case 1:
			case 2:
				return true;
			default:
				return false;
		}
	}

	/**
	 * 514 is listed in OBSOLETED_HARDWARE_TYPES but is still accepted here and by
	 * isHwTypeSupported.
	 */
	public static boolean isAmpAccelnet(short hwType)
	{
		switch (hwType)
		{
			case 512:
			case 514:
			case 515:
			case 522:
			case 523:
			case 527:
			case 531:
				return true;
			default:
				return false;
		}
	}

	/**
	 * Accepts exactly the same four codes as isAmpXSL. Edit both together to keep them in
	 * agreement.
	 */
	public static boolean isAmpXenus(short hwType)
	{
		switch (hwType)
		{
			case 513:
			case 517:
			case 519:
			case 526:
				return true;
			default:
				return false;
		}
	}

	/**
	 * Every code here also passes isAmpResolverType.
	 */
	public static boolean isAmpXenusResolver(short hwType)
	{
		switch (hwType)
		{
			case 516:
			case 518:
			case 800:
			case 832:
				return true;
			default:
				return false;
		}
	}

	/**
	 * Some codes here, such as 836 and 868, are not accepted by isHwTypeSupported.
	 */
	public static boolean isAmpResolverType(short hwType)
	{
		switch (hwType)
		{
			case 516:
			case 518:
			case 529:
			case 800:
			case 832:
			case 836:
			case 864:
			case 868:
			case 880:
			case 884:
			case 976:
			case 980:
			case 992:
			case 996:
			case 4104:
			case 4105:
			case 4120:
			case 4136:
			case 4280:
			case 4296:
			case 4312:
			case 4328:
			case 4376:
			case 4392:
			case 4472:
			case 4536:
			case 4537:
			case 4552:
			case 4680:
			case 4696:
				return true;
			default:
				return false;
		}
	}

	/**
	 * 832 is also a Xenus resolver type, and both return true for it.
	 */
	public static boolean isAmpXSJ(short hwType)
	{
		switch (hwType)
		{
			case 784:
			case 788:
			case 832:
				return true;
			default:
				return false;
		}
	}

	public static boolean isAmpXenusPlus(short hwType)
	{
		switch (hwType)
		{
			case 4096:
			case 4097:
			case 4104:
			case 4105:
			case 4112:
			case 4120:
			case 4128:
			case 4136:
				return true;
			default:
				return false;
		}
	}

	public static boolean isAmpXSL(short hwType)
	{
		switch (hwType)
		{
			case 513:
			case 517:
			case 519:
			case 526:
				return true;
			default:
				return false;
		}
	}

	public static boolean isAmpAEM(short hwType)
	{
		switch (hwType)
		{
			case 4144:
			case 4145:
				return true;
			default:
				return false;
		}
	}

	/**
	 * Every code here also passes isAmpCyclone5.
	 */
	public static boolean isAmpXenusCompact(short hwType)
	{
		switch (hwType)
		{
			case 4528:
			case 4529:
			case 4530:
			case 4536:
			case 4537:
			case 4544:
			case 4545:
			case 4546:
			case 4552:
				return true;
			default:
				return false;
		}
	}

	public static boolean isAmpCyclone5(short hwType)
	{
		switch (hwType)
		{
			case 4496:
			case 4528:
			case 4529:
			case 4530:
			case 4536:
			case 4537:
			case 4544:
			case 4545:
			case 4546:
			case 4552:
			case 4560:
			case 4576:
			case 4672:
			case 4680:
			case 4688:
			case 4696:
				return true;
			default:
				return false;
		}
	}

	public static boolean isAmpNanoTechFpga(short hwType)
	{
		switch (hwType)
		{
			case 4704:
			case 4720:
				return true;
			default:
				return false;
		}
	}

	public static boolean isAmpNanoPlusTechFpga(short hwType)
	{
		switch (hwType)
		{
			case 4736:
			case 4800:
				return true;
			default:
				return false;
		}
	}

	/**
	 * Together with isAmpUsingPCF_CAN this splits the four codes of isAmpNanoTechFpga and
	 * isAmpNanoPlusTechFpga. 4704 and 4736 go here; 4720 and 4800 go there.
	 */
	public static boolean isAmpUsingPCF_Ecat(short hwType)
	{
		switch (hwType)
		{
			case 4704:
			case 4736:
				return true;
			default:
				return false;
		}
	}

	public static boolean isAmpUsingPCF_CAN(short hwType)
	{
		switch (hwType)
		{
			case 4720:
			case 4800:
				return true;
			default:
				return false;
		}
	}

	public static boolean isAmpNanoTechArm(short hwType)
	{
		switch (hwType)
		{
			case 8304:
			case 8320:
				return true;
			default:
				return false;
		}
	}

	/**
	 * Includes codes that isHwTypeSupported rejects, for example 804, 821 and 852.
	 */
	public static boolean isAmpACpowered(short hwType)
	{
		switch (hwType)
		{
			case 518:
			case 519:
			case 526:
			case 784:
			case 788:
			case 800:
			case 804:
			case 816:
			case 817:
			case 820:
			case 821:
			case 832:
			case 836:
			case 849:
			case 852:
			case 4096:
			case 4097:
			case 4104:
			case 4105:
			case 4112:
			case 4120:
			case 4128:
			case 4136:
			case 4272:
			case 4280:
			case 4281:
			case 4282:
			case 4304:
			case 4312:
			case 4464:
			case 4472:
			case 4528:
			case 4529:
			case 4530:
			case 4536:
			case 4537:
			case 4544:
			case 4545:
			case 4546:
			case 4552:
			case 8288:
			case 8400:
				return true;
			default:
				return false;
		}
	}

	/**
	 * A subset of isAmpXenusPlus. isAmpObsoleteXel is in turn a subset of this one (4096 and
	 * 4104).
	 */
	public static boolean isAmpXenusPlusEcat(short hwType)
	{
		switch (hwType)
		{
			case 4096:
			case 4097:
			case 4104:
			case 4105:
				return true;
			default:
				return false;
		}
	}

	public static boolean isAmpObsoleteXel(short hwType)
	{
		switch (hwType)
		{
			case 4096:
			case 4104:
				return true;
			default:
				return false;
		}
	}

	public static boolean isAmpXSL_R(short hwType)
	{
		switch (hwType)
		{
			case 516:
			case 518:
				return true;
			default:
				return false;
		}
	}

	public static boolean isAmpXTL(short hwType)
	{
		switch (hwType)
		{
			case 816:
			case 817:
			case 820:
			case 8288:
			case 9008:
				return true;
			default:
				return false;
		}
	}

	public static boolean isAmpXTL_R(short hwType)
	{
		switch (hwType)
		{
			case 800:
				return true;
			default:
				return false;
		}
	}

	public static boolean isAmpAEP(short hwType)
	{
		switch (hwType)
		{
			case 896:
			case 897:
				return true;
			default:
				return false;
		}
	}

	public static boolean isAmpAMP(short hwType)
	{
		switch (hwType)
		{
			case 912:
			case 913:
			case 914:
				return true;
			default:
				return false;
		}
	}

	/**
	 * This list is independent of the family checks and of getAmpHardwareName. 8192 has a name but
	 * returns false here.
	 */
	public static boolean isHwTypeSupported(short hwType)
	{
		switch (hwType)
		{
			case 0:
			case 1:
			case 2:
			case 256:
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
			case 526:
			case 527:
			case 528:
			case 529:
			case 530:
			case 531:
			case 576:
			case 577:
			case 578:
			case 579:
			case 768:
			case 784:
			case 788:
			case 800:
			case 816:
			case 817:
			case 820:
			case 832:
			case 848:
			case 849:
			case 864:
			case 880:
			case 896:
			case 897:
			case 912:
			case 913:
			case 914:
			case 928:
			case 929:
			case 932:
			case 933:
			case 945:
			case 960:
			case 976:
			case 992:
			case 1008:
			case 1024:
			case 1028:
			case 1040:
			case 4096:
			case 4097:
			case 4104:
			case 4105:
			case 4112:
			case 4120:
			case 4128:
			case 4136:
			case 4144:
			case 4145:
			case 4160:
			case 4176:
			case 4192:
			case 4208:
			case 4224:
			case 4240:
			case 4256:
			case 4272:
			case 4280:
			case 4281:
			case 4282:
			case 4288:
			case 4296:
			case 4304:
			case 4312:
			case 4320:
			case 4328:
			case 4336:
			case 4352:
			case 4368:
			case 4376:
			case 4384:
			case 4392:
			case 4400:
			case 4432:
			case 4464:
			case 4480:
			case 4496:
			case 4512:
			case 4528:
			case 4529:
			case 4530:
			case 4536:
			case 4537:
			case 4544:
			case 4545:
			case 4546:
			case 4552:
			case 4560:
			case 4576:
			case 4592:
			case 4608:
			case 4640:
			case 4656:
			case 4672:
			case 4680:
			case 4688:
			case 4696:
			case 4704:
			case 4720:
			case 4736:
			case 4800:
			case 8256:
			case 8272:
			case 8288:
			case 8304:
			case 8320:
			case 8336:
			case 8352:
			case 8368:
			case 8384:
			case 8400:
			case 9008:
				return true;
			default:
				return false;
		}
	}

   // replacement on a drive of another hardware type.
   public static boolean fileAmpIsDirectReplacement(short fileHwType, short thisHardwareType, boolean fileRequiresAnalogEnc, boolean thisAnalogScaleSet)
   {
	   // The relation is not symmetric for every code. Most codes have no entry for their own
	   // type, so a 512 file on a 512 drive returns false. Unlisted file codes fall to default and
	   // return false.
	   switch(fileHwType)
		{
		case 512:
			if (thisHardwareType == 8384)
				return true;
			break;
		case 513:
		case 519:
		case 526:
			if (thisHardwareType != 816 && thisHardwareType != 9008 && thisHardwareType != 820)
				break;
			// This equals !fileRequiresAnalogEnc || thisAnalogScaleSet. A file that needs the
			// analog encoder passes only when this drive has its analog scale set; otherwise the
			// target type alone decides. Example: file 513 on drive 816 with true/false gives
			// false.
			return !fileRequiresAnalogEnc || (fileRequiresAnalogEnc && thisAnalogScaleSet);
		case 515:
		case 523:
			if (thisHardwareType == 928)
				return !fileRequiresAnalogEnc || (fileRequiresAnalogEnc && thisAnalogScaleSet);
			break;
		case 518:
			if (thisHardwareType == 800)
				return true;
			break;
		case 521:
		case 528:
		case 529:
			if (thisHardwareType == 8368)
				return true;
			break;
		case 524:
			if (thisHardwareType == 1008)
				return true;
			break;
		case 784:
			if (thisHardwareType == 788)
				return true;
			break;
		case 788:
			if (thisHardwareType == 784)
				return true;
			break;
		// A 816 file is accepted on 9008 or 820, but not on 816 itself.
		case 816:
			if (thisHardwareType != 9008 && thisHardwareType != 820)
				break;
			return !fileRequiresAnalogEnc || (fileRequiresAnalogEnc && thisAnalogScaleSet);
		// An 820 file on 8400 returns true without the analog check. On any other target it
		// continues into the 9008 test.
		case 820:
			if (thisHardwareType == 8400)
				return true;
			// falls through to the 9008 check
		case 9008:
			// This is reached by 820 and 9008 files, and both accept 816, 9008 and 820, including
			// their own type.
			if (thisHardwareType == 816 || thisHardwareType == 9008 || thisHardwareType == 820)
				return !fileRequiresAnalogEnc || (fileRequiresAnalogEnc && thisAnalogScaleSet);
			break;
		case 848:
			if (thisHardwareType == 849)
				return true;
			break;
		case 849:
			if (thisHardwareType == 848)
				return true;
			break;
		case 896:
			if (thisHardwareType == 897)
				return true;
			break;
		case 897:
			if (thisHardwareType == 896)
				return true;
			break;
		case 913:
			if (thisHardwareType == 914)
				return true;
			break;
		case 914:
			if (thisHardwareType == 913)
				return true;
			break;
		// 928, 932 and 933 accept each other, but each rejects its own type.
		case 928:
			if (thisHardwareType != 932 && thisHardwareType != 933)
				break;
			return true;
		case 932:
			if (thisHardwareType != 928 && thisHardwareType != 933)
				break;
			return true;
		case 933:
			if (thisHardwareType != 928 && thisHardwareType != 932)
				break;
			return true;
		case 1008:
			if (thisHardwareType == 524)
				return true;
			break;
		case 4096:
			if (thisHardwareType == 4097)
				return true;
			break;
		case 4097:
			if (thisHardwareType == 4096)
				return true;
			break;
		case 4104:
			if (thisHardwareType == 4105)
				return true;
			break;
		case 4105:
			if (thisHardwareType == 4104)
				return true;
			break;
		case 4144:
			if (thisHardwareType == 4145)
				return true;
			break;
		// The 4144 entry accepts 4145, but a 4145 file is accepted only on 4512, not back on 4144.
		case 4145:
			if (thisHardwareType == 4512)
				return true;
			break;
		case 4281:
			if (thisHardwareType == 4282)
				return true;
			break;
		// Mirrors the 521/528/529 entry above, so those files and 8368 accept each other.
		case 8368:
			if (thisHardwareType != 521 && thisHardwareType != 529 && thisHardwareType != 528)
				break;
			return true;
		case 8384:
			if (thisHardwareType == 512)
				return true;
			break;
		case 8400:
			if (thisHardwareType == 820)
				return true;
			break;
		default:
			break;
	  }
	  return false;
   }

	/**
	 * Several codes share one name (for example 516 and 518 both give "XSL-R"), so the name cannot
	 * be mapped back to a single code. Never returns null.
	 */
	public static String getAmpHardwareName(short hwType)
	{
		switch (hwType)
		{
			case 0:
				return("ASC");
			case 1:
			case 2:
				return("ASP");
			case 256:
				return("JSP");
			case 512:
				return("ACM");
			case 513:
			case 517:
			case 519:
			case 526:
				return("XSL");
			case 514:
			case 515:
			case 522:
			case 523:
			case 527:
				return("ACP");
			case 516:
			case 518:
				return("XSL-R");
			case 520:
			case 524:
			case 1008:
				return("ACK");
			case 521:
			case 529:
				return(HWTYPE_ACCELNET_MICRO_PANEL_STRING);
			case 528:
				return("ACJ-S");
			case 530:
				return("ACK");
			case 531:
				return("ACM");
			case 576:
				return("STM");
			case 577:
			case 578:
				return("STP");
			case 579:
				return("STL");
			case 768:
				return("Two Axis");
			case 784:
			case 788:
				return("XSJ");
			case 800:
				return("XTL-R");
			case 816:
			case 820:
			case 8288:
			case 9008:
				return(HWTYPE_XENUS_XTL_STRING);
			case 817:
				return("XTL UV Pwm");
			case 832:
				return("XSJ-R");
			case 848:
			case 849:
				return("STX");
			case 864:
				return("ACJ-R");
			case 880:
				return("ACK-R");
			case 896:
			case 897:
				return(HWTYPE_ETHERCAT_STRING);
			case 912:
			case 913:
			case 914:
				return("AMP");
			case 928:
			case 932:
			case 933:
				return(HWTYPE_ADP_STRING);
			case 929:
				return("ADP");
			case 945:
				return("3 Axis");
			case 960:
				return("800-1638");
			case 976:
				return(HWTYPE_ADP_R_STRING);
			case 992:
				return("ACM-R");
			case 1024:
				return("CAN IO Module (DSP)");
			case 1028:
				return("CAN IO Module (ARM)");
			case 1040:
				return("EtherCAT IO Module");
			case 4096:
				return(HWTYPE_XEL_OBS_STRING);
			case 4097:
				return(HWTYPE_XEL_STRING);
			case 4104:
				return(HWTYPE_XEL_R_OBS_STRING);
			case 4105:
				return(HWTYPE_XEL_R_STRING);
			case 4112:
				return(HWTYPE_XML_STRING);
			case 4120:
				return(HWTYPE_XML_R_STRING);
			case 4128:
				return(HWTYPE_XPL_STRING);
			case 4136:
				return(HWTYPE_XPL_R_STRING);
			case 4144:
				return(HWTYPE_AEM_OBS_STRING);
			case 4145:
				return(HWTYPE_AEM_STRING);
			case 4160:
				return(HWTYPE_APM_STRING);
			case 4176:
				return(HWTYPE_AE2_STRING);
			case 4192:
				return(HWTYPE_AP2_STRING);
			case 4208:
				return(HWTYPE_SEM_STRING);
			case 4224:
				return(HWTYPE_SPM_STRING);
			case 4240:
				return(HWTYPE_SE2_STRING);
			case 4256:
				return(HWTYPE_SP2_STRING);
			case 4272:
				return(HWTYPE_XE2_STRING);
			case 4280:
				return(HWTYPE_XE2_R_STRING);
			case 4281:
				return(HWTYPE_800_1770_STRING);
			case 4282:
				return(HWTYPE_800_1782_STRING);
			case 4288:
				return(HWTYPE_BE2_STRING);
			case 4296:
				return(HWTYPE_BE2_R_STRING);
			case 4304:
				return(HWTYPE_XP2_STRING);
			case 4312:
				return(HWTYPE_XP2_R_STRING);
			case 4320:
				return(HWTYPE_BP2_STRING);
			case 4328:
				return(HWTYPE_BP2_R_STRING);
			case 4336:
				return(HWTYPE_TE2_STRING);
			case 4352:
				return(HWTYPE_TP2_STRING);
			case 4368:
				return(HWTYPE_BEL_STRING);
			case 4376:
				return(HWTYPE_BEL_R_STRING);
			case 4384:
				return(HWTYPE_BPL_STRING);
			case 4392:
				return(HWTYPE_BPL_R_STRING);
			case 4400:
				return(HWTYPE_TEL_STRING);
			case 4432:
				return(HWTYPE_SP4_STRING);
			case 4464:
				return(HWTYPE_XM2_STRING);
			case 4472:
				return(HWTYPE_XM2_R_STRING);
			case 4480:
				return(HWTYPE_BML_STRING);
			case 4496:
				return(HWTYPE_SE4_STRING);
			case 4512:
				return("801-1827");
			case 4528:
			case 4529:
				return("XEC");
			case 4530:
				return("XEC-E");
			case 4536:
				return("XEC-R");
			case 4537:
				return("XEC-NSK");
			case 4544:
			case 4545:
				return("XPC");
			case 4546:
				return("XPC-E");
			case 4552:
				return("XPC-R");
			case 4560:
				return("ME3");
			case 4576:
				return("MP3");
			case 4592:
				return(HWTYPE_ME4_STRING);
			case 4608:
				return(HWTYPE_MP4_STRING);
			case 4640:
				return("800-1857");
			case 4656:
				return("800-1856");
			case 4672:
				return("GEM");
			case 4680:
				return("GEM-R");
			case 4688:
				return("GPM");
			case 4696:
				return("GPM-R");
			case 4704:
				return("AEV");
			case 4720:
				return("APV");
			case 4736:
				return(HWTYPE_NEP_STRING);
			case 4800:
				return(HWTYPE_NPP_STRING);
			case 8192:
				return(HWTYPE_801_1895_STRING);
			case 8208:
				return(HWTYPE_801_1896_STRING);
			case 8224:
				return(HWTYPE_801_1903_STRING);
			case 8240:
				return(HWTYPE_801_1904_STRING);
			case 8256:
				return(HWTYPE_800_1946_STRING);
			case 8272:
				return(HWTYPE_IES_STRING);
			case 8304:
				return("NPS");
			case 8320:
				return("NES");
			case 8336:
				return(HWTYPE_IEL_STRING);
			case 8352:
				return(HWTYPE_IPL_STRING);
			case 8368:
				return("ACJ");
			case 8384:
				return("ACM");
			case 8400:
				return("XES");
			// Any code without a case, including negative values, gets "Unknown".
			default:
				return("Unknown");
		}
	}

   /**
    * Listing a code here does not remove it from the predicates or from getAmpHardwareName.
    */
   public static final short[] OBSOLETED_HARDWARE_TYPES =     
    {     	
    	514
    };

   public static final short DESIRED_STATE_I_NONE = 0;

	/* desired state values */
	public  static final short DESIRED_STATE_I_COMMANDED			= 1;

	public  static final short DESIRED_STATE_I_ANALOG				= 2;

	public  static final short DESIRED_STATE_I_PWM					= 3;

	public  static final short DESIRED_STATE_I_TEST_FUNCTION		= 4;

	public	static final short DESIRED_STATE_I_UV_PWM				= 5;

	public	static final short DESIRED_STATE_I_SLAVE 				= 7;

	public  static final short DESIRED_STATE_V_COMMANDED			= 11;

	public  static final short DESIRED_STATE_V_ANALOG				= 12;

	public  static final short DESIRED_STATE_V_PWM					= 13;

	public  static final short DESIRED_STATE_V_TEST_FUNCTION		= 14;

	public	static final short DESIRED_STATE_V_SLAVE 				= 17;

	public  static final short DESIRED_STATE_P_TRAJECTORY_GEN	  	= 21;

	public  static final short DESIRED_STATE_P_ANALOG				= 22;

	public  static final short DESIRED_STATE_P_DIGITAL				= 23;

	public  static final short DESIRED_STATE_P_TEST_FUNCTION		= 24;

	public 	static final short DESIRED_STATE_P_CAMMING				= 25;

	public  static final short DESIRED_STATE_P_ANALOG_VEL			= 26;

	public	static final short DESIRED_STATE_P_SLAVE 				= 27;

	public	static final short DESIRED_STATE_CAN		 			= 30;

	public  static final short DESIRED_STATE_USTEP_TRAJECTORY_GEN	= 31;

	public  static final short DESIRED_STATE_USTEP_ANALOG_POS		= 32;

	public  static final short DESIRED_STATE_USTEP_DIGITAL			= 33;

	public  static final short DESIRED_STATE_USTEP_TEST_FUNCTION	= 34;

	public 	static final short DESIRED_STATE_USTEP_CAMMING			= 35;

	public  static final short DESIRED_STATE_USTEP_ANALOG_VEL		= 36;

	public	static final short DESIRED_STATE_USTEP_SLAVE 			= 37;

	public	static final short DESIRED_STATE_USTEP_CAN 				= 40;

	public	static final short DESIRED_STATE_MICRO_STEP 			= 42;

	/* command source operating mode strings*/
	public	static final String OP_MODE_CURRENT 					= "Current";

	public	static final String OP_MODE_VELOCITY 					= "Velocity";

	public	static final String OP_MODE_POSITION 					= "Position";

	/* command strings */
	public	static final String CAMMING_COMMAND_STRING 				= "Camming";

	public 	static final String ANALOG_COMMAND_STRING   			= "Analog Command";

	public 	static final String ANALOG_CMD_POS_STRING   			= "Analog Command, Position";

	public 	static final String ANALOG_CMD_VEL_STRING   			= "Analog Command, Profile Velocity";

	public 	static final String PWM_COMMAND_STRING      			= "PWM Command";

	public 	static final String DIGITAL_INPUT_STRING    			= "Digital Input";

	/* legacy command strings */
	@Deprecated
	public 	static final String PWM_COMMAND_MULTI_PORT_STRING   	= "PWM Cmd Multi-mode Port";

	@Deprecated
	public 	static final String PWM_COMMAND_DIFF_STRING         	= "PWM Cmd Differential Inputs";

	@Deprecated
	public 	static final String DIGITAL_INPUT_STRING_SE         	= "Digital Input Single Ended Inputs";

	@Deprecated
	public 	static final String DIGITAL_INPUT_MULTI_PORT_STRING 	= "Digital Input Multi-mode Port";

	@Deprecated
	public 	static final String DIGITAL_INPUT_DIFF_STRING       	= "Digital Input Differential Inputs";

	@Deprecated
	public 	static final String CAMMING_MULTI_MODE_STRING      		= "Camming Multi-mode Port";

	@Deprecated
	public 	static final String CAMMING_DIFF_COMMAND_STRING    		= "Camming Differential Inputs";

	@Deprecated
	public 	static final String CAMMING_SE_COMMAND_STRING      		= "Camming Single Ended Inputs";

	public 	static final String CAN_INPUT_STRING        			= "CAN";

	public 	static final String FUNCTION_GENERATOR_STRING 			= "Function Generator";

	public 	static final String UV_PWM_COMMAND_STRING   			= "UV Command";

	public 	static final String CVM_COMAND_STRING   				= "Software Programmed";

	public 	static final String CAN_OVER_ETHERCAT_INPUT_STRING  	= "CANopen over EtherCAT (CoE)";

	public 	static final String SLAVE_MODE_STRING   				= "Slave";

	/* desired state strings */
	public static final String STRING_DESIRED_STATE_I_NONE                = "Disabled";

	public static final String STRING_DESIRED_STATE_I_COMMANDED           = "Current, Programmed";

	public static final String STRING_DESIRED_STATE_I_ANALOG              = "Current, Analog Input";

	public static final String STRING_DESIRED_STATE_I_PWM                 = "Current, PWM Input";

	public static final String STRING_DESIRED_STATE_I_TEST_FUNCTION       = "Current, Function Generator";

	public static final String STRING_DESIRED_STATE_I_UV_PWM              = "Current, UV";

	public static final String STRING_DESIRED_STATE_I_SLAVE    		   = "Current, Slave";

	public static final String STRING_DESIRED_STATE_V_COMMANDED           = "Velocity, Programmed";

	public static final String STRING_DESIRED_STATE_V_ANALOG              = "Velocity, Analog Input";

	public static final String STRING_DESIRED_STATE_V_PWM                 = "Velocity, PWM Input";

	public static final String STRING_DESIRED_STATE_V_TEST_FUNCTION       = "Velocity, Function Generator";

	public static final String STRING_DESIRED_STATE_V_SLAVE               = "Velocity, Slave";

	public static final String STRING_DESIRED_STATE_P_TRAJECTORY_GEN      = "Position, Programmed";

	public static final String STRING_DESIRED_STATE_P_ANALOG              = "Position, Analog Command, Position";

	/**
	 * Despite its name, this is the label for value 26 (DESIRED_STATE_P_ANALOG_VEL) in
	 * desiredStateStrings, which is why its text says Profile Velocity.
	 */
	public static final String STRING_DESIRED_STATE_P_ANALOG_POS          = "Position, Analog Command, Profile Velocity";

	public static final String STRING_DESIRED_STATE_P_DIGITAL             = "Position, Digital Input";

	public static final String STRING_DESIRED_STATE_P_TEST_FUNCTION       = "Position, Function Generator";

	public static final String STRING_DESIRED_STATE_P_CAMMING             = "Position, Camming";

	public static final String STRING_DESIRED_STATE_P_SLAVE               = "Position, Slave";

	public static final String STRING_DESIRED_STATE_CAN                   = "CAN";

	public static final String STRING_DESIRED_STATE_USTEP_TRAJECTORY_GEN = "Stepper Position, Programmed";

	public static final String STRING_DESIRED_STATE_USTEP_ANALOG_VEL     = "Stepper Analog Command, Profile Velocity ";

	public static final String STRING_DESIRED_STATE_USTEP_DIGITAL        = "Stepper Position, Digital Input";

	public static final String STRING_DESIRED_STATE_USTEP_ANALOG_POS     = "Stepper Analog Command, Position ";

	public static final String STRING_DESIRED_STATE_USTEP_TEST_FUNCTION  = "Stepper Position, Function Generator";

	public static final String STRING_DESIRED_STATE_USTEP_CAMMING        = "Stepper Position, Camming";

	public static final String STRING_DESIRED_STATE_USTEP_CAN            = "Stepper CAN";

	public static final String STRING_DESIRED_STATE_USTEP_SLAVE = "Stepper, Slave";

	public static final String STRING_DESIRED_STATE_MICRO_STEP = "Diagnostic";

	/**
	 * Stepper and CAN states all report "Position", and slave states report their own loop.
	 * DESIRED_STATE_MICRO_STEP (42) and any unlisted value give "", which callers should treat as
	 * no mode.
	 */
	public static String getOpModeFromDesiredState(short desiredState)
	{
			switch (desiredState) {
				case DESIRED_STATE_I_COMMANDED:
				case DESIRED_STATE_I_ANALOG:
				case DESIRED_STATE_I_PWM:
				case DESIRED_STATE_I_TEST_FUNCTION:
				case DESIRED_STATE_I_UV_PWM:
				case DESIRED_STATE_I_SLAVE:
					return OP_MODE_CURRENT;
				case DESIRED_STATE_V_COMMANDED:
				case DESIRED_STATE_V_ANALOG:
				case DESIRED_STATE_V_PWM:
				case DESIRED_STATE_V_TEST_FUNCTION:
				case DESIRED_STATE_V_SLAVE:
					return OP_MODE_VELOCITY;
				case DESIRED_STATE_P_TRAJECTORY_GEN:
				case DESIRED_STATE_P_ANALOG:
				case DESIRED_STATE_P_DIGITAL:
				case DESIRED_STATE_P_TEST_FUNCTION:
				case DESIRED_STATE_P_CAMMING:
				case DESIRED_STATE_P_ANALOG_VEL:
				case DESIRED_STATE_P_SLAVE:
				case DESIRED_STATE_CAN:
				case DESIRED_STATE_USTEP_TRAJECTORY_GEN:
				case DESIRED_STATE_USTEP_ANALOG_POS:
				case DESIRED_STATE_USTEP_DIGITAL:
				case DESIRED_STATE_USTEP_TEST_FUNCTION:
				case DESIRED_STATE_USTEP_CAMMING:
				case DESIRED_STATE_USTEP_ANALOG_VEL:
				case DESIRED_STATE_USTEP_SLAVE:
				case DESIRED_STATE_USTEP_CAN:
					return OP_MODE_POSITION;
				case 42:
				default:
					return "";
			}
	}

	/**
	 * Shorter overloads pass 0 for each omitted argument, so CAN states resolve with hwType 0.
	 */
	public static String getCmdSourceFromDesiredState(short desiredState) {
		return getCmdSourceFromDesiredState(desiredState, 0);
	}

	public static String getCmdSourceFromDesiredState(short desiredState, int pwmInputMode) {
		return getCmdSourceFromDesiredState(desiredState, pwmInputMode, (short)0);
	}

	/**
	 * Maps a desired state to its command source label. Only the two CAN states look at hwType,
	 * choosing the CoE label when isAmpEthercat(hwType) holds. DESIRED_STATE_MICRO_STEP and
	 * unlisted values fall through to "".
	 */
	public static String getCmdSourceFromDesiredState(short desiredState, int pwmInputMode, short hwType) {
		switch (desiredState) {
			case DESIRED_STATE_I_COMMANDED:
			case DESIRED_STATE_V_COMMANDED:
			case DESIRED_STATE_P_TRAJECTORY_GEN:
			case DESIRED_STATE_USTEP_TRAJECTORY_GEN:
				return CVM_COMAND_STRING;
			case DESIRED_STATE_I_ANALOG:
			case DESIRED_STATE_V_ANALOG:
			case DESIRED_STATE_P_ANALOG:
				return ANALOG_COMMAND_STRING; 
			case DESIRED_STATE_I_UV_PWM:
				return UV_PWM_COMMAND_STRING; 
			case DESIRED_STATE_I_PWM:
			case DESIRED_STATE_V_PWM:
					return PWM_COMMAND_STRING; 
			case DESIRED_STATE_P_ANALOG_VEL:
			case DESIRED_STATE_USTEP_ANALOG_VEL:
			return ANALOG_CMD_VEL_STRING; 
			// Stepper analog position gets the position-specific label, whereas P_ANALOG shares
			// the generic analog label with current and velocity.
			case DESIRED_STATE_USTEP_ANALOG_POS:
				return ANALOG_CMD_POS_STRING;
			case DESIRED_STATE_I_TEST_FUNCTION:
			case DESIRED_STATE_V_TEST_FUNCTION:
			case DESIRED_STATE_P_TEST_FUNCTION:
			case DESIRED_STATE_USTEP_TEST_FUNCTION:
				return FUNCTION_GENERATOR_STRING;
			case DESIRED_STATE_I_SLAVE:
			case DESIRED_STATE_V_SLAVE:
			case DESIRED_STATE_P_SLAVE:
			case DESIRED_STATE_USTEP_SLAVE:
				return SLAVE_MODE_STRING;
			case DESIRED_STATE_P_DIGITAL:
			case DESIRED_STATE_USTEP_DIGITAL:
				return DIGITAL_INPUT_STRING;
			case DESIRED_STATE_P_CAMMING:
			case DESIRED_STATE_USTEP_CAMMING:
					return CAMMING_COMMAND_STRING;
			case DESIRED_STATE_CAN:
			case DESIRED_STATE_USTEP_CAN:
				if (isAmpEthercat(hwType))
					return CAN_OVER_ETHERCAT_INPUT_STRING;
				else
					return CAN_INPUT_STRING;
		}
		return "";
	}

	/* desired state strings indexed by desired state value */
	private static final String[] desiredStateStrings =	{STRING_DESIRED_STATE_I_NONE, STRING_DESIRED_STATE_I_COMMANDED, STRING_DESIRED_STATE_I_ANALOG, STRING_DESIRED_STATE_I_PWM, STRING_DESIRED_STATE_I_TEST_FUNCTION, STRING_DESIRED_STATE_I_UV_PWM, "", STRING_DESIRED_STATE_I_SLAVE,
		"", "", "", STRING_DESIRED_STATE_V_COMMANDED, STRING_DESIRED_STATE_V_ANALOG, STRING_DESIRED_STATE_V_PWM, STRING_DESIRED_STATE_V_TEST_FUNCTION,
		"", "", STRING_DESIRED_STATE_V_SLAVE,
		"", "", "", STRING_DESIRED_STATE_P_TRAJECTORY_GEN, STRING_DESIRED_STATE_P_ANALOG, STRING_DESIRED_STATE_P_DIGITAL, STRING_DESIRED_STATE_P_TEST_FUNCTION, STRING_DESIRED_STATE_P_CAMMING, STRING_DESIRED_STATE_P_ANALOG_POS, STRING_DESIRED_STATE_P_SLAVE,
		"", "",
		STRING_DESIRED_STATE_CAN,
		STRING_DESIRED_STATE_USTEP_TRAJECTORY_GEN, STRING_DESIRED_STATE_USTEP_ANALOG_POS, STRING_DESIRED_STATE_USTEP_DIGITAL, STRING_DESIRED_STATE_USTEP_TEST_FUNCTION, STRING_DESIRED_STATE_USTEP_CAMMING, STRING_DESIRED_STATE_USTEP_ANALOG_VEL, STRING_DESIRED_STATE_USTEP_SLAVE,
		"", "",
		STRING_DESIRED_STATE_USTEP_CAN,
		"", STRING_DESIRED_STATE_MICRO_STEP};

	/**
	 * Table lookup indexed directly by the desired state value, so it has 43 entries (0..42) and
	 * each constant must sit at its own index. Unused values such as 6, 8-10, 38, 39 and 41 hold
	 * "" rather than "Unknown"; only values of 43 or more return "Unknown". Callers must pass a
	 * non-negative value, because only the upper bound is checked.
	 */
	public static String getDesiredStateString(short desiredState) {
		if (desiredState >= desiredStateStrings.length) {
			return "Unknown"; 
		} else {
			return desiredStateStrings[desiredState];
		}
	}

	public static boolean isDesiredStateSlave(short desiredState)
	{
		switch (desiredState) {
		case DESIRED_STATE_I_SLAVE:
		case DESIRED_STATE_V_SLAVE:
		case DESIRED_STATE_P_SLAVE:
		case DESIRED_STATE_USTEP_SLAVE:
			return true;
		default:
			return false;
		}
	}

	public static boolean isDesiredStateCAN(short desiredState)
	{
		switch (desiredState) {
		case DESIRED_STATE_CAN:
		case DESIRED_STATE_USTEP_CAN:
			return true;
		default:
			return false;
		}
	}

	public static boolean isDesiredStateTrajectoryGen(short desiredState)
	{
		switch (desiredState) {
		case DESIRED_STATE_P_TRAJECTORY_GEN:
		case DESIRED_STATE_USTEP_TRAJECTORY_GEN:
			return true;
		default:
			return false;
		}
	}

	/**
	 * Same four states that getCmdSourceFromDesiredState labels CVM_COMAND_STRING. Keep the two
	 * lists in step.
	 */
	public static boolean isDesiredStateIndexerCVM(short desiredState)
	{
		switch (desiredState) {
		case DESIRED_STATE_I_COMMANDED:
		case DESIRED_STATE_V_COMMANDED:
		case DESIRED_STATE_P_TRAJECTORY_GEN:
		case DESIRED_STATE_USTEP_TRAJECTORY_GEN:
			return true;
		default:
			return false;
		}
	}

	public static boolean isDesiredStateCamming(short desiredState)
	{
		switch (desiredState) {
		case DESIRED_STATE_P_CAMMING:
		case DESIRED_STATE_USTEP_CAMMING:
			return true;
		default:
			return false;
		}
	}

	/**
	 * Camming states count as digital position input here, in addition to the two DIGITAL states.
	 */
	public static boolean isDesiredStateDigitalPositionInput(short desiredState)
	{
		switch (desiredState) {
		case DESIRED_STATE_P_CAMMING:
		case DESIRED_STATE_P_DIGITAL:
		case DESIRED_STATE_USTEP_CAMMING:
		case DESIRED_STATE_USTEP_DIGITAL:
			return true;
		default:
			return false;
		}
	}

	/**
	 * UV PWM counts as PWM here, although getCmdSourceFromDesiredState gives it its own UV label.
	 */
	public static boolean isDesiredStatePWM(short desiredState)
	{
		switch (desiredState) {
		case DESIRED_STATE_I_PWM:
		case DESIRED_STATE_V_PWM:
		case DESIRED_STATE_I_UV_PWM:
			return true;
		default:
			return false;
		}
	}

	public static boolean isDesiredStateAnalogCmd(short desiredState)
	{
		switch (desiredState) {
		case DESIRED_STATE_I_ANALOG:
		case DESIRED_STATE_V_ANALOG:
		case DESIRED_STATE_P_ANALOG:
		case DESIRED_STATE_P_ANALOG_VEL:
		case DESIRED_STATE_USTEP_ANALOG_POS:
		case DESIRED_STATE_USTEP_ANALOG_VEL:
			return true;
		default:
			return false;
		}
	}

	/**
	 * Covers the P_ and USTEP_ states plus both CAN states, but excludes P_SLAVE and USTEP_SLAVE.
	 * It is therefore narrower than the set that getOpModeFromDesiredState maps to "Position".
	 */
	public static boolean isDesiredStatePositionOrCAN(short desiredState)
	{
		switch (desiredState) {
		case DESIRED_STATE_P_ANALOG:
		case DESIRED_STATE_P_ANALOG_VEL:
		case DESIRED_STATE_P_TRAJECTORY_GEN:
		case DESIRED_STATE_P_DIGITAL:
		case DESIRED_STATE_P_TEST_FUNCTION:
		case DESIRED_STATE_P_CAMMING:
		case DESIRED_STATE_CAN:
		case DESIRED_STATE_USTEP_ANALOG_POS:
		case DESIRED_STATE_USTEP_ANALOG_VEL:
		case DESIRED_STATE_USTEP_TRAJECTORY_GEN:
		case DESIRED_STATE_USTEP_DIGITAL:
		case DESIRED_STATE_USTEP_TEST_FUNCTION:
		case DESIRED_STATE_USTEP_CAMMING:
		case DESIRED_STATE_USTEP_CAN:
			return true;
		default:
			return false;
		}
	}

	public static boolean isDesiredStateFunctionGenerator(short desiredState)
	{
		switch (desiredState) {
		case DESIRED_STATE_I_TEST_FUNCTION:
		case DESIRED_STATE_V_TEST_FUNCTION:
		case DESIRED_STATE_P_TEST_FUNCTION:
		case DESIRED_STATE_USTEP_TEST_FUNCTION:
			return true;
		default:
			return false;
		}
	}

	public static boolean isDesiredStateStepperMode(short desiredState)
	{
		// Range test over 31..40, so it also accepts 38 and 39, which have no constant, and
		// rejects 42 (DESIRED_STATE_MICRO_STEP). A new stepper state outside 31..40 must widen
		// this range.
		return (desiredState >= DESIRED_STATE_USTEP_TRAJECTORY_GEN) && (desiredState <= DESIRED_STATE_USTEP_CAN);
	}

	/**
	 * Slave states are left out here and in isDesiredStateVelocity, although
	 * getOpModeFromDesiredState counts I_SLAVE as current and V_SLAVE as velocity. Use
	 * isDesiredStateSlave to cover them.
	 */
	public static boolean isDesiredStateCurrent(short desiredState)
	{
		switch(desiredState) {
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

	public static boolean isDesiredStateVelocity(short desiredState)
	{
		switch(desiredState) {
		case DESIRED_STATE_V_COMMANDED:
		case DESIRED_STATE_V_ANALOG:
		case DESIRED_STATE_V_PWM:
		case DESIRED_STATE_V_TEST_FUNCTION:
			return true;
		default:
			return false;
		}
	}

	public static final int PROTECTED_ENC_ZERO = 0;

	public static final int PROTECTED_UDP = 2;

	public static final int PROTECTED_KOLLMORGEN = 3;

	/*motor units*/
	public 	static final String[] MotorUnitsStrings         = { "Metric", "English" };

	public  static final short MOTOR_UNITS_METRIC		 = 0;

	public  static final short MOTOR_UNITS_ENGLISH		 = 1;

	/**
	 * Index i holds the numeric text of the unit whose label is MotorUnitsStrings[i], so "0" pairs
	 * with "Metric".
	 */
	public  static final String[] MotorUnitsNumericalStrings = { Short.toString(MOTOR_UNITS_METRIC), Short.toString(MOTOR_UNITS_ENGLISH) };

	/**
	 * Out-of-range values, negative or 2 and above, show as "Metric".
	 */
	public static String convertNumericUnitsToText(short value)
	{
		if ((value < 0) || (value >= MotorUnitsStrings.length)) {
			return MotorUnitsStrings[0];
		} else {
			return MotorUnitsStrings[value];
		}
	}

	/* motor unit strings */
	public  static final short[]    inertiaEnglishUnits    	= { 12, 11 };

	public	static final String[]   inertiaEnglishUnitsStr 	= { "oz\u00b7in\u00b7sec\u00b2", "lb\u00b7in\u00b7sec\u00b2" };

	public  static final short[]    inertiaMetricUnits     	= { 9, 10 };

	public	static final String[]   inertiaMetricUnitsStr  	= { "kg\u00b7cm\u00b2", "kg\u00b7m\u00b2" };

	public  static final short[]     torqueEngUnits         = { 24, 23, 74 };

	public	static final String[]   torqueEngUnitsStr      = { "oz\u00b7in", "lb\u00b7in", "lb\u00b7ft" };

	public  static final short[]    torqueMetricUnits      = { 22 };

	public	static final String[]   torqueMetricUnitsStr   = { "N\u00b7m" };

	public  static final short[]    torqueConstEngUnits    	= { 18, 17, 75, 88, 87, 92 };

	public	static final String[]   torqueConstEngUnitsStr 	= { "oz\u00b7in/Apk", "lb\u00b7in/Apk", "lb\u00b7ft/Apk",
																"oz\u00b7in/Arms" , "lb\u00b7in/Arms", "lb\u00b7ft/Arms"};

	public  static final short[]    torqueConstMetricUnits = { 16, 86 };

	public	static final String[]   torqueConstMetricUnitsStr = { "N\u00b7m/Apk", "N\u00b7m/Arms"};

	public  static final short[]   backEmfRotaryUnits    	= { 39, 41, 53, 40  };

	public	static final String[]   backEmfRotaryUnitsStr   = {  "V/krpm", "V/rad/s", "rpm/V",  "Vrms/krpm"  };

	public  static final short[]    forceEngUnits          = { 27, 26 };

	public	static final String[]  forceEngUnitsStr        = { "oz", "lb" };

	public  static final short[]    forceMetricUnits       = { 25 };

	public	static final String[]  forceMetricUnitsStr     = { "N" };

	public  static final short[]    forceConstEngUnits    	= { 21, 20, 91, 90 };

	public	static final String[]  forceConstEngUnitsStr 	= { "oz/Apk", "lb/Apk", "oz/Arms", "lb/Arms"};

	public  static final short[]    forceConstMetricUnits  = { 19, 89 };

	public	static final String[]  forceConstMetricUnitsStr = { "N/Apk", "N/Arms" };

	public  static final short[]    massEngUnits           = { 15, 14 };

	public	static final String[]  massEngUnitsStr         = { "oz", "lb" };

	public  static final short[]    massMetricUnits        = { 13 };

	public	static final String[]  massMetricUnitsStr      = { "kg" };

	public  static final short[]    backEmfLinearMetricUnits  = { 43 };

	public	static final String[]   backEmfLinearMetricUnitsStr   = { "V/m/s" };

	public  static final short[]    backEmfLinearEngUnits  = { 44 };

	public	static final String[]   backEmfLinearEngUnitsStr   = { "V/in/s" };

	/**
	 * Rotary motors get inertia units and linear motors get mass units. The array returned is the
	 * shared static one, so callers must not write into it.
	 */
	public static short[] getInertiaMassUnits(boolean isUnitsMetric, boolean isMotorRotary) {
		if (isUnitsMetric) {
			if (isMotorRotary) {
				return  inertiaMetricUnits;
			} else {
				return massMetricUnits;
			}
		} else {
			if (isMotorRotary) {
				return inertiaEnglishUnits;
			} else {
				return massEngUnits;
			}
		}
	}

	public static String[] getInertiaMassUnitsStr(boolean isUnitsMetric, boolean isMotorRotary) {
		if (isUnitsMetric) {
			if (isMotorRotary) {
				return  inertiaMetricUnitsStr;
			} else {
				return massMetricUnitsStr;
			}
		} else {
			if (isMotorRotary) {
				return inertiaEnglishUnitsStr;
			} else {
				return massEngUnitsStr;
			}
		}
	}

	/**
	 * Rotary motors get torque units and linear motors get force units, following the same
	 * selection as getInertiaMassUnits.
	 */
	public static short[] getTorqueForceUnits(boolean isUnitsMetric, boolean isMotorRotary) {
		if (isUnitsMetric) {
			if (isMotorRotary) {
				return torqueMetricUnits;
			} else {
				return forceMetricUnits;
			}
		} else {
			if (isMotorRotary) {
				return torqueEngUnits;
			} else {
				return forceEngUnits;
			}
		}
	}

	public static String[] getTorqueForceUnitsStr(boolean isUnitsMetric, boolean isMotorRotary) {
		if (isUnitsMetric) {
			if (isMotorRotary) {
				return  torqueMetricUnitsStr;
			} else {
				return forceMetricUnitsStr;
			}
		} else {
			if (isMotorRotary) {
				return torqueEngUnitsStr;
			} else {
				return forceEngUnitsStr;
			}
		}
	}

	/**
	 * Rotary motors get torque-constant units and linear motors get force-constant units.
	 */
	public static short[] getTorqueForceConstUnits(boolean isUnitsMetric, boolean isMotorRotary) {
		if (isUnitsMetric) {
			if (isMotorRotary) {
				return  torqueConstMetricUnits;
			} else {
				return forceConstMetricUnits;
			}
		} else {
			if (isMotorRotary) {
				return torqueConstEngUnits;
			} else {
				return forceConstEngUnits;
			}
		}
	}

	public static String[] getTorqueForceConstUnitsStr(boolean isUnitsMetric, boolean isMotorRotary) {
		if (isUnitsMetric) {
			if (isMotorRotary) {
				return torqueConstMetricUnitsStr;
			} else {
				return forceConstMetricUnitsStr;
			}
		} else {
			if (isMotorRotary) {
				return torqueConstEngUnitsStr;
			} else {
				return forceConstEngUnitsStr;
			}
		}
	}

	/**
	 * Rotary motors use one list whatever the unit system; isUnitsMetric only matters for linear
	 * motors.
	 */
	public static short[] getBackEmfUnits(boolean isUnitsMetric, boolean isMotorRotary) {
		if (isMotorRotary)
			return backEmfRotaryUnits;
		else if (isUnitsMetric)	
			return backEmfLinearMetricUnits;
		else
			return backEmfLinearEngUnits;
	}

	public static String[] getBackEmfUnitsStr(boolean isUnitsMetric, boolean isMotorRotary) {
		if (isMotorRotary)
			return backEmfRotaryUnitsStr;
		else if (isUnitsMetric)
			return backEmfLinearMetricUnitsStr;
		else
			return backEmfLinearEngUnitsStr;
	}

	/*motor brake strings and values*/
	public 	static final String[] MotorBrakeStrings         = { "Yes", "No" };

	public  static final short MOTOR_BRAKE_YES		     = 0;

	public  static final short MOTOR_BRAKE_NO		     = 1;

	public  static final String[] MotorBrakeValue         = { Short.toString(MOTOR_BRAKE_YES), Short.toString(MOTOR_BRAKE_NO)};

	/**
	 * Out-of-range values show as "Yes" (index MOTOR_BRAKE_YES).
	 */
	public static String convertNumericBrakeToText(short value)
	{
		if ((value < MOTOR_BRAKE_YES) || (value >= MotorBrakeStrings.length)) {
			return MotorBrakeStrings[MOTOR_BRAKE_YES];
		} else {	
			return MotorBrakeStrings[value];
		}
	}

	public  static final short MOTOR_WIRING_NORMAL		= 0;

	public  static final short MOTOR_WIRING_REVERSE		= 1;

	public  static final short ENCODER_WIRING_NORMAL	= 0;

	public  static final short ENCODER_WIRING_REVERSE	= 1;

	/**
	 * Index equals hall type value; the strings must stay in the order NONE, DIGITAL, ANALOG.
	 */
	public 	static final String[] MotorHallTypeStrings         = { "None", "Digital", "Analog" };

	public  static final short MOTOR_HALL_NONE		     = 0;

	public  static final short MOTOR_HALL_DIGITAL	     = 1;

	public  static final short MOTOR_HALL_ANALOG	     = 2;

	public static String getHallTypeString(short hallType) {
		// out-of-range values default to digital
		if ( (hallType < MOTOR_HALL_NONE) || (hallType >= MotorHallTypeStrings.length)) {
			return MotorHallTypeStrings[MOTOR_HALL_DIGITAL];		
		} else {
			return MotorHallTypeStrings[hallType];
		}	
	}

	/**
	 * Case-insensitive match against MotorHallTypeStrings that returns the index, e.g. "analog"
	 * gives 2. Text with no match gives MOTOR_HALL_NONE. This differs from getHallTypeString,
	 * which defaults out-of-range numbers to digital.
	 */
	public static short convertHallTypeString(String hallType)
	{
		for (short i = MOTOR_HALL_NONE; i < MotorHallTypeStrings.length; i++) {
			if(MotorHallTypeStrings[i].compareToIgnoreCase(hallType) == 0) {
				return i;
			}
		}
		return MOTOR_HALL_NONE;
	}

	public  static final String[] MotorHallTypeNumericalStrings = { Short.toString(MOTOR_HALL_NONE), Short.toString(MOTOR_HALL_DIGITAL), Short.toString(MOTOR_HALL_ANALOG) };

	public  static final String MOTOR_HALL_NONE_STRING       	 = "None";

	public  static final String MOTOR_HALL_DIGITAL_STRING        = "Digital";

	public  static final String MOTOR_HALL_ANALOG_STRING   		 = "Analog";

	public  static final short MOTOR_FAMILY_UNKNOWN			   = -1;

	public  static final short MOTOR_FAMILY_BRUSHLESS			   = 0;

	public  static final short MOTOR_FAMILY_BRUSH				   = 1;

	public  static final short MOTOR_FAMILY_STEPPER			   = 2;

	/**
	 * Family bits of the combined motor mode. Every COMBINED_FAMILY_* value lies inside this mask.
	 */
	public  static final short COMBINED_FAMLIY_MASK				= 0x30;

	public  static final short COMBINED_FAMILY_DISABLED	            = 0x00;

	public  static final short COMBINED_FAMILY_BRUSH				= 0x10;

	public  static final short COMBINED_FAMILY_STEPPER			    = 0x20;

	public  static final short COMBINED_FAMILY_BRUSHLESS			= 0x30;

	/**
	 * Matches whole values only, so callers must first mask with COMBINED_FAMLIY_MASK. For
	 * example, 0x31 gives MOTOR_FAMILY_UNKNOWN, while 0x31 & 0x30 = 0x30 gives brushless.
	 * COMBINED_FAMILY_DISABLED also maps to unknown.
	 */
	public static short convertCombinedToLegacyFamily(int combinedMotorMode) {
		switch (combinedMotorMode) {
		case COMBINED_FAMILY_BRUSH:
			return MOTOR_FAMILY_BRUSH;
		case COMBINED_FAMILY_STEPPER:
			return MOTOR_FAMILY_STEPPER;
		case COMBINED_FAMILY_BRUSHLESS:
			return MOTOR_FAMILY_BRUSHLESS;
		default:
			return MOTOR_FAMILY_UNKNOWN;
		}
	}

	/**
	 * Any unrecognised family, including MOTOR_FAMILY_UNKNOWN (-1), becomes brushless. So unknown
	 * -> combined -> legacy comes back as MOTOR_FAMILY_BRUSHLESS, not unknown.
	 */
	public static short convertLegacyFamilyToCombined(int legacyFamy) {
		switch (legacyFamy) {
		case MOTOR_FAMILY_BRUSH:
			return COMBINED_FAMILY_BRUSH;
		case MOTOR_FAMILY_STEPPER:
			return COMBINED_FAMILY_STEPPER;
		case MOTOR_FAMILY_BRUSHLESS:
			return COMBINED_FAMILY_BRUSHLESS;
		default:
			return COMBINED_FAMILY_BRUSHLESS;
		}
	}

	public  static final short MOTOR_TYPE_UNKNOWN			   = -1;

	public  static final short MOTOR_TYPE_ROTARY			   = 0;

	public  static final short MOTOR_TYPE_LINEAR			   = 1;

	/**
	 * Same bit as MOTOR_TYPE_LINEAR: a set bit 0 means linear and a clear one means rotary.
	 */
	public  static final short MOTOR_TYPE_MASK			   = 1;

	public  static final String MOTOR_TYPE_ROTARY_STR		   = "Rotary";

	public  static final String MOTOR_TYPE_LINEAR_STR		   = "Linear";

	/**
	 * Indexed by motor type value: rotary is 0 and linear is 1.
	 */
	public 	static final String[] MotorTypeStrings         = {MOTOR_TYPE_ROTARY_STR, MOTOR_TYPE_LINEAR_STR};

	/**
	 * Bit flag within the loop configuration word.
	 */
	public  static final int LOOP_CFG_DIS_VEL_GAINS = 0x01;

	public  static final short ENCODER_UNITS_UM  		= 0;

	public  static final short ENCODER_UNITS_NM  		= 1;

	public  static final short ENCODER_UNITS_MM  		= 2;

	/**
	 * Single-bit flags combined with OR; the position-loop bit is 0x1<<8, which is 0x100.
	 */
	public static final int LOOP_CFG_EN_PID = 0x02;

	public static final int LOOP_CFG_VEL_ERROR_WINDOW_FITERED_VELOCITY = 0x04;

	public static final int LOOP_CFG_STOP_MOTOR_WHEN_DISABLED = 0x08;

	public static final int LOOP_CFG_USE_ANALOG_REFERENCE = 0x10;

	public static final int LOOP_CFG_VEL_ERROR_WINDOW_VELOCITY_OUTPUT = 0x20;

	public static final int LOOP_CFG_DISABLE_VELOCITY_LOOP_FEEDBACK = 0x80;

	public static final int LOOP_CFG_DISABLE_POSITION_LOOP_FEEDBACK = 0x1<<8;

	/**
	 * Independent bit flags that can be OR-ed together.
	 */
	public static final short PHASE_INIT_FORCED = 0x01;

	public static final short PHASE_INIT_INC_90 = 0x02;

	public static final short PHASE_INIT_USE_OFFSET = 0x04;

	public static final short PHASE_INIT_IGNORE_LIMIT_SWITCHES = 0x08;

	/**
	 * These are plain values 0 and 1, not bit flags. Compare them as whole values, unlike the
	 * PHASE_INIT_* bits above.
	 */
	public static final short FORCED_PHASE_INIT_OFF = (short)0;

	public static final short FORCED_PHASE_INIT_ON = (short)1;

    /**
     * Source and format are separate fields of one word: source in bits 0 and 1, format in bits 8
     * and 9, plus single flags at bits 16 and 17.
     */
    public static final int UV_SOURCE_MASK     = 0x00000003;

    public static final int UV_FORMAT_MASK     = 0x00000300;

    public static final int UV_HALL_OFF_MASK   = 0x00010000;

    public static final int UV_FOC_MASK        = 0x00020000;

    /**
     * Compare these source codes against (cfg & UV_SOURCE_MASK) as they are, since the field
     * starts at bit 0.
     */
    public static final int UV_SRC_PWM         = 0;

    public static final int UV_SRC_REFIN       = 1;

    public static final int UV_SRC_AENC        = 2;

    public static final int UV_SRC_COMM        = 3;

    /**
     * Format values already sit at bits 8 and 9, so compare them with (cfg & UV_FORMAT_MASK)
     * without shifting. UV_FMT_120 is 0, the result when neither format bit is set.
     */
    public static final int UV_FMT_120         = 0x00000000;

    public static final int UV_FMT_90          = 0x00000100;

    public static final int UV_FMT_ANGMAG      = 0x00000200;

	/**
	 * Values run contiguously from 0 to 29 and double as indexes into MotorEncoderStrings.
	 */
	public static final short MOTOR_ENCODER_PRIMARY_INCREMENTAL = 0;

	public static final short MOTOR_ENCODER_NONE = 1;

	public static final short MOTOR_ENCODER_ANALOG = 2;

	public static final short MOTOR_ENCODER_SECONDARY_INCREMENTAL  = 3;

	public static final short MOTOR_ENCODER_LOW_FREQUENCY_ANALOG = 4;

	public static final short MOTOR_ENCODER_RESOLVER = 5;

	public static final short MOTOR_ENCODER_NONE_HALL_VELOCITY = 6;

	public static final short MOTOR_ENCODER_ANALOG_HIFREQ_ENCOUT = 7;

	public static final short MOTOR_ENCODER_YASKAWA = 8;

	public static final short MOTOR_ENCODER_PANASONIC_MINAS_A = 9;

	public static final short MOTOR_ENCODER_SPI_COMMAND = 10;

	public static final short MOTOR_ENCODER_ENDAT = 11;

	public static final short MOTOR_ENCODER_SSI = 12;

	public static final short MOTOR_ENCODER_BISS = 13;

	public static final short MOTOR_ENCODER_TYPE_14 = 14;

	public static final short MOTOR_ENCODER_TYPE_15 = 15;

	public static final short MOTOR_ENCODER_ANALOG_POT = 16;

	public static final short MOTOR_ENCODER_GURLEY_VA_ANALOG = 17;

	public static final short MOTOR_ENCODER_KAWASAKI = 18;

	public static final short MOTOR_ENCODER_YASKAWA_SIGMA_2 = 19;

	public static final short MOTOR_ENCODER_HIPERFACE = 20;

	public static final short MOTOR_ENCODER_SANYO_DENKI_WIRE_SAVING_INC = 21;

	public static final short MOTOR_ENCODER_SANKYO = 22;

	public static final short MOTOR_ENCODER_MITSUBISHI_HG_ABS = 23;

	public static final short MOTOR_ENCODER_TERTIARY = 24;

	public static final short MOTOR_ENCODER_TACHOMETER = 25;

	public static final short MOTOR_ENCODER_TAMAGAWA_TS5643 = 26;

	public static final short MOTOR_ENCODER_COPLEY_SERIAL_DSL = 27;

	public static final short MOTOR_ENCODER_SCHNEIDER = 28;

	public static final short MOTOR_ENCODER_COPY_AXIS = 29;

	public static final String ENCODER_PRIMARY_INCREMENTAL_STRING = "Primary Incremental";

	public static final String ENCODER_NONE_STRING = "None";

	public static final String ENCODER_ANALOG_STRING = "Analog Sin/Cos";

	public static final String ENCODER_SECONDARY_INCREMENTAL_STRING = "Secondary Incremental";

	public static final String ENCODER_TERTIARY_INCREMENTAL_STRING = "Tertiary Incremental";

	public static final String ENCODER_LOW_FREQ_ANALOG_STRING = "Low Frequency Analog";

	public static final String MOTOR_ENCODER_LEGACY_INCREMENTAL_STRING = "Incremental";

	public static final String ENCODER_RESOLVER_STRING = "Resolver";

	public static final String ENCODER_RESOLVER_NSK_INC_VR_STRING = "NSK Incremental VR";

	public static final String ENCODER_RESOLVER_NSK_INC_ABS_VR_STRING = "NSK Absolute/Incr VR";

	public static final String ENCODER_RESOLVER_NSK_INC_PM_STRING = "NSK Incremental PM";

	public static final String ENCODER_RESOLVER_NSK_INC_ABS_PM_STRING = "NSK Absolute/Incr PM";

	public static final String ENCODER_COPLEY_SERIAL_RESOLVER_STRING = "Copley Serial Resolver";

	/**
	 * Same text as ENCODER_NONE_STRING, so a lookup by display text cannot tell type 1 from type
	 * 6. ENCODER_NONE_HALL_VELOCITY_STRING is the distinct name used in MotorEncoderStrings.
	 */
	public static final String MOTOR_ENCODER_NONE_HALL_VELOCITY_GUI_STRING = "None";

	public static final String ENCODER_NONE_HALL_VELOCITY_STRING = "None Hall Velocity";

	public static final String ENCODER_ANALOG_HIFREQ_ENCOUT_GUI_STRING = "Analog High Speed";

	public static final String ENCODER_YASKAWA_STRING = "Yaskawa Sigma I";

	public static final String ENCODER_PANASONIC_MINAS_A_STRING = "Panasonic Minas-A";

	public static final String ENCODER_SPI_STRING = "SPi Command";

	public static final String ENCODER_ENDAT_STRING = "EnDat";

	public static final String ENCODER_SSI_STRING = "SSI";

	public static final String ENCODER_SECONDARY_SSI_STRING = "Secondary SSI";

	public static final String ENCODER_BISS_STRING = "BiSS";

	public static final String ENCODER_HIPERFACE_STRING = "Hiperface";

	public static final String ENCODER_SECONDARY_HIPERFACE_STRING = "Secondary HIPERFACE";

	public static final String ENCODER_SANYO_DENKI_WIRE_SAVING_INC_STRING = "Sanyo Denki Wire Saving Incr.";

	public static final String ENCODER_HIWIN_WIRE_SAVING_INC_STRING = "HIWIN Wire Saving Incr.";

	public static final String ENCODER_TAMAGAWA_A_FORMAT_STRING = "Tamagawa Abs. A";

	public static final String ENCODER_SECONDARY_TAMAGAWA_A_FORMAT_STRING = "Secondary Tamagawa Abs. A";

	public static final String ENCODER_PANASONIC_ABSOLUTE_A_FORMAT_STRING = "Panasonic Abs. A Format";

	public static final String ENCODER_SECONDARY_PANASONIC_ABSOLUTE_A_FORMAT_STRING = "Secondary Panasonic Abs. A Format";

	public static final String ENCODER_NIKON_A_FORMAT_STRING = "Absolute A";

	public static final String ENCODER_SECONDARY_NIKON_A_FORMAT_STRING = "Secondary Absolute A";

	public static final String ENCODER_HD_A_FORMAT_STRING = "HD Absolute A";

	public static final String ENCODER_SECONDARY_HD_A_FORMAT_STRING = "HD Secondary Absolute A";

	public static final String ENCODER_PANASONIC_INCREMENTAL_A_FORMAT_STRING = "Panasonic Inc. A Format";

	public static final String ENCODER_SECONDARY_PANASONIC_INCREMENTAL_A_FORMAT_STRING = "SecondaryPanasonic Inc. A Format";

	public static final String ENCODER_HD_SYSTEMS_ABS_S_STRING = "HD Absolute S";

	public static final String ENCODER_SECONDARY_HD_SYSTEMS_ABS_S_STRING = "Secondary HD Absolute S";

	public static final String ENCODER_HD_SYSTEMS_INCREMENTAL_E_STRING = "Incremental E";

	public static final String ENCODER_ANALOG_POT_STRING = "Analog Potentiometer";

	public static final String ENCODER_GURLEY_VA_ANALOG_CUSTOM_STRING = "Gurley VA Analog Custom";

	public static final String ENCODER_SANYO_DENKI_A_FORMAT_STRING = "Sanyo Denki Absolute A";

	public static final String ENCODER_SECONDARY_SANYO_DENKI_A_FORMAT_STRING = "Secondary Sanyo Denki Absolute A";

	public static final String ENCODER_SECONDARY_BISS_STRING = "Secondary BiSS";

	public static final String ENCODER_SECONDARY_ENDAT_STRING = "Secondary EnDat";

	public static final String ENCODER_KAWASAKI_STRING = "Kawasaki";

	public static final String ENCODER_SECONDARY_KAWASAKI_STRING = "Secondary Kawasaki";

	public static final String ENCODER_MITSUBISHI_HG_STRING = "Mitsubishi Absolute";

	public static final String ENCODER_SANKYO_STRING = "Sankyo";

	public static final String ENCODER_SECONDARY_SANKYO_STRING = "Secondary Sankyo";

	public static final String ENCODER_YASKAWA_SIGMA_2_STRING = "Yaskawa Sigma II";

	public static final String ENCODER_YASKAWA_SIGMA_2_ABSOLUTE_STRING = "Yaskawa Sigma II, V, 7 Abs.";

	public static final String ENCODER_SECONDARY_YASKAWA_SIGMA_2_ABSOLUTE_STRING = "Secondary Yaskawa Sigma II, V, 7 Abs.";

	public static final String ENCODER_YASKAWA_SIGMA_2_INCREMENTAL_STRING = "Yaskawa Sigma II Inc.";

	public static final String ENCODER_SECONDARY_YASKAWA_SIGMA_2_INCREMENTAL_STRING = "Secondary Yaskawa Sigma II Inc.";

	public static final String ENCODER_TACHOMETER_STRING = "Analog Tachometer";

	public static final String ENCODER_TAMAGAWA_TS5643_STRING = "Tamagawa Abs. TS5643";

	public static final String ENCODER_COPLEY_SERIAL_DSL_STRING = "Copley Serial DSL";

	public static final String ENCODER_SCHNEIDER_STRING = "S Type";

	public static final String ENCODER_COPY_AXIS_STRING = "Copy Other Axis";

	public static String getMotorTypeString(short motorTypeParamValue) {
		// Keeps bit 0 only, so any value, negative ones included, maps to 0 or 1; for example
		// 0x0003 gives 1, "Linear". With two entries in MotorTypeStrings the range check always
		// passes, and the "Rotary" fallback is reached only if the array shrinks.
		motorTypeParamValue &= 1;
		if (0 <= motorTypeParamValue && motorTypeParamValue < MotorTypeStrings.length)
			return MotorTypeStrings[motorTypeParamValue];
		else
			return "Rotary";
	}

	/**
	 * Matches the whole value exactly, with no masking as in getMotorTypeString; 0x31, for
	 * example, gives "Unknown Motor".
	 */
	public static String getMotorFamilyString(short motorFamily) {
		String motorFamilyStr;
		switch (motorFamily) {
			case 0x10:
				motorFamilyStr = "Brush";
				break;
			case 0x20:
				motorFamilyStr = "Stepper Motor";
				break;
			case 0x30:
				motorFamilyStr = "Brushless";
				break;
			default:
				motorFamilyStr = "Unknown Motor";
				break;
		}
		return motorFamilyStr;
	}

	/**
	 * Display order for choosing an encoder, not indexed by type value, so a position here says
	 * nothing about the MOTOR_ENCODER_* numbers. It lists both "Incremental" and "Primary
	 * Incremental".
	 */
	public static final String[] ORDERED_ENCODER_LIST = {ENCODER_NONE_STRING,
														 ENCODER_RESOLVER_STRING, ENCODER_RESOLVER_NSK_INC_VR_STRING, ENCODER_RESOLVER_NSK_INC_ABS_VR_STRING, 
														 ENCODER_RESOLVER_NSK_INC_PM_STRING, ENCODER_RESOLVER_NSK_INC_ABS_PM_STRING, MOTOR_ENCODER_LEGACY_INCREMENTAL_STRING,
														 ENCODER_PRIMARY_INCREMENTAL_STRING, ENCODER_SECONDARY_INCREMENTAL_STRING, ENCODER_TERTIARY_INCREMENTAL_STRING,
														 ENCODER_COPLEY_SERIAL_RESOLVER_STRING, ENCODER_BISS_STRING, ENCODER_SSI_STRING,
														 ENCODER_ANALOG_STRING, ENCODER_LOW_FREQ_ANALOG_STRING, ENCODER_ANALOG_POT_STRING, ENCODER_TACHOMETER_STRING,
														 ENCODER_ANALOG_HIFREQ_ENCOUT_GUI_STRING, ENCODER_ENDAT_STRING, ENCODER_NIKON_A_FORMAT_STRING, ENCODER_HIPERFACE_STRING, 
														 ENCODER_COPLEY_SERIAL_DSL_STRING, ENCODER_HD_SYSTEMS_INCREMENTAL_E_STRING,
														 ENCODER_PANASONIC_ABSOLUTE_A_FORMAT_STRING, ENCODER_PANASONIC_INCREMENTAL_A_FORMAT_STRING, ENCODER_PANASONIC_MINAS_A_STRING,
														 ENCODER_SANYO_DENKI_A_FORMAT_STRING, ENCODER_SANYO_DENKI_WIRE_SAVING_INC_STRING, ENCODER_HIWIN_WIRE_SAVING_INC_STRING, 
														 ENCODER_TAMAGAWA_A_FORMAT_STRING, ENCODER_TAMAGAWA_TS5643_STRING,
														 ENCODER_COPY_AXIS_STRING, ENCODER_GURLEY_VA_ANALOG_CUSTOM_STRING, ENCODER_KAWASAKI_STRING, ENCODER_MITSUBISHI_HG_STRING, ENCODER_SANKYO_STRING, ENCODER_SCHNEIDER_STRING,
														 ENCODER_YASKAWA_STRING, ENCODER_YASKAWA_SIGMA_2_ABSOLUTE_STRING, ENCODER_YASKAWA_SIGMA_2_INCREMENTAL_STRING};

	public static final String MOTOR_ENCODER_COUNTS_STRING = "Motor Encoder Counts";

	public static final String ENCODER_TACHOMETER_VELOCITY_SCALING_STRING = "Velocity Scaling";

	//using the mask that matches the value's encoding.
	public static short getPositionEncoderTypeFromParamValue(short motorEncoderEncodingType){
		// The encoding is judged on the full, unmasked value before any bits are dropped. The cast
		// back to short keeps the low 16 bits of the masked result.
		boolean useExtendedEncoding = isPosEncoderUsingExtendedEncoding(motorEncoderEncodingType);
		return (short)(motorEncoderEncodingType & getPositionEncoderMask(useExtendedEncoding));

	}

	/**
	 * Indexed directly by the MOTOR_ENCODER_* values, so entry n must stay at position n, and the
	 * array must grow with any new type value. For types 14 and 15 the entry is a single default
	 * name; their subtypes are listed in encType14Strings and encType15Strings.
	 */
	public static final String[] MotorEncoderStrings =
	{
		ENCODER_PRIMARY_INCREMENTAL_STRING,			//0
		ENCODER_NONE_STRING,						//1
		ENCODER_ANALOG_STRING,						//2
		ENCODER_SECONDARY_INCREMENTAL_STRING,		//3
		ENCODER_LOW_FREQ_ANALOG_STRING,				//4
		ENCODER_RESOLVER_STRING,					//5
		ENCODER_NONE_HALL_VELOCITY_STRING,			//6
		ENCODER_ANALOG_HIFREQ_ENCOUT_GUI_STRING,	//7
		ENCODER_YASKAWA_STRING,						//8
		ENCODER_PANASONIC_MINAS_A_STRING,			//9
		ENCODER_SPI_STRING,							//10
		ENCODER_ENDAT_STRING,						//11
		ENCODER_SSI_STRING,							//12
		ENCODER_BISS_STRING,						//13
		ENCODER_NIKON_A_FORMAT_STRING,				//14
		ENCODER_HD_SYSTEMS_ABS_S_STRING,			//15
		ENCODER_ANALOG_POT_STRING,					//16
		ENCODER_GURLEY_VA_ANALOG_CUSTOM_STRING,		//17
		ENCODER_KAWASAKI_STRING,					//18
		ENCODER_YASKAWA_SIGMA_2_STRING,				//19
		ENCODER_HIPERFACE_STRING,					//20
		ENCODER_SECONDARY_SANYO_DENKI_A_FORMAT_STRING,//21
		ENCODER_SECONDARY_SANKYO_STRING,			//22
		ENCODER_MITSUBISHI_HG_STRING,				//23
		ENCODER_TERTIARY_INCREMENTAL_STRING,		//24
		ENCODER_TACHOMETER_STRING,					//25
		ENCODER_TAMAGAWA_TS5643_STRING,				//26
		ENCODER_COPLEY_SERIAL_DSL_STRING,			//27
		ENCODER_SCHNEIDER_STRING,					//28
		ENCODER_COPY_AXIS_STRING,					//29
	};

	/**
	 * The order differs from the declarations above (absolute PM comes before incremental PM), so
	 * a position in this array follows this list, not the declaration order.
	 */
	public static final String[] encTypeResolverStrings =
	{
			ENCODER_RESOLVER_STRING,
			ENCODER_RESOLVER_NSK_INC_VR_STRING,
			ENCODER_RESOLVER_NSK_INC_ABS_VR_STRING,
			ENCODER_RESOLVER_NSK_INC_ABS_PM_STRING,
			ENCODER_RESOLVER_NSK_INC_PM_STRING,
			ENCODER_COPLEY_SERIAL_RESOLVER_STRING,
	};

	/**
	 * Primary absolute and incremental come first, and their secondary counterparts follow in the
	 * same order, two places later.
	 */
	public static final String[] encTypeYaskawaSigmaStrings =
	{
			ENCODER_YASKAWA_SIGMA_2_ABSOLUTE_STRING,
			ENCODER_YASKAWA_SIGMA_2_INCREMENTAL_STRING,
			ENCODER_SECONDARY_YASKAWA_SIGMA_2_ABSOLUTE_STRING,
			ENCODER_SECONDARY_YASKAWA_SIGMA_2_INCREMENTAL_STRING,
	};

	/**
	 * Index 0 is the primary name and index 1 the secondary one; the Sankyo, BiSS, SSI, EnDat and
	 * Hiperface tables below follow the same layout.
	 */
	public static final String[] encTypeKawasakiStrings =
		{
				ENCODER_KAWASAKI_STRING,
				ENCODER_SECONDARY_KAWASAKI_STRING,
		};

	public static final String[] encTypeSankyoStrings =
	{
			ENCODER_SANKYO_STRING,
			ENCODER_SECONDARY_SANKYO_STRING,
	};

	public static final String[] encTypeBissStrings =
	{
			ENCODER_BISS_STRING,
			ENCODER_SECONDARY_BISS_STRING,
	};

	public static final String[] encTypeSSIStrings =
	{
			ENCODER_SSI_STRING,
			ENCODER_SECONDARY_SSI_STRING,
	};

	public static final String[] encTypeEndatStrings =
	{
			ENCODER_ENDAT_STRING,
			ENCODER_SECONDARY_ENDAT_STRING,
	};

	public static final String[] encTypeHiperfaceStrings =
	{
			ENCODER_HIPERFACE_STRING,
			ENCODER_SECONDARY_HIPERFACE_STRING,
	};

	//followed by their secondary variants.
	public static final String[] encType14Strings =
	{
			ENCODER_TAMAGAWA_A_FORMAT_STRING,
			ENCODER_PANASONIC_ABSOLUTE_A_FORMAT_STRING,
			ENCODER_NIKON_A_FORMAT_STRING,
			ENCODER_PANASONIC_INCREMENTAL_A_FORMAT_STRING,
			ENCODER_SANYO_DENKI_A_FORMAT_STRING,
			ENCODER_TAMAGAWA_A_FORMAT_STRING,
			ENCODER_SECONDARY_TAMAGAWA_A_FORMAT_STRING,
			ENCODER_SECONDARY_PANASONIC_ABSOLUTE_A_FORMAT_STRING,
			ENCODER_SECONDARY_NIKON_A_FORMAT_STRING,
			ENCODER_SECONDARY_PANASONIC_INCREMENTAL_A_FORMAT_STRING,
			ENCODER_SECONDARY_SANYO_DENKI_A_FORMAT_STRING,
			ENCODER_SECONDARY_TAMAGAWA_A_FORMAT_STRING,
	};

	//replaces the display name of the absolute A entry in encType14Strings[]
	public static void setNikonAString(String nikon) {
		// This writes into the shared static array, so every later reader of encType14Strings sees
		// the new name. The final modifier only fixes the array reference, not its contents. Only
		// the primary entry at index 2 changes. The secondary entry at index 8 (each secondary
		// sits six places after its primary), MotorEncoderStrings[14] and ORDERED_ENCODER_LIST
		// keep ENCODER_NIKON_A_FORMAT_STRING.
		encType14Strings[2] = nikon;
	}

	/**
	 * Index 0 matches MotorEncoderStrings[15]; the second entry is the incremental variant.
	 */
	public static final String[] encType15Strings =
	{
			ENCODER_HD_SYSTEMS_ABS_S_STRING,
			ENCODER_HD_SYSTEMS_INCREMENTAL_E_STRING,
	};

	//for converting the legacy encoder parameter into the MOTOR_ENCODER_TYPE parameter
	public static final String[] legacyMotorEncoderStrings =
	{
		MOTOR_ENCODER_LEGACY_INCREMENTAL_STRING,
		ENCODER_NONE_STRING,
		ENCODER_ANALOG_STRING
	};

	/**
	 * Parallel to legacyMotorEncoderStrings: the entry at index i is the MOTOR_ENCODER_* value for
	 * the legacy name at the same index, so both arrays must keep the same length and order. The
	 * legacy "Incremental" maps to primary incremental, 0.
	 */
	public static final short[] legacyMotorEncoderConversionValues =
	{
		MOTOR_ENCODER_PRIMARY_INCREMENTAL,
		MOTOR_ENCODER_NONE,
		MOTOR_ENCODER_ANALOG,
	};

	//Mitsubishi encoder options
	public final static int ENCODER_OPTION_MITSUBISHI_PRIMARY_SECONDARY			= 1<<0;

	//reports battery errors as a warning instead of a fault
	public final static int ENCODER_OPTION_MITSUBISHI_TREAT_BAT_ERR_AS_WARN		= 1<<1;

	public final static int ENCODER_OPTION_MITSUBISHI_HG_HK_SUBTYPE			= 1<<4;

	/**
	 * The count is (option & 0x1F00) >> 8, from 0 to 31; for example 0x1100 gives 17.
	 */
	public final static int ENCODER_OPTION_MITSUBISHI_BITS_PER_REV_MASK = 0x1F00;

	public final static int ENCODER_OPTION_MITSUBISHI_BITS_PER_REV_SHIFT = 8;

	public final static int ENCODER_OPTION_MITSUBISHI_READ_TEMERATURE_FROM_STREAM=1<<20;

	//Yaskawa Sigma II additional options:
	public static final int ENCODER_OPTION_YASKAWA_SIGMA_BITS_PER_REV	= 0x1F;

	/**
	 * Bits 8 to 10 sit clear of the 0x1F bits-per-rev field, which lets
	 * ENCODER_OPTION_YASKAWA_SIGMA_ALL_BITS add the flags instead of OR-ing them: 0x1F + 0x100 +
	 * 0x200 + 0x400 = 0x71F. Adding flags that overlap would carry into other bits.
	 */
	public static final int ENCODER_OPTION_YASKAWA_SIGMA_ABSOLUTE_INCREMENTAL = 1<<8;

	public static final int ENCODER_OPTION_YASKAWA_SIGMA_PRIMARY_SECONDARY = 1<<9;

	public static final int ENCODER_OPTION_YASKAWA_SIGMA_TREAT_BAT_ERR_AS_WARN = 1<<10;

	//all bits used in the motor_encoder_option for the Yaskawa Sigma encoders
	public static  final int ENCODER_OPTION_YASKAWA_SIGMA_ALL_BITS = (
			ENCODER_OPTION_YASKAWA_SIGMA_BITS_PER_REV + 
			ENCODER_OPTION_YASKAWA_SIGMA_ABSOLUTE_INCREMENTAL + 
			ENCODER_OPTION_YASKAWA_SIGMA_PRIMARY_SECONDARY + 
			ENCODER_OPTION_YASKAWA_SIGMA_TREAT_BAT_ERR_AS_WARN );

	//Kawasaki Encoder Options:
	public static final int ENCODER_OPTION_KAWASAKI_PRIMARY_SECONDARY = 1<<28;

	/**
	 * Kawasaki uses only bit 28, so the all-bits mask is that single flag.
	 */
	public static final int ENCODER_OPTION_KAWASAKI_ALL_BITS  = ENCODER_OPTION_KAWASAKI_PRIMARY_SECONDARY;

	//Special Encoders Options:
	public static final int GURLEY_VA_OPTIONS_ALL_BITS = 0x307;

	public static final int ENCODER_OPTION_GURLEY_INVERT_INPUTS = 1<<0;

	public static final int ENCODER_OPTION_GURLEY_INVERT_ABSOLUTE = 1<<1;

	/**
	 * Bit 2 is still inside GURLEY_VA_OPTIONS_ALL_BITS (0x307), so it stays part of the mask while
	 * deprecated.
	 */
	@Deprecated
	public static final int ENCODER_OPTION_GURLEY_CUSTOM_INTERFACE = 1<<2;

	public static final int ENCODER_OPTION_GURLEY_INDEX_TYPE = 1<<3;

	public static final int ENCODER_OPTION_GURLEY_SWITCH_TO_ENCODER_PHASING = 1<<8;

	public static final int ENCODER_OPTION_GURLEY_TREAT_WARNINGS_AS_ERRORS = 1<<9;

	public static final int ENCODER_OPTION_SSI_POSITION_BITS_MASK 		= 0x3F		;

	public static final int ENCODER_OPTION_SSI_EXTRA_STATUS_BITS_MASK 	= 0xF00		;

	public static final int ENCODER_OPTION_SSI_GRAY 						= 0x2000	;

	public static final int ENCODER_OPTION_SSI_LSB_FIRST					= 0x8000	;

	public static final int ENCODER_OPTION_SSI_CLOCK_RATE 				= 0x3F<<16	;

	public static final int ENCODER_OPTION_SSI_EXTRA_BITS_BEFORE_DATA	= 1<<23		;

	public static final int ENCODER_OPTION_SSI_FIRST_BIT_DATA_VALID		= 1<<24		;

	public static final int ENCODER_OPTION_SSI_PRIMARY_SECONDARY		= 1<<25		;

	public static final int ENCODER_OPTION_SSI_EXTRA_STATUS_SHIFT = 8;

	public static final int ENCODER_OPTION_SSI_CLOCK_RATE_SHIFT = 16;

	public static final int ENCODER_OPTION_SSI_EXTRA_BITS_GIVE_ENCODER_FAULT	= 1<<26		;

	public static final int ENCODER_OPTION_SSI_USE_ENCODER_SETTINGS			= 1<<22;

	public static final int ENCODER_OPTION_SSI_INVERT_EXTRA_STATUS_FAULT_BITS	= 1<<27		;

	//position bits plus option bits 8 through 27
	public static final int MOTOR_ENCODER_OPTION_SSI_BITS_ALL_BITS_USED = 0x0FFFFF3F;

	public static final int ENCODER_OPTION_HIPERFACE_BITS_MASK 			= 0x3F		;

	public static final int ENCODER_OPTION_HIPERFACE_TURNS_BITS_MASK 	= 0x1F<<8		;

	public static final int ENCODER_OPTION_HIPERFACE_PRIMARY_SECONDARY	= 1<<16		;

	public static final int ENCODER_OPTION_HIPERFACE_TREAT_ERROR_AS_FAULT = 1<<17	;

	public static final int ENCODER_OPTION_HIPERFACE_READ_SERIAL_DATA_AT_STARTUP_ONLY = 1<<18	;

	/**
	 * The baud field is (option & 0x30000000) >> 28, from 0 to 3.
	 */
	public static final int ENCODER_OPTION_HIPERFACE_BAUD_RATE_MASK		= 0x3<<28;

	public static final int ENCODER_OPTION_HIPERFACE_ALL_BITS_USED = 	0x30D71F3F;

	public static final int ENCODER_OPTION_HIPERFACE_TURNS_SHIFT = 8;

	public static final int ENCODER_OPTION_HIPERFACE_BAUD_RATE_SHIFT			= 28;

	//Copley Serial DSL
	public static final int ENCODER_OPTION_COPLEY_SERIAL_DSL_BITS_MASK 			= 0x3F;

	public static final int ENCODER_OPTION_COPLEY_SERIAL_DSL_PRI_SEC			= 1<<16;

	public static final int ENCODER_OPTION_ENDAT_BITS_MASK 			= 0x3F;

	public static final int ENCODER_OPTION_ENDAT_TURNS_BITS_MASK 	= 0x1F<<8	;

	public static final int ENCODER_OPTION_ENDAT_TURNS_SHIFT = 8;

	public static final int ENCODER_OPTION_USE_ANALOG_ENDAT 		= 1<<16		;

	public static final int ENCODER_OPTION_ENDAT_PRIMARY_SECONDARY	= 1<<17		;

	public static final int ENCODER_OPTION_USE_2_2_ENDAT			= 1<<18		;

	public static final int ENCODER_OPTIONS_ENDAT_UPDATE_RATE 	= 0x1<<19	;

	public static final int ENCODER_OPTIONS_ENDAT_UPDATE_AT_CURRENT_RATE	= 0x1<<19	;

	public static final int ENCODER_OPTION_ENDAT_IGNORE_BITS = 0xF<<20				;

	public static final int ENCODER_OPTION_ENDAT_IGNORE_BITS_SHIFT = 20;

	public static final int ENCODER_OPTION_ENDAT_ALL_BITS_USED = 0x01031F1F;

	//some parameter support (specifically, analog encoder options)
	public static final int ENCODER_OPTION_ENDAT_OPTION_NOT_USED_IN_LINEAR_OR_ROTARY = 0x00F01F1C;

	//Sankyo 
	public static final int MOTOR_ENCODER_OPTION_SANKYO_IGNORE_BATTTERY_ERR = 1<<0;

	public static final int ENCODER_OPTION_SANKYO_PRIMARY_SECONDARY	= 1<<1	;

	/**
	 * The two flags are disjoint bits, so their sum equals their OR: 1 + 2 = 3.
	 */
	public static final int ENCODER_OPTION_SANKYO_ALL_BITS=ENCODER_OPTION_SANKYO_PRIMARY_SECONDARY + MOTOR_ENCODER_OPTION_SANKYO_IGNORE_BATTTERY_ERR;

	//Sanyo Denki Wire Saving
	public static final int ENCODER_OPTION_WIRE_SAVING_INCR_IGNORE_ENC_LOSS = 1<<0;

	/**
	 * Matches case-insensitively against the legacy names and returns the parallel code as text.
	 * Unknown names give "1", the code paired with "None". A null fileValue throws
	 * NullPointerException.
	 */
	public static String convertMotorEncoderStringsFromFile(String fileValue)
	{
		for (int i=0; i< legacyMotorEncoderStrings.length; i++)
		{
			if (legacyMotorEncoderStrings[i].compareToIgnoreCase(fileValue) == 0)
				return Short.toString(legacyMotorEncoderConversionValues[i]);
		}
		//default return
		return Short.toString((short)1);
	}

	public static String getMotorEncoderTypeString(short type)
	{
		return getEncoderTypeString(type, 0);
	}

	public static String getEncoderTypeString(short type, int encOptions)
	{
		return getEncoderTypeString(type, encOptions, false);
	}

	public static String getEncoderTypeString(short type, int encOptions, boolean ignoreSecondary)
	{
		String result;
		// Out-of-range types, negative ones included, become 1 before the switch. They then take
		// the default branch and read MotorEncoderStrings[1].
		if (type < 0 || type >= MotorEncoderStrings.length)
		{
			type = 1;
		}
		
		switch (type)
		{
		case 11:	//Endat
			result = getEncTypeEndatString(encOptions, ignoreSecondary);
			break;
		case 12:	//SSI
			result = getEncTypeSSIString(encOptions, ignoreSecondary);
			break;
		case 13:	//BiSS
		{
			result = getEncTypeBissString(encOptions, ignoreSecondary);
			break;			
		}
		case 14:	//HD Systems
		{
			result = getEncType14String(encOptions, ignoreSecondary);
			break;			
		}
		case 15:	//More HD Systems
		{
			result = getEncType15String(encOptions);
			break;			
		}
		case 5:		//Resolver
			result = getEncTypeResolverString(encOptions);
			break;
		case 22:	//Sankyo
			result = getEncTypeSankyoString(encOptions, ignoreSecondary);
			break;
		case 18:	//Kawasaki
			result = getEncTypeKawasakiString(encOptions, ignoreSecondary);
			break;
		case 19:	//Yaskawa Sigma II
			result = getEncTypeYaskawaSigmaStrings(encOptions, ignoreSecondary);
			break;
		case 21:	//Sanyo Denki Wire saving Incremental
			result = getEncTypeSanyoDenkiWireSavingIncStrings(encOptions);
			break;
		case 20:	//Hiperface
			result = getEncTypeHiperfaceString(encOptions, ignoreSecondary);
			break;
		// With ignoreSecondary set, types 0 and 3 both read as plain "Incremental".
		case 0:
		case 3:
		{
			result = ignoreSecondary ? "Incremental" : MotorEncoderStrings[type];
			break;
		}
		default:
			result = MotorEncoderStrings[type];
		}
		return result;
	}

	private static String getEncTypeSanyoDenkiWireSavingIncStrings(int encOptions)
	{
		// The HIWIN name needs both bits of 0x30000, which are the same bits as REVERSE_DIRECTION
		// and SAMPLE_HALLS_10. With only 0x10000 set, the result is still Sanyo Denki.
		return (encOptions & ENCODER_OPTION_WIRE_SAVING_INCR_HIWIN_MASK) == ENCODER_OPTION_WIRE_SAVING_INCR_HIWIN_MASK ? 
				"HIWIN Wire Saving Incr." : "Sanyo Denki Wire Saving Incr.";
	}

	private static String getEncTypeYaskawaSigmaStrings(int encOptions, boolean ignoreSecondary)
	{
		int val = 0; 
		//0x200 selects the secondary strings, 0x100 the incremental ones
		val = 2 * ((encOptions & 0x00000200) / 0x00000200);
		val += (encOptions & 0x00000100) / 0x00000100;
		if (val < 0 || val >= encTypeYaskawaSigmaStrings.length)
			val = 0;
		// Only the incremental bit counts here; the secondary bit is dropped.
		if (ignoreSecondary)
		{
			if ((encOptions & 0x00000100) == 0x00000100)
				return "Yaskawa Sigma II Inc.";
			else
				return "Yaskawa Sigma II, V, 7 Abs.";
		}
		return encTypeYaskawaSigmaStrings[val];
	}

	private static String getEncTypeSankyoString(int encOptions, boolean ignoreSecondary)
	{
		// Bit 0x2 selects the second string.
		int val = (encOptions & MOTOR_ENCODER_OPTION_STX_DIFF_SINGLE_ENC) / MOTOR_ENCODER_OPTION_STX_DIFF_SINGLE_ENC;
		if (val < 0 || val >= encTypeSankyoStrings.length)
			val = 0;
		// With ignoreSecondary set, the primary string is returned whatever the bit.
		return ignoreSecondary  ? encTypeSankyoStrings[0] : encTypeSankyoStrings[val];
	}

	private static String getEncTypeKawasakiString(int encOptions, boolean ignoreSecondary)
	{
		// Bit 0x10000000, the same bit as ENCODER_OPTIONS_ABS_A_BIT_RATE, selects "Secondary
		// Kawasaki".
		int val = (encOptions & ENCODER_OPTIONS_ABS_A_4_MBIT) / ENCODER_OPTIONS_ABS_A_4_MBIT;
		if (val < 0 || val >= encTypeKawasakiStrings.length)
			val = 0;
		return ignoreSecondary  ? encTypeKawasakiStrings[0] : encTypeKawasakiStrings[val];
	}

	private static String getEncTypeSSIString(int encOptions, boolean ignoreSecondary)
	{
		int val = (encOptions & ENCODER_OPTION_RESOLVER_BOARD_PRIMARY_SECONDARY) / ENCODER_OPTION_RESOLVER_BOARD_PRIMARY_SECONDARY;
		if (val < 0 || val >= encTypeSSIStrings.length)
			val = 0;
		return ignoreSecondary  ? encTypeSSIStrings[0] : encTypeSSIStrings[val];
	}

	private static String getEncTypeBissString(int encOptions, boolean ignoreSecondary)
	{
		// BiSS marks secondary with 0x10000000, a different bit from EnDat's 0x20000.
		int val = (encOptions & ENCODER_OPTION_BISS_PRIMARY_SECONDARY) / ENCODER_OPTION_BISS_PRIMARY_SECONDARY;
		if (val < 0 || val >= encTypeBissStrings.length)
			val = 0;
		return ignoreSecondary  ? encTypeBissStrings[0] : encTypeBissStrings[val];
	}

	private static String getEncTypeEndatString(int encOptions, boolean ignoreSecondary)
	{
		//0x20000 is the EnDat secondary bit
		int val = (encOptions & 0x00020000) / 0x00020000;
		if (val < 0 || val >= encTypeEndatStrings.length)
			val = 0;
		return ignoreSecondary  ? encTypeEndatStrings[0] : encTypeEndatStrings[val];
	}

	private static String getEncTypeHiperfaceString(int encOptions, boolean ignoreSecondary)
	{
		int val = 0; //encOptions is not used, always the primary string
		if (val < 0 || val >= encTypeEndatStrings.length)
			val = 0;
		return ignoreSecondary  ? encTypeHiperfaceStrings[0] : encTypeHiperfaceStrings[val];
	}

	public static String getEncType14String(int motorEncOptions, boolean ignoreSecondary)
	{
		//bits 24-27 hold the encoder type, 0x20000000 selects the secondary strings
		int val = (motorEncOptions & 0x0F000000) >> 24;
		// Secondary entries sit 6 places after their primary ones. For example, 0x23000000 gives 3
		// + 6 = 9.
		val += 6 * ((motorEncOptions & 0x20000000)/0x20000000);
			
		// Any index past the table returns entry 1. This includes a secondary index while
		// ignoreSecondary is set, because the check uses val.
		if (val < 0 || val >= encType14Strings.length)
		{	
			return encType14Strings[1]; 
		}
		// The type nibble alone is never larger than val, so it is in range once val has passed
		// the check above.
		return (ignoreSecondary ? encType14Strings[(motorEncOptions & 0x0F000000) >> 24] :encType14Strings[val]);
	}

	public static String getEncTypeResolverString(int motorEncOptions)
	{
		// The NSK field is the three bits 0x70000, matched as a whole value rather than bit by
		// bit: 0x10000, 0x20000, 0x60000 and 0x50000 pick entries 1 to 4. NSK codes are tested
		// before the resolver board bit, so 0x01060000 yields "NSK Absolute/Incr PM". Other field
		// values, such as 0x30000, fall through to the board bit.
		if ((motorEncOptions & ENCODER_OPTION_NSK_MASK) == ENCODER_OPTION_INCREMENTAL_VR)
		{
			return encTypeResolverStrings[1];
		}
		else if ((motorEncOptions & ENCODER_OPTION_NSK_MASK) == ENCODER_OPTION_INC_ABS_VR)
		{
			return encTypeResolverStrings[2];
		}
		else if ((motorEncOptions & ENCODER_OPTION_NSK_MASK) == ENCODER_OPTION_INCR_ABS_PERM_MAGNET)
		{
			return encTypeResolverStrings[3];
		}
		else if ((motorEncOptions & ENCODER_OPTION_NSK_MASK) == ENCODER_OPTION_INCR_PERM_MAGNET)
		{
			return encTypeResolverStrings[4];
		}
		else if ((motorEncOptions & ENCODER_OPTION_RESOLVER_BOARD) == ENCODER_OPTION_RESOLVER_BOARD)
		{
			return encTypeResolverStrings[5];
		}
		else 
			return encTypeResolverStrings[0];
		
	}

	public static String getEncType15String(int motorEncOptions)
	{
		// Only the exact value 1 selects the incremental string. A value such as 0x101, or any
		// other value, returns entry 0.
		if (motorEncOptions == 1)
		{	
			return encType15Strings[motorEncOptions]; //the only other supported option
		}
		else
			return encType15Strings[0]; //default
	}

	public static short convertMotorEncString(String enc, boolean isLoadOptionSelected)
	{
		//Special translations for strings with options
		if (isWireSavingInc(enc))
			return POSITION_ENCODER_SANYO_DENKI_WIRE_SAVING_INC;
		if (isType14Encoder(enc))
			return POSITION_ENCODER_TYPE_14;
		if (isType15Encoder(enc))
			return POSITION_ENCODER_TYPE_15;
		if (isTypeBissEncoder(enc))
			return POSITION_ENCODER_BISS;
		if (isTypeEndatEncoder(enc))
			return POSITION_ENCODER_ENDAT;
		if (isTypeHiperfaceEncoder(enc))
			return POSITION_ENCODER_HIPERFACE;
		if (isTypeKawasakiEncoder(enc))
			return POSITION_ENCODER_KAWASAKI;
		if (isTypeSankyoEncoder(enc))
			return POSITION_ENCODER_SANKYO;
		if (isTypeYaskawaSigmaEncoder(enc))
			return POSITION_ENCODER_YASKAWA_SIGMA_2;
		if (isTypeMitsubishiHGEncoder(enc))
			return POSITION_ENCODER_MITSUBISHI_HG_ABS;
		if (isTypeResolverEncoder(enc))
			return POSITION_ENCODER_RESOLVER;
		
		//plain incremental maps to the secondary incremental type when the load option is selected
		if(enc.compareToIgnoreCase("Incremental") == 0)
				return isLoadOptionSelected ? POSITION_ENCODER_SECONDARY_INCREMENTAL : POSITION_ENCODER_NONE;	
		
		//check for other strings:
		for (short i = 0; i < MotorEncoderStrings.length ; i++)
		{
			// The matching index is returned as the type code, the same index getEncoderTypeString
			// reads from. The table's order therefore fixes the codes.
			if (MotorEncoderStrings[i].compareToIgnoreCase(enc) == 0)
				return i;
		}
		return POSITION_ENCODER_NONE;
	}

	//same as the previous one, but without the load option
	public static short convertMotorEncString(String enc)
	{
		//Special translations for strings with options
		if (isWireSavingInc(enc))
			return POSITION_ENCODER_SANYO_DENKI_WIRE_SAVING_INC;
		if (isType14Encoder(enc))
			return POSITION_ENCODER_TYPE_14;
		if (isType15Encoder(enc))
			return POSITION_ENCODER_TYPE_15;
		if (isTypeBissEncoder(enc))
			return POSITION_ENCODER_BISS;
		if (isTypeEndatEncoder(enc))
			return POSITION_ENCODER_ENDAT;
		if (isTypeHiperfaceEncoder(enc))
			return POSITION_ENCODER_HIPERFACE;
		if (isTypeKawasakiEncoder(enc))
			return POSITION_ENCODER_KAWASAKI;
		if (isTypeSankyoEncoder(enc))
			return POSITION_ENCODER_SANKYO;
		if (isTypeYaskawaSigmaEncoder(enc))
			return POSITION_ENCODER_YASKAWA_SIGMA_2;
		if (isTypeMitsubishiHGEncoder(enc))
			return POSITION_ENCODER_MITSUBISHI_HG_ABS;
		if (isTypeResolverEncoder(enc))
			return POSITION_ENCODER_RESOLVER;
		
		
		//rest of the strings:
		for (short i = 0; i < MotorEncoderStrings.length ; i++)
		{
			// Here "Incremental" is matched by the scan like any other name.
			if (MotorEncoderStrings[i].compareToIgnoreCase(enc) == 0)
				return i;
		}
		return POSITION_ENCODER_NONE;
	}

	/**
	 * Returns true only for the listed codes; every other value returns false.
	 */
	public static boolean isEncCalEnabled(short encType)
	{	
		switch (encType)
		{
			case POSITION_ENCODER_SSI:
			case POSITION_ENCODER_YASKAWA_SIGMA_2:
			case POSITION_ENCODER_ENDAT:
			case POSITION_ENCODER_COPLEY_SERIAL_DSL:
			case POSITION_ENCODER_BISS:
			case POSITION_ENCODER_TYPE_14:
			case POSITION_ENCODER_TYPE_15:
			case POSITION_ENCODER_GURLEY_VA_ANALOG:
			case POSITION_ENCODER_KAWASAKI:
			case POSITION_ENCODER_HIPERFACE:
			case POSITION_ENCODER_SANKYO:
			case POSITION_ENCODER_TAMAGAWA_TS5643:
			case POSITION_ENCODER_MITSUBISHI_HG_ABS:
			case POSITION_ENCODER_SCHNEIDER:
				return true;
			default:
				return false;
		}
		
	}

	private static boolean isWireSavingInc(String type)
	{
		return type.equalsIgnoreCase("Sanyo Denki Wire Saving Incr.")|| 
		type.equalsIgnoreCase("HIWIN Wire Saving Incr.") ;
	}

	public static boolean isTypeYaskawaSigmaEncoder(String type)
	{
		for (int i = 0; i < encTypeYaskawaSigmaStrings.length; i++)
		{
			if (type.compareToIgnoreCase(encTypeYaskawaSigmaStrings[i]) == 0)
				return true;
		}
		return false;
	}

	public static final int ENCODER_OPTION_WIRE_SAVING_INCR_DIFF_SINGLE_ENC = 0x00000002;

	public static final int ENCODER_OPTION_WIRE_SAVING_INCR_IGNORE_INDEX_LOSS = 0x00000004;

	public static final int ENCODER_OPTION_WIRE_SAVING_INCR_NO_INDEX = 0x00000008;

	public static final int ENCODER_OPTION_WIRE_SAVING_INCR_PRIMARY_SECONDARY = 0x00000010;

	public static final int ENCODER_OPTION_WIRE_SAVING_INCR_REVERSE_DIRECTION = 0x00010000;

	public static final int ENCODER_OPTION_WIRE_SAVING_INCR_SAMPLE_HALLS_10 = 0x00020000;

	public static final int ENCODER_OPTION_WIRE_SAVING_INCR_FORSE_HALL_SIGNAL = 0x00040000;

	/**
	 * The two bits are matched together as one value, not as either bit.
	 */
	public static final int ENCODER_OPTION_WIRE_SAVING_INCR_HIWIN_MASK = 0x00030000;

	/**
	 * Equals 0x1 | 0x2 | 0x4, the three quadrature option bits below.
	 */
	public static final int MOTOR_ENCODER_OPTIONS_QUAD_ALL_BITS				= 0x07;

	public static final int MOTOR_ENCODER_OPTION_QUAD_IGNORE_ENC_LOSS	= 0x00000001;

	public static final int MOTOR_ENCODER_OPTION_STX_DIFF_SINGLE_ENC	= 0x00000002;

	public static final int MOTOR_ENCODER_OPTION_QUAD_IGNOR_INDEX_LOSS	= 0x00000004;

	public static final int MOTOR_ENCODER_OPTION_NIKON_A_BITS_PER_REV					= 0x0000003f;

	public static final int MOTOR_ENCODER_OPTION_NIKON_A_BITS_MULTI_TURN				= 0x00001f00;

	public static final int MOTOR_ENCODER_OPTION_NIKON_A_MULTI_TURN_SHIFT				= 8;

	public static final int MOTOR_ENCODER_OPTION_NIKON_A_IGNORE_BITS					= 0x000f0000;

	public static final int MOTOR_ENCODER_OPTION_NIKON_A_IGNORE_BITS_SHIFT				= 16;

	public static final int MOTOR_ENCODER_OPTION_NIKON_A_ENCODER_TYPE					= 0x0F000000;

	public static final int MOTOR_ENCODER_OPTION_NIKON_A_ENCODER_TYPE_SHIFT				= 24;

	/**
	 * Union of the type nibble 0x0F000000, the secondary bit 0x20000000, the battery bit
	 * 0x40000000 and the per-rev bits 0x3F. The multi-turn and ignore fields are not included.
	 */
	public static final int MOTOR_ENCODER_OPTION_NIKON_A_ALL_BITS_USED					= 0x6F00003F;

	public static final int MOTOR_ENCODER_OPTION_NIKON_A_FORMAT_ENCODER_TAMAGAWA			= 0x0000;

	public static final int MOTOR_ENCODER_OPTION_NIKON_A_FORMAT_ENCODER_PANASONIC_ABSOLUTE	= 0x0001;

	public static final int MOTOR_ENCODER_OPTION_NIKON_A_FORMAT_ENCODER_NIKON				= 0x0002;

	public static final int MOTOR_ENCODER_OPTION_NIKON_A_FORMAT_ENCODER_PANASONIC_INCREMENTAL	= 0x0003;

	public static final int MOTOR_ENCODER_OPTION_NIKON_A_FORMAT_SANYO_DENKI	= 0x0004;

	public static final int MOTOR_ENCODER_OPTION_NIKON_A_FORMAT_ENCODER_TAMAGAWA_SINGLE_TURN			= 0x0005;

	public static final int ENCODER_OPTIONS_ABS_A_BIT_RATE								= 0x10000000;

	public static final int ENCODER_OPTIONS_ABS_A_2_5_MBIT								= 0x00000000;

	public static final int ENCODER_OPTIONS_ABS_A_4_MBIT								= 0x10000000;

	/**
	 * The extended rates reuse the 0x10000000 rate bit. For example, 8 Mbit is 0x10000000 |
	 * 0x2000.
	 */
	public static final int ENCODER_OPTIONS_ABS_A_EXTENDED_BIT_RATE_MASK				= 0x10006000;

	public static final int ENCODER_OPTIONS_ABS_A_EXTENDED_6_67_MBIT					= 0x00002000;

	public static final int ENCODER_OPTIONS_ABS_A_EXTENDED_8_MBIT						= 0x10002000;

	public static final int ENCODER_OPTIONS_ABS_A_EXTENDED_16_MBIT						= 0x00004000;

	public static final int ENCODER_OPTIONS_ABS_A_EXTENDED_BIT_RATE_RESERVED_1			= 0x10004000;

	public static final int ENCODER_OPTIONS_ABS_A_EXTENDED_BIT_RATE_RESERVED_2			= 0x00006000;

	public static final int ENCODER_OPTIONS_ABS_A_EXTENDED_BIT_RATE_RESERVED_3			= 0x10006000;

	public static final int ENCODER_OPTION_NIKON_A_PRIMARY_SECONDARY					= 0x20000000;

	public static final int MOTOR_ENCODER_OPTION_NIKON_A_TREAT_BAT_ERR_AS_WARN				= 0x40000000;

	/**
	 * As an int this value is negative.
	 */
	public static final int MOTOR_ENCODER_OPTION_NIKON_A_TEMPERATURE_SENSOR_SANYO			= 0x80000000;

	public static final int ENCODER_OPTION_BISS_BITS_PER_REV								= 0x0000003f;

	public static final int ENCODER_OPTION_BISS_BITS_MULTI_TURN							= 0x00001f00;

	public static final int ENCODER_OPTION_BISS_MULTI_TURN_SHIFT							= 8;

	public static final int ENCODER_OPTION_BISS_ALIGNMENT_BITS							= 0x0F000000;

	public static final int ENCODER_OPTION_BISS_ALIGNMENT_BITS_SHIFT						= 24;

	public static final int ENCODER_OPTION_BISS_OVERRIDE_COUNTS_PER_REV					= 0x00008000;

	public static final int ENCODER_OPTION_BISSC											= 0x00010000;

	public static final int ENCODER_OPTION_BISS_UPDATE_AT_SERVO_RATE						= 0x00020000;

	/**
	 * Same bit, 0x20000, as ENCODER_OPTION_BISS_UPDATE_AT_SERVO_RATE.
	 */
	public static final int ENCODER_OPTION_BISS_UPDATE_RATE								= 0x00020000;

	public static final int ENCODER_OPTION_BISS_ERRORS_ACTIVE_LOW						= 0x00100000;

	public static final int ENCODER_OPTION_BISS_FORMAT_ORDER_BIT_21						= 0x00200000;

	public static final int ENCODER_OPTION_BISS_FORMAT_ORDER_BIT_23						= 0x00800000;

	public static final int ENCODER_OPTION_BISS_ERROR_BEFORE_WARNING_BIT				= 0x00400000;

	public static final int ENCODER_OPTION_BISS_PRIMARY_SECONDARY						= 0x10000000;

	public static final int ENCODER_OPTION_BISS_BAUD_RATE_LOW_ARM_HIGH_FPGA			= 0x00000000;

	public static final int ENCODER_OPTION_BISS_BAUD_RATE_HIGH_ARM_LOW_FPGA				= 0x40000000;

	public static final int ENCODER_OPTION_BISS_BAUD_RATE_SUPER_LOW						= 0x20000000;

	public static final int ENCODER_OPTION_BISS_BAUD_RATE_RESERVED						= 0x60000000;

	/**
	 * Covers the four baud values 0, 0x20000000, 0x40000000 and 0x60000000.
	 */
	public static final int ENCODER_OPTION_BISS_BIT_RATE_MASK							= 0x60000000;

	/**
	 * The top bit is set, so the int is negative. The C and B defaults differ only in 0x00100000,
	 * the ERRORS_ACTIVE_LOW bit.
	 */
	public static final int ENCODER_ADV_BISS_C_DEFAULT = 0xdf9f7fff;

	public static final int ENCODER_ADV_BISS_B_DEFAULT = 0xdf8f7fff;

	public static final int ENCODER_OPTION_INCREMENTAL_VR				= 0x00010000;

	public static final int ENCODER_OPTION_INC_ABS_VR					= 0x00020000;

	public static final int ENCODER_OPTION_INCR_PERM_MAGNET				= 0x00050000;

	public static final int ENCODER_OPTION_INCR_ABS_PERM_MAGNET			= 0x00060000;

	/**
	 * Evaluates to 0x70000; the four codes are values of this field, not separate flags.
	 */
	public static final int ENCODER_OPTION_NSK_MASK						= (ENCODER_OPTION_INCREMENTAL_VR|ENCODER_OPTION_INC_ABS_VR| 
																	   ENCODER_OPTION_INCR_PERM_MAGNET|ENCODER_OPTION_INCR_ABS_PERM_MAGNET);

	public static final int ENCODER_OPTION_RESOLVER_BOARD				= 0x01000000;

	public static final int ENCODER_OPTION_RESOLVER_BOARD_PRIMARY_SECONDARY			= 0x02000000;

	/**
	 * Evaluates to 0x03000000.
	 */
	public static final int ENCODER_OPTION_RESOLVER_BOARD_MASK						= (ENCODER_OPTION_RESOLVER_BOARD | ENCODER_OPTION_RESOLVER_BOARD_PRIMARY_SECONDARY);

	public static final int MOTOR_ENCODER_OPTION_HD_SYSTEMS_ABSOLUTE		= 0x00000000;

	public static final int MOTOR_ENCODER_OPTION_HD_SYSTEMS_INCREMENTAL		= 0x00000001;

	public static final int MOTOR_ENCODER_OPTION_TACHOMETER_ANALOG_INPUT			= 0x00000000;

	public static final int MOTER_ENCODER_OPTION_TACHOMETER_ANALOG_SINE				= 0x00000001;

	public static final int ENCODER_OPTION_TAMAGAWA_TS5643_PRIMARY_SECONDARY		 = 0x00000001;

	public static final int ENCODER_OPTION_TAMAGAWA_TS5643_DONT_GENERATE_FAULTS_ON_ERROR	= 0x00000002;

	public static final int ENCODER_OPTION_ANALOG_POT_REF_INPUT						= 0x00000000;

	public static final int ENCODER_OPTION_ANALOG_POT_SINE_INPUT						= 0x00000001;

	public static final int ENCODER_OPTION_SCHNEIDER_PRIMARY_SECONDARY				= 0x00000001;

	public static final int ENCODER_OTHER_AXIS_AXIS_MASK							= 0x00000003;

	public static final int ENCODER_OTHER_AXIS_LOAD									= 0x00000010;

	public static final int ENCODER_OTHER_AXIS_COPY_FAULT							= 0x00000100;

	public static final short POSITION_ENCODER_NONE = 0;

	public static final short POSITION_ENCODER_PRIMARY_INCREMENTAL = 1;

	public static final short POSITION_ENCODER_ANALOG = 2;

	public static final short POSITION_ENCODER_SECONDARY_INCREMENTAL = 3;

	public static final short POSITION_ENCODER_LOW_FREQUENCY_ANALOG = 4;

	public static final short POSITION_ENCODER_RESOLVER	= 5;

	public static final short POSITION_ENCODER_NONE_HALL_VELOCITY = 6;

	public static final short POSITION_ENCODER_ANALOG_HIFREQ_ENCOUT = 7;

	public static final short POSITION_ENCODER_YASKAWA	= 8;

	public static final short POSITION_ENCODER_PANASONIC_MINAS_A = 9;

	public static final short POSITION_ENCODER_SPI_COMMAND = 10;

	public static final short POSITION_ENCODER_ENDAT = 11;

	public static final short POSITION_ENCODER_SSI = 12;

	public static final short POSITION_ENCODER_BISS = 13;

	public static final short POSITION_ENCODER_TYPE_14 = 14;

	public static final short POSITION_ENCODER_TYPE_15 = 15;

	public static final short POSITION_ENCODER_ANALOG_POT = 16;

	public static final short POSITION_ENCODER_GURLEY_VA_ANALOG = 17;

	public static final short POSITION_ENCODER_KAWASAKI = 18;

	public static final short POSITION_ENCODER_YASKAWA_SIGMA_2 = 19;

	public static final short POSITION_ENCODER_HIPERFACE = 20;

	public static final short POSITION_ENCODER_SANYO_DENKI_WIRE_SAVING_INC = 21;

	public static final short POSITION_ENCODER_SANKYO = 22;

	public static final short POSITION_ENCODER_MITSUBISHI_HG_ABS  = 23;

	public static final short POSITION_ENCODER_TAMAGAWA_TS5643  = 26;

	public static final short POSITION_ENCODER_COPLEY_SERIAL_DSL  = 27;

	public static final short POSITION_ENCODER_SCHNEIDER  = 28;

	public static final short POSITION_ENCODER_COPY_AXIS	= 29;

	public static final short ANALOG_ENCODER_EXT_RANGE_MINIMUM = 0;

	public static final short ANALOG_ENCODER_EXT_RANGE_MAXIMUM = 10;

	/**
	 * Unlike the other type tests, this match is case-sensitive; a differently cased name still
	 * reaches code 23 through the table loop in convertPosEncString.
	 */
	private static boolean isTypeMitsubishiHGEncoder(String type)
		{
			return type.equals("Mitsubishi Absolute");
		}

	/**
	 * The isType tests compare case-insensitively against their list, and a null type throws
	 * NullPointerException.
	 */
	public static boolean isTypeSankyoEncoder(String type)
		{
			for(int i=0;i<encTypeSankyoStrings.length;i++)
			{
				if(type.compareToIgnoreCase(encTypeSankyoStrings[i])==0)//if the string is the same as type string return true
					return true;
			}
			return false;
		}

	public static boolean isTypeKawasakiEncoder(String type)
		{
			for(int i=0;i<encTypeKawasakiStrings.length;i++)
			{
				if(type.compareToIgnoreCase(encTypeKawasakiStrings[i])==0)//if the string is the same as type string return true
					return true;
			}
			return false;
		}

	public static boolean isTypeBissEncoder(String type)
		{
			for(int i=0;i<encTypeBissStrings.length;i++)
			{
				if(type.compareToIgnoreCase(encTypeBissStrings[i])==0)//if the string is the same as type string return true
					return true;
			}
			return false;
		}

	public static boolean isTypeEndatEncoder(String type)
		{
			for(int i=0;i<encTypeEndatStrings.length;i++)
			{
				if(type.compareToIgnoreCase(encTypeEndatStrings[i])==0)//if the string is the same as type string return true
					return true;
			}
			return false;
		}

	public static boolean isTypeHiperfaceEncoder(String type)
		{
			for(int i=0;i<encTypeHiperfaceStrings.length;i++)
			{
				if(type.compareToIgnoreCase(encTypeHiperfaceStrings[i])==0)//if the string is the same as type string return true
					return true;
			}
			return false;
		}

	public static boolean isType15Encoder(String type)
		{
			for(int i=0;i<encType15Strings.length;i++)
			{
				if(type.compareToIgnoreCase(encType15Strings[i])==0)//if the string is the same as type string return true
					return true;
			}
			return false;
		}

	public static boolean isTypeResolverEncoder(String type)
		{
			for(int i=0;i<encTypeResolverStrings.length;i++)
			{
				if(type.compareToIgnoreCase(encTypeResolverStrings[i])==0)//if the string is the same as type string return true
					return true;
			}
			return false;
		}

		//bit 17 of the resolver options marks an NSK absolute resolver
		public static boolean isResolverNSKabsolute(int encOptions)
		{
			// Only bit 17 decides the result: 0x20000 and 0x60000 give true, 0x40000 gives false.
			if((encOptions & 0x20000)==0x20000)
				return true;
			if((encOptions & 0x60000)==0x60000)
				return true;
			return false;
		}

		public static boolean isType14Encoder(String type)
		{
			for(int i=0;i<encType14Strings.length;i++)
			{
				if(type.compareToIgnoreCase(encType14Strings[i])==0)//if the string is the same as type string return true
					return true;
			}
			return false;
		}

		/**
		 * Puts the list index into bits 24 to 27 of the encoder options, e.g. index 2 gives
		 * 0x02000000; an unknown name gives -1.
		 */
		public static int getNikonAsubType(String encType)
		{
			for(int i=0;i<encType14Strings.length;i++)
			{
				if(encType.compareToIgnoreCase(encType14Strings[i])==0)//if the string is the same as type string return its index as sub type
					return i << 24;
			}
			return -1;
		}

	/**
	 * Only the listed type codes report fault status, plus type 14 depending on its sub type.
	 */
	public static boolean isEncoderFaultStatusSupported(short encoder, int encoderOption)
		{
			switch(encoder)
			{
			case 5:
			case 11:
			case 12:
			case 13:
			case 15:
			case 17:
			case 18:
			case 19:
			case 20:
			case 22:
			case 23:
			case 26:
			case 27:
			case 28:
				return true;
			case 14:
			{
				//bits 24 to 27 hold the type 14 sub type
				int opt = (encoderOption & 0x0F000000)>>24;
				// The mask stops at bit 27, so opt is 0 to 15 and never negative; e.g. 0x03000000
				// gives false and 0x01000000 gives true.
				return opt != 3;
			}
			default:
				return false;
		}
	}

	/**
	 * The index of each entry is the encoder type code, so entries must not be reordered or
	 * removed; convertPosEncString returns the matching index and getPositionEncoderTypeString
	 * indexes by code.
	 */
	public static final String PositionEncoderStrings[] =
		 {
		"None", "Primary Incremental",
		"Analog Sin/Cos", "Secondary Incremental",
		"Low Frequency Analog", "Resolver",
		"None Hall Velocity", "Analog High Speed", "Yaskawa Sigma I", "Panasonic Minas-A",
		"SPi Command", "EnDat", "SSI", "BiSS", "Absolute A",
		"HD Absolute S", "Analog Potentiometer",
		"Gurley VA Analog Custom","Kawasaki","Yaskawa Sigma II",
		"Hiperface", "Sanyo Denki Wire Saving Incr.", "Secondary Sankyo",
		"Mitsubishi Absolute", /*24*/ "",/*25*/ "",/*26*/ "Tamagawa Abs. TS5643",
			"Copley Serial DSL", "S Type",
			 "Copy Other Axis" //29
		 };

	 public static final short POSITION_ENCODER_TYPE_ROTARY = 0x0000;

		public static final String POSITION_ENCODER_TYPE_ROTARY_STRING = "Rotary";

		public static final String POSITION_ENCODER_TYPE_LINEAR_STRING = "Linear";

		public static  final short POSITON_ENCODER_ROT_LIN_MASK = 0x0010;

		/**
		 * The short form holds only codes 0 to 15 in the low nibble; types from 16 up need the
		 * extended form selected by POSITON_ENCODER_TYPE_EXTENDED.
		 */
		public static final short POSITION_ENCODER_MASK = 0x000F;

		public static final short POSITION_ENC_ACTIVE_PASSIVE_MASK = 0x0020;

	 /**
	  * With this bit set, 0x1014 reads as type 0x014 = 20 (Hiperface) through
	  * EXTENDED_POSITION_ENCODER_MASK, and as Rotary because bit 0x2000 is clear.
	  */
	 public static final short POSITON_ENCODER_TYPE_EXTENDED = 0x1000;

	 public static final short EXTENDED_POSITON_ENCODER_ROT_LIN_MASK = 0x2000;

	 public static final short EXTENDED_POSITION_ENCODER_MASK = 0x0FFF;

	 public static final short EXTENDED_POSITION_ENC_ACTIVE_PASSIVE_MASK = 0x4000;

   public static final short HALL_WIRING_UVW = 0x0000;

	public static final short HALL_WIRING_UWV = 0x0001;

	public static final short HALL_WIRING_VUW = 0x0002;

	public static final short HALL_WIRING_VWU = 0x0003;

	public static final short HALL_WIRING_WVU = 0x0004;

	public static final short HALL_WIRING_WUV = 0x0005;

		public static final short HOST_STATE_BASIC_SETUP = 0;

		public static final short HOST_STATE_MOTORENC = 1;

		public static final short HOST_STATE_FINAL = 2;

	public static final int PHASING_MICOSTEP_MAX_LIMIT = 360;

	public static final int PHASING_MICOSTEP_MIN_LIMIT = 10;

	public static final int VIRTUAL_MAX_CVM_MEMORY = 6080;

	/**
	 * Output n is bit n-1, e.g. output 12 is 0x0800.
	 */
	public static final short OUTPUT_1_STATE_MASK = 0x0001;

	public static final short OUTPUT_2_STATE_MASK = 0x0002;

	public static final short OUTPUT_3_STATE_MASK = 0x0004;

	public static final short OUTPUT_4_STATE_MASK = 0x0008;

	public static final short OUTPUT_5_STATE_MASK = 0x0010;

	public static final short OUTPUT_6_STATE_MASK = 0x0020;

	public static final short OUTPUT_7_STATE_MASK = 0x0040;

	public static final short OUTPUT_8_STATE_MASK = 0x0080;

	public static final short OUTPUT_9_STATE_MASK = 0x0100;

	public static final short OUTPUT_10_STATE_MASK = 0x0200;

	public static final short OUTPUT_11_STATE_MASK = 0x0400;

	public static final short OUTPUT_12_STATE_MASK = 0x0800;

	public static final String  DEFAULT_BEAN_FOLDER = "CvmLib";

	public static final String  REQUIRED_CVM_LIBRARY = "CopleyCvmLib.jar";

	/* event masks, one bit per status event */
	public static final int NO_EVENTS_SELECTED = 0;

	/**
	 * Each event mask is 1 shifted left by the matching BIT_NUM constant, e.g. FEEDBACK_ERROR is 1
	 * << 5 = 32; bit 31 is unused, so every mask stays positive.
	 */
	public static final int SHORT_CIRCUIT = 1;

	public  static final int AMPLIFIER_OVER_TEMPERATURE = 2;

	public  static final int OVER_VOLTAGE = 4;

	public  static final int UNDER_VOLTAGE = 8;

	public  static final int MOTOR_TEMPERATURE = 16;

	public  static final int FEEDBACK_ERROR = 32;

	public  static final int MOTOR_PHASING_ERROR = 64;

	public  static final int CURRENT_OUTPUT_LIMITED = 128;

	public  static final int VOLTAGE_OUTPUT_LIMITED = 256;

	public  static final int POSITIVE_LIMIT_SWITCH = 512;

	public  static final int NEGATIVE_LIMIT_SWITCH = 1024;

	public  static final int ENABLE_INPUT_NOT_ACTIVE = 2048;

	public  static final int AMP_SOFTWARE_DIASABLE = 4096;

	public  static final int STOPING_MOTOR = 8192;

	public  static final int MOTOR_BRAKE_ACTIVE = 16384;

	public  static final int PWM_OUTPUTS_DIASABLE = 32768;

	public  static final int POS_SOFTWARE_LIMIT = 65536;

	public  static final int NEG_SOFTWARE_LIMIT = 131072;

	public  static final int FOLLOWING_ERROR = 262144;

	public  static final int FOLLOWING_WARNING = 524288;

	public  static final int AMP_RESET = 1048576;

	public  static final int POSITION_WRAP = 2097152;

	public  static final int AMPLIFIER_FAULT = 4194304;

	public  static final int VELOCITY_LIMIT = 8388608;

	public  static final int ACCELERATION_LIMIT = 16777216;

	public  static final int TRACKING_WINDOW_ERROR = 33554432;

	public  static final int HOME_SWITCH_ACTIVE = 67108864;

	public  static final int NOT_SETTLED = 134217728;

	public  static final int VEL_TRACKING_WINDOW_ERROR = 268435456;

	public  static final int PHASE_NOT_INITIALIZED = 536870912;

	public  static final int COMMAND_INPUT_LOST = 1073741824;

	/* GUI strings for status, faults and event masks*/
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

	public static final String GUI_STR_SAFETY_CIRCUIT = "Safety Circuit Fault";

	public static final String GUI_STR_MOTOR_CURRENT_CONTROL = "Motor Current Control";

	public static final String GUI_STR_MOTOR_DISCONNECTED= "Motor Wiring Disconnected";

	public static final String GUI_STR_STO_ACTIVE_FAULT = "STO Active Fault";

	//the load option selects the secondary incremental type for a plain "Incremental" string
	public static short convertPosEncString(String posEnc, boolean isLoadOptionSelected)
	{
		// Family names are checked before the table loop so that names absent from
		// PositionEncoderStrings, such as "Secondary BiSS", still map to their family code. A null
		// posEnc throws NullPointerException.
		if(isType14Encoder(posEnc))
			return 14;
		if(isType15Encoder(posEnc))
			return 15;
		if(isTypeBissEncoder(posEnc))
			return 13;
		if(isTypeEndatEncoder(posEnc))
			return 11;
		if(isTypeHiperfaceEncoder(posEnc))
			return 20;
		if(isTypeKawasakiEncoder(posEnc))
			return 18;
		if(isTypeSankyoEncoder(posEnc))
			return 22;
		if(isTypeYaskawaSigmaEncoder(posEnc))
			return 19;
		if(isTypeMitsubishiHGEncoder(posEnc))
			return 23;
		if(isTypeResolverEncoder(posEnc))
			return 5;
		// The plain name is not in PositionEncoderStrings, so without this check it would fall
		// through to 0; getPositionEncoderTypeString produces this name for codes 1 and 3 when
		// ignoreSecondary is set.
		if(posEnc.compareToIgnoreCase("Incremental")==0)
		{
			if(isLoadOptionSelected)
				return 3;
			return 1;
		}
		// The match is case-insensitive and returns the table index as the type code.
		for(short i=0;i<PositionEncoderStrings.length;i++)
		{
			if(PositionEncoderStrings[i].compareToIgnoreCase(posEnc)==0)
				return i;
		}
		// An unmatched name gives 0, the "None" entry.
		return 0;
	}

	/**
	 * Same mapping without the "Incremental" case, so a plain "Incremental" gives 0 here.
	 */
	public static short convertPosEncString(String posEnc)
	{
		if(isType14Encoder(posEnc))
			return 14;
		if(isType15Encoder(posEnc))
			return 15;
		if(isTypeBissEncoder(posEnc))
			return 13;
		if(isTypeEndatEncoder(posEnc))
			return 11;
		if(isTypeHiperfaceEncoder(posEnc))
			return 20;
		if(isTypeKawasakiEncoder(posEnc))
			return 18;
		if(isTypeSankyoEncoder(posEnc))
			return 22;
		if(isTypeYaskawaSigmaEncoder(posEnc))
			return 19;
		if(isTypeMitsubishiHGEncoder(posEnc))
			return 23;
		if(isTypeResolverEncoder(posEnc))
			return 5;
		for(short i=0;i<PositionEncoderStrings.length;i++)
		{
			if(PositionEncoderStrings[i].compareToIgnoreCase(posEnc)==0)
				return i;
		}
		return 0;
	}

	public static String getPositionEncoderTypeString(short type)
	{
		return getPositionEncoderTypeString(type, 0);
	}

	public static String getPositionEncoderTypeString(short type, int encOptions)
	{
		return getPositionEncoderTypeString(type, encOptions, false);
	}

	public static String getPositionEncoderTypeString(short type, int encOptions, boolean ignoreSecondary)
	{
		// A negative code or one at or above the table length, 30, gives "None".
		if(type>=0 && type<PositionEncoderStrings.length)
		{
			switch(type)
			{
			// With ignoreSecondary set, primary and secondary incremental both give "Incremental",
			// which convertPosEncString maps back to 1 or 3 using the load option.
			case 1:
			case 3:
				return ignoreSecondary ? "Incremental" : PositionEncoderStrings[type];
			// The resolver and type 15 names depend only on encOptions, so ignoreSecondary has no
			// effect on them.
			case 5:
				return getEncTypeResolverString(encOptions);
			case 11:
				return getEncTypeEndatString(encOptions, ignoreSecondary);
			case 12:
				return getEncTypeSSIString(encOptions, ignoreSecondary);
			case 13:
				return getEncTypeBissString(encOptions, ignoreSecondary);
			case 14:
				return getEncType14String(encOptions, ignoreSecondary);
			case 15:
				return getEncType15String(encOptions);
			case 18:
				return getEncTypeKawasakiString(encOptions, ignoreSecondary);
			case 19:
				return getEncTypeYaskawaSigmaStrings(encOptions, ignoreSecondary);
			case 20:
				return getEncTypeHiperfaceString(encOptions, ignoreSecondary);
			case 22:
				return getEncTypeSankyoString(encOptions, ignoreSecondary);
			default:
				return PositionEncoderStrings[type];
			}
		}
		return PositionEncoderStrings[0];
	}

	/**
	 * Codes 4, 5 and 10 are Low Frequency Analog, Resolver and SPi Command.
	 */
	public static boolean isEncoderNonInterpolatedAnalogType(short type)
	{
		switch(type)
		{
		case 4:
		case 5:
		case 10:
			return true;
		default:
			return false;
		}
	}

		public static boolean isEncoderAnalogType(short type)
		{
			switch(type)
			{
			case 2:
			case 7:
				return true;
			}
			return false;
		}

		public static boolean isEncoderAnalogType(short type, int motorOptions)
		{
			switch(type)
			{
			case 2:
			case 7:
			case 16:
			case 17:
			case 20:
				return true;
			// EnDat (11) counts as analog only when bit 16 (0x10000) of the options is set, e.g.
			// 0x10000 gives true and 0 gives false.
			case 11:
				if((motorOptions & 0x10000)== 0x10000)
					return true;
				break;
			default:
				break;
			}
			return false;
		}

		/**
		 * Same as isEncoderAnalogType, except that code 7, Analog High Speed, is not analog for a
		 * load encoder.
		 */
		public static boolean isLoadEncoderAnalogType(short type, int loadOptions)
		{
			switch(type)
			{
			case 2:
			case 16:
			case 17:
			case 20:
				return true;
			case 11:
				if((loadOptions & 0x10000)== 0x10000)
					return true;
				break;
			default:
				break;
			}
			return false;
		}

	public static boolean isIncrementalMotorEncoder(short type)
		{
			return (type==AmplifierConstants.POSITION_ENCODER_TYPE_ROTARY ||
			type==3);
	}

	/**
	 * Codes 1 and 3 are primary and secondary incremental.
	 */
	public static boolean isIncrementalLoadEncoder(short type)
	{
		return (type==1 ||
		type==3);
	}

	public static short getPositionEncoderRotaryLinearMask(boolean isExtended)
	{
		return isExtended ? EXTENDED_POSITON_ENCODER_ROT_LIN_MASK : POSITON_ENCODER_ROT_LIN_MASK;
	}

	public static short getPositionEncoderMask(boolean isExtended)
	{
		return isExtended ? EXTENDED_POSITION_ENCODER_MASK : POSITION_ENCODER_MASK;
	}

	public static short getPositionActivePassiveMask(boolean isExtended)
	{
		return isExtended ? EXTENDED_POSITION_ENC_ACTIVE_PASSIVE_MASK : POSITION_ENC_ACTIVE_PASSIVE_MASK;
	}

	/**
	 * Bit 12 (0x1000) selects which masks the get...Mask helpers return, e.g. 0x1014 is extended
	 * and 0x0015 is not.
	 */
	public static boolean isPosEncoderUsingExtendedEncoding(short posEncAndSettings)
	{
		return (posEncAndSettings & POSITON_ENCODER_TYPE_EXTENDED) == POSITON_ENCODER_TYPE_EXTENDED;
	}

	/**
	 * With the short form, 0x0015 reads as Linear because bit 0x0010 is set; with the extended
	 * form, bit 0x2000 decides.
	 */
	public static String getPositionEncRotaryLinearString(short posEnc, boolean isExtended)
	{
		return (posEnc & getPositionEncoderRotaryLinearMask(isExtended)) == getPositionEncoderRotaryLinearMask(isExtended)
				? POSITION_ENCODER_TYPE_LINEAR_STRING : POSITION_ENCODER_TYPE_ROTARY_STRING;
	}

	public static boolean isPositionEncoderSet(short posEnc)
	{
		return posEnc != 0;
	}

	/**
	 * Entry i names status bit i, from BIT_NUM_SHORT_CIRCUIT at 0 to BIT_NUM_COMMAND_INPUT_LOST at
	 * 30, so the 31 entries must stay in bit order.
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

	public static final short BIT_NUM_SHORT_CIRCUIT = 0;

	/**
	 * Bit positions must agree with the event masks above: mask = 1 << position.
	 */
	public  static final short BIT_NUM_AMPLIFIER_OVER_TEMPERATURE = 1;

	public  static final short BIT_NUM_OVER_VOLTAGE = 2;

	public  static final short BIT_NUM_UNDER_VOLTAGE = 3;

	public  static final short BIT_NUM_MOTOR_TEMPERATURE = 4;

	public  static final short BIT_NUM_FEEDBACK_ERROR = 5;

	public  static final short BIT_NUM_MOTOR_PHASING_ERROR = 6;

	public  static final short BIT_NUM_CURRENT_OUTPUT_LIMITED = 7;

	public  static final short BIT_NUM_VOLTAGE_OUTPUT_LIMITED = 8;

	public  static final short BIT_NUM_POSITIVE_LIMIT_SWITCH = 9;

	public  static final short BIT_NUM_NEGATIVE_LIMIT_SWITCH = 10;

	public  static final short BIT_NUM_ENABLE_INPUT_NOT_ACTIVE = 11;

	public  static final short BIT_NUM_AMP_SOFTWARE_DIASABLE = 12;

	public  static final short BIT_NUM_STOPING_MOTOR = 13;

	public  static final short BIT_NUM_MOTOR_BRAKE_ACTIVE = 14;

	public  static final short BIT_NUM_PWM_OUTPUTS_DIASABLE = 15;

	public  static final short BIT_NUM_POS_SOFTWARE_LIMIT = 16;

	public  static final short BIT_NUM_NEG_SOFTWARE_LIMIT = 17;

	public  static final short BIT_NUM_FOLLOWING_ERROR = 18;

	public  static final short BIT_NUM_FOLLOWING_WARNING = 19;

	public  static final short BIT_NUM_AMP_RESET = 20;

	public  static final short BIT_NUM_POSITION_WRAP = 21;

	public  static final short BIT_NUM_AMPLIFIER_FAULT = 22;

	public  static final short BIT_NUM_VELOCITY_LIMIT = 23;

	public  static final short BIT_NUM_ACCELERATION_LIMIT = 24;

	public  static final short BIT_NUM_TRACKING_WINDOW_ERROR = 25;

	public  static final short BIT_NUM_HOME_SWITCH_ACTIVE = 26;

	public  static final short BIT_NUM_NOT_SETTLED = 27;

	public  static final short BIT_NUM_VEL_TRACKING_WINDOW_ERROR = 28;

	public  static final short BIT_NUM_PHASE_NOT_INITIALIZED = 29;

	public  static final short BIT_NUM_COMMAND_INPUT_LOST = 30;

	public static final int DEFAULT_AVAILABLE_EVENTS  = 5308319;

    public static final int OUTPUT_PIN_STANDARD_FAULT_MASK = 0x0044007F;

    public static final int FAULT = 0;

    /**
     * @deprecated
     */
    public static final int IO_FAULT_MASK = 0;

    /**
     * Bits 16 and 17. They are also part of the amounts subtracted for STOPS_HOMING and
     * STOPS_SCOPE_FGEN, and they appear in both warning subsets.
     */
    public static final int SOFT_LIMITS =  0x0030000;

    /**
     * Equals OUTPUT_PIN_STANDARD_FAULT_MASK plus bit 30. It shares no bits with WARNING.
     */
    public static final int EVENT_STATUS_FAULTS = 0x4044007F;

    /**
     * SCOPE_WARNING_MASK and FREQ_ANALYSIS_WARNINGS both lie entirely inside these bits.
     */
    public static final int WARNING = 0x338B0780;

    /**
     * Warning bits shown by the scope.
     */
    public static final int SCOPE_WARNING_MASK = 0x00030780;

    /**
     * Three stop masks below are built from this value by addition and subtraction, so a change
     * here shifts all of them.
     */
    public static final int STOPS_AUTO_PHASE = 0x40070E3F;

    /**
     * Equals STOPS_AUTO_PHASE with bit 29 added.
     */
    public static final int STOPS_NEW_AUTO_PHASE=0x60070E3F;

    /**
     * Every bit of 0xE00 is set in STOPS_AUTO_PHASE, so this subtraction clears bits 9 to 11
     * (0x4007003F). Those bits include LIMIT_SWITCH_ACTIVE (0x600).
     */
    public static final int STOPS_AUTO_PHASE_N0_SWITCHES = STOPS_AUTO_PHASE - 0x00000E00;

    /**
     * This is arithmetic, not a bit clear. It evaluates to 0x4004087F, because bits 6 to 8 of
     * 0x000305C0 are not set in STOPS_AUTO_PHASE and the subtraction borrows from bit 10. Recheck
     * the result whenever STOPS_AUTO_PHASE changes.
     */
    public static final int STOPS_HOMING = STOPS_AUTO_PHASE - 0x000305C0;

    /**
     * Bit 6 is clear in STOPS_AUTO_PHASE, so adding 0x40 sets it, giving 0x40070E7F. If bit 6 were
     * already set, the addition would carry instead.
     */
    public static final int STOPS_AUTO_TUNE = STOPS_AUTO_PHASE + 0x40;

    /**
     * Evaluates to 0x4004007F. Like STOPS_HOMING, this is subtraction with borrows, because bits 6
     * to 8 of 0x00030DC0 are not set in STOPS_AUTO_PHASE.
     */
    public static final int STOPS_SCOPE_FGEN = STOPS_AUTO_PHASE - 0x00030DC0;

    // Flag to show that one or both limit switches are active.
    public static final int LIMIT_SWITCH_ACTIVE = 0x600;

    public static final int FREQ_ANALYSIS_WARNINGS = 0x01830180;

    public static final int STOPS_FREQ_ANALYSIS = 0x20030E00;

    /*
     * Value that clears every latched event status bit
     */
    public static final int CLEAR_LATCHED_EVENT_STATUS = 0xFFFFFFFF;

    // Bit masks for Latched Faults Warnings Group
    public static final int FAULT_LATCH_DATA_FLASH_CRC = (1 << 0);

    /**
     * The latch bits occupy positions 0 to 19. For example, FAULT_LATCH_DEFAULTS works out to
     * 0x29C (bits 2, 3, 4, 7 and 9).
     */
    public static final int FAULT_LATCH_AD_OFFSET_RANGE = (1 << 1);

    public static final int FAULT_LATCH_SHORT_CIRCUIT = (1 << 2);

    public static final int FAULT_LATCH_AMPLIFIER_OVER_TEMPERATURE = (1 << 3);

    public static final int FAULT_LATCH_MOTOR_TEMPERATURE = (1 << 4);

    public static final int FAULT_LATCH_OVER_VOLTAGE = (1 << 5);

    public static final int FAULT_LATCH_UNDER_VOLTAGE = (1 << 6);

    public static final int FAULT_LATCH_FEEDBACK_ERROR = (1 << 7);

    public static final int FAULT_LATCH_MOTOR_PHASING_ERROR = (1 << 8);

    public static final int FAULT_LATCH_FOLLOWING_ERROR = (1 << 9);

    public static final int FAULT_LATCH_OVER_CURRENT = (1 << 10);

    public static final int FAULT_LATCH_FPGA_FAULT = (1 << 11);

    public static final int FAULT_LATCH_CMD_INPUT_LOST = (1 << 12);

    public static final int FAULT_LATCH_CO_PROCESSOR = (1 << 13);

    public static final int FAULT_LATCH_SAFETY_CIRCUIT = (1 << 14);

    public static final int FAULT_LATCH_MOTOR_CURRENT_CONTROL = (1 << 15);

    public static final int FAULT_LATCH_DISCONNECTED_MOTOR = (1 << 16);

    public static final int FAULT_LATCH_RESERVED = (1 << 17);

    public static final int FAULT_LATCH_STO = (1 << 18);

    public static final int FAULT_LATCH_VELOCITY_OVER_MAX = (1 << 19);

    /**
     * Default latched faults
     */
    public static final int FAULT_LATCH_DEFAULTS = FAULT_LATCH_SHORT_CIRCUIT
            | FAULT_LATCH_AMPLIFIER_OVER_TEMPERATURE | FAULT_LATCH_MOTOR_TEMPERATURE
            | FAULT_LATCH_FEEDBACK_ERROR | FAULT_LATCH_FOLLOWING_ERROR;

    /**
     * Default stop-on-fault values
     */
    public static final int FAULT_LATCH_STOPS_AUTO_TUNE = 0x0005F3FF;

    /**
     * Same as FAULT_LATCH_STOPS_AUTO_TUNE without bit 8, FAULT_LATCH_MOTOR_PHASING_ERROR. It
     * covers FAULT_LATCH_* bits 0 to 19 except 8, 10, 11, 17 and 19.
     */
    public static final int FAULT_LATCH_STOPS_AUTO_PHASE = 0x0005F2FF;

    /**
     * Identical to FAULT_LATCH_STOPS_AUTO_TUNE.
     */
    public static final int FAULT_LATCH_STOPS_SCOPE_FGEN = 0x0005F3FF;

    /**
     * FAULT_LATCH_STOPS_AUTO_TUNE plus bit 10, FAULT_LATCH_OVER_CURRENT.
     */
    public static final int FAULT_LATCH_STOPS_HOMING = 0x0005F7FF;

    //CANopen error and limit bits
    public static final short CAN_ERROR_SYNC = 0x0010;

    public static final short CAN_ERROR_GUARD = 0x0020;

    public static final short CAN_ERROR_BUS_OFF = 0x0100;

    public static final short CAN_LIMIT_TX_PASSIVE = 0x0200;

    public static final short CAN_LIMIT_RX_PASSIVE = 0x0400;

    public static final short CAN_LIMIT_TX_WARNING = 0x0800;

    public static final short CAN_LIMIT_RX_WARNING = 0x1000;

    /**
     * Folds to 0x1F30. A constant int expression that fits a short needs no cast.
     */
    public static final short CAN_OPEN_ALL_MASK = CAN_ERROR_GUARD | CAN_ERROR_SYNC | CAN_ERROR_BUS_OFF
            | CAN_LIMIT_TX_PASSIVE
            | CAN_LIMIT_RX_PASSIVE
            | CAN_LIMIT_TX_WARNING
            | CAN_LIMIT_RX_WARNING;

    public static final short CAN_OPEN_ERROR_MASK = CAN_ERROR_GUARD | CAN_ERROR_SYNC | CAN_ERROR_BUS_OFF;

    /**
     * Evaluates to 0x1E00, the four passive and warning limit bits.
     */
    public static final short CAN_OPEN_WARNING_MASK = CAN_OPEN_ALL_MASK & ~CAN_OPEN_ERROR_MASK;

    public static final String CAN_ERROR_SYNC_STR = "Sync Error";

    public static final String CAN_ERROR_GUARD_STR = "Guard Error";

    public static final String CAN_ERROR_BUS_OFF_STR = "Bus Off";

    public static final String CAN_ERROR_TX_PASSIVE_STR = "Warning Limit Reached: Transmit Error Passive";

    public static final String CAN_ERROR_RX_PASSIVE_STR = "Warning Limit Reached: Receive Error Passive";

    public static final String CAN_ERROR_TX_WARNING_STR = "Warning Limit Reached: Transmit Warning";

    public static final String CAN_ERROR_RX_WARNING_STR = "Warning Limit Reached: Receive Warning";

    //CAN state parameters
    public static final short CAN_STATE_MASK = 0x0003;

    public static final short CAN_STATE_DISABLED = 0x0000;

    public static final short CAN_STATE_STOPPED = 0x0001;

    public static final short CAN_STATE_PRE_OP = 0x0002;

    public static final short CAN_STATE_OPERATIONAL = 0x0003;

    /**
     * 0x8000 is outside the short range, so the cast is required and the value is -32768. Widened
     * to int it becomes 0xFFFF8000, so test it with a nonzero check rather than by comparing with
     * 0x8000.
     */
    public static final short CAN_DEVICENET_MASK = (short) 0x8000;

    /**
     * Indexed by (state & CAN_STATE_MASK). The four CAN_STATE_* values 0 to 3 select these entries
     * in order.
     */
    public static final String [] CAN_STATES = {
            "CANopen Interface Disabled",
            "Stopped",
            "Pre-operational",
            "Operational"};

    /**
     * Parallel to m_CANerrorStrings, entry by entry. Reordering one array without the other
     * mislabels errors.
     */
    public static final int []m_CANerrorMaskArray = {CAN_ERROR_BUS_OFF, CAN_ERROR_SYNC, CAN_ERROR_GUARD, CAN_LIMIT_TX_PASSIVE, CAN_LIMIT_RX_PASSIVE, CAN_LIMIT_TX_WARNING, CAN_LIMIT_RX_WARNING};

    public static final String []m_CANerrorStrings = {CAN_ERROR_BUS_OFF_STR, CAN_ERROR_SYNC_STR, CAN_ERROR_GUARD_STR,CAN_ERROR_TX_PASSIVE_STR,CAN_ERROR_RX_PASSIVE_STR,CAN_ERROR_TX_WARNING_STR,CAN_ERROR_RX_WARNING_STR};

    public static final int MACRO_NETWORK_DETECTED = 0x01;

    public static final int MACRO_DISABLED_BY_MASTER = 0x02;

    public static final int MACRO_NETWORK_LOST = 0x04;

    public static final int MACRO_HEARTBEAT_ERROR = 0x08;

    /**
     * Evaluates to 0x0F. MACRO_ERROR_BITS below is 0x0C.
     */
    public static final int MACRO_ALL_VALID_BITS = MACRO_NETWORK_DETECTED | MACRO_DISABLED_BY_MASTER | MACRO_NETWORK_LOST | MACRO_HEARTBEAT_ERROR;

    public static final int MACRO_ERROR_BITS = MACRO_NETWORK_LOST | MACRO_HEARTBEAT_ERROR;

    public static final int MACRO_WARNING_BITS = 0;

    /**
     * Parallel to macroErrorStirngs, entry by entry.
     */
    public static final int macroErrorMasks[] = {MACRO_NETWORK_DETECTED,MACRO_DISABLED_BY_MASTER,MACRO_NETWORK_LOST,MACRO_HEARTBEAT_ERROR};

    public static final String MACRO_NETWORK_DETECTED_STR = "Network Detected";

    public static final String MACRO_DISABLED_BY_MASTER_STR = "Disabled By Master";

    public static final String MACRO_NETWORK_LOST_STR = "Network Signal Lost";

    public static final String MACRO_HEARTBEAT_ERROR_STR = "Heartbeat Error";

    public static final String MACRO_NO_NETWORK_DETECTED_STR = "Network Not Detected";

    public static final String macroErrorStirngs[] = {MACRO_NETWORK_DETECTED_STR, MACRO_DISABLED_BY_MASTER_STR, MACRO_NETWORK_LOST_STR, MACRO_HEARTBEAT_ERROR_STR};

    public static final long OUTPUT_FAULT_CMD_INPUT_LOST = 0x400000000000L;

    /**
     * The low 16 bits (0x0100) match OUTPUT_ACTIVE_HIGH, with function bits 0
     * (OUTPUT_FUNC_EVENT_STATUS). Bits 16 and up hold 0x0044007F, the value of
     * OUTPUT_PIN_STANDARD_FAULT_MASK. OUTPUT_FAULT_CMD_INPUT_LOST (bit 46) is 0x40000000 shifted
     * by the same 16 bits.
     */
    public static final long DEFAULT_FAULT_MASK_CONFIG = 0x44007F0100L;

    /**
     * 0x1000 and 0x2000 fall in the OUT_PIN_AXIS_NUMBER field (0x3000).
     */
    public static final long DEFAULT_FAULT_MASK_CONFIG_AXIS1 = DEFAULT_FAULT_MASK_CONFIG | 0x1000;

    public static final long DEFAULT_FAULT_MASK_CONFIG_AXIS2 = DEFAULT_FAULT_MASK_CONFIG | 0x2000;

    /**
     * Computed as the int 0x40000100 and then widened. A bit-31 literal here would sign-extend
     * into the upper 32 bits.
     */
    public static final long  DEFAULT_BRAKE_MASK_CONFIG = 0x40000000 | 0x100;

    public static final long DEFAULT_BRAKE_MASK_CONFIG_AXIS1 = DEFAULT_BRAKE_MASK_CONFIG | 0x1000;

    public static final long DEFAULT_BRAKE_MASK_CONFIG_AXIS2 = DEFAULT_BRAKE_MASK_CONFIG | 0x2000;

    public static final long DEFAULT_PWM_SYNC_OUTPUT_CONFIG = 0x200;

    public static final long DEFAULT_OUTPUT_NONE_MASK_CONFIG = 0;

    public static final String HI_STATE_ON_OFF_TEXT = "Off";

    public static final String LO_STATE_ON_OFF_TEXT = "On";

    /**
     * The high text pairs with OUTPUT_ACTIVE_OFF and OUTPUT_ACTIVE_HIGH, both 256. The low text
     * pairs with OUTPUT_ACTIVE_ON and OUTPUT_ACTIVE_LOW, both 0.
     */
    public static final String HI_RADIO_BUTTON_ON_OFF_TEXT = "Output Active " + HI_STATE_ON_OFF_TEXT;

    public static final String LO_RADIO_BUTTON_ON_OFF_TEXT = "Output Active " + LO_STATE_ON_OFF_TEXT;

    public static final short OUTPUT_ACTIVE_OFF = 256;

    public static final short OUTPUT_ACTIVE_ON = 0;

    /**
     * A five-bit function field, 0 to 31. Every OUTPUT_FUNC_* code must fit in it;
     * OUTPUT_FUNC_CUSTOM_BRAKE is 0x14, which is 20.
     */
    public static final short OUTPUT_PIN_FUNCTION_MASK = 0x1F;

    public static final short OUTPUT_ACTIVE_MASK = 256;

    public static final short OUTPUT_ACTIVE_HIGH = 256;

    public static final short OUTPUT_ACTIVE_LOW = 0;

    public static final short OUTPUT_FUNC_EVENT_LATCH = 1;

    public static final short OUTPUT_FUNC_EVENT_STATUS = 0;

    public static final short OUTPUT_FUNC_PROGRAM_CONTROL = 2;

    public static final short OUTPUT_FUNC_TRAJECTORY_STATUS = 3;

    public static final short OUTPUT_FUNC_POSITION_WINDOW = 4;

    public static final short OUTPUT_FUNC_POSITION_LO_HI = 5;

    public static final short OUTPUT_FUNC_POSITION_HI_LO = 6;

    public static final short OUTPUT_FUNC_POSITION_CROSSING = 7;

    public static final short OUTPUT_FUNC_EXTERNAL_REGEN = 10;

    public static final short OUTPUT_FUNC_SYNCO_PULSE = 11;

    public static final short OUTPUT_FUNC_HARDWARE_POSITION = 16;

    public static final short OUTPUT_FUNC_STO_STATUS = 19;

    public static final short OUTPUT_FUNC_CUSTOM_BRAKE = 0x14;

    public static final short CUSTOM_CONFIG_MASK = 0x1F;

    public static final short OUT_PIN_AXIS_NUMBER = 0x3000;

    public static final short PROGRAM_OUTPUT_POS_SELECTION = 0x4000;

    /**
     * Same bit as PROGRAM_OUTPUT_POS_SELECTION, so the bit alone does not tell the two apart.
     */
    public static final short OUTPUT_PWM_BRAKE_CONFIG_USE_PERCENT = 0x4000;

    /**
     * Equal to HW_OUTPUT_MODE_DUAL_COMPARE. The two values cannot be distinguished.
     */
    public static final int HW_OUTPUT_MODULE_DISABLED = 0;

    public static final int HW_OUTPUT_MODE_DUAL_COMPARE = 0x00;

    /**
     * The modes step by 8, forming a two-bit field in bits 3 and 4.
     */
    public static final int HW_OUTPUT_MODE_SINGLE_COMPARE = 0x08;

    public static final int HW_OUTPUT_MODE_OUTPUT_POS_WIN = 0x10;

    public static final int HW_OUTPUT_MODE_SINGLE_COMPARE_END_POS = 0x18;

    public static final int PWM_SYNC_OUTPUT_MASK = 0;

    public static final short PWM_SYNC_OUTPUT_CONFIG = 0x200;

    public static final int OUTPUT_UNCONFIGURED = 0;

    public static final int MOTOR_OUTPUT_ACTIVE = 0x8000;

    /*
     * Constants for Amplifier Configuration Bits Parameter
     */
    public static final int AMP_ALL_OK = 0xFFFFFFFF;

    public static final int PWM_TYPE = 0x01;

    public static final int INVERT_PWM = 0x02;

    public static final int INVERT_INPUT_SIGN = 0x04;

    public static final int ALLOW_FULL_OUTPUT = 0x08;

    public static final int ENABLE_PWM_DEADBAND = 0x10;

    public static final int ENABLE_PWM_SLOW = 0x20;

    public static final int ALL_PWM_CFG_BITS = 0xFF;

    public static final int INPUT_SIGNAL_TYPE = 0x700;

    /**
     * Zero within the INPUT_SIGNAL_TYPE field, so it can only be detected as (cfg &
     * INPUT_SIGNAL_TYPE) == 0.
     */
    public static final int PULSE_AND_DIR_TYPE = 0x000;

    public static final int PULSE_UP_PULSE_DOWN_MASK = 0x100;

    public static final int QUADRATURE_MASK = 0x200;

    public static final int PWM_MASK = PULSE_UP_PULSE_DOWN_MASK | QUADRATURE_MASK;

    public static final int PWM_VELOCITY = 0x400;

    public static final int PULSE_COUNT_ACTIVE_EDGE = 0x1000;

    public static final int DIGITAL_CONTROL_INPUT_REV_DIR = 0x2000;

    /**
     * A two-bit field with all four values defined. PWM_CFG_PRIMARY_ENCODER equals the mask, so
     * compare the masked value rather than testing a single bit.
     */
    public static final int PWM_CFG_SRC_MASK = 0xC000;

    public static final int PWM_CFG_SINGLE_ENDED = 0x0000;

    public static final int PWM_CFG_MULTI_MODE = 0x4000;

    public static final int PWM_CFG_DIFF_INPUTS = 0x8000;

    public static final int PWM_CFG_PRIMARY_ENCODER = 0xC000;

    public static final short CAMMING_TABLE_NUMBER_MASK = 0x000F;

    public static final short CAMMING_INTERNAL_MASTER = 0x0040;

    public static final short CAMMING_IN_RAM = 0x0080;

    /**
     * Pin = (cfg & 0x0F00) >> 8, range 0 to 15. The table number in the low four bits has the same
     * range.
     */
    public static final short CAMMING_INPUT_PIN_MASK = 0x0F00;

    /**
     * CAMMING_TRIGGER_MASTER_INDEX equals this mask, so a bit test with it would also match the
     * edge and level triggers. Compare the masked value instead.
     */
    public static final short CAMMING_TRIGGER_TYPE_MASK = 0x3000;

    public static final short CAMMING_TRIGGER_TYPE_NONE = 0x0000;

    public static final short CAMMING_TRIGGER_INPUT_EDGE = 0x1000;

    public static final short CAMMING_TRIGGER_INPUT_LEVEL = 0x2000;

    public static final short CAMMING_TRIGGER_MASTER_INDEX = 0x3000;

    /**
     * These values equal (cfg & PWM_MASK) >> 8. For example, 0x200 >> 8 = 2 = QUADRATURE_VALUE.
     */
    public static final int PULSE_AND_DIRECTION_VALUE = 0x0000;

    public static final int PULSE_UP_PULSE_DOWN_VALUE = 0x0001;

    public static final int QUADRATURE_VALUE = 0x0002;

    /**
     * These bit numbers also index TRACE_VAR_STR_RAW_ENC.
     */
    public static final short BIT_NUM_ENC_PRI_A = 0;

    public static final short BIT_NUM_ENC_PRI_B = 1;

    public static final short BIT_NUM_ENC_PRI_X = 2;

    public static final short BIT_NUM_ENC_PRI_S = 3;

    public static final short BIT_NUM_ENC_SEC_A = 4;

    public static final short BIT_NUM_ENC_SEC_B = 5;

    public static final short BIT_NUM_ENC_SEC_X = 6;

    public static final short BIT_NUM_ENC_SEC_S = 7;

    public static final String GUI_STR_RAW_ENC_PRI_A = "Primary Encoder A";

    public static final String GUI_STR_RAW_ENC_PRI_B = "Primary Encoder B";

    public static final String GUI_STR_RAW_ENC_PRI_X = "Primary Encoder X";

    public static final String GUI_STR_RAW_ENC_PRI_S = "Primary Encoder S";

    public static final String GUI_STR_RAW_ENC_SEC_A = "Secondary Encoder A";

    public static final String GUI_STR_RAW_ENC_SEC_B = "Secondary Encoder B";

    public static final String GUI_STR_RAW_ENC_SEC_X = "Secondary Encoder X";

    public static final String GUI_STR_RAW_ENC_SEC_S = "Secondary Encoder S";

    /**
     * The order must follow BIT_NUM_ENC_* (0 to 7).
     */
    public final static String[] TRACE_VAR_STR_RAW_ENC = {GUI_STR_RAW_ENC_PRI_A, GUI_STR_RAW_ENC_PRI_B, GUI_STR_RAW_ENC_PRI_X, GUI_STR_RAW_ENC_PRI_S,
                                                          GUI_STR_RAW_ENC_SEC_A, GUI_STR_RAW_ENC_SEC_B, GUI_STR_RAW_ENC_SEC_X, GUI_STR_RAW_ENC_SEC_S};

    /**
     * OUTPUT_LINE_n is 1 << (n - 1), which equals 1 << TRACE_VAR_BIT_NUM_OUTPUTn.
     */
    public static final short OUTPUT_LINE_1 = 1;

    public static final short OUTPUT_LINE_2 = 2;

    public static final short OUTPUT_LINE_3 = 4;

    public static final short OUTPUT_LINE_4 = 8;

    public static final short OUTPUT_LINE_5 = 0x10;

    public static final short OUTPUT_LINE_6 = 0x20;

    public static final short OUTPUT_LINE_7 = 0x40;

    public static final short OUTPUT_LINE_8 = 0x80;

    public static final short OUTPUT_LINE_9 = 0x100;

    public static final short OUTPUT_LINE_10 = 0x200;

    public static final short OUTPUT_LINE_11 = 0x400;

    public static final short OUTPUT_LINE_12 = 0x800;

    public static final String TRACE_VAR_STR_OUTPUT1 = "Output 1";

    public static final String TRACE_VAR_STR_OUTPUT2 = "Output 2";

    public static final String TRACE_VAR_STR_OUTPUT3 = "Output 3";

    public static final String TRACE_VAR_STR_OUTPUT4 = "Output 4";

    public static final String TRACE_VAR_STR_OUTPUT5 = "Output 5";

    public static final String TRACE_VAR_STR_OUTPUT6 = "Output 6";

    public static final String TRACE_VAR_STR_OUTPUT7 = "Output 7";

    public static final String TRACE_VAR_STR_OUTPUT8 = "Output 8";

    public static final String TRACE_VAR_STR_OUTPUT9 = "Output 9";

    public static final String TRACE_VAR_STR_OUTPUT10 = "Output 10";

    public static final String TRACE_VAR_STR_OUTPUT11 = "Output 11";

    public static final String TRACE_VAR_STR_OUTPUT12 = "Output 12";

    // Unknown parameter IDs map to input 0.
    public static short getInputNumberByInputParamId(short paramId)
    {
        // The result is 0-based. The fallback 0 equals INPUT_1, so an unknown ID cannot be told
        // apart from input 1.
        short inputNumber = 0;



        // Three runs: 0x78 to 0x7F map to 0 to 7, 0xD0 to 0xD7 map to 8 to 15, and 0x160 to 0x169
        // map to 16 to 25. For example, 0xD2 gives INPUT_11, which is 10.
        switch(paramId)
        {
            case 0x78:
                inputNumber = AmplifierConstants.INPUT_1;
                break;

            case 0x79:
                inputNumber=AmplifierConstants.INPUT_2;
                break;

            case 0x7A:
                inputNumber=AmplifierConstants.INPUT_3;
                break;

            case 0x7B:
                inputNumber = AmplifierConstants.INPUT_4;
                break;

            case 0x7C:
                inputNumber = AmplifierConstants.INPUT_5;
                break;

            case 0x7D:
                inputNumber = AmplifierConstants.INPUT_6;
                break;


            case 0x7E:
                inputNumber = AmplifierConstants.INPUT_7;
                break;


            case 0x7F:
                inputNumber  = AmplifierConstants.INPUT_8;
                break;


            case 0xD0:
                inputNumber  = AmplifierConstants.INPUT_9;
                break;

            case 0xD1:
                inputNumber = AmplifierConstants.INPUT_10;
                break;

            case 0xD2:
                 inputNumber = AmplifierConstants.INPUT_11;
                break;

            case 0xD3:
                 inputNumber = AmplifierConstants.INPUT_12;
                break;

            case 0xD4:
               inputNumber =   AmplifierConstants.INPUT_13;
                break;

            case 0xD5:
                inputNumber = AmplifierConstants.INPUT_14;
                break;

            case 0xD6:
                inputNumber = AmplifierConstants.INPUT_15;
                break;

            case 0xD7:
                inputNumber = AmplifierConstants.INPUT_16;
                break;

            case 0x160:
                inputNumber = AmplifierConstants.INPUT_17;
                break;

            case 0x161:
                inputNumber = AmplifierConstants.INPUT_18;
                break;

            case 0x162:
                inputNumber =   AmplifierConstants.INPUT_19;
                break;

            case 0x163:
                 inputNumber =   AmplifierConstants.INPUT_20;
                break;

            case 0x164:
                 inputNumber =   AmplifierConstants.INPUT_21;
                break;


            case 0x165:
                 inputNumber =  AmplifierConstants.INPUT_22;
                break;


            case 0x166:
                inputNumber =  AmplifierConstants.INPUT_23;
                break;


            case 0x167:
                inputNumber =  AmplifierConstants.INPUT_24;
                break;

            case 0x168:
                inputNumber =   AmplifierConstants.INPUT_25;
                break;

            case 0x169:
                inputNumber =   AmplifierConstants.INPUT_26;
                break;

        }
        return  inputNumber;
    }

    /**
     * Returns a 0-based output number. Unmatched IDs return 0, the same as OUTPUT_1.
     */
    public static int getOutputNumberFromId(short paramId) {
        if (paramId >= 0x70
                && paramId <= 0x77) {
            return paramId - 0x70;
        }
        // Expansion outputs follow the eight standard outputs
        if (paramId >= 0x1A0
                && paramId <= 0x1A3) {
            // For example, 0x1A2 gives 8 + 2 = 10, which is OUTPUT_11.
            return 8 + paramId - 0x1A0;
        }
        return 0;
    }

    /**
     * Returns a 0-based pin number. 0x170 to 0x179 give 16 to 25, so together the ranges cover all
     * 26 inputs. Unmatched IDs give 0, the same as the first pin.
     */
    public static int getDebounceNumberFromParamId(short paramId)
    {
        // For example, 0x173 gives 0x173 - 0x170 + 16 = 19.
        return (paramId >= 0xF0 &&
                paramId <= 0xFF)
                ?
                (paramId - 0xF0) :
                ((paramId >= 0x170 && paramId <= 0x179) ?
                  //Pins 16-25
                  (paramId - 0x170 + 16) :
                  // Error case
                  0
                );
    }

    /**
     * Indexed by TRACE_VAR_BIT_NUM_OUTPUT*, so entry 0 is output 1.
     */
    public static final String[] TRACE_VAR_STR_DIGITAL_OUTPUTS = {TRACE_VAR_STR_OUTPUT1,
                                                                  TRACE_VAR_STR_OUTPUT2,
                                                                  TRACE_VAR_STR_OUTPUT3,
                                                                  TRACE_VAR_STR_OUTPUT4,
                                                                  TRACE_VAR_STR_OUTPUT5,
                                                                  TRACE_VAR_STR_OUTPUT6,
                                                                  TRACE_VAR_STR_OUTPUT7,
                                                                  TRACE_VAR_STR_OUTPUT8,
                                                                  TRACE_VAR_STR_OUTPUT9,
                                                                  TRACE_VAR_STR_OUTPUT10,
                                                                  TRACE_VAR_STR_OUTPUT11,
                                                                  TRACE_VAR_STR_OUTPUT12
    };

    public static final short TRACE_VAR_BIT_NUM_OUTPUT1 = 0;

    public static final short TRACE_VAR_BIT_NUM_OUTPUT2 = 1;

    public static final short TRACE_VAR_BIT_NUM_OUTPUT3 = 2;

    public static final short TRACE_VAR_BIT_NUM_OUTPUT4 = 3;

    public static final short TRACE_VAR_BIT_NUM_OUTPUT5 = 4;

    public static final short TRACE_VAR_BIT_NUM_OUTPUT6 = 5;

    public static final short TRACE_VAR_BIT_NUM_OUTPUT7 = 6;

    public static final short TRACE_VAR_BIT_NUM_OUTPUT8 = 7;

    public static final short TRACE_VAR_BIT_NUM_OUTPUT9 = 8;

    public static final short TRACE_VAR_BIT_NUM_OUTPUT10 = 9;

    public static final short TRACE_VAR_BIT_NUM_OUTPUT11 = 10;

    public static final short TRACE_VAR_BIT_NUM_OUTPUT12 = 11;

    /**
     * Matches the length of inputNumberChoices and INPUT_26 + 1.
     */
    public static final int MAX_INPUT_COUNT = 26;

    /**
     * Indexed by the 0-based input number, so entry 0 is "IN1".
     */
    public static final String[] inputNumberChoices =
            {"IN1","IN2","IN3","IN4","IN5","IN6","IN7","IN8",
             "IN9","IN10","IN11","IN12","IN13","IN14","IN15",
             "IN16", "IN17", "IN18", "IN19", "IN20", "IN21", "IN22",
                     "IN23", "IN24", "IN25", "IN26"

    };

    /**
     * These are 0-based indices (INPUT_n = n - 1). The INPUT_LINE_* constants below are bit masks
     * instead.
     */
    public static final short INPUT_1 = 0x00;

    public static final short INPUT_2 = INPUT_1 + 1;

    public static final short INPUT_3 = INPUT_1 + 2;

    public static final short INPUT_4 = INPUT_1 + 3;

    public static final short INPUT_5 = INPUT_1 + 4;

    public static final short INPUT_6 = INPUT_1 + 5;

    public static final short INPUT_7 = INPUT_1 + 6;

    public static final short INPUT_8 = INPUT_1 + 7;

    public static final short INPUT_9 = INPUT_1 + 8;

    public static final short INPUT_10 = INPUT_1 + 9;

    public static final short INPUT_11 = INPUT_1 + 10;

    public static final short INPUT_12 = INPUT_1 + 11;

    public static final short INPUT_13 = INPUT_1 + 12;

    public static final short INPUT_14 = INPUT_1 + 13;

    public static final short INPUT_15 = INPUT_1 + 14;

    public static final short INPUT_16 = INPUT_1 + 15;

    public static final short INPUT_17 = INPUT_1 + 16;

    public static final short INPUT_18 = INPUT_1 + 17;

    public static final short INPUT_19 = INPUT_1 + 18;

    public static final short INPUT_20 = INPUT_1 + 19;

    public static final short INPUT_21 = INPUT_1 + 20;

    public static final short INPUT_22 = INPUT_1 + 21;

    public static final short INPUT_23 = INPUT_1 + 22;

    public static final short INPUT_24 = INPUT_1 + 23;

    public static final short INPUT_25 = INPUT_1 + 24;

    public static final short INPUT_26 = INPUT_1 + 25;

    /**
     * 0-based indices: OUTPUT_n = n - 1.
     */
    public static final short OUTPUT_1 = 0x00;

    public static final short OUTPUT_2 = OUTPUT_1 + 1;

    public static final short OUTPUT_3 = OUTPUT_1 + 2;

    public static final short OUTPUT_4 = OUTPUT_1 + 3;

    public static final short OUTPUT_5 = OUTPUT_1 + 4;

    public static final short OUTPUT_6 = OUTPUT_1 + 5;

    public static final short OUTPUT_7 = OUTPUT_1 + 6;

    public static final short OUTPUT_8 = OUTPUT_1 + 7;

    public static final short OUTPUT_9 = OUTPUT_1 + 8;

    public static final short OUTPUT_10 = OUTPUT_1 + 9;

    public static final short OUTPUT_11 = OUTPUT_1 + 10;

    public static final short OUTPUT_12 = OUTPUT_1 + 11;

    /**
     * Axis = (cfg & 0x3000) >> 12, giving 0 to 3 for axes A to D. This is the same field as
     * OUT_PIN_AXIS_NUMBER.
     */
    public static final short DIGITAL_INPUTS_AXIS_NUMBER_BIT  = 0x3000;

    public static final short DIGITAL_INPUTS_AXIS_A_MASK = 0x0000;

    public static final short DIGITAL_INPUTS_AXIS_B_MASK = 0x1000;

    public static final short DIGITAL_INPUTS_AXIS_C_MASK = 0x2000;

    public static final short DIGITAL_INPUTS_AXIS_D_MASK = 0x3000;

    /**
     * This bit lies inside DIGITAL_INPUTS_OPTIONAL_PARAM (0x0F00).
     */
    public static final short DIGITAL_INPUTS_ALL_AXES = 0x0100;

    public static final short DIGITAL_INPUTS_OPTIONAL_PARAM = 0x0F00;

    public static final short DIGITAL_INPUTS_CONFIG_MASK = 0x00FF;

    /**
     * Holds the 0-based values 6 and 7.
     */
    public static final int XENUS_DIFFERETIAL_UNUSABLE_PIN_7 = AmplifierConstants.INPUT_7;

    public static final int XENUS_DIFFERETIAL_UNUSABLE_PIN_8 = AmplifierConstants.INPUT_8;

    // Bit masks for digital input lines
    public static final short INPUT_LINE_1  = 0x01;

    public static final short INPUT_LINE_2  = 0x02;

    public static final short INPUT_LINE_3  = 0x04;

    public static final short INPUT_LINE_4  = 0x08;

	public static final short INPUT_LINE_5 = 0x0010;

	public static final short INPUT_LINE_6 = 0x0020;

	public static final short INPUT_LINE_7 = 0x0040;

	public static final short INPUT_LINE_8 = 0x0080;

	public static final short INPUT_LINE_9 = 0x0100;

	public static final short INPUT_LINE_10 = 0x0200;

	public static final short INPUT_LINE_11 = 0x0400;

	public static final short INPUT_LINE_12 = 0x0800;

	public static final short INPUT_LINE_13 = 0x1000;

	public static final short INPUT_LINE_14 = 0x2000;

	public static final short INPUT_LINE_15 = 0x4000;

	/**
	 * 0x8000 and every higher input mask is an int because it exceeds Short.MAX_VALUE (0x7FFF); as
	 * a short it would not compile without a cast, and with a cast it would turn negative.
	 */
	public static final int INPUT_LINE_16 = 0x8000;

	public static final int INPUT_LINE_17 = 0x0001_0000;

	public static final int INPUT_LINE_18 = 0x0002_0000;

	public static final int INPUT_LINE_19 = 0x0004_0000;

	public static final int INPUT_LINE_20 = 0x0008_0000;

	public static final int INPUT_LINE_21 = 0x0010_0000;

	public static final int INPUT_LINE_22 = 0x0020_0000;

	public static final int INPUT_LINE_23 = 0x0040_0000;

	public static final int INPUT_LINE_24 = 0x0080_0000;

	public static final int INPUT_LINE_25 = 0x0100_0000;

	public static final int INPUT_LINE_26 = 0x0200_0000;

	/**
	 * Entry i is 1 << i and belongs to input i + 1, so it equals INPUT_LINE_(i+1) and 1 <<
	 * TRACE_VAR_BIT_NUM_INPUT_(i+1); e.g. index 4 is 0x0010, input 5. Keep it in step with
	 * TRACE_VAR_STR_DIGITAL_INPUTS, both 26 long.
	 */
	public static final int [] inputLineMasks = { 0x0001, 0x0002, 0x0004, 0x0008,
																							  0x0010, 0x0020, 0x0040, 0x0080,
																							  0x0100, 0x0200, 0x0400, 0x0800,
																							  0x1000, 0x2000, 0x4000, 0x8000,
																								0x0001_0000,
																								0x0002_0000,
																								0x0004_0000,
																								0x0008_0000,
																								0x0010_0000,
																								0x0020_0000,
																								0x0040_0000,
																								0x0080_0000,
																								0x0100_0000,
																								0x0200_0000};

	public static final String TRACE_VAR_STR_INPUT1 = "Input 1";

	public static final String TRACE_VAR_STR_INPUT2 = "Input 2";

	public static final String TRACE_VAR_STR_INPUT3 = "Input 3";

	public static final String TRACE_VAR_STR_INPUT4 = "Input 4";

	public static final String TRACE_VAR_STR_INPUT5 = "Input 5";

	public static final String TRACE_VAR_STR_INPUT6 = "Input 6";

	public static final String TRACE_VAR_STR_INPUT7 = "Input 7";

	public static final String TRACE_VAR_STR_INPUT8 = "Input 8";

	public static final String TRACE_VAR_STR_INPUT9 = "Input 9";

	public static final String TRACE_VAR_STR_INPUT10= "Input 10";

	public static final String TRACE_VAR_STR_INPUT11= "Input 11";

	public static final String TRACE_VAR_STR_INPUT12= "Input 12";

	public static final String TRACE_VAR_STR_INPUT13= "Input 13";

	public static final String TRACE_VAR_STR_INPUT14= "Input 14";

	public static final String TRACE_VAR_STR_INPUT15= "Input 15";

	public static final String TRACE_VAR_STR_INPUT16= "Input 16";

	public static final String TRACE_VAR_STR_INPUT17= "Input 17";

	public static final String TRACE_VAR_STR_INPUT18= "Input 18";

	public static final String TRACE_VAR_STR_INPUT19= "Input 19";

	public static final String TRACE_VAR_STR_INPUT20= "Input 20";

	public static final String TRACE_VAR_STR_INPUT21= "Input 21";

	public static final String TRACE_VAR_STR_INPUT22= "Input 22";

	public static final String TRACE_VAR_STR_INPUT23= "Input 23";

	public static final String TRACE_VAR_STR_INPUT24= "Input 24";

	public static final String TRACE_VAR_STR_INPUT25= "Input 25";

	public static final String TRACE_VAR_STR_INPUT26= "Input 26";

	/**
	 * Index i names input i + 1, the same index used in inputLineMasks.
	 */
	public static final String [] TRACE_VAR_STR_DIGITAL_INPUTS = {
	TRACE_VAR_STR_INPUT1, TRACE_VAR_STR_INPUT2, TRACE_VAR_STR_INPUT3,
	TRACE_VAR_STR_INPUT4, TRACE_VAR_STR_INPUT5, TRACE_VAR_STR_INPUT6,
	TRACE_VAR_STR_INPUT7, TRACE_VAR_STR_INPUT8,

	TRACE_VAR_STR_INPUT9, TRACE_VAR_STR_INPUT10, TRACE_VAR_STR_INPUT11, TRACE_VAR_STR_INPUT12,
	TRACE_VAR_STR_INPUT13, TRACE_VAR_STR_INPUT14, TRACE_VAR_STR_INPUT15, TRACE_VAR_STR_INPUT16,

	TRACE_VAR_STR_INPUT17, TRACE_VAR_STR_INPUT18, TRACE_VAR_STR_INPUT19, TRACE_VAR_STR_INPUT20,
	TRACE_VAR_STR_INPUT21, TRACE_VAR_STR_INPUT22, TRACE_VAR_STR_INPUT23, TRACE_VAR_STR_INPUT24,

	TRACE_VAR_STR_INPUT25, TRACE_VAR_STR_INPUT26
	};

	/**
	 * The bit number is the input number minus one, so input 1 is bit 0 and input 26 is bit 25.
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

	public static final short TRACE_VAR_BIT_NUM_INPUT_10= 9;

	public static final short TRACE_VAR_BIT_NUM_INPUT_11= 10;

	public static final short TRACE_VAR_BIT_NUM_INPUT_12= 11;

	public static final short TRACE_VAR_BIT_NUM_INPUT_13= 12;

	public static final short TRACE_VAR_BIT_NUM_INPUT_14= 13;

	public static final short TRACE_VAR_BIT_NUM_INPUT_15= 14;

	public static final short TRACE_VAR_BIT_NUM_INPUT_16= 15;

	public static final short TRACE_VAR_BIT_NUM_INPUT_17= 16;

	public static final short TRACE_VAR_BIT_NUM_INPUT_18= 17;

	public static final short TRACE_VAR_BIT_NUM_INPUT_19= 18;

	public static final short TRACE_VAR_BIT_NUM_INPUT_20= 19;

	public static final short TRACE_VAR_BIT_NUM_INPUT_21= 20;

	public static final short TRACE_VAR_BIT_NUM_INPUT_22= 21;

	public static final short TRACE_VAR_BIT_NUM_INPUT_23= 22;

	public static final short TRACE_VAR_BIT_NUM_INPUT_24= 23;

	public static final short TRACE_VAR_BIT_NUM_INPUT_25= 24;

	public static final short TRACE_VAR_BIT_NUM_INPUT_26= 25;

	public static final String MAPPING_STR_NONE 	= "None";

	public static final String MAPPING_STR_IN1 		= "IN1";

	public static final String MAPPING_STR_IN2 		= "IN2";

	public static final String MAPPING_STR_IN3 		= "IN3";

	public static final String MAPPING_STR_IN4 		= "IN4";

	public static final String MAPPING_STR_IN5 		= "IN5";

	public static final String MAPPING_STR_IN6 		= "IN6";

	public static final String MAPPING_STR_IN7 		= "IN7";

	public static final String MAPPING_STR_IN8 		= "IN8";

	public static final String MAPPING_STR_IN9 		= "IN9";

	public static final String MAPPING_STR_IN10 	= "IN10";

	public static final String MAPPING_STR_IN11 	= "IN11";

	public static final String MAPPING_STR_IN12 	= "IN12";

	public static final String MAPPING_STR_IN13 	= "IN13";

	public static final String MAPPING_STR_IN14 	= "IN14";

	public static final String MAPPING_STR_IN15 	= "IN15";

	public static final String MAPPING_STR_IN16 	= "IN16";

	public static final String MAPPING_STR_IN17 	= "IN17";

	public static final String MAPPING_STR_IN18 	= "IN18";

	public static final String MAPPING_STR_IN19 	= "IN19";

	public static final String MAPPING_STR_IN20 	= "IN20";

	public static final String MAPPING_STR_IN21 	= "IN21";

	public static final String MAPPING_STR_IN22 	= "IN22";

	public static final String MAPPING_STR_IN23 	= "IN23";

	public static final String MAPPING_STR_IN24 	= "IN24";

	public static final String MAPPING_STR_IN25 	= "IN25";

	public static final String MAPPING_STR_IN26 	= "IN26";

	public static final short DEFAULT_MULTI_DROP_SCAN_LIMIT = 16;

	// Input Pin Mapping
	public static final int INPUT_PIN_MAPPING_ENABLE_MASK = 0x8000_0000;

	public static final short CAN_SOFTWARE_ADDRESS_MASK		= 0x007F;

	public static final short CAN_ADDR_SELECT_SWITCH_MASK	= 0x0800;

	public static final short CAN_HARDWARE_ADDRESS_MASK		= 0x0700;

	public static final int CAN_BITRATE_MASK				= 0xF000;

	public static final int INPUT_MAPPING_BIT_0_MASK	= 0x0000_000F;

	public static final int INPUT_MAPPING_BIT_1_MASK	= 0x0000_00F0;

	public static final int INPUT_MAPPING_BIT_2_MASK	= 0x0000_0F00;

	public static final int INPUT_MAPPING_BIT_3_MASK	= 0x0000_F000;

	public static final int INPUT_MAPPING_BIT_4_MASK	= 0x000F_0000;

	public static final int INPUT_MAPPING_BIT_5_MASK	= 0x00F0_0000;

	public static final int INPUT_MAPPING_BIT_6_MASK	= 0x0F00_0000;

	public static final short CAN_ADDRESS_BIT_0_MASK	= 0x0001;

	public static final short CAN_ADDRESS_BIT_1_MASK	= 0x0002;

	public static final short CAN_ADDRESS_BIT_2_MASK	= 0x0004;

	public static final short CAN_ADDRESS_BIT_3_MASK	= 0x0008;

	public static final short CAN_ADDRESS_BIT_4_MASK	= 0x0010;

	public static final short CAN_ADDRESS_BIT_5_MASK	= 0x0020;

	public static final short CAN_ADDRESS_BIT_6_MASK	= 0x0040;

	public static final String canBitRateStrings[] 	= { "1Mbit/s", "800kbit/s",
																										"500kbit/s", "250kbit/s",
																										"125kbit/s", "50kbit/s", "20kbit/s" };

	/**
	 * Parallel to canBitRateStrings: the same index gives the label and the rate in bit/s, seven
	 * entries each, fastest first.
	 */
	public static final int canBitRateValues[] 	= {   1_000_000,	 800_000,
																								500_000,   250_000,
																								125_000,    50_000,  20_000 };

	public static final String devnetBitRateStrings[] 	= { "500kbit/s", "250kbit/s", "125kbit/s" };

	/**
	 * Same index as devnetBitRateStrings; three entries each.
	 */
	public static final int devnetBitRateValues[] 	= {   500_000,   250_000,    125_000};

	public static final short GENERATOR_FUNCTION_TYPE 				= (3 & 0x0F);

	public static final short GENERATOR_OFF 										= 0;

	public static final short GENERATOR_SQUARE_WAVE_OUT 			= 1;

	public static final short GENERATOR_SINE_WAVE_OUT 				= 2;

	public static final short GENERATOR_ONE_SHOT_IF_SET 			= (0x1000);

	// bit 13, check to see if other direction needs to be inverted, two bits must be different
	public static final short GENERATOR_INVERT_OTHER_IF_SET 	= (0x2000);

	public static final short HALL_INPUT_U_INVERT_IF_SET 			= 0x0040;

	public static final short HALL_INPUT_V_INVERT_IF_SET			= 0x0020;

	public static final short HALL_INPUT_W_INVERT_IF_SET			= 0x0010;

	/**
	 * The OR is an int expression, but it is the constant 0x0070, which fits a short, so the
	 * assignment needs no cast.
	 */
	public static final short HALL_INPUT_ANY_INVERT_IF_SET		= (HALL_INPUT_U_INVERT_IF_SET | HALL_INPUT_V_INVERT_IF_SET
																															| HALL_INPUT_W_INVERT_IF_SET);

	/**
	 * Low three bits, separate from the invert flags in bits 4-6 and the analog flag in bit 8.
	 */
	public static final short HALL_INPUT_UVW_MASK 						= 0x0007;

	public static final short HALL_INPUT_ANALOG_MASK 					= (1<<8);

	/**
	 * The masked value 0..3 matches the four entries of currentScalingUnits and
	 * decimalPlacesForCurrent.
	 */
	public static final short CURRENT_SCALING_MASK				= 0x0003;

	public static final double currentScalingUnits[] 			= { 0.01, 0.001, 0.0001, 0.00001 };

	/**
	 * Entry i is the decimal count of currentScalingUnits[i], e.g. 0.001 shows with 3 places; keep
	 * both arrays the same length.
	 */
	public static final short decimalPlacesForCurrent[]	= {    2,    3,     4,     5 };

	public static final double DEFAULT_CURRENT_SCALE = currentScalingUnits[0];

	public static final double DEFAULT_MILLI_AMP_PER_SECOND_SCALE = 1.0;

	public static final int CONVERSION_FACTOR_FOR_MILLIAPS_PER_SECOND = 100;

	public static final short VOLTAGE_SCALING_MASK				= 0x0300;

	public static final short VOLTAGE_SCALING_SHIFT				= 8;

	public static final double voltageScalingUnits[] 			= { 0.1, 0.01, 0.001, 0.0001};

	public static final double DEFAULT_VOLTAGE_SCALE = voltageScalingUnits[0];

	// Motor phasing modes
	public static final short PHASE_MODE_SINE 	= 0;

	public static final short PHASE_MODE_TRAP 	= 1;

	public static final short PHASE_MODE_SINE_NO_CORRECT	= 2;

	public static final short PHASE_MODE_90_DEG_ANALOG_HALLS 	= 3;

	public static final short PHASE_MODE_BRUSH_MOTOR		= 4;

	public static final short PHASE_MODE_WAKE_N_WIGGLE	= 5;

	public static final short PHASE_MODE_ENCODER_BASED	= 6;

	public static final short PHASE_MODE_ESTIMATED_SINE	= 7;

	public static final short PHASE_MODE_RESERVED				= 8;

	public static final short PHASE_MODE_MANUAL_PHASING	= 9;

	@Deprecated
	public static final short INVERT_INPUT_LINE						= (1 << 0);

	// Velocity Command units
	public static final short NEW_VELOCITY_UNITS 					= (1 << 1);

	// Holding position on limit switch
	public static final short LIMIT_SW_HOLD_POSITION			= 0x0004;

	public static final short FAULT_USES_BRAKE						= 0x0100;

	public static final short INPUT_LINE_PULL_UP_1			= 0x0001;

	public static final short INPUT_LINE_PULL_UP_2			= 0x0002;

	public static final short INPUT_LINE_PULL_UP_3			= 0x0004;

	public static final short INPUT_LINE_PULL_UP_4			= 0x0008;

	public static final short	PROFILE_TYPE_MASK						= 0x0100;

	/**
	 * Absolute means PROFILE_TYPE_MASK is clear and relative means it is set; compare the masked
	 * value, not the whole word.
	 */
	public static final short	PROFILE_TYPE_ABSOLUTE				= 0x0000;

	public static final short	PROFILE_TYPE_RELATIVE				= 0x0100;

	public static final short PROFILE_SIMPLE_MOVE_TYPES		= 0x0001;

	public static final short PROFILE_MODE_MASK							= 0x0007;

	/**
	 * Only bit 0 is kept, so PROFILE_MODE_VELOCITY (2) masks to 0, the same as PROFILE_MODE_TRAP.
	 */
	public static final short SCOPE_PROFILE_MODE_MASK				= 0x0001;

	public static final short PROFILE_MODE_TRAP 						= 0x0000;

	public static final short PROFILE_MODE_SCURVE 					= 0x0001;

	public static final short PROFILE_MODE_VELOCITY					= 0x0002;

	// ------------------------------------------------------------------------
	public static final int TRAJECTORY_STATUS_CAM_BUFFER_ERROR 	= 0x200;

	public static final short TRAJECTORY_STATUS_HOMING_ERROR	   = 0x800;

	public static final short TRAJECTORY_STATUS_REFERENCED 		   = 0x1000;

	public static final short	TRAJECTORY_STATUS_HOMING_IN_PROGRESS   =	0x2000;

	public static final short TRAJECTORY_STATUS_MOVE_ABORTED_MASK	= 0x4000;

	/**
	 * An int because 0x8000 exceeds Short.MAX_VALUE.
	 */
	public static final int TRAJECTORY_STATUS_IN_MOTION			= 0x8000;

	public static final short VELOCITY_LOOP_GAINS_SCALOR 								= (1 << 3);

	public static final short VELOCITY_LOOP_GAINS_SCALOR_DISABLED				= (0 << 3);

	public static final short VELOCITY_LOOP_NEGATIVE_GAINS_SCALOR 			= (-1);

	public static final short PWM_MODE_HEXAGONAL_VOLTAGE_LIMITING = 0x0010;

	public static final short PWM_MODE_FORCE_BUS_CLAMP						= 0x0001;

	public static final short PWM_MODE_AUTO_BUS_CLAMP						  = 0x0002;

	// Encoder out divider config bits
	public static final int OUTPUT_COUNT_DIVIDER_MASK	= (0x000F << 8);

	/**
	 * The field is 4 bits wide, 0..15 after the shift; same bits as ENC_OUT_CONFIG_OUTPUT_COUNT.
	 */
	public static final int OUTPUT_COUNT_DIVIDER_SHIFT	= 8;

	// These 2 bits select the mode (see ENC_OUT_MODE_* values below)
	public static final int ENC_OUT_MODE_MASK 										= (0x0003);

	// 1 - OR the input with the selection  (Not allowed if mode 00 or (mode 01 && src == (0 || secondary))
	public static final int ENC_OUT_CONFIG_FORCE_INPUT_MASK				= (1 << 4);

	public static final int ENC_OUT_CONFIG_ONE_PULSE_PER_REV			= (1 << 5);

	public static final int ENC_OUT_CONFIG_INVERT_DIRECTION				= (1 << 6);

	/**
	 * Equals OUTPUT_COUNT_DIVIDER_MASK, 0x0F00.
	 */
	public static final int ENC_OUT_CONFIG_OUTPUT_COUNT						= (0x000F << 8);

  // 3 - Reduce by 8
	public static final int ENC_OUT_CONFIG_REDUCE_FREQUENCY_MASK	= (3 << 12);

	/**
	 * (value & 0x3000) >> 12 gives the 0..3 reduction code listed above.
	 */
	public static final int ENC_OUT_CONFIG_REDUCE_FREQUENCY_SHIFT = 12;

	/**
	 * Values 0..3 fit ENC_OUT_MODE_MASK and double as indexes into encoderOutCfgStrings.
	 */
	public static final short ENC_OUT_MODE_HARDWARE_BUFFERING				= 0x0000;

	public static final short ENC_OUT_MODE_SECONDARY_ENCODER_INPUT	= 0x0001;

	public static final short ENC_OUT_MODE_SIMULATED_MOTOR_ENCODER	= 0x0002;

	public static final short ENC_OUT_MODE_SIMULATED_LOAD_ENCODER		= 0x0003;

	public static final String ENC_OUT_MODE_HARDWARE_BUFFERING_STR		= "Buffered Primary Feedback";

	public static final String ENC_OUT_MODE_SECONDARY_ENC_INPUT_STR	= "Differential Input";

	public static final String ENC_OUT_MODE_SIMULATED_MOTOR_ENC_STR	= "Emulated Motor Feedback";

	public static final String ENC_OUT_MODE_SIMULATED_LOAD_ENC_STR		= "Emulated Load Feedback";

	/**
	 * Order must match the ENC_OUT_MODE_* values 0..3, because convertEncOutModeString returns the
	 * array index as the mode and getEncOutModeString indexes by mode.
	 */
	private static final String [] encoderOutCfgStrings = {
		ENC_OUT_MODE_HARDWARE_BUFFERING_STR,
		ENC_OUT_MODE_SECONDARY_ENC_INPUT_STR,
		ENC_OUT_MODE_SIMULATED_MOTOR_ENC_STR,
		ENC_OUT_MODE_SIMULATED_LOAD_ENC_STR
	};

	/**
	 * Converts an encoder output mode name to its mode value.
	 *
	 * @param encStr mode name, compared ignoring case
	 *
	 * @return the matching mode, or the first mode if the name is unknown
	 */
	public static short convertEncOutModeString( String encStr )
	{
		short i;
		for ( i = 0; i < encoderOutCfgStrings.length; ++i )
		{
			// A null name throws NullPointerException from compareToIgnoreCase instead of falling
			// back to mode 0.
			if ( encoderOutCfgStrings[i].compareToIgnoreCase(encStr) == 0 )
			{
				// The index doubles as the mode value; an unknown name also yields 0, which cannot
				// be told apart from a match on the first name.
				return i;
			}
		}

		// couldn't find val but return the first one any way
		return 0;
	}

	/**
	 * Returns the name of an encoder output mode.
	 *
	 * @param type mode value
	 *
	 * @return the mode name, or the first mode's name if the value is out of range
	 */
	public static String getEncOutModeString( short type )
	{
		// Negative and too-large values both fall back to mode 0, so any short is accepted without
		// an index exception.
		if ( type < 0 || type >= encoderOutCfgStrings.length )
		{
			type = 0;
		}

		return encoderOutCfgStrings[type];
	}

	// Encoder consecutive error limit
	public static final int ENC_ERROR_CONSECUTIVE_LIMIT = 15;

	// Encoder error threshold
	public static final int ENC_ERROR_THRESHOLD 				= 0x0FFF_0000;

	/**
	 * The threshold is the 12-bit field 0x0FFF_0000; (value & ENC_ERROR_THRESHOLD) >> 16 gives
	 * 0..4095.
	 */
	public static final int ENC_ERROR_THRESHOLD_SHIFT		= 16;

// Digital Foot Pedal STO status
  public static final short SAFETY_HI 			= 0x0001;

  public static final short SAFETY_LO			= 0x0002;

  /**
   * SAFETY_HI | SAFETY_LO.
   */
  public static final short SAFETY_HI_AND_LO = 0x0003;

	// Nano STO status
  public static final short NANO_STO_1_MASK	= 0x0003;

  /**
   * The second channel sits in bits 2-3 and the first in bits 0-1; each failed-test code lies
   * inside its own channel mask.
   */
  public static final short NANO_STO_2_MASK	= 0x000C;

  public static final short NANO_STO_ACTIVE	= 0x0000;

  public static final short NANO_STO_1_TEST_FAILED 		= 0x0002;

  public static final short NANO_STO_2_TEST_FAILED 		= 0x0008;

  public static final short NANO_STO_LOST_COMM 			= 0x0010;

	// else inactive
  public static final short NANO_STO_1_2_STATUS_MASK = 0x000F;

  /**
   * All four channel bits set, the opposite of NANO_STO_ACTIVE (0).
   */
  public static final short NANO_STO_1_2_INACTIVE = 0x000F;

  /**
   * Same bit as NANO_STO_LOST_COMM and outside NANO_STO_1_2_STATUS_MASK, so it is tested apart
   * from the channel status.
   */
  public static final short NANO_STO_MICRO_LOST = 0x0010;

  // StepNet Stepper Correction Modes
  public static final short STEPNET_PURE_STEPPER_MODE = 0;

  public static final short STEPNET_ENCODER_CORRECTION = 1;

  public static final short STEPNET_ENCODER_CORRECTION_2 = 2;

  // Compiler VM Opmode
  public static final short CVM_OPMODE_VIRTUAL	= -1;

  public static final short CVM_OPMODE_STOPPED 	= 0;

  public static final short CVM_OPMODE_RUNNING 	= 1;

  public static final short CVM_OPMODE_DEBUG	= 2;

  public static final short CVM_UNSUPPORED_FIRMWARE = 3;

	public static final int DEFAULT_AXIS_NUM = 0;

	public static final int DEFAULT_AXIS_COUNT = 1;

	/**
	 * AXIS_A equals DEFAULT_AXIS_NUM.
	 */
	public static final int AXIS_A = 0;

	public static final int AXIS_B = 1;

	public static final int AXIS_C = 2;

	public static final int AXIS_D = 3;

  // IO options
  public static final short IO_OPTIONS_MASK = 	 0x000F;

  public static final short IO_OPTIONS_NORMAL =  0x0000;

  public static final short IO_OPTIONS_SLI = 	   0x0001;

  public static final short IO_OPTIONS_SLI_NANO_PLUS = 	   0x0004;

  /**
   * Bit 16 lies outside IO_OPTIONS_MASK, so it can be set alongside any option value; an int
   * because it exceeds a short.
   */
  public static final int IO_OPTIONS_DISABLE_AC_LOST_DETECTION = 0x0001_0000;

  public static final short USE_IO_OPTION_FOR_ADDRESS = 0x0001;

  /**
   * This and the other strings built with MyDouble.toString are not compile-time constants, so
   * they are computed when this class initializes; the literal-only constants are inlined into
   * callers, which must be recompiled when a value changes.
   */
  @Deprecated
  public static final String GUI_STR_DEFAULT_UNIT_AMPS 							= MyDouble.toString( 0.01, 2 ) + " A";

  public static final String GUI_STR_DEFAULT_UNIT_POSITION 						= "counts";

  public static final String GUI_STR_DEFAULT_UNIT_VELOCITY 						= MyDouble.toString( 0.1, 1 ) + " counts/s";

  public static final String GUI_STR_DEFAULT_UNIT_ACCDEC 							= "1000 counts/s\u00B2";

  public static final String GUI_STR_DEFAULT_UNIT_TRAJ_ACCDEC 				= "10 counts/s\u00B2";

  public static final String GUI_STR_DEFAULT_UNIT_JERK 								= "100 counts/s\u00B3";

  public static final String GUI_STR_DEFAULT_UNIT_ANALOG_VELOCITY 		= MyDouble.toString( 0.1, 1 ) + " counts/s = 10V";

  public static final String GUI_STR_DEFAULT_UNIT_POSITION_STEPS 			= "\u03BCSteps";

  public static final String GUI_STR_DEFAULT_UNIT_VELOCITY_STEPS 				= MyDouble.toString( 0.1, 1 ) + " \u03BCSteps/s";

  public static final String GUI_STR_DEFAULT_UNIT_ACCDEC_STEPS 					= "1000 \u03BCSteps/s\u00B2";

  public static final String GUI_STR_DEFAULT_UNIT_TRAJ_ACCDEC_STEPS 		= "10 \u03BCSteps/s\u00B2";

  public static final String GUI_STR_DEFAULT_UNIT_JERK_STEPS 						= "100 \u03BCSteps/s\u00B3";

  public static final String GUI_STR_DEFAULT_UNIT_ANALOG_VELOCITY_STEPS	=
		  MyDouble.toString( 0.1, 1 ) + " \u03BCSteps/s = 10V";

  /**
   * Ten names; index 0..9 matches the number in each name.
   */
  public static final String [] CAM_TABLE_NAMES = new String [] {
  		                                                        "CAM 0", "CAM 1", "CAM 2", "CAM 3",
                                                              "CAM 4", "CAM 5", "CAM 6", "CAM 7",
                                                              "CAM 8", "CAM 9"
  };

  /**
   * The low three bits select one of the GAIN_SCHEDULING_CONFIG_USE_* keys 0..5; the flags in bits
   * 8-9 and 16-19 sit outside this mask.
   */
  public static final int GAIN_SCHEDULING_KEY_MASK								= 0x0007;

  public static final short GAIN_SCHEDULING_CONFIG_DISABLE							= 0x0000;

  public static final short GAIN_SCHEDULING_CONFIG_USE_WRITTEN_PARAM			= 0x0001;

  public static final short GAIN_SCHEDULING_CONFIG_USE_COMMANDED_VEL			= 0x0002;

  public static final short GAIN_SCHEDULING_CONFIG_USE_ACTUAL_VEL				= 0x0003;

  public static final short GAIN_SCHEDULING_CONFIG_USE_COMMANDED_POS			= 0x0004;

  public static final short GAIN_SCHEDULING_CONFIG_USE_ACTUAL_POS					= 0x0005;

  public static final int GAIN_SCHEDULING_CONFIG_USE_ABSOLUTE_VALUE			= 0x0000_0100;

  public static final int GAIN_SCHEDULING_CONFIG_DISABLE_UNTIL_REFED		= 0x0000_0200;

  public static final int GAIN_SCHEDULING_PP_GAIN			= 0x0001_0000;

  public static final int GAIN_SCHEDULING_VP_GAIN			= 0x0002_0000;

  public static final int GAIN_SCHEDULING_VI_GAIN			= 0x0004_0000;

  public static final int GAIN_SCHEDULING_I_OFFSET		  = 0x0008_0000;

	// Amplifier gain scheduling keys
	public final static int GAIN_SCHEDULING_PI_GAIN    =  	0x100000;

	/**
	 * Each key, the PI one above included, is a separate single bit (bits 20, 21 and 22). Keys can
	 * be OR-ed together and tested apart, for example 0x100000 | 0x400000 gives 0x500000.
	 */
	public final static int GAIN_SCHEDULING_PD_GAIN    =  	0x200000;

	public final static int GAIN_SCHEDULING_PHASE_ADV  =  	0x400000;

	public final static String GAIN_SCHEDULING_CONFIG_DISABLE_STR = "Disable Gain Scheduling";

	public final static String GAIN_SCHEDULING_CONFIG_USE_WRITTEN_PARAM_STR = "Use Written Parameter";

	public final static String GAIN_SCHEDULING_CONFIG_USE_COMMANDED_VEL_STR = "Use Commanded Velocity";

	public final static String GAIN_SCHEDULING_CONFIG_USE_ACTUAL_VEL_STR = "Use Actual Velocity";

	public final static String GAIN_SCHEDULING_CONFIG_USE_COMMANDED_POS_STR = "Use Commanded Position";

	public final static String GAIN_SCHEDULING_CONFIG_USE_ACTUAL_POS_STR = "Use Actual Position";

	/**
	 * The field is final but its elements are not, so any code can replace an entry and every
	 * other user of the array sees it. Entry order is the only link between an index and its text.
	 */
	public static final String[] GAIN_SCHEDULING_KEY_PARAMS_ARRAY = new String[] {
		GAIN_SCHEDULING_CONFIG_DISABLE_STR,
		GAIN_SCHEDULING_CONFIG_USE_WRITTEN_PARAM_STR, 
		GAIN_SCHEDULING_CONFIG_USE_COMMANDED_VEL_STR, 
		GAIN_SCHEDULING_CONFIG_USE_ACTUAL_VEL_STR,
		GAIN_SCHEDULING_CONFIG_USE_COMMANDED_POS_STR,
		GAIN_SCHEDULING_CONFIG_USE_ACTUAL_POS_STR};

	// encoder corrections table config options
	public final static int   ENC_CORRERCTIONS_TABLE_CONFIG_MASK =			0x7 ;

	/**
	 * The config field is the three low bits kept by the mask above, so it ranges from 0 to 7, and
	 * only 0, 1, 3 and 5 are named. For example, 0x0D masked with 0x7 gives 5, cogging
	 * compensation.
	 */
	public final static short ENC_CORRERCTIONS_TABLE_CONFIG_DISABLE =			0 ;

	public final static short ENC_CORRERCTIONS_TABLE_CONFIG_ENCODER_CORRECTION =  	1 ;

	public final static short ENC_CORRERCTIONS_TABLE_CONFIG_RESOLVER_COMPENSATION =  3 ;

	public final static short ENC_CORRERCTIONS_TABLE_CONFIG_COGGING_COMPENSATION =  5 ;

	public final static String ENC_CORRERCTIONS_TABLE_CONFIG_DISABLE_STR =                "Disable Corrections";

	public final static String ENC_CORRERCTIONS_TABLE_CONFIG_ENOCDER_CORRETIONS_STR =     "Encoder Corrections";

	public final static String ENC_CORRERCTIONS_TABLE_CONFIG_RESOLVER_COMPENSATION_STR =  "Resolver Compensation";

	public final static String ENC_CORRERCTIONS_TABLE_CONFIG_COGGING_COMPENSATION_STR =  "Cogging Compensation";

	/**
	 * The four entries sit at indexes 0 to 3, but the config values they describe are 0, 1, 3 and
	 * 5. An index is therefore not the config value: cogging compensation is value 5 but sits at
	 * index 3.
	 */
	public static final String[] ENC_CORRECTIONS_CONFIG_ARRAY = new String[] {
		ENC_CORRERCTIONS_TABLE_CONFIG_DISABLE_STR,
		ENC_CORRERCTIONS_TABLE_CONFIG_ENOCDER_CORRETIONS_STR,
		ENC_CORRERCTIONS_TABLE_CONFIG_RESOLVER_COMPENSATION_STR,
		ENC_CORRERCTIONS_TABLE_CONFIG_COGGING_COMPENSATION_STR};

	// Network status flags
	public final static int NETWORK_STATUS_ETHERCAT_ETHERNET = 			0x100 ;

	/**
	 * The network flags are single bits: 0x100 above, 0x200 here and 0x8000 below. They combine
	 * with OR without overlapping.
	 */
	public final static int USE_ETHERNET_UDP = 										0x200 ;

	public final static int USE_PARAM_0x116_FOR_MACRO_PER_AXIS_NETWORK_SETTINGS =  0x8000;

	// Macro axis control bank flags
	public final static short MACRO_NETWORK_SHIFT = 0x1 ;

	/**
	 * Each flag, the network shift bit above included, holds one bit of the low nibble, so none
	 * overlaps the aux data fields.
	 */
	public final static short MACRO_INTEFACE_ENABLE = 0x2 ;

	public final static short MACRO_HOME_STATUS = 0x4 ;

	public final static short MACRO_EN_PWM_SYNCH = 0x8 ;

	/**
	 * Aux data 1 is a 4-bit field in bits 4 to 7, read as (word & MASK) >> SHIFT. For a word of
	 * 0x0A35 that gives 3, and aux data 2 from the next pair gives 0xA, which is 10. Both fields
	 * stay clear of the single-bit flags above and of bit 12 below.
	 */
	public final static short MACRO_AUX_DATA1_MASK = 0xf0 ;

	public final static short MACRO_AUX_DATA1_SHIFT = 0x4 ;

	public final static short MACRO_AUX_DATA2_MASK = 0xf00;

	public final static short MACRO_AUX_DATA2_SHIFT = 0x8;

	/**
	 * Bit 12 lies above both aux data fields, so setting it leaves their values unchanged.
	 */
	public final static short MACRO_PUSH_SYNCH_POINT_BACK = 0x1000;

	// Firmware Input Config Values
	public final static short FW_INPUT_NOT_CONFIGURED 																								= 0   ;

	public final static short FW_INPUT_RESERVED_1 																										= 1 ;

	public final static short FW_INPUT_RESET_RISING_EDGE 																						    = 2   ;

	public final static short FW_INPUT_RESET_ON_FALLING_EDGE 																					= 3   ;

	public final static short FW_INPUT_POS_LIMIT_HIGH  																								= 4   ;

	public final static short FW_INPUT_POS_LIMIT_LOW 																								= 5   ;

	public final static short FW_INPUT_NEG_LIMIT_HIGH			  																					= 6   ;

	public final static short FW_INPUT_NEG_LIMIT_LOW 																								= 7   ;

	public final static short FW_INPUT_MOTOR_TEMP_HIGH  																							= 8 ;

	public final static short FW_INPUT_MOTOR_TEMP_LOW 																								= 9  ;

	public final static short FW_INPUT_ENABLE_LOW_CLEAR_FAULTS   																		    = 10  ;

	public final static short FW_INPUT_ENABLE_HIGH_CLEAR_FAULTS  																					= 11 ;

	public final static short FW_INPUT_ENABLE_LOW_WITH_RESET 																						= 12  ;

	public final static short FW_INPUT_ENABLE_HIGH_WITH_RESET  																				= 13  ;

	public final static short FW_INPUT_HOME_HIGH   																										= 14  ;

	public final static short FW_INPUT_HOME_LOW   																										= 15 ;

	public final static short FW_INPUT_ENABLE_LOW    																										= 16  ;

	public final static short FW_INPUT_ENABLE_HIGH     																								= 17 ;

	public final static short FW_INPUT_SYNC_RISING_EDGE                               																= 18 ;

	public final static short FW_INPUT_SYNC                               																				= 19;

	public final static short FW_INPUT_MOTION_ABORT_HIGH                              															= 20 ;

	public final static short FW_INPUT_MOTION_ABORT_LOW      																							= 21  ;

	public final static short FW_INPUT_ANALOG_DIVIDE_HIGH  																						    = 22 ;

	public final static short FW_INPUT_ANALOG_DIVIDE_LOW                             																 = 23  ;

	public final static short FW_INPUT_HS_POS_CAPTURE_RISING                          																= 24  ;

	public final static short FW_INPUT_HS_POS_CAPTURE_FALLING                          															= 25 ;

	public final static short FW_INPUT_COUNT_RISING_EDGES_TO_REG  																				   = 26  ;

	public final static short FW_INPUT_COUNT_FALLING_EDGES_TO_REG                      															   = 27  ;

	public final static short FW_INPUT_ENCODER_FAULT_HIGH                             																= 28  ;

	public final static short FW_INPUT_ENCODER_FAULT_LOW             																				   = 29 ;

	/**
	 * The reserved codes have no display text and no case in either helper, so both helpers return
	 * false for them. Codes run without gaps from 0 to 53, so a new function needs an unused
	 * number above 53 or a reserved one, never a number already named.
	 */
	public final static short FW_INPUT_RESERVED_30                            																			= 30    ;

	public final static short FW_INPUT_RESERVED_31                             																		= 31    ;

	public final static short FW_INPUT_RESERVED_32                              																	= 32    ;

	public final static short FW_INPUT_RESERVED_33                           																			= 33    ;

	public final static short FW_INPUT_RESERVED_34                                																		= 34   ;

	public final static short FW_INPUT_RESERVED_35                              																		= 35    ;

	public final static short FW_INPUT_FORCE_LIMIT_REACHED_RISING                     																= 36 ;

	public final static short FW_INPUT_FORCE_LIMIT_REACHED_FALLING                    																= 37 ;

	public final static short FW_INPUT_DISABLE_HIGH_WITH_AC_REMOVED														= 38    ;

	public final static short FW_INPUT_DISABLE_LOW_WITH_AC_REMOVED																		= 39    ;

	public final static short FW_INPUT_TRAJECTORY_UPDATE_RISING                       																 	= 40 ;

	public final static short FW_INPUT_TRAJECTORY_UPDATE_FALLING                      																	= 41 ;

	public final static short FW_INPUT_CLEAR_FAULTS_AND_LATCHED_RISING                																= 42 ;

	public final static short FW_INPUT_CLEAR_FAULTS_AND_LATCHED_FALLING                																= 43 ;

	public final static short FW_INPUT_ENCODER_BURST_RISING                           																= 44 ;

	public final static short FW_INPUT_ENCODER_BURST_FALLING                          																= 45 ;

	public final static short FW_INPUT_DISABLE_DRIVE_ACTIVE_HIGH                      																 = 46  ;

	public final static short FW_INPUT_DISABLE_DRIVE_ACTIVE_LOW                       																= 47 ;

	public final static short FW_INPUT_USE_PWM_AS_MOTOR_TEMP_SENSOR                   																= 48 ;

	public final static short FW_INPUT_RESERVED_49                                    																= 49 ;

	public final static short FW_INPUT_USE_AS_ANALOG_MOTOR_TEMP_SENSOR                																= 50 ;

	public final static short FW_INPUT_RESERVED_51                                    																= 51 ;

	public final static short FW_INPUT_ABORT_MOVE_RISING_EDGE                         																= 52 ;

	public final static short FW_INPUT_ABORT_MOVE_FALLING_EDGE                        																= 53;

	// Firmware Input Config Text Strings
	public final static String INPUT_NOT_CONFIGURED                                              	="Not Configured";

	/**
	 * The input display strings follow their own naming, not the FW_INPUT_ names, and nothing here
	 * ties a code to its text. No string here names the disable-drive codes 46 and 47 or the
	 * motor-temp-sensor uses 48 and 50.
	 */
	public final static String INPUT_ENABLE_LO_CLEAR_FAULTS                      	= "Amp Enable-LO Clear Faults on rising or falling edge";

	public final static String INPUT_ENABLE_HI_CLEAR_FAULTS                      	= "Amp Enable-HI Clear Faults on rising or falling edge";

	public final static String INPUT_ENABLE_LO_RESET                                	= "Amp Enable-LO WARNING! Reset on rising edge";

	public final static String INPUT_ENABLE_HI_RESET                          	= "Amp Enable-HI WARNING! Reset on falling edge";

	public final static String INPUT_AMP_ENABLE_LO                                   	= "Amp Enable-LO Enables";

	public final static String INPUT_AMP_ENABLE_HI                                    	= "Amp Enable-HI Enables";

	public final static String INPUT_POS_LIMIT_HI_INHIBITS                          	= "POS Limit-HI Inhibits";

	public final static String INPUT_POS_LIMIT_LO_INHIBITS                        		= "POS Limit-LO Inhibits";

	public final static String INPUT_NEG_LIMIT_HI_INHIBITS                           	= "NEG Limit-HI Inhibits";

	public final static String INPUT_NEG_LIMIT_LO_INHIBITS                         	= "NEG Limit-LO Inhibits";

	public final static String INPUT_RESET_LO_TO_HI                                    		= "Reset on LO-HI Transition";

	public final static String INPUT_RESET_HI_TO_LO                                    	= "Reset on HI-LO Transition";

	public final static String INPUT_MOTOR_TEMP_HI_DISABLES                       	= "Motor Temp-HI Disables";

	public final static String INPUT_MOTOR_TEMP_LOW_DISABLES                     	= "Motor Temp-LO Disables";

	public final static String INPUT_ENABLE_LO_RESET_ALL                              	= "Axis Enable-LO Enables With Reset All";

	public final static String INPUT_ENABLE_HI_RESET_ALL                             	= "Axis Enable-HI Enables With Reset All";

	public final static String INPUT_RESET_ALL_LO_TO_HI                                	= "Reset All on LO-HI Transition";

	public final static String INPUT_RESET_ALL_HI_TO_LO                                = "Reset All on HI-LO Transition";

	public final static String INPUT_HOME_SWITCH_HI                                     = "Home Switch-Active HI";

	public final static String INPUT_HOME_SWITCH_LO                                    = "Home Switch-Active LO";

	public final static String INPUT_PWM_SYNC                                               	= "PWM Sync Input";

	public final static String INPUT_MOTION_ABORT_HI                                  		= "Motion Abort-Active HI";

	public final static String INPUT_MOTION_ABORT_LO                                 		= "Motion Abort-Active LO";

	public final static String INPUT_ANALOG_DIVIDE_HI                                  	= "High Res Analog Divide-Active HI";

	public final static String INPUT_ANALOG_DIVIDE_LO                                  	= "High Res Analog Divide-Active LO";

	public final static String INPUT_HS_POS_CAPTURE_RISING                          	= "High Speed Position Capture on LO-HI Transition";

	public final static String INPUT_HS_POS_CAPTURE_FALLING                       	= "High Speed Position Capture on HI-LO Transition";

	public final static String INPUT_COUNT_RISING_TO_REG                                 		= "Count Rising Edges, Save To Reg";

	public final static String INPUT_COUNT_FALLING_TO_REG                               = "Count Falling Edges, Save To Reg";

	public final static String INPUT_ENCODER_FAULT_HIGH                                 = "Encoder Fault-Active HI";

	public final static String INPUT_ENCODER_FAULT_LOW                              		= "Encoder Fault-Active LO";

	public final static String INPUT_FORCE_LIMIT_REACHED_RISING                       	= "Abort Move on Lo-HI if > N Counts From Dest in Reg";

	public final static String INPUT_FORCE_LIMIT_REACHED_FALLING                  	= "Abort Move on HI-LO if > N Counts From Dest in Reg";

	public final static String INPUT_DISABLE_HI_WITH_AC_REMOVED                	  	= "Amp Disable-HI With AC Removed";

	public final static String INPUT_DISABLE_LO_WITH_AC_REMOVED                         	= "Amp Disable-LO With AC Removed";

	public final static String INPUT_TRAJECTORY_UPDATE_RISING                              	= "Trajectory Update on LO-HI Transition";

	public final static String INPUT_TRAJECTORY_UPDATE_FALLING                         	= "Trajectory Update on HI-LO Transition";

	public final static String INPUT_CLEAR_FAULTS_AND_LATCHED_RISING            	= "Clear Faults and Event Latch on LO-HI Transition";

	public final static String INPUT_CLEAR_FAULTS_AND_LATCHED_FALLING         	= "Clear Faults and Event Latch on HI-LO Transition";

	public final static String INPUT_ENCODER_BURST_RISING                              	= "Simulated Absolute Encoder Burst on LO-HI Transition";

	public final static String INPUT_ENCODER_BURST_FALLING                           	= "Simulated Absolute Encoder Burst on HI-LO Transition";

	public final static String INPUT_ABORT_MOVE_RISING_EDGE                           		= "Abort Move on Rising Edge";

	public final static String INPUT_ABORT_MOVE_FALLING_EDGE                        		= "Abort Move on Falling Edge";

	// Firmware Input Strings
	public final static String TOOLTIP_INPUT_NOT_CONFIGURED                                     		= "Not Configured";

	public final static String TOOLTIP_INPUT_ENABLE                                                      		= "Amplifier enable signal is";

	public final static String TOOLTIP_INPUT_POS_LIMIT                                                  		= "Positive limit signal is";

	public final static String TOOLTIP_INPUT_NEG_LIMIT                                                  		= "Negative limit signal is";

	public final static String TOOLTIP_INPUT_RESET                                                      		= "Amplifier reset signal is";

	public final static String TOOLTIP_INPUT_MOTOR_TEMP                                                 	= "Motor temperature sensor signal is";

	public final static String TOOLTIP_INPUT_HOME                                                               	= "Home signal is";

	/**
	 * Unlike the other tooltip prefixes this one is null. Java string concatenation turns it into
	 * the text "null", and calling a method on it throws NullPointerException.
	 */
	public final static String TOOLTIP_INPUT_PWM_SYNC                                                   	= null;

	public final static String TOOLTIP_INPUT_MOTION_ABORT                                               	= "The motion abort signal is";

	public final static String TOOLTIP_INPUT_ANALOG_DIVIDE                                              	= "The High Res Analog Divide is";

	public final static String TOOLTIP_INPUT_HS_POS_CAPTURE                                             	= "The High Speed Position Capture is";

	public final static String TOOLTIP_INPUT_FORCE_LIMIT_REACHED                                   	= "";

	public final static String TOOLTIP_COUNT_EDGES                                                           	= "";

	public final static String TOOLTIP_ENCODER_FAULT                                                         	= "";

	public final static String TOOLTIP_INPUT_DISABLE_WITH_AC_REMOVED                          		= "Disable signal is";

	public final static String TOOLTIP_INPUT_TRAJECTORY_UPDATE                                      		= "Issue a Trajectory update";

	public final static String TOOLTIP_INPUT_ENC_BURST                                                      	= "Simulated Absolute Encoder Burst is";

	public final static String TOOLTIP_INPUT_CLEAR_FAULTS_AND_LATCHED             				= "Clear Faults and Event Latch";

	/**
	 * The leading space lets these be appended straight to a prefix. "Amplifier enable signal is"
	 * + " ACTIVE" gives "Amplifier enable signal is ACTIVE".
	 */
	public final static String TOOLTIP_INPUT_ACTIVE                                                             	= " ACTIVE";

	public final static String TOOLTIP_INPUT_NOT_ACTIVE                                                  		= " NOT ACTIVE";

	/**
	 * The OUTPUT_ strings from here on are output display text, although they sit under the input
	 * strings heading.
	 */
	public final static String OUTPUT_NOT_CONFIGURED                                           			    = "Not Configured";

	public final static String OUTPUT_FAULT_ACTIVE_HI                                                    		= "Fault-Active High";

	public final static String OUTPUT_FAULT_ACTIVE_LO                                                    		= "Fault-Active Low";

	public final static String OUTPUT_BRAKE_ACTIVE_HI                                                    		= "Brake-Active High";

	public final static String OUTPUT_BRAKE_ACTIVE_LO                                                    		= "Brake-Active Low";

	public final static String OUTPUT_CUSTOM_EVENT                                                       		= "Custom Event";

	public final static String OUTPUT_PWM_SYNC                                                                	= "PWM Sync Output";

	public final static String OUTPUT_PROGRAM_CONTROL_ACTIVE_HI                            	 		= "Program Control-Active High";

	public final static String OUTPUT_PROGRAM_CONTROL_ACTIVE_LO                            	    		= "Program Control-Active Low";

	public final static String OUTPUT_CUSTOM_TRAJECTORY_STATUS                             	    	= "Custom Trajectory Status";

	public final static String OUTPUT_CUSTOM_IN_POSITION                                                = "Custom Position Triggered Output";

	public final static String OUTPUT_HARDWARE_POSITION                                   	         	= "Hardware Position Triggered Output";

	public final static String OUTPUT_CUSTOM_BRAKE                                                            	= "Custom Brake Output";

	public final static String OUTPUT_SYNC0_PULSE_ACTIVE_HI                                      		= "Pulse on SYNC0-Active High";

	public final static String OUTPUT_SYNC0_PULSE_ACTIVE_LO                                      		= "Pulse on SYNC0-Active Low";

	public final static String OUTPUT_EXT_REGEN_ACTIVE_HI                                        		= "External Regen-Active High";

	public final static String OUTPUT_EXT_REGEN_ACTIVE_LO                                        		= "External Regen-Active Low";

	public final static String OUTPUT_STO_STATUS_ACTIVE_HI                                       		= "STO Status-Active High";

	public final static String OUTPUT_STO_STATUS_ACTIVE_LO                                            	= "STO Status-Active Low";

	public final static String OUTPUT_FAULT_ACTIVE_ON                                                       	= "Fault-Active On";

	public final static String OUTPUT_FAULT_ACTIVE_OFF                                                   		= "Fault-Active Off";

	public final static String OUTPUT_BRAKE_ACTIVE_ON                                                    		= "Brake-Active On";

	public final static String OUTPUT_BRAKE_ACTIVE_OFF                                                   		= "Brake-Active Off";

	public final static String OUTPUT_PROGRAM_CONTROL_ACTIVE_OFF                            		= "Program Control-Active Off";

	public final static String OUTPUT_PROGRAM_CONTROL_ACTIVE_ON                            		= "Program Control-Active On";

	public final static String OUTPUT_SYNC0_PULSE_ACTIVE_OFF                                      	  	= "Pulse on SYNC0-Active Off";

	public final static String OUTPUT_SYNC0_PULSE_ACTIVE_ON                                      			= "Pulse on SYNC0-Active On";

	public final static String OUTPUT_EXT_REGEN_ACTIVE_OFF                                        		= "External Regen-Active Off";

	public final static String OUTPUT_EXT_REGEN_ACTIVE_ON                                        		= "External Regen-Active On";

	public final static String OUTPUT_STO_STATUS_ACTIVE_OFF                                       		= "STO Status-Active Off";

	public final static String OUTPUT_STO_STATUS_ACTIVE_ON                                       		= "STO Status-Active On";

	/**
	 * These six arrays share one order (off, low, high, on), so the same index picks the same
	 * polarity in each. The fields are public and not final, so any code can replace an entry or
	 * the whole array, and every other user sees the change.
	 */
	public static String[] BrakeItems = {OUTPUT_BRAKE_ACTIVE_OFF, OUTPUT_BRAKE_ACTIVE_LO, OUTPUT_BRAKE_ACTIVE_HI, OUTPUT_BRAKE_ACTIVE_ON};

	public static String[] FaultItems = {OUTPUT_FAULT_ACTIVE_OFF, OUTPUT_FAULT_ACTIVE_LO, OUTPUT_FAULT_ACTIVE_HI, OUTPUT_FAULT_ACTIVE_ON};

	public static String[] PrgmCtrlItems = {OUTPUT_PROGRAM_CONTROL_ACTIVE_OFF, OUTPUT_PROGRAM_CONTROL_ACTIVE_LO, OUTPUT_PROGRAM_CONTROL_ACTIVE_HI, OUTPUT_PROGRAM_CONTROL_ACTIVE_ON};

	public static String[] Sync0PulseItems = {OUTPUT_SYNC0_PULSE_ACTIVE_OFF, OUTPUT_SYNC0_PULSE_ACTIVE_LO, OUTPUT_SYNC0_PULSE_ACTIVE_HI, OUTPUT_SYNC0_PULSE_ACTIVE_ON};

	public static String[] RegenItems = {OUTPUT_EXT_REGEN_ACTIVE_OFF, OUTPUT_EXT_REGEN_ACTIVE_LO, OUTPUT_EXT_REGEN_ACTIVE_HI, OUTPUT_EXT_REGEN_ACTIVE_ON};

	public static String[] StoStatusItems = {OUTPUT_STO_STATUS_ACTIVE_OFF, OUTPUT_STO_STATUS_ACTIVE_LO, OUTPUT_STO_STATUS_ACTIVE_HI, OUTPUT_STO_STATUS_ACTIVE_ON};

	public final static String OUTPUT_CUSTOM                                                                    	= "Custom";

	public final static String TOOLTIP_OUTPUT_NOT_CONFIGURED                                     		= "Not Configured";

	public final static String TOOLTIP_OUTPUT_FAULT                                                             	= "Fault signal is";

	public final static String TOOLTIP_OUTPUT_BRAKE                                                            	= "Brake signal is";

	public final static String TOOLTIP_OUTPUT_CUSTOM_EVENT                                             	= "Custom event output signal is";

	public final static String TOOLTIP_OUTPUT_PWM_SYNC                                                	= "The PWM sync signal is";

	public final static String TOOLTIP_OUTPUT_PROGRAM_CONTROL                               	= "The Program Control signal is";

	public final static String TOOLTIP_OUTPUT_CUSTOM_TRAJECTORY                         	= "Custom trajectory status output signal is";

	public final static String TOOLTIP_OUTPUT_CUSTOM_IN_POSITION                             = "Custom in position output signal is";

	public final static String TOOLTIP_OUTPUT_EXT_REGEN                                                    	= "External Regen output signal is";

	public final static String TOOLTIP_OUTPUT_STO_STATUS                                                 	= "STO Status output signal is";

	/**
	 * Display names for values shown on a control panel. No array here groups them, so their order
	 * carries no meaning.
	 */
	public final static String CTRLPNL_STR_DISABLED = "Disabled";

	public final static String CTRLPNL_STR_ACT_CUR = "Actual Current";

	public final static String CTRLPNL_STR_MTR_POS = "Actual Motor Position";

	public final static String CTRLPNL_STR_LD_VEL = "Actual Load Velocity";

	public final static String CTRLPNL_STR_CMD_CUR = "Commanded Current";

	public final static String CTRLPNL_STR_CMD_VEL = "Commanded Velocity";

	public final static String CTRLPNL_STR_CMD_POS = "Commanded Position";

	public final static String CTRLPNL_STR_LIM_POS = "Limited Position";

	public final static String CTRLPNL_STR_PASSIVE_LD_POS = "Passive Load Position";

	public final static String CTRLPNL_STR_VEL_ERR = "Velocity Error";

	public final static String CTRLPNL_STR_FOLLOW_ERR = "Following Error";

	public final static String CTRLPNL_STR_PROF_VEL = "Profile Velocity";

	public final static String CTRLPNL_STR_PROF_ACC = "Profile Acceleration";

	public final static String CTRLPNL_STR_ANALOG_CMD = "Analog Command";

	public final static String CTRLPNL_STR_BUS_VOLT = "Bus Voltage";

	public final static String CTRLPNL_STR_TEMP = "Amplifier Temperature";

	public final static String CTRLPNL_STR_PHASE_ANG = "Motor Phase Angle";

	public static boolean inputUsesExtraData (int inputConfig)
	{
		// Tells whether an input function code needs a value beyond the code itself. Only the low
		// 8 bits pick the function and the higher bits are dropped before the switch. So 0x11A
		// (282) is tested as 0x1A (26), the count-rising-edges code, and returns true. A negative
		// argument also lands in 0 to 255.
		inputConfig &= 0xFF;
		
		switch (inputConfig) {
		// The short constants are compile-time constants, so they work as int case labels. A new
		// case needs a constant from 0 to 255, because a larger value can never match after the
		// mask.
		case FW_INPUT_COUNT_RISING_EDGES_TO_REG:
		case FW_INPUT_COUNT_FALLING_EDGES_TO_REG:
		// The two count-edge codes and the two force-limit codes are the only ones that take extra
		// data. None of the four appears in inputUsesAllAxes, so no code makes both helpers return
		// true.
		case FW_INPUT_FORCE_LIMIT_REACHED_RISING:
		case FW_INPUT_FORCE_LIMIT_REACHED_FALLING:
			return true;
		}
		// Every other value returns false here. That includes not configured, the reserved slots
		// and the unnamed values from 54 to 255.
		return false;
	}

	/**
	 * Tells whether an input function code is one that acts on all axes. The same 0xFF mask
	 * applies, so 270 is read as 14, the home-high code, and returns true.
	 */
	public static boolean inputUsesAllAxes (int inputConfig)
	{
		inputConfig &= 0xFF;
		
		switch (inputConfig) {
		case FW_INPUT_POS_LIMIT_HIGH:
		case FW_INPUT_POS_LIMIT_LOW:
		case FW_INPUT_NEG_LIMIT_HIGH:
		case FW_INPUT_NEG_LIMIT_LOW:
		case FW_INPUT_MOTOR_TEMP_HIGH:
		case FW_INPUT_MOTOR_TEMP_LOW:
		case FW_INPUT_ENABLE_LOW_CLEAR_FAULTS:
		case FW_INPUT_ENABLE_HIGH_CLEAR_FAULTS:
		case FW_INPUT_ENABLE_LOW_WITH_RESET:
		case FW_INPUT_ENABLE_HIGH_WITH_RESET:
		case FW_INPUT_HOME_HIGH:
		case FW_INPUT_HOME_LOW:
		case FW_INPUT_ENABLE_LOW:
		case FW_INPUT_ENABLE_HIGH:
		case FW_INPUT_MOTION_ABORT_HIGH:
		case FW_INPUT_MOTION_ABORT_LOW:
		case FW_INPUT_HS_POS_CAPTURE_RISING:
		case FW_INPUT_HS_POS_CAPTURE_FALLING:
		case FW_INPUT_ENCODER_FAULT_HIGH:
		case FW_INPUT_ENCODER_FAULT_LOW:
		case FW_INPUT_DISABLE_HIGH_WITH_AC_REMOVED:
		case FW_INPUT_DISABLE_LOW_WITH_AC_REMOVED:
		case FW_INPUT_TRAJECTORY_UPDATE_RISING:
		case FW_INPUT_TRAJECTORY_UPDATE_FALLING:
		case FW_INPUT_CLEAR_FAULTS_AND_LATCHED_RISING:
		case FW_INPUT_CLEAR_FAULTS_AND_LATCHED_FALLING:
		case FW_INPUT_ENCODER_BURST_RISING:
		case FW_INPUT_ENCODER_BURST_FALLING:
			return true;
		}
		// False covers several groups: not configured, the reset edges 2 and 3, the sync codes 18
		// and 19, and analog divide. It also covers the count-edge and force-limit codes,
		// everything from 46 to 53, the reserved slots and anything above 53.
		return false; 
	}

    /**
     * Each label matches a CTRLPNL_ value below by name. The motor temperature, gear temperature
     * and RMS current labels match names that lack the VAL_ part.
     */
    public static final String CTRLPNL_STR_COMMANDED_U = "Commanded U";

    public static final String CTRLPNL_STR_COMMANDED_V = "Commanded V";

    public static final String CTRLPNL_STR_ACTUAL_U = "Actual Current U";

    public static final String CTRLPNL_STR_ACTUAL_V = "Actual Current V";

    public static final String CTRLPNL_STR_MOTOR_TEMP = "Motor Temperature";

    public static final String CTRLPNL_STR_GEAR_TEMP = "Gear Temperature";

    public static final String CTRLPNL_STR_RMS_CURRENT_OVER_PERIOD = "RMS Current Over Period";

    /**
     * Every other CTRLPNL_ value is non-negative, so -1 cannot clash with any of them.
     */
    public static final short CTRLPNL_VAL_DISABLED = -1;

    public static final short CTRLPNL_VAL_ACT_CUR = 12;

    public static final short CTRLPNL_VAL_ACT_VEL = 24;

    public static final short CTRLPNL_VAL_MTR_POS = 50;

    public static final short CTRLPNL_VAL_LD_VEL = 94;

    public static final short CTRLPNL_VAL_ACT_POS = 23;

    public static final short CTRLPNL_VAL_CMD_CUR = 21;

    public static final short CTRLPNL_VAL_CMD_VEL = 44;

    public static final short CTRLPNL_VAL_CMD_POS = 61;

    public static final short CTRLPNL_VAL_LIM_POS = 45;

    public static final short CTRLPNL_VAL_PASSIVE_LD_POS = 274;

    public static final short CTRLPNL_VAL_VEL_ERR = 42;

    public static final short CTRLPNL_VAL_FOLLOW_ERR = 53;

    public static final short CTRLPNL_VAL_PROF_VEL = 59;

    public static final short CTRLPNL_VAL_PROF_ACC = 60;

    public static final short CTRLPNL_VAL_ANALOG_CMD = 29;

    public static final short CTRLPNL_VAL_BUS_VOLT = 30;

    public static final short CTRLPNL_VAL_TEMP = 32;

    public static final short CTRLPNL_VAL_PHASE_ANG = 176;

    /**
     * Values such as 385 and 386 are above 127, so these constants need short rather than byte.
     */
    public static final short CTRLPNL_VAL_COMMANDED_U = 385;

    public static final short CTRLPNL_VAL_COMMANDED_V = 386;

    public static final short CTRLPNL_VAL_ACTUAL_U = 3;

    public static final short CTRLPNL_VAL_ACTUAL_V = 4;

    public static final short CTRLPNL_MOTOR_TEMP = 27;

    public static final short CTRLPNL_GEAR_TEMP = 28;

    public static final short CTRLPNL_RMS_CURRENT_OVER_PERIOD = 305;

	public static final byte SUCCESS = 0;

    public static final byte FW_MAX_DATA = 0x01;

    public static final byte FW_BAD_CHECKSUM = 0x02;

    public static final byte FW_NOT_ENOUGH_DATA = 0x04;

    public static final byte FW_TOO_MUCH_DATA = 0x05;

    public static final byte FW_UNKNOWN_VARIABLE = 0x09;

    public static final byte FW_VAR_NOT_ON_REQ_PAGE = 0x0F;

    public static final byte FW_ILLEGAL_CMD_FORWARDING = 0x10;

    public static final byte FW_CAN_COMM_ERROR = 0x20;

    public static final byte FW_INTERNAL_AMP_ERROR = 0x22;

    public static final byte FW_DRV_CFG_TIMEOUT = 0x32;

    /**
     * The PC-side codes start at PC_ERROR_OFFSET (100) and all firmware codes sit below it, so a
     * code of 100 or more is PC-side. New codes must stay at or below 127, the largest byte value.
     */
    public static final byte PC_WRITE_FAILED = 100;

    public static final byte PC_TIMEOUT = 101;

    public static final byte PC_BAD_CHECKSUM = 102;

    public static final byte PC_DATA_LENGTH_ERROR = 103;

	/**
	 * This is numbered inside the 100-based range, so a test against PC_ERROR_OFFSET groups it
	 * with the PC-side codes.
	 */
	public static final byte FIRMWARE_ERROR_STATUS = 104;

    public static final byte PC_HEADER_LENGTH_ERROR = 105;

	public static final byte PC_OPEN_FAILED = 106;

	public static final byte PC_RESYNCH_CMD_FAILED = 107;

	public static final byte PC_DIFFERENT_AMP = 108;

	public static final byte PC_AMP_RESET = 109;

	public static final byte PC_MAX_RETRIES = 110;

	public static final byte PC_CAN_DOWNLOAD_ERROR = 111;

	public static final byte PC_CAN_UPLOAD_ERROR = 112;

	public static final byte PC_CAN_FW_MODE_CHANGE = 113;

	public static final byte PC_CAN_FW_ERASE_FALIED = 114;

	public static final byte PC_CAN_FW_ERROR = 115;

	public static final byte PC_CAN_FW_LOAD_FILE_FAILED = 116;

	public static final byte PC_READ_ERROR = 117;

	/** Offset of the PC-side error codes */
	public static final byte PC_ERROR_OFFSET = 100;

	/**
	 * The mode lives in the low four bits, so mask before comparing. For example 0x0012 &
	 * AOUT_MODE_MASK gives 0x0002, which is AOUT_MODE_VELOCITY.
	 */
	public static final int AOUT_MODE_MASK = 0x000f;

	public static final int AOUT_MODE_MANUAL = 0x0000;

	public static final int AOUT_MODE_ACT_CURRENT = 0x0001;

	public static final int AOUT_MODE_VELOCITY = 0x0002;

	/**
	 * Only 0x0000 and 0x0002 count as normal. Every other value, negatives included, returns
	 * false.
	 */
	public static boolean isNormalOpMode( short oper_mode )	{
		switch( oper_mode )	{
		case 0x0000:
		case 0x0002:
			return true;
		default:
			return false;
		}
	}

	/** The amplifier type is held in the high byte of the hardware type. */
	public static short getAmpTypeFromHwType(short hwType) {
		// The mask keeps bits 8 to 15 only, so a negative short's sign extension is dropped and
		// the result is always 0 to 255. For example 4176 (0x1050) gives 0x10, which is 16.
		return (short) ((hwType & 0xff00) >> 8);
	}

	/**
	 * Returns the minimum firmware version that supports the Plus encoder options for the
	 * given hardware type.
	 * 
	 * @param hwType is the hardware type of amplifier
	 * @return the minimum firmware version, or <code>Float.MAX_VALUE</code> if the hardware
	 * 		type is not known
	 */
	public static float getPlusEncOptionsMinVer(short hwType) {
		// Cases match the whole hardware type, not just the amplifier type, so each hardware type
		// needs its own case or it falls to the default. Every listed value has a high byte from
		// 0x10 to 0x12, e.g. 4096 is 0x1000 and 4800 is 0x12C0. Versions carry two minor digits,
		// so 1.5F stands for v1.50 and lies below 1.53F. The minimums do not rise with hwType:
		// 4704 needs only 0.01 while 4696 needs 2.89.
		switch (hwType) {
			case 4096:
			case 4097:
			case 4104:
			case 4105:
			case 4128:
			case 4136:
				return 0.04F;
			case 4112:
			case 4120:
				return 0.02F;
			case 4144:
			case 4145:
			case 4160:
				return 0.25F;
			case 4176:
				return 1.13F;
			case 4192:
				return 1.27F;
			case 4208:
				return 1.15F;
			case 4224:
				return 1.37F;
			case 4240:
				return 1.38F;
			case 4256:
				return 1.38F;
			case 4272:
				return 1.45F;
			case 4280:
				return 1.5F;
			case 4281:
				return 1.53F;
			case 4282:
				return 1.69F;
			case 4288:
				return 1.47F;
			case 4296:
				return 1.8F;
			case 4304:
				return 1.55F;
			case 4312:
				return 1.56F;
			case 4320:
				return 1.65F;
			case 4328:
				return 1.69F;
			case 4336:
				return 1.65F;
			case 4352:
				return 1.76F;
			case 4368:
				return 1.67F;
			case 4376:
				return 1.71F;
			case 4384:
				return 2.01F;
			case 4392:
				return 2.01F;
			case 4400:
				return 2.01F;
			case 4432:
				return 2.07F;
			case 4464:
				return 2.15F;
			case 4480:
				return 2.63F;
			case 4496:
				return 2.71F;
			case 4512:
				return 2.47F;
			case 4528:
			case 4529:
			case 4530:
				return 2.55F;
			case 4536:
				return 2.78F;
			case 4537:
				return 2.82F;
			case 4544:
			case 4545:
			case 4546:
				return 2.55F;
			case 4552:
				return 3.11F;
			case 4560:
				return 2.78F;
			case 4576:
				return 2.78F;
			case 4592:
				return 2.72F;
			case 4608:
				return 2.63F;
			case 4640:
				return 1.78F;
			case 4656:
				return 1.81F;
			case 4672:
			case 4680:
				return 2.99F;
			case 4688:
			case 4696:
				return 2.89F;
			case 4704:
				return 0.01F;
			case 4720:
				return 4.03F;
			case 4736:
				return 4.7F;
			case 4800:
				return 4.7F;
		default:
			return Float.MAX_VALUE; /* Not an Amplifier or new amplifier type.. so returns the invalid version number */
			}
	}

	/**
	 * Minimum firmware revision for control over CAN on 807 CPUs; 0 for the other types.
	 */
	public static float getMinCanCommFwVer(short hwType) {
		short ampType = (short) ((hwType & 0xFF00) >> 8);
		return ampType < AMP_TYPE_8367 ? MIN_807FW_FOR_CAN_COMM : 0;
	}

	/**
	 * Returns the firmware version in which the amp implemented CAN-NETS settings 
	 * 
	 * @param hwType is the type of amplifier
	 * @return @see AmplifierConstants.getPlusEncOptionsMinVer
	 */
	public static float getMinFwForCanNetSettings( short hwType ) {
		// The family tests run in order and the first true one decides, so reordering them changes
		// the result for any type that passes more than one. 0.0 is met by every non-negative
		// version. Float.MAX_VALUE is above every finite float, so no version meets it.
		if (isAmpType807(hwType))
			return 5.02F; /* v5.02 */
		else if (isAmpType8367(hwType))
			return 0.28F; /* v0.28 */
		else if (isAmpTypeARM(hwType))
			return 0.0F;
		else if (isAmpTypePlus(hwType))
			return 1.05F; /* v1.05 */
		else
			return Float.MAX_VALUE; /* Not an Amplifier or new amplifier type.. so returns the invalid version number */
	}

	/**
	 * Returns the firmware version in which the amp implemented the Camming feature.
	 * 
	 * @param hwType is the type of amplifier
	 * @return @see AmplifierConstants.getPlusEncOptionsMinVer
	 */
	public static float getMinFwForCamming( short hwType ) {
		if (isAmpType807(hwType))
			return 4.85F; /* v4.85 */
		else if (isAmpType8367(hwType))
			return 0.55F; /* v0.55 */
		else if (isAmpTypeARM(hwType))
			return 0.0F;
		else if (isAmpTypePlus(hwType))
			return 1.17F; /* v1.17 */
		else
			return Float.MAX_VALUE; /* Not an Amplifier or new amplifier type.. so returns the invalid version number */
	}

	/**
	 * Returns the firmware version in which the amp implemented Multi-Drop CAN settings 
	 * 
	 * @param hwType is the type of amplifier
	 * @return @see AmplifierConstants.getPlusEncOptionsMinVer
	 */
	public static float getMinFwForMultiDrop( short hwType ) {
		// Plus types are not tested here, so they reach the last branch and get Float.MAX_VALUE
		// along with unknown types.
		if (isAmpType807(hwType))
			return 4.36F; /* v4.36 */
		else if (isAmpType8367(hwType))
			return 0.49F; /* v0.49 */
		else if (isAmpTypeARM(hwType))
			return 0.0F;
		else 
			return Float.MAX_VALUE; /* new amplifier type.. so returns the invalid version number */
	}

	/**
	 * Returns the firmware version in which the amp implemented DeviceNet Multi-Drop settings 
	 * 
	 * @param hwType is the type of amplifier
	 * @return @see AmplifierConstants.getPlusEncOptionsMinVer
	 */
	public static float getMinFwForDevicenetMultiDrop( short hwType ) {
		// The Plus branch and the final branch return the same value, so a Plus type is treated
		// like an unknown type here.
		if (isAmpType807(hwType))
			return 5.03F; /* v5.03 */
		else if (isAmpType8367(hwType))
			return 0.49F; /* v0.49 */
		else if (isAmpTypeARM(hwType))
			return 0.0F;
		else if (isAmpTypePlus(hwType))
			return Float.MAX_VALUE; /* not supported */
		else
			return Float.MAX_VALUE; /* Not an Amplifier or new amplifier type.. so returns the invalid version number */
	}

	/**
	 * Returns the firmware version in which the amp implemented CAN communication
	 * 
	 * @param hwType is the type of amplifier
	 * @return @see AmplifierConstants.getPlusEncOptionsMinVer
	 */
	public static float getMinFwForCanComm( short hwType ) {
		if (isAmpType807(hwType))
			return 4.36F; /* v4.36 */
		else if (isAmpType8367(hwType))
			return 0.0F; /* Always supported */
		else if (isAmpTypeARM(hwType))
			return 0.04F; /* v0.04 */
		else if (isAmpTypePlus(hwType))
			return 1.05F; /* v1.05 */
		else
			return Float.MAX_VALUE; /* Not an Amplifier or new amplifier type.. so won't be supported and that is fine. */
	}

	/**
	 * Returns the firmware version in which the amp implemented advanced output 
	 * 
	 * @param hwType is the type of amplifier
	 * @return @see AmplifierConstants.getPlusEncOptionsMinVer
	 */
	public static float getMinFwForAdvOut( short hwType ) {
		// Only 807 types need a minimum, v4.80. The other known families accept any version.
		if (isAmpType807(hwType))
			return 4.8F; /* v4.8  */
		else if (isAmpType8367(hwType))
			return 0.0F; /* advanced output is always supported */
		else if (isAmpTypeARM(hwType))
			return 0.0F; /* advanced output is always supported */
		else if (isAmpTypePlus(hwType))
			return 0.0F; /* advanced output is always supported */
		else
			return Float.MAX_VALUE; /* Not an Amplifier or new amplifier type.. so won't be supported and that is fine. */
	}

	/**
	 * Returns the firmware version in which the current slope protection was implemented.
	 * 
	 * @param hwType is the type of amplifier
	 * @return @see AmplifierConstants.getPlusEncOptionsMinVer
	 */
	public static float getMinFwForCurrentSlope( short hwType ) {
		if (isAmpType807(hwType))
			return 3.36F; /* v3.36 */
		else if (isAmpType8367(hwType))
			return 0.0F; /* any firmware version supports this fault */
		else if (isAmpTypeARM(hwType))
			return 0.0F; /* any firmware version supports this fault */
		else if (isAmpTypePlus(hwType))
			return 0.0F; /* any firmware version supports this fault */
		else
			return Float.MAX_VALUE; /* Not an Amplifier or new amplifier type */
	}

	/**
	 * Returns the given version for amplifier types below 3, otherwise 0.0.
	 */
	@Deprecated
	public static float getMinStandardFeatureRev(short hwType 
			, float featureVer ) {
		// The amplifier type is the high byte, so hwType 0x0200 gives type 2 and returns
		// featureVer, while 4096 (0x1000) gives type 16 and returns 0.0, a minimum every
		// non-negative version meets.
		if (getAmpTypeFromHwType(hwType) < 3)
			return featureVer;
		return 0.0F;
	}

	/**
	 * Returns the firmware version in which the amplifier supports position wrapping. 
	 * 
	 * @param hwType is the type of amplifier
	 * @return @see AmplifierConstants.getPlusEncOptionsMinVer
	 */
	public static float getMinFwForPositionWrap( short hwType ) {
		// 807 types are never supported here, while ARM and Plus types accept any version.
		if (isAmpType807(hwType))
			return Float.MAX_VALUE;
		else if (isAmpType8367(hwType))
			return 0.41F; /* v0.41 */
		else if (isAmpTypeARM(hwType))
			return 0.0F;
		else if (isAmpTypePlus(hwType))
			return 0.0F;
		else 
			return Float.MAX_VALUE; /* Not an Amplifier or new amplifier type.. so beware this may not work correctly*/
	}

	/**
	 * Returns the firmware version in which the multi-mode port feature was implemented.
	 * 
	 * @param hwType is the type of amplifier
	 * @return @see AmplifierConstants.getPlusEncOptionsMinVer
	 */
	public static float getMinFwForMultModePort( short hwType ){
		if (isAmpType807(hwType))
			return 4.68F; /* v4.68 */
		else if (isAmpType8367(hwType))
			return 0.0F;
		else if (isAmpTypeARM(hwType)) 
			return 0.0F;
		else if (isAmpTypePlus(hwType))
			return 0.0F;
		else
			return Float.MAX_VALUE; /* Not an Amplifier or new amplifier type.. so beware this may not work correctly*/
	}

	/**
	 * Returns the firmware version in which soft deceleration was implemented.
	 * 
	 * @param hwType is the type of amplifier
	 * @return @see AmplifierConstants.getMinFwForMultModePort
	 */
	public static float getMinFwForSoftDecel( short hwType ){
		if (isAmpType807(hwType))
			return 4.58F; /* v4.58 */
		else if (isAmpType8367(hwType))
			return 0.57F; /* v0.57 */
		else if (isAmpTypeARM(hwType))
			return 0.0F;
		else if (isAmpTypePlus(hwType))
			return 0.17F; /* v0.17 */
		else
			return Float.MAX_VALUE; /* Not an Amplifier or new amplifier type.. so beware this may not work correctly*/
	}

	/**
	 * Returns the firmware version in which the feature Estimate Sinusoidal Commutation was
	 * implemented.
	 * 
	 * @param hwType is the type of amplifier
	 * @return @see AmplifierConstants.getMinFwForMultModePort
	 */
	public static float getMinFwForEstSine( short hwType ){
		// 4.7F stands for v4.70, so an 807 at v4.69 does not qualify.
		if (isAmpType807(hwType))
			return 4.7F; /* v4.70 */
		else if (isAmpType8367(hwType))
			return 0.57F; /* v0.57 */
		else if (isAmpTypeARM(hwType))
			return 0.0F;
		else if (isAmpTypePlus(hwType))
			return 0.0F;
		else
			return Float.MAX_VALUE; /* Not an Amplifier or new amplifier type.. so beware this may not work correctly*/
	}

	/**
	 * Returns the firmware version in which the feature Inhibit when commanded input lost 
	 * was implemented.
	 * 
	 * @param hwType is the type of amplifier
	 * @return @see AmplifierConstants.getMinFwForMultModePort
	 */
	public static float getMinFwForCmdInputLost( short hwType ){
		if (isAmpType807(hwType))
			return 5.36F; /* v5.36 */
		else if (isAmpType8367(hwType))
			return 1.74F; /* v1.74 */
		else if (isAmpTypeARM(hwType))
			return 0.0F;
		else if (isAmpTypePlus(hwType))
			return 0.0F;
		else
			return Float.MAX_VALUE; /* Not an Amplifier or new amplifier type.. so beware this may not work correctly*/
	}

	/**
	 * Returns the firmware version in which the feature Feedback Fault was implemented.
	 * Only Plus amplifiers support it.
	 * 
	 * @param hwType is the type of amplifier
	 * @return @see AmplifierConstants.getMinFwForMultModePort
	 */
	public static float getMinFwForFeedbackFault( short hwType ){
		// Every non-Plus type, 807, 8367 and ARM included, gets Float.MAX_VALUE.
		if (isAmpTypePlus(hwType))
			return 0.0F;
		else
			return Float.MAX_VALUE;
	}

	/**
	 * Returns the firmware version in which the feature Stepper Phasing Error
	 * was implemented.
	 * 
	 * @param hwType is the type of amplifier
	 * @return @see AmplifierConstants.getMinFwForMultModePort
	 */
	public static float getMinFwVerForStepperPhasingError( short hwType ){
		if (isAmpType807(hwType))
			return 4.66F; /* v4.66 */
		else if (isAmpType8367(hwType))
			return 1.0F; /* v1.00 */
		else if (isAmpTypeARM(hwType))
			return 0.0F;
		else if (isAmpTypePlus(hwType))
			return Float.MAX_VALUE; /* not supported */
		else
			return Float.MAX_VALUE; /* Not an Amplifier or new amplifier type.. so beware this may not work correctly*/
	}

	/**
	 * Returns the firmware version in which holding position at the limit switches
	 * was implemented.
	 * 
	 * @param hwType is the type of amplifier
	 * @return @see AmplifierConstants.getMinFwForMultModePort
	 */
	public static float getMinFwFoLimitSwitchHoldPos( short hwType ){
		if (isAmpType807(hwType))
			return 5.02F; /* v5.02 */
		else if (isAmpType8367(hwType))
			return 0.57F; /* v0.57 */
		else if (isAmpTypeARM(hwType))
			return 0.0F;
		else if (isAmpTypePlus(hwType))
			return 0.0F;
		else
			return Float.MAX_VALUE; /* Not an Amplifier or new amplifier type.. so beware this may not work correctly*/
	}

	/**
	 * Returns the firmware version in which the feature Passive Load Encoder was implemented.
	 * 
	 * @param hwType is the type of amplifier
	 * @return @see AmplifierConstants.getMinFwForMultModePort
	 */
	public static float getMinFwForPassiveLoadEnc( short hwType ){
		// As in getMinFwForMultiDrop, Plus types fall to the last branch and get Float.MAX_VALUE.
		if (isAmpType807(hwType))
			return 5.15F; /* v5.15 */
		else if (isAmpType8367(hwType) )
			return 0.57F; /* v0.57 */
		else if (isAmpTypeARM(hwType))
			return 0.0F;
		else 
			return Float.MAX_VALUE;
	}

	/**
	 * Returns the firmware version in which High-speed position capture was introduced. */
	public static float getMinFwForHsCapture( short hwType ){
		if (isAmpType807(hwType))
			return 5.12F; /* v5.12 */
		else if (isAmpType8367(hwType) )
			return 0.4F; /* v0.40 */
		else if (isAmpTypeARM(hwType))
			return 0.0F;
		else if (isAmpTypePlus(hwType))
			return 0.0F;
		else 
			return Float.MAX_VALUE;
	}

	/**
	 * Returns the firmware version in which Force Limit Reached was introduced. */
	public static float getMinFwForForceLimitReached( short hwType ){
		// 807 types are never supported here. Plus needs v1.32 and 8367 needs v1.37.
		if (isAmpType807(hwType))
			return Float.MAX_VALUE; /* not supported */
		else if (isAmpType8367(hwType) )
			return 1.37F; /* v1.37 */
		else if (isAmpTypeARM(hwType))
			return 0.0F;
		else if (isAmpTypePlus(hwType))
			return 1.32F; /* v1.32 */
		else 
			return Float.MAX_VALUE;
	}

	/**
	 * Returns the firmware version in which the PWM deadband setting was introduced.
	 * 
	 * @param hwType is the type of amplifier
	 * @return @see AmplifierConstants.getMinFwForMultModePort
	 */
	public static float getMinFwForPwmDeadband( short hwType ){
		if (isAmpType807(hwType))
			return 5.58F; /* v5.58 */
		else if (isAmpType8367(hwType))
			return 2.03F; /* v2.03 */
		else if (isAmpTypeARM(hwType))
			return 0.0F;
		else if (isAmpTypePlus(hwType))
			return 2.76F; /* v2.76 */
		else 
			return Float.MAX_VALUE;
	}

	/**
	 * Returns the firmware version in which the encoder correction table was introduced.
	 */
	public static float getMinFwForEncoderCorrectionTable( short hwType ){
		// Plus is tested before ARM here, the reverse of the other methods. This changes the
		// result only for a type that passes both tests. 807 and 8367 types get Float.MAX_VALUE.
		if (isAmpTypePlus(hwType))
			return 2.24F; /* v2.24 */
		else if (isAmpTypeARM(hwType))
			return 1.53F; /* v1.53 */
		else 
			return Float.MAX_VALUE;
	}

	/**
	 * Returns the firmware version in which the Analog Position/Velocity commands were introduced.
	 * @param hwType is the type of amplifier
	 * @return @see AmplifierConstants.getMinFwForMultModePort
	 */
	public static float getMinFwForAnalogPosVelCmd( short hwType ){
		// Only ARM and Plus types can meet this minimum. 807 and 8367 types reach the last branch.
		if (isAmpTypeARM(hwType))
			return 0.0F;
		else if (isAmpTypePlus(hwType))
			return 2.39F; /* v2.39 */
		else 
			return Float.MAX_VALUE;
	}

	/**
	 * 807 types are never supported. 8367 needs v3.47 and Plus needs v2.38.
	 */
	public static float getMinFwForStepperAnalogCmd( short hwType ){
		if (isAmpType807(hwType))
			return Float.MAX_VALUE; /* not supported */
		else if (isAmpType8367(hwType))
			return 3.47F; /* v3.47 */
		else if (isAmpTypeARM(hwType))
			return 0.0F;
		else if (isAmpTypePlus(hwType))
			return 2.38F; /* v2.38 */
		else 
			return Float.MAX_VALUE;
	}

	/**
	 * 807 types are never supported. 8367 needs v1.57, and ARM and Plus types accept any version.
	 */
	public static float getMinFwForI2TtraceVar( short hwType ){
		if (isAmpType807(hwType))
			return Float.MAX_VALUE; /* not supported */
		else if (isAmpType8367(hwType))
			return 1.57F; /* v1.57 */
		else if (isAmpTypeARM(hwType))
			return 0.0F;
		else if (isAmpTypePlus(hwType))
			return 0.0F;
		else 
			return Float.MAX_VALUE;
	}

	/**
	 * 807 types are never supported. 8367 needs v1.34, and ARM and Plus types accept any version.
	 */
	public static float getMinFwForAnalogInputFilter( short hwType ){
		if (isAmpType807(hwType))
			return Float.MAX_VALUE; /* not supported */
		else if (isAmpType8367(hwType))
			return 1.34F; /* v1.34 */
		else if (isAmpTypeARM(hwType))
			return 0.0F;
		else if (isAmpTypePlus(hwType))
			return 0.0F;
		else 
			return Float.MAX_VALUE;
	}

	/**
	 * 807 types are never supported. 8367 needs v0.58 and Plus needs v0.16.
	 */
	public static float getMinFwForMacroEncCapture( short hwType ){
		if (isAmpType807(hwType))
			return Float.MAX_VALUE; /* not supported */
		else if (isAmpType8367(hwType))
			return 0.58F; /* v0.58 */
		else if (isAmpTypeARM(hwType))
			return 0.0F;
		else if (isAmpTypePlus(hwType))
			return 0.16F; /* v0.16 */
		else 
			return Float.MAX_VALUE;
	}

	/**
	 * 807 types are never supported. 8367 needs v1.05, and ARM and Plus types accept any version.
	 */
	public static float getMinFwForSSIencoder( short hwType ){
		if (isAmpType807(hwType))
			return Float.MAX_VALUE; /* not supported */
		else if (isAmpType8367(hwType))
			return 1.05F; /* v1.05 */
		else if (isAmpTypeARM(hwType))
			return 0.0F;
		else if (isAmpTypePlus(hwType))
			return 0.0F;
		else 
			return Float.MAX_VALUE;
	}

	/**
	 * 807 types are never supported. 8367 needs v1.03, and ARM and Plus types accept any version.
	 */
	public static float getMinFwForEndatEnc( short hwType ){
		if (isAmpType807(hwType))
			return Float.MAX_VALUE; /* not supported */
		else if (isAmpType8367(hwType))
			return 1.03F; /* v1.03 */
		else if (isAmpTypeARM(hwType))
			return 0.0F;
		else if (isAmpTypePlus(hwType))
			return 0.0F;
		else 
			return Float.MAX_VALUE;
	}

	/**
	 * 807 needs v5.18 and 8367 needs v0.57. ARM and Plus types accept any version.
	 */
	public static float getMinFwForVelIntegralDrain( short hwType ){
		if (isAmpType807(hwType))
			return 5.18F; /* v5.18 */
		else if (isAmpType8367(hwType))
			return 0.57F; /* v0.57 */
		else if (isAmpTypeARM(hwType))
			return 0.0F;
		else if (isAmpTypePlus(hwType))
			return 0.0F;
		else 
			return Float.MAX_VALUE;
	}

	/**
	 * Only 807 types have a version that can meet this minimum. Every other branch returns
	 * Float.MAX_VALUE.
	 */
	public static float getMinFwForStepnetHomeHardstop( short hwType ){
		if (isAmpType807(hwType))
			return 5.34F; /* v5.34 */
		else if (isAmpType8367(hwType))
			return Float.MAX_VALUE; /* not supported */
		else if (isAmpTypeARM(hwType))
			return Float.MAX_VALUE;
		else if (isAmpTypePlus(hwType))
			return Float.MAX_VALUE;
		else 
			return Float.MAX_VALUE;
	}

	/**
	 * 807 needs v5.37 and 8367 needs v1.74. ARM and Plus types accept any version.
	 */
	public static float getMinFwForOffsetPhaseInit( short hwType ){
		if (isAmpType807(hwType))
			return 5.37F; /* v5.37 */
		else if (isAmpType8367(hwType))
			return 1.74F; /* v1.74 */
		else if (isAmpTypeARM(hwType))
			return 0.0F;
		else if (isAmpTypePlus(hwType))
			return 0.0F;
		else 
			return Float.MAX_VALUE;
	}

	/**
	 * 807 needs v5.47 and 8367 needs v1.41. ARM and Plus types accept any version.
	 */
	public static float getMinFwForAmpScaling( short hwType ){
		if (isAmpType807(hwType))
			return 5.47F; /* v5.47 */
		else if (isAmpType8367(hwType))
			return 1.41F; /* v1.41 */
		else if (isAmpTypeARM(hwType))
			return 0.0F;
		else if (isAmpTypePlus(hwType))
			return 0.0F;
		else 
			return Float.MAX_VALUE;
	}

    /**
     * There is no 807 test here, so 807 types reach the last branch and get Float.MAX_VALUE. For
     * Plus types the result depends on the exact hardware type through the table, which also
     * returns Float.MAX_VALUE for a Plus type it does not list.
     */
    public static float getMinFwForSmartEncCmds( short hwType ) {
		if (isAmpType8367(hwType))
			return 1.39F; /* v1.39 */
		else if (isAmpTypeARM(hwType))
			return 0.0F;
		else if (isAmpTypePlus(hwType))
			return getPlusBSmartEncCmdMinVersion(hwType);
		else
			return Float.MAX_VALUE;
	}

	/**
	 * This table is not a copy of getPlusEncOptionsMinVer. 4112 and 4120 need 0.11 here against
	 * 0.02 there, and 4176 and 4192 need 0.25 against 1.13 and 1.27. 4432, 4496, 4512, 4560, 4576,
	 * 4592 and 4608 have no case here, so they get Float.MAX_VALUE. Change each table on its own.
	 */
	public static float getPlusBSmartEncCmdMinVersion(short hwType){
        switch(hwType){
            case 4096:
            case 4097:
            case 4104:
            case 4105:
            case 4128:
            case 4136:
                return 0.04F;
            case 4112:
            case 4120:
                return 0.11F;
            case 4144:
            case 4145:
            case 4160:
            case 4176:
            case 4192:
                return 0.25F;
            case 4208:
                return 1.15F;
            case 4224:
                return 1.37F;
            case 4240:
            case 4256:
                return 1.38F;
            case 4272:
                return 1.45F;
            case 4280:
                return 1.5F;
            case 4281:
                return 1.53F;
            case 4282:
                return 1.69F;
            case 4288:
                return 1.47F;
            case 4296:
                return 1.8F;
            case 4304:
                return 1.55F;
            case 4312:
                return 1.56F;
            case 4320:
                return 1.65F;
            case 4328:
                return 1.69F;
            case 4336:
                return 1.65F;
            case 4352:
                return 1.76F;
            case 4368:
                return 1.67F;
            case 4376:
                return 1.71F;
            case 4384:
                return 2.01F;
            case 4392:
                return 2.01F;
            case 4400:
                return 2.01F;
            case 4464:
                return 2.15F;
            case 4480:
                return 2.63F;
            case 4528:
            case 4529:
            case 4530:
                return 2.55F;
            case 4536:
                return 2.78F;
            case 4537:
                return 2.82F;
            case 4544:
            case 4545:
            case 4546:
                return 2.55F;
            case 4552:
                return 3.11F;
            case 4640:
                return 1.78F;
            case 4656:
                return 1.81F;
            case 4672:
            case 4680:
                return 2.99F;
            case 4688:
            case 4696:
                return 2.89F;
            case 4704:
                return 0.01F;
            case 4720:
                return 4.03F;
            case 4736:
                return 4.7F;
            case 4800:
                return 4.7F;
            default:
                return Float.MAX_VALUE;
        }
	}

    // Minimum Plus firmware for BiSS-C, by hardware type code.
    public static float getPlusBissCMinVersion(short ampType) {
        // Versions are float literals, so callers must compare them as floats. Widened to double,
        // 1.15f is not equal to 1.15, and a version equal to the minimum could compare as lower.
        switch (ampType) {
            case 4096:
            case 4097:
            case 4104:
            case 4105:
            case 4128:
            case 4136:
                return 0.09f;
            case 4112:
            case 4120:
                return 0.11f;
            case 4144:
            case 4145:
            case 4160:
            case 4176:
            case 4192:
                return 0.25f;
            case 4208:
                return 1.15f;
            case 4224:
                return 1.37f;
            case 4240:
            case 4256:
                return 1.38f;
            case 4272:
                return 1.45f;
            case 4280:
                return 1.5f;
            case 4281:
                return 1.53f;
            case 4288:
                return 1.47f;
            case 4296:
                return 1.8f;
            case 4304:
                return 1.55f;
            case 4312:
                return 1.56f;
            case 4320:
                return 1.65f;
            case 4328:
                return 1.69f;
            case 4336:
                return 1.65f;
            case 4352:
                return 1.76f;
            case 4368:
                return 1.67f;
            case 4376:
                return 1.71f;
            case 4384:
                return 2.01f;
            case 4392:
                return 2.01f;
            case 4400:
                return 2.01f;
            case 4464:
                return 2.15f;
            case 4480:
                return 2.63f;
            case 4512:
                return 2.47f;
            case 4528:
            case 4529:
            case 4530:
                return 2.55f;
            case 4536:
                return 2.78f;
            case 4537:
                return 2.82f;
            case 4544:
            case 4545:
            case 4546:
                return 2.55f;
            case 4552:
                return 3.11f;
            case 4640:
                return 1.78f;
            case 4656:
                return 1.81f;
            case 4672:
            case 4680:
                return 2.99f;
            case 4688:
            case 4696:
                return 2.89f;
            case 4704:
                return 0.01f;
            case 4720:
                return 4.03f;
            case 4736:
                return 4.7f;
            case 4800:
                return 4.7f;
            default:
                return Float.MAX_VALUE;
        }
    }

    public static float getMinFwForEncoderDownShift(short ampType) {
        // Each getter that tests several family predicates returns on the first one that accepts
        // the type, so reordering the checks changes the result for any type more than one of them
        // accepts.
        if (isAmpTypePlus(ampType)) return 2.43f;
        return Float.MAX_VALUE;
    }

    public static float getMinFwForBiSS_C_ENCODER(short ampType) {
        // 0.00 for ARM means every firmware version qualifies, while Float.MAX_VALUE means none
        // does.
        if (isAmpType807(ampType)) return Float.MAX_VALUE;
        if (isAmpType8367(ampType)) return 1.89f;
        if (isAmpTypeARM(ampType)) return 0.00f;
        // A Plus type missing from getPlusBissCMinVersion gets Float.MAX_VALUE, so a new Plus
        // hardware code has to be added to that table or BiSS-C reads as unsupported.
        if (isAmpTypePlus(ampType)) return getPlusBissCMinVersion(ampType);
        return Float.MAX_VALUE;
    }

    public static float getMinFwVerForEndatZeroCapable(short ampType) {
        // EnDat zero needs 3.24 on 8367 and 1.44 on Plus, and is never available on 807.
        if (isAmpType807(ampType)) return Float.MAX_VALUE;
        if (isAmpType8367(ampType)) return 3.24f;
        if (isAmpTypeARM(ampType)) return 0.00f;
        if (isAmpTypePlus(ampType)) return 1.44f;
        return Float.MAX_VALUE;
    }

    public static float getMinFwVerForPhaseInitIgnoreLimitSwitch(short ampType) {
        // This is the only getter shown where the 807 family has a finite minimum for a phase-init
        // option.
        if (isAmpType807(ampType)) return 5.72f;
        if (isAmpType8367(ampType)) return 3.42f;
        if (isAmpTypeARM(ampType)) return 0.00f;
        if (isAmpTypePlus(ampType)) return 2.17f;
        return Float.MAX_VALUE;

    }

    /**
    * @param encRes - Encoder Resolver choice
    * @return - true if it is a smart serial encoder type.
    */
    public static boolean isMotorEncoderSmartSerial(short encRes){
        // Smart serial codes are 11–15, 17–23 and 26–28.
        // motorOptionsChangeRequiresHostConfigChange uses this set, so it must stay equal to
        // isLoadEncoderSmartSerial.
        switch (encRes){
        case 11:
        case 12:
        case 13:
        case 14:
        case 15:
        case 17:
        case 18:
        case 19:
        case 20:
        case 21:
        case 22:
        case 23:
        case 26:
        case 27:
        case 28:
            return true;
        default:
            return false;
        }
    }

    /**
    * @param encRes - Encoder Resolver choice
    * @return - true if it is a smart serial encoder type.
    */
    public static boolean isLoadEncoderSmartSerial(short encRes){
        // Same fifteen codes as isMotorEncoderSmartSerial, with 16, 24 and 25 excluded. The two
        // lists are kept separately, so a new smart serial code must be added to both.
        if(encRes == 11 ||
           encRes == 12 ||
           encRes == 13 ||
           encRes == 14 ||
           encRes == 15 ||
           encRes == 17 ||
           encRes == 18 ||
           encRes == 19 ||
           encRes == 20 ||
           encRes == 21 ||
           encRes == 22 ||
           encRes == 23 ||
           encRes == 26 ||
           encRes == 27 ||
           encRes == 28 ){
            return true;
        }
        return false;
    }

    public static float getMinFwForBrakeEnableDelayTime(short ampType){
        if(isAmpTypePlus(ampType)) return 1.01f;

        return Float.MAX_VALUE;
    }

    public static float getMinFwForMitsubishiHGEncoder(short ampType){
        if(isAmpTypePlus(ampType)) return 2.37f;

        return Float.MAX_VALUE;
    }

    public static float getMinFwForKawasakiCustomEncoder(short ampType) {
        if(isAmpTypePlus(ampType)) return 1.28f;

        return Float.MAX_VALUE;
    }

    public static float getMinFwForYaskawaSigma2CustomEncoder(short ampType) {
        if(isAmpTypePlus(ampType)) return 1.28f;

        return Float.MAX_VALUE;
    }

    public static float getPlusGurleyVACustomMinVersion(short ampType){
        switch(ampType){
            // The first group differs from getPlusBissCMinVersion: it needs 0.41, and 4104, 4105,
            // 4120 and 4136 are absent, so those four report Gurley VA motor feedback as
            // unsupported.
            case 4096:
            case 4097:
            case 4112:
            case 4128:
                return 0.41f;
            case 4144:
            case 4145:
            case 4160:
            case 4176:
            case 4192:
                return 0.41f;
            case 4208:
                return 1.15f;
            case 4224:
                return 1.37f;
            case 4240:
            case 4256:
                return 1.38f;
            case 4272:
                return 1.45f;
            case 4280:
                return 1.5f;
            case 4281:
                return 1.53f;
            case 4288:
                return 1.47f;
            case 4296:
                return 1.8f;
            case 4304:
                return 1.55f;
            case 4312:
                return 1.56f;
            case 4320:
                return 1.65f;
            case 4328:
                return 1.69f;
            case 4336:
                return  1.65f;
            case 4352:
                return 1.76f;
            case 4368:
                return 1.67f;
            case 4376:
                return 1.71f;
            case 4384:
                return 2.01f;
            case 4392:
                return 2.01f;
            case 4400:
                return 2.01f;
            case 4464:
                return 2.15f;
            case 4480:
                return 2.63f;
            case 4512:
                return 2.47f;
            case 4528:
            case 4529:
            case 4530:
                return 2.55f;
            case 4536:
                return 2.78f;
            case 4537:
                return 2.82f;
            case 4544:
            case 4545:
            case 4546:
                return 2.55f;
            case 4552:
                return 3.11f;
            case 4640:
                return 1.78f;
            case 4656:
                return 1.81f;
            case 4672:
            case 4680:
                return 2.99f;
            case 4688:
            case 4696:
                return 2.89f;
            case 4704:
                return 0.01f;
            case 4720:
                return 4.03f;
            case 4736:
                return 4.7f;
            case 4800:
                return 4.7f;
            default:
                return Float.MAX_VALUE;
        }
    }

    public static float getLoadPlusGurleyVACustomMinVersion(short ampType){
        switch(ampType){
            // Unlike the motor table, the early codes through 4352 all share 1.24, and 4224, 4640
            // and 4656 are absent, so those three report Gurley VA load feedback as unsupported.
            case 4096:
            case 4097:
            case 4112:
            case 4128:
            case 4144:
            case 4145:
            case 4160:
            case 4176:
            case 4192:
            case 4208:
            case 4240:
            case 4256:
            case 4336:
            case 4352:
                return 1.24f;
            case 4272:
                return 1.45f;
            case 4280:
                return 1.5f;
            case 4281:
                return 1.53f;
            case 4288:
                return 1.47f;
            case 4296:
                return 1.8f;
            case 4304:
                return 1.55f;
            case 4312:
                return 1.56f;
            case 4320:
                return  1.65f;
            case 4328:
                return 1.69f;
            case 4368:
                return 1.67f;
            case 4376:
                return 1.71f;
            case 4384:
                return 2.01f;
            case 4392:
                return 2.01f;
            case 4400:
                return 2.01f;
            case 4464:
                return 2.15f;
            case 4480:
                return 2.63f;
            case 4512:
                return 2.47f;
            case 4528:
            case 4529:
            case 4530:
                return 2.55f;
            case 4536:
                return 2.78f;
            case 4537:
                return 2.82f;
            case 4544:
            case 4545:
            case 4546:
                return 2.55f;
            case 4552:
                return 3.11f;
            case 4672:
            case 4680:
                return 2.99f;
            case 4688:
            case 4696:
                return 2.89f;
            case 4704:
                return 0.01f;
            case 4720:
                return 4.03f;
            case 4736:
                return 4.7f;
            case 4800:
                return 4.7f;
            default:
                return Float.MAX_VALUE;
        }
    }

    /**
    * Gurley VA custom encoder used for motor feedback.
    */
    public static float getMinFwForGurleyVACustomEncoder(short ampType){
        // Motor feedback uses the motor table, which differs from the load table in its early
        // codes and its missing entries.
        if(isAmpTypePlus(ampType)) return getPlusGurleyVACustomMinVersion(ampType);

        return Float.MAX_VALUE;
    }

    /**
    * Gurley VA custom encoder used as load encoder.
    */
    public static float getMinFwForGurleyVACustomLoadEncoder(short ampType){
        // Load feedback has its own table, so the motor and load answers can differ for the same
        // type.
        if(isAmpTypePlus(ampType)) return getLoadPlusGurleyVACustomMinVersion(ampType);

        return Float.MAX_VALUE;
    }

    public static float getMinFwForAdvancedFilters(short ampType) {
        if(isAmpTypePlus(ampType)) return 0.37f;

        return Float.MAX_VALUE;
    }

    public static float getMinFwForSafetyCircuit(short ampType) {
        // The safety circuit minimum is per hardware code, so a Plus type missing from the table
        // reads as unsupported.
        if(isAmpTypePlus(ampType)) return getPlusSafetyCircuitMinVersion(ampType);
        return Float.MAX_VALUE;
    }

    public static float getPlusSafetyCircuitMinVersion(short ampType){
        switch(ampType){
            case 4096:
            case 4097:
            case 4104:
            case 4105:
            case 4112:
            case 4120:
            case 4128:
            case 4136:
            case 4272:
            case 4280:
            case 4281:
            case 4304:
            case 4312:
                return 0.20f;
            case 4282:
                return 1.69f;
            case 4464:
                return 2.15f;
            case 4528:
            case 4529:
            case 4530:
                return 2.55f;
            case 4536:
                return 2.78f;
            case 4537:
                return 2.82f;
            case 4544:
            case 4545:
            case 4546:
                return 2.55f;
            case 4552:
                return 3.11f;
            case 4672:
            case 4680:
                return 2.99f;
            case 4688:
            case 4696:
                return 2.89f;
            case 4704:
                return 0.01f;
            case 4720:
                return 4.03f;
            case 4736:
                return 4.7f;
            case 4800:
                return 4.7f;
            // Through getMinFwForSafetyCircuit these two entries are reached only when
            // isAmpTypePlus accepts the type. A direct call returns 1.85 for them regardless.
            case 8304:
                return 1.85f;
            case 8320:
                return 1.85f;
            default:
                return Float.MAX_VALUE;
        }

    }

    public static boolean isXenusDualSafety(short ampType){
        switch(ampType){
            // Every code here also has an entry in getPlusSafetyCircuitMinVersion, so a type
            // reported as dual safety always has a finite safety-circuit minimum. A new code added
            // here needs a row there as well.
            case 4272:
            case 4280:
            case 4281:
            case 4282:
            case 4304:
            case 4312:
            case 4464:
                return true;
            default:
                return false;
        }
    }

    public static float getPlusAnalogOutMinVersion(short ampType) {
        switch (ampType) {
            // Same eight codes as ampHasDtoAConverter. Keep the two sets equal so a type with a
            // converter also gets a finite analog-out minimum.
            case 4096:
            case 4097:
            case 4104:
            case 4105:
            case 4112:
            case 4120:
            case 4128:
            case 4136:
                return 0.10f;
            default:
                return Float.MAX_VALUE;
        }
    }

    public static boolean ampHasDtoAConverter(short ampType) {
        switch(ampType) {
            // Same eight codes as getPlusAnalogOutMinVersion.
            case 4096:
            case 4097:
            case 4104:
            case 4105:
            case 4112:
            case 4120:
            case 4128:
            case 4136:
                return true;
            default:
                return false;
        }
    }

    public static float getMinFwForAdvCanParams(short ampType){
       if(isAmpType807(ampType)) return 5.34f;
       // The 8367 family never supports advanced CAN parameters, while the 807 family does from
       // 5.34.
       if(isAmpType8367(ampType)) return Float.MAX_VALUE;
       if(isAmpTypeARM(ampType)) return 0.00f;
       if(isAmpTypePlus(ampType)) return 0.00f;
       return Float.MAX_VALUE;
    }

    public static float getMinFwForGainSched(short ampType){
        // The 807 family never gets gain scheduling, and ARM accepts any version (0.00).
        if(isAmpType807(ampType)) return Float.MAX_VALUE;
        if(isAmpType8367(ampType)) return 1.09f;
        if(isAmpTypeARM(ampType)) return 0.00f;
        if(isAmpTypePlus(ampType)) return 1.35f;
        return Float.MAX_VALUE;
    }

    public static boolean is32BitAddressing(short typeID){
        // typeID is a small code, not one of the hardware codes above 4096 that the other lookups
        // take, so an ampType passed here returns false.
        switch(typeID){
            case 3:
            case 16:
            case 17:
            case 32:
            case 35:
                return true;
            default:
                return false;
        }
    }

    public static float getMinVersionForDriveCfgV2(short ampType) {
        // Plus is tested before ARM, so a type accepted by both gets 2.38.
        if (AmplifierConstants.isAmpTypePlus(ampType)) {
            return 2.38f;
        }

        if(AmplifierConstants.isAmpTypeARM(ampType)){
            return 1.08f;
        }
        return Float.MAX_VALUE;
    }

    public static float getMinFwForTrajectoryUpdateInput(short ampType) {
        if (AmplifierConstants.isAmpType807(ampType)) {
            return Float.MAX_VALUE;
        }
        if (AmplifierConstants.isAmpType8367(ampType)) {
            return 1.74f;
        }
        if(AmplifierConstants.isAmpTypeARM(ampType) ) {
            return 0.00f;
        }
        if(AmplifierConstants.isAmpTypePlus(ampType)){
            return 0.22f;
        }
        return Float.MAX_VALUE;
    }

    /**
    * Return Min FW version that supports the hardware options.
    */
    public static float getMinFwVerForhwOptions(short ampType){
        if (AmplifierConstants.isAmpTypePlus(ampType)) {
            return 2.00f;
        }

        return Float.MAX_VALUE;
    }

    /**
    * Return Min FW version for SSI Encoder with more than 1 error bit.
    */
    public static float getMinFwSsiEncoderErrorBitsSupported(short ampType){
        // More than one SSI error bit needs 1.78 on ARM but 2.9 on Plus.
        if(isAmpTypeARM(ampType)) return 1.78f;
        if(isAmpTypePlus(ampType)) return 2.9f;

        return Float.MAX_VALUE;
    }

    /**
    * Return Min FW version for SSI Encoder extra status bits.
    */
    public static float getMinFwSsiEncoderExtraStatusBitsSupported(short ampType){
        if(isAmpTypeARM(ampType)) return 1.78f;
        // On Plus any firmware qualifies for extra status bits, while ARM needs 1.78.
        if(isAmpTypePlus(ampType)) return 0.00f;

        return Float.MAX_VALUE;
    }

    public static boolean motorOptionsChangeRequiresHostConfigChange(short encType) {
        // Code 5 is the only non-smart-serial encoder that forces a host configuration change.
        // Every other answer comes from the smart serial set.
        if( encType == 5 ){
            return true;
        }
        //Smart Serial
        return isMotorEncoderSmartSerial(encType);
    }

    public static boolean encoderRequiresMotorOptionsForConfig(short encType) {
        switch ( encType ) {
            // Adds 0 and 3 to the smart serial codes 11–23, but leaves out 26–28, so those smart
            // serial encoders do not require motor options here.
            case 0:
            case 3:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 17:
            case 18:
            case 19:
            case 20:
            case 21:
            case 22:
            case 23:
                return true;
            default:
                return false;
        }
    }

    /*
    * @param motorEnc - motor encoder selection
    * @return (boolean) True if resolver phase angle is supported for given encoder.
    */
    public static boolean getResolverPhaseAngle(short motorEnc) {
        switch (motorEnc) {
            // Adds 5 and 10 to the smart serial codes but leaves out 21, so encoder 21 reports no
            // resolver phase angle.
            case 5:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 17:
            case 18:
            case 19:
            case 20:
            case 22:
            case 23:
            case 26:
            case 27:
            case 28:
            return true;
        }
        return false;
    }

    public static float getPositionOutputSelectable(short ampType) {
        // The 807 family needs 5.15 and the 8367 family 0.56. ARM and Plus accept any version.
        if (AmplifierConstants.isAmpType807(ampType)) {
            return 5.15f;
        }

        if (AmplifierConstants.isAmpType8367(ampType)) {
            return 0.56f;
        }

        if(AmplifierConstants.isAmpTypeARM(ampType)) {
            return 0.00f;
        }

        if(AmplifierConstants.isAmpTypePlus(ampType)) {
            return 0.00f;
        }

        return Float.MAX_VALUE;
    }

    public static float getMinFwForDisableWithAcRemoved(short ampType){
        // Disable with AC removed needs 1.41 on 8367 and 1.72 on Plus, and is never available on
        // 807.
        if (AmplifierConstants.isAmpType807(ampType)) return Float.MAX_VALUE;
        if (AmplifierConstants.isAmpType8367(ampType)) return 1.41f;
        if (AmplifierConstants.isAmpTypeARM(ampType)) return 0.00f;
        if (AmplifierConstants.isAmpTypePlus(ampType))  return 1.72f;
        return Float.MAX_VALUE;

    }

	/**
	 * Returns the minimum firmware version for the motor encoder count divide.
	 *
	 * @param hwType the hardware type of the amplifier in question
	 * @return the minimum firmware version for the motor encoder count divide.
	 */
	public static float getMinVersionForEncCountDivide(short hwType)
	{
		// Only Plus types get a finite minimum, so every other type keeps Float.MAX_VALUE.
		float minVersion = Float.MAX_VALUE;
		
		// 807 not supported
		// 8367 not supported
		// ARM not supported
		if (isAmpTypePlus(hwType))
		{
			minVersion = (float)1.56;
		}
		
		return minVersion;
	}

	/**
	 * No family check gates this table. Types 897, 913 and 914 are supported from 2.11 alongside
	 * the Plus-range types, and every unlisted type returns Float.MAX_VALUE.
	 */
	public static float getMinFwFor_FOR_EMULATED_SERIAL_ENCODER_OUTPUT(short hwType) {
		switch (hwType) {
		case 897:
		case 913:
		case 914:
			return 2.11f;
		case 4096:
		case 4097:
		case 4104:
		case 4105:
		case 4128:
		case 4136:
			return 0.15f;
		case 4112:
		case 4120:
			return 0.17f;
		case 4144:
		case 4145:
		case 4160:
		case 4176:
		case 4192:
		case 4656:
			return 0.25f;
		case 4272:
			return 1.45f;
		case 4280:
			return 1.5f;
		case 4281:
			return 1.53f;
		case 4282:
			return 1.69f;
		case 4288:
			return 1.47f;
		case 4296:
			return 1.8f;
		case 4304:
			return 1.55f;
		case 4312:
			return 1.56f;
		case 4320:
			return 1.65f;
		case 4328:
			return 1.69f;
		case 4368:
			return 1.67f;
		case 4376:
			return 1.71f;
		case 4384:
			return 2.01f;
		case 4392:
			return 2.01f;
		case 4464:
			return 2.15f;
		case 4480:
			return 2.63f;
		case 4512:
			return 2.47f;
		case 4528:
			return 2.55f;
		case 4536:
			return 2.78f;
		case 4537:
			return 2.82f;
		case 4544:
			return 2.55f;
		case 4552:
			return 3.11f;
		case 4672:
		case 4680:
			return 2.99f;
		case 4688:
		case 4696:
			return 2.89f;
		case 4704:
			return 0.01f;
		case 4720:
			return 4.03f;
		default:
			return Float.MAX_VALUE;
		}
	}

    public static float getMinFwVerForResolverWithHalls(short ampType) {
        if (AmplifierConstants.isAmpType807(ampType)) {
            return Float.MAX_VALUE;
        }

        if (AmplifierConstants.isAmpType8367(ampType)) {
            return 1.04f;
        }

        if(isAmpTypeARM(ampType)) {
            return 0.00f;
        }

        // Plus returns Float.MAX_VALUE explicitly, the same as the fallback, so no Plus firmware
        // supports resolver with Halls.
        if (AmplifierConstants.isAmpTypePlus(ampType)) {
            return Float.MAX_VALUE;
        }

        return Float.MAX_VALUE;
    }

    /**
     * Return min FW that support SSI Gray Code encoder.
     *
     * @param ampType - Short Amplifier Type
     * @return - Min FW ver that supports the gray code option.
     */
    public static float getMinFwVerForSSIGrayOption(short ampType) {
        if (AmplifierConstants.isAmpType807(ampType)) {
            return Float.MAX_VALUE;
        }

        if (AmplifierConstants.isAmpType8367(ampType)) {
            // Only 897, 913 and 914 return here. Any other type that passes isAmpType8367 falls
            // through to the ARM and Plus checks below and gets Float.MAX_VALUE unless one of them
            // accepts it.
            switch (ampType) {
                case 897:
                case 913:
                case 914:
                    return 2.09f;
            }
        }

        if( isAmpTypeARM(ampType) ) {
            return 1.80f;
        }

        if (AmplifierConstants.isAmpTypePlus(ampType)) {
            return 0.34f;
        }

        return Float.MAX_VALUE;
    }

    /**
     * Return min FW that support SSI LSB First encoder.
     *
     * @param ampType - Short Amplifier Type
     * @return - Min FW ver that supports the LSB First option.
     */
    public static float getMinFwVerForSSILsbFirstOption(short ampType) {

        // ARM is tested before Plus. A type accepted by both reads as unsupported.
        if(isAmpTypeARM(ampType)) {
            return Float.MAX_VALUE;
        }

        if (isAmpTypePlus(ampType)) {
            return 0.00f;
        }

        return Float.MAX_VALUE;
    }

    /**
     * Return min FW that allows ctrlLoopCfg
     * @param ampType
     * @return Min FW
     */
    public static float getMinFwVerForCtrlLoopCfg(short ampType){
        if (isAmpTypePlus(ampType)){
            return 0.37f;
        }

        if(isAmpTypeARM(ampType)) {
            return 1.07f;
        }

        return Float.MAX_VALUE;
    }

    /**
     * Return min FW with which the specified amplifier type can use
     * PID gain scheduling.
     *
     * @return - Min FW ver, or Float.MAX_VALUE if not supported.
     */
    public static float getMinFwVerForGainSchedPidCapable(short ampType){
        // PID gain scheduling needs 1.74 on Plus, while phase-advance gain scheduling below needs
        // 2.80. ARM needs 1.53 for both.
        if(isAmpTypePlus(ampType)){
            return 1.74f;
        }

        if(isAmpTypeARM(ampType)){
            return 1.53f;
        }

        return Float.MAX_VALUE;
    }

    public static float getMinFwVerForGainSchedPhaseAdvCapable(short ampType){
        if(isAmpTypePlus(ampType)) return 2.80f;

        if(isAmpTypeARM(ampType) ) return 1.53f;

        return Float.MAX_VALUE;
    }

    /**
     * Indicates whether specified amplifier type and FW can use encoder status.
     * @param ampType
     * @return  lowest ver for encoder status
     */
    public static float getMinFwVerForEncoderStatus(short ampType){
        if (AmplifierConstants.isAmpType807(ampType)) return Float.MAX_VALUE;

        if (AmplifierConstants.isAmpType8367(ampType)) return 1.50f;

        if(isAmpTypeARM(ampType)) return 0.00f;

        // Plus minimums are per hardware code. Codes absent from getPlusEncStatusMinVersion get
        // Float.MAX_VALUE.
        if (AmplifierConstants.isAmpTypePlus(ampType)) return getPlusEncStatusMinVersion(ampType);

        return Float.MAX_VALUE;
    }

    public static float getPlusEncStatusMinVersion(short ampType){
        switch(ampType){
            case 4096:
            case 4097:
            case 4104:
            case 4105:
            case 4112:
            case 4120:
            case 4128:
            case 4136:
                return 0.02f;
            case 4144:
            case 4145:
            case 4160:
            case 4176:
            case 4192:
                return 0.25f;
            case 4208:
                return 1.15f;
            case 4224:
                return 1.37f;
            case 4240:
            case 4256:
                return 1.38f;
            case 4272:
                return 1.45f;
            case 4280:
                return 1.5f;
            case 4281:
                return 1.53f;
            // 4282, 4560 and 4576 appear here but not in the BiSS-C or Gurley tables, so those
            // types report encoder status while reporting those encoders as unsupported.
            case 4282:
                return 1.69f;
            case 4288:
                return 1.47f;
            case 4296:
                return 1.8f;
            case 4304:
                return 1.55f;
            case 4312:
                return 1.56f;
            case 4320:
                return 1.65f;
            case 4328:
                return 1.69f;
            case 4336:
                return 1.65f;
            case 4352:
                return 1.76f;
            case 4368:
                return 1.67f;
            case 4376:
                return 1.71f;
            case 4384:
                return 2.01f;
            case 4392:
                return 2.01f;
            case 4400:
                return 2.01f;
            case 4464:
                return 2.15f;
            case 4480:
                return 2.63f;
            case 4512:
                return 2.47f;
            case 4528:
            case 4529:
            case 4530:
                return 2.55f;
            case 4536:
                return 2.78f;
            case 4537:
                return 2.82f;
            case 4544:
            case 4545:
            case 4546:
                return 2.55f;
            case 4552:
                return 3.11f;
            case 4560:
                return 2.78f;
            case 4576:
                return 2.78f;
            case 4640:
                return 1.78f;
            case 4656:
                return 1.81f;
            case 4672:
            case 4680:
                return 2.99f;
            case 4688:
            case 4696:
                return 2.89f;
            case 4704:
                return 0.01f;
            case 4720:
                return 4.03f;
            case 4736:
                return 4.7f;
            case 4800:
                return 4.7f;
            default:
                return Float.MAX_VALUE;
        }

    }

    /**
     * Returns the lowest firmware version that has the feature on this hardware type. 0.0f means
     * every version qualifies, and Float.MAX_VALUE means none does, because no real version
     * reaches it. The first predicate that matches decides, so reordering the checks changes the
     * result for any type that matches more than one.
     */
    public static float getMinFwVerForNewLoadEncoderTypeEncoding(short hwType) {
    	if (isAmpType8367(hwType))
    		return 2.09f;
    	else if (isAmpTypeARM(hwType) || isAmpTypePlus(hwType))
    		return 0.0f;
    	else
    		return Float.MAX_VALUE;
    }

    public static float getMinFwVerForType14EncoderBatteryErrToWarn(short hwType) {
		switch (hwType) {
		// These hardware types get 3.38 even when isAmpTypePlus would also accept them, because
		// the switch returns before that check is reached.
		case 896:
		case 897:
		case 912:
		case 913:
		case 914:
			return 3.38f;
		default:
			break;
		}

		if (isAmpTypePlus(hwType))
			return 1.26f;
		else
			return Float.MAX_VALUE;

    }

    /**
     * The test order is Plus, then 8367, then ARM. A type that passes several predicates gets the
     * threshold of the first one.
     */
    public static float getMinFwVerForPwmDigitalInputCapable(short hwType) {
    	if (isAmpTypePlus(hwType))
    		return 1.54f;
    	else if (isAmpType8367(hwType))
    		return 2.05f;
    	else if (isAmpTypeARM(hwType))
    		return 0.00f;
    	else
    		return Float.MAX_VALUE;
    }

    /**
     * Only Plus types qualify; every other type gets Float.MAX_VALUE and so never qualifies.
     */
    public static float getMinFwForEncBurst(short hwType) {
    	return isAmpTypePlus(hwType) ? 2.00f : Float.MAX_VALUE;
    }

    public static float getMinFwForClrFltAndLatchInput(short hwType) {
    	return isAmpTypePlus(hwType) ? 1.22f : Float.MAX_VALUE;
    }

	/**
	 * The 807 check comes first, so a type that also passes a later predicate still gets 4.0.
	 */
	public static float getMinFwVerForCvm(short hwType) {
		if (isAmpType807(hwType))
			return 4.0f;
		else if (isAmpType8367(hwType))
			return 0.0f;
		else if (isAmpTypeARM(hwType))
			return 0.31f;
		else if (isAmpTypePlus(hwType))
			return 0.0f;
		else
			return Float.MAX_VALUE;
	}

	public static float getMinFwVerForSLIAddress(short hwType) {
		return isAmpTypePlus(hwType) ? 1.01f : Float.MAX_VALUE;
	}

	public static final String MITSUBISHI_HG_ENCODER_FAULT_AND_WARNING_STRINGS[] = {
		"CPU alarm error",
		"Reserved alarm bitmapped error",
		"Data alarm error",
		"Thermal alarm error",
		"Thermal warning",
		"Multirevolution alarm error",
		"Absolute position lost warning",
		"Batter disconnect error",
		"Incorrect data type error",
		"Encoder not responding to reads error",
		"Encoder CRC data error"
	};

	/**
	 * Combined table: every bit that can be reported for this encoder, whether fault or warning.
	 * The separate FAULT and WARNING tables below split these bits between them, and each bit
	 * appears in exactly one of the two (here 9 faults + 2 warnings = 11).
	 */
	public static final int MITSUBISHI_HG_ENCODER_FAULT_AND_WARNING_MASKS[] = {
		0x0001, //CPU alarm error
		0x0002, //Reserved alarm bitmapped error
		0x0004, //Data alarm error
		0x0008, //Thermal alarm error
		0x0010, //Thermal warning
		0x0020, //Multirevolution alarm error
		0x0040, //Absolute position lost warning
		0x0080, //Batter disconnect error
		0x2000, //Incorrect data type error
		0x4000, //Encoder not responding to reads error
		0x8000, //Encoder CRC data error
	};

	/**
	 * Must stay in the same order as MITSUBISHI_HG_ENCODER_FAULT_MASKS.
	 */
	public static final String MITSUBISHI_HG_ENCODER_FAULT_STRINGS[] = {
		"CPU alarm error",
		"Reserved alarm bitmapped error",
		"Data alarm error",
		"Thermal alarm error",
		"Multirevolution alarm error",
		"Batter disconnect error",
		"Incorrect data type error",
		"Encoder not responding to reads error",
		"Encoder CRC data error"
	};

	public static final int MITSUBISHI_HG_ENCODER_FAULT_MASKS[] = {
			0x0001, //CPU alarm error
			0x0002, //Reserved alarm bitmapped error
			0x0004, //Data alarm error
			0x0008, //Thermal alarm error
			0x0020, //Multirevolution alarm error
			0x0080, //Batter disconnect error
			0x2000, //Incorrect data type error
			0x4000, //Encoder not responding to reads error
			0x8000, //Encoder CRC data error
	};

    public static final String[] MITSUBISHI_HG_ENCODER_WARNING_STRINGS =
            new String[]{"Thermal alarm warning", "Absolute position lost warning"};

    public static final int[] MITSUBISHI_HG_ENCODER_WARNING_MASKS = new int[]{0x10, 0x40};

	public static final String YASKAWA_SIGMA_ENCODER_FAULT_AND_WARNING_STRINGS[] = {
		"Battery error",
		"Encoder error",
		"Battery warning",
		"Absolute error",
		"Over speed error",
		"Over heat error",
		"CRC error",
		"Encoder not responding error"
	};

	/**
	 * The 8 combined bits split into 7 faults and 1 warning, 0x0004.
	 */
	public static final int YASKAWA_SIGMA_ENCODER_FAULT_AND_WARNING_MASKS[] = {
			0x0001, //Battery error
			0x0002, //Encoder error
			0x0004, //Battery warning
			0x0008, //Absolute error
			0x0010, //Over speed error
			0x0020, //Over heat error
			0x0100, //CRC error
			0x0200, //Encoder not responding error
	};

	public static final String YASKAWA_SIGMA_ENCODER_FAULT_STRINGS[] = {
		"Battery error",
		"Encoder error",
		"Absolute error",
		"Over speed error",
		"Over heat error",
		"CRC error",
		"Encoder not responding error"
	};

	public static final int YASKAWA_SIGMA_ENCODER_FAULT_MASKS[] = {
			0x0001, //Battery error
			0x0002, //Encoder error
			0x0008, //Absolute error
			0x0010, //Over speed error
			0x0020, //Over heat error
			0x0100, //CRC error
			0x0200, //Encoder not responding error
	};

    public static final String[] YASKAWA_SIGMA_ENCODER_WARNING_STRINGS =
            new String[]{"Battery warning"};

    public static final int[] YASKAWA_SIGMA_ENCODER_WARNING_MASKS = new int[]{0x04};

	public static final String KAWASAKI_ENCODER_FAULT_AND_WARNING_STRINGS[] = {
		"Busy Error",
		"ABSALM Error",
		"INPALM Error",
		"CRC Error",
	};

	public static final int KAWASAKI_ENCODER_FAULT_AND_WARNING_MASKS[] = {
			0x0001, //Busy Error
			0x0002, //ABSALM Error
			0x0004, //INPALM Error
			0x0100, //CRC Error
	};

	/**
	 * Every Kawasaki bit is a fault, so the fault tables repeat the combined tables and the
	 * warning tables are empty.
	 */
	public static final String KAWASAKI_ENCODER_FAULT_STRINGS[] = {
		"Busy Error",
		"ABSALM Error",
		"INPALM Error",
		"CRC Error",
	};

	public static final int KAWASAKI_ENCODER_FAULT_MASKS[] = {
			0x0001, //Busy Error
			0x0002, //ABSALM Error
			0x0004, //INPALM Error
			0x0100, //CRC Error
	};

    public static final String[] KAWASAKI_ENCODER_WARNING_STRINGS = new String[0];

    public static final int[] KAWASAKI_ENCODER_WARNING_MASKS = new int[0];

	public static final String SANKYO_ENCODER_FAULT_AND_WARNING_STRINGS[] = {
		"Encoder Not Responding Error",
		"Returned Bit Set Error",
		"Incorrect Format Error",
		"MR Sensor Amplitude Error",
		"Multirotation Data Error",
		"Battery Error",
		"Reserved Bit Error",
		"MR Sensor Error",
		"Over Speed Error",
		"Temperature Error",
		"Reserved Bit1 Error"
	};

	public static final int SANKYO_ENCODER_FAULT_AND_WARNING_MASKS[] = {
			0x0001, //Encoder Not Responding Error
			0x0002, //Returned Bit Set Error
			0x0004, //Incorrect Format Error
			0x0100, //MR Sensor Amplitude Error
			0x0200, //Multirotation Data Error
			0x0400, //Battery Error
 			0x0800, //Reserved Bit Error
 			0x1000, //MR Sensor Error
 			0x2000, //Over Speed Error
 			0x4000, //Temperature Error
 			0x8000, //Reserved Bit1 Error
	};

	public static final String SANKYO_ENCODER_FAULT_STRINGS[] = {
		"Encoder Not Responding Error",
		"Returned Bit Set Error",
		"Incorrect Format Error",
		"MR Sensor Amplitude Error",
		"Multirotation Data Error",
		"Battery Error",
		"Reserved Bit Error",
		"MR Sensor Error",
		"Over Speed Error",
		"Temperature Error",
		"Reserved Bit1 Error"
	};

	/**
	 * Every Sankyo bit is a fault; the warning tables are empty.
	 */
	public static final int SANKYO_ENCODER_FAULT_MASKS[] = {
			0x0001, //Encoder Not Responding Error
			0x0002, //Returned Bit Set Error
			0x0004, //Incorrect Format Error
			0x0100, //MR Sensor Amplitude Error
			0x0200, //Multirotation Data Error
			0x0400, //Battery Error
 			0x0800, //Reserved Bit Error
 			0x1000, //MR Sensor Error
 			0x2000, //Over Speed Error
 			0x4000, //Temperature Error
 			0x8000, //Reserved Bit1 Error
	};

    public static final String[] SANKYO_ENCODER_WARNING_STRINGS = new String[0];

    public static final int[] SANKYO_ENCODER_WARNING_MASKS = new int[0];

	//BiSS
	public static final String BISS_ENCODER_FAULT_AND_WARNING_STRINGS[] = {
		"CRC Error",
		"Transmit Error",
		"Stream Error Bit Active",
		"Stream Warning Bit Active",
		"Transmission delay too long"
	};

	public static final int BISS_ENCODER_FAULT_AND_WARNING_MASKS[] = {
			0x0001, //CRC Error
			0x0002, //Transmit Error
			0x0004, //Stream Error Bit Active
			0x0008, //Stream Warning Bit Active
			0x0010, //Transmission delay too long
	};

	public static final String BISS_ENCODER_FAULT_STRINGS[] = {
		"CRC Error",
		"Transmit Error",
		"Stream Error Bit Active",
		"Stream Warning Bit Active",
		"Transmission delay too long"
	};

	/**
	 * All five BiSS bits are treated as faults, including the stream warning bit, and the BiSS
	 * warning tables are empty.
	 */
	public static final int BISS_ENCODER_FAULT_MASKS[] = {
			0x0001, //CRC Error
			0x0002, //Transmit Error
			0x0004, //Stream Error Bit Active
			0x0008, //Stream Warning Bit Active
			0x0010, //Transmission delay too long
	};

    public static final String[] BISS_ENCODER_WARNING_STRINGS =
            new String[0];

    public static final int[] BISS_ENCODER_WARNING_MASKS = new int[]{};

	//SSI
	public static final String SSI_ENCODER_FAULT_STRINGS[] = {
		"Encoder Returned Fault Flag 1",
		"Encoder Returned Fault Flag 2",
		"Encoder Returned Fault Flag 3",
		"Encoder Returned Fault Flag 4",
		"Encoder Returned Fault Flag 5",
		"Encoder Returned Fault Flag 6",
		"Encoder Returned Fault Flag 7",
		"Invalid Encoder Data",
	};

	/**
	 * SSI has only fault tables.
	 */
	public static final int SSI_ENCODER_FAULT_MASKS[] = {
			0x0001, 		//Encoder Returned Fault Flag 1
			0x0002, 		//Encoder Returned Fault Flag 2
			0x0004,		 	//Encoder Returned Fault Flag 3
			0x0008,		 	//Encoder Returned Fault Flag 4
			0x0010,		 	//Encoder Returned Fault Flag 5
			0x0020, 		//Encoder Returned Fault Flag 6
			0x0040,		 	//Encoder Returned Fault Flag 7
			0x8000, 		//Invalid Encoder Data
	};

	//EnDat
	public static final String ENDAT_ENCODER_FAULT_AND_WARNING_STRINGS[] = {
		"CRC Error",
		"Failed to detect encoder",
		"Stream Error Bit Active",
		"Failed request for position",
	};

	public static final int ENDAT_ENCODER_FAULT_AND_WARNING_MASKS[] = {
			0x0001, //CRC Error
			0x0002, //Failed to detect encoder
			0x0004, //Stream Error Bit Active
			0x0008, //Failed request for position
	};

	public static final String ENDAT_ENCODER_FAULT_STRINGS[] = {
			"CRC Error",
			"Failed to detect encoder",
			"Stream Error Bit Active",
			"Failed request for position",
	};

	public static final int ENDAT_ENCODER_FAULT_MASKS[] = {
			0x0001, //CRC Error
			0x0002, //Failed to detect encoder
			0x0004, //Stream Error Bit Active
			0x0008, //Failed request for position
	};

    public static final String[] ENDAT_ENCODER_WARNING_STRINGS =
            new String[0];

    public static final int[] ENDAT_ENCODER_WARNING_MASKS = new int[]{};

	public static final String NIKONA_SUB_TAMAGAWA_ENCODER_FAULT_AND_WARNING_STRINGS[] = {
			"Over speed error",
			"Absolute position error",
			"Counting error",
			"Counter overflow",
			"Multi-turn error",
			"Battery error",
			"Battery warning",
			"Error bit 0",
			"Error bit 1",
			"Comm error 0",
			"Comm error 1",
			"CRC error",
	};

	/**
	 * 0x0010 is absent from this list, and bits 0x1000 to 0x4000 are too. The 12 combined bits
	 * split into 9 faults and 3 warnings.
	 */
	public static final int NIKONA_SUB_TAMAGAWA_ENCODER_FAULT_AND_WARNING_MASKS[] = {
			0x0001, // Over speed error
			0x0002, // Absolute position error
			0x0004, // Counting error
			0x0008, // Counter overflow
			0x0020, // Multi-turn error
			0x0040, // Battery error
			0x0080, // Battery warning
			0x0100, // Error bit 0
			0x0200, // Error bit 1
			0x0400, // Communication error bit 0
			0x0800, // Communication error bit 1
			0x8000, // CRC error
	};

	public static final String NIKONA_SUB_TAMAGAWA_ENCODER_FAULT_STRINGS[] = {
			"Over speed error",
			"Absolute position error",
			"Counting error",
			"Multi-turn error",
			"Battery error",
			"Error bit 0",
			"Comm error 0",
			"Comm error 1",
			"CRC error",
	};

	public static final int NIKONA_SUB_TAMAGAWA_ENCODER_FAULT_MASKS[] = {
			0x0001, // Over speed error
			0x0002, // Absolute position error
			0x0004, // Counting error
			0x0020, // Multi-turn error
			0x0040, // Battery error
			0x0100, // Error bit 0
			0x0400, // Communication error bit 0
			0x0800, // Communication error bit 1
			0x8000, // CRC error
	};

    public static final String[] NIKONA_SUB_TAMAGAWA_ENCODER_WARNING_STRINGS =
            new String[]{"Counter overflow", "Battery warning", "Error bit 1"};

    public static final int[] NIKONA_SUB_TAMAGAWA_ENCODER_WARNING_MASKS = new int[]{0x8, 0x80, 0x200};

	public static final String NIKONA_SUB_SANYODENKI_ENCODER_FAULT_AND_WARNING_STRINGS[] = {
			"Battery warning",
			"Battery error",
			"Over speed error",
			"Memory error",
			"STERR encoder error",
			"PSERR encoder error",
			"Encoder busy error",
			"Memory busy error",
			"Over temperature",
			"CRC error",
	};

	/**
	 * 0x0004 and bits 0x0400 to 0x4000 are absent. The 10 combined bits split into 9 faults and
	 * the battery warning, 0x0001.
	 */
	public static final int NIKONA_SUB_SANYODENKI_ENCODER_FAULT_AND_WARNING_MASKS[] = {
			0x0001, // Battery warning
			0x0002, // Battery error
			0x0008, // Over speed error
			0x0010, // Memory error
			0x0020, // STERR encoder error
			0x0040, // PSERR encoder error
			0x0080, // Encoder busy error
			0x0100, // Memory busy error
			0x0200, // Over temperature
			0x8000, // CRC error
	};

	public static final String NIKONA_SUB_SANYODENKI_ENCODER_FAULT_STRINGS[] = {
			"Battery error",
			"Over speed error",
			"Memory error",
			"STERR encoder error",
			"PSERR encoder error",
			"Encoder busy error",
			"Memory busy error",
			"Over temperature",
			"CRC error",
	};

	public static final int NIKONA_SUB_SANYODENKI_ENCODER_FAULT_MASKS[] = {
						   0x0002, // Battery error
						   0x0008, // Over speed error
						   0x0010, // Memory error
						   0x0020, // STERR encoder error
						   0x0040, // PSERR encoder error
						   0x0080, // Encoder busy error
						   0x0100, // Memory busy error
						   0x0200, // Over temperature
						   0x8000, // CRC error
	};

    public static final String[] NIKONA_SUB_SANYODENKI_ENCODER_WARNING_STRINGS =
            new String[]{"Battery warning"};

    public static final int[] NIKONA_SUB_SANYODENKI_ENCODER_WARNING_MASKS = new int[]{0x01};

	//HDSYS
	public static final String HDSYS_ENCODER_FAULT_AND_WARNING_STRINGS[] = {
			"System error",
			"Overflow error",
			"Mode error",
			"Battery error",
			"CRC error",
			"No data received",
	};

	public static final int HDSYS_ENCODER_FAULT_AND_WARNING_MASKS[] = {
			0x0001, //System error
			0x0002, //Overflow error
			0x0004, //Mode error
			0x0008, //Battery error
			0x0010, //CRC error
			0x0020, //No data was received from the encoder
	};

	public static final String HDSYS_ENCODER_FAULT_STRINGS[] = {
			"System error",
			"Overflow error",
			"Mode error",
			"Battery error",
			"CRC error",
			"No data received",
	};

	public static final int HDSYS_ENCODER_FAULT_MASKS[] = {
			0x0001, //System error
			0x0002, //Overflow error
			0x0004, //Mode error
			0x0008, //Battery error
			0x0010, //CRC error
			0x0020, //No data was received from the encoder
	};

    public static final String[] HDSYS_ENCODER_WARNING_STRINGS =
            new String[0];

    public static final int[] HDSYS_ENCODER_WARNING_MASKS = new int[]{};

	public static final String GURLEY_VA_ENCODER_FAULT_AND_WARNING_STRINGS[] = {
		"Amplitude range error",
		"Power error",
		"Moving too fast during init",
		"Missing trigger signal",
		"Virtual absolute signal",
		"Invalid absolute data",
		"Not finished initialization",
	};

	/**
	 * The 7 combined bits split into 3 faults (0x0001 to 0x0004) and 4 warnings (0x0008 to
	 * 0x0040).
	 */
	public static final int GURLEY_VA_ENCODER_FAULT_AND_WARNING_MASKS[] = {
		0x0001, // Amplitude range error
		0x0002, // Power error
		0x0004, // Moving too fast during init
		0x0008, // Missing trigger signal
		0x0010, // Virtual absolute signal
		0x0020, // Invalid absolute data
		0x0040, // Not finished initialization
	};

	public static final String GURLEY_VA_ENCODER_FAULT_STRINGS[] = {
		"Amplitude range error",
		"Power error",
		"Moving too fast during init",
	};

	public static final int GURLEY_VA_ENCODER_FAULT_MASKS[] = {
		0x0001, // Amplitude range error
		0x0002, // Power error
		0x0004, // Moving too fast during init
	};

    public static final String[] GURLEY_VA_ENCODER_WARNING_STRINGS =
            new String[]{"Missing trigger signal", "Virtual absolute signal", "Invalid absolute data",
                    "Not finished initialization"};

    public static final int[] GURLEY_VA_ENCODER_WARNING_MASKS = new int[]{0x08, 0x10, 0x20, 0x40};

	// all Gurley VA warning bits
	public static final int GURLEY_ENCODER_STATUS_WARNINGS_STOP_AUTO_PHASE =
		(0x0008 |
		0x0010 |
		0x0020 |
		0x0040);

	/**
	 * Hiperface has no warnings, so the combined tables below are these same fault arrays.
	 */
	public static final int HIPERFACE_ENCODER_FAULT_MASKS[] = {
		0x0001,
		0x0002,
		0x0004,
		0x0008,
		0x0010,
	};

	public static final String HIPERFACE_ENCODER_FAULT_STRINGS[] = {
		"Analog sin/cos signals missing or too low",
		"Error bit received from encoder",
		"No response received from encoder",
		"Checksum error on encoder response",
		"Digital and analog data disagreement",
	};

	/**
	 * This refers to the same array object, not a copy. A write through either name is seen
	 * through both.
	 */
	public static final int HIPERFACE_ENCODER_FAULT_AND_WARNING_MASKS[] = HIPERFACE_ENCODER_FAULT_MASKS;

	public static final String HIPERFACE_ENCODER_FAULT_AND_WARNING_STRINGS[] = HIPERFACE_ENCODER_FAULT_STRINGS;

    public static final int[] HIPERFACE_ENCODER_WARNING_MASKS = new int[]{};

    public static final String[] HIPERFACE_ENCODER_WARNING_STRINGS = new String[0];

	/**
	 * Of these 8 bits, only 0x0010 (preload) is a warning; the other 7 are faults.
	 */
	public static final int TAMAGAWA_TS5643_ENCODER_FAULT_AND_WARNING_MASKS[] = {
		0x0001,	// Encoder reported a battery error
		0x0002,	// Encoder reported an overflow error
		0x0004,	// Encoder reported an over speed error
		0x0008,	// Encoder reported a battery alarm
		0x0010,	// Encoder reported preload
		0x0020,	// Encoder reported a counter error
		0x0100,	// CRC error reading data from encoder
		0x0200,	// Encoder is not sending data
	};

	public static final String TAMAGAWA_TS5643_ENCODER_FAULT_AND_WARNING_STRINGS[] = {
		"Encoder reported a battery error",
		"Encoder reported an overflow error",
		"Encoder reported an over speed error",
		"Encoder reported a battery alarm",
		"Encoder preload status bit",
		"Encoder reported a counter error",
		"CRC error reading data from encoder",
		"Encoder is not sending data",
	};

	public static final int TAMAGAWA_TS5643_ENCODER_FAULT_MASKS[] = {
		0x0001,	// Encoder reported a battery error
		0x0002,	// Encoder reported an overflow error
		0x0004,	// Encoder reported an over speed error
		0x0008,	// Encoder reported a battery alarm
		0x0020,	// Encoder reported a counter error
		0x0100,	// CRC error reading data from encoder
		0x0200,	// Encoder is not sending data
	};

	public static final String TAMAGAWA_TS5643_ENCODER_FAULT_STRINGS[] = {
		"Encoder reported a battery error",
		"Encoder reported an overflow error",
		"Encoder reported an over speed error",
		"Encoder reported a battery alarm",
		"Encoder reported a counter error",
		"CRC error reading data from encoder",
		"Encoder is not sending data",
	};

    public static final int[] TAMAGAWA_TS5643_ENCODER_WARNING_MASKS = new int[]{0x10};

    public static final String[] TAMAGAWA_TS5643_ENCODER_WARNING_STRINGS = new String[]{"Encoder preload status bit"};

	public static final int COPLEY_SERIAL_DSL_FAULT_MASKS[] = {
		0x0001,	// CRC error communicating with DSL adapter board
		0x0002,	// No link between adapter board and encoder
		0x0004,	// IP core of adapter board not synchronized with drive
		0x0008,	// Encoder reports safe position error
		0x0010,	// Encoder reports safe channel error
		0x0020,	// Encoder is estimating position due to errors
		0x0040,	// Encoder is reporting an error conditions
		0x0080,	// Encoder reporting error status
		0x0100,	// Encoder quality monitor indicates bad connection
	};

	public static final String COPLEY_SERIAL_DSL_FAULT_STRINGS[] = {
		"CRC error communicating with DSL adapter board",
		"No link between adapter board and encoder",
		"IP core of adapter board not synchronized with drive",
		"Encoder reports safe position error",
		"Encoder reports safe channel error",
		"Encoder is estimating position due to errors",
		"Encoder is reporting an error conditions",
		"Encoder reporting error status",
		"Encoder quality monitor indicates bad connection",
	};

	/**
	 * This refers to the same array object as COPLEY_SERIAL_DSL_FAULT_MASKS, so a write through
	 * either name changes both.
	 */
	public static final int COPLEY_SERIAL_DSL_FAULT_AND_WARNING_MASKS[] = COPLEY_SERIAL_DSL_FAULT_MASKS;

	public static final String COPLEY_SERIAL_DSL_FAULT_AND_WARNING_STRINGS[] = COPLEY_SERIAL_DSL_FAULT_STRINGS;

    public static final int[] COPLEY_SERIAL_DSL_WARNING_MASKS = new int[0];

    public static final String[] COPLEY_SERIAL_DSL_WARNING_STRINGS = new String[]{};

	/**
	 * Schneider has no combined fault-and-warning tables.
	 */
	public static final int SCHNEIDER_ENCODER_FAULT_MASKS[] = {
		0x0001,
		0x0002,
		0x0008,
	};

	/**
	 * Must equal the third entry of SCHNEIDER_ENCODER_FAULT_MASKS.
	 */
	public static final int SCHNEIDER_ENCODER_REPORTED_FAULT = 0x0008;

	public static final String SCHNEIDER_ENCODER_FAULT_STRINGS[] = {
		"No response from encoder",
		"CRC error on encoder response",
		"Encoder is reporting a fault"
	};

    public static final int[] SCHNEIDER_ENCODER_WARNING_MASKS = new int[]{0x04};

	/**
	 * Must equal the single entry of SCHNEIDER_ENCODER_WARNING_MASKS.
	 */
	public static final int SCHNEIDER_ENCODER_REPORTED_WARNING = 0x0004;

    public static final String[] SCHNEIDER_ENCODER_WARNING_STRINGS = new String[]{"Encoder is reporting a warning"};

	/**
	 * Returns the status bits that stop auto phasing for this motor type. 17 is the same code that
	 * selects the Gurley VA tables in the encoder switches. Every other type returns 0, meaning no
	 * bit stops it.
	 */
	public static int getEncoderStatusWarningsStopAutoPhase(int motorType, int options) {
		switch (motorType) {
		case 17:
			return GURLEY_ENCODER_STATUS_WARNINGS_STOP_AUTO_PHASE;
		default:
			return 0;
		}
	}

	/**
	 * Reads the device subtype field from bits 24..27 and returns true only for subtypes 2 and 4.
	 * For example, options 0x02000000 gives (0x02000000 & 0x0F000000) >> 24 = 2, so the result is
	 * true. The mask leaves bit 31 clear, so the signed shift cannot bring in ones.
	 */
	private static boolean isNiconEncoderOfNiconOrSanyoDenkiSubtype(int options) {
		// device subtype field in bits 24..27
		options = (options & 0x0F000000) >> 24;
		return (options == 2 || options == 4);
	}

	/**
	 * The plain resolver has one fault bit. The CSR tables below reuse that bit and add 0x0002.
	 */
	private static final int RESOLVER_FAULT_MASKS[] = {
		0x0001,
	};

	private static final String RESOLVER_FAULT_STRINGS[] = {
		"The amplitude of the analog signals is too low",
	};

	private static final int CSR_FAULT_MASKS[] = {
		0x0001,
		0x0002,
	};

	private static final String CSR_FAULT_STRINGS[] = {
		"The amplitude of the analog signals is too low",
		"CRC error or no data present",
	};

	// bit 24 of the options marks a CSR resolver
	private static int[] getResolverFaultMasks(int options) {
		// Only bit 24 is tested. Options 0x01000000 selects the CSR tables, and 0x02000000 selects
		// the plain resolver tables.
		return (options & 0x01000000) == 0x01000000 ? CSR_FAULT_MASKS : RESOLVER_FAULT_MASKS;
	}

	private static String[] getResolverFaultStrings(int options) {
		return (options & 0x01000000) == 0x01000000 ? CSR_FAULT_STRINGS : RESOLVER_FAULT_STRINGS;
	}

	/**
	 * Keep these cases identical to getEncoderFaultsMasks: each encoder code must return the
	 * strings that match the masks returned there, or the parallel indexing breaks. The returned
	 * arrays are the shared static tables, so a caller writing into one changes it for every later
	 * caller.
	 */
	public static String[] getEncoderFaultsStrings(short encoder, int options) {
		switch (encoder) {
		case 23:
			return MITSUBISHI_HG_ENCODER_FAULT_STRINGS;
		case 19:
			return YASKAWA_SIGMA_ENCODER_FAULT_STRINGS;
		case 18:
			return KAWASAKI_ENCODER_FAULT_STRINGS;
		case 22:
			return SANKYO_ENCODER_FAULT_STRINGS;
		case 13:
			return BISS_ENCODER_FAULT_STRINGS;
		case 12:
			return SSI_ENCODER_FAULT_STRINGS;
		case 11:
			return ENDAT_ENCODER_FAULT_STRINGS;
		case 14:
			// Subtype 2 or 4 in bits 24..27 selects the Sanyo Denki tables. Any other subtype,
			// including 0, falls back to the Tamagawa tables.
			return isNiconEncoderOfNiconOrSanyoDenkiSubtype(options) ? NIKONA_SUB_SANYODENKI_ENCODER_FAULT_STRINGS
				: NIKONA_SUB_TAMAGAWA_ENCODER_FAULT_STRINGS;
		case 15:
			return HDSYS_ENCODER_FAULT_STRINGS;
		case 17:
			return GURLEY_VA_ENCODER_FAULT_STRINGS;
		case 20:
			return HIPERFACE_ENCODER_FAULT_STRINGS;
		case 5:
			// Bit 24 of options chooses between the CSR and plain resolver tables.
			return getResolverFaultStrings(options);
		case 26:
			return TAMAGAWA_TS5643_ENCODER_FAULT_STRINGS;
		case 27:
			return COPLEY_SERIAL_DSL_FAULT_STRINGS;
		case 28:
			return SCHNEIDER_ENCODER_FAULT_STRINGS;
		default:
			// An unknown encoder code gets a new empty array, so a loop over the result does
			// nothing rather than failing on null.
			return new String[0];
		}
	}

	/**
	 * Must mirror getEncoderFaultsStrings case for case, returning the masks parallel to the
	 * strings returned there.
	 */
	public static int[] getEncoderFaultsMasks(short encoder, int options) {
		switch (encoder) {
		case 23:
			return MITSUBISHI_HG_ENCODER_FAULT_MASKS;
		case 19:
			return YASKAWA_SIGMA_ENCODER_FAULT_MASKS;
		case 18:
			return KAWASAKI_ENCODER_FAULT_MASKS;
		case 22:
			return SANKYO_ENCODER_FAULT_MASKS;
		case 13:
			return BISS_ENCODER_FAULT_MASKS;
		case 12:
			return SSI_ENCODER_FAULT_MASKS;
		case 11:
			return ENDAT_ENCODER_FAULT_MASKS;
		case 14:
			return isNiconEncoderOfNiconOrSanyoDenkiSubtype(options) ? NIKONA_SUB_SANYODENKI_ENCODER_FAULT_MASKS
				: NIKONA_SUB_TAMAGAWA_ENCODER_FAULT_MASKS;
		case 15:
			return HDSYS_ENCODER_FAULT_MASKS;
		case 17:
			return GURLEY_VA_ENCODER_FAULT_MASKS;
		case 20:
			return HIPERFACE_ENCODER_FAULT_MASKS;
		case 5:
			return getResolverFaultMasks(options);
		case 26:
			return TAMAGAWA_TS5643_ENCODER_FAULT_MASKS;
		case 27:
			return COPLEY_SERIAL_DSL_FAULT_MASKS;
		case 28:
			return SCHNEIDER_ENCODER_FAULT_MASKS;
		default:
			// Length 0, matching the empty strings array returned for the same code.
			return new int[0];
		}
	}

    /**
     * The strings and the masks for one encoder type are parallel arrays: entry i of the strings
     * names the warning bit in entry i of the masks. Both switches must list the same cases and
     * keep the arrays the same length. Unlisted types get a new empty array.
     */
    public static String[] getEncoderWarningStrings(short encoder, int modeOption) {

        switch (encoder) {
            case 17:
                return GURLEY_VA_ENCODER_WARNING_STRINGS;
            case 28:
                return SCHNEIDER_ENCODER_WARNING_STRINGS;
            case 23:
                return MITSUBISHI_HG_ENCODER_WARNING_STRINGS;
            case 19:
                return YASKAWA_SIGMA_ENCODER_WARNING_STRINGS;
            case 15:
                return HDSYS_ENCODER_WARNING_STRINGS;
            case 18:
                return KAWASAKI_ENCODER_WARNING_STRINGS;
            case 22:
                return SANKYO_ENCODER_WARNING_STRINGS;
            case 13:
                return BISS_ENCODER_WARNING_STRINGS;
            case 11:
                return ENDAT_ENCODER_WARNING_STRINGS;
            case 14:  //Nikon A
                // Type 14 picks one of two tables from modeOption. The two tables use different
                // bits, so the same mode option has to be passed to both lookups.
                return isNiconEncoderOfNiconOrSanyoDenkiSubtype(modeOption) ? NIKONA_SUB_SANYODENKI_ENCODER_WARNING_STRINGS : NIKONA_SUB_TAMAGAWA_ENCODER_WARNING_STRINGS;
            case 20:
                return HIPERFACE_ENCODER_WARNING_STRINGS;
            case 26: //Tamagawa TS5643
                return TAMAGAWA_TS5643_ENCODER_WARNING_STRINGS;
            case 27: //Copley serial
                return COPLEY_SERIAL_DSL_WARNING_STRINGS;

        }
        return new String[0];
    }

    /**
     * The array returned here is the shared static field itself, so writing into it changes it for
     * every later caller.
     */
    public static int[] getEncoderWarningMasks(short encoder, int modeOption) {
        switch (encoder) {
            case 17:
                return GURLEY_VA_ENCODER_WARNING_MASKS;
            case 28:
                return SCHNEIDER_ENCODER_WARNING_MASKS;
            case 23:
                return MITSUBISHI_HG_ENCODER_WARNING_MASKS;
            case 19:
                return YASKAWA_SIGMA_ENCODER_WARNING_MASKS;
            case 15:
                return HDSYS_ENCODER_WARNING_MASKS;
            case 18:
                return KAWASAKI_ENCODER_WARNING_MASKS;
            case 22:
                return SANKYO_ENCODER_WARNING_MASKS;
            case 13:
                return BISS_ENCODER_WARNING_MASKS;
            case 11:
                return ENDAT_ENCODER_WARNING_MASKS;
            case 14:  //Nikon A
                return isNiconEncoderOfNiconOrSanyoDenkiSubtype(modeOption) ? NIKONA_SUB_SANYODENKI_ENCODER_WARNING_MASKS : NIKONA_SUB_TAMAGAWA_ENCODER_WARNING_MASKS;
            case 20:
                return HIPERFACE_ENCODER_WARNING_MASKS;
            case 26: //Tamagawa TS5643
                return TAMAGAWA_TS5643_ENCODER_WARNING_MASKS;
            case 27: //Copley serial
                return COPLEY_SERIAL_DSL_WARNING_MASKS;
        }
        return new int[0];
    }

    public static boolean doesSmartEncoderHaveResetErrors(short encoder, int modeOption) {
        switch (encoder) {
            case 11:
            case 19:
            case 22:
            case 23:
            case 28:
                return true;
            case 14:
                // Bits 24 to 27 of modeOption hold a subtype, and subtype 3 has no reset errors.
                // For example 0x03000000 gives false and 0x01000000 gives true. Masking before the
                // shift keeps the sign bit out of the result.
                return ((modeOption & 0x0F000000) >> 24 == 3) ? false : true;
        }


        return false;
    }

    /**
     * The value packs two counts in one int: the low 16 bits are motor turns, read unsigned (0 to
     * 65535), and the high 16 bits are position turns, taken as an absolute value. For example
     * "196613" (0x00030005) gives 5 motor turns over 3 position turns, about 1.667, and "-65531"
     * (0xFFFF0005) gives 5 over 1, so 5.0.
     */
    public static double getMotorTurnsOverPositionTurnsGearRatio(String sGearRatio) {
        double retVal = 1.0d;
        try {
            int gearRatio = Integer.parseInt(sGearRatio);
            int motorTurns = gearRatio & 0xFFFF;
            int positionTurns = Math.abs(gearRatio >> 16);

            // A zero position count would divide by zero, so the ratio falls back to 1.
            if (positionTurns == 0) {
                retVal = 1;
            } else {
                retVal = ((double) motorTurns / (double) positionTurns);
            }

            // A zero motor count would give a ratio of 0, so this also falls back to 1. The result
            // is always positive.
            if (retVal == 0) {
                retVal = 1;
            }
        } catch (NumberFormatException e) {
            retVal = 1;
        }
        return retVal;
    }

    public static boolean doesAmpRequireHallLineStateChange(Short m_hardwareType, float fwVersion, String m_halls_modeopt) {

        // The single | evaluates all four comparisons. Each one unboxes the Short, so a null
        // hardware type throws a NullPointerException.
        boolean isParaAmpType = m_hardwareType == (short) 0x0240 |
                m_hardwareType == (short) 0x0242 |
                m_hardwareType == (short) 0x0243 |
                m_hardwareType == (short) 0x0241;

        // The literal is cast to float so a version passed as 5.6f compares equal and passes.
        boolean isFwVersionFoUpdatingUponStatusChnaceNeeded = fwVersion >= (float) 5.6;

        if (isParaAmpType && isFwVersionFoUpdatingUponStatusChnaceNeeded) {
            // The halls mode option is parsed only when the first two checks pass, and it throws a
            // NumberFormatException if it is not a short. It returns true when bits 4 to 6 are all
            // set (0x70) or all clear. Mixed values such as 0x10 return false.
            if ((Short.parseShort(m_halls_modeopt) & 0x70) == 0x70 || (Short.parseShort(m_halls_modeopt) & 0x70) == 0x00) {
                return true;
            }
        }
        return false;
    }

    public static boolean doesAmpSupportSmartEncoders(Short hwType) {

        // Switching on the Short unboxes it, so a null hardware type throws a
        // NullPointerException. Only the listed types return true.
        switch (hwType) {
            case (short) 0x0380:
            case (short) 0x0381:
            case (short) 0x0390:
            case (short) 0x0391:
            case (short) 0x0392:
            case (short) 0x1000:
            case (short) 0x1001:
            case (short) 0x1008:
            case (short) 0x1009:
            case (short) 0x1010:
            case (short) 0x1018:
            case (short) 0x1020:
            case (short) 0x1028:
            case (short) 0x1030:
            case (short) 0x1031:
            case (short) 0x1040:
            case (short) 0x1050:
            case (short) 0x1060:
            case (short) 0x1070:
            case (short) 0x1080:
            case (short) 0x1090:
            case (short) 0x10A0:
            case (short) 0x10B0:
            case (short) 0x10B8:
            case (short) 0x10B9:
            case (short) 0x10BA:
            case (short) 0x10C0:
            case (short) 0x10C8:
            case (short) 0x10D0:
            case (short) 0x10D8:
            case (short) 0x10E0:
            case (short) 0x10E8:
            case (short) 0x10F0:
            case (short) 0x1100:
            case (short) 0x1110:
            case (short) 0x1118:
            case (short) 0x1120:
            case (short) 0x1128:
            case (short) 0x1130:
            case (short) 0x1170:
            case (short) 0x1180:
            case (short) 0x11A0:
            case (short) 0x11B0:
            case (short) 0x11B1:
            case (short) 0x11B2:
            case (short) 0x11B8:
            case (short) 0x11B9:
            case (short) 0x11C0:
            case (short) 0x11C1:
            case (short) 0x11C2:
            case (short) 0x11C8:
            case (short) 0x1220:
            case (short) 0x1230:
            case (short) 0x1240:
            case (short) 0x1248:
            case (short) 0x1250:
            case (short) 0x1258:
            case (short) 0x1260:
            case (short) 0x1270:
            case (short) 0x1280:
            case (short) 0x12C0:
                return true;
        }
        return false;
    }

    /**
     * Each encoder type maps to one bit. Types 18 and 13 share bit 28, and types 23, 26 and 28
     * share bit 0, so one bit cannot identify a type. Unlisted types give 0.
     */
    public static int getPrimarySecondryBitMask(short encType) {
        switch (encType) {
            case 21:
                return (1 << 4);
            case 12:
                return (1 << 25);
            case 18:
                return (1 << 28);
            case 23:
            case 26:
            case 28:
                return (1 << 0);
            case 22:
                return (1 << 1);
            case 19:
                return (1 << 9);
            case 14:
                return (1 << 29);
            case 11:
                return (1 << 17);
            case 27:
                return (1 << 16);
            case 13:
                return (1 << 28);
        }
        return 0;
    }

    /**
     * Only the listed types are excluded, and any other type code, including an unknown one,
     * returns true.
     */
    public static boolean doesEncoderSupportLinear(int encType) {
        switch (encType) {
            case 17: //Virtual absolute
            case 23: //Mitsubishi
            case 19: //Yaskawa Sigma
            case 22: //Sankyo
            case 18:// Kawasaki
            case 15: //HD Systems
            case 20: //HIPERFACE
            case 14:
            case 26: //Tamagawa
            case 28: //Schneider
            case 27: //Copley Serial
            case 5:
                return false;
        }
        return true;
    }

    /**
     * The axis number goes into bits 12 and 13: axis 1 gives 0x1000, 2 gives 0x2000 and 3 gives
     * 0x3000. Any other axis gives 0, with no axis bits set.
     */
    public static short getAxisNumberMask(int axisNumber) {
        switch (axisNumber) {
            case 1:
                return (short) (0x01 << 12);

            case 2:
                return (short) (0x02 << 12);

            case 3:
                return (short) (0x03 << 12);
        }
        return 0;
    }

    /*
     * check if the desired parameter is an input pin parameter id
     * */
    public static boolean isInputPin(short paramId) {
        // Input pin ids lie in three separate blocks, 8 + 8 + 10 = 26 pins in all. This must agree
        // with getInputPinParamIdFromInputNumber.
        if (paramId >= 120 && paramId <= 127) return true;
        if (paramId >= 208 && paramId <= 215) return true;
        if (paramId >= 352 && paramId <= 361) return true;
        return false;
    }

    /**
     * Inputs 0 to 7 map to 120 to 127, inputs 8 to 15 map to 208 to 215, and inputs 16 to 25 map
     * to 352 to 361. For example input 10 gives 210 and input 20 gives 356. Inputs above 25 give
     * -1.
     */
    public static short getInputPinParamIdFromInputNumber(short inputNum) {
        if (inputNum >= 0 && inputNum <= 7)
            return (short) (120 + inputNum);
        else if (inputNum <= 15)
            return (short) (208 + inputNum - 8);
        else if (inputNum <= 25)
            return (short) (352 + inputNum - 16);

        return -1;
    }

    public static boolean isOutputPin(short paramId) {
        // Output pin ids lie in two blocks, 112 to 119 and 416 to 419, so 12 outputs in all.
        return (paramId >= 112 && paramId <= 119) || (paramId >= 416 && paramId <= 419);
    }

    public static short getNextOutputPinParamId(short paramId) {
        if (isOutputPin(paramId) && paramId != 419 /* no more pins */) {
            // Going from the last id in the first block skips the gap to the second block. Id 419
            // is the last output, so it and any non-output id give -1.
            if (paramId == 119) return 416;
            return (short) (paramId + 1);
        }
        return -1;
    }

    public static boolean isVariableReluctanceMotor(int encOptions) {
        // Bits 16 to 18 hold a three-bit field, and only the values 1 and 2 count. For example
        // 0x00010000 and 0x00020000 give true, while 0x00030000 gives false.
        if ((encOptions & 0x00070000) == (0x01 << 16)) {
            return true;
        } else if ((encOptions & 0x00070000) == (0x02 << 16)) {
            return true;
        }
        return false;
    }

    /**
     * the function receives axis number and returns the Tajectory update axis
     */
    public static short GetTrajUpdateAxis(int axisNumber) {
        // This is one bit per axis: 1 gives 0x01, 2 gives 0x02 and 3 gives 0x04. Any other number
        // is returned unchanged, cast to short.
        short trajectoryUpateAxisMask = (short) axisNumber;
        if (axisNumber == 3) {
            trajectoryUpateAxisMask = 0x04;
        }
        return trajectoryUpateAxisMask;
    }

    /**
     * The array index is the type code (0 to 15). The "Unknown" entries at 5 and 7 hold those
     * positions, so removing them would shift every later label.
     */
    public static String[] EndatKnownEncTypesStrings = {"Incremental linear no marks",
            "Incremental linear with marks",
            "Incremental linear no marks, battery backed",
            "Incremental linear with marks, battery backed",
            "Absolute linear",
            "Unknown",
            "Absolute linear with cycle coding",
            "Unknown",
            "Incremental rotary without marks",
            "Incremental rotary with marks",
            "Incremental rotary without marks, battery backed",
            "Incremental rotary with marks, battery backed",
            "Single turn rotary",
            "Multi-turn rotary with battery backup",
            "Multi-turn rotary with gears",
            "External interface box"
    };

    //Correction table masks
    public static final int CORREC_TABLE_ENCODER_CORRECT = 0x01;

    public static final int CORREC_TABLE_RESOLVER_COMPENSATE = 0x02;

    public static final int CORREC_TABLE_COGGING_COMPENSATE = 0x04;

    /**
     * This mask is the union of the three correction flags above (0x01 | 0x02 | 0x04).
     */
    public static final int CORREC_TABLE_CONG_MASK = 0x07;

    public final static int MODE_OPTIONS_MASTER_AXIS_MASK = 0x00000003;

    public final static int MODE_OPTIONS_USE_MASTER_AXIS = 0x00000010;

    public final static int MODE_OPTIONS_DISABLE_SLAVE_WHEN_MASTER_DISABLED = 0x00000100;

    public final static int MODE_OPTIONS_DISABLE_MASTER_ON_SLAVE_ERROR = 0x00001000;

    public final static int MODE_OPTIONS_BIT16 = 0x00010000;

    public final static int MODE_OPTIONS_BIT17 = 0x00020000;

    //IDC Config mask
    public final static int IDC_CONFIG_MASTER = 0x0001;

    public final static int IDC_CONFIG_DISABLE_SERIAL_FORWARDING = 0x0002;

    /**
     * Mask first, then shift right by IDC_CONFIG_PARTNER_ADDRESS_SHIFT to get an address of 0 to
     * 7. For example 0x0300 gives 3.
     */
    public final static int IDC_CONFIG_PARTNER_ADDRESS_FOR_CROSS_COUPLING_MASK = 0x0700;

    /**
     * Mask first, then shift right by 16 to get a type of 0 to 15.
     */
    public final static int IDC_CONFIG_ADDITIONAL_DATA_TYPE_MASK = 0xf0000;

    public static final int IDC_CONFIG_PARTNER_ADDRESS_SHIFT = 8;

    public final static int IDC_CONFIG_ADDITIONAL_DATA_TYPE_SHIFT = 16;

    //IDC status Mask
    public final static int IDC_STATUS_SYNCHRONIZED = 0x0001;

    public final static int IDC_STATUS_ADDESS_ASSIGNED = 0x0002;

    public final static int IDC_STATUS_RUNNING_NORMALLY = 0x0004;

    public final static int IDC_STATUS_IDC_RESET = 0x0080;

    /**
     * Mask first, then shift right by IDC_STATUS_ASSIGNED_ADDRESS_SHIFT to get an address of 0 to
     * 7.
     */
    public final static int IDC_STATUS_ASSIGNED_ADDESS_MASK = 0x70000;

    public final static int IDC_STATUS_ASSIGNED_ADDRESS_SHIFT = 16;

    public final static int IDC_NODES_ERROR_CONDITON_MASK = 0x00FF;

    //Encoder filters params
    public static final int ENCODER_VELOCITY_FILTER_CUT_OFF_FRECUENCY_MASK = 0xFFF;

    public static final int ENCODER_VELOCITY_FILTER_DECIMATION_VALUE_MASK = 0xFF0000;

    public static final int ENCODER_VELOCITY_FILTER_DECIMATION_VALUE_SHIFT = 16;

    /**
     * This matches the 8-bit decimation field, so larger values cannot be stored in it.
     */
    public static final int MAX_ENCODER_VELOCITY_FILTER_DECIMATION_VALUE = 255;

    /**
     * Returns true if the amplifier type and FW version support the
     * encoder velocity filter decimation value, otherwise false
     */
    public static boolean isEncoderVelocityFilterDecimationValueAvailable(short hwType,
                                                                          float fwVersion) {
        // Each amplifier family has its own minimum firmware version. The literals are cast to
        // float so versions passed as float values compare equal at the threshold.
        if ((isAmpTypeARM(hwType) && fwVersion >= (float) 2.15)
                || (isAmpTypePlus(hwType) && fwVersion >= (float) 5.02)) {
            return true;
        }
        return false;
    }

    /**
     * These are single-bit flags, so several can be combined with | in one support word.
     */
    public static final int NETWORK_CAN_OPEN_SUPPORTED = 0x00000001;

    public static final int NETWORK_DEVICE_NET_SUPPORTED = 0x00000002;

    public static final int NETWORK_J1939_SUPPORTED = 0x00000004;

    public static final int NETWORK_ETHERCAT_SUPPORTED = 0x00010000;

    public static final int NETWORK_ETHERNET_SUPPORTED = 0x00020000;

    public static final int NETWORK_UDP_SUPPORTED = 0x00040000;

    public static final int NETWORK_WEB_INTERFACE_SUPPORTED = 0x00080000;

    public static final int NETWORK_MACRO_SUPPORTED = 0x10000000;

    /**
     * If the amplifier type and FW version is supporting the method returns true, otherwise false
     */
    public static boolean isSupportedNetworksAvailable(short hwType,
                                                       float fwVersion) {
        // This uses the same per-family firmware threshold pattern as the decimation check, but
        // with its own version numbers.
        if ((isAmpTypeARM(hwType) && fwVersion >= (float) 2.11)
                || (isAmpTypePlus(hwType) && fwVersion >= (float) 4.96)) {
            return true;
        }
        return false;
    }

    /**
     * maps an amplifier hardware type to its virtual
     * device file path
     */
    public static String getVirtualFilePath(short hwType) {
        // Several hardware types share one file. For example 0x1030, 0x1031 and 0x11A0 all give
        // AEM.ccv, and 0x1040 and 0x1230 both give APM.ccv. Unlisted types return an empty string,
        // not null.
        switch (hwType) {
            case (short) 0x0310:
                return "XSJ.ccv";
            case (short) 0x0330:
                return "XTL.ccv";
            case (short) 0x03A0:
                return "ADP.ccv";
            case (short) 0x03F0:
                return "ACK.ccv";
            case (short) 0x1000:
            case (short) 0x1001:
                return "XEL.ccv";
            case (short) 0x1008:
            case (short) 0x1009:
                return "XEL-R.ccv";
            case (short) 0x1010:
                return "XML.ccv";
            case (short) 0x1018:
                return "XML-R.ccv";
            case (short) 0x1020:
                return "XPL.ccv";
            case (short) 0x1028:
                return "XPL-R.ccv";
            case (short) 0x1030:
            case (short) 0x1031:
            case (short) 0x11A0:
                return "AEM.ccv";
            case (short) 0x1040:
                return "APM.ccv";
            case (short) 0x1050:
                return "AE2.ccv";
            case (short) 0x1060:
                return "AP2.ccv";
            case (short) 0x1070:
                return "SEM.ccv";
            case (short) 0x1080:
            case (short) 0x1220:
                return "SPM.ccv";
            case (short) 0x1090:
                return "SE2.ccv";
            case (short) 0x10A0:
                return "SP2.ccv";
            case (short) 0x10B0:
            case (short) 0x10B9:
            case (short) 0x10BA:
                return "XE2.ccv";
            case (short) 0x10B8:
                return "XE2-R.ccv";
            case (short) 0x10C0:
                return "BE2.ccv";
            case (short) 0x10C8:
                return "BE2-R.ccv";
            case (short) 0x10D0:
                return "XP2.ccv";
            case (short) 0x10D8:
                return "XP2-R.ccv";
            case (short) 0x10E0:
                return "BP2.ccv";
            case (short) 0x10E8:
                return "BP2-R.ccv";
            case (short) 0x10F0:
                return "TE2.ccv";
            case (short) 0x1100:
                return "TP2.ccv";
            case (short) 0x1110:
                return "BEL.ccv";
            case (short) 0x1118:
                return "BEL-R.ccv";
            case (short) 0x1120:
                return "BPL.ccv";
            case (short) 0x1128:
                return "BPL-R.ccv";
            case (short) 0x1130:
                return "TEL.ccv";
            case (short) 0x1150:
                return "SP4.ccv";
            case (short) 0x1170:
                return "XM2.ccv";
            case (short) 0x1178:
                return "XM2-R.ccv";
            case (short) 0x1180:
                return "BML.ccv";
            case (short) 0x1190:
                return "SE4.ccv";
            case (short) 0x11B0:
                return "XEC.ccv";
            case (short) 0x11B1:
                return "801-2131.ccv";
            case (short) 0x11B2:
                return "XEC_E.ccv";
            case (short) 0x11B8:
                return "XEC-R.ccv";
            case (short) 0x11B9:
                return "XEC_NSK.ccv";
            case (short) 0x11C0:
                return "XPC.ccv";
            case (short) 0x11C1:
                return "801-2128.ccv";
            case (short) 0x11C2:
                return "XPC_E.cvv";
            case (short) 0x11C8:
                return "XPC-R.ccv";
            case (short) 0x11D0:
                return "ME3.ccv";
            case (short) 0x11E0:
                return "MP3.ccv";
            case (short) 0x11F0:
                return "ME4.ccv";
            case (short) 0x1200:
                return "MP4.ccv";
            case (short) 0x1230:
                return "APM.ccv";
            case (short) 0x1240:
                return "GEM.ccv";
            case (short) 0x1248:
                return "GEM-R.ccv";
            case (short) 0x1250:
                return "GPM.ccv";
            case (short) 0x1258:
                return "GPM-R.ccv";
            case (short) 0x1260:
                return "AEV.ccv";
            case (short) 0x1270:
                return "APV.ccv";
            case (short) 0x1280:
                return "NEP.ccv";
            case (short) 0x12C0:
                return "NPP.ccv";
            case (short) 0x2070:
                return "NPS.ccv";
            case (short) 0x2080:
                return "NES.ccv";
            case (short) 0x2090:
                return "IEL.ccv";
            case (short) 0x20A0:
                return "IPL.ccv";
            case (short) 0x20B0:
                return "ACJ.ccv";
            case (short) 0x20C0:
                return "ACM.ccv";
            case (short) 0x20D0:
                return "XES.ccv";

        }
        return "";
    }

    /**
     * Any type not listed counts as a single-axis amplifier.
     */
    public static int getAxisCountFromHWtype(short hwType) {
        switch (hwType) {
            case (short) 0x0300:
            case (short) 0x1050: //AE2
            case (short) 0x1060: //AP2
            case (short) 0x1090: //SE2
            case (short) 0x10A0: //SP2
            case (short) 0x10B0: //XE2
            case (short) 0x10B8: //XE2-R
            case (short) 0x10B9: //XE2
            case (short) 0x10BA: //XE2
            case (short) 0x10C0: //BE2
            case (short) 0x10C8: //BE2-R
            case (short) 0x10D0: //XP2
            case (short) 0x10D8: //XP2-R
            case (short) 0x10E0: //BP2
            case (short) 0x10E8: //BP2-R
            case (short) 0x10F0: //TE2
            case (short) 0x1100: //TP2
            case (short) 0x1170: //XM2
            case (short) 0x1178: //XM2-R
                return 2;
            case (short) 0x03B1:
                return 3;
            case (short) 0x1150: //SP4
            case (short) 0x1190: //SE4
            case (short) 0x11F0: //ME4
            case (short) 0x1200: //MP4
                return 4;
            case (short) 0x11D0: //ME3
            case (short) 0x11E0: //MP3
                return 3;
        }
        return 1;
    }
}
