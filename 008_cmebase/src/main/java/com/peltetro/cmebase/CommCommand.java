/*
 * Holds one request/reply exchange with an amplifier: the transmit packet it builds, the received
 * packet that one of several setters stores, and details such as port, amplifier number,
 * timestamps, error code and parameter data. A binary packet has a header of node id, checksum,
 * data size in 16-bit words and opcode, followed by the data. In replies, byte 3 holds the status
 * instead of the opcode. A build method must run before any getter or test that reads the transmit
 * packet. The XOR checksum written by calcCheckSum is the one verifyChecksum expects on a reply.
 * The UDP form omits node id and checksum, and the UDP converters strip or add those two bytes.
 */
package com.peltetro.cmebase;

import java.util.Date;

public class CommCommand {
	
	private long m_id;
	private byte[] m_rawRxData = null; // all data received including any padding bytes
	private byte[] m_setCmdData = null; // data sent with set command
	
	
	/**
	 * Packet sent to the device; it is null until a build method runs, so getters and tests that
	 * index it require a build call first.
	 */
	private byte[] m_txPacket = null;
	private byte[] m_rxPacket = null;
	
	private String m_portName = null;
	/**
	 * Stays -1 until setAmplifierNumber is called.
	 */
	private int m_ampNumber = -1;
	private boolean m_dataDirection = TRANSMIT;
	private String m_errorMessage;
	private byte m_errorCode;
	private byte m_packetStatus;
	private short m_parameterId;		
	private short m_units;
	private short m_dataType;
	private short m_desiredState;		
	
	private Date m_txDate;
	private Date m_rxDate;
	private Object source;
	private boolean m_directCvmCommand;
	private String m_commandName;
	
	public final static boolean TRANSMIT = true;
	public final static boolean RECEIVE = false;
	
	/**
	 * Byte positions in the binary header. Opcode and status share index 3 because a sent packet
	 * carries the opcode there and a reply carries its status.
	 */
	private final int NODE_ID_INDEX=0;
	private final int CHECK_SUM_INDEX=1;
	private final int DATA_SIZE_INDX=2;
	private final int OPCODE_INDX=3;
	private final int STATUS_INDX=3;
	private final int DATA_START_INDX=4;		

	private final byte NODE_ID_OFFSET=(byte)0x80;
	public static final byte OPCODE_NOP                   = (byte)0x00;
	public static final byte OPCODE_PEEK                  = (byte)0x01;
	public static final byte OPCODE_ERASE_BOOT_FLASH      = (byte)0x03;
	public static final byte OPCODE_WRITE_BOOT_FLASH      = (byte)0x04;
	public static final byte OPCODE_ERASE_PROGRAM_FLASH   = (byte)0x05;
	public static final byte OPCODE_WRITE_PROGRAM_FLASH   = (byte)0x06;
	public static final byte OPCODE_GET_OPERATING_MODE    = (byte)0x07;
	public static final byte OPCODE_STORE_PROGRAM_FLASH_CRC = (byte)0x08;
	public static final byte OPCODE_CALC_WRITE_BOOT_CRC   = (byte)0x09;
	public static final byte OPCODE_CALC_FLASH_CRC        = (byte)0x0a;
	public static final byte OPCODE_CHANGE_OPERATING_MODES= (byte)0x0b;
	public static final byte OPCODE_GET_VARIABLE_VALUE    = (byte)0x0c;
	public static final byte OPCODE_SET_VARIABLE_VALUE    = (byte)0x0d;
	public static final byte OPCODE_COPY_VARIABLE         = (byte)0x0e;
	public static final byte OPCODE_TRACE_COMMAND         = (byte)0x0f;
	public static final byte OPCODE_RESET                 = (byte)0x10;
	public static final byte OPCODE_TRAJECTORY_COMMAND    = (byte)0x11;
    public static final byte OPCODE_ERROR_LOG             = (byte)0x12;
	public static final byte OPCODE_CVM                   = (byte)0x14;
	public static final byte OPCODE_WRITE_BOOT_FLASH_L    = (byte)0x15;
	public static final byte OPCODE_WRITE_PROG_FLASH_8367 = (byte)0x16;
	public static final byte OPCODE_PROG_CPLD             = (byte)0x17;
	public static final byte OPCODE_PROG_FPGA             = (byte)0x18;
	public static final byte OPCODE_SMART_ENCODER_CMD     = (byte)0x1b;
	public static final byte OPCODE_FPGA_ERASE            = (byte)0x1e;
	public static final byte OPCODE_FPGA_WRITE            = (byte)0x1f;
	public static final byte OPCODE_DYNAMIC_FILE          = (byte)0x21;

	
	//firmware commands	
	public static final short SUBCMD_ENCODER_GET_REGISTER            = 0x0000;
	public static final short SUBCMD_RESET_ENCODER_ERRORS            = 0x0010;
	public static final short SUBCMD_ENCODER_ZERO                    = 0x0020;
	public static final short SUBCMD_ENCODER_SET_REGISTER            = 0x0040;
	
