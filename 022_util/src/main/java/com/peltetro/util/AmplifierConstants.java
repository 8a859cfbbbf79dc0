/*
 * Holds only compile-time constants: short identifiers for amplifier parameters (0 to 317, with
 * gaps), short identifiers for local data starting at 0x1000, small codes for data types and
 * network types, and float revision thresholds tied to named features. There are no methods and no
 * instance state. Each field is public static final and set from a literal, so the Java compiler
 * copies its value into every class that reads it, and a changed value reaches those classes only
 * when they are recompiled. Parameter and local identifiers never overlap, but the data type codes
 * 0 to 5 reuse values that parameter identifiers also hold, so each value has meaning only in its
 * own group.
 */
package com.peltetro.util;

/**
 * Constant values for amplifier parameters, local data identifiers, data types, network types
 * and minimum firmware revisions.
 */
public class AmplifierConstants {
	/**
	 * Parameter identifiers rise from 0 with gaps: no constant in this class takes 5, 6, 8 to 11
	 * or 13 to 19. A table indexed by these values cannot assume they are dense.
	 */
	public static final short ParamCurrentCp = 0;
	public static final short ParamCurrentCi = 1;
	public static final short ParamCurrentLoopProgrammedValue = 2;
	public static final short ParamCurrentActualA = 3;
	public static final short ParamCurrentActualB = 4;
	public static final short ParamCurrentCd = 7;
	public static final short ParamCurrentReadQaxis = 12;
	/**
	 * The numbering jumps from 12 to 20 here. Later jumps include 22, 31, 37, 41, 43, 46 and 56,
	 * so an unnamed value in this range matches none of these constants.
	 */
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

	/**
	 * The motor block runs from 64 to 88. Brake sits at 70 and TorqueForceConst at 72, so 71 has
	 * no name.
	 */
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

	/**
	 * After 101 comes 103, and the next constants are 106 and 107, so 102, 104 and 105 belong to
	 * no constant.
	 */
	public static final short ParamAnalogEncoderShift = 103;

	public static final short ParamCurrentSlope = 106;
	public static final short ParamVelLoopCommandFilter = 107;
	public static final short ParamPositionCaptureControlRegister = 108;

	public static final short ParamNumberOfResolverCycles = 110;
	public static final short ParamPWMModeAndStatus = 111;

	/**
	 * Output pin n maps to 111 + n for pins 1 to 6. For example, pin 3 gives 114. No output pin
	 * constant follows pin 6.
	 */
	public static final short ParamProgramOutputPin1 = 112;

	public static final short ParamProgramOutputPin2 = 113;
	public static final short ParamProgramOutputPin3 = 114;
	public static final short ParamProgramOutputPin4 = 115;
	public static final short ParamProgramOutputPin5 = 116;
	public static final short ParamProgramOutputPin6 = 117;

	/**
	 * Input pin n maps to 119 + n for pins 1 to 8, so pin 8 gives 127. The series can't continue
	 * at 128 because ParamAmpModelNumber takes that value, and pins 9 to 16 resume much further on
	 * at 208.
	 */
	public static final short ParamProgramInputPin1 = 120;
	public static final short ParamProgramInputPin2 = 121;
	public static final short ParamProgramInputPin3 = 122;
	public static final short ParamProgramInputPin4 = 123;
	public static final short ParamProgramInputPin5 = 124;
	public static final short ParamProgramInputPin6 = 125;
	public static final short ParamProgramInputPin7 = 126;
	public static final short ParamProgramInputPin8 = 127;

	/**
	 * The amplifier block starts at 128, directly after the last input pin identifier. It has gaps
	 * at 139, 140 and 143.
	 */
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
	public static final short ParamHostConfigState = 147;
	public static final short ParamFirmwareVersion = 148;
	public static final short ParamHostConfigArray = 149;

	public static final short ParamFunctionGenConfig = 152;
	public static final short ParamFunctionGenFreq = 153;
	public static final short ParamFunctionGenAmplitude = 154;
	public static final short ParamFunctionGenDutyCyc = 155;

	/**
	 * Event and IO identifiers run from 160, with 170 unused between DigitalInputScaling and
	 * OutputState.
	 */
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

