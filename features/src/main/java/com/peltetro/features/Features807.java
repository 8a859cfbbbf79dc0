/*
 * Describes what one amplifier model can do, based on its firmware version, hardware type and
 * network type, and builds the lists a configuration GUI reads. The constructor sets capability
 * flags, default desired states, and parallel trace-variable id, bit and name arrays. Each block
 * is gated by comparing m_fwVersion against thresholds from AmplifierConstants. buildHashMap
 * registers the model's parameters by numeric id, and several of them sit behind the same firmware
 * test as a matching constructor flag. The setup methods fill parallel string, tooltip and value
 * arrays for scope triggers, outputs, inputs, the control panel and desired states, and
 * setStepperMode swaps the shared label, function-generator and state fields between stepper and
 * servo values before rebuilding the scope categories.
 */
package com.peltetro.features;

import com.peltetro.cmebase.HashMapKey;
import com.peltetro.cmebase.ParamFilter;
import com.peltetro.cmebase.ParamInteger;
import com.peltetro.cmebase.ParamOutputPin;
import com.peltetro.cmebase.ParamShort;
import com.peltetro.cmebase.ParamString;
import com.peltetro.util.AmplifierConstants;

import java.util.ArrayList;
import java.util.Vector;

/**
 * Extends FeaturesAccelus, and almost every field assigned in this class is inherited rather than
 * declared here. The class overrides buildHashMap and the setup methods to add or replace entries
 * for this model.
 */
public class Features807 extends FeaturesAccelus
{

    /**
     * Runs only the superclass's no-argument constructor, so none of the feature setup in the
     * four-argument constructor happens for an instance built this way.
     */
    public Features807()
    {

    }

    /**
     * Has an empty body here. setupScopeData calls it before storing the category and trigger
     * arrays, so a subclass override runs at that point.
     */
    public void setPositionTraceVars()
    {

    }

    /**
     * Has an empty body here. setStepperMode calls it after switching modes and just before
     * setupScopeCategories, which reads m_velocityTraceVariableIds and
     * m_velocityTraceVariableStrings.
     */
    public void setVelocityTraceVars()
    {

    }

    public void setMiscTraceVars()
    {

    }

    /**
     * Passes all four values to the superclass first, then overrides and adds fields. The firmware
     * tests below read the fields m_fwVersion and m_hardwareType, which this constructor never
     * assigns itself. Later assignments win over earlier ones: the fault trace bits and the event
     * status mask set early are replaced or widened further down when command-input-lost firmware
     * is present.
     */
    public Features807(float fwVersion, short ampType, short hardwareType, int networkType)
    {
        super(fwVersion, ampType, hardwareType, networkType);

        m_pwmPeriod = ACCELNET_PWM_PERIOD;

        if (fwVersion >= AmplifierConstants.getMinFwForPwmDeadband(hardwareType))
            m_pwmDeadbandCapable = true;
        // buildHashMap uses the same test to guard the three CAN timing parameters, ids 268 to
        // 270, so m_canParamsAvailable and those entries appear together.
        if (m_fwVersion >= AmplifierConstants.getMinFwForCanNetSettings(m_hardwareType))
            m_canParamsAvailable = true;
        // Uses OR, so bit 1 (value 2) is added while any bits already present are kept, unlike a
        // plain assignment.
        m_velocitySupported |= 2;
        // buildHashMap uses the same threshold to register parameter 274, Position Encoder
        // Position.
        if (m_fwVersion >= AmplifierConstants.getMinFwForPassiveLoadEnc(hardwareType))
            passivePositionEncCapable = true;
        // The same estimated-sine threshold is tested again further down to OR 0x40 into
        // m_phaseModesSupported.
        if (m_fwVersion >= AmplifierConstants.getMinFwForEstSine(hardwareType))
            m_estimatedSineCapable = true;
        // buildHashMap uses the same threshold for parameter 282, Amp Scaling Config.
        if (m_fwVersion >= AmplifierConstants.getMinFwForAmpScaling(hardwareType))
            m_variableCurrentUnitsCapable = true;

        m_guiPositionLoopInputStrings = new ArrayList<String>(0); // no aux position inputs
        m_motionAbortCapable = true;
        virtualCvmFileSystemInfo = new short[]
        {
            32, 64, 0x5F, 0
        };
        m_busClampingCapable = true;
        m_newFeaturesVersion = 5.22f;
        // Network type 1 starts in desired state 21 and every other network type starts in 30.
        // setServoMode repeats this exact choice, so the two places must be changed together.
        if (m_networkType == 1)
            m_defaultDesiredState = 21;
        else
            m_defaultDesiredState = 30;
        // setServoMode sets the same minimum of 2, while setStepperMode raises it to 33.
        m_minimumDesiredState = 2;
        m_circularLimitingCapable = true;
        // Matches id 50, which buildHashMap registers as Actual Motor Position and
        // setupCtrlPanelData monitors under that name.
        m_motorPositionParmaId = 50;
        // setupCtrlPanelData uses this as the label of the control-panel entry with id 23.
        m_loadActualPositionName = "Active Load Position";
        m_isAMpBackEMFCapable = true;
        m_CanCapable = true;
        // buildHashMap reads this as the upper bound of the input debounce-time parameters 246 to
        // 251.
        m_maxDebounceValue = 10000;
        m_pLoopOutputScalerCapable = true;
        m_overCurrentFaultSupported = true;
        m_CANidInputPinMappingAvailable = true;
        // Parallel to m_velocityTraceVariableStrings below: the id at index i is traced under the
        // name at index i, so id 44 is "Profile Velocity" and id 50 is "Unfiltered Motor
        // Velocity". Both arrays hold seven entries, and setupScopeCategories places them together
        // in row 2.
        m_velocityTraceVariableIds = new short[]
        {
            44, 24, 25, 23, 26,
            43, 50
        };
        m_velocityTraceVariableStrings = new String[]
        {
                "Profile Velocity", "Commanded Velocity", "Limited Velocity", m_motorVelocityParamName,
                "Velocity Error", "Actual Load Velocity", "Unfiltered Motor Velocity"
        };

        m_basicSetupParameterIdArray = new short[]
        {
            36, 178, 70, 96, 93,
            80, 64
        };

        m_FirmwareHomingCapable = true;
        // Nine shorts per filter default. The velocity loop output, analog input and velocity
        // command defaults share their last eight values and differ only in the first, which is
        // 8448 here and -7936 in the other two.
        vLoopOutputFilterDefaults = new short[]
        {
            8448, 200, 0, 0x307, 0x60E, 0x307, -12774, 32763, 5813
        };
        analogInputFilterDefaults = new short[]
        {
                -7936, 200, 0, 0x307, 0x60E, 0x307, -12774, 32763, 5813
        };
        // Four filter type names, with the same wording as m_velocityCommandFilterStrings below.
        m_analogInputFilterStrings = new String[]
        {
                "Disabled", "Custom Bi-Quad", "Low-Pass, Single Pole", "Low-Pass, 2 Pole Butterworth"
        };

        // 107 is the Velocity Loop Command Filter, which buildHashMap registers as a ParamFilter
        // built from vLoopCommandFilterDefaults.
        filterParamIds = new short[]
        {
                107, 95
        };
        m_velocityCommandFilterSupported = true;
        // buildHashMap passes this array as the defaults of ParamFilter 107 in place of a range
        // and default.
        vLoopCommandFilterDefaults = new short[]
        {
                -7936, 200, 0, 0x307, 0x60E, 0x307, -12774, 32763, 5813
        };
        m_velocityCommandFilterStrings = new String[]
        {
                "Disabled", "Custom Bi-Quad", "Low-Pass, Single Pole", "Low-Pass, 2 Pole Butterworth"
        };
        m_sCurveCapable = true;
        // ORs in bits 4 and 5 (0x30). Bit 6 (0x40) is added further down only when the firmware
        // reaches the estimated-sine threshold.
        m_phaseModesSupported |= 0x30;
        // 1073741791 is 0x3FFFFFDF, meaning bits 0 to 29 are set except bit 5. Command-input-lost
        // firmware ORs in bit 30 below. setServoMode resets the mask to this same value before
        // repeating that OR, while setStepperMode replaces it outright.
        m_supportedEventStatus = 1073741791;

        // Only inputs 1 to 4 get defaults here. buildHashMap reads DEFAULT_PROGRAMMABLE_IN_7 to
        // _12 for its input parameters, and this constructor does not set those.
        DEFAULT_PROGRAMMABLE_IN_1 = (short) 0x0A;
        DEFAULT_PROGRAMMABLE_IN_2 = (short) 0x00;
        DEFAULT_PROGRAMMABLE_IN_3 = (short) 0x00;
        DEFAULT_PROGRAMMABLE_IN_4 = (short) 0x00;
        DEFAULT_IO_PULLUP_VALUE = 0;
        // Nine event-status bit numbers for the fault trace category. When command-input-lost
        // firmware is present, the block below replaces this with a ten-entry array that inserts
        // bit 30 before 22. Only that branch assigns m_faultsTraceVariableStrings, so older
        // firmware keeps whatever names array was already there.
        m_faultTraceVariableBits = new short[]
        {
            0, 1,
            2, 3,
            4, 5,
            6, 18,
            22
        };
        // Bits 0 to 11 are paired by index with the twelve names below, so bit 0 is "Input 1" and
        // bit 11 is "Input 12".
        m_digitalInputsTraceVariableBits = new short[]
        {
            0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11
        };
        m_digitalInputsTraceVariableStrings = new String[]
        {
            "Input 1", "Input 2", "Input 3", "Input 4", "Input 5",
            "Input 6", "Input 7", "Input 8", "Input 9", "Input 10",
            "Input 11", "Input 12"
        };
        m_digitalOutputsTraceVariableStrings = new String[]
        {
            "Output 1", "Output 2", "Output 3", "Output 4"
        };
        // Bits 0 to 3 are paired by index with "Output 1" to "Output 4".
        m_digitalOutputsTraceVariableBits = new short[]
        {
            0, 1, 2, 3
        };
        // Paired by index with m_warningsTraceVariableBits, eleven entries each: "Current Limited"
        // is bit 7, "Following Warning" is bit 19 and "Vel Outside of Tracking Window" is bit 28.
        // Keep the two arrays in the same order when editing either one.
        m_warningsTraceVariableStrings = new String[]
        {
            "Current Limited", "Voltage Limited", "Positive Limit Switch", "Negative Limit Switch",
            "Following Warning", "Velocity Limited", "Acceleration Limited",
            "Positive Software Limit", "Negative Software Limit", "Pos Outside of Tracking Window",
            "Vel Outside of Tracking Window"
        };
        // Paired by index with m_statusTraceVariableBits, nine entries each. For example, "Amp
        // Disabled by Hardware" is bit 11 and "Phase not Initialized" is bit 29.
        m_statusTraceVariableStrings = new String[]
        {
            "Amp Disabled by Hardware", "Amp Disabled by Software", "Attempting to Stop Motor", "Motor Brake Active",
            "PWM Outputs Disabled", "Position has Wrapped", "Home Switch Active",
            "In Motion", "Phase not Initialized"
        };
        m_warningsTraceVariableBits = new short[]
        {
            7, 8, 9, 10,
            19, 23, 24,
            16, 17, 25,
            28
        };
        m_statusTraceVariableBits = new short[]
        {
            11, 12, 13, 14,
            15, 21, 26, 27,
            29
        };

        // Ten inputs plus a leading "None". The next two arrays hold the same ten names without
        // "None", one in ascending order and one in descending order.
        inputMappingComboBoxStrings = new String[]
        {
            "None", "IN1", "IN2", "IN3", "IN4", "IN5", "IN6", "IN7", "IN8", "IN9", "IN10"
        };
        availableInputMappingStrings = new String[]
        {
            "IN1", "IN2", "IN3", "IN4", "IN5", "IN6", "IN7", "IN8", "IN9", "IN10"
        };
        standardInputMappingStrings = new String[]
        {
            "IN10", "IN9", "IN8", "IN7", "IN6", "IN5", "IN4", "IN3", "IN2", "IN1"
        };

        // For firmware with the command-input-lost feature, bit 30 joins the event status mask,
        // and the fault trace bits and names grow to ten entries. In the new arrays, bit 30 at
        // index 8 pairs with "Command Input Fault" and bit 22 at index 9 pairs with "Amplifier
        // Fault".
        if (m_fwVersion >= AmplifierConstants.getMinFwForCmdInputLost(m_hardwareType))
        {
            m_supportedEventStatus |= 0x40000000;
            m_defaultOutput_1 = 292066099456L;

            m_faultTraceVariableBits = new short[]
            {
                0, 1,
                2, 3,
                4, 5,
                6, 18,
                30, 22
            };
            m_faultsTraceVariableStrings = new String[]
            {
                "Short Circuit", "Amp Over Temperature",
                "Over Voltage", "Under Voltage",
                "Motor Over Temp", "Feedback Error", "Motor Phasing Error",
                "Following Error", "Command Input Fault", "Amplifier Fault"
            };
        }

        // Each of the following tests turns on a flag once m_fwVersion reaches the threshold for
        // this hardware. getMinStandardFeatureRev takes a reference revision such as 4.94f, and
        // buildHashMap makes the same call for parameter 267, so the flag and that parameter
        // follow one condition.
        if (m_fwVersion >= AmplifierConstants.getMinStandardFeatureRev(m_hardwareType, 4.94f))
            m_extendedFirmwareVersionCapable = true;
        // Same test that registers parameter 276, Velocity Vi Drain, in buildHashMap.
        if (m_fwVersion >= AmplifierConstants.getMinFwForVelIntegralDrain(m_hardwareType))
            m_isAmpViDrainCapable = true;

        if (m_fwVersion >= AmplifierConstants.getPositionOutputSelectable(m_hardwareType))
        {
            m_positionTriggeredOutputSelectableCapable = true;
        }

        // From this revision on, the back-EMF limit is raised to Integer.MAX_VALUE, overwriting
        // any value set before.
        if (m_fwVersion >= AmplifierConstants.getMinStandardFeatureRev(m_hardwareType, 5.01f))
            m_backEmfMaxValue = Integer.MAX_VALUE;
        if (m_fwVersion >= AmplifierConstants.getMinFwFoLimitSwitchHoldPos(m_hardwareType))
            m_limitSwHoldPositionCapable = true;
        // The same 4.16f revision registers parameter 88, Gear Ratio, in buildHashMap.
        if (m_fwVersion >= AmplifierConstants.getMinStandardFeatureRev(m_hardwareType, 4.16f))
            m_isGearRatioCapable = true;
        if (m_fwVersion >= AmplifierConstants.getMinFwForOffsetPhaseInit(m_hardwareType))
            m_firmwareOffsetPhaseInitCapable = true;
        // Uses the same threshold as m_estimatedSineCapable above and adds bit 6 (0x40) next to
        // bits 4 and 5 set earlier.
        if (m_fwVersion >= AmplifierConstants.getMinFwForEstSine(m_hardwareType))
            m_phaseModesSupported |= 0x40;
        // 4.66f also guards parameter 260, Phase Init Config, in buildHashMap.
        if (m_fwVersion >= AmplifierConstants.getMinStandardFeatureRev(m_hardwareType, 4.66f))
            m_firmwareForcePhaseInitCapable = true;
        // The same test registers parameter 190, Software Limit Deceleration.
        if (m_fwVersion >= AmplifierConstants.getMinFwForSoftDecel(m_hardwareType))
            m_softLimitDecelRateCapable = true;
        // 4.56f also registers parameters 228 and 229, Phase Init Current and Phase Init Time.
        if (m_fwVersion >= AmplifierConstants.getMinStandardFeatureRev(m_hardwareType, 4.56f))
            m_firmwareAdvancedPhaseInitCapable = true;
        if (m_fwVersion >= AmplifierConstants.getMinStandardFeatureRev(m_hardwareType, 4.14f))
            m_asciiCapable = true;
        if (m_fwVersion >= AmplifierConstants.getMinStandardFeatureRev(m_hardwareType, 3.36f))
            m_currentSlopeCapable = true;

        if (m_fwVersion >= AmplifierConstants.getMinFwForAdvOut(m_hardwareType))
            m_isAdvancedOutputCapable = true;
        // Network type 0 is checked against the multi-drop threshold, and every other network type
        // against the DeviceNet multi-drop threshold with a different flag. At most one of the two
        // flags is turned on here.
        if (m_networkType == 0)
        {
            if (m_fwVersion >= AmplifierConstants.getMinFwForMultiDrop(m_hardwareType))
                m_multiDropCapable = true;
        }
        else
        {
            if (m_fwVersion >= AmplifierConstants.getMinFwForDevicenetMultiDrop(m_hardwareType))
                m_multiDropDevnetCapable = true;
        }
        // setValidDesiredStates later reads this flag to decide whether state 25 is offered.
        if (m_fwVersion >= AmplifierConstants.getMinFwForCamming(m_hardwareType))
            m_cammingCapable = true;
        // 4.28f also registers parameter 89, Hall Velocity Shift.
        if (m_fwVersion >= AmplifierConstants.getMinStandardFeatureRev(m_hardwareType, 4.28f))
            m_hallVelocityShiftCapable = true;
        if (m_fwVersion >= AmplifierConstants.getMinStandardFeatureRev(m_hardwareType, 4.0f))
            m_cvmCapable = true;
        if (m_fwVersion >= AmplifierConstants.getMinStandardFeatureRev(m_hardwareType, 4.03f))
        {
            m_ampHallVelocityCapable = true;
            m_negativeVelocityGainsScalorCapable = true;
        }
        // The same 4.06f revision registers parameter 182, PWM Deadband, in buildHashMap.
        if (m_fwVersion >= AmplifierConstants.getMinStandardFeatureRev(m_hardwareType, 4.06f))
            m_uvPWMCurrentCapable = true;
    }

