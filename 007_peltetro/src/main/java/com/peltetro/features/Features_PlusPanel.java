/*
 * Describes one amplifier model on top of Features_FPGA. The four-argument constructor runs the
 * superclass constructor first. It then overwrites capability flags, default I/O values, fault
 * masks and parameter-id tables with this model's values, and some of these depend on the firmware
 * version. setupFeedbackTypes is a separate override that fills in the encoder and hall choices.
 * The no-argument constructor sets nothing.
 */
package com.peltetro.features;

import com.peltetro.util.AmplifierConstants;

public class Features_PlusPanel extends Features_FPGA
{
    public Features_PlusPanel()
    {
    }

    public Features_PlusPanel(float fwVersion, short ampType, short hardwareType, int networkType)
    {
        super(fwVersion, ampType, hardwareType, networkType);

        DEFAULT_IO_PULLUP_VALUE = 0x3f;
        
        m_defaultOutput_1 = 0x44007F0100L;

        m_defaultIoOptionsBitMaksAxisA = 1;
        m_defaultIoOptionsBitMaksAxisB = 2;
        
        m_output1_Is_Opto = true;
        m_output2_Is_Opto = true;
        m_output3_Is_Opto = true;
         
        m_isBissCEncoderSupported = true;
        diffInputCapable = true;

        m_quadEncIndexErrIgnoreCapable = true;
        m_secondaryQuadEncIndexErrIgnoreCapable = true;
        
        // The firmware threshold is looked up per hardware type in AmplifierConstants. If the
        // check fails, the flag keeps whatever the superclass constructor left.
        if(fwVersion >= AmplifierConstants.getMinVersionForEncCountDivide(hardwareType))
        {
            m_encOutDivideCapable = true;
        }
        m_encoderLossDetectionCapable = true;
        m_secondaryEncoderLossDetectionCapable = true;
        m_ampServoTubeCapable = true;
        
        m_smartEncoderCapable = true;
        m_multiModePortCapable = true;
        m_encoderOutputCapable = true;

        m_serialEncoderEmulationSupported = true;
        
        m_isHallsEmulationSupported = true;
        
        m_isFullSSIEncoderSupported = true;

        m_canSwitchAvailable = true;
        
        m_safetyDisableCapable = true;

        m_motorTempInputNumber = 210;
        
        // 0x7fffffff sets event-status bits 0 through 30 and leaves bit 31 clear.
        m_supportedEventStatus = 0x7fffffff;

        // The fault mask grows with firmware. At 1.80, 0x13fc | 0x0400 | 0x10000 gives 0x117fc.
        // Firmware 2.16 or later also ORs in 0x40000, giving 0x517fc.
        m_supportedFaults = 0x13fc;
        if (m_fwVersion >= 1.61)
        {
            m_supportedFaults |= 0x0400;
        }

        if (m_fwVersion >= 1.77f)
        {
            m_supportedFaults |= 0x10000;
        }

        if (m_fwVersion >= 2.16f)
        {
            m_supportedFaults |= 0x00040000;
        }
        
        m_rotaryHallTypeStrings =
             new String[] { "None", "Digital" };

        m_encoderOutOptions = new String[]
            {"Buffered Primary Feedback", "Differential Input", "Emulated " +
            "Motor Feedback", "Emulated Load Feedback"};
        
        // Pins 123 and 122 pair by index with debounce ids 243 and 242. Each pin also sits in
        // m_inputParamIds at the same position as its debounce id in m_debounceParamIds.
        m_pwmDirectionInputPinNumber = new short[] { 123, 
                                                     122 };
        
        m_pwmDirDebounceParamId = new short[]{243,
                242};
        
        m_digitalInputsTraceVariableBits = new short[] 
                { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10 };
        m_digitalInputsTraceVariableStrings = new String[] 
                { "Input 1", "Input 2", "Input 3", "Input 4", "Input 5", "Input 6", "Input 7", "Input 8", "Input 9", "Input 10", "Input 11" };
        
        m_digitalOutputsTraceVariableStrings = new String[] 
                { "Output 1", "Output 2", "Output 3", "Output 4" };
        m_digitalOutputsTraceVariableBits = new short[]  { 0, 1, 2, 3 };
        
        // There are eleven input ids and eleven debounce ids in matching order, for example 120
        // with 240 and 208 with 248. The trace bit and label arrays above also hold eleven entries
        // each, and id 210 is also m_motorTempInputNumber.
        m_inputParamIds = new short[] 
                { 
                    120,       121,
                    122,       123,
                    124,       125,
                    126,       127,
                    208,       209,
                    210
                };
        
        m_debounceParamIds = new short[]
                {
                    240,   241,
                    242,   243,
                    244,   245,
                    246,   247,
                    248,   249,
                    250
                };

        m_outputParamIds = new short[] {
                112,       113,
                114,       115
                 };
        
        m_servoTubeEncodersSupported = new short[] { 0, 3, 4 };

        m_guiServoTubeEncoderStings = new String[] {"Primary Incremental", "Secondary Incremental", "Low Frequency Analog"};
                                                    
        CAN_NODE_ID_CONFIG = 0x800;
    }
    
    @Override
    public void setupFeedbackTypes()
    {
        // Passing true here, where Features_PlusModule passes false, is the only difference
        // between the two feedback setups. The hall arrays are assigned after setUpPlusFeedbacks,
        // so these values are the ones left in place.
        setupEncoderSupportAsSecondary(true);
        
        setUpPlusFeedbacks();
        
        m_linearHallTypeStrings =
                new String[] { "None", "Digital", "Analog" };
        
        m_supportedHallTypes = new short[]  { 0, 1, 2 };
    }
}
