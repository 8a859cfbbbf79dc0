/*
 * Stores a text parameter limited to m_maxLen characters, with one string per axis. Outgoing text
 * is checked against that limit and padded with NUL characters to exactly m_maxLen before
 * formatVarData builds the message. Incoming bytes are turned into a String and cut at the first
 * NUL, so any trailing padding is dropped from the stored value.
 */
package com.peltetro.cme2;

import com.peltetro.cmebase.AmplifierCmdUtils;

public class ParamString extends Parameter
{
    protected String[]  m_data;
    protected int       m_maxLen;

    public ParamString(short pid, byte bank, String name,
                     String setString,  String getString,
                     String writeString, String readString,
                     int maxLen)
    {
        m_paramId = pid;
        m_bank = bank;
        m_name = name;
        m_setString = setString;
        m_getString = getString;
        m_writeString = writeString;
        m_readString = readString;
        m_maxLen = maxLen;
        m_data = new String[1];
        m_data[0] = "";
    }

    public ParamString(short pid, byte bank, String name,
                     String setString,  String getString,
                     String writeString, String readString,
                     int maxLen, int axisCount)
    {
        m_paramId = pid;
        m_bank = bank;
        m_name = name;
        m_setString = setString;
        m_getString = getString;
        m_writeString = writeString;
        m_readString = readString;
        m_maxLen = maxLen;
        m_axisCount = axisCount;
        // The entries start null, so getLocal returns null for an axis until a setLocal call
        // stores text there.
        m_data = new String[axisCount];
    }

    public ParamString(short pid, byte bank)
    {
        m_paramId = pid;
        m_bank = bank;

        m_data = new String[1];
    }
  
    @Override
    public byte[]   formatSetCmdData(String data, short units, int axisNumber)
    {
        // Length counts characters, and a string of exactly m_maxLen passes.
        if(data.length() > m_maxLen)
        {
            m_lastError = "Maximum number of characters exceeded";
            return(null);
         }
        // pad the data with nulls
        int len = data.length();
        if(len < m_maxLen)
            data = data.concat(new String(new byte[m_maxLen - len]));

        return(AmplifierCmdUtils.formatVarData(m_bank, m_paramId, data));
     }

    @Override
    public String getLocal(short units)
    {
        return getLocal(units, 0);
    }

    public String getLocal(short units, int axisNum)
    {
        return(m_data[axisNum]);
    }

    @Override
    public String setLocal(CommCommand cmd, short units)
    {
        return setLocal(cmd, units, 0);
    }

    public String setLocal(CommCommand cmd, short units, int axisNum)
    {
        byte[]    rawData;

        if(cmd.isSetCommand())
            rawData  = cmd.getDataFromSetCmd();
        else
            rawData  = cmd.getRawRxData();
        // new String(byte[]) decodes with the platform default charset.
        String rawString = new String(rawData);
        // Everything from the first NUL on is dropped; with no NUL the whole decoded string is
        // kept.
        int index = rawString.indexOf("\000");
        if(index != -1)
            m_data[axisNum] = rawString.substring(0, index);
        else
            m_data[axisNum] = rawString;
        return(m_data[axisNum]);
    }

    @Override
    public String   setLocal(String strData, short units)
    {
        return setLocal(strData, units, 0);
    }

    public String   setLocal(String strData, short units, int axisNum)
    {
        // This uses the same limit as formatSetCmdData; on rejection the stored string is left
        // unchanged and the message is returned, while null means it was stored.
        if(strData.length() > m_maxLen)
            return("Maximum number of characters exceeded");
        else
            m_data[axisNum] = strData;
        return(null);
    }

    @Override
    public boolean  isValid(String strData, short units)
    {
        // Only the length is checked, so any text up to m_maxLen characters, including the empty
        // string, is valid.
        if(strData.length() > m_maxLen)
            return(false);
        else
        {
            return(true);
        }
    }
}
