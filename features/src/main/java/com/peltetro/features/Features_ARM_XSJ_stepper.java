package com.peltetro.features;

import com.peltetro.cmebase.HashMapKey;
import com.peltetro.cmebase.ParamShort;

/**
 * Feature set for the XSJ stepper. Every field below is assigned after super(), so these values
 * replace whatever the base constructor left in the same fields.
 */
public class Features_ARM_XSJ_stepper extends Features_ARMprocessor {

	
	public Features_ARM_XSJ_stepper(float ampFwVersion, short ampType,
			short hardwareType, int networkType) {
		// Java requires the super call first; the assignments after it are what take effect for
		// this amp.
		super(ampFwVersion, ampType, hardwareType, networkType);
		
		diffInputCapable = true;
		
        //version in which new features were introduced
        m_newFeaturesVersion = 1.80f;

        // Firmware below 1.80 is not supported, the same version at which the new features begin.
        m_minimumFwVersion = 1.80f;
        
    	m_3PhaseStepperCapable = true;
        m_motorFamiliesSupported = 4;

    	m_stepperDetentCapable                = true;
    	m_stepnetEncoderCorrectionCapable     = true;	        	
    	
    	m_stepnetEncoderOutterLoopCapable   = true;
    	m_ampEncoderPhaseModeCapable        = true;
    	m_useEncoderBasedPhasingForStepper  = true;
    	
    	m_ACpowered                                           = true;
        
        //Default outputs
        m_defaultOutput_2 = 0x0000000000000000L;

        //Default outputs
        m_defaultOutput_4 = 0x0000000040000100L;
        

    	//Default I/O pullup flags
    	DEFAULT_IO_PULLUP_VALUE = 7;
    	
    	//XSJ needs the analog encoder scale factor to be set
    	m_ampRequiresAnaEncScale = true;
    	
    	//XSJ motor temp input
    	m_motorTempInputNumber = 213;    		
    	
        //The programmable input parameter IDs
        m_inputParamIds = new short[]{ 0x78, 0x79, 0x7A, 0x7B, 0x7C, 0x7D, 0x7E, 0x7F,
        							   0xD0, 0xD1, 0xD2, 0xD3, 0xD4, 0xD5};
        
    	//The programmable output parameter IDs
        m_outputParamIds = new short[] {0x70, 0x71, 0x72, 0x73};
        
    	// Both arrays hold two entries in the same order, so index 0 pairs pin 212 with debounce
    	// ID 252. Keep their lengths equal when changing either one.
    	m_diffPwmDirectionInputPinNumber = new short[]{212,211};
    	m_diffPwmDebounceParamId         = new short[]{252,251};
        
        //Trace Strings
        m_digitalInputsTraceVariableBits = new short[] {0,1,2,3,4,5,6,7,8,9,10,11,12,13};
        // There are 14 labels, one per trace bit 0..13 and one per entry in m_inputParamIds. The
        // trailing comma adds no element.
        m_digitalInputsTraceVariableStrings = new String[] {"Input 1", "Input 2", "Input 3", "Input 4", "Input 5", "Input 6",
        													"Input 7", "Input 8", "Input 9", "Input 10", "Input 11", "Input 12",
        													"Input 13", "Input 14",};
        
        //The mappings of input options to I/O line numbers
        inputMappingComboBoxStrings = new String[] {"None","IN1","IN2","IN3","IN4","IN5","IN6","IN7","IN8",
        		"IN9","IN10","IN11"};  
        
        //Define the input options that can be selected for mapping
        availableInputMappingStrings = new String[] {"IN1","IN2","IN3","IN4","IN5","IN6","IN7","IN8","IN9",  
        		                                     "IN10","IN11"};
        
        //The standard mappings of input options to standard I/O line numbers
        standardInputMappingStrings = new String[] {"IN11","IN10","IN9","IN8","IN7","IN6","IN5","IN4","IN3","IN2","IN1"};
        
        //Set up the GUI feedback inputs arrays
        setupFeedbackTypes();
        
        //Set up the output data
        setupOutputData();
        
        //Set parameters to object level persistence
        setParametersToSaveRestoreLocalValues();
        
	}
	
