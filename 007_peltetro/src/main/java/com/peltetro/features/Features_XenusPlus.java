/*
 * Describes what the Xenus Plus amplifier family can do, for use by the rest of the features code.
 * The constructor lets the Features_FPGA base set its values first. It then turns on capability
 * flags, some only when the firmware reaches a minimum version that AmplifierConstants looks up
 * per hardware type. It also fills index-aligned tables for digital inputs, outputs and
 * PWM/direction pins. buildHashMap adds analog output, motor temperature and D/A calibration
 * parameters to the base parameter map, each group gated by hardware and firmware checks.
 */
package com.peltetro.features;

import com.peltetro.cmebase.HashMapKey;
import com.peltetro.cmebase.ParamInteger;
import com.peltetro.cmebase.ParamShort;
import com.peltetro.util.AmplifierConstants;
import com.peltetro.util.ArrayUtilities;

import java.util.ArrayList;
import java.util.List;

public class Features_XenusPlus extends Features_FPGA
{
	/**
	 * Runs none of the capability setup below, so every value comes from the Features_FPGA
	 * constructor that Java calls implicitly.
	 */
	public Features_XenusPlus()
	{
	}

	/**
	 * This function initializes all of the data members based on amplifier
	 * version.
	 * 
	 * @param fwVersion
	 *            The version of firmware in the Xenus Plus family.
	 * @param ampType
	 *            The type of amplifier in the Xenus Plus family.
	 * @param hardwareType
	 *            The hardware type.
	 * @param networkType
	 *            The type of network connected to the amplifier.
	 */
	public Features_XenusPlus(float fwVersion, short ampType, short hardwareType, int networkType)
	{
		super(fwVersion, ampType, hardwareType, networkType);

		// The minimum version is looked up by hardware type rather than fixed here, so the same
		// rule serves every model that shares this class.
		if (m_fwVersion >= AmplifierConstants.getMinFwForDisableWithAcRemoved(m_hardwareType))
		{
			m_disableWithAcRemovedCapable = true;
		}

		m_2AnalogRefPinsCapable = true;

		// Created empty here and filled at the end of the constructor, after the firmware check
		// for the velocity mode.
		m_analogOutModes = new ArrayList<String>();

		m_output4_Is_Opto = true;
		m_output5_Is_Opto = true;

		m_output3_Is_HILO_Inverted = true;

		m_analogMotorTempInUse = true;
		m_analogTempLimitValue = 1240;

		m_defaultOutput_3 = 256L;

		// One firmware threshold turns on both serial encoder emulation and halls emulation.
		if (fwVersion >= AmplifierConstants.getMinFwFor_FOR_EMULATED_SERIAL_ENCODER_OUTPUT(hardwareType))
		{
			m_serialEncoderEmulationSupported = true;
			m_isHallsEmulationSupported = true;
		}

		if (fwVersion >= AmplifierConstants.getMinVersionForEncCountDivide(hardwareType))
		{
			m_encOutDivideCapable = true;
		}

		if (fwVersion >= AmplifierConstants.getMinFwForBiSS_C_ENCODER(hardwareType))
		{
			m_isBissCEncoderSupported = true;
		}

		diffInputCapable = true;

		m_encoderLossDetectionCapable = true; // means this unit has both a primary and secondary encoder loss detection
		m_secondaryEncoderLossDetectionCapable = true;

		m_quadEncIndexErrIgnoreCapable = true;
		m_secondaryQuadEncIndexErrIgnoreCapable = true;

		m_multiModePortCapable = true;

		m_encoderOutputCapable = true;

		m_isFullSSIEncoderSupported = true;

		m_defaultOutput_6 = 1073742080L;

		m_ACpowered = true;
		m_canSwitchAvailable = true;
		m_regenCapable = true;

		if (fwVersion >= AmplifierConstants.getMinFwForSafetyCircuit(hardwareType))
		{
			m_safetyDisableCapable = true;
		}

		m_supportedEventStatus = 0x7FFFFFDF;

		// Each later check ORs in one more bit, so the masks build up. Firmware 1.70 ends with
		// 0x13FC | 0x400 = 0x17FC, while 2.16 ends with 0x17FC | 0x10000 | 0x40000 = 0x517FC.
		m_supportedFaults = 0x13FC;

		if (m_fwVersion >= 1.61)
		{
			m_supportedFaults |= 0x400;
		}
		if (m_fwVersion >= 01.77f)
		{
			m_supportedFaults |= 0x10000;
		}
		if (m_fwVersion >= 02.16f)
		{
			m_supportedFaults |= 0x40000;
		}

		m_defaultOutput_1 = 292066099456L;

		m_rotaryHallTypeStrings = new String[] { "None", "Digital" };

		m_defaultAutoTuneCurrent = 1.0;

		m_encoderOutOptions = new String[] { "Buffered Primary Feedback", "Differential Input",
				"Emulated Motor Feedback", "Emulated Load Feedback" };

		m_servoTubeEncodersSupported = new short[] { 0, 3, 4 };

		m_guiServoTubeEncoderStings = new String[] { "Primary Incremental", "Secondary Incremental",
				"Low Frequency Analog" };

		// Entries pair by index: pin 125 uses debounce parameter 245 and pin 124 uses 244. These
		// are the same IDs the input loop below gives to inputs 6 and 5.
		m_pwmDirectionInputPinNumber = new short[] { 125, 124 };
		m_pwmDirDebounceParamId = new short[] { 245, 244 };
		CAN_NODE_ID_CONFIG = 0x0800;
		DEFAULT_IO_PULLUP_VALUE = 0x0000003f;

		// The count is 14 by default and 15 when AmplifierConstants reports a Xenus Plus hardware
		// type; it sizes all four input tables.
		int numInputs = 14;
		if (AmplifierConstants.isAmpXenusPlus(hardwareType))
		{
			numInputs = 15;
		}

		List<Short> inputTraceVariableBits = new ArrayList<Short>();
		List<Short> inputParamIds = new ArrayList<Short>();
		List<Short> debounceParamIds = new ArrayList<Short>();
		List<String> inputsTraceVariableStrings = new ArrayList<String>();

		// For input i the tables get trace bit i, the pin parameter ID from AmplifierConstants,
		// debounce parameter 240 + i and the label "Input i+1". For example, i = 14, which only
		// occurs with 15 inputs, gives bit 14, debounce 254 and "Input 15".
		for (int i = 0; i < numInputs; i++)
		{
			inputTraceVariableBits.add((short) (0 + i));
			inputParamIds.add(AmplifierConstants.getInputPinParamIdFromInputNumber((short) i));
			debounceParamIds.add((short) (240 + i));
			inputsTraceVariableStrings.add(String.format("Input %s", i + 1));
		}

		// The lists become arrays of the same length and order, so position i describes the same
		// input in each of the four tables.
		m_digitalInputsTraceVariableBits = ArrayUtilities.shortArrayFromList(inputTraceVariableBits);
		m_inputParamIds = ArrayUtilities.shortArrayFromList(inputParamIds);
		m_debounceParamIds = ArrayUtilities.shortArrayFromList(debounceParamIds);
		m_digitalInputsTraceVariableStrings = inputsTraceVariableStrings.toArray(new String[0]);

		m_digitalOutputsTraceVariableStrings = new String[] {
			"Output 1",
			"Output 2",
			"Output 3",
			"Output 4",
			"Output 5",
			"Output 6" };
		// Bits, labels and the output parameter IDs 112 to 117 set below line up by position, one
		// entry per output.
		m_digitalOutputsTraceVariableBits = new short[] { 0, 1, 2, 3, 4, 5 };
		// Extends the two-pin pairing above to four pins and keeps the pin-to-debounce pairing by
		// index, from 125 with 245 down to 122 with 242.
		m_diffPwmDirectionInputPinNumber = new short[] { 125, 124, 123, 122 };
		m_diffPwmDebounceParamId = new short[] { 245, 244, 243, 242 };

		m_outputParamIds = new short[] { 112, 113, 114, 115, 116, 117 };

		// Firmware below 1.7 offers only these two modes; from 1.7 on, "Actual Velocity" is added
		// as the third entry.
		m_analogOutModes.add("Manual");
		m_analogOutModes.add("Actual Current");
		if (fwVersion >= 01.7f)
		{
			m_analogOutModes.add("Actual Velocity");
		}
	}

