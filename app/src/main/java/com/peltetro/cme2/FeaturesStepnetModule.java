/*
 * Builds the feature description for one drive family. The constructor passes firmware version,
 * model and hardware type to the CAN807 feature set, then fills trace tables, I/O parameter ids,
 * desired-state codes and GUI string lists. setStepperMode(boolean) switches between two complete
 * profiles, stepper and servo, and each profile rewrites labels, trace tables, desired states and
 * monitor lists. The constructor runs the servo profile and then overrides part of it.
 * setFwVersionFeatures and buildHashMap extend their superclass versions with capabilities and
 * parameters gated on m_fwVersion, so whichever of the mode setup and the firmware setup runs last
 * decides the GUI loop input lists.
 */
package com.peltetro.cme2;

import com.peltetro.util.AmplifierConstants;

public class FeaturesStepnetModule extends FeaturesCAN807{
	
	
    public static final byte CMD_SIGNAL_PWM = 0;

    /**
     * Sets no feature tables of its own, so every field keeps what the implicit superclass
     * constructor and the field initializers give it.
     */
    public FeaturesStepnetModule(){
    	
    }
    
	public FeaturesStepnetModule(float fw_version, short amp_model,
			short harwdware_type) {
		super(fw_version, amp_model, harwdware_type);
		
		// Assigned before the position trace names below, because the array stores the string the
		// field holds at that moment; a later change to the field would not reach the array.
		m_loadActualPositionName = "Actual position";
		
		// Parallel to the names on the next line, entry by entry: id 49 is labelled Commanded
		// position, 29 Limited position, 28 the actual position name and 30 Following error.
		m_positionTraceVariableIds = new short[]{(short) 49, (short) 29, (short) 28, (short) 30};
		m_positionTraceVariableStrings = new String[]{"Commanded position", "Limited position", 
				m_loadActualPositionName, "Following error"};

		// The last four ids, 208 to 211, are reused below as the encoder input lines and the
		// PWM/direction input pins.
		m_inputParamIds = new short[]{120, 121, 122, 123, 124, 125, 126, 127, 208, 209, 210, 211};

		m_outputParamIds = new short[] {112, 113, 114, 115};
		// Starting false means the mode setup call below runs setServoMode.
		m_motorEncoderCapable = true;
		m_stepnetServoCapable = true;
		m_stepperMode = false;

		m_voltageTraceVariableStrings = new String[]{"Bus voltage", 
				"Terminal Voltage Stepper", "Terminal Voltage Servo"};
		
		m_faultsTraceVariableStrings = new String[]{"Short Circuit",
			"Amp Over Temperature", "Over Voltage", "Under Voltage","Motor Over Temperature",  
			"Motor Phasing Error","Following Error", "Amplifier Fault"};
		
		// Pairs in order with the three voltage names above: 6 bus, 19 stepper terminal, 20 servo
		// terminal.
		m_voltageTraceVariableIds = new short[]{6,19,20};
		
		// Eight bit positions matched in order to the eight fault names, so Following Error reads
		// bit 18 and Amplifier Fault reads bit 22; both arrays must keep the same length.
		m_faultTraceVariableBits = new short[]{0, 1, 2, 3, 4, 6, 18, 22};

		// The mode setup overwrites desired states, trace tables and GUI input lists, so the
		// assignments after this call replace those mode defaults. The trace tables keep the array
		// objects that exist at this call, so the trace arrays are assigned above it.
		setStepperMode(m_stepperMode);

		m_positionEncoderInputLineIdArray = new short[]{(short) 210, (short) 211};
		m_positionEncoderInputDebounceIdArray = new short[]{(short) 250, (short) 251};

		m_currentLoopOffsetAvailable = false;
		m_hallsSupported = 0;
		// ORed rather than assigned, so bits the superclass already set stay set and the 2 bit is
		// added.
		m_velocitySupported |= 2;

		m_supportedHallTypeStrings = new String[] {"None"};

		// These replace the servo values just set: the default desired state goes from 30 to 40
		// and the minimum from 2 to 3, while the CAN state stays 30.
		m_desiredStateCAN = 30;
		m_defaultDesiredState = 40;
		m_minimumDesiredState = 3;
		m_sCurveCapable = true;
		CAN_NODE_ID_CONFIG = 1024;


		m_motorFamiliesSupported = 4;
		m_standardMotorEncodersSupported = new short[]{1, 0};
		m_standardGuiMotorEncoderStrings = new String[]{"None", "Primary Incremental"};

		m_pwmDirectionInputPinNumber = new short[]{(short) 209, (short) 208};
		m_pwmDirDebounceParamId = new short[] {(short) 249, (short) 248};

		m_basicSetupParameterIdArray = new short[] {(short) 36, (short) 178, (short) 70, (short) 96, (short) 64};

		// These lists include Function Generator, which the servo setup's lists lack;
		// setFwVersionFeatures below replaces them again for firmware 4.0 and later.
		m_guiPositionLoopInputStrings = new String[]{"Digital Input", 
				"CAN", "Function Generator"};
		
		m_guiVelLoopInputStrings = new String[]{"PWM Command", 
				"Function Generator"};

		m_guiCurrLoopInputStrings = new String[]{"PWM Command", 
				"Function Generator"};

        m_positionCapable = true;
        m_phaseModesSupported = 9;
		
		m_validDesiredStates = new short[]{0,1,3,4,11,13,14,21,23,24,30,31,33,34,40,42};

		// Runs last, so its firmware-gated flags and GUI lists win over everything assigned above.
		setFwVersionFeatures();

	}
	
