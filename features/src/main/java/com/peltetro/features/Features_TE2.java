/*
 * Describes a two-axis amplifier variant to the configuration layer by overriding inherited
 * capability flags, I/O tables, trace variable lists and parameter map entries. The constructor
 * lets the superclass fill in defaults, then overwrites fields, and finally calls
 * setStepperMode(false), which picks servo mode and rebuilds the mode-dependent tables.
 * setStepperMode(boolean) routes to setStepperMode() or setServoMode(); both run setCommon, a
 * desired-state builder, setupGuiCtrlMonitor and setVelocityTraceVars, then set labels, fault
 * masks and defaults, and end with setupScopeCategories. Most lists are built in a Vector and
 * copied into a primitive array, with id and string arrays kept index-aligned. buildHashMap adds
 * output, input and debounce parameters after the superclass entries.
 */
package com.peltetro.features;

import com.peltetro.cmebase.HashMapKey;
import com.peltetro.cmebase.ParamInteger;
import com.peltetro.cmebase.ParamOutputPin;
import com.peltetro.cmebase.ParamShort;
import com.peltetro.util.AmplifierConstants;

import java.util.Vector;

/*
 * Capabilities/Features object for the two-axis TE2 amplifier, built on the Plus Panel features.
 */

public class Features_TE2 extends Features_PlusPanel {
    
    /**
     * Only the superclass constructor runs here, so none of the flags, tables or mode setup from
     * the four-argument constructor are applied to an object built this way.
     */
    public Features_TE2()
    {
        super();
    }
    
    public Features_TE2(float fwVersion, short ampType, short hardwareType, int networkType)
    {
        // The superclass stores the firmware version, amp type, hardware type and network type
        // that later checks here read (m_fwVersion, m_hardwareType, m_networkType); every
        // assignment below then overrides whatever value the superclass gave that field.
        super(fwVersion, ampType, hardwareType, networkType);
        // Capability flags set false turn off encoder and input features the superclass may have
        // enabled; the ones set true turn on stepper homing, detent, encoder correction and
        // EtherCAT features for this variant.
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
        // Must be true before the setStepperMode call further down, because setVelocityTraceVars
        // reads it to decide whether to append trace id 63.
        m_ethercatCapable = true;
        // 255 becomes the default value of the Input Configuration Register 32 entry (key 350)
        // that buildHashMap registers.
        DEFAULT_IO_PULLUP_VALUE = 255;
        m_output4_Is_Opto = true;
        m_output5_Is_Opto = true;
        // 212 is the key buildHashMap uses for Input 13 Config, and 252 in the next array is the
        // key it uses for Input 13 Debounce Time.
        m_pwmDirectionInputPinNumberAxisB = new short[] { 212, 211 };
        m_pwmDirDebounceParamIdAxisB = new short[] { 252, 251 };
        // 348 matches the key of the Input Pin States Ext 32 entry, which buildHashMap registers
        // as a ParamInteger spanning the full int range.
        m_IOLineStateParam = 348;
        m_minimumFwVersion = 1.65F;
        // The axis count of 2 is also passed as the last argument of both ParamInteger entries in
        // buildHashMap.
        m_axisCount = 2;
        // 208 is one of the input parameter ids below, and 353 is the key of the Input 18 Config
        // entry in buildHashMap.
        m_motorTempInputNumbersMultiAxis = new short[] { 208, 353 };
        // These defaults feed the Input n Config entries in buildHashMap; that method reads the
        // fields when it runs, so the values they hold at that moment become the entry defaults.
        DEFAULT_PROGRAMMABLE_IN_10 = 4106;
        DEFAULT_PROGRAMMABLE_IN_11 = 4096;
        DEFAULT_PROGRAMMABLE_IN_12 = 4096;
        DEFAULT_PROGRAMMABLE_IN_13 = 4096;
        DEFAULT_PROGRAMMABLE_IN_14 = 4096;
        DEFAULT_PROGRAMMABLE_IN_15 = 4096;
        DEFAULT_PROGRAMMABLE_IN_16 = 4096;
        DEFAULT_PROGRAMMABLE_IN_17 = 4096;
        DEFAULT_PROGRAMMABLE_IN_18 = 4104;
        DEFAULT_PROGRAMMABLE_IN_9 = 8;
        DEFAULT_PROGRAMMABLE_IN_22 = 4096;
        DEFAULT_PROGRAMMABLE_IN_23 = 4096;
        DEFAULT_PROGRAMMABLE_IN_24 = 4096;
        m_defaultOutput_2 = 292066103552L;
        // 1073742080 is 0x40000100 and 1073746176 is 0x40001100. They are the defaults for the
        // Output 6 and Output 7 Config entries in buildHashMap.
        m_defaultOutput_6 = 1073742080L;
        m_defaultOutput_7 = 1073746176L;
        // The 24 input ids line up by index with the 24 trace bits and the 24 "Input n" strings
        // below, so entry i of each array names the same input; the ids come in three blocks of
        // eight: 120-127, 208-215 and 352-359.
        m_inputParamIds = new short[] { 120, 121, 122, 123, 124, 125, 126, 127, 208, 209, 210, 211,
            212, 213, 214, 215, 352, 353, 354, 355, 356, 357, 358, 359 };
        // Seven output ids 112-118 pair with bits 0-6 and "Output 1" to "Output 7"; the last
        // three, 116-118, are the keys of the Output 5, 6 and 7 Config entries in buildHashMap.
        m_outputParamIds = new short[] { 112, 113, 114, 115, 116, 117, 118 };
        m_digitalInputsTraceVariableBits = new short[] { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12,
            13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23 };
        m_digitalInputsTraceVariableStrings = new String[] { "Input 1", "Input 2", "Input 3",
            "Input 4", "Input 5", "Input 6", "Input 7", "Input 8", "Input 9", "Input 10",
            "Input 11", "Input 12", "Input 13", "Input 14", "Input 15", "Input 16", "Input 17",
            "Input 18", "Input 19", "Input 20", "Input 21", "Input 22", "Input 23", "Input 24" };
        m_digitalOutputsTraceVariableStrings = new String[] { "Output 1", "Output 2", "Output 3",
            "Output 4", "Output 5", "Output 6", "Output 7" };
        m_digitalOutputsTraceVariableBits = new short[] { 0, 1, 2, 3, 4, 5, 6 };
        // Assigned before setStepperMode runs below, because setupGuiCtrlMonitor copies this name
        // into the monitor label list.
        m_loadActualPositionName = "Actual position";
        if(m_ampRefScale == 0)
        {
            // Ids 5, 6, 19 and 20 pair by index with the four voltage labels.
            m_voltageTraceVariableIds = new short[] { 5, 6, 19, 20 };
            m_voltageTraceVariableStrings = new String[] { "Analog Command", "Bus Voltage",
                "Terminal Voltage Stepper Approx.(D)", "Terminal Voltage Servo Approx. (Q)" };
        }
        else
        {
            m_voltageTraceVariableIds = new short[] { 5, 6, 19, 20 };
            m_voltageTraceVariableStrings = new String[] { "Analog Command", "Bus Voltage",
                "Terminal Voltage Stepper Approx.(D)", "Terminal Voltage Servo Approx. (Q)" };
        }
        // Phase modes, output data and scope tables are rebuilt here only when the hardware type
        // is 4336; for any other value they stay as the superclass left them.
        if(m_hardwareType == 4336)
        {
            setupSupportedPhaseModes();
            setupOutputData();
            setupScopeData();
            setupScopeCategories();
        }
        m_motorEncoderCapable = true;
        // m_stepperMode must be assigned before setStepperMode is called, and passing false routes
        // to setServoMode, so a new object starts in servo mode with servo desired states, labels
        // and fault masks.
        m_stepperMode = false;
        setStepperMode(m_stepperMode);
        m_currentLoopOffsetAvailable = false;
        // Plain capability values, read elsewhere; the stepper flag stays true even though the
        // object starts in servo mode.
        m_motorFamiliesSupported = 4;
        m_stepperCapable = true;
        // Trace variable slots: the logic category starts at 7, where the digital input entry
        // sits, then digital outputs at 8, faults at 9, warnings at 10 and status at 11.
        m_logic_category_start_index = 7;
        m_digital_input_trace_var_index = 7;
        m_digital_output_trace_var_index = 8;
        m_fault_trace_var_index = 9;
        m_warning_trace_var_index = 10;
        m_status_trace_var_index = 11;
    }
    
