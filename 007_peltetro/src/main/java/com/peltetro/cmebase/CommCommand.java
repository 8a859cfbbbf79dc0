/*
 * Holds one request and response exchange with a drive. It builds a transmit packet laid out as
 * node ID, checksum, data word count, opcode and data, and stores the response in the same layout,
 * with the status byte where the opcode was. A build method must run first, because getOpcode,
 * getSubCommand, the is...Command checks and the UDP and data getters all read the transmit packet
 * directly. The response comes in through one of the setRx... methods, chosen by how it arrived:
 * header plus data, UDP form without node ID and checksum, or a raw broadcast; each fills both the
 * full packet and the data that follows the header. Both directions use the same checksum rule:
 * the XOR of every byte equals 0x5A.
 */
package com.peltetro.cmebase;

import java.util.Date;

public class CommCommand
{
	/* Command Invariants */
	private long m_id;
	/**
	 * Data part of the response with the header removed; each setRx... method sets it.
	 */
	private byte[] m_rawRxData = null;
	/**
	 * Data bytes of a set-variable command after its first two bytes; only buildPacket(nodeId,
	 * opCode, data) with OPCODE_SET_VARIABLE_VALUE fills it, otherwise it stays null.
	 */
	private byte[] m_setCmdData = null;	
	private byte[] m_txPacket = null;
	private byte[] m_rxPacket = null;
	private String m_portName = null;
	/**
	 * Stays at -1 until setAmplifierNumber is called.
	 */
	private int m_ampNumber = -1;
	/**
	 * Defaults to TRANSMIT (true).
	 */
	private boolean m_dataDirection = true;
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
	
	private boolean m_localUpdatable = true;
	
	/* Raw Packet Indexes. */
	private final int NODE_ID_INDEX = 0;
	private final int CHECK_SUM_INDEX = 1;
	private final int DATA_SIZE_INDX = 2;
	private final int OPCODE_INDX = 3;
	/**
	 * Status shares index 3 with the opcode: a response carries its status byte where the request
	 * carried its opcode, and getRxStatus and setRxPacket read it from there.
	 */
	private final int STATUS_INDX = 3;
	private final int DATA_START_INDX = 4; 
	
	private final byte NODE_ID_OFFSET = (byte) 0x80;
	
	/* Opcodes */
	public static final byte OPCODE_NOP = (byte) 0x00;
	public static final byte OPCODE_PEEK = (byte) 0x01;	
	public static final byte OPCODE_ERASE_BOOT_FLASH = (byte) 0x03;
	public static final byte OPCODE_WRITE_BOOT_FLASH = (byte) 0x04;
	public static final byte OPCODE_ERASE_PROGRAM_FLASH = (byte) 0x05;
	public static final byte OPCODE_WRITE_PROGRAM_FLASH = (byte) 0x06;
	public static final byte OPCODE_GET_OPERATING_MODE = (byte) 0x07;
	public static final byte OPCODE_STORE_PROGRAM_FLASH_CRC = (byte) 0x08;
	public static final byte OPCODE_CALC_WRITE_BOOT_CRC = (byte) 0x09;
	public static final byte OPCODE_CALC_FLASH_CRC = (byte) 0x0A;
	public static final byte OPCODE_CHANGE_OPERATING_MODES = (byte) 0x0B;
	public static final byte OPCODE_GET_VARIABLE_VALUE = (byte) 0x0C;
	public static final byte OPCODE_SET_VARIABLE_VALUE = (byte) 0x0D;
	public static final byte OPCODE_COPY_VARIABLE = (byte) 0x0E;
	public static final byte OPCODE_TRACE_COMMAND = (byte) 0x0F;
	public static final byte OPCODE_RESET = (byte) 0x10;
	public static final byte OPCODE_TRAJECTORY_COMMAND = (byte) 0x11;
	public static final byte OPCODE_ERROR_LOG = (byte) 0x12;
	public static final byte OPCODE_CVM = (byte) 0x14;
	public static final byte OPCODE_WRITE_BOOT_FLASH_L = (byte) 0x15;
	public static final byte OPCODE_WRITE_PROG_FLASH_8367 = (byte) 0x16;
	public static final byte OPCODE_PROG_CPLD = (byte) 0x17;
	public static final byte OPCODE_PROG_FPGA = (byte) 0x18;
	public static final byte OPCODE_SMART_ENCODER_CMD = (byte) 0x1B;
	public static final byte OPCODE_FPGA_ERASE = (byte) 0x1E;	public static final byte OPCODE_FPGA_WRITE = (byte) 0x1F;
	public static final byte OPCODE_DYNAMIC_FILE = 0x21;	

