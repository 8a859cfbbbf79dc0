package com.peltetro.features;

/**
 * This class Xenus plus-L specific parts.
 */
public class Features_XPL extends Features_XenusPlus
{
	/**
	 * Constructor - This creates an instance of the Xenus Plus L specific
	 * features class.
	 * 
	 * @param fwVersion
	 *            The firmware version of Xenus Plus-L amplifier i.e. (1.7,
	 *            0.14, 1.6,..,etc).
	 * @param ampType
	 *            The type of amplifier in Xenus Plus-L family.
	 * @param hardwareType
	 *            The hardware type.
	 * @param networkType
	 *            The network type of the amplifier.
	 */
	public Features_XPL(float fwVersion, short ampType, short hardwareType, int networkType)
	{
		super(fwVersion, ampType, hardwareType, networkType);

		// Analog velocity output needs firmware 1.7 or later. The parent adds "Actual Velocity" to
		// the analog output modes at the same threshold.
		if (fwVersion >= 01.7f)
		{
			m_analogVelOutCapable = true;
		}

		if (fwVersion >= 0.11f)
		{
			m_ampServoTubeCapable = true;
			m_smartEncoderCapable = true;

		}

		m_minimumFwVersion = 00.43f;

		m_defaultDesiredState = 0x001E;

		m_CanCapable = true;
		m_CANidInputPinMappingAvailable = true;

		canBusCfgCapable = true;
		m_multiDropCapable = true;
		// The PWM brake output exists only from firmware 4.66. It covers output 5, with a V logic
		// maximum of 30.0 and the label "Brake Input:".
		if( fwVersion >= 4.66F )
		{
			short[] m19 = {5};
			pwmBrakeOutput = new PWMBrakeOutput( PWMBrakeOutput.PWMBrakeOutputConfig.PWM_BRAKE_OUTPUT_CONFIG_1, m19, 30.0f, "Brake Input:");
		}

		m_output6_Is_Opto = true;

         // Index 0 is "None", so index n of this list names INn.
         inputMappingComboBoxStrings = new String []{
            "None",
			"IN1",
			"IN2",
			"IN3",
			"IN4",
			"IN5",
			"IN6",
			"IN7",
			"IN8",
			"IN9",
			"IN10",
			"IN11",
			"IN12",
			"IN13",
			"IN14",
			};

        availableInputMappingStrings = new String []{
   			"IN1",
			"IN2",
			"IN3",
			"IN4",
			"IN5",
			"IN6",
			"IN7",
			"IN8",
			"IN9",
			"IN10",
			"IN11",
			"IN12",
			"IN13",
			"IN14",
			};

        // Holds the same inputs as availableInputMappingStrings, but in reverse order with IN14
        // first.
        standardInputMappingStrings = new String []{
			"IN14",
			"IN13",
			"IN12",
			"IN11",
			"IN10",
			"IN9",
			"IN8",
			"IN7",
			"IN6",
			"IN5",
			"IN4",
			"IN3",
			"IN2",
			"IN1"
			};

		if (m_fwVersion >= 01.3f)
		{
			// These ids and the strings below are parallel by index. Both have seven entries and
			// must change together.
			m_voltageTraceVariableIds = new short[] { 5, 6, 46, 47, 59, 19, 20 };
		}

		if (m_fwVersion >= 01.3f)
		{
			m_voltageTraceVariableStrings = new String[] { "Analog Command", "Bus Voltage", "Analog Sin Input",
					"Analog Cos Input", "Analog Encoder Index", "Terminal Voltage Stepper Approx.(D)",
					"Terminal Voltage Servo Approx. (Q)" };
		}

		if (m_hardwareType == 4128)
		{
			setupSupportedPhaseModes();
			setupOutputData();
			setupScopeData();
			setupScopeCategories();
		}
	}
}
