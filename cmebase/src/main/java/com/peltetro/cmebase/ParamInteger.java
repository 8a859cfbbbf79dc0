/*
 * Stores a 32-bit signed parameter value for each axis, along with its range and default, and
 * converts between user strings in given units and amplifier command data. Strings pass through
 * one of the convert overloads, which check the min and max bounds and record the outcome in
 * m_lastError. formatSetCmdData, convertValidData, convertValidDataIntoAmpUnits and
 * setLocal(String) act only when that field is null. Values from the amplifier come in through
 * setLocal(CommCommand) and go out through formetSetFromLocal, and each per-axis method first
 * passes its axis number through verifyAxisNumber.
 */
package com.peltetro.cmebase;

import com.peltetro.util.MyDouble;
import com.peltetro.util.Unit;
import com.peltetro.util.Utility;

import java.text.ParseException;

/**
 * ParamInteger is the 32 bit integer parameter type
 */
public class ParamInteger extends Parameter {

    /**
     * One value per axis, indexed by axis number; the full constructor fills every slot with
     * m_default.
     */
    protected int[] m_data;
    protected int m_max;
    protected int m_min;
    protected int m_default;

    public ParamInteger(short pid, byte bank, String name, String setString, String getString, String writeString,
            String readString, int min, int max, int def, int axisCount) {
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
        // The array length equals axisCount, and copyAxis loops up to m_axisCount, so the two must
        // agree.
        m_data = new int[axisCount];
        for (int i = 0; i < axisCount; i++) {
            m_data[i] = m_default;
        }
    }

    //
    // This constructor creates a bare generic int parameter
    // object.  It is used to store ID and type info with various
    // other types of amp data (status words, etc.).  Some paramater ID's
    // may exist only as ints from the amplifier, with no data
    // types associated to tell us about the contents of the int.
    //
    public ParamInteger(short pid, byte bank) {
        m_paramId = pid;
        m_bank = bank;
        m_data = new int[1];    // Just need an object so we can use it to store/transfer data
    }

    public ParamInteger() {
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
            // With three axes and src 1, axes 0 and 2 receive the value of axis 1.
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
        // Adding 0.5 and taking the floor rounds values half up: 2.4 gives 2 and 2.5 gives 3.
        // Negative values round the same way, so -2.6 gives -3.
        m_min = (int) Math.floor(min + 0.5);
        m_max = (int) Math.floor(max + 0.5);
    }

    @Override
    public void setMinValue(String min) {
        // The cast drops the fraction toward zero, so a parsed 7.9 gives 7 and -7.9 gives -7.
        m_min = (int) MyDouble.parseDouble(min);

    }

    @Override
    public void setMaxValue(String max) {
        m_max = (int) MyDouble.parseDouble(max);
    }

    @Override
    public void changeDefaultValue(String newDefault) {
        // Accepts only integer text, so "3.5" throws NumberFormatException; stored axis values
        // stay as they are until setDefaultValue is called.
        this.m_default = Integer.parseInt(newDefault);
    }

    @Override
    public byte[] formatSetCmdData(String data, short units, int axisNum) {
        axisNum = verifyAxisNumber(axisNum);

        // convert sets m_lastError, and the next line reads it; an out-of-range value still comes
        // back as a number, so the error field decides the outcome.
        int intValue = convert(data, units);

        if (m_lastError == null) {
            return AmplifierCmdUtils.formatVarData(m_bank, m_paramId, intValue, axisNum);
        } else {
            return null;
        }

    }

    @Override
    public byte[] formetSetFromLocal(int axisNum) {
        axisNum = verifyAxisNumber(axisNum);
        // Sends the stored value as it is, with no range check.
        return AmplifierCmdUtils.formatVarData(m_bank, m_paramId, m_data[axisNum], axisNum);
    }

    @Override
    public String convertValidData(String data, short units) {

        // Parses into amplifier units with a range check, then prints the result back in the same
        // units; this gives null on error.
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

        // Passes the axis number on to the conversion, so the result can depend on the axis as
        // well as the units.
        int intValue = convert(strData, fromUnits, axisNumber);
        if (m_lastError == null) {
            return Integer.toString(intValue);
        } else {
            return null;
        }

    }

    @Override
    public String getLocal(short units, int axisNum) {
        axisNum = verifyAxisNumber(axisNum);
        return Unit.toString(m_data[axisNum], units);
    }

    @Override
    public String setLocal(CommCommand cmd, short units, int axisNum) {

        axisNum = verifyAxisNumber(axisNum);

        // A set command carries its value in the set-command data and a reply carries it in the
        // raw received bytes; either way bytesToInt decodes it, and it is stored without a range
        // check.
        if (cmd.isSetCommand()) {
            m_data[axisNum] = Utility.bytesToInt(cmd.getDataFromSetCmd());
        } else {
            m_data[axisNum] = Utility.bytesToInt(cmd.getRawRxData());
        }
        return Unit.toString(m_data[axisNum], units);
    }

    @Override
    public String setLocal(String strData, short units, int axisNum) {

        axisNum = verifyAxisNumber(axisNum);
        // Unparsable or out-of-range input leaves the stored value unchanged; the returned message
        // is null on success.
        int intValue = convert(strData, units);
        if (m_lastError == null) {
            m_data[axisNum] = intValue;
        }
        return m_lastError;
    }

    @Override
    public boolean isValid(String strData, short units) {

        // Uses the same bounds test as convert but does not touch m_lastError.
        try {
            int convertedValue = Unit.toInt(strData, units);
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

        // Syntax is checked before any unit conversion: with isDouble false, "2.5" fails
        // Long.parseLong and is reported as not an integer.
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
            // Range check after unit conversion; if the conversion throws, its message becomes the
            // returned error.
            int convertedValue = Unit.toInt(strData, units);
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

    /**
     * Overwrites m_lastError on every call with null when in range, a range message, or the
     * exception message, in which case it returns 0. With min 0 and max 100, "150" returns 150 and
     * sets "Value is over valid range".
     */
    protected int convert(String strData, short units, int axisNum) {

        int rval;
        try {
            rval = Unit.toInt(strData, units, axisNum);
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
     * Same steps without the axis number; ParamUnsignedInt overrides this overload.
     */
    protected int convert(String strData, short units) {

        int rval;
        try {
            rval = Unit.toInt(strData, units);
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
        // Resets only the one axis to m_default.
        m_data[axisNum] = m_default;
    }

}
