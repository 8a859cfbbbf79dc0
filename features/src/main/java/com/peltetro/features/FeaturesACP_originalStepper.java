/*
 * Configures a stepper amplifier's features: the constructor runs the parent setup, then overrides
 * capability flags, output ids, encoder choices and voltage trace variables. It builds
 * eleven-category trace tables with no digital-output slot, then calls setFwVersionFeatures, which
 * for firmware 4.60 or later replaces them with twelve-category tables and moves the category
 * indices to match. setStepperMode adds a pole conversion factor chosen by motor type.
 */
package com.peltetro.features;

import com.peltetro.util.AmplifierConstants;

public class FeaturesACP_originalStepper extends FeaturesStepnetPanel
{
	public FeaturesACP_originalStepper(float fwVersion, short ampType, short hardwareType, int networkType)
	{
		super(fwVersion, ampType, hardwareType, networkType);

		m_3PhaseStepperCapable = true;

		m_advancedAutoTuneCapable = false;

		if(fwVersion >= AmplifierConstants.getMinFwForMultModePort(hardwareType))
		{
			m_multiModePortCapable = true;
		}

		m_outputParamIds = new short[]{112, 113, 114};
		m_motorPositionParmaId = 50;;
		
		m_phaseModesSupported = 1;
		
		// stepper motor encoder combo box items
		m_standardMotorEncodersSupported = new short[]{1, 0, 3};
		// Each code in the array above pairs with the string at the same index, so 1 shows as
		// "None", 0 as "Primary Incremental" and 3 as "Secondary Incremental"; both arrays must
		// change together.
		m_standardGuiMotorEncoderStrings = new String[] {"None", "Primary Incremental", "Secondary Incremental"};
		
		m_analogEncoderSupported = true;
		
		// scope inputs
		m_voltageTraceVariableStrings = new String[]{"Bus Voltage", "Terminal Voltage Stepper Approx.(D)", "Terminal Voltage Servo Approx. (Q)"};

		// Ids pair with the voltage strings by index: 6 is Bus Voltage, 19 and 20 the two terminal
		// voltage approximations.
		m_voltageTraceVariableIds = new short[]{6, 19, 20};

		m_digitalOutputsTraceVariableStrings = new String[]{"Output 1", "Output 2", "Output 3"};
		m_digitalOutputsTraceVariableBits = new short[]{0, 1, 2};

		//Initialize the list of trace variable strings
		m_traceVariableStrings = new String[][] { null, m_currentTraceVariableStrings, m_velocityTraceVariableStrings, m_positionTraceVariableStrings, m_accelTraceVariableStrings, m_voltageTraceVariableStrings, m_miscTraceVarStrings, m_digitalInputsTraceVariableStrings, m_faultsTraceVariableStrings, m_warningsTraceVariableStrings, m_statusTraceVariableStrings };

		//Initialize the list of trace variable ids
		m_traceVariableIds = new short[][] { null, m_currentTraceVariableIds, m_velocityTraceVariableIds, m_positionTraceVariableIds, m_accelTraceVariableIds, m_voltageTraceVariableIds, m_miscTraceVarIds, m_digitalInputsTraceVariableBits, m_faultTraceVariableBits, m_warningsTraceVariableBits, m_statusTraceVariableBits };
		
		// Runs last so the firmware 4.60 branch can overwrite the eleven-entry trace tables built
		// just above.
		this.setFwVersionFeatures();
	}
	@Override
	protected void setFwVersionFeatures()
	{
		super.setFwVersionFeatures();

		if(m_fwVersion >= (float)4.60)
		{
			// In the twelve-entry arrays below, slot 0 is null, 7 holds digital inputs and 8
			// digital outputs, with faults, warnings and status at 9 to 11.
			m_logic_category_start_index = 7;
			m_digital_input_trace_var_index = 7;
			m_digital_output_trace_var_index = 8;
			m_fault_trace_var_index = 9;
			m_warning_trace_var_index = 10;
			m_status_trace_var_index = 11;
			
			m_traceVariableStrings = new String[][] { null, m_currentTraceVariableStrings, m_velocityTraceVariableStrings, m_positionTraceVariableStrings, m_accelTraceVariableStrings, m_voltageTraceVariableStrings, m_miscTraceVarStrings, m_digitalInputsTraceVariableStrings, m_digitalOutputsTraceVariableStrings, m_faultsTraceVariableStrings, m_warningsTraceVariableStrings, m_statusTraceVariableStrings };
			
			m_traceVariableIds = new short[][] { null, m_currentTraceVariableIds, m_velocityTraceVariableIds, m_positionTraceVariableIds, m_accelTraceVariableIds, m_voltageTraceVariableIds, m_miscTraceVarIds, m_digitalInputsTraceVariableBits, m_digitalOutputsTraceVariableBits, m_faultTraceVariableBits, m_warningsTraceVariableBits, m_statusTraceVariableBits };	
		}
	}

	@Override
	protected void setStepperMode()
	{
		super.setStepperMode();
		if (isMotorRotary())
		{
			// Rotary motors get 60 and linear motors 6, assigned after the parent's stepper setup
			// so these values win.
			m_stepperPoleConversion = 60;
		}
		else
		{
			m_stepperPoleConversion = 6;
		}
	}
}
