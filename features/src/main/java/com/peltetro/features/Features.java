package com.peltetro.features;

import com.peltetro.cmebase.HashMapKey;
import com.peltetro.cmebase.OutputPin;
import com.peltetro.cmebase.ParamInteger;
import com.peltetro.cmebase.ParamOutputPin;
import com.peltetro.cmebase.ParamShort;
import com.peltetro.cmebase.ParamString;
import com.peltetro.cmebase.ParamUnsignedInt;
import com.peltetro.cmebase.Parameter;
import com.peltetro.util.AmplifierConstants;
import com.peltetro.util.ArrayUtilities;
import com.peltetro.util.GuiUtilities;
import com.peltetro.util.MyDouble;
import com.peltetro.util.Unit;
import com.peltetro.util.Utility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.prefs.Preferences;

import javafx.util.Pair;

/* This class is used to set up a list of parameters and other capabilities
 * for a generic amplifier.
 */
public class Features
{
   /**
    * Hall velocity shift bound returned by getMaxHallVelocityShift; with 8, getHallShiftValues
    * builds its power-of-two labels from it, and buildHashMap passes it as the second numeric
    * argument of the Hall Velocity Shift parameter (id 89).
    */
   protected static final short MAX_HALL_SHIFT_DSP_PRODUCTS = 8;
   protected static final short MAX_HALL_SHIFT_FPGA_ARM = 10;

   /**
    * Defaults to true, so isAmpOptionsCapable reports options support unless a subclass clears it.
    */
   protected boolean m_isAmpOptionsCapable = true;
   protected boolean m_idcCapable;
   protected boolean m_ampEncCorrectionTableCapable;
   /**
    * Stored and returned exactly as setQuickPhaseGearRatio gives it, with no range check; 1 until
    * changed.
    */
   protected short m_QuickPhaseGearRatio = 1;
   protected boolean m_ampEncoderDownShiftCapable;
   protected boolean m_ampGainSchedulingPidCapable;
   protected boolean m_ampGainSchedulingPhaseAdvCapable;
   protected boolean m_ampEndatEncoderReadable;
   protected boolean m_hwOptionsCapable;
   protected boolean m_currentLoopFiltersDisabled;
   protected boolean m_analogCommandCapable;
   protected boolean m_isAmpDualSmartEncoderCapable;
   protected boolean m_doesEndatSupportIgnoreBits;
   protected boolean m_isTamagawaSingleTurnCapable;
   protected boolean m_isAmpYaskawaSinCosCalCapable;
   protected boolean m_isAmpStepperDualFeedbackCapable;
   /**
    * Highest power-of-two exponent for analog encoder interpolation.
    * getMaxAnalogEncoderInterpolationValue returns it as is, and
    * getAnalogEncoderInterpolationValues lists the exponents 0 through it, so the default 10 gives
    * the 11 choices 1, 2, 4 ... 1024.
    */
   protected short m_analogEncShift = 10;
   protected boolean m_isAmpSSIEncoderExtraStatusBitsSupported;
   protected boolean m_isAmpSSiEncoderErrorBitsSupported;
   protected boolean m_isAmpSSIAdvancedEncoderExtraDataSupported;
   protected boolean m_isAmpSSIAdvancedEncoderSupported;
   protected boolean m_isAmpSSIFirstBitDataValidBit;
   /**
    * Encoder codes allowed on each input. The can...Input methods scan these arrays, and a null
    * array means no code is allowed there; setSecondaryEncoderOnly fills the two secondary arrays
    * with code 3 and nulls the two primary ones.
    */
   protected short[] m_motorEncodersSupportedOnSecondaryInput;
   protected short[] m_loadEncodersSupportedOnSecondaryInput;
   protected short[] m_motorEncodersSupportedOnPrimaryInput;
   protected short[] m_loadEncodersSupportedOnPrimaryInput;
   protected boolean m_isResolverExtendedRange;
   protected short MAX_RESOLVER_CYCLES = 256; 

   protected int m_jerkVal = 100000000;
   
   /**
    * Public jerk limits: 2,000,000,000 is below Integer.MAX_VALUE (2,147,483,647), which
    * MAX_JERK_VALUE uses, so both values fit in an int.
    */
   public static final int EXTENDED_JERK_VALUE = 2000000000; // 2 BILLION!
   public static final int MAX_JERK_VALUE      = Integer.MAX_VALUE;
   
   protected boolean m_isAmpEndateZeroCapable;
   protected boolean m_isDualNetworkSwitch;
   protected boolean m_Type14EncoderBatteryErrToWarnCapable;
   /**
    * Default I/O option bit masks for axes A and B, returned by getefaultIoOptionsBitMaksAxisA and
    * getefaultIoOptionsBitMaksAxisB; 0 until a subclass assigns them.
    */
   protected short m_defaultIoOptionsBitMaksAxisA = 0;
   protected short m_defaultIoOptionsBitMaksAxisB = 0;
   protected boolean m_diffInputConfiguredWithIOoption;
   protected boolean m_isHallsEmulationSupported;
   protected boolean m_doesForcedPhaseNeedToBeCleared;
   protected boolean m_useEncoderBasedPhasingForStepper;
   protected boolean m_isAmpGainSchedulingRev2;
   protected boolean m_isAmpInputShapingSupported;
   protected boolean m_isFloatingFiltersFullySupported = true;
   /**
    * Id of the parameter that holds the I/O line states, returned by getIOLineStateParameter; 166
    * is the same id that buildHashMap registers as Input Pin States Ext.
    */
   protected short m_IOLineStateParam = 166;
   protected short m_analogTempLimitValue = 0;
   protected boolean m_analogMotorTempInUse;
   protected boolean m_motorEncoderStatusSupported;
   /**
    * These period defaults are static but not final; m_pwmPeriod and m_servoPeriod take their
    * values when an instance is created, so a change to these statics affects only instances
    * created afterwards.
    */
   public static short ACCELUS_PWM_PERIOD = 5000;
   public static short ACCELNET_PWM_PERIOD = 6667;
   public static short ACCELUS_SERVO_PERIOD = 5;
   protected boolean m_ACpowered;
   protected boolean m_quadEncIndexErrIgnoreCapable;
   protected boolean m_secondaryQuadEncIndexErrIgnoreCapable;
   protected boolean m_isIOForAddressCapable;
   protected boolean m_isIOForAddressSelectedDefault;
   protected short m_pwmPeriod = ACCELUS_PWM_PERIOD;//this is for the "default" accelus
   protected short m_servoPeriod = ACCELUS_SERVO_PERIOD;//this is for the "default" accelus
   /**
    * Static and not assigned anywhere in this class, so it stays null until other code sets it.
    */
   public static short[] CAN_IO_DEBOUNCE_INPUT_PARAM_IDS_ARRAY;
   /**
    * -1 is what getFpgaFamily reports until a subclass assigns a family.
    */
   protected short m_fpgaFamily = -1;
   /**
    * Whether the position encoder word uses the extended encoding (bit 0x1000).
    * setPositionEncoderAndSettings sets it from the word it unpacks, and the position mask getters
    * pass it to AmplifierConstants to pick the mask set; the Capable flag below is reported
    * separately by isAmpPositionEncoderExtendedCapable.
    */
   protected boolean m_newLoadEncoderTypeEncodingSelected;
   protected boolean m_newLoadEncoderTypeEncodingCapable;
   protected boolean m_serialEncoderEmulationSupported;
   protected boolean m_isBissCEncoderSupported;
   protected boolean m_isArmFirmwareFeedbackLimited = false;
   protected boolean m_PrimaryAndAnalogEncoderOnSamePins;
   protected boolean m_smartAndIncrementalQuadEncoderOnSamePins;
   protected boolean m_pwmDigitalInputCapable;
   /**
    * These three capabilities default to true, unlike most flags here, which start false.
    */
   protected boolean m_servoModeCapable = true;
   protected boolean m_positionCaptureCapable = true;
   protected boolean m_isAmpLimitSwitchCapable = true;
   protected boolean m_isSSIGrayOptionSupported;
   protected boolean m_isFullSSIEncoderSupported;
   protected boolean m_isAmpAdvancedSSiEncoderCapable;
   protected boolean m_isStepperCapableOfHomingToHardStop;
   protected boolean m_isAmpEncoderOptionsCapable;
   protected boolean m_isAmpGainsSchedulingCapable;
   protected boolean m_macroCapable;
   protected boolean m_ethercatCapable;
   protected boolean m_dualAxis800_1514IsVelocityCapable;
   protected boolean m_ampPositionWrapCapable;
   protected boolean m_estimatedSineCapable;
   protected boolean m_fpgaVersionCapable;
   protected boolean m_multiDropDevnetCapable;
   protected boolean m_encoderLossDetectionCapable;
   protected boolean m_secondaryEncoderLossDetectionCapable;
   protected boolean m_sharedCommCapable;
   /**
    * Number of axes: the axis count passed to most parameters in buildHashMap, the amount
    * removeParamFromMap subtracts from m_paramCount, and the size given to
    * GuiUtilities.getAxisStrings.
    */
   protected short m_axisCount = 1;
   /**
    * Built lazily by getAxisStrings from m_axisCount on its first call and then kept.
    */
   protected String[] m_axisStrings;
   
   /**
    * Empty in this class; these setters and setup steps do nothing unless a subclass overrides
    * them.
    */
   public void setStepperMode(boolean mode){}
   public void setSupportedLatchFaults(){}
   public void setStepperMotor(boolean motor){}
   
   /**
    * Empty hooks. setupFeedbackTypes runs after every setAnalogEncScale and setupRefScaleFeatures
    * after every setAmpRefScale, so an override can rebuild lists that depend on those scales.
    */
   protected void setFeaturesByVersion(){}
   protected void setupFeedbackTypes(){}
   protected void setupRefScaleFeatures(){}
   protected void setupCtrlPnlVoltageParams(){}
   
   protected void setupScopeVoltageVars(){}
   
   public void setValidDesiredStates(){}
   public void setDefaultDesiredState(){}
   public void changeParameterNames(){}
   public void addParametersForThreePhaseStepper(){}
   
   /**
    * No analog inputs are reported by this class; a subclass can return its own count.
    */
   public int getNumberOfAnalogInputs()
   {
      return 0;
   }
   
   protected boolean m_errorLogCapable = true;
   protected short[] virtualCvmFileSystemInfo;
   protected boolean m_isAmpViDrainCapable;
   protected boolean m_advancedAutoTuneCapable;
   protected boolean pldCapable;
   protected boolean fpgaCapable;
   protected boolean niosCapable;
   protected boolean m_multiDropCapable;
   protected boolean m_cammingCapable;
   protected boolean m_circularLimitingCapable;
   protected int motorVelocityMin;
   /**
    * Parameter registry keyed by HashMapKey (built from the parameter id) with Parameter values.
    * It is null until buildHashMap or setHashMap assigns it; isParameterAvailable treats null as
    * empty, while readers such as setDefaultAutoTuneCurrent and getParamForPWMdeadband dereference
    * it directly.
    */
   public HashMap paramHashMap;
   
   /**
    * Ordered key lists filled by addParamToMap: the full list gets every key, the other three only
    * keys whose motor, flash or CCX-file flag was true. Their order is registration order, not id
    * order.
    */
   protected LinkedList m_fullKeyList;
   protected LinkedList m_motorKeyList;
   protected LinkedList m_flashKeyList;
   protected LinkedList m_toCCXKeyList;
   /**
    * Running count of parameter entries kept by addParamToMap and removeParamFromMap and returned
    * by getParamCount; it is a short and is reset to 0 by buildHashMap.
    */
   protected short m_paramCount;

   /**
    * Defaults to true; isSecondaryEncoderInputIOLinesInUse returns false at once when this is
    * false, and isInputsNeededForSecondaryEnc returns it directly.
    */
   protected boolean m_secondaryEncoderRequireIOLines = true;
   protected boolean m_primaryEncoderRequireInputs;
   protected boolean m_encoderOutputCapable;
   protected boolean m_MultiModeEmulatedEncoderOutputCapable = true;
   protected boolean m_positionCapable;
   protected boolean m_improvedVelocityUnitsCapable;
   protected boolean m_trajectoryCapable;
   protected boolean m_positionTrackingWindowAvailable;
   protected boolean m_sCurveCapable;
   protected boolean m_regenCapable;
   protected boolean m_CanCapable;
   protected boolean m_ampServoTubeCapable;
   protected boolean m_FirmwareHomingCapable;
   protected boolean m_pLoopOutputScalerCapable;
   protected boolean m_ampHallVelocityCapable;
   protected boolean m_hallVelocityShiftCapable;
   protected boolean m_negativeVelocityGainsScalorCapable;
   protected boolean m_uvPWMCurrentCapable;
   protected boolean m_isUvPWMCurrentSelected;
   protected boolean m_isGearRatioCapable;
   protected boolean m_isAMpBackEMFCapable;
   protected boolean m_isNumberOfResolverCyclesCapable;//set true for firmware that has this feature
   protected boolean m_isNumberOfResolverCyclesConfigurable;
   protected boolean m_firmwareAdvancedPhaseInitCapable;
   protected boolean m_firmwareForcePhaseInitCapable;
   protected boolean m_isAdvancedOutputCapable;
   protected boolean m_softLimitDecelRateCapable;
   protected boolean m_firmwareOffsetPhaseInitCapable;
   protected boolean m_variableFanSpeedCapable;
   
   /**
    * Velocity bounds: getVelocityUpperLimit picks between the first two, and m_velocityUpperLimit
    * below starts at the second.
    */
   public static final int oldRotaryVelocityLimit = 10000000;
   public static final int allOtherVelocityLimit = 500000000;
   public static final int FPGAVelocityLimit = 1000000000;
   /**
    * Upper velocity bound that buildHashMap passes to parameters 44, 47, 58, 62 and 77 and that
    * getMaxVelocityValue returns; getVelocityUpperLimit does not read it. Parameter 47 also uses
    * its negation, -500,000,000 by default, which fits in an int.
    */
   protected int m_velocityUpperLimit = allOtherVelocityLimit;
   /**
    * Passed to parameter 86 (Motor Back Emf Constant) together with 0 and 1 in buildHashMap, so it
    * must be set before the map is built to take effect.
    */
   protected int m_backEmfMaxValue = 100000;
   protected short m_motorPositionParmaId;
   /**
    * Bit sets tested against the *_SUPPORTED constants below for velocity sources, hall kinds,
    * motor families and phase modes. Each starts at 0, so the capabilities derived from them start
    * false until a subclass sets bits.
    */
   protected int m_velocitySupported;
   protected int m_hallsSupported;
   protected int m_motorFamiliesSupported;
   protected int m_phaseModesSupported;
   protected boolean m_cvmCapable;
   /**
    * Defaults to true, so isVloopAccDeclEnabled keeps the velocity loop acceleration and
    * deceleration entries enabled unless this is cleared.
    */
   protected boolean m_firmwareNeedsVLoopAccDec = true;
   protected short m_DesiredStateForVloopAccDec;
   protected boolean m_motorEncoderCapable;
   protected boolean m_analogEncoderSupported;
   protected boolean m_analogEncoderExtendedRange;
   protected boolean m_analogPotEncoderSineInputCapable;
   protected boolean m_ampEncoderPhaseModeCapable;
   protected String[] m_guiPositionEncoderStrings;
   protected short m_positionEncoder;
   protected short m_positionEncoderRotaryLinear;
   protected short[] m_positionEncodersSupported;
   /**
    * Default count returned by getDefaultPositionEncoderCounts.
    */
   protected int m_defaultPositionEncoderCounts = 4000;
   protected short m_encoderOutputConfig;
   protected String[] m_encoderOutOptions;
   protected boolean m_isPositionEncoderPassive;
   protected String[] m_standardGuiMotorEncoderStrings;
   protected short[] m_standardMotorEncodersSupported;
   protected short[] m_servoTubeEncodersSupported;
   protected String[] m_guiServoTubeEncoderStings;
   /**
    * Code 1 is the motor encoder value that isMotorEncoderSelected treats as no encoder selected,
    * and the value setMotorEncoder stores for -1.
    */
   protected short m_motorEncoder = 1;
   protected int m_motorEncoderOptions;
   protected int m_positionEncoderOptions;
   /**
    * Position encoder input line ids per axis; getPositionEncoderInputLineIDArray returns the B, C
    * or D array for axis number 1, 2 or 3 and this one for any other number.
    */
   protected short[] m_positionEncoderInputLineIdArray;
   protected short[] m_positionEncoderInputLineIdArrayAxisB;
   protected short[] m_positionEncoderInputLineIdArrayAxisC;
   protected short[] m_positionEncoderInputLineIdArrayAxisD;
   protected short[] m_secondEncoderInputInputLineIdArray;
   
   /**
    * Debounce parameter ids for the same lines, chosen by getPositionEncoderDebounceIdArray with
    * the same axis mapping.
    */
   protected short[] m_positionEncoderInputDebounceIdArray;
   protected short[] m_positionEncoderInputDebounceIdArrayAxisB;
   protected short[] m_positionEncoderInputDebounceIdArrayAxisC;
   protected short[] m_positionEncoderInputDebounceIdArrayAxisD;
   protected short[] m_secondEncoderInputDebounceIdArray;
   //end of position encoder specific debounce parameters
   
   protected float m_fwVersion;
   protected float m_minimumFwVersion;
   protected short m_ampType;
   protected short m_hardwareType;
   protected int m_networkType;
   protected boolean m_stepperMode;
   protected boolean m_3PhaseStepperCapable;
   protected boolean m_phaseModeCapable;
   protected boolean m_servoTubeEnabled;
   protected short m_hallType;
   /**
    * Packed motor word: bit 0 holds the motor type (1 linear, 0 rotary, per isMotorLinear and
    * isMotorRotary) and bits 4 and 5 (mask 0x30) the family; getMotorFamily and getMotorType read
    * it, setMotorFamily and setMotorType rewrite their bits.
    */
   protected short m_combinedMotorFamilyType;
   /**
    * Phase mode code; getPhaseModeString names codes 0 to 5, and isPhaseModeSupported checks codes
    * 0 to 7.
    */
   protected short m_phaseMode;
   protected short m_brake;
   protected short m_velocityType;
   protected boolean m_optionsNewVelocityUnits;
   protected int m_supportedEventStatus;
   protected boolean m_analogInputFilterSupported;
   protected boolean m_velocityCommandFilterSupported;
   
   protected String[] m_vLoopOutputFilterStrings;
   protected String[] m_velocityCommandFilterStrings;
   protected String[] m_analogInputFilterStrings;
   
   /**
    * Default filter data per filter parameter: getDefaultFilterData returns the bytes of
    * vLoopOutputFilterDefaults for id 95, vLoopCommandFilterDefaults for 107 and
    * analogInputFilterDefaults for 301.
    */
   protected short[] vLoopOutputFilterDefaults;
   protected short[] vLoopCommandFilterDefaults;
   protected short[] analogInputFilterDefaults;
   
   protected int[] velOutFloatFilterDefaults;//needed for some later products
   protected int[] velCmdFloatFilterDefaults;//needed for some later products
   protected int[] analogFloatFilterDefaults;//needed for some later products
   protected int[] disabledFloatFilterDefaults;//needed for some later products
   protected int[] inputShapingFilterDefaults;//needed for some later products
   
   /**
    * Filter parameter ids this amp supports, returned by getSupportedFilterParamIds; only 95
    * unless a subclass replaces the array.
    */
   protected short[] filterParamIds = new short[]{95};
   protected boolean m_advancedFiltersCapable;

   protected int m_supportedFaults;
   protected boolean m_overCurrentFaultSupported;
   
   protected int m_outputPinFaultMask = 0x44007f;
   /**
    * getFaultLatchDefault masks this with the supported faults, so bits the amp does not report as
    * supported are dropped from the result.
    */
   protected int m_faultLatchDefault = 668;

   protected String[] m_guiOperatingModeStrings;
   protected String[] m_guiNoPositionOpModeStrings;
   protected String[] m_guiCurrentOnlyOpModeStrings;
   /**
    * Growable list of position loop input labels; getGuiPositionLoopInputs copies it into a new
    * String array, which is empty while the list is.
    */
   protected ArrayList m_guiPositionLoopInputStrings = new ArrayList(0);
   protected String[] m_guiVelLoopInputStrings;
   protected String[] m_guiCurrLoopInputStrings;

   protected String[] m_guiHallTypeStrings;

   protected short[] m_basicSetupParameterIdArray;

   protected short[] m_pwmDirectionInputPinNumber;
   protected short[] m_pwmDirectionInputPinNumberAxisB;
   protected short[] m_pwmDirectionInputPinNumberAxisC;
   protected short[] m_pwmDirectionInputPinNumberAxisD;

   protected short[] m_diffPwmDirectionInputPinNumber;
   protected short[] m_diffPwmDirectionInputPinNumberAxisB;
   
   protected short[] m_pwmDiffSingleDirectionInputPinNumber;

   protected short[] m_pwmDirDebounceParamId;
   protected short[] m_pwmDirDebounceParamIdAxisB;
   protected short[] m_pwmDirDebounceParamIdAxisC;
   protected short[] m_pwmDirDebounceParamIdAxisD;
   
   protected short[] m_diffPwmDebounceParamId;
   protected short[] m_diffPwmDebounceParamIdAxisB;
   
   protected short[] m_pwmDiffSingleDebounceParamId;

   protected String[] m_rotaryHallTypeStrings;
   protected String[] m_linearHallTypeStrings;
   protected short[] m_supportedHallTypes;

   protected short[] m_validDesiredStates;
   protected short m_defaultDesiredState;
   protected short m_minimumDesiredState;
   protected boolean m_CANidInputPinMappingAvailable;
   protected String m_peakCurrentLabelText = "Peak Current Limit";
   protected String m_cotinuousCurrentLabelText = "Continuous Current Limit";
   /**
    * (char) 0xB2 is the Unicode superscript two, so the label reads I²T Time Limit.
    */
   protected String m_peakCurrentTimeLabelText = "I" + (char) 0xB2 + "T Time Limit";
   protected boolean m_currentLoopOffsetAvailable = true;
   protected String m_currentOffsetHoldLabelText = "Current Loop Offset";
   /**
    * Same id as the Current Loop Offset parameter that buildHashMap registers.
    */
   protected short m_currentOffsetHoldParamId = 174;
   protected String m_currentOffsetHoldToolTip = "Usually used for gravity compensation.";
   protected String m_PeakCurrentToolTip = "The peak current that can be delivered to a motor.";
   protected String m_ContinuousCurrentToolTip = "The amount of current applied to the motor when current limiting.";
   protected String m_PeakCurrentTimeToolTip = "Peak current maybe limited by amplifier peak current limit and peak current time.";
   protected short m_desiredStateTrajectoryGen;
   protected short m_desiredStatePositionFgen;
   protected short m_desiredStateDigitalInput;
   protected boolean m_multiModePortCapable;
   protected boolean m_differentialDigitalControlCapable;
   /**
    * Defaults to true, unlike m_multiModePortCapable above, which starts false.
    */
   protected boolean m_multiModePortCapableForDigitalIputPulseUPDWN=true;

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
   protected String[] m_guiOptoBasicOutputStrings;
   protected String[] m_guiBasicOutputToolTips;
   protected boolean m_pwmSyncCapable = true;
   protected boolean m_pwmSyncOnAllOutputs;
   protected String[] m_guiPWMsyncCapableOutputStrings;
   protected String[] m_guiOptoPWMsyncCapableOutputStrings;
   protected String[] m_guiPWMsyncCapableOutputToolTips;
   protected int[] m_basicOutputMasks;
   protected int[] m_pwmSyncOutputMasks;
   protected short[] m_basicOutputActiveSignals;
   protected short[] m_basicOptoOutputActiveSignals;
   protected short[] m_basicOutputInvertedActiveSignals;
   protected short[] m_pwmOutputActiveSignals;
   protected short[] m_pwmOptoOutputActiveSignals;
   protected String[] m_guiCustomBrakeOutputStrings;
   protected int[] m_customBrakeOutputMasks;
   protected short[] m_customBrakeOutputActiveSignals;
   protected short[] m_customBrakeOutputInvertedActiveSignals;
   
