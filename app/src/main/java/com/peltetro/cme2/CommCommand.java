package com.peltetro.cme2;

import java.util.Date;

/**
 * This class is responsible for building the transmit packet, veryifying the receive
 * packet and unpacking the receive data.
 */
public class CommCommand
{
    //Unique id of the object that created this command instance.
    private long m_id;
    //Receive Data after it has be unpacked. Byte size depends on the data type of the variable.
    private byte[] m_rawRxData = null;
    //Data that is associated with a Set command.
    private byte[] m_setCmdData = null;
    //Send Data after it has be unpacked. This is done so that we can use the same data packet
    // to retry a command if it needed.
    private byte[] m_txPacket = null;
    //Full receive packet (header followed by data).
    private byte[] m_rxPacket = null;
    //Name of the port associated with this command.
    private String m_portName = null;
    // Amplifier node we are talking to.
    private int m_ampNumber = -1;
    //Provides the direction of the data. Used to display data (i.e. < XXXXXX, or > XXXXX) in console screen.
    private boolean m_dataDirection = true;
    //Error message associated with an NACK.
    private String m_errorMessage;
    //Error code associated with a NACK.
    private byte m_errorCode;
    //Amplifier status byte.
    private byte m_packetStatus; 
    //Parameter id associated with XX commands.
    private short m_parameterId;
    //Use to hold the units used for display. Needed for the TraceCommand type
    private short m_units;
    //Data for determining how to display data
    private short m_dataType;
    // Used for cmds. The desired state is the state the amplifier should be in
    // at the end of the cmd. For instance, the desired state for a scvmc motor power on
    // command would be the on state.
    private short m_desiredState;
    private Date m_txDate;
    private Date m_rxDate;
    // Basic unbrella used bt cmd object to tell which object the cmd is associated with.
    private Object source;
    private boolean m_directCvmCommand;
    private String m_commandName;
    //Data direction values.
    public static final boolean TRANSMIT = true;
    public static final boolean RECEIVE = false;
    //Pkt index values.
    private final int NODE_ID_INDEX = 0;
    /**
     * Binary packet layout: byte 0 node id, byte 1 checksum, byte 2 data size in 16-bit words,
     * byte 3 opcode or status, data from byte 4 on.
     */
    private final int CHECK_SUM_INDEX = 1;
    private final int DATA_SIZE_INDX = 2;
    /**
     * OPCODE_INDX and STATUS_INDX share byte 3. A transmit packet holds the opcode there, and a
     * receive packet holds the amplifier status.
     */
    private final int OPCODE_INDX = 3;
    private final int STATUS_INDX = 3;
    private final int DATA_START_INDX = 4;
    private final byte NODE_ID_OFFSET = -128; //(1000 0000(bin) 0x80(hex) -128(dec)
    //OPCODES
    public static final byte OPCODE_NOP = 0x00;
    public static final byte OPCODE_ERASE_PROGRAM_FLASH = 5;
    public static final byte OPCODE_WRITE_PROGRAM_FLASH = 6;
    public static final byte OPCODE_GET_OPERATING_MODE = 7;
    public static final byte OPCODE_STORE_PROGRAM_FLASH_CRC = 8;
    public static final byte OPCODE_CALC_FLASH_CRC = 10;
    public static final byte OPCODE_CHANGE_OPERATING_MODES = 11;
    public static final byte OPCODE_GET_VARIABLE_VALUE = 12 ;
    public static final byte OPCODE_SET_VARIABLE_VALUE = 13;
    public static final byte OPCODE_COPY_VARIABLE = 14;
    public static final byte OPCODE_TRACE_COMMAND = 15;
    public static final byte OPCODE_RESET = 16;
    public static final byte OPCODE_TRAJECTORY_COMMAND = 17;
    public static final byte OPCODE_ERROR_LOG = 18;
    public static final byte OPCODE_CVM = 20;
    //Trajectory Mode SubCommands.
    public static final short SUBCMD_TRAJ_ABORT_MOVE = 0;
    public static final short SUBCMD_TRAJ_START_MOVE = 1;
    public static final short SUBCMD_TRAJ_START_HOMING = 2;

    public static final String STR_TRAJ_ABORT_MOVE = "Abort move";
    public static final String STR_TRAJ_START_MOVE = "Start move";
    public static final String STR_TRAJ_START_HOMNIG = "Start homing";
    //If true, then the local db should be updated with this variable.
    private boolean m_localUpdatable = true;
    /**
     * Set only by buildAsciiPacket. ASCII packets carry no header, so no status byte is read from
     * their replies.
     */
    private boolean m_asciiCommand;
    /**
     * For those cases when the local db of the PC does not need to be updated.
     */
    public void setLocalUpdatable(boolean isUpdatable)
    {
        m_localUpdatable = isUpdatable;
    }

