package com.peltetro.cmebase;

import com.peltetro.util.Unit;
import com.peltetro.util.Utility;

/** Class that provides local storage for functions associated
 * with getting, managing, and graphing trace data.
 */
public class Trace
{
	// Trace status masks
    private static final short MASK_DATA_IS_BEING_COLLECTED = 0x0001;
    /**
     * Bit 1 of the status word; bit 0 is the collecting flag, and other bits are not read by this
     * class.
     */
    private static final short MASK_TRIGGER_HAS_OCCURED = 0x0002;
    
	////////////////////////////////////////////////////////////////////
    /// <summary> Text descriptions of commands </summary>
    public static final String STR_GET_CHANNEL_COUNT = "Get Channel Count";
    public static final String STR_GET_TRACE_STATUS = "Get Trace Status";
    public static final String STR_START_TRACE = "Start Trace";
    public static final String STR_STOP_TRACE = "Stop Trace";
    public static final String STR_GET_FUNDAMENTAL_PERIOD = "Get Sample Resolution";
    public static final String STR_GET_MAXIMUM_SAMPLES = "Get Maximum Samples";
    public static final String STR_SET_SAMPLE_PERIOD = "Set Sample Period";
    public static final String STR_GET_AVAILABLE_SAMPLES = "Get Available Samples";
    public static final String STR_SET_TRIGGER = "Set Trigger";
    public static final String STR_GET_SAMPLE_PERIOD = "Get Sample Period";
    public static final String STR_GET_SAMPLES = "Get Samples";
    public static final String STR_GET_TRIGGER = "Get Trigger";
    public static final String STR_SET_TRIGGER_DELAY = "Set Trigger Delay";
    public static final String STR_GET_TRIGGER_DELAY = "Get Trigger Delay";
    public static final String STR_SET_TRACE_VARIABLE = "Set Trace Variable";
    public static final String STR_GET_TRACE_VARIABLE = "Get Trace Variable";
    public static final String STR_CALC_FREQ_RESPONSE = "Calculate Frequency Response";
    
    //////////////////////////////////////////////////////////////////////////
    /// <summary> Sub command numbers </summary>
    public static final short SUBCMD_GET_CHANNEL_COUNT = 0x00;
    public static final short SUBCMD_GET_TRACE_STATUS = 0x01;
    public static final short SUBCMD_START_TRACE = 0x02;
    public static final short SUBCMD_STOP_TRACE = 0x03;
    public static final short SUBCMD_SET_SAMPLE_PERIOD = 0x04;
    public static final short SUBCMD_GET_SAMPLE_PERIOD = 0x05;
    public static final short SUBCMD_GET_AVAILABLE_SAMPLES = 0x06;
    public static final short SUBCMD_GET_SAMPLES = 0x07;
    public static final short SUBCMD_GET_FUNDAMENTAL_PERIOD = 0x08;
    public static final short SUBCMD_GET_MAXIMUM_SAMPLES = 0x09;
    public static final short SUBCMD_SET_TRIGGER = 0x10;
    public static final short SUBCMD_GET_TRIGGER = 0x11;
    public static final short SUBCMD_SET_TRIGGER_DELAY = 0x12;
    public static final short SUBCMD_GET_TRIGGER_DELAY = 0x13;
    /**
     * The sub command numbers are not contiguous: 0x0a to 0x0f and 0x14 to 0x1b are not defined
     * here.
     */
    public static final short SUBCMD_CALC_FREQ_RESPONSE = 0x1c;
    /**
     * These values leave the low four bits clear, and setLocalTraceVariable reads those bits as
     * the channel number.
     */
    public static final short SUBCMD_SET_TRACE_VARIABLE = 0x100;
    public static final short SUBCMD_GET_TRACE_VARIABLE = 0x200;
    
