/*
 * Extends the parent feature set for a four-axis variant. The constructor overrides flags,
 * per-axis pin and parameter id tables, input and output trace tables and default pin values, then
 * runs the setup methods for one hardware type. Feedback support is cut to a single primary
 * incremental encoder and no halls, and the current, velocity and position loop-input lists all
 * leave out analog command. buildHashMap first builds the parent map, then registers configuration
 * parameters for outputs 8 to 12 using this object's default output fields.
 */
package com.peltetro.features;

import com.peltetro.cmebase.HashMapKey;
import com.peltetro.cmebase.ParamOutputPin;

import java.util.Vector;

public class Features_SP4 extends Features_SP2{

		public Features_SP4(){}

		public Features_SP4(float fwVersion, short ampType, short hardwareType, int networkType){
		super(fwVersion, ampType, hardwareType, networkType);

		m_currentLoopFiltersDisabled  = true;
		m_analogCommandCapable = false;
		m_cvmCapable = false;
		m_servoModeCapable = true;
		m_isAmpDualSmartEncoderCapable = false;
	    m_IOLineStateParam = (short) 0x015C;
	    m_minimumFwVersion = (float) 2.070;
		
		// m_axisCount and m_axisStrings line up: four axes, one label each.
		m_axisCount = 4;
		m_axisStrings = new String[] {"Axis A",
				                      "Axis B",
				                      "Axis C",
				                      "Axis D"};
		
		// Outputs 1 to 8 are not inverted and outputs 9 to 12 are inverted. This is the same split
		// as m_outputParamIds below, which runs 0x0070 to 0x0077 and then 0x01A0 to 0x01A3.
		m_output1_Is_HILO_Inverted = false;
		m_output2_Is_HILO_Inverted = false;
		m_output3_Is_HILO_Inverted = false;
		m_output4_Is_HILO_Inverted = false;
		m_output5_Is_HILO_Inverted = false;
		m_output6_Is_HILO_Inverted = false;
		m_output7_Is_HILO_Inverted = false;
		m_output8_Is_HILO_Inverted = false;

		m_output9_Is_HILO_Inverted  = true;
		m_output10_Is_HILO_Inverted = true;
		m_output11_Is_HILO_Inverted = true;
		m_output12_Is_HILO_Inverted = true;

		
		// One entry per axis, and each value also appears in m_inputParamIds below.
		m_motorTempInputNumbersMultiAxis = new short[] {0x007D,
				                                        0x00D3,
				                                        0x0161,
				                                        0x0167};
		
		// Inputs 7, 13 and 19 get values ending in A, with leading digit 1, 2 and 3. The inputs
		// after each of them take the plain value with the same leading digit: inputs 8 to 12 all
		// take 0x1000, inputs 14 to 18 take 0x2000, and inputs 20 to 24 take 0x3000.
		DEFAULT_PROGRAMMABLE_IN_7 = 0x100A;
		DEFAULT_PROGRAMMABLE_IN_13 = 0x200A;
		DEFAULT_PROGRAMMABLE_IN_19 = 0x300A;

		
		DEFAULT_PROGRAMMABLE_IN_8 = 0x1000;
		DEFAULT_PROGRAMMABLE_IN_9 = 0x1000;
		DEFAULT_PROGRAMMABLE_IN_10 = 0x1000;
		DEFAULT_PROGRAMMABLE_IN_11 = 0x1000;
		DEFAULT_PROGRAMMABLE_IN_12 = 0x1000;
		DEFAULT_PROGRAMMABLE_IN_14 = 0x2000;
		DEFAULT_PROGRAMMABLE_IN_15 = 0x2000;
		DEFAULT_PROGRAMMABLE_IN_16 = 0x2000;
		DEFAULT_PROGRAMMABLE_IN_17 = 0x2000;
		DEFAULT_PROGRAMMABLE_IN_18 = 0x2000;
		DEFAULT_PROGRAMMABLE_IN_20 = 0x3000;
		DEFAULT_PROGRAMMABLE_IN_21 = 0x3000;
		DEFAULT_PROGRAMMABLE_IN_22 = 0x3000;
		DEFAULT_PROGRAMMABLE_IN_23 = 0x3000;
		DEFAULT_PROGRAMMABLE_IN_24 = 0x3000;
		
		// Input 25 falls outside those blocks and takes zero.
		DEFAULT_PROGRAMMABLE_IN_25 = 0x0000;

		// Only outputs 2 to 4 get new default values in this constructor; the other output default
		// fields are not assigned here.
		m_defaultOutput_2 = 0x44007F1100L;

		m_defaultOutput_3 = 0x44007F2100L;

		m_defaultOutput_4 = 0x44007F3100L;
		
		// Each axis has a pair of PWM/direction input ids and a matching pair of debounce
		// parameter ids. Axes B to D repeat the layout, and every input id used here appears in
		// m_inputParamIds.
		m_pwmDirectionInputPinNumber = new short[]{0x007c, 0x007b};
		
		m_pwmDirDebounceParamId = new short[]{0x00f4, 0x00f3};
		
		m_pwmDirectionInputPinNumberAxisB = new short[]{0x00d2, 0x00d1};
		
		m_pwmDirDebounceParamIdAxisB = new short[]{0x00fa, 0x00f9};
		
		m_pwmDirectionInputPinNumberAxisC = new short[]{0x0160, 0x00d7};
		
		m_pwmDirDebounceParamIdAxisC = new short[]{0x0170, 0x00ff};
		
		m_pwmDirectionInputPinNumberAxisD = new short[]{0x0166, 0x0165};
		
		m_pwmDirDebounceParamIdAxisD = new short[]{0x0176, 0x0175};
		

		// Twenty-five input ids in three blocks of 8, 8 and 9. Entry i lines up with bit
		// m_digitalInputsTraceVariableBits[i] and label m_digitalInputsTraceVariableStrings[i], so
		// the three arrays must keep the same length and order.
		m_inputParamIds = new short[]{(short)0x0078,
				(short)0x0079,
				(short)0x007A,
				(short)0x007B,
				(short)0x007C,

				(short)0x007D,
				(short)0x007E,
				(short)0x007F,

				(short)0x00D0,
				(short)0x00D1,
				(short)0x00D2,
				(short)0x00D3,
				(short)0x00D4,
				(short)0x00D5,
				(short)0x00D6,
				(short)0x00D7,

				(short)0x0160,
				(short)0x0161,
				(short)0x0162,
				(short)0x0163,
				(short)0x0164,
				(short)0x0165,
				(short)0x0166,
				(short)0x0167,
				(short)0x0168};
		
		m_digitalInputsTraceVariableBits = new short[] {0,
	            1,
	            2,
	            3,
	            4,
	            5,
	            6,
	            7,
	            8,
	            9,
	            10,
	            11,
	            12,
	            13,
	            14,
	            15,
	            16,
	            17,
	            18,
	            19,
	            20,
	            21,
	            22,
	            23,
	            24};
		
		m_digitalInputsTraceVariableStrings = new String[] {"Input 1",
	            "Input 2",
	            "Input 3",
	            "Input 4",
	            "Input 5",
	            "Input 6",
	            "Input 7",
	            "Input 8",
	            "Input 9",
	            "Input 10",
	            "Input 11",
	            "Input 12",
	            "Input 13",
	            "Input 14",
	            "Input 15",
	            "Input 16",
	            "Input 17",
	            "Input 18",
	            "Input 19",
	            "Input 20",
	            "Input 21",
	            "Input 22",
	            "Input 23",
	            "Input 24",
	            "Input 25"};

	    // Twelve output ids. As with the inputs, entry i lines up with output trace bit i and the
	    // label "Output i+1".
	    m_outputParamIds = new short[] {(short)0x0070,
	                                    (short)0x0071,
	                                    (short)0x0072,
	                                    (short)0x0073,
	                                    (short)0x0074,
	                                    (short)0x0075,
	                                    (short)0x0076,
	                                    (short)0x0077,

	                                    (short)0x01A0,
	                                    (short)0x01A1,
	                                    (short)0x01A2,
	                                    (short)0x01A3};

		m_digitalOutputsTraceVariableStrings = new String[]{"Output 1",
				                                            "Output 2",
				                                            "Output 3",
				                                            "Output 4",
	                                                        "Output 5",
															"Output 6",
															"Output 7",
															"Output 8",

	                                                        "Output 9",
	                                                        "Output 10",
	                                                        "Output 11",
	                                                        "Output 12",
															};

		m_digitalOutputsTraceVariableBits = new short[]    {0, 1, 2, 3, 4, 5, 6, 7,
									                        8, 9, 10, 11};
	   
		// Runs only for hardware type 0x1150, after every field above is set.
		if(m_hardwareType == 0x1150){
			setupSupportedPhaseModes();
			setupOutputData();
			setupScopeData();
			setupScopeCategories();

		}

	}

