/*
 * Describes a Features_FPGA based drive. Its constructor sets flags, pin and parameter tables, and
 * firmware-gated options: analog encoder shift from 4.08, cross-coupling and the slave desired
 * state from 4.64, and the PWM brake output from 4.66. The slave flag adds "Slave" to the current,
 * velocity and position loop input lists. setMotorEncoder keeps the input 6 configuration
 * (parameter 125) matched to whether the motor encoder is incremental or absolute. buildHashMap
 * adds IDC parameters 430 and 431 from 4.64 and 436 from 4.66.
 */
package com.peltetro.features;

import com.peltetro.cmebase.HashMapKey;
import com.peltetro.cmebase.ParamInteger;
import com.peltetro.cmebase.Parameter;
import com.peltetro.util.AmplifierConstants;

import java.util.ArrayList;
import java.util.List;

import javafx.util.Pair;

/*
 * Product specific features of the NT amplifier: default values,
 * supported options and parameters, and the strings offered in the GUI.
 */
public class Features_NanoTechFPGA extends Features_FPGA
{
	/**
	 * The no-argument constructor sets nothing itself, so every field keeps its value from
	 * Features_FPGA's no-argument constructor and the field initialisers.
	 */
	public Features_NanoTechFPGA() {}
	
	/**
	 *  CME2 NT parameters
	 */
	public Features_NanoTechFPGA(float fwVersion, short ampType, short hardwareType, int networkType)
	{
		super( fwVersion, ampType, hardwareType, networkType);
			
		if (m_fwVersion >= 4.64f) // present implementations begin with this version
		{	
			m_crossCoupleCapable = true;	
		}
		
		if (m_fwVersion >= 4.64f) // present implementations begin with this version
		{	
			// This flag alone decides whether "Slave" is appended to the three loop input lists
			// below.
			m_slaveDesiredStateAvailable = true;
		}
		
		m_output1_Is_HILO_Inverted = true;
		m_output2_Is_HILO_Inverted = true;
		m_output3_Is_HILO_Inverted = true;
		m_output4_Is_HILO_Inverted = true;
		m_output5_Is_HILO_Inverted = true;
		m_output6_Is_HILO_Inverted = true;
		m_output7_Is_HILO_Inverted = true;		
		
		DEFAULT_PROGRAMMABLE_IN_5 = 8;
		DEFAULT_PROGRAMMABLE_IN_6 = 28;
				
		m_isBissCEncoderSupported = true;
		
		m_ioExtensionCapable = true;
		
		m_defaultOutput_1 = 292066099456L;
		m_defaultOutput_3 = 1073742080L;
		
		if ( m_fwVersion >= 4.66f )
		{
			// Below 4.66 no brake output is created here, and pwmBrakeOutput keeps whatever value
			// the base constructor gave it.
			pwmBrakeOutput = new PWMBrakeOutput(PWMBrakeOutput.PWMBrakeOutputConfig.PWM_BRAKE_OUTPUT_CONFIG_3, new short[]{2}, 30);
		}
		
		m_ampServoTubeCapable = true;
		m_secondaryEncoderRequireIOLines = false;
		m_isIOForAddressCapable = true;
		m_encOutDivideCapable = true;
		m_safetyDisableCapable = true;		
		m_multiModePortCapable = true;
		m_encoderOutputCapable = true;	
		m_isIOForAddressSelectedDefault = true;			
		m_smartEncoderCapable = true;		
		m_serialEncoderEmulationSupported = true;
		m_isHallsEmulationSupported = true;
		m_isFullSSIEncoderSupported = true;
		m_idcCapable = true;
		
		if (m_fwVersion >= 4.08f) // present implementations begin with this version
		{	
			// Below 4.08 m_analogEncShift is not assigned here and keeps its base value.
			m_analogEncShift = 14;  	
		}    		  	

		m_supportedEventStatus = 2147483615;
				
		m_supportedFaults = 333820;
		
		m_encoderOutOptions = new String[]{"Buffered Primary Feedback", "Differential Input", "Emulated Motor Feedback", "Emulated Load Feedback"};
		m_rotaryHallTypeStrings = new String[]{"None", "Digital"};
			
		// These pair by position with the input tables: pin 123 and debounce id 243 sit at index
		// 3, and pin 122 and debounce id 242 at index 2.
		m_pwmDirectionInputPinNumber = new short[]{123,122};
		m_pwmDirDebounceParamId = new short[]{243,242};
		
		// Trace bits and labels are parallel: seven inputs and six outputs. The six output entries
		// match the six output parameter ids 112–117.
		m_digitalInputsTraceVariableBits = new short[] {0, 1, 2, 3, 4, 5, 6};
		m_digitalInputsTraceVariableStrings = new String[] {"Input 1","Input 2","Input 3","Input 4","Input 5","Input 6","Input 7"};
		m_digitalOutputsTraceVariableStrings = new String[] {"Output 1", "Output 2", "Output 3", "Output 4", "Output 5", "Output 6"};
		m_digitalOutputsTraceVariableBits = new short[] {0, 1, 2, 3, 4, 5};
		m_voltageTraceVariableIds = new short[] {5, 6, 46, 47, 59, 19, 20};
    m_voltageTraceVariableStrings = new String[] {"Analog Command", "Bus Voltage", "Analog Sin Input", "Analog Cos Input", "Analog Encoder Index","Terminal Voltage Stepper Approx.(D)", "Terminal Voltage Servo Approx. (Q)"};

    // With seven inputs, id 125 at index 5 is IN6. That is the parameter setMotorEncoder edits.
    m_inputParamIds = new short[]{ 120, 121, 122, 123, 124, 125, 126 };
    m_debounceParamIds = new short[]{ 240, 241, 242, 243, 244, 245, 246 };
    m_outputParamIds = new short[] {112, 113, 114, 115, 116, 117};
	
		m_servoTubeEncodersSupported = new short[] {0, 3, 4};
		m_guiServoTubeEncoderStings = new String[] {"Primary Incremental", "Secondary Incremental", "Low Frequency Analog"};
		
		inputMappingComboBoxStrings = new String[] {"None", "IN1", "IN2", "IN3", "IN4", "IN5", "IN6", "IN7"};
		availableInputMappingStrings = new String[] {"IN1", "IN2", "IN3", "IN4", "IN5", "IN6", "IN7"};
		standardInputMappingStrings = new String[] {"IN7", "IN6", "IN5", "IN4", "IN3", "IN2", "IN1"};
		
	}
	
