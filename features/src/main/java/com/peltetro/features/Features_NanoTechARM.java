/*
 * Configures products built on the Nano ARM core. The constructor sets capability flags, default
 * output values, input, output and debounce parameter ids, trace variable tables and input mapping
 * labels. It then calls setupOutputData, setupScopeCategories and
 * setParametersToSaveRestoreLocalValues. setupInputData and setupOutputData produce index-aligned
 * arrays, where one position holds a firmware value or mask together with its GUI label and
 * tooltip. isStoStatusOutputCapable ties the STO output options to the safety disable flag, and
 * buildHashMap swaps in an Output 4 parameter whose default comes from the PWM brake output.
 */
package com.peltetro.features;

import com.peltetro.cmebase.HashMapKey;
import com.peltetro.cmebase.ParamOutputPin;
import com.peltetro.util.ArrayUtilities;

import java.util.ArrayList;
import java.util.List;

/*
 *  All products that uses the Nano Arm core should call this intermediate class 
 */
abstract public class Features_NanoTechARM extends Features_ARMprocessor
{

	/**
	 * Package-private, so only subclasses inside com.peltetro.features can call it.
	 */
	Features_NanoTechARM(float fwVersion, short ampType, short hardwareType, int networkType) 
	{
		super(fwVersion, ampType, hardwareType, networkType);
	
        // Below firmware 1.8 the flag keeps its inherited value; for example, 1.79 does not set
        // it.
        if (m_fwVersion >= 1.8f)
    		m_3PhaseStepperCapable = true;
        
        m_floatingPtFilterCapable = true;    
        
        // All four output inversion flags are set, one for each of the four output parameter ids
        // assigned further down.
        m_output1_Is_HILO_Inverted = true;
        m_output2_Is_HILO_Inverted = true;
        m_output3_Is_HILO_Inverted = true;
        m_output4_Is_HILO_Inverted = true;
       
        // buildHashMap uses this object's default pin for parameter 115 whenever it is non-null.
        pwmBrakeOutput = new PWMBrakeOutput(PWMBrakeOutput.PWMBrakeOutputConfig.PWM_BRAKE_OUTPUT_CONFIG_3, new short[]{3}, 24.0f);
        
        DEFAULT_PROGRAMMABLE_IN_5 = 0;
        DEFAULT_PROGRAMMABLE_IN_6 = 8;
        
        //Setup output default values 
        m_defaultOutput_1 = 292066099456L;
        m_defaultOutput_2 = 0L; //0x00 0 00 0000
        m_defaultOutput_3 = 0L; //0x00 0 00 0000

       	// Set before the setupOutputData call at the end of this constructor, because
       	// isStoStatusOutputCapable returns this flag and decides whether the STO output options
       	// are appended.
       	m_safetyDisableCapable = true;
       	 
        m_smartEncoderCapable = true;
        m_multiModePortCapable = false;
        m_encoderOutputCapable = false;
        m_MultiModeEmulatedEncoderOutputCapable = false;
        m_serialEncoderEmulationSupported = false;
        m_isHallsEmulationSupported = false;
        
       	m_isFullSSIEncoderSupported = true;
       	
        m_supportedEventStatus = 2147483615;
        
		m_supportedFaults = 268284;
		
        m_rotaryHallTypeStrings = new String[] {"None", "Digital"};
          
        // Each pin id pairs by index with a debounce id 120 higher (124 with 244, 123 with 243),
        // the same offset used by m_inputParamIds and m_debounceParamIds below.
        m_pwmDirectionInputPinNumber = new short[]{124, 123};
        m_pwmDirDebounceParamId = new short[]{244, 243};
        
        // Bits 0 to 5 line up with the labels Input 1 to Input 6.
        m_digitalInputsTraceVariableBits = new short[]{0,1,2,3,4,5};
        m_digitalInputsTraceVariableStrings = new String[]
        {
        	"Input 1",
        	"Input 2",
        	"Input 3",
        	"Input 4",
        	"Input 5",
        	"Input 6"
        };
                
        // Seven ids paired by index with the seven labels below; for example, id 6 goes with Bus
        // Voltage and id 20 with the servo Q terminal voltage.
        m_voltageTraceVariableIds = new short[]{5, 6, 46, 47, 59, 19, 20};
        
        m_voltageTraceVariableStrings = new String[]{"Analog Command",
								"Bus Voltage",
								"Analog Sin Input",
								"Analog Cos Input",
								"Analog Encoder Index",
								"Terminal Voltage Stepper Approx.(D)",
								"Terminal Voltage Servo Approx. (Q)"};
		
        m_inputParamIds = new short[]{120, 121, 122, 123, 124, 125};
        m_debounceParamIds = new short[]{240, 241, 242, 243, 244, 245};

        m_outputParamIds = new short[]{112, 113, 114, 115};
       
		// Codes 0 and 3 pair with the two labels on the next assignment.
		m_servoTubeEncodersSupported = new short[]{0, 3};
	        
		m_guiServoTubeEncoderStings = new String[] {"Primary Incremental", "Secondary Incremental"};
		
	    // The combo list has None at index 0, so index n selects INn. The available list drops
	    // None, and the standard list holds the same six names in reverse order.
	    inputMappingComboBoxStrings = new String[]{"None", "IN1", "IN2", "IN3", "IN4", "IN5", "IN6"};       
	    availableInputMappingStrings = new String[]{"IN1", "IN2", "IN3", "IN4", "IN5", "IN6"};
	    standardInputMappingStrings = new String[]{"IN6", "IN5", "IN4", "IN3","IN2", "IN1"};

	    // These run last so they see the flags and ids set above.
	    setupOutputData();
        setupScopeCategories();
        setParametersToSaveRestoreLocalValues();
	}
	
