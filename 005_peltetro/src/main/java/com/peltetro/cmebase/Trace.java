/*
 * Keeps a local copy of an amplifier trace (oscilloscope) setup and its captured data, together
 * with the sub-command codes, firmware variable IDs, trigger type codes and display strings used
 * to describe it. Most pieces of state have two setters: one decodes the raw received bytes of a
 * CommCommand reply, the other takes a value the caller already has; getters read the cached value
 * back. setLocalMaxChannels must run before setLocalTraceVariable(CommCommand), because it
 * allocates the per-channel variable array that method writes into. setLocalSamples unpacks an
 * interleaved byte buffer into a channel-major int matrix, which getLocalSamples then copies out,
 * either raw or converted through Unit.
 */
package com.peltetro.cmebase;

import com.peltetro.util.Unit;
import com.peltetro.util.Utility;

/**
 * Trace container class
 */
public class Trace {

    // Trace state bit masks
    private static final short MASK_DATA_IS_BEING_COLLECTED = 0x0001;
    private static final short MASK_TRIGGER_HAS_OCCURED = 0x0002;

    // External strings used for command description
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

    // FW trace sub-commands
    public static final short SUBCMD_GET_CHANNEL_COUNT = 0x0000;
    public static final short SUBCMD_GET_TRACE_STATUS = 0x0001;
    public static final short SUBCMD_START_TRACE = 0x0002;
    public static final short SUBCMD_STOP_TRACE = 0x0003;

    public static final short SUBCMD_SET_SAMPLE_PERIOD = 0x0004;
    public static final short SUBCMD_GET_SAMPLE_PERIOD = 0x0005;
    public static final short SUBCMD_GET_AVAILABLE_SAMPLES = 0x0006;
    public static final short SUBCMD_GET_SAMPLES = 0x0007;

    public static final short SUBCMD_GET_FUNDAMENTAL_PERIOD = 0x0008;
    public static final short SUBCMD_GET_MAXIMUM_SAMPLES = 0x0009;

    /**
     * The set/get pairs use consecutive codes, with the setter on the even value.
     */
    public static final short SUBCMD_SET_TRIGGER = 0x0010;
    public static final short SUBCMD_GET_TRIGGER = 0x0011;

    public static final short SUBCMD_SET_TRIGGER_DELAY = 0x0012;
    public static final short SUBCMD_GET_TRIGGER_DELAY = 0x0013;

    /**
     * setLocalTraceVariable takes the channel from the low four bits of the sub-command, and these
     * two codes leave those bits zero, so a channel number 0 to 15 can sit in them.
     */
    public static final short SUBCMD_SET_TRACE_VARIABLE = 0x0100;
    public static final short SUBCMD_GET_TRACE_VARIABLE = 0x0200;

    // Firmware IDs for data presented to oscope
    public static final short FW_ID_NONE = 0x0000;
    
    // Current
    public static final short FW_ID_ANALOG_CMD = 0x0005;
    public static final short FW_ID_BUS_VOLTAGE = 0x0006;
    public static final short FW_ID_COMMANDED_CURRENT = 0x0007;
    public static final short FW_ID_LIMITED_CURRENT = 0x0008;
    public static final short FW_ID_ACTUAL_CURRENT_Q = 0x000E;
    public static final short FW_ID_CURRENT_LOOP_OUTPUT_D = 0x0013;
    public static final short FW_ID_CURRENT_LOOP_OUTPUT_Q = 0x0014;
    
    // Velocity
    public static final short FW_ID_ACTUAL_VELOCITY = 0x0017;
    public static final short FW_ID_COMMANDED_VELOCITY = 0x0018;
    public static final short FW_ID_LIMITED_VELOCITY_COMMAND = 0x0019;
    public static final short FW_ID_VELOCITY_ERROR = 0x001A;
    
    // Position
    public static final short FW_ID_ACTUAL_POSITION = 0x001C;
    public static final short FW_ID_LIMITED_POSITION = 0x001D;
    public static final short FW_ID_POSITION_LOOP_ERROR = 0x001E;
    public static final short FW_ID_MOTOR_ENCODER_POSITION = 0x001F;
    
