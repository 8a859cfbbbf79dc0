/*
 * Describes what one amplifier family can do, for the configuration GUI. The constructor sets
 * capability flags from the firmware version and hardware type. It then builds the fault mask and
 * the current, velocity and misc trace lists. buildHashMap adds firmware-gated parameters after
 * the parent's entries. Each trace and feedback setter builds an id list and a label list in the
 * same order, so index i of an id array pairs with index i of its string array. The trace setters
 * read flags such as m_isAmpGainsSchedulingCapable, so they must run after those flags are set.
 */
package com.peltetro.features;

import com.peltetro.cmebase.HashMapKey;
import com.peltetro.cmebase.ParamFilter;
import com.peltetro.cmebase.ParamInteger;
import com.peltetro.cmebase.ParamShort;
import com.peltetro.util.AmplifierConstants;

import java.util.Vector;

/**
 * Builds on Features807 and overrides the parameter map, the loop-input labels, the trace lists
 * and the feedback lists.
 */
public class Features8367 extends Features807 {
    
    /**
     * The firmware checks below read m_fwVersion and m_hardwareType after the parent constructor
     * has run; the flag assignments must come before setSupportedFaults and the trace setters,
     * which read them.
     */
    public Features8367(float fwVersion, short ampType, short hardwareType, int networkType) {
        super(fwVersion, ampType, hardwareType, networkType);     
        
        // The thresholds come from AmplifierConstants for each hardware type, so the same firmware
        // number can enable a flag on one hardware type and not on another.
        if ( m_fwVersion >=
             AmplifierConstants.getMinFwVerForNewLoadEncoderTypeEncoding(m_hardwareType)) {
            m_newLoadEncoderTypeEncodingCapable = true;
        }
        
        if (m_fwVersion >= AmplifierConstants.getMinFwVerForPwmDigitalInputCapable(m_hardwareType)) {
            m_pwmDigitalInputCapable = true;
        }
        
        if ( m_fwVersion >= AmplifierConstants.getMinFwVerForEncoderStatus(m_hardwareType)) {
            m_motorEncoderStatusSupported = true;
        }


        // These unconditional assignments overwrite whatever the parent constructor set, so this
        // family's baseline is the same for every firmware version.
        m_minimumFwVersion = 0.01f;
        m_secondaryEncoderRequireIOLines = false;
        m_isAmpAdvancedSSiEncoderCapable = true;
        m_3PhaseStepperCapable = false;
        m_multiModePortCapable = true;
        m_ampServoTubeCapable = true;
        m_ampEncoderPhaseModeCapable = true;
        m_busClampingCapable = true;
        m_encoderOutputCapable = true;
        m_encoderOutOptions = new String[] { "Buffered Primary Feedback", "Differential Input", "Emulated Motor Feedback", "Emulated Load Feedback"};
        canBusCfgCapable = true;
        m_devicenetSelectable = true;
        m_newFeaturesVersion = 1.06f;

        // The literal firmware thresholds only ever set flags to true. For example, firmware 1.05
        // passes the 1.03 test for encoder options but not the 1.09 test for gain scheduling or
        // the 1.34 test for the analog filter.
        if (m_fwVersion >= 1.34f) {         // can use analog input filter
            m_analogInputFilterSupported = true;
        }

        if (m_fwVersion >= 1.03f) {
            m_isAmpEncoderOptionsCapable = true;
        }
        
        // setServoMode repeats this 1.09 test, and there it also clears the flag for older
        // firmware.
        if (m_fwVersion >= 1.09f) {
            m_isAmpGainsSchedulingCapable = true;
        }

        if (m_fwVersion >= AmplifierConstants.getMinFwForPositionWrap(m_hardwareType)) {
            m_ampPositionWrapCapable = true;
        }        
        
        // setSupportedFaults runs after the flags; setVelocityTraceVars and setMiscTraceVars add
        // gain-scheduling entries only if m_isAmpGainsSchedulingCapable is already true by this
        // point.
        setSupportedFaults();      
        
        setCurrentTraceVars();
        setVelocityTraceVars();
        setMiscTraceVars();

        // Both hall lists start as None and Digital only. setupFeedbackTypes widens the linear
        // list and m_supportedHallTypes to include Analog when m_analogEncScale is nonzero.
        m_hallsSupported = 1; // "None"/"Digital" halls only
        m_rotaryHallTypeStrings = new String[] { "None", "Digital"};
        m_linearHallTypeStrings = new String[] { "None", "Digital"};
        m_analogEncoderSupported = true;
        
        m_supportedHallTypes = new short[] {0,1};  // None and Digital only
        // Parallel with the labels on the next line: type 3 is Secondary Incremental, 2 is Analog
        // and 4 is Low Frequency Analog. These are the same codes setupFeedbackTypes uses for
        // those names.
        m_servoTubeEncodersSupported = new short[] { 3, 2, 4 };
        m_guiServoTubeEncoderStings = new String[] { "Secondary Incremental", "Analog", "Low Frequency Analog"};
        
        m_pwmDirectionInputPinNumber = new short[] {209, 208};
        m_pwmDirDebounceParamId = new short[] { 249, 248 };
        // The differential list repeats the two single-ended pins, 209 and 208, and then adds 127
        // and 126.
        m_diffPwmDirectionInputPinNumber = new short[] {209, 208, 127, 126};
        CAN_NODE_ID_CONFIG = 0x800;
    }

