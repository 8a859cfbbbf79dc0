package com.peltetro.cme2;

import com.peltetro.cmebase.AmplifierCmdUtils;
import com.peltetro.cmebase.CommCommand;
import com.peltetro.cmebase.CommPort;
import com.peltetro.cmebase.ParamInteger;
import com.peltetro.cmebase.SendQueueWrapper;
import com.peltetro.cmebase.UniqueID;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.NetworkInterface;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Observable;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.Timer;

/**
 *
 *  This is a parent abstract class that handles most of the shared functionality between device specific communications.
 */
public abstract class Communications {
    public static final int PORT_LIST_SIZE = 128;
    public static final int DEVICE_TYPE_SERIAL = 0;
    public static final int DEVICE_TYPE_CAN = 1;
    public static final int DEVICE_TYPE_ECAT = 2;
    public static final int DEVICE_TYPE_UDP = 3;
    protected int m_commDeviceType;

    public static final int EXTENDED_COMM_TIMEOUT = 5000;
    public static final int DEFAULT_COMM_TIMEOUT = 300;
    protected static final int COPLEY_SERIAL_DSL_COMM_TIMEOUT = 200;
    public static final String FW_ERROR_PREFIX = "Firmware reported: ";  // prefix to use in front of specific error messages from the firmware
    public static final String[] errorCodeText = {"Success",                                       //             0
            "Too much data passed with command",   //             1
            "Bad checksum on command",             //             2
            "Unknown command code",                //             3
            "Not enough data supplied with command",//             4
            "Too much data supplied with command",                    //             5
            "Flash erase failed",                  //             6
            "Flash write failed",                  //             7
            "Attempt to access a bad memory page", //             8
            "Unknown variable ID",                 //             9
            "Data value out of range",             //            10
            "Attempt to modify read-only variable",//            11
            "Trace channel number out of range",   //            12
            "Unknown trace variable ID",           //            13
            "Unknown axis state",                  //            14
            "Variable doesn't exist on requested page", //       15
            "Illegal forwarding",                  //            16
            "Data flash failed CRC check",         //            17
            "Illegal attempt to start move while currently moving",//        18
            "Illegal velocity limit for move",     //            19
            "Illegal acceleration limit for move", //            20
            "Illegal deceleraltion limit for move",//            21
            "Illegal jerk limit for move",         //            22
            "Trajectory buffer underflow during move",//            23
            "Trajectory buffer overflow during move", //            24
            "Invalid trajectory mode",             //            25
            "Program location is not available",   //            26
            "Command is not allowed while CVM is running", //     27
            "CVM Program is too large to upload",    //           28
            "CVM File system error",               //            29
            "Specified CVM program does not exist",//            30
            "Invalid node ID for serial port forwarding",       //31
            "CAN network communications failure", //             32
            "ASCII command parse error",         //              33
            "Internal amplifier error",        //               34
            "File system can't be changed while in camming mode",        //35
            "Illegal attempt to change CVM file system while executing a CAM table",     // 36
            "Bad axis number specified",               // 37
            "Bad FPGA file",                        // 38
            "Unable to init FPGA",                 // 39
            "FPGA failed to configure",           //  40
            "No free file entries in directory", // 41
            "File doesn't exist", // 42
            "No free space in file system", // 43
            "Invalid file format", // 44
            "End of file encountered while reading",            //45
            "Error sending command to encoder",           //46
            "Operation is illegal in current SCI mode",      //47
            "Can't calculate filter",                       // 48
            "Failed to perform protected CVM command",       // 49
            "Timeout",      //  50
            "Can't start move into limit switch",//  51
            "File is read only", // 52
    };


