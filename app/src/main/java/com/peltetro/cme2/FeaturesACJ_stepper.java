/*
 * Fills the inherited feature fields of FeaturesStepnetPanel with this class's values after the
 * superclass constructor has run. The constructor sets input parameter ids, encoder and input
 * mapping choices and the trace tables, whose index 0 is null so that categories are numbered from
 * 1. It then calls setFwVersionFeatures, which for firmware 4.6 or later rebuilds those tables
 * with a digital outputs category at 8 and moves the later categories up by one. setStepperMode
 * adds a conversion value that depends on isMotorRotary on top of the superclass setting.
 */
package com.peltetro.cme2;

public class FeaturesACJ_stepper extends FeaturesStepnetPanel
{
    public FeaturesACJ_stepper(float fwVersion, short ampType, short hardwareType)
    {
        super(fwVersion, ampType, hardwareType);
        m_stepnetServoCapable = false;
        m_3PhaseStepperCapable = true;
        m_phaseModesSupported = 1;
        // Nine ids, 120 to 127 and 208, the same count as the IN1 to IN9 mapping strings below.
        m_inputParamIds = new short[]
                          {120, 121,
                          122, 123,
                          124, 125,
                          126, 127,
                          208};
        m_secondaryEncoderRequireIOLines = false;
        m_encoderOutputCapable = true;        
        DEFAULT_IO_PULLUP_VALUE = 7;        
        // Three encoder codes, with three GUI labels on the next array. Keep the two arrays the
        // same length.
        m_standardMotorEncodersSupported = new short[]{1,
                                                   0,
                                                   3};
        m_standardGuiMotorEncoderStrings = new String[]{"None", 
                                                    "Primary Incremental", 
                                                    "Secondary Incremental"};

        // Input configuration settings
        inputMappingComboBoxStrings = new String[]{"None",
                                               "IN1", "IN2", "IN3",
                                               "IN4", "IN5", "IN6",
                                               "IN7", "IN8", "IN9"};

        availableInputMappingStrings = new String[]{"IN1", "IN2", "IN3",
                                               "IN4", "IN5", "IN6",
                                               "IN7", "IN8", "IN9"};

        // The same nine names as availableInputMappingStrings, in reverse order with IN9 first.
        standardInputMappingStrings = new String[]{"IN9", "IN8", "IN7",
                                               "IN6", "IN5", "IN4",
                                               "IN3", "IN2", "IN1"};

        // CAN ID Switch configuration
        CAN_NODE_ID_CONFIG = 1024;
        // Both ids also appear in m_inputParamIds. The debounce ids on the next line follow the
        // same order, 247 then 246.
        m_pwmDirectionInputPinNumber = new short[]{127, 126};
        m_pwmDirDebounceParamId = new short[]{247, 246};

        m_digitalInputsTraceVariableStrings = new String[]{"Input 1", "Input 2", "Input 3",
                                                         "Input 4", "Input 5", "Input 6",
                                                         "Input 7", "Input 8", "Input 9"};

        // Bits 0 to 8, one for each of the nine "Input" strings above, so both arrays have nine
        // entries.
        m_digitalInputsTraceVariableBits = new short[]{0, 1, 2, 3, 4, 5, 6, 7, 8};
    
        // Index 0 is null. The categories are 1 current, 2 velocity, 3 position, 4 acceleration, 5
        // voltage, 6 misc, 7 digital inputs, 8 faults, 9 warnings and 10 status.
        m_traceVariableStrings = new String[][]{ null, 
                // 1           2                         3
                m_currentTraceVariableStrings, m_velocityTraceVariableStrings, m_positionTraceVariableStrings,
                // 4                           5                             6
                m_accelTraceVariableStrings, m_voltageTraceVariableStrings, m_miscTraceVarStrings,
                // 7                             8                          9
                m_digitalInputsTraceVariableStrings, m_faultsTraceVariableStrings, m_warningsTraceVariableStrings,
                // 10                          11
                m_statusTraceVariableStrings};

        // Built in the same order as the string table, so one index selects matching strings and
        // ids. The digital inputs category uses the bit numbers above as its ids.
        m_traceVariableIds = new short[][]{ null, 
                // 1                           2                         3
                m_currentTraceVariableIds, m_velocityTraceVariableIds, m_positionTraceVariableIds,
                // 4                           5                             6
                m_accelTraceVariableIds, m_voltageTraceVariableIds, m_miscTraceVarIds,
                // 7                             8                          9
                m_digitalInputsTraceVariableBits, m_faultTraceVariableBits, m_warningsTraceVariableBits,
                // 10                          11
                m_statusTraceVariableBits};

        // Called last so that the version override can replace the tables built above.
        setFwVersionFeatures();
    }

    /**
     * Runs the superclass version settings first, then overrides them only for firmware 4.6 or
     * later. Below that version, the tables from the constructor stay.
     */
    protected void setFwVersionFeatures()
    {
        super.setFwVersionFeatures();
        // Compares the version as a float: 4.6f takes this branch, while 4.5f keeps the
        // constructor layout.
        if (m_fwVersion >= 4.6f)
        {
            // These index fields match the rebuilt tables: digital inputs 7, digital outputs 8,
            // faults 9, warnings 10 and status 11, with logic categories starting at 7.
            m_logic_category_start_index = 7;
            m_digital_input_trace_var_index = 7;
            m_digital_output_trace_var_index = 8;
            m_fault_trace_var_index = 9;
            m_warning_trace_var_index = 10;
            m_status_trace_var_index = 11;

            // The constructor table with digital outputs inserted at 8, which grows it to 12
            // entries holding 11 categories.
            m_traceVariableStrings = new String[][]{ null, 
                // 1           2                         3
                m_currentTraceVariableStrings, m_velocityTraceVariableStrings, m_positionTraceVariableStrings,
                // 4                           5                             6
                m_accelTraceVariableStrings, m_voltageTraceVariableStrings, m_miscTraceVarStrings,
                // 7                             8                             9
                m_digitalInputsTraceVariableStrings, m_digitalOutputsTraceVariableStrings, m_faultsTraceVariableStrings,
                // 10                             11
                m_warningsTraceVariableStrings, m_statusTraceVariableStrings};

            // Follows the same order as the string table above, so each index still selects
            // matching strings and ids.
            m_traceVariableIds = new short[][]{ null, 
                // 1                           2                         3
                m_currentTraceVariableIds, m_velocityTraceVariableIds, m_positionTraceVariableIds,
                // 4                           5                             6
                m_accelTraceVariableIds, m_voltageTraceVariableIds, m_miscTraceVarIds,
                // 7                             8                          9
                m_digitalInputsTraceVariableBits, m_digitalOutputsTraceVariableBits, m_faultTraceVariableBits,
                // 10                             11
                m_warningsTraceVariableBits, m_statusTraceVariableBits};
        }
    }

    /**
     * Sets m_stepperPoleConversion after super.setStepperMode so that this value replaces the
     * superclass one: 60 when isMotorRotary is true, otherwise 6.
     */
    protected void setStepperMode()
    {
        super.setStepperMode();
        if (isMotorRotary())
        {
            m_stepperPoleConversion = 60;
        }
        else
        {
            m_stepperPoleConversion = 6;
        }
    }
}
