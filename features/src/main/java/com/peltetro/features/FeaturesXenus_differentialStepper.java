package com.peltetro.features;

/**Xenus Stepper and XTl differential Stepper (position or velocity loop digital) Feature set
 */
public class FeaturesXenus_differentialStepper extends FeaturesXenusStepper
{
	public FeaturesXenus_differentialStepper(float fwVersion, short ampType, short hardwareType, int networkType)
	{
		super(fwVersion, ampType, hardwareType, networkType);

		m_advancedAutoTuneCapable = false;
		DEFAULT_IO_PULLUP_VALUE = 0x10F;

		// These are the same pin-to-debounce pairs as the differential servo set, applied on top
		// of the stepper set.
		m_pwmDirectionInputPinNumber = new short[] { 209, 127, 208, 126};
		m_pwmDirDebounceParamId    = new short[] { 249, 247, 248, 246};

	}

}
