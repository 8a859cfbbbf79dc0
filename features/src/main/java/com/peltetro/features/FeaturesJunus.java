/*
 * Describes which amplifier features, parameters and GUI choices one firmware offers, keyed on the
 * firmware version. The constructor fills inherited fields with fixed tables: parameter ids, menu
 * strings, tooltips, trace variables, trigger types and output masks. It then calls setupInputData
 * and setFwVersionFeatures, which add entries only for newer firmware. buildHashMap extends the
 * parent's parameter map with filter, motor, commutation and debounce entries. Most tables are
 * parallel arrays, where the string at index i goes with the id, bit or value at index i, so any
 * edit must change both arrays in step. The 3.31 version threshold appears in all three methods
 * and must stay consistent across them.
 */
package com.peltetro.features;

import com.peltetro.cmebase.HashMapKey;
import com.peltetro.cmebase.ParamFilter;
import com.peltetro.cmebase.ParamInteger;
import com.peltetro.cmebase.ParamShort;
import com.peltetro.util.AmplifierConstants;

import java.util.Vector;

/**
 * This class is a child of the Features class. It enables specific items for the Junus firmware.
 * It makes entries in the hashmap based on available firmware features.
 */
public class FeaturesJunus extends Features {



    /**
     * Constructor
     *
     *  @param fwVersion the active firmware version.
     *  @param ampType short representing the amp type.
     *  @param hardwareType short representing the hardware type.
     * @param networkType the network type.
     */
    public FeaturesJunus (float fwVersion, short ampType,  short hardwareType, int networkType) {

        // Every assignment below runs after the parent constructor, so these values replace
        // whatever the parent left in the same fields.
        super(fwVersion, ampType,  hardwareType, networkType);

        m_minimumFwVersion = 2.46f;

        m_motorTempIOPullUpNeeded = false;

        m_isAMpBackEMFCapable=true;

        m_motorVelocityParamName = "Estimated Motor Velocity";

        m_minimumDesiredState = 2;

        // The five input ids line up with the five digital-input trace entries further down (bits
        // 1 to 5). The single output id matches the single "Output 1" trace entry.
        m_inputParamIds = new short[]{121, 122, 123, 124, 125};
        m_outputParamIds = new short[]{112};

        m_newFeaturesVersion = 2.46f;

        m_firmwareNeedsVLoopAccDec = true;

        // Three output filter choices; the command filter list added for firmware 3.31 and later
        // has the same three plus a leading "Disabled".
        m_vLoopOutputFilterStrings = new String[]{
                "Custom Bi-Quad",
                "Low-Pass, Single Pole",
                "Low-Pass, 2 Pole Butterworth"};

        m_supportedEventStatus = 298909599;

        // bi-quad filter coefficients
        vLoopOutputFilterDefaults = new short[] {
                8448,
                200,
                0,
                422,
                843,
                422,
                -13463,
                Short.MAX_VALUE,
                6394
        };

        m_fGenCurrentSquareWaveDuty = 1000;
        m_fGenCurrentSquareWaveConfig = 0x2001;

        // Three rows of five shorts each; the (short) cast on 1000 changes nothing, since the
        // literal already fits in a short.
        m_fGenDefaultFrequencies = new short[][] {
                {100, 200, 100,  100,  (short) 1000 },
                {5,   10,  10,   10,   0            },
                {2,   4,   0,    0,    0            }};

        m_fGenDefaultModes = new int[]
                {0, 1};

        // The default and minimum desired state (both 2) are members of this list.
        m_validDesiredStates = new short[]{0, 1, 2, 3, 4, 11, 12, 13, 14};

        m_defaultDesiredState = 2;

        // setFwVersionFeatures ORs another bit into this value later. This assignment must
        // therefore come first, or it would wipe that bit out.
        m_supportedFaults = 124;

        m_defaultOutput_1 = 292066099456L;

        DEFAULT_PROGRAMMABLE_IN_2 = 10;
        DEFAULT_PROGRAMMABLE_IN_3 = 4;
        DEFAULT_PROGRAMMABLE_IN_4 = 6;

        DEFAULT_IO_PULLUP_VALUE = 1;

        // add velocity mode support
        m_velocitySupported |= 2;

        m_motorFamiliesSupported |= 2;

        m_guiOperatingModeStrings = new String[] {"Current", "Velocity"};

        m_guiVelLoopInputStrings = new String[]
                {"Analog Command", "PWM Command", "Function Generator"};
        m_guiCurrLoopInputStrings = new String[]
                {"Analog Command", "PWM Command", "Function Generator"};

        m_standardGuiMotorEncoderStrings = new String[]{"None"};
        m_guiHallTypeStrings = new String[]{"None"};

        // These pair by position with the debounce ids: pin 124 uses debounce parameter 244 and
        // pin 125 uses 245, the input 4 and input 5 debounce entries added in buildHashMap.
        m_pwmDirectionInputPinNumber = new short[]{124, 125};
        m_pwmDirDebounceParamId = new short[]{244, 245};

        m_basicSetupParameterIdArray = new short[]
                { 36,
                        70,
                        64
                };
        // Six enable choices. They pair by index with m_firmwareEnableInputValues and with the six
        // identical tooltips below.
        m_guiEnableInputStrings = new String[] {
                "Amp Enable-LO Enables With Clear Faults",
                "Amp Enable-HI Enables With Clear Faults",
                "Amp Enable-LO Enables With Reset",
                "Amp Enable-HI Enables With Reset",
                "Amp Enable-LO Enables",
                "Amp Enable-HI Enables"
        };
        m_guiEnableToolTips = new String[] {
                "Amplifier enable signal is", "Amplifier enable signal is",
                "Amplifier enable signal is", "Amplifier enable signal is",
                "Amplifier enable signal is", "Amplifier enable signal is",
        };

        // The same six values {10, 11, 12, 13, 16, 17} appear at positions 1 to 6 of the basic
        // input list that setupInputData builds, after "Not Configured".
        m_firmwareEnableInputValues = new short[] {10, 11, 12, 13, 16, 17};
        // setupInputData reads m_fwVersion and the inherited limit-switch strings, so its optional
        // 3.31 entries depend on the version already stored when this line runs.
        setupInputData();
        // Eight basic output choices. They index m_basicOutputMasks and
        // m_basicOutputActiveSignals, which also have eight entries each.
        m_guiBasicOutputStrings = new String[]{
                "Not Configured",
                "Fault-Active High",
                "Fault-Active Low",
                "Brake-Active High",
                "Brake-Active Low",
                "Custom Event",
                "Program Control Active High",
                "Program Control Active Low"
        };
        m_guiBasicOutputToolTips = new String[]{"Not Configured",
                "Fault signal is",
                "Fault signal is",
                "Brake signal is",
                "Brake signal is",
                "Custom event output signal is",
                "The Program Control signal is",
                "The Program Control signal is"
        };
        // The PWM-sync-capable list is the basic list with "PWM Sync Output" inserted at index 5,
        // so everything after it shifts up by one.
        m_guiPWMsyncCapableOutputStrings = new String[]{
                "Not Configured",
                "Fault-Active High",
                "Fault-Active Low",
                "Brake-Active High",
                "Brake-Active Low",
                "PWM Sync Output",
                "Custom Event",
                "Program Control Active High",
                "Program Control Active Low"
        };
        m_guiPWMsyncCapableOutputToolTips = new String[]{
                "Not Configured",
                "Fault signal is",
                "Fault signal is",
                "Brake signal is",
                "Brake signal is",
                "The PWM sync signal is",
                "Custom event output signal is",
                "The Program Control signal is",
                "The Program Control signal is"
        };
        // Each mask pairs with the output string at the same index. The fault entries use the
        // inherited m_outputPinFaultMask as it stands at this point, and the brake entries use
        // 0x4000.
        m_basicOutputMasks = new int[]{ 0, m_outputPinFaultMask, m_outputPinFaultMask, 0x4000, 0x4000 , 0, 0, 0};
        m_pwmSyncOutputMasks = new int[]{ 0, m_outputPinFaultMask, m_outputPinFaultMask, 0x4000, 0x4000, 0, 0, 0, 0};
        // 0x100 marks the active-high choices: Fault-Active High (index 1), Brake-Active High (3)
        // and Program Control Active High (6). In the PWM array the last one moves to index 7
        // because of the inserted sync entry.
        m_basicOutputActiveSignals = new short[]{ 0, 0x100, 0, 0x100, 0, 0, 0x100, 0};
        m_pwmOutputActiveSignals = new short[]{ 0, 0x100, 0, 0x100, 0, 0, 0, 0x100, 0};
        m_guiScopeRotaryUnitStrings = new String[]{"A", "rpm"};
        m_guiScopeLinearUnitStrings = new String[]{"A", "mm/s"};

        // Row one holds current trace ids 7 and 14 (commanded and actual current). Row two holds
        // velocity ids 25 and 23 (limited velocity and the estimated motor velocity).
        m_defaultFgenTraceVariables  = new short[][] {
                {7, 14, 0, 0, 0, 0},
                {25, 23, 0, 0, 0, 0}
        };
        m_miscTraceVarIds= new short[]{ 37};
        m_miscTraceVarStrings = new String[]{ "Amplifier Temperature"};

        m_currentTraceVariableStrings = new String[]{
                "Commanded Current",
                "Actual Current"};

        m_velocityTraceVariableStrings = new String[]{
                "Commanded Velocity",
                "Limited Velocity",
                m_motorVelocityParamName,
                "Velocity Error"};

        m_voltageTraceVariableStrings = new String[]{
                "Analog Command",
                "Bus Voltage",
                "Terminal Voltage Servo Approx. (Q)"};

        m_digitalInputsTraceVariableStrings = new String[]{
                "Input 1",
                "Input 2",
                "Input 3",
                "Input 4",
                "Input 5"};
        m_digitalInputsTraceVariableBits = new short[]{1, 2, 3, 4, 5};

        m_digitalOutputsTraceVariableStrings = new String[]{
                "Output 1"};
        m_digitalOutputsTraceVariableBits = new short[]{0};

        m_faultsTraceVariableStrings = new String[]{
                "Short Circuit",
                "Amp Over Temperature",
                "Over Voltage",
                "Under Voltage",
                "Motor Over Temp",
                "Amplifier Fault"};

        m_warningsTraceVariableStrings = new String[]{
                "Current Limited",
                "Voltage Limited",
                "Positive Limit Switch",
                "Negative Limit Switch",
                "Velocity Limited",
                "Acceleration Limited",
                "Vel Outside of Tracking Window"};

        m_statusTraceVariableStrings = new String[]{
                "Amp Disabled by Hardware",
                "Amp Disabled by Software",
                "Attempting to Stop Motor",
                "Motor Brake Active",
                "PWM Outputs Disabled"};

        // Parallel to the current strings: Commanded Current is 7 and Actual Current is 14.
        m_currentTraceVariableIds = new short[] {7, 14};

        // Order follows the velocity strings: Commanded 24, Limited 25, motor velocity 23, error
        // 26.
        m_velocityTraceVariableIds = new short[] {24, 25, 23, 26};

        m_voltageTraceVariableIds = new short[] {5, 6, 20};

        // Categories from the digital inputs onward give bit positions, not variable ids. For
        // example, "Amplifier Fault" is bit 22.
        m_faultTraceVariableBits = new short[] {0, 1, 2, 3, 4, 22};

        m_warningsTraceVariableBits = new short[] {7, 8, 9, 10, 23, 24, 28};


        m_statusTraceVariableBits = new short[] {11, 12, 13, 14, 15};

        // Index 0 is null because category 0 is "Disabled" and has no variables. Indices 1 to 8
        // must match m_traceVariableCategories and m_traceVariableIds entry for entry.
        m_traceVariableStrings = new String[][]{
                null,
                m_currentTraceVariableStrings,
                m_velocityTraceVariableStrings,
                m_voltageTraceVariableStrings,
                m_miscTraceVarStrings,
                m_digitalInputsTraceVariableStrings,
                m_faultsTraceVariableStrings,
                m_warningsTraceVariableStrings,
                m_statusTraceVariableStrings
        };
        m_traceVariableIds = new short[][]{
                null,
                m_currentTraceVariableIds,
                m_velocityTraceVariableIds,
                m_voltageTraceVariableIds,
                m_miscTraceVarIds,
                m_digitalInputsTraceVariableBits,
                m_faultTraceVariableBits,
                m_warningsTraceVariableBits,
                m_statusTraceVariableBits};
        m_traceVariableCategories = new String[]{
                "Disabled",
                "Current",
                "Velocity",
                "Voltage",
                "Miscellaneous",
                "Digital Inputs",
                "Event Status Faults",
                "Event Status Warnings",
                "Event Status Misc."
        };

        // These indices point into m_traceVariableCategories: 5 is Digital Inputs, 6 is faults, 7
        // is warnings, 8 is misc status. From 5 on, the tables hold bits instead of ids.
        m_logic_category_start_index = 5;
        m_digital_input_trace_var_index = 5;
        m_fault_trace_var_index = 6;
        m_warning_trace_var_index = 7;
        m_status_trace_var_index = 8;


        m_guiCtrlMonitorStrings = new String[]{
                "Disabled",
                "Actual Current",
                m_motorVelocityParamName,
                "Commanded Current",
                "Commanded Velocity",
                "Velocity Error",
                "Analog Command",
                "Bus Voltage",
                "Amplifier Temperature"};
        // Parallel to the monitor strings; -1 stands for "Disabled", which has no parameter. For
        // example, index 2, the motor velocity, reads parameter 24.
        m_guiCtrlMonitorParameterIds = new short[]{-1, 12, 24, 21, 44, 42, 29, 30, 32};

        m_triggerTypeStrings = new String[] {
                "Immediate Trigger",    // IMMEDIATE_TRIGGER
                "Rising Edge",          // RISING_EDGE
                "Falling Edge",         // FALLING_EDGE
                "Above Level",          // LEVEL_ABOVE
                "Below Level",          // LEVEL_BELOW
                "Function Generator",   // FUNC_GENERATOR
                "Input Level Hi",       // DI_LEVEL_HI
                "Input Level Lo",       // DI_LEVEL_LO
                "Event Status Rising Edge", // EVENT_STAT_RISE
                "Event Status Falling Edge" // EVENT_STAT_FALL
        };
        // Maps each trigger string to its code by position. For example, "Rising Edge" at index 1
        // sends 3, and "Function Generator" at index 5 sends 10.
        m_triggerTypes = new short[] {0, 3, 4, 1, 2, 10, 5, 6, 8, 9};

        // Runs last so its OR into m_supportedFaults and its filter defaults build on the values
        // set above.
        setFwVersionFeatures();

    }