    //////////////////////////////////////////////////////////////////////////
    /// <summary> Firmware variable ID values </summary>
    public static final short FW_ID_NONE = 0;
    public static final short FW_ID_CURRENT_U = 3;				// Current U Phase (And V too).
    public static final short FW_ID_CURRENT_V = 4;
    public static final short FW_ID_ANALOG_CMD = 5;				// Analog Command Input
    public static final short FW_ID_BUS_VOLTAGE = 6;			// Bus Voltage
    public static final short FW_ID_COMMANDED_CURRENT = 7;
    public static final short FW_ID_LIMITED_CURRENT = 8;
    public static final short FW_ID_ACTUAL_CURRENT_Q = 14;		// Actual Current Aligned with Motor Winding
    public static final short FW_ID_CURRENT_LOOP_OUTPUT_D = 19;
    public static final short FW_ID_CURRENT_LOOP_OUTPUT_Q = 20; // Torque-Producing terminal voltage.
    public static final short FW_ID_ACTUAL_VELOCITY = 23;
    public static final short FW_ID_COMMANDED_VELOCITY = 24;    // Result of Velocity Feedforward
    public static final short FW_ID_LIMITED_VELOCITY_COMMAND = 25; // Value after velocity slew rate limit
    public static final short FW_ID_VELOCITY_ERROR = 26;
    public static final short FW_ID_ACTUAL_POSITION = 28;       // Active Encoder Position		
    public static final short FW_ID_LIMITED_POSITION = 29;      // After Position Slew Rate Limiter         
    public static final short FW_ID_POSITION_LOOP_ERROR = 30;
    public static final short FW_ID_MOTOR_ENCODER_POSITION = 31;
    public static final short FW_ID_P_LOOP_OUTPUT_VEL = 32;         
    public static final short FW_ID_DIGITAL_OUTPUTS = 34;
    public static final short FW_ID_MOTOR_PHASE_ANGLE = 36;		// Electrical Phase Angle
    public static final short FW_ID_AMPLIFIER_TEMP = 37;
    public static final short FW_ID_EVENT_STATUS = 38;
    public static final short FW_ID_HALL_STATE = 40;
    public static final short FW_ID_LOAD_ENCODER_VELOCITY = 43; // Active Load Encoder Velocity
    public static final short FW_ID_PROFILE_VELOCITY = 44;
    public static final short FW_ID_PROFILE_ACCELERATION = 45;
    public static final short FW_ID_ANALOG_ENCODER_SINE = 46;	// Analog Sin Input
    public static final short FW_ID_ANALOG_ENCODER_COSINE = 47;	// Analog Cos Input
    public static final short FW_ID_DIGITAL_INPUTS = 48;
    public static final short FW_ID_COMMANDED_POSITION = 49;    // Step & Direction
    public static final short FW_ID_UNFILTERED_MOTOR_VELOCITY = 50;
    public static final short FW_ID_PASSIVE_ENC_POSITION = 51;	// Passive Load or Gantry Encoder
    public static final short FW_ID_GAIN_SCHED_KEY = 52;        // Scheduling parameter input
    public static final short FW_ID_POS_P_GAIN = 53;            // Gain: Position Proportional
    public static final short FW_ID_VEL_P_GAIN = 54;            // Gain: Velocity Proportional
    public static final short FW_ID_VEL_I_GAIN = 55;            // Gain: Velocity Integral
    public static final short FW_ID_AMP_I2T_SUM = 56;
    public static final short FW_ID_USER_I2T_SUM = 57;			// I^2T accumulator for user-settable I^2t-item
    public static final short FW_ID_ANALOG_ENC_INDEX = 59;      // NOTE: Index state
    public static final short FW_ID_COMMANDED_U = 60;           // Processed by Field Orient (and V too)
    public static final short FW_ID_COMMANDED_V = 61;
    public static final short FW_ID_VEL_OFFSET_CSP = 62;        // Offset added to CSP command
    public static final short FW_ID_CUR_OFFSET_CSP = 63;        // Offset added to CSP command
    public static final short FW_ID_RAW_ENCODER = 66;           // Hall, Analog Sin, and Analog Cos in one!
   
    /** Trace ID for function generator raw output. */
    public static final short FW_ID_FGEN_RAW_OUTPUT = 72; // 0x48
    
    /** Trace ID for terminal voltage servo PI loop. */
    public static final short FW_ID_V_LOOP_OUTPUT_CURRENT = 73; // 0x49
    
