/*
 * Extends the original ACP feature set for amplifiers that also take an analog command. The
 * constructor runs the parent setup, then widens the allowed desired states and loop command
 * choices and defines the programmable and high-speed input menus. It also adds an analog-command
 * voltage trace and an analog-command monitor channel. Because it replaces the voltage trace
 * arrays after the parent has already built the category tables, it rebuilds those tables itself,
 * choosing the 4.6-or-later layout by firmware version. Menus are parallel arrays: label, firmware
 * value, tooltip and, for monitors, units and parameter id share one index.
 */
package com.peltetro.cme2;

import com.peltetro.util.AmplifierConstants;

public class FeaturesACP_analog extends FeaturesACP_original
{
/**
 * The no-argument form relies on the parent's no-argument constructor, so none of the tables below
 * are set.
 */
public FeaturesACP_analog(){super();}
	
public FeaturesACP_analog(float fwVersion, short ampType,short hardwareType)
{
	super(fwVersion,ampType,hardwareType);                //call parent
	m_3PhaseStepperCapable = true;
	m_encoderOutputCapable = true;
	m_secondaryEncoderRequireIOLines = false;
	// Adds states 2, 5, 12 and 22 to the parent's base list, whatever the firmware version, and
	// lowers the minimum to 2.
	m_validDesiredStates = new short[]{0, 1, 2, 3, 5, 4, 11, 12, 13, 14, 21, 23, 22, 24, 30, 42};
	m_minimumDesiredState = 2;
	m_guiPositionLoopInputStrings = new String[] {"Analog Command","Digital Input","CAN","Function Generator",AmplifierConstants.CVM_COMAND_STRING};
	m_guiVelLoopInputStrings = new String[] {"Analog Command","PWM Command","Function Generator",AmplifierConstants.CVM_COMAND_STRING};
	m_guiCurrLoopInputStrings = new String[] {"Analog Command","PWM Command","Function Generator",AmplifierConstants.CVM_COMAND_STRING,"UV PWM Command"};
	// Each label pairs by index with m_firmwareBasicInputValues and m_guiBasicInputToolTips, all
	// 21 long; for example "Amp Enable-LO Enables" at index 5 is sent as value 16. A new entry
	// must go at the same index in all three arrays.
	m_guiBasicInputStrings = new String[]{"Not Configured","Amp Enable-LO Enables With Clear Faults","Amp Enable-HI Enables With Clear Faults","Amp Enable-LO Enables With Reset",
			"Amp Enable-HI Enables With Reset","Amp Enable-LO Enables","Amp Enable-HI Enables","POS Limit-HI Inhibits","POS Limit-LO Inhibits",
			"NEG Limit-HI Inhibits","NEG Limit-LO Inhibits","Reset on LO-HI Transition","Reset on HI-LO Transition","Motor Temp-HI Disables","Motor Temp-LO Disables","Home Switch-Active HI","Home Switch-Active LO",
			"Motion Abort-Active HI","Motion Abort-Active LO","High Res Analog Divide-Active HI","High Res Analog Divide-Active LO"};
	
	m_firmwareBasicInputValues = new short[]{0, 10, 11, 12, 13, 16, 17, 4, 5, 6, 7, 2, 3, 8, 9, 14, 15, 20, 21, 22,
			23};
	
	m_guiBasicInputToolTips = new String[]{"Not Configured",
			"Amplifier enable signal is",
			"Amplifier enable signal is",
			"Amplifier enable signal is",
			"Amplifier enable signal is",
			"Amplifier enable signal is",
			"Amplifier enable signal is",
			"Positive limit signal is",
			"Positive limit signal is",
			"Negative limit signal is",
			"Negative limit signal is",
			"Amplifier reset signal is",
			"Amplifier reset signal is",
			"Motor temperature sensor signal is",
			"Motor temperature sensor signal is",
			"Home signal is",
			"Home signal is",
			"The motion abort signal is",
			"The motion abort signal is",
			"The High Res Analog Divide is",
			"The High Res Analog Divide is"};

	// Same 21 choices as the basic inputs, plus "PWM Sync Input" at index 21, which maps to
	// firmware value 19 in the array below.
	m_guiHighSpeedInputStrings = new String[]{"Not Configured",
			"Amp Enable-LO Enables With Clear Faults",
			"Amp Enable-HI Enables With Clear Faults",
			"Amp Enable-LO Enables With Reset",
			"Amp Enable-HI Enables With Reset",
			"Amp Enable-LO Enables",
			"Amp Enable-HI Enables",
			"POS Limit-HI Inhibits",
			"POS Limit-LO Inhibits",
			"NEG Limit-HI Inhibits",
			"NEG Limit-LO Inhibits",
			"Reset on LO-HI Transition",
			"Reset on HI-LO Transition",
			"Motor Temp-HI Disables",
			"Motor Temp-LO Disables",
			"Home Switch-Active HI",
			"Home Switch-Active LO",
			"Motion Abort-Active HI",
			"Motion Abort-Active LO",
			"High Res Analog Divide-Active HI",
			"High Res Analog Divide-Active LO",
			"PWM Sync Input"};
	
	
	m_firmwareHighSpeedInputValues = new short[]{0, 10, 11, 12, 13, 16, 17, 4, 5, 6, 7, 2, 3, 8, 9, 14, 15, 20, 21,
			22, 23, 19};
	
	
	m_guiHighSpeedToolTips = new String[]{"Not Configured",
			"Amplifier enable signal is",
			"Amplifier enable signal is",
			"Amplifier enable signal is",
			"Amplifier enable signal is",
			"Amplifier enable signal is",
			"Amplifier enable signal is",
			"Positive limit signal is",
			"Positive limit signal is",
			"Negative limit signal is",
			"Negative limit signal is",
			"Amplifier reset signal is",
			"Amplifier reset signal is",
			"Motor temperature sensor signal is",
			"Motor temperature sensor signal is",
			"Home signal is",
			"Home signal is",
			"The motion abort signal is",
			"The motion abort signal is",
			"The High Res Analog Divide is",
			"The High Res Analog Divide is",
			"The PWM sync signal is"};

	// Puts "Analog command" (id 5) ahead of the five voltage traces the parent defines; ids line
	// up with labels by index.
	m_voltageTraceVariableStrings=new String[] {"Analog command","Bus voltage",
											  "Analog sin input","Analog cos input",														  
											  "Terminal Voltage Stepper","Terminal Voltage Servo"};
	m_voltageTraceVariableIds = new short[]{5,6,46,47,19,20};
	
	// The parent built its category tables from the old voltage arrays, and those outer arrays
	// still hold references to them, so both layouts are rebuilt here to pick up the new arrays.
	if (m_fwVersion >= 4.6f)
	{
		// Firmware 4.6 and later add a digital-output category at slot 8, so faults, warnings and
		// status move to 9, 10 and 11.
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
	else
	{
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
	}
	// 18 monitor channels; compared with the parent's list, "Analog Command" is inserted at index
	// 14 and reads parameter 29 in volts (unit value 69).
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
			"Analog Command",
			"Bus Voltage",
			"Amplifier Temperature",
			"Motor Phase Angle"
	                           };

	// Unit labels and unit codes index the same way as the channel list; following error stays in
	// counts even for a linear motor.
	m_guiCtrlMonitorRotaryUnitsStrings = new String[]{"", "A", "rpm", "counts", "rpm", "counts",
		"A", "rpm", "counts", "counts", "rpm", "counts", "rpm", "rps\u00B2", "V", "V", "\u00B0C", "\u00B0"};
	m_guiCtrlMonitorLinearUnitsStrings = new String[]{"", "A", "mm/s", "mm", "mm/s", "mm",
		"A", "mm/s", "mm", "mm", "mm/s", "counts", "mm/s", "mm/s\u00B2", "V", "V", "\u00B0C", "\u00B0"};
	m_guiCtrlMonitorRotaryUnitValues = new short[]{0, 37, 32, 3, 79, 3, 37, 32, 3, 3, 32, 3, 32, 70, 69, 5, 0, 28};
	m_guiCtrlMonitorLinearUnitValues = new short[]{0, 37, 34, 30, 80, 30, 37, 34, 30, 30, 34, 3, 34, 71, 69, 5, 0,
			28};

	// Parameter id per channel, by the same index; -1 stands for the "Disabled" entry at index 0.
	m_guiCtrlMonitorParameterIds = new short[] {-1, 12, 24, 50, 94, 23, 21, 44, 61, 45, 42, 53, 59, 60, 29, 30, 32,
			176};
}

}//end of class definition
