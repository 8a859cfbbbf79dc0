/*
 * Keeps one input-shaping filter per axis, each seeded from the same default int array, and turns
 * them into set-command payloads. Local copies are filled from received command bytes or from
 * another wrapper, copied between axes with copyAxis, and serialized by formatSetCmdData, which
 * puts a two-byte id header in front of the filter bytes.
 */
package com.peltetro.cmebase;

public class ParamInputShapingFilter extends ParamFilter
{
    private final int[] m_default;
    private final int dataSize;

    public ParamInputShapingFilter(short paramId, byte bank, String name, String setString, String getString, String writeString, String readString,
            int[] def, int axisCount)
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
        for (int i = 0; i < axisCount; i++)
        {
            m_data[i] = new InputShapingFilterWrapper(m_default);
        }
        // Four bytes per default int, so a 3-int default gives a 12-byte payload and a 14-byte
        // frame.
        dataSize = m_default.length * 4;
    }

    /**
     * Returns a copy of the local filter of the given axis.
     */
    @Override
    public InputShapingFilterWrapper getLocalFilter(int axisNum) {
        axisNum = verifyAxisNumber(axisNum);
        // Builds a new wrapper from the stored bytes, so callers can change the result without
        // touching m_data.
        return new InputShapingFilterWrapper(m_data[axisNum].getFilterArrayData());
    }

    @Override
    public void copyAxis(int src, int dest)
    {
        if (m_axisCount == 1)
            return;

        // A dest of -1 copies src onto every other axis, and each target gets its own wrapper so
        // axes never share one object.
        if (dest == -1)
        {
            for (int i = 0; i < m_axisCount; i++)
            {
                if (i == src)
                    continue;
                m_data[i] = new InputShapingFilterWrapper(m_data[src].getFilterArrayData());
            }
        }
        else
            m_data[dest] = new InputShapingFilterWrapper(m_data[src].getFilterArrayData());

    }
    
    @Override
    public String setLocal(CommCommand cmd, short units, int axisNum) {
     // verify that axis number is within range
        axisNum = verifyAxisNumber(axisNum);
        
        byte[] data;
        
        // Set commands carry the filter after their header, while replies are taken whole from the
        // raw received bytes.
        if(cmd.isSetCommand())
            data = cmd.getDataFromSetCmd();
        else
            data = cmd.getRawRxData();
        
        m_data[axisNum].setFilterArrayData(data);
        return "";
       
    }

    @Override
    public String setLocal(FilterWrapper f, int axisNum)
    {
        // verify that axis number is within range
        axisNum = verifyAxisNumber(axisNum);

        m_data[axisNum] = new InputShapingFilterWrapper(f.getFilterArrayData());
        return null;
    }

    @Override
    public byte[] formatSetCmdData(FilterWrapper filterWrapper, int axisNum)
    {
        axisNum = verifyAxisNumber(axisNum);
        byte data[] = new byte[dataSize + 2];
        // The first byte merges the high id byte, the bank's upper nibble and the axis shifted to
        // bit 5, so axis 1 adds 0x20.
        data[0] = (byte) ((m_paramId >> 8) & 0xff);
        data[0] |= (m_bank & 0xf0); // bank
        data[0] |= (axisNum << 5); // axis
        data[1] = (byte) (m_paramId & 0xff);

        byte[] wrapperData = filterWrapper.getFilterArrayData();
        // At most dataSize bytes are copied: a shorter wrapper leaves the rest of the payload
        // zero, and a longer one is cut off.
        for (int wrapperIndex = 0; wrapperIndex < Math.min(dataSize, wrapperData.length); wrapperIndex++)
        {
            data[wrapperIndex + 2] = wrapperData[wrapperIndex];
        }
        return data;
    }

    @Override
    public byte[] formetSetFromLocal(int axisNum)
    {
        return formatSetCmdData(m_data[axisNum], axisNum);
    }

    @Override
    public void setDefaultValue(int axisNum)
    {
        axisNum = verifyAxisNumber(axisNum);
        ((InputShapingFilterWrapper) m_data[axisNum]).setFilterArrayData(m_default);
    }
}
