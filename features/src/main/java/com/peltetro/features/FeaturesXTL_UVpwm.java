/*
 * Narrows FeaturesXTL to a current-only amplifier. After the FeaturesXTL constructor runs, this
 * constructor switches off most capabilities, reduces the feedback, hall, desired-state and I/O
 * lists, and sets the supported faults from the firmware version. The overridden setup methods
 * supply fixed control-panel, scope, output and input lists, while setValidDesiredStates and
 * setupFeedbackTypes no longer rebuild what the constructor set. Output, scope and category setup
 * run at the end, only for hardware type 817 and in that order, because the category tables take
 * the trace arrays that setupScopeData assigns.
 */
package com.peltetro.features;

import com.peltetro.util.AmplifierConstants;

import java.util.Vector;

public class FeaturesXTL_UVpwm extends FeaturesXTL 
{

	/**
	 * Any call a superclass constructor makes to a setup method overridden here runs this class's
	 * version, before the fields below are assigned.
	 */
	public FeaturesXTL_UVpwm( float fwVersion, short ampType, short hardwareType, int networkType )
	{
		super( fwVersion, ampType, hardwareType, networkType );
		
		// Lower than the 1.08 set by FeaturesXTL, which this value replaces.
		m_minimumFwVersion = 0.5f;
		
		m_defaultAutoTuneCurrent = 1.0;
		// Current is the only operating mode offered.
		m_guiOperatingModeStrings = new String[] { "Current" };

		m_multiDropDevnetCapable = false;
		
		m_isAmpViDrainCapable = false;
		pldCapable = false;
		fpgaCapable = false;
		m_multiDropCapable = false;
		m_encoderOutputCapable = false;
		m_positionCapable = false;
		m_improvedVelocityUnitsCapable = true;
		m_trajectoryCapable = false;
		m_positionTrackingWindowAvailable = false;
		m_sCurveCapable = false;
		m_CanCapable = false;
		m_ampServoTubeCapable = false;
		m_FirmwareHomingCapable = false;
		m_pLoopOutputScalerCapable = false;
		m_ampHallVelocityCapable = false;
		m_hallVelocityShiftCapable = false;
		m_negativeVelocityGainsScalorCapable = false;
		m_isGearRatioCapable = false;
		m_isAMpBackEMFCapable = false;
		m_isNumberOfResolverCyclesCapable = false;
		m_firmwareAdvancedPhaseInitCapable = false;
		m_firmwareForcePhaseInitCapable = false;
		m_firmwareOffsetPhaseInitCapable = false;
		m_isAdvancedOutputCapable = false;
	
		m_velocitySupported = 2;
		
		m_cvmCapable = false;
		m_cammingCapable = false;
		m_firmwareNeedsVLoopAccDec = false;
		m_motorEncoderCapable = false;
		m_analogEncoderSupported = false;
		m_ampEncoderPhaseModeCapable = false;
		m_3PhaseStepperCapable = false;

		m_servoTubeEnabled = false;
		m_velocityCommandFilterSupported = false;
		m_multiModePortCapable = false;
		m_differentialDigitalControlCapable = false;
		
		m_motionAbortCapable = false;

		canBusCfgCapable = false;
		diffInputCapable = false;
		// Undoes the true value set by FeaturesXTL.
		diffInputRequiresPullUp = false;
		passivePositionEncCapable = false;
		m_positionTriggeredOutputSelectableCapable = false;
		
		m_advancedAutoTuneCapable = false;

		m_motorFamiliesSupported = 1;
		
		
		m_inputParamIds = new short[] { 120, 121, 122, 123, 124, 125, 126, 127, 208, 209, 210, 211 }; //!< F/W parameters for input signal mapping
		m_outputParamIds = new short[] { 112, 113, 114, 115 }; //!< F/W parameters for output signal mapping	
		
		m_rotaryHallTypeStrings = new String[] { "None" };
		m_linearHallTypeStrings = new String[] { "None" };
		m_supportedHallTypes = new short[] { 0 };

		// None uses id 0 in the position list and 1 in the motor list, the same ids FeaturesXTL
		// gives None in each list.
		m_positionEncodersSupported = new short[] { 0 };
		m_guiPositionEncoderStrings = new String[] { "None" };
		m_standardMotorEncodersSupported = new short[] { 1 };
		m_standardGuiMotorEncoderStrings = new String[] { "None" };

		m_validDesiredStates = new short[] {
				0, 		// Amplifier Disabled
				5		// Unipolar Locking Mode, no velocity command
		};
		
		m_guiCurrLoopInputStrings = new String[]{ "UV PWM Command" };
		// Equals the second entry of m_validDesiredStates above.
		m_minimumDesiredState = 5;	// Unipolar Locking Mode

		// Starts at 1148 and gains bit 0x1000 once the firmware reaches getMinFwForCmdInputLost
		// for this hardware type: 1148 is 0x47C, so the result is 0x147C, or 5244.
		m_supportedFaults = 1148;
		if( m_fwVersion >= AmplifierConstants.getMinFwForCmdInputLost(m_hardwareType))
		{
			m_supportedFaults |= 0x1000;
		}
		m_supportedEventStatus = 5504927;
		
		// Set up digital inputs group box
		m_digitalInputsTraceVariableBits = new short[] {
				0,
				1,
				2,
				3,
				4,
				5,
				8,
				9,
				10,
				11
		};
		
		m_digitalInputsTraceVariableStrings = new String[] {
				"Input 1",
				"Input 2",
				"Input 3",
				"Input 4",
				"Input 5",
				"Input 6",
				"Input 9",
				"Input 10",
				"Input 11",
				"Input 12"
		};
		
        // Set up digital outputs group box
        m_digitalOutputsTraceVariableStrings = new String[] {
        		"Output 1",
        		"Output 4"
        };
		
		// Output 1 maps to bit 0 and Output 4 maps to bit 3.
		m_digitalOutputsTraceVariableBits = new short[] {
		        0,
		        3
		};
		
		// Only inputs 1 to 6, 9 and 10 are offered; the combo list is the available list with None
		// in front, and the standard list is the same eight in reverse.
		inputMappingComboBoxStrings = new String[]{	"None", 
				                                    "IN1",  
				                                    "IN2",
				                                    "IN3",
					                                "IN4",   
				                                    "IN5",  
				                                    "IN6",
				                                    "IN9",
					                                "IN10"}; 


		availableInputMappingStrings = new String[]{"IN1",  
                "IN2",
                "IN3",
                "IN4",   
                "IN5",  
                "IN6",
                "IN9",
                "IN10"}; 

		standardInputMappingStrings = new String[]{
                "IN10",
                "IN9",
                "IN6",
                "IN5",   
                "IN4",  
                "IN3",
                "IN2",
                "IN1"}; 

        
		if( m_hardwareType == 817 )
		{
			setupOutputData();
			setupScopeData();
			setupScopeCategories();
		}
	}

