/*
 * Builds the capability profile, the parameter tables and the GUI selection lists for one
 * amplifier family, and can switch it between stepper and servo operation. The constructor sets
 * the capability flags first, then calls setStepperMode(false). That call goes through
 * setServoMode, which rebuilds the desired-state list, the control-monitor choices, the velocity
 * trace variables, the current-limit labels, the function-generator defaults and the fault masks.
 * Calling setStepperMode(true) later rebuilds the same shared fields with stepper values. Most
 * lists are kept as a code array plus a string array that must line up by index.
 */
package com.peltetro.features;

import com.peltetro.cmebase.HashMapKey;
import com.peltetro.cmebase.ParamInteger;
import com.peltetro.cmebase.ParamOutputPin;
import com.peltetro.cmebase.ParamShort;
import com.peltetro.util.AmplifierConstants;

import java.util.Vector;

/**
 * Specialises the plus-panel feature set by overriding capability flags and replacing the
 * mode-dependent lists after the superclass constructor has filled its defaults.
 */
public class Features_TEL extends Features_PlusPanel
{

    /**
     * Leaves every field at the value the superclass no-argument constructor gives it, so no
     * mode-specific lists are built here.
     */
    public Features_TEL()
    {
        super();
    }

    public Features_TEL(float fwVersion, short ampType, short hardwareType, int networkType)
    {
        // The superclass must run first because the later steps read m_hardwareType,
        // m_networkType, m_fwVersion and m_ampRefScale.
        super(fwVersion, ampType, hardwareType, networkType);

        // These flags are assigned before the mode switch below, and that order matters:
        // setVelocityTraceVars, reached through setStepperMode, reads m_ethercatCapable, so moving
        // that assignment after the switch would drop the EtherCAT velocity trace entry.
        m_isAmpDualSmartEncoderCapable = false;
        diffInputCapable = false;
        m_analogEncoderSupported = false;
        m_ampServoTubeCapable = false;
        m_isStepperCapableOfHomingToHardStop = true;
        m_ampHallVelocityCapable = false;
        m_stepperDetentCapable = true;
        m_encoderLossDetectionCapable = false;
        m_secondaryEncoderLossDetectionCapable = false;
        m_quadEncIndexErrIgnoreCapable = false;
        m_secondaryQuadEncIndexErrIgnoreCapable = false;
        m_stepnetEncoderCorrectionCapable = true;
        m_stepnetEncoderOutterLoopCapable = true;
        m_ecatFwDwnldCapable = true;
        m_ethercatCapable = true;

        //set the default Io configs
        m_defaultOutput_4 = 1073742080L;

        // Raises the firmware floor for this family above the fault-mask thresholds used in the
        // mode setup methods.
        m_minimumFwVersion = (float)2.01;

        // Must be set before setupGuiCtrlMonitor runs inside the mode switch, which copies this
        // name into the monitor string list.
        m_loadActualPositionName = "Actual position";

        // Both branches fill the same two arrays, and they pair by position, so id 5 goes with
        // "Analog Command" and id 20 with the servo Q-axis voltage text; any added id needs its
        // string at the same index.
        if (m_ampRefScale == 0)
        {
            m_voltageTraceVariableIds = new short[]{5,
                                                    6,
                                                    19,
                                                    20};


            m_voltageTraceVariableStrings = new String[]{"Analog Command",
                                                        "Bus Voltage",
                                                        "Terminal Voltage Stepper Approx.(D)",
                                                        "Terminal Voltage Servo Approx. (Q)"};
        }
        else
        {
            m_voltageTraceVariableIds = new short[]{5,
                                                    6,
                                                    19,
                                                    20};


            m_voltageTraceVariableStrings = new String[]{"Analog Command",
                                                        "Bus Voltage",
                                                        "Terminal Voltage Stepper Approx.(D)",
                                                        "Terminal Voltage Servo Approx. (Q)"};
        }

        //only this hardware type sets up its own phase modes, outputs and scope data here
        if (m_hardwareType == 4400)
        {
            setupSupportedPhaseModes();

            setupOutputData();
            setupScopeData();
            // Scope categories are built here for hardware type 4400 and built again at the end of
            // whichever mode setup method runs next, so the later call decides the final state.
            setupScopeCategories();
        }


        // m_stepperMode is set to false and passed straight to the public switch, so a new object
        // always starts in servo mode and every servo-dependent list is filled before the
        // constructor returns.
        m_motorEncoderCapable = true;
        m_stepperMode = false;
        setStepperMode(m_stepperMode);

        // These assignments run after the mode switch, so setServoMode and the methods it calls
        // still see the values these fields held before this point.
        m_currentLoopOffsetAvailable = false;

        m_motorFamiliesSupported = 4;

        m_stepperCapable = true;

        // The trace-variable indices are assigned after the mode switch, so any read of them
        // during that switch sees the superclass values; later calls to setupScopeCategories see
        // these values instead.
        m_logic_category_start_index = 7;

        m_digital_input_trace_var_index = 7;
        m_digital_output_trace_var_index = 8;
        m_fault_trace_var_index = 9;
        m_warning_trace_var_index = 10;
        m_status_trace_var_index = 11;
    }

