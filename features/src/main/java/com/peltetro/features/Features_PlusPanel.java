/*
 * Configures one drive family's feature set by assigning over fields inherited from Features_FPGA
 * once the superclass constructor has run: capability flags, I/O parameter ids, trace variable
 * tables and GUI string tables, some gated on firmware version. setupFeedbackTypes then layers
 * secondary encoder support, the shared plus feedback setup and analog linear halls, and
 * buildHashMap extends the parent's parameter map with a safety entry.
 */
package com.peltetro.features;

import com.peltetro.cmebase.HashMapKey;
import com.peltetro.cmebase.ParamInteger;
import com.peltetro.util.AmplifierConstants;

public class Features_PlusPanel extends Features_FPGA
{
    /**
     * Performs none of the configuration below, so every field keeps whatever the superclass
     * no-arg construction leaves.
     */
    public Features_PlusPanel()
    {

    }

    public Features_PlusPanel(float fwVersion, short ampType, short hardwareType, int networkType)
    {
        super(fwVersion, ampType, hardwareType, networkType);

        DEFAULT_IO_PULLUP_VALUE = 0x3F;
        m_defaultOutput_1 = 0x44007F0100L;
        m_defaultIoOptionsBitMaksAxisA = 0x1;
        m_defaultIoOptionsBitMaksAxisB = 0x2;

        m_output1_Is_Opto = true;
        m_output2_Is_Opto = true;
        m_output3_Is_Opto = true;
        m_isBissCEncoderSupported = true;
        
        diffInputCapable = true;

        m_quadEncIndexErrIgnoreCapable = true;
        m_secondaryQuadEncIndexErrIgnoreCapable = true;

        // The minimum firmware for encoder count division depends on the hardware type, so the
        // same firmware can enable it on one board and not another.
        if (fwVersion >= AmplifierConstants.getMinVersionForEncCountDivide(hardwareType)) {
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

        m_motorTempInputNumber = 0xD2;

        m_supportedEventStatus = 0x7FFFFFDF;

        // Each firmware threshold ORs in one more fault bit; for example firmware 1.80 passes both
        // checks, giving 0x13FC | 0x400 | 0x10000 = 0x117FC.
        m_supportedFaults = 0x13FC;
        if(m_fwVersion >= 1.61) {
        	m_supportedFaults = m_supportedFaults | (1<<10);
        }
        if(m_fwVersion >= 1.77f) {
        	m_supportedFaults = m_supportedFaults | (1<<16);
        }
        
        m_rotaryHallTypeStrings = new String[]{"None", "Digital"};

        m_encoderOutOptions = new String[]{"Buffered Primary Feedback", "Differential Input", "Emulated Motor Feedback", "Emulated Load Feedback"};

        // Index-paired with the debounce parameter ids on the next line.
        m_pwmDirectionInputPinNumber = new short[]{0x7B, 0x7A};
        m_pwmDirDebounceParamId = new short[]{0xF3, 0xF2};

        // Eleven bits matching the eleven input labels and the eleven input parameter ids by
        // position.
        m_digitalInputsTraceVariableBits = new short[]{0,1,2,3,4,5,6,7,8,9,10};

        m_digitalInputsTraceVariableStrings = new String[]{"Input 1","Input 2","Input 3","Input 4","Input 5","Input 6","Input 7","Input 8","Input 9","Input 10","Input 11"};

        m_digitalOutputsTraceVariableStrings = new String[]{"Output 1","Output 2","Output 3","Output 4"};
        m_digitalOutputsTraceVariableBits = new short[]{0,1,2,3};

        m_inputParamIds = new short[]{0x78,0x79,0x7A,0x7B,0x7C,0x7D,0x7E,0x7F,0xD0,0xD1,0xD2};

        m_outputParamIds = new short[]{0x70,0x71,0x72,0x73};
        // Three encoder ids paired by index with the three labels on the next line.
        m_servoTubeEncodersSupported = new short[]{0, 3, 4};
        m_guiServoTubeEncoderStings = new String[]{"Primary Incremental", "Secondary Incremental", "Low Frequency Analog"};

        CAN_NODE_ID_CONFIG = 0x800;
    }

    @Override
    public void setupFeedbackTypes()
    {
        setupEncoderSupportAsSecondary(true);

        // Runs before the linear hall assignments below, so those assignments replace any that
        // this call makes.
        setUpPlusFeedbacks();

        // Plus drives also support analog linear halls.
        m_linearHallTypeStrings = new String[]{"None",  "Digital", "Analog"};
        // Hall type values 0 to 2 line up with the three linear hall labels above.
        m_supportedHallTypes = new short[]{0, 1, 2};
    }

    @Override
    public void buildHashMap()
    {
        // Parent entries are added first, then the safety entry is appended only when the
        // constructor's capability flag is still set.
        super.buildHashMap();

        if (m_safetyDisableCapable) {
            //
            // HashMap entry for the Safety Status\Config parameter.
            //
            addParamToMap(
                new HashMapKey((short) 313),
                new ParamInteger(
                    (short) 313,
                    (byte) 0,
                    "Safety Status\\Config",
                    "Set Safety Status\\Config",
                    "Get Safety Status\\Config",
                    "",
                    "",
                    Integer.MIN_VALUE,
                    Integer.MAX_VALUE,
                    0,
                    1),
                    false,
                    false,
                    false
            );
        }
    }
}
