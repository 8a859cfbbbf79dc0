package com.peltetro.features;

import com.peltetro.cmebase.HashMapKey;
import com.peltetro.cmebase.ParamOutputPin;
import com.peltetro.cmebase.ParamShort;

import java.util.Vector;

/**
 * This class performs all feature and configuration support functions for 3 axis amplifiers.
 */
public class Features3Axis extends FeaturesSTX
{
  /**
  *
  * @param fwVersion	firmware version
  * @param ampType	amplifier type
  * @param hardwareType hardware type
  * @param networkType network type
  * 
  */
  public Features3Axis(float fwVersion, short ampType, short hardwareType, int networkType)
  {
		// Assignments below run after the superclass constructor, so they take precedence over any
		// value it set for the same fields.
		super(fwVersion, ampType, hardwareType, networkType);
		m_minimumFwVersion = 1.21f;
	
// SETUP ALL MEMBER VARIABLES 
		
// Motor temperature sensing inputs defined by device   	   	
		m_motorTempInputNumbersMultiAxis = new short[] {212, 213, 214};		// 0xD4, 0xD5, 0xD6
		m_encoderLossDetectionCapable = false;
		m_secondaryEncoderLossDetectionCapable = false;		// ***** NEED TO VERIFY *****
   	
// Combined family type supported   	
		m_combinedFamilyTypeSupported = true;
		
// Axis data 
		m_axisCount = 3;
    	// One label per axis; the length should match m_axisCount of 3.
    	m_axisStrings = new String[]{"Axis A", "Axis B", "Axis C"};

// Default values for members that can change due to FW Version    	
    	m_cvmCapable = true;
		m_cammingCapable = false;
	
		m_servoModeCapable = false;
		// Tests the constructor argument, not m_fwVersion. Servo mode stays off below firmware
		// 3.39.
		if (fwVersion >= 3.39)
			m_servoModeCapable = true;		

		// Pins and debounce parameter ids are paired by index: pin 123 uses 243 and pin 124 uses
		// 244. Axes B and C below follow the same pairing.
		m_pwmDirectionInputPinNumber = new short[]{123, 124};
		m_pwmDirDebounceParamId = new short[]{243, 244};   	
		m_pwmDirectionInputPinNumberAxisB = new short[]{126, 127};
		m_pwmDirDebounceParamIdAxisB = new short[]{246, 247};
		m_pwmDirectionInputPinNumberAxisC = new short[]{209, 210};
		m_pwmDirDebounceParamIdAxisC = new short[]{249, 250};

// New items added for multi-axis
		m_multiDropCapable = false;
		m_multiModePortCapable = false;
   	
// Encoder output not capable
		m_encoderOutputCapable = false;

// Capable of supporting Nios processor and FPGA
		niosCapable = true; 
		fpgaCapable = true;
    	m_fpgaFamily = 2;
    	m_fpgaVersionCapable = true;

// INPUT/OUTPUT data not part of FPGA - Associate parameter with the # of the pin(s) the input or output is using for that axis
//****  NOTE *****
// These parameter numbers and the pin number arrays below in Input and Output data should be in sync - look into auto-sync in future.
// For example if is PinNumber array for outputs is updated/modified then the following parameter numbers should also be updated automatically  		
		m_inputParamIds = new short[]{120, 121, 122, 123, 124, 125, 126, 127, 208, 209, 210, 211, 212, 213, 214};
		
		// This is the available list with "None" in front, so each input sits one index higher
		// here: IN1 is index 1 in this list and index 0 in the list below. Both lists hold 15
		// inputs, matching the 15 input parameter ids.
		inputMappingComboBoxStrings = new String[]{"None", "IN1", "IN2", "IN3", "IN4", "IN5", "IN6", "IN7", "IN8", "IN9", "IN10", "IN11", "IN12", "IN13", "IN14", "IN15"};
		availableInputMappingStrings = new String[]{"IN1", "IN2", "IN3", "IN4", "IN5", "IN6", "IN7", "IN8", "IN9", "IN10", "IN11", "IN12", "IN13", "IN14", "IN15"};
		// The same 15 inputs in reverse order, with IN15 first.
		standardInputMappingStrings = new String[]{"IN15", "IN14", "IN13", "IN12", "IN11", "IN10", "IN9", "IN8", "IN7", "IN6", "IN5", "IN4", "IN3", "IN2", "IN1"};
		

		// Six output parameters, one per output pin 1 to 6. buildHashMap registers 116 and 117 for
		// outputs 5 and 6.
		m_outputParamIds = new short[]{112, 113, 114, 115, 116, 117};
		// OR adds bit 30 and keeps whatever bits the mask already holds.
		m_outputPinFaultMask |= 0x40000000;
		
// 32 bit support		
		m_defaultOutput_1 = 70660810277120L;
		m_defaultOutput_2 = 70660810281216L;
		m_defaultOutput_3 = 70660810285312L;
		// The 0xFFFFFFFF mask widens the int as unsigned, and the shifted high word is zero. For
		// 1073742080 the result is 0x40000100L.
		m_defaultOutput_4 = (0x00000000L << 32) | (1073742080 & 0xFFFFFFFFL); 	// Active-LO, Based on default polarity of output 1???
		m_defaultOutput_5 = (0x00000000L << 32) | (1073746176 & 0xFFFFFFFFL); 	// Active-LO, Based on default polarity of output 1???
		m_defaultOutput_6 = (0x00000000L << 32) | (1073750272 & 0xFFFFFFFFL); 	// Active-LO, Based on default polarity of output 1???

		DEFAULT_PROGRAMMABLE_IN_1 = 10;
// Positive limit switch active HI for default programmable in 2		
		DEFAULT_PROGRAMMABLE_IN_2 = 4106;
// Negative limit switch active HI for default programmable in 3		
		DEFAULT_PROGRAMMABLE_IN_3 = 8202;
    	
   	
// ENCODER DATA
    	m_standardMotorEncodersSupported = new short[]{1, 0};
    	m_standardGuiMotorEncoderStrings = new String[]{"None", "Primary Incremental"};
				
// OPERATING MODE STRINGS DATA
		m_guiOperatingModeStrings = new String[]{"Current"};
		
// LOOP INPUT STRINGS
// Velocity Loop
		m_guiVelLoopInputStrings = new String[0];
								
// Current Loop
		m_guiCurrLoopInputStrings = new String[]{"Analog Command"};

		// These replace the axis A arrays set earlier in this constructor. Axis A ends with no PWM
		// direction pins or debounce ids, while axes B and C keep theirs.
		m_pwmDirectionInputPinNumber = new short[]{};
		m_pwmDirDebounceParamId = new short[]{};

	
// DIGITAL INPUT/OUTPUT TRACE DATA (***** NEED TO VERIFY Bits and STRINGS *****)
    	m_digitalInputsTraceVariableBits = new short[]{0,1,2,3,4,5,6,7,8,9,10,11,12,13,14};		// Allows 15 digital inputs to be defined
    	// Paired by index with the trace bits above: bit 0 is Input 1 and bit 14 is Input 15.
    	m_digitalInputsTraceVariableStrings = new String[]{"Input 1", "Input 2", "Input 3", "Input 4", "Input 5", "Input 6", "Input 7", "Input 8", "Input 9", "Input 10", "Input 11", "Input 12", "Input 13", "Input 14", "Input 15"};
	// Support trace variables of output pins 1-6
    	m_digitalOutputsTraceVariableStrings = new String[]{"Output 1", "Output 2", "Output 3", "Output 4", "Output 5", "Output 6"};
     	// Bit n is Output n+1, in step with the six strings above and the six output parameter
     	// ids.
     	m_digitalOutputsTraceVariableBits = new short[]{0,1,2,3,4,5};    	

// Output and scope data - will be the same for all axes; only rebuilt here for hardware type 945
    	if (m_hardwareType == 945)
    	{
			// Rebuilt only for hardware type 945.
			setupOutputData();
			setupScopeData();
			setupScopeCategories();
		}
		
// PWM SYNC STRINGS AND MASK - VARY BY MODEL
		m_guiPWMsyncCapableOutputStrings = m_guiBasicOutputStrings;
		m_guiPWMsyncCapableOutputToolTips = m_guiBasicOutputToolTips;
		m_pwmSyncOutputMasks = m_basicOutputMasks;
		m_pwmOutputActiveSignals = m_basicOutputActiveSignals;
	};