    /**
     * Build the hashmap. Each class in the hierarchy adds its own items to the hashmap,
     * which keeps this class modular.
     */
    @Override
    public void buildHashMap() {

        // The parent's entries go in first, and the entries below are added after them.
        super.buildHashMap();
        // The output filter entry is always present and uses the nine defaults set in the
        // constructor.
        addParamToMap(new HashMapKey((short) 95),
                new ParamFilter((short) 95, (byte) 0,
                        "Velocity Loop Output Filter", "Set Velocity Loop Output Filter",
                        "Get Velocity Loop Output Filter", "Copy Velocity Loop Output Filter",
                        "Copy Velocity Loop Output Filter", vLoopOutputFilterDefaults, m_axisCount),
                false, true, true);
        // vLoopCommandFilterDefaults is assigned only in setFwVersionFeatures under the same 3.31
        // test. This call must therefore follow that method, and the two thresholds must be
        // changed together.
        if (m_fwVersion >= 3.31f) {

            addParamToMap(new HashMapKey((short) 107),
                    new ParamFilter((short) 107, (byte) 0,
                            "Velocity Loop Command Filter", "Set Velocity Loop Command Filter",
                            "Get Velocity Loop Command Filter", "Copy Velocity Loop Command Filter",
                            "Copy Velocity Loop Command Filter", vLoopCommandFilterDefaults, m_axisCount),
                    false, true, true);
        }

        // The bounds passed are 1 and 32767.
        addParamToMap(new HashMapKey((short) 69),
                new ParamShort((short) 69, (byte) 16, "Motor Pole Pairs", "Set Motor Pole Pairs",
                        "Get Motor Pole Pairs", "", "", (short) 1, (short) 32767, (short) 2, m_axisCount), true, false, true);
        addParamToMap(new HashMapKey((short) 175),
                new ParamInteger((short) 175, (byte) 0,
                        "Amp Options Register", "Set Amp Options Register", "Get Amp Options Register",
                        "Copy Amp Options Register to Flash", "Copy Amp Options Register from Flash", 0, Integer.MAX_VALUE, 2,
                        m_axisCount), true, true, true);
        // Once cast, (short) 0x8000 is -32768 and 0x7fff is 32767, so the two bounds span the
        // whole signed 16-bit range.
        addParamToMap(new HashMapKey((short) 178),
                new ParamShort((short) 178, (byte) 0, "Commutation Mode", "Set Commutation Mode",
                        "Get Commutation Mode", "Copy Commutation Mode to Flash", "Copy Commutation Mode from Flash", (short) 0x8000,
                        (short) 0x7fff, (short) 4, m_axisCount), false, true, true);

        // Programmable Input Debounce Parameters can be added to the hashmap in one place
        addParamToMap(new HashMapKey((short) 241),
                new ParamShort((short) 241, (byte) 0,
                        "Programmable Input 1 Debounce Time",
                        "Set Programmable Input 1 Debounce Time",
                        "Get Programmable Input 1 Debounce Time",
                        "Copy Programmable Input 1 Debounce Time to Flash",
                        "Copy Programmable Input 1 Debounce Time from flash",(short)  0,
                        m_maxDebounceValue, (short) 0, 1),
                false, true, true);
        addParamToMap(new HashMapKey((short) 242),
                new ParamShort((short) 242, (byte) 0,
                        "Programmable Input 2 Debounce Time",
                        "Set Programmable Input 2 Debounce Time",
                        "Get Programmable Input 2 Debounce Time",
                        "Copy Programmable Input 2 Debounce Time to Flash",
                        "Copy Programmable Input 2 Debounce Time from flash",(short) 0,
                        m_maxDebounceValue, (short) 0, 1),
                false, true, true);
        addParamToMap(new HashMapKey((short) 243),
                new ParamShort((short) 243, (byte) 0,
                        "Programmable Input 3 Debounce Time",
                        "Set Programmable Input 3 Debounce Time",
                        "Get Programmable Input 3 Debounce Time",
                        "Copy Programmable Input 3 Debounce Time to Flash",
                        "Copy Programmable Input 3 Debounce Time from flash",(short) 0,
                        m_maxDebounceValue, (short) 0, 1),
                false, true, true);
        addParamToMap(new HashMapKey((short) 244),
                new ParamShort((short) 244, (byte) 0,
                        "Programmable Input 4 Debounce Time",
                        "Set Programmable Input 4 Debounce Time",
                        "Get Programmable Input 4 Debounce Time",
                        "Copy Programmable Input 4 Debounce Time to Flash",
                        "Copy Programmable Input 4 Debounce Time from flash",(short) 0,
                        m_maxDebounceValue, (short) 0, 1),
                false, true, true);
        addParamToMap(new HashMapKey((short) 245),
                new ParamShort((short) 245, (byte) 0,
                        "Programmable Input 5 Debounce Time",
                        "Set Programmable Input 5 Debounce Time",
                        "Get Programmable Input 5 Debounce Time",
                        "Copy Programmable Input 5 Debounce Time to Flash",
                        "Copy Programmable Input 5 Debounce Time from flash",(short) 0,
                        m_maxDebounceValue, (short) 0, 1),
                false, true, true);
    }

