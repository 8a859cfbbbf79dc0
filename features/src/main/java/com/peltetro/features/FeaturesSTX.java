/*
 * Describes the capabilities of an amplifier family built on Features8367. The constructor runs
 * the parent setup first. It then overwrites flags, default I/O values, input and output parameter
 * ID tables and GUI string tables with this family's values. Firmware version and hardware type
 * decide the minimum firmware, stepper hard-stop homing, and whether output, scope and category
 * setup run. The mode, desired-state, feedback and position-loop overrides build their lists from
 * the stepper flag, network type, camming flag and reference scale.
 */
package com.peltetro.features;

import com.peltetro.util.AmplifierConstants;

import java.util.Vector;

/** Class to hold feature specific to STX Ampliiers.*/
public class FeaturesSTX extends Features8367 {
    public FeaturesSTX( float fwVersion, short ampType, short hardwareType, int networkType ){
        super( fwVersion, ampType, hardwareType, networkType );
        m_firmwareForcePhaseInitCapable = true;
        m_doesForcedPhaseNeedToBeCleared = true;
        // Runs after the parent constructor, so for hardware types 848 and 849 it replaces
        // whatever minimum firmware the parent set. Any other type keeps the parent's value
        // because the switch has no default.
        setMinFwVersion();
        m_ampHallVelocityCapable = false;
        m_ACpowered = true;
        m_encoderLossDetectionCapable = true;
        m_secondaryEncoderLossDetectionCapable = false;
        m_combinedFamilyTypeSupported = true;
        m_ampServoTubeCapable = false;
        m_motorFamiliesSupported = 4;
        m_phaseModesSupported = 41;
        passivePositionEncCapable = false;
        m_motorTempInputNumber = 211;
        DEFAULT_PROGRAMMABLE_IN_5 = 0;
        m_motorTempIOPullUpNeeded = false;
        m_defaultOutput_2 = 0;
        m_defaultOutput_4 = 1073742080L;
        m_hallsSupported = 0;
        m_rotaryHallTypeStrings = new String[]{"None"};
        m_linearHallTypeStrings = m_rotaryHallTypeStrings;
        m_supportedHallTypes = new short[]{0};
        diffInputRequiresPullUp = true;
        m_loadActualPositionName = "Actual position";
            m_advancedAutoTuneCapable = false;
        m_ampRequiresAnaEncScale = true;
        m_defaultAutoTuneCurrent = 1.0;
        m_currentLoopOffsetAvailable = false; // Current loop offsets are hidden.
        m_stepperDetentCapable = true;
        m_stepnetEncoderCorrectionCapable = true;
        m_stepnetEncoderOutterLoopCapable = true;

        // Hard-stop homing is enabled only when the firmware is at or above the minimum
        // AmplifierConstants returns for this hardware type. Both branches assign, so a value set
        // by the parent is always replaced.
        if( m_fwVersion >= AmplifierConstants.getMinFwForStepnetHomeHardstop( m_hardwareType ) )
            m_isStepperCapableOfHomingToHardStop = true;
        else
            m_isStepperCapableOfHomingToHardStop = false;

        if( isMotorRotary() ) {
            m_stepperPoleConversion = 90;
        } else {
            m_stepperPoleConversion = 4;
        }

        // Add possible inputs which are used by various stepper commands, and home objects.
        m_inputParamIds = new short[]{120, 121, 122, 123,
                                      124, 125, 126, 127,
                                      208, 209, 210, 211};
        m_outputParamIds = new short[]{112, 113,
                                       114, 115};

        // Four direction-input pins and four debounce parameter IDs, with equal lengths; the
        // two-entry arrays below repeat the first two entries of each.
        m_diffPwmDirectionInputPinNumber = new short[]{ 208, 127, 126, 125};
        m_diffPwmDebounceParamId = new short[]{ 248, 247, 246, 245};

        m_pwmDirectionInputPinNumber = new short[]{ 208, 127};
        m_pwmDiffSingleDebounceParamId = new short[]{ 248, 247};

        inputMappingComboBoxStrings = new String[]{"None", "IN1", "IN2", "IN3", "IN4", "IN5", "IN6", "IN7", "IN8", "IN9", "IN10", "IN11", "IN12"};
        availableInputMappingStrings = new String[]{"IN1", "IN2", "IN3", "IN4", "IN5", "IN6", "IN7", "IN8", "IN9", "IN10", "IN11", "IN12"};
        standardInputMappingStrings = new String[]{"IN12", "IN11", "IN10", "IN9", "IN8", "IN7", "IN6", "IN5", "IN4", "IN3", "IN2", "IN1"};

        DEFAULT_IO_PULLUP_VALUE = 15; // All 4 I/0 pull-ups.

        // Miscellaneous information scope variables.
        m_miscTraceVarIds = new short[]{36, 37};
        m_miscTraceVarStrings = new String[]{"Motor Phase Angle", "Amplifier Temperature"};

        // Output, scope and category tables are rebuilt only when AmplifierConstants identifies
        // the hardware as this family; otherwise they stay as the parent left them.
        if( AmplifierConstants.isAmpSTX( m_hardwareType )) {
            setupOutputData();
            setupScopeData();
            setupScopeCategories();
        }
    }