    // Strings for GUI, describing trace IDs.
    public static final String GUI_STR_NONE = "Disabled";
    public static final String GUI_STR_CURRENT_U = "Actual Current U";
    public static final String GUI_STR_CURRENT_V = "Actual Current V";
    public static final String GUI_STR_COMMANDED_U = "Commanded U";
    public static final String GUI_STR_COMMANDED_V = "Commanded V";
    public static final String GUI_STR_ACTUAL_CURRENT = "Actual Current";
    public static final String GUI_STR_ACTUAL_CURRENT_D = "Actual Current D";
    public static final String GUI_STR_COMMANDED_CURRENT = "Commanded Current";
    public static final String GUI_STR_LIMITED_CURRENT = "Limited Current";
    public static final String GUI_STR_MOTOR_PHASE_ANGLE = "Motor Phase Angle";
    public static final String GUI_STR_CURRENT_LOOP_OUTPUT_D = "Terminal Voltage Stepper Approx.(D)";
    public static final String GUI_STR_CURRENT_LOOP_OUTPUT_Q = "Terminal Voltage Servo Approx. (Q)";
    /**
     * This is not final and has no initializer, so it stays null until some code assigns it.
     */
    public static String GUI_STR_ACTUAL_VELOCITY;
    public static final String GUI_STR_COMMANDED_VELOCITY = "Commanded Velocity";
    public static final String GUI_STR_BUS_VOLTAGE = "Bus Voltage";
    public static final String GUI_STR_LIMITED_VELOCITY_COMMAND = "Limited Velocity";
    public static final String GUI_STR_VELOCITY_ERROR = "Velocity Error";
    public static final String GUI_STR_FOLLOWING_ERROR = "Following Error";
    /**
     * This is not final, so its text can be reassigned while running, unlike the other GUI
     * strings.
     */
    public static String GUI_STR_ACTUAL_POSITION = "Active Load Position";
    public static final String GUI_STR_LIMITED_POSITION = "Limited Position";
    public static final String GUI_STR_ANALOG_CMD = "Analog Command";
    public static final String GUI_STR_PROFILE_VELOCITY = "Profile Velocity";
    public static final String GUI_STR_PROFILE_ACCELERATION = "Profile Acceleration";
    public static final String GUI_STR_ANALOG_ENCODER_SINE = "Analog Sin Input";
    public static final String GUI_STR_ANALOG_ENCODER_COSINE = "Analog Cos Input";
    public static final String GUI_STR_COMMANDED_POSITION = "Commanded Position";   // Step & Direction.
    public static final String GUI_STR_LOAD_ENCODER_VELOCITY = "Actual Load Velocity";
    public static final String GUI_STR_MOTOR_ENCODER_POSITION = "Actual Motor Position";
    public static final String GUI_STR_UNFILTERED_MOTOR_VELOCITY = "Unfiltered Motor Velocity";
    public static final String GUI_STR_PASSIVE_ENC_POSITION = "Passive Load Position";
    public static final String GUI_STR_AMPLIFIER_TEMP = "Amplifier Temperature";
    public static final String GUI_STR_HALL_STATE = "Hall Sensor State";
    public static final String GUI_STR_AMP_I2T_SUM = "I\u00b2T Amplifier Accumulator";
    public static final String GUI_STR_USER_I2T_SUM = "I\u00b2T Motor Accumulator";
    public static final String GUI_STR_GAIN_SCHED_KEY = "Gain Scheduling Key Parameter";
    public static final String GUI_STR_POS_P_GAIN = "Position Loop P Gain";
    public static final String GUI_STR_VEL_P_GAIN = "Velocity Loop P Gain";
    public static final String GUI_STR_VEL_I_GAIN = "Velocity Loop I Gain";
    public static final String GUI_STR_ANALOG_ENC_INDEX = "Analog Encoder Index";
    public static final String GUI_STR_CUR_OFFSET_CSP = "Current Offset, Ecat CSP Mode";
    public static final String GUI_STR_VEL_OFFSET_CSP = "Velocity Offset Ecat CSP Mode";
    public static final String GUI_STR_RAW_ENCODER = "Raw Encoder Inputs";
    
    public static final int APPLY_TO_CURRENT  = 0;
    public static final int APPLY_TO_VELOCITY = 1;
    public static final int APPLY_TO_POSITION = 2;
    /**
     * This shares index 1 with APPLY_TO_VELOCITY, so stepper position and velocity map to the same
     * slot. These constants cannot appear together as case labels in one switch.
     */
    public static final int APPLY_TO_STEPNET_POSITION = 1;



    public static final int INDEX_OPMODE_CURRENT = 0;
    public static final int INDEX_OPMODE_VELOCITY = 1;
    /**
     * Equal to INDEX_OPMODE_VELOCITY, so the stepper position mode and the velocity mode use the
     * same index.
     */
    public static final int INDEX_OPMODE_STEPNET_POSITION = 1;
    public static final int INDEX_OPMODE_SERVO_POSITION = 2;
    
