/*
 * Collects the numeric codes, bit masks and display strings shared across the amplifier code, with
 * a few static lookup and test methods over them. Parameter ids are short codes, and a separate
 * block of local ids sits between LocalDataStartingId and LocalDataEndingId. The methods are
 * stateless switches: each maps a hardware type, amp type, desired state, motor family or encoder
 * code to a display string or a boolean, so they can be called in any order. Several String arrays
 * are indexed by code values or bit numbers, so array order and code numbering must change
 * together. Masks are built by adding single-bit constants, which equals a bitwise OR only while
 * no bit appears twice.
 */
package com.peltetro.util;

/**
 * Class that defines constants used by amplifiers.
 */
public class AmplifierConstants {
	
	//Amplifier Parameter value
	public static final short ParamCurrentCp   =   0;
	/**
	 * Parameter ids are numbered in decimal up to 227 and in hex from 0x00E4 on, with gaps such as
	 * 5, 6, 8 to 11 and 13 to 19 left unassigned. A name therefore cannot be derived from its
	 * position in this list; the literal value is the id.
	 */
	public static final short ParamCurrentCi   =   1;
	public static final short ParamCurrentLoopProgrammedValue = 2;
	public static final short ParamCurrentActualA = 3;
	public static final short ParamCurrentActualB = 4;
	public static final short ParamCurrentCd   =   7;
	public static final short ParamCurrentReadQaxis   =   12;
	public static final short ParamPWMOut      =  20;
	public static final short ParamCommandedMotorCurrent = 21;
	public static final short ParamActualPosition = 23;
	public static final short ParamActualVelocity = 24;
	public static final short ParamAnalogInputScale      =  25;
    public static final short ParamAnalogInputOffset     =  26;
    public static final short ParamAnalogEncoderSineInput = 27;
    public static final short ParamAnalogEncoderCosineInput = 28;
    public static final short ParamAnalogRefInput         = 29;
    public static final short ParamHighVoltageAtoDReading = 30;
	public static final short ParamAmplifierTemperature  =  32;
    public static final short ParamCurrentIPeak      =      33;
	public static final short ParamCurrentIContinuous =     34;
    public static final short ParamCurrentIPeakTime    =    35;
	public static final short ParamAmpStateDesired       =  36;
	public static final short ParamAnalogInputDeadband       =  38;
	public static final short ParamVelocityVp   =  39;
	public static final short ParamVelocityVi   =  40;
	public static final short ParamVelocityLoopError = 42;
	public static final short ParamCommandedVelocity = 44;
	public static final short ParamLimitedPosition  =45;
	public static final short ParamVelocityLoopProgrammedValue = 47;
	public static final short ParamPositionPp   = 48;
	public static final short ParamVelocityGainsScalor = 49;
	public static final short ParamMotorActualPosition = 50;
	public static final short ParamPositionVff  = 51;
	public static final short ParamPositionAff  = 52;
	public static final short ParamPositionLoopError = 53;
	public static final short ParamVelocityLoopMaxAccel = 54;
	public static final short ParamVelocityLoopMaxDecel    =55;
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
	public static final short ParamMotorHallType   =80;
	public static final short ParamMotorBackEmfConst = 81;
	public static final short ParamMotorHallWiring     =82;
	public static final short ParamMotorBrakeActivationTime = 83;
	public static final short ParamMotorBrakeDelayTime = 84;
	public static final short ParamMotorBrakeActivationVelocity = 85;
	public static final short ParamMotor32bitBackEmfConstant = 86;
	public static final short ParamMotorMicroStepsPerRev   = 87;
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
	public static final short ParamAnalogEncoderShift =103;
	public static final short ParamCurrentSlope = 106;
	public static final short ParamVelLoopCommandFilter = 107;
	public static final short ParamNumberOfResolverCycles = 110;
	/**
	 * Output pin ids run consecutively from 112, so output pin n has id 111 + n; for example, pin
	 * 3 is 114.
	 */
	public static final short ParamProgramOutputPin1 = 112;
	public static final short ParamProgramOutputPin2 = 113;
	public static final short ParamProgramOutputPin3 = 114;
	public static final short ParamProgramOutputPin4 = 115;
	/**
	 * Input pins 1 to 8 use ids 120 to 127, which is 119 + n, but pins 9 to 12 restart at 208
	 * further down. Code that computes an id from a pin number needs two bases: pin 8 gives 127
	 * and pin 9 gives 208.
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
	public static final short ParamAmpIPeak        = 130;
	public static final short ParamAmpIContinuous  = 131;
	public static final short ParamAmpISense = 132;
	public static final short ParamPWMperiod = 133;
	public static final short ParamServoPeriod =   134;
	public static final short ParamAmpType = 135;
	public static final short ParamAmpIPeakTime    = 136;
	public static final short ParamAmpMaxVoltage   = 137;
	public static final short ParamAmpVSense = 138;
	public static final short ParamAmpDateCode = 141;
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
    public static final short ParamCanNodeId  =         192;
    public static final short ParamCanNodeIdConfig =    193;
    public static final short ParamHomeConfig 	= 194;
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
     * These continue the input pin ids after the run that ended at ParamProgramInputPin8 = 127;
     * here pin n is 199 + n, so pin 10 is 209.
     */
    public static final short ParamProgramInputPin9 =            208;
	public static final short ParamProgramInputPin10 =		     209;
	public static final short ParamProgramInputPin11  = 		 210;
	public static final short ParamProgramInputPin12  = 		 211;
	public static final short ParamRegenResistance =  	    216;
    public static final short ParamRegenContinuousPower =       217;
    public static final short ParamRegenPeakPower =             218;
    public static final short ParamRegenPeakTime =              219;
    public static final short ParamRegenTurnOnVoltage =         220;
    public static final short ParamRegenTurnOffVoltage =        221;
    public static final short ParamRegenResistorModelNumber =   225;
    public static final short ParamPLoopOutputScaler 			= 227;
    /**
     * From here ids are written in hex; 0x00E4 is 228, one past ParamPLoopOutputScaler at 227, so
     * the numbering continues without overlap.
     */
    public static final short ParamPhaseInitCurrent =0x00E4;
    public static final short ParamPhaseInitTime = 0x00E5;
    public static final short ParamStepperMaxVelAdjustment = 0x00E6;
    public static final short ParamStepperProportionalGain = 0x00E7;
    public static final short ParamUstepHoldingCurrent = 0x00E8;
    public static final short ParamUstepRunToHoldTime = 0x00E9;
    public static final short ParamDetentScaling = 0x00EA;
    public static final short ParamDampingScaling = 0x00EB;
    public static final short ParamDampingFilter = 0x00EC;
    public static final short ParamVoltageModeTimeDelay = 0x00ED;
    public static final short ParamStepperConfigStatus = 0x00EE;
    /**
     * Unlike the pin ids, the twelve debounce ids form one unbroken run: input n is 0x00EF + n, so
     * input 1 is 0x00F0 (240) and input 12 is 0x00FB (251).
     */
    public static final short ParamProgramInput1DebounceTime = 0x00F0;
    public static final short ParamProgramInput2DebounceTime = 0x00F1;
    public static final short ParamProgramInput3DebounceTime = 0x00F2;
    public static final short ParamProgramInput4DebounceTime = 0x00F3;
    public static final short ParamProgramInput5DebounceTime = 0x00F4;
    public static final short ParamProgramInput6DebounceTime = 0x00F5;
    public static final short ParamProgramInput7DebounceTime = 0x00F6;
    public static final short ParamProgramInput8DebounceTime = 0x00F7;
    public static final short ParamProgramInput9DebounceTime = 0x00F8;
    public static final short ParamProgramInput10DebounceTime = 0x00F9;
    public static final short ParamProgramInput11DebounceTime = 0x00FA;
    public static final short ParamProgramInput12DebounceTime = 0x00FB;
    public static final short ParamCanAddressSwitchState = 0x0101; // 257
    public static final short ParamCANnetworkStatus = 0x0102;      // 258
    public static final short ParamCANaddressInputMap = 0x0103;   // 259
    public static final short ParamForcedPhaseInit = 			 0x0104;   // 260

    /**
     * These inclusive bounds enclose every Local id below, from 0x1000 to 0x1025. That range lies
     * far above the highest amplifier parameter id, 0x0104, so comparing an id against these
     * bounds separates local ids from parameter ids.
     */
    public static final short LocalDataStartingId = 0x1000;
    public static final short LocalDataEndingId = 0x1FFF;

    /**
     * The first local id equals LocalDataStartingId. Ids then rise by one, except that 0x100D is
     * not assigned between LocalGoCmdTrigger and LocalGoCmdActive.
     */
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
    public static final short  LocalStartingBcdInput = 0x100A;
    public static final short LocalGoCmdInput = 0x100B;
    public static final short LocalGoCmdTrigger = 0x100C;
    public static final short LocalGoCmdActive = 0x100E;
    public static final short LocalIndexName = 0x100F;
    public static final short LocalWaitEventBitMask = 0x1010;
    public static final short LocalWaitEventLogic = 0x1011;
    public static final short LocalVelocityMoveConfig = 0x1012;  // Low v high velocity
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

    // Cam Program
    public static final short LocalOperand1 = 0x101D;
    public static final short LocalOperand2 = 0x101E;
    public static final short LocalOperator = 0x101F;
    public static final short LocalResult = 0x1020;
    public static final short LocalRemainder = 0x1021;
    public static final short LocalSequence = 0x1022;
    public static final short LocalSetValue = 0x1023;
    public static final short LocalUseSet = 0x1024;
    // Legacy Program
    public static final short LocalParam = 0x1025;

// -------------------------------------------------------------------------

    //Amp Characteristic Parameter Value
    public static final short AmpCharacteristicIPeak = ParamAmpIPeak;
	/**
	 * Each characteristic id is defined as the matching ParamAmp id, so the two are the same
	 * number; for example, AmpCharacteristicIContinuous is 131. Changing a ParamAmp value moves
	 * its alias with it.
	 */
	public static final short AmpCharacteristicIContinuous= ParamAmpIContinuous;
	public static final short AmpCharacteristicMaxVoltage=ParamAmpMaxVoltage;
	public static final short AmpCharacteristicIPeakTime=ParamAmpIPeakTime;
	public static final short AmpCharacteristicISense= ParamAmpISense;


	// Amp Data Type value
	public static final short AMP_DATA_TYPE_SHORT = 0;
	/**
	 * The data type codes run 0 to 5 with no gaps.
	 */
	public static final short AMP_DATA_TYPE_INT = 1;
	public static final short AMP_DATA_TYPE_STRING = 2;
	public static final short AMP_DATA_TYPE_OUTPUT_PIN = 3;
	public static final short AMP_DATA_TYPE_FILTER = 4;
	public static final short AMP_DATA_TYPE_BOOL = 5;

	//Amp type values.
	public static final short AMP_TYPE_FAILED = -2;
	/**
	 * The two negative codes are markers below the real amp types 0 to 3, and getAmpTypeName
	 * reports both as "Unknown".
	 */
	public static final short UNKNOWN_AMP = -1;
	public static final short AMP_TYPE_ACCELUS = 0;
	public static final short AMP_TYPE_JUNUS = 1;
	public static final short AMP_TYPE_CAN= 2;
	public static final short AMP_TYPE_LED  = 3;

