/*
 * Describes what a Plus Module supports by overwriting the capability flags, defaults and
 * parameter-id tables that the Features_FPGA constructor sets up. Firmware-version checks in the
 * constructor turn on BiSS C, IO-based address selection and extra fault bits. setupFeedbackTypes
 * chooses the feedback and hall lists. buildHashMap builds the base parameter map and then adds
 * configuration entries for outputs 5 and 6.
 */
package com.peltetro.features;

import com.peltetro.cmebase.HashMapKey;
import com.peltetro.cmebase.ParamOutputPin;
import com.peltetro.util.AmplifierConstants;

/**
* Features class for Plus Modules.
*/
public class Features_PlusModule extends Features_FPGA {

	/** Default constructor */
	public Features_PlusModule() {
	}
	
	/**
	* Constructor - constructs this object with the specified parameters
	*
	* @param fwVersion - the firmware version of the Amplifier
	* @param ampType - the Amplifier type
	* @param hardwareType - the 16 bit hardware ID value
	* @param networkType - the network type
	*/
	public Features_PlusModule(float fwVersion, short ampType, short hardwareType, int networkType) {
		// The base constructor runs first, so every assignment below replaces whatever value it
		// set.
		super(fwVersion, ampType, hardwareType, networkType);

		//Enable 'Bi-SS C' encoders if FW version supports it.
		if(fwVersion >= AmplifierConstants.getMinFwForBiSS_C_ENCODER(hardwareType))
		{
			// The minimum firmware is looked up by hardware ID, so the same firmware version can
			// enable this on one board and not on another.
			m_isBissCEncoderSupported = true;
		}        
		m_defaultOutput_2 = 1073742080L;

		// Plus Module outputs setup
		m_output3_Is_HILO_Inverted = true;
		m_output4_Is_HILO_Inverted = true;
		m_output5_Is_HILO_Inverted = true;
		m_output6_Is_HILO_Inverted = true;

		m_encoderLossDetectionCapable = true;
		m_secondaryEncoderLossDetectionCapable = false;
		m_quadEncIndexErrIgnoreCapable = true;
		m_secondaryQuadEncIndexErrIgnoreCapable = false;

       	m_ampServoTubeCapable = true;

		m_secondaryEncoderRequireIOLines = true;
		if(m_fwVersion >= AmplifierConstants.getMinFwVerForSLIAddress(m_hardwareType))
			m_isIOForAddressCapable = true;

		// Smart Encoder related parameters
		m_isIOForAddressSelectedDefault = true;
		m_smartEncoderCapable = true;
		m_serialEncoderEmulationSupported = true;
		m_isHallsEmulationSupported = true;
		m_isFullSSIEncoderSupported = true;

		m_motorTempInputNumber = 210;
		m_positionEncoderInputDebounceIdArray = new short[] {243, 244, 245};
		m_positionEncoderInputLineIdArray = new short[] {123, 124, 125};

		// Supported Event Action Status bits:
		m_supportedEventStatus = 2147483615;

		// Supported Faults:
		m_supportedFaults = 5116;

		// Worked example: firmware 1.70 adds only 0x400 to 5116, while 1.77 or later adds both
		// 0x400 and 0x10000.
		if (m_fwVersion >= 1.61)
			m_supportedFaults |= 0x400;
		if (m_fwVersion >= 1.77f)
		{
			m_supportedFaults |= 0x10000;
		}

		m_defaultOutput_1 = 292066099456L;

		m_rotaryHallTypeStrings = new String[] { "None", "Digital" };

		m_pwmDirectionInputPinNumber = new short[] {127, 126};
		m_pwmDirDebounceParamId = new short[] {247, 246};

		// There are eleven bits and eleven labels, one per digital input, matching the eleven ids
		// in m_inputParamIds; the outputs likewise have six of each.
		m_digitalInputsTraceVariableBits = new short[]{0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10};
		m_digitalInputsTraceVariableStrings = new String[] { "Input 1", "Input 2", 
				"Input 3", "Input 4", "Input 5", "Input 6", "Input 7", "Input 8", 
				"Input 9", "Input 10", "Input 11"};
		m_digitalOutputsTraceVariableStrings = new String[] { "Output 1", "Output 2", 
				"Output 3", "Output 4", "Output 5", "Output 6"};        

		m_digitalOutputsTraceVariableBits = new short []{0, 1, 2, 3, 4, 5};

		m_inputParamIds = new short[] { 120, 121, 122, 123, 124, 125, 126, 127, 208, 209, 210 };
		m_outputParamIds = new short[] { 112, 113, 114, 115, 116, 117 };

		// The three encoder codes sit alongside the three GUI labels below.
		m_servoTubeEncodersSupported = 
			new short[] {0, 3, 4};
		m_guiServoTubeEncoderStings = 
			new String[] {"Primary Incremental", "Secondary Incremental",
					"Low Frequency Analog"};

	}

	/**
	 * 'setupFeedbackTypes' method overriding for adding proper feedback types
	 * 
	 */
	@Override
	public void setupFeedbackTypes() {
		setupEncoderSupportAsSecondary(false);
		setUpPlusFeedbacks();

		// Linear halls also offer Analog, while rotary halls keep only None and Digital as set in
		// the constructor.
		m_linearHallTypeStrings = new String[] { "None", "Digital", "Analog" };

		m_supportedHallTypes = new short[] { 0, 1, 2 };

	}

	@Override
	public void buildHashMap() 
	{
		// The base map is filled first so that the output 5 and 6 entries are added to it.
		super.buildHashMap();

		// Outputs 5 and 6
		HashMapKey outKey = new HashMapKey((short) 116);
		// The default comes from m_defaultOutput_5, which this class does not assign.
		ParamOutputPin outputPin = new ParamOutputPin((short) 116,
				(byte) 0, "Output 5 Config",
				"Set Output 5 Config", "Get Output 5 Config",
				"Copy Output 5 Config to Flash",
				"Copy Output 5 Config from flash",
				m_defaultOutput_5);
		addParamToMap(outKey, outputPin, false, true, true);

		outKey = new HashMapKey((short) 117);
		outputPin = new ParamOutputPin((short) 117,
				(byte) 0, "Output 6 Config",
				"Set Output 6 Config", "Get Output 6 Config",
				"Copy Output 6 Config to Flash",
				"Copy Output 6 Config from flash",
				m_defaultOutput_6);
		addParamToMap(outKey, outputPin, false, true, true);
	}	
}
