/*
 * Configures the two-axis SP2 amplifier on top of Features_SPM by overwriting inherited fields
 * with SP2 values, then adding SP2-only parameters to the parameter map. The four-argument
 * constructor calls the base constructor first and then replaces IO parameter ids, default input
 * configs, pin and debounce id tables, and trace and mapping label arrays. buildHashMap keeps the
 * base map and adds entries for inputs 15 to 26 and the 32-bit input registers. Many tables refer
 * to the same ids in hex in one place and decimal in another, so a change to one id must be made
 * everywhere it appears.
 */
package com.peltetro.features;

import com.peltetro.cmebase.HashMapKey;
import com.peltetro.cmebase.ParamInteger;
import com.peltetro.cmebase.ParamOutputPin;
import com.peltetro.cmebase.ParamShort;

//
//The Features_SP2 class defines features specific to the SP2 amplifier
public class Features_SP2 extends Features_SPM {
	/**
	 * Only runs the base no-argument constructor, so none of the SP2 values assigned in the other
	 * constructor are applied to an instance built this way.
	 */
	public Features_SP2() {
		super();
	}
	

	/**
	 * super runs before any assignment below, so each field set here replaces the value the base
	 * constructor gave it.
	 */
	public Features_SP2(float fwVersion, short ampType, short hardwareType, int networkType) {
		super (fwVersion, ampType, hardwareType, networkType);
		m_isAmpDualSmartEncoderCapable=false;

		// 0x15C is 348, the id that buildHashMap registers as the 32-bit input pin states
		// parameter.
		m_IOLineStateParam = 0x15C;
		m_minimumFwVersion = 1.38f;
		// buildHashMap passes m_axisCount to the two 32-bit ParamInteger entries, so this value
		// must be set before the map is built.
		m_axisCount=2;
		m_output3_Is_HILO_Inverted = false;
		m_output7_Is_HILO_Inverted = true;
		// 0x163 is 355 and 0x162 is 354, the ids that buildHashMap registers for Input 20 and
		// Input 19 Config; both also appear in m_inputParamIds.
		m_motorTempInputNumbersMultiAxis = new short[] { 0x163, 0x162 };

		// Each DEFAULT_PROGRAMMABLE_IN_n becomes the default of the matching "Input n Config"
		// ParamShort in buildHashMap. IN_21 to IN_23 are not assigned here, so they keep the value
		// they had after the base constructor.
		DEFAULT_PROGRAMMABLE_IN_11 = 0x100A;
		DEFAULT_PROGRAMMABLE_IN_12 = 0x1000; 
		DEFAULT_PROGRAMMABLE_IN_13 = 0x1000;
		DEFAULT_PROGRAMMABLE_IN_14 = 0x1000;
		DEFAULT_PROGRAMMABLE_IN_15 = 0x1000;
		DEFAULT_PROGRAMMABLE_IN_16 = 0x1000; 
		DEFAULT_PROGRAMMABLE_IN_17 = 0x1000; 
		DEFAULT_PROGRAMMABLE_IN_18 = 0x1000; 
		DEFAULT_PROGRAMMABLE_IN_19 = 0x1008; 
		DEFAULT_PROGRAMMABLE_IN_20 = 0x8; 
		DEFAULT_PROGRAMMABLE_IN_24 = 0x1000;
		DEFAULT_PROGRAMMABLE_IN_25 = 0x1000;
		DEFAULT_PROGRAMMABLE_IN_26 = 0x1000;
		
		m_defaultOutput_2 = 0x44007F1100L;

		// Debounce ids pair by index with m_positionEncoderInputLineIdArray below. For example,
		// 242 goes with line id 122 on axis A, and 252 goes with 212 on axis B.
		m_positionEncoderInputDebounceIdArray = new short[]{ 242, 243, 244};
		m_positionEncoderInputDebounceIdArrayAxisB = new short[]{ 252, 253, 254};

		// 122 to 124 are 0x7A to 0x7C and 212 to 214 are 0xD4 to 0xD6, all taken from
		// m_inputParamIds. 214 is also the id that buildHashMap registers as Input 15 Config.
		m_positionEncoderInputLineIdArray = new short[]{ 122, 123, 124};
		m_positionEncoderInputLineIdArrayAxisB = new short[]{212,213,214};

		// Pin ids and debounce ids line up by index: 126 (0x7E) pairs with 246, and 125 (0x7D)
		// pairs with 245.
		m_pwmDirectionInputPinNumber = new short[] {126,125};
		m_pwmDirDebounceParamId = new short[] {246,245};
		// 0x160 is 352 (Input 17 Config) and pairs with 0x170, which is 368 (Input 17 Debounce
		// Time). 0xD7 is 215 (Input 16 Config) and pairs with 0xFF, which is 255 (Input 16
		// Debounce Time).
		m_pwmDirectionInputPinNumberAxisB = new short[] {0x160,0xD7};
		m_pwmDirDebounceParamIdAxisB = new short[] {0x170,0xFF};


		// Holds 26 input parameter ids, one for each entry in the input trace bits and strings
		// below, so the three arrays must stay the same length. The last ten ids, 0x160 to 0x169,
		// are 352 to 361, the Input 17 to 26 Config ids in buildHashMap.
		m_inputParamIds = new short[]{   0x78,0x79,0x7A, 0x7B,0x7C, 0x7D, 0x7E, 0x7f,
										 0xD0, 0xD1, 0xD2, 0xD3, 0xD4, 0xD5, 0xD6, 0xD7,
										 0x160, 0x161, 0x162, 0x163, 0x164, 0x165, 0x166, 0x167,
										 0x168,0x169 };
		
		// Holds seven output ids, matching the seven output trace strings and seven output trace
		// bits.
		m_outputParamIds = new short[]{  0x70,0x71,0x72, 0x73,0x74, 0x75, 0x76};
		
		
		// Bit n is the trace bit for "Input n+1". For example, bit 25 is labelled "Input 26".
		m_digitalInputsTraceVariableBits = new short[]{ 0,1,2,3,4,5,6,7,8,9,10,11,12,13,14,15,16,17,18,19,20,21,22,23,24,25 };
		m_digitalInputsTraceVariableStrings = new String[]{"Input 1","Input 2","Input 3","Input 4",
				"Input 5","Input 6","Input 7","Input 8", "Input 9","Input 10","Input 11","Input 12",
				"Input 13","Input 14","Input 15","Input 16", "Input 17","Input 18","Input 19","Input 20",
				"Input 21","Input 22","Input 23","Input 24", "Input 25","Input 26",}; 

		m_digitalOutputsTraceVariableStrings = new String[]{"Output 1","Output 2","Output 3","Output 4","Output 5","Output 6","Output 7"};

		m_digitalOutputsTraceVariableBits = new short[]{ 0,1,2,3,4,5,6 };
		

		// The combo list starts with "None", so combo index k names INk.
		// availableInputMappingStrings is the same list without "None".
		inputMappingComboBoxStrings = new String[]{"None", "IN1","IN2","IN3","IN4","IN5","IN6","IN7","IN8","IN9","IN10","IN11","IN12","IN13","IN14","IN15","IN16"};
		availableInputMappingStrings = new String[]{"IN1","IN2","IN3","IN4","IN5","IN6","IN7","IN8","IN9","IN10","IN11","IN12","IN13","IN14","IN15","IN16"};
		// The same sixteen names as availableInputMappingStrings, in reverse order, IN16 first.
		standardInputMappingStrings = new String[]{"IN16","IN15","IN14","IN13","IN12","IN11","IN10","IN9","IN8","IN7","IN6","IN5","IN4","IN3","IN2","IN1"};


// Runs the four setup methods only when m_hardwareType equals 0x1060. They are called after every
// assignment above, so any of these fields they read already hold the SP2 values.
if (m_hardwareType == 0x1060) {
			setupSupportedPhaseModes();
			setupOutputData();
			setupScopeData();
			setupScopeCategories();
		}
	}