  public static final String[] pc_errorCodeText = {
      "PC: Write failed",     // 100
      "PC: Timeout waiting for response", // 101
      "PC: Bad checksum on response",       // 102
      "PC: Data length error",   // 103
      "Error status from firmware: ",   // 104
      "PC: Invalid header length", // 105
      "PC: Open Port Failed",  // 106
      "PC: Resynch command failed", // 107
      "PC: Different amplifier detected",   // 108
      "PC: Amplifier reset detected",          // 109
      "PC: Retries exhausted,",          // 110
      "PC: CAN download error",           // 111
      "PC: CAN upload error",            // 112
      "PC: CAN mode change failed",        // 113
      "PC: CAN erase flash failed",       // 114
      "PC: CAN firmware update error",   // 115
      "PC: CAN error loading firmware file"  // 116
  };

    protected Thread commThread;
    protected CommPort port;
    protected byte m_retryCount;
    protected boolean m_portOpen;
		protected boolean m_ampConnected;
    protected UniqueID uniqueId;
		protected int m_userBaudRate;
		protected int m_amplifierBaudRate;
		protected SendQueueWrapper sendQ = new SendQueueWrapper();
		protected String m_deviceName;
		protected String m_nodeName;
    protected int m_serialNumber;
    protected short m_operatingMode;
    protected final byte RECONNECT = 0;
    protected final byte CLOSE_AMP = 1;
    protected ParamInteger m_serialNumParameter;
    protected ParamInteger	m_latchedEeventStatusParam;
    protected int nodeId;
    protected String deviceTypeName = "amplifier";
    public static final byte MAX_TRIES = 4;

		protected ReceiveDataNotifier recvNotifier = new ReceiveDataNotifier();
		protected SendDataNotifier sendNotifier = new SendDataNotifier();
    protected CloseAmpNotifier	closeAmpNotifier = new CloseAmpNotifier();
    public void writeToValues() {}
		protected class ReceiveDataNotifier extends Observable
		{
				/**
				 * Observable only notifies after setChanged, so marking the change here makes
				 * every call reach the observers.
				 */
				public void notifyObservers(Object obj)
				{
						setChanged();
						super.notifyObservers(obj);
				}
		}

		protected class SendDataNotifier extends Observable
		{
				public void notifyObservers(Object obj)
				{
						setChanged();
						super.notifyObservers(obj);
				}
		}

    protected class CloseAmpNotifier extends Observable
    {
        public void notifyObservers(Object obj)
        {
            setChanged();
            super.notifyObservers(obj);
        }
    }

    public static ArrayList toValues = new ArrayList();
    protected int m_portTimeout;
    protected RandomAccessFile commActivityFile;
    protected short baudRateParamId;
    protected short serialNumParamId;
    protected Timer		m_ResynchTimer;
    protected static final int	RESYNCH_TIMEOUT = 4000;
    protected boolean 		m_resynchConnectTimeout;
    protected boolean m_initInProg;

  /**
   * Open serial communications port
   * @param portName String
   * @return boolean
   */
  public boolean open(String portName) {return false;}
  public boolean open(String portName, int portTimeout) {return false;}
  public boolean open(String portName, int axisNum, int portTimeout){return false;}
  public boolean open(String deviceName, String nodeName, short portTimeout) {return false;}
  public void close() {}

  /**
   * All comm objects will have a start, stop and run method.
   */
  public void start() {}
  /**
   * Clearing commThread is what makes send() and sendSetCommand() refuse new commands.
   */
  public void stop() {commThread = null;}
  public void run() {}

  /**
  * After a reset this method will try to communicate with the amp.  If the
  * serial number hasn't changed the connection will be reopened.
  */
  public byte resynchAmp() {return 0;}

  public boolean connect() {return false;}

  public boolean connect(int portTimeout) {return false;}

  /**
   * 0x8000 matches the error value used by sendGetShortCmd.
   */
  public short connect(String portName, int busId, int bitRate){return (short)0x8000;}

  public void disconnect() {m_ampConnected=false;}
  public void flushSendQueue(){sendQ.flushQueue();}
  public void flushPort(){port.Flush(m_deviceName);}

