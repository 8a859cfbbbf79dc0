package com.peltetro.cme2;

import com.peltetro.cmebase.CommCommand;
import com.peltetro.util.Utility;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.MulticastSocket;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * UDP Communications class.
 */

public class UdpCommunications extends EcatCommunications implements Runnable
{
	//----- member constants
	private final int asciiPort = 19658;
	private final int bCastPort = 19659;
	private final int binaryPort = 19660;
	/**
	 * The first two marker words are shared by request and reply; only the third differs
	 * (bCastTxC3 outgoing, bCastRxC3 expected by verifyBCastResp).
	 */
	private final int bCastC1 = 1131376748;
	private final int bCastC2 = 1702436937;
	private final int bCastTxC3 = 1349739892;
	private final int bCastRxC3 = 1348953460;
	private final int unconfigured = -1;
	
	/**
	 * Three marker words, then two slots starting at -1; scanNetwork fills slot 4 with our address
	 * value before each send, and slot 3 is never changed here.
	 */
	private int [] bCastTxPkt = {bCastC1, bCastC2, bCastTxC3, unconfigured, unconfigured};

	//----- member variables
	private DatagramSocket binarySocket;
	private MulticastSocket bCastSocket;

	/** InetAddress of drive we are connected to (when in drive mode) */
	private InetAddress ipAddr;
	/**
	 * Big-endian int form of the address given to open(); connect(int) changes ipAddr but not
	 * this, so scans always advertise the open() address.
	 */
	private int ipAddrVal;

	/** start address of udp broadcast address range */
	private int addrStart;

	/** end address of udp broadcast address range */
	private int addrEnd;

	/** udp broadcast address  */
	private InetAddress bCastAddr;

	/** length of subnet mask */
	private short subnetLength;

	/** hash map used to map serial number to ip address value  */
	private HashMap driveMap = new HashMap();

	/** serial numbers of active amplifiers on the network */
	private ArrayList serialNumList = new ArrayList();





	//---------------------------------------------------------------------------------------------
	/**
	 * Constructor
	 */

	public UdpCommunications()
	{
		super();

		m_commDeviceType = 3;	// UDP device

	} // constructor

	/**
	 * Both do nothing here; the sockets are released only by close().
	 */
	public void disconnect() {}
	public void closeAllCommDevices() {}


	//---------------------------------------------------------------------------------------------
	/**
	 * Initializes the connection to the network/amplifier
	 *
	 * @param ipAddr - ip address to open port on
	 * @param bCastAddr - broadcast address used to scan the network
	 * @param subnetLength - number of bits used in the address mask
	 * @return true if port opened successfully, false if not
	 */

	public boolean open(String ipAddr, String bCastAddr, short subnetLength)
		{
		// Cleared first so any failed open leaves the port marked closed.
		m_portOpen = false;

		// names used in UI
		m_deviceName = "UDP";
		m_nodeName = "UDP";

		try
			{
			this.ipAddr = InetAddress.getByName(ipAddr);
			ipAddrVal = Utility.bytesToInt( this.ipAddr.getAddress() );

			this.bCastAddr = InetAddress.getByName(bCastAddr);
			this.subnetLength = subnetLength;

			// Must run after ipAddr and subnetLength are assigned, since it reads both.
			setAddressRange();

			// The 500 ms timeout makes receive throw SocketTimeoutException instead of blocking
			// forever; scanNetwork and receivePacket depend on that.
			binarySocket = new DatagramSocket(binaryPort);
			binarySocket.setSoTimeout(500);

			bCastSocket = new MulticastSocket(bCastPort);
			bCastSocket.setSoTimeout(500);

			} // try

		catch (Exception x)
			{
			return false;
			} // catch

		// Reached only after every address and socket step succeeded.
		initParams(0);

		m_portOpen = true;
		return true;
		} // open


		//-------------------------------------------------------------------------------------------
		/**
		 * Opens the udp sockets
		 * 
		 * @return true if successful, false if not
		 */