    /**
     * For those cases when the local db of the PC does not need to be updated.
     */
    public boolean isLocalUpdatable()
    {
        return m_localUpdatable;
    }
    /**
     * Returns true if this is an Ascii command.
     */
    public boolean isAsciiCommand()
    {
        return m_asciiCommand;
    }

    /**
     * Set the date the command was put in the transmit que for development
     * tracking and debugging.
     */
    public void setTxDate(Date d)
    {
        m_txDate = d;
    }
    /**
     * Intended for debug purposes only. The date the command was put into the
     * the transmit que.
     */
    public Date getTxDate()
    {
        return m_txDate;
    }

    /**
     * Returns the node id associated with this cmd.
     * If no transmit packet has been built, 0 is returned.
     */
    public int getCanNodeId()
    {
        // Masks off the high bit set by buildPacket, so node 5 comes back as 5.
        if(m_txPacket == null || m_txPacket.length == 0)
            return 0;
        else
            return m_txPacket[NODE_ID_INDEX] & 0x7F;
    }

    public void setRxDate(Date d)
    {
        m_rxDate = d;
    }
    /**
     * Intended for debug purposes only. The date the command was put into the
     * the receive que.
     */
    public Date getRxDate()
    {
        return m_rxDate;
    }

    /**
     * Set the unique id (from Communcations obj) that identifies the object that created
     * this command.
     */
    public void setUniqueId(long id)
    {
        m_id = id;
    }

    /**
     * Get the unique id passed in from the Communcations obj creating this command.
     */
    public long getUniqueId()
    {
        return m_id;
    }
    
    /**
     * Get the transmit packet data.
     */
    public byte[] getTxPacket()
    {
        // Returns the stored array itself, so changes made by the caller alter this command's
        // packet.
        return m_txPacket;
    }

    /**
     * Gets the data portion of the tx packet. This is needed if this is a
     * cmd that can getretried.
     */
    public byte[] getTxData()
    {
       byte[] rVal = new byte[0];
       // Everything from byte 4 on is copied: an 8-byte packet gives 4 bytes, and a 4-byte packet
       // gives an empty array.
       if(m_txPacket.length >= DATA_START_INDX)
       {
            rVal = new byte[m_txPacket.length-DATA_START_INDX];
           for(int i = DATA_START_INDX; i < m_txPacket.length; i++)
              rVal[i-DATA_START_INDX] = m_txPacket[i];
       }
       return rVal;
    }
    
    /**
     * Get the packet status as defined by the amplifier.
     * The status byte is simply the value of the byte sent
     * back from the amplifier.
     */
    public byte getPacketStatus()
    {
        return m_packetStatus;
    }

    /**
     * Return the opcode associated with this cmd.
     */
    public byte getOpcode()
    {
        // Requires a transmit packet of at least 4 bytes.
        return m_txPacket[3];
    }
    /**
     * Set the data from a cmd recieve from the amplifier. The data is seperated into
     * two parts. The re received data is then copied form the original
     * array into this cmds array.
     */
    public void setRxPacket(byte[] rxHeader, byte[] rxData)
    {
        //Concat the two arrays.
        m_rxPacket = new byte[rxHeader.length + rxData.length];
        // m_rxPacket gets the header followed by the data. m_rawRxData gets a separate copy of the
        // data alone.
        int pktIndx = 0;
        for(int i = 0; i < rxHeader.length; i++)
        {
            m_rxPacket[pktIndx] = rxHeader[i];
            pktIndx++;
        }
        m_rawRxData = new byte[rxData.length];
        for(int i = 0; i < rxData.length; i++)
        {
            m_rawRxData[i] = rxData[i];
            m_rxPacket[pktIndx] = rxData[i];
            pktIndx++;
        }

        //For an ascii packet the amplifier does not send back a byte to indicate status.
        if(!isAsciiCommand() && m_rxPacket.length > 0)
            m_packetStatus = m_rxPacket[STATUS_INDX]; 
    }
    /**
     * Gets the full receive packet, header followed by data.
     */
    public byte[] getRxPacket()
    {
        return m_rxPacket;
    }

    /**
     * Gets the binary data from the incoming packet.
     */
    public byte[] getRawRxData()
    {
        return m_rawRxData;
    }

    /**
     * Gets the data object part of a set command. If this is not
     * set command it returns null.
     */
    public byte[] getDataFromSetCmd()
    {
        return m_setCmdData;
    }
    