    /**
     * Replaces the phase-mode list with three fixed codes, in the order they are added; it is
     * called from the constructor only for hardware type 4400.
     */
    @Override
    protected void setupSupportedPhaseModes()
    {
        Vector<Short> supPhaseMode = new Vector<Short>();

        supPhaseMode.add((short) 0);
        supPhaseMode.add((short) 5);
        supPhaseMode.add((short) 6);


        // The array is sized from the vector, so adding a code to the vector is the only change
        // needed to extend the list.
        m_supportedPhaseModes = new short[supPhaseMode.size()];


        for (int count = 0; count < supPhaseMode.size(); count++)
        {
            m_supportedPhaseModes[count] = supPhaseMode.get(count);
        }
    }

    /**
     * This public entry point records the flag before dispatching, because the no-argument
     * setStepperMode and setServoMode both branch on m_stepperMode through the methods they call.
     */
    @Override
    public void setStepperMode(boolean stepperMode)
    {
        m_stepperMode = stepperMode;

        if (m_stepperMode)
        {
            // Java overloading picks the protected no-argument setStepperMode here, not a
            // recursive call to this method.
            setStepperMode();
        }
        else
        {
            setServoMode();
        }

    }

    /**
     * Rebuilds only the desired-state array for the mode already stored in m_stepperMode, without
     * touching labels, fault masks or trace lists; the mode must already be set.
     */
    @Override
    public void setValidDesiredStates()
    {
        if (m_stepperMode)
        {
            setStepperDesiredStates();
        }
        else
        {
            setServoDesiredStates();
        }
    }

    /**
     * Rebuilds the velocity trace ids and their display strings as two lists in step, so the nth
     * id always belongs to the nth string.
     */
    @Override
    public void setVelocityTraceVars()
    {
        Vector<Short> tempIds = new Vector<Short>();
        Vector<String> tempVarStrings = new Vector<String>();

        tempIds.add((short) 44);
        tempIds.add((short) 24);
        tempIds.add((short) 25);
        tempIds.add((short) 23);
        tempIds.add((short) 26);
        tempIds.add((short) 43);

        // In stepper mode the unfiltered motor velocity entry (id 50) is left out of both lists,
        // which keeps them the same length.
        if (!this.m_stepperMode)
        {
            tempIds.add((short) 50);
        }

        tempVarStrings.add("Profile Velocity");
        tempVarStrings.add("Commanded Velocity");
        tempVarStrings.add("Limited Velocity");
        tempVarStrings.add(m_motorVelocityParamName);
        tempVarStrings.add("Velocity Error");
        tempVarStrings.add("Actual Load Velocity");

        if (!this.m_stepperMode)
        {
            tempVarStrings.add("Unfiltered Motor Velocity");
        }

        // Gain-scheduling traces only appear in servo mode. For example, servo mode with gain
        // scheduling and EtherCAT gives 6 + 1 + 2 + 1 = 10 entries, stepper mode with EtherCAT
        // gives 7, and servo mode without gain scheduling gives 8.
        if (m_isAmpGainsSchedulingCapable && !this.m_stepperMode)
        {
            tempIds.add((short) 54);
            tempIds.add((short) 55);
            tempVarStrings.add("Velocity Loop P Gain");
            tempVarStrings.add("Velocity Loop I Gain");
        }

        // The constructor sets m_ethercatCapable to true before the first call, so this entry is
        // present unless that flag is cleared later.
        if (m_ethercatCapable)
        {
            tempIds.add((short) 63);
            tempVarStrings.add("Velocity Offset Ecat CSP Mode");
        }

        m_velocityTraceVariableStrings = tempVarStrings.toArray(new String[0]);

        // The ids are copied one by one because a Vector of boxed Short cannot be turned straight
        // into a primitive short array; each get unboxes.
        m_velocityTraceVariableIds = new short[tempIds.size()];

        //copy the ids into the array
        for (int count = 0; count < tempIds.size(); count++)
        {
            m_velocityTraceVariableIds[count] = tempIds.get(count);
        }
    }

    /**
     * Builds the list of desired-state codes accepted in stepper mode, in insertion order rather
     * than sorted order; 31, 33 and 34 must stay in it because setStepperMode points the
     * trajectory, digital-input and function-generator states at those codes.
     */
    protected void setStepperDesiredStates()
    {
        Vector<Short> validDesiredStates = new Vector<Short>();

        validDesiredStates.add((short) 0);
        validDesiredStates.add((short) 1);
        validDesiredStates.add((short) 4);
        validDesiredStates.add((short) 31);
        validDesiredStates.add((short) 33);
        validDesiredStates.add((short) 34);
        validDesiredStates.add((short) 42);

        // Code 40 is only allowed when the network type is 0. With network type 0 and firmware at
        // or above the camming minimum the array holds 7 + 1 + 1 = 9 codes.
        if (m_networkType == 0)
        {
            validDesiredStates.add((short) 40);
        }

        // The camming threshold comes from AmplifierConstants for this hardware type, so the
        // cut-off can differ from one hardware type to another even at the same firmware version.
        if (m_fwVersion >= AmplifierConstants.getMinFwForCamming(m_hardwareType))
        {
            validDesiredStates.add((short) 35);
        }

        m_validDesiredStates = new short[validDesiredStates.size()];

        for (int count = 0; count < validDesiredStates.size(); count++)
        {
            m_validDesiredStates[count] = validDesiredStates.get(count).shortValue();
        }
    }

