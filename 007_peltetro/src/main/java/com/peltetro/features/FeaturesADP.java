/*
 * Configures the feature set for one amplifier variant on top of Features8367. The constructor
 * overrides inherited limits, I/O parameter ids and trace tables. For hardware type 928 it also
 * rebuilds output and scope data. setupFeedbackTypes builds the motor and position encoder choices
 * in parallel code/label lists, filtered by firmware version and the analog encoder scale, then
 * copies them into arrays. When the analog scale is nonzero it also switches hall options, a
 * parameter default and voltage trace tables.
 */
package com.peltetro.features;

import com.peltetro.util.AmplifierConstants;

import java.util.Vector;

public class FeaturesADP extends Features8367
{
	public FeaturesADP(float fwVersion, short ampType, short hardwareType, int networkType)
	{
		super(fwVersion, ampType, hardwareType, networkType);
		// The super call runs first, so each assignment below replaces whatever the base
		// constructor set for that field.
		m_minimumFwVersion = 1.08f;
		m_motorTempIOPullUpNeeded = true;
		m_ampRequiresAnaEncScale = true;
		m_analogEncoderScaleFactor = 6667;
		diffInputRequiresPullUp = true;
		m_3PhaseStepperCapable = false;
		m_PrimaryAndAnalogEncoderOnSamePins = true;
		
		m_inputParamIds = new short[] {120, 121, 122, 123, 124,
										125, 126, 127, 208, 209,
										210, 211};
		m_outputParamIds = new short[] {112, 113, 114};

		//Position mapping parameters
		m_positionEncoderInputDebounceIdArray = new short[] {246, 247};
		// Line ids 126 and 127 also appear in m_inputParamIds and pair by index with debounce ids
		// 246 and 247.
		m_positionEncoderInputLineIdArray = new short[] {126, 127};
		
		DEFAULT_IO_PULLUP_VALUE = 15;
		m_digitalOutputsTraceVariableStrings = new String[] {"Output 1","Output 2","Output 3"};
		m_digitalOutputsTraceVariableBits = new short[] {0,1,2};
		// Output and scope data are rebuilt only for hardware type 928; the calls come after the
		// output trace arrays above are assigned.
		if(m_hardwareType == 928)
		{
			setupOutputData();
			setupScopeData();
			setupScopeCategories();
		}
	}
		
	@Override
	public void setupFeedbackTypes()
	{		
		// Each type list pairs by index with its string list, so every add to one must be matched
		// in the other.
		Vector<Short> stdMtrEncTypes 	= new Vector<Short>();
		Vector<String> stdMtrEncStrings = new Vector<String>();
		Vector<Short> posMtrEncTypes	= new Vector<Short>();
		Vector<String> posMtrEncStrings = new Vector<String>();
		
		// Motor and position encoders that are supported
		stdMtrEncTypes.add((short) 1);
		stdMtrEncStrings.add("None");
		
		posMtrEncTypes.add((short) 0);
		posMtrEncStrings.add("None");
		stdMtrEncTypes.add((short) 0);
		stdMtrEncStrings.add("Primary Incremental");
		posMtrEncTypes.add((short) 1);
		posMtrEncStrings.add("Primary Incremental");
		
		stdMtrEncTypes.add((short) 3);
		stdMtrEncStrings.add("Secondary Incremental");
		posMtrEncTypes.add((short) 3);
		posMtrEncStrings.add("Secondary Incremental");

		// SSI is offered only as a standard motor encoder, and only when firmware meets the
		// minimum for this hardware type.
		if(m_fwVersion >= AmplifierConstants.getMinFwForSSIencoder(m_hardwareType))
		{
			stdMtrEncTypes.add((short) 12);
			stdMtrEncStrings.add("SSI");
		}

		// Analog encoder types, only when an analog encoder scale is set
		if( m_analogEncScale != 0 )
		{
			stdMtrEncTypes.add((short) 2);
			stdMtrEncStrings.add("Analog");                    
			posMtrEncTypes.add((short) 2);
			posMtrEncStrings.add("Analog");
			stdMtrEncTypes.add((short) 4);
			stdMtrEncStrings.add( "Low Frequency Analog");
			stdMtrEncTypes.add((short) 7);
			stdMtrEncStrings.add( "Analog High Speed");
			
			setSecondaryEncoderOnly();			
		}
		
		m_standardGuiMotorEncoderStrings = stdMtrEncStrings.toArray(new String[0]);
		m_guiPositionEncoderStrings = posMtrEncStrings.toArray(new String[0]);
		// The Short vectors are unboxed into primitive arrays sized from their counts.
		m_standardMotorEncodersSupported = new short[stdMtrEncTypes.size()];                

		m_positionEncodersSupported= new short[posMtrEncTypes.size()];
		for(int i=0; i<stdMtrEncTypes.size(); i++)
		{
			m_standardMotorEncodersSupported[i] = stdMtrEncTypes.get(i);
		}
		for(int i = 0; i < posMtrEncTypes.size(); i++)
		{
			m_positionEncodersSupported[i] = posMtrEncTypes.get(i);
		}
		// Parameter 96 defaults to 0 without an analog scale and to 4 with one.
		if(m_analogEncScale == 0)
		{
			changeParameterDefaultValue((short)96,String.valueOf(0));
		}
		else
		{	changeParameterDefaultValue((short)96,String.valueOf(4));
			m_hallsSupported = 3;
			m_linearHallTypeStrings = new String[] {"None", "Digital", "Analog"};  
			// Hall codes 0 to 2 pair by index with the three strings above.
			m_supportedHallTypes = new short[]{0,1,2};

			m_voltageTraceVariableStrings = new String[] {"Analog Command"
					, "Bus Voltage"
					, "Analog Sin Input"
					, "Analog Cos Input"
					, "Terminal Voltage Stepper Approx.(D)"
					, "Terminal Voltage Servo Approx. (Q)"};
			m_voltageTraceVariableIds = new short[] {5, 6, 46, 47
					,19, 20};
			
			// Scope categories are rebuilt here, after the voltage trace arrays have been
			// replaced.
			setupScopeCategories();
		}
	}
}