    //Amp hardware type values.
    public static final short HWTYPE_UNKNOWN = -1;
    /**
     * Hardware type codes group by their high byte: Accelus at 0x0000 to 0x0002, Junus at 0x0100,
     * and LED at 0x0343. Accelnet, Xenus and Stepnet all share the 0x02 high byte, with Stepnet at
     * 0x0240 to 0x0243, so the high byte alone cannot tell Accelnet from Xenus.
     */
    public static final short HWTYPE_ACCELUS_CARD = 0x0000;
    public static final short HWTYPE_ACCELUS_PANEL_NOPULLUP = 0x0001;
    public static final short HWTYPE_ACCELUS_PANEL_PULLUP = 0x0002;
    public static final short HWTYPE_JUNUS_PANEL = 0x0100;
    public static final short HWTYPE_ACCELNET_MODULE = 0x0200;
    public static final short HWTYPE_ACCELNET_PANEL_OBS = 0x0202; // obsolete
    public static final short HWTYPE_ACCELNET_PANEL_0203 = 0x0203;
    public static final short HWTYPE_ACCELNET_PANEL_020A = 0x020A;
    public static final short HWTYPE_ACCELNET_PANEL = 0x020B;
    public static final short HWTYPE_ACCELNET_PANEL_ISOLATED=0x020F;
    public static final short HWTYPE_XENUS_RESOLVER_OBSOLETE = 0x0204; // obsolete
    public static final short HWTYPE_XENUS_RESOLVER = 0x0206;   
    public static final short HWTYPE_XENUS_PANEL_OBSOLETE = 0x0201;
    public static final short HWTYPE_XENUS_PANEL_OBSOLETE_1 = 0x0205; // obsolete
    public static final short HWTYPE_XENUS_PANEL_207  = 0x0207;
    public static final short HWTYPE_XENUS_PANEL = 0x020D;
    public static final short HWTYPE_XENUS_PANEL_DIFF_PWM = 0x020E;
    public static final short HWTYPE_STEPNET_MODULE = 0x0240;
    public static final short HWTYPE_STEPNET_PANEL_OBSOLETE = 0x0241;
    public static final short HWTYPE_STEPNET_PANEL = 0x0242;
    public static final short HWTYPE_STEPNET_MICRO_MODULE = 0x0243;
    public static final short HWTYPE_ACCELNET_MICRO_MODULE_OBS = 0x0208; // obsolete
    public static final short HWTYPE_ACCELNET_MICRO_MODULE = 0x020C;
    public static final short HWTYPE_ACCELNET_MICRO_PANEL = 0x0209;
    public static final short HWTYPE_LED = 0x0343;


    // firmware revisions required to support specific HW Types
    public static final float MIN_FW_REV_SUPPORTING_XENUS_PANEL_HWTYPE_207 = 4.06f;
    /**
     * Each value pairs a hardware type named above with a minimum firmware revision, held as a
     * float. Xenus panel 0x020D has two entries: 3.41 for the 3 branch and 4.64 otherwise.
     */
    public static final float MIN_FW_REV_SUPPORTING_ACCELNET_PANEL_20B = 4.34f;
    public static final float MIN_FW_REV_SUPPORTING_ACCELNET_MICRO_PANEL_209 = 4.5f;
    public static final float MIN_FW_REV_SUPPORTING_HWTYPE_XENUS_PANEL_DIFF_PWM_0x020E = 4.64f;
    public static final float MIN_FW_REV_SUPPORTING_XENUS_PANEL_20D_IN_3_BRANCH = 3.41f;
    public static final float MIN_FW_REV_SUPPORTING_XENUS_PANEL_20D = 4.64f;
    public static final float MIN_FW_REV_SUPPORTING_ACCELNET_PANEL_ISOLATED_20F = 4.66f;
    
    // HW Type String values
    public static final String HWTYPE_UNKNOWN_STRING = "Unknown";
    /**
     * getAmpHardwareName returns these strings. Several hardware codes share one string, and no
     * string exists for HWTYPE_LED, so that code reads "Unknown".
     */
    public static final String HWTYPE_ACCELUS_CARD_STRING = "Accelus Card";
    public static final String HWTYPE_ACCELUS_PANEL_STRING = "Accelus Panel";
    public static final String HWTYPE_JUNUS_PANEL_STRING = "Junus";
    public static final String HWTYPE_ACCELNET_MODULE_STRING = "Accelnet Module";
    public static final String HWTYPE_ACCELENET_PANEL_STRING = "Accelnet Panel";
    public static final String HWTYPE_XENUS_PANEL_STRING = "Xenus";
    public static final String HWTYPE_XENUS_RESOLVER_STRING = "Xenus Resolver";
    public static final String HWTYPE_STEPNET_MODULE_STRING = "Stepnet Module";
    public static final String HWTYPE_STEPNET_PANEL_STRING = "Stepnet Panel";
    public static final String HWTYPE_STEPNET_MICRO_MODULE_STRING = "Stepnet Micro Module";
    public static final String HWTYPE_ACCELNET_MICRO_MODULE_STRING = "Accelnet Micro Module";
    public static final String HWTYPE_ACCELNET_MICRO_PANEL_STRING = "Accelnet Micro Panel";

    
    //Amp Control Mode value.
    public static final short AMP_MODE_UNKNOWN = -1;
	/**
	 * The control mode codes are -1 for unknown, 0 for normal and 1 for boot.
	 */
	public static final short AMP_MODE_NORMAL = 0;
	public static final short AMP_MODE_BOOT = 1;
    
	
	
	/**
	 * Get the amp type.
	 * @return the amp type string.
	 */
	public static String getAmpTypeName(short ampType) {
		// Switches on an AMP_TYPE code, not a hardware type, and returns a literal rather than one
		// of the HWTYPE strings. AMP_TYPE_LED reads "Illumination", while AMP_TYPE_FAILED (-2),
		// UNKNOWN_AMP (-1) and any other value fall to "Unknown".
		String typeName;
		switch(ampType){
		case AMP_TYPE_ACCELUS:
			typeName="Accelus";
			break;
		case AMP_TYPE_JUNUS:
			typeName="Junus";
			break;
		case AMP_TYPE_CAN:
			typeName="CAN";
			break;
		case AMP_TYPE_LED:
		    typeName="Illumination";
		    break;
		default:
			typeName="Unknown";	
		}
		return typeName;
	}
	
    
	/**
	 * Determines whether device with specified hardware type is a Stepnet or not.
	 * @param  hwType  device hardware type
	 * @return         true for Stepnet, false otherwise 
	 */
	public static boolean isAmpStepnet(short hwType) {
	    // Starts false, and only the four Stepnet hardware codes 0x0240 to 0x0243 set it true; the
	    // empty default leaves it false. For example, 0x0242 gives true and Accelnet module 0x0200
	    // gives false. A new Stepnet hardware code needs a case here as well as in
	    // getAmpHardwareName.
	    boolean isStepnet = false;
	    switch (hwType) {
		    case HWTYPE_STEPNET_MODULE:
			case HWTYPE_STEPNET_PANEL_OBSOLETE:
			case HWTYPE_STEPNET_PANEL:
			case HWTYPE_STEPNET_MICRO_MODULE:
			    isStepnet = true;
		        break;
		    default:
		}
	    return isStepnet;
	}
	
	
    /**
     * Get the amp hardware name.
     * @return the amp hardware name string.
     */
    public static String getAmpHardwareName(short hwType) {
    	
        // Maps many hardware codes to one display name, so current and obsolete variants read the
        // same. HWTYPE_LED, HWTYPE_UNKNOWN and any unlisted code reach the default and read
        // "Unknown". Since every case assigns the name before its break, the variable is always
        // set by the time it is returned.
        String hardwareName;
        
        switch (hwType) {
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
            case HWTYPE_XENUS_PANEL_DIFF_PWM:
            case HWTYPE_XENUS_PANEL_OBSOLETE:
            case HWTYPE_XENUS_PANEL_OBSOLETE_1:
            case HWTYPE_XENUS_PANEL_207:
            case HWTYPE_XENUS_PANEL:
                hardwareName = HWTYPE_XENUS_PANEL_STRING;
                break;
            case HWTYPE_XENUS_RESOLVER:
            case HWTYPE_XENUS_RESOLVER_OBSOLETE:
                hardwareName = HWTYPE_XENUS_RESOLVER_STRING;
                break;
               
            // Five Accelnet panel codes (0x020A, 0x0202, 0x0203, 0x020B and 0x020F) all read
            // "Accelnet Panel". The micro panel 0x0209 has its own case below.
            case HWTYPE_ACCELNET_PANEL_020A:
            case HWTYPE_ACCELNET_PANEL_OBS:
            case HWTYPE_ACCELNET_PANEL_0203:
            case HWTYPE_ACCELNET_PANEL:
            case HWTYPE_ACCELNET_PANEL_ISOLATED:
                hardwareName = HWTYPE_ACCELENET_PANEL_STRING;
                break;
            case HWTYPE_STEPNET_MODULE:
                hardwareName = HWTYPE_STEPNET_MODULE_STRING;
                break;
            case HWTYPE_STEPNET_PANEL_OBSOLETE:
            case HWTYPE_STEPNET_PANEL:
                hardwareName = HWTYPE_STEPNET_PANEL_STRING;
                break;
            case HWTYPE_STEPNET_MICRO_MODULE:
                hardwareName = HWTYPE_STEPNET_MICRO_MODULE_STRING;
                break;
            case HWTYPE_ACCELNET_MICRO_MODULE_OBS:
            case HWTYPE_ACCELNET_MICRO_MODULE:
                hardwareName = HWTYPE_ACCELNET_MICRO_MODULE_STRING;
                break;
            case HWTYPE_ACCELNET_MICRO_PANEL:
                hardwareName = HWTYPE_ACCELNET_MICRO_PANEL_STRING;
                break;
            default:
            	hardwareName = HWTYPE_UNKNOWN_STRING;
            	break;
        	}
        return hardwareName;
    }
    

    /**
     * Holds one code, 0x0202, which getAmpHardwareName still names "Accelnet Panel".
     */
    public static final short[] OBSOLETED_HARDWARE_TYPES =
    {   HWTYPE_ACCELNET_PANEL_OBS  };

    /**
     * Desired state codes group by tens: 0 to 5 are current, 11 to 14 velocity, 21 to 24 position,
     * 30 CAN, 31 to 34 stepper, 40 stepper CAN and 42 micro step. Within a group the units digit
     * mostly marks the source: 1 is commanded or trajectory, 2 analog, 3 PWM or digital and 4 test
     * function.
     */
    public static final short DESIRED_STATE_I_NONE = 0;
    public static final short DESIRED_STATE_I_COMMANDED = 1; 
    public static final short DESIRED_STATE_I_ANALOG = 2;
    public static final short DESIRED_STATE_I_PWM = 3; 
    public static final short DESIRED_STATE_I_TEST_FUNCTION = 4;
    public static final short DESIRED_STATE_I_UV_PWM = 5;

    /**
     * Velocity states mirror current states 1 to 4 plus ten, so 14 is velocity with the function
     * generator as source.
     */
    public static final short DESIRED_STATE_V_COMMANDED = 11;
    public static final short DESIRED_STATE_V_ANALOG = 12;
    public static final short DESIRED_STATE_V_PWM = 13;
    public static final short DESIRED_STATE_V_TEST_FUNCTION = 14;

    /**
     * Position states 21 to 24 follow the same units pattern as current and velocity, with
     * trajectory generation taking the commanded slot at 21.
     */
    public static final short DESIRED_STATE_P_TRAJECTORY_GEN = 21;
    public static final short DESIRED_STATE_P_ANALOG = 22;
    public static final short DESIRED_STATE_P_DIGITAL = 23;
    public static final short DESIRED_STATE_P_TEST_FUNCTION = 24;
    public static final short DESIRED_STATE_CAN = 30;

