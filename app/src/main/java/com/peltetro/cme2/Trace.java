package com.peltetro.cme2;

import com.peltetro.cmebase.AmplifierCmdUtils;
import com.peltetro.cmebase.CommCommand;

/**
 * Local copy of the trace settings, status and sampled data
 * read from the amplifier.
 */

public class Trace
{
  // Bit definitions for Trace Property m_traceStatus bit field
  private static final short MASK_DATA_IS_BEING_COLLECTED = 0x0001;
  private static final short MASK_TRIGGER_HAS_OCCURED     = 0x0002;

  /*
  * Property strings identifying formal trace properties.
  */
  public static final String STR_GET_CHANNEL_COUNT        = "Get Channel Count";
  public static final String STR_GET_TRACE_STATUS         = "Get Trace Status";
  public static final String STR_START_TRACE              = "Start Trace";
  public static final String STR_STOP_TRACE               = "Stop Trace";
  /**
   * The property text does not match the constant name; matching by string must use "Get Sample
   * Resolution".
   */
  public static final String STR_GET_FUNDAMENTAL_PERIOD   = "Get Sample Resolution";
  public static final String STR_GET_MAXIMUM_SAMPLES      = "Get Maximum Samples";
  public static final String STR_SET_SAMPLE_PERIOD        = "Set Sample Period";
  public static final String STR_GET_AVAILABLE_SAMPLES    = "Get Available Samples";
  public static final String STR_SET_TRIGGER              = "Set Trigger";
  public static final String STR_GET_SAMPLE_PERIOD        = "Get Sample Period";
  public static final String STR_GET_SAMPLES              = "Get Samples";
  public static final String STR_GET_TRIGGER              = "Get Trigger";
  public static final String STR_SET_TRIGGER_DELAY        = "Set Trigger Delay";
  public static final String STR_GET_TRIGGER_DELAY        = "Get Trigger Delay";
  public static final String STR_SET_TRACE_VARIABLE       = "Set Trace Variable";
  public static final String STR_GET_TRACE_VARIABLE       = "Get Trace Variable";

  //
  // Enumeration of possible Trace Protocol sub-commands
  //
  public static final short SUBCMD_GET_CHANNEL_COUNT = (short) 0x0000;
  public static final short SUBCMD_GET_TRACE_STATUS  = (short) 0x0001;
  public static final short SUBCMD_START_TRACE       = (short) 0x0002;
  public static final short SUBCMD_STOP_TRACE        = (short) 0x0003;
  public static final short SUBCMD_SET_SAMPLE_PERIOD = (short) 0x0004;
  public static final short SUBCMD_GET_SAMPLE_PERIOD = (short) 0x0005;
  public static final short SUBCMD_GET_AVAILABLE_SAMPLES = (short) 0x0006;
  public static final short SUBCMD_GET_SAMPLES = (short) 0x0007;
  public static final short SUBCMD_GET_FUNDAMENTAL_PERIOD = (short) 0x0008;
  public static final short SUBCMD_GET_MAXIMUM_SAMPLES = (short) 0x0009;
  public static final short SUBCMD_SET_TRIGGER = (short) (0x0010);
  public static final short SUBCMD_GET_TRIGGER = (short) (0x0011);
  public static final short SUBCMD_SET_TRIGGER_DELAY = (short) (0x0012);
  public static final short SUBCMD_GET_TRIGGER_DELAY = (short) (0x0013);
  public static final short SUBCMD_SET_TRACE_VARIABLE = (short) (0x0100);
  public static final short SUBCMD_GET_TRACE_VARIABLE = (short) (0x0200);

  //
  // Data members
  //
  private short           m_maxChannels;
  private short          m_traceStatus;
  private int          m_fundamentalPeriod;
  private short          m_samplePeriod;
  private short          m_availableSamples;
  private short[]         m_traceVariables;
  private short          m_triggerDelay;
  private short          m_triggerType;
  private int         m_triggerLevel;
  private int[][]        m_samples;
  private short          m_maximumSamples;

