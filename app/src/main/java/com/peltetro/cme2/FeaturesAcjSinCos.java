/*
 * Describes the feature set of an amplifier variant on top of FeaturesAccelnetMicroPanel. The
 * parameterised constructor hands the identification values to the parent, then replaces the hall,
 * encoder and trace-variable tables with this variant's lists and adds one fault bit. buildHashMap
 * lets the parent build the parameter map first, then changes one parameter default. The
 * no-argument constructor adds nothing beyond default parent construction.
 */
package com.peltetro.cme2;

/**
 * This class contains the settings for ACJ amplifiers with sin/cos encoder support.
 */
public class FeaturesAcjSinCos extends FeaturesAccelnetMicroPanel
{
    public FeaturesAcjSinCos()
    {
    }


    public FeaturesAcjSinCos(float fwVersion, short ampType, short hardwareType, int networkType)
    {
        super(fwVersion, ampType, hardwareType, networkType);

		m_rotaryHallTypeStrings = new String[] { "None", "Digital" };
		m_linearHallTypeStrings = new String[] { "None", "Digital", "Analog" };
		m_supportedHallTypes = new short[]{0, 1, 2};
		m_ampServoTubeCapable = true;
		m_analogEncoderSupported = true;

		m_standardMotorEncodersSupported = new short[]{1, 2, 3, 4, 7};
		m_standardGuiMotorEncoderStrings = new String[] {"None", "Analog", "Secondary Incremental", "Low Frequency Analog" };
		m_positionEncodersSupported = new short[]{0, 2, 3};
		m_guiPositionEncoderStrings = new String[] {"None","Analog", "Secondary Incremental"};
		
		// Paired by index with the labels on the next line, so 3 shows as "Secondary Incremental".
		m_servoTubeEncodersSupported = new short[]{3, 4};
		m_guiServoTubeEncoderStings = new String[] {"Secondary Incremental", "Low Frequency Analog"};
		
		m_voltageTraceVariableStrings = new String[] { "Analog command", "Bus voltage", "Analog sin input", "Analog cos input", "Terminal Voltage Stepper", "Terminal Voltage Servo" };
		// Paired by index with the six labels above, e.g. "Analog sin input" maps to 46.
		m_voltageTraceVariableIds = new short[] { 5, 
												  6,
												  46,	
												  47,
												  19,
												  20};

		// Build up the trace variables. 
		m_traceVariableStrings = new String[][] {
				null,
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
				m_statusTraceVariableStrings };
		
		// Rows must stay in the same order as m_traceVariableStrings; row 0 is null in both
		// tables.
		m_traceVariableIds = new short[][] {
				null,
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
				m_statusTraceVariableBits				
			};
        // OR keeps the inherited fault bits and adds 0x80.
        m_supportedFaults |= 0x80;
    }

   @Override
   public void buildHashMap()
   {
      super.buildHashMap();
      // Runs after the parent fills the map, so parameter 96 ends up with default "4" instead of
      // the parent's value.
      changeParameterDefaultValue((short) 96, String.valueOf(4));
   }

}