	/**
	 * Left empty so that a call keeps the two states set in the constructor instead of rebuilding
	 * them.
	 */
	@Override
	public void setValidDesiredStates()
	{
		// Valid desired states are fixed in the constructor.
	}
	
	/**
	 * super is not called, so the run-time lists of FeaturesXTL are not built here and the single
	 * None entries from the constructor stay; parameter 96 defaults to 1, the id given to None in
	 * the motor list.
	 */
	@Override
	public void setupFeedbackTypes()
	{
		// No feedback is supported; only the parameter default is changed.
	    changeParameterDefaultValue((short)96, Short.toString((short)1));
		return;
	}

	@Override
	protected void setupCtrlPanelData()
	{
        // Entries are added in pairs, one label and one parameter id per line; Disabled takes -1
        // instead of a parameter id, and the five pairs become parallel arrays below.
        Vector<String>	ctrlPanelStrings = new Vector<String>();
        Vector<Short> 	ctrlPanelParams = new Vector<Short>();
        
        ctrlPanelStrings.add( "Disabled" );			ctrlPanelParams.add( (short)-1 );
        ctrlPanelStrings.add( "Actual Current" );	ctrlPanelParams.add( (short)12 );
        ctrlPanelStrings.add( "Commanded Current" );ctrlPanelParams.add( (short)21 );
        ctrlPanelStrings.add( "Bus Voltage" );		ctrlPanelParams.add( (short)30 );


        ctrlPanelStrings.add( "Amplifier Temperature" );	ctrlPanelParams.add( (short)32 );

        m_guiCtrlMonitorStrings = ctrlPanelStrings.toArray( new String[0] );
        m_guiCtrlMonitorParameterIds = new short[ctrlPanelParams.size()];

        // Unboxes each Short into the id array at the same index as its label.
        for( int i=0; i<ctrlPanelParams.size(); i++ )
        	m_guiCtrlMonitorParameterIds[i] = ctrlPanelParams.get( i );
	}
	
