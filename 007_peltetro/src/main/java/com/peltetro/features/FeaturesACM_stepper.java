/*
 * Configures a stepper drive model on FeaturesStepnetModule, with ten inputs and two outputs. The
 * constructor fills the trace category tables with digital inputs at index 7, then calls
 * setFwVersionFeatures. For firmware 4.6 and later, that method rebuilds the tables with a digital
 * outputs category and shifts the later indices. setStepperMode picks the pole conversion from the
 * motor type.
 */
package com.peltetro.features;

/**
 * Features class for ACM Type stepper drives.
 */
public class FeaturesACM_stepper extends FeaturesStepnetModule {
	
	/** 
	 * Constructor.
	 * @param fwVersion the fw version
	 * @param ampType amplifier type
	 * @param hardwareType hardware type
	 * @param networkType network type
	 * */
	public FeaturesACM_stepper(float fwVersion, short ampType, short hardwareType, int networkType) {
		super(fwVersion, ampType, hardwareType, networkType);
		
		m_3PhaseStepperCapable = true;
		m_advancedAutoTuneCapable = false;
		
		m_inputParamIds = new short[] {120, 121, 122, 123, 124, 125, 126, 127, 208, 209};
		m_outputParamIds = new short[] {112, 113};
		
		m_phaseModesSupported = 1;
		
		m_digitalInputsTraceVariableStrings = new String[] { "Input 1", "Input 2", "Input 3", "Input 4", "Input 5", "Input 6", "Input 7", "Input 8", "Input 9", "Input 10" };
		m_digitalInputsTraceVariableBits    = new short[]  { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9 };

		m_digitalOutputsTraceVariableStrings = new String[] { "Output 1", "Output 2" };
		m_digitalOutputsTraceVariableBits = new short[] { 0, 1 };
		
		// Name and id tables are parallel by category index, with index 0 null. Faults are at
		// index 8 until the firmware check moves them.
		m_traceVariableStrings = new String[][] { null, m_currentTraceVariableStrings, m_velocityTraceVariableStrings, m_positionTraceVariableStrings,
				m_accelTraceVariableStrings, m_voltageTraceVariableStrings, m_miscTraceVarStrings, m_digitalInputsTraceVariableStrings,
				m_faultsTraceVariableStrings, m_warningsTraceVariableStrings, m_statusTraceVariableStrings };
		
		m_traceVariableIds = new short[][] { null, m_currentTraceVariableIds, m_velocityTraceVariableIds, m_positionTraceVariableIds,
				m_accelTraceVariableIds, m_voltageTraceVariableIds, m_miscTraceVarIds, m_digitalInputsTraceVariableBits,
				m_faultTraceVariableBits, m_warningsTraceVariableBits, m_statusTraceVariableBits };
		
		setParametersToSaveRestoreLocalValues();
		
		// Called last, because the rebuilt tables use the output trace arrays assigned above.
		setFwVersionFeatures();
	}
	
	/**
	 * This method is for features which require a minimum FW version
	 */
	@Override
	protected void setFwVersionFeatures() {
		super.setFwVersionFeatures();
		
		// From 4.6 the outputs category takes index 8, pushing faults, warnings and status to 9,
		// 10 and 11. The index fields must match these positions.
		if(m_fwVersion >= 4.6f) {

			m_logic_category_start_index = 7;
			// inputs, outputs, faults, warnings, status
			m_digital_input_trace_var_index = 7;
			m_digital_output_trace_var_index = 8;
			m_fault_trace_var_index = 9;
			m_warning_trace_var_index = 10;
			m_status_trace_var_index = 11;
			// all of the digital traces variables no longer reside in the "Miscellaneous" category	
			m_traceVariableStrings = new String[][] { null, m_currentTraceVariableStrings, m_velocityTraceVariableStrings, m_positionTraceVariableStrings,
					m_accelTraceVariableStrings, m_voltageTraceVariableStrings, m_miscTraceVarStrings, m_digitalInputsTraceVariableStrings,
					m_digitalOutputsTraceVariableStrings, m_faultsTraceVariableStrings, m_warningsTraceVariableStrings, m_statusTraceVariableStrings };
			m_traceVariableIds = new short[][] { null, m_currentTraceVariableIds, m_velocityTraceVariableIds, m_positionTraceVariableIds,
					m_accelTraceVariableIds, m_voltageTraceVariableIds, m_miscTraceVarIds, m_digitalInputsTraceVariableBits,
					m_digitalOutputsTraceVariableBits, m_faultTraceVariableBits, m_warningsTraceVariableBits, m_statusTraceVariableBits };
		}
	}
	
	@Override
	protected void setStepperMode() {
		super.setStepperMode();
		
		// Rotary motors get 60 and all others 6, after the base mode setup has run.
		if(isMotorRotary()) {
			m_stepperPoleConversion = 60;
		} else {
			m_stepperPoleConversion = 6;
		}
	}
}