	public boolean openSockets()
		{
		try
			{
			// Binding throws if these ports are still held, for example when open() succeeded and
			// close() was not called, and false is returned.
			binarySocket = new DatagramSocket(binaryPort);
			binarySocket.setSoTimeout(500);

			bCastSocket = new MulticastSocket(bCastPort);
			bCastSocket.setSoTimeout(500);
			
			} // try

		catch (Exception x)
			{
			return false;
			} // catch

		m_portOpen = true;
		return true;

		} // openSockets


	//---------------------------------------------------------------------------------------------
	/**
	 * Generates the lower and upper limits of the network address space on which to scan
	 * 
	 */

	private void setAddressRange()
		{
		int ip = 0;
		for (byte b : this.ipAddr.getAddress())
			{
			ip = ip << 8 | (b & 0xFF);
			} // for

		int mask = 268435455 << 32 - subnetLength;
		int bcast = -1 >> subnetLength;
		addrStart = (ip & mask) + 1;
		addrEnd = (ip & mask) + bcast;

		} // setAddressRange


	/**
	 * Drives are selected by IP address through connect(int), so a node id has no effect.
	 */
	public void setNodeId(int id)
		{
		} // setNodeId


	/**
	 * Sets the max time-out value when waiting to receive data from the amp
	 */

	public void setTimeout(int timeout)
		{
		// Stored before touching the socket so getTimeout can still report it if the socket is
		// closed or missing.
		m_portTimeout = timeout;
		
		try
			{
			binarySocket.setSoTimeout(timeout);
			} // try
			
		catch (Exception x)
			{
			} // catch

		} // setTimeout


	/**
	 * Returns the socket time-out, or the stored time-out if the socket can't be queried
	 */
	
	public int getTimeout()
		{
		try
			{
			return binarySocket.getSoTimeout();
			} // try
		catch (Exception x)
			{
			return m_portTimeout;
			} // catch

		} // getTimeout


	/**
	 * Closes the udp sockets
	 */

	public void close()
		{
		if (binarySocket != null)
			{
			binarySocket.close();
			} // if

		if (bCastSocket != null)
			{
			bCastSocket.close();
			} // if

		} // close


	//---------------------------------------------------------------------------------------------
	/**
	 * Start the communications thread which handles transmit/receive data with the drive.
	 */

	public void start()
		{
		if (commThread == null)
			{
			commThread = new Thread(this);
			commThread.start();
			} // if

		} // start


	//---------------------------------------------------------------------------------------------
	/**
	 * Attempt to connect to the drive via udp (short command)
	 * 
	 * @return true if connection is successful, false if not
	 */

	public boolean connect()
		{
		short opmode = getOpMode();
		// getOpMode returning -32768 counts as no reply from the drive.
		m_ampConnected = (opmode == -32768) ? false : true;

		return m_ampConnected;

		} // connect


	//---------------------------------------------------------------------------------------------
	/**
	 * Attempt to connect to the drive by serial number
	 * 
	 * @param serNum - serial number
	 * @return true if connection is successful, false if not
	 */

	public boolean connect(int serNum)
		{
		m_serialNumber = serNum;

		// set node name to serial number value
		setNodeName(serNum);

		// get drive's ip address from hash map
		int ip = (Integer)driveMap.get(serNum);

		try
			{
			ipAddr = InetAddress.getByAddress( Utility.intToBytes(ip) );
			// The dotted address becomes the port name used in logs and activity messages.
			m_deviceName = ipAddr.getHostAddress();

			// Recreates the binary socket if close() ran since the last open.
			if (binarySocket.isClosed())
				{
				binarySocket = new DatagramSocket(binaryPort);
				binarySocket.setSoTimeout(500);
				} // if

			} // try

		catch (Exception x)
			{
			return false;
			} // catch

		return connect();

		} // connect


	//---------------------------------------------------------------------------------------------
	/**
	 * This udp node name for this comm port
	 * 
	 * @param serialNum: serial number of this node on the network
	 */

