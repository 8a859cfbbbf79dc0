/*
 * Sets up the feature table for one resolver drive model on top of Features8367. The constructor
 * overrides inherited capability flags, parameter id arrays, GUI string arrays and trace variable
 * lists. Only for hardware type 864 does it then rebuild output and scope data. setupFeedbackTypes
 * replaces the motor and position encoder choices with parallel type and label arrays, and
 * buildHashMap adds parameter 110 and changes three inherited defaults. Both overrides call the
 * base version first, so their assignments replace whatever the base put in the same fields or map
 * entries.
 */
package com.peltetro.features;

import com.peltetro.cmebase.HashMapKey;
import com.peltetro.cmebase.ParamShort;
import com.peltetro.util.AmplifierConstants;

import java.util.Vector;

/**
 * Handles features that are unique to the ACJ resolver drive.
 */
public class FeaturesACJ_R extends Features8367 {
	
	/**
	 * Constructor.
	 * @param fwVersion numeric firmware version
	 * @param ampType amplifier type
	 * @param hardwareType hardware type
	 * @param networkType network type
	 */
	public FeaturesACJ_R(float fwVersion, short ampType, short hardwareType, int networkType) {
		super(fwVersion, ampType, hardwareType, networkType);
		m_minimumFwVersion = 1.44f;
		
		// The extra bit 30 (0x40000000) in the event status and output pin fault masks, and the
		// other output 1 default, apply only when the firmware reaches the hardware-specific
		// minimum from AmplifierConstants. Using |= keeps every bit the base already set.
		if(m_fwVersion >= AmplifierConstants.getMinFwForCmdInputLost(m_hardwareType)) {
			m_supportedEventStatus |= 0x40000000;
			m_outputPinFaultMask |= 0x40000000;
			m_defaultOutput_1 = 70660810277120L;
		}
		
		// Nine input parameter ids and four output ids; these array lengths give the pin counts
		// this model reports.
		m_inputParamIds = new short[] {120, 121, 122, 123, 124, 125, 126, 127, 208};
		m_outputParamIds = new short[] {112, 113, 114, 115};

		m_multiModePortCapable = true;
		m_analogEncoderSupported = false;
		m_ampServoTubeCapable = false;
		
		CAN_NODE_ID_CONFIG = 1024;

		m_isNumberOfResolverCyclesCapable = true;

		m_3PhaseStepperCapable = false;	// AC does not support 3-phase stepper

		
		m_motorPositionParmaId = 50;
		
		m_velocitySupported |= 2;
		m_rotaryHallTypeStrings = new String[] {"None", "Digital"};
		// Both fields point to the same array, so a change to its elements shows in both the
		// rotary and linear hall lists.
		m_linearHallTypeStrings = m_rotaryHallTypeStrings;
		m_supportedHallTypes = new short[] {0, 1};
		m_cvmCapable = true;
		m_ampHallVelocityCapable = true;
		m_negativeVelocityGainsScalorCapable = true;
		// Sets bits 1, 2 and 3 on top of the inherited phase modes without clearing any.
		m_phaseModesSupported |= 0xe;
		m_secondaryEncoderRequireIOLines = false;
		m_encoderOutputCapable = true;
		m_encoderOutOptions =  new String[] {"Buffered Primary Feedback", "Differential Input", "Emulated Motor Feedback", "Emulated Load Feedback"};
		
		DEFAULT_IO_PULLUP_VALUE = 3;
		
		m_defaultOutput_2 = 1073742080L;
		m_defaultOutput_3 = 0L;
		m_defaultOutput_4 = 0L;
		
		// The combo box list is the available list with "None" in front, so combo index n matches
		// available index n-1. The standard list holds the same names in reverse order.
		inputMappingComboBoxStrings = new String[] {"None", "IN1", "IN2", "IN3", "IN4", "IN5", "IN6", "IN7", "IN8", "IN9"};
		availableInputMappingStrings = new String[] {"IN1", "IN2", "IN3", "IN4", "IN5", "IN6", "IN7", "IN8", "IN9"};
		standardInputMappingStrings = new String[] {"IN9", "IN8", "IN7", "IN6", "IN5", "IN4", "IN3", "IN2", "IN1"};
		
		// Pin and debounce ids are paired by index: pin 127 goes with 247, and 126 with 246.
		m_pwmDirectionInputPinNumber = new short[] { 127, 126 };
		m_pwmDirDebounceParamId = new short[] { 247, 246 };
		
		// Names and ids are paired by index and must stay the same length (six here).
		m_voltageTraceVariableStrings = new String[] { "Analog Command", "Bus Voltage", "Analog Sin Input", "Analog Cos Input", "Terminal Voltage Stepper Approx.(D)", "Terminal Voltage Servo Approx. (Q)" };
		m_voltageTraceVariableIds = new short[] { 5, 6, 46, 47, 19, 20 };

		m_digitalInputsTraceVariableStrings = new String[] { "Input 1", "Input 2", "Input 3", "Input 4", "Input 5", "Input 6", "Input 7", "Input 8", "Input 9"};
		m_digitalInputsTraceVariableBits    = new short[]  { 0, 1, 2, 3, 4, 5, 6, 7, 8 };

		// These setups run last, after every field above is assigned, so they see this drive's
		// values.
		if(m_hardwareType == 864) {
			setupOutputData();
			setupScopeData();
			setupScopeCategories();
		}
	}
	
