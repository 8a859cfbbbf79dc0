package com.peltetro.cmebase;

import java.util.Date;

/**
 * Packet object used when communicating with the AliasCME2xx.commLayer
 * library.
 */
public class CommCommand
{
    private long		m_id;

    public void setLocalUpdatable(boolean isUpdatable)
    {
        m_localUpdatable = isUpdatable;
    }

    public boolean isLocalUpdatable()
    {
        return m_localUpdatable;
    }

    public boolean isAsciiCommand()
    {
        return m_asciiCommand;
    }

    public void setTxDate(Date d)
    {
        m_txDate = d;
    }

    public Date getTxDate()
    {
        return m_txDate;
    }

    /**
     * Return the Node ID of the destination device for this command.
     */
    public int getCanNodeId()
    {
        if (m_txPacket == null || m_txPacket.length == 0)
        {
            return 0;
        }
        // The byte carries the 0x80 flag added by getNodeId, so mask it off to get the node id;
        // node 5 reads back as 5.
        return m_txPacket[0] & 0x7F;
    }

    public void setRxDate(Date d)
    {
        m_rxDate = d;
    }

    public Date getRxDate()
    {
        return m_rxDate;
    }

    public void setUniqueId(long id)
    {
        m_id = id;
    }

    public long getUniqueId()
    {
        return m_id;
    }

    public byte[] getTxPacket()
    {
        return m_txPacket;
    }

    /** The transmit packet in UDP form: opcode, data size, then the data. */
    public byte[] getUdpTxPkt()
    {
        byte[] retVal = new byte[m_txPacket.length - 2];
        retVal[0] = m_txPacket[OPCODE_INDX];
        retVal[1] = m_txPacket[DATA_SIZE_INDX];
        if (retVal.length > 2)
            System.arraycopy(m_txPacket, DATA_START_INDX, retVal, 2, retVal.length - 2);
        return retVal;
    }

    /** Stores a UDP response, putting its opcode/status and size at their packet positions. */
    public void setUdpRxPkt(byte[] data)
    {
        m_rxPacket = new byte[data.length + 2];
        m_rxPacket[DATA_SIZE_INDX] = data[1];
        m_rxPacket[OPCODE_INDX] = data[0];
        if (data.length > 2)
            System.arraycopy(data, 2, m_rxPacket, DATA_START_INDX, data.length - 2);
        m_rawRxData = new byte[data.length - 2];
        System.arraycopy(data, 2, m_rawRxData, 0, data.length - 2);
    }

    /**
     * Return the data portion of this TX Packet
     * @return byte array of data.
     */
    public byte[] getTxData()
    {
        byte[] rVal = new byte[0];
        
        // Packets shorter than the 4-byte header give an empty array. m_txPacket must already be
        // built.
        if (m_txPacket.length >= DATA_START_INDX)
        {
            rVal = new byte[m_txPacket.length - DATA_START_INDX];

            for (int i = DATA_START_INDX ; i < m_txPacket.length ; i++)
            {
                rVal[i-DATA_START_INDX] = m_txPacket[i];
            }
        }

        return rVal;
    }

    /**
     * Return the status from the rx packet. Note, if this is an ascii command,
     * the success is determined the ! or * in the response, and this should
     * not be called.
     */
    public byte getPacketStatus()
    {
        return m_packetStatus;
    }

    public byte getOpcode()
    {
        return m_txPacket[OPCODE_INDX];
    }

    public void setRxPacket(byte[] rxHeader, byte[] data)
    {
        m_rxPacket = new byte[rxHeader.length + data.length];
        int pktIndx = 0;

        for (int i = 0 ; i < rxHeader.length ; i++)
        {
            m_rxPacket[pktIndx] = rxHeader[i];
            pktIndx++;
        }

        m_rawRxData = new byte[data.length];
        for (int i = 0 ; i < data.length ; i++)
        {
            m_rawRxData[i] = data[i];
            m_rxPacket[pktIndx] = data[i];
            pktIndx++;
        }

        // The status byte is read only for binary replies, so buildAsciiPacket must run before
        // this for an ASCII command. A binary reply needs at least 4 bytes.
        if ( !isAsciiCommand() && m_rxPacket.length > 0)
        {
            m_packetStatus = m_rxPacket[STATUS_INDX];
        }
    }