	/*
	 * setup all supported input data
	 */
  	protected void setupInputData()
    {
  		// The superclass setup runs first. The basic and high-speed string arrays are then
  		// replaced below.
  		super.setupInputData();  		
  		Vector<String> inputStrings = new Vector<String>();
		inputStrings.add("Not Configured");
        inputStrings.add("Amp Enable-LO Enables With Clear Faults");
        inputStrings.add("Amp Enable-HI Enables With Clear Faults");
        inputStrings.add("Axis Enable-LO Enables With Reset All");
        inputStrings.add("Axis Enable-HI Enables With Reset All");
        inputStrings.add("Amp Enable-LO Enables");
        inputStrings.add("Amp Enable-HI Enables");
        inputStrings.add(m_posLimHiString);
        inputStrings.add(m_posLimLoString);
        inputStrings.add(m_negLimHiString);
        inputStrings.add(m_negLimLoString);
        inputStrings.add("Reset All on LO-HI Transition");
        inputStrings.add("Reset All on HI-LO Transition");
        inputStrings.add("Motor Temp-HI Disables");
        inputStrings.add("Motor Temp-LO Disables");
        inputStrings.add("Home Switch-Active HI");
        inputStrings.add("Home Switch-Active LO");
        inputStrings.add("Motion Abort-Active HI");
        inputStrings.add("Motion Abort-Active LO");
        
    	//add AC removed to input selection if it is supported
		if ( isAmpDisableWithAcRemovedCapable() )
		{
			// The AC-removed entries go at the end, so every earlier entry keeps the same position
			// whether or not the feature is supported.
			inputStrings.add("Amp Disable-HI With AC Removed");
			inputStrings.add("Amp Disable-LO With AC Removed");
		}

	    // Each toArray call builds its own array, so the basic and high-speed lists do not share
	    // storage.
	    m_guiBasicInputStrings = inputStrings.toArray(new String[0]);
	    m_guiHighSpeedInputStrings = inputStrings.toArray(new String[0]);

// Fixed strings and function
        m_guiEnableInputStrings = new String[]{"Amp Enable-LO Enables With Clear Faults", "Amp Enable-HI Enables With Clear Faults", "Axis Enable-LO Enables With Reset All", "Axis Enable-HI Enables With Reset All", "Amp Enable-LO Enables", "Amp Enable-HI Enables"};         
    }