    /**
     * Resets to the base mask, then ORs in 0x1000 when the firmware reaches the command-input-lost
     * minimum. Because the base value is reassigned first, repeated calls, as from setServoMode,
     * never keep a bit that no longer applies.
     */
    private void setSupportedFaults() {
        m_supportedFaults = 2044;
        
        if (m_fwVersion >= AmplifierConstants.getMinFwForCmdInputLost(m_hardwareType)) {
            m_supportedFaults |= 0x1000;
        }
    }
    
    @Override
    protected void setServoMode() {
        // The parent's servo settings are applied first. The gain-scheduling flag is then
        // recomputed from firmware alone, replacing whatever the parent chose, and the fault mask
        // is rebuilt.
        super.setServoMode();
        if (m_fwVersion >= 1.09f) {
            m_isAmpGainsSchedulingCapable = true;
        }
        else {
            m_isAmpGainsSchedulingCapable = false;
        }
        setSupportedFaults();
    }
    
    
    @Override
    public void buildHashMap() {
        // The parent's entries are added first. Each call below pairs a HashMapKey with a
        // descriptor built from the same id and ends with three boolean flags.
        super.buildHashMap();

        // This entry is added for every firmware version, with the full short range and default 0.
        // Its last argument is 1, where the later entries pass m_axisCount.
        addParamToMap(new HashMapKey((short) 289),
                new ParamShort((short) 289,
                        (byte) 0,
                        "Network Options", "Set Network Options",
                        "Get Network Options",
                        "Copy Network Options to Flash",
                        "Copy Network Options from Flash", Short.MIN_VALUE,
                        Short.MAX_VALUE, (short) 0x0, 1), false, true, true);
        
        // This is the same test that sets m_ampPositionWrapCapable in the constructor, so
        // parameters 291 and 292 are present whenever this class set that flag.
        if (m_fwVersion  >= AmplifierConstants.getMinFwForPositionWrap(m_hardwareType)) {
            addParamToMap(new HashMapKey((short) 291),
                    new ParamInteger((short) 291,
                            (byte) 0,
                            "Motor Position Wrap Value",
                            "Set Motor Position Wrap Value",
                            "Get Motor Position Wrap Value",
                            "Copy Motor Position Wrap Value to Flash",
                            "Copy Motor Position Wrap Value from Flash",
                            0x0, Integer.MAX_VALUE, 0x0, m_axisCount), false, true, true);
            addParamToMap(new HashMapKey((short) 292),
                    new ParamInteger((short) 292,
                            (byte) 0,
                            "Load Position Wrap Value",
                            "Set Load Position Wrap Value",
                            "Get Load Position Wrap Value",
                            "Copy Load Position Wrap Value to Flash",
                            "Copy Load Position Wrap Value from Flash",
                            0x0, Integer.MAX_VALUE, 0x0, m_axisCount), false, true, true);
        }
        
        // The gate at 0.58 is lower than any other firmware threshold in this class.
        if (m_fwVersion >= 0.58f) {
            addParamToMap(new HashMapKey((short) 293),
                    new ParamShort((short) 293,
                            (byte) 0,
                            "MACRO Amplifier's Encoder Capture Config",
                            "Set MACRO Amplifier's Encoder Capture Config",
                            "Get MACRO Amplifier's Encoder Capture Config",
                            "Copy MACRO Amplifier's Encoder Capture Config to Flash",
                            "Copy MACRO Amplifier's Encoder Capture Config from Flash",
                            (short) 0, Short.MAX_VALUE, (short) 0x0, m_axisCount), false, true, true);
        }
        
        // Gated by m_fpgaVersionCapable, which this class never sets. The entry has only a get
        // string and passes false for all three flags.
        if (m_fpgaVersionCapable) {
            addParamToMap(new HashMapKey((short) 294),
                    new ParamShort((short) 294,
                            (byte) 0,
                            "FPGA FW Version", "", "Get FPGA FW Version",
                            "", "", (short) 0, Short.MAX_VALUE,
                            (short) 0, m_axisCount), false, false, false);
        }
        
        // Same 1.09 threshold as m_isAmpGainsSchedulingCapable, so these two parameters appear
        // together with the gain-scheduling trace entries.
        if (m_fwVersion >= 1.09f) {
            addParamToMap(new HashMapKey((short) 295),
                    new ParamInteger((short) 295,
                            (byte) 0,
                            "Gain Scheduling Config",
                            "Set Gain Scheduling Config",
                            "Get Gain Scheduling Config",
                            "Copy Gain Scheduling Config to Flash",
                            "Copy Gain Scheduling Config Flash",
                            0, Integer.MAX_VALUE, 0, m_axisCount), false, true, true);
            addParamToMap(new HashMapKey((short) 296),
                    new ParamShort((short) 296,
                            (byte) 0,
                            "Gain Scheduling Key Parameter Value",
                            "Set Gain Scheduling Key Parameter Value",
                            "Get Gain Scheduling Key Parameter Value",
                            "Copy Gain Scheduling Key Parameter Value to Flash",
                            "Copy Gain Scheduling Key Parameter Value from Flash",
                            Short.MIN_VALUE, Short.MAX_VALUE, (short) 0, m_axisCount),
                            false, false, false);
        }
        
        // Matches the 1.03 gate for m_isAmpEncoderOptionsCapable. Unlike the entries above, these
        // two pass 16 in the byte slot and true as the first flag.
        if (m_fwVersion >= 1.03f) {
            addParamToMap(new HashMapKey((short) 298),
                    new ParamInteger((short) 298,
                            (byte) 16,
                            "Motor Encoder Options",
                            "Set Motor Encoder Options",
                            "Get Motor Encoder Options",
                            "Copy Motor Encoder Options to Flash",
                            "Copy Motor Encoder Options Flash",
                            0, Integer.MAX_VALUE, 0, m_axisCount), true, false, true);
            addParamToMap(new HashMapKey((short) 299),
                    new ParamInteger((short) 299,
                            (byte) 16,
                            "Position Encoder Options",
                            "Set Position Encoder Options",
                            "Get Position Encoder Options",
                            "Copy Position Encoder Options to Flash",
                            "Copy Position Encoder Options Flash",
                            0, Integer.MAX_VALUE, 0, m_axisCount), true, false, true);
        }
        
        // Uses the same encoder-status minimum that sets m_motorEncoderStatusSupported in the
        // constructor. The two status entries allow the full signed int range.
        if ((m_fwVersion >= AmplifierConstants.getMinFwVerForEncoderStatus(m_hardwareType))) {
            addParamToMap(new HashMapKey((short) 302),
                    new ParamInteger((short) 302,
                            (byte) 0,
                            "Motor Encoder Status", "Set Motor Encoder Status",
                            "Get Motor Encoder Status", "", "",
                            Integer.MIN_VALUE, Integer.MAX_VALUE, 0x0, m_axisCount), false, false, false );
            addParamToMap(new HashMapKey((short) 303),
                    new ParamInteger((short) 303,
                            (byte) 16,
                            "Position Encoder Status", "Set Position Encoder Status",
                            "Get Position Encoder Status", "", "",
                            Integer.MIN_VALUE, Integer.MAX_VALUE, 0x0, m_axisCount), false, false, false );
        }
        
        // Matches the 1.34 gate for m_analogInputFilterSupported. The filter takes
        // analogInputFilterDefaults in place of separate min, max and default values.
        if (m_fwVersion >= 1.34f) {
            addParamToMap(new HashMapKey((short) 301),
                    new ParamFilter((short) 301,
                            (byte) 0,
                            "Analog Input Filter", "Set Analog Input Filter",
                            "Get Analog Input Filter", "Copy Analog Input Filter to flash",
                            "Copy Analog Input Filter from flash",
                            analogInputFilterDefaults, m_axisCount), false, true, true);
        }
        
        // Firmware 2.05 and later adds a registration offset plus minimum and maximum pulse
        // widths. Their defaults of 1000 and 2000 keep the minimum's default below the maximum's.
        if (m_fwVersion >= 2.05f) {
            addParamToMap(new HashMapKey((short) 271),
                    new ParamInteger ((short) 271, (byte) 0,
                            "Registration Offset For Pulse and Direction", "Set Registration Offset For Pulse and Direction",
                            "Get Registration Offset For Pulse and Direction", "Copy  Registration Offset For Pulse and Direction to Flash",
                            "Copy  Registration Offset For Pulse and Direction from Flash",
                            Integer.MIN_VALUE, Integer.MAX_VALUE, 0, m_axisCount), false, true, true);
        
            addParamToMap(new HashMapKey((short) 316),
                    new ParamShort((short) 316, (byte) 0,
                            "Minimum PWM Pulse Width PWM Position Mode", "Set Minimum PWM Pulse Width PWM Position Mode",
                            "Get Minimum PWM Pulse Width PWM Position Mode", "Copy Minimum PWM Pulse Width PWM Position Mode to Flash",
                            "Copy Minimum PWM Pulse Width PWM Position Mode from Flash",
                            (short) 0, Short.MAX_VALUE, (short) 1000, m_axisCount), false, true, true);
            addParamToMap(new HashMapKey((short) 317),
                    new ParamShort((short) 317, (byte) 0,
                            "Maximum PWM Pulse Width PWM Position Mode", "Set Maximum PWM Pulse Width PWM Position Mode",
                            "Get Maximum PWM Pulse Width PWM Position Mode", "Copy Maximum PWM Pulse Width PWM Position Mode to Flash",
                            "Copy Maximum PWM Pulse Width PWM Position Mode from Flash",
                            (short) 0, Short.MAX_VALUE, (short) 2000, m_axisCount), false, true, true);
        }
        
    }
 
