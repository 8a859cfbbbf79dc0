/*
 * Describes the feature set of a three-axis amplifier on top of FeaturesSTX. The constructor lets
 * the parent fill its defaults, then overrides capability flags, input and output parameter ids,
 * default pin configs, GUI strings and scope trace bits. It re-runs the parent's output and scope
 * setup only for hardware type 945. The overridden methods set or return input function strings,
 * the allowed desired-state codes and the position-loop input names. They also add parameter-map
 * entries for outputs 5 and 6, inputs 13 to 15 with their debounce times, and phase init from
 * firmware 3.45. Results depend on stepper mode, firmware version and network type, all held in
 * inherited fields.
 */
package com.peltetro.features;

import com.peltetro.cmebase.HashMapKey;
import com.peltetro.cmebase.ParamOutputPin;
import com.peltetro.cmebase.ParamShort;

import java.util.Vector;

public class Features3Axis extends FeaturesSTX
{
	/**
	 * The parent constructor runs first and fills the shared fields; each assignment below
	 * replaces its value, so any field not set here keeps the FeaturesSTX default.
	 */
	public Features3Axis(float fwVersion, short ampType, short hardwareType, int networkType)
	{
		super(fwVersion, ampType, hardwareType, networkType);

        // peculiarities of 3-axis amp
        m_pwmDigitalInputCapable = false;
        m_minimumFwVersion = 1.21f;
        m_motorTempInputNumbersMultiAxis = new short[] {212, 213, 214};

        // encoder loss detection
        m_encoderLossDetectionCapable = false;
        m_secondaryEncoderLossDetectionCapable = false;
        
        // multi axis
        m_combinedFamilyTypeSupported = true; 
        m_axisCount = 3;
        m_axisStrings = new String[] {"Axis A", "Axis B", "Axis C"};
        m_cvmCapable = true;
        m_cammingCapable = false;
        
        // servo mode
        m_servoModeCapable = false;
        // Uses the fwVersion argument: firmware 3.38 leaves servo mode off, 3.39 or later turns it
        // on.
        if(fwVersion >= 3.39)
			m_servoModeCapable = true;

        // phase initialization
		if(m_fwVersion >= 3.45f)
        {
        	// From firmware 3.45 the firmware forces phase init itself and the forced phase does
        	// not need clearing; older versions keep the parent's values for both flags.
        	m_firmwareForcePhaseInitCapable = true;
        	m_doesForcedPhaseNeedToBeCleared = false;
        }
        
        // pwm inputs
        m_pwmDirectionInputPinNumber = new short[] {123, 124};
        m_pwmDirDebounceParamId = new short[] {243, 244};
        
        // Each axis has its own pair of PWM/direction pins, with debounce parameter ids in the
        // same order as its pins.
        m_pwmDirectionInputPinNumberAxisB = new short[] {126, 127};
        m_pwmDirDebounceParamIdAxisB = new short[] {246, 247};
        m_pwmDirectionInputPinNumberAxisC = new short[] {209, 210};
        m_pwmDirDebounceParamIdAxisC = new short[] {249, 250};
        
        // multi-mode port
        m_multiDropCapable = false;
        m_multiModePortCapable = false;
        
        // encoder output
        m_encoderOutputCapable = false;
        
        niosCapable = true;
        fpgaCapable = true;
        m_fpgaFamily = 2;
        m_fpgaVersionCapable = true;
        
		// inputs
        m_inputParamIds = new short[] {120,121,122, 123, 124, 125, 126, 127, 208, 209, 210, 211,
        						212, 213, 214};

        // The combo list is "None" followed by the 15 inputs, so it is one entry longer than the
        // available list; the standard list holds the same 15 names in reverse order.
        inputMappingComboBoxStrings = new String[] {"None", "IN1", "IN2", "IN3", "IN4",
				"IN5", "IN6", "IN7", "IN8", "IN9", "IN10", "IN11", "IN12", "IN13", "IN14", "IN15"};
        
        availableInputMappingStrings = new String[] {"IN1", "IN2", "IN3", "IN4",
				"IN5", "IN6", "IN7", "IN8", "IN9", "IN10", "IN11", "IN12", "IN13", "IN14", "IN15"};
		standardInputMappingStrings = new String[] {"IN15", "IN14", "IN13", "IN12", "IN11", "IN10", "IN9", "IN8", "IN7", "IN6", "IN5",
				"IN4", "IN3", "IN2", "IN1"};
        
		// outputs
		m_outputParamIds = new short[] {112,113,114, 115, 116, 117};
        
		// Sets bit 30 (0x40000000) on top of whatever mask the parent built and leaves the other
		// bits as they are.
		m_outputPinFaultMask |= (0x1 << 30);
		m_defaultOutput_1 = 70660810277120L;
		m_defaultOutput_2 = 70660810281216L;
		m_defaultOutput_3 = 70660810285312L;
		m_defaultOutput_4 = 1073742080L;
		m_defaultOutput_5 = 1073746176L;
		m_defaultOutput_6 = 1073750272L;
		
		// programmable inputs
		DEFAULT_PROGRAMMABLE_IN_1 = 0xA;
		// 0x1002 | 0xA gives 0x100A, because 0x2 is already one of the bits of 0xA; axis C
		// likewise gives 0x200A.
		DEFAULT_PROGRAMMABLE_IN_2 = 0x1002 | 0xA; // axis B
		DEFAULT_PROGRAMMABLE_IN_3 = 0x2002 | 0xA; // axis C
        
        //motor encoder types supported
        m_standardMotorEncodersSupported = new short[] {1, 0};
        
        //motor encoder types supported gui strings 
        m_standardGuiMotorEncoderStrings = new String[] {"None", "Primary Incremental"};
        
		// operating modes
		m_guiOperatingModeStrings = new String[] {"Current"};
		
		// velocity loop input
		m_guiVelLoopInputStrings = new String[] {};
        
        // current loop input types
        m_guiCurrLoopInputStrings = new String [] {"Analog Command"};
        
        //pwm direction pin numbers
        m_pwmDirectionInputPinNumber = new short[] {};
        m_pwmDirDebounceParamId = new short[] {};
        
        // scope 
        m_digitalInputsTraceVariableBits = new short[] {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14};
		
		m_digitalInputsTraceVariableStrings = new String[] {"Input 1", "Input 2", "Input 3","Input 4", "Input 5", "Input 6","Input 7",
				"Input 8", "Input 9", "Input 10", "Input 11", "Input 12", "Input 13", "Input 14", "Input 15",};

		
		// Six output names and bits 0 to 5, one for each output id from 112 to 117.
		m_digitalOutputsTraceVariableStrings = new String[] {"Output 1", "Output 2", "Output 3","Output 4", "Output 5", "Output 6"};
		m_digitalOutputsTraceVariableBits = new short[] {0, 1, 2, 3, 4, 5};
        
		//call these to override FeaturesSTX version....
        if(m_hardwareType == 945) {
        	// Only hardware type 945 re-runs output and scope setup, so only that type sees the
        	// values set above there; other hardware keeps what the parent built.
        	setupOutputData();
        	setupScopeData();
            setupScopeCategories();
        }
        
        // pwm sync outputs are the basic outputs
        m_guiPWMsyncCapableOutputStrings = m_guiBasicOutputStrings;
        // These assignments copy references, so the PWM sync fields and the basic output fields
        // point at the same objects. They come after the setup calls so that type 945 picks up the
        // rebuilt basic values.
        m_guiPWMsyncCapableOutputToolTips = m_guiBasicOutputToolTips;
        m_pwmSyncOutputMasks = m_basicOutputMasks;
        m_pwmOutputActiveSignals = m_basicOutputActiveSignals;
	} 
	
