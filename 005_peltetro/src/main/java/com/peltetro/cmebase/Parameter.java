package com.peltetro.cmebase;

import com.peltetro.util.IoModuleConstants;

/**
 * <p>Title: Parameter</p>
 *
 * <p>Description: Parameter base class</p>
 */

public abstract class Parameter
{
    /**
     * Base implementations below return empty data, null, false or -1, so any form a subclass does
     * not override yields these values.
     */
    protected short m_paramId; // parameter id
    protected byte m_bank;
    protected String m_name; // parameter name
    protected String m_setString; // Set parameter name (as it appears in reset button label)
    protected String m_getString; //Get parameter name (as it appears in get button label)
    protected String m_writeString; //Write parameter name (as it appears in write to flash button label)
    protected String m_readString; //Read parameter name (as it appears in read from flash button label)
    /**
     * Values above 1 make isMultiAxisParam() true; verifyAxisNumber() keeps any axis at or beyond
     * this count to 0.
     */
    protected int m_axisCount = 1; // Normally each parameter is set for each individual axis, but some computed
                                    // param are stored in the DSP for all axes and only need to be set for the 1st one.
    protected int m_ioBankCount; // Number of regular (ramp, sq wave, triangle, ext) or ai,ao (copley module) io banks
    protected int m_ioType; // param can be I/O param (regular or copley) or regular

    protected String m_lastError;


    public static final byte BANK_RAM = 0;
    public static final byte BANK_FLASH = (byte)0x10;



    /**
     * Returns an empty array when not overridden, so callers get no command bytes rather than
     * null.
     */
    public byte[] formatSetCmdData(String data, short units, int axisNum){return new byte[0];}
    public byte[] formatSetCmdData(FilterWrapper filterData, int axNum){return new byte[0];}
    public byte[] formatSetCmdData(OutputPin outputPin){return new byte[0];}
    public byte[] formatIoSetCmdData(short ioIndex, String data, short unitType){return new byte[0];}
    public byte[] formetSetFromLocal(int axisNum){return new byte[0];}

    /**
     * Returns null when not overridden; callers must handle null for every getLocal and setLocal
     * form.
     */
    public String getLocal(short unitType, int axisNum){return null;}
    public String getLocal(int ioBank, short unitType) {return null;};
    public OutputPin getLocal(){return null;}
    public FilterWrapper getLocalFilter(int axisNum){return null;}

    public OutputPin getDefaultValue(){return null;} // For FilterParam
    public boolean isMultiAxisParam(){return m_axisCount>1;}

    public String setLocal(short userValue, short userFilterId, short unitType,int axisNum){return null;}
    public String setLocal(FilterWrapper filterData, int axisNum){return null;}
    public String setLocal(CommCommand cmd){return null;}
    public String setLocal(OutputPin outputPin){return null;}
    public String setLocal(CommCommand cmd, short ioIndex, int axNum){return null;}
    public String setLocal(String cmd, short ioIndex, int axNum){return null;}
    public String setLocal(String ioData, int ioIndex){return null;}
    public void copyAxis(int cmeAxis, int drvAxis){}

    public String getMaxValue(short unitType){return null;}
    public String getMinValue(short unitType){return null;}
    public String getDefaultValue(short unitType){return null;}
    public void setDefaultValue(int axisNum){}
    public boolean isValid(String strData, short unitType){return false;}
    public String isValid(String strData, short unitType, boolean returnPeak){return null;}
    public short getLocalIndex(){return -1;}




    public short getParameterID(){return m_paramId;}
    public String getName(){return m_name;}
    public String getSetString(){return m_setString;}
    public String getGetString() {return m_getString;}
    public String getWriteString() {return m_writeString;}
    public String getReadString() {return m_readString;}

    public void changeDefaultValue(String newValue){}
    public String convertValidData(String strData,short unitType){return null;}
    public String convertValidDataIntoAmpUnits(String strData,short unitType,int axNum){return null;}
    public void setRange(double minOrigin,double maxOrigin){}
    public void setMinValue(String minOrigin){}
    public void setMaxValue(String maxOrigin){}

    public String getLastError(){return m_lastError;}
    public byte getDefaultBank(){return m_bank;}

    /**
     * Derives all four button labels from the name, e.g. "Gain" gives "Set Gain", "Get Gain",
     * "Copy Gain to Flash" and "Copy Gain from Flash". Call this again after any rename so the
     * labels follow.
     */
    public void setName(String _name)
    {
        m_name = _name;
        m_setString = "Set " + m_name;
        m_getString = "Get " + m_name;
        m_writeString = "Copy " + m_name + " to Flash";
        m_readString = "Copy " + m_name + " from Flash";
    }

    /**
     * Any axis at or beyond m_axisCount maps to axis 0, so a parameter with one axis always uses
     * axis 0.
     */
    protected int verifyAxisNumber(int axNum) // single axis drive should always have axNum=0
    {
        if (axNum >= this.m_axisCount)
           return 0;
        return axNum;
    }

    /**
     * ioType 0 selects the digital bank count; every other value selects the analog count.
     */
    protected int verifyIoBank(int ioBank, int ioType)
    {
        int count;
        if (ioType == 0) // digital I/O
           count = IoModuleConstants.digitalIoBankCount;
        else
           count = IoModuleConstants.analogIoBankCount;
        // A bank at or beyond the count maps to bank 0 rather than failing.
        if (ioBank>= count)
           return 0;  // not configured
        return ioBank;
    }

    public int getNumberOfAxes(){return m_axisCount;}
    public int getNumberOfBanks() {return m_ioBankCount;}
    public int getIoParamterType() {return m_ioType;}
}