    /**
     * Stepper states are position states plus ten: 31 = 21 + 10, 33 = 23 + 10, 34 = 24 + 10 and 40
     * = 30 + 10. 32 is unused, matching the analog position state 22, which has no stepper
     * counterpart. isDesiredStateStepperMode tests the whole span 31 to 40.
     */
    public static final short DESIRED_STATE_USTEP_TRAJECTORY_GEN = 31;
    public static final short DESIRED_STATE_USTEP_DIGITAL = 33;
    public static final short DESIRED_STATE_USTEP_TEST_FUNCTION = 34;
    public static final short DESIRED_STATE_USTEP_CAN = 40;

    /**
     * 42 lies outside 31 to 40, so isDesiredStateStepperMode is false for it, and
     * getOpModeFromDesiredState and getCmdSourceFromDesiredState both return an empty string for
     * it.
     */
    public static final short DESIRED_STATE_MICRO_STEP = 42;
    
    // Op-Mode values
    public static final String OP_MODE_CURRENT = "Current";
    /**
     * getOpModeFromDesiredState returns one of these three strings.
     */
    public static final String OP_MODE_VELOCITY = "Velocity";
    public static final String OP_MODE_POSITION = "Position";
     
    // Source Cmd strings
    public static final String ANALOG_COMMAND_STRING = "Analog Command";  
    /**
     * getCmdSourceFromDesiredState returns one of these strings.
     */
    public static final String PWM_COMMAND_STRING = "PWM Command";
    public static final String DIGITAL_INPUT_STRING = "Digital Input";
    public static final String CAN_INPUT_STRING = "CAN";
    public static final String FUNCTION_GENERATOR_STRING = "Function Generator";
    public static final String UV_PWM_COMMAND_STRING = "UV PWM Command";
    /**
     * Built by joining two GuiUtilities fields with a space, so its text depends on those fields
     * rather than on a literal here. getCmdSourceFromDesiredState returns it for the four
     * commanded and trajectory states.
     */
    public static final String CVM_COMAND_STRING = GuiUtilities.CVM_ACRONYM + " " + GuiUtilities.PROGRAM_TITLE; 

    
    
    
    /**
     * Groups each desired state by its control loop: current for 1 to 5, velocity for 11 to 14,
     * and position for the trajectory, analog, digital and CAN states, both servo and stepper. Any
     * value not listed, such as 0 (DESIRED_STATE_I_NONE) or 42, returns an empty string rather
     * than null. For example, 33 falls in the position group and returns "Position".
     */
    public static String getOpModeFromDesiredState(short desiredState) {
        String opMode;
        switch(desiredState) {
        //  Current
        case DESIRED_STATE_I_COMMANDED:
        case DESIRED_STATE_I_ANALOG:
        case DESIRED_STATE_I_PWM:
        case DESIRED_STATE_I_TEST_FUNCTION:
        case DESIRED_STATE_I_UV_PWM:
            opMode = OP_MODE_CURRENT;
            break;
        //  Velocity
        case DESIRED_STATE_V_COMMANDED:
        case DESIRED_STATE_V_ANALOG:
        case DESIRED_STATE_V_PWM:
        case DESIRED_STATE_V_TEST_FUNCTION:
            opMode = OP_MODE_VELOCITY;
            break;
         //  Position
        case DESIRED_STATE_P_ANALOG:
        case DESIRED_STATE_P_DIGITAL:
        case DESIRED_STATE_P_TEST_FUNCTION:
        case DESIRED_STATE_P_TRAJECTORY_GEN:
        // The CAN states 30 and 40 are grouped with position, so a CAN-driven axis reports the
        // position op mode.
        case DESIRED_STATE_CAN:
        case DESIRED_STATE_USTEP_TRAJECTORY_GEN:
        case DESIRED_STATE_USTEP_DIGITAL:
        case DESIRED_STATE_USTEP_CAN:
            opMode = OP_MODE_POSITION;
            break;
        default: 
            opMode = "";
            break;
        }    
        return opMode;
    }
    
  
    /**
     * Maps a desired state to its command source name, cutting across the current, velocity and
     * position groups. For example, 2, 12 and 22 all give "Analog Command". Values not listed,
     * including 0 and 42, return an empty string.
     */
    public static String getCmdSourceFromDesiredState(short desiredState) {
        String cmdSource;
    
        switch(desiredState) {
        // CVM
        case DESIRED_STATE_I_COMMANDED:
        case DESIRED_STATE_V_COMMANDED:
        case DESIRED_STATE_P_TRAJECTORY_GEN:
        case DESIRED_STATE_USTEP_TRAJECTORY_GEN:
            // These four states (1, 11, 21 and 31) are also exactly the ones
            // isDesiredStateIndexerCVM accepts, so both lists must be kept in step.
            cmdSource = CVM_COMAND_STRING;
            break;
        // Anaog Command
        case DESIRED_STATE_I_ANALOG:
        case DESIRED_STATE_V_ANALOG:
        case DESIRED_STATE_P_ANALOG:
            cmdSource = ANALOG_COMMAND_STRING;
            break;
        // PWM Command
        case DESIRED_STATE_I_PWM:
        case DESIRED_STATE_V_PWM:
            cmdSource = PWM_COMMAND_STRING;
            break;
        // Digital Command
        case DESIRED_STATE_P_DIGITAL:
        case DESIRED_STATE_USTEP_DIGITAL:
            cmdSource = DIGITAL_INPUT_STRING;
            break;
        // Function Generator
        case DESIRED_STATE_I_TEST_FUNCTION:
        case DESIRED_STATE_V_TEST_FUNCTION:
        case DESIRED_STATE_P_TEST_FUNCTION:
        case DESIRED_STATE_USTEP_TEST_FUNCTION:
            cmdSource = FUNCTION_GENERATOR_STRING;
            break;
         // CAN
        case DESIRED_STATE_CAN:
        case DESIRED_STATE_USTEP_CAN:
            cmdSource = CAN_INPUT_STRING;
            break;
        // UV PWM Command
        case DESIRED_STATE_I_UV_PWM:
            // UV PWM (5) has its own source string, even though isDesiredStatePWM counts it among
            // the PWM states.
            cmdSource = UV_PWM_COMMAND_STRING;
            break;
        default:
            cmdSource = "";
        break;
        }
        return cmdSource; 
    }
    
    /**
     * True only for 30 and 40; every other code leaves the false set at the start.
     */
    public static boolean isDesiredStateCAN(short desiredState) {
        boolean result = false;
        switch (desiredState) {
            case DESIRED_STATE_CAN:
            case DESIRED_STATE_USTEP_CAN:
                result = true;
                break;
            default:
        }
        return result;
    }
    
    /*
     * Returns true is the axis is in position Traj Mode including Stepper
     * @param desiredState
     * @return 
     */
    public static boolean isDesiredStateTrajectoryGen(short desiredState) {
        // True only for 21 and 31, the servo and stepper trajectory states.
        boolean result = false;
        switch (desiredState) {
            case DESIRED_STATE_P_TRAJECTORY_GEN:
            case DESIRED_STATE_USTEP_TRAJECTORY_GEN:
                result = true;
                break;
            default:
        }
        return result;
    }
    
    /*
     * Returns true is the axis is in a CVM state including Stepper CVM state
     * @param desiredState
     * @return 
     */
    public static boolean isDesiredStateIndexerCVM(short desiredState) {
        // True for 1, 11, 21 and 31, the same set that getCmdSourceFromDesiredState labels with
        // CVM_COMAND_STRING.
        boolean result = false;
        switch (desiredState) {
            case DESIRED_STATE_I_COMMANDED:
            case DESIRED_STATE_V_COMMANDED:
            case DESIRED_STATE_P_TRAJECTORY_GEN:
            case DESIRED_STATE_USTEP_TRAJECTORY_GEN:
                result = true;
                break;
            default:
        }
        return result;
    }

    /*
     * Returns true is the axis is in position Digital Cmd Input Mode including Stepper
     * @param desiredState
     * @return 
     */
    public static boolean isDesiredStateDigitalPositionInput(short desiredState) {
        // True only for 23 and 33, the servo and stepper digital position inputs.
        boolean result = false;
        switch (desiredState) {
            case DESIRED_STATE_P_DIGITAL:
            case DESIRED_STATE_USTEP_DIGITAL:
                result = true;
                break;
            default:
        }
        return result;
    }
    
    /*
     * Returns true is the axis is in PWM command mode
     */
    public static boolean isDesiredStatePWM(short desiredState) {
        // True for 3, 13 and 5, so the UV PWM current state counts as PWM here.
        boolean result = false;
        switch (desiredState) {
            case DESIRED_STATE_I_PWM:
            case DESIRED_STATE_V_PWM:
            case DESIRED_STATE_I_UV_PWM:
                result = true;
                break;
            default:
        }
        return result;
    }
    
    /**
     * Returns true is the axis is in analog command mode
     */
    public static boolean isDesiredStateAnalogCmd(short desiredState) {
        // True for the three analog states 2, 12 and 22; there is no stepper analog state to
        // include.
        boolean result = false;
        switch (desiredState) {
            case DESIRED_STATE_I_ANALOG:
            case DESIRED_STATE_V_ANALOG:
            case DESIRED_STATE_P_ANALOG:
                result = true;
                break;
            default:
        }
        return result;    
    }
    
    /**
     * Returns true is the axis is in any position command mode 
     * including CVM trajectory generator, analog or digital position, and CAN
     */
    public static boolean isDesiredStatePositionOrCAN(short desiredState) {
        // Accepts nine codes: 21 to 24, 30, 31, 33, 34 and 40. This includes both position
        // test-function states, while micro step 42 returns false.
        boolean result = false;
        switch (desiredState) 
        {
            case DESIRED_STATE_P_TRAJECTORY_GEN:
            case DESIRED_STATE_P_ANALOG:
            case DESIRED_STATE_P_DIGITAL:
            case DESIRED_STATE_CAN:
            case DESIRED_STATE_USTEP_TRAJECTORY_GEN:
            case DESIRED_STATE_USTEP_DIGITAL:
            case DESIRED_STATE_USTEP_CAN:
            case DESIRED_STATE_P_TEST_FUNCTION:
            case DESIRED_STATE_USTEP_TEST_FUNCTION:
                result = true;
                break;
            default:
        }
        return result;
    }
    
    
    /**
     * Returns true is the axis is in function generator mode
     */
    public static boolean isDesiredStateFunctionGenerator(short desiredState) {
        // True for the four test-function states 4, 14, 24 and 34, which all share units digit 4.
        boolean result = false;
        switch (desiredState) {
            case DESIRED_STATE_I_TEST_FUNCTION:
            case DESIRED_STATE_V_TEST_FUNCTION:
            case DESIRED_STATE_P_TEST_FUNCTION:
            case DESIRED_STATE_USTEP_TEST_FUNCTION:
                result = true;
                break;
            default:
        }
        return result;
    }
    
    
    /**
     * Returns true if the axis is in any stepper mode other than microstep
     */
    public static boolean isDesiredStateStepperMode(short desiredState) {
        // Uses a range check rather than a list, so any code from 31 to 40 inclusive returns true,
        // including the unlisted 32 and 35 to 39. For example, 33 returns true and 42 returns
        // false.
        boolean result;
        if ((desiredState >= DESIRED_STATE_USTEP_TRAJECTORY_GEN) && (desiredState <= DESIRED_STATE_USTEP_CAN)) {
            result = true;
        }
        else {
            result = false;
        }
        return result;
    }