	@Override
	public String[] getGuiCurrLoopInputs()
	{
		// The four fixed entries always keep indexes 0–3. "Slave" can only appear at index 4.
		ArrayList<String> v = new ArrayList<String>();
		v.add("Analog Command");
		v.add("PWM Command");
		v.add("Function Generator");
		v.add("Software Programmed");
		if (m_slaveDesiredStateAvailable) v.add("Slave");

		return v.toArray(new String[0]);		
	}
	
	@Override
	public String[] getGuiVelLoopInputs()
	{
		ArrayList<String> v = new ArrayList<String>();
		v.add("Analog Command");
		v.add("PWM Command");
		v.add("Function Generator");
		v.add("Software Programmed");

		if (m_slaveDesiredStateAvailable) v.add("Slave");
	
		return v.toArray(new String[0]);
	}
	
	@Override
	public String[] getGuiPositionLoopInputs()
	{		
		// Adding at index 0 of an empty list is the same as appending. The network entry at index
		// 3 is either the CoE label or "CAN", depending on m_ethercatCapable. "Camming" and
		// "Slave" are optional and come last, so "Slave" lands at index 6 or 7.
		List<String> pLoopInputs =  new ArrayList<String>();
		pLoopInputs.add(0, "Analog Command, Position");
		pLoopInputs.add("Analog Command, Profile Velocity");
	    pLoopInputs.add("Digital Input");
		
		if (m_ethercatCapable) pLoopInputs.add("CANopen over EtherCAT (CoE)");
		else pLoopInputs.add("CAN");
		
		pLoopInputs.add("Function Generator");
		pLoopInputs.add("Software Programmed");

		if (isAmpCammingCapable()) pLoopInputs.add("Camming");
		
		if (m_slaveDesiredStateAvailable) pLoopInputs.add("Slave");

		return pLoopInputs.toArray(new String[0]);
	}
		