	public static final short REG_ENDAT_TOTAL_BITS                   = (short)0xa10d;
	public static final short REG_ENDAT_ENCTYPE                      = (short)0xa10e;
	public static final short REG_ENDAT_PERIOD_LOW                   = (short)0xa10f;
	public static final short REG_ENDAT_PERIOD_HIGH                  = (short)0xa300;
	public static final short REG_ENDAT_TOTAL_TURNS                  = (short)0xa301;
	public static final short REG_ENDAT_COUNTS_PER_REV_LOW_WORD      = (short)0xa304;
	public static final short REG_ENDAT_COMMAND_SET                  = (short)0xa505;
	public static final short REG_ENDAT_COUNTS_PER_REV_HIGH_WORD     = (short)0xa305;
	
	//dynamic file command sub commands
	public static final short SUBCMD_DYNAMIC_START_READ         = (short)0x0001;
	public static final short SUBCMD_DYNAMIC_START_WRITE        = (short)0x0002;
	public static final short SUBCMD_DYNAMIC_WRITE_DATA         = (short)0x0003;
	public static final short SUBCMD_DYNAMIC_READ_DATA          = (short)0x0004;
	public static final short SUBCMD_DYNAMIC_GET_ERROR          = (short)0x0005;
	public static final short SUBCMD_DYNAMIC_FINISH             = (short)0x0006;
	public static final String DYNAMIC_FILE_DRV_CFG   = "driveconfig";
	/**
	 * Indexed by dynamic file subcommand value, so "Start Read" sits at 1 to match
	 * SUBCMD_DYNAMIC_START_READ; index 0 is an empty placeholder.
	 */
	public static final String[] DynamicFileSubCmds   = {"","Start Read","Start Write","Write Data","Read Data","Get Error","Finish"};
	
	public static final short SUBCMD_ENCODER_CLEAR_ADDRESS           = 0x0030;
	public static final short SUBCMD_ENCODER_AXIS_BIT_SHIFT          = 0x000c;
	
	//firmware command sub command strings
	public final static String STR_SUBCMD_ENCODER_GET_REGISTER       = "Get Register Data"; 
	public final static String STR_SUBCMD_ENCODER_SET_REGISTER       = "Set Register Data";
	public final static String STR_SUBCMD_RESET_ENCODER_ERRORS       = "Clear Encoder Errors";
	public final static String STR_SUBCMD_ENCODER_ZERO               = "Zero Encoder";
	public final static String STR_SUBCMD_ENCODER_CLEAR_ADDRESS      = "Zero Encoder Address";
	
	//smart encoder conditions 
	public final static short SMART_ENCODER_MASK                     = 0x0001;
	public final static short SMART_ENCODER_TYPE_MOTOR               = 0x0000;
	public final static short SMART_ENCODER_TYPE_POSITION            = 0x0001;
	
	public final static short SUBCMD_TRAJ_ABORT_MOVE                 = 0x0000;
	public final static short SUBCMD_TRAJ_START_MOVE                 = 0x0001;
    public final static short SUBCMD_TRAJ_START_HOMING               = 0x0002;
	
	public final static String STR_TRAJ_ABORT_MOVE                   = "Abort move"; 
	public final static String STR_TRAJ_START_MOVE                   = "Start move";
	public final static String STR_TRAJ_START_HOMNIG                 = "Start homing";
	/**
	 * Defaults to true; only setLocalUpdatable changes it.
	 */
	private boolean m_localUpdatable=true;
	/**
	 * Set only by buildAsciiPacket; when true, setRxPacket(header, data) skips reading a status
	 * byte.
	 */
	private boolean m_asciiCommand;
	/**
	 * marks whether this command may be updated locally
	 * @param isUpdatable
	 */
	public void setLocalUpdatable(boolean isUpdatable){
		m_localUpdatable=isUpdatable;	
	}
	
