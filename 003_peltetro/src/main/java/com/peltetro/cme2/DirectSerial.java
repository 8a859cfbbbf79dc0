package com.peltetro.cme2;

import com.peltetro.cmebase.AmplifierCmdUtils;
import com.peltetro.cmebase.CommCommand;
import com.peltetro.cmebase.SerialPort;
import com.peltetro.cmebase.UniqueID;

import java.io.IOException;
import java.util.Date;

import javax.swing.Timer;

public class DirectSerial extends Communications implements Runnable {

   public static final int DEFAULT_BAUD_RATE = 9600;
   public static final int MIN_BAUD_RATE = 9600;
   public static final int MAX_BAUD_RATE = 115200;

	// DirectSerial constructor
   public DirectSerial() {

      super();
      
      // get access to the unique id utility
      uniqueId = UniqueID.getReference();

      m_portOpen = false;
      m_ampConnected = false;
      m_userBaudRate = DEFAULT_BAUD_RATE;
      
      port = new SerialPort();
   }

   /**
    * open <br>
    * pre: processor serial port is available <br>
    * post: serial port is open <br>
    * @param portName
    *                Name of the port (such as "COM1" or "/dev/ttyS0")
    * @return true if port opened, false if error or not available
    */
	public boolean open(String portName) {
      
      m_deviceName = portName;
      m_portOpen = true;
      return port.Open( m_deviceName );
   }
	
   /**
    * getAvailablePorts <br>
    * pre: nothing <br>
    * post: array contains all available comm port names <br>
    * @param portList Array of String to receive the port names
    * @return number of ports returned in portList
    */
	public int getAvailablePorts( String[] portList ) {

      // A separate SerialPort is used so listing ports does not touch the open one.
      SerialPort sp = new SerialPort();
      try {
	      return sp.GetAvailablePorts( portList, portList.length );
      }
      catch(UnsatisfiedLinkError ulerr) {
      	return 0;
      }
   }

	
   /**
    * close <br>
    * pre: serial port is open <br>
    * post: serial port is closed <br>
    */
   public void close() {

   	// The PC side goes back to 9600 while the port is still open.
   	setPCBaudRate( 9600 );
   	m_portOpen = false;
		m_ampConnected = false;
		port.Close( m_deviceName );
		sendQ.flushQueue();
		port.Flush( );
	}


	/**
	 * storeUserBaudRate
	 */
	public void storeUserBaudRate( int baudRate ) {
		
		m_userBaudRate = baudRate;
	}
	
	/**
	 * getUserBaudRate
	 */
	public int getUserBaudRate( ) {
		
		return m_userBaudRate;
	}
	
   /**
    * setPCBaudRate
    * @param baudRate baud rate for the computer's serial port
    */
   public void setPCBaudRate( int baudRate ) {

		writeActivityToFile( m_deviceName + ":  set pc baud rate = " + baudRate + "\r\n" );
		port.SetBaud( m_deviceName, baudRate );
   }
   
   /**
    * setTimeout
    * @param timeout timeout in milliseconds
    */
   public void setTimeout( int timeout ) {

		// Stored so the timeout can be set again after a resynch changes it to 300 ms.
		m_portTimeout = timeout;
		port.SetTimeout( m_deviceName, timeout );
	}

	/**
	 * getTimeout 
	 */
	public int getTimeout() {
		
		return port.GetTimeout( m_deviceName );
	}
	
   /**
    * connect
    * @return true if able to open and connect, false if not
    */
   public boolean connect() {

      // set PC baud rate for connect to default baud rate
      setPCBaudRate( DEFAULT_BAUD_RATE );
      // send break to reset the amplifier
      port.SendBreak( m_deviceName, 50 );
      port.Flush( m_deviceName );

      m_ampConnected = false;
      short opMode = getOpMode();
      // Only operating modes 0 and 2 count as connected. Any other value leaves m_ampConnected
      // false.
      switch( opMode ) {
		case 0:
      case 2:
         m_ampConnected = true;
         initParams( opMode );
		   // Connection is made at 9600. Both the drive and the PC then move to the user's rate.
		   setAmplifierBaudRate( m_userBaudRate );
		   port.Flush( m_deviceName );
		   break;
      default:
         break;
      }
      
		return( m_ampConnected );
   }
   
