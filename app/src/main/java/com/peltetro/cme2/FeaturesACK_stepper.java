/*
 * Fills the inherited feature fields of FeaturesStepnetModule with this class's values: input and
 * output parameter ids, encoder lists that depend on the hardware type, and trace tables whose
 * index 0 is null. As in the constructor's last step, setFwVersionFeatures then rebuilds the trace
 * tables for firmware 4.6 or later, inserting digital outputs at category 8. setStepperMode picks
 * a conversion value from isMotorRotary after the superclass has run.
 */
package com.peltetro.cme2;

public class FeaturesACK_stepper extends FeaturesStepnetModule
{
    public FeaturesACK_stepper(float fwVersion, short ampType, short hardwareType)
    {
        super(fwVersion, ampType, hardwareType);
        m_stepnetServoCapable = false;
        m_3PhaseStepperCapable = true;
        m_phaseModesSupported = 1;
        // Ten ids, 120 to 127, 208 and 209, the same count as the ten "Input" trace strings below.
        m_inputParamIds = new short[]
                          {120, 121,
                          122, 123,
                          124, 125,
                          126, 127,
                          208, 209};

        // Hardware type 520 gets two output ids and keeps the superclass encoder lists. Every
        // other type gets three output ids and the encoder lists set in the else branch.
        if (m_hardwareType == 520)
        {
            m_outputParamIds = new short[]
                              {112, 113};

        }
        else
        {
            m_outputParamIds = new short[]
                              {112, 113, 114};
            m_standardMotorEncodersSupported = new short[]{1,
                                                    0,
                                                    3};

            // Holds the same three codes as the motor encoder list, in a different order.
            m_positionEncodersSupported = new short[]{0,
                                                        1,
                                                        3};
        }

        // CAN ID Switch configuration
        CAN_NODE_ID_CONFIG = 1024;

        m_digitalInputsTraceVariableStrings = new String[]{"Input 1", "Input 2", "Input 3",
                                                         "Input 4", "Input 5", "Input 6",
                                                         "Input 7", "Input 8", "Input 9",
                                                         "Input 10"};

        m_digitalInputsTraceVariableBits = new short[]{0, 1, 2, 3, 4, 5, 6, 7, 8, 9};

        // Three output trace entries with bits 0 to 2. These are set for every hardware type,
        // including 520 with its two output ids.
        m_digitalOutputsTraceVariableStrings = new String[]{"Output 1", "Output 2", "Output 3"};

        m_digitalOutputsTraceVariableBits = new short[]{0, 1, 2};

        // Index 0 is null, and before firmware 4.6 there is no digital outputs category: digital
        // inputs are 7, faults 8, warnings 9 and status 10.
        m_traceVariableStrings = new String[][]{ null,
                // 1           2                         3
                m_currentTraceVariableStrings, m_velocityTraceVariableStrings, m_positionTraceVariableStrings,
                // 4                           5                             6
                m_accelTraceVariableStrings, m_voltageTraceVariableStrings, m_miscTraceVarStrings,
                // 7                             8                           9
                m_digitalInputsTraceVariableStrings, m_faultsTraceVariableStrings, m_warningsTraceVariableStrings,
                // 10                          11
                m_statusTraceVariableStrings};

        // Follows the same order as the string table, so one index selects matching strings and
        // ids.
        m_traceVariableIds = new short[][]{null,
                // 1                           2                         3
                m_currentTraceVariableIds, m_velocityTraceVariableIds, m_positionTraceVariableIds,
                // 4                           5                             6
                m_accelTraceVariableIds, m_voltageTraceVariableIds, m_miscTraceVarIds,
                // 7                             8                          9
                m_digitalInputsTraceVariableBits, m_faultTraceVariableBits, m_warningsTraceVariableBits,
                // 10                          11
                m_statusTraceVariableBits};

        // Called last so that the firmware 4.6 override can replace the tables just built.
        setFwVersionFeatures();
    }

    /**
     * Runs the superclass version settings first. For 4.6f or later it inserts digital outputs at
     * 8, which moves faults, warnings and status to 9, 10 and 11; the index fields below are
     * updated to match.
     */
    protected void setFwVersionFeatures()
    {
        super.setFwVersionFeatures();
        if (m_fwVersion >= 4.6f)
        {
            m_logic_category_start_index = 7;
            m_digital_input_trace_var_index = 7;
            m_digital_output_trace_var_index = 8;
            m_fault_trace_var_index = 9;
            m_warning_trace_var_index = 10;
            m_status_trace_var_index = 11;

            // Grows the table to 12 entries holding 11 categories, keeping the same order as the
            // id table that follows.
            m_traceVariableStrings = new String[][]{ null, 
                // 1           2                         3
                m_currentTraceVariableStrings, m_velocityTraceVariableStrings, m_positionTraceVariableStrings,
                // 4                           5                             6
                m_accelTraceVariableStrings, m_voltageTraceVariableStrings, m_miscTraceVarStrings,
                // 7                             8                             9
                m_digitalInputsTraceVariableStrings, m_digitalOutputsTraceVariableStrings, m_faultsTraceVariableStrings,
                // 10                             11
                m_warningsTraceVariableStrings, m_statusTraceVariableStrings};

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