    @Override
    public String[] getGuiPositionLoopInputs() {
        // The trailing numbers give each label's nominal code, but the array position shifts when
        // entries are skipped. With m_networkType not 0, CAN is left out, so Function Generator
        // lands at index 2 rather than 3 and Camming, if present, at 4.
        Vector v = new Vector();
        
        v.add("Analog Command");        // 0 analog input.
        v.add("Digital Input");        // 1 digital direction  input.
        if (m_networkType == 0) {
            v.add("CAN");               // 2 CANOpen external command.
        }
        v.add("Function Generator");    // 3 Internal Generator.
        v.add("Software Programmed");   // 4 Internal Software
        
        if (isAmpCammingCapable()) {
            v.add("Camming");           //5
        }
        
        return (String[]) v.toArray(new String[0]);   
    }
    
    @Override
    public String[] getGuiCurrLoopInputs() {
        // The current loop offers four fixed inputs with no conditions, so each array index equals
        // its commented code.
        Vector v = new Vector();       
        v.add("Analog Command");        // 0 analog input.
        v.add("PWM Command");        // 1 PWM input.
        v.add("Function Generator");    // 2 Internal Generator.
        v.add("Software Programmed");   // 3 Internal Software
        
        return (String[]) v.toArray(new String[0]);   
    }
    
