/*
 * Configures a variant with encoder loss detection and index-error ignoring turned off for both
 * encoders, CAN and multi-drop support on, and EtherCAT off. It builds input-mapping tables for
 * fourteen inputs and runs the setup methods for either of two hardware types.
 */
package com.peltetro.features;

import java.util.Vector;

public class Features_SPM extends Features_SEM {

    public Features_SPM(){}

	public Features_SPM(float fwVersion, short ampType, short hardwareType, int networkType){
    	super(fwVersion, ampType, hardwareType, networkType);

		m_encoderLossDetectionCapable = false;
		m_secondaryEncoderLossDetectionCapable = false;

		m_quadEncIndexErrIgnoreCapable = false;
		m_secondaryQuadEncIndexErrIgnoreCapable = false;

		m_CanCapable = true;
        m_CANidInputPinMappingAvailable = true;
		canBusCfgCapable = true;
        m_multiDropCapable = true;
		m_canSwitchAvailable = true;

		m_ethercatCapable = false;
		m_ecatFwDwnldCapable = false;


		//set default minimum fw version at creation
		m_minimumFwVersion = (float) 1.150;

	    // "None" at index 0 shifts INn to index n. The standard list repeats the names from IN14
	    // down to IN1.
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
        "IN14"};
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
        "IN14"};
        standardInputMappingStrings = new String[]{"IN14",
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


    	// Any other hardware type skips setup, and the calls come after all fields above are
    	// assigned.
    	if((m_hardwareType == 4224) || (m_hardwareType == 4256)){
    		
			setupSupportedPhaseModes();
			setupOutputData();
			setupScopeData();
			setupScopeCategories();
   		
    	}
       
    }
     
	/**
	 * Analog Command is added only outside stepper mode. So a stepper amp on network type 0
	 * without camming lists Digital Input, CAN, Function Generator, Software Programmed.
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
        
        return v.toArray(new String[0]);
	}


}
