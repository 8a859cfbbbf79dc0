package com.peltetro.features;

import com.peltetro.cmebase.HashMapKey;
import com.peltetro.cmebase.ParamShort;
import com.peltetro.util.AmplifierConstants;

/**
 * This class performs all feature and configuration support functions for the 800-1610 amplifier.
 */
public class Features800_1610 extends FeaturesAccelnetMicroModule
{

	public Features800_1610()
	{
		// This form calls only the superclass no-argument constructor, so none of the model
		// settings in the other constructor are applied.
		super();
	}

	public Features800_1610(float fwVersion, short ampType, short hardwareType, int networkType)
	{
		super(fwVersion, ampType, hardwareType, networkType);

		// Minimum firmware to support feature as documented in the cmd reference
		m_minimumFwVersion = 5.36f;

		// Command input lost status is supported from this firmware on
		if( m_fwVersion >= AmplifierConstants.getMinFwForCmdInputLost(m_hardwareType))
		{
			// Bit 30 is added to both masks and output 1's default is replaced only when the
			// firmware meets this hardware's minimum for command input lost.
			m_supportedEventStatus |= 0x40000000;
			m_outputPinFaultMask |= 0x40000000;
			m_defaultOutput_1 = 70660810277120L;
		}


		// disable usage of 3 phase mode
		m_3PhaseStepperCapable = false;
	
		m_phaseModesSupported |= 0x20;

		// enable ability to set encoder phase mode
		m_ampEncoderPhaseModeCapable = true;

		// Additional supported faults
		m_supportedFaults |= 0x1080;
		// Set fault latching bit default values
		m_faultLatchDefault |= 0x1080;
		
		// This replaces any earlier list outright, and the order given here is the array order.
		m_validDesiredStates = new short[]{0, 1, 2, 3, 4, 11, 12, 13, 14, 21, 23, 22, 24, 25, 42};
		// default CAN Id
		CAN_NODE_ID_CONFIG = 0x0300;
		// Types and strings are paired by index: 1 None, 3 Secondary Incremental, 10 SPi Command,
		// 12 SSI.
		m_standardMotorEncodersSupported = new short[]{1, 3, 10, 12};
    		m_standardGuiMotorEncoderStrings = new String[]{"None", "Secondary Incremental", "SPi Command", "SSI"};        
		
// POSITION ENCODER DATA - Assuming outputs are supported for position loop encoders
	   	m_positionEncodersSupported = new short[] {0, 3};
    	m_guiPositionEncoderStrings = new String[] {"None", "Secondary Incremental"};

    	m_outputParamIds = new short[] {112, 113, 114};

// FAULT TRACE VARIABLE TABLE
// NOTE - MUST BE SORTED IN ASCENDING ORDER
			m_faultTraceVariableBits = new short[] {0, 1, 2, 3, 4, 6, 18, 22, 30};
			// Nine strings, one for each bit above in the same order, so bit 30 is Command Input
			// Fault.
			m_faultsTraceVariableStrings = new String[] {"Short Circuit", "Amp Over Temperature", "Over Voltage", "Under Voltage", "Motor Over Temp", "Motor Phasing Error", "Following Error", "Amplifier Fault", "Command Input Fault"};
			
// UPDATE OFFLINE TRACE CATEGORY INDEXES - FOUND IN FEATURES FILE TRACE PANEL PANEL ARRAY
	   	m_logic_category_start_index = 7;
	   	// These are positions in the trace tables below, where entry 0 is null: 7 is digital
	   	// inputs and 11 is status.
	   	m_digital_input_trace_var_index = 7;			
	   	m_digital_output_trace_var_index = 8;			
		m_fault_trace_var_index = 9;	
		m_warning_trace_var_index = 10;	
		m_status_trace_var_index = 11;	

// OFFLINE TRACE TABLE VECTORS - LISTS OF STRINGS AND BITS IN TABLES ABOVE
		m_traceVariableStrings = new String[][] { null, 
												m_currentTraceVariableStrings, m_velocityTraceVariableStrings, m_positionTraceVariableStrings, m_accelTraceVariableStrings, 
												m_voltageTraceVariableStrings, m_miscTraceVarStrings, m_digitalInputsTraceVariableStrings, m_digitalOutputsTraceVariableStrings,
												m_faultsTraceVariableStrings, m_warningsTraceVariableStrings, m_statusTraceVariableStrings
												 };
												
		// Must stay index-parallel to m_traceVariableStrings. Both tables hold the array
		// references current at this point, so a later reassignment of a member field does not
		// reach them.
		m_traceVariableIds = new short[][] { 	null, 
												m_currentTraceVariableIds, m_velocityTraceVariableIds, m_positionTraceVariableIds, m_accelTraceVariableIds,
												 m_voltageTraceVariableIds, m_miscTraceVarIds, m_digitalInputsTraceVariableBits, m_digitalOutputsTraceVariableBits,
												m_faultTraceVariableBits, m_warningsTraceVariableBits, m_statusTraceVariableBits
												  };
		
	};
	
	// Build hash map	
  	public void buildHashMap()
  	{
        super.buildHashMap();
		addParamToMap(new HashMapKey((short) 180), new ParamShort((short) 180, (byte) 0, "Resolver Phase Angle", "Set Resolver Phase Angle", "Get Resolver Phase Angle", "", "", (short) -180, (short) 180, (short) 0, m_axisCount), false, false, false);
		// This comes after super.buildHashMap, so the default of 10 is applied last.
		changeParameterDefaultValue((short)96, Short.toString((short)10)  );

    }	      
}
