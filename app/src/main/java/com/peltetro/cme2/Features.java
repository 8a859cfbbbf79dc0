/*
 * Holds one amplifier's capability flags and current motor setup (family, type, motor and position
 * encoder, hall type, phase mode, brake), and answers the GUI's questions about which options to
 * offer, enable or show as selected. The setters that take GUI strings convert names to codes and
 * then adjust related fields. For example, choosing a hall type or encoder can rewrite the phase
 * mode, motor family, encoder and motor type, so callers should re-read those after any such
 * setter. buildHashMap builds the local parameter table: a map from key to parameter, plus ordered
 * key lists for all, motor, flash and CCX-export parameters. Other methods read that table, and
 * convertDataValue rescales velocity-like values when encoder resolution or units change. Many
 * query methods loop over protected arrays, and buildHashMap reads protected default fields, so
 * those fields must be assigned before the methods run.
 */
package com.peltetro.cme2;

import com.peltetro.util.AmplifierConstants;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;

/**
 * Each instance keeps the firmware version, amp type and hardware type it was built with. The
 * protected fields hold Java defaults (false, 0, null) unless they have an initializer below or
 * are assigned before use; the query methods below read them directly.
 */
public class Features
{
	/**
	 * Starts at 1 and is returned unchanged by getNumberOfAxis.
	 */
	protected short m_axisCount = 1;
	protected boolean m_multiDropCapable;
	public void setStepperMode(boolean enabled)
	{
		
	}
	protected short velocityUnits;
	protected short positionUnits;
	protected short backEmfUnits;
	protected short accelerationUnits;
	/**
	 * buildHashMap reads this value as both the minimum and the default of parameter 58, so it
	 * must be set before buildHashMap runs; at 0 that parameter's range starts at 0.
	 */
	protected int motorVelocityMin;
	
	protected void setFeaturesByVersion()
	{
		
	}
	
	/**
	 * Created fresh by buildHashMap and null until then; keys are the same HashMapKey objects that
	 * are appended to the key lists, so map and lists stay in step.
	 */
	protected HashMap paramHashMap;
	/**
	 * Keys are appended in buildHashMap order, so every list keeps the registration order, and one
	 * key can sit in several lists at once.
	 */
	protected LinkedList m_fullKeyList; // list of all parameters (complete list)
	protected LinkedList m_motorKeyList;// list of *motor* parameters
	protected LinkedList m_flashKeyList;// list of *flash* parameters
	protected LinkedList m_toCCXKeyList;// list of parameters exported to the *.CCX file
	/**
	 * Incremented once per addParamToMap call and reset to 0 at the start of buildHashMap; it is a
	 * short, so it counts the registrations made in the current build only.
	 */
	protected short m_paramCount; // number of parameters
	
	/**
	 * Returned as a parameter id by getIoPullUpParamId; it is kept apart from the pull-up default
	 * value, which is DEFAULT_IO_PULLUP_VALUE.
	 */
	protected short m_ioPullUpParam = 0xAF;

	/**
	 * When false, isSecondaryEncoderInputIOLinesInUse returns false before looking at any encoder
	 * setting.
	 */
	protected boolean m_secondaryEncoderRequireIOLines = true;
	
	protected boolean m_encoderOutputCapable;
	protected boolean m_positionCapable;
	protected boolean m_improvedVelocityUnitsCapable;
	protected boolean m_trajectoryCapable;
	protected boolean m_positionTrackingWindowAvailable;
	protected boolean m_sCurveCapable;
	protected boolean m_regenCapable;
	protected boolean m_CanCapable;
	protected boolean m_ampServoTubeCapable;
	protected boolean m_uvPWMCurrentCapable;
	protected boolean m_FirmwareHomingCapable;
	protected boolean m_pLoopOutputScalerCapable;
	protected boolean m_ampHallVelocityCapable;
	protected boolean m_hallVelocityShiftCapable;
	protected boolean m_negativeVelocityGainsScalorCapable;

	protected boolean m_isUvPWMCurrentSelected;
	
	/**
	 * Read by isGearRatioEnabled, which also needs a selected position encoder, and by
	 * isFirmwareGearRationCapable, which returns it alone.
	 */
	protected boolean m_isGearRatioCapable;
	
	/**
	 * Gates isBackEmfVelocityEnabled together with the motor encoder choice.
	 */
	protected boolean m_isAMpBackEMFCapable = false;
	protected boolean m_isNumberOfResolverCyclesCapable = false;
	protected boolean m_firmwareAdvancedPhaseInitCapable = false;
	protected boolean m_firmwareForcePhaseInitCapable = false;
	
	/**
	 * Used by getVelocityUpperLimit for rotary motors when the new velocity units are not in use.
	 */
	protected final static int oldRotaryVelocityLimit = 10000000;
	/**
	 * Used by getVelocityUpperLimit in every other case, including every linear motor.
	 */
	protected final static int allOtherVelocityLimit = 500000000;
	/**
	 * Overwritten on every getVelocityUpperLimit call, so it holds only the most recent result.
	 */
	protected int m_velocityUpperLimit;
	protected short m_motorPositionParmaId;
	
	/* Bit mappings in velocity supported parameter data*/
	protected int m_velocitySupported;
	/**
	 * Compared as a whole against NO_HALLS_SUPPORTED, so any nonzero value makes isAmpHallsCapable
	 * true, whichever bits are set.
	 */
	protected int m_hallsSupported;
	protected int m_analogInputsSupported;
	protected int m_analogOutputsSupported;
	/**
	 * Tested against BRUSHLESS_FAMILY_SUPPORTED, BRUSH_FAMILY_SUPPORTED and
	 * STEPPER_FAMILY_SUPPORTED; for example 0x05 reports brushless and stepper but not brush.
	 */
	protected int m_motorFamiliesSupported;
	/**
	 * Tested against the commutation bit constants by the isAmp...Capable methods.
	 * getPhaseModeForBrushlessMotors also tests the raw mask 6, which needs both the 0x02 and the
	 * 0x04 bit.
	 */
	protected int m_phaseModesSupported;
	
	protected boolean m_cvmCapable;
	protected boolean m_cvmEnabled; 
	
	/**
	 * While this stays true, isVloopAccDeclEnabled returns true whatever desired state is stored.
	 */
	protected boolean m_firmwareNeedsVLoopAccDec = true ;
	/**
	 * Stored by setDesiredStateForVloopAccDec and read only by isVloopAccDeclEnabled.
	 */
	protected short m_DesiredStateForVloopAccDec;
	
	/**
	 * When false, every motor-encoder query (selected, digital or analog type, supported, combo
	 * box enabled) returns false, and getCorrectPhaseModeBasedOnSettings treats the encoder as
	 * code 1.
	 */
	protected boolean m_motorEncoderCapable;
	/**
	 * Gates isAnalogTypeEncoderSelected, which returns false for every encoder setting when this
	 * is false.
	 */
	protected boolean m_analogEncoderSupported;
	
	protected boolean m_analogEncoderExtendedRange;
	
	/**
	 * One of two ways isPhaseModeSupported accepts phase mode 6; the other is servo tube
	 * capability.
	 */
	protected boolean m_ampEncoderPhaseModeCapable;

	protected String[] m_guiPositionEncoderStrings;
	/**
	 * Index into AmplifierConstants.PositionEncoderStrings. Value 0 is treated as no position
	 * encoder by isPositionEncoderSelected and isPositionEnabled. When set from a parameter, it
	 * keeps only the low two bits, so it is then 0 to 3.
	 */
	protected short m_positionEncoder ;
	/**
	 * When set by setPositionEncoderFromParameter it holds bit 0x10 of the parameter value, so it
	 * is either 0 or 16.
	 */
	protected short m_positionEncoderType;
	/**
	 * A null array marks the amp as having no position encoder capability; an empty array still
	 * counts as capable but then matches no value.
	 */
	protected short[] m_positionEncodersSupported;
	/**
	 * Default count of 4000, returned unchanged by getDefaultPositionEncoderCounts.
	 */
	protected int m_defaultPositionEncoderCounts = 4000;
	protected short m_encoderOutputConfig ;
	/**
	 * Array of motor encoder strings offered in the Gui.
	 */
	protected String[] m_standardGuiMotorEncoderStrings;
	/**
	 * isMotorEncoderSupported searches these codes after mapping code 6 to 1, so 6 is accepted
	 * exactly when 1 is listed.
	 */
	protected short[] m_standardMotorEncodersSupported;
	protected short[] m_servoTubeEncodersSupported;
	/**
	 * Returned by getGuiEncoderTypes in place of the standard list while isServoTubeEnabled is
	 * true.
	 */
	protected String[] m_guiServoTubeEncoderStings;
	/**
	 * Defaults to 1. Codes 1 and 6 form the case that isMotorEncoderDigitalOrAnlogTypeSelected
	 * rejects; 2, 4 and 7 count as analog types in isAnalogTypeEncoderSelected. Choosing 4 from
	 * the GUI forces a linear motor type and phase mode 6.
	 */
	protected short m_motorEncoder = 1;
	protected short[] m_positionEncoderInputLineIdArray;
	protected short[] m_positionEncoderInputDebounceIdArray;
	/**
	 * Eleven powers of two from 1 to 1024. The getter returns this same array, so a caller writing
	 * into it changes what every later caller sees.
	 */
	protected String[] m_analogInterpolationValues = { "1", "2", "4", "8", "16", "32", "64", "128", "256", "512", "1024"};
	/**
	 * Nine powers of two from 1 to 256, returned as this same array by getHallShiftValues.
	 */
	protected String[] m_hallShiftValues = { "1", "2", "4", "8", "16", "32", "64", "128", "256"};
	
	/**
	 * Set only by the three-argument constructor. buildHashMap registers parameter 106 only when
	 * this is at least 3.36, so the no-argument constructor's 0.0 leaves it out.
	 */
	protected float m_fwVersion;
	/**
	 * getGuiOperatingModes offers reduced mode lists only for amp types 0 and 2; other types get
	 * the full list unless stepper capability already chose it.
	 */
	protected short m_ampType;
	/**
	 * Compared against fixed codes: 526 enables differential PWM, 578 is excluded from the stepper
	 * secondary-encoder rule, and isCanSwitchAvailable holds a list of codes; toString prints it
	 * in hex.
	 */
	protected short m_hardwareType;
	/**
	 * Counts only together with the stepper family bit in isAmpStepperEnabled; on an amp without
	 * that bit it has no effect.
	 */
	protected boolean m_stepperMode;
	protected boolean m_3PhaseStepperCapable;
	protected boolean m_servoTubeEnabled;
	/**
	 * Index into AmplifierConstants.MotorHallTypeStrings with no bounds check in
	 * getHallTypeString. Codes 0, 1 and 2 steer the phase-mode choices, and code 2 forces a linear
	 * motor with encoder 4 when set from the GUI.
	 */
	protected short m_hallType;
	/**
	 * 0 reads as brushless and 1 as brush in isBrushlessSelected and isBrushSelected.
	 * setMotorFamily picks 2 by default on stepper-capable amps and handles it as its own case.
	 */
	protected short m_motorFamily;
	/**
	 * Bit 0 set means linear and clear means rotary, per the static isMotorLinear and
	 * isMotorRotary. isMotorFamilyStepper reads the high nibble of this same field.
	 */
	protected short m_motorType;
	protected short m_combinedMotorTyp; //motorFamily + motorType
	/**
	 * Codes 0 to 6 appear in this class; getPhaseModeString names 0 to 5, and any other code, 6
	 * included, gets "Unknown Commutation".
	 */
	protected short m_phaseMode;
	/**
	 * Index into AmplifierConstants.MotorBrakeStrings with no bounds check; value 0 makes
	 * isBrakeSelected true.
	 */
	protected short m_brake;
	protected short m_velocityType;
	/**
	 * Set from bit 1 (value 2) of the amp options by setOptionsNewVelocityUnits, and counted only
	 * when isNewVelocityUnitsCapable is true.
	 */
	protected boolean m_optionsNewVelocityUnits;
	protected int m_supportedEventStatus;
	protected boolean m_velocityOutputFilterSupported;
	protected boolean m_velocityCommandFilterSupported;
	/**
	 * Returned by getFilterStrings for location 0; location 1 returns
	 * m_velocityCommandFilterStrings.
	 */
	protected String[] m_vLoopOutputFilterStrings;
	protected String[] m_velocityCommandFilterStrings;
	/**
	 * Passed as the default data of filter parameter 95 when buildHashMap runs, and returned for
	 * id 95 by getDefaultFilterData.
	 */
	protected short[] vLoopOutputFilterDefaults ;
	/**
	 * Returned for id 107 by getDefaultFilterData.
	 */
	protected short[] vLoopCommandFilterDefaults;
	
	/**
	 * The only filter parameter id reported by getSupportedFilterParamIds; the getter returns this
	 * array itself.
	 */
	protected short[] filterParamIds = {
			95
	};
		
	protected short m_triggerTypesSupported;
	/**
	 * Masked with 0x29C by getDefaultFaultMask, so the default mask never holds a fault this field
	 * leaves out.
	 */
	protected int m_supportedFaults;
	
	protected boolean m_overCurrentFaultSupported;
	
	/**
	 * Full mode list, returned for stepper-capable amps and whenever the reduced lists below are
	 * not chosen.
	 */
	protected String[] m_guiOperatingModeStrings;
	/**
	 * Returned for amp types 0 and 2 when velocity is enabled but position is not.
	 */
	protected  String[] m_guiNoPositionOpModeStrings;
	/**
	 * Returned for amp types 0 and 2 when velocity is not enabled; this check comes before the
	 * position check.
	 */
	protected String[] m_guiCurrentOnlyOpModeStrings;
	protected String[] m_guiPositionLoopInputStrings;
	protected String[] m_guiVelLoopInputStrings;
	protected String[] m_guiCurrLoopInputStrings;
	protected String[] m_guiHallTypeStrings;
	protected String[] m_guiTrapHallTypeStrings;
	
	protected short[] m_basicSetupParameterIdArray;
	
	protected short[] m_pwmDirectionInputPinNumber;
	protected short[] m_pwmDirDebounceParamId;
	
	/**
	 * Compared case-insensitively by isHallTypeSupported. setMotorFamily also offers this list as
	 * the GUI hall types for every family other than 1 and 2.
	 */
	protected String[] m_supportedHallTypeStrings;
	/**
	 * Scanned in order by isDesiredStateAvailable; it must be non-null before that call.
	 */
	protected short[] m_validDesiredStates;
	protected short m_defaultDesiredState;
	protected short m_minimumDesiredState;

	protected boolean m_CANidInputPinMappingAvailable;
	
	protected String m_peakCurrentLabelText;
	protected String m_cotinuousCurrentLabelText;
	protected String m_peakCurrentTimeLabelText;
	/**
	 * Defaults to true and is returned unchanged by isCurrentLoopOffsetAvailable.
	 */
	protected boolean m_currentLoopOffsetAvailable = true;
	protected String m_currentOffsetHoldLabelText;
	protected short m_currentOffsetHoldParamId;
	// tool tip strings
	protected String m_currentOffsetHoldToolTip;
	protected String m_PeakCurrentToolTip;
	protected String m_ContinuousCurrentToolTip;
	protected String m_PeakCurrentTimeToolTip;
	
	protected short m_desiredStateTrajectoryGen;
	protected short m_desiredStatePositionFgen;
	protected short m_desiredStateDigitalInput;
	protected short m_desiredStateCAN;
	
