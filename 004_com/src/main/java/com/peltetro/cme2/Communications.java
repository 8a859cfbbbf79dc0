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
 * This class manages communications to the amplifier.
 * 
 */
public abstract class Communications 
{
	public static final int PORT_LIST_SIZE = 128;
	//Device type constants
	//serial - uses a serial or USB connection
	public static final int DEVICE_TYPE_SERIAL = 0;
	//can - uses a CAN connection
	public static final int DEVICE_TYPE_CAN = 1;
	//ecat - uses an ethercat over ethernet connection
	public static final int DEVICE_TYPE_ECAT = 2;
	//UDP communications
	public static final int DEVICE_TYPE_UDP = 3;
	//device type being used to commmunicate to amplifier
	protected int m_commDeviceType;


	//Communication timeouts
	public static final int EXTENDED_COMM_TIMEOUT = 5000;
	public static final int DEFAULT_COMM_TIMEOUT = 300;

	//This is prefixed to all firmware reported errors
	public static final String FW_ERROR_PREFIX = "Firmware reported: ";
	//These are the firmware error messages
	public static final String [] errorCodeText = 
		{"Success",
		"Too much data passed with command",
		"Bad checksum on command",
		"Unknown command code",
		"Not enough data supplied with command",
		"Too much data supplied with command",
		"Flash erase failed",
		"Flash write failed",
		"Attempt to access a bad memory page",
		"Unknown variable ID",
		"Data value out of range",
		"Attempt to modify read-only variable",
		"Trace channel number out of range",
		"Unknown trace variable ID",
		"Unknown axis state",
		"Variable doesn't exist on requested page",
		"Illegal forwarding",
		"Data flash failed CRC check",
		"Illegal attempt to start move while currently moving",
		"Illegal velocity limit for move",
		"Illegal acceleration limit for move",
		"Illegal deceleraltion limit for move",
		"Illegal jerk limit for move",
		"Trajectory buffer underflow during move",
		"Trajectory buffer overflow during move",
		"Invalid trajectory mode",
		"Program location is not available",
		"Command is not allowed while CVM is running",
		"CVM Program is too large to upload",
		"CVM File system error",
		"Specified CVM program does not exist",
		"Invalid node ID for serial port forwarding",
		"CAN network communications failure",
		"ASCII command parse error",
		"Internal amplifier error",
		"File system can't be changed while in camming mode",
		"Illegal attempt to change CVM file system while executing a CAM table",
		"Bad axis number specified",
		"Bad FPGA file",
		"Unable to init FPGA",
		"FPGA failed to configure",
		"No free file entries in directory",
		"File doesn't exist",
		"No free space in file system",
		"Invalid file format",
		"End of file encountered while reading",
		"Error sending command to encoder",
		"Operation is illegal in current SCI mode",
		"Can't calculate filter",
		"Failed to perform protected CVM command",
		"Timeout",
		"Can't start move into limit switch",
		"File is read only"};

	public static final String [] pc_errorCodeText =
		{"PC: Write failed",
		"PC: Timeout waiting for response",
		"PC: Bad checksum on response",
		"PC: Data length error",
		"Error status from firmware: ",
		"PC: Invalid header length",
		"PC: Open Port Failed",
		"PC: Resynch command failed",
		"PC: Different amplifier detected",
		"PC: Amplifier reset detected",
		"PC: Retries exhausted,",
		"PC: CAN download error",
		"PC: CAN upload error",
		"PC: CAN mode change failed",
		"PC: CAN erase flash failed",
		"PC: CAN firmware update error",
		"PC: CAN error loading firmware file"};

	//Thread that send/receive commands to/from the amplifier
	protected Thread commThread;
	//class that handles I/O to port
	protected CommPort port;
	//number of times the last data packet will be resent until the packet fails
	protected  byte m_retryCount;
	//true if the port is open
	protected boolean m_portOpen;
	//true if the amplifier should be on the comm line, false otherwise
	protected boolean m_ampConnected;
	//ID unique to this communication session
	protected UniqueID uniqueId;
	//baud rate selection made by user
	protected int m_userBaudRate;
	//baud rate of attached amplifier.  Determined during connect phase.
	protected int m_amplifierBaudRate;
	//outgoing data is queued
	protected SendQueueWrapper sendQ = new SendQueueWrapper();
	//device name of the amplifier we are in communications with
	protected String m_deviceName;
	//the serial number of either the amplifier or I/O Module, if available
	protected int m_serialNumber;
	//the operating mode detected during connect
	protected short m_operatingMode;