    /**
     * Returns true if the axis is in any current mode
     */
    public static boolean isDesiredStateCurrent(short desiredState) {
        // True for 1 to 5; 0 (DESIRED_STATE_I_NONE) is not counted as a current mode.
        boolean result = false;
        switch (desiredState) {
            case DESIRED_STATE_I_COMMANDED:
            case DESIRED_STATE_I_ANALOG:
            case DESIRED_STATE_I_PWM:
            case DESIRED_STATE_I_TEST_FUNCTION:
            case DESIRED_STATE_I_UV_PWM:
                result = true;
                break;
            default:
        }
        return result;
    }

    /**
     * Returns true if the axis is in any velocity mode
     */
    public static boolean isDesiredStateVelocity(short desiredState) {
        // True for 11 to 14.
        boolean result = false;
        switch (desiredState) {
            case DESIRED_STATE_V_COMMANDED:
            case DESIRED_STATE_V_ANALOG:
            case DESIRED_STATE_V_PWM:
            case DESIRED_STATE_V_TEST_FUNCTION:
                result = true;
                break;
            default:
        }
        return result;
    }

	/**
	 * Motor Units values.
	 */
    public static final String[] MotorUnitsStrings = {"Metric", "English"};
    /**
     * Each code is an index into MotorUnitsStrings; for example,
     * MotorUnitsStrings[MOTOR_UNITS_ENGLISH] is "English".
     */
    public static final short MOTOR_UNITS_METRIC = 0;
    public static final short MOTOR_UNITS_ENGLISH = 1;

    /**
     * Encoder Units values.
     */
    public static final short ENCODER_UNITS_UM = 0;
    /**
     * The encoder unit codes are 0, 1 and 2, with no display array here.
     */
    public static final short ENCODER_UNITS_NM = 1;
    public static final short ENCODER_UNITS_MM = 2;


	/**
	 * Motor Brake values.
	 */
	public static final String[] MotorBrakeStrings = {"Yes", "No"};
	/**
	 * MotorBrakeStrings[0] is "Yes", matching MOTOR_BRAKE_YES = 0. "Yes" is therefore 0 and "No"
	 * is 1, so the code must not be read as a boolean.
	 */
	public static final short MOTOR_BRAKE_YES = 0;
	public static final short MOTOR_BRAKE_NO = 1;
    
    /**
     * Motor Wiring values.
     */
    public static final short MOTOR_WIRING_NORMAL=0;
    /**
     * Motor wiring and the encoder wiring below both use 0 for normal and 1 for reverse.
     */
    public static final short MOTOR_WIRING_REVERSE=1;
    
    /**
     * Encoder Wiring values.
     */
    public static final short ENCODER_WIRING_NORMAL=0;
    public static final short ENCODER_WIRING_REVERSE=1;

    /**
     * Motor Hall values.
     */
    public static final String[] MotorHallTypeStrings = {"None", "Digital", "Analog"};
    /**
     * Each code indexes MotorHallTypeStrings, and the strings below repeat the same text as that
     * array.
     */
    public static final short MOTOR_HALL_NONE = 0;
    public static final short MOTOR_HALL_DIGITAL = 1;
    public static final short MOTOR_HALL_ANALOG = 2;
    
    public static final String MOTOR_HALL_NONE_STRING    = "None";
    public static final String MOTOR_HALL_DIGITAL_STRING = "Digital";
    public static final String MOTOR_HALL_ANALOG_STRING  = "Analog";

    /**
     * Motor Family values.
    */
    public static final short MOTOR_FAMILY_UNKNOWN=-1;
    /**
     * Plain family codes 0 to 2 with -1 for unknown. getMotorFamilyString takes these, not the
     * combined codes below.
     */
    public static final short MOTOR_FAMILY_BRUSHLESS=0;
    public static final short MOTOR_FAMILY_BRUSH=1;
    public static final short MOTOR_FAMILY_STEPPER=2;
    
    public static final short MOTOR_TYPE_UNKNOWN=-1;
// values for combined motor family and motor type parameter
    public static final short COMBINED_FAMILY_BRUSH=0x10; 
    /**
     * A combined value puts the family in the high nibble and rotary or linear in bit 0. For
     * example, a linear brushless motor is 0x30 | 0x01 = 0x31; masking with COMBINED_FAMLIY_MASK
     * gives 0x30, and masking with MOTOR_TYPE_MASK gives 1 (linear).
     */
    public static final short COMBINED_FAMILY_STEPPER=0x20;
    public static final short COMBINED_FAMILY_BRUSHLESS=0x30;
    public static final short COMBINED_FAMLIY_MASK=0xf0;
    public static final short MOTOR_TYPE_ROTARY=0x00;
    public static final short MOTOR_TYPE_LINEAR=0x01;
    public static final short MOTOR_TYPE_MASK=0x01;
    /**
     * 0xf1 is the family mask 0xf0 plus the type mask 0x01, so other bits are cleared; for
     * example, 0x35 & 0xf1 = 0x31.
     */
    public static final short COMBINED_TYPE_FAMILY_MASK=0xf1;

    public static final short FORCED_PHASE_INIT_OFF= 0;
    public static final short FORCED_PHASE_INIT_ON= 1;

    /**
     * Expects the plain family 0 to 2. A combined family such as 0x30 matches no case and reads
     * "Unknown Motor", as does MOTOR_FAMILY_UNKNOWN. The brushless family reads "Three Phase
     * Motor" and the brush family reads "DC Motor".
     */
    public static String getMotorFamilyString(short family){
    	String motorFamilyStr;
    	switch (family) {
    	case MOTOR_FAMILY_BRUSHLESS:
    		motorFamilyStr="Three Phase Motor";
    		break;
    	case MOTOR_FAMILY_BRUSH:
    		motorFamilyStr="DC Motor";
    		break;
    	case MOTOR_FAMILY_STEPPER:
    		motorFamilyStr="Stepper Motor";
    		break;
    	default:
    		motorFamilyStr="Unknown Motor";
    		break;
    	}
    	return motorFamilyStr;
    }

	/**
	 * Motor Encoder values.
	 * Note: These should not be used for position encoder types.
	 */
    public static final String[] MotorEncoderStrings = {"Primary Incremental", "None", "Analog", "Secondary Incremental", 
		"Low Frequency Analog", "Resolver", "None Hall Velocity", "Analog"};	
    /**
     * Each code is an index into MotorEncoderStrings, so index 7 reads "Analog", the same text as
     * index 2. The array and these codes must stay in the same order.
     */
    public static final short MOTOR_ENCODER_PRIMARY_INCREMENTAL = 0;
    public static final short MOTOR_ENCODER_NONE = 1;
    public static final short MOTOR_ENCODER_ANALOG = 2;
    public static final short MOTOR_ENCODER_SECONDARY_INCREMENTAL = 3;
    public static final short MOTOR_ENCODER_LOW_FREQUENCY_ANALOG = 4;
    public static final short MOTOR_ENCODER_RESOLVER = 5;
    public static final short MOTOR_ENCODER_NONE_HALL_VELOCITY = 6;
    public static final short MOTOR_ENCODER_ANALOG_HIFREQ_ENCOUT = 7;
    
    /**
     * Two of these strings have no slot in MotorEncoderStrings: "Incremental" and the GUI form
     * "None" for code 6, whose array entry reads "None Hall Velocity".
     */
    public static final String MOTOR_ENCODER_PRIMARY_INCREMENTAL_STRING = "Primary Incremental";
    public static final String MOTOR_ENCODER_NONE_STRING = "None";
    public static final String MOTOR_ENCODER_ANALOG_STRING = "Analog";
    public static final String MOTOR_ENCODER_SECONDARY_INCREMENTAL_STRING = "Secondary Incremental";
    public static final String MOTOR_ENCODER_LOW_FREQ_ANALOG_STRING = "Low Frequency Analog";
    public static final String MOTOR_ENCODER_LEGACY_INCREMENTAL_STRING = "Incremental";
    public static final String MOTOR_ENCODER_RESOLVER_STRING = "Resolver";
    public static final String MOTOR_ENCODER_NONE_HALL_VELOCITY_GUI_STRING = "None";
    public static final String MOTOR_ENCODER_NONE_HALL_VELOCITY_STRING = "None Hall Velocity";

     /**
     * Velocity Position Encoder Source values.
     */
    public static final short POSITION_ENCODER_NONE = 0;
    /**
     * The position encoder codes differ from the motor encoder codes: none is 0 here but 1 for the
     * motor, and primary incremental is 1 here but 0 for the motor. A value must be read with the
     * table that matches the parameter it came from.
     */
    public static final short POSITION_ENCODER_PRIMARY_INCREMENTAL = 1;
    public static final short POSITION_ENCODER_ANALOG = 2;
    public static final short POSITION_ENCODER_SECONDARY_INCREMENTAL = 3;
    public static final short POSITION_ENCODER_LOW_FREQUENCY_ANALOG = 4;
    /**
     * Masking with 3 keeps values 0 to 3, the four entries of PositionEncoderStrings.
     */
    public static final short POSITION_ENCODER_MASK = 3; // Bottom two bits valid for position encoders.
    public static final String POSITION_ENCODER_NONE_STRING = "None";
    public static final String POSITION_ENCODER_PRIMARY_INCREMENTAL_STRING = "Primary Incremental";
    public static final String POSITION_ENCODER_ANALOG_STRING = "Analog";
    public static final String POSITION_ENCODER_SECONDARY_INCREMENTAL_STRING = "Secondary Incremental";
    
    public static final short ANALOG_ENCODER_EXT_RANGE_MINIMUM = 0;
    public static final short ANALOG_ENCODER_EXT_RANGE_MAXIMUM = 10;
    
    /**
     * Indexed by the position encoder codes 0 to 3; there is no entry at index 4.
     */
    public static final String[] PositionEncoderStrings = {"None", "Primary Incremental", "Analog", "Secondary Incremental"};
   
    /**
     * The rotary or linear choice sits in bit 4: rotary is 0x00 and linear is 0x10.
     * POSITON_ENCODER_TYPE_MASK below selects that bit.
     */
    public static final short POSITION_ENCODER_TYPE_ROTARY = 0x00;
    public static final short POSITION_ENCODER_TYPE_LINEAR = 0x10;
    private static final String POSITION_ENCODER_TYPE_ROTARY_STRING = "Rotary";
    private static final String POSITION_ENCODER_TYPE_LINEAR_STRING = "Linear";
    
    public static final short POSITON_ENCODER_TYPE_MASK = 0x10;
    
    /**
     * Only an exact 0x10 reads "Linear"; zero and every other value read "Rotary". For example,
     * passing 0x13 unmasked gives "Rotary", while 0x13 & POSITON_ENCODER_TYPE_MASK = 0x10 gives
     * "Linear".
     */
    public static String getPositionEncoderTypeString(short type) {
        switch(type) {
            case POSITION_ENCODER_TYPE_LINEAR:
                return POSITION_ENCODER_TYPE_LINEAR_STRING;
            case POSITION_ENCODER_TYPE_ROTARY:
                return POSITION_ENCODER_TYPE_ROTARY_STRING;
            default:
                return POSITION_ENCODER_TYPE_ROTARY_STRING;
        }
    }

    /**
     * Returns true for analog encoder types that are not interpolated
     */
    public static boolean isEncoderNonInterpolatedAnalogType(short type) {
        // True only for motor encoder codes 4 and 5. Position encoder code 4 has the same value,
        // so a position code of 4 would also return true.
        boolean result = false;
        switch (type) {
            case MOTOR_ENCODER_LOW_FREQUENCY_ANALOG:
            case MOTOR_ENCODER_RESOLVER:
                result = true;
                break;
            default:
        }
        return result;
    }