    private void setMinFwVersion() {
        switch( m_hardwareType ) {
            case 848:
                m_minimumFwVersion = 1.11f;
                break;
            case 849:
                m_minimumFwVersion = 1.37f;
                break;
        }
    }

    @Override
    protected void setStepperMode() {
        super.setStepperMode();
        // The OR adds bits to the masks the parent mode setup produced and keeps the parent's
        // bits. Servo mode below adds the same two, plus 0x100 in the fault mask only while a
        // motor encoder is selected.
        m_supportedEventStatus |= 0x20;
        m_supportedFaults |= 0x80;
    }

    @Override
    protected void setServoMode() {
        super.setServoMode();
        m_supportedEventStatus |= 0x20;
        m_supportedFaults |= 0x80;
        if( isMotorEncoderSelected() )
            m_supportedFaults |= 0x100;
    }

    @Override
    public void setValidDesiredStates() {
        // States are appended in a fixed sequence, not sorted. Example: stepper mode on network
        // type 0, camming off and a zero reference scale yields ten entries: 0, 1, 3, 4, 5, 31,
        // 33, 34, 42, 40.
        Vector<Short> states = new Vector<>();

        states.add( (short) 0 );
        states.add( (short) 1 );
        states.add( (short) 3 );
        states.add( (short) 4 );
        states.add( (short) 5 );

        if( !m_stepperMode ) {
            states.add( (short) 11 );
            states.add( (short) 13 );
            states.add( (short) 14 );
            states.add( (short) 21 );
            states.add( (short) 23 );
            states.add( (short) 24 );
        }

        states.add( (short) 31 );
        states.add( (short) 33 );
        states.add( (short) 34 );
        states.add( (short) 42 );

        if( m_networkType == 0 ) {
            if( !m_stepperMode ) {
                states.add( (short) 30 );
            }
            states.add( (short) 40 );
        }
        if( m_cammingCapable ){
            if( !m_stepperMode ) {
                states.add( (short) 25 );
            }
            states.add( (short) 35 );
        }
        // A nonzero reference scale appends 22, 2 and 12 at the very end, and only in servo mode;
        // in stepper mode this block adds nothing.
        if( m_ampRefScale != 0 ){
            if( !m_stepperMode ) {
                states.add( (short) 22 );
                states.add( (short) 2 );
                states.add( (short) 12 );
            }
        }
        m_validDesiredStates = new short[states.size()];
        for( int i = 0; i < states.size(); ++i ) {
            m_validDesiredStates[i] = states.get( i );
        }
    }

    @Override
    public void setupFeedbackTypes() {
        Vector<Short>  stdMtrEncTypes = new Vector<>();
        Vector<String> stdMtrEncStrings = new Vector<>();

        // Motor encoder types.
        stdMtrEncTypes.add((short) 1);
        stdMtrEncStrings.add("None");
        stdMtrEncTypes.add((short) 0); // Incremental.
        stdMtrEncStrings.add("Primary Incremental");

        m_standardGuiMotorEncoderStrings = stdMtrEncStrings.toArray( new String[0] );

        m_standardMotorEncodersSupported = new short[stdMtrEncTypes.size()];

        for (int i = 0; i < stdMtrEncTypes.size(); i++)
            m_standardMotorEncodersSupported[i] = stdMtrEncTypes.get(i);

        // Set default for this setting.
        changeParameterDefaultValue( (short) 96, String.valueOf( 0 ));
    }

    @Override
    public String[] getGuiPositionLoopInputs() {
        Vector<String> inputs = new Vector<>();

        // Inserting at index 0 on an empty vector is the same as appending, so Analog Command,
        // when present, is always first. Example: stepper mode, network type 0, firmware below the
        // camming minimum gives Digital Input, CAN, Function Generator, Software Programmed.
        if( !m_stepperMode )
            inputs.add( 0, "Analog Command" );

        inputs.add("Digital Input");
        if( m_networkType == 0 )
            inputs.add( "CAN" );
        inputs.add("Function Generator");
        inputs.add("Software Programmed");
        if( m_fwVersion >= AmplifierConstants.getMinFwForCamming( m_hardwareType ) ){
            inputs.add("Camming");
        }

        return inputs.toArray( new String[0] );
    }
}