    /**
     * Fire this method after the firmware number has been set up.
     */
    protected void setFwVersionFeatures() {

        // A 3.36 firmware also passes the 3.31 test below, so it gets both sets of features.
        if (m_fwVersion >= 3.36f) {

            m_currentSlopeCapable = true;
        }
        if (m_fwVersion >= 3.31f) {

            // support over current fault.
            m_supportedFaults |= 0x400;
            m_overCurrentFaultSupported = true;

            //I will support velocity command filters.
            m_velocityCommandFilterSupported = true;
            m_velocityCommandFilterStrings = new String[]{
                    "Disabled",
                    "Custom Bi-Quad",
                    "Low-Pass, Single Pole",
                    "Low-Pass, 2 Pole Butterworth"};
            m_velocityCommandFilterSupported = true;

            // bi-quad filter coefficients
            vLoopCommandFilterDefaults = new short[] {
                    -7936,
                    200,
                    0,
                    775,
                    1550,
                    775,
                    -12774,
                    32763,
                    5813
            };
            // Lists the command filter (107) before the output filter (95). Below 3.31 this field
            // is not assigned here and keeps whatever value it already had.
            filterParamIds = new short[] {107, 95};
        }

    }
    /**
     * Builds two parallel sets of input menus: a basic list, and a high-speed list that is the
     * basic list plus a PWM sync entry. The strings, firmware values and tooltips are collected in
     * three vectors that must keep the same length and order.
     */
    @Override
    protected void setupInputData() {

        // Raw Vectors are used, so each element is cast back to String or Short when the arrays
        // are filled.
        Vector inputStrings = new Vector();
        inputStrings.add("Not Configured");
        inputStrings.add("Amp Enable-LO Enables With Clear Faults");
        inputStrings.add("Amp Enable-HI Enables With Clear Faults");
        inputStrings.add("Amp Enable-LO Enables With Reset");
        inputStrings.add("Amp Enable-HI Enables With Reset");
        inputStrings.add("Amp Enable-LO Enables");
        inputStrings.add("Amp Enable-HI Enables");
        // The four limit-switch labels come from inherited fields, so their text depends on the
        // parent's values.
        inputStrings.add(m_posLimHiString);
        inputStrings.add(m_posLimLoString);
        inputStrings.add(m_negLimHiString);
        inputStrings.add(m_negLimLoString);
        inputStrings.add("Reset on LO-HI Transition");
        inputStrings.add("Reset on HI-LO Transition");
        inputStrings.add("Motor Temp-HI Disables");
        inputStrings.add("Motor Temp-LO Disables");
        // The optional pair is added under the same condition in all three vectors, which keeps
        // them the same length.
        if (m_fwVersion >= 3.31f) {
            inputStrings.add("High Res Analog Divide-Active HI");
            inputStrings.add("High Res Analog Divide-Active LO");
        }
        // Each value belongs to the string at the same position. For example, "Reset on LO-HI
        // Transition" at index 11 sends 2, and "Motor Temp-HI Disables" at index 13 sends 8.
        Vector fwValues = new Vector();
        fwValues.add(Short.valueOf((short) 0));
        fwValues.add(Short.valueOf((short) 10));
        fwValues.add(Short.valueOf((short) 11));
        fwValues.add(Short.valueOf((short) 12));
        fwValues.add(Short.valueOf((short) 13));
        fwValues.add(Short.valueOf((short) 16));
        fwValues.add(Short.valueOf((short) 17));
        fwValues.add(Short.valueOf((short) 4));
        fwValues.add(Short.valueOf((short) 5));
        fwValues.add(Short.valueOf((short) 6));
        fwValues.add(Short.valueOf((short) 7));
        fwValues.add(Short.valueOf((short) 2));
        fwValues.add(Short.valueOf((short) 3));
        fwValues.add(Short.valueOf((short) 8));
        fwValues.add(Short.valueOf((short) 9));
        if (m_fwVersion >= 3.31f) {
            fwValues.add(Short.valueOf((short) 22));
            fwValues.add(Short.valueOf((short) 23));
        }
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
        if (m_fwVersion >= 3.31f) {
            toolTips.add("The High Res Analog Divide is");
            toolTips.add("The High Res Analog Divide is");
        }
        // Below 3.31 each vector holds 15 entries; from 3.31 on, each holds 17.
        m_guiBasicInputStrings = new String[inputStrings.size()];
        m_firmwareBasicInputValues = new short[fwValues.size()];
        m_guiBasicInputToolTips = new String[toolTips.size()];
        // The loop bound comes from fwValues, so the string and tooltip vectors must have at least
        // as many entries or get() throws.
        for (int i = 0; i < fwValues.size(); i++) {
            m_guiBasicInputStrings[i] = (String) inputStrings.get(i);
            m_firmwareBasicInputValues[i] = ((Short) fwValues.get(i)).shortValue();
            m_guiBasicInputToolTips[i] = (String) toolTips.get(i);
        }

        // The vectors are extended only after the basic arrays are copied, so the basic arrays
        // leave out the PWM sync entry.
        inputStrings.add("PWM Sync Input");

        // Value 19 goes with "PWM Sync Input", the last entry in each high-speed array.
        fwValues.add(Short.valueOf((short) 19));

        toolTips.add(AmplifierConstants.TOOLTIP_INPUT_PWM_SYNC);

        // The high-speed arrays hold one more entry than the basic arrays: 16 below 3.31 and 18
        // from 3.31 on.
        m_guiHighSpeedInputStrings = new String[inputStrings.size()];
        m_firmwareHighSpeedInputValues = new short[fwValues.size()];
        m_guiHighSpeedToolTips = new String[toolTips.size()];

        for (int i = 0; i < fwValues.size(); i++) {
            m_guiHighSpeedInputStrings[i] = (String) inputStrings.get(i);
            m_firmwareHighSpeedInputValues[i] = ((Short) fwValues.get(i)).shortValue();
            m_guiHighSpeedToolTips[i] = (String) toolTips.get(i);
        }
    }

}
