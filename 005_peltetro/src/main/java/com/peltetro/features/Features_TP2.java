/*
 * Configures the feature set for one amplifier variant. The base constructor runs first; then CAN,
 * multi-drop and CAN switch support are turned on and EtherCAT and its firmware download are
 * turned off. It also builds three input-mapping tables for sixteen inputs. The setup methods run
 * for one hardware type only, and the position-loop input list depends on stepper mode, network
 * type and camming capability.
 */
package com.peltetro.features;

import java.util.Vector;

public class Features_TP2 extends Features_TE2{

    public Features_TP2(){}
    
    public Features_TP2(float fwVersion, short ampType, short hardwareType, int networkType){
        super(fwVersion, ampType, hardwareType, networkType);
        
		m_minimumFwVersion = (float) 1.760;
		
		m_CanCapable = true;
        m_CANidInputPinMappingAvailable = true;
		canBusCfgCapable = true;
        m_multiDropCapable = true;
		m_canSwitchAvailable = true;

        m_ecatFwDwnldCapable = false;
        m_ethercatCapable = false;

	    // Index 0 is "None", so index n names INn. The available list below drops that entry, and
	    // the standard list holds the same names in reverse order.
	    inputMappingComboBoxStrings = new String[]{"None",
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
			"IN16"};
	        
        availableInputMappingStrings = new String[]{"IN1",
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
			"IN16"};

        standardInputMappingStrings  = new String[]{"IN16",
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
		        "IN1"};

		// Runs only for this hardware type, and only after every table above is assigned.
		if(m_hardwareType == 4352){
			setupSupportedPhaseModes();
			setupOutputData();
			setupScopeData();
			setupScopeCategories();
		}
        
    }
	
	/**
	 * The order is fixed. For example, a servo-mode amp (m_stepperMode false) on network type 0
	 * without camming yields Analog Command, Digital Input, CAN, Function Generator, Software
	 * Programmed.
	 */
	@Override
	public String[] getGuiPositionLoopInputs(){
        Vector<String> v = new Vector<String>();
	      
		//only add analog command for servo mode amp
		if(!m_stepperMode){v.add("Analog Command");}

        v.add("Digital Input");

        if(m_networkType == 0){
            v.add("CAN");
        }

        v.add("Function Generator");
        v.add("Software Programmed");

        if (isAmpCammingCapable())
        	v.add("Camming");
        
        return (String[]) v.toArray(new String[0]);
	}


}
