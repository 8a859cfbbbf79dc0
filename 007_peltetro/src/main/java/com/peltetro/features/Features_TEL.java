/*
 * Describes what one amplifier model supports, on top of Features_PlusPanel. The constructor sets
 * capability flags, parameter id tables and trace lists from firmware version, hardware type and
 * network type, then starts the model in servo mode. setStepperMode(boolean) stores the mode flag
 * and routes to setStepperMode() or setServoMode(). Each of those calls setCommon, its
 * desired-state builder, setupGuiCtrlMonitor and setVelocityTraceVars, then replaces labels,
 * function generator defaults, fault and event masks and default desired states. The list builders
 * and getGuiPositionLoopInputs read m_stepperMode, m_networkType, m_fwVersion and m_ampRefScale
 * each time they run.
 */
package com.peltetro.features;

import com.peltetro.util.AmplifierConstants;
import com.peltetro.util.ArrayUtilities;

import java.util.ArrayList;
import java.util.List;

public class Features_TEL extends Features_PlusPanel {

	public Features_TEL(float _fwVersion, short _ampType,
			short _hardwareType, int _networkType) {
		super(_fwVersion, _ampType,
				_hardwareType, _networkType);

        // setStepperDesiredStates and getGuiPositionLoopInputs read this flag to decide whether
        // stepper mode offers the analog position and velocity modes.
        if(m_fwVersion >= AmplifierConstants.getMinFwForStepperAnalogCmd(m_hardwareType))
        	m_analogPosVelStepperCapable = true;

        m_analogEncoderSupported = true;
        m_ampServoTubeCapable = false;
        m_isStepperCapableOfHomingToHardStop = true;

        m_linearHallTypeStrings = new String[] { "None", "Digital" };
        m_stepperDetentCapable = true;

        m_encoderLossDetectionCapable = false;
        m_secondaryEncoderLossDetectionCapable = false;
        m_quadEncIndexErrIgnoreCapable = false;
        m_secondaryQuadEncIndexErrIgnoreCapable = false;
        m_stepnetEncoderCorrectionCapable = true;
        m_stepnetEncoderOutterLoopCapable = true;

        DEFAULT_PROGRAMMABLE_IN_11 = 8;
        if (_fwVersion >= 1.32f)
            m_outputSync0 = true;
        	
        m_output4_Is_Opto = true;
        m_ecatFwDwnldCapable = true;
        m_ethercatCapable = true;
        m_defaultOutput_4 = 0x40000100L;
        if (m_fwVersion >= 4.66f)
        {
        	// From firmware 4.66 a PWM brake is described using configuration 1 on output 3 with
        	// the label shown; for older firmware this constructor leaves pwmBrakeOutput alone.
        	pwmBrakeOutput = new PWMBrakeOutput(PWMBrakeOutput.PWMBrakeOutputConfig.PWM_BRAKE_OUTPUT_CONFIG_1, new short[] { 3 }, 30, "Brake Input:");
        }
        m_minimumFwVersion = 2.01f;
        m_loadActualPositionName = "Actual position";
        // Both branches assign the same four ids and names, so the voltage trace list does not
        // vary with m_ampRefScale.
        if (m_ampRefScale == 0) {
            m_voltageTraceVariableIds = new short[]{5, 6, 19, 20};
            m_voltageTraceVariableStrings = new String[]{"Analog Command",
                    "Bus Voltage", "Terminal Voltage Stepper Approx.(D)", "Terminal Voltage Servo Approx. (Q)"};
        } else {
            m_voltageTraceVariableIds = new short[]{5, 6, 19, 20};
            m_voltageTraceVariableStrings = new String[]{"Analog Command",
                    "Bus Voltage", "Terminal Voltage Stepper Approx.(D)", "Terminal Voltage Servo Approx. (Q)"};
        }

        // Fourteen input parameter ids (120–127, then 208–213) and fourteen debounce ids
        // (240–253), so the two tables have the same length.
        m_inputParamIds = new short[] { 120, 121, 122, 123, 124, 125, 126, 127, 208, 209, 210, 211, 212, 213 };
        m_debounceParamIds = new short[] { 240, 241, 242, 243, 244, 245, 246, 247, 248, 249, 250, 251, 252, 253 };


        // Only hardware type 4400 reruns phase mode, output data and scope data and category setup
        // with this class's overrides; other hardware types skip these calls here.
        if(m_hardwareType==4400) {
        	setupSupportedPhaseModes();
			setupOutputData();
			setupScopeData();
			setupScopeCategories();
        }

		m_motorEncoderCapable = true;
		// Runs setServoMode, so the servo labels, fault masks and desired states are in place when
		// construction ends; the trace index fields assigned below are set only after that call
		// returns.
		setStepperMode(false);		//will update desired states based on networkType
		m_currentLoopOffsetAvailable = false;
		m_motorFamiliesSupported = 4;

		m_stepperCapable = true;
		m_logic_category_start_index = 7;
		m_digital_input_trace_var_index = 7;
		m_digital_output_trace_var_index = 8;
		m_fault_trace_var_index = 9;
		m_warning_trace_var_index = 10;
		m_status_trace_var_index = 11;
	}
	
