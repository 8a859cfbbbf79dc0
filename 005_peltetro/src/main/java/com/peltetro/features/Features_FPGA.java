/*
 * Describes one amplifier family to the rest of the program: the constructor turns a firmware
 * version, hardware type and network type into capability flags and fixed GUI tables, and the
 * setup methods then fill the tables that depend on version or runtime state. Each setup method
 * builds parallel lists (labels, firmware codes, tooltips, masks) in growable collections and
 * copies them into arrays, so index i of one array matches index i of its partners only within the
 * same build. Several methods read flags the constructor sets, and setupScopeCategories captures
 * arrays built by setupScopeData and its helpers, so it must run after them. buildHashMap
 * registers this family's parameter descriptions on top of the base map, with ranges and defaults
 * taken from constructor fields, and getDefaultFilterData returns default filter data, as bytes,
 * for the filter parameter ids.
 */
package com.peltetro.features;

import com.peltetro.cmebase.CompanyInfo;
import com.peltetro.cmebase.HashMapKey;
import com.peltetro.cmebase.ParamFloatingPtFilter;
import com.peltetro.cmebase.ParamInputShapingFilter;
import com.peltetro.cmebase.ParamInteger;
import com.peltetro.cmebase.ParamOutputPin;
import com.peltetro.cmebase.ParamShort;
import com.peltetro.cmebase.ParamString;
import com.peltetro.util.AmplifierConstants;
import com.peltetro.util.Utility;

import java.util.ArrayList;
import java.util.Vector;

/**
 * Extends Features by overriding its setup and query hooks. The field initializers below run after
 * the superclass constructor returns and before this class's constructor body, so code running
 * inside the superclass constructor would still see Java's defaults for them (false, null).
 */
public class Features_FPGA extends Features {

	/**
	 * Returned directly by isAmpHallsCapable; like the brush and brushless flags below, nothing in
	 * this class changes it after initialization.
	 */
	protected boolean m_hallsCapable = true; 
	/**
	 * Read through isEstimatedVelocityCapable by isAmpUsingEstimatedVelocity, so clearing it makes
	 * that method return false whatever the motor encoder code is.
	 */
	protected boolean m_estimatedVelocityCapable = true;
	protected boolean m_brushCapable = true;
	protected boolean m_brushlessCapable = true;
	/**
	 * Starts false and nothing in this class sets it, so isAmpStepperCapable answers false and
	 * buildHashMap skips its stepper-only parameters unless the value is changed after this
	 * initializer.
	 */
	protected boolean m_stepperCapable = false;
	/**
	 * Null until setupSupportedPhaseModes fills it; isPhaseModeSupported, and the five phase-mode
	 * queries that call it, read its length and so throw NullPointerException if asked before that
	 * method has run.
	 */
	protected short [] m_supportedPhaseModes;
    /**
     * Returned unchanged by isCanSwitchAvailable.
     */
    protected boolean m_canSwitchAvailable = false;
	/**
	 * Default words for the extra filter parameters 336 to 339, which buildHashMap registers only
	 * when m_advancedFiltersCapable is set. All four arrays start with the same seven values;
	 * getDefaultFilterData answers those four ids from disabledFloatFilterDefaults instead of
	 * these arrays.
	 */
	protected int[] defaultVLoopOutFilter2 = {-536805176, 65793, 0, 0, 0, 0, 0};
	protected int[] defaultVLoopOutFilter3 = {-536805176, 65793, 0, 0, 0, 0, 0};
	protected int[] defaultILoopCmdFilter1 = {-536805176, 65793, 0, 0, 0, 0, 0};
	protected int[] defaultILoopCmdFilter2 = {-536805176, 65793, 0, 0, 0, 0, 0};
    
	/**
	 * Leaves every field at its initializer or at the value the superclass no-argument constructor
	 * gives it; none of the version-dependent flags set by the other constructor are touched.
	 */
	public Features_FPGA(){
		
	}
	
	/**
	 * Sets capability flags and fixed GUI tables from the firmware version, hardware type and
	 * network type. Most checks read m_fwVersion after super returns, a few read the fwVersion
	 * argument directly, and several thresholds come from AmplifierConstants per hardware type
	 * rather than literals. Example: firmware 1.65 gets the back-EMF flag and thirteen
	 * interpolation values (1.61), extended resolver range (1.59) and abort jerk (1.54), but not
	 * drive configuration (1.68) or the wire check (1.77).
	 */
	public Features_FPGA(float fwVersion, short ampType, short hardwareType, int networkType) {
		// Runs first, so every assignment below overrides whatever the superclass constructor
		// stored in the same field.
		super(fwVersion, ampType, hardwareType, networkType);
		
		m_isNumberOfResolverCyclesConfigurable = true;
		
		m_pwmSyncOnAllOutouts = true;

		m_isAmpStepperDualFeedbackCapable = true;
		// Each version gate uses >=, so firmware exactly at the threshold qualifies: 1.99f passes
		// here and 1.98f does not. The dual smart encoder threshold also appears in
		// setupEncoderSupportAsSecondary, which adds types 12 and 14 from the same version.
		if(m_fwVersion >= 1.99f)
			m_isAmpDualSmartEncoderCapable = true; 		
		if(m_fwVersion >= 1.54f)
			m_abortJerkCapable = true; 		
		// The wire check flag is read again in buildHashMap, where it gates parameter 413 inside
		// the 1.53 block, so that parameter effectively needs 1.77.
		if(m_fwVersion >= 1.77f)
			m_motorWireCheckCapable = true;
		if(m_fwVersion >= 2.0f)
			m_absEncCalibrationCapable = true;
		if(m_fwVersion >= 1.53f)
			m_isAmpYaskawaSinCosCalCapable = true;
		// From 1.61 the analog encoder shift rises to 12 and the interpolation choices become the
		// thirteen powers of two from 1 (2^0) to 4096 (2^12); buildHashMap uses m_analogEncShift
		// as the maximum of parameter 103, so the range and the choices move together.
		if(m_fwVersion >= 1.61f) {
			m_isAMpBackEMFCapable = true;
			m_analogEncShift = 12;
			m_analogInterpolationValues = new String [] { 
			                  	"1", "2", "4", "8", "16", "32", "64", "128", "256", "512", "1024", "2048", "4096"	};
		}	
		
		// The flags from here to the jerk check are set unconditionally; only the version-gated
		// ones below differ between firmware builds.
		m_isDualNetworkSwitch = true;
		m_busClampingCapable = true;
		
		if(m_fwVersion >= 1.7f)
			m_isAmpSSIAdvancedEncoderExtraDataSupported = true; 

		if(m_fwVersion >= 1.68f)
			m_isTamagawaSingleTurnCapable = true;

		if(m_fwVersion >= 1.32f)
			m_doesEndatSupportIgnoreBits = true;
		
		if(m_fwVersion >= 1.43f)
			m_isAmpSSIAdvancedEncoderSupported = true; 

		if(m_fwVersion >= 1.59f)
			m_isResolverExtendedRange = true; 
		
		// The threshold is looked up per hardware type; when met, m_jerkVal becomes the upper
		// bound of parameter 206 registered by buildHashMap.
		if(m_fwVersion >= AmplifierConstants.getMinFPGAFwVerForExtendedJerkVal(m_hardwareType))
			m_jerkVal = 2000000000;

		if(m_fwVersion >= AmplifierConstants.getMinFwVerForEndatZeroCapable(m_hardwareType))
			m_isAmpEndateZeroCapable = true;
		
		if(m_fwVersion >= AmplifierConstants.getMinFwVerForType14EncoderBatteryErrToWarn(m_hardwareType))
			m_Type14EncoderBatteryErrToWarnCapable = true;
		
		// Burst mode and the clear-fault-and-latch flag are read back through
		// isEncBurstModeCapable and isClrFaultAndLatchInputCapable in setupInputData, where each
		// adds a pair of input functions.
		if(m_fwVersion >= AmplifierConstants.getMinFwForEncBurst(m_hardwareType))
			m_encBurstModeCapable = true;
		
		if(m_fwVersion >= AmplifierConstants.getMinFwForClrFltAndLatchInput(m_hardwareType))
			m_clrFaultAndLatchCapable = true;
		
		if(m_fwVersion >= 1.68f)
			m_driveConfigCapable = true; 
		
		if(m_fwVersion >= 1.33f)
			m_isAmpInputShapingSupported = true;		

		if(m_fwVersion >= AmplifierConstants.getMinFwVerForNewLoadEncoderTypeEncoding(m_hardwareType))
			m_newLoadEncoderTypeEncodingCapable= true;		

		// Reads the argument, not the field, and only ever clears the flag; at or above 1.25 the
		// value inherited from the superclass stands.
		if(fwVersion < 1.25f)
			m_isFloatingFiltersFullySupported = false;
		
		// The hardware type passed in is stored again as the family identifier.
		m_fpgaFamily = hardwareType;		
		m_sharedCommCapable = true;
		
		m_smartAndIncrementalQuadEncoderOnSamePins = true;

		// Fixed here, but getVelocityUpperLimit computes its own answer from unit and motor type
		// and does not read this field.
		m_velocityUpperLimit = 1000000000;
		m_combinedFamilyTypeSupported = true;
		
		// Enables parameters 302 and 303 in buildHashMap from the version returned for this
		// hardware type.
		if(m_fwVersion >= AmplifierConstants.getMinFwVerForEncoderStatus(m_hardwareType))
			m_motorEncoderStatusSupported = true;
		
		if(m_fwVersion >= AmplifierConstants.getMinFwVerForSSIGrayOption(m_hardwareType))
			m_isSSIGrayOptionSupported = true;
		
		// Gates the control loop configuration parameters 340 to 344 in buildHashMap.
		if(m_fwVersion >= AmplifierConstants.getMinFwVerForCtrlLoopCfg(m_hardwareType))
			m_ctrlLoopCfgCapable = true;
		
		// The largest finite float, so every real firmware version compares below it.
		m_minimumFwVersion = Float.MAX_VALUE; 
			
		// Like the floating filter check above, reads the argument and only clears the flag, here
		// for firmware below 0.21.
		if( fwVersion < 0.21f )
			m_errorLogCapable = false;
		
		
		// Ids of the three floating-point filters that buildHashMap registers on every firmware,
		// each with its own case in getDefaultFilterData.
		filterParamIds = new short[] {107, 95, 301};
		// Twenty zero words, the default for parameter 388 in buildHashMap and the bytes
		// getDefaultFilterData returns for 388.
		inputShapingFilterDefaults = new int[]{0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0};
		// Seven-word default for parameter 95, used both when buildHashMap registers it and by
		// getDefaultFilterData.
		velOutFloatFilterDefaults = new int[]{553713864, 65793, 1070059377, -1088147555, 1017415135, 1025803743, 1017415135};
		// Default for parameter 107; the analog input array below has the same seven values and
		// serves parameter 301.
		velCmdFloatFilterDefaults = new int[]{-520027960, 65793, 0, 0, 0, 0, 0};
		
		analogFloatFilterDefaults = new int[]{-520027960, 65793, 0, 0, 0, 0, 0};   
		// Returned by getDefaultFilterData for all four extra filter ids 336 to 339.
		disabledFloatFilterDefaults = new int[]{-520093496, 65793, 0, 0, 0, 0, 0};
		
		m_velocityCommandFilterSupported = true;
		m_analogInputFilterSupported = true;
		// Reads the argument; the flag gates the four extra filter parameters 336 to 339 in
		// buildHashMap.
		if(  fwVersion >= AmplifierConstants.getMinFwForAdvancedFilters(m_hardwareType) )
			m_advancedFiltersCapable = true;
		
		// Desired-state codes used elsewhere in this class: 21 is also the network-type-1 default
		// below, and 21, 23 and 24 are among the twelve states setValidDesiredStates always lists.
		m_desiredStateTrajectoryGen = 21;
		m_desiredStateDigitalInput = 23;
		m_desiredStatePositionFgen = 24;
		// Matches parameter 50, registered in buildHashMap as the actual motor position and shown
		// under the same id in the control panel list.
		m_motorPositionParmaId =50;
		// The same label is assigned again further down and is the one setupCtrlPanelData and
		// setPositionTraceVars show for the load position.
		m_loadActualPositionName = "Actual Load Position";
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
		m_extendedFirmwareVersionCapable= true;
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
		m_3PhaseStepperCapable = false;
		m_floatingPtFilterCapable = true;		
		m_fpgaVersionCapable = true;
		m_ampServoTubeCapable = false;
		m_useEncoderBasedPhasingForStepper = true;
		m_ampEncoderPhaseModeCapable = true;
		m_FirmwareHomingCapable = true;
		m_ampPositionWrapCapable = true;
		m_analogEncoderSupported =true; 
		m_ampRequiresAnaEncScale = true;
		diffInputRequiresPullUp = false;
		m_positionCapable = true;
		m_asciiCapable = true;
		
           fpgaCapable = true;

		// From the per-hardware minimum, buildHashMap adds the motor and position encoder option
		// parameters 298 and 299.
		if( m_fwVersion >= AmplifierConstants.getPlusEncOptionsMinVer(m_hardwareType))
			m_isAmpEncoderOptionsCapable = true;

		// Gates parameter 190 in buildHashMap.
		if( m_fwVersion >= AmplifierConstants.getMinFwForSoftDecel(m_hardwareType) )
			m_softLimitDecelRateCapable = true;
		
		// A boolean expression rather than an if, so below 0.31 the flag is actively set false
		// instead of keeping the inherited value.
		m_cvmCapable = m_fwVersion >= 0.31f;
		
		// Both gain scheduling flags are forced false first, so a true value left by the
		// superclass cannot survive on firmware below the threshold. setPositionTraceVars and
		// setVelocityTraceVars read the capable flag to add gain traces.
		m_isAmpGainsSchedulingCapable = false;
		m_isAmpGainSchedulingRev2 = false;
		if( m_fwVersion >= AmplifierConstants.getMinFwForGainSched(m_hardwareType) ) {
			m_isAmpGainSchedulingRev2 = true; 
			m_isAmpGainsSchedulingCapable = true;
		}
		// Also an expression, so below 1.17 camming is explicitly off; setValidDesiredStates reads
		// it to add state 25.
		m_cammingCapable = (m_fwVersion >= 1.17f);
		
		// Network type 1 defaults to state 21 and every other network type to 30.
		if(m_networkType == 1)
			m_defaultDesiredState = 21;
		else
			m_defaultDesiredState = 30;
		
		// Four fixed values for the virtual file system, stored as shorts.
		virtualCvmFileSystemInfo = new short[] {64, 256, 4096, 0 };
		m_minimumDesiredState = 2;

		m_loadActualPositionName = "Actual Load Position";

		// Three operating mode label lists, current only, current and velocity, then all three,
		// each a prefix of the next.
		m_guiCurrentOnlyOpModeStrings = new String[] {"Current"};
		m_guiNoPositionOpModeStrings = new String[] {"Current", "Velocity"};
		m_guiOperatingModeStrings = new String[] {"Current", "Velocity", "Position"};
		
		// The first programmable input defaults to 10, one of the enable codes listed in
		// m_firmwareEnableInputValues below.
		DEFAULT_PROGRAMMABLE_IN_1 = 10;
		// Upper limit for every debounce time parameter, 240 to 251, in buildHashMap.
		m_maxDebounceValue = 10000;
		m_backEmfMaxValue = Integer.MAX_VALUE;
		
		// Four of these ids, 178, 96, 93 and 80, are parameters that buildHashMap in this class
		// registers.
		m_basicSetupParameterIdArray = new short[]{ 36, 178, 70, 96, 93, 80, 64 };
		
		// Six enable choices in the same order as the six codes in m_firmwareEnableInputValues and
		// as the enable entries of setupInputData; the tooltip array below has one entry per
		// choice.
		m_guiEnableInputStrings =  new String[] { "Amp Enable-LO Enables With Clear Faults", 
				"Amp Enable-HI Enables With Clear Faults",	
				"Amp Enable-LO Enables With Reset",
				"Amp Enable-HI Enables With Reset",
				"Amp Enable-LO Enables", 
				"Amp Enable-HI Enables" };

		m_guiEnableToolTips = new String[] { "Amplifier enable signal is",
				"Amplifier enable signal is", 
				"Amplifier enable signal is", 
				"Amplifier enable signal is", 
				"Amplifier enable signal is",
				"Amplifier enable signal is"
		};
		
		// Written as 1*10 + k, giving 10, 11, 12, 13, 16 and 17, the same firmware codes
		// setupInputData pairs with the six enable labels.
		m_firmwareEnableInputValues = new short[] {	1 * 10, 1 *10 + 1, 1 * 10 + 2, 1 * 10 + 3, 1 *10 + 6, 1 *10 + 7 };	

	
		// The velocity command and analog input lists begin with Disabled and the loop output list
		// does not, so the same label sits one index lower there: the two-pole entry is index 3 in
		// the first list and 2 in the second.
		m_velocityCommandFilterStrings = new String[] {"Disabled", "Custom Bi-Quad", "Low-Pass, Single Pole", "Low-Pass, 2 Pole Butterworth"};
		m_vLoopOutputFilterStrings = new String[] { "Custom Bi-Quad", "Low-Pass, Single Pole", "Low-Pass, 2 Pole Butterworth" };
		m_analogInputFilterStrings = new String[] {"Disabled", "Custom Bi-Quad", "Low-Pass, Single Pole", "Low-Pass, 2 Pole Butterworth"};

		// Two fixed values for the current square wave of the function generator, stored without
		// interpretation here.
		m_fGenCurrentSquareWaveDuty = 1000;
		m_fGenCurrentSquareWaveConfig = 8193; 

		m_fGenIndexOpmodePosition = 2; 
		// Three rows of five defaults, matching the three entries of m_fGenDefaultModes and the
		// three rows of m_defaultFgenTraceVariables.
		m_fGenDefaultFrequencies = new short [][] {new short [] { 100, 200, 100, 100, 1000 },
												new short [] { 5, 10, 10, 10, 0 },
												new short [] { 2, 4, 0, 0, 0 }};
		m_fGenDefaultModes = new int [] { 0, 1, 2 };

		// Unit labels by index for rotary and linear motors; only the middle entry differs.
		m_guiScopeRotaryUnitStrings = new String [] { "A", "rpm", "counts" };
		m_guiScopeLinearUnitStrings = new String [] { "A", "mm/s", "counts" };
		
		// Each row holds six trace slots with the unused ones at zero; only the first two are
		// filled in every row.
		m_defaultFgenTraceVariables = new short[][] {{ 7, 14, 0, 0, 0, 0 },
				{ 25, 23, 0, 0, 0, 0 },
				{ 49, 28, 0, 0, 0, 0 }};
		
		// Profile trace defaults: two ids followed by four zero slots, the same six-slot shape as
		// the rows above.
		m_defaultProfileTraceVariables = new short[] { 44, 30, 0, 0, 0, 0 };

		// Each label array here and below pairs with an id array set at the end of the
		// constructor: acceleration has 1 entry, voltage 6 and miscellaneous 3.
		m_accelTraceVariableStrings = new String [] {"Profile Acceleration" };
		m_voltageTraceVariableStrings = new String [] {"Analog Command", "Bus Voltage", "Analog Sin Input", "Analog Cos Input",	
												"Terminal Voltage Stepper Approx.(D)", "Terminal Voltage Servo Approx. (Q)" };
		m_miscTraceVarStrings = new String [] {"Motor Phase Angle", "Amplifier Temperature", "Hall Sensor State" };
		
		// Initial fault, warning and status labels; setupEventStatusTraceVarData replaces all
		// three with longer lists and fills the matching bit arrays, so these hold only until it
		// runs.
		m_faultsTraceVariableStrings = new String [] {"Short Circuit", "Amp Over Temperature", "Over Voltage", "Under Voltage", "Motor Over Temp",
				"Feedback Error", "Motor Phasing Error", "Following Error", "Amplifier Fault" };
		
		m_warningsTraceVariableStrings = new String [] {"Current Limited", "Voltage Limited", "Positive Limit Switch", "Negative Limit Switch",
				"Following Warning", "Velocity Limited", "Acceleration Limited", "Pos Outside of Tracking Window", "Vel Outside of Tracking Window" };
		
		m_statusTraceVariableStrings = new String [] {"Amp Disabled by Hardware", "Amp Disabled by Software", "Attempting to Stop Motor",
				"Motor Brake Active", "PWM Outputs Disabled", "Position has Wrapped", "In Motion", "Phase not Initialized" };
		
		// Ids line up by position with the label arrays above, for example voltage id 46 with the
		// analog sine input label.
		m_accelTraceVariableIds = new short[] {45};
		m_voltageTraceVariableIds = new short[] {5, 6, 46, 47, 19, 20};
		m_miscTraceVarIds = new short[] {36, 37, 40};
	}
	
