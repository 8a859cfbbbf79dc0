/*
 * Describes what an amplifier with an ARM processor supports, based on its firmware version,
 * amplifier type, hardware type and network type. It sets capability flags, feedback choices,
 * allowed control modes, scope trace tables and the parameter map. The constructor sets the
 * capability flags from version thresholds first and only then fills the control-panel and scope
 * tables, because those builders read the flags and m_fwVersion. Most results come as pairs of
 * index-aligned arrays, one holding display strings and the other ids or bits, so entry i of one
 * describes entry i of the other. buildHashMap extends the inherited parameter map, adding or
 * replacing entries under the same flags and version checks.
 */
package com.peltetro.features;

import com.peltetro.cmebase.HashMapKey;
import com.peltetro.cmebase.ParamFloatingPtFilter;
import com.peltetro.cmebase.ParamInputShapingFilter;
import com.peltetro.cmebase.ParamInteger;
import com.peltetro.cmebase.ParamShort;
import com.peltetro.cmebase.Parameter;
import com.peltetro.util.AmplifierConstants;
import com.peltetro.util.ArrayUtilities;
import com.peltetro.util.Utility;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * Extends Features8367 and overrides its feedback, desired-state, scope and parameter-map builders
 * for ARM firmware, while inheriting the fields it fills.
 */
public class Features_ARMprocessor extends Features8367
{
	/**
	 * Default contents for the four extra floating-point filter parameters 336 to 339.
	 * getDefaultFilterData returns them, and buildHashMap passes them to the matching
	 * ParamFloatingPtFilter entries. Each parameter has its own array, so changing the elements of
	 * one does not change the defaults of the others, even though all four start with the same
	 * values.
	 */
	protected int[] defaultVLoopOutFilter2 = {0xE0000000, 0, 0, 0, 0, 0, 0};
	protected int[] defaultVLoopOutFilter3 = {0xE0000000, 0, 0, 0, 0, 0, 0};
	protected int[] defaultILoopCmdFilter1 = {0xE0000000, 0, 0, 0, 0, 0, 0};
	protected int[] defaultILoopCmdFilter2 = {0xE0000000, 0, 0, 0, 0, 0, 0};

	/**
	 * All four arguments go to the superclass first, so m_fwVersion and m_hardwareType are already
	 * set when the version checks below read them.
	 */
	public Features_ARMprocessor(float fwVersion, short ampType,
			short hardwareType, int networkType)
	{
		super(fwVersion, ampType, hardwareType, networkType);
		
		m_abortJerkCapable = true; 
		// Feedback is marked as limited only on firmware below 1.7. For example, 1.65f sets the
		// flag and 1.7f clears it.
		m_isArmFirmwareFeedbackLimited = fwVersion < 1.7f;
		m_isBissCEncoderSupported = true;
		// Encoder down-shift support starts at 1.72. buildHashMap checks this flag before it adds
		// parameters 424 and 425.
		m_ampEncoderDownShiftCapable = fwVersion >= 1.72f;		
		m_isFullSSIEncoderSupported = true;
		// These thresholds depend on the hardware type, so two amplifiers on the same firmware can
		// get different answers here.
		m_isSSIGrayOptionSupported = fwVersion >= AmplifierConstants.getMinFwVerForSSIGrayOption( m_hardwareType );
		m_isAmpSSIEncoderExtraStatusBitsSupported = m_fwVersion >= AmplifierConstants.getMinFwSsiEncoderExtraStatusBitsSupported( m_hardwareType );
		m_isAmpSSiEncoderErrorBitsSupported = m_fwVersion >= AmplifierConstants.getMinFwSsiEncoderErrorBitsSupported( m_hardwareType);
		// This flag is only ever set to true and never cleared, so any value left by the
		// superclass constructor stays when the threshold is not met.
		if (m_fwVersion >= AmplifierConstants.getMinFwVerForCtrlLoopCfg( m_hardwareType ))
			m_ctrlLoopCfgCapable = true; 
		// Both gain-scheduling flags share one threshold, so they are always set together.
		if (m_fwVersion >= AmplifierConstants.getMinFwVerForGainSchedPidCapable( m_hardwareType ))
		{
			m_isAmpGainSchedulingRev2 = true;
			m_ampGainSchedulingPidCapable = true;				
		}			
		if (m_fwVersion >= AmplifierConstants.getMinFwVerForGainSchedPhaseAdvCapable( m_hardwareType ))
			m_ampGainSchedulingPhaseAdvCapable = true;
			
		if (m_fwVersion >= AmplifierConstants.getMinFwForEncoderCorrectionTable( m_hardwareType ))
			m_ampEncCorrectionTableCapable = true;

		// Analog position and velocity commands change what getGuiPositionLoopInputs lists and
		// whether setValidDesiredStates adds state 26.
		m_analogPosVelCapable = m_fwVersion >= AmplifierConstants.getMinFwForAnalogPosVelCmd( m_hardwareType );
		m_advancedFiltersCapable = true;
		m_bootVersionCapable = true;
		m_combinedFamilyTypeSupported = true;
		m_multiModePortCapableForDigitalIputPulseUPDWN = false;		
		m_serialEncoderEmulationSupported = true;
		m_isHallsEmulationSupported = true;
		
		// The firmware checks below compare float literals directly against m_fwVersion. For
		// example, 1.08f enables drive configuration, and 1.079f does not.
		if ( m_fwVersion >= 1.08f) { m_driveConfigCapable = true; }
		if ( m_fwVersion >= 1.01f)
		{
			m_isAmpFreqAnalysisCapable = true;
			m_openLoopCapable = true;
		}
		// The 1.14 threshold matches the check in buildHashMap that adds the input shaping filter
		// parameter 388.
		if (m_fwVersion >= 1.14f) { m_isAmpInputShapingSupported = true; }
		// From 1.72 the jerk limit is raised to Integer.MAX_VALUE. This value becomes the upper
		// bound for parameters 206 and 405 in buildHashMap. Below 1.72 the inherited m_jerkVal is
		// used.
		if (m_fwVersion >= 1.72f)
		{
			m_jerkVal = Integer.MAX_VALUE;
		}
		// Resolver cycle support applies on firmware 1.8 or later, or on any resolver hardware
		// type whatever its firmware. When set, it lets buildHashMap add parameter 110.
		if (m_fwVersion >= 1.8f || AmplifierConstants.isAmpResolverType( m_hardwareType ))
		{
			m_isNumberOfResolverCyclesCapable = true;
			m_isNumberOfResolverCyclesConfigurable = true;
		}
		m_UVConfigCapable = true;
		
		// The input shaping default holds 20 zeros. getDefaultFilterData returns it for parameter
		// 388, and buildHashMap passes it to the ParamInputShapingFilter.
		inputShapingFilterDefaults=new int[]{0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0};
		// These run after every flag is set because they read the flags. setupScopeData must come
		// before setupScopeCategories, because the categories table holds references to the fault,
		// warning, status and encoder arrays that setupScopeData creates.
		setupCtrlPanelData();
		setupScopeData();
		setupScopeCategories();
	}
	