    // Trigger modes, for host.
    public static final short FW_TRIGGER_TYPE_NONE = 0;
    public static final short FW_TRIGGER_TYPE_ABOVE_LEVEL = 1;
    public static final short FW_TRIGGER_TYPE_BELOW_LEVEL = 2;
    public static final short FW_TRIGGER_TYPE_RISING_EDGE = 3;
    public static final short FW_TRIGGER_TYPE_FALLING_EDGE = 4;
    public static final short FW_TRIGGER_TYPE_BIT_SET = 5;
    public static final short FW_TRIGGER_TYPE_BIT_CLEAR = 6;
    /**
     * Type 7 has no constant here, so the event trigger types do not follow directly after the bit
     * types.
     */
    public static final short FW_TRIGGER_TYPE_EVENT_0To1 = 8;
    public static final short FW_TRIGGER_TYPE_EVENT_1To0 = 9;
    
    /** Special trigger that cooperates with the function generator. */
    public static final short FW_TRIGGER_TYPE_FGEN = 10;
    
    // Trigger GUI Strings
    public static final String STR_TRIGGER_NONE = "Immediate Trigger";
    public static final String STR_TRIGGER_RISING_EDGE = "Rising Edge";
    public static final String STR_TRIGGER_FALLING_EDGE = "Falling Edge";
    public static final String STR_TRIGGER_ABOVE_LEVEL = "Above Level";
    public static final String STR_TRIGGER_BELOW_LEVEL = "Below Level";
    public static final String STR_TRIGGER_FGEN = "Function Generator";
    
    public static final String STR_TRIGGER_INPUT_HI = "Input Level Hi";
    public static final String STR_TRIGGER_INPUT_LO = "Input Level Lo";
    public static final String STR_TRIGGER_OUTPUT_ACTIVE = "Output Active";
    public static final String STR_TRIGGER_OUTPUT_INACTIVE = "Output Inactive";
    public static final String STR_TRIGGER_EVENT_RISING = "Event Status Rising Edge";
    public static final String STR_TRIGGER_EVENT_FALLING = "Event Status Falling Edge";
    public static final String STR_TRIGGER_RAW_ENC_HI = "Raw Encoder Signal Level Hi";
    public static final String STR_TRIGGER_RAW_ENC_LO = "Raw Encoder Signal Level Lo";

    /////////////////////////////////////////////////////////////////////
    /// <summary> Member values containing trace data. </summary>
    private short m_maxChannels;
    private short m_traceStatus;
    private int m_fundamentalPeriod;
    private short m_samplePeriod;
    /**
     * The available sample count is kept as reported and is not used to size the sample array,
     * which comes from the reply length instead.
     */
    private short m_availableSamples;
    private short[] m_traceVariables;
    private short m_triggerDelay;
    private short m_triggerType;
    private int m_triggerLevel;

    // Things which are not read directly from the Get command.
    private int[][] m_samples;
    /**
     * The maximum sample count is kept as reported and is not checked against the sample count
     * worked out in setLocalSamples.
     */
    private short m_maximumSamples;
    /**
     * The active channel count starts at 0 until a call to setLocalSamples or
     * setActiveChannelCount.
     */
    private int m_activeChannelCount = 0;
    /**
     * The sample count starts at 0, so the sample getters return empty arrays before any data is
     * stored.
     */
    private int m_sampleCount = 0;

    ///////////////////////////////////////////////////////////////////////////////
    /// <summary> Constructor </summary>
    //////////////////////////////////////////////////////////////////////////////
    public Trace()
    {
    }

    ///////////////////////////////////////////////////////////////////////////////
    /// <summary> 
    /// When storing calculated sample, it must be done before another call
    /// to get other samples, otherwise some of the saved information in
    /// the variables to process the samples will be changed.
    /// This is for the frequency response.
    /// </summary>
    ///////////////////////////////////////////////////////////////////////////////
    public void setActiveChannelCount(short value)
    {
    	// setLocalSamples overwrites this with its own channelCount, so a value set here holds
    	// only until the next samples are stored.
    	m_activeChannelCount = value;
    }
    
    ///////////////////////////////////////////////////////////////////////////////
    /// <summary> Get locally saved Maximum Channels </summary>
    ///////////////////////////////////////////////////////////////////////////////
    public short getLocalMaxChannels()
    {
        return m_maxChannels;
    }