   /**
    * sendNop to a DeviceNet or CAN amp; PC baud rate must be set already.
    * @return true if able to open and connect, false if not
    */
   public boolean connect( int dnAddr ) {

      m_ampConnected = false;
      if( sendNop( dnAddr ) )
         m_ampConnected = true;
      
      return( m_ampConnected );
   }
   
	/**
	 * bootModeConnect
	 */
	public boolean bootModeConnect() {
		
		setPCBaudRate( DEFAULT_BAUD_RATE );

		// send break to reset the amplifier
		port.SendBreak( m_deviceName, 10 );
		// Drops whatever arrived around the break before the NOP is sent. The PC stays at 9600.
		port.Flush( m_deviceName );
		
		m_ampConnected = false;
	   if( sendNop() )
			m_ampConnected = true;
		port.Flush( m_deviceName );
		
		return( m_ampConnected );
	}
		
   /**
    * Resynch a CAN node connected to a gateway. 
    * See checkForNewSerialNumber and checkForReset.
    */
   private byte resynchCanNode() {
   	
   	byte result;
   	short prevOpmode = m_operatingMode;
   	if( connect() == false )
   		return 107;
   	// A changed operating mode after connect() means a different node. It is marked connected and
   	// reported as 108.
   	if( prevOpmode != m_operatingMode ) {
   		m_ampConnected = true;
   		return 108;
   	}
   	// if different serial number read, will have reset amp and reassigned Ids
   	if( (result = checkForNewSerialNumber()) != 0 ) {
   		if( result == 108 )
      		m_ampConnected = true;
   		return result;
   	}
   	// set m_ampConnected before checking for reset so that handleAmpReset can be run
   	if( (result = checkForReset()) == 0 || result == 109 )
   		m_ampConnected = true;
   	return result;
   }
   
   /**
    * resynchAmp attempt to connect to the drive, if drive not in boot mode
    * base a decision on whether the BOOT Loader is called or
    * if the closeAmp method is called for the following conditions:
    * Open Port failed, Resync connect failed, Bootloader started
    * A different drives was found, something went wrong on the drive, 
    * user may need to power cycle drive and retry
    * @return 0 if drive resynched, otherwise an error code
    */
   public byte resynchAmp() {
   
   	short prevOpmode;
   	
   	port.SetTimeout( m_deviceName, 300 );
   	// Mode 1 is handled with bootModeConnect alone. The port is not reopened and the user baud
   	// rate is not restored.
   	if( m_operatingMode == 1 ) {
   		if( bootModeConnect() )
   			return 0;
   		else
   			return 107;
   	}
   	
		// close and re-open the port in case communications were lost
		writeActivityToFile( m_deviceName + ":  resynchAmp: closing port\r\n" );
		port.Close( m_deviceName );
		if( !port.Open( m_deviceName ) ) {
			writeActivityToFile( m_deviceName + ":  resynchAmp: open port failed\r\n" );
			// wait a bit and try opening again 
			try { Thread.sleep( 500 ); } catch( InterruptedException ie ) { /*squelch*/ }
			if( !port.Open( m_deviceName ) ) {
				writeActivityToFile( m_deviceName + ":  resynchAmp: second open failed\r\n" );
				return 106;
			}
		}
		
		// re-synchronize connection with amp. Keep trying for 4 seconds
      prevOpmode = m_operatingMode;
      if( connect() ^ true ) {
		   // During start(), give up at once instead of retrying for 4 seconds.
		   if( m_initInProg )
		   	return 110;
		   else {
		      m_ResynchTimer = new Timer( 4000, new ResynchTimerListener() );
		      m_ResynchTimer.setRepeats( false );
		      // Cleared before the timer starts, so an earlier timeout cannot end this attempt at
		      // once. The loop below calls connect() over and over, with no pause, until it
		      // succeeds or the 4000 ms one-shot timer has set the flag.
		      m_resynchConnectTimeout = false;
		      m_ResynchTimer.start();      
		      while( (m_resynchConnectTimeout == false) && (connect() ^ true) )
			      ;
		      if( m_resynchConnectTimeout )
		      	return 110;
		   }
      }

      // restore the user baud rate on the amplifier and the PC
      setAmplifierBaudRate( m_userBaudRate );
      port.Flush( m_deviceName );

      // if different firmware operating mode read, can assume different amp there
      if( prevOpmode != m_operatingMode ) {
    		m_ampConnected = true;
      	return 108;
      }
      // if different serial number read, will have reset amp and reassigned Ids
      byte result;
   	if( (result = checkForNewSerialNumber()) != 0 ) {
   		if( result == 108 )
      		m_ampConnected = true;
   		return result;
   	}
   	// set m_ampConnected before checking for reset so that handleAmpReset can be run
		if( (result = checkForReset()) == 0 || result == 109 )
   		m_ampConnected = true;
		return result;
   }

