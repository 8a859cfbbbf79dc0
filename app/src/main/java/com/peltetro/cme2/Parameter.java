/*
 * Describes one amplifier parameter by its id, bank, display name and axis count, and builds the
 * byte data for get, flash-read and flash-write commands through AmplifierCmdUtils.formatVarData.
 * The value, limit and conversion methods are defaults: they return null, false, -1 or an empty
 * array, or do nothing, unless a subclass overrides them. setName must run before the four
 * command-label getters return anything but null.
 */
package com.peltetro.cme2;

import com.peltetro.cmebase.AmplifierCmdUtils;

public abstract class Parameter
{
	protected String m_lastError;
   protected short m_paramId;
   protected byte m_bank;
   protected String m_name;
   protected String m_setString;
   protected String m_getString;
   protected String m_writeString;
   protected String m_readString;
   /**
    * Defaults to one axis; getNumberOfAxes reports this unchanged unless a subclass assigns it.
    */
   protected int m_axisCount = 1;

	/**
	 * The write and RAM banks share the value 0, and the read and flash banks share 16, so either
	 * pair of names yields the same command data.
	 */
	public static final byte BANK_WRITE = 0;
	public static final byte BANK_READ = 16;
	
	public static final byte BANK_RAM = 0;
	public static final byte BANK_FLASH = 16;


   public byte[] formatSetCmdData(String data, short units, int axisNumber)
   {
       // Base version returns a zero-length array, so a caller gets no payload unless a subclass
       // overrides this overload.
       return new byte[0];
   }

   public byte[] formatSetCmdData(FilterWrapper filterData, int axisNumber)
   {
       return new byte[0];
   }

   public byte[] formatSetCmdData(OutputPin outputPin, int axisNumber)
   {
       return new byte[0];
   }




   public String getLocal(short type)  {
      return null;
   }

   public String getLocal(short type, int aNum) {
      return null;
   }


   public String setLocal(CommCommand commCommand, short type) {
      return null;
   }

   public String setLocal(CommCommand commCommand, short type, int aNum) {
      return null;
   }

    public String setLocal(final String commCommand, short type) {
        return null;
    }

    public String setLocal(final String commCommand, short type, int aNum) {
        return null;
    }


   public void setLocal(CommCommand commCommand) {
   }

   public void setLocal(CommCommand commCommand, int aNum) {
   }

   public String getMaxValue(short type) {
      return null;
   }
   public String getMinValue(short type) {
      return null;
   }
   public String getDefaultValue(short type) {
      return null;
   }
   public void setDefaultValue() {
   }

    public boolean isValid(String strData, short type) {
        // Base rule rejects every input; a subclass must override this for any value to pass.
        return false;
    }

    public String isValid(String strData, short type, boolean checkLimits) {
        return null;
    }

   /**
    * -1 is returned when a subclass supplies no local index of its own.
    */
   public short getLocalIndex() { return -1; }

    public short getParameterID() {
        return m_paramId;
    }

    public String getName() {
        return m_name;
    }

    public String getSetString()  {
        return m_setString;
    }

    public String getGetString() {
        return m_getString;
    }

    public String getWriteString() {
        return m_writeString;
    }

    public String getReadString() {
        return m_readString;
    }

    public void changeDefaultValue(String newValue) {}

    public String convertValidData(String data, short imUnits)  {
        return null;
    }

    public String convertValidDataIntoAmpUnits(String data, short currentSettings)  {
        return null;
    }


    public void setRange(double minDouble, double maxDouble) {
    }

    public void setMinValue(String value) { }

    public void setMaxValue(String value) { }

    public OutputPin getLocal() { return null; }

    public String setLocal(OutputPin outputPin) { return null; }

    public OutputPin getDefaultValue() {return null;}


    public String setLocal(short data1, short data2, short data3) {return null;}
    public FilterWrapper getLocal(short data1, short data2) {return null;}
    public String setLocal (FilterWrapper filterWrapper) {return null;}
    public String getLastError() {return m_lastError;}

    public byte getDefaultBank() { return m_bank; }

    /**
     * Derives all four command labels from one name. For example, the name Gain gives Set Gain,
     * Get Gain, Copy Gain to Flash and Copy Gain from Flash; calling again with a new name
     * rebuilds all four.
     */
    public void setName(String name){
        m_name = name;
        m_setString = "Set " + m_name;
        m_getString = "Get " + m_name;
        m_writeString = "Copy " + m_name + " to Flash";
        m_readString = "Copy " + m_name + " from Flash";
    }

    public int getNumberOfAxes()
    {
        return m_axisCount;
    }

    public byte[] formatGetCmdData(int axisNumber) {
        // Uses m_bank, which is 0 (the RAM/write bank) through Java's field default unless a
        // subclass sets it.
        return AmplifierCmdUtils.formatVarData(m_bank, m_paramId, axisNumber);
    }

    /**
     * Same as the one-argument form, but the caller chooses the bank instead of the stored
     * default.
     */
    public byte [] formatGetCmdData(byte bank, int axisNumber){
        return AmplifierCmdUtils.formatVarData(bank, m_paramId, axisNumber);
    }
    public byte [] formatReadFlashData(int axisNumber){
        // Flash read and flash write differ only in the bank passed: 16 for read, 0 for write.
        return AmplifierCmdUtils.formatVarData(BANK_READ, m_paramId, axisNumber);
    }

    public byte [] formatWriteFlashData(int axisNumber){
        return AmplifierCmdUtils.formatVarData(BANK_WRITE, m_paramId, axisNumber);
    }

}
