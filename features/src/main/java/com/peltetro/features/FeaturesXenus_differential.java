/*
 * Sets up the differential Xenus variant: it raises the minimum firmware, sets the default I/O
 * pull-up and PWM/direction pins, and adds limit-switch hold support after the parent's firmware
 * features.
 */
package com.peltetro.features;

import com.peltetro.util.AmplifierConstants;

/**Xenus differential (NOT differential open loop Xenus!!!)  Feature set
 */
public class FeaturesXenus_differential extends FeaturesXenus
{
	public FeaturesXenus_differential(float fwVersion, short ampType, short hardwareType, int networkType)
	{
		super(fwVersion, ampType, hardwareType, networkType);

		DEFAULT_IO_PULLUP_VALUE = 0x10F;

		m_minimumFwVersion = 4.64f;

		// Each pin pairs with the debounce parameter at the same index.
		m_pwmDirectionInputPinNumber = new short[] { 209, 127, 208, 126};
		m_pwmDirDebounceParamId    = new short[] { 249, 247, 248, 246};

	}

	@Override
	//add version dependent features
	protected void setFwVersionFeatures()
	{
		
		super.setFwVersionFeatures();
		
		if(m_fwVersion >= AmplifierConstants.getMinFwFoLimitSwitchHoldPos(m_hardwareType))
		{
			m_limitSwHoldPositionCapable = true;
		}

	}
}
