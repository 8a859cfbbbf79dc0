/*
 * Stepper-only variant of the original ACP stepper features that adds encoder output and
 * three-phase stepping, and after the parent's stepper setup sets pole conversion to 60 for rotary
 * motors, 6 otherwise.
 */
package com.peltetro.cme2;

public class FeaturesACP_analogStepper extends FeaturesACP_originalStepper
{
public FeaturesACP_analogStepper(float fwVersion, short ampType,short hardwareType)
{
	super(fwVersion,ampType,hardwareType);                //call parent
	m_stepnetServoCapable = false;
	m_3PhaseStepperCapable = true;
	m_encoderOutputCapable = true;
	m_phaseModesSupported = 1;
    }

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
