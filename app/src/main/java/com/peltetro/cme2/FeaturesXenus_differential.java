package com.peltetro.cme2;

// Features specific to the Xenus differential model.
public class FeaturesXenus_differential extends FeaturesXenus
{
	/**
	 * Extends the Xenus settings with a second pull-up bit (0x0100) and two extra direction pins.
	 */
	public FeaturesXenus_differential(float fwVersion, short ampType,
	      short hardwareType)
	{
		super(fwVersion, ampType, hardwareType);

		// default pull-up mask for the digital inputs
		DEFAULT_IO_PULLUP_VALUE = 0x010f;

		// PWM direction inputs and their debounce parameters, including the differential pair
		m_pwmDirectionInputPinNumber = new short[] { 0xd1, 0x7f, 0xd0, 0x7e };
		// Paired by index with the pin array: 0xd1/0xf9, 0x7f/0xf7, 0xd0/0xf8, 0x7e/0xf6.
		m_pwmDirDebounceParamId = new short[] { 0xf9, 0xf7, 0xf8, 0xf6 };
	}

}
