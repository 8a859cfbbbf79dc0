/*
 * Describes, as flags and lookup tables, what one amplifier model supports and how the GUI should
 * show it. The constructor fills fixed tables (parameter ids, encoder and hall choices, fault
 * mask, trace labels) and then calls setFwVersionFeatures, which only switches flags on based on
 * m_fwVersion and m_hardwareType. setupRefScaleFeatures rebuilds every table that changes with
 * m_ampRefScale: desired states, input functions, control panel monitors and scope voltage
 * variables. The last of these calls setupTraceVariableArrays to put the trace categories
 * together. The getGui*LoopInputs methods build a new list on each call from m_ampRefScale,
 * m_networkType, m_cvmCapable and m_cammingCapable, so they must run after setFwVersionFeatures.
 */
package com.peltetro.features;

import com.peltetro.util.AmplifierConstants;

import java.util.Vector;

public class FeaturesAccelnetModule extends FeaturesCAN807
{
    public static final byte CMD_SIGNAL_PWM = 0x00;


    /**
     * Every field is set before setFwVersionFeatures runs on the last line, because that method
     * and its superclass version compare against m_fwVersion and m_hardwareType, which the super
     * constructor receives.
     */
    public FeaturesAccelnetModule(float fwVersion, short ampType, short hardwareType, int networkType)
    {
        super(fwVersion, ampType, hardwareType, networkType);

        m_3PhaseStepperCapable = true;

        m_ampRequiresRefScale = true;

        // set param ids for accelnetModule
        m_inputParamIds = new short[] {120, 121, 122, 123, 124, 125, 126, 127, 208, 209};
        // The ten input ids match the ten "Input N" trace labels below. The last two, 126 and 127,
        // are the ones reused as position encoder input lines.
        m_outputParamIds = new short[] {112, 113};
        // These debounce ids pair by index with the encoder input lines on the next line: 246 goes
        // with 126 and 247 with 127.
        m_positionEncoderInputDebounceIdArray = new short[] {246, 247};
        m_positionEncoderInputLineIdArray = new short[] {126, 127};
        m_motorPositionParmaId = 50;

        // OR keeps any bits the superclass already set and adds only the value 2.
        m_velocitySupported |= 2;

        m_rotaryHallTypeStrings = new String[] { "None", "Digital" };
        // Both hall fields point at the same array object, so a change made through one is seen
        // through the other.
        m_linearHallTypeStrings = m_rotaryHallTypeStrings;
        // Hall type codes pair by index with the strings above: 0 is "None" and 1 is "Digital".
        m_supportedHallTypes = new short[] { 0, 1 };
        m_positionEncodersSupported = new short[] { 0, 1, 3 };
        m_standardMotorEncodersSupported = new short[] { 1, 0, 3  };
        m_guiPositionEncoderStrings = new String[] { "None", "Primary Incremental", "Secondary Incremental" };
        m_standardGuiMotorEncoderStrings = new String[] { "None", "Primary Incremental", "Secondary Incremental" };

        m_minimumDesiredState = 3;

        m_supportedFaults = 1916;

        // The firmware minimum depends on the hardware type, so the same m_fwVersion can pass on
        // one board and fail on another.
        if (m_fwVersion >= AmplifierConstants.getMinFwForCmdInputLost(m_hardwareType))
        {
            m_supportedFaults |= 0x1000;
        }

        CAN_NODE_ID_CONFIG = 1024;

        // The PWM and direction pins are the last two input ids (209, 208) in reverse order. Their
        // debounce ids on the next line pair by index: 209 goes with 249 and 208 with 248.
        m_pwmDirectionInputPinNumber = new short[] { 209, 208 };
        m_pwmDirDebounceParamId = new short[] { 249, 248 };

        // Appends to a list that already exists from the superclass. "CAN" is added only when
        // m_networkType is 0, so the later entries shift by one on other networks.
        m_guiPositionLoopInputStrings.add("Digital Input");
        if (m_networkType == 0x0)
        {
            m_guiPositionLoopInputStrings.add("CAN");
        }
        m_guiPositionLoopInputStrings.add("Function Generator");

        // These two-entry defaults have no "Analog Command" or "Software Programmed" entry. The
        // getGuiVelLoopInputs and getGuiCurrLoopInputs overrides build their lists on their own
        // and do not read these fields.
        m_guiVelLoopInputStrings = new String[] {"PWM Command", "Function Generator"};
        m_guiCurrLoopInputStrings = new String[] {"PWM Command", "Function Generator"};

        // 0xe adds bits 1, 2 and 3 to any phase modes set before, and clears none.
        m_phaseModesSupported |= 0xe;

        m_faultsTraceVariableStrings = new String[] { "Short Circuit", "Amp Over Temperature", "Over Voltage", "Under Voltage",
                                                      "Motor Over Temp", "Motor Phasing Error", "Following Error",
                                                      "Amplifier Fault" };

        // The ten labels pair by index with bits 0 to 9, so "Input 10" reads bit 9.
        m_digitalInputsTraceVariableStrings = new String[] { "Input 1", "Input 2", "Input 3", "Input 4", "Input 5", "Input 6",
                                                              "Input 7", "Input 8", "Input 9", "Input 10" };
        m_digitalInputsTraceVariableBits = new short[] { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9 };
        m_digitalOutputsTraceVariableStrings = new String[] { "Output 1", "Output 2" };
        m_digitalOutputsTraceVariableBits = new short[] { 0, 1 };

        // Trace Variables
        m_faultTraceVariableBits = new short[] { 0, 1, 2, 3, 4, 6, 18, 22 };

        // Dynamic dispatch runs this class's override, which calls the superclass version first.
        setFwVersionFeatures();
    }