  public boolean synchronizeAmpCommunications() {return false;}

	public int getUserBaudRate() {return 0;}

	public boolean setAmplifierBaudRate(int baudRate) {return false;}

	public void setPCBaudRate(int baudRate) {}

	public void setTimeout(int timeout) {}

	public int getTimeout() {return 0;}

	/**
	* Method to initialize comm port in preparation for entering boot mode
	*/
	public boolean bootModeConnect() {return false;}

	/**
	 * Sends a command directly, without going through the send queue.
   * @param cmd CommCommand
	 */
	protected void sendDirectCommand(CommCommand cmd){}

    /**
     * Receive serial message.  New style protocol.
     * @return byte
     */
    protected byte receivePacket(CommCommand cmd) { return 0;}

    /**
     * Transmit a packet - new style.
     * @param cmd
     * @return
     */
    protected byte transmitPacket(CommCommand cmd) { return 0;}

  public void connectFailed() {m_ampConnected=false;}

  /**
   * Download the firmware file to the amplifier
   */
  public boolean firmwareUpdate(String portName) {return false;}

  public int getFirmwareProgress()
  {
      return 0;
  }

    public int getLastError()
    {
        return 0;
    }

  protected void handleAmpReset() {}

  /**
   * Flush the queue of anything which has been sent but not answered, reset a few variables,
   * and let the rest of the program know we are an idle state.
   */
  protected void cleanUpFromError() {}

  public int getAvailablePorts(String[] portList) {return 0;}

    public ArrayList getAvailablePorts(){return null;}

  public int getPortCount() {return 0;}

    /**
     *
     * @param netIf NetworkInterface.
     * @return String  Not null if address ipv4 address, otherwise null.
     */
    public String getIp4Addr(NetworkInterface netIf)
    {
        return null;
    }

    public String getBroadcastAddr()
    {
        return null;
    }

    public short getSubnetMask()
    {
        return 0;
    }

    protected void setNodeName(int port){}

    public int[] scanNetwork() {return null;}

    public int[] LssStart() {return null;}

    public int LssGetAmpCount() {return 0;}

    public void LssSetNodeId(int serNum, byte id) {}

    public byte LssGetNodeId(int serNum) {return 0;}

    public void LssSelectAmp(int serNum) {}

    public void LssStoreConfig() {}

    public void LssSwitchModeGlobal(boolean b) {}

    public void LssSetBitRate(int bitRate) {}

    public void LssActivateBitRate() {}

    public void setSerialNum(int serNum) {}

  public Communications()
  {
      uniqueId = UniqueID.getReference();
      try
      {
          // The activity log is created or reopened and emptied for each new instance. If opening
          // fails, the field stays null and writeActivityToFile does nothing.
          commActivityFile = new RandomAccessFile(MainApplication.DebugPath + "commActivity.txt", "rw");
          commActivityFile.setLength(0L);
      }
      catch(IOException ex)
      {}
  }

  public int getCommDeviceType() {return m_commDeviceType;}

  public int getAmplifierBaudRate() {return m_amplifierBaudRate;}

  /**
   * Select the serial number and baud rate parameter ids for the given operating mode.
   * @param opMode int
   */
  protected void initParamIds(int opMode)
  {
      // Mode 0 and mode 2 keep their serial number and baud rate parameters at different IDs. Any
      // other mode leaves the IDs from the previous call, or 0 if it is never set.
      switch(opMode)
      {
          case 0:
              serialNumParamId = 129;
              baudRateParamId = 144;
              break;
          case 2:
              serialNumParamId = 0;
              baudRateParamId = 17;
              break;
          default:
              break;
      }
  }

