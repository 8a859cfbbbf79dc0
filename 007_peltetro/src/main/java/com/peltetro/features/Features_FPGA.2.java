package com.peltetro.features;
import com.peltetro.util.AmplifierConstants;
import com.peltetro.util.ArrayUtilities;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the UI choice lists for this amplifier family, each as a pair of arrays whose entries
 * must match by index.
 */
public class  Features_FPGA extends Features
{
    // - - - - - - - - - - - - - - - - - - - - - - - - -
    protected void setupCtrlPanelData()
    {
        // Label and parameter id share a position. Every add to one list needs a matching add to
        // the other, or later labels map to the wrong id.
        List<String> ctrlPanelStrings = new ArrayList<>();
        List<Short> ctrlPanelParams = new ArrayList<>();
       
        ctrlPanelStrings.add("Disabled");
        // -1 marks the "Disabled" entry, which has no parameter to read.
        ctrlPanelParams.add((short)-1);

        ctrlPanelStrings.add("Actual Current");
        ctrlPanelParams.add((short)12);
        
        ctrlPanelStrings.add(m_motorVelocityParamName);
        ctrlPanelParams.add((short)24);
        
        ctrlPanelStrings.add("Actual Motor Position");
        ctrlPanelParams.add((short)50);

        // Optional entries are added in label/id pairs inside the same check, so the two lists
        // stay the same length.
        if (isAmpPositionEncoderCapable())
        {
            ctrlPanelStrings.add(m_loadActualPositionName);
            ctrlPanelParams.add((short)23);
            ctrlPanelStrings.add("Actual Load Velocity");
            ctrlPanelParams.add((short)94);
        }

        ctrlPanelStrings.add("Commanded Current");
        ctrlPanelParams.add((short)21);
        
        ctrlPanelStrings.add("Commanded Velocity");
        ctrlPanelParams.add((short)44);

        ctrlPanelStrings.add("Commanded Position");
        ctrlPanelParams.add((short)61);

        ctrlPanelStrings.add("Limited Position");
        ctrlPanelParams.add((short)45);
        
        if (isAmpPassivePosEncCapable())
        {
        	ctrlPanelStrings.add("Passive Load Position");
        	ctrlPanelParams.add((short)274);
        }

        ctrlPanelStrings.add("Velocity Error");
        ctrlPanelParams.add((short)42);

        ctrlPanelStrings.add("Following Error");
        ctrlPanelParams.add((short)53);
        
        ctrlPanelStrings.add("Profile Velocity");
        ctrlPanelParams.add((short)59);
        
        ctrlPanelStrings.add("Profile Acceleration");
        ctrlPanelParams.add((short)60);

        // Analog Command is offered only when the reference scale is nonzero.
        if (m_ampRefScale != 0)
        {
            ctrlPanelStrings.add("Analog Command");
            ctrlPanelParams.add((short)29);
        }

        ctrlPanelStrings.add("Bus Voltage");
        ctrlPanelParams.add((short)30);

        ctrlPanelStrings.add("Amplifier Temperature");
        ctrlPanelParams.add((short)32);

        ctrlPanelStrings.add("Motor Phase Angle");
        ctrlPanelParams.add((short)176);

        ctrlPanelStrings.add("Commanded U");
        ctrlPanelParams.add((short)385);

        ctrlPanelStrings.add("Commanded V");
        ctrlPanelParams.add((short)386);
        
        ctrlPanelStrings.add("Actual Current U");
        ctrlPanelParams.add((short)3);
        
        ctrlPanelStrings.add("Actual Current V");
        ctrlPanelParams.add((short)4);

        // Any RMS entries are appended after all fixed entries, so the earlier indexes are the
        // same on every amplifier.
        addRMSCurrentToControlPanedData(ctrlPanelStrings, ctrlPanelParams);

        m_guiCtrlMonitorStrings = ctrlPanelStrings.toArray(new String[0]);
        m_guiCtrlMonitorParameterIds = ArrayUtilities.shortArrayFromList(ctrlPanelParams);
    }
   
