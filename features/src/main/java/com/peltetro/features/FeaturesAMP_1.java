/*
 * Extends FeaturesAMP for hardware with more I/O. After the parent constructor has applied its
 * defaults, it enables further options when the firmware reaches the per-hardware minimum given by
 * AmplifierConstants and widens the tables to eleven inputs and four outputs. For hardware types
 * 913 and 914 it then reruns output and scope setup.
 */
package com.peltetro.features;

import com.peltetro.util.AmplifierConstants;

/**
 * The firmware feature/options information for this product
 */
public class FeaturesAMP_1 extends FeaturesAMP {

    public FeaturesAMP_1(float fwVersion, short ampType, short hardwareType, int networkType) {
        super(fwVersion, ampType, hardwareType, networkType);


        if (m_fwVersion >= AmplifierConstants.getMinFwVerForType14EncoderBatteryErrToWarn(m_hardwareType)) {
            m_Type14EncoderBatteryErrToWarnCapable = true;
        }

        // Overrides the parent's 1.08 minimum only for hardware 914; other types keep 1.08.
        if (m_hardwareType == 914) {
            m_minimumFwVersion = 3.19F;
        }

        if (m_fwVersion >= AmplifierConstants.getMinFwVerForEndatZeroCapable(m_hardwareType)) {
            m_isAmpEndateZeroCapable = true;
        }

        if (fwVersion >= // BiSS-C encoder support
                AmplifierConstants.getMinFwForBiSS_C_ENCODER(hardwareType)) {
            m_isBissCEncoderSupported = true;
        }

        if (m_fwVersion >= AmplifierConstants.getMinFwVerForSSIGrayOption(m_hardwareType)) {
            m_isSSIGrayOptionSupported = true;
        }

        m_encoderLossDetectionCapable = true;
        m_secondaryEncoderLossDetectionCapable = false;
        m_isFullSSIEncoderSupported = true;
        // As in the parent, where 127 is the last input id, the motor temperature input number is
        // one of the ids in m_inputParamIds, here 210.
        m_motorTempInputNumber = 210;
        DEFAULT_PROGRAMMABLE_IN_8 = 0;
        m_motorTempIOPullUpNeeded = false;
        m_multiModePortCapable = false;
        m_defaultOutput_4 = 0L;

        DEFAULT_IO_PULLUP_VALUE = 1023;

        // Same parallel layout as the parent, grown to eleven inputs by appending ids 208, 209 and
        // 210 and to four outputs by appending 115; every input and output array below must keep
        // these lengths.
        m_inputParamIds = new short[]{120, 121, 122, 123, 124, 125, 126, 127, 208, 209, 210};
        m_outputParamIds = new short[]{112, 113, 114, 115};
        m_digitalOutputsTraceVariableStrings = new String[]{"Output 1", "Output 2", "Output 3", "Output 4"};
        m_digitalOutputsTraceVariableBits = new short[]{0, 1, 2, 3};
        m_digitalInputsTraceVariableBits = new short[]{0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10};
        m_digitalInputsTraceVariableStrings = new String[]{"Input 1", "Input 2", "Input 3", "Input 4", "Input 5", "Input 6", "Input 7", "Input 8", "Input 9", "Input 10", "Input 11"};
        inputMappingComboBoxStrings = new String[]{"None", "IN1", "IN2", "IN3", "IN4", "IN5", "IN6", "IN7", "IN8", "IN9", "IN10", "IN11"};
        availableInputMappingStrings = new String[]{"IN1", "IN2", "IN3", "IN4", "IN5", "IN6", "IN7", "IN8", "IN9", "IN10", "IN11"};
        standardInputMappingStrings = new String[]{"IN11", "IN10", "IN9", "IN8", "IN7", "IN6", "IN5", "IN4", "IN3", "IN2", "IN1"};

        if (fwVersion >= AmplifierConstants.getMinFwForSmartEncCmds(hardwareType)) {
            m_smartEncoderCapable = true;
        }

        // At 1.86 or newer the flag is set and the PWM arrays keep whatever the parent assigned;
        // below it they are set to the basic output arrays.
        if (fwVersion >= 1.86F) {
            m_pwmSyncCapable = true;
        } else {
            m_pwmSyncOutputMasks = m_basicOutputMasks;
            m_pwmOutputActiveSignals = m_basicOutputActiveSignals;
        }

        // The parent's setup block runs only for hardware 912; for 913 and 914 it runs here, after
        // the eleven-input and four-output arrays are assigned.
        if (m_hardwareType == 913 || m_hardwareType == 914) {
            setupOutputData();
            setupScopeData();
            setupScopeCategories();
        }
    }
}
