package com.peltetro.features;

import com.peltetro.util.AmplifierConstants;

/**
 * Stepper version of the XTL. It extends Features_ARMprocessor directly rather than
 * Features_ARM_XTL, so the XTL I/O settings are repeated here.
 */
public class Features_ARM_XTL_stepper extends Features_ARMprocessor {

	
	public Features_ARM_XTL_stepper(float ampFwVersion, short ampType,
			short hardwareType, int networkType) {
		super(ampFwVersion, ampType, hardwareType, networkType);
		
        //Minimum supported firmware version
        m_minimumFwVersion = 1.80f;

        
        m_ACpowered                                               = true;
		m_PrimaryAndAnalogEncoderOnSamePins                       = true;        
        
    	// Enables the stepper-only capabilities, including encoder correction and the encoder
    	// outer loop.
    	m_3PhaseStepperCapable                                = true;
        m_motorFamiliesSupported                              = 4;

    	m_stepperDetentCapable                                = true;
    	m_stepnetEncoderCorrectionCapable                     = true;
    	m_stepnetEncoderOutterLoopCapable                     = true;	
    	m_ampEncoderPhaseModeCapable                          = true;
    	m_useEncoderBasedPhasingForStepper                    = true;
    	
    	
		m_regenCapable                                            = true;   
    	m_motorTempIOPullUpNeeded = true;		
        m_defaultOutput_2 = 0x0000000000000000L;

        //Default outputs
        m_defaultOutput_4 = 0x0000000040000100L;    	
    	
        //Default autotune current
        m_defaultAutoTuneCurrent  = 1.0f;
        
        //PWM/Diff inputs require pullups
        diffInputRequiresPullUp = true;		
        
        //The programmable input parameter IDs
        m_inputParamIds = new short[]{ 0x78, 0x79, 0x7A, 0x7B, 0x7C, 0x7D, 0x7E, 0x7F,
		   							   0xD0, 0xD1, 0xD2, 0xD3};
        
    	//The programmable output parameter IDs
        m_outputParamIds = new short[] {0x70, 0x71, 0x72, 0x73};

    	//The xtl diffpwm debounce IDs
    	m_diffPwmDebounceParamId         = new short[]{249,248,247,246};
		// Single-direction PWM uses pins 209 and 208. Their debounce IDs are the first two entries
		// of m_diffPwmDebounceParamId.
		m_pwmDiffSingleDirectionInputPinNumber = new short[]{209,208};
		m_pwmDiffSingleDebounceParamId         = new short[]{249,248};    	
        
    	//The mappings of input options to I/O line numbers
        inputMappingComboBoxStrings = new String[] {"None","IN1","IN2","IN3","IN4","IN5","IN6",
            "IN7","IN8","IN9","IN10","IN11","IN12"};  
        

        //Define the input options that can be selected for mapping
        availableInputMappingStrings = new String[] {"IN1","IN2","IN3","IN4","IN5","IN6",
            "IN7","IN8","IN9","IN10","IN11","IN12"};     
        
        //The standard mappings of input options to standard I/O line numbers
        standardInputMappingStrings = new String[] {"IN12","IN11","IN10","IN9","IN8","IN7","IN6","IN5","IN4","IN3","IN2","IN1"};           

    	//The position encoder input pin debounce parameter IDs
    	m_positionEncoderInputDebounceIdArray         = new short[]{0xf6,0xf7};  
    	
    	//The position encoder input line parameter IDs
    	m_positionEncoderInputLineIdArray         = new short[]{0x7e,0x7f};    

    	//Default I/O pullup flags
    	DEFAULT_IO_PULLUP_VALUE = 15;
    	
    	//The amp digital outputs IO trace strings
    	m_digitalOutputsTraceVariableStrings = new String[] {"Output 1", "Output 2", "Output 3", "Output 4"};
        
        //The amp digital output IO trace bits
    	m_digitalOutputsTraceVariableBits = new short[] {0,1,2,3};   	
        
        //set disable with ACpower removed capabilities
        if(m_fwVersion >= AmplifierConstants.getMinFwForDisableWithAcRemoved(m_hardwareType))
        	m_disableWithAcRemovedCapable                  = true;  
        
        m_combinedFamilyTypeSupported                     = true;		
        
        //version in which new features were introduced
        m_newFeaturesVersion = 1.00f;

        // This later assignment keeps the 1.80 set at the top of the constructor, so the
        // minimum firmware left in effect is 1.80.
        m_minimumFwVersion = 1.80f;
        
        m_multiModePortCapableForDigitalIputPulseUPDWN = false;
        
        //Set up the GUI feedback inputs arrays
        setupFeedbackTypes();
        
        //Set up the output data
        setupOutputData();        				
				
		//Set all parameters that save and restore from local file
		setParametersToSaveRestoreLocalValues();
        
	}
	
	//Set up the GUI feedback inputs arrays
	@Override
	public final void setupFeedbackTypes()
	{
        //The motor encoders supported strings
        m_standardMotorEncodersSupported       = new short[]{0x1,0x0,0x3};
        // Labels line up by index with m_standardMotorEncodersSupported, so 0x1 is "None" and 0x3
        // is "Secondary Incremental".
        m_standardGuiMotorEncoderStrings  = new String[]{"None","Primary Incremental","Secondary Incremental"};
	}	
	
    /*
     * Sets the valid desired states for a stepper amplifier.
     */
	@Override
	public void setValidDesiredStates()
    {
		// Uses the shared stepper state list instead of the servo list.
		setStepperValidDesiredStates();
    }
     

    @Override
    public String[] getGuiPositionLoopInputs() 
    {
    	return getStepperGuiPositionLoopInputs();
    }
    
	/**
	 * The base stepper mode is set first, then the pole conversion is applied to it.
	 */
	@Override
	protected void setStepperMode()
	{
		super.setStepperMode();
		
		setStepperPoleConversion();
	}     
}