    /*
     * (non-Javadoc)
     * 
     * @see
     * com.peltetro.features.Features_PlusPanel#setupSupportedPhaseModes()
     */
    
    @Override
    protected void setupSupportedPhaseModes()
    {
        // Phase modes 0, 5 and 6 are collected in a Vector and copied into a new three-element
        // short array, replacing any array the superclass set.
        Vector<Short> supportedPhaseModes = new Vector<Short>();
        
        supportedPhaseModes.add(new Short((short) 0));
        supportedPhaseModes.add(new Short((short) 5));
        supportedPhaseModes.add(new Short((short) 6));
        
        m_supportedPhaseModes = new short[supportedPhaseModes.size()];
        for(int i = 0; i < supportedPhaseModes.size(); i++)
        {
            m_supportedPhaseModes[i] = supportedPhaseModes.get(i).shortValue();
        }
    }
    
    /*
     * (non-Javadoc)
     * 
     * @see
     * com.peltetro.features.AmplifierFeatures#setStepperMode(boolean)
     */
    
    @Override
    public void setStepperMode(boolean stepperMode)
    {
        // The flag is stored first because every routine reached below, such as
        // setVelocityTraceVars and setupGuiCtrlMonitor, reads m_stepperMode to choose its entries.
        m_stepperMode = stepperMode;
        if(m_stepperMode)
        {
            setStepperMode();
        }
        else
        {
            setServoMode();
        }
    }
    
    /*
     * (non-Javadoc)
     * 
     * @see
     * com.peltetro.features.AmplifierFeatures#setValidDesiredStates()
     */
    
    @Override
    public void setValidDesiredStates()
    {
        // Rebuilds only m_validDesiredStates from the current m_stepperMode; labels, masks and
        // other mode tables are left untouched.
        if(m_stepperMode)
        {
            setStepperDesiredStates();
        }
        else
        {
            setServoDesiredStates();
        }
    }
    
    /*
     * (non-Javadoc)
     * 
     * @see
     * com.peltetro.features.AmplifierFeatures#setVelocityTraceVars()
     */
    
    @Override
    public void setVelocityTraceVars()
    {
        // Ids and labels are built as two parallel lists; every conditional block appends to both
        // in the same order, so index i of m_velocityTraceVariableIds names the signal at index i
        // of m_velocityTraceVariableStrings.
        Vector<Short> velTraceIds = new Vector<Short>();
        Vector<String> velTraceStrings = new Vector<String>();
        
        velTraceIds.add((short) 44);
        velTraceIds.add((short) 24);
        velTraceIds.add((short) 25);
        velTraceIds.add((short) 23);
        velTraceIds.add((short) 26);
        velTraceIds.add((short) 43);
        // Unfiltered motor velocity (id 50) exists only in servo mode.
        if(!m_stepperMode)
        {
            velTraceIds.add((short) 50);
        }
        
        velTraceStrings.add("Profile Velocity");
        velTraceStrings.add("Commanded Velocity");
        velTraceStrings.add("Limited Velocity");
        velTraceStrings.add(m_motorVelocityParamName);
        velTraceStrings.add("Velocity Error");
        velTraceStrings.add("Actual Load Velocity");
        if(!m_stepperMode)
        {
            velTraceStrings.add("Unfiltered Motor Velocity");
        }
        // Appended after the unfiltered-velocity entry in both lists, which keeps them aligned.
        // Example: servo mode with scheduling and EtherCAT gives ids 44, 24, 25, 23, 26, 43, 50,
        // 54, 55, 63, ten entries; stepper mode gives 44, 24, 25, 23, 26, 43, 63.
        if(m_isAmpGainsSchedulingCapable && !m_stepperMode)
        {
            velTraceIds
                .add(new Short((short) 54));
            velTraceIds
                .add(new Short((short) 55));
            
            velTraceStrings.add("Velocity Loop P Gain");
            velTraceStrings.add("Velocity Loop I Gain");
        }
        
        // The constructor sets m_ethercatCapable true before its first mode setup, so id 63 is
        // appended on every call made after that.
        if(m_ethercatCapable)
        {
            velTraceIds.add((short) 63);
            velTraceStrings.add("Velocity Offset Ecat CSP Mode");
        }
        
        m_velocityTraceVariableStrings = velTraceStrings.toArray(new String[0]);
        
        // The Short values are unboxed one by one into a fresh array sized to the list.
        m_velocityTraceVariableIds = new short[velTraceIds.size()];
        for(int i = 0; i < velTraceIds.size(); i++)
        {
            m_velocityTraceVariableIds[i] = (velTraceIds.get(i)).shortValue();
        }
    }
    
