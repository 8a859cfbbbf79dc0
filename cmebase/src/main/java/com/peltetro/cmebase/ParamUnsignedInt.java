/*
 * Stores 32-bit unsigned parameter values for each axis in the int array inherited from
 * ParamInteger. Input is parsed as a long, checked against m_min and maxValue, and kept as its low
 * 32 bits, so values above Integer.MAX_VALUE are stored as negative ints. getLocal, isValid and
 * the bound getters work in long to read them back as unsigned.
 */
package com.peltetro.cmebase;

import com.peltetro.util.Unit;

//
// ParamUnsignedInt is a 32 bit unsigned integer
//
public class ParamUnsignedInt extends ParamInteger {

    /**
     * Fixed upper bound of 4294967295, used in place of m_max by the overridden checks here.
     */
    private final long maxValue = 0xFFFFFFFFL;

    /**
     * There is no max argument; the upper bound comes from the constant maxValue.
     */
    public ParamUnsignedInt(short pid, byte bank, String name, String setString, String getString, String writeString,
            String readString, int min, int def, int axisCount) {
        m_paramId = pid;
        m_bank = bank;
        m_name = name;
        m_setString = setString;
        m_getString = getString;
        m_writeString = writeString;
        m_readString = readString;
        m_min = min;
        m_default = def;
        m_axisCount = axisCount;
        m_data = new int[axisCount];
        for (int i = 0; i < axisCount; i++) {
            m_data[i] = m_default;
        }
    }

    public ParamUnsignedInt(short pid, byte bank) {
        m_paramId = pid;
        m_bank = bank;
        m_data = new int[1];    // Just need an object so we can use it to store/transfer data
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
        // When the stored int is negative, it is widened and 2^32 is added: a stored -1 gives
        // 4294967296 - 1 = 4294967295.
        long val = m_data[axisNum];
        if (m_data[axisNum] < 0) {
            val = (long) Integer.MAX_VALUE + 1; // 0x80000000
            val *= 2;
            val += (long) m_data[axisNum];
        }
        return Unit.toString(val, units);
    }

    @Override
    public boolean isValid(String strData, short units) {

        try {
            // Parsed as a long so that values above Integer.MAX_VALUE can be compared with
            // maxValue.
            long convertedValue = Unit.toLong(strData, units);
            if (convertedValue > maxValue) {
                return false;
            }
            return (convertedValue >= m_min);
        } catch (Exception e) {
            return false;
        }

    }

    @Override
    protected int convert(String strData, short units) {

        int rval;
        try {
            long lval = Unit.toLong(strData, units);
            // Keeps the low 32 bits, so 4000000000 is stored as -294967296 and getLocal turns it
            // back; the range check uses lval, not the truncated int.
            rval = (int) lval;
            if (lval > maxValue) {
                m_lastError = "Value is over valid range";
            } else if (lval < m_min) {
                m_lastError = "Value is under valid range";
            } else {
                m_lastError = null;
            }
        } catch (Exception e) {
            m_lastError = e.getMessage();
            rval = 0;
        }

        return rval;
    }

    @Override
    public String getMaxValue(short units) {
        // Reports the constant bound rather than m_max.
        return Unit.toString(maxValue, units);
    }

    @Override
    public String getMinValue(short units) {
        return Unit.toString(m_min, units);
    }

}