	/**
	 * The two CAN node identifiers, 192 and 193, split the homing group: HomeCurrentDelayTime at
	 * 191 comes before them and HomeConfig at 194 after.
	 */
	public static final short ParamCanNodeId = 192;
	public static final short ParamCanNodeIdConfig = 193;

	public static final short ParamHomeConfig = 194;
	public static final short ParamHomeVelocityFast = 195;
	public static final short ParamHomeVelocitySlow = 196;
	public static final short ParamHomeAccelDecel = 197;
	public static final short ParamHomeOffset = 198;
	public static final short ParamHomeCurrent = 199;

	/**
	 * Trajectory identifiers fill 200 to 207 with no gaps.
	 */
	public static final short ParamTrajectoryConfig = 200;
	public static final short ParamTrajectoryStatus = 201;
	public static final short ParamTrajectoryPosition = 202;
	public static final short ParamTrajectoryMaxVelocity = 203;
	public static final short ParamTrajectoryMaxAccel = 204;
	public static final short ParamTrajectoryMaxDecel = 205;
	public static final short ParamTrajectoryMaxJerk = 206;
	public static final short ParamTrajectoryAbortDecel = 207;

	/**
	 * Input pins 9 to 16 use 199 + n: pin 9 gives 208 and pin 16 gives 215. The (short) cast
	 * leaves each value unchanged, since every identifier here is far below the short maximum of
	 * 32767. Earlier constants without the cast compile to the same kind of short constant.
	 */
	public static final short ParamProgramInputPin9 = (short)208;
	public static final short ParamProgramInputPin10 = (short)209;
	public static final short ParamProgramInputPin11 = (short)210;
	public static final short ParamProgramInputPin12 = (short)211;
	public static final short ParamProgramInputPin13 = (short)212;
	public static final short ParamProgramInputPin14 = (short)213;
	public static final short ParamProgramInputPin15 = (short)214;
	public static final short ParamProgramInputPin16 = (short)215;

	/**
	 * Regen identifiers take 216 to 221, and the model number jumps to 225. Nothing in 222 to 224
	 * has a name.
	 */
	public static final short ParamRegenResistance = (short)216;
	public static final short ParamRegenContinuousPower = (short)217;
	public static final short ParamRegenPeakPower = (short)218;
	public static final short ParamRegenPeakTime = (short)219;
	public static final short ParamRegenTurnOnVoltage = (short)220;
	public static final short ParamRegenTurnOffVoltage = (short)221;

	public static final short ParamRegenResistorModelNumber = (short)225;

	/**
	 * The stepper and phasing group fills 227 to 238 with no gaps.
	 */
	public static final short ParamPLoopOutputScaler = (short)227;
	public static final short ParamPhaseInitCurrent  = (short)228;
	public static final short ParamPhaseInitTime  = (short)229;
	public static final short ParamStepperMaxVelAdjustment  = (short)230;
	public static final short ParamStepperProportionalGain  = (short)231;
	public static final short ParamUstepHoldingCurrent  = (short)232;
	public static final short ParamUstepRunToHoldTime  = (short)233;
	public static final short ParamDetentScaling  = (short)234;
	public static final short ParamDampingScaling  = (short)235;
	public static final short ParamDampingFilter  = (short)236;
	public static final short ParamVoltageModeTimeDelay  = (short)237;
	public static final short ParamStepperConfigStatus  = (short)238;

	/**
	 * Debounce time for input n is 239 + n: input 1 gives 240 and input 15 gives 254. Only inputs
	 * 1 to 15 have a debounce identifier, although input pin constants go up to 16.
	 */
	public static final short ParamProgramInput1DebounceTime = (short)240;
	public static final short ParamProgramInput2DebounceTime = (short)241;
	public static final short ParamProgramInput3DebounceTime = (short)242;
	public static final short ParamProgramInput4DebounceTime = (short)243;
	public static final short ParamProgramInput5DebounceTime = (short)244;
	public static final short ParamProgramInput6DebounceTime = (short)245;
	public static final short ParamProgramInput7DebounceTime = (short)246;
	public static final short ParamProgramInput8DebounceTime = (short)247;
	public static final short ParamProgramInput9DebounceTime = (short)248;
	public static final short ParamProgramInput10DebounceTime = (short)249;
	public static final short ParamProgramInput11DebounceTime = (short)250;
	public static final short ParamProgramInput12DebounceTime = (short)251;
	public static final short ParamProgramInput13DebounceTime = (short)252;
	public static final short ParamProgramInput14DebounceTime = (short)253;
	public static final short ParamProgramInput15DebounceTime = (short)254;