	/**
	 * Adds SP2 entries with addParamToMap after the base entries. Each entry is keyed by a
	 * HashMapKey built from the same short id that the parameter carries. Defaults are read from
	 * fields set in the constructor, so this must run after construction for the SP2 defaults to
	 * apply.
	 */
	@Override
	public void buildHashMap(){
		// Building the base map first keeps every base parameter, so the entries below only add to
		// it.
		super.buildHashMap();
		
		// The default for id 118 comes from m_defaultOutput_7, which this class does not assign,
		// so its value is whatever the base class holds.
		addParamToMap(
			new HashMapKey((short)118),
			new ParamOutputPin((short)118,
                    (byte)0,
                    "Output 7 Config",
                    "Set Output 7 Config",
                    "Get Output 7 Config",
                    "Copy Output 7 Config to Flash",
                    "Copy Output 7 Config from flash",
                    m_defaultOutput_7),
            false, true, true);
		
		
		// Config parameters accept 0 to 32767, the full non-negative short range, with the last
		// argument set to 1. The id 214 is also the third entry of
		// m_positionEncoderInputLineIdArrayAxisB.
		addParamToMap(
                new HashMapKey((short)214),
                new ParamShort((short)214 , (byte)0, "Input 15 Config", "Set Input 15 Config", "Get Input 15 Config", "Copy Input 15 Config to Flash", "Copy Input 15 Config from Flash",
                		(short)0 ,(short)32767, DEFAULT_PROGRAMMABLE_IN_15 ,1),
                	false, true, true);
		addParamToMap(
                new HashMapKey((short)215),
                new ParamShort((short)215 , (byte)0, "Input 16 Config", "Set Input 16 Config", "Get Input 16 Config", "Copy Input 16 Config to Flash", "Copy Input 16 Config from Flash",
                		(short)0 ,(short)32767, DEFAULT_PROGRAMMABLE_IN_16 ,1),
                	false, true, true);
		// Debounce parameters are limited to 0 through m_maxDebounceValue and default to 0. Id 254
		// is also the last entry of m_positionEncoderInputDebounceIdArrayAxisB.
		addParamToMap(
                new HashMapKey((short)254),
                new ParamShort((short)254 , (byte)0, "Input 15 Debounce Time", "Set Input 15 Debounce Time", "Get Input 15 Debounce Time", "Copy Input 15 Debounce Time to Flash", "Copy Input 15 Debounce Time from flash",
                		(short)0 ,m_maxDebounceValue, (short)0 ,1),
                	false, true, true);
		// Id 255 (0xFF) is the axis B direction-pin debounce id in m_pwmDirDebounceParamIdAxisB.
		addParamToMap(
                new HashMapKey((short)255),
                new ParamShort((short)255 , (byte)0, "Programmable Input 16 Debounce Time", "Set Input 16 Debounce Time", "Get Input 16 Debounce Time", "Copy Input 16 Debounce Time to Flash", "Copy Input 16 Debounce Time from flash",
                		(short)0 ,m_maxDebounceValue, (short)0 ,1),
                	false, true, true);
		
		// Input pins states - all 32 bits
		addParamToMap(
                new HashMapKey((short)348),
                new ParamInteger((short)348, (byte)0, "Input Pin States Ext 32", "Set Input Pin States Ext 32","Get Input Pin States Ext 32","Copy Input Pin States Ext 32 to Flash","Copy Input Pin States Ext 32 from Flash",
                        Integer.MIN_VALUE ,Integer.MAX_VALUE, 0, m_axisCount), false, false, false);
		
		
		// Id 350 is a full-range int whose default is DEFAULT_IO_PULLUP_VALUE, with its last
		// argument set to m_axisCount. It takes the true, true flags, unlike the pin-states entry
		// at 348 just above, which passes false for all three.
		addParamToMap(
                new HashMapKey((short)350),
                new ParamInteger((short)350, (byte)0, "Input Configuration Register 32", 
                		"Set Input Configuration Register 32",
                		"Get Input Configuration Register 32"
                		, "Copy Input Configuration Register 32 to Flash"
                		,"Copy Input Configuration Register 32 from Falsh"
                        , Integer.MIN_VALUE, Integer.MAX_VALUE, DEFAULT_IO_PULLUP_VALUE, m_axisCount), false, true, true);		
		
		// add the input configuration for SP2 inputs 17 to 26
		addParamToMap(
                new HashMapKey((short)352),
                new ParamShort((short)352 , (byte)0, "Input 17 Config", "Set Input 17 Config", "Get Input 17 Config", "Copy Input 17 Config to Flash", "Copy Input 17 Config from Flash",
                		(short)0 ,(short)32767, DEFAULT_PROGRAMMABLE_IN_17 ,1),
                	false, true, true);
		// Config ids run in step with input numbers: 352 is Input 17, so Input n uses id 335 + n.
		// Here 353 is Input 18.
		addParamToMap(
                new HashMapKey((short)353),
                new ParamShort((short)353 , (byte)0, "Input 18 Config", "Set Input 18 Config", "Get Input 18 Config", "Copy Input 18 Config to Flash", "Copy Input 18 Config from Flash",
                		(short)0 ,(short)32767, DEFAULT_PROGRAMMABLE_IN_18 ,1),
	            	false, true, true);
		addParamToMap(
                new HashMapKey((short)354),
                new ParamShort((short)354 , (byte)0, "Input 19 Config", "Set Input 19 Config", "Get Input 19 Config", "Copy Input 19 Config to Flash", "Copy Input 19 Config from Flash",
                		(short)0 ,(short)32767, DEFAULT_PROGRAMMABLE_IN_19 ,1),
	        		false, true, true);		
		addParamToMap(
                new HashMapKey((short)355),
                new ParamShort((short)355 , (byte)0, "Input 20 Config", "Set Input 20 Config", "Get Input 20 Config", "Copy Input 20 Config to Flash", "Copy Input 20 Config from Flash",
                		(short)0 ,(short)32767, DEFAULT_PROGRAMMABLE_IN_20 ,1),
                		false, true, true);
		
		// DEFAULT_PROGRAMMABLE_IN_21 is not set in the SP2 constructor, so this default keeps the
		// value it had after the base constructor.
		addParamToMap(
                new HashMapKey((short)356),
                new ParamShort((short)356 , (byte)0, "Input 21 Config", "Set Input 21 Config", "Get Input 21 Config", "Copy Input 21 Config to Flash", "Copy Input 21 Config from Flash",
                		(short)0 ,(short)32767, DEFAULT_PROGRAMMABLE_IN_21 ,1),
                		false, true, true);
		
		// Same as Input 21: DEFAULT_PROGRAMMABLE_IN_22 keeps the value it had after the base
		// constructor.
		addParamToMap(
                new HashMapKey((short)357),
                new ParamShort((short)357 , (byte)0, "Input 22 Config", "Set Input 22 Config", "Get Input 22 Config", "Copy Input 22 Config to Flash", "Copy Input 22 Config from Flash",
                		(short)0 ,(short)32767, DEFAULT_PROGRAMMABLE_IN_22 ,1),
                		false, true, true);
		
		// DEFAULT_PROGRAMMABLE_IN_23 likewise keeps the value it had after the base constructor.
		addParamToMap(
                new HashMapKey((short)358),
                new ParamShort((short)358 , (byte)0, "Input 23 Config", "Set Input 23 Config", "Get Input 23 Config", "Copy Input 23 Config to Flash", "Copy Input 23 Config from Flash",
                		(short)0 ,(short)32767, DEFAULT_PROGRAMMABLE_IN_23 ,1),
                		false, true, true);
		
		// Ids 359 to 361 (0x167 to 0x169) are the last three entries of m_inputParamIds.
		addParamToMap(
                new HashMapKey((short)359),
                new ParamShort((short)359 , (byte)0, "Input 24 Config", "Set Input 24 Config", "Get Input 24 Config", "Copy Input 24 Config to Flash", "Copy Input 24 Config from Flash",
                		(short)0 ,(short)32767, DEFAULT_PROGRAMMABLE_IN_24 ,1),
                		false, true, true);
		
		addParamToMap(
                new HashMapKey((short)360),
                new ParamShort((short)360 , (byte)0, "Input 25 Config", "Set Input 25 Config", "Get Input 25 Config", "Copy Input 25 Config to Flash", "Copy Input 25 Config from Flash",
                		(short)0 ,(short)32767, DEFAULT_PROGRAMMABLE_IN_25 ,1),
                		false, true, true);
		
		addParamToMap(
                new HashMapKey((short)361),
                new ParamShort((short)361 , (byte)0, "Input 26 Config", "Set Input 26 Config", "Get Input 26 Config", "Copy Input 26 Config to Flash", "Copy Input 26 Config from Flash",
                		(short)0 ,(short)32767, DEFAULT_PROGRAMMABLE_IN_26 ,1),
                		false, true, true);
		
		// debounce times
		addParamToMap(
                new HashMapKey((short)368),
                new ParamShort((short)368 , (byte)0, "Input 17 Debounce Time", "Set Input 17 Debounce Time", "Get Input 17 Debounce Time", "Copy Input 17 Debounce Time to Flash", "Copy Input 17 Debounce Time from flash",
                		(short)0 ,m_maxDebounceValue, (short)0 ,1),
                		false, true, true);
		// Debounce ids sit 16 above the matching config ids. For example, Input 18 Config is 353
		// and Input 18 Debounce Time is 369.
		addParamToMap(
                new HashMapKey((short)369),
                new ParamShort((short)369 , (byte)0, "Input 18 Debounce Time", "Set Input 18 Debounce Time", "Get Input 18 Debounce Time", "Copy Input 18 Debounce Time to Flash", "Copy Input 18 Debounce Time from flash",
                		(short)0 ,m_maxDebounceValue, (short)0 ,1),
	            		false, true, true);
		addParamToMap(
                new HashMapKey((short)370),
                new ParamShort((short)370 , (byte)0, "Input 19 Debounce Time", "Set Input 19 Debounce Time", "Get Input 19 Debounce Time", "Copy Input 19 Debounce Time to Flash", "Copy Input 19 Debounce Time from flash",
                		(short)0 ,m_maxDebounceValue, (short)0 ,1),
	        		false, true, true);		
		// Id 371 is Input 20's debounce. Input 20's config id, 355 (0x163), is the first entry of
		// m_motorTempInputNumbersMultiAxis.
		addParamToMap(
                new HashMapKey((short)371),
                new ParamShort((short)371 , (byte)0, "Input 20 Debounce Time", "Set Input 20 Debounce Time", "Get Input 20 Debounce Time", "Copy Input 20 Debounce Time to Flash", "Copy Input 20 Debounce Time from flash",
                		(short)0 ,m_maxDebounceValue, (short)0 ,1),
                		false, true, true);
		
		addParamToMap(
                new HashMapKey((short)372),
                new ParamShort((short)372 , (byte)0, "Input 21 Debounce Time", "Set Input 21 Debounce Time", "Get Input 21 Debounce Time", "Copy Input 21 Debounce Time to Flash", "Copy Input 21 Debounce Time from flash",
                		(short)0 ,m_maxDebounceValue, (short)0 ,1),
                		false, true, true);
		
		addParamToMap(
                new HashMapKey((short)373),
                new ParamShort((short)373 , (byte)0, "Input 22 Debounce Time", "Set Input 22 Debounce Time", "Get Input 22 Debounce Time", "Copy Input 22 Debounce Time to Flash", "Copy Input 22 Debounce Time from flash",
                		(short)0 ,m_maxDebounceValue, (short)0 ,1),
                		false, true, true);
		
		addParamToMap(
                new HashMapKey((short)374),
                new ParamShort((short)374 , (byte)0, "Input 23 Debounce Time", "Set Input 23 Debounce Time", "Get Input 23 Debounce Time", "Copy Input 23 Debounce Time to Flash", "Copy Input 23 Debounce Time from flash",
                		(short)0 ,m_maxDebounceValue, (short)0 ,1),
                		false, true, true);
		
		addParamToMap(
                new HashMapKey((short)375),
                new ParamShort((short)375 , (byte)0, "Input 24 Debounce Time", "Set Input 24 Debounce Time", "Get Input 24 Debounce Time", "Copy Input 24 Debounce Time to Flash", "Copy Input 24 Debounce Time from flash",
                		(short)0 ,m_maxDebounceValue, (short)0 ,1),
                		false, true, true);
		
		addParamToMap(
                new HashMapKey((short)376),
                new ParamShort((short)376 , (byte)0, "Input 25 Debounce Time", "Set Input 25 Debounce Time", "Get Input 25 Debounce Time", "Copy Input 25 Debounce Time to Flash", "Copy Input 25 Debounce Time from flash",
                		(short)0 ,m_maxDebounceValue, (short)0 ,1),
                		false, true, true);
		
		// Id 377 (0x179) is the highest id this method adds, closing the 368 to 377 debounce block
		// for inputs 17 to 26.
		addParamToMap(
                new HashMapKey((short)377),
                new ParamShort((short)377 , (byte)0, "Input 26 Debounce Time", "Set Input 26 Debounce Time", "Get Input 26 Debounce Time", "Copy Input 26 Debounce Time to Flash", "Copy Input 26 Debounce Time from flash",
                		(short)0 ,m_maxDebounceValue, (short)0 ,1),
                		false, true, true);
		
		
	}

}
