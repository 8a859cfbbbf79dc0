/*
 * Models a whole-number amplifier parameter with an inclusive min/max range and one value per
 * axis. User text goes through convert, which parses it in the given units via Unit.toInt, checks
 * the range and records the outcome in m_lastError. formatSetCmdData, setLocal(String) and both
 * convertValidData methods call convert and then read m_lastError, so nothing should run between
 * those two steps. Values read from the amplifier are decoded with bytesToInt and formatted back
 * to text in the requested units.
 */
package com.peltetro.cme2;

import com.peltetro.cmebase.AmplifierCmdUtils;

import com.peltetro.util.MyDouble;

import java.text.ParseException;

public class ParamInteger extends Parameter
{
    /**
     * One value per axis; the single-axis constructors make a one-element array, so only axis 0 is
     * valid for them.
     */
    protected int[]  m_data;
    protected int    m_max;
    protected int    m_min;
    protected int    m_default;

    public ParamInteger(short pid, byte bank, String name,
                     String setString,  String getString,
                     String writeString, String readString,
                     int min, int max, int def)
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
        m_data = new int[1];
        m_data[0] = m_default;
    }

    /**
     * Each of the axisCount slots starts at the default.
     */
    public ParamInteger(short pid, byte bank, String name,
                     String setString,  String getString,
                     String writeString, String readString,
                     int min, int max, int def, int axisCount)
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
        m_axisCount = axisCount;
        m_data = new int[axisCount];
        for(int i = 0; i < axisCount; i++)
        {
            m_data[i] = m_default;
        }

    }

    /**
     * Leaves the name, command strings and limits unset; min, max and the single value all start
     * at zero.
     */
    public ParamInteger(short pid, byte bank)
    {
        m_paramId = pid;
        m_bank = bank;

        m_data = new int[1];
    }

    public void setRange(double min, double max)
    {
        // Adds 0.5 and takes the floor. So 2.4 gives 2, 2.5 gives 3 and -2.7 gives -3.
        m_min = (int)Math.floor(min + 0.5);
        m_max = (int)Math.floor(max + 0.5);
    }
    
    public void setMinValue(String min)
    {
        // The cast drops any fraction toward zero, so "12.9" gives 12 and "-3.7" gives -3.
        m_min = (int)MyDouble.parseDouble(min);
    }

    public void setMaxValue(String max)
    {
        m_max = (int)MyDouble.parseDouble(max);
    }
    public void changeDefaultValue(String newDefault)
    {
        // Unlike setMinValue, this needs plain integer text; "5.0" throws NumberFormatException.
        m_default = Integer.parseInt(newDefault);
    }

    public byte[]   formatSetCmdData(String data, short units, int axisNumber)
    {
        int intValue = convert(data, units);

        // m_lastError is null only when convert parsed the text and found it in range; otherwise
        // the caller gets null and m_lastError says why.
        if(m_lastError == null)
            return(AmplifierCmdUtils.formatVarData(m_bank, m_paramId, intValue, axisNumber));
        return(null);
    }

    @Override
    public String convertValidData(String data, short units)
    {
        int intValue = convert(data, units);

        if (m_lastError == null)
            return com.peltetro.util.Unit.toString(intValue, units);
        return null;
    }

    @Override
    public String   convertValidDataIntoAmpUnits(String strData, short fromUnits)
    {
        // Unlike convertValidData, the result is the amplifier-unit integer written as plain
        // decimal text, not reformatted in the caller's units.
        int intValue = convert(strData, fromUnits);

        if(m_lastError == null)
            return Integer.toString(intValue);
        return null;
    }

    @Override
    public String getLocal(short units)
    {
        return getLocal(units, 0);
    }

    public String getLocal(short units, int axisNumber)
    {
        // axisNumber must be below the array length, or this throws
        // ArrayIndexOutOfBoundsException.
        return(com.peltetro.util.Unit.toString(m_data[axisNumber], units));
    }

    @Override
    public String setLocal(CommCommand cmd, short units)
    {
        return setLocal(cmd, units, 0);
    }

    public String setLocal(CommCommand cmd, short units, int axisNumber)
    {
        // A set command is read through getDataFromSetCmd, and any other command through its raw
        // received bytes. The decoded value is stored as received, without the min/max check that
        // the string path applies.
        if(cmd.isSetCommand())
            m_data[axisNumber] = com.peltetro.util.Utility.bytesToInt(cmd.getDataFromSetCmd());
        else
            m_data[axisNumber] = com.peltetro.util.Utility.bytesToInt(cmd.getRawRxData());
        return(com.peltetro.util.Unit.toString(m_data[axisNumber], units));
    }

    @Override
    public String   setLocal(String strData, short units)
    {
        return setLocal(strData, units, 0);
    }

    public String   setLocal(String strData, short units, int axisNumber)
    {
        int intValue = convert(strData, units);

        // If the value is rejected, the stored one stays unchanged; the returned error text is
        // null on success.
        if(m_lastError == null)
            m_data[axisNumber] = intValue;
        
        return(m_lastError);
    }

    @Override
    public boolean  isValid(String strData, short units)
    {
        try{
            int i = com.peltetro.util.Unit.toInt(strData, units);
            // Both limits are inclusive: with min 0 and max 100, "100" passes and "101" fails. Any
            // parse or unit failure also gives false.
            if(i > m_max)
                return(false);
            else if(i >= m_min)
                return(true);
            else
                return(false);
        }
        catch(Exception e)
        {
        }

        return(false);
    }

    @Override
    public String   isValid(String strData, short units, boolean isDouble)
    {
        // check to see if it is really an int value by doing a throw away parse
        if (isDouble)
        {
            try
            {
                MyDouble.parseUserInputDouble(strData);
            }
            catch (ParseException w)
            {
                return "Format error";
            }
        }
        else
        {
            // Without isDouble, text such as "1.5" fails here and gets the integer message before
            // any range check.
            try
            {
                Long.parseLong(strData);
            }
            catch(Exception te)

            {
                return " Value is not a valid integer.";
            }
        }

       // Returns null when valid, otherwise a message; a failure inside Unit.toInt returns that
       // exception's message.
       try
       {
           int i = com.peltetro.util.Unit.toInt(strData, units);
           if(i > m_max)
               return "Value is over valid range";
           else if(i >= m_min)
               return null;
           else
               return "Value is under valid range";
       }
       catch(Exception e)
       {
           return(e.getMessage());
       }
    }

    protected int   convert(String strData, short units)
    {
        int    rval = 0;

        try{
            // The parsed value is returned even when it is out of range, and 0 is returned when
            // parsing throws, so callers must look at m_lastError rather than the result.
            rval = com.peltetro.util.Unit.toInt(strData, units);
            if(rval > m_max)
                m_lastError = "Value is over valid range";
            else if(rval < m_min)
                m_lastError = "Value is under valid range";
            else
            {
                m_lastError = null;
            }
        }
        catch(Exception e)
        {
            m_lastError = e.getMessage();
        }
        return(rval);
    }

    @Override
    public String getDefaultValue(short units)
    {
        return(com.peltetro.util.Unit.toString(m_default, units));
    }
    @Override
    public String getMaxValue(short units)
    {  return(com.peltetro.util.Unit.toString(m_max, units)); }
    @Override
    public String getMinValue(short units)
    {  return(com.peltetro.util.Unit.toString(m_min, units)); }

    @Override
    public void setDefaultValue()
    {  setDefaultValue(0); }

    /**
     * Resets only the given axis; setDefaultValue() with no argument resets axis 0 alone.
     */
    public void setDefaultValue(int axisNumber)
    {  m_data[axisNumber] = m_default; }

}
