package com.peltetro.cme2;

import com.peltetro.cmebase.CommCommand;
import com.peltetro.util.AmplifierConstants;

public class HostConfigCommand {


    // Define length of the amplifier Associated Host Config Data Array
    public static short CONFIG_ARRAY_LENGTH = 20; // More than enough to handle data array parameters


    /**
     * Twenty entries, 40 bytes on the wire. The 42-byte command buffers are 2 header bytes plus
     * these.
     */
    private short[] m_hostConfigArray = new short[20];


    // Default the host Config State
    public static final short DEFAULT_INITIALIZED_MEMORY = (short) 0xFFFF;

    // Initialize to command state corresponding to host processor config
    public static final short ID_HOST_CFG_STATE          =  0;
    public static final short ID_MOTOR_FAMILY            =  2;  // Motor Family Id from Motor table
    public static final short ID_LAST_SW_VERSION         =  3;  // Version of the last fw downloaded
    public static final short ID_CVM_TO_FLASH_STATUS     =  4;  // Status of the amplifier command mode to flash param store
    public static final short ID_PSEUDO_DESIRED_STATE    =  5;  // Allows command of special non-motor states
    public static final short ID_CHECKSUM                =  6;  // Total sum of hostCfgData[]
    public static final short ID_MTR_SPEED               =  7;  // Limit the motor speed if > zero and less than speed stored in motor table
    public static final short ID_MTR_CURRENT             =  8;  // Limit the motor current if > zero and less than rms current stored in motor table
    public static final short ID_MTR_POWER               =  9;  // Set the motor average measured power in milli watts
    public static final short ID_MTR_OPTIONS             = 10; // Vertical/Horizontal, etc
    public static final short ID_MTR_VOLTAGE             = 11; // Nominal operating voltage set by stored in motor table

    public static final short MTR_OPTIONS_VERTICAL       = 0x0001;

    public static final String HOST_CONFIG_NAME = "Host config data array";


    /**
     * Get local array internal Value
     *
     * @param parameterId - parameter id from global array
     * @return the locally stored value
     */
    public short getLocalValue(short parameterId) {

        // parameterId must be 0 to 19, or an ArrayIndexOutOfBoundsException is thrown.
        return m_hostConfigArray[parameterId];
    }

    /**
     * Set local copy of array
     *
     * @param parameterId - parameter id from global array
     * @param num - new value to set locally
     */

    public void setLocalValue(short parameterId, short num) {

        m_hostConfigArray[parameterId] = num;


    }

    /**
     * Set local copy of the parameter, based on the comm command you send in
     *
     * @param parameterId
     * @param comm - command containing the host config data array
     * @return the local value of the requested parameter
     */
    public short setLocalValue(short parameterId,  CommCommand comm) {

        byte[] newData;

        // Set commands carry the array in their set data; other commands carry it in the received
        // bytes.
        if (comm.isSetCommand()){
            newData = comm.getDataFromSetCmd();
        }
        else{
            newData = comm.getRawRxData();
        }

     int byteIndex = 0;
     try {
         for(int i = 0;i < (m_hostConfigArray.length);i++)
         {
             // Entries are big-endian byte pairs. 0x12, 0x34 gives 0x1234, and 0xFF, 0xFF gives
             // -1, the same as DEFAULT_INITIALIZED_MEMORY.
             m_hostConfigArray[i] = (short)(  newData[byteIndex]<<8     |
                                           ( newData[byteIndex+1] & 0xFF));
             byteIndex += 2;
         }

        }
     catch (Exception ex)
        {
         // On short or null data, entries decoded before the failure keep their new values and the
         // rest keep their old ones. Only the requested entry is set to 0.
         m_hostConfigArray[parameterId] = 0;
        }

        return m_hostConfigArray[parameterId];

    }

    /**
     * Get the host config ID based on the amp type
     * of the amplifier that is currently in use
     * @return the host config parameter id
     *
     */
    protected short getHostConfigId()
    {
        // I/O modules use a different host config parameter id
        if(AmplifierConstants.isAmpTypeIOModule(MainApplication.progMgr.ampInUse.getHardwareType()))
            return 20;
        else
            return 149;
    }