    /**
     * Builds the servo-mode desired-state codes: 15 base codes plus up to 7 optional ones, so the
     * array holds between 15 and 22 entries; 21, 23 and 24 must stay because setServoMode names
     * them as the trajectory, digital-input and function-generator states.
     */
    protected void setServoDesiredStates()
    {
        Vector<Short> validDesiredStates = new Vector<Short>();

        validDesiredStates.add((short) 0);
        validDesiredStates.add((short) 1);
        validDesiredStates.add((short) 3);
        validDesiredStates.add((short) 4);
        validDesiredStates.add((short) 5);
        validDesiredStates.add((short) 11);
        validDesiredStates.add((short) 13);
        validDesiredStates.add((short) 14);
        validDesiredStates.add((short) 21);
        validDesiredStates.add((short) 23);
        validDesiredStates.add((short) 24);
        validDesiredStates.add((short) 31);
        validDesiredStates.add((short) 33);
        validDesiredStates.add((short) 34);
        validDesiredStates.add((short) 42);


        if (m_networkType == 0)
        {
            validDesiredStates.add((short) 30);
            validDesiredStates.add((short) 40);
        }

        if (m_fwVersion >= AmplifierConstants.getMinFwForCamming(m_hardwareType))
        {
            validDesiredStates.add((short) 25);
            validDesiredStates.add((short) 35);
        }

        // Codes 22, 2 and 12 are appended last, so the array is not in numeric order; with a
        // nonzero reference scale, network type 0 and camming firmware, all 22 codes are present.
        if (m_ampRefScale != 0)
        {
            validDesiredStates.add((short) 22);
            validDesiredStates.add((short) 2);
            validDesiredStates.add((short) 12);
        }

        m_validDesiredStates = new short[validDesiredStates.size()];

        for (int count = 0; count < validDesiredStates.size(); count++)
        {
            m_validDesiredStates[count] = validDesiredStates.get(count).shortValue();
        }

    }

    /**
     * Fills the control-monitor parameter ids, their labels and the two misc trace arrays. It is
     * called from both mode setup methods because the passive-encoder and reference-scale
     * branches, and m_stepperMode, change what is listed.
     */
    protected void setupGuiCtrlMonitor()
    {

        //setup the control monitor selections
        Vector<Short> guiCtrlMonitorParameterIds = new Vector<Short>();

        // Id -1 pairs with the "Disabled" label added first to the string list, which gives the
        // selector a no-monitor choice at index 0.
        guiCtrlMonitorParameterIds.add((short) -1);
        guiCtrlMonitorParameterIds.add((short) 12);
        guiCtrlMonitorParameterIds.add((short) 24);
        guiCtrlMonitorParameterIds.add((short) 23);
        guiCtrlMonitorParameterIds.add((short) 50);
        guiCtrlMonitorParameterIds.add((short) 44);
        guiCtrlMonitorParameterIds.add((short) 61);
        guiCtrlMonitorParameterIds.add((short) 21);
        guiCtrlMonitorParameterIds.add((short) 45);

            // These branches must match the string branches below exactly. A
            // passive-encoder-capable servo adds 274 and 94, while a stepper adds only 274, so the
            // two lists stay the same length.
            if(this.isAmpPassivePosEncCapable())
        {
            guiCtrlMonitorParameterIds.add((short) 274);

            if (!m_stepperMode)
            {
                guiCtrlMonitorParameterIds.add((short) 94);
            }
        }

        guiCtrlMonitorParameterIds.add((short) 42);
        guiCtrlMonitorParameterIds.add((short) 53);
        guiCtrlMonitorParameterIds.add((short) 59);
        guiCtrlMonitorParameterIds.add((short) 60);

        // With a passive encoder in servo mode and a nonzero reference scale, both lists end with
        // 9 + 2 + 4 + 1 + 2 = 18 entries.
        if (m_ampRefScale != 0)
        {
            guiCtrlMonitorParameterIds.add((short) 29);
        }

        guiCtrlMonitorParameterIds.add((short) 30);
        guiCtrlMonitorParameterIds.add((short) 32);



        m_guiCtrlMonitorParameterIds = new short[guiCtrlMonitorParameterIds.size()];

        for (int count = 0; count < guiCtrlMonitorParameterIds.size(); count++)
        {
            m_guiCtrlMonitorParameterIds[count] = guiCtrlMonitorParameterIds.get(count).shortValue();
        }

        Vector<String> guiCtrlMonitorStrings = new Vector<String>();
        guiCtrlMonitorStrings.add("Disabled");
        guiCtrlMonitorStrings.add("Actual Current");
        // This label comes from a superclass field and m_loadActualPositionName from the
        // constructor; both must be set before this method runs, or a null entry lands at its
        // index.
        guiCtrlMonitorStrings.add(m_motorVelocityParamName);
        guiCtrlMonitorStrings.add(m_loadActualPositionName);
        guiCtrlMonitorStrings.add("Actual Motor Position");
        guiCtrlMonitorStrings.add("Commanded Velocity");
        guiCtrlMonitorStrings.add("Commanded Position");
        guiCtrlMonitorStrings.add("Commanded Current");
        guiCtrlMonitorStrings.add("Limited Position");

        if(this.isAmpPassivePosEncCapable())
        {
            guiCtrlMonitorStrings.add("Passive Load Position");

            if (!m_stepperMode)
            {
                guiCtrlMonitorStrings.add("Actual Load Velocity");
            }
        }

        guiCtrlMonitorStrings.add("Velocity Error");
        guiCtrlMonitorStrings.add("Following Error");
        guiCtrlMonitorStrings.add("Profile Velocity");
        guiCtrlMonitorStrings.add("Profile Acceleration");

        if (m_ampRefScale != 0)
        {
            guiCtrlMonitorStrings.add("Analog Command");
        }

        guiCtrlMonitorStrings.add("Bus Voltage");

        guiCtrlMonitorStrings.add("Amplifier Temperature");

        m_guiCtrlMonitorStrings = guiCtrlMonitorStrings.toArray(new String[0]);

        // Each misc trace id pairs with the label at the same index: 36 with motor phase angle, 37
        // with amplifier temperature.
        m_miscTraceVarIds = new short[]{36,
                                        37 };

        m_miscTraceVarStrings = new String[]{"Motor Phase Angle",
                                            "Amplifier Temperature"};
    }

