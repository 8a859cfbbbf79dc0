/*
 * Describes one amplifier platform's capabilities by starting from the Features8367 settings and
 * overwriting them in the constructor: firmware-gated fault bits, I/O parameter IDs, hall, encoder
 * and trace tables. The hardware type 992 path also builds output, scope and scope-category data,
 * in that order. setupFeedbackTypes and buildHashMap each run the parent version first and then
 * replace or add to its results.
 */
package com.peltetro.features;

import com.peltetro.cmebase.HashMapKey;
import com.peltetro.cmebase.ParamShort;
import com.peltetro.util.AmplifierConstants;

import java.util.Vector;

/**
 * ACM-R,FI Platform
 */
public class FeaturesACM_R extends Features8367 {

    public FeaturesACM_R(float fwVersion, short ampType, short hardwareType, int networkType) {
        super(fwVersion, ampType, hardwareType, networkType);
        m_minimumFwVersion = 2.07f;

        // Firmware at or above the command-input-lost threshold gains bit 0x40000000 in both the
        // supported-event mask and the output pin fault mask; ORing keeps every bit the parent
        // set. Older firmware leaves both masks and the default output untouched.
        if (m_fwVersion >= AmplifierConstants.getMinFwForCmdInputLost(m_hardwareType)) {
            m_supportedEventStatus |= 0x40000000;
            m_outputPinFaultMask |= 0x40000000;
            m_defaultOutput_1 = 70660810277120L;
        }
        m_combinedFamilyTypeSupported = true;
        m_multiModePortCapable = false;
        m_encoderOutputCapable = false;
        m_secondaryEncoderRequireIOLines = true;
        m_isNumberOfResolverCyclesCapable = true;
        m_3PhaseStepperCapable = false;
        m_motorTempInputNumber = 124;
        m_motorTempIOPullUpNeeded = false;
        // Ten input parameter IDs, the same count as the ten digital-input trace names and bits
        // below; 124, 126 and 127 reappear as the motor temperature input and the position-encoder
        // input lines.
        m_inputParamIds = new short[]{120,
                                      121,
                                      122,
                                      123,
                                      124,
                                      125,
                                      126,
                                      127,
                                      208,
                                      209};
        m_outputParamIds = new short[]{112, 113};         
        
        m_positionEncoderInputDebounceIdArray = new short[]{246, 247};
        m_positionEncoderInputLineIdArray = new short[]{126, 127};
        m_motorPositionParmaId = 50;
        
        // Sets bit 1 of the inherited velocity mask without clearing others, while the phase-mode
        // line below clears only bit 4 (0x10).
        m_velocitySupported |= 2;
        m_rotaryHallTypeStrings = new String[]{"None", "Digital"};
        // Both hall tables now refer to one array, so a change to an element of one shows in the
        // other; the supported types {0, 1} pair by index with "None" and "Digital".
        m_linearHallTypeStrings = m_rotaryHallTypeStrings;
        m_supportedHallTypes = new short[]{0, 1};
        m_hallsSupported = 1;
        
        m_ampServoTubeCapable = false;
        CAN_NODE_ID_CONFIG = 1024;
        m_phaseModesSupported &=  ~0x10;
        
        m_voltageTraceVariableStrings = new String[]{"Analog Command", "Bus Voltage", "Analog Sin Input", "Analog Cos Input", "Terminal Voltage Stepper Approx.(D)", "Terminal Voltage Servo Approx. (Q)"};
        m_voltageTraceVariableIds = new short[]{5, 6, 46, 47, 19, 20};
        
        m_digitalInputsTraceVariableStrings = new String[]{"Input 1", "Input 2", "Input 3", "Input 4", "Input 5", "Input 6", "Input 7", "Input 8", "Input 9", "Input 10"};
        m_digitalOutputsTraceVariableStrings = new String[]{"Output 1", "Output 2"};        
        m_digitalOutputsTraceVariableBits = new short[]{0, 1};        
        m_digitalInputsTraceVariableBits = new short[]{0, 1, 
        											   2, 3,
        											   4, 5,
        											   6, 7,
        											   8, 9};
        
        if (m_hardwareType == 992) {
        	setupOutputData();
        	setupScopeData();
        	setupScopeCategories();
        }

    }

    @Override
    public void setupFeedbackTypes() {
        super.setupFeedbackTypes();

        // Two parallel pairs of lists: the value at index i is the firmware code for the GUI
        // string at the same index, so entries must be added to both in the same order.
        Vector<Short> standardMotorEncoderValues = new Vector<Short>();
        Vector<String> standardMotorEncoderStrings = new Vector<String>();
        Vector<Short> motorPositionEncoderValues = new Vector<Short>();
        Vector<String> motorPositionEncoderStrings = new Vector<String>();

        standardMotorEncoderValues.add(Short.valueOf((short) 1));
        standardMotorEncoderStrings.add("None");
        motorPositionEncoderValues.add(Short.valueOf((short) 0));
        motorPositionEncoderStrings.add("None");
        standardMotorEncoderValues.add(Short.valueOf((short) 5));
        standardMotorEncoderStrings.add("Resolver");
        motorPositionEncoderValues.add(Short.valueOf((short) 3));
        motorPositionEncoderStrings.add("Secondary Incremental");
        standardMotorEncoderValues.add(Short.valueOf((short) 3));
        standardMotorEncoderStrings.add("Secondary Incremental");
        motorPositionEncoderValues.add(Short.valueOf((short) 5));
        motorPositionEncoderStrings.add("Resolver");
        
        // Firmware 2.05 or later appends the potentiometer option as code 16, so a 2.07 unit ends
        // with four standard entries against three position entries.
        if (m_fwVersion >= 2.05f) {
            standardMotorEncoderValues.add(Short.valueOf((short) 16));
            standardMotorEncoderStrings.add("Analog Potentiometer");
        }
        
        m_standardGuiMotorEncoderStrings = standardMotorEncoderStrings.toArray(new String[0]);
        m_guiPositionEncoderStrings = motorPositionEncoderStrings.toArray(new String[0]);

        // now copy the values to arrays for internal use
        m_standardMotorEncodersSupported = new short[standardMotorEncoderValues.size()];
        m_positionEncodersSupported = new short[motorPositionEncoderValues.size()];
        for (int i = 0; i < standardMotorEncoderValues.size(); i++) {
            m_standardMotorEncodersSupported[i] = standardMotorEncoderValues.get(i).shortValue();
        }
        for (int i = 0; i < motorPositionEncoderValues.size(); i++) {
            m_positionEncodersSupported[i] = motorPositionEncoderValues.get(i).shortValue();
        }
    }

    @Override
    public void buildHashMap() {
        super.buildHashMap();
        // Registered only after super.buildHashMap(), so parameter 110 is added to the map the
        // parent filled in; its strings describe resolver cycles per motor revolution, matching
        // the resolver-cycle capability set in the constructor.
        addParamToMap(new HashMapKey((short) 110),
                new ParamShort((short) 110,
                (byte) 16,
                "Number Of Resolver Cycles Per Motor Rev",
                "Set Number Of Resolver Cycles Per Motor Rev",
                "Get Number Of Resolver Cycles Per Motor Rev",
                "",
                "",
                (short) 1,
                MAX_RESOLVER_CYCLES,
                (short) 1,
                m_axisCount),
                true, false, true);
        
        // Defaults are passed as decimal strings, so parameter 178 receives the text "6".
        changeParameterDefaultValue((short) 178, Short.toString((short) 6));
        changeParameterDefaultValue((short) 96, Short.toString((short) 5));
        changeParameterDefaultValue((short) 80, Short.toString((short) 0));
    }
}