	// Smart encoder commands. These are subcommands of the 0x1B opcode above.
	public static final short SUBCMD_ENCODER_GET_REGISTER = (short) 0;
	public static final short SUBCMD_RESET_ENCODER_ERRORS = (short) 0x10;
	public static final short SUBCMD_ENCODER_ZERO = (short) 0x20;
	public static final short SUBCMD_ENCODER_SET_REGISTER = (short) 0x40;
	
	public static final int REGISTER_NUMBER_INDEX = 3;
	
	public static final short REG_ENDAT_TOTAL_BITS = (short)0xa10d;
	public static final short REG_ENDAT_ENCTYPE = (short)0xa10e;
	public static final short REG_ENDAT_PERIOD_LOW = (short)0xa10f;
	public static final short REG_ENDAT_PERIOD_HIGH = (short)0xa300;
	public static final short REG_ENDAT_TOTAL_TURNS = (short)0xa301;
	public static final short REG_ENDAT_COUNTS_PER_REV_LOW_WORD = (short)0xa304;
	public static final short REG_ENDAT_COMMAND_SET = (short)0xa505;
	public static final short REG_ENDAT_COUNTS_PER_REV_HIGH_WORD = (short)0xa305;
	public static final short REG_ENDAT_SUPPORTED_ALARMS = (short)0xa503;
	public static final short REG_ENDAT_SUPPORTED_WARNINGS = (short)0xa504;
	public static final short REG_ENDAT_ACTIVE_ALARMS = (short)0xb900;
	public static final short REG_ENDAT_ACTIVE_WARNINGS = (short)0xb901;

	public static final short REGISTER_DSL_ENCODER_TYPE = 0x0400;
	public static final short REGISTER_DSL_ENCODER_RESOLUTION = 0x0401;
	public static final short REGISTER_DSL_ENCODER_MEASUREMENT_RANGE = 0x0402;
	public static final short REGISTER_DSL_ENCODER_TEMPERATURE = 0x0403;
	
	/**
	 * Inclusive range 0x0400 to 0x0403 covering the four DSL encoder registers above.
	 */
	public static final short FIRST_DSL_ENCODER_REGISTER = REGISTER_DSL_ENCODER_TYPE;
	public static final short LAST_DSL_ENCODER_REGISTER = REGISTER_DSL_ENCODER_TEMPERATURE;
	
	// Dynamic File related subcommands. These are subcommands of the OPCODE_DYNAMIC_FILE above.
	public static final short SUBCMD_DYNAMIC_START_READ  = (short)0x0001;
	public static final short SUBCMD_DYNAMIC_START_WRITE = (short)0x0002;
	public static final short SUBCMD_DYNAMIC_WRITE_DATA  = (short)0x0003;
	public static final short SUBCMD_DYNAMIC_READ_DATA   = (short)0x0004;
	public static final short SUBCMD_DYNAMIC_GET_ERROR   = (short)0x0005;
	public static final short SUBCMD_DYNAMIC_FINISH      = (short)0x0006;
	
	public static final String DYNAMIC_FILE_DRV_CFG = "driveconfig";
	/**
	 * Indexed by the dynamic-file subcommand value, so SUBCMD_DYNAMIC_START_READ (1) maps to
	 * "Start Read"; index 0 has no subcommand and holds an empty string.
	 */
	public static final String[] DynamicFileSubCmds = { 
		"", "Start Read", "Start Write", "Write Data", "Read Data", "Get Error", "Finish"     };

