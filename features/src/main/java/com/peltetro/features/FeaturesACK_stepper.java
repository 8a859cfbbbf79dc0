package com.peltetro.features;

/**
 * Stepper-only feature set built on FeaturesStepnetModule. Hardware type 520 gets a reduced output
 * set, and firmware 4.6 or later adds digital outputs to the trace tables.
 */
public class FeaturesACK_stepper extends FeaturesStepnetModule
{
	public FeaturesACK_stepper (float fwVersion,  short ampType, short hardwareType, int networkType)
	{
		super( fwVersion, ampType, hardwareType, networkType);
		m_3PhaseStepperCapable = true; //stepper version
		m_phaseModesSupported =  1;  //stepper only
		m_advancedAutoTuneCapable = false;
		// input pin config parameter ids
		m_inputParamIds = new short[] 
		         		{ 120, 121, 122, 123, 124, 125, 126, 127, 208, 209 };	
		// Hardware type 520 gets two output ids and leaves the encoder tables as set earlier.
		// Every other type gets three outputs and the lists below.
		if(m_hardwareType == 520) {
			//Stepper Modules are missing output 3
			m_outputParamIds = new short[] 
                        { 112, 113 };
        } else {
			m_outputParamIds = new short[] 
			                  { 112, 113, 114 };
			// ACK Stepper Module extra feedback changes
			m_standardMotorEncodersSupported = new short[]{1, 0, 3};
			m_standardGuiMotorEncoderStrings = new String[] {"None", 
					"Primary Incremental",
					"Secondary Incremental"}; 
			
			// The same three names use different codes than the standard list: "None" is 0 here
			// but 1 there, and "Primary Incremental" is 1 here but 0 there.
			m_positionEncodersSupported = new short[]{0, 1, 3};
			m_guiPositionEncoderStrings = new String[] {"None",
					"Primary Incremental",
					"Secondary Incremental"};
		}
		CAN_NODE_ID_CONFIG = 0x0400;
		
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
                  "Input 9",
                  "Input 10"
                 };
        
        // bit locations of digital inputs
        m_digitalInputsTraceVariableBits = new short[] {0, 1, 2, 3, 4, 5, 6, 7, 8, 9};
        
        //  trace variables for digital outputs
        m_digitalOutputsTraceVariableStrings = new String[] 
                { "Output 1", 
                  "Output 2", 
                  "Output 3"
                 };
        
        // bit locations of digital outputs
        m_digitalOutputsTraceVariableBits = new short[] {0, 1, 2 };
        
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
        
        // Must run after the 11-row trace tables are built. On firmware 4.6 or later it replaces
        // them with 12-row tables that include the digital output strings and bits defined above.
        setFwVersionFeatures();
        
	}
	
    @Override
    protected void setFwVersionFeatures(){
    	super.setFwVersionFeatures();
    	
        if(this.m_fwVersion >= 4.6F) {
        	this.m_logic_category_start_index = 7;
        	this.m_digital_input_trace_var_index =7;
        	this.m_digital_output_trace_var_index =8;
        	//since we added an index, we need to increase all the other indexes by 1.
        	this.m_fault_trace_var_index =9;
        	// Warnings and status move from rows 9 and 10 to 10 and 11 so the indices match the
        	// rebuilt tables below.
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
            // Rows must stay in the same order as m_traceVariableStrings, because both tables are
            // read with the same category index.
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

}//FeaturesACK_stepper
