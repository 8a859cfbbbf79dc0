/*
 * Holds one output pin setting as a 16-bit config word plus two 32-bit values: a mask or low
 * position sharing one field, and a high position. Bit fields of the config word are read and
 * written through masks, and getData flattens everything into five 16-bit words.
 */
package com.peltetro.cmebase;

public class OutputPin {
	private short m_config = 0;
	private int m_maskLowPosition = 0;
	private int m_highPosition = 0;

	public OutputPin(long outputPinValue) {
		// The low 16 bits become the config word and the bits above are shifted down into the
		// mask, e.g. 0x000500FF gives config 0x00FF and mask 5.
		m_config = (short)(outputPinValue & 0xffff);
		m_maskLowPosition = (int)(outputPinValue >> 16);
		m_highPosition = 0;
	}
	
	//Constructor if the doubles need to be written to the Output Pin
	public OutputPin(int maskLowPosition,short config,  int highPosition) {
		m_config = config;
		m_maskLowPosition = maskLowPosition;
		m_highPosition = highPosition;
		// Rewrites bits 12 and 13 with the value already there, so the axis stays as given in
		// config.
		short axis = (short) ((m_config & 0x3000) >> 12);
		setAxisNumber(axis);
	}

	public OutputPin() {
		m_config = 0;
		m_maskLowPosition = 0;

	}

	public boolean isPwmSynch() {
		return ((m_config & 0x200) & 0xffff)==0x0200;
	}

	public int getMask() {
		return m_maskLowPosition;
	}
	public short[] getData() {
		// The order is config, then each 32-bit value as high word before low word, e.g. mask
		// 0x00010002 gives 0x0001 then 0x0002.
		short[] data = new short[5];
		data[0] = m_config;
		data[1] = (short) ((m_maskLowPosition >> 16) & 0xffff);
		data[2] = (short) (m_maskLowPosition & 0xffff);
		data[3] = (short) ((m_highPosition >> 16) & 0xffff);
		data[4] = (short) (m_highPosition & 0xffff);
		return data;
	}

	public void setMask(int m) {
		m_maskLowPosition = m;
	}

	public int getLowPosition() {
		return m_maskLowPosition;
	}

	public void setLowPosition(int m) {
		m_maskLowPosition = m;
	}
	
	public int getHighPosition() {
		return m_highPosition;
	}
	
	public void setHighPosition(int m) {
		m_highPosition = m;
	}

	public void setActive(short state) {
		// Only exactly 0x100 sets the active bit and any other value clears it, matching the 0x100
		// or 0 that getActive returns.
		if (state == (short) 0x100){
			m_config = (short) (m_config | 0x100);
		}else{
			m_config = (short) (m_config & 0xfeff);
		}
	}

	public short getActive() {
		return (short) (m_config & 0x100);
	}

	public short getTarget() {
		return (short) (m_config & 0x1f);
	}

	public short getConfigWordNoAxis()  {
		// Clears axis bits 12 and 13 and keeps the rest.
		return (short) (m_config & 0xcfff);
	}
	
	public short getConfigWord()  {
		return m_config;
	}
	public void setConfigWordNoAxis (short configWord)  {
		// Keeps the current axis bits. Any bits 12 and 13 set in configWord are ORed in, so they
		// should be clear.
		m_config = (short) (configWord | (m_config & 0x3000));
	}
	
	public void setConfigWord (short configWord)  {
		 m_config = configWord;
	}
	
	public void setAxisNumber(short axisNumber){
		// Only 0 to 3 fit in bits 12 and 13; larger values spill into the bits above.
		m_config = (short) (m_config & 0xcfff);
		m_config = (short) (m_config | (axisNumber << 12));		
	}
	
	public short getAxisNumber(){
		return (short) ((m_config & 0x3000) >> 12);
	}

}