    @Override
    public void buildHashMap()
    {
        super.buildHashMap();
    }

    @Override
    protected void setFwVersionFeatures()
    {
        // The superclass runs first, and the checks below only set flags to true, so no flag
        // enabled upstream is ever cleared. Worked example: firmware 4.05f passes the 4.0 and 4.03
        // checks but not 4.06 or 4.28.
        super.setFwVersionFeatures();

        if (m_fwVersion >= 4.28f)
        {
        	m_hallVelocityShiftCapable = true;
        }

        if (m_fwVersion >= 4.0f)
        {
            m_cvmCapable = true;
        }
        if (m_fwVersion >= 4.03f)
        {
            m_ampHallVelocityCapable = true;
            m_negativeVelocityGainsScalorCapable = true;
        }

        if (m_fwVersion >= 4.06f)
        {
            m_uvPWMCurrentCapable = true;
        }

        if (m_fwVersion >= AmplifierConstants.getMinFwForAdvOut(m_hardwareType))
        {
            m_isAdvancedOutputCapable = true;
        }

        // m_cammingCapable is read later by setValidDesiredStates and getGuiPositionLoopInputs, so
        // camming options appear only once this check has passed.
        if (m_fwVersion >= AmplifierConstants.getMinFwForCamming(m_hardwareType))
        {
            m_cammingCapable = true;
        }
    }

    @Override
    protected void setupRefScaleFeatures()
    {
        // Each of the four steps rebuilds tables from the current m_ampRefScale. The method is the
        // single place that refreshes them when that value changes. setupScopeVoltageVars goes
        // last, and it in turn assembles the trace category arrays.
        setValidDesiredStates();
        setupInputData();
        setupCtrlPnlVoltageParams();
        setupScopeVoltageVars();  
    }