    /**
     * Takes a full packet with its header and needs at least 4 bytes. Unlike the two-argument
     * form, it leaves m_packetStatus unchanged.
     */
    public void setRxPacket(byte[] data)
    {
        m_rxPacket = new byte[data.length];
        System.arraycopy(data, 0, m_rxPacket, 0, data.length);

        m_rawRxData = new byte[data.length - DATA_START_INDX];
        System.arraycopy(data, DATA_START_INDX, m_rawRxData, 0, data.length - DATA_START_INDX);
        int x = 1;
    }

    public byte[] getRxPacket()
    {
        return m_rxPacket;
    }

    /**
     * Get just of the data returned with the response, not all of the other packet information.
     */
    public byte[] getRawRxData()
    {
        return m_rawRxData;
    }

    public byte[] getDataFromSetCmd()
    {
        return m_setCmdData;
    }
    /**
     * Set the name of the device. Also used as a TAG
     */
    public void setPortName(String name)
    {
        m_portName = name;
    }

    public String getDeviceName()
    {
        return m_portName;
    }

    /**
     * ICE commands should have the amplifier number.. Drives should have a -1
     *
     */
    public void setAmplifierNumber(int num)
    {
        m_ampNumber = num;
    }

    public int getAmplifierNumber()
    {
        return m_ampNumber;
    }

    public void setDataDirection(boolean dir)
    {
        m_dataDirection = dir;
    }

    public boolean getDataDirection()
    {
        return m_dataDirection;
    }

    public void setErrorMessage(String msg)
    {
        m_errorMessage = msg;
    }

    public String getErrorMessage()
    {
        return m_errorMessage;
    }

    public void setErrorCode(byte code)
    {
        m_errorCode = code;
    }

    public byte getErrorCode()
    {
        return m_errorCode;
    }

    /**
     * Check the fault code contained in this command and see if the error code is in the list of
     * codes that we should not display an error message about.
     * @return true if an error message should be displayed for this error code
     */
    public boolean isErrorDisplayableMsg()
    {
            // Codes in this list, 0 for success among them, return false. Every other code returns
            // true.
            return switch (m_errorCode)
            {
                // Error codes
                case 0, 
                     1, 
                     2, 
                     4, 
                     5, 
                     9, 
                     15, 
                     16, 
                     32, 
                     100, // CVM Scope read will return 0x64 as invalid data. Also, some commands return success and a 0x64, such as Get Command handler. 
                     101, // CVM is running and cannot read RAM variable, the amplifier will return a fault code for this which we should not popup to the user
                     102, 
                     103, 
                     105, 
                     106, // CVM is running and cannot write RAM variable, the amplifier will return a fault code for this which we should not popup to the user
                     107, 
                     108, 
                     109, 
                     110, 
                     111, // I/O pin requested in I/O commands is out of range. If this is returned in response to a CVM get/set IO bit, this will indicate that the XX part is missing.
                     112 -> false;
                default -> true;
            };
    }

    /**
     * Create the packet for ASCII commands since they are different from
     * binary so the packet doesn't look much like a packet, but the AliasNodeBase
     * will send this packet based on this command being ASCII.
     * @param data byte array of the ascii command
     */
    public void buildAsciiPacket(byte[] data)
    {
        // One extra byte holds the carriage return that ends an ASCII command. No node id or
        // checksum is added.
        m_txPacket = new byte[data.length + 1];
        System.arraycopy(data, 0, m_txPacket, 0, data.length);
        m_txPacket[data.length] = (byte)'\r';
        m_asciiCommand = true;
    }

    /**
     * Build a packet based on a packet that has already been created.
     *
     */
    public void buildPacket(byte[] data)
    {
        // Copies the bytes as they are, so the caller's packet must already hold its node id and
        // checksum. Later changes to the caller's array do not reach this packet.
        m_txPacket = new byte[data.length];
        System.arraycopy(data, 0, m_txPacket, 0, data.length);
    }

    /**
     * Build a packet from already created packet data, inserting the node id and checksum
     */
    public void buildPacket(byte[] data, int nodeId)
    {
        // The data must be at least 2 bytes long to hold the node id and checksum slots.
        m_txPacket = new byte[data.length];
        System.arraycopy(data, 0, m_txPacket, 0, data.length);

        //Insert the Node Id from the request into the packet that the user
        //built
        m_txPacket[0] = getNodeId((byte)nodeId);

        //Clear the checksum byte and recalculate the checksum for the packet
        m_txPacket[CHECK_SUM_INDEX] = (byte)0x00;
        // This must follow the clear above, or the caller's old checksum is folded into the new
        // one.
        m_txPacket[CHECK_SUM_INDEX] = calcCheckSum();
    }