	@Override
	protected void setupSupportedPhaseModes() {
		m_supportedPhaseModes = new short[]{0,2,5,6,7};
		
	}
    /**
     * Final, so subclasses cannot change this dispatch. The flag is stored before branching
     * because the mode setup reads it: setVelocityTraceVars, called from both setStepperMode() and
     * setServoMode(), adds the servo-only velocity traces when the flag is false.
     */
    @Override
    final public void setStepperMode(boolean mode)
    {
    	m_stepperMode = mode;
    	if(m_stepperMode)
    		setStepperMode();
    	else
    		setServoMode();
    }    
    

	@Override
	public
	void setValidDesiredStates() {
		// Rebuilds only m_validDesiredStates for the current mode; labels, masks and trace lists
		// stay as they are until setStepperMode(boolean) is called.
		if (m_stepperMode) 
		{
			setStepperDesiredStates();
		}
		else 
		{
			setServoDesiredStates();
		}
	}
	@Override
	public
	void setVelocityTraceVars() {
		// Ids and names are built as two parallel lists, and every id add is matched by one name
		// add in the same order. Servo mode adds one entry, plus two more with gain scheduling,
		// and EtherCAT capability (set true in the constructor) adds one. Servo with scheduling
		// therefore gives 6 + 1 + 2 + 1 = 10 entries, and stepper gives 6 + 1 = 7.
		List<Short> ids = new ArrayList<Short>();
		ids.add((short) 0x2c);
		ids.add((short) 0x18);
		ids.add((short) 0x19);
		ids.add((short) 0x17);
		ids.add((short) 0x1a);
		ids.add((short) 0x2b);
		List<String> strings = new ArrayList<String>(); 
		strings.add("Profile Velocity");
		strings.add("Commanded Velocity");
		strings.add("Limited Velocity");
		strings.add(m_motorVelocityParamName);
		strings.add("Velocity Error");
		strings.add("Actual Load Velocity");
		if (!m_stepperMode) {
			ids.add((short) 0x32);
			strings.add("Unfiltered Motor Velocity");
		}
		if (m_isAmpGainsSchedulingCapable && !m_stepperMode) {
			ids.add((short) 0x36);
			ids.add((short) 0x37);
			strings.add("Velocity Loop P Gain");
			strings.add("Velocity Loop I Gain");
		}
		if(m_ethercatCapable) {
			ids.add((short) 0x3e);
			strings.add("Velocity Offset Ecat CSP Mode");
		}
		m_velocityTraceVariableIds = ArrayUtilities.shortArrayFromList(ids);
		m_velocityTraceVariableStrings = strings.toArray(new String[0]);
	}