   protected short[] customBrakeOutputNumbers = null; 
   /**
    * Per-output flags read by isOutputOpto and isOutputHiLOInverted, where output n is looked up
    * with index n - 1.
    */
   protected boolean m_output1_Is_Opto, m_output2_Is_Opto, m_output3_Is_Opto, m_output4_Is_Opto;
   protected boolean m_output5_Is_Opto, m_output6_Is_Opto, m_output7_Is_Opto, m_output8_Is_Opto;
   protected boolean m_output9_Is_Opto, m_output10_Is_Opto, m_output11_Is_Opto, m_output12_Is_Opto;

   protected boolean m_output1_Is_HILO_Inverted, m_output2_Is_HILO_Inverted, m_output3_Is_HILO_Inverted, m_output4_Is_HILO_Inverted;
   protected boolean m_output5_Is_HILO_Inverted, m_output6_Is_HILO_Inverted, m_output7_Is_HILO_Inverted, m_output8_Is_HILO_Inverted;
   protected boolean m_output9_Is_HILO_Inverted, m_output10_Is_HILO_Inverted, m_output11_Is_HILO_Inverted, m_output12_Is_HILO_Inverted;
   /**
    * Motor temperature input defaults returned unchanged by their getters.
    */
   protected short m_motorTempIOPullNumber = 2;
   protected short m_motorTempInputNumber = 124;
   protected short[] m_motorTempInputNumbersMultiAxis;
   protected boolean m_motorTempIOPullUpNeeded = true;

   protected short[] m_inputParamIds;
   protected short[] m_debounceParamIds;
   protected short[] m_outputParamIds;

   /**
    * Default output configurations; buildHashMap passes m_defaultOutput_1 to the Output 1 Config
    * parameter (id 112), so a subclass sets it before the map is built.
    */
   protected long m_defaultOutput_1;
   protected long m_defaultOutput_2;
   protected long m_defaultOutput_3;
   protected long m_defaultOutput_4;
   protected long m_defaultOutput_5;
   protected long m_defaultOutput_6;
   protected long m_defaultOutput_7;
   protected long m_defaultOutput_8;
   protected long m_defaultOutput_9;
   protected long m_defaultOutput_10;
   protected long m_defaultOutput_11;
   protected long m_defaultOutput_12;

   /**
    * Default programmable input configurations, 0 unless a subclass assigns them. buildHashMap
    * uses inputs 1 to 6 for parameters 120 to 125, and getInputDefaultVal returns input n for
    * index n - 1.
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
   protected short DEFAULT_PROGRAMMABLE_IN_13;
   protected short DEFAULT_PROGRAMMABLE_IN_14;
   protected short DEFAULT_PROGRAMMABLE_IN_15;
   protected short DEFAULT_PROGRAMMABLE_IN_16;
   protected short DEFAULT_PROGRAMMABLE_IN_17;
   protected short DEFAULT_PROGRAMMABLE_IN_18;
   protected short DEFAULT_PROGRAMMABLE_IN_19;
   protected short DEFAULT_PROGRAMMABLE_IN_20;
   protected short DEFAULT_PROGRAMMABLE_IN_21;
   protected short DEFAULT_PROGRAMMABLE_IN_22;
   protected short DEFAULT_PROGRAMMABLE_IN_23;
   protected short DEFAULT_PROGRAMMABLE_IN_24;
   protected short DEFAULT_PROGRAMMABLE_IN_25;
   protected short DEFAULT_PROGRAMMABLE_IN_26;
   /**
    * Default of parameter 165 (Input Configuration Register) in buildHashMap and the value
    * getProgrammablePullupDefaultValue returns.
    */
   protected short DEFAULT_IO_PULLUP_VALUE;

   protected String[] inputMappingComboBoxStrings;
   protected String[] availableInputMappingStrings;
   protected String[] standardInputMappingStrings;
   protected short CAN_NODE_ID_CONFIG;

   protected String[] BasicProgrammableInputStrings;
   protected String [] m_guiCtrlMonitorStrings;
   protected short []    m_guiCtrlMonitorParameterIds;
   protected String[] m_guiScopeRotaryUnitStrings;
   protected String[] m_guiScopeLinearUnitStrings;

   /**
    * Parallel tables indexed by category first: m_traceVariableStrings[c][i] labels
    * m_traceVariableIds[c][i]. The index fields below say which categories hold logic bits rather
    * than parameter ids.
    */
   protected String[][] m_traceVariableStrings;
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

   protected String[] m_encoderTraceVariableStrings;
   protected short[] m_encoderTraceVariableBits;

   protected String[] m_traceVariableCategories;

   /**
    * Category indices into the trace tables. isTraceVariableSupported searches categories 1 up to
    * but not including m_logic_category_start_index; isLogicTraceBitSupported uses the other
    * indices, and a digital output index of 0 means no output category.
    */
   protected int m_logic_category_start_index = 7;
   protected int m_digital_input_trace_var_index = 7;
   protected int m_digital_output_trace_var_index;
   protected int m_fault_trace_var_index = 8;
   protected int m_warning_trace_var_index = 9;
   protected int m_status_trace_var_index = 10;
   protected int m_encoder_var_index;

   protected short[][] m_defaultFgenTraceVariables;
   protected short[] m_defaultProfileTraceVariables;

   protected int m_fGenIndexOpmodePosition;
   protected int[] m_fGenDefaultModes;
   protected short m_fGenCurrentSquareWaveConfig;
   protected short m_fGenCurrentSquareWaveDuty;
   protected short[][] m_fGenDefaultFrequencies;

   /**
    * Bits of m_velocitySupported, m_hallsSupported, m_motorFamiliesSupported and
    * m_phaseModesSupported; each is tested as (field & bit) == bit, so several can be set at once.
    */
   protected final static int ACTUAL_VELOCITY_SUPPORTED    = 0x00000001;
   protected final static int ESTIMATED_VELOCITY_SUPPORTED = 0x00000002;

   protected final static int NO_HALLS_SUPPORTED     = 0x00000000;
   protected final static int DIGITAL_HALLS_SUPPORTED = 0x00000001;
   protected final static int ANALOG_HALLS_SUPPORTED  = 0x00000002;

   protected final static int BRUSHLESS_FAMILY_SUPPORTED = 0x00000001;
   protected final static int BRUSH_FAMILY_SUPPORTED     = 0x00000002;
   protected final static int STEPPER_FAMILY_SUPPORTED   = 0x00000004;

   protected final static int SINUSOIDAL_COMMUTATION_SUPPORTED        = 0x00000001;
   protected final static int TRAPEZOIDAL_COMMUTATION_SUPPORTED       = 0x00000002;
   protected final static int SINE_COMMUTATION_NO_CORRECT_SUPPORTED   = 0x00000004;
   protected final static int WAKE_N_WIGGLE_SUPPORTED                 = 0x00000008;
   protected final static int ANALOG_HALLS_PHASE_MODE_SUPPORTED       = 0x00000010;
   protected final static int ENCODER_BASED_PHASING_SUPPORTED         = 0x00000020;
   protected final static int ESTIMATED_SINE_SUPPORTED                = 0x00000040;
   /**
    * Two separate command-source choices, each encoded 0 or 1, so equal values across the pairs do
    * not mean the same source.
    */
   public final static byte CMD_SIGNAL_ANALOG_CMD = 0;
   public final static byte CMD_SIGNAL_PWM = 1;
   public final static byte CMD_SIGNAL_DIGITAL_INPUT = 0;
   public final static byte CMD_SIGNAL_CAN = 1;
   /**
    * Trigger bits; m_triggerTypes and m_triggerTypeStrings below are returned unchanged by their
    * getters.
    */
   protected final static short TRIGGER_FGEN_SUPPORTED         = 0x0001; 
   protected final static short TRIGGER_EVENT_STATUS_SUPPORTED = 0x0002;
   public final static short DISABLED_STATUS = -1;
   protected String[]  m_triggerTypeStrings;
   protected short[]   m_triggerTypes ;
   protected float m_newFeaturesVersion;
   /**
    * Starting auto-tune current; setDefaultAutoTuneCurrent raises it to 1.2 when the amp peak
    * current read from parameter 130 is above 60.
    */
   protected double m_defaultAutoTuneCurrent = 0.5;
   protected boolean m_stepperDetentCapable;
   protected boolean m_stepnetEncoderCorrectionCapable;
   protected boolean m_stepnetEncoderOutterLoopCapable;
   /**
    * Label of parameter 24 in buildHashMap, which also derives its get-command text as "Get " plus
    * this name, so it must be set before buildHashMap runs to take effect there.
    */
   protected String m_motorVelocityParamName = "Actual Motor Velocity";
   protected String m_loadActualPositionName = "Actual Position";
   protected boolean m_currentSlopeCapable;
   
   public void initRegenValues(String peakCurrentRating){}
   
   protected short m_maxDebounceValue = 8000;
   protected boolean m_asciiCapable;
   protected int m_stepperPoleConversion;
   protected boolean unsupportedFwVersion;
   protected boolean m_limitSwHoldPositionCapable;
   protected String m_posLimHiString;//names vary based on hold position capability
   protected String m_posLimLoString;
   protected String m_negLimHiString;
   protected String m_negLimLoString;
   protected boolean m_motionAbortCapable;
   protected int m_analogEncScale;
   protected short m_ampRefScale;
   protected boolean m_ampRequiresAnaEncScale;
   protected short m_analogEncoderScaleFactor = 0;
   protected boolean m_ampRequiresRefScale;
   protected boolean canBusCfgCapable;
   protected boolean diffInputCapable;
   protected boolean diffInputRequiresPullUp;
   protected boolean passivePositionEncCapable;
   protected boolean m_positionTriggeredOutputSelectableCapable;
   protected boolean m_extendedFirmwareVersionCapable;
   protected boolean m_combinedFamilyTypeSupported;
   protected boolean m_variableCurrentUnitsCapable;
   protected boolean m_smartEncoderCapable;
   protected boolean m_disableWithAcRemovedCapable;
   protected boolean m_areHallsOnDigitalInputLines;
   protected short[] m_hallsOnDigitalInputPinNumbers;
   protected short[] m_hallsOnDigitalInputPinNumbersAxisB;
   protected short[] m_hallsOnDigitalInputPinNumbersAxisC;
   protected short[] m_hallsOnDigitalInputPinNumbersAxisD;
   protected short[] m_hallsDebounceInputPinNumbers;
   protected short[] m_hallsDebounceInputPinNumbersAxisB;
   protected short[] m_hallsDebounceInputPinNumbersAxisC;
   protected short[] m_hallsDebounceInputPinNumbersAxisD;
   protected boolean m_floatingPtFilterCapable;
   protected boolean m_safetyDisableCapable;
   protected boolean m_pwmDeadbandCapable;
   protected boolean m_hdPrivateLabel;
   protected boolean m_macroSynchCapable;
   protected boolean m_ctrlLoopCfgCapable;
   protected boolean m_ecatFwDwnldCapable;
   protected boolean m_devicenetSelectable;
   protected boolean m_variableReluctanceCapable;
   protected boolean m_encOutDivideCapable;
   protected boolean m_crossCoupleCapable;
   protected boolean m_busClampingCapable;
   protected boolean m_analogVelOutCapable;
   protected ArrayList m_analogOutModes;
   protected boolean m_driveConfigCapable;
   protected boolean m_abortJerkCapable;
   protected boolean m_motorWireCheckCapable;
   protected boolean m_absEncCalibrationCapable;
   protected boolean m_encBurstModeCapable;
   protected boolean m_clrFaultAndLatchCapable;
   protected boolean m_allInputsCapable;
   protected boolean m_ioExtensionCapable;
   protected boolean m_outputSync0;
   protected boolean m_UVConfigCapable;
   protected boolean m_2AnalogRefPinsCapable;
   protected boolean m_secondAnalogInputCapable;
   protected boolean m_Type14EncoderTempSensorCapable;
   protected boolean m_BiSSEncoderServoLoopRateCapable;
   protected boolean m_phaseInitIgnoreLimtSwitchCapable;
   protected boolean m_analogPosVelStepperCapable;  
   protected boolean m_analogPosVelCapable;  
   protected boolean m_highResFgenCapable;
   protected boolean m_isAmpFreqAnalysisCapable;
   protected boolean m_openLoopCapable;
   protected boolean m_bootVersionCapable;
   
   protected boolean m_solenoidParamsAvailable;
   protected boolean m_useBrakeForFaultsAvailable;
   protected boolean m_encoderErrorFilterAvailable;
   protected boolean m_canParamsAvailable;
   protected boolean m_slaveDesiredStateAvailable;
   protected String [] m_factoryRegenSettings;//helper array for defining and returning regen values for user interface
   /**
    * Empty unless setParametersToSaveRestoreLocalValues finds a 3-phase stepper amp and fills it.
    */
   protected short[] listOfParametersToSaveRestoreLocalValues = new short [0];//easy default 
   /**
    * Null means no custom brake output: isCustomBrakeOutputCapable is false and the delegating
    * getters near the end return false, null, 0, 0.0F or an empty string.
    */
   protected PWMBrakeOutput pwmBrakeOutput = null;
   

   /**
    * Empty hook for input setup.
    */
   protected void setupInputData()
   {
   }

   /**
    * No SSI bit rate list in this class.
    */
   public String[] getSsiEncoderBitRates()
   {
      return null;
   }

   public boolean isStoStatusOutputCapable()
   {
      return false;
   }

   /**
    * Fields are stored before setLimitSwNames because it reads m_fwVersion and m_hardwareType. The
    * deadband flag is true when the firmware version reaches the minimum AmplifierConstants gives
    * for this hardware type.
    */
   public Features(float fwVersion, short ampType, short hardwareType,
                   int networkType)
   {
      m_ampType = ampType;
      m_hardwareType = hardwareType;
      m_fwVersion = fwVersion;
      m_networkType = networkType;
      m_pwmDeadbandCapable = fwVersion >= AmplifierConstants.getMinFwForPwmDeadband(hardwareType);
      setLimitSwNames();
   }

   /**
    * Leaves every field at its default, including a firmware version of 0, and skips
    * setLimitSwNames, so the four limit-switch labels stay null.
    */
   public Features()
   {
   }
   
   public float getFwVersion()
   {
      return m_fwVersion;
   }

   public boolean isStepperDetentCapable()
   {
      return m_stepperDetentCapable;
   }

   public short getHardwareType()
   {
      return m_hardwareType;
   }

   /**
    * Linear scan of m_validDesiredStates for an equal code; the array must be set first, since a
    * null array throws NullPointerException here.
    */
   public boolean isDesiredStateAvailable(short desiredState)
   {
      for (short i = 0; i < m_validDesiredStates.length; i++)
      {
         if (m_validDesiredStates[i] == desiredState)
         {
            return true;
         }
      }
      return false;
   }

   public short getDefaultDesiredState()
   {
      return m_defaultDesiredState;
   }

   public boolean isAmp3PhaseStepperCapable()
   {
      return m_3PhaseStepperCapable;
   }

   //use isAmp3PhaseStepperCapable to determine if the amp is 3 phase
   //stepper capable.
   public boolean isAmpStepperCapable()
   {
      // Example: with m_motorFamiliesSupported = 5 (brushless 1 plus stepper 4), 5 & 4 == 4, so
      // this is true.
      return ((m_motorFamiliesSupported & STEPPER_FAMILY_SUPPORTED) == STEPPER_FAMILY_SUPPORTED);
   }

   //this method can be used to determine if the current
   //configuration supports stepper motors to drive.
   public boolean isAmpStepperEnabled()
   {
      // Needs both the family capability bit and m_stepperMode, so a stepper-capable amp with
      // stepper mode off gives false.
      return (isAmpStepperCapable() && m_stepperMode);
   }

   public boolean isAmpDrivingStepperMotor()
   {
      // Reports the capability alone; m_stepperMode is not consulted.
      return isAmpStepperCapable();
   }

   public boolean isAmpBrushlessCapable()
   {
      if ((m_motorFamiliesSupported & BRUSHLESS_FAMILY_SUPPORTED) ==
          BRUSHLESS_FAMILY_SUPPORTED)
      {
         return true;
      }
      return false;
   }
   
   public boolean isBrushlessSelected()
   {
      // A family of 48 means both family bits, 0x10 and 0x20, are set.
      if (getMotorFamily() == 48)
      {
         return true;
      }
      return false;
   }
   
   

   public boolean isAmpBrushCapable()
   {
      if ((m_motorFamiliesSupported & BRUSH_FAMILY_SUPPORTED) ==
          BRUSH_FAMILY_SUPPORTED)
      {
         return true;
      }
      return false;
   }

   public boolean isBrushSelected()
   {
      // 16 is family bit 0x10 alone.
      if (getMotorFamily() == 16)
      {
         return true;
      }
      return false;
   }
   
   public boolean isMotorFamilyStepper()
   {
      // 32 is family bit 0x20 alone.
      if (getMotorFamily() == 32)
      {
         return true;
      }
      return false;
   }

   public short getMotorFamily()
   {
      // Example: a combined word of 0x31 gives 0x30, that is 48; the motor type bit is masked off.
      return (short)(m_combinedMotorFamilyType & 0x30);
   }

   public void setMotorFamily(short family)
   {
      // Clears the family bits and ORs the new value in; the family must use only bits within
      // 0x30, since any other bit in it would also end up set. Example: 0x31 with family 16
      // becomes 0x11. Unlike setCombinedMotorFamilyType, this does not refresh Unit.
      int temp = m_combinedMotorFamilyType & ~0x30;
      m_combinedMotorFamilyType = (short)(temp | family);
   }
   public void setCombinedMotorFamilyType(short type)
   {
      m_combinedMotorFamilyType = type;
      // The position side counts as rotary when the rotary/linear bits do not all match the mask
      // for the encoding currently selected.
      boolean isPositionRotary =
      (m_positionEncoderRotaryLinear & getPositionEncoderRotaryLinearMask()) !=
       getPositionEncoderRotaryLinearMask();
        
      // With no active position encoder (none selected, or passive), the motor type in the new
      // word decides instead.
      if (!isPositionEncoderSelectedAndNotPassive())
      {
         isPositionRotary = isMotorRotary(m_combinedMotorFamilyType);
      }

      // Pushes motor rotary, stepper enabled and position rotary to Unit so unit conversions
      // follow the new motor word; the motor type is read after the word has been stored above.
      Unit.setupMotorDependantUnits(isMotorRotary(), isAmpStepperEnabled(),isPositionRotary);
   }

   public short getCombinedMotorFamilyType()
   {
      return m_combinedMotorFamilyType;
   }

   public short getMotorType()
   {
      // Bit 0 of the packed word: 1 for linear, 0 for rotary.
      return (short)(m_combinedMotorFamilyType & 1);
   }

   public void setMotorType(short type)
   {
      // Same clear-then-OR pattern as setMotorFamily, on bit 0 only, so the type must be 0 or 1;
      // Unit is not refreshed here either.
      int temp = m_combinedMotorFamilyType & ~1;
      m_combinedMotorFamilyType = (short)(temp | type);
   }
   
   public String getMotorTypeString()
   {
      if (isMotorRotary())
      {
         return "Rotary";
      }
      return "Linear";
   }

   public boolean isRotaryEnabled()
   {
      // Hall type 2 and motor encoder 4 are the choices that checkHallRelatedSettings and
      // checkMotorEncoderRelatedSettings pair with a linear motor, so rotary is offered only
      // without them.
      if (m_hallType != 2 && m_motorEncoder != 4)
      {
         return true;
      }
      return false;
   }

   /**
    * Motor encoder 10, or a hardware type that AmplifierConstants reports as a resolver type,
    * rules out a linear motor.
    */
   public boolean isLinearEnabled()
   {
      if (m_motorEncoder == 10)
      {
         return false;
      }
      if (AmplifierConstants.isAmpResolverType(m_hardwareType))
      {
         return false;
      }
      return true;
   }
   
   public static boolean isMotorLinear(short motorType)
   {
      // Tests bit 0 only; the static forms take any packed word, so isMotorLinear((short)0x31) is
      // true and isMotorRotary((short)0x30) is true.
      if ((motorType & 1) == 1)
      {
         return true;
      }
      return false;
   }

   public static boolean isMotorRotary(short motorType)
   {
      if ((motorType & 1) == 0)
      {
         return true;
      }
      return false;
   }

   public static boolean isPosEncRotary(short posEncType)
   {
      // Bit 0x1000 marks the extended encoding, which selects the rotary/linear mask
      // AmplifierConstants returns; the encoder counts as rotary unless all bits of that mask are
      // set.
      boolean isNewEncoding = (posEncType & 0x1000) == 0x1000;

      if ((posEncType & AmplifierConstants.getPositionEncoderRotaryLinearMask(isNewEncoding)) != 
           AmplifierConstants.getPositionEncoderRotaryLinearMask(isNewEncoding))
      {
         return true;
      }
      
      return false;
   }

   public boolean isMotorLinear()
   {
      return isMotorLinear(m_combinedMotorFamilyType);
   }

   public boolean isMotorRotary()
   {
      return isMotorRotary(m_combinedMotorFamilyType);
   }

   public short getMotorPositionParamId()
   {
      return m_motorPositionParmaId;
   }

   public short getMaxAnalogEncoderInterpolationValue()
   {
      return m_analogEncShift;
   }

   /**
    * The interpolation choices 1, 2, 4, ... up to 2 to the power getMaxAnalogEncoderInterpolationValue().
    */
   public String[] getAnalogEncoderInterpolationValues()
   {
      // Array of m_analogEncShift + 1 labels, entry i being 1 << i; a shift of 0 gives the single
      // choice "1".
      String[] values = new String[m_analogEncShift + 1];
      for (int i = 0; i <= m_analogEncShift; i++)
         values[i] = Integer.toString(1 << i);
      return values;
   }