    // - - - - - - - - - - - - - - - - - - - - - - - - -
    @Override
    protected void setupInputData()
    {
        // Input labels and firmware codes are built in separate passes. Each feature check must
        // add the same number of entries, in the same order, to both lists.
        List<String> inputStrings = new ArrayList<>();
        
        inputStrings.add("Not Configured");
        inputStrings.add("Amp Enable-LO Clear Faults on rising or falling edge");
        inputStrings.add("Amp Enable-HI Clear Faults on rising or falling edge");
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
        if (m_disableWithAcRemovedCapable)
        {
            inputStrings.add("Amp Disable-HI With AC Removed");
            inputStrings.add("Amp Disable-LO With AC Removed");
        }
        if (isEncBurstModeCapable())
        {
            inputStrings.add("Simulated Absolute Encoder Burst on LO-HI Transition");
            inputStrings.add("Simulated Absolute Encoder Burst on HI-LO Transition");
        }
        if (isClrFaultAndLatchInputCapable())
        {
            inputStrings.add("Clear Faults and Event Latch on LO-HI Transition");
            inputStrings.add("Clear Faults and Event Latch on HI-LO Transition");
        }
        // Four labels, matching the four codes added by the same check below.
        if (m_fwVersion >= AmplifierConstants.getMinFwForForceLimitReached(m_hardwareType))
        {
            inputStrings.add("Abort Move on Lo-HI if > N Counts From Dest in Reg");
            inputStrings.add("Abort Move on HI-LO if > N Counts From Dest in Reg");
            inputStrings.add("Encoder Fault-Active HI");
            inputStrings.add("Encoder Fault-Active LO");
        }
        // Codes follow the label order, not numeric order. For example, the fourth label ("Amp
        // Enable-LO Enables With Reset") maps to 0x0C.
        List<Short> fwValues = new ArrayList<>();
        
        fwValues.add((short)0x00);
        fwValues.add((short)0x0A);
        fwValues.add((short)0x0B);
        fwValues.add((short)0x0C);
        fwValues.add((short)0x0D);
        fwValues.add((short)0x10);
        fwValues.add((short)0x11);
        fwValues.add((short)0x04);
        fwValues.add((short)0x05);
        fwValues.add((short)0x06);
        fwValues.add((short)0x07);
        fwValues.add((short)0x02);
        fwValues.add((short)0x03);
        fwValues.add((short)0x08);
        fwValues.add((short)0x09);
        fwValues.add((short)0x0E);
        fwValues.add((short)0x0F);
        fwValues.add((short)0x14);
        fwValues.add((short)0x15);
        fwValues.add((short)0x16);
        fwValues.add((short)0x17);
        if (m_disableWithAcRemovedCapable)
        {
            fwValues.add((short)0x26);
            fwValues.add((short)0x27);
        }
        if (isEncBurstModeCapable())
        {
            fwValues.add((short)0x2C);
            fwValues.add((short)0x2D);
        }
        if (isClrFaultAndLatchInputCapable())
        {
            fwValues.add((short)0x2A);
            fwValues.add((short)0x2B);
        }
        if (m_fwVersion >= AmplifierConstants.getMinFwForForceLimitReached(m_hardwareType))
        {
            fwValues.add((short)0x24);
            fwValues.add((short)0x25);
            fwValues.add((short)0x1C);
            fwValues.add((short)0x1D);
        }
        // The label and codes are added together here, so this check can be moved as a unit.
        if (m_fwVersion >= AmplifierConstants.getMinFwForTrajectoryUpdateInput(m_hardwareType))
        {
            inputStrings.add("Trajectory Update on LO-HI Transition");
            inputStrings.add("Trajectory Update on HI-LO Transition");
            fwValues.add((short)0x28);
            fwValues.add((short)0x29);
        }
        // The basic arrays are copied now. The adds below extend the same lists, so the high-speed
        // set is the full basic set followed by these extras.
        m_guiBasicInputStrings = inputStrings.toArray(new String[0]);
        m_firmwareBasicInputValues = ArrayUtilities.shortArrayFromList(fwValues);
        
        // High speed inputs offer the basic functions plus the ones below.
        if (m_fwVersion >= AmplifierConstants.getMinFwForForceLimitReached(m_hardwareType))
        {
            inputStrings.add("Count Rising Edges, Save To Reg");
            inputStrings.add("Count Falling Edges, Save To Reg");
            fwValues.add((short)0x1A);
            fwValues.add((short)0x1B);
        }
        if (m_fwVersion >= AmplifierConstants.getMinFwForHsCapture(m_hardwareType))
        {
            inputStrings.add("High Speed Position Capture on LO-HI Transition");
            inputStrings.add("High Speed Position Capture on HI-LO Transition");
            fwValues.add((short)0x18);
            fwValues.add((short)0x19);
        }
        // Only one entry here, so a single label pairs with a single code.
        if (m_pwmSyncCapable)
        {
            inputStrings.add("PWM Sync Input");
            fwValues.add((short)0x13);
        }
        
        m_guiHighSpeedInputStrings = inputStrings.toArray(new String[0]);
        m_firmwareHighSpeedInputValues = ArrayUtilities.shortArrayFromList(fwValues);
    }
    
