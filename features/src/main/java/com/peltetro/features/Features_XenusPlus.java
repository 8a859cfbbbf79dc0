/*
 * Sets up the features of one FPGA-based amplifier family. The constructor fixes I/O, fault,
 * feedback and trace settings, and turns on several capabilities only when the firmware version
 * reaches a minimum that AmplifierConstants looks up for the given hardware type. buildHashMap
 * then adds the extra output, input, debounce, analog-output, safety and motor-temperature
 * parameters to the base map. Some of these depend on flags or firmware checks from the
 * constructor. setupFeedbackTypes adds analog halls to the feedback choices.
 */
package com.peltetro.features;

import com.peltetro.cmebase.HashMapKey;
import com.peltetro.cmebase.ParamInteger;
import com.peltetro.cmebase.ParamOutputPin;
import com.peltetro.cmebase.ParamShort;
import com.peltetro.util.AmplifierConstants;

import java.util.ArrayList;

public class Features_XenusPlus extends Features_FPGA {

	/**
	 * Leaves every field at its default; none of the constructor's setup below is done.
	 */
	public Features_XenusPlus() {
	}

	public Features_XenusPlus(float fwVersion, short ampType,
			short hardwareType, int networkType) {
		super(fwVersion, ampType, hardwareType, networkType);

		// The list is created before any mode is added; it ends with two or three entries.
		m_analogOutModes = new ArrayList<String>();

		m_output4_Is_Opto = true;
		m_output5_Is_Opto = true;
		m_output3_Is_HILO_Inverted = true;			

		// hardware type specific features:		
		m_analogMotorTempInUse = true;
		m_analogTempLimitValue = 1240;
		m_defaultOutput_3 = 256L;

		// Each capability below is enabled only at or above its own firmware minimum, looked up
		// for this hardware type. Below that minimum the flag is not touched here.
		if (fwVersion >= AmplifierConstants
				.getMinFwFor_FOR_EMULATED_SERIAL_ENCODER_OUTPUT(hardwareType))
		{
			m_serialEncoderEmulationSupported = true;
			m_isHallsEmulationSupported = true;
		}

		if (fwVersion >= AmplifierConstants
				.getMinVersionForEncCountDivide(hardwareType))
		{
			m_encOutDivideCapable = true;
		}
		
		if (fwVersion >= AmplifierConstants
				.getMinFwForBiSS_C_ENCODER(hardwareType))
		{
			m_isBissCEncoderSupported = true;
		}
		
		diffInputCapable = true;
		m_encoderLossDetectionCapable = true;
		m_secondaryEncoderLossDetectionCapable = true;
		m_quadEncIndexErrIgnoreCapable = true;
		m_secondaryQuadEncIndexErrIgnoreCapable = true;
		m_multiModePortCapable = true;
		m_encoderOutputCapable = true;
		m_isFullSSIEncoderSupported = true;
		m_defaultOutput_6 = 1073742080L;
		m_ACpowered = true;
		m_canSwitchAvailable = true;		
		m_regenCapable = true;
		if (fwVersion >= AmplifierConstants
				.getMinFwForSafetyCircuit(hardwareType))
		{
			m_safetyDisableCapable = true;
		}

		m_supportedEventStatus = 0x7FFFFFDF;
		// Base fault mask. Later firmware ORs in more bits: at 1.70 the mask is 0x17FC, and at
		// 1.80 it is 0x117FC.
		m_supportedFaults = 0x13FC;
		if (m_fwVersion >= 1.61)// XenusPlus_Plus FPGA faults
			                     m_supportedFaults |= 0x400;
		if (m_fwVersion >= 1.77f)// XenusPlus_Plus fpga safe pwm fault
			                     m_supportedFaults |= 0x10000;
		m_defaultOutput_1 = 292066099456L;

		m_rotaryHallTypeStrings = new String[] { "None", "Digital" };		
		m_defaultAutoTuneCurrent = 1.0d; // [A]
		m_encoderOutOptions = new String[] {
				"Buffered Primary Feedback",
				"Differential Input",
				"Emulated Motor Feedback",
				"Emulated Load Feedback"};
		m_servoTubeEncodersSupported = new short[] {
				0,
				3,
				4
		};

		m_guiServoTubeEncoderStings = new String[] {
				"Primary Incremental",
				"Secondary Incremental",
				"Low Frequency Analog"
		};	
		// Paired by index with m_pwmDirDebounceParamId below. Pin 125 goes with parameter 245, and
		// pin 124 with 244.
		m_pwmDirectionInputPinNumber = new short[] {
				125,
				124
		};

		m_pwmDirDebounceParamId = new short[] {
				245,
				244
		};	
		CAN_NODE_ID_CONFIG = 0x800;
		DEFAULT_IO_PULLUP_VALUE = 0x3F;
		// The fourteen bits 0 to 13 match the fourteen names below in order.
		m_digitalInputsTraceVariableBits = new short[] { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13};
		m_digitalInputsTraceVariableStrings = new String[] {
				"Input 1",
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
		};		
		m_digitalOutputsTraceVariableStrings = new String[] {
				"Output 1",
				"Output 2", 
				"Output 3",
				"Output 4",
				"Output 5",
				"Output 6",			
		};
		// Six bits matching the six output names above, in order.
		m_digitalOutputsTraceVariableBits = new short[] { 0, 1, 2 , 3, 4, 5};

		// Fourteen input configuration IDs: 120 to 127 for inputs 1 to 8, and 208 to 213 for
		// inputs 9 to 14. Inputs 13 and 14 map to 212 and 213, which buildHashMap adds.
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
				213
		};