    /**
     * Returns true for analog encoder types
     */
    public static boolean isEncoderAnalogType(short type) {
        // True only for codes 2 and 7, both of which MotorEncoderStrings shows as "Analog".
        boolean result = false;
        switch (type) {
            case MOTOR_ENCODER_ANALOG:
            case MOTOR_ENCODER_ANALOG_HIFREQ_ENCOUT:
                result = true;
                break;
            default:
        }
        return result;
    }
    
    /**
     * Hall wiring values.
     */
    public static final short HALL_WIRING_UVW = 0;
    /**
     * The six codes 0 to 5 cover every ordering of the three hall lines U, V and W.
     */
    public static final short HALL_WIRING_UWV = 1;
    public static final short HALL_WIRING_VUW = 2;
    public static final short HALL_WIRING_VWU = 3;
    public static final short HALL_WIRING_WVU = 4;
    public static final short HALL_WIRING_WUV = 5;
        
    /**
     * Amp Host State values.
     */
    public static final short HOST_STATE_BASIC_SETUP = 0;
    /**
     * The host state codes run 0 to 2 in setup order as named: basic setup, then motor and
     * encoder, then final.
     */
    public static final short HOST_STATE_MOTOR_ENC = 1;
    public static final short HOST_STATE_FINAL = 2;
    
    
    /**
     * Host Phasing Sine Commutation values. 
     */
    
    public static final int PHASING_MICOSTEP_MAX_LIMIT = 360;
    /**
     * These are int limits; the maximum is 360 and the minimum 10.
     */
    public static final int PHASING_MICOSTEP_MIN_LIMIT = 10;
    

    /**
     * Virtual CVM constants
     */
    public static final int VIRTUAL_MAX_CVM_MEMORY = 6080;

    /**
       * Output State Values
       */

    public static final short OUTPUT_1_STATE_MASK = 0x0001;
      
    /**
     * Output n uses bit n - 1, so output 3 is 1 << 2 = 0x0004.
     */
    public static final short OUTPUT_2_STATE_MASK = 0x0002;
      
    public static final short OUTPUT_3_STATE_MASK = 0x0004;
      
    public static final short OUTPUT_4_STATE_MASK = 0x0008;

    /**
     * Default bean folder.
     */
    public static final String DEFAULT_BEAN_FOLDER = "CvmLib";
    public static final String REQUIRED_CVM_LIBRARY = "CopleyCvmLib.jar";
    //  Amplifier Event Status bit values
    /**
       * No event is selected
       */
    public static final int NO_EVENTS_SELECTED = 0;
    /**
     * Bit 0: Short Circuit
     */
    public static final int SHORT_CIRCUIT = 1;

    /**
     * Bit 1:
     */
    public static final int AMPLIFIER_OVER_TEMPERATURE = 2;

    /**
     * Bit 2:
     */
    public static final int OVER_VOLTAGE = 4;

    /**
     * Bit 3:
     */
    public static final int UNDER_VOLTAGE = 8;

    /**
     * bit 4:
     */
    public static final int MOTOR_TEMPERATURE = 16;

    /**
     * bit 5:
     */
    public static final int FEEDBACK_ERROR = 32;

    /**
     * bit 6:
     */
    public static final int MOTOR_PHASING_ERROR = 64;

    /**
     * bit 7:
     */
    public static final int CURRENT_OUTPUT_LIMITED = 128;

    /**
     * bit 8:
     */
    public static final int VOLTAGE_OUTPUT_LIMITED = 256;

    /**
     * bit 9:
     */
    public static final int POSITIVE_LIMIT_SWITCH = 512;

    /**
     * bit 10:
     */
    public static final int NEGATIVE_LIMIT_SWITCH = 1024;

    /**
     * bit 11:
     */
    public static final int ENABLE_INPUT_NOT_ACTIVE = 2048;

    /**
     * bit 12:
     */
    public static final int AMP_SOFTWARE_DIASABLE = 4096;

    /**
     * bit 13:
     */
    public static final int STOPING_MOTOR = 8192;

    /**
     * bit 14:
     */
    public static final int MOTOR_BRAKE_ACTIVE = 16384;

    /**
     * bit 15:
     */
    public static final int PWM_OUTPUTS_DIASABLE = 32768;

    /**
     * bit 16:
     */
    public static final int POS_SOFTWARE_LIMIT = 65536;

    /**
     * bit 17:
     */
    public static final int NEG_SOFTWARE_LIMIT = 131072;

    /**
     * bit 18:
     */
    public static final int FOLLOWING_ERROR = 262144;

    /**
     * bit 19:
     */
    public static final int FOLLOWING_WARNING = 524288;

    /**
     * bit 20:
     */
    public static final int AMP_RESET = 1048576;

    /**
     * bit 21:
     */
    public static final int POSITION_WRAP = 2097152;

    /**
     * bit 22:
     */
    public static final int AMPLIFIER_FAULT = 4194304;

    /**
     * bit 23:
     */
    public static final int VELOCITY_LIMIT = 8388608;

    /**
     * bit 24:
     */
    public static final int ACCELERATION_LIMIT = 16777216;

     /**
     * bit 25:
     */
    public static final int TRACKING_WINDOW_ERROR = 33554432;
      

    /**
     * bit 26:
     */
    public static final int HOME_SWITCH_ACTIVE = 67108864;

    /**
       * bit 27:
       */
    public static final int NOT_SETTLED = 134217728;

    /**
       * bit 28:
       */
    public static final int VEL_TRACKING_WINDOW_ERROR = 268435456;

    /**
       * bit 29:
       */
    public static final int PHASE_NOT_INITIALIZED = 536870912;

    /**
       * Event status Strings
       */
    public static final String GUI_STR_SHORT_CIRCUIT           = "Short Circuit";
    /**
     * One display string per event status bit. The bit 27 constant NOT_SETTLED is shown with
     * GUI_STR_IN_MOTION, and STOPING_MOTOR reads "Attempting to Stop Motor".
     */
    public static final String GUI_STR_AMPLIFIER_OVER_TEMPERATURE = "Amp Over Temperature";
    public static final String GUI_STR_OVER_VOLTAGE            = "Over Voltage";
    public static final String GUI_STR_UNDER_VOLTAGE           = "Under Voltage";
    public static final String GUI_STR_MOTOR_TEMPERATURE       = "Motor Over Temperature";
    public static final String GUI_STR_FEEDBACK_ERROR          = "Feedback Error";
    public static final String GUI_STR_MOTOR_PHASING_ERROR     = "Motor Phasing Error";
    public static final String GUI_STR_CURRENT_OUTPUT_LIMITED  = "Current Limited";
    public static final String GUI_STR_VOLTAGE_OUTPUT_LIMITED  = "Voltage Limited";
    public static final String GUI_STR_POSITIVE_LIMIT_SWITCH   = "Positive Limit Switch";
    public static final String GUI_STR_NEGATIVE_LIMIT_SWITCH   = "Negative Limit Switch";
    public static final String GUI_STR_ENABLE_INPUT_NOT_ACTIVE = "Amp Disabled by Hardware";
    public static final String GUI_STR_AMP_SOFTWARE_DIASABLE   = "Amp Disabled by Software";
    public static final String GUI_STR_STOPING_MOTOR           = "Attempting to Stop Motor";
    public static final String GUI_STR_MOTOR_BRAKE_ACTIVE      = "Motor Brake Active";
    public static final String GUI_STR_PWM_OUTPUTS_DIASABLE    = "PWM Outputs Disabled";
    public static final String GUI_STR_POS_SOFTWARE_LIMIT      = "Positive Software Limit";
    public static final String GUI_STR_NEG_SOFTWARE_LIMIT      = "Negative Software Limit";
    public static final String GUI_STR_FOLLOWING_ERROR         = "Following Error";
    public static final String GUI_STR_FOLLOWING_WARNING       = "Following Warning";
    public static final String GUI_STR_AMP_RESET               = "Amp Reset";
    public static final String GUI_STR_POSITION_WRAP           = "Position has Wrapped";
    public static final String GUI_STR_AMPLIFIER_FAULT         = "Amplifier Fault";
    public static final String GUI_STR_VELOCITY_LIMIT          = "Velocity Limited";
    public static final String GUI_STR_ACCELERATION_LIMIT      = "Acceleration Limited";
    public static final String GUI_STR_POS_TRACKING_WINDOW     = "Pos Outside of Tracking Window";
    public static final String GUI_STR_HOME_SWITCH_ACTIVE      = "Home Switch Active";
    public static final String GUI_STR_IN_MOTION               = "In Motion";
    public static final String GUI_STR_VEL_TRACKING_WINDOW     = "Vel Outside of Tracking Window";
    public static final String GUI_STR_PHASE_NOT_INITIALIZED   = "Phase not Initialized";
    
    /**
     *  Ampolificer fault mask values
     */
    public static final String GUI_STR_AMP_OVER_CURRENT        = "Over Current";
    /**
     * These fault mask strings have no matching event status bit in this class.
     */
    public static final String GUI_STR_HARDWARE_ERROR          = "Hardware Error";
    public static final String GUI_STR_NODE_GUARD_ERROR        = "Node Guard Error";    
   
    /**
     * Array containing the event status string
     */
    public static final String[] SCOPE_EVENT_STATUS_STRINGS = 
	{
		GUI_STR_SHORT_CIRCUIT, GUI_STR_AMPLIFIER_OVER_TEMPERATURE, 
		GUI_STR_OVER_VOLTAGE, GUI_STR_UNDER_VOLTAGE, GUI_STR_MOTOR_TEMPERATURE, 
		GUI_STR_FEEDBACK_ERROR, GUI_STR_MOTOR_PHASING_ERROR, 
		GUI_STR_CURRENT_OUTPUT_LIMITED, GUI_STR_VOLTAGE_OUTPUT_LIMITED, 
		GUI_STR_POSITIVE_LIMIT_SWITCH, GUI_STR_NEGATIVE_LIMIT_SWITCH, 
		GUI_STR_ENABLE_INPUT_NOT_ACTIVE, GUI_STR_AMP_SOFTWARE_DIASABLE, 
		GUI_STR_STOPING_MOTOR, GUI_STR_MOTOR_BRAKE_ACTIVE, 
		GUI_STR_PWM_OUTPUTS_DIASABLE, GUI_STR_POS_SOFTWARE_LIMIT, 
		GUI_STR_NEG_SOFTWARE_LIMIT, "Following Error Fault",
		GUI_STR_FOLLOWING_WARNING, GUI_STR_AMP_RESET, 
		GUI_STR_POSITION_WRAP, GUI_STR_AMPLIFIER_FAULT, 
		GUI_STR_VELOCITY_LIMIT, GUI_STR_ACCELERATION_LIMIT, 
		GUI_STR_POS_TRACKING_WINDOW, GUI_STR_HOME_SWITCH_ACTIVE, 
		GUI_STR_IN_MOTION, GUI_STR_VEL_TRACKING_WINDOW, 
		GUI_STR_PHASE_NOT_INITIALIZED, 
	};
        