    // - - - - - - - - - - - - - - - - - - - - - - - - -
    protected void setupScopeData()
    {
        setupEventStatusTraceVarData();
        
        List<String> triggerStrings = new ArrayList<>();

        triggerStrings.add("Immediate Trigger");
        triggerStrings.add("Rising Edge");
        triggerStrings.add("Falling Edge");
        triggerStrings.add("Above Level");
        triggerStrings.add("Below Level");
        triggerStrings.add("Function Generator");
        triggerStrings.add("Input Level Hi");
        triggerStrings.add("Input Level Lo");
        triggerStrings.add("Output Active");
        triggerStrings.add("Output Inactive");
        triggerStrings.add("Event Status Rising Edge");
        triggerStrings.add("Event Status Falling Edge");
        
        // The 2.09 firmware threshold is tested for triggers, trace categories and the trace
        // arrays. All of these must agree, or a category index points past the arrays.
        if (m_fwVersion >= 2.09f)
        {
            triggerStrings.add("Raw Encoder Signal Level Hi");
            triggerStrings.add("Raw Encoder Signal Level Lo");
        }
        
        // Trigger types repeat. Input and output level triggers, and the raw encoder triggers, all
        // reuse 5 and 6, so a type value cannot be mapped back to a single label. Use the list
        // position instead.
        List<Short> triggerTypes = new ArrayList<>();
        
        triggerTypes.add((short)0);
        triggerTypes.add((short)3);
        triggerTypes.add((short)4);
        triggerTypes.add((short)1);
        triggerTypes.add((short)2);
        triggerTypes.add((short)10);
        triggerTypes.add((short)5);
        triggerTypes.add((short)6);
        triggerTypes.add((short)5);
        triggerTypes.add((short)6);
        triggerTypes.add((short)8);
        triggerTypes.add((short)9);
        
        if (m_fwVersion >= 2.09f)
        {
            triggerTypes.add((short)5);
            triggerTypes.add((short)6);
        }

        // Category positions must match the rows of m_traceVariableStrings/m_traceVariableIds and
        // the index fields set in setupScopeCategories. For example, "Digital Inputs" at 7 matches
        // m_digital_input_trace_var_index = 7.
        List<String> traceCategory = new ArrayList<>();

        // Position 0 has no variables; its row in the trace arrays is null.
        traceCategory.add("Disabled");
        traceCategory.add("Current");
        traceCategory.add("Velocity");
        traceCategory.add("Position");
        traceCategory.add("Acceleration");
        traceCategory.add("Voltage");
        traceCategory.add("Miscellaneous");
        traceCategory.add("Digital Inputs");
        traceCategory.add("Digital Outputs");
        traceCategory.add("Event Status Faults");
        traceCategory.add("Event Status Warnings");
        traceCategory.add("Event Status Misc.");

        if (m_fwVersion >= 2.09f)
        {
            // Becomes category 12, matching m_encoder_var_index.
            traceCategory.add("Raw Encoder Signals");
        }
       
        setPositionTraceVars();
        
        setVelocityTraceVars();
        
        setCurrentTraceVars();
        
        setupRawEncoderTraceVarData();
        
        m_traceVariableCategories = traceCategory.toArray(new String[0]);
        m_triggerTypeStrings = triggerStrings.toArray(new String[0]);
        m_triggerTypes = ArrayUtilities.shortArrayFromList(triggerTypes);
    }