	protected String[] m_guiEnableInputStrings;
	protected short[] m_firmwareEnableInputValues;
	protected String[] m_guiEnableToolTips;
	protected String[] m_guiBasicInputStrings;
	protected short[] m_firmwareBasicInputValues;
	protected String[] m_guiBasicInputToolTips;
	protected String[] m_guiHighSpeedInputStrings;
	protected short[] m_firmwareHighSpeedInputValues;
	protected String[] m_guiHighSpeedToolTips;
	protected String[] m_guiBasicOutputStrings;
	protected String[] m_guiBasicOutputToolTips;
	protected String[] m_guiPWMsyncCapableOutputStrings;
	protected String[] m_guiPWMsyncCapableOutputToolTips;
	protected int[] m_basicOutputMasks;
	protected int[] m_pwmSyncOutputMasks;
	protected short[] m_basicOutputActiveSignals;
	protected short[] m_pwmOutputActiveSignals;
	/**
	 * Defaults to 2, returned by getmotorTempPullUpNumber.
	 */
	protected short m_motorTempIOPullNumber = 2;
	/**
	 * Defaults to 0x7C, returned by getmotorTempInputNumber.
	 */
	protected short m_motorTempInputNumber = 0x7C;
	
	/** Parameter IDs of the digital inputs. */
	protected short[] m_inputParamIds;
	/** Parameter IDs of the digital outputs. */
	protected short[] m_outputParamIds;
	
	/**
	 * Used as the default of parameter 112 by buildHashMap, so it must be set before that call;
	 * DEFAULT_PROGRAMMABLE_OUTPUT_2 does the same for parameter 113.
	 */
	protected long DEFAULT_PROGRAMMABLE_OUTPUT_1;
	protected long DEFAULT_PROGRAMMABLE_OUTPUT_2;
	protected long DEFAULT_PROGRAMMABLE_OUTPUT_3;
	protected long DEFAULT_PROGRAMMABLE_OUTPUT_4;
	
	/**
	 * DEFAULT_PROGRAMMABLE_IN_1 through _6 become the defaults of parameters 120 to 125 when
	 * buildHashMap runs, so they must be set before that call.
	 */
	protected short DEFAULT_PROGRAMMABLE_IN_1;
	protected short DEFAULT_PROGRAMMABLE_IN_2;
	protected short DEFAULT_PROGRAMMABLE_IN_3;
	protected short DEFAULT_PROGRAMMABLE_IN_4;
	protected short DEFAULT_PROGRAMMABLE_IN_5;
	protected short DEFAULT_PROGRAMMABLE_IN_6;
	protected short DEFAULT_PROGRAMMABLE_IN_7;
	protected short DEFAULT_PROGRAMMABLE_IN_8;
	protected short DEFAULT_PROGRAMMABLE_IN_9;
	protected short DEFAULT_PROGRAMMABLE_IN_10;
	protected short DEFAULT_PROGRAMMABLE_IN_11;
	protected short DEFAULT_PROGRAMMABLE_IN_12;
	/**
	 * Default of parameter 165 in buildHashMap, and also returned by
	 * getProgrammablePullupDefaultValue.
	 */
	protected short DEFAULT_IO_PULLUP_VALUE;

	
	protected String[] inputMappingComboBoxStrings;
	protected String[] availableInputMappingStrings;
	protected String[] standardInputMappingStrings;
	
	protected short CAN_NODE_ID_CONFIG;
	
	protected final short[] dampingFilterDefaultValueArray = {-1, -1, -1, -1, -1, -1, -1, -1, -1};
	protected String[] BasicProgrammableInputStrings;
	
	
	protected String[] m_guiCtrlMonitorStrings;
	protected String[] m_guiCtrlMonitorRotaryUnitsStrings;
	protected String[] m_guiCtrlMonitorLinearUnitsStrings;
	protected String[] m_guiCtrlMonitorStepperUnitsStrings;
	protected short[] m_guiCtrlMonitorRotaryUnitValues;
	protected short[] m_guiCtrlMonitorLinearUnitValues;
	protected short[] m_guiCtrlMonitorStepperUnitValues;
	protected short [] m_guiCtrlMonitorParameterIds;
	protected String[] m_guiScopeRotaryUnitStrings;
	protected String[] m_guiScopeLinearUnitStrings;
	protected String[][] m_traceVariableStrings;
	/**
	 * One row of ids per trace category, lined up with m_traceVariableStrings;
	 * isTraceVariableSupported searches the rows from index 1 onward.
	 */
	protected short[][] m_traceVariableIds;
	protected String[] m_currentTraceVariableStrings;
	protected short[] m_currentTraceVariableIds;
	
	protected String[] m_velocityTraceVariableStrings;
	protected short[] m_velocityTraceVariableIds;
	protected String[] m_positionTraceVariableStrings;
	protected short[] m_positionTraceVariableIds;
	protected String[] m_accelTraceVariableStrings;
	protected short[] m_accelTraceVariableIds;
	protected String[] m_voltageTraceVariableStrings;
	protected short[] m_voltageTraceVariableIds;
	protected String[] m_miscTraceVarStrings;
	protected short[] m_miscTraceVarIds;
	
	protected String[] m_digitalInputsTraceVariableStrings;
	protected short[] m_digitalInputsTraceVariableBits;
	protected String[] m_digitalOutputsTraceVariableStrings;
	protected short[] m_digitalOutputsTraceVariableBits;
	protected String[] m_statusTraceVariableStrings;
	protected short[] m_statusTraceVariableBits;
	protected String[] m_faultsTraceVariableStrings;
	protected short[] m_faultTraceVariableBits;
	protected String[] m_warningsTraceVariableStrings;
	protected short[] m_warningsTraceVariableBits;
	protected String[] m_traceVariableCategories;
	/**
	 * These category and trace indexes start at 7, 7, 8, 9 and 10; the digital output index starts
	 * at 0, the int default.
	 */
	protected int m_logic_category_start_index = 7;
	protected int m_digital_input_trace_var_index = 7;
	protected int m_digital_output_trace_var_index;
	protected int m_fault_trace_var_index = 8;
	protected int m_warning_trace_var_index = 9;
	protected int m_status_trace_var_index = 10;
	protected short[][] m_defaultFgenTraceVariables;
	protected short[] m_defaultProfileTraceVariables;
	protected int m_fGenIndexOpmodePosition;
	protected int[] m_fGenDefaultModes;
	protected short m_fGenCurrentSquareWaveConfig;
	protected short m_fGenCurrentSquareWaveDuty;
	protected short[][] m_fGenDefaultFrequencies;

	/* Bit definitions for values in m_velocitySupported*/
	protected final static int ACTUAL_VELOCITY_SUPPORTED = 0x00000001;
	protected final static int ESTIMATED_VELOCITY_SUPPORTED = 0x00000002;
	
	/* Bit definitions for values in m_hallsSupported */
	protected final static int NO_HALLS_SUPPORTED = 0x00000000;
	/**
	 * Both hall bits are defined, but isAmpHallsCapable only compares the whole field against
	 * NO_HALLS_SUPPORTED.
	 */
	protected final static int DIGITAL_HALLS_SUPPORTED = 0x00000001;
	protected final static int ANALOG_HALLS_SUPPORTED = 0x00000002;
	
	/* Bit definitions for values in m_motorFamiliesSupported */
	protected final static int BRUSHLESS_FAMILY_SUPPORTED = 0x00000001;
	protected final static int BRUSH_FAMILY_SUPPORTED = 0x00000002;
	protected final static int STEPPER_FAMILY_SUPPORTED = 0x00000004;
	
	/**
	 * Single-bit flags in m_phaseModesSupported, tested one at a time by the isAmp...Capable
	 * commutation checks that isPhaseModeSupported calls.
	 */
	protected final static int SINUSOIDAL_COMMUTATION_SUPPORTED = 0x00000001;
	protected final static int TRAPEZOIDAL_COMMUTATION_SUPPORTED = 0x00000002;
	protected final static int SINE_COMMUTATION_NO_CORRECT_SUPPORTED = 0x00000004;
	protected final static int WAKE_N_WIGGLE_SUPPORTED = 0x00000008;
	protected final static int ANALOG_HALLS_PHASE_MODE_SUPPORTED = 0x00000010;
	protected final static int ENCODER_BASED_PHASING_SUPPORTED = 0x00000020;
	
	/**
	 * Two pairs of public selectors share the values 0 and 1, so a byte's meaning comes from which
	 * pair the caller uses, not from its value.
	 */
	public static final byte CMD_SIGNAL_ANALOG_CMD = 0x00;
	public static final byte CMD_SIGNAL_PWM = 0x01;
	public static final byte CMD_SIGNAL_DIGITAL_INPUT = 0x00;
	public static final byte CMD_SIGNAL_CAN = 0x01;

	/**
	 * Trigger capability bits; m_triggerTypesSupported is the short field of the same type.
	 */
	protected final static short TRIGGER_FGEN_SUPPORTED = 0x01;
	protected final static short TRIGGER_EVENT_STATUS_SUPPORTED = 0x02;
	/**
	 * Public marker value -1.
	 */
	public final static short DISABLED_STATUS = -1;
	/**
	 * One-entry hall list that setMotorFamily assigns to the GUI for families 1 and 2.
	 */
	protected final String[] NO_HALLS_STRINGS = { "None" };
	protected String[] m_triggerTypeStrings;
	protected short[] m_triggerTypes;
	
	/**
	 * Returned by getMinFWforLatestFeatures.
	 */
	protected double m_newFeaturesVersion;
	
	protected short m_defaultAutoTuneCurrent;
	protected boolean m_stepperDampingDetentCapable;
	
	protected boolean m_stepnetServoCapable;
	
	protected boolean m_stepnetEncoderCorrectionCapable;
	protected boolean m_stepnetEncoderOutterLoopCapable;
	/**
	 * buildHashMap reads this name when it creates parameter 24 and its getter text ("Get " plus
	 * the name), so a change made after buildHashMap does not reach that parameter.
	 */
	protected String m_motorVelocityParamName = "Actual Motor Velocity";
	protected String m_loadActualPositionName = "Actual Position";
	protected boolean m_currentSlopeCapable;
	
	public void initRegenValues(String peakCurrentRating)
	{
		
	}
	
	/**
	 * Stores only these three values; capability flags and arrays keep their defaults until
	 * assigned.
	 */
	public Features(float fwVersion, short ampType, short hardwareType)
	{
		m_ampType = ampType;
		m_hardwareType = hardwareType;
		m_fwVersion = fwVersion;
	}
	
	protected short m_maxDebounceValue = 8000;
	
	protected boolean m_asciiCapable;
	
	/**
	 * Returned unchanged by getStepperPoleConversion.
	 */
	protected int m_stepperPoleConversion;
	
	/**
	 * Leaves the firmware version at 0.0, the amp type and hardware type at 0, and the other
	 * fields at their defaults or initializers.
	 */
	public Features()
	{}
	
	/**
	 * Builds one summary line. For example, version 3.5, amp type 2 and hardware 526 give
	 * "Features FWver:3.5,AmpType:2,HWtype: 0x20e". A negative hardware type is sign-extended to
	 * int, so its hex has eight digits.
	 */
	public String toString()
	{
		return new StringBuffer("Features FWver:").append(m_fwVersion).append(",").
		append("AmpType:").append(m_ampType).append(",").
		append("HWtype: 0x").append(Integer.toHexString(m_hardwareType)).toString();
	}
	
	public short getAmpType()
	{
		return m_ampType;
	}
	
	public short getIoPullUpParamId()
	{
		return m_ioPullUpParam;
	}
	
	public boolean isStepperDampingDetentCapable()
	{
		return m_stepperDampingDetentCapable;
	}
	
	/**
	 * @return returns the hardware type of the amp
	 */
	public short getHardwareType()
	{
		return m_hardwareType;
	}
	
	/**
	 * Linear scan that stops at the first match; duplicates do no harm, an empty array gives
	 * false, and a null array throws NullPointerException.
	 */
	public boolean isDesiredStateAvailable(short state)
	{
		for (short i = 0 ; i < m_validDesiredStates.length ; i++)
		{
			if (m_validDesiredStates[i] == state)
				return true;
		}
		return false;
	}

	public short getDefaultDesiredState()
	{
		return m_defaultDesiredState;
	}
	
	/**
	 * 
	 * @return true if the amp can support 3-phase stepper mode.
	 */
	public boolean isAmp3PhaseStepperCapable()
	{
		return m_3PhaseStepperCapable;
	}
	
	/**
	 * 
	 * @return true if the stepper family is supported.
	 * 
	 */
	public boolean isAmpStepperCapable()
	{
		// Masks one bit; for example, m_motorFamiliesSupported 0x05 has bit 0x04 and returns true,
		// while 0x03 returns false.
		if ((m_motorFamiliesSupported & STEPPER_FAMILY_SUPPORTED) == STEPPER_FAMILY_SUPPORTED)
			return true;
		else
			return false;
	}
	
	/**
	 * 
	 * @return returns true if the amp is stepper capable and
	 * stepper mode is on.
	 */
	
	public boolean isAmpStepperEnabled()
	{
		// Needs both the firmware family bit and the m_stepperMode flag.
		if (isAmpStepperCapable() && m_stepperMode)
			return true;
		return false;
	}
	
	/**
	 * 
	 * @return returns true if the current firmware has brushless functionality
	 */
	public boolean isAmpBrushlessCapable()
	{
		if ((m_motorFamiliesSupported & BRUSHLESS_FAMILY_SUPPORTED) == BRUSHLESS_FAMILY_SUPPORTED)
			return true;
		else
			return false;
	}
	
	/**
	 * 
	 * @return returns true if the brushless motor family is selected
	 */
	public boolean isBrushlessSelected()
	{
		// Tests only m_motorFamily against 0, with no check of the amp's brushless capability.
		if (m_motorFamily == 0)
			return true;
		else
			return false;
	}
	
	/**
	 * 
	 * @return returns true if the current firmware has brush functionality
	 */
	public boolean isAmpBrushCapable()
	{
		if ((m_motorFamiliesSupported & BRUSH_FAMILY_SUPPORTED) == BRUSH_FAMILY_SUPPORTED)
			return true;
		else
			return false;
	}
	
	/**
	 * 
	 * @return returns true if the brush motor family is selected
	 */
	public boolean isBrushSelected()
	{
		// Tests only m_motorFamily against 1.
		if (m_motorFamily == 1)
			return true;
		else
			return false;
	}
		
	/**
	 * 
	 * @return true if the motor type is a stepper
	 */
	public boolean isMotorFamilyStepper()
	{
		// Reads m_motorType, not m_motorFamily. The mask keeps the high nibble and bit 0, so 0x20
		// and 0x22 give 32 and return true, while 0x21 gives 33 and returns false.
		if ((m_motorType & 0xF1) == 32)
			return true;
		else
			return false;
	}
	
	public short getMotorFamily()
	{
		return m_motorFamily;
	}	
	
