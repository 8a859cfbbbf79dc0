/*
 * Holds one integer value per I/O bank. It range-checks text input against inclusive limits and
 * turns that input into command bytes or unit-formatted text. convert is the shared step: it
 * records the outcome in m_lastError, and convertValidData, convertValidDataIntoAmpUnits and
 * formatIoSetCmdData read that field right after calling it, returning null when it is set. Bank
 * indexes from callers go through verifyIoBank with m_ioType before use, except in
 * setLocal(CommCommand), which indexes with the command's own bank.
 */
package com.peltetro.cmebase;

import com.peltetro.util.MyDouble;
import com.peltetro.util.Unit;
import com.peltetro.util.Utility;

import java.text.ParseException;

public class ParamBankedIOInt extends Parameter
{
    /**
     * Values for the ioType constructor argument, which is kept in m_ioType and passed to
     * verifyIoBank along with each bank index.
     */
    public static final int TYPE_DIGITAL = 0;
    public static final int TYPE_ANALOG = 1;
    
    private int[] m_data;
    /**
     * Inclusive limits: convert and both isValid overloads reject only values strictly above m_max
     * or strictly below m_min.
     */
    protected int m_max;
    protected int m_min;
    private int m_default;

    public ParamBankedIOInt(
        short pid,
        byte bank,
        String name,
        String setString,
        String getString,
        String writeString,
        String readString,
        int min,
        int max,
        int def,
        int bankCount,
        int  ioType)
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

        m_data = new int[bankCount];  // create storage based on the number of banks on this axis

        for(int i=0; i < bankCount; i++)            
            m_data[i] = m_default;  
    }

    /**
     * Builds a single slot and leaves m_min, m_max and m_default at zero, so convert accepts only
     * a result of 0 until the limits are set.
     */
    public ParamBankedIOInt(short pid, byte bank)
    {
        m_paramId = pid;
        m_bank = bank;
        
        m_data = new int[1];
    }

    /**
     * Re-renders the converted int with Unit.toString in the same units, or returns null when
     * convert recorded an error; the message stays in m_lastError.
     */
    public String convertValidData(String data, short units)
    {
        int intValue = convert(data, units);
        
        if(m_lastError == null)
            return(Unit.toString(intValue, units));
        else
            return(null);
    }
    
    /**
     * Returns the plain decimal int from Unit.toInt rather than a unit-formatted string.
     */
    public String convertValidDataIntoAmpUnits(String strData, short fromUnits, int axisNumber)
    {
        int intValue = convert(strData, fromUnits);
        
        if(m_lastError == null)
            return(Integer.toString(intValue));
        else
            return(null);
    }

    /**
     * Changes only the default; stored bank values keep their data until setDefaultValue runs.
     * Non-numeric text throws NumberFormatException.
     */
    public void changeDefaultValue(String newDefault)
    {
        m_default = Integer.parseInt(newDefault);
    }

    public byte[] formatIoSetCmdData(short ioBank, String data, short units)
    {
        int intValue = convert(data, units);
        
        if(m_lastError == null)
            return(AmplifierCmdUtils.formatIoVarData(ioBank, m_bank, m_paramId, intValue)); 
        else
            return(null);      
    }

    public String getLocal(int ioBank, short units)
    {
        ioBank = verifyIoBank(ioBank, m_ioType);
        
        return(Unit.toString(m_data[ioBank], units));
    }

    /**
     * Decodes with Utility.bytesToInt, reading the SET payload for a set command and the received
     * bytes otherwise. Returns the stored value as decimal text.
     */
    public String setLocal(CommCommand cmd)
    {
        int bankNum = cmd.getIOBank();
        
        if(cmd.isSetCommand())  //is SET cmd 
            m_data[bankNum] = Utility.bytesToInt(cmd.getDataFromSetCmd());
        else                    //is GET/ACK
            m_data[bankNum] = Utility.bytesToInt(cmd.getRawRxData());
            
        return(Integer.toString(m_data[bankNum]));
    }
    
    /**
     * Returns "Parse Error" and leaves storage untouched when the text is not a plain integer, and
     * null on success; no range check is made.
     */
    public String setLocal(String data, int ioBank)                 
    {                                                   
        int intValue;
        
        try
        {
            intValue = Integer.parseInt(data);
        }
        catch(NumberFormatException ex)
        {
            return("Parse Error");
        }
        
        ioBank = verifyIoBank(ioBank, m_ioType);

        m_data[ioBank] = intValue;
       
        return(null);
    }
    
    /**
     * Parses plain decimal text and ignores units. With m_min 0 and m_max 100, "100" gives true,
     * "101" gives false, and "1.5" gives false because Integer.parseInt throws.
     */
    public boolean isValid(String strData, short units) 
    {
        try 
        {
            int convertedValue = Integer.parseInt(strData);

            if (convertedValue > m_max)
            {
                return(false);
            }
            else if(convertedValue < m_min) 
            {
                return(false);
            }
        } 
        catch (Exception e) 
        {
            return(false);
        }

        return(true);
    }
    
    /**
     * Returns null when valid and a message otherwise. The format check runs first (decimal when
     * isDouble is set, long otherwise), then the unit conversion and range test.
     */
    public String isValid(String strData, short units, boolean isDouble)
    {
        if(isDouble)
        {
            try
            {
                MyDouble.parseUserInputDouble(strData);  //check format
            }
            catch(ParseException e)
            {
                return("Format error");
            }
        }
        else
        {
            try
            {
                Long.parseLong(strData); //check format
            }
            catch(Exception e)
            {
                return(" Value is not a valid integer.");
            }
        }
            
        try 
        {
            int intValue = Unit.toInt(strData, units);

            if (intValue > m_max)
            {
                return("Value is over valid range");
            }
            else if(intValue < m_min) 
            {
                return("Value is under valid range");
            }
        } 
        catch (Exception e) 
        {
            return(e.getMessage());
        }

        return(null);
    }
    
    public String getDefaultValue(short units)
    {
        return(Integer.toString(m_default));
    }
    
    public String getMaxValue(short units)
    {
        return(Integer.toString(m_max)); 
    }
    
    public String getMinValue(short units)
    {
        return(Integer.toString(m_min)); 
    }
    
    public void setDefaultValue(int ioBank)
    {
        ioBank = verifyIoBank(ioBank, m_ioType);
        
        m_data[ioBank] = m_default;
    }

    /**
     * Sets m_lastError on every path, to null when the value is in range, so callers reading it
     * right afterwards never see a stale error; on an exception it returns 0.
     */
    protected int convert(String strData, short units)
    {
        int rval; // convert into int using the right units
        
        try 
        {
            rval = Unit.toInt(strData, units);
            // If Unit.toInt yields 150 and m_max is 100, the over-range message is set but 150 is
            // still returned; callers drop it because m_lastError is non-null.
            if (rval > m_max) 
                m_lastError = "Value is over valid range";
            else if(rval < m_min) 
                m_lastError = "Value is under valid range";
            else
                m_lastError = null;
        } 
        catch (Exception e) 
        {
            m_lastError = e.getMessage();
            rval = 0;
        }

        return(rval);
    }
}