   /**
    * setAmplifierBaudRate
    * @param baud baud rate setting
    * @return true if the baud rate command was sent
    */
   public boolean setAmplifierBaudRate( int baud ) {
   
      // send baud rate setting
      CommCommand cmd = new CommCommand();
      cmd.buildPacket( (byte) 0, (byte) 13, 
	   			AmplifierCmdUtils.formatVarData( (byte) 0, baudRateParamId, 
	   			baud, 0 ) );
      cmd.setPortName( m_deviceName );
      cmd.setCommandName( "Set Baud Rate" );
      // The baud command is sent without waiting for a reply, because the drive changes rate at
      // once. The drive must change before the PC does, or the command would go out at a rate the
      // drive is not using.
      if( sendTxOnlyCmd( cmd ) ) {
			// change baud after short delay
			try { Thread.sleep( 10 ); } catch ( InterruptedException ie ) { /*squelch*/ }
			port.Flush( m_deviceName );

			// change our port baud rate
			setPCBaudRate( baud );
			return true;
       }

       return false;
   }

   /**
    * Send and attempt to receive a command in the outgoing queue, up to a retry limit
    * @param cmd the command to send
    * @return 0 if the send and receive were successful, otherwise an error code
    */ 
	protected byte sendCmdFromQueue( CommCommand cmd ) {
		
		byte retryCount;
		int result = 0;
		boolean done=false;
		byte resynchResult=0;

		cmd.setPortName( m_deviceName );
		// At most 4 transmit attempts, counting the first.
		for( retryCount = 0; retryCount < 4; ++retryCount ) {
			cmd.setErrorCode( (byte)0 );
			result = transmitPacket( cmd );
			cmd.setTxDate( new Date() );
			setErrorMessage( cmd, result );
			sendNotifier.notifyObservers( cmd );
			if( result != 0 ) {
				writeActivityToFile( m_deviceName + ":  sendCmdFromQueue: transmit failed -> " + result + "\r\n" );
				// if it won't send, try to resynch with the amp
				resynchResult = resynchAmp();
				// 108, 109 and 110 go back to run(), which handles them. Any other resynch result
				// lets the next attempt go ahead.
				if( resynchResult == 108 
					|| resynchResult == 109
					|| resynchResult == 110 )
					return resynchResult;
				setTimeout( m_portTimeout );
			}
			else {
				// if able to transmit, try to receive the amp response
				result = receivePacket( cmd );
				cmd.setRxDate( new Date() );
				if( result == 0 ) {
					// after a retry, check whether the amp was replaced or reset
					if( m_operatingMode != 1 && retryCount > 0 ) {
						if( (result = checkForNewSerialNumber()) != 0 )
							return (byte) result;
						if( (result = checkForReset()) != 0 )
							return (byte) result;
					}
					recvNotifier.notifyObservers( cmd );
					break;
				}
				else {
					// 104 means the drive answered with an error status. Use that status in place
					// of 104.
					if( result == 104 )
						result = cmd.getPacketStatus();
					else
						setErrorMessage( cmd, result );
					cmd.setErrorCode( (byte) result );
					recvNotifier.notifyObservers( cmd );
				}
				writeActivityToFile( m_deviceName + ":  sendCmdFromQueue: receive failed -> " + result + "\r\n" );
				// if this command does not support retries, return error to caller
				if( !cmd.isRetriesAllowed() )
					return( 110 );

				switch( result ) {
					// port communication errors - resynch and resend at the next retry
					case 1:
					case 2: 
					case 4: 
					case 5: 
					case 100: 
					case 101:
					case 102: 
					case 103: 
					case 105:
						if( (resynchResult=resynchAmp()) == 108 
							|| resynchResult == 109
							|| resynchResult == 110 ) {
							return resynchResult; // handled from the main queue processing loop
						}
						setTimeout( m_portTimeout );
					break;
	
					// this code is "reserved" - should never be returned
					case 16:
						return 16;
					
					case 32:
						waitForCanNodeTimeout();
						// try to resynch with just this CAN node
						resynchResult = resynchCanNode();
						if( resynchResult == 108 
							|| resynchResult == 109
							|| resynchResult == 110 )
							return resynchResult; // handled from the main queue processing loop
						break;
					// Any code not listed ends the retries. The method then returns 0, and the
					// error remains only in the code stored on cmd.
					default:
						done = true;
      			}
				if( done )
					break;
			}
		}
		// exited loop because all retries exhausted?
		if( retryCount == 4 ) {
			setTimeout( 300 );
			if( result == 32 )
				return 32;
			if( resynchResult == 106 )
				return 106;

			return 110;
		}
		
		return 0;
	}
	
