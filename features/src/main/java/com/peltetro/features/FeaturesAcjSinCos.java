/*
 * Adjusts the inherited micro-panel feature set for an amplifier with analog sin and cos inputs:
 * it raises the minimum firmware, adds analog hall and encoder choices, widens the voltage trace
 * list and adds a fault bit. Because the voltage arrays are replaced, the trace tables are rebuilt
 * to reference the new arrays, and buildHashMap changes one parameter default after the inherited
 * map is built.
 */
package com.peltetro.features;

public class FeaturesAcjSinCos extends FeaturesAccelnetMicroPanel
{
	/**
	 * Runs only the parent's no-argument constructor; none of the fields below are set on this
	 * path.
	 */
	public FeaturesAcjSinCos()
	{
		super();
	}
	
	public FeaturesAcjSinCos(float fwVersion, short ampType, short hardwareType, int networkType)
	{
		super(fwVersion, ampType, hardwareType, networkType);

		m_minimumFwVersion = 4.86f;
		
		m_rotaryHallTypeStrings = new String[] {"None", "Digital"};
		// Analog is offered for linear halls only.
		m_linearHallTypeStrings = new String[] {"None", "Digital", "Analog"}; 
		m_supportedHallTypes = new short[] {0, 1, 2};
		m_ampServoTubeCapable = true;
		m_analogEncoderSupported = true;
		m_standardMotorEncodersSupported = new short[]{1, 2, 3, 4, 7};
		m_standardGuiMotorEncoderStrings = new String[]{"None", "Analog", "Secondary Incremental", "Low Frequency Analog", "Analog High Speed"};
		m_positionEncodersSupported = new short[]{0, 2, 3};
		m_guiPositionEncoderStrings = new String[]{"None", "Analog", "Secondary Incremental"};
		m_servoTubeEncodersSupported = new short[]{3, 4};
		m_guiServoTubeEncoderStings = new String[]{"Secondary Incremental", "Low Frequency Analog"};
		m_voltageTraceVariableStrings = new String [] { "Analog Command", "Bus Voltage", "Analog Sin Input", 
				"Analog Cos Input", "Terminal Voltage Stepper Approx.(D)", 
				"Terminal Voltage Servo Approx. (Q)" };
		m_voltageTraceVariableIds = new short[] { 5, 6, 46, 47, 19, 20 };
		// Rebuilt here because the table stores references to the arrays that existed when it was
		// made, and the voltage arrays were just replaced; this 12-row layout puts digital outputs
		// at row 8.
		m_traceVariableStrings = new String[][] {null,
				m_currentTraceVariableStrings, m_velocityTraceVariableStrings,
				m_positionTraceVariableStrings, m_accelTraceVariableStrings,
				m_voltageTraceVariableStrings, m_miscTraceVarStrings, 
				m_digitalInputsTraceVariableStrings, m_digitalOutputsTraceVariableStrings,
				m_faultsTraceVariableStrings, m_warningsTraceVariableStrings, m_statusTraceVariableStrings};
		m_traceVariableIds = new short[][] {null,
				m_currentTraceVariableIds, m_velocityTraceVariableIds,
				m_positionTraceVariableIds, m_accelTraceVariableIds,
				m_voltageTraceVariableIds, m_miscTraceVarIds, 
				m_digitalInputsTraceVariableBits, m_digitalOutputsTraceVariableBits,
				m_faultTraceVariableBits, m_warningsTraceVariableBits, m_statusTraceVariableBits};
		// ORs in bit 0x80 without clearing the inherited fault bits.
		m_supportedFaults |= 0x80;

	}

	@Override
	public void buildHashMap()
	{			
		super.buildHashMap();
		// Runs after the inherited map build, then sets the default of parameter 96 to the string
		// "4".
		changeParameterDefaultValue((short)96, 
				String.valueOf(4));
	}

}