	//Responses of the reconnect/close dialog
	protected final byte RECONNECT = 0;
	protected final byte CLOSE_AMP = 1;

	protected ParamInteger m_serialNumParameter;
	protected ParamInteger m_latchedEeventStatusParam;
	protected int nodeId;
	protected String deviceTypeName = "amplifier";

	public static final byte MAX_TRIES = 4;
	
	//Notifier sending received data to the GUI
	protected class ReceiveDataNotifier extends Observable
	{
		//Make sure changes tracking is turned on
		public void notifyObservers(Object obj)
		{
			setChanged();
			super.notifyObservers(obj);
		}
	}
	protected ReceiveDataNotifier recvNotifier = new ReceiveDataNotifier(); 

	//Notifier sending transmitted data to the GUI
	protected class SendDataNotifier extends Observable
	{
		//Make sure changes tracking is turned on
		public void notifyObservers(Object obj)
		{
			setChanged();
			super.notifyObservers(obj);
		}
	}
	protected SendDataNotifier sendNotifier = new SendDataNotifier();

	//Notifier requesting that the amplifier be closed
	protected class CloseAmpNotifier extends Observable
	{
		//Make sure changes tracking is turned on
		public void notifyObservers(Object obj)
		{
			setChanged();
			super.notifyObservers(obj);
		}
	}
	protected CloseAmpNotifier closeAmpNotifier = new CloseAmpNotifier();

	public void writeToValues()
	{
	}
	public static ArrayList toValues = new ArrayList();

	protected int m_portTimeout;
	
	protected RandomAccessFile commActivityFile; 

	//Used to look up parameters
	protected short baudRateParamId;
	protected short serialNumParamId;
	
	protected Timer m_ResynchTimer;
	
	protected static final int RESYNCH_TIMEOUT = 4000;
	
	//Semaphore for indicating a resynch connect timeout
	protected boolean m_resynchConnectTimeout;
	
	protected boolean m_initInProg;

	protected String m_deviceDescription;

	public Communications()
	{
		uniqueId = UniqueID.getReference();
		try
		{
			commActivityFile =
					new RandomAccessFile(MainApplication.DebugPath + "commActivity.txt", "rw");
			//clear the file
			commActivityFile.setLength(0);
		}
		catch(IOException e)
		{}
	}
	
	public void setDeviceDescription(String descr)
	{
		m_deviceDescription = descr;
	}
	
	public String setDeviceDescription()
	{
		return m_deviceDescription;
	}
	
	public int getCommDeviceType() {return m_commDeviceType;}
	
	public int getAmplifierBaudRate() {return m_amplifierBaudRate;}

	protected void initParamIds(int opMode)
	{
		switch(opMode)
		{
		case 0:
			serialNumParamId = 0x81;
			baudRateParamId = 0x90;
			break;
		case 2:
			serialNumParamId = 0;
			baudRateParamId = 0x11;
			break;
		}
	}
	
	protected void initParams(int opMode)
	{
		initParamIds(opMode);
		m_serialNumParameter = new ParamInteger(
				serialNumParamId,			//short ID of the parameter
				(byte)0x10,			//int openLoopMask
				"Serial Number",			//String varName
				"",					//String componentName
				"Get Serial Number",//String command name
				"",					//String getCmd
				"",					//String setCmd
				0,					//int minVal
				Integer.MAX_VALUE,	//int maxVal
				0,					//int units
				1);				//int precision
		
		m_latchedEeventStatusParam = new ParamInteger(
				(short)0xa1,		//short ID of the parameter
				(byte)0,			//int openLoopMask
				"Latched Event Status",			//String varName
				"Set Latched Event Status",	//String componentName
				"Get Latched Event Status",//String genericCmdSetup name
				"",					//String getCmd
				"",					//String setCmd
				0,					//int minVal
				Integer.MAX_VALUE,	//int maxVal
				0,					//int units
				1);				//int precision
	}
	