	protected void setNodeName(int serialNum)
		{
		m_nodeName = "UDP: " + serialNum;
		} // setNodeName


	//---------------------------------------------------------------------------------------------
	/**
	 * Communications thread method. Handles transmit/receive data with the drive.
	 */

	public void run()
		{
		byte result;
		Thread myThread = Thread.currentThread();

		// The loop runs only while commThread still refers to this thread; setting commThread to
		// anything else stops it after the current command.
		while (commThread == myThread)
			{
			if (!sendQ.isEmpty())
				{
				CommCommand cmd = (CommCommand)sendQ.get();
				result = sendCmdFromQueue(cmd);

				switch (result)
					{
					// These codes mean the connection could not be restored; during a firmware
					// download the error is cleaned up and the timeout shortened instead of the
					// usual retry handling.
					case 32:
					case 106:
					case 110:
						// resynch has failed
						m_ampConnected = false;

						if (MainApplication.progMgr.isDownloadFirmwareInProgress())
							{
							cleanUpFromError();
							setTimeout(300);
							}
						else
							{
							retriesExhausted(result);
							} // else
						break;

					case 108:
						differentAmpDetected();
						break;

					case 109:
						handleAmpReset();
						break;

				default:
					break;
					} // switch

				} // if
			else
				{
				try
					{
					// Short sleep so an empty queue does not spin the CPU.
					Thread.sleep(1);
					}
				catch (InterruptedException e) { }

				} // else

			} // while

		try
			{
			// The activity log is closed only when the loop exits.
			commActivityFile.close();
			} // try
		catch (IOException x) { }

		} // run


	//---------------------------------------------------------------------------------------------
	/**
	 * Attempts to reconnect to the drive
	 * 
	 * @return resynch result code
	 */

	public byte resynchAmp()
		{
		if ( !connect() )
			{
			return 107;
			} // if

		return 0;		// success

		} // resynchAmp


	//---------------------------------------------------------------------------------------------
	/**
	 * Broadcasts a network scan packet and collects the serial numbers of the drives that respond
	 * 
	 * @return serial numbers of the responding drives
	 */

	public int [] scanNetwork()
		{
		// Both are cleared so drives from an earlier scan do not remain.
		serialNumList.clear();
		driveMap.clear();

		// create transmit packet
		CommCommand cmd = new CommCommand();

		// add our ip address value
		bCastTxPkt[4] = ipAddrVal;

		// load the status buffer
		cmd.buildPacket( Utility.getBytes(bCastTxPkt) );

		try
			{
			// get UDP packet
			byte [] txBuf = cmd.getTxPacket();

			// send the UDP packet
			DatagramPacket txUDPdata = new DatagramPacket(txBuf, txBuf.length, bCastAddr, bCastPort);
			// Replies come back to the same socket, since it is bound to bCastPort.
			bCastSocket.send(txUDPdata);

			// The loop below has no normal exit: it ends when receive throws, usually after the
			// 500 ms socket timeout once no more drives reply, and the catch then builds the
			// result.
			byte [] rxBuf = new byte [502];
			DatagramPacket rxUDPdata = new DatagramPacket(rxBuf, rxBuf.length);

			int offsetAddr = 1;

			// collect responses until the receive times out
			while (true)
				{
				// get UDP data from response packet
				bCastSocket.receive(rxUDPdata);

				// get ints from UDP packet
				int [] rxVals = Utility.getInts(rxBuf);

				// verify that this is a broadcast response packet
				if ( verifyBCastResp(rxVals) )
					{
					// get the serial number, swap its byte order
					int serNum = Utility.swapBytes( rxVals[3] );
					// A drive that replies twice is listed twice here, while driveMap keeps only
					// its last address.
					serialNumList.add(serNum);

					// map the serial number to its ip address
					driveMap.put(serNum, rxVals[4]);

					} // if

				} // while
			
			} // try
			
		catch (Exception x)
			{
			// if an exception occurs, return what we've got
			setErrorMessage(cmd, 101);

			// Serial numbers are returned in reply order; the array is empty when nothing answered
			// before the timeout.
			int [] retVal = new int [serialNumList.size()];
			for (int i = 0; i < retVal.length; i++)
				{
				retVal[i] = (Integer)serialNumList.get(i);
				} // for

			return retVal;
			
			} // catch

		} // scanNetwork