	@Override
	protected void setupInputData()
	{
		// Runs the parent setup first, then replaces its input string arrays with the three-axis
		// list.
		super.setupInputData();

		Vector inputStrings = new Vector();
        inputStrings.add("Not Configured");inputStrings.add("Amp Enable-LO Enables With Clear Faults");
        inputStrings.add("Amp Enable-HI Enables With Clear Faults");inputStrings.add("Axis Enable-LO Enables With Reset All");
        inputStrings.add("Axis Enable-HI Enables With Reset All");inputStrings.add("Amp Enable-LO Enables");
        inputStrings.add("Amp Enable-HI Enables");
		inputStrings.add(m_posLimHiString);
		inputStrings.add(m_posLimLoString);
		inputStrings.add(m_negLimHiString);
		inputStrings.add(m_negLimLoString);
        inputStrings.add("Reset All on LO-HI Transition");inputStrings.add("Reset All on HI-LO Transition");
		inputStrings.add("Motor Temp-HI Disables");inputStrings.add("Motor Temp-LO Disables");
        inputStrings.add("Home Switch-Active HI");inputStrings.add("Home Switch-Active LO");
        inputStrings.add("Motion Abort-Active HI");inputStrings.add("Motion Abort-Active LO");

		// Adds two entries only when the amp supports disabling with AC removed, giving 21 strings
		// instead of 19.
		if(isAmpDisableWithAcRemovedCapable())
		{
			inputStrings.add("Amp Disable-HI With AC Removed");
			inputStrings.add("Amp Disable-LO With AC Removed");
		}
		
		// Each toArray call allocates its own array, so the basic and high-speed lists are equal
		// but separate objects; a string's position in the list is its index in both.
		m_guiBasicInputStrings = (String[])inputStrings.toArray(new String[0]);
		m_guiHighSpeedInputStrings = (String[])inputStrings.toArray(new String[0]);
		
		// The enable choices are a fixed list of the six enable entries and do not depend on the
		// AC-removed option.
		m_guiEnableInputStrings = new String[]{"Amp Enable-LO Enables With Clear Faults", "Amp Enable-HI Enables With Clear Faults",
											   "Axis Enable-LO Enables With Reset All", "Axis Enable-HI Enables With Reset All",
											   "Amp Enable-LO Enables", "Amp Enable-HI Enables"};
	}
	