	/**
	 * The superclass tables are built first, then two encoder fault options are appended to both
	 * the basic and the high-speed input tables. Values 28 and 29 take the same new indexes as
	 * their labels, and the tooltips get two empty strings so each table's arrays stay equal in
	 * length.
	 */
	@Override
	protected void setupInputData(){
		super.setupInputData();

		m_firmwareBasicInputValues = ArrayUtilities.expandArray(m_firmwareBasicInputValues, new short[]{28, 29});
			
		m_guiBasicInputStrings =  ArrayUtilities.expandArray(m_guiBasicInputStrings, 
				new String[]{"Encoder Fault-Active HI","Encoder Fault-Active LO"}).toArray(new String[0]);
		
		m_guiBasicInputToolTips = ArrayUtilities.expandArray(m_guiBasicInputToolTips, 
				new String[]{"",""}).toArray(new String[0]);

		m_firmwareHighSpeedInputValues = ArrayUtilities.expandArray(m_firmwareHighSpeedInputValues, new short[]{28, 29});
        
        m_guiHighSpeedInputStrings = ArrayUtilities.expandArray(m_guiHighSpeedInputStrings, 
        		new String[]{"Encoder Fault-Active HI","Encoder Fault-Active LO"}).toArray(new String[0]);
        
        m_guiHighSpeedToolTips = ArrayUtilities.expandArray(m_guiHighSpeedToolTips, 
				new String[]{"",""}).toArray(new String[0]);
	}
	