	@Override
	protected void setupScopeData( )
	{
	    // Replaces the voltage list with two entries: 6 is Bus Voltage and 20 is the Q terminal
	    // voltage.
	    m_voltageTraceVariableStrings = new String[] {
	            "Bus Voltage",
	            "Terminal Voltage Servo Approx. (Q)"
	    };
	    
	    m_voltageTraceVariableIds = new short[] {
	            6,
	            20
	    };

		setMiscTraceVars();

		m_faultsTraceVariableStrings = new String[] {
		        "Short Circuit",
		        "Amp Over Temperature",
		        "Over Voltage",
		        "Under Voltage",
		        "Motor Over Temp",
		        "Amplifier Fault"
		};
		
		// Pairs by index with the fault strings, six entries each; Amplifier Fault is bit 22.
		m_faultTraceVariableBits = new short[]{
		        0,
		        1,
		        2,
		        3,
		        4,
		        22
		};

		

		m_warningsTraceVariableStrings = new String[] {
		        "Current Limited",
		        "Voltage Limited",
		        "Positive Limit Switch",
		        "Negative Limit Switch"

		};
		
		m_statusTraceVariableStrings = new String[] {
		        "Amp Disabled by Hardware",
		        "Amp Disabled by Software",
		        "Attempting to Stop Motor",
		        "Motor Brake Active",
		        "PWM Outputs Disabled"
		};
		
		// The four warning strings map to bits 7 to 10, and the five status strings map to bits 11
		// to 15 below.
		m_warningsTraceVariableBits = new short[] {
		        7,
		        8,
		        9,
		        10
		};

		m_statusTraceVariableBits = new short[] {
		        11,
		        12,
		        13,
		        14,
		        15
		};	
	}
	
	@Override
	protected void setupScopeCategories()
	{
	    // Each index is the row of its list in the tables below: 4 digital inputs, 5 outputs, 6
	    // faults, 7 warnings and 8 status; every row from 4 on holds a bit list.
	    m_logic_category_start_index = 4;
	    m_digital_input_trace_var_index = 4;
	    m_digital_output_trace_var_index = 5;
	    m_fault_trace_var_index = 6;
	    m_warning_trace_var_index = 7;
	    m_status_trace_var_index = 8;
	        
	    // The table stores the arrays the fields refer to at this moment, so setupScopeData and
	    // the other list setup must run before this; if a field is later set to a new array, the
	    // table keeps the old one.
	    m_traceVariableStrings = new String[][]
	    {
	            null,
	            m_currentTraceVariableStrings,
	            m_voltageTraceVariableStrings,
	            m_miscTraceVarStrings,
	            m_digitalInputsTraceVariableStrings,
	            m_digitalOutputsTraceVariableStrings,
	            m_faultsTraceVariableStrings,
	            m_warningsTraceVariableStrings,
	            m_statusTraceVariableStrings
	    };
	    
	    // Row 0 is null to match the Disabled category, and each row lines up with the string row
	    // of the same index.
	    m_traceVariableIds = new short[][]
	    {
	            null,
	            m_currentTraceVariableIds,
	            m_voltageTraceVariableIds,
	            m_miscTraceVarIds,
	            m_digitalInputsTraceVariableBits,
	            m_digitalOutputsTraceVariableBits,
	            m_faultTraceVariableBits,
	            m_warningsTraceVariableBits,
	            m_statusTraceVariableBits
	    };
	    
	    // The order of this array must correlate with the above array.  You
	    // must add the category in the first array and in the same position in
	    // this array.
	    m_traceVariableCategories = new String[]
	    {
	    		"Disabled",
	    		"Current",
	    		"Voltage",
	    		"Miscellaneous",
	    		"Digital Inputs",
	    		"Digital Outputs",
	    		"Event Status Faults",
	    		"Event Status Warnings",
	    		"Event Status Misc."
	    };
	}
	
