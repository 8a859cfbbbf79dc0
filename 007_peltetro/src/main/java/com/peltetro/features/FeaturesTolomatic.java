/*
 * Configures the feature set for one amplifier family on top of Features8367. The constructor
 * first lets the superclass fill its fields, then overrides I/O parameter ids, trace lists,
 * capability flags and default output values, gating some of them on firmware version. For
 * hardware type 960 it then rebuilds the output, scope and scope-category lists. The overridden
 * builders fill parallel arrays of GUI strings and their matching values, and buildHashMap adds
 * the Input 13 parameters to the inherited map.
 */
package com.peltetro.features;

import com.peltetro.cmebase.HashMapKey;
import com.peltetro.cmebase.ParamShort;
import com.peltetro.util.AmplifierConstants;

import java.util.Vector;

public class FeaturesTolomatic extends Features8367 {

	public FeaturesTolomatic(float fwVersion, short ampType, short hardwareType,
			int networkType) {

		// The superclass constructor runs first, so every value assigned below replaces whatever
		// it set for the same field.
		super(fwVersion, ampType, hardwareType, networkType);
		m_output1_Is_Opto = true;
		m_output2_Is_Opto = true;
		m_minimumFwVersion = 1.54F;
		
		// Only when the firmware is at least the command-input-lost minimum for this hardware type
		// is bit 0x40000000 added to both the supported event status and the output pin fault
		// mask. Output 1 also gets a different default in that case.
		if (m_fwVersion >= AmplifierConstants.getMinFwForCmdInputLost(m_hardwareType)) {
			m_supportedEventStatus |= 0x40000000;
			m_outputPinFaultMask |= 0x40000000;
			m_defaultOutput_1 = 0x4044007F0100L;
		}
		m_combinedFamilyTypeSupported = true;
		passivePositionEncCapable = false;
		m_motorTempInputNumber = 0xd2;
		DEFAULT_PROGRAMMABLE_IN_11 = 0x08;
		m_defaultOutput_2 = 0;
		m_defaultOutput_4 = 1073742080;
		m_isAmpEncoderOptionsCapable = false;
		m_analogEncoderSupported = false;
		m_positionEncodersSupported = null;
		m_multiModePortCapable = false;
		m_encoderOutputCapable = false;

		CAN_NODE_ID_CONFIG = 0x400;

		// The pin ids and the debounce parameter ids are index-aligned: pin 0xd4 pairs with 0xfc,
		// and pin 0xd3 pairs with 0xfb.
		m_pwmDirectionInputPinNumber = new short[] { 0xd4, 0xd3 };
		m_pwmDirDebounceParamId = new short[] { (short) 0xfc, (short) 0xfb };
		// Thirteen input ids (0x78 to 0x7f, then 0xd0 to 0xd4). They match the thirteen input
		// trace bits 0 to 12 and the strings "Input 1" to "Input 13" below.
		m_inputParamIds = new short[] { 0x78, 0x79, 0x7a, 0x7b, 0x7c, 0x7d,
				0x7e, 0x7f, 0xd0, 0xd1, 0xd2, 0xd3, 0xd4 };
		m_outputParamIds = new short[] { 0x70, 0x71, 0x72, 0x73 };

		m_digitalOutputsTraceVariableStrings = new String[] { "Output 1",
				"Output 2", "Output 3", "Output 4" };
		m_digitalOutputsTraceVariableBits = new short[] { 0, 1, 2, 3 };
		m_digitalInputsTraceVariableBits = new short[] { 0, 1, 2, 3, 4, 5, 6,
				7, 8, 9, 10, 11, 12 };
		m_digitalInputsTraceVariableStrings = new String[] { "Input 1",
				"Input 2", "Input 3", "Input 4", "Input 5", "Input 6",
				"Input 7", "Input 8", "Input 9", "Input 10", "Input 11",
				"Input 12", "Input 13" };

		// These builders run after all field assignments above, so the lists they build see this
		// class's firmware gates and flags.
		if (m_hardwareType == 960) {
			setupOutputData();
			setupScopeData();
			setupScopeCategories();
		}

	}

