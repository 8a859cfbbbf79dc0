/*
 * Runs the FeaturesACP_analogStepper constructor, then overwrites its I/O fields. It sets a
 * minimum firmware of 4.66, turns off the multi-mode port, and sets nine input names with their
 * parameter ids, two output ids, and the trace bits and names for those inputs and outputs. The
 * two trace tables are built last from those arrays. Nothing here depends on the network or
 * hardware type, so every instance gets the same lists.
 */
package com.peltetro.features;

/**
 * Stepper variant of the isolated ACP (hardware type 527): FeaturesACP_analogStepper with the
 * isolated board's nine inputs and two outputs, as FeaturesACP_isolated sets them for servo mode.
 */
public class FeaturesACP_isolatedStepper extends FeaturesACP_analogStepper
{
	public FeaturesACP_isolatedStepper(float fwVersion, short ampType, short hardwareType, int networkType)
	{
		super(fwVersion, ampType, hardwareType, networkType);

		m_minimumFwVersion = (float)4.66;
		m_multiModePortCapable = false;

		// Combo index 0 is "None", so combo index n picks INn. The standard list holds the same
		// nine names reversed, IN9 first.
		inputMappingComboBoxStrings = new String[]{"None", "IN1", "IN2", "IN3", "IN4", "IN5", "IN6", "IN7", "IN8", "IN9"};
		availableInputMappingStrings = new String[]{"IN1", "IN2", "IN3", "IN4", "IN5", "IN6", "IN7", "IN8", "IN9"};
		standardInputMappingStrings = new String[]{"IN9", "IN8", "IN7", "IN6", "IN5", "IN4", "IN3", "IN2", "IN1"};

		// set up the digital i/o's tuning software input and output id arrays
		m_inputParamIds = new short[]{120, 121, 122, 123, 124, 125, 126, 127, 208};
		// The input ids above have nine entries, one per input name. The ninth, 208, does not
		// continue the 120 to 127 run, so it cannot be derived from the others.
		m_outputParamIds = new short[]{112, 113};

		// ShowDioTraceVars
		m_digitalInputsTraceVariableBits = new short[]{0, 1, 2, 3, 4, 5, 6, 7, 8};
		// Bits 0 to 8 and "Input 1" to "Input 9" are indexed alike, so a change to one array needs
		// the same change in the other.
		m_digitalInputsTraceVariableStrings = new String[]{"Input 1", "Input 2", "Input 3", "Input 4", "Input 5", "Input 6", "Input 7", "Input 8", "Input 9"};

		m_digitalOutputsTraceVariableStrings = new String[]{"Output 1", "Output 2"};
		m_digitalOutputsTraceVariableBits = new short[]{0, 1};

		// The tables hold the array references, so they are rebuilt after the arrays above are
		// replaced; the digital outputs category sits at index 8.
		m_traceVariableStrings = new String[][] { null, m_currentTraceVariableStrings, m_velocityTraceVariableStrings, m_positionTraceVariableStrings, m_accelTraceVariableStrings, m_voltageTraceVariableStrings, m_miscTraceVarStrings, m_digitalInputsTraceVariableStrings, m_digitalOutputsTraceVariableStrings, m_faultsTraceVariableStrings, m_warningsTraceVariableStrings, m_statusTraceVariableStrings };

		// Each row here matches the same row of the string table, and row 0 is null in both. Row 7
		// now points at the nine input bits and row 8 at the two output bits.
		m_traceVariableIds = new short[][] { null, m_currentTraceVariableIds, m_velocityTraceVariableIds, m_positionTraceVariableIds, m_accelTraceVariableIds, m_voltageTraceVariableIds, m_miscTraceVarIds, m_digitalInputsTraceVariableBits, m_digitalOutputsTraceVariableBits, m_faultTraceVariableBits, m_warningsTraceVariableBits, m_statusTraceVariableBits };
	}
}