    // - - - - - - - - - - - - - - - - - - - - - - - - -
    protected void setupScopeCategories()
    {
        // Categories from 7 on are bit-based. Their id rows hold bit arrays rather than parameter
        // ids.
        m_logic_category_start_index = 7;
        m_digital_input_trace_var_index = 7;
        m_digital_output_trace_var_index = 8;
        m_fault_trace_var_index = 9;
        m_warning_trace_var_index = 10;
        m_status_trace_var_index = 11;
        // Set even on older firmware, where the arrays stop at index 11. Callers must not use it
        // unless the 2.09 check passes.
        m_encoder_var_index = 12;

        // Raw encoder signals are only available as a trace category from firmware 2.09 on.
        if (m_fwVersion >= 2.09f)
        {
            // Row order must match the trace category labels built in setupScopeData.
            m_traceVariableStrings = new String[][]{null, m_currentTraceVariableStrings, m_velocityTraceVariableStrings,
                    m_positionTraceVariableStrings, m_accelTraceVariableStrings, m_voltageTraceVariableStrings,
                    m_miscTraceVarStrings, m_digitalInputsTraceVariableStrings, m_digitalOutputsTraceVariableStrings,
                    m_faultsTraceVariableStrings, m_warningsTraceVariableStrings, m_statusTraceVariableStrings,
                    m_encoderTraceVariableStrings};
            m_traceVariableIds = new short[][]{null, m_currentTraceVariableIds, m_velocityTraceVariableIds,
                    m_positionTraceVariableIds, m_accelTraceVariableIds, m_voltageTraceVariableIds, m_miscTraceVarIds,
                    m_digitalInputsTraceVariableBits, m_digitalOutputsTraceVariableBits, m_faultTraceVariableBits,
                    m_warningsTraceVariableBits, m_statusTraceVariableBits, m_encoderTraceVariableBits};
        }
        else
        {
            // Same rows as above, without the raw encoder row. This keeps the row count equal to
            // the 12 categories listed for firmware below 2.09.
            m_traceVariableStrings = new String[][]{null, m_currentTraceVariableStrings, m_velocityTraceVariableStrings,
                    m_positionTraceVariableStrings, m_accelTraceVariableStrings, m_voltageTraceVariableStrings,
                    m_miscTraceVarStrings, m_digitalInputsTraceVariableStrings, m_digitalOutputsTraceVariableStrings,
                    m_faultsTraceVariableStrings, m_warningsTraceVariableStrings, m_statusTraceVariableStrings};
            m_traceVariableIds = new short[][]{null, m_currentTraceVariableIds, m_velocityTraceVariableIds,
                    m_positionTraceVariableIds, m_accelTraceVariableIds, m_voltageTraceVariableIds, m_miscTraceVarIds,
                    m_digitalInputsTraceVariableBits, m_digitalOutputsTraceVariableBits, m_faultTraceVariableBits,
                    m_warningsTraceVariableBits, m_statusTraceVariableBits};
        }
    }

}