	/**
	 * Fills the four floating-point filter default arrays. buildHashMap calls this just before it
	 * builds filters 95, 107 and 301 from these arrays, so the arrays are only needed when
	 * m_floatingPtFilterCapable is set.
	 */
	protected void initFloatingPointFilters()
	{
		velOutFloatFilterDefaults = new int[]{0x210100C8, 0x10101,0x3FC7CF71,0xBF242F9D,
			  0x3CA485DF, 0x3D2485DF, 0x3CA485DF};
		velCmdFloatFilterDefaults = new int[]{0xE10100C8, 0x10101,0x0,0x0,0x0,0x0,0x0};
		analogFloatFilterDefaults = new int[]{0xE10100C8, 0x10101,0x0,0x0,0x0,0x0,0x0};
		disabledFloatFilterDefaults = new int[]{0xE10000C8, 0x10101,0x0,0x0,0x0,0x0,0x0};
	}

	/**
	 * Builds the motor and position encoder choices as index-aligned string and id lists, then
	 * copies them into the feature arrays. The ids differ between the two lists. "None" is motor
	 * type 1 but position type 0, and "Primary Incremental" is motor type 0 but position type 1.
	 * With SSI support and a nonzero m_analogEncScale, the motor list ends with 8 entries and the
	 * position list with 6, before addResolverFeedback runs.
	 */
	@Override
	public void setupFeedbackTypes()
	{
		//TODO - eventually migrate these over to getter methods of list of short
		List<Short> stdMtrEncTypes = new ArrayList<Short>();
		List<String> stdMtrEncStrings = new ArrayList<String>();
		List<Short> posMtrEncTypes = new ArrayList<Short>();
		List<String> posMtrEncStrings = new ArrayList<String>();
		// The secondary-input lists only ever get the three entries None, Primary Incremental and
		// Secondary Incremental. SSI, BiSS and the analog types are never added to them.
		List<Short> mtrSecondaryEncTypes = new ArrayList<Short>();
		List<Short> posSecondaryEncTypes = new ArrayList<Short>();
		
		//none
		stdMtrEncTypes.add( (short) 1 );
		stdMtrEncStrings.add( "None" );
		mtrSecondaryEncTypes.add( (short) 1 );
		posMtrEncTypes.add( (short) 0 );
		posMtrEncStrings.add( "None" );
		posSecondaryEncTypes.add( (short) 0 );
		
		//primary incremental
		stdMtrEncTypes.add( (short) 0 );
		stdMtrEncStrings.add( "Primary Incremental" );
		mtrSecondaryEncTypes.add( (short) 0 );
		posMtrEncTypes.add( (short) 1 );
		posMtrEncStrings.add( "Primary Incremental" );
		posSecondaryEncTypes.add( (short) 1 );
		
		//secondary incremental
		stdMtrEncTypes.add( (short) 3 );
		stdMtrEncStrings.add( "Secondary Incremental" );
		mtrSecondaryEncTypes.add( (short) 3 );
		posMtrEncTypes.add( (short) 3 );
		posMtrEncStrings.add( "Secondary Incremental" );
		posSecondaryEncTypes.add( (short) 3 );
		
		//SSI and BiSS absolute encoders
		if (m_fwVersion >= AmplifierConstants.getMinFwForSSIencoder( m_hardwareType ))
		{
			stdMtrEncTypes.add( (short) 12 );
			stdMtrEncStrings.add( "SSI" );
			posMtrEncTypes.add( (short) 12 );
			posMtrEncStrings.add( "SSI" );
			
			stdMtrEncTypes.add( (short) 13 );
			stdMtrEncStrings.add( "BiSS" );
			posMtrEncTypes.add( (short) 13 );
			posMtrEncStrings.add( "BiSS" );
		}
		
		//analog Sin/Cos
		if (m_analogEncScale != 0)
		{
			stdMtrEncTypes.add( (short) 2 );
			stdMtrEncStrings.add( "Analog Sin/Cos" );
			posMtrEncTypes.add( (short) 2 );
			posMtrEncStrings.add( "Analog Sin/Cos" );
			stdMtrEncTypes.add( (short) 4 );
			stdMtrEncStrings.add( "Low Frequency Analog" );
			stdMtrEncTypes.add( (short) 7 );
			stdMtrEncStrings.add( "Analog High Speed" );
			setSecondaryEncoderOnly();
		}
		
		// The standard lists also serve as the primary-input lists below, so each standard motor
		// type is offered on the primary input.
		m_standardGuiMotorEncoderStrings = stdMtrEncStrings.toArray( new String[0] );
		m_guiPositionEncoderStrings = posMtrEncStrings.toArray( new String[0] );
		m_standardMotorEncodersSupported = ArrayUtilities.shortArrayFromList( stdMtrEncTypes );
		m_positionEncodersSupported = ArrayUtilities.shortArrayFromList( posMtrEncTypes);
		m_motorEncodersSupportedOnSecondaryInput = ArrayUtilities.shortArrayFromList( mtrSecondaryEncTypes );
		m_loadEncodersSupportedOnSecondaryInput = ArrayUtilities.shortArrayFromList( posSecondaryEncTypes );
		m_motorEncodersSupportedOnPrimaryInput = ArrayUtilities.shortArrayFromList( stdMtrEncTypes );
		m_loadEncodersSupportedOnPrimaryInput = ArrayUtilities.shortArrayFromList( posMtrEncTypes );
		// Runs after the arrays exist because it extends them in place. It extends the standard
		// and position arrays only, so the primary-input arrays built just above keep their
		// earlier length.
		addResolverFeedback();
		//hall type defaults
		if (m_analogEncScale == 0)
			changeParameterDefaultValue( ( short ) 96, String.valueOf( 0 ) );
		else
		{
			// With analog encoder support, parameter 96 (hall type) defaults to 4 instead of 0,
			// and three hall choices are offered whose strings and ids line up by index.
			changeParameterDefaultValue( ( short ) 96, String.valueOf( 4 ) );
			m_hallsSupported = 3;
			m_linearHallTypeStrings =  new String[] { "None", "Digital", "Analog" };
			m_supportedHallTypes = new short[] { 0, 1, 2 };
			//modifying global analog trace variables to include Sin/Cos inputs
			m_voltageTraceVariableStrings = new String[] {"Analog Command", "Bus Voltage", "Analog Sin Input", "Analog Cos Input",
					                           "Terminal Voltage Stepper Approx.(D)","Terminal Voltage Servo Approx. (Q)"};			
			//order here needs to correspond to above in order to indicate the trace.idx value
			m_voltageTraceVariableIds = new short[] { 5, 6, 46, 47, 19, 20 };					
			// The trace tables built by setupScopeCategories hold references to the arrays that
			// existed when they were built. The voltage arrays were just replaced, so the tables
			// are rebuilt to make the Voltage row point at the new six-entry arrays.
			setupScopeCategories();
		}
	}
	