	//switches the feature set between stepper and servo operation
	public void setStepperMode(boolean on)
	{
		// Each branch rewrites the same groups of fields, so switching mode replaces the earlier
		// profile rather than merging with it, except for fields that are ORed.
		m_stepperMode = on;
		if (m_stepperMode) {
			setStepperMode();
		} else {
			setServoMode();
		}
	}
	protected void setStepperMode()
	{
		// Chosen from the motor type at the moment of the call: 90 for a rotary motor, 4
		// otherwise; the value is not recomputed if the motor type changes later.
		if(isMotorRotary()) {
			m_stepperPoleConversion = 90;
		}
		else {

			m_stepperPoleConversion = 4;
		}
		
		m_peakCurrentLabelText = "Boost Current";
		m_cotinuousCurrentLabelText = "Run Current";
		m_peakCurrentTimeLabelText = "Time at Boost Current";
		m_currentOffsetHoldLabelText = "Hold Current";
		// Points the hold current control at parameter 232, while the servo setup points the same
		// field at 174, so one control edits a different parameter in each mode.
		m_currentOffsetHoldParamId = 232;
		
		m_currentOffsetHoldToolTip = "Current used for holding position.";
		
		m_PeakCurrentToolTip = "Current used for accelerating and decelerating.";
		m_ContinuousCurrentToolTip = "Current used to maintain motor at velocity.";
		m_PeakCurrentTimeToolTip = "Boost current maybe limited by amplifier boost current limit " +
				"and time at boost current.";
		
		m_fGenCurrentSquareWaveDuty = 500;
		m_fGenCurrentSquareWaveConfig = 1;
		
		m_fGenDefaultFrequencies = new short[][]{{100,100,100,100,1000},{5, 10, 10, 10, 0}, {2,4,0,0,0}};
		m_defaultFgenTraceVariables = new short[][]{{7, 14,0,0,0,0},{25,0,0,0,0,0}, {44,14,7,0,0,0}};
		
		// Velocity ids and names are set before the trace tables are built, because each table
		// stores the array objects current at that point; stepper uses id 43 for the motor
		// velocity name where servo uses 23.
		m_velocityTraceVariableIds = new short[]{44, 24, 25, 43, 26};
		m_velocityTraceVariableStrings = new String[]{"Profile velocity", "Commanded velocity", 
				"Limited velocity", m_motorVelocityParamName, "Velocity error"};
		
		// The row index is the trace category number given in the row comments; row 0 stays null
		// because that category captures nothing, and each row must line up with the same row in
		// m_traceVariableIds.
		m_traceVariableStrings = new String[][] {
				null, 							//0 - capture disabled - no properties
				m_currentTraceVariableStrings, 	//1 - currentTraceVariableStrings
				m_velocityTraceVariableStrings, //2 - velocityTraceVariableNames
				m_positionTraceVariableStrings, //3 - positionTraceVariableNames
				m_accelTraceVariableStrings, 	//4 - accelTraceVariableStrings
				m_voltageTraceVariableStrings,	//5 - voltageTraceVariableStrings
				m_miscTraceVarStrings, 			//6 - misc
				m_digitalInputsTraceVariableStrings, //7 - DigitalInputs
				m_faultsTraceVariableStrings,	//8 - faults
				m_warningsTraceVariableStrings,	//9 - warnings
				m_statusTraceVariableStrings	//10 - status
		};
		
		m_traceVariableIds = new short[][] { 
			null,		 
			m_currentTraceVariableIds, 		 
			m_velocityTraceVariableIds, 	 
			m_positionTraceVariableIds, 	 
			m_accelTraceVariableIds, 
			m_voltageTraceVariableIds,
			m_miscTraceVarIds,
			m_digitalInputsTraceVariableBits, //7
			m_faultTraceVariableBits, 	//8
			m_warningsTraceVariableBits,//9
			m_statusTraceVariableBits 	//10
		};
		
		m_defaultProfileTraceVariables = new short[]{44, 14, 7, 0, 0, 0};
		m_desiredStateTrajectoryGen = 31;
		m_desiredStatePositionFgen = 34;
		m_desiredStateDigitalInput = 33;
		m_desiredStateCAN = 40;
		m_fGenIndexOpmodePosition = 1;
		m_fGenDefaultModes  = new int[]{0, 2};
		// Assigned outright, so any bits that a previous servo setup ORed in are dropped.
		m_supportedEventStatus = 259850143;
		// The mask depends on encoder selection at call time: 1660 with a motor encoder, 1148
		// without; the two differ only by the 512 bit.
		if(isMotorEncoderSelected()) {
			 m_supportedFaults = 1660;
		}
		else {
			 m_supportedFaults = 1148;

		}
		
		
		// Each stepper state is its servo counterpart plus 10 (21 to 31, 23 to 33, 24 to 34, 30 to
		// 40); apart from these, only 0, 1, 4 and 42 are allowed.
		m_validDesiredStates = new short[]{0,1,4,31,33,34,40,42};
		m_defaultDesiredState = 40;
		m_minimumDesiredState = 33;
		
		m_guiOperatingModeStrings = new String[]{"Position"};
		
		m_guiPositionLoopInputStrings = new String[]{"Digital Input", 
				"CAN"};
		
		m_guiVelLoopInputStrings = new String[0];
		
		m_guiCurrLoopInputStrings = new String[0];
		
		m_guiScopeRotaryUnitStrings = new String[]{"A", "rpm", "\u03BCSteps"};
		m_guiScopeLinearUnitStrings = new String[]{"A", "mm/s", "\u03BCSteps"};
		
		// Fourteen entries, parallel by index with the monitor names, unit strings and unit values
		// below, with -1 paired to Disabled. For example, index 4 is id 44, Commanded Velocity,
		// rpm or mm/s, unit value 32 or 34. The servo setup orders the commanded entries
		// differently, so all five arrays must be reordered together.
		m_guiCtrlMonitorParameterIds = new short[]{
				-1, 12,
				94, 23,
				44,
				61, 21,
				45, 42,
				53, 59, 60,
				30, 32
		};
		m_guiCtrlMonitorStrings = new String[]{"Disabled", "Actual Current", m_motorVelocityParamName,
		m_loadActualPositionName, "Commanded Velocity", "Commanded Position", "Commanded Current", 
		"Limited Position", "Velocity Error", "Following Error", "Profile Velocity", "Profile Acceleration" , "Bus Voltage", "Amplifier Temperature"};
		
		m_guiCtrlMonitorRotaryUnitsStrings = new String[]{"","A", "rpm", "\u03BCSteps", "rpm", "\u03BCSteps", "A", "\u03BCSteps", "rpm", "\u03BCSteps", "rpm", "rps\u00B2", "V", "°C"};
		m_guiCtrlMonitorLinearUnitsStrings = new String[]{"","A", "mm/s", "\u03BCSteps", "mm/s", "\u03BCSteps", "A", "\u03BCSteps", "mm/s", "\u03BCSteps", "mm/s", "mm/s\u00B2",  "V", "°C"};
		//leading units
		m_guiCtrlMonitorRotaryUnitValues = new short[]{   0,	  	37,          	32,       77,          32,          77,              37,              77, 						32,           77,			32,           70,              5,           0};
		m_guiCtrlMonitorLinearUnitValues = new short[]{   0,	  	37,          	34,       77,          34,          77,              37,              77, 						34,           77,			34,           71,              5,           0};

		// For firmware 4.0 and later, the velocity and current lists stay empty in stepper mode
		// and only the position list gains the CVM command. Function Generator is absent here, so
		// a mode switch after construction removes the entry that setFwVersionFeatures added.
		if (m_fwVersion >= 4.0f)
		{
			m_guiPositionLoopInputStrings = new String[]{"Digital Input", 
					"CAN", AmplifierConstants.CVM_COMAND_STRING};
			
			m_guiVelLoopInputStrings = new String[]{};
			
			m_guiCurrLoopInputStrings = new String[]{};
		}
if (m_fwVersion >= 4.6f)
{
		// From firmware 4.6, a digital outputs row is inserted at 8, which moves faults, warnings
		// and status to 9, 10 and 11. These index fields record those positions and must agree
		// with the rebuilt tables. Below 4.6 they are not touched here and keep their earlier
		// values.
		m_logic_category_start_index = 7;
		m_digital_input_trace_var_index = 7;
		m_digital_output_trace_var_index = 8;
		m_fault_trace_var_index = 9;
		m_warning_trace_var_index = 10;
		m_status_trace_var_index = 11;
		
		m_traceVariableStrings = new String[][] {
				null, 							//0 - capture disabled - no properties
				m_currentTraceVariableStrings, 	//1 - currentTraceVariableStrings
				m_velocityTraceVariableStrings, //2 - velocityTraceVariableNames
				m_positionTraceVariableStrings, //3 - positionTraceVariableNames
				m_accelTraceVariableStrings, 	//4 - accelTraceVariableStrings
				m_voltageTraceVariableStrings,	//5 - voltageTraceVariableStrings
				m_miscTraceVarStrings, 			//6 - misc
				m_digitalInputsTraceVariableStrings, //7 - DigitalInputs
				m_digitalOutputsTraceVariableStrings, //8 - DigitalOutputs
				m_faultsTraceVariableStrings,	//9 - faults
				m_warningsTraceVariableStrings,	//10 - warnings
				m_statusTraceVariableStrings	//11 - status
		};
		
		m_traceVariableIds = new short[][] { 
			null,		 
			m_currentTraceVariableIds, 		 
			m_velocityTraceVariableIds, 	 
			m_positionTraceVariableIds, 	 
			m_accelTraceVariableIds, 
			m_voltageTraceVariableIds,
			m_miscTraceVarIds,
			m_digitalInputsTraceVariableBits, //7
			m_digitalOutputsTraceVariableBits, //8
			m_faultTraceVariableBits, 	//9
			m_warningsTraceVariableBits,//10
			m_statusTraceVariableBits 	//11
		};
		
}
		

	}
	
