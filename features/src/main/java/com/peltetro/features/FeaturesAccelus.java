/*
 * Sets up the feature tables for one amplifier family on firmware 2.46 and later. The constructor
 * fills capability flags, default values and many parallel arrays that pair GUI strings, index for
 * index, with firmware codes, trace IDs, bit numbers, masks or parameter IDs. It runs the base
 * constructor first, then fills the fixed tables and calls setupInputData to build the
 * input-function lists. Its last step is setFwVersionFeatures, which raises flags and replaces
 * filter defaults only when the firmware revision meets a threshold. buildHashMap adds this
 * family's parameter definitions after the base class map; two of them are added only when a
 * hardware and firmware check passes, and one takes its defaults from the filter array that
 * setFwVersionFeatures sets.
 */
package com.peltetro.features;

import com.peltetro.cmebase.HashMapKey;
import com.peltetro.cmebase.ParamFilter;
import com.peltetro.cmebase.ParamInteger;
import com.peltetro.cmebase.ParamOutputPin;
import com.peltetro.cmebase.ParamShort;
import com.peltetro.util.AmplifierConstants;

import java.util.Vector;

/**
 * FeaturesAccelus contains constants and methods relating to the Accelus amplifiers with firmware 2.46 and above.
 */

public class FeaturesAccelus extends Features {

  /**
   * Only runs the base no-arg constructor, so none of the feature tables, flags or defaults below
   * are filled in.
   */
  public FeaturesAccelus() {
    super();
  }

