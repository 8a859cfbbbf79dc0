/*
 * Narrows the XTL feature set to a current-only amplifier driven by a UV command. The constructor
 * starts from the XTL setup, switches off most capabilities, fixes the hall and encoder lists to
 * "None", limits the desired states, and drops inputs 7 and 8 and outputs 2 and 3 from the tables.
 * The overridden setup methods then build control-panel, scope, output and input tables sized to
 * that reduced set. setupScopeData must run before setupScopeCategories, because the category
 * table holds references to the arrays setupScopeData creates. For hardware type 817 the
 * constructor runs output, scope and category setup itself at the end.
 */
package com.peltetro.features;

import com.peltetro.util.AmplifierConstants;
import com.peltetro.util.ArrayUtilities;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/***
 * A features class for XTL wired for UV control.
 */
public class FeaturesXTL_UVpwm extends FeaturesXTL {

	public FeaturesXTL_UVpwm(float fwVersion, short ampType, short hardwareType, int networkType) {
		super(fwVersion, ampType, hardwareType, networkType);
			
		m_minimumFwVersion = 0.5f;
		m_defaultAutoTuneCurrent = 1.0f;
		
		m_guiOperatingModeStrings = new String [] {"Current"};
		
		m_multiDropDevnetCapable = false;
		m_isAmpViDrainCapable = false;
		pldCapable = false;
		fpgaCapable = false;
		m_multiDropCapable = false;
		m_encoderOutputCapable = false;
		m_positionCapable = false;
		m_improvedVelocityUnitsCapable = true;
		m_trajectoryCapable = false;
		m_positionTrackingWindowAvailable = false;
		m_sCurveCapable = false;
		m_CanCapable = false;
		m_ampServoTubeCapable = false;
		m_FirmwareHomingCapable = false;
		m_pLoopOutputScalerCapable = false;
		m_ampHallVelocityCapable = false;
		m_hallVelocityShiftCapable = false;
		m_negativeVelocityGainsScalorCapable = false;
		m_isGearRatioCapable = false;
		m_isAMpBackEMFCapable = false;
		m_isNumberOfResolverCyclesCapable = false;
		m_firmwareAdvancedPhaseInitCapable = false;
		m_firmwareForcePhaseInitCapable = false;
		m_firmwareOffsetPhaseInitCapable = false;
		m_isAdvancedOutputCapable = false;
		m_velocitySupported = 2;
		m_cvmCapable = false;
		m_cammingCapable = false;
		m_firmwareNeedsVLoopAccDec = false;
		m_motorEncoderCapable = false;
		m_analogEncoderSupported = false;
		m_ampEncoderPhaseModeCapable = false;
		m_3PhaseStepperCapable = false;
		m_servoTubeEnabled = false;
		m_velocityCommandFilterSupported = false;
		m_multiModePortCapable = false;
		m_differentialDigitalControlCapable = false;
		m_motionAbortCapable = false;
		canBusCfgCapable = false;
		diffInputCapable = false;
		diffInputRequiresPullUp = false;
		passivePositionEncCapable = false;
		m_positionTriggeredOutputSelectableCapable = false;
		m_advancedAutoTuneCapable = false;
		
		m_motorFamiliesSupported = 1;
		
		m_inputParamIds = new short [] {120,
				121,
				122,
				123,
				124,
				125,
				126,
				127,
				208,
				209,
				210,
				211};
		
		m_outputParamIds = new short[]{112,
				113,
				114,
				115};
		
		// Hall, position and motor encoder lists each hold only a "None" entry; the motor list
		// uses code 1 and the position list code 0 for it, matching the codes the XTL parent uses
		// for "None".
		m_rotaryHallTypeStrings = new String [] {"None"};
		m_linearHallTypeStrings = new String [] {"None"};
		m_supportedHallTypes = new short [] {0};
		m_positionEncodersSupported = new short[] {0};
		m_guiPositionEncoderStrings = new String [] {"None"};
		m_standardMotorEncodersSupported = new short[] {1};
		m_standardGuiMotorEncoderStrings = new String [] {"None"};
		
		// Only desired states 0 and 5 are offered, and 5 is the minimum.
		m_validDesiredStates = new short[] {0, 5};
		m_guiCurrLoopInputStrings = new String[] {"UV Command"};
		m_minimumDesiredState = 5;
		
		// Bit 0x1000 is ORed in only when the firmware is at least the version
		// getMinFwForCmdInputLost returns for this hardware type; otherwise the mask stays 1148.
		m_supportedFaults = 1148;
		if (m_fwVersion >= AmplifierConstants.getMinFwForCmdInputLost(m_hardwareType)) {
			m_supportedFaults |= 0x1000;
		}
		
		m_supportedEventStatus = 0x53ff9f;
		
		// Bit n traces input n+1. Bits 6 and 7 are skipped, so inputs 7 and 8 are absent here, as
		// they are from the mapping lists below. The bits are index-aligned with the strings that
		// follow, e.g. bit 8 is "Input 9".
		m_digitalInputsTraceVariableBits = new short[] {
				0,
				1,
				2,
				3,
				4,
				5,
				8,
				9,
				10,
				11
		};
		
		m_digitalInputsTraceVariableStrings = new String[]{
				"Input 1",
				"Input 2",
				"Input 3",
				"Input 4",
				"Input 5",
				"Input 6",
				"Input 9",
				"Input 10",
				"Input 11",
				"Input 12"
		};

		// Only outputs 1 and 4 are traced, at bits 0 and 3, replacing the four-output lists set by
		// FeaturesXTL.
		m_digitalOutputsTraceVariableStrings = new String[]{
				"Output 1", "Output 4"
		};
		
		m_digitalOutputsTraceVariableBits = new short[] {0, 3};
		
		inputMappingComboBoxStrings = new String []	{
				"None",
				"IN1",
				"IN2",
				"IN3",
				"IN4",
				"IN5",
				"IN6",
				"IN9",
				"IN10",
				};
		
		availableInputMappingStrings = new String[] {
				"IN1",
				"IN2",
				"IN3",
				"IN4",
				"IN5",
				"IN6",
				"IN9",
				"IN10",
				};
		
		// Same eight inputs as availableInputMappingStrings, in reverse order.
		standardInputMappingStrings = new String []	{
				"IN10",
				"IN9",
				"IN6",
				"IN5",
				"IN4",
				"IN3",
				"IN2",
				"IN1",
				};
				
		// Java dispatches these calls to the overrides in this class.
		if (m_hardwareType == 817) {
			setupOutputData();
			setupScopeData();
			setupScopeCategories();
		}
	}
	