	/**
	 * Returns 1,000,000,000 when the amplifier uses the new velocity units or the motor is not
	 * rotary, and 10,000,000, a hundred times lower, only for a rotary motor on the old units.
	 * Example: a linear motor on old units still gets 1,000,000,000.
	 */
	@Override
	public int getVelocityUpperLimit() {
		if(isAmpUsingNewVelocityUnits() || !isMotorRotary()) {
			return 1000000000;
		} else
			return 10000000;
	}
	
	/**
	 * Collects the codes in a Vector, then copies them into an array sized from it, so the array
	 * length always equals the number of adds; here that is eight codes, 0 through 7.
	 */
	protected void setupSupportedPhaseModes() {

		Vector <Short> v = new Vector<Short>();
		
		v.add((short)0);
		v.add((short)1);
		v.add((short)2);
		v.add((short)3);
		v.add((short)4);
		v.add((short)5);
		v.add((short)6);
		v.add((short)7);
		
		m_supportedPhaseModes = new short[ v.size() ];
		
        // Unboxes each Short into the primitive array; a null element would throw here, but only
        // literal values are added above.
        for (int i = 0; i < v.size(); i++) {
			m_supportedPhaseModes[i] = (short) (v.get(i));
		}
	}
	
	/**
	 * Builds eight raw encoder signal labels, four primary then four secondary, with bit numbers 0
	 * to 7 in the same order so label i describes bit i. setupScopeData calls this, and
	 * setupScopeCategories places both arrays in the category at index 12.
	 */
	protected void setupRawEncoderTraceVarData() {
		
		ArrayList<Short> bits = new ArrayList<Short>();
		bits.add((short)0);
		bits.add((short)1);
		bits.add((short)2);
		bits.add((short)3); 
		bits.add((short)4);
		bits.add((short)5);
		bits.add((short)6);
		bits.add((short)7);
		
		ArrayList<String> str = new ArrayList<String>();
		str.add("Primary Encoder A");
		str.add("Primary Encoder B");
		str.add("Primary Encoder X");
		str.add("Primary Encoder S");
		
		str.add("Secondary Encoder A");
		str.add("Secondary Encoder B");
		str.add("Secondary Encoder X");
		str.add("Secondary Encoder S");

		m_encoderTraceVariableStrings= str.toArray(new String[0]);
		m_encoderTraceVariableBits = new short [bits.size()];
		for(int i=0; i<bits.size(); i++) {
			m_encoderTraceVariableBits[i] = bits.get(i);
		}
	}

	/**
	 * Builds fault, warning and status labels with their event status bit numbers as three
	 * parallel pairs, then overwrites the arrays the constructor set. Bits are not in ascending
	 * order within a list, so position, not value, ties each label to its bit.
	 */
	protected void setupEventStatusTraceVarData() {
		Vector <Short>faultBits = new Vector<Short>();
		faultBits.add((short)0);
		faultBits.add((short)1);
		faultBits.add((short)2);
		faultBits.add((short)3);
		faultBits.add((short)4);
		faultBits.add((short)5);
		faultBits.add((short)6);
		// Following Error, Command Input Fault and Amplifier Fault take bits 18, 30 and 22, in
		// that order, after the first seven labels on bits 0 to 6.
		faultBits.add((short)18);
		faultBits.add((short)30);
		faultBits.add((short)22);
		
		
		Vector<String>faultStrings= new Vector<String>();
		faultStrings.add("Short Circuit");
		faultStrings.add("Amp Over Temperature");
		faultStrings.add("Over Voltage");
		faultStrings.add("Under Voltage");
		faultStrings.add("Motor Over Temp");
		faultStrings.add("Feedback Error");
		faultStrings.add("Motor Phasing Error");
		faultStrings.add("Following Error");
		faultStrings.add("Command Input Fault");
		faultStrings.add("Amplifier Fault");
	
		Vector<Short> warningBits = new Vector<Short>();
		// Eleven warning bits pair with the eleven warning labels below; the software limit labels
		// at positions 7 and 8 get bits 16 and 17.
		warningBits.add((short)7); 
		warningBits.add((short)8); 
		warningBits.add((short)9); 
		warningBits.add((short)10); 
		warningBits.add((short)19); 
		warningBits.add((short)23); 
		warningBits.add((short)24); 
		warningBits.add((short)16); 
		warningBits.add((short)17); 
		warningBits.add((short)25); 
		warningBits.add((short)28);
		
		Vector<String> warningStrings = new Vector<String>();
		warningStrings.add("Current Limited"); 
		warningStrings.add("Voltage Limited"); 
		warningStrings.add("Positive Limit Switch"); 
		warningStrings.add("Negative Limit Switch"); 
		warningStrings.add("Following Warning"); 
		warningStrings.add("Velocity Limited"); 
		warningStrings.add("Acceleration Limited"); 
		warningStrings.add("Positive Software Limit"); 
		warningStrings.add("Negative Software Limit"); 
		warningStrings.add("Pos Outside of Tracking Window"); 
		warningStrings.add("Vel Outside of Tracking Window");
		
		
		// Nine status labels pair with the nine status bits below; Home Switch Active, absent from
		// the constructor's list, takes bit 26.
		Vector<String> statusStrings = new Vector<String>();
		statusStrings.add("Amp Disabled by Hardware"); 
		statusStrings.add("Amp Disabled by Software"); 
		statusStrings.add("Attempting to Stop Motor"); 
		statusStrings.add("Motor Brake Active"); 
		statusStrings.add("PWM Outputs Disabled"); 
		statusStrings.add("Position has Wrapped"); 
		statusStrings.add("Home Switch Active");
		statusStrings.add("In Motion"); 
		statusStrings.add("Phase not Initialized");

		Vector<Short>statusBits = new Vector<Short>();
		statusBits.add((short)11);
		statusBits.add((short)12);
		statusBits.add((short)13);
		statusBits.add((short)14);
		statusBits.add((short)15);
		statusBits.add((short)21);
		statusBits.add((short)26);
		statusBits.add((short)27);	
		statusBits.add((short)29);

		// Each pair is copied the same way: labels through toArray, bits through an index loop
		// over the bit list, so each label array and its bit array come out the same length when
		// the lists above match.
		m_faultsTraceVariableStrings= faultStrings.toArray(new String [0]);
		m_faultTraceVariableBits = new short[faultBits.size()];
		for(int i=0; i<faultBits.size(); i++)
			m_faultTraceVariableBits[i] = faultBits.get(i);
		
		m_warningsTraceVariableStrings= warningStrings.toArray(new String [0]);
		m_warningsTraceVariableBits = new short[warningBits.size()];
		for(int i=0; i<warningBits.size(); i++)
			m_warningsTraceVariableBits[i] = warningBits.get(i);

		m_statusTraceVariableStrings= statusStrings.toArray(new String [0]);
		m_statusTraceVariableBits = new short[statusBits.size()];
		for(int i=0; i<statusBits.size(); i++)
			m_statusTraceVariableBits[i] = statusBits.get(i);
	}
	
	/**
	 * Starts from twelve states allowed in every configuration, then appends 30 for network type
	 * 0, 25 when camming is on, and 22, 2 and 12 when the reference scale is non-zero. Example:
	 * network type 0 with camming and a non-zero scale gives 12 + 1 + 1 + 3 = 17 states; network
	 * type 1 with neither gives 12.
	 */
	@Override
	public void setValidDesiredStates() {
		Vector<Short> v = new Vector<Short>();
		
		v.add((short) 0);
		v.add((short) 1);		
		v.add((short) 3);
		v.add((short) 4);
		v.add((short) 5);
		v.add((short) 11);
		v.add((short) 13);
		v.add((short) 14);					
		v.add((short) 21) ;
	    v.add((short) 23);
	    v.add((short) 24);
	    v.add((short) 42);	
		
		// The optional states are appended after the fixed twelve, so their positions in
		// m_validDesiredStates shift with the flags.
		if(m_networkType == 0)
			v.add((short) 30);
		if(m_cammingCapable)
			v.add((short) 25);

		
		// A zero m_ampRefScale drops the three states that depend on it; setupCtrlPanelData
		// applies the same test to its Analog Command entry.
		if( m_ampRefScale != 0 ) { 
			v.add((short) 22);		
			v.add((short) 2);		
			v.add((short) 12);
		}
		
		// Replaces the whole array on each call, so a later call picks up changes in network type,
		// camming or scale.
		m_validDesiredStates = new short[v.size()]; 
		for(int i = 0; i<v.size(); i++) {
			m_validDesiredStates[i] = v.get(i);
		}
	}	

	/**
	 * Rebuilds the three tables whose contents depend on m_ampRefScale or other flags: desired
	 * states, input functions and control panel monitors. None of the three reads the others'
	 * output, and each replaces its arrays whole.
	 */
	@Override
	protected void setupRefScaleFeatures() {
		setValidDesiredStates();
		setupInputData();
		setupCtrlPanelData();
	}
	
    /**
     * Builds monitor labels and parameter ids side by side, one add to each list per entry, with
     * -1 standing for Disabled. The base list has 15 entries; the load pair adds 2, passive load
     * position 1 and analog command 1, so at most 19.
     */
    protected void setupCtrlPanelData() {
		
		Vector<String> ctrlPanelStrings = new Vector<String>();
		Vector<Short> ctrlPanelParams = new Vector<Short>();	

		//ctrlPanelStrings and ctrlPanelParams are parallel lists
		
		ctrlPanelStrings.add("Disabled");				  			ctrlPanelParams.add((short)-1);
		ctrlPanelStrings.add("Actual Current");						ctrlPanelParams.add( (short)12);
		// The label comes from m_motorVelocityParamName, so its text can vary while id 24 stays
		// fixed.
		ctrlPanelStrings.add(m_motorVelocityParamName);  			ctrlPanelParams.add( (short)24);
		ctrlPanelStrings.add("Actual Motor Position"); 				ctrlPanelParams.add( (short)50);
		// The load position and load velocity entries are added or skipped together, which keeps
		// the two lists aligned.
		if(isAmpPositionEncoderCapable()) {
			ctrlPanelStrings.add(m_loadActualPositionName); 		ctrlPanelParams.add( (short)23);
			ctrlPanelStrings.add("Actual Load Velocity"); 			ctrlPanelParams.add( (short)94);
		}	
		ctrlPanelStrings.add("Commanded Current");					ctrlPanelParams.add( (short)21);
		ctrlPanelStrings.add("Commanded Velocity"); 				ctrlPanelParams.add( (short)44);
		ctrlPanelStrings.add("Commanded Position"); 				ctrlPanelParams.add( (short)61);
		ctrlPanelStrings.add("Limited Position");					ctrlPanelParams.add((short)45);
		if(isAmpPassivePosEncCapable()){
			ctrlPanelStrings.add("Passive Load Position"); 			ctrlPanelParams.add( (short)274 );
		}
		ctrlPanelStrings.add("Velocity Error"); 					ctrlPanelParams.add( (short)42);
		ctrlPanelStrings.add("Following Error");					ctrlPanelParams.add( (short)53);

		ctrlPanelStrings.add("Profile Velocity");					ctrlPanelParams.add( (short)59);
		ctrlPanelStrings.add("Profile Acceleration");					ctrlPanelParams.add( (short)60);
		// Same zero-scale test as setValidDesiredStates, so the monitor list and the valid states
		// agree on whether analog command is offered.
		if(m_ampRefScale != 0) {
			ctrlPanelStrings.add("Analog Command"); 				ctrlPanelParams.add( (short)29);
		}
		ctrlPanelStrings.add("Bus Voltage");		  			ctrlPanelParams.add( (short)30);
		ctrlPanelStrings.add("Amplifier Temperature");					ctrlPanelParams.add( (short)32);
		ctrlPanelStrings.add("Motor Phase Angle");				ctrlPanelParams.add( (short)176);

		m_guiCtrlMonitorStrings = ctrlPanelStrings.toArray( new String[0]) ;
		
		// Unboxes each id into the primitive array; the label array from toArray has the same
		// length because every entry added one of each.
		m_guiCtrlMonitorParameterIds = new short [ctrlPanelParams.size()];
		for(int i=0; i<ctrlPanelParams.size(); i++) {
			m_guiCtrlMonitorParameterIds[i] = ctrlPanelParams.get(i);
		}		
    }
	
	/**
	 * Builds two input function tables from one growing set of labels, firmware codes and
	 * tooltips. The basic set is copied once the optional disable, burst, clear-fault and
	 * trajectory-update entries are in; the lists then grow with high-speed capture and PWM sync
	 * and are copied again as the high-speed set, so the basic set is always a prefix of it.
	 */
	@Override
	protected void setupInputData() {
		Vector<String> inputStrings = new Vector<String>();
		
		// Label order must match the code order in fwValues and the tooltip order below; the first
		// 21 entries of each are fixed, for example index 7 is the positive-limit HI label with
		// code 4 and a positive limit tooltip.
		inputStrings.add("Not Configured");
		
		inputStrings.add("Amp Enable-LO Enables With Clear Faults");
		inputStrings.add("Amp Enable-HI Enables With Clear Faults");

		inputStrings.add("Amp Enable-LO Enables With Reset");
		inputStrings.add("Amp Enable-HI Enables With Reset");

		inputStrings.add("Amp Enable-LO Enables");
		inputStrings.add("Amp Enable-HI Enables");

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
		
		// Each optional pair is appended under the same test in all three lists, keeping them
		// aligned: the AC-removed pair gets codes 38 and 39, the burst pair 44 and 45 and the
		// clear-fault pair 42 and 43.
		if(isAmpDisableWithAcRemovedCapable()){
			inputStrings.add("Amp Disable-HI With AC Removed");
			inputStrings.add("Amp Disable-LO With AC Removed");
		}

		if(isEncBurstModeCapable()){
			inputStrings.add("Simulated Absolute Encoder Burst on LO-HI Transition");
			inputStrings.add("Simulated Absolute Encoder Burst on HI-LO Transition");
		}
		
		if(isClrFaultAndLatchInputCapable()) {
			inputStrings.add("Clear Faults and Event Latch on LO-HI Transition");
			inputStrings.add("Clear Faults and Event Latch on HI-LO Transition");
		}
		
		// Codes are not in numeric order; code 0 pairs with Not Configured and 10 to 17 with the
		// enable labels, matching m_firmwareEnableInputValues.
		Vector<Short> fwValues = new Vector<Short>();
		
		fwValues.add( (short)0 );
		fwValues.add( (short)10 );
		fwValues.add( (short)11 );
		fwValues.add( (short)12 );
		fwValues.add( (short)13 );
		fwValues.add( (short)16 );
		fwValues.add( (short)17 );
		fwValues.add( (short)4 );
		fwValues.add( (short)5 );
		fwValues.add( (short)6 );
		fwValues.add( (short)7 );
		fwValues.add( (short)2 );
		fwValues.add( (short)3 );
		fwValues.add( (short)8 );
		fwValues.add( (short)9 );
		fwValues.add( (short)14 );
		fwValues.add( (short)15 );
		fwValues.add( (short)20 );
		fwValues.add( (short)21 );
		fwValues.add( (short)22 );
		fwValues.add( (short)23 );
		
		if(isAmpDisableWithAcRemovedCapable()) {
			fwValues.add( (short)38 );
			fwValues.add( (short)39 );
		}
		
		if(isEncBurstModeCapable()) {
			fwValues.add( (short)44 );			
			fwValues.add( (short)45 );			
		}
		
		if(isClrFaultAndLatchInputCapable()) {
			fwValues.add( (short)42 );			
			fwValues.add( (short)43 );
		}
		
		// Tooltips repeat per pair, one text for both polarities, so the list grows by two for
		// each optional pair like the others.
		Vector<String> toolTips = new Vector<String>();
		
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
		
		if(isAmpDisableWithAcRemovedCapable()) {
			toolTips.add("Disable signal is"); 
			toolTips.add("Disable signal is");		
		}
		
		if(isEncBurstModeCapable()) {
			toolTips.add("Simulated Absolute Encoder Burst is"); 
			toolTips.add("Simulated Absolute Encoder Burst is");		
		}		
		
		if(isClrFaultAndLatchInputCapable()) {
			toolTips.add("Clear Faults and Event Latch"); 
			toolTips.add("Clear Faults and Event Latch");		
		}	
		
		// Appended to all three lists before the basic copy, so both sets include it; with every
		// option present the basic set holds 21 + 2 + 2 + 2 + 2 = 29 entries.
		if(m_fwVersion >= AmplifierConstants.getMinFwForTrajectoryUpdateInput(m_hardwareType)) {
			inputStrings.add("Trajectory Update on LO-HI Transition");
			inputStrings.add("Trajectory Update on HI-LO Transition");
			fwValues.add( (short)40 );
			fwValues.add( (short)41 );
			toolTips.add("Issue a Trajectory update"); 
			toolTips.add("Issue a Trajectory update");
		}
		
		// toArray already copies labels and tooltips; the loop then fills the code array and
		// writes the same strings again. It runs over fwValues.size(), so the label and tooltip
		// lists must hold at least as many entries as fwValues.
		m_guiBasicInputStrings = inputStrings.toArray( new String [0]);	
		m_guiBasicInputToolTips = toolTips.toArray( new String[0]);
		m_firmwareBasicInputValues = new short[fwValues.size()];
		for(int i=0; i<fwValues.size(); i++) {
			m_guiBasicInputStrings[i] = inputStrings.get(i);
			m_firmwareBasicInputValues[i] = fwValues.get(i);
			m_guiBasicInputToolTips[i]= toolTips.get(i);
		}

		// Entries from here on reach only the high-speed set. With every option, capture and PWM
		// sync, the high-speed arrays hold 29 + 2 + 1 = 32 entries.
		if(  m_fwVersion >=  AmplifierConstants.getMinFwForHsCapture(m_hardwareType) ) {
            inputStrings.add("High Speed Position Capture on LO-HI Transition");
            inputStrings.add("High Speed Position Capture on HI-LO Transition");
			fwValues.add( (short)24 );
			fwValues.add( (short)25 );
			toolTips.add("The High Speed Position Capture is"); 
			toolTips.add("The High Speed Position Capture is");
		} 
 		
		// One label, code 19 and a tooltip constant from AmplifierConstants are added together,
		// keeping the three lists aligned.
		if(m_pwmSyncCapable ) {
			inputStrings.add("PWM Sync Input");
			fwValues.add( (short)19 );
			toolTips.add(AmplifierConstants.TOOLTIP_INPUT_PWM_SYNC);
		}  
		
		// Copied from the same Vectors after they have grown, so the high-speed arrays are new
		// arrays of the full length while the basic arrays keep the shorter copy.
		m_guiHighSpeedInputStrings = inputStrings.toArray( new String [0]);	
		m_guiHighSpeedToolTips = toolTips.toArray( new String [0]);
		m_firmwareHighSpeedInputValues = new short[fwValues.size()];
		for(int i=0; i<fwValues.size(); i++) {
			m_guiHighSpeedInputStrings[i] = inputStrings.get(i);
			m_firmwareHighSpeedInputValues[i] = fwValues.get(i);
			m_guiHighSpeedToolTips[i] = toolTips.get(i);
		} 
	}
	
