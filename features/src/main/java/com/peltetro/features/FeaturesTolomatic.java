/*
 * Describes a Features8367-based amplifier configuration with opto outputs, a thirteenth
 * programmable input and no position, multi-mode or encoder output feedback. The constructor
 * applies the parent setup, then firmware-gated fault and output defaults, I/O parameter ID tables
 * and scope trace tables. For hardware type 960 it also rebuilds output, scope and category data.
 * setupOutputData and setupCtrlPanelData fill pairs of parallel lists whose entries must stay
 * aligned by index. buildHashMap adds the parameters for input 13 after the parent's table is
 * built.
 */
package com.peltetro.features;

import com.peltetro.cmebase.HashMapKey;
import com.peltetro.cmebase.ParamShort;
import com.peltetro.util.AmplifierConstants;

import java.util.Vector;

/** A class describing the individual capabilities of a Tolomatic configuration.*/

public class FeaturesTolomatic extends Features8367 {
    public FeaturesTolomatic( float fwVersion, short ampType, short hardwareType, int networkType ) {
        super( fwVersion, ampType, hardwareType, networkType );
        m_output1_Is_Opto = true;
        m_output2_Is_Opto = true;
        // Set after the parent constructor, so this fixed minimum overrides any value the parent
        // assigned.
        m_minimumFwVersion = 1.54f;

        // Once the firmware reaches the minimum for this feature, the same bit is ORed into the
        // event status and output pin fault masks, and output 1 gets a different default. Older
        // firmware keeps the parent's values for all three.
        if( m_fwVersion >= AmplifierConstants.getMinFwForCmdInputLost( m_hardwareType )) {
            m_supportedEventStatus |= 0x40000000;
            m_outputPinFaultMask |= 0x40000000;
            m_defaultOutput_1 = 70660810277120L;
        }

        m_combinedFamilyTypeSupported = true;
        passivePositionEncCapable = false;
        m_motorTempInputNumber = 210;
        DEFAULT_PROGRAMMABLE_IN_11 = 8;
        m_defaultOutput_2 = 0;
        m_defaultOutput_4 = 1073742080L;
        m_isAmpEncoderOptionsCapable = false;

        m_analogEncoderSupported = false;
        m_positionEncodersSupported = null;                 // No position feedback supported.
        m_multiModePortCapable = false;                     // No difx output available.
        m_encoderOutputCapable = false;                     // No encoder output available

        CAN_NODE_ID_CONFIG = 1024;

        // 212 and 252 are the input 13 config and debounce IDs that buildHashMap registers; 212
        // also ends the input parameter list below.
        m_pwmDirectionInputPinNumber = new short[]{ 212, 211};
        m_pwmDirDebounceParamId = new short[]{252, 251};

        // Add possible inputs which are used by various stepper commands, and home objects.
        m_inputParamIds = new short[]{120, 121, 122, 123,
                124, 125, 126, 127,
                208, 209, 210, 211,
                212};
        m_outputParamIds = new short[]{112, 113,
                114, 115};

        // Digital I/O trace variables for scope.
        m_digitalOutputsTraceVariableStrings = new String[]{ "Output 1", "Output 2",
                "Output 3" , "Output 4" };
        m_digitalOutputsTraceVariableBits = new short[]{ 0, 1,
                2 , 3 };
        // Thirteen bits, 0 to 12, matched by position to the thirteen Input labels below; the
        // outputs use four bits and four labels the same way.
        m_digitalInputsTraceVariableBits = new short[]{0 , 1,
                2 , 3 , 4 ,
                5 , 6 , 7 ,
                8 , 9 , 10 ,
                11 , 12 };
        m_digitalInputsTraceVariableStrings = new String[]{"Input 1", "Input 2",
                "Input 3" , "Input 4", "Input 5", "Input 6",
                "Input 7", "Input 8", "Input 9", "Input 10",
                "Input 11", "Input 12", "Input 13"};

        // Only hardware type 960 rebuilds output, scope and category data here; other types keep
        // what the parent constructor set up.
        if( m_hardwareType == 960 ) {
            setupOutputData();
            setupScopeData();
            setupScopeCategories();
        }
    }