	public static final short SUBCMD_ENCODER_CLEAR_ADDRESS = (short) 0x30;
	public static final short SUBCMD_ENCODER_AXIS_BIT_SHIFT = 12;
	
	public static final String STR_SUBCMD_ENCODER_GET_REGISTER = "Get Register Data";
	public static final String STR_SUBCMD_ENCODER_SET_REGISTER = "Set Register Data";
	public static final String STR_SUBCMD_RESET_ENCODER_ERRORS = "Clear Encoder Errors";
	public static final String STR_SUBCMD_ENCODER_ZERO = "Zero Encoder";
	public static final String STR_SUBCMD_ENCODER_CLEAR_ADDRESS = "Zero Encoder Address";
	
	// Smart encoder types
	public static final short SMART_ENCODER_MASK = (short) 0x0001;
	public static final short SMART_ENCODER_TYPE_MOTOR = (short) 0x0000;
	public static final short SMART_ENCODER_TYPE_POSITION = (short) 0x0001;

	// Trajectory commands. These are subcommands of the OPCODE_TRAJECTORY_COMMAND above  
	public static final short SUBCMD_TRAJ_ABORT_MOVE = 0;
	public static final short SUBCMD_TRAJ_START_MOVE = 1;
	public static final short SUBCMD_TRAJ_START_HOMING = 2;
	
	public static final String STR_TRAJ_ABORT_MOVE = "Abort move";
	public static final String STR_TRAJ_START_MOVE = "Start move";
	public static final String STR_TRAJ_START_HOMNIG = "Start homing";
	
	/**
	 * Same value (-1) that getSubCommand and getRegisterFromEncoderCommand return when they cannot
	 * read one.
	 */
	public static final short INVALID_SUBCMD = (short) -1;
	

	public void setLocalUpdatable(boolean isUpdatable) {
		m_localUpdatable = isUpdatable;
	}
	
	public boolean isLocalUpdatable() {
		return m_localUpdatable;
	}
	
	
	/**
	 * @return true if this command was built with buildAsciiPacket
 	 */
	public boolean isAsciiCommand() {
		// Set by buildAsciiPacket; while it is set, setRxPacket(header, data) does not read a
		// status byte.
		return m_asciiCommand;
	}
	
	public void setTxDate(Date d) {
		m_txDate = d;
	}

	public Date getTxDate() {
		return m_txDate;
	}
	
	/** Returns the node ID byte of the transmit packet, or 0 if there is no packet */
	public int getCanNodeId() {
		// buildPacket stores a nonzero node with its high bit set, and the byte is sign-extended,
		// so node 5 is stored as 0x85 and comes back as -123.
		if(m_txPacket == null || m_txPacket.length == 0) return 0;
		int nodeID = m_txPacket[0];
		return nodeID;
	}

	
	
	public void setRxDate(Date d) {
		m_rxDate = d;
	}

	public Date getRxDate() {
		return m_rxDate;
	}

	public void setUniqueId(long id) {
		m_id = id;
		
	}
	
	public long getUniqueId() {
		return m_id;
	}
	
	/**
	 * Get the packet to be transmitted from host to 
	 * peripheral device. The first byte of the packet
	 * is the NODE ID of the destination peripheral.
	 * 
	 * @return byte[] transmit packet
	 */
	public byte[] getTxPacket() {
		return m_txPacket;
	}
	
	/** Get the transmit packet in UDP form: opcode, data size, then the data */
	public byte[] getUdpTxPkt() {
		// Drops the node ID and checksum bytes and swaps the order of opcode and size. Example:
		// [node, chk, 1, 0x0D, d0, d1] becomes [0x0D, 1, d0, d1].
		int newTxLen = m_txPacket.length - 2; 
		byte[] retVal;
		retVal = new byte[newTxLen];
		retVal[0] = m_txPacket[OPCODE_INDX];
		retVal[1] = m_txPacket[DATA_SIZE_INDX];
		// A header-only packet has no data to copy.
		if(newTxLen > 2) {
			System.arraycopy(m_txPacket, DATA_START_INDX, retVal, 2, newTxLen - 2);
		}
		return retVal; 
	}
	
