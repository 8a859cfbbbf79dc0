package com.peltetro.features;

import com.peltetro.cmebase.HashMapKey;
import com.peltetro.cmebase.ParamShort;
import com.peltetro.util.AmplifierConstants;

import java.util.Vector;

/**
 * Feature set for this amplifier on top of Features8367. It adds resolver feedback and the
 * resolver-cycles parameter. Output and scope data are built only when the hardware type is 864.
 */
public class FeaturesACJ_R extends Features8367
{
	public FeaturesACJ_R(float fwVersion, short ampType, short hardwareType, int networkType)
	{
		super(fwVersion, ampType, hardwareType, networkType);
		
		m_minimumFwVersion = 1.44f;

		// The command-input-lost bit (0x40000000) is set only when the firmware meets the minimum
		// for this hardware type. It goes into both the supported event status and the output pin
		// fault mask, so it counts as an output fault by default.
		if (m_fwVersion >= AmplifierConstants.getMinFwForCmdInputLost(this.m_hardwareType)){
			this.m_supportedEventStatus |= 0x40000000;
			this.m_outputPinFaultMask |= 0x40000000;//enable command input lost as a fault by default
			// Default output 1 is replaced only on this branch. On older firmware it keeps
			// whatever value the superclass constructor left.
			this.m_defaultOutput_1 = 0x4044007F0100L;
		}

		// input pin config parameter ids
		m_inputParamIds = new short[] 
		{ 120, 121, 122, 123, 124, 125, 126, 127, 208 };

		// output pin config parameter ids
		m_outputParamIds = new short[] 
		{ 112, 113, 114, 115 };

		m_multiModePortCapable = true;

		m_ampServoTubeCapable = false;

		//Default Node id = 1024
		CAN_NODE_ID_CONFIG = 0x0400;

		//Allow setting resolver cycles
		m_isNumberOfResolverCyclesCapable = true;
		//This amplifier does not support stepper mode
		m_3PhaseStepperCapable = false;
		m_motorPositionParmaId = 0x0032;

		m_velocitySupported |= 2;

		m_rotaryHallTypeStrings = new String[] {"None","Digital"};
		// Both fields point at the same array instance, so changing an element through one also
		// changes the other.
		m_linearHallTypeStrings = m_rotaryHallTypeStrings;
		// Hall type codes pair by index with the strings above: 0 is "None" and 1 is "Digital".
		m_supportedHallTypes = new short[]{0,1};

		//continuous voltage mode is supported
		m_cvmCapable   = true;
		// Hall velocity is supported
		m_ampHallVelocityCapable = true;

		m_negativeVelocityGainsScalorCapable = true;


		// additional phase modes selectable in the GUI
		m_phaseModesSupported |= 0xe;

		m_secondaryEncoderRequireIOLines = false;
		
		m_encoderOutputCapable = true;
		m_encoderOutOptions = new String[] 
		{ "Buffered Primary Feedback",
		"Differential Input",
		"Emulated Motor Feedback",
		"Emulated Load Feedback"
		};

		DEFAULT_IO_PULLUP_VALUE = 0x03;

		m_defaultOutput_2 = 0x40000100L;
		m_defaultOutput_3 = 0L;
		m_defaultOutput_4 = 0L;

		// Also add PWM & Direction controls.
		inputMappingComboBoxStrings = new String[]
				{
			"None",
			"IN1",
			"IN2",
			"IN3",
			"IN4",
			"IN5",
			"IN6",
			"IN7",
			"IN8",
			"IN9"
				};
		// This list has no "None" entry, so each index is one lower than in the combo box list.
		// For example, IN1 is index 0 here and index 1 there.
		availableInputMappingStrings = new String[]{ "IN1","IN2","IN3","IN4",
				"IN5","IN6","IN7","IN8","IN9"};
		//      the mapping order used to get from pin number to index.  Had to list the 
		//      high number pins first so we would find them before the low listed low test
		//      numbers when running it backwards.

		standardInputMappingStrings = new String[]{ "IN9","IN8","IN7","IN6",
				"IN5","IN4","IN3","IN2","IN1"};

		// PWM & direction input pins and their debounce parameter ids
		m_pwmDirectionInputPinNumber = new short[]{127,126};
		// Pairs by position with m_pwmDirectionInputPinNumber: pin 127 uses debounce id 247 and
		// pin 126 uses 246.
		m_pwmDirDebounceParamId     = new short[]{247,246};

		//Now setup tracing items
		// trace variables for analog voltages
		m_voltageTraceVariableStrings = new String[]
				{"Analog Command", 
				"Bus Voltage",
				"Analog Sin Input",
				"Analog Cos Input",
				"Terminal Voltage Stepper Approx.(D)",
				"Terminal Voltage Servo Approx. (Q)" };
		//This should be the same as parameter IDs
		m_voltageTraceVariableIds = new short[] 
				{ 5, 6, 46, 47, 19, 20 };


		// Must stay the same length and order as m_digitalInputsTraceVariableBits, so "Input 1"
		// reads bit 0 and "Input 9" reads bit 8.
		m_digitalInputsTraceVariableStrings = new String[] 
				{"Input 1", 
				"Input 2", 
				"Input 3", 
				"Input 4", 
				"Input 5", 
				"Input 6", 
				"Input 7", 
				"Input 8", 
				"Input 9"};

		// bit locations of digital inputs
		m_digitalInputsTraceVariableBits = new short[] {0, 1, 2, 3, 4, 5, 6, 7, 8 };

		//### END TRACING SECTION ####################################################


		if(m_hardwareType == 864)
		{
			// Runs only for hardware type 864, after every table above has been assigned. Other
			// hardware types skip these calls here.
			setupOutputData();
			setupScopeData();
			setupScopeCategories();
		} //if hardware type is correct

	}//constructor


