/*
 * Holds a filter configuration of nine 16-bit values for one amplifier parameter inside a
 * FilterWrapper. setLocal(CommCommand) unpacks a reply into nine shorts, high byte first.
 * formatSetCmdData packs a wrapper into a 20-byte set message: two header bytes for the parameter
 * id and bank, then the values, high byte first. m_default holds the values that setDefaultValue
 * restores.
 */
package com.peltetro.cme2;

public class ParamFilter extends Parameter
{
    protected FilterWrapper     m_data      = null;
    /**
     * This stays nine zeros unless the full constructor supplies an array, which then replaces it.
     */
    private short[]           m_default   = new short[9];

    
    public ParamFilter(short paramId, byte bank, String name,
                     String setString,  String getString,
                     String writeString, String readString,
                     short[] def) {
        m_paramId = paramId;
        m_bank = bank;
        m_name = name;
        m_setString = setString;
        m_getString = getString;
        m_writeString = writeString;
        m_readString = readString;
        m_default = def;        
        m_data = new FilterWrapper(m_default);
    }

    /**
     * Leaves the name and command strings unset and starts from an empty FilterWrapper.
     */
    public ParamFilter(short paramId, byte bank)
    {
        m_paramId = paramId;
        m_bank = bank;
        m_data = new FilterWrapper();
    }
   

    public byte[] formatSetCmdData(FilterWrapper filterData, int axisNumber)    {
        return formatSetCmdData(m_paramId, m_bank, filterData, axisNumber);
    }

    
    public FilterWrapper getLocal(short filterId,short Units)  {
        return new FilterWrapper(m_data.getFilterArrayData());
    }

    public String setLocal(CommCommand cmd, short units) {
        byte[] data;        
        if (cmd.isSetCommand() )
            data = cmd.getDataFromSetCmd();
        else
            data = cmd.getRawRxData();
        
        // Each byte pair forms one value, high byte first: 0x01,0x02 gives 258 and 0xFF,0xFE gives
        // -2. If fewer than 18 bytes arrive, the indexing throws and all nine values fall back to
        // zero.
        short[] tempData = new short[9];
        try {
            tempData[0] = (short) (((data[0] << 8) & 0xFF00) | (data[1] & 0xFF));
            tempData[1] = (short) (((data[2] << 8) & 0xFF00) | (data[3] & 0xFF));
            tempData[2] = (short) (((data[4] << 8) & 0xFF00) | (data[5] & 0xFF));
            tempData[3] = (short) (((data[6] << 8) & 0xFF00) | (data[7] & 0xFF));
            tempData[4] = (short) (((data[8] << 8) & 0xFF00) | (data[9] & 0xFF));
            tempData[5] = (short) (((data[10] << 8) & 0xFF00) | (data[11] & 0xFF));
            tempData[6] = (short) (((data[12] << 8) & 0xFF00) | (data[13] & 0xFF));
            tempData[7] = (short) (((data[14] << 8) & 0xFF00) | (data[15] & 0xFF));
            tempData[8] = (short) (((data[16] << 8) & 0xFF00) | (data[17] & 0xFF));   
        }
        catch(Exception ex) {
            tempData = new short[9];
        }
        m_data.setFilterArrayData(tempData);
        // Returns an empty string rather than the decoded values.
        return "";
    }
    
    
    public String setLocal(FilterWrapper f)     {
        // Keeps a reference to the caller's wrapper, so later changes made through that reference
        // show up in this parameter.
        m_data = f;
        return(null);
    }
    

    /**
     * Byte 0 carries the high byte of the parameter id with the bank's upper four bits OR'd in,
     * and byte 1 carries the low byte; id 0x0123 and bank 0x10 give 0x11, 0x23. Twenty bytes hold
     * the header plus nine values, so the wrapper must not hold more than nine.
     */
    private byte[] formatSetCmdData(short id, byte bank, FilterWrapper filterData, int axisNum) {
        byte[] buffer = new byte[20];
        buffer[0] = (byte) ((m_paramId >> 8) & 0xFF);
        buffer[0] |= bank & 0xF0;
        buffer[1] = (byte)(m_paramId & 0xFF);
        short[] filterConfigArray = filterData.getFilterArrayData();
        int byteIndex = 2;
        for(int shortIndex = 0; shortIndex < filterConfigArray.length; shortIndex++) {
            buffer[byteIndex] = (byte)(filterConfigArray[shortIndex] >> 8); // high byte first
            buffer[byteIndex+1] = (byte)(filterConfigArray[shortIndex] & 0xFF);
            byteIndex += 2;
        }
        return buffer;        
    }


    @Override
    public void setDefaultValue()
    { 
        m_data.setFilterArrayData(m_default); 
    }

}
