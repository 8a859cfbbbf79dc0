/*
 * Describes the capabilities, defaults and GUI option lists of a stepper drive built on the ARM
 * processor base. The constructor first lets Features_ARMprocessor set its values, then overwrites
 * flags, pin and parameter id tables and default outputs. Only after that does it call
 * setupFeedbackTypes, setupOutputData, setupScopeCategories and
 * setParametersToSaveRestoreLocalValues, because those read the fields it has just set. The output
 * option list depends on m_safetyDisableCapable through isStoStatusOutputCapable. buildHashMap
 * replaces the base entry for parameter 115 (output 4) with one whose default pin comes from
 * pwmBrakeOutput.
 */
package com.peltetro.features;

import com.peltetro.cmebase.HashMapKey;
import com.peltetro.cmebase.ParamOutputPin;
import com.peltetro.util.ArrayUtilities;

import java.util.ArrayList;
import java.util.List;

abstract public class Features_NanoTechARM_stepper extends Features_ARMprocessor
{
	/**
	 * Every assignment comes after super(...), so these values replace whatever the base
	 * constructor set for the same fields.
	 */
	Features_NanoTechARM_stepper(float fwVersion, short ampType, short hardwareType, int networkType)
	{
		super(fwVersion, ampType, hardwareType, networkType);		

		m_minimumFwVersion = 1.8F;
		m_newFeaturesVersion = 1.8F;		
		m_3PhaseStepperCapable = true;		
		m_motorFamiliesSupported = 4;		
		m_stepperDetentCapable = true;		
		m_stepnetEncoderCorrectionCapable = true;
		m_stepnetEncoderOutterLoopCapable = true;
		m_ampEncoderPhaseModeCapable = true;
		m_useEncoderBasedPhasingForStepper = true;						
		m_floatingPtFilterCapable = true;
		m_output1_Is_HILO_Inverted = true;		
		m_output2_Is_HILO_Inverted = true;
		m_output3_Is_HILO_Inverted = true;
		m_output4_Is_HILO_Inverted = true;
		
		// The brake output uses configuration 3, pin list {3} and the value 24. buildHashMap later
		// reads its default pin for the output 4 parameter.
		pwmBrakeOutput = new PWMBrakeOutput(PWMBrakeOutput.PWMBrakeOutputConfig.PWM_BRAKE_OUTPUT_CONFIG_3, new short[]{3}, 24);		
				
		DEFAULT_PROGRAMMABLE_IN_5 = 0;
		DEFAULT_PROGRAMMABLE_IN_6 = 8;					

		m_defaultOutput_1 = 292066099456L;
		m_defaultOutput_2 = 0;
		m_defaultOutput_3 = 0;
		
		// This must stay above the setupOutputData call. isStoStatusOutputCapable returns this
		// flag, and it decides whether the STO Status rows are appended to the output lists.
		m_safetyDisableCapable = true;		
		m_multiModePortCapable = false;
		m_encoderOutputCapable = false;
		m_MultiModeEmulatedEncoderOutputCapable = false;
		m_serialEncoderEmulationSupported = false;
		m_isHallsEmulationSupported = false;
		m_isFullSSIEncoderSupported = true;
		m_supportedEventStatus = 2147483615;

		m_supportedFaults = 268284;
		
		// Both arrays pair by position with the input tables below: pin 124 and debounce id 244
		// both sit at index 4, and pin 123 and debounce id 243 both sit at index 3.
		m_pwmDirectionInputPinNumber = new short[]{124,123};
		m_pwmDirDebounceParamId = new short[]{244,243};
		
    // Each trace array is parallel to its string array, so the entry at index i is labelled by the
    // string at index i. There are six digital input entries and seven voltage entries, and both
    // sides must keep the same length.
    m_digitalInputsTraceVariableBits = new short[] {0, 1, 2, 3, 4, 5};
    m_digitalInputsTraceVariableStrings = new String[] {"Input 1", "Input 2", "Input 3", "Input 4", "Input 5", "Input 6"};
    m_voltageTraceVariableIds = new short[] {5, 6, 46, 47, 59, 19, 20};
    m_voltageTraceVariableStrings = new String[] {"Analog Command", "Bus Voltage", "Analog Sin Input", "Analog Cos Input", "Analog Encoder Index","Terminal Voltage Stepper Approx.(D)", "Terminal Voltage Servo Approx. (Q)"};

    // Input ids 120–125 line up one to one with debounce ids 240–245. The four output ids 112–115
    // make 115 the fourth output, which buildHashMap redefines.
    m_inputParamIds = new short[]{ 120, 121, 122, 123, 124, 125 };
    m_debounceParamIds = new short[]{ 240, 241, 242, 243, 244, 245 };
    m_outputParamIds = new short[] {112, 113, 114, 115};
	
		m_servoTubeEncodersSupported = new short[] {0, 3};
		m_guiServoTubeEncoderStings = new String[] {"Primary Incremental", "Secondary Incremental"};
		
		// The combo box list is the available list with "None" added at index 0. The standard
		// mapping lists the same inputs in reverse, IN6 down to IN1.
		inputMappingComboBoxStrings = new String[] {"None", "IN1", "IN2", "IN3", "IN4", "IN5", "IN6"};
		availableInputMappingStrings = new String[] {"IN1", "IN2", "IN3", "IN4", "IN5", "IN6"};
		standardInputMappingStrings = new String[] {"IN6", "IN5", "IN4", "IN3", "IN2", "IN1"};
		
		// The order of these calls matters: feedback types, then output data, then scope
		// categories, then save/restore values. Every field they read has already been assigned
		// above.
		setupFeedbackTypes();
		setupOutputData();
		setupScopeCategories();
		setParametersToSaveRestoreLocalValues();
	}
	