	public void setAmpOperatingMode(short opmode)
	{
		m_operatingMode = opmode;
		switch(m_operatingMode)
		{
		case 0:
			deviceTypeName = "amplifier";
			break;
		case 2:
			deviceTypeName = "IO module";
			break;
		default:
			deviceTypeName = "device";
		}
	}
	public int getAmpOperatingMode()
	{
		return m_operatingMode;
	}
	
	public short getOpMode()
	{
		short opMode = sendGetShortCmd(
				AmplifierCmdUtils.buildCommand(
						0,					//target CAN node Id, not currently used
						(byte)0x07,			//CME command code
						"Get Operating Mode"));
		return opMode;
	}
	
	public void setNodeId(int id)
	{
		nodeId = id;
	}
	public int getNodeId(){return nodeId;}
	
	public void setSerialNumber(int sn)
	{
		m_serialNumber = sn;
	}
	
	public boolean isAmpConnected() 
	{ 
		return (m_ampConnected != false); 
	}

	public String getDeviceName()
	{
		return m_deviceName;
	}

	public boolean isPortOpen() {return m_portOpen;}

///////////////////////////////////////////////////////////////////////////////////
	/**
	 * Called to perform operations requested from another thread
	 * derived class is expected to override
	 */
	public void run() {}

	public boolean open(String portName){return false;}
	public boolean open(String portName, int id){return false;}
	public boolean open(String portName, int id, int bitRate){return false;}
	public boolean open(String ipAddr, String bCastAddr, short subnet){return false;}

	/**Closes the connected device and kills the communications thread*/
	public void close(){}

	/**
	 * Creates communication thread
	 */
	public void start(){}

	//Resynchs with the amplifier to confirm device is connected to PC, but does
	//not change bus bit rate
	public byte resynchAmp(){return 0;}

	/**
	 * Connects to any amp type the serial port bit rate is already set to
	 * Called after a the communication port has been opened
	 */
	public boolean connect(){return false;}
	public boolean connect(int nodeId){return false;}
	public short connect(String deviceName, int nodeId, int bitRate){return -32768;}
	
	//Called when connection is successful.
	public boolean synchronizeAmpCommunications(){return false;}

	/**
	 * This function is returns and the PC baud rate selected by the user.  
	 * It does not return the actual baud rate of the attached amplifier.
	 *  Call getAmplifierBaudRate for that value
	 * @return
	 */
	public int getUserBaudRate(){return 0;}
	public boolean setAmplifierBaudRate(int baud) {return false;}

	/**Sets the baudRate member of the serial port object.  Used when reconnecting at lower baud rates*/
	public void setPCBaudRate(int baudRate){}

	/**
	 * used to set a special timeout interval.  Called prior to send/receive.
	 * The ammount entailed is in ms.
	 * @param timeout
	 */
	public void setTimeout(int timeout){}
	/**
	 * Used to get the last communications timeout interval
	 * @return
	 */
	public int getTimeout(){return 0;}

	public boolean bootModeConnect(){return false;}

	protected void sendDirectCommand(CommCommand cmd){}
	protected byte receivePacket(CommCommand cmd){return 0;}
	protected byte transmitPacket(CommCommand cmd){return 0;}
	
	/**
	 * Starts the process of updating the firmware for the amplifier, returns true if successful
	 */
	public boolean firmwareUpdate(String fileName) {return false;}

	public int getFirmwareProgress(){return 0;}


	/**
	 * Returns the last communications error
	 * @return The error code.
	 */
	public int getLastError()
	{
		return 0;
	}
	
	protected void handleAmpReset(){}
	/**
	 * Derived classes override this function if they need extra communications 
	 * cleanup after an error
	 */
	protected void cleanUpFromError(){}

	/**
	 * Fills the specified array with a string identifying the port name
	 * @param portList An array of strings filled with current available communications ports
	 * @return An integer specifying how many port entries were filled
	 */
	public int getAvailablePorts(String [] portList)
	{
		return 0;
	}

