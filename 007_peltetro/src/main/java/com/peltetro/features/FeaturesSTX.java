package com.peltetro.features;

import com.peltetro.util.AmplifierConstants;

import java.util.Vector;

/**
 * Class that specifies lists of features for an STX amplifier
 * 
 * The c'tor examines hardware type and firmware version to build lists of
 * parameters for drop down lists and default values of signals
 * 
 */
public class FeaturesSTX extends Features8367 {

	/**
	 * Super runs first, so every assignment below replaces whatever default the base constructor
	 * left for this amplifier.
	 */
	public FeaturesSTX(float fwVersion, short ampType, short hardwareType,
			int networkType) {
		super(fwVersion, ampType, hardwareType, networkType);

		m_firmwareForcePhaseInitCapable = true;
		m_doesForcedPhaseNeedToBeCleared = true;
		// Reads m_hardwareType, so it must stay after the super call.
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
		// 211 is 0xd3, the twelfth id in m_inputParamIds below.
		m_motorTempInputNumber = 211;
		DEFAULT_PROGRAMMABLE_IN_5 = 0;
		m_motorTempIOPullUpNeeded = false;
		m_defaultOutput_2 = 0;
		m_defaultOutput_4 = 1073742080;
		m_hallsSupported = 0;
		m_rotaryHallTypeStrings = new String[] { "None" };
		// Both fields refer to one array, so changing an element through either name changes it
		// for both.
		m_linearHallTypeStrings = m_rotaryHallTypeStrings;
		m_supportedHallTypes = new short[] { 0 };
		diffInputRequiresPullUp = true;
		m_loadActualPositionName = "Actual position";
		m_advancedAutoTuneCapable = false;
		m_ampRequiresAnaEncScale = true;
		m_defaultAutoTuneCurrent = 1.0;
		m_currentLoopOffsetAvailable = false;
		m_stepperDetentCapable = true;
		m_stepnetEncoderCorrectionCapable = true;
		m_stepnetEncoderOutterLoopCapable = true;

		// The flag is only ever set here, never cleared, so older firmware keeps the base value.
		if (m_fwVersion >= AmplifierConstants
				.getMinFwForStepperAnalogCmd(m_hardwareType)) {
			m_analogPosVelStepperCapable = true;
		}

		if (m_fwVersion >= AmplifierConstants
				.getMinFwForStepnetHomeHardstop(m_hardwareType)) {
			m_isStepperCapableOfHomingToHardStop = true;
		} else
			m_isStepperCapableOfHomingToHardStop = false;
		
		// This is evaluated once, at construction, so a later change of motor type does not update
		// it here.
		if (isMotorRotary()) {
			m_stepperPoleConversion = 90;
		} else
			m_stepperPoleConversion = 4;

		// list of param ids used to populate drop down lists
		m_inputParamIds = new short[] { 0x78, 0x79, 0x7a, 0x7b, 0x7c, 0x7d,
				0x7e, 0x7f, 0xd0, 0xd1, 0xd2, 0xd3 };
		m_outputParamIds = new short[] { 0x70, 0x71, 0x72, 0x73 };

		// Entries pair by index with m_diffPwmDebounceParamId, for example pin 0xd0 with debounce
		// 0xf8. The two-entry single-ended arrays repeat the first two pairs.
		m_diffPwmDirectionInputPinNumber = new short[] { 0xd0, 0x7f, 0x7e,
				0x7d };

		m_diffPwmDebounceParamId = new short[] { 0xf8, 0xf7, 0xf6, 0xf5 };

		m_pwmDirectionInputPinNumber = new short[] { 0xd0, 0x7f };

		m_pwmDiffSingleDebounceParamId = new short[] { 0xf8, 0xf7 };

		// Index 0 is "None", so index n names INn. The other two lists carry the same twelve
		// inputs without "None", the second in reverse order.
		inputMappingComboBoxStrings = new String[] { "None", "IN1", "IN2",
				"IN3", "IN4", "IN5", "IN6", "IN7", "IN8", "IN9", "IN10",
				"IN11", "IN12" };

		availableInputMappingStrings = new String[] { "IN1", "IN2", "IN3",
				"IN4", "IN5", "IN6", "IN7", "IN8", "IN9", "IN10", "IN11",
				"IN12" };

		standardInputMappingStrings = new String[] { "IN12", "IN11", "IN10",
				"IN9", "IN8", "IN7", "IN6", "IN5", "IN4", "IN3", "IN2", "IN1" };

		DEFAULT_IO_PULLUP_VALUE = 15;

		// The ids pair by index with the strings: 36 is "Motor Phase Angle" and 37 is "Amplifier
		// Temperature".
		m_miscTraceVarIds = new short[] { 36, 37 };
		m_miscTraceVarStrings = new String[] { "Motor Phase Angle",
				"Amplifier Temperature" };

		// When this check fails, the output and scope lists stay as the base class built them.
		if (AmplifierConstants.isAmpSTX(m_hardwareType)) {
			// setup lists specific to this amp type
			setupOutputData();
			setupScopeData();
			setupScopeCategories();
		}
	}

