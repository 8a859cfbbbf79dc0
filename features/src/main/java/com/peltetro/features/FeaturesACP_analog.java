/*
 * Sets up capabilities for the ACP analog platform on top of FeaturesACP_original. The constructor
 * picks the valid desired states from the network type, fills the loop-input, voltage trace and
 * control-monitor tables, builds the trace category tables by firmware version, widens the state
 * list when camming firmware is present, and finally calls setupInputData. setupInputData turns
 * three parallel lists into the arrays for the basic inputs and, with extra high-speed-only
 * options, for the high-speed inputs.
 */
package com.peltetro.features;

import com.peltetro.util.AmplifierConstants;

import java.util.Vector;

/**
 * Analog Platform (ACP amplifiers)
 *
 *
 */
public class FeaturesACP_analog extends FeaturesACP_original {

    /**
     * Runs only the parent's no-argument constructor; none of the setup in the other constructor
     * happens.
     */
    public FeaturesACP_analog() {
    }

    public FeaturesACP_analog(float fwVersion, short ampType, short hardwareType, int networkType) {
        super(fwVersion, ampType, hardwareType, networkType);
        // Raises the minimum firmware to 4.34, replacing the value the parent set.
        m_minimumFwVersion = 4.34f;

        m_3PhaseStepperCapable = true;
        m_encoderOutputCapable = true;
        m_encoderOutOptions = new String[]{"Buffered Primary Feedback", "Differential Input", 
                "Emulated Motor Feedback", "Emulated Load Feedback"};
        m_secondaryEncoderRequireIOLines = false;

        // Network type 1 gets the same list minus state 30: fifteen states against sixteen for any
        // other network type. The order is kept as written, with 5 before 4 and 23 before 22.
        if (m_networkType == 1) {
            m_validDesiredStates = new short[]{
                0,
                1,
                2,
                3,
                5,
                4,
                11,
                12,
                13,
                14,
                21,
                23,
                22,
                24,
                42};
        } else {
            m_validDesiredStates = new short[]{
                0,
                1,
                2,
                3,
                5,
                4,
                11,
                12,
                13,
                14,
                21,
                23,
                22,
                24,
                30,
                42};
        }

        m_minimumDesiredState = 2;

        // Inserts at the front, so the inherited position-loop inputs shift up one index and
        // "Analog Command" becomes index 0.
        m_guiPositionLoopInputStrings.add(0, "Analog Command");

        // The velocity list has four sources and the current list five, the fifth being the UV PWM
        // command; both replace the inherited arrays outright.
        m_guiVelLoopInputStrings
                = new String[]{"Analog Command", "PWM Command", "Function Generator", "Software Programmed"};

        m_guiCurrLoopInputStrings
                = new String[]{"Analog Command", "PWM Command", "Function Generator", "Software Programmed", "UV PWM Command"};

        m_voltageTraceVariableStrings = new String[]{"Analog Command", "Bus Voltage", 
        											"Analog Sin Input",
        											"Analog Cos Input",
        											"Terminal Voltage Stepper Approx.(D)",
        											"Terminal Voltage Servo Approx. (Q)"};

        // Parallel to the six names above by index, e.g. "Analog Sin Input" maps to 46.
        m_voltageTraceVariableIds = new short[]{5,
            6, 
            46, 47, 
            19, 20};
        
        // From 4.6 the digital-output category sits at slot 8 and faults, warnings and status move
        // to 9 to 11, with the index fields set to match. Older firmware builds eleven slots with
        // no output category, and the index fields keep their inherited values.
        if (m_fwVersion >= 4.6f) {
    		m_logic_category_start_index = 7; // this is the first logic category.
    		m_digital_input_trace_var_index = 7;
    		m_digital_output_trace_var_index = 8;
    		m_fault_trace_var_index = 9;
    		m_warning_trace_var_index = 10;
    		m_status_trace_var_index = 11;
    		
    		m_traceVariableStrings = new String[][]{null, m_currentTraceVariableStrings, m_velocityTraceVariableStrings,
    				m_positionTraceVariableStrings, m_accelTraceVariableStrings,
    				m_voltageTraceVariableStrings, m_miscTraceVarStrings, 
    				m_digitalInputsTraceVariableStrings, 
    				m_digitalOutputsTraceVariableStrings,
    				m_faultsTraceVariableStrings, 
    				m_warningsTraceVariableStrings, m_statusTraceVariableStrings};
    		
    		m_traceVariableIds = new short[][]{null, m_currentTraceVariableIds, m_velocityTraceVariableIds,
    				m_positionTraceVariableIds, m_accelTraceVariableIds,
    				m_voltageTraceVariableIds, m_miscTraceVarIds, 
    				m_digitalInputsTraceVariableBits,
    				m_digitalOutputsTraceVariableBits,
    				m_faultTraceVariableBits, 
    				m_warningsTraceVariableBits, m_statusTraceVariableBits};
    	} else {
    	m_traceVariableStrings = new String[][]{null, m_currentTraceVariableStrings, m_velocityTraceVariableStrings,
                m_positionTraceVariableStrings, m_accelTraceVariableStrings,
                m_voltageTraceVariableStrings, m_miscTraceVarStrings, m_digitalInputsTraceVariableStrings,
                m_faultsTraceVariableStrings, m_warningsTraceVariableStrings, m_statusTraceVariableStrings};

        m_traceVariableIds = new short[][]{null, m_currentTraceVariableIds, m_velocityTraceVariableIds,
                m_positionTraceVariableIds, m_accelTraceVariableIds,
                m_voltageTraceVariableIds, m_miscTraceVarIds, m_digitalInputsTraceVariableBits,
                m_faultTraceVariableBits, m_warningsTraceVariableBits, m_statusTraceVariableBits};
    	}
        // Each monitor string pairs with the parameter ID at the same index, with -1 for
        // "Disabled". The passive-encoder version has nineteen entries and adds "Passive Load
        // Position" at index 10 as ID 274; the other has eighteen, so every entry after index 9
        // sits one lower.
        if (isAmpPassivePosEncCapable()) {
            m_guiCtrlMonitorStrings = new String[]{"Disabled", "Actual Current", m_motorVelocityParamName,
                "Actual Motor Position", "Actual Load Velocity", m_loadActualPositionName,
                "Commanded Current", "Commanded Velocity", "Commanded Position", "Limited Position",
                "Passive Load Position", "Velocity Error", "Following Error", "Profile Velocity",
                "Profile Acceleration", "Analog Command", "Bus Voltage", "Amplifier Temperature",
                "Motor Phase Angle"};
            m_guiCtrlMonitorParameterIds = new short[]{-1,
                12, 24,
                50, 94,
                23, 21,
                44, 61,
                45,
                274, 42,
                53, 59,
                60, 29,
                30, 32,
                176};

        } else {
            m_guiCtrlMonitorStrings = new String[]{"Disabled", "Actual Current", m_motorVelocityParamName,
                "Actual Motor Position", "Actual Load Velocity", m_loadActualPositionName,
                "Commanded Current", "Commanded Velocity", "Commanded Position", "Limited Position",
                "Velocity Error", "Following Error", "Profile Velocity",
                "Profile Acceleration", "Analog Command", "Bus Voltage", "Amplifier Temperature",
                "Motor Phase Angle"};
            m_guiCtrlMonitorParameterIds = new short[]{-1,
                12, 24,
                50, 94,
                23, 21,
                44, 61,
                45,
                42,
                53, 59,
                60, 29,
                30, 32,
                176};
        }
        // Both capability flags are only ever set to true here, so older firmware keeps whatever
        // the parent set.
        if (m_fwVersion >= AmplifierConstants.getMinFwForAdvOut(m_hardwareType)) {
            m_isAdvancedOutputCapable = true;
        }
        if (m_fwVersion >= AmplifierConstants.getMinFwForCamming(m_hardwareType)) {
            m_cammingCapable = true;
            // Camming firmware rebuilds the state list with state 25 added; network type 1 still
            // leaves out 30, giving sixteen states against seventeen.
            if (m_networkType == 1) {
                m_validDesiredStates = new short[]{0, 1, 2, 3, 5, 4,
                    11, 12, 13, 14, 21, 23, 22, 24, 25,
                    42};
            } else {
                m_validDesiredStates = new short[]{0, 1, 2, 3, 5, 4,
                    11, 12, 13, 14, 21, 23, 22, 24, 25,
                    30, 42};
            }
        }

        // Runs last, after all the constructor's settings, and reads m_fwVersion, m_hardwareType
        // and the limit strings.
        setupInputData();
    }

