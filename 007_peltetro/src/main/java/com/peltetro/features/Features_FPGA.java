package com.peltetro.features;

import com.peltetro.util.AmplifierConstants;
import com.peltetro.util.GuiUtilities;
import com.peltetro.util.Utility;

// Feature set for FPGA-based amplifiers: capability flags that depend on the firmware version
// and hardware type, default filter, string and trace-variable tables, and the choice of
// desired states and reference-scale setup.
public class Features_FPGA extends Features
{
	protected boolean m_hallsCapable = true;
	protected boolean m_estimatedVelocityCapable = true;
	protected boolean m_brushCapable = true;
	protected boolean m_brushlessCapable = true;
	protected boolean m_stepperCapable = false;
	/**
	 * Unlike the initialized fields around it, this field has no initializer, so a value stored
	 * while the superclass constructor runs survives. The initialized fields are reset to their
	 * declared values once super() returns.
	 */
	protected short[] m_supportedPhaseModes;
	protected boolean m_canSwitchAvailable = false;
	String s = Utility.getInsets(GuiUtilities.getGridInsets(6));
	protected int[] defaultVLoopOutFilter2 = {-536805176, 65793, 0, 0, 0, 0, 0};
	protected int[] defaultVLoopOutFilter3 = {-536805176, 65793, 0, 0, 0, 0, 0};
	protected int[] defaultILoopCmdFilter1 = {-536805176, 65793, 0, 0, 0, 0, 0};
	protected int[] defaultILoopCmdFilter2 = {-536805176, 65793, 0, 0, 0, 0, 0};

	/**
	 * Only the superclass default setup runs here, so none of the version- or hardware-dependent
	 * settings below are made.
	 */
	public Features_FPGA()
	{
		super();
	}

