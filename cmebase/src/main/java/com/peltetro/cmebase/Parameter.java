package com.peltetro.cmebase;

import com.peltetro.util.IoModuleConstants;

/**
 * Base class for amplifier parameters.
 * 
 * Note - functions defined in the base class for this object do nothing, or
 * return null or an empty value. More meaningful functions should be overridden in the
 * object specific class (e.g. ParamDouble) to take advantage of specific parameter class.
 */
public abstract class Parameter
{
	/** ID number of the parameter. */
	protected short m_paramId;

	/** Bank number. */
	protected byte m_bank;

	/** Name as displayed in UI. */
	protected String m_name;

	/** String displayed in the Popup menu to set the value - for WriteOnly paramaters */
	protected String m_setString;

	/** String displayed in the Popup menu to get the value for Read/Write paramaters */
	protected String m_getString;
	
	/* Strings for copying local parameters to and from flash memory. */
	protected String m_writeString;
	protected String m_readString;
	
	/* Number of axes supported by this parameter */
	protected int m_axisCount = 1;
	
	/**
	 * Number of IO banks. It is 0 unless a banked subclass constructor sets it.
	 */
	protected int m_ioBankCount;
	
	/**
	 * One of the TYPE_ codes of ParamBankedIOInt and ParamBankedIOShort. It selects the bank limit
	 * in verifyIoBank.
	 */
	protected int m_ioType;

	/**
	 * Bank values sit in the upper nibble so they can be OR'd into a command header byte. Flash is
	 * bit 4.
	 */
	public static final byte BANK_RAM = 0;
	public static final byte BANK_FLASH = 16;
	

	/* Last error in operation */
	protected String m_lastError;

	/**
	 * Format set command for the parameter
	 * 
	 * @param data String value of the parameter
	 * @param axisNumber axis number of the parameter
	 * @return Byte array with amplifier specific set command or null.
	 */
	public byte[] formatSetCmdData(String data, short units, int axisNumber)
	{
		// The base versions return an empty array, not null.
		return new byte[0];
	}

	public byte[] formatSetCmdData(FilterWrapper filterData, int axisNumber)
	{
		return new byte[0];
	}
	
	/**
	 * Format set command for parameters that have multiple non-axis banks.
	 * Main difference from {@link #formatSetCmdData(String, short, int)} is that is doesn't use axis number to index banks.
	 * Used for out put pin for instance.
	 * @param outputPin output pin value of the parameter
	 * @return  Byte array or null.
	 */
	public byte[] formatSetCmdData(OutputPin outputPin)
	{
		return new byte[0];
	}
	
	public byte[] formatIoSetCmdData(short ioBank, String data, short units) {
	    return new byte[0];	    
	}

	public byte[] formatGetCmdData(byte bank, int axisNumber) {
		return AmplifierCmdUtils.formatVarData(bank, m_paramId, axisNumber);
	}

	/**
	 * Format set command for parameter using local data value.  Overwritten by objects that hold local data.
	 * used by amplifier wrapper when set from local is selected.
	 * @param axisNum the index of the axis
	 * @return byte array with the set command
	 */
	public byte[] formetSetFromLocal(int axisNum)
	{
		return new byte[0];
	}
	
	public String getLocal(short units, int axis)
	{
		return null;
	}
	
	public String getLocal(int iobank, short units)	{
		return null;
	}

	public OutputPin getLocal() 
	{
		return null;
	}

	public FilterWrapper getLocalFilter(int axisNum)
	{
	    return null;
	}

	public OutputPin getDefaultValue()
	{
		return null;
	}
	
	/**
	 * m_axisCount defaults to 1, so only subclasses that set it higher count as multi-axis.
	 */
	public boolean isMultiAxisParam() {
	    return m_axisCount > 1;
	}
	

	
	public String setLocal(short filterId, short newValue, short units, int i){
        return null;	   
	}
	public String setLocal(FilterWrapper filterWrapper, int axisNum)
	{
		return null;
	}

	public String setLocal(CommCommand cmd)
	{
		return null;
	}

	public String setLocal(OutputPin opData)
    {
        return null;
    }

    public String setLocal(CommCommand cmd, short units, int axisNum)
    {
        return null;
    }
    
    public String setLocal(String data, short units, int i)
    {
        return null;
    }
    
	
	/**
	 * Set local data from string value.
	 * @param String data
	 * @param int ioBank
	 * @return null if OK or String with error.
	 */
	public String setLocal(String data, int ioBank)
	{
		return null;
	}

	/**
	 * @param String data in local units
	 * @param short units
	 * @param int ioBank
	 * @return null if OK or String with error
	 */
    public String setLocal(short units, String data, int ioBank) {
        return null;
    }

