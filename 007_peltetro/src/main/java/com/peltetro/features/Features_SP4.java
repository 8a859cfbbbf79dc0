/*
 * Describes a four-axis amplifier by building on the Features_SP2 constructor and then replacing
 * its axis, output, input and PWM direction tables. Analog command input is switched off here, and
 * none of this class's loop input lists offer it. Feedback is limited to one incremental encoder
 * with no hall sensors. After the inherited parameter map is built, buildHashMap adds entries for
 * outputs 8 through 12. Setup runs only for hardware type 4432, once the tables are set.
 */
package com.peltetro.features;

import com.peltetro.cmebase.HashMapKey;
import com.peltetro.cmebase.ParamOutputPin;

import java.util.Vector;

public class Features_SP4 extends Features_SP2 {
	
	/**
	 * With no explicit call, Java runs Features_SP2() first, which leaves the fields at their
	 * no-argument defaults.
	 */
	public Features_SP4() {
	}

	public Features_SP4(float fwVersion, short ampType, short hwType, int networkType) {
		super(fwVersion, ampType, hwType, networkType);
		// override some of the features_SP2 stuff.
		if ( fwVersion >= 2.34f ) {
			// Below 2.34 the flag keeps its inherited value.
			m_crossCoupleCapable = true;
		}

		m_isAmpStepperDualFeedbackCapable = false;
		m_currentLoopFiltersDisabled = true;
		m_analogCommandCapable = false;
		passivePositionEncCapable = false;
		m_servoModeCapable = true;
		
		m_isAmpDualSmartEncoderCapable = false;
		m_IOLineStateParam = 348;
		m_minimumFwVersion = 2.07f;

		m_axisCount = 4;
		m_axisStrings = new String[] { "Axis A", "Axis B", "Axis C", "Axis D" };
		
		// Outputs 1 to 8 are not inverted and 9 to 12 are. This undoes the inverted output 7 that
		// Features_SP2 set.
		m_output1_Is_HILO_Inverted = false;
		m_output2_Is_HILO_Inverted = false;
		m_output3_Is_HILO_Inverted = false;
		m_output4_Is_HILO_Inverted = false;
		m_output5_Is_HILO_Inverted = false;
		m_output6_Is_HILO_Inverted = false;
		m_output7_Is_HILO_Inverted = false; 
		m_output8_Is_HILO_Inverted = false; 
		m_output9_Is_HILO_Inverted = true;  
		m_output10_Is_HILO_Inverted = true;  
		m_output11_Is_HILO_Inverted = true;  
		m_output12_Is_HILO_Inverted = true;  

		// Four entries, matching m_axisCount, where Features_SP2 had two.
		m_motorTempInputNumbersMultiAxis = new short[] {125, 211, 353, 359};

		// Inputs 7, 13 and 19 are set apart from their neighbours. Inputs 8 to 12, 14 to 18 and 20
		// to 24 each share one value within their group.
		DEFAULT_PROGRAMMABLE_IN_7 = 4106;
		DEFAULT_PROGRAMMABLE_IN_13 = 8202;
		DEFAULT_PROGRAMMABLE_IN_19 = 12298;
		
		DEFAULT_PROGRAMMABLE_IN_8 = 4096;
		DEFAULT_PROGRAMMABLE_IN_9 = 4096;
		DEFAULT_PROGRAMMABLE_IN_10 = 4096;
		DEFAULT_PROGRAMMABLE_IN_11 = 4096;
		DEFAULT_PROGRAMMABLE_IN_12 = 4096;
		DEFAULT_PROGRAMMABLE_IN_14 = 8192;
		DEFAULT_PROGRAMMABLE_IN_15 = 8192;
		DEFAULT_PROGRAMMABLE_IN_16 = 8192;
		DEFAULT_PROGRAMMABLE_IN_17 = 8192;
		DEFAULT_PROGRAMMABLE_IN_18 = 8192;
		DEFAULT_PROGRAMMABLE_IN_20 = 12288;
		DEFAULT_PROGRAMMABLE_IN_21 = 12288;
		DEFAULT_PROGRAMMABLE_IN_22 = 12288;
		DEFAULT_PROGRAMMABLE_IN_23 = 12288;
		DEFAULT_PROGRAMMABLE_IN_24 = 12288;

		// Features_SP2 set inputs 24 to 26. Here 24 is reassigned and 25 is zeroed, while 26 keeps
		// the Features_SP2 value.
		DEFAULT_PROGRAMMABLE_IN_25 = 0;
		// Output 2's default is the same value Features_SP2 used. Outputs 3 and 4 are new.
		m_defaultOutput_2 = 292066103552L;
		m_defaultOutput_3 = 292066107648L;
		m_defaultOutput_4 = 292066111744L;
		
		// Axes A and B get new pins and debounce ids. Axis C receives exactly the pair that
		// Features_SP2 gave to its axis B.
		m_pwmDirectionInputPinNumber = new short[] { 0x7c, 0x7b };
		m_pwmDirDebounceParamId = new short[] { 0xf4, 0xf3 };
		m_pwmDirectionInputPinNumberAxisB = new short[] {0xd2, 0xd1};
		m_pwmDirDebounceParamIdAxisB = new short[] {0xfa, 0xf9};
		m_pwmDirectionInputPinNumberAxisC = new short[] {0x160, 0xd7};
		m_pwmDirDebounceParamIdAxisC = new short[] {0x170, 0xff};
		m_pwmDirectionInputPinNumberAxisD = new short[] {0x166, 0x165};
		m_pwmDirDebounceParamIdAxisD = new short[] {0x176, 0x175};
		
		// 25 inputs, one fewer than Features_SP2: id 361, debounce id 377 and bit 25 are dropped.
		// The 16-input mapping lists from Features_SP2 are not reassigned and remain in effect.
		m_inputParamIds = new short[] {120, 121, 122, 123, 124, 125, 126, 127, 208, 209, 210, 211, 212, 213, 214, 215,
				352, 353, 354, 355, 356, 357, 358, 359, 360};
		m_debounceParamIds = new short[] {240, 241, 242, 243, 244, 245, 246, 247, 248, 249, 250, 251, 252, 253, 254, 255,
				368, 369, 370, 371, 372, 373, 374, 375, 376};
		m_digitalInputsTraceVariableBits =  new short[] {0, 1, 2, 3, 4, 5, 6, 7,  8, 9, 10, 11, 12, 13, 14, 15,  16, 17,  18, 19, 20, 21, 22, 23, 24};
		m_digitalInputsTraceVariableStrings = new String[] {"Input 1", "Input 2", "Input 3", "Input 4", "Input 5", "Input 6", "Input 7", "Input 8",  "Input 9", "Input 10", "Input 11", "Input 12", "Input 13", "Input 14", "Input 15", "Input 16",  "Input 17", "Input 18", "Input 19", "Input 20", "Input 21", "Input 22", "Input 23", "Input 24", "Input 25"};

		// Twelve outputs. Ids continue from 0x77 to 0x1a0 through 0x1a3, and buildHashMap adds
		// entries for outputs 8 to 12.
		m_outputParamIds = new short[] { 0x70, 0x71, 0x72, 0x73, 0x74, 0x75, 0x76, 0x77, 0x1a0, 0x1a1, 0x1a2, 0x1a3 };
		m_digitalOutputsTraceVariableStrings = new String[] {"Output 1", "Output 2", "Output 3", "Output 4", "Output 5", "Output 6", "Output 7", "Output 8", "Output 9", "Output 10", "Output 11", "Output 12"};
		m_digitalOutputsTraceVariableBits = new short[] {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11};

		if( m_hardwareType == 4432 ) {
			setupSupportedPhaseModes();
			setupOutputData();
			setupScopeData();
			setupScopeCategories();
		}
	}