    /**
     * Sets the port name used to transmit and receive this cmd.
     */
    public void setPortName(String name)
    {
        m_portName = name;
    }

    /**
     * The name of the device (i.e. comport) that will be used to transmit and receive
     * this command packet.
     */
    public String getDeviceName()
    {
        return m_portName;
    }

    /**
     * Set the copley amplifier id that is associated with this command.
     * This is really only used when MANY amplifiers are daisy chained on
     * a single comport.
     */
    public void setAmplifierNumber(int num)
    {
        m_ampNumber = num;
    }

    /**
     * The copley amplifier id associated with this command packet. If multiple
     * amplifiers are chained together on a common comport use this number to
     * determine which ampplifiier this command goes to.
     */
    public int getAmplifierNumber()
    {
        return m_ampNumber;
    }

    /**
     * Set the direction that the data is flowing.
     */
    public void setDataDirection(boolean dir)
    {
        m_dataDirection = dir;
    }

    /**
     * is the data being transfered to or from the drive
     */
    public boolean getDataDirection()
    {
        return m_dataDirection;
    }

    /**
     * Set the error message returned by the amplifier as part of a NACK command
     */
    public void setErrorMessage(String msg)
    {
        m_errorMessage = msg;
    }

    /**
     * Returns the error message aquired after a Nack.
     */
    public String getErrorMessage()
    {
        return m_errorMessage;
    }

    /**
     * Set the binary error code returned by the amplifier as part of a NACK command
     */
    public void setErrorCode(byte code)
    {
        m_errorCode = code;
    }

    /**
     * The error condition my not be something a user wants to know. Basically this
     * method is  used to filter out NAckErrorCodes that are not considered critical.
     * An example is a pcommand issued on a limit switch.
     */
    public boolean isErrorDisplayableMsg()
    {
        // Codes in this list return false and are not shown to the user. Any other code returns
        // true. 0x00 is included, so a command without an error never shows a message.
        switch(m_errorCode)
        {
            case 0x00:  //No error.
            case 0x01:  //Invalid amplifier command.
            case 0x02:  //Invalid Parameter
            case 0x04:  //Command not available now.
            case 0x05:  //Value is Read Only.
            case 0x10:  //Numberic value out of range.
            case 0x20:  //Data too long.
            case 0x64:  //Disabled by limit switch.
            case 0x65:  //Disabled by digital I/O line.
            case 0x66:  //Disabled by amplifier fault.
            case 0x67:  //Disabled by Can heartbeat.
            case 0x69:  //Disabled, encoder failed.
            case 0x6A:  //Disabled, hall failed.
            case 0x6B:  //Disable, both encoder and hall failed.
            case 0x6C:  //Disabled, Servo loop gains not configured.
            case 0x6D:  //Disabled, Motor type not configured.
            case 0x6E:
                return false;
            default:
                return true;
        }
    }
    
    /**
     * Builds an ASCII command packet terminated with a carriage return.
     * @param data The packet data.
     */
    public void buildAsciiPacket(byte[] data)
    {
        // ASCII packets have no node id, checksum or size header, only the data and a trailing
        // carriage return. Marking the command as ASCII skips the status byte on reply.
        m_txPacket = new byte[data.length+1]; //1 added for <CR>.
        System.arraycopy(data, 0, m_txPacket, 0, data.length);
        m_txPacket[data.length]  = 13; //<CR>
        m_asciiCommand = true;
    }

