/*
 * Describes a two-axis drive model: the constructor builds on the parent's setup, overrides its
 * capability flags and firmware thresholds, and fills parameter-id, debounce-id, trace and label
 * tables. The three overridden getters build the command-source lists for the current, velocity
 * and position loops from those flags. Extra setup runs only for one hardware type, after every
 * table is filled.
 */
package com.peltetro.features;

import java.util.ArrayList;

public class Features_AP2 extends Features_APM
{
	public Features_AP2()
	{
		super();
	}
	
	public Features_AP2(float fw_version, short amp_type, short hw_type, int network_type)
	{
		super(fw_version, amp_type, hw_type, network_type);
		
		m_isAmpDualSmartEncoderCapable = false;
		m_IOLineStateParam = 0x015c;
		m_minimumFwVersion = 1.13f;
		m_axisCount = 2;
		m_axisStrings = new String[] {"Axis A", "Axis B" };

		m_output3_Is_HILO_Inverted = false;
		m_output7_Is_HILO_Inverted = true;

		if(m_fwVersion >= 1.62f)
			m_crossCoupleCapable = true;
		
		// Set true only for firmware 3.02 or later; otherwise whatever the parent set is kept. The
		// three getters append "Slave" last when it is true.
		if(fw_version >= 3.02f)
		{
			m_slaveDesiredStateAvailable = true;
		}

		 m_motorTempInputNumbersMultiAxis = new short[] { 0x163, 0x162 };
		
		// Default input config
		DEFAULT_PROGRAMMABLE_IN_11		= 0x100a;
		DEFAULT_PROGRAMMABLE_IN_12		= 0x1000;
		DEFAULT_PROGRAMMABLE_IN_13		= 0x1000;
		DEFAULT_PROGRAMMABLE_IN_14		= 0x1000;
		DEFAULT_PROGRAMMABLE_IN_15		= 0x1000;
		DEFAULT_PROGRAMMABLE_IN_16		= 0x1000;
		DEFAULT_PROGRAMMABLE_IN_17		= 0x1000;
		DEFAULT_PROGRAMMABLE_IN_18		= 0x1000;
		DEFAULT_PROGRAMMABLE_IN_19		= 0x1008;
		DEFAULT_PROGRAMMABLE_IN_20		= 0x0008;

		m_defaultOutput_2 = 0x44007F1100L;
		
		// Each position-encoder line id matches an input id and debounce id at the same index in
		// the tables below. For example, 0x007a and 0x00f2 are both at index 2, and axis B's
		// 0x00d4 and 0x00fc are both at index 12.
		m_positionEncoderInputDebounceIdArray 		= new short[] {0x00f2, 0x00f3, 0x00f4};
		m_positionEncoderInputDebounceIdArrayAxisB  = new short[] {0x00fc, 0x00fd, 0x00fe};
		m_positionEncoderInputLineIdArray 			= new short[] {0x007a, 0x007b, 0x007c};
		m_positionEncoderInputLineIdArrayAxisB 		= new short[] {0x00d4, 0x00d5, 0x00d6};
		m_pwmDirectionInputPinNumber 				= new short[] {0x007e, 0x007d};
		m_pwmDirDebounceParamId 					= new short[] {0x00f6, 0x00f5};
		m_pwmDirectionInputPinNumberAxisB			= new short[] {0x0160, 0x00d7};
		m_pwmDirDebounceParamIdAxisB 				= new short[] {0x0170, 0x00ff};
		
		// Input programming definitions
		m_inputParamIds  			= new short[] {0x0078, 0x0079, 0x007a, 0x007b, 0x007c, 0x007d, 0x007e, 0x007f, 0x00d0, 0x00d1, 0x00d2, 0x00d3, 0x00d4, 0x00d5, 0x00d6, 0x00d7, 0x0160, 0x0161, 0x0162, 0x0163, };
		// Index i here is the debounce id for input id i in m_inputParamIds; both tables hold 20
		// entries, as do the trace bits and labels.
		m_debounceParamIds 			= new short[] {0x00f0, 0x00f1, 0x00f2, 0x00f3, 0x00f4, 0x00f5, 0x00f6, 0x00f7, 0x00f8, 0x00f9, 0x00fa, 0x00fb, 0x00fc, 0x00fd, 0x00fe, 0x00ff, 0x0170, 0x0171, 0x0172, 0x0173, };
		m_outputParamIds 			= new short[] {0x0070, 0x0071, 0x0072, 0x0073, 0x0074, 0x0075, 0x0076, };

		m_digitalInputsTraceVariableBits	= new short[] { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, };
		m_digitalInputsTraceVariableStrings	= new String[] { "Input 1", "Input 2", "Input 3", "Input 4", "Input 5", "Input 6", "Input 7", "Input 8", "Input 9", "Input 10", "Input 11", "Input 12", "Input 13", "Input 14", "Input 15", "Input 16", "Input 17", "Input 18", "Input 19", "Input 20", };
		m_digitalOutputsTraceVariableStrings = new String[] { "Output 1", "Output 2", "Output 3", "Output 4", "Output 5", "Output 6", "Output 7" };
		m_digitalOutputsTraceVariableBits	=  new short[] { 0, 1, 2, 3, 4, 5, 6 };

		// Combo Box values for input mapping
		inputMappingComboBoxStrings = new String[] { "None", "IN1", "IN2", "IN3", "IN4", "IN5", "IN6", "IN7", "IN8", "IN9", "IN10", "IN11", "IN12", "IN13", "IN14", "IN15", "IN16" };
		availableInputMappingStrings = new String[] { "IN1", "IN2", "IN3", "IN4", "IN5", "IN6", "IN7", "IN8", "IN9", "IN10", "IN11", "IN12", "IN13", "IN14", "IN15", "IN16" };
		standardInputMappingStrings = new String[] { "IN16", "IN15", "IN14", "IN13", "IN12", "IN11", "IN10", "IN9", "IN8", "IN7", "IN6", "IN5", "IN4", "IN3", "IN2", "IN1"};
		
		// These calls run last, so any table above that they read already holds this model's
		// values.
		if(m_hardwareType == 4192)
		{	
			setupSupportedPhaseModes();	
			setupOutputData();
			setupScopeData();
			setupScopeCategories();
		}
	}
	