	@Override
	public void setupFeedbackTypes()
	{
		setupEncoderSupportAsSecondary(true);
		setUpPlusFeedbacks();

		// Linear halls offer an Analog choice besides None and Digital, and the supported values
		// 0, 1 and 2 match these three labels by index.
		m_linearHallTypeStrings = new String[] { "None", "Digital", "Analog" };
		m_supportedHallTypes = new short[] { 0, 1, 2 };

	}

	@Override
	public void buildHashMap()
	{
		// The base map is built first, and the entries below are then added to it.
		super.buildHashMap();

		// Analog output configuration (308) and value (309) are added only when the firmware
		// reaches the Plus analog output minimum for this hardware; the value is limited to
		// -5000..5000.
		if (m_fwVersion >= AmplifierConstants.getPlusAnalogOutMinVersion(m_hardwareType))
		{

			addParamToMap(new HashMapKey((short) 308),
					new ParamInteger((short) 308, (byte) 0, "Analog Output Configuration", "Set Analog Output Configuration",
							"Get Analog Output Configuration", "Copy Analog Output Configuration to Flash",
							"Copy Analog Output Configuration from flash",
							Integer.MIN_VALUE, Integer.MAX_VALUE, 0, m_axisCount),
					false, true, true);

			addParamToMap(new HashMapKey((short) 309),
					new ParamShort((short) 309, (byte) 0, "Analog Output Value", "Set Analog Output Value",
							"Get Analog Output Value", "", // These params are
															// not to be saved,
															// i.e., not to be
															// stored in flash
															// memory
							"",
							(short) -5000, (short) 5000, (short) 0, 1), false, false, false);
		}

		// Motor over-temperature voltage (314) and limit (315) are added for any firmware and
		// hardware. The voltage spans the full short range, while the limit is bounded to
		// -5000..5000.
		addParamToMap(new HashMapKey((short) 314),
				new ParamShort((short) 314, (byte) 0, "Motor Over Temp Voltage", "Set Motor Over Temp Voltage",
						"Get Motor Over Temp Voltage", "Copy Motor Over Temp Voltage", "Copy Motor Over Temp Voltage",
						Short.MIN_VALUE, Short.MAX_VALUE, (short) 0, 1), false, false, false);

		addParamToMap(new HashMapKey((short) 315),
				new ParamShort((short) 315, (byte) 0, "Motor Over Temp Limit", "Set Motor Over Temp Limit",
						"Get Motor Over Temp Limit", "Copy Motor Over Temp Limit", "Copy Motor Over Temp Limit",
						(short) -5000, (short) 5000, (short) 0, 1), false, true, true);

		// Both calibration parameters need hardware with a D/A converter and firmware 4.71 or
		// later, and each accepts 0 to 0x7FFF.
		if ((AmplifierConstants.ampHasDtoAConverter(m_hardwareType)) && (m_fwVersion >= 04.71f))
		{
			// D/A converter calibration parameters (0x0146 and 0x0147)
			addParamToMap(new HashMapKey((short) 326),
					new ParamShort((short) 326, (byte) 0, "D/A Converter Calibration Offset", "Set D/A Converter Calibration Offset",
							"Get D/A Converter Calibration Offset", "Copy D/A Converter Calibration Offset to Flash",
							"Copy D/A Converter Calibration Offset from flash",
							(short) 0x0000, (short) 0x7FFF, (short) 0, m_axisCount),
					false,
					true, true);
			addParamToMap(new HashMapKey((short) 327),
					new ParamShort((short) 327, (byte) 0, "D/A Converter Calibration Scaling",
							"Set D/A Converter Calibration Scaling", "Get D/A Converter Calibration Scaling",
							"Copy D/A Converter Calibration Scaling to Flash",
							"Copy D/A Converter Calibration Scaling from flash",
							(short) 0x0000, (short) 0x7FFF, (short) 0, m_axisCount),
					false, true, true);
		}
	}
}