	/**
	 * The numbering jumps from 254 to 257, so 255 and 256 belong to no constant.
	 */
	public static final short ParamCanAddressSwitchState = (short)257;
	public static final short ParamCANnetworkStatus = (short)258;
	public static final short ParamCANaddressInputMap = (short)259;
	public static final short ParamForcedPhaseInit = (short)260;
	public static final short ParamCammingConfig = (short)261;
	public static final short ParamCammingForwardDelay = (short)262;
	public static final short ParamCammingReverseDelay = (short)263;

	/**
	 * Inside the camming group, 264 sits between CammingReverseDelay at 263 and CammingVelocity at
	 * 265, so camming values are not contiguous.
	 */
	public static final short ParamSendPDO = (short)264;

	public static final short ParamCammingVelocity = (short)265;

	public static final short ParamExtendedFirmwareVersion = (short)267;

	public static final short ParamCANOpenHeartBeatTime = (short)268;
	public static final short ParamCANOpenNodeGuardingTime = (short)269;
	public static final short ParamCANOpenNodeGuardLifeTimeFactor = (short)270;

	public static final short ParamRegistrationOffsetForPulseDirection = (short)271;

	public static final short ParamPassiveLoadEncPosition = (short)274;

	public static final short ParamVelocityViDrain = (short)276;

	public static final short ParamCanQuickStopCode = (short)278;
	public static final short ParamCanShutdownCode = (short)279;
	public static final short ParamCanDisableCode = (short)280;
	public static final short ParamCanHaltCode = (short)281;

	public static final short ParamAmpScalingConfig = (short)282;

	/**
	 * From here to the end of the parameter list, several values have no name: 283 to 288, 290,
	 * 297, 300, 304 to 307, 310 to 312, 314 and 315.
	 */
	public static final short ParamCanBusConfig = (short)289;
	public static final short ParamPositionWrapMotorEncoder = (short)291;
	public static final short ParamPositionWrapPositionEncoder = (short)292;
	public static final short ParamMacroEncoderCaptureConfig = (short)293;

	public static final short ParamFpgaVersion = (short)294;

	public static final short ParamGainSchedulingConfig = (short)295;
	public static final short ParamGainSchedulingKeyParameter = (short)296;

	public static final short ParamMotorEncoderOptions = (short)298;
	public static final short ParamLoadEncoderOptions = (short)299;

	public static final short ParamAnalogInputFilter = (short)301;

	public static final short ParamMtrEncoderStaus = (short)302;
	public static final short ParamPosEncoderStaus = (short)303;

	public static final short ParamAnalogOutConfig = (short)308;
	public static final short ParamAnalogOutValue = (short)309;

	public static final short ParamSafetyStatus = (short)313;

	public static final short ParamMinPWMPulseWidth = (short)316;
	/**
	 * 317 is the highest parameter identifier, well below 0x1000 (4096), so every parameter
	 * identifier falls below the local data window.
	 */
	public static final short ParamMaxPWMPulseWidth = (short)317;

// Local Data Identifiers

	public static final short LocalDataStartingId = (short)0x1000;
	/**
	 * 0x1FFF is 8191 and 0x1000 is 4096. Both fit in a signed short, so no value in the window
	 * turns negative. For example, 0x1005 (4101) lies inside the window and parameter 317 lies
	 * below it.
	 */
	public static final short LocalDataEndingId = (short)0x1FFF;

