/*
 * Sets up the feature flags and parameter-id tables for a two-axis amplifier. The constructor runs
 * the Features_SPM constructor first and then overwrites many inherited fields. The setup methods
 * run last, so anything they read from these fields already holds this class's values. The three
 * getGui*Inputs methods build the input choices for the current, velocity and position loops from
 * the flags set here. The "Slave" choice appears only when the firmware check in the constructor,
 * or an inherited value, enables it.
 */
package com.peltetro.features;

import java.util.ArrayList;

public class Features_SP2 extends Features_SPM {

	public Features_SP2() {
		super();
	}

	public Features_SP2(float fwVersion, short ampType, short hwType, int networkType) {
		super(fwVersion, ampType, hwType, networkType);
		// the superclass constructor may already have set the values below;
		// they are overwritten here for the two axis amp.
		
		m_isAmpDualSmartEncoderCapable = false;
		m_IOLineStateParam = 348;
		m_minimumFwVersion = 1.38F;

		m_axisCount = 2;
		m_axisStrings = new String[] { "Axis A", "Axis B" };

		// Below firmware 3.02 the flag is not touched, so it keeps whatever value the superclass
		// constructors gave it. With 3.02 or later, the three getGui*Inputs methods append
		// "Slave".
		if (fwVersion >= 3.02f) {
			m_slaveDesiredStateAvailable = true;  
		}
		
		// Only outputs 3 and 7 are set here. Features_SP4 later resets output 7 to false.
		m_output3_Is_HILO_Inverted = false;
		m_output7_Is_HILO_Inverted= true; 

		m_motorTempInputNumbersMultiAxis = new short[] {355, 354};
		
		DEFAULT_PROGRAMMABLE_IN_11 = 4106;
		DEFAULT_PROGRAMMABLE_IN_12 = 4096;
		DEFAULT_PROGRAMMABLE_IN_13 = 4096;
		DEFAULT_PROGRAMMABLE_IN_14 = 4096;
		DEFAULT_PROGRAMMABLE_IN_15 = 4096;
		DEFAULT_PROGRAMMABLE_IN_16 = 4096;
		DEFAULT_PROGRAMMABLE_IN_17 = 4096;
		DEFAULT_PROGRAMMABLE_IN_18 = 4096;
		DEFAULT_PROGRAMMABLE_IN_19 = 4104;
		DEFAULT_PROGRAMMABLE_IN_20 = 8;
		
		DEFAULT_PROGRAMMABLE_IN_24 = 4096;
		DEFAULT_PROGRAMMABLE_IN_25 = 4096;
		DEFAULT_PROGRAMMABLE_IN_26 = 4096;
		
		m_defaultOutput_2 = 292066103552L;
		
		// Axis A and Axis B each get separate three-entry arrays for encoder debounce ids and line
		// ids. They are separate fields rather than one longer array.
		m_positionEncoderInputDebounceIdArray = new short[] {0xf2, 0xf3, 0xf4};
		m_positionEncoderInputDebounceIdArrayAxisB = new short[] {0xfc, 0xfd, 0xfe};
		m_positionEncoderInputLineIdArray = new short[] {0x7a, 0x7b, 0x7c};
		m_positionEncoderInputLineIdArrayAxisB = new short[] {0xd4, 0xd5, 0xd6};
		
		m_pwmDirectionInputPinNumber = new short[] { 0x7e, 0x7d };
		m_pwmDirDebounceParamId = new short[] { 0xf6, 0xf5 };
		
		m_pwmDirectionInputPinNumberAxisB = new short[] {0x160, 0xd7};
		m_pwmDirDebounceParamIdAxisB = new short[] {0x170, 0xff};
		
		// These arrays line up by index. Each of the four holds 26 entries, so input n uses index
		// n-1 in all of them. Keep their lengths and order matched when changing any one.
		m_inputParamIds = new short[] {120, 121, 122, 123, 124, 125, 126, 127, 208, 209, 210, 211, 212, 213, 214, 215,
				352, 353, 354, 355, 356, 357, 358, 359, 360, 361};
		m_debounceParamIds = new short[] {240, 241, 242, 243, 244, 245, 246, 247, 248, 249, 250, 251, 252, 253, 254, 255,
				368, 369, 370, 371, 372, 373, 374, 375, 376, 377};
		// The seven output ids match the seven output trace strings and bits below by index.
		m_outputParamIds = new short[] { 0x70, 0x71, 0x72, 0x73, 0x74, 0x75, 0x76 };

		m_digitalInputsTraceVariableBits =  new short[] {0, 1, 2, 3, 4, 5, 6, 7,  8, 9, 10, 11, 12, 13, 14, 15, 16, 17,  18, 19, 20, 21, 22, 23, 24, 25};
		m_digitalInputsTraceVariableStrings = new String[] {"Input 1", "Input 2", "Input 3", "Input 4", "Input 5", "Input 6", "Input 7", "Input 8",
				   "Input 9", "Input 10", "Input 11", "Input 12", "Input 13", "Input 14", "Input 15", "Input 16",
				   "Input 17", "Input 18", "Input 19", "Input 20", "Input 21", "Input 22", "Input 23", "Input 24", "Input 25", "Input 26"};
		m_digitalOutputsTraceVariableStrings = new String[] {"Output 1", "Output 2", "Output 3", "Output 4", "Output 5", "Output 6", "Output 7"};
		m_digitalOutputsTraceVariableBits = new short[] {0, 1, 2, 3, 4, 5, 6};
		
		// These replace the 14-input lists set by Features_SPM with 16 inputs. The combo list has
		// 17 entries because "None" comes first. The standard list runs in reverse, IN16 down to
		// IN1.
		inputMappingComboBoxStrings = new String[] {"None", "IN1", "IN2","IN3","IN4","IN5","IN6","IN7","IN8","IN9","IN10","IN11","IN12","IN13","IN14","IN15","IN16"};
		availableInputMappingStrings = new String[] {"IN1", "IN2","IN3","IN4","IN5","IN6","IN7","IN8","IN9","IN10","IN11","IN12","IN13","IN14","IN15","IN16"};
		standardInputMappingStrings =  new String[] {"IN16", "IN15","IN14", "IN13","IN12","IN11","IN10","IN9","IN8","IN7","IN6","IN5","IN4","IN3","IN2","IN1"};

		// Features_SP4 also passes through this constructor. An SP4 built with hardware type 4432
		// skips this block and runs its own setup after its own tables are set.
		if( m_hardwareType == 4192 ) {
			setupSupportedPhaseModes();
			setupOutputData();
			setupScopeData();
			setupScopeCategories();
		}
	}

