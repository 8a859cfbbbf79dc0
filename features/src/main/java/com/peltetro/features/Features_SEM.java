/*
 * Describes a stepper-capable model built on Features_PlusModule. Its constructor runs the
 * Features_PlusModule constructor, switches off several inherited encoder and servo-tube
 * capabilities, and turns on stepper and EtherCAT features. It also widens the input tables to
 * fourteen entries and starts the object in servo mode through setStepperMode. The overrides
 * rebuild phase modes, velocity trace variables, feedback types and position-loop inputs, and
 * change one default in the parameter map. Several of them branch on m_stepperMode, so they give
 * different results in stepper mode. setValidDesiredStates chooses the servo or stepper builder,
 * which Features_SE2 extends.
 */
package com.peltetro.features;

import com.peltetro.util.AmplifierConstants;
import com.peltetro.util.ArrayUtilities;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class Features_SEM extends Features_PlusModule
{
    public Features_SEM()
    {
    }

    public Features_SEM(float fwVersion, short ampType, short hardwareType, int networkType)
    {
        super(fwVersion, ampType, hardwareType, networkType);

        // Analog position/velocity commands in stepper mode need a per-hardware firmware minimum
        // from AmplifierConstants. getGuiPositionLoopInputs reads this flag.
        if(m_fwVersion >= AmplifierConstants.getMinFwForStepperAnalogCmd(m_hardwareType))
        {
            m_analogPosVelStepperCapable = true;
        }
        
        m_estimatedVelocityCapable = false;
        passivePositionEncCapable = true;
        
        // The Features_PlusModule constructor, which has already run, set
        // m_encoderLossDetectionCapable and m_quadEncIndexErrIgnoreCapable true. These lines clear
        // them, and the two secondary flags stay false.
        m_encoderLossDetectionCapable = false;
        m_secondaryEncoderLossDetectionCapable = false;
        m_quadEncIndexErrIgnoreCapable = false;
        m_secondaryQuadEncIndexErrIgnoreCapable = false;
        
        m_analogEncoderSupported = false;
        m_minimumFwVersion = 1.15f;

        m_ampServoTubeCapable = false;

        m_stepnetEncoderCorrectionCapable = true;
        m_stepnetEncoderOutterLoopCapable = true;
        
        m_isStepperCapableOfHomingToHardStop = true;

        m_ampHallVelocityCapable = false;
        
        m_ecatFwDwnldCapable = true;
        m_ethercatCapable = true;
        
        m_stepperDetentCapable = true;
        
        if(fwVersion >= 1.32f)
        {
            m_outputSync0 = true;
        }
        
        // Fourteen trace bits and labels match the fourteen input and debounce ids below: 120 to
        // 127 and 208 to 213, paired in order with 240 to 253.
        m_digitalInputsTraceVariableBits = new short[] 
                { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13 };

        m_digitalInputsTraceVariableStrings = new String[] 
                { "Input 1", "Input 2", "Input 3", "Input 4", "Input 5", "Input 6", "Input 7", "Input 8", "Input 9", "Input 10", "Input 11", "Input 12", "Input 13", "Input 14" };

        
        m_inputParamIds = new short[]
                { 
                     120,           121,
                     122,           123,
                     124,           125,
                     126,           127,
                     208,           209,
                     210,           211,
                     212,           213,
                 };
        
        m_debounceParamIds = new short[]
                {
                    240,   241,
                    242,   243,
                    244,   245,
                    246,   247,
                    248,   249,
                    250,   251,
                    252,   253
                }; 

        m_loadActualPositionName = "Actual position";
        
        // Each branch pairs four voltage trace ids with four labels by index. Id 5 is Analog
        // Command, 6 is Bus Voltage, and 19 and 20 are the stepper (D) and servo (Q)
        // terminal-voltage approximations.
        if(m_ampRefScale == 0)
        {
            m_voltageTraceVariableIds = new short[] 
                    { 
                        5, 6, 
                        19, 20 
                    };
            
            m_voltageTraceVariableStrings = new String[] 
                    { 
                        "Analog Command", "Bus Voltage", 
                        "Terminal Voltage Stepper Approx.(D)", "Terminal Voltage Servo Approx. (Q)" 
                    };
        }
        else
        {
            m_voltageTraceVariableIds = new short[] 
                    { 
                        5, 6, 
                        19, 20 
                    };
            
            m_voltageTraceVariableStrings = new String[] 
                    { 
                        "Analog Command", "Bus Voltage", 
                        "Terminal Voltage Stepper Approx.(D)", "Terminal Voltage Servo Approx. (Q)" 
                    };
        }
        
        // Only hardware type 4208 reruns these four setup methods here, after the fields above are
        // set. Features_SE2 does the same for type 4240 at the end of its own constructor.
        if(m_hardwareType == 4208)
        {
            setupSupportedPhaseModes();
            setupOutputData();
            setupScopeData();
            setupScopeCategories();
        }
        
        m_motorEncoderCapable = true;
        // The flag is cleared and then handed to setStepperMode, so any mode-dependent setup done
        // there takes the servo branch.
        m_stepperMode = false;
        setStepperMode(m_stepperMode);
        
        m_currentLoopOffsetAvailable = false;
        
        m_motorFamiliesSupported = 4;
        
        m_stepperCapable = true;
        
        m_logic_category_start_index = 7;
        m_digital_input_trace_var_index = 7;
        m_digital_output_trace_var_index = 8;
        m_fault_trace_var_index = 9;
        m_warning_trace_var_index = 10;
        m_status_trace_var_index = 11;
    }
    
    /**
     * Setup the supported phase modes.
     */
    @Override
    protected void setupSupportedPhaseModes()
    {
        // Builds the fixed phase-mode list 0, 5, 6 and copies it into a new short array of
        // matching size. The new array replaces any earlier m_supportedPhaseModes.
        Vector<Short> v = new Vector<Short>();

        v.add((short) 0);
        v.add((short) 5);
        v.add((short) 6);

        m_supportedPhaseModes = new short[v.size()];

        for (int i = 0; i < v.size(); i++)
        {
            m_supportedPhaseModes[i] = v.get(i);
        }
    }
    
    @Override
    public void setValidDesiredStates()
    {
        // Java dispatch sends a Features_SE2 object to its own overrides. Those call these
        // builders first and then append the slave state codes.
        if (m_stepperMode)
        {
            setStepperDesiredStates();
        }
        else
        {
            setServoDesiredStates();
        }
    }

    
    @Override
    public void setVelocityTraceVars()
    {        
        // ids and strings are appended in lockstep, so the id at index i of
        // m_velocityTraceVariableIds belongs to the label at index i of
        // m_velocityTraceVariableStrings. Every optional entry adds one item to each list.
        Vector<Short> ids = new Vector<Short>();
        Vector<String> strings = new Vector<String>();
        
        ids.add((short) 44);
        ids.add((short) 24);
        ids.add((short) 25);
        ids.add((short) 23);
        ids.add((short) 26);
        ids.add((short) 43);
        // Servo mode adds unfiltered motor velocity, id 50, as a seventh entry. Stepper mode stops
        // at six.
        if (!m_stepperMode) ids.add((short) 50);

        strings.add("Profile Velocity");
        strings.add("Commanded Velocity");
        strings.add("Limited Velocity");
        strings.add(m_motorVelocityParamName);
        strings.add("Velocity Error");
        strings.add("Actual Load Velocity");
        if (!m_stepperMode) strings.add("Unfiltered Motor Velocity");
        
        // Gain-scheduling ids 54 and 55 appear only in servo mode. Example: servo mode with gain
        // scheduling and EtherCAT gives 7 + 2 + 1 = 10 entries, ending with id 62. Stepper mode
        // with EtherCAT gives 7.
        if (m_isAmpGainsSchedulingCapable && !m_stepperMode)
        {
            ids.add((short) 54);
            ids.add((short) 55);
            strings.add("Velocity Loop P Gain");
            strings.add("Velocity Loop I Gain");
        }
        
        // The constructor sets m_ethercatCapable true, so id 62 is appended last unless the flag
        // is cleared later.
        if(m_ethercatCapable)
        {
            ids.add((short) 62);
            strings.add("Velocity Offset Ecat CSP Mode");
        }
        
        m_velocityTraceVariableStrings = 
            strings.toArray(new String[0]);
        
        m_velocityTraceVariableIds = new short[ids.size()];
        for (int i = 0; i < ids.size(); i++)
        {
            m_velocityTraceVariableIds[i] = ids.get(i);
        }
    }
    
    /**
     * Sets up the supported motor and position encoders; halls are not supported.
     */
    @Override
    public void setupFeedbackTypes()
    {
        // Motor and position encoders are built as separate pairs of type-code and label lists.
        // The motor list uses code 1 for None and 0 for Primary Incremental, while the position
        // list uses 0 and 1 the other way round.
        List<Short> stdMtrEncTypes = new ArrayList<Short>();
        List<String> stdMtrEncStrings = new ArrayList<String>();
        
        List<Short> posMtrEncTypes = new ArrayList<Short>();
        List<String> posMtrEncStrings = new ArrayList<String>();
        
        
        // None
        stdMtrEncTypes.add((short) 1);
        stdMtrEncStrings.add("None");

        posMtrEncTypes.add((short) 0);
        posMtrEncStrings.add("None");
        
        // Primary Incremental
        stdMtrEncTypes.add((short) 0);
        stdMtrEncStrings.add("Primary Incremental");

        posMtrEncTypes.add((short) 1);
        posMtrEncStrings.add("Primary Incremental");
        
        // Secondary Incremental
        stdMtrEncTypes.add((short) 3);
        stdMtrEncStrings.add("Secondary Incremental");

        posMtrEncTypes.add((short) 3);
        posMtrEncStrings.add("Secondary Incremental");

        stdMtrEncTypes.add((short) 12);
        stdMtrEncStrings.add("SSI");
        
        stdMtrEncTypes.add((short) 11);
        stdMtrEncStrings.add("EnDat");
        
        // Absolute Encoder
        AmplifierConstants.setNikonAString("Absolute A");
        // Five entries share type 14, so the type code alone does not identify which of these
        // labels was chosen. The first label is also passed to AmplifierConstants just before
        // being added.
        stdMtrEncTypes.add((short) 14);
        stdMtrEncStrings.add("Absolute A");
        
        stdMtrEncTypes.add((short) 14);
        stdMtrEncStrings.add("Tamagawa Abs. A");

        stdMtrEncTypes.add((short) 14);
        stdMtrEncStrings.add("Panasonic Abs. A Format");
                
        stdMtrEncTypes.add((short) 14);
        stdMtrEncStrings.add("Panasonic Inc. A Format");
        
        stdMtrEncTypes.add((short) 14);
        stdMtrEncStrings.add("Sanyo Denki Absolute A");
        
        // Biss
        stdMtrEncTypes.add((short) 13);
        stdMtrEncStrings.add("BiSS");
        
        // Serial
        if(m_fwVersion >= 4.49f)
        {
            // Firmware 4.49 or later appends type 5 as a twelfth motor-encoder entry; otherwise
            // the list holds eleven.
            stdMtrEncTypes.add((short) 5);
            stdMtrEncStrings.add("Copley Serial Resolver");
        }
        
        // The lists are converted to arrays only after every entry is added, so each label array
        // keeps the same length and order as its type array.
        m_standardGuiMotorEncoderStrings = stdMtrEncStrings.toArray(new String[0]);
        m_guiPositionEncoderStrings = posMtrEncStrings.toArray(new String[0]);

        m_standardMotorEncodersSupported =  ArrayUtilities.shortArrayFromList(stdMtrEncTypes);
        m_positionEncodersSupported = ArrayUtilities.shortArrayFromList(posMtrEncTypes);
        
        // Halls are turned off, and each hall list is reduced to a single None entry with code 0.
        m_hallsSupported = 0;
        m_linearHallTypeStrings = new String[]{"None"};
        m_rotaryHallTypeStrings = new String[]{"None"};
        m_supportedHallTypes = new short[] {0};
    }
    
    @Override
    public String[] getGuiPositionLoopInputs()
    {
        // Same ordering rules as the Features_SE2 version, but with no Slave entry; Features_SE2
        // overrides this method. Example: stepper mode with analog position/velocity support,
        // network type 1 and camming gives six entries.
        Vector<String> v = new Vector<String>();
        
        if (!m_stepperMode)    
        {
            v.add("Analog Command");
        }
        else if (m_analogPosVelStepperCapable)
        {
            v.add("Analog Command, Position");
            v.add("Analog Command, Profile Velocity");
        }
        
        v.add("Digital Input");
        
        if(m_networkType == 0)
        {
            v.add("CANopen over EtherCAT (CoE)");
        }
        
        v.add("Function Generator");        
        v.add("Software Programmed");

        if (isAmpCammingCapable())
        {
            v.add("Camming");
        }
        return v.toArray(new String[0]);
    }
    
    /**
     * Build a map specific to the ParameterIdentifiers for this amplifier.
     */
    @Override
    public void buildHashMap()
    {
        // First put the standard entries in.
        super.buildHashMap();
        
        // This runs after the superclass fills the map, so parameter 80 ends with the default
        // string "0" in the map just built.
        changeParameterDefaultValue((short) 80, Short.toString((short) 0));
    }
}