	@Override
	public void setValidDesiredStates()
	{
		// Collects the allowed desired-state codes in order, then copies them into
		// m_validDesiredStates. Example: stepper mode, firmware 3.38, network type 0, camming off
		// gives 0, 1, 4, 5, 31, 33, 34, 42, 40.
		Vector v = new Vector();
		
		v.add(new Short((short)0));
		v.add(new Short((short)1));
		v.add(new Short((short)4));
		v.add(new Short((short)5));
		//if desired state is position(stepper) or VEL + step, don't show certain states
		if(!m_stepperMode){
			v.add(new Short((short)11));
			v.add(new Short((short)14));
			v.add(new Short((short)21));
			if(m_fwVersion >= 3.45){
				v.add(new Short((short)23));
			}
			v.add(new Short((short)24));
		}
		
		v.add(new Short((short)31));
		
		// & on two booleans evaluates both sides but gives the same result as &&; code 33 needs
		// both stepper mode and firmware 3.38 or later.
		if(m_stepperMode & (m_fwVersion >= 3.38))
		{
			v.add(new Short((short)33));
		}
		v.add(new Short((short)34));
		v.add(new Short((short)42));

		//these states are only shown on the CAN network type
		if(m_networkType == 0){
			// Network type 0 adds 40 in every mode but adds 30 only outside stepper mode.
			if(!m_stepperMode)
				v.add(new Short((short)30));
			v.add(new Short((short)40));
		}
		
		// camming, not on stepper
		if(m_cammingCapable){
			// The constructor sets camming to false, so 25 and 35 appear only if the flag is
			// changed after construction.
			if(!m_stepperMode)
				v.add(new Short((short)25));
        	v.add(new Short((short)35));
		}
		
        // A zero ref scale leaves out 22, 2 and 12, and stepper mode leaves them out too. Example:
        // non-stepper, firmware 3.45, network type 1, nonzero scale gives 15 codes ending 42, 22,
        // 2, 12.
        if (m_ampRefScale != 0) 
        {
            // not on stepper
        	if(!m_stepperMode){
        		v.add(new Short((short)22));
        		v.add(new Short((short)2));
        		v.add(new Short((short)12));
        	}
        }
        
		// The array is sized to the list, so its length follows the mode flags; each Short is
		// unboxed in list order.
		m_validDesiredStates = new short[v.size()];
		for(int i=0;i<v.size();i++)
		{
            m_validDesiredStates[i] = ((Short) v.get(i)).shortValue();
		}
	}
	
	/**
	 * Return array of strings for the position loop inputs. 
	 * @return the position loop input strings
	 */
	@Override
	public String[] getGuiPositionLoopInputs(){
		// Builds the names in display order. Example: non-stepper, firmware 3.45, network 0 gives
		// Analog Command, Digital Input, CAN, Software Programmed; stepper below 3.38 on another
		// network gives only Software Programmed.
		Vector v = new Vector();
		
		//add these to front of list
		if(!m_stepperMode)
			v.add(0, "Analog Command");
		else{
			// In stepper mode Digital Input needs firmware 3.38; outside it the entry needs 3.45,
			// so it is listed at most once.
			if(m_fwVersion >= 3.38)
				v.add("Digital Input");
		}
		
		if(!m_stepperMode & m_fwVersion >= 3.45)
			v.add("Digital Input");
		
		if(m_networkType == 0)
			v.add("CAN");
		v.add("Software Programmed");

		return (String[])v.toArray(new String[0]);

	}
	