    @Override
    public String[] getGuiVelLoopInputs() {
        // Same four inputs as the current loop, again unconditional.
        Vector v = new Vector();        
        v.add("Analog Command");        // 0 analog input.
        v.add("PWM Command");        // 1 PWM input.
        v.add("Function Generator");    // 2 Internal Generator.
        v.add("Software Programmed");   // 3 Internal Software
        
        return (String[]) v.toArray(new String[0]);   
    }
    
    /**
     * Ids and labels are pushed in the same order. Firmware 1.57 and later appends the two I²T
     * accumulators, giving 7 entries instead of 5.
     */
    public void setCurrentTraceVars() {
        Vector ids = new Vector();
        Vector strings = new Vector();
        
        ids.add(new Short((short) 7));
        ids.add(new Short((short) 14));
        ids.add(new Short((short) 8));
        ids.add(new Short((short) 3));
        ids.add(new Short((short) 4));
        
        strings.add("Commanded Current");
        strings.add("Actual Current");
        strings.add("Limited Current");
        strings.add("Actual Current U");
        strings.add("Actual Current V");

        if (m_fwVersion >= 1.57f) {
        	ids.add(new Short((short) 56));
        	ids.add(new Short((short) 57));
        	
        	strings.add("I\u00b2T Amplifier Accumulator");
        	strings.add("I\u00b2T Motor Accumulator");
        }
        
        m_currentTraceVariableStrings = (String[]) strings.toArray(new String[0]);
        // The Vector holds boxed Short objects, so each id is unboxed into the primitive array one
        // at a time.
        m_currentTraceVariableIds = new short[ids.size()];
        for (int i = 0; i < ids.size(); i++) {
            m_currentTraceVariableIds[i] = ((Short) ids.get(i)).shortValue();
        }
    }
    
