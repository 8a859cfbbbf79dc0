package com.peltetro.cmebase;

/**
 * Config bits: 0x001F function, 0x100 active, 0x200 PWM sync, 0x3000 axis number. The mask and the
 * low position share one field.
 */
public class OutputPin {

	private short m_config = 0;
	private int m_maskLowPosition = 0;
	private int m_highPosition = 0;

	/**
	 * constructors:
	 * one constructor takes 2 ints and 1 short.
	 * one constructor takes an array of 5 shorts.
	 * one constuctor takes a long.
	 * one constructor instantiates a zeroed object.
	 */

	public OutputPin(long outputPinValue) {
		// Long layout: bits 0-15 config, 16-47 mask/low position, 48-63 high position. The high
		// part keeps its sign.
		m_config = (short) (outputPinValue & 0xFFFF);
		m_maskLowPosition = (int) (outputPinValue >> 16);
		m_highPosition = (int) (outputPinValue >> 48);
	}

	public OutputPin(short[] value) {
		m_config = value[0];
		// Masking the low word stops its sign from overwriting the high half. For example, 0x0001
		// and 0x8000 give 0x00018000.
		m_maskLowPosition = value[1] << 16 | value[2] & 0xFFFF;
		m_highPosition = value[3] << 16 | value[4] & 0xFFFF;
	}

	/**
	 * @param  maskLowPosition
	 * @param  config
	 * @param  highPosition
	 */
	public OutputPin(int maskLowPosition, short config, int highPosition){
		m_config = config;
		m_maskLowPosition = maskLowPosition;
		m_highPosition = highPosition;
		short axis = (short) ((m_config & 0x3000) >> 12);
		setAxisNumber(axis);
	}
	/**
	 * This is the default constructor
	 */

	public OutputPin(){
		m_config = 0;
		m_maskLowPosition = 0;
	}
	/**
	 * @return if this object has PWM sync
	 */
	public boolean isPwmSynch(){
		return (m_config & 0x200) == 0x200;
	}
	
	public int getMask(){
		return m_maskLowPosition;
	}

	/**
	 * @return - entire structure must be passed as byte array to disk
	 */

	public short[] getData() {

		// Same word order as the short[] constructor, so getData and that constructor round-trip.
		short[] data = new short[5];

		data[0] = m_config;
		data[1] = (short)((m_maskLowPosition >> 16) & 0xFFFF);
		data[2] = (short)(m_maskLowPosition & 0xFFFF);
		data[3] = (short)((m_highPosition >> 16) & 0xFFFF);
		data[4] = (short)(m_highPosition & 0xFFFF);

		return data;
	}

	public void setMask(int m) {
		m_maskLowPosition = m;
	}

	public int getLowPosition(){
		return m_maskLowPosition;
	}

	public void setLowPosition(int m) {
		m_maskLowPosition = m;
	}

	public int getHighPosition(){
		return m_highPosition;
	}

	public void setHighPosition(int m) {
		m_highPosition = m;
	}



	/**
	 * sets the active bit (0x100)
	 * @param state - 0x100 for on, anything else for off
	 */
	public void setActive(short state)
	{
		if(state == 0x100){
			m_config |= 0x100;
		} else {
			m_config &= ~0x100;
		}
	}
	/**
	 * @return 0x100 if the pin is ACTIVE, 0 if not 
	 */
	public short getActive()
	{
		return (short) (m_config & 0x100);
	}


	/**
	 * getFunction
	 */
	public short getFunction(){
		return (short) (m_config & 0x001F);
	}

	/**
	 * @return the config word without the axis bits
	 */
	public short getConfigWordNoAxis(){
		return (short) (m_config & ~0x3000);
	}
	/**
	 * @return the config word
	 */
	public short getConfigWord()
	{
		return m_config;
	}
	
	public void setConfigWordNoAxis(short configWord)
	{
		// Axis bits in configWord are ORed with the current axis, not replacing it.
		m_config =(short) (configWord | (m_config & 0x3000));
	}
	/**
	 * @param configWord
	 */
	public void setConfigWord(short configWord)
	{
		m_config = configWord;
	}

	/**
	 * set the axis number into bits 12-13 (0x3000) of the config word.
	 * This clears those bits and then or's the new value in.
	 * @param axisNumber
	 */
	public void setAxisNumber(short axisNumber)
	{
		// axisNumber is expected to be 0 to 3; larger values spill past 0x3000 into bits 14 and
		// 15.
		m_config &= ~0x3000; // clear the current axis bits
		m_config |= (axisNumber << 12); // or in the new value
	}
	/**
	 * @return the axis number from bits 12-13 (0x3000) of the config word
	 */
	public short getAxisNumber()
	{
		return (short)((m_config & 0x3000) >> 12);
	}


}