	/**
	 * Build hash map for access to parameters.
	 */
	@Override
	public void buildHashMap()
	{
		// The parent's entries come first, and the entries below are added on top of them.
		super.buildHashMap();
		
		// outputs 5 and 6
        addParamToMap(new HashMapKey((short)116), new ParamOutputPin((short)116, (byte)0,
        		"Output 5 Config", "Set Output 5 Config", "Get Output 5 Config", 
                "Copy Output 5 Config to Flash",
                "Copy Output 5 Config from flash",m_defaultOutput_5 ), false, true, true);
        // Defaults come from m_defaultOutput_5 and _6, which the constructor body sets, so these
        // entries carry those values only when this method runs after that body.
        addParamToMap(new HashMapKey((short)117), new ParamOutputPin((short)117, (byte)0,
        		"Output 6 Config", "Set Output 6 Config", "Get Output 6 Config", 
                "Copy Output 6 Config to Flash",
                "Copy Output 6 Config from flash",m_defaultOutput_6 ), false, true, true);
        
		//inputs for axis C....
		addParamToMap(new HashMapKey((short)212), new ParamShort((short)212, (byte)0, "Input 13 Config", "Set Input 13 Config",
				"Get Input 13 Config",
				"Copy Input 13 Config to Flash", "Copy Input 13 Config from Flash", (short)0, Short.MAX_VALUE, DEFAULT_PROGRAMMABLE_IN_13, 1), false, true, true); 
		// Phase init config exists only from firmware 3.45. Its last argument is m_axisCount,
		// which is 3 from the constructor, where the other entries pass 1.
		if(m_fwVersion >= 3.45f){ 
			addParamToMap(new HashMapKey((short)260), new ParamShort((short)260, (byte)0, "Phase Init Config", "Set Phase Init Config",
					"Get Phase Init Config",
					"Copy Phase Init Config to Flash", "Copy Phase Init Config from Flash", (short)0, Short.MAX_VALUE, (short)0, m_axisCount), false, true, true);
		}
		// Input 13 to 15 configs range from 0 to Short.MAX_VALUE and use the inherited defaults
		// DEFAULT_PROGRAMMABLE_IN_13 to _15.
		addParamToMap(new HashMapKey((short)213), new ParamShort((short)213, (byte)0, "Input 14 Config", "Set Input 14 Config",
				"Get Input 14 Config",
				"Copy Input 14 Config to Flash", "Copy Input 14 Config from Flash", (short)0, Short.MAX_VALUE, DEFAULT_PROGRAMMABLE_IN_14, 1), false, true, true); 
		addParamToMap(new HashMapKey((short)214), new ParamShort((short)214, (byte)0, "Input 15 Config", "Set Input 15 Config",
				"Get Input 15 Config",
				"Copy Input 15 Config to Flash", "Copy Input 15 Config from Flash", (short)0, Short.MAX_VALUE, DEFAULT_PROGRAMMABLE_IN_15, 1), false, true, true); 
		
		//programmable input debounce
        addParamToMap(new HashMapKey((short)252), new ParamShort((short)252, (byte)0, "Programmable Input 13 Debounce Time", "Set Programmable Input 13 Debounce Time",
				"Get Programmable Input 13 Debounce Time", "Copy Programmable Input 13 Debounce Time to Flash", "Copy Programmable Input 13 Debounce Time from flash",
                (short)0, m_maxDebounceValue, (short)0, 1), false, true, true);
        // Each debounce time is bounded by 0 and m_maxDebounceValue and defaults to 0; ids 252 to
        // 254 go with inputs 13 to 15.
        addParamToMap(new HashMapKey((short)253), new ParamShort((short)253, (byte)0, "Programmable Input 14 Debounce Time", "Set Programmable Input 14 Debounce Time",
				"Get Programmable Input 14 Debounce Time", "Copy Programmable Input 14 Debounce Time to Flash", "Copy Programmable Input 14 Debounce Time from flash",
                (short)0, m_maxDebounceValue, (short)0, 1), false, true, true);
        addParamToMap(new HashMapKey((short)254), new ParamShort((short)254, (byte)0, "Programmable Input 15 Debounce Time", "Set Programmable Input 15 Debounce Time",
				"Get Programmable Input 15 Debounce Time", "Copy Programmable Input 15 Debounce Time to Flash", "Copy Programmable Input 15 Debounce Time from flash",
                (short)0, m_maxDebounceValue, (short)0, 1), false, true, true);
	}
}