	@Override
	protected void setStepperDesiredStates() {
		// Seven states are always present. 0x28 needs network type 0, 0x23 needs the camming
		// firmware minimum for this hardware, and the two analog states need a nonzero
		// m_ampRefScale plus the firmware flag from the constructor. Example: network type 1,
		// firmware below the camming minimum and m_ampRefScale 0 give only the seven base states.
		List<Short> desStates = new ArrayList<Short>();
		desStates.add((short) 0x00); //DISABLED
		desStates.add((short) 0x01); //Current Control Mode
		desStates.add((short) 0x04);//MOTION_EVENT_SIGNAL_GENERATOR
		desStates.add((short) 0x1f);
		desStates.add((short) 0x21);
        desStates.add((short) 0x22);
        desStates.add((short) 0x2a);
        if(m_networkType == 0)
        	desStates.add((short) 0x28);
        if (m_fwVersion >= AmplifierConstants.getMinFwForCamming(m_hardwareType))
        	desStates.add((short) 0x23); 
		if (m_ampRefScale != 0 && m_analogPosVelStepperCapable) {
			desStates.add((short) 0x20); //ANALOG_POSITION_MODE
			desStates.add((short) 0x24); //ANALOG VELOCITY MODE
		}

		m_validDesiredStates = ArrayUtilities.shortArrayFromList(desStates);
	}

	@Override
	
	protected void setServoDesiredStates() {
		// Fifteen base states, then up to seven more appended in order (network type 0: 0x1e,
		// 0x28; camming firmware: 0x19, 0x23; nonzero m_ampRefScale: 0x16, 0x02, 0x0c). The result
		// holds 15 to 22 entries and is not sorted.
		List<Short> desStates = new ArrayList<Short>();
		desStates.add((short) 0x00);
		desStates.add((short) 0x01);
		desStates.add((short) 0x03);
		desStates.add((short) 0x04);
		desStates.add((short) 0x05);
		desStates.add((short) 0x0b);
		desStates.add((short) 0x0d);
		desStates.add((short) 0x0e);
		desStates.add((short) 0x15);
		desStates.add((short) 0x17);
		desStates.add((short) 0x18);
		desStates.add((short) 0x1f);
		desStates.add((short) 0x21);
		desStates.add((short) 0x22);
		desStates.add((short) 0x2a);
		
		if(m_networkType == 0)
		{
			desStates.add((short) 0x1e);
			desStates.add((short) 0x28);
		}
		if (m_fwVersion >= AmplifierConstants.getMinFwForCamming(m_hardwareType))
		{
			desStates.add((short) 0x19);
			desStates.add((short) 0x23);
		}
		
		if(m_ampRefScale != 0)
		{
			desStates.add((short) 0x016);
			desStates.add((short) 0x02);
			desStates.add((short) 0x0c);
		}

		m_validDesiredStates = ArrayUtilities.shortArrayFromList(desStates); 
	}
	
	@Override
	protected void setCommon()
	{
		// Pole conversion depends only on isMotorRotary(): 90 for rotary motors, 4 otherwise. Both
		// mode setups call this first.
		if(isMotorRotary())
			m_stepperPoleConversion = 90;
		else
			m_stepperPoleConversion = 4;
	}

