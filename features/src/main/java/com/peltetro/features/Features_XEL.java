package com.peltetro.features;

import com.peltetro.util.AmplifierConstants;

/**
 * This class defines the features of the Xenus, XEL family
 * motor amplifier.
 */
public class Features_XEL extends Features_XenusPlus{
	/**
	 * Constructor, sets the XEL capability objects.
	 *
	 * @param fwVersion Version number of the Firmware to use when determining
	 * the amplifier's features.
	 * @param ampType Amplifier type being represented.
	 * @param hardwareType Hardware revision type applicable to this amplifier.
	 * @param networkType Type of comm network connection.
	 */
	public Features_XEL(float fwVersion, short ampType, short hardwareType, int networkType){
		
		// The parent runs first. Each firmware check below only turns a flag on, so a flag the
		// parent set stays set on older firmware.
		super(fwVersion, ampType, hardwareType, networkType);
        
    	if(fwVersion >= (float)1.7)
    		m_analogVelOutCapable = true;

    	if(fwVersion >= (float)0.11)
    		m_ampServoTubeCapable = true;
    	
    	m_minimumFwVersion = (float)0.01;
		
    	// This threshold depends on the hardware type, unlike the fixed thresholds around it.
    	if(fwVersion >= AmplifierConstants.getMinFwForSmartEncCmds(hardwareType))
    		m_smartEncoderCapable = true;
    	
		if(fwVersion >= (float)0.97)
			m_ecatFwDwnldCapable = true;
		
		if(fwVersion >= (float)1.32)
			m_outputSync0 = true;
		
        // The network flags are fixed here whatever networkType is passed.
        m_ethercatCapable = true;	
		m_CanCapable = false;
		m_CANidInputPinMappingAvailable = false;
		canBusCfgCapable = false;
		m_multiDropCapable = false;
		m_multiDropDevnetCapable = false;
		
     	m_output6_Is_Opto = true;
     	
        if (fwVersion >= 4.66f) {
            pwmBrakeOutput = new PWMBrakeOutput(PWMBrakeOutput.PWMBrakeOutputConfig.PWM_BRAKE_OUTPUT_CONFIG_1, new short[] { 5 }, 24.0f, "Brake Input:");
        }
     	
        if(m_fwVersion >= (float)1.3) { 
        	// Seven IDs. Each string in the next block labels the ID at the same index; for
        	// example, 6 is "Bus Voltage". Below firmware 1.3, both arrays keep whatever the
        	// parent set.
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
		if (m_hardwareType == 4097) {
			// This block runs only for 4097, after the flags above are set.
			setupSupportedPhaseModes();
			setupOutputData();
			setupScopeData();
			setupScopeCategories();
		}
		
	}
	
}