	/**
	 * Servo counterpart of the stepper setup, writing the same field groups; unlike that setup it
	 * ORs its event status bits into the existing mask instead of replacing it.
	 */
	protected void setServoMode()
	{

		if(isMotorRotary()) {
			m_stepperPoleConversion = 90;
		}
		else {
			m_stepperPoleConversion = 4;
		}
		
		m_peakCurrentLabelText = "Peak Current Limit";
		m_cotinuousCurrentLabelText = "Continuous Current Limit";
		m_peakCurrentTimeLabelText = "I²T Time Limit";
		m_currentOffsetHoldLabelText = "Current Loop Offset";
		m_currentOffsetHoldParamId = 174;
		
		m_currentOffsetHoldToolTip = "Usually used for gravity compensation.";
		
		m_PeakCurrentToolTip = "The peak current that can be delivered to a motor.";
		m_ContinuousCurrentToolTip = "The amount of current applied to the motor when current limiting.";
		m_PeakCurrentTimeToolTip = "Peak current maybe limited by amplifier peak current limit and peak current time.";
		
		m_fGenCurrentSquareWaveDuty = 1000;
		m_fGenCurrentSquareWaveConfig = 0x2001;
		
		m_fGenDefaultFrequencies = new short[][]{{100, 200, 100, 100, 1000},{5, 10, 10, 10, 0}, {2, 4, 0, 0, 0}};
		m_defaultFgenTraceVariables = new short[][]{{7, 14, 0, 0, 0, 0},{25, 43, 0, 0, 0, 0}, {49, 28, 0, 0, 0, 0}};
		
		m_velocityTraceVariableIds = new short[]{44, 24, 25,23,26,50};
		m_velocityTraceVariableStrings = new String[]{"Profile velocity", "Commanded velocity", 
				"Limited velocity", m_motorVelocityParamName, "Velocity error", "Unfiltered motor velocity"};
		
		m_traceVariableStrings = new String[][] {
				null, 							//0 - capture disabled - no properties
				m_currentTraceVariableStrings, 	//1 - currentTraceVariableStrings
				m_velocityTraceVariableStrings, //2 - velocityTraceVariableNames
				m_positionTraceVariableStrings, //3 - positionTraceVariableNames
				m_accelTraceVariableStrings, 	//4 - accelTraceVariableStrings
				m_voltageTraceVariableStrings,	//5 - voltageTraceVariableStrings
				m_miscTraceVarStrings, 			//6 - misc
				m_digitalInputsTraceVariableStrings, //7 - DigitalInputs
				m_faultsTraceVariableStrings	,	//8 - faults
				m_warningsTraceVariableStrings,	//9 - warnings
				m_statusTraceVariableStrings	//10 - status
		};
		
		m_traceVariableIds = new short[][] { 
			null,		 
			m_currentTraceVariableIds, 		 
			m_velocityTraceVariableIds, 	 
			m_positionTraceVariableIds, 	 
			m_accelTraceVariableIds, 
			m_voltageTraceVariableIds,
			m_miscTraceVarIds,
			m_digitalInputsTraceVariableBits, //7
			m_faultTraceVariableBits, 	//8
			m_warningsTraceVariableBits,//9
			m_statusTraceVariableBits 	//10
		};
		
		m_defaultProfileTraceVariables = new short[]{44, 30, 0, 0, 0, 0};
		m_desiredStateTrajectoryGen = 21;
		m_desiredStatePositionFgen = 24;
		m_desiredStateDigitalInput = 23;
		m_desiredStateCAN = 30;
		m_defaultDesiredState = 30;
		m_minimumDesiredState = 2;
		m_fGenIndexOpmodePosition = 2;
		m_fGenDefaultModes  = new int[]{0, 1, 2};
		// ORed, so bits from the superclass or from a previous stepper setup stay set alongside
		// 0x3b800000.
		m_supportedEventStatus |= 0x3b800000;
		// A fixed mask regardless of encoder selection; 1916 is the stepper encoder mask 1660 plus
		// the 256 bit.
		m_supportedFaults = 1916;
		
		m_validDesiredStates = new short[]{0,1,3,4,11,13,14,21,23,24,30,31,33,34,40,42};
		
		m_guiOperatingModeStrings = new String[]{"Current", "Velocity", "Position"};
		
		m_guiPositionLoopInputStrings = new String[]{"Digital Input", 
			"CAN"};

		
		try
		{
			m_guiVelLoopInputStrings = new String[]{"PWM Command"};
			
			m_guiCurrLoopInputStrings =new String[]{"PWM Command" };
		}
		catch(Exception ex)
		{
			 
		}
		
		m_guiScopeRotaryUnitStrings = new String[]{"A", "rpm", "counts"};
		m_guiScopeLinearUnitStrings = new String[]{"A", "mm/s", "counts"};
		
		
		// The index order differs from stepper mode: Commanded Current comes before velocity and
		// position, matched by ids 21, 44 and 61 in the id list below.
		m_guiCtrlMonitorStrings = new String[]{"Disabled", "Actual Current", m_motorVelocityParamName, m_loadActualPositionName,
				"Commanded Current", "Commanded Velocity", "Commanded Position" , "Limited Position", 
				"Velocity Error", "Following Error", "Profile Velocity", "Profile Acceleration",  "Bus Voltage", "Amplifier Temperature"};
		
		m_guiCtrlMonitorRotaryUnitsStrings = new String[]{"","A", "rpm", "counts", "A", "rpm", "counts", "counts", "rpm", "counts", "rpm",  "rps\u00B2", "V", "°C"};
		m_guiCtrlMonitorLinearUnitsStrings = new String[]{"","A", "mm/s", "mm", "A", "mm/s", "mm", "mm", "mm/s", "counts", "mm/s", "mm/s\u00B2", "V", "°C"};
		//leading units
		m_guiCtrlMonitorRotaryUnitValues = new short[]{   0,	  	37,          	32,       3,          			37,          32,              3,              3, 						32,           3,			32,           70,              5,           0};
		m_guiCtrlMonitorLinearUnitValues = new short[]{   0,	  	37,          	34,       30,          		37,          34,              30,              30, 					34,           3,			34,           71,              5,           0};

		m_guiCtrlMonitorParameterIds = new short[]{-1, 12, 24, 23,
													21, 44, 61, 45,
													42, 53, 59, 60,
													30, 32};

		m_desiredStateCAN = 30;		
		
		// These lists keep PWM Command but omit Function Generator, which the constructor's
		// setFwVersionFeatures call adds; a mode switch after construction therefore removes it.
		if (m_fwVersion >= 4.0f)
		{

				m_guiPositionLoopInputStrings = new String[]{"Digital Input", 
						"CAN", AmplifierConstants.CVM_COMAND_STRING};
				
				m_guiVelLoopInputStrings = new String[]{"PWM Command",
						AmplifierConstants.CVM_COMAND_STRING};
						
			
				m_guiCurrLoopInputStrings = new String[]{"PWM Command",
						AmplifierConstants.CVM_COMAND_STRING};
		}
		
		// Same 4.6 rebuild as in the stepper setup; it must come after the velocity arrays
		// assigned above so that the new tables hold this mode's arrays.
		if (m_fwVersion >= 4.6f)
		{
				m_logic_category_start_index = 7;
				m_digital_input_trace_var_index = 7;
				m_digital_output_trace_var_index = 8;
				m_fault_trace_var_index = 9;
				m_warning_trace_var_index = 10;
				m_status_trace_var_index = 11;
				 
				
				m_traceVariableStrings = new String[][] {
						null, 							//0 - capture disabled - no properties
						m_currentTraceVariableStrings, 	//1 - currentTraceVariableStrings
						m_velocityTraceVariableStrings, //2 - velocityTraceVariableNames
						m_positionTraceVariableStrings, //3 - positionTraceVariableNames
						m_accelTraceVariableStrings, 	//4 - accelTraceVariableStrings
						m_voltageTraceVariableStrings,	//5 - voltageTraceVariableStrings
						m_miscTraceVarStrings, 			//6 - misc
						m_digitalInputsTraceVariableStrings, //7 - DigitalInputs
						m_digitalOutputsTraceVariableStrings,	//8 - digital outputs
						m_faultsTraceVariableStrings,	//9 - faults
						m_warningsTraceVariableStrings,	//10 - warnings
						m_statusTraceVariableStrings	//11 - status
				};
				
				m_traceVariableIds = new short[][] { 
					null,		 
					m_currentTraceVariableIds, 		 
					m_velocityTraceVariableIds, 	 
					m_positionTraceVariableIds, 	 
					m_accelTraceVariableIds, 
					m_voltageTraceVariableIds,
					m_miscTraceVarIds,
					m_digitalInputsTraceVariableBits, //7
					m_digitalOutputsTraceVariableBits, //8 - digital outputs
					m_faultTraceVariableBits, 	//9
					m_warningsTraceVariableBits,//10
					m_statusTraceVariableBits 	//11
				};
				

		}

	}
	