	/**
	 * Sets up the GUI strings and Id arrays for feedback type combo boxes.
	 * Also sets up the primary and secondary feedback for scope controls.
	 */
	@Override
	public void setupFeedbackTypes() {
		super.setupFeedbackTypes();
		
		// Types and labels are added in pairs, so index i of each type vector matches index i of
		// its string vector. The same label maps to different ids in the two lists, e.g. "None" is
		// 1 for the motor and 0 for position.
		Vector<Short> stdMtrEncTypes = new Vector<Short>();
		Vector<String> stdMtrEncStrings = new Vector<String>();
		Vector<Short> posMtrEncTypes = new Vector<Short>();
		Vector<String> posMtrEncStrings = new Vector<String>();

		// add any secondary feedback types here...
		stdMtrEncTypes.add((short) 1);
		stdMtrEncStrings.add("None");
		posMtrEncTypes.add((short) 0);
		posMtrEncStrings.add("None");
		
		stdMtrEncTypes.add((short) 5);
		stdMtrEncStrings.add("Resolver");
		posMtrEncTypes.add((short) 3);
		posMtrEncStrings.add("Secondary Incremental");
		
		stdMtrEncTypes.add((short) 3);
		stdMtrEncStrings.add("Secondary Incremental");
		posMtrEncTypes.add((short) 5);
		posMtrEncStrings.add("Resolver");
		
		// final arrays that the GUI sees...
		m_standardGuiMotorEncoderStrings = stdMtrEncStrings.toArray( new String[0] );
		m_guiPositionEncoderStrings = posMtrEncStrings.toArray( new String[0] );
		// The short arrays are sized from the vectors and filled element by element, because
		// Vector<Short> cannot be turned straight into a short[].
		m_standardMotorEncodersSupported = new short[stdMtrEncTypes.size()];
		m_positionEncodersSupported = new short[posMtrEncTypes.size()];
		
		for(int i = 0;i < m_standardMotorEncodersSupported.length;i++)
			m_standardMotorEncodersSupported[i] = stdMtrEncTypes.get(i).shortValue();
		
		for(int i = 0;i < m_positionEncodersSupported.length;i++)
			m_positionEncodersSupported[i] = posMtrEncTypes.get(i).shortValue();

		setSecondaryEncoderOnly();
	}
	
	@Override
	public void buildHashMap() {
		super.buildHashMap();

		// Registered after the base map is built. The arguments 1, MAX_RESOLVER_CYCLES, 1 and
		// m_axisCount and the three flags are passed as given.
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
		
		
		// These change entries the base map already holds, so they must follow super.buildHashMap.
		// Each new default is passed as a decimal string, e.g. "6".
		changeParameterDefaultValue((short) 178, Short.toString( (short)6 ));
		changeParameterDefaultValue((short) 96, Short.toString( (short)5 ));
		changeParameterDefaultValue((short) 80, Short.toString( (short)0 ));
	}
}