    /**
     * Builds the stepper desired-state list: seven fixed states, 40 when m_networkType is 0, and
     * 35 when the firmware meets the camming minimum for this hardware type. Example: network type
     * 0 with camming-capable firmware yields 0, 1, 4, 31, 33, 34, 42, 40, 35.
     */
    protected void setStepperDesiredStates()
    {
        Vector<Short> desiredStates = new Vector<Short>();
        
        desiredStates.add(new Short((short) 0));
        desiredStates.add(new Short((short) 1));
        desiredStates.add(new Short((short) 4));
        desiredStates.add(new Short((short) 31));
        desiredStates.add(new Short((short) 33));
        desiredStates.add(new Short((short) 34));
        desiredStates.add(new Short((short) 42));
        if(m_networkType == 0)
        {
            desiredStates.add(new Short((short) 40));
        }
        // The firmware threshold comes from AmplifierConstants per hardware type, so the same
        // version can pass on one hardware type and fail on another.
        if(m_fwVersion >= AmplifierConstants.getMinFwForCamming(m_hardwareType))
        {
            desiredStates.add(new Short((short) 35));
        }
        
        // The whole array is replaced, so states from an earlier servo-mode build do not remain.
        m_validDesiredStates = new short[desiredStates.size()];
        for(int i = 0; i < desiredStates.size(); i++)
        {
            m_validDesiredStates[i] = (desiredStates.get(i)).shortValue();
        }
    }
    
    /**
     * Builds the servo list: 15 fixed states, then 30 and 40 for network type 0, 25 and 35 when
     * firmware supports camming, and 22, 2 and 12 when m_ampRefScale is non-zero, for at most 22
     * entries in that order.
     */
    protected void setServoDesiredStates()
    {
        Vector<Short> desiredStates = new Vector<Short>();
        
        desiredStates.add(new Short((short) 0));
        desiredStates.add(new Short((short) 1));
        desiredStates.add(new Short((short) 3));
        desiredStates.add(new Short((short) 4));
        desiredStates.add(new Short((short) 5));
        desiredStates.add(new Short((short) 11));
        desiredStates.add(new Short((short) 13));
        desiredStates.add(new Short((short) 14));
        desiredStates.add(new Short((short) 21));
        desiredStates.add(new Short((short) 23));
        desiredStates.add(new Short((short) 24));
        desiredStates.add(new Short((short) 31));
        desiredStates.add(new Short((short) 33));
        desiredStates.add(new Short((short) 34));
        desiredStates.add(new Short((short) 42));
        
        if(m_networkType == 0)
        {
            desiredStates.add(new Short((short) 30));
            desiredStates.add(new Short((short) 40));
        }
        if(m_fwVersion >= AmplifierConstants.getMinFwForCamming(m_hardwareType))
        {
            desiredStates.add(new Short((short) 25));
            desiredStates.add(new Short((short) 35));
        }
        
        // With m_ampRefScale of zero, states 2, 12 and 22 are left out; 2 is also the
        // m_minimumDesiredState that setServoMode assigns.
        if(m_ampRefScale != 0)
        {
            desiredStates.add(new Short((short) 22));
            desiredStates.add(new Short((short) 2));
            desiredStates.add(new Short((short) 12));
        }
        m_validDesiredStates = new short[desiredStates.size()];
        for(int i = 0; i < desiredStates.size(); i++)
        {
            m_validDesiredStates[i] = (desiredStates.get(i)).shortValue();
        }
    }
    
    /**
     * Builds the GUI control monitor ids and labels as parallel arrays; each condition tested for
     * the ids is tested again in the same order for the labels. Example: servo mode, passive
     * encoder capable and non-zero m_ampRefScale give 18 ids: 9 fixed, 274 and 94, four fixed, 29,
     * then 30 and 32.
     */
    protected void setupGuiCtrlMonitor()
    {
        Vector<Short> guiCtrlMonitorParameters = new Vector<Short>();
        
        // The leading -1 pairs with the "Disabled" label at index 0.
        guiCtrlMonitorParameters.add(new Short((short) -1));
        guiCtrlMonitorParameters.add((short) 12);
        guiCtrlMonitorParameters.add((short) 24);
        guiCtrlMonitorParameters.add((short) 23);
        guiCtrlMonitorParameters.add((short) 50);
        guiCtrlMonitorParameters.add((short) 44);
        guiCtrlMonitorParameters.add((short) 61);
        guiCtrlMonitorParameters.add((short) 21);
        guiCtrlMonitorParameters.add((short) 45);
        // In stepper mode only 274 is added, pairing with "Passive Load Position"; id 94 and
        // "Actual Load Velocity" also need servo mode.
        if(isAmpPassivePosEncCapable())
        {
            guiCtrlMonitorParameters.add((short) 274);
            if(!m_stepperMode)
            {
                guiCtrlMonitorParameters.add((short) 94);
            }
            
        }
        guiCtrlMonitorParameters.add((short) 42);
        guiCtrlMonitorParameters.add((short) 53);
        guiCtrlMonitorParameters.add((short) 59);
        guiCtrlMonitorParameters.add((short) 60);
        // Id 29 pairs with "Analog Command" and is added only for a non-zero m_ampRefScale,
        // matching the check on the label side.
        if(m_ampRefScale != 0)
        {
            guiCtrlMonitorParameters.add((short) 29);
        }
        guiCtrlMonitorParameters.add((short) 30);
        guiCtrlMonitorParameters.add((short) 32);
        
        m_guiCtrlMonitorParameterIds = new short[guiCtrlMonitorParameters.size()];
        for(int i = 0; i < guiCtrlMonitorParameters.size(); i++)
        {
            m_guiCtrlMonitorParameterIds[i] = (guiCtrlMonitorParameters.get(i)).
                shortValue();
        }
        
        Vector<String> guiCtrlMonitorStrings = new Vector<String>();
        guiCtrlMonitorStrings.add("Disabled");
        guiCtrlMonitorStrings.add("Actual Current");
        // Field values are read at call time, so m_motorVelocityParamName and
        // m_loadActualPositionName must already be set; the constructor assigns the latter before
        // its setStepperMode call.
        guiCtrlMonitorStrings.add(m_motorVelocityParamName);
        guiCtrlMonitorStrings.add(m_loadActualPositionName);
        guiCtrlMonitorStrings.add("Actual Motor Position");
        guiCtrlMonitorStrings.add("Commanded Velocity");
        guiCtrlMonitorStrings.add("Commanded Position");
        guiCtrlMonitorStrings.add("Commanded Current");
        guiCtrlMonitorStrings.add("Limited Position");
        if(isAmpPassivePosEncCapable())
        {
            guiCtrlMonitorStrings.add("Passive Load Position");
            if(!m_stepperMode)
            {
                guiCtrlMonitorStrings.add("Actual Load Velocity");
            }
            
        }
        guiCtrlMonitorStrings.add("Velocity Error");
        guiCtrlMonitorStrings.add("Following Error");
        guiCtrlMonitorStrings.add("Profile Velocity");
        guiCtrlMonitorStrings.add("Profile Acceleration");
        if(m_ampRefScale != 0)
        {
            guiCtrlMonitorStrings.add("Analog Command");
        }
        guiCtrlMonitorStrings.add("Bus Voltage");
        guiCtrlMonitorStrings.add("Amplifier Temperature");
        
        m_guiCtrlMonitorStrings = guiCtrlMonitorStrings.toArray(new String[0]);
        
        // set up misc trace vars for scope
        m_miscTraceVarIds = new short[2];
        // The misc trace variables are the same two in both modes: id 36 with "Motor Phase Angle"
        // and id 37 with "Amplifier Temperature".
        m_miscTraceVarIds[0] = 36;
        m_miscTraceVarIds[1] = 37;
        
        m_miscTraceVarStrings = new String[2];
        m_miscTraceVarStrings[0] = "Motor Phase Angle";
        m_miscTraceVarStrings[1] = "Amplifier Temperature";
    }
    