	@Override
	protected void setupOutputData() {

		// The superclass fills its lists first. This override then replaces the opto string arrays
		// and the opto active-signal arrays.
		super.setupOutputData();

		

		Vector<String> basicOutputStrings = new Vector<String>();

		// keep these strings in the same order as the active signals in
		// basicOutputActive below
		basicOutputStrings.add("Not Configured");
		basicOutputStrings.add("Fault-Active On"); // active high
		basicOutputStrings.add("Fault-Active Off"); // active low
		basicOutputStrings.add("Brake-Active On"); // active high
		basicOutputStrings.add("Brake-Active Off"); // active low
		
		basicOutputStrings.add("Custom Event");
		
		basicOutputStrings.add("Custom Trajectory Status");
		
		// The same firmware test guards the matching entry in basicOutputActive, so both arrays
		// keep equal length: 9 entries below the threshold and 10 at or above it.
		if (m_fwVersion >= AmplifierConstants.getMinStandardFeatureRev(
				m_hardwareType, 4.8F))
		{
		basicOutputStrings.add("Custom Position Triggered Output");
		}		
		
		basicOutputStrings.add("Program Control-Active On"); // active high
		basicOutputStrings.add("Program Control-Active Off"); // active low


		m_guiOptoBasicOutputStrings = basicOutputStrings.toArray(new String[0]);

		Vector<String> pwmOutput = new Vector<String>();

		pwmOutput.add("Not Configured");
		pwmOutput.add("Fault-Active On");
		pwmOutput.add("Fault-Active Off");
		pwmOutput.add("Brake-Active On");
		pwmOutput.add("Brake-Active Off");
		// This PWM list has one more entry than the basic list, so it holds 10 entries, or 11 when
		// the firmware reaches the 4.8 feature threshold.
		pwmOutput.add("PWM Sync Output");
		pwmOutput.add("Custom Event");
		
		
		pwmOutput.add("Custom Trajectory Status");
		
		if (m_fwVersion >= AmplifierConstants.getMinStandardFeatureRev(
				m_hardwareType, 4.8F))
		{
		pwmOutput.add("Custom Position Triggered Output");
		}

		pwmOutput.add("Program Control-Active On"); // active high
		pwmOutput.add("Program Control-Active Off"); // active low

		m_guiOptoPWMsyncCapableOutputStrings = pwmOutput.toArray(new String[0]);

		Vector<Short> basicOutputActive = new Vector<Short>();

		// keep these values in the same order as basicOutputStrings above
		basicOutputActive.add((short) 256);
		basicOutputActive.add((short) 0);
		basicOutputActive.add((short) 256);
		basicOutputActive.add((short) 0);
		basicOutputActive.add((short) 256);
		basicOutputActive.add((short) 0);
			
		basicOutputActive.add((short) 0);
		
		if (m_fwVersion >= AmplifierConstants.getMinStandardFeatureRev(
				m_hardwareType, 4.8F)) {
			basicOutputActive.add((short) 0);
		}	
		basicOutputActive.add((short) 0);	
		basicOutputActive.add((short) 256);
				

		// Unboxes each Short from the Vector into a primitive array of the same size and order.
		m_basicOptoOutputActiveSignals = new short[basicOutputActive.size()];
		for (int i = 0; i < basicOutputActive.size(); ++i) {
			m_basicOptoOutputActiveSignals[i] = basicOutputActive.get(i);
		}

		Vector<Short> pwmOutputActive = new Vector<Short>();

		pwmOutputActive.add((short) 256);
		pwmOutputActive.add((short) 0);
		pwmOutputActive.add((short) 256);
		pwmOutputActive.add((short) 0);
		pwmOutputActive.add((short) 256);
		pwmOutputActive.add((short) 0);
		
		pwmOutputActive.add((short) 0);
		
		pwmOutputActive.add((short) 0);
		// The PWM list gets the same firmware test as its strings, keeping both PWM arrays equal
		// in length.
		if (m_fwVersion >= AmplifierConstants.getMinStandardFeatureRev(
				m_hardwareType, 4.8F)) {
			pwmOutputActive.add((short) 0);
		}	
		pwmOutputActive.add((short) 0);	
		pwmOutputActive.add((short) 256);

		
		
		m_pwmOptoOutputActiveSignals = new short[pwmOutputActive.size()];
		for (int i = 0; i < pwmOutputActive.size(); ++i) {
			m_pwmOptoOutputActiveSignals[i] = pwmOutputActive.get(i);
		}

	}