	/**
	 * Rebuilds the event status tables first, then the trigger and category lists and the
	 * position, velocity, current and raw encoder trace tables. From firmware 2.09 the trigger
	 * strings, trigger codes and categories each gain raw encoder entries, so the pairs stay
	 * aligned; setupScopeCategories then assembles per-category tables from the arrays built here.
	 */
	protected void setupScopeData() {

		setupEventStatusTraceVarData();
				
		Vector<String> triggerStrings = new Vector<String>();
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
		
		// The 2.09 check is repeated for the strings, the codes and the categories; all three must
		// use the same threshold or trigger labels and codes fall out of step.
		if(m_fwVersion>=2.09f) {
			triggerStrings.add("Raw Encoder Signal Level Hi");
			triggerStrings.add("Raw Encoder Signal Level Lo");
		}

		// Codes pair with triggerStrings by position and are not unique: the input level pair, the
		// output pair and, from 2.09, the raw encoder pair all use 5 and 6, so only the string
		// index tells them apart.
		Vector<Short> triggerTypes = new Vector<Short>();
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
		
		if(m_fwVersion>=2.09f) {	
			triggerTypes.add((short)5);
			triggerTypes.add((short)6);
		}
		
		// Category order sets the indexes fixed in setupScopeCategories: Digital Inputs is 7,
		// Event Status Misc. is 11 and Raw Encoder Signals is 12 when present; index 0 is
		// Disabled, matching the null row there.
		Vector<String> traceCategory = new Vector<String>();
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
		if(m_fwVersion>=2.09f)
			traceCategory.add("Raw Encoder Signals");
		

		// These run after the constructor has set the gain scheduling flag they read; their arrays
		// are the ones setupScopeCategories later captures.
		setPositionTraceVars();		
		setVelocityTraceVars();
		setCurrentTraceVars();
		setupRawEncoderTraceVarData();
		
		m_traceVariableCategories = traceCategory.toArray(new String[0]);		
		m_triggerTypeStrings = triggerStrings.toArray( new String[0]);
		
		// Built with an index loop like the other short arrays, since toArray cannot produce a
		// primitive array.
		m_triggerTypes = new short[triggerTypes.size()];
		for(int i=0; i<triggerTypes.size(); i++)
			m_triggerTypes[i] = triggerTypes.get(i);

    }
	
	/**
	 * Records the fixed category indexes and builds the per-category label and id or bit tables in
	 * the category order of setupScopeData. The array literals store the references current at
	 * call time, so this must run after setupScopeData; an array rebuilt later is not seen until
	 * this runs again.
	 */
	protected void setupScopeCategories() {
		
		// Digital inputs are the first logic category, so both indexes start at 7; outputs,
		// faults, warnings, status and encoder follow at 8 to 12.
		m_logic_category_start_index = 7;
		m_digital_input_trace_var_index = 7;
		m_digital_output_trace_var_index = 8;
		m_fault_trace_var_index = 9;
		m_warning_trace_var_index = 10;
		m_status_trace_var_index = 11;
		m_encoder_var_index = 12;
		
		if(m_fwVersion>=2.09f) {
			// Row 0 is null for the Disabled category; from 2.09 a thirteenth row holds the raw
			// encoder labels and bits.
			m_traceVariableStrings = new String [][]{null,
					m_currentTraceVariableStrings,
					m_velocityTraceVariableStrings,
					m_positionTraceVariableStrings,
					m_accelTraceVariableStrings,
					m_voltageTraceVariableStrings,
					m_miscTraceVarStrings,
					m_digitalInputsTraceVariableStrings,
					m_digitalOutputsTraceVariableStrings,
					m_faultsTraceVariableStrings,
					m_warningsTraceVariableStrings,
					m_statusTraceVariableStrings,
                    m_encoderTraceVariableStrings
			};

			// Each row here pairs with the label row at the same index, so row 9 holds the fault
			// bits for the fault labels.
			m_traceVariableIds = new short [][] {null,
					m_currentTraceVariableIds,
					m_velocityTraceVariableIds,
					m_positionTraceVariableIds,
					m_accelTraceVariableIds,
					m_voltageTraceVariableIds,
					m_miscTraceVarIds,
					m_digitalInputsTraceVariableBits,
					m_digitalOutputsTraceVariableBits,
					m_faultTraceVariableBits,
					m_warningsTraceVariableBits,
					m_statusTraceVariableBits,
                    m_encoderTraceVariableBits};

		}
		else {
			// Below 2.09 only twelve rows exist, so valid category indexes run from 0 to 11.
			m_traceVariableStrings = new String [][]{null,
					m_currentTraceVariableStrings,
					m_velocityTraceVariableStrings,
					m_positionTraceVariableStrings,
					m_accelTraceVariableStrings,
					m_voltageTraceVariableStrings,
					m_miscTraceVarStrings,
					m_digitalInputsTraceVariableStrings,
					m_digitalOutputsTraceVariableStrings,
					m_faultsTraceVariableStrings,
					m_warningsTraceVariableStrings,
					m_statusTraceVariableStrings
			};

			m_traceVariableIds = new short [][] {null,
					m_currentTraceVariableIds,
					m_velocityTraceVariableIds,
					m_positionTraceVariableIds,
					m_accelTraceVariableIds,
					m_voltageTraceVariableIds,
					m_miscTraceVarIds,
					m_digitalInputsTraceVariableBits,
					m_digitalOutputsTraceVariableBits,
					m_faultTraceVariableBits,
					m_warningsTraceVariableBits,
					m_statusTraceVariableBits};
		} 

    }
	
	/**
	 * Builds eleven output functions as parallel lists of labels, opto labels, tooltips, masks,
	 * active levels, opto active levels and inverted active levels, then copies them into the
	 * basic, opto and PWM-sync-capable arrays. The PWM-sync-capable arrays get the same contents
	 * as the basic ones.
	 */
	protected void setupOutputData() 
	{
		//list the functions available for an output
	   
		Vector<String> basicOutputStrings = new Vector<String>();
		basicOutputStrings.add("Not Configured");				
		basicOutputStrings.add("Fault-Active High");		
		basicOutputStrings.add("Fault-Active Low");		
		basicOutputStrings.add("Brake-Active High");		
		basicOutputStrings.add("Brake-Active Low");	
		basicOutputStrings.add("PWM Sync Output");	

		basicOutputStrings.add("Custom Event");
		basicOutputStrings.add("Custom Trajectory Status");
		basicOutputStrings.add("Custom Position Triggered Output");

		basicOutputStrings.add("Program Control Active High");
		basicOutputStrings.add("Program Control Active Low");
		 
		
		// Same eleven functions as the basic list, in the same order, with polarity worded as Off
		// and On.
		Vector<String> optoBasicOutputStrings = new Vector<String>();
		optoBasicOutputStrings.add("Not Configured");				
		optoBasicOutputStrings.add("Fault-Active Off");		
		optoBasicOutputStrings.add("Fault-Active On");		
		optoBasicOutputStrings.add("Brake-Active Off");		
		optoBasicOutputStrings.add("Brake-Active On");
		optoBasicOutputStrings.add("PWM Sync Output");	

		optoBasicOutputStrings.add("Custom Event");
		optoBasicOutputStrings.add("Custom Trajectory Status");
		optoBasicOutputStrings.add("Custom Position Triggered Output");
		
		optoBasicOutputStrings.add("Program Control Active Off");
		optoBasicOutputStrings.add("Program Control Active On");
		

		// One tooltip per function, in function order, with each high/low pair sharing a text.
		Vector<String> basicOutputTooltip = new Vector<String>();  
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
		

		// Only fault and brake functions carry a mask: m_outputPinFaultMask for both fault rows
		// and 0x4000 for both brake rows; every other row uses 0.
		Vector<Integer> basicOutputMasks = new Vector<Integer>();
		basicOutputMasks.add(0x00);
		basicOutputMasks.add(m_outputPinFaultMask);
		basicOutputMasks.add(m_outputPinFaultMask);
		basicOutputMasks.add(0x4000);
		basicOutputMasks.add(0x4000);
		basicOutputMasks.add(0x00);	

		basicOutputMasks.add(0x00);
		basicOutputMasks.add(0x00);
		basicOutputMasks.add(0x00);
		
		basicOutputMasks.add(0x00);	
		basicOutputMasks.add(0x00);
	
		// 0x100 marks the high row of each high/low pair, fault, brake and program control; every
		// other row is 0x00.
		Vector<Short> basicOutputActive = new Vector<Short>();
		basicOutputActive.add((short)0x00);
		basicOutputActive.add((short)0x100);	
		basicOutputActive.add( (short)0x00);	
		basicOutputActive.add( (short) 0x100);			
		basicOutputActive.add( (short)0x00);		
		basicOutputActive.add( (short)0x00);		
		basicOutputActive.add( (short)0x00);		
		basicOutputActive.add( (short)0x00);
		basicOutputActive.add( (short)0x00);		
		basicOutputActive.add( (short) 0x100);
		basicOutputActive.add( (short)0x00);

		
		// Holds the same values as basicOutputActive, so 0x100 goes with the rows whose opto
		// labels read Off.
		Vector<Short> optoBasicOutputActive = new Vector<Short>();
		optoBasicOutputActive.add((short)0x00);
		optoBasicOutputActive.add((short)0x100);	
		optoBasicOutputActive.add( (short)0x00);	
		optoBasicOutputActive.add( (short) 0x100);			
		optoBasicOutputActive.add( (short)0x00);		
		optoBasicOutputActive.add( (short)0x00);		
		optoBasicOutputActive.add( (short)0x00);		
		optoBasicOutputActive.add( (short)0x00);
		optoBasicOutputActive.add( (short)0x00);		
		optoBasicOutputActive.add( (short) 0x100);
		optoBasicOutputActive.add( (short)0x00);
		
		// Labels and tooltips come from toArray; the numeric arrays below need index loops.
		m_guiBasicOutputStrings = basicOutputStrings.toArray( new String [0]);	
		m_guiBasicOutputToolTips = basicOutputTooltip.toArray( new String[0]);
		m_guiOptoBasicOutputStrings = optoBasicOutputStrings.toArray( new String [0]);		
				
		// One loop fills both masks and active levels bounded by basicOutputActive.size(), which
		// works because both lists hold eleven entries.
		m_basicOutputMasks = new int[basicOutputMasks.size()];		
		m_basicOutputActiveSignals = new short[basicOutputActive.size()];
		for(int i=0; i<basicOutputActive.size(); i++) {
			m_basicOutputMasks[i] = basicOutputMasks.get(i); 
			m_basicOutputActiveSignals[i] = basicOutputActive.get(i); 
		}
		
		m_basicOptoOutputActiveSignals = new short[optoBasicOutputActive.size()];
		for(int i=0; i<optoBasicOutputActive.size(); i++) {
			m_basicOptoOutputActiveSignals[i] = optoBasicOutputActive.get(i); 
		}

		// Second copies from the same lists, so the PWM-sync-capable arrays start equal to the
		// basic ones but are separate arrays.
		m_guiPWMsyncCapableOutputStrings = basicOutputStrings.toArray( new String [0]);	
		m_guiPWMsyncCapableOutputToolTips = basicOutputTooltip.toArray( new String[0]);
		m_pwmSyncOutputMasks = new int[basicOutputMasks.size()];
		m_pwmOutputActiveSignals = new short[basicOutputActive.size()];
		for(int i=0; i<basicOutputMasks.size(); i++) {
			m_pwmSyncOutputMasks[i] = basicOutputMasks.get(i); 
			m_pwmOutputActiveSignals[i] = basicOutputActive.get(i); 
		}

		// Inverted levels are the complement of the active levels for every row except Not
		// Configured, which is 0 in both: Fault-Active High is 0x100 active and 0x00 inverted, PWM
		// Sync Output 0x00 active and 0x100 inverted.
		Vector<Short> basicOutputInvertedActive = new Vector<Short>();
		basicOutputInvertedActive.add((short)0x00);
		basicOutputInvertedActive.add((short)0x00);		
		basicOutputInvertedActive.add( (short)0x100);		
		basicOutputInvertedActive.add( (short)0x00);		
		basicOutputInvertedActive.add( (short)0x100);	
		basicOutputInvertedActive.add( (short)0x100);	

		basicOutputInvertedActive.add( (short)0x100);
		basicOutputInvertedActive.add( (short)0x100);
		basicOutputInvertedActive.add( (short)0x100);
		
		basicOutputInvertedActive.add( (short)0x00);		
		basicOutputInvertedActive.add( (short) 0x100);	
		m_basicOutputInvertedActiveSignals = new short[basicOutputInvertedActive.size()];
		for(int i=0; i<basicOutputInvertedActive.size(); i++) {
			m_basicOutputInvertedActiveSignals[i] = basicOutputInvertedActive.get(i);
		}
	}
	
	/**
	 * Lists position loop sources: CAN only on network type 0 and Camming only when
	 * isAmpCammingCapable is true, so the list holds 4 to 6 entries and an index's meaning depends
	 * on both flags.
	 */
	@Override
	public String[] getGuiPositionLoopInputs() {
		Vector<String> v = new Vector<String>();
		v.add("Analog Command");
		v.add("Digital Input");
		if(m_networkType == 0)
			v.add("CAN");		
		v.add("Function Generator");
		v.add("Software Programmed");
		if(isAmpCammingCapable())
			v.add("Camming");

		return v.toArray(new String[0]);
	}

	/**
	 * A fixed four-entry list with the same labels in the same order as getGuiVelLoopInputs.
	 */
	@Override
	public String[] getGuiCurrLoopInputs() {
		Vector<String> v = new Vector<String>();
		v.add("Analog Command");
		v.add("PWM Command");
		v.add("Function Generator");
		v.add( "Software Programmed");
		return v.toArray(new String[0]);
	}

	@Override
	public String[] getGuiVelLoopInputs() {
		Vector<String> v = new Vector<String>();
		v.add("Analog Command");
		v.add("PWM Command");
		v.add("Function Generator");
		v.add("Software Programmed");
		return v.toArray( new String[0] );
	}

	/**
	 * Builds ids and labels in two passes using the same conditions in the same order, which keeps
	 * them parallel. With passive position and gain scheduling both on the arrays hold 7 entries,
	 * id 53 paired with Position Loop P Gain.
	 */
	public void setPositionTraceVars(){
		Vector <Short> ids = new Vector<Short>();
		Vector <String>strings = new Vector<String>();

		ids.add((short)49);
		ids.add((short)29);
		ids.add((short)28);
		ids.add((short)30);
		ids.add((short)31);
		
		// The passive position id 51 and its label are added under this same test in the label
		// pass below, so dropping one without the other would shift every later label.
		if(isAmpPassivePosEncCapable()){
			ids.add( (short) 51);
		}
		
		if( m_isAmpGainsSchedulingCapable )
			ids.add( (short) 53);
		
		strings.add("Commanded Position");
		strings.add("Limited Position");
		strings.add(m_loadActualPositionName);
		strings.add("Following Error");
		strings.add("Actual Motor Position");
		
		if(isAmpPassivePosEncCapable()){
			strings.add("Passive Load Position");
		}
		
		if( m_isAmpGainsSchedulingCapable )
			strings.add("Position Loop P Gain");
			
		m_positionTraceVariableStrings = strings.toArray(new String[0]);
		m_positionTraceVariableIds = new short[ids.size()];
		for(int i=0; i<ids.size(); i++) {
			m_positionTraceVariableIds[i] = ids.get(i);
		}
	}

