/*
 * Describes what one amplifier family supports, so the rest of the program can ask a features
 * object instead of testing firmware numbers itself. The constructor first lets the Features8367
 * constructor run, then overwrites its defaults: it turns capability flags on by comparing the
 * firmware version to fixed thresholds or to per-hardware minimums from AmplifierConstants, and
 * fills parallel arrays of I/O parameter ids, trace bits and labels. The three loop-input methods
 * return fixed label lists. setupFeedbackTypes builds matching arrays of encoder type codes and
 * labels, then refreshes the scope categories.
 */
package com.peltetro.features;

import com.peltetro.util.AmplifierConstants;

import java.util.Vector;

public class FeaturesAMP extends Features8367 {

    public FeaturesAMP(float fwVersion, short ampType, short hardwareType, int networkType) {
        super(fwVersion, ampType, hardwareType, networkType);
        // Set after super, so it replaces whatever minimum the parent constructor chose; a
        // subclass may raise it again, as FeaturesAMP_1 does for one hardware type.
        m_minimumFwVersion = 1.08F;
        if(fwVersion >= 2.12F)
            m_macroSynchCapable = true;
        m_smartAndIncrementalQuadEncoderOnSamePins = true;
        m_pwmSyncCapable = false;
        m_cammingCapable = false;
        // Cleared here and set again below only when firmware is 2.03 or newer, so older firmware
        // ends with it false.
        m_MultiModeEmulatedEncoderOutputCapable = false;

        if (m_fwVersion >= 3.18f) {
            m_doesEndatSupportIgnoreBits = true;
        }

        if (fwVersion >= 2.03f) {
            m_MultiModeEmulatedEncoderOutputCapable = true;
        }
        if (fwVersion >= // emulated serial encoder support
                AmplifierConstants.getMinFwFor_FOR_EMULATED_SERIAL_ENCODER_OUTPUT(hardwareType)) {
            m_serialEncoderEmulationSupported = true;
        }

        fpgaCapable = true;
        m_fpgaFamily = 0;
        m_defaultDesiredState = 1;

        m_CanCapable = false;

        m_macroCapable = true;
        m_motorTempInputNumber = 127;
        DEFAULT_PROGRAMMABLE_IN_5 = 0;

        // These arrays are parallel by position: eight input parameter ids, eight trace bits and
        // eight labels, so entry i of each describes the same input, and the three output arrays
        // likewise. Changing the input or output count means resizing all of the matching arrays
        // together.
        m_inputParamIds = new short[]{120, 121, 122, 123, 124, 125, 126, 127};
        m_outputParamIds = new short[]{112, 113, 114};
        m_digitalOutputsTraceVariableStrings = new String[]{"Output 1", "Output 2", "Output 3"};
        m_digitalOutputsTraceVariableBits = new short[]{0, 1, 2};
        m_digitalInputsTraceVariableBits = new short[]{0, 1, 2, 3, 4, 5, 6, 7};
        m_digitalInputsTraceVariableStrings = new String[]{"Input 1", "Input 2", "Input 3", "Input 4", "Input 5", "Input 6", "Input 7", "Input 8"};
        // Index 0 is "None", so combo index k selects INk; the standard mapping list holds the
        // same names in reverse, with IN8 first.
        inputMappingComboBoxStrings = new String[]{"None", "IN1", "IN2", "IN3", "IN4", "IN5", "IN6", "IN7", "IN8"};
        availableInputMappingStrings = new String[]{"IN1", "IN2", "IN3", "IN4", "IN5", "IN6", "IN7", "IN8"};
        standardInputMappingStrings = new String[]{"IN8", "IN7", "IN6", "IN5", "IN4", "IN3", "IN2", "IN1"};
        m_defaultOutput_1 = 1073742080L;
        // ORs in bit 5 and keeps whatever bits the parent already set.
        m_supportedEventStatus |= 1 << 5;
        m_defaultOutput_3 = 0;

        m_voltageTraceVariableStrings = new String[]{"Analog Command", "Bus Voltage", "Analog Sin Input", "Analog Cos Input",
                "Terminal Voltage Stepper Approx.(D)", "Terminal Voltage Servo Approx. (Q)"};
        // Each id pairs with the label at the same index, for example id 46 with "Analog Sin
        // Input".
        m_voltageTraceVariableIds = new short[]{5, 6, 46, 47, 19, 20};

        if (m_fwVersion >= 0.54f) {
            m_fpgaVersionCapable = true;
        }

        // Runs after the arrays above are assigned, so whatever these setup methods read from them
        // reflects this class's eight inputs and three outputs.
        if (m_hardwareType == 912) {
            setupOutputData();
            setupScopeData();
            setupScopeCategories();
        }

        // Assigns the same references, so the PWM-sync masks and active signals follow the basic
        // output ones.
        m_pwmSyncOutputMasks = m_basicOutputMasks;
        m_pwmOutputActiveSignals = m_basicOutputActiveSignals;
    }

    @Override
    public String[] getGuiPositionLoopInputs() {
        // Builds a new array on each call; each label's position in the list is its index in the
        // returned array.
        Vector v = new Vector();

        v.add("Analog Command");
        v.add("Function Generator");
        v.add("Software Programmed");

        return (String[]) v.toArray(new String[0]);
    }

    @Override
    public String[] getGuiVelLoopInputs() {
        Vector v = new Vector();

        v.add("Analog Command");
        v.add("Function Generator");
        v.add("Software Programmed");

        return (String[]) v.toArray(new String[0]);
    }

