/*
 * Keeps one OutputPin as a parameter and moves it to and from the amplifier. Incoming data is a
 * payload of a 16-bit config word at bytes 0-1, a 32-bit mask at bytes 2-5 and a 32-bit high
 * position at bytes 6-9, written into the held pin. Outgoing data is the pin serialized by
 * AmplifierCmdUtils, and the default is kept as a 64-bit number.
 */
package com.peltetro.cmebase;

import com.peltetro.util.Utility;

/**
 * Parameter wrapper for output pin.
 */
public class ParamOutputPin extends Parameter
{
	protected OutputPin m_data=null;
	protected long m_default;

	public ParamOutputPin(short pid, byte bank, String name, String setString, String getString, String writeString, String readString, long def)
	{
		m_paramId = pid;
		m_bank = bank;
		m_name = name;
		m_setString = setString;
		m_getString = getString;
		m_writeString = writeString;
		m_readString = readString;
		m_default = def;
		m_data = new OutputPin(m_default);
	}

	public ParamOutputPin(short pid, byte bank, String name, String setString, String getString, String writeString, String readString, OutputPin outputPin)
    {
        m_paramId = pid;
        m_bank = bank;
        m_name = name;
        m_setString = setString;
        m_getString = getString;
        m_writeString = writeString;
        m_readString = readString;
        // The caller's pin is stored as a reference, so later changes to it show here.
        m_data = outputPin;
        // Words 0 to 3 are read; the 0xFFFFL masks keep a negative word from spreading its sign,
        // so {1, -1, 0, 0} packs to 0xFFFF0001.
        short[] data = m_data.getData();
        // pack the four 16-bit words, lowest word first
        m_default = (data[0] & 0xFFFFL) | ((data[1] & 0xFFFFL) << 16) | ((data[2] & 0xFFFFL) << 32) | ((data[3] & 0xFFFFL) << 48);
    }
	
	/**
	 * m_data stays null here until setLocal(OutputPin) sets it, and the decoding setLocal and
	 * formetSetFromLocal both use it.
	 */
	public ParamOutputPin(short pid, byte bank)
	{
		m_paramId = pid;
		m_bank = bank;
	}

	/**
	 * Format set command for pin. All fields of the output pin must be set properly.
	 * @param outputPin - output pin with all its properties.
	 * @return byte array with amplifier specific set command.
	 */
	public byte[] formatSetCmdData(OutputPin outputPin)
	{	
	    // The pin passed in is serialized, not the held one.
	    return AmplifierCmdUtils.formatVarData(m_bank, m_paramId, outputPin, 0);
	}
	
	@Override
	public byte[] formetSetFromLocal(int axisNum)
	{
	    return formatSetCmdData(m_data);
	}

	public OutputPin getLocal()
	{
		// The held object itself is returned, so edits to it change this parameter.
		return m_data;
	}


	@Override
	public String setLocal(CommCommand cmd, short units, int axisNum)
	{
	    // Buffers start zeroed so that any bytes the payload lacks read as 0.
	    byte[] int2Data = new byte[]{0,0,0,0};
	    byte[] intData = new byte[]{0,0,0,0};
	    byte[] shortData = new byte[]{0,0};
	    
	    try
	    {
    	    // Bytes 0-1 are short.
	        
	        if(cmd.isSetCommand()) {
	            System.arraycopy(cmd.getDataFromSetCmd(), 0, shortData, 0, 2);
	        }
	        else {
	            System.arraycopy(cmd.getRawRxData(), 0, shortData, 0, 2);
	        }

    	    // Bytes 2-5 are Int.
    	    if(cmd.isSetCommand())  {
    	        System.arraycopy(cmd.getDataFromSetCmd(), 2, intData, 0, 4);
    	    }
    	    else {

                System.arraycopy(cmd.getRawRxData(), 2, intData, 0, 4);
    	    }
	    }
	    catch(Exception ex) {
	        // Both fields reset together: with a 4-byte payload the config word copies, the mask
	        // copy fails, and the config word is zeroed as well.
	        shortData = new byte[]{0,0};
	        intData = new byte[]{0,0,0,0};
	    }
	    
	    // Bytes 6-9 are Int.
	    try {
            if(cmd.isSetCommand()) {
                System.arraycopy(cmd.getDataFromSetCmd(), 6, int2Data, 0, 4);
            }
            else {
                System.arraycopy(cmd.getRawRxData(), 6, int2Data, 0, 4);
            }
	    }
	    catch(Exception ex) {
	        int2Data = new byte[]{0,0,0,0};
	    }

	    // The held pin is updated in place; units and axisNum do not affect decoding.
	    m_data.setConfigWord(Utility.bytesToShort(shortData));
        m_data.setMask(Utility.bytesToInt(intData));
	    m_data.setHighPosition(Utility.bytesToInt(int2Data));
	    
	    return null;
	}

	public String setLocal(OutputPin p)
	{
		m_data = p;
		return null;
	}

	@Override
	public String getDefaultValue(short units)
	{
		// The packed default is shown as a decimal, regardless of units.
		return Long.toString(m_default);
	}
}