	@Override
	protected void setStepperMode()
	{
		setCommon();
		setStepperDesiredStates();
		setupGuiCtrlMonitor();
		setVelocityTraceVars();
		m_peakCurrentLabelText = "Boost Current";
		m_cotinuousCurrentLabelText = "Run Current";
		m_peakCurrentTimeLabelText = "Time at Boost Current";
		m_currentOffsetHoldLabelText = "Hold Current";
		m_currentOffsetHoldParamId = 232; //0x00e8;
		m_currentOffsetHoldToolTip = "Current used for holding position.";
		m_PeakCurrentToolTip = "Current used for accelerating and decelerating.";
		m_ContinuousCurrentToolTip = "Current used to maintain motor at velocity.";
		m_PeakCurrentTimeToolTip = "Boost current maybe limited by amplifier boost current limit and time at boost current.";

		m_fGenCurrentSquareWaveDuty = 500;
		m_fGenCurrentSquareWaveConfig = 1;


        m_fGenDefaultFrequencies =  new short [][] {
				{ 100, 100, 100, 100, 1000 }, // 0 index for start
				{ 5, 10, 10, 10, 0 }, // 1 index for step
				{ 2, 4, 0, 0, 0 } // 2 index for sign
		};
        // Signal Gen
        m_defaultFgenTraceVariables =  new short [][] { { 7, 0x0e, 0, 0, 0, 0 },
		// Trajectory
        { 0x19, 0, 0, 0, 0, 0 },
        // Analog Position
        { 0x2c, 0x0e, 7, 0, 0, 0 },};
		m_defaultProfileTraceVariables = new short[] { 0x2c, 0x0e, 7, 0, 0, 0 };
		m_desiredStateTrajectoryGen   	= 0x1f;
		m_desiredStatePositionFgen 		= 0x22;
		m_desiredStateDigitalInput 		= 0x21;
		m_fGenIndexOpmodePosition 		= 1;
		m_fGenDefaultModes = new int [] {0,2};
		// Stepper mode assigns a fresh event mask here, so bits left by an earlier servo setup are
		// dropped; the checks below only OR bits in.
		m_supportedEventStatus = 0xF7CFF9F;
		
		// With encoder feedback the fault base is 0x027C, otherwise 0x007C, and the feedback-fault
		// bit needs an encoder as well. Example: encoder selected, firmware at or above 2.16 and
		// the feedback-fault minimum but below the command-input-lost minimum gives 0x027C | 0x80
		// | 0x400 | 0x10000 | 0x40000 = 0x506FC.
		if(isMotorEncoderSelected() || isPositionEncoderSelectedAndNotPassive())
		{
			m_supportedFaults = 0x027C;
			if(m_fwVersion >= AmplifierConstants.getMinFwForFeedbackFault(m_hardwareType))
			{
				m_supportedEventStatus |= 0x20;
				m_supportedFaults |= 0x80;
			}
		}
		else
		{
			m_supportedFaults = 0x007C;
		}

		if(m_fwVersion >= 1.61)
		{
			m_supportedFaults |= 0x400;
		}
		if(m_fwVersion >= 1.77f)
		{
			m_supportedFaults |= 0x10000;
		}
		if(m_fwVersion >= 2.16f)
		{
			m_supportedFaults |= 0x40000;
		}
		if(m_fwVersion >= AmplifierConstants.getMinFwForCmdInputLost(m_hardwareType))
		{
			m_supportedEventStatus |= 0x40000000;
			m_supportedFaults |= 0x1000;
		}
		
		// Network type 1 defaults to the trajectory generator state 0x1f set above; every other
		// network type defaults to 0x28.
		if(m_networkType == 1)
		{
			m_defaultDesiredState = 0x1f;
		}
		else
		{	
			m_defaultDesiredState = 0x28;
		}
		m_minimumDesiredState = 0x21;

		m_guiOperatingModeStrings = new String[]{ "Position"};
		m_guiScopeRotaryUnitStrings = new String[] { "A", "rpm", "\u03bcSteps" };
		m_guiScopeLinearUnitStrings = new String[] { "A", "mm/s", "\u03bcSteps" };
		setupScopeCategories();
		
	}
	
