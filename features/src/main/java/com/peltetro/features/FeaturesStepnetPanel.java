/*
 * Stepnet module features adjusted for a panel variant: the constructor runs the module setup,
 * then changes a few capability flags, the pull-up default, the CAN node ID config and the fault
 * trace bit list.
 */
package com.peltetro.features;

public class FeaturesStepnetPanel extends FeaturesStepnetModule {
    public FeaturesStepnetPanel() {}

    public FeaturesStepnetPanel( float fwVersion, short ampType, short hardwareType, int networkType ){
        super( fwVersion, ampType, hardwareType, networkType );
        m_motorTempIOPullUpNeeded = true;
        DEFAULT_IO_PULLUP_VALUE = 15; // All 4 I/0 pull-ups.
        CAN_NODE_ID_CONFIG = 2048;
        m_advancedAutoTuneCapable = false;
        m_primaryEncoderRequireInputs = false;

        m_faultTraceVariableBits = new short[]{0, 1, 2,
                3, 4, 6,
                5, 18, 22};
    }

    /**
     * The three overrides only delegate to the superclass, so their behavior matches the module
     * class.
     */
    @Override
    public void buildHashMap() {
        super.buildHashMap();
    }

    @Override
    protected void setServoMode() {
        super.setServoMode();
    }

    @Override
    protected void setStepperMode() {
        super.setStepperMode();
    }
}
