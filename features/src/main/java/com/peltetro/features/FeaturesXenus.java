package com.peltetro.features;

import com.peltetro.util.AmplifierConstants;

import java.util.Vector;

/**
 * Class to Store and retrieve Amp Feature information.
 * Feature flags diversify the GUI for the given feature.
 */
public class FeaturesXenus extends FeaturesCAN807 {

    // command type for PWM signal
    public static final byte CMD_SIGNAL_PWM = 1;

    /**
     * Default constructor.
     */
    public FeaturesXenus() { }

    /**
     * Constructor used internally from known firmware.
     *
     * @param fwVersion    The firmware version.
     * @param ampType      The amplifier type.
     * @param hardwareType The hardware type.
     * @param networkType  The network type.
     */
    public FeaturesXenus(final float fwVersion, final short ampType, final short hardwareType, int networkType) {
        // The parent constructor runs first. The assignments below override its defaults, and
        // setFwVersionFeatures at the end may override them again.
        super(fwVersion, ampType, hardwareType, networkType);

        // minimum firmware for a Xenus amplifier is 4.06
        m_minimumFwVersion = 4.06f;

        m_motorTempIOPullUpNeeded = true;
        
        // If on a platform that has multi-mode capable then check the fw version
        if ((hardwareType >= 519) && (hardwareType != 526)) {
        	// If firmware version is gte to minimum Multi Port Mode Version, allow setting hardware routing
        	if (fwVersion >= AmplifierConstants.getMinFwForMultModePort(hardwareType)) {
        		// All three conditions must hold: hardware type 519 or above, not 526, and
        		// firmware at the minimum for that type.
        		m_multiModePortCapable = true;
        	}
        }

        // Update AC power flag
        m_ACpowered = true;
        
        // Xenus is 3 phase stepper capable
        m_3PhaseStepperCapable = true;
       
        // These are the same twelve input ids and four output ids the XTL stepper features use.
        m_inputParamIds = new short[]{
                120,
                121,
                122,
                123,
                124,
                125,
                126,
                127,
                208,
                209,
                210,
                211
        };

        m_outputParamIds = new short[]{
                112,
                113,
                114,
                115
        };

        // Secondary encoder does not require IO lines
        m_secondaryEncoderRequireIOLines = false;
     	
        // Encoder output capable flag - not supported on some hardware types
        m_encoderOutputCapable = true;
        // Encoder output stays on for every hardware type except 513 and 517.
        if((hardwareType == 513) || (hardwareType == 517)) {
        	m_encoderOutputCapable = false;
        } 
        
        m_encoderOutOptions = new String[]{
                "Buffered Primary Feedback",
                "Differential Input",
                "Emulated Motor Feedback",
                "Emulated Load Feedback"};
        
        // Enable servotube set up
        m_ampServoTubeCapable = true;

        // Enable Digital Hall support
        m_hallsSupported |= 2;
        
        // The hall strings and values for rotary motors
        m_rotaryHallTypeStrings    = new String[]{"None", "Digital"};
        // Only the linear list offers Analog. The supported values 0, 1 and 2 line up with the
        // three linear entries by position, while the rotary list covers only the first two.
        m_linearHallTypeStrings    = new String[]{"None", "Digital", "Analog"};
        
        // The supported values 
        m_supportedHallTypes = new short[]{
          0, 
          1, 
          2};
        
        // Analog encoder supported
        m_analogEncoderSupported = true;
      
        m_defaultAutoTuneCurrent = 1.0;
        
        // Motor position feedback parameter id
		m_motorPositionParmaId = 50;
		
		 // the feedback options for motor and position encoders
		m_positionEncodersSupported = new short[] {
				0, 
				1,
				3, 
				2
				};
		
		// These are paired by position with the position encoder values above: "None" is 0,
		// "Primary Incremental" 1, "Secondary Incremental" 3 and "Analog Sin/Cos" 2.
		m_guiPositionEncoderStrings = new String[] {
				"None", 
				"Primary Incremental",
				"Secondary Incremental",
				"Analog Sin/Cos"
				};

		// set the standard gui strings and firmware values for choosing feedback source
		m_standardMotorEncodersSupported = new short[] {
				1, 
				0, 
				3,
				2, 
				4,
				7 };
		
		// These are paired by position with the motor encoder values above. The same label has a
		// different value here than in the position list ("None" is 1 here and 0 there), so the
		// two lists cannot share one lookup.
		m_standardGuiMotorEncoderStrings = new String[] {
				"None",
				"Primary Incremental",
				"Secondary Incremental",
				"Analog Sin/Cos",
				"Low Frequency Analog",
				"Analog High Speed" };
        
        // Xenus supports pre-emptive velocity
        m_velocitySupported |= 2;
        
        // set the event status supported for the amp
        m_supportedEventStatus |= 0x20;
 
        // Desired states for Xenus
        m_validDesiredStates = new short[]{0,
        		1,
        		2, 
        		3, 
        		4,
        		11, 
        		12,
        		13,
        		14,
				21, 
				23,
				22, 
				24,
        		30, 
        		42 
        		};
        
        // Set the minimum desired state for Xenus
        m_minimumDesiredState = 2;
        
        // set the supported faults mask for Xenus
        m_supportedFaults = 2044;
        // Specific firmware flags
        // If firmware supports Command input lost faults
        if(m_fwVersion >= AmplifierConstants.getMinFwForCmdInputLost(m_hardwareType)) {
            // This adds bit 12 to the base mask. For example, 2044 (0x7FC, bits 2 to 10) becomes
            // 6140 (0x17FC), and bit 11 stays clear.
            m_supportedFaults |= 0x1000;
        }

        // Xenus is Regen Capable
     	m_regenCapable = true;
      
        // Sets the low four bits, the same default the XTL stepper uses.
        DEFAULT_IO_PULLUP_VALUE = 0xF;
              
        // CAN Node Id Config constant
        CAN_NODE_ID_CONFIG = 2048;

        m_defaultOutput_2 = 0;
        m_defaultOutput_4 = 1073742080;
        
        // Sets primary and aux PWM input line numbers
        m_pwmDirectionInputPinNumber = new short[] {209, 208};
        // Debounce ids are paired by position with the PWM lines: 209 with 249 and 208 with 248.
        m_pwmDirDebounceParamId = new short[] {249, 248};   
        
        // Position loop command inputs
        m_guiPositionLoopInputStrings.add("Analog Command");
        // These calls append to the list rather than replace it. setFwVersionFeatures later
        // appends "Software Programmed" and "Camming" after "Function Generator".
        m_guiPositionLoopInputStrings.add("Digital Input");
        // CAN is offered only on network type 0.
        if (m_networkType == 0)
        	m_guiPositionLoopInputStrings.add("CAN");
        m_guiPositionLoopInputStrings.add("Function Generator");
        // velocity loop input strings
        m_guiVelLoopInputStrings = new String[] {
        		"Analog Command",
				"PWM Command",
				"Function Generator"
				};

        // setFwVersionFeatures replaces this for 4.0 firmware and replaces it again with "UV
        // Command" added once the 4.06 threshold is met.
        m_guiCurrLoopInputStrings = new String[] {
				"Analog Command",
				"PWM Command",
				"Function Generator"
				};
        
        // Add the supported phase initialization modes
        m_phaseModesSupported |= 0x3e;
        
     		// set up arrays of FDA names - indices must remain in order
		m_voltageTraceVariableStrings = new String[] { 
				"Analog Command", 
				"Bus Voltage", 
				"Analog Sin Input", 
				"Analog Cos Input",
				"Terminal Voltage Stepper Approx.(D)",
				"Terminal Voltage Servo Approx. (Q)" };
		
		// These are paired by position with m_faultTraceVariableBits: nine names and nine bits.
		m_faultsTraceVariableStrings = new String[] { 
				"Short Circuit", 
				"Amp Over Temperature",
				"Over Voltage", 
				"Under Voltage",
				"Motor Over Temp", 
				"Feedback Error", 
				"Motor Phasing Error", 
				"Following Error",
				"Amplifier Fault"};
		
		//  give the variable ids to each trace variable
		m_voltageTraceVariableIds = new short[] { 
				5,
				6, 
				46,
				47,
				19, 
				20 };
		
		// Bits 0 to 6 go with the first seven faults. "Following Error" reads bit 18 and
		// "Amplifier Fault" reads bit 22.
		m_faultTraceVariableBits = new short[] { 
				0, 
				1,
				2,
				3,
				4, 
				5,
				6,
				18,
				22 };
		
		// Index 0 is null, and each later index is one trace category. This array and the id array
		// below must keep the same order, because the category index fields depend on it. It is
		// rebuilt in setFwVersionFeatures when digital outputs are added.
		m_traceVariableStrings = new String[][] {
				null, 
				m_currentTraceVariableStrings,
				m_velocityTraceVariableStrings, 
				m_positionTraceVariableStrings,
				m_accelTraceVariableStrings, 
				m_voltageTraceVariableStrings,
				m_miscTraceVarStrings,
				m_digitalInputsTraceVariableStrings, 
				m_faultsTraceVariableStrings, 
				m_warningsTraceVariableStrings,
				m_statusTraceVariableStrings };

		// Same order as the name array above, entry for entry.
		m_traceVariableIds = new short[][] { 
				null, 
				m_currentTraceVariableIds,
				m_velocityTraceVariableIds, 
				m_positionTraceVariableIds,
				m_accelTraceVariableIds, 
				m_voltageTraceVariableIds,
				m_miscTraceVarIds,
				m_digitalInputsTraceVariableBits, 
				m_faultTraceVariableBits, 
				m_warningsTraceVariableBits,
				m_statusTraceVariableBits };
		
		// available encoders for servo tube
    	m_servoTubeEncodersSupported = new short[] {0,
    		4};
    	
    	// These are paired by position with the servo tube values and use the same codes as the
    	// motor list: "Primary Incremental" is 0 and "Low Frequency Analog" is 4.
    	m_guiServoTubeEncoderStings = new String [] {"Primary Incremental",
    		"Low Frequency Analog"};
    	
    	// Xenus Basic Output strings
    	m_guiBasicOutputStrings = new String[] {"Not Configured",
				"Fault-Active High",
				"Fault-Active Low",
				"Brake-Active High",
				"Brake-Active Low",
				"Custom Event",
				"Custom Trajectory Status",
                "Program Control-Active High", "Program Control-Active Low"
		};

		// Basic output strings, tooltips, masks and active signals are four parallel arrays of
		// nine entries each, so an entry added to one must go in the same place in the others. The
		// value 256 appears only on the active-high fault, brake and program control entries.
		m_guiBasicOutputToolTips = new String[] {
				"Not Configured", 
				"Fault signal is", 
				"Fault signal is",
				"Brake signal is", 
				"Brake signal is", 
				"Custom event output signal is",
				"Custom trajectory status output signal is",
				"The Program Control signal is", "The Program Control signal is"
		};
		
		// mask signal to check for fault outputs enabled on a line
		m_basicOutputMasks = new int [] {
	    		0,  // not configured (NC)
	    		m_outputPinFaultMask, // Fault signal -active high
	    		m_outputPinFaultMask, // Fault signal -active low
	    		16384, // Brake signal
	    		16384, // Brake signal
	    		0, // custom event
	    		0, // custom traj event
	            0, // program control
	            0  // program control
	        };
		
		// 256 means check that output for active high -- zero means check for active low
	    m_basicOutputActiveSignals = new short[] {
				0,
				256,
				0, 
				256,
				0, 
				0,
				0,
                256,
                0
		};
		
	    // add a combo box for PWM outputs - first index must be GUI equivalent of value
		// of the firmware equivalent value
		m_guiPWMsyncCapableOutputStrings = new String[] {"Not Configured",
				"Fault-Active High",
				"Fault-Active Low",
				"Brake-Active High",
				"Brake-Active Low",
				"PWM Sync Output",
				"Custom Event", 
				"Custom Trajectory Status",
                "Program Control-Active High", "Program Control-Active Low"
		};

		// The PWM sync variant inserts "PWM Sync Output" at index 5, so every later entry sits one
		// position further along than in the basic arrays. For example, "Program Control-Active
		// High" is index 7 there and 8 here, and the masks and active signals follow the same
		// shift.
		m_guiPWMsyncCapableOutputToolTips = new String[] {"Not Configured", 
				"Fault signal is", 
				"Fault signal is",
				"Brake signal is", 
				"Brake signal is", 
				"The PWM sync signal is",
				"Custom event output signal is",
				"Custom trajectory status output signal is",
				"The Program Control signal is", "The Program Control signal is"
		};
		// mask signal to check for fault outputs
		m_pwmSyncOutputMasks = new int[] {
	    		0,  // not configured (NC)
	    		m_outputPinFaultMask, // Fault signal -active high
	    		m_outputPinFaultMask, // Fault signal -active low
	    		16384, // Brake signal
	    		16384, // Brake signal
	    		0, 
	    		0,
	    		0,
	    		0,
	    		0
	        };
		
		// 256 means check that output for active high -- zero means check for active low
		m_pwmOutputActiveSignals = new short[] {
				0,
				256,
				0, 
				256,
				0, 
				0,
				0,
				0,
                256,
                0
		};
        
		// sets the input arrays of strings and values 
		setupInputData();
		
		// This runs before setFwVersionFeatures, so it sees the constructor's values, not the
		// firmware-adjusted ones.
		setParametersToSaveRestoreLocalValues();
        
        // Set features for Xenus by FW 
        setFwVersionFeatures();
    }