	public ArrayList getAvailablePorts()
	{
		return null;
	}

	/**
	 * Returns the number of available ports that can be opened when calling open.
	 * @return An integer specifying how many ports are available
	 */
	public int getPortCount()
	{
		return 0;
	}
	
	public String getIp4Addr(NetworkInterface netIf){return null;}
	
	public String getBroadcastAddr(){return null;}

	
	public short getSubnetMask(){return 0;}

	protected void setNodeName(int id) {}
	/**
	 * Function for scanning available connected devices.
	 * @return The node id of the connected devices.
	 */
	public int [] scanNetwork(){return null;}

	/**
	 * Starts the process of discovering devices.
	 * @return array of serial numbers of all available devices
	 */
	public int [] LssStart(){return null;}

	/**
	 * Returns the number of amplifier found on the network
	 * @return
	 */
	public int LssGetAmpCount() {return 0;}
	/**
	 * Sets the node id of a device
	 * @param serNum
	 * @param id
	 */
	public void LssSetNodeId(int serNum, byte id){}
	
	/**
	 * Returns the node id of a device
	 * @param serNum
	 * @return
	 */
	public byte LssGetNodeId(int serNum) {return 0;}
	
	/**
	 * Selects the device in the list of scanned devices
	 * @param serNum
	 */
	public void LssSelectAmp(int serNum){}

	/**
	 * Stores the new configuration to flash
	 */
	public void LssStoreConfig(){}

	public void LssSwitchModeGlobal(boolean isLssMode){}

	public void LssSetBitRate(int bitRate){}

	public void LssActivateBitRate(){}

	public void setSerialNum(int serNum){}

	protected void writeActivityToFile(String s)
	{
		try
		{
			commActivityFile.writeBytes(new SimpleDateFormat("HH:mm:ss.S").
					format(new Date()) + ":= " + s);
		}
		catch(IOException e)
		{}
		
	}

	/**
	 * Sends the specified command and waits for the response.  
	 * Returns the value received as a short type
	 * @param cmd
	 * @return
	 */
	public short sendGetShortCmd(CommCommand cmd)
	{
		//assign the port to the cmd
		cmd.setPortName(m_deviceName);
		sendDirectCommand(cmd);

		//parse the response to get the value we wanted
		byte [] data = cmd.getRawRxData();
		if (data == null)
			return -32768;
		if (cmd.getPacketStatus() != 0)
			return -32768;

		if (data.length == 0)
			return -32768;

		return AmplifierCmdUtils.formatShort(data);
	}


	/**
	 * Converts the Raw Rx data in the specified CommCommand object to an integer
	 * and returns the value. The value is not stored in any member. It's up
	 * to the caller to store it.
	 * @param cmd The CommCommand object with the incoming Raw Rx data
	 * @return The converted integer
	 */
	public int sendGetIntCmd(CommCommand cmd)
	{
		//assign the port to the cmd
		cmd.setPortName(m_deviceName);
		sendDirectCommand(cmd);

		byte [] data = cmd.getRawRxData();
		if (data == null)
			return Integer.MIN_VALUE;
		if (cmd.getPacketStatus() != 0)
			return Integer.MIN_VALUE;

		if (data.length == 0)
			return Integer.MIN_VALUE;

		return AmplifierCmdUtils.formatInteger(data);
	}

	/**
	 * Converts the Raw Rx data in passed in CommCommand to a String and 
	 * returns the result. Trims any unused null characters from the data.
	 * @param cmd The CommCommand providing the data
	 * @return The String result
	 */
	public String sendGetStringCmd(CommCommand cmd)
	{
		getTimeout();
		//assign the port to the cmd
		cmd.setPortName(m_deviceName);
		sendDirectCommand(cmd);
		String temp;
		if (cmd.getPacketStatus() != 0)
			return null;

		byte [] rawData = cmd.getRawRxData();
		if (rawData == null)
			return null;

		temp = new String(rawData);

		//strip off null chars on the end.
		int index = temp.indexOf("\u0000");
		if (index != -1)
			temp = temp.substring(0, index);

		return temp;
	}