  private int m_activeChannelCount = 0;
  private int m_sampleCount = 0;

  /**
   * Sets the number of channels currently being traced.
   */
  public void setActiveChannelCount(short channelCount)
  {
    // Replaced by the channel count passed to setLocalSamples whenever samples are unpacked.
    m_activeChannelCount = channelCount;
  }

  /**
   * Get the max number of trace variable channels supported the connected amplifier.
   */
  public short getLocalMaxChannels()
  {
    return m_maxChannels;
  }

  /**
   * Set the max number of trace variable channels from the amplifier response,
   * clear all trace variables and return the new maximum.
   */
  public short setLocalMaxChannels(CommCommand cmd)
  {
    m_maxChannels = com.peltetro.util.Utility.bytesToShort(cmd.getRawRxData());
    // A new array replaces the old one, so an array earlier returned by getLocalTraceVariable is
    // no longer updated; every channel starts at 0, meaning not monitored.
    m_traceVariables = new short[m_maxChannels];
    for (short i = 0; i < m_maxChannels; i++)
    {
      m_traceVariables[i] = (short) 0;
    }
    return m_maxChannels;
  }

  /**
   * Set the max number of trace variable channels supported the connected amplifier.
   */
  public void setLocalMaxChannels(short value)
  {
    m_maxChannels = value;
    // Same reset as the response version: a fresh array with all channels unmonitored.
    m_traceVariables = new short[m_maxChannels];
    for (short i = 0; i < m_maxChannels; i++)
    {
      m_traceVariables[i] = (short) 0;
    }
  }

  /**
   * Returns true if the bit set in the trace status bit field
   * indicates the collection of data
   */
  public boolean getLocalDataIsBeingCollected()
  {
    // Only bit 0 of the status is tested; other bits are ignored.
    if ((m_traceStatus & MASK_DATA_IS_BEING_COLLECTED) != 0)
    {
      return true;
    }
    return false;
  }

  /**
   * Returns true if the bit set in the trace status bit field
   * indicates that the trigger has occoured.
   */
  public boolean getLocalTriggerHasOccured()
  {
    // Bit 1 of the status is tested independently of bit 0, so a trigger can be reported while
    // collection is still running.
    if ((m_traceStatus & MASK_TRIGGER_HAS_OCCURED) != 0)
    {
      return true;
    }
    return false;
  }

  /**
   * Set the current trace status from the amplifier response.
   */
  public void setLocalTraceStatus(CommCommand cmd)
  {
    m_traceStatus = com.peltetro.util.Utility.bytesToShort(cmd.getRawRxData());
  }

  /**
   * Set the current trace status.
   */
  public void setLocalTraceStatus(short value)
  {
    m_traceStatus = value;
  }

  /**
   * Set the sample period from the amplifier response and return it.
   */
  public short setLocalSamplePeriod(CommCommand cmd)
  {
    m_samplePeriod = com.peltetro.util.Utility.bytesToShort(cmd.getRawRxData());
    return m_samplePeriod;
  }

  /**
   * Set the sample period.
   */
  public void setLocalSamplePeriod(short value)
  {
    m_samplePeriod = value;
  }

  /**
   * Returns the sample period.
   */
  public short getLocalSamplePeriod()
  {
    return m_samplePeriod;
  }

  /**
   * Set the fundamental trace period.
   * This is the minimum sample resolution supported by the connected amplifier.
   */
  public void setLocalFundamentalPeriod(int value)
  {
    m_fundamentalPeriod = value;
  }

  /**
   * Set the fundamental trace period.
   * This is the minimum sample resolution supported by the connected amplifier.
   */
  public int setLocalFundamentalPeriod(CommCommand cmd)
  {
    // Unlike the other values, the fundamental period is read from the response as a 4 byte int.
    m_fundamentalPeriod = com.peltetro.util.Utility.bytesToInt(cmd.getRawRxData());
    return getLocalFundamentalPeriod();
  }