    // Other
    public static final short FW_ID_DIGITAL_OUTPUTS = 0x0022;
    public static final short FW_ID_MOTOR_PHASE_ANGLE = 0x0024;
    public static final short FW_ID_AMPLIFIER_TEMP = 0x0025;
    public static final short FW_ID_EVENT_STATUS = 0x0026;
    public static final short FW_ID_HALL_STATE = 0x0028;
    public static final short FW_ID_LOAD_ENCODER_VELOCITY = 0x002B;
    public static final short FW_ID_PROFILE_VELOCITY = 0x002C;
    public static final short FW_ID_PROFILE_ACCELERATION = 0x002D;
    public static final short FW_ID_ANALOG_ENCODER_SINE = 0x002E;
    public static final short FW_ID_ANALOG_ENCODER_COSINE = 0x002F;
    public static final short FW_ID_DIGITAL_INPUTS = 0x0030;
    public static final short FW_ID_COMMANDED_POSITION = 0x0031;
    
    public static final short FW_ID_UNFILTERED_MOTOR_VELOCITY = 0x0032;
    public static final short FW_ID_PASSIVE_ENC_POSITION = 0x0033;
    
    // Gain scheduling
    public static final short FW_ID_GAIN_SCHED_KEY = 0x0034;
    public static final short FW_ID_POS_P_GAIN = 0x0035;
    public static final short FW_ID_VEL_P_GAIN = 0x0036;
    public static final short FW_ID_VEL_I_GAIN = 0x0037;
    
    // I2T accumulator data
    public static final short FW_ID_AMP_I2T_SUM = 0x0038;
    public static final short FW_ID_USER_I2T_SUM = 0x0039;
    
    // Operation modes
    public static final int APPLY_TO_CURRENT = 0;
    public static final int APPLY_TO_VELOCITY = 1;
    public static final int APPLY_TO_POSITION = 2;
    /**
     * Uses the same value, 1, as APPLY_TO_VELOCITY, and INDEX_OPMODE_STEPNET_POSITION below
     * likewise shares 1 with INDEX_OPMODE_VELOCITY.
     */
    public static final int APPLY_TO_STEPNET_POSITION = 1;
    
    public static final int INDEX_OPMODE_CURRENT = 0;
    public static final int INDEX_OPMODE_VELOCITY = 1;
    public static final int INDEX_OPMODE_STEPNET_POSITION = 1;
    public static final int INDEX_OPMODE_SERVO_POSITION = 2;
    
    // Trigger types bytes used to trigger if the trace is started
    public static final short FW_TRIGGER_TYPE_NONE = 0x0000;
    public static final short FW_TRIGGER_TYPE_ABOVE_LEVEL = 0x0001;
    public static final short FW_TRIGGER_TYPE_BELOW_LEVEL = 0x0002;
    public static final short FW_TRIGGER_TYPE_RISING_EDGE = 0x0003;
    public static final short FW_TRIGGER_TYPE_FALLING_EDGE = 0x0004;
    public static final short FW_TRIGGER_TYPE_BIT_SET = 0x0005;
    public static final short FW_TRIGGER_TYPE_BIT_CLEAR = 0x0006;
    public static final short FW_TRIGGER_TYPE_EVENT_0To1 = 0x0008;
    public static final short FW_TRIGGER_TYPE_EVENT_1To0 = 0x0009;
    public static final short FW_TRIGGER_TYPE_FGEN = 0x000A;

    // Strings for trigger type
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

    // For list of trace variables
    public static final String GUI_STR_NONE = "Disabled";
    
    // Current
    public static final String GUI_STR_ACTUAL_CURRENT = "Actual Current";
    public static final String GUI_STR_COMMANDED_CURRENT = "Commanded Current";
    public static final String GUI_STR_LIMITED_CURRENT = "Limited Current";
    public static final String GUI_STR_MOTOR_PHASE_ANGLE = "Motor Phase Angle";
    public static final String GUI_STR_CURRENT_LOOP_OUTPUT_D = "Terminal Voltage Stepper";
    public static final String GUI_STR_CURRENT_LOOP_OUTPUT_Q = "Terminal Voltage Servo";
    
    // Velocity
    public static String  GUI_STR_ACTUAL_VELOCITY;
    public static final String GUI_STR_COMMANDED_VELOCITY = "Commanded Velocity";
    public static final String GUI_STR_BUS_VOLTAGE = "Bus Voltage";
    public static final String GUI_STR_LIMITED_VELOCITY_COMMAND = "Limited Velocity";
    public static final String GUI_STR_VELOCITY_ERROR = "Velocity Error";
    public static final String GUI_STR_FOLLOWING_ERROR = "Following Error";
    
