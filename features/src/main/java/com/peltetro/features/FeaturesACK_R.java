package com.peltetro.features;

import com.peltetro.cmebase.HashMapKey;
import com.peltetro.cmebase.ParamShort;
import com.peltetro.util.AmplifierConstants;

import java.util.Vector;

/**
 * Feature set for this amplifier on top of Features8367. It adds resolver feedback, the
 * resolver-cycles parameter and, from firmware 2.09, an analog potentiometer position source.
 * Output and scope data are built only for hardware type 880.
 */
public class FeaturesACK_R extends Features8367
{
	public FeaturesACK_R (float fwVersion,  short ampType, short hardwareType, int networkType)
	{
		super( fwVersion, ampType, hardwareType, networkType);
		
		m_minimumFwVersion = 1.57f;
		
		// The command-input-lost bit (0x40000000) is added to the event status and to the output
		// fault mask only when the firmware meets the hardware-specific minimum. Otherwise default
		// output 1 keeps its earlier value.
		if (m_fwVersion >= AmplifierConstants.getMinFwForCmdInputLost(this.m_hardwareType)){
			m_supportedEventStatus |= 0x40000000;
			m_outputPinFaultMask |= 0x40000000;
			m_defaultOutput_1   = 0x4044007F0100L;
		}

		m_combinedFamilyTypeSupported = true;
		
		m_multiModePortCapable = false;
		
		m_encoderOutputCapable = false;
		
		// The secondary encoder uses input lines here. The two arrays below name those lines and
		// their debounce parameters.
		m_secondaryEncoderRequireIOLines = true;
		
		//Allow setting resolver cycles
		m_isNumberOfResolverCyclesCapable = true;
		//This amplifier does not support stepper mode
		m_3PhaseStepperCapable = false;
		//MOTOR_TEMP_INPUT
		m_motorTempInputNumber = 124;
		//No pull up needed on the motor temp line.
		m_motorTempIOPullUpNeeded = false;
		
		// input pin config parameter ids
		m_inputParamIds = new short[] 
		{ 120, 121, 122, 123, 124, 125, 126, 127, 208, 209 };

        // output pin config parameter ids
        m_outputParamIds = new short[]
                { 112, 113, 114 };
		// Pairs by position with the line ids: line 126 uses debounce 0xF6 (246) and line 127 uses
		// 0xF7 (247).
		m_positionEncoderInputDebounceIdArray = new short[] {0xF6 , 0xF7};
		m_positionEncoderInputLineIdArray     = new short[] {126 , 127};
		m_motorPositionParmaId = 0x0032;

		m_velocitySupported |= 2;
		
		m_rotaryHallTypeStrings = new String[] {"None","Digital"};
		m_linearHallTypeStrings = m_rotaryHallTypeStrings;
		m_supportedHallTypes = new short[]{0,1};
		
		// Only one hall type beyond "None" is offered, which matches the two-entry hall arrays
		// above.
		m_hallsSupported = 1;
		
		
		m_ampServoTubeCapable = false;
		
		//Default Node id = 1024
		CAN_NODE_ID_CONFIG = 0x0400;
		
	    // Clears only bit 0x10 of the inherited phase modes and keeps every other bit.
	    m_phaseModesSupported &= ~0x10;
	    
        //Now setup tracing items
        // trace variables for analog voltages
        m_voltageTraceVariableStrings = new String[]
               {"Analog Command", 
               "Bus Voltage",
               "Analog Sin Input",
               "Analog Cos Input",
               "Terminal Voltage Stepper Approx.(D)",
               "Terminal Voltage Servo Approx. (Q)" };
        //This should be the same as parameter IDs
        m_voltageTraceVariableIds = new short[] 
               { 5, 6, 46, 47, 19, 20 };

               
               
               // Ten inputs map to bits 0 through 9, so this array and
               // m_digitalInputsTraceVariableBits must keep the same length and order.
               m_digitalInputsTraceVariableStrings = new String[] 
                       { "Input 1", 
                         "Input 2", 
                         "Input 3", 
                         "Input 4", 
                         "Input 5", 
                         "Input 6", 
                         "Input 7", 
                         "Input 8", 
                         "Input 9",
                         "Input 10"
                        };
               
               // Three outputs, matching the three output parameter ids 112 to 114 and bits 0 to
               // 2.
               m_digitalOutputsTraceVariableStrings = new String[] 
                       { "Output 1", 
                         "Output 2", 
                         "Output 3"
                        };
               
               // bit locations of digital outputs
               m_digitalOutputsTraceVariableBits = new short[] {0, 1, 2};
               
               // bit locations of digital inputs
               m_digitalInputsTraceVariableBits = new short[] {0, 1, 2, 3, 4, 5, 6, 7, 8, 9};

        //### END TRACING SECTION ####################################################
               
		if(m_hardwareType == 880) // ACK - Resolver 
		{
			// Runs only for hardware type 880, after all tables above are assigned. Other hardware
			// types skip these calls here.
			setupOutputData();
			setupScopeData();
			setupScopeCategories();
		} //if hardware type is correct

	}//Constructor