	@Override
	public void buildHashMap() {
		super.buildHashMap();
	}
	
	@Override
	public String[] getGuiCurrLoopInputs () {
		ArrayList<String> inputs = new ArrayList<String>();
		inputs.add("Analog Command");
		inputs.add("PWM Command");
		inputs.add("Function Generator");
		inputs.add("Software Programmed");
		// With the flag set the list has five entries, "Slave" last. Without it there are four.
		if ( m_slaveDesiredStateAvailable ) {
			inputs.add("Slave");
		}
		return inputs.toArray(new String[0]);
	}

	@Override
	public String[] getGuiVelLoopInputs () {
		ArrayList<String> inputs = new ArrayList<String>();
		inputs.add("Analog Command");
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
		ArrayList<String> inputs = new ArrayList<String>();
		// For example, stepper mode on, network type 0, no camming and no slave gives Digital
		// Input, CAN, Function Generator, Software Programmed.
		if( !m_stepperMode ) {
			inputs.add("Analog Command");
		}
		inputs.add("Digital Input");
		if ( m_networkType == 0 ) {
			inputs.add("CAN");
		}
		inputs.add("Function Generator");
		inputs.add("Software Programmed");
		if( isAmpCammingCapable() ) {
			inputs.add("Camming");
		}
		if ( m_slaveDesiredStateAvailable ) {
			inputs.add("Slave"); 
		}
		return inputs.toArray(new String[0]);
	}


}
