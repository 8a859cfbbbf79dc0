package com.peltetro.cme2;

import com.peltetro.cmebase.CommCommand;
import com.peltetro.util.AmplifierConstants;

/**
 * Processes the getting and setting of the Host Config Array object commands.
 */

public class HostConfigCommand {

    /** Length of Host Config array */
    public static short CONFIG_ARRAY_LENGTH = 20;

    /** Class data struct for the array on the host */
    private short[] m_hostConfigArray = new short[20];

    /** Defines "non-existant" value in cvm memory. */
    public static final short DEFAULT_INITIALIZED_MEMORY = -1;

    // IDs to access data from the Host Config Array.
    /**
     * <table cellspacing=3% width=100%>
     * <tr><td width=10% nowrap><b>Value</b></td><td><b>Meaning</b></td></tr>
     * <tr><td nowrap>0</td> <td>State to restore digital amp from host memory.</td></tr>
     * <tr><td nowrap>1 </td> <td>UNUSED</td></tr>
     * <tr><td nowrap>2 </td> <td>Motor Family used by PWM Module.</td></tr>
     * <tr><td nowrap>3 </td> <td>Last software version installed in digital amp.</td></tr>
     * <tr><td nowrap>4 </td><td>Status of CVM to FLASH data transfer.</td></tr>
     * <tr><td nowrap>5 </td><td>Pseudo-state to help keep track of what amp should be in.</td></tr>
     * <tr><td nowrap>6 </td><td>Checksum value of Device Data FLASH block.</td></tr>
     * <tr><td nowrap>7 </td><td>Desired maximum speed of motor.</td></tr>
     * <tr><td nowrap>8 </td><td>Desired maximum current of motor.</td></tr>
     * <tr><td nowrap>9 </td><td>Desired maximum power of motor. Holds last configured motor power.</td></tr>
     * <tr><td nowrap>10 </td><td>Options for the motor.</td></tr>
     * <tr><td nowrap>11 </td><td>Desired maximum voltage of motor.</td></tr>
     * <tr><td nowrap>12 </td><td>Logic voltage stored in amp.</td></tr>
     * </table>
     * <br />&nbsp;
     */

    public static final short ID_HOST_CFG_STATE = 0;

    /** Motor Family used by PWM Module. */
    public static final short ID_MOTOR_FAMILY = 2;
        
    /** Last software version installed in digital amp. */
    public static final short ID_LAST_SW_VERSION = 3;
        
    /** Status of CVM to FLASH data transfer. */
    public static final short ID_CVM_TO_FLASH_STATUS = 4;
        
    /** Pseudo-state to help keep track of what amp should be in. */
    public static final short ID_PSEUDO_DESIRED_STATE = 5;
        
    /** Checksum value of Device Data FLASH block. */
    public static final short ID_CHECKSUM = 6;
        
    /** Desired maximum speed of motor. */
    public static final short ID_MTR_SPEED = 7;
        
    /** Desired maximum current of motor. */
    public static final short ID_MTR_CURRENT = 8;
        
    /** 
     * Desired maximum power of motor.
     * Holds last configured motor power.
     */
    public static final short ID_MTR_POWER = 9;
        
    /** Options for the motor. */
    public static final short ID_MTR_OPTIONS = 10;
        
    /** Desired maximum voltage of motor. */
    public static final short ID_MTR_VOLTAGE = 11;
        
    /** Logic voltage stored in amp. */
    public static final short ID_LOGIC_VOLTAGE = 12;
        
    /** Flags bit mask: vertical up. */
    public static final short MTR_OPTIONS_VERTICAL = 0x01;
        
    public static final String HOST_CONFIG_NAME = "Host config data array";

    /** Get the data out of the hostConfig array. */
    public short getLocalValue(short id) {
    	// id is used directly as the array index, so it must be 0 to 19; any other value throws
    	// ArrayIndexOutOfBoundsException.
    	return m_hostConfigArray[id];
    }
    
    /** Set the data into the local Host Config array */
    public void setLocalValue(short id, short newValue) {
    	m_hostConfigArray[id] = newValue;
    }