    // Position
    public static String GUI_STR_ACTUAL_POSITION = "Actual Load Position";
    public static final String GUI_STR_LIMITED_POSITION = "Limited Position";
    
    // Other
    public static final String GUI_STR_ANALOG_CMD = "Analog Command";
    public static final String GUI_STR_PROFILE_VELOCITY = "Profile Velocity";
    public static final String GUI_STR_PROFILE_ACCELERATION = "Profile Acceleration";
    public static final String GUI_STR_ANALOG_ENCODER_SINE = "Analog Sin Input";
    public static final String GUI_STR_ANALOG_ENCODER_COSINE = "Analog Cos Input";
    public static final String GUI_STR_COMMANDED_POSITION = "Commanded Position";
    public static final String GUI_STR_LOAD_ENCODER_VELOCITY = "Actual Load Velocity";
    public static final String GUI_STR_MOTOR_ENCODER_POSITION = "Actual Motor Position";
    public static final String GUI_STR_UNFILTERED_MOTOR_VELOCITY = "Unfiltered Motor Velocity";
    public static final String GUI_STR_PASSIVE_ENC_POSITION = "Passive Load Position";
    public static final String GUI_STR_AMPLIFIER_TEMP = "Amplifier Temperature";
    public static final String GUI_STR_HALL_STATE = "Hall Sensor State";
    
    // I2T data
    public static final String GUI_STR_AMP_I2T_SUM = "I\u00B2T Amplifier Accumulator";
    public static final String GUI_STR_USER_I2T_SUM = "I\u00B2T Motor Accumulator";
    
    // Gain scheduling
    public static final String GUI_STR_GAIN_SCHED_KEY = "Gain Scheduling Key Parameter";
    public static final String GUI_STR_POS_P_GAIN = "Position Loop P Gain";
    public static final String GUI_STR_VEL_P_GAIN = "Velocity Loop P Gain";
    public static final String GUI_STR_VEL_I_GAIN = "Velocity Loop I Gain";
    
    // ---------------------------------------------------------------------
    
    private short m_maxChannels;
    /**
     * Raw status word from the drive; only the two mask bits above are interpreted.
     */
    private short m_traceStatus;
    private int m_fundamentalPeriod;

    /**
     * These values are kept in whatever units the drive reports; no conversion is applied on the
     * way in.
     */
    private short m_samplePeriod;
    private short m_availableSamples;

    /**
     * One firmware variable ID per channel, indexed by channel number; 0 (FW_ID_NONE) marks a
     * channel as unused.
     */
    private short[] m_traceVariables;

    private short m_triggerDelay;
    /**
     * Only the low byte is kept, so values stay in 0 to 255.
     */
    private short m_triggerType;
    /**
     * Stored in internal units; it is converted only when read with getLocalTriggerLevel.
     */
    private int m_triggerLevel;
    /**
     * Read by setLocalSamples only after that method has overwritten it with its own channelCount
     * argument.
     */
    private int m_activeChannelCount = 0;

    private int m_sampleCount = 0;
    /**
     * Indexed as [channel][sample]; null until the first setLocalSamples call.
     */
    private int[][] m_samples;

    // ---------------------------------------------------------------------
    private short m_maximumSamples;
    // ---------------------------------------------------------------------

    /**
     * Sets the active channel count in the local trace instance. This does nothing with the data and just
     * allows the trace data to know how it's arranged.
     * 
     * @param count
     *            - The number of channels that the trace is configured to sample
     */
    public void setActiveChannelCount(short count) {
        // The short count widens to int on assignment; the next setLocalSamples call replaces this
        // value with its channelCount argument.
        m_activeChannelCount = count;
    }

    public short getLocalMaxChannels() {
        return m_maxChannels;
    }

    public short setLocalMaxChannels(CommCommand cmdData) {

        // The reply is decoded as a single short. A negative count makes the array allocation
        // below throw, and zero gives an empty array.
        m_maxChannels = Utility.bytesToShort(cmdData.getRawRxData());
        // Reallocating discards every earlier trace variable selection, so this must run before
        // per-channel variables are set.
        m_traceVariables = new short[m_maxChannels];
        
        // Every channel starts at 0, the FW_ID_NONE value, meaning nothing is traced.
        for (short i = 0; i < m_maxChannels; i++)
            m_traceVariables[i] = 0;

        return m_maxChannels;
    }
    