	/**  
	 * @brief Configures the output functions available on this amplifier.
	 */
	@Override
	protected void setupOutputData()
	{
		m_guiBasicOutputStrings =            new String[]{
					"Not Configured",
					"Fault-Active High",  
					"Fault-Active Low",
					"Brake-Active High",   
					"Brake-Active Low",  
					"Custom Event",
					"Program Control Active High",
					"Program Control Active Low"};

		m_guiBasicOutputToolTips = new String[] {
					"Not Configured",
					"Fault signal is",
					"Fault signal is",
					"Brake signal is",
					"Brake signal is",
					"Custom event output signal is",
					"The Program Control signal is",
					"The Program Control signal is"
        };
        
		// Masks and active signals line up with the eight labels: fault entries use
		// m_outputPinFaultMask, brake entries use 0x4000, and 1 << 8 (256) marks each active-high
		// entry, such as Program Control Active High at index 6.
		m_basicOutputMasks = new int[]    { 0, m_outputPinFaultMask, m_outputPinFaultMask, 0x4000,  0x4000, 0, 0, 0};
		m_basicOutputActiveSignals = new short[] { 0, 1 << 8, 0, 1 << 8, 0, 0, 1 << 8, 0 };
		
        m_guiPWMsyncCapableOutputStrings = new String[] {
                        "Not Configured",
                        "Fault-Active High",  
                        "Fault-Active Low",
                        "Brake-Active High",   
                        "Brake-Active Low",  
                        "PWM Sync Output",
                        "Custom Event",
					"Program Control Active High",
					"Program Control Active Low"
        };
        m_guiPWMsyncCapableOutputToolTips = new String[] {
                        "Not Configured",
                        "Fault signal is",
                        "Fault signal is",
                        "Brake signal is",
                        "Brake signal is",
                        "The PWM sync signal is",
                        "Custom event output signal is",
					"The Program Control signal is",
					"The Program Control signal is"
        };

        // PWM Sync Output sits at index 5, pushing Custom Event and Program Control to indexes 6
        // to 8, so here 256 is at index 7 for Program Control Active High; all four arrays have
        // nine entries.
        m_pwmSyncOutputMasks = new int[]     { 0, m_outputPinFaultMask, m_outputPinFaultMask, 0x4000,  0x4000, 0, 0, 0, 0};
		m_pwmOutputActiveSignals = new short[] { 0, 1 << 8, 0, 1 << 8, 0, 0, 0, 1 << 8, 0 };
	}
	