	//Set up the GUI feedback inputs arrays
	@Override
	public final void setupFeedbackTypes()
	{
        //The motor encoders supported strings
        m_standardMotorEncodersSupported       = new short[]{0x1,0x0,0x3};
        // Labels line up by index with m_standardMotorEncodersSupported, so 0x1 is "None", 0x0 is
        // "Primary Incremental" and 0x3 is "Secondary Incremental".
        m_standardGuiMotorEncoderStrings  = new String[]{"None","Primary Incremental","Secondary Incremental"};
	}
	
    /**
     * Steppers offer their own position loop sources instead of the servo list.
     */
    @Override
    public String[] getGuiPositionLoopInputs() 
    {
    	return getStepperGuiPositionLoopInputs();
    }

    //set of all available desired states	
	@Override
	public void setValidDesiredStates()
    {
    	setStepperValidDesiredStates();
    }	
	
	/**
	 * The base mode setup runs first, and the pole conversion is applied on top of what it set.
	 */
	@Override
	protected void setStepperMode()
	{
		super.setStepperMode();
		
		setStepperPoleConversion();
	}    
    
	/**
	 * The base map is built first. Then the entries for inputs 13 and 14 (0xD4, 0xD5, the last two
	 * IDs in m_inputParamIds) and their debounce times (0xFC, 0xFD) are added. Config accepts
	 * 0..0x7FFF. Debounce accepts 0..m_maxDebounceValue and defaults to 0.
	 */
	@Override
	public void buildHashMap()
	{
		super.buildHashMap();
		
        //add parameter with ID 0xD4 at hash map
        addParamToMap(new HashMapKey((short)0xD4), 
    	    new ParamShort((short)0xD4,
    	                   (byte)0,
    	                   "Input 13 Config",
    	                   "Set Input 13 Config",
                           "Get Input 13 Config",
    	                   "Copy Input 13 Config to Flash",            
    	                   "Copy Input 13 Config from Flash",
    	                   (short)0,
    	                   (short)0x7FFF,
    	                   DEFAULT_PROGRAMMABLE_IN_13,
    	                   1), false, true, true); 
    	
        //add parameter with ID 0xD5 at hash map
        addParamToMap(new HashMapKey((short)0xD5), 
    	    new ParamShort((short)0xD5,
    	                   (byte)0,
    	                   "Input 14 Config",
    	                   "Set Input 14 Config",
                           "Get Input 14 Config",
    	                   "Copy Input 14 Config to Flash",            
    	                   "Copy Input 14 Config from Flash",
    	                   (short)0,
    	                   (short)0x7FFF,
    	                   DEFAULT_PROGRAMMABLE_IN_14,
    	                   1), false, true, true);   
    	
        //add parameter with ID 0xFC at hash map
        addParamToMap(new HashMapKey((short)0xFC), 
    	    new ParamShort((short)0xFC,
    	                   (byte)0,
    	                   "Programmable Input 13 Debounce Time",
    	                   "Set Programmable Input 13 Debounce Time",
                           "Get Programmable Input 13 Debounce Time",
    	                   "Copy Programmable Input 13 Debounce Time to Flash",            
    	                   "Copy Programmable Input 13 Debounce Time from flash",
    	                   (short)0,
    	                   m_maxDebounceValue,
    	                   (short)0,
    	                   1), false, true, true);
    	
        //add parameter with ID 0xFD at hash map
        addParamToMap(new HashMapKey((short)0xFD), 
    	    new ParamShort((short)0xFD,
    	                   (byte)0,
    	                   "Programmable Input 14 Debounce Time",
    	                   "Set Programmable Input 14 Debounce Time",
                           "Get Programmable Input 14 Debounce Time",
    	                   "Copy Programmable Input 14 Debounce Time to Flash",            
    	                   "Copy Programmable Input 14 Debounce Time from flash",
    	                   (short)0,
    	                   m_maxDebounceValue,
    	                   (short)0,
    	                   1), false, true, true);		
		
	}
}
