/*
 * Builds an amplifier family's capability profile from firmware version, hardware type and network
 * type, then turns it into the tables the configuration screens read. The constructor sets flags
 * by comparing m_fwVersion with fixed thresholds or with per-hardware minimums from
 * AmplifierConstants. Later setup methods read those flags and fill parallel label, code and
 * tooltip arrays for inputs, outputs, encoders, desired states, monitors and scope traces.
 * setStepperMode swaps servo and stepper tables, and buildHashMap registers the parameters. All
 * results live in fields shared with Features, so each setup call overwrites the last, and
 * setupScopeCategories must follow the trace setters it packs.
 */
package com.peltetro.features;

import com.peltetro.util.AmplifierConstants;
import com.peltetro.util.GuiUtilities;
import com.peltetro.util.Utility;
import com.peltetro.util.ArrayUtilities;
import java.util.ArrayList;
import java.util.List;
import com.peltetro.cmebase.HashMapKey;
import com.peltetro.cmebase.ParamFloatingPtFilter;
import com.peltetro.cmebase.ParamInputShapingFilter;
import com.peltetro.cmebase.ParamInteger;
import com.peltetro.cmebase.ParamOutputPin;
import com.peltetro.cmebase.ParamShort;
import com.peltetro.cmebase.ParamString;
import com.peltetro.cmebase.Parameter;

// Feature set for FPGA-based amplifiers: capability flags that depend on the firmware version
// and hardware type, default filter, string and trace-variable tables, and the choice of
// desired states and reference-scale setup.
public class Features_FPGA extends Features
{
	/**
	 * Read back by isAmpHallsCapable. Nothing in this class changes it after the initializer, so
	 * every instance built here reports Hall support unless a subclass assigns it.
	 */
	protected boolean m_hallsCapable = true;
	/**
	 * Read by isEstimatedVelocityCapable and, through it, by isAmpUsingEstimatedVelocity. Clearing
	 * it makes the second method return false whatever m_motorEncoder holds.
	 */
	protected boolean m_estimatedVelocityCapable = true;
	/**
	 * Besides isAmpBrushCapable, this gates addMotorTachometerEncoderIfAvailable. With it false,
	 * the tachometer encoder code 25 is never offered in either encoder list.
	 */
	protected boolean m_brushCapable = true;
	protected boolean m_brushlessCapable = true;
	/**
	 * Starts false and becomes true only in the constructor's three-phase stepper block.
	 * buildHashMap reads it (or m_3PhaseStepperCapable) to decide whether to register the stepper
	 * parameters 0xEE, 0xE6, 0xE7, 0xED, 0xE8 and 0xE9.
	 */
	protected boolean m_stepperCapable = false;
	/**
	 * Stays null until setupSupportedPhaseModes runs. isPhaseModeSupported loops over its length,
	 * so any of the phase-mode queries called before that setup throws a NullPointerException.
	 */
	protected short[] m_supportedPhaseModes;
	/**
	 * Only returned by isCanSwitchAvailable; nothing in this class sets it true.
	 */
	protected boolean m_canSwitchAvailable = false;
	/**
	 * Computed once per instance from the grid insets helper. Its only reader is
	 * setUpPlusFeedbacks, where a case-insensitive equality test against a fixed label decides
	 * which of two label sets the encoder lists use.
	 */
	String s = Utility.getInsets(GuiUtilities.getGridInsets(6));
	/**
	 * Each of these four arrays holds seven words for one floating-point filter. buildHashMap
	 * passes them as defaults for parameters 0x150 to 0x153 when m_advancedFiltersCapable, and
	 * getDefaultFilterData returns them as bytes for the same ids, so an edit here changes both
	 * paths.
	 */
	protected int[] defaultVLoopOutFilter2 = {-536805176, 65793, 0, 0, 0, 0, 0};
	protected int[] defaultVLoopOutFilter3 = {-536805176, 65793, 0, 0, 0, 0, 0};
	protected int[] defaultILoopCmdFilter1 = {-536805176, 65793, 0, 0, 0, 0, 0};
	protected int[] defaultILoopCmdFilter2 = {-536805176, 65793, 0, 0, 0, 0, 0};

	/**
	 * Leaves every flag at its field initializer or base default; none of the firmware-dependent
	 * setup below runs, so this form suits only callers that fill the fields themselves.
	 */
	public Features_FPGA()
	{
		super();
	}

	/**
	 * Most checks below only ever set flags to true, so a value the base constructor already set
	 * true stays true even on older firmware. The exceptions assign a computed result directly
	 * (the SSI bits, m_cvmCapable, m_cammingCapable) or clear flags explicitly, such as the
	 * gain-scheduling pair and m_isFloatingFiltersFullySupported.
	 */
	public Features_FPGA(float fwVersion, short ampType, short hardwareType, int networkType)
	{
		super(fwVersion, ampType, hardwareType, networkType);

		// Decided by hardware type alone, not by firmware. When the test passes, the five
		// stepper-related flags are switched on together. Later checks such as
		// isAmpDrivingStepperMotor and the stepper block of buildHashMap rely on m_stepperCapable
		// and m_3PhaseStepperCapable being set as a pair.
		if (isThreePhaseStepperModeSupported())
		{
			m_stepperCapable = true;
			m_3PhaseStepperCapable = true;
			m_stepperDetentCapable = true;
			m_stepnetEncoderCorrectionCapable = true;
			m_stepnetEncoderOutterLoopCapable = true;
		}

		// Compares the constructor argument, not the field. Version 4.09 leaves the filter
		// unavailable; 4.1 or later enables it, and buildHashMap then registers parameter 0x011D.
		if(fwVersion >= 4.1f)
			m_encoderErrorFilterAvailable = true;

		// The minimum comes from AmplifierConstants for this hardware type, so the same firmware
		// version can enable encoder-count division on one family and not on another.
		if(m_fwVersion >= AmplifierConstants.getMinVersionForEncCountDivide(m_hardwareType))
			m_encOutDivideCapable = true;

		// Also controls, in buildHashMap, the registration of the pulse-and-direction parameters
		// 0x010F, 0x013C and 0x013D, which repeat this same comparison.
		if (m_fwVersion >= AmplifierConstants.getMinFwVerForPwmDigitalInputCapable(m_hardwareType))
			m_pwmDigitalInputCapable = true;

		if (m_fwVersion >= AmplifierConstants.getMinFwForEncoderCorrectionTable(m_hardwareType))
			m_ampEncCorrectionTableCapable = true;

		// Read by getGuiPositionLoopInputs: when set, the single analog command entry is replaced
		// by separate position and profile-velocity analog entries.
		if (m_fwVersion >= AmplifierConstants.getMinFwForAnalogPosVelCmd(m_hardwareType))
		{
			m_analogPosVelCapable = true;
		}

		// When set, buildHashMap registers the motor and load encoder down-shift parameters 0x01A8
		// and 0x01A9, but only inside its firmware 1.53 block.
		if(m_fwVersion >= AmplifierConstants.getMinFwForEncoderDownShift(m_hardwareType))
			m_ampEncoderDownShiftCapable = true;

		// The thresholds from here on are plain float literals rather than per-hardware minimums,
		// so they apply alike to every hardware type this class handles.
		if (m_fwVersion >= 2.280000f)
			m_isAmpFreqAnalysisCapable = true;

		if (m_fwVersion >= 2.350000f)
			m_openLoopCapable = true;

		// Matches the firmware 2.3 check in buildHashMap that registers the boot loader version
		// parameter 0x012C.
		if (m_fwVersion >= 2.300000f)
			m_bootVersionCapable = true;

		if (m_fwVersion >= 2.230000f)
		{
			m_ampEndatEncoderReadable = true;
		}

		// Per-hardware minimum again; note the field name keeps its spelling, so searches must use
		// m_phaseInitIgnoreLimtSwitchCapable.
		if (m_fwVersion >= AmplifierConstants.getMinFwVerForPhaseInitIgnoreLimitSwitch(m_hardwareType))
			m_phaseInitIgnoreLimtSwitchCapable = true;

		if(m_fwVersion >= 2.17f)
		{
			m_BiSSEncoderServoLoopRateCapable = true;
		}

		if (m_fwVersion >= 2.11f)
			m_Type14EncoderTempSensorCapable = true;

		// buildHashMap registers the UV configuration parameter 0x0180 under the same 1.19
		// threshold.
		if (m_fwVersion >= 1.19f)
			m_UVConfigCapable = true;

		if (m_fwVersion >= 1.68f)
		{
			m_highResFgenCapable = true;
		}
		// The four assignments here and just below are unconditional: every amplifier built
		// through this constructor gets them regardless of firmware.
		m_pwmSyncOnAllOutputs = true;
		m_canParamsAvailable = true;

		m_isAmpStepperDualFeedbackCapable = true;

		if (m_fwVersion >= 1.720000f)
			m_allInputsCapable = true;

		if (m_fwVersion >= 1.99f)
			m_isAmpDualSmartEncoderCapable = true;

		// At firmware 1.53 and above the abort jerk parameter 0x0195 is registered; this flag
		// turns on one minor version later, at 1.54.
		if(m_fwVersion >= 1.54f)
		{
			m_abortJerkCapable = true;
		}

		// buildHashMap registers the motor wire check current 0x019D only when this is set and
		// firmware is also at least 1.53, which 1.77 already guarantees.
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

		// Raises the analog encoder shift ceiling to 12. buildHashMap uses m_analogEncShift as the
		// maximum of parameter 0x0067, so on older firmware that range keeps whatever value the
		// base class gave it.
		if (m_fwVersion >= 1.61f)
		{
			m_isAMpBackEMFCapable = true;
			m_analogEncShift = 12;
		}

		m_isDualNetworkSwitch = true;

		m_busClampingCapable = true;

		// When set, buildHashMap registers the read-only hardware options parameter 0x0129.
		if (m_fwVersion >= AmplifierConstants.getMinFwVerForhwOptions(m_hardwareType))
		{
			m_hwOptionsCapable = true;
		}

		// These two are assigned the comparison result, so unlike the flags around them they can
		// end up false even if the base class set them true.
		m_isAmpSSIEncoderExtraStatusBitsSupported = m_fwVersion >= AmplifierConstants.getMinFwSsiEncoderExtraStatusBitsSupported(m_hardwareType);
		m_isAmpSSiEncoderErrorBitsSupported = m_fwVersion >= AmplifierConstants.getMinFwSsiEncoderErrorBitsSupported(m_hardwareType);
		m_isAmpSSIFirstBitDataValidBit = true;

		// Version thresholds here are not in ascending order; each check is independent, so moving
		// one does not affect the others.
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

		// The later threshold must be tested first. Firmware 4.30 gets Integer.MAX_VALUE; 2.00
		// gets 2,000,000,000; 1.40 matches neither branch and keeps the base value. buildHashMap
		// uses m_jerkVal as the maximum of both jerk parameters, 0xCE and 0x0195.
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

		// Per-hardware minimum for the newer load encoder type encoding; the flag is only set here
		// and never cleared.
		if(m_fwVersion >= AmplifierConstants.getMinFwVerForNewLoadEncoderTypeEncoding(m_hardwareType))
			m_newLoadEncoderTypeEncodingCapable = true;

		// Only clears the flag below 1.25; at 1.25 and above the base value is kept, so this check
		// cannot turn full support on.
		if (fwVersion < 1.25f)
			m_isFloatingFiltersFullySupported = false;

		// Stores the hardware type code itself as the FPGA family.
		m_fpgaFamily = hardwareType;

		m_sharedCommCapable = true;
		m_smartAndIncrementalQuadEncoderOnSamePins = true;

		// getVelocityUpperLimit below does not read this field; it returns its own figure chosen
		// from the velocity units and motor type.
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

        // Both flags are cleared first so that only the per-hardware minimum below decides them,
        // overriding anything the base constructor set.
        m_isAmpGainsSchedulingCapable = false;
        m_isAmpGainSchedulingRev2 = false;

        // The same minimum gates the gain scheduling parameters 0x0127 and 0x0128 in buildHashMap
        // and the gain trace entries added by setPositionTraceVars and setVelocityTraceVars.
        if (m_fwVersion >= AmplifierConstants.getMinFwForGainSched(m_hardwareType))
        {
            m_isAmpGainSchedulingRev2 = true;
            m_isAmpGainsSchedulingCapable = true;
        }

        m_minimumFwVersion = Float.MAX_VALUE;

        // Only firmware below 0.21 loses the error log; nothing here turns it on.
        if(fwVersion < 0.21f)
        m_errorLogCapable = false;

        // Configurable is always true here, while capable depends on the test below. Hardware
        // types 4281 and 4282 are the same codes that buildHashMap writes as 0x10B9 and 0x10BA.
        m_isNumberOfResolverCyclesConfigurable = true;
        // Any one condition is enough. For example firmware 3.00 on a resolver type passes through
        // the second test, and firmware 4.49 passes on any hardware.
        if (m_fwVersion >= 4.49f || AmplifierConstants.isAmpResolverType(m_hardwareType) || m_hardwareType == 4281 || m_hardwareType == 4282)
        	m_isNumberOfResolverCyclesCapable = true;

		// These ids are 0x6B, 0x5F and 0x12D in hex, the velocity command, velocity output and
		// analog input filters handled first in getDefaultFilterData.
		filterParamIds = new short[]{107, 95, 301};
		// Twenty zero words, used both as the default of parameter 0x0184 and as the bytes
		// getDefaultFilterData returns for it.
		inputShapingFilterDefaults = new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
		// Default words for the velocity loop output filter 0x5F. velCmd, analog and disabled
		// below follow the same seven-word layout; the first three feed buildHashMap and
		// getDefaultFilterData, while disabledFloatFilterDefaults is only assigned in this class.
		velOutFloatFilterDefaults = new int[]{553713864, 65793, 1070059377, -1088147555, 1017415135, 1025803743,
				1017415135};
		velCmdFloatFilterDefaults = new int[]{-520027960, 65793, 0, 0, 0, 0, 0};
		analogFloatFilterDefaults = new int[]{-520027960, 65793, 0, 0, 0, 0, 0};
		disabledFloatFilterDefaults = new int[]{-520093496, 65793, 0, 0, 0, 0, 0};

		m_velocityCommandFilterSupported = true;
		m_analogInputFilterSupported = true;

		if (fwVersion >= AmplifierConstants.getMinFwForAdvancedFilters(m_hardwareType))
			m_advancedFiltersCapable = true;

		// These three desired-state numbers are the servo set; setStepperMode replaces them with
		// 31, 33 and 34, and setServoMode writes these same values back.
		m_desiredStateTrajectoryGen = 21;
		m_desiredStateDigitalInput = 23;
		m_desiredStatePositionFgen = 24;
		m_motorPositionParmaId = 50;
		// Label used for the load position entries in setupCtrlPanelData, setupGuiCtrlMonitor and
		// setPositionTraceVars; it is assigned again further down with the same text.
		m_loadActualPositionName = "Active Load Position";

		// Unconditional capability flags. Since they do not depend on firmware, every amplifier
		// built through this constructor reports them, whatever version it runs.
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
		// Set last in this block but read by nothing in this class; it is inherited state for
		// other readers.
		fpgaCapable = true;

		// When set, buildHashMap registers the motor and position encoder options parameters
		// 0x012A and 0x012B.
		if (m_fwVersion >= AmplifierConstants.getPlusEncOptionsMinVer(m_hardwareType))
			m_isAmpEncoderOptionsCapable = true;

		// When set, buildHashMap registers the software limit deceleration parameter 0xBE.
		if (m_fwVersion >= AmplifierConstants.getMinFwForSoftDecel(m_hardwareType))
			m_softLimitDecelRateCapable = true;

		// Both hardware families are excluded before the version test. setUpPlusFeedbacks applies
		// the same exclusion and the same 2.62 threshold when it offers the analog potentiometer
		// encoder, code 16.
		if (!AmplifierConstants.isAmpStepperPlusModule(m_hardwareType)
				&& !AmplifierConstants.isAmpStepperPlusPanel(m_hardwareType) && m_fwVersion >= 2.62f)
			m_analogPotEncoderSineInputCapable = true;

		// Assigned directly, so firmware below 0.31 clears any base value.
		m_cvmCapable = m_fwVersion >= 0.31f;
		m_cammingCapable = m_fwVersion >= 1.17f;

		// Network type 1 selects desired state 21, anything else selects 30. setServoMode repeats
		// this choice, and setStepperMode uses 31 and 40 instead.
		if (m_networkType == 1)
			m_defaultDesiredState = 21;
		else
			m_defaultDesiredState = 30;

		// Passed through unchanged for other readers; none of the code here interprets its four
		// entries.
		virtualCvmFileSystemInfo = new short[]{64, 256, 4096, 0};
		m_minimumDesiredState = 2;
		m_loadActualPositionName = "Active Load Position";

		// Three operating-mode label sets of increasing size; setStepperMode later narrows the
		// full set to Position only.
		m_guiCurrentOnlyOpModeStrings = new String[]{"Current"};
		m_guiNoPositionOpModeStrings = new String[]{"Current", "Velocity"};
		m_guiOperatingModeStrings = new String[]{"Current", "Velocity", "Position"};

		// Code 10 is 0x0A, which setupInputData pairs with the label "Amp Enable-LO Clear Faults
		// on rising or falling edge", so programmable input 1 defaults to that function.
		DEFAULT_PROGRAMMABLE_IN_1 = 10;
		// Used as the maximum of every input debounce time parameter in buildHashMap, for inputs 1
		// to 26.
		m_maxDebounceValue = 10000;
		m_backEmfMaxValue = Integer.MAX_VALUE;
		// Several of these ids are keys registered in buildHashMap: 178 is 0xB2 (commutation
		// mode), 96 is 0x60 (motor encoder type), 93 is 0x5D (position encoder type) and 80 is
		// 0x50 (motor hall type).
		m_basicSetupParameterIdArray = new short[]{36, 178, 70, 96, 93, 80, 64};

		// These six labels, the six tooltips below and m_firmwareEnableInputValues are matched by
		// index; the same six appear in the same order at positions 1 to 6 of setupInputData.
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
		// 10, 11, 12, 13, 16 and 17 are 0x0A, 0x0B, 0x0C, 0x0D, 0x10 and 0x11, the same codes
		// setupInputData lists for the six enable labels.
		m_firmwareEnableInputValues = new short[]{10, 11, 12, 13, 16, 17};

		// The velocity command and analog input lists start with "Disabled"; the velocity loop
		// output list has no disabled choice, so its indices are shifted by one compared with the
		// other two.
		m_velocityCommandFilterStrings = new String[]{"Disabled", "Custom Bi-Quad", "Low-Pass, Single Pole",
				"Low-Pass, 2 Pole Butterworth"};
		m_vLoopOutputFilterStrings = new String[]{"Custom Bi-Quad", "Low-Pass, Single Pole",
				"Low-Pass, 2 Pole Butterworth"};
		m_analogInputFilterStrings = new String[]{"Disabled", "Custom Bi-Quad", "Low-Pass, Single Pole",
				"Low-Pass, 2 Pole Butterworth"};

		// Servo function-generator defaults; setServoMode writes the same values again and
		// setStepperMode replaces them (duty 500, config 1).
		m_fGenCurrentSquareWaveDuty = 1000;
		m_fGenCurrentSquareWaveConfig = 8193;
		m_fGenIndexOpmodePosition = 2;
		// Three rows of five frequencies, one row per function-generator mode in
		// m_fGenDefaultModes.
		m_fGenDefaultFrequencies = new short[][]{{100, 200, 100, 100, 1000}, {5, 10, 10, 10, 0}, {2, 4, 0, 0, 0}};
		m_fGenDefaultModes = new int[]{0, 1, 2};

		m_guiScopeRotaryUnitStrings = new String[]{"A", "rpm", "counts"};
		m_guiScopeLinearUnitStrings = new String[]{"A", "mm/s", "counts"};
		// Three rows of six trace ids, one per function-generator mode; unused channels are 0.
		// setStepperMode swaps the second and third rows.
		m_defaultFgenTraceVariables = new short[][]{{7, 14, 0, 0, 0, 0}, {25, 23, 0, 0, 0, 0}, {49, 28, 0, 0, 0, 0}};
		m_defaultProfileTraceVariables = new short[]{44, 30, 0, 0, 0, 0};

		// These trace labels pair by index with the id arrays at the end of the constructor. The
		// fault, warning and status lists here are replaced by setupEventStatusTraceVarData when
		// setupScopeData runs.
		m_accelTraceVariableStrings = new String[]{"Profile Acceleration"};
		m_voltageTraceVariableStrings = new String[]{
				"Analog Command",
				"Bus Voltage",
				"Analog Sin Input",
				"Analog Cos Input",
				"Terminal Voltage Stepper Approx.(D)",
				"Terminal Voltage Servo Approx. (Q)"};
		m_miscTraceVarStrings = new String[]{"Motor Phase Angle", "Amplifier Temperature", "Hall Sensor State"};
		// Nine labels with no bit array yet; setupEventStatusTraceVarData later provides a
		// ten-entry version together with its bit numbers.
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

		// Single id 45, paired with "Profile Acceleration".
		m_accelTraceVariableIds = new short[]{45};
		// Six ids matched in order with the six voltage labels: 5 with Analog Command, 6 with Bus
		// Voltage, through 20 with the Q-axis terminal voltage.
		m_voltageTraceVariableIds = new short[]{5, 6, 46, 47, 19, 20};
		// 36, 37 and 40 pair with Motor Phase Angle, Amplifier Temperature and Hall Sensor State.
		m_miscTraceVarIds = new short[]{36, 37, 40};

	}//Features_FPGA()

	/**
	 * Ignores m_velocityUpperLimit. New velocity units or a non-rotary motor give 1,000,000,000; a
	 * rotary motor on the old units gives 10,000,000.
	 */
	public int getVelocityUpperLimit()
	{
		return ((isAmpUsingNewVelocityUnits() || !isMotorRotary())?1000000000:10000000);
	}

	/**
	 * True for anything that is neither a resolver type nor a stepper, and also for any M-series
	 * type even if it is a resolver or stepper. For example a stepper that is not M-series returns
	 * false. Being final, subclasses cannot change this test.
	 */
	protected final boolean isThreePhaseStepperModeSupported()
	{
		return (!AmplifierConstants.isAmpResolverType(m_hardwareType) && //not a resolver type
				!(AmplifierConstants.isAmpStepper(m_hardwareType))) || //not a stepper, or an M-Series amp
				AmplifierConstants.isAmpMseries(m_hardwareType);
	}

	/**
	 * Every query in this class (sinusoidal 0, trapezoidal 1, no-correct 2, wake-and-wiggle 5,
	 * interpolated halls 7) finds its code in this list, so all of them report true once it is
	 * set.
	 */
	protected void setupSupportedPhaseModes()
	{
		{
			// commutation mode codes 0 through 7
			m_supportedPhaseModes = new short[]{0, 1, 2, 3, 4, 5, 6, 7};
		}
	}

	/**
	 * These eight bits and labels form the raw encoder category, index 12 of the trace tables,
	 * which setupScopeCategories only includes from firmware 2.09.
	 */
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

	/**
	 * Replaces the constructor's fault, warning and status lists with versions that carry bit
	 * numbers, so labels and bits must keep matching positions.
	 */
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

		// Eleven bits for eleven labels; the software limit labels at positions 7 and 8 are bits
		// 16 and 17.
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


		// Nine bits for nine labels; for example "Home Switch Active" at position 6 is bit 26.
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
	 * Reads m_stepperMode at call time; setStepperMode stores the flag before choosing a mode, so
	 * calling this afterwards gives the matching list.
	 */
	public void setValidDesiredStates()
	{
		if(m_stepperMode)
			setStepperDesiredStates();
		else
			setServoDesiredStates();
	}
	/**
	 * Desired states run first. All three steps read m_ampRefScale or other current fields, so
	 * this should be called again after the reference scale changes.
	 */
	protected void setupRefScaleFeatures()
	{
		setValidDesiredStates();
		setupInputData();
		setupCtrlPanelData();
	}