	/**
	 * This must be synchronized because Object.wait needs the monitor. It waits 500 ms, or less if
	 * notified.
	 */
	private synchronized void waitForCanNodeTimeout() {
		
		// allow time for any other CAN node in error state to time out
		try { wait( 500 ); } catch( InterruptedException ie ) { /*squelch*/ }
	}
   
   /** 
    * start the thread to receive commands
    */
   public boolean start() {

      // if port is not open, return
      if( m_portOpen ^ true ) {
	      return false;
      }
   
   	// Only one comm thread is started. run() keeps looping only while commThread still refers to
   	// it.
   	if( commThread == null ) {
   		commThread = new Thread( this );
   		commThread.start();
   	}

		// Makes a failed connect inside resynchAmp return 110 immediately, so start() fails fast.
		m_initInProg = true;
		// start() succeeds if either the plain connect or the full resynch works.
		if( (connect() ^ true) && resynchAmp() != 0 ) {
   		m_initInProg = false;
			return false;
		}
   	m_initInProg = false;
   	return true;
	} // end of  start()

   /**
    * run in thread from start to handle commands in queue
    */	
	public void run() {
		
		Thread myThread = Thread.currentThread();
		byte result = 0;
		
		// run thread to send & recv commands
		while( commThread == myThread ) {

			// if command in queue, send and check response
			if( !sendQ.isEmpty() ) {
				result = sendCmdFromQueue( (CommCommand) sendQ.get() );
				switch( result ) {
					case 32:
					case 106:
					case 110:
						m_ampConnected = false;
						// if a firmware download is in progress, clean up and
						// allow the download to continue
						if( MainApplication.progMgr.isDownloadFirmwareInProgress() ) {
							cleanUpFromError();
							setTimeout( 300 );
						}
						else
							retriesExhausted( result );
					break;
	
					case 108:
						differentAmpDetected();
					break;
		
					case 109:
						handleAmpReset();
					break;
	
					case 16:
						handleIllegalCmdForwarding();
						break;
					default:
					break;
				}
			}
			else
				try { Thread.sleep( 10 ); } catch ( InterruptedException ie ) { /*squelch*/	}
		}

		// when thread run has exited, close communications file
		try { commActivityFile.close(); } catch( IOException i ) { /*squelch*/ }
	}
	