	/**
	 * This identifier equals LocalDataStartingId, so the first local identifier sits at the very
	 * start of the window.
	 */
	public static final short LocalWaitOnInputPinNumber = (short)0x1000;
	public static final short LocalWaitOnInputState = (short)0x1001;
	public static final short LocalWaitOnInputTrigger = (short)0x1002;
	public static final short LocalWaitMoveDone = (short)0x1003;
	public static final short LocalSetOutputPinNumber = (short)0x1004;
	public static final short LocalSetOutputPinState = (short)0x1005;
	public static final short LocalWaitDelayTime = (short)0x1006;
	public static final short LocalUseTimeOut = (short)0x1007;
	public static final short LocalContinue = (short)0x1008;

	public static final short LocalNumBcdInputs = (short)0x1009;
	public static final short LocalStartingBcdInput = (short)0x100A;
	public static final short LocalGoCmdInput = (short)0x100B;
	public static final short LocalGoCmdTrigger = (short)0x100C;
	/**
	 * The sequence skips 0x100D: GoCmdTrigger is 0x100C and GoCmdActive is 0x100E.
	 */
	public static final short LocalGoCmdActive = (short)0x100E;
	public static final short LocalIndexName = (short)0x100F;
	public static final short LocalWaitEventBitMask = (short)0x1010;
	public static final short LocalWaitEventLogic = (short)0x1011;
	public static final short LocalVelocityMoveConfig = (short)0x1012;
	public static final short LocalPriorityCmdInput = (short)0x1013;
	public static final short LocalPriorityCmdActive = (short)0x1014;
	public static final short LocalPriorityCmdTrigger = (short)0x1015;
	public static final short LocalIsStepper = (short)0x1016;
	public static final short LocalSequnceRegisterNumber = (short)0x1017;
	public static final short LocalGoRegisterNumber = (short)0x1018;
	public static final short LocalStepperProportionalGain = (short)0x1019;

	/**
	 * From 0x1019 up to 0x1029, local identifiers are consecutive with no gaps.
	 */
	public static final short LocalMaxStepRate = (short)0x101A;
	public static final short LocalLowSpeedVel = (short)0x101B;
	public static final short LocalHighSpeedVel = (short)0x101C;
	public static final short LocalOperand1 = (short)0x101D;
	public static final short LocalOperand2 = (short)0x101E;
	public static final short LocalOperator = (short)0x101F;
	public static final short LocalResult = (short)0x1020;
	public static final short LocalRemainder = (short)0x1021;
	public static final short LocalSequence = (short)0x1022;
	public static final short LocalSetValue = (short)0x1023;
	public static final short LocalUseSet = (short)0x1024;

	public static final short LocalParam = (short)0x1025;
	public static final short LocalInputPulses = (short)0x1026;
	public static final short LocalOutputPulses = (short)0x1027;