    // - - - - - - - - - - - - - - - - - - - - - - - - -
    protected void setupCtrlPanelData()
    {
        // Labels and parameter ids are appended as pairs, so index i of the monitor strings always
        // names id i. Without the position encoder, passive encoder or reference scale entries the
        // list has 19 pairs before the RMS step; with all three it has 23.
        List<String> ctrlPanelStrings = new ArrayList<>();
        List<Short> ctrlPanelParams = new ArrayList<>();
       
        ctrlPanelStrings.add("Disabled");
        // -1 marks the "Disabled" entry, which names no parameter.
        ctrlPanelParams.add((short)-1);

        ctrlPanelStrings.add("Actual Current");
        ctrlPanelParams.add((short)12);
        
        // Takes the label field's value at call time, so a later rename of
        // m_motorVelocityParamName does not reach these arrays until this runs again.
        ctrlPanelStrings.add(m_motorVelocityParamName);
        ctrlPanelParams.add((short)24);
        
        ctrlPanelStrings.add("Actual Motor Position");
        ctrlPanelParams.add((short)50);

        // Adds two pairs: the load position (id 23) and load velocity (id 94).
        if (isAmpPositionEncoderCapable())
        {
            ctrlPanelStrings.add(m_loadActualPositionName);
            ctrlPanelParams.add((short)23);
            ctrlPanelStrings.add("Actual Load Velocity");
            ctrlPanelParams.add((short)94);
        }

        ctrlPanelStrings.add("Commanded Current");
        ctrlPanelParams.add((short)21);
        
        ctrlPanelStrings.add("Commanded Velocity");
        ctrlPanelParams.add((short)44);

        ctrlPanelStrings.add("Commanded Position");
        ctrlPanelParams.add((short)61);

        ctrlPanelStrings.add("Limited Position");
        ctrlPanelParams.add((short)45);
        
        // Passive load position, id 274, is listed only for amplifiers that report passive
        // position encoder support.
        if (isAmpPassivePosEncCapable())
        {
        	ctrlPanelStrings.add("Passive Load Position");
        	ctrlPanelParams.add((short)274);
        }

        ctrlPanelStrings.add("Velocity Error");
        ctrlPanelParams.add((short)42);

        ctrlPanelStrings.add("Following Error");
        ctrlPanelParams.add((short)53);
        
        ctrlPanelStrings.add("Profile Velocity");
        ctrlPanelParams.add((short)59);
        
        ctrlPanelStrings.add("Profile Acceleration");
        ctrlPanelParams.add((short)60);

        // A reference scale of 0 hides the analog command monitor entry, id 29.
        if (m_ampRefScale != 0)
        {
            ctrlPanelStrings.add("Analog Command");
            ctrlPanelParams.add((short)29);
        }

        ctrlPanelStrings.add("Bus Voltage");
        ctrlPanelParams.add((short)30);

        ctrlPanelStrings.add("Amplifier Temperature");
        ctrlPanelParams.add((short)32);

        ctrlPanelStrings.add("Motor Phase Angle");
        ctrlPanelParams.add((short)176);

        ctrlPanelStrings.add("Commanded U");
        ctrlPanelParams.add((short)385);

        ctrlPanelStrings.add("Commanded V");
        ctrlPanelParams.add((short)386);
        
        ctrlPanelStrings.add("Actual Current U");
        ctrlPanelParams.add((short)3);
        
        ctrlPanelStrings.add("Actual Current V");
        ctrlPanelParams.add((short)4);

        // Called before conversion, so anything it adds to the two lists appears in the arrays
        // below.
        addRMSCurrentToControlPanedData(ctrlPanelStrings, ctrlPanelParams);

        // Overwrites the same fields setupGuiCtrlMonitor writes; whichever of the two runs last
        // decides the monitor list.
        m_guiCtrlMonitorStrings = ctrlPanelStrings.toArray(new String[0]);
        m_guiCtrlMonitorParameterIds = ArrayUtilities.shortArrayFromList(ctrlPanelParams);
    }

    // - - - - - - - - - - - - - - - - - - - - - - - - -
    @Override
    protected void setupInputData()
    {
        // Input labels and firmware codes are built in separate passes. Each feature check must
        // add the same number of entries, in the same order, to each list.
        List<String> inputStrings = new ArrayList<>();
        
        // The 21 unconditional labels here are matched by position with the 21 tooltips and the 21
        // codes 0x00 to 0x17 below; for example position 7, m_posLimHiString, pairs with "Positive
        // limit signal is" and code 0x04.
        inputStrings.add("Not Configured");
        inputStrings.add("Amp Enable-LO Clear Faults on rising or falling edge");
        inputStrings.add("Amp Enable-HI Clear Faults on rising or falling edge");
        inputStrings.add("Amp Enable-LO Enables With Reset");
        inputStrings.add("Amp Enable-HI Enables With Reset");
        inputStrings.add("Amp Enable-LO Enables");
        inputStrings.add("Amp Enable-HI Enables");
        // The limit labels come from fields, so their text can vary while their codes stay 0x04,
        // 0x05, 0x06 and 0x07.
        inputStrings.add(m_posLimHiString);
        inputStrings.add(m_posLimLoString);
        inputStrings.add(m_negLimHiString);
        inputStrings.add(m_negLimLoString);
        inputStrings.add("Reset on LO-HI Transition");
        inputStrings.add("Reset on HI-LO Transition");
        inputStrings.add("Motor Temp-HI Disables");
        inputStrings.add("Motor Temp-LO Disables");
        inputStrings.add("Home Switch-Active HI");
        inputStrings.add("Home Switch-Active LO");
        inputStrings.add("Motion Abort-Active HI");
        inputStrings.add("Motion Abort-Active LO");
        inputStrings.add("High Res Analog Divide-Active HI");
        inputStrings.add("High Res Analog Divide-Active LO");
        // Each optional block here adds exactly two labels; the tooltip and code passes below
        // repeat the same condition in the same order so the indices stay aligned.
        if (m_disableWithAcRemovedCapable)
        {
            inputStrings.add("Amp Disable-HI With AC Removed");
            inputStrings.add("Amp Disable-LO With AC Removed");
        }
        if (isEncBurstModeCapable())
        {
            inputStrings.add("Simulated Absolute Encoder Burst on LO-HI Transition");
            inputStrings.add("Simulated Absolute Encoder Burst on HI-LO Transition");
        }
        if (isClrFaultAndLatchInputCapable())
        {
            inputStrings.add("Clear Faults and Event Latch on LO-HI Transition");
            inputStrings.add("Clear Faults and Event Latch on HI-LO Transition");
        }
        // Four labels in one block; the same test appears in the tooltip and code passes, and
        // again for the high-speed extras.
        if (m_fwVersion >= AmplifierConstants.getMinFwForForceLimitReached(m_hardwareType))
        {
            inputStrings.add("Abort Move on Lo-HI if > N Counts From Dest in Reg");
            inputStrings.add("Abort Move on HI-LO if > N Counts From Dest in Reg");
            inputStrings.add("Encoder Fault-Active HI");
            inputStrings.add("Encoder Fault-Active LO");
        }
        // Tooltips are built in a second pass in the same order as the labels.
        List<String> toolTips = new ArrayList<>();
        toolTips.add("Not Configured");
        toolTips.add("Amplifier enable signal is");
        toolTips.add("Amplifier enable signal is");
        toolTips.add("Amplifier enable signal is");
        toolTips.add("Amplifier enable signal is");
        toolTips.add("Amplifier enable signal is");
        toolTips.add("Amplifier enable signal is");
        toolTips.add("Positive limit signal is");
        toolTips.add("Positive limit signal is");
        toolTips.add("Negative limit signal is");
        toolTips.add("Negative limit signal is");
        toolTips.add("Amplifier reset signal is");
        toolTips.add("Amplifier reset signal is");
        toolTips.add("Motor temperature sensor signal is");
        toolTips.add("Motor temperature sensor signal is");
        toolTips.add("Home signal is");
        toolTips.add("Home signal is");
        toolTips.add("The motion abort signal is");
        toolTips.add("The motion abort signal is");
        toolTips.add("The High Res Analog Divide is");
        toolTips.add("The High Res Analog Divide is");
        if (m_disableWithAcRemovedCapable)
        {
            toolTips.add("Disable signal is");
            toolTips.add("Disable signal is");
        }
        if (isEncBurstModeCapable())
        {
            toolTips.add("Simulated Absolute Encoder Burst is");
            toolTips.add("Simulated Absolute Encoder Burst is");
        }
        if (isClrFaultAndLatchInputCapable())
        {
            toolTips.add("Clear Faults and Event Latch");
            toolTips.add("Clear Faults and Event Latch");
        }
        if (m_fwVersion >= AmplifierConstants.getMinFwForForceLimitReached(m_hardwareType))
        {
            toolTips.add(AmplifierConstants.TOOLTIP_INPUT_FORCE_LIMIT_REACHED);
            toolTips.add(AmplifierConstants.TOOLTIP_INPUT_FORCE_LIMIT_REACHED);
            toolTips.add(AmplifierConstants.TOOLTIP_ENCODER_FAULT);
            toolTips.add(AmplifierConstants.TOOLTIP_ENCODER_FAULT);
        }
        // Firmware codes are not in label order: for example "Amp Enable-LO Enables" at position 5
        // is 0x10, while the reset pair at positions 11 and 12 is 0x02 and 0x03.
        List<Short> fwValues = new ArrayList<>();
        
        fwValues.add((short)0x00);
        fwValues.add((short)0x0A);
        fwValues.add((short)0x0B);
        fwValues.add((short)0x0C);
        fwValues.add((short)0x0D);
        fwValues.add((short)0x10);
        fwValues.add((short)0x11);
        fwValues.add((short)0x04);
        fwValues.add((short)0x05);
        fwValues.add((short)0x06);
        fwValues.add((short)0x07);
        fwValues.add((short)0x02);
        fwValues.add((short)0x03);
        fwValues.add((short)0x08);
        fwValues.add((short)0x09);
        fwValues.add((short)0x0E);
        fwValues.add((short)0x0F);
        fwValues.add((short)0x14);
        fwValues.add((short)0x15);
        fwValues.add((short)0x16);
        fwValues.add((short)0x17);
        // The conditional codes match the label blocks above: 0x26/0x27 for AC removal, 0x2C/0x2D
        // for burst, 0x2A/0x2B for clear and latch, and 0x24, 0x25, 0x1C, 0x1D for the force-limit
        // group.
        if (m_disableWithAcRemovedCapable)
        {
            fwValues.add((short)0x26);
            fwValues.add((short)0x27);
        }
        if (isEncBurstModeCapable())
        {
            fwValues.add((short)0x2C);
            fwValues.add((short)0x2D);
        }
        if (isClrFaultAndLatchInputCapable())
        {
            fwValues.add((short)0x2A);
            fwValues.add((short)0x2B);
        }
        if (m_fwVersion >= AmplifierConstants.getMinFwForForceLimitReached(m_hardwareType))
        {
            fwValues.add((short)0x24);
            fwValues.add((short)0x25);
            fwValues.add((short)0x1C);
            fwValues.add((short)0x1D);
        }
        // This block appends to all three lists at once, after the separate passes, so the
        // trajectory update pair always comes last in the basic list.
        if (m_fwVersion >= AmplifierConstants.getMinFwForTrajectoryUpdateInput(m_hardwareType))
        {
            inputStrings.add("Trajectory Update on LO-HI Transition");
            inputStrings.add("Trajectory Update on HI-LO Transition");
            fwValues.add((short)0x28);
            fwValues.add((short)0x29);
            toolTips.add("Issue a Trajectory update");
            toolTips.add("Issue a Trajectory update");
        }
        // toArray copies the current contents, so the basic arrays are fixed here while the same
        // lists keep growing for the high-speed set.
        m_guiBasicInputStrings = inputStrings.toArray(new String[0]);
        m_firmwareBasicInputValues = ArrayUtilities.shortArrayFromList(fwValues);
        m_guiBasicInputToolTips = toolTips.toArray(new String[0]);
        
        // High speed inputs offer the basic functions plus the ones below.
        if (m_fwVersion >= AmplifierConstants.getMinFwForForceLimitReached(m_hardwareType))
        {
            inputStrings.add("Count Rising Edges, Save To Reg");
            inputStrings.add("Count Falling Edges, Save To Reg");
            fwValues.add((short)0x1A);
            fwValues.add((short)0x1B);
            toolTips.add(AmplifierConstants.TOOLTIP_COUNT_EDGES);
            toolTips.add(AmplifierConstants.TOOLTIP_COUNT_EDGES);
        }
        if (m_fwVersion >= AmplifierConstants.getMinFwForHsCapture(m_hardwareType))
        {
            inputStrings.add("High Speed Position Capture on LO-HI Transition");
            inputStrings.add("High Speed Position Capture on HI-LO Transition");
            fwValues.add((short)0x18);
            fwValues.add((short)0x19);
            toolTips.add("The High Speed Position Capture is");
            toolTips.add("The High Speed Position Capture is");
        }
        // A single entry, code 0x13, so the high-speed list can have an odd length.
        if (m_pwmSyncCapable)
        {
            inputStrings.add("PWM Sync Input");
            fwValues.add((short)0x13);
            toolTips.add(AmplifierConstants.TOOLTIP_INPUT_PWM_SYNC);
        }
        
        // If none of the extra conditions hold, the high-speed tables end up with the same entries
        // as the basic ones.
        m_guiHighSpeedInputStrings = inputStrings.toArray(new String[0]);
        m_firmwareHighSpeedInputValues = ArrayUtilities.shortArrayFromList(fwValues);
        m_guiHighSpeedToolTips = toolTips.toArray(new String[0]);
    }

    // - - - - - - - - - - - - - - - - - - - - - - - - -
    protected void setupScopeData()
    {
        // Runs first so the fault, warning and status labels and bits exist before the category
        // tables are packed.
        setupEventStatusTraceVarData();
        
        // Trigger labels and the type codes below are matched by position; several labels share a
        // code, as "Input Level Hi", "Output Active" and "Raw Encoder Signal Level Hi" all map to
        // 5.
        List<String> triggerStrings = new ArrayList<>();

        triggerStrings.add("Immediate Trigger");
        triggerStrings.add("Rising Edge");
        triggerStrings.add("Falling Edge");
        triggerStrings.add("Above Level");
        triggerStrings.add("Below Level");
        triggerStrings.add("Function Generator");
        triggerStrings.add("Input Level Hi");
        triggerStrings.add("Input Level Lo");
        triggerStrings.add("Output Active");
        triggerStrings.add("Output Inactive");
        triggerStrings.add("Event Status Rising Edge");
        triggerStrings.add("Event Status Falling Edge");
        
        // From firmware 2.09 two raw-encoder triggers are added; the type list below adds its two
        // codes under the same test.
        if (m_fwVersion >= 2.09f)
        {
            triggerStrings.add("Raw Encoder Signal Level Hi");
            triggerStrings.add("Raw Encoder Signal Level Lo");
        }
        
        List<Short> triggerTypes = new ArrayList<>();
        
        // Types do not follow label order: "Above Level" at position 3 is type 1 and "Rising Edge"
        // at position 1 is type 3.
        triggerTypes.add((short)0);
        triggerTypes.add((short)3);
        triggerTypes.add((short)4);
        triggerTypes.add((short)1);
        triggerTypes.add((short)2);
        triggerTypes.add((short)10);
        triggerTypes.add((short)5);
        triggerTypes.add((short)6);
        triggerTypes.add((short)5);
        triggerTypes.add((short)6);
        triggerTypes.add((short)8);
        triggerTypes.add((short)9);
        
        if (m_fwVersion >= 2.09f)
        {
            triggerTypes.add((short)5);
            triggerTypes.add((short)6);
        }

        // Category order must match the indices setupScopeCategories assigns: Digital Inputs at 7
        // through Event Status Misc. at 11, and the raw encoder category at 12 from firmware 2.09.
        List<String> traceCategory = new ArrayList<>();

        traceCategory.add("Disabled");
        traceCategory.add("Current");
        traceCategory.add("Velocity");
        traceCategory.add("Position");
        traceCategory.add("Acceleration");
        traceCategory.add("Voltage");
        traceCategory.add("Miscellaneous");
        traceCategory.add("Digital Inputs");
        traceCategory.add("Digital Outputs");
        traceCategory.add("Event Status Faults");
        traceCategory.add("Event Status Warnings");
        traceCategory.add("Event Status Misc.");

        if (m_fwVersion >= 2.09f)
        {
            traceCategory.add("Raw Encoder Signals");
        }
       
        // These setters fill the per-category arrays that setupScopeCategories later collects;
        // they do not build the category tables themselves.
        setPositionTraceVars();
        
        setVelocityTraceVars();
        
        setCurrentTraceVars();
        
        setupRawEncoderTraceVarData();
        
        // The categories, trigger labels and trigger types are published together at the end, so a
        // reader never sees half-built lists.
        m_traceVariableCategories = traceCategory.toArray(new String[0]);
        m_triggerTypeStrings = triggerStrings.toArray(new String[0]);
        m_triggerTypes = ArrayUtilities.shortArrayFromList(triggerTypes);
    }

    // - - - - - - - - - - - - - - - - - - - - - - - - -
    protected void setupScopeCategories()
    {
        // Logic categories start at index 7; the fixed indices here refer to positions in the
        // traceCategory list of setupScopeData.
        m_logic_category_start_index = 7;
        m_digital_input_trace_var_index = 7;
        m_digital_output_trace_var_index = 8;
        m_fault_trace_var_index = 9;
        m_warning_trace_var_index = 10;
        m_status_trace_var_index = 11;
        m_encoder_var_index = 12;

        // Raw encoder signals are only available as a trace category from firmware 2.09 on.
        if (m_fwVersion >= 2.09f)
        {
            // Each row references the current per-category arrays; index 0 is null for the
            // "Disabled" category. A later setter that makes a new array leaves the old one in
            // this table until this method runs again.
            m_traceVariableStrings = new String[][]{null, m_currentTraceVariableStrings, m_velocityTraceVariableStrings,
                    m_positionTraceVariableStrings, m_accelTraceVariableStrings, m_voltageTraceVariableStrings,
                    m_miscTraceVarStrings, m_digitalInputsTraceVariableStrings, m_digitalOutputsTraceVariableStrings,
                    m_faultsTraceVariableStrings, m_warningsTraceVariableStrings, m_statusTraceVariableStrings,
                    m_encoderTraceVariableStrings};
            m_traceVariableIds = new short[][]{null, m_currentTraceVariableIds, m_velocityTraceVariableIds,
                    m_positionTraceVariableIds, m_accelTraceVariableIds, m_voltageTraceVariableIds, m_miscTraceVarIds,
                    m_digitalInputsTraceVariableBits, m_digitalOutputsTraceVariableBits, m_faultTraceVariableBits,
                    m_warningsTraceVariableBits, m_statusTraceVariableBits, m_encoderTraceVariableBits};
        }
        else
        {
            // Same layout without the thirteenth, raw encoder, row.
            m_traceVariableStrings = new String[][]{null, m_currentTraceVariableStrings, m_velocityTraceVariableStrings,
                    m_positionTraceVariableStrings, m_accelTraceVariableStrings, m_voltageTraceVariableStrings,
                    m_miscTraceVarStrings, m_digitalInputsTraceVariableStrings, m_digitalOutputsTraceVariableStrings,
                    m_faultsTraceVariableStrings, m_warningsTraceVariableStrings, m_statusTraceVariableStrings};
            m_traceVariableIds = new short[][]{null, m_currentTraceVariableIds, m_velocityTraceVariableIds,
                    m_positionTraceVariableIds, m_accelTraceVariableIds, m_voltageTraceVariableIds, m_miscTraceVarIds,
                    m_digitalInputsTraceVariableBits, m_digitalOutputsTraceVariableBits, m_faultTraceVariableBits,
                    m_warningsTraceVariableBits, m_statusTraceVariableBits};
        }
    }

	// Selects whether the custom brake output choices use the opto-isolated labels or the basic ones
	protected boolean isOptoCustomBrakeOutput() {
		// With true, setupOutputData builds the custom brake tables with On/Off labels; a subclass
		// returning false gets the High/Low set, which also includes a PWM Sync entry.
		return true;
	}

	/**
	 * Builds label, tooltip, mask and active-level lists matched by index. The opto lists lack the
	 * PWM Sync entry, so they have 10 base entries where the others have 11, and the two sets
	 * cannot be indexed against each other.
	 */
	protected void setupOutputData() {
		List<String> basicOutputStrings = new ArrayList<String> ();
		basicOutputStrings.add("Not Configured");
		basicOutputStrings.add("Fault-Active High");
		basicOutputStrings.add("Fault-Active Low");
		basicOutputStrings.add("Brake-Active High");
		basicOutputStrings.add("Brake-Active Low");
		basicOutputStrings.add("PWM Sync Output");
		basicOutputStrings.add("Custom Event");
		basicOutputStrings.add("Custom Trajectory Status");
		basicOutputStrings.add("Custom Position Triggered Output");
		basicOutputStrings.add("Program Control-Active High");
		basicOutputStrings.add("Program Control-Active Low");

		List<String> basicOutputTooltip = new ArrayList<String> ();
		basicOutputTooltip.add("Not Configured");
		basicOutputTooltip.add("Fault signal is");
		basicOutputTooltip.add("Fault signal is");
		basicOutputTooltip.add("Brake signal is");
		basicOutputTooltip.add("Brake signal is");
		basicOutputTooltip.add("The PWM sync signal is");
		basicOutputTooltip.add("Custom event output signal is");
		basicOutputTooltip.add("Custom trajectory status output signal is");
		basicOutputTooltip.add("Custom in position output signal is");
		basicOutputTooltip.add("The Program Control signal is");
		basicOutputTooltip.add("The Program Control signal is");
		
		List<String> optoBasicOutputStrings = new ArrayList<String> ();
		optoBasicOutputStrings.add("Not Configured");
		optoBasicOutputStrings.add("Fault-Active Off");
		optoBasicOutputStrings.add("Fault-Active On");
		optoBasicOutputStrings.add("Brake-Active Off");
		optoBasicOutputStrings.add("Brake-Active On");
		optoBasicOutputStrings.add("Custom Event");
		optoBasicOutputStrings.add("Custom Trajectory Status");
		optoBasicOutputStrings.add("Custom Position Triggered Output");
		optoBasicOutputStrings.add("Program Control-Active Off");
		optoBasicOutputStrings.add("Program Control-Active On");
		
		// The fault pair uses m_outputPinFaultMask, the brake pair uses 16384 (bit 14, 0x4000),
		// and every other entry uses no mask.
		List<Integer> basicOutputMasks = new ArrayList<Integer> ();
		basicOutputMasks.add(0);                       // Not Configured
		basicOutputMasks.add(m_outputPinFaultMask);    // Fault-Active High     
		basicOutputMasks.add(m_outputPinFaultMask);    // Fault-Active Low
		basicOutputMasks.add(16384);                   // Brake-Active High
		basicOutputMasks.add(16384);                   // Brake-Active Low
		basicOutputMasks.add(0);                       // PWM Sync Output
		basicOutputMasks.add(0);                       // Custom Event
		basicOutputMasks.add(0);                       // Custom Trajectory
		basicOutputMasks.add(0);                       // Custom Position Trigger
		basicOutputMasks.add(0);                       // Program Control-Active High
		basicOutputMasks.add(0);                       // Program Control-Active Low

		// High variants are 256 and Low variants 0: Fault-Active High is 256 at index 1 and
		// Fault-Active Low is 0 at index 2.
		List<Short> basicOutputActive = new ArrayList<Short> ();
		basicOutputActive.add((short) 0);
		basicOutputActive.add((short) 256);
		basicOutputActive.add((short) 0);
		basicOutputActive.add((short) 256);
		basicOutputActive.add((short) 0);
		basicOutputActive.add((short) 0);
		basicOutputActive.add((short) 0);
		basicOutputActive.add((short) 0);
		basicOutputActive.add((short) 0);
		basicOutputActive.add((short) 256);
		basicOutputActive.add((short) 0);
		
		// Opto levels follow the same pattern with Off labels: Fault-Active Off at index 1 is 256
		// and Fault-Active On is 0.
		List<Short> optoBasicOutputActive = new ArrayList<Short> ();
		optoBasicOutputActive.add((short) 0);
		optoBasicOutputActive.add((short) 256);
		optoBasicOutputActive.add((short) 0);
		optoBasicOutputActive.add((short) 256);
		optoBasicOutputActive.add((short) 0);
		optoBasicOutputActive.add((short) 0);
		optoBasicOutputActive.add((short) 0);
		optoBasicOutputActive.add((short) 0);
		optoBasicOutputActive.add((short) 256);
		optoBasicOutputActive.add((short) 0);

		// Reverses the levels of each polarity pair: Fault-Active High becomes 0 and Low 256.
		// Entries without a pair, such as PWM Sync and the custom outputs, hold 256 here while
		// their active level is 0.
		List<Short> basicOutputInvertedActive = new ArrayList<Short> ();
		basicOutputInvertedActive.add((short) 0);
		basicOutputInvertedActive.add((short) 0);;
		basicOutputInvertedActive.add((short) 256);	
		basicOutputInvertedActive.add((short) 0);	
		basicOutputInvertedActive.add((short) 256);	
		basicOutputInvertedActive.add((short) 256);	
		basicOutputInvertedActive.add((short) 256);	
		basicOutputInvertedActive.add((short) 256);	
		basicOutputInvertedActive.add((short) 256);	
		basicOutputInvertedActive.add((short) 0);	
		basicOutputInvertedActive.add((short) 256);

		// Only the basic label, tooltip, mask, active and inverted lists get this pair; the opto
		// lists do not.
		if (m_outputSync0) {  // if hardware can pulse on SYNC0
			basicOutputStrings.add("Pulse on SYNC0-Active High");	
			basicOutputStrings.add("Pulse on SYNC0-Active Low");	
			basicOutputTooltip.add("Pulse on SYNC0 output signal is");
			basicOutputTooltip.add("Pulse on SYNC0 output signal is");
			basicOutputMasks.add(Integer.valueOf(0));	
			basicOutputMasks.add(Integer.valueOf(0));	
			basicOutputActive.add((short) 256);
			basicOutputActive.add((short) 0);	
			basicOutputInvertedActive.add((short) 0);	
			basicOutputInvertedActive.add((short) 256);
		}

		// Added to all lists, opto included, for hardware that is not AC powered.
		if (!AmplifierConstants.isAmpACpowered(m_hardwareType)) {
			basicOutputStrings.add("External Regen-Active High");	
			basicOutputStrings.add("External Regen-Active Low");	
			basicOutputTooltip.add("External Regen output signal is");
			basicOutputTooltip.add("External Regen output signal is");
			optoBasicOutputStrings.add("External Regen-Active Off");	
			optoBasicOutputStrings.add("External Regen-Active On");	
			basicOutputMasks.add(0);	
			basicOutputMasks.add(0);	
			basicOutputActive.add((short) 256);
			basicOutputActive.add((short) 0);	
			optoBasicOutputActive.add((short) 256);	
			optoBasicOutputActive.add((short) 0);	
			basicOutputInvertedActive.add((short) 0);	
			basicOutputInvertedActive.add((short) 256);
		}

		// Same seven lists as the regen block, under isStoStatusOutputCapable, which needs both
		// safety-disable support and firmware 3.12.
		if (isStoStatusOutputCapable()) {
			basicOutputStrings.add("STO Status-Active High");	
			basicOutputStrings.add("STO Status-Active Low");	
			basicOutputTooltip.add("STO Status output signal is");
			basicOutputTooltip.add("STO Status output signal is");
			optoBasicOutputStrings.add("STO Status-Active Off");	
			optoBasicOutputStrings.add("STO Status-Active On");	
			basicOutputMasks.add(0);	
			basicOutputMasks.add(0);	
			basicOutputActive.add((short) 256);
			basicOutputActive.add((short) 0);	
			optoBasicOutputActive.add((short) 256);	
			optoBasicOutputActive.add((short) 0);	
			basicOutputInvertedActive.add((short) 0);	
			basicOutputInvertedActive.add((short) 256);
		}


		// Every table is produced from the lists as they stand after all optional pairs were
		// appended.
		m_guiBasicOutputStrings = basicOutputStrings.toArray(new String[0]);
		m_guiOptoBasicOutputStrings = optoBasicOutputStrings.toArray(new String[0]);
		m_guiBasicOutputToolTips = basicOutputTooltip.toArray(new String[0]);

		m_basicOutputMasks = ArrayUtilities.intArrayFromList(basicOutputMasks);
		m_basicOutputActiveSignals = ArrayUtilities.shortArrayFromList(basicOutputActive);
		m_basicOptoOutputActiveSignals = ArrayUtilities.shortArrayFromList(optoBasicOutputActive);
		m_basicOutputInvertedActiveSignals = ArrayUtilities.shortArrayFromList(basicOutputInvertedActive);
		// The PWM-sync-capable output tables are plain copies of the basic label, tooltip, mask and active tables.
		m_guiPWMsyncCapableOutputStrings = basicOutputStrings.toArray(new String[0]);
		m_guiPWMsyncCapableOutputToolTips = basicOutputTooltip.toArray(new String[0]);
		m_pwmSyncOutputMasks = ArrayUtilities.intArrayFromList(basicOutputMasks);
		m_pwmOutputActiveSignals = ArrayUtilities.shortArrayFromList(basicOutputActive);

		// The custom brake tables are only rebuilt when the hardware supports a custom brake
		// output; otherwise they keep whatever an earlier call or the base class left.
		if (isCustomBrakeOutputCapable()) {
			if (isOptoCustomBrakeOutput()) {
				setupCustomBrakeOptoOutputData();
			} else {
				setupCustomBrakeBasicOutputData();
			}
		}
	}