    public void setLocalMaxChannels(short maxChannels) {
        m_maxChannels = maxChannels;
        m_traceVariables = new short[m_maxChannels];
        
        for (short i = 0; i < m_maxChannels; i++)
            m_traceVariables[i] = 0;
    }

    public boolean getLocalDataIsBeingCollected() {
        // For example, status 0x0002 gives false here, while getLocalTriggerHasOccured gives true;
        // 0x0003 makes both true.
        if ((m_traceStatus & MASK_DATA_IS_BEING_COLLECTED) != 0)
            return true;
        else
            return false;
    }

    public boolean getLocalTriggerHasOccured() {
        if ((m_traceStatus & MASK_TRIGGER_HAS_OCCURED) != 0)
            return true;
        else
            return false;
    }
    
    public void setLocalTraceStatus(CommCommand cmdData) {
        // The whole status word is cached as received, so bits other than the two masks are kept
        // but never read.
        m_traceStatus = Utility.bytesToShort(cmdData.getRawRxData());
    }

    public void setLocalTraceStatus(short status) {
        m_traceStatus = status;
    }

    public short setLocalSamplePeriod(CommCommand cmdData) {
        m_samplePeriod = Utility.bytesToShort(cmdData.getRawRxData());
        return m_samplePeriod;
    }

    public void setLocalSamplePeriod(short period) {
        m_samplePeriod = period;
    }

    public short getLocalSamplePeriod() {
        return m_samplePeriod;
    }

    public void setLocalFundamentalPeriod(int period) {
        m_fundamentalPeriod = period;
    }

    public int setLocalFundamentalPeriod(CommCommand cmdData) {
        // Unlike most replies here, the fundamental period is decoded as a four-byte int rather
        // than a short.
        m_fundamentalPeriod = Utility.bytesToInt(cmdData.getRawRxData());
        return getLocalFundamentalPeriod();
    }

    public int getLocalFundamentalPeriod() {
        return m_fundamentalPeriod;
    }

    public short getLocalAvailableSamples() {
        return m_availableSamples;
    }

    public short setLocalAvailableSamples(CommCommand cmdData) {
        m_availableSamples = Utility.bytesToShort(cmdData.getRawRxData());
        return m_availableSamples;
    }

    public void setLocalAvailableSamples(short available) {
        m_availableSamples = available;
    }

    public short getLocalMaximumSamples() {
        return m_maximumSamples;
    }

    public short setLocalMaximumSamples(CommCommand cmdData) {
        m_maximumSamples = Utility.bytesToShort(cmdData.getRawRxData());
        return m_maximumSamples;
    }

    public void setLocalMaximumSamples(short maximum) {
        m_maximumSamples = maximum;
    }

    public double[] getLocalSamples(short index, short units) {
        // index selects the channel and must be below the channelCount of the last setLocalSamples
        // call, or the array access throws. Before any samples are loaded m_sampleCount is 0, so
        // an empty array comes back and the null matrix is never touched.
        double[] rval = new double[m_sampleCount];

        for (int i = 0; i < m_sampleCount; i++)
            rval[i] = Unit.toDouble(m_samples[index][i], units);

        return rval;
    }

    public int[] getLocalSamples(short index) {
        // The values go into a fresh array, so callers can change the result without affecting the
        // stored samples.
        int[] rval = new int[m_sampleCount];

        for (int i = 0; i < m_sampleCount; i++)
            rval[i] = m_samples[index][i];

        return rval;
    }