    /**
     * Method to set the fw dependent features for Xenus
     */
    @Override
    protected void setFwVersionFeatures() {
    	// Parent features are set first. Each block below may overwrite what the parent or the
    	// constructor set, and a later block overwrites an earlier one.
    	super.setFwVersionFeatures();
    	
    	// Xenus 4.6 introduced digital outputs 
    	if(m_fwVersion >= AmplifierConstants.getMinStandardFeatureRev(m_hardwareType, 4.6f)) {
    		// Digital outputs take trace category 8, so faults, warnings and status each move up
    		// one, to 9, 10 and 11. These index fields must match the positions in the two arrays
    		// below.
    		m_logic_category_start_index = 7;
    		m_digital_input_trace_var_index = 7;
    		m_digital_output_trace_var_index = 8;
    		m_fault_trace_var_index = 9;
    		m_warning_trace_var_index = 10;
    		m_status_trace_var_index = 11;
    		// This is the constructor's array with the digital output names inserted at index 8.
    		m_traceVariableStrings = new String[][] {
    				null, 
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
    				m_statusTraceVariableStrings };

    		// The ids keep the same order, with the digital output bits at index 8.
    		m_traceVariableIds = new short[][] { 
    				null, 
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
    	
    	// Xenus hall velocity shift support added in 4.28
    	if(m_fwVersion >= AmplifierConstants.getMinStandardFeatureRev(m_hardwareType, 4.28f)) {
    		m_hallVelocityShiftCapable = true;
    	}
		
    	// 4.00 updates
    	if(m_fwVersion >= AmplifierConstants.getMinStandardFeatureRev(m_hardwareType, 4.0f)) {
    		// flag CVM capable
    		m_cvmCapable = true;
    		// flag special position loop input for using advanced outputs and scope captures
			m_guiPositionLoopInputStrings.add("Software Programmed");  
			
			// Replaces the constructor's three entries and adds "Software Programmed" at index 3.
			m_guiVelLoopInputStrings = new String[]{
	        		"Analog Command",
	    			"PWM Command",
	    			"Function Generator", 
	    			"Software Programmed",
	    			};

	        // The 4.06 block replaces this again when that threshold is also met.
	        m_guiCurrLoopInputStrings = new String[]{
	    				"Analog Command",
	    				"PWM Command",
						"Function Generator",
						"Software Programmed"
	    				};
			
    	}
    	
    	// Xenus 4.03 update
    	if(m_fwVersion >= AmplifierConstants.getMinStandardFeatureRev(m_hardwareType, 4.03f)) {
    		m_ampHallVelocityCapable = true;
    		// negative velocity gains scalor capable
    		m_negativeVelocityGainsScalorCapable = true;
    	}
    	
    	// 4.06 specific updates
    	if(m_fwVersion >= AmplifierConstants.getMinStandardFeatureRev(m_hardwareType, 4.06f)) {
    		// flag the ability to use the Under voltage PWM suppression.
    		m_uvPWMCurrentCapable = true;
    		
    		// Desired states depend on the network type
    		if(m_networkType == 1) {
    			// Network type 1 adds state 5 and drops state 30 compared with the constructor's
    			// list.
    			m_validDesiredStates = new short[]{0,
    					1,
    					2,
    					3, 
						4,
    					5,
    					11, 
    					12,
    					13, 
    					14, 
    					21,
    					23,
    					22,
    					24,
    					42  
    					};
    		} else {
    			// Other network types add state 5 and keep state 30.
    			m_validDesiredStates = new short[]{0,
    					1,
    					2,
    					3, 
						4,
    					5,
    					11, 
    					12,
    					13, 
    					14, 
    					21,
    					23,
    					22,
    					24,
    					30,
    					42  
    					};
    		}
    		// UV based PWM generation
    		// flag special current loop input strings
    		m_guiCurrLoopInputStrings = new String[]{
    				"Analog Command",
    				"PWM Command",
    				"Function Generator",
    				"Software Programmed",
    				"UV Command"
    				};
    	}
    	
    	if(m_fwVersion >= AmplifierConstants.getMinFwForAdvOut(m_hardwareType))
    		m_isAdvancedOutputCapable = true;
    	
    	// Camming support
    	if(m_fwVersion >= AmplifierConstants.getMinFwForCamming(m_hardwareType)) {
    		// This runs after the 4.06 block, so when both apply, this list with state 25 is the
    		// one that stays.
    		m_cammingCapable = true;
    		if(m_networkType == 1) {
    			m_validDesiredStates = new short[]{0,
    				1,
    				2,
    				3, 
					4,
    				5,
    				11,
                    12,
                    13,
    				14, 
    				21, 
    				23,
    				22,
    				24,
    				25,
    				42  
    				};
    		} else {
    			m_validDesiredStates = new short[]{0,
    				1,
    				2,
    				3, 
					4,
    				5,
    				11,
                    12,
                    13,
    				14, 
    				21, 
    				23,
    				22,
    				24,
    				25,
    				30,
    				42  
    				};
    		}
 			// Appended after "Software Programmed" whenever the 4.0 block also ran.
 			m_guiPositionLoopInputStrings.add("Camming");   
    	}
    }
    
    /**
     * Method to set up the array of input strings for resources. 
     */
    @Override
    protected void setupInputData() {
    	
		// These are three parallel lists, and entry i of each forms one input choice. Keep them
		// the same length, because the copy loops index all three up to the firmware value count.
		Vector <String> inputStrings = new Vector <String>();
		Vector <Short> fwValues = new Vector <Short>();
		Vector <String> toolTips = new Vector <String>();
    	
		inputStrings.add("Not Configured");  
		inputStrings.add("Amp Enable-LO Clear Faults on rising or falling edge");  
		inputStrings.add("Amp Enable-HI Clear Faults on rising or falling edge");  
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
		
		// These are paired by position with the strings above. For example, "Amp Enable-HI
		// Enables" is 0x0011 and "Reset on LO-HI Transition" is 0x0002, so the values are not in
		// ascending order.
		fwValues.add((short) 0x0000);  
		fwValues.add((short) 0x000A);  
		fwValues.add((short) 0x000B);  
		fwValues.add((short) 0x000C);  
		fwValues.add((short) 0x000D);  
		fwValues.add((short) 0x0010);  
		fwValues.add((short) 0x0011);   
		fwValues.add((short) 0x0004);  
		fwValues.add((short) 0x0005);  
		fwValues.add((short) 0x0006);  
		fwValues.add((short) 0x0007);  
		fwValues.add((short) 0x0002);   
		fwValues.add((short) 0x0003);  
		fwValues.add((short) 0x0008);  
		fwValues.add((short) 0x0009);  
		fwValues.add((short) 0x000E);  
 		fwValues.add((short) 0x000F);  
 		fwValues.add((short) 0x0014);  
 		fwValues.add((short) 0x0015);  
 		fwValues.add((short) 0x0016);  
 		fwValues.add((short) 0x0017);  
		
 		// add the tooltips
 		toolTips.add("Not Configured");
 		// add a tool tip for each item added
 		toolTips.add("Amplifier enable signal is");
 		// add a tool tip for each item added
 		toolTips.add("Amplifier enable signal is");
 		// add a tool tip for each item added
 		toolTips.add("Amplifier enable signal is");
 		// add a tool tip for each item added
 		toolTips.add("Amplifier enable signal is");
 		// add a tool tip for each item added
 		toolTips.add("Amplifier enable signal is");
 		 // add a tool tip for each item added
 		toolTips.add("Amplifier enable signal is");
 		// add a tool tip for each item added
 		toolTips.add("Positive limit signal is");
 		// add a tool tip for each item added
 		toolTips.add("Positive limit signal is");
 		// add a tool tip for each item added
 		toolTips.add("Negative limit signal is");
 		// add a tool tip for each item added
 		toolTips.add("Negative limit signal is");
 		 // add a tool tip for each item added
 		toolTips.add("Amplifier reset signal is");
 		 // add a tool tip for each item added
 		toolTips.add("Amplifier reset signal is");
 		// add a tool tip for each item added
 		toolTips.add("Motor temperature sensor signal is");
 		// add a tool tip for each item added
 		toolTips.add("Motor temperature sensor signal is");
 		// add a tool tip for each item added
 		toolTips.add("Home signal is");
 		// add a tool tip for each item added
 		toolTips.add("Home signal is");
 		// add a tool tip for each item added
 		toolTips.add("The motion abort signal is");
 		// add a tool tip for each item added
 		toolTips.add("The motion abort signal is");
 		// add a tool tip for each item added
 		toolTips.add("The High Res Analog Divide is");
 		// add a tool tip for each item added
 		toolTips.add("The High Res Analog Divide is");	
		
 		// add arrays
 		m_guiBasicInputStrings = new String[inputStrings.size()];
 	  	m_firmwareBasicInputValues = new short[fwValues.size()];
 	  	m_guiBasicInputToolTips = new String[toolTips.size()];
 	   	// This copies the 21 basic entries before the high-speed items are appended, so the basic
 	   	// arrays never include those items.
 	   	for(int i=0; i < fwValues.size(); i++) {
 	   		m_guiBasicInputStrings[i] = inputStrings.get(i);
 	   		m_firmwareBasicInputValues[i] = fwValues.get(i);
 	   		m_guiBasicInputToolTips[i] = toolTips.get(i);
 	   	}
 	   	
 	   	// High speed values for input block
 		if(m_fwVersion >= AmplifierConstants.getMinFwForHsCapture(m_hardwareType)) {
 			// High-speed capture choices exist only on firmware at the minimum for that feature.
 			// They go only into the high-speed arrays.
 			inputStrings.add("High Speed Position Capture on LO-HI Transition");
 			inputStrings.add("High Speed Position Capture on HI-LO Transition");
 			fwValues.add((short) 0x0018);
 			fwValues.add((short) 0x0019);
 	 		toolTips.add("The High Speed Position Capture is");
 	 		toolTips.add("The High Speed Position Capture is");
 		}
 		
 		// PWM sync input
		inputStrings.add("PWM Sync Input");
		// PWM sync is always the last high-speed entry. It uses 0x0013, a value the basic list
		// never offers.
		fwValues.add((short) 0x0013);
		toolTips.add(AmplifierConstants.TOOLTIP_INPUT_PWM_SYNC);
		
		// add arrays
 		m_guiHighSpeedInputStrings = new String[inputStrings.size()];
 		// Holds the basic entries plus the additions: 22 entries, or 24 with high-speed capture.
 		m_firmwareHighSpeedInputValues = new short[fwValues.size()];
 		m_guiHighSpeedToolTips = new String[toolTips.size()];
 	   	for(int i=0; i < fwValues.size(); i++) {
 	   		m_guiHighSpeedInputStrings[i] = inputStrings.get(i);
 	   		m_firmwareHighSpeedInputValues[i] = fwValues.get(i);
 	   		m_guiHighSpeedToolTips[i] = toolTips.get(i);
 	   	}
    }

    /**
     * Method to set up the output data
     */
    @Override
    protected void setup807AdvOutputs() {
    	// GUI combo box strings for the basic outputs
		m_guiBasicOutputStrings = new String[] {"Not Configured",
				"Fault-Active High",
				"Fault-Active Low",
				"Brake-Active High",
				"Brake-Active Low",
				"Custom Event",
				"Custom Trajectory Status", 
				"Custom Position Triggered Output",
                "Program Control-Active High", "Program Control-Active Low"
		};

		// These tooltips pair by position with the strings above, and "Custom in position output
		// signal is" goes with "Custom Position Triggered Output" at index 7. These arrays replace
		// the constructor's with one more entry each, so the active-high program control entry
		// moves to index 8, where the active-signal array holds 256.
		m_guiBasicOutputToolTips = new String[] {
				"Not Configured", 
				"Fault signal is", 
				"Fault signal is",
				"Brake signal is", 
				"Brake signal is", 
				"Custom event output signal is",
				"Custom trajectory status output signal is", 
				"Custom in position output signal is",
				"The Program Control signal is", "The Program Control signal is"
		};

		// mask signal to check for fault outputs
		m_basicOutputMasks = new int [] {
	    		0,  // not configured (NC)
	    		m_outputPinFaultMask, // Fault signal -active high
	    		m_outputPinFaultMask, // Fault signal -active low
	    		16384, // Brake signal
	    		16384,  // Brake signal
	    		0, // custom event
	    		0, // custom traj event
	    		0, // custom position triggered output
                0,  // program control
                0
	        };

		// 256 means check that output for active high -- zero means check for active low
	    m_basicOutputActiveSignals = new short[] {
				0,
				256,
				0, 
				256,
				0, 
				0,
				0,
				0,
                256,
                0 
		};
		
		// add a combo box for PWM outputs - first index must be GUI equivalent of value
		// of the firmware equivalent value
		m_guiPWMsyncCapableOutputStrings = new String[] {"Not Configured",
				"Fault-Active High",
				"Fault-Active Low",
				"Brake-Active High",
				"Brake-Active Low",
				"PWM Sync Output",
				"Custom Event", 
				"Custom Trajectory Status",
				"Custom Position Triggered Output",
                "Program Control-Active High", "Program Control-Active Low"
		};

		// The PWM sync arrays get the same shift: the new entry is at index 8, and "Program
		// Control-Active High" moves to index 9, where the active-signal array holds 256.
		m_guiPWMsyncCapableOutputToolTips = new String[] {"Not Configured", 
				"Fault signal is", 
				"Fault signal is",
				"Brake signal is", 
				"Brake signal is", 
				"The PWM sync signal is",
				"Custom event output signal is",
				"Custom trajectory status output signal is",
				"Custom in position output signal is",
				"The Program Control signal is", "The Program Control signal is"
		};
		// mask signal to check for fault outputs
		m_pwmSyncOutputMasks = new int[] {
	    		0,  // not configured (NC)
	    		m_outputPinFaultMask, // Fault signal -active high
	    		m_outputPinFaultMask, // Fault signal -active low
	    		16384, // Brake signal
	    		16384, // Brake signal
	    		0,
	    		0,
	    		0,
	    		0,
	    		0,
	            0
	        };

		// 256 means check that output for active high -- zero means check for active low
		m_pwmOutputActiveSignals = new short[] {
				0,
				256,
				0, 
				256,
				0, 
				0,
				0,
				0,
				0,
                256,
                0
		};
    }
}