   /* 
    * Handle the reserved error code; the drive gateway sent
    * an illegal command error because it received data on the serial
    * port at a time when it was expecting valid packets.
    */
	private void handleIllegalCmdForwarding() {

		cleanUpFromError();
		writeActivityToFile( m_deviceName + ":  handleReservedError\r\n" );

		CmeMsgBox.displayWarningDialog
		( "The connection to CAN Node " + nodeId + " will now be closed\n" +
			 "due to an unrecoverable communications error.\n", 
			 "Communications Error" );
		
		closeAmp(); 
		MainApplication.progMgr.collapseTree();
	}

   /*
    * reconnect to the amplifier after a reset or power cycle.
    */
	protected void handleAmpReset() {

		cleanUpFromError();

		if( CmeMsgBox.displayYesNoDialog
				( "The software detected a reset or power cycle of\n" +
			   	  "the " + deviceTypeName + ". Do you want to save your working\n"
				+ "data before refreshing data from " + deviceTypeName + "?", 
					"Reset Detected",
					3
				) == 0 )
			MainApplication.progMgr.ampInUse.saveAmpToDisk();
			
		// for a CAN node, continue as if reconnect selected
		if( nodeId != 0 ) {
			m_ampConnected = true;
			MainApplication.progMgr.reconnectSuccessful();
			return;
		}

		writeActivityToFile( m_deviceName + ":  handleAmpReset: sending break\r\n" );
		port.SendBreak( m_deviceName, 10 );

		// After a reset the drive is at the default rate. It has to be reached at 9600 before the
		// user rate is restored.
		setPCBaudRate( DEFAULT_BAUD_RATE );
		port.Flush( m_deviceName );
   		if( sendNop() == false )
					retriesExhausted( (byte) 107 );
		else {
			setAmplifierBaudRate( m_userBaudRate );
			port.Flush( m_deviceName );
			// comm passed - allow connection if another comm error occurs
			m_ampConnected = true;
			MainApplication.progMgr.reconnectSuccessful();
		}
	}

   /*
    * notify of the comm error and flush the command queue and the port.
    */
	protected void cleanUpFromError() {

		MainApplication.progMgr.commErrorDetected();
		sendQ.flushQueue();
      port.Flush( m_deviceName );
	}

	/**
	 * retriesExhausted
	 * @param errorCode is used in the dialog box shown to the user
	 */
	protected void retriesExhausted( byte errorCode ) {

		cleanUpFromError();
		
		int response = displayReconnectCloseDialog( (short) errorCode );
		
		// 0 means reconnect. The loop repeats the resynch and the dialog until it succeeds or the
		// user picks something else.
		while( response == 0 ) {
			writeActivityToFile( m_deviceName + ":  retriesExhausted: response = reconnect\r\n" );
			short resynchResult = 0;
			if( errorCode == 32 )
				resynchResult = (short) resynchCanNode();
			else
				resynchResult = (short) resynchAmp();

			if( resynchResult == 109 ) {
				handleAmpReset();
				break;
			}
			else if( resynchResult == 0 ||
						resynchResult == 108 )
			{
				reconnectSuccessful();
				break;
			}
			// for a CAN node error keep showing the original error code
			if( errorCode == 32 )
				response = displayReconnectCloseDialog( (short) errorCode );
			else 
				response = displayReconnectCloseDialog( resynchResult );
		}
		
		// if user did NOT pick reconnect, perform silent close
		if( response == 1 )
			closeAmp();
	}
	
   /*
    * Display message when communicating with new amplifier
    */
	private void differentAmpDetected() {
		
		cleanUpFromError();
		if( CmeMsgBox.displayQuestionDialog
				( "A different device was detected on the comm port.\n" +
				"Do you want to save your working data before reading\n" +
				"the data from the new device?",
				"Different Device Detected"
				) )
     		MainApplication.progMgr.ampInUse.saveAmpToDisk();
     	MainApplication.mainFrame.closeAllChildWindows();

     	// we're connected to a different amplifier; treat the same
     	// as after a reconnect, upload all setup from new amp
		MainApplication.progMgr.reconnectSuccessful();
	}