	/**
	 * Seven fixed current traces, the last two ids 56 and 57 paired with the accumulator labels,
	 * plus id 62 when the network capability flag tested below is set.
	 */
	public void setCurrentTraceVars(){
		Vector <Short> ids = new Vector<Short>();
		Vector <String>strings = new Vector<String>();

		ids.add((short)7);
		ids.add((short)14);
		ids.add((short)8);
		ids.add((short)3);
		ids.add((short)4);
		
		strings.add("Commanded Current");
		strings.add("Actual Current");
		strings.add("Limited Current");
		strings.add("Actual Current U");
		strings.add("Actual Current V");

		ids.add((short)56);
		ids.add((short)57);
		strings.add("I\u00B2T Amplifier Accumulator");
		strings.add("I\u00B2T Motor Accumulator");
		
		if(m_ethercatCapable) {
			ids.add((short)62);
			strings.add("Current Offset, Ecat CSP Mode");
		}
		
		m_currentTraceVariableStrings = strings.toArray(new String[0]);
		m_currentTraceVariableIds = new short[ids.size()];
		for(int i=0; i<ids.size(); i++) {
			m_currentTraceVariableIds[i] = ids.get(i);
		}
	}

	/**
	 * Seven fixed velocity traces, then ids 54 and 55 when gain scheduling is on and id 63 under
	 * the same network flag as setCurrentTraceVars, so 7 to 10 entries.
	 */
	public void setVelocityTraceVars(){
		Vector <Short> ids = new Vector<Short>();
		Vector <String>strings = new Vector<String>();

		ids.add((short)44);
		ids.add((short)24);
		ids.add((short)25);
		ids.add((short)23);
		ids.add((short)26);
		ids.add((short)43);
		ids.add((short)50);
		
		strings.add("Profile Velocity");
		strings.add("Commanded Velocity");
		strings.add("Limited Velocity");
		// The velocity label comes from m_motorVelocityParamName, the same field
		// setupCtrlPanelData uses for id 24.
		strings.add(m_motorVelocityParamName);
		strings.add("Velocity Error");
		strings.add("Actual Load Velocity");
		strings.add("Unfiltered Motor Velocity");
		
		if(m_isAmpGainsSchedulingCapable) {
			ids.add((short)54);
			ids.add((short)55);
			strings.add("Velocity Loop P Gain");
			strings.add("Velocity Loop I Gain");
		}
		
		if(m_ethercatCapable) {
			ids.add((short)63);
			strings.add("Velocity Offset Ecat CSP Mode");
		}
	
		m_velocityTraceVariableStrings = strings.toArray(new String[0]);
		m_velocityTraceVariableIds = new short[ids.size()];
		for(int i=0; i<ids.size(); i++) {
			m_velocityTraceVariableIds[i] = ids.get(i);
		}
	}

	@Override
	public boolean isAmpHallsCapable() 
		{ return m_hallsCapable; }  
	@Override
	public boolean isEstimatedVelocityCapable() 
		{ return m_estimatedVelocityCapable; }
	
	/**
	 * True only when estimated velocity is supported and m_motorEncoder is exactly 1; any other
	 * encoder code gives false.
	 */
	@Override
	public boolean isAmpUsingEstimatedVelocity() { 
		if(isEstimatedVelocityCapable() && (m_motorEncoder == 1))
			return true;
		else
			return false;
	}

	@Override
	public boolean isAmpStepperCapable() {
		if( m_stepperCapable )
			return true; 
		else
			return false;
	}

	@Override
	public boolean isAmpBrushlessCapable() {
		return m_brushlessCapable;
	}

	@Override
	public boolean isAmpBrushCapable() {
		return m_brushCapable;
	}

	/**
	 * These five queries each test one code against m_supportedPhaseModes: 1, 0, 7, 2 and 5 in
	 * order, all present after setupSupportedPhaseModes.
	 */
	@Override
	public boolean isAmpTrapCapable() {
		return isPhaseModeSupported( (short)1 );
	}

	@Override
	public boolean isAmpSinusoidalCapable() {
		return isPhaseModeSupported( (short)0 );
	}

	@Override
	public boolean isAmpInterpolatedHallsCapable() {
		return isPhaseModeSupported( (short)7 );
	}

	@Override
	public boolean isAmpSinNoCorrectCapable() {
		return isPhaseModeSupported( (short)2 );		
	}

	@Override
	public boolean isAmpWakeNWiggleCapable() {
		return isPhaseModeSupported( (short)5 );		
	}

	/**
	 * Linear search; returns true on the first match and false for a code not present or an empty
	 * array. Needs setupSupportedPhaseModes to have run, since the array is null before.
	 */
	@Override
	public boolean isPhaseModeSupported(short phaseMode) {
		for(int i=0; i<m_supportedPhaseModes.length; i++) {
			if( m_supportedPhaseModes[i] == phaseMode )
				return true;
		}
		return false;
	}

	@Override
	public boolean isCanSwitchAvailable() {
		return m_canSwitchAvailable;
	}
	
	/**
	 * Lists encoder types allowed on the secondary input, motor and load separately. Motor starts
	 * with 0 and 3, load with 1 and 3; with capableOfSmartOnSecondary both add 11, 13, 18, 19 and
	 * 21, plus 12 and 14 from 1.99. Example: smart support on firmware 2.0 gives 9 entries each,
	 * on 1.5 gives 7, without it 2.
	 */
	public void setupEncoderSupportAsSecondary(boolean capableOfSmartOnSecondary) {
		
		Vector<Short> mtrEncTypes = new Vector<Short>();
		Vector<Short> posEncTypes = new Vector<Short>();
		
		mtrEncTypes.add((short)0);
		mtrEncTypes.add((short)3);
		
		if(capableOfSmartOnSecondary) {
			mtrEncTypes.add((short)11);
			if(m_fwVersion >= 1.99f)
				mtrEncTypes.add((short)12);
			
			mtrEncTypes.add((short)13);
			if(m_fwVersion >= 1.99f)
				mtrEncTypes.add((short)14);
			
			mtrEncTypes.add((short)18);
			mtrEncTypes.add((short)19);
			mtrEncTypes.add((short)21);
		}
		posEncTypes.add((short)1);
		posEncTypes.add((short)3);
		if(capableOfSmartOnSecondary) {
			posEncTypes.add((short)11);
			if(m_fwVersion >= 1.99f)
				posEncTypes.add((short)12);

			posEncTypes.add((short)13);
			if(m_fwVersion >= 1.99f)
				posEncTypes.add((short)14);
			
			posEncTypes.add((short)18);
			posEncTypes.add((short)19);
			posEncTypes.add((short)21);
		}
		
		// Each array is sized from its own list and filled in list order, so the two arrays may
		// differ in content but, with the same flags, match in length.
		m_motorEncodersSupportedOnSecondaryInput = new short [mtrEncTypes.size()];
		m_loadEncodersSupportedOnSecondaryInput = new short [posEncTypes.size()];
		for(int i=0; i<mtrEncTypes.size(); i++)
			m_motorEncodersSupportedOnSecondaryInput[i] = mtrEncTypes.get(i);
		for(int i=0; i<posEncTypes.size(); i++)
			m_loadEncodersSupportedOnSecondaryInput[i] = posEncTypes.get(i);
	}

	/**
	 * Builds parallel type and label lists for the motor and the position encoder, gated by
	 * firmware version, company name and protected features. Several labels share a type code, for
	 * example four or more labels map to 14, so the label index rather than the type identifies a
	 * choice. The lists use 0 and 1 oppositely: None is 1 and Incremental 0 for the motor, None 0
	 * and Incremental 1 for the position encoder.
	 */
	protected void setUpPlusFeedbacks() {
		Vector <Short> stdMtrEncTypes = new Vector<Short>();
		Vector <String> stdMtrEncStrings = new Vector<String>();
		Vector <Short> posMtrEncTypes = new Vector<Short>();
		Vector <String> posMtrEncStrings = new Vector<String>();
		
		// Below 0.34 the motor list has no None entry, so its first entry is Incremental.
		if( m_fwVersion >= 0.34f ) {
			stdMtrEncTypes.add( (short)1 );
			stdMtrEncStrings.add( "None" );
		}
		posMtrEncTypes.add( (short)0);
		posMtrEncStrings.add("None");

		stdMtrEncTypes.add((short)0);
		stdMtrEncStrings.add("Incremental");
		posMtrEncTypes.add((short)1);
		posMtrEncStrings.add("Incremental");

		stdMtrEncTypes.add((short)3);
		stdMtrEncStrings.add("Secondary Incremental");
		posMtrEncTypes.add((short)3);
		posMtrEncStrings.add("Secondary Incremental");
		
		// From 0.11 the motor list gains types 12 and 11; the position list gets type 11 only from
		// 1.50 below, and type 12 from 0.29.
		if( m_fwVersion >= 0.11f ) {
			stdMtrEncTypes.add((short)12);
			stdMtrEncStrings.add("SSI");
			stdMtrEncTypes.add((short)11);
			stdMtrEncStrings.add("EnDat");
		}
		if( m_fwVersion >= 1.50f ) {
			posMtrEncTypes.add((short)11);
			posMtrEncStrings.add("EnDat");
		}
		// Compares the name returned by CompanyInfo, ignoring case, against one fixed name. A
		// match switches the A-format labels to their prefixed form and adds two more motor
		// entries, both coded 15; any other name takes the plain labels.
		if( CompanyInfo.getCompanyName().compareToIgnoreCase( "Harmonic Drive LLC" ) == 0 )
		{
			// Writes a static label on AmplifierConstants, so the value persists for any code
			// reading it after this call, until the next call here sets it again.
			AmplifierConstants.setNikonAString( "HD Absolute A" );
			if( m_fwVersion >= 0.04f )
			{
				stdMtrEncTypes.add((short)14);
				stdMtrEncStrings.add("HD Absolute A");
			}
			if( m_fwVersion >= 1.52f )
			{
				posMtrEncTypes.add((short)14);
				posMtrEncStrings.add("HD Absolute A" );
			}	
			
			if( m_fwVersion >= 0.11f )
			{
				stdMtrEncTypes.add((short)15);
				stdMtrEncStrings.add("HD Absolute S" );
			}		
			
			if( m_fwVersion >= 0.11f )
			{
				stdMtrEncTypes.add((short)15);
				stdMtrEncStrings.add("HD Incremental E" );
			}				
		}
		else
		{
			// Both branches gate the motor A-format entry at 0.04 and the position entry at 1.52,
			// so only the label text and the extra type 15 entries differ.
			AmplifierConstants.setNikonAString( "Absolute A" );

			if( m_fwVersion >= 0.04f )
			{
				stdMtrEncTypes.add((short)14);
				stdMtrEncStrings.add("Absolute A");
			}
			if( m_fwVersion >= 1.52f )
			{
				posMtrEncTypes.add((short)14);
				posMtrEncStrings.add("Absolute A" );
			}
		}
		
		//Smart feedbacks
		if( m_fwVersion >= 0.11f )
		{
			// Four labels share code 14 and Analog takes 2, all from 0.11; the position list
			// receives the same four 14-coded labels only from 1.52.
			stdMtrEncTypes.add( (short)14 );
			stdMtrEncStrings.add("Tamagawa Abs. A" );
			
			stdMtrEncTypes.add( (short)14 );
			stdMtrEncStrings.add("Panasonic Abs. A Format" );
			
			stdMtrEncTypes.add( (short)14 );
			stdMtrEncStrings.add("Panasonic Inc. A Format" );
			stdMtrEncTypes.add( (short)14 );
			stdMtrEncStrings.add("Sanyo Denki Absolute A" );
			stdMtrEncTypes.add( (short)2 );
			stdMtrEncStrings.add("Analog" );
		}
		
		if( m_fwVersion >= 0.29f )
		{
			// Position list from 0.29: types 12 and 13; Analog, code 2, follows from 0.34.
			posMtrEncTypes.add((short)12);
			posMtrEncStrings.add("SSI");
			posMtrEncTypes.add((short)13);
			posMtrEncStrings.add("BiSS"); 
		}

		if( m_fwVersion >= 1.52f )
		{
			posMtrEncTypes.add((short)14);
			posMtrEncStrings.add("Tamagawa Abs. A" );

			posMtrEncTypes.add((short)14);
			posMtrEncStrings.add("Panasonic Abs. A Format" );

			posMtrEncTypes.add((short)14);
			posMtrEncStrings.add("Panasonic Inc. A Format" );

			posMtrEncTypes.add( (short)14 );
			posMtrEncStrings.add("Sanyo Denki Absolute A" );
		}

		if( m_fwVersion >= 0.34f )
		{
			posMtrEncTypes.add( (short)2 );
			posMtrEncStrings.add("Analog" );

		}

		//Protected feature for Gurley support
		if(getProtectedFeatureEncoderTypeSupported(17) &&
				( m_fwVersion >= AmplifierConstants.getMinFwForGurleyVACustomEncoder(m_hardwareType)) )
		{
			// Added only when the protected feature for type 17 is enabled and the firmware meets
			// the per-hardware minimum; the position list never receives this type.
			stdMtrEncTypes.add((short)17);
			stdMtrEncStrings.add("Gurley VA Analog Custom" );
		}

		if( m_fwVersion >= 0.09f )
		{
			// From 0.09 the motor list gains types 4 and 13, and from 0.34 type 7.
			stdMtrEncTypes.add((short)4);
			stdMtrEncStrings.add("Low Frequency Analog" );
			stdMtrEncTypes.add((short)13);
			stdMtrEncStrings.add( "BiSS");  
		}

		if( m_fwVersion >= 0.34f )
		{
			stdMtrEncTypes.add( (short)7 );
			stdMtrEncStrings.add("Analog High Speed" );
		}    

		//Kawasaki
		if( getProtectedFeatureEncoderTypeSupported(18) )
		{
			// The motor entry uses a per-hardware minimum while the position entry uses the fixed
			// 1.52, so either can appear without the other.
			if( m_fwVersion >= AmplifierConstants.getMinFwForKawasakiCustomEncoder(m_hardwareType)  )
			{
				stdMtrEncTypes.add((short)18);
				stdMtrEncStrings.add( "Kawasaki");  
			}
			if( m_fwVersion >= 1.52f )
			{
				posMtrEncTypes.add((short)18);
				posMtrEncStrings.add( "Kawasaki");
			}
		}

		if( getProtectedFeatureEncoderTypeSupported( 19 ) )
		{
			// Two labels, both coded 19, go into each list, again told apart only by index.
			if( m_fwVersion >= AmplifierConstants.getMinFwForYaskawaSigma2CustomEncoder(m_hardwareType) )
			{
				stdMtrEncTypes.add((short)19);
				stdMtrEncStrings.add( "Yaskawa Sigma II Abs."); 
				stdMtrEncTypes.add((short)19);
				stdMtrEncStrings.add( "Yaskawa Sigma II Inc."); 
			}
			if( m_fwVersion >= 1.52f )
			{
				posMtrEncTypes.add((short)19);
				posMtrEncStrings.add("Yaskawa Sigma II Abs.");
				posMtrEncTypes.add((short)19);
				posMtrEncStrings.add("Yaskawa Sigma II Inc.");
			}
		}
	
		if( getProtectedFeatureEncoderTypeSupported( 20 ) &&
			( m_fwVersion >= 1.73f ) )
		{
			// Requires both the protected feature for type 20 and firmware 1.73, and is added to
			// both lists at once.
			stdMtrEncTypes.add((short)20);
			stdMtrEncStrings.add( "Hiperface");
			posMtrEncTypes.add((short)20);
			posMtrEncStrings.add( "Hiperface");
		}

		if( m_fwVersion >= 2.07f ) {
			// From 2.07 the motor list gains type 21; setupResolverPlusFeedbacks adds the same
			// entry from 2.05.
			stdMtrEncTypes.add((short)21);
			stdMtrEncStrings.add( "Sanyo Denki Wire Saving Incr.");
		}
		
		m_standardGuiMotorEncoderStrings = stdMtrEncStrings.toArray( new String [0]);
		m_guiPositionEncoderStrings = posMtrEncStrings.toArray( new String [0]); 

		// Each type array is sized from its own list. Example at firmware 1.0 with no name match
		// and no protected features: the motor arrays get 14 entries and the position arrays 6
		// (None, Incremental, Secondary Incremental, 12, 13 and Analog).
		m_standardMotorEncodersSupported = new short [stdMtrEncTypes.size()];
		m_positionEncodersSupported = new short [posMtrEncTypes.size()];		
		for(int i=0; i<stdMtrEncTypes.size(); i++)
			m_standardMotorEncodersSupported[i] = stdMtrEncTypes.get(i);
		for(int i=0; i<posMtrEncTypes.size(); i++) {
			m_positionEncodersSupported[i] = posMtrEncTypes.get(i);
		}
	}