    ///////////////////////////////////////////////////////////////////////////////
    /// <summary> Set locally saved Maximum Channels </summary>
    ///
    /// <param name="cmd"> Comm packet containing the returned data </param>
    ///////////////////////////////////////////////////////////////////////////////
    public short setLocalMaxChannels(CommCommand cmd)
    {
        // The channel count from the reply decides the size of the trace variable list.
        m_maxChannels = Utility.bytesToShort(cmd.getRawRxData());
        // Replacing the channel count also replaces the trace variable list, so every channel
        // starts at FW_ID_NONE and earlier selections are lost. A negative count throws
        // NegativeArraySizeException.
        m_traceVariables = new short[m_maxChannels];
        for (short i = 0; i < m_maxChannels; i++) {
        	m_traceVariables[i] = FW_ID_NONE;
        }
        return m_maxChannels;
    }

    ///////////////////////////////////////////////////////////////////////////////
    /// <summary> Set locally saved Maximum Channels </summary>
    ///
    /// <param name="value"> value to set </param>
    ///////////////////////////////////////////////////////////////////////////////
    public void setLocalMaxChannels(short value)
    {
        m_maxChannels = value;
        // Same reset as the packet-based overload: the list is rebuilt at the new size with every
        // channel at FW_ID_NONE.
        m_traceVariables = new short[m_maxChannels];
        for (short i = 0; i < m_maxChannels; i++) {
        	m_traceVariables[i] = FW_ID_NONE;
        }
    }

    ///////////////////////////////////////////////////////////////////////////////
    /// <summary> Get locally saved status </summary>
    ///
    /// <returns> Get current local status of Data Being Collected flag </returns>
    ///////////////////////////////////////////////////////////////////////////////
    public boolean getLocalDataIsBeingCollected()
    {
        // Only bit 0 is tested, so other status bits do not affect the result.
        if ((m_traceStatus & MASK_DATA_IS_BEING_COLLECTED)!=0) return true;
        return false;
    }

    ///////////////////////////////////////////////////////////////////////////////
    /// <summary> Get locally saved status </summary>
    ///
    /// <returns> Get current local status of Trigger Has Occurred flag. </returns>
    ///////////////////////////////////////////////////////////////////////////////
    public boolean getLocalTriggerHasOccured()
    {
        // Only bit 1 is tested, so other status bits do not affect the result.
        if ((m_traceStatus & MASK_TRIGGER_HAS_OCCURED)!=0) return true;
        return false;
    }

    ///////////////////////////////////////////////////////////////////////////////
    /// <summary> Set locally saved status </summary>
    ///
    /// <param name="cmd"> Comm packet containing the returned data </param>
    ///////////////////////////////////////////////////////////////////////////////
    public void setLocalTraceStatus(CommCommand cmd)
    {
        // The whole status word is kept, and the flag getters pick out single bits from it.
        m_traceStatus = Utility.bytesToShort(cmd.getRawRxData());
    }

    ///////////////////////////////////////////////////////////////////////////////
    /// <summary> Set locally saved status </summary>
    ///
    /// <param name="value"> value to set </param>
    ///////////////////////////////////////////////////////////////////////////////
    public void setLocalTraceStatus(short value)
    {
        m_traceStatus = value;
    }

    ///////////////////////////////////////////////////////////////////////////////
    /// <summary> Set locally saved value </summary>
    ///
    /// <param name="cmd"> Comm packet containing the returned data </param>
    /// <returns> locally saved Sample Period </returns>
    ///////////////////////////////////////////////////////////////////////////////
    public short setLocalSamplePeriod(CommCommand cmd)
    {
        // The sample period is stored as received and returned for the caller to use.
        m_samplePeriod = Utility.bytesToShort(cmd.getRawRxData());
        return m_samplePeriod;
    }

    ///////////////////////////////////////////////////////////////////////////////
    /// <summary> Set locally saved value </summary>
    ///
    /// <param name="value"> value to set </param>
    ///////////////////////////////////////////////////////////////////////////////
    public void setLocalSamplePeriod(short value)
    {
        m_samplePeriod = value;
    }

    ///////////////////////////////////////////////////////////////////////////////
    /// <summary> Get locally saved value </summary>
    ///
    /// <returns> locally saved Sample Period </returns>
    ///////////////////////////////////////////////////////////////////////////////
    public short getLocalSamplePeriod()
    {
        return m_samplePeriod;
    }

    ///////////////////////////////////////////////////////////////////////////////
    /// <summary> Set locally saved value </summary>
    ///
    /// <param name="value"> value to set </param>
    ///////////////////////////////////////////////////////////////////////////////
    public void setLocalFundamentalPeriod(int value)
    {
        m_fundamentalPeriod = value;
    }