	protected byte transmitPacket( CommCommand cmd ) {
						
		// write data
		cmd.setDataDirection( true );
      int wResult = port.Write( m_deviceName, cmd.getTxPacket() );
		// A partial write counts as a transmit failure.
		if( wResult != cmd.getTxPacket().length ) {
			setErrorMessage( cmd, 100 );
			return 100;
		}
		
		return 0;
	}

	protected byte receivePacket( CommCommand cmd ) {

		int rResult = 0;

		if( cmd.isAsciiCommand() )
			return receiveAsciiPacket( cmd );

		// read header
	  	byte[] rxHeader = new byte[4];
		cmd.setDataDirection( false );
		rResult = port.Read( m_deviceName, rxHeader );

		// if nothing returned, setRxPacket so all reading stops when checking for new serial number
		if( rResult == 0 ) {
  			cmd.setRxPacket( new byte[0], new byte[0] );
			setErrorMessage( cmd, 101 );
			return 101;
		}
		
		// after reception of header, make sure we got a real packet
		if( rResult < 4 ) {
			setErrorMessage( cmd, 105 );
			return 105;
		}

		// get data payload
		int dataSize = ( rxHeader[2] & 0xff) * 2;
		if( (dataSize % 2) != 0 ) {
			setErrorMessage( cmd, 103 );
			return 103;
		}

			// read variable data block
		byte[] rxData = new byte[dataSize];
 		// With a zero word count no read is made, and the payload stays empty.
 		if( rxHeader[2] != 0 )
  			rResult = port.Read( m_deviceName, rxData );

		// record the command we received
  		cmd.setRxPacket( rxHeader, rxData );

		if( dataSize != rxData.length ) {
			setErrorMessage( cmd, 103 );
			return 103;
		}
  		if( cmd.verifyChecksum() ^ true ) {
			setErrorMessage( cmd, 102 );
			return 102;
  		}
		byte fwStatus = cmd.getRxStatus();
  		if( fwStatus != 0 ) {
			setErrorMessage( cmd, fwStatus );
			// The drive's status goes into the error message, but the caller gets 104.
			// sendCmdFromQueue then swaps 104 for cmd.getPacketStatus() so its switch sees the
			// drive's code.
			return 104;
  		}
  		return 0;		
	}
	
	// read an ASCII response one byte at a time up to the carriage return
	private byte receiveAsciiPacket( CommCommand cmd ) {
		
		int rResult = 0;

  		cmd.setDataDirection( false );
  		byte data[] = new byte[1];

		StringBuffer sb = new StringBuffer();
		// Reads one byte at a time until a carriage return (13) or a read that returns nothing. It
		// always reports success.
		do { 
			rResult = port.Read( m_deviceName, data ); 
			if( data[0] != 13 )
				sb.append( new String( data ) );
		}
		while( (rResult != 0) && (data[0] != 13) );
  		// ASCII replies have no header, only the text.
  		cmd.setRxPacket( new byte[0], sb.toString().getBytes() );
  		return 0;
		}
		
	
   protected void sendDirectCommand( CommCommand cmd ) {

	   int result = transmitPacket( cmd );
	   cmd.setTxDate( new Date() );
		setErrorMessage( cmd, result );
	   sendNotifier.notifyObservers( cmd );
	   // if successful, get response
	   if( result == 0 ) {
	   	result = receivePacket( cmd );
		   if( result != 0 && result == 104 )
			   result = cmd.getPacketStatus();
			setErrorMessage( cmd, result );
			cmd.setRxDate( new Date() );		   
	   	recvNotifier.notifyObservers( cmd );
	   }
		else
			setErrorMessage( cmd, result );
   }
}