  protected void initParams(int opMode)
  {
      // The IDs must be chosen before building m_serialNumParameter, which captures
      // serialNumParamId at construction.
      initParamIds(opMode);
      m_serialNumParameter = new ParamInteger(serialNumParamId, (byte)16, "Serial Number", "", "Get Serial Number",
              "", "", 0, Integer.MAX_VALUE, 0, 1);
      m_latchedEeventStatusParam = new ParamInteger((short)161, (byte)0, "Latched Event Status",
              "Set Latched Event Status", "Get Latched Event Status", "", "", 0, Integer.MAX_VALUE, 0, 1);
  }

  /**
   * deviceTypeName is the wording used in the reconnect dialogs: mode 0 gives "amplifier", mode 2
   * gives "IO module", and any other mode gives "device".
   */
  public void setAmpOperatingMode(short opmode)
  {
      m_operatingMode = opmode;
      switch(opmode)
      {
          case 0:
              deviceTypeName = "amplifier";
              break;
          case 2:
              deviceTypeName = "IO module";
              break;
          default:
              deviceTypeName = "device";
              break;
      }
  }

  public int getAmpOperatingMode() {return m_operatingMode;}

  public short getOpMode()
  {
      // Sent directly, bypassing the queue. A failed read returns 0x8000 instead of a mode.
      return sendGetShortCmd(AmplifierCmdUtils.buildCommand(0, (byte)7, "Get Operating Mode"));
  }

  public void setNodeId(int id) {nodeId = id;}

  public int getNodeId() {return nodeId;}

  public void setSerialNumber(int sn) {m_serialNumber = sn;}

  public boolean isAmpConnected() {return m_ampConnected;}

  public String getDeviceName() {return m_deviceName;}

  public boolean isPortOpen() {return m_portOpen;}

    public Observable recvDataNotifier(){return recvNotifier;}

    public Observable sendDataNotifier() {return sendNotifier;}

    public Observable closeAmpNotifier() {return closeAmpNotifier;}



    /**
   * Turn an error code into error text based on either a reerence to command errors or comm errors and set the comeman object
   * error message.  The comm error text are located in this file.
   * @param cmd CommCommand
   * @param errorCode int
   */
  protected void setErrorMessage(CommCommand cmd, int errorCode)
  {
      // this could be a reference to the command structure, the code we need to is set the command error message to a human readable
      String s = "";
      // Codes below 100 index errorCodeText directly; 53 gives "Unknown communications error code:
      // 53". Codes from 100 up index pc_errorCodeText after subtracting 100, so 104 gives index 4,
      // "Error status from firmware: ". Any code of 117 or more gives the generic text.
      if(errorCode < 100)  //Errors codes below 100 are firmware error codes
     s = (errorCode < errorCodeText.length) ? FW_ERROR_PREFIX + errorCodeText[errorCode] : "Unknown communications error code: " + errorCode;
      else
      {
          errorCode -= 100;

          s = (errorCode >= pc_errorCodeText.length) ? "Unknown communications error" : pc_errorCodeText[errorCode];
      }

      cmd.setErrorMessage(s);
  }

    /**
     * Bundle off the data which will be transmitted to the amp
     * @param txData CommCommand The command to queue.
     * @return boolean
     */
	public boolean send(CommCommand txData)
	{
			// stop() clears commThread, so after a stop, or with the port closed, nothing is
			// queued and the caller gets false.
			if (commThread == null || m_portOpen == false)
					return false;

			sendQ.put(txData);
			return true;
	}