	public Features_FPGA(float fwVersion, short ampType, short hardwareType, int networkType)
	{
		super(fwVersion, ampType, hardwareType, networkType);

		// All stepper-related capabilities are enabled together. Other hardware keeps
		// m_stepperCapable false from its initializer.
		if (isThreePhaseStepperModeSupported())
		{
			m_stepperCapable = true;
			m_3PhaseStepperCapable = true;
			m_stepperDetentCapable = true;
			m_stepnetEncoderCorrectionCapable = true;
			m_stepnetEncoderOutterLoopCapable = true;
		}

		if(fwVersion >= 4.1f)
			m_encoderErrorFilterAvailable = true;

		if(m_fwVersion >= AmplifierConstants.getMinVersionForEncCountDivide(ampType))
			m_encOutDivideCapable = true;

		if (m_fwVersion >= AmplifierConstants.getMinFwVerForPwmDigitalInputCapable(m_hardwareType))
			m_pwmDigitalInputCapable = true;

		if (m_fwVersion >= AmplifierConstants.getMinFwForEncoderCorrectionTable(m_hardwareType))
			m_ampEncCorrectionTableCapable = true;

		if (m_fwVersion >= AmplifierConstants.getMinFwForAnalogPosVelCmd(m_hardwareType))
		{
			m_analogPosVelCapable = true;
		}

		if(m_fwVersion >= AmplifierConstants.getMinFwForEncoderDownShift(m_hardwareType))
			m_ampEncoderDownShiftCapable = true;

		if (m_fwVersion >= 2.280000f)
			m_isAmpFreqAnalysisCapable = true;

		if (m_fwVersion >= 2.350000f)
			m_openLoopCapable = true;

		if (m_fwVersion >= 2.300000f)
			m_bootVersionCapable = true;

		if (m_fwVersion >= 2.230000f)
		{
			m_ampEndatEncoderReadable = true;
		}

		if (m_fwVersion >= AmplifierConstants.getMinFwVerForPhaseInitIgnoreLimitSwitch(m_hardwareType))
			m_phaseInitIgnoreLimtSwitchCapable = true;

		if(m_fwVersion >= 2.17f)
		{
			m_BiSSEncoderServoLoopRateCapable = true;
		}

		if (m_fwVersion >= 2.11f)
			m_Type14EncoderTempSensorCapable = true;

		if (m_fwVersion >= 1.19f)
			m_UVConfigCapable = true;

		if (m_fwVersion >= 1.68f)
		{
			m_highResFgenCapable = true;
		}
		m_pwmSyncOnAllOutputs = true;
		m_canParamsAvailable = true;

		m_isAmpStepperDualFeedbackCapable = true;

		if (m_fwVersion >= 1.720000f)
			m_allInputsCapable = true;

		if (m_fwVersion >= 1.99f)
			m_isAmpDualSmartEncoderCapable = true;

		if(m_fwVersion >= 1.54f)
		{
			m_abortJerkCapable = true;
		}

		if (m_fwVersion >= 1.77f)
		{
			m_motorWireCheckCapable = true;
		}

		if (m_fwVersion >= 2.00f)
		{
			m_absEncCalibrationCapable = true;
		}

		if (m_fwVersion >= 1.53f)
		{
			m_isAmpYaskawaSinCosCalCapable = true;
		}

		// The analog encoder shift of 12 comes with back-EMF support, and older firmware keeps the
		// inherited shift.
		if (m_fwVersion >= 1.61f)
		{
			m_isAMpBackEMFCapable = true;
			m_analogEncShift = 12;
		}

		m_isDualNetworkSwitch = true;

		m_busClampingCapable = true;

		if (m_fwVersion >= AmplifierConstants.getMinFwVerForhwOptions(m_hardwareType))
		{
			m_hwOptionsCapable = true;
		}

		// These flags are assigned outright, so they become false below the minimum version. The
		// if-only checks elsewhere leave any inherited value in place instead.
		m_isAmpSSIEncoderExtraStatusBitsSupported = m_fwVersion >= AmplifierConstants.getMinFwSsiEncoderExtraStatusBitsSupported(m_hardwareType);
		m_isAmpSSiEncoderErrorBitsSupported = m_fwVersion >= AmplifierConstants.getMinFwSsiEncoderErrorBitsSupported(m_hardwareType);
		m_isAmpSSIFirstBitDataValidBit = true;

		if (m_fwVersion >= 1.70f)
		{
			m_isAmpSSIAdvancedEncoderExtraDataSupported = true;
		}

		if (m_fwVersion >= 1.68f)
		{
			m_isTamagawaSingleTurnCapable = true;
		}

		if (m_fwVersion >= 1.32f)
			m_doesEndatSupportIgnoreBits = true;

		if (m_fwVersion >= 1.43f)
			m_isAmpSSIAdvancedEncoderSupported = true;

		if (m_fwVersion >= 1.59f)
		{
			m_isResolverExtendedRange = true;
		}

		// The higher threshold must be tested first. For example, 4.26 or later gets
		// Integer.MAX_VALUE, 2.00 gets 2000000000, and anything below 1.53 keeps the inherited
		// value.
		if (m_fwVersion >= 4.26f)
			m_jerkVal = Integer.MAX_VALUE;
		else if (m_fwVersion >= 1.53f)
			m_jerkVal = 2000000000;

		if(m_fwVersion >= AmplifierConstants.getMinFwVerForEndatZeroCapable(m_hardwareType))
		{
			m_isAmpEndateZeroCapable = true;
		}

		if(m_fwVersion >= AmplifierConstants.getMinFwVerForType14EncoderBatteryErrToWarn(m_hardwareType))
		{
			m_Type14EncoderBatteryErrToWarnCapable = true;
		}

		if(m_fwVersion >= AmplifierConstants.getMinFwForEncBurst(m_hardwareType))
		{
			m_encBurstModeCapable = true;
		}

		if(m_fwVersion >= AmplifierConstants.getMinFwForClrFltAndLatchInput(m_hardwareType))
			m_clrFaultAndLatchCapable = true;

		if (m_fwVersion >= 1.68f)
			m_driveConfigCapable = true;

		if (m_fwVersion >= 1.33f)
			m_isAmpInputShapingSupported = true;

		if(m_fwVersion >= AmplifierConstants.getMinFwVerForNewLoadEncoderTypeEncoding(m_hardwareType))
			m_newLoadEncoderTypeEncodingCapable = true;

		// This only clears the flag below 1.25; at or above that version the inherited value
		// stands.
		if (fwVersion < 1.25f)
			m_isFloatingFiltersFullySupported = false;

		m_fpgaFamily = hardwareType;

		m_sharedCommCapable = true;
		m_smartAndIncrementalQuadEncoderOnSamePins = true;

		m_velocityUpperLimit = 1000000000;

		m_combinedFamilyTypeSupported = true;

		if(m_fwVersion >= AmplifierConstants.getMinFwVerForEncoderStatus(m_hardwareType))
		{
			m_motorEncoderStatusSupported = true;
		}

		if(m_fwVersion >= AmplifierConstants.getMinFwVerForSSIGrayOption(m_hardwareType))
		{
			m_isSSIGrayOptionSupported = true;
		}

        if(m_fwVersion >= AmplifierConstants.getMinFwVerForCtrlLoopCfg(m_hardwareType))
        {
        	m_ctrlLoopCfgCapable = true;
        }

        if(m_fwVersion >= AmplifierConstants.getMinFwVerForGainSchedPidCapable(m_hardwareType))
        {
        	m_ampGainSchedulingPidCapable = true;
        }

        if(m_fwVersion >= AmplifierConstants.getMinFwVerForGainSchedPhaseAdvCapable(m_hardwareType))
        {
        	m_ampGainSchedulingPhaseAdvCapable = true;
        }

        // Both gain-scheduling flags are cleared first so any value from the superclass is
        // dropped. They are then set together only from the minimum version on.
        m_isAmpGainsSchedulingCapable = false;
        m_isAmpGainSchedulingRev2 = false;

        if (m_fwVersion >= AmplifierConstants.getMinFwForGainSched(m_hardwareType))
        {
            m_isAmpGainSchedulingRev2 = true;
            m_isAmpGainsSchedulingCapable = true;
        }

        m_minimumFwVersion = Float.MAX_VALUE;

        // This only clears the flag for firmware below 0.21; otherwise the inherited value stands.
        if(fwVersion < 0.21f)
        m_errorLogCapable = false;

        m_isNumberOfResolverCyclesConfigurable = true;
        // Configurable is always set, while capable needs firmware 4.49 or later, resolver
        // hardware, or one of the two listed hardware types.
        if (m_fwVersion >= 4.49f || AmplifierConstants.isAmpResolverType(m_hardwareType) || m_hardwareType == 4281 || m_hardwareType == 4282)
        	m_isNumberOfResolverCyclesCapable = true;

		filterParamIds = new short[]{107, 95, 301};
		inputShapingFilterDefaults = new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
		velOutFloatFilterDefaults = new int[]{553713864, 65793, 1070059377, -1088147555, 1017415135, 1025803743,
				1017415135};
		velCmdFloatFilterDefaults = new int[]{-520027960, 65793, 0, 0, 0, 0, 0};
		analogFloatFilterDefaults = new int[]{-520027960, 65793, 0, 0, 0, 0, 0};
		disabledFloatFilterDefaults = new int[]{-520093496, 65793, 0, 0, 0, 0, 0};

		m_velocityCommandFilterSupported = true;
		m_analogInputFilterSupported = true;

		if (fwVersion >= AmplifierConstants.getMinFwForAdvancedFilters(m_hardwareType))
			m_advancedFiltersCapable = true;

		m_desiredStateTrajectoryGen = 21;
		m_desiredStateDigitalInput = 23;
		m_desiredStatePositionFgen = 24;
		m_motorPositionParmaId = 50;
		m_loadActualPositionName = "Active Load Position";

		m_motorEncoderCapable = true;
		m_motorTempIOPullUpNeeded = false;
		m_phaseModeCapable = true;
		m_advancedAutoTuneCapable = true;
		m_firmwareNeedsVLoopAccDec = false;
		m_trajectoryCapable = true;
		m_positionTrackingWindowAvailable = true;
		m_improvedVelocityUnitsCapable = true;
		passivePositionEncCapable = true;
		m_estimatedSineCapable = true;
		m_variableCurrentUnitsCapable = true;
		m_motionAbortCapable = true;
		m_circularLimitingCapable = true;
		m_pLoopOutputScalerCapable = true;
		m_overCurrentFaultSupported = true;
		m_sCurveCapable = true;
		m_extendedFirmwareVersionCapable = true;
		m_isAmpViDrainCapable = true;
		m_positionTriggeredOutputSelectableCapable = true;
		m_limitSwHoldPositionCapable = true;
		m_isGearRatioCapable = true;
		m_firmwareOffsetPhaseInitCapable = true;
		m_firmwareForcePhaseInitCapable = true;
		m_firmwareAdvancedPhaseInitCapable = true;
		m_currentSlopeCapable = true;
		m_isAdvancedOutputCapable = true;
		m_hallVelocityShiftCapable = true;
		m_ampHallVelocityCapable = true;
		m_negativeVelocityGainsScalorCapable = true;
		m_uvPWMCurrentCapable = true;
		m_secondaryEncoderRequireIOLines = false;
		m_isAmpAdvancedSSiEncoderCapable = true;
		m_floatingPtFilterCapable = true;
		m_fpgaVersionCapable = true;
		m_ampServoTubeCapable = false;
		m_useEncoderBasedPhasingForStepper = true;
		m_ampEncoderPhaseModeCapable = true;
		m_FirmwareHomingCapable = true;
		m_ampPositionWrapCapable = true;
		m_analogEncoderSupported = true;
		m_ampRequiresAnaEncScale = true;
		diffInputRequiresPullUp = false;
		m_positionCapable = true;
		m_asciiCapable = true;
		fpgaCapable = true;

		if (m_fwVersion >= AmplifierConstants.getPlusEncOptionsMinVer(m_hardwareType))
			m_isAmpEncoderOptionsCapable = true;

		if (m_fwVersion >= AmplifierConstants.getMinFwForSoftDecel(m_hardwareType))
			m_softLimitDecelRateCapable = true;

		// Stepper-plus modules and panels never get this flag, whatever the firmware version.
		if (!AmplifierConstants.isAmpStepperPlusModule(m_hardwareType)
				&& !AmplifierConstants.isAmpStepperPlusPanel(m_hardwareType) && m_fwVersion >= 2.62f)
			m_analogPotEncoderSineInputCapable = true;

		m_cvmCapable = m_fwVersion >= 0.31f;
		m_cammingCapable = m_fwVersion >= 1.17f;

		// 21 is the same value as m_desiredStateTrajectoryGen above, and every other network type
		// defaults to 30.
		if (m_networkType == 1)
			m_defaultDesiredState = 21;
		else
			m_defaultDesiredState = 30;

		virtualCvmFileSystemInfo = new short[]{64, 256, 4096, 0};
		m_minimumDesiredState = 2;
		m_loadActualPositionName = "Active Load Position";

		m_guiCurrentOnlyOpModeStrings = new String[]{"Current"};
		m_guiNoPositionOpModeStrings = new String[]{"Current", "Velocity"};
		m_guiOperatingModeStrings = new String[]{"Current", "Velocity", "Position"};

		DEFAULT_PROGRAMMABLE_IN_1 = 10;
		m_maxDebounceValue = 10000;
		m_backEmfMaxValue = Integer.MAX_VALUE;
		m_basicSetupParameterIdArray = new short[]{36, 178, 70, 96, 93, 80, 64};

		// These three arrays are parallel, so the enable-input string at index i goes with
		// m_firmwareEnableInputValues[i]. All three hold six entries.
		m_guiEnableInputStrings = new String[]{
				"Amp Enable-LO Clear Faults on rising or falling edge",
				"Amp Enable-HI Clear Faults on rising or falling edge",
				"Amp Enable-LO Enables With Reset",
				"Amp Enable-HI Enables With Reset",
				"Amp Enable-LO Enables",
				"Amp Enable-HI Enables"};
		m_guiEnableToolTips = new String[]{
				"Amplifier enable signal is",
				"Amplifier enable signal is",
				"Amplifier enable signal is",
				"Amplifier enable signal is",
				"Amplifier enable signal is",
				"Amplifier enable signal is"};
		m_firmwareEnableInputValues = new short[]{10, 11, 12, 13, 16, 17};

		m_velocityCommandFilterStrings = new String[]{"Disabled", "Custom Bi-Quad", "Low-Pass, Single Pole",
				"Low-Pass, 2 Pole Butterworth"};
		// This list has no "Disabled" entry, so each filter's index here is one lower than in the
		// other two lists.
		m_vLoopOutputFilterStrings = new String[]{"Custom Bi-Quad", "Low-Pass, Single Pole",
				"Low-Pass, 2 Pole Butterworth"};
		m_analogInputFilterStrings = new String[]{"Disabled", "Custom Bi-Quad", "Low-Pass, Single Pole",
				"Low-Pass, 2 Pole Butterworth"};

		m_fGenCurrentSquareWaveDuty = 1000;
		m_fGenCurrentSquareWaveConfig = 8193;
		// This value equals the index of "Position" in m_guiOperatingModeStrings.
		m_fGenIndexOpmodePosition = 2;
		// There are three rows, the same count as m_fGenDefaultModes and as the rows of
		// m_defaultFgenTraceVariables.
		m_fGenDefaultFrequencies = new short[][]{{100, 200, 100, 100, 1000}, {5, 10, 10, 10, 0}, {2, 4, 0, 0, 0}};
		m_fGenDefaultModes = new int[]{0, 1, 2};

		m_guiScopeRotaryUnitStrings = new String[]{"A", "rpm", "counts"};
		m_guiScopeLinearUnitStrings = new String[]{"A", "mm/s", "counts"};
		m_defaultFgenTraceVariables = new short[][]{{7, 14, 0, 0, 0, 0}, {25, 23, 0, 0, 0, 0}, {49, 28, 0, 0, 0, 0}};
		m_defaultProfileTraceVariables = new short[]{44, 30, 0, 0, 0, 0};

		m_accelTraceVariableStrings = new String[]{"Profile Acceleration"};
		m_voltageTraceVariableStrings = new String[]{
				"Analog Command",
				"Bus Voltage",
				"Analog Sin Input",
				"Analog Cos Input",
				"Terminal Voltage Stepper Approx.(D)",
				"Terminal Voltage Servo Approx. (Q)"};
		m_miscTraceVarStrings = new String[]{"Motor Phase Angle", "Amplifier Temperature", "Hall Sensor State"};
		// The fault, warning and status lists set here carry no bit numbers.
		// setupEventStatusTraceVarData replaces all three with longer lists and matching bit
		// arrays whenever it runs.
		m_faultsTraceVariableStrings = new String[]{
				"Short Circuit",
				"Amp Over Temperature",
				"Over Voltage",
				"Under Voltage",
				"Motor Over Temp",
				"Feedback Error",
				"Motor Phasing Error",
				"Following Error",
				"Amplifier Fault"};
		m_warningsTraceVariableStrings = new String[]{
				"Current Limited",
				"Voltage Limited",
				"Positive Limit Switch",
				"Negative Limit Switch",
				"Following Warning",
				"Velocity Limited",
				"Acceleration Limited",
				"Pos Outside of Tracking Window",
				"Vel Outside of Tracking Window"};
		m_statusTraceVariableStrings = new String[]{
				"Amp Disabled by Hardware",
				"Amp Disabled by Software",
				"Attempting to Stop Motor",
				"Motor Brake Active",
				"PWM Outputs Disabled",
				"Position has Wrapped",
				"In Motion",
				"Phase not Initialized"};

		// Each id array matches its string array above by index: one acceleration, six voltage and
		// three miscellaneous entries.
		m_accelTraceVariableIds = new short[]{45};
		m_voltageTraceVariableIds = new short[]{5, 6, 46, 47, 19, 20};
		m_miscTraceVarIds = new short[]{36, 37, 40};

	}//Features_FPGA()

