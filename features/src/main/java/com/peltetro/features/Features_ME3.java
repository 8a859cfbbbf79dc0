/*
 * Describes a three-axis drive built on Features_PlusPanel that can run servo or stepper motors
 * over EtherCAT. The constructor enables features by firmware version, sets up 19 inputs and 9
 * outputs with per-axis parameter ids, and runs the output and scope setup for hardware type 4560.
 * The stepperMotor flag is recomputed whenever the motor family is set. When it changes, the
 * feedback lists are rebuilt, and stepper motors get their own position encoder list. The loop
 * input lists and valid desired states gain "Slave" entries when m_slaveDesiredStateAvailable is
 * set, which the constructor does from firmware 3.02.
 */
package com.peltetro.features;

import com.peltetro.cmebase.HashMapKey;
import com.peltetro.cmebase.ParamOutputPin;
import com.peltetro.util.ArrayUtilities;

import java.util.ArrayList;
import java.util.List;

/**
 * The Class Features_ME3.
 * 
 */
public class Features_ME3 extends Features_PlusPanel {

	/**
	 * Starts false, so a first setStepperMotor(false) rebuilds nothing.
	 */
	private boolean stepperMotor;
	/**
	 * Instantiates a new features for the ME3.
	 *
	 * @param fwVersion      the fw version
	 * @param motorSizeType  the motor size type
	 * @param hardwareType   the hardware type
	 * @param gotNetworkType the NetworkType
	 */
	public Features_ME3(float fwVersion, short motorSizeType, short hardwareType, int gotNetworkType) {
		super(fwVersion, motorSizeType, hardwareType, gotNetworkType);

		// PlusPanel is capable starting with 1.54
		if (fwVersion >= (float)1.54) {
			m_ioExtensionCapable = true;
		}
 
		
		// Cross coupling starts at 3.02, the same threshold as the slave desired state just below.
		if (m_fwVersion >= (float)3.02){
		    m_crossCoupleCapable = true;
		}
        // expose time synchronized position control via master desired state starting with 3.02
        if (fwVersion >= (float) 3.02) {
            m_slaveDesiredStateAvailable = true;
        }
		
		m_isAmpStepperDualFeedbackCapable = true;
					
		m_analogCommandCapable = true;
		m_canSwitchAvailable = false;
		m_stepperCapable = true;
		

		
		diffInputCapable = false;
		m_ecatFwDwnldCapable = true;
		m_ethercatCapable = true;
		m_safetyDisableCapable = false;
		
		m_ampServoTubeCapable = false;
		m_isStepperCapableOfHomingToHardStop = true;
		m_secondaryEncoderLossDetectionCapable = false;

		m_secondaryQuadEncIndexErrIgnoreCapable = false;
		
        m_servoModeCapable = true;
        
        m_isAmpDualSmartEncoderCapable = false;

		m_IOLineStateParam = 348;
		// Any firmware below 2.78 is under this model's minimum.
		m_minimumFwVersion = (float) 2.78;

		// PlusPanel ME3
		m_axisCount = 3;
		m_output1_Is_Opto = false;
		m_output2_Is_Opto = false;
		m_output3_Is_Opto = false;

		m_output1_Is_HILO_Inverted = false;
		m_output2_Is_HILO_Inverted = false;
		m_output3_Is_HILO_Inverted = false;

		m_output4_Is_HILO_Inverted = true;
		m_output5_Is_HILO_Inverted = true;
		m_output6_Is_HILO_Inverted = true;
		m_output7_Is_HILO_Inverted = true;
		m_output8_Is_HILO_Inverted = true;
		m_output9_Is_HILO_Inverted = true;
		m_motorTempInputNumbersMultiAxis = new short[] { 123, 209, 215 };

		DEFAULT_PROGRAMMABLE_IN_4 = (short) 8;
		// Inputs 7 to 12 share the 0x1000 base (4096 + 10 = 0x100A, 4096 = 0x1000). Inputs 13 to
		// 19 share 0x2000. The values differ only in the low bits.
		DEFAULT_PROGRAMMABLE_IN_7 = (short) (4096 + 10);
		DEFAULT_PROGRAMMABLE_IN_8 = (short) 4096;
		DEFAULT_PROGRAMMABLE_IN_9 = (short) 4096;
		DEFAULT_PROGRAMMABLE_IN_10 = (short) (0x1008);
		DEFAULT_PROGRAMMABLE_IN_11 = (short) 0x1000;
		DEFAULT_PROGRAMMABLE_IN_12 = (short) 0x1000;

		DEFAULT_PROGRAMMABLE_IN_13 = (short) 0x200a;
		DEFAULT_PROGRAMMABLE_IN_14 = (short) 0x2000;
		DEFAULT_PROGRAMMABLE_IN_15 = (short) 0x2000;

		DEFAULT_PROGRAMMABLE_IN_16 = (short) 0x2008;
		DEFAULT_PROGRAMMABLE_IN_17 = (short) 0x2000;
		DEFAULT_PROGRAMMABLE_IN_18 = (short) 0x2000;
		DEFAULT_PROGRAMMABLE_IN_19 = (short) 0x2000;

		// The two defaults differ only in the 0x1000 versus 0x2000 bits of the low word.
		m_defaultOutput_2 = 0x00000044007F1000L;
		m_defaultOutput_3 = 0x00000044007F2000L;

		m_pwmDirectionInputPinNumber = new short[] { 125,  124 };
		m_pwmDirDebounceParamId = new short[] { 244,  243 };
		// AxisB
		m_pwmDirectionInputPinNumberAxisB = new short[] { 211,  210 };
		m_pwmDirDebounceParamIdAxisB = new short[] { 250,  249 };
		// AxisC
		m_pwmDirectionInputPinNumberAxisC = new short[] { 353,  352 };
		m_pwmDirDebounceParamIdAxisC = new short[] { 368,  255 };

		// 8 + 8 + 3 = 19 input ids, matching the 19 debounce ids, 19 trace bits (0 to 18) and 19
		// labels below. Adding an input means extending all four arrays in the same order.
		m_inputParamIds = new short[] { 0x78, 0x79, 0x7a, 0x7b, 0x7c, 0x7d, 0x7e, 0x7f,// 8 inputs 
																					// for
																					// start
				0xd0, 0xd1, 0xd2, 0xd3, 0xd4, 0xd5, 0xd6, 0xd7, 	// Axis B
				0x160, 0x161, 0x162 								// Axis C
		};
		// debounce params
		m_debounceParamIds = new short[] { 0xf0, 0xf1, 0xf2, 0xf3, 0xf4, 0xf5,
				0xf6, 0xf7, // start
				0xf8, 0xf9, 0xfa, 0xfb, 0xfc, 0xfd, 0xfe,
				0xff, // AxisB
				0x170, 0x171, 0x172 // AxisC
		};

		m_digitalInputsTraceVariableBits = new short[] { 0, 1, 2, 3, 4, 5, 6,
				7, //Start
				8, 9, 10, 11, 12, 13, 14, 15, //AxisB motor 
				16, 17, 18 //AxisC motor
				};
		m_digitalInputsTraceVariableStrings = new String[] { "Input 1",
				"Input 2", "Input 3", "Input 4", "Input 5", "Input 6",
				"Input 7", "Input 8",
				"Input 9", "Input 10", "Input 11", "Input 12", "Input 13",
				"Input 14", "Input 15", "Input 16", "Input 17", "Input 18",
				"Input 19" };
		// The last two ids, 0x77 (119) and 0x1a0 (416), are the keys buildHashMap uses for Output
		// 8 and Output 9 Config.
		m_outputParamIds = new short[] { 0x70, 0x71, 0x72, 0x73, 0x74, 0x75,
				0x76, 0x77, (short)0x1a0 };

		// for 9 digital outs
		m_digitalOutputsTraceVariableStrings = new String[] { "Output 1",
				"Output 2", "Output 3", "Output 4", "Output 5", "Output 6",
				"Output 7", "Output 8", "Output 9" };
		m_digitalOutputsTraceVariableBits = new short[] { 0, 1, 2, 3, 4, 5, 6,
				7, 8 };

 		if (m_hardwareType == 4560) {
			setupSupportedPhaseModes(); //Setup again- EtherCAT now known
			setupOutputData();
			setupScopeData();
			setupScopeCategories();
		}

	}