    /**
     * Issue a NOP and report based on the result
     * @return boolean
     */
    protected boolean sendNop(){return sendNop(0);}  // send to default node (0)
    /**
     * synchronized because wait(20) must hold this object's monitor, or it throws
     * IllegalMonitorStateException. An interrupt only cuts the wait short; the reply is read
     * anyway.
     */
    protected synchronized boolean sendNop(int nodeId)
    {
        CommCommand cmd = new CommCommand();
        cmd.setPortName(m_deviceName);
        cmd.setUniqueId(uniqueId.getNext());
        cmd.buildPacket((byte)nodeId, (byte)0, new byte[0]);
        cmd.setCommandName("NOP");
        writeActivityToFile(m_deviceName + ":  sending NOP\r\n");
        int result = transmitPacket(cmd);
        cmd.setTxDate(new Date());
        setErrorMessage(cmd, result);
        // Send observers are told about the NOP before the reply is read, whether or not the
        // transmit succeeded.
        sendNotifier.notifyObservers(cmd);
        if(result == 0)
        {
          try
          {
              wait(20);  //wait 20 milliseconds for reply
          }
          catch (InterruptedException e)
          {
          }

            result = receivePacket(cmd);
            cmd.setRxDate(new Date());
            if(result == 0)
            {
				// note that unlike a regular command, the "status" of an NOP command is a firmware error code (on the serial interface) which is contained within the response header, and
				// not part of the response.  In a CAN system, the CAN acknowledgement is treated as equivalent to a "success" acknowledgement for the NOP command.  So, no need
				// to save that acknowledgement to the response data for a NOP.  However, on the serial system, we do get a return status, so we need to extract it and record it here.
				if(result == 104)
					result = cmd.getPacketStatus();
					setErrorMessage(cmd, result);
					recvNotifier.notifyObservers(cmd);
					return true;
            }
            else
            {
                recvNotifier.notifyObservers(cmd);
            }
        }

        setErrorMessage(cmd, result);
        return false;
    }

  /**
   * For debugging purposes.
   * @param s String
   */
  protected void writeActivityToFile(String s)
  {
      if(commActivityFile == null)  // activity file could not be opened
          return;
      try
      {
      // writeBytes keeps only the low byte of each character. Write errors are ignored so that
      // logging never interrupts communication.
      commActivityFile.writeBytes(new SimpleDateFormat("HH:mm:ss.S").format(new Date()) + ":= " + s);
      }
      catch(IOException ex)
      {}
  }


  /**
   * Send a get command which returns a short and can't go through the queue.
   * @param cmd CommCommand The command to send.
   * @return short The reply value, or 0x8000 on error.
   */
  public short sendGetShortCmd(CommCommand cmd)
  {
      // Sent directly and read synchronously. A null reply, a nonzero packet status or an empty
      // reply all return Short.MIN_VALUE (0x8000), so a real reading of that value cannot be told
      // apart from an error.
      cmd.setPortName(m_deviceName);
      sendDirectCommand(cmd);
      byte [] data = cmd.getRawRxData();
      if(data==null)
          return (short)0x8000;

     if(cmd.getPacketStatus() != 0)
      return (short)0x8000;

    if (data.length == 0)
       return (short)0x8000;

    return(AmplifierCmdUtils.formatShort(data));
  }

  /**
   * Same rules as sendGetShortCmd, with Integer.MIN_VALUE as the error value.
   */
  public int sendGetIntCmd(CommCommand cmd)
  {
	  cmd.setPortName(m_deviceName);
	  sendDirectCommand(cmd);
      byte [] rxData = cmd.getRawRxData();
      if(rxData == null)
          return (int)(0x80000000L);

	  if(cmd.getPacketStatus() != 0)
		  return (int)(0x80000000L);

    if (rxData.length == 0)
       return (int)(0x80000000L);
    return(AmplifierCmdUtils.formatInteger(rxData));
  }

    /**
   * Send a get command which returns a string and can't go through the queue
   * @param cmd CommCommand
   * @return String
   */
  public String sendGetStringCmd(CommCommand cmd)
  {
    getTimeout();
    cmd.setPortName(m_deviceName);
    sendDirectCommand(cmd);
    if(cmd.getPacketStatus() != 0)
      return null;
    byte [] rawData = cmd.getRawRxData();
    if(rawData == null)
      return null;
    // Uses the platform default charset and truncates at the first NUL, so a reply padded with
    // zeros yields only the text before the padding.
    String str = new String(rawData);
    int index = str.indexOf("\0");
    if (index != -1)
              str = str.substring(0,index);
      return str;
  }

