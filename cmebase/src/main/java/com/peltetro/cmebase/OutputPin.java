package com.peltetro.cmebase;

/**
 * OutputPin class.
 */
public class OutputPin 
{
	/**
	 * Config bits: 0-2 target, 8 active, 12-13 axis number.
	 */
	private short m_config;
	private int m_maskLowPosition;
	private int m_highPosition;
	
	/**
	 * OutputPin constructor.
	 * @param outputPinValue Value for the output pin. This value is written to the dictionary.
	 */
	public OutputPin(long outputPinValue) 
	{ 
		// The low 16 bits hold config and bits 16-47 hold the low position. Bits above 47 are
		// dropped. 0x1_0105 gives config 0x0105 and mask 1.
		m_config = (short) (outputPinValue & 0xFFFF);
		m_maskLowPosition = (int) (outputPinValue >> 16);  
		m_highPosition = 0;
	}
	
	public OutputPin(short[] value) {
		m_config = value[0];
		// Masking the low word stops its sign from overwriting the high half. For example, 0x0001
		// and 0x8000 give 0x00018000.
		m_maskLowPosition = value[1] << 16 | value[2] & 0xFFFF;
		m_highPosition = value[3] << 16 | value[4] & 0xFFFF;
	}

	/**
	 * OutputPin constructor.
	 * @param maskLowPosition The low position mask for the OutputPin.
	 * @param config Configuration word. Defines the settings for the OutputPin. 
	 * @param highPosition The high position for the OutputPin.
	 */
	public OutputPin(int maskLowPosition, short config, int highPosition) 
	{
		m_config = config;
		m_maskLowPosition = maskLowPosition;
		m_highPosition = highPosition;	
		// The axis is read from bits 12-13 and written back to the same bits, so the config word
		// is unchanged.
		short axis = (short) ((m_config & 0x3000) >> 12);
		setAxisNumber(axis);  
	}
	
	/**
	 * OutputPin constructor.
	 */
	public OutputPin()
	{
		m_config = (short) 0;
		m_maskLowPosition = 0;
	}
	
	public int getMask() { return m_maskLowPosition; };
	
	//Returns 5 shorts: the config word, then the low position mask
	//and the high position, each split into high and low halves.
	public short[] getData(){
		 short[] data = new short[5];
		 data[0] = m_config;
		 // The high half goes first: mask 0x00012345 gives data[1]=0x0001 and data[2]=0x2345.
		 data[1] = (short)((m_maskLowPosition >> 16) & 0xFFFF);
		 data[2] = (short)(m_maskLowPosition & 0xFFFF);
		 data[3] = (short)((m_highPosition >> 16) & 0xFFFF);
		 data[4] = (short)(m_highPosition & 0xFFFF);
		 return data;
	}
	
	public void setMask(int m) { m_maskLowPosition = m; }
	
	/**
	 * Gets the low position bitmask.
	 */
	public int getLowPosition() {
		return m_maskLowPosition;
	}

	/**
	 * Sets the low position bitmask.
	 */
	public void setLowPosition(int m) {
		m_maskLowPosition = m;
	}
	
	/**
	 * Gets the high position bitmask.
	 */
	public int getHighPosition() {
		return m_highPosition;
	}

	/**
	 * Sets the high position bitmask.
	 */
	public void setHighPosition(int m) {
		m_highPosition = m;
	}
	
	/**
	 * Sets whether the OutputPin is active or inactive.
	 */
	public void setActive(short state) 
	{ 
		// Only exactly 0x100 activates the pin. Any other value, including 1, clears bit 8.
		if (state == 0x100) 
		{
			m_config |= 0x100;
		}
		else
		{
			m_config &= 0xFEFF;
		}
	}
	
	/**
	 * Gets whether the Output Pin is Active or not.
	 */
	public short getActive() { return (short) ((m_config & 0x100)); };
	
	/**
	 * Gets the target value of this OutputPin.
	 * @return the target for this output pin
	 */
	public short getTarget() { return (short) ((m_config & 7)); };

	public boolean isPwmSynch() { return (m_config & 0x200) == 0x200; }

	public short getFunction() { return (short) (m_config & 0x001F); }
	
	/**
	 * Gets the configuration word without the axis number information.
	 * @return the config word
	 */
	public short getConfigWordNoAxis()	{ return (short) (m_config & 0xCFFF); }
	
	/**
	 * Gets the configuration word.
	 * @return the config word
	 */
	public short getConfigWord() { return m_config; }
	
	/**
	 * Sets the configuration word without the axis number information.
	 * @param configWord the config word
	 */
	public void setConfigWordNoAxis(short configWord)
	{ 
		//Maintains axis number 
		m_config = (short) (configWord | ((short)(m_config & 0x00003000))); 
	}
	
	/**
	 * Sets the configuration word.
	 * @param configWord the config word
	 */
	public void setConfigWord(short configWord) { m_config = configWord; }
	
	/**
	 * Sets the target axis number for this OutPutPin if needed.
	 * @param axisNumber the axis number to be set
	 */
	public void setAxisNumber(short axisNumber)
	{
		// The axis bits are cleared first, so 0 or any value outside 1..3 leaves axis 0.
		m_config &= 0xCFFF;
		if (axisNumber == 1)
		{
			m_config |= 0x1000;
		}
		else if (axisNumber == 2)
		{
			m_config |= 0x2000;
		}
		else if (axisNumber == 3)
		{
			m_config |= 0x3000;
		}
	}
	
	/**
	 * Gets the target axis number for this OutPutPin.
	 * @return the axis number
	 */
	public short getAxisNumber() { return (short)((m_config & 0x3000) >> 12); }
}
