/*
 * Describes a non-EtherCAT amplifier on top of the Features8367 parent, following the same pattern
 * as FeaturesAEP but with macro support and no EtherCAT command source. The constructor gates
 * features on firmware version, fills the input, output and trace tables, and runs output, scope
 * and category setup only for hardware type 912. setupFeedbackTypes builds parallel name and
 * type-code arrays for motor and position encoders, adding entries as firmware thresholds are met,
 * and then rebuilds the scope categories.
 */
package com.peltetro.features;

import com.peltetro.util.AmplifierConstants;

import java.util.Vector;

/**
 * Used for systems using an AMP (non-Ethercat) amplifier
 *
 */
public class FeaturesAMP extends Features8367 {

	public FeaturesAMP(float fw_version, short ampType, short hardwareType, int networkType) {
		super(fw_version, ampType, hardwareType, networkType);
		
		// Fixed for every hardware type, unlike FeaturesAEP, which chooses it per hardware type.
		m_minimumFwVersion = 1.08f;
		
		// Macro sync needs firmware 2.12 or later, while m_macroCapable below is set true at any
		// version.
		if (fw_version >= 2.12f)
			this.m_macroSynchCapable = true;
		
		m_smartAndIncrementalQuadEncoderOnSamePins = true;
				
		m_pwmSyncCapable = false;
		
		m_cammingCapable = false;
		// Cleared here and re-enabled from 2.03 below, so 2.02 ends false and 2.03 ends true
		// whatever the parent set.
		m_MultiModeEmulatedEncoderOutputCapable = false;
		if (m_fwVersion >= 3.18f)
			this.m_doesEndatSupportIgnoreBits = true;
		
		if (fw_version >= 2.03f)
			m_MultiModeEmulatedEncoderOutputCapable = true;
		
		if (fw_version >= AmplifierConstants.getMinFwFor_FOR_EMULATED_SERIAL_ENCODER_OUTPUT(hardwareType))
			m_serialEncoderEmulationSupported = true;
		
		fpgaCapable = true;
		
		// Family 0 and default desired state 1 here, against 1 and 30 in FeaturesAEP.
		m_fpgaFamily = 0;
		
		m_defaultDesiredState = 1;
		
		m_CanCapable = false;
		
		m_macroCapable = true;
		
		m_motorTempInputNumber = 127;
		
		DEFAULT_PROGRAMMABLE_IN_5 = 0;
		
		// Programmable input param IDs 1 - 8
		m_inputParamIds = new short[] {
				120,
				121,
				122,
				123,
				124,
				125,
				126,
				127,
		};

		/* Output param IDs 1 - 3 */
		m_outputParamIds = new short[] {
				112,
				113,
				114,
		};
		
		// Parallel arrays: label i traces bit i, so both must keep the same length.
		m_digitalOutputsTraceVariableStrings = new String[] {"Output 1", "Output 2", "Output 3"};
		m_digitalOutputsTraceVariableBits  = new short[] {0, 1, 2};

		m_digitalInputsTraceVariableBits = new short[] {0, 1, 2, 3, 4, 5, 6, 7};
		m_digitalInputsTraceVariableStrings = new String[] {"Input 1", "Input 2", "Input 3", "Input 4", "Input 5", "Input 6", "Input 7", "Input 8" }; 

		inputMappingComboBoxStrings = new String[] {"None", "IN1", "IN2", "IN3", 
				"IN4", "IN5", "IN6", "IN7", "IN8"};

		availableInputMappingStrings = new String[]{"IN1", "IN2", "IN3", "IN4", "IN5", "IN6", "IN7", "IN8"};
		// The same eight inputs as the available list, in reverse order with IN8 first.
		standardInputMappingStrings = new String[]{"IN8", "IN7", "IN6", "IN5", "IN4", "IN3", "IN2", "IN1"};

		m_defaultOutput_1 = 0x40000100;
		// OR-ing adds the 0x20 bit without clearing any event status bits the parent set.
		m_supportedEventStatus |= 0x20;
		m_defaultOutput_3 = 0;

		
		m_voltageTraceVariableStrings = new String[]{ "Analog Command", "Bus Voltage",
				"Analog Sin Input", 
				"Analog Cos Input", 
				"Terminal Voltage Stepper Approx.(D)", 
				"Terminal Voltage Servo Approx. (Q)", 
		};
		
		
		// Each id belongs to the voltage label at the same index, for example Analog Sin Input
		// with 46.
		m_voltageTraceVariableIds = new short[]{ 
				5, 6, 
				46, 47,
				19, 20};
		
		if (m_fwVersion >= 0.54f)
			m_fpgaVersionCapable = true;

		// Only hardware type 912 gets this output and scope setup; any other type keeps the
		// parent's tables.
		if (m_hardwareType == 912) {
			setupOutputData();
			setupScopeData();
			setupScopeCategories();
		}
		
		// Assigned after the setup block so the PWM fields refer to the basic arrays as they stand
		// once that block has run.
		m_pwmSyncOutputMasks = m_basicOutputMasks;
		m_pwmOutputActiveSignals = m_basicOutputActiveSignals;
	}
	

	/**
	 * Three sources with no fieldbus entry, and the velocity and current loops return the same
	 * three; each call builds a new array.
	 */
	public String[] getGuiPositionLoopInputs() {
		Vector<String> v = new Vector<String>();
		
		v.add("Analog Command");
		v.add("Function Generator");
		v.add("Software Programmed");
		return v.toArray(new String[0]);
	} 