	public boolean isLocalUpdatable(){
		return m_localUpdatable;
	}
	
	public boolean isAsciiCommand() {
		return m_asciiCommand;
	}	
	
	public void setTxDate(Date d){
		m_txDate=d;
	}
	
	public Date getTxDate(){
		return m_txDate;
	}
	
	/**
	 * returns the node id byte of the transmit packet, or 0 if there is no packet
	 */
	public int getCanNodeId(){
		if (m_txPacket == null || m_txPacket.length == 0)
			return 0;
		
		// The byte is sign-extended, so a node id that getNodeId wrote with its top bit set comes
		// back negative, e.g. 0x85 gives -123.
		return m_txPacket[NODE_ID_INDEX];
	}
	
	public void setRxDate(Date d){
		m_rxDate=d;
	}
	
	public Date getRxDate(){
		return m_rxDate;
	}
	
	public void setUniqueId(long id){
		m_id=id;
	}
	
	public long getUniqueId(){
		return m_id;
	}
	
	public byte[] getTxPacket(){
		return m_txPacket;
	}
	
	// converts the packet to UDP layout: opcode, data size, then the data (no node id or checksum)
	public byte[] getUdpTxPkt()
	{
		// Dropping node id and checksum shortens the packet by two. For example, a 6-byte packet
		// with two data bytes yields 4 bytes: opcode, size, data, data. The packet needs at least
		// four bytes.
		int newTxLen = m_txPacket.length - 2;
		byte []retVal = new byte[newTxLen];
		
		retVal[0] = m_txPacket[OPCODE_INDX];
		retVal[1] = m_txPacket[DATA_SIZE_INDX];
		
		// A header-only packet has no data to copy.
		if(newTxLen > 2)
			System.arraycopy(m_txPacket, DATA_START_INDX, retVal, 2, newTxLen - 2);
		
		return retVal;
	}
    /**
     * returns the data portion of the packet, following the header.
     */
	public byte[] getTxData(){
		byte[] rVal=new byte[0];//return a zero length byte array if DATA_START_INDX>m_txPacket.length
		// Packets shorter than the four header bytes yield the empty array, and a header-only
		// packet also gives an empty array.
		if(m_txPacket.length>=DATA_START_INDX){
			rVal=new byte[m_txPacket.length-DATA_START_INDX];
	    for(int i=DATA_START_INDX;i<m_txPacket.length;i++){
	    	rVal[i-DATA_START_INDX]=m_txPacket[i];
	    }
		}
	 return rVal;	
	}
	
	public byte getPacketStatus(){
		return m_packetStatus;
	}
	
	public byte getOpcode(){
		return m_txPacket[OPCODE_INDX];
	}
	/**
	 * stores a received packet given as a separate header and data part.
	 * 
	 * @param rxHeader
	 * @param rxData
	 */
	public void setRxPacket(byte[] rxHeader,byte[] rxData){
		// The combined packet is header then data, and the data part is also kept alone as the raw
		// received data.
		m_rxPacket=new byte[rxHeader.length+rxData.length];
		int pktIndx=0;
		for(int i=0;i<rxHeader.length;i++){
			m_rxPacket[pktIndx]=rxHeader[i];
			pktIndx++;
		}
		m_rawRxData = new byte[rxData.length];
		for(int i=0;i<rxData.length;i++){
			m_rawRxData[i] = rxData[i];
			m_rxPacket[pktIndx]=rxData[i];
			pktIndx++;
		}
		// ASCII replies have no binary header, so only binary replies take a status byte from
		// index 3.
		if (!isAsciiCommand()) {
			if (m_rxPacket.length > 0) {
				m_packetStatus = m_rxPacket[STATUS_INDX];
			}
		}
	}
	
	public void setRxPacket(byte[] data){
		m_rxPacket=new byte[data.length];
		System.arraycopy(data,0,m_rxPacket,0,data.length);
		// Raw data is everything after the four header bytes, e.g. 6 bytes in gives 2 raw bytes.
		// Input shorter than four bytes fails on a negative array size.
		m_rawRxData = new byte[data.length - OPCODE_INDX - 1];
		System.arraycopy(data,OPCODE_INDX+1,m_rawRxData,0,data.length-OPCODE_INDX-1);
	}
	