    @Override
    protected void setupCtrlPnlVoltageParams()
    {
        // store the string and the id in a vector and copy to arrays when we're done with it
        Vector ctrlPanelStrings = new Vector();
        Vector ctrlPanelParams = new Vector();

        ctrlPanelStrings.add("Disabled");
        // Index 0 is a "Disabled" entry whose id is -1 instead of a real parameter.
        ctrlPanelParams.add(Short.valueOf((short)-1));

        ctrlPanelStrings.add("Actual Current");
        ctrlPanelParams.add(Short.valueOf((short)12));

        ctrlPanelStrings.add(m_motorVelocityParamName);
        ctrlPanelParams.add(Short.valueOf((short)24));

        ctrlPanelStrings.add("Actual Motor Position");
        ctrlPanelParams.add(Short.valueOf((short)50));

        ctrlPanelStrings.add("Actual Load Velocity");
        ctrlPanelParams.add(Short.valueOf((short)94));

        ctrlPanelStrings.add(m_loadActualPositionName);
        ctrlPanelParams.add(Short.valueOf((short)23));

        ctrlPanelStrings.add("Commanded Current");
        ctrlPanelParams.add(Short.valueOf((short)21));

        ctrlPanelStrings.add("Commanded Velocity");
        ctrlPanelParams.add(Short.valueOf((short)44));

        ctrlPanelStrings.add("Commanded Position");
        ctrlPanelParams.add(Short.valueOf((short)61));

        ctrlPanelStrings.add("Limited Position");
        ctrlPanelParams.add(Short.valueOf((short)45));

        // Optional entries shift the indices of every later entry, so a monitor's index differs
        // between configurations. Code should use the id array, not a fixed position.
        if (isAmpPassivePosEncCapable())
        {
            ctrlPanelStrings.add("Passive Load Position");
            ctrlPanelParams.add(Short.valueOf((short)274));
        }

        ctrlPanelStrings.add("Velocity Error");
        ctrlPanelParams.add(Short.valueOf((short)42));

        ctrlPanelStrings.add("Following Error");
        ctrlPanelParams.add(Short.valueOf((short)53));

        ctrlPanelStrings.add("Profile Velocity");
        ctrlPanelParams.add(Short.valueOf((short)59));

        ctrlPanelStrings.add("Profile Acceleration");
        ctrlPanelParams.add(Short.valueOf((short)60));

        // "Analog Command" is offered only when m_ampRefScale is nonzero.
        if (m_ampRefScale != 0)
        {
            ctrlPanelStrings.add("Analog Command");
            ctrlPanelParams.add(Short.valueOf((short)29));
        }

        ctrlPanelStrings.add("Bus Voltage");
        ctrlPanelParams.add(Short.valueOf((short)30));

        ctrlPanelStrings.add("Amplifier Temperature");
        ctrlPanelParams.add(Short.valueOf((short)32));

        ctrlPanelStrings.add("Motor Phase Angle");
        ctrlPanelParams.add(Short.valueOf((short)176));


        // move the contents of the vector into the control panel arrays
        m_guiCtrlMonitorStrings = (String [])ctrlPanelStrings.toArray(new String[0]);

        // Unboxes the Short ids into a primitive array the same length as the string array. There
        // are 17 entries, or 19 when both optional entries are present.
        m_guiCtrlMonitorParameterIds = new short[ctrlPanelParams.size()];
        for (int i = 0; i < ctrlPanelParams.size(); i++)
        {
            m_guiCtrlMonitorParameterIds[i] = ((Short)ctrlPanelParams.get(i)).shortValue();
        }
    }

    @Override
    protected void setupScopeVoltageVars()
    {
        // Ids and labels pair by index. Without a reference scale, "Analog Command" (id 5) is left
        // out, and Bus Voltage moves from index 1 to index 0.
        if (m_ampRefScale != 0)
        {
            m_voltageTraceVariableIds = new short[] {5, 6, 19, 20};

            m_voltageTraceVariableStrings = new String[] {"Analog Command", "Bus Voltage",
                    "Terminal Voltage Stepper Approx.(D)", "Terminal Voltage Servo Approx. (Q)"};
        }
        else
        {
            m_voltageTraceVariableIds = new short[] {6,  19, 20};

            m_voltageTraceVariableStrings = new String[] {"Bus Voltage",
                    "Terminal Voltage Stepper Approx.(D)", "Terminal Voltage Servo Approx. (Q)"};
        }

        // call master init function
        setupTraceVariableArrays();
    }