    @Override
    public void setMotorFamily(short motorFamily) {
        // Both family setters let the superclass store the value first and then derive the stepper
        // flag from it.
        super.setMotorFamily(motorFamily);
        setStepperMotor(isMotorFamilyStepper());
    }

    @Override
    public void setCombinedMotorFamilyType(short motorFamilyAndType) {
        super.setCombinedMotorFamilyType(motorFamilyAndType);
        setStepperMotor(isMotorFamilyStepper());
    }
	
	@Override
	public void setStepperMotor(boolean isStepper) {
	    // The feedback lists are rebuilt only on a change, so repeated calls with the same value
	    // do nothing.
	    if (isStepper != stepperMotor) {
	        stepperMotor = isStepper;
	        setUpPlusFeedbacks();
	    }
	}
	
	@Override
	public boolean isAmpDrivingStepperMotor(){
	    // True when stepper mode is on or the motor family is 32.
	    return m_stepperMode || getMotorFamily() == 32;
	}

    @Override
    protected void setUpPlusFeedbacks() {
        
        // The secondary encoder setting is applied before the inherited rebuild runs.
        setupEncoderSupportAsSecondary(false);
        super.setUpPlusFeedbacks();
        // For steppers, the position encoder arrays are replaced with four entries in display
        // order: None 0, Primary Incremental 1, Secondary Incremental 3 and Analog Sin/Cos 2, with
        // codes and labels aligned by index. Otherwise the inherited lists stay.
        if (stepperMotor) {
            List<Short> posMtrEncTypes = new ArrayList<Short>();
            List<String> posMtrEncStrings = new ArrayList<String>();

            posMtrEncTypes.add((short) 0);
            posMtrEncStrings.add("None");
            posMtrEncTypes.add((short) 1);
            posMtrEncStrings.add("Primary Incremental");
            posMtrEncTypes.add((short) 3);
            posMtrEncStrings.add("Secondary Incremental");
            
            posMtrEncTypes.add((short) 2);
            posMtrEncStrings.add("Analog Sin/Cos");
            
            m_positionEncodersSupported = ArrayUtilities.shortArrayFromList(posMtrEncTypes);
            m_guiPositionEncoderStrings = posMtrEncStrings.toArray(new String[]{});
           
        }
        
    }