	@Override
	public final void setupFeedbackTypes()
	{
		// Codes and labels are parallel, so code 1 is shown as "None", 0 as "Primary Incremental"
		// and 3 as "Secondary Incremental".
		m_standardMotorEncodersSupported =  new short[] {1, 0, 3};
		m_standardGuiMotorEncoderStrings = new String[] {"None", "Primary Incremental", "Secondary Incremental"};		
	}	
	
	@Override
  protected void setupInputData()
  {
	  // The base lists are built first and then extended. Codes 28 and 29 go into both the basic
	  // and the high-speed input lists. Labels and empty tooltips are appended in the same order,
	  // so each index selects the same option in the value, label and tooltip lists.
	  super.setupInputData();
	  // add the encoder fault input functions (28 = active high, 29 = active low)
	  m_firmwareBasicInputValues = ArrayUtilities.expandArray(m_firmwareBasicInputValues,
	  		new short[]{28, 29});
	  m_guiBasicInputStrings = ArrayUtilities.expandArray(m_guiBasicInputStrings,
			  new String[] {"Encoder Fault-Active HI", "Encoder Fault-Active LO"}).toArray(new String[0]);
	  m_guiBasicInputToolTips = ArrayUtilities.expandArray(m_guiBasicInputToolTips, 
			 	new String[] {"", ""}).toArray(new String[0]);
	  
	  m_firmwareHighSpeedInputValues = ArrayUtilities.expandArray(m_firmwareHighSpeedInputValues,
	  		new short[]{28, 29});
	  m_guiHighSpeedInputStrings = ArrayUtilities.expandArray(m_guiHighSpeedInputStrings,
			  new String[] {"Encoder Fault-Active HI", "Encoder Fault-Active LO"}).toArray(new String[0]);
	  m_guiHighSpeedToolTips = ArrayUtilities.expandArray(m_guiHighSpeedToolTips, 
			 	new String[] {"", ""}).toArray(new String[0]);	  
  }  

