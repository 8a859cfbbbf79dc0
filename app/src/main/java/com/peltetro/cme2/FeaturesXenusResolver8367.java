/*
 * Configures one Xenus amplifier variant whose only motor feedback is a resolver. It does this by
 * overriding feature flags, parameter entries and GUI option lists inherited from FeaturesXenus.
 * The constructor lets the parent set up first, then replaces fields, and then calls
 * setFwVersionFeatures so firmware-dependent choices see the final field values. buildHashMap adds
 * resolver and CAN parameters on top of the parent's map. The three getters build the
 * command-source lists for the position, velocity and current loops.
 */
package com.peltetro.cme2;

import com.peltetro.util.AmplifierConstants;

import java.util.Vector;

/**
 * Features of a Xenus amplifier with resolver motor feedback, differential
 * inputs and CAN bus configuration.
 * */
public class FeaturesXenusResolver8367 extends FeaturesXenus 
{

    public FeaturesXenusResolver8367(float fwVersion, short ampType, short hardwareType, int networkType) 
    {
        // The parent constructor runs first, so every assignment below replaces whatever value
        // FeaturesXenus gave that field.
        super(fwVersion, ampType, hardwareType, networkType);

        diffInputCapable = true;
        diffInputRequiresPullUp = true;
        
        m_cammingCapable = true;
        
		m_limitSwHoldPositionEnabled = false;
		
		// Pin and debounce arrays are paired by index, so pin 209 uses debounce parameter 249 and
		// pin 208 uses 248. The differential set adds pins 127 and 126 with parameters 247 and
		// 246.
		m_pwmDirectionInputPinNumber = new short[]{209, 208};
		m_pwmDirDebounceParamId = new short[]{249, 248};
		m_diffPwmDirectionInputPinNumber = new short[]{209, 208, 127, 126 };
		m_diffPwmDebounceParamId = new short[]{249, 248, 247, 246 };
		m_pwmDiffSingleDirectionInputPinNumber = new short[]{209, 208};
		m_pwmDiffSingleDebounceParamId = new short[]{249, 248};
		
		canBusCfgCapable = true;
		passivePositionEncCapable = false;
		m_defaultDesiredState = 2;
		
        m_multiModePortCapable = true;

        m_secondaryEncoderRequireIOLines = false;
        m_analogEncoderSupported = false;

        m_phaseModesSupported = 40;
        m_rotaryHallTypeStrings = new String[]{"None"};
        // Both fields now refer to the same array object, so changing an element through one also
        // changes it through the other.
        m_linearHallTypeStrings = m_rotaryHallTypeStrings;
        m_supportedHallTypes = new short[]{0};
        m_ampServoTubeCapable = false;

        m_hallsSupported = 0; //no halls
        m_standardMotorEncodersSupported = new short[]{5};
        m_standardGuiMotorEncoderStrings = new String[]{"Resolver"};
        m_guiPositionEncoderStrings = new String[]{"None", "Secondary Incremental"};
        // Has the same length as the two GUI position encoder strings: "None" and "Secondary
        // Incremental".
        m_positionEncodersSupported = new short[]{0, 3};
        m_guiPositionEncoderStrings = new String[]{"None", "Secondary Incremental"};
        m_motorPositionParmaId = 50;
        m_encoderOutputCapable= true;
        m_encoderOutOptions = new String[]{"Buffered Motor Encoder","Differential Input","Emulated Motor Encoder","Emulated Position Encoder"};
        m_ampEncoderPhaseModeCapable = true;

        m_supportedFaults = 1788;
        
        m_newFeaturesVersion = 1.0f;
        
        // The combo list starts with "None", so combo index i names the same input as available
        // index i-1. The standard list holds the same inputs in reverse order, from IN12 down to
        // IN1.
        inputMappingComboBoxStrings = new String[]{ "None", "IN1", "IN2", "IN3", "IN4", "IN5", "IN6", "IN7", "IN8", "IN9", "IN10", "IN11", "IN12"};
        availableInputMappingStrings = new String[]{ "IN1", "IN2", "IN3", "IN4", "IN5", "IN6", "IN7", "IN8", "IN9", "IN10", "IN11", "IN12"};
        standardInputMappingStrings =          new String[]{ "IN12", "IN11", "IN10", "IN9", "IN8", "IN7", "IN6", "IN5", "IN4", "IN3", "IN2", "IN1"};
        
        // Runs last, so the firmware checks and network-type choices build on the fields set
        // above.
        setFwVersionFeatures();

    }
    