	/**
	 * Adds the Copley Serial Resolver (id 5) to the motor and position encoder lists on firmware 1.8 and later.
	 */
	protected void addResolverFeedback()
	{
		// The string and id arrays are extended by one element each, so the display names and ids
		// stay aligned. On firmware below 1.8 they are left unchanged.
		if (m_fwVersion >= 1.8f)
		{
			m_standardGuiMotorEncoderStrings  = ArrayUtilities.expandArray( m_standardGuiMotorEncoderStrings, 
					new String[] { "Copley Serial Resolver" } ).toArray( new String[0] );
		    m_standardMotorEncodersSupported = ArrayUtilities.expandArray( m_standardMotorEncodersSupported, new short[] { 5 } );
		    
		    m_guiPositionEncoderStrings  = ArrayUtilities.expandArray( m_guiPositionEncoderStrings, 
					new String[] { "Copley Serial Resolver" } ).toArray( new String[0] );
		    m_positionEncodersSupported = ArrayUtilities.expandArray( m_positionEncodersSupported, new short[] { 5 } );			    
		}
	}


	/**
	 * Builds the position loop command sources in display order. The stepper variant leaves out
	 * every analog entry. For example, a non-stepper that supports analog position and velocity,
	 * with network type 0, no EtherCAT and camming, lists seven entries: both analog entries,
	 * Digital Input, CAN, Function Generator, Software Programmed and Camming. A stepper on a
	 * nonzero network without camming lists only three.
	 */
	private String[] getGuiPositionLoopInputs( boolean stepper )
	{
		List<String> pLoopInputs = new ArrayList<String>();
		if ( !stepper )
		{
			if ( m_analogPosVelCapable )
			{
				pLoopInputs.add( "Analog Command, Position" );
				pLoopInputs.add( "Analog Command, Profile Velocity" );
			}
			else
				pLoopInputs.add( "Analog Command" );
		}
		pLoopInputs.add( "Digital Input" );
		// The network entry appears only for network type 0, and its text depends on
		// m_ethercatCapable.
		if ( m_networkType == 0 )
			pLoopInputs.add(m_ethercatCapable ? "CANopen over EtherCAT (CoE)" : "CAN");
		pLoopInputs.add( "Function Generator" );
		pLoopInputs.add( "Software Programmed" );
		if ( isAmpCammingCapable() )
			pLoopInputs.add( "Camming" );
		
		return pLoopInputs.toArray( new String[0] );
	}


	/**
	 * Public entry point for the non-stepper list.
	 */
	@Override
	public String[] getGuiPositionLoopInputs()
	{
		return getGuiPositionLoopInputs( false );
	}
	
	/**
	 * Stepper subclasses can call this to get the list without analog entries.
	 */
	protected String[] getStepperGuiPositionLoopInputs()
	{
		return getGuiPositionLoopInputs( true );
	}

	
	/**
	 * Rebuilds m_validDesiredStates from scratch on each call, so calling it twice does not
	 * duplicate entries. Twelve states are always present. Network type 0 adds 30, camming adds
	 * 25, and a nonzero m_ampRefScale adds 22, 2, 12 and, with analog position and velocity
	 * support, 26, for at most 18 entries.
	 */
	@Override
	public void setValidDesiredStates()
	{
		List<Short> desiredStates = new ArrayList<Short>();
		desiredStates.add( (short) 0 );
		desiredStates.add( (short) 1 );
		desiredStates.add( (short) 3 );
		desiredStates.add( (short) 4 );
		desiredStates.add( (short) 5 );
		desiredStates.add( (short) 11 );
		desiredStates.add( (short) 13 );
		desiredStates.add( (short) 14 );
		desiredStates.add( (short) 21 );
		desiredStates.add( (short) 23 );
		desiredStates.add( (short) 24 );
		desiredStates.add( (short) 42 );
		
		if ( m_networkType == 0 )
			desiredStates.add( (short) 30 );
			
		if ( m_cammingCapable )
			desiredStates.add( (short) 25 );
		
		//TODO - Prevent the following by making M.Mode or ESM availability state dependent
		if ( m_ampRefScale != 0 )
		{
			desiredStates.add( (short) 22 );
			if (m_analogPosVelCapable)
				desiredStates.add( (short) 26 );
			desiredStates.add( (short) 2 );
			desiredStates.add( (short) 12 );
		}

		m_validDesiredStates = ArrayUtilities.shortArrayFromList( desiredStates );
	}
	
	/**
	 * Replaces the desired-state list with a fixed set of nine stepper states, dropping anything
	 * setValidDesiredStates added.
	 */
	protected void setStepperValidDesiredStates()
	{
		m_validDesiredStates = new short[]{0, 1, 4, 31, 33, 34, 35, 40, 42};
	}	
	
	/**
	 * Returns the default filter contents for a filter parameter id as bytes from
	 * Utility.getBytes. Any id not listed returns null, so callers must check for it. Ids 95, 107
	 * and 301 use the inherited default fields, not the floating-point arrays that
	 * initFloatingPointFilters fills.
	 */
	@Override
	public byte[] getDefaultFilterData(short paramId)
	{
		switch(paramId)
		{
		case 95:
			return Utility.getBytes( vLoopOutputFilterDefaults );
		case 107:
			return Utility.getBytes( vLoopCommandFilterDefaults );
		case 301:
			return Utility.getBytes( analogInputFilterDefaults );
		// Parameters 336 to 339 each return their own default array.
		case 336:
			return Utility.getBytes( defaultVLoopOutFilter2 );
		case 337:
			return Utility.getBytes( defaultVLoopOutFilter3 );
		case 338:
			return Utility.getBytes( defaultILoopCmdFilter1 );
		case 339:
			return Utility.getBytes( defaultILoopCmdFilter2 );
		case 388:
			return Utility.getBytes( inputShapingFilterDefaults );
		}
		return null;
	}	
	
