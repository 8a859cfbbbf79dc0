/*
 * Specialises Features_XEL for a two-axis amplifier. The constructor turns off some capabilities,
 * sets firmware-gated flags and default input and output values, and fills per-axis pin and
 * debounce tables whose entries pair up by index. m_slaveDesiredStateAvailable, set from firmware
 * 3.02, is the shared switch: setValidDesiredStates adds extra states when it is set, and the
 * three loop-input getters then add "Slave" to the lists inherited from the superclass.
 */
package com.peltetro.features;

import com.peltetro.util.ArrayUtilities;

import java.util.ArrayList;
import java.util.List;

public class Features_XE2 extends Features_XEL {

	public Features_XE2(float _fwVersion, short _ampType,
			short _hardwareType, int _networkType) {
		super(_fwVersion, _ampType,
				_hardwareType, _networkType);

		m_2AnalogRefPinsCapable = false;
		m_isAmpDualSmartEncoderCapable = false;
		m_analogVelOutCapable = false;
        // This flag drives the extra states in setValidDesiredStates and the "Slave" entry in all
        // three loop-input getters below.
        if(_fwVersion >= 3.02f)
			m_slaveDesiredStateAvailable = true;

		m_minimumFwVersion = 1.45f;
		m_IOLineStateParam  = 0x015c;


		if(m_fwVersion >= 1.62f)
			m_crossCoupleCapable = true;
		m_axisCount = 2;
		m_difflnputConfiguredWithIOoption      = true;
		
		// Axis A defaults to I/O option bits 0–1 (0x03) and axis B to bits 2–3 (0x0c), so the two
		// masks do not overlap.
		m_defaultIoOptionsBitMaksAxisA           = (short)0x03;
		m_defaultIoOptionsBitMaksAxisB           = (short)0x0c;
		
		DEFAULT_PROGRAMMABLE_IN_1  = 0x000a;
		m_motorTempInputNumbersMultiAxis = new short []{(short) 0xD1,(short) 0x163}; //209,355
		DEFAULT_PROGRAMMABLE_IN_10 = (short)0x0008;
		DEFAULT_PROGRAMMABLE_IN_11 = (short)0x100A;
		DEFAULT_PROGRAMMABLE_IN_12 = (short)0x1000;
		DEFAULT_PROGRAMMABLE_IN_13 = (short)0x1000;
		DEFAULT_PROGRAMMABLE_IN_14 = (short)0x1000;
		DEFAULT_PROGRAMMABLE_IN_15 = (short)0x1000;
		DEFAULT_PROGRAMMABLE_IN_16 = (short)0x1000;
		DEFAULT_PROGRAMMABLE_IN_17 = (short)0x1000;
		DEFAULT_PROGRAMMABLE_IN_18 = (short)0x1000;
		DEFAULT_PROGRAMMABLE_IN_19 = (short)0x1000;
		DEFAULT_PROGRAMMABLE_IN_20 = (short)0x1008;
		DEFAULT_PROGRAMMABLE_IN_22 = (short)0x1000;

		m_defaultOutput_1 =  0x44007F0100L;						//OUT1 - System Fault
		m_defaultOutput_2 =  0x44007F1100L;						//OUT2 - System Warning
		m_defaultOutput_6 =  0x40000100L;						//OUT6 - Home In Position
		m_defaultOutput_7 =  0x40001100L;						//OUT7 - Target In Position
		m_output1_Is_Opto = true;
		m_output2_Is_Opto = true;
		m_output3_Is_Opto = true;
		m_output4_Is_Opto = true;
		m_output5_Is_Opto = true;
		m_output6_Is_Opto = true;
		m_output7_Is_Opto = true;
		m_output3_Is_HILO_Inverted = false;
		m_defaultOutput_3 =  0x0L;
		m_defaultOutput_4 =  0x0L;
		m_defaultOutput_5 =  0x0L;
		if (_fwVersion >= 4.66f)
		{
			// From firmware 4.66 the PWM brake is described on outputs 5 and 6 with configuration
			// 1.
			pwmBrakeOutput = new PWMBrakeOutput(PWMBrakeOutput.PWMBrakeOutputConfig.PWM_BRAKE_OUTPUT_CONFIG_1, new short[] { 5, 6 }, 30, "Brake Input:");
		}

		DEFAULT_IO_PULLUP_VALUE = (short) 0x00FF;
		// The twenty input bits 0–19 match the twenty names by index, and the seven output bits
		// match seven names, so bit 0 is Input 1 and Output 1.
		m_digitalInputsTraceVariableBits = new short[]{0,1,2, 3, 4,5,6,7,8,9,10,11,12,13,14,15,16,17,18,19 };
		m_digitalInputsTraceVariableStrings  = new String[]{ "Input 1", "Input 2", "Input 3", "Input 4","Input 5",
				"Input 6", "Input 7", "Input 8" , "Input 9", "Input 10","Input 11",  "Input 12" ,"Input 13",  "Input 14" , "Input 15",   "Input 16", "Input 17",
				"Input 18" ,"Input 19" ,"Input 20" };
		m_digitalOutputsTraceVariableStrings = new String[] {"Output 1","Output 2","Output 3","Output 4","Output 5", "Output 6", "Output 7"};
		m_digitalOutputsTraceVariableBits = new short[]{0,1,2, 3, 4,5,6};

		// The 22 input ids and 22 debounce ids line up by index: 0x78–0x7F with 0xF0–0xF7,
		// 0xD0–0xD7 with 0xF8–0xFF, and 0x160–0x165 with 0x170–0x175.
		m_inputParamIds = new short[] {(short) 0x78,(short) 0x79,(short) 0x7a,(short) 0x7b,(short) 0x7c, (short) 0x7d,(short) 0x7e,  (short) 0x7f,
		   (short) 0xD0,(short) 0xD1,(short) 0xD2,(short) 0xD3, (short) 0xD4,(short) 0xD5,(short) 0x00D6,(short) 0x00D7,(short) 0x0160,0x0161,
			(short) 0x0162,(short) 0x0163,(short) 0x0164,(short) 0x0165};
		m_debounceParamIds = new short[] {(short) 0xF0,(short) 0xF1,(short) 0xF2,(short) 0xF3,(short) 0xF4, (short) 0xF5,(short) 0xF6,  (short) 0xF7,
							 (short) 0xF8,(short) 0xF9,(short) 0xfa,(short) 0xfb, (short) 0xfc,(short) 0xfd,(short) 0xfe, (short)0xff,
							 (short)0x170,(short)0x171,(short)0x172,(short)0x173,(short)0x174,(short)0x175};
		// Pin and debounce entries pair the same way as the tables above: pin 0x7C is input index
		// 4 and takes debounce 0xF4 from index 4. The two-entry tables hold the first two entries
		// of the four-entry ones.
		m_diffPwmDirectionInputPinNumber = new short [] {(short) 0x007C,(short) 0x007B,(short) 0x007A,(short) 0x0079};         // 7C 7B 7A 79
		m_diffPwmDebounceParamId = new short [] {(short) 0x00F4,(short) 0x00F3,(short) 0x00F2,(short) 0x00F1};   // F4 F3 F2 F1
		m_pwmDirectionInputPinNumber      = new short [] {(short) 0x007C,(short) 0x007B	};                      //7C 7B
		m_pwmDirDebounceParamId      = new short [] {(short) 0x00F4,(short) 0x00F3	};                      //F4 F3

		// Axis B follows the same scheme on its own inputs: pin 0xD6 pairs with debounce 0xFE,
		// both at index 14.
		m_diffPwmDirectionInputPinNumberAxisB = new short [] {(short) 0x00D6,(short) 0x00D5,(short) 0x00D4,(short) 0x00D3};
		m_diffPwmDebounceParamIdAxisB = new short [] {(short) 0x00FE,(short) 0x00FD,(short) 0x00FC,(short) 0x00FB};
		m_pwmDirectionInputPinNumberAxisB      = new short [] {(short) 0x00D6,(short) 0x00D5		};
		m_pwmDirDebounceParamIdAxisB = new short [] {(short) 0x00FE,(short) 0x00FD	};




		// Seven output ids, matching the seven output trace bits above.
		m_outputParamIds = new short[] {(short) 0x0070,(short) 0x0071, (short) 0x0072, (short) 0x0073,
									    (short) 0x0074,(short) 0x0075, (short) 0x0076};

		m_factoryRegenSettings= new String[] {"18","20","70", "2000"};
		// Only hardware type 4272 reruns phase mode, output and scope setup here.
		if(m_hardwareType==4272)
		{
			setupSupportedPhaseModes();
			setupOutputData();
			setupScopeData();
			setupScopeCategories();
		}
	}
	@Override
	public
	void setValidDesiredStates() {
		// Twelve states are always present. The slave flag adds 0x07, 0x11 and 0x1b, network type
		// 0 adds 0x1e, and m_cammingCapable adds 0x19. A nonzero m_ampRefScale adds 0x16, 0x02 and
		// 0x0c, plus 0x1a when analog position/velocity is supported. With every condition true
		// the list holds 12 + 3 + 1 + 1 + 4 = 21 entries, in insertion order.
		List<Short> desiredStates = new ArrayList<Short>();
		desiredStates.add((short) 0X0000);
		desiredStates.add((short) 0X0001);
		desiredStates.add((short) 0X0003);
		desiredStates.add((short) 0X0004);
		desiredStates.add((short) 0X0005);
		if(m_slaveDesiredStateAvailable)
			desiredStates.add((short) 0X0007);
		desiredStates.add((short) 0X000b);
		desiredStates.add((short) 0X000d);
		desiredStates.add((short) 0X000e);
		if(m_slaveDesiredStateAvailable)
			desiredStates.add((short) 0X0011);
		desiredStates.add((short) 0X0015);
		desiredStates.add((short) 0X0017);
		desiredStates.add((short) 0X0018);
		desiredStates.add((short) 0X002a);
		if(m_networkType == 0)
			desiredStates.add((short) 0X001e);
		if (m_cammingCapable)
			desiredStates.add((short) 0X0019);
		if (m_ampRefScale != 0)
		{
			desiredStates.add((short) 0X0016);
			if(m_analogPosVelCapable)
				desiredStates.add((short) 0X001a);
			desiredStates.add((short) 0X0002);
			desiredStates.add((short) 0X000c);
	        
		}
		if(m_slaveDesiredStateAvailable)
			desiredStates.add((short) 0X001b);
		m_validDesiredStates = ArrayUtilities.shortArrayFromList(desiredStates);
	}
	@Override
	public
	String[] getGuiCurrLoopInputs() {
		// With the slave flag set, "Slave" is added to the superclass list through
		// ArrayUtilities.expandArray and a new array is returned; otherwise the superclass array
		// comes back unchanged. The velocity and position getters below follow the same pattern.
		String [] cLoopInputs = super.getGuiCurrLoopInputs();
		if(m_slaveDesiredStateAvailable)
		{
			return (String []) ArrayUtilities.expandArray(cLoopInputs,new String [] {"Slave"}).toArray(new String [0]);
		}
		else
			return cLoopInputs;
	}
	@Override
	public
	String[] getGuiVelLoopInputs() {
		String [] vLoopInputs = super.getGuiVelLoopInputs();
		if(m_slaveDesiredStateAvailable)
		{
			return (String []) ArrayUtilities.expandArray(vLoopInputs,new String [] {"Slave"}).toArray(new String [0]);
		}
		else
			return vLoopInputs;
	}
	@Override
	public
	String[] getGuiPositionLoopInputs() {
		String [] pLoopInputs = super.getGuiPositionLoopInputs();
		if(m_slaveDesiredStateAvailable)
		{
			return (String []) ArrayUtilities.expandArray(pLoopInputs,new String [] {"Slave"}).toArray(new String [0]);
		}
		else
			return pLoopInputs;
	}

}