    @Override
    protected void setupOutputData() {
        // The parent fills its output tables first. This method then assigns the opto string and
        // signal arrays below, replacing any parent values in those fields.
        super.setupOutputData();

        // Opto outputs.
        Vector<String> basicOutputStrings = new Vector<>();

        basicOutputStrings.add( "Not Configured" );
        basicOutputStrings.add( "Fault-Active On" );
        basicOutputStrings.add( "Fault-Active Off" );
        basicOutputStrings.add( "Brake-Active On" );
        basicOutputStrings.add( "Brake-Active Off" );
        basicOutputStrings.add( "Custom Event" );
        basicOutputStrings.add( "Custom Trajectory Status" );
        // The same firmware check gates the Custom Position Triggered Output entry in all four
        // lists, so each string list and its signal list always have equal length: 9 or 10 basic
        // entries and 10 or 11 PWM entries.
        if( m_fwVersion >= AmplifierConstants.getMinStandardFeatureRev( m_hardwareType, 4.8f )){
            basicOutputStrings.add( "Custom Position Triggered Output" );
        }
        basicOutputStrings.add("Program Control Active On");
        basicOutputStrings.add( "Program Control Active Off");

        m_guiOptoBasicOutputStrings = basicOutputStrings.toArray( new String[0] );

        // Output strings including the PWM sync function.
        Vector<String> pwmOutput = new Vector<>();

        pwmOutput.add( "Not Configured" );
        pwmOutput.add( "Fault-Active On" );
        pwmOutput.add( "Fault-Active Off" );
        pwmOutput.add( "Brake-Active On" );
        pwmOutput.add( "Brake-Active Off" );
        pwmOutput.add( "PWM Sync Output" );
        pwmOutput.add( "Custom Event" );
        pwmOutput.add( "Custom Trajectory Status" );
        if( m_fwVersion >= AmplifierConstants.getMinStandardFeatureRev( m_hardwareType, 4.8f )){
            pwmOutput.add( "Custom Position Triggered Output" );
        }
        pwmOutput.add("Program Control Active On");
        pwmOutput.add( "Program Control Active Off");

        m_guiOptoPWMsyncCapableOutputStrings = pwmOutput.toArray( new String[0] );

        // Setup the signal to monitor for each basic output function.
        Vector<Short> basicOutputActive = new Vector<>();

        // One value per basic output string, in the same order: Not Configured and every Active
        // Off entry get 256, and all other functions get 0. Adding or reordering a string needs
        // the matching change here.
        basicOutputActive.add( (short) 256 );
        basicOutputActive.add( (short) 0 );
        basicOutputActive.add( (short) 256 );
        basicOutputActive.add( (short) 0 );
        basicOutputActive.add( (short) 256 );
        basicOutputActive.add( (short) 0 );
        basicOutputActive.add( (short) 0 );
        if( m_fwVersion >= AmplifierConstants.getMinStandardFeatureRev( m_hardwareType, 4.8f )){
            basicOutputActive.add( (short) 0 );
        }
        basicOutputActive.add( (short) 0 );
        basicOutputActive.add( (short) 256 );


        m_basicOptoOutputActiveSignals = new short[basicOutputActive.size()];
        for ( int i = 0; i < basicOutputActive.size(); i++) {
            m_basicOptoOutputActiveSignals[i] = basicOutputActive.get(i);
        }

        // Setup the signal to monitor for each PWM sync capable output function.
        Vector<Short> pwmOutputActive = new Vector<>();

        // Same pattern for the PWM list: 256 for Not Configured and the Active Off entries, and 0
        // for the rest, including PWM Sync Output at index 5.
        pwmOutputActive.add( (short) 256 );
        pwmOutputActive.add( (short) 0 );
        pwmOutputActive.add( (short) 256 );
        pwmOutputActive.add( (short) 0 );
        pwmOutputActive.add( (short) 256 );
        pwmOutputActive.add( (short) 0 );

        pwmOutputActive.add( (short) 0 );
        pwmOutputActive.add( (short) 0 );
        if( m_fwVersion >= AmplifierConstants.getMinStandardFeatureRev( m_hardwareType, 4.8f )){
            pwmOutputActive.add( (short) 0 );
        }
        pwmOutputActive.add( (short) 0 );
        pwmOutputActive.add( (short) 256 );

        m_pwmOptoOutputActiveSignals = new short[pwmOutputActive.size()];
        for ( int i = 0; i < pwmOutputActive.size(); i++) {
            m_pwmOptoOutputActiveSignals[i] = pwmOutputActive.get(i);
        }
    }

