/*
 * Describes a two-axis variant on top of Features_BEL with 18 inputs and 7 outputs. The
 * four-argument constructor replaces the parent's values for pull-ups, output defaults, per-axis
 * IO option bits, axis B direction pins, input defaults and the id and trace tables. Only for
 * hardware type 4288 does it then run the phase-mode, output, scope and scope-category setup.
 * buildHashMap calls the parent's version first, then adds configs for outputs 5 to 7, configs and
 * debounce times for inputs 13 to 18, and two 32-bit input registers. Defaults changed in the
 * constructor reach the map only through these fields.
 */
package com.peltetro.features;

import com.peltetro.cmebase.HashMapKey;
import com.peltetro.cmebase.ParamInteger;
import com.peltetro.cmebase.ParamOutputPin;
import com.peltetro.cmebase.ParamShort;

public class Features_BE2 extends Features_BEL {


	/**
	 * Only the parent's no-argument constructor runs, so none of the values set in the other
	 * constructor are applied to an instance made this way.
	 */
	public Features_BE2() {
		super();
	}
	public Features_BE2 (float theFwVersion, short theAmpType, short theHardwareType, int theNetworkType){
		
		super(theFwVersion, theAmpType, theHardwareType, theNetworkType);
		
		m_isAmpDualSmartEncoderCapable = false;
        diffInputCapable = false;
        // 0xFF becomes the default of the 32-bit input configuration register 350 registered in
        // buildHashMap.
        DEFAULT_IO_PULLUP_VALUE = 0xFF;
		m_defaultOutput_4 = 0;
		// m_defaultOutput_6 here and m_defaultOutput_7 below feed the output 6 and 7 entries in
		// buildHashMap. The output 5 entry reads m_defaultOutput_5, which this constructor does
		// not assign.
		m_defaultOutput_6 = 0x40000100L;
		// Axis A and axis B each get a single distinct bit: bit 0 (0x01) and bit 1 (0x02).
		m_defaultIoOptionsBitMaksAxisA = 0x01;
		m_defaultIoOptionsBitMaksAxisB = 0x02;
		m_output4_Is_Opto = true;
		m_output5_Is_Opto = true;

		// Pairs by index with the debounce array below: 212 (input 13) goes with 252 and 211
		// (input 12) with 251, each being the input id plus 40.
		m_pwmDirectionInputPinNumberAxisB	= new short[]{212, 211};
		m_pwmDirDebounceParamIdAxisB		= new short[]{252, 251};
		

		m_IOLineStateParam = 348;
		m_minimumFwVersion = (float) 1.47;
		m_axisCount = 2;
		// 208 and 353 are inputs 9 and 18 in m_inputParamIds. Their defaults,
		// DEFAULT_PROGRAMMABLE_IN_9 and _18, are the two set apart below: 0x0008 and 0x1008.
		m_motorTempInputNumbersMultiAxis = new short[]{208, 353};
		
		// Inputs 11 to 17 share 0x1000 and input 10 gets 0x100A. Inputs 13 to 18 read these fields
		// when buildHashMap registers their config entries, and all fit within 0 to 0x7FFF.
		DEFAULT_PROGRAMMABLE_IN_10	= 0x100A;
		DEFAULT_PROGRAMMABLE_IN_11	= 0x1000;
		DEFAULT_PROGRAMMABLE_IN_12	= 0x1000;
		DEFAULT_PROGRAMMABLE_IN_13  = 0x1000;
		DEFAULT_PROGRAMMABLE_IN_14	= 0x1000;
		DEFAULT_PROGRAMMABLE_IN_15	= 0x1000;
		DEFAULT_PROGRAMMABLE_IN_16	= 0x1000;
		DEFAULT_PROGRAMMABLE_IN_17	= 0x1000;
		DEFAULT_PROGRAMMABLE_IN_18	= 0x1008;
		DEFAULT_PROGRAMMABLE_IN_9   = 0x0008;

		
		m_defaultOutput_2     		= 292066103552L;
		m_defaultOutput_7      		= 0x40001100L;


		// Eighteen ids: 120–127 for inputs 1 to 8, 208–215 for inputs 9 to 16, and 352–353 for
		// inputs 17 and 18. The trace bit and label lists below also hold 18 entries and line up
		// by index.
		m_inputParamIds = new short[] { 120, 121, 122,
				123, 124, 125,
				126, 127, 208,
				209, 210, 211, 212,
				213, 214, 215,
				352, 353 };

		m_outputParamIds = new short[] {112, 113, 114,
										115, 116, 117,
										118};

		m_digitalInputsTraceVariableBits = new short[]{0,1,2, 3, 4, 5, 6, 7,
    												8, 9, 10, 11, 12, 13, 14, 15, 16, 17};
    
    	// The trailing comma after the last label is legal Java and adds no element, so the list
    	// stays at 18 labels to match the 18 bits.
    	m_digitalInputsTraceVariableStrings = new String[] {"Input 1","Input 2","Input 3","Input 4", "Input 5", "Input 6",
    														"Input 7", "Input 8", "Input 9", "Input 10", "Input 11", "Input 12",
    														"Input 13", "Input 14", "Input 15", "Input 16", "Input 17", "Input 18",};
    
		m_digitalOutputsTraceVariableStrings = new String[] {"Output 1", "Output 2", "Output 3", "Output 4", "Output 5", "Output 6", "Output 7"};
		m_digitalOutputsTraceVariableBits = new short[]{0, 1, 2, 3, 4, 5, 6};


		// Setup runs only for hardware type 4288, and only after all the assignments above, so any
		// of those fields it reads holds this variant's value.
		if (m_hardwareType == 4288)
		{
			setupSupportedPhaseModes();
			setupOutputData();
			setupScopeData();
			setupScopeCategories();
		}
	}
	/**
	 * Calls the parent's version first, so the entries below are added after the parent's. Output
	 * entries 116–118 take m_defaultOutput_5, _6 and _7 as defaults. Input configs take 0 to
	 * 0x7FFF, and debounce times take 0 to m_maxDebounceValue with default 0.
	 */
	@Override
	public void buildHashMap(){
		
		super.buildHashMap();

		// Outputs configurations
				addParamToMap(new HashMapKey((short) 116), new ParamOutputPin((short) 116, (byte)0,		"Output 5 Config",					"Set Output 5 Config",					"Get Output 5 Config",					"Copy Output 5 Config to Flash",					"Copy Output 5 Config from flash",					m_defaultOutput_5),false,true,true);
				addParamToMap(new HashMapKey((short) 117), new ParamOutputPin((short) 117, (byte)0,		"Output 6 Config",					"Set Output 6 Config",					"Get Output 6 Config",					"Copy Output 6 Config to Flash",					"Copy Output 6 Config from flash",					m_defaultOutput_6),false,true,true);
				addParamToMap(new HashMapKey((short) 118), new ParamOutputPin((short) 118, (byte)0,		"Output 7 Config",					"Set Output 7 Config",					"Get Output 7 Config",					"Copy Output 7 Config to Flash",					"Copy Output 7 Config from flash",					m_defaultOutput_7),false,true,true);

		        // Combined programmable registers
		        addParamToMap(new HashMapKey((short) 212), new ParamShort((short) 212, (byte) 0, "Input 13 Config", "Set Input 13 Config", "Get Input 13 Config", "Copy Input 13 Config to Flash", "Copy Input 13 Config from Flash", (short) 0, (short) 0x7FFF, DEFAULT_PROGRAMMABLE_IN_13, 1),false,true,true);
		        addParamToMap(new HashMapKey((short) 213), new ParamShort((short) 213, (byte) 0, "Input 14 Config", "Set Input 14 Config", "Get Input 14 Config", "Copy Input 14 Config to Flash", "Copy Input 14 Config from Flash", (short) 0, (short) 0x7FFF, DEFAULT_PROGRAMMABLE_IN_14, 1),false,true,true);
		        addParamToMap(new HashMapKey((short) 214), new ParamShort((short) 214, (byte) 0, "Input 15 Config", "Set Input 15 Config", "Get Input 15 Config", "Copy Input 15 Config to Flash", "Copy Input 15 Config from Flash", (short) 0, (short) 0x7FFF, DEFAULT_PROGRAMMABLE_IN_15, 1),false,true,true);
		        addParamToMap(new HashMapKey((short) 215), new ParamShort((short) 215, (byte) 0, "Input 16 Config", "Set Input 16 Config", "Get Input 16 Config", "Copy Input 16 Config to Flash", "Copy Input 16 Config from Flash", (short) 0, (short) 0x7FFF, DEFAULT_PROGRAMMABLE_IN_16, 1),false,true,true);


		        // Debounce ids 252–255 are the input 13–16 config ids plus 40. 252 is also the
		        // axis B direction debounce id set in the constructor.
		        addParamToMap(new HashMapKey((short) 252),      new ParamShort((short) 252, (byte)0, "Input 13 Debounce Time", "Set Input 13 Debounce Time", "Get Input 13 Debounce Time", "Copy Input 13 Debounce Time to Flash",                        "Copy Input 13 Debounce Time from flash",       (short)0, m_maxDebounceValue, (short)0, 1),false,true,true);
		        addParamToMap(new HashMapKey((short) 253),      new ParamShort((short) 253, (byte)0, "Input 14 Debounce Time", "Set Input 14 Debounce Time", "Get Input 14 Debounce Time", "Copy Input 14 Debounce Time to Flash",                        "Copy Input 14 Debounce Time from flash",       (short)0, m_maxDebounceValue, (short)0, 1),false,true,true);
		        addParamToMap(new HashMapKey((short) 254),      new ParamShort((short) 254, (byte)0, "Input 15 Debounce Time", "Set Input 15 Debounce Time", "Get Input 15 Debounce Time", "Copy Input 15 Debounce Time to Flash",                        "Copy Input 15 Debounce Time from flash",       (short)0, m_maxDebounceValue, (short)0, 1),false,true,true);
		        addParamToMap(new HashMapKey((short) 255),      new ParamShort((short) 255, (byte)0, "Programmable Input 16 Debounce Time", "Set Input 16 Debounce Time", "Get Input 16 Debounce Time", "Copy Input 16 Debounce Time to Flash",                                                "Copy Input 16 Debounce Time from flash",       (short)0, m_maxDebounceValue, (short)0, 1),false,true,true);

		        // 0x80000000 as an int literal is Integer.MIN_VALUE, so the range is the full int
		        // range. The entry holds m_axisCount (2) values and, unlike the others, has its
		        // last three flags false. 348 is also the value of m_IOLineStateParam.
		        addParamToMap(new HashMapKey((short) 348), new ParamInteger((short) 348, (byte)0, "Input Pin States Ext 32", "Set Input Pin States Ext 32", "Get Input Pin States Ext 32", "Copy Input Pin States Ext 32 to Flash", "Copy Input Pin States Ext 32 from Flash", 0x80000000, 0x7FFFFFFF, 0, m_axisCount),false,false,false);
				// Default comes from DEFAULT_IO_PULLUP_VALUE, set to 0xFF in the constructor.
				addParamToMap(new HashMapKey((short) 350), new ParamInteger((short) 350, (byte)0, "Input Configuration Register 32", "Set Input Configuration Register 32", "Get Input Configuration Register 32", "Copy Input Configuration Register 32 to Flash", "Copy Input Configuration Register 32 from Falsh", 0x80000000, 0x7FFFFFFF, DEFAULT_IO_PULLUP_VALUE, m_axisCount),false,true,true);

		        // Inputs 17 and 18 use ids 352 and 353, the last two entries of m_inputParamIds.
		        // 353 is also the second id in m_motorTempInputNumbersMultiAxis.
		        addParamToMap(new HashMapKey((short) 352),      new ParamShort((short) 352, (byte)0, "Input 17 Config", "Set Input 17 Config", "Get Input 17 Config", "Copy Input 17 Config to Flash", "Copy Input 17 Config from Flash", (short)0, (short)0x7FFF, DEFAULT_PROGRAMMABLE_IN_17, 1),false,true,true);
		        addParamToMap(new HashMapKey((short) 353),      new ParamShort((short) 353, (byte)0, "Input 18 Config", "Set Input 18 Config", "Get Input 18 Config", "Copy Input 18 Config to Flash", "Copy Input 18 Config from Flash", (short)0, (short)0x7FFF, DEFAULT_PROGRAMMABLE_IN_18, 1),false,true,true);

		        // Debounce ids 368 and 369 are the config ids 352 and 353 plus 16.
		        addParamToMap(new HashMapKey((short) 368),      new ParamShort((short) 368, (byte)0, "Input 17 Debounce Time", "Set Input 17 Debounce Time", "Get Input 17 Debounce Time", "Copy Input 17 Debounce Time to Flash", "Copy Input 17 Debounce Time from flash", (short)0, m_maxDebounceValue, (short)0, 1),false,true,true);
		        addParamToMap(new HashMapKey((short) 369),      new ParamShort((short) 369, (byte)0, "Input 18 Debounce Time", "Set Input 18 Debounce Time", "Get Input 18 Debounce Time", "Copy Input 18 Debounce Time to Flash", "Copy Input 18 Debounce Time from flash", (short)0, m_maxDebounceValue, (short)0, 1),false,true,true);
				
	}

}