    /**
     * Picks the stepper pole conversion from the motor geometry: 90 when isMotorRotary returns
     * true, otherwise 4. Both mode setups call it first.
     */
    protected void setCommon()
    {
        if(isMotorRotary())
        {
            m_stepperPoleConversion = 90;
        }
        else
        {
            m_stepperPoleConversion = 4;
        }
        
    }
    
    /**
     * Reconfigures the object for stepper operation. The four builder calls read m_stepperMode, so
     * the flag must already be true, which setStepperMode(boolean) ensures; the field assignments
     * follow, and setupScopeCategories is called last, after all of them.
     */
    protected void setStepperMode()
    {
        setCommon();
        setStepperDesiredStates();
        setupGuiCtrlMonitor();
        setVelocityTraceVars();
        
        // Stepper labels rename the current limits to boost, run and hold current, and the hold
        // field points at parameter 232 instead of the servo value 174.
        m_peakCurrentLabelText = "Boost Current";
        m_cotinuousCurrentLabelText = "Run Current";
        m_peakCurrentTimeLabelText = "Time at Boost Current";
        m_currentOffsetHoldLabelText = "Hold Current";
        m_currentOffsetHoldParamId = 232;
        m_currentOffsetHoldToolTip = "Current used for holding position.";
        m_PeakCurrentToolTip = "Current used for accelerating and decelerating.";
        m_ContinuousCurrentToolTip = "Current used to maintain motor at velocity.";
        m_PeakCurrentTimeToolTip = "Boost current maybe limited by amplifier boost"
            + " current limit and time at boost current.";
        
        m_fGenCurrentSquareWaveDuty = 500;
        m_fGenCurrentSquareWaveConfig = 1;
        // Stepper function generator defaults differ from servo in square-wave duty (500 against
        // 1000), config (1 against 8193) and the second value of the first frequency row (100
        // against 200).
        m_fGenDefaultFrequencies = new short[][] { { 100, 100, 100, 100, 1000 },
            { 5, 10, 10, 10, 0 }, { 2, 4, 0, 0, 0 } };
        m_defaultFgenTraceVariables = new short[][] {
            { 7, 14, 0, 0, 0, 0 },
            { 25, 0, 0, 0, 0, 0 },
            { 44, 14, 7, 0, 0, 0 } };
        m_defaultProfileTraceVariables = new short[] { 44, 14, 7, 0, 0, 0 };
        
        // The trajectory generator, position function generator and digital input states 31, 34
        // and 33 all appear in the list setStepperDesiredStates builds.
        m_desiredStateTrajectoryGen = 31;
        m_desiredStatePositionFgen = 34;
        m_desiredStateDigitalInput = 33;
        
        m_fGenIndexOpmodePosition = 1;
        m_fGenDefaultModes = new int[] { 0, 2 };
        
        // Assigned outright, whereas setServoMode ORs bits into the current value, so entering
        // stepper mode drops any bits set earlier in servo mode.
        m_supportedEventStatus = 259850143;
        // 636 equals 124 plus bit 0x200, so that bit is set only when a motor encoder or a
        // non-passive position encoder is selected. Example: encoder selected on firmware 1.80
        // gives 636 | 0x400 | 0x10000 = 67196.
        if(isMotorEncoderSelected() || isPositionEncoderSelectedAndNotPassive())
        {
            m_supportedFaults = 636;
        }
        else
        {
            m_supportedFaults = 124;
        }
        if(m_fwVersion >= 1.61)
        {
            m_supportedFaults |= 0x400;
        }
        if(m_fwVersion >= 1.77F)
        {
            m_supportedFaults |= 0x10000;
        }
        if(m_fwVersion >= AmplifierConstants.getMinFwForCmdInputLost(m_hardwareType))
        {
        }
        // Network type 1 defaults to 31, the same value as m_desiredStateTrajectoryGen; every
        // other network type defaults to 40.
        if(m_networkType == 1)
        {
            m_defaultDesiredState = 31;
        }
        else
        {
            m_defaultDesiredState = 40;
        }
        m_minimumDesiredState = 33;
        
        m_guiOperatingModeStrings = new String[] { "Position" };
        
        // Stepper scope units show position in microsteps where servo mode shows counts.
        m_guiScopeRotaryUnitStrings = new String[] { "A", "rpm", "\u03BCSteps" };
        m_guiScopeLinearUnitStrings = new String[] { "A", "mm/s", "\u03BCSteps" };
        
        setupScopeCategories();
    }
    