	/**
	 * Transmits without reading a reply, so only transmit errors are reported. Send observers are
	 * notified in every case.
	 */
	public boolean sendTxOnlyCmd(CommCommand cmd)
	{
		cmd.setPortName(m_deviceName);
		int result = transmitPacket(cmd);
		cmd.setTxDate(new Date());
		setErrorMessage(cmd, result);
		sendNotifier.notifyObservers(cmd);
		if(result != 0)
			return false;
		return true;
	}

    /**
     * Toggles the operating mode between 0 and 1 and sends the change operating mode command.
     */
    public boolean changeOperatingModes() { return changeOperatingModes(0);}

  /**
   * Toggles only the locally stored mode before sending, so any mode other than 0 becomes 0 (2
   * goes to 0, not 1). The field changes even when the transmit fails, and no reply is read
   * because the command goes through sendTxOnlyCmd.
   */
  public boolean changeOperatingModes(int nodeId)
  {
      if (m_operatingMode == 0)
         m_operatingMode = 1;
     else
         m_operatingMode = 0;

    return sendTxOnlyCmd(AmplifierCmdUtils.buildCommand(nodeId, (byte)11,"Change Operating Mode"));
  }

  public boolean sendSetCommand(CommCommand txData)
  {
			if (commThread == null || m_portOpen == false)
					return false;
			// Same gating as send(), but the command is queued with priority via putPriority.
			sendQ.putPriority(txData);
			return true;
  }
    /**
     * Used to clear a reset condition.  Has no effect if no reset exists, so this is safe to call even if there's
     * no guarantee that a condition exists.
     */
    public void clearResetCondition(int nodeId){ clearResetCondition(nodeId, 0);} // calls the axis version with axisNum = 0

    public void clearResetCondition(int nodeId, int axisNum)
    {
        // Writes 0x100000, bit 20 only, which is the same bit checkForReset tests for a reset. It
        // goes out directly, bypassing the send queue.
        byte[] data = m_latchedEeventStatusParam.formatSetCmdData(Integer.toString(0x100000), (short) 0, axisNum);
        CommCommand cmd = AmplifierCmdUtils.buildSetCommand(nodeId, m_latchedEeventStatusParam, data);
        sendDirectCommand(cmd);
    }

    /**
     * Go to the event status register and check to see if a reset has occured.  If it has then clear the event.
     */
    protected byte checkForReset()
    {
        // No reset check is made in operating mode 2, so 0 is returned without any traffic.
        if(m_operatingMode == 2)  // no reset check in operating mode 2
            return 0;

        // sendGetIntCmd returns Integer.MIN_VALUE (0x80000000) on any failure. This method then
        // returns 107, returns 109 after clearing a latched reset, or returns 0.
        int latchedEventStatus = sendGetIntCmd(AmplifierCmdUtils.buildGetCommand(nodeId, m_latchedEeventStatusParam, 0));
        if(latchedEventStatus == 0x80000000)  //an error occurred trying to read the status
            {return 107;}
        else if((latchedEventStatus & 0x100000) == 0x100000)  // amp was reset if bit 20 is set
        {
            clearResetCondition(nodeId);
            return 109;
        }
        return 0;
    }

   protected void closeAmp()
   {
      writeActivityToFile(m_deviceName + ":  closeAmp:  response = close amp\r\n");
      sendQ.flushQueue();
      // The no-argument call reaches the overridden notifyObservers(Object) through Observable, so
      // setChanged runs and observers receive null.
      closeAmpNotifier.notifyObservers();
   }

