/*
 * Keeps one filter-coefficient wrapper per axis and moves coefficients between local storage,
 * received command payloads and outgoing set frames. Copies between axes and wrappers handed in by
 * callers replace the stored wrapper instead of sharing it. getLocalFilter returns a new wrapper
 * rather than the stored one. Axis numbers go through verifyAxisNumber, and its result is used as
 * the index.
 */
package com.peltetro.cmebase;

import com.peltetro.util.Utility;

public class ParamFilter extends Parameter
{
    protected FilterWrapper m_data[];
    /**
     * The full constructor replaces this nine-element array with the caller's array.
     */
    private short[] m_default = new short[9];
     
    public ParamFilter(
            short paramId,
            byte bank,
            String name,
            String setString,
            String getString,
            String writeString,
            String readString,
            short[] def,
            int axisCount)
    {
        m_paramId = paramId;
        m_bank = bank;
        m_name = name;
        m_setString = setString;
        m_getString = getString;
        m_writeString = writeString;
        m_readString = readString;
        m_default = def;
        m_axisCount = axisCount;

        m_data = new FilterWrapper[axisCount];
            
        for (int i = 0; i < axisCount; i++)   //copy default value to m_data
            m_data[i] = new FilterWrapper(m_default);              
    }

    /**
     * Allocates no per-axis wrappers; only the full constructor builds m_data.
     */
    public ParamFilter(short paramId, byte bank)
    {
        m_paramId = paramId;
        m_bank = bank;
    }
    
    /**
     * The subclass constructors make no explicit super call, so Java runs this one for them.
     */
    public ParamFilter() {}
    
    /**
     * dest -1 copies src to every other axis; a single-axis controller does nothing. Each
     * destination axis gets its own copy of the wrapper contents.
     */
    public void copyAxis(int src, int dest)
    {
        if (m_axisCount == 1) return;  //single axis controller, no action

        if (dest == -1)            // dest == -1 means ALL 
        {
            for(int i = 0; i < m_axisCount; i++)
                if (i != src) m_data[i] = new FilterWrapper(m_data[src].getFilterArrayData());
        } 
        else
            m_data[dest]= new FilterWrapper(m_data[src].getFilterArrayData());
    }
        
    /**
     * Builds a new wrapper from the axis's stored bytes instead of handing out the stored wrapper
     * itself.
     */
    public FilterWrapper getLocalFilter(int axisNum)
    {
        axisNum = verifyAxisNumber(axisNum);
        
        return(new FilterWrapper(m_data[axisNum].getFilterArrayData()));
    }

    /**
     * Decodes the payload into shorts with Utility.getShorts and writes them into the axis's
     * existing wrapper; units is not consulted.
     */
    public String setLocal(CommCommand cmd, short units, int axisNum)
    {
        byte []data;
        
        axisNum = verifyAxisNumber(axisNum);
        
        if(cmd.isSetCommand())    //is SET cmd 
            data = cmd.getDataFromSetCmd();
        else                    //is GET/ACK
            data = cmd.getRawRxData();
           
        m_data[axisNum].setFilterArrayData(Utility.getShorts(data));     
        
        return("");
    }

    /**
     * Replaces the axis's wrapper with one built from the bytes of f.
     */
    public String setLocal(FilterWrapper f, int axisNum)
    {
        axisNum = verifyAxisNumber(axisNum);

        m_data[axisNum]  = new FilterWrapper(f.getFilterArrayData());  // copy from original
        
        return(null);
    }

    // two header bytes: parameter id high byte combined with bank and axis bits, then id low byte;
    // the filter data follows
    public byte[] formatSetCmdData(FilterWrapper filterWrapper, int axisNum)
    {
        axisNum = verifyAxisNumber(axisNum);

        // Two header bytes followed by the wrapper data; any bytes past the data stay zero.
        byte []buffer = new byte[20];
            
        buffer[0] = (byte) ((m_paramId >> 8)  & 0xff);
        // Example: id 0x0123, bank 0x10 and axis 1 give 0x01 | 0x10 | 0x20 = 0x31 in the first
        // byte and 0x23 in the second.
        buffer[0] |= m_bank & 0xf0;
        buffer[0] |= axisNum << 5;

        buffer[1] = (byte)(m_paramId & 0xff);
            
        byte[] wrapperData = filterWrapper.getFilterArrayData();
            
        int j = 2;
            
        for(int i = 0; i < wrapperData.length; i++)
            buffer[j++] = wrapperData[i];

        return(buffer);
    }

    public byte[] formetSetFromLocal(int axisNum)
    {
        axisNum = verifyAxisNumber(axisNum);
        return(formatSetCmdData(m_data[axisNum], axisNum));
    }

    /**
     * Refills the existing wrapper from m_default instead of replacing it.
     */
    public void setDefaultValue(int axisNum)
    {
        axisNum = verifyAxisNumber(axisNum);

        m_data[axisNum].setFilterArrayData(m_default);
    }
}