    /**
     * Builds the encoder tables from parallel lists, so each id in
     * m_standardMotorEncodersSupported sits at the same index as its label in
     * m_standardGuiMotorEncoderStrings. Index 0 is id 1 with "None", and index 1 is id 0 with
     * "Primary Incremental". The position encoder table holds only id 0 with "None".
     */
    @Override
	public void setupFeedbackTypes(){
        Vector <Short> stdMtrEncTypes = new Vector <Short> ();
        Vector <String> stdMtrEncStrings = new Vector <String> ();
        
        Vector <Short> posMtrEncTypes = new Vector <Short> ();
        Vector <String> posMtrEncStrings = new Vector <String> ();

        stdMtrEncTypes.add((short) 1);
        stdMtrEncStrings.add("None");

        posMtrEncTypes.add((short) 0);
        posMtrEncStrings.add("None");

        stdMtrEncTypes.add((short) 0);
        stdMtrEncStrings.add("Primary Incremental");

       
        m_standardGuiMotorEncoderStrings = stdMtrEncStrings.toArray(new String[0]);
        m_guiPositionEncoderStrings = posMtrEncStrings.toArray(new String[0]);

        m_standardMotorEncodersSupported = new short[stdMtrEncTypes.size()];
        m_positionEncodersSupported = new short[posMtrEncTypes.size()];

        // Unboxes each Short into the fixed-size arrays, which were sized from the list sizes
        // above.
        for(int i = 0; i < stdMtrEncTypes.size(); i++){
            m_standardMotorEncodersSupported[i] = (short) stdMtrEncTypes.get(i);
        }

        for(int i = 0; i < posMtrEncTypes.size(); i++){
            m_positionEncodersSupported[i] = (short) posMtrEncTypes.get(i);
        }

        // No halls are supported; the hall label and type tables keep a single "None" entry with
        // type 0.
        m_hallsSupported = (short) 0x0000;

        m_linearHallTypeStrings = new String[]{"None"};
        m_rotaryHallTypeStrings = new String[]{"None"};
        m_supportedHallTypes = new short[]{0};
	}