		// Same pairing idea as the single-ended arrays, widened to four entries. Pin 122 goes with
		// debounce parameter 242.
		m_diffPwmDirectionInputPinNumber = new short[] {
				125,
				124,
				123,
				122
		};
		m_diffPwmDebounceParamId = new short[] {
				245,
				244,
				243,
				242
		};
		// Six output IDs, 112 to 117. Outputs 5 and 6 map to 116 and 117, which buildHashMap adds.
		m_outputParamIds = new short[] {
				112,
				113,
				114,	
				115,
				116,
				117,
		};		

		m_analogOutModes.add("Manual");
		m_analogOutModes.add("Actual Current");		

		// At firmware 1.7 or later, a third mode is added after the two fixed ones, giving three
		// entries.
		if (fwVersion >=1.7f)
			m_analogOutModes.add("Actual Velocity");
	}

	@Override
	public void setupFeedbackTypes() {
		setupEncoderSupportAsSecondary(true);
		setUpPlusFeedbacks();
		// The linear list adds "Analog" as code 2, matching the third entry of
		// m_supportedHallTypes. The rotary list from the constructor stays at two entries.
		m_linearHallTypeStrings = new String[] { "None", "Digital", "Analog" };
		m_supportedHallTypes = new short[] { 0, 1, 2 };
	}
	
	@Override
	public void buildHashMap() {
		// The base map is built first, and the parameters below are added on top of it.
		super.buildHashMap();
		
		// The default comes from m_defaultOutput_5, which this class does not set. Output 6 below
		// uses m_defaultOutput_6, set in the constructor.
		addParamToMap(new HashMapKey((short) 116),
		new ParamOutputPin(
				(short) 116,
				(byte) 0,
				"Output 5 Config",
				"Set Output 5 Config",
				"Get Output 5 Config",
				"Copy Output 5 Config to Flash",
				"Copy Output 5 Config from flash",				
				m_defaultOutput_5), 
				false, true, true);
		
		addParamToMap(new HashMapKey((short) 117),
		new ParamOutputPin(
				(short) 117,
				(byte) 0,
				"Output 6 Config",
				"Set Output 6 Config",
				"Get Output 6 Config",
				"Copy Output 6 Config to Flash",
				"Copy Output 6 Config from flash",				
				m_defaultOutput_6), 
				false, true, true);
		
		// Inputs 13 and 14 accept 0 to 32767, with one value each.
		addParamToMap(new HashMapKey((short) 212),
				new ParamShort((short) 212, 
					(byte) 0,
					"Input 13 Config",
					"Set Input 13 Config", 
					"Get Input 13 Config", 
					"Copy Input 13 Config to Flash",
					"Copy Input 13 Config from Flash",
					(short)0, 
					(short)32767, 
					DEFAULT_PROGRAMMABLE_IN_13, 1),  
					false, true, true);

		addParamToMap(new HashMapKey((short) 213),
				new ParamShort((short) 213, 
					(byte) 0,
					"Input 14 Config",
					"Set Input 14 Config", 
					"Get Input 14 Config", 
					"Copy Input 14 Config to Flash",
					"Copy Input 14 Config from Flash",
					(short)0, 
					(short)32767, 
					DEFAULT_PROGRAMMABLE_IN_14, 1),  
					false, true, true);

		// Debounce time ranges from 0 up to m_maxDebounceValue and defaults to 0.
		addParamToMap(new HashMapKey((short) 252),
				new ParamShort( (short) 252,  
					(byte) 0,
					"Input 13 Debounce Time",
					"Set Input 13 Debounce Time",
					"Get Input 13 Debounce Time",
					"Copy Input 13 Debounce Time to Flash",
					"Copy Input 13 Debounce Time from flash",
					(short)0,  
					m_maxDebounceValue,  
					(short)0, 1),
					false, true, true);

			addParamToMap(new HashMapKey((short) 253),
				new ParamShort( (short) 253,  
					(byte) 0,
					"Programmable Input 14 Debounce Time",
					"Set Programmable Input 14 Debounce Time",
					"Get Programmable Input 14 Debounce Time", 
					"Copy Programmable Input 14 Debounce Time to Flash",
					"Copy Programmable Input 14 Debounce Time from flash",
					(short)0,  
					m_maxDebounceValue,  
					(short)0, 1), 
					false, true, true);

			// The analog-output parameters exist only when the firmware reaches the minimum for
			// this hardware type. Output value 309 is limited to -5000 to 5000.
			if(m_fwVersion >= AmplifierConstants.getPlusAnalogOutMinVersion(m_hardwareType)){
				addParamToMap(new HashMapKey((short) 308),
						new ParamInteger((short) 308,  
							(byte) 0,
							"Analog Output Configuration",
							"Set Analog Output Configuration",
							"Get Analog Output Configuration",
							"Copy Analog Output Configuration to Flash",
							"Copy Analog Output Configuration from flash",
							Integer.MIN_VALUE,  
							Integer.MAX_VALUE,  
							0, 
							m_axisCount), 
							false, true, true);
				
				addParamToMap(new HashMapKey((short) 309),
					new ParamShort( (short) 309,  
						(byte) 0,
						"Analog Output Value",
						"Set Analog Output Value",
						"Get Analog Output Value",
						"",
						"",
						(short)-5000,
						(short)5000,  
						(short)0, 1),
						false, false, false);
			}
			
			// Added only if m_safetyDisableCapable is true when this runs. The constructor sets
			// that flag from its firmware check.
			if(m_safetyDisableCapable){
				addParamToMap(new HashMapKey((short) 313),
						new ParamInteger((short) 313,  
							(byte) 0,
							"Safety Status\\Config",
							"Set Safety Status\\Config",
							"Get Safety Status\\Config",
							"",
							"",
							Integer.MIN_VALUE,  
							Integer.MAX_VALUE,  
							0, 1), 
							false, false, false);
					}
			
			// Takes the full short range with a default of 0.
			addParamToMap(new HashMapKey((short) 314),
					new ParamShort((short) 314,  
						(byte) 0,
						"Motor Over Temp Voltage",
						"Set Motor Over Temp Voltage",
						"Get Motor Over Temp Voltage",
						"Copy Motor Over Temp Voltage",
						"Copy Motor Over Temp Voltage",
						Short.MIN_VALUE,  
						Short.MAX_VALUE,  
						(short)0, 1),
						false, false, false);
			
			// Limited to -5000 to 5000 with a default of 0.
			addParamToMap(new HashMapKey((short) 315),
					new ParamShort((short) 315,  
						(byte) 0,
						"Motor Over Temp Limit",
						"Set Motor Over Temp Limit",
						"Get Motor Over Temp Limit",
						"Copy Motor Over Temp Limit",
						"Copy Motor Over Temp Limit",
						(short)-5000,  
						(short)5000,  
						(short)0, 1), 
						false, true, true);
}
}
