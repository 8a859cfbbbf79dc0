/*
 * Describes one amplifier target by extending the FPGA feature set. The four-argument constructor
 * turns on capability flags and fills parallel tables, where index i of an id array matches index
 * i of its label or debounce array. The overrides build the position-loop input list from the
 * EtherCAT and camming flags, set the feedback and hall types, and add a safety parameter to the
 * parameter map when safety disable is enabled.
 */
package com.peltetro.features;

import com.peltetro.cmebase.HashMapKey;
import com.peltetro.cmebase.ParamInteger;

/**
 * Class handles the features and limitations of the indicated amplifier target.
 */
public class Features_Nano extends Features_FPGA {

     /**
      * Sets none of the values below, so every flag and table keeps whatever default the
      * superclass gives it.
      */
     public Features_Nano()
    {
        
    }

    public Features_Nano(float fwVersion, short ampType, short hardwareType, int networkType)
    {
        // The superclass is built first so that every assignment below overrides the FPGA defaults
        // for this target.
        super(fwVersion, ampType, hardwareType, networkType);
        // Outputs are HI/LO inverted i.e. High for asserted condition or digital on
        m_output1_Is_HILO_Inverted = true;
        m_output2_Is_HILO_Inverted = true;
        m_output3_Is_HILO_Inverted = true;
        m_output4_Is_HILO_Inverted = true;
        m_output5_Is_HILO_Inverted = true;
        m_output6_Is_HILO_Inverted = true;
        m_output7_Is_HILO_Inverted = true;

        m_isBissCEncoderSupported = true;
        m_ioExtensionCapable = true;

        m_defaultOutput_1 = 292066099456L;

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
        m_motorTempInputNumber = 124;

        m_supportedEventStatus = 2147483615;

        m_supportedFaults = 268284;
        // ORs bit 16 (value 65536) into the fault mask on top of the base set.
        m_supportedFaults |= (1 << 16);

        m_encoderOutOptions = new String[] {"Buffered Primary Feedback", "Differential Input", "Emulated Motor Feedback", "Emulated Load Feedback"};

        m_rotaryHallTypeStrings = new String[] {"None","Digital"};

        // Pairs with the next line by index: input 123 uses debounce 243 and input 122 uses 242.
        // This matches offsets 3 and 2 of the input and debounce tables below.
        m_pwmDirectionInputPinNumber = new short[] { 123, 122};
        m_pwmDirDebounceParamId = new short[] { 243, 242};

        // Bits and labels run in parallel, seven inputs here and six outputs below, so both arrays
        // must grow or shrink together.
        m_digitalInputsTraceVariableBits = new short[]{0, 1, 2, 3, 4, 5, 6};
        m_digitalInputsTraceVariableStrings = new String[] {"Input 1", "Input 2", "Input 3", "Input 4", "Input 5", "Input 6", "Input 7"};

        m_digitalOutputsTraceVariableStrings = new String[]{"Output 1", "Output 2", "Output 3", "Output 4", "Output 5", "Output 6"};
        m_digitalOutputsTraceVariableBits = new short[]{0, 1, 2, 3, 4, 5};

        m_voltageTraceVariableIds = new short[]{5, 6, 46, 47, 59, 19, 20};
        m_voltageTraceVariableStrings = new String[]{"Analog Command", "Bus Voltage", "Analog Sin Input", "Analog Cos Input", "Analog Encoder Index", "Terminal Voltage Stepper Approx.(D)", "Terminal Voltage Servo Approx. (Q)"};

        // Each debounce id is its input id plus 120, for example 120 to 240 and 126 to 246.
        m_inputParamIds = new short[] { 120, 121, 122, 123, 124, 125, 126};
        m_debounceParamIds = new short[] { 240, 241, 242, 243, 244, 245, 246};
        m_outputParamIds = new short[]{112, 113, 114, 115, 116, 117};

        m_servoTubeEncodersSupported = new short[]{0, 3, 4};
        m_guiServoTubeEncoderStings = new String[]{"Primary Incremental", "Secondary Incremental", "Low Frequency Analog"};

        inputMappingComboBoxStrings = new String[] { "None", "IN1", "IN2", "IN3", "IN4", "IN5", "IN6", "IN7" };
        availableInputMappingStrings = new String[] { "IN1", "IN2", "IN3", "IN4", "IN5", "IN6", "IN7" };
        // Lists the same seven inputs as the line above in reverse order, IN7 first.
        standardInputMappingStrings = new String[] { "IN7", "IN6", "IN5", "IN4", "IN3", "IN2", "IN1"};

    }

    @Override
    public String[] getGuiPositionLoopInputs()
    {
        java.util.Vector v = new java.util.Vector();
        // On the empty vector, index 0 is the same as appending, so this entry is always first.
        v.add(0, "Analog Command, Position");
        v.add("Analog Command, Profile Velocity");

        v.add("Digital Input");
        // Exactly one fieldbus entry is added, and the EtherCAT flag decides which one.
        if(m_ethercatCapable)
            v.add("CANopen over EtherCAT (CoE)");
        else
            v.add("CAN");

        v.add("Function Generator");

        v.add("Software Programmed");
        if (isAmpCammingCapable())
            v.add("Camming");

        // Gives six entries, or seven when camming is supported, with Camming last.
        return (String[])v.toArray(new String[] {} );
    }

    @Override
    public void setupFeedbackTypes()
    {
        setupEncoderSupportAsSecondary(true);
        setUpPlusFeedbacks();

        // Assigned after the two setup calls, so these values are the ones left when this method
        // returns.
        m_linearHallTypeStrings = new String[] {"None", "Digital", "Analog"};
        // Holds the codes 0 to 2, one for each label in the line above.
        m_supportedHallTypes = new short[] {0,1,2};
    }

    @Override
    public void buildHashMap()
    {
        // The base map is built first and parameter 313 is added afterwards.
        super.buildHashMap();

        // The no-argument constructor does not set this flag, so parameter 313 is only added
        // through the four-argument path or another setter.
        if (m_safetyDisableCapable)
        {
            addParamToMap( new HashMapKey((short) 313), 
                       new ParamInteger( 
                            (short) 313,
                            (byte) 0,
                            "Safety Status\\Config",
                            "",
                            "Get Safety Status\\Config",
                            "",
                            "",
                            Integer.MIN_VALUE,
                            Integer.MAX_VALUE,
                            0,
                            1 ), 
                       false,
                       false,
                       false);
        }
    }
}
