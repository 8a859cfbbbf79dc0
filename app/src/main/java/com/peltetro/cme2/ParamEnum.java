/*
 * Maps an amplifier parameter whose value is an index into a fixed list of names. User text is
 * matched case-insensitively against the list to find that index, which formatSetCmdData encodes
 * for the amplifier and setLocal(String) stores. Values read back from the amplifier are decoded
 * as a short and turned back into the matching name. m_data holds the current index, and m_default
 * holds the index that setDefaultValue restores.
 */
package com.peltetro.cme2;

import com.peltetro.cmebase.AmplifierCmdUtils;

public class  ParamEnum extends Parameter
{
    /**
     * Current index into m_enums; getLocal and setLocal(CommCommand) reset any value outside
     * 0..length-1 to 0 before using it.
     */
    protected short     m_data;
    protected short     m_default;
    protected String[]  m_enums;

    /**
     * Returns null for any input, so this overload accepts every string; the two-argument isValid
     * does the list check.
     */
    public String       isValid(String strData, short units, boolean isDouble)  { return(null); }
    
    public ParamEnum(short pid, byte bank, String name,
                     String setString,  String getString, 
                     String writeString, String readString,
                     short def, String[] enums)
    {
        m_paramId = pid;
        m_bank = bank;
        m_name = name;
        m_setString = setString;
        m_getString = getString;
        m_writeString = writeString;
        m_readString = readString;
        m_default = def;
        m_data = m_default;
        m_enums = enums;
    }

    public void changeDefaultValue(String newDefault)
    {
        // The new default is an index into m_enums, not a name, so "1" selects the second entry.
        m_default = Short.parseShort(newDefault);
    }
    
    @Override
    public byte[] formatSetCmdData(String data, short units, int axisNumber)
    {
        m_lastError = "";
        // The first case-insensitive match wins; with names {"Off","On"}, "on" sends index 1. If
        // nothing matches, the error text is left in m_lastError and the caller gets null.
        for(short i = 0; i < m_enums.length; i++)
        {
            if(data.compareToIgnoreCase(m_enums[i]) == 0)
            {
                return AmplifierCmdUtils.formatVarData(m_bank, m_paramId, i, axisNumber);
            }
        }
        m_lastError = "Value is out of range";
        return(null);
    }

    @Override
    public String getLocal(short units)
    {
        // An index outside the list, such as 5 with three names, would throw here, so it falls
        // back to the first name.
        if(m_data < 0 || m_data >= m_enums.length)
            m_data = 0;
        return(m_enums[m_data]);
    }

    public short getLocalIndex()
    {
        return(m_data);
    }

    @Override
    public String setLocal(CommCommand cmd, short units)
    {
        String  rval = null;
        
        // A set command is read through getDataFromSetCmd, and any other command through its raw
        // received bytes.
        if(cmd.isSetCommand())
            m_data = com.peltetro.util.Utility.bytesToShort(cmd.getDataFromSetCmd()) ;
        else
            m_data = com.peltetro.util.Utility.bytesToShort(cmd.getRawRxData());
        if(m_data < 0 || m_data >= m_enums.length)
            m_data = 0;
        return(m_enums[m_data]);
    }

    @Override
    public String setLocal(String strData, short units)
    {
        // The error text is returned unless a name matches; null means the index was stored, and
        // on a miss m_data keeps its old value.
        String  rval = "Value is out of range";
        
        for(short i = 0; i < m_enums.length; i++)
        {
            if(strData.compareToIgnoreCase(m_enums[i]) == 0)
            {
                m_data = i;
                rval = null;
                break;
            }
        }        
        return(rval);
    }

    public boolean  isValid(String strData, short units)
    {
        boolean rval = false;
       
        for(int i = 0; i < m_enums.length; i++)
        {
            if(strData.compareToIgnoreCase(m_enums[i]) == 0)
            {
                rval = true;
                break;
            }
        }
        return(rval);
    }

    @Override
    public String getDefaultValue(short units)
    {
        return(m_enums[m_default]);
    }
    @Override
    public void setDefaultValue()
    {  m_data = m_default; }

}
