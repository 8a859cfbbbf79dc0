/*
 * Describes the capabilities and GUI option tables of one amplifier family, on top of the settings
 * inherited from FeaturesCAN807. The four-argument constructor runs the parent constructor first.
 * It then overwrites or extends inherited fields with this model's parameter IDs, label arrays and
 * bit masks. Last it calls setupInputData and then setFwVersionFeatures, so firmware-dependent
 * choices replace the defaults assigned just before. Many arrays are parallel: a label array and
 * its ID or bit array must keep the same length and order.
 */
package com.peltetro.features;

import com.peltetro.util.AmplifierConstants;

import java.util.Vector;

/**
 * Feature Class for Accelnet Micro Panel amp type. 
 *
 */
public class FeaturesAccelnetMicroPanel extends FeaturesCAN807{
	public static final byte CMD_SIGNAL_PWM 			= 1;

	/**
	 * Constructor<BR>
	 *
	 */
	public FeaturesAccelnetMicroPanel(){
		// Only the parent constructor runs, so an instance built this way gets none of the
		// model-specific settings assigned in the other constructor.
		super();
	}
	
	/**
	 * Constructor<BR>
	 * 
	 * @param fwVersion firmware version
	 * @param ampType amplifier type
	 * @param hardwareType hardware type
	 * @param networkType network type
	 */
	public FeaturesAccelnetMicroPanel(float fwVersion, short ampType, short hardwareType, int networkType){
		super(fwVersion, ampType, hardwareType, networkType);
	    // Replaces whatever minimum firmware version the parent constructor set.
	    m_minimumFwVersion = 4.5f;
	    
	    // Both the hardware type and the hardware-specific firmware minimum must pass; otherwise
	    // the flag keeps the value left by the parent.
	    if ((hardwareType >= 521) && 
	    		(fwVersion >= AmplifierConstants.getMinFwForMultModePort(hardwareType))){
	    	m_multiModePortCapable = true;
	    }

	    m_3PhaseStepperCapable = true;
	    
		m_inputParamIds = new short[] {120, 121, 122, 
									   123, 124, 
									   125, 126,
									   127, 
									   208};
		
		m_outputParamIds = new short[] {112, 113, 
										114, 115};
		
		m_motorPositionParmaId = 50;
	    
		// The OR adds the bit of value 2 and keeps any bits the parent already set.
		m_velocitySupported |= 2;

		m_rotaryHallTypeStrings = new String[] {"None", "Digital"};
	    // Both fields refer to the same array object, so changing an element through one also
	    // changes the other.
	    m_linearHallTypeStrings = m_rotaryHallTypeStrings;
		// Index-aligned with the hall type labels: code 0 goes with "None" and code 1 with
		// "Digital".
		m_supportedHallTypes = new short[] {0, 1};
		
		m_secondaryEncoderRequireIOLines = false; 
		m_encoderOutputCapable = true;	
		m_encoderOutOptions = new String[] {"Buffered Primary Feedback", "Differential Input", "Emulated Motor Feedback", "Emulated Load Feedback"};
		
		DEFAULT_IO_PULLUP_VALUE = 0x00000003;
		
		m_defaultOutput_2 = 1073742080L;
		m_defaultOutput_3 = 0;
		m_defaultOutput_4 = 0;
		
		m_uvPWMCurrentCapable = true;
		
		m_standardMotorEncodersSupported = new short[] {1, 0, 3};
		m_standardGuiMotorEncoderStrings = new String[] {"None", "Primary Incremental", "Secondary Incremental"};
		
		m_positionEncodersSupported = new short[] {0, 1, 3};
		m_guiPositionEncoderStrings = new String[] {"None", "Primary Incremental", "Secondary Incremental"};
		
		// "None" sits at index 0, so INn lands at index n; the next list is the same without
		// "None", and the standard list runs IN9 down to IN1.
		inputMappingComboBoxStrings = new String[] {"None", "IN1", "IN2", "IN3", "IN4", "IN5", "IN6", "IN7", "IN8", "IN9"};
		availableInputMappingStrings = new String[]{"IN1", "IN2", "IN3", "IN4", "IN5", "IN6", "IN7", "IN8", "IN9"};
		standardInputMappingStrings = new String[]{"IN9", "IN8", "IN7", "IN6", "IN5", "IN4", "IN3", "IN2", "IN1"};
		
		if (m_networkType == 1){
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
					42};
		}
		else{
			// Desired state 30 is only offered when the network type is not 1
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
					42};
		}
		// Set after the desired-state list so that both describe this model together.
		m_minimumDesiredState = 2;
		
		m_supportedFaults = 1916;
		// The mask gets bit 12 (value 4096) only when the firmware reaches the hardware-specific
		// minimum, for example 1916 | 4096 = 6012.
		if(m_fwVersion >= AmplifierConstants.getMinFwForCmdInputLost(m_hardwareType)){
			m_supportedFaults |= 0x1000;
		}
		
		CAN_NODE_ID_CONFIG = 1024;
		
		// The pin numbers and debounce parameter IDs are paired by index, so both arrays must keep
		// the same order.
		m_pwmDirectionInputPinNumber = new short[] {127, 126};
		m_pwmDirDebounceParamId = new short[] {247, 246};
		
		// These labels are appended to the inherited list. For network type 0 the result is five
		// entries with "CAN" third; any other network type gives four.
		m_guiPositionLoopInputStrings.add("Analog Command");
		m_guiPositionLoopInputStrings.add("Digital Input");
		if (m_networkType == 0){
			m_guiPositionLoopInputStrings.add("CAN");
		}
		m_guiPositionLoopInputStrings.add("Function Generator");
		m_guiPositionLoopInputStrings.add("Software Programmed");
		
		m_guiVelLoopInputStrings = new String[]{"Analog Command",
				"PWM Command",
				"Function Generator",
				"Software Programmed"};	
		
		m_guiCurrLoopInputStrings = new String[]{
				"Analog Command",
				"PWM Command",
				"Function Generator",
				"Software Programmed",
				"UV PWM Command"};
		
	    m_cvmCapable = true;
	    m_ampHallVelocityCapable = true;
	    m_negativeVelocityGainsScalorCapable = true;
	    
		// Sets bits 1 to 3 (value 14) without clearing bits set by the parent.
		m_phaseModesSupported |= 0xe;
		
	    m_voltageTraceVariableStrings = new String[] {"Analog Command", 
	    											"Bus Voltage",
	    											"Terminal Voltage Stepper Approx.(D)",
	    											"Terminal Voltage Servo Approx. (Q)"};
	    // Index-aligned with the voltage labels above, so label i is traced with ID i.
	    m_voltageTraceVariableIds = new short[] {5, 
								 				 6,
								 				 19,
								 				 20};
		m_faultsTraceVariableStrings = new String[] {"Short Circuit", 
							       				     "Amp Over Temperature", 
							       				     "Over Voltage", 
							       				     "Under Voltage", 
							       				     "Motor Over Temp", 
							       				     "Motor Phasing Error", 
							       				     "Following Error", 
													 "Amplifier Fault"};
		m_digitalInputsTraceVariableStrings = new String[] {"Input 1", 
     														"Input 2", 
     														"Input 3", 
     														"Input 4", 
     														"Input 5",
     														"Input 6", 
  															"Input 7",
  															"Input 8", 
  															"Input 9"};
		// Bit i goes with label "Input i+1", for example bit 8 with "Input 9".
		m_digitalInputsTraceVariableBits = new short[] {0, 
		 											    1, 
														2, 
														3, 
														4,
														5, 
														6,
														7, 
														8};
		m_digitalOutputsTraceVariableStrings = new String[] {"Output 1", 
			 												 "Output 2", 
			 												 "Output 3", 
			 												 "Output 4"};
		m_digitalOutputsTraceVariableBits = new short[] {0, 
		 												 1, 
														 2, 
														 3};
	    // Eight bits, one per fault label in the same order, so "Amplifier Fault" uses bit 22;
	    // bits 5, 7 to 17 and 19 to 21 are not offered.
	    m_faultTraceVariableBits =  new short[]{0, 
	    		   								1, 
	    		   								2,
											    3, 
											    4, 
											    6,
											    18,
											    22};
	    // Slot k holds the labels of trace category k, and slot 0 is null. This 11-slot layout has
	    // no digital-output category.
	    m_traceVariableStrings = new String[][] {null, 
	    										 m_currentTraceVariableStrings,
	    										 m_velocityTraceVariableStrings,
												 m_positionTraceVariableStrings,
												 m_accelTraceVariableStrings,
												 m_voltageTraceVariableStrings,
												 m_miscTraceVarStrings,
												 m_digitalInputsTraceVariableStrings,
												 m_faultsTraceVariableStrings,
												 m_warningsTraceVariableStrings,
												 m_statusTraceVariableStrings};
		
	    // Must stay index-aligned with the label table above. The input, fault, warning and status
	    // slots hold bit numbers instead of variable IDs.
	    m_traceVariableIds = new short[][] {null, 
	    									m_currentTraceVariableIds, 
	    									m_velocityTraceVariableIds, 
											m_positionTraceVariableIds,
											m_accelTraceVariableIds,
											m_voltageTraceVariableIds,
											m_miscTraceVarIds,
											m_digitalInputsTraceVariableBits,
											m_faultTraceVariableBits,
											m_warningsTraceVariableBits,
											m_statusTraceVariableBits};	
	    
	    // setupInputData reads m_fwVersion and m_hardwareType to choose the high-speed entries.
	    // setFwVersionFeatures runs last because it may replace the desired-state list and trace
	    // tables built above.
	    setupInputData();
	    setFwVersionFeatures();
	}
	
	/**
	 * Set all fields associated with Firmware Version.<BR>
	 * 
	 */
	@Override
	protected void setFwVersionFeatures()
	{	
		// The parent's settings are applied first so that the assignments below override them.
		super.setFwVersionFeatures();
		
		// From version 4.6 the digital outputs get their own trace category
		if (m_fwVersion >= 4.6f){
			// The index fields point into the 12-slot tables built below. Inserting the outputs at
			// slot 8 moves faults from 8 to 9, warnings to 10 and status to 11.
			m_logic_category_start_index = 7;
			
			m_digital_input_trace_var_index = 7;
			m_digital_output_trace_var_index = 8;
			m_fault_trace_var_index = 9;
			m_warning_trace_var_index = 10;
			m_status_trace_var_index = 11;
			
		    m_traceVariableStrings = new String[][] {null, 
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
											 m_statusTraceVariableStrings};
		
		    m_traceVariableIds = new short[][] {null, 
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
		    
		// A plain float comparison, so firmware 4.28 and anything above it turns on hall velocity
		// shift.
		if(m_fwVersion >= 4.28f){
	    	m_hallVelocityShiftCapable = true;
		}
	    
	    if(m_fwVersion >= AmplifierConstants.getMinFwForAdvOut(m_hardwareType)){
			m_isAdvancedOutputCapable = true;
		}
	    
	    // With camming, the desired-state list built in the constructor is replaced by one that
	    // adds state 25. Network type 1 still leaves out state 30.
	    if(m_fwVersion >= AmplifierConstants.getMinFwForCamming(m_hardwareType)){
	    	m_cammingCapable = true;
	    	if (m_networkType == 1){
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
						42};
	    	}
	    	else{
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
						42};
	    	}
	    	// Appended after the entries the constructor added, so "Camming" is the last position
	    	// loop choice.
	    	m_guiPositionLoopInputStrings.add("Camming");
	    }
	}
	
	/**
	 * Setup separate Basic and High Speed I/O inputs
	 */
	@Override
	protected void setupInputData(){
		// Three vectors are built in step: entry i of the labels, firmware values and tooltips
		// together describe one input function.
		Vector inputStrings = new Vector();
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
		
		// The firmware codes do not follow the label order; for example the label at index 7
		// (positive limit, active high) maps to code 4.
		Vector fwValues = new Vector();
		fwValues.add(Short.valueOf((short) 0));
		fwValues.add(Short.valueOf((short) 10));
		fwValues.add(Short.valueOf((short) 11));
		fwValues.add(Short.valueOf((short) 12));
		fwValues.add(Short.valueOf((short) 13));
		fwValues.add(Short.valueOf((short) 16));
		fwValues.add(Short.valueOf((short) 17));
		fwValues.add(Short.valueOf((short) 4));
		fwValues.add(Short.valueOf((short) 5));
		fwValues.add(Short.valueOf((short) 6));
		fwValues.add(Short.valueOf((short) 7));
		fwValues.add(Short.valueOf((short) 2));
		fwValues.add(Short.valueOf((short) 3));
		fwValues.add(Short.valueOf((short) 8));
		fwValues.add(Short.valueOf((short) 9));
		fwValues.add(Short.valueOf((short) 14));
		fwValues.add(Short.valueOf((short) 15));
		fwValues.add(Short.valueOf((short) 20));
		fwValues.add(Short.valueOf((short) 21));
		fwValues.add(Short.valueOf((short) 22));
		fwValues.add(Short.valueOf((short) 23));

		Vector toolTips = new Vector();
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

		// The loop runs over the fwValues count (21 here), so all three vectors must hold the same
		// number of entries or the copy fails or leaves nulls.
		m_guiBasicInputStrings = new String[inputStrings.size()];
		m_firmwareBasicInputValues = new short[fwValues.size()];
		m_guiBasicInputToolTips = new String[toolTips.size()];
		for (int i=0; i < fwValues.size(); i++){
			m_guiBasicInputStrings[i] = (String)inputStrings.get(i);
			m_firmwareBasicInputValues[i] = ((Short)fwValues.get(i)).shortValue();
			m_guiBasicInputToolTips[i] = (String)toolTips.get(i);
		}
		
		// These entries are added after the basic arrays were filled, so they appear only in the
		// high-speed arrays.
		if (m_fwVersion >= AmplifierConstants.getMinFwForHsCapture(m_hardwareType)){
			inputStrings.add("High Speed Position Capture on LO-HI Transition");
			inputStrings.add("High Speed Position Capture on HI-LO Transition");
			
			fwValues.add(Short.valueOf((short) 24));
			fwValues.add(Short.valueOf((short) 25));
			
			toolTips.add("The High Speed Position Capture is");
			toolTips.add("The High Speed Position Capture is");
		}
		
		// PWM Sync is always the last high-speed entry, at index 23 when capture is supported and
		// at 21 otherwise.
		inputStrings.add("PWM Sync Input");
		fwValues.add(Short.valueOf((short) 19));
		toolTips.add(AmplifierConstants.TOOLTIP_INPUT_PWM_SYNC);
		
		// The high-speed arrays are a superset: their first 21 entries match the basic arrays
		// entry by entry.
		m_guiHighSpeedInputStrings = new String[inputStrings.size()];
		m_firmwareHighSpeedInputValues = new short[fwValues.size()];
		m_guiHighSpeedToolTips = new String[toolTips.size()];
		for (int i=0; i < fwValues.size(); i++){
			m_guiHighSpeedInputStrings[i] = (String)inputStrings.get(i);
			m_firmwareHighSpeedInputValues[i] = ((Short)fwValues.get(i)).shortValue();
			m_guiHighSpeedToolTips[i] = (String)toolTips.get(i);
		}
	}
}