    @Override
    public void buildHashMap() 
    {
    	// The parent's entries are added before the resolver-specific ones.
    	super.buildHashMap();
    	
    	m_isNumberOfResolverCyclesCapable = true;
    	
        // Parameter 110 has a range of 1 to 8 with a default of 1. It is created with the axis
        // count.
        addParamToMap( new HashMapKey((short)110), 
                new ParamShort( (short)110, (byte)16, 
                "Number Of Resolver Cycles Per Motor Rev", "Set Number Of Resolver Cycles Per Motor Rev", 
                		"Get Number Of Resolver Cycles Per Motor Rev", "", "", (short)1, (short)8, (short)1, m_axisCount), 
                		true, false, true);
        	
        // The phase angle has a range of -180 to 180 with a default of 0.
        addParamToMap( new HashMapKey((short)180), 
        		new ParamShort( (short)180, (byte)0, 
                 "Resolver Phase Angle", "Set Resolver Phase Angle", "Get Resolver Phase Angle", 
                 "", "", (short)-180, (short)180, (short)0, m_axisCount), false, false, false);
        
        // The CAN config takes the full signed short range and defaults to 0.
        addParamToMap( new HashMapKey((short)289), 
        		new ParamShort( (short)289, (byte)0, 
                 "CAN Bus Config", "Set CAN Bus Config", "Get CAN Bus Config", 
                 "Copy CAN Bus Config", "Copy CAN Bus Config", (short)-32768, (short)32767, (short)0, m_axisCount), false, true, true);
        
        // Defaults are passed as text, so this call stores "6" for parameter 178.
        changeParameterDefaultValue((short)178, Short.toString((short) 6 ));
        changeParameterDefaultValue((short)96, Short.toString( (short)5 ) );
        changeParameterDefaultValue((short)80, Short.toString((short) 0 ));
    }
    