    /**
     * Set the data into the local Host Config array from a received command.
     * @param id <b>short</b> index of the value to return
     * @param cmd <b>CommCommand</b> holding the received data
     * @return <b>short</b> requested data value from host config array
     */
    public short setLocalValue(short id, CommCommand cmd) {
    	byte[] rawData;
    	// A set command carries the array in its payload, while any other command uses the raw
    	// received bytes.
    	if (cmd.isSetCommand())
    		rawData = cmd.getDataFromSetCmd();
    	else rawData = cmd.getRawRxData();
    	
    	int byteIndex = 0;
    	try {	    	
			// The array is read as 20 big-endian shorts, 40 bytes, starting at byte 0. For
			// example, bytes 0x01, 0x2C give 300.
			for (int shortIndex = 0; shortIndex < m_hostConfigArray.length; shortIndex++,byteIndex += 2) {
				// The low byte is masked with 0xFF so its sign bit cannot spread into the high
				// byte. The high byte keeps its sign, so 0xFF, 0xFF gives -1.
				m_hostConfigArray[shortIndex] = (short)((rawData[byteIndex] << 8) | (rawData[byteIndex + 1] & 0x0FF));
			}
    	}
    	catch(Exception ex) {
    		// If rawData is short or null, the loop stops early. Entries already decoded keep
    		// their new values, later entries keep their old ones, and only the requested id is
    		// forced to 0.
    		m_hostConfigArray[id] = 0;
    	}

		// Returns the value just decoded for id, or 0 if decoding failed.
		return m_hostConfigArray[id];
   }
    
    /** 
     * Returns the host config id depending on whether the amp in use is an IO module.
     * @return <b>short</b> cme command id for setting Host Config Object command.
     */
    protected short getHostConfigId() {
    	
    	// The command id depends on the hardware type of the amp in use, which is checked on every
    	// call: 20 for an IO module, 149 otherwise.
    	if ( AmplifierConstants.isAmpTypeIOModule(
    			MainApplication.progMgr.ampInUse.getHardwareType()) ) {
    		return 20;
    	}
    	else return 149;
    }
    
    /**
     * Formats the setHostConfig object command including the value of the entire leading edge array.
     * @return <b>byte[]</b> formatted data bytes
     */
    public byte[] formatSetCmdData(int axisNum) {
    	
		// The buffer is a 2-byte header plus 2 bytes per entry, so 20 entries give 42 bytes.
		byte dataBuffer[] = new byte[(m_hostConfigArray.length * 2) + 2];
		// local counters:
		int shortIndex = 0;
		int byteIndex = 0;

		shortIndex = 0;
		// Header byte 0 holds the high bits of the command id, with bit 4 always set and the axis
		// number from bit 5 up. For id 149 (0x0095) on axis 1, byte 0 is 0x30 and byte 1 is 0x95.
		dataBuffer[0] = (byte)((getHostConfigId() >> 8) & 0x0FF);
		dataBuffer[0] |= 0x10;
		// The compound assignment narrows to byte, so only axis numbers 0 to 7 fit; higher bits
		// are dropped.
		dataBuffer[0] |= (axisNum << 5);
		
		dataBuffer[1] = (byte)(getHostConfigId() & 0x0FF);

		for (shortIndex = 0, byteIndex = 2; shortIndex < m_hostConfigArray.length; shortIndex++, byteIndex += 2) {
			// Entries are written high byte first, the same order setLocalValue(short,
			// CommCommand) reads them back.
			dataBuffer[byteIndex] = (byte)(m_hostConfigArray[shortIndex] >> 8);
			dataBuffer[byteIndex + 1] = (byte)(m_hostConfigArray[shortIndex] & 0x000000FF);
		}
		
		return dataBuffer;
    }