  /**
   * Get the fundamental trace period.
   * This is the minimum sample resolution supported by the connected amplifier.
   */
  public int getLocalFundamentalPeriod()
  {
    return m_fundamentalPeriod;
  }

  /**
   * Get the number of available samples.
   */
  public short getLocalAvailableSamples()
  {
    return m_availableSamples;
  }

  /**
   * Set the number of collected samples from the amplifier response and return it.
   */
  public short setLocalAvailableSamples(CommCommand cmd)
  {
    m_availableSamples = com.peltetro.util.Utility.bytesToShort(cmd.getRawRxData());
    return m_availableSamples;
  }

  /**
   * Set the number of available samples.
   */
  public void setLocalAvailableSamples(short value)
  {
    m_availableSamples = value;
  }

  /**
   * Get the maximum number of available samples.
   */
  public short getLocalMaximumSamples()
  {
    return m_maximumSamples;
  }

  /**
   * Set the maximum number of available samples from the amplifier response and return it.
   */
  public short setLocalMaximumSamples(CommCommand cmd)
  {
    m_maximumSamples = com.peltetro.util.Utility.bytesToShort(cmd.getRawRxData());
    return m_maximumSamples;
  }

  /**
   * Set the maximum number of available samples.
   */
  public void setLocalMaximumSamples(short value)
  {
    m_maximumSamples = value;
  }

  /**
   * Gets the local samples for the given channel,
   * scaled in the given units.
   */
  public double[] getLocalSamples(short index, short units)
  {
    // Before any setLocalSamples the sample count is 0, so an empty array is returned; otherwise
    // index must be below the channel count last passed to setLocalSamples.
    double [] rval = new double[m_sampleCount];

    for (int i = 0; i < m_sampleCount; i++)
    {
      rval[i] = com.peltetro.util.Unit.toDouble(m_samples[index][i], units);
    }
    return rval;
  }

  /**
   * Gets the local samples for the given channel as a raw
   * integer array.
   */
  public int[] getLocalSamples(short index)
  {
    int [] rval = new int[m_sampleCount];

    for (int i = 0; i < m_sampleCount; i++)
    {
      rval[i] = m_samples[index][i];
    }
    return rval;
  }

  /**
   * Unpacks the raw sample data of the response into one array per channel.
   * The data holds, for each sample, one 4 byte value per channel.
   * @return      the number of samples per channel.
   */
  public short setLocalSamples(CommCommand cmd, short channelCount)
  {
    byte[] rawData = cmd.getRawRxData();
    m_activeChannelCount = channelCount;
    // Each sample holds 4 bytes per channel, e.g. 24 bytes over 2 channels give 24 / 8 = 3
    // samples; trailing bytes that do not fill a whole sample are dropped, and a channel count of
    // 0 throws ArithmeticException.
    m_sampleCount = rawData.length / (4 * m_activeChannelCount);

    // Replaces any earlier sample arrays; rows are channels, columns are samples.
    m_samples = new int[channelCount][m_sampleCount];

    byte[] buf = new byte[4];
    int sizeofChannel = 4;      // One channel is 4 bytes wide
    int sizeofSample = sizeofChannel * m_activeChannelCount;  // multiply by channels, 4 bytes at a time

    for (int sam = 0; sam < m_sampleCount; sam++)
    {
      for (int chan = 0; chan < m_activeChannelCount; chan++)
      {
        // Data is interleaved by sample, e.g. with 2 channels sample 1 of channel 1 starts at 1*8
        // + 1*4 = 12 and covers bytes 12 to 15.
        int index = (sam * sizeofSample) + (chan * sizeofChannel);
        for (int i = 0; i < 4; i++)
        {
           buf[i] = rawData[index++];
        }
        m_samples[chan][sam] = AmplifierCmdUtils.formatInteger(buf);
      }
    }
    // The cast wraps counts above 32767 to negative values.
    return (short) m_sampleCount;
  }

