/*
 * Describes one stepper drive model to the rest of the program. The constructor fills inherited
 * feature fields with this model's I/O parameter ids, encoder choices and trace-variable tables,
 * then calls setFwVersionFeatures so that firmware-dependent changes are applied last.
 * setStepperMode adds a rotary or linear conversion factor on top of the inherited stepper setup.
 */
package com.peltetro.cme2;

public class FeaturesACP_originalStepper extends FeaturesStepnetPanel
{
	public FeaturesACP_originalStepper(float fwVersion, short ampType, short hardwareType)
	{
		super(fwVersion, ampType, hardwareType);
		m_stepnetServoCapable = false;
		m_3PhaseStepperCapable = true;
		m_outputParamIds = new short[]{112, 113, 114};	
		m_motorPositionParmaId = 50;
		m_phaseModesSupported = 1;
		
		
		m_standardMotorEncodersSupported = new short[]{1, 0, 3};
		m_standardGuiMotorEncoderStrings = new String[]{"None", "Primary Incremental", "Secondary Incremental"};
		
		m_analogEncoderSupported = true;
		
		m_voltageTraceVariableStrings = new String[]{"Bus voltage","Terminal Voltage Stepper","Terminal Voltage Servo"};
		m_voltageTraceVariableIds = new short[]{6, 19, 20};
		m_digitalOutputsTraceVariableStrings = new String[]{"Output 1", "Output 2", "Output 3"};
		m_digitalOutputsTraceVariableBits = new short[]{0, 1, 2};
		
		// Row 0 is null, and every other row holds a category array by reference. The table
		// therefore has to be built after the category arrays are assigned, because reassigning a
		// category later would leave the old array in the table.
		m_traceVariableStrings = new String[][] {null, m_currentTraceVariableStrings, m_velocityTraceVariableStrings, m_positionTraceVariableStrings,
				m_accelTraceVariableStrings, m_voltageTraceVariableStrings, m_miscTraceVarStrings, m_digitalInputsTraceVariableStrings, m_faultsTraceVariableStrings, m_warningsTraceVariableStrings,
				m_statusTraceVariableStrings};
	
		m_traceVariableIds = new short[][] {null, m_currentTraceVariableIds, m_velocityTraceVariableIds, m_positionTraceVariableIds,
				m_accelTraceVariableIds, m_voltageTraceVariableIds, m_miscTraceVarIds, m_digitalInputsTraceVariableBits, m_faultTraceVariableBits, m_warningsTraceVariableBits,
				m_statusTraceVariableBits};
		
		// Runs last so that version-dependent values replace the defaults set above.
		setFwVersionFeatures();
	}

	protected void setFwVersionFeatures() {
		super.setFwVersionFeatures();
		// Firmware 4.5 keeps the 11-row tables. From 4.6 on there are 12 rows: digital outputs
		// take row 8, and faults, warnings and status move to rows 9, 10 and 11, as the index
		// fields record.
		if (m_fwVersion >= 4.6F){
			m_logic_category_start_index = 7;
			m_digital_input_trace_var_index = 7;
			m_digital_output_trace_var_index = 8;
			m_fault_trace_var_index = 9;
			m_warning_trace_var_index = 10;
			m_status_trace_var_index = 11;
			m_traceVariableStrings = new String[][] {null, m_currentTraceVariableStrings, m_velocityTraceVariableStrings, m_positionTraceVariableStrings,
					m_accelTraceVariableStrings, m_voltageTraceVariableStrings, m_miscTraceVarStrings, m_digitalInputsTraceVariableStrings, 
					m_digitalOutputsTraceVariableStrings, m_faultsTraceVariableStrings, m_warningsTraceVariableStrings,
					m_statusTraceVariableStrings};
		
			m_traceVariableIds = new short[][] {null, m_currentTraceVariableIds, m_velocityTraceVariableIds, m_positionTraceVariableIds,
					m_accelTraceVariableIds, m_voltageTraceVariableIds, m_miscTraceVarIds, m_digitalInputsTraceVariableBits, 
					m_digitalOutputsTraceVariableBits, m_faultTraceVariableBits, m_warningsTraceVariableBits,
					m_statusTraceVariableBits};
		}
	}

	protected void setStepperMode()
	{
		super.setStepperMode();
		// The inherited setup runs first, so the factor chosen here replaces anything it set.
		if (isMotorRotary())
			m_stepperPoleConversion = 60;
		else
			m_stepperPoleConversion = 6;
	}
}