	/**
	 * Set the array of valid desired states based on the amplifier being connected to
	 */
	public void setValidDesiredStates()
	{
		// The array keeps insertion order. States 0, 1, 4, 5, 31, 34 and 42 are always present.
		Vector<Short> desiredStates = new Vector<Short>();
		desiredStates.add(Short.valueOf((short)0));
		desiredStates.add(Short.valueOf((short)1));
		desiredStates.add(Short.valueOf((short)4));
		desiredStates.add(Short.valueOf((short)5));

		// Stepper mode drops 11, 14, 21 and 24 here, and also drops 30, 25, 22, 2 and 12 further
		// down.
		if (!m_stepperMode)
		{
			desiredStates.add(Short.valueOf((short)11));
			desiredStates.add(Short.valueOf((short)14));
			desiredStates.add(Short.valueOf((short)21));
			desiredStates.add(Short.valueOf((short)24));
		}
		
		desiredStates.add(Short.valueOf((short)31));

		//programmable input support is only present with stepper mode and 3.38 fw and above
		if (m_stepperMode & ( m_fwVersion >= 3.38) )
			desiredStates.add(Short.valueOf((short)33));

		desiredStates.add(Short.valueOf((short)34));
		desiredStates.add(Short.valueOf((short)42));

		// Network type 0 adds 40 in any mode and adds 30 only outside stepper mode.
		if (m_networkType == 0)
		{
			if (!m_stepperMode)
				desiredStates.add(Short.valueOf((short)30));		
			desiredStates.add(Short.valueOf((short)40));
		}

		// The constructor sets m_cammingCapable to false, so this block adds nothing unless the
		// flag is set elsewhere.
		if (m_cammingCapable)
		{
			if (!m_stepperMode)
				desiredStates.add(Short.valueOf((short)25));  	
			desiredStates.add(Short.valueOf((short)35));
		}

		// A zero m_ampRefScale leaves out 22, 2 and 12 even outside stepper mode.
		if ((m_ampRefScale != 0) && (!m_stepperMode))
		{
			desiredStates.add(Short.valueOf((short)22));		
			desiredStates.add(Short.valueOf((short)2));
			desiredStates.add(Short.valueOf((short)12));
		}
				
		// Example: outside stepper mode, with network type 0, camming off and m_ampRefScale zero,
		// the result is 0, 1, 4, 5, 11, 14, 21, 24, 31, 34, 42, 30, 40.
		m_validDesiredStates = new short[desiredStates.size()];
		for (int i = 0; i < desiredStates.size(); i++)
		{
			m_validDesiredStates[i] = (desiredStates.get(i)).shortValue();
		}
	}
	
	
	/**
	 * Returns an array of strings for the gui to represent position loop
	 * strategies available.
	 */
	 public String[] getGuiPositionLoopInputs()
	{
		// Entries are added in display order: Analog Command, Digital Input, CAN, Software
		// Programmed. "Software Programmed" is always added, so the result is never empty.
		Vector<String> inputs = new Vector<String>();
		// Inserting at index 0 of the still-empty vector is the same as appending.
		if (!m_stepperMode)
			inputs.add(0,"Analog Command");	
	
        	// DIGITAL INPUT COMMANDED WHEN IN STEPPER MODE
        	// If Command interpreter firmware version is >= 3.38 add digital input to loop.
		if (m_stepperMode & ( m_fwVersion >= 3.38) )
			inputs.add( "Digital Input");	

		if(m_networkType == 0)
			inputs.add("CAN");

		inputs.add("Software Programmed");

		return inputs.toArray(new String[0]);
	}

// Build hash map	
  	public void buildHashMap()
  	{
        // The superclass entries are registered first. Outputs 5 and 6, inputs 13 to 15 and their
        // debounce times are added after them.
        super.buildHashMap();

        // Ids 116 and 117 match the last two entries of m_outputParamIds.
        addParamToMap(new HashMapKey((short) 116), new ParamOutputPin((short) 116, (byte) 0, "Output 5 Config", "Set Output 5 Config", "Get Output 5 Config", "Copy Output 5 Config to Flash", "Copy Output 5 Config from flash", m_defaultOutput_5), false, true, true);
        addParamToMap(new HashMapKey((short) 117), new ParamOutputPin((short) 117, (byte) 0, "Output 6 Config", "Set Output 6 Config", "Get Output 6 Config", "Copy Output 6 Config to Flash", "Copy Output 6 Config from flash", m_defaultOutput_6), false, true, true);

        // Ids 212 to 214 match the motor temperature inputs and the last three entries of
        // m_inputParamIds. Values are limited to 0 through 32767.
        addParamToMap(new HashMapKey((short) 212), new ParamShort((short) 212, (byte) 0, "Input 13 Config", "Set Input 13 Config", "Get Input 13 Config", "Copy Input 13 Config to Flash", "Copy Input 13 Config from Flash", (short) 0, (short) 32767, DEFAULT_PROGRAMMABLE_IN_13, 1), false, true, true);
        addParamToMap(new HashMapKey((short) 213), new ParamShort((short) 213, (byte) 0, "Input 14 Config", "Set Input 14 Config", "Get Input 14 Config", "Copy Input 14 Config to Flash", "Copy Input 14 Config from Flash", (short) 0, (short) 32767, DEFAULT_PROGRAMMABLE_IN_14, 1), false, true, true);
        addParamToMap(new HashMapKey((short) 214), new ParamShort((short) 214, (byte) 0, "Input 15 Config", "Set Input 15 Config", "Get Input 15 Config", "Copy Input 15 Config to Flash", "Copy Input 15 Config from Flash", (short) 0, (short) 32767, DEFAULT_PROGRAMMABLE_IN_15, 1), false, true, true);
        
    	// Programmable input debounce
    	addParamToMap(new HashMapKey((short)252), new ParamShort((short)252,(byte)0, "Programmable Input 13 Debounce Time", "Set Programmable Input 13 Debounce Time", "Get Programmable Input 13 Debounce Time", "Copy Programmable Input 13 Debounce Time to Flash", "Copy Programmable Input 13 Debounce Time from flash", (short)0, m_maxDebounceValue, (short)0, 1), false, true, true);
    	// Debounce ids 252 to 254 pair with inputs 13 to 15. Each ranges from 0 to
    	// m_maxDebounceValue with a default of 0.
    	addParamToMap(new HashMapKey((short)253), new ParamShort((short)253,(byte)0, "Programmable Input 14 Debounce Time", "Set Programmable Input 14 Debounce Time", "Get Programmable Input 14 Debounce Time", "Copy Programmable Input 14 Debounce Time to Flash", "Copy Programmable Input 14 Debounce Time from flash", (short)0, m_maxDebounceValue, (short)0, 1), false, true, true);
    	addParamToMap(new HashMapKey((short)254), new ParamShort((short)254,(byte)0, "Programmable Input 15 Debounce Time", "Set Programmable Input 15 Debounce Time", "Get Programmable Input 15 Debounce Time", "Copy Programmable Input 15 Debounce Time to Flash", "Copy Programmable Input 15 Debounce Time from flash", (short)0, m_maxDebounceValue, (short)0, 1), false, true, true);
        
    }	    

}
