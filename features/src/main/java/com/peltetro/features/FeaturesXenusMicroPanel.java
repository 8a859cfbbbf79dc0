/*
 * Sets up the feature set for one amplifier variant: the constructor calls the superclass
 * constructor, then overwrites inherited defaults such as input and output parameter id tables,
 * trace bits and GUI label lists. When the hardware type is 784 it then calls the output, scope
 * and scope-category setup methods, so they run after these overrides. buildHashMap adds config
 * and debounce parameters for inputs 13 and 14 to the map the superclass builds.
 * setupFeedbackTypes rebuilds paired id and label arrays for motor and position encoders, and adds
 * the analog choices only when m_analogEncScale is nonzero.
 */
package com.peltetro.features;

import com.peltetro.cmebase.HashMapKey;
import com.peltetro.cmebase.ParamShort;

import java.util.Vector;

public class FeaturesXenusMicroPanel extends Features8367 {

	/**
	 * All four arguments go unchanged to the superclass constructor before any field below is
	 * assigned.
	 */
	public FeaturesXenusMicroPanel(float fwVersion, short ampType,
			short hardwareType, int networkType) {
		super(fwVersion, ampType, hardwareType, networkType);
		
		m_minimumFwVersion = 1.0f;
		m_ACpowered= true;
		m_defaultOutput_2= 0L;
		m_defaultOutput_4= 1073742080L;
		
		DEFAULT_IO_PULLUP_VALUE = 0x07;
		m_ampRequiresAnaEncScale = true;
		
		m_analogEncoderScaleFactor = 6622;
		m_3PhaseStepperCapable = false;
		diffInputCapable = true;
		
		// 213 is also the last entry of m_inputParamIds, the id that buildHashMap registers as
		// "Input 14 Config".
		m_motorTempInputNumber = 213;
		DEFAULT_PROGRAMMABLE_IN_5 = 0x0000;
		m_motorTempIOPullUpNeeded = false;
		m_regenCapable = false;

		// input config parameters for inputs 1 - 14
		m_inputParamIds = new short[] { 
				120, 
				121, 
				122, 
				123, 
				124, 
				125, 
				126, 
				127,
				208, 
				209, 
				210, 
				211, 
				212, 
				213 };

		// Four ids, 112 through 115, one per output.
		m_outputParamIds = new short[] { 
				112, 
				113, 
				114, 
				115 };

		// differential PWM direction uses inputs 13 and 12
		m_diffPwmDirectionInputPinNumber = new short[] {
				212,
				211 };
		// Pairs with m_diffPwmDirectionInputPinNumber by index: pin 212 goes with id 252
		// (registered below as the input 13 debounce) and pin 211 with id 251.
		m_diffPwmDebounceParamId = new short[]
				{252,
			 	 251};

		
		// Bit i is labelled by string i, so the two arrays must keep the same length, 14 here.
		m_digitalInputsTraceVariableBits=new short[]{0,1,2,3,4,5,6,7,8,9,10,11,12,13};
		m_digitalInputsTraceVariableStrings=new String[]{"Input 1", "Input 2", "Input 3", "Input 4", "Input 5", "Input 6", "Input 7", "Input 8", "Input 9", "Input 10", "Input 11", "Input 12", "Input 13", "Input 14"};
		// The same entries as availableInputMappingStrings with "None" in front, so each IN entry
		// sits one index higher here.
		inputMappingComboBoxStrings = new String[]{"None","IN1","IN2","IN3","IN4","IN5","IN6","IN7","IN8","IN9","IN10","IN11"};
		availableInputMappingStrings = new String[]{"IN1","IN2","IN3","IN4","IN5","IN6","IN7","IN8","IN9","IN10","IN11"};
		// The same eleven names in reverse order, IN11 down to IN1.
		standardInputMappingStrings = new String[]{"IN11", "IN10","IN9","IN8","IN7","IN6","IN5","IN4","IN3","IN2","IN1"};
		
		// Paired by index with m_guiServoTubeEncoderStings: 0 Primary Incremental, 3 Secondary
		// Incremental, 2 Analog, 4 Low Frequency Analog.
		m_servoTubeEncodersSupported = new short[]	{0, 
														 3,
														 2,
														 4};
		m_guiServoTubeEncoderStings = new String[]{"Primary Incremental","Secondary Incremental","Analog","Low Frequency Analog"};

		// rebuild the hardware-specific data for this hardware type
		if (m_hardwareType == 784) {
			setupOutputData();
			setupScopeData();
			setupScopeCategories();
		}

		} // end features contructor

