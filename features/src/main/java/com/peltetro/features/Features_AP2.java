/*
 * Describes a two-axis drive variant built on Features_APM. The four-argument constructor lets the
 * parent constructor run, then replaces these fields with this variant's own values: the firmware
 * minimum, the axis count, the input, output and encoder id tables, the trace labels and the
 * default register values. Only for hardware type 4192 does it then run the phase-mode, output,
 * scope and scope-category setup. buildHashMap calls the parent's version first, then adds the
 * output 7 config, the config and debounce entries for inputs 13 to 20, and two 32-bit input
 * registers. The id tables in the constructor and the keys in buildHashMap name the same parameter
 * numbers, so they must change together.
 */
package com.peltetro.features;

import com.peltetro.cmebase.HashMapKey;
import com.peltetro.cmebase.ParamInteger;
import com.peltetro.cmebase.ParamOutputPin;
import com.peltetro.cmebase.ParamShort;

public class Features_AP2 extends Features_APM {

	/**
	 * Only the parent's no-argument constructor runs, so none of the variant values set in the
	 * other constructor are applied to an instance made this way.
	 */
	public Features_AP2() {
		super();
	}
	public Features_AP2 (float theFwVersion, short theAmpType, short theHardwareType, int theNetworkType){
		
		// Every assignment below runs after the parent constructor and replaces whatever it left
		// in the same field, which is how this variant's tables differ from Features_APM.
		super(theFwVersion, theAmpType, theHardwareType, theNetworkType);
		m_isAmpDualSmartEncoderCapable = false;
		// 348 is also the key of the 32-bit ParamInteger registered in buildHashMap, so this field
		// and that entry name the same parameter.
		m_IOLineStateParam = 348;
		m_minimumFwVersion = (float) 1.13;
		m_axisCount = 2;
		m_output3_Is_HILO_Inverted = false;
		m_output7_Is_HILO_Inverted = true;
		// Ids 355 and 354 are inputs 20 and 19 in m_inputParamIds, and their defaults
		// DEFAULT_PROGRAMMABLE_IN_20 and _19 are the two set apart below, 0x0008 and 0x1008.
		m_motorTempInputNumbersMultiAxis = new short[]{355, 354};
		
        // Inputs 12 to 18 share 0x1000 and input 11 gets 0x100A. All of these lie within the 0 to
        // 0x7FFF range that buildHashMap gives the config entries, and inputs 13 to 20 read their
        // defaults from these fields there.
        DEFAULT_PROGRAMMABLE_IN_11			= 0x100A;
        DEFAULT_PROGRAMMABLE_IN_12			= 0x1000;
        DEFAULT_PROGRAMMABLE_IN_13          = 0x1000;
        DEFAULT_PROGRAMMABLE_IN_14          = 0x1000;
        DEFAULT_PROGRAMMABLE_IN_15          = 0x1000;
        DEFAULT_PROGRAMMABLE_IN_16	        = 0x1000;
        DEFAULT_PROGRAMMABLE_IN_17          = 0x1000;
        DEFAULT_PROGRAMMABLE_IN_18          = 0x1000;
		DEFAULT_PROGRAMMABLE_IN_19  		= 0x1008;
		DEFAULT_PROGRAMMABLE_IN_20  		= 0x0008;

		m_defaultOutput_2         		 	= 292066103552L;

		// The encoder arrays pair by index with their debounce arrays. On axis A, line ids 122–124
		// go with debounce ids 242–244, each the line id plus 120. On axis B, ids 212–214 (inputs
		// 13 to 15) go with 252–254, each plus 40.
		m_positionEncoderInputDebounceIdArray		= new short[]{242, 243, 244};
		m_positionEncoderInputDebounceIdArrayAxisB	= new short[]{252, 253, 254};
		m_positionEncoderInputLineIdArray			= new short[]{122, 123, 124};
		m_positionEncoderInputLineIdArrayAxisB		= new short[]{212, 213, 214};
		
		// Each direction pin array pairs by index with the debounce array after it. On axis A, 126
		// goes with 246 and 125 with 245. On axis B, 352 (input 17) goes with 368 and 215 (input
		// 16) with 255.
		m_pwmDirectionInputPinNumber			= new short[]{126, 125};
		m_pwmDirDebounceParamId					= new short[]{246, 245};
		m_pwmDirectionInputPinNumberAxisB		= new short[]{352, 215};
		m_pwmDirDebounceParamIdAxisB			= new short[]{368, 255};
		
		
 		// Twenty ids in input order: 120–127 are inputs 1 to 8, 208–215 are inputs 9 to 16 and
 		// 352–355 are inputs 17 to 20. This list, the trace bit list and the trace label list each
 		// hold 20 entries and line up by index.
 		m_inputParamIds = new short[] { 120, 121, 122,
				123, 124, 125,
				126, 127, 208,
				209, 210, 211, 212,
				213, 214, 215,
				352, 353, 354,
				355 };

		// Seven ids, 112–118, for outputs 1 to 7, matching the seven output trace labels and bits
		// below. 118 is the output 7 entry that buildHashMap registers.
		m_outputParamIds = new short[] {112, 113, 114,
										115, 116, 117,
										118};


		// Bits 0 to 19 line up by index with the 20 input ids above and the 20 labels below, so
		// adding an input means extending all three lists.
		m_digitalInputsTraceVariableBits = new short[]{0,1,2, 3, 4, 5, 6, 7,
    												8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19};
    
    	m_digitalInputsTraceVariableStrings = new String[] {"Input 1","Input 2","Input 3","Input 4", "Input 5", "Input 6",
    														"Input 7", "Input 8", "Input 9", "Input 10", "Input 11", "Input 12",
    														"Input 13", "Input 14", "Input 15", "Input 16", "Input 17", "Input 18",
    														"Input 19","Input 20"};
    
		m_digitalOutputsTraceVariableStrings = new String[] {"Output 1", "Output 2", "Output 3", "Output 4", "Output 5", "Output 6", "Output 7"};
		m_digitalOutputsTraceVariableBits = new short[]{0, 1, 2, 3, 4, 5, 6};

    	//For the comboboxes to assign input fields.
    	inputMappingComboBoxStrings = new String[] {"None","IN1","IN2","IN3","IN4","IN5","IN6","IN7","IN8","IN9","IN10","IN11","IN12","IN13","IN14","IN15","IN16"};
    	// The combo box list above puts None at index 0, so INn sits at index n. This list starts
    	// at IN1 and holds only 16 names for the 20 inputs. standardInputMappingStrings holds the
    	// same 16 names in reverse order, IN16 first.
    	availableInputMappingStrings = new String[] { "IN1", "IN2", "IN3", "IN4", "IN5","IN6","IN7","IN8","IN9","IN10","IN11","IN12","IN13","IN14","IN15","IN16"};
    	standardInputMappingStrings = new String[] { "IN16", "IN15", "IN14", "IN13", "IN12", "IN11", "IN10", "IN9", "IN8", "IN7", "IN6", "IN5", "IN4", "IN3", "IN2", "IN1"};
    	

		// The four setup calls run only for hardware type 4192, and only after every field above
		// is assigned, so any of those fields they read holds this variant's value.
		if (m_hardwareType == 4192)
		{
			setupSupportedPhaseModes();
			setupOutputData();
			setupScopeData();
			setupScopeCategories();
		}
	}

	
	/**
	 * Calls the parent's buildHashMap before adding its own entries, so these registrations come
	 * after the parent's. Config entries take 0 to 0x7FFF (32767, the largest short) with the
	 * DEFAULT_PROGRAMMABLE_IN fields as defaults. Debounce entries take 0 to m_maxDebounceValue
	 * with default 0.
	 */
	@Override
	public void buildHashMap(){
		
		super.buildHashMap();

		// Outputs configurations
        addParamToMap(new HashMapKey((short) 118), new ParamOutputPin((short) 118, (byte)0,		"Output 7 Config",					"Set Output 7 Config",					"Get Output 7 Config",					"Copy Output 7 Config to Flash",					"Copy Output 7 Config from flash",					m_defaultOutput_7),false,true,true);
        // Combined programmable registers
        addParamToMap(new HashMapKey((short) 212), new ParamShort((short) 212, (byte) 0, "Input 13 Config", "Set Input 13 Config", "Get Input 13 Config", "Copy Input 13 Config to Flash", "Copy Input 13 Config from Flash", (short) 0, (short) 0x7FFF, DEFAULT_PROGRAMMABLE_IN_13, 1),false,true,true);
        addParamToMap(new HashMapKey((short) 213), new ParamShort((short) 213, (byte) 0, "Input 14 Config", "Set Input 14 Config", "Get Input 14 Config", "Copy Input 14 Config to Flash", "Copy Input 14 Config from Flash", (short) 0, (short) 0x7FFF, DEFAULT_PROGRAMMABLE_IN_14, 1),false,true,true);
        addParamToMap(new HashMapKey((short) 214), new ParamShort((short) 214, (byte) 0, "Input 15 Config", "Set Input 15 Config", "Get Input 15 Config", "Copy Input 15 Config to Flash", "Copy Input 15 Config from Flash", (short) 0, (short) 0x7FFF, DEFAULT_PROGRAMMABLE_IN_15, 1),false,true,true);
        addParamToMap(new HashMapKey((short) 215), new ParamShort((short) 215, (byte) 0, "Input 16 Config", "Set Input 16 Config", "Get Input 16 Config", "Copy Input 16 Config to Flash", "Copy Input 16 Config from Flash", (short) 0, (short) 0x7FFF, DEFAULT_PROGRAMMABLE_IN_16, 1),false,true,true);


        // Debounce ids 252–255 are the input 13–16 config ids 212–215 plus 40, matching the axis B
        // encoder and direction debounce arrays set in the constructor.
        addParamToMap(new HashMapKey((short) 252),      new ParamShort((short) 252, (byte)0, "Input 13 Debounce Time", "Set Input 13 Debounce Time", "Get Input 13 Debounce Time", "Copy Input 13 Debounce Time to Flash",                        "Copy Input 13 Debounce Time from flash",       (short)0, m_maxDebounceValue, (short)0, 1),false,true,true);
        addParamToMap(new HashMapKey((short) 253),      new ParamShort((short) 253, (byte)0, "Input 14 Debounce Time", "Set Input 14 Debounce Time", "Get Input 14 Debounce Time", "Copy Input 14 Debounce Time to Flash",                        "Copy Input 14 Debounce Time from flash",       (short)0, m_maxDebounceValue, (short)0, 1),false,true,true);
        addParamToMap(new HashMapKey((short) 254),      new ParamShort((short) 254, (byte)0, "Input 15 Debounce Time", "Set Input 15 Debounce Time", "Get Input 15 Debounce Time", "Copy Input 15 Debounce Time to Flash",                        "Copy Input 15 Debounce Time from flash",       (short)0, m_maxDebounceValue, (short)0, 1),false,true,true);
        addParamToMap(new HashMapKey((short) 255),      new ParamShort((short) 255, (byte)0, "Programmable Input 16 Debounce Time", "Set Input 16 Debounce Time", "Get Input 16 Debounce Time", "Copy Input 16 Debounce Time to Flash",                                                "Copy Input 16 Debounce Time from flash",       (short)0, m_maxDebounceValue, (short)0, 1),false,true,true);

        // The lower bound 0x80000000 is an int literal equal to Integer.MIN_VALUE, so together
        // with 0x7FFFFFFF the entry spans the full int range. It holds m_axisCount (2) values, and
        // unlike the other entries its last three flags are false.
        addParamToMap(new HashMapKey((short) 348), new ParamInteger((short) 348, (byte)0, "Input Pin States Ext 32", "Set Input Pin States Ext 32", "Get Input Pin States Ext 32", "Copy Input Pin States Ext 32 to Flash", "Copy Input Pin States Ext 32 from Flash", 0x80000000, 0x7FFFFFFF, 0, m_axisCount),false,false,false);
		// Takes its default from DEFAULT_IO_PULLUP_VALUE, which the AP2 constructor leaves
		// unchanged, and like 348 it holds m_axisCount values.
		addParamToMap(new HashMapKey((short) 350), new ParamInteger((short) 350, (byte)0, "Input Configuration Register 32", "Set Input Configuration Register 32", "Get Input Configuration Register 32", "Copy Input Configuration Register 32 to Flash", "Copy Input Configuration Register 32 from Falsh", 0x80000000, 0x7FFFFFFF, DEFAULT_IO_PULLUP_VALUE, m_axisCount),false,true,true);

        // Inputs 17 to 20 use ids 352–355, the last four entries of m_inputParamIds. 354 and 355
        // are the ids listed in m_motorTempInputNumbersMultiAxis.
        addParamToMap(new HashMapKey((short) 352),      new ParamShort((short) 352, (byte)0, "Input 17 Config", "Set Input 17 Config", "Get Input 17 Config", "Copy Input 17 Config to Flash", "Copy Input 17 Config from Flash", (short)0, (short)0x7FFF, DEFAULT_PROGRAMMABLE_IN_17, 1),false,true,true);
        addParamToMap(new HashMapKey((short) 353),      new ParamShort((short) 353, (byte)0, "Input 18 Config", "Set Input 18 Config", "Get Input 18 Config", "Copy Input 18 Config to Flash", "Copy Input 18 Config from Flash", (short)0, (short)0x7FFF, DEFAULT_PROGRAMMABLE_IN_18, 1),false,true,true);
        addParamToMap(new HashMapKey((short) 354),      new ParamShort((short) 354, (byte)0, "Input 19 Config", "Set Input 19 Config", "Get Input 19 Config", "Copy Input 19 Config to Flash", "Copy Input 19 Config from Flash", (short)0, (short)0x7FFF, DEFAULT_PROGRAMMABLE_IN_19, 1),false,true,true);
        addParamToMap(new HashMapKey((short) 355),      new ParamShort((short) 355, (byte)0, "Input 20 Config", "Set Input 20 Config", "Get Input 20 Config", "Copy Input 20 Config to Flash", "Copy Input 20 Config from Flash", (short)0, (short)0x7FFF, DEFAULT_PROGRAMMABLE_IN_20, 1),false,true,true);

        // Debounce ids 368–371 belong to inputs 17 to 20, each being the config id plus 16. 368 is
        // also the axis B direction debounce id set in the constructor.
        addParamToMap(new HashMapKey((short) 368),      new ParamShort((short) 368, (byte)0, "Input 17 Debounce Time", "Set Input 17 Debounce Time", "Get Input 17 Debounce Time", "Copy Input 17 Debounce Time to Flash", "Copy Input 17 Debounce Time from flash", (short)0, m_maxDebounceValue, (short)0, 1),false,true,true);
        addParamToMap(new HashMapKey((short) 369),      new ParamShort((short) 369, (byte)0, "Input 18 Debounce Time", "Set Input 18 Debounce Time", "Get Input 18 Debounce Time", "Copy Input 18 Debounce Time to Flash", "Copy Input 18 Debounce Time from flash", (short)0, m_maxDebounceValue, (short)0, 1),false,true,true);
        addParamToMap(new HashMapKey((short) 370),      new ParamShort((short) 370, (byte)0, "Input 19 Debounce Time", "Set Input 19 Debounce Time", "Get Input 19 Debounce Time", "Copy Input 19 Debounce Time to Flash", "Copy Input 19 Debounce Time from flash", (short)0, m_maxDebounceValue, (short)0, 1),false,true,true);
        addParamToMap(new HashMapKey((short) 371),      new ParamShort((short) 371, (byte)0, "Input 20 Debounce Time", "Set Input 20 Debounce Time", "Get Input 20 Debounce Time", "Copy Input 20 Debounce Time to Flash", "Copy Input 20 Debounce Time from flash", (short)0, m_maxDebounceValue, (short)0, 1),false,true,true);

	}



}