	/**
	 * Fills the event-status bit tables first, then the trigger and category lists, then the raw
	 * encoder bits last. Every array that setupScopeCategories later gathers must exist before it
	 * runs.
	 */
	@Override
	protected void setupScopeData()
	{
		setupEventStatusTraceVarData();
	    
		List<String> triggerStrings = new ArrayList<String>();
		triggerStrings.add( "Immediate Trigger" );
		triggerStrings.add( "Rising Edge" );
		triggerStrings.add( "Falling Edge" );
		triggerStrings.add( "Above Level" );
		triggerStrings.add( "Below Level" );
		triggerStrings.add( "Function Generator" );
		triggerStrings.add( "Input Level Hi" );
		triggerStrings.add( "Input Level Lo" );
		triggerStrings.add( "Output Active" );
		triggerStrings.add( "Output Inactive" );
		triggerStrings.add( "Event Status Rising Edge" );
		triggerStrings.add( "Event Status Falling Edge" );
		// Firmware 1.22 adds two raw encoder trigger strings here and their two types below. Both
		// lists therefore grow from 12 to 14 together and stay index-aligned.
		if ( m_fwVersion >= 1.22f )
		{
			triggerStrings.add( "Raw Encoder Signal Level Hi" );
			triggerStrings.add( "Raw Encoder Signal Level Lo" );
		}
		
		//the UI picks the string array index and then has to associate it with the correct type
		m_triggerTypeStrings = triggerStrings.toArray( new String[0] );
		
		// Entry i is the trigger type for m_triggerTypeStrings[i]. A type number can repeat. For
		// example, "Input Level Hi" (index 6), "Output Active" (index 8) and "Raw Encoder Signal
		// Level Hi" (index 12) all map to 5, so the type alone does not tell these triggers apart.
		List<Short> triggerTypes = new ArrayList<Short>();
		triggerTypes.add( (short) 0 );
		triggerTypes.add( (short) 3 );
		triggerTypes.add( (short) 4 );
		triggerTypes.add( (short) 1 );
		triggerTypes.add( (short) 2 );
		triggerTypes.add( (short) 10 );
		triggerTypes.add( (short) 5 );
		triggerTypes.add( (short) 6 );
		triggerTypes.add( (short) 5 );
		triggerTypes.add( (short) 6 );
		triggerTypes.add( (short) 8 );
		triggerTypes.add( (short) 9 );
		if ( m_fwVersion >= 1.22f )
		{
			triggerTypes.add( (short) 5 );
			triggerTypes.add( (short) 6 );
		}
		m_triggerTypes = ArrayUtilities.shortArrayFromList( triggerTypes );
		
		//update categories in ui
		List<String> traceCategory = new ArrayList<String>();
		traceCategory.add( "Disabled" );
		traceCategory.add( "Current" );
		traceCategory.add( "Velocity" );
		traceCategory.add( "Position" );
		traceCategory.add( "Acceleration" );
		traceCategory.add( "Voltage" );
		traceCategory.add( "Miscellaneous" );
		traceCategory.add( "Digital Inputs" );
		traceCategory.add( "Digital Outputs" );
		traceCategory.add( "Event Status Faults" );  //faults
		traceCategory.add( "Event Status Warnings" );  //warnings
		traceCategory.add( "Event Status Misc." );  //status flags
		if ( m_fwVersion >= 1.22f )
			traceCategory.add( "Raw Encoder Signals" );
		m_traceVariableCategories = traceCategory.toArray( new String[0] );
		// The position, velocity and current trace variables are set after the categories list is
		// in place.
		setPositionTraceVars();
		setVelocityTraceVars();
		setCurrentTraceVars();
		
		setupRawEncoderTraceVarData();
	}
	
	/**
	 * Builds three pairs of bit and name lists for scope event status traces. Entry i of each bit
	 * list is the status bit shown under entry i of its name list. Faults have 10 entries,
	 * warnings 11 and status flags 9. For example, "Following Error" is at index 7 and maps to bit
	 * 18.
	 */
	protected void setupEventStatusTraceVarData()
	{
	    //order of these entries should be exactly the same as the order of the names
	    List<Short> faultBits = new ArrayList<Short>();
	    faultBits.add((short) 0);
	    faultBits.add((short) 1);
	    faultBits.add((short) 2);
	    faultBits.add((short) 3);
	    faultBits.add((short) 4);
	    faultBits.add((short) 5);
	    faultBits.add((short) 6);
	    faultBits.add((short) 18);
	    faultBits.add((short) 30);
	    faultBits.add((short) 22);
	    m_faultTraceVariableBits = ArrayUtilities.shortArrayFromList( faultBits );

	    List<String> faultStrings = new ArrayList<String>();
	    faultStrings.add( "Short Circuit" );
	    faultStrings.add( "Amp Over Temperature" );
	    faultStrings.add( "Over Voltage" );
	    faultStrings.add( "Under Voltage" );
	    faultStrings.add( "Motor Over Temp" );
	    faultStrings.add( "Feedback Error" );
	    faultStrings.add( "Motor Phasing Error" );
	    faultStrings.add( "Following Error" );
	    faultStrings.add( "Command Input Fault" );
	    faultStrings.add( "Amplifier Fault" );
	    m_faultsTraceVariableStrings = faultStrings.toArray( new String[0] );

	    List<Short> warningBits = new ArrayList<Short>();
	    warningBits.add((short) 7);
	    warningBits.add((short) 8);
	    warningBits.add((short) 9);
	    warningBits.add((short) 10);
	    warningBits.add((short) 19);
	    warningBits.add((short) 23);
	    warningBits.add((short) 24);
	    warningBits.add((short) 16);
	    warningBits.add((short) 17);
	    warningBits.add((short) 25);
	    warningBits.add((short) 28);
	    m_warningsTraceVariableBits = ArrayUtilities.shortArrayFromList( warningBits );
	    
	    List<String> warningStrings = new ArrayList<String>();
	    warningStrings.add( "Current Limited" );
	    warningStrings.add( "Voltage Limited" );
	    warningStrings.add( "Positive Limit Switch" );
	    warningStrings.add( "Negative Limit Switch" );
	    warningStrings.add( "Following Warning" );
	    warningStrings.add( "Velocity Limited" );
	    warningStrings.add( "Acceleration Limited" );
	    warningStrings.add( "Positive Software Limit" );
	    warningStrings.add( "Negative Software Limit" );
	    warningStrings.add( "Pos Outside of Tracking Window" );
	    warningStrings.add( "Vel Outside of Tracking Window" );
	    m_warningsTraceVariableStrings = warningStrings.toArray( new String[0] );

	    // Status strings are built before their bits, unlike the fault and warning pairs. Only the
	    // final index alignment matters, not the order in which the two are built.
	    List<String> statusStrings = new ArrayList<String>();
	    statusStrings.add( "Amp Disabled by Hardware" );
	    statusStrings.add( "Amp Disabled by Software" );
	    statusStrings.add( "Attempting to Stop Motor" );
	    statusStrings.add( "Motor Brake Active" );
	    statusStrings.add( "PWM Outputs Disabled" );
	    statusStrings.add( "Position has Wrapped" );
	    statusStrings.add( "Home Switch Active" );
	    statusStrings.add( "In Motion" );
	    statusStrings.add( "Phase not Initialized" );
	    m_statusTraceVariableStrings = statusStrings.toArray( new String[0] );

	    List<Short> statusBits = new Vector<Short>();
	    statusBits.add((short) 11);
	    statusBits.add((short) 12);
	    statusBits.add((short) 13);
	    statusBits.add((short) 14);
	    statusBits.add( (short) 15 );
	    statusBits.add( (short) 21 );
	    statusBits.add((short) 26);
	    statusBits.add((short) 27);
	    statusBits.add( (short) 29 );
	    m_statusTraceVariableBits = ArrayUtilities.shortArrayFromList( statusBits );
	}
	
