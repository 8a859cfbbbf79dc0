package com.peltetro.cmebase;

import com.peltetro.util.Utility;

//
// ParamUnsignedShort is a 16 bit unsigned integer
//
public class ParamUnsignedShort extends ParamShort {

    /**
     * 65535, the upper bound used by isValid and convert.
     */
    private final int maxValue = 0xFFFF;

    public ParamUnsignedShort(short pid, byte bank, String name, String setString, String getString, String writeString,
            String readString, short def, int axisCount) {
        m_paramId = pid;
        m_bank = bank;
        m_name = name;
        m_setString = setString;
        m_getString = getString;
        m_writeString = writeString;
        m_readString = readString;
        m_default = def;
        // The bound of the inherited checks, which convert through a signed short. m_min stays 0.
        m_max = Short.MAX_VALUE;
        m_axisCount = axisCount;
        m_data = new short[axisCount];
        for (int i = 0; i < axisCount; i++) {
            m_data[i] = m_default;
        }
    }

    public ParamUnsignedShort(short paramId, byte memBank) {
        m_paramId = paramId;
        m_bank = memBank;
        m_data = new short[1];    // Just need an object so we can use it to store/transfer data
    }

    @Override
    public void copyAxis(int src, int dest) {
        // If it's a single axis parameter, like security, we just return
        if (m_axisCount == 1) {
            return;
        }
        // If dest is -1, this means copy src to all other axes
        if (dest == -1) {
            for (int i = 0; i < m_axisCount; i++) {
                if (i != src) {
                    m_data[i] = m_data[src];
                }
            }
        } else {
            m_data[dest] = m_data[src];
        }
    }

    @Override
    public String getLocal(short units, int axisNum) {
        axisNum = verifyAxisNumber(axisNum);
        // Prints the stored 16 bits as an unsigned value. The units argument is not
        // applied.
        return Integer.toString(m_data[axisNum] & 0xFFFF);
    }

    @Override
    public String setLocal(CommCommand cmd, short units, int axisNum) {

        axisNum = verifyAxisNumber(axisNum);

        if (cmd.isSetCommand()) {
            m_data[axisNum] = Utility.bytesToShort(cmd.getDataFromSetCmd());
        } else {
            m_data[axisNum] = Utility.bytesToShort(cmd.getRawRxData());
        }
        return Integer.toString(m_data[axisNum] & 0xFFFF);
    }

    @Override
    public boolean isValid(String strData, short units) {

        try {
            // Parses plain decimal text without applying units. There is no lower bound here, so
            // negative numbers pass.
            int convertedValue = Integer.parseInt(strData);
            return (convertedValue <= maxValue);
        } catch (Exception e) {
            return false;
        }

    }

    @Override
    protected short convert(String strData, short units) {

        // Cleared first because only the over-range case below sets an error.
        m_lastError = null;
        short rval;
        try {
            int parsedValue = Integer.parseInt(strData);
            // The cast keeps the low 16 bits: 65535 becomes -1 and 40000 becomes -25536.
            rval = (short) parsedValue;
            if (parsedValue > maxValue) {
                m_lastError = "Value is over valid range";
            }
        } catch (Exception e) {
            m_lastError = e.getMessage();
            rval = 0;
        }

        return rval;
    }

}