    /**
     * Builds a command packet from the complete packet data.
     * @param data Complete packet data.
     */
    public void buildPacket(byte[] data)
    {
        // Copies data as the whole packet, unchanged. Nothing is added, and m_asciiCommand is left
        // as it was.
        m_txPacket = new byte[data.length];
        System.arraycopy(data, 0, m_txPacket, 0, data.length);
    }
    /**
     * Builds the packet based upon what type of command needing packetizing.
     * @param nodeId
     * @param opCode
     * @param data
     */
    public void buildPacket(byte nodeId, byte opCode,  byte[] data)
    {
        //First check to see if we need to seperate and save the
        // data from the SETOPCODE (variable index, axis, data)
        if(opCode == OPCODE_SET_VARIABLE_VALUE)
        {
            //Remove the index from the data.
            m_setCmdData = new byte[data.length-2]; //2 bytes for index(1) and axis(1)
            // Data for a SET must hold at least 2 bytes (index and axis). Fewer makes the array
            // size negative and throws NegativeArraySizeException. Exactly two bytes give an empty
            // m_setCmdData.
            int srcIndx = 2;
            int dstIndx = 0;
            while(srcIndx < data.length)
            {
                m_setCmdData[dstIndx] = data[srcIndx];
                srcIndx++;
                dstIndx++;
            }
            
        }
        //Compute the total packet size. Extra 4 bytes for NODE_ID, CHK_SUM, SIZE and OPCODE;
        m_txPacket = new byte[data.length+4];
        //Non-zero node ids are masked to 7 bits and offset by 128.
        nodeId &= 0x7F;
        // Masking to 7 bits then subtracting 128 sets the high bit on nonzero ids: node 5 becomes
        // -123 (0x85), and node 127 becomes -1 (0xFF). Node 0 stays 0.
        if(nodeId != 0)
            nodeId = (byte)( (int)nodeId - 128);

        //buildPacket the data section.
        m_txPacket[NODE_ID_INDEX] = nodeId;
        m_txPacket[OPCODE_INDX] = opCode;
        // The size field counts 16-bit words, so odd lengths round down: 6 data bytes give 3, and
        // 5 give 2. Counts past 255 wrap in the byte cast.
        m_txPacket[DATA_SIZE_INDX] = (byte) (data.length/2);
        //Put data after the opcode.
        int indx = DATA_START_INDX;
        for(int i = 0; i < data.length; i++)
        {
            m_txPacket[indx] = data[i];
            indx++;
        }
        //Now that the data is added we can calculate the checksum for this cmd.
        m_txPacket[CHECK_SUM_INDEX] =  calcCheckSum();
    }

    /**
     * Verify that the checksum associated with this incoming packet are correct.
     */
    public boolean verifyChecksum()
    {
        // A valid packet XORs to 0x5A over every byte, checksum included, which is what
        // calcCheckSum produces on transmit.
        byte chkSum = 0;
        for(int i = 0; i < m_rxPacket.length; i++)
        {
            //XOR
            chkSum = (byte)(chkSum ^ m_rxPacket[i]);
        }

        if(chkSum != 0x5A)
            return false;
        else
            return true;
    }

    /**
     * Gets the status byte sent back from the drive.
     */
    public byte getRxStatus()
    {
        return m_rxPacket[STATUS_INDX];
    }

    /**
     * XORs the whole transmit packet while the checksum slot still holds 0, then XORs with 0x5A,
     * so the finished packet XORs to 0x5A. For node 0, opcode 13 and data {0xF1, 0x55} (size 1):
     * 0x00^0x01^0x0D^0xF1^0x55 = 0xA8, and 0xA8^0x5A = 0xF2. Calling it again after the checksum
     * is stored gives a different value.
     */
    private byte calcCheckSum()
    {
        byte chkSum = 0;
        for(int i = 0; i < m_txPacket.length; i++)
        {
            //XOR
            chkSum = (byte)(chkSum ^ m_txPacket[i]);
        }
        //Exor with 0x5A
        chkSum = (byte)(chkSum ^ 0x5A);
        return chkSum;
    }

    /**
     * Set the parameter id (i.e. xx 0x44) associated with the variable.
     */
    public void setParameterID(short id)
    {
        m_parameterId = id;
    }

    /**
     * Get the parmameter id associated with this cmd.
     */
    public short getParameterId()
    {
        return m_parameterId;
    }