   public boolean isAmpMotorEncoderCapable()
   {
      return m_motorEncoderCapable;
   }

   public boolean isMotorEncoderSelected()
   {
      // Code 1 counts as no motor encoder, so any other code on a motor-encoder-capable amp is a
      // selection.
      return (isAmpMotorEncoderCapable() && (m_motorEncoder != 1));
   }

   public boolean isMotorEncoderDigitalOrAnlogTypeSelected()
   {
      if (!isAmpMotorEncoderCapable())
      {
         return false;
      }

      // Codes 1 and 6 are both excluded here, matching checkMotorEncoderRelatedSettings, which
      // also treats them alike.
      if ((m_motorEncoder != 1) && (m_motorEncoder != 6))
      {
         //digital encoder or Analog in type amps, should be enabled
         return true;
      }
      return false;
   }
   
   /**
    * Analog motor encoder codes, considered only when the amp supports analog encoders. Code 11
    * counts only with option bit 0x10000 set: options 0x10000 give true, options 0 give false.
    */
   public boolean isMotorEncoderAnalog()
   {
      if (isAnalogEncoderSupported())
      {
         switch (m_motorEncoder)
         {
            case 2:
            case 4:
            case 7:
            case 16:
            case 17:
            case 20:
               return true;
            case 11:
               if ((0x10000 & m_motorEncoderOptions) == 0x10000)
               {
                  return true;
               }
               break;
            default:
               break;
         }
      }
      return false;
   }

   /* this checks the selected motor or position encoder for an Analog
      Type encoder selection.
    */
   public boolean isAnalogTypeEncoderSelected()
   {
      // Unlike isMotorEncoderAnalog, code 11 counts here whatever the options, and the position
      // encoder is checked too, with a list that leaves out 7.
      if (isAnalogEncoderSupported())
      {
         switch (m_motorEncoder)
         {
            case 2:
            case 4:
            case 7:
            case 11:
            case 16:
            case 17:
            case 20:
               return true;
               // Non-analog motor codes fall out of the switch and go on to the position encoder
               // check.
               default://just drop through for non-analog types                  
            }
         
         switch (m_positionEncoder) 
         {
         case 2:
         case 4:
         case 11:
         case 16:
         case 17:
         case 20:
            return true;
            default://just drop out for non-analog types
         }
      }
      return false;
   }
   

   /**
    * Motor encoder codes counted as smart; isPositionEncSmartType uses a different list.
    */
   public boolean isMotorEncSmartType()
   {                  
      switch(m_motorEncoder)
      {
         case 11:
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
            return true;
            default:
               return false;
      }
   }
   
   /**
    * Takes the code as a decimal string, so a non-numeric string throws NumberFormatException.
    * Code 6 is looked up as 1, and the supported array must not be null.
    */
   public boolean isMotorEncoderSupported(String encoderParam)
   {
      if (!isAmpMotorEncoderCapable())
      {
         return false;
      }
      short motorEncoder = Short.parseShort(encoderParam);
      if (motorEncoder == 6)
      {
         motorEncoder = 1;
      }
      for (short i = 0; i < m_standardMotorEncodersSupported.length; i++)
      {
         if (m_standardMotorEncodersSupported[i] == motorEncoder)
         {
            return true;
         }
      }
      return false;
   }

   public int getMotorEncoderOptions()
   {
      return m_motorEncoderOptions;
   }

   public void setMotorEncoderOptions(int options)
   {
      // -1 is stored as 0; setPositionEncoderOptions does the same.
      if (options == -1)
      {
         m_motorEncoderOptions = 0;
      }
      else
      {
         m_motorEncoderOptions = options;
      }
   }

   public int getPositionEncoderOptions()
   {
      return m_positionEncoderOptions;
   }

   public void setPositionEncoderOptions(int options)
   {
      if (options == -1)
      {
         m_positionEncoderOptions = 0;
      }
      else
      {
         m_positionEncoderOptions = options;
      }
   }

   public short getMotorEncoder()
   {
      return m_motorEncoder;
   }

   /**
    * setMotorEncoder
    *
    * Sets the motor encoder type; -1 selects type 1.
    * @param type
    * @return always null here
    */
   public Pair<Short,Short> setMotorEncoder(short type)
   {
      m_motorEncoder = (type == -1) ? (short) 1 : type;
      
      //normally no change is returned
      return null;
   }

   /**
    * Unlike setMotorEncoder, the GUI path then makes phase mode, family and motor type agree with
    * the new encoder. An unknown label converts to code 0.
    */
   public void setMotorEncoderFromGui(String newVal)
   {
      m_motorEncoder = convertGuiEncoderString(newVal);
      checkMotorEncoderRelatedSettings();
   }