     /**
	   * Bit numbers for different event status
	   */
     public static final short BIT_NUM_SHORT_CIRCUIT            = 0;
     /**
      * Each bit number is the shift that gives the matching event mask, and also the index of its
      * string in SCOPE_EVENT_STATUS_STRINGS. For example, 1 << 18 = 262144 = FOLLOWING_ERROR, and
      * index 18 of that array holds the literal "Following Error Fault" rather than
      * GUI_STR_FOLLOWING_ERROR.
      */
     public static final short BIT_NUM_AMPLIFIER_OVER_TEMPERATURE = 1;
     public static final short BIT_NUM_OVER_VOLTAGE             = 2;
     public static final short BIT_NUM_UNDER_VOLTAGE            = 3;
     public static final short BIT_NUM_MOTOR_TEMPERATURE        = 4;
     public static final short BIT_NUM_FEEDBACK_ERROR           = 5;
     public static final short BIT_NUM_MOTOR_PHASING_ERROR      = 6;
     public static final short BIT_NUM_CURRENT_OUTPUT_LIMITED   = 7;
     public static final short BIT_NUM_VOLTAGE_OUTPUT_LIMITED   = 8;
     public static final short BIT_NUM_POSITIVE_LIMIT_SWITCH    = 9;
     public static final short BIT_NUM_NEGATIVE_LIMIT_SWITCH    = 10;
     public static final short BIT_NUM_ENABLE_INPUT_NOT_ACTIVE  = 11;
     public static final short BIT_NUM_AMP_SOFTWARE_DIASABLE    = 12;
     public static final short BIT_NUM_STOPING_MOTOR            = 13;
     public static final short BIT_NUM_MOTOR_BRAKE_ACTIVE       = 14;
     public static final short BIT_NUM_PWM_OUTPUTS_DIASABLE     = 15;
     public static final short BIT_NUM_POS_SOFTWARE_LIMIT       = 16;
     public static final short BIT_NUM_NEG_SOFTWARE_LIMIT       = 17;
     public static final short BIT_NUM_FOLLOWING_ERROR          = 18;
     public static final short BIT_NUM_FOLLOWING_WARNING        = 19;
     public static final short BIT_NUM_AMP_RESET                = 20;
     public static final short BIT_NUM_POSITION_WRAP            = 21;
     public static final short BIT_NUM_AMPLIFIER_FAULT          = 22;
     public static final short BIT_NUM_VELOCITY_LIMIT           = 23;
     public static final short BIT_NUM_ACCELERATION_LIMIT       = 24;
     public static final short BIT_NUM_TRACKING_WINDOW_ERROR    = 25;
     public static final short BIT_NUM_HOME_SWITCH_ACTIVE       = 26;
     public static final short BIT_NUM_NOT_SETTLED              = 27;
     public static final short BIT_NUM_VEL_TRACKING_WINDOW_ERROR = 28;
     public static final short BIT_NUM_PHASE_NOT_INITIALIZED    = 29;

     public static final int DEFAULT_AVAILABLE_EVENTS = 0x50FF9F;
 
    /**
	 * This is a list of event that will stop scope.
	 */
     public static final int FAULT = SHORT_CIRCUIT + AMPLIFIER_OVER_TEMPERATURE + OVER_VOLTAGE + UNDER_VOLTAGE + MOTOR_TEMPERATURE +
     FEEDBACK_ERROR + MOTOR_PHASING_ERROR + FOLLOWING_ERROR;

    /**
     * 65536 + 131072 = 196608 (0x30000), bits 16 and 17. Sums like this and FAULT equal a bitwise
     * OR only because each bit is added once; adding a flag twice would carry into the next bit,
     * as 512 + 512 = 1024 = NEGATIVE_LIMIT_SWITCH.
     */
    public static final int SOFT_LIMITS = POS_SOFTWARE_LIMIT + NEG_SOFTWARE_LIMIT;
    /**
     * FAULT adds up to 0x4007F (bits 0 to 6 and 18), and adding AMPLIFIER_FAULT (0x400000) gives
     * 0x44007F.
     */
    public static final int IO_FAULT_MASK =  FAULT + AMPLIFIER_FAULT;    

    /**
     * This is the list of events that will only set scope Warning flags
     */
    public static final int WARNING = CURRENT_OUTPUT_LIMITED + VOLTAGE_OUTPUT_LIMITED + POSITIVE_LIMIT_SWITCH +
            NEGATIVE_LIMIT_SWITCH + POS_SOFTWARE_LIMIT + NEG_SOFTWARE_LIMIT + FOLLOWING_WARNING + VELOCITY_LIMIT +
            ACCELERATION_LIMIT + TRACKING_WINDOW_ERROR + VEL_TRACKING_WINDOW_ERROR + PHASE_NOT_INITIALIZED; 
    
    /**
     * This is the list of limit warnings that can occur during position scope
     */
    public static final int SCOPE_WARNING_MASK = POS_SOFTWARE_LIMIT +
	    							NEG_SOFTWARE_LIMIT + POSITIVE_LIMIT_SWITCH + NEGATIVE_LIMIT_SWITCH +
	    							CURRENT_OUTPUT_LIMITED + VOLTAGE_OUTPUT_LIMITED;

    /**
	 *  The following is a list of faults will stop Auto Phasing.
	 */	
    public static final int STOPS_AUTO_PHASE =
	    SHORT_CIRCUIT + AMPLIFIER_OVER_TEMPERATURE + OVER_VOLTAGE + UNDER_VOLTAGE + MOTOR_TEMPERATURE +
	    FEEDBACK_ERROR + POSITIVE_LIMIT_SWITCH + NEGATIVE_LIMIT_SWITCH + ENABLE_INPUT_NOT_ACTIVE +
	    POS_SOFTWARE_LIMIT + NEG_SOFTWARE_LIMIT + FOLLOWING_ERROR;
    /**
     * The subtraction clears three bits only because each is set exactly once in STOPS_AUTO_PHASE;
     * subtracting a bit that is absent would borrow from higher bits. STOPS_AUTO_PHASE is 0x70E3F,
     * and removing 0xE00 leaves 0x7003F.
     */
    public static final int STOPS_AUTO_PHASE_N0_SWITCHES =
	    STOPS_AUTO_PHASE - POSITIVE_LIMIT_SWITCH - NEGATIVE_LIMIT_SWITCH - ENABLE_INPUT_NOT_ACTIVE;
    /**
	 *  The following is a list of faults that will stop axis during Homing. 
	 */
    public static final int STOPS_HOMING = FAULT + ENABLE_INPUT_NOT_ACTIVE;


    /**
     * STOPS_AUTO_PHASE 0x70E3F plus MOTOR_PHASING_ERROR 0x40 gives 0x70E7F; phasing error is not
     * already in the auto-phase set, so the sum does not carry.
     */
    public static final int STOPS_AUTO_TUNE = STOPS_AUTO_PHASE + MOTOR_PHASING_ERROR;

    /**
     * Has the same value as FAULT, 0x4007F.
     */
    public static final int STOPS_SCOPE_FGEN =  FAULT;


    /**
     * 512 + 1024 = 1536 (0x600), bits 9 and 10.
     */
    public static final int LIMIT_SWITCH_ACTIVE = POSITIVE_LIMIT_SWITCH +
        						          NEGATIVE_LIMIT_SWITCH;

    // The hex value to clear all of the bits      
    public static final int CLEAR_LATCHED_EVENT_STATUS = (int) 4294967295L;

    /**
     * Faults that will normally be latched.
     */
    public static final int FAULT_LATCH_DATA_FLASH_CRC         = 0x000001;    
    /**
     * Fault latch bits use their own layout, separate from the event status bits. Short circuit is
     * 0x4 here but 1 in event status, so a mask from one layout must not be applied to the other.
     */
    public static final int FAULT_LATCH_AD_OFFSET_RANGE        = 0x000002;
    public static final int FAULT_LATCH_SHORT_CIRCUIT          = 0x000004;
    public static final int FAULT_LATCH_AMPLIFIER_OVER_TEMPERATURE = 0x000008;
    public static final int FAULT_LATCH_MOTOR_TEMPERATURE      = 0x000010;
    public static final int FAULT_LATCH_OVER_VOLTAGE           = 0x000020;
    public static final int FAULT_LATCH_UNDER_VOLTAGE          = 0x000040;
    public static final int FAULT_LATCH_FEEDBACK_ERROR         = 0x000080;
    public static final int FAULT_LATCH_MOTOR_PHASING_ERROR    = 0x000100;
    public static final int FAULT_LATCH_FOLLOWING_ERROR        = 0x000200;
    /**
     * Among the combined latch masks below, only FAULT_LATCH_STOPS_HOMING includes this
     * over-current bit.
     */
    public static final int FAULT_LATCH_OVER_CURRENT           = 0x000400;
    
    
    /**
     * Default condition for latching faults
     */
    public static final int FAULT_LATCH_DEFAULTS = FAULT_LATCH_SHORT_CIRCUIT + FAULT_LATCH_AMPLIFIER_OVER_TEMPERATURE +
        FAULT_LATCH_MOTOR_TEMPERATURE + FAULT_LATCH_FEEDBACK_ERROR + FAULT_LATCH_FOLLOWING_ERROR;
    
    /**
     * Adds ten distinct bits to give 0x3FF, which is every latch bit except over current (0x400).
     */
    public static final int FAULT_LATCH_STOPS_AUTO_TUNE = FAULT_LATCH_AD_OFFSET_RANGE + FAULT_LATCH_SHORT_CIRCUIT +
    		FAULT_LATCH_AMPLIFIER_OVER_TEMPERATURE + FAULT_LATCH_MOTOR_TEMPERATURE + FAULT_LATCH_OVER_VOLTAGE +
    		FAULT_LATCH_UNDER_VOLTAGE + FAULT_LATCH_FEEDBACK_ERROR + FAULT_LATCH_MOTOR_PHASING_ERROR +
    		FAULT_LATCH_DATA_FLASH_CRC + FAULT_LATCH_FOLLOWING_ERROR;
    
    /**
     * Comes to 0x2FF, which leaves out both motor phasing error (0x100) and over current compared
     * with the auto-tune set.
     */
    public static final int FAULT_LATCH_STOPS_AUTO_PHASE = FAULT_LATCH_AD_OFFSET_RANGE + FAULT_LATCH_AMPLIFIER_OVER_TEMPERATURE + 
    FAULT_LATCH_MOTOR_TEMPERATURE + FAULT_LATCH_OVER_VOLTAGE + FAULT_LATCH_UNDER_VOLTAGE + FAULT_LATCH_FEEDBACK_ERROR +
    FAULT_LATCH_SHORT_CIRCUIT + FAULT_LATCH_DATA_FLASH_CRC + FAULT_LATCH_FOLLOWING_ERROR;
    
    /**
     * Has the same value as FAULT_LATCH_STOPS_AUTO_TUNE, 0x3FF.
     */
    public static final int FAULT_LATCH_STOPS_SCOPE_FGEN = FAULT_LATCH_AD_OFFSET_RANGE + FAULT_LATCH_SHORT_CIRCUIT +
    FAULT_LATCH_AMPLIFIER_OVER_TEMPERATURE + FAULT_LATCH_MOTOR_TEMPERATURE + FAULT_LATCH_OVER_VOLTAGE +
    FAULT_LATCH_UNDER_VOLTAGE + FAULT_LATCH_FEEDBACK_ERROR + FAULT_LATCH_MOTOR_PHASING_ERROR +
	FAULT_LATCH_DATA_FLASH_CRC + FAULT_LATCH_FOLLOWING_ERROR;

    /**
     * Includes all eleven latch bits, 0x7FF.
     */
    public static final int FAULT_LATCH_STOPS_HOMING =  FAULT_LATCH_AD_OFFSET_RANGE + FAULT_LATCH_SHORT_CIRCUIT +
		FAULT_LATCH_AMPLIFIER_OVER_TEMPERATURE + FAULT_LATCH_MOTOR_TEMPERATURE + FAULT_LATCH_OVER_VOLTAGE +
		FAULT_LATCH_UNDER_VOLTAGE + FAULT_LATCH_FEEDBACK_ERROR + FAULT_LATCH_MOTOR_PHASING_ERROR +
		FAULT_LATCH_OVER_CURRENT + FAULT_LATCH_FOLLOWING_ERROR + FAULT_LATCH_DATA_FLASH_CRC;
    
