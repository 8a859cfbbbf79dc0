/*
 * Describes an EtherCAT-connected amplifier by layering flags and tables over the Features8367
 * parent. The constructor compares the firmware version with fixed thresholds, or with
 * AmplifierConstants lookups keyed by hardware type, to switch features on. It fills the input,
 * output, trace and mapping tables and, for EtherCAT hardware only, runs output, scope and
 * category setup. setupFeedbackTypes builds parallel name and type-code arrays for motor and
 * position encoders. buildHashMap extends the parent's parameter map and reads
 * m_fpgaVersionCapable, so it relies on the constructor having run first.
 */
package com.peltetro.features;

import com.peltetro.cmebase.HashMapKey;
import com.peltetro.cmebase.ParamInteger;
import com.peltetro.cmebase.ParamShort;
import com.peltetro.util.AmplifierConstants;
import com.peltetro.util.GuiUtilities;
import com.peltetro.util.Utility;

import java.util.Vector;

/**
 * Used for systems using an AEP (Ethercat) amplifier
 *
 */
public class FeaturesAEP extends Features8367 {

	public FeaturesAEP(float fw_version, short ampType, short hardwareType, int networkType) {
		// The parent constructor runs first, so every assignment below overrides whatever the
		// parent set for the same field.
		super(fw_version, ampType, hardwareType, networkType);
		
		// Each gate uses >=, so firmware at exactly the threshold (3.14 here) already enables the
		// feature; these conditional blocks only ever set flags true, so a flag the parent already
		// enabled stays on.
		if (m_fwVersion >= 3.14f)
			this.m_ampEndatEncoderReadable = true;

		if (m_fwVersion >= AmplifierConstants.getMinFwVerForType14EncoderBatteryErrToWarn(m_hardwareType))
			this.m_Type14EncoderBatteryErrToWarnCapable = true;

		if (m_fwVersion >= AmplifierConstants.getMinFwVerForEndatZeroCapable(m_hardwareType))
			this.m_isAmpEndateZeroCapable = true;

		if (fw_version >= AmplifierConstants.getMinFwForBiSS_C_ENCODER(hardwareType))
			this.m_isBissCEncoderSupported = true;
		
		if (m_fwVersion >= AmplifierConstants.getMinFwVerForSSIGrayOption(m_hardwareType)) {
			this.m_isSSIGrayOptionSupported = true;
		}
		
		// Needs m_hardwareType, which the super call has set by this point.
		setMinFwVersion();
		
		m_smartAndIncrementalQuadEncoderOnSamePins = true;
		m_encoderLossDetectionCapable = true;
		m_secondaryEncoderLossDetectionCapable = false;
		m_pwmSyncCapable = false;

		m_cammingCapable = false;

		// Cleared first and then re-enabled from 2.03, so the result depends only on the version:
		// 2.02 ends false and 2.03 ends true, whatever the parent set.
		m_MultiModeEmulatedEncoderOutputCapable = false;
		if (fw_version >= 2.03f)
			m_MultiModeEmulatedEncoderOutputCapable = true;

		if (m_fwVersion >= 3.18f)
			this.m_doesEndatSupportIgnoreBits = true;
		
		if (fw_version >= AmplifierConstants.getMinFwFor_FOR_EMULATED_SERIAL_ENCODER_OUTPUT(hardwareType)) {
			this.m_serialEncoderEmulationSupported = true;
		}
		
		this.m_isFullSSIEncoderSupported = true;
		
		fpgaCapable = true;
		m_fpgaFamily = 1;

		m_defaultDesiredState = 30;
		m_ethercatCapable = true;

		m_CanCapable = false;

		m_motorTempInputNumber = 127;

		DEFAULT_PROGRAMMABLE_IN_5 = 0;


		// Programmable input param IDs 1 - 8
		m_inputParamIds = new short[] { 120, 121,
				122, 123,
				124, 125,
				126, 127, };

		/* Output param IDs 1 - 3 */
		m_outputParamIds = new short[] { 112, 113,
				114, };
		
		// Label and bit arrays are parallel, so label i traces bit i and both arrays must keep the
		// same length.
		m_digitalOutputsTraceVariableStrings = new String[] {"Output 1", "Output 2", "Output 3"};
		m_digitalOutputsTraceVariableBits  = new short[] {0, 1, 2};

		m_digitalInputsTraceVariableBits = new short[] {0, 1, 2, 3, 4, 5, 6, 7};
		m_digitalInputsTraceVariableStrings = new String[] {"Input 1", "Input 2", "Input 3", "Input 4", "Input 5", "Input 6", "Input 7", "Input 8" }; 

		// Index n holds INn, with None at index 0, so combo positions 1 to 8 line up with the
		// input numbers.
		inputMappingComboBoxStrings = new String[] {"None", "IN1", "IN2", "IN3", 
				"IN4", "IN5", "IN6", "IN7", "IN8"};

		availableInputMappingStrings = new String[]{"IN1", "IN2", "IN3", "IN4", "IN5", "IN6", "IN7", "IN8"};
		// Lists the same eight inputs as availableInputMappingStrings, in reverse order with IN8
		// first.
		standardInputMappingStrings = new String[]{"IN8", "IN7", "IN6", "IN5", "IN4", "IN3", "IN2", "IN1"};

		m_defaultOutput_1 = 0x40000100;
		m_defaultOutput_3 = 0;

		// OR-ing adds the 0x20 bit to the event status mask without clearing bits the parent set.
		m_supportedEventStatus |= 0x20;
		
		if (m_fwVersion >= 0.54f)
			m_fpgaVersionCapable = true;

		m_voltageTraceVariableStrings = new String[]{ "Analog Command", "Bus Voltage",
				"Analog Sin Input", 
				"Analog Cos Input", 
				"Terminal Voltage Stepper Approx.(D)", 
				"Terminal Voltage Servo Approx. (Q)", 
		};
		
		
		// Parallel to m_voltageTraceVariableStrings, so each id belongs to the label at the same
		// index; for example, index 1 pairs Bus Voltage with 6.
		m_voltageTraceVariableIds = new short[]{ 
				5, 6, 
				46, 
				47,
				19, 20};

		if (fw_version >= AmplifierConstants.getMinFwForSmartEncCmds(hardwareType)) {
			m_smartEncoderCapable = true;
		}

		m_pwmSyncOutputMasks = m_basicOutputMasks;
		m_pwmOutputActiveSignals = m_basicOutputActiveSignals;

		// Output, scope and category setup runs only when AmplifierConstants reports this hardware
		// type as EtherCAT; any other type keeps the parent's tables.
		if (AmplifierConstants.isAmpEthercat(m_hardwareType)) {
			setupOutputData();
			setupScopeData();
			setupScopeCategories();
		}
		
		// Reassigned after the setup block so that the PWM fields refer to the basic arrays as
		// they stand at the end of the constructor, whether or not the setup ran.
		m_pwmSyncOutputMasks = m_basicOutputMasks;
		m_pwmOutputActiveSignals = m_basicOutputActiveSignals;
	}
	