	/**
	 *  Overridden to strip out any feedback types not supported, and to 
	 *  account for the various connections
	 */
	@Override
	public void setupFeedbackTypes() {
		// The superclass runs first, and then the encoder arrays are replaced wholesale with the
		// reduced set built below.
		super.setupFeedbackTypes();

		//Declare array of standard encoders
		Vector<Short> stdMtrEncTypes = new Vector<Short>();
		Vector<String> stdMtrEncStrings = new Vector<String>();

		//Declare corresponding array of position encoders
		Vector<Short> posMtrEncTypes = new Vector<Short>();
		Vector<String> posMtrEncStrings = new Vector<String>();

		//Encoders not on this implementation are to be taken off

		//add "None" index to standard encoders and position encoders.....
		stdMtrEncTypes.add(Short.valueOf((short) 1));
		stdMtrEncStrings.add("None");
		posMtrEncTypes.add(Short.valueOf((short) 0));
		posMtrEncStrings.add("None");


		//add "Resolver" as standard index 1, "Secondary Incremental" as position index 1
		stdMtrEncTypes.add(Short.valueOf((short) 5));
		stdMtrEncStrings.add("Resolver");
		posMtrEncTypes.add(Short.valueOf((short) 3));
		posMtrEncStrings.add("Secondary Incremental");


		//add "Secondary Incremental" as standard index 2, "Resolver" as position index 2
		stdMtrEncTypes.add(Short.valueOf((short) 3));
		stdMtrEncStrings.add("Secondary Incremental");
		posMtrEncTypes.add(Short.valueOf((short) 5));
		posMtrEncStrings.add("Resolver");


		//Set up standard motor
		m_standardGuiMotorEncoderStrings = stdMtrEncStrings.toArray(new String[0]);
		//Set up position motor
		m_guiPositionEncoderStrings = posMtrEncStrings.toArray(new String[0]);

		// Arrays are sized from the vectors and then unboxed element by element, so each array's
		// length always equals its string array's length.
		m_standardMotorEncodersSupported = new short[stdMtrEncTypes.size()];
		m_positionEncodersSupported = new short[posMtrEncTypes.size()];
		//Now Copy the vector into the array for standard and position encoders
		for (int i = 0; i < stdMtrEncTypes.size(); i++) {
			m_standardMotorEncodersSupported[i] = stdMtrEncTypes.get(i);
		}	
		for (int i = 0; i < posMtrEncTypes.size(); i++) {
			m_positionEncodersSupported[i] = posMtrEncTypes.get(i);
		}	

	}//setupFeedbackTypes

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void buildHashMap ()
	{
		super.buildHashMap();

		//Yes - they can set the number of resolver cycles on this
		//amplifier.
		addParamToMap(new HashMapKey((short) 110), 
				new ParamShort (
						(short) 110, 
						(byte) 16,
						"Number Of Resolver Cycles Per Motor Rev",
						"Set Number Of Resolver Cycles Per Motor Rev",
						"Get Number Of Resolver Cycles Per Motor Rev",
						"",
						"",
						(short) 1,
						MAX_RESOLVER_CYCLES,
						(short) 1, m_axisCount),
						true, false, true);

		// default enable input pin
		changeParameterDefaultValue((short) 178,
				Short.toString((short) 6));

		changeParameterDefaultValue((short) 96,
				Short.toString((short) 5));

		changeParameterDefaultValue((short) 80,
				Short.toString((short) 0));
	}//buildHashMap

}//FeaturesACJ