	/**
	 * Left empty, so calling it does not change m_validDesiredStates, and the {0, 5} set in the
	 * constructor stays.
	 */
	@Override
	public void setValidDesiredStates() {		
	}
	
	// Only the default command source is set; the encoder lists are fixed in the constructor
	@Override
	public void setupFeedbackTypes() {
		// Because super is not called, the XTL encoder-list building never runs for this class.
		// Short.toString((short)1) yields "1", which becomes the new default for parameter 96.
		changeParameterDefaultValue ((short)96, Short.toString((short)1));	
	}
	
	@Override
	protected void setupCtrlPanelData () {
	
		// Parallel lists: each label is added together with its parameter id, and -1 marks the
		// "Disabled" entry, which has no parameter.
		List<String> ctrlPanelStrings = new ArrayList<String>();
		List<Short> ctrlPanelParams = new ArrayList<Short>(); 
			
		ctrlPanelStrings.add("Disabled");
		ctrlPanelParams.add((short)-1);

		ctrlPanelStrings.add("Actual Current");
		ctrlPanelParams.add((short)12);
		
		ctrlPanelStrings.add("Commanded Current");
		ctrlPanelParams.add((short)21);

		ctrlPanelStrings.add("Bus Voltage");
		ctrlPanelParams.add((short)30);

		ctrlPanelStrings.add("Amplifier Temperature");
		ctrlPanelParams.add((short)32);

		// Both lists are passed before conversion, so anything this helper appends also ends up in
		// the arrays.
		addRMSCurrentToControlPanedData (ctrlPanelStrings, ctrlPanelParams);
		
		m_guiCtrlMonitorStrings = ctrlPanelStrings.toArray(new String[0]);
		m_guiCtrlMonitorParameterIds = ArrayUtilities.shortArrayFromList (ctrlPanelParams);
	}
	
	
	@Override
	protected void setupScopeData() {
		
		// Voltage strings and ids are index-aligned: "Bus Voltage" is id 6.
		m_voltageTraceVariableStrings = new String[] {
				"Bus Voltage",
				"Terminal Voltage Servo Approx. (Q)"};
	
		m_voltageTraceVariableIds = new short[] {
				6,
				20};
		
		// setMiscTraceVars supplies the misc arrays that setupScopeCategories places in slot 3.
		// The current trace arrays are not set here and are used as they already stand.
		setMiscTraceVars();
		
		m_faultsTraceVariableStrings = new String [] {
				"Short Circuit",
				"Amp Over Temperature",
				"Over Voltage",
				"Under Voltage",
				"Motor Over Temp",
				"Amplifier Fault"};
		
		// Index-aligned with the fault strings: bits 0 to 4 name the first five faults and bit 22
		// is "Amplifier Fault".
		m_faultTraceVariableBits = new short [] {
				0,
				1,
				2,
				3,
				4,
				22
		};
		
		m_warningsTraceVariableStrings = new String [] {
				"Current Limited",
				"Voltage Limited",
				"Positive Limit Switch",
				"Negative Limit Switch",
		};
		
		m_statusTraceVariableStrings = new String [] {
				"Amp Disabled by Hardware",
				"Amp Disabled by Software",
				"Attempting to Stop Motor",
				"Motor Brake Active",
				"PWM Outputs Disabled"
		};
		
		// Bits 7 to 10 align with the four warning strings, and bits 11 to 15 below align with the
		// five status strings.
		m_warningsTraceVariableBits = new short [] {
				7,
				8,
				9,
				10,
		};
		
		m_statusTraceVariableBits = new short [] {
				11,
				12,
				13,
				14,
				15
		};
	}
	
