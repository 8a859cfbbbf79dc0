/*
 * Stores a 16-bit signed parameter value for each axis, with its range and default, and converts
 * between user strings in given units and amplifier command data in the same way as ParamInteger.
 * convert records the range check result in m_lastError, and the formatting methods and
 * setLocal(String) act only when it is null. ParamUnsignedShort extends this class and overrides
 * convert, one isValid, getLocal and setLocal(CommCommand).
 */
package com.peltetro.cmebase;

import com.peltetro.util.MyDouble;
import com.peltetro.util.Unit;
import com.peltetro.util.Utility;

import java.text.ParseException;

//
// ParamShort is a 16 bit signed integer
//
public class ParamShort extends Parameter {

    /**
     * Indexed by axis number; the full constructor fills each slot with m_default.
     */
    protected short[] m_data;
    protected short m_max;
    protected short m_min;
    protected short m_default;

    public ParamShort(short pid, byte bank, String name, String setString, String getString, String writeString,
            String readString, short min, short max, short def, int axisCount) {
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
        m_data = new short[axisCount];
        for (int i = 0; i < axisCount; i++) {
            m_data[i] = m_default;
        }
    }

    public ParamShort(short pid, byte bank) {
        // Only the ID, the bank and a one-slot array are set; m_min, m_max and m_default stay 0.
        m_paramId = pid;
        m_bank = bank;
        m_data = new short[1];    // Just need an object so we can use it to store/transfer data
    }

    public ParamShort() {
        // Nothing yet
    }

    @Override
    public void copyAxis(int src, int dest) {
        // If it's a single axis parameter, like security, we just return
        if (m_axisCount == 1) {
            return;
        }
        // If dest is -1, this means copy src to all other axes
        if (dest == -1) {
            // Copies src into every other slot: with four axes and src 0, axes 1 to 3 change.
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
    public void setRange(double min, double max) {
        // The (int) cast truncates toward zero after 0.5 is added, so 2.5 gives 3 but -2.6 gives
        // -2. The (short) cast then keeps the low 16 bits, so 40000 becomes -25536.
        m_min = (short) (int) (min + 0.5);
        m_max = (short) (int) (max + 0.5);
    }

    @Override
    public void setMinValue(String min) {
        // Same casts: the fraction is dropped toward zero, then the value is cut to 16 bits.
        m_min = (short) (int) MyDouble.parseDouble(min);
    }

    @Override
    public void setMaxValue(String max) {
        m_max = (short) (int) MyDouble.parseDouble(max);
    }

    @Override
    public void changeDefaultValue(String newDefault) {
        // Accepts only integer text within short range, so "40000" throws NumberFormatException.
        this.m_default = Short.parseShort(newDefault);
    }

    @Override
    public byte[] formatSetCmdData(String data, short units, int axisNum) {

        axisNum = verifyAxisNumber(axisNum);
        // convert sets m_lastError, which decides between returning command bytes and returning
        // null.
        short shortValue = convert(data, units);

        if (m_lastError == null) {
            return AmplifierCmdUtils.formatVarData(m_bank, m_paramId, shortValue, axisNum);
        } else {
            return null;
        }
    }

    @Override
    public byte[] formetSetFromLocal(int axisNum) {
        axisNum = verifyAxisNumber(axisNum);
        // Sends the stored short with no range check.
        return AmplifierCmdUtils.formatVarData(m_bank, m_paramId, m_data[axisNum], axisNum);
    }

    @Override
    public String getLocal(short units, int axisNum) {

        axisNum = verifyAxisNumber(axisNum);
        return Unit.toString(m_data[axisNum], units);
    }

    @Override
    public String setLocal(CommCommand cmd, short units, int axisNum) {

        axisNum = verifyAxisNumber(axisNum);

        // bytesToShort decodes either the set-command data or the raw reply bytes, and the value
        // is stored with no range check.
        if (cmd.isSetCommand()) {
            m_data[axisNum] = Utility.bytesToShort(cmd.getDataFromSetCmd());
        } else {
            m_data[axisNum] = Utility.bytesToShort(cmd.getRawRxData());
        }

        return Unit.toString(m_data[axisNum], units);
    }

    @Override
    public String setLocal(String strData, short units, int axisNum) {
        axisNum = verifyAxisNumber(axisNum);
        // On error the stored value is left untouched; the return is null on success and the error
        // message otherwise.
        short shortValue = convert(strData, units);
        if (m_lastError == null) {
            m_data[axisNum] = shortValue;
        }
        return m_lastError;
    }

    @Override
    public boolean isValid(String strData, short units) {

        try {
            // Checks the bounds without changing m_lastError.
            short convertedValue = Unit.toShort(strData, units);
            if (convertedValue > m_max) {
                return false;
            }
            return (convertedValue >= m_min);
        } catch (Exception e) {
            return false;
        }

    }

    @Override
    public String isValid(String strData, short units, boolean isDouble) {

        // Text is rejected before unit conversion: "1.5" fails when isDouble is false.
        if (isDouble) {
            try {
                MyDouble.parseUserInputDouble(strData);
            } catch (ParseException e) {
                return "Format error";
            }
        } else {
            try {
                Long.parseLong(strData);
            } catch (Exception e) {
                return " Value is not a valid integer.";
            }
        }

        try {
            // The short result is widened to int for the comparisons.
            int convertedValue = Unit.toShort(strData, units);
            if (convertedValue > m_max) {
                return "Value is over valid range";
            }
            if (convertedValue < m_min) {
                return "Value is under valid range";
            }
            return null;
        } catch (Exception e) {
            return e.getMessage();
        }

    }

    @Override
    public String convertValidData(String data, short units) {

        // Parses and range checks in the given units, then prints in those units; null on error.
        int intValue = convert(data, units);
        if (m_lastError == null) {
            return Unit.toString(intValue, units);
        } else {
            return null;
        }

    }

    // Convert string data in given units to amplifier units
    @Override
    public String convertValidDataIntoAmpUnits(String strData, short fromUnits, int axisNumber) {

        // Converts using the axis, and the amplifier-unit value is printed as a plain decimal
        // short.
        short shortValue = convert(strData, fromUnits, axisNumber);
        if (m_lastError == null) {
            return Short.toString(shortValue);
        } else {
            return null;
        }

    }

    /**
     * Each call overwrites m_lastError with null when in range, a range message, or the exception
     * message, in which case it returns 0. With min -10 and max 10, "-11" returns -11 and reports
     * under range.
     */
    protected short convert(String strData, short units, int axisNum) {

        short rval;
        try {
            rval = Unit.toShort(strData, units, axisNum);
            if (rval > m_max) {
                m_lastError = "Value is over valid range";
            } else if (rval < m_min) {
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

    /**
     * Same steps without the axis; ParamUnsignedShort overrides this overload with a plain integer
     * parse.
     */
    protected short convert(String strData, short units) {

        short rval;
        try {
            rval = Unit.toShort(strData, units);
            if (rval > m_max) {
                m_lastError = "Value is over valid range";
            } else if (rval < m_min) {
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
    public String getDefaultValue(short units) {
        return Unit.toString(m_default, units);
    }

    @Override
    public String getMaxValue(short units) {
        return Unit.toString(m_max, units);
    }

    @Override
    public String getMinValue(short units) {
        return Unit.toString(m_min, units);
    }

    @Override
    public void setDefaultValue(int axisNum) {
        axisNum = verifyAxisNumber(axisNum);
        // Resets one axis only.
        m_data[axisNum] = m_default;
    }

}
