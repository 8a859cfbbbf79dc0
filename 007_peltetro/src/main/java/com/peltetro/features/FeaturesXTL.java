/*
 * Fills in the feature settings for one amplifier family on top of Features8367. The constructor
 * first lets the parent set its defaults, then overwrites capability flags, parameter id tables
 * and GUI string lists, and setupFeedbackTypes rebuilds the encoder choice lists. Many fields come
 * as index-aligned pairs, such as type codes or ids matched with display strings, so an entry
 * added to one array needs a matching entry at the same index in the other. Hardware type 816 also
 * gets 3-phase stepper support and builds its output, scope and save/restore data at the end of
 * construction, after the tables above are assigned.
 */
package com.peltetro.features;

import com.peltetro.util.AmplifierConstants;
import com.peltetro.util.ArrayUtilities;

import java.util.ArrayList;
import java.util.List;

/***
 * A features class for XTL
 */
public class FeaturesXTL extends Features8367 {

	public FeaturesXTL(float fwVersion, short ampType, short hardwareType, int networkType) {
		super(fwVersion, ampType, hardwareType, networkType);
			
		m_minimumFwVersion = 1.08f;
		m_ACpowered = true;
		m_PrimaryAndAnalogEncoderOnSamePins = true;
		if (m_hardwareType == 816)
			m_3PhaseStepperCapable = true;
		
		// Index-aligned with m_guiServoTubeEncoderStings: type 0 is shown as "Primary
		// Incremental", type 3 as "Secondary Incremental", and so on.
		m_servoTubeEncodersSupported = new short[]{0,
				3,
				2,
				4};
		
		m_guiServoTubeEncoderStings = new String [] {"Primary Incremental", "Secondary Incremental", "Analog Sin/Cos", "Low Frequency Analog"};

		m_regenCapable = true;
		m_motorTempIOPullUpNeeded = true;
		
		m_defaultOutput_2 = 0x00000000;
		m_defaultOutput_4 = 0x40000100;
		
		m_ampRequiresAnaEncScale = true;
		m_analogEncoderScaleFactor = 6667;
		
		m_defaultAutoTuneCurrent = 1.0f;
		
		diffInputRequiresPullUp = true;
		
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
		
		// These four direction input ids are also listed in m_inputParamIds and are paired by
		// index with the debounce ids below, e.g. input 209 with debounce 249. The
		// single-direction pair below keeps the first two of each.
		m_diffPwmDirectionInputPinNumber = new short[] {209, 
				208, 
				127, 
				126};
		
		m_diffPwmDebounceParamId = new short[] {249, 
				248, 
				247, 
				246};
		
		m_pwmDiffSingleDirectionInputPinNumber = new short[] {209, 
				208};
		
		m_pwmDiffSingleDebounceParamId = new short[] {249, 
				248};
		
		inputMappingComboBoxStrings = new String []	{"None",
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
				};
		
		availableInputMappingStrings = new String[] {"IN1",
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
				};
		
		// Holds the same twelve inputs as availableInputMappingStrings in reverse order; the
		// combo-box list above is those names with "None" in front.
		standardInputMappingStrings = new String []	{"IN12",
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
				"IN1",
				};	
		
		m_positionEncoderInputDebounceIdArray = new short[] {246, 247};
		m_positionEncoderInputLineIdArray = new short[]{126, 127};
		
		DEFAULT_IO_PULLUP_VALUE = 0xF;

		m_digitalOutputsTraceVariableStrings = new String[]{
				"Output 1",
				"Output 2",
				"Output 3",
				"Output 4",
		};
		
		m_digitalOutputsTraceVariableBits = new short[] {
				0,
				1,
				2,
				3
		};
		
		if (m_fwVersion >=  AmplifierConstants.getMinFwForDisableWithAcRemoved(m_hardwareType)) {
			m_disableWithAcRemovedCapable = true;
		}
		
		// Runs last so these setup calls see every table assigned above; when the object being
		// built is a subclass, Java dispatches these calls to that subclass's overrides.
		if (m_hardwareType == 816) {
			setupOutputData();
			setupScopeData();
			setupScopeCategories();
			
			setParametersToSaveRestoreLocalValues();
		}
	}

	@Override
	public void setupFeedbackTypes() {
		super.setupFeedbackTypes();
		
		// Two parallel pairs of lists: each type code is added together with its display string,
		// so after the toArray calls index i of each string array names type i.
		List<Short> stdMtrEncTypes = new ArrayList<Short>();
		List<String> stdMtrEncStrings = new ArrayList<String>();
		List<Short> posMtrEncTypes = new ArrayList<Short>();
		List<String> posMtrEncStrings = new ArrayList<String>();
		
		// Motor and position encoder lists use different type codes for "None" and primary incremental
		stdMtrEncTypes.add((short)1);
		stdMtrEncStrings.add("None");
		
		posMtrEncTypes.add((short)0);
		posMtrEncStrings.add("None");

	
		stdMtrEncTypes.add((short)0);
		stdMtrEncStrings.add("Primary Incremental");
		
		posMtrEncTypes.add((short)1);
		posMtrEncStrings.add("Primary Incremental");
		
		stdMtrEncTypes.add((short)3);
		stdMtrEncStrings.add("Secondary Incremental");
		
		posMtrEncTypes.add((short)3);
		posMtrEncStrings.add("Secondary Incremental");

		// SSI is offered only as a motor encoder and never appears in the position list.
		if (m_fwVersion >= AmplifierConstants.getMinFwForSSIencoder(m_hardwareType)) {
			stdMtrEncTypes.add((short)12);
			stdMtrEncStrings.add("SSI");
		}
		
		// With m_analogEncScale at 0 the analog types are left out. Worked result: a nonzero scale
		// and firmware new enough for SSI give motor types {1,0,3,12,2,4,7} and position types
		// {0,1,3,2}; scale 0 with older firmware gives {1,0,3} and {0,1,3}.
		if (m_analogEncScale != 0) {
			stdMtrEncTypes.add((short)2);
			stdMtrEncStrings.add("Analog Sin/Cos");
			posMtrEncTypes.add((short)2);
			posMtrEncStrings.add("Analog Sin/Cos");
			
			stdMtrEncTypes.add((short)4);
			stdMtrEncStrings.add("Low Frequency Analog");

			stdMtrEncTypes.add((short)7);
			stdMtrEncStrings.add("Analog High Speed");
		}
		m_standardGuiMotorEncoderStrings = stdMtrEncStrings.toArray(new String[0]);
		m_guiPositionEncoderStrings = posMtrEncStrings.toArray(new String[0]);		
		
		m_standardMotorEncodersSupported = ArrayUtilities.shortArrayFromList(stdMtrEncTypes);
		m_positionEncodersSupported = ArrayUtilities.shortArrayFromList(posMtrEncTypes);	
	}
	
}