  /**
   * Order matters here: the base constructor runs first, then the fixed tables are filled, then
   * setupInputData, then setFwVersionFeatures last. Each later step reads fields set by an earlier
   * one, so reordering the steps changes which values they see.
   */
  public FeaturesAccelus(float fwVersion, short ampType, short hardwareType, int networkType) {
    super(fwVersion, ampType, hardwareType, networkType);

    m_minimumFwVersion = 2.46f;

    m_motorTempIOPullUpNeeded = false;

    m_phaseModeCapable = true;

    m_advancedAutoTuneCapable = true;

    // Six input parameter IDs, one per digital input; the six debounce parameters 240 to 245 in
    // buildHashMap and the six digital-input trace bits 0 to 5 follow the same input order.
    m_inputParamIds = new short[] { 120, 121, 122, 123, 124, 125 };

    // Two output parameter IDs; 113 is registered in buildHashMap as "Output 2 Config" with
    // m_defaultOutput_2 as its default.
    m_outputParamIds = new short[] { 112, 113 };

    // Three output-filter choices; unlike the velocity command filter list in
    // setFwVersionFeatures, this one has no "Disabled" entry.
    m_vLoopOutputFilterStrings = new String[] { "Custom Bi-Quad", "Low-Pass, Single Pole",
        "Low-Pass, 2 Pole Butterworth" };

    m_firmwareNeedsVLoopAccDec = false;

    m_trajectoryCapable = true;

    // OR-ing keeps any motor-family bits the base class already set and adds the low two bits; 0
    // becomes 3, and 4 becomes 7.
    m_motorFamiliesSupported |= 3;

    DEFAULT_IO_PULLUP_VALUE = 1;

    m_positionTrackingWindowAvailable = true;

    m_improvedVelocityUnitsCapable = true;

    m_guiCurrentOnlyOpModeStrings = new String[] { "Current" };

    m_guiNoPositionOpModeStrings = new String[] { "Current", "Velocity" };

    // ID 23 is the parameter that buildHashMap registers as "Active Load Position", and it is also
    // the ID the control monitor table uses for m_loadActualPositionName.
    m_motorPositionParmaId = 23;

    // Nine-word default for the velocity loop output filter, passed to the ParamFilter for ID 95
    // in buildHashMap. (short) 0xCB69 is the negative value -13463, because the cast keeps only
    // the low 16 bits.
    vLoopOutputFilterDefaults = new short[] { (short) 0x2100, (short) 200, (short) 0, (short) 422, (short) 843,
        (short) 422, (short) 0xCB69, (short) 32767, (short) 6394 };

    m_desiredStateTrajectoryGen = 21;
    m_desiredStatePositionFgen = 24;
    m_desiredStateDigitalInput = 23;

    // Function-generator defaults used for the current-mode square wave; the config word is cast
    // to short so it stays within the 16-bit range.
    m_fGenCurrentSquareWaveDuty = 1000;
    m_fGenCurrentSquareWaveConfig = (short) 0x2001;
    m_fGenIndexOpmodePosition = 2;

    // top row is current opmode, middle row is velocity, and bottom row is position
    m_fGenDefaultFrequencies = new short[][] { { 100, 200, 100, 100, 1000 }, { 5, 10, 10, 10, 0 }, { 2, 4, 0, 0, 0 } };

    // Each mode here is the index of a row in m_fGenDefaultFrequencies above, which has one row of
    // five frequencies per op mode. Row 0 (current) is 100, 200, 100, 100, 1000, and row 2
    // (position) is 2, 4, 0, 0, 0.
    m_fGenDefaultModes = new int[] { 0, 1, 2 };

    m_newFeaturesVersion = 2.46f;

    m_supportedEventStatus = 0x3bfcffff;

    // Bits 2 through 9; setFwVersionFeatures ORs in 0x400 when the firmware threshold is met,
    // which gives 0x7fc.
    m_supportedFaults = 0x3fc;

    m_defaultOutput_1 = 292066099456L;
    // Default for the Output 2 Config parameter (ID 113) in buildHashMap.
    m_defaultOutput_2 = 1073742080L;

    // These defaults are firmware input-function codes from setupInputData: 0 is "Not Configured",
    // 10 is "Amp Enable-LO Enables With Clear Faults", 4 is m_posLimHiString and 6 is
    // m_negLimHiString.
    DEFAULT_PROGRAMMABLE_IN_1 = 0;
    DEFAULT_PROGRAMMABLE_IN_2 = 10;
    DEFAULT_PROGRAMMABLE_IN_3 = 4;
    DEFAULT_PROGRAMMABLE_IN_4 = 6;

    // The last entry, 0x2a, is 42; the default and the minimum desired state that follow are both
    // 2, which appears in this list.
    m_validDesiredStates = new short[] { 0, 1, 2, 3, 4, 11, 12, 13, 14, 23, 22, 24, (short) 0x2a };

    m_defaultDesiredState = 2;
    m_minimumDesiredState = 2;

    m_positionCapable = true;

    // OR-ing with 1 sets the lowest bit and keeps any velocity bits the base class set.
    m_velocitySupported = m_velocitySupported | 1;

    m_motorEncoderCapable = true;

    // Encoder type codes that pair with m_standardGuiMotorEncoderStrings by index: "None" goes
    // with 1 and "Primary Incremental" with 0.
    m_standardMotorEncodersSupported = new short[] { 1, 0 };

    m_hallsSupported |= 1;

    // define the types of encoders allowed for each amplifier
    m_motorEncodersSupportedOnSecondaryInput = new short[2];
    // All four encoder tables have two slots, filled below; the short[] elements take
    // Short.valueOf results by auto-unboxing.
    m_loadEncodersSupportedOnSecondaryInput = new short[2];

    m_motorEncodersSupportedOnPrimaryInput = new short[2];
    m_loadEncodersSupportedOnPrimaryInput = new short[2];
    // Slot 0 differs by role, with 0 on both motor tables and 1 on both load tables; slot 1 is 3
    // on all four tables.
    m_motorEncodersSupportedOnSecondaryInput[0] = Short.valueOf((short) 0);
    m_loadEncodersSupportedOnSecondaryInput[0] = Short.valueOf((short) 1);
    m_motorEncodersSupportedOnPrimaryInput[0] = Short.valueOf((short) 0);
    m_loadEncodersSupportedOnPrimaryInput[0] = Short.valueOf((short) 1);
    m_motorEncodersSupportedOnSecondaryInput[1] = Short.valueOf((short) 3);
    m_loadEncodersSupportedOnSecondaryInput[1] = Short.valueOf((short) 3);
    m_motorEncodersSupportedOnPrimaryInput[1] = Short.valueOf((short) 3);
    m_loadEncodersSupportedOnPrimaryInput[1] = Short.valueOf((short) 3);

    // Sets the low four phase-mode bits and keeps whatever the base class set.
    m_phaseModesSupported |= 0xf;

    m_guiOperatingModeStrings = new String[] { "Current", "Velocity", "Position" };

    // These lines append to a list the base class owns instead of replacing it, so any entries
    // already in it stay ahead of these three.
    m_guiPositionLoopInputStrings.add("Analog Command");
    m_guiPositionLoopInputStrings.add("Digital Input");
    m_guiPositionLoopInputStrings.add("Function Generator");

    m_guiVelLoopInputStrings = new String[] { "Analog Command", "PWM Command", "Function Generator" };

    m_guiCurrLoopInputStrings = new String[] { "Analog Command", "PWM Command", "Function Generator" };

    m_standardGuiMotorEncoderStrings = new String[] { "None", "Primary Incremental" };

    m_rotaryHallTypeStrings = new String[] { "None", "Digital" };

    // Both fields point to the same array, so changing an element through one also changes it for
    // the other.
    m_linearHallTypeStrings = m_rotaryHallTypeStrings;

    // Hall type codes that line up with the two hall type strings by index: 0 for "None" and 1 for
    // "Digital".
    m_supportedHallTypes = new short[] { 0, 1 };

    // PWM direction can use input parameters 124 and 125, which are the fifth and sixth entries of
    // m_inputParamIds. Their debounce IDs 244 and 245 are registered in buildHashMap as the Input
    // 5 and Input 6 debounce times, and the two arrays pair by index.
    m_pwmDirectionInputPinNumber = new short[] { 124, 125 };
    m_pwmDirDebounceParamId = new short[] { 244, 245 };

    // Three of these IDs are registered in buildHashMap: 178 is Commutation Mode, 96 is Motor
    // Encoder Type and 80 is Motor Hall Type.
    m_basicSetupParameterIdArray = new short[] { 36, 178, 70, 96, 80, 64 };

    m_guiEnableInputStrings = new String[] { "Amp Enable-LO Enables With Clear Faults",
        "Amp Enable-HI Enables With Clear Faults", "Amp Enable-LO Enables With Reset",
        "Amp Enable-HI Enables With Reset", "Amp Enable-LO Enables", "Amp Enable-HI Enables" };

    // One tooltip per entry of m_guiEnableInputStrings, matched by index.
    m_guiEnableToolTips = new String[] { "Amplifier enable signal is", "Amplifier enable signal is",
        "Amplifier enable signal is", "Amplifier enable signal is", "Amplifier enable signal is",
        "Amplifier enable signal is" };

    // Firmware codes that pair by index with m_guiEnableInputStrings; for example, "Amp Enable-HI
    // Enables" at index 5 maps to 17. The same six pairs appear in the input list that
    // setupInputData builds next.
    m_firmwareEnableInputValues = new short[] { 10, 11, 12, 13, 16, 17 };

    // setup the input related arrays
    setupInputData();

    // Eight basic output choices. The masks and active-signal arrays below must keep the same
    // length and order, which is why the note below allows new entries only at the end.
    m_guiBasicOutputStrings = new String[] { "Not Configured", "Fault-Active High", "Fault-Active Low",
        "Brake-Active High", "Brake-Active Low", "Custom Event", "Program Control-Active High",
        "Program Control-Active Low" };

    m_guiBasicOutputToolTips = new String[] { "Not Configured", "Fault signal is", "Fault signal is",
        "Brake signal is", "Brake signal is", "Custom event output signal is", "The Program Control signal is",
        "The Program Control signal is" };

    // The same as the basic list but with "PWM Sync Output" added at index 5, so every entry after
    // it moves down one place compared with the basic list.
    m_guiPWMsyncCapableOutputStrings = new String[] { "Not Configured", // 0
        "Fault-Active High", // 1
        "Fault-Active Low", // 2
        "Brake-Active High", // 3
        "Brake-Active Low", // 4
        "PWM Sync Output", // 5
        "Custom Event", // 6
        "Program Control-Active High", // 7
        "Program Control-Active Low" // 8
    };

    m_guiPWMsyncCapableOutputToolTips = new String[] { "Not Configured", "Fault signal is", "Fault signal is",
        "Brake signal is", "Brake signal is", "The PWM sync signal is", "Custom event output signal is",
        "The Program Control signal is", "The Program Control signal is" };

    // setup the arrays that get used when enabling the basic output signal data
    // NOTE: be sure to only add new entries on the end of these arrays
    // These arrays are used to enable the corresponding signals listed in the
    // m_guiBasicOutputStrings
    m_basicOutputMasks = new int[] { 0x00000000, m_outputPinFaultMask, m_outputPinFaultMask, 0x00004000, 0x00004000,
        0x00000000, 0x00000000, 0x00000000 };

    // Nine entries to match the PWM-sync list. Only the Fault and Brake entries (indexes 1 to 4)
    // carry a mask; m_basicOutputMasks above follows the same rule for its eight entries.
    m_pwmSyncOutputMasks = new int[] { 0x00000000, m_outputPinFaultMask, m_outputPinFaultMask, 0x00004000, 0x00004000,
        0x00000000, 0x00000000, 0x00000000, 0x00000000 };

    // 0x0100 marks the entries whose string says "Active High" (Fault, Brake, Program Control);
    // every other entry is 0x0000.
    m_basicOutputActiveSignals = new short[] { 0x00, 0x0100, 0x0000, 0x0100, 0x0000, 0x0000, 0x0100, 0x0000 };

    // The same pattern moved by one place: Program Control-Active High is at index 7 here because
    // PWM Sync Output takes index 5.
    m_pwmOutputActiveSignals = new short[] { 0x00, 0x0100, 0x0000, 0x0100, 0x0000, 0x0000, 0x0000, 0x0100, 0x0000 };

    // The scope units.
    m_guiScopeRotaryUnitStrings = new String[] { "A", "rpm", "counts" };

    // Pairs by index with the rotary unit strings above, so only the velocity unit differs.
    m_guiScopeLinearUnitStrings = new String[] { "A", "mm/s", "counts" };

    // One row per op mode, given as trace IDs from the tables below: current {7, 14} is Commanded
    // and Actual Current, velocity {25, 23} is Limited Velocity and m_motorVelocityParamName, and
    // position {49, 28} is Commanded Position and m_loadActualPositionName. The zeros fill the
    // remaining four slots.
    m_defaultFgenTraceVariables = new short[][] { { 7, 14, 0, 0, 0, 0 },
        { 25, 23, 0, 0, 0, 0 },
        { 49, 28, 0, 0, 0, 0 } };

    // 44 is Profile Velocity and 30 is Following Error in the trace ID tables.
    m_defaultProfileTraceVariables = new short[] { 44, 30, 0, 0, 0, 0 };

    // The strings for the trace variables.
    m_currentTraceVariableStrings = new String[] { "Commanded Current",
        "Actual Current", "Actual Current D", "Limited Current",
        "Actual Current U", "Actual Current V" };

    // Pairs by index with m_velocityTraceVariableIds; for example, m_motorVelocityParamName at
    // index 3 maps to 23.
    m_velocityTraceVariableStrings = new String[] { "Profile Velocity",
        "Commanded Velocity", "Limited Velocity",
        m_motorVelocityParamName, "Velocity Error",
        "Unfiltered Motor Velocity" };

    m_positionTraceVariableStrings = new String[] { "Commanded Position",
        "Limited Position", m_loadActualPositionName, "Following Error" };

    m_accelTraceVariableStrings = new String[] { "Profile Acceleration" };

    m_voltageTraceVariableStrings = new String[] { "Analog Command", "Bus Voltage",
        "Terminal Voltage Stepper Approx.(D)", "Terminal Voltage Servo Approx. (Q)" };

    m_miscTraceVarStrings = new String[] { "Motor Phase Angle",
        "Amplifier Temperature", "Hall Sensor State" };

    m_faultsTraceVariableStrings = new String[] { "Short Circuit",
        "Amp Over Temperature", "Over Voltage", "Under Voltage",
        "Motor Over Temp", "Feedback Error",
        "Motor Phasing Error", "Following Error",
        "Amplifier Fault" };

    m_warningsTraceVariableStrings = new String[] { "Current Limited",
        "Voltage Limited", "Positive Limit Switch",
        "Negative Limit Switch", "Following Warning",
        "Velocity Limited", "Acceleration Limited",
        "Pos Outside of Tracking Window", "Vel Outside of Tracking Window" };

    m_statusTraceVariableStrings = new String[] { "Amp Disabled by Hardware",
        "Amp Disabled by Software", "Attempting to Stop Motor",
        "Motor Brake Active", "PWM Outputs Disabled",
        "Position has Wrapped", "In Motion", "Phase not Initialized" };

    // the Ids for each GUI list item, must map directly to the strings above
    m_currentTraceVariableIds = new short[] { 7, 14, 13, 8, 3, 4 };

    // Each of these ID arrays must keep the same length and order as its string array;
    // m_currentTraceVariableIds above, for example, maps "Actual Current V" to 4, which
    // buildHashMap also registers as parameter 4.
    m_velocityTraceVariableIds = new short[] { 44, 24, 25, 23, 26, 50 };

    m_positionTraceVariableIds = new short[] { 49, 29, 28, 30 };

    m_accelTraceVariableIds = new short[] { 45 };

    m_voltageTraceVariableIds = new short[] { 5, 6, 19, 20 };

    // "Motor Phase Angle" traces as 36 here, while the control monitor table below uses parameter
    // 176 for the same name.
    m_miscTraceVarIds = new short[] { 36, 37, 40 };

    // these categories don't have a parameter Id, it is one element, the bit to test
    m_digitalInputsTraceVariableBits = new short[] { 0, 1, 2, 3, 4, 5 };

    m_digitalInputsTraceVariableStrings = new String[] { "Input 1", "Input 2",
        "Input 3", "Input 4", "Input 5",
        "Input 6" };

    // Output bit numbers are given for two outputs, matching the two output parameter IDs.
    m_digitalOutputsTraceVariableStrings = new String[] { "Output 1", "Output 2" };

    // test bits for Digital Outputs
    m_digitalOutputsTraceVariableBits = new short[] { 0, 1 };

    // These bit numbers pair by index with m_faultsTraceVariableStrings; they are not in order
    // past bit 6, so an entry can't be found by its bit number as an index.
    m_faultTraceVariableBits = new short[] { 0, // short
        1, // over temperature
        2, // over voltage
        3, // under voltage
        4, // motor over temp
        5, // feedback error
        6, // phasing error
        18, // following error
        22, // amplifier fault (other)
    };

    // Pairs by index with m_warningsTraceVariableStrings; "Following Warning" at index 4 tests bit
    // 19.
    m_warningsTraceVariableBits = new short[] { 7, // current limited
        8, // voltage limited
        9, // positive limit switch
        10, // negative limit switch
        19, // following warning
        23, // user velocity limit
        24, // user acceleration limit
        25, // user position outside tracking window
        28 // user velocity outside tracking window

    };

    // Pairs by index with m_statusTraceVariableStrings; "In Motion" at index 6 tests bit 27.
    m_statusTraceVariableBits = new short[] { 11, // amplifier disabled by hardware
        12, // amplifier disabled by software
        13, // attempting to stop motor
        14, // motor brake is activated
        15, // PWM outputs are disabled
        21, // position has wrapped
        27, // motion state (a.k.a. in motion or not moving)
        29 // phase initialization state

    };

    // The outer index is the category index in m_traceVariableCategories, and index 0 is null for
    // "Disabled". The ID table below uses the same layout, so for example category 9 (Event Status
    // Warnings), item 4, resolves to "Following Warning" and bit 19. Categories 7 to 10 hold bit
    // numbers rather than parameter IDs.
    m_traceVariableStrings = new String[][] {

    null,
        m_currentTraceVariableStrings, m_velocityTraceVariableStrings, m_positionTraceVariableStrings,
        m_accelTraceVariableStrings, m_voltageTraceVariableStrings, m_miscTraceVarStrings,
        m_digitalInputsTraceVariableStrings, m_faultsTraceVariableStrings, m_warningsTraceVariableStrings,
        m_statusTraceVariableStrings };

    // this one maps each category to arrays of parameter Ids
    m_traceVariableIds = new short[][] { null, m_currentTraceVariableIds, m_velocityTraceVariableIds,
        m_positionTraceVariableIds, m_accelTraceVariableIds, m_voltageTraceVariableIds, m_miscTraceVarIds,
        m_digitalInputsTraceVariableBits, m_faultTraceVariableBits, m_warningsTraceVariableBits,
        m_statusTraceVariableBits };

    // These strings are the categories
    m_traceVariableCategories = new String[] { "Disabled",
        "Current", "Velocity",
        "Position", "Acceleration",
        "Voltage", "Miscellaneous", "Digital Inputs",
        "Event Status Faults", "Event Status Warnings",
        "Event Status Misc." };

    // The parameter IDs below pair with these sixteen strings by index, with -1 for "Disabled":
    // "Bus Voltage" at index 13 maps to 30. Several of those IDs (45, 53, 59, 60, 61, 176) are
    // registered in buildHashMap. They differ from the trace IDs for the same names; for example,
    // Limited Position is 29 in the trace table and 45 here.
    m_guiCtrlMonitorStrings = new String[] { "Disabled", "Actual Current",
        m_motorVelocityParamName, m_loadActualPositionName, "Commanded Current",
        "Commanded Velocity", "Commanded Position",
        "Limited Position", "Velocity Error",
        "Following Error", "Profile Velocity",
        "Profile Acceleration", "Analog Command",
        "Bus Voltage", "Amplifier Temperature",
        "Motor Phase Angle", };

    // These parameter IDs must match the corresponding ordinals of the strings in m_guiCtrlMonitorStrings.
    m_guiCtrlMonitorParameterIds = new short[] { -1, 12, 24,
        23, 21, 44, 61,
        45, 42, 53, 59,
        60, 29, 30, 32,
        176 };

    // The strings for the trigger types
    m_triggerTypeStrings = new String[] { "Immediate Trigger", "Rising Edge",
        "Falling Edge", "Above Level", "Below Level",
        "Function Generator", "Input Level Hi", "Input Level Lo",
        "Event Status Rising Edge", "Event Status Falling Edge" };

    // The trigger types for the strings
    m_triggerTypes = new short[] { 0, 3, 4,
        1, 2, 10, 5,
        6, 8, 9 };

    // This runs last so that its threshold changes override the fixed values assigned above, such
    // as m_supportedFaults and the filter defaults.
    setFwVersionFeatures();
  }