    /**
     * Chooses the stepper pole conversion from the motor geometry: 90 for rotary motors and 4
     * otherwise. Both mode setup methods call it first, so it follows whichever motor type is
     * selected at the time of the mode switch.
     */
    protected void setCommon()
    {
        if (isMotorRotary())
        {
            m_stepperPoleConversion = 90;
        }
        else
        {
            m_stepperPoleConversion = 4;
        }
    }

    /**
     * Rebuilds every mode-dependent field for stepper operation. The desired-state list, the
     * monitor list and the velocity traces are built before the labels because all three read the
     * m_stepperMode value stored by the public switch.
     */
    protected void setStepperMode()
    {
        setCommon();

        setStepperDesiredStates();

        setupGuiCtrlMonitor();

        setVelocityTraceVars();

        m_peakCurrentLabelText = "Boost Current";
        m_cotinuousCurrentLabelText = "Run Current";
        m_peakCurrentTimeLabelText = "Time at Boost Current";
        m_currentOffsetHoldLabelText = "Hold Current";
        // The hold-current field points at parameter 232, while servo mode points the same field
        // at 174, so any editor bound to it edits a different parameter after a mode switch.
        m_currentOffsetHoldParamId = 232;
        m_currentOffsetHoldToolTip = "Current used for holding position.";

        m_PeakCurrentToolTip = "Current used for accelerating and decelerating.";
        m_ContinuousCurrentToolTip = "Current used to maintain motor at velocity.";
        m_PeakCurrentTimeToolTip = "Boost current maybe limited by amplifier boost current limit and time at boost current.";

        //setup fGen
        m_fGenCurrentSquareWaveDuty = 500;
        m_fGenCurrentSquareWaveConfig = 1;

        // Three rows of five frequencies each; servo mode uses the same shape and differs only in
        // the first row's second value.
        m_fGenDefaultFrequencies = new short[][]{
                                                    {100, 100, 100, 100, 1000},
                                                    {5, 10, 10, 10,      0},
                                                    {2, 4,  0,   0,      0}
                                                };

        // Each row holds six trace-variable slots with zeros filling the unused ones; the profile
        // defaults that follow repeat the third row.
        m_defaultFgenTraceVariables = new short[][]{
                                                    {7,
                                                    14, 0, 0, 0, 0},

                                                    {25,
                                                    0,0,0,0,0},

                                                    {44,
                                                    14,
                                                    7, 0, 0, 0}
                                                    };

         m_defaultProfileTraceVariables = new short[]{44,
                                                    14,
                                                    7, 0, 0, 0};

        // These three codes are each in the stepper desired-state list built above (31, 34, 33),
        // so they stay selectable states.
        m_desiredStateTrajectoryGen = 31;
        m_desiredStatePositionFgen = 34;
        m_desiredStateDigitalInput = 33;
        // Index 1 into {0, 2} selects the value 2. Servo mode uses index 2 into {0, 1, 2}, which
        // gives the same value 2, so the index and the array must change together.
        m_fGenIndexOpmodePosition = 1;
        m_fGenDefaultModes = new int[]{0, 2};

        // A plain assignment that discards any bits set earlier, whereas servo mode ORs extra bits
        // into the existing value.
        m_supportedEventStatus = 259850143;

        // The base fault mask depends on whether any active encoder feedback is selected, so it
        // must be computed after the feedback selection is known; setStepperMode has to be called
        // again if that selection changes.
        if (this.isMotorEncoderSelected() || this.isPositionEncoderSelectedAndNotPassive())
        {
            m_supportedFaults = 636;
        }
        else
        {
            //no encoder feedback selected
            m_supportedFaults = 124;
        }

        // The firmware checks add fault bits cumulatively: at version 1.80 both 0x400 and 0x10000
        // are added, at 1.70 only 0x400, and below 1.61 neither.
        if (m_fwVersion >= 1.61)
        {
            m_supportedFaults |= 0x400;
        }

        if (m_fwVersion >= 1.77F)
        {
            m_supportedFaults |= 0x10000;
        }


        if (m_fwVersion >= AmplifierConstants.getMinFwForCmdInputLost(m_hardwareType))
        {
        }

        // Network type 1 defaults to the trajectory-generator state 31; any other network type
        // defaults to 40.
        if (m_networkType == 1)
        {
            m_defaultDesiredState = 31;
        }
        else
        {
            m_defaultDesiredState = 40;
        }

        m_minimumDesiredState = 33;

        // Only a position mode is offered in stepper operation, so the scope unit lists below end
        // in step units instead of counts.
        m_guiOperatingModeStrings = new String[]{"Position"};

        m_guiScopeRotaryUnitStrings = new String[]{"A",
                                                   "rpm",
                                                   "\u03bcSteps"};

        m_guiScopeLinearUnitStrings = new String[]{"A",
                                                   "mm/s",
                                                   "\u03bcSteps"};

        // Scope categories are rebuilt last so they see the unit strings and trace settings
        // assigned above.
        setupScopeCategories();

    }

