/*
 * Builds the APM feature set from Features_AEM by turning the CAN and multidrop flags on, turning
 * the EtherCAT and EtherCAT firmware download flags off, setting a minimum firmware of 1.07 and
 * setting eleven input names. Only for hardware types 4160 and 4656 does it then run the phase
 * mode, output and scope setup, after those fields are set. getGuiPositionLoopInputs offers "CAN"
 * only when m_networkType is 0, and "Camming" only when isAmpCammingCapable returns true.
 */
package com.peltetro.features;

import java.util.Vector;

/**********************************************************************
 * Orca Family - APM: Features_AEM with CAN in place of EtherCAT.
 * Hardware types 4160 and 4656 share it.
 **********************************************************************/
public class Features_APM extends Features_AEM
{
	/**
	 * Runs only the implicit Features_AEM no-argument constructor, so none of the CAN flags,
	 * firmware minimum or input lists below are applied.
	 */
	public Features_APM()
	{}

	//constructor
	public Features_APM(float fwVersion, short ampType, short hardwareType,
			int networkType)
	{
		super(fwVersion, ampType, hardwareType, networkType);

		m_CanCapable = true;
		m_CANidInputPinMappingAvailable = true;
		canBusCfgCapable = true;
		m_multiDropCapable = true;
		m_canSwitchAvailable = true;

		m_ethercatCapable = false;
		m_ecatFwDwnldCapable = false;

		m_minimumFwVersion = 1.07f;

		// Index 0 of the combo list is "None", so combo index n selects INn. The standard list
		// holds the same eleven inputs in reverse order, IN11 first.
		inputMappingComboBoxStrings = new String[] {"None","IN1","IN2","IN3","IN4","IN5","IN6","IN7",
				"IN8","IN9","IN10","IN11"};
		availableInputMappingStrings = new String[] {"IN1","IN2","IN3","IN4","IN5","IN6","IN7",
				"IN8","IN9","IN10","IN11"};
		standardInputMappingStrings = new String[] {"IN11","IN10","IN9","IN8","IN7","IN6",
				"IN5","IN4","IN3","IN2","IN1"};

		if((m_hardwareType == 4160) || (m_hardwareType == 4656))
		{
			setupSupportedPhaseModes();
			setupOutputData();
			setupScopeData();
			setupScopeCategories();
		}
	}

	/**********************************************************************
	 * getGuiPositionLoopInputs()
	 *
	 * Returns the position loop input choices used to populate the
	 * Position Loop Inputs listbox; "CAN" stands where the AEM offers CoE.
	 **********************************************************************/
	@Override
	public String[] getGuiPositionLoopInputs()
	{
		// With m_networkType 0 and no camming the result is Analog Command, Digital Input, CAN,
		// Function Generator, Software Programmed. Any other network type drops CAN and leaves
		// four choices.
		Vector<String> positionInputChoices = new Vector<String>();
		positionInputChoices.add("Analog Command");
		positionInputChoices.add("Digital Input");
		if(m_networkType == 0){ // CAN
			positionInputChoices.add("CAN");
		}
		positionInputChoices.add("Function Generator");
		positionInputChoices.add("Software Programmed");
		if(isAmpCammingCapable()){
			positionInputChoices.add("Camming");
		}
		return positionInputChoices.toArray(new String[0]);
	}
}
