package com.peltetro.features;

import com.peltetro.util.AmplifierConstants;

/**
 * Stepper-only feature set built on FeaturesStepnetPanel. On firmware 4.6 or later it also adds
 * digital outputs to the trace tables.
 */
public class FeaturesACJ_stepper extends FeaturesStepnetPanel
{
    public FeaturesACJ_stepper(float fwVersion, short ampType, short hardwareType, int networkType)
    {
        super(fwVersion, ampType, hardwareType, networkType);

        // Multi-mode port support is switched on only from the hardware-specific minimum firmware.
        // Below that, the flag is left as the superclass set it.
        if (fwVersion >= AmplifierConstants.getMinFwForMultModePort(hardwareType)) {
            m_multiModePortCapable = true;
        }
        m_3PhaseStepperCapable = true; //stepper version

        // Plain assignment, not OR, so any phase modes set by the superclass are discarded and
        // only mode 1 remains.
        m_phaseModesSupported =  1;  //stepper only
        
        // advanced auto tune is not supported
        m_advancedAutoTuneCapable = false;

        // input pin config parameter ids
        m_inputParamIds = new short[]
        { 120, 121, 122, 123, 124, 125, 126, 127, 208 };


        m_secondaryEncoderRequireIOLines = false;
        m_encoderOutputCapable = true;
        m_encoderOutOptions = new String[] 
        { "Buffered Primary Feedback",
          "Differential Input",
          "Emulated Motor Feedback",
          "Emulated Load Feedback"
        };
       
        DEFAULT_IO_PULLUP_VALUE = 0x07;
        
        // Codes pair by index with the GUI strings: 1 is "None", 0 is "Primary Incremental" and 3
        // is "Secondary Incremental".
        m_standardMotorEncodersSupported = new short[]{1, 0, 3};
        m_standardGuiMotorEncoderStrings = new String[] {"None", 
                                                        "Primary Incremental",
                                                        "Secondary Incremental"}; 
     

        // Also add PWM & Direction controls.
        inputMappingComboBoxStrings =  new String[] 
        { "None",
          "IN1",
          "IN2", 
          "IN3", 
          "IN4",
          "IN5",
          "IN6",
          "IN7",
          "IN8", 
          "IN9"};
        availableInputMappingStrings = new String[]
        { "IN1", "IN2",
          "IN3", "IN4", "IN5", "IN6",
          "IN7", "IN8", "IN9"};
        //      the mapping order used to get from pin number to index.  Had to list the 
        //      high number pins first so we would find them before the low listed low test
        //      numbers when running it backwards.
        standardInputMappingStrings = new String[]
        {"IN9", "IN8", "IN7", "IN6",
         "IN5", "IN4", "IN3","IN2",
         "IN1"};
        
		//###########################################################################
		//Default Node id = 1024
		CAN_NODE_ID_CONFIG=0x0400;

		// PWM & direction input pins and their debounce parameter ids
		m_pwmDirectionInputPinNumber = new short[]{127,126};
        // Pairs by position with the pin numbers: pin 127 uses debounce id 247 and pin 126 uses
        // 246.
        m_pwmDirDebounceParamId     = new short[]{247,246};
        //###########################################################################
		
        
        // trace variables for digital inputs
        m_digitalInputsTraceVariableStrings = new String[] 
                { "Input 1", 
                  "Input 2", 
                  "Input 3", 
                  "Input 4", 
                  "Input 5", 
                  "Input 6", 
                  "Input 7", 
                  "Input 8", 
                  "Input 9"
                 };
        
        // bit locations of digital inputs
        m_digitalInputsTraceVariableBits = new short[] {0, 1, 2, 3, 4, 5, 6, 7, 8};
        
        
        // setup tracing
        m_traceVariableStrings = new String[][]
        {
            null,   // channel not in use   
            m_currentTraceVariableStrings,  // current variables
            m_velocityTraceVariableStrings, // velocity variables
            m_positionTraceVariableStrings,
            m_accelTraceVariableStrings, // accel variables
            m_voltageTraceVariableStrings,  //voltage variables
            m_miscTraceVarStrings, //misc variables
            m_digitalInputsTraceVariableStrings, // digital input bits
            m_faultsTraceVariableStrings,    // fault bits
            m_warningsTraceVariableStrings,  // warning bits
            m_statusTraceVariableStrings     // status bits

        };	// end trace variable ordering
        
        // setup tracing
        m_traceVariableIds = new short[][]
        {
             null,
             m_currentTraceVariableIds,
             m_velocityTraceVariableIds,
             m_positionTraceVariableIds,
             m_accelTraceVariableIds,
             m_voltageTraceVariableIds,
             m_miscTraceVarIds,
             m_digitalInputsTraceVariableBits,  // no ids to send for these bits
             m_faultTraceVariableBits,
             m_warningsTraceVariableBits,
             m_statusTraceVariableBits
        };		// end trace variable ids
        
        // Called after the 11-row trace tables are built, so on firmware 4.6 or later it can
        // replace them with 12-row versions. Before that, the digital output rows are not traced.
        this.setFwVersionFeatures();
        
    } //constructor
    
    
    @Override
    protected void setFwVersionFeatures(){
    	super.setFwVersionFeatures();
    	
        // From 4.6, digital outputs are inserted as row 8. This moves faults, warnings and status
        // from rows 8, 9 and 10 to 9, 10 and 11. The index fields below must match the row
        // positions in both tables.
        if(this.m_fwVersion >= 4.6F) {
        	// The logic category begins at row 7, the digital input bits, and the rows after it
        	// are all bit-type rows.
        	this.m_logic_category_start_index = 7;
        	this.m_digital_input_trace_var_index =7;
        	this.m_digital_output_trace_var_index =8;
        	this.m_fault_trace_var_index =9;
        	this.m_warning_trace_var_index=10;
        	this.m_status_trace_var_index=11;
        	
            // add digital output bits variable
            this.m_traceVariableStrings = new String[][]
                           {
                    null ,  // channel not in use
                    m_currentTraceVariableStrings,  // current variables
                    m_velocityTraceVariableStrings, // velocity variables
                    m_positionTraceVariableStrings,
                    m_accelTraceVariableStrings, // accel variables
                    m_voltageTraceVariableStrings,  //voltage variables
                    m_miscTraceVarStrings, //misc variables
                    m_digitalInputsTraceVariableStrings, // digital input bits
                    m_digitalOutputsTraceVariableStrings, //digital output bits
                    m_faultsTraceVariableStrings,    // fault bits
                    m_warningsTraceVariableStrings,  // warning bits
                    m_statusTraceVariableStrings     // status bits

                };	// end trace variable ordering 
            // Rows must stay in the same order as m_traceVariableStrings, because the two tables
            // are read with the same category index. Row 0 is null for an unused channel.
            this.m_traceVariableIds = new short[][]
                                   {
                    null,  //  channel not in use
                    m_currentTraceVariableIds,
                    m_velocityTraceVariableIds,
                    m_positionTraceVariableIds,
                    m_accelTraceVariableIds,
                    m_voltageTraceVariableIds,
                    m_miscTraceVarIds,
                    m_digitalInputsTraceVariableBits,  // no ids to send for these bits
                    m_digitalOutputsTraceVariableBits, 
                    m_faultTraceVariableBits,
                    m_warningsTraceVariableBits,
                    m_statusTraceVariableBits
            };		// end trace variable ids

        }
    }
    @Override
    protected void setStepperMode() {
		super.setStepperMode();
		
		// The stepper pole conversion factor is different for rotary motors
		//  than it is for linear motors
		if(isMotorRotary()) {
			// Set after super.setStepperMode() so it overrides any value the superclass assigned:
			// 60 for rotary motors, 6 for linear.
			m_stepperPoleConversion = 60;
		} else {
			m_stepperPoleConversion = 6;
		}
		
    }
}// class
