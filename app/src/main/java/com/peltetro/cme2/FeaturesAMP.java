/*
 * Builds a feature profile for one hardware variant. The constructor first runs the parent setup
 * and then overwrites capability flags, input and output parameter ids, scope trace tables and
 * input-mapping lists with this model's values. The three getters return the command sources
 * offered for the position, velocity and current loops. setupEncoderTypes fills the motor and
 * position encoder choice lists.
 */
package com.peltetro.cme2;

import java.util.Vector;

public class FeaturesAMP extends Features8367 {

    public FeaturesAMP(float fwVersion, short ampType, short hardwareType,
                       int networkType) {
        // The parent constructor runs first, so each assignment below replaces whatever it set for
        // these fields.
        super(fwVersion, ampType, hardwareType, networkType);

        m_defaultAutoTuneCurrent = 50;
        fpgaCapable = true;
        m_defaultDesiredState = 2;
        m_CanCapable = false;
        m_regenCapable = false;
        m_limitSwHoldPositionEnabled = false;

        // 127 is the eighth and last entry of m_inputParamIds, which matches the IN8 note.
        m_motorTempInputNumber = 127; // IN8

        // Input/Output
        m_inputParamIds = new short[]{
                120, 121,
                122, 123,
                124, 125,
                126, 127
        };
        // There are three output ids, matching the three digital output trace labels and bits
        // below.
        m_outputParamIds = new short[]{112, 113,
                114};

        // The strings and bits are parallel arrays: entry i labels trace bit i, so "Output 1" maps
        // to bit 0. The same pairing holds for the eight inputs.
        m_digitalOutputsTraceVariableStrings = new String[]{"Output 1", "Output 2", "Output 3"};
        m_digitalOutputsTraceVariableBits = new short[]{0, 1, 2};
        m_digitalInputsTraceVariableBits = new short[]{0, 1, 2, 3, 4, 5, 6, 7};
        m_digitalInputsTraceVariableStrings = new String[]{"Input 1", "Input 2", "Input 3", "Input 4",
                "Input 5", "Input 6", "Input 7", "Input 8"};

        // Scope/Miscellaneous section strings/tags
        m_traceVariableStrings = new String[][]{
                null,
                m_currentTraceVariableStrings,
                m_velocityTraceVariableStrings,
                m_positionTraceVariableStrings,
                m_accelTraceVariableStrings,
                m_voltageTraceVariableStrings,
                m_miscTraceVarStrings,
                m_digitalInputsTraceVariableStrings,
                m_digitalOutputsTraceVariableStrings,
                m_faultsTraceVariableStrings,
                m_warningsTraceVariableStrings,
                m_statusTraceVariableStrings
        };

        // Each row lines up by index with m_traceVariableStrings, and row 0 is null in both
        // tables. Rows 7 and 8 hold bit positions rather than parameter ids, so a lookup must
        // treat those rows as bits.
        m_traceVariableIds = new short[][]{
                null,
                m_currentTraceVariableIds,
                m_velocityTraceVariableIds,
                m_positionTraceVariableIds,
                m_accelTraceVariableIds,
                m_voltageTraceVariableIds,
                m_miscTraceVarIds,
                m_digitalInputsTraceVariableBits,
                m_digitalOutputsTraceVariableBits,
                m_faultTraceVariableBits,
                m_warningsTraceVariableBits,
                m_statusTraceVariableBits
        };

        // Input mapping
        inputMappingComboBoxStrings = new String[]{"None",
                "IN1",
                "IN2",
                "IN3",
                "IN4",
                "IN5",
                "IN6",
                "IN7",
                "IN8"
        };

        // This list is the combo box list without "None", so its index i is one less than the
        // combo index for the same input.
        availableInputMappingStrings = new String[]{"IN1",
                "IN2",
                "IN3",
                "IN4",
                "IN5",
                "IN6",
                "IN7",
                "IN8"};

        // This holds the same eight inputs in reverse order, from IN8 down to IN1.
        standardInputMappingStrings = new String[]{
                "IN8",
                "IN7",
                "IN6",
                "IN5",
                "IN4",
                "IN3",
                "IN2",
                "IN1"
        };

        DEFAULT_PROGRAMMABLE_OUTPUT_1 = 0x40000100L;
        DEFAULT_PROGRAMMABLE_OUTPUT_2 = 0x44007F0100L;
        DEFAULT_PROGRAMMABLE_OUTPUT_3 = 0x0;

    }

    // Retrieve String[] of supported Position Loop input types.
    @Override
    public String[] getGuiPositionLoopInputs() {
        // The Vector is rebuilt and copied into a new array on every call, so changing the
        // returned array does not affect later calls. This list adds "Camming" to the three
        // sources offered for the velocity and current loops.
        Vector<String> v = new Vector<String>();
        v.add("Analog Command");
        v.add("Function Generator");
        v.add("Software Programmed");
        v.add("Camming");
        return v.toArray(new String[0]);
    }

    @Override
    public String[] getGuiVelLoopInputs() {
        Vector<String> v = new Vector<String>();
        v.add("Analog Command");
        v.add("Function Generator");
        v.add("Software Programmed");
        return v.toArray(new String[0]);
    }

    @Override
    public String[] getGuiCurrLoopInputs() {
        Vector<String> v = new Vector<String>();
        v.add("Analog Command");
        v.add("Function Generator");
        v.add("Software Programmed");
        return v.toArray(new String[0]);
    }

    /**
     * Every call assigns new arrays for both the motor encoder choices and the position encoder
     * choices.
     */
    public void setupEncoderTypes() {
        m_standardGuiMotorEncoderStrings = new String[]{"None", "Primary Incremental", "Secondary Incremental", "Analog", "Low Frequency Analog"};
        m_standardMotorEncodersSupported = new short[]{1, 0, 3, 2, 4, 7};

        m_positionEncodersSupported = new short[]{0, 1, 3, 2};
        m_guiPositionEncoderStrings = new String[]{"None", "Primary Incremental", "Secondary Incremental", "Analog"};

    }

}
