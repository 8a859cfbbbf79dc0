/*
 * Configures another resolver drive model on Features8367 in the same three steps. The constructor
 * sets flags, id arrays, hall and trace lists, and rebuilds output and scope data only for
 * hardware type 880. setupFeedbackTypes assigns fixed encoder type and label arrays. buildHashMap
 * adds parameter 110 and changes three defaults after the base map exists.
 */
package com.peltetro.features;

import com.peltetro.cmebase.HashMapKey;
import com.peltetro.cmebase.ParamShort;
import com.peltetro.util.AmplifierConstants;

/**
 * Handles features that are unique to the ACK resolver drive.
 */
public class FeaturesACK_R extends Features8367 {
	
	/**
	 * Constructor.
	 * @param fwVersion numeric fw version
	 * @param ampType amplifier type
	 * @param hardwareType hardware type
	 * @param networkType network type
	 */
	public FeaturesACK_R(float fwVersion, short ampType, short hardwareType, int networkType) {
		super(fwVersion, ampType, hardwareType, networkType);
		
		m_minimumFwVersion = 1.57f;
		
		// Bit 30 is added to both masks, and output 1 gets its other default, only when the
		// firmware meets the hardware-specific minimum; |= keeps the inherited bits.
		if(m_fwVersion >= AmplifierConstants.getMinFwForCmdInputLost(m_hardwareType)) {
			m_supportedEventStatus |= 0x40000000;
			m_outputPinFaultMask |= 0x40000000;
			m_defaultOutput_1 = 70660810277120L;
		}
		

		m_analogEncoderSupported = false;

		m_combinedFamilyTypeSupported = true;
		m_multiModePortCapable = false;
		m_encoderOutputCapable = false;
		m_secondaryEncoderRequireIOLines = true;

		m_isNumberOfResolverCyclesCapable = true;
		
		m_3PhaseStepperCapable = false;
		
		m_motorTempInputNumber = 124;
		m_motorTempIOPullUpNeeded = false;
		
		m_inputParamIds = new short[] {120, 121, 122, 123, 124, 125, 126, 127, 208, 209};
		m_outputParamIds = new short[] {112, 113, 114};
		
		// Debounce and line ids pair by index: 246 with 126, and 247 with 127.
		m_positionEncoderInputDebounceIdArray = new short[] {246, 247};
		m_positionEncoderInputLineIdArray = new short[] {126, 127};
		
		m_motorPositionParmaId = 50;
		
		m_velocitySupported |= 2;
		m_rotaryHallTypeStrings = new String[] {"None", "Digital"};
		m_linearHallTypeStrings = m_rotaryHallTypeStrings;
		m_supportedHallTypes = new short[] {0, 1};
		m_hallsSupported = 1;
		
		m_ampServoTubeCapable = false;
		
		CAN_NODE_ID_CONFIG = 1024;
		
		// Clears only bit 4 of the inherited phase modes and leaves the other bits as they were.
		m_phaseModesSupported &= ~0x10;
		
		m_voltageTraceVariableStrings = new String[] { "Analog Command", "Bus Voltage", "Analog Sin Input", "Analog Cos Input", "Terminal Voltage Stepper Approx.(D)", "Terminal Voltage Servo Approx. (Q)" };
		m_voltageTraceVariableIds = new short[] { 5, 6, 46, 47, 19, 20 };

		// The ten input and three output trace names pair by index with the bit arrays below, so
		// their lengths must match.
		m_digitalInputsTraceVariableStrings = new String[] { "Input 1", "Input 2", "Input 3", "Input 4", "Input 5", "Input 6", "Input 7", "Input 8", "Input 9", "Input 10" };
		m_digitalOutputsTraceVariableStrings = new String[] { "Output 1", "Output 2", "Output 3" };

		m_digitalOutputsTraceVariableBits   = new short[] { 0, 1, 2 };
		m_digitalInputsTraceVariableBits    = new short[]  { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9 };

		// This runs last so the setups see every field assigned above.
		if(m_hardwareType == 880) {
			setupOutputData();
			setupScopeData();
			setupScopeCategories();
		}
	}
	
	/**
	 * Sets up the GUI strings and Id arrays for feedback type combo boxes
	 * Also sets up the primary and secondary feedback for scope controls
	 */
	@Override
	public void setupFeedbackTypes() {
		super.setupFeedbackTypes();
		
		// Type and label arrays are parallel: motor types 1, 5 and 3 go with None, Resolver and
		// Secondary Incremental, while the position list uses 0, 3 and 5.
		m_standardMotorEncodersSupported = new short[] {1, 5, 3};
		m_standardGuiMotorEncoderStrings = new String[] {"None", "Resolver", "Secondary Incremental"};
		m_positionEncodersSupported = new short[] {0, 3, 5};
		m_guiPositionEncoderStrings = new String[] {"None", "Secondary Incremental", "Resolver"};
		
		setSecondaryEncoderOnly();
	}
	
	@Override
	public void buildHashMap() {
		super.buildHashMap();
		
		// Added once the base map exists. The numeric arguments and flags are passed as given.
		addParamToMap(new HashMapKey((short) 110), new ParamShort(		
				(short) 110, 
				(byte) 16, 
				"Number Of Resolver Cycles Per Motor Rev",
				"Set Number Of Resolver Cycles Per Motor Rev",
				"Get Number Of Resolver Cycles Per Motor Rev",
				"",
				"",
				(short) 1,
				MAX_RESOLVER_CYCLES,
				(short) 1,
				m_axisCount),
				true,
				false,
				true);
		
		// Overwrites defaults of entries the base registered, so the order after
		// super.buildHashMap matters.
		changeParameterDefaultValue((short) 178, Short.toString( (short)6 ));
		changeParameterDefaultValue((short) 96, Short.toString( (short)5 ));
		changeParameterDefaultValue((short) 80, Short.toString( (short)0 ));
	}
}
