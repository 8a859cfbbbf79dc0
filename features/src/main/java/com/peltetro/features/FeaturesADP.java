package com.peltetro.features;

import java.util.Vector;

/**
 * Feature set for the ADP drive. The encoder choices depend on the firmware version and on whether
 * the analog encoder scale is zero.
 */
public class FeaturesADP extends Features8367
{
	/**************************************************************************
	 * Constructors
	 **************************************************************************/
	public FeaturesADP(float fwVersion, short ampType, short hardwareType, int networkType)
	{
		super(fwVersion, ampType, hardwareType, networkType);
		
		m_minimumFwVersion 				= (float)1.08;
		m_motorTempIOPullUpNeeded  		= true;
		m_ampRequiresAnaEncScale 		= true;
		m_analogEncoderScaleFactor 		= 6667;
		diffInputRequiresPullUp    		= true;
		m_3PhaseStepperCapable			= false;
		m_PrimaryAndAnalogEncoderOnSamePins			= true;
		
		///// set up the digital i/o's tuning software input and output id arrays
		m_inputParamIds 	   = new short[]{120, 121, 122, 123, 124, 125, 126, 127, 208, 209, 210, 211};
		m_outputParamIds 	   = new short[]{112, 113, 114};
		
		m_positionEncoderInputDebounceIdArray = new short[]{246, 247};
		m_positionEncoderInputLineIdArray = new short[]{126, 127};
		
		// digital input pullup settings
		DEFAULT_IO_PULLUP_VALUE = 15;

		// digital output strings for the scope trace and monitor variables - the digital output bit defines start at 0
		m_digitalOutputsTraceVariableStrings = new String[]{"Output 1", "Output 2", "Output 3"};
		m_digitalOutputsTraceVariableBits = new short[]{0, 1, 2};
	
		// Only for hardware type 928 are the output, scope and category data rebuilt, after the
		// fields above are set.
		if(m_hardwareType == 928)
		{	
			//Re-initialize the GUI output values based on the - hall, encoder, and scope categories.
			setupOutputData();
			setupScopeData();
			setupScopeCategories();
		}

	}
  
	
	// determines how the user can configure feedback in the GUI
	@Override
	public void setupFeedbackTypes()
	{
		// Raw Vectors collect codes and labels in parallel. The standard and position lists use
		// different codes for the same label: "None" is 1 in one list and 0 in the other. With fw
		// 1.05 or later and a nonzero scale, the standard codes are {1, 0, 3, 12, 2, 4, 7} and the
		// position codes are {0, 1, 3, 2}.
		Vector stdMtrEncTypes = new Vector();
		Vector stdMtrEncStrings = new Vector();
		Vector posMtrEncTypes = new Vector();
		Vector posMtrEncStrings = new Vector();
		
		// "None" always first in list, "incremental (primary encoder)" always second
		// "incremental secondary" always third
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

		if(m_fwVersion >= (float)1.05)
		{
			stdMtrEncTypes.add((short)12);
			stdMtrEncStrings.add("SSI");			
		}
			
		// The analog entries appear only when the scale is nonzero. With a zero scale, neither
		// list offers any analog type.
		if (m_analogEncScale != 0)
		{
			stdMtrEncTypes.add((short)2);
			stdMtrEncStrings.add("Analog");
			posMtrEncTypes.add((short)2);
			posMtrEncStrings.add("Analog");
			
			stdMtrEncTypes.add((short)4);
			stdMtrEncStrings.add( "Low Frequency Analog");

			stdMtrEncTypes.add((short)7);
			stdMtrEncStrings.add( "Analog High Speed");
		}
		
		// store the strings/arrays to make reading them faster each time
		m_standardGuiMotorEncoderStrings = (String[])stdMtrEncStrings.toArray(new String[0]);
		m_guiPositionEncoderStrings = (String[])posMtrEncStrings.toArray(new String[0]);
		
		// The raw Vector holds boxed Shorts, so each element is cast and unboxed into the short
		// arrays.
		m_standardMotorEncodersSupported = new short[stdMtrEncTypes.size()];
		m_positionEncodersSupported = new short[posMtrEncTypes.size()];
		
		for(int i = 0; i < stdMtrEncTypes.size(); i++)
			m_standardMotorEncodersSupported[i] = (Short)stdMtrEncTypes.get(i);
		for(int i = 0; i < posMtrEncTypes.size(); i++)
		 	m_positionEncodersSupported[i] = (Short)posMtrEncTypes.get(i);

		// -- change default values for encoder types depending on analog scale being 0 or not
	 	if (m_analogEncScale == 0)
			changeParameterDefaultValue((short)96, String.valueOf(0));
		else
		{
			// The default for parameter 96 follows the analog scale: 0 when the scale is zero, 4
			// when it is not.
			changeParameterDefaultValue((short)96, String.valueOf(4));
			
			// A plain assignment that replaces any bits set before.
			m_hallsSupported = 3;

			m_linearHallTypeStrings = new String[]{"None", "Digital", "Analog"};
			m_supportedHallTypes = new short[]{0, 1, 2};
			m_voltageTraceVariableStrings = new String[]{"Analog Command", "Bus Voltage", "Analog Sin Input", "Analog Cos Input", "Terminal Voltage Stepper Approx.(D)", "Terminal Voltage Servo Approx. (Q)"};
			// Six ids parallel to the six strings above. The categories must be rebuilt afterwards
			// or the scope keeps the old voltage arrays.
			m_voltageTraceVariableIds = new short[]{5, 6, 46, 47, 19, 20};
			
			// rebuild the scope categories with the new voltage trace variables
			setupScopeCategories();
			
		}

	}
}