	/**
	 * Lets the superclass register its parameters first, then adds firmware-gated ones, each keyed
	 * by the same id given to the parameter.
	 */
	public void buildHashMap() {
		super.buildHashMap();

		// Firmware 4.03 and later adds parameter 238, a signed 16-bit value covering the full
		// short range with default 0.
		if (m_fwVersion >= 4.03f)
		{
			addParamToMap(new HashMapKey((short) 238), new ParamShort(
					(short) 238, (byte) 0,
					"Stepnet Configuration ", 
					"Set Stepnet Configuration", 
					"Get Stepnet Configuration", "Copy Stepnet Configuration", "Copy Stepnet Configuration",
					(short) -32768, (short) 32767, (short) 0),
					false, true, true);
		}
		
		if (m_fwVersion >= 4.22f)
		{
			// Parameter 230 is an integer limited to 0 through 500000000; 231 and 237 below are
			// shorts from 0 to 32767; all three default to 0.
			addParamToMap(new HashMapKey((short) 230), new ParamInteger(
					(short) 230, (byte) 0,
					"Stepper Max Vel Adjustment", 
					"Set Stepper Max Vel Adjustment", 
					"Get Stepper Max Vel Adjustment", "Copy Stepper Max Vel Adjustment", "Copy Stepper Max Vel Adjustment",
					0, 500000000, 0),
					false, true, true);
			
			addParamToMap(new HashMapKey((short) 231), new ParamShort(
					(short) 231, (byte) 0,
					"Stepper Proportional Gain", 
					"Set Stepper Proportional Gain", 
					"Get Stepper Proportional Gain", "Copy Stepper Proportional Gain", "Copy Stepper Proportional Gain",
					(short) 0, (short) 32767, (short) 0),
					false, true, true);
			
			addParamToMap(new HashMapKey((short) 237), new ParamShort(
					(short) 237, (byte) 0,
					"Stepper Voltage Mode Time Delay", 
					"Set Stepper Voltage Mode Time Delay", 
					"Get Stepper Voltage Mode Time Delay", "Copy Stepper Voltage Mode Time Delay", "Copy Stepper Voltage Mode Time Delay",
					(short) 0, (short) 32767, (short) 0),
					false, true, true);
		}
	}
	