	/**
	 * Same construction as setUpPlusFeedbacks for amplifiers with a resolver input: Resolver, code
	 * 5 in both lists, follows None, the motor list always has None, there is no company-name
	 * branch and no analog or protected types 17 to 19, and five motor labels share code 14.
	 */
	protected void setupResolverPlusFeedbacks() {
		ArrayList <Short> stdMtrEncTypes = new ArrayList<Short>();
		ArrayList <String> stdMtrEncStrings = new ArrayList<String>();
		ArrayList <Short> posMtrEncTypes = new ArrayList<Short>();
		ArrayList <String> posMtrEncStrings = new ArrayList<String>();
		
		stdMtrEncTypes.add( (short)1 );
		stdMtrEncStrings.add( "None" );
		posMtrEncTypes.add( (short)0);
		posMtrEncStrings.add("None");

		stdMtrEncTypes.add((short)5);
		stdMtrEncStrings.add("Resolver");
		posMtrEncTypes.add((short)5);
		posMtrEncStrings.add("Resolver");
		
		stdMtrEncTypes.add((short)0);
		stdMtrEncStrings.add("Incremental");
		posMtrEncTypes.add((short)1);
		posMtrEncStrings.add("Incremental");

		stdMtrEncTypes.add((short)3);
		stdMtrEncStrings.add("Secondary Incremental");
		posMtrEncTypes.add((short)3);
		posMtrEncStrings.add("Secondary Incremental");
		
		// Same 0.11 and 1.50 split as in setUpPlusFeedbacks: the motor list gets 12 and 11 first,
		// the position list 11 later.
		if( m_fwVersion >= 0.11f ) {
			stdMtrEncTypes.add((short)12);
			stdMtrEncStrings.add("SSI");
			stdMtrEncTypes.add((short)11);
			stdMtrEncStrings.add("EnDat");
		}
		if( m_fwVersion >= 1.50f ) {
			posMtrEncTypes.add((short)11);
			posMtrEncStrings.add("EnDat");
		}

		if( m_fwVersion >= 0.04f ) {
			stdMtrEncTypes.add((short)14);
			stdMtrEncStrings.add("Absolute A");
		}
		if( m_fwVersion >= 0.11f ) {
			stdMtrEncTypes.add( (short)14 );
			stdMtrEncStrings.add("Tamagawa Abs. A" );
			stdMtrEncTypes.add( (short)14 );
			stdMtrEncStrings.add("Panasonic Abs. A Format" );
			stdMtrEncTypes.add( (short)14 );
			stdMtrEncStrings.add("Panasonic Inc. A Format" );
			stdMtrEncTypes.add( (short)14 );
			stdMtrEncStrings.add("Sanyo Denki Absolute A" );

			
			stdMtrEncTypes.add((short)13);
			stdMtrEncStrings.add( "BiSS");  
		}
		
		// Position list gets type 13 from 0.29, while the motor list gets it inside the 0.11 block
		// above.
		if( m_fwVersion >= 0.29f ) {
			posMtrEncTypes.add((short)13);
			posMtrEncStrings.add( "BiSS");
		}
		
		// Requires the protected feature for type 20 and firmware 1.73, and adds to both lists
		// together.
		if( getProtectedFeatureEncoderTypeSupported( 20 ) &&
				( m_fwVersion >= 1.73f ) )
		{
				stdMtrEncTypes.add((short)20);
				stdMtrEncStrings.add( "Hiperface");
				posMtrEncTypes.add((short)20);
				posMtrEncStrings.add( "Hiperface");
		}

		if( m_fwVersion >= 2.05f ) {
			stdMtrEncTypes.add((short)21);
			stdMtrEncStrings.add( "Sanyo Denki Wire Saving Incr.");
		}

		// Overwrites the same four arrays as setUpPlusFeedbacks, so whichever of the two runs last
		// decides the encoder tables.
		m_standardGuiMotorEncoderStrings = stdMtrEncStrings.toArray( new String [0]);
		m_guiPositionEncoderStrings = posMtrEncStrings.toArray( new String [0]); 

		m_standardMotorEncodersSupported = new short [stdMtrEncTypes.size()];
		m_positionEncodersSupported = new short [posMtrEncTypes.size()];		
		for(int i=0; i<stdMtrEncTypes.size(); i++)
			m_standardMotorEncodersSupported[i] = stdMtrEncTypes.get(i);
		for(int i=0; i<posMtrEncTypes.size(); i++) {
			m_positionEncodersSupported[i] = posMtrEncTypes.get(i);
		}
	}
	
