/*
 * Same per-axis storage and set-frame layout as ParamFilter, applied to input-shaping filters:
 * payloads are decoded as ints and set frames are 82 bytes long. It declares its own m_data and
 * m_default, which hide ParamFilter's fields. Each method ParamFilter declares is redefined here
 * to work on these fields, so the parent's arrays play no part.
 */
package com.peltetro.cmebase;

import com.peltetro.util.Utility;

public class ParamInputShapingFilter extends ParamFilter
{
    protected InputShapingFilterWrapper m_data[];
    /**
     * Keeps its twenty zero entries only under the short constructor; the full constructor takes
     * the caller's array.
     */
    private int[] m_default = new int[20];
      
    public ParamInputShapingFilter(
            short paramId,
            byte bank,
            String name,
            String setString,
            String getString,
            String writeString,
            String readString,
            int[] def,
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

        m_data = new InputShapingFilterWrapper[axisCount];
            
        // Each axis gets its own wrapper, all built from the same default array.
        for (int i = 0; i < axisCount; i++)
            m_data[i] = new InputShapingFilterWrapper(m_default);              
    }

    /**
     * Allocates no per-axis wrappers.
     */
    public ParamInputShapingFilter(short paramId, byte bank)
    {
        m_paramId = paramId;
        m_bank = bank;
    }
    
    /**
     * Builds a new wrapper from the axis's stored bytes instead of returning the stored one.
     */
    public InputShapingFilterWrapper getLocalFilter(int axisNum)
    {
        axisNum = verifyAxisNumber(axisNum);
        
        return(new InputShapingFilterWrapper(m_data[axisNum].getFilterArrayData()));
    }

    /**
     * dest -1 copies src to every other axis; each copy gets its own wrapper with src's contents.
     */
    public void copyAxis(int src, int dest)
    {
        if (m_axisCount == 1) return;  //single axis controller, no action

        if (dest == -1)            // dest == -1 means ALL 
        {
            for(int i = 0; i < m_axisCount; i++)
                if (i != src) m_data[i] = new InputShapingFilterWrapper(m_data[src].getFilterArrayData());
        } 
        else
            m_data[dest]= new InputShapingFilterWrapper(m_data[src].getFilterArrayData());
    }
        
    /**
     * Decodes the payload with Utility.getInts into the existing wrapper; units is not used.
     * Returns an empty string.
     */
    public String setLocal(CommCommand cmd, short units, int axisNum)
    {
        byte []data;
        
        axisNum = verifyAxisNumber(axisNum);
        
        if(cmd.isSetCommand())    //is SET cmd 
            data = cmd.getDataFromSetCmd();
        else                    //is GET/ACK
            data = cmd.getRawRxData();
        
        m_data[axisNum].setFilterArrayData(Utility.getInts(data));
             
        return("");
    }

    /**
     * Accepts any FilterWrapper and rebuilds it from its bytes as an InputShapingFilterWrapper.
     */
    public String setLocal(FilterWrapper f, int axisNum)
    {
        axisNum = verifyAxisNumber(axisNum);

        m_data[axisNum] = new InputShapingFilterWrapper(f.getFilterArrayData());  // copy from original  
         
        return(null);
    }

    // two header bytes: parameter id high byte combined with bank and axis bits, then id low byte;
    // the filter data follows
    public byte[] formatSetCmdData(FilterWrapper filterWrapper, int axisNum)
    {
        axisNum = verifyAxisNumber(axisNum);
        // 82 bytes: two header bytes, then the filter data; unused tail bytes stay zero.
        byte []buffer = new byte[82];
            
        // High id byte, bank bits masked with 0xf0 and the axis shifted left by 5 are ORed into
        // one byte, as in ParamFilter.
        buffer[0] = (byte) ((m_paramId >> 8)  & 0xff);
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
     * Refills the existing wrapper from m_default without replacing it.
     */
    public void setDefaultValue(int axisNum)
    {
        axisNum = verifyAxisNumber(axisNum);
        m_data[axisNum].setFilterArrayData(m_default);
    }
}