	/**
	 * Maps the eight raw encoder signal names to bits 0 to 7. The primary A, B, X and S signals
	 * take bits 0 to 3, and the secondary signals take 4 to 7.
	 */
	private void setupRawEncoderTraceVarData()
	{
		m_encoderTraceVariableBits  = new short[]{ 0, 1, 2, 3, 4, 5, 6, 7 };
		m_encoderTraceVariableStrings = new String[] { "Primary Encoder A", "Primary Encoder B", 
				"Primary Encoder X", "Primary Encoder S", "Secondary Encoder A", "Secondary Encoder B", 
				"Secondary Encoder X", "Secondary Encoder S" };
	}

	/**
	 * Gathers the per-category string and id arrays into two tables whose row index equals the
	 * category index in m_traceVariableCategories. Row 0 is null for "Disabled". Rows from
	 * m_logic_category_start_index (7) onward hold bit numbers rather than trace ids. Firmware
	 * 1.22 and later gets 13 rows, including the raw encoder row. Older firmware gets 12, matching
	 * the category count that setupScopeData builds.
	 */
	@Override
	protected void setupScopeCategories()
	{
		//Event status group starts at the end of these
		//TODO -- strings and bits could be made into a single multi-dim
		//		  array so that there are no discrepancies between items count 
		//                (which requires knowing the index or bit #'s)
		//  logic start is the index of the first logic category item
		m_logic_category_start_index = 7;
		m_digital_input_trace_var_index = 7;
		m_digital_output_trace_var_index = 8;
		m_fault_trace_var_index = 9;
		m_warning_trace_var_index = 10;
		m_status_trace_var_index = 11;
		m_encoder_var_index = 12;
	    
		if ( m_fwVersion >= 1.22f )
		{
			// The strings and ids tables must list their arrays in the same order. If a row is
			// swapped in only one of them, every trace under that category gets the wrong name or
			// id.
			m_traceVariableStrings = new String[][]{ null,
	                m_currentTraceVariableStrings, m_velocityTraceVariableStrings,
					m_positionTraceVariableStrings,
					m_accelTraceVariableStrings, m_voltageTraceVariableStrings,
					m_miscTraceVarStrings,  m_digitalInputsTraceVariableStrings,
					m_digitalOutputsTraceVariableStrings, m_faultsTraceVariableStrings,
					m_warningsTraceVariableStrings, m_statusTraceVariableStrings,
					m_encoderTraceVariableStrings};
			m_traceVariableIds  =  new short[][] { null,
					m_currentTraceVariableIds, m_velocityTraceVariableIds, m_positionTraceVariableIds,
					m_accelTraceVariableIds, m_voltageTraceVariableIds, m_miscTraceVarIds,
					m_digitalInputsTraceVariableBits, m_digitalOutputsTraceVariableBits, 
					m_faultTraceVariableBits, m_warningsTraceVariableBits,
					m_statusTraceVariableBits, m_encoderTraceVariableBits };
		}
		else
		{
			m_traceVariableStrings = new String[][]{ null,
	                m_currentTraceVariableStrings, m_velocityTraceVariableStrings,
					m_positionTraceVariableStrings,
					m_accelTraceVariableStrings, m_voltageTraceVariableStrings,
					m_miscTraceVarStrings,  m_digitalInputsTraceVariableStrings,
					m_digitalOutputsTraceVariableStrings, m_faultsTraceVariableStrings,
					m_warningsTraceVariableStrings, m_statusTraceVariableStrings};
			m_traceVariableIds  =  new short[][] { null,
					m_currentTraceVariableIds, m_velocityTraceVariableIds, m_positionTraceVariableIds,
					m_accelTraceVariableIds, m_voltageTraceVariableIds, m_miscTraceVarIds,
					m_digitalInputsTraceVariableBits, m_digitalOutputsTraceVariableBits, 
					m_faultTraceVariableBits, m_warningsTraceVariableBits,
					m_statusTraceVariableBits };			
		}
	}
	
	/**
	 * Fixed hall velocity shift limit of 10 for this family.
	 */
	@Override
	public short getMaxHallVelocityShift()
	{
	    return 10;
	}
	