	@Override
	protected void setupScopeCategories () {
		
		// Logic categories (inputs, outputs, faults, warnings, status) start at index 4, and each
		// index here must match that category's slot in the arrays below.
		m_logic_category_start_index = 4;
		m_digital_input_trace_var_index = 4;
		m_digital_output_trace_var_index = 5;
		m_fault_trace_var_index = 6;
		m_warning_trace_var_index = 7;
		m_status_trace_var_index = 8;
		
		// Slot 0 is null for the "Disabled" category, and slots 1 to 8 follow
		// m_traceVariableCategories; e.g. slot 6, "Event Status Faults", uses the fault strings
		// and m_faultTraceVariableBits. The arrays are captured by reference at this call, so an
		// array replaced later is not seen here.
		m_traceVariableStrings = new String [][] { null,
				m_currentTraceVariableStrings,
				m_voltageTraceVariableStrings,
				m_miscTraceVarStrings,
				m_digitalInputsTraceVariableStrings,
				m_digitalOutputsTraceVariableStrings,
				m_faultsTraceVariableStrings,
				m_warningsTraceVariableStrings,
				m_statusTraceVariableStrings,
		};
		
		m_traceVariableIds = new short [][] { null,
				m_currentTraceVariableIds,
				m_voltageTraceVariableIds,
				m_miscTraceVarIds,
				m_digitalInputsTraceVariableBits,
				m_digitalOutputsTraceVariableBits,
				m_faultTraceVariableBits,
				m_warningsTraceVariableBits,
				m_statusTraceVariableBits
		};
		
		m_traceVariableCategories = new String [] {
				"Disabled", "Current", "Voltage", "Miscellaneous",
				"Digital Inputs", "Digital Outputs", "Event Status Faults", "Event Status Warnings", "Event Status Misc."
		};
	}
	
	
	@Override
	protected void setupOutputData () {

		// Eight basic output choices, index-aligned with the tooltips, masks and active signals
		// below.
		m_guiBasicOutputStrings = new String [] { "Not Configured",
				"Fault-Active High",
				"Fault-Active Low",
				"Brake-Active High",
				"Brake-Active Low",
				"Custom Event",
				"Program Control-Active High",
				"Program Control-Active Low"};

		m_guiBasicOutputToolTips = new String [] { "Not Configured",
				"Fault signal is",
				"Fault signal is",
				"Brake signal is",
				"Brake signal is",
				"Custom event output signal is",
				"The Program Control signal is",
				"The Program Control signal is"};
		
		// Fault entries use m_outputPinFaultMask and brake entries use 16384; all the other
		// entries use 0.
		m_basicOutputMasks = new int [] { 0,
				m_outputPinFaultMask,
				m_outputPinFaultMask,
				16384,
				16384,
				0,
				0,
				0};

		// Each Active High entry has 256 and each Active Low entry has 0.
		m_basicOutputActiveSignals = new short [] { 0,
				256,
				0,
				256,
				0,
				0, 
				256,
				0};
		

		// Same list with "PWM Sync Output" inserted at index 5, which shifts Custom Event and the
		// Program Control entries up by one; the mask and signal arrays below follow the same
		// layout.
		m_guiPWMsyncCapableOutputStrings = new String [] {"Not Configured",
				"Fault-Active High",
				"Fault-Active Low",
				"Brake-Active High",
				"Brake-Active Low",
				"PWM Sync Output",
				"Custom Event",
				"Program Control-Active High",
				"Program Control-Active Low"};
		
		m_guiPWMsyncCapableOutputToolTips = new String [] {"Not Configured",
				"Fault signal is",
				"Fault signal is",
				"Brake signal is",
				"Brake signal is",
				"The PWM sync signal is",
				"Custom event output signal is",
				"The Program Control signal is",
				"The Program Control signal is"};
		
		m_pwmSyncOutputMasks = new int [] { 0,
				m_outputPinFaultMask,
				m_outputPinFaultMask,
				16384,
				16384,
				0,
				0,
				0,
				0};

		m_pwmOutputActiveSignals = new short [] { 0,
				256,
				0,
				256,
				0,
				0,
				0, 
				256,
				0};
	}
	