    @Override
    protected void setupInputData() {

        // Three lists kept in lockstep: index i holds the GUI text, the firmware code and the
        // tooltip for one input function, e.g. index 7 is the positive-limit HI string with code
        // 4.
        Vector<String> inputStrings = new Vector<String>();
        Vector<Short> fwValues = new Vector<Short>();
        Vector<String> toolTips = new Vector<String>();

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
        inputStrings.add("High Res Analog Divide-Active HI");
        inputStrings.add("High Res Analog Divide-Active LO");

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
        fwValues.add(Short.valueOf((short) 14));
        fwValues.add(Short.valueOf((short) 15));
        fwValues.add(Short.valueOf((short) 20));
        fwValues.add(Short.valueOf((short) 21));
        fwValues.add(Short.valueOf((short) 22));
        fwValues.add(Short.valueOf((short) 23));

        // Each HI/LO pair shares one tooltip prefix, so 21 tooltips match the 21 strings and
        // codes.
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
        toolTips.add("The High Res Analog Divide is");
        toolTips.add("The High Res Analog Divide is");

        m_guiBasicInputStrings = new String[inputStrings.size()];
        m_firmwareBasicInputValues = new short[fwValues.size()];
        m_guiBasicInputToolTips = new String[toolTips.size()];

        // Copies the first 21 entries before the high-speed extras are appended, so basic inputs
        // never list the capture or PWM sync options. The loop runs to fwValues.size(), so the
        // three lists must be the same length or reading a shorter list throws.
        for (int i = 0; i < fwValues.size(); i++) {
            m_guiBasicInputStrings[i] = inputStrings.get(i);
            m_firmwareBasicInputValues[i] = fwValues.get(i).shortValue();
            m_guiBasicInputToolTips[i] = toolTips.get(i);
        }

        // Firmware that supports high-speed capture adds codes 24 and 25; the PWM sync input (code
        // 19) is added either way, giving 24 high-speed entries with capture support and 22
        // without.
        if (this.m_fwVersion >= AmplifierConstants.getMinFwForHsCapture(this.m_hardwareType)) {
            inputStrings.add("High Speed Position Capture on LO-HI Transition");
            inputStrings.add("High Speed Position Capture on HI-LO Transition");
            fwValues.add(Short.valueOf((short) 24));
            fwValues.add(Short.valueOf((short) 25));
            toolTips.add("The High Speed Position Capture is");
            toolTips.add("The High Speed Position Capture is");
        }

        inputStrings.add("PWM Sync Input");
        fwValues.add(Short.valueOf((short) 19));
        toolTips.add(AmplifierConstants.TOOLTIP_INPUT_PWM_SYNC);

        m_guiHighSpeedInputStrings = new String[inputStrings.size()];
        m_firmwareHighSpeedInputValues = new short[fwValues.size()];
        m_guiHighSpeedToolTips = new String[toolTips.size()];

        // The lists now hold the basic entries followed by the extras, so high-speed index i
        // matches basic index i for every i below 21.
        for (int i = 0; i < fwValues.size(); i++) {
            m_guiHighSpeedInputStrings[i] = inputStrings.get(i);
            m_firmwareHighSpeedInputValues[i] = fwValues.get(i).shortValue();
            m_guiHighSpeedToolTips[i] = toolTips.get(i);
        }
    }

}
