package com.peltetro.cme2;

import com.peltetro.cmebase.CommCommand;

/**
 * Lets us access a single local host config command data from the master array.
 */

public class HostConfigCommand
{
	/** the hostConfig array length */
	public static short CONFIG_ARRAY_LENGTH = 20;
	
	/** the basic hostConfig data array. Created to store and update the array locally, and
	 * to allow for easy translations between the local data and the array represented in
	 * getHostConfigArrayString().
	 * <p>Make sure that the size is kept to 20 for future compatibility reasons.*/
    private short[] m_hostConfigArray = new short[20];

    /** the default power up value of a memory location in DSP */
    public static final short DEFAULT_INITIALIZED_MEMORY = (short) 0xFFFF;

//************************************************************************************************
//IDs for specific values in the array (if we add more of these later on, our new value's new ID
//must not overwrite the ID of any value that has already been assigned an ID):
//************************************************************************************************
    
    /** the local host config array ID for the state value (hostConfig[0])*/
    public static final short ID_HOST_CFG_STATE = 0;

    /** the local host config array ID for the Motor Family value (hostConfig[2]). MUST keep parallel
    *  to f/w host config array index. */
    public static final short ID_MOTOR_FAMILY = 2;

    /** the local host config array ID for the f/w version number of the last time unit was in a mode
    * other than Not Initialized (hostConfig[3]). MUST keep parallel to f/w host config array index.*/
    public static final short ID_LAST_SW_VERSION = 3;

    /** the local host config array ID for the CVM to flash status (hostConfig[4]). MUST keep parallel
    * to f/w host config array index.*/
    public static final short ID_CVM_TO_FLASH_STATUS = 4;

    /** the local host config array ID for the pseudo desired state (hostConfig[5]). MUST keep parallel
   	*  to f/w host config array index.*/
    public static final short ID_PSEUDO_DESIRED_STATE = 5;

    /** a descriptive name of the host config data array for future generic code */
    public static final String HOST_CONFIG_NAME = "Host config data array";
    
 //************************************************************************************************
    
	/**
	 * HostConfigCommand constructor
	 */
	public HostConfigCommand()
	{
		
	}
	
	/** 
	 * Returns true if the supplied short is a valid host config data array ID value, false otherwise
	 * @param id  a short containing the ID of a value in the array (ID_HOST_CFG_STATE, ID_MOTOR_FAMILY,
	 * ID_LAST_SW_VERSION or ID_CVM_TO_FLASH_STATUS).
	 * @return true if the supplied short is a valid ID value, false otherwise
	 */
	public boolean isValidId(short id)
	{
		// Only IDs 0, 2, 3 and 4 pass; every other value, including any other index of the
		// 20-entry array, returns false.
		switch(id)
		{
			case HostConfigCommand.ID_HOST_CFG_STATE:
				return true;
			case HostConfigCommand.ID_MOTOR_FAMILY:
				return true;
			case HostConfigCommand.ID_LAST_SW_VERSION:
				return true;
			case HostConfigCommand.ID_CVM_TO_FLASH_STATUS:
				return true;
			default:
				return false;
		}
	}
    
	/** 
	 * Returns the supplied value of the host config data array.
	 * @param id  a short containing the ID of the array's value that is being accessed.
	 * @return the value of the defined host config data array
	 */
	public short getLocalValue(short id)
	{
		// The ID is used directly as the array index with no isValidId check, so anything outside
		// 0..19 throws ArrayIndexOutOfBoundsException.
		return m_hostConfigArray[id];
	}
	
    /**
    * Sets the value of the supplied host config data array ID to the provided value
    * @param id     the ID of the host config array value to access
    * @param newValue   the new value to set the defined host config id to
    */
	public void setLocalValue(short id, short newValue)
	{
		// Same indexing rule as getLocalValue: IDs outside 0..19 throw
		// ArrayIndexOutOfBoundsException.
		m_hostConfigArray[id] = newValue;
	}
	

    /**
    * Sets all values of the local array from the data found in the CommCommand.
    * @param id the ID of the value to return (set to 0 if the data could not be read)
    * @param cmd the command holding the data
    * @return the new value of the supplied ID
    */
	public short setLocalValue(short id, CommCommand cmd)
	{
		// Note that each short value arrives as 2 bytes of rx array:
		byte[] rawData;
		
		// A set command carries its payload in a different place from a received reply, so the
		// bytes are taken from whichever applies.
		if(cmd.isSetCommand()) rawData = cmd.getDataFromSetCmd();
		else rawData = cmd.getRawRxData();
		
		// Needs at least 40 bytes, two per entry. A shorter or null buffer stops the loop midway:
		// entries already read keep their new values and the rest keep their old ones.
		int byteIndex = 0;
	    // The low byte is masked with 0xFF so its sign extension cannot overwrite the high byte.
	    // Bytes 0x12, 0xF4 give 0x12F4; without the mask 0xF4 would turn the result into 0xFFF4.
	    try
	    {
			// loop through and set all of the shorts in the array
			for(int shortIndex = 0; shortIndex < m_hostConfigArray.length; shortIndex++)
			{
				// note: the host config array is "big endian"
				m_hostConfigArray[shortIndex] = (short) ((rawData[byteIndex] << 8) | (rawData[byteIndex +  1] & 0xFF));
				byteIndex += 2;	// get the next short value from the next 2 received bytes
			}
	    }
	    catch (Exception e)
	    {
			// On failure only the requested entry is forced to 0, so a returned 0 cannot be told
			// apart from a stored 0.
			m_hostConfigArray[id] = 0;
		}

		return m_hostConfigArray[id];
	}	
    