    @Override
    protected void setupInputData()
    {
        // Three parallel vectors (labels, firmware codes, tooltips) must grow in step. The loops
        // below index all three with fwValues.size().
        Vector inputStrings = new Vector();
        inputStrings.add("Not Configured");
        inputStrings.add("Amp Enable-LO Enables With Clear Faults");
        inputStrings.add("Amp Enable-HI Enables With Clear Faults");
        inputStrings.add("Amp Enable-LO Enables With Reset");
        inputStrings.add("Amp Enable-HI Enables With Reset");
        inputStrings.add("Amp Enable-LO Enables");
        inputStrings.add("Amp Enable-HI Enables");
        inputStrings.add(m_posLimHiString);
        inputStrings.add(m_posLimLoString);
        inputStrings.add(m_negLimHiString);
        inputStrings.add(m_negLimLoString);
        inputStrings.add("Reset on LO-HI Transition");
        inputStrings.add("Reset on HI-LO Transition");
        inputStrings.add("Motor Temp-HI Disables");
        inputStrings.add("Motor Temp-LO Disables");
        inputStrings.add("Home Switch-Active HI");
        inputStrings.add("Home Switch-Active LO");
        inputStrings.add("Motion Abort-Active HI");
        inputStrings.add("Motion Abort-Active LO");

        if (m_ampRefScale != 0)
        {
            inputStrings.add("High Res Analog Divide-Active HI");
            inputStrings.add("High Res Analog Divide-Active LO");
        }

        // firmware values matching the GUI strings above
        Vector fwValues = new Vector();
        // The codes are not in display order, so the GUI index is not the firmware code. For
        // example, m_posLimHiString sits at index 7 but maps to code 4.
        fwValues.add(Short.valueOf((short)0));
        fwValues.add(Short.valueOf((short)10));
        fwValues.add(Short.valueOf((short)11));
        fwValues.add(Short.valueOf((short)12));
        fwValues.add(Short.valueOf((short)13));
        fwValues.add(Short.valueOf((short)16));
        fwValues.add(Short.valueOf((short)17));
        fwValues.add(Short.valueOf((short)4));  
        fwValues.add(Short.valueOf((short)5));
        fwValues.add(Short.valueOf((short)6));  
        fwValues.add(Short.valueOf((short)7));
        fwValues.add(Short.valueOf((short)2));
        fwValues.add(Short.valueOf((short)3));
        fwValues.add(Short.valueOf((short)8));
        fwValues.add(Short.valueOf((short)9));
        fwValues.add(Short.valueOf((short)14));
        fwValues.add(Short.valueOf((short)15));
        fwValues.add(Short.valueOf((short)20));
        fwValues.add(Short.valueOf((short)21));

        if (m_ampRefScale != 0)
        {
            fwValues.add(Short.valueOf((short)22));
            fwValues.add(Short.valueOf((short)23));
        }

        // build tool tip array similar to above
        Vector toolTips = new Vector();
        toolTips.add("Not Configured");
        toolTips.add("Amplifier enable signal is");
        toolTips.add("Amplifier enable signal is");
        toolTips.add("Amplifier enable signal is");
        toolTips.add("Amplifier enable signal is");
        toolTips.add("Amplifier enable signal is");
        toolTips.add("Amplifier enable signal is");
        toolTips.add("Positive limit signal is");
        toolTips.add("Positive limit signal is");
        toolTips.add("Negative limit signal is");
        toolTips.add("Negative limit signal is");
        toolTips.add("Amplifier reset signal is");
        toolTips.add("Amplifier reset signal is");
        toolTips.add("Motor temperature sensor signal is");
        toolTips.add("Motor temperature sensor signal is");
        toolTips.add("Home signal is");
        toolTips.add("Home signal is");
        toolTips.add("The motion abort signal is");
        toolTips.add("The motion abort signal is");

        if (m_ampRefScale != 0)
        {
            toolTips.add("The High Res Analog Divide is");
            toolTips.add("The High Res Analog Divide is");
        }

        // The basic input tables take a snapshot now: 19 entries, or 21 with a reference scale.
        m_guiBasicInputStrings = new String[inputStrings.size()];
        m_firmwareBasicInputValues = new short[fwValues.size()];
        m_guiBasicInputToolTips = new String[toolTips.size()];

        for (int i = 0; i < fwValues.size(); i++)
        {
            m_guiBasicInputStrings[i] = (String)inputStrings.get(i);
            m_firmwareBasicInputValues[i] = ((Short)fwValues.get(i)).shortValue();
            m_guiBasicInputToolTips[i] = (String)toolTips.get(i);
        }

        // high speed inputs
        if (m_fwVersion >= AmplifierConstants.getMinFwForHsCapture(m_hardwareType))
        {
            inputStrings.add("High Speed Position Capture on LO-HI Transition");
            inputStrings.add("High Speed Position Capture on HI-LO Transition");

            // firmware values
            fwValues.add(Short.valueOf((short)24));
            fwValues.add(Short.valueOf((short)25));

            toolTips.add("The High Speed Position Capture is");
            toolTips.add("The High Speed Position Capture is");
        }

        // PWM Sync Input
        inputStrings.add("PWM Sync Input");
        fwValues.add(Short.valueOf((short)19));
        toolTips.add(AmplifierConstants.TOOLTIP_INPUT_PWM_SYNC);

        m_guiHighSpeedInputStrings = new String[inputStrings.size()];
        m_firmwareHighSpeedInputValues = new short[fwValues.size()];
        m_guiHighSpeedToolTips = new String[toolTips.size()];

        for (int i = 0; i < fwValues.size(); i++)
        {
            m_guiHighSpeedInputStrings[i] = (String)inputStrings.get(i);
            m_firmwareHighSpeedInputValues[i] = ((Short)fwValues.get(i)).shortValue();
            m_guiHighSpeedToolTips[i] = (String)toolTips.get(i);
        }
    }