	/**
	 * Adds this family's parameter descriptions after the base map, each keyed by its id. Every
	 * entry follows one pattern: id, a flag byte, display name, set, get, copy-to and copy-from
	 * labels (empty where not offered), then minimum, maximum, default and a count, and finally
	 * three booleans passed to addParamToMap. Several entries are gated on constructor flags or
	 * version thresholds, so the map reflects the configuration at call time.
	 */
	@Override
	public void buildHashMap(){
		super.buildHashMap();
		
		// The count is m_axisCount for most entries; the input configs, debounce times, node ID
		// configuration, heartbeat, node guarding, network options and address map pass 1 instead.
		addParamToMap( new HashMapKey( (short)4 ), 
    			new ParamShort( 
    					(short)4, (byte)0, "Winding B Current", "", 
						"Get Winding B Current", "", "Copy Winding B Current from flash" , 
    					(short)0 , (short)32767, (short)0, m_axisCount) , false, false, false );
		
    	// Actual load, limited, actual motor and position encoder positions accept the full int
    	// range, from Integer.MIN_VALUE to Integer.MAX_VALUE.
    	addParamToMap( new HashMapKey( (short)23 ), 
    			new ParamInteger( 
    					(short)23, (byte)0, "Actual Load Position", "Set Actual Load Position", "Get Actual Load Position", "", "", 
    					Integer.MIN_VALUE , Integer.MAX_VALUE, 0, m_axisCount), false, false, false );
    	
    	// Sine and cosine input voltages span the full short range and have empty set labels.
    	addParamToMap( new HashMapKey( (short)27 ), 
    			new ParamShort( 
    					(short)27, (byte)0, "Sine Input Voltage", "", 
						"Get Sine Input Voltage", "", "" , 
    					(short)-32768 , (short)32767, (short)0, m_axisCount), false, false, false );
    	
    	addParamToMap( new HashMapKey( (short)28 ), 
    			new ParamShort( 
    					(short)28, (byte)0, "Cosine Input Voltage", "", 
						"Get Cosine Input Voltage", "", "", 
						(short)-32768 , (short)32767, (short)0, m_axisCount), false, false, false);
        
    	addParamToMap( new HashMapKey( (short)45 ), 
    			new ParamInteger( 
    					(short)45, (byte)0, "Limited Position", "Set Limited Position", 
						"Get Limited Position", "", "", 
    					Integer.MIN_VALUE , Integer.MAX_VALUE, 0, m_axisCount) , false, false, false );
    	
    	// The position gains Pp, Vff and Aff range 0 to 32767 with default 0, so negative gains
    	// are outside the declared limits.
    	addParamToMap( new HashMapKey( (short)48 ), 
    			new ParamShort( 
    					(short)48, (byte)0, "Position Pp", "Set Position Pp", 
    					"Get Position Pp", "Copy Position Pp to Flash", "Copy Position Pp from Flash", 
    					(short)0 , (short)32767, (short)0, m_axisCount), false, true, true );

    	addParamToMap( new HashMapKey( (short)50 ), 
    			new ParamInteger( 
    					(short)50, (byte)0, "Actual Motor Position", "Set Actual Motor Position", 
						"Get Actual Motor Position", "", "",
    					Integer.MIN_VALUE , Integer.MAX_VALUE, 0, m_axisCount), false, false, false );
    	
    	addParamToMap( new HashMapKey( (short)51 ), 
    			new ParamShort( 
    					(short)51, (byte)0, "Position Vff", "Set Position Vff", 
						"Get Position Vff", "Copy Position Vff to Flash", "Copy Position Vff from Flash" , 
    					(short)0 , (short)32767, (short)0, m_axisCount) , false, true, true );
    	
    	addParamToMap( new HashMapKey( (short)52 ), 
    			new ParamShort( 
    					(short)52, (byte)0, "Position Aff", "Set Position Aff", 
						"Get Position Aff", "Copy Position Aff to Flash", "Copy Position Aff from Flash" , 
    					(short)0 , (short)32767, (short)0, m_axisCount) , false, true, true );
    	
    	// Range 0 to Integer.MAX_VALUE, unlike the full int range of the actual positions above.
    	addParamToMap( new HashMapKey( (short)53 ), 
    			new ParamInteger( 
    					(short)53, (byte)0, "Following Error", "Set Following Error", "Get Following Error", 
						"Copy Following Error to Flash", "Copy Following Error from Flash", 
						0, Integer.MAX_VALUE , 0, m_axisCount) , false, false, false );
    	
    	// Profile velocity and acceleration are read-only, range 0 to 1,000,000,000.
    	addParamToMap( new HashMapKey( (short)59 ), 
    			new ParamInteger( 
    					(short)59, (byte)0, "Trajectory Profile Velocity", "", 
						"Get Trajectory Profile Velocity", "", "", 
    					0, 1000000000, 0, m_axisCount) , false, false, false );
    	
    	addParamToMap( new HashMapKey( (short)60 ), 
    			new ParamInteger( 
    					(short)60, (byte)0, "Trajectory Profile Acceleration", "", 
						"Get Trajectory Profile Acceleration", "", "", 
    					0, 1000000000, 0, m_axisCount) , false, false, false );
    	
    	// Commanded position is limited to 0 to Integer.MAX_VALUE, so negative commanded positions
    	// are outside its declared range.
    	addParamToMap( new HashMapKey( (short)61 ), 
    			new ParamInteger( 
    					(short)61, (byte)0, "Commanded Position", "", 
						"Get Commanded Position", "", "", 
    					0, Integer.MAX_VALUE, 0, m_axisCount) , false, false, false );
    	
    	// Minimum 1 and default 2 pole pairs; zero is outside the range.
    	addParamToMap( new HashMapKey( (short)69 ), 
    			new ParamShort( 
    					(short)69, (byte)16, "Motor Pole Pairs", "Set Motor Pole Pairs", 
						"Get Motor Pole Pairs", "", "", 
    					(short)1 , (short)32767, (short)2, m_axisCount) , true, false, true );
    	
    	// The hall offset is limited to -360 through 360.
    	addParamToMap( new HashMapKey( (short)79 ), 
    			new ParamShort( 
    					(short)79, (byte)16, "Motor Hall Offset", "Set Motor Hall Offset", 
						"Get Motor Hall Offset", "", "", 
    					(short)-360 , (short)360, (short)0, m_axisCount) , true, false, true );
    	
    	addParamToMap( new HashMapKey( (short)80 ), 
    			new ParamShort( 
    					(short)80, (byte)16, "Motor Hall Type", "Set Motor Hall Type", 
						"Get Motor Hall Type", "", "", 
    					(short)0 , (short)32767, (short)1, m_axisCount) , true, false, true );
    	
    	addParamToMap( new HashMapKey( (short)82 ), 
    			new ParamShort( 
    					(short)82, (byte)16, "Motor Hall Wiring", "Set Motor Hall Wiring", 
						"Get Motor Hall Wiring", "", "", 
    					(short)0 , (short)32767, (short)0, m_axisCount), true, false, true );
    	
    	// Micro steps range 0 to 100,000,000 with default 200.
    	addParamToMap( new HashMapKey( (short)87 ), 
    			new ParamInteger( 
    					(short)87, (byte)16, "Micro Steps Per Rev.", "Set Micro Steps Per Rev.", 
						"Get Micro Steps Per Rev.", "", "", 
    					0 , 100000000, 200, m_axisCount) , true, false, true );
    	
    	// (1 << 16) + 1 is 65537, used as both minimum and default, so any value below it is out
    	// of range.
    	addParamToMap( new HashMapKey( (short)88 ), 
    			new ParamInteger( 
    					(short)88, (byte)16, "Gear Ratio", "Set Gear Ratio", 
						"Get Gear Ratio", "", "", 
    					(1 << 16) + 1 , Integer.MAX_VALUE, (1 << 16) + 1, m_axisCount) , true, false, true );
    	
    	// Range 0 to 8; all three booleans are true here.
    	addParamToMap( new HashMapKey( (short)89 ), 
    			new ParamShort( 
    					(short)89, (byte)0, "Hall Velocity Shift", "Set Hall Velocity Shift", 
						"Get Hall Velocity Shift", "Copy Hall Velocity Shift to flash", "Copy Hall Velocity Shift from flash", 
    					(short)0 , (short) 8, (short)0, m_axisCount) , true, true, true );
		
    	addParamToMap( new HashMapKey( (short)90 ), 
    			new ParamShort( 
    					(short)90, (byte)0, "Multi Mode Port Configuration", "Set Multi Mode Port Configuration", 
						"Get Multi Mode Port Configuration", "Copy Multi Mode Port Configuration to flash", "Copy Multi Mode Port Configuration from flash", 
    					(short)-32768 , (short)32767, (short)0, m_axisCount) , false, true, true );
    	
    	// Resolution defaults to 4000 and accepts 0 upward; motor encoder counts below use the
    	// same default but a minimum of 4.
    	addParamToMap( new HashMapKey( (short)91 ), 
    			new ParamInteger( 
    					(short)91, (byte)16, "Position Encoder Resolution", "Set Position Encoder Resolution", 
						"Get Position Encoder Resolution", "Copy Position Encoder Resolution to Flash", "Copy Position Encoder Resolution from Flash", 
    					0, Integer.MAX_VALUE, 4000, m_axisCount) , true, false, true );
    	
    	// Direction parameters take only 0 or 1.
    	addParamToMap( new HashMapKey( (short)92 ), 
    			new ParamShort( 
    					(short)92, (byte)16, "Position Encoder Direction", "Set Position Encoder Direction", 
						"Get Position Encoder Direction", "", "",
    					(short)0 , (short) 1, (short)0, m_axisCount) , true, false, true );
    	
    	addParamToMap( new HashMapKey( (short)93 ), 
    			new ParamShort( 
    					(short)93, (byte)16, "Position Encoder Type", "Set Position Encoder Type", 
						"Get Position Encoder Type", "", "", 
    					(short)-32768 , (short)32767, (short)0, m_axisCount) , true, false, true );
    	
    	addParamToMap( new HashMapKey( (short)94 ), 
    			new ParamInteger( 
    					(short)94, (byte)0, "Position Encoder Velocity", "", 
    					"Get Position Encoder Velocity", "", "", 
    					Integer.MIN_VALUE , Integer.MAX_VALUE, 0, m_axisCount) , false, false, false );
    	
    	// Uses velOutFloatFilterDefaults from the constructor; getDefaultFilterData returns the
    	// same array for 95.
    	addParamToMap( new HashMapKey( (short)95 ), 
    			new ParamFloatingPtFilter( 
    					(short)95, (byte)0, "Velocity Loop Output Filter", "Set Velocity Loop Output Filter", 
    					"Get Velocity Loop Output Filter", "Copy Velocity Loop Output Filter", "Copy Velocity Loop Output Filter", 
    					velOutFloatFilterDefaults, m_axisCount), false, true, true );
    	
    	addParamToMap( new HashMapKey( (short)96 ), 
    			new ParamShort( 
    					(short)96, (byte)16, "Motor Encoder Type", "Set Motor Encoder Type", 
						"Get Motor Encoder Type", "", "", 
    					(short)-32768 , (short)32767, (short)0, m_axisCount) , true, false, true );
    	
    	addParamToMap( new HashMapKey( (short)97 ), 
    			new ParamShort( 
    					(short)97, (byte)16, "Motor Encoder Units", "Set Motor Encoder Units", 
						"Get Motor Encoder Units", "", "", 
    					(short)0 , (short)32767, (short)0, m_axisCount) , true, false, true );
    	
    	addParamToMap( new HashMapKey( (short)98 ), 
    			new ParamInteger( 
    					(short)98, (byte)16, "Motor Encoder Counts", "Set Motor Encoder Counts", 
						"Get Motor Encoder Counts","Copy Motor Encoder Counts to Flash", "Copy Motor Encoder Counts to Flash", 
    					4, Integer.MAX_VALUE, 4000, m_axisCount) , true, false, true );
    	
    	// Motor encoder resolution ranges 1 to 30000, default 1000.
    	addParamToMap( new HashMapKey( (short)99 ), 
    			new ParamShort( 
    					(short)99, (byte)16, "Motor Encoder Resolution", "Set Motor Encoder Resolution", 
						"Get Motor Encoder Resolution", "", "", 
    					(short)1 , (short) 30000, (short)1000, m_axisCount) , true, false, true );
    	
    	// Electrical distance starts at 1, so zero is outside the range; default 4000.
    	addParamToMap( new HashMapKey( (short)100 ), 
    			new ParamInteger( 
    					(short)100, (byte)16, "Motor Electrical Distance", "Set Motor Electrical Distance", 
						"Get Motor Electrical Distance", "", "", 
    					1 , Integer.MAX_VALUE, 4000, m_axisCount), true, false, true );
    	
    	addParamToMap( new HashMapKey( (short)101 ), 
    			new ParamShort( 
    					(short)101, (byte)16, "Motor Encoder Direction", "Set Motor Encoder Direction", 
						"Get Motor Encoder Direction", "", "",
    					(short)0 , (short) 1, (short)0, m_axisCount) , true, false, true );
    	
    	// The maximum is m_analogEncShift, which the constructor raises to 12 from firmware 1.61;
    	// below that the inherited value applies. The cast narrows it to a short.
    	addParamToMap( new HashMapKey( (short)103 ), 
    			new ParamShort( 
    					(short)103, (byte)16, "Analog Encoder Shift", "Set Analog Encoder Shift", 
						"Get Analog Encoder Shift", "", "",
    					(short)0 , (short) m_analogEncShift, (short)0, m_axisCount) , true, false, true );
    	
    	// Uses velCmdFloatFilterDefaults, the same array getDefaultFilterData returns for 107.
    	addParamToMap( new HashMapKey( (short)107 ), 
    			new ParamFloatingPtFilter( (short)107, (byte)0, "Velocity Loop Command Filter", "Set Velocity Loop Command Filter", 
    					"Get Velocity Loop Command Filter", "Copy Velocity Loop Command Filter to flash", "Copy Velocity Loop Command Filter from flash", 
    					velCmdFloatFilterDefaults, m_axisCount) , false, true, true);
		
    	addParamToMap( new HashMapKey( (short)108 ), 
    			new ParamShort( 
    					(short)108, (byte)0, "Position Capture Control Register", "Set Position Capture Control Register", 
						"Get Position Capture Control Register", "Copy Position Capture Control Register to Flash", "Copy Position Capture Control Register from Flash", 
    					(short)0 , (short)32767, (short)0, m_axisCount) , false, true, true );

    	addParamToMap( new HashMapKey( (short)111 ), 
    			new ParamShort( 
    					(short)111, (byte)0, "PWM Mode", "Set PWM Mode", 
						"Get PWM Mode", "Copy PWM Mode to Flash", "Copy PMW Mode from flash" , 
    					(short)0 , (short)32767, (short)0, m_axisCount) , false, true, true );
    	
    	// The three output pins take their defaults from m_defaultOutput_2, _3 and _4 and carry no
    	// range or count.
    	addParamToMap( new HashMapKey( (short)113 ), 
    			new ParamOutputPin( (short)113, (byte)0, "Output 2 Config", "Set Output 2 Config", 
    					     "Get Output 2 Config", "Copy Output 2 Config to Flash", "Copy Output 2 Config from flash", 
    					     m_defaultOutput_2) , false, true, true );
    	
    	addParamToMap( new HashMapKey( (short)114 ), 
    			new ParamOutputPin( (short)114, (byte)0, "Output 3 Config", "Set Output 3 Config", 
    					     "Get Output 3 Config", "Copy Output 3 Config to Flash", "Copy Output 3 Config from flash", 
    	            		 m_defaultOutput_3) , false, true, true );
    	
    	addParamToMap( new HashMapKey( (short)115 ), 
    			new ParamOutputPin( (short)115, (byte)0, "Output 4 Config", "Set Output 4 Config", 
    					     "Get Output 4 Config", "Copy Output 4 Config to Flash", "Copy Output 4 Config from flash", 
    	            		 m_defaultOutput_4) , false, true, true );
        
    	// Input configs 7 and 8, and 9 to 12 below, default to the matching
    	// DEFAULT_PROGRAMMABLE_IN constants with a count of 1.
    	addParamToMap( new HashMapKey( (short)126 ), 
    			new ParamShort( 
    					(short)126, (byte)0, "Input 7 Config", "Set Input 7 Config", 
						"Get Input 7 Config", "Copy Input 7 Config to Flash", "Copy Input 7 Config from Flash", 
    					(short)0 , (short)32767, DEFAULT_PROGRAMMABLE_IN_7, 1) , false, true, true );
    	
    	addParamToMap( new HashMapKey( (short)127 ), 
    			new ParamShort( 
    					(short)127, (byte)0, "Input 8 Config", "Set Input 8 Config", 
						"Get Input 8 Config", "Copy Input 8 Config to Flash", "Copy Input 8 Config from Flash", 
    					(short)0 , (short)32767, DEFAULT_PROGRAMMABLE_IN_8, 1) , false, true, true );
    	
    	// Read-only with an empty set label, range 0 to 32767; setValidDesiredStates and
    	// setupCtrlPanelData test m_ampRefScale against zero.
    	addParamToMap( new HashMapKey( (short)142 ), 
    			new ParamShort( 
    				(short)142, (byte)16, "Amp Ref Scale", "", 
					"Get Amp Ref Scale", "", "", 
    				(short)0 , (short)32767, (short)0, m_axisCount) , false, false, true );
              
    	addParamToMap( new HashMapKey( (short)162 ), 
    			new ParamShort( 
    					(short)162, (byte)0, "Hall Input State", "", 
    					"Get Hall Input State", "", "", 
    					(short)0 , (short)32767, (short)0, m_axisCount) , false, false, false );
    	
    	// Default 0x02 with range 0 to Integer.MAX_VALUE.
    	addParamToMap( new HashMapKey( (short)175 ), 
    			new ParamInteger( 
    					(short)175, (byte)0, "Amp Options Register", "Set Amp Options Register", 
    					"Get Amp Options Register", "Copy Amp Options Register to Flash", "Copy Amp Options Register from Flash", 
    					0, Integer.MAX_VALUE, 0x02, m_axisCount) , true, true, true );
    	
    	// Motor and resolver phase angles span -180 to 180.
    	addParamToMap( new HashMapKey( (short)176 ), 
    			new ParamShort( 
    					(short)176, (byte)0, "Motor Phase Angle", "Set Motor Phase Angle", 
						"Get Motor Phase Angle", "", "", 
    					(short)-180 , (short)180, (short)0, m_axisCount) , false, false, false );
    	
    	addParamToMap( new HashMapKey( (short)177 ), 
    			new ParamShort( 
    					(short)177, (byte)0, "Increment Rate", "Set Increment Rate", 
						"Get Increment Rate", "Copy Increment Rate to Flash", "Copy Increment Rate from Flash", 
    					(short)-32768 , (short)32767, (short)0, m_axisCount) , false, true, true );
    	
    	addParamToMap( new HashMapKey( (short)178 ), 
    			new ParamShort( 
                            (short)178, (byte)0, "Commutation Mode", "Set Commutation Mode", 
    					    "Get Commutation Mode", "Copy Commutation Mode to Flash", "Copy Commutation Mode from Flash", 
    					    (short)-32768 , (short)32767, (short)0, m_axisCount) , false, true, true );

    	
    	// Registered only when the constructor found the soft-limit deceleration threshold met.
    	if(m_softLimitDecelRateCapable) {    	
    		addParamToMap( new HashMapKey( (short)190), 
    			new ParamInteger( 
    					(short)190, (byte)0, "Software Limit Deceleration", "Set Software Limit Deceleration", 
    					"Get Software Limit Deceleration ", "Copy Software Limit Deceleration to Flash", "Copy Software Limit Deceleration from Flash", 
    					 0, Integer.MAX_VALUE, 0, m_axisCount) , false, true, true );
    	}
    	
        addParamToMap( new HashMapKey( (short)179 ), 
                new ParamShort( 
                        (short)179, (byte)16, "Analog Encoder Scale", "", 
                        "Get Analog Encoder Scale", "", "", 
                        (short)-32768 , (short)32767, (short)0, m_axisCount) , false, false, true );

    	addParamToMap( new HashMapKey( (short)180 ), 
    			new ParamShort( 
    					(short)180, (byte)0, "Resolver Phase Angle", "Set Resolver Phase Angle", 
						"Get Resolver Phase Angle", "", "", 
    					(short)-180 , (short)180, (short)0, m_axisCount) , false, false, false );
    	
    	// Homing adjustment is read-only and non-negative.
    	addParamToMap( new HashMapKey( (short)181 ), 
    			new ParamInteger( 
    					(short)181, (byte)0, "Homing Adjustment", "", 
						"Get Homing Adjustment", "", "", 
    					0 , Integer.MAX_VALUE, 0, m_axisCount) , false, false, false );
    	
    	addParamToMap( new HashMapKey( (short)182 ), 
    			new ParamShort( 
    					(short)182, (byte)0, "PWM Deadband", "Set PWM Deadband", 
						"Get PWM Deadband", "", "", 
    					(short)0 , (short)32767, (short)0, m_axisCount) , false, false, false );
    	
    	// Both software limits span the full int range with default 0.
    	addParamToMap( new HashMapKey( (short)184 ), 
    			new ParamInteger( 
    					(short)184, (byte)0, "Positive Software Limit", "Set Positive Software Limit", 
    					"Get Positive Software Limit", "Copy Positive Software Limit to Flash", "Copy Positive Software Limit from Flash" , 
    					Integer.MIN_VALUE , Integer.MAX_VALUE, 0, m_axisCount) , false, true, true );
    	
    	addParamToMap( new HashMapKey( (short)185 ), 
    			new ParamInteger( 
    					(short)185, (byte)0, "Negative Software Limit", "Set Negative Software Limit", 
    					"Get Negative Software Limit", "Copy Negative Software Limit to Flash", "Copy Negative Software Limit from Flash" , 
    					Integer.MIN_VALUE , Integer.MAX_VALUE, 0, m_axisCount) , false, true, true );
    	
    	// Following error and warning limits and the tracking window start at 0 and reach
    	// Integer.MAX_VALUE.
    	addParamToMap( new HashMapKey( (short)186 ), 
    			new ParamInteger( 
    					(short)186, (byte)0, "Position Following Error Limit", "Set Position Following Error Limit", 
						"Get Position Following Error Limit", "Copy Position Following Error Limit", "Copy Position Following Error Limit", 
    					0, Integer.MAX_VALUE, 0, m_axisCount) , false, true, true );
    	
    	addParamToMap( new HashMapKey( (short)187 ), 
    			new ParamInteger( 
    					(short)187, (byte)0, "Position Following Warning Limit", "Set Position Following Warning Limit", 
						"Get Position Following Warning Limit", "Copy Position Following Warning Limit", "Copy Position Following Warning Limit", 
    					0, Integer.MAX_VALUE, 0, m_axisCount) , false, true, true );
    	
    	addParamToMap( new HashMapKey( (short)188 ), 
    			new ParamInteger( 
    					(short)188, (byte)0, "Position Tracking Window", "Set Position Tracking Window", 
						"Get Position Tracking Window", "Copy Position Tracking Window", "Copy Position Tracking Window", 
    					0, Integer.MAX_VALUE, 0, m_axisCount) , false, true, true );
    	
    	// The tracking window time and home current delay range 0 to 10000.
    	addParamToMap( new HashMapKey( (short)189 ), 
    			new ParamShort( 
    					(short)189, (byte)0, "Position Tracking Window Time", "Set Position Tracking Window Time", 
						"Get Position Tracking Window Time", "Copy Position Tracking Window Time to Flash", "Copy Position Tracking Window Time from flash", 
    					(short)0 , (short) 10000, (short)0, m_axisCount) , false, true, true );
    	
    	addParamToMap( new HashMapKey( (short)191 ), 
    			new ParamShort( 
    					(short)191, (byte)0, "Home Current Delay Time", "Set Home Current Delay Time", 
						"Get Home Current Delay Time", "Copy Home Current Delay Time to flash", "Copy Home Current Delay Time from Flash", 
    					(short)0 , (short) 10000, (short)0, m_axisCount) , false, true, true );
    	
    	// Node ID offers only get and copy-from labels; set and copy-to are empty.
    	addParamToMap( new HashMapKey( (short)192 ), 
    			new ParamShort( 
    					(short)192, (byte)0, "Node ID", "", 
						"Get Node ID", "", "Copy Node ID from Flash", 
    					(short)0 , (short)32767, (short)0, m_axisCount) , false, false, false );
    	
    	// Defaults to CAN_NODE_ID_CONFIG with a count of 1.
    	addParamToMap( new HashMapKey( (short)193 ),
    			new ParamShort( 
    					(short)193, (byte)0, "Node ID configuration", "Set Node ID configuration", 
						"Get Node ID configuration", "Copy Node ID configuration to Flash", "Copy Node ID configuration from Flash", 
    					(short)-32768 , (short)32767, CAN_NODE_ID_CONFIG, 1) , false, true, true );
    	
    	addParamToMap( new HashMapKey( (short)194 ), 
    			new ParamShort( 
    					(short)194, (byte)0, "Home Configuration", "Set Home Configuration", 
						"Get Home Configuration", "Copy Home Configuration to Flash", "Copy Home Configuration from Flash", 
    					(short)0 , (short)32767, (short)0, m_axisCount) , false, true, true );
    	
    	// Home velocities cap at 1,000,000,000 and home accel/decel at 100,000,000.
    	addParamToMap( new HashMapKey( (short)195 ), 
    			new ParamInteger( 
    					(short)195, (byte)0, "Home Velocity Fast", "Set Home Velocity Fast", 
						"Get Home Velocity Fast", "Copy Home Velocity Fast to Flash", "Copy Home Velocity Fast from Flash", 
    					0 , 1000000000, 0, m_axisCount) , false, true, true );
    	
    	addParamToMap( new HashMapKey( (short)196 ), 
    			new ParamInteger( 
    					(short)196, (byte)0, "Home Velocity Slow", "Set Home Velocity Slow", 
						"Get Home Velocity Slow", "Copy Home Velocity Slow to Flash", "Copy Home Velocity Slow from Flash", 
    					0 , 1000000000, 0, m_axisCount) , false, true, true );
    	
    	addParamToMap( new HashMapKey( (short)197 ), 
    			new ParamInteger( 
    					(short)197, (byte)0, "Home Accel/Decel", "Set Home Accel/Decel", 
						"Get Home Accel/Decel", "Copy Home Accel/Decel to Flash", "Copy Home Accel/Decel Flash", 
    					0 , (100000000), 0, m_axisCount) , false, true, true );
    	
    	// Home offset spans the full int range, unlike the non-negative homing adjustment.
    	addParamToMap( new HashMapKey( (short)198 ), 
    			new ParamInteger( 
    					(short)198, (byte)0, "Home Offset", "Set Home Offset", 
						"Get Home Offset", "Copy Home Offset to Flash", "Copy Home Offset from flash", 
    					Integer.MIN_VALUE , Integer.MAX_VALUE, 0, m_axisCount) , false, true, true );
    	
    	addParamToMap( new HashMapKey( (short)199 ), 
    			new ParamShort( 
    					(short)199, (byte)0, "Home Current", "Set Home Current", 
						"Get Home Current", "Copy Home Current to Flash", "Copy Home Current from flash", 
    					(short)0 , (short)32767, (short)0, m_axisCount) , false, true, true );

    	addParamToMap( new HashMapKey( (short)200 ), 
    			new ParamShort( 
    					(short)200, (byte)0, "Trajectory Profile Mode", "Set Trajectory Profile Mode", 
						"Get Trajectory Profile Mode", "Copy Trajectory Profile Mode to Flash", "Copy Trajectory Profile Mode from Flash", 
    					(short)-32768 , (short)32767, (short)0, m_axisCount) , false, true, true );
    	
    	addParamToMap( new HashMapKey( (short)201 ), 
    			new ParamShort( 
    					(short)201, (byte)0, "Trajectory Status Register", "Set Trajectory Status Register", 
						"Get Trajectory Status Register", "Copy Trajectory Status Register to Flash", "Copy Trajectory Status Register from Flash", 
    					(short)-32768 , (short)32767, (short)0, m_axisCount) , false, false, false );
    	
    	// The minimum is Integer.MIN_VALUE + 1, so the most negative int is the one value
    	// excluded.
    	addParamToMap( new HashMapKey( (short)202 ), 
    			new ParamInteger( 
    					(short)202, (byte)0, "Trajectory Position Command", "Set Trajectory Position Command", 
						"Get Trajectory Position Command", "Copy Trajectory Position Command to Flash", "Copy Trajectory Position Command from Flash", 
    					Integer.MIN_VALUE + 1 , Integer.MAX_VALUE, 0, m_axisCount) , false, true, true );
    	
    	// Max velocity caps at 1,000,000,000; max accel and decel below cap at 200,000,000, a
    	// fifth of that.
    	addParamToMap( new HashMapKey( (short)203 ), 
    			new ParamInteger( 
    					(short)203, (byte)0, "Trajectory Max Velocity", "Set Trajectory Max Velocity", 
						"Get Trajectory Max Velocity", "Copy Trajectory Max Velocity to flash", "Copy Trajectory Max Velocity to flash", 
    					0 , 1000000000, 0, m_axisCount) , false, true, true );
    	
    	addParamToMap( new HashMapKey( (short)204 ), 
    			new ParamInteger( 
    					(short)204, (byte)0, "Trajectory Max Accel", "Set Trajectory Max Accel", 
						"Get Trajectory Max Accel", "Copy Trajectory Max Accel to flash", "Copy Trajectory Max Accel to flash", 
    					0 , 200000000, 0, m_axisCount) , false, true, true );
    	
    	addParamToMap( new HashMapKey( (short)205 ), 
    			new ParamInteger( 
    					(short)205, (byte)0, "Trajectory Max Decel", "Set Trajectory Max Decel", 
						"Get Trajectory Max Decel", "Copy Trajectory Max Decel to flash", "Copy Trajectory Max Decel to flash", 
    					0 , 200000000, 0, m_axisCount) , false, true, true );

    	// The maximum is m_jerkVal, which the constructor sets to 2,000,000,000 when the extended
    	// jerk threshold is met.
    	addParamToMap( new HashMapKey( (short)206 ), 
    			new ParamInteger( 
    					(short)206, (byte)0, "Trajectory Max Jerk", "Set Trajectory Max Jerk", 
						"Get Trajectory Max Jerk", "Copy Trajectory Max Jerk to flash", "Copy Trajectory Max Jerk from flash", 
    					0 , m_jerkVal, 0, m_axisCount) , false, true, true );
    	
    	addParamToMap( new HashMapKey( (short)207 ), 
    			new ParamInteger( 
    					(short)207, (byte)0, "Trajectory Abort Decel", "Set Trajectory Abort Decel", 
						"Get Trajectory Abort Decel", "Copy Trajectory Abort Decel to Flash", "Copy Trajectory Abort Decel from Flash", 
    					0 , (200000000), 0, m_axisCount) , false, true, true );
    	
    	addParamToMap( new HashMapKey( (short)208 ), 
    			new ParamShort( 
    					(short)208, (byte)0, "Input 9 Config", "Set Input 9 Config", 
						"Get Input 9 Config", "Copy Input 9 Config to Flash", "Copy Input 9 Config from Flash", 
    					(short)0 , (short)32767, DEFAULT_PROGRAMMABLE_IN_9, 1) , false, true, true );

    	addParamToMap( new HashMapKey( (short)209 ), 
    			new ParamShort( 
    					(short)209, (byte)0, "Input 10 Config", "Set Input 10 Config", 
						"Get Input 10 Config", "Copy Input 10 Config to Flash", "Copy Input 10 Config from Flash", 
    					(short)0 , (short)32767, DEFAULT_PROGRAMMABLE_IN_10, 1) , false, true, true );

    	addParamToMap( new HashMapKey( (short)210 ), 
    			new ParamShort( 
    					(short)210, (byte)0, "Input 11 Config", "Set Input 11 Config", 
						"Get Input 11 Config", "Copy Input 11 Config to Flash", "Copy Input 11 Config from Flash", 
    					(short)0 , (short)32767, DEFAULT_PROGRAMMABLE_IN_11, 1) , false, true, true );

    	addParamToMap( new HashMapKey( (short)211 ), 
    			new ParamShort( 
    					(short)211, (byte)0, "Input 12 Config", "Set Input 12 Config", 
						"Get Input 12 Config", "Copy Input 12 Config to Flash", "Copy Input 12 Config from flash", 
    					(short)0 , (short)32767, DEFAULT_PROGRAMMABLE_IN_12, 1) , false, true, true );
    	
    	// Regen resistance, power and time values range 0 to 32767; the turn-on and turn-off
    	// voltages follow with all three booleans false.
    	addParamToMap( new HashMapKey( (short)216 ), 
    			new ParamShort( 
    					(short)216, (byte)0, "Regen Resistance", "Set Regen Resistance", 
						"Get Regen Resistance", "Copy Regen Resistance to Flash", "Copy Regen Resistance from flash", 
    					(short)0 , (short)32767, (short)0, m_axisCount) , false, true, true );

    	addParamToMap( new HashMapKey( (short)217 ), 
    			new ParamShort( 
    					(short)217, (byte)0, "Regen Continuous Power", "Set Regen Continuous Power", 
						"Get Regen Continuous Power", "Copy Regen Continuous Power to Flash", "Copy Regen Continuous Power from flash", 
    					(short)0 , (short)32767, (short)0, m_axisCount) , false, true, true );

    	addParamToMap( new HashMapKey( (short)218 ), 
    			new ParamShort( 
    					(short)218, (byte)0, "Regen Peak Power", "Set Regen Peak Power", 
						"Get Regen Peak Power", "Copy Regen Peak Power to Flash", "Copy Regen Peak Power from flash", 
    					(short)0 , (short)32767, (short)0, m_axisCount) , false, true, true );

    	addParamToMap( new HashMapKey( (short)219 ), 
    			new ParamShort( 
    					(short)219, (byte)0, "Regen Peak Power Time", "Set Regen Peak Power Time", 
						"Get Regen Peak Power Time", "Copy Regen Peak Power Time to Flash", "Copy Regen Peak Power Time from flash", 
    					(short)0 , (short)32767, (short)0, m_axisCount) , false, true, true );

    	addParamToMap( new HashMapKey( (short)220 ), 
    			new ParamShort( 
    					(short)220, (byte)0, "Regen Turn On Voltage", "Set Turn On Voltage", 
						"Get Turn On Voltage", "Copy Turn On Voltage to Flash", "Copy Turn On Voltage from flash", 
    					(short)0 , (short)32767, (short)0, m_axisCount) , false, false, false );

    	addParamToMap( new HashMapKey( (short)221 ), 
    			new ParamShort( 
    					(short)221, (byte)0, "Regen Turn Off Voltage", "Set Turn Off Voltage", 
						"Get Turn Off Voltage", "Copy Turn Off Voltage to Flash", "Copy Turn Off Voltage from flash", 
    					(short)0 , (short)32767, (short)0, m_axisCount) , false, false, false );
    	
 		// A string parameter with 40 as its size argument instead of a numeric range.
 		addParamToMap( new HashMapKey( (short)225 ), 
    			new ParamString( 
    					(short)225, 
                		(byte)16, 
                		"Regen Resistor Model Number", "Set Regen Resistor Model Number", 
						"Get Regen Resistor Model Number", "Copy Regen Resistor Model Number to Flash", "Copy Regen Resistor Model Number from flash", 
                		40, m_axisCount) , false, false, true );
 		
    	// Range 1 to 25000 with default 100.
    	addParamToMap( new HashMapKey( (short)227 ), 
    			new ParamShort( 
    					(short)227, (byte)0, "Position Loop Gains Multiplier", "Set Position Loop Gains Multiplier", 
						"Get Position Loop Gains Multiplier", "Copy Position Loop Gains Multiplier to Flash", "Copy Position Loop Gains Multiplier from Flash", 
    					(short)1 , (short) 25000, (short)100, m_axisCount) , false, true, true );
		
    	addParamToMap( new HashMapKey( (short)228 ), 
    			new ParamShort( 
    					(short)228, (byte)0, "Phase Init Current", "Set Phase Init Current", 
						"Get Phase Init Current", "Copy Phase Init Current to Flash", "Copy Phase Init Current from Flash", 
    					(short)0 , (short)32767, (short)0, m_axisCount) , false, true, true );
    	
    	// Phase init time ranges 0 to 10000 with default 400.
    	addParamToMap( new HashMapKey( (short)229 ), 
    			new ParamShort( 
    					(short)229, (byte)0, "Phase Init Time", "Set Phase Init Time", 
						"Get Phase Init Time", "Copy Phase Init Time to Flash", "Copy Phase Init Time from Flash", 
    					(short)0 , (short)10000, (short)400, m_axisCount) , false, true, true );
    	
    	addParamToMap( new HashMapKey( (short)234 ), 
    			new ParamShort( 
    					(short)234, (byte)0, "Detent Correction Gain", "Set Detent Correction Gain", 
						"Get Detent Correction Gain", "Copy Detent Correction Gain to Flash", "Copy Detent Correction Gain from Flash", 
    					(short)0 , (short)32767, (short)0, m_axisCount) , false, true, true );
    	
    	// Debounce maxima all come from m_maxDebounceValue, 10000 from the constructor; inputs 1
    	// to 12 use ids 240 to 251 in order.
    	addParamToMap( new HashMapKey( (short)240 ), 
    			new ParamShort( 
    					(short)240, (byte)0, "Input 1 Debounce Time", "Set Input 1 Debounce Time", 
						"Get Input 1 Debounce Time", "Copy Input 1 Debounce Time to Flash", "Copy Input 1 Debounce Time from Flash", 
    					(short)0 , m_maxDebounceValue, (short)0, 1) , false, true, true );

    	addParamToMap( new HashMapKey( (short)241 ), 
    			new ParamShort( 
    					(short)241, (byte)0, "Input 2 Debounce Time", "Set Input 2 Debounce Time", 
						"Get Input 2 Debounce Time", "Copy Input 2 Debounce Time to Flash", "Copy Input 2 Debounce Time from Flash", 
    					(short)0 , m_maxDebounceValue, (short)0, 1) , false, true, true );

    	addParamToMap( new HashMapKey( (short)242 ), 
    			new ParamShort( 
    					(short)242, (byte)0, "Input 3 Debounce Time", "Set Input 3 Debounce Time", 
						"Get Input 3 Debounce Time", "Copy Input 3 Debounce Time to Flash", "Copy Input 3 Debounce Time from Flash", 
    					(short)0 , m_maxDebounceValue, (short)0, 1) , false, true, true );

    	addParamToMap( new HashMapKey( (short)243 ), 
    			new ParamShort( 
    					(short)243, (byte)0, "Input 4 Debounce Time", "Set Input 4 Debounce Time", 
						"Get Input 4 Debounce Time", "Copy Input 4 Debounce Time to Flash", "Copy Input 4 Debounce Time from Flash", 
    					(short)0 , m_maxDebounceValue, (short)0, 1) , false, true, true );

    	addParamToMap( new HashMapKey( (short)244 ), 
    			new ParamShort( 
    					(short)244, (byte)0, "Input 5 Debounce Time", "Set Input 5 Debounce Time", 
						"Get Input 5 Debounce Time", "Copy Input 5 Debounce Time to Flash", "Copy Input 5 Debounce Time from Flash", 
    					(short)0 , m_maxDebounceValue, (short)0, 1) , false, true, true );

    	addParamToMap( new HashMapKey( (short)245 ), 
    			new ParamShort( 
    					(short)245, (byte)0, "Input 6 Debounce Time", "Set Input 6 Debounce Time", 
						"Get Input 6 Debounce Time", "Copy Input 6 Debounce Time to Flash", "Copy Input 6 Debounce Time from Flash", 
    					(short)0 , m_maxDebounceValue, (short)0, 1) , false, true, true );

    	addParamToMap( new HashMapKey( (short)246 ), 
    			new ParamShort( 
    					(short)246, (byte)0, "Input 7 Debounce Time", "Set Input 7 Debounce Time", 
						"Get Input 7 Debounce Time", "Copy Input 7 Debounce Time to Flash", "Copy Input 7 Debounce Time from Flash", 
    					(short)0 , m_maxDebounceValue, (short)0, 1) , false, true, true );

    	addParamToMap( new HashMapKey( (short)247 ), 
    			new ParamShort( 
    					(short)247, (byte)0, "Input 8 Debounce Time", "Set Input 8 Debounce Time", 
						"Get Input 8 Debounce Time", "Copy Input 8 Debounce Time to Flash", "Copy Input 8 Debounce Time from Flash", 
    					(short)0 , m_maxDebounceValue, (short)0, 1) , false, true, true );

    	addParamToMap( new HashMapKey( (short)248 ), 
    			new ParamShort( 
    					(short)248, (byte)0, "Input 9 Debounce Time", "Set Input 9 Debounce Time", 
						"Get Input 9 Debounce Time", "Copy Input 9 Debounce Time to Flash", "Copy Input 9 Debounce Time from Flash", 
    					(short)0 , m_maxDebounceValue, (short)0, 1) , false, true, true );

    	addParamToMap( new HashMapKey( (short)249 ), 
    			new ParamShort( 
    					(short)249, (byte)0, "Input 10 Debounce Time", "Set Input 10 Debounce Time", 
						"Get Input 10 Debounce Time", "Copy Input 10 Debounce Time to Flash", "Copy Input 10 Debounce Time from Flash", 
    					(short)0 , m_maxDebounceValue, (short)0, 1) , false, true, true );

    	addParamToMap( new HashMapKey( (short)250 ), 
    			new ParamShort( 
    					(short)250, (byte)0, "Input 11 Debounce Time", "Set Input 11 Debounce Time", 
						"Get Input 11 Debounce Time", "Copy Input 11 Debounce Time to Flash", "Copy Input 11 Debounce Time from Flash", 
    					(short)0 , m_maxDebounceValue, (short)0, 1) , false, true, true );
    	
    	addParamToMap( new HashMapKey( (short)251 ), 
    			new ParamShort( 
    					(short)251, (byte)0, "Input 12 Debounce Time", "Set Input 12 Debounce Time", 
						"Get Input 12 Debounce Time", "Copy Input 12 Debounce Time to Flash", "Copy Input 12 Debounce Time from Flash", 
    					(short)0 , m_maxDebounceValue, (short)0, 1) , false, true, true );
    	
    	addParamToMap( new HashMapKey( (short)257 ), 
    			new ParamShort( 
    					(short)257, (byte)0, "Network Address Switch Value", "", 
						"Get Network Address Switch Value", "", "Copy Network Address Switch Value from Flash", 
    					(short)0 , (short)32767, (short)0, m_axisCount) , false, false, false );
    	
    	addParamToMap( new HashMapKey( (short)258 ), 
    			new ParamShort( 
    					(short)258, (byte)0, "CAN Network Status", "", 
    					"Get CAN Network Status", "", "Copy CAN Network Status from Flash", 
    					(short)-32768, (short)32767, (short)0, m_axisCount) , false, false, false );	
    	
    	// Address input map spans the full int range with a count of 1.
    	addParamToMap( new HashMapKey( (short)259 ), 
    			new ParamInteger( 
    					(short)259, 
    					(byte)16, "Network address Input Map", "Set Network Address Input Map", 
                		"Get Network Address Input Map", "", "", 
                		Integer.MIN_VALUE, Integer.MAX_VALUE, 0, 1) , false, false, true );
    	
    	addParamToMap( new HashMapKey( (short)260 ), 
    			new ParamShort( 
    					(short)260, (byte)0, "Phase Init Config", "Set Phase Init Config", 
						"Get Phase Init Config", "Copy Phase Init Config to Flash", "Copy Phase Init Config from Flash", 
    					(short)0 , (short)32767, (short)0, m_axisCount) , false, true, true );
    	
    	// Default 0x1100, a non-zero default unlike the delays that follow.
    	addParamToMap( new HashMapKey( (short)261 ), 
    			new ParamShort( 
    					(short)261, (byte)0, "Camming Configuration", "Set Camming Configuration", 
						"Get Camming Configuration", "Copy Camming Configuration to Flash", "Copy Camming Configuration from Flash", 
    					(short)0 , (short)32767, (short)0x1100, m_axisCount) , false, true, true );
    	
    	addParamToMap( new HashMapKey( (short)262 ), 
    			new ParamShort( 
    					(short)262, (byte)0, "Camming Forward Delay", "Set Camming Forward Delay", 
						"Get Camming Forward Delay", "Copy Camming Forward Delay to Flash", "Copy Camming Forward Delay from Flash", 
    					(short)0 , (short)32767, (short)0, m_axisCount) , false, true, true );
    	
    	addParamToMap( new HashMapKey( (short)263 ), 
    			new ParamShort( 
    					(short)263, (byte)0, "Camming Reverse Delay", "Set Camming Reverse Delay", 
						"Get Camming Reverse Delay", "Copy Camming Reverse Delay to Flash", "Copy Camming Reverse Delay from Flash", 
    					(short)0 , (short)32767, (short)0, m_axisCount) , false, true, true );
    	
    	// Symmetric range of minus to plus 1,000,000,000.
    	addParamToMap( new HashMapKey( (short)265 ), 
    			new ParamInteger( 
    					(short)265, (byte)0, "Camming Master Velocity", "Set Camming Master Velocity", 
						"Get Camming Master Velocity", "Copy Camming Master Velocity to Flash", "Copy Camming Master Velocity from Flash", 
    					-1000000000 , 1000000000, 0, m_axisCount) , false, true, true );
    	
    	// Extended firmware version is read-only over the full int range.
    	addParamToMap( new HashMapKey( (short)267 ), 
    			new ParamInteger( 
    					(short)267, (byte)0, "Extended Firmware Version", "", 
						"Get Extended Firmware Version", "", "", 
						Integer.MIN_VALUE , Integer.MAX_VALUE, 0, m_axisCount) , false, false, false );
    	
    	addParamToMap( new HashMapKey( (short)268 ), 
    			new ParamShort( 
    					(short)268, (byte)0, "Network Heart Beat Time", "Set Network Heart Beat Time", 
						"Get Network Heart Beat Time", "Copy Network Heart Beat Time to Flash", "Copy Network Heart Beat Time from Flash", 
    					(short)0 , (short)32767, (short)0, 1) , false, true, true );	
    	
    	addParamToMap( new HashMapKey( (short)269 ), 
    			new ParamShort( 
    					(short)269, (byte)0, "CANopen Node Guarding Time", "Set CANopen Node Guarding Time", 
						"Get CANopen Node Guarding Time", "Copy CANopen Node Guarding Time to Flash", "Copy CANopen Node Guarding Time from Flash", 
    					(short)0 , (short)32767, (short)0, 1) , false, true, true );	

    	addParamToMap( new HashMapKey( (short)270 ), 
    			new ParamShort( 
    					(short)270, (byte)0, "CANopen Node Guarding Life Time Factor", "Set CANopen Node Guarding Life Time Factor", 
						"Get CANopen Node Guarding Life Time Factor", "Copy CANopen Node Guarding Life Time Factor to Flash", "Copy CANopen Node Guarding Life Time Factor from Flash", 
    					(short)0 , (short)32767, (short)0, 1) , false, true, true );	        
    	
    	addParamToMap( new HashMapKey( (short)274 ), 
    			new ParamInteger( 
    					(short)274, (byte)0, "Position Encoder Position", "Set Position Encoder Position", 
					"Get Position Encoder Position", "", "", Integer.MIN_VALUE, 
					Integer.MAX_VALUE, 0, m_axisCount) , false, false, false );	   

    	addParamToMap( new HashMapKey( (short)276 ), 
    			new ParamShort( 
    					(short)276, (byte)0, "Velocity Vi Drain", "Set Velocity Vi Drain", 
					"Get Velocity Vi Drain", "Copy Velocity Vi Drain to Flash", "Copy Velocity Vi Drain from Flash", 
					(short)0 , (short)32767, (short)0, m_axisCount) , false, true, true );	
    	
    	// Scaling configuration is read-only over the full int range.
    	addParamToMap( new HashMapKey( (short)282 ), 
    			new ParamInteger( 
    				(short)282, (byte)16, "Amp Scaling Config", "", 
					"Get Amp Scaling Config", "", "", Integer.MIN_VALUE, 
					Integer.MAX_VALUE, 0, m_axisCount) , false, false, true);
    	
    	addParamToMap( new HashMapKey( (short)289 ), 
    			new ParamShort( 
    					(short)289, (byte)0, "Network Options", "Set Network Options", 
						"Get Network Options", "Copy Network Options to Flash", "Copy Network Options from Flash", 
    					(short)-32768, (short)32767, (short)0, 1) , false, true, true );	
    	
    	// Motor and load wrap values are non-negative, default 0.
    	addParamToMap( new HashMapKey( (short)291 ), 
    			new ParamInteger( 
    					(short)291, (byte)0, "Motor Position Wrap Value", "Set Motor Position Wrap Value", 
    					"Get Motor Position Wrap Value", "Copy Motor Position Wrap Value to Flash", "Copy Motor Position Wrap Value from Flash", 
    					0, Integer.MAX_VALUE, 0, m_axisCount) , false, true, true );
    	
    	addParamToMap( new HashMapKey( (short)292 ), 
    			new ParamInteger( 
    					(short)292, (byte)0, "Load Position Wrap Value", "Set Load Position Wrap Value", 
    					"Get Load Position Wrap Value", "Copy Load Position Wrap Value to Flash", "Copy Load Position Wrap Value from Flash", 
    					0, Integer.MAX_VALUE, 0, m_axisCount) , false, true, true );
    	
    	// Registered only from firmware 0.16.
    	if(m_fwVersion>= 0.16f) {
	    	addParamToMap( new HashMapKey( (short)293 ), 
	    			new ParamShort( 
	    					(short)293, (byte)0, "MACRO Amplifier's Encoder Capture Config", "Set MACRO Amplifier's Encoder Capture Config", 
	    					"Get MACRO Amplifier's Encoder Capture Config", "Copy MACRO Amplifier's Encoder Capture Config to Flash", "Copy MACRO Amplifier's Encoder Capture Config from Flash", 
	    					(short)0, (short)32767, (short)0, m_axisCount) , false, true, true );
    	}	
    	
    	addParamToMap( new HashMapKey( (short)294 ), 
    			new ParamShort( 
    				(short)294, (byte)0, "FPGA FW Version", "", 
					"Get FPGA FW Version", "", "", 
    				(short)0 , (short)32767, (short)0, m_axisCount) , false, false, false );
    	
    	
    	// Recomputes the gain scheduling threshold instead of reading
    	// m_isAmpGainsSchedulingCapable; both agree because the constructor sets that flag from
    	// the same comparison.
    	if( m_fwVersion >= AmplifierConstants.getMinFwForGainSched(m_hardwareType) ) {
    		
        	addParamToMap( new HashMapKey( (short)295 ), 
        			new ParamInteger( 
        				(short)295, (byte)0, "Gain Scheduling Config", "Set Gain Scheduling Config", 
    					"Get Gain Scheduling Config", "Copy Gain Scheduling Config to Flash", "Copy Gain Scheduling Config Flash", 
    					0, Integer.MAX_VALUE, 0, m_axisCount) , false, true, true );
        	
        	addParamToMap( new HashMapKey( (short)296 ), 
        			new ParamShort( 
        				(short)296, (byte)0, "Gain Scheduling Key Parameter Value", "Set Gain Scheduling Key Parameter Value", 
    					"Get Gain Scheduling Key Parameter Value", "Copy Gain Scheduling Key Parameter Value to Flash", "Copy Gain Scheduling Key Parameter Value from Flash", 
                        (short)-32768, (short)32767, (short)0, m_axisCount) , false, false, false );
    	}
    	
    	// Both encoder option parameters need the per-hardware version the constructor checked.
    	if(m_isAmpEncoderOptionsCapable) {
    		addParamToMap( new HashMapKey( (short)298 ), 
        			new ParamInteger( 
        				(short)298, 
        				(byte)16, "Motor Encoder Options", "Set Motor Encoder Options", 
    					"Get Motor Encoder Options", "Copy Motor Encoder Options to Flash", "Copy Motor Encoder Options Flash", 
    					0, Integer.MAX_VALUE, 0, m_axisCount) , true, false, true );
        	
        	addParamToMap( new HashMapKey( (short)299 ), 
        			new ParamInteger( 
        				(short)299, 
        				(byte)16, "Position Encoder Options", "Set Position Encoder Options", 
    					"Get Position Encoder Options", "Copy Position Encoder Options to Flash", "Copy Position Encoder Options Flash", 
    					0, Integer.MAX_VALUE, 0, m_axisCount) , true, false, true );
    	}
    	
    	// Uses analogFloatFilterDefaults, which getDefaultFilterData also returns for 301.
    	addParamToMap( new HashMapKey( (short)301 ), 
    			new ParamFloatingPtFilter( 
    				(short)301, (byte)0, 
    				"Analog Input Filter", "Set Analog Input Filter", "Get Analog Input Filter", 
    				"Copy Analog Input Filter to flash", 
    				"Copy Analog Input Filter from flash", 
    				analogFloatFilterDefaults, m_axisCount
    			) , false, true, true);
    	
    	// Motor and position encoder status are read-only over the full int range and need the
    	// encoder status threshold.
    	if( m_motorEncoderStatusSupported ) {
    		addParamToMap( new HashMapKey( (short)302 ), 
	    			new ParamInteger( 
	    				(short)302, (byte)0, "Motor Encoder Status", "Set Motor Encoder Status", 
						"Get Motor Encoder Status", "", "", Integer.MIN_VALUE, 
						Integer.MAX_VALUE, 0, m_axisCount) , false, false, false );	 
	    	addParamToMap( new HashMapKey( (short)303 ), 
	    			new ParamInteger( 
	    				(short)303, (byte)0, "Position Encoder Status", "Set Position Encoder Status", 
						"Get Position Encoder Status", "", "", Integer.MIN_VALUE, 
						Integer.MAX_VALUE, 0, m_axisCount) , false, false, false );	             	
       	}    
    	
    	// Four more filters, two on the velocity loop output and two on the current loop command,
    	// each with its own default array field.
    	if(m_advancedFiltersCapable) {
    		addParamToMap( new HashMapKey( (short)336 ), 
        			new ParamFloatingPtFilter( 
        				(short)336, (byte)0, 
        				"Velocity Loop Output Filter 2", "Set Velocity Loop Output Filter 2", 
        				"Get Velocity Loop Output Filter 2", 
        				"Copy Velocity Loop Output Filter 2 to Flash", 
        				"Copy Velocity Loop Output Filter 2 from Flash", 
        				defaultVLoopOutFilter2, m_axisCount
        			) , false, true, true);
    		
    		addParamToMap( new HashMapKey( (short)337 ), 
        			new ParamFloatingPtFilter( 
        				(short)337, (byte)0, 
        				"Velocity Loop Output Filter 3", "Set Velocity Loop Output Filter 3", 
        				"Get Velocity Loop Output Filter 3", 
        				"Copy Velocity Loop Output Filter 3 to Flash", 
        				"Copy Velocity Loop Output Filter 3 from Flash", 
        				defaultVLoopOutFilter3, m_axisCount
        			) , false, true, true);
    		
    		addParamToMap( new HashMapKey( (short)338 ), 
        			new ParamFloatingPtFilter( 
        				(short)338, (byte)0, 
        				"Current Loop Command Filter 1", "Set Current Loop Command Filter 1", 
        				"Get Current Loop Command Filter 1", 
        				"Copy Current Loop Command Filter 1 to Flash", 
        				"Copy Current Loop Command Filter 1 from Flash", 
        				defaultILoopCmdFilter1, m_axisCount
        			) , false, true, true);
    		
    		addParamToMap( new HashMapKey( (short)339 ), 
        			new ParamFloatingPtFilter( 
        				(short)339, (byte)0, 
        				"Current Loop Command Filter 2", "Set Current Loop Command Filter 2", 
        				"Get Current Loop Command Filter 2", 
        				"Copy Current Loop Command Filter 2 to Flash", 
        				"Copy Current Loop Command Filter 2 from Flash", 
        				defaultILoopCmdFilter2, m_axisCount
        			) , false, true, true);
    	}
    		
    	// start of control loop configuration parameters
    	if(m_ctrlLoopCfgCapable) {
    		// Gated on m_ctrlLoopCfgCapable; the gains, feed-forward and drain values that follow
    		// accept the full short range.
    		addParamToMap( new HashMapKey( (short)340 ), 
        			new ParamInteger( 
        				(short)340, (byte)0, 
        				"Control Loop Configuration", "Set Control Loop Configuration", 
        				"Get Control Loop Configuration", 
        				"Copy Control Loop Configuration to Flash", 
        				"Copy Control Loop Configuration from Flash", 
        				Integer.MIN_VALUE, Integer.MAX_VALUE, 0, m_axisCount) , false, true, true);
    		
    		addParamToMap( new HashMapKey( (short)341 ), 
        			new ParamShort( 
        				(short)341, (byte)0, 
        				"Position Ki", "Set Position Ki", "Get Position Ki", 
        				"Copy Position Ki to Flash", 
        				"Copy Position Ki from Flash", 
        				(short)-32768, (short)32767, (short)0, m_axisCount) , false, true, true);
    		
    		addParamToMap( new HashMapKey( (short)342 ), 
        			new ParamShort( 
        				(short)342, (byte)0, 
        				"Position Kd", "Set Position Kd", "Get Position Kd", 
        				"Copy Position Kd to Flash", 
        				"Copy Position Kd from Flash", 
        				(short)-32768, (short)32767, (short)0, m_axisCount) , false, true, true);
    		
    		addParamToMap( new HashMapKey( (short)343 ), 
        			new ParamShort( 
        				(short)343, (byte)0, 
        				"Vel Command Feed Foward", "Set Vel Command Feed Foward", 
        				"Get Vel Command Feed Foward", 
        				"Copy Vel Command Feed Foward to Flash", 
        				"Copy Vel Command Feed Foward from Flash", 
        				(short)-32768, (short)32767, (short)0, m_axisCount) , false, true, true);
    		
    		addParamToMap( new HashMapKey( (short)344 ), 
        			new ParamShort( 
        				(short)344, (byte)0, 
        				"Position Pi Drain", "Set Position Pi Drain", 
        				"Get Position Pi Drain", 
        				"Copy Position Pi Drain to Flash", 
        				"Copy Position Pi Drain from Flash", 
        				(short)-32768, (short)32767, (short)0, m_axisCount) , false, true, true);
    	}
    	
    	// Registered on every firmware, over the full int range.
    	addParamToMap( new HashMapKey( (short)346 ), 
    			new ParamInteger( 
    				(short)346, (byte)0, 
    				"IO Options", "Set IO Options", "Get IO Options", 
    				"Copy CIO Options to Flash", 
    				"Copy CIO Options Flash", 
    				Integer.MIN_VALUE, Integer.MAX_VALUE, 0, m_axisCount) , false, true, true);
    	
    	// Brake enable delay needs the per-hardware minimum version.
    	if(m_fwVersion >= AmplifierConstants.getMinFwForBrakeEnableDelayTime(m_hardwareType)) {
        	addParamToMap( new HashMapKey( (short)347 ), 
        			new ParamShort( 
        				(short)347, 
        				(byte)16, 
        				"Brake Enable Delay Time", "Set Brake Enable Delay Time", 
    					"Get Brake Enable Delay Time", "", "", 
    					(short)-32768, (short)32767, (short)0, m_axisCount) , true, false, true );
    	}
    	
        // Stepper-only parameters; m_stepperCapable is false unless changed after its initializer,
        // so these are absent by default.
        if(m_stepperCapable){
            addParamToMap( new HashMapKey( (short)238), 
                new ParamShort( 
                    (short)238, (byte)0, "Stepnet Configuration ", "Set Stepnet Configuration", 
                    "Get Stepnet Configuration", "Copy Stepnet Configuration", "Copy Stepnet Configuration",
                    (short)-32768, (short)32767, (short)0 ,m_axisCount) , false, true, true );
            
            addParamToMap( new HashMapKey( (short)230 ), 
                new ParamInteger( 
                    (short)230, (byte)0, "Stepper Max Vel Adjustment", "Set Stepper Max Vel Adjustment", 
                    "Get Stepper Max Vel Adjustment", "Copy Stepper Max Vel Adjustment", "Copy Stepper Max Vel Adjustment",
                    0, 500000000, 0 , m_axisCount) , false, true, true );
            
            addParamToMap( new HashMapKey( (short)231 ), 
                new ParamShort( 
                    (short)231, (byte)0, "Stepper Proportional Gain", "Set Stepper Proportional Gain", 
                    "Get Stepper Proportional Gain", "Copy Stepper Proportional Gain", "Copy Stepper Proportional Gain",
                    (short)0, (short)32767, (short)0 , m_axisCount) , false, true, true );
            
            // Hold to voltage time caps at 10923.
            addParamToMap( new HashMapKey( (short)237 ), 
                new ParamShort( 
                    (short)237, (byte)0, "Hold to Voltage Time", "Set Hold to Voltage Time", 
                    "Get Hold to Voltage Time", "Copy Hold to Voltage Time to Falsh", "Copy Hold to Voltage Time from Flash",
                    (short)0, (short)10923 , (short)0 , m_axisCount) , false, true, true );
            
            // Range -32768 to 0, the only range here that excludes every positive value.
            addParamToMap( new HashMapKey( (short)232 ), 
                new ParamShort( 
                    (short)232, (byte)0, "uStep Holding Current", "Set uStep Holding Current", 
                    "Get uStep Holding Current", "Copy uStep Holding Current to Flash", "Copy uStep Holding Current from flash",
                    (short)-32768, (short)0 , (short)0 , m_axisCount) , false, true, true );
            
            addParamToMap( new HashMapKey( (short)233 ), 
                new ParamShort( 
                    (short)233, (byte)0, "uStep Run To Hold Time", "Set uStep Run To Hold Time", 
                    "Get uStep Run To Hold Time", "Copy uStep Run To Hold Time to Flash", "Copy uStep Run To Hold Time from flash",
                    (short)0, (short)10000 , (short)0 , m_axisCount) , false, true, true );
        }
		if( m_fwVersion >= 1.19f ) {
	        addParamToMap( new HashMapKey( (short)384 ), 
	            new ParamInteger( 
	                (short)384, (byte)(0), "UV Configuration", "Set UV Configuration", 
	                "Get UV Configuration", "Copy UV Configuration", "Copy UV Configuration", 
	                0, Integer.MAX_VALUE, 0, m_axisCount) , false, true, true);
		}
		
		// Uses the twenty-word inputShapingFilterDefaults; getDefaultFilterData answers 388 from
		// the same array.
		if(m_fwVersion >= 1.33f ) {
			addParamToMap( new HashMapKey( (short)388 ), 
				    new ParamInputShapingFilter( 
				        (short)388, (byte)(0), "Input Shaping Filter", "Set Input Shaping Filter", 
				        "Get Input Shaping Filter", "Copy Input Shaping Filter", "Copy Input Shaping Filter",
				        inputShapingFilterDefaults, m_axisCount) , false, true, true);
		}
		
		// Everything through 409 needs firmware 1.53; 413 also needs m_motorWireCheckCapable, set
		// from 1.77, so it appears only from 1.77.
		if(m_fwVersion >= 1.53f) {
			addParamToMap( new HashMapKey( (short)399), 
		    		new ParamShort( 
		    				(short)399, 
		    				(byte)(0), "Encoder Sine Offset", "Set Encoder Sine Offset", 
		    				"Get Encoder Sine Offset", "Copy Encoder Sine Offset", "Copy Encoder Sine Offset", 
		    				(short)-32768, (short)32767, (short)0,
		    				m_axisCount) , false, true, true );
			
			addParamToMap( new HashMapKey( (short)400), 
		    		new ParamShort( 
		    				(short)400, 
		    				(byte)(0), "Encoder Cosine Offset", "Set Encoder Cosine Offset", 
		    				"Get Encoder Cosine Offset", "Copy Encoder Cosine Offset", "Copy Encoder Cosine Offset", 
		    				(short)-32768, (short)32767, (short)0,
		    				m_axisCount) , false, true, true );
			
			addParamToMap( new HashMapKey( (short)401), 
		    		new ParamShort( 
		    				(short)401, 
		    				(byte)(0), "Encoder Cosine Scaling Factor", "Set Encoder Cosine Scaling Factor", 
		    				"Get Encoder Cosine Scaling Factor", "Copy Encoder Cosine Scaling Factor", "Copy Encoder Cosine Scaling Factor", 
		    				(short)-32768, (short)32767, (short)0,
		    				m_axisCount) , false, true, true );
			
			addParamToMap( new HashMapKey( (short)402), 
		    		new ParamInteger( 
		    				(short)402, 
		    				(byte)(0), "Motor Encoder Calibration Settings", "Set Motor Encoder Calibration Settings", 
		    				"Get Motor Encoder Calibration Settings", "Copy Motor Encoder Calibration Settings", "Copy Motor Encoder Calibration Settings", 
		    				Integer.MIN_VALUE, Integer.MAX_VALUE, 0,
		    				m_axisCount) , false, true, true );
			
			addParamToMap( new HashMapKey( (short)403), 
		    		new ParamInteger( 
		    				(short)403, 
		    				(byte)(0), "Position Encoder Calibration Settings", "Set Position Encoder Calibration Settings", 
		    				"Get Position Encoder Calibration Settings", "Copy Position Encoder Calibration Settings", "Copy Position Encoder Calibration Settings", 
		    				Integer.MIN_VALUE, Integer.MAX_VALUE, 0,
		    				m_axisCount) , false, true, true );
			
			// Abort jerk spans the full int range, unlike parameter 206, which is capped at
			// m_jerkVal.
			addParamToMap( new HashMapKey( (short)405), 
		    		new ParamInteger( 
		    				(short)405, 
		    				(byte)(0), "Trajectory Abort Jerk", "Set Trajectory Abort Jerk", 
		    				"Get Trajectory Abort Jerk", "Copy Trajectory Abort Jerk", "Copy Trajectory Abort Jerk", 
		    				Integer.MIN_VALUE, Integer.MAX_VALUE, 0,
		    				m_axisCount) , false, true, true );
			
			addParamToMap( new HashMapKey( (short)407), 
		    		new ParamShort( 
		    				(short)407, 
		    				(byte)(0), "Cross-coupling Pp", "Set Cross-coupling Pp", 
		    				"Get Cross-coupling Pp", "Copy Cross-coupling Pp", "Copy Cross-coupling Pp", 
		    				(short)-32768, (short)32767, (short)0,
		    				m_axisCount) , false, true, true );
			
			addParamToMap( new HashMapKey( (short)408), 
		    		new ParamShort( 
		    				(short)408, 
		    				(byte)(0), "Cross-coupling Pi", "Set Cross-coupling Pi", 
		    				"Get Cross-coupling Pi", "Copy Cross-coupling Pi", "Copy Cross-coupling Pi", 
		    				(short)-32768, (short)32767, (short)0,
		    				m_axisCount) , false, true, true );
			
			addParamToMap( new HashMapKey( (short)409), 
		    		new ParamShort( 
		    				(short)409, 
		    				(byte)(0), "Cross-coupling Pd", "Set Cross-coupling Pd", 
		    				"Get Cross-coupling Pd", "Copy Cross-coupling Pd", "Copy Cross-coupling Pd", 
		    				(short)-32768, (short)32767, (short)0,
		    				m_axisCount) , false, true, true );
			
			if(m_motorWireCheckCapable) {
				addParamToMap( new HashMapKey( (short)413), 
			    		new ParamShort( 
			    				(short)413, 
			    				(byte)(0), "Motor Wire Check Current", "Set Motor Wire Check Current", 
			    				"Get Motor Wire Check Current", "Copy Motor Wire Check Current", "Copy Motor Wire Check Current", 
			    				(short)-32768, (short)32767, (short)0,
			    				m_axisCount) , true, true, true );
			}
		}
    }
 	
 	/**
 	 * Converts the matching default word array to bytes with Utility.getBytes: 95, 107 and 301 use
 	 * their own defaults, 336 to 339 share disabledFloatFilterDefaults and 388 uses the input
 	 * shaping defaults.
 	 */
 	@Override
	public byte[] getDefaultFilterData(short paramId) {
		switch(paramId) {
		case 95:
			return Utility.getBytes(velOutFloatFilterDefaults);
		case 107:
			return Utility.getBytes(velCmdFloatFilterDefaults);
		case 301:
			return Utility.getBytes(analogFloatFilterDefaults);
		case 336:
		case 337:
		case 338:
		case 339:
			return Utility.getBytes(disabledFloatFilterDefaults);
		case 388:
			return Utility.getBytes(inputShapingFilterDefaults);
		}
		// Any other id falls through to null, so callers must handle a null result.
		return null;
		
	}

}