    /**
     * Registers this model's parameters after the superclass has added its own. Each call pairs a
     * HashMapKey with a Param object carrying the same numeric id, so the two ids must stay equal
     * when either is edited. Entries behind firmware tests exist only from that revision on; the
     * stepper group exists only when AmplifierConstants.isAmpStepper reports stepper hardware; all
     * others are added for every firmware.
     */
    @Override
    public void buildHashMap()
    {
        super.buildHashMap();

        // The three numbers after the text fields give the range and default, here -180 to 180
        // starting at 0. The set and get strings are filled, but both flash strings are empty.
        addParamToMap(new HashMapKey((short) 180), new ParamShort((short) 180,
                (byte) 0, "Resolver Phase Angle",
                "Set Resolver Phase Angle",
                "Get Resolver Phase Angle",
                "",
                "",
                (short) -180, (short) 180, (short) 0, m_axisCount), false, false, false);

        // Same threshold as m_isAmpViDrainCapable in the constructor.
        if (m_fwVersion >= AmplifierConstants.getMinFwForVelIntegralDrain(m_hardwareType))
        {
            addParamToMap(new HashMapKey((short) 276), new ParamShort((short) 276,
                    (byte) 0, "Velocity Vi Drain",
                    "Set Velocity Vi Drain",
                    "Get Velocity Vi Drain",
                    "Copy Velocity Vi Drain to Flash",
                    "Copy Velocity Vi Drain from Flash",
                    (short) 0, Short.MAX_VALUE, (short) 0, m_axisCount), false, true, true);
        }

        // These three CAN timing parameters pass a count of 1 instead of m_axisCount.
        if (m_fwVersion >= AmplifierConstants.getMinFwForCanNetSettings(m_hardwareType))
        {
            addParamToMap(new HashMapKey((short) 268), new ParamShort((short) 268,
                    (byte) 0, "Network Heart Beat Time",
                    "Set Network Heart Beat Time",
                    "Get Network Heart Beat Time",
                    "Copy Network Heart Beat Time to Flash",
                    "Copy Network Heart Beat Time from Flash",
                    (short) 0, Short.MAX_VALUE, (short) 0, 1), false, true, true);

            addParamToMap(new HashMapKey((short) 269), new ParamShort((short) 269,
                    (byte) 0, "CANopen Node Guarding Time",
                    "Set CANopen Node Guarding Time",
                    "Get CANopen Node Guarding Time",
                    "Copy CANopen Node Guarding Time to Flash",
                    "Copy CANopen Node Guarding Time from Flash",
                    (short) 0, Short.MAX_VALUE, (short) 0, 1), false, true, true);

            addParamToMap(new HashMapKey((short) 270), new ParamShort((short) 270,
                    (byte) 0, "CANopen Node Guarding Life Time Factor",
                    "Set CANopen Node Guarding Life Time Factor",
                    "Get CANopen Node Guarding Life Time Factor",
                    "Copy CANopen Node Guarding Life Time Factor to Flash",
                    "Copy CANopen Node Guarding Life Time Factor from Flash",
                    (short) 0, Short.MAX_VALUE, (short) 0, 1), false, true, true);
        }
        // Spans the full int range with default 0, and both flash strings are empty.
        if (m_fwVersion >= AmplifierConstants.getMinFwForPassiveLoadEnc(m_hardwareType))
        {
            addParamToMap(new HashMapKey((short) 274), new ParamInteger((short) 274,
                    (byte) 0, "Position Encoder Position",
                    "Set Position Encoder Position",
                    "Get Position Encoder Position",
                    "", "",
                    Integer.MIN_VALUE, Integer.MAX_VALUE,
                    0, m_axisCount), false, false, false);
        }
        // The camming group is gated on revision 4.85f, not on the getMinFwForCamming threshold
        // behind m_cammingCapable. The parameters and the flag are therefore driven by separate
        // tests.
        if (m_fwVersion >= AmplifierConstants.getMinStandardFeatureRev(m_hardwareType, 4.85f))
        {
            // The velocity range is symmetric, from -500000000 to 500000000.
            addParamToMap(new HashMapKey((short) 265), new ParamInteger((short) 265,
                    (byte) 0, "Camming Master Velocity",
                    "Set Camming Master Velocity",
                    "Get Camming Master Velocity",
                    "Copy Camming Master Velocity to Flash",
                    "Copy Camming Master Velocity from Flash",
                    -500000000, 500000000,
                    0, m_axisCount), false, true, true);

            // The only entry in this group with a non-zero default, 4352.
            addParamToMap(new HashMapKey((short) 261), new ParamShort((short) 261,
                    (byte) 0, "Camming Configuration",
                    "Set Camming Configuration",
                    "Get Camming Configuration",
                    "Copy Camming Configuration to Flash",
                    "Copy Camming Configuration from Flash",
                    (short) 0, Short.MAX_VALUE, (short) 4352,
                    m_axisCount), false, true, true);

            addParamToMap(new HashMapKey((short) 262), new ParamShort((short) 262,
                    (byte) 0, "Camming Forward Delay",
                    "Set Camming Forward Delay",
                    "Get Camming Forward Delay",
                    "Copy Camming Forward Delay to Flash",
                    "Copy Camming Forward Delay from Flash",
                    (short) 0, Short.MAX_VALUE, (short) 0, m_axisCount), false, true, true);

            addParamToMap(new HashMapKey((short) 263), new ParamShort((short) 263,
                    (byte) 0, "Camming Reverse Delay",
                    "Set Camming Reverse Delay",
                    "Get Camming Reverse Delay",
                    "Copy Camming Reverse Delay to Flash",
                    "Copy Camming Reverse Delay from Flash",
                    (short) 0, Short.MAX_VALUE, (short) 0, m_axisCount), false, true, true);
        }
        if (m_fwVersion >= AmplifierConstants.getMinStandardFeatureRev(m_hardwareType, 4.66f))
        {
            addParamToMap(new HashMapKey((short) 260), new ParamShort((short) 260,
                    (byte) 0, "Phase Init Config",
                    "Set Phase Init Config",
                    "Get Phase Init Config",
                    "Copy Phase Init Config to Flash",
                    "Copy Phase Init Config from Flash",
                    (short) 0, Short.MAX_VALUE, (short) 0, m_axisCount), false, true, true);
        }
        if (m_fwVersion >= AmplifierConstants.getMinFwForSoftDecel(m_hardwareType))
        {
            addParamToMap(new HashMapKey((short) 190), new ParamInteger((short) 190,
                    (byte) 0, "Software Limit Deceleration",
                    "Set Software Limit Deceleration",
                    "Get Software Limit Deceleration ",
                    "Copy Software Limit Deceleration to Flash",
                    "Copy Software Limit Deceleration from Flash",
                    0, Integer.MAX_VALUE, 0, m_axisCount), false, true, true);
        }
        if (m_fwVersion >= AmplifierConstants.getMinStandardFeatureRev(m_hardwareType, 4.56f))
        {
            addParamToMap(new HashMapKey((short) 228), new ParamShort((short) 228,
                    (byte) 0, "Phase Init Current",
                    "Set Phase Init Current",
                    "Get Phase Init Current",
                    "Copy Phase Init Current to Flash",
                    "Copy Phase Init Current from Flash",
                    (short) 0, Short.MAX_VALUE, (short) 0, m_axisCount), false, true, true);

            // Range is 0 to 10000, with a default of 400 that lies inside it.
            addParamToMap(new HashMapKey((short) 229), new ParamShort((short) 229,
                    (byte) 0, "Phase Init Time",
                    "Set Phase Init Time",
                    "Get Phase Init Time",
                    "Copy Phase Init Time to Flash",
                    "Copy Phase Init Time from Flash",
                    (short) 0, (short) 10000, (short) 400, m_axisCount), false, true, true);
        }
        // Both the lower bound and the default are 65537 (0x10001), so any smaller value falls
        // outside the range.
        if (m_fwVersion >= AmplifierConstants.getMinStandardFeatureRev(m_hardwareType, 4.16f))
        {
            addParamToMap(new HashMapKey((short) 88), new ParamInteger((short) 88,
                    (byte) 16, "Gear Ratio",
                    "Set Gear Ratio",
                    "Get Gear Ratio",
                    "",
                    "",
                    65537, Integer.MAX_VALUE, 65537, m_axisCount), true, false, true);
        }
        // Registered at 4.06f, the same revision that sets m_uvPWMCurrentCapable in the
        // constructor. m_pwmDeadbandCapable uses its own getMinFwForPwmDeadband threshold.
        if (m_fwVersion >= AmplifierConstants.getMinStandardFeatureRev(m_hardwareType, 4.06f))
        {
            addParamToMap(new HashMapKey((short) 182), new ParamShort((short) 182,
                    (byte) 0, "PWM Deadband",
                    "Set PWM Deadband",
                    "Get PWM Deadband",
                    "Copy PWM Deadband to Flash",
                    "Copy PWM Deadband from Flash",
                    (short) 0, (short) 0x7FFF, (short) 0, m_axisCount), false, true, true);
        }

        if (m_fwVersion >= AmplifierConstants.getMinStandardFeatureRev(m_hardwareType, 3.35f))
        {
            addParamToMap(new HashMapKey((short) 234), new ParamShort((short) 234,
                    (byte) 0, "Detent Correction Gain",
                    "Set Detent Correction Gain",
                    "Get Detent Correction Gain",
                    "Copy Detent Correction Gain to Flash",
                    "Copy Detent Correction Gain from Flash",
                    (short) 0, Short.MAX_VALUE, (short) 0, m_axisCount), false, true, true);
        }

        // Only the get string is filled, and the set and flash strings are empty. Parameter 28
        // below follows the same pattern for the cosine input.
        addParamToMap(new HashMapKey((short) 27), new ParamShort((short) 27,
                (byte) 0, "Sine Input Voltage",
                "",
                "Get Sine Input Voltage",
                "",
                "",
                Short.MIN_VALUE, Short.MAX_VALUE, (short) 0, m_axisCount), false, false, false);

        addParamToMap(new HashMapKey((short) 28), new ParamShort((short) 28,
                (byte) 0, "Cosine Input Voltage",
                "",
                "Get Cosine Input Voltage",
                "",
                "",
                Short.MIN_VALUE, Short.MAX_VALUE, (short) 0, m_axisCount), false, false, false);

        // Id 50 matches m_motorPositionParmaId and the "Actual Motor Position" entry in
        // setupCtrlPanelData.
        addParamToMap(new HashMapKey((short) 50), new ParamInteger((short) 50,
                (byte) 0, "Actual Motor Position",
                "Set Actual Motor Position",
                "Get Actual Motor Position",
                "", "",
                Integer.MIN_VALUE, Integer.MAX_VALUE, 0, m_axisCount), false, false, false);

        addParamToMap(new HashMapKey((short) 87), new ParamInteger((short) 87,
                (byte) 16, "Micro Steps Per Rev.",
                "Set Micro Steps Per Rev.",
                "Get Micro Steps Per Rev.",
                "", "",
                0, 100000000, 200, m_axisCount), true, false, true);

        if (m_fwVersion >= AmplifierConstants.getMinStandardFeatureRev(m_hardwareType, 4.28f))
        {
            addParamToMap(new HashMapKey((short) 89), new ParamShort((short) 89,
                    (byte) 0, "Hall Velocity Shift",
                    "Set Hall Velocity Shift",
                    "Get Hall Velocity Shift",
                    "Copy Hall Velocity Shift to flash",
                    "Copy Hall Velocity Shift from flash",
                    (short) 0, (short) 8, (short) 0, m_axisCount), true, true, true);
        }

        // The range runs from Short.MIN_VALUE up to only 4.
        addParamToMap(new HashMapKey((short) 90), new ParamShort((short) 90,
                (byte) 0, "Multi Mode Port Configuration",
                "Set Multi Mode Port Configuration",
                "Get Multi Mode Port Configuration",
                "Copy Multi Mode Port Configuration to flash",
                "Copy Multi Mode Port Configuration from flash",
                Short.MIN_VALUE, (short) 4, (short) 0, m_axisCount), false, true, true);

        addParamToMap(new HashMapKey((short) 91), new ParamInteger((short) 91,
                (byte) 16, "Position Encoder Resolution",
                "Set Position Encoder Resolution",
                "Get Position Encoder Resolution",
                "Copy Position Encoder Resolution to Flash",
                "Copy Position Encoder Resolution from Flash",
                0, Integer.MAX_VALUE, 4000, m_axisCount), true, false, true);

        addParamToMap(new HashMapKey((short) 92), new ParamShort((short) 92,
                (byte) 16, "Position Encoder Direction",
                "Set Position Encoder Direction",
                "Get Position Encoder Direction",
                "", "",
                (short) 0, (short) 1, (short) 0, m_axisCount), true, false, true);

        addParamToMap(new HashMapKey((short) 93), new ParamShort((short) 93,
                (byte) 16, "Position Encoder Type",
                "Set Position Encoder Type",
                "Get Position Encoder Type",
                "", "",
                Short.MIN_VALUE, Short.MAX_VALUE, (short) 0, m_axisCount), true, false, true);

        // setupCtrlPanelData monitors id 94 under the label "Actual Load Velocity".
        addParamToMap(new HashMapKey((short) 94), new ParamInteger((short) 94,
                (byte) 0, "Position Encoder Velocity",
                "",
                "Get Position Encoder Velocity",
                "", "",
                Integer.MIN_VALUE, Integer.MAX_VALUE, 0, m_axisCount), false, false, false);

        addParamToMap(new HashMapKey((short) 103), new ParamShort((short) 103,
                (byte) 16, "Analog Encoder Shift",
                "Set Analog Encoder Shift",
                "Get Analog Encoder Shift",
                "", "",
                (short) 0, (short) 10, (short) 0, m_axisCount), true, false, true);

        // Built from vLoopCommandFilterDefaults instead of a range, and its id 107 is the first
        // entry of filterParamIds.
        addParamToMap(new HashMapKey((short) 107), new ParamFilter((short) 107,
                (byte) 0, "Velocity Loop Command Filter",
                "Set Velocity Loop Command Filter",
                "Get Velocity Loop Command Filter",
                "Copy Velocity Loop Command Filter to flash",
                "Copy Velocity Loop Command Filter from flash",
                vLoopCommandFilterDefaults, m_axisCount), false, true, true);

        addParamToMap(new HashMapKey((short) 111), new ParamShort((short) 111,
                (byte) 0, "PWM Mode",
                "Set PWM Mode",
                "Get PWM Mode",
                "Copy PWM Mode to Flash",
                "Copy PMW Mode from flash",
                (short) 0, Short.MAX_VALUE, (short) 0, m_axisCount), false, true, true);

        // Output pin parameters take only a default, here m_defaultOutput_3 and m_defaultOutput_4
        // in the next call, with no range.
        addParamToMap(new HashMapKey((short) 114), new ParamOutputPin((short) 114,
                (byte) 0, "Output 3 Config",
                "Set Output 3 Config",
                "Get Output 3 Config",
                "Copy Output 3 Config to Flash",
                "Copy Output 3 Config from flash",
                m_defaultOutput_3), false, true, true);

        addParamToMap(new HashMapKey((short) 115), new ParamOutputPin((short) 115,
                (byte) 0, "Output 4 Config",
                "Set Output 4 Config",
                "Get Output 4 Config",
                "Copy Output 4 Config to Flash",
                "Copy Output 4 Config from flash",
                m_defaultOutput_4), false, true, true);

        // Input configs 7 to 12 use a count of 1, the range 0 to 0x7FFF, and defaults from
        // DEFAULT_PROGRAMMABLE_IN_7 to _12.
        addParamToMap(new HashMapKey((short) 126), new ParamShort((short) 126,
                (byte) 0, "Input 7 Config",
                "Set Input 7 Config",
                "Get Input 7 Config",
                "Copy Input 7 Config to Flash",
                "Copy Input 7 Config from Flash",
                (short) 0, (short) 0x7FFF, DEFAULT_PROGRAMMABLE_IN_7, 1), false, true, true);

        addParamToMap(new HashMapKey((short) 127), new ParamShort((short) 127,
                (byte) 0, "Input 8 Config",
                "Set Input 8 Config",
                "Get Input 8 Config",
                "Copy Input 8 Config to Flash",
                "Copy Input 8 Config from Flash",
                (short) 0, (short) 0x7FFF, DEFAULT_PROGRAMMABLE_IN_8, 1), false, true, true);

        addParamToMap(new HashMapKey((short) 179), new ParamShort((short) 179,
                (byte) 16, "Analog Encoder Scale",
                "",
                "Get Analog Encoder Scale",
                "",
                "",
                Short.MIN_VALUE, (short) 0x7FFF, (short) 0, m_axisCount), false, false, true);

        addParamToMap(new HashMapKey((short) 181), new ParamInteger((short) 181,
                (byte) 0, "Homing Adjustment",
                "",
                "Get Homing Adjustment",
                "",
                "",
                0, Integer.MAX_VALUE, 0, m_axisCount), false, false, false);

        // The positive and negative software limits both span the full int range with default 0.
        addParamToMap(new HashMapKey((short) 184), new ParamInteger((short) 184,
                (byte) 0, "Positive Software Limit",
                "Set Positive Software Limit",
                "Get Positive Software Limit",
                "Copy Positive Software Limit to Flash",
                "Copy Positive Software Limit from Flash",
                Integer.MIN_VALUE, Integer.MAX_VALUE, 0, m_axisCount), false, true, true);

        addParamToMap(new HashMapKey((short) 185), new ParamInteger((short) 185,
                (byte) 0, "Negative Software Limit",
                "Set Negative Software Limit",
                "Get Negative Software Limit",
                "Copy Negative Software Limit to Flash",
                "Copy Negative Software Limit from Flash",
                Integer.MIN_VALUE, Integer.MAX_VALUE, 0, m_axisCount), false, true, true);

        addParamToMap(new HashMapKey((short) 191), new ParamShort((short) 191,
                (byte) 0, "Home Current Delay Time",
                "Set Home Current Delay Time",
                "Get Home Current Delay Time",
                "Copy Home Current Delay Time to flash",
                "Copy Home Current Delay Time from Flash",
                (short) 0, (short) 10000, (short) 0, m_axisCount), false, true, true);

        // Node ID has a get string and a copy-from-flash string but no set or copy-to-flash
        // string.
        addParamToMap(new HashMapKey((short) 192), new ParamShort((short) 192,
                (byte) 0, "Node ID",
                "",
                "Get Node ID",
                "",
                "Copy Node ID from Flash",
                (short) 0, (short) 0x7FFF, (short) 0, m_axisCount), false, false, false);

        // The default comes from CAN_NODE_ID_CONFIG rather than a literal, and the count is 1.
        addParamToMap(new HashMapKey((short) 193), new ParamShort((short) 193,
                (byte) 0, "Node ID configuration",
                "Set Node ID configuration",
                "Get Node ID configuration",
                "Copy Node ID configuration to Flash",
                "Copy Node ID configuration from Flash",
                Short.MIN_VALUE, Short.MAX_VALUE, CAN_NODE_ID_CONFIG, 1), false, true, true);

        addParamToMap(new HashMapKey((short) 194), new ParamShort((short) 194,
                (byte) 0, "Home Configuration",
                "Set Home Configuration",
                "Get Home Configuration",
                "Copy Home Configuration to Flash",
                "Copy Home Configuration from Flash",
                (short) 0, Short.MAX_VALUE, (short) 0, m_axisCount), false, true, true);

        // The fast and slow homing velocities share the range 0 to 500000000.
        addParamToMap(new HashMapKey((short) 195), new ParamInteger((short) 195,
                (byte) 0, "Home Velocity Fast",
                "Set Home Velocity Fast",
                "Get Home Velocity Fast",
                "Copy Home Velocity Fast to Flash",
                "Copy Home Velocity Fast from Flash",
                0, 500000000, 0, m_axisCount), false, true, true);

        addParamToMap(new HashMapKey((short) 196), new ParamInteger((short) 196,
                (byte) 0, "Home Velocity Slow",
                "Set Home Velocity Slow",
                "Get Home Velocity Slow",
                "Copy Home Velocity Slow to Flash",
                "Copy Home Velocity Slow from Flash",
                0, 500000000, 0, m_axisCount), false, true, true);

        addParamToMap(new HashMapKey((short) 197), new ParamInteger((short) 197,
                (byte) 0, "Home Accel/Decel",
                "Set Home Accel/Decel",
                "Get Home Accel/Decel",
                "Copy Home Accel/Decel to Flash",
                "Copy Home Accel/Decel Flash",
                0, 100000000, 0, m_axisCount), false, true, true);

        addParamToMap(new HashMapKey((short) 198), new ParamInteger((short) 198,
                (byte) 0, "Home Offset",
                "Set Home Offset",
                "Get Home Offset",
                "Copy Home Offset to Flash",
                "Copy Home Offset from flash",
                Integer.MIN_VALUE, Integer.MAX_VALUE, 0, m_axisCount), false, true, true);

        addParamToMap(new HashMapKey((short) 199), new ParamShort((short) 199,
                (byte) 0, "Home Current",
                "Set Home Current",
                "Get Home Current",
                "Copy Home Current to Flash",
                "Copy Home Current from flash",
                (short) 0, Short.MAX_VALUE, (short) 0, m_axisCount), false, true, true);

        addParamToMap(new HashMapKey((short) 206), new ParamInteger((short) 206,
                (byte) 0, "Trajectory Max Jerk",
                "Set Trajectory Max Jerk",
                "Get Trajectory Max Jerk",
                "Copy Trajectory Max Jerk to flash",
                "Copy Trajectory Max Jerk from flash",
                0, 100000000, 0, m_axisCount), false, true, true);

        addParamToMap(new HashMapKey((short) 208), new ParamShort((short) 208,
                (byte) 0, "Input 9 Config",
                "Set Input 9 Config",
                "Get Input 9 Config",
                "Copy Input 9 Config to Flash",
                "Copy Input 9 Config from Flash",
                (short) 0, (short) 0x7FFF, DEFAULT_PROGRAMMABLE_IN_9, 1), false, true, true);

        addParamToMap(new HashMapKey((short) 209), new ParamShort((short) 209,
                (byte) 0, "Input 10 Config",
                "Set Input 10 Config",
                "Get Input 10 Config",
                "Copy Input 10 Config to Flash",
                "Copy Input 10 Config from Flash",
                (short) 0, (short) 0x7FFF, DEFAULT_PROGRAMMABLE_IN_10, 1), false, true, true);

        addParamToMap(new HashMapKey((short) 210), new ParamShort((short) 210,
                (byte) 0, "Input 11 Config",
                "Set Input 11 Config",
                "Get Input 11 Config",
                "Copy Input 11 Config to Flash",
                "Copy Input 11 Config from Flash",
                (short) 0, (short) 0x7FFF, DEFAULT_PROGRAMMABLE_IN_11, 1), false, true, true);

        addParamToMap(new HashMapKey((short) 211), new ParamShort((short) 211,
                (byte) 0, "Input 12 Config",
                "Set Input 12 Config",
                "Get Input 12 Config",
                "Copy Input 12 Config to Flash",
                "Copy Input 12 Config from flash",
                (short) 0, (short) 0x7FFF, DEFAULT_PROGRAMMABLE_IN_12, 1), false, true, true);

        // Regen parameters 216 to 221 all pass a count of 1. For 220 and 221, the set, get and
        // flash strings drop the "Regen" prefix, and all three flags are false.
        addParamToMap(new HashMapKey((short) 216), new ParamShort((short) 216,
                (byte) 0, "Regen Resistance",
                "Set Regen Resistance",
                "Get Regen Resistance",
                "Copy Regen Resistance to Flash",
                "Copy Regen Resistance from flash",
                (short) 0, Short.MAX_VALUE, (short) 0, 1), false, true, true);

        addParamToMap(new HashMapKey((short) 217), new ParamShort((short) 217,
                (byte) 0, "Regen Continuous Power",
                "Set Regen Continuous Power",
                "Get Regen Continuous Power",
                "Copy Regen Continuous Power to Flash",
                "Copy Regen Continuous Power from flash",
                (short) 0, Short.MAX_VALUE, (short) 0, 1), false, true, true);

        addParamToMap(new HashMapKey((short) 218), new ParamShort((short) 218,
                (byte) 0, "Regen Peak Power",
                "Set Regen Peak Power",
                "Get Regen Peak Power",
                "Copy Regen Peak Power to Flash",
                "Copy Regen Peak Power from flash",
                (short) 0, Short.MAX_VALUE, (short) 0, 1), false, true, true);

        addParamToMap(new HashMapKey((short) 219), new ParamShort((short) 219,
                (byte) 0, "Regen Peak Power Time",
                "Set Regen Peak Power Time",
                "Get Regen Peak Power Time",
                "Copy Regen Peak Power Time to Flash",
                "Copy Regen Peak Power Time from flash",
                (short) 0, Short.MAX_VALUE, (short) 0, 1), false, true, true);

        addParamToMap(new HashMapKey((short) 220), new ParamShort((short) 220,
                (byte) 0, "Regen Turn On Voltage",
                "Set Turn On Voltage",
                "Get Turn On Voltage",
                "Copy Turn On Voltage to Flash",
                "Copy Turn On Voltage from flash",
                (short) 0, Short.MAX_VALUE, (short) 0, 1), false, false, false);

        addParamToMap(new HashMapKey((short) 221), new ParamShort((short) 221,
                (byte) 0, "Regen Turn Off Voltage",
                "Set Turn Off Voltage",
                "Get Turn Off Voltage",
                "Copy Turn Off Voltage to Flash",
                "Copy Turn Off Voltage from flash",
                (short) 0, Short.MAX_VALUE, (short) 0, 1), false, false, false);

        // ParamString takes 40 and a count of 1 in place of a range and default.
        addParamToMap(new HashMapKey((short) 225), new ParamString((short) 225,
                (byte) 16, "Regen Resistor Model Number",
                "Set Regen Resistor Model Number",
                "Get Regen Resistor Model Number",
                "Copy Regen Resistor Model Number to Flash",
                "Copy Regen Resistor Model Number from flash",
                40, 1), false, false, true);

        // Range is 1 to 25000 with default 100, so zero is outside the range.
        addParamToMap(new HashMapKey((short) 227),
                new ParamShort((short) 227,
                        (byte) 0, "Position Loop Gains Multiplier",
                        "Set Position Loop Gains Multiplier",
                        "Get Position Loop Gains Multiplier",
                        "Copy Position Loop Gains Multiplier to Flash",
                        "Copy Position Loop Gains Multiplier from Flash",
                        (short) 1, (short) 25000, (short) 100, m_axisCount), false, true, true);

        // Stepper-only parameters, registered for no other hardware. Within this block, 238 needs
        // revision 4.03f, while 230, 231 and 237 need 4.22f.
        if (AmplifierConstants.isAmpStepper(m_hardwareType))
        {
            if (m_fwVersion >= AmplifierConstants.getMinStandardFeatureRev(m_hardwareType, 4.03f))
            {
                addParamToMap(new HashMapKey((short) 238), new ParamShort((short) 238,
                        (byte) 0, "Stepnet Configuration ",
                        "Set Stepnet Configuration",
                        "Get Stepnet Configuration",
                        "Copy Stepnet Configuration",
                        "Copy Stepnet Configuration",
                        Short.MIN_VALUE, Short.MAX_VALUE, (short) 0, m_axisCount), false, true, true);
            }

            if (m_fwVersion >= AmplifierConstants.getMinStandardFeatureRev(m_hardwareType, 4.22f))
            {
                addParamToMap(new HashMapKey((short) 230), new ParamInteger((short) 230,
                        (byte) 0, "Stepper Max Vel Adjustment",
                        "Set Stepper Max Vel Adjustment",
                        "Get Stepper Max Vel Adjustment",
                        "Copy Stepper Max Vel Adjustment",
                        "Copy Stepper Max Vel Adjustment",
                        0, 500000000, 0, m_axisCount), false, true, true);

                addParamToMap(new HashMapKey((short) 231), new ParamShort((short) 231,
                        (byte) 0, "Stepper Proportional Gain",
                        "Set Stepper Proportional Gain",
                        "Get Stepper Proportional Gain",
                        "Copy Stepper Proportional Gain",
                        "Copy Stepper Proportional Gain",
                        (short) 0, Short.MAX_VALUE, (short) 0, m_axisCount), false, true, true);

                // The range stops at 10923, unlike the 0 to 10000 range of uStep Run To Hold Time
                // 233, which every hardware gets.
                addParamToMap(new HashMapKey((short) 237), new ParamShort((short) 237,
                        (byte) 0, "Hold to Voltage Time",
                        "Set Hold to Voltage Time",
                        "Get Hold to Voltage Time",
                        "Copy Hold to Voltage Time to Falsh",
                        "Copy Hold to Voltage Time from Flash",
                        (short) 0, (short) 10923, (short) 0, m_axisCount), false, true, true);
            }
        }

        // The range is Short.MIN_VALUE to Short.MAX_VALUE.
        addParamToMap(new HashMapKey((short) 232), new ParamShort((short) 232,
                (byte) 0, "uStep Holding Current",
                "Set uStep Holding Current",
                "Get uStep Holding Current",
                "Copy uStep Holding Current to Flash",
                "Copy uStep Holding Current from flash",
                Short.MIN_VALUE, Short.MAX_VALUE, (short) 0, m_axisCount), false, true, true);

        addParamToMap(new HashMapKey((short) 233), new ParamShort((short) 233,
                (byte) 0, "uStep Run To Hold Time",
                "Set uStep Run To Hold Time",
                "Get uStep Run To Hold Time",
                "Copy uStep Run To Hold Time to Flash",
                "Copy uStep Run To Hold Time from flash",
                (short) 0, (short) 10000, (short) 0, m_axisCount), false, true, true);

        // Debounce times for inputs 7 to 12 take their upper bound from m_maxDebounceValue, which
        // the four-argument constructor sets to 10000, and they pass a count of 1.
        addParamToMap(new HashMapKey((short) 246), new ParamShort((short) 246,
                (byte) 0, "Input 7 Debounce Time",
                "Set Input 7 Debounce Time",
                "Get Input 7 Debounce Time",
                "Copy Input 7 Debounce Time to Flash",
                "Copy Input 7 Debounce Time from Flash",
                (short) 0, m_maxDebounceValue, (short) 0, 1), false, true, true);

        addParamToMap(new HashMapKey((short) 247), new ParamShort((short) 247,
                (byte) 0, "Input 8 Debounce Time",
                "Set Input 8 Debounce Time",
                "Get Input 8 Debounce Time",
                "Copy Input 8 Debounce Time to Flash",
                "Copy Input 8 Debounce Time from Flash",
                (short) 0, m_maxDebounceValue, (short) 0, 1), false, true, true);

        addParamToMap(new HashMapKey((short) 248), new ParamShort((short) 248,
                (byte) 0, "Input 9 Debounce Time",
                "Set Input 9 Debounce Time",
                "Get Input 9 Debounce Time",
                "Copy Input 9 Debounce Time to Flash",
                "Copy Input 9 Debounce Time from Flash",
                (short) 0, m_maxDebounceValue, (short) 0, 1), false, true, true);

        addParamToMap(new HashMapKey((short) 249), new ParamShort((short) 249,
                (byte) 0, "Input 10 Debounce Time",
                "Set Input 10 Debounce Time",
                "Get Input 10 Debounce Time",
                "Copy Input 10 Debounce Time to Flash",
                "Copy Input 10 Debounce Time from Flash",
                (short) 0, m_maxDebounceValue, (short) 0, 1), false, true, true);

        addParamToMap(new HashMapKey((short) 250), new ParamShort((short) 250,
                (byte) 0, "Input 11 Debounce Time",
                "Set Input 11 Debounce Time",
                "Get Input 11 Debounce Time",
                "Copy Input 11 Debounce Time to Flash",
                "Copy Input 11 Debounce Time from Flash",
                (short) 0, m_maxDebounceValue, (short) 0, 1), false, true, true);

        addParamToMap(new HashMapKey((short) 251), new ParamShort((short) 251,
                (byte) 0, "Input 12 Debounce Time",
                "Set Input 12 Debounce Time",
                "Get Input 12 Debounce Time",
                "Copy Input 12 Debounce Time to Flash",
                "Copy Input 12 Debounce Time from Flash",
                (short) 0, m_maxDebounceValue, (short) 0, 1), false, true, true);

        // Network entries 257 and 258 have only get and copy-from-flash strings, and all three
        // flags are false.
        addParamToMap(new HashMapKey((short) 257),
                new ParamShort((short) 257,
                        (byte) 0, "Network Address Switch Value",
                        "",
                        "Get Network Address Switch Value",
                        "",
                        "Copy Network Address Switch Value from Flash",
                        (short) 0, Short.MAX_VALUE, (short) 0, m_axisCount), false, false, false);

        addParamToMap(new HashMapKey((short) 258),
                new ParamShort((short) 258,
                        (byte) 0, "CAN Network Status",
                        "",
                        "Get CAN Network Status",
                        "",
                        "Copy CAN Network Status from Flash",
                        Short.MIN_VALUE, Short.MAX_VALUE, (short) 0, m_axisCount), false, false, false);

        // The network address input map spans the full int range with default 0.
        addParamToMap(new HashMapKey((short) 259),
                new ParamInteger((short) 259,
                        (byte) 16, "Network address Input Map",
                        "Set Network Address Input Map",
                        "Get Network Address Input Map",
                        "",
                        "",
                        Integer.MIN_VALUE, Integer.MAX_VALUE, 0, m_axisCount), false, false, true);

        // Same 4.94f revision as m_extendedFirmwareVersionCapable in the constructor.
        if (m_fwVersion >= AmplifierConstants.getMinStandardFeatureRev(m_hardwareType, 4.94f))
        {
            addParamToMap(new HashMapKey((short) 267),
                    new ParamInteger((short) 267,
                            (byte) 0, "Extended Firmware Version",
                            "",
                            "Get Extended Firmware Version",
                            "",
                            "",
                            Integer.MIN_VALUE, Integer.MAX_VALUE, 0, m_axisCount), false, false, false);
        }

        // Same threshold as m_variableCurrentUnitsCapable in the constructor.
        if (m_fwVersion >= AmplifierConstants.getMinFwForAmpScaling(m_hardwareType))
        {
            addParamToMap(new HashMapKey((short) 282),
                    new ParamInteger((short) 282,
                            (byte) 16, "Amp Scaling Config",
                            "",
                            "Get Amp Scaling Config",
                            "",
                            "",
                            Integer.MIN_VALUE, Integer.MAX_VALUE, 0, m_axisCount), false, false, true);
        }
    }