	/**
	 * Builds on the inherited parameter map. It first adjusts or adds parameter 206, then adds the
	 * ARM-specific parameters, several of them only when a capability flag or firmware check set
	 * in the constructor allows it. Filters 95, 107 and 301 are removed and rebuilt as
	 * floating-point filters when m_floatingPtFilterCapable is set.
	 */
	@Override
	public void buildHashMap()
	{
		super.buildHashMap();

		// If the superclass already added the trajectory jerk parameter, only its maximum is
		// raised to m_jerkVal. Otherwise a new entry is created with the same upper bound.
		HashMapKey key = new HashMapKey( ( short )206 );
		if ( isParameterAvailable( ( short )206 ) )
			( ( Parameter )paramHashMap.get( key ) ).setMaxValue( Integer.toString( m_jerkVal ) );
		else
			addParamToMap( key, new ParamInteger(
			( short ) 206, ( byte ) 0, "Trajectory Max Jerk", "Set Trajectory Max Jerk", "Get Trajectory Max Jerk", "Copy Trajectory Max Jerk to flash",
			"Copy Trajectory Max Jerk from flash", 0, m_jerkVal, 0, m_axisCount ), false, true, true);
		
	    // The encoder error filter config accepts the full int range because it is added with
	    // MIN_VALUE and MAX_VALUE bounds.
	    if ( m_encoderErrorFilterAvailable )
	    	addParamToMap(new HashMapKey( ( short )285 ),
	    		new ParamInteger((short)285, (byte)0, "Encoder Error Filter Config", "Set Encoder Error Filter Config",
	    				"Get Encoder Error Filter Config", "Copy Encoder Error Filter Config to Flash", 
	    				"Copy Encoder Error Filter Config from Flash", Integer.MIN_VALUE, Integer.MAX_VALUE, 0, 1), false, true, true);
	    
		addParamToMap( new HashMapKey( ( short )297 ), new ParamInteger(
			( short ) 297, ( byte ) 16, "Amp Hardware Options", "", "Get Amp Hardware Options", "",
			"", 0, Integer.MAX_VALUE, 0, 1 ), false, false, true );
		
		addParamToMap(new HashMapKey( ( short )300 ),
				new ParamInteger((short)300, (byte)0, "Boot Loader Version", "", "Get Boot Loader Version", "",
						"", 0, Integer.MAX_VALUE, 0, 1), false, false, false);
	
		// Only added when the hardware-dependent encoder correction table threshold in the
		// constructor was met.
		if ( m_ampEncCorrectionTableCapable )
		{
			addParamToMap(new HashMapKey( ( short )318 ),
					new ParamInteger((short)318, (byte)0, "Encoder Correction Table Config", "Set Encoder Correction Table Config",
							"Get Encoder Correction Table Config", "Copy Encoder Correction Table Config to Flash", 
							"Copy Encoder Correction Table Config Flash", 0, Integer.MAX_VALUE, 0, m_axisCount), false, true, true);
		}
		
		// DSP compatibility options are only added on firmware 1.5 and later.
		if ( m_fwVersion >= 1.5f )
		{
			addParamToMap( new HashMapKey( ( short )322 ),
					new ParamInteger((short)322, (byte)0, "DSP Compatibility Options", "Set DSP Compatibility Options"
					, "Get DSP Compatibility Options", "Copy DSP Compatibility Options to Flash", "Copy DSP Compatibility Options from Flash", 
					0, Integer.MAX_VALUE, 0, 1), false, true, true);
		}
		
		// Whether the supported-networks parameter exists depends on both the hardware type and
		// the firmware version.
		if ( AmplifierConstants.isSupportedNetworksAvailable(m_hardwareType, m_fwVersion) )
		{
			addParamToMap( new HashMapKey( ( short )331 ),
					new ParamInteger((short)331, (byte)0, "Supported Networks", "", "Get Supported Networks", "",
							"", Integer.MIN_VALUE, Integer.MAX_VALUE, 0, 1), false, false, false);
		}
		
		// Parameters 336 to 339 are built from the separate default arrays declared at the top, so
		// each filter has its own default contents.
		addParamToMap( new HashMapKey( ( short )336 ), 
				new ParamFloatingPtFilter((short)336, (byte)0, "Velocity Loop Output Filter 2", 
						"Set Velocity Loop Output Filter 2", "Get Velocity Loop Output Filter 2", 
						"Copy Velocity Loop Output Filter 2 to Flash", "Copy Velocity Loop Output Filter 2 from Flash", 
						defaultVLoopOutFilter2, m_axisCount), false, true, true);
		addParamToMap( new HashMapKey( ( short )337 ), 
				new ParamFloatingPtFilter((short)337, (byte)0, "Velocity Loop Output Filter 3", 
						"Set Velocity Loop Output Filter 3", "Get Velocity Loop Output Filter 3", 
						"Copy Velocity Loop Output Filter 3 to Flash", "Copy Velocity Loop Output Filter 3 from Flash", 
						defaultVLoopOutFilter3, m_axisCount), false, true, true);
		addParamToMap( new HashMapKey( ( short )338 ), 
				new ParamFloatingPtFilter((short)338, (byte)0, "Current Loop Command Filter 1", 
						"Set Current Loop Command Filter 1", "Get Current Loop Command Filter 1", 
						"Copy Current Loop Command Filter 1 to Flash", "Copy Current Loop Command Filter 1 from Flash", 
						defaultILoopCmdFilter1, m_axisCount), false, true, true);
		addParamToMap( new HashMapKey( ( short )339 ), 
				new ParamFloatingPtFilter((short)339, (byte)0, "Current Loop Command Filter 2", 
						"Set Current Loop Command Filter 2", "Get Current Loop Command Filter 2", 
						"Copy Current Loop Command Filter 2 to Flash", "Copy Current Loop Command Filter 2 from Flash", 
						defaultILoopCmdFilter2, m_axisCount), false, true, true);
		addParamToMap( new HashMapKey( ( short )340 ), 
				new ParamInteger((short)340, (byte)0, "Control Loop Configuration", "Set Control Loop Configuration", 
						"Get Control Loop Configuration", "Copy Control Loop Configuration to Flash", "Copy Control Loop Configuration from Flash", 
						Integer.MIN_VALUE, Integer.MAX_VALUE, 0, m_axisCount), false, true, true);
		addParamToMap( new HashMapKey( ( short )341 ), 
				new ParamShort((short)341, (byte)0, "Position Ki", "Set Position Ki", "Get Position Ki", 
						"Copy Position Ki to Flash", "Copy Position Ki from Flash", 
						Short.MIN_VALUE, Short.MAX_VALUE, (short)0, m_axisCount), false, true, true);
		addParamToMap( new HashMapKey( ( short )342 ), 
				new ParamShort((short)342, (byte)0, "Position Kd", "Set Position Kd", "Get Position Kd", 
						"Copy Position Kd to Flash", "Copy Position Kd from Flash", 
						Short.MIN_VALUE, Short.MAX_VALUE, (short)0, m_axisCount), false, true, true);
		addParamToMap( new HashMapKey( ( short )343 ), 
				new ParamShort((short)343, (byte)0, "Vel Command Feed Foward", "Set Vel Command Feed Foward", "Get Vel Command Feed Foward", 
						"Copy Vel Command Feed Foward to Flash", "Copy Vel Command Feed Foward from Flash", 
						Short.MIN_VALUE, Short.MAX_VALUE, (short)0, m_axisCount), false, true, true);
		addParamToMap( new HashMapKey( ( short )344 ), 
				new ParamShort((short)344, (byte)0, "Position Pi Drain", "Set Position Pi Drain", "Get Position Pi Drain", 
						"Copy Position Pi Drain to Flash", "Copy Position Pi Drain from Flash", 
						Short.MIN_VALUE, Short.MAX_VALUE, (short)0, m_axisCount), false, true, true);
		addParamToMap( new HashMapKey( ( short )346 ), 
				new ParamInteger((short)346, (byte)0, "IO Options", "Set IO Options", 
						"Get IO Options", "Copy CIO Options to Flash", "Copy CIO Options Flash", 
						Integer.MIN_VALUE, Integer.MAX_VALUE, 0, m_axisCount), false, true, true);
		addParamToMap(new HashMapKey( ( short )347 ),
				new ParamShort((short)347, (byte)16, "Brake Enable Delay Time", "Set Brake Enable Delay Time",
						"Get Brake Enable Delay Time", "", "", Short.MIN_VALUE, Short.MAX_VALUE, (short)0, m_axisCount), 
						true, false, true);
		
		addParamToMap(new HashMapKey( ( short )384 ),
				new ParamInteger((short)384, (byte)0, "UV Configuration", "Set UV Configuration"
						,"Get UV Configuration", "Copy UV Configuration", "Copy UV Configuration", 0, Integer.MAX_VALUE, 0, m_axisCount), false, true, true);
		addParamToMap(new HashMapKey( ( short )385 ),
				new ParamShort((short)385, (byte)0, "Commanded U", "Set Commanded U"
						,"Get Commanded U", "", "", Short.MIN_VALUE, Short.MAX_VALUE, (short)0, m_axisCount), false, false, false);
		addParamToMap(new HashMapKey( ( short )386 ),
				new ParamShort((short)386, (byte)0, "Commanded V", "Set Commanded V"
						,"Get Commanded V", "", "", Short.MIN_VALUE, Short.MAX_VALUE, (short)0, m_axisCount), false, false, false);
		
		// Uses the same 1.14 threshold as m_isAmpInputShapingSupported, so the parameter exists
		// exactly when that flag is set.
		if (m_fwVersion >= 1.14f)
		{
			addParamToMap(new HashMapKey( ( short )388 ),
					new ParamInputShapingFilter((short)388, (byte)0, "Input Shaping Filter",
					"Set Input Shaping Filter", "Get Input Shaping Filter", "Copy Input Shaping Filter",
					"Copy Input Shaping Filter",
					inputShapingFilterDefaults, m_axisCount), false, true, true);
		}
		addParamToMap( new HashMapKey( ( short )399 ), 
				new ParamShort( ( short )399, ( byte )0, "Encoder Sine Offset", 
						"Set Encoder Sine Offset", "Get Encoder Sine Offset", 
						"Copy Encoder Sine Offset", "Copy Encoder Sine Offset", 
						Short.MIN_VALUE, Short.MAX_VALUE, ( short )0, m_axisCount ), false, true, true );
		addParamToMap( new HashMapKey( ( short )400 ), 
				new ParamShort( ( short )400, ( byte )0, "Encoder Cosine Offset",
						"Set Encoder Cosine Offset", "Get Encoder Cosine Offset",
						"Copy Encoder Cosine Offset", "Copy Encoder Cosine Offset",
						Short.MIN_VALUE, Short.MAX_VALUE, ( short )0, m_axisCount ), false, true, true );
		addParamToMap( new HashMapKey( ( short )401 ), 
				new ParamShort( ( short )401, ( byte )0, "Encoder Cosine Scaling Factor", 
						"Set Encoder Cosine Scaling Factor", "Get Encoder Cosine Scaling Factor", 
						"Copy Encoder Cosine Scaling Factor", "Copy Encoder Cosine Scaling Factor", 
					Short.MIN_VALUE, Short.MAX_VALUE, ( short )0, m_axisCount ), false, true, true );
		addParamToMap( new HashMapKey( ( short )402 ),
				new ParamInteger( ( short )402, ( byte )0, "Motor Encoder Calibration Settings", 
						"Set Motor Encoder Calibration Settings", "Get Motor Encoder Calibration Settings", 
						"Copy Motor Encoder Calibration Settings", "Copy Motor Encoder Calibration Settings"
					, Integer.MIN_VALUE, Integer.MAX_VALUE, 0, m_axisCount ), false, true, true );
		addParamToMap( new HashMapKey( ( short )403 ),
				new ParamInteger( ( short )403, ( byte )0, "Position Encoder Calibration Settings", 
						"Set Position Encoder Calibration Settings", "Get Position Encoder Calibration Settings",  
						"Copy Position Encoder Calibration Settings", "Copy Position Encoder Calibration Settings",
					Integer.MIN_VALUE, Integer.MAX_VALUE, 0, m_axisCount ), false, true, true );
		
		// The abort jerk upper bound is also m_jerkVal, so it rises to Integer.MAX_VALUE on
		// firmware 1.72 and later, the same as parameter 206.
		addParamToMap( new HashMapKey( ( short )405 ), 
			new ParamInteger( ( short )405, ( byte )0, "Trajectory Abort Jerk", 
					"Set Trajectory Abort Jerk", "Get Trajectory Abort Jerk", "Copy Trajectory Abort Jerk", "Copy" +
					" Trajectory Abort Jerk", 0, m_jerkVal, 0, m_axisCount ), false, true, true );			
		
		addParamToMap(new HashMapKey( ( short )319 ), new ParamShort(
				( short ) 319, ( byte ) 0, "PMW input deadband", "Set PMW input deadband", "Get PMW input deadband", 
				"Copy PMW input deadband to flash", 
				"Copy PMW input deadband from flash", ( short ) 0,
				( short ) 32767, ( short ) 0, m_axisCount ), false, true, true );
		// The cosine angular offset is only added on firmware 1.28 and later, with bounds 0 to
		// 3600.
		if ( m_fwVersion >= 1.28f )
		{
			addParamToMap(new HashMapKey( ( short )429 ), 
					new ParamShort( ( short )429, ( byte )0, "Encoder cosine angular offset",
							"Set Encoder cosine angular offset", "Get Encoder cosine angular offset",
							"Copy Encoder cosine angular offset to flash", "Copy Encoder cosine angular offset from flash",
					(short)0, (short)3600, ( short )0, m_axisCount ), false, true, true);
		}				
		
		//replace the existing filter entries with floating point filters
		if ( m_floatingPtFilterCapable )
		{
			// The default arrays must be filled before the filters are constructed because they
			// are passed in directly. Each existing entry is removed first, only if present, so
			// the floating-point filter replaces the inherited one under the same key. The key
			// variable from parameter 206 is reused for each.
			initFloatingPointFilters();
			key = new HashMapKey( ( short )95 );
			if(paramHashMap.containsKey(key))
				removeParamFromMap(key);
			addParamToMap( key, new ParamFloatingPtFilter(
					(short)95, (byte)0, "Velocity Loop Output Filter",
					"Set Velocity Loop Output Filter",
					"Get Velocity Loop Output Filter",
					"Copy Velocity Loop Output Filter",
					"Copy Velocity Loop Output Filter",
					velOutFloatFilterDefaults, m_axisCount),
					false, true, true );			
			
			key = new HashMapKey( ( short )107 );
			if(paramHashMap.containsKey(key))
				removeParamFromMap(key);
			addParamToMap(key, new ParamFloatingPtFilter(
					(short)107, (byte)0, "Velocity Loop Command Filter",
					"Set Velocity Loop Command Filter",
					"Get Velocity Loop Command Filter",
					"Copy Velocity Loop Command Filter to flash",
					"Copy Velocity Loop Command Filter from flash",
					velCmdFloatFilterDefaults, m_axisCount),
					false, true, true );
			key = new HashMapKey( ( short )301 );
			if(paramHashMap.containsKey(key))
				removeParamFromMap(key);
			addParamToMap(key, new ParamFloatingPtFilter(
					(short)301, (byte)0, "Analog Input Filter",
					"Set Analog Input Filter",
					"Get Analog Input Filter",
					"Copy Analog Input Filter to flash",
					"Copy Analog Input Filter from flash",
					analogFloatFilterDefaults, m_axisCount),
					false, true, true );
		}
		
		// The down-shift flag is set on firmware 1.72 and later in the constructor.
		if ( m_ampEncoderDownShiftCapable )
		{
			addParamToMap( new HashMapKey( ( short )424 ), new ParamShort(
					( short ) 424, ( byte ) 0, "Motor Encoder Down Shift Bits", "Set Motor Encoder Down Shift Bits", "Get Motor Encoder Down Shift Bits",
					"Copy Motor Encoder Down Shift Bits to flash", "Copy Motor Encoder Down Shift Bits from flash", ( short ) 0,
					Short.MAX_VALUE, ( short ) 0, m_axisCount ), true, true, true );
			addParamToMap( new HashMapKey( ( short )425 ), new ParamShort(
					( short ) 425, ( byte ) 0, "Load Encoder Down Shift Bits", "Set Load Encoder Down Shift Bits", "Get Load Encoder Down Shift Bits",
					"Copy Load Encoder Down Shift Bits to flash", "Copy Load Encoder Down Shift Bits from flash", ( short ) 0,
					Short.MAX_VALUE, ( short ) 0, m_axisCount ), true, true, true );
		}
		
		// The resolver cycle count is bounded below by 1, with the default also 1, and above by
		// MAX_RESOLVER_CYCLES.
		if ( m_isNumberOfResolverCyclesCapable )
		{
			addParamToMap( new HashMapKey( ( short )110 ), 
					new ParamShort(( short )110, ( byte )16, "Number Of Resolver Cycles Per Motor Rev", 
							"Set Number Of Resolver Cycles Per Motor Rev", "Get Number Of Resolver Cycles Per Motor Rev",
							"", "", ( short )1, MAX_RESOLVER_CYCLES, ( short )1, m_axisCount ), true, false, true );
		}
		// The stepper parameters 230 to 238 (skipping 234 to 236) are added only for three-phase
		// stepper capable amplifiers.
		if ( m_3PhaseStepperCapable )
		{
			addParamToMap( new HashMapKey( ( short )230 ),
					new ParamInteger( ( short )230, ( byte )0, "Stepper Max Vel Adjustment", 
							"Set Stepper Max Vel Adjustment", "Get Stepper Max Vel Adjustment", 
							"Copy Stepper Max Vel Adjustment", "Copy Stepper Max Vel Adjustment",
						0, 500000000, 0, m_axisCount ), false, true, true );
			addParamToMap( new HashMapKey( ( short )231 ),
					new ParamShort( ( short )231, ( byte )0, "Stepper Proportional Gain", 
							"Set Stepper Proportional Gain", "Get Stepper Proportional Gain", 
							"Copy Stepper Proportional Gain", "Copy Stepper Proportional Gain",
						( short )0, ( short )32767, ( short )0, m_axisCount ), false, true, true);
			addParamToMap( new HashMapKey( ( short )232 ),
					new ParamShort( ( short )232, ( byte )0, "uStep Holding Current", 
							"Set uStep Holding Current", "Get uStep Holding Current", 
							"Copy uStep Holding Current to Flash", "Copy uStep Holding Current from flash"
					, Short.MIN_VALUE, Short.MAX_VALUE, ( short )0, m_axisCount ), false, true, true );
			addParamToMap( new HashMapKey( ( short )233 ),
					new ParamShort( ( short )233, ( byte )0, "uStep Run To Hold Time", 
							"Set uStep Run To Hold Time", "Get uStep Run To Hold Time", 
							"Copy uStep Run To Hold Time to Flash", "Copy uStep Run To Hold Time from flash"
					, ( short )0, ( short )10000, ( short )0, m_axisCount ), false, true, true );
			addParamToMap(new HashMapKey( ( short )237 ), 
					new ParamShort( ( short )237, ( byte )0, "Hold to Voltage Time", "Set Hold to Voltage Time", "Get Hold to Voltage Time",
					"Copy Hold to Voltage Time to Falsh", "Copy Hold to Voltage Time from Flash", 
						( short )0, ( short )10923, ( short )0,  m_axisCount ), false, true, true);
			addParamToMap( new HashMapKey( ( short )238 ),
					new ParamShort( ( short )238, ( byte )0, "Stepnet Configuration ", 
							"Set Stepnet Configuration", "Get Stepnet Configuration", 
							"Copy Stepnet Configuration", "Copy Stepnet Configuration",
					Short.MIN_VALUE, Short.MAX_VALUE, ( short )0, m_axisCount ), false, true, true );
		}
	}

	/**
	 * Picks the stepper pole conversion factor from whether the motor is rotary (60) or not (6).
	 */
	protected void setStepperPoleConversion()
	{
		m_stepperPoleConversion = isMotorRotary() ? 60 : 6;
	}
	
	/**
	 * Operator precedence evaluates the comparison first, then &&, then the conditional, so the
	 * result is true only when both the flag is set and the boot loader version reaches
	 * getBootLoaderForFoE.
	 */
	@Override
	public boolean isEcatFwDnldCapable()
	{
	    return m_ecatFwDwnldCapable && getBootLoaderVersion()>=getBootLoaderForFoE()?true:false;
	}
	
	/**
	 * Float.MAX_VALUE makes the boot loader comparison in isEcatFwDnldCapable false for any finite
	 * version, so that method returns false unless this threshold is overridden.
	 */
	protected float getBootLoaderForFoE()
	{
		return Float.MAX_VALUE;
	}
}