	/**
	 * Get just the data from the transmit packet.
	 * @return abstracted data
	 */
	public byte[] getTxData() {
		byte[] rVal = new byte[0];
		// A packet of exactly four bytes gives an empty array.
		if (m_txPacket.length >= DATA_START_INDX) {
			// Create new packet 
			rVal = new byte[m_txPacket.length - DATA_START_INDX];
			
			for (int i = DATA_START_INDX; i < m_txPacket.length; i++) {
				rVal[i - DATA_START_INDX] = m_txPacket[i];
			} 	
		}
		
		return rVal;
	}
	
	
	/** True if the packet was built as an ASCII command */
	private boolean m_asciiCommand;
	
	/**
	 * Get the status byte of the return packet
	 * 
	 * @return byte packet status 
	 */
	public byte getPacketStatus() {
		return m_packetStatus;
	}
	
	/**
	 * Returns the opcode
	 * 
	 *  @return byte opcode
	 */
	public byte getOpcode() {
		return m_txPacket[OPCODE_INDX];
	}
	
	
	/**
	 * Joins header and data into m_rxPacket and keeps a separate copy of the data. For a binary
	 * command, byte 3 of the result becomes the packet status, so the combined length must be at
	 * least four.
	 */
	public void setRxPacket(byte[] rxHeader, byte[] rxData) {

		m_rxPacket = new byte[rxHeader.length + rxData.length];

		int pktIndx = 0;
		
		for (int i = 0; i < rxHeader.length; i++) {
			m_rxPacket[pktIndx] = rxHeader[i];
			pktIndx++;
		}

		m_rawRxData = new byte[rxData.length];
		
		for (int i = 0; i < rxData.length; i++ ) {
			m_rawRxData[i] = rxData[i];
			m_rxPacket[pktIndx] = rxData[i];
			pktIndx++;
		}

		if (!isAsciiCommand() && m_rxPacket.length > 0 ) {
			m_packetStatus = m_rxPacket[OPCODE_INDX];
		}
	}
	
	
	
	
	/**
	 * Takes a whole response, header included, and treats everything from index 4 on as data.
	 * Input shorter than four bytes makes the data length negative and throws
	 * NegativeArraySizeException. Unlike the two-array form, it does not update m_packetStatus.
	 */
	public void setRxPacket(byte [] data) {

		m_rxPacket = new byte[data.length];		
		System.arraycopy(data, 0, m_rxPacket, 0, data.length);
		
		m_rawRxData = new byte[data.length - 4];
		System.arraycopy(data, 4, m_rawRxData, 0, data.length - 4);
	}
	
	
	/** Store a UDP response, rebuilding the header positions of the packet around it */
	public void setUdpRxPkt(byte[] data) {
		// Two bytes longer than the input, so the UDP opcode and size land at indexes 3 and 2 and
		// the data starts at 4. Indexes 0 and 1 stay zero: [0x0D, 1, d0, d1] gives [0, 0, 1, 0x0D,
		// d0, d1].
		m_rxPacket = new byte[data.length + 2];
		m_rxPacket[DATA_SIZE_INDX] = data[1];
		m_rxPacket[OPCODE_INDX] = data[0];
		if(data.length > 2) {
			System.arraycopy(data, 2, m_rxPacket, DATA_START_INDX, data.length - 2);
		}

		m_rawRxData = new byte[data.length - 2];
		System.arraycopy(data, 2, m_rawRxData, 0, data.length - 2);
	}
	
	/** Store a broadcast message in raw form */
	public void setBcastRxPkt(byte[] data) {
		// A broadcast has no header to strip, so the full packet and the data hold identical
		// copies.
		m_rxPacket = new byte[data.length];
		System.arraycopy(data, 0, m_rxPacket, 0, data.length);
		
		m_rawRxData = new byte[data.length];
		System.arraycopy(data, 0, m_rawRxData, 0, data.length);
	}