    /**
     * Builds trigger names, trigger type codes paired with them by index, and trace category
     * names. Both trigger lists hold 10 entries on older firmware and 12 from revision 4.6f.
     * Without the extra pair, index 6 "Input Level Hi" pairs with type 5 and index 8 "Event Status
     * Rising Edge" with type 8. With it, index 8 "Output Active" pairs with type 5.
     */
    protected void setupScopeData()
    {
        Vector<String> triggerStrings = new Vector<String>();
        triggerStrings.add("Immediate Trigger");
        triggerStrings.add("Rising Edge");
        triggerStrings.add("Falling Edge");
        triggerStrings.add("Above Level");
        triggerStrings.add("Below Level");
        triggerStrings.add("Function Generator");
        triggerStrings.add("Input Level Hi");
        triggerStrings.add("Input Level Lo");
        // This and the matching test for triggerTypes use the same 4.6f revision, so the name and
        // type lists always grow together and keep equal lengths.
        if (m_fwVersion >= AmplifierConstants.getMinStandardFeatureRev(m_hardwareType, 4.6f))
        {
            triggerStrings.add("Output Active");
            triggerStrings.add("Output Inactive");
        }
        triggerStrings.add("Event Status Rising Edge");
        triggerStrings.add("Event Status Falling Edge");

        Vector<Short> triggerTypes = new Vector<Short>();
        triggerTypes.add((short) 0);	//none
        triggerTypes.add((short) 3);	//rising edge
        triggerTypes.add((short) 4);	//falling edge
        triggerTypes.add((short) 1);	//above
        triggerTypes.add((short) 2);	//below
        triggerTypes.add((short) 10);	//function generator
        if (m_fwVersion >= AmplifierConstants.getMinStandardFeatureRev(m_hardwareType, 4.6f))
        {
            triggerTypes.add((short) 5);	//pin active
            triggerTypes.add((short) 6);	//pin inactive
        }
        triggerTypes.add((short) 5);	//trigger pin active hi
        triggerTypes.add((short) 6);	//trigger pin active lo
        triggerTypes.add((short) 8);	//trigger event status rising edge
        triggerTypes.add((short) 9);	//trigger event status falling edge

        // Category names are stored by position: "Disabled" is 0 and "Digital Inputs" is 7.
        // "Digital Outputs" becomes 8 only from revision 4.6f, the same revision at which
        // setupScopeCategories sets the indexes 7 to 11 and builds matching 12-row tables.
        Vector<String> traceCategory = new Vector<String>();
        traceCategory.add("Disabled");
        traceCategory.add("Current");
        traceCategory.add("Velocity");
        traceCategory.add("Position");
        traceCategory.add("Acceleration");
        traceCategory.add("Voltage");
        traceCategory.add("Miscellaneous");
        traceCategory.add("Digital Inputs");
        if (m_fwVersion >= AmplifierConstants.getMinStandardFeatureRev(m_hardwareType, 4.6f))
            traceCategory.add("Digital Outputs");
        traceCategory.add("Event Status Faults");
        traceCategory.add("Event Status Warnings");
        traceCategory.add("Event Status Misc.");

        // Runs before the arrays below are stored; as defined in this class, setPositionTraceVars
        // has an empty body.
        setPositionTraceVars();

        // Vector.toArray with a zero-length array allocates a new array sized to the list, so
        // these fields do not share storage with the local vectors.
        m_traceVariableCategories = traceCategory.toArray(new String[0]);
        m_triggerTypeStrings = triggerStrings.toArray(new String[0]);
        // Copies the boxed Short values into a primitive array one by one, unboxing each.
        m_triggerTypes = new short[triggerTypes.size()];
        for (int i = 0; i < triggerTypes.size(); i++)
            m_triggerTypes[i] = triggerTypes.get(i);
    }

