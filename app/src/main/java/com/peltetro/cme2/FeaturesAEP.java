/*
 * Defines the feature profile for one drive variant on top of Features8367. The constructor calls
 * the base constructor first, then overwrites the inherited capability flags, parameter ids, trace
 * tables, input mapping strings and default output words with values for this variant. The three
 * loop methods give the command sources the GUI offers. setupEncoderTypes fills the motor and
 * position encoder choice tables.
 */
package com.peltetro.cme2;

import java.util.Vector;

public class FeaturesAEP extends Features8367 {

    public FeaturesAEP(float fwVersion, short ampType, short hardwareType, int networkType) {
        super(fwVersion, ampType, hardwareType, networkType);

        m_defaultAutoTuneCurrent = 50;

        fpgaCapable = true;
        m_defaultDesiredState = 2;
        m_regenCapable = false;
        m_CanCapable = false;
        m_limitSwHoldPositionEnabled = false;
        m_motorTempInputNumber = 127;
        // Eight ids, the same count as the eight inputs named in the mapping strings below.
        m_inputParamIds = new short[]{
                120, 121,
                122, 123,
                124, 125,
                126, 127
        };
        m_outputParamIds = new short[]{
                112, 113, 114
        };

        m_digitalOutputsTraceVariableStrings = new String[]{
                "Output 1", "Output 2", "Output 3"
        };
        m_digitalOutputsTraceVariableBits = new short[]{
                0, 1, 2
        };

        // Bit i is shown under the label at the same index in the strings array, so bit 0 is
        // "Input 1".
        m_digitalInputsTraceVariableBits = new short[]{
                0, 1, 2,
                3, 4, 5,
                6, 7
        };
        m_digitalInputsTraceVariableStrings = new String[]{
                "Input 1", "Input 2", "Input 3",
                "Input 4", "Input 5", "Input 6",
                "Input 7", "Input 8"
        };


        // Index 0 is null, and the ids table below uses the same order, so one category index
        // selects both its labels and its ids or bits. Both tables hold references to the arrays
        // as they are at this point, so assigning a new array to a field later does not change
        // these tables.
        m_traceVariableStrings = new String[][]{
                null, m_currentTraceVariableStrings, m_velocityTraceVariableStrings, m_positionTraceVariableStrings,
                m_accelTraceVariableStrings, m_voltageTraceVariableStrings, m_miscTraceVarStrings,
                m_digitalInputsTraceVariableStrings, m_digitalOutputsTraceVariableStrings,
                m_faultsTraceVariableStrings, m_warningsTraceVariableStrings, m_statusTraceVariableStrings
        };
        m_traceVariableIds = new short[][]{
                null, m_currentTraceVariableIds, m_velocityTraceVariableIds, m_positionTraceVariableIds,
                m_accelTraceVariableIds, m_voltageTraceVariableIds, m_miscTraceVarIds,
                m_digitalInputsTraceVariableBits, m_digitalOutputsTraceVariableBits,
                m_faultTraceVariableBits, m_warningsTraceVariableBits, m_statusTraceVariableBits
        };

        // "None" takes slot 0, so combo index k above zero names the same input as
        // availableInputMappingStrings[k-1].
        inputMappingComboBoxStrings = new String[]{
                "None", "IN1", "IN2", "IN3", "IN4", "IN5", "IN6", "IN7", "IN8"
        };
        availableInputMappingStrings = new String[]{
                "IN1", "IN2", "IN3", "IN4", "IN5", "IN6", "IN7", "IN8"
        };
        // Same inputs in reverse order, with IN8 first.
        standardInputMappingStrings = new String[]{
                "IN8", "IN7", "IN6", "IN5", "IN4", "IN3", "IN2", "IN1"
        };

        // Default outputs
        DEFAULT_PROGRAMMABLE_OUTPUT_1 = 1073742080L;
        DEFAULT_PROGRAMMABLE_OUTPUT_2 = 292066099456L;
        // Zero leaves the third output with no default bits set.
        DEFAULT_PROGRAMMABLE_OUTPUT_3 = 0x0;
    }

    @Override
    public String[] getGuiPositionLoopInputs() {
        Vector<String> v = new Vector<String>();

        v.add("Analog Command");
        v.add("Function Generator");
        v.add("Software Programmed");
        v.add("Camming");
        // A new array is built on each call, so a caller can change it without affecting later
        // calls. Only the position loop offers "Camming".
        return (String[]) v.toArray(new String[0]);
    }

    @Override
    public String[] getGuiVelLoopInputs() {
        Vector<String> v = new Vector<String>();

        v.add("Analog Command");
        v.add("Function Generator");
        v.add("Software Programmed");
        return (String[]) v.toArray(new String[0]);
    }

    @Override
    public String[] getGuiCurrLoopInputs() {
        Vector<String> v = new Vector<String>();

        v.add("Analog Command");
        v.add("Function Generator");
        v.add("Software Programmed");
        return (String[]) v.toArray(new String[0]);
    }

    public void setupEncoderTypes() {
        m_standardGuiMotorEncoderStrings = new String[]{
                "None", "Primary Incremental",
                "Secondary Incremental", "Analog", "Low Frequency Analog"
        };
        // Holds six codes, while the motor strings above hold five labels.
        m_standardMotorEncodersSupported = new short[]{
                1, 0,
                3, 2, 4,
                7
        };

        // Lists one code fewer than the motor list, matching the four position encoder labels,
        // which drop "Low Frequency Analog".
        m_positionEncodersSupported = new short[]{0,
                1, 3,
                2};
        m_guiPositionEncoderStrings = new String[]{"None", "Primary Incremental",
                "Secondary Incremental", "Analog"};
    }

}