	/**
	 * Eleven entries; "Custom Brake Output" sits at index 5 with no mask and active level 0.
	 */
	protected void setupCustomBrakeOptoOutputData(){
		List<String> customBrakeOutputStrings = new ArrayList<String> ();
		customBrakeOutputStrings.add("Not Configured");
		customBrakeOutputStrings.add("Fault-Active Off");
		customBrakeOutputStrings.add("Fault-Active On");
		customBrakeOutputStrings.add("Brake-Active Off");
		customBrakeOutputStrings.add("Brake-Active On");
		customBrakeOutputStrings.add("Custom Brake Output");
		customBrakeOutputStrings.add("Custom Event");
		customBrakeOutputStrings.add("Custom Trajectory Status");
		customBrakeOutputStrings.add("Custom Position Triggered Output");
		customBrakeOutputStrings.add("Program Control-Active Off");
		customBrakeOutputStrings.add("Program Control-Active On");
		
		List<Integer> customBrakeOutputMasks = new ArrayList<Integer> ();
		customBrakeOutputMasks.add(0);                       // not configured
		customBrakeOutputMasks.add(m_outputPinFaultMask);    //fault-active-off
		customBrakeOutputMasks.add(m_outputPinFaultMask);    //fault-active-on
        customBrakeOutputMasks.add(16384);                   //brake-actuator-active-off
        customBrakeOutputMasks.add(16384);                   //brake-actuator-active-on
        customBrakeOutputMasks.add(0);                       //custom brake output
		customBrakeOutputMasks.add(0);                       //custom event
		customBrakeOutputMasks.add(0);                       //custom trajectory
		customBrakeOutputMasks.add(0);                       //custom position trigger
		customBrakeOutputMasks.add(0);                       // program control active off
		customBrakeOutputMasks.add(0);                       // program control active on
		
		List<Short> customBrakeOutputActive = new ArrayList<Short> ();
		customBrakeOutputActive.add((short) 0);
		customBrakeOutputActive.add((short) 256);
		customBrakeOutputActive.add((short) 0);
		customBrakeOutputActive.add((short) 256);
		customBrakeOutputActive.add((short) 0);
		customBrakeOutputActive.add((short) 0);
		customBrakeOutputActive.add((short) 0);
		customBrakeOutputActive.add((short) 0);
		customBrakeOutputActive.add((short) 0);
		customBrakeOutputActive.add((short) 256);
		customBrakeOutputActive.add((short) 0);
				   
		// The two optional pairs below are appended to the label, mask and active lists together,
		// keeping them aligned.
		if (!AmplifierConstants.isAmpACpowered(m_hardwareType)) {
			customBrakeOutputStrings.add("External Regen-Active Off");	
			customBrakeOutputStrings.add("External Regen-Active On");	
			customBrakeOutputMasks.add(Integer.valueOf(0));	
			customBrakeOutputMasks.add(Integer.valueOf(0));	
			customBrakeOutputActive.add((short) 256);
			customBrakeOutputActive.add((short) 0);	
		}

		if (isStoStatusOutputCapable()) {
			customBrakeOutputStrings.add("STO Status-Active Off");	
			customBrakeOutputStrings.add("STO Status-Active On");	
			customBrakeOutputMasks.add(Integer.valueOf(0));	
			customBrakeOutputMasks.add(Integer.valueOf(0));	
			customBrakeOutputActive.add((short) 256);
			customBrakeOutputActive.add((short) 0);	
		}

		m_guiCustomBrakeOutputStrings = customBrakeOutputStrings.toArray(new String[0]);
		m_customBrakeOutputMasks = ArrayUtilities.intArrayFromList(customBrakeOutputMasks);
		m_customBrakeOutputActiveSignals = ArrayUtilities.shortArrayFromList(customBrakeOutputActive);

		// The inverted table is derived from the active table rather than listed: index 0 is
		// skipped and keeps Java's default 0, each 256 becomes 0 and each 0 becomes 256. Any other
		// value would stay 0.
		m_customBrakeOutputInvertedActiveSignals = new short[m_customBrakeOutputActiveSignals.length];
		for (int i = 1; i < m_customBrakeOutputInvertedActiveSignals.length; ++i) {
			if (m_customBrakeOutputActiveSignals[i] == 256) {
				m_customBrakeOutputInvertedActiveSignals[i] = 0;
			} else if (m_customBrakeOutputActiveSignals[i] == 0){
				m_customBrakeOutputInvertedActiveSignals[i] = 256;
			}
		}
	}

	/**
	 * Twelve entries; unlike the opto version it has a PWM Sync entry at index 6 and a SYNC0 pair.
	 */
	protected void setupCustomBrakeBasicOutputData(){
		List<String> customBrakeOutputStrings = new ArrayList<String> ();
		customBrakeOutputStrings.add("Not Configured");
		customBrakeOutputStrings.add("Fault-Active High");
		customBrakeOutputStrings.add("Fault-Active Low");
		customBrakeOutputStrings.add("Brake-Active High");
		customBrakeOutputStrings.add("Brake-Active Low");
		customBrakeOutputStrings.add("Custom Brake Output");
		customBrakeOutputStrings.add("PWM Sync Output");
		customBrakeOutputStrings.add("Custom Event");
		customBrakeOutputStrings.add("Custom Trajectory Status");
		customBrakeOutputStrings.add("Custom Position Triggered Output");
		customBrakeOutputStrings.add("Program Control-Active High");
		customBrakeOutputStrings.add("Program Control-Active Low");
		
		List<Integer> customBrakeOutputMasks = new ArrayList<Integer> ();
		customBrakeOutputMasks.add(0);                       // not configured
		customBrakeOutputMasks.add(m_outputPinFaultMask);      // fault-active-high
		customBrakeOutputMasks.add(m_outputPinFaultMask);      // fault-active-low
        customBrakeOutputMasks.add(16384);                   // brake-actuator-active-high
        customBrakeOutputMasks.add(16384);                   // brake-actuator-active-low
        customBrakeOutputMasks.add(0);                       // custom brake output
		customBrakeOutputMasks.add(0);                       // pwm sync output
		customBrakeOutputMasks.add(0);                       // custom event
		customBrakeOutputMasks.add(0);                       // custom trajectory
		customBrakeOutputMasks.add(0);                       // custom position trigger
		customBrakeOutputMasks.add(0);                       // program control active high
		customBrakeOutputMasks.add(0);                       // program control active low
		
		// Program Control-Active High at index 10 is 256 and Low at index 11 is 0; all others
		// except the fault and brake High entries are 0.
		List<Short> customBrakeOutputActiveSignals = new ArrayList<Short> ();
		customBrakeOutputActiveSignals.add((short) 0);
		customBrakeOutputActiveSignals.add((short) 256);
		customBrakeOutputActiveSignals.add((short) 0);
		customBrakeOutputActiveSignals.add((short) 256);
		customBrakeOutputActiveSignals.add((short) 0);
		customBrakeOutputActiveSignals.add((short) 0);
		customBrakeOutputActiveSignals.add((short) 0);
		customBrakeOutputActiveSignals.add((short) 0);
		customBrakeOutputActiveSignals.add((short) 0);
		customBrakeOutputActiveSignals.add((short) 0);
		customBrakeOutputActiveSignals.add((short) 256);
		customBrakeOutputActiveSignals.add((short) 0);
		
		// The SYNC0 pair appears only in this High/Low variant of the custom brake tables.
		if (m_outputSync0) {  // if hardware can pulse on SYNC0
			customBrakeOutputStrings.add("Pulse on SYNC0-Active High");	
			customBrakeOutputStrings.add("Pulse on SYNC0-Active Low");	
			customBrakeOutputMasks.add(Integer.valueOf(0));	
			customBrakeOutputMasks.add(Integer.valueOf(0));	
			customBrakeOutputActiveSignals.add((short) 256);
			customBrakeOutputActiveSignals.add((short) 0);	
		}
				   
		if (!AmplifierConstants.isAmpACpowered(m_hardwareType)) {
			customBrakeOutputStrings.add("External Regen-Active High");	
			customBrakeOutputStrings.add("External Regen-Active Low");	
			customBrakeOutputMasks.add(Integer.valueOf(0));	
			customBrakeOutputMasks.add(Integer.valueOf(0));	
			customBrakeOutputActiveSignals.add((short) 256);
			customBrakeOutputActiveSignals.add((short) 0);	
		}

		if (isStoStatusOutputCapable()) {
			customBrakeOutputStrings.add("STO Status-Active High");	
			customBrakeOutputStrings.add("STO Status-Active Low");	
			customBrakeOutputMasks.add(Integer.valueOf(0));	
			customBrakeOutputMasks.add(Integer.valueOf(0));	
			customBrakeOutputActiveSignals.add((short) 256);
			customBrakeOutputActiveSignals.add((short) 0);	
		}
		
		m_guiCustomBrakeOutputStrings = customBrakeOutputStrings.toArray(new String[0]);
		m_customBrakeOutputMasks = ArrayUtilities.intArrayFromList(customBrakeOutputMasks);
		m_customBrakeOutputActiveSignals = ArrayUtilities.shortArrayFromList(customBrakeOutputActiveSignals);

		// Same derivation as in the opto method; index 0, Not Configured, keeps 0 from array
		// creation.
		m_customBrakeOutputInvertedActiveSignals = new short[m_customBrakeOutputActiveSignals.length];
		for (int i = 1; i < m_customBrakeOutputInvertedActiveSignals.length; ++i) {
			if (m_customBrakeOutputActiveSignals[i] == 0) {
				m_customBrakeOutputInvertedActiveSignals[i] = 256;
			} else if (m_customBrakeOutputActiveSignals[i] == 256){
				m_customBrakeOutputInvertedActiveSignals[i] = 0;
			}
		} 
	}

	/**
	 * Built fresh on each call from the current flags. For example with analog position-velocity
	 * support, network type 0, CAN or the other network capable, and camming, the result has seven
	 * entries.
	 */
	@Override
	public String[] getGuiPositionLoopInputs() {
		List<String> posLoopInputs = new ArrayList<String> ();
		if (m_analogPosVelCapable) {  //supports analog cmd, vel
			posLoopInputs.add("Analog Command, Position");
			posLoopInputs.add("Analog Command, Profile Velocity");
		} else {                      //supports analog cmd only
			posLoopInputs.add("Analog Command");
		}
		posLoopInputs.add("Digital Input");
		// Only network type 0 shows a network input; m_ethercatCapable chooses its label over the
		// plain "CAN" one.
		if (m_networkType == 0 && (m_CanCapable || m_ethercatCapable)) {
			posLoopInputs.add(m_ethercatCapable ? "CANopen over EtherCAT (CoE)" : "CAN");
		}
		posLoopInputs.add("Function Generator");  
		posLoopInputs.add("Software Programmed");
		if (isAmpCammingCapable()) {  //has cam table
			posLoopInputs.add("Camming");
		}
		return posLoopInputs.toArray(new String[0]);
	}

	/**
	 * Returns a new fixed four-entry array on each call; the m_guiCurrLoopInputStrings field that
	 * setServoMode writes is not read here.
	 */
	@Override
	public String[] getGuiCurrLoopInputs() {
		return new String[] {"Analog Command", "PWM Command", "Function Generator", "Software Programmed"};
	}

	/**
	 * Like the current loop method, this ignores m_guiVelLoopInputStrings and always offers the
	 * same four entries.
	 */
	@Override
	public String[] getGuiVelLoopInputs() {
		return new String[] {"Analog Command", "PWM Command", "Function Generator", "Software Programmed"};
	}

	/**
	 * Ids and labels are appended in separate passes under the same two conditions, so both must
	 * be edited together. With passive encoder and gain scheduling the list has seven entries, 51
	 * paired with "Passive Load Position" and 53 with "Position Loop P Gain".
	 */
	public void setPositionTraceVars() {
		// Sets up the variables that can be traced on the position loop
		List<Short> traceVarIds = new ArrayList<Short> ();
		List<String> traceVarStr = new ArrayList<String> ();
		traceVarIds.add((short) 49);
		traceVarIds.add((short) 29);
		traceVarIds.add((short) 28);
		traceVarIds.add((short) 30);
		traceVarIds.add((short) 31);
		if (isAmpPassivePosEncCapable()) {
			traceVarIds.add((short) 51);
		}
		if (m_isAmpGainsSchedulingCapable) {  //gain scheduling is capable
			traceVarIds.add((short) 53);
		}
		
		traceVarStr.add("Commanded Position");
		traceVarStr.add("Limited Position");
		// The load position label comes from m_loadActualPositionName and pairs with id 28, the
		// third id above.
		traceVarStr.add(m_loadActualPositionName);
		traceVarStr.add("Following Error");
		traceVarStr.add("Actual Motor Position");
		if (isAmpPassivePosEncCapable()) {
			traceVarStr.add("Passive Load Position");
		}
		if (m_isAmpGainsSchedulingCapable) {
			traceVarStr.add("Position Loop P Gain");
		}
		
		m_positionTraceVariableStrings = traceVarStr.toArray(new String[0]);
		m_positionTraceVariableIds = ArrayUtilities.shortArrayFromList(traceVarIds);

	}

    /**
     * Eight fixed pairs, then the two I²T pairs, then an optional network offset pair, for 10 or
     * 11 entries; id 7 is Commanded Current and id 61 is Commanded V.
     */
    public void setCurrentTraceVars() {
        List<Short> traceVarIds = new ArrayList();
        List<String> traceVarStr = new ArrayList();

        traceVarIds.add((short) 7);
        traceVarIds.add((short) 14);
        traceVarIds.add((short) 13);
        traceVarIds.add((short) 8);

        traceVarIds.add((short) 3);
        traceVarIds.add((short) 4);
        traceVarIds.add((short) 60);
        traceVarIds.add((short) 61);

        traceVarStr.add("Commanded Current");
        traceVarStr.add("Actual Current");
        traceVarStr.add("Actual Current D");
        traceVarStr.add("Limited Current");

        traceVarStr.add("Actual Current U");
        traceVarStr.add("Actual Current V");
        traceVarStr.add("Commanded U");
        traceVarStr.add("Commanded V");

        // Ids 56 and 57 are appended together with their labels so the two lists stay the same
        // length.
        traceVarIds.add((short) 56);
        traceVarIds.add((short) 57);
        traceVarStr.add("I\u00b2T Amplifier Accumulator");
        traceVarStr.add("I\u00b2T Motor Accumulator");

        if (m_ethercatCapable) {
            traceVarIds.add((short) 63);
            traceVarStr.add("Current Offset, Ecat CSP Mode");
        }

        m_currentTraceVariableStrings = traceVarStr.toArray(new String[0]);
        m_currentTraceVariableIds = ArrayUtilities.shortArrayFromList(traceVarIds);
    }

    /**
     * Seven fixed pairs, id 23 matched with m_motorVelocityParamName at position 3, then two
     * gain-scheduling pairs (54, 55) and an optional offset pair (62).
     */
    public void setVelocityTraceVars() {
        List<Short> traceVarIds = new ArrayList();
        List<String> traceVarStr = new ArrayList();

        traceVarIds.add((short) 44);
        traceVarIds.add((short) 24);
        traceVarIds.add((short) 25);
        traceVarIds.add((short) 23);
        traceVarIds.add((short) 26);
        traceVarIds.add((short) 43);
        traceVarIds.add((short) 50);

        traceVarStr.add("Profile Velocity");
        traceVarStr.add("Commanded Velocity");
        traceVarStr.add("Limited Velocity");
        traceVarStr.add(m_motorVelocityParamName);

        traceVarStr.add("Velocity Error");
        traceVarStr.add("Actual Load Velocity");
        traceVarStr.add("Unfiltered Motor Velocity");

        if (m_isAmpGainsSchedulingCapable) {
            traceVarIds.add((short) 54);
            traceVarIds.add((short) 55);
            traceVarStr.add("Velocity Loop P Gain");
            traceVarStr.add("Velocity Loop I Gain");
        }

        if (m_ethercatCapable) {
            traceVarIds.add((short) 62);
            traceVarStr.add("Velocity Offset Ecat CSP Mode");
        }

        m_velocityTraceVariableStrings = traceVarStr.toArray(new String[0]);
        m_velocityTraceVariableIds = ArrayUtilities.shortArrayFromList(traceVarIds);
    }

    /**
     * A fixed upper limit of 10 for this family.
     */
    @Override
    public short getMaxHallVelocityShift() {
        return 10;
    }

    /** Returns true if the amp is capable of being commutated with Hall effect sensors. */
    @Override
    public boolean isAmpHallsCapable() {
        return m_hallsCapable;
    }

    @Override
    public boolean isEstimatedVelocityCapable() {
        return m_estimatedVelocityCapable;
    }

    /**
     * Needs both estimated velocity support and motor encoder code 1; any other encoder code
     * returns false.
     */
    @Override
    public boolean isAmpUsingEstimatedVelocity() {
        return isEstimatedVelocityCapable() && m_motorEncoder == 1;
    }

    @Override
    public boolean isAmpStepperCapable() {
        return m_stepperCapable;
    }

    /** Returns true if the current motor is operating as a stepper motor */
    @Override
    public boolean isAmpDrivingStepperMotor() {
        // Three-phase stepper hardware answers from the current mode flag; other hardware falls
        // back to the base rule.
        return isThreePhaseStepperModeSupported() ? m_stepperMode
                : super.isAmpDrivingStepperMotor();
    }

    @Override
    public boolean isAmpBrushlessCapable() {
        return m_brushlessCapable;
    }

    @Override
    public boolean isAmpBrushCapable() {
        return m_brushCapable;
    }

    /** Returns true if the amp is capable of trapezoidal commutation. */
    @Override
    public boolean isAmpTrapCapable() {
        // Each of these capability answers is a lookup of one code in m_supportedPhaseModes, so
        // they share its precondition that setupSupportedPhaseModes has run.
        return isPhaseModeSupported((short) 1);
    }

    /** Returns true if the amp is capable of sinusoidal commutation. */
    @Override
    public boolean isAmpSinusoidalCapable() {
        return isPhaseModeSupported((short) 0);
    }

    /**
     * Returns true if the amp is capable of using halls for interpolated commutation with
     * non-sinusoidal encoders.
     */
    @Override
    public boolean isAmpInterpolatedHallsCapable() {
        return isPhaseModeSupported((short) 7);
    }

    /**
     * Returns true if the amp is capable of using halls to determine the position of the motor for
     * sinusoidal commutation without making corrections to maintain maximum torque per amp.
     */
    @Override
    public boolean isAmpSinNoCorrectCapable() {
        return isPhaseModeSupported((short) 2);
    }

    @Override
    public boolean isAmpWakeNWiggleCapable() {
        return isPhaseModeSupported((short) 5);
    }

    /**
     * Linear scan of the supported list; a code outside 0 to 7 returns false.
     */
    @Override
    public boolean isPhaseModeSupported(short phaseMode) {
        for (int i = 0; i < m_supportedPhaseModes.length; i++) {
            if (m_supportedPhaseModes[i] == phaseMode) {
                return true;
            }
        }

        return false;
    }

    @Override
    public boolean isCanSwitchAvailable() {
        return m_canSwitchAvailable;
    }

    /**
     * Builds motor and load encoder code lists and publishes each to both the primary and
     * secondary input fields. Without smart encoder support the results are [0, 3] for motors and
     * [1, 3] for loads; with it at firmware 2.00 they become [0, 3, 11, 12, 13, 14, 18, 19] and
     * [1, 3, 11, 12, 13, 14, 18, 19], plus code 23 if the hardware minimum is met.
     */
    protected void setupEncoderSupportAsSecondary(boolean capableOfSmartOnSecondary) {
        List<Short> mtrEncTypes = new ArrayList();
        List<Short> posEncTypes = new ArrayList();

        // These record whether code 12 was offered; code 5 is appended at firmware 4.49 only when
        // the matching flag is true.
        boolean motorEncSSI = false;
        boolean posEncSSI = false;

        mtrEncTypes.add((short) 0);
        mtrEncTypes.add((short) 3);

        // Code 21 and the 2.07 check exist only on the motor side; the load list never gets code
        // 21 here.
        if (capableOfSmartOnSecondary) {
            mtrEncTypes.add((short) 11);
            if (m_fwVersion >= 1.99f) {
                mtrEncTypes.add((short) 12);
                motorEncSSI = true;
            }
            mtrEncTypes.add((short) 13);
            if (m_fwVersion >= 1.99f) {
                mtrEncTypes.add((short) 14);
            }
            mtrEncTypes.add((short) 18);
            mtrEncTypes.add((short) 19);

            if (m_fwVersion >= 2.07f) {
                mtrEncTypes.add((short) 21);
            }
            if (m_fwVersion >= AmplifierConstants.getMinFwForMitsubishiHGEncoder(m_hardwareType)) {
                mtrEncTypes.add((short) 23);
            }
            if (m_fwVersion >= 4.27f) {
                mtrEncTypes.add((short) 26);
            }
        }

        posEncTypes.add((short) 1);
        posEncTypes.add((short) 3);

        if (capableOfSmartOnSecondary) {
            posEncTypes.add((short) 11);
            if (m_fwVersion >= 1.99f) {
                posEncTypes.add((short) 12);
                posEncSSI = true;
            }
            posEncTypes.add((short) 13);
            if (m_fwVersion >= 1.99f) {
                posEncTypes.add((short) 14);
            }
            posEncTypes.add((short) 18);
            posEncTypes.add((short) 19);

            if (m_fwVersion >= AmplifierConstants.getMinFwForMitsubishiHGEncoder(m_hardwareType)) {
                posEncTypes.add((short) 23);
            }

            if (m_fwVersion >= 4.27f) {
                posEncTypes.add((short) 26);
            }
        }

        // Example: with smart support and firmware 4.50, both lists end with code 5; without smart
        // support neither gets it even on new firmware, because the SSI flags stay false.
        if (m_fwVersion >= 4.49f) {
            // Copley Serial Resolver is offered only where SSI is offered
            if (motorEncSSI) {
                mtrEncTypes.add((short) 5);
            }
            if (posEncSSI) {
                posEncTypes.add((short) 5);
            }
        }
        if (m_fwVersion >= 4.52f) {
        }

        // The same motor list goes to both the secondary and primary fields, and likewise for
        // loads.
        m_motorEncodersSupportedOnSecondaryInput = ArrayUtilities.shortArrayFromList(mtrEncTypes);
        m_loadEncodersSupportedOnSecondaryInput = ArrayUtilities.shortArrayFromList(posEncTypes);
        m_motorEncodersSupportedOnPrimaryInput = ArrayUtilities.shortArrayFromList(mtrEncTypes);
        m_loadEncodersSupportedOnPrimaryInput = ArrayUtilities.shortArrayFromList(posEncTypes);
    }

