package com.peltetro.cmebase;

import com.peltetro.util.MyDouble;
import com.peltetro.util.Unit;
import com.peltetro.util.Utility;

import java.text.ParseException;

/**
 * Parameter class for integer parameters that can be banked according to IO
 * bank.
 */
public class ParamBankedIOInt extends Parameter
{
	/**
	 * These type codes share one numbering with the ones in ParamBankedIOShort, because
	 * Parameter.verifyIoBank switches on both. Keep 0 and 1 the same in both classes.
	 */
	public static final int	TYPE_DIGITAL=0;
	public static final int	TYPE_ANALOG=1;

	/**
	 * One value per IO bank, indexed by bank number. The length is fixed by the constructor.
	 */
	private final int[]							m_data;
	protected int								m_max;											// max
	// value
	protected int								m_min;											// min
	// value
	private int									m_default;

	public ParamBankedIOInt(short pid, byte bank, String name, String setString, String getString, String writeString, String readString, int min, int max,
			int def, int bankCount, int ioType)
	{
		m_paramId = pid;
		m_bank = bank;
		m_name = name;
		m_setString = setString;
		m_getString = getString;
		m_writeString = writeString;
		m_readString = readString;
		m_min = min;
		m_max = max;
		m_default = def;
		m_ioBankCount = bankCount;
		m_ioType = ioType;
		
		// Every bank starts at the default. A bankCount of 0 gives an empty array, and a negative
		// one throws NegativeArraySizeException.
		m_data=new int[bankCount];		
		for(int i=0; i<bankCount;i++)
		{
		    m_data[i]=m_default;
		}
		
	}

	/**
	 * Minimal constructor with a single bank. Min, max, default and IO type stay 0, so the type
	 * reads as TYPE_DIGITAL.
	 */
	public ParamBankedIOInt(short pid, byte bank)
	{
		m_paramId = pid;
		m_bank = bank;
		m_data=new int[1];
	}


	/**
	 * Get verified value in proper units string format.
	 * @param data string representation of the number.
	 * @param units from the list defined in Unit class.
	 * @return string representation of verified number in string units, or null if invalid number.
	 */
	public String convertValidData(String data, short units)
	{
		// convert reports through m_lastError, so this check must come straight after it, before
		// any other call can overwrite the field.
		int intValue = convert(data, units);		
		if (m_lastError == null)
			return Unit.toString(intValue, units);
		return null;
	}
	
	public String convertValidDataIntoAmpUnits(String strData, short fromUnits, int axisNumber) {
	    int intValue = convert(strData, fromUnits);
        if (m_lastError == null)
            return Integer.toString(intValue);
        return null;
	}
	
	public void changeDefaultValue(String newDefault) {
	   // Throws NumberFormatException on non-integer text. Banks holding the old default keep it
	   // until setDefaultValue runs.
	   m_default = Integer.parseInt(newDefault); 
	}
	
	public byte[] formatIoSetCmdData(short ioBank, String data, short units) {
        // Out-of-range or unconvertible input yields null, with the reason left in getLastError.
        int iData = convert(data, units);				
        if(m_lastError==null) {
            return AmplifierCmdUtils.formatIoVarData(ioBank, m_bank, m_paramId, iData);
        }
        return null;
	}

	/**
	 * Get integer value from local data, units string) format.
	 */
	@Override
	public String getLocal(int ioBank, short units)
	{
	    // A bank beyond the limit for this IO type falls back to bank 0 instead of throwing.
	    ioBank = verifyIoBank(ioBank, m_ioType);
		return Unit.toString(m_data[ioBank], units);
	}


    /**
	 * Set local value of the parameter.
	 * @param cmd command holding the parameter data in little endian format.
	 * @return string value of local data.
	 */
	@Override
	public String setLocal(CommCommand cmd)
	{
	    int bankNum=cmd.getIOBank();
	    // Set commands carry the value after the command header, while replies carry it as raw
	    // received data.
	    if(cmd.isSetCommand()) {
	        m_data[bankNum] = Utility.bytesToInt(cmd.getDataFromSetCmd());
	    }
	    else {
            m_data[bankNum] = Utility.bytesToInt(cmd.getRawRxData());
	    }
	    
		return Integer.toString(m_data[bankNum]);
	}