	/**
	 * The thresholds are cumulative, so firmware 4.22 passes all five checks and gains every flag.
	 * The superclass runs first, so these assignments override its values.
	 */
	protected void setFwVersionFeatures()
	{
		super.setFwVersionFeatures();
		if (m_fwVersion >= 3.35f)
		{
			m_stepperDampingDetentCapable = true;
		}	
		
		//4.00
		if (m_fwVersion >= 4.0f)
		{
			// The lists set here hold Function Generator as well as the CVM command string, and
			// they stay in place until a later mode switch replaces them.
			m_cvmEnabled = true;

				m_guiPositionLoopInputStrings = new String[]{"Digital Input", 
						"CAN", "Function Generator", AmplifierConstants.CVM_COMAND_STRING};
				
				m_guiVelLoopInputStrings = new String[]{"PWM Command",
						"Function Generator", AmplifierConstants.CVM_COMAND_STRING};
						
			
				m_guiCurrLoopInputStrings = new String[]{"PWM Command",
						"Function Generator", AmplifierConstants.CVM_COMAND_STRING};
			
		}
		
		//4.03 
		if (m_fwVersion >= 4.03f)
		{
			m_stepnetEncoderCorrectionCapable = true;
			m_negativeVelocityGainsScalorCapable = true;

		}
		
		//4.06
		if (m_fwVersion >= 4.06f)
		{
			m_uvPWMCurrentCapable = true;
		}
		
		//4.22
		if (m_fwVersion >= 4.22f)
		{
			m_stepnetEncoderOutterLoopCapable = true;
		}
		
	}
}