    ///////////////////////////////////////////////////////////////////////////////
    /// <summary> Set locally saved value </summary>
    ///
    /// <param name="cmd"> Comm packet containing the returned data </param>
    /// <returns> locally saved FundamentalPeriod </returns>
    ///////////////////////////////////////////////////////////////////////////////
    public int setLocalFundamentalPeriod(CommCommand cmd)
    {
        // The fundamental period is read as a 4-byte int, unlike the other values here, which are
        // 2-byte shorts.
        m_fundamentalPeriod = Utility.bytesToInt(cmd.getRawRxData());
        return getLocalFundamentalPeriod();
    }

    ///////////////////////////////////////////////////////////////////////////////
    /// <summary> Get locally saved value </summary>
    ///
    /// <returns> locally saved FundamentalPeriod </returns>
    ///////////////////////////////////////////////////////////////////////////////
    public int getLocalFundamentalPeriod()
    {
        return m_fundamentalPeriod;
    }

    ///////////////////////////////////////////////////////////////////////////////
    /// <summary> Get locally saved value </summary>
    ///
    /// <returns> locally saved Available Samples </returns>
    ///////////////////////////////////////////////////////////////////////////////
    public short getLocalAvailableSamples()
    {
        return m_availableSamples;
    }

    ///////////////////////////////////////////////////////////////////////////////
    /// <summary> Set locally saved value </summary>
    ///
    /// <param name="cmd"> Comm packet containing the returned data </param>
    /// <returns> locally saved Available Samples </returns>
    ///////////////////////////////////////////////////////////////////////////////
    public short setLocalAvailableSamples(CommCommand cmd)
    {
        // The available sample count is replaced on every reply, so it reflects only the most
        // recent query.
        m_availableSamples = Utility.bytesToShort(cmd.getRawRxData());
        return m_availableSamples;
    }

    
    ///////////////////////////////////////////////////////////////////////////////
    /// <summary> Set locally saved value </summary>
    ///
    /// <param name="value"> value to set </param>
    ///////////////////////////////////////////////////////////////////////////////
    public void setLocalAvailableSamples(short value)
    {
        m_availableSamples = value;
    }
    
    
    ///////////////////////////////////////////////////////////////////////////////
    /// <summary> Get locally saved value </summary>
    ///
    /// <returns> locally saved Maximum Samples </returns>
    ///////////////////////////////////////////////////////////////////////////////
    public short getLocalMaximumSamples()
    {
        return m_maximumSamples;
    }

    ///////////////////////////////////////////////////////////////////////////////
    /// <summary> Set locally saved value </summary>
    ///
    /// <param name="cmd"> Comm packet containing the returned data </param>
    /// <returns> locally saved Maximum Samples </returns>
    ///////////////////////////////////////////////////////////////////////////////
    public short setLocalMaximumSamples(CommCommand cmd)
    {
        // The maximum sample count is replaced on every reply and is not used elsewhere in this
        // class.
        m_maximumSamples = Utility.bytesToShort(cmd.getRawRxData());
        return m_maximumSamples;
    }

    ///////////////////////////////////////////////////////////////////////////////
    /// <summary> Set locally saved value </summary>
    ///
    /// <param name="value"> value to set </param>
    ///////////////////////////////////////////////////////////////////////////////
    public void setLocalMaximumSamples(short value)
    {
        m_maximumSamples = value;
    }

    ///////////////////////////////////////////////////////////////////////////////
    /// <summary> Get locally saved value </summary>
    ///
    /// <param name="index">      The index of the data set to return </param>
    /// <param name="units">      The units to apply to the data </param>
    /// <returns> An array of locally saved trace Samples </returns>
    ///////////////////////////////////////////////////////////////////////////////
    public double[] getLocalSamples(short index, short units)
    {
        double[] rval = new double[m_sampleCount];
        // Before any samples are stored the count is 0, so an empty array comes back without
        // touching the null sample array. Afterwards, index must be below the channel count of the
        // last setLocalSamples call.
        for (int i = 0; i < m_sampleCount; i++)
        {
            rval[i] = Unit.toDouble(m_samples[index][i], units);
        }
        return rval;
    }

