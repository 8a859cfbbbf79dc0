/*
 * Builds the feature set for a two-axis amplifier on top of the BEL features. The constructor
 * first lets the BEL constructor fill every field, then overwrites I/O parameter IDs, defaults,
 * opto flags and trace labels, and turns on some capabilities by firmware version.
 * m_slaveDesiredStateAvailable is set here and read later: it adds slave desired states in
 * setValidDesiredStates and a "Slave" entry in all three GUI loop input lists. For hardware type
 * 0x10C0 the setup methods run last, once these values are in place.
 */
package com.peltetro.features;

import com.peltetro.util.ArrayUtilities;

import java.util.ArrayList;
import java.util.List;

public class Features_BE2 extends Features_BEL {
	public Features_BE2(float ampFwVersion, short ampType, short hardwareType,
			int networkType) {
		// Runs the BEL constructor first, so each assignment below overrides it; for example
		// DEFAULT_PROGRAMMABLE_IN_11 goes from 8 to 0x1000 and the minimum firmware from 1.67 to
		// 1.47.
		super(ampFwVersion, ampType, hardwareType, networkType);

		// this amp does not support dual smart encoder gui feature
		m_isAmpDualSmartEncoderCapable = false;

		diffInputCapable = false;

		//Default I/O pullup flags
		DEFAULT_IO_PULLUP_VALUE = 255;

    	if (m_fwVersion  >= 1.62f)
    		m_crossCoupleCapable                                = true;
    	
		// From firmware 3.02 the slave flag adds desired states 7, 17 and 27 and a "Slave" loop
		// input option.
		if (fwVersion >= 3.02f) {
			m_slaveDesiredStateAvailable = true;
		}

		m_defaultIoOptionsBitMaksAxisA = 1;
		m_defaultIoOptionsBitMaksAxisB = 2;

		m_pwmDirectionInputPinNumberAxisB = new short[] { 212, 211 };
		m_pwmDirDebounceParamIdAxisB      = new short[] { 252, 251 };
		m_IOLineStateParam = 0x15C;

		m_minimumFwVersion = 1.47f;

		m_axisCount = 2;
		m_motorTempInputNumbersMultiAxis = new short[] { 208, 0x161 };

		DEFAULT_PROGRAMMABLE_IN_10 = 0x100A;
		DEFAULT_PROGRAMMABLE_IN_11 = 0x1000;
		DEFAULT_PROGRAMMABLE_IN_12 = 0x1000;
		DEFAULT_PROGRAMMABLE_IN_13 = 0x1000;
		DEFAULT_PROGRAMMABLE_IN_14 = 0x1000;
		DEFAULT_PROGRAMMABLE_IN_15 = 0x1000;
		DEFAULT_PROGRAMMABLE_IN_16 = 0x1000;
		DEFAULT_PROGRAMMABLE_IN_17 = 0x1000;
		DEFAULT_PROGRAMMABLE_IN_18 = 0x1008;
		DEFAULT_PROGRAMMABLE_IN_9  =    0x08;

		// opto isolated outputs
		m_output4_Is_Opto = true;
		m_output5_Is_Opto = true;
		m_output6_Is_Opto = true;
		m_output7_Is_Opto = true;

		// default outputs
		m_defaultOutput_2 = 0x00000044007F1100L;
		m_defaultOutput_4 = 0x0000000000000000L;
		m_defaultOutput_6 = 0x0000000040000100L;
		m_defaultOutput_7 = 0x0000000040001100L;

		// Replaces the brake object that the BEL constructor builds at the same threshold on pin 3
		// with one on pins 5 and 6.
		if (fwVersion >= 4.66f) {
			short[] pins = {5,6};
			//Create pwm brake object
        	pwmBrakeOutput = new PWMBrakeOutput(PWMBrakeOutput.PWMBrakeOutputConfig.PWM_BRAKE_OUTPUT_CONFIG_1, pins, 30.0f, "Brake Input:");
		}			

		// inputs parameters:
		m_inputParamIds = new short[] { 0x78, 0x79, 0x7A, 0x7B, 0x7C, 0x7D, 0x7E, 0x7F, 0xD0, 0xD1,
				0xD2, 0xD3, 0xD4, 0xD5, 0xD6, 0xD7, 0x160, 0x161 };
		
		// debounce parameters:
		m_debounceParamIds = new short[] { 0xF0, 0xF1, 0xF2, 0xF3, 0xF4, 0xF5, 0xF6, 0xF7, 0xF8, 0xF9, 0xFA,
				0xFB, 0xFC, 0xFD, 0xFE, 0xFF, 0x170, 0x171 };

		// Output parameters:
		m_outputParamIds = new short[] { 0x70, 0x71, 0x72, 0x73, 0x74, 0x75, 0x76 };

		// Digital Inputs Trace strings:
		m_digitalInputsTraceVariableBits = new short[] { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17 };

		// Eighteen labels, the same count as the trace bits and as the input and debounce
		// parameter IDs above.
		m_digitalInputsTraceVariableStrings = new String[] { "Input 1", "Input 2", "Input 3", "Input 4", "Input 5",
				"Input 6", "Input 7", "Input 8", "Input 9", "Input 10", "Input 11", "Input 12", "Input 13",
				"Input 14", "Input 15", "Input 16", "Input 17", "Input 18" };

		// Digital Output Trace strings:
		m_digitalOutputsTraceVariableStrings = new String[] {"Output 1","Output 2","Output 3","Output 4","Output 5","Output 6","Output 7"};

		// Digital Output Trace bits
		m_digitalOutputsTraceVariableBits = new short[] { 0, 1, 2, 3, 4, 5, 6 };

		// Placed after all assignments, so for this hardware type the setup calls run with the BE2
		// values already set.
		if (m_hardwareType == 0x10C0) {
			// Set up the supported phase modes
			setupSupportedPhaseModes();
			// Set up the output data
			setupOutputData();
			// Set up the scope data
			setupScopeData();
			// Set up the scope categories
			setupScopeCategories();
		}
	}

