package com.peltetro.features;

import java.util.ArrayList;

//--------------------------------------------------------------------------
/**
* This class contains amplifier feature selection variables for the BP2 amplifiers.
* This class is extended by the BP2_R class.
**/
public class Features_BP2 extends Features_BE2 {
       
	/**
	 * Constructor - FW version above which to enable a feature.
	 * @param fwVersion Firmware version (e.g. 1.62).
	 * @param ampType Amplifier type.
	 */
    public Features_BP2(float fwVersion, short ampType, short hardwareType, int networkType) {
        // The BE2 and BEL constructors run first. The lines below undo BEL's EtherCAT and sync0
        // settings and restore CAN and multidrop.
        super(fwVersion, ampType, hardwareType, networkType);
        m_CanCapable = true;
        m_CANidInputPinMappingAvailable = true;
        canBusCfgCapable = true;
        m_multiDropCapable = true;
        m_outputSync0 = false;		// Turn off output sync0 feature inherited from BEL
        // BP2s are not ethercat capable
        m_ethercatCapable = false;
        m_ecatFwDwnldCapable = false;
        
        // Available i/o mapping strings are just a standard list of inputs 1-16.
        inputMappingComboBoxStrings = new String[] {
        	"None",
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

    	// These mapping lists cover inputs 1-16, while BE2's input parameter and trace arrays have
    	// 18 entries.
    	availableInputMappingStrings  = new String[] {                 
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
    	
    	// Standard mapping order, highest input first.
        standardInputMappingStrings      = new String[] {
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
        
        // Setup phase modes, output data and scope info for this hardware type.
        if (m_hardwareType == 4320) {

    		// Runs only for hardware type 4320. BE2's block checks 4288, so at most one of the two
    		// runs for any object.
    		setupSupportedPhaseModes();
    		setupOutputData();
    		setupScopeData();
    		setupScopeCategories();

        }
    }
    
    /**
	 * This method returns a list of position loop inputs to display to the
	 * user from within the GUI.
	 * @return String array of position loop inputs to display to the user.
	 */
	@Override
	public String[] getGuiPositionLoopInputs() {
		ArrayList<String> arrValues = new ArrayList<String>();
		if (m_analogPosVelCapable) {
			arrValues.add(0, "Analog Command, Position");        // Add first pos cmd.
		    arrValues.add("Analog Command, Profile Velocity");
		} else {
			arrValues.add("Analog Command");
		}
		arrValues.add("Digital Input");
		// Network type 0 adds "CAN" here where BE2 adds CoE. "Slave" stays last.
		if (m_networkType == 0) {
			arrValues.add("CAN");
		}
		arrValues.add("Function Generator");
		arrValues.add("Software Programmed");
		if (isAmpCammingCapable()) {
        	arrValues.add("Camming");
        }
		if ( m_slaveDesiredStateAvailable){
			arrValues.add(("Slave"));
			
		}
		return arrValues.toArray(new String[0]);
	}
}