	// only primary incremental feedback is offered; no hall sensors
	@Override
	public void setupFeedbackTypes() {
		// Codes and labels go into parallel vectors, so index i of each resulting array names the
		// same choice. The result is standard motor types {1, 0} with labels {"None", "Primary
		// Incremental"}, and position types {0} with {"None"}.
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

		m_standardGuiMotorEncoderStrings = stdMtrEncStrings.toArray(new String[0]);
		m_guiPositionEncoderStrings = posMtrEncStrings.toArray(new String[0]);
		
		// Each array is sized from its vector and filled by unboxing each Short. Every element is
		// a literal, so none is null.
		m_standardMotorEncodersSupported = new short[stdMtrEncTypes.size()];
		m_positionEncodersSupported = new short[posMtrEncTypes.size()];

		for( int i = 0; i < stdMtrEncTypes.size(); i++) {
			m_standardMotorEncodersSupported[i] = stdMtrEncTypes.get(i);
		}
		for( int i = 0; i < posMtrEncTypes.size(); i++) {
			m_positionEncodersSupported[i] = posMtrEncTypes.get(i);
		}

		// Hall support is cleared and a single "None" choice with type 0 is left.
		m_hallsSupported = 0;
		m_linearHallTypeStrings = new String[] {"None"};
		m_rotaryHallTypeStrings = new String[] {"None"};
		m_supportedHallTypes = new short[] {0};
	}