	/**
	 * Returns the received packet.
	 * 
	 * @return byte[] 
	 */
	public byte[] getRxPacket() {
		return m_rxPacket;
	}
	
	public byte[] getRawRxData() {
		return m_rawRxData;
	}
	
	public byte[] getDataFromSetCmd() {
		return m_setCmdData;
	}
	
	public void setPortName(String name) {
		m_portName = name;
		
	}
	
	public String getDeviceName() {
		return m_portName;
	}
	
	public void setAmplifierNumber(int num) {
		m_ampNumber = num;
	
	}

	public int getAmplifierNumber() {
		return m_ampNumber;
	}
	
	public void setDataDirection(boolean dir) {
		m_dataDirection = dir;
	}
	
	public boolean getDataDirection() {
		return m_dataDirection;
	}
	
	public void setErrorMessage(String msg) {
		m_errorMessage = msg;
	}
	
	public String getErrorMessage() {
		return m_errorMessage;
	}
	
	public void setErrorCode(byte code) {
		m_errorCode = code;		
	}
	
	public byte getErrorCode() {
		return m_errorCode;
	}
	
	/**
	 * Returns false for each listed code and true for any other. Code 0, which isCommandSuccess
	 * treats as success, is among them. Note that 32 and 0x32 are distinct values (0x20 and 50).
	 */
	public boolean isErrorDisplayableMsg() {
		switch(m_errorCode) {
		case 0:
		case 1:
		case 2:
		case 4:
		case 5:
		case 9:
		case 0xF:
		case 0x10:
		case 32:
		case 0x32:
		case 0x64:
		case 0x65:
		case 0x66:
		case 0x67:
		case 0x69:
		case 0x6A:
		case 0x6B:
		case 0x6C:
		case 0x6D:
		case 0x6E:
		case 0x6F:
		case 0x70:
			return false;
		default:
			return true;
		}
	}
	 
	/**
	 * Appends a carriage return as terminator and marks the command as ASCII; buildPacket does not
	 * clear that mark.
	 */
	public void buildAsciiPacket(byte[] data) {
		m_txPacket = new byte[data.length+1];
		System.arraycopy(data, 0, m_txPacket, 0, data.length);
		m_txPacket[data.length] = '\r';
		m_asciiCommand = true;
	}
	
	/**
	 * Copies a complete, already framed packet unchanged; no header, checksum or set-command data
	 * is computed.
	 */
	public void buildPacket(byte[] data) {
		m_txPacket = new byte[data.length];
		System.arraycopy(data, 0, m_txPacket, 0, data.length);		
	}
	
    public void buildPacket(byte nodeId, byte opCode, byte[] data)  {
    	// For set-variable commands, keeps only the data after its first two bytes. Data shorter
    	// than two bytes gives a negative array length.
    	if (opCode == OPCODE_SET_VARIABLE_VALUE) {
    		m_setCmdData = new byte[data.length - 2];
    		int srcIndx = 2;
    		int dstIndx = 0;
    		while (srcIndx < data.length) {
    			m_setCmdData[dstIndx] = data[srcIndx];
    			srcIndx++; dstIndx++;
    		}
    	}
        m_txPacket = new byte[data.length + 4];
        m_txPacket[NODE_ID_INDEX] = getNodeId(nodeId);
        m_txPacket[OPCODE_INDX] = opCode;
        // Size is counted in 16-bit words: 2 data bytes give 1. An odd trailing byte is still
        // copied but is not counted.
        m_txPacket[DATA_SIZE_INDX] = (byte) (data.length / 2);

        //   Add data starting with offset
        int indx = DATA_START_INDX; 
        for (int i = 0; i < data.length; i++) {
        	m_txPacket[indx] = data[i];
        	indx++;
        }

        // Must come last, because calcCheckSum XORs the whole packet while index 1 is still zero.
        // Example from main: 0x00^0x01^0x0D^0xF1^0x55 = 0xA8, and 0xA8^0x5A = 0xF2 is stored at
        // index 1.
        m_txPacket[CHECK_SUM_INDEX] = calcCheckSum(); 
    }
    