	@Override
	public void buildHashMap() {
		// The superclass entries go in first, and each entry below is keyed by its own parameter
		// id.
		super.buildHashMap();
		// Input config values range from 0 to 32767, with defaults taken from the
		// DEFAULT_PROGRAMMABLE_IN_13 and DEFAULT_PROGRAMMABLE_IN_14 fields.
		addParamToMap(new HashMapKey((short) 212),
				new ParamShort((short) 212, (byte) 0, "Input 13 Config", "Set Input 13 Config", "Get Input 13 Config",
				"Copy Input 13 Config to Flash", "Copy Input 13 Config from Flash", (short) 0, (short) 32767,
				DEFAULT_PROGRAMMABLE_IN_13, 1), false, true, true);
		addParamToMap(new HashMapKey((short) 213),
				new ParamShort((short) 213, (byte) 0, "Input 14 Config", "Set Input 14 Config", "Get Input 14 Config",
				"Copy Input 14 Config to Flash", "Copy Input 14 Config from Flash", (short) 0, (short) 32767,
				DEFAULT_PROGRAMMABLE_IN_14, 1), false, true, true);
		// Debounce times range from 0 to m_maxDebounceValue and default to 0.
		addParamToMap(new HashMapKey((short) 252),
				new ParamShort((short) 252, (byte) 0, "Programmable Input 13 Debounce Time",
				"Set Programmable Input 13 Debounce Time", "Get Programmable Input 13 Debounce Time",
				"Copy Programmable Input 13 Debounce Time to Flash",
				"Copy Programmable Input 13 Debounce Time from flash", (short) 0, m_maxDebounceValue, (short) 0, 1),
				false, true, true);
		addParamToMap(new HashMapKey((short) 253),
				new ParamShort((short) 253, (byte) 0, "Programmable Input 14 Debounce Time",
				"Set Programmable Input 14 Debounce Time", "Get Programmable Input 14 Debounce Time",
				"Copy Programmable Input 14 Debounce Time to Flash",
				"Copy Programmable Input 14 Debounce Time from flash", (short) 0, m_maxDebounceValue, (short) 0, 1),
				false, true, true);
	}

	@Override
	public void setupFeedbackTypes() {
		// The two lists use different ids for the same label: None is 1 in the standard list but 0
		// in the position list, and Primary Incremental is 0 versus 1. With a zero scale the
		// result is standard {1,0,3} and position {0,1,3}. With a nonzero scale it is standard
		// {1,0,3,2,4,7} and position {0,1,3,2}.
		Vector<Short> stdMtrEncTypes = new Vector<Short>();
		Vector<String> stdMtrEncStrings = new Vector<String>();
		Vector<Short> posMtrEncTypes = new Vector<Short>();
		Vector<String> posMtrEncStrings = new Vector<String>();

		stdMtrEncTypes.add((short) 1);
		stdMtrEncStrings.add("None");
		posMtrEncTypes.add((short) 0);
		posMtrEncStrings.add("None");

		stdMtrEncTypes.add((short) 0);
		stdMtrEncStrings.add("Primary Incremental");
		posMtrEncTypes.add((short) 1);
		posMtrEncStrings.add("Primary Incremental");

		stdMtrEncTypes.add((short) 3);
		stdMtrEncStrings.add("Secondary Incremental");
		posMtrEncTypes.add((short) 3);
		posMtrEncStrings.add("Secondary Incremental");

		// analog encoder types are only offered when the amp has an analog encoder scale
		if (m_analogEncScale != 0) {
			stdMtrEncTypes.add((short) 2);
			stdMtrEncStrings.add("Analog");
			posMtrEncTypes.add((short) 2);
			posMtrEncStrings.add("Analog");

			stdMtrEncTypes.add((short) 4);
			stdMtrEncStrings.add("Low Frequency Analog");

			stdMtrEncTypes.add((short) 7);
			stdMtrEncStrings.add("Analog High Speed");
		}

		// Passing a zero-length array makes toArray allocate one of the right size.
		m_standardGuiMotorEncoderStrings = stdMtrEncStrings.toArray(new String[0]);
		m_guiPositionEncoderStrings = posMtrEncStrings.toArray(new String[0]);

		m_standardMotorEncodersSupported = new short[stdMtrEncTypes.size()];
		m_positionEncodersSupported = new short[posMtrEncTypes.size()];

		// Unboxes each Short so that index i of each id array lines up with index i of its label
		// array.
		for (int i = 0; i < stdMtrEncTypes.size(); i++) {
			m_standardMotorEncodersSupported[i] = stdMtrEncTypes.get(i).shortValue();
		}
		for (int i = 0; i < posMtrEncTypes.size(); i++) {
			m_positionEncodersSupported[i] = posMtrEncTypes.get(i).shortValue();
		}

		if (m_analogEncScale == 0) {
			// Parameter 96 gets its default passed as a string, "0" or "4", depending on whether
			// the analog scale is zero.
			changeParameterDefaultValue((short) 96, String.valueOf(0));
		} else {
			changeParameterDefaultValue((short) 96, String.valueOf(4));
			// The value 3 matches the three entries in the hall type arrays below.
			m_hallsSupported = 3;
			m_linearHallTypeStrings = new String[]{"None", "Digital", "Analog"};
			m_supportedHallTypes = new short[]{0, 1, 2};
			m_voltageTraceVariableStrings = new String[]{"Analog Command", "Bus Voltage", "Analog Sin Input",
					"Analog Cos Input", "Terminal Voltage Stepper Approx.(D)", "Terminal Voltage Servo Approx. (Q)"};
			// Paired by index with the six voltage trace labels above.
			m_voltageTraceVariableIds = new short[]{5, 6, 46, 47, 19, 20};
			// Called again because the voltage trace lists were just replaced; this happens only
			// in the nonzero-scale branch.
			setupScopeCategories();
		}
	}

}