	public void setUdpRxPkt(byte[] data)
	{
		// Rebuilds the serial layout from the UDP form (opcode, size, data) by adding two leading
		// bytes for node id and checksum, which stay zero. For example, 4 bytes in gives a 6-byte
		// packet and 2 raw data bytes.
		m_rxPacket = new byte[data.length + 2];
		m_rxPacket[DATA_SIZE_INDX] = data[1];
		m_rxPacket[OPCODE_INDX] = data[0];
		
		if(data.length > 2)
			System.arraycopy(data,2,m_rxPacket,DATA_START_INDX,data.length - 2);
		
		m_rawRxData = new byte[data.length - 2];
		System.arraycopy(data,2,m_rawRxData,0,data.length - 2);
	}
	
	public void setBcastRxPkt(byte[] data)
	{
		// Broadcast data has no header to strip, so the whole input is both the packet and the raw
		// data.
		m_rxPacket = new byte[data.length];
		System.arraycopy(data,0,m_rxPacket,0,data.length);
		m_rawRxData = new byte[data.length ];
		System.arraycopy(data,0,m_rawRxData,0,data.length );
	
	}
	
	public byte[] getRxPacket(){
		return m_rxPacket;
	}
	
	public byte[] getRawRxData() {
		return m_rawRxData;
	}
	
	public byte[] getDataFromSetCmd() {
		return m_setCmdData;
	}
	
	/**
	 * the name of the COM port, i.e. COM4
	 * 
	 * @param name
	 */
	public void setPortName(String name){
		m_portName=name;
	}
	
	/**
	 * the name of the COM port, i.e. COM4
	 * 
	 * @return
	 */
	public String getDeviceName(){
		return m_portName;
	}
	
	public void setAmplifierNumber(int num){
		m_ampNumber=num;
	}
	
	public int getAmplifierNumber(){
		return m_ampNumber;
	}
	/**
	 * identifies the direction of data, either TRANSMIT or RECEIVE.
	 * 
	 * @param dir
	 */
	public void setDataDirection(boolean dir){
		m_dataDirection=dir;
	}
	/**
	 * identifies the direction of data, either TRANSMIT or RECEIVE.
	 * 
	 * @return
	 */	
	public boolean getDataDirection(){
		return m_dataDirection;
	}
	/**
	 * used to indicate an error condition. 
	 * 
	 * @param msg
	 */
	public void setErrorMessage(String msg){
		m_errorMessage=msg;
	}
	/**
	 * used to indicate an error condition. returns null if no error has occurred
	 * 
	 * @return
	 */
	public String getErrorMessage(){
		return m_errorMessage;
	}
	
	public void setErrorCode(byte code){
		m_errorCode=code;
	}
	
	public byte getErrorCode(){
		return m_errorCode;
	}
	
	/**
	 * Codes in the list return false and every other code returns true. The list includes 0, which
	 * isCommandSuccess treats as success.
	 */
	public boolean isErrorDisplayableMsg(){
		switch(m_errorCode){
		case 0x00: 
		case 0x01: 
		case 0x02: 
		case 0x04: 
		case 0x05: 
		case 0x09: 
		case 0x0f: 
		case 0x10: 
		case 0x20: 
		case 0x32: 
		case 0x64: 
		case 0x65: 
		case 0x66: 
		case 0x67: 
		case 0x69: 
		case 0x6a: 
		case 0x6b: 
		case 0x6c: 
		case 0x6d: 
		case 0x6e: 
		case 0x6f: 
		case 0x70: 
		return false;
		default:
			return true;
		}
	}
	
	public void buildAsciiPacket(byte[] data){
		// One extra byte holds the carriage return that ends the ASCII command. Setting
		// m_asciiCommand stops setRxPacket from reading a binary status byte.
		m_txPacket=new byte[data.length+1];
		System.arraycopy(data,0,m_txPacket,0,data.length);
		m_txPacket[data.length]=(byte)'\r';
		m_asciiCommand = true;
	}
	