	/**
	 * The limit is worked out on each call rather than read from m_velocityUpperLimit. For
	 * example, a rotary motor with old velocity units gets 10000000, while a linear motor, or new
	 * units, gets 1000000000.
	 */
	public int getVelocityUpperLimit()
	{
		return ((isAmpUsingNewVelocityUnits() || !isMotorRotary())?1000000000:10000000);
	}

	/**
	 * Because this method is final, the call from the constructor cannot reach a subclass
	 * override. It returns true for any hardware that is neither a resolver nor a stepper type,
	 * and for M-series hardware regardless of the other checks.
	 */
	protected final boolean isThreePhaseStepperModeSupported()
	{
		return (!AmplifierConstants.isAmpResolverType(m_hardwareType) && //not a resolver type
				!(AmplifierConstants.isAmpStepper(m_hardwareType))) || //not a stepper, or an M-Series amp
				AmplifierConstants.isAmpMseries(m_hardwareType);
	}

	protected void setupSupportedPhaseModes()
	{
		{
			// commutation mode codes 0 through 7
			m_supportedPhaseModes = new short[]{0, 1, 2, 3, 4, 5, 6, 7};
		}
	}

	protected void setupRawEncoderTraceVarData()
	{
		// primary encoder A/B/X/S, then secondary encoder A/B/X/S
		m_encoderTraceVariableBits = new short[]{0, 1, 2, 3, 4, 5, 6, 7};

		m_encoderTraceVariableStrings = new String[]{
			"Primary Encoder A",
			"Primary Encoder B",
			"Primary Encoder X",
			"Primary Encoder S",
			"Secondary Encoder A",
			"Secondary Encoder B",
			"Secondary Encoder X",
			"Secondary Encoder S"};
	}