	//---------------------------------------------------------------------------------------------
	/**
	 * Validates the broadcast response packet
	 * 
	 * @param  rxVals: integer array consisting of the parts of the broadcast response packet
	 * @return true if it's a valid, false if not
	 */

	protected boolean verifyBCastResp(int [] rxVals)
		{
		// Only the three marker words are checked; words 3 and 4 carry the serial number and the
		// IP address value.
		if (rxVals[0] != bCastC1)
			return false;

		if (rxVals[1] != bCastC2)
			return false;

		if (rxVals[2] != bCastRxC3)
			return false;

		return true;

		} // verifyBCastResp


	//---------------------------------------------------------------------------------------------
	// Send a communications command immediately.  The command is sent directly to the drive without
	// going through the command queue.  This method does not handle an AMPRESET condition or a reply
	// from a different amplifier.
	//---------------------------------------------------------------------------------------------
	/**
	 * Sends the command and waits for the response packet.
	 * 
	 * @param cmd - communications command to be sent
	 */

	protected void sendDirectCommand(CommCommand cmd)
		{
		int result;
		cmd.setPortName(m_deviceName);

		result = transmitPacket(cmd);
		cmd.setTxDate(new Date());
		setErrorMessage(cmd, result);

		// tell data logger we sent packet
		sendNotifier.notifyObservers(cmd);
		// Nothing is received when the transmit already failed.
		if (result != 0)
			return;

		// receive response packet
		result = receivePacket(cmd);

		// check for firmware error, if error get result from command class
		if (result != 0 && result == 104)
			result = cmd.getPacketStatus();

		cmd.setErrorCode((byte)result);
		setErrorMessage(cmd, result);

		cmd.setRxDate(new Date());
		recvNotifier.notifyObservers(cmd);

		} // sendDirectCommand


	//---------------------------------------------------------------------------------------------
	/**
	 * Transmits a communications command without waiting for a response.
	 * 
	 * @param cmd - communications command to be sent
	 * @return always true
	 */

	public boolean sendTxOnlyCmd(CommCommand cmd)
		{
		cmd.setPortName(m_deviceName);

		// get the tx data; calling this makes sure there's data in the txPkt buffer
		Utility.getShorts( cmd.getTxData() );

		cmd.setTxDate( new Date() );

		// send the data
		transmitPacket(cmd);			

		// notify the data logger so data can be logged
		sendNotifier.notifyObservers(cmd);

		cmd.setDataDirection(true);
		return true;

		} // sendTxOnlyCmd


	//---------------------------------------------------------------------------------------------
	/**
	 * Sends communications commands from the queue 
	 * 
	 * @param cmd - communications command to be sent
	 * @return error code, 0 if the command succeeded
	 */

