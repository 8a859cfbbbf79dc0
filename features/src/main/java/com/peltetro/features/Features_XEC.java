package com.peltetro.features;

/**
 * This class defines the features of the XEC motor amplifier.
 */
public class Features_XEC extends Features_XEL {

	/**
	 * Constructor, sets the XEC capability objects.
	 * 
	 * @param fwVersion
	 *            Version number of the Firmware to use when determining the
	 *            amplifier's features.
	 * @param ampType
	 *            Amplifier type being represented.
	 * @param hardwareType
	 *            Hardware revision type applicable to this amplifier.
	 * @param networkType
	 *            Type of comm network connection.
	 */
	public Features_XEC(float fwVersion, short ampType, short hardwareType, int networkType) {

		// XEL's constructor runs first. Several lines below undo what it set.
		super(fwVersion, ampType, hardwareType, networkType);

		m_2AnalogRefPinsCapable = false;

		// Cleared unconditionally, which undoes XEL's enable from firmware 1.7 on.
		m_analogVelOutCapable = false;

		m_minimumFwVersion = (float) 2.55;

		m_IOLineStateParam = 348;

		// Digital PV thermostat value is not supported prior to 2.66
		if (fwVersion >= (float) 2.66) {
			m_variableFanSpeedCapable = true;
		}
	
		m_motorTempInputNumber = 210;

		DEFAULT_PROGRAMMABLE_IN_1 = 10;
		DEFAULT_PROGRAMMABLE_IN_11 = 8;

		//---------------------------- IO LINES ----------------------------------//
		m_defaultOutput_1 = 0x44007F0100L; // 0100 0100 0000 0000 0111 1111 0000 0001 0000 0000
		m_defaultOutput_3 = 0x0L;
		m_defaultOutput_5 = 0x40000100L; // 0100 0000 0000 0000 0000 0001 0000 0000
		m_defaultOutput_6 = 0x0L;
		
		m_output1_Is_Opto = true;
		m_output2_Is_Opto = true;
		m_output3_Is_Opto = true;
		m_output4_Is_Opto = false;
		// Overrides the true set by XEL.
		m_output6_Is_Opto = false;
		m_output3_Is_HILO_Inverted = false;
		m_output4_Is_HILO_Inverted = true;

		if (fwVersion >= 4.66f) {
			// Replaces the brake output that XEL creates at the same firmware threshold. This one
			// uses input 4 instead of 5.
			pwmBrakeOutput = new PWMBrakeOutput(PWMBrakeOutput.PWMBrakeOutputConfig.PWM_BRAKE_OUTPUT_CONFIG_1, new short[] { 4 }, 30.0f, "Brake Input:");
		}

		DEFAULT_IO_PULLUP_VALUE = (short)0x3F;
		//Trace variable information
		m_digitalInputsTraceVariableBits = new short[]{0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10};
		// Eleven names, matching the eleven bits above and the eleven input and debounce IDs
		// below. Keep all four arrays the same length and order.
		m_digitalInputsTraceVariableStrings = new String[]{"Input 1","Input 2","Input 3","Input 4","Input 5","Input 6","Input 7","Input 8","Input 9","Input 10","Input 11"};
		
		m_digitalOutputsTraceVariableStrings = new String[]{"Output 1","Output 2","Output 3","Output 4","Output 5","Output 6"};
		m_digitalOutputsTraceVariableBits = new short[]{0, 1, 2, 3, 4, 5};

		//--------------------------- IO LINE PARAMETERS --------------------------//
		//Parameter IDs of IO line current states
		m_inputParamIds = new short[]{120, 121, 122, 123, 124, 125, 126, 127, 208, 209, 210};

		//Parameter IDs of debounce times for IO lines
		m_debounceParamIds = new short[]{240, 241, 242, 243, 244, 245, 246, 247, 248, 249, 250};
		
		
		//Parameter IDs of the CCW PWM input line numbers
		m_diffPwmDirectionInputPinNumber = new short[]{125, 124, 123, 122};
		//Parameter IDs for CCW PWM line debounces
		m_diffPwmDebounceParamId = new short[]{245, 244, 243, 242};

		// These are the first two pairs of the differential arrays above. A pin and its debounce
		// share an index in the main tables: 125 is index 5 of m_inputParamIds, and 245 is index 5
		// of m_debounceParamIds.
		m_pwmDirectionInputPinNumber = new short[]{125, 124};
		m_pwmDirDebounceParamId = new short[]{245, 244};


		//Parameter IDs of the output pins
		m_outputParamIds = new short[]{112, 113, 114, 115, 116};
		
		m_regenCapable = false;

		/**
		 * Setup phase modes
		 */
		if (m_hardwareType == 4528) {
			// This block runs only for 4528. XEC-R checks 4536 and NSK checks 4537, so it is
			// skipped for them.
			setupSupportedPhaseModes();
			setupOutputData();
			setupScopeData();
			setupScopeCategories();
		}
 
	}

	/**
	 * The XEC and XPC families carry signal board U2, which gives the analog command input; the
	 * no-analog models override this.
	 */
	protected boolean isAmpEquippedWithSignalBoardU2()
	{ return true; }
}