	public static final short LocalStep = (short)0x1028;
	/**
	 * 0x1029 (4137) is the highest local identifier defined. That leaves most of the window up to
	 * 0x1FFF unassigned.
	 */
	public static final short LocalUseImmediateGo = (short)0x1029;

// data types
	public static final short AMP_DATA_TYPE_SHORT = 0;
	/**
	 * Data type codes run from 0 to 5 with no gaps. AMP_DATA_TYPE_SHORT, declared just above,
	 * equals ParamCurrentCp, and this code equals ParamCurrentCi, so a bare value cannot show
	 * which group it came from.
	 */
	public static final short AMP_DATA_TYPE_INT = 1;
	public static final short AMP_DATA_TYPE_STRING = 2;
	public static final short AMP_DATA_TYPE_OUTPUT_PIN = 3;
	public static final short AMP_DATA_TYPE_FILTER = 4;
	public static final short AMP_DATA_TYPE_BOOL = 5;

// network type
	public static final int NETWORK_TYPE_CAN = 0;
	/**
	 * Network types are int values 0 and 1, while the mask declared below is a short 1 that gets
	 * promoted to int in a bitwise AND. Any int ANDed with 1 gives 0 or 1: for example, 3 & 1 is 1
	 * (DEVNET) and 2 & 1 is 0 (CAN).
	 */
	public static final int NETWORK_TYPE_DEVNET = 1;

// network type mask
	public static final short NETWORK_TYPE_MASK = 1;

// minimum supported firmware revision numbers
	public static final float MIN_SUPPORTED_ACCELUS_FW_REV = 2.46f;
	/**
	 * Revision thresholds are float literals, so 2.46f is the nearest float to 2.46, not 2.46
	 * exactly. Float.parseFloat of the same decimal text yields the identical float, but a double
	 * parsed from "2.46" differs from (double)2.46f.
	 */
	public static final float MIN_SUPPORTED_JUNUS_FW_REV = 2.46f;
	public static final float MIN_SUPPORTED_CAN_FW_REV = 3.32f;
	/**
	 * These two share 0.01f, the lowest threshold value in the class.
	 */
	public static final float MIN_SUPPORTED_8367_FW_REV = 0.01f;
	public static final float MIN_SUPPORTED_FPGA_BASED_FW_REV = 0.01f;

// minimum firmware version numbers required for new features in Accelus and Junus
	public static final float MIN_ACCELUS_FW_FOR_NEW_FEATURES = 2.46f;
	/**
	 * Both equal 2.46f, the same value as the two minimum-supported thresholds for the same names
	 * above. Still, each is its own constant, and changing one leaves the others as they are.
	 */
	public static final float MIN_JUNUS_FW_FOR_NEW_FEATURES = 2.46f;

// minimum firmware revision numbers required for new features:
	public static final float MIN_CAN_FW_FOR_NEW_FEATURES = 5.22f;
	/**
	 * For the CAN and 8367 names, the feature threshold is above the minimum-supported one: 5.22f
	 * against 3.32f, and 1.06f against 0.01f.
	 */
	public static final float MIN_8367_FW_FOR_NEW_FEATURES = 1.06f;
	public static final float MIN_800_1514_FOR_NEW_FEATURES = 0.01f;

// minimum revision numbers for encoder option features:
	public static final float MIN_XEL_FOR_ENC_OPTIONS = 0.04f;
	/**
	 * These two thresholds differ between the XEL and XML names, 0.04f against 0.02f. A revision
	 * of 0.03 reaches the second but not the first.
	 */
	public static final float MIN_XML_FOR_ENC_OPTIONS = 0.02f;

// minimum firmware revision numbers for supported features:
	public static final float MIN_XEL_FOR_NIKON_A_FORMAT_ENCODER = 0.04f;
	/**
	 * Four XEL-prefixed thresholds share 0.04f and two share 0.09f, so one revision can cross
	 * several of them at once.
	 */
	public static final float MIN_XEL_FOR_SMART_ENC_COMMANDS = 0.04f;
	public static final float MIN_XEL_FOR_LOW_FREQUENCY_ANALOG_ENCODER = 0.09f;
	public static final float MIN_XEL_FOR_BISS_C_ENCODER = 0.09f;
	public static final float MIN_XENUS_PLUS_FOR_ANALOG_OUTPUT = 0.10f;
	public static final float MIN_XENUS_PLUS_FOR_ENCODER_STATUS = 0.02f;
	public static final float MIN_XEL_XML_FOR_TURN_ON_ENCODERS = 0.11f;
	public static final float MIN_XEL_FW_FOR_EMULATED_SERIAL_ENCODER_OUTPUT = 0.15f;
	/**
	 * Unlike its float neighbours, this threshold is an int. Compared with a float, it is promoted
	 * to 24.0f, which is exact.
	 */
	public static final int MIN_FPGA_FW_FOR_CVM = 24;
	/**
	 * FPGA-related thresholds are spread out rather than grouped: 0.21f here, then 0.17f for PWM
	 * deadband and 0.22f for trajectory update further down.
	 */
	public static final float MIN_FPGA_FOR_ERROR_LOG = 0.21f;
	public static final float MIN_XENUS_PLUS_FOR_SOFT_DECEL = 0.17f;
	public static final float MIN_XENUS_PLUS_FOR_SAFETY_CIRCUIT = 0.20f;

	/**
	 * 3.4028235e+38f equals Float.MAX_VALUE, and both constants hold it. Every finite float is at
	 * most this value, so only this exact value or positive infinity compares greater than or
	 * equal to it.
	 */
	public static final float MIN_PLUS_FAMILY_FOR_ENC_NONE = 3.4028235e+38f;
	public static final float MIN_PLUS_FAMILY_FOR_ANALOG_ENC = 3.4028235e+38f;