	protected void setupEventStatusTraceVarData()
	{

		// status bit numbers, in the order of the strings below
		m_faultTraceVariableBits = new short[]{0, 1, 2, 3, 4, 5, 6, 18, 30, 22};

		m_faultsTraceVariableStrings = new String[]{
			"Short Circuit",
			"Amp Over Temperature",
			"Over Voltage",
			"Under Voltage",
			"Motor Over Temp",
			"Feedback Error",
			"Motor Phasing Error",
			"Following Error",
			"Command Input Fault",
			"Amplifier Fault"};

		// There are eleven bits for eleven strings, and bits 16 and 17 take the software-limit
		// positions between 24 and 25.
		m_warningsTraceVariableBits = new short[]{7, 8, 9, 10, 19, 23, 24, 16, 17, 25, 28};

		m_warningsTraceVariableStrings = new String[]{
				"Current Limited",
				"Voltage Limited",
				"Positive Limit Switch",
				"Negative Limit Switch",
				"Following Warning",
				"Velocity Limited",
				"Acceleration Limited",
				"Positive Software Limit",
				"Negative Software Limit",
				"Pos Outside of Tracking Window",
				"Vel Outside of Tracking Window"};


		// There are nine bits for nine strings, matched by index.
		m_statusTraceVariableBits = new short[]{11, 12, 13, 14, 15, 21, 26, 27, 29};

		m_statusTraceVariableStrings = new String[]{
				"Amp Disabled by Hardware",
				"Amp Disabled by Software",
				"Attempting to Stop Motor",
				"Motor Brake Active",
				"PWM Outputs Disabled",
				"Position has Wrapped",
				"Home Switch Active",
				"In Motion",
				"Phase not Initialized"};
	}

	/**
	 * m_stepperMode is read at call time, so a later change of mode is not reflected until this is
	 * called again.
	 */
	public void setValidDesiredStates()
	{
		if(m_stepperMode)
			setStepperDesiredStates();
		else
			setServoDesiredStates();
	}
	protected void setupRefScaleFeatures()
	{
		setValidDesiredStates();
		setupInputData();
		setupCtrlPanelData();
	}

}
