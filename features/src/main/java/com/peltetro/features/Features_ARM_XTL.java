package com.peltetro.features;

import com.peltetro.util.AmplifierConstants;

/**
 * Feature set for XTL servo amps. Settings depend on firmware version and on hardware type.
 */
public class Features_ARM_XTL extends Features_ARMprocessor {

	/**
	 * Each default filter is seven words, and only the first word is non-zero. Subclasses can read
	 * these because they are protected.
	 */
	protected int[] defaultVLoopOutFilter2 = {0xE0000000, 0, 0, 0, 0, 0, 0};
	protected int[] defaultVLoopOutFilter3 = {0xE0000000, 0, 0, 0, 0, 0, 0};
	protected int[] defaultILoopCmdFilter1 = {0xE0000000, 0, 0, 0, 0, 0, 0};
	protected int[] defaultILoopCmdFilter2 = {0xE0000000, 0, 0, 0, 0, 0, 0};

	
	public Features_ARM_XTL(float ampFwVersion, short ampType,
			short hardwareType, int networkType) {
		super(ampFwVersion, ampType, hardwareType, networkType);
		
		m_ACpowered                                               = true;
		m_PrimaryAndAnalogEncoderOnSamePins                       = true;

		// 3-phase stepper support needs firmware 1.80 or later. Older firmware keeps the base
		// value.
		if (m_fwVersion >= 1.80f) {
			m_3PhaseStepperCapable = true;
		}



        //The amplifier servo tube encoders supported strings
        m_servoTubeEncodersSupported              = new short[]{0x0,0x3,0x2,0x4};
		// Labels line up by index with m_servoTubeEncodersSupported, four entries each, so 0x0 is
		// "Primary Incremental" and 0x4 is "Low Frequency Analog".
		m_guiServoTubeEncoderStings               = new String[]{"Primary Incremental","Secondary Incremental","Analog Sin/Cos","Low Frequency Analog"};

		

		m_regenCapable                                            = true;

    	m_motorTempIOPullUpNeeded = true;		
        m_defaultOutput_2 = 0x0000000000000000L;

        //Default outputs
        m_defaultOutput_4 = 0x0000000040000100L;

        
        //Analog feedback uses a fixed encoder scale factor of 6667
        m_ampRequiresAnaEncScale = true;
        // Analog feedback on this amp always uses 6667 as its scale factor.
        m_analogEncoderScaleFactor = 6667;
        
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
		// Single-direction PWM uses pins 209 and 208. Their debounce IDs 249 and 248 are the first
		// two entries of m_diffPwmDebounceParamId.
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

        // This is lower than m_newFeaturesVersion, so firmware from .08 up is accepted.
        m_minimumFwVersion = .08f;
        
        m_multiModePortCapableForDigitalIputPulseUPDWN = false;
        
        // Output data is built here only for hardware 0x2330 and 0x334. Other XTL hardware types
        // do it in a subclass or not at all.
        if(m_hardwareType == 0x2330 || m_hardwareType == 0x334) {
        	
            //Set up the output data
            setupOutputData();
        }		
				

		//Set all parameters that save and restore from local file
		setParametersToSaveRestoreLocalValues();		
	}
}