    @Override
    protected void setFwVersionFeatures()
    {
    	super.setFwVersionFeatures();
        
        if (m_fwVersion >= 0.49f) 
        {
            m_multiDropCapable = true;
            m_multiDropDevnetCapable = true;
        }
        
        // The threshold comes from AmplifierConstants and depends on the hardware type, with 4.0
        // as the given revision.
        if (m_fwVersion >= AmplifierConstants.getMinStandardFeatureRev(m_hardwareType, 4.0f)) 
        {
            /** Control Value Mode */
            m_cvmCapable = true;
        }
        
        m_traceVariableCategories = new String[]{"Disabled", "Current", "Velocity", "Position", "Acceleration", "Voltage", "Miscellaneous", "Digital Inputs", "Digital Outputs", "Event Status Faults", "Event Status Warnings", "Event Status Misc."};
        m_triggerTypeStrings = new String[]{"Immediate Trigger", "Rising Edge", "Falling Edge", "Above Level", "Below Level", "Function Generator",
                                                         "Input Level Hi", "Input Level Lo", "Output Active", "Output Inactive", "Event Status Rising Edge", "Event Status Falling Edge"};
        // Maps each index of m_triggerTypeStrings to the code sent to the drive. For example,
        // "Rising Edge" at index 1 sends 3 and "Above Level" at index 3 sends 1. "Input Level Hi"
        // and "Output Active" both send 5.
        m_triggerTypes = new short[]{0,3,4,1,2,10,5,6,5,6,8,9}; // conversion array for editor trigger types to trigger types that the xenus knows about
        // These are indices into m_traceVariableCategories: 7 is Digital Inputs, 8 is Digital
        // Outputs, 9 is Event Status Faults, 10 is Event Status Warnings and 11 is Event Status
        // Misc.
        m_logic_category_start_index = 7;
        m_digital_input_trace_var_index = 7;    
        m_digital_output_trace_var_index = 8;   
        m_fault_trace_var_index = 9;    
        m_warning_trace_var_index = 10; 
        m_status_trace_var_index = 11;
        
        // Rows line up with m_traceVariableCategories. Row 0 is null because "Disabled" has no
        // variables.
        m_traceVariableStrings = new String[][] { null, m_currentTraceVariableStrings, m_velocityTraceVariableStrings, m_positionTraceVariableStrings, m_accelTraceVariableStrings, m_voltageTraceVariableStrings,
                m_miscTraceVarStrings, m_digitalInputsTraceVariableStrings, m_digitalOutputsTraceVariableStrings, m_faultsTraceVariableStrings, m_warningsTraceVariableStrings, m_statusTraceVariableStrings};
        // From row 7 onward the rows hold bit values rather than variable ids, which matches the
        // logic categories starting at index 7.
        m_traceVariableIds = new short[][] { null, m_currentTraceVariableIds, m_velocityTraceVariableIds, m_positionTraceVariableIds, m_accelTraceVariableIds, m_voltageTraceVariableIds, m_miscTraceVarIds,
                m_digitalInputsTraceVariableBits, m_digitalOutputsTraceVariableBits, m_faultTraceVariableBits, m_warningsTraceVariableBits, m_statusTraceVariableBits };
        
        m_asciiCapable = true;
        m_currentSlopeCapable = true;
        
        m_multiDropCapable = true;
        
        m_isAdvancedOutputCapable = true;

        m_guiBasicOutputStrings = new String[]{"Not Configured", "Fault-Active High", "Fault-Active Low", "Brake-Active High", "Brake-Active Low", "Custom Event", "Custom Trajectory Status", 
        		"Custom Position Triggered Output", "Program Control Active High", "Program Control Active Low" };
        m_guiBasicOutputToolTips = new String[]{"Not Configured", "Fault signal is","Fault signal is", 
        		"Brake signal is", "Brake signal is",  "Custom event output signal is", "Custom trajectory status output signal is", "Custom in position output signal is", "The Program Control signal is", "The Program Control signal is" };
        
        
        // Both arrays are indexed like m_guiBasicOutputStrings. High and low variants share a mask
        // and differ only in the active signal, which is 256 for active high and 0 for active low,
        // as for Fault at indices 1 and 2.
        m_basicOutputMasks =         new int[]{0, 4456575 , 4456575, 16384, 16384, 0,0,0,0,0};
        m_basicOutputActiveSignals = new short[]{0, 256, 0, 256, 0, 0,0,0,256,0};
    
        m_guiPWMsyncCapableOutputStrings = new String[] {"Not Configured", "Fault-Active High", "Fault-Active Low", "Brake-Active High", "Brake-Active Low", "PWM Sync Output","Custom Event", "Custom Trajectory Status", 
        		"Custom Position Triggered Output", "Program Control Active High", "Program Control Active Low" };
        m_guiPWMsyncCapableOutputToolTips = new String[] {"Not Configured", "Fault signal is", "Fault signal is", "Brake signal is", "Brake signal is", "The PWM sync signal is", "Custom event output signal is", "Custom trajectory status output signal is", 
        		"Custom in position output signal is", "The Program Control signal is", "The Program Control signal is"};     
        // "PWM Sync Output" is inserted at index 5, so every later entry shifts up by one. For
        // example, Program Control Active High moves from 8 to 9, which is where 256 now sits in
        // the signal array.
        m_pwmSyncOutputMasks = new int[]{0, 4456575 , 4456575, 16384, 16384, 0, 0,0,0,0,0};
        m_pwmOutputActiveSignals = new short[]{0, 256, 0, 256, 0, 0,0,0,0,256,0};
        

        // With network type 1, desired state 30 is left out of the list; every other network type
        // accepts it.
        if(m_networkType == 1)
    	{
        	//the different network types have different restrictions on what can be sent to them
    		m_validDesiredStates = new short[]{0, 1, 2, 3, 4, 5, 11, 12, 13, 14, 21, 23, 22, 24, 25, 42};
    	}
    	else
    	{
    		m_validDesiredStates = new short[]{0, 1, 2, 3, 4, 5, 11, 12, 13, 14, 21, 23, 22, 24, 25, 30, 42};
    	}
    }
    
    @Override
    public String[] getGuiPositionLoopInputs()
	{
    	Vector<String> v = new Vector<String>();
    	v.add("Analog Command");
    	v.add("Digital Input");
        // CAN is offered as a position-loop source only when the network type is 0.
        if(m_networkType == 0) v.add("CAN");
        v.add("Function Generator");
        v.add("Software Programmed");
        v.add("Camming");
        
        // Passing an empty array lets toArray allocate a String array of exactly the vector's
        // size.
        String returnStrings[] = v.toArray(new String[0]);
        
		return returnStrings;
	}
	
	@Override
	public String[] getGuiVelLoopInputs()
	{
		Vector<String> v = new Vector<String>();
    	v.add("Analog Command");
    	// The velocity list offers PWM Command in place of the position loop's Digital Input, and
    	// has neither CAN nor Camming.
    	v.add( "PWM Command" );
        v.add("Function Generator");
        v.add("Software Programmed");
        
        String returnStrings[] = v.toArray(new String[0]);
        
		return returnStrings;
	}
	
	@Override
	public String[] getGuiCurrLoopInputs()
	{
		Vector<String> v = new Vector<String>();
    	v.add("Analog Command");
    	// Gives the same four sources in the same order as the velocity loop.
    	v.add( "PWM Command" );
        v.add("Function Generator");
        v.add("Software Programmed");
        
        String returnStrings[] = v.toArray(new String[0]);
        
		return returnStrings;
	}

}
