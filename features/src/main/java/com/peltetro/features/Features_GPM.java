/*
 * Configures the GPM drive on top of Features_PlusPanel: nine digital outputs with their param ids
 * and trace bits, firmware-dependent io extension, encoder shift and PWM brake, and eleven inputs.
 * buildHashMap extends the superclass map with output config params whose ids and defaults come
 * from the fields set here. Setup runs only for hardware type 4688, so subclasses such as
 * Features_GPM_R and Features_GEM run it in their own constructors after their overrides.
 */
package com.peltetro.features;

import com.peltetro.cmebase.HashMapKey;
import com.peltetro.cmebase.ParamOutputPin;

public class Features_GPM extends Features_PlusPanel {
	public Features_GPM(float fwVersion, short ampType, short hardwareType, int networkType) {
		super(fwVersion, ampType, hardwareType, networkType);
		m_minimumFwVersion = 2.89F;

		m_ioExtensionCapable = (fwVersion >= (float)1.54);
		
		DEFAULT_PROGRAMMABLE_IN_11 = 8;

		m_defaultOutput_9 = (long) 0x40000100;  // default for GPM

		diffInputCapable = false;
		m_canSwitchAvailable = false;

		
		m_CanCapable = true;
		m_multiDropCapable = true;
		
		// GPM has OUT4 and OUT9 as opto outputs, OUT5-OUT8 have inverted HI/LO handling
		m_output4_Is_Opto = true;
		m_output9_Is_Opto = true;
		m_output5_Is_HILO_Inverted = true;
		m_output6_Is_HILO_Inverted = true;
		m_output7_Is_HILO_Inverted = true;
		m_output8_Is_HILO_Inverted = true;
		// The shift is set to 14 only from firmware 4.08; below that it keeps the inherited value.
		if (m_fwVersion >= (float)4.08)
			m_analogEncShift = 14;

		// PWM Brake Output
		if (fwVersion >= (float)4.66) {
			pwmBrakeOutput = new PWMBrakeOutput(PWMBrakeOutput.PWMBrakeOutputConfig.PWM_BRAKE_OUTPUT_CONFIG_1, new short[] { 8 }, 32, "Brake Input:");
		}
		
		inputMappingComboBoxStrings = new String[] { "None", "IN1", "IN2", "IN3", "IN4", "IN5", "IN6", "IN7", "IN8", "IN9", "IN10", "IN11" };
		availableInputMappingStrings = new String[] { "IN1", "IN2", "IN3", "IN4", "IN5", "IN6", "IN7", "IN8", "IN9", "IN10", "IN11" };
		standardInputMappingStrings = new String[] { "IN11", "IN10", "IN9", "IN8", "IN7", "IN6", "IN5", "IN4", "IN3", "IN2", "IN1" };
		
		// output param ids for OUT1 .. OUT9
	    m_outputParamIds = new short [] {
	    		112,
	    		113,
	    		114,
	    		115,
	    		116,
	    		117,
	    		118,
	    		119,
	    		416,
	    };
	    
		m_digitalOutputsTraceVariableStrings = new String[] {
				"Output 1",
				"Output 2",
				"Output 3",
				"Output 4",
				"Output 5",
				"Output 6",
				"Output 7",
				"Output 8",
				"Output 9",
				};
		// Paired by index with the strings above, so bit 8 goes with "Output 9".
		m_digitalOutputsTraceVariableBits = new short[] {
				0, 1, 2, 3, 4, 5, 6, 7, 8
				};

		
		if (m_hardwareType == 4688) {
			setupSupportedPhaseModes();
			setupOutputData();
			setupScopeData();
			setupScopeCategories();
		}
	}
	
	@Override
	public void buildHashMap() {
		// The superclass map is built first, and the entries below are added on top of it.
		super.buildHashMap();
		
		// There are three cases. With SChannel outputs on one axis, 416 and 417 (Outputs 9 and 10)
		// are added. With SChannel outputs on more axes, nothing is added here. Without SChannel
		// outputs, 119 and 416 (Outputs 8 and 9) are added.
		if (isSChannelOutputCapable()) {
			if (m_axisCount == 1) {
				// Add Output 9 / Output 10 config params
				HashMapKey key = new HashMapKey((short) 416);
				addParamToMap(key, new ParamOutputPin((short) 416, (byte) 0x00, "Output 9 Config", "Set Output 9 Config", "Get Output 9 Config", "Copy Output 9 Config to Flash", "Copy Output 9 Config from flash", m_defaultOutput_9), false, true, true);

				key = new HashMapKey((short) 417);
				addParamToMap(key, new ParamOutputPin((short) 417, (byte) 0x00, "Output 10 Config", "Set Output 10 Config", "Get Output 10 Config", "Copy Output 10 Config to Flash", "Copy Output 10 Config from flash", m_defaultOutput_10), false, true, true);
			}
		}
		else {
			// Add Output 8 and Output 9 config params if we do not have SChannel outputs
			HashMapKey key = new HashMapKey((short) 119);
			addParamToMap(key, new ParamOutputPin((short) 119, (byte) 0x00, "Output 8 Config", "Set Output 8 Config", "Get Output 8 Config", "Copy Output 8 Config to Flash", "Copy Output 8 Config from flash", m_defaultOutput_8), false, true, true);

			key = new HashMapKey((short) 416);
			addParamToMap(key, new ParamOutputPin((short) 416, (byte) 0x00, "Output 9 Config", "Set Output 9 Config", "Get Output 9 Config", "Copy Output 9 Config to Flash", "Copy Output 9 Config from flash", m_defaultOutput_9), false, true, true);
		}
	}
	
	@Override
	public int getAnalogInputResolution() {
		return 16;		// 16 bits for the GPM
	}
}
