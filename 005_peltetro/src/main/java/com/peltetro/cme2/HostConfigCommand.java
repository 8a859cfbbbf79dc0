/*
 * Keeps a local copy of a 20-word host configuration array and converts it to and from the byte
 * layout of a device command. setLocalValue(short, CommCommand) decodes the whole array from a
 * command's bytes. The two formatSetCmdData overloads encode it back into a 42-byte buffer: a
 * 2-byte header followed by 20 big-endian words. The other methods read or replace single entries,
 * or render the array as text.
 */
package com.peltetro.cme2;

import com.peltetro.cmebase.CommCommand;

public class HostConfigCommand {
	 public static short CONFIG_ARRAY_LENGTH = 20;
	 private short[] m_hostConfigArray = new short[20];
	
	 //All these number constants are stored in a Word Array
	 public static final short DEFAULT_INITIALIZED_MEMORY = (short)0xffff;
	 
	 public static final short ID_HOST_CFG_STATE = 0;
	 public static final short ID_MOTOR_FAMILY = 2;
	 public static final short ID_LAST_SW_VERSION = 3;
	 public static final short ID_CVM_TO_FLASH_STATUS = 4;
	 public static final short ID_PSEUDO_DESIRED_STATE = 5;
	 public static final short ID_CHECKSUM = 6;
	 public static final String HOST_CONFIG_NAME = "Host config data array";
	 
	 
	 public HostConfigCommand(){
	 }
	 
	 /**
	  * Only ids 0, 2, 3 and 4 are accepted. ID_PSEUDO_DESIRED_STATE (5) and ID_CHECKSUM (6) return
	  * false.
	  */
	 public boolean isValidId(short id){
	 	
	 	switch(id){
	 		case ID_HOST_CFG_STATE:
	 		case ID_MOTOR_FAMILY:
	 		case ID_LAST_SW_VERSION:
	 		case ID_CVM_TO_FLASH_STATUS:	 		
	 			return true;
	 		default:
	 			return false;
	 	}
	 	
	 }//isValidId
	 
	 public short getLocalValue(short id){
	 	return this.m_hostConfigArray[id];
	 }
	 
	 public void setLocalValue(short id, short newValue){
		this.m_hostConfigArray[id]=newValue;
 	 }
	 
	 public short setLocalValue(short id, CommCommand cmd){
	    
	 	//Paramater cmd was assured to be a get(set) command 
	 	//before entering this function
	 	byte[] rawData;
	 	if(cmd.isSetCommand())
	 		rawData = cmd.getDataFromSetCmd();
	 	else
		 	rawData = cmd.getRawRxData();
		int byteIndex = 0;    	
	 	try{
		 	
	    	for(int i=0; i<m_hostConfigArray.length; i++){
	            // The low byte is masked with 0xff so its sign bit does not spread into the high
	            // byte. For bytes 0x12, 0xF4 this gives 0x12F4, not 0xFFF4.
	            m_hostConfigArray[i] =(short)( (((short)rawData[byteIndex])<<8) | ((short)(rawData[byteIndex+1] & 0xff)) );
	            byteIndex += 2;
	        }
		 }catch(Exception ex){
		 	// If rawData is shorter than 40 bytes, indexing throws. Words decoded before that
		 	// point keep their new values, and only entry id is set to 0.
		 	m_hostConfigArray[id] = 0;
		 }
	 	return m_hostConfigArray[id];
	 }
	 
	 protected short getHostConfigId() {
	 	if (MainApplication.progMgr.ampInUse.getHardwareType() == 1024)
	 		return 20; // 0x14
	 	else
	 		return 149; // 0x95
	 }
	 
	 public byte[] formatSetCmdData(int axisNum){
        
	 	byte[] dataArray = new byte[42];
        
        //fill in the word address and indicate that it is a multi-word command
        dataArray[0] = (byte)((getHostConfigId() >> 8) & 0x00ff);
        // For id 149 (0x0095) and axis 1: the high byte 0x00 is ORed with 0x10 and then 0x20,
        // giving 0x30. Byte 1 is 0x95. The axis shifted by 5 occupies bits 5 to 7.
        dataArray[0] |= ((byte)0x10);
        //fill in the axis number
        dataArray[0] |= (byte)((axisNum) << 5);
        dataArray[1] = (byte)(getHostConfigId() & 0x00ff);
        int index = 2;
        for(int i=0; i<m_hostConfigArray.length; i++){
            dataArray[index] = (byte)(m_hostConfigArray[i]>>8);
            dataArray[index+1] = (byte)(m_hostConfigArray[i] & 0x00ff);
            index += 2;
        }
	 
	 	return dataArray;
	 }//formatSetCmdData
	 
	 public byte[] formatSetCmdData(short id, short newValue, int axisNum, short paramId){
	 	//Generic function that formats the array with one word replaced
	 	byte[] dataArray = new byte[42];
        
        
        dataArray[0] = (byte)((paramId >> 8) & 0x00ff);
        dataArray[0] |= ((byte)0x10);
        dataArray[0] |= (byte)((axisNum) << 5);
        dataArray[1] = (byte)(paramId & 0x00ff);
        int index = 2;
        for(int i=0; i<m_hostConfigArray.length; i++){
            dataArray[index] = (byte)(m_hostConfigArray[i]>>8);
            dataArray[index+1] = (byte)(m_hostConfigArray[i] & 0x00ff);
            index += 2;
        }
        // Word id sits after the 2-byte header. For id 3, bytes 8 and 9 are overwritten. The
        // stored array itself is left unchanged.
        short dataIndex1 = (short)(2 + (2 * id));
        short dataIndex2 = (short)(dataIndex1 + 1);
        //Paramter id => modify dataIndex accordingly
        dataArray[dataIndex1] = ((byte)((newValue&0xff00)>>8));
        dataArray[dataIndex2] = ((byte)(newValue&0xff));
        
        return dataArray;
	 	
	 }//formatSetCmdData
	 
	 public boolean isPseudoDesiredStateSet(){
	 	// Both 0xFFFF and 0 count as not set.
	 	if( m_hostConfigArray[ID_PSEUDO_DESIRED_STATE] == DEFAULT_INITIALIZED_MEMORY )
	 		return false;
	 	else if( m_hostConfigArray[ID_PSEUDO_DESIRED_STATE] == 0 )
	 		return false;
	 	else
	 		return true;
	 	
	 }//isPseudoDesiredStateSet
	 
	 public void setHostConfigArrayShorts(short[] newShortArray){
	 	// Copies newShortArray.length entries. A shorter array leaves the rest unchanged, and one
	 	// longer than 20 throws.
	 	for(int i=0; i<newShortArray.length; i++)
	 		m_hostConfigArray[i] = newShortArray[i];
	 }//setHostConfigArrayShorts
	 
	 public String getHostConfigArrayString(){
		 StringBuffer buffer = new StringBuffer("");
		 for(int i = 0; i< m_hostConfigArray.length; i++){
		 	// Entries print as signed decimals, so 0xFFFF appears as -1.
		 	buffer.append(m_hostConfigArray[i]);
		 	if(i < m_hostConfigArray.length - 1)
		 		buffer.append(":");
		 }
		 return buffer.toString();
	 }
	 
	 public short[] getHostCfgArray()
	 {
		 // Returns the internal array, so changes made by the caller alter this object.
		 return m_hostConfigArray;
	 }
	 
	
}