    public void buildPacket(byte nodeId, byte opCode, byte[] data)
    {
        // For a set-variable command the first data word is left out of m_setCmdData and the rest
        // is kept. Data needs at least 2 bytes here, or the array size goes negative.
        if (opCode == OPCODE_SET_VARIABLE_VALUE)
        {
            m_setCmdData = new byte[data.length-2];
            int srcIndx = 2;
            int dstIndx = 0;
            while(srcIndx < data.length)
            {
                m_setCmdData[dstIndx] = data[srcIndx];
                srcIndx++;
                dstIndx++;
            }
               
        }
        
        // Layout: node id at 0, checksum at 1, word count at 2, opcode at 3, data from 4. A 2-byte
        // payload gives a 6-byte packet. data.length/2 leaves an odd trailing byte out of the
        // count, and the byte cast wraps above 255 words.
        m_txPacket = new byte[data.length + DATA_START_INDX];
        m_txPacket[0] = getNodeId(nodeId);
        m_txPacket[OPCODE_INDX] = opCode;

        /**
         * Set the data size parameter. This has to be the number of
         * words.
         */
        m_txPacket[DATA_SIZE_INDX] = (byte)(data.length/2);
        /**
         * Insert the data.
         */
        int indx = DATA_START_INDX;
        for (int i = 0 ; i < data.length ; i++)
        {
            m_txPacket[indx] = data[i];
            indx++;
        }

        // The checksum is computed last because the XOR covers every byte. Any write to the packet
        // after this line leaves a stale checksum.
        m_txPacket[CHECK_SUM_INDEX] = calcCheckSum();
    }

    /*
     *Return the nodeId with the NODE_ID_OFFSET applied to non-zero node ids
     */
    private final int NODE_ID_INDEX = 0;
    private final int CHECK_SUM_INDEX = 1;
    private final int DATA_SIZE_INDX = 2;
    private final int OPCODE_INDX = 3;
    /**
     * Shares index 3 with OPCODE_INDX, since a reply carries its status where the request carried
     * its opcode.
     */
    private final int STATUS_INDX = 3;
    private final int DATA_START_INDX = 4;
    private final byte NODE_ID_OFFSET = (byte)0x80;

    /**
     * Masks the id to 7 bits, then sets bit 7 on any non-zero result, since subtracting 0x80 in
     * byte arithmetic equals adding it. Node 5 becomes 0x85, while 0 and 0x80 both go out as 0.
     */
    private byte getNodeId(byte nodeId)
    {
        nodeId = (byte) (nodeId & 0x7F);
        if (nodeId != 0)
        {
            nodeId = (byte) (nodeId - NODE_ID_OFFSET);
        }
        return nodeId;
    }

    /**
     * verify the checksum of the packet
     */
    public boolean verifyChecksum()
    {
        byte chkSum = 0;

        for (int i = 0 ; i < m_rxPacket.length ; i++)
        {
            chkSum ^= m_rxPacket[i];
        }

        // Same rule as calcCheckSum: a whole reply, checksum byte included, must XOR to 0x5A.
        if (chkSum != 0x5A)
        {
            return false;
        }

        return true;
    }

    /**
     * Return the status of the reponse. The amplifier returns the status
     * instead of the checksum. This allows the host to take quick action
     * instead of waiting for the timeout if an invalid command was sent.
     */
    public byte getRxStatus()
    {
        return m_rxPacket[STATUS_INDX];
    }

    /**
     * Checksum is a XOR of all the bytes in the packet. The checksum has an
     * offset that is added to the normal checksum.
     */
    private byte calcCheckSum()
    {
        byte chkSum = 0;

        // XORs every byte including the checksum slot, so that slot must hold zero first. The
        // stored result makes the XOR of the whole packet equal 0x5A, the value verifyChecksum
        // expects.
        for (int i = 0 ; i < m_txPacket.length ; i++)
        {
            chkSum ^= m_txPacket[i];
        }

        // Example from main: bytes 00 00 01 0D F1 55 XOR to 0xA8, and 0xA8 ^ 0x5A stores 0xF2 at
        // index 1.
        chkSum ^= 0x5A;
        return chkSum;
    }

    /**
     * set the parameter id used in this packet
     */
    public void setParameterID(short id)
    {
        m_parameterId = id;
    }

    public short getParameterId()
    {
        return m_parameterId;
    }