    @Override
    public void setValidDesiredStates()
    {
        // add values
        Vector v = new Vector();
        // Twelve states are always allowed. States 30, 25 and 22/2/12 are appended in that order
        // when their conditions hold, so the array is not sorted and holds 12 to 17 states.
        v.add(Short.valueOf((short)0));
        v.add(Short.valueOf((short)1));
        v.add(Short.valueOf((short)3));
        v.add(Short.valueOf((short)4));
        v.add(Short.valueOf((short)5));
        v.add(Short.valueOf((short)11));
        v.add(Short.valueOf((short)13));
        v.add(Short.valueOf((short)14));
        v.add(Short.valueOf((short)21));
        v.add(Short.valueOf((short)23));
        v.add(Short.valueOf((short)24));
        v.add(Short.valueOf((short)42));

        if (m_networkType == 0x00)
        {
            v.add(Short.valueOf((short)30));
        }

        // This relies on setFwVersionFeatures having already run. Called earlier, state 25 would
        // be left out.
        if (m_cammingCapable)
        {
            // camming
            v.add(Short.valueOf((short)25));
        }

        if (m_ampRefScale != 0)
        {
            v.add(Short.valueOf((short)22));
            v.add(Short.valueOf((short)2));
            v.add(Short.valueOf((short)12));
        }

        // move the contents of the vector into the valid desired states array
        m_validDesiredStates = new short[v.size()];
        for (int i = 0; i < v.size(); i++)
        {
            m_validDesiredStates[i] = ((Short)v.get(i)).shortValue();
        }
    }


    /**
    This function must return the list of GUI strings that are shown for
    UI elements that have a position loop input selection enum.

    @return string array of the GUI strings for the position loop input
    */
    @Override
    public String[] getGuiPositionLoopInputs()
    {
        // Inserting at index 0 of an empty vector is the same as appending, so "Analog Command" is
        // first whenever it is present.
        Vector v = new Vector();

        if (m_ampRefScale != 0)
        {
            v.add(0, "Analog Command");
        }

        // The list has at least two entries (Digital Input, Function Generator) and up to six,
        // when there is a reference scale, network type 0, CVM and camming.
        v.add("Digital Input");
        if (m_networkType == 0x00)
            v.add("CAN");
        v.add("Function Generator");
        if (m_cvmCapable)
            v.add("Software Programmed");

        if (m_cammingCapable)
            v.add("Camming");

        return (String[])v.toArray(new String[0]);
    }