    ///////////////////////////////////////////////////////////////////////////////
    /// <summary> Get locally saved value </summary>
    ///
    /// <param name="index">      The index of the data set to return </param>
    /// <returns> An array of locally saved trace Samples </returns>
    ///////////////////////////////////////////////////////////////////////////////
    public int[] getLocalSamples(short index)
    {
        int[] rval = new int[m_sampleCount];
        // This returns a new array filled from the stored samples, so the caller may change it
        // freely.
        for (int i = 0; i < m_sampleCount; i++)
        {
            rval[i] = m_samples[index][i];
        }
        return rval;
    }

    ///////////////////////////////////////////////////////////////////////////////
    /// <summary> Set locally saved value </summary>
    ///
    /// <param name="cmd"> Comm packet containing the returned data </param>
    /// <param name="channelCount"> Number of active trace channels </param>
    /// <returns> locally saved Sample Count </returns>
    ///////////////////////////////////////////////////////////////////////////////
    public short setLocalSamples(CommCommand cmd, short channelCount)
    {
        /* Samples are stored in a local int array, where [] is a two-dimensional
         * array.  The first dimension is channel number.  The second dimension
         * is the sample number.
         */
        byte[] rawData = cmd.getRawRxData();

        m_activeChannelCount = channelCount;
        // Each sample holds one 4-byte value per active channel, so 120 bytes with 3 channels
        // gives 120 / 12 = 10 samples. Trailing bytes that do not fill a whole sample are dropped
        // by the integer division, and a channel count of zero throws ArithmeticException here.
        m_sampleCount = rawData.length / (4 * m_activeChannelCount);
        
        // The previous sample array is replaced on every call, so samples read earlier are lost
        // once the next reply is stored.
        m_samples = new int[channelCount][m_sampleCount]; 

        byte[] buf = new byte[4];
        
        final int sizeofChannel = 4;
        final int sizeofSample = sizeofChannel * m_activeChannelCount;
        
        for (int sam = 0; sam < m_sampleCount; sam++)
        {
            for (int chan = 0; chan < m_activeChannelCount; chan++)
            {
            	// The reply is laid out sample by sample, with the channels of one sample next to
            	// each other. For 3 channels, sample 2, channel 1 starts at 2 * 12 + 1 * 4 = 28.
            	int index = (sam * sizeofSample) + (chan * sizeofChannel);
                for (int i = 0; i < 4; i++)
                {
                    // The same 4-byte buffer is overwritten for every channel value before
                    // formatInteger converts it.
                    buf[i] = rawData[index++];
                }
                m_samples[chan][sam] = AmplifierCmdUtils.formatInteger(buf);
            }
        }
       

        // The cast keeps only the low 16 bits, so a count above 32767 comes back negative (40000
        // returns -25536). The stored m_sampleCount itself is not truncated.
        return (short)m_sampleCount;
    }

    public double[] getLocalFreqResp(CommCommand cmd)
    {
    	double[] data = new double[4];
        byte[] rawData = cmd.getRawRxData();

        // First convert to int array.
        int[] intData = Utility.getInts(rawData);
    	// Each 32-bit int carries the raw IEEE 754 bits of a float, which is widened to double. At
    	// least four ints are needed and any further ones are ignored. Nothing is stored locally.
    	data[0] = Float.intBitsToFloat(intData[0]);
    	data[1] = Float.intBitsToFloat(intData[1]);
    	data[2] = Float.intBitsToFloat(intData[2]);
    	data[3] = Float.intBitsToFloat(intData[3]);
    	
    	return data;
    }
    
    ///////////////////////////////////////////////////////////////////////////////
    /// <summary> Get locally saved value </summary>
    ///
    /// <returns> locally saved Type </returns>
    ///////////////////////////////////////////////////////////////////////////////
    public short getLocalTriggerType()
    {
        return m_triggerType;
    }

    ///////////////////////////////////////////////////////////////////////////////
    /// <summary> Get locally saved value </summary>
    ///
    /// <param name="units">      The units to apply to the data </param>
    /// <returns> locally saved Level </returns>
    ///////////////////////////////////////////////////////////////////////////////
    public String getLocalTriggerLevel(short units)
    {
        // The level is held in internal units and converted to the requested units only for
        // display.
        return Unit.toString(m_triggerLevel, units);
    }
    