    @Override
    public String setLocal(String data, int ioBank)
    {
        // Returns an error string instead of throwing. Any parsable int is stored without a
        // min/max check, and m_lastError is left unchanged.
        int intValue;
        try {
            intValue = Integer.parseInt(data);
        } catch (NumberFormatException ex) {
            return "Parse Error";
        }
        ioBank =  verifyIoBank(ioBank, m_ioType);
        m_data[ioBank] = intValue;                
        return null;
    }
    
    @Override
    public String setLocal(short units, String data, int ioBank)
    {
        ioBank = verifyIoBank(ioBank, m_ioType);
        // The bank is written only when the value is in range. The return is null on success, or
        // the error text.
        int intValue = convert(data, units);
        if (m_lastError==null) {
            m_data[ioBank] = intValue;
        }

        return m_lastError;
    }

	/**
	 * Is parameter value valid?
	 * @param strData parameter string value.
	 * @param units
	 * @return true if strData number is smaller or equal than max and bigger or equal than min.
	 */
	@Override
	public boolean isValid(String strData, short units)
	{
		try
		{
			// Units are ignored here. The text is compared as a plain integer, and both bounds are
			// inclusive.
			int convertedValue = Integer.parseInt(strData);
			if (convertedValue > m_max)
				return false;
			else if (convertedValue < m_min)
				return false;
			else
				return true;
		}
		catch (Exception e)
		{
			return false;
		}
	}

	/**
	 * Is parameter value properly formatted and in valid range?
	 * @param data string containing the number.
	 * @param units Units.
	 * @param isDouble if reading from the control a double value
	 * @return null if value is in range and propertly formated or string containing error message if not.
	 */
	@Override
	public String isValid(String data, short units, boolean isDouble)
	{
		// Syntax is checked first, so a malformed number gets a format message rather than
		// whatever Unit.toInt throws.
		if(isDouble) {  
			try {
				MyDouble.parseUserInputDouble(data);
				
			}
			catch (ParseException e) {
				return "Format error";
			}
		}
		else {
		    try {
		        Long.parseLong(data);
		        
		    }
		    catch(Exception e)
		    {
		        return  " Value is not a valid integer.";
		    }
		}
		try
		{
			int convertedValue = Unit.toInt(data, units);

			if (convertedValue > m_max) {
				return "Value is over valid range";
			}
			else if (convertedValue < m_min) {
				return "Value is under valid range";
			}
			else {
				return null;
			}
		}
		catch (Exception e) {
			return e.getMessage();
		}
	}

	@Override
	public String getDefaultValue(short units)
	{
		return Integer.toString(m_default);
	}
	
	@Override
    public String getMaxValue(short units)
    {
        return Integer.toString(m_max);
    }
    @Override
    public String getMinValue(short units)
    {   
        return Integer.toString(m_min);
    }

    @Override
    public void setDefaultValue(int ioBank) {
        ioBank = verifyIoBank(ioBank, m_ioType);
        m_data[ioBank] = m_default; 
        
    }

	/**
	 * Out-of-range input still returns the converted value, with m_lastError set. Only a
	 * conversion exception returns 0, so callers must test m_lastError, not the result. Example:
	 * with min 0 and max 100, a value converting to 150 returns 150 and sets "Value is over valid
	 * range".
	 */
	private int convert(String strData, short units)
	{
	    int rval;
		try
		{
		    rval = Unit.toInt(strData, units);				
			if (rval > m_max)
				m_lastError= "Value is over valid range";
			else if (rval < m_min)
				m_lastError= "Value is under valid range";
			else
				m_lastError= null;
		}
		catch (Exception e)
		{
			m_lastError = e.getMessage();
			rval = 0;
		}
		return rval;
	}
}