    public short getSubCommand()
    {
        short x;
        // Big-endian word from data bytes 4 and 5, so 0x00 0x0A give 10; -1 when the packet has
        // fewer than two data bytes (no sub-command).
        if (m_txPacket.length < DATA_START_INDX + 2)
            return -1;
        x = (short) (((m_txPacket[DATA_START_INDX]<<8) & 0xFF00) |
                              (m_txPacket[DATA_START_INDX+1] & 0x00FF));
        return x;
    }
    
    public short getIOBank()
    {
        // Low four bits of the first data byte, so 0xF1 gives bank 1.
        return (short) (m_txPacket[4] & 0x000F);
    }

    public void setUnits(short units)
    {
        m_units = units;
    }

    public short getUnits()
    {
        return m_units;
    }

    public void setDesiredState(short state)
    {
        m_desiredState = state;
    }

    public short getDesiredState()
    {
        return m_desiredState;
    }

    public void setDataType(short dataType)
    {
        m_dataType = dataType;
    }

    public short getDataType()
    {
        return m_dataType;
    }

    /**
     *
     * @return true if this command is a set variable command
     */
    public boolean isSetCommand()
    {
        // The length guard keeps short packets, such as a one-character ASCII command, from
        // throwing.
        if (OPCODE_INDX >= m_txPacket.length)
        {
            return false;
        }
        if (m_txPacket[OPCODE_INDX] == OPCODE_SET_VARIABLE_VALUE)
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    /**
     * Determine if the command is either a get or set variable command
     */
    public boolean isVariableCommand()
    {
        if (OPCODE_INDX >= m_txPacket.length)
        {
            return false;
        }
        
        if ((m_txPacket[OPCODE_INDX] == OPCODE_SET_VARIABLE_VALUE) ||
            (m_txPacket[OPCODE_INDX] == OPCODE_GET_VARIABLE_VALUE))
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    public boolean isTraceCommand()
    {
        if (m_txPacket[OPCODE_INDX] == OPCODE_TRACE_COMMAND)
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    /**
     *
     * @return true if this command is a CVM command
     */
    public boolean isCvmCommand()
    {
        if (OPCODE_INDX >= m_txPacket.length)
        {
            return false;
        }
        if (m_txPacket[OPCODE_INDX] == OPCODE_CVM)
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    public boolean isEncoderCommand()
    {
        if (OPCODE_INDX >= m_txPacket.length)
        {
            return false;
        }
        if (m_txPacket[OPCODE_INDX] == OPCODE_SMART_ENCODER_CMD)
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    public short getRegisterFromEncoderCommand() {
    	short reg = -1;
    	
    	// Only Get Register commands carry a register number, read big-endian from data bytes 2
    	// and 3. Returns -1 for anything else.
    	if (isEncoderCommand() && m_commandName.equals(CommCommand.STR_SUBCMD_ENCODER_GET_REGISTER)) {
    		reg = (short) (m_txPacket[DATA_START_INDX + 2] << 8 & 0xFF00 | m_txPacket[DATA_START_INDX + 3] & 0xFF);
    	}
    	
    	return reg;
    	
    }

    public boolean isTrajectoryCommand()
    {
        if (OPCODE_INDX >= m_txPacket.length)
        {
            return false;
        }
        if (m_txPacket[OPCODE_INDX] == OPCODE_TRAJECTORY_COMMAND)
        {
            return true;
        }
        else
        {
            return false;
        }   	
    }

    public void setCommandName(String name)
    {
        m_commandName = name;
    }

    public String getCommandName()
    {
        // Never returns null, so callers can concatenate or compare without a check.
        if (m_commandName == null)
        {
            return "";
        }
        return m_commandName;
    }

    public boolean isCommandSuccess()
    {
        // Only error code 0 counts as success. The packet status byte is not consulted.
        if (m_errorCode == 0)
        {
            return true;
        }

        return false;
    }

    public void setSource(Object o)
    {
        source = o;
    }

    public Object getSource()
    {
        return source;
    }

    /**
     * @see #isDirectCvmCommand()
     * All direct cvm command (get, set, cvm, trace;) must have the word direct
     * in front of the command.
     */
    public void setDirectCvmCmd()
    {
        m_directCvmCommand = true;
    }

    /**
     * Determine if this is a direct cvm command. Direct commands will get placed on the head of the queue to be processed
     * @return True if this was a direct cvm command.
     * @see #setDirectCvmCmd()
     */
    public boolean isDirectCvmCommand()
    {
        return m_directCvmCommand;
    }
    
    /**
     * If this command should be retried for non-responses.
     *
     */
    public boolean isRetriesAllowed()
    {
    	if (OPCODE_INDX >= m_txPacket.length)
    	{
    		return false;
    	}
    	
    	// Operating-mode requests are never resent after a timeout. CVM commands defer to their
    	// subcommand, and every other opcode is retried. Packets shorter than 4 bytes never are.
    	switch(m_txPacket[OPCODE_INDX])
    	{
    		case OPCODE_GET_OPERATING_MODE -> {return false;}

    		case OPCODE_CVM -> {return isRetryCvmCmd();}
    			
    		default -> {return true;}					
    	}
    }

    /**
     * Possibly set a CVM command to not retry for timeouts
     * @return True if the command is allowed to retry
     */
    private boolean isRetryCvmCmd()
    {
    	// Subcommand 0 is CvmCommand.SUBCMD_ALLOCATE_SPACE, and it alone is not retried. This
    	// needs the 6-byte packet that getSubCommand reads.
    	switch(getSubCommand())
    	{
    		case 0 -> {return false;} // do not retry this sub command
    		default -> {return true;}
    	}
    }

    /**
     * Get the axis number portion of this command. Trajectory commands only.
     */
    public int getAxisNumber()
    {
    	// Top three bits of the first data byte, range 0 to 7, so main's 0xF1 gives 7. The 0xFF
    	// mask keeps sign extension out of the shift.
    	return ((m_txPacket[DATA_START_INDX] & 0xFF) >> 5);
    }
    
    /**
     * Builds a set-variable command to node 0 with payload F1 55. The packet is 6 bytes long with
     * word count 1 and checksum 0xF2. m_setCmdData is empty and the axis is 7.
     */
    public static void main(String[] args) 
    {
        CommCommand   cmd        = new CommCommand();
        byte[] b = {(byte)(1|0xF0), (byte)0x55};

        cmd.buildPacket((byte)0x00, (byte)0x0D, b);
        cmd.getAxisNumber();

    }

    public static final boolean TRANSMIT = true;
    /**
     * These are the two values setDataDirection takes, and a new command defaults to TRANSMIT.
     */
    public static final boolean RECEIVE = !TRANSMIT;
    private byte[]                  m_rawRxData = null;
    private byte[]                  m_setCmdData = null;
    private byte[]                  m_txPacket = null;
    private byte[]                  m_rxPacket = null;
    private String                  m_portName = null;
    /**
     * The default is -1, the value the setter's comment gives for drives.
     */
    private int                     m_ampNumber = -1;
    private boolean                 m_dataDirection = TRANSMIT;
    private String                  m_errorMessage;
    private byte      	m_errorCode;
    private byte                    m_packetStatus;
    
    private short                     m_parameterId;
    private short                     m_units;
    private short                     m_dataType;
    private short               m_desiredState;

    private Date                    m_txDate;
    private Date                    m_rxDate;
    private Object                  source;
    private boolean                 m_directCvmCommand;

    private String m_commandName;

    /**
     * Subcommands for the smart encoder command.
     */
    // for get encoder data
    public final static short SUBCMD_ENCODER_GET_REGISTER       = 0x0000;
    // for reseting encoder errors in feedback axis chips
    public final static short SUBCMD_RESET_ENCODER_ERRORS       = 0x0010;
    public final static short SUBCMD_ENCODER_ZERO               = 0x0020;
    public final static short SUBCMD_ENCODER_SET_REGISTER       = 0x0040;
    
    public final static short SUBCMD_DYNAMIC_START_READ = 1;
    public final static short SUBCMD_DYNAMIC_START_WRITE = 2;
    public final static short SUBCMD_DYNAMIC_WRITE_DATA = 3;
    public final static short SUBCMD_DYNAMIC_READ_DATA	 = 4;
    public final static short SUBCMD_DYNAMIC_GET_ERROR = 5;
    public final static short SUBCMD_DYNAMIC_FINISH = 6;
    
    public final static String DYNAMIC_FILE_DRV_CFG = "driveconfig";
    
    /**
     * Indexed by the SUBCMD_DYNAMIC_* values, which start at 1, so entry 0 is empty. Keep this
     * order in step with those constants.
     */
    public final static String[] DynamicFileSubCmds = {
    	"",
    	"Start Read",
    	"Start Write",
    	"Write Data",
    	"Read Data",
    	"Get Error",
    	"Finish"
    };
    //  starting with axis b3, b2, b1 will be the axis number.(0-7)
    public final static short SUBCMD_ENCODER_CLEAR_ADDRESS      = 0x0030;

    // shifts to get from the axis number in b3,b2, and b1 to the integer value, for example,
    // if b3,b2,b1 contain 101, then the axis value is 5.
    public final static short SUBCMD_ENCODER_AXIS_BIT_SHIFT     =   12;

    // String representation for the Encoder Subcommands
    public final static String STR_SUBCMD_ENCODER_GET_REGISTER     = "Get Register Data";
    public final static String STR_SUBCMD_ENCODER_SET_REGISTER     = "Set Register Data";
    public final static String STR_SUBCMD_RESET_ENCODER_ERRORS     = "Clear Encoder Errors";
    public final static String STR_SUBCMD_ENCODER_ZERO             = "Zero Encoder";
    public final static String STR_SUBCMD_ENCODER_CLEAR_ADDRESS    = "Zero Encoder Address";

    /**
     * Used to mask off the status bits from the type of encoder bits.
     * always mask off the type of encoder from the status to insure that the user can never get the 
     * enum in the user unit's bits 
     */
    public final static short SMART_ENCODER_MASK = 0x01;

    /**
     * SMART_ENCODER_MASK keeps bit 0, which selects between these two types.
     */
    public final static short SMART_ENCODER_TYPE_MOTOR = (short)0x0000;
    public final static short SMART_ENCODER_TYPE_POSITION = (short)0x0001;

    /**
     * Sub Commands for the trajectory commands
     */
    public static final short SUBCMD_TRAJ_ABORT_MOVE = (short)0x0000;
    public static final short SUBCMD_TRAJ_START_MOVE = (short)0x0001;
    public static final short SUBCMD_TRAJ_START_HOMING=(short)0x0002;

    public static final String STR_TRAJ_ABORT_MOVE 	= "Abort move";
    public static final String STR_TRAJ_START_MOVE	= "Start move";
    public static final String STR_TRAJ_START_HOMNIG	= "Start homing";

    /**
     * Cmd op codes from the Amplifier
     */

    public static final byte OPCODE_NOP                       = (byte)0x00;
    public static final byte OPCODE_PEEK                      = (byte)0x01;
    public static final byte OPCODE_ERASE_BOOT_FLASH          = (byte)0x03;
    public static final byte OPCODE_WRITE_BOOT_FLASH          = (byte)0x04;
    public static final byte OPCODE_ERASE_PROGRAM_FLASH       = (byte)0x05;
    public static final byte OPCODE_WRITE_PROGRAM_FLASH       = (byte)0x06;
    public static final byte OPCODE_GET_OPERATING_MODE        = (byte)0x07;
    public static final byte OPCODE_STORE_PROGRAM_FLASH_CRC   = (byte)0x08;
    public static final byte OPCODE_CALC_WRITE_BOOT_CRC       = (byte)0x09;
    public static final byte OPCODE_CALC_FLASH_CRC            = (byte)0x0A;
    public static final byte OPCODE_CHANGE_OPERATING_MODES    = (byte)0x0B;

    public static final byte OPCODE_GET_VARIABLE_VALUE        = (byte)0x0C;
    public static final byte OPCODE_SET_VARIABLE_VALUE        = (byte)0x0D;
    public static final byte OPCODE_COPY_VARIABLE              = (byte)0x0E;
    public static final byte OPCODE_TRACE_COMMAND      		= (byte)0x0F;
    public static final byte OPCODE_RESET 	              		= (byte)0x10;
    public static final byte OPCODE_TRAJECTORY_COMMAND 		= (byte)0x11;
    public static final byte OPCODE_ERROR_LOG 	              = (byte)0x12;

    public static final byte OPCODE_CVM = (byte)0x14;
    public static final byte OPCODE_WRITE_BOOT_FLASH_8367      = (byte)0x15;
    public static final byte OPCODE_WRITE_PROG_FLASH_8367      = (byte)0x16;
    public static final byte OPCODE_PROG_CPLD                  = (byte)0x17;
    public static final byte OPCODE_PROG_FPGA                  = (byte)0x18;

    public static final byte OPCODE_SMART_ENCODER_CMD      = (byte)0x1B;
    public static final byte OPCODE_FPGA_ERASE             = (byte)0x1E;
    public static final byte OPCODE_FPGA_WRITE             = (byte)0x1F;
    public static final byte OPCODE_DYNAMIC_FILE		   = (byte)0x21;
    
    private boolean m_localUpdatable = true;

	private boolean m_asciiCommand;
      
}