  /**
   * Returns the triggering type.
   */
  public short getLocalTriggerType() {
    return m_triggerType;
  }

  /**
   * Returns the local trigger level in the given units.
   */
  public String getLocalTriggerLevel(short units)
  {

    return com.peltetro.util.Unit.toString(m_triggerLevel, units);
  }

  /**
   * Set the trigger type and the trigger level in amplifier units.
   * This is in a defined format of the first 2 bytes indicating the
   * trigger type and the remaining 4 bytes representing the level.
   */
  public void setLocalTrigger(CommCommand cmd)
  {
    byte[] rawData = cmd.getRawRxData();
    byte[] levelData = new byte[4];

    // The response must be at least 6 bytes; only the low byte of the first 2 is kept as the type,
    // and the level comes from bytes 2 to 5.
    m_triggerType = (short)(rawData[0] & 0x00FF);

    System.arraycopy(rawData, 2, levelData, 0, 4);
    m_triggerLevel = com.peltetro.util.Utility.bytesToInt(levelData);
  }


  /**
   * Sets the trigger type.
   */
  public void setLocalTriggerType(short value) {
    // The mask keeps the type in the range 0 to 255, the same as a type read from the amplifier.
    m_triggerType = (short)(value & 0x00FF);
  }


  /**
   * Sets the trigger level in amplifier units.
   */
  public void setLocalTriggerLevel(int value, short units) {

    try{
      // If the unit conversion throws, the previous trigger level is kept and no error is
      // reported.
      m_triggerLevel = com.peltetro.util.Unit.intToIu(value, units);
    }
    catch (Exception e) {

    }
  }

  /**
   * Returns the number of samples to read past the trigger point in the collected buffer of data.
   */
  public short getLocalTriggerDelay() {
    return m_triggerDelay;
  }

  /**
   * Sets the trigger delay from the amplifier response and returns it.
   */
  public short setLocalTriggerDelay(CommCommand cmd) {
    m_triggerDelay = com.peltetro.util.Utility.bytesToShort(cmd.getRawRxData());
    return getLocalTriggerDelay();
  }

  /**
   * Sets the number of samples to read past the trigger point in the collected buffer of data.
   */
  public void setLocalTriggerDelay(short value) {
    m_triggerDelay = value;
  }

  /**
   * Gets the IDs of the variables monitored by each trace channel.
   * A value of 0 represents a variable NOT being monitored.
   */
  public short[] getLocalTraceVariable()
  {
    // Returns the internal array itself, so changes made by the caller change this object.
    return m_traceVariables;
  }

  /**
   * Sets the ID of the variable monitored by one trace channel.
   * The channel is taken from the sent packet, the variable ID from the response.
   * A value of 0 represents a variable NOT being monitored.
   */
  public short[] setLocalTraceVariable(CommCommand cmd)
  {
    short channel = 0;
    short variableID = 0;
    // The channel comes from the low 4 bits of byte 5 of the sent packet, so it is 0 to 15 and
    // must also be below the current maximum channel count.
    channel = (short)(cmd.getTxPacket()[5] & 0x000F);
    variableID = com.peltetro.util.Utility.bytesToShort(cmd.getRawRxData());

    // Needs the array created by setLocalMaxChannels; the array is updated in place and returned.
    m_traceVariables[channel] = variableID;
    return m_traceVariables;
  }

  /**
   * Sets the IDs of the variables monitored by each trace channel.
   * A value of 0 represents a variable NOT being monitored.
   */
  public void setLocalTraceVariable(short[] newTraceVariables)
  {
    // Keeps the caller's array as is, so later changes on either side are shared.
    m_traceVariables = newTraceVariables;
  }
}