	public void buildPacket(byte[] data){
		// Copies the bytes as given, with no node id rewrite or checksum, so data must already be
		// a complete packet.
		m_txPacket=new byte[data.length];
		System.arraycopy(data,0,m_txPacket,0,data.length);
	}
	/**
	 * builds the packet from complete packet data, replacing node id and checksum.
	 * 
	 * @param data
	 * @param nodeId
	 */
	public void buildPacket(byte[] data,int nodeId){
		m_txPacket=new byte[data.length];
		System.arraycopy(data,0,m_txPacket,0,data.length);
		m_txPacket[NODE_ID_INDEX]=getNodeId((byte)nodeId);
		// The checksum slot is cleared first so its old value does not enter the XOR.
		m_txPacket[CHECK_SUM_INDEX]=0;
		m_txPacket[CHECK_SUM_INDEX]=calcCheckSum();
	}
	/**
	 * builds the packet header around the given data.
	 * 
	 * @param nodeId
	 * @param opCode
	 * @param data
	 */
	public void buildPacket(byte nodeId,byte opCode,byte[] data){
		// For set-variable commands, the data after the first two bytes is kept for
		// getDataFromSetCmd. Data must hold at least two bytes, or the array size goes negative.
		if (opCode == OPCODE_SET_VARIABLE_VALUE) {
			m_setCmdData = new byte[data.length - 2];
			// skip the first two bytes
			int srcIndx = 2;
			int dstIndx = 0;
			while (srcIndx < data.length) {
				m_setCmdData[dstIndx++] = data[srcIndx++];
			}
		}

		// The header takes four bytes (DATA_SIZE_INDX + 1 + 1 equals DATA_START_INDX), so 2 data
		// bytes give a 6-byte packet.
		m_txPacket = new byte[data.length + DATA_SIZE_INDX + 1 + 1];
		m_txPacket[NODE_ID_INDEX] = getNodeId(nodeId);
		m_txPacket[OPCODE_INDX] = opCode;
		// Size is counted in 16-bit words, so a trailing odd byte is not counted; 2 bytes give 1
		// and 3 bytes also give 1.
		m_txPacket[DATA_SIZE_INDX] = (byte) (data.length / 2);
		int indx = DATA_START_INDX;
		for (int i = 0; i < data.length; i++) {
			m_txPacket[indx] = (byte) data[i];
			indx++;
		}
		// The checksum slot is still zero from the new array, so the XOR covers only the other
		// bytes.
		m_txPacket[CHECK_SUM_INDEX] = calcCheckSum();
	}
	
	/**
	 * Keeps the low seven bits and, for a nonzero id, subtracts 0x80, which in byte arithmetic
	 * sets the top bit. For example, 5 becomes 0x85 while 0 stays 0.
	 */
	private byte getNodeId(byte nodeId) {
		nodeId &= 0x7f;
		if (nodeId != 0)
			nodeId -= 0x80;
		return nodeId;
	}
		
	public boolean verifyChecksum(){
		// A reply is valid when the XOR of every byte, checksum included, equals 0x5a, the same
		// constant calcCheckSum mixes in.
		byte chkSum=0;
		for (int i = 0; i < m_rxPacket.length; i++) {		
			chkSum ^= m_rxPacket[i];
		}
		if(chkSum!=0x5a){
			return false;
		}
		return true;
	}
	public byte getRxStatus(){
		return m_rxPacket[STATUS_INDX];
	}
	
	/**
	 * XORs all bytes and then 0x5a, so the finished packet XORs to 0x5a as verifyChecksum
	 * requires. The checksum slot must be zero when this runs.
	 */
	private byte calcCheckSum(){
		byte chkSum=0;
		for (int i = 0; i < m_txPacket.length; i++) {
			chkSum ^= m_txPacket[i];
		}
		chkSum ^= 0x5a;
		return chkSum;
	}
	
	public void setParameterID(short id){
		m_parameterId=(short)id;
	}
	
	public short getParameterId(){
		return m_parameterId;
	}
	public short getSubCommand(){
		// Reads data bytes 4 and 5 as a big-endian 16-bit value, e.g. 0x12 and 0x34 give 0x1234.
		// The 0xff mask stops sign extension of the low byte. The packet must hold at least six
		// bytes.
		short x=(short)((m_txPacket[DATA_START_INDX]<<8&0xff00)|(m_txPacket[DATA_START_INDX+1]&0xff));
		return x;	 
	}
	public short getIOBank() {
		// The bank is the low four bits of the first data byte, so 0 to 15.
		return (short) (m_txPacket[DATA_START_INDX] & 0x000f);
	}