	@Override
	protected final void setupOutputData()
	{

  	// Four parallel lists are built here, one row per output option: label, tooltip start, mask
  	// and inverted-active value. Adding or removing an option means changing all four at the same
  	// position, or the indexes stop matching.
  	List<String> basicOutputStrings = new ArrayList<>();
  	basicOutputStrings.add("Not Configured");
  	basicOutputStrings.add("Fault-Active High");
  	basicOutputStrings.add("Fault-Active Low");
  	basicOutputStrings.add("Brake-Active High");
  	basicOutputStrings.add("Brake-Active Low");
  	basicOutputStrings.add("PWM Sync Output");
  	basicOutputStrings.add("Custom Event");
  	basicOutputStrings.add("Custom Trajectory Status");
  	basicOutputStrings.add("Custom Position Triggered Output");
  	basicOutputStrings.add("Program Control-Active High");
  	basicOutputStrings.add("Program Control-Active Low");  	
  	basicOutputStrings.add("External Regen-Active High");
  	basicOutputStrings.add("External Regen-Active Low");	
  	  	
  	List<String> basicOutputTooltip = new ArrayList<>();
  	basicOutputTooltip.add("Not Configured");
  	basicOutputTooltip.add("Fault signal is");
  	basicOutputTooltip.add("Fault signal is");
	  basicOutputTooltip.add("Brake signal is");
	  basicOutputTooltip.add("Brake signal is"); 	
	  basicOutputTooltip.add("The PWM sync signal is");
  	basicOutputTooltip.add("Custom event output signal is");
  	basicOutputTooltip.add("Custom trajectory status output signal is");
  	basicOutputTooltip.add("Custom in position output signal is");
  	basicOutputTooltip.add("The Program Control signal is");
  	basicOutputTooltip.add("The Program Control signal is");  	  	
  	basicOutputTooltip.add("External Regen output signal is"); 	
  	basicOutputTooltip.add("External Regen output signal is"); 	  	
  	
  	List<Integer> basicOutputMasks = new ArrayList<>();
  	basicOutputMasks.add(0);								// None
  	basicOutputMasks.add(m_outputPinFaultMask);						// Fault HI
  	basicOutputMasks.add(m_outputPinFaultMask);						// Fault LO
  	// Only the two brake rows use 16384 as their mask, and only the two fault rows use
  	// m_outputPinFaultMask; every other row has mask 0.
  	basicOutputMasks.add(16384);	// Brake HI
  	basicOutputMasks.add(16384);	// Brake LO
  	basicOutputMasks.add(0);  								// PWM SYNC
  	basicOutputMasks.add(0);								// Custom Event
  	basicOutputMasks.add(0);								// Custom trjectory status
  	basicOutputMasks.add(0);								// CUstom in position
  	basicOutputMasks.add(0);  								// Program Control
  	basicOutputMasks.add(0);  								// Program Control inverted
  	basicOutputMasks.add(0);  								// Ext. Regen HI
  	basicOutputMasks.add(0);  								// Ext. Regen LO
 	
  	// The Active Low rows carry 256 and the Active High rows carry 0. PWM Sync and the three
  	// custom rows also carry 256.
  	List<Short> basicOutputInvertedActive = new ArrayList<>();
  	basicOutputInvertedActive.add((short) 0);							// Not Configured
  	basicOutputInvertedActive.add((short) 0);							// Fault HI
  	basicOutputInvertedActive.add((short) 256);		// Fault LO
  	basicOutputInvertedActive.add((short) 0);							// Brake HI
  	basicOutputInvertedActive.add((short) 256);		// Brake LO
  	basicOutputInvertedActive.add((short) 256);		// PWM SYNC
  	basicOutputInvertedActive.add((short) 256);		// Custom Event
  	basicOutputInvertedActive.add((short) 256);  	// Custom trajectory status
  	basicOutputInvertedActive.add((short) 256);		// Custom in position
  	basicOutputInvertedActive.add((short) 0);							// Program Control
  	basicOutputInvertedActive.add((short) 256);		// Program Control inverted
  	basicOutputInvertedActive.add((short) 0);							// Ext. Regen HI
  	basicOutputInvertedActive.add((short) 256);		// Ext. Regen LO
  	
    // There are 13 base rows. When this check passes, the two STO rows are appended to all four
    // lists, giving 15. Because the constructor sets m_safetyDisableCapable to true, that is the
    // count here.
    if (isStoStatusOutputCapable())
    {
    	basicOutputStrings.add("STO Status-Active High");
    	basicOutputStrings.add("STO Status-Active Low");
    	basicOutputTooltip.add("STO Status output signal is");
    	basicOutputTooltip.add("STO Status output signal is")	;
    	basicOutputMasks.add(0);			// STO HI
    	basicOutputMasks.add(0);			// STO LO    	
    	basicOutputInvertedActive.add((short) 0);							// STO HI
    	basicOutputInvertedActive.add((short) 256);		// STO LO
    }    
  	
  	// The lists are turned into arrays only after the optional STO rows have been added, so the
  	// arrays cover every row.
  	m_guiBasicOutputStrings = basicOutputStrings.toArray(new String[0]);
  	m_guiBasicOutputToolTips = basicOutputTooltip.toArray(new String[0]);    	
  	m_basicOutputMasks = ArrayUtilities.intArrayFromList(basicOutputMasks);
  	m_basicOutputInvertedActiveSignals = ArrayUtilities.shortArrayFromList(basicOutputInvertedActive);  
  	
	  // There are two custom brake options. For each index the active and inverted-active arrays
	  // hold opposite values: 0 and 256 for "Not Configured", 256 and 0 for "Custom Brake Output".
	  m_guiCustomBrakeOutputStrings = new String[] {"Not Configured", "Custom Brake Output"};  	
  	
	  m_customBrakeOutputMasks = new int[] {0, 0};    	
		m_customBrakeOutputActiveSignals = new short[] {0, 256};
		m_customBrakeOutputInvertedActiveSignals = new short[] {256, 0};    	
	}

	@Override
	public void setValidDesiredStates()
	{
		// The stepper variant of the desired-state setup is used instead of the base one.
		setStepperValidDesiredStates();
	}

	@Override
	public String[] getGuiPositionLoopInputs()
	{
		// The position loop input list comes from the stepper helper, not from the base
		// implementation.
		return getStepperGuiPositionLoopInputs();
	}	
	
	@Override
	public boolean isStoStatusOutputCapable()
	{
		// STO status output is available exactly when safety disable is, so changing
		// m_safetyDisableCapable also changes the output option lists built in setupOutputData.
		return m_safetyDisableCapable; 
	}
	
	@Override
	protected void setStepperMode()
	{
		// The base stepper mode is applied first, and the pole conversion runs after it.
		super.setStepperMode();
		setStepperPoleConversion();
  }  
  

	@Override
	public void buildHashMap()
	{
		super.buildHashMap();
		
		// This runs after super.buildHashMap, so the base entry for key 115 already exists.
		// Removing it before adding leaves one entry under that key, now with the PWM brake
		// default pin and the same save and flash flags.
		if (pwmBrakeOutput != null)
		{
			// output 4 defaults to the PWM brake output pin
			removeParamFromMap(new HashMapKey((short) 115));
			addParamToMap(new HashMapKey((short) 115),
					new ParamOutputPin((short) 115, (byte) 0, "Output 4 Config",
					"Set Output 4 Config", "Get Output 4 Config", "Copy Output 4 Config to Flash",
					"Copy Output 4 Config from flash", pwmBrakeOutput.getDefaultPWMBrakeOutputPin()),
					false, true, true);
		}
	}	
}
