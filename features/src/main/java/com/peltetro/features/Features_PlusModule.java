/*
 * Describes a single-axis model on Features_FPGA and serves as the base of Features_SEM. The
 * constructor runs the superclass constructor, then sets capability flags, firmware-gated
 * features, six-output defaults and the input, debounce and output parameter-id tables.
 * setupFeedbackTypes fills the encoder and hall choices. buildHashMap adds an Output 5
 * configuration parameter to the map the superclass builds. Features_SEM overrides several of
 * these flags and methods.
 */
package com.peltetro.features;

import com.peltetro.cmebase.HashMapKey;
import com.peltetro.cmebase.ParamOutputPin;
import com.peltetro.util.AmplifierConstants;

public class Features_PlusModule extends Features_FPGA
{
    public Features_PlusModule()
    {
    }

    public Features_PlusModule(float fwVersion, short ampType, short hardwareType, int networkType)
    {
        super(fwVersion, ampType, hardwareType, networkType);
        
        m_isAmpDualSmartEncoderCapable = false;
        
        // Both BiSS-C support and the SLI-address option below use firmware minimums looked up per
        // hardware type in AmplifierConstants. When a check fails, the flag is left as the
        // superclass set it.
        if (fwVersion >= AmplifierConstants.getMinFwForBiSS_C_ENCODER(hardwareType))
        {
            m_isBissCEncoderSupported = true;
        }
        
        if ( ((fwVersion >= 1.54f)) )
        {
            m_ioExtensionCapable = true;
        }
        
        m_defaultOutput_2 = 0x40000100L;
        
        m_output3_Is_HILO_Inverted = true;
        m_output4_Is_HILO_Inverted = true;
        m_output5_Is_HILO_Inverted = true;
        m_output6_Is_HILO_Inverted = true;
        
        m_encoderLossDetectionCapable = true;
        m_secondaryEncoderLossDetectionCapable = false;
        m_quadEncIndexErrIgnoreCapable = true;
        m_secondaryQuadEncIndexErrIgnoreCapable = false;
        m_ampServoTubeCapable = true;
        m_secondaryEncoderRequireIOLines = true;
        
        if(m_fwVersion >= AmplifierConstants.getMinFwVerForSLIAddress(m_hardwareType))
         {
             m_isIOForAddressCapable = true;
         }
        
        m_isIOForAddressSelectedDefault = true;
        
        m_smartEncoderCapable = true;
        
        // Enable the encoder emulation in plus family.
        m_serialEncoderEmulationSupported = true;
        
        m_isHallsEmulationSupported = true;
        
        m_isFullSSIEncoderSupported = true;

        m_motorTempInputNumber = 210;
        
        m_positionEncoderInputDebounceIdArray = new short[] { 243, 244, 245 };
        
        m_positionEncoderInputLineIdArray = new short[] { 123, 124, 125 };
        
        m_supportedEventStatus = 0x7fffffdf; // ignore bit 5

        // This fault mask has no 2.16 step. Firmware 1.70 gives 0x13fc | 0x0400 = 0x17fc, and 1.77
        // or later adds 0x10000 for 0x117fc.
        m_supportedFaults = 0x13fc;
        if (m_fwVersion >= 1.61)
        {
            m_supportedFaults |= 0x0400;
        }
        
        if (m_fwVersion >= 1.77f)
        {
            m_supportedFaults |= 0x10000;
        }
        
        m_defaultOutput_1 = 0x44007F0100L;
        
        m_rotaryHallTypeStrings =
             new String[] { "None", "Digital" };

        // Pins 127 and 126 pair by index with debounce ids 247 and 246, the same offset of 120
        // used between the two tables below.
        m_pwmDirectionInputPinNumber = new short[] { 127, 
                                                     126 };
        
        m_pwmDirDebounceParamId = new short[]{247,
                246};
        
        m_digitalInputsTraceVariableBits = new short[] 
                { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10 };
        m_digitalInputsTraceVariableStrings = new String[] 
                { "Input 1", "Input 2", "Input 3", "Input 4", "Input 5", "Input 6", "Input 7", "Input 8", "Input 9", "Input 10", "Input 11" };
        
        m_digitalOutputsTraceVariableStrings = new String[] 
                { "Output 1", "Output 2", "Output 3", "Output 4", "Output 5", "Output 6" };
        m_digitalOutputsTraceVariableBits = new short[]  { 0, 1, 2, 3, 4, 5 };
        
        // Eleven inputs and eleven debounce ids in matching order. Features_SEM replaces both with
        // fourteen-entry tables.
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

        // Six output ids, 112 to 117, match the six output trace labels and bits. Id 116 is the
        // Output 5 parameter that buildHashMap adds.
        m_outputParamIds = new short[] {
                112,       113,
                114,       115,
                116,       117, };
        
        m_servoTubeEncodersSupported = new short[] { 0, 3, 4 };

        m_guiServoTubeEncoderStings = new String[] {"Primary Incremental", "Secondary Incremental", "Low Frequency Analog"};
    }
    
    @Override
    public void setupFeedbackTypes()
    {
        // Passing false here versus true in Features_PlusPanel is the only difference between the
        // two setups. Features_SEM replaces this method entirely.
        setupEncoderSupportAsSecondary(false);
        
        setUpPlusFeedbacks();
        
        m_linearHallTypeStrings =
                new String[] { "None", "Digital", "Analog" };
        
        m_supportedHallTypes = new short[]  { 0, 1, 2 };
    }
    
    @Override
    public void buildHashMap()
    {
        // The superclass map is filled first, then id 116 is added with m_defaultOutput_5 as its
        // default. The three trailing flags are passed straight to addParamToMap.
        super.buildHashMap();
        
        addParamToMap(new HashMapKey((short) 116),
                new ParamOutputPin((short) 116, (byte) 0, 
                "Output 5 Config", "Set Output 5 Config", "Get Output 5 Config",
                "Copy Output 5 Config to Flash", "Copy Output 5 Config from flash", m_defaultOutput_5), 
                false, true, true);
    }
}