    /**
     * Formats the setHostConfig object command including the value of only 1 leading edge 
     * array short in the array. The algorithm is to get the entire array as it is within 
     * the object and then insert the desired short leading edge array data into the 
     * existing data array so that the whole array holds it's most recent data values.
     * @param id <b>short</b> defines the array leading edge index of the data 
     * to update.
     * @param newValue <b>short</b> defines the data value to put into the array
     * @param paramId <b>short</b> defines the id data parameter to reference the 
     * proper host config array within the ampstore
     * @return <b>byte[]</b> formatted data bytes
     */
    public byte[] formatSetCmdData(short id, short newValue, int axisNum, short paramId) {

		byte dataBuffer[] = new byte[(m_hostConfigArray.length * 2) + 2];
		// local counters:
		int shortIndex = 0;
		int byteIndex = 0;

		shortIndex = 0;
		// The header has the same layout as the whole-array form, but uses the paramId passed in
		// instead of getHostConfigId().
		dataBuffer[0] = (byte)((paramId >> 8) & 0x0FF);
		dataBuffer[0] |= 0x10;
		dataBuffer[0] |= (axisNum << 5);
		
		dataBuffer[1] = (byte)(paramId & 0x0FF);

		for (shortIndex = 0, byteIndex = 2; shortIndex < m_hostConfigArray.length; shortIndex++, byteIndex += 2) {
			dataBuffer[byteIndex] = (byte)(m_hostConfigArray[shortIndex] >> 8);
			dataBuffer[byteIndex + 1] = (byte)(m_hostConfigArray[shortIndex] & 0x000000FF);
		}
		
		// Byte offset of entry id's high byte, past the 2-byte header; id 5 gives bytes 12 and 13.
		// id must be 0 to 19, or the writes below go past the 42-byte buffer.
		shortIndex = ((id * 2) + 2);
		byteIndex = (shortIndex + 1);
		// Only the outgoing buffer gets newValue; m_hostConfigArray itself is left unchanged.
		dataBuffer[shortIndex] = 
			(byte)((newValue & 0x0000FF00) >> 8);
		dataBuffer[byteIndex] = 
			(byte)(newValue & 0x000000FF);
		
		return dataBuffer;
    }

    /** Setup to determine whether the pseudo desired state
     * has been set or not.
     * * @return boolean load flag
     */
    public boolean isPseudoDesiredStateSet() {
		// The state counts as set only when it is neither -1, the marker for unwritten memory, nor
		// 0.
		if ((m_hostConfigArray[ID_PSEUDO_DESIRED_STATE] != DEFAULT_INITIALIZED_MEMORY)
			&& (m_hostConfigArray[ID_PSEUDO_DESIRED_STATE] != 0))
			return true;
		else return false;
    }	  

    /**
     * Sets the hostConfigArray shorts with the array of short values passed to this method.
     * @param newShortArray array of shorts copied into the start of the host config array.
     * This array may not equal the full size array.
     */
    public void setHostConfigArrayShorts(short[] newShortArray) {
    	
    	int destIdx = 0;
    	// Copies newShortArray.length entries from index 0, and entries past it keep their values.
    	// More than 20 entries throws after the first 20 are copied.
    	for (destIdx = 0; destIdx < newShortArray.length; destIdx++)
    		m_hostConfigArray[destIdx] = newShortArray[destIdx];
    }
    
    /**
     * Returns a string with the values within the HostConfigArray including the delimiter
     * used to seperate the values. To distinquish between the values, the
     * colon ":" is used for the delimiter.
     * @return <b>String</b> containing the shorts in the host config array
     */
    public String getHostConfigArrayString() {
    	StringBuffer configArray = new StringBuffer(""); // used to build the value string
    	// Gives 20 values with 19 colons and no trailing colon, for example "0:0:-1:...".
    	for (int shrtIdx = 0; shrtIdx < m_hostConfigArray.length; shrtIdx++) {
				configArray.append(m_hostConfigArray[shrtIdx]);
			
    		if (shrtIdx < (m_hostConfigArray.length - 1)) {
				configArray.append(":");
			}
    	}
    	return configArray.toString();
    }

    /** Returns the host config data array.
     * * @return short array of host config data.
     */
    public short[] getHostCfgArray() {
    	// Returns the live array rather than a copy, so changes made by the caller change this
    	// object's data.
    	return m_hostConfigArray;
    }
}