	@Override
	public String[] getGuiCurrLoopInputs(){
		ArrayList<String> v = new ArrayList<String>();
		v.add("Analog Command");
		v.add("PWM Command");
		v.add("Function Generator");
		v.add("Software Programmed");
		if(m_slaveDesiredStateAvailable)
			v.add("Slave");
		// The list order is fixed, so the one optional entry can only change the list's length,
		// never the index of another entry.
		return v.toArray(new String[] {});
	}

	@Override
	public String[] getGuiVelLoopInputs(){
		ArrayList<String> v = new ArrayList<String>();
		v.add("Analog Command");
		v.add("PWM Command");
		v.add("Function Generator");
		v.add("Software Programmed");
		if(m_slaveDesiredStateAvailable)
			v.add("Slave");
		return v.toArray(new String[] {});
	}

	@Override
	public String[] getGuiPositionLoopInputs(){
		ArrayList<String> v = new ArrayList<String>();
		// Each flag adds or removes one label and shifts the indices of those after it. For
		// example, with no analog position/velocity option and network type 0, Function Generator
		// is at index 3; with any other network type it moves to index 2.
		if(m_analogPosVelCapable){
			v.add(0, "Analog Command, Position");
			v.add("Analog Command, Profile Velocity");
		}else
			v.add("Analog Command");
		v.add("Digital Input");
		if(m_networkType==0)
			v.add("CAN");
		v.add("Function Generator");
		v.add("Software Programmed");
		if(isAmpCammingCapable())
			v.add("Camming");
		if(m_slaveDesiredStateAvailable)
			v.add("Slave");
		return v.toArray(new String[] {});
	}

}