   /**
    * Applies the phase mode, family and motor type that the motor encoder implies. Stepper
    * capable amps keep their settings.
    */
   private void checkMotorEncoderRelatedSettings()
   {
      if (isAmpStepperCapable())
      {
         return;
      }
      // With encoder 1 or 6 the hall type alone decides the phase mode; hall 0 also selects the
      // brush family.
      if ((m_motorEncoder == 1) || (m_motorEncoder == 6))
      {
         switch (m_hallType)
         {
            case 0:
               setMotorFamily((short)16);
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
      // Encoder 4 forces a linear motor and phase mode 6.
      if (m_motorEncoder == 4)
      {
         setMotorType((short)1);
         m_phaseMode = 6;
      }
      // Encoders 0 and 3 with hall type 2 get phase mode 3; for codes 1 and 6 the branch above
      // already maps hall type 2 to 3.
      if (((m_motorEncoder == 0) || (m_motorEncoder == 3)) && (m_hallType == 2))
      {
         m_phaseMode = 3;
      }
   }

   /**
    * An out-of-range encoder gives the label at index 1, the type setMotorEncoder stores for -1.
    */
   public String getMotorEncoderString()
   {
      if ((m_motorEncoder < 0) || (m_motorEncoder >= AmplifierConstants.MotorEncoderStrings.length))
      {
         return AmplifierConstants.MotorEncoderStrings[1];
      }
      return AmplifierConstants.MotorEncoderStrings[m_motorEncoder];
   }

   public boolean isMotorEncoderComboBoxEnabled()
   {
      return isAmpMotorEncoderCapable();
   }

   public short getEncoderOutputConfig()
   {
      return m_encoderOutputConfig;
   }

   public void setEncoderOutputConfig(short value)
   {
      m_encoderOutputConfig = value;
   }

   public boolean isPLoopOutputScalerCapable()
   {
      return m_pLoopOutputScalerCapable;
   }

   public boolean isAmpPositionEncoderCapable()
   {
      // A null supported list means no position encoder; three hardware types report none even
      // with a list.
      if (m_positionEncodersSupported == null)
      {
         return false;
      }

      switch (m_hardwareType)
      {
         case 513:
         case 515:
         case 817:
            return false;
         default:
            return true;
      }
   }

   public boolean isDigitalInputMultiModePortInUse(int controlType)
   {
      if (isMultiModePortCapable())
      {
      // Bits 14 and 15 equal to 01 mark the multi-mode port, the same test as isMultiModeSrc:
      // 0x4005 gives true, 0xC005 false.
      if ((controlType & 0xc000) == 0x4000)
      {
         return true;
      }
      }
      return false;
   }

   public boolean isPositionEncoderSelected()
   {
      if (isAmpPositionEncoderCapable() &&
          (m_positionEncoder != 0))
      {
         return true;
      }
      return false;
   }

   public boolean isPositionEncoderSelectedAndNotPassive()
   {
      // Passive position encoders do not count here.
      if (isPositionEncoderSelected() && (!m_isPositionEncoderPassive))
      {
         return true;
      }
      return false;
   }
   /**
    * Position encoder codes counted as smart; the list differs from the motor list in
    * isMotorEncSmartType.
    */
   public boolean isPositionEncSmartType()
   {         
      switch (m_positionEncoder)
      {
         case 11:
         case 13:
         case 14:
         case 15:
         case 20:
         case 27:
            return true;
         default:
            return false;
      }
   }

   public boolean isSecondaryEncoderInputIOLinesInUse()
   {
      // Order matters: the flag comes first, encoder 3 on either side wins next, hardware type 512
      // is excluded only after that, and then a stepper-capable amp with a digital or analog motor
      // encoder uses the lines unless its hardware type is 578.
      if (m_secondaryEncoderRequireIOLines == false)
      {
         return false;
      }

      if ((m_motorEncoder == 3) ||
          (m_positionEncoder == 3))
      {
         return true;
      }
      
      if (m_hardwareType == 512)
      {
         return false;
      }
      
      if (isAmpStepperCapable() && isMotorEncoderDigitalOrAnlogTypeSelected() &&
          m_hardwareType != 578)
      {
         return true;
      }
      return false;
   }

   /**
    * The word is parsed from the same string three times; its bit 0x1000 chooses between the two
    * mask sets used for the type and passive bits.
    */
   public boolean isPositionEncoderFromParameterSupported(String encoderParam)
   {
      if (!isAmpPositionEncoderCapable())
      {
         return false;
      }
      boolean isLoadExtendedEncodingInUse = (Short.parseShort(encoderParam) &
                                       0x1000)
                                        == 0x1000;
      short encTypeMask = AmplifierConstants.getPositionEncoderMask(isLoadExtendedEncodingInUse);
      short encPassiveMask = AmplifierConstants.getPositionActivePassiveMask(isLoadExtendedEncodingInUse);
      short positionEncoder = (short)(Short.parseShort(encoderParam) & encTypeMask);

      for (short i = 0; i < m_positionEncodersSupported.length; i++)
      {
         if (m_positionEncodersSupported[i] == positionEncoder)
         {
            // A supported type with all passive mask bits set is still rejected when
            // passivePositionEncCapable is false.
            if (((Short.parseShort(encoderParam) & encPassiveMask) ==
                 encPassiveMask) && (!passivePositionEncCapable))
            {
               return false;
            }
            return true;
         }
      }
      return false;
   }

   public short getPositionEncoder()
   {
      return m_positionEncoder;
   }

   public short getPositionEncoderRotorayLinear()
   {
      return m_positionEncoderRotaryLinear;
   }

   /**
    * 0 for a rotary position encoder, 16 for a linear one, whichever encoding the amp uses.
    */
   public short getPositionEncoderType()
   {
      return (short)(m_positionEncoderRotaryLinear == 0 ? 0 : 16);
   }

   /**
    * The reverse of getPositionEncoderType: 0 selects a rotary position encoder, 16 a linear one.
    */
   public void setPositionEncoderType(short value)
   {
      // Stores 0 or the full rotary/linear mask of the encoding currently selected;
      // getPositionEncoderType then maps any nonzero value back to 16.
      m_positionEncoderRotaryLinear = value == 0 ? 0 : getPositionEncoderRotaryLinearMask();
   }

   public boolean isPositionEncoderComboBoxEnabled()
   {
      // The position encoder choice is offered only for a rotary motor on an amp with position
      // encoder support.
      return isAmpPositionEncoderCapable() && isMotorRotary();
   }

   /**
    * These three masks come from AmplifierConstants for whichever encoding
    * m_newLoadEncoderTypeEncodingSelected names.
    */
   public boolean isPosEncoderUsingNewEncoding()
   {
      return m_newLoadEncoderTypeEncodingSelected;
   }

   public short getPositionEncoderTypeMask()
   {
      return AmplifierConstants.getPositionEncoderMask(m_newLoadEncoderTypeEncodingSelected);
   }

   public short getPositionEncoderRotaryLinearMask()
   {
      return AmplifierConstants.getPositionEncoderRotaryLinearMask(m_newLoadEncoderTypeEncodingSelected);
   }

   public short getPositionActivePassiveMask()
   {
      return AmplifierConstants.getPositionActivePassiveMask(m_newLoadEncoderTypeEncodingSelected);
   }

   public short getPositionEncoderUnits()
   {
      // Repacks the position word to find its encoding, then returns 95 when all rotary/linear
      // mask bits of that encoding are set in m_positionEncoderRotaryLinear and 0 otherwise.
      if ((m_positionEncoderRotaryLinear &AmplifierConstants.getPositionEncoderRotaryLinearMask (AmplifierConstants.isPosEncoderUsingExtendedEncoding( getPositionEncoderAndSettings()) )) ==
                  AmplifierConstants.getPositionEncoderRotaryLinearMask(AmplifierConstants.isPosEncoderUsingExtendedEncoding(getPositionEncoderAndSettings())))
      {
         return 95;
      }
      return 0;
   }

   public String getPositionEncoderString()
   {
      // Out-of-range codes fall back to label 0, the code setPositionEncoder stores for -1.
      if ((m_positionEncoder >= 0) && (m_positionEncoder <
                                       AmplifierConstants.PositionEncoderStrings.
                                       length))
      {
         return AmplifierConstants.PositionEncoderStrings[m_positionEncoder];
      }
      return AmplifierConstants.PositionEncoderStrings[0];
   }

   public void setPositionEncoder(short encoder)
   {
      // -1 maps to 0, which isPositionEncoderSelected treats as no position encoder.
      if (encoder == -1)
      {
         m_positionEncoder = 0;
      }
      else
      {
         m_positionEncoder = encoder;
      }
   }

   public void setPositionEncoderAndSettings(String encoderParam)
   {
      // Unpacks one parameter word: the encoding comes from AmplifierConstants, then the type
      // bits, the rotary/linear bits, the passive flag (all passive mask bits set) and the
      // encoding flag. Each mask is chosen from the word itself, so the order of these assignments
      // does not matter; getPositionEncoderAndSettings repacks the same fields.
      short paramValue = Short.parseShort(encoderParam);
      short val = AmplifierConstants.getPositionActivePassiveMask(AmplifierConstants.isPosEncoderUsingExtendedEncoding(paramValue));

      m_positionEncoder = (short)(paramValue & AmplifierConstants.getPositionEncoderMask(AmplifierConstants.isPosEncoderUsingExtendedEncoding(paramValue)));
      m_positionEncoderRotaryLinear = (short)(paramValue &AmplifierConstants.getPositionEncoderRotaryLinearMask(AmplifierConstants.isPosEncoderUsingExtendedEncoding(paramValue)));
      m_isPositionEncoderPassive = (paramValue & val) == val;
      m_newLoadEncoderTypeEncodingSelected = AmplifierConstants.isPosEncoderUsingExtendedEncoding(paramValue);
      
   }

   /**
    * Rebuilds the word by OR: type, rotary/linear bits, the passive mask when passive, and 0x1000
    * for the extended encoding. Example: type 3, rotary/linear 0, active, old encoding gives 3.
    */
   public short getPositionEncoderAndSettings()
   {
      short passiveEnc = 0;
      short newLoadEncoderTypeEncodingSelected = 0;
      if (m_isPositionEncoderPassive)
      {
         passiveEnc = AmplifierConstants.getPositionActivePassiveMask(m_newLoadEncoderTypeEncodingSelected);
      }
      if (m_newLoadEncoderTypeEncodingSelected)
      {
         newLoadEncoderTypeEncodingSelected = 0x1000;
      }
      return (short)(getPositionEncoder() |
                     getPositionEncoderRotorayLinear() | passiveEnc | newLoadEncoderTypeEncodingSelected);
   }

   public boolean isPositionEncoderPassive()
   {
      // Without passive support the stored flag is ignored and the encoder reads as active.
      if (!passivePositionEncCapable)
      {
         return false;
      }
      return m_isPositionEncoderPassive;
   }

   /**
    * Case-insensitive match against the position encoder labels; the first match wins and an
    * unknown label gives 0.
    */
   public short convertGuiPositionEncoderString(String encoder)
   {
      for (short i = 0; i < AmplifierConstants.PositionEncoderStrings.length; i++)
      {
         if (AmplifierConstants.PositionEncoderStrings[i].compareToIgnoreCase(
                 encoder) == 0)
         {
            return i;
         }
      }
      return 0;
   }

   public int getDefaultPositionEncoderCounts()
   {
      return m_defaultPositionEncoderCounts;
   }

   /**
    * Axis numbers 1, 2 and 3 pick axes B, C and D; 0 and any other number pick axis A. The other
    * per-axis getters in this class use the same mapping.
    */
   public short[] getPositionEncoderInputLineIDArray(int axisNum)
   {
      if (axisNum == 1)
      {
         return m_positionEncoderInputLineIdArrayAxisB;
      }
      else if (axisNum == 2)
      {
         return m_positionEncoderInputLineIdArrayAxisC;
      }
      else if (axisNum == 3)
      {
         return m_positionEncoderInputLineIdArrayAxisD;
      }
      else
      {
         return m_positionEncoderInputLineIdArray;
      }
   }

   public short[] getSecondEncoderInputLineIDArray()
   {
      return m_secondEncoderInputInputLineIdArray;
   }

   public short[] getPositionEncoderDebounceIdArray(int axisNum)
   {
      if (axisNum == 1)
      {
         return m_positionEncoderInputDebounceIdArrayAxisB;
      }
      else if (axisNum == 2)
      {
         return m_positionEncoderInputDebounceIdArrayAxisC;
      }
      else if (axisNum == 3)
      {
         return m_positionEncoderInputDebounceIdArrayAxisD;
      }
      else
      {
         return m_positionEncoderInputDebounceIdArray;
      }
   }

   public short[] getSecondEncoderDebounceIdArray()
   {
      return m_secondEncoderInputDebounceIdArray;
   }

   public boolean isAmpEncoderOutputCapable()
   {
      return m_encoderOutputCapable;
   }
   
   public boolean isAmpMultiModeEmulatedEncoderOutputCapable()
   {
      // Emulated multi-mode output needs both the encoder output capability and its own flag,
      // which defaults to true.
      return ((m_encoderOutputCapable) && (m_MultiModeEmulatedEncoderOutputCapable));
   }

   public boolean isAmpEncoderPhaseModeCapable()
   {
      return m_ampEncoderPhaseModeCapable;
   }

   public short getMaxHallVelocityShift()
   {
      return MAX_HALL_SHIFT_DSP_PRODUCTS;
   }

   /**
    * Power-of-two labels from ArrayUtilities for a maximum of 8, the value getMaxHallVelocityShift
    * returns here.
    */
   public String[] getHallShiftValues()
   {
      return ArrayUtilities.getPow2Strings(getMaxHallVelocityShift());
   }

   public boolean isAmpHallsCapable()
   {
      // Any hall bit, digital or analog, makes the amp halls capable.
      return m_hallsSupported != NO_HALLS_SUPPORTED;
   }

   public boolean isAmpServoTubeCapable()
   {
      // Also needs a nonzero analog encoder scale, which setAnalogEncScale sets; with scale 0
      // servo tube is off even when the flag is true.
      return m_ampServoTubeCapable && (m_analogEncScale != 0);
   }

   public boolean isServoTubeEnabled()
   {
      return isServoTubeEnabled(m_hallType, m_phaseMode);
   }
   
   public boolean isServoTubeEnabled(short hallType, short phaseMode)
   {
      if (!isAmpServoTubeCapable())
         return false;
      // Hall type 2 with phase mode 3 or 6 is servo tube; these are the phase modes
      // checkHallRelatedSettings and getPhaseModeForBrushlessMotors assign to hall type 2.
      if (phaseMode == 3 && hallType == 2)
         return true;
      
      if (phaseMode == 6 && hallType == 2)
         return true;
      
      return false;
   }
   
   public boolean isHallTypeSupported(String hallType)
   {
      // Parses a decimal string (NumberFormatException otherwise) and scans the supported list,
      // which must not be null.
      short type = Short.parseShort(hallType);
      for (short i = 0; i < m_supportedHallTypes.length; i++)
      {
         if (m_supportedHallTypes[i] == type)
         {
            return true;
         }
      }
      return false;
   }

   public short getHallType()
   {
      return m_hallType;
   }

   public void setHallType(short type)
   {
      // -1 maps to 0, which checkHallRelatedSettings treats as no halls.
      if (type == -1)
      {
         m_hallType = 0;
      }
      else
      {
         m_hallType = type;
      }
   }

   public String getHallTypeString()
   {
      return AmplifierConstants.getHallTypeString(m_hallType);
   }

   public void setHallTypeFromGui(String newHallType)
   {
      // Converts the label, then makes phase mode, encoder, family and motor type agree;
      // setHallType skips that step.
      m_hallType = convertGuiHallString(newHallType);
      checkHallRelatedSettings();
   }

   /**
    * Applies the phase mode, encoder, family and motor type that the hall type implies. Stepper
    * mode keeps its settings.
    */
   private void checkHallRelatedSettings()
   {
      // Only stepper mode is skipped here, while checkMotorEncoderRelatedSettings skips any
      // stepper-capable amp.
      if (isAmpStepperEnabled())
      {
         return;
      }
      switch (m_hallType)
      {
         case 0:
            // Encoder 6 (hall velocity) needs halls, so it falls back to 1 and the brush family.
            if (m_motorEncoder == 6)
            {
               m_motorEncoder = 1;
            }
            if (m_motorEncoder == 1)
            {
               setMotorFamily((short)16);
               m_phaseMode = 4;
            }
            else
            {
               m_phaseMode = 5;
            }
            break;
         case 1:
            // Example: hall type 1 with motor encoder 1 or 6 gives phase mode 1; with encoder 0 it
            // gives 0.
            m_phaseMode = (short)(((m_motorEncoder == 1) || (m_motorEncoder == 6)) ? 1 : 0);
            break;
         case 2:
            // Hall type 2 forces phase mode 6, encoder 4 and a linear motor.
            m_phaseMode = 6;
            m_motorEncoder = 4;
            setMotorType((short)1);
            break;
         default:
      }
   }

   public boolean isHallsEnabled()
   {
      // Selecting the brush family turns halls off even on a halls-capable amp.
      return isAmpHallsCapable() && !isBrushSelected();
   }

   public boolean isHallPhaseCorrectionOn()
   {
      // Phase mode 2 or hall type 0 each mean no hall correction.
      return (m_phaseMode != 2) && (m_hallType != 0);
   }

   public short convertGuiHallString(String guiHallType)
   {
      for (short i = 0; i < AmplifierConstants.MotorHallTypeStrings.length; i++)
      {
         if (AmplifierConstants.MotorHallTypeStrings[i].compareToIgnoreCase(
                 guiHallType) == 0)
         {
            return i;
         }
      }
      return 0;
   }

   public short convertGuiEncoderString(String guiEncoderType)
   {
      // Keeps code 7 when it is already selected and the label is Analog Sin/Cos, so the table
      // lookup, which returns the first case-insensitive match, is skipped for it; an unknown
      // label gives 0.
      if (guiEncoderType.compareToIgnoreCase("Analog Sin/Cos") == 0 &&
          m_motorEncoder == 7)
      {
         return 7;
      }
      for (short i = 0; i < AmplifierConstants.MotorEncoderStrings.length; i++)
      {
         if (AmplifierConstants.MotorEncoderStrings[i].compareToIgnoreCase(
                 guiEncoderType) == 0)
         {
            return i;
         }
      }
      return 0;
   }

   public boolean isAmpTrapCapable()
   {
      if ((m_phaseModesSupported & TRAPEZOIDAL_COMMUTATION_SUPPORTED) ==
          TRAPEZOIDAL_COMMUTATION_SUPPORTED)
      {
         return true;
      }
      return false;
   }

   public boolean isAmpSinusoidalCapable()
   {
      if ((m_phaseModesSupported & SINUSOIDAL_COMMUTATION_SUPPORTED) ==
          SINUSOIDAL_COMMUTATION_SUPPORTED)
      {
         return true;
      }
      return false;
   }

   public boolean isTrapEnabled()
   {
      // Enabled needs hall type 1 and a motor encoder other than 1; selected needs hall type 1 and
      // phase mode 1 whatever the encoder.
      return isAmpTrapCapable() && !isBrushSelected() && (m_hallType == 1) && (m_motorEncoder != 1);
   }

   public boolean isTrapSelected()
   {
      return isAmpTrapCapable() && !isBrushSelected() && (m_hallType == 1) && (m_phaseMode == 1);
   }

   public boolean isSinusoidalEnabled()
   {
      // Sine needs hall type 1 and an encoder other than 1 or 6, one more exclusion than
      // isTrapEnabled.
      return isAmpSinusoidalCapable() && !isBrushSelected() && (m_hallType == 1) &&
         (m_motorEncoder != 1) && (m_motorEncoder != 6);
   }

   /**
    * Phase modes 0, 2, 3, 5 and 6 commutate sinusoidally.
    */
   public boolean isSinusoidalSelected()
   {
      if (!isAmpSinusoidalCapable() || isBrushSelected())
      {
         return false;
      }
      switch (m_phaseMode)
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

   /**
    * The phase mode a brushless motor gets from its hall type and motor encoder. Encoder 5 with
    * phase mode 5 keeps it.
    */
   public short getPhaseModeForBrushlessMotors()
   {
      if ((m_motorEncoder == 5) && (m_phaseMode == 5))
      {
         return m_phaseMode;
      }
      switch (m_hallType)
      {
         case 0:
            // Example with hall type 0: encoder 1 gives 4, encoder 5 gives 6 and any other encoder
            // gives 5.
            if (m_motorEncoder == 1)
            {
               return 4;
            }
            else if (m_motorEncoder == 5)
            {
               return 6;
            }
            return 5;
         case 2:
            // 6 only when both trapezoidal and no-correction sine commutation are supported.
            if ((m_phaseModesSupported & 6) == 6)
            {
               return 6;
            }
            return 3;
         default:
            // Hall type 1 and any code other than 0 and 2 land here: encoder 1 gives 1, any other
            // encoder 0.
            return (short)((m_motorEncoder == 1) ? 1 : 0);
      }
   }

   public boolean isAmpHallVelocityCapable()
   {
      return m_ampHallVelocityCapable;
   }

   public boolean isAmpHallVelocityShiftCapable()
   {
      return m_hallVelocityShiftCapable;
   }

   public boolean isAmpNegativeVelocityGainsScalorCapable()
   {
      return m_negativeVelocityGainsScalorCapable;
   }

   public boolean isAmpBackEmfCapable()
   {
      return m_isAMpBackEMFCapable;
   }

   public boolean isBackEmfVelocityEnabled()
   {
      // Back EMF velocity is offered only when no digital or analog motor encoder is selected and
      // is chosen with encoder code 1; hall velocity also needs a hall type other than 0 and is
      // chosen with code 6.
      return !isMotorEncoderDigitalOrAnlogTypeSelected() && m_isAMpBackEMFCapable;
   }

   public boolean isBackEmfVelocitySelected()
   {
      return isBackEmfVelocityEnabled() && (m_motorEncoder == 1);
   }

   public boolean isHallVelocityEnabled()
   {
      return m_ampHallVelocityCapable && !isMotorEncoderDigitalOrAnlogTypeSelected() && (m_hallType != 0);
   }

   public boolean isHallVelocitySelected()
   {
      return isHallVelocityEnabled() && (m_motorEncoder == 6);
   }
   
   public boolean isAmpInterpolatedHallsCapable()
   {
      if ((m_phaseModesSupported & ESTIMATED_SINE_SUPPORTED) ==
          ESTIMATED_SINE_SUPPORTED)
      {
         return true;
      }
      return false;
   }

   public boolean isAmpSinNoCorrectCapable()
   {
      if ((m_phaseModesSupported & SINE_COMMUTATION_NO_CORRECT_SUPPORTED) ==
          SINE_COMMUTATION_NO_CORRECT_SUPPORTED)
      {
         return true;
      }
      return false;
   }
   
   public boolean isSinNoCorrectVisible()
   {
      // Visible only in phase modes 0, 2 and 6, and only with hall type 1 on an amp with the
      // no-correction bit.
      switch(m_phaseMode)
      {
      case 0:
      case 2:
      case 6:
         if (isAmpSinNoCorrectCapable() &&
          (m_hallType == 1)) 
         {
            return true;
         }
         break;
         default:
            break;
      }
      return false;
   }

   public boolean isAmpWakeNWiggleCapable()
   {
      if ((m_phaseModesSupported & WAKE_N_WIGGLE_SUPPORTED) ==
          WAKE_N_WIGGLE_SUPPORTED)
      {
         return true;
      }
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

   public boolean isFirmwareOffsetPhaseInitCapable()
   {
      return m_firmwareOffsetPhaseInitCapable;
   }

   public boolean isAmpPhaseModeCapable()
   {
      return m_phaseModeCapable;
   }

   public boolean isPhaseModeSupported(short type)
   {
      // Each phase mode code maps to one capability check; code 6 is accepted through either
      // encoder phasing or servo tube support, and any other code gives false.
      if ((type == 1) &&
          isAmpTrapCapable())
      {
         return true;
      }
      if ((type == 0) &&
          isAmpSinusoidalCapable())
      {
         return true;
      }
      if ((type == 4) &&
          isAmpBrushCapable())
      {
         return true;
      }
      if ((type == 3) &&
          isAmpServoTubeCapable())
      {
         return true;
      }
      if ((type == 2) &&
          isAmpSinNoCorrectCapable())
      {
         return true;
      }
      if ((type == 5) &&
          isAmpWakeNWiggleCapable())
      {
         return true;
      }
      if ((type == 6) &&
          isAmpEncoderPhaseModeCapable())
      {
         return true;
      }
      if ((type == 6) &&
          isAmpServoTubeCapable())
      {
         return true;
      }
      if ((type == 7) &&
          isAmpInterpolatedHallsCapable())
      {
         return true;
      }
      return false;
   }

   public short getPhaseMode()
   {
      return m_phaseMode;
   }
   
   public boolean getPMWModeIsHexagonalVoltageLimiting()
   {
      if (m_phaseMode == 1)
      {
         return true;
      }
      return false;
   }

   public String getPhaseModeString(short commutation)
   {
      // Codes 6, 7 and any other code not listed give "Unknown Commutation".
      String answer = "Unknown Commutation";
      switch (commutation)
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
         default:
            break;
      }
      return answer;
   }

   public void setPhaseMode(short commutation)
   {
      // Stores the code with no consistency checks; setPhaseModeFromBasicSetup does the same.
      m_phaseMode = commutation;
   }
   
   public void setPhaseModeFromBasicSetup(short mode)
   {
      m_phaseMode = mode;
   }

   public boolean isAmpPositionCapable()
   {
      return m_positionCapable;
   }

   public boolean isPositionEnabled()
   {
      return isPositionEnabled(m_motorEncoder, m_positionEncoder);
   }

   public boolean isPositionEnabled(short mtrEnc, short posEnc)
   {
      // Rules in order: no position capability fails; encoder 1 fails without position encoder
      // support; encoder 6 fails without hall velocity and shift capability; encoder 1 with
      // position encoder 0 passes only in stepper mode. Example: encoder 1, position 0, stepper
      // mode off on a capable amp gives false.
      if (!isAmpPositionCapable())
      {
         return false;
      }

      if (mtrEnc == 1)
      {
         if (isAmpPositionEncoderCapable() == false)
         {
            return false;
         }
      }

      // now we should test to see if the amp is capable of using actual
      // halls as a position sensor.

      if (mtrEnc == 6)
      {
         if (!m_ampHallVelocityCapable || !isAmpHallVelocityShiftCapable())
         {
            return false;
         }
      }
      
      if ((mtrEnc == 1) &&
          (posEnc == 0))
      {
         if (!m_stepperMode)
         {
            return false;
         }
      }

      return true;
   }

   public boolean isPositionEncoderInUse()
   {
      // Encoder 1 with position encoder 0 is the only pair counted as no position feedback.
      if ((getMotorEncoder() == 1) &&
          (getPositionEncoder() == 0))
      {
         return false;
      }
      return true;
   }

   public boolean isAmpHallPositionCapable()
   {
      return m_ampHallVelocityCapable && isAmpHallVelocityShiftCapable();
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
      return m_FirmwareHomingCapable;
   }

   public boolean isNewVelocityUnitsCapable()
   {
      return m_improvedVelocityUnitsCapable;
   }

   public boolean isAmpUsingNewVelocityUnits()
   {
      // New units need both the firmware capability and the option that setOptionsNewVelocityUnits
      // sets; that setter only ever sets it to true.
      if (isNewVelocityUnitsCapable() && m_optionsNewVelocityUnits)
      {
         return true;
      }
      return false;
   }

   public void setOptionsNewVelocityUnits()
   {
      m_optionsNewVelocityUnits = true;
   }

   public int getVelocityUpperLimit()
   {
      // Uses the constants, not m_velocityUpperLimit: a rotary motor in old units gets 10,000,000
      // and every other case 500,000,000.
      if (!isAmpUsingNewVelocityUnits() && isMotorRotary())
      {
         return oldRotaryVelocityLimit;
      }
      return allOtherVelocityLimit;
   }

   public boolean isEstimatedVelocityCapable()
   {
      if ((m_velocitySupported & ESTIMATED_VELOCITY_SUPPORTED) ==
          ESTIMATED_VELOCITY_SUPPORTED)
      {
         return true;
      }
      return false;
   }

   public boolean isAmpUsingEstimatedVelocity()
   {
      // Estimated velocity is in use only with encoder code 1, that is with no motor encoder.
      if (((m_velocitySupported & ESTIMATED_VELOCITY_SUPPORTED) ==
           ESTIMATED_VELOCITY_SUPPORTED) &&
          (m_motorEncoder == 1))
      {
         return true;
      }
      return false;
   }

   public boolean isVelocityEnabled()
   {
      return isVelocityEnabled(m_motorEncoder);
   }

   public boolean isVelocityEnabled(short mtrEnc)
   {
      // Encoder 1 needs estimated velocity support; any other code enables velocity.
      if (mtrEnc == 1)
      {
         if (isEstimatedVelocityCapable() == false)
         {
            return false;
         }
      }
      return true;
   }
   
   public boolean isAnalogInputFilterSupported()
   {
      return m_analogInputFilterSupported;
   }
   
   public boolean isVelocityCommandFilterSupported()
   {
      return m_velocityCommandFilterSupported;
   }

   public void setVelocityType(short type)
   {
      m_velocityType = type;
   }

   public short getVelocityType()
   {
      return m_velocityType;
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
      // Brake code 0 counts as selected.
      if (m_brake == 0)
      {
         return true;
      }
      return false;
   }

   public String getBrakeTypeString()
   {
      // m_brake is used directly as an index, so it must lie within MotorBrakeValue.
      return AmplifierConstants.MotorBrakeValue[m_brake];
   }// GetBrakeTypeString

   public boolean isAmpAutoPhaseCapable()
   {
      // Auto-phasing needs either a motor encoder or halls.
      if (isAmpMotorEncoderCapable() || isAmpHallsCapable())
      {
         return true;
      }
      return false;
   }

   public String[] getGuiDiscreteIOBasicInputStrings()
   {
      return m_guiBasicInputStrings;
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

   public String[] getGuiDisceteIOEnableToolTipStrings() {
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
   
   public short[] getBasicOptoOutputActiveSignals()
   {
      return m_basicOptoOutputActiveSignals;
   }

   public short[] getBasicOutputInvertedActiveSignals()
   {
      return m_basicOutputInvertedActiveSignals;
   }

   public String[] getCustomBrakeOutputStrings()
   {
      return m_guiCustomBrakeOutputStrings;
   }

   public int[] getCustomBrakeOutputMasks()
   {
      return m_customBrakeOutputMasks;
   }
   
   public short[] getCustomBrakeOutputActiveSignals()
   {
      return m_customBrakeOutputActiveSignals;
   }
   
   public short[] getCustomBrakeOutputInvertedActiveSignals()
   {
      return m_customBrakeOutputInvertedActiveSignals;
   }
   
   public String[] getGuiPWMsyncOutputStrings()
   {
      return m_guiPWMsyncCapableOutputStrings;
   }
   
    public String[] getGuiPWMsyncOutputToolTips() {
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
   
   public short[] getPwmOptoOutputActiveSignals()
   {
      // The opto getters fall back to the plain arrays when no opto-specific array is set.
      if (m_pwmOptoOutputActiveSignals != null)
      {
         return m_pwmOptoOutputActiveSignals;
      }
      return m_pwmOutputActiveSignals;
   }
   
   public String[] getGuiDiscreteIOOptoBasicOutputStrings()
   {
      if (m_guiOptoBasicOutputStrings != null)
      {
         return m_guiOptoBasicOutputStrings;
      }
      return m_guiBasicOutputStrings;
   }
   
   public String[] getGuiOptoPWMsyncOutputStrings()
   {
      if (m_guiOptoPWMsyncCapableOutputStrings != null)
      {
         return m_guiOptoPWMsyncCapableOutputStrings;
      }
      return m_guiPWMsyncCapableOutputStrings;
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
   
   public boolean isAnalogMotorTempUsed()
   {
      return m_analogMotorTempInUse;
   }
   
   public short servoTubeAnalogMotorTempLimit()
   {
      return m_analogTempLimitValue;
   }
   
   public short getmotorTempPullUpNumber()
   {
      return m_motorTempIOPullNumber;
   }
   
    public short getmotorTempInputNumber()
    {
          return m_motorTempInputNumber;
    }

   public short[] getmotorTempInputNumberMultiAxis()
   {
      return m_motorTempInputNumbersMultiAxis;
   }

   public boolean isMotorTempIOPullUpNeeded()
   {
      return m_motorTempIOPullUpNeeded;
   }
   
   public String[] getGuiOperatingModes()
   {
      // Stepper-capable amps get the full list. For hardware types matched by
      // AmplifierConstants.isAmpAccelus or isAmpType807, no velocity gives the current-only list
      // and no position the list without position; everything else gets the full list.
      if (isAmpStepperCapable())
      {
         return m_guiOperatingModeStrings;
      }
      else if (AmplifierConstants.isAmpAccelus(m_hardwareType) ||
               AmplifierConstants.isAmpType807(m_hardwareType))
      {
         if (!isVelocityEnabled())
         {
            return m_guiCurrentOnlyOpModeStrings;
         }
         if (!isPositionEnabled())
         {
            return m_guiNoPositionOpModeStrings;
         }
      }
      return m_guiOperatingModeStrings;
   }

   public String[] getGuiOpModes()
   {
      return m_guiOperatingModeStrings;
   }

   public String[] getGuiPositionLoopInputs()
   {
      // Copies the list into a new array on each call, so changes to the returned array do not
      // reach the list.
      return (String[]) m_guiPositionLoopInputStrings.toArray(new String[0]);
   }

   public String[] getGuiVelLoopInputs()
   {
      return m_guiVelLoopInputStrings;
   }

   public String[] getGuiCurrLoopInputs()
   {
      return m_guiCurrLoopInputStrings;
   }

   public String[] getGuiEncoderTypes()
   {
      // Servo tube gets its own encoder labels; getServoTubeEncTypes and getStdMotorEncTypes
      // return each list whatever the state.
      if (isServoTubeEnabled())
      {
         return m_guiServoTubeEncoderStings;
      }
      return m_standardGuiMotorEncoderStrings;
   }
   public String[] getServoTubeEncTypes()
   {
      return m_guiServoTubeEncoderStings;
   }
   public String[] getStdMotorEncTypes()
   {
      return m_standardGuiMotorEncoderStrings;
   }
   public String[] getGuiSecondaryEncoderTypes()
   {
      return m_guiPositionEncoderStrings;
   }

   public String[] getGuiHallTypes()
   {
      return m_guiHallTypeStrings;
   }

   public short[] getbasicSetupParameterIdArray()
   {
      return m_basicSetupParameterIdArray;
   }

   /**
    * Picks PWM/direction pin numbers by hardware type first, then by input mode from the top two
    * bits of pwmConfig (for one group, the pull-up bit 0x0100 instead), then by axis. Groups that
    * break out of the switch and unknown types get the axis A single-ended array.
    */
   public short[] getpwmDirectionInputPinNumber(short ampHwType,
      short pwmConfig, short digitalPullUps, int axisNum)
   {
      // A new empty array per call is what multi-mode sources get.
      short[] emptyArray = new short[0];
      //start with based on hardware parts
      switch (ampHwType)
      {
         // For these types a differential config gives the differential pins, multi-mode none, and
         // any other config the single-ended pins.
         case 784:
         case 788:
         case 832:
            if (isDifferentialEndedSrc(pwmConfig))
            {
               return m_diffPwmDirectionInputPinNumber;
            }
            else if (isMultiModeSrc(pwmConfig))
            {
               return emptyArray;
            }
            return m_pwmDirectionInputPinNumber;

         case 800:
         case 816:
         case 817:
         case 820:
         case 848:
         case 849:
         case 928:
         case 929:
         case 932:
         case 933:
         case 976:
         case 8288:
         case 9008:
            // For this group bit 0x0100 of the pull-up word picks the differential pins before
            // pwmConfig is looked at.
            if ((digitalPullUps & 0x0100) == 0x0100)
            {
               return m_diffPwmDirectionInputPinNumber;
            }            
            else if (isMultiModeSrc(pwmConfig))
            {
               return emptyArray;
            }
            return m_pwmDirectionInputPinNumber;
         // Three-axis mapping with no mode check: axis 1 gives B, axis 2 C, any other axis A.
         case 945:
         {
            if (axisNum == 1)
            {
               return m_pwmDirectionInputPinNumberAxisB;
            }
            else if (axisNum == 2)
            {
               return m_pwmDirectionInputPinNumberAxisC;
            }
            return m_pwmDirectionInputPinNumber;
         }
         case 4096:
         case 4097:
         case 4104:
         case 4105:
         case 4112:
         case 4120:
         case 4128:
         case 4136:
            if (isDifferentialEndedSrc(pwmConfig))
            {
               return m_diffPwmDirectionInputPinNumber;
            }
            else if (isMultiModeSrc(pwmConfig))
            {
               return emptyArray;
            }
            // Single-ended and unrecognised configs break out to the single-ended array at the
            // end.
            break;
         case 4176:
         case 4192:
         case 4240:
         case 4256:
         case 4288:
         case 4296:
         case 4320:
         case 4328:
         case 4336:
         case 4352:
         {
            if (axisNum == 1)
            {
               return m_pwmDirectionInputPinNumberAxisB;
            }
            return m_pwmDirectionInputPinNumber;
         }
         // Axis B has both differential and multi-mode checks; axis A has only the differential
         // one, so a multi-mode config on axis A gets the single-ended array.
         case 4272:
         case 4280:
         case 4281:
         case 4282:
         case 4304:
         case 4312:
         case 4464:
         {
            if (axisNum == 1)
            {
               if (isDifferentialEndedSrc(pwmConfig))
               {
                  return m_diffPwmDirectionInputPinNumberAxisB;
               }
               else if (isMultiModeSrc(pwmConfig))
               {
                  return emptyArray;
               }
               return m_pwmDirectionInputPinNumberAxisB;
            }
            if (isDifferentialEndedSrc(pwmConfig))
            {
               return m_diffPwmDirectionInputPinNumber;
            }
            return m_pwmDirectionInputPinNumber;
         }
         // Four-axis mapping with no mode check.
         case 4432:
         case 4496:
         case 4560:
         case 4576:
         case 4592:
         case 4608:
         {
            if (axisNum == 1)
            {
               return m_pwmDirectionInputPinNumberAxisB;
            }
            else if (axisNum == 2)
            {
               return m_pwmDirectionInputPinNumberAxisC;
            }
            else if (axisNum == 3)
            {
               return m_pwmDirectionInputPinNumberAxisD;
            }
            return m_pwmDirectionInputPinNumber;
         }
         default:
         break;
      }
      return m_pwmDirectionInputPinNumber;
   }

   /**
    * Same selection as getpwmDirectionInputPinNumber but returns debounce parameter ids, except
    * that the axis B branch of the 4272 group has no multi-mode check.
    */
   public short[] getPWMdirDebounceParamId(short ampHwType, short pwmConfig,
                                           short digitalPullUps, int axisNum)
   {
      short[] emptyArray = new short[0];

      //start with based on hardware parts
      switch (ampHwType)
      {
         case 784:
         case 788:
         case 832:
            if (isDifferentialEndedSrc(pwmConfig))
            {
               return m_diffPwmDebounceParamId;
            }
            else if (isMultiModeSrc(pwmConfig))
            {
               return emptyArray;
            }
            return m_pwmDirDebounceParamId;

         case 800:
         case 816:
         case 817:
         case 820:
         case 848:
         case 849:
         case 928:
         case 929:
         case 932:
         case 933:
         case 976:
         case 8288:
         case 9008:
            if ((digitalPullUps & 0x0100) == 0x0100)
            {
               return m_diffPwmDebounceParamId;
            }
            else if (isMultiModeSrc(pwmConfig))
            {
               return emptyArray;
            }
            return m_pwmDirDebounceParamId;
         case 945:
            if (axisNum == 1)
            {
               return m_pwmDirDebounceParamIdAxisB;
            }
            else if (axisNum == 2)
            {
               return m_pwmDirDebounceParamIdAxisC;
            }
            return m_pwmDirDebounceParamId;
         case 4096:
         case 4097:
         case 4104:
         case 4105:
         case 4112:
         case 4120:
         case 4128:
         case 4136:
            if (isDifferentialEndedSrc(pwmConfig))
            {
               return m_diffPwmDebounceParamId;
            }
            else if (isMultiModeSrc(pwmConfig))
            {
               return emptyArray;
            }
            break;
               case 4176:
               case 4192:
               case 4240:
               case 4256:
               case 4288:
               case 4296:
               case 4320:
               case 4328:
               case 4336:
               case 4352:
                  if (axisNum == 1)
                  {
                     return m_pwmDirDebounceParamIdAxisB;
                  }
                  return m_pwmDirDebounceParamId;
               case 4272:
               case 4280:
               case 4281:
               case 4282:
               case 4304:
               case 4312:
               case 4464:
                  if (axisNum == 1)
                  {
                     if (isDifferentialEndedSrc(pwmConfig))
                     {
                        return m_diffPwmDebounceParamIdAxisB;
                     }
                     return m_pwmDirDebounceParamIdAxisB;
                  }
                  if (isDifferentialEndedSrc(pwmConfig))
                  {
                     return m_diffPwmDebounceParamId;
                  }
                  return m_pwmDirDebounceParamId;
               case 4432:
               case 4496:
               case 4560:
               case 4576:
               case 4592:
               case 4608:
                  if (axisNum == 1)
                  {
                      return m_pwmDirDebounceParamIdAxisB;
                  }
                  else if (axisNum == 2)
                  {
                      return m_pwmDirDebounceParamIdAxisC;
                  }
                  else if (axisNum == 3)
                  {
                      return m_pwmDirDebounceParamIdAxisD;
                  }
                  return m_pwmDirDebounceParamId;
               default:
                  break;
      }
      return m_pwmDirDebounceParamId;
   }

   /**
    * The input mode is the top two bits of pwmConfig: 00 single-ended, 01 (0x4000) multi-mode, 10
    * (0x8000) differential; 11 matches none of the three. Example: 0x8123 & 0xc000 = 0x8000, so
    * differential.
    */
   public boolean isSingleEndedSrc(short pwmConfig)
   {
      if ((pwmConfig & 0xc000) == 0)
      {
         return true;
      }
      return false;
   }

   public boolean isMultiModeSrc(short pwmConfig)
   {
      if ((pwmConfig & 0xc000) == 0x4000)
      {
         return true;
      }
      return false;
   }

   public boolean isDifferentialEndedSrc(short pwmConfig)
   {
      if ((pwmConfig & 0xc000) == 0x8000)
      {
         return true;
      }
      return false;
   }

   public boolean isAmpDifferentialPwmEnabled()
   {
      // Only hardware type 526 reports differential PWM here.
      return m_hardwareType == 526;
   }

   public String[] getCtrlMonitorStrings()
   {
      return m_guiCtrlMonitorStrings;
   }

   public short [] getCtrlParameterIds()
   {
      return m_guiCtrlMonitorParameterIds;
   }
   
   public String[] getScopeUnitStrings()
   {
      // Linear motors get the linear unit labels, rotary ones the rotary labels.
      if(isMotorLinear())
      {
          return m_guiScopeLinearUnitStrings;
      }
      return m_guiScopeRotaryUnitStrings;
   }

   public String[] getTraceVariableCategories()
   {
      return m_traceVariableCategories;
   }

   public String[][] getTraceVariableStrings()
   {
      return m_traceVariableStrings;
   }
   
   public String[][] getEventStatusStrings()
   {
      // New outer arrays on each call, in the order faults, warnings, status, matching the
      // categories of getEventStatusCategories and the bits of getEventStatusBits.
      return new String [][] {m_faultsTraceVariableStrings, m_warningsTraceVariableStrings, m_statusTraceVariableStrings};
   }

   public short[][] getTraceVariableIds()
   {
      return m_traceVariableIds;
   }
   
   public short[][] getEventStatusBits()
   {
      return new short[][] {m_faultTraceVariableBits, m_warningsTraceVariableBits, m_statusTraceVariableBits};
   }

   /**
    * These return the category indices that isTraceVariableSupported and isLogicTraceBitSupported
    * search.
    */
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

    public int getRawEncTraceVarIndex()
    {
        return m_encoder_var_index;
    }

    public int getFgenOpmodePositionIndex()
   {
      return m_fGenIndexOpmodePosition;
   }

   public int[] getDefaultFgenModes()
   {
      return m_fGenDefaultModes;
   }

   public boolean isMultiModePortCapable()
   {
      return m_multiModePortCapable;
   }

   public boolean isMultiModePortCapableForDigitalIputPulseUPDWN()
   {
      return m_multiModePortCapableForDigitalIputPulseUPDWN;
   }

   public boolean areCurrentLoopFiltersDisabled()
   {
      return m_currentLoopFiltersDisabled;
   }

   public boolean isAmpAnalogCommandInputCapable()
   {
      return m_analogCommandCapable;
   }


   public boolean isSChannelOutputCapable()
   {
      return false;
   }

   /**
    * Starts from a new empty map, key lists and count, so a second call discards earlier and
    * removed parameters. Fields read during registration, such as m_axisCount,
    * m_velocityUpperLimit, the input and output defaults, m_motorVelocityParamName,
    * m_safetyDisableCapable and m_fwVersion, must be set before this runs; the three booleans of
    * each call are its motor, flash and CCX-file list flags.
    */
   public void buildHashMap()
   {
      paramHashMap = new HashMap();
      m_fullKeyList = new LinkedList();
      m_motorKeyList = new LinkedList();
      m_flashKeyList = new LinkedList();
      m_toCCXKeyList = new LinkedList();
      m_paramCount = 0;
      
      // Gains and settings set the flash and CCX flags, so they go to both of those lists; the
      // motor flag stays false.
      addParamToMap(new HashMapKey((short)0), 
         new ParamShort((short)0, (byte)0, "Current Cp", 
         "Set Current Cp", "Get Current Cp", 
         "Copy Current Cp to Flash", "Copy Current Cp from flash", 
         (short)0, (short)32767, (short)0, m_axisCount),
         false, true, true);
   
      addParamToMap(new HashMapKey((short)1), 
         new ParamShort((short)1, (byte)0, "Current Ci", 
         "Set Current Ci", "Get Current Ci", 
         "Copy Current Ci to Flash", "Copy Current Ci from flash", 
         (short)0, (short)32767, (short)0, m_axisCount),
         false, true, true);
   
      addParamToMap(new HashMapKey((short)2), 
         new ParamShort((short)2, (byte)0, "Programmed Current Command", 
         "Set Programmed Current Command", "Get Programmed Current Command", 
         "Copy Programmed Current Command to Flash", "Copy Programmed Current Command from flash", 
         (short)0, (short)0, (short) 0, m_axisCount),
         false, true, true);
   
      // Read-only measured values register with all three flags false, so they appear only in the
      // full key list.
      addParamToMap(new HashMapKey((short)3), 
         new ParamShort((short)3, (byte)0, "Actual Current U", 
         "", "Get Actual Current U", 
         "", "Copy Actual Current U from flash", 
         (short)0, (short)32767, (short)0, m_axisCount),
         false, false, false);
   
      addParamToMap(new HashMapKey((short)12), 
         new ParamShort((short)12, (byte)0, "Actual Current Q Axis", 
         "", "Get Acual Current Q Axis", 
         "", "", 
         (short)-32768, (short)32767, (short)0, m_axisCount),
         false, false, false);
   
      addParamToMap(new HashMapKey((short)21), 
         new ParamShort((short)21, (byte)0, "Commanded Current", 
         "Set Commanded Current", "Get Commanded Current", "", "", 
         (short)-32768, (short)32767, (short)0, m_axisCount),
         false, false, false);
   
      //do not use these parameter that use a set command. Just get the value
      addParamToMap(new HashMapKey((short)24), 
         new ParamInteger((short)24, (byte)0, m_motorVelocityParamName,                  
         "", "Get " + m_motorVelocityParamName,             
         "", "", Integer.MIN_VALUE, Integer.MAX_VALUE, 0, m_axisCount),
         false, false, false);   
   
      addParamToMap(new HashMapKey((short)25), 
         new ParamInteger((short)25, (byte)0, "Analog Input Scale", 
         "Set Analog Input Scale", "Get Analog Input Scale", 
         "Copy Analog Input Scale to Flash", "Copy Analog Input Scale to Flash", 
         Integer.MIN_VALUE, Integer.MAX_VALUE, 0, m_axisCount),
         false, true, true);   
   
      addParamToMap(new HashMapKey((short)26), 
         new ParamShort((short)26, (byte)0, "Analog Input Offset", 
         "Set Analog Input Offset", "Get Analog Input Offset", 
         "Copy Analog Input Offset to Flash", "Copy Analog Input Offset from Flash", 
         (short)-10000, (short)10000, (short)0, m_axisCount),
         false, true, true);
   
      addParamToMap(new HashMapKey((short)29), 
         new ParamShort((short)29, (byte)0, "Analog Command Input Voltage", 
         "", "Get Analog Command Input Voltage", "", "", 
         (short)-32768, (short)32767, (short)0, m_axisCount),
         false, false, false);
   
      addParamToMap(new HashMapKey((short)30),  
         new ParamShort((short)30, (byte)0, "Bus Voltage", 
         "", "Get Bus Voltage", 
         "", "", 
         (short)-32768, (short)32767, (short)0, m_axisCount),
         false, false, false);
   
      // The amp temperature is registered with 1 instead of m_axisCount, like the other amp-wide
      // values below.
      addParamToMap(new HashMapKey((short)32), 
         new ParamShort((short)32, (byte)0, "Amp Temperature", 
         "", "Get Amp Temperature", 
         "", "", 
         (short)-32768, (short)32767, (short)0, 1),
         false, false, false);
      
      addParamToMap(new HashMapKey((short)33), 
         new ParamShort((short)33, (byte)0, "User Peak Current Limit", 
         "Set User Peak Current Limit", "Get User Peak Current Limit", 
         "Copy User Peak Current Limit to Flash", "Copy User Peak Current Limit from flash",
         (short)0, (short)0, (short)0, m_axisCount),
         false, true, true);
      
      addParamToMap(new HashMapKey((short)34), 
         new ParamShort((short)34, (byte)0, "User Continuous Current Limit", 
         "Set Continuous Current Limit", "Get Continuous Current Limit", 
         "Copy Continuous Current Limit to Flash", "Copy Continuous Current Limit from flash", 
         (short)0, (short)0, (short)0, m_axisCount),
         false, true, true);
   
      addParamToMap(new HashMapKey((short)35), 
         new ParamShort((short)35, (byte)0, "User Peak Current Time Limit", 
         "Set User Peak Current Time Limit", "Get User Peak Current Time Limit", 
         "Copy User Peak Current Time Limit to Flash", "Copy User Peak Current Limit from flash", 
         (short)0, (short)10000, (short)0, m_axisCount),
         false, true, true);
   
      // Desired state goes only to the CCX-file list, not to the flash list.
      addParamToMap(new HashMapKey((short)36), 
         new ParamShort((short)36, (byte)16, "Desired State", 
         "Set Desired State to Flash", "Get Desired State from Flash", "", 
         "Copy Desired State from flash", (short)0, (short)32767, (short)3, m_axisCount),
         false, false, true);
   
      addParamToMap(new HashMapKey((short)38), 
         new ParamShort((short)38, (byte)0, "Analog Input Deadband", 
         "Set Analog Input Deadband", "Get Analog Input Deadband", 
         "Copy Analog Input Deadband to Flash", "Copy Analog Input Deadband to Flash", 
         (short)-32768, (short)32767, (short)0, m_axisCount),
         false, true, true);
   
      addParamToMap(new HashMapKey((short)39), 
         new ParamShort((short)39, (byte)0, "Velocity Vp", 
         "Set Velocity Vp", "Get Velocity Vp", 
         "Copy Velocity Vp to Flash", "Copy Velocity Vp from Flash", 
         (short)0, (short)32767, (short)0, m_axisCount),
         false, true, true);
   
      addParamToMap(new HashMapKey((short)40), 
         new ParamShort((short)40, (byte)0, "Velocity Vi", 
         "Set Velocity Vi", "Get Velocity Vi", 
         "Copy Velocity Vi to Flash", "Copy Velocity Vi from Flash", 
         (short)0, (short)32767, (short)0, m_axisCount),
         false, true, true);
   
      addParamToMap(new HashMapKey((short)42), 
         new ParamInteger((short)42, (byte)0, "Velocity Loop Error", 
         "", "Get Velocity Loop Error", 
         "", "", 
         Integer.MIN_VALUE, Integer.MAX_VALUE, 0, m_axisCount),
         false, false, false);
   
      addParamToMap(new HashMapKey((short)44), 
         new ParamInteger((short)44, (byte)0, "Commanded Velocity", 
         "Set Commanded Velocity", "Get Commanded Velocity", 
         "Copy Commanded Velocity to Flash", "Copy Commanded Velocity from Flash", 
         0, m_velocityUpperLimit, 0, m_axisCount),
         false, false, false);
   
      addParamToMap(new HashMapKey((short)47), 
         new ParamInteger((short)47, (byte)0, "Programmed Velocity Command", 
         "Set Programmed Velocity Command", "Get Programmed Velocity Command", 
         "Copy Programmed Velocity Command to Flash", "Copy Programmed Velocity Command from Flash", 
         m_velocityUpperLimit * -1, m_velocityUpperLimit, 0, m_axisCount),
         false, true, true);
   
      addParamToMap(new HashMapKey((short)49), 
         new ParamShort((short)49, (byte)0, "Velocity Gains Scalor", 
         "Set Velocity Gains Scalor", "Get Velocity Gains Scalor", 
         "Copy Velocity Gains Scalor to Flash", "Copy Velocity Gains Scalor from flash", 
         (short)-1, (short)10, (short)0, m_axisCount),
         false, true, true);
   
      addParamToMap(new HashMapKey((short)54), 
         new ParamInteger((short)54, (byte)0, "Velocity Loop Acceleration Limit", 
         "Set Velocity Loop Acceleration Limit", "Get Velocity Loop Acceleration Limit", 
         "Copy Velocity Loop Acceleration Limit to Flash", "Copy Velocity Loop Acceleration Limit from Flash", 
         0, 100000000, 0, m_axisCount),
         false, true, true);
      
      addParamToMap(new HashMapKey((short)55), 
         new ParamInteger((short)55, (byte)0, "Velocity Loop Deceleration Limit", 
         "Set Velocity Loop Deceleration Limit", "Get Velocity Loop Deceleration Limit", 
         "Copy Velocity Loop Deceleration Limit to Flash", "Copy Velocity Loop Deceleration Limit from Flash", 
         0, 100000000, 0, m_axisCount),
         false, true, true);
   
      addParamToMap(new HashMapKey((short)57), 
         new ParamInteger((short)57, (byte)0, "Velocity Fast Stop Ramp", 
         "Set Velocity Fast Stop Ramp", "Get Velocity Fast Stop Ramp", 
         "Copy Velocity Fast Stop Ramp to Flash", "Copy Velocity Fast Stop Ramp from Flash", 
         0, 100000000, 0, m_axisCount),
         false, true, true);
   
      addParamToMap(new HashMapKey((short)58), 
         new ParamInteger((short)58, (byte)0, "Velocity Loop Velocity Limit", 
         "Set Velocity Loop Velocity Limit", "Get Velocity Loop Velocity Limit", 
         "Copy Velocity Loop Velocity Limit to Flash", "Copy Velocity Loop Velocity Limit from Flash", 
         motorVelocityMin, m_velocityUpperLimit, motorVelocityMin, m_axisCount),
         false, true, true);
   
      // Id 63 registers before 62, so the key lists hold them in that order.
      addParamToMap(new HashMapKey((short)63), 
         new ParamShort((short)63, (byte)0, "Velocity Tracking Time", 
         "Set Velocity Tracking Time", "Get Velocity Tracking Time", 
         "Copy Velocity Tracking Time to Flash", "Copy Velocity Tracking Time from flash", 
         (short)0, (short)32767, (short)0, m_axisCount),
         false, true, true);
   
      addParamToMap(new HashMapKey((short)62), 
         new ParamInteger((short)62, (byte)0, "Velocity Tracking Window", 
         "Set Velocity Tracking Window", "Get Velocity Tracking Window", 
         "Copy Velocity Tracking Window to Flash", "Copy Velocity Tracking Window from Flash", 
         0, m_velocityUpperLimit, 0, m_axisCount),
         false, true, true);
   
      // Motor parameters set the motor and CCX flags but not flash.
      addParamToMap(new HashMapKey((short)64), 
         new ParamShort((short)64, (byte)16, "Motor Type", 
         "Set Motor Type", "Get Motor Type", "", "", 
         (short)0, (short)32767, (short)0, m_axisCount),
         true, false, true);
   
      addParamToMap(new HashMapKey((short)65), 
         new ParamString((short)65, (byte)16, "Motor Manufacturer", "Set Motor Manufacturer", 
         "Get Motor Manufacturer", "", "", 40, m_axisCount), 
         true, false, true);
      
      addParamToMap(new HashMapKey((short)66), 
         new ParamString((short)66, (byte)16, "Motor Model Number", "Set Motor Model Number", 
         "Get Motor Model Number", "", "", 40, m_axisCount), 
         true, false, true);
   
      addParamToMap(new HashMapKey((short)67), 
         new ParamShort((short)67, (byte)16, "Motor Units", 
         "Set Motor Units", "Get Motor Units", "", "", 
         (short)0, (short)32767, (short)0, m_axisCount),
         true, false, true);
   
      addParamToMap(new HashMapKey((short)68), 
         new ParamUnsignedInt((short)68, (byte)16,
         "Motor Inertia", "Set Motor Inertia", 
         "Get Motor Inertia", "", "", 
         10, 10, m_axisCount),
         true, false, true);
   
      addParamToMap(new HashMapKey((short)70), 
         new ParamShort((short)70, (byte)16, "Motor Brake", 
         "Set Motor Brake", "Get Motor Brake", "", "", 
         (short)0, (short)32767, (short)1, m_axisCount),
         true, false, true);
   
      addParamToMap(new HashMapKey((short)72), 
         new ParamInteger((short)72, (byte)16,
         "Motor Torque Constant", "Set Motor Torque Constant", 
         "Get Motor Torque Constant", "", "", 
         100, 100000000, 
         100, m_axisCount),    
         true, false, true);
   
      addParamToMap(new HashMapKey((short)73), 
         new ParamShort((short)73, (byte)16, "Motor Resistance", 
         "Set Motor Resistance", "Get Motor Resistance", "", "", 
         (short)1, (short)32767, 
         (short)1, m_axisCount),
         true, false, true);
   
      addParamToMap(new HashMapKey((short)74), 
         new ParamShort((short)74, (byte)16, "Motor Inductance", 
         "Set Motor Inductance", "Get Motor Inductance", "", "", 
         (short)1, (short)32767, 
         (short)1, m_axisCount),
         true, false, true);
   
      addParamToMap(new HashMapKey((short)75), 
         new ParamInteger((short)75, (byte)16, "Motor Peak Torque", 
         "Set Motor Peak Torque", "Get Motor Peak Torque", "", "", 
         10, 210000000, 10, m_axisCount),
         true, false, true);
   
      addParamToMap(new HashMapKey((short)76), 
         new ParamInteger((short)76, (byte)16,"Motor Continuous Torque", 
         "Set Motor Continuous Torque", "Get Motor Continuous Torque", "", "", 
         10, 100000000, 10, m_axisCount),
         true, false, true);
   
      addParamToMap(new HashMapKey((short)77), 
         new ParamInteger((short)77, (byte)16, "Motor Velocity Limit", 
         "Set Motor Velocity Limit", "Get Motor Velocity Limit", "", "", 
         1, m_velocityUpperLimit, 1000, m_axisCount),
         true, false, true);
   
      addParamToMap(new HashMapKey((short)78), 
         new ParamShort((short)78, (byte)16, "Motor Wiring", 
         "Set Motor Wiring", "Get Motor Wiring", "", "", 
         (short)0, (short)1, (short)0, m_axisCount),
         true, false, true);
   
      addParamToMap(new HashMapKey((short)83), 
         new ParamShort((short)83, (byte)16, "Brake/Stop Delay Time", 
         "Set Brake/Stop Delay Time", "Get Brake/Stop Delay Time", "", "", 
         (short)0, (short)10000, (short)0, m_axisCount),
         true, false, true);   
   
      addParamToMap(new HashMapKey((short)84), 
         new ParamShort((short)84, (byte)16, "Motor Brake Delay Time", 
         "Set Motor Brake Delay Time", "Get Motor Brake Delay Time", "", "", 
         (short)0, (short)10000, (short)0, m_axisCount),
         true, false, true);
      
      addParamToMap(new HashMapKey((short)85),  
         new ParamInteger((short)85, (byte)16, "Brake/Stop Activation Velocity", 
         "Set Brake/Stop Activation Velocity", "Get Brake/Stop Activation Velocity", "", "", 
         0, 10000000, 0, m_axisCount),
         true, false, true);   
      
      addParamToMap(new HashMapKey((short)86),  
         new ParamInteger((short)86, (byte)16, "Motor Back Emf Constant", 
         "Set Motor Back Emf Constant", "Get Motor Back Emf Constant", "", "", 
         0, m_backEmfMaxValue, 1, m_axisCount),
         true, false, true);   
      
      // Registered only when the firmware reaches AmplifierConstants.getMinStandardFeatureRev for
      // this hardware type (called with 4.28F), and unlike most entries it sets all three flags.
      if (m_fwVersion >= AmplifierConstants.getMinStandardFeatureRev(m_hardwareType, 4.28F))
      {
         addParamToMap(new HashMapKey((short)89), 
            new ParamShort((short)89, (byte)0, "Hall Velocity Shift", 
            "Set Hall Velocity Shift", "Get Hall Velocity Shift", 
            "Copy Hall Velocity Shift to flash", "Copy Hall Velocity Shift from flash", 
            (short)0, getMaxHallVelocityShift(), (short)0, m_axisCount),
            true, true, true);
      }
      
      // Also gated by firmware version, through AmplifierConstants.getMinFwForCurrentSlope.
      if (m_fwVersion >= AmplifierConstants.getMinFwForCurrentSlope(m_hardwareType))
      {
         addParamToMap(new HashMapKey((short)106), 
            new ParamInteger((short)106, (byte)0, "Commanded Current Ramp", 
            "Set Commanded Current Ramp", "Get Commanded Current Ramp", 
            "Copy Commanded Current Ramp", "Copy Commanded Current Ramp", 
            0, 100000000, 0, m_axisCount),
            false, true, true);
      }
      
      // Output 1 takes m_defaultOutput_1 as its only value argument.
      addParamToMap(new HashMapKey((short)112), 
         new ParamOutputPin((short)112, (byte)0, "Output 1 Config", 
         "Set Output 1 Config", "Get Output 1 Config", 
         "Copy Output 1 Config to Flash", "Copy Output 1 Config from flash", 
         m_defaultOutput_1),
         false, true, true);
      
      // Inputs 1 to 6 are registered with axis count 1 and take their defaults from
      // DEFAULT_PROGRAMMABLE_IN_1 to DEFAULT_PROGRAMMABLE_IN_6.
      addParamToMap(new HashMapKey((short)120), 
         new ParamShort((short)120, (byte)0, "Input 1 Config", 
         "Set Input 1 Config", "Get Input 1 Config", 
         "Copy Input 1 Config to Flash", "Copy Input 1 Config from Flash", 
         (short)-32768, (short)32767, DEFAULT_PROGRAMMABLE_IN_1, 1),
         false, true, true);
      
      addParamToMap(new HashMapKey((short)121), 
         new ParamShort((short)121, (byte)0, "Input 2 Config", 
         "Set Input 2 Config", "Get Input 2 Config", 
         "Copy Input 2 Config to Flash", "Copy Input 2 Config from Flash", 
         (short)-32768, (short)32767, DEFAULT_PROGRAMMABLE_IN_2, 1),
         false, true, true);
      
      addParamToMap(new HashMapKey((short)122), 
         new ParamShort((short)122, (byte)0, "Input 3 Config", 
         "Set Input 3 Config", "Get Input 3 Config", 
         "Copy Input 3 Config to Flash", "Copy Input 3 Config from Flash", 
         (short)-32768, (short)32767, DEFAULT_PROGRAMMABLE_IN_3, 1),
         false, true, true);
      
      addParamToMap(new HashMapKey((short)123), 
         new ParamShort((short)123, (byte)0, "Input 4 Config", 
         "Set Input 4 Config", "Get Input 4 Config", 
         "Copy Input 4 Config to Flash", "Copy Input 4 Config from Flash", 
         (short)-32768, (short)32767, DEFAULT_PROGRAMMABLE_IN_4, 1),
         false, true, true);
      
      addParamToMap(new HashMapKey((short)124), 
         new ParamShort((short)124, (byte)0, "Input 5 Config", 
         "Set Input 5 Config", "Get Input 5 Config", 
         "Copy Input 5 Config to Flash", "Copy Input 5 Config from Flash", 
         (short)-32768, (short)32767, DEFAULT_PROGRAMMABLE_IN_5, 1),
         false, true, true);
      
      addParamToMap(new HashMapKey((short)125), 
         new ParamShort((short)125, (byte)0, "Input 6 Config", 
         "Set Input 6 Config", "Get Input 6 Config", 
         "Copy Input 6 Config to Flash", "Copy Input 6 Config from flash", 
         (short)-32768, (short)32767, DEFAULT_PROGRAMMABLE_IN_6, 1),
         false, true, true);
      
        addParamToMap(new HashMapKey((short)128), 
         new ParamString((short)128, (byte)16, 
         "Amp Model Number", "Set Amp Model Number", 
         "Get Amp Model Number", "Copy Amp Model Number to Flash", "Copy Amp Model Number from flash", 
         40, 1),
         false, false, true);

      addParamToMap(new HashMapKey((short)129), 
         new ParamInteger((short)129, (byte)16, 
         "Amp Serial Number", "Set Amp Serial Number", 
         "Get Amp Serial Number", "Copy Amp Serial Number to Flash", "Copy Amp Serial Number from flash", 
         Integer.MIN_VALUE, Integer.MAX_VALUE, 0, 1),
         false, false, false);

      addParamToMap(new HashMapKey((short)130), 
         new ParamShort((short)130, (byte)16, 
         "Amp Peak Current", "", "Get Amp Peak Current", "", "", 
         (short)0, (short)32767, (short)0, 1),
         false, false, false);
      
      addParamToMap(new HashMapKey((short)131), 
         new ParamShort((short)131, (byte)16, 
         "Amp Continuous Current", "", "Get Amp Continuous Current", "", "", 
         (short)0, (short)32767, (short)0, 1),
         false, false, false);        
      
      // Id 136 registers before 132, so list order again differs from id order.
      addParamToMap(new HashMapKey((short)136), 
         new ParamShort((short)136, (byte)16, "Amp Peak Current Time", 
         "", "Get Amp Peak Current Time", 
         "", "", (short)0, (short)32767, (short)0, 1),
         false, false, false);

      addParamToMap(new HashMapKey((short)132),  
         new ParamShort((short)132, (byte)16, "Amp ISense", 
         "", "Get Amp ISense", 
         "", "", (short)0, (short)32767, (short)0, 1),
         false, false, false);

      addParamToMap(new HashMapKey((short)133),  
         new ParamShort((short)133, (byte)16, "PWM Period", "", "Get PWM Period", "", "Copy PWM Period from flash", 
         (short)0, (short)32767, (short)0, 1),
         false, false, false);
   
      addParamToMap(new HashMapKey((short)134),  
         new ParamShort((short)134, (byte)16, "Servo Period", "Set Sero Period", "Get Servo Period", "", "", 
         (short)0, (short)32767, (short)0, 1),
         false, false, true);
      
      addParamToMap(new HashMapKey((short)135),  
         new ParamShort((short)135, (byte)16, "Amp Family", "Set Amp Family", "Get Amp Family", 
         "Copy Amp Family to Flash", "Copy Amp Family from flash", 
         (short)0, (short)32767, (short)0, 1),
         false, false, true);
   
      addParamToMap(new HashMapKey((short)137),  
         new ParamShort((short)137, (byte)16, "Amp Max Voltage", "", "Get Max Voltage", "", "", 
         (short)0, (short)32767, (short)0, 1), 
         false, false, false);

      addParamToMap(new HashMapKey((short)138),  
         new ParamShort((short)138, (byte)16, "Voltage Sense", "", "Get Voltage Sense", "", "Copy Voltage Sense", 
         (short)0, (short)32767,(short)0, 1),
         false, false, true);
      
      addParamToMap(new HashMapKey((short)141),  
         new ParamString((short)141, (byte)16, "Amp Date Code", "Set Amp Date Code", "Get Amp Date Code", 
         "Copy Amp Date Code to Flash", "Copy Amp Date Code from flash", 
         40, 1), 
         false, false, false);
   
      addParamToMap(new HashMapKey((short)144),  
         new ParamInteger((short)144, (byte)0, "Baud Rate", 
         "Set Baud Rate", "Get Baud Rate", 
         "Copy Baud Rate to Flash", "Copy Baud Rate from flash", 
         9600, 115200, 
         9600, 1),
         false, false, false);
      
      addParamToMap(new HashMapKey((short)145),  
         new ParamShort((short)145, (byte)0, "Amp Max Data Words", "", "Get Amp Max Data Words", "", "", 
         (short)0, (short)32767, (short)0, 1),
            false, false, false);
      
      addParamToMap(new HashMapKey((short)146),  
         new ParamString((short)146, (byte)16, "Amp Name", "Set Amp Name", "Get Amp Name", 
         "Copy Amp Name to Flash", "Copy Amp Name from flash", 
         40, m_axisCount), 
         false, false, true);
      
      addParamToMap(new HashMapKey((short)148),  
         new ParamShort((short)148, (byte)0, "Firmware Version", "", "Get Firmware Version", "", "", 
         (short)0, (short)32767, (short)0, 1),
         false, false, true);
      
	  addParamToMap(new HashMapKey((short)152), 
         new ParamShort((short)152, (byte)0, "Function Generator Config", 
         "Set Function Generator Config", "Get Function Generator Config", 
         "Copy Function Generator Config to Flash", "Copy Function Generator Config from flash", 
         (short)-32768, (short)32767, (short)0, m_axisCount),
         false, true, true);
      
      addParamToMap(new HashMapKey((short)153), 
         new ParamShort((short)153, (byte)0, "Function Generator Frequency", 
         "Set Function Generator Frequency", "Get Function Generator Frequency", 
         "Copy Function Generator Frequency to Flash", "Copy Function Generator Frequency from flash", 
         (short)0, (short)32767, (short)0, m_axisCount),
         false, true, true);
      
      addParamToMap(new HashMapKey((short)154), 
         new ParamInteger((short)154, (byte)0, "Function Generator Amplitude", 
         "Set Function Generator Amplitude", "Get Function Generator Amplitude", 
         "Copy Function Generator Amplitude to Flash", "Copy Function Generator Amplitude from flash", 
         Integer.MIN_VALUE, Integer.MAX_VALUE, 0, m_axisCount),
         false, true, true);
      
      addParamToMap(new HashMapKey((short)155), 
         new ParamShort((short)155, (byte)0, "Function Generator Duty Cycle", 
         "Set Function Generator Duty Cycle", "Get Function Generator Duty Cycle", 
         "Copy Function Generator Duty Cycle to Flash", "Copy Function Generator Duty Cycle from flash", 
         (short)0, (short)32767, (short)0, m_axisCount),
         false, true, true);
      
      addParamToMap(new HashMapKey((short)160), 
         new ParamInteger((short)160, (byte)0, "Event Status Register", 
         "Set Event Status Register", "Get Event Status Register", 
         "Copy Event Status Register to Flash", "Copy Event Status Register from Flash", 
         Integer.MIN_VALUE, Integer.MAX_VALUE, 0, m_axisCount),
         false, false, false);
      
      addParamToMap(new HashMapKey((short)161), 
         new ParamInteger((short)161, (byte)0, "Latched Event Status Register", 
         "Set Latched Event Status Register", "Get Latched Event Status Register", 
         "Copy Latched Event Status Register to Flash", "Copy Latched Event Status Register from Flash", 
         Integer.MIN_VALUE, Integer.MAX_VALUE, 0, m_axisCount),
         false, false, false);
      
      addParamToMap(new HashMapKey((short)164), 
         new ParamInteger((short)164, (byte)0, "Latching Fault Status Register", 
         "Set Latching Fault Status Register", "Get Latching Fault Status Register", 
         "Copy Latching Fault Status Register to Flash", "Copy Latching Fault Status Register from Flash", 
         Integer.MIN_VALUE, Integer.MAX_VALUE, 0, m_axisCount),
         false, false, false);
      
      // The pull-up default comes from DEFAULT_IO_PULLUP_VALUE as it stands when the map is built.
      addParamToMap(new HashMapKey((short)165), 
         new ParamShort((short)165, (byte)0, "Input Configuration Register", 
         "Set Input Configuration Register", "Get Input Configuration Register", 
         "Copy Input Configuration Register to Flash", "Copy Input Configuration Register from Falsh", 
         (short)-32768, (short)32767, DEFAULT_IO_PULLUP_VALUE, m_axisCount), 
         false, true, true);
      
      addParamToMap(new HashMapKey((short)166),
         new ParamShort((short)166, (byte)0, "Input Pin States Ext", 
         "Set Input Pin States Ext", "Get Input Pin States Ext", 
         "Copy Input Pin States Ext to Flash", "Copy Input Pin States Ext from Flash", 
         (short)-32768, (short)32767, (short)0, m_axisCount),
         false, false, false);
      
      addParamToMap(new HashMapKey((short)167),
         new ParamInteger((short)167, (byte)0, "Fault Mask", 
         "Set Fault Mask", "Get Fault Mask", 
         "Copy Fault Mask to flash", "Copy Fault Mask to flash", 
         Integer.MIN_VALUE, Integer.MAX_VALUE, 0, m_axisCount),
         false, true, true);
      
      addParamToMap(new HashMapKey((short)168),
         new ParamShort((short)168, (byte)0, "Digital Command Config", 
         "Set Digital Command Config", "Get Digital Command Config", 
         "Copy Digital Command Config to Flash", "Copy Digital Command Config from Flash", 
         (short)-32768, (short)32767, (short)0, m_axisCount),
         false, true, true);
      
      addParamToMap(new HashMapKey((short)169),
         new ParamInteger((short)169, (byte)0, "Digital Command Scaling", 
         "Set Digital Command Scaling", "Get Digital Command Scaling", 
         "Copy Digital Command Scaling to Flash", "Copy Digital Command Scaling from Flash", 
         Integer.MIN_VALUE, 2147483611, 1, m_axisCount),
         false, true, true);
      
      addParamToMap(new HashMapKey((short)171),
         new ParamShort((short)171, (byte)0, "Output State", 
         "Set Output State", "Get Output State", "", "", 
         (short)0, (short)32767, (short)0, m_axisCount),
         false, false, false);
      
      addParamToMap(new HashMapKey((short)172),
         new ParamInteger((short)172, (byte)0, "Sticky Event Status Register", 
         "", "Get Sticky Event Status Register", "", "", 
         Integer.MIN_VALUE, Integer.MAX_VALUE, 0, m_axisCount),
         false, false, false);
      
      addParamToMap(new HashMapKey((short)173),
         new ParamShort((short)173, (byte)16, "Hardware Type", 
         "", "Get Hardware Type", "", "Copy Hardware Type", 
         (short)0, (short)32767, (short)0, 1),
         false, false, true);
      
      addParamToMap(new HashMapKey((short)174), 
         new ParamShort((short)174, (byte)0, "Current Loop Offset", 
         "Set Current Loop Offset", "Get Current Loop Offset", 
         "Copy Current Loop Offset to Flash", "Copy Current Loop Offset from flash", 
         (short)-32768, (short)32767, (short)0, m_axisCount),
         false, true, true);
      
      // Depends on m_safetyDisableCapable at the time of the call; if it becomes true later,
      // parameter 313 appears only after the map is built again.
      if (m_safetyDisableCapable)
      {
          addParamToMap(new HashMapKey((short)313),
            new ParamInteger((short)313, (byte)0, 
            "Safety Status\\Config", "","Get Safety Status\\Config",
            "", "", Integer.MIN_VALUE, Integer.MAX_VALUE, 0, 1),
            false, false, false);
      }
   }
   
   /**
    * Requires buildHashMap to have created the map and key lists first. Id 304 goes to the flash
    * and CCX lists, 305 only to the full list.
    */
   protected final void addRMSCurrentParameters()
   {
      addParamToMap(new HashMapKey((short)304), 
         new ParamShort((short)304, (byte)0, "RMS Current Calulation Period", 
         "Set RMS Current Calulation Period", "Get RMS Current Calulation Period", 
         "Copy RMS Current Calulation Period to flash", "Copy RMS Current Calulation Period from flash", 
         (short)0, (short)32767, (short)0, m_axisCount),
         false, true, true); 
      addParamToMap(new HashMapKey((short)305), 
         new ParamShort((short)305, (byte)0, "RMS Current Over Period", 
         "", "Get RMS Current Over Period", "", "", 
         (short)0, (short)32767, (short)0, m_axisCount),
         false, false, false); 
   }

   /**
    * Appends the label and the id together, so the two lists stay parallel; nothing is added when
    * parameter 305 is not registered.
    */
   protected final void addRMSCurrentToControlPanedData(
      List<String> ctrlPanelStrings, List<Short> ctrlPanelParams)
   {
      //add the RMS Current 
      if (isParameterAvailable((short)305))
      {
         ctrlPanelStrings.add("RMS Current Over Period");
         ctrlPanelParams.add(Short.valueOf((short)305));
      }  
   }
       
   /**
    * Removes the first occurrence of the key from each list and the key from the map, then lowers
    * m_paramCount by getAxisCount().
    */
   protected void removeParamFromMap(HashMapKey key)
   {
      if (m_fullKeyList.contains(key))
      {
         m_fullKeyList.remove(key);
      }
      if (m_motorKeyList.contains(key))
      {
         m_motorKeyList.remove(key);
      }
      if (m_flashKeyList.contains(key))
      {
         m_flashKeyList.remove(key);
      }      
      if (m_toCCXKeyList.contains(key))
      {
         m_toCCXKeyList.remove(key);
      }
      paramHashMap.remove(key);
      m_paramCount -= getAxisCount();
   }
   
   /**
    * Appends the key to the full list and to each flagged list, then stores the parameter. A key
    * registered twice has its map entry replaced but appears twice in each list and is counted
    * twice.
    */
   protected void addParamToMap(HashMapKey key, Parameter param, boolean motorParam,
         boolean flash, boolean toCcxFile)
   {
      m_fullKeyList.addLast(key);
      
      if (motorParam)
      {
         m_motorKeyList.addLast(key);
      }
      if (flash)
      {
         m_flashKeyList.addLast(key);
      }
      if (toCcxFile)
      {
         m_toCCXKeyList.addLast(key);
      }
      
      paramHashMap.put(key, param);
      // Adds the parameter's axes, then one less than its banks when it has banks. Example: 2 axes
      // and 3 banks add 4; 1 axis and 0 banks add 1.
      m_paramCount += param.getNumberOfAxes();
      //this should be the default number of banks, except for user entry
      //which reports a value of 0 banks, but should get one entry.
      int bankCount = param.getNumberOfBanks();
      if (bankCount > 0)
         bankCount--;
      m_paramCount += bankCount;

   }
   
   public short getParamCount()
   {
      return m_paramCount;
   }
   
   /**
    * These getters return the live lists and map, not copies, so changes by callers show up here.
    */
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
   
   /**
    * Replaces only the map; the key lists and count keep what buildHashMap and addParamToMap
    * built.
    */
   public void setHashMap(HashMap map)
   {
       paramHashMap = map;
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

   public boolean isAmpDisableWithAcRemovedCapable()
   {
      return m_disableWithAcRemovedCapable;
   }

   /**
    * Digital I/O special modes of an I/O module bank; none unless a module's features offer them.
    */
   public boolean isPwmOutputModeAvailable(short bank)
   {
      return false;
   }

   public boolean isQuadEncoderInputModeAvailable(short bank)
   {
      return false;
   }

   public int getNumberOfAvailableQuadEncoders(short bank)
   {
      return 0;
   }

   public int getAvailableFaults()
   {
      return m_supportedFaults;
   }

   /** Category names, in the order of getEventStatusStrings and getEventStatusBits. */
   public String[] getEventStatusCategories()
   {
      return new String[] {"Faults","Warnings","Miscellaneous"};
   }

   // Capabilities that no feature set enables yet; a feature set that has one sets its flag.
   protected boolean m_trueOpenLoopCapable;
   protected boolean m_absoluteImmediateHomeUsingLoadEncoderCapable;
   protected boolean m_acLostDetectionDisableCapable;

   public boolean isAmpTrueOpenLoopCapable()
   {
      return m_trueOpenLoopCapable;
   }

   public boolean isAbsoluteImmediateHomeUsingLoadEncoderCapable()
   {
      return m_absoluteImmediateHomeUsingLoadEncoderCapable;
   }

   public boolean canDisableACLostDetection()
   {
      return m_acLostDetectionDisableCapable;
   }
   
   public int getOutputPinFaultMask()
   {
      return m_outputPinFaultMask;
   }

   public int getFaultLatchDefault()
   {
      // Example: with the default m_supportedFaults of 0 the result is 0; only latch bits the amp
      // supports survive.
      return  m_faultLatchDefault & getAvailableFaults();
   }
   
   public void setDesiredStateForVloopAccDec(short desiredState) 
   {
      m_DesiredStateForVloopAccDec = desiredState;
   }

   //find out if the user entries for velocity loop acceleration and 
   //deceleration limits should be disabled
   public boolean isVloopAccDeclEnabled()
   {
      //check for position desired state or can-open
      if (AmplifierConstants.isDesiredStatePositionOrCAN(m_DesiredStateForVloopAccDec))
      {
         //if firmware doesn't need vloop acc and dec enabled 
         if (!m_firmwareNeedsVLoopAccDec)
         {
            //disable the user entry for velocity loop acceleration and deceleration limits
            return false;
         }
      }
      // Also reached for any other desired state; since m_firmwareNeedsVLoopAccDec defaults to
      // true, the entries stay enabled unless it is cleared.
      return true;
   }

   public boolean isAnalogEncoderSupported()
   {
      return m_analogEncoderSupported;
   }

   public boolean isAnalogPotEncoderSineInputCapable()
   {
    return m_analogPotEncoderSineInputCapable;
   }

   /**
    * Location 0, 1 or 2 picks a filter label list; any other location gets a one-element array
    * holding an empty string rather than null.
    */
   public String[] getFilterStrings(short location)
   {
      switch (location)
      {
         case 0:
            return m_vLoopOutputFilterStrings;
         case 1:
            return m_velocityCommandFilterStrings;
         case 2:
            return m_analogInputFilterStrings;
         default:
            break;
      }
      return new String[] {""};
   }

   public String[] getTriggerTypeStrings()
   {
      return m_triggerTypeStrings;
   }

   public short[] getTriggerTypes()
   {
      return m_triggerTypes;
   }

   public float getMinFWforLatestFeatures()
   {
      return m_newFeaturesVersion;
   }
   

   public short getProgrammablePullupDefaultValue()
   {
      return DEFAULT_IO_PULLUP_VALUE;
   }
   
   public double getDefaultAutoTuneCurrent()
    {
        return m_defaultAutoTuneCurrent;
    }
    
    public void setDefaultAutoTuneCurrent()
    {
        // Requires the map; parameter 130 is the Amp Peak Current entry from buildHashMap. Only a
        // value above 60 changes the current, to 1.2; 60 or less leaves the existing value, 0.5 by
        // default.
        Parameter param = (Parameter) paramHashMap.get(new HashMapKey((short)130));
        if (param != null)
        {
            double iPeak = MyDouble.parseDouble(param.getLocal((short)37, 0));
            if (iPeak > 60)
            {
                m_defaultAutoTuneCurrent = 1.2;
            }
        }
    }

    public boolean isCanCapable() 
    {
        return m_CanCapable;
    }
    
    public boolean isAmpMacroCapable() 
    {
        return m_macroCapable;
    }

    protected boolean m_networkTypeChangeable = true;
    protected boolean m_deviceNetCapable;
    protected boolean m_ethernetCapable;
    protected boolean m_udpCapable;
    protected boolean m_perAxisMacroNetworkConfigCapable;
    protected boolean m_macroExtraAuxDataOptionsAvailable;

    /** Whether a drive that offers both CANopen and DeviceNet may be switched between them. */
    public boolean canChangeNetworkType()
    {
        return m_networkTypeChangeable;
    }

    public boolean isAmpDeviceNetCapable()
    {
        return m_deviceNetCapable;
    }

    public boolean isAmpEthernetCapable()
    {
        return m_ethernetCapable;
    }

    /**
     * Ethernet and UDP from their bits of the supported-networks word (parameter 331, 0 where the
     * drive lacks it). The network firmware running, from the network status (parameter 258): bit
     * 15 set means DeviceNet, which replaces CAN.
     */
    public void setSupportedNetworks(int supportedNetworks, short networkStatus)
    {
        m_ethernetCapable = (supportedNetworks & AmplifierConstants.NETWORK_ETHERNET_SUPPORTED) != 0;
        m_udpCapable = (supportedNetworks & AmplifierConstants.NETWORK_UDP_SUPPORTED) != 0;
        // Bit 15 of the status selects DeviceNet: 0x8001 gives true. DeviceNet clears
        // m_CanCapable, and a later call with bit 15 clear does not set it back.
        m_deviceNetCapable = (networkStatus & 0x8000) != 0;
        if (m_deviceNetCapable)
            m_CanCapable = false;
    }

    /** Bit 0 of the network options (parameter 289) selects DeviceNet (type 1) over CAN (type 0). */
    public void setNetworkInUse(short networkOptions)
    {
        // Only bit 0 is kept: options 3 give network type 1, options 2 give 0.
        m_networkType = networkOptions & 1;
    }

    /** A CAN operating mode is given up only because the drive is not on CAN. */
    public boolean desiredStateChangeRequiredByNetwork(short desiredState)
    {
        // True only for a CAN desired state on a drive without CAN.
        return AmplifierConstants.isDesiredStateCAN(desiredState) && !m_CanCapable;
    }

    /** Model-specific feature changes; feature sets of models that need them override this. */
    public void adjustToAmplifierModel(String modelNumber) {}

    protected boolean m_rcStylePwmSupported;

    /** Whether the PWM input takes the RC style (input format 0x400 of parameter 168). */
    public boolean isRcStylePwmSupported()
    {
        return m_rcStylePwmSupported;
    }

    /** Whether the motor encoder of this name is among the amplifier's choices. */
    public boolean isMotorEncoderAvailable(String encoder)
    {
        // Exact, case-sensitive match against the list getGuiEncoderTypes gives for the current
        // servo tube state; a null list gives false.
        String[] types = getGuiEncoderTypes();
        return types != null && java.util.Arrays.asList(types).contains(encoder);
    }

    /** Whether the position encoder of this name is among the amplifier's choices. */
    public boolean isPositionEncoderAvailable(String encoder)
    {
        String[] types = getGuiSecondaryEncoderTypes();
        return types != null && java.util.Arrays.asList(types).contains(encoder);
    }

    public boolean isAmpUDPCapable()
    {
        return m_udpCapable;
    }

    public boolean isPerAxisMacroNetworkConfigurationCapable()
    {
        return m_perAxisMacroNetworkConfigCapable;
    }

    public boolean areMacroExtraAuxDataOptionsAvailable()
    {
        return m_macroExtraAuxDataOptionsAvailable;
    }
    
    public boolean isNetworkCapable()
    {
        // Any one of the three network flags counts.
        return (m_CanCapable || m_macroCapable || m_ethercatCapable);
    }

    /**
     * Searches categories 1 up to m_logic_category_start_index - 1 (1 to 6 by default) for the id;
     * each searched row of m_traceVariableIds must be non-null.
     */
    public boolean isTraceVariableSupported(short fwId)
    {
       //search each category to find out if a parameter from the 
       //firmware is supported
       for (int category = 1; category < m_logic_category_start_index; category++)
       {
          for (int x = 0; x < m_traceVariableIds[category].length; x++)
          {
             if (m_traceVariableIds[category][x] == fwId)
             {
                return true;
             }
          }
       }
       return false;
    }
    
    public boolean isLogicTraceBitSupported(short traceVar, int bitNumber)
    {
       int startIndex = 0;
       int endIndex = 0;
       // Each logic trace variable picks a category range: 34 outputs, 38 faults through status (8
       // to 10 by default, warnings included), 48 inputs, 66 encoder. Any other code leaves the
       // range at 0 to 0 and searches category 0.
       switch (traceVar)
       {
          case 34:
             // An output index of 0 means no output category, so 34 gives false at once.
             if (m_digital_output_trace_var_index == 0)
             {
                return false;
             }
             startIndex = m_digital_output_trace_var_index;
             endIndex = startIndex;
          break;
          case 38:
             startIndex = m_fault_trace_var_index;
             endIndex = m_status_trace_var_index;
          break;
          case 48:
             startIndex = m_digital_input_trace_var_index;
             endIndex = startIndex;
          break;
          case 66:
             startIndex = m_encoder_var_index;
             endIndex = startIndex;
          break;
          default:
          break;
       }
       //search each category to find out if a bit from the 
       //firmware is supported
       for (int x = startIndex; x <= endIndex; x++)
       {
          for (int y = 0; y < m_traceVariableIds[x].length; y++)
          {
             if (m_traceVariableIds[x][y] == bitNumber)
             {
                return true;
             }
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
    
    public boolean isDigitalInputValueSupported(short inputValue)
    {
        //apply mask used by firmware.
        inputValue = (short) (inputValue & 0xff);
        
        //look for a match in basic inputs
        boolean found = false;
        // The 0xff mask keeps the low byte, so 0x1203 is looked up as 0x03. High-speed values are
        // searched only when no basic value matches, and that array must then be non-null.
        for (int i = 0; i < m_firmwareBasicInputValues.length; i++)
        {
            if (m_firmwareBasicInputValues[i] == inputValue)
            {
                found = true;
            }
        }
        
        if (!found)
        {
            for (int i = 0; i < m_firmwareHighSpeedInputValues.length; i++)
            {
                if (m_firmwareHighSpeedInputValues[i] == inputValue)
                {
                    found = true;
                }
            }
        }
        
        return found;
    }    
    
    public String getPeakCurrentLabelText()
    {
        return m_peakCurrentLabelText;  
    }
    
    public String getContinuousCurrentLabelText()
    {
        return m_cotinuousCurrentLabelText;  
    }
    
    public String getPeakCurrentTimeLabelText()
    {
        return m_peakCurrentTimeLabelText;  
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
        return m_currentOffsetHoldToolTip;
    }

    public String getPeakCurrentToolTipText()
    {
        return m_PeakCurrentToolTip;
    }
    
    public String getContinuousCurrentToolTipText()
    {
        return m_ContinuousCurrentToolTip;
    }
    
    public String getPeakCurrentTimeToolTipText()
    {
        return m_PeakCurrentTimeToolTip;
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

    public short getFgenCurrentSquareWaveConfig()
    {
        return m_fGenCurrentSquareWaveConfig;
    }

    public short getFgenCurrentSquareWaveDuty()
    {
        return m_fGenCurrentSquareWaveDuty;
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
    
    public String[] getInputMappingComboBoxStrings()
    {
        return inputMappingComboBoxStrings;
    }
    
    public String[] getAvailableInputMappingStrings()
    {
        return availableInputMappingStrings;
    }
    
    public String[] getStandardInputMappingStrings()
    {
        return standardInputMappingStrings;
    }
    
    protected void changeParameterDefaultValue(short id, String newDefault)
    {
      // Scans the full key list by id rather than building a key, so every listed key with that id
      // gets the new default; an id not in the list changes nothing.
      Parameter param = null;
      //find the parameter using the key from the m_fullKeyList.
      Iterator it = m_fullKeyList.iterator();
      HashMapKey key = null;
      while(it.hasNext())
      {
         key = (HashMapKey)it.next();
         if (key.getKeyValue() == id)
         {
            param = (Parameter)paramHashMap.get(key);
            param.changeDefaultValue(newDefault);
         }
      }
      //nothing is done if the param is not available.
   }
   
    public byte[] getDefaultFilterData(short paramId)
    {
      // Returns the defaults for filter ids 95, 107 and 301 and null for any other id.
      switch(paramId)
      {
         case 95:
            return Utility.getBytes(vLoopOutputFilterDefaults);
         case 107:
            return Utility.getBytes(vLoopCommandFilterDefaults);
         case 301:
            return Utility.getBytes(analogInputFilterDefaults);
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

    public boolean isAmpCvmCapable() 
    {
      return m_cvmCapable;
    }
    
    public short[] getInputParamIds()
    {
        return m_inputParamIds;
    }

    public short[] getDebounceParamIds()
    {
        return m_debounceParamIds;
    }
    
    public short[] getOutputParamIds()
    {
        return m_outputParamIds;
    }
    
    public boolean isAmpStepnetEncoderCorrectionCapable()
    {
        return m_stepnetEncoderCorrectionCapable;
    }
    
    public boolean isAmpStepnetEncoderCorrectionEnabled()
    {
        // Encoder correction needs the capability, a motor encoder (code not 1) and stepper mode.
        if (isAmpStepnetEncoderCorrectionCapable()
            && m_motorEncoder != 1
            && isAmpStepperEnabled())
        {
            return true;
        }
      
        return false;
    }
    
    public boolean isAmpStepnetEncoderOutterLoopCapable()
    {
        return m_stepnetEncoderOutterLoopCapable;
    }
    
    /**
     * isAmpStepnetEncoderOutterLoopEnabled
     *
     * @param stepperConfigStatus
     * @return true if the outer loop is supported, the stepper config status
     *         is 1 or 2 and the stepper is enabled
     */
    public boolean isAmpStepnetEncoderOutterLoopEnabled(short stepperConfigStatus)
    {
        if (isAmpStepnetEncoderOutterLoopCapable()
            && (stepperConfigStatus == 1 || stepperConfigStatus == 2)
            && isAmpStepperEnabled())
            return true;
        return false;
    }
    
    public boolean isAmpUVPWMCapable()
    {
        return m_uvPWMCurrentCapable;
    }
    
    public String getMotorVelocityParamName()
    {
        return m_motorVelocityParamName;
    }
    
   public String getMotorActualPositionName()
   {
      return m_loadActualPositionName;
   }
    
    public boolean isAmpCurrentSlopeCapable()
    {
        return m_currentSlopeCapable;
    }
    
    public boolean isGearRatioEnabled()
    {
        // Needs the capability, an active position encoder and a motor encoder; a linear motor
        // with a linear position encoder then gives false. Example: a rotary motor with motor
        // encoder 0 on a motor-encoder-capable amp and an active position encoder gives true.
        if (m_isGearRatioCapable && isPositionEncoderSelectedAndNotPassive())
        {
            if (!isMotorEncoderSelected())
            {
              return false;
            }
            else if (isMotorLinear() && !Features.isPosEncRotary(getPositionEncoderRotorayLinear()))
            {
              return false;
            }
            return true;
        }
        return false; //no gear ratio capability
    }
    
   public boolean isFirmwareGearRationCapable()
   {
      return m_isGearRatioCapable;
   }
   
   //returns true if resolver based motor use this feature
   public boolean isFirmwareNumberOfResolverCyclesCapable()
   {
      return m_isNumberOfResolverCyclesCapable;
   }
   
   public boolean isNumberResolverCyclesConfigurable()
   {
      // Configurable only when the firmware capability is also set.
      return m_isNumberOfResolverCyclesCapable && 
             m_isNumberOfResolverCyclesConfigurable;
   }
   
    public boolean isCanSwitchAvailable()
    {
        // Hardware types with a CAN switch; every other type gives false.
        switch(m_hardwareType)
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
            case 526:
            case 527:
            case 577:
            case 578:
            case 800:
            case 816:
            case 820:
            case 848:
            case 849:
            case 928:
            case 929:
            case 932:
            case 933:
            case 976:
            case 4128:
            case 4136:
            case 8304:
            case 9008:
            return true;
            default:
            break;
        }

        return false;
    }

   //here we should return the number of axes of control that
   //the amplifier contains.
   public short getAxisCount()
    {
        return m_axisCount;
    }
   
    public boolean isAmpMultiDropCapable() 
    {
        return m_multiDropCapable;
    }
   
    public boolean isAmpDevnetMultiDropCapable()
    {
        return m_multiDropDevnetCapable;
    }
    
    public boolean isAmpAsciiCapable()
    {
        return m_asciiCapable;
    }
    
    public int getStepperPoleConversion()
    {
        return m_stepperPoleConversion;
    }
    
    public boolean isAmpCammingCapable()
    {
        return m_cammingCapable;
    }

    public short[] getVirtualCvmFileSystemInfo()
    {
        return virtualCvmFileSystemInfo;
    }

    public boolean isAmpPldCapable()
    {
        return pldCapable;
    }

    public boolean isAmpFpgaCapable()
    {
        return fpgaCapable;
    }

    public boolean isAmpAdvancedOutputCapable()
    {
        return m_isAdvancedOutputCapable;
    }

    public boolean isUnsupportedFirmware()
    {
        return unsupportedFwVersion;
    }

    public boolean isCircularLimitingCapable()
    {
        return m_circularLimitingCapable;
    }

    public boolean isAmpViDrainCapable()
    {
        return m_isAmpViDrainCapable;
    }
    
    public void setNetworkType(int type)
    {
        m_networkType = type;
    }
    
    public int getNetworkType()
    {
        return m_networkType;
    }
    
    public boolean isLimitSwHoldCapable()
    {
        return m_limitSwHoldPositionCapable;
    }
    
    protected void setLimitSwNames()
    {
        // Firmware at or above the minimum from AmplifierConstants gets labels with an asterisk;
        // the four-argument constructor calls this once the version and hardware type are stored.
        if (m_fwVersion >= AmplifierConstants.getMinFwFoLimitSwitchHoldPos(m_hardwareType))
        {
            m_posLimHiString = "POS Limit-HI Inhibits*";
            m_posLimLoString = "POS Limit-LO Inhibits*";
            m_negLimHiString = "NEG Limit-HI Inhibits*";
            m_negLimLoString = "NEG Limit-LO Inhibits*";
        }
        else
        {
            m_posLimHiString = "POS Limit-HI Inhibits";
            m_posLimLoString = "POS Limit-LO Inhibits";
            m_negLimHiString = "NEG Limit-HI Inhibits";
            m_negLimLoString = "NEG Limit-LO Inhibits";
        }
    }

    public boolean isMotionAbortCapable()
    {
        return m_motionAbortCapable;
    }

    public String[] getEncoderOutOptions()
    {
        return m_encoderOutOptions;
    }

    public String[] getAmpSupportedHallTypes(short motorType)
    {
        if (isMotorRotary(motorType))
        {
            return m_rotaryHallTypeStrings;
        }
        return m_linearHallTypeStrings;
    }
   
    /**
     * Stores the scale, then calls setupFeedbackTypes so an override can rebuild feedback choices;
     * the scale also decides isAmpServoTubeCapable.
     */
    public void setAnalogEncScale(int scale)
    {
        m_analogEncScale = scale;
        setupFeedbackTypes();
    }

    public boolean ampRequiresAnaEncScale()
    {
        return m_ampRequiresAnaEncScale;
    }

    public int getAnalogEncoderScale()
    {
        return m_analogEncScale;
    }

    public boolean ampRequiresRefScale()
    {
        return m_ampRequiresRefScale;
    }

    /**
     * Stores the scale, then runs setupRefScaleFeatures so an override can react to it.
     */
    public void setAmpRefScale(short scale)
    {
        m_ampRefScale = scale;
        setupRefScaleFeatures();
    }

    public short getAmpRefScale()
    {
        return m_ampRefScale;
    }
   
    public boolean isAmpCanBusCfgCapable()
    {
        return canBusCfgCapable;
    }
    
    public boolean isAmpDevicenetSelectable()
    {
        // DeviceNet is selectable only when CAN bus configuration is also possible.
        if (canBusCfgCapable && m_devicenetSelectable)
            return true;
        
        return false;
    }

    public boolean isAmpDiffInputsCapable()
    {
        return diffInputCapable;
    }
    
    public boolean needDiffInputAdditionalSetting() 
    {
      return diffInputRequiresPullUp;
    }
    
    public boolean isAmpPassivePosEncCapable()
    {
        // Hardware types 513 and 515 give false whatever passivePositionEncCapable says;
        // isPassivePositionEncCapable below returns the flag alone.
        switch(m_hardwareType)
        {
            case 513:
            case 515:
                return false;
            default:
            break;
        }
        return passivePositionEncCapable;
    }

    public boolean isAmpExtendedFwVersionCapable()
    {
        return m_extendedFirmwareVersionCapable;
    }

    public boolean isAdvancedAutoTuneCapable()
    {
        return m_advancedAutoTuneCapable;
    }

    public boolean isAmpFpgaVersionCapable()
    {
        return m_fpgaVersionCapable;
    }

    public boolean isAmpSoftLimtDecelCapable()
    {
        return m_softLimitDecelRateCapable;
    }
    
    public boolean isAmpEstimatedSineCapable()
    {
        return m_estimatedSineCapable;
    }

    public boolean isAmpPositionWrapCapable() 
    {
        return m_ampPositionWrapCapable;
    }
    
    public boolean isDualAxis800_1514FwVelocityCapable() 
    {
        return m_dualAxis800_1514IsVelocityCapable;
    }

    public boolean isAmpGainSchedulingCapable()
    {
        return m_isAmpGainsSchedulingCapable;
    }
    
    public boolean isAmpMotorEncoderOptionsCapable()
    {
        return m_isAmpEncoderOptionsCapable;
    }
    
    public boolean isStepperCapableOfHomingToHardStop()
    {
        return m_isStepperCapableOfHomingToHardStop;
    }
    
    public boolean isSsiGrayOptionSupported()
    {
       return m_isSSIGrayOptionSupported;
    }
    
    public boolean isAmpSSIAdvancedEncoderSupported()
    {
        return m_isAmpSSIAdvancedEncoderSupported;
    }

    public boolean isAmpSSIFirstBitDataValidBit()
    {
       return m_isAmpSSIFirstBitDataValidBit;
    }
    
    public boolean isAmpSSIAdvancedEncoderExtraDataSupported()
    {
        return m_isAmpSSIAdvancedEncoderExtraDataSupported;
    }
    
    public boolean isAmpFullSSiEncoderSupported()
    {
        return m_isFullSSIEncoderSupported;
    }

    public boolean isAmpAdvancedSSiEncoderCapable()
    {
        return m_isAmpAdvancedSSiEncoderCapable;
    }
    
    public boolean isAmpSsiEncoderExtraStatusBitsSupported()
    {
        return m_isAmpSSIEncoderExtraStatusBitsSupported;
    }

    public boolean isAmpSsiEncoderErrorBitsSupported()
    {
        return m_isAmpSSiEncoderErrorBitsSupported;
    }
    
    public boolean isCombinedFamilyTypeSupported()
    {
        return m_combinedFamilyTypeSupported;
    }
    
    public short getFpgaFamily()
    {
        return m_fpgaFamily;
    }
    
    public boolean isAmpServoModeCapable()
    {
        return m_servoModeCapable;
    }
   
    public boolean isAmpNiosCapable()
    {
        return niosCapable;
    }
    
    public short getDefaultPWMPeriod()
    {
        return m_pwmPeriod;
    }

    public short getDefaultServoPeriod()
    {
        return m_servoPeriod;
    }

    public boolean isPositionCaptureCapable()
    {
        return m_positionCaptureCapable;
    }
    
    public boolean isPrimaryAndAnalogEncoderOnSamePins() 
    {
        return m_PrimaryAndAnalogEncoderOnSamePins;
    }
    
    public boolean isAmpScalingConfigCapable()
    {
        return m_variableCurrentUnitsCapable;
    }
    
    public boolean isAmpSmartEncoderCapable()
    {
        return m_smartEncoderCapable;
    }
        
    public boolean areHallsOnDigitalInputLines()
    {
        return m_areHallsOnDigitalInputLines;
    }
    
    public short[] gethallsOnDigitalInputPinNumbers(int axisNum)
    {
        if (axisNum == 1)
        {
            return m_hallsOnDigitalInputPinNumbersAxisB;
        }
        else if (axisNum == 2)
        {
            return m_hallsOnDigitalInputPinNumbersAxisC;
        }
        else if (axisNum == 3)
        {
            return m_hallsOnDigitalInputPinNumbersAxisD;
        }
        else
        {
            return m_hallsOnDigitalInputPinNumbers;
        }
    }
    
    public short[] gethallDebounceInputPinNumbers(int axisNum)
    {
        if (axisNum == 1)
        {
            return m_hallsDebounceInputPinNumbersAxisB;
        }
        else if (axisNum == 2)
        {
            return m_hallsDebounceInputPinNumbersAxisC;
        }
        else if (axisNum == 3)
        {
            return m_hallsDebounceInputPinNumbersAxisD;
        }
        else
        {
            return m_hallsDebounceInputPinNumbers;
        }
    }
    
    public boolean isPosTrigOutputSelectable()
    {
        return m_positionTriggeredOutputSelectableCapable;
    }
    
    public boolean isPassivePositionEncCapable()
    {
        return passivePositionEncCapable;
    }
    
    public boolean isAmpEtherCatCapable()
    {
        return m_ethercatCapable;
    }
    
    public boolean isAmpEncoderLossDetectionCapable()
    {
        return m_encoderLossDetectionCapable;
    }

    public boolean isAmpSecondaryEncoderLossDetectionCapable()
    {
        return m_secondaryEncoderLossDetectionCapable;
    }
    
    public boolean isAmpAcPowered()
    {
        return m_ACpowered;
    }
    
    public boolean isAmpLimitSwitchCapable()
    {
        return m_isAmpLimitSwitchCapable;
    }
    
    public boolean isInputsNeededForPrimaryEnc()
    {
        return m_primaryEncoderRequireInputs;
    }
   
    public boolean isInputsNeededForSecondaryEnc()
    {
        return m_secondaryEncoderRequireIOLines;
    }

    public boolean isAmpPwmSyncCapable()
    {
        return m_pwmSyncCapable;
    }
    
    public boolean isPWMSyncAllowedOnAllOutput()
    {
        return m_pwmSyncOnAllOutputs;
    }
    
    public boolean isAmpFloatingPtFilterCapable()
    {
        return m_floatingPtFilterCapable;
    }
    
    public boolean isBissCEncoderSupported()
    {
        return m_isBissCEncoderSupported;
    }
    
    public boolean isArmFirmwareFeedbackLimited()
    {
        return m_isArmFirmwareFeedbackLimited ;
    }
    
    public float getMinFirmwareVersion()
    {
        return m_minimumFwVersion;
    }
    
    public boolean isAmpSafetyDisableCapable()
    {
        return m_safetyDisableCapable;
    }

    public boolean isOutputOpto(int outPutNumber)
    {
        // Zero-based: index 0 asks about output 1; indices outside 0 to 11 give false.
        // isOutputHiLOInverted uses the same mapping.
        switch (outPutNumber)
        {
          case 0:
              return m_output1_Is_Opto;
          case 1:
              return m_output2_Is_Opto;
          case 2:
              return m_output3_Is_Opto;
          case 3:
              return m_output4_Is_Opto;
          case 4:
              return m_output5_Is_Opto;
          case 5:
              return m_output6_Is_Opto;
          case 6:
              return m_output7_Is_Opto;
          case 7:
              return m_output8_Is_Opto;
          case 8:
              return m_output9_Is_Opto;
          case 9:
              return m_output10_Is_Opto;
          case 10:
              return m_output11_Is_Opto;
          case 11:
              return m_output12_Is_Opto;
        }
        
        return false;
    }

    public boolean isOutputHiLOInverted(int outPutNumber)
    {
        switch (outPutNumber)
        {
          case 0:
              return m_output1_Is_HILO_Inverted;
          case 1:
              return m_output2_Is_HILO_Inverted;
          case 2:
              return m_output3_Is_HILO_Inverted;
          case 3:
              return m_output4_Is_HILO_Inverted;
          case 4:
              return m_output5_Is_HILO_Inverted;
          case 5:
              return m_output6_Is_HILO_Inverted;
          case 6:
              return m_output7_Is_HILO_Inverted;
          case 7:
              return m_output8_Is_HILO_Inverted;
          case 8:
              return m_output9_Is_HILO_Inverted;
          case 9:
              return m_output10_Is_HILO_Inverted;
          case 10:
              return m_output11_Is_HILO_Inverted;
          case 11:
              return m_output12_Is_HILO_Inverted;
        }
        return false;
    }
    
    /* determines if the amplifier supports serial encoder emulation
     */
    public boolean isSerialEncoderEmulationSupported()
    {
        return m_serialEncoderEmulationSupported;
    }
    
    public boolean isHallsEmulationSupported()
    {
        return m_isHallsEmulationSupported;
    }
    
    public boolean isAmpPwmDeadBandCapable()
    {
        return m_pwmDeadbandCapable;
    }
    
    public boolean isAmpErrorLogCapable()
    {
        return m_errorLogCapable;
    }
    
    public boolean isMotorEncoderStatusSuported()
    {
        return m_motorEncoderStatusSupported;
    }
    
    public boolean isAmpPositionEncoderExtendedCapable()
    {
        return m_newLoadEncoderTypeEncodingCapable;
    }
    
    public boolean isAmpPwmDigitalInputCapable()
    {
        return m_pwmDigitalInputCapable;
    }
    
    public void setHdPrivateLabel(boolean b)
    {
        m_hdPrivateLabel = b;
    }

    public boolean isMacroSynchCapable()
    {
        return m_macroSynchCapable;
    }
    
    public boolean isSharedCommCapable()
    {
        return m_sharedCommCapable;
    }
    
    public int getMaxVelocityValue()
    {
        return m_velocityUpperLimit;
    }

    public boolean isAdvancedFiltersCapable()
    {
        return m_advancedFiltersCapable;
    }

    public boolean isAmpLoopCfgCapable()
    {
        return m_ctrlLoopCfgCapable;
    }

    public boolean isAmpQuadEncIndexErrIgnoreCapable()
    {
        return m_quadEncIndexErrIgnoreCapable;
    }
    
    public boolean isAmpSecondaryQuadEncIndexErrIgnoreCapable()
    {
        return m_secondaryQuadEncIndexErrIgnoreCapable;
    }
    
    public boolean isIOForAddressCapable()
    {
        return m_isIOForAddressCapable;
    }
    
    public boolean isAmpDualNetworkSwitch()
    {
        return m_isDualNetworkSwitch;
    }
    
    public boolean isIOForAddressSelectedDefault()
    {
        return m_isIOForAddressSelectedDefault;
    }
    
    public boolean isMixedTypeEncoders()
    {
        // Mixed means an active position encoder whose rotary or linear kind differs from the
        // motor's. Example: a position encoder with masked bits 0 on a linear motor gives true.
        // Here any nonzero masked bits count as linear, while isPosEncRotary needs all mask bits.
        if (!isPositionEncoderInUse())
           return false;
        
        if (isPositionEncoderPassive())
            return false;

        short posEncRotLin = getPositionEncoderRotorayLinear();
        short mask = getPositionEncoderRotaryLinearMask();

        if ((posEncRotLin & mask) == 0)
        {
            if (isMotorLinear())
            {
                return true;
            }
        }
        else if (isMotorRotary())
        {
            return true;
        }
        
        return false;
    }
    
    public boolean isEcatFwDnldCapable()
    {
        return m_ecatFwDwnldCapable;
    }

    public short getIOLineStateParameter()
    {
      return m_IOLineStateParam;
    }
    
    public boolean getIsAmpFloatingFiltersSupported()
    {
        return m_isFloatingFiltersFullySupported;
    }
    
    public boolean getProtectedFeatureType(int feature)
    {
        // Reads the user Preferences node of this class's package. Feature 0 reads "enczero", 2
        // "udp" and 3 "rgm"; feature 1, any other number and a missing key give false.
        Preferences featurePrefs = Preferences.userNodeForPackage(Features.class);
        switch(feature)
        {
            case 0: //ENCZERO
                return featurePrefs.getBoolean("enczero", false);
                
                
            case 2: //UDP
                return featurePrefs.getBoolean("udp", false);
                
                
            case 3: //RGM
                return featurePrefs.getBoolean("rgm", false);
               
            default:
                return false;
        }
    }
 
    /**
     * Immutable map (Map.of) from protected encoder codes to their preference keys.
     */
    private static Map<Short, String> passwordProtectedEncoderTypes =
            Map.of(Short.valueOf((short) 8), "type8",
                    Short.valueOf((short) 9), "type9",
                    Short.valueOf((short) 15), "type15",
                    Short.valueOf((short) 17), "type17",
                    Short.valueOf((short) 18), "type18",
                    Short.valueOf((short) 19), "type19",
                    Short.valueOf((short) 20), "type20",
                    Short.valueOf((short) 22), "type22",
                    Short.valueOf((short) 23), "type23"
            );

    public static boolean isPasswordProtectedEncoderAvailable(short encType)
    {
        // Codes not in the map are available; listed codes need their preference set to true. The
        // short argument is boxed to Short, which matches the map keys.
        return (passwordProtectedEncoderTypes.containsKey(encType) ?
                Preferences.userNodeForPackage(Features.class).getBoolean(passwordProtectedEncoderTypes.get(encType), false)
                : true);
    }

    /**
     * Same nine codes and keys as the map above, but any other code gives false here instead of
     * true.
     */
    public static boolean getProtectedFeatureEncoderTypeSupported(int encType)
    {
        Preferences featurePrefs = Preferences.userNodeForPackage(Features.class);
        switch(encType)
        {
            case 8:
                return featurePrefs.getBoolean("type8", false);

            case 9:
                return featurePrefs.getBoolean("type9", false);
            
            case 15:
                return featurePrefs.getBoolean("type15", false);
                
            case 17:
                return featurePrefs.getBoolean("type17", false);
                
            case 18:
                return featurePrefs.getBoolean("type18", false);
                
            case 19:
                return featurePrefs.getBoolean("type19", false);
            
            case 20:
                return featurePrefs.getBoolean("type20", false);
                
            case 22:
                return featurePrefs.getBoolean("type22", false);
                
            case 23:
                return featurePrefs.getBoolean("type23", false);
            default:
                return false;
        }
    }
    
    public boolean isAmpInputShapingSupported()
    {
       return m_isAmpInputShapingSupported;
    }
    
    public boolean isAmpGainSchedulingRev2()
    {
        return m_isAmpGainSchedulingRev2;
    }

    public boolean useEncoderBasedPhasingForStepper()
    {
        return m_useEncoderBasedPhasingForStepper;
    }
    
    public boolean doesForcedPhaseNeedToBeCleared()
    {
        return m_doesForcedPhaseNeedToBeCleared;
    }
    
    public boolean isDiffInputConfiguredWithIOoption()
    {
        return m_diffInputConfiguredWithIOoption;
    }
    
    public short getefaultIoOptionsBitMaksAxisA()
    {
        return m_defaultIoOptionsBitMaksAxisA;
    }
    
    public short getefaultIoOptionsBitMaksAxisB()
    {
        return m_defaultIoOptionsBitMaksAxisB;
    }
    
    public boolean isType14EncoderBatteryErrToWarnCapable()
    {
        return m_Type14EncoderBatteryErrToWarnCapable;
    }   
    
    public boolean isAmpEndatZeroCapable()
    {
        return m_isAmpEndateZeroCapable;
    }
    
    public boolean isEndatLinearAnalogEncoderSupported()
    {
        return false;
    }
    
    public boolean isVariableReluctanceCapable()
    {
        return m_variableReluctanceCapable;
    }
    
    public boolean isEncOutDivideCapable()
    {
        return m_encOutDivideCapable;
    }

    protected boolean m_encOutFrequencyReduceCapable;
    protected boolean m_simulatedEncoderOutputCountsCapable;

    public boolean canEncoderMaxOutputFrequencyBeReduced()
    {
        return m_encOutFrequencyReduceCapable;
    }

    public boolean isSimulatedEncoderOutputCountsCapable()
    {
        return m_simulatedEncoderOutputCountsCapable;
    }
   
    public String[] getAxisStrings()
    {
        // Built once; a later change to m_axisCount does not rebuild the labels.
        if (m_axisStrings == null)
        {
            m_axisStrings = GuiUtilities.getAxisStrings(m_axisCount);
        }
        return m_axisStrings;
    }

    public boolean isResolverExtendedRange()
    {
        return m_isResolverExtendedRange;
    }

    public boolean canMtrEncoderBeOnPrimaryInput(short mtrEnc)
    {
        // A null list allows nothing; otherwise a linear scan for the code. The other three
        // can...Input methods work the same way on their own lists.
        if (m_motorEncodersSupportedOnPrimaryInput == null)
            return false;
        for (short i = 0; i < m_motorEncodersSupportedOnPrimaryInput.length; i++)
        {
            if (m_motorEncodersSupportedOnPrimaryInput[i] == mtrEnc)
            {
                return true;
            }
        }
        return false;
    }
    
    public boolean canLoadEncoderBeOnPrimaryInput(short lEnc)
    {
        if (m_loadEncodersSupportedOnPrimaryInput == null)
            return false;
        for (short i = 0; i < m_loadEncodersSupportedOnPrimaryInput.length; i++)
        {
            if (m_loadEncodersSupportedOnPrimaryInput[i] == lEnc)
            {
                return true;
            }
        }
        return false;
    }

    public boolean canMotorFeedbackBeOnSecondaryInput(short mtrEnc)
    {
        if (m_motorEncodersSupportedOnSecondaryInput == null)
            return false;
        for (short i = 0; i < m_motorEncodersSupportedOnSecondaryInput.length; i++)
        {
            if (m_motorEncodersSupportedOnSecondaryInput[i] == mtrEnc)
            {
                return true;
            }
        }
        return false;
    }

    public boolean canLoadFeedbackBeOnSecondaryInput(short loadEnc)
    {
        if (m_loadEncodersSupportedOnSecondaryInput == null)
            return false;
        for (short i = 0; i < m_loadEncodersSupportedOnSecondaryInput.length; i++)
        {
            if (m_loadEncodersSupportedOnSecondaryInput[i] == loadEnc)
            {
                return true;
            }
        }
        return false;
    }

    public boolean getIsStepperDualFeedbackCapable()
    {
        return m_isAmpStepperDualFeedbackCapable;
    }
    
    public boolean shouldStepperHaveInputSourceChoiceForMotorFeedback()
    {
        return false;
    }

    public boolean shouldStepperHaveInputSourceChoiceForLoadFeedback()
    {
        return false;
    }

    public boolean isYaskawaSinCosCalCapable() 
    {
        return m_isAmpYaskawaSinCosCalCapable;
    }
    
    public boolean isCrossCoupleCapable()
    {
        return m_crossCoupleCapable;
    }

    public boolean isBusClampingCapable()
    {
        return m_busClampingCapable;
    }

    public boolean isAnalogVelOutCapable() 
    {
        return m_analogVelOutCapable;
    }

    public ArrayList getAanalogOutModes()
    {
        return m_analogOutModes;
    }

    public boolean isTamagawaSingleTurnCapable() 
    {
        return m_isTamagawaSingleTurnCapable;
    }

    public boolean doesEndatSupportIgnoreBits() 
    {
        return m_doesEndatSupportIgnoreBits;
    }

    public boolean isDriveConfigCapable()
    {
        return m_driveConfigCapable;
    }

    public boolean isDriveDualSmartEncodersCapable()
    {
        return m_isAmpDualSmartEncoderCapable;
    }

    public boolean isAbortJerkCapable() 
    {
        return m_abortJerkCapable;
    }

    public boolean isMotorWireCheckCapable() 
    {
        return m_motorWireCheckCapable;
    }

    public boolean isAbsEncCalibrationCapable() 
    {
        return m_absEncCalibrationCapable;
    }

    public boolean isEncBurstModeCapable() 
    {
        return m_encBurstModeCapable;
    }

    public boolean isClrFaultAndLatchInputCapable() 
    {
        return m_clrFaultAndLatchCapable;
    }

    public boolean isAllInputsFunctionCapable() 
    {
        return m_allInputsCapable;
    }

    public boolean isIoExtensionCapable() 
    {
        return m_ioExtensionCapable;
    }

    public boolean isOutputSync0Capable() 
    {
        return m_outputSync0;
    }

    public boolean isAmpUVConfigCapable() 
    {
        return m_UVConfigCapable;
    }
    
    public boolean isAmp2AnalogRefPinsCapable() 
    {
        return m_2AnalogRefPinsCapable;
    }
    
    public boolean isAmpSecondAnalogInputCapable() 
    {
        return m_secondAnalogInputCapable;
    }

    public boolean isType14EncoderTempSensorCapable() 
    {
        return m_Type14EncoderTempSensorCapable;
    }

    public boolean isAmpBiSSEncoderServoLoopRateCapable() 
    {
        return m_BiSSEncoderServoLoopRateCapable;
    }

    public boolean isFirmwarePhaseInitIgnoreLimtSwitchCapable()
    {
        return m_phaseInitIgnoreLimtSwitchCapable;
    }  

    protected boolean isAnalogPosVelStepperCapable()
    {
        return m_analogPosVelStepperCapable;
    }

    protected boolean isAmpAnalogPosVelSCapable()
    {
        return m_analogPosVelCapable;
    }

    public boolean isAmpHwOptionsCapable()
    {
        return m_hwOptionsCapable;
    }

    public boolean isAmpEndatEncoderReadable()
    {
        return m_ampEndatEncoderReadable;
    }

    public boolean isAmpGainSchedulingPidCapable()
    {
        return m_ampGainSchedulingPidCapable;
    }

    public boolean isAmpGainSchedulingPhaseAdvCapable() 
    {
        return m_ampGainSchedulingPhaseAdvCapable;
    }

    public boolean isHighResFgenCapable()
    {
        return m_highResFgenCapable;
    }
    
    public boolean isAmpFreqAnalysisCapable()
    {
        return m_isAmpFreqAnalysisCapable;
    }

    public boolean isAmpOpenLoopCapable() 
    {
        return m_openLoopCapable;
    }

    public boolean isBootVerCapable() 
    {
        return m_bootVersionCapable;
    }
    
    public boolean isAmpEncoderDownShiftCapable() 
    {
        return m_ampEncoderDownShiftCapable;
    }
    
    public boolean isAmpEncoderCorrectionTableCapable() 
    {
        return m_ampEncCorrectionTableCapable;
    }
    
    public String[] getFactoryRegenSettings()
    {
        return m_factoryRegenSettings;
    }
    
    public boolean isVariableReluctanceMotor()
    {
        // The motor encoder is checked first: with motor code 5 its options decide and the
        // position options are not looked at.
        if (m_motorEncoder == 5)
        {
            return AmplifierConstants.isVariableReluctanceMotor(m_motorEncoderOptions);
        }
        else if (m_positionEncoder == 5)
        {
            return AmplifierConstants.isVariableReluctanceMotor(m_positionEncoderOptions);        
        }
        return false;
    }
    
    public short getQuickPhaseGearRatio()
    {
        return m_QuickPhaseGearRatio;
    }
    
    public void setQuickPhaseGearRatio(short ratio)
    {
        m_QuickPhaseGearRatio = ratio;
    }

    
    protected void setSecondaryEncoderOnly()
    {
        // Only code 3 is allowed on the secondary input, for both motor and load feedback, and the
        // primary lists become null, so the primary checks give false.
        m_motorEncodersSupportedOnSecondaryInput = new short[1];
        m_loadEncodersSupportedOnSecondaryInput = new short[1];
        m_motorEncodersSupportedOnPrimaryInput = null;
        m_loadEncodersSupportedOnPrimaryInput = null;
        m_motorEncodersSupportedOnSecondaryInput[0] = (short) 3;
        m_loadEncodersSupportedOnSecondaryInput[0] = (short) 3;
    }

   public boolean isSolenoidParamsAvailable()
   {
      return m_solenoidParamsAvailable;
   }   
   
   public boolean isBrakeForFaultsAvailable()
   {
      return m_useBrakeForFaultsAvailable;
   }   
   
   public boolean isEncoderErrorFilterAvailable()
   {
      return m_encoderErrorFilterAvailable;
   }   
   
   public boolean isCanParamsAvailable()
   {
      return m_canParamsAvailable;
   }   
   
   public boolean isAmpIdcCapable()
   {
      return m_idcCapable;
   }
   
   public boolean isCustomBrakeOutputCapable()
   {
       // Custom brake support follows pwmBrakeOutput: when it is null the final getters below
       // return false, null, 0, 0.0F or an empty string instead of delegating.
       return pwmBrakeOutput != null;
   }
   
   public final boolean isCustomBrakeOutput(short outputNumber)
   {
       return pwmBrakeOutput == null ? false : pwmBrakeOutput.isCustomBrakeOutput(outputNumber);
   }
   
   public final short [] getCustomBrakeOutputNumbers()
   {
       return pwmBrakeOutput == null ? null : pwmBrakeOutput.getOutputNumbers();
   }

   public final OutputPin getDefaultCustomBrakeOutputPin()
   {
       return pwmBrakeOutput == null ? null : pwmBrakeOutput.getDefaultPWMBrakeOutputPin();
   }
   
   public final boolean isUsingPWMDutyCyclesForCustomBrakeOutput()
   {
       return pwmBrakeOutput == null ? false : pwmBrakeOutput.isUsingDutyCycles();
   }
   
   public boolean isSlaveDesiredStateAvailable()
   {
      return m_slaveDesiredStateAvailable;
   }
   
   public boolean isAmpOptionsCapable()
   {
      return m_isAmpOptionsCapable;
   }
   
   public short getParamForPWMdeadband()
   {
      //use parameter 319 when it is in the map, otherwise parameter 182
      return paramHashMap.containsKey(new HashMapKey((short)319)) ? (short)319 : (short)182;
   }
   
   public final float getPwmBrakeVLogicMaxVoltage()
   {
       return pwmBrakeOutput == null ? 0.0F : pwmBrakeOutput.getVLogicMaxVoltage();
   }
   
   public final float getPwmBrakeVLogicDefaultVoltage()
   {
       return pwmBrakeOutput == null ? 0.0F : pwmBrakeOutput.getVLogicDefaultVoltage();
   }

   public final short getDefaultPWMFrequency()
   {
      return pwmBrakeOutput == null ? 0 : pwmBrakeOutput.getDefaultPWMFrequency();
   }

   public final short getMinPWMFrequency()
   {
      return pwmBrakeOutput == null ? 0 : pwmBrakeOutput.getMinPWMFrequency();
   }

   public final short getMaxPWMFrequency()
   {
      return pwmBrakeOutput == null ? 0 : pwmBrakeOutput.getMaxPWMFrequency();
   }

    public final String getCustomBrakeVoltageFieldName()
    {
        return pwmBrakeOutput == null ? "" : pwmBrakeOutput.getVoltageFieldName();
    }
    
    /**
     * Zero-based: index 0 gives input 1's default and 25 gives input 26's; other indices give 0.
     */
    public int getInputDefaultVal(int inPutNumber)
    {
      switch (inPutNumber)
      {
        case 0:
            return DEFAULT_PROGRAMMABLE_IN_1;
        case 1:
             return DEFAULT_PROGRAMMABLE_IN_2;
        case 2:
            return DEFAULT_PROGRAMMABLE_IN_3;
        case 3:
             return DEFAULT_PROGRAMMABLE_IN_4;
        case 4:
            return DEFAULT_PROGRAMMABLE_IN_5;
        case 5:
             return DEFAULT_PROGRAMMABLE_IN_6;
        case 6:
            return DEFAULT_PROGRAMMABLE_IN_7;
        case 7:
             return DEFAULT_PROGRAMMABLE_IN_8;
        case 8:
            return DEFAULT_PROGRAMMABLE_IN_9;
        case 9:
            return DEFAULT_PROGRAMMABLE_IN_10;
        case 10:
            return DEFAULT_PROGRAMMABLE_IN_11;
        case 11:
            return DEFAULT_PROGRAMMABLE_IN_12;
        case 12:
            return DEFAULT_PROGRAMMABLE_IN_13;
        case 13:
            return DEFAULT_PROGRAMMABLE_IN_14;
        case 14:
            return DEFAULT_PROGRAMMABLE_IN_15;
        case 15:
            return DEFAULT_PROGRAMMABLE_IN_16;
        case 16:
            return DEFAULT_PROGRAMMABLE_IN_17;
        case 17:
            return DEFAULT_PROGRAMMABLE_IN_18;
        case 18:
            return DEFAULT_PROGRAMMABLE_IN_19;
        case 19:
            return DEFAULT_PROGRAMMABLE_IN_20;
        case 20:
            return DEFAULT_PROGRAMMABLE_IN_21;
        case 21:
            return DEFAULT_PROGRAMMABLE_IN_22;
        case 22:
            return DEFAULT_PROGRAMMABLE_IN_23;
        case 23:
            return DEFAULT_PROGRAMMABLE_IN_24;
        case 24:
            return DEFAULT_PROGRAMMABLE_IN_25;
        case 25:
            return DEFAULT_PROGRAMMABLE_IN_26;
        default:
          return 0;          
      }
    }
    
    public boolean isParameterAvailable(short paramId)
    {
       // A null map counts as empty, so this can be called before buildHashMap.
       return paramHashMap != null && paramHashMap.containsKey(new HashMapKey(paramId));
    }   
    
    public short[] getParametersToSaveRestoreLocalValues()
    {
       return listOfParametersToSaveRestoreLocalValues;
    }  

    protected final void setParametersToSaveRestoreLocalValues()
    {  
    
        // Only 3-phase stepper amps get this list of 54 ids, in the order shown; otherwise the
        // field keeps its previous value, empty by default.
        if (m_3PhaseStepperCapable)
        {
            listOfParametersToSaveRestoreLocalValues = new short []{
               128, 129, 130, 131, 132, 133, 134, 135, 136, 137,
               138, 141, 142, 173, 148, 267, 300, 36, 178, 38,
               89, 90, 91, 93, 96, 97, 98, 99, 110, 285,
               298, 299, 424, 425, 64, 65, 66, 67, 68, 69,
               70, 72, 73, 80, 82, 74, 75, 76, 77, 86,
               87, 88, 100, 111
            };
        }    
    }
    
    public boolean canCalculateVelocityErrorUsingVelocityOutput()
    {
       return false;
    }

    public boolean isExtentedBitRateSupportedForNikonEncoder()
    {
       return false;
    }
    
    private String getBootLoaderVersionStringAsInteger()
   {
      // Reads parameter 300's local value as a string; an absent parameter gives null.
      return isParameterAvailable((short)300) ? 
         ((ParamInteger)paramHashMap.get(new HashMapKey((short)300))).
         getLocal((short)0, 0) : null;
   }
    
    public final String getBootLoaderVersionString()
   {
      String result = "N/A";
      String asInt = getBootLoaderVersionStringAsInteger();
      if (asInt != null)
      {
         // The string must parse as a decimal int; its top byte is the major version and the next
         // byte the minor. Example: 0x01020000 (16908288) gives "1.2". Zero or negative values
         // give "N/A".
         int version = Integer.parseInt(asInt);
         if (version > 0)
         {
            result = String.format("%s.%s", Integer.toString(version >> 24), 
               Integer.toString((version >> 16) & 0xff));
         }
      }
      return result;
   }

   //returns maximum float value if not found. No bootloader 
   public final float getBootLoaderVersion()
   {
      // No boot loader version gives Float.MAX_VALUE, which is at least any finite version it is
      // compared with; "1.2" parses to 1.2f.
      float result = Float.MAX_VALUE;
      String version = getBootLoaderVersionString();
      if (!version.equals("N/A"))
      {
         result = Float.parseFloat(version);
      }
      return result;
   }
   
   public int getAnalogInputResolution()
   {
      // 12 for every instance of this class; a subclass can return its own resolution.
      return 12;
   }
}