	/*************************************************************************\
     * !\brief Configures the input functions available on this amplifier;
     *   high speed inputs additionally offer the PWM sync input.
    \*************************************************************************/
    @Override
    protected void setupInputData()
    {
		// The three vectors are filled in the same order, so index i of each describes one
		// function; for example, index 7 is m_posLimHiString with firmware value 4 and tooltip
		// "Positive limit signal is".
		Vector<String> inputStrings = new Vector<String>();
		Vector<Short> fwVals = new Vector<Short>();
        Vector<String> toolTips = new Vector<String>();

        inputStrings.add( "Not Configured" );
        inputStrings.add( "Amp Enable-LO Enables With Clear Faults" );
        inputStrings.add( "Amp Enable-HI Enables With Clear Faults" );
        inputStrings.add( "Amp Enable-LO Enables With Reset" );
        inputStrings.add( "Amp Enable-HI Enables With Reset" );
        inputStrings.add( "Amp Enable-LO Enables" );
        inputStrings.add( "Amp Enable-HI Enables" );
        inputStrings.add( m_posLimHiString );
        inputStrings.add( m_posLimLoString );
        inputStrings.add( m_negLimHiString );
        inputStrings.add( m_negLimLoString );
        inputStrings.add( "Reset on LO-HI Transition" );
        inputStrings.add( "Reset on HI-LO Transition" );
        inputStrings.add( "Motor Temp-HI Disables" );
        inputStrings.add( "Motor Temp-LO Disables" );

        fwVals.add( (short)0 );
        fwVals.add( (short)10 );
        fwVals.add( (short)11 );
        fwVals.add( (short)12 );
        fwVals.add( (short)13 );
        fwVals.add( (short)16 );
        fwVals.add( (short)17 );
		fwVals.add( (short)4 );
		fwVals.add( (short)5 );
		fwVals.add((short)6);
		fwVals.add((short)7);
		fwVals.add( (short)2 );
		fwVals.add( (short)3 );
		fwVals.add( (short)8 );
		fwVals.add( (short)9 );
		
        toolTips.add( "Not Configured" );
        toolTips.add( "Amplifier enable signal is" );
        toolTips.add( "Amplifier enable signal is" );
        toolTips.add( "Amplifier enable signal is" );
        toolTips.add( "Amplifier enable signal is" );
        toolTips.add( "Amplifier enable signal is" );
        toolTips.add( "Amplifier enable signal is" );
        toolTips.add( "Positive limit signal is" );
        toolTips.add( "Positive limit signal is" );
        toolTips.add( "Negative limit signal is" );
        toolTips.add( "Negative limit signal is" );
        toolTips.add( "Amplifier reset signal is" );
        toolTips.add( "Amplifier reset signal is" );
        toolTips.add( "Motor temperature sensor signal is" );
        toolTips.add( "Motor temperature sensor signal is" );
        
        // Make sure all of the string arrays come off the vectors in the same
        // order!!
        m_guiBasicInputStrings = new String[inputStrings.size()];
        m_firmwareBasicInputValues = new short[fwVals.size()];
        m_guiBasicInputToolTips = new String[toolTips.size()];
        
        // All three vectors hold 15 entries here; the loop is bounded by fwVals, so a shorter
        // string or tooltip vector would throw.
        for( int i=0; i<fwVals.size(); i++ )
		{
			m_guiBasicInputStrings[i] = inputStrings.get(i);
			m_firmwareBasicInputValues[i] = fwVals.get(i);
			m_guiBasicInputToolTips[i] = toolTips.get(i);
		}
        
        // Appended only after the basic arrays are copied, so the basic lists keep 15 entries and
        // the high-speed lists get 16, with PWM Sync Input (value 19) last.
        inputStrings.add( "PWM Sync Input" );
        fwVals.add( (short)19 );
        toolTips.add( AmplifierConstants.TOOLTIP_INPUT_PWM_SYNC );
        
        m_guiHighSpeedInputStrings = new String[inputStrings.size()];
        m_firmwareHighSpeedInputValues = new short[fwVals.size()];
        m_guiHighSpeedToolTips = new String[toolTips.size()];
        
        for( int i=0; i<fwVals.size(); i++ )
		{
            m_guiHighSpeedInputStrings[i] = inputStrings.get(i);
            m_firmwareHighSpeedInputValues[i] = fwVals.get(i);
            m_guiHighSpeedToolTips[i] = toolTips.get(i);
		}
    }
}
