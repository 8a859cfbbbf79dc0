/*
 * Builds the capability and option tables for one amplifier model by filling fields inherited from
 * FeaturesCAN807. The constructor sets fixed I/O parameter ids, encoder and hall choices, loop
 * input lists, fault masks and trace tables, then calls setFwVersionFeatures. That method runs the
 * superclass version first and then raises flags, replaces the state lists and rebuilds the trace
 * tables according to firmware version thresholds. setupInputData runs last and turns three
 * parallel vectors into the basic and high-speed input arrays.
 */
package com.peltetro.features;

import com.peltetro.util.AmplifierConstants;

import java.util.Vector;

public class FeaturesAccelnetMicroModule extends FeaturesCAN807
{
	public static final byte CMD_SIGNAL_PWM = 1;
	
	/**
	 * Leaves every field at its superclass default; setFwVersionFeatures and setupInputData are
	 * not called from here.
	 */
	public FeaturesAccelnetMicroModule(){}
	
	public FeaturesAccelnetMicroModule(float fwVersion, short ampType, short hardwareType, int networkType)
	{
		super(fwVersion, ampType, hardwareType, networkType);
		m_3PhaseStepperCapable = true;
		m_motorTempInputNumber = 124;
		m_motorTempIOPullUpNeeded = false;
		// Ten input ids, matching the ten digital input trace strings and the bits 0 to 9 set
		// further down.
		m_inputParamIds = new short[] { 120, 121, 122, 123, 124, 125, 126, 127, 208, 209 } ;
				
		if (m_hardwareType == 520)
			m_outputParamIds = new short[] { 112, 113};
		else
			m_outputParamIds = new short[] { 112, 113, 114};
		// Paired by index with the line ids below, so debounce id 246 goes with input 126 and 247
		// with 127, the last two entries of m_inputParamIds.
		m_positionEncoderInputDebounceIdArray = new short[]{246, 247};
		m_positionEncoderInputLineIdArray = new short[]{126, 127};
		m_motorPositionParmaId = 50;
		
		//digital hall setup
		m_velocitySupported |= 2; 
		m_rotaryHallTypeStrings = new String[]{"None","Digital"};
		// Both fields point at the same array, so a change made through one is seen through the
		// other.
		m_linearHallTypeStrings = m_rotaryHallTypeStrings; 
		m_supportedHallTypes = new short[]{0,1};
		
		//motor encoders
		m_standardMotorEncodersSupported = new short[]{1, 0, 3};
		m_standardGuiMotorEncoderStrings = new String[]{"None","Primary Incremental", "Secondary Incremental"};
		
		//position encoders
		m_positionEncodersSupported = new short[]{0, 1, 3};
		m_guiPositionEncoderStrings = new String[]{"None","Primary Incremental", "Secondary Incremental"};
		
		//performance
		m_validDesiredStates = new short[]{0, 1, 2, 3, 4, 11, 12, 13, 14, 21, 23, 22, 24, 30, 42};
		m_minimumDesiredState = (short)2;
		
		//faults
		m_supportedFaults = 0x0000077C;
		if (m_fwVersion >= AmplifierConstants.getMinFwForCmdInputLost(m_hardwareType))
		{
			m_supportedFaults |= 0x00001000;
		}
		
		//config can
		CAN_NODE_ID_CONFIG = 1024;
		
		//3 phase steppers
		m_pwmDirectionInputPinNumber = new short[]{209, 208};
		m_pwmDirDebounceParamId = new short[]{249, 248};
		
		//position loop capabilities
		m_guiPositionLoopInputStrings.add("Analog Command"); 
		m_guiPositionLoopInputStrings.add("Digital Input"); 
		if (m_networkType == 0)
			m_guiPositionLoopInputStrings.add("CAN");
		m_guiPositionLoopInputStrings.add("Function Generator");
		m_guiPositionLoopInputStrings.add("Software Programmed");
		
		//velocity loop capabilities
		m_guiVelLoopInputStrings =  new String[]{"Analog Command","PWM Command","Function Generator","Software Programmed"};
		
		//current loop capabilties
		m_guiCurrLoopInputStrings =  new String[]{"Analog Command","PWM Command","Function Generator","Software Programmed"};
		
		m_cvmCapable = true; 
		
		m_ampHallVelocityCapable = true;
		
		m_negativeVelocityGainsScalorCapable = true;
		
		//3 phase stepper loops
		m_phaseModesSupported |= 0xe;
		
		//traces
		m_voltageTraceVariableStrings = new String[]{
				"Analog Command",
				"Bus Voltage",
				"Terminal Voltage Stepper Approx.(D)",
				"Terminal Voltage Servo Approx. (Q)"
			};
		// Pairs by index with m_faultTraceVariableBits. For example, entry 5 "Motor Phasing Error"
		// maps to bit 6, and entry 7 "Amplifier Fault" maps to bit 22.
		m_faultsTraceVariableStrings = new String[]{
				"Short Circuit",
				"Amp Over Temperature",
				"Over Voltage",
				"Under Voltage",
				"Motor Over Temp",
				"Motor Phasing Error",
				"Following Error",
				"Amplifier Fault"
		};
		m_digitalInputsTraceVariableStrings = new String[]{
				"Input 1",
				"Input 2",
				"Input 3",
				"Input 4",
				"Input 5",
				"Input 6",
				"Input 7",
				"Input 8",
				"Input 9",
				"Input 10"
		};
		m_digitalOutputsTraceVariableStrings = new String[]{
				"Output 1",
				"Output 2",
				"Output 3"
		};
		
		// Bits 0 to 2 line up with the three output strings above.
		m_digitalOutputsTraceVariableBits = new short[]{
				0, 1, 2
		};
		
		// Aligned with the voltage strings, so "Bus Voltage" at index 1 traces variable 6.
		m_voltageTraceVariableIds = new short[]{5, 6, 19, 20};
		m_digitalInputsTraceVariableBits = new short[]{0, 1, 2, 3, 4, 5, 6, 7, 8, 9};
		m_faultTraceVariableBits = new short[]{0, 1, 2, 3, 4, 6, 18, 22}; 

		// Category table indexed by trace category, with slot 0 null. Without a digital outputs
		// row, inputs sit at 7, faults at 8, warnings at 9 and status at 10.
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
		        											m_faultsTraceVariableStrings,
		        											m_warningsTraceVariableStrings,
		        											m_statusTraceVariableStrings
		        										};
		