    /**
     * Builds parallel code and label lists for the standard motor encoder choices and the position
     * encoder choices. Codes repeat (code 14 carries several labels, code 19 two), so a choice is
     * identified by its index and its label cannot be recovered from the code alone.
     */
    protected void setUpPlusFeedbacks() {
        ArrayList<Short> stdMtrEncTypes = new ArrayList();
        ArrayList<String> stdMtrEncStrings = new ArrayList();
        ArrayList<Short> posMtrEncTypes = new ArrayList();
        ArrayList<String> posMtrEncStrings = new ArrayList();

        // select encoders appropriate to FW version
        boolean motorEncSSI = false; // indicates whether motor SSI encoders are supported
        boolean posEncSSI = false; // indicates whether position SSI encoders are supported
        // Motor "None" is code 1 and appears only from firmware 0.34, while position "None" is
        // code 0; "Primary Incremental" is code 0 for motors and 1 for positions.
        if (m_fwVersion >= 0.34f) {
            stdMtrEncTypes.add((short) 1);
            stdMtrEncStrings.add("None");
        }
        posMtrEncTypes.add((short) 0);
        posMtrEncStrings.add("None");

        stdMtrEncTypes.add((short) 0);
        stdMtrEncStrings.add("Primary Incremental");
        posMtrEncTypes.add((short) 1);
        posMtrEncStrings.add("Primary Incremental");

        stdMtrEncTypes.add((short) 3);
        stdMtrEncStrings.add("Secondary Incremental");
        posMtrEncTypes.add((short) 3);
        posMtrEncStrings.add("Secondary Incremental");

        // Marks motor SSI as offered, which later decides whether code 5 is added to the motor
        // list at firmware 4.49.
        if (m_fwVersion >= 0.11f) {
            motorEncSSI = true;
            stdMtrEncTypes.add((short) 12);
            stdMtrEncStrings.add("SSI");

            stdMtrEncTypes.add((short) 11);
            stdMtrEncStrings.add("EnDat");
        }
        // EnDat, code 11, is a motor choice from 0.11 but a position choice only from 1.50.
        if (m_fwVersion >= 1.50f) {
            // can be set as position encoder in FW v1.50 and above
            posMtrEncTypes.add((short) 11);
            posMtrEncStrings.add("EnDat");
        }
        // Nikon absolute has different name for HD
        if (s.compareToIgnoreCase("Harmonic Drive LLC") == 0) {
            AmplifierConstants.setNikonAString("HD Absolute A");
            // for HD first add Nikon A type (Absolute or Incremental)
            if (m_fwVersion >= 0.04f) {
                stdMtrEncTypes.add((short) 14);
                stdMtrEncStrings.add("HD Absolute A"); // encoder type code for Absolute A
            }
            if (m_fwVersion >= 1.52f) {
                posMtrEncTypes.add((short) 14);
                posMtrEncStrings.add("HD Absolute A"); // for type Absolute A
            }

            if (m_fwVersion >= 0.11f) {
                stdMtrEncTypes.add((short) 15);
                stdMtrEncStrings.add("HD Absolute S");
            }


            // In this branch code 15 is added twice at 0.11, once per label, so the motor list
            // holds two entries with the same code.
            if (m_fwVersion >= 0.11f) {
                stdMtrEncTypes.add((short) 15);
                stdMtrEncStrings.add("Incremental E");
            }
        }
        else {
            AmplifierConstants.setNikonAString("Absolute A");
            // for non-HD first add Nikon A type (Absolute or Incremental)
            if (m_fwVersion >= 0.04f) {
                stdMtrEncTypes.add((short) 14);
                stdMtrEncStrings.add("Absolute A"); // encoder type code for Absolute A
            }
            if (m_fwVersion >= 1.52f) {
                posMtrEncTypes.add((short) 14);
                posMtrEncStrings.add("Absolute A"); // for type Absolute A
            }
            // for non-HD Nikon S type is not offered

            if (getProtectedFeatureEncoderTypeSupported(15)
                    && m_fwVersion >= 0.11f) {
                stdMtrEncTypes.add((short) 15);
                stdMtrEncStrings.add("Incremental E");
            }
        } // end of else

        // Tamagawa absolute
        if (m_fwVersion >= 0.11f) {
            stdMtrEncTypes.add((short) 14);
            stdMtrEncStrings.add("Tamagawa Abs. A");
        }
        if (m_fwVersion >= 0.11f) {
            stdMtrEncTypes.add((short) 14);
            stdMtrEncStrings.add("Panasonic Abs. A Format");
        }
        if (m_fwVersion >= 0.11f) {
            stdMtrEncTypes.add((short) 14);
            stdMtrEncStrings.add("Panasonic Inc. A Format");
        }
        if (m_fwVersion >= 0.11f) {
            stdMtrEncTypes.add((short) 14);
            stdMtrEncStrings.add("Sanyo Denki Absolute A");
        }

        // Analog Sin/Cos
        if (m_fwVersion >= 0.11f) {
            stdMtrEncTypes.add((short) 2);
            stdMtrEncStrings.add("Analog Sin/Cos");
        }

        // Sets posEncSSI for the position side; SSI (12) and BiSS (13) become position choices
        // from 0.29.
        if (m_fwVersion >= 0.29f) {
            posEncSSI = true;
            posMtrEncTypes.add((short) 12);
            posMtrEncStrings.add("SSI");

            posMtrEncTypes.add((short) 13);
            posMtrEncStrings.add("BiSS");
        }

        // Four code-14 position entries, matching the four motor entries added at 0.11.
        if (m_fwVersion >= 1.52f) {
            // can be set as position encoder in FW v1.52 and above
            posMtrEncTypes.add((short) 14);
            posMtrEncStrings.add("Tamagawa Abs. A");
            posMtrEncTypes.add((short) 14);
            posMtrEncStrings.add("Panasonic Abs. A Format");
            posMtrEncTypes.add((short) 14);
            posMtrEncStrings.add("Panasonic Inc. A Format");
            posMtrEncTypes.add((short) 14);
            posMtrEncStrings.add("Sanyo Denki Absolute A");
        }

        if (m_fwVersion >= 0.34f) {
            posMtrEncTypes.add((short) 2);
            posMtrEncStrings.add("Analog Sin/Cos");
        }
        
        // Analog Potentiometer encoder if fw supports it and not iM or SP
        if (!AmplifierConstants.isAmpStepperPlusModule(m_hardwareType) &&
            !AmplifierConstants.isAmpStepperPlusPanel(m_hardwareType)) {
            if (m_fwVersion >= 2.62f) {
                stdMtrEncTypes.add((short) 16);
                stdMtrEncStrings.add("Analog Potentiometer");

                posMtrEncTypes.add((short) 16);
                posMtrEncStrings.add("Analog Potentiometer");
            }
        }

        // Gurley VA Analog
        if (getProtectedFeatureEncoderTypeSupported(17) && m_fwVersion >= AmplifierConstants.getMinFwForGurleyVACustomEncoder(m_hardwareType)) {
            stdMtrEncTypes.add((short) 17);
            stdMtrEncStrings.add("Gurley VA Analog Custom");
        }

        // Panasonic Minas-A
        if (getProtectedFeatureEncoderTypeSupported(9) && m_fwVersion >= 2.08f) {
            if (!isFourWireEncoderCapable()) {
                // cannot select if capable only of 2-wire or Copley-only encoders
            }
            else {
                // available only as std encoder
                stdMtrEncTypes.add((short) 9);
                stdMtrEncStrings.add("Panasonic Minas-A");
            }
        }

        // Codes 4 and 13 are motor choices from 0.09; code 13 for positions waits until 0.29
        // above.
        if (m_fwVersion >= 0.09f) {
            // Low Frequency Analog
            stdMtrEncTypes.add((short) 4);    // 4
            stdMtrEncStrings.add("Low Frequency Analog");

            // BiSS
            stdMtrEncTypes.add((short) 13);
            stdMtrEncStrings.add("BiSS");
        }
        if (m_fwVersion >= 0.34f) {
            // Analog High Speed
            stdMtrEncTypes.add((short) 7); // 7
            stdMtrEncStrings.add("Analog High Speed");
        }

        // Sankyo
        if (getProtectedFeatureEncoderTypeSupported(22) &&
                m_fwVersion >= 2.06f) {
            stdMtrEncTypes.add((short) 22); // code 22
            stdMtrEncStrings.add("Sankyo");
        }

        // Kawasaki Custom Encoder
        if (getProtectedFeatureEncoderTypeSupported(18)) {
            if (m_fwVersion >= AmplifierConstants.getMinFwForKawasakiCustomEncoder(m_hardwareType)) {
                stdMtrEncTypes.add((short) 18);
                stdMtrEncStrings.add("Kawasaki");
            }
            if (m_fwVersion >= 1.52f) {
                // can be set as position encoder in FW v1.52 and above
                posMtrEncTypes.add((short) 18);
                posMtrEncStrings.add("Kawasaki");
            }
        }

        // Yaskawa Sigma Serial
        if (getProtectedFeatureEncoderTypeSupported(8) &&
                m_fwVersion >= AmplifierConstants.getMinFwForYaskawaSigma2CustomEncoder(m_hardwareType)) {
            stdMtrEncTypes.add((short) 8);
            stdMtrEncStrings.add("Yaskawa Sigma I");
        }
        // Yaskawa Sigma II
        if (getProtectedFeatureEncoderTypeSupported(19)) {
            if (m_fwVersion >= AmplifierConstants.getMinFwForYaskawaSigma2CustomEncoder(m_hardwareType)) {
                if (!isFourWireEncoderCapable()) {
                    // can't use if no 4-wire
                } else {
                    stdMtrEncTypes.add((short) 19);
                    stdMtrEncStrings.add("Yaskawa Sigma II, V, 7 Abs.");
                    stdMtrEncTypes.add((short) 19);
                    stdMtrEncStrings.add("Yaskawa Sigma II Inc.");
                }
            }
            if (m_fwVersion >= 1.52f) {
                // can be set as position encoder in FW v1.52 and above
                if (!isFourWireEncoderCapable()) {
                    // can't use if no 4-wire
                } else {
                    posMtrEncTypes.add((short) 19);
                    posMtrEncStrings.add("Yaskawa Sigma II, V, 7 Abs.");
                    posMtrEncTypes.add((short) 19);
                    posMtrEncStrings.add("Yaskawa Sigma II Inc.");
                }
            }
        }
        // Code 20 appears on both sides from firmware 1.73 under protected feature 20.
        if (getProtectedFeatureEncoderTypeSupported(20) && m_fwVersion >= 1.73f) {
            stdMtrEncTypes.add((short) 20);
            stdMtrEncStrings.add("Hiperface");

            posMtrEncTypes.add((short) 20);
            posMtrEncStrings.add("Hiperface");
        }
        // Code 27 is a motor choice only; the position list never gets it here.
        if (m_fwVersion >= 4.52f) {
            stdMtrEncTypes.add((short) 27);
            stdMtrEncStrings.add("Hiperface DSL Adapter");
        }
        // Code 21, motor list only, from firmware 2.07.
        if (m_fwVersion >= 2.07f) {
            stdMtrEncTypes.add((short) 21);
            stdMtrEncStrings.add("Sanyo Denki Wire Saving Incr.");
        }
        // Mitsubishi HG Encoder
        if (getProtectedFeatureEncoderTypeSupported(23)
                && m_fwVersion >= AmplifierConstants.getMinFwForMitsubishiHGEncoder(m_hardwareType)) {
            stdMtrEncTypes.add((short) 23);
            stdMtrEncStrings.add("Mitsubishi HG");

            posMtrEncTypes.add((short) 23);
            posMtrEncStrings.add("Mitsubishi HG");
        }

        // The tachometer helper runs on the motor lists only; code 26 goes to both sides, motor
        // first.
        addMotorTachometerEncoderIfAvailable(stdMtrEncTypes, stdMtrEncStrings);
        addTamagavaTS5643EncoderIfAvailable(stdMtrEncTypes, stdMtrEncStrings, true);
        addTamagavaTS5643EncoderIfAvailable(posMtrEncTypes, posMtrEncStrings, false);

        // Code 5 is appended last, to each side whose SSI flag was set. With firmware 4.50,
        // motorEncSSI is true once 0.11 was passed and posEncSSI once 0.29 was passed, so both
        // sides get it.
        if (m_fwVersion >= 4.49f) {
            // Copley Serial Resolver is offered only where SSI is offered
            if (motorEncSSI) {
                stdMtrEncTypes.add((short) 5);
                stdMtrEncStrings.add("Copley Serial Resolver");
            }
            if (posEncSSI) {
                posMtrEncTypes.add((short) 5);
                posMtrEncStrings.add("Copley Serial Resolver");
            }
        }

        // Publishes the standard motor and position tables; the per-input primary and secondary
        // arrays are left as they were.
        m_standardGuiMotorEncoderStrings = stdMtrEncStrings.toArray(new String[0]);
        m_guiPositionEncoderStrings = posMtrEncStrings.toArray(new String[0]);
        m_standardMotorEncodersSupported = ArrayUtilities.shortArrayFromList(stdMtrEncTypes);
        m_positionEncodersSupported = ArrayUtilities.shortArrayFromList(posMtrEncTypes);

    }

    /**
     * Hook that subclasses can override; when it returns false, the four-wire-only encoder codes 9
     * and 19 are withheld from setUpPlusFeedbacks.
     */
    protected boolean isFourWireEncoderCapable() {
        return true;
    }

    /**
     * Code 25 needs brush motor support and firmware 4.19. When the motor encoder is code 25,
     * changeParameterNames relabels parameter 0x62 as "Velocity Scaling".
     */
    protected void addMotorTachometerEncoderIfAvailable(ArrayList encTypes, ArrayList encStrings) {
        if (m_brushCapable) {
            if (m_fwVersion >= 4.19f) {
                encTypes.add((short) 25);
                encStrings.add("Analog Tachometer");
            }
        }
    }

   /**
    * Adds code 26 with its label from firmware 4.27 to whichever lists it is given; the isMotor
    * flag does not change the code.
    */
   protected void addTamagavaTS5643EncoderIfAvailable(ArrayList encTypes, ArrayList encStrings, boolean isMotor) {
      if (m_fwVersion >= 4.27f) {
         encTypes.add(isMotor ? (short) 26 : (short) 26);
         encStrings.add("Tamagawa Abs. TS5643");
      }
   }

   /**
    * Short form for the case where the primary input accepts an incremental encoder.
    */
   protected void setupResolverPlusFeedbacks() {
      setupResolverPlusFeedbacks(true);
   }

   /**
    * Resolver variant of setUpPlusFeedbacks: "None", then code 5 as the resolver, then the
    * incremental entries only when the primary input is incremental. At firmware 4.49 code 5 can
    * appear a second time under the serial resolver label.
    */
   protected void setupResolverPlusFeedbacks(boolean primaryInputIsAnIncremental) {
      ArrayList<Short> stdMtrEncTypes = new ArrayList<Short>();
      ArrayList<String> stdMtrEncStrings = new ArrayList<String>();
      ArrayList<Short> posMtrEncTypes = new ArrayList<Short>();
      ArrayList<String> posMtrEncStrings = new ArrayList<String>();
      boolean motorEncSSI = false;
      boolean posEncSSI = false;
      stdMtrEncTypes.add((short) 1);
      stdMtrEncStrings.add("None");
      posMtrEncTypes.add((short) 0);
      posMtrEncStrings.add("None");

      stdMtrEncTypes.add((short) 5);
      stdMtrEncStrings.add("Resolver");
      posMtrEncTypes.add((short) 5);
      posMtrEncStrings.add("Resolver");

      // Codes 0 (motor) and 1 (position) are only offered when the primary input can take an
      // incremental encoder.
      if (primaryInputIsAnIncremental) {
         stdMtrEncTypes.add((short) 0);
         stdMtrEncStrings.add("Incremental");
         posMtrEncTypes.add((short) 1);
         posMtrEncStrings.add("Incremental");
      }
      stdMtrEncTypes.add((short) 3);
      stdMtrEncStrings.add("Secondary Incremental");
      posMtrEncTypes.add((short) 3);
      posMtrEncStrings.add("Secondary Incremental");

      if (m_fwVersion >= 0.11f) {
         motorEncSSI = true;
         stdMtrEncTypes.add((short) 12);
         stdMtrEncStrings.add("SSI");
         stdMtrEncTypes.add((short) 11);
         stdMtrEncStrings.add("EnDat");
      }
      if (m_fwVersion >= 1.5f) {
         posMtrEncTypes.add((short) 11);
         posMtrEncStrings.add("EnDat");
      }
      // Code 14 is a motor choice from 0.04 but its five position entries wait until 1.52.
      if (m_fwVersion >= 0.04f) {
         stdMtrEncTypes.add((short) 14);
         stdMtrEncStrings.add("Absolute A");
      }
      if (m_fwVersion >= 1.52f) {
         posMtrEncTypes.add((short) 14);
         posMtrEncStrings.add("Absolute A");
         posMtrEncTypes.add((short) 14);
         posMtrEncStrings.add("Tamagawa Abs. A");
         posMtrEncTypes.add((short) 14);
         posMtrEncStrings.add("Panasonic Abs. A Format");
         posMtrEncTypes.add((short) 14);
         posMtrEncStrings.add("Panasonic Inc. A Format");
         posMtrEncTypes.add((short) 14);
         posMtrEncStrings.add("Sanyo Denki Absolute A");
      }
      if (m_fwVersion >= 0.11f) {
         stdMtrEncTypes.add((short) 14);
         stdMtrEncStrings.add("Tamagawa Abs. A");
         stdMtrEncTypes.add((short) 14);
         stdMtrEncStrings.add("Panasonic Abs. A Format");
         stdMtrEncTypes.add((short) 14);
         stdMtrEncStrings.add("Panasonic Inc. A Format");
         stdMtrEncTypes.add((short) 14);
         stdMtrEncStrings.add("Sanyo Denki Absolute A");

         stdMtrEncTypes.add((short) 13);
         stdMtrEncStrings.add("BiSS");
      }
      if (m_fwVersion >= 0.29f) {
         posEncSSI = true;
         posMtrEncTypes.add((short) 12);
         posMtrEncStrings.add("SSI");
         posMtrEncTypes.add((short) 13);
         posMtrEncStrings.add("BiSS");
      }
      // Code 20 is offered only when the primary input is incremental, in addition to the feature
      // and 1.73 checks.
      if (getProtectedFeatureEncoderTypeSupported(20) && primaryInputIsAnIncremental && m_fwVersion >= 1.73f) {
         stdMtrEncTypes.add((short) 20);
         stdMtrEncStrings.add("Hiperface");
         posMtrEncTypes.add((short) 20);
         posMtrEncStrings.add("Hiperface");
      }
      if (m_fwVersion >= 4.52f) {
         stdMtrEncTypes.add((short) 27);
         stdMtrEncStrings.add("Hiperface DSL Adapter");
      }
      if (m_fwVersion >= 2.07f) {
         stdMtrEncTypes.add((short) 21);
         stdMtrEncStrings.add("Sanyo Denki Wire Saving Incr.");
      }

      addMotorTachometerEncoderIfAvailable(stdMtrEncTypes, stdMtrEncStrings);

      addTamagavaTS5643EncoderIfAvailable(stdMtrEncTypes, stdMtrEncStrings, true);
      addTamagavaTS5643EncoderIfAvailable(posMtrEncTypes, posMtrEncStrings, false);

      // As in setUpPlusFeedbacks, each side gets code 5 again only if its SSI choice was offered;
      // with firmware 0.20 only the motor flag would be set.
      if (m_fwVersion >= 4.49f) {
         if (motorEncSSI) {
            stdMtrEncTypes.add((short) 5);
            stdMtrEncStrings.add("Copley Serial Resolver");
         }
         if (posEncSSI) {
            posMtrEncTypes.add((short) 5);
            posMtrEncStrings.add("Copley Serial Resolver");
         }
      }
      m_standardGuiMotorEncoderStrings = stdMtrEncStrings.toArray(new String[0]);

      m_guiPositionEncoderStrings = posMtrEncStrings.toArray(new String[0]);

      m_standardMotorEncodersSupported = ArrayUtilities.shortArrayFromList(stdMtrEncTypes);

      m_positionEncodersSupported = ArrayUtilities.shortArrayFromList(posMtrEncTypes);

      // the primary input is not an incremental:
      // use list without incremental

      if (!primaryInputIsAnIncremental) {
         List<Short> primaryMtrEncTypes = new ArrayList<Short>();
         primaryMtrEncTypes.add((short) 1);
         primaryMtrEncTypes.add((short) 5);

         m_motorEncodersSupportedOnPrimaryInput = ArrayUtilities.shortArrayFromList(primaryMtrEncTypes);

         List<Short> loadEncodersSupportedOnPrimaryInputTypes = new ArrayList<Short>();

         loadEncodersSupportedOnPrimaryInputTypes.add((short) 0);
         loadEncodersSupportedOnPrimaryInputTypes.add((short) 5);

         m_loadEncodersSupportedOnPrimaryInput = ArrayUtilities.shortArrayFromList(loadEncodersSupportedOnPrimaryInputTypes);
      }
   }

   /**
    * Reads isMotorRotary at call time: 90 for rotary motors, 4 for linear ones. Both mode setters
    * call this first, so a motor type change takes effect on the next mode switch.
    */
   protected void setCommon() {
      if (isMotorRotary()) {
         m_stepperPoleConversion = 90;
      } else {
         m_stepperPoleConversion = 4;
      }
   }

   /**
    * Fifteen base states, then optional groups. For example network type 0 with camming firmware,
    * a nonzero reference scale and slave support gives 15 + 2 + 2 + 3 + 3 = 25 entries; a network
    * type other than 0 drops 30 and 40.
    */
   protected void setServoDesiredStates() {
      List<Short> desiredStates = new ArrayList<Short>();
      desiredStates.add((short) 0);
      desiredStates.add((short) 1);
      desiredStates.add((short) 3);
      desiredStates.add((short) 4);
      desiredStates.add((short) 5);
      desiredStates.add((short) 11);
      desiredStates.add((short) 13);
      desiredStates.add((short) 14);
      desiredStates.add((short) 21);
      desiredStates.add((short) 23);
      desiredStates.add((short) 24);
      desiredStates.add((short) 31);
      desiredStates.add((short) 33);
      desiredStates.add((short) 34);
      desiredStates.add((short) 42);

      if (m_networkType==0) {
         desiredStates.add((short) 30);
         desiredStates.add((short) 40);
      }
      if (m_fwVersion >= AmplifierConstants.getMinFwForCamming(m_hardwareType)) {
         desiredStates.add((short) 25);
         desiredStates.add((short) 35);
      }
      // States 22, 2 and 12 need a nonzero m_ampRefScale; this is why setupRefScaleFeatures
      // rebuilds the desired states.
      if (m_ampRefScale != 0) {
         desiredStates.add((short) 22);
         desiredStates.add((short) 2);
         desiredStates.add((short) 12);
      }
      if (m_slaveDesiredStateAvailable) {
         desiredStates.add((short) 7);
         desiredStates.add((short) 17);
         desiredStates.add((short) 27);
      }
      m_validDesiredStates = ArrayUtilities.shortArrayFromList(desiredStates);
   }