	/**
	 * Input -1 picks a default (2 if stepper-capable, else 1 if not brushless-capable, else 0). A
	 * value with any high-nibble bit set is decoded as a combined family and type, so 0x11 gives
	 * family 1. Brushless on an amp without brushless capability becomes brush. The hall list,
	 * hall type and phase mode are then reset per family, unless the encoder 5 and phase 5 pair is
	 * active.
	 */
	public void setMotorFamily(short value)
	{
		if (value == -1)
		{
			if (isAmpStepperCapable())		
				value = 2;
			else if (!isAmpBrushlessCapable())
				value = 1;
			else
				value = 0;
		}
		 
		// Any bit in 0x10 to 0xF0 means a combined value. For example, 0x21 goes through
		// getFamilyFromCombinedType and gives 2, while a plain 2 is stored as is.
		if ((value & 0xF0) != 0)
			m_motorFamily = getFamilyFromCombinedType(value);
		else
			m_motorFamily = value;
		
		/* If we are a brush only drive, then default to brush */
		if ((m_motorFamily == 0) && (!isAmpBrushlessCapable()))
			m_motorFamily = 1;

		// With encoder 5 and phase mode 5 both set, the family is still stored but the hall list,
		// hall type, phase mode and units stay as they were.
		if ((m_motorEncoder == 5) && (m_phaseMode == 5))
			return;
		
		switch(m_motorFamily)
		{
			// Brush family: no halls are offered, hall type is cleared to 0, phase mode becomes 4,
			// and encoder 6 falls back to 1.
			case 1:
				m_guiHallTypeStrings = this.NO_HALLS_STRINGS;
				m_hallType = 0;
				m_phaseMode = 4;
				if (m_motorEncoder == 6)
				{
					m_motorEncoder = 1;					
				}
				break;
			// Family 2 changes only the hall list and the motor-dependent units; hall type, phase
			// mode and encoder keep their values.
			case 2:
				m_guiHallTypeStrings = this.NO_HALLS_STRINGS;
				com.peltetro.util.Unit.setupMotorDependantUnits(isMotorRotary(), isAmpStepperEnabled());
    			break;
			// Every other family, including 0, offers the supported hall list. If the current hall
			// type's name is not in it, hall type becomes 1; m_hallType must be a valid index
			// here, or getHallTypeString throws.
			default:
				m_guiHallTypeStrings = m_supportedHallTypeStrings;
				if (!isHallTypeSupported(getHallTypeString()))
					m_hallType = 1;
		}
	}	

	/**
	 * Extracts the motor family from a variable that is the combined
	 * motor family and type value.
	 * @param combinedMotorType
	 * @return Returns the motor family
	 */
	private short getFamilyFromCombinedType(short combinedMotorType)
	{
		// Only the high nibble counts. 0x10 gives 1 and 0x20 gives 2; every other nibble, such as
		// 0x30, gives 0. For example, 0x25 masks to 32 and returns 2.
		switch (combinedMotorType & 0xF0)
		{
			case 16:
				return 1;
			case 32:
				return 2;
			default:
				return 0;
		}
	}

	/**
	 * Stores the type and then recomputes the units from the new rotary or linear bit and from
	 * isAmpStepperEnabled, so the stepper flag and family bits should be set before this call for
	 * the units to match.
	 */
	public void setMotorType(short type)
	{
		m_motorType = type;
		
		
		com.peltetro.util.Unit.setupMotorDependantUnits(isMotorRotary(), isAmpStepperEnabled());
	}
	
	public short getMotorType()
	{
		return m_motorType;
	}
	
	/**
	 * Bit 0 of m_motorType decides, so every odd type reads "Linear".
	 */
	public String getMotorTypeString()
	{
		if (isMotorRotary())
			return "Rotary";
		else
			return "Linear";
	}
	
	/**
	 * Rotary is turned off for hall type 2 or encoder 4, the same two cases where the GUI setters
	 * force motor type 1, which is linear.
	 */
	public boolean isRotaryEnabled()
	{
		if ((m_hallType == 2) || (m_motorEncoder == 4))
		{
			return false;
		}

		return true;
	}
	
	/**
	 * Only encoder 5 turns linear off.
	 */
	public boolean isLinearEnabled()
	{
		if (m_motorEncoder == 5)
			return false;
		return true;
	}
	
	/**
	 * Tests bit 0 only; for example, 0x21 is linear and 0x20 is not.
	 */
	public static boolean isMotorLinear(short motorType)
	{
		if ((motorType & 0x01) == 0x01)
			return true;
		else 
			return false;
	}
	
	/**
	 * Exact complement of isMotorLinear(short) for every value.
	 */
	public static boolean isMotorRotary(short motorType)
	{
		if ((motorType & 0x01) == 0)
			return true;
		else 
			return false;
	}

	public boolean isMotorLinear()
	{
		return isMotorLinear(m_motorType);
	}
	
	public boolean isMotorRotary()
	{
		return isMotorRotary(m_motorType);
	}
	
	/*Controller/Monitor and Analog integer interpolation calculation variables and methods*/
	public short getMotorPositionParamId()
	{
		return m_motorPositionParmaId;
	}
	
	/**
	 * Factor relative to microns: 0 gives 1.0, 1 gives 0.001, 2 gives 1000.0, and any other code
	 * 1.0. speedConversion divides the old unit's factor by the new one's.
	 */
	public double getEncoderScalor(short encoderUnits)
	{
		double returnVal = 1.0;
		
		switch (encoderUnits)
		{
			case 0: //microns
				returnVal =  1.0;
				break;
			case 1: //nm
				returnVal =  0.001;
				break;
			case 2: //mm
				returnVal =  1000.0;
				break;
			default:
				break; 
		}
		return returnVal;
	}
	
	/**
	 * Maps unit codes 0, 1 and 2 to 64, 65 and 63; any other code gets 64, the same as code 0.
	 */
	public short getEncResUnits(short units)
	{
		short newUnits = 64;
		switch (units)
		{
			case 0: //microns
				newUnits = 64;
				break;
			case 1: //nm
				newUnits = 65;
				break;
			case 2: //mm
				newUnits = 63;
				break;
			default:
				break;
		}
		return newUnits;
	}
	
	/**
	 * Maps unit codes 0, 1 and 2 to 67, 66 and 68; any other code gets 67, the same as code 0.
	 */
	public short getMagneticPoleInvUnits(short units)
	{
		short newUnits = 67;
		switch (units)
		{
			case 0: //microns
				newUnits = 67;
				break;
			case 1: //nm
				newUnits = 66;
				break;
			case 2: //mm
				newUnits = 68;
				break;
			default:
				break;
		}
		return newUnits;
	}
	

	/**
	 * Unknown unit codes fall back to the micrometre label, the same as code 0.
	 */
	public String getMotorUnitDependentLinearPosString (short units)
	{
		String units2disp = "\u03BCm";
		switch (units)
		{
			case 0: //microns
				units2disp = "\u03BCm";
				break;
			case 1: //nm
				units2disp = "nm";
				break;
			case 2: //mm
				units2disp = "mm";
				break;
			default:
				break;
		}
		return units2disp;
	}
	
	public String[] getAnalogEncoderInterpolationValues()
	{
		return m_analogInterpolationValues;
	}
	
	public boolean isAmpMotorEncoderCapable()
	{
		if (m_motorEncoderCapable)
			return true;
		return false;
	}
	
	/**
	 * Same result as isAmpMotorEncoderCapable; the encoder combo box depends on nothing else.
	 */
	public boolean isMotorEncoderComboBoxEnabled()
	{
		if (isAmpMotorEncoderCapable())
			return true;
		return false;
	}
	
	/**
	 * Only code 1 counts as unselected here, so code 6 is reported as selected, unlike in
	 * isMotorEncoderDigitalOrAnlogTypeSelected.
	 */
	public boolean isMotorEncoderSelected()
	{
		if (!isAmpMotorEncoderCapable())
			return false;
		if (m_motorEncoder == 1)
			return false;
		else
			return true;
	}
	
	/**
	 * Codes 1 and 6 both give false; every other code on an encoder-capable amp gives true.
	 */
	public boolean isMotorEncoderDigitalOrAnlogTypeSelected()
	{
		if (!isAmpMotorEncoderCapable())
			return false;
		if ((m_motorEncoder == 1) ||
			(m_motorEncoder == 6))
			return false;
		else
			return true;
	}
	
	/**
	 * Motor encoder codes 2, 4 and 7 match first. The empty default lets every other code fall
	 * through to the position encoder check, where 2 and 4 match. Nothing matches when analog
	 * encoders are not supported.
	 */
	public boolean isAnalogTypeEncoderSelected()
	{
		if (isAnalogEncoderSupported())
		{
			switch (m_motorEncoder)
			{
				case 2:
				case 4:
				case 7:
					return true;
				default:
			}
			
			switch (m_positionEncoder)
			{
				case 2:	
				case 4:
					return true;
			}
			return false;

		}
		else
		{
			return false;
		}
	}
	
	/**
	 * The string must be a decimal short, or Short.parseShort throws NumberFormatException. For
	 * example, "6" is checked as 1 and returns true only if 1 is in
	 * m_standardMotorEncodersSupported, which must be non-null.
	 */
	public boolean isMotorEncoderSupported(String encoderValueString)
	{
		/*Determine if an encoder is supported. Encoder type 6 is
		 * checked as encoder type 1.
		 */
		
		if (!isAmpMotorEncoderCapable())
			return false;
		short param = Short.parseShort(encoderValueString);
		
		if (param == 6)
			param = 1;
		
		for (short i = 0 ; i < m_standardMotorEncodersSupported.length ; i++)
		{
			if (m_standardMotorEncodersSupported[i] == param)
				return true;
		}
		return false;
	}
	
	/**
	 * @return the member variable of motor encoder.
	 */
	public short getMotorEncoder()
	{
		return m_motorEncoder;
	}
	
	public short getEncoderOutputConfig()
	{
		return m_encoderOutputConfig;
	}
	
	public void setEncoderOutputConfig(short value)
	{
		m_encoderOutputConfig = value;
	}
	
	/**
	 * Out-of-range codes, such as -1 or the array length, show the entry at index 1, which is the
	 * same label as the default code 1.
	 */
	public String getMotorEncoderString()
	{
		if ((m_motorEncoder < 0) || (m_motorEncoder >= AmplifierConstants.MotorEncoderStrings.length))
		{
			return AmplifierConstants.MotorEncoderStrings[1];
		}
		else
		{
			return AmplifierConstants.MotorEncoderStrings[m_motorEncoder];
		}
	}
	
	/**
	 * -1 becomes the default code 1; every other value is stored without a check and only limited
	 * later by getMotorEncoderString.
	 */
	public void setMotorEncoder(short value)
	{
		if (value == -1)
		{
			m_motorEncoder = 1;
		}
		else
		{
			m_motorEncoder = value;
		}
	}
	
	/**
	 * Unknown names convert to 0. The related-settings check that follows can change the phase
	 * mode, motor family and motor type.
	 */
	public void setMotorEncoderFromGui(String newVal)
	{
		m_motorEncoder = convertGuiEncoderString(newVal);
		checkMotorEncoderRelatedSettings();
		
	}
	
	public boolean isPLoopOutputScalerCapable()
	{
		return  m_pLoopOutputScalerCapable;
	}
	
	
	/**
	 * The check skips stepper-capable amps, whether or not stepper mode is on;
	 * checkHallRelatedSettings skips only when stepper mode is enabled.
	 */
	private void checkMotorEncoderRelatedSettings()
	{
		/* Stepper capable amps keep their current settings */
		if (isAmpStepperCapable()) return;

		// With no digital or analog encoder (code 1 or 6), the phase mode follows the hall type: 0
		// gives brush family and phase 4, 1 gives phase 1, and 2 gives phase 3; other hall codes
		// change nothing.
		if ((m_motorEncoder == 1) || (m_motorEncoder == 6))
		{
			switch (m_hallType)
			{
			case 0:
				m_motorFamily = 1;
				m_phaseMode = 4;
				break;
			case 1:
				m_phaseMode = 1;
				break;
			case 2:
				m_phaseMode = 3;
				break;
			default:
			}
		}
		
		// Encoder 4 forces motor type 1, which has bit 0 set and so is linear, and phase mode 6.
		// The setMotorType call also recomputes the units.
		if (m_motorEncoder == 4)
		{
			setMotorType((short) 1);
			m_phaseMode = 6;
		}
		
		// Encoders 0 and 3 with hall type 2 get phase mode 3; the three blocks test different
		// encoder codes, so at most one of them applies.
		if (((m_motorEncoder == 0) || (m_motorEncoder == 3)) && (m_hallType == 2))
		{
			m_phaseMode = 3;
		}
	}
	
	public boolean isAmpPositionEncoderCapable()
	{
		if (m_positionEncodersSupported == null)
		{
			return false;
		}
		else
		{
			return true;
		}
	}
	
	/**
	 * Also needs a rotary motor, so a linear motor type hides the position encoder choice even on
	 * a capable amp.
	 */
	public boolean isPositionEncoderComboBoxEnabled()
	{
		if (isAmpPositionEncoderCapable() && isMotorRotary())
			return true;
		
		return false;
	}
	
