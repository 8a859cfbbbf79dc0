/*
 * Describes the feature set of a three-phase stepper amplifier that cannot run as a servo. The
 * constructor first lets the parent fill in its defaults. It then replaces the I/O parameter ids
 * and the trace-variable tables, and finally applies firmware-dependent changes. The trace tables
 * are two parallel jagged arrays, one of labels and one of ids, whose outer slots are categories
 * with slot 0 left null. setStepperMode applies the parent's stepper setup and then sets a
 * rotary-or-linear pole conversion.
 */
package com.peltetro.cme2;

public class FeaturesACM_stepper extends FeaturesStepnetModule
{
public FeaturesACM_stepper(float fwVersion, short ampType,short hardwareType)
{
	super(fwVersion,ampType,hardwareType);                //call parent
	m_stepnetServoCapable = false;
	m_3PhaseStepperCapable = true;	
	// Ten input parameter ids, matching the ten input labels and bits below; outputs get two.
	m_inputParamIds = new short[]{120,121,122,123,124,125,126,127,208,209};
	m_outputParamIds = new short[] {112,113};
	m_phaseModesSupported = 1;
	m_digitalInputsTraceVariableStrings=new String[] {"Input 1","Input 2","Input 3","Input 4","Input 5","Input 6","Input 7","Input 8","Input 9","Input 10"};
	m_digitalInputsTraceVariableBits = new short[]{0,1,2,3,4,5,6,7,8,9};
	m_digitalOutputsTraceVariableStrings=new String[] {"Output 1","Output 2"};
	m_digitalOutputsTraceVariableBits = new short[]{0,1};
	// Slot i here must match slot i of m_traceVariableIds; this layout has no digital-output
	// category, so faults sit at slot 8.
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
	// Must run after the tables above are built: at 4.60 and later it replaces them, and running
	// it earlier would let the older layout overwrite the newer one.
	setFwVersionFeatures();
	}

	protected void setFwVersionFeatures()
	{
		super.setFwVersionFeatures();	
		// Firmware 4.60 or later inserts digital outputs at slot 8, shifting faults, warnings and
		// status to 9, 10 and 11; below 4.60 the index fields stay as the parent set them.
		if(m_fwVersion  >= 4.60f)
		{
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
    
	protected void setStepperMode()
	{
		super.setStepperMode();
		// The parent's stepper setup runs first, then only the pole conversion is replaced: 60 for
		// a rotary motor, 6 otherwise.
		if( isMotorRotary() )
		{
	    	m_stepperPoleConversion = 60;
		}
		else
		{
	    	m_stepperPoleConversion = 6;
		}
	}
	
}