	/**
	 * Hardware types other than 896 and 897 match no case, and with no default they leave
	 * m_minimumFwVersion at the parent's value.
	 */
	private void setMinFwVersion() {
		switch (m_hardwareType) {
		case 896:
			m_minimumFwVersion = 1.08f;
			break;
			
		case 897:
			m_minimumFwVersion = 1.37f;
			break;
		}
	}
	

	/**
	 * Builds a new array on each call and puts the CANopen over EtherCAT source between the analog
	 * and function-generator entries; the velocity and current lists below leave it out.
	 */
	public String[] getGuiPositionLoopInputs() {
		Vector<String> v = new Vector<String>();
		
		v.add("Analog Command");

		v.add("CANopen over EtherCAT (CoE)");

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
    	
    	  // Every add to a type list is paired with an add to the matching names list, so index i
    	  // of each supported-code array names the same encoder as index i of its string array.
    	  Vector<Short> stdMtrEncTypes = new Vector<Short>();
    	  
    	  // Selects branded encoder names below
    	  String s = Utility.getInsets(GuiUtilities.getGridInsets(6));
    	  
    	  Vector<String> stdMtrEncStrings = new Vector<String>();
    	   
          Vector<Short> posMtrEncTypes = new Vector<Short>();
          Vector<String> posMtrEncStrings = new Vector<String>();
          
    	  // Motor and position lists use different codes for the same name: None is 1 for motor
    	  // but 0 for position, and Primary Incremental is 0 versus 1.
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
  		
  		// A case-insensitive match on the string read above chooses the branded label set, and
  		// each branch also passes its absolute-A label to AmplifierConstants.setNikonAString.
  		if (s.compareToIgnoreCase("Harmonic Drive LLC") == 0) {
  			AmplifierConstants.setNikonAString("HD Absolute A");
  			
  	  		if (m_fwVersion >= 1.33f) {
  	            stdMtrEncTypes.add((short) 14);
  	            stdMtrEncStrings.add("HD Absolute A");
  	        }
  	  		if (m_fwVersion >= 1.61f ) {
  	            stdMtrEncTypes.add((short) 15);
  	            stdMtrEncStrings.add("HD Absolute S");
  	        }
  	  		if (m_fwVersion >= 1.81f ) {
  	            stdMtrEncTypes.add((short) 15);
  	            stdMtrEncStrings.add("HD Incremental E");
  	        }
    	  } else {
    		  AmplifierConstants.setNikonAString("Absolute A");
    		  if (m_fwVersion >= 1.33f)
              {
                  stdMtrEncTypes.add((short) 14);
                  stdMtrEncStrings.add("Absolute A");
              }
    	  }
          // From 1.33 the four named absolute formats all reuse code 14 and BiSS uses 13, so codes
          // repeat and only an entry's position in the list tells entries apart.
          if (m_fwVersion >= 1.33f)
          {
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

          // From 3.13 BiSS also becomes selectable for position, so at 3.13 the position list
          // gains two entries, both coded 13.
          if (m_fwVersion >= 3.13f )
          {
        	  stdMtrEncTypes.add((short) 13);
        	  stdMtrEncStrings.add("Secondary BiSS");
        	  
        	  posMtrEncTypes.add((short) 13);
        	  posMtrEncStrings.add("BiSS");
        	  
              posMtrEncTypes.add((short) 13);
              posMtrEncStrings.add("Secondary BiSS");
              
          }
          
          stdMtrEncTypes.add((short) 2);
          stdMtrEncStrings.add("Analog");

          posMtrEncTypes.add((short) 2);
          posMtrEncStrings.add("Analog");

          
          stdMtrEncTypes.add((short) 4);
          stdMtrEncStrings.add("Low Frequency Analog");
          
          stdMtrEncTypes.add((short) 7);
          stdMtrEncStrings.add("Analog High Speed");

          // The arrays are sized from the lists; the entries added on every path mean the motor
          // arrays hold at least six items and the position arrays at least four.
          m_standardGuiMotorEncoderStrings = stdMtrEncStrings.toArray(new String[0]);
          m_guiPositionEncoderStrings = posMtrEncStrings.toArray(new String[0]);
          
          m_standardMotorEncodersSupported = new short[stdMtrEncTypes.size()];
          m_positionEncodersSupported = new short[posMtrEncTypes.size()];
          
          // Unboxes each Short into the primitive array at the same index as its name.
          for (int i = 0; i < stdMtrEncTypes.size(); ++i)
        	  m_standardMotorEncodersSupported[i] = stdMtrEncTypes.get(i).shortValue();
          
          for (int i = 0; i < posMtrEncTypes.size(); ++i)
        	  m_positionEncodersSupported[i] = posMtrEncTypes.get(i).shortValue();
          
          
          m_hallsSupported = 3;
          m_linearHallTypeStrings = new String[] { "None", "Digital", "Analog" };
          m_supportedHallTypes = new short[] { 0, 1, 2 };
          
          // Rebuilds the scope categories every time this runs, without the EtherCAT hardware
          // check that the constructor applies.
          setupScopeCategories();
    }
    

    @Override
	public void buildHashMap() {
		// The parent's entries are added first, then the CANopen limit-mask parameter 256, bounded
		// by 0 and Integer.MAX_VALUE.
		super.buildHashMap();
		addParamToMap(new HashMapKey((short)256), new ParamInteger((short)256, (byte)0, "CANopen limit mask", "Set CANopen limit mask",
                "Get CANopen limit mask", "Copy CANopen limit mask to Flash", "Copy CANopen limit mask from Flash",
                0, Integer.MAX_VALUE, 25364352, 1), false, true, true);
		
		// True only for firmware 0.54 or later, per the constructor; the FPGA entry has only a get
		// label, with empty set and flash labels, and takes m_axisCount as its last argument.
		if (m_fpgaVersionCapable)
			addParamToMap(new HashMapKey((short)294), new ParamShort((short)294, (byte)0, "FPGA Version",  
				"", "Get FPGA Version", "",  "", (short)0, Short.MAX_VALUE, (short)0, m_axisCount), false, false, false);
	}

}