	/**
	 * Sets up the control panel monitor lists for this amplifier
	 */
	@Override
	protected void setupCtrlPanelData() {

		// These are parallel lists: the name at index i labels the parameter id at index i once
		// both are copied into the GUI arrays.
		Vector<String> ctrlPanelStrings = new Vector<String>();
		Vector<Short> ctrlPanelParams = new Vector<Short>();

		// the values are the parameters that will be monitored
		// add disabled as the first entry into the lists
		ctrlPanelStrings.add("Disabled");
		// The -1 entry keeps index 0 of both lists aligned with "Disabled".
		ctrlPanelParams.add((short) -1);

		ctrlPanelStrings.add("Actual Current");
		ctrlPanelParams.add((short) 12);

		ctrlPanelStrings.add(m_motorVelocityParamName);
		ctrlPanelParams.add((short) 24);

		ctrlPanelStrings.add("Actual Motor Position");
		ctrlPanelParams.add((short) 50);

		// Optional entries like these shift the index of every later entry. A monitor choice's
		// position therefore depends on this capability, on passive encoder support and on
		// m_ampRefScale.
		if (isAmpPositionEncoderCapable()) {
			ctrlPanelStrings.add(m_loadActualPositionName);
			ctrlPanelParams.add((short) 23);

			ctrlPanelStrings.add("Actual Load Velocity");
			ctrlPanelParams.add((short) 94);

		}

		ctrlPanelStrings.add("Commanded Current");
		ctrlPanelParams.add((short) 21);

		ctrlPanelStrings.add("Commanded Velocity");
		ctrlPanelParams.add((short) 44);

		ctrlPanelStrings.add("Commanded Position");
		ctrlPanelParams.add((short) 61);

		ctrlPanelStrings.add("Limited Position");
		ctrlPanelParams.add((short) 45);

		if (isAmpPassivePosEncCapable()) {
			ctrlPanelStrings.add("Passive Load Position");
			ctrlPanelParams.add((short) 274);
		}

		ctrlPanelStrings.add("Velocity Error");
		ctrlPanelParams.add((short) 42);

		ctrlPanelStrings.add("Following Error");
		ctrlPanelParams.add((short) 53);

		ctrlPanelStrings.add("Profile Velocity");
		ctrlPanelParams.add((short) 59);

		ctrlPanelStrings.add("Profile Acceleration");
		ctrlPanelParams
				.add((short) 60);

		// The analog command monitor is offered only when m_ampRefScale is non-zero, the same test
		// used elsewhere to enable analog input features.
		if (m_ampRefScale != 0x00) {
			ctrlPanelStrings.add("Analog Command");
			ctrlPanelParams.add((short) 29);
		}

		ctrlPanelStrings.add("Bus Voltage");
		ctrlPanelParams.add((short) 30);

		ctrlPanelStrings.add("Amplifier Temperature");
		ctrlPanelParams.add((short) 32);

		ctrlPanelStrings.add("Motor Phase Angle");
		ctrlPanelParams.add((short) 176);

		m_guiCtrlMonitorStrings = ctrlPanelStrings.toArray(new String[0]);

		m_guiCtrlMonitorParameterIds = new short[ctrlPanelParams.size()];
		for (int i = 0; i < ctrlPanelParams.size(); ++i) {
			m_guiCtrlMonitorParameterIds[i] = ctrlPanelParams.get(i);
		}
	}

	/**
	 * This method sets up specific tables for this amplifier
	 */
	@Override
	public void setupFeedbackTypes() {
		// Only two motor encoder choices are offered, kept in parallel: type code 1 shown as
		// "None", and type code 0 shown as "Primary Incremental".
		Vector<Short> stdMtrEncTypes = new Vector<Short>();
		Vector<String> stdMtrEncStrings = new Vector<String>();

		stdMtrEncTypes.add((short) 1);
		stdMtrEncStrings.add("None");
		stdMtrEncTypes.add((short) 0);
		stdMtrEncStrings.add("Primary Incremental");

		m_standardGuiMotorEncoderStrings = stdMtrEncStrings
				.toArray(new String[0]);

		m_standardMotorEncodersSupported = new short[stdMtrEncTypes.size()];
		for (int i = 0; i < stdMtrEncTypes.size(); i++) {
			m_standardMotorEncodersSupported[i] = stdMtrEncTypes.get(i);
		}
	}

	@Override
	public void buildHashMap() {
		// The inherited parameters are mapped first. Input 13's config (id 212) and debounce time
		// (id 252) are then added on top.
		super.buildHashMap();

		// Input 13 config accepts 0 to 0x7fff and defaults to DEFAULT_PROGRAMMABLE_IN_13.
		addParamToMap(new HashMapKey(
				(short) 212),
				new ParamShort(
						(short) 212,
						(byte) 0, "Input 13 Config", "Set Input 13 Config",
						"Get Input 13 Config",
						"Copy Input 13 Config to Flash",
						"Copy Input 13 Config from Flash", (short) 0,
						(short) 0x7fff, DEFAULT_PROGRAMMABLE_IN_13, (short) 1),
				false, true, true);

		// Debounce time ranges from 0 to m_maxDebounceValue and defaults to 0.
		addParamToMap(new HashMapKey((short) 252),
				new ParamShort((short) 252,
						(byte) 0, "Input 13 Debounce Time",
						"Set Input 13 Debounce Time",
						"Get Input 13 Debounce Time",
						"Copy Input 13 Debounce Time to Flash",
						"Copy Input 13 Debounce Time from flash", (short) 0,
						m_maxDebounceValue,
						(short) 0,
						(short) 1), false, true, true);
	}

}