    /**
     * Replaces all stored samples with the contents of the reply and returns the number of samples
     * per channel. The buffer holds whole samples one after another, each made of one four-byte
     * value per channel. For example, with channelCount 2 and 24 bytes, the count is 24 / (4 * 2)
     * = 3 samples. Trailing bytes that do not fill a whole sample are dropped by the integer
     * division, so 26 bytes still give 3. A channelCount of 0 makes the division throw
     * ArithmeticException.
     */
    public short setLocalSamples(CommCommand cmdData, short channelCount) {
        int index;

        // get the data from the subcommand
        byte[] rawData = cmdData.getRawRxData();
        
        // assign number of channels to read
        m_activeChannelCount = channelCount; 
        
        // number of samples is equal to the total number of bytes divided by the 
        // number of bytes per sample
        m_sampleCount = rawData.length / (Integer.BYTES * m_activeChannelCount); 

        // define the 2d array
        m_samples = new int[channelCount][m_sampleCount];

        // A single four-byte buffer is refilled for every value.
        byte[] buf = new byte[Integer.BYTES];

        // Define the sizes
        int sizeofChannel = Integer.BYTES;
        // The stride between consecutive samples; with 2 channels it is 8 bytes.
        int sizeofSample = sizeofChannel * m_activeChannelCount;

        // Loop through all the samples
        for (int sam = 0; sam < m_sampleCount; sam++) {

            // Loop through all the channels
            for (int chan = 0; chan < m_activeChannelCount; chan++) {

                // index = sample number * sample size + channel number * channel size
                index = sam * sizeofSample + chan * sizeofChannel;

                // Pull out each int from the array and store it in the final m_sample variable
                for (int i = 0; i < Integer.BYTES; i++) {
                    // index is advanced inside the copy so the four bytes of one value are taken
                    // in order.
                    buf[i] = rawData[index++];
                }

                // The four collected bytes are converted into one int by
                // AmplifierCmdUtils.formatInteger and stored channel-major, which gives the
                // read-back methods one row per channel.
                m_samples[chan][sam] = AmplifierCmdUtils.formatInteger(buf);
            }
        }

        // Narrowed to short for callers; counts above Short.MAX_VALUE would wrap.
        return (short) m_sampleCount;
    }

    public short getLocalTriggerType() {
        return m_triggerType;
    }

    public String getLocalTriggerLevel(short units) {
        // The stored internal-unit level is converted to text in the requested units at read time.
        return Unit.toString(m_triggerLevel, units);
    }

    public void setLocalTrigger(CommCommand cmdData) {
        // The reply must be at least 6 bytes: the type is in byte 0, byte 1 is skipped, and the
        // level is in bytes 2 to 5. A shorter reply makes the copy throw.
        byte rawData[] = cmdData.getRawRxData();
        byte levelData[] = new byte[Integer.BYTES];

        // Masking with 0xFF reads the type byte as unsigned, so 0xFF becomes 255 instead of -1.
        m_triggerType = (short) ((rawData[0]) & 0xFF);
        System.arraycopy(rawData, 2, levelData, 0, Integer.BYTES);

        m_triggerLevel = Utility.bytesToInt(levelData);
    }

    public void setLocalTriggerType(short type) {
        // Keeps only the low byte, matching setLocalTrigger; for example, 0x0103 is stored as
        // 0x03.
        m_triggerType = (short) (type & 0xFF);
    }

    public void setLocalTriggerLevel(int level, short units) {
        try {
            // Converts a level given in the caller's units into internal units. If the conversion
            // throws any exception, the previous level stays in place.
            m_triggerLevel = Unit.intToIu(level, units);
        } catch (Exception ex) {
            // do nothing, Trace maintains last good value
        }
    }

    public short getLocalTriggerDelay() {
        return m_triggerDelay;
    }

    public short setLocalTriggerDelay(CommCommand cmdData) {
        // Decoded as a short, like the sample period.
        m_triggerDelay = Utility.bytesToShort(cmdData.getRawRxData());
        return getLocalTriggerDelay();
    }

    public void setLocalTriggerDelay(short delay) {
        m_triggerDelay = delay;
    }

    public short[] getTraceVariableList() {
        // The live array is returned, not a copy, so writes by the caller change this Trace's
        // channel assignments.
        return m_traceVariables;
    }

    public void setLocalTraceVariable(CommCommand cmdData) {
        short channel;

        // The channel comes from the low four bits of the sub-command; for example, 0x0102 gives
        // channel 2. A channel at or beyond the array length, or an array not yet allocated by
        // setLocalMaxChannels, makes the store throw.
        channel = (short) (cmdData.getSubCommand() & 0x000F);
        m_traceVariables[channel] = Utility.bytesToShort(cmdData.getRawRxData());
    }

    public void setLocalTraceVariable(short[] newTraceVariables) {
        // The caller's array is kept as is, not copied, and its length does not have to match
        // m_maxChannels.
        m_traceVariables = newTraceVariables;
    }
}