    /**
     * If this is the trajectory command, then this method returns the sub command.
     * Currently this would be either abort, move, or homing. If an invalid type is sent in
     * this method does not check this and returns a corrupt value.
     */
    public short getSubCommand()
    {
       //Big-endian short from the first two data bytes; each byte is masked since it may be negative.
       // Needs at least two data bytes (packet length 6). Data {0x00, 0x02} gives 2, and {0xFF,
       // 0xFE} gives -2.
       return (short)((m_txPacket[DATA_START_INDX]<<8 & 0xff00) | (m_txPacket[DATA_START_INDX+1]& 0xff)) ;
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
     * Determines if this command packet is a SET command.
     */
    public boolean isSetCommand()
    {
         // Packets shorter than 4 bytes have no opcode and report false.
         if(OPCODE_INDX >= m_txPacket.length)
         return false;

         if(m_txPacket[OPCODE_INDX] == OPCODE_SET_VARIABLE_VALUE)
            return true;
         else
            return false;
    }

    /**
     * Determines if this command is a get or set opcode.
     * @return True if the opcode of this command is a get or set.
     */
    public boolean isVariableCommand()
    {
         if(OPCODE_INDX >= m_txPacket.length)
         return false;

         if(m_txPacket[OPCODE_INDX] == OPCODE_SET_VARIABLE_VALUE ||
            m_txPacket[OPCODE_INDX] == OPCODE_GET_VARIABLE_VALUE)
            return true;
         else
            return false;
    }

    /**
     * Determines if this command packet is a Trace command.
     */
    public boolean isTraceCommand()
    {
        // Requires a transmit packet of at least 4 bytes.
        if(m_txPacket[OPCODE_INDX] == OPCODE_TRACE_COMMAND)
            return true;
        else
            return false;
    }

    /**
     * Determines if this command packet is a Cvm command.
     */
    public boolean isCvmCommand()
    {
        if(OPCODE_INDX >= m_txPacket.length)
            return false;
        if(m_txPacket[OPCODE_INDX] == OPCODE_CVM)
            return true;
        else
            return false;
    }

    /**
     * Determines if this command packet is a Trajectory command.
     */
    public boolean isTrajectoryCommand()
    {
        if(OPCODE_INDX >= m_txPacket.length)
            return false;
        if(m_txPacket[OPCODE_INDX] == OPCODE_TRAJECTORY_COMMAND)
            return true;
        else
            return false;
    }
    /**
     * Set the name associated with this cmd.
     */
    public void setCommandName(String name)
    {
        m_commandName = name;
    }

    /**
     * Returns the name of the cmd packet.
     */
    public String getCommandName()
    {
        // Never returns null. An unset name reads as an empty string.
        if(m_commandName == null)
            return "";
        return m_commandName;
    }    

    /**
     * Returns true if there was no error returned for this command. That is
     * the error code is uninitialized or 0.
     */
    public boolean isCommandSuccess()
    {
        // m_errorCode starts at 0, so a command that never received a NACK counts as a success.
        if(m_errorCode == 0)
           return true;
        else
           return false;
    }
   /**
     * Sets the source object that created this command.
     */
    public void setSource(Object o)
    {
        source = o;
    }

    /**
     * Get the source object that created this command.
     */
    public Object getSource()
    {
        return source;
    }

    /**
     * When associated with a cvm command, this states that this
     * is a direct message sent to the drive. Some cvm section
     * constants are send via Direct message command packets that are sent
     * from the PC to the drive to configure the drive.
     * If user changes a cvm section constant that was set so a direct command,
     * then need to reflect the constant change in the local displays.
     */
    public void setDirectCvmCmd()
    {
        m_directCvmCommand = true;
    }
    
    /**
     * returns true if this command was directly sent to the drive and not
     * from a cvm section. When associated with a cvm command, this states 
     * that this is a direct message sent to the drive. Some cvm section
     * constants are send via Direct message command packets that are sent
     * from the cvm section of CME to the drive to configure the drive.
     */
    public boolean isDirectCvmCommand()
    {
        return m_directCvmCommand;
    }

    /**
     * Checks to see if this command is retriable. Get operating mode
     * commands are never retried; CVM commands depend on their subcommand.
     */
    public boolean isRetriesAllowed()
    {
        if(OPCODE_INDX >= m_txPacket.length)
            return false;
        // Opcodes other than the two cases are always retried. A CVM command's answer depends on
        // its subcommand, which needs two data bytes.
        switch(m_txPacket[OPCODE_INDX])
        {
            case OPCODE_GET_OPERATING_MODE: //This command should NOT be retried.
                return false;
            case OPCODE_CVM:
                return isRetryCvmCmd();
        }
        return true;
    }

    /**
     * Checks to see if a particular CVM command is allowed to be retried. Certain
     * subcommands should not be retried.
     */
    private boolean isRetryCvmCmd()
    {
        // For CVM, only subcommand 0 blocks retries.
        switch(getSubCommand())
        {
            case 0: //This command should NOT be retried.
                return false;
        }
        return true;
    }

    /**
     * Returns the axis number associated with this command.
     */
    public int getAxisNumber()
    {
        // The axis is the top 3 bits of the first data byte, so it ranges from 0 to 7. The mask
        // drops the sign extension, so 0xF1 gives 0xE0 >> 5 = 7.
        return (m_txPacket[DATA_START_INDX] & 0xE0) >> 5;
    }
    /**
     * Builds a SET for node 0 with data {0xF1, 0x55}: m_setCmdData ends up empty, the size byte is
     * 1, the checksum is 0xF2 and the axis is 7.
     */
    public static void main(String[] args)
    {
        CommCommand cmd = new CommCommand();
        byte[] b = {(byte)0xF1, (byte)0x55};
          cmd.buildPacket((byte)0, OPCODE_SET_VARIABLE_VALUE, b);
          cmd.getAxisNumber();
    }
}