	// set of all available desired states
	@Override
	public void setValidDesiredStates() {
		// With the slave flag on, network type 0, no camming and a zero reference scale, the list
		// ends with 16 states: 0,1,3,4,5,7,11,13,14,17,21,23,24,42,30,27.
		List<Short> desiredStates = new ArrayList<>();
		desiredStates.add((short) 0);
		desiredStates.add((short) 1);
		desiredStates.add((short) 3);
		desiredStates.add((short) 4);
		desiredStates.add((short) 5);
		
		// For BE2 slave desired state
		if (m_slaveDesiredStateAvailable)
			desiredStates.add((short) 7);
		
		desiredStates.add((short) 11);
		desiredStates.add((short) 13);
		desiredStates.add((short) 14);

		// For BE2 slave desired state
		if (m_slaveDesiredStateAvailable)
			desiredStates.add((short) 17);
		
		desiredStates.add((short) 21);
		desiredStates.add((short) 23);
		desiredStates.add((short) 24);
		desiredStates.add((short) 42);
		
		if (m_networkType == 0)
			desiredStates.add((short) 30);

		if (m_cammingCapable)
			desiredStates.add((short) 25);

		// A zero reference scale leaves out 22, 26, 2 and 12; 26 also needs m_analogPosVelCapable.
		if (m_ampRefScale != 0) {
			desiredStates.add((short) 22);
			if (m_analogPosVelCapable)
				desiredStates.add((short) 26);
			desiredStates.add((short) 2);
			desiredStates.add((short) 12);
		}
		// For BE2 slave desired state
		if (m_slaveDesiredStateAvailable)
			desiredStates.add((short) 27);
		
		// The resulting array keeps the order in which the states were added.
		m_validDesiredStates = ArrayUtilities.shortArrayFromList(desiredStates) ;
	}

	@Override
	public String[] getGuiCurrLoopInputs() {
		// When the slave flag is set, "Slave" is appended after the inherited options; otherwise
		// the inherited array is returned as is.
		String[] cLoopInputs = super.getGuiCurrLoopInputs();
		if (m_slaveDesiredStateAvailable) 
			return (String[]) ArrayUtilities.expandArray(cLoopInputs, new String[] {"Slave"}).toArray(new String[0]);	
		else
			return cLoopInputs;
	}

	@Override
	public String[] getGuiVelLoopInputs() {
		String[] vLoopInputs = super.getGuiVelLoopInputs();
		if (m_slaveDesiredStateAvailable) 
			return (String[]) ArrayUtilities.expandArray(vLoopInputs, new String[] {"Slave"}).toArray(new String[0]);	
		else
			return vLoopInputs;
	}
	
    @Override
    public String[] getGuiPositionLoopInputs() 
    {
    	String[] pLoopInputs = super.getGuiPositionLoopInputs();
		if (m_slaveDesiredStateAvailable) 
			return (String[]) ArrayUtilities.expandArray(pLoopInputs, new String[] {"Slave"}).toArray(new String[0]);	
		else
			return pLoopInputs;
    }
}
