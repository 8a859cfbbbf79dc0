/*
 * Holds one output-pin setting as an OutputPin object carrying a mask and a config word. setLocal
 * decodes set commands or replies into it, while formatSetCmdData encodes the pin the caller
 * passes, not the stored one, into a variable-command payload.
 */
package com.peltetro.cme2;

import com.peltetro.cmebase.AmplifierCmdUtils;

public class ParamOutputPin extends Parameter
{
    protected OutputPin m_data    = null;
    protected long      m_default;

    public ParamOutputPin(short pid, byte bank, String name,
                     String setString,  String getString,
                     String writeString, String readString,
                     long def)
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

    public ParamOutputPin(short pid, byte bank)
    {
        m_paramId = pid;
        m_bank = bank;
        // m_default has not been assigned at this point, so the pin is built from 0.
        m_data = new OutputPin(m_default);
    }
   

    public byte[] formatSetCmdData(OutputPin outputPin, int axisNumber)
    {
        return(AmplifierCmdUtils.formatVarData(m_bank, m_paramId,
                new com.peltetro.cmebase.OutputPin(outputPin.getMask(), outputPin.getConfigWord(), 0), axisNumber));
    }

    public OutputPin getLocal()
    { 
        return(m_data); 
    }

    public String setLocal(CommCommand cmd, short units)
    {
        byte[] intData = {0x00,0x00,0x00,0x00};
        byte[] shortData = {0x00,0x00};

        // The payload layout is bytes 0-1 for the config word and bytes 2-5 for the mask.
        try {
            if(cmd.isSetCommand())
            {
                System.arraycopy(cmd.getDataFromSetCmd(),0,shortData,0,2);
                System.arraycopy(cmd.getDataFromSetCmd(),2,intData,0,4);
            }
            else
            {
                System.arraycopy(cmd.getRawRxData(),0,shortData,0,2);
                System.arraycopy(cmd.getRawRxData(),2,intData,0,4);
            }
        }
        catch (Exception ex)
        {
            // On any failure, such as a payload shorter than 6 bytes, both buffers are replaced
            // with fresh zero-filled ones, so a half-finished copy is never decoded.
            intData = new byte[4];
            shortData = new byte[2];
        }

        m_data.setConfigWord(com.peltetro.util.Utility.bytesToShort(shortData));
        m_data.setMask(com.peltetro.util.Utility.bytesToInt(intData));
        return(null);
    }

    public String setLocal(OutputPin p)
    {
        // The caller's object itself is stored, so later changes made through either reference are
        // shared.
        m_data = p;
        return(null);
    }

    @Override
    public String getDefaultValue(short units)
    { return(Long.toString(m_default)); }

}
