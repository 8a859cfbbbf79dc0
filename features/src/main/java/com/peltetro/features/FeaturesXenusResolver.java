/*
 * Describes what a resolver-feedback Xenus amplifier can do. The constructor narrows the settings
 * inherited from FeaturesXenus to resolver feedback with no Halls and fixed I/O parameter lists.
 * It then calls setFwVersionFeatures, which turns on capability flags and GUI string tables
 * according to firmware version, hardware type and network type. buildHashMap adds the resolver
 * parameters on top of the parent's map and overrides three defaults. Many members are parallel
 * arrays, a label list and an id list matched by index, so they must be edited together.
 */
package com.peltetro.features;

import com.peltetro.cmebase.HashMapKey;
import com.peltetro.cmebase.ParamShort;
import com.peltetro.util.AmplifierConstants;

import java.util.ArrayList;

/**Xenus Resolver Feature set
 */
public class FeaturesXenusResolver extends FeaturesXenus
{
	/**
	 * Runs only the parent's no-argument setup; none of the resolver-specific settings below are
	 * applied.
	 */
	public FeaturesXenusResolver()
	{
		super();
	}

	public FeaturesXenusResolver(float fwVersion, short ampType, short hardwareType, int networkType)
	{
		super(fwVersion, ampType, hardwareType, networkType);

		// Multi-mode port support needs both a hardware type of at least 518 and the minimum
		// firmware for that hardware. A newer firmware on older hardware stays incapable.
		if(hardwareType >= 518 )
		{
			if( fwVersion >= AmplifierConstants.getMinFwForMultModePort(hardwareType) )
			{
				m_multiModePortCapable = true;
			}
		}

		// Input and output parameter ids are fixed lists that replace whatever the parent set,
		// independent of firmware.
		m_inputParamIds = new short[] {
				120,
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
				211
		};

		m_outputParamIds = new short[] {
				112,
				113,
				114,
				115
		} ;

		m_secondaryEncoderRequireIOLines = false;
		m_analogEncoderSupported = false;

		m_phaseModesSupported = 40;

		m_rotaryHallTypeStrings = new String[] {"None"};
		// Both fields refer to the same array object, so changing an element through one changes
		// the other.
		m_linearHallTypeStrings = m_rotaryHallTypeStrings;

		// A single supported hall type, 0, paired with the lone "None" label above.
		m_supportedHallTypes = new short[] { 0,};
		m_ampServoTubeCapable = false;

		m_hallsSupported = 0;

		// Parallel to the GUI string array below: code 5 is shown as "Resolver".
		m_standardMotorEncodersSupported = new short[] {5};
		m_standardGuiMotorEncoderStrings = new String[] {"Resolver"};

		m_guiPositionEncoderStrings = new String[] {"None","Secondary Incremental"};
		// Matches the strings by index: 0 is "None" and 3 is "Secondary Incremental".
		m_positionEncodersSupported = new short[]{0,3};
		m_guiPositionEncoderStrings = new String[] {"None","Secondary Incremental"};


		m_motorPositionParmaId = 50;

		m_encoderOutputCapable = true;
		m_encoderOutOptions = new String[]{"Buffered Primary Feedback","Differential Input","Emulated Motor Feedback","Emulated Load Feedback"};
		m_ampEncoderPhaseModeCapable = true;

		// Base fault bitmask. The 0x1000 bit is ORed in only when the firmware meets the
		// command-input-lost minimum for this hardware.
		m_supportedFaults = 1788;
		if(m_fwVersion >= AmplifierConstants.getMinFwForCmdInputLost(m_hardwareType))
		{
			m_supportedFaults |= 0x1000;
		}		

		//set up the versions & Hardware dependent gui string arrays
		setFwVersionFeatures();

	}

	@Override
	public void buildHashMap()
	{
		super.buildHashMap();

		// Parameter 110 is registered only for firmware 4.48 or later, and only then is the
		// resolver-cycles flag set. Older firmware leaves both untouched.
		if(m_fwVersion >= 4.48f)
		{
			//Xenus Firmware has support.
			m_isNumberOfResolverCyclesCapable = true;
			// Range is 1 to MAX_RESOLVER_CYCLES with default 1, one value per axis.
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
		}

		// Registered for every firmware version, with a range of -180 to 180 and a default of 0.
		addParamToMap(
				new HashMapKey((short)180),
				new ParamShort(
						(short)180,
						(byte)0,
						"Resolver Phase Angle",
						"Set Resolver Phase Angle",
						"Get Resolver Phase Angle",
						"",
						"",
						(short)-180,
						(short)180,
						(short)0,
						m_axisCount),
						false,
						false,
				false);

		//override default
		changeParameterDefaultValue((short)178, Short.toString((short)6));
		// Defaults are passed as strings. The three overrides run after super.buildHashMap, so
		// they apply on top of the parent's map.
		changeParameterDefaultValue((short)96, Short.toString((short)5));
		changeParameterDefaultValue((short)80, Short.toString((short)0));
	}