	/**
	 * Sets amplifier specific FW the minimum version depending on hardwareType
	 */
	private void setMinFwVersion() {
		// Any unlisted hardware type keeps the minimum firmware version set by the base class.
		switch (m_hardwareType) {
		default:
			return;
		case 848:

			m_minimumFwVersion = 1.11F;
			return;
		case 849:

			m_minimumFwVersion = 1.37F;
			return;
		}
	}

	/**
	 * Sets up valid parameters when the motor type is Step Motor
	 */
	@Override
	protected void setStepperMode() {
		super.setStepperMode();
		// |= only adds bits, so everything the base mode setup enabled is kept.
		m_supportedEventStatus |= 0x20;
		m_supportedFaults |= 0x80;
	}

	/**
	 * Sets up valid parameters when the motor type is a Servo Motor Overrides
	 * super class
	 */
	@Override
	protected void setServoMode() {
		super.setServoMode();
		m_supportedEventStatus |= 0x20;
		m_supportedFaults |= 0x80;
		// Bit 0x100 is only added here and never removed.
		if (isMotorEncoderSelected())
			m_supportedFaults |= 0x100;
	}

	
	@Override
	public void setValidDesiredStates() {

		// The array keeps insertion order, not numeric order.
		Vector<Short> v = new Vector<Short>();

		// states valid in every mode
		v.add((short) 0);
		v.add((short) 1);
		v.add((short) 3);
		v.add((short) 4);
		v.add((short) 5);

		if (!m_stepperMode) {
			// servo only states
			v.add((short) 11);
			v.add((short) 13);
			v.add((short) 14);
			v.add((short) 21);
			v.add((short) 23);
			v.add((short) 24);

		}

		v.add((short) 31);
		v.add((short) 33);
		v.add((short) 34);
		v.add((short) 42);

		// CAN states are only valid for network type 0
		if (m_networkType == 0) {
			if (!m_stepperMode) {
				v.add((short) 30);
			}
			v.add((short) 40);
		}

		// camming states
		if (m_cammingCapable) {
			if (!m_stepperMode) {
				v.add((short) 25);
			}
			v.add((short) 35);
		}

		// included for Analog Input
		if (m_ampRefScale != 0x00) {
			if (!m_stepperMode) {
				v.add((short) 22);
				v.add((short) 2);
				v.add((short) 12);
			} else if (m_analogPosVelStepperCapable) {
				v.add((short) 32);
				v.add((short) 36);
			}
		}

		m_validDesiredStates = new short[v.size()];
		for (int i = 0; i < v.size(); ++i) {
			m_validDesiredStates[i] = v.get(i);
		}
	}

	/**
	 *  This method sets up specific tables for this amplifier
	 */
	@Override
	public void setupFeedbackTypes() {
		Vector<Short> stdMtrEncTypes = new Vector<Short>();
		Vector<String> stdMtrEncStrings = new Vector<String>();

		// Strings and types pair by index: "None" is type 1 and "Primary Incremental" is type 0.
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

		changeParameterDefaultValue((short) 96, String.valueOf(0));
	}

	/**
	 * Builds the position loop input list; CAN is only offered for network
	 * type 0
	 */
	@Override
	public String[] getGuiPositionLoopInputs() {
		Vector<String> v = new Vector<String>();

		// On an empty vector add(0, x) behaves like add(x). A stepper without analog support
		// starts the list at "Digital Input".
		if (!m_stepperMode) {
			v.add(0, "Analog Command");
		} else {
			if (m_analogPosVelStepperCapable) {
				v.add(0, "Analog Command, Position");
				v.add("Analog Command, Profile Velocity");
			}
		}

		v.add("Digital Input");

		if (m_networkType == 0)
			v.add("CAN");

		v.add("Function Generator");

		v.add("Software Programmed");

		// Camming here depends on firmware version, not on m_cammingCapable.
		if (m_fwVersion >= AmplifierConstants.getMinFwForCamming(m_hardwareType))
			v.add("Camming");

		return v.toArray(new String[0]);

	}

	@Override
	public String[] getGuiVelLoopInputs() {
		Vector<String> v = new Vector<String>();

		// In stepper mode this returns a zero-length array, not null.
		if (!m_stepperMode) {
			v.add("Analog Command");
			v.add("PWM Command");

			v.add("Function Generator");

			v.add("Software Programmed");
		}
		return v.toArray(new String[0]);

	}

}
