/*
 * Describes the features of a two-axis drive variant on top of the AEM feature set. The
 * constructor overwrites inherited fields with this variant's firmware minimum, the parameter ids
 * for 20 inputs and 7 outputs, the per-axis encoder and PWM direction pins, the debounce ids and
 * the input defaults. It then runs the Orca setup routines when the hardware type is 0x1050.
 * buildHashMap first registers the inherited parameters, then adds the extra input, debounce,
 * output 7 and 32-bit pin-state entries, reading the defaults, debounce limit and axis count that
 * the constructor left in the fields.
 */
package com.peltetro.features;

import com.peltetro.cmebase.HashMapKey;
import com.peltetro.cmebase.ParamInteger;
import com.peltetro.cmebase.ParamOutputPin;
import com.peltetro.cmebase.ParamShort;

/**********************************************************************
 * Orca Family - AE2
 **********************************************************************/
public class Features_AE2 extends Features_AEM
{
	/**
	 * Assigns none of the AE2 values below, so an instance built this way keeps whatever the
	 * superclass no-arg constructor leaves in the fields.
	 */
	public Features_AE2()
	{}

	//constructor
	public Features_AE2(float fwVersion, short ampType, short hardwareType,
			int networkType)
	{
		// Runs the AEM constructor first, which runs the setup routines only for hardware type
		// 0x1031, so every assignment below overrides the inherited value rather than being
		// overridden by it.
		super(fwVersion, ampType, hardwareType, networkType);
		//set m_isAmpDualSmartEncoderCapable to false
		m_isAmpDualSmartEncoderCapable = false;
		// Same id as the Input Pin States Ext 32 parameter that buildHashMap registers.
		m_IOLineStateParam = 348;
		m_minimumFwVersion=1.13f;
		// buildHashMap passes this count to both 32-bit Ext parameters, so the map holds a count
		// of 2 only when it is built after this constructor.
		m_axisCount=2;

		/*
		OutputNo	m_outputParamIds
		0			112
		1			113
		2			114
		3			115
		4			116
		5			117
		6			118
		*/

		m_output3_Is_HILO_Inverted=false;
		m_output7_Is_HILO_Inverted=true;

		// Motor temperature sensor input parameter ids for multi-axis drives (axis A, axis B).
		m_motorTempInputNumbersMultiAxis = new short []
		                                 {	//Axis A Input (Input 20)
			355,
			// Axis B Input (Input 19)
			354};
		// Defaults for programmable inputs 11 to 20; buildHashMap uses those for inputs 13 to 20
		// as the default of each Input N Config entry, with inputs 12 to 18 sharing one value and
		// 11, 19 and 20 each differing.
		DEFAULT_PROGRAMMABLE_IN_11 = 4106;
		DEFAULT_PROGRAMMABLE_IN_12 			= 4096;
		DEFAULT_PROGRAMMABLE_IN_13 			= 4096;
		DEFAULT_PROGRAMMABLE_IN_14 			= 4096;
		DEFAULT_PROGRAMMABLE_IN_15 			= 4096;
		DEFAULT_PROGRAMMABLE_IN_16 			= 4096;
		DEFAULT_PROGRAMMABLE_IN_17 			= 4096;
		DEFAULT_PROGRAMMABLE_IN_18 			= 4096;
		DEFAULT_PROGRAMMABLE_IN_19 = 4104;
		DEFAULT_PROGRAMMABLE_IN_20 = 8;
		// Only the output 2 default is replaced here; the Output 7 Config entry in buildHashMap
		// takes its default from the inherited m_defaultOutput_7.
		m_defaultOutput_2		= 0x00000044007F1100L;



		// Axis A encoder debounce ids, index-aligned with m_positionEncoderInputLineIdArray: 242,
		// 243 and 244 go with input ids 122, 123 and 124, which are inputs 3 to 5 in
		// m_inputParamIds.
		m_positionEncoderInputDebounceIdArray =
			new short []
			{242, 243, 244};

		// Axis B counterparts, registered in buildHashMap as Input 13 to 15 Debounce Time and
		// matching line ids 212 to 214.
		m_positionEncoderInputDebounceIdArrayAxisB =
			new short []
			{ 252, 253, 254};



		m_positionEncoderInputLineIdArray =
			new short []
			{ 122, 123,124};

		m_positionEncoderInputLineIdArrayAxisB =
			new short []
			{212, 213,214};


		// Each pin array is paired by index with a debounce array: on axis A, 126 goes with 246
		// and 125 with 245.
		m_pwmDirectionInputPinNumber = new short []
		                                           { 126,  125};
		m_pwmDirDebounceParamId = new short []
		                                      { 246, 245};
		// Axis B pairs 352 (Input 17 Config) with 368 (Input 17 Debounce Time) and 215 (Input 16
		// Config) with 255, and all four ids are registered in buildHashMap.
		m_pwmDirectionInputPinNumberAxisB = new short []
		                                           { 352,  215};
		m_pwmDirDebounceParamIdAxisB = new short []
		                                      { 368,  255};
		m_ecatFwDwnldCapable=true;

		m_ethercatCapable = true;

		// Parameter id for each digital input in input-number order, with index 0 being input 1;
		// its 20 entries line up with the 20 trace bits and labels set below, so adding an input
		// means extending all three arrays together.
		m_inputParamIds = new short []
		                              { 120,
				121,
				122,
				123,
				124,
				125,
				126,
				127,
				//Inputs 9-16
				208,	/*208*/
				209,	/*209*/
				210,	/*210*/
				211,	/*211*/
				212,	/*212*/
				213,	/*213*/
				214,	/*214*/
				215,	/*215*/
				//Inputs 17-20
				352,//352
				353,//353
				354,//354
				355,//355
		};

		// Seven output ids, with index 0 being output 1, aligned with the seven output trace bits
		// and labels below.
		m_outputParamIds = new short []
		                               { 112,
				113,
				114,
				115,
				116,
				117,
				118};
		m_digitalInputsTraceVariableBits = new short [] {
				0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19 };
		m_digitalInputsTraceVariableStrings = new String [] {"Input 1", "Input 2", "Input 3", "Input 4", "Input 5", "Input 6", "Input 7", "Input 8","Input 9","Input 10","Input 11","Input 12","Input 13","Input 14","Input 15","Input 16","Input 17","Input 18","Input 19","Input 20"};
		m_digitalOutputsTraceVariableStrings = new String [] {"Output 1", "Output 2", "Output 3", "Output 4", "Output 5", "Output 6", "Output 7"};
		m_digitalOutputsTraceVariableBits = new short [] {0,1,2,3,4,5,6};
		// The setup routines run only for hardware type 0x1050 and only after every field above is
		// assigned, so they see the AE2 values; for any other hardware type these fields are set
		// but the setup is not rerun here.
		if(m_hardwareType==0x1050) // AE2
		{
			//Orca functions
			setupSupportedPhaseModes();
			setupOutputData();
			setupScopeData();
			setupScopeCategories();
		}
	}
	/**********************************************************************
	 * buildHashMap()
	 *
	 * Build the hash map containing the parameters the AE2 amp adds
	 * to the base class parameters.
	 **********************************************************************/    
	@Override
	public void buildHashMap()
	{
		//call base class buildHashMap().
		super.buildHashMap();
		// Each entry from here on is added after the inherited parameters, with the HashMapKey
		// built from the same id as the parameter it keys.
		addParamToMap(new HashMapKey((short)118), new ParamOutputPin((short)118, (byte)0, "Output 7 Config",
				"Set Output 7 Config", "Get Output 7 Config", 
				"Copy Output 7 Config to Flash", "Copy Output 7 Config from flash",
				m_defaultOutput_7), //default
				false, true, true);
		//Axis B configuration
		addParamToMap(new HashMapKey((short)212),
				new ParamShort((short)212, (byte)0, "Input 13 Config",
				"Set Input 13 Config", "Get Input 13 Config", 
				"Copy Input 13 Config to Flash", "Copy Input 13 Config from Flash"
				, (short)0, (short)0x7fff,
				DEFAULT_PROGRAMMABLE_IN_13,
				1), false, true, true);
		// Config entries accept 0 to 0x7fff (0 to 32767) and default to the matching
		// DEFAULT_PROGRAMMABLE_IN_N from the constructor, which is 4096 for inputs 13 to 16.
		addParamToMap(new HashMapKey((short)213),
				new ParamShort((short)213, (byte)0, "Input 14 Config",
				"Set Input 14 Config", "Get Input 14 Config", 
				"Copy Input 14 Config to Flash", "Copy Input 14 Config from Flash"
				, (short)0, (short)0x7fff,
				DEFAULT_PROGRAMMABLE_IN_14,
				1), false, true, true);
		addParamToMap(new HashMapKey((short)214),
				new ParamShort((short)214, (byte)0, "Input 15 Config",
				"Set Input 15 Config", "Get Input 15 Config", 
				"Copy Input 15 Config to Flash", "Copy Input 15 Config from Flash"
				, (short)0, (short)0x7fff,
				DEFAULT_PROGRAMMABLE_IN_15,
				1), false, true, true);
		addParamToMap(new HashMapKey((short)215),
				new ParamShort((short)215, (byte)0, "Input 16 Config",
				"Set Input 16 Config", "Get Input 16 Config", 
				"Copy Input 16 Config to Flash", "Copy Input 16 Config from Flash"
				, (short)0, (short)0x7fff,
				DEFAULT_PROGRAMMABLE_IN_16,
				1), false, true, true);
		//debounce axis B
		addParamToMap(new HashMapKey((short)252),
				new ParamShort((short)252, (byte)0, "Input 13 Debounce Time",
				"Set Input 13 Debounce Time", "Get Input 13 Debounce Time", 
				"Copy Input 13 Debounce Time to Flash", "Copy Input 13 Debounce Time from flash",
				(short)0, m_maxDebounceValue,
				(short)0, 1), false, true, true);
		// Debounce entries range from 0 to the inherited m_maxDebounceValue and default to 0.
		addParamToMap(new HashMapKey((short)253),
				new ParamShort((short)253, (byte)0, "Input 14 Debounce Time",
				"Set Input 14 Debounce Time", "Get Input 14 Debounce Time", 
				"Copy Input 14 Debounce Time to Flash", "Copy Input 14 Debounce Time from flash",
				(short)0, m_maxDebounceValue,
				(short)0, 1), false, true, true);

		addParamToMap(new HashMapKey((short)254),
				new ParamShort((short)254, (byte)0, "Input 15 Debounce Time",
				"Set Input 15 Debounce Time", "Get Input 15 Debounce Time", 
				"Copy Input 15 Debounce Time to Flash", "Copy Input 15 Debounce Time from flash",
				(short)0, m_maxDebounceValue,
				(short)0, 1), false, true, true);
		addParamToMap(new HashMapKey((short)255),
				new ParamShort((short)255, (byte)0, "Programmable Input 16 Debounce Time",
				"Set Input 16 Debounce Time", "Get Input 16 Debounce Time", 
				"Copy Input 16 Debounce Time to Flash", "Copy Input 16 Debounce Time from flash",
				(short)0, m_maxDebounceValue,
				(short)0, 1), false, true, true);
		//
		// Input pin states Ext 32
		addParamToMap(new HashMapKey((short)348),
				new ParamInteger((short)348, (byte)0, "Input Pin States Ext 32", 
						"Set Input Pin States Ext 32",
						"Get Input Pin States Ext 32",
						"Copy Input Pin States Ext 32 to Flash", 
						"Copy Input Pin States Ext 32 from Flash", 
						Integer.MIN_VALUE, Integer.MAX_VALUE,
						0,m_axisCount), false, false, false);
		//
		// Input pin configuration register Ext line pull-up resistor Ext 32
		addParamToMap(new HashMapKey((short)350),
				new ParamInteger((short)350, (byte)0, "Input Configuration Register 32",
						"Set Input Configuration Register 32",
						"Get Input Configuration Register 32", 
						"Copy Input Configuration Register 32 to Flash", 
						"Copy Input Configuration Register 32 from Falsh", 
						Integer.MIN_VALUE, Integer.MAX_VALUE, 
						DEFAULT_IO_PULLUP_VALUE,m_axisCount), false, true, true);

		// Inputs 17 to 20 use ids 352 to 355, the last four entries of m_inputParamIds; input 19
		// defaults to 4104 and input 20 to 8.
		addParamToMap(new HashMapKey((short)352),
				new ParamShort((short)352, (byte)0, "Input 17 Config",
				"Set Input 17 Config", "Get Input 17 Config", 
				"Copy Input 17 Config to Flash", "Copy Input 17 Config from Flash"
				, (short)0, (short)0x7fff,
				DEFAULT_PROGRAMMABLE_IN_17,
				1), false, true, true);
		addParamToMap(new HashMapKey((short)353),
				new ParamShort((short)353, (byte)0, "Input 18 Config",
				"Set Input 18 Config", "Get Input 18 Config", 
				"Copy Input 18 Config to Flash", "Copy Input 18 Config from Flash"
				, (short)0, (short)0x7fff,
				DEFAULT_PROGRAMMABLE_IN_18,
				1), false, true, true);
		addParamToMap(new HashMapKey((short)354),
				new ParamShort((short)354, (byte)0, "Input 19 Config",
				"Set Input 19 Config", "Get Input 19 Config", 
				"Copy Input 19 Config to Flash", "Copy Input 19 Config from Flash"
				, (short)0, (short)0x7fff,
				DEFAULT_PROGRAMMABLE_IN_19,
				1), false, true, true);
		addParamToMap(new HashMapKey((short)355),
				new ParamShort((short)355, (byte)0, "Input 20 Config",
				"Set Input 20 Config", "Get Input 20 Config", 
				"Copy Input 20 Config to Flash", "Copy Input 20 Config from Flash"
				, (short)0, (short)0x7fff,
				DEFAULT_PROGRAMMABLE_IN_20,
				1), false, true, true);

		// Debounce ids for inputs 17 to 20 are 368 to 371; 368 is also the axis B PWM direction
		// debounce id set in the constructor.
		addParamToMap(new HashMapKey((short)368),
				new ParamShort((short)368, (byte)0, "Input 17 Debounce Time",
				"Set Input 17 Debounce Time", "Get Input 17 Debounce Time", 
				"Copy Input 17 Debounce Time to Flash", "Copy Input 17 Debounce Time from flash",
				(short)0, m_maxDebounceValue,
				(short)0, 1), false, true, true);
		addParamToMap(new HashMapKey((short)369),
				new ParamShort((short)369, (byte)0, "Input 18 Debounce Time",
				"Set Input 18 Debounce Time", "Get Input 18 Debounce Time", 
				"Copy Input 18 Debounce Time to Flash", "Copy Input 18 Debounce Time from flash",
				(short)0, m_maxDebounceValue,
				(short)0, 1), false, true, true);
		addParamToMap(new HashMapKey((short)370),
				new ParamShort((short)370, (byte)0, "Input 19 Debounce Time",
				"Set Input 19 Debounce Time", "Get Input 19 Debounce Time", 
				"Copy Input 19 Debounce Time to Flash", "Copy Input 19 Debounce Time from flash",
				(short)0, m_maxDebounceValue,
				(short)0, 1), false, true, true);
		addParamToMap(new HashMapKey((short)371),
				new ParamShort((short)371, (byte)0, "Input 20 Debounce Time",
				"Set Input 20 Debounce Time", "Get Input 20 Debounce Time", 
				"Copy Input 20 Debounce Time to Flash", "Copy Input 20 Debounce Time from flash",
				(short)0, m_maxDebounceValue,
				(short)0, 1), false, true, true);
	}
}
