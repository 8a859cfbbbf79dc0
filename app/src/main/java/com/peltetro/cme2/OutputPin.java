package com.peltetro.cme2;

/**
 * Configuration of one output pin, holding a 16-bit config word and a mask.
 */
public class OutputPin {
  //Output configuration bits (active level and target).
  private short m_config = 0;
  //Mask taken from the bits above the low 16 of the packed pin value.
  private int m_mask = 0;
  /**
   * used to set the output active-high/low.
   * @see #getActive()
   * @see #setActive(short)
   */
  public final static short OUTPUT_ACTIVE_HIGH = 0x0100;
  public final static short OUTPUT_ACTIVE_LOW = 0x0000;
  /**
   * used to set the target as an event latch.
   * @see #getTarget()
   * @see #setTarget(short)
   */
  public final static short TARGET_EVENT_LATCH = 0x0001;
  public final static short TARGET_EVENT_STATUS = 0x0000;
  /**
   * The output is under program control.
   * @see #getTarget()
   * @see #setTarget(short)
   */
  public final static short TARGET_PROGRAM_CONTROL = 0x0002;

  public OutputPin(long outputPinValue) {
    // The low 16 bits become the config word. Bit 15 becomes the short's sign bit, so a value of
    // 0x8000 or more reads back as a negative number.
    this.m_config = (short)(outputPinValue & 0x0000FFFF);
    // The bits above the low 16 form the mask, with an arithmetic shift, and the int cast drops
    // anything above bit 47. Example: 0x00030101 gives config 0x0101 (active high, event latch)
    // and mask 3.
    this.m_mask = (int)(outputPinValue>>16);
  }

  /**
   * @see #OUTPUT_ACTIVE_HIGH
   * @see #OUTPUT_ACTIVE_LOW
   * @see #TARGET_EVENT_LATCH
   * @see #TARGET_EVENT_STATUS
   * @see #TARGET_PROGRAM_CONTROL
   * @param mask the output mask.
   * @param config short representing the output configuration.
   */
  public OutputPin(int mask, short config) {
    this.m_config = config;
    this.m_mask = mask;
  }

  public OutputPin() {
    m_config = 0;
    m_mask = 0;
  }

  public int getMask() { return m_mask; }
  public void setMask(int mask) { m_mask = mask; }

  /**
   * @see #getActive()
   */
  public void setActive(short state) {
    // This changes only bit 0x0100; any value other than OUTPUT_ACTIVE_HIGH clears it.
    if(state==OUTPUT_ACTIVE_HIGH)
      m_config |= OUTPUT_ACTIVE_HIGH;
    else
      m_config &= ~OUTPUT_ACTIVE_HIGH;
  }
  /**
   * Returns either OUTPUT_ACTIVE_HIGH or OUTPUT_ACTIVE_LOW.
   */
  public short getActive() { return (short)(m_config & OUTPUT_ACTIVE_HIGH); }

  /**
   * @see #getTarget()
   */
  public void setTarget(short target) {
    // This changes only bit 0x0001; any other value clears it and leaves the
    // TARGET_PROGRAM_CONTROL bit as it was.
    if(target==TARGET_EVENT_LATCH)
      m_config |= TARGET_EVENT_LATCH;
    else
      m_config &= ~TARGET_EVENT_LATCH;
  }
  /**
   * Masks only the latch bit, so the result is TARGET_EVENT_LATCH or TARGET_EVENT_STATUS, never
   * TARGET_PROGRAM_CONTROL.
   */
  public short getTarget() { return (short)(m_config & TARGET_EVENT_LATCH); }

  public short getConfigWord() { return m_config; }
  /**
   * Replaces every config bit at once, including the ones setActive and setTarget do not reach.
   */
  public void setConfigWord(short configWord) {
    m_config = configWord;
  }
}