    /**
     * From revision 4.6f, fills two 12-row tables, names and ids or bit numbers, indexed like the
     * trace categories built in setupScopeData, with row 0 null for "Disabled". On older firmware
     * nothing is assigned here, so the fields keep their earlier values. setStepperMode calls this
     * after a mode switch so the tables reflect the arrays as they then stand.
     */
    protected void setupScopeCategories()
    {
        if (m_fwVersion >= AmplifierConstants.getMinStandardFeatureRev(m_hardwareType, 4.6f))
        {
            // These indexes match the category positions from setupScopeData: 7 for digital
            // inputs, 8 for digital outputs, 9 for faults, 10 for warnings and 11 for
            // miscellaneous status. The logic categories start at 7.
            m_logic_category_start_index = 7;
            m_digital_input_trace_var_index = 7;
            m_digital_output_trace_var_index = 8;
            m_fault_trace_var_index = 9;
            m_warning_trace_var_index = 10;
            m_status_trace_var_index = 11;
            // Each row lines up with the same row of m_traceVariableIds below. For example, row 9
            // pairs m_faultsTraceVariableStrings with m_faultTraceVariableBits, so each row's
            // names and ids must have equal lengths.
            m_traceVariableStrings = new String[][]
            {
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

            // Rows 1 to 6 hold parameter ids, while rows 7 to 11 hold bit numbers.
            m_traceVariableIds = new short[][]
            {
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
        }
    }

    /**
     * Builds two families of parallel lists, basic outputs and outputs that also offer PWM sync,
     * each with names, tooltips, masks and active values matched by index. The PWM family is the
     * basic one with "PWM Sync Output" inserted at index 5, so each later entry sits one position
     * further along. The basic family holds 9 entries when neither optional group is added and 12
     * when both are.
     */
    protected void setupOutputData()
    {
        Vector<String> basicOutputStrings = new Vector<String>();
        basicOutputStrings.add("Not Configured");
        basicOutputStrings.add("Fault-Active High");
        basicOutputStrings.add("Fault-Active Low");
        basicOutputStrings.add("Brake-Active High");
        basicOutputStrings.add("Brake-Active Low");
        basicOutputStrings.add("Custom Event");
        basicOutputStrings.add("Custom Trajectory Status");
        // The same 4.8f test appears once in each of the eight lists, so an entry and its tooltip,
        // mask and active value keep one index.
        if (m_fwVersion >= AmplifierConstants.getMinStandardFeatureRev(m_hardwareType, 4.8f))
            basicOutputStrings.add("Custom Position Triggered Output");
        basicOutputStrings.add("Program Control-Active High");
        basicOutputStrings.add("Program Control-Active Low");
        // The External Regen options appear only when AmplifierConstants.isAmpACpowered returns
        // false for this hardware, and the same test guards the matching tooltip, mask and active
        // entries.
        if (!AmplifierConstants.isAmpACpowered(m_hardwareType))
        {
            basicOutputStrings.add("External Regen-Active High");
            basicOutputStrings.add("External Regen-Active Low");
        }

        Vector<String> basicOutputTooltip = new Vector<String>();
        basicOutputTooltip.add("Not Configured");
        basicOutputTooltip.add("Fault signal is");
        basicOutputTooltip.add("Fault signal is");
        basicOutputTooltip.add("Brake signal is");
        basicOutputTooltip.add("Brake signal is");
        basicOutputTooltip.add("Custom event output signal is");
        basicOutputTooltip.add("Custom trajectory status output signal is");
        if (m_fwVersion >= AmplifierConstants.getMinStandardFeatureRev(m_hardwareType, 4.8f))
            basicOutputTooltip.add("Custom in position output signal is");
        basicOutputTooltip.add("The Program Control signal is");
        basicOutputTooltip.add("The Program Control signal is");
        if (!AmplifierConstants.isAmpACpowered(m_hardwareType))
        {
            basicOutputTooltip.add("External Regen output signal is");
            basicOutputTooltip.add("External Regen output signal is");
        }

        // Fault entries use m_outputPinFaultMask and brake entries use 0x4000; every other option
        // has mask 0.
        Vector<Integer> basicOutputMasks = new Vector<Integer>();
        basicOutputMasks.add(0);
        basicOutputMasks.add(m_outputPinFaultMask);
        basicOutputMasks.add(m_outputPinFaultMask);
        basicOutputMasks.add(0x4000);
        basicOutputMasks.add(0x4000);
        basicOutputMasks.add(0);
        basicOutputMasks.add(0);
        if (m_fwVersion >= AmplifierConstants.getMinStandardFeatureRev(m_hardwareType, 4.8f))
            basicOutputMasks.add(0);
        basicOutputMasks.add(0);
        basicOutputMasks.add(0);
        if (!AmplifierConstants.isAmpACpowered(m_hardwareType))
        {
            basicOutputMasks.add(0);
            basicOutputMasks.add(0);
        }

        // Each "Active High" option carries 0x100 and each "Active Low" option 0. For example,
        // index 1 "Fault-Active High" is 0x100 and index 2 "Fault-Active Low" is 0. Options
        // without a polarity also get 0.
        Vector<Short> basicOutputActive = new Vector<Short>();
        basicOutputActive.add((short) 0);
        basicOutputActive.add((short) 0x100);
        basicOutputActive.add((short) 0);
        basicOutputActive.add((short) 0x100);
        basicOutputActive.add((short) 0);
        basicOutputActive.add((short) 0);
        basicOutputActive.add((short) 0);
        if (m_fwVersion >= AmplifierConstants.getMinStandardFeatureRev(m_hardwareType, 4.8f))
            basicOutputActive.add((short) 0);
        basicOutputActive.add((short) 0x100);
        basicOutputActive.add((short) 0);
        if (!AmplifierConstants.isAmpACpowered(m_hardwareType))
        {
            basicOutputActive.add((short) 0x100);
            basicOutputActive.add((short) 0);
        }

        //for pwm sync and general outputs
        Vector<String> pwmOutput = new Vector<String>();
        pwmOutput.add("Not Configured");
        pwmOutput.add("Fault-Active High");
        pwmOutput.add("Fault-Active Low");
        pwmOutput.add("Brake-Active High");
        pwmOutput.add("Brake-Active Low");
        pwmOutput.add("PWM Sync Output");
        pwmOutput.add("Custom Event");
        pwmOutput.add("Custom Trajectory Status");
        if (m_fwVersion >= AmplifierConstants.getMinStandardFeatureRev(m_hardwareType, 4.8f))
            pwmOutput.add("Custom Position Triggered Output");
        pwmOutput.add("Program Control-Active High");
        pwmOutput.add("Program Control-Active Low");
        if (!AmplifierConstants.isAmpACpowered(m_hardwareType))
        {
            pwmOutput.add("External Regen-Active High");
            pwmOutput.add("External Regen-Active Low");
        }

        Vector<String> pwmOutputTooltip = new Vector<String>();
        pwmOutputTooltip.add("Not Configured");
        pwmOutputTooltip.add("Fault signal is");
        pwmOutputTooltip.add("Fault signal is");
        pwmOutputTooltip.add("Brake signal is");
        pwmOutputTooltip.add("Brake signal is");
        pwmOutputTooltip.add("The PWM sync signal is");
        pwmOutputTooltip.add("Custom event output signal is");
        pwmOutputTooltip.add("Custom trajectory status output signal is");
        if (m_fwVersion >= AmplifierConstants.getMinStandardFeatureRev(m_hardwareType, 4.8f))
            pwmOutputTooltip.add("Custom in position output signal is");
        pwmOutputTooltip.add("The Program Control signal is");
        pwmOutputTooltip.add("The Program Control signal is");
        if (!AmplifierConstants.isAmpACpowered(m_hardwareType))
        {
            pwmOutputTooltip.add("External Regen output signal is");
            pwmOutputTooltip.add("External Regen output signal is");
        }

        Vector<Integer> pwmOutputMask = new Vector<Integer>();
        pwmOutputMask.add(0);
        pwmOutputMask.add(m_outputPinFaultMask);
        pwmOutputMask.add(m_outputPinFaultMask);
        pwmOutputMask.add(0x4000);
        pwmOutputMask.add(0x4000);
        pwmOutputMask.add(0);
        pwmOutputMask.add(0);
        pwmOutputMask.add(0);
        if (m_fwVersion >= AmplifierConstants.getMinStandardFeatureRev(m_hardwareType, 4.8f))
            pwmOutputMask.add(0);
        pwmOutputMask.add(0);
        pwmOutputMask.add(0);
        if (!AmplifierConstants.isAmpACpowered(m_hardwareType))
        {
            pwmOutputMask.add(0);
            pwmOutputMask.add(0);
        }

        Vector<Short> pwmOutputActive = new Vector<Short>();
        pwmOutputActive.add((short) 0);
        pwmOutputActive.add((short) 0x100);
        pwmOutputActive.add((short) 0);
        pwmOutputActive.add((short) 0x100);
        pwmOutputActive.add((short) 0);
        pwmOutputActive.add((short) 0);
        pwmOutputActive.add((short) 0);
        pwmOutputActive.add((short) 0);
        if (m_fwVersion >= AmplifierConstants.getMinStandardFeatureRev(m_hardwareType, 4.8f))
            pwmOutputActive.add((short) 0);
        pwmOutputActive.add((short) 0x100);
        pwmOutputActive.add((short) 0);
        if (!AmplifierConstants.isAmpACpowered(m_hardwareType))
        {
            pwmOutputActive.add((short) 0x100);
            pwmOutputActive.add((short) 0);
        }

        //store the strings for presentation in the gui
        m_guiBasicOutputStrings = basicOutputStrings.toArray(new String[0]);
        m_guiBasicOutputToolTips = basicOutputTooltip.toArray(new String[0]);
        //now store the bit masks of the outputs
        m_basicOutputMasks = new int[basicOutputMasks.size()];
        //convert the active numbers to an array of shorts
        m_basicOutputActiveSignals = new short[basicOutputActive.size()];
        // One loop fills both arrays because the mask and active lists grow under the same
        // conditions and so have the same length.
        for (int i = 0; i < basicOutputActive.size(); i++)
        {
            m_basicOutputMasks[i] = basicOutputMasks.get(i);
            m_basicOutputActiveSignals[i] = basicOutputActive.get(i);
        }

        //store the strings for presentation in the gui
        m_guiPWMsyncCapableOutputStrings = pwmOutput.toArray(new String[0]);
        m_guiPWMsyncCapableOutputToolTips = pwmOutputTooltip.toArray(new String[0]);
        //now store the bit masks of the outputs
        m_pwmSyncOutputMasks = new int[pwmOutputMask.size()];

        //convert the active numbers to an array of shorts
        m_pwmOutputActiveSignals = new short[pwmOutputActive.size()];
        // Bounded by the mask list size, which equals the active list size since both lists grow
        // under the same conditions.
        for (int i = 0; i < pwmOutputMask.size(); i++)
        {
            m_pwmSyncOutputMasks[i] = pwmOutputMask.get(i);
            m_pwmOutputActiveSignals[i] = pwmOutputActive.get(i);
        }
    }

    /**
     * Builds the control panel monitor list as names plus parameter ids paired by index, starting
     * with "Disabled". Three optional entries depend on isAmpPositionEncoderCapable,
     * isAmpPassivePosEncCapable and a non-zero m_ampRefScale, so the positions of later entries
     * shift. The list holds 16 entries with none of them and 19 with all three.
     */
    protected void setupCtrlPanelData()
    {
        Vector<String> ctrlPanelStrings = new Vector<String>();
        Vector<Short> ctrlPanelParams = new Vector<Short>();

        ctrlPanelStrings.add("Disabled");
        // "Disabled" gets -1 as its id, while every other entry uses a non-negative parameter id.
        ctrlPanelParams.add((short) -1);

        ctrlPanelStrings.add("Actual Current");
        ctrlPanelParams.add((short) 12);
        // The label comes from m_motorVelocityParamName, the same field that names one of the
        // velocity trace entries in the constructor.
        ctrlPanelStrings.add(m_motorVelocityParamName);
        ctrlPanelParams.add((short) 24);

        ctrlPanelStrings.add("Actual Motor Position");
        ctrlPanelParams.add((short) 50);

        if (isAmpPositionEncoderCapable())
        {
            ctrlPanelStrings.add("Actual Load Velocity");
            // buildHashMap registers id 94 as "Position Encoder Velocity".
            ctrlPanelParams.add((short) 94);
        }
        // The four-argument constructor sets m_loadActualPositionName to "Active Load Position".
        ctrlPanelStrings.add(m_loadActualPositionName);
        ctrlPanelParams.add((short) 23);
        ctrlPanelStrings.add("Commanded Current");
        ctrlPanelParams.add((short) 21);
        ctrlPanelStrings.add("Commanded Velocity");
        ctrlPanelParams.add((short) 44);
        ctrlPanelStrings.add("Commanded Position");
        ctrlPanelParams.add((short) 61);
        ctrlPanelStrings.add("Limited Position");
        ctrlPanelParams.add((short) 45);

        if (isAmpPassivePosEncCapable())
        {
            ctrlPanelStrings.add("Passive Load Position");
            // buildHashMap registers id 274 only once the firmware reaches the passive load
            // encoder threshold.
            ctrlPanelParams.add((short) 274);
        }

        ctrlPanelStrings.add("Velocity Error");
        ctrlPanelParams.add((short) 42);
        ctrlPanelStrings.add("Following Error");
        ctrlPanelParams.add((short) 53);
        ctrlPanelStrings.add("Profile Velocity");
        ctrlPanelParams.add((short) 59);
        ctrlPanelStrings.add("Profile Acceleration");
        ctrlPanelParams.add((short) 60);

        if (m_ampRefScale != 0) //Add Analog command to the control panel if an analog scale is present in the amp.
        {
            ctrlPanelStrings.add("Analog Command");
            ctrlPanelParams.add((short) 29);
        }
        ctrlPanelStrings.add("Bus Voltage");
        ctrlPanelParams.add((short) 30);
        ctrlPanelStrings.add("Amplifier Temperature");
        ctrlPanelParams.add((short) 32);
        ctrlPanelStrings.add("Motor Phase Angle");
        ctrlPanelParams.add((short) 176);

        m_guiCtrlMonitorStrings = ctrlPanelStrings.toArray(new String[0]);
        m_guiCtrlMonitorParameterIds = new short[ctrlPanelParams.size()];
        for (int i = 0; i < ctrlPanelParams.size(); i++)
            m_guiCtrlMonitorParameterIds[i] = ctrlPanelParams.get(i);
    }

    /**
     * Builds two families of parallel input lists, names, firmware codes and tooltips matched by
     * index. The basic family is stored first. The same three local lists then keep growing with
     * high-speed capture and PWM sync entries and are stored again as the high-speed family, which
     * is the basic list with up to three entries appended. For example, "Home Switch-Active HI"
     * sits at index 15 and maps to 0x0E in both families.
     */
    @Override
    protected void setupInputData()
    {
        Vector<String> inputStrings = new Vector<String>();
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
        // The name list, code list and tooltip list all use this same test, so codes 0x16 and 0x17
        // stay aligned with their two names.
        if ((m_ampRefScale != 0) && (m_hardwareType != 945))
        {
            inputStrings.add("High Res Analog Divide-Active HI");
            inputStrings.add("High Res Analog Divide-Active LO");
        }
        // The AC-removed disable codes 0x26 and 0x27 and their tooltips follow under the same
        // test.
        if (isAmpDisableWithAcRemovedCapable())
        {
            inputStrings.add("Amp Disable-HI With AC Removed");
            inputStrings.add("Amp Disable-LO With AC Removed");
        }

        // The codes are not in ascending order, and only position links a code to its name. For
        // example, index 7, the positive-limit high string, maps to 0x04, and index 11 "Reset on
        // LO-HI Transition" maps to 0x02.
        Vector<Short> fwValues = new Vector<Short>();
        fwValues.add((short) 0);
        fwValues.add((short) 0x0A);
        fwValues.add((short) 0x0B);
        fwValues.add((short) 0x0C);
        fwValues.add((short) 0x0D);
        fwValues.add((short) 0x10);
        fwValues.add((short) 0x11);
        fwValues.add((short) 0x04);
        fwValues.add((short) 0x05);
        fwValues.add((short) 0x06);
        fwValues.add((short) 0x07);
        fwValues.add((short) 0x02);
        fwValues.add((short) 0x03);
        fwValues.add((short) 0x08);
        fwValues.add((short) 0x09);
        fwValues.add((short) 0x0E);
        fwValues.add((short) 0x0F);
        fwValues.add((short) 0x14);
        fwValues.add((short) 0x15);
        if ((m_ampRefScale != 0) && (m_hardwareType != 945))
        {
            fwValues.add((short) 0x16);
            fwValues.add((short) 0x17);
        }
        if (isAmpDisableWithAcRemovedCapable())
        {
            fwValues.add((short) 0x26);
            fwValues.add((short) 0x27);
        }

        Vector<String> toolTips = new Vector<String>();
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
        if ((m_ampRefScale != 0) && (m_hardwareType != 945))
        {
            toolTips.add("The High Res Analog Divide is");
            toolTips.add("The High Res Analog Divide is");
        }
        if (isAmpDisableWithAcRemovedCapable())
        {
            toolTips.add("Disable signal is");
            toolTips.add("Disable signal is");
        }
        // Appends to all three lists at once, so the indexes still match even though this comes
        // after the tooltip block. It runs before the basic arrays are stored, so trajectory
        // update belongs to both families.
        if (m_fwVersion >= AmplifierConstants.getMinFwForTrajectoryUpdateInput(m_hardwareType))
        {
            inputStrings.add("Trajectory Update on LO-HI Transition");
            inputStrings.add("Trajectory Update on HI-LO Transition");
            fwValues.add((short) 0x28);
            fwValues.add((short) 0x29);
            toolTips.add("Issue a Trajectory update");
            toolTips.add("Issue a Trajectory update");
        }
        //store the values for later
        m_guiBasicInputStrings = inputStrings.toArray(new String[0]);
        // toArray copies the contents as they are now, so the high-speed entries appended later do
        // not reach the basic arrays. Moving those appends above this point would put them into
        // the basic family.
        m_guiBasicInputToolTips = toolTips.toArray(new String[0]);
        m_firmwareBasicInputValues = new short[fwValues.size()];
        for (int i = 0; i < fwValues.size(); i++)
            m_firmwareBasicInputValues[i] = fwValues.get(i);

        //make vectors for high speed input strings
        if (m_fwVersion >= AmplifierConstants.getMinFwForHsCapture(m_hardwareType))
        {
            // Added only to the high-speed family, because the basic arrays were already stored
            // above.
            inputStrings.add("High Speed Position Capture on LO-HI Transition");
            inputStrings.add("High Speed Position Capture on HI-LO Transition");
            fwValues.add((short) 0x18);
            fwValues.add((short) 0x19);
            toolTips.add("The High Speed Position Capture is");
            toolTips.add("The High Speed Position Capture is");
        }
        // Adds one entry with code 0x13 and the PWM sync tooltip from AmplifierConstants. This
        // class reads m_pwmSyncCapable but never sets it.
        if (m_pwmSyncCapable)
        {
            inputStrings.add("PWM Sync Input");
            fwValues.add((short) 0x13);
            toolTips.add(AmplifierConstants.TOOLTIP_INPUT_PWM_SYNC);
        }
        m_guiHighSpeedInputStrings = inputStrings.toArray(new String[0]);
        m_guiHighSpeedToolTips = toolTips.toArray(new String[0]);
        m_firmwareHighSpeedInputValues = new short[fwValues.size()];
        for (int i = 0; i < fwValues.size(); i++)
            m_firmwareHighSpeedInputValues[i] = fwValues.get(i);

    }

    /**
     * Rebuilds the three lists that depend on m_ampRefScale. Each adds its extra entries only when
     * the scale is non-zero: desired states add 22, 2 and 12, input options add the High Res
     * Analog Divide pair, and the control panel adds "Analog Command".
     */
    @Override
    protected void setupRefScaleFeatures()
    {
        setValidDesiredStates();
        setupInputData();
        setupCtrlPanelData();
    }

    /**
     * Collects the allowed desired-state codes: twelve are always added, 30 only for network type
     * 0, 25 when m_cammingCapable is set, and 22, 2 and 12 when m_ampRefScale is non-zero. The
     * order is insertion order, not numeric. For network type 0 with camming and a scale, the
     * array ends 30, 25, 22, 2, 12 after the twelve fixed codes, 17 entries in all.
     */
    @Override
    public void setValidDesiredStates()
    {
        Vector<Short> v = new Vector<Short>();
        v.add((short) 0);
        v.add((short) 1);
        v.add((short) 3);
        v.add((short) 4);
        v.add((short) 5);
        v.add((short) 11);
        v.add((short) 13);
        v.add((short) 14);
        v.add((short) 21);
        v.add((short) 23);
        v.add((short) 24);
        v.add((short) 42);

        if (m_networkType == 0)
        {
            v.add((short) 30);
        }
        // The four-argument constructor sets m_cammingCapable from the getMinFwForCamming
        // threshold, so there state 25 follows firmware.
        if (m_cammingCapable)
        {
            v.add((short) 25);
        }

        if (m_ampRefScale != 0)
        {
            v.add((short) 22);
            v.add((short) 2);
            v.add((short) 12);
        }

        m_validDesiredStates = new short[v.size()];
        for (int i = 0; i < v.size(); i++)
            m_validDesiredStates[i] = v.get(i);
    }

    /**
     * Stores the mode flag, then applies a full set of stepper or servo fields, and both branches
     * rebuild the valid desired states first. It then calls setVelocityTraceVars and
     * setupScopeCategories, so the scope tables are rebuilt from the arrays as they stand after
     * the switch.
     */
    @Override
    public void setStepperMode(boolean stepperMode)
    {
        m_stepperMode = stepperMode;
        if (m_stepperMode)
            setStepperMode();
        else
            setServoMode();

        setVelocityTraceVars();
        setupScopeCategories();
    }

    /**
     * Replaces the servo labels, tooltips, function-generator defaults, desired-state codes, event
     * mask and fault mask with stepper values. Every field here except m_stepperPoleConversion and
     * m_isAmpGainsSchedulingCapable is also assigned by setServoMode.
     */
    protected void setStepperMode()
    {
        setValidDesiredStates();

        // Rotary motors get 90 and all other motors get 4.
        if (isMotorRotary())
            m_stepperPoleConversion = 90;
        else
            m_stepperPoleConversion = 4;

        m_isAmpGainsSchedulingCapable = false;
        m_peakCurrentLabelText = "Boost Current";
        m_cotinuousCurrentLabelText = "Run Current";
        m_peakCurrentTimeLabelText = "Time at Boost Current";
        //Zero Current Section
        m_currentOffsetHoldLabelText = "Hold Current";
        // 232 is the "uStep Holding Current" parameter registered in buildHashMap. Its range there
        // is Short.MIN_VALUE to Short.MAX_VALUE.
        m_currentOffsetHoldParamId = 232;
        m_currentOffsetHoldToolTip = "Current used for holding position.";

        m_PeakCurrentToolTip = "Current used for accelerating and decelerating.";
        m_ContinuousCurrentToolTip = "Current used to maintain motor at velocity.";
        m_PeakCurrentTimeToolTip = "Boost current maybe limited by amplifier boost current limit and time at boost current.";

        // The stepper square wave uses duty 500 and config 1, against 1000 and 8193 in servo mode.
        m_fGenCurrentSquareWaveDuty = 500;
        m_fGenCurrentSquareWaveConfig = 1;

        //short[amp_opmode][waveform]
        m_fGenDefaultFrequencies = new short[][]
        {
            { 100, 100, 100, 100, 1000},	//Current
            { 5, 10, 10, 10, 0},	//Velocity
            { 2, 4, 0, 0, 0} //Position
        };

        // One row per operating mode, like the frequency table above. Compared with servo mode,
        // the velocity row traces only 25 and the position row traces 44, 14 and 7.
        m_defaultFgenTraceVariables = new short[][]
        {
            { 7, 14, 0, 0, 0, 0},
            { 25, 0, 0, 0, 0, 0},
            { 44, 14, 7, 0, 0, 0}
        };

        m_defaultProfileTraceVariables = new short[]
        {
            44, 14, 7, 0, 0, 0
        };

        // Each of these three codes is 10 above its servo counterpart (21, 24, 23), and the
        // network-dependent default below is likewise 31 or 40 instead of 21 or 30.
        m_desiredStateTrajectoryGen = 31;
        m_desiredStatePositionFgen = 34;
        m_desiredStateDigitalInput = 33;

        // m_fGenIndexOpmodePosition indexes m_fGenDefaultModes. Here index 1 of {0, 2} yields 2,
        // the Position row of the frequency table, and servo mode uses index 2 of {0, 1, 2}, which
        // also yields 2.
        m_fGenIndexOpmodePosition = 1;
        m_fGenDefaultModes = new int[]
        {
            0, 2
        };

        // This mask is used as is, since the command-input-lost OR of bit 30 is applied only in
        // setServoMode.
        m_supportedEventStatus = 259850143;

        // 1660 is 1148 plus bit 0x200, so selecting a motor encoder adds one supported-fault bit.
        // Servo mode's 1916 also has bit 0x100 on top of 1660.
        if (isMotorEncoderSelected())
        {
            m_supportedFaults = 1660;
        }
        else
        {
            m_supportedFaults = 1148;
        }

        if (m_networkType == 1)
            m_defaultDesiredState = 31;
        else
            m_defaultDesiredState = 40;
        // The minimum here is 33, against 2 in servo mode.
        m_minimumDesiredState = 33;

        // Only one operating mode is offered, and the third scope unit reads μSteps instead of
        // counts.
        m_guiOperatingModeStrings = new String[]
        {
            "Position"
        };
        m_guiScopeRotaryUnitStrings = new String[]
        {
            "A", "rpm", "\u03bcSteps"
        };
        m_guiScopeLinearUnitStrings = new String[]
        {
            "A", "mm/s", "\u03bcSteps"
        };

    }

    /**
     * Restores the servo values for the fields setStepperMode changes, and repeats the
     * constructor's desired-state defaults and event status mask, including the command-input-lost
     * widening. When that firmware is present, the fault mask 1916 (0x77C) becomes 0x177C by
     * OR-ing in 0x1000.
     */
    protected void setServoMode()
    {
        setValidDesiredStates();

        m_peakCurrentLabelText = "Peak Current Limit";
        m_cotinuousCurrentLabelText = "Continuous Current Limit";
        m_peakCurrentTimeLabelText = "I\u00B2T Time Limit";

        //Zero Current Section
        m_currentOffsetHoldLabelText = "Current Loop Offset";
        // Id 174 replaces the stepper hold-current parameter 232 in the zero-current section.
        m_currentOffsetHoldParamId = 174;
        m_currentOffsetHoldToolTip = "Usually used for gravity compensation.";

        m_PeakCurrentToolTip = "The peak current that can be delivered to a motor.";
        m_ContinuousCurrentToolTip = "The amount of current applied to the motor when current limiting.";
        m_PeakCurrentTimeToolTip = "Peak current maybe limited by amplifier peak current limit and peak current time.";

        m_fGenCurrentSquareWaveDuty = 1000;
        m_fGenCurrentSquareWaveConfig = 8193;

        //short[amp_opmode][waveform]
        m_fGenDefaultFrequencies = new short[][]
        {
            { 100, 200, 100, 100, 1000},	//Current
            { 5, 10, 10, 10, 0},	//Velocity
            { 2, 4, 0, 0, 0} //Position
        };

        // Unlike stepper mode, the velocity and position rows each trace two variables.
        m_defaultFgenTraceVariables =
        new short[][]
        {
            {7, 14, 0, 0, 0, 0}, //Current
            {25, 23, 0, 0, 0, 0},//Velocity
            {49, 28, 0, 0, 0, 0}, //Postion
        };
        m_defaultProfileTraceVariables = new short[]
        {
            44, 30, 0, 0, 0, 0
        };
        m_desiredStateTrajectoryGen = 21;
        m_desiredStatePositionFgen = 24;
        m_desiredStateDigitalInput = 23;

        // Same network choice as in the constructor: 21 for network type 1 and 30 otherwise.
        if (m_networkType == 1)
            m_defaultDesiredState = 21;
        else
            m_defaultDesiredState = 30;
        m_minimumDesiredState = 2;

        m_fGenIndexOpmodePosition = 2;
        m_fGenDefaultModes = new int[]
        {
            0, 1, 2
        };

        // Same starting mask as the constructor, 0x3FFFFFDF, which replaces any stepper mask
        // before the test below adds bit 30.
        m_supportedEventStatus = 1073741791;

        m_supportedFaults = 1916;

        if (m_fwVersion >= AmplifierConstants.getMinFwForCmdInputLost(m_hardwareType))
        {
            m_supportedEventStatus |= 0x40000000;
            m_supportedFaults |= 0x1000;
        }

        // Three modes, whose indexes 0, 1 and 2 match the values in m_fGenDefaultModes and the
        // Current, Velocity and Position rows of the frequency table.
        m_guiOperatingModeStrings = new String[]
        {
            "Current", "Velocity", "Position",
        };

        m_guiScopeRotaryUnitStrings = new String[]
        {
            "A", "rpm", "counts"
        };
        m_guiScopeLinearUnitStrings = new String[]
        {
            "A", "mm/s", "counts"
        };
    }
}
