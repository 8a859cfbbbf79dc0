package com.peltetro.features;

import com.peltetro.util.ArrayUtilities;

import java.util.ArrayList;
import java.util.List;

/**
 * This class defines the features of the Xenus, XML family
 * motor amplifier.
 */
public class Features_XML extends Features_XenusPlus{
	
	/**
	 * Constructor, sets the XML capability objects.
	 *
	 * @param fwVersion Version number of the Firmware to use when determining
	 * the amplifier's features.
	 * @param ampType Amplifier type being represented.
	 * @param hardwareType Hardware revision type applicable to this amplifier.
	 * @param networkType Type of comm network connection.
	 */
	public Features_XML(float fwVersion, short ampType, short hardwareType, int networkType){
		
		// The parent runs first. The firmware checks below only turn flags on, so anything the
		// parent enabled stays enabled on older firmware.
		super(fwVersion, ampType, hardwareType, networkType);
        
    	if(fwVersion >= (float)1.7)
    		m_analogVelOutCapable = true;

		//Macro Synchronization/Time Stamping
		if(fwVersion >= (float)0.24)
			this.m_macroSynchCapable = true;
    	
    	// Servo tube and smart encoder support share the 0.11 threshold.
    	if(fwVersion >= (float)0.11) {
    		m_ampServoTubeCapable = true;
    		m_smartEncoderCapable = true;
    	}
    	
    	m_minimumFwVersion = (float)0.01;
    	
	
        m_fpgaFamily = 4;
		
        m_macroCapable = true;
		
		m_CanCapable = false;
		m_CANidInputPinMappingAvailable = false;
		canBusCfgCapable = false;
		
		// State 1 is in the unconditional part of setValidDesiredStates, so the default is always
		// valid.
		m_defaultDesiredState = 1;
		
		m_multiDropCapable = false;
		m_multiDropDevnetCapable = false;
		
     	m_output6_Is_Opto = true;
     	
        if (fwVersion >= 4.66f) {
            pwmBrakeOutput = new PWMBrakeOutput(PWMBrakeOutput.PWMBrakeOutputConfig.PWM_BRAKE_OUTPUT_CONFIG_1, new short[] { 5 }, 24.0f, "Brake Input:");
        }
     	
        if(m_fwVersion >= (float)1.3) {
        	// Seven IDs. Each string in the next block labels the ID at the same index; for
        	// example, 46 is "Analog Sin Input".
        	m_voltageTraceVariableIds = new short[]{5, 6, 46,
        			47, 59, 19, 20};
        }
        
        if(m_fwVersion >= (float)1.3) {
        	m_voltageTraceVariableStrings = new String[]{"Analog Command", "Bus Voltage", "Analog Sin Input",
        			"Analog Cos Input", "Analog Encoder Index", "Terminal Voltage Stepper Approx.(D)", "Terminal Voltage Servo Approx. (Q)"};
        }
        
		/**
		 * Setup phase modes
		 */
		if (m_hardwareType == 4112) {
			// This block runs only for 4112, after the flags above are set.
			setupSupportedPhaseModes();
			setupOutputData();
			setupScopeData();
			setupScopeCategories();
		}
	}
    
	/**
	 * Set up the list of desired states supported by the drive.
	 */
	@Override
	public void setValidDesiredStates(){
		
		// Unlike XM2, no slave states are added. That gives 12 base states, and at most 16 with
		// camming and a non-zero reference scale.
		List<Short> desiredStates = new ArrayList<Short>();

		desiredStates.add((short) 0);
		desiredStates.add((short) 1);
		desiredStates.add((short) 3);
		desiredStates.add((short) 4);
		desiredStates.add((short) 5);
		desiredStates.add((short) 11);
		desiredStates.add((short) 13);
		desiredStates.add((short) 14);
		desiredStates.add((short) 21);
		desiredStates.add((short) 23);
		desiredStates.add((short) 24);
		desiredStates.add((short) 42);
		if(m_cammingCapable){
			desiredStates.add((short) 25);
		}
		//Step and Direction
		if(m_ampRefScale != 0){
			// Any non-zero m_ampRefScale adds these three, negative values included.
			desiredStates.add((short) 22);
			desiredStates.add((short) 2);
			desiredStates.add((short) 12);
		}

		m_validDesiredStates = ArrayUtilities.shortArrayFromList(desiredStates);
		

	}//end of setValidDesiredStates()
	
}
