/*
 * Stepper platform capabilities built on FeaturesStepnetModule: the constructor sets I/O IDs and
 * digital trace names, assembles the trace category tables, then calls setFwVersionFeatures, which
 * for firmware 4.6 or later replaces those tables with versions that add a digital-output
 * category. setStepperMode refines the parent's stepper setup with a pole conversion factor.
 */
package com.peltetro.features;

/**
 * ACM Stepper Platform
 *
 */
public class FeaturesACM_stepper extends FeaturesStepnetModule {

    public FeaturesACM_stepper(float fwVersion, short ampType, short hardwareType, int networkType) {
        super(fwVersion, ampType, hardwareType, networkType);
        m_3PhaseStepperCapable = true;
        m_advancedAutoTuneCapable = false;
        m_inputParamIds = new short[]{120,
                                      121,
                                      122,
                                      123,
                                      124,
                                      125,
                                      126,
                                      127,
                                      208,
                                      209};
        m_outputParamIds = new short[]{112, 113};
        // Assigns the whole phase-mode mask rather than masking bits, so any mode the parent
        // allowed outside value 1 is dropped.
        m_phaseModesSupported = 1;
        
        m_digitalInputsTraceVariableStrings = new String[]{"Input 1", "Input 2", "Input 3", "Input 4", "Input 5", "Input 6", "Input 7", "Input 8", "Input 9", "Input 10"};
        m_digitalInputsTraceVariableBits = new short[]{0, 1, 
        											   2, 3,
        											   4, 5,
        											   6, 7,
        											   8, 9};
        
        m_digitalOutputsTraceVariableStrings = new String[]{"Output 1", "Output 2"};
        m_digitalOutputsTraceVariableBits = new short[]{0, 1};
        
        // Index 0 is null and each later slot is one trace category; the names table and the IDs
        // table must keep the same length and order, since slot k of one describes slot k of the
        // other.
        m_traceVariableStrings = new String[][]{null, m_currentTraceVariableStrings, m_velocityTraceVariableStrings,
                m_positionTraceVariableStrings, m_accelTraceVariableStrings,
                m_voltageTraceVariableStrings, m_miscTraceVarStrings, 
                m_digitalInputsTraceVariableStrings, m_faultsTraceVariableStrings, 
                m_warningsTraceVariableStrings, m_statusTraceVariableStrings};
        
        m_traceVariableIds = new short[][]{null, m_currentTraceVariableIds, m_velocityTraceVariableIds,
                m_positionTraceVariableIds, m_accelTraceVariableIds,
                m_voltageTraceVariableIds, m_miscTraceVarIds, 
                m_digitalInputsTraceVariableBits, m_faultTraceVariableBits, 
                m_warningsTraceVariableBits, m_statusTraceVariableBits};
        
        // Called last so its firmware-dependent tables overwrite the eleven-slot tables built just
        // above.
        setFwVersionFeatures();
    }
    
    @Override
    protected void setFwVersionFeatures() {
    	super.setFwVersionFeatures();
    	
    	// At 4.6 the output category is inserted at slot 8, pushing faults, warnings and status to
    	// 9, 10 and 11; the index fields are set to those same slot numbers so lookups land on the
    	// right category.
    	if (m_fwVersion >= 4.6f) {
    		m_logic_category_start_index = 7; // this is the first logic category.
    		m_digital_input_trace_var_index = 7;
    		m_digital_output_trace_var_index = 8;
    		m_fault_trace_var_index = 9;
    		m_warning_trace_var_index = 10;
    		m_status_trace_var_index = 11;
    		
    		m_traceVariableStrings = new String[][]{null, m_currentTraceVariableStrings, m_velocityTraceVariableStrings,
    				m_positionTraceVariableStrings, m_accelTraceVariableStrings,
    				m_voltageTraceVariableStrings, m_miscTraceVarStrings, 
    				m_digitalInputsTraceVariableStrings, m_digitalOutputsTraceVariableStrings,
    				m_faultsTraceVariableStrings, 
    				m_warningsTraceVariableStrings, m_statusTraceVariableStrings};
    		
    		m_traceVariableIds = new short[][]{null, m_currentTraceVariableIds, m_velocityTraceVariableIds,
    				m_positionTraceVariableIds, m_accelTraceVariableIds,
    				m_voltageTraceVariableIds, m_miscTraceVarIds, 
    				m_digitalInputsTraceVariableBits, m_digitalOutputsTraceVariableBits,
    				m_faultTraceVariableBits, 
    				m_warningsTraceVariableBits, m_statusTraceVariableBits};
    	}
    }

    @Override
    protected void setStepperMode() {
        super.setStepperMode();
        // Rotary motors get 60 and linear motors 6, overriding whatever the parent set.
        if (isMotorRotary() == true) {
            m_stepperPoleConversion = 60;
        } else {
            m_stepperPoleConversion = 6;
        }
    }

}