    @Override
    public String[] getGuiCurrLoopInputs() {
        // With m_slaveDesiredStateAvailable true this returns five labels with "Slave" last;
        // otherwise it returns four.
        List<String> currLoopInputs = new ArrayList<String>();
        currLoopInputs.add("Analog Command");
        currLoopInputs.add("PWM Command");
        currLoopInputs.add("Function Generator");
        currLoopInputs.add("Software Programmed");
        if (m_slaveDesiredStateAvailable) {
            currLoopInputs.add("Slave");
        }
        return currLoopInputs.toArray(new String[] {});
    }

    @Override
    protected void setServoDesiredStates() {
        // The inherited servo states come first, and 7, 17 and 27 are added through
        // ArrayUtilities.expandArray only when the slave state is available.
        super.setServoDesiredStates();
        if (m_slaveDesiredStateAvailable){
            m_validDesiredStates = ArrayUtilities.expandArray(m_validDesiredStates, new short[] { 7,
                    17, 27});
        }
    }

    @Override
    protected void setStepperDesiredStates() {
        // Stepper mode adds only state 37 for the slave case.
        super.setStepperDesiredStates();
        if (m_slaveDesiredStateAvailable){
            m_validDesiredStates = ArrayUtilities.expandArray(m_validDesiredStates,new short[] { 37 });
        }
    }

    @Override
    public String[] getGuiVelLoopInputs() {
        List<String> velLoopInputs = new ArrayList<String>();
        velLoopInputs.add("Analog Command");
        velLoopInputs.add("PWM Command");
        velLoopInputs.add("Function Generator");
        velLoopInputs.add("Software Programmed");
        if (m_slaveDesiredStateAvailable) {
            velLoopInputs.add("Slave");
        }
        return velLoopInputs.toArray(new String[] {});
    }

    @Override
    public String[] getGuiPositionLoopInputs() {
        // The five fixed entries always come first, so "Camming" is sixth when present and "Slave"
        // is sixth or seventh depending on camming capability.
        List<String> posLoopInputs = new ArrayList<String>();
        posLoopInputs.add("Analog Command");
        posLoopInputs.add("Digital Input");
        posLoopInputs.add("CANopen over EtherCAT (CoE)");
        posLoopInputs.add("Function Generator");
        posLoopInputs.add("Software Programmed");
        if (isAmpCammingCapable()) {
            posLoopInputs.add("Camming");
        }
        if (m_slaveDesiredStateAvailable) {
            posLoopInputs.add("Slave");
        }
        
        return posLoopInputs.toArray(new String[] {});
    }
    
    @Override
    public void buildHashMap() {
        super.buildHashMap();

        // Output 8 and Output 9 Config take their defaults from m_defaultOutput_8 and
        // m_defaultOutput_9.
        addParamToMap(new HashMapKey((short) 119),
                new ParamOutputPin((short) 119, (byte) 0, "Output 8 Config",
                        "Set Output 8 Config", "Get Output 8 Config", "Copy Output 8 Config to Flash",
                        "Copy Output 8 Config from flash", m_defaultOutput_8), false, true, true);

        addParamToMap(new HashMapKey((short) 416),
                new ParamOutputPin((short) 416, (byte) 0, "Output 9 Config",
                        "Set Output 9 Config", "Get Output 9 Config", "Copy Output 9 Config to Flash",
                        "Copy Output 9 Config from flash", m_defaultOutput_9), false, true, true);
    }
   
    @Override
    protected boolean isFourWireEncoderCapable() {
        // Four-wire encoders are reported unsupported for this model at any firmware version.
        return false;
    }
}