	/**
	 * 0.16f here and 0.58f for the 8367 name below are separate thresholds for two name families,
	 * one under each name.
	 */
	public static final float MIN_PLUS_FOR_MACRO_ENC_CAP_CFG = 0.16f;

// minimum firmware revision numbers for supported features in XML:
	public static final float MIN_XML_FOR_NIKON_A_FORMAT_ENCODER = 0.10f;
	/**
	 * The XML Nikon threshold (0.10f) and emulated serial threshold (0.17f) are higher than the
	 * XEL ones (0.04f and 0.15f), so the two families need different revisions for similar names.
	 */
	public static final float MIN_XML_FW_FOR_EMULATED_SERIAL_ENCODER_OUTPUT = 0.17f;

	public static final float MIN_FPGA_FOR_PWM_DEADBAND = 0.17f;

	public static final float MIN_FPGA_FW_FOR_TRJ_UPDATE = 0.22f;

// minimum firmware revision numbers for supported features in 8367:
	public static final float MIN_8367FW_FOR_STEPPER_PHASING_ERROR = 1.0f;
	/**
	 * The 8367 list is not sorted by value: 1.0f comes before 0.28f, and 1.09f comes before 1.03f
	 * and 1.05f. Don't search it as if ordered.
	 */
	public static final float MIN_8367_FW_FOR_CAN_NET_SETTINGS = 0.28f;

	/**
	 * 0.4f has the same value as 0.40, which is below 0.41f. A revision string "0.40" parses to
	 * the same float as this literal.
	 */
	public static final float MIN_8367FW_FOR_HS_CAPTURE_INPUT_CONFIG = 0.4f;
	public static final float MIN_8367_FW_FOR_POSITION_WRAP = 0.41f;
	public static final float MIN_8367_FW_FOR_MULTIDROP = 0.49f;
	/**
	 * The camming threshold (0.55f) is below the FPGA version threshold (0.54f) only by position,
	 * not by value. A revision of 0.545 passes the FPGA check but not camming.
	 */
	public static final float MIN_8367FW_FOR_CAMMING = 0.55f;
	public static final float MIN_8367FW_FOR_POSITION_OUTPUT_SELECTABLE = 0.56f;
	public static final float MIN_8367FW_FOR_VELOCITY_MODE_IN_DUAL_AXIS = 0.56f;
	/**
	 * Five thresholds share 0.57f, and limit switch hold is one of them. Since each is its own
	 * constant, raising one does not move the others.
	 */
	public static final float MIN_8367FW_FOR_SOFT_DECEL_RATE_SUPPORT = 0.57f;
	public static final float MIN_8367FW_FOR_LIMIT_SW_HOLD = 0.57f;
	public static final float MIN_8367FW_FOR_VELOCITY_INTEGRAL_DRAIN = 0.57f;
	public static final float MIN_8367FW_FOR_PASSIVE_LOAD_ENC = 0.57f;
	public static final float MIN_8367FW_FOR_EST_SINE_PHASE_MODE = 0.57f;
	/**
	 * Gain scheduling needs 1.09f, the highest 8367 threshold apart from the later 1.32f and 1.34f
	 * ones. A revision of 1.05 meets the SSI and EnDat thresholds but not this one.
	 */
	public static final float MIN_8367FW_FOR_GAIN_SCHEDULING = 1.09f;
	public static final float MIN_8367FW_FOR_ENDAT_ENCODER = 1.03f;
	public static final float MIN_8367FW_FOR_SSI_ENCODER = 1.05f;
	public static final float MIN_8367FW_FOR_FPGA_VERSION = 0.54f;
	public static final float MIN_8367FW_FOR_MACRO_ENC_CAP_CFG = 0.58f;
	public static final float MIN_8367FW_FOR_STEPPER_HOME_TO_HARDSTOP = 1.32f;
	/**
	 * At 1.34f, this is the highest 8367 threshold, just above the hardstop homing threshold of
	 * 1.32f. A revision of 1.33 passes that one but not this one.
	 */
	public static final float MIN_8367FW_FOR_ANALOG_INPUT_FILTER = 1.34f;
}