	protected byte sendCmdFromQueue(CommCommand cmd)
		{
		int result = 0;		// command send result
		boolean done = false;
		byte resynchResult = 0;
		cmd.setPortName(m_deviceName);

		byte retryCount = 0;

		// At most four attempts; a transmit failure or one of the retryable receive codes below
		// starts another, any other result ends the loop.
		while (retryCount < 4)
			{
			cmd.setErrorCode((byte)0);

			result = transmitPacket(cmd);
			cmd.setTxDate( new Date() );
			setErrorMessage(cmd, result);

			// send data logger data to display tx responses
			sendNotifier.notifyObservers(cmd);

			if (result != 0)
				{
				writeActivityToFile(m_deviceName + ":  sendCmdFromQueue: transmit failed -> " + result + "\r\n");
				resynchResult = resynchAmp();

				if (resynchResult == 108 ||
					resynchResult == 109 ||
					resynchResult == 110)
					return resynchResult;
				} // if

			else
				{
				result = receivePacket(cmd);
				cmd.setRxDate( new Date() );

				// check for good response
				if (result == 0)
					{
					// A good reply after a failed attempt may come from a swapped or restarted
					// drive, so serial number and reset state are checked before it is accepted;
					// operating mode 1 skips this.
					if (m_operatingMode != 1 && retryCount > 0)
						{
						byte retVal = checkForNewSerialNumber();
						if (retVal != 0)
							return retVal;

						result = checkForReset();
						if (result != 0)
							return (byte)result;
						} // if

					// send data logger response data
					recvNotifier.notifyObservers(cmd);
					break;
		
					} // if
				
				else if (result == 104)	// check for firmware error
					{
					// The drive's own status replaces 104, so the switch below sees that status.
					result = cmd.getPacketStatus();
					}
				else
					{
					setErrorMessage(cmd, result);
					} // else

				// check for error
				cmd.setErrorCode( (byte)result );

				// send data logger response data
				recvNotifier.notifyObservers(cmd);

				writeActivityToFile(m_deviceName + ":  sendCmdFromQueue: receive failed -> " + result + "\r\n");

				// Commands that forbid retries fail with 110 after the first bad reply.
				if ( !cmd.isRetriesAllowed() )
					{
					return 110;
					} // if

				// switch on result
				switch (result)
					{
					case 16:
						return 16;

					case 1:
					case 2:
					case 4:
					case 5:
					case 100:
					case 101:
					case 102:
					case 103:
					case 105:
						resynchResult = resynchAmp();
						if (resynchResult == 108 ||
							resynchResult == 109 ||
							resynchResult == 110)
							{
							return resynchResult;
							} // if

						break;

					default:
						// set flag that we are done
						done = true;
						break;

					} // switch

				// check for done
				if (done)
					{
					break;	// break out of while loop
					} // if

				} // else - received command

			retryCount++;

			} // while

		// check if we went through the whole loop
		if (retryCount == 4)
			{
			// All four attempts failed; 32 and a resynch result of 106 are passed on, everything
			// else becomes 110.
			setTimeout(300);
			if (result == 32)
				{
				return 32;
				} // if

			else if (resynchResult == 106)
				{ 
				return 106;
				} // else if

			else
				{
				return 110;
				} // else

			} // if

		else
			{
			// if we made it to here, we received a good packet so return no error
			return 0;
			} // else

		} // sendCmdFromQueue


	//---------------------------------------------------------------------------------------------
	/**
	 * Receive response data from the MC
	 * 
	 * @param cmd - communications command to be received
	 * @return receive result value
	 */

	protected byte receivePacket(CommCommand cmd)
		{
		int dataSize;
		// Datagrams longer than 502 bytes are cut to this size by DatagramPacket.
		byte data2 [], data1 [] = new byte [502];

		try
			{
			cmd.setDataDirection(false);

			// create rx packet
			DatagramPacket rxPacket = new DatagramPacket(data1, data1.length, ipAddr, binaryPort);
			cmd.setRxDate( new Date() );

			// wait for response packet
			binarySocket.receive(rxPacket);

			// get length
			dataSize = rxPacket.getLength();

			// an ASCII reply is text, kept without its carriage returns as on the serial link
			if (cmd.isAsciiCommand())
				{
				cmd.setRxPacket(new byte [0], new String(data1, 0, dataSize).replace("\r", "").getBytes());
				return 0;
				} // if

			// check for enough data
			if (dataSize < 2)
				{
				// Fewer than two bytes cannot hold the header read below.
				setErrorMessage(cmd, 105);
				return 105;
				} // if

			// check for even packet size
			if (dataSize%2 != 0)
				{
				// The payload is 16-bit words, so an odd length is malformed.
				setErrorMessage(cmd, 103);
				return 103;
				} // if
			
			// create buffer based on data size
			data2 = new byte [dataSize];

			// copy data instead of cloning because data1 is 502 and we are using dataSize size
			System.arraycopy(rxPacket.getData(), 0, data2, 0, rxPacket.getLength());

			// if data length is non-zero, check for correct packet size
			if (data2[1] != 0 && dataSize != ((data2[1] & 0xFF) * 2 + 2))
				{
				// Byte 1 holds the word count; the expected length is count * 2 + 2, e.g. 3 words
				// give 8 bytes. A count of 0 skips the check.
				setErrorMessage(cmd, 103);
				return 103;
				} // if

			// get response from command class
			cmd.setUdpRxPkt(data2);
			byte fwStatus = cmd.getRxStatus();

			if (fwStatus == 0)
				{
				return 0;
				} // if

			else
				{
				setErrorMessage(cmd, fwStatus);
				// A non-zero drive status is reported as 104; callers fetch the status itself with
				// getPacketStatus.
				return 104;
				} // else

			} // try

		catch (Exception x)
			{
			if (x instanceof SocketTimeoutException)
				{
				// 101 marks that no reply arrived within the socket timeout.
				setErrorMessage(cmd, 101);
				return 101;
				} // if

			else
				{
				setErrorMessage(cmd, 101);
				return 101;
				}

			} // catch

		} // receivePacket


