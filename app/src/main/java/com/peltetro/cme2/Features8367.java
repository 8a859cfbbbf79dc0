/*
 * Narrows the FeaturesXenus variant by turning off three capabilities and enabling CAN bus
 * configuration. From firmware 0.49 on it sets both multi-drop flags, and it adds parameter 289
 * after the base parameter entries.
 */
package com.peltetro.cme2;

public class Features8367 extends FeaturesXenus
{
	public Features8367(float fwVersion, short ampType, short hardwareType, int networkType)
	{
		super(fwVersion, ampType, hardwareType, networkType);

		m_limitSwHoldPositionEnabled = false;

		m_3PhaseStepperCapable = false;
		passivePositionEncCapable = false;

		canBusCfgCapable = true;
		m_newFeaturesVersion = 1.0F;

	}
	protected void setFwVersionFeatures()
	{
		super.setFwVersionFeatures();
		if(m_fwVersion >= 0.49F)
		{
			m_multiDropCapable = true;
			m_multiDropDevnetCapable = true;
		}
	}
	public void buildHashMap()
	{
		super.buildHashMap();
		addParamToMap(new HashMapKey((short)289),
				new ParamShort((short)289,
							   (byte)0x00, "CAN Bus Config", "Set CAN Bus Config", "Get CAN Bus Config", "Copy CAN Bus Config", "Copy CAN Bus Config", 
							   (short)0x8000, (short)0x7fff, (short)0x0000, m_axisCount), false, true, true);
	}
}