	@Override
	protected void setupInputData () {
		
		// Three parallel vectors: the display string, firmware value and tooltip for one choice
		// share the same index.
		Vector <String> inputStrings = new Vector <String> ();
		
		inputStrings.add ("Not Configured");
		
		inputStrings.add ("Amp Enable-LO Clear Faults on rising or falling edge");
		inputStrings.add ("Amp Enable-HI Clear Faults on rising or falling edge");
		inputStrings.add ("Amp Enable-LO Enables With Reset");
		inputStrings.add ("Amp Enable-HI Enables With Reset");
		inputStrings.add ("Amp Enable-LO Enables");
		inputStrings.add ("Amp Enable-HI Enables");
		
		inputStrings.add (m_posLimHiString);
		inputStrings.add (m_posLimLoString);
		inputStrings.add (m_negLimHiString);
		inputStrings.add (m_negLimLoString);
		inputStrings.add ("Reset on LO-HI Transition");
		inputStrings.add ("Reset on HI-LO Transition");
		inputStrings.add ("Motor Temp-HI Disables");
		inputStrings.add ("Motor Temp-LO Disables");
		
		Vector <Short> fwValues = new Vector <Short> ();

		// Firmware values are not in display order: e.g. index 11, "Reset on LO-HI Transition",
		// maps to 2, and index 13, "Motor Temp-HI Disables", maps to 8.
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

		Vector <String> toolTips = new Vector <String> ();
		
		toolTips.add ("Not Configured");
		toolTips.add ("Amplifier enable signal is");
		toolTips.add ("Amplifier enable signal is");
		toolTips.add ("Amplifier enable signal is");
		toolTips.add ("Amplifier enable signal is");
		toolTips.add ("Amplifier enable signal is");
		toolTips.add ("Amplifier enable signal is");
		toolTips.add ("Positive limit signal is");
		toolTips.add ("Positive limit signal is");
		toolTips.add ("Negative limit signal is");
		toolTips.add ("Negative limit signal is");
		toolTips.add ("Amplifier reset signal is");
		toolTips.add ("Amplifier reset signal is");
		toolTips.add ("Motor temperature sensor signal is");
		toolTips.add ("Motor temperature sensor signal is");
		
		// The basic arrays are sized and filled now, before the PWM sync entry is appended, so
		// they keep 15 entries.
		m_guiBasicInputStrings = new String [inputStrings.size()];
		m_firmwareBasicInputValues = new short [fwValues.size()];
		m_guiBasicInputToolTips = new String [toolTips.size()];
		
		for (int i = 0; i < fwValues.size(); ++i) {
			
			m_guiBasicInputStrings[i] = inputStrings.get(i);
			m_firmwareBasicInputValues[i] = fwValues.get(i);
			m_guiBasicInputToolTips[i] = toolTips.get(i);
		}
		
		// Only the high-speed arrays get this extra entry, firmware value 19, as their sixteenth
		// item.
		inputStrings.add("PWM Sync Input");
		fwValues.add((short)19);
		toolTips.add(AmplifierConstants.TOOLTIP_INPUT_PWM_SYNC);
		
		m_guiHighSpeedInputStrings = new String [inputStrings.size()];
		m_firmwareHighSpeedInputValues = new short [fwValues.size()];
		m_guiHighSpeedToolTips = new String [toolTips.size()];
		
		for (int i = 0; i < fwValues.size(); ++i) {
			
			m_guiHighSpeedInputStrings[i] = inputStrings.get(i);
			m_firmwareHighSpeedInputValues[i] = fwValues.get(i);
			m_guiHighSpeedToolTips[i] = toolTips.get(i);
		}
	}
}