    ///////////////////////////////////////////////////////////////////////////////
    /// <summary> Set locally saved values </summary>
    ///
    /// <param name="cmd"> Comm packet containing the returned data </param>
    ///////////////////////////////////////////////////////////////////////////////
    public void setLocalTrigger(CommCommand cmd)
    {
        byte[] rawData = cmd.getRawRxData();
        byte[] levelData = new byte[4];
        // Byte 0 is the trigger type, read as unsigned 0..255, and byte 1 is skipped. Bytes 2..5
        // hold the level, so a reply shorter than six bytes makes arraycopy throw
        // IndexOutOfBoundsException.
        m_triggerType = (short)(rawData[0] & 0x0ff);
        System.arraycopy(rawData, 2, levelData, 0, 4);
        m_triggerLevel = Utility.bytesToInt(levelData);
    }

    ///////////////////////////////////////////////////////////////////////////////
    /// <summary> Set locally saved values </summary>
    ///
    /// <param name="value"> Value to set </param>
    ///////////////////////////////////////////////////////////////////////////////
    public void setLocalTriggerType(short value)
    {
        // Only the low byte is kept, matching what setLocalTrigger reads from the reply; 0x10A is
        // stored as 10.
        m_triggerType = (short)(value & 0x0ff);
    }

    ///////////////////////////////////////////////////////////////////////////////
    /// <summary> Set locally saved values </summary>
    ///
    /// <param name="level"> Level to set </param>
    /// <param name="units"> The units of the level </param>
    ///////////////////////////////////////////////////////////////////////////////
    public void setLocalTriggerLevel(int level, short units)
    {
    	// A failed unit conversion is swallowed and the previous trigger level stays in place, so
    	// the caller gets no sign that the level was not changed.
    	try {
    		m_triggerLevel = Unit.intToIu(level, units);
    	}
    	catch (Exception ex) {
    		
    	}
    }

    ///////////////////////////////////////////////////////////////////////////////
    /// <summary> Get locally saved value </summary>
    ///
    /// <returns> locally saved Trigger Delay </returns>
    ///////////////////////////////////////////////////////////////////////////////
    public short getLocalTriggerDelay()
    {
        return m_triggerDelay;
    }

    ///////////////////////////////////////////////////////////////////////////////
    /// <summary> Set locally saved value </summary>
    ///
    /// <param name="cmd"> Comm packet containing the returned data </param>
    /// <returns> locally saved Trigger Delay </returns>
    ///////////////////////////////////////////////////////////////////////////////
    public short setLocalTriggerDelay(CommCommand cmd)
    {
        // The trigger delay is stored as received and returned through the getter, so both
        // overloads leave the same state.
        m_triggerDelay = Utility.bytesToShort(cmd.getRawRxData());
        return getLocalTriggerDelay();
    }

    ///////////////////////////////////////////////////////////////////////////////
    /// <summary> Set locally saved value </summary>
    ///
    /// <param name="value"> value to set </param>
    ///////////////////////////////////////////////////////////////////////////////
    public void setLocalTriggerDelay(short value)
    {
        m_triggerDelay = value;
    }

    ///////////////////////////////////////////////////////////////////////////////
    /// <summary> Get locally saved list of Trace Variables </summary>
    ///
    /// <returns> locally saved Trace Variables </returns>
    ///////////////////////////////////////////////////////////////////////////////
    public short[] getTraceVariableList()
    {
        // This returns the stored array itself, so writes by the caller change the local trace
        // variable list.
        return m_traceVariables;
    }

    ///////////////////////////////////////////////////////////////////////////////
    /// <summary> Set locally saved value </summary>
    ///
    /// <param name="cmd"> Comm packet containing an update to a single Trace Variable </param>
    ///////////////////////////////////////////////////////////////////////////////
    public void setLocalTraceVariable(CommCommand cmd)
    {
        // Only the low four bits of the sub command give the channel, so 0x203 addresses channel
        // 3. The channel must be below the count given to setLocalMaxChannels. The list must
        // already exist, or a NullPointerException follows.
        short channel = (short)(cmd.getSubCommand() & 0x0f);
        m_traceVariables[channel] = Utility.bytesToShort(cmd.getRawRxData());
    }

    ///////////////////////////////////////////////////////////////////////////////
    /// <summary> Set locally saved value for local storage of complete Trace Variable list </summary>
    ///
    /// <param name="newTraceVariables"> array containing list of activated (non-zero) Trace Variables </param>
    ///////////////////////////////////////////////////////////////////////////////
    public void setLocalTraceVariable(short[] newTraceVariables)
    {
        // The caller's array is kept as it is, not copied, so later changes to it show up here.
        // Its length may differ from m_maxChannels.
        m_traceVariables = newTraceVariables;
    }
    
} // End class: Trace