    /**
     * Servo counterpart of setStepperMode(): the same four builders run first in the same order,
     * then servo labels, tables and masks are assigned, and setupScopeCategories is called last.
     */
    protected void setServoMode()
    {
        setCommon();
        setServoDesiredStates();
        setupGuiCtrlMonitor();
        setVelocityTraceVars();
        
        m_peakCurrentLabelText = "Peak Current Limit";
        m_cotinuousCurrentLabelText = "Continuous Current Limit";
        m_peakCurrentTimeLabelText = "I\u00B2T Time Limit";
        m_currentOffsetHoldLabelText = "Current Loop Offset";
        m_currentOffsetHoldParamId = 174;
        m_currentOffsetHoldToolTip = "Usually used for gravity compensation.";
        m_PeakCurrentToolTip = "The peak current that can be delivered to a motor.";
        m_ContinuousCurrentToolTip = "The amount of current applied to the motor when current limiting.";
        m_PeakCurrentTimeToolTip = "Peak current maybe limited by amplifier peak"
            + " current limit and peak current time.";
        
        m_fGenCurrentSquareWaveDuty = 1000;
        m_fGenCurrentSquareWaveConfig = 8193;
        m_fGenDefaultFrequencies = new short[][] { { 100, 200, 100, 100, 1000 },
            { 5, 10, 10, 10, 0 }, { 2, 4, 0, 0, 0 } };
        m_defaultFgenTraceVariables = new short[][] {
            { 7, 14, 0, 0, 0, 0 },
            { 25, 23, 0, 0, 0, 0 },
            { 49, 28, 0, 0, 0, 0 } };
        m_defaultProfileTraceVariables = new short[] { 44, 30, 0, 0, 0, 0 };
        
        // States 21, 24 and 23 are all in the fixed part of the list built by
        // setServoDesiredStates.
        m_desiredStateTrajectoryGen = 21;
        m_desiredStatePositionFgen = 24;
        m_desiredStateDigitalInput = 23;
        
        // Network type 1 defaults to 21, the trajectory generator state; other network types
        // default to 30. The minimum desired state drops to 2, against 33 in stepper mode.
        if(m_networkType == 1)
        {
            m_defaultDesiredState = 21;
        }
        else
        {
            m_defaultDesiredState = 30;
        }
        m_minimumDesiredState = 2;
        
        m_fGenIndexOpmodePosition = 2;
        m_fGenDefaultModes = new int[] { 0, 1, 2 };
        
        // ORed into the existing value, so bits already set by the superclass or an earlier
        // stepper setup are kept; 0x40000000 joins only when firmware reaches the
        // command-input-lost minimum for this hardware type.
        m_supportedEventStatus |= 0x3b800000;
        // The servo fault mask starts at 892 (0x37C) whatever encoder is selected. Example:
        // firmware 1.80 gives 892 | 0x400 | 0x10000 = 67452.
        m_supportedFaults = 892;
        if(m_fwVersion >= 1.61)
        {
            m_supportedFaults |= 0x400;
        }
        
        if(m_fwVersion >= AmplifierConstants.getMinFwForCmdInputLost(m_hardwareType))
        {
            m_supportedEventStatus |= 0x40000000;
        }
        
        if(m_fwVersion >= 1.77F)
        {
            m_supportedFaults |= 0x10000;
        }
        
        m_guiOperatingModeStrings = new String[] { "Current", "Velocity", "Position" };
        
        m_guiScopeRotaryUnitStrings = new String[] { "A", "rpm", "counts" };
        m_guiScopeLinearUnitStrings = new String[] { "A", "mm/s", "counts" };
        
        // Velocity and current loop input labels are assigned only in servo mode; stepper mode
        // leaves whatever these arrays already hold.
        m_guiVelLoopInputStrings = new String[] { "PWM Command", "Software Programmed" };
        m_guiCurrLoopInputStrings = new String[] { "PWM Command", "Software Programmed" };
        
        setupScopeCategories();
    }
    
    /**
     * Sets up the supported motor and position encoder types, their GUI strings and the
     * supported hall types.
     */
    
    @Override
    public void setupFeedbackTypes()
    {
        // Motor and position encoder lists are built separately as parallel type and label
        // vectors. "None" has code 1 in the motor list but 0 in the position list, and Primary
        // Incremental is 0 and 1 respectively, so a code must be looked up in its own array.
        // Results: motor {1, 0, 3, 14}, position {0, 1, 3}.
        Vector<Short> stdTypes = new Vector<Short>();
        Vector<String> stdStrings = new Vector<String>();
        Vector<Short> posTypes = new Vector<Short>();
        Vector<String> posStrings = new Vector<String>();
        
        // STD MOTOR FEEDBACK
        stdTypes.add(new Short((short) 1));
        stdStrings.add("None");
        
        // POSITION ENCODER FEEDBACK
        posTypes.add(new Short((short) 0));
        posStrings.add("None");
        
        stdTypes.add(new Short((short) 0));
        stdStrings.add("Primary Incremental");
        posTypes.add(new Short((short) 1));
        posStrings.add("Primary Incremental");
        
        stdTypes.add(new Short((short) 3));
        stdStrings.add("Secondary Incremental");
        posTypes.add(new Short((short) 3));
        posStrings.add("Secondary Incremental");
        
        // Type 14 goes only into the motor list; the position list has no matching entry.
        stdTypes.add(new Short((short) 14));
        stdStrings.add("Sanyo Denki Absolute A");
        
        m_standardGuiMotorEncoderStrings = stdStrings.toArray(new String[0]);
        m_guiPositionEncoderStrings = posStrings.toArray(new String[0]);
        // Both arrays are sized from their own vectors, so the motor array has four entries and
        // the position array three.
        m_standardMotorEncodersSupported = new short[stdTypes.size()];
        m_positionEncodersSupported = new short[posTypes.size()];
        for(int i = 0; i < stdTypes.size(); i++)
        {
            m_standardMotorEncodersSupported[i] = (stdTypes.get(i)).shortValue();
        }
        
        for(int i = 0; i < posTypes.size(); i++)
        {
            m_positionEncodersSupported[i] = (posTypes.get(i)).shortValue();
        }
        
        // A hall mask of 0 with "None" as the only hall type (code 0) for both linear and rotary
        // motors.
        m_hallsSupported = 0;
        m_linearHallTypeStrings = new String[] { "None" };
        m_rotaryHallTypeStrings = new String[] { "None" };
        m_supportedHallTypes = new short[] { 0 };
        
    }
    