	@Override
	public void setupFeedbackTypes()
	{
		// Encoders are set up as secondary first, then the plus feedbacks. The hall labels and
		// codes are parallel: 0 None, 1 Digital, 2 Analog.
		setupEncoderSupportAsSecondary(true);

		setUpPlusFeedbacks();
		
		m_linearHallTypeStrings = new String[] {"None", "Digital", "Analog"};
		m_supportedHallTypes = new short[] {0, 1, 2};
	}
	
	@Override
	public boolean isSChannelOutputCapable()
	{
		return false;
	}
	
	@Override
	protected boolean isFourWireEncoderCapable()
	{
		return false;
	}
	
	@Override
	public Pair<Short,Short> setMotorEncoder(short type)
	{
		// Returning null means there is no parameter value to change. Asking for the current type
		// returns at once without calling the base method.
		if (type == m_motorEncoder) return null;
		// This is read before super.setMotorEncoder, so it describes the encoder being replaced.
		boolean currentEncoderIncremental = AmplifierConstants.isIncrementalMotorEncoder(m_motorEncoder);
		super.setMotorEncoder(type);
		boolean newEncoderIncremental = AmplifierConstants.isIncrementalMotorEncoder(type);
		// Every real type change resets the IN6 default to 28 (0x1c) for an incremental encoder or
		// 0 for an absolute one, and records it as parameter 125's default.
		DEFAULT_PROGRAMMABLE_IN_6 = newEncoderIncremental ? (short) 28 : (short) 0;
		changeParameterDefaultValue((short) 125, Short.toString(DEFAULT_PROGRAMMABLE_IN_6));
		Pair<Short, Short> result = null;
		if (currentEncoderIncremental != newEncoderIncremental)
		{	//update the in 6 config to 0x001c for incremental or 0x0000 for absolute if it is currently the default.
			Parameter param = (Parameter) paramHashMap.get(new HashMapKey((short) 125));
			// The local value is checked only when the encoder switches between incremental and
			// absolute. If it switches to incremental and the low byte is 0, 0x1c is set; for
			// example, 0x0100 becomes 0x011c. If it switches to absolute and the low byte is 0x1c,
			// the low byte is cleared. Any other low byte, such as 0x05, is left alone and null is
			// returned.
			short value = Short.parseShort(param.getLocal((short) 0, 0));
			short newValue = value;
			if (newEncoderIncremental && (value & 0x00ff) == 0)
			{
				newValue |= 0x0000001c;
			}
			else if (!newEncoderIncremental && (value & 0x00ff) == 0x001c)
			{
				newValue &= ~0x000000ff;
			}
			if (newValue != value)
			{
				// The method does not write the new value. It returns parameter id 125 and the new
				// value to the caller.
				result = new Pair((short) 125, newValue);
			}
		}

		return result;
	}
	
	@Override
	public void buildHashMap()
	{
		super.buildHashMap();
		
		// IDC Configuration (430) gets flash copy names and true for the last two flags. IDC
		// Status (431) has empty flash names and all three flags false.
		if (m_fwVersion >= 4.64f)
		{	//IDC specific parameters
			addParamToMap(new HashMapKey((short) 430), new ParamInteger( (short) 430, (byte) 0,
					"IDC Configuration", "Set IDC Configuration", "Get IDC Configuration", "Copy IDC Configuration to flash", "Copy IDC Configuration from flash", 0, Integer.MAX_VALUE, 0, 1),
					false, true, true);
			addParamToMap(new HashMapKey((short) 431), new ParamInteger( (short) 431, (byte) 0,
					"IDC Status", "Set IDC Status", "Get IDC Status", "", "", 0, Integer.MAX_VALUE, 0, 1),
					false, false, false);
		}
		
		if (m_fwVersion >= 4.66f)
		{	//IDC specific parameters
			addParamToMap(new HashMapKey((short) 436), new ParamInteger( (short) 436, (byte) 0,
					"IDC Additional Options", "Set IDC Additional Options", "Get IDC Additional Options", "Copy IDC Additional Options to flash",
					"Copy IDC Additional Options from flash", 0, Integer.MAX_VALUE, 0, 1),
					false, true, true);
		}
	}	
	
	@Override
	public int getAnalogInputResolution()
	{
		// This value is fixed at 16 for every firmware version.
		return 16;
	}
	
	@Override
	protected boolean isOptoCustomBrakeOutput()
	{
		return false;
	}
}
