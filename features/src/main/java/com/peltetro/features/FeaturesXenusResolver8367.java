/*
 * Describes the resolver Xenus variant built on the FeaturesXTL feature set. The constructor
 * replaces feedback, hall, encoder, fault and voltage-trace settings. Digital Halls are enabled
 * only on firmware that meets the resolver-with-halls minimum. buildHashMap always registers the
 * resolver-cycles parameter and overrides three defaults.
 */
package com.peltetro.features;

import com.peltetro.cmebase.HashMapKey;
import com.peltetro.cmebase.ParamShort;
import com.peltetro.util.AmplifierConstants;

//Xenus Resolver feature set when amp has
// 8367 xilinx
public class FeaturesXenusResolver8367 extends FeaturesXTL
{
	public FeaturesXenusResolver8367(float fwVersion, short ampType, short hardwareType, int networkType)
	{
		super(fwVersion, ampType, hardwareType, networkType);

		m_minimumFwVersion = 0.58f;

		m_isNumberOfResolverCyclesCapable = true;

		m_analogEncoderSupported = false;
		// Clears only bit 0x10 from the inherited phase modes and keeps the rest.
		m_phaseModesSupported = (short) (m_phaseModesSupported & ~0x10);

		m_rotaryHallTypeStrings =  new String[] {"None"};
		m_linearHallTypeStrings = m_rotaryHallTypeStrings;

		m_supportedHallTypes =  new short[] {0};
		m_hallsSupported = 0;
		
		// Hall input pins pair by index with the debounce parameter ids below.
		m_hallsOnDigitalInputPinNumbers = new short[]{125,126,127};
		m_hallsDebounceInputPinNumbers = new short[]{245,246,247};
		
		// The codes and labels are parallel, so 5 is "Resolver" and 3 is "Secondary Incremental".
		m_standardMotorEncodersSupported = new short[] {5, 3};
		m_standardGuiMotorEncoderStrings = new String[] {"Resolver", "Secondary Incremental"};
		
		//firmware with resolver hall support adds digital Halls
		if(m_fwVersion >= AmplifierConstants.getMinFwVerForResolverWithHalls(m_hardwareType))
		{
			m_areHallsOnDigitalInputLines = true;
			m_rotaryHallTypeStrings = new String[] {"None", "Digital"};
			m_linearHallTypeStrings = m_rotaryHallTypeStrings;
			m_supportedHallTypes = new short[] {0, 1};
			m_hallsSupported = 1;
			//we will only do digital hall velocity.
			m_velocitySupported |= 2;

			// Code 1, "None", is added at the front, so both arrays grow to three entries.
			m_standardMotorEncodersSupported = new short[] {1, 5, 3};
			m_standardGuiMotorEncoderStrings = new String[] {"None", "Resolver", "Secondary Incremental"};
		}

		m_ampServoTubeCapable = false;
		
		// Parallel to the ids below: "Resolver" is last and maps to 5.
		m_guiPositionEncoderStrings = new String[] {"None","Secondary Incremental", "Resolver"};
		m_positionEncodersSupported = new short[]{0,3, 5};

		m_supportedFaults = 1788;
		if(m_fwVersion >= AmplifierConstants.getMinFwForCmdInputLost(m_hardwareType))
		{
			m_supportedFaults |= 0x1000;
		}

		// The six labels pair with the six ids on the next statement.
		m_voltageTraceVariableStrings =  new String[] {
				"Analog Command", "Bus Voltage", "Analog Sin Input","Analog Cos Input",
				"Terminal Voltage Stepper Approx.(D)", "Terminal Voltage Servo Approx. (Q)"};
		m_voltageTraceVariableIds = new short[]{5,6,46,47,19,20};

		// Output and scope tables are rebuilt only for hardware type 0x320, after the fields above
		// are set.
		if (m_hardwareType == 0x320) 
		{
			setupOutputData();
			setupScopeData();
			setupScopeCategories();
		}

	}

	@Override
	public void buildHashMap()
	{
		super.buildHashMap();

		// Unlike the FeaturesXenusResolver map, this parameter is added for every firmware
		// version.
		addParamToMap(
				new HashMapKey((short)110),
				new ParamShort(
						(short)110,
						(byte)0x10,
						"Number Of Resolver Cycles Per Motor Rev",
						"Set Number Of Resolver Cycles Per Motor Rev",
						"Get Number Of Resolver Cycles Per Motor Rev",
						"",
						"",
						(short)1,
						MAX_RESOLVER_CYCLES,
						(short)1,
						m_axisCount),
						true,
						false,
				true);

		//override default
		changeParameterDefaultValue((short)178, Short.toString((short)6));
		changeParameterDefaultValue((short)96, Short.toString((short)5));
		changeParameterDefaultValue((short)80, Short.toString((short)0));
	}

	/**
	 * Does nothing, so a call leaves the feedback lists set in the constructor as they are.
	 */
	@Override
	public void setupFeedbackTypes()
	{
		// feedback types are set up in the constructor
	}

}
