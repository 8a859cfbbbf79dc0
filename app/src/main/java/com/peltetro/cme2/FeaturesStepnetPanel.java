package com.peltetro.cme2;

public class FeaturesStepnetPanel extends FeaturesStepnetModule{
	
	
    public FeaturesStepnetPanel(){
    	
    }
    
	public FeaturesStepnetPanel(float fw_version, short amp_model,
			short harwdware_type) {
		super(fw_version, amp_model, harwdware_type);
		
		DEFAULT_IO_PULLUP_VALUE = 15;
		CAN_NODE_ID_CONFIG = 0x800;
		m_supportedFaults |= 0x80;
    	// Stepper mode setup assigns this mask outright, so bit 0x20 is ORed back after a later
    	// switch to stepper mode.
    	m_supportedEventStatus |= 0x20;
        m_faultTraceVariableBits = new short[]{0, 1, 2, 3, 4, 6, 5, 18, 22};
		
		setFwVersionFeatures();

	}

	public void buildHashMap() {
		super.buildHashMap();
	}
	
	/**
	 * Mode setup reassigns the fault mask, so bit 0x80 is ORed back after every switch.
	 */
	protected void setServoMode()
	{
		super.setServoMode();
		m_supportedFaults |= 0x80;
		
	}
	
	protected void setStepperMode()
	{
		super.setStepperMode();
		m_supportedFaults |= 0x80;
		m_supportedEventStatus |= 0x20;


	}
	
	protected void setFwVersionFeatures()
	{
		super.setFwVersionFeatures();
	}
}