     /**
     * Default fault mask configuration
     */
    public static final long DEFAULT_FAULT_MASK_CONFIG = 0x44007F0100L;
    
    
    /**
     * The two long terms sum to 0x40000100. DEFAULT_FAULT_MASK_CONFIG above is written with an L
     * suffix because its value needs more than 32 bits.
     */
    public static final long DEFAULT_BRAKE_MASK_CONFIG = (long)0x100 + (long)0x40000000;
    
    /**
     * 512 is 0x200, the same value as PWM_SYNC_OUTPUT_CONFIG, stored here as a long rather than a
     * short.
     */
    public static final long DEFAULT_PWM_SYNC_OUTPUT_CONFIG = 512;
    public static final int PWM_SYNC_OUTPUT_MASK = 0x0; 
    public static final short PWM_SYNC_OUTPUT_CONFIG = 0x200; 
    public static final int OUTPUT_NOT_CONFIGURED = 0x00000000;
    /**
     * Declared as int because 0x8000 (32768) is above the short maximum of 32767.
     */
    public static final int MOTOR_OUTPUT_ACTIVE = (int)0x00008000;
    
    
    /**
     * CAN network status bits
     */
    public static final short CAN_ERROR_SYNC = 0x010;
    /**
     * These CAN network status bits sit from bit 4 upward, above the two state bits that
     * CAN_STATE_MASK selects.
     */
    public static final short CAN_ERROR_GUARD = 0x020;
    public static final short CAN_ERROR_BUS_OFF = 0x100;
    public static final short CAN_LIMIT_TX_PASSIVE = 0x200;
    public static final short CAN_LIMIT_RX_PASSIVE = 0x400;
    public static final short CAN_LIMIT_TX_WARNING = 0x800;
    public static final short CAN_LIMIT_RX_WARNING = 0x1000;
  
    /**
     * Sums to 0x1F33: every error and warning bit plus the two state bits 0x3. The short sum
     * compiles only because the constant result fits in a short.
     */
    public static final short CAN_OPEN_ALL_MASK = CAN_ERROR_SYNC+ CAN_ERROR_GUARD+ 
            CAN_ERROR_BUS_OFF+CAN_LIMIT_TX_PASSIVE+CAN_LIMIT_RX_PASSIVE+ 
            CAN_LIMIT_TX_WARNING+ CAN_LIMIT_RX_WARNING + 0x3; 
    
    /**
     * 0x10 + 0x20 + 0x100 = 0x130. The warning mask below is 0x1E00; the two share no bit.
     */
    public static final short CAN_OPEN_ERROR_MASK = 
        AmplifierConstants.CAN_ERROR_SYNC +  AmplifierConstants.CAN_ERROR_GUARD +
        AmplifierConstants.CAN_ERROR_BUS_OFF;
    
    public static final short CAN_OPEN_WARNING_MASK = 
        AmplifierConstants.CAN_LIMIT_TX_PASSIVE +  AmplifierConstants.CAN_LIMIT_RX_PASSIVE +
        AmplifierConstants.CAN_LIMIT_TX_WARNING + AmplifierConstants.CAN_LIMIT_RX_WARNING;
    
    /**
     * One string per CAN status bit, in the same order as the bit constants.
     */
    public static final String CAN_ERROR_SYNC_STR = "Sync Error"; 
    public static final String CAN_ERROR_GUARD_STR = "Guard Error"; 
    public static final String CAN_ERROR_BUS_OFF_STR = "Bus Off"; 
    public static final String CAN_ERROR_TX_PASSIVE_STR = "Warning Limit Reached: Transmit Error Passive"; 
    public static final String CAN_ERROR_RX_PASSIVE_STR = "Warning Limit Reached: Receive Error Passive"; 
    public static final String CAN_ERROR_TX_WARNING_STR = "Warning Limit Reached: Transmit Warning"; 
    public static final String CAN_ERROR_RX_WARNING_STR = "Warning Limit Reached: Receive Warning"; 

    /**
     * CAN bus states.
     */
    public static final short CAN_STATE_MASK = 0x3;
    /**
     * The state is the low two bits of the status value. For example, status 0x0123 & 0x3 = 3
     * (operational), and 0x0123 & CAN_OPEN_ERROR_MASK = 0x120, the guard and bus-off bits.
     */
    public static final short CAN_STATE_DISABLED = 0;
    public static final short CAN_STATE_STOPPED = 1;
    public static final short CAN_STATE_PRE_OP = 2;
    public static final short CAN_STATE_OPERATIONAL = 3;
    /**
     * The cast is needed because the int 0x8000 does not fit in a short; the value stored is
     * -32768, the short sign bit.
     */
    public static final short CAN_DEVICENET_MASK = (short)0x8000;
    
    /**
     * Indexed by the masked CAN state 0 to 3; for example, CAN_STATES[CAN_STATE_PRE_OP] is
     * "Pre-operational".
     */
    public static final String[] CAN_STATES = {"CANopen Interface Disabled",
            "Stopped", "Pre-operational", "Operational"};
    
    /**
     * These single-bit flags sit at bits 0 to 3, 8, 9 and 12.
     */
    public static final int PWM_TYPE =                 0x000001;
    public static final int INVERT_PWM =               0x000002;
    public static final int INVERT_INPUT_SIGN =        0x000004;
    public static final int ALLOW_FULL_OUTPUT =        0x000008;
    public static final int PULSE_UP_PULSE_DOWN_MASK = 0x000100;
    public static final int QUADRATURE_MASK =          0x000200;
    /**
     * 0x100 + 0x200 = 0x300. Masking a config with it and shifting right by 8 gives the values
     * below: 0x200 becomes 2 (QUADRATURE_VALUE), and zero means pulse and direction.
     */
    public static final int INPUT_SIGNAL_TYPE =        PULSE_UP_PULSE_DOWN_MASK + QUADRATURE_MASK;
    public static final int PULSE_COUNT_ACTIVE_EDGE  = 0x001000;
    
    public static final int PULSE_AND_DIRECTION_VALUE = 0x000000;
    public static final int PULSE_UP_PULSE_DOWN_VALUE = 0x000001;
    public static final int QUADRATURE_VALUE =          0x000002;
    
    /**
     * Casting 4294967295L to int gives -1, with all 32 bits set, the same as
     * CLEAR_LATCHED_EVENT_STATUS.
     */
    public static final int AMP_ALL_OK = (int)4294967295L;
    
    /**
       * Parameters for Digital Output Pins.
       */
      /**
       * Bit Mask for Output 1
       */
      public static final short OUTPUT_LINE_1 = 0x0001;
      /**
       * These have the same values as OUTPUT_n_STATE_MASK: line n is 1 << (n - 1).
       */
      public static final short OUTPUT_LINE_2 = 0x0002;
      public static final short OUTPUT_LINE_3 = 0x0004;
      public static final short OUTPUT_LINE_4 = 0x0008;

      
      /**
       * Output trace variable names
       */
      public static final String TRACE_VAR_STR_OUTPUT1 = "Output 1";
      /**
       * TRACE_VAR_STR_DIGITAL_OUTPUTS holds these four names in order, so index n - 1 gives output
       * n.
       */
      public static final String TRACE_VAR_STR_OUTPUT2 = "Output 2";
      public static final String TRACE_VAR_STR_OUTPUT3 = "Output 3";
      public static final String TRACE_VAR_STR_OUTPUT4 = "Output 4";
    
      // array needed to enable indexing of output states and their corresponding signal variable names
      public static final String[] TRACE_VAR_STR_DIGITAL_OUTPUTS =  
      {TRACE_VAR_STR_OUTPUT1, TRACE_VAR_STR_OUTPUT2,
                                            TRACE_VAR_STR_OUTPUT3, TRACE_VAR_STR_OUTPUT4};
      
      /**
       * Bit numbers 0 to 3 index TRACE_VAR_STR_DIGITAL_OUTPUTS, and 1 << bit gives the matching
       * OUTPUT_LINE mask; for example, 1 << 2 = OUTPUT_LINE_3.
       */
      public static final short TRACE_VAR_BIT_NUM_OUTPUT1 = 0;
      public static final short TRACE_VAR_BIT_NUM_OUTPUT2 = 1;
      public static final short TRACE_VAR_BIT_NUM_OUTPUT3 = 2;
      public static final short TRACE_VAR_BIT_NUM_OUTPUT4 = 3;
        
      
      /**
       * Sixteen entries, so pin n is at index n - 1.
       */
      public static final String[] inputNumberChoices = {"IN1", "IN2", "IN3", "IN4", "IN5", "IN6", "IN7",
                                               "IN8", "IN9", "IN10", "IN11", "IN12", "IN13", "IN14",
                                               "IN15", "IN16"};
      /**
       * These zero-based indexes select "IN7" and "IN8" in inputNumberChoices.
       */
      public static final int XENUS_DIFFERETIAL_UNUSABLE_PIN_7 = 6;
      public static final int XENUS_DIFFERETIAL_UNUSABLE_PIN_8 = 7;    
      
      
      /**
       * Input line bit masks
    */
      public static final short INPUT_LINE_1 = 0x0001;
      /**
       * Input line n is 1 << (n - 1).
       */
      public static final short INPUT_LINE_2 = 0x0002;
      public static final short INPUT_LINE_3 = 0x0004;
      public static final short INPUT_LINE_4 = 0x0008;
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
      public static final int INPUT_LINE_16 = 0x8000;
      
      /**
       * TRACE_VAR_STR_DIGITAL_INPUTS lists only inputs 1 to 12, so inputs 13 to 16 have names here
       * but no array slot.
       */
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
      
      // array needed to enable indexing of input states and their corresponding signal variable names
      public static final String[] TRACE_VAR_STR_DIGITAL_INPUTS =  
      {TRACE_VAR_STR_INPUT1, TRACE_VAR_STR_INPUT2,
                                            TRACE_VAR_STR_INPUT3, TRACE_VAR_STR_INPUT4,
                                            TRACE_VAR_STR_INPUT5, TRACE_VAR_STR_INPUT6,
                                            TRACE_VAR_STR_INPUT7, TRACE_VAR_STR_INPUT8,
                                            TRACE_VAR_STR_INPUT9, TRACE_VAR_STR_INPUT10,
                                            TRACE_VAR_STR_INPUT11, TRACE_VAR_STR_INPUT12};
      
      /**
       * Bit number n - 1 both shifts to INPUT_LINE_n and indexes TRACE_VAR_STR_DIGITAL_INPUTS.
       * That array holds 12 entries, so only bit numbers 0 to 11 fall inside it.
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

      
      
    /**
     * Input pin mapping strings
     */
    