    @Override
    public void setPositionTraceVars() {
        Vector ids = new Vector();
        Vector strings = new Vector();
        
        // Five fixed ids, then 51 if passive position encoding is supported and 53 if gain
        // scheduling is on. The label block below tests the same conditions in the same order;
        // otherwise ids and labels would pair wrongly.
        ids.add(new Short((short) 49));
        ids.add(new Short((short) 29));
        ids.add(new Short((short) 28));
        ids.add(new Short((short) 30));
        ids.add(new Short((short) 31));
        
        if (isAmpPassivePosEncCapable()) {
            ids.add(new Short((short) 51));
        }
        
        if (m_isAmpGainsSchedulingCapable) {
            ids.add(new Short((short) 53));
        }
        
        strings.add("Commanded Position");
        strings.add("Limited Position");
        // This label is read from m_loadActualPositionName each time the method is called, not
        // fixed here.
        strings.add(m_loadActualPositionName);
        strings.add("Following Error");
        strings.add("Actual Motor Position");
        
        if (isAmpPassivePosEncCapable()) {
            strings.add("Passive Load Position");
        }
        
        if (m_isAmpGainsSchedulingCapable) {
            strings.add("Position Loop P Gain");
        }
        
        m_positionTraceVariableStrings = (String[]) strings.toArray(new String[0]);
        m_positionTraceVariableIds = new short[ids.size()];
        for (int i = 0; i < ids.size(); i++) {
            m_positionTraceVariableIds[i] = ((Short) ids.get(i)).shortValue();
        }
    }
    