   /**
     * Method will get called when all serial communications retries have been exhausted.  This method will close
     * amplifier communications and display a dialog box letting the user decide whether to reconnect and try
     * to reestablish communications or close the amplifier.  If the reconnect button is selected then resynchAmp()
     * (or resynchCanNode() after a CAN failure) will be called in an attempt to reestablish
     * communications and, if successful, reconnectSuccessful() will be called.
     */
    protected void retriesExhausted(byte errorCode)
    {
        // Cleanup runs even when no amplifier is active, in which case no dialog is shown.
        cleanUpFromError();

        if(!MainApplication.progMgr.isAmpActive())
            return;
        int response = displayReconnectCloseDialog((short)errorCode);
        // RECONNECT (0) and CLOSE_AMP (1) match the indexes of "Reconnect" and "Close" in the
        // dialog options, so the dialog's return value can be compared with them directly. The
        // loop ends on a reset (109), on success (0 or a different device, 108), or when the user
        // picks Close.
        while (response == RECONNECT)
        {
            writeActivityToFile(m_deviceName + ":  retriesExhausted: response = reconnect\r\n");
            short resynchResult = 0;
			// Error 32 is the CAN network failure code, which needs the CAN-node resynch path
			// instead of resynchAmp.
			if(errorCode == 32)
				resynchResult = (short)resynchCanNode();
			else
				resynchResult = (short)resynchAmp();

            // After a reset the loop breaks with response still RECONNECT, so handleAmpReset takes
            // over and closeAmp below is not called.
            if(resynchResult == 109)
            {
                handleAmpReset();
                break;
            }

        if(resynchResult == 0 || resynchResult == 108)
            {
                reconnectSuccessful();
                break;
            }

            // After a CAN failure the dialog keeps the CAN node message. Otherwise it shows the
            // message for the resynch result, e.g. 106 gives the "port could not be opened" text.
            if (errorCode == 32)
                response = displayReconnectCloseDialog((short)errorCode);
            else
                response = displayReconnectCloseDialog(resynchResult);
        }
        if(response == CLOSE_AMP)
        {
            closeAmp();
        }
    }

  /**
   * After a reset this method will try to communicate with the amp.  If the
   * serial number hasn't changed the connection will be reopened.
   */
  protected byte resynchCanNode()
  {
      short prevOpmode = m_operatingMode;
      if (connect() == false)
          return 107;

      // connect() may re-read the operating mode. A changed mode is reported as 108, like a
      // different device, and the serial number and reset checks are skipped.
      if(prevOpmode != m_operatingMode)
      {
          m_ampConnected = true;
          return 108;
      }
      // 107 means the serial number could not be read and leaves m_ampConnected unchanged. 108
      // means a new serial number, which is already stored by the time this returns.
      byte result = checkForNewSerialNumber();
      if(result != 0)
      {
          if (result == 108)
          {
            m_ampConnected = true;
          }
          return result;
      }
      result = checkForReset();
      // A reset (109) still counts as connected; the caller handles the reset afterwards.
      if(result == 0 || result == 109)
          m_ampConnected = true;
      return result;
  }