		// Must keep the same row order as m_traceVariableStrings so that each row of strings
		// matches its row of ids or bits.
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
        										m_faultTraceVariableBits,
        										m_warningsTraceVariableBits,
        										m_statusTraceVariableBits
        									};

		// Runs after all arrays above exist, because it rebuilds the trace tables from them and
		// ends by building the input lists.
		setFwVersionFeatures();
	}
	
	/**
	 * The superclass settings are applied first, so each check here overrides them. Later blocks
	 * override earlier ones: when both the 4.06 and camming thresholds are met, the camming state
	 * list is the one that remains.
	 */
	protected void setFwVersionFeatures()
	{
		super.setFwVersionFeatures();
		
		// From firmware 4.6 on, a digital outputs row is inserted at index 8. This moves faults to
		// 9, warnings to 10 and status to 11, and the index fields are updated to match. A version
		// of exactly 4.6f qualifies.
		if (m_fwVersion >=4.6f)
		{
			m_logic_category_start_index = 7;
			m_digital_input_trace_var_index = 7;
			m_digital_output_trace_var_index = 8;
			m_fault_trace_var_index = 9;
			m_warning_trace_var_index = 10; 
			m_status_trace_var_index = 11;
			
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
		
			
		//hall velocity shift
		if (m_fwVersion >= 4.28f)
			m_hallVelocityShiftCapable = true;
		
		// Adds desired state 5. State 30 is listed only when the network type is not 1.
		if (m_fwVersion >=4.06f)
		{
			m_uvPWMCurrentCapable = true;
		
	 		 //performance
	 		 if (m_networkType == 1)
	 			 m_validDesiredStates = new short[]{0, 1, 2, 3, 4, 5, 11, 12, 13, 14, 21, 23, 22, 24, 42};
	 		 else
	 			 m_validDesiredStates = new short[]{0, 1, 2, 3, 4, 5, 11, 12, 13, 14, 21, 23, 22, 24, 30, 42};
			
	 		 //current loop capabilties
	 		 m_guiCurrLoopInputStrings =  new String[]{"Analog Command","PWM Command","Function Generator","Software Programmed", "UV PWM Command"};
		}
		
		// The threshold comes from AmplifierConstants for this hardware type, so it can differ
		// between hardware variants.
		if (m_fwVersion >= AmplifierConstants.getMinFwForAdvOut(m_hardwareType))
			m_isAdvancedOutputCapable = true;
		
		// Adds desired state 25 to both network variants and appends "Camming" as the last
		// position loop input.
		if (m_fwVersion >= AmplifierConstants.getMinFwForCamming(m_hardwareType))
		{
			m_cammingCapable = true;
			 //performance
	 		 if (m_networkType == 1)
	 			 m_validDesiredStates = new short[]{0, 1, 2, 3, 4, 5, 11, 12, 13, 14, 21, 23, 22, 24, 25, 42};
	 		 else
	 			 m_validDesiredStates = new short[]{0, 1, 2, 3, 4, 5, 11, 12, 13, 14, 21, 23, 22, 24, 25, 30, 42};
	 		 
	 		 //position loop capabilities
	 		 m_guiPositionLoopInputStrings.add("Camming"); 
		}
		
		// Called last so that the high-speed capture check reads the same firmware version used
		// above.
		setupInputData();
	}
	
	/**
	 * Fills three parallel vectors and copies the first 21 entries into the basic input arrays. It
	 * then keeps appending to the same vectors and copies the result into the high-speed arrays.
	 * The high-speed lists therefore hold every basic entry plus optional capture entries and PWM
	 * sync: 24 entries with capture support, 22 without.
	 */
	protected void setupInputData()
	{
		// Raw vectors hold Object, which is why the copy loops cast each element back to String or
		// Short.
		Vector inputStrings = new Vector();
		Vector fwValues = new Vector();
		Vector toolTips = new Vector();
		
		//basic inputs
		String notConfigD = "Not Configured"; 

		inputStrings.add(notConfigD);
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
		
		
		// Aligned with inputStrings by position. For example, "Amp Enable-LO Enables" at index 5
		// sends 16, and "Reset on LO-HI Transition" at index 11 sends 2.
		fwValues.add((short)0);
		fwValues.add((short)10);
		fwValues.add((short)11);
		fwValues.add((short)12);
		fwValues.add((short)13);
		fwValues.add((short)16);
		fwValues.add((short)17);
		fwValues.add((short)4);
		fwValues.add((short)5);
		fwValues.add((short)6);
		fwValues.add((short)7);
		fwValues.add((short)2);
		fwValues.add((short)3);
		fwValues.add((short)8);
		fwValues.add((short)9);
		fwValues.add((short)14);
		fwValues.add((short)15);
		fwValues.add((short)20);
		fwValues.add((short)21);
		fwValues.add((short)22);
		fwValues.add((short)23);
		
		String tt = "Not Configured"; 
		
		// One tooltip per input string, in the same order.
		toolTips.add(tt); //Not configured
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
		 
		// Bounded by fwValues, so all three vectors must have the same length; a shorter vector
		// makes get throw. Casting to Short unboxes each value into the short array.
		for (int i = 0; i < fwValues.size(); ++i)
		{
			m_guiBasicInputStrings[i] = (String)inputStrings.get(i);
			m_firmwareBasicInputValues[i] = (Short)fwValues.get(i);
			m_guiBasicInputToolTips[i] = (String)toolTips.get(i);
		}
		
		//high speed position capture inputs go only into the high speed input lists
		if (m_fwVersion >= AmplifierConstants.getMinFwForHsCapture(m_hardwareType))
		{
			// Added after the basic arrays were copied, so these two choices, with firmware values
			// 24 and 25, appear only in the high-speed lists.
			inputStrings.add("High Speed Position Capture on LO-HI Transition");
			inputStrings.add("High Speed Position Capture on HI-LO Transition");
		
			fwValues.add((short)24);
			fwValues.add((short)25);
			toolTips.add("The High Speed Position Capture is");
			toolTips.add("The High Speed Position Capture is");
		}
		
		//high speed input strings
		inputStrings.add("PWM Sync Input");
		
		// PWM sync, value 19, is always the last high-speed entry, whether or not the capture
		// entries were added.
		fwValues.add((short)19);
		toolTips.add(AmplifierConstants.TOOLTIP_INPUT_PWM_SYNC);
		
		// Sized from the vectors' current lengths, which already include the basic entries.
		m_guiHighSpeedInputStrings = new String[inputStrings.size()];
		m_firmwareHighSpeedInputValues = new short[fwValues.size()];
		m_guiHighSpeedToolTips = new String[toolTips.size()];
		
		for (int i = 0; i < fwValues.size(); ++i)
		{
			m_guiHighSpeedInputStrings[i] = (String)inputStrings.get(i);
			m_firmwareHighSpeedInputValues[i] = (Short)fwValues.get(i);
			m_guiHighSpeedToolTips[i] = (String)toolTips.get(i);
		}
		
	}
		
}