  /**
   * Adds this family's parameter definitions after the base map is built. Each entry is keyed by
   * its parameter ID and carries display, get, set and flash strings plus a minimum, maximum and
   * default, sized per axis by m_axisCount. The debounce parameters use a count of 1 instead.
   */
  @Override
  public void buildHashMap() {
    super.buildHashMap();

    // Position Loop Gain Boost
    if (AmplifierConstants.isAmpAccelus(m_hardwareType)
        && m_fwVersion >= AmplifierConstants.getMinStandardFeatureRev(m_hardwareType, 3.31f)) {
      // Parameter 227 is added only when the hardware type passes isAmpAccelus and the firmware
      // revision reaches the 3.31 feature level; its range is 1 to 25000 with a default of 100.
      addParamToMap(
          new HashMapKey((short) 227),
          new ParamShort((short) 227, (byte) 0, "Position Loop Gains Multiplier",
              "Set Position Loop Gains Multiplier", "Get Position Loop Gains Multiplier",
              "Copy Position Loop Gains Multiplier to Flash", "Copy Position Loop Gains Multiplier from Flash",
              (short) 1, (short) 25000, (short) 100, m_axisCount), false, true, true);
    }

    if (AmplifierConstants.isAmpAccelus(m_hardwareType)
        && m_fwVersion >= AmplifierConstants.getMinStandardFeatureRev(m_hardwareType, 3.31f)) {
      // Uses vLoopCommandFilterDefaults, which setFwVersionFeatures assigns when the same 3.31
      // threshold is met. The constructor runs setFwVersionFeatures as its last step.
      addParamToMap(
          new HashMapKey((short) 107),
          new ParamFilter((short) 107, (byte) 0, "Velocity Loop Command Filter",
              "Set Velocity Loop Command Filter", "Get Velocity Loop Command Filter",
              "Copy Velocity Loop Command Filter", "Copy Velocity Loop Command Filter", vLoopCommandFilterDefaults,
              m_axisCount), false, true, true);
    }

    addParamToMap(new HashMapKey((short) 4),
        new ParamShort((short) 4, (byte) 0, "Actual Current V", "", "Get Actual Current V", "",
            "Copy Actual Current V from flash", (short) 0, (short) 32767, (short) 0, m_axisCount), false, false, false);

    // Full signed 32-bit range; this is the same ID that m_motorPositionParmaId holds.
    addParamToMap(new HashMapKey((short) 23),
        new ParamInteger((short) 23, (byte) 0, "Active Load Position", "Set Active Load Position",
            "Get Active Load Position", "", "", Integer.MIN_VALUE, Integer.MAX_VALUE, 0, m_axisCount), false, false,
        false);

    addParamToMap(new HashMapKey((short) 45),
        new ParamInteger((short) 45, (byte) 0, "Limited Position", "Set Limited Position",
            "Get Limited Position", "", "", Integer.MIN_VALUE, Integer.MAX_VALUE, 0, m_axisCount), false, false, false);

    addParamToMap(new HashMapKey((short) 48),
        new ParamShort((short) 48, (byte) 0, "Position Pp", "Set Position Pp", "Get Position Pp",
            "Copy Position Pp to Flash", "Copy Position Pp from Flash", (short) 0, (short) 32767, (short) 0, m_axisCount),
        false, true, true);

    addParamToMap(new HashMapKey((short) 51),
        new ParamShort((short) 51, (byte) 0, "Position Vff", "Set Position Vff", "Get Position Vff",
            "Copy Position Vff to Flash", "Copy Position Vff from Flash", (short) 0, (short) 32767, (short) 0,
            m_axisCount), false, true, true);

    addParamToMap(new HashMapKey((short) 52),
        new ParamShort((short) 52, (byte) 0, "Position Aff", "Set Position Aff", "Get Position Aff",
            "Copy Position Aff to Flash", "Copy Position Aff from Flash", (short) 0, (short) 32767, (short) 0,
            m_axisCount), false, true, true);

    addParamToMap(new HashMapKey((short) 53),
        new ParamInteger((short) 53, (byte) 0, "Following Error", "Set Following Error",
            "Get Following Error", "Copy Following Error to Flash", "Copy Following Error from Flash", 0,
            Integer.MAX_VALUE, 0, m_axisCount), false, false, false);

    addParamToMap(new HashMapKey((short) 59),
        new ParamInteger((short) 59, (byte) 0, "Trajectory Profile Velocity", "",
            "Get Trajectory Profile Velocity", "", "", 0, 500000000, 0, m_axisCount), false, false, false);

    addParamToMap(new HashMapKey((short) 60),
        new ParamInteger((short) 60, (byte) 0, "Trajectory Profile Acceleration", "",
            "Get Trajectory Profile Acceleration", "", "", 0, 500000000, 0, m_axisCount), false, false, false);

    addParamToMap(new HashMapKey((short) 61),
        new ParamInteger((short) 61, (byte) 0, "Commanded Position", "", "Get Commanded Position",
            "", "", 0, Integer.MAX_VALUE, 0, m_axisCount), false, false, false);

    // Motor parameters from here on pass (byte) 16 instead of 0 and use a different boolean
    // pattern (true, false, true) from the loop-tuning entries.
    addParamToMap(new HashMapKey((short) 69),
        new ParamShort((short) 69, (byte) 16, "Motor Pole Pairs", "Set Motor Pole Pairs",
            "Get Motor Pole Pairs", "", "", (short) 1, (short) 32767, (short) 2, m_axisCount), true, false, true);

    // The offset is bounded from -180 to 180, the same range as Motor Phase Angle (176) below.
    addParamToMap(new HashMapKey((short) 79),
        new ParamShort((short) 79, (byte) 16, "Motor Hall Offset", "Set Motor Hall Offset",
            "Get Motor Hall Offset", "", "", (short) -180, (short) 180, (short) 0, m_axisCount), true, false, true);

    addParamToMap(new HashMapKey((short) 80),
        new ParamShort((short) 80, (byte) 16, "Motor Hall Type", "Set Motor Hall Type",
            "Get Motor Hall Type", "", "", (short) 0, (short) 32767, (short) 1, m_axisCount), true, false, true);

    addParamToMap(new HashMapKey((short) 82),
        new ParamShort((short) 82, (byte) 16, "Motor Hall Wiring", "Set Motor Hall Wiring",
            "Get Motor Hall Wiring", "", "", (short) 0, (short) 32767, (short) 0, m_axisCount), true, false, true);

    // Takes its nine default words from vLoopOutputFilterDefaults, which the constructor sets.
    addParamToMap(new HashMapKey((short) 95),
        new ParamFilter((short) 95, (byte) 0, "Velocity Loop Output Filter",
            "Set Velocity Loop Output Filter", "Get Velocity Loop Output Filter", "Copy Velocity Loop Output Filter",
            "Copy Velocity Loop Output Filter", vLoopOutputFilterDefaults, m_axisCount), false, true, true);

    // (short) 0x8000 to (short) 0x7fff is the full signed short range, -32768 to 32767.
    addParamToMap(new HashMapKey((short) 96),
        new ParamShort((short) 96, (byte) 16, "Motor Encoder Type",
            "Set Motor Encoder Type", "Get Motor Encoder Type", "", "", (short) 0x8000,
            (short) 0x7fff, (short) 0, m_axisCount), true, false, true);

    addParamToMap(new HashMapKey((short) 97),
        new ParamShort((short) 97, (byte) 16, "Motor Encoder Units",
            "Set Motor Encoder Units", "Get Motor Encoder Units", "", "", (short) 0x0000, (short) 0x7fff,
            (short) 0, m_axisCount), true, false, true);

    // At least 4 counts are required, and the default is 4000.
    addParamToMap(new HashMapKey((short) 98),
        new ParamInteger((short) 98, (byte) 16, "Motor Encoder Counts",
            "Set Motor Encoder Counts", "Get Motor Encoder Counts", "Copy Motor Encoder Counts to Flash",
            "Copy Motor Encoder Counts to Flash", 4, Integer.MAX_VALUE, 4000, m_axisCount), true, false, true);

    addParamToMap(new HashMapKey((short) 99),
        new ParamShort((short) 99, (byte) 16, "Motor Encoder Resolution",
            "Set Motor Encoder Resolution", "Get Motor Encoder Resolution", "", "", (short) 1, (short) 30000, (short) 1000,
            m_axisCount), true, false, true);

    addParamToMap(new HashMapKey((short) 100),
        new ParamInteger((short) 100, (byte) 16, "Electrical Cycle Length",
            "Set Electrical Cycle Length", "Get Electrical Cycle Length", "", "", 1, Integer.MAX_VALUE, 100000,
            m_axisCount), true, false, true);

    addParamToMap(new HashMapKey((short) 101),
        new ParamShort((short) 101, (byte) 16, "Motor Encoder Direction",
            "Set Motor Encoder Direction", "Get Motor Encoder Direction", "", "", (short) 0, (short) 1, (short) 0,
            m_axisCount), true, false, true);

    addParamToMap(new HashMapKey((short) 108),
        new ParamShort((short) 108, (byte) 0, "Position Capture Control Register",
            "Set Position Capture Control Register", "Get Position Capture Control Register",
            "Copy Position Capture Control Register to Flash", "Copy Position Capture Control Register from Flash",
            (short) 0x0000, (short) 0x7fff, (short) 0x0000, m_axisCount),
        false, true, true);

    // The default comes from m_defaultOutput_2, a long held in a ParamOutputPin, and no axis count
    // is passed.
    addParamToMap(new HashMapKey((short) 113),
        new ParamOutputPin((short) 113, (byte) 0, "Output 2 Config", "Set Output 2 Config",
            "Get Output 2 Config", "Copy Output 2 Config to Flash", "Copy Output 2 Config from flash",
            m_defaultOutput_2), false, true, true);

    addParamToMap(new HashMapKey((short) 142),
        new ParamShort((short) 142, (byte) 16, "Amp Ref Scale", "", "Get Amp Ref Scale", "", "",
            (short) 0x0000, (short) 0x7fff, (short) 0x0000, m_axisCount), false, false, true);

    addParamToMap(new HashMapKey((short) 162),
        new ParamShort((short) 162, (byte) 0, "Hall Input State", "", "Get Hall Input State", "", "",
            (short) 0x0000, (short) 0x7fff, (short) 0x0000, m_axisCount), false, false, false);

    addParamToMap(new HashMapKey((short) 175),
        new ParamInteger((short) 175, (byte) 0,
            "Amp Options Register", "Set Amp Options Register", "Get Amp Options Register",
            "Copy Amp Options Register to Flash", "Copy Amp Options Register from Flash", 0, Integer.MAX_VALUE, 2,
            m_axisCount), true, true, true);

    addParamToMap(new HashMapKey((short) 176),
        new ParamShort((short) 176, (byte) 0, "Motor Phase Angle", "Set Motor Phase Angle",
            "Get Motor Phase Angle", "", "", (short) -180, (short) 180, (short) 0, m_axisCount), false, false, false);

    addParamToMap(new HashMapKey((short) 177),
        new ParamShort((short) 177, (byte) 0, "Increment Rate", "Set Increment Rate",
            "Get Increment Rate", "Copy Increment Rate to Flash", "Copy Increment Rate from Flash", (short) 0x8000,
            (short) 0x7fff, (short) 0, m_axisCount), false, true, true);

    addParamToMap(new HashMapKey((short) 178),
        new ParamShort((short) 178, (byte) 0, "Commutation Mode", "Set Commutation Mode",
            "Get Commutation Mode", "Copy Commutation Mode to Flash", "Copy Commutation Mode from Flash", (short) 0x8000,
            (short) 0x7fff, (short) 0, m_axisCount), false, true, true);

    addParamToMap(new HashMapKey((short) 186),
        new ParamInteger((short) 186, (byte) 0, "Position Following Error Limit",
            "Set Position Following Error Limit", "Get Position Following Error Limit",
            "Copy Position Following Error Limit", "Copy Position Following Error Limit", 0, Integer.MAX_VALUE, 0,
            m_axisCount), false, true, true);

    addParamToMap(new HashMapKey((short) 187),
        new ParamInteger((short) 187, (byte) 0, "Position Following Warning Limit",
            "Set Position Following Warning Limit", "Get Position Following Warning Limit",
            "Copy Position Following Warning Limit", "Copy Position Following Warning Limit", 0, Integer.MAX_VALUE, 0,
            m_axisCount), false, true, true);

    addParamToMap(new HashMapKey((short) 188),
        new ParamInteger((short) 188, (byte) 0, "Position Tracking Window",
            "Set Position Tracking Window", "Get Position Tracking Window", "Copy Position Tracking Window",
            "Copy Position Tracking Window", 0, Integer.MAX_VALUE, 0, m_axisCount), false, true, true);

    addParamToMap(new HashMapKey((short) 189),
        new ParamShort((short) 189, (byte) 0, "Position Tracking Window Time",
            "Set Position Tracking Window Time", "Get Position Tracking Window Time",
            "Copy Position Tracking Window Time to Flash", "Copy Position Tracking Window Time from flash",
            (short) 0x0000, (short) 10000, (short) 0, m_axisCount), false, true, true);

    addParamToMap(new HashMapKey((short) 200),
        new ParamShort((short) 200, (byte) 0, "Trajectory Profile Mode", "Set Trajectory Profile Mode",
            "Get Trajectory Profile Mode", "Copy Trajectory Profile Mode to Flash",
            "Copy Trajectory Profile Mode from Flash", (short) 0x8000, (short) 0x7fff, (short) 0, m_axisCount), false,
        true, true);

    addParamToMap(new HashMapKey((short) 201),
        new ParamShort((short) 201, (byte) 0, "Trajectory Status Register",
            "Set Trajectory Status Register", "Get Trajectory Status Register", "Copy Trajectory Status Register to Flash",
            "Copy Trajectory Status Register from Flash", (short) 0x8000, (short) 0x7fff, (short) 0, m_axisCount),
        false, false, false);

    // The minimum is -2147483647, one above Integer.MIN_VALUE.
    addParamToMap(new HashMapKey((short) 202),
        new ParamInteger((short) 202, (byte) 0, "Trajectory Position Command",
            "Set Trajectory Position Command", "Get Trajectory Position Command",
            "Copy Trajectory Position Command to Flash", "Copy Trajectory Position Command from Flash", -2147483647,
            Integer.MAX_VALUE, 0, m_axisCount), false, true, true);

    addParamToMap(new HashMapKey((short) 203),
        new ParamInteger((short) 203, (byte) 0, "Trajectory Max Velocity",
            "Set Trajectory Max Velocity", "Get Trajectory Max Velocity", "Copy Trajectory Max Velocity to flash",
            "Copy Trajectory Max Velocity to flash", 0, 500000000, 0, m_axisCount), false, true, true);

    addParamToMap(new HashMapKey((short) 204),
        new ParamInteger((short) 204, (byte) 0, "Trajectory Max Accel",
            "Set Trajectory Max Accel", "Get Trajectory Max Accel", "Copy Trajectory Max Accel to flash",
            "Copy Trajectory Max Accel to flash", 0, 200000000, 0, m_axisCount), false, true, true);

    addParamToMap(new HashMapKey((short) 205),
        new ParamInteger((short) 205, (byte) 0, "Trajectory Max Decel",
            "Set Trajectory Max Decel", "Get Trajectory Max Decel", "Copy Trajectory Max Decel to flash",
            "Copy Trajectory Max Decel to flash", 0, 200000000, 0, m_axisCount), false, true, true);

    addParamToMap(new HashMapKey((short) 207),
        new ParamInteger((short) 207, (byte) 0, "Trajectory Abort Decel",
            "Set Trajectory Abort Decel", "Get Trajectory Abort Decel", "Copy Trajectory Abort Decel to Flash",
            "Copy Trajectory Abort Decel from Flash", 0, 200000000, 0, m_axisCount), false, true, true);

    // The six debounce parameters 240 to 245 share one range, 0 to m_maxDebounceValue, and one
    // axis.
    addParamToMap(new HashMapKey((short) 240),
        new ParamShort((short) 240, (byte) 0, "Input 1 Debounce Time", "Set Input 1 Debounce Time",
            "Get Input 1 Debounce Time", "Copy Input 1 Debounce Time to Flash", "Copy Input 1 Debounce Time from Flash",
            (short) 0x0000, m_maxDebounceValue, (short) 0, 1), false, true, true);

    addParamToMap(new HashMapKey((short) 241),
        new ParamShort((short) 241, (byte) 0, "Input 2 Debounce Time", "Set Input 2 Debounce Time",
            "Get Input 2 Debounce Time", "Copy Input 2 Debounce Time to Flash", "Copy Input 2 Debounce Time from Flash",
            (short) 0x0000, m_maxDebounceValue, (short) 0, 1), false, true, true);

    addParamToMap(new HashMapKey((short) 242),
        new ParamShort((short) 242, (byte) 0, "Input 3 Debounce Time", "Set Input 3 Debounce Time",
            "Get Input 3 Debounce Time", "Copy Input 3 Debounce Time to Flash", "Copy Input 3 Debounce Time from Flash",
            (short) 0x0000, m_maxDebounceValue, (short) 0, 1), false, true, true);

    addParamToMap(new HashMapKey((short) 243),
        new ParamShort((short) 243, (byte) 0, "Input 4 Debounce Time", "Set Input 4 Debounce Time",
            "Get Input 4 Debounce Time", "Copy Input 4 Debounce Time to Flash", "Copy Input 4 Debounce Time from Flash",
            (short) 0x0000, m_maxDebounceValue, (short) 0, 1), false, true, true);

    addParamToMap(new HashMapKey((short) 244),
        new ParamShort((short) 244, (byte) 0, "Input 5 Debounce Time", "Set Input 5 Debounce Time",
            "Get Input 5 Debounce Time", "Copy Input 5 Debounce Time to Flash", "Copy Input 5 Debounce Time from Flash",
            (short) 0x0000, m_maxDebounceValue, (short) 0, 1), false, true, true);

    addParamToMap(new HashMapKey((short) 245),
        new ParamShort((short) 245, (byte) 0, "Input 6 Debounce Time", "Set Input 6 Debounce Time",
            "Get Input 6 Debounce Time", "Copy Input 6 Debounce Time to Flash", "Copy Input 6 Debounce Time from Flash",
            (short) 0x0000, m_maxDebounceValue, (short) 0, 1), false, true, true);

  }