    /*
     * Return the list of available position loop inputs
     * 
     * @see
     * com.peltetro.features.AmplifierFeatures#getGuiPositionLoopInputs
     * ()
     */
    
    @Override
    public String[] getGuiPositionLoopInputs()
    {
        // Builds a new array on each call from the current mode, network type and camming support.
        // Example: stepper mode, network type 0 and camming gives Digital Input, CANopen over
        // EtherCAT (CoE), Function Generator, Software Programmed, Camming; servo mode adds Analog
        // Command at the front.
        Vector<String> availableChoices = new Vector<String>();
        
        if(!m_stepperMode)
        {
            availableChoices.add("Analog Command");
        }
        availableChoices.add("Digital Input");
        if(m_networkType == 0)
        {
            availableChoices.add("CANopen over EtherCAT (CoE)");
        }
        
        availableChoices.add("Function Generator");
        availableChoices.add("Software Programmed");
        if(isAmpCammingCapable())
        {
            availableChoices.add("Camming");
        }
        return availableChoices.toArray(new String[0]);
    }
    
    @Override
    public void buildHashMap()
    {
        
        // Superclass entries are added first; each entry below uses its parameter address as its
        // HashMapKey.
        super.buildHashMap();
        
        // Output 5, 6 and 7 Config use keys 116-118, the last three of m_outputParamIds, and take
        // defaults from m_defaultOutput_5, _6 and _7 as they stand when this runs.
        addParamToMap(
            new HashMapKey((short) 0x0074), // S 116
            new ParamOutputPin(
                // address, type, name, set string, get string, copy to
                // string, copy from string, default value
                (short) 0x0074, (byte) 0, "Output 5 Config",
                "Set Output 5 Config", "Get Output 5 Config", "Copy Output 5 Config to Flash",
                "Copy Output 5 Config from flash", m_defaultOutput_5),
            false, true, true);
        
        addParamToMap(
            new HashMapKey((short) 0x0075), // S 117
            new ParamOutputPin(
                // address, type, name, set string, get string, copy to
                // string, copy from string, default value
                (short) 0x0075, (byte) 0, "Output 6 Config",
                "Set Output 6 Config", "Get Output 6 Config", "Copy Output 6 Config to Flash",
                "Copy Output 6 Config from flash", m_defaultOutput_6),
            false, true, true);
        
        addParamToMap(
            new HashMapKey((short) 0x0076), // S 118
            new ParamOutputPin(
                // address, type, name, set string, get string, copy to
                // string, copy from string, default value
                (short) 0x0076, (byte) 0, "Output 7 Config",
                "Set Output 7 Config", "Get Output 7 Config", "Copy Output 7 Config to Flash",
                "Copy Output 7 Config from flash", m_defaultOutput_7),
            false, true, true);
        
        // Input 13-16 Config at keys 212-215 accept 0 to 32767 with defaults from
        // DEFAULT_PROGRAMMABLE_IN_n; the final argument is 1 here, against m_axisCount for the
        // ParamInteger entries.
        addParamToMap(
            new HashMapKey((short) 0x00D4), // S 212
            new ParamShort(
                // address, type, name, set string, get string, copy to
                // string, copy from string, min, max, default value
                (short) 0x00D4, (byte) 0, "Input 13 Config",
                "Set Input 13 Config", "Get Input 13 Config", "Copy Input 13 Config to Flash",
                "Copy Input 13 Config from Flash", (short) 0,
                (short) 32767, DEFAULT_PROGRAMMABLE_IN_13,
                1),
            false, true, true);
        
        addParamToMap(
            new HashMapKey((short) 0x00D5), // S 213
            new ParamShort(
                // address, type, name, set string, get string, copy to
                // string, copy from string, min, max, default value
                (short) 0x00D5, (byte) 0, "Input 14 Config",
                "Set Input 14 Config", "Get Input 14 Config", "Copy Input 14 Config to Flash",
                "Copy Input 14 Config from Flash", (short) 0,
                (short) 32767, DEFAULT_PROGRAMMABLE_IN_14,
                1),
            false, true, true);
        
        addParamToMap(
            new HashMapKey((short) 0x00D6), // S 214
            new ParamShort(
                // address, type, name, set string, get string, copy to
                // string, copy from string, min, max, default value
                (short) 0x00D6, (byte) 0, "Input 15 Config",
                "Set Input 15 Config", "Get Input 15 Config", "Copy Input 15 Config to Flash",
                "Copy Input 15 Config from Flash", (short) 0,
                (short) 32767, DEFAULT_PROGRAMMABLE_IN_15,
                1),
            false, true, true);
        
        addParamToMap(
            new HashMapKey((short) 0x00D7), // S 215
            new ParamShort(
                // address, type, name, set string, get string, copy to
                // string, copy from string, min, max, default value
                (short) 0x00D7, (byte) 0, "Input 16 Config",
                "Set Input 16 Config", "Get Input 16 Config", "Copy Input 16 Config to Flash",
                "Copy Input 16 Config from Flash", (short) 0,
                (short) 32767, DEFAULT_PROGRAMMABLE_IN_16,
                1),
            false, true, true);
        
        // Debounce entries for inputs 13-16 sit at keys 252-255, forty above their config keys,
        // accept 0 to m_maxDebounceValue and default to 0.
        addParamToMap(
            new HashMapKey((short) 0x00FC), // S 252
            new ParamShort(
                // address, type, name, set string, get string, copy to
                // string, copy from string, min, max, default value
                (short) 0x00FC, (byte) 0, "Input 13 Debounce Time",
                "Set Input 13 Debounce Time", "Get Input 13 Debounce Time",
                "Copy Input 13 Debounce Time to Flash", "Copy Input 13 Debounce Time from flash",
                (short) 0, m_maxDebounceValue,
                (short) 0, 1),
            false, true, true);
        
        addParamToMap(
            new HashMapKey((short) 0x00FD), // S 253
            new ParamShort(
                // address, type, name, set string, get string, copy to
                // string, copy from string, min, max, default value
                (short) 0x00FD, (byte) 0, "Input 14 Debounce Time",
                "Set Input 14 Debounce Time", "Get Input 14 Debounce Time",
                "Copy Input 14 Debounce Time to Flash", "Copy Input 14 Debounce Time from flash",
                (short) 0, m_maxDebounceValue,
                (short) 0, 1),
            false, true, true);
        
        addParamToMap(
            new HashMapKey((short) 0x00FE), // S 254
            new ParamShort(
                // address, type, name, set string, get string, copy to
                // string, copy from string, min, max, default value
                (short) 0x00FE, (byte) 0, "Input 15 Debounce Time",
                "Set Input 15 Debounce Time", "Get Input 15 Debounce Time",
                "Copy Input 15 Debounce Time to Flash", "Copy Input 15 Debounce Time from flash",
                (short) 0, m_maxDebounceValue,
                (short) 0, 1),
            false, true, true);
        
        addParamToMap(
            new HashMapKey((short) 0x00FF), // S 255
            new ParamShort(
                // address, type, name, set string, get string, copy to
                // string, copy from string, min, max, default value
                (short) 0x00FF, (byte) 0,
                "Programmable Input 16 Debounce Time", "Set Input 16 Debounce Time",
                "Get Input 16 Debounce Time", "Copy Input 16 Debounce Time to Flash",
                "Copy Input 16 Debounce Time from flash",
                (short) 0, m_maxDebounceValue,
                (short) 0, 1),
            false, true, true);
        
        // Key 348 equals m_IOLineStateParam; the entry spans the full int range with default 0 and
        // m_axisCount as its last argument, and its three trailing flags are all false, unlike the
        // other entries here.
        addParamToMap(
            new HashMapKey((short) 0x015C), // S 348
            new ParamInteger(
                // address, type, name, set string, get string, copy to
                // string, copy from string, min, max, default value
                (short) 0x015C, (byte) 0, "Input Pin States Ext 32",
                "Set Input Pin States Ext 32", "Get Input Pin States Ext 32",
                "Copy Input Pin States Ext 32 to Flash", "Copy Input Pin States Ext 32 from Flash",
                Integer.MIN_VALUE, Integer.MAX_VALUE, 0, m_axisCount),
            false, false, false);
        
        // Its default is DEFAULT_IO_PULLUP_VALUE, which the constructor sets to 255.
        addParamToMap(
            new HashMapKey((short) 0x015E), // S 350
            new ParamInteger(
                // address, type, name, set string, get string, copy to
                // string, copy from string, min, max, default value
                (short) 0x015E, (byte) 0, "Input Configuration Register 32",
                "Set Input Configuration Register 32", "Get Input Configuration Register 32",
                "Copy Input Configuration Register 32 to Flash",
                "Copy Input Configuration Register 32 from Falsh", Integer.MIN_VALUE,
                Integer.MAX_VALUE, DEFAULT_IO_PULLUP_VALUE, m_axisCount),
            false, true, true);
        
        // Input 17-24 Config at keys 352-359, the third block of m_inputParamIds; inputs 19 to 21
        // read DEFAULT_PROGRAMMABLE_IN_19 to _21, which the constructor does not assign, so
        // inherited values apply.
        addParamToMap(
            new HashMapKey((short) 0x0160), // S 352
            new ParamShort(
                // address, type, name, set string, get string, copy to
                // string, copy from string, min, max, default value
                (short) 0x0160, (byte) 0, "Input 17 Config",
                "Set Input 17 Config", "Get Input 17 Config", "Copy Input 17 Config to Flash",
                "Copy Input 17 Config from Flash", (short) 0,
                (short) 32767, DEFAULT_PROGRAMMABLE_IN_17,
                1),
            false, true, true);
        
        addParamToMap(
            new HashMapKey((short) 0x0161), // S 353
            new ParamShort(
                // address, type, name, set string, get string, copy to
                // string, copy from string, min, max, default value
                (short) 0x0161, (byte) 0, "Input 18 Config",
                "Set Input 18 Config", "Get Input 18 Config", "Copy Input 18 Config to Flash",
                "Copy Input 18 Config from Flash", (short) 0,
                (short) 32767, DEFAULT_PROGRAMMABLE_IN_18,
                1),
            false, true, true);
        
        addParamToMap(
            new HashMapKey((short) 0x0162), // S 354
            new ParamShort(
                // address, type, name, set string, get string, copy to
                // string, copy from string, min, max, default value
                (short) 0x0162, (byte) 0, "Input 19 Config",
                "Set Input 19 Config", "Get Input 19 Config", "Copy Input 19 Config to Flash",
                "Copy Input 19 Config from Flash", (short) 0,
                (short) 32767, DEFAULT_PROGRAMMABLE_IN_19,
                1),
            false, true, true);
        
        addParamToMap(
            new HashMapKey((short) 0x0163), // S 355
            new ParamShort(
                // address, type, name, set string, get string, copy to
                // string, copy from string, min, max, default value
                (short) 0x0163, (byte) 0, "Input 20 Config",
                "Set Input 20 Config", "Get Input 20 Config", "Copy Input 20 Config to Flash",
                "Copy Input 20 Config from Flash", (short) 0,
                (short) 32767, DEFAULT_PROGRAMMABLE_IN_20,
                1),
            false, true, true);
        
        addParamToMap(
            new HashMapKey((short) 0x0164), // S 356
            new ParamShort(
                // address, type, name, set string, get string, copy to
                // string, copy from string, min, max, default value
                (short) 0x0164, (byte) 0, "Input 21 Config",
                "Set Input 21 Config", "Get Input 21 Config", "Copy Input 21 Config to Flash",
                "Copy Input 21 Config from Flash", (short) 0,
                (short) 32767, DEFAULT_PROGRAMMABLE_IN_21,
                1),
            false, true, true);
        
        addParamToMap(
            new HashMapKey((short) 0x0165), // S 357
            new ParamShort(
                // address, type, name, set string, get string, copy to
                // string, copy from string, min, max, default value
                (short) 0x0165, (byte) 0, "Input 22 Config",
                "Set Input 22 Config", "Get Input 22 Config", "Copy Input 22 Config to Flash",
                "Copy Input 22 Config from Flash", (short) 0,
                (short) 32767, DEFAULT_PROGRAMMABLE_IN_22,
                1),
            false, true, true);
        
        addParamToMap(
            new HashMapKey((short) 0x0166), // S 358
            new ParamShort(
                // address, type, name, set string, get string, copy to
                // string, copy from string, min, max, default value
                (short) 0x0166, (byte) 0, "Input 23 Config",
                "Set Input 23 Config", "Get Input 23 Config", "Copy Input 23 Config to Flash",
                "Copy Input 23 Config from Flash", (short) 0,
                (short) 32767, DEFAULT_PROGRAMMABLE_IN_23,
                1),
            false, true, true);
        
        addParamToMap(
            new HashMapKey((short) 0x0167), // S 359
            new ParamShort(
                // address, type, name, set string, get string, copy to
                // string, copy from string, min, max, default value
                (short) 0x0167, (byte) 0, "Input 24 Config",
                "Set Input 24 Config", "Get Input 24 Config", "Copy Input 24 Config to Flash",
                "Copy Input 24 Config from Flash", (short) 0,
                (short) 32767, DEFAULT_PROGRAMMABLE_IN_24,
                1),
            false, true, true);
        
        // Debounce entries for inputs 17-24 at keys 368-375, sixteen above their config keys, with
        // the same 0 to m_maxDebounceValue range and default 0.
        addParamToMap(
            new HashMapKey((short) 0x0170), // S 368
            new ParamShort(
                // address, type, name, set string, get string, copy to
                // string, copy from string, min, max, default value
                (short) 0x0170, (byte) 0, "Input 17 Debounce Time",
                "Set Input 17 Debounce Time", "Get Input 17 Debounce Time",
                "Copy Input 17 Debounce Time to Flash", "Copy Input 17 Debounce Time from flash",
                (short) 0, m_maxDebounceValue,
                (short) 0, 1),
            false, true, true);
        
        addParamToMap(
            new HashMapKey((short) 0x0171), // S 369
            new ParamShort(
                // address, type, name, set string, get string, copy to
                // string, copy from string, min, max, default value
                (short) 0x0171, (byte) 0, "Input 18 Debounce Time",
                "Set Input 18 Debounce Time", "Get Input 18 Debounce Time",
                "Copy Input 18 Debounce Time to Flash", "Copy Input 18 Debounce Time from flash",
                (short) 0, m_maxDebounceValue,
                (short) 0, 1),
            false, true, true);
        
        addParamToMap(
            new HashMapKey((short) 0x0172), // S 370
            new ParamShort(
                // address, type, name, set string, get string, copy to
                // string, copy from string, min, max, default value
                (short) 0x0172, (byte) 0, "Input 19 Debounce Time",
                "Set Input 19 Debounce Time", "Get Input 19 Debounce Time",
                "Copy Input 19 Debounce Time to Flash", "Copy Input 19 Debounce Time from flash",
                (short) 0, m_maxDebounceValue,
                (short) 0, 1),
            false, true, true);
        
        addParamToMap(
            new HashMapKey((short) 0x0173), // S 371
            new ParamShort(
                // address, type, name, set string, get string, copy to
                // string, copy from string, min, max, default value
                (short) 0x0173, (byte) 0, "Input 20 Debounce Time",
                "Set Input 20 Debounce Time", "Get Input 20 Debounce Time",
                "Copy Input 20 Debounce Time to Flash", "Copy Input 20 Debounce Time from flash",
                (short) 0, m_maxDebounceValue,
                (short) 0, 1),
            false, true, true);
        
        addParamToMap(
            new HashMapKey((short) 0x0174), // S 372
            new ParamShort(
                // address, type, name, set string, get string, copy to
                // string, copy from string, min, max, default value
                (short) 0x0174, (byte) 0, "Input 21 Debounce Time",
                "Set Input 21 Debounce Time", "Get Input 21 Debounce Time",
                "Copy Input 21 Debounce Time to Flash", "Copy Input 21 Debounce Time from flash",
                (short) 0, m_maxDebounceValue,
                (short) 0, 1),
            false, true, true);
        
        addParamToMap(
            new HashMapKey((short) 0x0175), // S 373
            new ParamShort(
                // address, type, name, set string, get string, copy to
                // string, copy from string, min, max, default value
                (short) 0x0175, (byte) 0, "Input 22 Debounce Time",
                "Set Input 22 Debounce Time", "Get Input 22 Debounce Time",
                "Copy Input 22 Debounce Time to Flash", "Copy Input 22 Debounce Time from flash",
                (short) 0, m_maxDebounceValue,
                (short) 0, 1),
            false, true, true);
        
        addParamToMap(
            new HashMapKey((short) 0x0176), // S 374
            new ParamShort(
                // address, type, name, set string, get string, copy to
                // string, copy from string, min, max, default value
                (short) 0x0176, (byte) 0, "Input 23 Debounce Time",
                "Set Input 23 Debounce Time", "Get Input 23 Debounce Time",
                "Copy Input 23 Debounce Time to Flash", "Copy Input 23 Debounce Time from flash",
                (short) 0, m_maxDebounceValue,
                (short) 0, 1),
            false, true, true);
        
        addParamToMap(
            new HashMapKey((short) 0x0177), // S 375
            new ParamShort(
                // address, type, name, set string, get string, copy to
                // string, copy from string, min, max, default value
                (short) 0x0177, (byte) 0, "Input 24 Debounce Time",
                "Set Input 24 Debounce Time", "Get Input 24 Debounce Time",
                "Copy Input 24 Debounce Time to Flash", "Copy Input 24 Debounce Time from flash",
                (short) 0, m_maxDebounceValue,
                (short) 0, 1),
            false, true, true);
        
        // Runs after every entry above and those of the superclass have been added, setting the
        // default of parameter 80 to 0, passed as a string.
        changeParameterDefaultValue((short) 80,
            Short.toString((short) 0));
    }
}
