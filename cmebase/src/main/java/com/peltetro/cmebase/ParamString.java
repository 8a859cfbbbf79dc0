package com.peltetro.cmebase;

/**
 * ParamString is a variable length ASCII data type. It stores textual data, like
 * name, version, etc.
 */
public class ParamString extends Parameter {

    protected String[] m_data;
    protected int m_maxLen;

    public ParamString(short pid, byte bank, String name, String setString, String getString, String writeString,
            String readString, int maxLen, int axisCount) {
        m_paramId = pid;
        m_bank = bank;
        m_name = name;
        m_setString = setString;
        m_getString = getString;
        m_writeString = writeString;
        m_readString = readString;
        m_maxLen = maxLen;
        m_axisCount = axisCount;
        m_data = new String[axisCount];
        for (int i = 0; i < axisCount; i++) {
            m_data[i] = "";
        }
    }

    //
    // This constructor creates a bare generic string parameter
    // object.  It is used to store ID and type info with various
    // other types of amp data (status words, etc.).  Some paramater ID's
    // may exist only as ints from the amplifier, with no data
    // types associated to tell us about the contents of the int.
    //
    public ParamString(short pid, byte bank) {
        m_paramId = pid;
        m_bank = bank;
        m_data = new String[1];    // Just need an object so we can use it to store/transfer data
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
    public byte[] formatSetCmdData(String data, short units, int axisNum) {
        axisNum = verifyAxisNumber(axisNum);

        // Length is counted in chars, the same unit used for the padding below.
        if (data.length() > m_maxLen) {
            m_lastError = "Maximum number of characters exceeded";
            return null;
        }

        int len = data.length();
        if (len < m_maxLen) {
            // Pads with zero bytes up to exactly m_maxLen, so the command always carries a
            // fixed-length field. For example, with m_maxLen 8, "abc" gets 5 NULs.
            data = data.concat(new String(new byte[m_maxLen - len]));
        }

        return AmplifierCmdUtils.formatVarData(m_bank, m_paramId, data);

    }

    @Override
    public byte[] formetSetFromLocal(int axisNum) {

        // The axis number is checked here the same way as in the other accessors.
        axisNum = verifyAxisNumber(axisNum);
        String data = m_data[axisNum];
        int len = data.length();
        if (len < m_maxLen) {
            data = data.concat(new String(new byte[m_maxLen - len]));
        }

        return AmplifierCmdUtils.formatVarData(m_bank, m_paramId, data);
    }

    @Override
    public String getLocal(short units, int axisNum) {

        axisNum = verifyAxisNumber(axisNum);
        return m_data[axisNum];
    }

    @Override
    public String setLocal(CommCommand cmd, short units, int axisNum) {

        axisNum = verifyAxisNumber(axisNum);
        byte[] rawData;
        if (cmd.isSetCommand()) {
            rawData = cmd.getDataFromSetCmd();
        } else {
            rawData = cmd.getRawRxData();
        }

        // Only return up to first null byte
        String rawString;
        // A missing payload is stored as an empty string.
        if (rawData == null) {
            rawString = "";
        } else {
            rawString = new String(rawData);
        }
        // Cutting at the first NUL removes the padding added when writing. Without a NUL, the
        // whole payload is kept.
        int index = rawString.indexOf("\0");
        if (index != -1) {
            m_data[axisNum] = rawString.substring(0, index);
        } else {
            m_data[axisNum] = rawString;
        }
        return m_data[axisNum];
    }

    @Override
    public String setLocal(String strData, short units, int axisNum) {
        axisNum = verifyAxisNumber(axisNum);

        // Overlong text is rejected and the stored value is left unchanged. The local copy is kept
        // unpadded.
        if (strData.length() > m_maxLen) {
            return "Maximum number of characters exceeded";
        }

        m_data[axisNum] = strData;
        return null;
    }

    @Override
    public boolean isValid(String strData, short units) {
        return !(strData.length() > m_maxLen);

    }

}