   /**
    * Ids and labels are built in separate passes under matching conditions. Ids pair as 24 with
    * the motor velocity label, 23 with the load position label and 50 with "Actual Motor
    * Position". Compared with setupCtrlPanelData this list omits the phase angle and U/V entries.
    */
   protected void setupGuiCtrlMonitor() {
      List<Short> guiCtrlMonitorParameterIds = new ArrayList<Short>();
      guiCtrlMonitorParameterIds.add((short) -1);
      guiCtrlMonitorParameterIds.add((short) 12);
      guiCtrlMonitorParameterIds.add((short) 24);
      guiCtrlMonitorParameterIds.add((short) 23);
      guiCtrlMonitorParameterIds.add((short) 50);
      guiCtrlMonitorParameterIds.add((short) 44);
      guiCtrlMonitorParameterIds.add((short) 61);
      guiCtrlMonitorParameterIds.add((short) 21);
      guiCtrlMonitorParameterIds.add((short) 45);

      // In stepper mode only the passive load position, 274, is added; servo mode also gets load
      // velocity, 94. The label pass below repeats this split.
      if (isAmpPassivePosEncCapable()) {
         guiCtrlMonitorParameterIds.add((short) 274);
         if (!m_stepperMode) {
            guiCtrlMonitorParameterIds.add((short) 94);
         }
      }
      guiCtrlMonitorParameterIds.add((short) 42);
      guiCtrlMonitorParameterIds.add((short) 53);
      guiCtrlMonitorParameterIds.add((short) 59);
      guiCtrlMonitorParameterIds.add((short) 60);
      // The analog command monitor, id 29, again depends on a nonzero reference scale.
      if (m_ampRefScale != 0) {
         guiCtrlMonitorParameterIds.add((short) 29);
      }
      guiCtrlMonitorParameterIds.add((short) 30);
      guiCtrlMonitorParameterIds.add((short) 32);

      // display names, in the same order as the parameter ids above
      List<String> guiCtrlMonitorStrings = new ArrayList<String>();
      guiCtrlMonitorStrings.add("Disabled");
      guiCtrlMonitorStrings.add("Actual Current");
      guiCtrlMonitorStrings.add(m_motorVelocityParamName);
      guiCtrlMonitorStrings.add(m_loadActualPositionName);
      guiCtrlMonitorStrings.add("Actual Motor Position");
      guiCtrlMonitorStrings.add("Commanded Velocity");
      guiCtrlMonitorStrings.add("Commanded Position");
      guiCtrlMonitorStrings.add("Commanded Current");
      guiCtrlMonitorStrings.add("Limited Position");
      if (isAmpPassivePosEncCapable()) {
         guiCtrlMonitorStrings.add("Passive Load Position");
         if (!m_stepperMode) {
            guiCtrlMonitorStrings.add("Actual Load Velocity");
         }
      }
      guiCtrlMonitorStrings.add("Velocity Error");
      guiCtrlMonitorStrings.add("Following Error");
      guiCtrlMonitorStrings.add("Profile Velocity");
      guiCtrlMonitorStrings.add("Profile Acceleration");
      if (m_ampRefScale != 0) {
         guiCtrlMonitorStrings.add("Analog Command");
      }
      guiCtrlMonitorStrings.add("Bus Voltage");
      guiCtrlMonitorStrings.add("Amplifier Temperature");

      // Both lists go to the RMS step before conversion, as in setupCtrlPanelData.
      addRMSCurrentToControlPanedData(guiCtrlMonitorStrings, guiCtrlMonitorParameterIds);
      m_guiCtrlMonitorParameterIds = ArrayUtilities.shortArrayFromList(guiCtrlMonitorParameterIds);
      m_guiCtrlMonitorStrings = guiCtrlMonitorStrings.toArray(new String[0]);
   }

   /**
    * Stores the flag before dispatching, so helpers such as setupGuiCtrlMonitor and
    * setValidDesiredStates see the new mode.
    */
   @Override
   public void setStepperMode(boolean bStepperMode) {
      m_stepperMode = bStepperMode;
      if (m_stepperMode) {
         setStepperMode();
      } else {
         setServoMode();
      }
   }

   /**
    * Order matters: setCommon and the desired states come first, the velocity traces are rebuilt
    * next, and setupScopeCategories runs last so the trace table picks up the new velocity list.
    */
   protected void setServoMode() {
      setCommon();
      setServoDesiredStates();
      setupGuiCtrlMonitor();

      // Trace setup
      setVelocityTraceVars();
      m_peakCurrentLabelText = "Peak Current Limit";
      m_cotinuousCurrentLabelText = "Continuous Current Limit";
      m_peakCurrentTimeLabelText = "I\u00B2T Time Limit";

      m_currentOffsetHoldLabelText = "Current Loop Offset";
      // 0xAE is stored as the id behind the hold/offset field; stepper mode stores 0xE8 instead.
      m_currentOffsetHoldParamId = (short) 0xAE;
      m_currentOffsetHoldToolTip = "Usually used for gravity compensation.";

      m_PeakCurrentToolTip = "The peak current that can be delivered to a motor.";
      m_ContinuousCurrentToolTip = "The amount of current applied to the motor when current limiting.";
      m_PeakCurrentTimeToolTip = "Peak current maybe limited by amplifier peak current limit and peak current time.";

      // Function Generator Current mode setup
      m_fGenCurrentSquareWaveDuty = 1000;

      m_fGenCurrentSquareWaveConfig = 8193;
      m_fGenDefaultFrequencies = new short[][]{{100,200,100,100, 1000},{5,10,10,10,0}, {2,4,0,0,0}};
      m_defaultFgenTraceVariables = new short[][]{{7,14,0,0,0,0},{25,23,0,0,0,0},{49,28,0,0,0,0}};
      m_defaultProfileTraceVariables = new short[]{44, 30, 0, 0, 0, 0};

      m_desiredStateTrajectoryGen = 21;
      m_desiredStatePositionFgen = 24;
      m_desiredStateDigitalInput = 23;
      if (m_networkType==1) {
         m_defaultDesiredState = 21;
      } else {
         m_defaultDesiredState = 30;
      }
      m_minimumDesiredState = 2;
      m_fGenIndexOpmodePosition = 2;
      m_fGenDefaultModes = new int[]{0,1,2};
      // ORs bits into the existing value rather than assigning, so bits left by an earlier stepper
      // setup stay set after switching to servo.
      m_supportedEventStatus |= 0x3b800000;
      // 892 is 0x37C, bits 2 to 6, 8 and 9. Example: on firmware 1.80 with both per-hardware
      // minimums met, the ORs below give 892 + 1024 + 4096 + 128 + 65536 = 71676.
      m_supportedFaults = 892;

      if (m_fwVersion >= 1.61) {
         m_supportedFaults |= 0x400;
      }
      if (m_fwVersion >= AmplifierConstants.getMinFwForCmdInputLost(m_hardwareType)) {
         m_supportedEventStatus |= 0x40000000;
         m_supportedFaults |= 0x1000;
      }
      if (m_fwVersion >= AmplifierConstants.getMinFwForFeedbackFault(m_hardwareType)) {
         m_supportedEventStatus |= 0x20;
         m_supportedFaults |= 0x80;
      }
      if (m_fwVersion >= 1.77f) {
         m_supportedFaults |= 0x10000;
      }
      m_guiOperatingModeStrings = new String[]{"Current", "Velocity", "Position"};
      m_guiScopeRotaryUnitStrings = new String[]{"A", "rpm", "counts"};
      m_guiScopeLinearUnitStrings = new String[]{"A", "mm/s", "counts"};

      // These fields get two entries, while getGuiVelLoopInputs and getGuiCurrLoopInputs return
      // their own four-entry arrays.
      m_guiVelLoopInputStrings = new String[]{"PWM Command", "Software Programmed"};
      m_guiCurrLoopInputStrings = new String[]{"PWM Command", "Software Programmed"};
      setupScopeCategories();
   }

   /**
    * Seven base states; network type 0 adds 40, camming firmware adds 35, a nonzero reference
    * scale adds 32 and, with analog position-velocity stepper support, 36, and slave support adds
    * 37.
    */
   protected void setStepperDesiredStates() {
      List<Short> validDesiredStates = new ArrayList<Short>();
      validDesiredStates.add((short) 0);
      validDesiredStates.add((short) 1);

      validDesiredStates.add((short) 4);

      validDesiredStates.add((short) 31);
      validDesiredStates.add((short) 33);
      validDesiredStates.add((short) 34);
      validDesiredStates.add((short) 42);
      if (m_networkType==0)
         validDesiredStates.add((short) 40);
      if (m_fwVersion >= AmplifierConstants.getMinFwForCamming(m_hardwareType)) {
         validDesiredStates.add((short) 35);
      }
      if (m_ampRefScale != 0) {
         validDesiredStates.add((short) 32);
         if (m_analogPosVelStepperCapable) {
            validDesiredStates.add((short) 36);
         }
      }
      if (m_slaveDesiredStateAvailable) {
         validDesiredStates.add((short) 37);
      }
      m_validDesiredStates= ArrayUtilities.shortArrayFromList(validDesiredStates);
   }

   /**
    * Mirrors setServoMode with stepper values; setupScopeCategories again runs last to pick up the
    * rebuilt velocity trace list.
    */
   protected void setStepperMode() {
      setCommon();
      setStepperDesiredStates();
      setupGuiCtrlMonitor();

      // Trace setup
      setVelocityTraceVars();
      m_peakCurrentLabelText = "Boost Current";
      m_cotinuousCurrentLabelText = "Run Current";
      m_peakCurrentTimeLabelText = "Time at Boost Current";

      m_currentOffsetHoldLabelText = "Hold Current";
      // 0xE8 is the holding current parameter that buildHashMap registers in its stepper block.
      m_currentOffsetHoldParamId = (short) 0xE8;
      m_currentOffsetHoldToolTip = "Current used for holding position.";

      m_PeakCurrentToolTip = "Current used for accelerating and decelerating.";
      m_ContinuousCurrentToolTip = "Current used to maintain motor at velocity.";

      m_PeakCurrentTimeToolTip = "Boost current maybe limited by amplifier boost current limit and time at boost current.";

      // Function Generator Current mode setup
      m_fGenCurrentSquareWaveDuty = 500;
      m_fGenCurrentSquareWaveConfig = 1;
      m_fGenDefaultFrequencies = new short[][]{{100,100,100,100,1000},{5,10,10,10,0}, {2,4,0,0,0}};
      m_defaultFgenTraceVariables =  new short[][]{{7,14,0,0,0,0},{25,0,0,0,0,0},{44,14,7,0,0,0}};
      m_defaultProfileTraceVariables = new short[]{44,14,7,0,0,0};

      m_desiredStateTrajectoryGen = 31;
      m_desiredStatePositionFgen = 34;
      m_desiredStateDigitalInput = 33;
      m_fGenIndexOpmodePosition = 1;
      m_fGenDefaultModes = new int[]{0,2}; //position
      // Assigned outright here, unlike servo mode, which ORs into the current value.
      m_supportedEventStatus = 259850143;

      // With a motor encoder or a non-passive position encoder selected, faults start at 636
      // (0x27C, bits 2 to 6 and 9) and may gain the feedback fault bit; otherwise they start at
      // 0x7C (bits 2 to 6) and never get it.
      if (isMotorEncoderSelected() || isPositionEncoderSelectedAndNotPassive()) {
         m_supportedFaults = 636;
         if (m_fwVersion >= AmplifierConstants.getMinFwForFeedbackFault(m_hardwareType)) {
            m_supportedEventStatus |= 0x20;
            m_supportedFaults |= 0x80;
         }
      } else {
         m_supportedFaults = 0x7C;
      }
      if (m_fwVersion >= 1.61) {
         m_supportedFaults |= 0x400;
      }
      if (m_fwVersion >= 1.77f) {
         m_supportedFaults |= 0x10000;
      }
      if (m_fwVersion >= AmplifierConstants.getMinFwForCmdInputLost(m_hardwareType)) {
         m_supportedEventStatus |= 0x40000000;
         m_supportedFaults |= 0x1000;
      }
      if (m_networkType==1) {
         m_defaultDesiredState = 31;
      } else {
         m_defaultDesiredState = 40;
      }
      // Stepper mode raises the minimum desired state from 2 to 33.
      m_minimumDesiredState = 33;

      m_guiOperatingModeStrings = new String[]{"Position"};

      // The third scope unit becomes micro-steps instead of counts.
      m_guiScopeRotaryUnitStrings = new String[]{"A", "rpm", "\u03bcSteps"};
      m_guiScopeLinearUnitStrings = new String[]{"A", "mm/s", "\u03bcSteps"};

      setupScopeCategories();
   }

   /**
    * All three must hold: at most two axes, a multi-mode port and firmware 2.76. buildHashMap then
    * registers output 8, and output 9 as well when there are exactly two axes.
    */
   @Override
   public boolean isSChannelOutputCapable() {
      return (m_axisCount <= 2) && (m_multiModePortCapable) && (m_fwVersion >= 2.76f);
   }

	/**
	 * Adds the three phase stepper parameters that are not yet in the map, if the amplifier is three phase stepper capable.
	 */
	@Override
	public void addParametersForThreePhaseStepper()
	{
		// Each parameter is added only if absent, so calling this after buildHashMap, whose
		// stepper block registers 0xEE and 0xED, leaves those entries as they were.
		if(!m_3PhaseStepperCapable)
			return;
		if(!isParameterAvailable((short) 0x00EE))
		{
		addParamToMap(new HashMapKey((short) 0xEE),
				new ParamShort((short) 0xEE, (byte) 0, "Stepnet Configuration ", "Set Stepnet Configuration", "Get Stepnet Configuration", "Copy Stepnet Configuration",
						"Copy Stepnet Configuration", (short) 0x8000, (short) 0x7fFF, (short) 0, m_axisCount), false, true, true);
		}
		
		if(!isParameterAvailable((short) 0x00ED))
		{
		addParamToMap(new HashMapKey((short) 0xED), new ParamShort((short) 0xED, (byte) 0, "Hold to Voltage Time", "Set Hold to Voltage Time", "Get Hold to Voltage Time",
				"Copy Hold to Voltage Time to Falsh", "Copy Hold to Voltage Time from Flash", (short) 0, (short) 10923, (short) 0, m_axisCount), false, true, true);
		}

	}