  protected int displayReconnectCloseDialog(short errorCode)
  {
      int retVal;
      String message = null;

      switch(errorCode)
      {
          case 32:
                message = "A communications error has occurred on CAN Node:  " + nodeId +
                          "\n\nPress Reconnect to attempt another connection to the " +
                          deviceTypeName + ", or press" +
                          "\nClose to close the connection to the " + deviceTypeName + "\n\n";
		break;
          case 106:
              message = "An unrecoverable error has occurred on:\n" +
                      m_deviceName + "\n\n" +
                      "The port could not be opened while attempting to reconnect.\n" +
                      "Press Reconnect to attempt another connection to the " +
                      deviceTypeName + ", or press" +
                      "\nClose to close the connection to the " + deviceTypeName + "\n\n";
              break;
          default:
              message = "There has been a communications error on:\n" +
                      m_deviceName + "\n\n" +
                      "Please check your connections and verify that the " + deviceTypeName +
                      " \nis powered on.\n\n" +
                      "Press Reconnect to attempt another connection to the " +
                      deviceTypeName + ", or press" +
                      "\nClose to close the connection to the " + deviceTypeName + "\n";
      }

      Object options[] =
              {
              "Reconnect", "Close"};

    Object win = (MainApplication.mainFrame != null ? MainApplication.mainFrame.getWindowInFocus() : com.peltetro.cmelite.MainApplication.mainFrame.getWindowInFocus());
    if(win instanceof JFrame)
    {

      retVal = JOptionPane.showOptionDialog( (JFrame) win, message,
                                             "Communications Error",
                                             JOptionPane.DEFAULT_OPTION,
                                             JOptionPane.WARNING_MESSAGE, null,
                                             options, options[0]);
    }
    else
    {
      retVal = JOptionPane.showOptionDialog( (JDialog) win, message,
                                             "Communications Error",
                                             JOptionPane.DEFAULT_OPTION,
                                             JOptionPane.WARNING_MESSAGE, null,
                                             options, options[0]);
    }

    // CLOSED_OPTION (-1) means the window was dismissed without a button, which is handled as a
    // Close.
    if (retVal == JOptionPane.CLOSED_OPTION)
      retVal = CLOSE_AMP;

    return retVal;
  }

  protected byte checkForNewSerialNumber()
  {
      int newSn = sendGetIntCmd(AmplifierCmdUtils.buildGetCommand(nodeId, m_serialNumParameter, 0));
      // A new serial number is stored and all child windows are closed before returning 108, so
      // later comparisons use the new number.
      if (newSn == (int)(0x80000000L))
          {return 107;}
      else if(newSn != m_serialNumber)
      {
          m_serialNumber = newSn;
          if (MainApplication.mainFrame == null) com.peltetro.cmelite.MainApplication.mainFrame.closeAllChildWindows(); else MainApplication.mainFrame.closeAllChildWindows();
          return 108;
      }
      else
          return 0;
  }

  /**
    * This method runs after a successful reconnect.  If the serial number has changed, or the
    * device is in run state, the user is asked whether to save the working data to disk.
    */
  protected boolean reconnectSuccessful()
  {
      String msg = null;
      String title = null;
      // Child windows are closed before the serial number is re-read. A failed read returns false
      // without notifying the program manager.
      if (MainApplication.mainFrame == null) com.peltetro.cmelite.MainApplication.mainFrame.closeAllChildWindows(); else MainApplication.mainFrame.closeAllChildWindows();

      int newSerialNumber = sendGetIntCmd(AmplifierCmdUtils.buildGetCommand(nodeId, m_serialNumParameter, 0));
      if (newSerialNumber == (int)(0x80000000L))
          {return false;}

      if(newSerialNumber != m_serialNumber)
      {
          msg = "A different device was detected on the comm port\n" +
              "after the successful reconnect.  Do you want to save\n" +
              "your working data before reading the data from the\n" +
              "new device?";
          title = "Different Device Detected";
          m_serialNumber = newSerialNumber;
      }
      else if(MainApplication.progMgr.ampInUse.getAmpState() == 2)
      {
          msg = "The reconnect was successful. Do you want to save your\n" +
              "working data to disk before reading in all of the\n" +
              "parameters from the " + deviceTypeName + "?";
          title = "Save Workng Data";

      }

      if(msg != null && CmeMsgBox.displayQuestionDialog(msg, title))
      {
          MainApplication.progMgr.ampInUse.saveAmpToDisk();
      }
      MainApplication.progMgr.reconnectSuccessful();

      return true;
  }

  protected class ResynchTimerListener implements ActionListener
  {
	  /**
	   * Only sets the flag; whoever started m_ResynchTimer must poll m_resynchConnectTimeout to
	   * stop waiting.
	   */
	  public void actionPerformed(ActionEvent evt)
	  {
		  m_resynchConnectTimeout = true;
	  }

  }



}