	/**
	 * This routine transmits a packet, but does not wait for a response.  
	 * @param cmd
	 */
	public boolean sendTxOnlyCmd(CommCommand cmd)
	{
		//assign the port to the cmd
		cmd.setPortName(m_deviceName);
		int result = transmitPacket(cmd);
		cmd.setTxDate(new Date());
		setErrorMessage(cmd, result);
		sendNotifier.notifyObservers(cmd);
		if (result != 0)
			return false;
		else
			return true;
	}

	public boolean changeOperatingModes()
	{
		if (m_operatingMode == 0)
			m_operatingMode = 1;
		else
			m_operatingMode = 0;
		
		return sendTxOnlyCmd(
				AmplifierCmdUtils.buildCommand(
						0,					//target CAN node Id, not currently used
						(byte)0x0b,			//CME command code
						"Change Operating Mode"));
	}
	
	protected void setErrorMessage(CommCommand cmd, int result)
	{
		if (result < 100)
		{
			//Firmware error codes start at 0 and index errorCodeText directly.
			if (result < errorCodeText.length)
			{
				cmd.setErrorMessage(FW_ERROR_PREFIX + errorCodeText[result]);
			}
			//if the error code is not in the list, display this message
			else
			{
				cmd.setErrorMessage("Unknown communications error code: " + result);
			}
		}
		// the error is a PC error
		else
		{
			if (result - 100 >= pc_errorCodeText.length)
			{
				cmd.setErrorMessage("Unknown communications error");
			}
			else
			{
				cmd.setErrorMessage(pc_errorCodeText[result - 100]);
			}
		}
		
	}
	