	/**
	 * Builds four parallel lists where index i describes one output function: its label, tooltip
	 * prefix, mask and inverted-active value. Thirteen entries are fixed, and two STO entries
	 * follow when isStoStatusOutputCapable is true. Any new option therefore needs an entry at the
	 * same position in all four lists.
	 */
	@Override
	final protected void setupOutputData()
	{   
        List<String> basicOutputStrings = new ArrayList<String>();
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
        
        List<String> basicOutputTooltip = new ArrayList<String>();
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
 
        // Only the fault pair uses m_outputPinFaultMask and only the brake pair uses 16384; every
        // other function has mask 0.
        List<Integer> basicOutputMasks = new ArrayList<Integer>();
        basicOutputMasks.add(0); //Not Configured
        basicOutputMasks.add(m_outputPinFaultMask); //Fault_HI
        basicOutputMasks.add(m_outputPinFaultMask); //Fault_LO
        basicOutputMasks.add(16384); //Brake_HI
        basicOutputMasks.add(16384); //Brake_Lo
        basicOutputMasks.add(0); //PWM sync
        basicOutputMasks.add(0); //Custom Event
        basicOutputMasks.add(0); //Trajectory_Status
        basicOutputMasks.add(0); //Position Triggered Output
        basicOutputMasks.add(0); //Program Control HI
        basicOutputMasks.add(0); //Program Control LO
        basicOutputMasks.add(0);
        basicOutputMasks.add(0);
       
        // Each Active High option has 0 and each Active Low option has 256; PWM sync and the
        // custom event, trajectory and position options also use 256. Example: index 2,
        // Fault-Active Low, yields mask m_outputPinFaultMask with inverted value 256.
        List<Short> basicOutputInvertedActive = new ArrayList<Short>();
        basicOutputInvertedActive.add((short) 0); //Not Configured
        basicOutputInvertedActive.add((short) 0); //Fault_HI 
        basicOutputInvertedActive.add((short) 256); //Fault_LO
        basicOutputInvertedActive.add((short) 0); //Brake HI
        basicOutputInvertedActive.add((short) 256); //Brake LO
        basicOutputInvertedActive.add((short) 256); //PWM sync
        basicOutputInvertedActive.add((short) 256); //Custom Event
        basicOutputInvertedActive.add((short) 256);
        basicOutputInvertedActive.add((short) 256);
        basicOutputInvertedActive.add((short) 0);
        basicOutputInvertedActive.add((short) 256);
        basicOutputInvertedActive.add((short) 0);
        basicOutputInvertedActive.add((short) 256);
      
    	// Appending after the fixed thirteen keeps the existing indexes unchanged, so the STO pair
    	// lands at indexes 13 and 14.
    	if (isStoStatusOutputCapable())
    	{
        	basicOutputStrings.add("STO Status-Active High");
        	basicOutputStrings.add("STO Status-Active Low");
        
        	basicOutputTooltip.add("STO Status output signal is");
        	basicOutputTooltip.add("STO Status output signal is");
            
        	basicOutputMasks.add(0);
        	basicOutputMasks.add(0);
        
        	basicOutputInvertedActive.add((short) 0);
        	basicOutputInvertedActive.add((short) 256);
    	}
       
        m_guiBasicOutputStrings = basicOutputStrings.toArray(new String[0]);
        m_guiBasicOutputToolTips = basicOutputTooltip.toArray(new String[0]);
        m_basicOutputMasks = ArrayUtilities.intArrayFromList(basicOutputMasks);
        m_basicOutputInvertedActiveSignals = ArrayUtilities.shortArrayFromList(basicOutputInvertedActive);
        
        m_guiCustomBrakeOutputStrings = new String[]{"Not Configured", "Custom Brake Output"};
        m_customBrakeOutputMasks = new int[]{0, 0};
        // The custom brake entry is 256 in the active array and 0 here, the reverse of the Not
        // Configured entry.
        m_customBrakeOutputActiveSignals = new short[]{0, 256};
        m_customBrakeOutputInvertedActiveSignals = new short[]{256, 0};
    }
	
	 /**
     * Test for STO Status output function ability
     *
     * @return If has STO Status output function capability
     */
    @Override
    public boolean isStoStatusOutputCapable()
    {
	   // Returns the safety disable flag, which the constructor sets true, so the STO output
	   // options are offered whenever that flag is on.
	   return m_safetyDisableCapable;
    }
    
    @Override
    public void buildHashMap()
    {
       // The base map is built first. Parameter 115, labelled Output 4 Config, is then removed and
       // added again, so its entry carries the PWM brake output's default pin. When pwmBrakeOutput
       // is null, the superclass entry is kept.
       super.buildHashMap(); 
       if (pwmBrakeOutput != null)
       {
    	   removeParamFromMap(new HashMapKey((short) 115));
    	   addParamToMap(new HashMapKey((short) 115),  
    			   new ParamOutputPin((short) 115, (byte) 0, 
    					   "Output 4 Config", "Set Output 4 Config", "Get Output 4 Config",
    					   "Copy Output 4 Config to Flash", "Copy Output 4 Config from flash", pwmBrakeOutput.getDefaultPWMBrakeOutputPin()), false, true, true);
       }
    }
}
