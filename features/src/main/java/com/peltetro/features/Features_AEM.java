/*
 * Defines the AEM drive's features on top of the plus-module set: the constructor sets a firmware
 * minimum of 0.25, marks EtherCAT and EtherCAT firmware download support, and runs the Orca setup
 * routines only for hardware type 0x1031. getGuiPositionLoopInputs builds the position loop
 * choices shown to the user.
 */
package com.peltetro.features;

import java.util.Vector;

/**********************************************************************
 * Orca Family - AEM
 **********************************************************************/
public class Features_AEM extends Features_PlusModule
{
	public Features_AEM()
	{}

	//constructor
	public Features_AEM(float fwVersion, short ampType, short hardwareType,
			int networkType)
	{
		super(fwVersion, ampType, hardwareType, networkType);

		m_minimumFwVersion=0.25f;

		m_ecatFwDwnldCapable=true;

		m_ethercatCapable = true;

		if(m_hardwareType==0x1031)		//AEM	//Orca AEM Axis A
		{
			//Orca functions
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
	 * Position Loop Inputs listbox.
	 **********************************************************************/    
	@Override
	public String[] getGuiPositionLoopInputs()
	{
		Vector<String> positionInputChoices = new Vector<String>();
		positionInputChoices.add("Analog Command");
		positionInputChoices.add("Digital Input");
		// With network type 0 and camming support the list has six entries in this order; with
		// neither it has four.
		if(m_networkType == 0){ // EtherCAT
			positionInputChoices.add("CANopen over EtherCAT (CoE)");
		}
		positionInputChoices.add("Function Generator");
		positionInputChoices.add("Software Programmed");
		if(isAmpCammingCapable()){
			positionInputChoices.add("Camming");
		}					

		// The empty array only fixes the element type; toArray allocates a new String array sized
		// to the vector.
		String[] stringAry = new String[0];
		return positionInputChoices.toArray(stringAry);
	}
}
