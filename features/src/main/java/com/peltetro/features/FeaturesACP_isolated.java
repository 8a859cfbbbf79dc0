package com.peltetro.features;

import com.peltetro.util.AmplifierConstants;

import java.util.ArrayList;

/**
 * Feature set for the isolated ACP variant. Most lists it inherits are replaced here, so values
 * set in FeaturesACP_analog for these fields do not apply.
 */
public class FeaturesACP_isolated extends FeaturesACP_analog
{
	public FeaturesACP_isolated()
	{
		super();
	}
	/**
	 * The version and network checks run inline in this constructor. They come after super(), so
	 * what they assign replaces what the parent set.
	 */
	public FeaturesACP_isolated(float fwVersion, short ampType, short hardwareType, int networkType)
	{
		super(fwVersion, ampType, hardwareType, networkType);
		
		m_minimumFwVersion = (float)4.66;
		m_multiModePortCapable = false;
		// Three views of the same nine inputs, which match the nine parameter ids and trace bits
		// below. The combo box list adds "None" at index 0. The standard mapping lists the inputs
		// in reverse order, IN9 first.
		inputMappingComboBoxStrings = new String[]{"None", "IN1", "IN2", "IN3", "IN4", "IN5", "IN6", "IN7", "IN8", "IN9"};
		availableInputMappingStrings = new String[]{"IN1", "IN2", "IN3", "IN4", "IN5", "IN6", "IN7", "IN8", "IN9"};
		standardInputMappingStrings = new String[]{"IN9", "IN8", "IN7", "IN6", "IN5", "IN4", "IN3", "IN2", "IN1"};
		
		// set up the digital i/o's tuning software input and output id arrays
		m_inputParamIds = new short[]{120, 121, 122, 123, 124, 125, 126, 127, 208};
		m_outputParamIds = new short[]{112, 113};

		
		// set valid drive states:
		if (m_networkType==1)
		{
			m_defaultDesiredState 	= 2;
			// The default state is set only on network type 1. On every network the lists differ
			// only in whether state 30 is present.
			m_validDesiredStates 	= new short[]{0, 1, 2, 4, 11, 12, 14, 21, 22, 24, 42};
		}
		else
		{	
			m_validDesiredStates = new short[]{0, 1, 2, 4, 11, 12, 14, 21, 22, 24, 30, 42};
		}
		m_minimumDesiredState = 2;
		
		// position loop command inputs:
		m_guiPositionLoopInputStrings = new ArrayList<String>(0);
		// The list is rebuilt from empty, so position inputs added by the parent are dropped. The
		// order of the adds is the order shown in the GUI.
		m_guiPositionLoopInputStrings.add("Analog Command");
			if (m_networkType==0) m_guiPositionLoopInputStrings.add("CAN");
		m_guiPositionLoopInputStrings.add("Function Generator");
		if (m_fwVersion >= (float)4.00) m_guiPositionLoopInputStrings.add("Software Programmed");
		// velocity loop command inputs:
		m_guiVelLoopInputStrings = new String[]{"Analog Command", "Function Generator", "Software Programmed"};
		// current loop command inputs:
		m_guiCurrLoopInputStrings = new String[]{"Analog Command", "Function Generator", "Software Programmed"};

		// Advanced output capability
		if(m_fwVersion >= AmplifierConstants.getMinFwForAdvOut(m_hardwareType))
		{// If the current fw version meets or exceeds the firmware needed for an amplifier to have an advanced output generator function
			m_isAdvancedOutputCapable = true;
		}
		// Camming 
		if(m_fwVersion >= AmplifierConstants.getMinFwForCamming(m_hardwareType))
		{// If the current fw version meets or exceeds the firmware needed for an amplifier to have a camming function
			m_cammingCapable = true;
			// This block runs after the lists above and replaces them. Each replacement adds state
			// 25 and keeps the network 1 rule that excludes state 30.
			if (m_networkType==1)
			{
				m_validDesiredStates = new short[]{0, 1, 2, 4, 11, 12, 14, 21, 22, 24, 25, 42};
			}
			else
			{	
				m_validDesiredStates = new short[]{0, 1, 2, 4, 11, 12, 14, 21, 22, 24, 25, 30, 42};
			}
		}

		// ShowDioTraceVars 
		m_digitalInputsTraceVariableBits = new short[]{0, 1, 2, 3, 4, 5, 6, 7, 8};
		// These strings and the bits on the previous line are parallel arrays: "Input n" names bit
		// n-1.
		m_digitalInputsTraceVariableStrings = new String[]{"Input 1", "Input 2", "Input 3", "Input 4", "Input 5", "Input 6", "Input 7", "Input 8", "Input 9"};
		
		m_digitalOutputsTraceVariableStrings = new String[]{"Output 1", "Output 2"};
		// The trace tables below take these array references at this point. Assigning a new array
		// to any of these fields later will not update the tables. Index 0 of each table is null,
		// and the digital outputs category sits at index 8.
		m_digitalOutputsTraceVariableBits = new short[]{0, 1};

		//Initialize the list of trace variable strings
		m_traceVariableStrings = new String[][] { null, m_currentTraceVariableStrings, m_velocityTraceVariableStrings, m_positionTraceVariableStrings, m_accelTraceVariableStrings, m_voltageTraceVariableStrings, m_miscTraceVarStrings, m_digitalInputsTraceVariableStrings, m_digitalOutputsTraceVariableStrings, m_faultsTraceVariableStrings, m_warningsTraceVariableStrings, m_statusTraceVariableStrings };
		
		//Initialize the list of trace variable ids
		m_traceVariableIds = new short[][] { null, m_currentTraceVariableIds, m_velocityTraceVariableIds, m_positionTraceVariableIds, m_accelTraceVariableIds, m_voltageTraceVariableIds, m_miscTraceVarIds, m_digitalInputsTraceVariableBits, m_digitalOutputsTraceVariableBits, m_faultTraceVariableBits, m_warningsTraceVariableBits, m_statusTraceVariableBits };
	}
}