    /**
    This function must return the list of GUI strings that are shown for
    UI elements that have speed loop input selection enum.

    @return string array of the GUI strings for the speed loop input
    */
    @Override
    public String[] getGuiVelLoopInputs()
    {
        // With a reference scale and CVM, the result is Analog Command, PWM Command, Function
        // Generator, Software Programmed. Without both, only the middle two remain.
        Vector v = new Vector();

        if (m_ampRefScale != 0)
        {
            v.add(0, "Analog Command");
        }

        v.add("PWM Command");
        v.add("Function Generator");
        if (m_cvmCapable)
        {
            v.add("Software Programmed");
        }

        return (String[])v.toArray(new String[0]);
    }

    /**
    This function must return the list of GUI strings that are shown for
    UI elements that have current loop input selection enum (e.g. commutation tab).

    @return string array of the GUI strings for the current loop input
    */
    @Override
    public String[] getGuiCurrLoopInputs()
    {
        // Same construction and order as getGuiVelLoopInputs. The two lists differ only if one
        // override changes.
        Vector v = new Vector();

        if (m_ampRefScale != 0)
        {
            v.add(0, "Analog Command");
        }

        v.add("PWM Command");
        v.add("Function Generator");
        if (m_cvmCapable)
        {
            v.add("Software Programmed");
        }

        return (String[])v.toArray(new String[0]);
    }

    protected void setupTraceVariableArrays()
    {
        // A float compare at 4.6f, separate from the 4.06f check elsewhere. Firmware 4.28 is below
        // it and gets the older layout.
        if (m_fwVersion >= 4.6f)
        {
            // These index fields must match the positions in the arrays below: digital outputs are
            // at index 8, and faults, warnings and status shift to 9, 10 and 11.
            m_logic_category_start_index = 7;
            m_digital_input_trace_var_index = 7;
            m_digital_output_trace_var_index = 8;
            m_fault_trace_var_index = 9;
            m_warning_trace_var_index = 10;
            m_status_trace_var_index = 11;

            // Index 0 is left null in both the string and id tables, so category numbering starts
            // at 1.
            m_traceVariableStrings = new String[][] {null, m_currentTraceVariableStrings, m_velocityTraceVariableStrings,
                    m_positionTraceVariableStrings, m_accelTraceVariableStrings, m_voltageTraceVariableStrings,
                    m_miscTraceVarStrings, m_digitalInputsTraceVariableStrings, m_digitalOutputsTraceVariableStrings,
                    m_faultsTraceVariableStrings, m_warningsTraceVariableStrings, m_statusTraceVariableStrings};

            m_traceVariableIds = new short[][] {null, m_currentTraceVariableIds, m_velocityTraceVariableIds,
                    m_positionTraceVariableIds, m_accelTraceVariableIds, m_voltageTraceVariableIds, m_miscTraceVarIds,
                    m_digitalInputsTraceVariableBits, m_digitalOutputsTraceVariableBits, m_faultTraceVariableBits,
                    m_warningsTraceVariableBits, m_statusTraceVariableBits};

        }
        else
        {
            // Without the digital output category, faults sit at index 8 of these arrays. The
            // index fields are not assigned in this branch, so they keep any earlier values.
            m_traceVariableStrings = new String[][] {null, m_currentTraceVariableStrings, m_velocityTraceVariableStrings,
                    m_positionTraceVariableStrings, m_accelTraceVariableStrings, m_voltageTraceVariableStrings,
                    m_miscTraceVarStrings, m_digitalInputsTraceVariableStrings,
                    m_faultsTraceVariableStrings, m_warningsTraceVariableStrings, m_statusTraceVariableStrings};

            m_traceVariableIds = new short[][] {null, m_currentTraceVariableIds, m_velocityTraceVariableIds,
                    m_positionTraceVariableIds, m_accelTraceVariableIds, m_voltageTraceVariableIds, m_miscTraceVarIds,
                    m_digitalInputsTraceVariableBits, m_faultTraceVariableBits,
                    m_warningsTraceVariableBits, m_statusTraceVariableBits};
        }
    }
}
