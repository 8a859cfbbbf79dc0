package com.peltetro.features;

/**
 * Base for BEL-family amps. All of them get EtherCAT and EtherCAT firmware download.
 */
public class Features_BEL extends Features_PlusPanel {

    public Features_BEL(float ampFwVersion, short ampType, short hardwareType,
			int networkType) {
		super(ampFwVersion, ampType, hardwareType, networkType);

        //Minimum supported firmware version
        m_minimumFwVersion = 1.67f;
		
		// All BEL amps support ECAT FW download
		m_ecatFwDwnldCapable = true;

		m_ethercatCapable = true;
		
		// Subclasses use other hardware types, so the setup at the end of this constructor is
		// skipped for them.
		boolean isBel = m_hardwareType == 0x1110;

		// From firmware 4.66 output pin 3 drives a PWM brake at 30.0.
		if(fwVersion >= 4.66f) {

			short[] pins = {3};

			//Create pwm brake object
        	pwmBrakeOutput = new PWMBrakeOutput(PWMBrakeOutput.PWMBrakeOutputConfig.PWM_BRAKE_OUTPUT_CONFIG_1, pins, 30.0f, "Brake Input:");
		}			
		
		m_output4_Is_Opto = true;

		// default output 4
		m_defaultOutput_4 = 0x0000000040000100L;
		
		//Status output sync0 is supported
		if (fwVersion >= 1.32f)
			m_outputSync0 = true;
		
		DEFAULT_PROGRAMMABLE_IN_11 = 8;

		// BEL
		if(isBel) {
			// Set up the supported phase modes
			setupSupportedPhaseModes();
			// Set up the output data
			setupOutputData();
			// Set up the scope data
			setupScopeData();
			// Set up the scope categories
			setupScopeCategories();
		}		
	}	
}
