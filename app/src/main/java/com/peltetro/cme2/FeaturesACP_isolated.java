/*
 * Narrows the analog ACP feature set for the isolated variant: nine inputs IN1 to IN9 with their
 * parameter ids, fewer desired states, and loop command choices limited to analog, CAN, function
 * generator and CVM.
 */
package com.peltetro.cme2;

import com.peltetro.util.AmplifierConstants;

public class FeaturesACP_isolated extends FeaturesACP_analog
{
public FeaturesACP_isolated(){super();}

public FeaturesACP_isolated(float fwVersion, short ampType,short hardwareType)
{
	super(fwVersion,ampType,hardwareType);                //call parent
	
	// The combo list is the available list with "None" put first; the standard mapping runs from
	// IN9 down to IN1.
	inputMappingComboBoxStrings = new String[]{"None", "IN1", "IN2", "IN3", "IN4", "IN5", "IN6", "IN7", "IN8", "IN9"};
	availableInputMappingStrings = new String[]{"IN1", "IN2", "IN3", "IN4", "IN5", "IN6", "IN7", "IN8", "IN9"};
	standardInputMappingStrings = new String[]{"IN9", "IN8", "IN7", "IN6", "IN5", "IN4", "IN3", "IN2", "IN1"};
	m_inputParamIds = new short[]{120,121,122,123,124,125,126,127,208};
	m_outputParamIds = new short[] {112,113};
	 m_validDesiredStates = new short[]{0, 1, 2, 4, 11, 12, 14, 21, 22, 24, 30, 42};
	m_minimumDesiredState = 2;
	
	m_guiPositionLoopInputStrings = new String[]{"Analog Command","CAN","Function Generator",AmplifierConstants.CVM_COMAND_STRING};
	m_guiVelLoopInputStrings = new String[]{"Analog Command","Function Generator",AmplifierConstants.CVM_COMAND_STRING};
	m_guiCurrLoopInputStrings = new String[]{"Analog Command","Function Generator",AmplifierConstants.CVM_COMAND_STRING};
	
}

}//end of class defintion
