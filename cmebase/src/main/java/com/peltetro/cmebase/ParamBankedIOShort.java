/*
 * Holds one signed 16-bit value per bank of an I/O and checks text input against an inclusive
 * min/max range. Input turns into a number through convert, which records its outcome in
 * m_lastError; convertValidData, convertValidDataIntoAmpUnits and formatIoSetCmdData read that
 * field right after the call to choose between a result and null, so convert must run first. Bank
 * values are filled from a comm command or from text and read back as text.
 */
package com.peltetro.cmebase;

import com.peltetro.util.MyDouble;
import com.peltetro.util.Unit;
import com.peltetro.util.Utility;

import java.text.ParseException;

public class ParamBankedIOShort extends Parameter
{
    public static final int TYPE_DIGITAL = 0;
    public static final int TYPE_ANALOG = 1;
    public static final int TYPE_DAC = 2;
    public static final int TYPE_DIGITAL_SMO = 3;
    
    private short[] m_data;
    protected short m_max;
    protected short m_min;
    private short m_default;

    public ParamBankedIOShort(short pid, byte bank, String name,
                              String setString, String getString, String writeString, String readString,
                              short min, short max, short def, int bankCount, int ioType)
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

        // One slot per bank, each starting at the default; a bankCount of zero leaves no slot to
        // index.
        m_data = new short[bankCount];  // create storage based on the number of banks on this IO
        
        for(int i=0; i < bankCount; i++)            
            m_data[i] = m_default;  
    }

    /**
     * This bare form has one slot holding 0, and min, max and default all stay 0, so the range
     * checks accept only 0.
     */
    public ParamBankedIOShort(short pid, byte bank)
    {
        m_paramId = pid;
        m_bank = bank;
        
        m_data = new short[1];
    }
    public String convertValidData(String data, short units)
    {
        int intValue = convert(data, units);
        
        if(m_lastError == null)
            return(Unit.toString(intValue, units));
        else
            return(null);
    }

    public String convertValidDataIntoAmpUnits(String strData, short fromUnits, int axisNum)
    {
        // The result is the converted number as plain decimal text, not text in fromUnits.
        short shortValue = convert(strData, fromUnits);
        
        if(m_lastError == null)
            return(Short.toString(shortValue));
        else
            return(null);
    }

    /**
     * Short.parseShort throws NumberFormatException on text such as "abc" or "40000"; the new
     * default is not checked against min/max and changes no stored bank until setDefaultValue
     * runs.
     */
    public void changeDefaultValue(String newDefault)
    {
        m_default = Short.parseShort(newDefault);
    }

    /**
     * The bank number goes into the command together with this parameter's bank and ID.
     */
    public byte[] formatIoSetCmdData(short ioBank, String data, short units)
    {
        short shortValue = convert(data, units);

        if(m_lastError == null)
            return(AmplifierCmdUtils.formatIoVarData(ioBank, m_bank, m_paramId, shortValue)); 
        else
            return(null);      
    }

    public String getLocal(int ioBank, short units)
    {
        ioBank = verifyIoBank(ioBank, m_ioType);
        
        return(Unit.toString(m_data[ioBank], units));
    }

    public String setLocal(CommCommand cmd)
    {
        // The bank number comes from the command and indexes m_data as is, without verifyIoBank.
        int bankNum = cmd.getIOBank();
        
        // A SET carries the value being written; a GET or ACK carries the amplifier's reply bytes.
        if(cmd.isSetCommand())    //is SET cmd 
            m_data[bankNum] = Utility.bytesToShort(cmd.getDataFromSetCmd());
        else                    //is GET/ACK
            m_data[bankNum] = Utility.bytesToShort(cmd.getRawRxData());
              
        return(Short.toString(m_data[bankNum]));
    }
    
    public String setLocal(String data, int ioBank)                
    {                                                   
        short shortValue;
        
        try
        {
            // Plain decimal text only, with no units and no range check: "70000" does not parse
            // and yields "Parse Error", while null means the value was stored.
            shortValue = Short.parseShort(data);
        }
        catch(NumberFormatException ex)
        {
            return("Parse Error");
        }
        
        ioBank = verifyIoBank(ioBank, m_ioType);

        m_data[ioBank] = shortValue;
       
        return(null);
    }
    
    /**
     * Units are ignored here and bounds are inclusive: with min -10 and max 10, "10" passes, while
     * "11" and "abc" fail.
     */
    public boolean isValid(String strData, short units) 
    {
        try 
        {
            short convertedValue = Short.parseShort(strData);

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
     * Format is checked first, then range after conversion in the given units; null means valid,
     * and any other result is the message to show.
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
                // Long.parseLong lets a well-formed but large value such as "99999" through,
                // leaving it to the range step below.
                Long.parseLong(strData); //check format
            }
            catch(Exception e)
            {
                return(" Value is not a valid integer.");
            }
        }
            
        try 
        {
            int intValue = Unit.toShort(strData, units);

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
    
    /**
     * Default, max and min come back as raw numbers; the units argument is not used.
     */
    public String getDefaultValue(short units)
    {
        return(Short.toString(m_default));
    }
    
    public String getMaxValue(short units)
    {
        return(Short.toString(m_max)); 
    }
    
    public String getMinValue(short units)
    {
        return(Short.toString(m_min)); 
    }
    
    public void setDefaultValue(int ioBank)
    {
        ioBank = verifyIoBank(ioBank, m_ioType);
        
        m_data[ioBank] = m_default;
    }

    /**
     * An out-of-range value is still returned with m_lastError set; only a conversion failure
     * returns 0, with the exception's message as the error.
     */
    protected short convert(String strData, short units)
    {
        short rval; // convert into short using the right units
        
        try 
        {
            rval = Unit.toShort(strData, units);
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
