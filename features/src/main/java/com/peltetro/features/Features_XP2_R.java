/*
 * Describes a device variant as a set of capability flags and input-pin name tables, and builds
 * its list of position loop input choices for the GUI. The constructor first lets the parent
 * constructor run, then overwrites flags, a minimum firmware version and the tables. It runs four
 * setup steps only for one hardware type. getGuiPositionLoopInputs reads the flags to choose which
 * entries to offer.
 */
package com.peltetro.features;

import java.util.ArrayList;

public class Features_XP2_R extends Features_XE2_R {

	public Features_XP2_R(float fwVersion, short ampType, short hardwareType, int networkType) {
		super(fwVersion, ampType, hardwareType, networkType);
		
		// This is assigned after super(), so it replaces any value the parent constructor set.
		m_minimumFwVersion = 1.56f;			//	Lowest version to upload to
		
		m_CanCapable = true;
		m_CANidInputPinMappingAvailable = true;
		canBusCfgCapable = true;

		m_multiDropCapable = true;
		
		m_ethercatCapable = false;
		m_ecatFwDwnldCapable = false;
		
		// "None" sits at index 0, so each INn lands at index n, giving 17 entries against 16 in
		// the next list.
		inputMappingComboBoxStrings = new String[] {
		"None" ,
		"IN1",
		"IN2",
		"IN3",
		"IN4",
		"IN5",
		"IN6",
		"IN7",
		"IN8",
		"IN9",
		"IN10",
		"IN11",		
		"IN12",		
		"IN13",
		"IN14",
		"IN15",
		"IN16"
		};


		availableInputMappingStrings = new String[] {
		"IN1",
		"IN2",
		"IN3",
		"IN4",
		"IN5",
		"IN6",
		"IN7",
		"IN8",
		"IN9",
		"IN10",
		"IN11",	
		"IN12",
		"IN13",
		"IN14",
		"IN15",
		"IN16"
		};
		
		// The same 16 inputs reversed, with IN16 first.
		standardInputMappingStrings = new String[] {		

		"IN16",
		"IN15",
		"IN14",
		"IN13",
		"IN12",
		"IN11",
		"IN10",
		"IN9",	
		"IN8",		
		"IN7",		
		"IN6",
   		"IN5",
		"IN4",
   		"IN3",
		"IN2",
		"IN1"			
		};
		
		// The setup calls run only for hardware type 4312, and only once every field above has
		// been assigned.
		if(m_hardwareType == 4312 )
		{
			setupSupportedPhaseModes();
			setupOutputData();
			setupScopeData();
			setupScopeCategories();
		}	
	}

	//	Position loop inputs offered in the GUI for this device
	public String[] getGuiPositionLoopInputs()
	{
		// Entries are added in display order. For example, with no analog position/velocity
		// support and a nonzero network type, this returns Analog Command, Digital Input, Function
		// Generator and Software Programmed, plus Camming or Slave when those flags allow.
		ArrayList<String> guiPositionLoopInputs = new ArrayList<String>();
		if(m_analogPosVelCapable)
		{
			guiPositionLoopInputs.add(0, "Analog Command, Position"); //position
			guiPositionLoopInputs.add("Analog Command, Profile Velocity");
		}
		else
		{
			guiPositionLoopInputs.add("Analog Command");
		}
		guiPositionLoopInputs.add("Digital Input");
		if (m_networkType == 0 )  	
		{
			guiPositionLoopInputs.add("CAN");
		}
		guiPositionLoopInputs.add("Function Generator");
		guiPositionLoopInputs.add("Software Programmed");
		if(isAmpCammingCapable())
		{
			guiPositionLoopInputs.add("Camming");
		}
		if(m_slaveDesiredStateAvailable)
		{
			guiPositionLoopInputs.add("Slave");
		}
		return guiPositionLoopInputs.toArray(new String[0]);
	}
	
}