    /**
     * Keeps the low seven bits, then sets the high bit for any nonzero node: 0x05 - 0x80 wraps to
     * 0x85 in byte arithmetic. Node 0 stays 0x00.
     */
    private byte getNodeId(byte nodeId)
    {
    	nodeId &= 0x7f;
    	if (nodeId != 0) {
    		nodeId -= 0x80;
    	}
    	return nodeId;
    }
    
    
    /** The XOR of every received byte, checksum included, must equal 0x5A */
    public boolean verifyChecksum() {
    	
    	byte chkSum = 0;
    	int i = 0;
    	
    	// The sender's checksum is the XOR of the other bytes with 0x5A, so a packet whose bytes
    	// arrived unchanged XORs to exactly 0x5A.
    	for (i = 0; i < m_rxPacket.length ; i++) {
    		chkSum ^= m_rxPacket[i];
    	}
    	
    	if (chkSum != 0x5A)
    		return false;
    
    	return true; 	
    }
    
    public byte getRxStatus() {
    	return m_rxPacket[OPCODE_INDX];
    }
    
    private byte calcCheckSum() {
    	byte chkSum = 0;
    	for (int i = 0; i < m_txPacket.length; i++) {
    		chkSum ^= m_txPacket[i];
    	}
    	
    	// Folding in 0x5A makes the XOR of the finished packet equal 0x5A rather than 0, which is
    	// the value verifyChecksum tests for.
    	chkSum ^= (byte) 0x5A;
    	
    	return chkSum;
    }
    
    public void setParameterID(short id)
    {
    	m_parameterId = id;
    }
    
    public short getParameterId() {
    	return m_parameterId;
    }
    
    
    /**
	 * Returns two-byte sub command.
	 * 
	 * @return short sub command
	 */
	public short getSubCommand() {
		
		short result = -1;
		
		if (m_txPacket.length >= (DATA_START_INDX + 1)) {
			// Big-endian, with byte 4 high and byte 5 low; the masks stop sign extension. Bytes
			// 0x00, 0x20 give 0x0020 (SUBCMD_ENCODER_ZERO).
			result = (short) (m_txPacket[DATA_START_INDX] << 8 & 0xFF00 | m_txPacket[DATA_START_INDX+1] & 0xFF);
		}
		
		return result;
		
	}
	
	/**
	 * Returns lower nibble or traditional IO Bank sub command.
	 * 
	 * @return short sub command
	 */
	public short getIOBank() {
		
		// Only the low four bits of the first data byte, so 0xF1 gives 1.
		return (short) (m_txPacket[DATA_START_INDX] & 0x000F);

	}
    
    public void setUnits(short units) {
    	m_units = units;
    }
    
    public short getUnits() {
    	return m_units;
    }
    
    public void setDesiredState(short state) {
    	m_desiredState = state;
    }
    
    public short getDesiredState() {
    	return m_desiredState;
    }
    
    public void setDataType(short dataType) {
    	m_dataType = dataType;
    }
    
    public short getDataType() {
    	return m_dataType;
    }
    
    public boolean isSetCommand() {
    	if(OPCODE_INDX >= m_txPacket.length) {
    		return false;
    	}
		if (m_txPacket[OPCODE_INDX] == OPCODE_SET_VARIABLE_VALUE) {
			return true;
		}
		
		return false;
    }
    
    public boolean isVariableCommand() {
		if(OPCODE_INDX >= m_txPacket.length) {
			return false;
		}
		if (m_txPacket[OPCODE_INDX] == OPCODE_SET_VARIABLE_VALUE ||
			m_txPacket[OPCODE_INDX] == OPCODE_GET_VARIABLE_VALUE ) {
			return true;
		}
		
		return false;
    }
    
    public boolean isTraceCommand() {
		if (m_txPacket[OPCODE_INDX] == OPCODE_TRACE_COMMAND) {
			return true;
		}
		
		return false;
    }
    