	/**
	 * Builds the hash map.
	 * 
	 */
	@Override
	public void buildHashMap()
	{
		// The base map is built first; everything below is added on top of it.
		super.buildHashMap();

		// RMS current parameters are added before this class's own entries.
		addRMSCurrentParameters();


		// Actual Current V
		addParamToMap(new HashMapKey((short) 0x0004),
				new ParamShort((short) 0x0004, (byte) 0, "Actual Current V", "", "Get Actual Current V", "", "Copy Actual Current V from flash", (short) 0,
						(short) 0x7fff, (short) 0, m_axisCount), false, false, false);

		// Active Load Position
		addParamToMap(new HashMapKey((short) 0x0017), new ParamInteger((short) 0x0017, (byte) 0, "Active Load Position", "Set Active Load Position",
				"Get Active Load Position", "", "", 0x80000000, 0x7fffffff, 0, m_axisCount), false, false, false);

		// Sine Input Voltage
		addParamToMap(new HashMapKey((short) 0x001b), new ParamShort((short) 0x001b, (byte) 0, "Sine Input Voltage", "", "Get Sine Input Voltage", "", "",
				(short) 0x8000, (short) 0x7fff, (short) 0, m_axisCount), false, false, false);

		// Cosine Input Voltage
		addParamToMap(new HashMapKey((short) 0x001c), new ParamShort((short) 0x001c, (byte) 0, "Cosine Input Voltage", "", "Get Cosine Input Voltage", "", "",
				(short) 0x8000, (short) 0x7fff, (short) 0, m_axisCount), false, false, false);

		// ParamInteger ranges given as 0x80000000 to 0x7fffffff span the whole signed int range,
		// Integer.MIN_VALUE to Integer.MAX_VALUE.
		addParamToMap(new HashMapKey((short) 0x002d), new ParamInteger((short) 0x002d, (byte) 0, "Limited Position", "Set Limited Position",
				"Get Limited Position", "", "", 0x80000000, 0x7fffffff, 0, m_axisCount), false, false, false);

		addParamToMap(new HashMapKey((short) 0x0030), new ParamShort((short) 0x0030, (byte) 0, "Position Pp", "Set Position Pp", "Get Position Pp",
				"Copy Position Pp to Flash", "Copy Position Pp from Flash", (short) 0, (short) 0x7fff, (short) 0, m_axisCount), false, true, true);

		addParamToMap(new HashMapKey((short) 0x0032), new ParamInteger((short) 0x0032, (byte) 0, "Actual Motor Position", "Set Actual Motor Position",
				"Get Actual Motor Position", "", "", 0x80000000, 0x7fffffff, 0, m_axisCount), false, false, false);

		addParamToMap(new HashMapKey((short) 0x0033), new ParamShort((short) 0x0033, (byte) 0, "Position Vff", "Set Position Vff", "Get Position Vff",
				"Copy Position Vff to Flash", "Copy Position Vff from Flash", (short) 0, (short) 0x7fff, (short) 0, m_axisCount), false, true, true);

		addParamToMap(new HashMapKey((short) 0x0034), new ParamShort((short) 0x0034, (byte) 0, "Position Aff", "Set Position Aff", "Get Position Aff",
				"Copy Position Aff to Flash", "Copy Position Aff from Flash", (short) 0, (short) 0x7fff, (short) 0, m_axisCount), false, true, true);

		addParamToMap(new HashMapKey((short) 0x0035), new ParamInteger((short) 0x0035, (byte) 0, "Following Error", "Set Following Error",
				"Get Following Error", "Copy Following Error to Flash", "Copy Following Error from Flash", 0x0, 0x7fffffff, 0, m_axisCount), false, false,
				false);

		// 0x3b9aca00 is 1,000,000,000, the same upper bound used for the home and trajectory
		// velocities below.
		addParamToMap(new HashMapKey((short) 0x003B), new ParamInteger((short) 0x003B, (byte) 0, "Trajectory Profile Velocity", "",
				"Get Trajectory Profile Velocity", "", "", 0x00, 0x3b9aca00, 0, m_axisCount), false, false, false);

		addParamToMap(new HashMapKey((short) 0x003C), new ParamInteger((short) 0x003C, (byte) 0, "Trajectory Profile Acceleration", "",
				"Get Trajectory Profile Acceleration", "", "", 0x00, 0x3b9aca00, 0, m_axisCount), false, false, false);

		addParamToMap(new HashMapKey((short) 0x003D), new ParamInteger((short) 0x003D, (byte) 0, "Commanded Position", "", "Get Commanded Position", "", "", 0x0,
				0x7fffffff, 0, m_axisCount), false, false, false);

		// Entries created with bank 16 store their value in flash (Parameter.BANK_FLASH); most
		// others use bank 0, BANK_RAM. Pole pairs default to 2 with a minimum of 1.
		addParamToMap(new HashMapKey((short) 0x0045), new ParamShort((short) 0x0045, (byte) 16, "Motor Pole Pairs", "Set Motor Pole Pairs", "Get Motor Pole Pairs",
				"", "", (short) 0x1, (short) 0x7fff, (short) 2, m_axisCount), true, false, true);

		// Hall offset is limited to -360 to 360.
		addParamToMap(new HashMapKey((short) 0x004f), new ParamShort((short) 0x004f, (byte) 16, "Motor Hall Offset", "Set Motor Hall Offset", "Get Motor Hall Offset",
				"", "", (short) -360, (short) 360, (short) 0, m_axisCount), true, false, true);

		addParamToMap(new HashMapKey((short) 0x0050), new ParamShort((short) 0x0050, (byte) 16, "Motor Hall Type", "Set Motor Hall Type", "Get Motor Hall Type", "",
				"", (short) 0x0, (short) 0x7fff, (short) 1, m_axisCount), true, false, true);

		addParamToMap(new HashMapKey((short) 0x0052), new ParamShort((short) 0x0052, (byte) 16, "Motor Hall Wiring", "Set Motor Hall Wiring", "Get Motor Hall Wiring",
				"", "", (short) 0x0, (short) 0x7fff, (short) 0, m_axisCount), true, false, true);

		addParamToMap(new HashMapKey((short) 0x0057), new ParamInteger((short) 0x0057, (byte) 16, "Micro Steps Per Rev.", "Set Micro Steps Per Rev.",
				"Get Micro Steps Per Rev.", "", "", 0, 0x7fffffff, 200, m_axisCount), true, false, true);

		// 0x10001 is 65537, used as both minimum and default of the gear ratio.
		addParamToMap(new HashMapKey((short) 0x0058), new ParamInteger((short) 0x0058, (byte) 16, "Gear Ratio", "Set Gear Ratio", "Get Gear Ratio", "", "",
				0x10001, 0x7fffffff, 0x10001, m_axisCount), true, false, true);

		addParamToMap(new HashMapKey((short) 0x005A), new ParamShort((short) 0x005A, (byte) 0, "Multi Mode Port Configuration", "Set Multi Mode Port Configuration",
				"Get Multi Mode Port Configuration", "Copy Multi Mode Port Configuration to flash", "Copy Multi Mode Port Configuration from flash", (short) 0x8000,
				(short) 0x7fff, (short) 0, m_axisCount), false, true, true);

		addParamToMap(new HashMapKey((short) 0x005B), new ParamInteger((short) 0x005B, (byte) 16, "Position Encoder Resolution",
				"Set Position Encoder Resolution", "Get Position Encoder Resolution", "Copy Position Encoder Resolution to Flash",
				"Copy Position Encoder Resolution from Flash", 0, 0x7fffffff, 4000, m_axisCount), true, false, true);

		addParamToMap(new HashMapKey((short) 0x005C), new ParamShort((short) 0x005C, (byte) 16, "Position Encoder Direction", "Set Position Encoder Direction",
				"Get Position Encoder Direction", "", "", (short) 0, (short) 0x1, (short) 0, m_axisCount), true, false, true);

		addParamToMap(new HashMapKey((short) 0x005D), new ParamShort((short) 0x005D, (byte) 16, "Position Encoder Type", "Set Position Encoder Type",
				"Get Position Encoder Type", "", "", (short) 0x8000, (short) 0x7fff, (short) 0, m_axisCount), true, false, true);

		addParamToMap(new HashMapKey((short) 0x005E), new ParamInteger((short) 0x005E, (byte) 0, "Position Encoder Velocity", "",
				"Get Position Encoder Velocity", "", "", 0x80000000, 0x7fffffff, 0, m_axisCount), false, false, false);

		// Velocity loop output filter.
		addParamToMap(new HashMapKey((short) 0x005F), new ParamFloatingPtFilter((short) 0x5F, (byte) 0, "Velocity Loop Output Filter", "Set Velocity Loop Output Filter",
			"Get Velocity Loop Output Filter", "Copy Velocity Loop Output Filter",
				"Copy Velocity Loop Output Filter", velOutFloatFilterDefaults, m_axisCount), false, true, true);

		addParamToMap(new HashMapKey((short) 0x0060), new ParamShort((short) 0x0060, (byte) 16, "Motor Encoder Type", "Set Motor Encoder Type",
				"Get Motor Encoder Type", "", "", (short) 0x8000, (short) 0x7fff, (short) 0, m_axisCount), true, false, true);

		addParamToMap(new HashMapKey((short) 0x0061), new ParamShort((short) 0x0061, (byte) 16, "Motor Encoder Units", "Set Motor Encoder Units",
				"Get Motor Encoder Units", "", "", (short) 0x0, (short) 0x7fff, (short) 0, m_axisCount), true, false, true);

		addParamToMap(new HashMapKey((short) 0x0062), new ParamInteger((short) 0x0062, (byte) 16, "Motor Encoder Counts", "Set Motor Encoder Counts",
				"Get Motor Encoder Counts", "Copy Motor Encoder Counts to Flash", "Copy Motor Encoder Counts from Flash", 4, 0x7fffffff, 4000, m_axisCount), true, false, true);

		// 0x7530 is 30000, the resolution upper bound, with a default of 1000.
		addParamToMap(new HashMapKey((short) 0x0063), new ParamShort((short) 0x0063, (byte) 16, "Motor Encoder Resolution", "Set Motor Encoder Resolution",
				"Get Motor Encoder Resolution", "", "", (short) 0x1, (short) 0x7530, (short) 1000, m_axisCount), true, false, true);

		addParamToMap(new HashMapKey((short) 0x0064), new ParamInteger((short) 0x0064, (byte) 16, "Electrical Cycle Length", "Set Electrical Cycle Length",
				"Get Electrical Cycle Length", "", "", 1, 0x7fffffff, 100000, m_axisCount), true, false, true);

		addParamToMap(new HashMapKey((short) 0x0065), new ParamShort((short) 0x0065, (byte) 16, "Motor Encoder Direction", "Set Motor Encoder Direction",
				"Get Motor Encoder Direction", "", "", (short) 0, (short) 0x1, (short) 0, m_axisCount), true, false, true);

		// The maximum comes from m_analogEncShift, which the constructor raises to 12 from
		// firmware 1.61.
		addParamToMap(new HashMapKey((short) 0x0067), new ParamShort((short) 0x0067, (byte) 16, "Analog Encoder Shift", "Set Analog Encoder Shift",
				"Get Analog Encoder Shift", "", "", (short) 0, m_analogEncShift, (short) 0, m_axisCount), true, false, true);

		// Velocity command filter.
		addParamToMap(new HashMapKey((short) 0x006B), new ParamFloatingPtFilter((short) 0x6B, (byte) 0, "Velocity Loop Command Filter",
			"Set Velocity Loop Command Filter", "Get Velocity Loop Command Filter", "Copy Velocity Loop Command Filter to flash",
				"Copy Velocity Loop Command Filter from flash", velCmdFloatFilterDefaults, m_axisCount), false, true, true);

		addParamToMap(new HashMapKey((short) 0x006C), new ParamShort((short) 0x006C, (byte) 0, "Position Capture Control Register",
				"Set Position Capture Control Register", "Get Position Capture Control Register", "Copy Position Capture Control Register to Flash",
				"Copy Position Capture Control Register from Flash", (short) 0, (short) 0x7fff, (short) 0, m_axisCount), false, true, true);

		addParamToMap(new HashMapKey((short) 0x006F), new ParamShort((short) 0x006F, (byte) 0, "PWM Mode", "Set PWM Mode", "Get PWM Mode", "Copy PWM Mode to Flash",
				"Copy PMW Mode from flash", (short) 0, (short) 0x7fff, (short) 0, m_axisCount), false, true, true);

		addParamToMap(new HashMapKey((short) 0x0071), new ParamOutputPin((short) 0x71, (byte) 0, "Output 2 Config", "Set Output 2 Config",
				"Get Output 2 Config", "Copy Output 2 Config to Flash", "Copy Output 2 Config from flash", m_defaultOutput_2), false, true, true);

		addParamToMap(new HashMapKey((short) 0x0072), new ParamOutputPin((short) 0x72, (byte) 0, "Output 3 Config", "Set Output 3 Config",
				"Get Output 3 Config", "Copy Output 3 Config to Flash", "Copy Output 3 Config from flash", m_defaultOutput_3), false, true, true);
		addParamToMap(new HashMapKey((short) 0x0073), new ParamOutputPin((short) 0x73, (byte) 0, "Output 4 Config", "Set Output 4 Config",
				"Get Output 4 Config", "Copy Output 4 Config to Flash", "Copy Output 4 Config from flash", m_defaultOutput_4), false, true, true);

		addParamToMap(new HashMapKey((short) 0x0074), new ParamOutputPin((short) 0x74, (byte) 0, "Output 5 Config", "Set Output 5 Config",
				"Get Output 5 Config", "Copy Output 5 Config to Flash", "Copy Output 5 Config from flash", m_defaultOutput_5), false, true, true);

		addParamToMap(new HashMapKey((short) 0x0075), new ParamOutputPin((short) 0x75, (byte) 0, "Output 6 Config", "Set Output 6 Config",
				"Get Output 6 Config", "Copy Output 6 Config to Flash", "Copy Output 6 Config from flash", m_defaultOutput_6), false, true, true);

		addParamToMap(new HashMapKey((short) 0x0076), new ParamOutputPin((short) 0x76, (byte) 0, "Output 7 Config", "Set Output 7 Config",
				"Get Output 7 Config", "Copy Output 7 Config to Flash", "Copy Output 7 Config from flash", m_defaultOutput_7), false, true, true);

		// Output 8 and output 9 depend on isSChannelOutputCapable; outputs 2 to 7 above are always
		// registered.
		if(isSChannelOutputCapable() ) {
			addParamToMap(new HashMapKey((short) 0x0077), new ParamOutputPin((short) 0x77, (byte) 0, "Output 8 Config", "Set Output 8 Config",
					"Get Output 8 Config", "Copy Output 8 Config to Flash", "Copy Output 8 Config from flash", m_defaultOutput_8), false, true, true);
			if (m_axisCount == 2) {
					addParamToMap(new HashMapKey((short) 0x01A0), new ParamOutputPin((short) 0x01A0, (byte) 0, "Output 9 Config", "Set Output 9 Config",
							"Get Output 9 Config", "Copy Output 9 Config to Flash", "Copy Output 9 Config from flash", m_defaultOutput_9), false, true, true);
			}
		}

		// Input configuration and debounce entries pass 1 where most entries pass m_axisCount.
		addParamToMap(new HashMapKey((short) 0x7e), new ParamShort((short) 0x7e, (byte) 0, "Input 7 Config", "Set Input 7 Config", "Get Input 7 Config",
				"Copy Input 7 Config to Flash", "Copy Input 7 Config from Flash", (short) 0x8000, (short) 0x7fff,
				DEFAULT_PROGRAMMABLE_IN_7, (byte) 1), false, true, true);

		addParamToMap(new HashMapKey((short) 0x7f), new ParamShort((short) 0x7f, (byte) 0, "Input 8 Config", "Set Input 8 Config", "Get Input 8 Config",
				"Copy Input 8 Config to Flash", "Copy Input 8 Config from Flash", (short) 0x8000, (short) 0x7fff,
				DEFAULT_PROGRAMMABLE_IN_8, (byte) 1), false, true, true);

		// The value read through this parameter is not what m_ampRefScale holds here; the
		// desired-state and monitor builders read that field.
		addParamToMap(new HashMapKey((short) 0x008e), new ParamShort((short) 0x8e, (byte) 16, "Amp Ref Scale", "", "Get Amp Ref Scale", "", "",
				(short) 0x0, (short) 0x7fff, (short) 0, m_axisCount), false, false, true);

		addParamToMap(new HashMapKey((short) 0x00A2), new ParamShort((short) 0x00A2, (byte) 0, "Hall Input State", "", "Get Hall Input State", "", "",
				(short) 0x0, (short) 0x7fff, (short) 0, m_axisCount), false, false, false);

		// Amplifier Option parameter
		addParamToMap(new HashMapKey((short) 0x00AF), new ParamInteger((short) 0x00AF, (byte) 0, "Amp Options Register", "Set Amp Options Register",
				"Get Amp Options Register", "Copy Amp Options Register to Flash", "Copy Amp Options Register from Flash", 0x0, 0x7fffffff,
				2, m_axisCount), true, true, true);

		addParamToMap(new HashMapKey((short) 0x00B0), new ParamShort((short) 0x00B0, (byte) 0, "Motor Phase Angle", "Set Motor Phase Angle",
				"Get Motor Phase Angle", "", "", (short) -0xB4, (short) 0xB4, (short) 0, m_axisCount), false, false, false);

		addParamToMap(new HashMapKey((short) 0x00B1), new ParamShort((short) 0x00B1, (byte) 0, "Increment Rate", "Set Increment Rate",
			"Get Increment Rate", "Copy Increment Rate to Flash", "Copy Increment Rate from Flash", (short) 0x8000, (short) 0x7fff,
				(short) 0, m_axisCount), false, true, true);

		addParamToMap(new HashMapKey((short) 0x00B2), new ParamShort((short) 0xB2, (byte) 0, "Commutation Mode", "Set Commutation Mode", "Get Commutation Mode",
				"Copy Commutation Mode to Flash", "Copy Commutation Mode from Flash", (short) 0x8000, (short) 0x7fff, (short) 0, m_axisCount), false, true, true);




		// Registered only when the constructor found the per-hardware minimum for soft limit
		// deceleration.
		if(m_softLimitDecelRateCapable)
			addParamToMap(new HashMapKey((short) 0xBE), new ParamInteger((short) 0xBE, (byte) 0, "Software Limit Deceleration", "Set Software Limit Deceleration",
					"Get Software Limit Deceleration ", "Copy Software Limit Deceleration to Flash", "Copy Software Limit Deceleration from Flash", 0x0,
					0x7fffffff, 0x0, m_axisCount), false, true, true);

		addParamToMap(new HashMapKey((short) 0xB3), new ParamShort((short) 0xB3, (byte) 16, "Analog Encoder Scale", "", "Get Analog Encoder Scale", "", "",
				(short) 0x8000, (short) 0x7fff, (short) 0, m_axisCount), false, false, true);

		addParamToMap(new HashMapKey((short) 0x00B4), new ParamShort((short) 0xB4, (byte) 0, "Resolver Phase Angle", "Set Resolver Phase Angle",
				"Get Resolver Phase Angle", "", "", (short) -0xB4, (short) 0xB4, (short) 0, m_axisCount), false, false, false);

		addParamToMap(new HashMapKey((short) 0x00B5), new ParamInteger((short) 0xB5, (byte) 0, "Homing Adjustment", "", "Get Homing Adjustment", "", "", 0x0,
				0x7fffffff, 0, m_axisCount), false, false, false);

		addParamToMap(new HashMapKey((short) 0x00B6), new ParamShort((short) 0xB6, (byte) 0, "PWM Deadband", "Set PWM Deadband", "Get PWM Deadband", "", "",
				(short) 0x0, (short) 0x7fff, (short) 0, m_axisCount), false, false, false);


		addParamToMap(new HashMapKey((short) 0x00B8), new ParamInteger((short) 0xB8, (byte) 0, "Positive Software Limit", "Set Positive Software Limit",
				"Get Positive Software Limit", "Copy Positive Software Limit to Flash", "Copy Positive Software Limit from Flash", 0x80000000,
				0x7fffffff, 0, m_axisCount), false, true, true);

		addParamToMap(new HashMapKey((short) 0x00B9), new ParamInteger((short) 0xB9, (byte) 0, "Negative Software Limit", "Set Negative Software Limit",
				"Get Negative Software Limit", "Copy Negative Software Limit to Flash", "Copy Negative Software Limit from Flash", 0x80000000,
				0x7fffffff, 0x0, m_axisCount), false, true, true);

		addParamToMap(new HashMapKey((short) 0x00BA), new ParamInteger((short) 0xBA, (byte) 0, "Position Following Error Limit",
				"Set Position Following Error Limit", "Get Position Following Error Limit", "Copy Position Following Error Limit",
				"Copy Position Following Error Limit", 0x0, 0x7fffffff, 0, m_axisCount), false, true, true);

		addParamToMap(new HashMapKey((short) 0x00BB), new ParamInteger((short) 0xBB, (byte) 0, "Position Following Warning Limit",
				"Set Position Following Warning Limit", "Get Position Following Warning Limit", "Copy Position Following Warning Limit",
				"Copy Position Following Warning Limit", 0x0, 0x7fffffff, 0, m_axisCount), false, true, true);

		addParamToMap(new HashMapKey((short) 0x00BC), new ParamInteger((short) 0xBC, (byte) 0, "Position Tracking Window", "Set Position Tracking Window",
				"Get Position Tracking Window", "Copy Position Tracking Window", "Copy Position Tracking Window", 0x0, 0x7fffffff, 0, m_axisCount),
				false, true, true);

		addParamToMap(new HashMapKey((short) 0x00BD), new ParamShort((short) 0xBD, (byte) 0, "Position Tracking Window Time", "Set Position Tracking Window Time",
				"Get Position Tracking Window Time", "Copy Position Tracking Window Time to Flash", "Copy Position Tracking Window Time from flash", (short) 0x0,
				(short) 10000, (short) 0, m_axisCount), false, true, true);

		addParamToMap(new HashMapKey((short) 0x00BF), new ParamShort((short) 0xBF, (byte) 0, "Home Current Delay Time", "Set Home Current Delay Time",
				"Get Home Current Delay Time", "Copy Home Current Delay Time to flash", "Copy Home Current Delay Time from Flash", (short) 0x0, (short) 10000,
				(short) 0x00, m_axisCount), false, true, true);

		addParamToMap(new HashMapKey((short) 0x00C0), new ParamShort((short) 0xC0, (byte) 0, "Node ID", "", "Get Node ID", "", "Copy Node ID from Flash", (short) 0x0,
				(short) 0x7fff, (short) 0x00, m_axisCount), false, false, false);

		addParamToMap(new HashMapKey((short) 0x00C1), new ParamShort((short) 0xC1, (byte) 0, "Node ID configuration", "Set Node ID configuration",
				"Get Node ID configuration", "Copy Node ID configuration to Flash", "Copy Node ID configuration from Flash", (short) 0x8000, (short) 0x7fff,
				CAN_NODE_ID_CONFIG, (byte) 0x1), false, true, true);

		addParamToMap(new HashMapKey((short) 0x00C2), new ParamShort((short) 0xC2, (byte) 0, "Home Configuration", "Set Home Configuration",
				"Get Home Configuration", "Copy Home Configuration to Flash", "Copy Home Configuration from Flash", (short) 0x0, (short) 0x7fff, (short) 0x00,
				m_axisCount), false, true, true);

		addParamToMap(new HashMapKey((short) 0x00C3), new ParamInteger((short) 0xC3, (byte) 0, "Home Velocity Fast", "Set Home Velocity Fast",
				"Get Home Velocity Fast", "Copy Home Velocity Fast to Flash", "Copy Home Velocity Fast from Flash", 0x0, 1000000000, 0x0,
				m_axisCount), false, true, true);

		addParamToMap(new HashMapKey((short) 0x00C4), new ParamInteger((short) 0xC4, (byte) 0, "Home Velocity Slow", "Set Home Velocity Slow",
				"Get Home Velocity Slow", "Copy Home Velocity Slow to Flash", "Copy Home Velocity Slow from Flash", 0x0, 1000000000, 0x0, m_axisCount),
				false, true, true);

		addParamToMap(new HashMapKey((short) 0x00C5), new ParamInteger((short) 0xC5, (byte) 0, "Home Accel/Decel", "Set Home Accel/Decel",
				"Get Home Accel/Decel", "Copy Home Accel/Decel to Flash", "Copy Home Accel/Decel Flash", 0x0, 100000000, 0x0, m_axisCount), false,
				true, true);

		addParamToMap(new HashMapKey((short) 0x00C6), new ParamInteger((short) 0xC6, (byte) 0, "Home Offset", "Set Home Offset", "Get Home Offset",
				"Copy Home Offset to Flash", "Copy Home Offset from flash", 0x80000000, 0x7fffffff, 0x00, m_axisCount), false, true, true);

		addParamToMap(new HashMapKey((short) 0x00C7), new ParamShort((short) 0xC7, (byte) 0, "Home Current", "Set Home Current", "Get Home Current",
				"Copy Home Current to Flash", "Copy Home Current from flash", (short) 0x0, (short) 0x7fff, (short) 0x0, m_axisCount), false, true, true);

		addParamToMap(new HashMapKey((short) 0x00C8), new ParamShort((short) 0xC8, (byte) 0, "Trajectory Profile Mode", "Set Trajectory Profile Mode",
				"Get Trajectory Profile Mode", "Copy Trajectory Profile Mode to Flash", "Copy Trajectory Profile Mode from Flash", (short) 0x8000, (short) 0x7fff,
				(short) 0x0, m_axisCount), false, true, true);

		addParamToMap(new HashMapKey((short) 0x00C9), new ParamShort((short) 0xC9, (byte) 0, "Trajectory Status Register", "Set Trajectory Status Register",
				"Get Trajectory Status Register", "Copy Trajectory Status Register to Flash", "Copy Trajectory Status Register from Flash", (short) 0x8000,
				(short) 0x7fff, (short) 0x0, m_axisCount), false, false, false);

		// The minimum 0x80000001 is one above Integer.MIN_VALUE, unlike the full-range entries
		// elsewhere.
		addParamToMap(new HashMapKey((short) 0x00CA), new ParamInteger((short) 0xCA, (byte) 0, "Trajectory Position Command", "Set Trajectory Position Command",
				"Get Trajectory Position Command", "Copy Trajectory Position Command to Flash", "Copy Trajectory Position Command from Flash", 0x80000001,
				0x7fffffff, 0x0, m_axisCount), false, true, true);

		addParamToMap(new HashMapKey((short) 0x00CB), new ParamInteger((short) 0xCB, (byte) 0, "Trajectory Max Velocity", "Set Trajectory Max Velocity",
				"Get Trajectory Max Velocity", "Copy Trajectory Max Velocity to flash", "Copy Trajectory Max Velocity to flash", 0x0, 1000000000,
				0x0, m_axisCount), false, true, true);

		addParamToMap(new HashMapKey((short) 0x00CC), new ParamInteger((short) 0xCC, (byte) 0, "Trajectory Max Accel", "Set Trajectory Max Accel",
				"Get Trajectory Max Accel", "Copy Trajectory Max Accel to flash", "Copy Trajectory Max Accel to flash", 0x0, 200000000, 0x0,
				m_axisCount), false, true, true);

		addParamToMap(new HashMapKey((short) 0x00CD), new ParamInteger((short) 0xCD, (byte) 0, "Trajectory Max Decel", "Set Trajectory Max Decel",
				"Get Trajectory Max Decel", "Copy Trajectory Max Decel to flash", "Copy Trajectory Max Decel to flash", 0x0, 200000000, 0x0,
				m_axisCount), false, true, true);

		// The upper bound is m_jerkVal, so its range changes with the firmware thresholds in the
		// constructor.
		addParamToMap(new HashMapKey((short) 0x00CE), new ParamInteger((short) 0xCE, (byte) 0, "Trajectory Max Jerk", "Set Trajectory Max Jerk",
				"Get Trajectory Max Jerk", "Copy Trajectory Max Jerk to flash", "Copy Trajectory Max Jerk from flash", 0x0, m_jerkVal,   0x0, m_axisCount), false, true, true);

		addParamToMap(new HashMapKey((short) 0x00CF), new ParamInteger((short) 0xCF, (byte) 0, "Trajectory Abort Decel", "Set Trajectory Abort Decel",
				"Get Trajectory Abort Decel", "Copy Trajectory Abort Decel to Flash", "Copy Trajectory Abort Decel from Flash", 0x0, 200000000, 0x0,
				m_axisCount), false, true, true);

		// Programmable inputs 9 to 16
		addParamToMap(new HashMapKey((short) 0xD0), new ParamShort((short) 0xD0, (byte) 0, "Input 9 Config", "Set Input 9 Config", "Get Input 9 Config",
				"Copy Input 9 Config to Flash", "Copy Input 9 Config from Flash", (short) 0x8000, (short) 0x7fff,
				DEFAULT_PROGRAMMABLE_IN_9, (byte) 1), false, true, true);
		addParamToMap(new HashMapKey((short) 0xD1), new ParamShort((short) 0xD1, (byte) 0, "Input 10 Config", "Set Input 10 Config", "Get Input 10 Config",
				"Copy Input 10 Config to Flash", "Copy Input 10 Config from Flash", (short) 0x8000, (short) 0x7fff,
				DEFAULT_PROGRAMMABLE_IN_10, (byte) 1), false, true, true);
		addParamToMap(new HashMapKey((short) 0xD2), new ParamShort((short) 0xD2, (byte) 0, "Input 11 Config", "Set Input 11 Config", "Get Input 11 Config",
				"Copy Input 11 Config to Flash", "Copy Input 11 Config from Flash", (short) 0x8000, (short) 0x7fff,
				DEFAULT_PROGRAMMABLE_IN_11, (byte) 1), false, true, true);
		addParamToMap(new HashMapKey((short) 0xD3), new ParamShort((short) 0xD3, (byte) 0, "Input 12 Config", "Set Input 12 Config", "Get Input 12 Config",
				"Copy Input 12 Config to Flash", "Copy Input 12 Config from flash", (short) 0x8000, (short) 0x7fff,
				DEFAULT_PROGRAMMABLE_IN_12, (byte) 1), false, true, true);
		addParamToMap(new HashMapKey((short) 0xD4), new ParamShort((short) 0xD4, (byte) 0, "Input 13 Config", "Set Input 13 Config", "Get Input 13 Config",
				"Copy Input 13 Config to Flash", "Copy Input 13 Config from Flash", (short) 0x8000, (short) 0x7fff,
				DEFAULT_PROGRAMMABLE_IN_13, (byte) 1), false, true, true);
		addParamToMap(new HashMapKey((short) 0xD5), new ParamShort((short) 0xD5, (byte) 0, "Input 14 Config", "Set Input 14 Config", "Get Input 14 Config",
				"Copy Input 14 Config to Flash", "Copy Input 14 Config from Flash", (short) 0x8000, (short) 0x7fff,
				DEFAULT_PROGRAMMABLE_IN_14, (byte) 1), false, true, true);
		addParamToMap(new HashMapKey((short) 0xD6), new ParamShort((short) 0xD6, (byte) 0, "Input 15 Config", "Set Input 15 Config", "Get Input 15 Config",
				"Copy Input 15 Config to Flash", "Copy Input 15 Config from Flash", (short) 0x8000, (short) 0x7fff,
				DEFAULT_PROGRAMMABLE_IN_15, (byte) 1), false, true, true);
		addParamToMap(new HashMapKey((short) 0xD7), new ParamShort((short) 0xD7, (byte) 0, "Input 16 Config", "Set Input 16 Config", "Get Input 16 Config",
				"Copy Input 16 Config to Flash", "Copy Input 16 Config from Flash", (short) 0x8000, (short) 0x7fff,
				DEFAULT_PROGRAMMABLE_IN_16, (byte) 1), false, true, true);

		// The regen entries pass 1 where most entries pass m_axisCount; the turn-on and turn-off
		// voltage entries below also take two flags from !m_ACpowered.
		addParamToMap(new HashMapKey((short) 0xD8), new ParamShort((short) 0xD8, (byte) 0, "Regen Resistance", "Set Regen Resistance",
				"Get Regen Resistance", "Copy Regen Resistance to Flash", "Copy Regen Resistance from flash", (short) 0x0, (short) 0x7fff,
				(short) 0x00, 1), false, true, true);

		addParamToMap(new HashMapKey((short) 0xD9), new ParamShort((short) 0xD9, (byte) 0, "Regen Continuous Power", "Set Regen Continuous Power",
				"Get Regen Continuous Power", "Copy Regen Continuous Power to Flash", "Copy Regen Continuous Power from flash", (short) 0x0, (short) 0x7fff,
				(short) 0x00, 1), false, true, true);

		addParamToMap(new HashMapKey((short) 0xDA), new ParamShort((short) 0xDA, (byte) 0, "Regen Peak Power", "Set Regen Peak Power",
				"Get Regen Peak Power", "Copy Regen Peak Power to Flash", "Copy Regen Peak Power from flash", (short) 0x0, (short) 0x7fff,
				(short) 0x00, 1), false, true, true);

		addParamToMap(new HashMapKey((short) 0xDB), new ParamShort((short) 0xDB, (byte) 0, "Regen Peak Power Time", "Set Regen Peak Power Time",
				"Get Regen Peak Power Time", "Copy Regen Peak Power Time to Flash", "Copy Regen Peak Power Time from flash", (short) 0x0, (short) 0x7fff,
				(short) 0x00, 1), false, true, true);

		addParamToMap(new HashMapKey((short) 0xDC), new ParamShort((short) 0xDC, (byte) 0, "Regen Turn On Voltage", "Set Turn On Voltage",
				"Get Turn On Voltage", "Copy Turn On Voltage to Flash", "Copy Turn On Voltage from flash", (short) 0x0, (short) 0x7fff, (short) 0x00,
				1), false, !m_ACpowered, !m_ACpowered);

		addParamToMap(new HashMapKey((short) 0xDD), new ParamShort((short) 0xDD, (byte) 0, "Regen Turn Off Voltage", "Set Turn Off Voltage",
				"Get Turn Off Voltage", "Copy Turn Off Voltage to Flash", "Copy Turn Off Voltage from flash", (short) 0x0, (short) 0x7fff, (short) 0x00,
				1), false, !m_ACpowered, !m_ACpowered);

		addParamToMap(new HashMapKey((short) 0xE1), new ParamString((short) 0xE1, (byte) 16, "Regen Resistor Model Number",
				"Set Regen Resistor Model Number", "Get Regen Resistor Model Number", "Copy Regen Resistor Model Number to Flash",
				"Copy Regen Resistor Model Number from flash", 40, (byte) 1), false, false, true);

		addParamToMap(new HashMapKey((short) 0xE3), new ParamShort((short) 0xE3, (byte) 0, "Position Loop Gains Multiplier",
				"Set Position Loop Gains Multiplier", "Get Position Loop Gains Multiplier", "Copy Position Loop Gains Multiplier to Flash",
				"Copy Position Loop Gains Multiplier from Flash", (short) 1, (short) 25000, (short) 100, m_axisCount), false, true, true);

		addParamToMap(new HashMapKey((short) 0xE4), new ParamShort((short) 0xE4, (byte) 0, "Phase Init Current", "Set Phase Init Current",
				"Get Phase Init Current", "Copy Phase Init Current to Flash", "Copy Phase Init Current from Flash", (short) 0, (short) 0x7fff, (short) 0,
				m_axisCount), false, true, true);

		addParamToMap(new HashMapKey((short) 0xE5), new ParamShort((short) 0xE5, (byte) 0, "Phase Init Time", "Set Phase Init Time",
				"Get Phase Init Time", "Copy Phase Init Time to Flash", "Copy Phase Init Time from Flash", (short) 0x0, (short) 10000, (short) 400,
				m_axisCount), false, true, true);

		addParamToMap(new HashMapKey((short) 0xEA), new ParamShort((short) 0xEA, (byte) 0, "Detent Correction Gain",
				"Set Detent Correction Gain", "Get Detent Correction Gain", "Copy Detent Correction Gain to Flash",
				"Copy Detent Correction Gain from Flash", (short) 0, (short) 0x7fff, (short) 0, m_axisCount), false, true, true);

		// Every debounce time from input 1 to 26 uses m_maxDebounceValue, 10000 as set by the
		// constructor, as its maximum.
		addParamToMap(new HashMapKey((short) 0xF0), new ParamShort((short) 0xF0, (byte) 0, "Input 1 Debounce Time", "Set Input 1 Debounce Time",
				"Get Input 1 Debounce Time", "Copy Input 1 Debounce Time to Flash", "Copy Input 1 Debounce Time from Flash", (short) 0x0, m_maxDebounceValue,
				(short) 0x0, (byte) 1), false, true, true);

		addParamToMap(new HashMapKey((short) 0xF1), new ParamShort((short) 0xF1, (byte) 0, "Input 2 Debounce Time", "Set Input 2 Debounce Time",
				"Get Input 2 Debounce Time", "Copy Input 2 Debounce Time to Flash", "Copy Input 2 Debounce Time from Flash", (short) 0x0, m_maxDebounceValue,
				(short) 0x0, (byte) 1), false, true, true);

		addParamToMap(new HashMapKey((short) 0xF2), new ParamShort((short) 0xF2, (byte) 0, "Input 3 Debounce Time", "Set Input 3 Debounce Time",
				"Get Input 3 Debounce Time", "Copy Input 3 Debounce Time to Flash", "Copy Input 3 Debounce Time from Flash", (short) 0x0, m_maxDebounceValue,
				(short) 0x0, (byte) 1), false, true, true);

		addParamToMap(new HashMapKey((short) 0xF3), new ParamShort((short) 0xF3, (byte) 0, "Input 4 Debounce Time", "Set Input 4 Debounce Time",
				"Get Input 4 Debounce Time", "Copy Input 4 Debounce Time to Flash", "Copy Input 4 Debounce Time from Flash", (short) 0x0, m_maxDebounceValue,
				(short) 0x0, (byte) 1), false, true, true);

		addParamToMap(new HashMapKey((short) 0xF4), new ParamShort((short) 0xF4, (byte) 0, "Input 5 Debounce Time", "Set Input 5 Debounce Time",
				"Get Input 5 Debounce Time", "Copy Input 5 Debounce Time to Flash", "Copy Input 5 Debounce Time from Flash", (short) 0x0, m_maxDebounceValue,
				(short) 0x0, (byte) 1), false, true, true);

		addParamToMap(new HashMapKey((short) 0xF5), new ParamShort((short) 0xF5, (byte) 0, "Input 6 Debounce Time", "Set Input 6 Debounce Time",
				"Get Input 6 Debounce Time", "Copy Input 6 Debounce Time to Flash", "Copy Input 6 Debounce Time from Flash", (short) 0x0, m_maxDebounceValue,
				(short) 0x0, (byte) 1), false, true, true);

		addParamToMap(new HashMapKey((short) 0xF6), new ParamShort((short) 0xF6, (byte) 0, "Input 7 Debounce Time", "Set Input 7 Debounce Time",
				"Get Input 7 Debounce Time", "Copy Input 7 Debounce Time to Flash", "Copy Input 7 Debounce Time from Flash", (short) 0x0, m_maxDebounceValue,
				(short) 0x0, (byte) 1), false, true, true);

		addParamToMap(new HashMapKey((short) 0xF7), new ParamShort((short) 0xF7, (byte) 0, "Input 8 Debounce Time", "Set Input 8 Debounce Time",
				"Get Input 8 Debounce Time", "Copy Input 8 Debounce Time to Flash", "Copy Input 8 Debounce Time from Flash", (short) 0x0, m_maxDebounceValue,
				(short) 0x0, (byte) 1), false, true, true);

		addParamToMap(new HashMapKey((short) 0xF8), new ParamShort((short) 0xF8, (byte) 0, "Input 9 Debounce Time", "Set Input 9 Debounce Time",
				"Get Input 9 Debounce Time", "Copy Input 9 Debounce Time to Flash", "Copy Input 9 Debounce Time from Flash", (short) 0x0, m_maxDebounceValue,
				(short) 0x0, (byte) 1), false, true, true);

		addParamToMap(new HashMapKey((short) 0xF9), new ParamShort((short) 0xF9, (byte) 0, "Input 10 Debounce Time", "Set Input 10 Debounce Time",
				"Get Input 10 Debounce Time", "Copy Input 10 Debounce Time to Flash", "Copy Input 10 Debounce Time from Flash", (short) 0x0, m_maxDebounceValue,
				(short) 0x0, (byte) 1), false, true, true);

		addParamToMap(new HashMapKey((short) 0xFA), new ParamShort((short) 0xFA, (byte) 0, "Input 11 Debounce Time", "Set Input 11 Debounce Time",
				"Get Input 11 Debounce Time", "Copy Input 11 Debounce Time to Flash", "Copy Input 11 Debounce Time from Flash", (short) 0x0, m_maxDebounceValue,
				(short) 0x0, (byte) 1), false, true, true);

		addParamToMap(new HashMapKey((short) 0xFB), new ParamShort((short) 0xFB, (byte) 0, "Input 12 Debounce Time", "Set Input 12 Debounce Time",
				"Get Input 12 Debounce Time", "Copy Input 12 Debounce Time to Flash", "Copy Input 12 Debounce Time from Flash", (short) 0x0, m_maxDebounceValue,
				(short) 0x0, (byte) 1), false, true, true);

		addParamToMap(new HashMapKey((short) 0xFC), new ParamShort((short) 0xFC, (byte) 0, "Input 13 Debounce Time", "Set Input 13 Debounce Time",
				"Get Input 13 Debounce Time", "Copy Input 13 Debounce Time to Flash", "Copy Input 13 Debounce Time from flash", (short) 0x0, m_maxDebounceValue,
				(short) 0x0, (byte) 1), false, true, true);


		addParamToMap(new HashMapKey((short) 0xFD), new ParamShort((short) 0xFD, (byte) 0, "Input 14 Debounce Time", "Set Input 14 Debounce Time",
				"Get Input 14 Debounce Time", "Copy Input 14 Debounce Time to Flash", "Copy Input 14 Debounce Time from flash", (short) 0x0, m_maxDebounceValue,
				(short) 0x0, (byte) 1), false, true, true);


		addParamToMap(new HashMapKey((short) 0xFE), new ParamShort((short) 0xFE, (byte) 0, "Input 15 Debounce Time", "Set Input 15 Debounce Time",
				"Get Input 15 Debounce Time", "Copy Input 15 Debounce Time to Flash", "Copy Input 15 Debounce Time from flash", (short) 0x0, m_maxDebounceValue,
				(short) 0x0, (byte) 1), false, true, true);
		
		addParamToMap(new HashMapKey((short) 0xFF), new ParamShort((short) 0xFF, (byte) 0, "Programmable Input 16 Debounce Time", "Set Input 16 Debounce Time",
				"Get Input 16 Debounce Time", "Copy Input 16 Debounce Time to Flash", "Copy Input 16 Debounce Time from flash", (short) 0x0, m_maxDebounceValue,
				(short) 0x0, (byte) 1), false, true, true);

		addParamToMap(new HashMapKey((short) 0x0101), new ParamShort((short) 0x0101, (byte) 0, "Network Address Switch Value", "",
			"Get Network Address Switch Value", "", "Copy Network Address Switch Value from Flash",
			(short)0x0, (short)0x7fff, (short)0, m_axisCount), false, false, false);

		addParamToMap(new HashMapKey((short) 0x0102), new ParamShort((short) 0x0102, (byte) 0, "CAN Network Status", "", "Get CAN Network Status", 
				"", "Copy CAN Network Status from Flash",(short)0x8000, (short)0x7fff, (short)0, m_axisCount), false, false, false);

		addParamToMap(new HashMapKey((short) 0x0103), new ParamInteger((short) 0x0103, (byte) 16, "Network address Input Map", "Set Network Address Input Map", 
				"Get Network Address Input Map", "", "",0x80000000, 0x7fffffff, 0, 1), false, false, true);

		addParamToMap(new HashMapKey((short) 0x0104), new ParamShort((short) 0x0104, (byte) 0, "Phase Init Config", "Set Phase Init Config",
				"Get Phase Init Config", "Copy Phase Init Config to Flash", "Copy Phase Init Config from Flash", (short) 0x0, (short) 0x7fff, (short) 0,
				m_axisCount), false, true, true);		

		addParamToMap(new HashMapKey((short) 0x0105), new ParamShort((short) 0x0105, (byte) 0, "Camming Configuration", "Set Camming Configuration",
				"Get Camming Configuration", "Copy Camming Configuration to Flash", "Copy Camming Configuration from Flash", (short) 0x0, (short) 0x7fff,
				(short) 0x1100, m_axisCount), false, true, true);

		addParamToMap(new HashMapKey((short) 0x0106), new ParamShort((short) 0x0106, (byte) 0, "Camming Forward Delay", "Set Camming Forward Delay",
				"Get Camming Forward Delay", "Copy Camming Forward Delay to Flash", "Copy Camming Forward Delay from Flash", (short) 0x0, (short) 0x7fff,
				(short) 0x0, m_axisCount), false, true, true);

		addParamToMap(new HashMapKey((short) 0x0107), new ParamShort((short) 0x0107, (byte) 0, "Camming Reverse Delay", "Set Camming Reverse Delay",
				"Get Camming Reverse Delay", "Copy Camming Reverse Delay to Flash", "Copy Camming Reverse Delay from Flash", (short) 0x0, (short) 0x7fff,
				(short) 0x0, m_axisCount), false, true, true);

		// Range is symmetric, -1,000,000,000 to 1,000,000,000.
		addParamToMap(new HashMapKey((short) 0x0109), new ParamInteger((short) 0x0109, (byte) 0, "Camming Master Velocity", "Set Camming Master Velocity",
				"Get Camming Master Velocity", "Copy Camming Master Velocity to Flash", "Copy Camming Master Velocity from Flash", -1000000000,
				1000000000, 0x0, m_axisCount), false, true, true);

		addParamToMap(new HashMapKey((short) 0x010B), new ParamInteger((short) 0x010B, (byte) 0, "Extended Firmware Version", "",
				"Get Extended Firmware Version", "", "", 0x80000000, 0x7fffffff, 0, m_axisCount), false, false, false);

		addParamToMap(new HashMapKey((short) 0x010C), new ParamShort((short) 0x010C, (byte) 0, "Network Heart Beat Time",
				"Set Network Heart Beat Time", "Get Network Heart Beat Time", "Copy Network Heart Beat Time to Flash", 
						"Copy Network Heart Beat Time from Flash", (short)0x0, (short)0x7fff, (short)0, m_axisCount), false, true, true);

		addParamToMap(new HashMapKey((short) 0x010D), new ParamShort((short) 0x010D, (byte) 0, "CANopen Node Guarding Time",
				"Set CANopen Node Guarding Time", "Get CANopen Node Guarding Time", "Copy CANopen Node Guarding Time to Flash",
				"Copy CANopen Node Guarding Time from Flash", (short)0x0, (short)0x7fff, (short)0, m_axisCount), false, true, true);

		addParamToMap(new HashMapKey((short) 0x010E), new ParamShort((short) 0x010E, (byte) 0, "CANopen Node Guarding Life Time Factor",
				"Set CANopen Node Guarding Life Time Factor", "Get CANopen Node Guarding Life Time Factor", "Copy CANopen Node Guarding Life Time Factor to Flash",
				"Copy CANopen Node Guarding Life Time Factor from Flash", (short)0x0, (short)0x7fff, (short)0, m_axisCount), false, true, true);

		// Same comparison as the constructor's m_pwmDigitalInputCapable check, so these three
		// entries appear exactly when that flag was set.
		if(m_fwVersion >= AmplifierConstants.getMinFwVerForPwmDigitalInputCapable(m_hardwareType)) {
			addParamToMap(new HashMapKey((short) 0x010F), new ParamInteger((short) 0x10F, (byte) 0, "Registration Offset For Pulse and Direction",
					"Set Registration Offset For Pulse and Direction", "Get Registration Offset For Pulse and Direction", "Copy  Registration Offset For Pulse and Direction to Flash",
					"Copy  Registration Offset For Pulse and Direction from Flash", 0x80000000, 0x7fffffff, 0x0, m_axisCount), false, false, false);
			addParamToMap(new HashMapKey((short) 0x013c), new ParamShort((short) 0x013c, (byte) 0, "Minimum PWM Pulse Width PWM Position Mode",
					"Set Minimum PWM Pulse Width PWM Position Mode", "Get Minimum PWM Pulse Width PWM Position Mode", "Copy Minimum PWM Pulse Width PWM Position Mode to Flash",
					"Copy Minimum PWM Pulse Width PWM Position Mode from Flash", (short)0x0, (short)0x7fff, (short)1000, m_axisCount), false, true, true);
			addParamToMap(new HashMapKey((short) 0x013d), new ParamShort((short) 0x013d, (byte) 0, "Maximum PWM Pulse Width PWM Position Mode",
					"Set Maximum PWM Pulse Width PWM Position Mode", "Get Maximum PWM Pulse Width PWM Position Mode", "Copy Maximum PWM Pulse Width PWM Position Mode to Flash",
					"Copy Maximum PWM Pulse Width PWM Position Mode from Flash", (short)0x0, (short)0x7fff, (short)2000, m_axisCount), false, true, true);
		}

		addParamToMap(new HashMapKey((short) 0x0112), new ParamInteger((short) 0x0112, (byte) 0, "Position Encoder Position",
				"Set Position Encoder Position", "Get Position Encoder Position", "", "",
				0x80000000, 0x7fffffff, 0, m_axisCount), false, false, false);

		addParamToMap(new HashMapKey((short) 0x0114),
				new ParamShort((short) 0x0114, (byte) 0, "Velocity Vi Drain", "Set Velocity Vi Drain",
						"Get Velocity Vi Drain", "Copy Velocity Vi Drain to Flash", "Copy Velocity Vi Drain from Flash",
						(short)0x0 , (short)0x7fff, (short)0, m_axisCount), false, true, true);

		addParamToMap(new HashMapKey((short) 0x011a), new ParamInteger((short) 0x011a, (byte) 16, "Amp Scaling Config",
						"", "Get Amp Scaling Config", "", "", 0x80000000, 0x7fffffff, 0, m_axisCount), false, false, true);

		// Registered only from firmware 2.6; its three trailing flags differ from most editable
		// entries.
		if(m_fwVersion >= 2.6f)
		{
			addParamToMap(new HashMapKey((short) 0x011F), new ParamInteger((short) 0x011F, (byte) 0, "IP Address",
					"Set IP Addres", "Get IP Addres", "Copy IP Addres to Flash", "Copy IP Addres from Flash",
					0x80000000, 0x7fffffff, 0, (byte)1), false, true, false);
		}



		addParamToMap(new HashMapKey((short) 0x0121), new ParamShort((short) 0x0121, (byte) 0, "Network Options",
				"Set Network Options", "Get Network Options", "Copy Network Options to Flash", "Copy Network Options from Flash",
				(short)0x8000 , (short)0x7fff, (short)0, (byte)1), false, true, true);

		// Availability here depends on both hardware type and firmware, decided by
		// AmplifierConstants.
		if (AmplifierConstants.isSupportedNetworksAvailable(m_hardwareType, m_fwVersion))
			addParamToMap(new HashMapKey((short) 0x014B), new ParamInteger((short) 0x014B, (byte) 0, "Supported Networks", "",
					"Get Supported Networks", "", "", 0x80000000, 0x7fffffff, 0, (byte)1), false, false, false);

		addParamToMap(new HashMapKey((short) 0x0123), new ParamInteger((short) 0x0123, (byte) 0, "Motor Position Wrap Value",
				"Set Motor Position Wrap Value", "Get Motor Position Wrap Value", "Copy Motor Position Wrap Value to Flash",
				"Copy Motor Position Wrap Value from Flash",0,0x7fffffff,0,m_axisCount), false, true, true);

		addParamToMap(new HashMapKey((short) 0x0124), new ParamInteger((short) 0x0124, (byte) 0, "Load Position Wrap Value",
				"Set Load Position Wrap Value", "Get Load Position Wrap Value", "Copy Load Position Wrap Value to Flash",
				"Copy Load Position Wrap Value from Flash",0,0x7fffffff,0,m_axisCount), false, true, true);

		if(m_fwVersion >= 0.16f) {
		addParamToMap(new HashMapKey((short) 0x0125), new ParamShort((short) 0x0125, (byte) 0, "MACRO Amplifier's Encoder Capture Config",
				"Set MACRO Amplifier's Encoder Capture Config", "Get MACRO Amplifier's Encoder Capture Config", "Copy MACRO Amplifier's Encoder Capture Config to Flash",
				"Copy MACRO Amplifier's Encoder Capture Config from Flash", (short) 0x0, (short) 0x7fff, (short) 0, m_axisCount), false, true, true);
		}

		addParamToMap(new HashMapKey((short) 0x0126), new ParamShort((short) 0x0126, (byte) 0, "FPGA FW Version",
				"", "Get FPGA FW Version", "", "", (short) 0x0, (short) 0x7fff, (short) 0, m_axisCount), false, false, false);

		// Same minimum that enables gain scheduling in the constructor, so these two entries and
		// the gain trace entries appear together.
		if(m_fwVersion >= AmplifierConstants.getMinFwForGainSched(m_hardwareType)) {
			addParamToMap(new HashMapKey((short) 0x0127),
					new ParamInteger((short) 0x0127, (byte) 0, "Gain Scheduling Config", "Set Gain Scheduling Config",
							"Get Gain Scheduling Config", "Copy Gain Scheduling Config to Flash", "Copy Gain Scheduling Config Flash", 0, 0x7fffffff, 0, m_axisCount), false,
							true, true);

			addParamToMap(new HashMapKey((short) 0x0128),
					new ParamShort((short) 0x0128, (byte) 0, "Gain Scheduling Key Parameter Value",
							"Set Gain Scheduling Key Parameter Value", "Get Gain Scheduling Key Parameter Value", "Copy Gain Scheduling Key Parameter Value to Flash",
							"Copy Gain Scheduling Key Parameter Value from Flash", (short) 0x8000, (short)0x7fff, (short) 0, m_axisCount), false, false, false);

		}

		// Each capability flag checked here was set in the constructor, so its registration
		// follows the same firmware and hardware rules.
		if(m_hwOptionsCapable)
			addParamToMap(new HashMapKey((short) 0x0129),new ParamInteger((short) 0x0129, (byte) 16, "Amp Hardware Options", "",
					"Get Amp Hardware Options", "", "", 0, 0x7fffffff, 0, (byte) 1), false, false, true);

		if(m_isAmpEncoderOptionsCapable){
			addParamToMap(new HashMapKey((short) 0x012A), new ParamInteger((short) 0x012A, (byte) 16,
					"Motor Encoder Options", "Set Motor Encoder Options", "Get Motor Encoder Options",
					"Copy Motor Encoder Options to Flash", "Copy Motor Encoder Options Flash", 0x80000000, 0x7fffffff, 0, m_axisCount),
					true, false, true);

			addParamToMap(new HashMapKey((short) 0x012B), new ParamInteger((short) 0x012B, (byte) 16,
					"Position Encoder Options", "Set Position Encoder Options", "Get Position Encoder Options",
					"Copy Position Encoder Options to Flash", "Copy Position Encoder Options Flash", 0x80000000, 0x7fffffff, 0, m_axisCount),
					true, false, true);
		}
		if(m_fwVersion >= 2.3f){
			addParamToMap(new HashMapKey((short) 0x012c), new ParamInteger((short) 0x012c, (byte) 0, "Boot Loader Version",
					"", "Get Boot Loader Version", "", "", 0, 0x7fffffff, 0,(byte) 1), false,false,false);}

		addParamToMap(new HashMapKey((short) 0x012d), new ParamFloatingPtFilter((short) 0x12d, (byte) 0, "Analog Input Filter",
				"Set Analog Input Filter", "Get Analog Input Filter", "Copy Analog Input Filter to flash",
				"Copy Analog Input Filter from flash", analogFloatFilterDefaults, m_axisCount), false, true, true);
		if (m_ampEncCorrectionTableCapable) {
			addParamToMap(new HashMapKey((short) 0x013E), new ParamInteger((short) 0x013E, (byte) 0,
					"Encoder Correction Table Config", "Set Encoder Correction Table Config",
					"Get Encoder Correction Table Config", "Copy Encoder Correction Table Config to Flash",
					"Copy Encoder Correction Table Config Flash", 0, 0x7fffFFFF, 0,m_axisCount), false, true, true);
		}

		if (m_pwmDeadbandCapable){
			addParamToMap(new HashMapKey((short) 0x013F), new ParamShort((short) 0x013F, (byte) 0,
					"PMW input deadband", "Set PMW input deadband",
					"Get PMW input deadband", "Copy PMW input deadband to flash",
					"Copy PMW input deadband from flash", (short) 00, (short) 32767, (short) 0,m_axisCount), false, true, true);
		}



		// Uses the four seven-word default arrays declared as fields; getDefaultFilterData returns
		// the same arrays for these ids.
		if (m_advancedFiltersCapable){
			addParamToMap(new HashMapKey((short) 0x0150), new ParamFloatingPtFilter((short) 0x0150, (byte) 0,
					"Velocity Loop Output Filter 2", "Set Velocity Loop Output Filter 2",
					"Get Velocity Loop Output Filter 2", "Copy Velocity Loop Output Filter 2 to Flash",
					"Copy Velocity Loop Output Filter 2 from Flash", defaultVLoopOutFilter2, m_axisCount), false, true, true);
			
			addParamToMap(new HashMapKey((short) 0x0151), new ParamFloatingPtFilter((short) 0x0151, (byte) 0,
					"Velocity Loop Output Filter 3", "Set Velocity Loop Output Filter 3",
					"Get Velocity Loop Output Filter 3", "Copy Velocity Loop Output Filter 3 to Flash",
					"Copy Velocity Loop Output Filter 3 from Flash", defaultVLoopOutFilter3, m_axisCount), false, true, true);
			
			addParamToMap(new HashMapKey((short) 0x0152), new ParamFloatingPtFilter((short) 0x0152, (byte) 0,
					"Current Loop Command Filter 1", "Set Current Loop Command Filter 1",
					"Get Current Loop Command Filter 1", "Copy Current Loop Command Filter 1 to Flash",
					"Copy Current Loop Command Filter 1 from Flash", defaultILoopCmdFilter1, m_axisCount), false, true, true);
			
			addParamToMap(new HashMapKey((short) 0x0153), new ParamFloatingPtFilter((short) 0x0153, (byte) 0,
					"Current Loop Command Filter 2", "Set Current Loop Command Filter 2",
					"Get Current Loop Command Filter 2", "Copy Current Loop Command Filter 2 to Flash",
					"Copy Current Loop Command Filter 2 from Flash", defaultILoopCmdFilter2, m_axisCount), false, true, true);
		}

		// Five control-loop entries registered together under the per-hardware control loop
		// configuration minimum.
		if (m_ctrlLoopCfgCapable) {
			addParamToMap(new HashMapKey((short) 0x0154), new ParamInteger((short) 0x0154, (byte) 0,
					"Control Loop Configuration", "Set Control Loop Configuration",
					"Get Control Loop Configuration", "Copy Control Loop Configuration to Flash",
					"Copy Control Loop Configuration from Flash", 0x80000000, 0x7fffffff, 0,m_axisCount), false, true, true);
			
			addParamToMap(new HashMapKey((short) 0x0155), new ParamShort((short) 0x0155, (byte) 0,
					"Position Ki", "Set Position Ki",
					"Get Position Ki", "Copy Position Ki to Flash",
					"Copy Position Ki from Flash", (short) 0x8000, (short) 0x7fff, (short) 0,m_axisCount), false, true, true);
			
			addParamToMap(new HashMapKey((short) 0x0156), new ParamShort((short) 0x0156, (byte) 0,
					"Position Kd", "Set Position Kd",
					"Get Position Kd", "Copy Position Kd to Flash",
					"Copy Position Kd from Flash", (short) 0x8000, (short) 0x7fff, (short) 0,m_axisCount), false, true, true);
			
			addParamToMap(new HashMapKey((short) 0x0157), new ParamShort((short) 0x0157, (byte) 0,
					"Vel Command Feed Foward", "Set Vel Command Feed Foward",
					"Get Vel Command Feed Foward", "Copy Vel Command Feed Foward to Flash",
					"Copy Vel Command Feed Foward from Flash", (short) 0x8000, (short) 0x7fff, (short) 0,m_axisCount), false, true, true);
			
			addParamToMap(new HashMapKey((short) 0x0158), new ParamShort((short) 0x0158, (byte) 0,
					"Position Pi Drain", "Set Position Pi Drain",
					"Get Position Pi Drain", "Copy Position Pi Drain to Flash",
					"Copy Position Pi Drain from Flash", (short) 0x8000, (short) 0x7fff, (short) 0,m_axisCount), false, true, true);
		}

		addParamToMap(new HashMapKey((short) 0x015A), new ParamInteger((short) 0x015A,
				(byte) 0, "IO Options", "Set IO Options", "Get IO Options", "Copy CIO Options to Flash",
				"Copy CIO Options Flash", 0x80000000, 0x7fffffff, 0, m_axisCount), false, true, true);

		// Registered in bank 16 only from the per-hardware brake enable delay minimum.
		if(m_fwVersion >= AmplifierConstants.getMinFwForBrakeEnableDelayTime(m_hardwareType)) {
			addParamToMap(new HashMapKey((short) 0x015B),
					new ParamShort((short) 0x015B, (byte) 16, "Brake Enable Delay Time",
							"Set Brake Enable Delay Time", "Get Brake Enable Delay Time",
							"", "", (short) 0x8000, (short) 0x7fff, (short) 0, m_axisCount),
							true, false, true);
		}

		addParamToMap(new HashMapKey((short) 0x015C), new ParamInteger((short) 0x015C, (byte) 0,
				"Input Pin States Ext 32", "Set Input Pin States Ext 32", "Get Input Pin States Ext 32",
				"Copy Input Pin States Ext 32 to Flash","Copy Input Pin States Ext 32 from Flash",
				0x80000000, 0x7fffffff, 0, m_axisCount), false, false, false);

		addParamToMap(new HashMapKey((short) 0x0160), new ParamShort((short) 0x0160, (byte) 0, "Input 17 Config",
				"Set Input 17 Config", "Get Input 17 Config", "Copy Input 17 Config to Flash",
				"Copy Input 17 Config from Flash", (short) 0x8000, (short) 0x7fff,
				DEFAULT_PROGRAMMABLE_IN_17, (byte) 1), false, true, true);

		addParamToMap(new HashMapKey((short) 0x0161), new ParamShort((short) 0x0161, (byte) 0, "Input 18 Config",
				"Set Input 18 Config", "Get Input 18 Config", "Copy Input 18 Config to Flash",
				"Copy Input 18 Config from Flash", (short) 0x8000, (short) 0x7fff,
				DEFAULT_PROGRAMMABLE_IN_18, (byte) 1), false, true, true);

		addParamToMap(new HashMapKey((short) 0x0162), new ParamShort((short) 0x0162, (byte) 0, "Input 19 Config",
				"Set Input 19 Config", "Get Input 19 Config", "Copy Input 19 Config to Flash",
				"Copy Input 19 Config from Flash", (short) 0x8000, (short) 0x7fff,
				DEFAULT_PROGRAMMABLE_IN_19, (byte) 1), false, true, true);

		addParamToMap(new HashMapKey((short) 0x0163), new ParamShort((short) 0x0163, (byte) 0, "Input 20 Config",
				"Set Input 20 Config", "Get Input 20 Config", "Copy Input 20 Config to Flash",
				"Copy Input 20 Config from Flash", (short) 0x8000, (short) 0x7fff,
				DEFAULT_PROGRAMMABLE_IN_20, (byte) 1), false, true, true);

		addParamToMap(new HashMapKey((short) 0x0164), new ParamShort((short) 0x0164, (byte) 0, "Input 21 Config",
				"Set Input 21 Config", "Get Input 21 Config", "Copy Input 21 Config to Flash",
				"Copy Input 21 Config from Flash", (short) 0x8000, (short) 0x7fff,
				DEFAULT_PROGRAMMABLE_IN_21, (byte) 1), false, true, true);

		addParamToMap(new HashMapKey((short) 0x0165), new ParamShort((short) 0x0165, (byte) 0, "Input 22 Config",
				"Set Input 22 Config", "Get Input 22 Config", "Copy Input 22 Config to Flash",
				"Copy Input 22 Config from Flash", (short) 0x8000, (short) 0x7fff,
				DEFAULT_PROGRAMMABLE_IN_22, (byte) 1), false, true, true);

		addParamToMap(new HashMapKey((short) 0x0166), new ParamShort((short) 0x0166, (byte) 0, "Input 23 Config",
				"Set Input 23 Config", "Get Input 23 Config", "Copy Input 23 Config to Flash",
				"Copy Input 23 Config from Flash", (short) 0x8000, (short) 0x7fff,
				DEFAULT_PROGRAMMABLE_IN_23, (byte) 1), false, true, true);

		addParamToMap(new HashMapKey((short) 0x0167), new ParamShort((short) 0x0167, (byte) 0, "Input 24 Config",
				"Set Input 24 Config", "Get Input 24 Config", "Copy Input 24 Config to Flash",
				"Copy Input 24 Config from Flash", (short) 0x8000, (short) 0x7fff,
				DEFAULT_PROGRAMMABLE_IN_24, (byte) 1), false, true, true);

		addParamToMap(new HashMapKey((short) 0x0168), new ParamShort((short) 0x0168, (byte) 0, "Input 25 Config",
				"Set Input 25 Config", "Get Input 25 Config", "Copy Input 25 Config to Flash",
				"Copy Input 25 Config from Flash", (short) 0x8000, (short) 0x7fff,
				DEFAULT_PROGRAMMABLE_IN_25, (byte) 1), false, true, true);

		addParamToMap(new HashMapKey((short) 0x0169), new ParamShort((short) 0x0169, (byte) 0, "Input 26 Config",
				"Set Input 26 Config", "Get Input 26 Config", "Copy Input 26 Config to Flash",
				"Copy Input 26 Config from Flash", (short) 0x8000, (short) 0x7fff,
				DEFAULT_PROGRAMMABLE_IN_26, (byte) 1), false, true, true);

		addParamToMap(new HashMapKey((short) 0x0170), new ParamShort((short) 0x0170,
				(byte) 0, "Input 17 Debounce Time", "Set Input 17 Debounce Time", "Get Input 17 Debounce Time",
				"Copy Input 17 Debounce Time to Flash", "Copy Input 17 Debounce Time from flash",
				(short) 0x0, m_maxDebounceValue, (short) 0x0, (byte) 1), false, true, true);

		addParamToMap(new HashMapKey((short) 0x0171), new ParamShort((short) 0x0171,
				(byte) 0, "Input 18 Debounce Time", "Set Input 18 Debounce Time", "Get Input 18 Debounce Time",
				"Copy Input 18 Debounce Time to Flash", "Copy Input 18 Debounce Time from flash",
				(short) 0x0, m_maxDebounceValue, (short) 0x0, (byte) 1), false, true, true);

		addParamToMap(new HashMapKey((short) 0x0172), new ParamShort((short) 0x0172,
				(byte) 0, "Input 19 Debounce Time", "Set Input 19 Debounce Time", "Get Input 19 Debounce Time",
				"Copy Input 19 Debounce Time to Flash", "Copy Input 19 Debounce Time from flash",
				(short) 0x0, m_maxDebounceValue, (short) 0x0, (byte) 1), false, true, true);

		addParamToMap(new HashMapKey((short) 0x0173), new ParamShort((short) 0x0173,
				(byte) 0, "Input 20 Debounce Time", "Set Input 20 Debounce Time", "Get Input 20 Debounce Time",
				"Copy Input 20 Debounce Time to Flash", "Copy Input 20 Debounce Time from flash",
				(short) 0x0, m_maxDebounceValue, (short) 0x0, (byte) 1), false, true, true);

		addParamToMap(new HashMapKey((short) 0x0174), new ParamShort((short) 0x0174,
				(byte) 0, "Input 21 Debounce Time", "Set Input 21 Debounce Time", "Get Input 21 Debounce Time",
				"Copy Input 21 Debounce Time to Flash", "Copy Input 21 Debounce Time from flash",
				(short) 0x0, m_maxDebounceValue, (short) 0x0, (byte) 1), false, true, true);

		addParamToMap(new HashMapKey((short) 0x0175), new ParamShort((short) 0x0175,
				(byte) 0, "Input 22 Debounce Time", "Set Input 22 Debounce Time", "Get Input 22 Debounce Time",
				"Copy Input 22 Debounce Time to Flash", "Copy Input 22 Debounce Time from flash",
				(short) 0x0, m_maxDebounceValue, (short) 0x0, (byte) 1), false, true, true);

		addParamToMap(new HashMapKey((short) 0x0176), new ParamShort((short) 0x0176,
				(byte) 0, "Input 23 Debounce Time", "Set Input 23 Debounce Time", "Get Input 23 Debounce Time",
				"Copy Input 23 Debounce Time to Flash", "Copy Input 23 Debounce Time from flash",
				(short) 0x0, m_maxDebounceValue, (short) 0x0, (byte) 1), false, true, true);

		addParamToMap(new HashMapKey((short) 0x0177), new ParamShort((short) 0x0177,
				(byte) 0, "Input 24 Debounce Time", "Set Input 24 Debounce Time", "Get Input 24 Debounce Time",
				"Copy Input 24 Debounce Time to Flash", "Copy Input 24 Debounce Time from flash",
				(short) 0x0, m_maxDebounceValue, (short) 0x0, (byte) 1), false, true, true);

		addParamToMap(new HashMapKey((short) 0x0178), new ParamShort((short) 0x0178,
				(byte) 0, "Input 25 Debounce Time", "Set Input 25 Debounce Time", "Get Input 25 Debounce Time",
				"Copy Input 25 Debounce Time to Flash", "Copy Input 25 Debounce Time from flash",
				(short) 0x0, m_maxDebounceValue, (short) 0x0, (byte) 1), false, true, true);

		addParamToMap(new HashMapKey((short) 0x0179), new ParamShort((short) 0x0179,
				(byte) 0, "Input 26 Debounce Time", "Set Input 26 Debounce Time", "Get Input 26 Debounce Time",
				"Copy Input 26 Debounce Time to Flash", "Copy Input 26 Debounce Time from flash",
				(short) 0x0, m_maxDebounceValue, (short) 0x0, (byte) 1), false, true, true);

		// Registers the stepper parameters when either stepper flag is set. The constructor sets
		// both together, and addParametersForThreePhaseStepper adds 0xEE and 0xED only when they
		// are missing.
		if(m_stepperCapable || m_3PhaseStepperCapable) {
			addParamToMap(new HashMapKey((short) 0xEE),
					new ParamShort((short) 0xEE, (byte) 0, "Stepnet Configuration ", "Set Stepnet Configuration",
							"Get Stepnet Configuration", "Copy Stepnet Configuration",
							"Copy Stepnet Configuration",(short) 0x8000, (short) 0x7fff, (short)0x0, m_axisCount), false, true, true);

			// 0x1DCD6500 is 500,000,000, the upper bound of the stepper maximum velocity
			// adjustment.
			addParamToMap(new HashMapKey((short) 0xE6),
					new ParamInteger((short) 0xE6, (byte) 0, "Stepper Max Vel Adjustment", "Set Stepper Max Vel Adjustment",
							"Get Stepper Max Vel Adjustment", "Copy Stepper Max Vel Adjustment",
							"Copy Stepper Max Vel Adjustment", 0, 0x1DCD6500, 0, m_axisCount), false, true, true);

			addParamToMap(new HashMapKey((short) 0xE7),
					new ParamShort((short) 0xE7, (byte) 0, "Stepper Proportional Gain", "Set Stepper Proportional Gain",
							"Get Stepper Proportional Gain", "Copy Stepper Proportional Gain",
							"Copy Stepper Proportional Gain", (short) 0x0, (short) 0x7fff, (short)0x00, m_axisCount), false, true, true);

			addParamToMap(new HashMapKey((short) 0xED), new ParamShort((short) 0xED, (byte) 0, "Hold to Voltage Time",
					"Set Hold to Voltage Time", "Get Hold to Voltage Time", "Copy Hold to Voltage Time to Falsh",
					"Copy Hold to Voltage Time from Flash", (short) 0x0, (short) 10923, (short)0x0, m_axisCount), false, true, true);

			addParamToMap(new HashMapKey((short) 0xE8),
					new ParamShort((short) 0xE8, (byte) 0,
							"uStep Holding Current",
							"Set uStep Holding Current", "Get uStep Holding Current",
							"Copy uStep Holding Current to Flash", "Copy uStep Holding Current from flash",
							(short) -32768, (short) 0x7fff,(short)0x0, m_axisCount), false, true, true);

			addParamToMap(new HashMapKey((short) 0xE9),
					new ParamShort((short) 0xE9, (byte) 0, "uStep Run To Hold Time",
							"Set uStep Run To Hold Time", "Get uStep Run To Hold Time",
							"Copy uStep Run To Hold Time to Flash", "Copy uStep Run To Hold Time from flash",
							(short) 0x0, (short) 10000, (short)0x0, m_axisCount), false, true, true);

		}

		// m_encoderErrorFilterAvailable comes from the constructor's firmware 4.1 check.
		if(m_encoderErrorFilterAvailable)
			addParamToMap(new HashMapKey((short) 0x011D),
					new ParamInteger((short) 0x011D, (byte) 0, "Encoder Error Filter Config",
							"Set Encoder Error Filter Config", "Get Encoder Error Filter Config",
							"Copy Encoder Error Filter Config to Flash", "Copy Encoder Error Filter Config from Flash"
							,0x80000000, 0x7fffffff, 0, (byte)1), false , true,true);

		if(m_fwVersion>=4.18f)
		{
			addParamToMap(new HashMapKey((short) 0x0143), new ParamShort((short) 0x0143, (byte)0,
							"Watchdog Timeout", "Set Watchdog Timeout", "Get Watchdog Timeout",
							"Copy Watchdog Timeout to Flash", "Copy Watchdog Timeout from Flash",
							(short)0x0 , (short)0x7fff, (short)0, m_axisCount), false, true, true);
		}

		if(m_fwVersion>=4.62f)
			addParamToMap(new HashMapKey((short) 0x0145), new ParamInteger((short) 0x0145, (byte)0,
					"Mode Options", "Set Mode Options", "Get Mode Options",
					"Copy Mode Options to Flash", "Copy Mode Options from Flash",
					0x0, 0x7fffffff, 0, m_axisCount), false, true, true);

		if(m_fwVersion >= 1.19f) {
			addParamToMap(new HashMapKey((short) 0x0180), new ParamInteger((short) 0x0180, (byte) 0, "UV Configuration",
					"Set UV Configuration", "Get UV Configuration", "Copy UV Configuration",
					"Copy UV Configuration", 0x0, 0x7fffffff, 0, m_axisCount), false, true, true);
		}

		addParamToMap(new HashMapKey((short) 0x0181), new ParamShort((short) 0x0181, (byte) 0, 
				"Commanded U", "Set Commanded U", "Get Commanded U", "", "", (short) 0x8000, (short) 0x7fff, (short) 0, m_axisCount), false, false, false);

		addParamToMap(new HashMapKey((short) 0x0182), new ParamShort((short) 0x0182, (byte) 0, 
				"Commanded V", "Set Commanded V", "Get Commanded V", "", "", (short) 0x8000, (short) 0x7fff, (short) 0, m_axisCount), false, false, false);

		// Same 1.33 threshold as m_isAmpInputShapingSupported; its default is the twenty-word
		// inputShapingFilterDefaults.
		if(m_fwVersion >= 1.33f) {
			addParamToMap(new HashMapKey((short) 0x0184), new ParamInputShapingFilter((short) 0x0184, (byte) 0,
					"Input Shaping Filter", "Set Input Shaping Filter",
					"Get Input Shaping Filter", "Copy Input Shaping Filter",
					"Copy Input Shaping Filter", inputShapingFilterDefaults, m_axisCount), false, true, true);
		}

		if(m_ioExtensionCapable)
		{
			addParamToMap(new HashMapKey((short) 0x018C), new ParamInteger((short) 0x018C, (byte) 0, "IO Extension", "Set IO Extension",
					"Get IO Extension", "Copy IO Extension", "Copy IO Extension", 0x80000000, 0x7fffffff, 0, m_axisCount), false, true, true);			
		}
			
		// Everything down to the fan parameters needs firmware 1.53; the nested flag checks add
		// further conditions inside it.
		if(m_fwVersion >= 1.53f) {
			addParamToMap(new HashMapKey((short) 0x018F), new ParamShort((short) 0x018F, (byte)0, "Encoder Sine Offset",
					"Set Encoder Sine Offset", "Get Encoder Sine Offset",
					"Copy Encoder Sine Offset", "Copy Encoder Sine Offset", (short) 0x8000, (short) 0x7fff, (short)0, m_axisCount), false, true, true);

			addParamToMap(new HashMapKey((short) 0x0190), new ParamShort((short) 0x0190, (byte)0, "Encoder Cosine Offset",
					"Set Encoder Cosine Offset", "Get Encoder Cosine Offset",
					"Copy Encoder Cosine Offset", "Copy Encoder Cosine Offset", (short) 0x8000, (short) 0x7fff, (short)0, m_axisCount), false, true, true);

			addParamToMap(new HashMapKey((short) 0x0191), new ParamShort((short) 0x0191, (byte)0, "Encoder Cosine Scaling Factor",
					"Set Encoder Cosine Scaling Factor", "Get Encoder Cosine Scaling Factor",
					"Copy Encoder Cosine Scaling Factor", "Copy Encoder Cosine Scaling Factor", (short) 0x8000, (short) 0x7fff, (short)0, m_axisCount), false, true, true);

			addParamToMap(new HashMapKey((short) 0x0192),
					new ParamInteger((short) 0x0192, (byte) 0, "Motor Encoder Calibration Settings",
							"Set Motor Encoder Calibration Settings", "Get Motor Encoder Calibration Settings",
							"Copy Motor Encoder Calibration Settings", "Copy Motor Encoder Calibration Settings", 0x80000000, 0x7fffffff,
							0, m_axisCount), false, true, true);


			addParamToMap(new HashMapKey((short) 0x0193),
					new ParamInteger((short) 0x0193, (byte) 0, "Position Encoder Calibration Settings",
							"Set Position Encoder Calibration Settings", "Get Position Encoder Calibration Settings",
							"Copy Position Encoder Calibration Settings", "Copy Position Encoder Calibration Settings", 0x80000000, 0x7fffffff,
							0, m_axisCount), false, true, true);

			// At firmware 1.53 or later m_jerkVal is at least 2,000,000,000, so the abort jerk
			// range follows the constructor's jerk thresholds.
			addParamToMap(new HashMapKey((short) 0x0195), new ParamInteger((short) 0x0195, (byte) 0,
				"Trajectory Abort Jerk", "Set Trajectory Abort Jerk",
				"Get Trajectory Abort Jerk", "Copy Trajectory Abort Jerk",
			"Copy Trajectory Abort Jerk", 0x0, m_jerkVal, 0x0, m_axisCount), false, true, true);

			if (m_fwVersion >= 1.62f) {
				addParamToMap(new HashMapKey((short) 0x0197), new ParamShort((short) 0x0197, (byte) 0,
						"Cross-coupling Pp", "Set Cross-coupling Pp", "Get Cross-coupling Pp",
						"Copy Cross-coupling Pp", "Copy Cross-coupling Pp", (short) 0x8000, (short) 0x7fff, (short) 0, m_axisCount), false, true, true);
				addParamToMap(new HashMapKey((short) 0x0198), new ParamShort((short) 0x0198, (byte) 0,
						"Cross-coupling Pi", "Set Cross-coupling Pi", "Get Cross-coupling Pi",
						"Copy Cross-coupling Pi", "Copy Cross-coupling Pi", (short) 0x8000, (short) 0x7fff, (short) 0, m_axisCount), false, true, true);
				addParamToMap(new HashMapKey((short) 0x0199), new ParamShort((short) 0x0199, (byte) 0,
						"Cross-coupling Pd", "Set Cross-coupling Pd", "Get Cross-coupling Pd",
						"Copy Cross-coupling Pd", "Copy Cross-coupling Pd", (short) 0x8000, (short) 0x7fff, (short) 0, m_axisCount), false, true, true);
			}	

			if(m_motorWireCheckCapable){
			addParamToMap(new HashMapKey((short) 0x019D), new ParamShort((short) 0x019D, (byte) 0,
					"Motor Wire Check Current", "Set Motor Wire Check Current", "Get Motor Wire Check Current",
					"Copy Motor Wire Check Current", "Copy Motor Wire Check Current", (short) 0x8000, (short) 0x7fff, (short) 0, m_axisCount), true, true, true);
			}

			if(m_ampEncoderDownShiftCapable){
					addParamToMap(new HashMapKey((short) 0x01A8), new ParamShort((short) 0x01A8, (byte) 0, "Motor Encoder Down Shift Bits",
						"Set Motor Encoder Down Shift Bits", "Get Motor Encoder Down Shift Bits",
						"Copy Motor Encoder Down Shift Bits", "Copy Motor Encoder Down Shift Bits", (short) 0x0, (short) 0x7fff, (short) 0, m_axisCount), true, true, true);

				addParamToMap(new HashMapKey((short) 0x01A9), new ParamShort((short) 0x01A9, (byte) 0,
						"Load Encoder Down Shift Bits", "Set Load Encoder Down Shift Bits", "Get Load Encoder Down Shift Bits",
						"Copy Load Encoder Down Shift Bits", "Copy Load Encoder Down Shift Bits", (short) 0x0, (short) 0x7fff, (short) 0, m_axisCount), true, true, true);
			
			}
			// The fan temperature pair also needs m_variableFanSpeedCapable, which is not set in
			// this class.
			if(m_variableFanSpeedCapable){
				addParamToMap(new HashMapKey((short) 0x01AA), new ParamShort((short) 0x01AA, (byte) 0,
						"Fan turn on temperature", "Set Fan turn on temperature", "Get Fan turn on temperature",
						"Copy Fan turn on temperature", "Copy Fan turn on temperature", (short) 0x00, (short) 0x7fff, (short) 0, m_axisCount), false, true, true);
				addParamToMap(new HashMapKey((short) 0x01AB), new ParamShort((short) 0x01AB, (byte) 0,
						"Maximum fan speed temperature", "Set Maximum fan speed temperature", "Get Maximum fan speed temperature",
						"Copy Maximum fan speed temperature", "Copy Maximum fan speed temperature", (short) 0x00, (short) 0x7fff, (short) 0, m_axisCount), false, true, true);
				
			}
		}

		// The cosine angular offset ranges from 0 to 3600.
		if(m_fwVersion >= 3.12f)
			addParamToMap(new HashMapKey((short) 0x01AD), new ParamShort((short) 0x01AD, (byte) 0,
					"Encoder cosine angular offset", "Set Encoder cosine angular offset",
					"Get Encoder cosine angular offset", "Copy Encoder cosine angular offset to flash",
					"Copy Encoder cosine angular offset from flash", (short) 0x0, (short) 3600, (short) 0, m_axisCount), false, true, true);

		// Gated by the constructor's firmware 4.49, resolver type or hardware 4281/4282 rule. The
		// default changes below sit inside this block; since 0x10B9 and 0x10BA are 4281 and 4282,
		// every type they name already passes the outer test when the flag was set by the
		// constructor.
		if(m_isNumberOfResolverCyclesCapable) {
			addParamToMap(new HashMapKey((short) 0x006E),
				new ParamShort((short) 0x006E, (byte) 16,
					"Number Of Resolver Cycles Per Motor Rev",
					"Set Number Of Resolver Cycles Per Motor Rev",
					"Get Number Of Resolver Cycles Per Motor Rev",
				"", "", (short) 0x1, MAX_RESOLVER_CYCLES, (short) 1, m_axisCount), true, false, true);

		// Resolver amplifiers default to resolver commutation and encoder type, without halls.
		if (AmplifierConstants.isAmpResolverType(m_hardwareType) || (m_hardwareType == 0x10B9) || (m_hardwareType == 0x10BA)) {
			// Commutation mode 0xB2 defaults to 6, motor encoder type 96 (0x60) to 5, the resolver
			// code in the resolver encoder lists, and hall type 0x50 to 0.
			changeParameterDefaultValue((short) 0xB2, Short.toString((short) 6));
			changeParameterDefaultValue((short) 96, Short.toString((short) 5));
			changeParameterDefaultValue((short) 0x50, Short.toString((short) 0));
			}
		}
	}

