package com.peltetro.cme2;

/**
 * Applies the same pull-up and pin overrides as FeaturesXenus_differential, over the stepper set.
 */
public class FeaturesXenus_differentialStepper extends FeaturesXenusStepper
{
	public FeaturesXenus_differentialStepper(float fwVersion, short ampType,
	      short hardwareType)
	{
		super(fwVersion, ampType, hardwareType);

		// default pull-up mask for the digital inputs
		DEFAULT_IO_PULLUP_VALUE = 0x010f;

		// PWM direction inputs and their debounce parameters, including the differential pair
		m_pwmDirectionInputPinNumber = new short[] { 0xd1, 0x7f, 0xd0, 0x7e };
		// Must keep the same length and order as m_pwmDirectionInputPinNumber.
		m_pwmDirDebounceParamId = new short[] { 0xf9, 0xf7, 0xf8, 0xf6 };

	}

}