	@Override
	protected void setServoMode()
	{
		setCommon();
		setServoDesiredStates();
		setupGuiCtrlMonitor();
		setVelocityTraceVars();
		m_peakCurrentLabelText = "Peak Current Limit";
		m_cotinuousCurrentLabelText = "Continuous Current Limit";
		m_peakCurrentTimeLabelText = "I\u00b2T Time Limit";
		m_currentOffsetHoldLabelText = "Current Loop Offset";
		m_currentOffsetHoldParamId = 0x00ae;
		m_currentOffsetHoldToolTip = "Usually used for gravity compensation.";
		m_PeakCurrentToolTip = "The peak current that can be delivered to a motor.";
		m_ContinuousCurrentToolTip = "The amount of current applied to the motor when current limiting.";
		m_PeakCurrentTimeToolTip = "Peak current maybe limited by amplifier peak current limit and peak current time.";
		
        m_fGenCurrentSquareWaveDuty = 1000;
        m_fGenCurrentSquareWaveConfig = 0x2001;
        m_fGenDefaultFrequencies =  new short [][] {
				{ 100,200,100,100, 1000 }, 	// 0 index for start
				{ 5,  10, 10, 10,  0    }, 	// 1 index for step
				{ 2,  4,  0,  0,   0    } 	// 2 index for sign
				};
        // Current Control Mode
        m_defaultFgenTraceVariables =  new short [][] {
				{ 7,  0x0e, 0, 0, 0, 0 },
		// Velocity Control Mode
        { 0x19,  0x17, 0, 0, 0, 0 },
        // Position Control Mode
        { 0x31,  0x1c, 0, 0, 0, 0 }};
		m_defaultProfileTraceVariables =  new short[] { 0x2c,  0x1e, 0, 0, 0, 0 };
		m_desiredStateTrajectoryGen = 0x15;
		m_desiredStatePositionFgen = 0x18;
		m_desiredStateDigitalInput  = 0x17;
		// Network type 1 defaults to 0x15, the same value as m_desiredStateTrajectoryGen; other
		// network types default to 0x1e.
		if(m_networkType == 1)
		{
			m_defaultDesiredState = 0x15;
		}	
		else
		{	
			m_defaultDesiredState = 0x01e;
		}
		m_minimumDesiredState = 0x02;
		m_fGenIndexOpmodePosition = 2;
		m_fGenDefaultModes = new int [] {0,1,2};
		// Servo mode ORs into the event mask it already holds rather than assigning a base, so
		// bits set by an earlier stepper setup stay set.
		m_supportedEventStatus |= 0x3B800000;
		// Servo faults start at 0x037C with no encoder check and, unlike stepper mode, get no bit
		// at firmware 2.16.
		m_supportedFaults = 0x037C;
		if(m_fwVersion >= 1.61)
		{
			m_supportedFaults |= 0x400;
		}
		if(m_fwVersion >= AmplifierConstants.getMinFwForCmdInputLost(m_hardwareType))
		{
			m_supportedEventStatus |= 0x40000000;
			m_supportedFaults |= 0x1000;
		}
		if(m_fwVersion >= AmplifierConstants.getMinFwForFeedbackFault(m_hardwareType))
		{
			m_supportedEventStatus |= 0x20;
			m_supportedFaults |= 0x80;
		}
		if(m_fwVersion >= 1.77f)
		{
			m_supportedFaults |= 0x10000;
		}
		m_guiOperatingModeStrings = new String[]{ "Current", "Velocity", "Position"};
		m_guiScopeRotaryUnitStrings = new String[] { "A", "rpm", "counts" };
		m_guiScopeLinearUnitStrings = new String[] { "A", "mm/s", "counts" };
		m_guiVelLoopInputStrings  =  new String[]{ "PWM Command","Software Programmed"};
		m_guiCurrLoopInputStrings = new String[]{ "PWM Command","Software Programmed"};
		setupScopeCategories();
	}
	
	@Override
	public
	String[] getGuiPositionLoopInputs() {
		// Entries are added in display order. Servo mode offers one analog entry, and stepper mode
		// offers two only when the firmware flag allows. CoE needs network type 0, and Camming
		// needs isAmpCammingCapable(). Example: stepper, analog capable, network type 0 and
		// camming capable give 7 entries; servo on network type 1 without camming gives 4.
		List<String> posLoopInputs = new ArrayList<String>();
		
		if(!m_stepperMode) {
			posLoopInputs.add("Analog Command");
		} else if(m_analogPosVelStepperCapable){
			posLoopInputs.add("Analog Command, Position");
			posLoopInputs.add("Analog Command, Profile Velocity");
		}
		
		posLoopInputs.add("Digital Input");
		 if(m_networkType == 0)
			 posLoopInputs.add("CANopen over EtherCAT (CoE)");
		posLoopInputs.add("Function Generator");
		posLoopInputs.add("Software Programmed");
		if(isAmpCammingCapable())
			posLoopInputs.add("Camming");
		
		return posLoopInputs.toArray(new String[0]);
	}
	@Override
	public
	boolean shouldStepperHaveInputSourceChoiceForMotorFeedback() {
		// Both stepper feedback queries answer true for this model, whatever the mode or firmware.
		return true;
	}
	@Override
	public
	boolean shouldStepperHaveInputSourceChoiceForLoadFeedback() {
		return true;
	}
	@Override
	public
	void buildHashMap() {
		// The superclass table is built first, so the default written for parameter 80 replaces
		// the inherited one rather than being overwritten by it.
		super.buildHashMap();
		changeParameterDefaultValue((short) 80, Short.toString((short) 0));
    }
	
}