    public void copyAxis(int fromAxis, int toAxis)
	{
	}

	/**
	 * Get max value string representation of the parameter
	 * @param units
	 * @return max value in text form
	 */
	public String getMaxValue(short units)
	{
		return null;
	}
	/**
	 * Get min value string representation of the parameter
	 * @param units
	 * @return min value in text form.
	 */
	public String getMinValue(short units)
	{
		return null;
	}
	
	/**
	 * Get default value string representation of the Parameter.
	 */
	public String getDefaultValue(short units)
	{
		return null;
	}
	
	/**
	 * Reset the local value of the given axis to the default value.
	 */
	public void setDefaultValue(int axisNum)
	{
		return;
	}
	/** 
	 * Does the data entered match paramater restrictions?
	 * @return  true or false
	 */
	public boolean isValid(String strData, short units)
	{
		// The base boolean check rejects everything, while the string check below reports no
		// error. A subclass overriding only one of them gets opposite answers.
		return false;
	}

	/** 
	 * Does the data entered match paramater restrictions?
	 * @return  Error message or null
	 */
	public String isValid(String data, short units, boolean isDouble)
	{
		return null;
	}
	
	/**
	 * get local array index for parameters saved in arrays.
	 */
	public short getLocalIndex()
	{
		// -1 means the parameter is not stored in an array.
		return -1;
	}

	public short getParameterID()
	{
		return m_paramId;
	}

	public String getName()
	{
		return m_name;
	}

	public String getSetString()
	{
		return m_setString;
	}

	public String getGetString()
	{
		return m_getString;
	}
	
	public String getWriteString()
	{
		return m_writeString;
	}
	
	public String getReadString()
	{
		return m_readString;
	}
	
	public void changeDefaultValue(String newDefault) {
	     
	}
	
	/**
	 * Convert data from source units to local data units, and returns string representation of
	 * local data (string in local data units)
	 * @param data string of new value
	 * @param units source units - see 'Unit' 
	 */
	public String convertValidData(String data, short units) {
	    return null;
	}
	
	public String convertValidDataIntoAmpUnits(String strData, short fromUnits, int axNum) {
	    return null;
	}
	
	public void setRange(double minValue, double maxValue) {	    
	}
	
	public void setMinValue(String value){
        
	}
    
    public void setMaxValue(String value){
      
    }
    
  
	
	public String getLastError()
	{
		return m_lastError;
	}
	
	public byte getDefaultBank() {
		return m_bank;
	}
	
	public void setName(String name) {
		m_name = name;
		// Menu texts are derived from the name. For example, "Gain" gives "Set Gain", "Get Gain",
		// "Copy Gain to Flash" and "Copy Gain from Flash".
		m_setString = "Set " + m_name;
		m_getString = "Get " + m_name;
	    m_writeString = "Copy "+  m_name+ " to Flash";
	    m_readString  = "Copy "+  m_name+  " from Flash";
	}
	
	/**
	 * Checks that axis number doesn't exceed number of axes holded by this parameter.  Used
	 * to prevent index out of bounds exceptions from being thrown.
	 * @param axisNum
	 * @return axisNum, or 0 if it is out of range
	 */
	protected int verifyAxisNumber(int axisNum) {
	    // Maps high values to axis 0 instead of throwing. For example, with 2 axes, axis 3 becomes
	    // 0.
	    return (axisNum >= m_axisCount) ? 0 : axisNum;
	}

    /**
     * Uses this parameter's own IO type.
     */
    protected int verifyIoBank(int ioBank) {
        return verifyIoBank(ioBank, m_ioType);
    }
    
    protected static int verifyIoBank(int ioBank, int ioType) {
        // An unknown type allows only bank 0.
        int max = 1;
        // The cases mix constants from both banked classes, so their values must stay distinct.
        switch(ioType)
        {
            case ParamBankedIOInt.TYPE_DIGITAL:
                max = IoModuleConstants.digitalIoBankCount;
                break;
            case ParamBankedIOInt.TYPE_ANALOG:
                max = IoModuleConstants.analogIoBankCount;
                break;
            case ParamBankedIOShort.TYPE_DAC:
                max = IoModuleConstants.dacIoBankCount;
                break;
            case ParamBankedIOShort.TYPE_DIGITAL_SMO:
                max = IoModuleConstants.digitalIoSMOBankCount;
                break;
            default:
                break;
        }
        
        // A bank at or above the limit maps to 0.
        return (ioBank >= max) ? 0 : ioBank;
    }

	public int getNumberOfAxes() {
	    return m_axisCount;
	}
	
	public int getNumberOfBanks() {
		return m_ioBankCount;
	}
	
	public int getIoParamterType()
	{
		return m_ioType;
	}
}