	//---------------------------------------------------------------------------------------------
	/**
	 * Transmit data to the MC
	 * 
	 * @param cmd - communications command to be transmitted
	 * @return transmission result value
	 */

	protected byte transmitPacket(CommCommand cmd)
		{
		byte result = 0;
		byte [] data; 

		cmd.setDataDirection(true);
		cmd.setTxDate( new Date() );

		try
			{
			// get UDP packet; an ASCII command line goes as it is, to the ASCII port
			data = cmd.isAsciiCommand() ? cmd.getTxPacket() : cmd.getUdpTxPkt();

			// send the UDP packet
			DatagramPacket txPacket = new DatagramPacket(data, data.length, ipAddr, cmd.isAsciiCommand() ? asciiPort : binaryPort);
			binarySocket.send(txPacket);
			
			} // try
			
		catch (Exception x)
			{
			if (x instanceof SocketTimeoutException)
				{
				setErrorMessage(cmd, 101);
				return 101;
				} // if
			
			} // catch

		return result;

		} // transmitPacket


	//---------------------------------------------------------------------------------------------
	/**
	 * Displays a dialog asking if the user wants to save their working data and then opens up a
	 * dialog and reads parameters from new amplifier
	 */

	private void differentAmpDetected()
		{
		// Error state is cleaned up before the dialog blocks for user input.
		cleanUpFromError();

		// ask user if they want to save their working data
		if ( CmeMsgBox.displayQuestionDialog("A different device was detected on the comm port.\nDo you want to save your working data before reading\nthe data from the new device?",
			"Different Device Detected") )
			{
			MainApplication.progMgr.ampInUse.saveAmpToDisk();
			}

		MainApplication.mainFrame.closeAllChildWindows();
		
		MainApplication.progMgr.reconnectSuccessful();

		} // differentAmpDetected


	//---------------------------------------------------------------------------------------------
	/**
	 * Operations that are performed after we have reconnected to the drive. Display message and
	 * get parameter data. 
	 * 
	 * @return true
	 */

	protected boolean reconnectSuccessful()
		{
		String msg = null, title = null;

		msg = "The reconnect was successful. Do you want to save your\n" + 
				"working data to disk before reading in all of the\n" +
				"parameters from the " + deviceTypeName + "?";
		title = "Save Workng Data";

		if (msg != null)
			{
			if (CmeMsgBox.displayQuestionDialog(msg, title))
				{
				// save the amplifier information to disk
				MainApplication.progMgr.ampInUse.saveAmpToDisk();
				} // if

			} // if

		// read the drive information 
		MainApplication.progMgr.ampInUse.readAllParameters();

		return true;
	
		} // reconnectSuccessful


	} // class UdpCommunications