  /**
   * These parameters are only available after a certain firmware version
   */
  protected void setFwVersionFeatures() {
    // The two checks are separate: the 3.36 level enables only current slope, while the 3.31 level
    // enables the rest. Firmware at 3.31 or above but below 3.36 gets the second block only.
    if (m_fwVersion >= AmplifierConstants.getMinStandardFeatureRev(m_hardwareType, 3.36f)) {
      m_currentSlopeCapable = true;
    }

    if (m_fwVersion >= AmplifierConstants.getMinStandardFeatureRev(m_hardwareType, 3.31f)) {
      // ready for over current fault and P gain scaling
      m_supportedFaults |= 0x400;
      m_overCurrentFaultSupported = true;
      m_pLoopOutputScalerCapable = true;
      m_velocityCommandFilterSupported = true;

      // Four choices, with "Disabled" first, compared with the three output-filter strings that
      // have no disable option.
      m_velocityCommandFilterStrings = new String[] { "Disabled", "Custom Bi-Quad",
          "Low-Pass, Single Pole", "Low-Pass, 2 Pole Butterworth" };

      m_velocityCommandFilterSupported = true;
      // the default must be changed to have enable/disable
      vLoopCommandFilterDefaults = new short[] { (short) 0x8000 + (short) 0x6100, (short) 200, (short) 0, (short) 422,
          (short) 843, (short) 422, (short) 0xCB69, (short) 32767, (short) 6394 };

      // and we need to indicate this is special
      filterParamIds = new short[] { 107, 95 };
    }

  }

