/*
 * Defines the baseline feature set of the original ACP amplifier on top of the CAN 807 features.
 * The constructor marks capabilities, supported encoders, desired states, I/O ids, trace tables
 * and monitor channels, then calls setFwVersionFeatures to add features gated by firmware version.
 * Several capability masks are OR-ed in so that bits set by ancestors survive. Lists that drive
 * menus are parallel arrays matched by index. Subclasses call this constructor first and then
 * overwrite fields, so any replaced array that feeds a table built here must be rebuilt by the
 * subclass.
 */
package com.peltetro.cme2;

import com.peltetro.util.AmplifierConstants;

public class FeaturesACP_original extends FeaturesCAN807 
{
public static final byte CMD_SIGNAL_PWM = 0;
	
/**
 * The no-argument form runs only the parent's no-argument constructor; none of the setup below
 * happens.
 */
public FeaturesACP_original(){super();}
	
public FeaturesACP_original(float fwVersion,short ampType,short hardwareType)                                    
	{super(fwVersion,ampType,hardwareType);
 	m_3PhaseStepperCapable = true;
 	m_inputParamIds = new short[]{120,121,122,123,124,125,126,127,208,209,210,211};
	m_outputParamIds = new short[] {112,113,114};
	m_ampServoTubeCapable = true;
	m_analogEncoderExtendedRange = true;
	// OR keeps the hall types the parent already allows and adds bit value 2; the velocity, event
	// and phase masks below follow the same pattern.
	m_hallsSupported |= 2;
	m_positionEncoderInputDebounceIdArray  = new short[] {246,247};
		// Line ids 126 and 127 also appear in m_inputParamIds above, each paired by position with
		// a debounce id in the previous array.
		m_positionEncoderInputLineIdArray = new short[] {126,127};
	m_motorPositionParmaId = 50; 
	m_velocitySupported |= 2;
	// Encoder codes pair by index with the GUI strings, so "None" maps to 1 and "Primary
	// Incremental" to 0.
	m_positionEncodersSupported = new short[]{1, 0, 3, 2};
	m_standardMotorEncodersSupported = new short[]{1, 0, 3, 2, 4, 7};
	m_guiPositionEncoderStrings = new String[]{ "None", "Primary Incremental", "Secondary Incremental", "Analog"};
	m_standardGuiMotorEncoderStrings  = new String[]{"None", "Primary Incremental", "Secondary Incremental", "Analog","Low Frequency Analog", "Analog High Speed"};
	m_supportedHallTypeStrings = new String[]{"None","Digital" ,"Analog"};
	m_servoTubeEncodersSupported = new short[]{0, 4};
	m_guiServoTubeEncoderStings = new String[]{ "Primary Incremental", "Low Frequency Analog"};
	m_analogEncoderSupported = true;
	 m_desiredStateCAN = 30;
	 m_supportedEventStatus |= 0x20;
		 // Base state list without state 5; firmware 4.06 and later replace it with a list that
		 // adds 5.
		 m_validDesiredStates = new short[]{0, 1, 3, 4, 11, 13, 14, 21, 23, 24, 30, 42};
	m_defaultDesiredState = 30;
	m_minimumDesiredState = 3;
	m_supportedFaults = 2044;
	
		 DEFAULT_PROGRAMMABLE_OUTPUT_2 = 1073742080L;
		 DEFAULT_IO_PULLUP_VALUE = 15;
		 CAN_NODE_ID_CONFIG = 2048;
		 // PWM/direction use inputs 209 and 208, in that order, with debounce ids 249 and 248 at
		 // the matching positions.
		 m_pwmDirectionInputPinNumber = new short[]{209, 208};
		m_pwmDirDebounceParamId = new short[] {249,248};
		// Loop command choices for firmware before 4.00; setFwVersionFeatures appends the CVM
		// command from 4.00 on.
		m_guiPositionLoopInputStrings = new String[]{"Digital Input","CAN","Function Generator"};
		m_guiVelLoopInputStrings = new String[]{"PWM Command","Function Generator"};
		m_guiCurrLoopInputStrings = new String[]{"PWM Command","Function Generator"};
		m_phaseModesSupported |= 0xe;
		 // Five voltage traces with no analog command, paired by index with the ids set below.
		 m_voltageTraceVariableStrings=new String[] 
		  { 
																										
			"Bus voltage", 
			"Analog sin input",
			"Analog cos input",
			"Terminal Voltage Stepper",
			"Terminal Voltage Servo",
		  };
		 m_digitalOutputsTraceVariableStrings = new String[]
		  {
		  	"Output 1","Output 2","Output 3"
		  };
		   m_faultsTraceVariableStrings = new String[]  
				  { 														
					"Short Circuit",							
					"Amp Over Temperature",
										
					"Over Voltage",								
					"Under Voltage",							
					"Motor Over Temperature",					
					"Feedback Error",							
					"Motor Phasing Error",						
				    "Following Error",							
				    "Amplifier Fault"							
					
				  };	
		   m_voltageTraceVariableIds = new short[]{6,46,47,19,20};
		   // Fault bits pair with the nine fault labels by index: "Following Error" is bit 18 and
		   // "Amplifier Fault" bit 22.
		   m_faultTraceVariableBits = new short[]{0,1,2,3,4,5,6,18,22};
		   m_digitalOutputsTraceVariableStrings=new String[] {"Output 1","Output 2","Output 3"};
		   m_digitalOutputsTraceVariableBits = new short[]{0,1,2};
		   // Layout used below firmware 4.6; setFwVersionFeatures replaces it with the one that
		   // includes digital outputs at 4.6 and later.
		   m_traceVariableStrings = new String[][]{null,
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
		   // 17 channels, parallel to the four unit arrays below; there is no analog-command
		   // channel, so bus voltage sits at index 14 with unit value 5.
		   m_guiCtrlMonitorStrings = new String[]
                                  {	"Disabled",
                            			"Actual Current",
                            			m_motorVelocityParamName,
                            			"Actual Motor Position",
                            			"Actual Load Velocity",
                            			m_loadActualPositionName,
                            			"Commanded Current",
                            			"Commanded Velocity",
                            			"Commanded Position",
                            			"Limited Position",	
                            			"Velocity Error",
										"Following Error",					
										"Profile Velocity",
										"Profile Acceleration",
										"Bus Voltage",
										"Amplifier Temperature",
										"Motor Phase Angle"
                                  };	
	      						
		   m_guiCtrlMonitorRotaryUnitsStrings = new String[]{"", "A", "rpm", "counts", "rpm", "counts",
						"A", "rpm", "counts","counts", "rpm", "counts", "rpm", "rps\u00B2", "V","\u00B0C","\u00B0"};
		   m_guiCtrlMonitorLinearUnitsStrings = new String[]{"", "A", "mm/s", "mm", "mm/s", "mm",
						"A", "mm/s", "mm","mm", "mm/s", "counts", "mm/s", "mm/s\u00B2", "V", "\u00B0C","\u00B0"};
		   m_guiCtrlMonitorRotaryUnitValues = new short[]{0, 37, 32, 3, 79, 3, 37, 32, 3, 3, 32, 3, 32, 70, 5, 0, 28};
		   m_guiCtrlMonitorLinearUnitValues = new short[]{0, 37, 34, 30, 80, 30, 37, 34, 30, 30, 34, 3, 34, 71, 5, 0, 28};
		   
	  
		
	
		 // Called last so the version gates can override the defaults set above.
		 setFwVersionFeatures();	
 }

 protected void  setFwVersionFeatures()
 {
	 // Parent gates run first. Each block here is independent except for the current-loop list,
	 // where the 4.06 block must follow the 4.00 one. For firmware 4.10 the 4.00 list is set, then
	 // replaced by one that also has "UV PWM Command".
	 super.setFwVersionFeatures();
	 if (m_fwVersion >= 4.28f)
	 {
		 m_hallVelocityShiftCapable = true;
	 }
	if (m_fwVersion >= 4.00f)
	{
		m_cvmEnabled = true;
		m_guiPositionLoopInputStrings = new String[] {"Digital Input","CAN","Function Generator",AmplifierConstants.CVM_COMAND_STRING};
		m_guiCurrLoopInputStrings = new String[] {"PWM Command","Function Generator",AmplifierConstants.CVM_COMAND_STRING};
		m_guiVelLoopInputStrings = new String[] {"PWM Command","Function Generator",AmplifierConstants.CVM_COMAND_STRING};
	}
	if (m_fwVersion >= 4.03f)
	{
		m_ampHallVelocityCapable = true;
		m_negativeVelocityGainsScalorCapable = true;
	}
	if (m_fwVersion >= 4.06f)
	{
		m_uvPWMCurrentCapable = true;
		// Same as the constructor's list, plus state 5.
		m_validDesiredStates = new short[]{0, 1, 3, 4, 5, 11, 13, 14, 21, 23, 24, 30, 42};
		m_guiCurrLoopInputStrings = new String[] {"PWM Command","Function Generator",AmplifierConstants.CVM_COMAND_STRING,"UV PWM Command"};
	}
	if (m_fwVersion >= 4.6f) 
	{
		// These slot indices match the positions in the tables rebuilt below: digital inputs 7,
		// outputs 8, faults 9, warnings 10, status 11.
		m_logic_category_start_index = 7;

		m_digital_input_trace_var_index = 7;
		m_digital_output_trace_var_index = 8;
		m_fault_trace_var_index = 9;
		m_warning_trace_var_index = 10;
		m_status_trace_var_index = 11;

		m_traceVariableStrings = new String[][]{null,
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
 }
    /**
     * Delegates to the parent; nothing is added at this level.
     */
    public  void buildHashMap() 
    {
        super.buildHashMap();
    }

   

}//end of class definition