	@Override
	public String[] getGuiCurrLoopInputs () {
		// Unlike Features_SP2 there is no "Analog Command", matching m_analogCommandCapable being
		// false. Three entries, or four with "Slave".
		Vector<String> inputs = new Vector<String>();
		inputs.add("PWM Command");
		inputs.add("Function Generator");
		inputs.add("Software Programmed");
		if ( m_slaveDesiredStateAvailable ) {
			inputs.add("Slave");
		}
		return inputs.toArray(new String[0]);
	}

	@Override
	public String[] getGuiVelLoopInputs () {
		Vector<String> inputs = new Vector<String>();
		inputs.add("PWM Command");
		inputs.add("Function Generator");
		inputs.add("Software Programmed");
		if ( m_slaveDesiredStateAvailable ) {
			inputs.add("Slave");
		}
		return inputs.toArray(new String[0]);
	}

	@Override
	public String[] getGuiPositionLoopInputs() {
		// Network type 0 adds one entry, labelled "CANopen over EtherCAT (CoE)" when
		// m_ethercatCapable is set, otherwise "CAN". Other network types add neither.
		Vector<String> inputs = new Vector<String>();
		inputs.add("Digital Input");

		if ( m_networkType == 0 ) {
			if( m_ethercatCapable ) {
				inputs.add("CANopen over EtherCAT (CoE)");
			} else {
				inputs.add("CAN");
			}
		}
		inputs.add("Function Generator");
		inputs.add("Software Programmed");
		if( isAmpCammingCapable() ) {
			inputs.add("Camming");
		}
		if ( this.m_slaveDesiredStateAvailable ) {
			inputs.add("Slave"); 
		}
		return inputs.toArray(new String[0]);
	}

	@Override
	public void buildHashMap() {
		// The inherited entries are added first, then one output-config entry per id 0x77 and
		// 0x1a0 to 0x1a3. Each takes its default from m_defaultOutput_8 to 12 at call time. The
		// constructor sets only outputs 2 to 4, so these values come from the inherited fields.
		super.buildHashMap();
		
		addParamToMap( new HashMapKey((short) 0x77), 
				new ParamOutputPin((short) 0x77, (byte) 0, "Output 8 Config", "Set Output 8 Config", "Get Output 8 Config",  "Copy Output 8 Config to Flash", "Copy Output 8 Config from flash",  m_defaultOutput_8), false, true, true); 
		addParamToMap( new HashMapKey((short) (0x1a0)), 
				new ParamOutputPin((short)  (0x1a0), (byte) 0, "Output 9 Config", "Set Output 9 Config", "Get Output 9 Config",  "Copy Output 9 Config to Flash", "Copy Output 9 Config from flash", m_defaultOutput_9), false, true, true); 
		addParamToMap( new HashMapKey((short) (0x1a1)), 
				new ParamOutputPin((short)  (0x1a1), (byte) 0, "Output 10 Config", "Set Output 10 Config", "Get Output 10 Config",  "Copy Output 10 Config to Flash", "Copy Output 10 Config from flash", m_defaultOutput_10), false, true, true); 
		addParamToMap( new HashMapKey((short) (0x1a2)), 
				new ParamOutputPin((short)  (0x1a2), (byte) 0, "Output 11 Config", "Set Output 11 Config", "Get Output 11 Config",  "Copy Output 11 Config to Flash", "Copy Output 11 Config from flash", m_defaultOutput_11), false, true, true); 
		addParamToMap( new HashMapKey((short) (0x1a3)), 
				new ParamOutputPin((short)  (0x1a3), (byte) 0, "Output 12 Config", "Set Output 12 Config", "Get Output 12 Config",  "Copy Output 12 Config to Flash", "Copy Output 12 Config from flash", m_defaultOutput_12), false, true, true); 
	}

}