  /**
   * Builds the input-function lists from three vectors that are filled in step, so the GUI label,
   * firmware code and tooltip at each index belong together. The vectors are first copied into the
   * basic input arrays, then extended by one entry and copied into the high-speed arrays. This is
   * called from the constructor, after the fixed tables and before setFwVersionFeatures.
   */
  @Override
  protected void setupInputData() {
    // input Data
    Vector<String> inputStrings = new Vector<String>();
    Vector<Short> fwValues = new Vector<Short>();
    Vector<String> toolTips = new Vector<String>();

    inputStrings.add("Not Configured");
    fwValues.add((short) 0);
    toolTips.add("Not Configured");
    inputStrings.add("Amp Enable-LO Enables With Clear Faults");
    fwValues.add((short) 10);
    toolTips.add("Amplifier enable signal is");
    inputStrings.add("Amp Enable-HI Enables With Clear Faults");
    fwValues.add((short) 11);
    toolTips.add("Amplifier enable signal is");
    inputStrings.add("Amp Enable-LO Enables With Reset");
    fwValues.add((short) 12);
    toolTips.add("Amplifier enable signal is");
    inputStrings.add("Amp Enable-HI Enables With Reset");
    fwValues.add((short) 13);
    toolTips.add("Amplifier enable signal is");
    inputStrings.add("Amp Enable-LO Enables");
    fwValues.add((short) 16);
    toolTips.add("Amplifier enable signal is");
    inputStrings.add("Amp Enable-HI Enables");
    fwValues.add((short) 17);
    toolTips.add("Amplifier enable signal is");
    // The limit-switch labels come from base-class string fields, which must already be set when
    // this runs.
    inputStrings.add(m_posLimHiString);
    fwValues.add((short) 4);
    toolTips.add("Positive limit signal is");
    inputStrings.add(m_posLimLoString);
    fwValues.add((short) 5);
    toolTips.add("Positive limit signal is");
    inputStrings.add(m_negLimHiString);
    fwValues.add((short) 6);
    toolTips.add("Negative limit signal is");
    inputStrings.add(m_negLimLoString);
    fwValues.add((short) 7);
    toolTips.add("Negative limit signal is");
    inputStrings.add("Reset on LO-HI Transition");
    fwValues.add((short) 2);
    toolTips.add("Amplifier reset signal is");
    inputStrings.add("Reset on HI-LO Transition");
    fwValues.add((short) 3);
    toolTips.add("Amplifier reset signal is");
    inputStrings.add("Motor Temp-HI Disables");
    fwValues.add((short) 8);
    toolTips.add("Motor temperature sensor signal is");
    inputStrings.add("Motor Temp-LO Disables");
    fwValues.add((short) 9);
    toolTips.add("Motor temperature sensor signal is");

    // Compares m_fwVersion directly with 3.31f, not through getMinStandardFeatureRev as the other
    // firmware checks do. The basic list has 15 entries below this version and 17 at or above it.
    if (m_fwVersion >= 3.31f) {
      inputStrings.add("High Res Analog Divide-Active HI");
      fwValues.add((short) 22);
      toolTips.add("The High Res Analog Divide is");
      inputStrings.add("High Res Analog Divide-Active LO");
      fwValues.add((short) 23);
      toolTips.add("The High Res Analog Divide is");
    }

    // All three arrays are sized from their own vectors, but the loop runs to fwValues.size(), so
    // the three vectors must keep the same length.
    m_guiBasicInputStrings = new String[inputStrings.size()];
    m_firmwareBasicInputValues = new short[fwValues.size()]; // just an array of shorts
    m_guiBasicInputToolTips = new String[toolTips.size()];
    for (int i = 0; i < fwValues.size(); i++) {
      m_guiBasicInputStrings[i] = inputStrings.get(i);
      m_firmwareBasicInputValues[i] = fwValues.get(i).shortValue();
      m_guiBasicInputToolTips[i] = toolTips.get(i);

    }

    // high speed digital input
    inputStrings.add("PWM Sync Input");
    // This keeps appending to the same vectors, so the high-speed list is the whole basic list
    // plus "PWM Sync Input" (code 19) at the end: 16 entries, or 18 from 3.31 on. The basic arrays
    // were already copied and do not get this entry.
    fwValues.add((short) 19);
    toolTips.add(AmplifierConstants.TOOLTIP_INPUT_PWM_SYNC);

    // Fresh arrays sized from the grown vectors; the copy loop below matches the one used for the
    // basic arrays.
    m_guiHighSpeedInputStrings = new String[inputStrings.size()];
    m_firmwareHighSpeedInputValues = new short[fwValues.size()]; // just an array of shorts
    m_guiHighSpeedToolTips = new String[toolTips.size()];
    for (int i = 0; i < fwValues.size(); i++) {
      m_guiHighSpeedInputStrings[i] = inputStrings.get(i);
      m_firmwareHighSpeedInputValues[i] = fwValues.get(i).shortValue();
      m_guiHighSpeedToolTips[i] = toolTips.get(i);
    }
  }
}