	/**
	 * Checks motor encoder capability through isMotorEncoderComboBoxEnabled, not position encoder
	 * capability, and treats position encoder 0 as none.
	 */
	public boolean isPositionEncoderSelected()
	{
		if (isMotorEncoderComboBoxEnabled() && (m_positionEncoder != 0))
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	
	/**
	 * Encoder code 3 on either the motor or the position input claims the IO lines. Otherwise a
	 * stepper-capable amp uses them whenever a digital or analog motor encoder is set, unless the
	 * hardware type is 578.
	 */
	public boolean isSecondaryEncoderInputIOLinesInUse()
	{
		if(!m_secondaryEncoderRequireIOLines)
		{
			return false;
		}
		if ((m_motorEncoder == 3) || 
				(m_positionEncoder == 3))
		{
			return true;
		}
		else if (isAmpStepperCapable() && this.isMotorEncoderDigitalOrAnlogTypeSelected() && 
				(m_hardwareType != 578))
		{
			return true;
		}
		else
			return false;
	}
	
	/**
	 * Only the low two bits are compared. For example, "19" (0x13) is checked as 3, and bit 0x10
	 * is ignored here. The string must parse as a short or NumberFormatException is thrown.
	 */
	public boolean isPositionEncoderFromParameterSupported(String valueAsString)
	{
		if (!isAmpPositionEncoderCapable())
		{
			return false;
		}
		else
		{
			short intValue = Short.parseShort(valueAsString);
			short encoderUnitsValue = (short) (intValue & 3);
			for (short i = 0 ; i < m_positionEncodersSupported.length ; i++)
			{
				if (m_positionEncodersSupported[i] == encoderUnitsValue)
				{
					return true;
				}
			}
			return false;
		}
	}
	
	public short getPositionEncoder()
	{
		return m_positionEncoder;
	}
	
	public short getPositionEncoderType()
	{
		return m_positionEncoderType;
	}
	
	public void setPositionEncoderType(short value)
	{
		m_positionEncoderType = value;
	}
	
	/**
	 * Out-of-range values show the entry at index 0, the same label as no position encoder.
	 */
	public String getPositionEncoderString()
	{
		if ((m_positionEncoder < 0) || (m_positionEncoder >= AmplifierConstants.PositionEncoderStrings.length))
		{
			return AmplifierConstants.PositionEncoderStrings[0];
		}
		else
		{
			return AmplifierConstants.PositionEncoderStrings[m_positionEncoder];
		}
	}
	
	/**
	 * -1 becomes 0, no position encoder; every other value is stored without a check.
	 */
	public void setPositionEncoder(short value)
	{
		if (value == -1)
		{
			m_positionEncoder = 0;
		}
		else
		{
			m_positionEncoder = value;
		}
	}
	
	/**
	 * Unknown names convert to 0, so an unmatched string clears the position encoder.
	 */
	public void setPositionEncoderFromGui(String newValue)
	{
		m_positionEncoder = convertGuiPositionEncoderString(newValue);
	}
	
	/**
	 * Splits one parameter value into two fields. For example, "18" (0x12) gives encoder 2 and
	 * type 16, and "3" gives encoder 3 and type 0.
	 */
	public void setPositionEncoderFromParameter(String parameterValue)
	{
		short intValue = Short.parseShort(parameterValue);
		m_positionEncoder = (short) (intValue & 3);
		m_positionEncoderType = (short) (intValue & (short) 0x10);
		
	}
	
	/**
	 * Case-insensitive; the first matching index wins, and no match gives 0.
	 */
	public short convertGuiPositionEncoderString(String newString)
	{
		for (short i = 0 ; i < AmplifierConstants.PositionEncoderStrings.length ; i++)
		{
			if (AmplifierConstants.PositionEncoderStrings[i].compareToIgnoreCase(newString) == 0)
			{
				return i;
			}
		}	
		return 0;
	}
	
	public int getDefaultPositionEncoderCounts()
	{
		return this.m_defaultPositionEncoderCounts;
	}
	
	public short[] getPositionEncoderInputLineIDArray()
	{
		return this.m_positionEncoderInputLineIdArray;
	}
	
	public short[] getPositionEncoderDebounceIdArray()
	{
		return this.m_positionEncoderInputDebounceIdArray;
	}
		
	public boolean isAmpEncoderOutputCapable()
	{
		return this.m_encoderOutputCapable;
	}
	
	public boolean isAmpEncoderPhaseModeCapable()
	{
		return this.m_ampEncoderPhaseModeCapable;
	}
	
	public String[] getHallShiftValues()
	{
		return m_hallShiftValues;
	}
	
	public boolean isAmpHallsCapable()
	{
		if (m_hallsSupported == NO_HALLS_SUPPORTED)
			return false;
		else
			return true;
	}
	
	public boolean isAmpServoTubeCapable()
	{
		return m_ampServoTubeCapable;
	}
	
	/**
	 * Both branches need servo tube capability and hall type 2; they differ only in accepting
	 * phase mode 3 or 6.
	 */
	public boolean isServoTubeEnabled()
	{
		if (isAmpServoTubeCapable() && 
			(this.m_phaseMode == 3) &&
			(m_hallType == 2))
		{
			return true;
		}
		else if (isAmpServoTubeCapable() && 
				(this.m_phaseMode == 6) &&
				(m_hallType == 2))
		{
			return true;
		}
		
		return false;
	}
	
	public boolean isHallsEnabled()
	{
		// Brush family hides halls even on a hall-capable amp.
		if (isAmpHallsCapable() && this.m_motorFamily != 1)
			return true;
		else
			return false;
	}
	
	/**
	 * The supported list must be non-null. A null newType throws NullPointerException from
	 * compareToIgnoreCase once the list has an entry.
	 */
	public boolean isHallTypeSupported(String newType)
	{
		for (short i = 0 ; i < m_supportedHallTypeStrings.length ; i++)
		{
			if (m_supportedHallTypeStrings[i].compareToIgnoreCase(newType) == 0)
				return true;
		}
		return false;
	}
	
	public short getHallType()
	{
		return m_hallType;
	}
	
	public String getHallTypeString()
	{
		return AmplifierConstants.MotorHallTypeStrings[m_hallType];
	}
	
	/**
	 * -1 becomes hall type 0; other values are stored as is, and an out-of-range one makes
	 * getHallTypeString throw.
	 */
	public void setHallType(short value)
	{
		if (value == -1)
		{
			m_hallType = 0;
		}
		else
		{
			m_hallType = value;
		}
	}
	
	/**
	 * Unknown names convert to 0, the first entry. The check that follows can change the encoder,
	 * phase mode, family and motor type.
	 */
	public void setHallTypeFromGui(String newHallType)
	{
		m_hallType = convertGuiHallString(newHallType);
		checkHallRelatedSettings();
	}
	
	private void checkHallRelatedSettings()
	{
		// Returns without changes only when stepper mode is on; a stepper-capable amp in another
		// mode still gets the adjustments.
		if (isAmpStepperEnabled()) 
			return;

		switch (m_hallType)
		{
		// Hall type 0: encoder 6 falls back to 1. With encoder 1 the motor becomes brush family
		// with phase 4; any other encoder gets phase 5.
		case 0:
			if ((m_motorEncoder == 6)) {
				m_motorEncoder = 1;
			}
			if ((m_motorEncoder == 1)) {
				m_motorFamily = 1;
				m_phaseMode = 4;
			} else {
				m_phaseMode = 5;
			}
			break;
		// Hall type 1: phase 1 without a digital or analog encoder (1 or 6), otherwise phase 0.
		case 1:
			if (((m_motorEncoder == 1) || (m_motorEncoder == 6)))
				m_phaseMode = 1;
			else
				m_phaseMode = 0;
			break;
		// Hall type 2 forces phase 6, encoder 4 and linear motor type 1, matching what
		// isRotaryEnabled turns off. Other hall codes leave the settings unchanged.
		case 2:
			m_phaseMode = 6;
			m_motorEncoder = 4;
			setMotorType((short)1);
			break;
		}
		
	}
	
	/**
	 * Computes a phase mode without storing it. For example, hall 0 gives 4 with encoder 1, 6 with
	 * encoder 5, and 5 otherwise. Hall 2 gives 6 only when m_phaseModesSupported has both bits
	 * 0x02 and 0x04, else 3. Any other hall type gives 1 for encoder 1 and 0 otherwise, so encoder
	 * 6 gets 0 here.
	 */
	public short getPhaseModeForBrushlessMotors()
	{
		if ((m_motorEncoder == 5) && (m_phaseMode == 5))
			return m_phaseMode;
		
		switch (m_hallType)
		{
			case 0:
				if ((m_motorEncoder == 1))
				{
					return 4;
				}
				else if (m_motorEncoder == 5)
					return 6;
				
				return 5;
			case 2:
				if ((m_phaseModesSupported & 6) == 6)
				{
					return 6;					
				}
				else
				{
					return 3;					
				}
			default:
				if ((m_motorEncoder == 1))
				{
					return 1;
				}
				else
				{
					return 0;
				}
		}
	}
	
	public short convertGuiHallString(String newString)
	{
		for (short i = 0 ; i < AmplifierConstants.MotorHallTypeStrings.length ; i++)
		{
			if (AmplifierConstants.MotorHallTypeStrings[i].compareToIgnoreCase(newString) == 0)
				return i;
		}
		return 0;
		
	}
	
	/**
	 * If the current encoder is already 7 and the name is "Analog", 7 is kept instead of the first
	 * list match; otherwise the first case-insensitive match wins, and no match gives 0.
	 */
	public short convertGuiEncoderString(String newString)
	{
		if ((newString.compareToIgnoreCase("Analog") == 0) && (m_motorEncoder == 7))
			return 7;
		
		for (short i = 0 ; i < AmplifierConstants.MotorEncoderStrings.length ; i++)
		{
			if (AmplifierConstants.MotorEncoderStrings[i].compareToIgnoreCase(newString) == 0)
				return i;
		}
		return 0;		
	}
	
	/**
	 * Uses the passed values, not the stored ones, except for the stored phase mode in the encoder
	 * 5 check. Without hall capability the hall type counts as 0; without encoder capability the
	 * encoder counts as 1 and the string is not parsed. For example, hall index 1, encoder "3" and
	 * family 0 give 0. Hall 0 with family 1 gives 4 for any encoder, and hall 2 always gives 3.
	 */
	public short getCorrectPhaseModeBasedOnSettings(String hallType, 
			String encoderString, short motorFamily)
	{
		short localHallType = 0;
		if (isAmpHallsCapable())
			localHallType = convertGuiHallString(hallType);
		
		short localEncoderType = 1;
		if (isAmpMotorEncoderCapable())
			localEncoderType = Short.parseShort(encoderString);
		
		if ((localEncoderType == 5) && (getPhaseMode() == 5))
			return 5;		
		
		short returnValue;
		switch (localHallType)
		{
			case 0:
				if ((localEncoderType == 1) || 
					(motorFamily == 1) ||
					(localEncoderType == 6) )
				{
					returnValue = 4;
				}
				else 
				{
					if (localEncoderType == 5)
					{
						returnValue = 6;
					}
					else
					{
						returnValue = 5;
					}
				}
				break;
			case 1:
				if ((localEncoderType == 1) || (localEncoderType == 6))
				{
					returnValue =  1;
				}
				else
				{
					returnValue = 0;
				}
				break;
			case 2:
				returnValue = 3;
				break;
			default:
				returnValue = 0;
				break;					
		}
		return returnValue;
	
	}
	public boolean isAmpTrapCapable()
	{
		if ((this.m_phaseModesSupported & TRAPEZOIDAL_COMMUTATION_SUPPORTED) == 
			TRAPEZOIDAL_COMMUTATION_SUPPORTED)
			return true;
		return false;
	}
	
	/**
	 * Encoder 6 still allows trapezoidal here; only code 1 is excluded.
	 */
	public boolean isTrapEnabled()
	{
		if (isAmpTrapCapable() && (this.m_motorFamily != 1) && 
			(m_hallType == 1) && 
			(m_motorEncoder != 1))
			return true;
		else
			return false;
	}
	
	/**
	 * Unlike isTrapEnabled, this ignores the encoder and needs the stored phase mode to be 1.
	 */
	public boolean isTrapSelected()
	{
		if (isAmpTrapCapable() && (this.m_motorFamily != 1) && 
			(m_hallType == 1) && 
			(m_phaseMode == 1))
			return true;
		else
			return false;
	}
	
	public boolean isAmpSinusoidalCapable()
	{
		if ((this.m_phaseModesSupported & SINUSOIDAL_COMMUTATION_SUPPORTED) == 
			SINUSOIDAL_COMMUTATION_SUPPORTED)
			return true;
		return false;
	}
	
	/**
	 * Excludes both encoder codes 1 and 6, one code more than isTrapEnabled does.
	 */
	public boolean isSinusoidalEnabled()
	{
		if ((isAmpSinusoidalCapable()) && (this.m_motorFamily != 1) && 
			(m_hallType == 1) && 
			(m_motorEncoder != 1) && (m_motorEncoder != 6))
			return true;
		else
			return false;
	}
	
	/**
	 * Phase modes 1 and 4 are the only codes in 0 to 6 that do not count as sinusoidal.
	 */
	public boolean isSinusoidalSelected()
	{
		if ((isAmpSinusoidalCapable()) && (this.m_motorFamily != 1))
		{
			switch  (this.m_phaseMode)
			{
				case 0:
				case 2:
				case 3:
				case 5:
				case 6:
					return true;
				default:
					return false;
			}
		}
		else
			return false;
	}

	
	public boolean isAmpHallVelocityCapable()
	{
		return this.m_ampHallVelocityCapable;
	}
	
	public boolean isAmpHallVelocityShiftCapable()
	{
		return this.m_hallVelocityShiftCapable;
	}
	
	public boolean isAmpNegativeVelocityGainsScalorCapable()
	{
		return this.m_negativeVelocityGainsScalorCapable;
	}
	
	/**
	 * Needs hall-velocity capability, a nonzero hall type, and either no digital or analog encoder
	 * (1 or 6) or an amp with no motor encoder capability.
	 */
	public boolean isHallVelocityEnabled()
	{
		if (this.m_ampHallVelocityCapable && !isMotorEncoderDigitalOrAnlogTypeSelected() && 
			(m_hallType != 0) )
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	
	public boolean isHallVelocitySelected()
	{
		// Only encoder code 6 selects hall velocity.
		if (isHallVelocityEnabled() && (m_motorEncoder == 6))
			return true;
		else
			return false;
	}
	
	public boolean isBackEmfVelocityEnabled()
	{
		if (!isMotorEncoderDigitalOrAnlogTypeSelected() && m_isAMpBackEMFCapable)
			return true;
		else
			return false;
	}	
	
	/**
	 * Only encoder code 1 selects back EMF velocity, so hall velocity (6) and back EMF never count
	 * as selected together.
	 */
	public boolean isBackEmfVelocitySelected()
	{
		if (isBackEmfVelocityEnabled() && (m_motorEncoder == 1))
			return true;
		else
			return false;
	}
		
	public boolean isAmpSinNoCorrectCapable()
	{
		if ((this.m_phaseModesSupported & SINE_COMMUTATION_NO_CORRECT_SUPPORTED) ==
			SINE_COMMUTATION_NO_CORRECT_SUPPORTED)
			return true;
		
		return false;
	}
	
	/**
	 * Shown only for phase modes 0, 2 and 6, with no-correct capability and hall type 1.
	 */
	public boolean isSinNoCorrectVisible()
	{
		switch  (this.m_phaseMode)
		{
			case 0:
			case 2:
			case 6:
				if ((isAmpSinNoCorrectCapable()) && (this.m_hallType == 1))
					return true;
				else
					return false;
			default:
				return false;
		}
	}
	
	/**
	 * Reads only the stored phase mode and hall type, with no capability check; for example, phase
	 * 3 with hall 1 returns true.
	 */
	public boolean isHallPhaseCorrectionOn()
	{
		if ((m_phaseMode == 2) ||
				(m_hallType == 0))
			return false;
		else
			return true;
	}
	
	public boolean isAmpWakeNWiggleCapable()
	{
		if ((this.m_phaseModesSupported & WAKE_N_WIGGLE_SUPPORTED) == 
			WAKE_N_WIGGLE_SUPPORTED)
			return true;
		
		return false;
	}
	
	public boolean isWakeNWiggleEnabled()
	{
		// Needs a non-brush family, a digital or analog encoder (neither 1 nor 6) and a hall type
		// other than 2.
		if (isAmpWakeNWiggleCapable() && (this.m_motorFamily != 1) &&
			(m_motorEncoder != 1) && (m_motorEncoder != 6) && 
			(m_hallType != 2))
		{
			return true;
		}
		
		return false;
	}
	
	public boolean isWakeNWiggleSelected()
	{
		if (isWakeNWiggleEnabled() && (this.m_phaseMode == 5))
			return true;
		return false;
	}
	
	public boolean isFirmwareAdvancedPhaseInitCapable()
	{
		return m_firmwareAdvancedPhaseInitCapable;
	}
	
	public boolean isFirmwareForcePhaseInitCapable()
	{
		return m_firmwareForcePhaseInitCapable;
	}
	
	/**
	 * Each phase-mode code maps to one capability bit or flag; 6 is accepted by either encoder
	 * phasing or servo tube, and unknown codes return false.
	 */
	public boolean isPhaseModeSupported(short phaseMode)
	{
		/* Phase mode 6 is supported by encoder phasing or servo tube */
		if ((phaseMode == 1) && (isAmpTrapCapable()))
		{
			return true;
		}
		if ((phaseMode == 0) && (isAmpSinusoidalCapable()))
		{
			return true;
		}
		if ((phaseMode == 4) && (this.isAmpBrushCapable()))
		{
			return true;
		}
		if ((phaseMode == 3) && (isAmpServoTubeCapable()))
		{
			return true;
		}
		if ((phaseMode == 2) && (isAmpSinNoCorrectCapable()))
		{
			return true;
		}
		if ((phaseMode == 5) && (isAmpWakeNWiggleCapable()))
		{
			return true;
		}
		if ((phaseMode == 6) && (isAmpEncoderPhaseModeCapable()))
		{
			return true;
		}
		if ((phaseMode == 6) && (isAmpServoTubeCapable()))
		{
			return true;
		}
		
		
		return false;
		
	}
	
	public short getPhaseMode()
	{
		return m_phaseMode;
	}
	
	public String getPhaseModeString(short mode)
	{
		String answer = "Unknown Commutation";
		switch (mode)
		{
		case 0:
			answer = "Sine Commutation";
			break;
		case 1:
			answer = "Trap Commutation";
			break;		
		case 2:
			answer = "No Correction Sine Commutation";
			break;		
		case 3:
			answer = "Analog Halls";
			break;		
		case 4:
				answer = "DC Motor";
				break;
		case 5:
			answer = "No Hall Sine Commutation";
			break;
		}
		return answer;
	}
	
	/**
	 * Phase mode 1 also forces hall type 1. Every other value leaves the hall type alone and is
	 * stored without a check.
	 */
	public void setPhaseMode(short value)
	{
		m_phaseMode = value;
		
		if (m_phaseMode == 1)
			m_hallType = 1;
	}
	
	public boolean isAmpPositionCapable()
	{
		return m_positionCapable;
	}
	
	/**
	 * Each early return marks one missing piece. For example, encoder 1 on an amp with position
	 * encoders but position encoder 0 returns false. Encoder 6 needs both hall-velocity capability
	 * and hall shift capability.
	 */
	public boolean isPositionEnabled()
	{
		
		if (!isAmpPositionCapable())
			return false;
		if ((m_motorEncoder == 1) && (!isAmpPositionEncoderCapable()))
			return false;
		if ((m_motorEncoder == 1) && (m_positionEncoder == 0))
			return false;
		if ((m_motorEncoder == 6) && ((this.m_ampHallVelocityCapable == false) ||
				(this.isAmpHallVelocityShiftCapable() == false)))
			return false;
		
		return true;
	}
	
	public boolean isAmpHallPositionCapable()
	{
		return (m_ampHallVelocityCapable && isAmpHallVelocityShiftCapable());
	}
	
	public boolean isAmpTrajectoryCapable()
	{
		return m_trajectoryCapable;
	}
	
	public boolean isAmpScurveCapable()
	{
		return m_sCurveCapable;
	}
	
	public boolean isFirmwareHomingCapable()
	{
		return this.m_FirmwareHomingCapable;
	}

	
	public boolean isNewVelocityUnitsCapable()
	{
		return m_improvedVelocityUnitsCapable;
	}
	
	/*Return true if the amplifier is using the new velocity units*/
	public boolean isAmpUsingNewVelocityUnits()
	{
		if (isNewVelocityUnitsCapable() && this.m_optionsNewVelocityUnits)
			return true;
		else
			return false;
	}
	
	public void setOptionsNewVelocityUnits(short ampOptions)
	{
		// Only bit 1 counts: options 3 or 2 give true, 1 or 0 give false.
		if ((ampOptions & 2) == 2)
		{
			m_optionsNewVelocityUnits = true;
		}
		else
		{
			m_optionsNewVelocityUnits = false;
		}
	}
	
	/**
	 * For example, a rotary motor on old units gets 10,000,000; a linear motor or the new units
	 * get 500,000,000. The result is also stored in m_velocityUpperLimit.
	 */
	public int getVelocityUpperLimit()
	{
		/* Rotary motors with the old velocity units have a lower limit */
		if (!isAmpUsingNewVelocityUnits() && (isMotorRotary()))
		{
			m_velocityUpperLimit = oldRotaryVelocityLimit;
		}
		else
		{
			m_velocityUpperLimit = allOtherVelocityLimit;
		}
		return m_velocityUpperLimit;
	}
	
	public boolean isEstimatedVelocityCapable()
	{
		if ((this.m_velocitySupported & ESTIMATED_VELOCITY_SUPPORTED) == 	
			ESTIMATED_VELOCITY_SUPPORTED)
			return true;
		return false;
	}

	public boolean isAmpUsingEstimatedVelocity()
	{
		// Needs the estimated-velocity bit and encoder code 1 exactly; encoder 6 does not count.
		if (((this.m_velocitySupported & ESTIMATED_VELOCITY_SUPPORTED) == ESTIMATED_VELOCITY_SUPPORTED) &&
			(m_motorEncoder == 1))
			return true;
		return false;
	}
	
	public boolean isVelocityEnabled()
	{		
		// Only encoder 1 without estimated-velocity support turns velocity off; encoder 6 leaves
		// it on.
		if ((m_motorEncoder == 1) &&
				(!isEstimatedVelocityCapable()))
			return false;
		
		return true;
	}
	
	public boolean isVelocityCommandFilterSupported()
	{
		return this.m_velocityCommandFilterSupported;
	}
	
	public void setVelocityType(short value)
	{
		m_velocityType = value;
	}
	
	public short getVelocityType()
	{
		return this.m_velocityType;
	}
	
	public short getBrake()
	{
		return m_brake;
	}
	
	public void setBrake(short brake)
	{
		m_brake = brake;
	}
	
	public boolean isBrakeSelected()
	{
		if (m_brake == 0)
			return true;
		else
			return false;
	}
	
	/**
	 * m_brake must be a valid index; no range check is made.
	 */
	public String getBrakeTypeString()
	{
		return AmplifierConstants.MotorBrakeStrings[m_brake];
	}

	public boolean isAmpAutoPhaseCapable()
	{
		// False only when the amp has neither a motor encoder nor halls.
		if (!isAmpMotorEncoderCapable() && (!isAmpHallsCapable()))
			return false;
		return true;
	}
	
	public String[] getGuiDiscreteIOBasicInputStrings()
	{
		return this.m_guiBasicInputStrings;
	}
	
	public String[] getGuiDisceteIOBasicInputToolTipStrings()
	{
		return m_guiBasicInputToolTips;
	}
	
	public short[] getBasicInputsFWvalues()
	{
		return m_firmwareBasicInputValues;
	}
	
	public String[] getGuiDiscreteIOEnableInputStrings()
	{
		return m_guiEnableInputStrings;
	}
	
	public String[] getGuiDisceteIOEnableToolTipStrings()
	{
		return m_guiEnableToolTips;
	}
	
	public short[] getEnableInputsFWvalues()
	{
		return m_firmwareEnableInputValues;
	}
	
	public String[] getGuiDiscreteIOBasicOutputStrings()
	{
		return m_guiBasicOutputStrings;
	}
	
	public String[] getGuiDiscreteIOBasicOutputToolTipStrings()
	{
		return m_guiBasicOutputToolTips;
	}
	
	public int[] getBasicOutputMasks()
	{
		return m_basicOutputMasks;
	}
	
	public short[] getBasicOutputActiveSignals()
	{
		return m_basicOutputActiveSignals;
	}
	
	
	public String[] getGuiPWMsyncOutputStrings()
	{
		return m_guiPWMsyncCapableOutputStrings;
	}
	
	public String[] getGuiPWMsyncOutputToolTips()
	{
		return m_guiPWMsyncCapableOutputToolTips;
	}
	
	public int[] getPWMsyncOutputMasks()
	{
		return m_pwmSyncOutputMasks;
	}
	
	public short[] getPwmOutputActiveSignals()
	{
		return m_pwmOutputActiveSignals;
	}
	
	public String[] getGuiDiscreteIOHighSpeedInputStrings()
	{
		return m_guiHighSpeedInputStrings;
	}
	
	public String[] getGuiDiscreteIOHighSpeedToolTipsStrings()
	{
		return m_guiHighSpeedToolTips;
	}
	
	public short[] getHighSpeedInputsFWvalues()
	{
		return m_firmwareHighSpeedInputValues;
	}
	
	public short getmotorTempPullUpNumber()
	{
		return m_motorTempIOPullNumber;
	}
	
	public short getmotorTempInputNumber()
	{
		return m_motorTempInputNumber;
	}
	
	public String[] getGuiOperatingModes()
	{
		
		// Stepper-capable amps always get the full list. For amp types 0 and 2, current-only is
		// checked before no-position, so velocity being off wins.
		if (isAmpStepperCapable())
			return m_guiOperatingModeStrings;
		else if ((m_ampType == 0) || (m_ampType == 2))
		{
			if (!isVelocityEnabled())
				return m_guiCurrentOnlyOpModeStrings;
			else if (!isPositionEnabled())
				return m_guiNoPositionOpModeStrings;
		}

		return m_guiOperatingModeStrings;
	}
	
	public String[] getGuiPositionLoopInputs()
	{
		return m_guiPositionLoopInputStrings;
	}
	
	public String[] getGuiVelLoopInputs()
	{
		return m_guiVelLoopInputStrings;
	}
	
	public String[] getGuiCurrLoopInputs()
	{
		return m_guiCurrLoopInputStrings;
	}
	
	/**
	 * Gets the Gui motor encoder types; the servo tube list is used
	 * when servo tube is enabled.
	 * @return String array of encoder types.
	 */
	
	public String[] getGuiEncoderTypes()
	{
		// The servo tube list applies only while isServoTubeEnabled holds; the standard list is
		// used otherwise.
		if (isServoTubeEnabled())
		{
			return this.m_guiServoTubeEncoderStings;
		}
		return m_standardGuiMotorEncoderStrings;
	}
	
	public String[] getGuiSecondaryEncoderTypes()
	{
		return this.m_guiPositionEncoderStrings;
	}

	
	public String[] getGuiHallTypes()
	{
		return m_guiHallTypeStrings;
	}
	
	public short[] getbasicSetupParameterIdArray()
	{
		return m_basicSetupParameterIdArray;
	}
	
	public short[] getpwmDirectionInputPinNumber()
	{
		return m_pwmDirectionInputPinNumber;
	}
	
	public short[] getPWMdirDebounceParamId()
	{
		return m_pwmDirDebounceParamId;
	}
	
	public boolean isAmpDifferentialPwmEnabled()
	{
		// Hardware type 526 is the only code that enables differential PWM.
		return (m_hardwareType == 526);
	}

	public String[] getCtrlMonitorStrings()
	{
		return m_guiCtrlMonitorStrings; 
	}
	
	/**
	 * Bit 0 of m_motorType picks the linear or rotary unit list;
	 * m_guiCtrlMonitorStepperUnitsStrings is not used here.
	 */
	public String[] getCtrlUnitStrings()
	{
		if (this.isMotorLinear())
		{
			return m_guiCtrlMonitorLinearUnitsStrings;
		}
		else
		{
			return m_guiCtrlMonitorRotaryUnitsStrings;
		}
	}

	/**
	 * Same linear or rotary choice as getCtrlUnitStrings, so the returned strings and values line
	 * up when both arrays are built in the same order.
	 */
	public short[] getCtrlUnitValues()
	{
		if (this.isMotorLinear())
		{
			return m_guiCtrlMonitorLinearUnitValues;
		}
		else
		{
			return m_guiCtrlMonitorRotaryUnitValues;
		}
	}

	public short[] getCtrlParameterIds()
	{
		return m_guiCtrlMonitorParameterIds;
	}
	
	/**
	 * Same bit 0 test as the other unit getters.
	 */
	public String[] getScopeUnitStrings()
	{
		if (this.isMotorLinear())
		{
			return m_guiScopeLinearUnitStrings;
		}
		else
		{
			return m_guiScopeRotaryUnitStrings;
		}
	}
	
	public String[] getTraceVariableCategories()
	{
		return m_traceVariableCategories;
	}
	
	public String[] getEventStatusCategories()
	{
		// A new three-name array each call; its order matches getEventStatusStrings and
		// getEventStatusBits.
		return new String[] {"Faults","Warnings","Miscellaneous"};
	}
	
	public String[][] getTraceVariableStrings()
	{
		return m_traceVariableStrings;
	}
	
	public String[][] getEventStatusStrings()
	{
		// Wraps the three lists in a new outer array in the order faults, warnings, status; the
		// inner arrays are the fields themselves.
		return new String[][] {m_faultsTraceVariableStrings, 
				m_warningsTraceVariableStrings,
				m_statusTraceVariableStrings };
	}
	
	public short[][] getTraceVariableIds()
	{
		return m_traceVariableIds;		
	}
	
	public short[][] getEventStatusBits()
	{
		// Bits in the same category order as getEventStatusStrings, so index i of each refers to
		// the same category.
		return new short[][] {m_faultTraceVariableBits, 
				m_warningsTraceVariableBits,
				m_statusTraceVariableBits };
	}
	
	public int getLogicCategoryStartIndex()
	{
		return m_logic_category_start_index;
	}
	
	public int getInputsTraceVarIndex()
	{
		return m_digital_input_trace_var_index;
	}
	
	public int getOutputsTraceVarIndex()
	{
		return m_digital_output_trace_var_index;
	}
	
	public int getFaultTraceVarIndex()
	{
		return m_fault_trace_var_index;
	}
	
	public int getWarningTraceVarIndex()
	{
		return m_warning_trace_var_index;
	}
	
	public int getStatusTraceVarIndex()
	{
		return m_status_trace_var_index;
	}
	
	public int getFgenOpmodePositionIndex()
	{
		return m_fGenIndexOpmodePosition;
	}

	public int[] getDefaultFgenModes()
	{
		return m_fGenDefaultModes;
	}	
		
	/*Used to create the local parameter database hash map and lists*/
	public void buildHashMap()
	{
		// Every call replaces the map, the lists and the count with new ones, so references taken
		// earlier from the getters still point at the old objects.
		paramHashMap = new HashMap();
		m_fullKeyList = new LinkedList();
		m_motorKeyList = new LinkedList();
		m_flashKeyList = new LinkedList();
		m_toCCXKeyList = new LinkedList();
		HashMapKey key;
		m_paramCount = 0;
		Parameter param;
		
		/* Current Loop Parameters */

		key = new HashMapKey((short) 0);
		param = new ParamShort((short) 0, (byte) 0,
				"Current Cp",
				"Set Current Cp",
				"Get Current Cp",
				"Copy Current Cp to Flash",
				"Copy Current Cp from flash", (short) 0, (short) 32767,
				(short) 0);
		// The flags false, true, true: not a motor parameter, but listed for flash and for CCX
		// export.
		addParamToMap(key, param, false,true, true);
		
		key = new HashMapKey((short) 1);
		param = new ParamShort((short) 1, (byte) 0,
				"Current Ci",
				"Set Current Ci",
				"Get Current Ci",
				"Copy Current Ci to Flash",
				"Copy Current Ci from flash", (short) 0, (short) 32767,
				(short) 0);
		addParamToMap(key, param, false, true, true);
		
		key = new HashMapKey((short) 2);
		param = new ParamShort((short) 2, (byte) 0,
				"Current Loop Command",
				"Set Current Loop Command",
				"Get Current Loop Command",
				"Copy Current Loop Command to Flash",
				"Copy Current Loop Command from flash",
				(short) 0, (short) 0, (short) 0);
		addParamToMap(key, param, false, true, true);
		
		key = new HashMapKey((short) 3);
		param = new ParamShort((short) 3, (byte) 0,
				"Current Actual A",
				"",
				"Get Current Actual A",
				"",
				"Copy Current Actual A from flash", 
				(short) 0, 
				(short) 32767,
				(short) 0);
		// All flags false, so id 3 reaches only the full list.
		addParamToMap(key, param, false, false, false);
		
		key = new HashMapKey((short) 12);
		param = new ParamShort((short) 12, (byte) 0,
				"Current Reading Q Axis",
				"",
				"Get Current Reading Q Axis",
				"",
				"",
				(short) -32768, (short) 32767, (short) 0);
		addParamToMap(key, param, false, false, false);
		
		key = new HashMapKey((short) 21);
		param = new ParamShort((short) 21, (byte) 0,
				"Commanded Motor Current",
				"Set Commanded Motor Current Offset",
				"Get Commanded Motor Current Offset",
				"",
				"",
				(short) -32768, (short) 32767, (short) 0);
		addParamToMap(key, param, false, false, false);

		
		/* Velocity Loop Parameters*/
		key = new HashMapKey((short) 24);
		// Name and getter text come from m_motorVelocityParamName as it is now; this parameter
		// goes only to the full list.
		param = new ParamInteger((short) 24, (byte) 0,
				m_motorVelocityParamName,
				"",
				"Get " + m_motorVelocityParamName, 
				"",
				"",
				Integer.MIN_VALUE, 
				Integer.MAX_VALUE,
				0);
		addParamToMap(key, param, false, false, false);		
		
		key = new HashMapKey((short) 25);
		param = new ParamInteger((short) 25, (byte) 0,
				"Analog Input Scale",
				"Set Analog Input Scale",
				"Get Analog Input Scale",
				"Copy Analog Input Scale to Flash",
				"Copy Analog Input Scale to Flash",
				Integer.MIN_VALUE, 
				Integer.MAX_VALUE,
				0);
		addParamToMap(key, param, false, true, true);					
	
		key = new HashMapKey((short) 26);
		param = new ParamShort((short) 26, (byte) 0,
				"Analog Input Offset",
				"Set Analog Input Offset",
				"Get Analog Input Offset",
				"Copy Analog Input Offset to Flash",
				"Copy Analog Input Offset from Flash", 
				(short) -10000,
				(short) 10000,
				(short) 0);
		addParamToMap(key, param, false, true, true);	
		
		key = new HashMapKey((short) 29);
		param = new ParamShort((short) 29, (byte) 0,
				"Analog Ref Input",
				"",
				"Get Analog Ref Input",
				 "",
				 "",
				(short) -32768, 
				(short) 32767,
				(short) 0);
		addParamToMap(key, param, false, false, false);	
			
		key = new HashMapKey((short) 30);
		param = new ParamShort((short) 30, (byte) 0,
				"Bus Voltage",
				"",
				"Get Bus Voltage Limit",
				 "",
				 "",
				(short) -32768, 
				(short) 32767,
				(short) 0);
		addParamToMap(key, param, false, false, false);	
		
		key = new HashMapKey((short) 32);
		param = new ParamShort((short) 32, (byte) 0,
				"Amplifier Temperature",
				"",
				"Get Amplifier Temperature Limit", 
				"",
				 "",
				(short) -32768, 
				(short) 32767,
				(short) 0);
		addParamToMap(key, param, false, false, false);
		
		key = new HashMapKey((short) 33);
		param = new ParamShort((short) 33, (byte) 0,
				"Current Peak Limit",
				"Set Current Peak Limit",
				"Get Current Peak Limit", 
				"Copy Current Peak Limit to Flash",
				 "Copy Current Peak Limit from flash",
				(short) 0, 
				(short) 0,
				(short) 0);
		addParamToMap(key, param, false, true, true);
			
		key = new HashMapKey((short) 34);
		param = new ParamShort((short) 34, (byte) 0,
				"Current Continuous Limit",
				"Set Current Continuous Limit",
				"Get Current Continuous Limit", 
				"Copy Current Continuous Limit to Flash",
				 "Copy Current Continuous Limit from flash",
				(short) 0, 
				(short) 0,
				(short) 0);
		addParamToMap(key, param, false, true, true);

		key = new HashMapKey((short) 35);
		param = new ParamShort((short) 35, (byte) 0,
				"Current Peak Time Limit",
				"Set Current Peak Time Limit",
				"Get Current Peak Time Limit", 
				"Copy Current Peak Time Limit to Flash",
				 "Copy Current Peak Time Limit from flash",
				(short) 0, 
				(short) 10000,
				(short) 0);
		addParamToMap(key, param, false, true, true);

		key = new HashMapKey((short) 36);
		param = new ParamShort((short) 36, (byte) 16,
				"FLASH Operating Mode",
				"Set Operating Mode to Flash",
				"Get Operating Mode from Flash", 
				"", 
				"",
				(short) 0, 
				(short) 32767,
				(short) 3);
		// Flags false, false, true: only CCX export besides the full list.
		addParamToMap(key, param, false, false, true);

		key = new HashMapKey((short) 38);
		param = new ParamShort((short) 38, (byte) 0,
				"Analog Input Deadband",
				"Set Analog Input Deadband",
				"Get Analog Input Deadband", 
				"Copy Analog Input Deadband to Flash",
				 "Copy Analog Input Deadband to Flash",
				(short) -32768, 
				(short) 32767,
				(short) 0);
		addParamToMap(key, param, false, true, true);
				
		key = new HashMapKey((short) 39);
		param = new ParamShort((short) 39, (byte) 0,
				"Velocity Vp",
				"Set Velocity Vp",
				"Get Velocity Vp", 
				"Copy Velocity Vp to Flash",
				 "Copy Velocity Vp from Flash",
				(short) 0, 
				(short) 32767,
				(short) 0);
		addParamToMap(key, param, false, true, true);
				
		key = new HashMapKey((short) 40);
		param = new ParamShort((short) 40, (byte) 0,
				"Velocity Vi",
				"Set Velocity Vi",
				"Get Velocity Vi", 
				"Copy Velocity Vi to Flash",
				 "Copy Velocity Vi from Flash",
				(short) 0, 
				(short) 32767,
				(short) 0);
		addParamToMap(key, param, false, true, true);
				
		key = new HashMapKey((short) 42);
		param = new ParamInteger((short) 42, (byte) 0,
				"Velocity Loop Error",
				"",
				"Get Velocity Loop Error", 
				"",
				 "",
				Integer.MIN_VALUE, 
				Integer.MAX_VALUE,
				0);
		addParamToMap(key, param, false, false, false);
				
		key = new HashMapKey((short) 44);
		param = new ParamInteger((short) 44, (byte) 0,
				"Commanded Velocity",
				"Set Commanded Velocity",
				"Get Commanded Velocity", 
				"Copy Commanded Velocity to Flash",
				 "Copy Commanded Velocity from Flash",
				0, 
				500000000,
				0);
		// Only in the full list, with a range of 0 to 500,000,000.
		addParamToMap(key, param, false, false, false);
		
		key = new HashMapKey((short) 47);
		param = new ParamInteger((short) 47, (byte) 0,
				"Velocity Loop Programmed Value",
				"Set Velocity Loop Programmed Value",
				"Get Velocity Loop Programmed Value", 
				"Copy Velocity Loop Programmed Value to Flash",
				 "Copy Velocity Loop Programmed Value from Flash",
				-500000000, 
				500000000,
				0);
		addParamToMap(key, param, false, true, true);
				
		key = new HashMapKey((short) 49);
		param = new ParamShort((short) 49, (byte) 0,
				"Velocity Gains Scalor",
				"Set Velocity Gains Scalor",
				"Get Velocity Gains Scalor", 
				"Copy Velocity Gains Scalor to Flash",
				 "Copy Velocity Gains Scalor from flash",
				(short) -1, 
				(short) 10,
				(short) 0);
		addParamToMap(key, param, false, true, true);
				
		key = new HashMapKey((short) 54);
		param = new ParamInteger((short) 54, (byte) 0,
				"Velocity Loop Maximum Acceleration",
				"Set Velocity Loop Maximum Acceleration",
				"Get Velocity Loop Maximum Acceleration", 
				"Copy Velocity Maximum Acceleration to Flash",
				 "Copy Velocity Maximum Acceleration from Flash",
				0, 
				100000000,
				0);
		addParamToMap(key, param, false, true, true);
						
		key = new HashMapKey((short) 55);
		param = new ParamInteger((short) 55, (byte) 0,
				"Velocity Loop Maximum Deceleration",
				"Set Velocity Loop Maximum Deceleration",
				"Get Velocity Loop Maximum Deceleration", 
				"Copy Velocity Maximum Deceleration to Flash",
				 "Copy Velocity Maximum Deceleration from Flash",
				0, 
				100000000,
				0);				
		addParamToMap(key, param, false, true, true);
		
		key = new HashMapKey((short) 57);
		param = new ParamInteger((short) 57, (byte) 0,
				"Velocity Stop Rate",
				"Set Velocity Stop Rate",
				"Get Velocity Stop Rate", 
				"Copy Velocity Stop Rate to Flash",
				 "Copy Velocity Stop Rate from Flash",
				0, 
				100000000,
				0);				
		addParamToMap(key, param, false, true, true);	
		
		key = new HashMapKey((short) 58);
		param = new ParamInteger((short) 58, (byte) 0,
				"Velocity Loop Velocity Limit",
				"Set Velocity Loop Velocity Limit",
				"Get Velocity Loop Velocity Limit", 
				"Copy Velocity Loop Velocity Limit to Flash",
				 "Copy Velocity Loop Velocity Limit from Flash",
				motorVelocityMin, 
				500000000,
				motorVelocityMin);	
		// motorVelocityMin supplies both the lower bound and the default of id 58, so its value at
		// this moment is fixed into the parameter.
		addParamToMap(key, param, false, true, true);	
			 
		
		key = new HashMapKey((short) 63);
		param = new ParamShort((short) 63, (byte) 0,
				"Velocity Tracking Time",
				"Set Velocity Tracking Time",
				"Get Velocity Tracking Time", 
				"Copy Velocity Tracking Time to Flash",
				 "Copy Velocity Tracking Time from flash",
				(short) 0, 
				(short) 32767,
				(short) 0);
		addParamToMap(key, param, false, true, true);	
		
		// Id 62 is registered after id 63, so every list holds 63 before 62.
		key = new HashMapKey((short) 62);
		param = new ParamInteger((short) 62, (byte) 0,
				"Velocity Tracking Window",
				"Set Velocity Tracking Window",
				"Get Velocity Tracking Window", 
				"Copy Velocity Tracking Window to Flash",
				 "Copy Velocity Tracking Window from Flash",
				0, 
				500000000,
				0);
		addParamToMap(key, param, false, true, true);	
		
		key = new HashMapKey((short) 64);
		param = new ParamShort((short) 64, (byte) 16,
				"Motor Type",
				"Set Motor Type",
				"Get Motor Type", 
				"", 
				"",
				(short) 0, 
				(short) 32767,
				(short) 0);
		// Motor parameters from id 64 on use flags true, false, true: motor list and CCX, but not
		// flash.
		addParamToMap(key, param, true, false, true);	
		
		key = new HashMapKey((short) 65);
		param = new ParamString((short) 65, (byte) 16,
				"Motor Manufacturer",
				"Set Motor Manufacturer",
				"Get Motor Manufacturer", 
				"", 
				"", 40);
		addParamToMap(key, param, true, false, true);	
		
		key = new HashMapKey((short) 66);
		param = new ParamString((short) 66, (byte) 16,
				"Motor Model Number",
				"Set Motor Model Number",
				"Get Motor Model Number", 
				"",
				 "",
				40);
		addParamToMap(key, param, true, false, true);
				
		key = new HashMapKey((short) 67);
		param = new ParamEnum((short) 67, (byte) 16,
				"Motor Units",
				"Set Motor Units",
				"Get Motor Units", 
				"",
				 "",
				(short) 0, AmplifierConstants.MotorUnitsStrings);
		addParamToMap(key, param, true, false, true);
		
		key = new HashMapKey((short) 68);
		param = new ParamInteger((short) 68, (byte) 16,
				"Motor Inertia",
				"Set Motor Inertia",
				"Get Motor Inertia", 
				"",
				 "",
				10, 
				1000000000,
				10);
		addParamToMap(key, param, true, false, true);
		
		key = new HashMapKey((short) 70);
		param = new ParamEnum((short) 70, (byte) 16,
				"Motor Brake",
				"Set Motor Brake",
				"Get Motor Brake", 
				 "",
				 "",
				(short) 1, AmplifierConstants.MotorBrakeStrings);
		addParamToMap(key, param, true, false, true);

		key = new HashMapKey((short) 72);
		param = new ParamInteger((short) 72, (byte) 16,
				"Motor Torque Constant",
				"Set Motor Torque Constant",
				"Get Motor Torque Constant",
				"",
				"", 
				100, 
				100000000,
				100);
		addParamToMap(key, param, true, false, true);
		
		key = new HashMapKey((short) 73);
		param = new ParamShort((short) 73, (byte) 16,
				"Motor Resistance",
				"Set Motor Resistance",
				"Get Motor Resistance", 
				"", 
				"", 
				(short) 1, 
				(short) 32767, 
				(short) 1);
		addParamToMap(key, param, true, false, true);
		
		
		key = new HashMapKey((short) 74);
		param = new ParamShort((short) 74, (byte) 16,
				"Motor Inductance",
				"Set Motor Inductance",
				"Get Motor Inductance", 
				"",
				"",	
				(short) 1, 
				(short) 32767, 
				(short) 1);
		addParamToMap(key, param, true, false, true);
		
		key = new HashMapKey((short) 75);
		param = new ParamInteger((short) 75, (byte) 16,
				"Motor Peak Torque",
				"Set Motor Peak Torque",
				"Get Motor Peak Torque",
				"", 
				"", 
				10, 
				210000000,
				10);
		addParamToMap(key, param, true, false, true);
		
		key = new HashMapKey((short) 76);
		param = new ParamInteger((short) 76, (byte) 16,
				"Motor Continuous Torque",
				"Set Motor Continuous Torque",
				"Get Motor Continuous Torque",
				"", 
				"", 
				10, 
				100000000,
				10);
		addParamToMap(key, param, true, false, true);
		
		key = new HashMapKey((short) 77);
		param = new ParamInteger((short) 77, (byte) 16,
				"Motor Velocity Limit",
				"Set Motor Velocity Limit",
				"Get Motor Velocity Limit",  
				"", 
				"",
				(1), 
				10000000,
				1000);
		addParamToMap(key, param, true, false, true);
		
		
		key = new HashMapKey((short) 78);
		param = new ParamShort((short) 78, (byte) 16,
				"Motor Wiring",
				"Set Motor Wiring",
				"Get Motor Wiring",  
				"", 
				 "",
				(short) 0, 
				(short) 1,
				(short) 0);
		addParamToMap(key, param, true, false, true);
		
		key = new HashMapKey((short) 81);
		param = new ParamShort((short) 81, (byte) 16,
				"Motor Back Emf Constant",
				"Set Motor Back Emf Constant",
				"Get Motor Back Emf Constant",  
				"", 
				 "",
				(short) 1, 
				(short) 32767,
				(short) 1);
		// Id 81 goes to the motor list but not to CCX, while id 86, which has the same labels,
		// goes to both.
		addParamToMap(key, param, true, false, false);
		
		key = new HashMapKey((short) 83);
		param = new ParamShort((short) 83, (byte) 16,
				"Motor Brake Activation Time",
				"Set Motor Brake Activation Time",
				"Get Motor Brake Activation Time",  
				"", 
				"",
				(short) 0, 
				(short) 10000,
				(short) 0);
		addParamToMap(key, param, true, false, true);
		
		key = new HashMapKey((short) 84);
		param = new ParamShort((short) 84, (byte) 16,
				"Motor Brake Delay Time",
				"Set Motor Brake Delay Time",
				"Get Motor Brake Delay Time",  
				"", 
				 "",
				(short) 0, 
				(short) 10000,
				(short) 0);
		addParamToMap(key, param, true, false, true);
		
		key = new HashMapKey((short) 85);
		param = new ParamInteger((short) 85, (byte) 16,
				"Motor Brake Activation Velocity",
				"Set Motor Brake Activation Velocity",
				"Get Motor Brake Activation Velocity",  
				"", 
				 "",
				0, 
				10000000,
				0);
		addParamToMap(key, param, true, false, true);
		
		key = new HashMapKey((short) 86);
		param = new ParamInteger((short) 86, (byte) 16,
				"Motor Back Emf Constant",
				"Set Motor Back Emf Constant",
				"Get Motor Back Emf Constant",  
				"", 
				 "",
				1, 
				100000,
				1);
		addParamToMap(key, param, true, false, true);
		
		key = new HashMapKey((short) 95);
		// Filter defaults come from vLoopOutputFilterDefaults as it is now, null if it has not
		// been set.
		param = new ParamFilter((short) 95, (byte) 0,
				"Velocity Loop Output Filter",
				"Set Velocity Loop Output Filter",
				"Get Velocity Loop Output Filter", 
				"Copy Velocity Loop Output Filter",
				"Copy Velocity Loop Output Filter",
				vLoopOutputFilterDefaults);
		addParamToMap(key, param, false, true, true);
		
		// Compared as floats: firmware 3.36 or above adds id 106, so 3.35 and the no-argument
		// constructor's 0.0 leave it out.
		if (m_fwVersion >= (float)3.36)
		{
			key = new HashMapKey((short) 106);
			param = new ParamInteger((short) 106, (byte) 0,
					"Current move Ramp",
					"Set Current Move Ramp",
					"Get Current Move Ramp", 
					"Copy Current Move Ramp",
					"Copy Current Move Ramp",
					0, 
					100000000,
					0);
			addParamToMap(key, param, false, true, true);
		}
		
		key = new HashMapKey((short) 112);
		// Output pins take their defaults from the long DEFAULT_PROGRAMMABLE_OUTPUT fields as they
		// are now.
		param = new ParamOutputPin((short) 112, (byte) 0,
				"Programmable Output Pin 1",
				"Set Programmable Output Pin 1",
				"Get Programmable Output Pin 1",
				"Copy Programmable Output Pin 1 to Flash",
				"Copy Programmable Output Pin 1 from flash",
				DEFAULT_PROGRAMMABLE_OUTPUT_1);
		addParamToMap(key, param, false, true, true);
		
		key = new HashMapKey((short) 113);
		param = new ParamOutputPin((short) 113, (byte) 0,
				"Programmable Output Pin 2",
				"Set Programmable Output Pin 2",
				"Get Programmable Output Pin 2",
				"Copy Programmable Output Pin 2 to Flash",
				"Copy Programmable Output Pin 2 from flash",
				DEFAULT_PROGRAMMABLE_OUTPUT_2);
		addParamToMap(key, param, false, true, true);
		
		key = new HashMapKey((short) 120);
		// Input pins 120 to 125 take their defaults from DEFAULT_PROGRAMMABLE_IN_1 to _6 as they
		// are now.
		param = new ParamShort((short) 120, (byte) 0,
				"Programmable Input Pin 1",
				"Set Programmable Input Pin 1",
				"Get Programmable Input Pin 1",
				"Copy Programmable Input Pin 1 to Flash",
				"Copy Programmable Input Pin 1 from flash",
				(short) 0, 
				(short) 32767, 
				DEFAULT_PROGRAMMABLE_IN_1);
		addParamToMap(key, param, false, true, true);
		
		key = new HashMapKey((short) 121);
		param = new ParamShort((short) 121, (byte) 0,
				"Programmable Input Pin 2",
				"Set Programmable Input Pin 2",
				"Get Programmable Input Pin 2",
				"Copy Programmable Input Pin 2 to Flash",
				"Copy Programmable Input Pin 2 from flash",
				(short) 0, 
				(short) 32767, 
				DEFAULT_PROGRAMMABLE_IN_2);
		addParamToMap(key, param, false, true, true);
		
		key = new HashMapKey((short) 122);
		param = new ParamShort((short) 122, (byte) 0,
				"Programmable Input Pin 3",
				"Set Programmable Input Pin 3",
				"Get Programmable Input Pin 3",
				"Copy Programmable Input Pin 3 to Flash",
				"Copy Programmable Input Pin 3 from flash",
				(short) 0, 
				(short) 32767, 
				DEFAULT_PROGRAMMABLE_IN_3);
		addParamToMap(key, param, false, true, true);
		
		key = new HashMapKey((short) 123);
		param = new ParamShort((short) 123, (byte) 0,
				"Programmable Input Pin 4",
				"Set Programmable Input Pin 4",
				"Get Programmable Input Pin 4",
				"Copy Programmable Input Pin 4 to Flash",
				"Copy Programmable Input Pin 4 from flash",
				(short) 0, 
				(short) 32767, 
				DEFAULT_PROGRAMMABLE_IN_4);
		addParamToMap(key, param, false, true, true);
		
		key = new HashMapKey((short) 124);
		param = new ParamShort((short) 124, (byte) 0,
				"Programmable Input Pin 5",
				"Set Programmable Input Pin 5",
				"Get Programmable Input Pin 5",
				"Copy Programmable Input Pin 5 to Flash",
				"Copy Programmable Input Pin 5 from flash",
				(short) 0, 
				(short) 32767, 
				DEFAULT_PROGRAMMABLE_IN_5);
		addParamToMap(key, param, false, true, true);
		
		key = new HashMapKey((short) 125);
		param = new ParamShort((short) 125, (byte) 0,
				"Programmable Input Pin 6",
				"Set Programmable Input Pin 6",
				"Get Programmable Input Pin 6",
				"Copy Programmable Input Pin 6 to Flash",
				"Copy Programmable Input Pin 6 from flash",
				(short) 0, 
				(short) 32767, 
				DEFAULT_PROGRAMMABLE_IN_6);
		addParamToMap(key, param, false, true, true);
				
		key = new HashMapKey((short) 128);
		param = new ParamString((short) 128, (byte) 16,
				"Amp Model Number",
				"Set Amp Model Number",
				"Get Amp Model Number",  
				"Copy Amp Model Number to Flash", 
				 "Copy Amp Model Number from flash",
				40);
		// Flags false, false, true: the model number goes to CCX export but not to the flash list.
		addParamToMap(key, param, false, false, true);
		

		key = new HashMapKey((short) 129);
		param = new ParamInteger((short) 129, (byte) 16,
				"Amp Serial Number",
				"Set Amp Serial Number",
				"Get Amp Serial Number",  
				"Copy Amp Serial Number to Flash", 
				 "Copy Amp Serial Number from flash",
				Integer.MIN_VALUE,
				Integer.MAX_VALUE,
				(short) 0);
		// Full list only; the short default 0 is widened to int.
		addParamToMap(key, param, false, false, false);
		
		key = new HashMapKey((short) 133);
		param = new ParamShort((short) 133, (byte) 16,
				"PWM Period",
				"",
				"Get PWM Period",
				"",
				 "Copy PWM Period from flash", 
				(short) 0, 
				(short) 32767, 
				(short) 0);
		addParamToMap(key, param, false, false, false);
		
		key = new HashMapKey((short) 134);
		param = new ParamShort((short) 134, (byte) 16,
				"Servo Period",
				"", 
				"Get Servo Period", 
				"", 
				"Copy Servo Period from flash",
				(short) 0, 
				(short) 32767, 
				(short) 0);
		addParamToMap(key, param, false, false, false);
		
		key = new HashMapKey((short) 135);
		param = new ParamShort((short) 135, (byte) 16,
				"Amp Type",
				"Set Amp Type",
				"Get Amp Type", 
				"Copy Amp Type to Flash", 
				"Copy Amp Type from flash",
				(short) 0, 
				(short) 32767, 
				(short) 0);
		addParamToMap(key, param, false, false, true);
	
		key = new HashMapKey((short) 138);
		param = new ParamShort((short) 138, (byte) 16,
				"Voltage Sense",
				"", 
				"Get Voltage Sense", 
				"", 
				"Copy Voltage Sense", 
				(short) 0, 
				(short) 32767, 
				(short) 0);
		addParamToMap(key, param, false, false, true);
	
		key = new HashMapKey((short) 141);
		param = new ParamString((short) 141, (byte) 16,
				"Amp Date Code",
				"Set Amp Date Code", 
				"Get Amp Date Code", 
				"Copy Amp Date Code to Flash", 
				"Copy Amp Date Code from flash",
				40);
		addParamToMap(key, param, false, false, false);
		
		key = new HashMapKey((short) 144);
		param = new ParamInteger((short) 144, (byte) 0,
				"Baud Rate",
				"Set Baud Rate", 
				"Get Baud Rate", 
				"Copy Baud Rate to Flash", 
				"Copy Baud Rate from flash",
				9600, 
				115200, 
				9600);
		// Full list only, with a range from 9600 to 115200.
		addParamToMap(key, param, false, false, false);
		
		key = new HashMapKey((short) 145);
		param = new ParamShort((short) 145, (byte) 0,
				"Amp Max Data Words",
				"", 
				"Get Amp Max Data Words", 
				"", 
				"",
				(short) 0, 
				(short) 32767, 
				(short) 0);
		addParamToMap(key, param, false, false, false);
		
		key = new HashMapKey((short) 146);
		param = new ParamString((short) 146, (byte) 16,
				"Amp Name",
				"Set Amp Name", 
				"Get Amp Name", 
				"Copy Amp Name to Flash", 
				"Copy Amp Name from flash",
				40);
		addParamToMap(key, param, false, false, true);
		

		key = new HashMapKey((short) 148);
		param = new ParamShort((short) 148, (byte) 0,
				"Firmware Version",
				"",
				"Get Firmware Version", 
				"",
				"",
				(short) 0, 
				(short) 32767, 
				(short) 0);
		addParamToMap(key, param, false, false, false);
		
		
		key = new HashMapKey((short) 152);
		param = new ParamShort((short) 152, (byte) 0,
				"Function Generator Config",
				"Set Function Generator Config", 
				"Get Function Generator Config", 
				"Copy Function Generator Config to Flash", 
				"Copy Function Generator Config from flash",
				 Short.MIN_VALUE, 
				(short) 32767, 
				(short) 0);
		addParamToMap(key, param, false, true, true);
				
		key = new HashMapKey((short) 153);
		param = new ParamShort((short) 153, (byte) 0,
				"Function Generator Frequency",
				"Set Function Generator Frequency", 
				"Get Function Generator Frequency", 
				"Copy Function Generator Frequency to Flash", 
				"Copy Function Generator Frequency from flash",
				(short) 0, 
				(short) 10000, 
				(short) 0);
		addParamToMap(key, param, false, true, true);
				
		key = new HashMapKey((short) 154);
		param = new ParamInteger((short) 154, (byte) 0,
				"Function Generator Amplitude",
				"Set Function Generator Amplitude", 
				"Get Function Generator Amplitude", 
				"Copy Function Generator Amplitude to Flash", 
				"Copy Function Generator Amplitude from flash",
				Integer.MIN_VALUE, 
				Integer.MAX_VALUE, 
				(short) 0);
		addParamToMap(key, param, false, true, true);
	
		key = new HashMapKey((short) 155);
		param = new ParamShort((short) 155, (byte) 0,
				"Function Generator Duty Cycle",
				"Set Function Generator Duty Cycle", 
				"Get Function Generator Duty Cycle", 
				"Copy Function Generator Duty Cycle to Flash", 
				"Copy Function Generator Duty Cycle from flash",
				(short) 0, 
				(short) 32767, 
				(short) 0);
		addParamToMap(key, param, false, true, true);
		

		key = new HashMapKey((short) 160);
		param = new ParamInteger((short) 160, (byte) 0,
				"Event Status",
				"Set Event Status", 
				"Get Event Status", 
				"Copy Event Status to Flash", 
				"Copy Event Status from flash",
				Integer.MIN_VALUE, 
				Integer.MAX_VALUE, 
				(short) 0);
		addParamToMap(key, param, false, false, false);
		
		key = new HashMapKey((short) 161);
		param = new ParamInteger((short) 161, (byte) 0,
				"Latched Event Status",
				"Set Latched Event Status", 
				"Get Latched Event Status", 
				"Copy Latched Event Status to Flash", 
				"Copy Latched Event Status from flash",
				Integer.MIN_VALUE, 
				Integer.MAX_VALUE, 
				(short) 0);
		addParamToMap(key, param, false, false, false);

		
		key = new HashMapKey((short) 164);
		param = new ParamInteger((short) 164, (byte) 0,
				"Fault Latch",
				"Set Fault Latch", 
				"Get Fault Latch", 
				"Copy Fault Latch to flash", 
				"Copy Fault Latch to flash",
				Integer.MIN_VALUE, 
				Integer.MAX_VALUE, 
				(short) 0);
		addParamToMap(key, param, false, false, false);

		key = new HashMapKey((short) 165);
		param = new ParamShort((short) 165, (byte) 0,
				"Digital Input Pull Ups Value",
				"Set Digital Input Pull Ups Value",
				"Get Digital Input Pull Ups Value",
				 "Copy Digital Input Pull Ups Value", 
				 "Copy Digital Input Pull Ups Value",
				(short) -32768, 
				(short) 32767, 
				DEFAULT_IO_PULLUP_VALUE);
		// Default from DEFAULT_IO_PULLUP_VALUE as it is now.
		addParamToMap(key, param, false, true, true);
		
		key = new HashMapKey((short) 166);
		param = new ParamShort((short) 166, (byte) 0,
				"Extended IO Line State",
				"Set Extended IO Line State",
				"Get Extended IO Line State",
				"Copy Extended IO Line State to Flash", 
				"Copy Extended IO Line State from flash",
				(short) -32768, 
				(short) 32767, 
				(short) 0);
		addParamToMap(key, param, false, false, false);
		
		key = new HashMapKey((short) 167);
		param = new ParamInteger((short) 167, (byte) 0,
				"Fault Mask",
				"Set Fault Mask", 
				"Get Fault Mask", 
				"Copy Fault Mask to flash", 
				"Copy Fault Mask to flash",
				Integer.MIN_VALUE, 
				Integer.MAX_VALUE, 
				(short) 0);
		addParamToMap(key, param, false, true, true);
		
		key = new HashMapKey((short) 168);
		param = new ParamShort((short) 168, (byte) 0,
				"PWM Input Config",
				"Set PWM Input Config",
				"Get PWM Input Config",
				"Copy PWM Input Config to Flash",
				"Copy PWM Input Config from flash",
				(short) 0, 
				(short) 32767, 
				(short) 0);
		addParamToMap(key, param, false, true, true);
		
		key = new HashMapKey((short) 169);
		param = new ParamInteger((short) 169, (byte) 0,
				"Digital Input Scaling",
				"Set Digital Input Scaling", 
				"Get Digital Input Scaling", 
				"Copy Digital Input Scaling to Flash", 
				"Copy Digital Input Scaling from flash",
				Integer.MIN_VALUE, 
				2147483611,
				(short) 1);
		// The upper bound is 2147483611, just below Integer.MAX_VALUE, and the default is 1.
		addParamToMap(key, param, false, true, true);
		
		key = new HashMapKey((short) 172);
		param = new ParamInteger((short) 172, (byte) 0,
				"Sticky Event Status",
				"", 
				"Get Sticky Event Status", 
				"", 
				"",				
				Integer.MIN_VALUE, 
				Integer.MAX_VALUE, 0);
		addParamToMap(key, param, false, false, false);
		
		key = new HashMapKey((short) 173);
		param = new ParamShort((short) 173, (byte) 16,
				"Hardware Type",
				"", 
				"Get Hardware Type", 
				"", 
				"Copy Hardware Type", 
				(short) 0, 
				(short) 32767, 
				(short) 0);
		addParamToMap(key, param, false, false, true);
		
		
		key = new HashMapKey((short) 174);
		param = new ParamShort((short) 174, (byte) 0, "Current Loop Offset",
				"Set Current Loop Offset", 
				"Get Current Loop Offset", 
				"Copy Current Loop Offset to Flash", 
				"Copy Current Loop Offset from flash",
				(short) -32768,
				(short) 32767,
				(short) 0);
		addParamToMap(key, param, false, true, true);
		
		key = new HashMapKey((short) 175);
		param = new ParamInteger((short) 175, (byte) 0,
				"Amp Options Config",
				"Set Amp Options Config",				
				"Get Amp Options Config", 
				"Copy Amp Options Config to Flash", 
				"Copy Amp Options Config from flash", 
				0, 
				2, 
				2);
		// Range 0 to 2 with default 2; registered in the motor and CCX lists but not the flash
		// list.
		addParamToMap(key, param, true, false, true);
	}
	
	/**
	 * Appends the key to the full list on every call and to each other list whose flag is true,
	 * stores the parameter in the map, and counts the call. The map and lists must already exist,
	 * so buildHashMap has to create them first.
	 */
	protected void addParamToMap(HashMapKey key, Parameter param, 
			boolean motorState, boolean flashState, boolean CCXstore)
	{
		m_fullKeyList.addLast(key);
		if (motorState)
			m_motorKeyList.addLast(key);
		if (flashState)
			m_flashKeyList.addLast(key);
		if (CCXstore)
			m_toCCXKeyList.addLast(key);
		paramHashMap.put(key, param);
		m_paramCount++;
	}
			
	public short getParamCount()
	{
		return this.m_paramCount;
	}
	
	public LinkedList getFlashKeyList()
	{
		return m_flashKeyList;
	}
	
	public LinkedList getToCCXKeyList()
	{
		return m_toCCXKeyList;
	}
	
	public LinkedList getFullKeyList()
	{
		return m_fullKeyList;
	}
	
	public LinkedList getMotorKeyList()
	{
		return m_motorKeyList;
	}
	
	public HashMap getHashMap()
	{
		return paramHashMap;
	}
	
	public int getAvailableEvents()
	{
		return m_supportedEventStatus;
	}
	
	public boolean isPositionTrackingWindowAvailable()
	{
		return m_positionTrackingWindowAvailable;
	}
	
	public boolean isRegenCapable()
	{
		return m_regenCapable;
	}
	
	public int getAvailableFaults()
	{
		return m_supportedFaults;
	}
	
	public int getDefaultFaultMask()
	{
		//Default fault mask, limited to the faults this amp supports.
		return 0x29C & getAvailableFaults();
	}
	
	public void setDesiredStateForVloopAccDec(short value)
	{
		m_DesiredStateForVloopAccDec = value;
	}
	
	public boolean isVloopAccDeclEnabled()
	{
		// Returns false only when the stored desired state passes
		// AmplifierConstants.isDesiredStatePositionOrCAN and m_firmwareNeedsVLoopAccDec is false.
		if (AmplifierConstants.isDesiredStatePositionOrCAN(m_DesiredStateForVloopAccDec)
				&& !m_firmwareNeedsVLoopAccDec)
			return false;
		else
			return true;
	}
	
	public boolean isAnalogEncoderSupported()
	{
		return m_analogEncoderSupported;
	}
	
	public String[] getFilterStrings(short location)
	{
		// Location 0 is the velocity loop output filter and 1 the velocity command filter; any
		// other location gets a new one-entry array holding an empty string.
		switch (location)
		{
			case 0:
				return this.m_vLoopOutputFilterStrings;
			case 1:
				return this.m_velocityCommandFilterStrings;
			default:
				return new String[] {""};
		}
	}
	
	public String[] getTriggerTypeStrings()
	{
		return m_triggerTypeStrings;
	}
	
	public short[] getTriggerTypes()
	{
		return m_triggerTypes;
	}
	
	public double getMinFWforLatestFeatures()
	{
		return m_newFeaturesVersion;
	}
	
	public short getProgrammablePullupDefaultValue()
	{
		return DEFAULT_IO_PULLUP_VALUE;
	}
	
	public short getDefaultAutoTuneCurrent()
	{
		return m_defaultAutoTuneCurrent;
	}
	
	public boolean isCanCapable()
	{
		return m_CanCapable;
	}
	
	public boolean isTraceVariableSupported(short id)
	{
		// Row 0 is never searched, so an id that appears only there returns false; the outer array
		// and each searched row must be non-null.
		for(int i = 1 ; i < m_traceVariableIds.length ; i++)
		{
			for (int x = 0 ; x < m_traceVariableIds[i].length ; x++)
			{
				if (m_traceVariableIds[i][x] == id)
					return true;
			}
		}
		return false;
	}
	
	public short[][] getDefaultFgenTraceVariables()
	{
		return m_defaultFgenTraceVariables;
	}
	
	public short[] getDefaultProfileTraceVariables()
	{
		return m_defaultProfileTraceVariables;
	}
	
	/**
	 * The basic inputs are scanned first, with no early exit. The high-speed list is read only
	 * when the basic list has no match, but both arrays must be non-null when they are read.
	 */
	public boolean isDigitalInputValueSupported(short value)
	{
		boolean found = false;
		for (int i = 0; i < m_firmwareBasicInputValues.length ; i++)
		{
			if (m_firmwareBasicInputValues[i] == value)
			{
				found = true;
			}	
		}
		if (!found)
		{
			for (int i = 0 ; i < m_firmwareHighSpeedInputValues.length ; i++)
			{
				if (m_firmwareHighSpeedInputValues[i] == value)
				{
					found = true;
				}
			}
			
			return found;
		}
		return found;
	}
	
	public String getPeakCurrentLabelText()
	{
		return this.m_peakCurrentLabelText;
	}
	
	public String getContinuousCurrentLabelText()
	{
		return this.m_cotinuousCurrentLabelText;
	}
	
	public String getPeakCurrentTimeLabelText()
	{
		return this.m_peakCurrentTimeLabelText;
	}
	
	public boolean isCurrentLoopOffsetAvailable()
	{
		return m_currentLoopOffsetAvailable;
	}
	
	public String getCurrentOffsetHoldLabelText()
	{
		return m_currentOffsetHoldLabelText;
	}
	
	public short getCurrentOffsetHoldParamId()
	{
		return m_currentOffsetHoldParamId;
	}
	
	public String getCurrentOffsetHoldTooltip()
	{
		return this.m_currentOffsetHoldToolTip;
	}
	
	public String getPeakCurrentToolTipText()
	{
		return this.m_PeakCurrentToolTip;
	}
	
	public String getContinuousCurrentToolTipText()
	{
		return this.m_ContinuousCurrentToolTip;
	}
	
	public String getPeakCurrentTimeToolTipText()
	{
		return this.m_PeakCurrentTimeToolTip;
	}
	
	public short getDesiredStateTrajectoryGen()
	{
		return m_desiredStateTrajectoryGen;
	}
	
	public short getDesiredStatePositionFgen()
	{
		return m_desiredStatePositionFgen;
	}
	
	public short getDesiredStateDigitalPosition()
	{
		return m_desiredStateDigitalInput;
	}
	
	public short getDesiredStateCAN()
	{
		return m_desiredStateCAN;
	}
	
	public short getFgenCurrentSquareWaveConfig()
	{
		return m_fGenCurrentSquareWaveConfig;
	}
	
	public short getFgenCurrentSquareWaveDuty()
	{
		return this.m_fGenCurrentSquareWaveDuty;
	}
	
	public short[][] getFgenDefaultFrequencies()
	{
		return m_fGenDefaultFrequencies;
	}
	
	public short getMinimumDesiredState()
	{
		return m_minimumDesiredState;
	}
	
	public boolean isCANidInputMappingAvailable()
	{
		return m_CANidInputPinMappingAvailable;
	}
	
	public boolean isStepnetServoCapable()
	{
		return m_stepnetServoCapable;
	}
		
	public String[] getInputMappingComboBoxStrings()
	{
		return this.inputMappingComboBoxStrings;
	}
	
	public String[] getAvailableInputMappingStrings()
	{
		return this.availableInputMappingStrings;
	}
	
	public String[] getStandardInputMappingStrings()
	{
		return this.standardInputMappingStrings;
	}
	
	public boolean isAnalogEncoderExtendedRangeSupported()
	{
		return this.m_analogEncoderExtendedRange;
	}
	
	/**
	 * Walks the full key list and changes the default of every parameter whose key has this id. An
	 * unknown id changes nothing, and calling this before buildHashMap throws because the list is
	 * still null.
	 */
	protected void changeParameterDefaultValue(short paramId, String newDefault)
	{
		Parameter param = null;
		HashMapKey key = null;
		Iterator it = this.m_fullKeyList.iterator();
		while (it.hasNext())
		{	
			key = (HashMapKey)it.next();
			if (key.getParamId() == paramId)
			{
				param = (Parameter) paramHashMap.get(key);
				param.changeDefaultValue(newDefault);
			}
		}
	}
	
	protected short[] getDefaultFilterData(short paramId)
	{
		// Ids 95 and 107 return their default arrays, which may be null; every other id returns
		// null.
		switch (paramId)
		{
			case 95:
				return this.vLoopOutputFilterDefaults;
			case 107:
				return this.vLoopCommandFilterDefaults;
			default:
				return null;
		}
	}
	
	public short[] getSupportedFilterParamIds()
	{
		return filterParamIds;
	}
	
	public boolean isOverCurrentFaultSupported()
	{
		return m_overCurrentFaultSupported;
	}
	
	public int convertDataValue(short paramId, int value, double oldRes
			, short oldUnit, double newRes,short newUnit)

	{
		// The first group of ids is rescaled only for linear motors; the second group is rescaled
		// for every motor type; any other id is returned unchanged.
		int retValue = value;
		switch (paramId)
		{
			case 23:
			case 45:
			case 50:
			case 53:
			case 61:
			case 184:
			case 185:
			case 186:
			case 187:
			case 188:
			case 198:
			case 202:
				if (isMotorLinear())
					return speedConversion(value, oldRes, oldUnit, newRes, newUnit);
				else
					return retValue;
			case 24:
			case 25:
			case 42:
			case 44:
			case 47:
			case 54:
			case 55:
			case 57:
			case 58:
			case 59:
			case 60:
			case 62:
			case 77:
			case 85:
			case 94:
			case 195:
			case 196:
			case 197:
			case 203:
			case 204:
			case 205:
			case 206:
			case 207:
				return speedConversion(value, oldRes, oldUnit, newRes, newUnit);
			default:
				return retValue;
		}
		
	}
	
	private int speedConversion(double value, double oldRes, short oldUnit, double newRes,
			short newUnit)
	{
		// Any zero among value, oldRes and newRes skips scaling, so a zero resolution never causes
		// a division.
		if ((value != 0.0) && (oldRes != 0.0) && (newRes != 0.0))
		{
			try
			{
				// Linear motors scale by oldRes/newRes and then by the unit ratio. For example,
				// 1000 with oldRes 1.0, newRes 2.0, old unit 0 and new unit 2 gives 500, then 500
				// times 0.001, which truncates to 0.
				if (this.isMotorLinear())
				{
					//Scale by the ratio of the encoder resolutions.
					value = (int) (value * oldRes / newRes);
					
					//To get to mm, um, nm we need the scaling from the units.
					double sca = this.getEncoderScalor(oldUnit)/this.getEncoderScalor(newUnit);
					value = (int) (value * sca);
					return (int) value;
				}
			}
			catch (Exception ex)
			{
				return (int) value;
			}
			
			// Rotary motors scale the other way, by newRes/oldRes. For example, 1000 with oldRes
			// 4000 and newRes 8000 gives 2000. Each cast to int truncates toward zero and
			// saturates at the int limits.
			value = (int) (value * newRes / oldRes);
			return (int) value;
		}
		
		return (int) value;
	}
	
	public boolean isAmpCvmCapable()
	{
		return this.m_cvmCapable;
	}
	
	public boolean isCvmEnabled()
	{
		return this.m_cvmEnabled;
	}
	
	public short[] getInputParamIds() 
	{
		return m_inputParamIds;
	}

	public short[] getOutputParamIds()
	{
		return m_outputParamIds;
	}

	public boolean isAmpStepnetEncoderCorrectionCapable()
	{
		return this.m_stepnetEncoderCorrectionCapable;
	}
	
	public boolean isAmpStepnetEncoderCorrectionEnabled()
	{
		// Needs correction capability, a motor encoder other than 1, and stepper mode on; encoder
		// 6 counts as present here.
		if (isAmpStepnetEncoderCorrectionCapable() && (this.m_motorEncoder != 1) && 
				(this.isAmpStepperEnabled()))
			return true;
		else
			return false;
	}

	public boolean isAmpStepnetEncoderOutterLoopCapable()
	{
		return this.m_stepnetEncoderOutterLoopCapable;
	}
	
	public boolean isAmpStepnetEncoderOutterLoopEnabled(short controlType)
	{
		// Only control types 1 and 2 qualify, and only while stepper mode is on.
		if (isAmpStepnetEncoderOutterLoopCapable() && 
			((controlType == 1) ||
			(controlType == 2)) &&
			(this.isAmpStepperEnabled()))
			return true;
		else
			return false;
	}
	
	public boolean isAmpUVPWMCapable()
	{
		return m_uvPWMCurrentCapable;
	}
	
	public String getMotorVelocityParamName()
	{
		return this.m_motorVelocityParamName;
	}
	
	public String getMotorActualPositionName()
	{
		return this.m_loadActualPositionName;
	}

	public boolean isAmpCurrentSlopeCapable()
	{
		return m_currentSlopeCapable;
	}
	
	public boolean isGearRatioEnabled()
	{
		// Needs firmware gear-ratio capability and isPositionEncoderSelected, which in turn needs
		// motor encoder capability and a nonzero position encoder.
		if (m_isGearRatioCapable && isPositionEncoderSelected())
			return true;
		else
			return false;
	}
	
	public boolean isFirmwareGearRationCapable()
	{
		if (!this.m_isGearRatioCapable)
			return false;
		else
			return true;
	}
	
	public boolean isFirmwareNumberOfResolverCyclesCapable()
	{
		return m_isNumberOfResolverCyclesCapable;
	}
	
	public boolean isCanSwitchAvailable()
	{
		// Fourteen hardware codes report a CAN switch; every other code, including 0 from the
		// no-argument constructor, returns false.
		switch (m_hardwareType)
		{
			case 513:
			case 514:
			case 515:
			case 516:
			case 517:
			case 518:
			case 519:
			case 522:
			case 523:
			case 525:
			case 526:
			case 527:
			case 577:
			case 578:
				return true;
			default:
				return false;
		}
	}
	
	public short getNumberOfAxis()
	{
		return m_axisCount;
	}
	
	public boolean isAmpMultiDropCapable()
	{
		return this.m_multiDropCapable;
	}
	
	public boolean isAmpAsciiCapable()
	{
		return m_asciiCapable;
	}
	
	public int getStepperPoleConversion()
	{
		return this.m_stepperPoleConversion;
	}


}