    public boolean isCvmCommand() {
		if(OPCODE_INDX >= m_txPacket.length) {
			return false;
		}
		if (m_txPacket[OPCODE_INDX] == OPCODE_CVM) {
			return true;
		}
		
		return false;
    }
    
    public boolean isEncoderCommand() {
		if(OPCODE_INDX >= m_txPacket.length) {
			return false;
		}
		if (m_txPacket[OPCODE_INDX] == OPCODE_SMART_ENCODER_CMD) {
			return true;
		}
		
		return false;
    }
    
    public short getRegisterFromEncoderCommand() {
    	short reg = -1;
    	
    	// Answers only for smart-encoder commands whose name equals
    	// STR_SUBCMD_ENCODER_GET_REGISTER. The register is then read big-endian from data bytes 2
    	// and 3 (packet indexes 6 and 7); otherwise the result is -1.
    	if (isEncoderCommand() && m_commandName.equals(CommCommand.STR_SUBCMD_ENCODER_GET_REGISTER)) {
    		reg = (short) (m_txPacket[DATA_START_INDX + 2] << 8 & 0xFF00 | m_txPacket[DATA_START_INDX + 3] & 0xFF);
    	}
    	
    	return reg;
    	
    }
    
    public boolean isTrajectoryCommand() {
		if(OPCODE_INDX >= m_txPacket.length) {
			return false;
		}
		if (m_txPacket[OPCODE_INDX] == OPCODE_TRAJECTORY_COMMAND) {
			return true;
		}
		
		return false;
    }
	

    public void setCommandName(String name) {
    	m_commandName = name;
    }
    
    public String getCommandName() {
    	// A null name maps to an empty string, so callers can compare without a null check.
    	if(m_commandName == null) return "";
    	return m_commandName;
    }
    
    public boolean isCommandSuccess() {
    	// Only error code 0 counts as success; every nonzero code is a failure.
    	return (m_errorCode == 0);
    }
     
    public void setSource(Object o) {
    	source = o;
    }
    
    public Object getSource() {
    	return source;
    }
    
    public void setDirectCvmCmd() {
    	m_directCvmCommand = true;
    }
    
    public boolean isDirectCvmCommand() {
    	return m_directCvmCommand;
    }
    
    /** Whether the communications layer may resend this packet. For CVM commands this depends on the subcommand. */
    public boolean isRetriesAllowed() {
    	// Checked in order: a packet too short to hold an opcode is never resent, nor is a
    	// get-operating-mode request. A CVM request is resent only when its subcommand is 0, and
    	// any other opcode may be resent.
    	if(OPCODE_INDX >= m_txPacket.length){
    		return false;
    	}
    	if(m_txPacket[OPCODE_INDX] == OPCODE_GET_OPERATING_MODE) {
    		return false;
    	}
    	if(m_txPacket[OPCODE_INDX] == OPCODE_CVM) {
    		// only some CVM subcommands may be resent
    		return isRetryCvmCmd();
    	}
    	// Everything else may be resent
    	return true;
    }
    
    /** Returns whether a CVM command may be resent on a timeout */
    private boolean isRetryCvmCmd() {
    	// Subcommand 0 is the only CVM subcommand for which a retry is allowed.
    	if(getSubCommand() == 0) {
    		return true;
    	}
    	return false;
    }

    /** Get the axis number held in the top three bits of the first data byte */
    public int getAxisNumber() {
    	// Top three bits of data byte 4, giving 0 to 7; 0xF1 & 0xE0 = 0xE0, and shifting right by
    	// five gives 7.
    	return (m_txPacket[4] & 0xE0) >>> 5;
    }
    
 
    /**
     * Builds the packet traced at the checksum step and reads its axis number (7); the result is
     * discarded.
     */
    public static void main(String args[]) {
        CommCommand cmd = new CommCommand();
    	byte[] b = {(byte) 0xf1, 0x55};
        cmd.buildPacket((byte) 0, OPCODE_SET_VARIABLE_VALUE, b);
        cmd.getAxisNumber();
    	
    }
}