    /**
     * Build the set header
     *
     * @param axisSelect
     * @return binary byte array containing data for command header
     */
    public byte[] formatSetCmdData(int axisSelect) {
        byte binaryBuffer[] = new byte[42];
        // The first header byte holds the upper id bits with 0x10 set and axisSelect shifted into
        // bits 5 to 7. Example: id 149 (0x95) on axis 1 gives 0x30, 0x95.
        binaryBuffer[0] = (byte) ( (getHostConfigId() >> 8) & 0xFF);
        binaryBuffer[0] |= 0x10;
        binaryBuffer[0] |= (byte) (axisSelect << 5);
        binaryBuffer[1] = (byte) (getHostConfigId() & 0xFF);
        int i = 2;
            for (int d = 0; d < m_hostConfigArray.length; d++) {

                binaryBuffer[i] = (byte) (m_hostConfigArray[d] >> 8);
                binaryBuffer[i + 1] = (byte) (m_hostConfigArray[d] & 0xFF);
                i += 2;
            }
        return binaryBuffer;
    }

    /**
     * Build and send set header
     *
     * When a set command is received, update the subcommands
     * with stored local data except, for parameter of interest
     * we set the value to new data
     *
     * @param storedValue index of the parameter of interest
     * @param newValue
     * @param axisSelect
     * @param offset
     * @return binary byte array containing data for command header
     */
    public byte[] formatSetCmdData(short storedValue, short newValue, int axisSelect, short offset) {
        byte binaryBuffer[] = new byte[42];
        // This overload takes the id from offset instead of getHostConfigId.
        binaryBuffer[0] = (byte) ( (offset >> 8) & 0xFF);
        binaryBuffer[0] |= 0x10;
        binaryBuffer[0] |= (byte) (axisSelect << 5);
        binaryBuffer[1] = (byte) (offset & 0xFF);
        int i = 2;
        //parse through complete array, except that
        //I substitute the new value instead
        for (int d = 0; d < m_hostConfigArray.length; d++) {

            binaryBuffer[i] = (byte) (m_hostConfigArray[d] >> 8);
            binaryBuffer[i + 1] = (byte) (m_hostConfigArray[d] & 0xFF);
            i += 2;
        }

        // byte positions of the parameter of interest
        i = (short) (storedValue*2+2);
        short q = (short) (i+1);
        //store new value
        binaryBuffer[i] = (byte) ((newValue & 0xFF00)>>8);
        binaryBuffer[q] = (byte) (newValue& 0xFF);
        return binaryBuffer;
        }
    public boolean isPseudoDesiredStateSet()
       {
           // Both unwritten memory (0xFFFF) and 0 mean no pseudo desired state.
           if((m_hostConfigArray[ID_PSEUDO_DESIRED_STATE] == DEFAULT_INITIALIZED_MEMORY) ||
              (m_hostConfigArray[ID_PSEUDO_DESIRED_STATE] == 0))
             return false;
           return true;
       }
    public void setHostConfigArrayShorts(short[] hostConfigArray) {
        // Copies as many entries as the argument holds. More than 20 throws after the first 20 are
        // copied, and fewer leaves the rest unchanged.
        for (int i = 0; i < hostConfigArray.length; i++) {
            m_hostConfigArray[i] = hostConfigArray[i];
        }
    }
    public String getHostConfigArrayString() {

        StringBuffer buf = new StringBuffer("");
        // Entries are joined as signed decimals with ':', so 0xFFFF appears as -1.
        for (int i = 0; i < m_hostConfigArray.length; i++) {
            buf.append(m_hostConfigArray[i]);
            if (i < (m_hostConfigArray.length - 1))
                buf.append(":");
        }
        return buf.toString();
    }

    public short[] getHostCfgArray() {
        // Returns the internal array itself, so writes through it change this object's state.
        return m_hostConfigArray;
    }
}