	public void setUnits(short units){
		m_units=units;
	}
	
	public short getUnits(){
		return m_units;
	}
	
	public void setDesiredState(short state){
		m_desiredState=state;
	}
	
	public short getDesiredState(){
		return m_desiredState;
	}
	
	public void setDataType(short dataType){
		m_dataType=dataType;
	}
	
	public short getDataType(){
		return m_dataType;
	}
		
	public boolean isSetCommand(){
		// Packets too short to hold an opcode byte, such as short ASCII ones, are not treated as
		// set commands; the checks below use the same guard.
		if (OPCODE_INDX >= m_txPacket.length)
			return false;
		if (m_txPacket[OPCODE_INDX] == OPCODE_SET_VARIABLE_VALUE)
			return true;
		return false;
	}

	public boolean isVariableCommand() {
		if (OPCODE_INDX >= m_txPacket.length)
			return false;
		if (m_txPacket[OPCODE_INDX] == OPCODE_SET_VARIABLE_VALUE
				|| m_txPacket[OPCODE_INDX] == OPCODE_GET_VARIABLE_VALUE)
			return true;
		return false;
	}

	public boolean isTraceCommand(){
		if (m_txPacket[OPCODE_INDX] == OPCODE_TRACE_COMMAND)
			return true;
		return false;
	}
	
	public boolean isCvmCommand(){
		if (OPCODE_INDX >= m_txPacket.length)
			return false;
		if (m_txPacket[OPCODE_INDX] == OPCODE_CVM)
			return true;
		return false;
	}
	
	public boolean isEncoderCommand(){
		if (OPCODE_INDX >= m_txPacket.length)
			return false;
		if (m_txPacket[OPCODE_INDX] == OPCODE_SMART_ENCODER_CMD)
			return true;
		return false;
	}
	
	public boolean isTrajectoryCommand(){
		if (OPCODE_INDX >= m_txPacket.length)
			return false;
		if (m_txPacket[OPCODE_INDX] == OPCODE_TRAJECTORY_COMMAND)
			return true;
		return false;
	}
	
	public void setCommandName(String name){
		m_commandName=name;
	}
	public String getCommandName(){
		// Returns an empty string rather than null when no name was set.
		if(m_commandName==null){
			return "";
		}
		return m_commandName;
	}
	
	public boolean isCommandSuccess(){
		// Only error code 0 counts as success.
		if(m_errorCode==0){
			return true;
		}
		return false;
	}

	
	public void setSource(Object o){
		source=o;
	}
	
	public Object getSource(){
		return source;
	}
	
	public void setDirectCvmCmd(){
		m_directCvmCommand=true;
	}
	
	public boolean isDirectCvmCommand(){
		return m_directCvmCommand;
	}
	
	public boolean isRetriesAllowed(){
		// 3 is OPCODE_INDX, so a packet without an opcode byte is never retried.
		// Get-operating-mode is never retried, CVM depends on its subcommand, and every other
		// opcode is retried.
		if (3 >= m_txPacket.length)
			return false;
		switch(m_txPacket[OPCODE_INDX]){
			case OPCODE_GET_OPERATING_MODE:
			return false;
		case OPCODE_CVM:
			return isRetryCvmCmd();
		}
		return true;
	}
	
	private boolean isRetryCvmCmd(){
		// Reads the subcommand from data bytes 4 and 5, so the CVM packet must hold at least six
		// bytes.
		switch(getSubCommand()){
		case 0x0: // CVM sub command 0 is never retried
			return false;		
		}
		return true;
	}
	public int getAxisNumber(){
		// The axis is the top three bits of the first data byte, 0 to 7. For example, 0xf1 masks
		// to 0xe0, and shifting right five gives 7.
		return (m_txPacket[4]&0xe0)>>5;
	}
	
	 public static void main(String[] args) {
		// Builds a set-variable packet from two data bytes, which leaves the stored set-command
		// data empty, then reads axis 7 from 0xf1.
		CommCommand cmd =new CommCommand();
		byte[] c={(byte)0xf1,0x55,};
		cmd.buildPacket((byte)0,OPCODE_SET_VARIABLE_VALUE,c);
		cmd.getAxisNumber();
	}
	
}