	/**
	 * Gets the default filter data.
	 *
	 * @param paramId the param id
	 * @return The default filter data byte array.
	 */
	@Override
	public byte[] getDefaultFilterData(short paramId) {
		// copy velocity loop output filter.
		if(paramId == 0x5F) {
			// Each branch converts the shared default array to bytes with Utility.getBytes, the
			// same arrays buildHashMap used as parameter defaults.
			return Utility.getBytes(velOutFloatFilterDefaults);
		}
		// copy velocity loop command filter.
		else if(paramId == 0x6B) {
			return Utility.getBytes(velCmdFloatFilterDefaults);
		}
		// copy Analog Input Filter.
		else if(paramId == 0x12D) {
			return Utility.getBytes(analogFloatFilterDefaults);
		} else if(paramId == 0x150) {
			return Utility.getBytes(defaultVLoopOutFilter2);
		} else if(paramId == 0x151) {
			return Utility.getBytes(defaultVLoopOutFilter3);
		} else if(paramId == 0x152) {
			return Utility.getBytes(defaultILoopCmdFilter1);
		} else if(paramId == 0x153) {
			return Utility.getBytes(defaultILoopCmdFilter2);
		} else if (paramId == 0x184) {
			return Utility.getBytes(inputShapingFilterDefaults);
		}
		// Any id not listed, including filters this class does not register, returns null, so
		// callers must check before using the result.
		return null;
	}

	@Override
	public void changeParameterNames(){
		// For motor encoder type 25 the Motor Encoder Counts parameter is shown as Velocity Scaling.
		if(m_motorEncoder == 25){
			// The lookup uses a fresh key of the same id; if the map lacks 0x62 nothing is
			// renamed.
			HashMapKey key = new HashMapKey((short) 0x0062) ;
			// Parameter.setName also rebuilds the Set, Get and both Copy menu strings from the new
			// name.
			if(paramHashMap.containsKey(key)){
				((Parameter) paramHashMap.get(key)).setName("Velocity Scaling");
			}
		}
	
	}

	@Override
    public boolean isStoStatusOutputCapable(){
		// Both parts are required: safety-disable support and firmware 3.12. setupOutputData and
		// both custom brake builders use this to add the STO status pair.
		return (m_safetyDisableCapable && m_fwVersion >= 3.12f);
    }

	@Override
	public boolean canCalculateVelocityErrorUsingVelocityOutput() {
		// True from firmware 4.67.
		return m_fwVersion >= 4.67f;
	}

	@Override
	public boolean isExtentedBitRateSupportedForNikonEncoder() {
		// True from firmware 4.68.
		return m_fwVersion >= 4.68f;
	}
}