	/**
	 * There is no analog command entry, matching m_analogCommandCapable cleared in the
	 * constructor. A new array is built on each call.
	 */
	@Override
	public String[] getGuiCurrLoopInputs(){
        Vector<String> v = new Vector<String>();
        v.add("PWM Command");
        v.add("Function Generator");
        v.add("Software Programmed");
        return v.toArray(new String[0]);
	}

	/**
	 * The same three entries as the current-loop list, built fresh on each call.
	 */
	@Override
	public String[] getGuiVelLoopInputs(){
        Vector<String> v = new Vector<String>();
        v.add("PWM Command");
        v.add("Function Generator");
        v.add("Software Programmed");
        return v.toArray(new String[0]);
	}

	/**
	 * There is no analog command entry, whatever the stepper mode. For example, network type 1
	 * with camming gives Digital Input, Function Generator, Software Programmed, Camming.
	 */
	@Override
	public String[] getGuiPositionLoopInputs(){
        Vector<String> v = new Vector<String>();
        v.add("Digital Input");

        if(m_networkType == 0){
            v.add("CAN");
        }

        v.add("Function Generator");
        v.add("Software Programmed");

        if (isAmpCammingCapable()){
            v.add("Camming");
		}
        
        return v.toArray(new String[0]);
	}

	/**
	 * Parent entries are registered first. Each added entry uses its parameter id both as the map
	 * key and as the ParamOutputPin id, with the output number in its labels.
	 */
	@Override
	public void buildHashMap(){
		super.buildHashMap();
		addParamToMap(new HashMapKey((short) 0x0077),
					new ParamOutputPin((short) 0x0077,
					(byte) 0x00,
					"Output 8 Config",
					"Set Output 8 Config",
					"Get Output 8 Config",
					"Copy Output 8 Config to Flash",
					"Copy Output 8 Config from flash",
			m_defaultOutput_8),
		false,
		true,
		true);

		// Outputs 9 to 12 use the 0x01A0 block, the same ids as the last four entries of
		// m_outputParamIds.
		addParamToMap(new HashMapKey((short) 0x01A0),
				new ParamOutputPin((short) 0x01A0,
				(byte) 0x00,
				"Output 9 Config",
				"Set Output 9 Config",
				"Get Output 9 Config",
				"Copy Output 9 Config to Flash",
				"Copy Output 9 Config from flash",
		m_defaultOutput_9),
	false,
	true,
	true);

		addParamToMap(new HashMapKey((short) 0x01A1),
				new ParamOutputPin((short) 0x01A1,
				(byte) 0x00,
				"Output 10 Config",
				"Set Output 10 Config",
				"Get Output 10 Config",
				"Copy Output 10 Config to Flash",
				"Copy Output 10 Config from flash",
		m_defaultOutput_10),
	false,
	true,
	true);

		addParamToMap(new HashMapKey((short) 0x01A2),
				new ParamOutputPin((short) 0x01A2,
				(byte) 0x00,
				"Output 11 Config",
				"Set Output 11 Config",
				"Get Output 11 Config",
				"Copy Output 11 Config to Flash",
				"Copy Output 11 Config from flash",
		m_defaultOutput_11),
	false,
	true,
	true);

		addParamToMap(new HashMapKey((short) 0x01A3),
				new ParamOutputPin((short) 0x01A3,
				(byte) 0x00,
				"Output 12 Config",
				"Set Output 12 Config",
				"Get Output 12 Config",
				"Copy Output 12 Config to Flash",
				"Copy Output 12 Config from flash",
		m_defaultOutput_12),
	false,
	true,
	true);

	}
}