    @Override
    public void setVelocityTraceVars() {
        Vector ids = new Vector();
        Vector strings = new Vector();
        
        // Six fixed ids, then 50 outside stepper mode and 54 and 55 with gain scheduling. For
        // example, servo mode with scheduling gives 9 entries, and stepper mode without scheduling
        // gives 6.
        ids.add(new Short((short) 44));
        ids.add(new Short((short) 24));
        ids.add(new Short((short) 25));
        ids.add(new Short((short) 23));
        ids.add(new Short((short) 26));
        
        ids.add(new Short((short) 43));
        
        if (!m_stepperMode) {
            ids.add(new Short((short) 50));
        }
        
        if (m_isAmpGainsSchedulingCapable) {
            ids.add(new Short((short) 54));
            ids.add(new Short((short) 55));
        }
        
        strings.add("Profile Velocity");
        strings.add("Commanded Velocity");
        strings.add("Limited Velocity");
        // This label is read from m_motorVelocityParamName when the method is called.
        strings.add(m_motorVelocityParamName);
        strings.add("Velocity Error");
        strings.add("Actual Load Velocity");
        
        if (!m_stepperMode) {
            strings.add("Unfiltered Motor Velocity");
        }
        
        if (m_isAmpGainsSchedulingCapable) {
            strings.add("Velocity Loop P Gain");
            strings.add("Velocity Loop I Gain");
        }
        
        m_velocityTraceVariableStrings = (String[]) strings.toArray(new String[0]);
        m_velocityTraceVariableIds = new short[ids.size()];
        for (int i = 0; i < ids.size(); i++) {
            m_velocityTraceVariableIds[i] = ((Short) ids.get(i)).shortValue();
        }
    }
    
    @Override
    public void setMiscTraceVars() {
        Vector ids = new Vector();
        Vector strings = new Vector();
        
        // Temperature (37) is always present. Ids 36 and 40 need hall capability and 52 needs gain
        // scheduling, with the labels below following the same tests.
        ids.add(new Short((short) 37));
        
        if (isAmpHallsCapable()) {
            ids.add(new Short((short) 36));
            ids.add(new Short((short) 40));
        }
        
        if (m_isAmpGainsSchedulingCapable) {
            ids.add(new Short((short) 52));
        }
        
        strings.add("Amplifier Temperature");
        
        if (isAmpHallsCapable()) {
            strings.add("Motor Phase Angle");
            strings.add("Hall Sensor State");
        }
        
        if (m_isAmpGainsSchedulingCapable) {
            strings.add("Gain Scheduling Key Parameter");
        }
        
        m_miscTraceVarStrings = (String[]) strings.toArray(new String[0]);
        m_miscTraceVarIds = new short[ids.size()];
        for (int i = 0; i < ids.size(); i++) {
            m_miscTraceVarIds[i] = ((Short) ids.get(i)).shortValue();
        }
    }
    
