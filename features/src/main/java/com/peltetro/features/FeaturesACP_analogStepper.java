/*
 * Adjusts the ACP original stepper capabilities: enables the multi-mode port only for firmware at
 * or above its threshold, turns on encoder output with four options, and sets a pole conversion of
 * 60 for rotary motors or 6 for linear ones.
 */
package com.peltetro.features;

import com.peltetro.util.AmplifierConstants;

/**
 * ACP Analog Stepper Platform
 * 
 *
 */
public class FeaturesACP_analogStepper extends FeaturesACP_originalStepper {

    public FeaturesACP_analogStepper(float fwVersion, short ampType, short hardwareType, int networkType) {
        super(fwVersion, ampType, hardwareType, networkType);

        if (fwVersion >= AmplifierConstants.getMinFwForMultModePort(hardwareType)) {
            m_multiModePortCapable = true;
        }

        m_3PhaseStepperCapable = true;
        m_encoderOutputCapable = true;
        m_advancedAutoTuneCapable = false;

        m_encoderOutOptions = new String[]{"Buffered Primary Feedback", "Differential Input", 
            "Emulated Motor Feedback", "Emulated Load Feedback"};

        // Assigns the whole phase-mode mask, replacing the inherited one.
        m_phaseModesSupported = 1;
    }

    @Override
    protected void setStepperMode() {
        super.setStepperMode();

        if (isMotorRotary() == true) {
            m_stepperPoleConversion = 60;
        } else {
            m_stepperPoleConversion = 6;
        }
    }

}