	/**
	* Creates the set command data from the host config data array.
	* @param axisNum the axis number to address.
	* @return A byte array containing the set cmd data required by CVM.
	*/
	public byte[] formatSetCmdData(int axisNum) 
	{
		// 42 bytes = 2 header bytes + 20 entries x 2 bytes.
		byte array[] = new byte[42];
		
		// Byte 0 starts clear, so the parameter-id high bits that the other overload puts here
		// stay zero.
		array[0] = 0;

		// Mark as set command and set the axis number.
		array[0] |= 0x10;
		// Bit 4 (0x10) flags a set command and the axis number sits in bits 5 to 7. Only its low
		// three bits survive the byte cast: axis 1 gives 0x30, while axis 8 encodes as 0x10.
		array[0] |= ((byte) (axisNum << 5));
		
		// host config array parameter id
		array[1] = -107;
		
		// data will start at 3rd byte
		int valIndex = 2;	
		// Entry i goes to bytes 2+2i and 3+2i. The cast keeps only the low 8 bits, so -1 (0xFFFF)
		// is sent as 0xFF, 0xFF.
		for(int i = 0; i < m_hostConfigArray.length; i++)
		{
			// we transmit high byte for each data item first, low byte second, as big endian
			array[valIndex] = (byte) (m_hostConfigArray[i] >> 8);
			array[valIndex + 1] = (byte) (m_hostConfigArray[i] & 0xFF);
			valIndex += 2;
		} 
		// The local array is only read here and is not changed.
		return array;
	}//end formatSetCmdData()
	
	
	/**
	* Creates the set command data from the supplied data and host config data array
	* @param id the ID of the value in the host config array that you wish to 
	* write to
	* @param newValue  the value to associate with the supplied ID
	* @param axisNum the axis number to address
	* @param paramId  the id of the parameter to set
	* @return A byte array containing the set cmd data required by CVM.
	*/
	public byte[] formatSetCmdData(short id, short newValue, int axisNum, short paramId) 
	{
		// Same 42-byte layout as the single-argument overload.
		byte array[] = new byte[42];
		
		// Set the high byte of the parameter id.
		array[0] = (byte) ((paramId) >> 8 & 0x00FF);

		// Mark as set command and set the axis number.
		array[0] |= 0x10;
		// paramId must stay below 0x1000 so its high byte fits in bits 0 to 3 and does not mix
		// with the set flag and axis bits.
		array[0] |= ((byte) (axisNum << 5));

		// Set the low byte of the parameter id.
		array[1] = (byte)(paramId & 0x00FF);
		
		// data will start at 3rd byte
		int valIndex = 2;
		for(int i = 0; i < m_hostConfigArray.length; i++)
		{
			// we transmit high byte for each data item first, low byte second, as big endian
			array[valIndex] = (byte) (m_hostConfigArray[i] >> 8);
			array[valIndex + 1] = (byte) (m_hostConfigArray[i] & 0xFF);
			valIndex += 2;
		} 
		// Finally, overwrite the entry of the supplied ID with the new value
		short valIndex2 = (short) ((id*2) + 2);
		array[valIndex2] = (byte) ((newValue & 0xFF00) >> 8);
		array[valIndex2 + 1] = (byte) (newValue & 0xFF);

		return array;
	}//end formatSetCmdData()	
	
	/**
	 * Returns true if the pseudo desired state is set.
	 * @return true if the pseudo desired state is set, false otherwise
	 */
	public boolean isPseudoDesiredStateSet()
	{
		// Both the DSP power-up value 0xFFFF (read back as -1) and 0 count as not set.
		if (m_hostConfigArray[ID_PSEUDO_DESIRED_STATE] != DEFAULT_INITIALIZED_MEMORY &&
			m_hostConfigArray[ID_PSEUDO_DESIRED_STATE] != 0) 
		{
			return true;
		}
		return false;
	}

   /**
	* Sets the local host config array to the values provided in the array.
	* @param newShortArray the new values to set the local array to
	*/
	public void setHostConfigArrayShorts(short newShortArray[])
	{
		// Copies newShortArray.length entries. A shorter array leaves the trailing entries
		// untouched; a longer one throws ArrayIndexOutOfBoundsException after the first 20 are
		// written.
		for (int i = 0; i < newShortArray.length; i++) {
			m_hostConfigArray[i] = newShortArray[i];
		}


	}

	/**
	 * Get the current value of the host config array as a string.
	 * @return the current value of the array as a string. All items are separated by ":"
	 */
	public String getHostConfigArrayString() 
	{
		// Values print as signed decimals, so 0xFFFF shows as -1, e.g. "0:0:7:-1:..." with 20
		// values and 19 separators.
		StringBuffer buff = new StringBuffer("");

		// Get all of the array values and store them in the StringBuffer object,
		// with each value separated by ":".
		for (int i = 0; i < m_hostConfigArray.length; i++) 
		{
			buff.append(m_hostConfigArray[i]);

			// Place the ":" separator between each value if still needed.
			if (i < m_hostConfigArray.length - 1) 
			{
				buff.append(":");
			}
		} 
		
		return buff.toString();
	}	
	
} //end HostConfigCommand.java