    @Override
    public void setupFeedbackTypes() {
        // Builds two pairs of lists: motor encoder codes with their labels, and position encoder
        // codes with theirs. The same label can carry different codes in each: None is 1 for the
        // motor but 0 for position, and Primary Incremental is 0 for the motor but 1 for position.
        Vector stdMtrEncTypes = new Vector();
        Vector stdMtrEncStrings = new Vector();
        Vector posMtrEncTypes = new Vector();
        Vector posMtrEncStrings = new Vector();
        
        stdMtrEncTypes.add(new Short((short) 1));
        stdMtrEncStrings.add("None");
        posMtrEncTypes.add(new Short((short) 0));
        posMtrEncStrings.add("None");
        
        // m_analogEncScale chooses between incremental and analog feedback. Zero adds Primary
        // Incremental; nonzero adds the analog types instead. For example, with scale 0 and
        // firmware 1.05 the motor list is None, Primary Incremental, Secondary Incremental, SSI.
        if (m_analogEncScale == 0) {
            stdMtrEncTypes.add(new Short((short) 0));
            stdMtrEncStrings.add("Primary Incremental");
            posMtrEncTypes.add(new Short((short) 1));
            posMtrEncStrings.add("Primary Incremental");
        }
        
        stdMtrEncTypes.add(new Short((short) 3));
        stdMtrEncStrings.add("Secondary Incremental");
        posMtrEncTypes.add(new Short((short) 3));
        posMtrEncStrings.add("Secondary Incremental");
        
        
        // SSI is added to the motor list only, never to the position list.
        if (m_fwVersion >= 1.05f) {             // SSI
            stdMtrEncTypes.add(new Short((short) 12));
            stdMtrEncStrings.add("SSI");
        }
        
        // analog feedback types
        if (m_analogEncScale != 0) {
            // Analog is offered for both the motor and position lists; Low Frequency Analog and
            // Analog High Speed go to the motor list only.
            stdMtrEncTypes.add(new Short((short) 2));
            stdMtrEncStrings.add("Analog");
            posMtrEncTypes.add(new Short((short) 2));
            posMtrEncStrings.add("Analog");
            stdMtrEncTypes.add(new Short((short) 4));
            stdMtrEncStrings.add("Low Frequency Analog");
            stdMtrEncTypes.add(new Short((short) 7));
            stdMtrEncStrings.add("Analog High Speed");
        }
        
        m_standardGuiMotorEncoderStrings = (String[]) stdMtrEncStrings.toArray(new String[0]);
        m_guiPositionEncoderStrings = (String[]) posMtrEncStrings.toArray(new String[0]);
        
        // Each primitive array is sized from its own Vector, because the motor and position lists
        // can differ in length.
        m_standardMotorEncodersSupported = new short[stdMtrEncTypes.size()];
        m_positionEncodersSupported = new short[posMtrEncTypes.size()];
        
        for (int i = 0; i < stdMtrEncTypes.size(); i++) {
            m_standardMotorEncodersSupported[i] = ((Short) stdMtrEncTypes.get(i)).shortValue(); 
        }
        
        for (int i = 0; i < posMtrEncTypes.size(); i++) {
            m_positionEncodersSupported[i] = ((Short) posMtrEncTypes.get(i)).shortValue(); 
        }
       
        // The default of parameter 96 follows the same scale test: 0 when m_analogEncScale is
        // zero, 4 otherwise.
        if (m_analogEncScale == 0) {
            changeParameterDefaultValue((short) 96, String.valueOf(0));
        } else {
            changeParameterDefaultValue((short) 96, String.valueOf(4));
            // Analog setups add Analog to m_supportedHallTypes and the linear hall labels;
            // m_rotaryHallTypeStrings keeps the two entries set in the constructor.
            m_hallsSupported = 3; // Digital and Analog
            m_linearHallTypeStrings = new String[] { "None", "Digital", "Analog"};
            m_supportedHallTypes = new short[] {0,1,2};
            m_voltageTraceVariableStrings = new String[] { "Analog Command", "Bus Voltage", "Analog Sin Input", "Analog Cos Input", "Terminal Voltage Stepper Approx.(D)", "Terminal Voltage Servo Approx. (Q)"};
            // Pairs by position with the six labels above: 5 and 6 with the command and bus
            // voltage, 46 and 47 with sin and cos, 19 and 20 with the two terminal voltages.
            m_voltageTraceVariableIds = new short[] { 5,
                                                      6,
                                                      46, 47, 
                                                      19, 20 };
            // Called only after the voltage trace arrays have been replaced, and only on the
            // analog branch.
            setupScopeCategories();
        }
    }    
}
