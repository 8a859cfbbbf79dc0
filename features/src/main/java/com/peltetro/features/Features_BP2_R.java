package com.peltetro.features;

import com.peltetro.cmebase.HashMapKey;
import com.peltetro.cmebase.ParamShort;

import java.util.ArrayList;

/**
 * Resolver variant of BP2, with a resolver-cycle parameter, phase modes without 3, and only none
 * or digital halls.
 */
public class Features_BP2_R extends Features_BP2 {
    
	/**
	 * Constructor 
	 * @param fwVersion Firmware version (e.g. 1.69).
	 */
    public Features_BP2_R(float fwVersion, short ampType, short hardwareType, int networkType) {
        // Runs the BP2, BE2 and BEL constructors in turn. Each setup block there checks a
        // different hardware type, so for 4328 only the block below runs.
        super(fwVersion, ampType, hardwareType, networkType);
        // Raises BE2's minimum of 1.47.
        m_minimumFwVersion = 1.69F;
        
        // Capable of setting number of resolver cycles per motor shaft revolution.
        m_isNumberOfResolverCyclesCapable = true;
        
        // Analog encoders not supported.
        m_analogEncoderSupported = false;
        
        // Servo tube commutation not supported.
        m_ampServoTubeCapable = false;
        
        // CAN and multidrop capable.
        m_CanCapable = true;
        m_CANidInputPinMappingAvailable = true;
        canBusCfgCapable  = true;
        m_multiDropCapable = true;
                
        // Not ethercat capable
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
            	"IN16"    	}; 

            	// Inputs 1-16.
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
            		    "IN1"                    };
            	
        // Setup phase modes, output data, scope data
    	// and scope categories only for this hardware type.
        if (m_hardwareType == 4328) {
        	// Runs only for 4328, after every override above. The setupSupportedPhaseModes() below
        	// is the one called.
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
    
    
    /**
     * This method builds the phase modes supported by this firmware list 
     * based on the amplifier type.
     */
    @Override
    protected void setupSupportedPhaseModes() {
        ArrayList<Short> arrValues = new ArrayList<Short>();
        
        // Add supported phase modes to array before
        // converting to array of shorts.
        arrValues.add((short) 0);
        // Mode 3 is not in this list. The array keeps the order the modes are added.
        arrValues.add((short) 1);
        arrValues.add((short) 2);
        arrValues.add((short) 4);
        arrValues.add((short) 5);
        arrValues.add((short) 6);
        arrValues.add((short) 7);
        
        // A fresh array is built on each call, so a second call replaces the list rather than
        // adding to it.
        m_supportedPhaseModes = new short[arrValues.size()];
        for (int i = 0; i < arrValues.size(); i++) {
            m_supportedPhaseModes[i] = arrValues.get(i);
        }
    }
    
	/**
	 * This method must be called to build the parameter hash map based on
	 * the firmware version and hardware type.
	 */
	@Override
	public void buildHashMap() {
		// Call method from base class to build sub-list.
        super.buildHashMap();
        
        // ------------------------------------------
        // Add/Reset default values.
        // ------------------------------------------
        // Number of resolver cycles setting is supported.
        m_isNumberOfResolverCyclesCapable = true;
        
        // ------------------------------------------
        // Add/Reset parameters.
        // ------------------------------------------
        // Number of resolver cycles 
        addParamToMap((new HashMapKey((short)110)), 
                new ParamShort((short)110,
                               (byte)16,
                               "Number Of Resolver Cycles Per Motor Rev",
                               "Set Number Of Resolver Cycles Per Motor Rev",
                               "Get Number Of Resolver Cycles Per Motor Rev",
                               "",
                               "",
                               (short)1,
                               MAX_RESOLVER_CYCLES,//Maximum number of resolver cycles
                               (short)1,    // Default value
                               m_axisCount
                               ), true, false, true);  
        
        // Update after done adding parameters but before subclasses add anything.
        changeParameterDefaultValue((short)0xB2, Short.toString((short)6));
        
        // Defaults go in as decimal text, e.g. (short)5 becomes "5". 0x60 is parameter 96.
        changeParameterDefaultValue((short)0x60, Short.toString((short)5));
        
        // A zero default, passed as the string "0".
        changeParameterDefaultValue((short)0x50, Short.toString((short)0));
	}
    
    /**
     * Set up encoder support booleans and number of edges per encoder cycle.
     * Parameters from firmware tell us about capabilities.  
     */
	@Override
	public void setupFeedbackTypes() {
		// Encoder setup runs before resolver setup. The hall and velocity fields are assigned
		// after both calls, so those assignments hold even if the calls set them too.
		setupEncoderSupportAsSecondary(true);   
	    setupResolverPlusFeedbacks(false);  
	    
        // Hall types:
        // 0  None
        // 1  Digital
        m_rotaryHallTypeStrings        = new String[] { "None", 
                                                        "Digital" };
        // Shares the same array object as the rotary list, so changing an element of one changes
        // the other.
        m_linearHallTypeStrings        = m_rotaryHallTypeStrings;
        

        // Index-aligned with the strings: 0 is "None" and 1 is "Digital".
        m_supportedHallTypes        = new short[] { (short)0, (short)1 };
        // Only bit 0 is set.
        m_hallsSupported            = 0x01;
        // ORs in bit 1 (value 2) and keeps every bit already set.
        m_velocitySupported        |= 2;
	}
}