	public String[] getGuiVelLoopInputs() {
		Vector<String> v = new Vector<String>();

		v.add("Analog Command");
		v.add("Function Generator");
		v.add("Software Programmed");
		return v.toArray(new String[0]);
	}
	
	public String[] getGuiCurrLoopInputs() {
		Vector<String> v = new Vector<String>();

		v.add("Analog Command");
		v.add("Function Generator");
		v.add("Software Programmed");
		return v.toArray(new String[0]);
	}
	
	
		/**
		 * Set up feedback types
		 */
	    public void setupFeedbackTypes() {
	    	
	    	  // Each entry adds once to a type list and once to its names list, so index i of each
	    	  // code array matches index i of its name array.
	    	  Vector<Short> stdMtrEncTypes = new Vector<Short>();
	    	  Vector<String> stdMtrEncStrings = new Vector<String>();
	    	   
	          Vector<Short> posMtrEncTypes = new Vector<Short>();
	          Vector<String> posMtrEncStrings = new Vector<String>();
	          
	    	  // The same names get different codes per list: None is 1 for motor and 0 for
	    	  // position, and Primary Incremental is 0 versus 1.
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
	          if (m_fwVersion >= AmplifierConstants.getMinFwForSSIencoder(m_hardwareType)) 
	          {
	              stdMtrEncTypes.add((short) 12);
	              stdMtrEncStrings.add("SSI");
	          }
	          if (m_fwVersion >= AmplifierConstants.getMinFwForEndatEnc(m_hardwareType)) 
	          {
	              stdMtrEncTypes.add((short) 11);
	              stdMtrEncStrings.add("EnDat");
	          }
	          if (m_fwVersion >= 2.09f) 
	          {
	              posMtrEncTypes.add((short) 12);
	              posMtrEncStrings.add("SSI");
	          }
	          // All six entries share the 1.33 gate; the five absolute formats reuse code 14 and
	          // BiSS uses 13, so only list position tells them apart.
	          if (m_fwVersion >= 1.33f)
	          {
	              stdMtrEncTypes.add((short) 14);
	              stdMtrEncStrings.add("Absolute A");
	              
	              stdMtrEncTypes.add((short) 14);
	              stdMtrEncStrings.add("Tamagawa Abs. A");
	              
	              stdMtrEncTypes.add((short) 14);
	              stdMtrEncStrings.add("Panasonic Abs. A Format");
	              
	              stdMtrEncTypes.add((short) 14);
	              stdMtrEncStrings.add("Panasonic Inc. A Format");

	              stdMtrEncTypes.add((short) 14);
	              stdMtrEncStrings.add("Sanyo Denki Absolute A");
	              
	              stdMtrEncTypes.add((short) 13);
	              stdMtrEncStrings.add("BiSS");
	          }

	          if (m_fwVersion >= 3.13f )
	          {
	        	  stdMtrEncTypes.add((short) 13);
	        	  stdMtrEncStrings.add("Secondary BiSS");
	        	  
	        	  posMtrEncTypes.add((short) 13);
	        	  posMtrEncStrings.add("BiSS");
	        	  
	              posMtrEncTypes.add((short) 13);
	              posMtrEncStrings.add("Secondary BiSS");
	              
	          }
	          
	          // Uses the same 2.09 gate as position SSI, so a version from 2.09 up to but not
	          // including 3.13 gives five position entries before Analog and six after it.
	          if (m_fwVersion >= 2.09f )
	          {
	          	  posMtrEncTypes.add((short) 11);
	          	  posMtrEncStrings.add("EnDat");
	          }
	          
	          stdMtrEncTypes.add((short) 2);
	          stdMtrEncStrings.add("Analog");

	          posMtrEncTypes.add((short) 2);
	          posMtrEncStrings.add("Analog");

	          stdMtrEncTypes.add((short) 4);
	          stdMtrEncStrings.add("Low Frequency Analog");
	
	          stdMtrEncTypes.add((short) 7);
	          stdMtrEncStrings.add("Analog High Speed");
	        			  
	
	          m_standardGuiMotorEncoderStrings = stdMtrEncStrings.toArray(new String[0]);
	          m_guiPositionEncoderStrings = posMtrEncStrings.toArray(new String[0]);
	          
	          // The arrays are sized from the lists, so the motor array always holds at least six
	          // codes and the position array at least four.
	          m_standardMotorEncodersSupported = new short[stdMtrEncTypes.size()];
	          m_positionEncodersSupported = new short[posMtrEncTypes.size()];
	          
	          for (int i = 0; i < stdMtrEncTypes.size(); ++i)
	        	  m_standardMotorEncodersSupported[i] = stdMtrEncTypes.get(i).shortValue();
	          
	          for (int i = 0; i < posMtrEncTypes.size(); ++i)
	        	  m_positionEncodersSupported[i] = posMtrEncTypes.get(i).shortValue();
	          
	          
	          m_hallsSupported = 3;
	          m_linearHallTypeStrings = new String[] { "None", "Digital", "Analog" };
	          m_supportedHallTypes = new short[] { 0, 1, 2 };
	          
	          // Rebuilds the scope categories after the encoder lists change, whatever the
	          // hardware type.
	          setupScopeCategories();
	    }

}