    @Override
    protected void setupCtrlPanelData() {
        // Built without calling the parent, so this method alone defines the monitor list. Strings
        // and parameter IDs are appended in pairs and must keep the same index.
        Vector<String> ctrlPanelStrings = new Vector<>();
        Vector<Short>  ctrlPanelParams  = new Vector<>();

        ctrlPanelStrings.add( "Disabled" );    // Disabled.
        // -1 marks the Disabled entry, which has no parameter to monitor.
        ctrlPanelParams.add( (short) -1 );
        
        ctrlPanelStrings.add( "Actual Current" );
        ctrlPanelParams.add( (short) 12 );
        
        ctrlPanelStrings.add( m_motorVelocityParamName );
        ctrlPanelParams.add( (short) 24 );
    
        ctrlPanelStrings.add( "Actual Motor Position" );
        ctrlPanelParams.add( (short) 50 );

        // Four entries are conditional: two for a position encoder, one for a passive load encoder
        // and one for a nonzero reference scale. The list therefore has 15 to 19 entries.
        if( isAmpPositionEncoderCapable() ) {
            ctrlPanelStrings.add( m_loadActualPositionName );
            ctrlPanelParams.add( (short) 23 );

            ctrlPanelStrings.add( "Actual Load Velocity" );
            ctrlPanelParams.add( (short) 94 );

        }

        ctrlPanelStrings.add( "Commanded Current" );
        ctrlPanelParams.add( (short) 21 );

        ctrlPanelStrings.add( "Commanded Velocity" );
        ctrlPanelParams.add( (short) 44 );

        ctrlPanelStrings.add( "Commanded Position" );
        ctrlPanelParams.add( (short) 61 );

        ctrlPanelStrings.add( "Limited Position" );
        ctrlPanelParams.add( (short) 45 );

        if( isAmpPassivePosEncCapable() ) {
            ctrlPanelStrings.add( "Passive Load Position" );
            ctrlPanelParams.add( (short) 274 );
        }

        ctrlPanelStrings.add( "Velocity Error" );
        ctrlPanelParams.add( (short) 42 );

        ctrlPanelStrings.add( "Following Error" );
        ctrlPanelParams.add( (short) 53 );

        ctrlPanelStrings.add( "Profile Velocity" );
        ctrlPanelParams.add( (short) 59 );

        ctrlPanelStrings.add( "Profile Acceleration" );
        ctrlPanelParams.add( (short) 60 );

        if( m_ampRefScale != 0 ) {
            ctrlPanelStrings.add( "Analog Command" );
            ctrlPanelParams.add( (short) 29 );
        }

        ctrlPanelStrings.add("Bus Voltage");
        ctrlPanelParams.add((short) 30);
        
        ctrlPanelStrings.add("Amplifier Temperature");
        ctrlPanelParams.add((short) 32);
    
        ctrlPanelStrings.add("Motor Phase Angle");
        ctrlPanelParams.add((short) 176);

        m_guiCtrlMonitorStrings = ctrlPanelStrings.toArray( new String[0] );

        m_guiCtrlMonitorParameterIds = new short[ ctrlPanelParams.size() ];
        for( int i = 0 ; i < ctrlPanelParams.size(); i++ ){
            m_guiCtrlMonitorParameterIds[ i ]= ctrlPanelParams.get( i );
        }
    }

    @Override
    public void setupFeedbackTypes(){
        // Offers only None (type 1) and Primary Incremental (type 0), in parallel arrays aligned
        // by index; no parameter default is changed here.
        Vector<Short>  stdMtrEncTypes = new Vector<>();
        Vector<String> stdMtrEncStrings = new Vector<>();

        // Motor encoder types.
        stdMtrEncTypes.add((short) 1);
        stdMtrEncStrings.add("None");
        stdMtrEncTypes.add((short) 0); // Incremental.
        stdMtrEncStrings.add("Primary Incremental");

        m_standardGuiMotorEncoderStrings = stdMtrEncStrings.toArray( new String[0] );

        m_standardMotorEncodersSupported = new short[stdMtrEncTypes.size()];

        for (int i = 0; i < stdMtrEncTypes.size(); i++) {
            m_standardMotorEncodersSupported[i] = stdMtrEncTypes.get(i);
        }
    }

    @Override
    public void buildHashMap(){
        // The parent's parameters are registered first, then input 13's configuration and debounce
        // time are added.
        super.buildHashMap();

        // Input 13 configuration ranges from 0 to 32767 and defaults to
        // DEFAULT_PROGRAMMABLE_IN_13.
        addParamToMap( new HashMapKey( (short) 212 ),
                new ParamShort((short) 212, (byte) 0 , "Input 13 Config",
                        "Set Input 13 Config", "Get Input 13 Config",
                        "Copy Input 13 Config to Flash", "Copy Input 13 Config from Flash" ,
                        (short) 0, (short) 32767, DEFAULT_PROGRAMMABLE_IN_13, 1 ), false, true, true);

        // Debounce time ranges from 0 to m_maxDebounceValue and defaults to 0.
        addParamToMap( new HashMapKey( (short) 252 ),
                new ParamShort((short) 252, (byte) 0 , "Input 13 Debounce Time",
                        "Set Input 13 Debounce Time", "Get Input 13 Debounce Time",
                        "Copy Input 13 Debounce Time to Flash", "Copy Input 13 Debounce Time from flash" , (short) 0,
                        m_maxDebounceValue, (short) 0, 1 ), false, true, true);

    }
}