    @Override
    public String[] getGuiCurrLoopInputs() {
        Vector v = new Vector();

        v.add("Analog Command");
        v.add("Function Generator");
        v.add("Software Programmed");

        return (String[]) v.toArray(new String[0]);
    }

    @Override
    public void setupFeedbackTypes() {
        // Two pairs of parallel lists are built, one for the standard motor encoder connector and
        // one for the position encoder connector; each type code is added together with its label,
        // so index i matches in both lists of a pair.
        Vector stdMtrEncTypes = new Vector();
        Vector stdMtrEncStrings = new Vector();
        Vector posMtrEncTypes = new Vector();
        Vector posMtrEncStrings = new Vector();

        // The None and Primary Incremental codes differ between the lists: None is 1 on the
        // standard list but 0 on the position list, and Primary Incremental is the reverse.
        stdMtrEncTypes.add(new Short((short) 1));
        stdMtrEncStrings.add("None");
        posMtrEncTypes.add(new Short((short) 0));
        posMtrEncStrings.add("None");



        //Add Primary Incremental
        stdMtrEncTypes.add(new Short((short) 0));
        stdMtrEncStrings.add("Primary Incremental");
        posMtrEncTypes.add(new Short((short) 1));
        posMtrEncStrings.add("Primary Incremental");

        //Add Secondary Incremental
        stdMtrEncTypes.add(new Short((short) 3));
        stdMtrEncStrings.add("Secondary Incremental");
        posMtrEncTypes.add(new Short((short) 3));
        posMtrEncStrings.add("Secondary Incremental");

        if (m_fwVersion >= 1.05f) {
            stdMtrEncTypes.add(new Short((short) 12));
            stdMtrEncStrings.add("SSI");
        }

        //HEIDENHAIN ENDAT
        if (this.m_fwVersion >= 1.03f) {
            stdMtrEncTypes.add(new Short((short) 11));
            stdMtrEncStrings.add("EnDat");
        }


        //SSI on POSITION ENCODER connector
        if (m_fwVersion >= 2.09f) {
            posMtrEncTypes.add(new Short((short) 12));
            posMtrEncStrings.add("SSI");
        }

        // Several labels share code 14, and later code 13, so the code alone does not tell these
        // entries apart; only the index or the label does.
        if (m_fwVersion >= 1.33f) {
            stdMtrEncTypes.add(new Short((short) 14));
            stdMtrEncStrings.add("Absolute A");
            stdMtrEncTypes.add(new Short((short) 14));
            stdMtrEncStrings.add("Tamagawa Abs. A");
            stdMtrEncTypes.add(new Short((short) 14));
            stdMtrEncStrings.add("Panasonic Abs. A Format");
            stdMtrEncTypes.add(new Short((short) 14));
            stdMtrEncStrings.add("Panasonic Inc. A Format");
            stdMtrEncTypes.add(new Short((short) 14));
            stdMtrEncStrings.add("Sanyo Denki Absolute A");

            stdMtrEncTypes.add(new Short((short) 13));
            stdMtrEncStrings.add("BiSS");

        }


        if (m_fwVersion >= 3.13f) {
            stdMtrEncTypes.add(new Short((short) 13));
            stdMtrEncStrings.add("Secondary BiSS");
            posMtrEncTypes.add(new Short((short) 13));
            posMtrEncStrings.add("BiSS");
            posMtrEncTypes.add(new Short((short) 13));
            posMtrEncStrings.add("Secondary BiSS");
        }

        //Add Analog Sin/Cos
        stdMtrEncTypes.add(new Short((short) 2));
        stdMtrEncStrings.add("Analog");
        posMtrEncTypes.add(new Short((short) 2));
        posMtrEncStrings.add("Analog");

        //POSITION ENCODER - DO NOT ADD A BELOW THIS LINE

        stdMtrEncTypes.add(new Short((short) 4));
        stdMtrEncStrings.add("Low Frequency Analog");

        //STANDARD ENCODER - DO NOT ADD A BELOW THIS LINE

        stdMtrEncTypes.add(new Short((short) 7));
        stdMtrEncStrings.add("Analog High Speed");

        // Worked example at firmware 2.10: the standard list holds None, both incrementals, SSI,
        // EnDat, the five code-14 entries, BiSS, Analog, Low Frequency Analog and Analog High
        // Speed, 14 entries; the position list holds None, both incrementals, SSI and Analog, 5
        // entries.
        m_standardGuiMotorEncoderStrings = (String[]) stdMtrEncStrings.toArray(new String[0]);
        m_guiPositionEncoderStrings = (String[]) posMtrEncStrings.toArray(new String[0]);
        m_standardMotorEncodersSupported = new short[stdMtrEncTypes.size()];
        m_positionEncodersSupported = new short[posMtrEncTypes.size()];

        // Unboxes into primitive arrays sized to the lists, in the same order as the label arrays.
        for (int i = 0; i < stdMtrEncTypes.size(); i++) {
            m_standardMotorEncodersSupported[i] = ((Short) stdMtrEncTypes.get(i)).shortValue();
        }

        for (int i = 0; i < posMtrEncTypes.size(); i++) {
            m_positionEncodersSupported[i] = ((Short) posMtrEncTypes.get(i)).shortValue();
        }

        //NOTE:  these types are hall types, not feedback types: 0-None, 1- digital, 2- analog.
        m_hallsSupported = 3;
        // Hall labels and codes 0, 1 and 2 line up by index, and the count of 3 matches both
        // arrays.
        m_linearHallTypeStrings = new String[]{"None", "Digital", "Analog"};
        m_supportedHallTypes = new short[]{0, 1, 2};
        // Called last, after the encoder arrays are in place.
        setupScopeCategories();
    }
}
