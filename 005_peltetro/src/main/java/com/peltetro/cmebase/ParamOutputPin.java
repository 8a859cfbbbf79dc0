/*
 * Keeps one output pin setting as an OutputPin object and moves it between amplifier command bytes
 * and local storage. setLocal either decodes a set command or a received reply into the object or
 * replaces the object outright. formetSetFromLocal encodes the stored object back into command
 * bytes through formatSetCmdData. None of these methods use the axis number, so one object serves
 * every axis.
 */
package com.peltetro.cmebase;

import com.peltetro.util.Utility;

public class ParamOutputPin extends Parameter {

    protected OutputPin m_data = null;
    protected long m_default;

    public ParamOutputPin(short pid, byte bank, String name, String setString, String getString, String writeString,
            String readString, long def) {
        m_paramId = pid;
        m_bank = bank;
        m_name = name;
        m_setString = setString;
        m_getString = getString;
        m_writeString = writeString;
        m_readString = readString;
        m_default = def;
        // The pin object starts out built from the long default.
        m_data = new OutputPin(m_default);
    }

    //
    // This constructor creates a bare generic output pin parameter
    // object that only holds the ID and memory bank.
    //
    public ParamOutputPin(short pid, byte bank) {
        // m_data is left null here; setLocal(OutputPin) is the method that assigns it.
        m_paramId = pid;
        m_bank = bank;
    }

    @Override
    public byte[] formatSetCmdData(OutputPin outputPin) {
        return AmplifierCmdUtils.formatVarData(m_bank, m_paramId, outputPin);
    }

    @Override
    public byte[] formetSetFromLocal(int axisNum) {
        return formatSetCmdData(m_data);
    }

    @Override
    public OutputPin getLocal() {
        return m_data;
    }

    @Override
    public String setLocal(CommCommand cmd, short units, int axisNum) {
        // Payload layout: bytes 0-1 hold the config word, bytes 2-5 the mask and bytes 6-9 the
        // high position.
        byte[] int2Data = new byte[]{0, 0, 0, 0};

        byte[] intData = new byte[]{0, 0, 0, 0};
        byte[] shortData = new byte[]{0, 0};

        try {

            if (cmd.isSetCommand()) {
                System.arraycopy(cmd.getDataFromSetCmd(), 0, shortData, 0, 2);
                System.arraycopy(cmd.getDataFromSetCmd(), 2, intData, 0, 4);
            } else {
                System.arraycopy(cmd.getRawRxData(), 0, shortData, 0, 2);
                System.arraycopy(cmd.getRawRxData(), 2, intData, 0, 4);
            }
        } catch (Exception ex) {
            // If the first six bytes cannot be copied, for example from a 4-byte payload, the
            // config word and the mask both fall back to zero.
            intData = new byte[4];
            shortData = new byte[2];
        }

        // Kept separate, so a 6-byte payload still keeps its config word and mask and only the
        // high position becomes zero.
        try {

            if (cmd.isSetCommand()) {
                System.arraycopy(cmd.getDataFromSetCmd(), 6, int2Data, 0, 4);
            } else {
                System.arraycopy(cmd.getRawRxData(), 6, int2Data, 0, 4);
            }
        } catch (Exception ex) {
            int2Data = new byte[4];
        }

        m_data.setConfigWord(Utility.bytesToShort(shortData));
        m_data.setMask(Utility.bytesToInt(intData));
        m_data.setHighPosition(Utility.bytesToInt(int2Data));

        return null;
    }

    @Override
    public String setLocal(OutputPin p) {
        // Stores the caller's own object, so later changes made through either reference are
        // shared.
        m_data = p;
        return null;
    }

    @Override
    public String getDefaultValue(short units) {
        // Units are ignored, and the default is printed as a plain long.
        return Long.toString(m_default);
    }

}