    /**
     * Rebuilds the same fields as the stepper setup, with servo values, in the same order: pole
     * conversion, desired states, monitor list, velocity traces, then labels, function-generator
     * defaults and masks.
     */
    protected void setServoMode()
    {
        setCommon();

        setServoDesiredStates();

        setupGuiCtrlMonitor();

        setVelocityTraceVars();

        m_peakCurrentLabelText = "Peak Current Limit";
        m_cotinuousCurrentLabelText = "Continuous Current Limit";
        m_peakCurrentTimeLabelText = "I\u00b2T Time Limit";
        m_currentOffsetHoldLabelText = "Current Loop Offset";
        // Points the shared offset/hold field at parameter 174 instead of the stepper's 232.
        m_currentOffsetHoldParamId = 174;
        m_currentOffsetHoldToolTip = "Usually used for gravity compensation.";
        m_PeakCurrentToolTip = "The peak current that can be delivered to a motor.";
        m_ContinuousCurrentToolTip = "The amount of current applied to the motor when current limiting.";
        m_PeakCurrentTimeToolTip = "Peak current maybe limited by amplifier peak current limit and peak current time.";


        //setup fGen
        m_fGenCurrentSquareWaveDuty = 1000;

        m_fGenCurrentSquareWaveConfig = 8193;

        m_fGenDefaultFrequencies = new short[][]{
                                                    {100, 200, 100, 100, 1000},
                                                    {5,   10,  10,   10,      0},
                                                    {2,   4,   0,   0,      0}
                                                };

        // The rows keep the same six-slot width as the stepper table, so code that indexes by slot
        // works in either mode.
        m_defaultFgenTraceVariables = new short[][]{
                                                    {7,
                                                    14,
                                                    0, 0, 0, 0},

                                                    {25,
                                                    23,
                                                    0, 0, 0, 0},

                                                    { 49,
                                                    28,
                                                    0, 0, 0, 0} };

         m_defaultProfileTraceVariables = new short[]{44,
                                                      30,
                                                      0, 0, 0, 0};

         // 21, 24 and 23 all appear in the servo desired-state list, and 21 is also the
         // network-type-1 default set below.
         m_desiredStateTrajectoryGen = 21;
        m_desiredStatePositionFgen = 24;
        m_desiredStateDigitalInput = 23;

        if (m_networkType == 1)
        {
            m_defaultDesiredState = 21;
        }
        else
        {
            m_defaultDesiredState = 30;
        }

        m_minimumDesiredState = 2;


        m_fGenIndexOpmodePosition = 2;
        m_fGenDefaultModes = new int[]{0, 1, 2};

        // ORed in rather than assigned, so bits from the superclass or from an earlier
        // stepper-mode call remain set after switching to servo.
        m_supportedEventStatus |= 0x3b800000;

        // The servo fault mask is assigned without checking the encoder selection, unlike the
        // stepper branch.
        m_supportedFaults = 892;

        if (m_fwVersion >= 1.61)
        {
            m_supportedFaults |= 0x400;
        }

        // The command-input-lost threshold depends on the hardware type, so this event bit can
        // appear at different firmware versions on different hardware.
        if (m_fwVersion >= AmplifierConstants.getMinFwForCmdInputLost(m_hardwareType))
        {
            m_supportedEventStatus |= 0x40000000;
        }

        if (m_fwVersion >= 1.77F)
        {
            m_supportedFaults |= 0x10000;
        }

        // Three operating modes line up with the three entries of m_fGenDefaultModes set above.
        m_guiOperatingModeStrings = new String[]{"Current", "Velocity",
        "Position"};

        m_guiScopeRotaryUnitStrings = new String[]{"A",
                                                  "rpm",
                                                  "counts"};

        m_guiScopeLinearUnitStrings = new String[]{"A",
                                                    "mm/s",
                                                    "counts"};

        // These two input lists are only assigned in servo mode; switching to stepper mode leaves
        // them holding the servo values.
        m_guiVelLoopInputStrings = new String[]{"PWM Command", "Software Programmed"};

        m_guiCurrLoopInputStrings = new String[]{"PWM Command", "Software Programmed"};


        setupScopeCategories();
    }