	/**set up the versions & Hardware dependent gui string arrays*/
	@Override
	protected void setFwVersionFeatures()
	{

		// The list is rebuilt from empty on each call, so repeated calls don't duplicate entries
		// appended below.
		m_guiPositionLoopInputStrings = new ArrayList<String>(0);

		if(m_fwVersion >= AmplifierConstants.getMinFwFoLimitSwitchHoldPos(m_hardwareType))
		{
			m_limitSwHoldPositionCapable = true;
		}

		if(m_fwVersion >= AmplifierConstants.getMinFwForCmdInputLost(m_hardwareType))
		{
			// ORing a bit is idempotent, so running this again or after the parent sets other bits
			// keeps them.
			m_supportedEventStatus |= 0x40000000;
		}

		if(isAmpPassivePosEncCapable())
		{
			// Labels and parameter ids are parallel, 19 entries each. "Disabled" pairs with -1,
			// "Actual Current" with 12, and so on.
			m_guiCtrlMonitorStrings = new String[] {"Disabled", "Actual Current", m_motorVelocityParamName, "Actual Motor Position",
					"Actual Load Velocity" ,m_loadActualPositionName,
					"Commanded Current", "Commanded Velocity","Commanded Position","Limited Position",
					 "Passive Load Position", "Velocity Error","Following Error","Profile Velocity",
					"Profile Acceleration","Analog Command", "Bus Voltage", "Amplifier Temperature", "Motor Phase Angle"};
			m_guiCtrlMonitorParameterIds = new short[]{-1, 12, 24,
					50, 94,
					23,
					21, 44, 61,
					45, 274, 42, 53,
					59, 60, 29,
					30, 32, 176};
		}

		if(m_fwVersion >= 4.60f)
		{

			// Twelve categories. Index 0, "Disabled", maps to null in both the string and id
			// tables below.
			m_traceVariableCategories = new String[] {"Disabled","Current","Velocity","Position",
					"Acceleration","Voltage","Miscellaneous","Digital Inputs", "Digital Outputs",
					"Event Status Faults","Event Status Warnings", "Event Status Misc."};

			m_triggerTypeStrings = new String[] {"Immediate Trigger", "Rising Edge", "Falling Edge", "Above Level",
					"Below Level","Function Generator", "Input Level Hi", "Input Level Lo", "Output Active", "Output Inactive",
					"Event Status Rising Edge", "Event Status Falling Edge"};

			// Each trigger type matches the label at the same index, 12 entries each. Some codes
			// appear twice, such as 5 for both "Input Level Hi" and "Output Active".
			m_triggerTypes = new short[] { 0, 3, 4, 1,
					2, 10, 5,
					6, 5, 6,
					8, 9};


			// These indices point into the category array above: 7 is "Digital Inputs", 8 "Digital
			// Outputs", 9 "Event Status Faults", 10 "Event Status Warnings" and 11 "Event Status
			// Misc.".
			m_logic_category_start_index = 7;
			m_digital_input_trace_var_index = 7;
			m_digital_output_trace_var_index = 8;
			m_fault_trace_var_index = 9;
			m_warning_trace_var_index = 10;
			m_status_trace_var_index = 11;

			m_traceVariableStrings= new String[][] {null,m_currentTraceVariableStrings,m_velocityTraceVariableStrings,
					m_positionTraceVariableStrings,m_accelTraceVariableStrings,m_voltageTraceVariableStrings,
					m_miscTraceVarStrings,m_digitalInputsTraceVariableStrings,m_digitalOutputsTraceVariableStrings,
					m_faultsTraceVariableStrings, m_warningsTraceVariableStrings, m_statusTraceVariableStrings};

			m_traceVariableIds = new short[][] {null,
					m_currentTraceVariableIds, m_velocityTraceVariableIds, m_positionTraceVariableIds, m_accelTraceVariableIds,
					m_voltageTraceVariableIds, m_miscTraceVarIds, m_digitalInputsTraceVariableBits,
					m_digitalOutputsTraceVariableBits,
					m_faultTraceVariableBits, m_warningsTraceVariableBits, m_statusTraceVariableBits};

		}

		if(m_fwVersion >= 4.14f)
		{
			m_asciiCapable = true;
		}

		if(m_fwVersion >= 4.00f)
		{
			m_cvmCapable = true;

			// Order matters because the GUI list is positional. "CAN" is inserted only when the
			// network type is 0. For example, with network type 1 the list is Analog Command,
			// Digital Input, Function Generator, Software Programmed.
			m_guiPositionLoopInputStrings .add( "Analog Command");
			m_guiPositionLoopInputStrings .add( "Digital Input");

			if(m_networkType == 0 )
			{
				m_guiPositionLoopInputStrings .add( "CAN");
			}

			m_guiPositionLoopInputStrings .add( "Function Generator");
			m_guiPositionLoopInputStrings .add( "Software Programmed");

			m_guiVelLoopInputStrings  = new String[]{"Analog Command",  "PWM Command","Function Generator", "Software Programmed"};
			m_guiCurrLoopInputStrings = new String[]{"Analog Command", "PWM Command","Function Generator", "Software Programmed"};

		}

		if(m_fwVersion >= 3.36f)
		{
			m_currentSlopeCapable = true;
		}

		if(m_fwVersion >= AmplifierConstants.getMinFwForMultiDrop(m_hardwareType))
		{
			m_multiDropCapable = true;
		}

		if(m_fwVersion >= AmplifierConstants.getMinFwForAdvOut(m_hardwareType))
		{
			m_isAdvancedOutputCapable = true;
		}


		if (m_fwVersion >= AmplifierConstants.getMinFwForAdvOut(m_hardwareType))
		{

			// The label, tooltip, mask and active-signal arrays are parallel, with 10 entries
			// each.
			m_guiBasicOutputStrings = new String[] {"Not Configured",
					"Fault-Active High","Fault-Active Low",
					"Brake-Active High","Brake-Active Low","Custom Event",
					"Custom Trajectory Status","Custom Position Triggered Output",
					"Program Control Active High","Program Control Active Low"
			};

			m_guiBasicOutputToolTips = new String[] {"Not Configured",
					"Fault signal is","Fault signal is",
					"Brake signal is","Brake signal is",	"Custom event output signal is",
					"Custom trajectory status output signal is","Custom in position output signal is",
					"The Program Control signal is","The Program Control signal is"
			};

			m_basicOutputMasks = new int [] {0,	m_outputPinFaultMask,m_outputPinFaultMask,
					16384,	16384,	0,
					0,										0,
					0,										0};

			// Active-high choices carry 0x100 and active-low choices carry 0.
			m_basicOutputActiveSignals = new short[] {
					0,			//not configured
					0x100,		//Fault-Active High
					0,			//Fault-Active Low
					0x100,		//Brake-Active High
					0,			//Brake-Active Low
					0,			// custom event
					0,			// custom trajectory status
					0,			// custom position triggered out
					0x100,		// Program Control Active High
					0			//Program Control Active Low
			};

			// This set inserts "PWM Sync Output" at index 5, so its four arrays have 11 entries.
			// Every later entry is shifted by one compared with the basic set.
			m_guiPWMsyncCapableOutputStrings = new String[] {"Not Configured",
					"Fault-Active High","Fault-Active Low",
					"Brake-Active High","Brake-Active Low","PWM Sync Output","Custom Event",
					"Custom Trajectory Status","Custom Position Triggered Output",
					"Program Control Active High","Program Control Active Low"
			};

			m_guiPWMsyncCapableOutputToolTips = new String[] {"Not Configured",
					"Fault signal is","Fault signal is",
					"Brake signal is","Brake signal is","The PWM sync signal is",
					"Custom event output signal is",
					"Custom trajectory status output signal is","Custom in position output signal is",
					"The Program Control signal is","The Program Control signal is"
			};

			// The mask at index 5 is 0 for the PWM sync entry.
			m_pwmSyncOutputMasks = new int [] { 0,	m_outputPinFaultMask,m_outputPinFaultMask,
					16384,	16384,	0,
					0,										0,
					0,										0,
					0};

			m_pwmOutputActiveSignals = new short[] {
					0,			//Not Configured
					0x100,		//Fault-Active High
					0,			//Fault-Active Low
					0x100,		//Brake-Active High
					0,			//Brake-Active Low
					0,			// PWM Sync Output
					0,			// custom event
					0,			// custom trajectory status
					0,			// custom position out
					0x100,		// Program Control Active High
					0};			//Program Control Active Low

		}

		if(m_fwVersion >= AmplifierConstants.getMinFwForCamming(m_hardwareType))
		{
			m_cammingCapable = true;
			// Network type 1 leaves out state 30 from the otherwise identical list.
			if(m_networkType == 1)
			{
				m_validDesiredStates = new short[]{0,1, 2,3, 4,5, 11,12,13,14,21,23,22,24,25,42};
			}
			else
			{
				// "Camming" is appended after any entries added earlier. If the firmware is below
				// 4.00 but camming-capable, it is the only entry in the list.
				m_validDesiredStates = new short[]{0,1, 2,3, 4,5, 11,12,13,14,21,23,22,24,25,30,42};
			}

			//add the camming to position loop input
			m_guiPositionLoopInputStrings .add( "Camming");
		}

	}
}