	/**
	 * Queues the specified command for the communications thread
	 */
	public boolean send(CommCommand txData)
	{
		if (commThread != null && m_portOpen)
		{
			sendQ.put(txData);
			return true;
		}
		else
		{
			return false;
		}
	}

	
	/**
	 * Transmits a NOP byte to the amplifier.
	 * @return
	 */
	protected boolean sendNop()
	{
		return sendNop(0);
	}
	/**Transmits a NOP byte to the specified node address*/
	protected synchronized boolean sendNop(int nodeId)
	{
		int result;
		CommCommand cmd = new CommCommand();
		cmd.setPortName(m_deviceName);
		cmd.setUniqueId(uniqueId.getNext());
		byte [] txData = new byte[0];
		cmd.buildPacket((byte)nodeId, (byte)0, txData);
		cmd.setCommandName("NOP");
		writeActivityToFile(m_deviceName + ":  sending NOP\r\n");
		result = transmitPacket(cmd);
		cmd.setTxDate(new Date());
		setErrorMessage(cmd, result);
		sendNotifier.notifyObservers(cmd);
		if (result == 0)
		{
			try
			{
				wait(20);
			}
			catch(InterruptedException e)
			{
			}
			result = receivePacket(cmd);
			cmd.setRxDate(new Date());
			if (result == 0)
			{
				if (result == 104)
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
	 * Queues the specified command on the send queue with priority.
	 * @param cmd
	 * @return
	 */
	public boolean sendSetCommand(CommCommand cmd)
	{
		if (commThread != null && m_portOpen)
		{
			sendQ.putPriority(cmd);
			return true;
		}
		else
		{
			return false;
		}
	}

	public void clearResetCondition(int nodeId)
	{
		//resets the reset condition on the specified node, defaults to axis 0
		clearResetCondition(nodeId, 0);
	}
	
	/**
	 * resets the reset condition on an axis
	 * @param nodeId
	 * @param axisNum
	 */
	public void clearResetCondition(int nodeId, int axisNum)
	{
		//resets the event status.  First conver constant to String.
		byte[] data = 
				m_latchedEeventStatusParam.formatSetCmdData(Integer.toString(0x100000), (short)0, axisNum);
		CommCommand cmd = 
				AmplifierCmdUtils.buildSetCommand(
						nodeId, m_latchedEeventStatusParam, data);
		sendDirectCommand(cmd);
	}

	/**
	 * Performs a get on the event status to determine if the amplifier was reset
	 * @return
	 */
	protected byte checkForReset()
	{
		//IO modules have no reset condition to check
		if (m_operatingMode == 2)
			return 0;
		
		//this is a reset check, get the status of the CAN node being resynched
		int latchedEventStatus = 
				sendGetIntCmd(
					AmplifierCmdUtils.buildGetCommand(
							nodeId, 
							m_latchedEeventStatusParam, 0));
		
		if (latchedEventStatus == Integer.MIN_VALUE)
		{
			//The command was aborted, resynch command failed
			return 107;
		}
		else if ((latchedEventStatus & 0x100000) == 0x100000)
		{
			clearResetCondition(nodeId);
			//amplifier reset detected
			return 109;
		}
		
		return 0;
	}

	/**
	 * Flushes the send queue and notifies the observers to close the amplifier
	 * instead of closing it directly.
	 */
	protected void closeAmp()
	{
		writeActivityToFile(m_deviceName + ":  closeAmp:  response = close amp\r\n");
		sendQ.flushQueue();
		//Notify the observers to close the amplifier
		closeAmpNotifier.notifyObservers();
	}

	
	/**
	 * Called when retries are exhausted; lets the user reconnect or close the amplifier
	 */
	protected void retriesExhausted(byte errorCode)
	{
		int response = 0;
		
		cleanUpFromError();

		if (!MainApplication.progMgr.isAmpActive())
			return;

		response = displayReconnectCloseDialog((short)errorCode);
		while (response == RECONNECT)
		{
			writeActivityToFile(m_deviceName + ":  retriesExhausted: response = reconnect\r\n");
			//resynch with the amplifier
			short resynchResult = 0;
				
			//if the retries exhausted packet was received on this amplifier, see if it's still present
			if (errorCode == 32)
			{
				resynchResult = (short)resynchCanNode();
			}
			else
			{
				resynchResult = (short)resynchAmp();
			}
			//amplifier reset detected
			if (resynchResult == 109)
			{
				handleAmpReset();
				break;
			}
			//success or different amplifier detected
			else if (resynchResult == 0 ||
				resynchResult == 108)
			{
				reconnectSuccessful();
				break;					
			}
			else if (errorCode == 32)
			{
				response = displayReconnectCloseDialog(errorCode);
			}
			else
			{
				response = displayReconnectCloseDialog(resynchResult);
			}
		}
		if (response == CLOSE_AMP)
		{
			closeAmp();
		}
	}

	/**
	 * Performs tests on a CAN node to determine if it matches the node that previously
	 * generated the retries exhausted packet.
	 * @return
	 */
	protected byte resynchCanNode()
	{
		byte result = 0;

		short prevOpmode = m_operatingMode;
		if (!connect())
			return 107;
	
		if (prevOpmode != m_operatingMode)
		{
			m_ampConnected = true;
			return 108;
		}
		
		result = checkForNewSerialNumber();
		if (result != 0)
		{
			if (result == 108)
			{
				m_ampConnected = true;
			}
			return result;
		}
		
		result = checkForReset();
		if ((result == 0)
			||(result == 109))
		{
			m_ampConnected = true;
		}

		return result;
	}
	protected int displayReconnectCloseDialog(short errorCode)
	{
		String name = m_deviceName;
		if (m_commDeviceType == DEVICE_TYPE_ECAT)
			name = m_deviceDescription;
		
		int retVal;
		String message = null;
		switch(errorCode)
		{
		//This case only occurs on a retries exhausted packet in a network setup.
		case 32:
			message = "A communications error has occurred on CAN " +
					"Node:  " + nodeId + "\n\n" +
				"Press Reconnect to attempt another " +
				"connection to the " + deviceTypeName + ", or press\n" +
				"Close to close the connection to the " + 
				deviceTypeName + "\n\n";
			break;
		//the port could not be opened
		case 106:
			message = "An unrecoverable error has occurred on:\n" +
					name + "\n\n" 
					+ "The port could not be opened while " +
					"attempting to reconnect.\n" +
				"Press Reconnect to attempt another " +
				"connection to the " + deviceTypeName + ", or press\n" +
				"Close to close the connection to the " + 
				deviceTypeName + "\n\n";
			break;
		default:
			message = "There has been a communications error " +
					"on:\n" + name + "\n\nPlease check your " +
					"connections and verify that the "+ 
					deviceTypeName + " \nis powered " +
					"on.\n" + 
				"\nPress Reconnect to attempt another connection " +
				"to the " + deviceTypeName + ", or press\n" +
				"Close to close the connection to the " +
				deviceTypeName + "\n";
			break;
		}
	
		Object [] options = {"Reconnect", "Close"};
	
		Object window = MainApplication.mainFrame.getWindowInFocus();
		if (window instanceof JFrame)
		{
			retVal = JOptionPane.showOptionDialog(
					(JFrame)window,
					message,
					"Communications Error",
					JOptionPane.DEFAULT_OPTION, 
					JOptionPane.WARNING_MESSAGE, 
					null,
					options,
					options[0]);
		}
		else
		{
			retVal = JOptionPane.showOptionDialog(
					(JDialog)window,
					message,
					"Communications Error",
					JOptionPane.DEFAULT_OPTION, 
					JOptionPane.WARNING_MESSAGE, 
					null,
					options,
					options[0]);
		}
		if (retVal == JOptionPane.CLOSED_OPTION)
		{
			retVal = CLOSE_AMP;
		}
	
		return retVal;	
	}

	/**
	 * Sends a serial number get command and compares the result with the perviously
	 * retrieved serial number.
	 * @return
	 */
	protected byte checkForNewSerialNumber()
	{
		//get the current serial number
		int newSn = sendGetIntCmd(AmplifierCmdUtils.buildGetCommand(nodeId, m_serialNumParameter, 0));
		if (newSn == Integer.MIN_VALUE)
		{
			//The command was aborted, resynch command failed
			return 107;
		}
		
		if (newSn != m_serialNumber)
		{
			m_serialNumber = newSn;
			//different amplifier detected
			return 108;
		}
		
		return 0;
	}

	/**Called after a successful reconnect to the amplifier
	 */
	protected boolean reconnectSuccessful()
	{
		String msg = null;
		String title = null;

		MainApplication.mainFrame.closeAllChildWindows();
		
		int newSerialNumber = 
				sendGetIntCmd(AmplifierCmdUtils.buildGetCommand(nodeId, m_serialNumParameter, 0));
	
		if (newSerialNumber == Integer.MIN_VALUE)
			return false;

		if (newSerialNumber != m_serialNumber)
		{
			msg = "A different device was detected on the comm port" +
					"\nafter the successful reconnect.  Do you want to save\n" +
					"your working data before reading the data from the\n" +
					"new device?";
			title = "Different Device Detected";
			m_serialNumber = newSerialNumber;
		}
		else if (MainApplication.progMgr.ampInUse.getAmpState() == 2)
		{
			msg = "The reconnect was successful. Do you want to save your\n" +
					"working data to disk before reading in all of the\n" +
					"parameters from the " + deviceTypeName + "?";
			title = "Save Workng Data";
		}

		if (msg != null)
		{
			if (CmeMsgBox.displayQuestionDialog(msg, title))
				MainApplication.progMgr.ampInUse.saveAmpToDisk();
		}
		MainApplication.progMgr.reconnectSuccessful();
		
		return(true);
	}

	/**
	 * Resynch timer has timed out.  Set the timeout flag
	 *
	 */
	protected class ResynchTimerListener implements ActionListener
	{
		public void actionPerformed(ActionEvent evt)
		{
			m_resynchConnectTimeout = true;
		}
	}

	public void disconnect()
	{
		m_ampConnected = false;
	}
	
	public void stop()
	{
		commThread = null;
	}

	public void flushSendQueue()
	{
		sendQ.flushQueue();
	}

	public void flushPort()
	{
		port.Flush(m_deviceName);
	}

	/**
	 * This is called when a non retry error code is encountered after successful connect.
	 * 
	 */
	public void connectFailed() { m_ampConnected = false;}
	
	public Observable recvDataNotifier() { return recvNotifier; }

	public Observable sendDataNotifier() { return sendNotifier; }
	
	public Observable closeAmpNotifier() { return closeAmpNotifier; }
	
}