    /**
     * Fills the motor-encoder and position-encoder choices as parallel code and label lists, then
     * fixes the hall settings to a single "None" entry.
     */
    @Override
    public void setupFeedbackTypes()
    {

        Vector<Short> standardSupported = new Vector<Short>();
        Vector<String> standardSupportedStrings = new Vector<String>();

        Vector<Short>  posSupported = new Vector<Short>();
        Vector<String> posSupportedStrings = new Vector<String>();


            // The same label maps to different codes in the two lists: "None" is 1 for the motor
            // encoder and 0 for the position encoder, and "Primary Incremental" is the reverse, so
            // the codes are not interchangeable between the lists.
            standardSupported.add((short) 1);
            standardSupportedStrings.add("None");
            posSupported.add((short) 0);
            posSupportedStrings.add("None");

            standardSupported.add((short) 0);
            standardSupportedStrings.add("Primary Incremental");
            posSupported.add((short) 1);
            posSupportedStrings.add("Primary Incremental");

            standardSupported.add((short) 3);
            standardSupportedStrings.add("Secondary Incremental");
            posSupported.add((short) 3);
            posSupportedStrings.add("Secondary Incremental");

            // This absolute encoder is added only to the motor list, so the motor list ends with
            // four entries and the position list with three.
            standardSupported.add((short) 14);
            standardSupportedStrings.add("Sanyo Denki Absolute A");


            m_standardGuiMotorEncoderStrings = standardSupportedStrings.toArray(new String[0]);
            m_guiPositionEncoderStrings = posSupportedStrings.toArray(new String[0]);


        // The arrays are sized from the vectors after all additions, so each array always matches
        // the length of its string list.
        m_standardMotorEncodersSupported = new short[standardSupported.size()];
        m_positionEncodersSupported = new short[posSupported.size()];


        for (int count = 0; count < standardSupported.size(); count++)
        {
            m_standardMotorEncodersSupported[count] = standardSupported.get(count).shortValue();
        }

        for (int count = 0; count < posSupported.size(); count++)
        {
            m_positionEncodersSupported[count] = posSupported.get(count);
        }

        //these amps have no halls
        m_hallsSupported = 0;

        // One-element arrays hold only the "None" entry with hall type code 0, which matches
        // m_hallsSupported being 0.
        m_linearHallTypeStrings = new String[1];
        m_rotaryHallTypeStrings = new String[1];

        m_linearHallTypeStrings[0] = "None";
        m_rotaryHallTypeStrings[0] = "None";


        m_supportedHallTypes = new short[1];
        m_supportedHallTypes[0] = 0;
    }


     /**
      * Builds a new list on every call from the current mode, the network type and the camming
      * capability, so its result changes after a mode switch without any stored state.
      */
     @Override
     public String[] getGuiPositionLoopInputs()
     {
          Vector<String> posLoopInputs = new Vector<String>();

         if (!m_stepperMode)
         {
           posLoopInputs.add("Analog Command");
         }

         posLoopInputs.add("Digital Input");

         // A stepper on network type 1 without camming gets three inputs (Digital Input, Function
         // Generator, Software Programmed); a servo on network type 0 with camming gets six.
         if (m_networkType == 0)
         {
             posLoopInputs.add("CANopen over EtherCAT (CoE)");
         }

         posLoopInputs.add("Function Generator");
          posLoopInputs.add("Software Programmed");
         if (this.isAmpCammingCapable())
         {
             posLoopInputs.add("Camming");
         }

          return posLoopInputs.toArray(new String[0]);
     }

