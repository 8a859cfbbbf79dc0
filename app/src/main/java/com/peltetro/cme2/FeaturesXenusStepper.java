/*
 * Adapts the StepnetPanel features for a Xenus stepper. The constructor turns off servo
 * capability, turns on encoder-output and analog-encoder options, and narrows the encoder and
 * voltage-trace lists. setStepperMode then picks the pole conversion from the motor shape.
 */
package com.peltetro.cme2;

public class FeaturesXenusStepper extends FeaturesStepnetPanel {
    public FeaturesXenusStepper(float fwVersion, short ampType, short hardwareType) {
        super(fwVersion, ampType, hardwareType);
        
        // Xenus Stepper is not a stepnet servo capable
        m_stepnetServoCapable = false;
        m_3PhaseStepperCapable = true;
        m_secondaryEncoderRequireIOLines = false;
        m_encoderOutputCapable = true;
        
        m_analogEncoderExtendedRange = true;
        
        m_analogEncoderSupported = true;

        m_motorPositionParmaId = 50;
        
        m_phaseModesSupported = 1;

        // Xenus stepper
        m_standardMotorEncodersSupported = new short[] { 1,
        		0,
        		3 };                                                
        // Matched by index: "None" is code 1, "Primary Incremental" 0, "Secondary Incremental" 3.
        m_standardGuiMotorEncoderStrings = new String[] { "None",
        		"Primary Incremental",
        		"Secondary Incremental"};
        
        DEFAULT_PROGRAMMABLE_OUTPUT_2 = 0L; // Primary
        DEFAULT_PROGRAMMABLE_OUTPUT_4 =	1073742080L;  // PWM Sync Out 
        
        m_voltageTraceVariableIds = new short[] {
        	6,
        	19,
        	20 };
        
        m_voltageTraceVariableStrings = new String[]{
        	"Bus voltage",
        	"Terminal Voltage Stepper",
        	"Terminal Voltage Servo"};
        
    }
    
    /**
     * Runs the base logic first so these values win: 60 for a rotary motor, 6 otherwise.
     */
    protected void setStepperMode()
	{
		super.setStepperMode();
        	
		if( isMotorRotary() )
		{
			m_stepperPoleConversion = 60;
		}
		else
		{
			m_stepperPoleConversion = 6;
		}
	}

}