      public static final String MAPPING_STR_NONE   = "None"; 
      /**
       * Same text as inputNumberChoices, plus "None" for an unmapped input.
       */
      public static final String MAPPING_STR_IN1    = "IN1"; 
      public static final String MAPPING_STR_IN2    = "IN2"; 
      public static final String MAPPING_STR_IN3    = "IN3"; 
      public static final String MAPPING_STR_IN4    = "IN4"; 
      public static final String MAPPING_STR_IN5    = "IN5"; 
      public static final String MAPPING_STR_IN6    = "IN6"; 
      public static final String MAPPING_STR_IN7    = "IN7";
      public static final String MAPPING_STR_IN8    = "IN8";
      public static final String MAPPING_STR_IN9    = "IN9";
      public static final String MAPPING_STR_IN10   = "IN10";
      public static final String MAPPING_STR_IN11   = "IN11";
      public static final String MAPPING_STR_IN12   = "IN12";
      public static final String MAPPING_STR_IN13   = "IN13";
      public static final String MAPPING_STR_IN14   = "IN14";
      public static final String MAPPING_STR_IN15   = "IN15";
      public static final String MAPPING_STR_IN16   = "IN16";
      
      
      /**
       * 0x80000000 as an int is the sign bit, Integer.MIN_VALUE, so a value with this bit set is
       * negative.
       */
      public static final int INPUT_PIN_MAPPING_ENABLE_MASK  = 0x80000000;
      /**
       * 0x7F keeps seven bits, which allows software addresses 0 to 127; it equals the sum of the
       * seven CAN_ADDRESS_BIT masks below.
       */
      public static final short CAN_SOFTWARE_ADDRESS_MASK   = 0x007F;
      public static final short CAN_ADDR_SELECT_SWITCH_MASK = 0x0800;
      public static final short CAN_HARDWARE_ADDRESS_MASK   = 0x0700;
      public static final int CAN_BITRATE_MASK = 0x7000;
    
      /**
       * Each mask selects one four-bit field; field n is shifted right by 4 × n after masking. For
       * example, 0x230 & INPUT_MAPPING_BIT_1_MASK = 0x30, and 0x30 >> 4 = 3.
       */
      public static final int INPUT_MAPPING_BIT_0_MASK = 0x0000000F;
      public static final int INPUT_MAPPING_BIT_1_MASK = 0x000000F0;
      public static final int INPUT_MAPPING_BIT_2_MASK = 0x00000F00;
      public static final int INPUT_MAPPING_BIT_3_MASK = 0x0000F000;
      public static final int INPUT_MAPPING_BIT_4_MASK = 0x000F0000;
      public static final int INPUT_MAPPING_BIT_5_MASK = 0x00F00000;
      public static final int INPUT_MAPPING_BIT_6_MASK = 0x0F000000;
      
       /*
       * CAN address bit masks
       */
      public static final short CAN_ADDRESS_BIT_0_MASK = 0x0001;
      /**
       * Address bit n is 1 << n, for n from 0 to 6.
       */
      public static final short CAN_ADDRESS_BIT_1_MASK = 0x0002;
      public static final short CAN_ADDRESS_BIT_2_MASK = 0x0004;
      public static final short CAN_ADDRESS_BIT_3_MASK = 0x0008;
      public static final short CAN_ADDRESS_BIT_4_MASK = 0x0010;
      public static final short CAN_ADDRESS_BIT_5_MASK = 0x0020;
      public static final short CAN_ADDRESS_BIT_6_MASK = 0x0040;
      
      
          
    /**
     *  Fucnction Gen Parameter value
     */
      public static final short GENERATOR_FUNCTION_TYPE = 0x03; 
      /**
       * GENERATOR_FUNCTION_TYPE (0x03) selects the waveform field, which holds off (0), square (1)
       * or sine (2).
       */
      public static final short GENERATOR_OFF = 0x00;
      public static final short GENERATOR_SQUARE_WAVE_OUT = 0x01;
      public static final short GENERATOR_SINE_WAVE_OUT= 0x02;
      public static final short GENERATOR_ONE_SHOT_IF_SET= 0x1000;
      public static final short GENERATOR_INVERT_OTHER_IF_SET= (short)0x2000;
      /**
       * The invert flags for U, V and W use bits 6, 5 and 4.
       */
      public static final short HALL_INPUT_U_INVERT_IF_SET= 0x0040;
      public static final short HALL_INPUT_V_INVERT_IF_SET= 0x0020;
      public static final short HALL_INPUT_W_INVERT_IF_SET= 0x0010;
      /**
       * 0x40 + 0x20 + 0x10 = 0x70, so a nonzero AND with this mask means at least one hall input
       * is inverted.
       */
      public static final short HALL_INPUT_ANY_INVERT_IF_SET= 0x0070;
      /**
       * The low three bits hold the U, V and W hall states, separate from the invert bits above.
       */
      public static final short HALL_INPUT_UVW_MASK= 0x0007;
      public static final short HALL_INPUT_ANALOG_MASK= 0x0100;

      // Phasing mode values
      public static final short PHASE_MODE_SINE = 0;
      /**
       * The phase mode codes run 0 to 6.
       */
      public static final short PHASE_MODE_TRAP = 1;
      public static final short PHASE_MODE_SINE_NO_CORRECT = 2;
      public static final short PHASE_MODE_90_DEG_ANALOG_HALLS = 3;
      public static final short PHASE_MODE_BRUSH_MOTOR = 4;
      public static final short PHASE_MODE_WAKE_N_WIGGLE = 5;
      public static final short PHASE_MODE_ENCODER_BASED = 6;
      public static final String PHASE_MODE_TRAP_STRING = "Trap Commutation";
      public static final String PHASE_MODE_SINE_STRING = "Sine Commutation";
      public static final String PHASE_MODE_ANALOG_HALLS_STRING = "Analog Halls";
      public static final String PHASE_MODE_SINE_NO_CORRECT_STRING = "No Correction Sine Commutation";
      public static final String PHASE_MODE_WAKE_N_WIGGLE_STRING = "No Hall Sine Commutation";
      public static final String PHASE_MODE_BRUSH_MOTOR_STRING = "DC Motor";
      public static final String PHASE_MODE_EXTERNAL_STRING = "External Commutation";
      
      /*****************************
       * Parameter values
       */
         //ParamAmpOptionsConfig :Options mask
      public static final short INVERT_INPUT_LINE = 0x0001;
      /**
       * These two option flags use bits 0 and 1.
       */
      public static final short NEW_VELOCITY_UNITS = 0x0002;
      
      // ParamDigitalInputPullups: Mask
      public static final short INPUT_LINE_PULL_UP_1 = 0x0001;
      /**
       * Pull-up n is 1 << (n - 1), the same layout as INPUT_LINE_1 to INPUT_LINE_4.
       */
      public static final short INPUT_LINE_PULL_UP_2 = 0x0002;
      public static final short INPUT_LINE_PULL_UP_3 = 0x0004;
      public static final short INPUT_LINE_PULL_UP_4 = 0x0008;

    /******************
     * Motor profile type values
     */
    public static final short PROFILE_TYPE_MASK = 0x100;
    /**
     * Bit 8 selects the move type: clear means absolute and set means relative.
     */
    public static final short PROFILE_TYPE_ABSOLUTE = 0x0;
    public static final short PROFILE_TYPE_RELATIVE = 0x100;
    public static final short PROFILE_SIMPLE_MOVE_TYPES = 1;
    
    /******************
     * Motor profile mode values
     */
    public static final short PROFILE_MODE_MASK = 0x07;
    /**
     * SCOPE_PROFILE_MODE_MASK keeps only bit 0, so under it velocity (2) masks to 0, the same as
     * trap, and only trap and S-curve are told apart.
     */
    public static final short SCOPE_PROFILE_MODE_MASK = 0x01;
    public static final short PROFILE_MODE_TRAP = 0x00;
    public static final short PROFILE_MODE_SCURVE = 0x01;
    public static final short PROFILE_MODE_VELOCITY = 0x02;
    
    /*****************************
     * Motor trajectory status values
     * 
     */
    public static final short TRAJECTORY_STATUS_HOMING_ERROR = 0x800; 
    /**
     * Trajectory status flags use bits 11 to 15.
     */
    public static final short TRAJECTORY_STATUS_REFERENCED = 0x1000; 
    public static final short TRAJECTORY_STATUS_HOMING_IN_PROGRESS = 0x2000;
    public static final short TRAJECTORY_STATUS_MOVE_ABORTED_MASK = 0x4000;
    /**
     * Declared as int because 0x8000 does not fit in a short.
     */
    public static final int TRAJECTORY_STATUS_IN_MOTION = 0x8000;
    
    
    public static final short VELOCITY_LOOP_GAINS_SCALOR = 8;
	public static final short VELOCITY_LOOP_GAINS_SCALOR_DISABLED = 0;
    public static final short VELOCITY_LOOP_NEGATIVE_GAINS_SCALOR = -1;
    public static final short VELOCITY_LOOP_MAX_SCALABLE_VALUE = 127;
    public static final short VELOCITY_LOOP_MIN_SCALABLE_VALUE = 256;
    
    public static final short ENCODER_OUTPUT_HARDWARE_BUFFERING = 0;
    public static final short ENCODER_OUTPUT_SECONDARY_ENCODER_INPUT = 1;
    public static final short ENCODER_OUTPUT_SIMULATED_MOTOR_ENCODER = 2;
    public static final short ENCODER_OUPUT_SIMULATED_LOAD_ENCODER = 3;
    
    // Stepnet Operation Mode values 
    public static final short STEPNET_PURE_STEPPER_MODE = 0;
    /**
     * The Stepnet operation mode codes run 0 to 2.
     */
    public static final short STEPNET_ENCODER_CORRECTION = 1;
    public static final short STEPNET_ENCODER_CORRECTION_2 = 2;
    
    //Cvm states
    public static final short CVM_OPMODE_VIRTUAL =-1;
    /**
     * Stopped, running and debug are 0 to 2, and -1 marks the virtual mode.
     */
    public static final short CVM_OPMODE_STOPPED = 0;
    public static final short CVM_OPMODE_RUNNING = 1;
    public static final short CVM_OPMODE_DEBUG = 2;
    
    /**
     * This constant is used to identify that a command should apply to all axes
     * instead of a specific axis.
     */
    public static final int GLOBAL_AXIS_NUM = 0;
    
     
    /*************
     * 
     * Amplifier default gui string for units
     */
    public static final String GUI_STR_DEFAULT_UNIT_AMPS         			= "0.01 A";
    /**
     * The char casts insert Unicode characters: 0x00B2 is superscript two, 0x00B3 is superscript
     * three and 0x03BC is the Greek small letter mu. For example, the acceleration unit reads
     * "1000 counts/s²".
     */
    public static final String GUI_STR_DEFAULT_UNIT_POSITION     			= "counts";
    public static final String GUI_STR_DEFAULT_UNIT_VELOCITY     			= "0.1 counts/s";
    public static final String GUI_STR_DEFAULT_UNIT_ACCDEC       			= "1000 counts/s" + (char)0x00B2;
    public static final String GUI_STR_DEFAULT_UNIT_TRAJ_ACCDEC  			= "10 counts/s" + (char)0x00B2;
    public static final String GUI_STR_DEFAULT_UNIT_JERK         			= "100 counts/s" + (char)0x00B3;
    public static final String GUI_STR_DEFAULT_UNIT_ANALOG_VELOCITY 		= "counts/s = 10V";
    public static final String GUI_STR_DEFAULT_UNIT_POSITION_STEPS          = "" + (char)0x03BC + "Steps"; 
    public static final String GUI_STR_DEFAULT_UNIT_VELOCITY_STEPS          = "0.1 " + (char)0x03BC + "Steps/s";
    public static final String GUI_STR_DEFAULT_UNIT_ACCDEC_STEPS       		= "1000 " + (char)0x03BC + "Steps/s" + (char)0x00B2;
    public static final String GUI_STR_DEFAULT_UNIT_TRAJ_ACCDEC_STEPS  		= "10 " + (char)0x03BC + "Steps/s" + (char)0x00B2;
    public static final String GUI_STR_DEFAULT_UNIT_JERK_STEPS         		= "100 " + (char)0x03BC + "Steps/s" + (char)0x00B3;
    public static final String GUI_STR_DEFAULT_UNIT_ANALOG_VELOCITY_STEPS 	= "" + (char)0x03BC + "Steps/s = 10V";
}