	/**
	 *  Overridden to strip out any feedback types not supported, and to 
	 *  account for the various connections
	 */
	@Override
	public void setupFeedbackTypes() {
		super.setupFeedbackTypes();

		//Declare array of standard encoders
		Vector<Short> stdMtrEncTypes = new Vector<Short>();
		Vector<String> stdMtrEncStrings = new Vector<String>();
		
		//Declare corresponding array of position encoders
		Vector<Short> posMtrEncTypes = new Vector<Short>();
		Vector<String> posMtrEncStrings = new Vector<String>();

		//Encoders not on this implementation are to be taken off

		//add "None" index to standard encoders and position encoders.....
		stdMtrEncTypes.add(Short.valueOf((short) 1));
		stdMtrEncStrings.add("None");
		posMtrEncTypes.add(Short.valueOf((short) 0));
		posMtrEncStrings.add("None");

		
		//add "Resolver" as standard index 1, "Secondary Incremental" as position index 1
		stdMtrEncTypes.add(Short.valueOf((short) 5));
		stdMtrEncStrings.add("Resolver");
		posMtrEncTypes.add(Short.valueOf((short) 3));
		posMtrEncStrings.add("Secondary Incremental");
		

		//add "Secondary Incremental" as standard index 2, "Resolver" as position index 2
		stdMtrEncTypes.add(Short.valueOf((short) 3));
		stdMtrEncStrings.add("Secondary Incremental");
		posMtrEncTypes.add(Short.valueOf((short) 5));
		posMtrEncStrings.add("Resolver");


		// From firmware 2.09 the position list gains type 16, giving 4 entries while the standard
		// list keeps 3. The arrays below are sized from the vectors, so they follow automatically.
		if (m_fwVersion >= 2.09f) {
			posMtrEncTypes.add(Short.valueOf((short) 16));
			posMtrEncStrings.add("Analog Potentiometer");
		}
		
		//Set up standard motor
		m_standardGuiMotorEncoderStrings = stdMtrEncStrings.toArray(new String[0]);
		//Set up position motor
		m_guiPositionEncoderStrings = posMtrEncStrings.toArray(new String[0]);

		// Each array's length comes from its vector, so the code arrays always match their string
		// arrays in length.
		m_standardMotorEncodersSupported = new short[stdMtrEncTypes.size()];
		m_positionEncodersSupported = new short[posMtrEncTypes.size()];
		//Now Copy the vector into the array for standard and position encoders
		for (int i = 0; i < stdMtrEncTypes.size(); i++) {
			m_standardMotorEncodersSupported[i] = stdMtrEncTypes.get(i);
		}	
		for (int i = 0; i < posMtrEncTypes.size(); i++) {
			m_positionEncodersSupported[i] = posMtrEncTypes.get(i);
		}	

	}//setupFeedbackTypes

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void buildHashMap ()
	{
		super.buildHashMap();
		
		//Yes - they can set the number of resolver cycles on this
		//amplifier.
		addParamToMap(new HashMapKey((short) 110), 
					  new ParamShort (
							  (short) 110, 
							  (byte) 16,
							  "Number Of Resolver Cycles Per Motor Rev",
							  "Set Number Of Resolver Cycles Per Motor Rev",
							  "Get Number Of Resolver Cycles Per Motor Rev",
							  "",
							  "",
							  (short) 1,
							  MAX_RESOLVER_CYCLES,
							  (short) 1, m_axisCount),
							  true, false, true);
		
		// default enable input pin
		changeParameterDefaultValue((short) 178,
				Short.toString((short) 6));
		
		changeParameterDefaultValue((short) 96,
				Short.toString((short) 5));

		changeParameterDefaultValue((short) 80,
				Short.toString((short) 0));
		
	}//buildHashMap

}//End of FeaturesACK