    /**
     * The superclass entries are registered first, then the extra output, input, debounce and axis
     * parameters; each entry passes the same id to its HashMapKey and to its parameter object.
     */
    @Override
    public void buildHashMap()
    {

        super.buildHashMap();

        //output pins
        addParamToMap(new HashMapKey((short) 116), new ParamOutputPin(
                (short) 116, (byte)0, "Output 5 Config",
                "Set Output 5 Config",
                "Get Output 5 Config",
                "Copy Output 5 Config to Flash",
                "Copy Output 5 Config from flash",
                m_defaultOutput_5), false,true ,true);

        addParamToMap(new HashMapKey((short) 117), new ParamOutputPin(
                (short) 117, (byte)0, "Output 6 Config",
                "Set Output 6 Config",
                "Get Output 6 Config",
                "Copy Output 6 Config to Flash",
                "Copy Output 6 Config from flash",
                m_defaultOutput_6), false,true ,true);

        addParamToMap(new HashMapKey((short) 118), new ParamOutputPin(
                (short) 118, (byte)0, "Output 7 Config",
                "Set Output 7 Config",
                "Get Output 7 Config",
                "Copy Output 7 Config to Flash",
                "Copy Output 7 Config from flash",
                m_defaultOutput_7), false,true ,true);


        //programmble inputs
        addParamToMap(new HashMapKey((short) 212), new ParamShort(
                 (short) 212,(byte)0,"Input 13 Config",
                 "Set Input 13 Config",
                 "Get Input 13 Config",
                 "Copy Input 13 Config to Flash",
                 "Copy Input 13 Config from Flash",
                 (short) 0, (short) 32767, DEFAULT_PROGRAMMABLE_IN_13, 1), false, true, true);


        addParamToMap(new HashMapKey((short) 213), new ParamShort(
                 (short) 213,(byte)0,"Input 14 Config",
                           "Set Input 14 Config",
                           "Get Input 14 Config",
                           "Copy Input 14 Config to Flash",
                           "Copy Input 14 Config from Flash",
                           (short) 0, (short) 32767,DEFAULT_PROGRAMMABLE_IN_14, 1), false, true, true);

        addParamToMap(new HashMapKey((short) 214), new ParamShort(
                 (short) 214,(byte)0,"Input 15 Config",
                    "Set Input 15 Config",
                    "Get Input 15 Config",
                    "Copy Input 15 Config to Flash",
                    "Copy Input 15 Config from Flash",
                    (short) 0, (short) 32767, DEFAULT_PROGRAMMABLE_IN_15, 1), false, true, true);


        addParamToMap(new HashMapKey((short) 215), new ParamShort(
                 (short) 215,(byte)0,"Input 16 Config",
                 "Set Input 16 Config",
                 "Get Input 16 Config",
                 "Copy Input 16 Config to Flash",
                 "Copy Input 16 Config from Flash",
                 (short) 0, (short) 32767, DEFAULT_PROGRAMMABLE_IN_16, 1), false, true, true);


         //PIN Variable Debouncing
         addParamToMap( new HashMapKey((short) 252),
                         new ParamShort((short) 252, (byte)0,
                                        "Input 13 Debounce Time",
                                        "Set Input 13 Debounce Time",
                                        "Get Input 13 Debounce Time",
                                        "Copy Input 13 Debounce Time to Flash",
                                        "Copy Input 13 Debounce Time from flash",
                                        (short)0, m_maxDebounceValue, (short)0, 1), false, true, true);

         addParamToMap( new HashMapKey((short) 253),
                 new ParamShort((short) 253, (byte)0,
                                "Input 14 Debounce Time",
                                "Set Input 14 Debounce Time",
                                "Get Input 14 Debounce Time",
                                "Copy Input 14 Debounce Time to Flash",
                                "Copy Input 14 Debounce Time from flash",
                                (short)0, m_maxDebounceValue, (short)0, 1),false, true, true);

         addParamToMap( new HashMapKey((short) 254),
                 new ParamShort((short) 254, (byte)0,
                                "Input 15 Debounce Time",
                                "Set Input 15 Debounce Time",
                                "Get Input 15 Debounce Time",
                                "Copy Input 15 Debounce Time to Flash",
                                "Copy Input 15 Debounce Time from flash",
                                (short)0, m_maxDebounceValue, (short)0, 1),false, true, true);

         addParamToMap( new HashMapKey((short) 255),
                 new ParamShort((short) 255, (byte)0,
                                "Programmable Input 16 Debounce Time",
                                "Set Input 16 Debounce Time",
                                "Get Input 16 Debounce Time",
                                "Copy Input 16 Debounce Time to Flash",
                                "Copy Input 16 Debounce Time from flash",
                                (short)0, m_maxDebounceValue, (short)0, 1),false, true, true);


         //AXIS variables
         addParamToMap(new HashMapKey((short) 348), new ParamInteger(
                         (short) 348, (byte)0, "Input Pin States Ext 32",
                        "Set Input Pin States Ext 32",
                        "Get Input Pin States Ext 32",
                        "Copy Input Pin States Ext 32 to Flash",
                        "Copy Input Pin States Ext 32 from Flash",
                         Integer.MIN_VALUE, Integer.MAX_VALUE, 0,m_axisCount), false, false, false );

        // Defaults to DEFAULT_IO_PULLUP_VALUE and uses the same trailing flags as the config and
        // debounce entries.
        addParamToMap(new HashMapKey((short) 350), new ParamInteger(
                        (short) 350, (byte)0, "Input Configuration Register 32",
                        "Set Input Configuration Register 32",
                        "Get Input Configuration Register 32",
                        "Copy Input Configuration Register 32 to Flash",
                        "Copy Input Configuration Register 32 from Falsh",
                        Integer.MIN_VALUE, Integer.MAX_VALUE, DEFAULT_IO_PULLUP_VALUE, m_axisCount), false, true, true);

      //programmble inputs 17-24
        addParamToMap(new HashMapKey((short) 352), new ParamShort(
                 (short) 352,(byte)0,"Input 17 Config",
                 "Set Input 17 Config",
                 "Get Input 17 Config",
                 "Copy Input 17 Config to Flash",
                 "Copy Input 17 Config from Flash",
                 (short) 0, (short) 32767, DEFAULT_PROGRAMMABLE_IN_17, 1), false, true, true);
        addParamToMap(new HashMapKey((short) 353), new ParamShort(
                 (short) 353,(byte)0,"Input 18 Config",
                                     "Set Input 18 Config",
                                     "Get Input 18 Config",
                                     "Copy Input 18 Config to Flash",
                                     "Copy Input 18 Config from Flash",
                                     (short) 0, (short) 32767, DEFAULT_PROGRAMMABLE_IN_18, 1), false, true, true);

        addParamToMap(new HashMapKey((short) 354), new ParamShort(
                 (short) 354,(byte)0,"Input 19 Config",
                                     "Set Input 19 Config",
                                     "Get Input 19 Config",
                                     "Copy Input 19 Config to Flash",
                                     "Copy Input 19 Config from Flash",
                                     (short) 0, (short) 32767, DEFAULT_PROGRAMMABLE_IN_19, 1), false, true, true);

        addParamToMap(new HashMapKey((short) 355), new ParamShort(
                 (short) 355,(byte)0,"Input 20 Config",
                 "Set Input 20 Config",
                 "Get Input 20 Config",
                 "Copy Input 20 Config to Flash",
                 "Copy Input 20 Config from Flash",
                 (short) 0, (short) 32767, DEFAULT_PROGRAMMABLE_IN_20, 1), false, true, true);

        addParamToMap(new HashMapKey((short) 356), new ParamShort(
                 (short) 356,(byte)0,"Input 21 Config",
                                     "Set Input 21 Config",
                                     "Get Input 21 Config",
                                     "Copy Input 21 Config to Flash",
                                     "Copy Input 21 Config from Flash",
                                     (short) 0, (short) 32767, DEFAULT_PROGRAMMABLE_IN_21, 1), false, true, true);

        addParamToMap(new HashMapKey((short) 357), new ParamShort(
                 (short) 357,(byte)0,"Input 22 Config",
                 "Set Input 22 Config",
                 "Get Input 22 Config",
                 "Copy Input 22 Config to Flash",
                 "Copy Input 22 Config from Flash",
                 (short) 0, (short) 32767, DEFAULT_PROGRAMMABLE_IN_22, 1), false, true, true);

        addParamToMap(new HashMapKey((short) 358), new ParamShort(
                 (short) 358,(byte)0,"Input 23 Config",
                 "Set Input 23 Config",
                 "Get Input 23 Config",
                 "Copy Input 23 Config to Flash",
                 "Copy Input 23 Config from Flash",
                 (short) 0, (short) 32767, DEFAULT_PROGRAMMABLE_IN_23, 1), false, true, true);

        addParamToMap(new HashMapKey((short) 359), new ParamShort(
                 (short) 359,(byte)0,"Input 24 Config",
                 "Set Input 24 Config",
                 "Get Input 24 Config",
                 "Copy Input 24 Config to Flash",
                 "Copy Input 24 Config from Flash",
                 (short) 0, (short) 32767, DEFAULT_PROGRAMMABLE_IN_24, 1), false, true, true);

        //PIN Variable Debouncing 17-24
         addParamToMap( new HashMapKey((short) 368),
                       new ParamShort((short) 368, (byte)0,
                                      "Input 17 Debounce Time",
                                      "Set Input 17 Debounce Time",
                                      "Get Input 17 Debounce Time",
                                      "Copy Input 17 Debounce Time to Flash",
                                      "Copy Input 17 Debounce Time from flash",
                                      (short)0, m_maxDebounceValue, (short)0, 1), false, true, true);

         addParamToMap( new HashMapKey((short) 369),
                       new ParamShort((short) 369, (byte)0,
                                      "Input 18 Debounce Time",
                                      "Set Input 18 Debounce Time",
                                      "Get Input 18 Debounce Time",
                                      "Copy Input 18 Debounce Time to Flash",
                                      "Copy Input 18 Debounce Time from flash",
                                      (short)0, m_maxDebounceValue, (short)0, 1),false, true, true);

         addParamToMap( new HashMapKey((short) 370),
                       new ParamShort((short) 370, (byte)0,
                                      "Input 19 Debounce Time",
                                      "Set Input 19 Debounce Time",
                                      "Get Input 19 Debounce Time",
                                      "Copy Input 19 Debounce Time to Flash",
                                      "Copy Input 19 Debounce Time from flash",
                                      (short)0, m_maxDebounceValue, (short)0, 1),false, true, true);

         addParamToMap( new HashMapKey((short) 371),
                       new ParamShort((short) 371, (byte)0,
                                      "Input 20 Debounce Time",
                                      "Set Input 20 Debounce Time",
                                      "Get Input 20 Debounce Time",
                                      "Copy Input 20 Debounce Time to Flash",
                                      "Copy Input 20 Debounce Time from flash",
                                      (short)0, m_maxDebounceValue, (short)0, 1),false, true, true);

         addParamToMap( new HashMapKey((short) 372),
                       new ParamShort((short) 372, (byte)0,
                                      "Input 21 Debounce Time",
                                      "Set Input 21 Debounce Time",
                                      "Get Input 21 Debounce Time",
                                      "Copy Input 21 Debounce Time to Flash",
                                      "Copy Input 21 Debounce Time from flash",
                                      (short)0, m_maxDebounceValue, (short)0, 1),false, true, true);

         addParamToMap( new HashMapKey((short) 373),
                       new ParamShort((short) 373, (byte)0,
                                      "Input 22 Debounce Time",
                                      "Set Input 22 Debounce Time",
                                      "Get Input 22 Debounce Time",
                                      "Copy Input 22 Debounce Time to Flash",
                                      "Copy Input 22 Debounce Time from flash",
                                      (short)0, m_maxDebounceValue, (short)0, 1),false, true, true);

         addParamToMap( new HashMapKey((short) 374),
                       new ParamShort((short) 374, (byte)0,
                                      "Input 23 Debounce Time",
                                      "Set Input 23 Debounce Time",
                                      "Get Input 23 Debounce Time",
                                      "Copy Input 23 Debounce Time to Flash",
                                      "Copy Input 23 Debounce Time from flash",
                                      (short)0, m_maxDebounceValue, (short)0, 1),false, true, true);

         addParamToMap( new HashMapKey((short) 375),
                      new ParamShort((short) 375, (byte)0,
                                     "Input 24 Debounce Time",
                                     "Set Input 24 Debounce Time",
                                     "Get Input 24 Debounce Time",
                                     "Copy Input 24 Debounce Time to Flash",
                                     "Copy Input 24 Debounce Time from flash",
                                     (short)0, m_maxDebounceValue, (short)0, 1),false, true, true);

        // Placed after every addition, so it acts on the map as built by the superclass and this
        // method; the new default for parameter 80 is the string form of zero.
        changeParameterDefaultValue((short) 80, Short.toString((short) 0));
    }

}
