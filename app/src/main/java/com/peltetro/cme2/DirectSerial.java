/*
 * Drives an amplifier over a serial port through SerialPort, keyed by m_deviceName. It handles
 * opening and closing the port, a baud handshake (break, probe at the default rate, then both
 * sides moved to the user's rate) and a background thread that drains sendQ. run() passes each
 * queued CommCommand to sendCmdFromQueue, which transmits, receives and retries up to four times,
 * calling resynchAmp or resynchCanNode on listed errors. The byte it returns picks a handler in
 * run(). open() must come before start(), which launches the thread and performs the first
 * connect; m_operatingMode, m_ampConnected, m_portTimeout and m_initInProg are shared across these
 * paths.
 */
package com.peltetro.cme2;

import com.peltetro.cmebase.AmplifierCmdUtils;
import com.peltetro.cmebase.CommCommand;
import com.peltetro.cmebase.SerialPort;

import java.io.IOException;
import java.util.Date;

import javax.swing.JOptionPane;
import javax.swing.Timer;

/**
 *
 * serial port functionality.
 */
public class DirectSerial extends Communications implements Runnable
{
	/**
	 * Every handshake starts at this rate, and close() restores it. The rate stored by
	 * storeUserBaudRate is pushed to both ends only after the amplifier answers at this rate.
	 */
	public static final int DEFAULT_BAUD_RATE = 9600;
	public static final int MIN_BAUD_RATE = 9600;
	public static final int MAX_BAUD_RATE = 115200;
		
    //----------------------------------------------------------------------------
    public DirectSerial()
    {
		m_portOpen = false;
		m_ampConnected = false;
		m_userBaudRate = DEFAULT_BAUD_RATE;
		port = new SerialPort();
	}
	
    //----------------------------------------------------------------------------
    @Override
	public boolean open(String portName)
	{
		// Every later SerialPort call is keyed by m_deviceName, so it must be set here before any
		// other method runs.
		m_deviceName = portName;
		m_portOpen = true;
		return port.Open( m_deviceName );
	}

	//----------------------------------------------------------------------------
	@Override
	public int getAvailablePorts(String[] portList)
	{
        // Fills the caller's array up to its length and returns the count. The catch turns a
        // missing native binding into zero ports instead of an error.
        SerialPort       sp = new SerialPort();
		try
		{
			return sp.GetAvailablePorts(portList, portList.length);
		}
		catch( UnsatisfiedLinkError e )
		{
			return 0;
		}
	}

    //----------------------------------------------------------------------------
    @Override
	public void close()
	{
		// The baud reset goes first while the port is still open. Flushing sendQ afterwards drops
		// queued commands so they are not sent on a later open.
		setPCBaudRate(DEFAULT_BAUD_RATE);
		m_portOpen = false;
		m_ampConnected = false;
        port.Close( m_deviceName );
		sendQ.flushQueue();
		port.Flush( m_deviceName );
	}
	
    //----------------------------------------------------------------------------
	public void storeUserBaudRate(int baudRate)
	{
		m_userBaudRate = baudRate;
	}
	
    //----------------------------------------------------------------------------
	@Override
	public int getUserBaudRate()
	{
		return m_userBaudRate;
	}

    //----------------------------------------------------------------------------
	@Override
	public void setPCBaudRate(int baudRate)
	{
		// The change is logged before it is applied, so the log shows the attempt even if SetBaud
		// has no effect.
		writeActivityToFile(m_deviceName + ":  set pc baud rate = " + baudRate + "\r\n");
        port.SetBaud( m_deviceName, baudRate );
	}
	
    //----------------------------------------------------------------------------
	@Override
	public void writeToValues()
	{
		int x;
		for( int i = 0; i < toValues.size(); i++ )
		{
			// The cast requires every toValues element to be an Integer; any other element type
			// throws ClassCastException here.
			x = (Integer) toValues.get(i); 
			writeActivityToFile("Set Timeout: " + x + "\r\n");
		}
	}
	
    //----------------------------------------------------------------------------
    @Override
    public void setTimeout( int timeout )
    {
        // The value is cached because resynchAmp forces the port timeout to 300. sendCmdFromQueue
        // restores this cached value after each resynch.
        m_portTimeout = timeout;
        port.SetTimeout( m_deviceName, timeout );
    }

    //----------------------------------------------------------------------------
    @Override
    public int getTimeout()
    {
        // The timeout is read back from the port rather than from m_portTimeout, so it reflects
        // any direct SetTimeout call such as the one in resynchAmp.
        return port.GetTimeout( m_deviceName );
    }
	
    //----------------------------------------------------------------------------
	@Override
	public boolean connect()
	{
		// The handshake always starts at the default rate, then sends a break of 50 and flushes
		// stale input before the mode is queried.
		setPCBaudRate(DEFAULT_BAUD_RATE);
		port.SendBreak( m_deviceName, 50 );
		port.Flush( m_deviceName );
		m_ampConnected = false;
		
        short opmode = getOpMode();
        
        // Only modes 0 and 2 count as connected. Mode 1 still gets its parameters and the user
        // baud rate, but connect() returns false, for example when opmode is 1.
        switch( opmode )
        {
        	case 0:
            case 2:
                m_ampConnected = true;
            	break;
            default:
            	break;
        }
        // boot mode uses a different baud rate parameter
        if( opmode == 1)
        	baudRateParamId = 144;
        
        initParams(opmode);
		
		// The user rate is pushed whatever the mode, so the link runs at that rate even when false
		// is returned.
		setAmplifierBaudRate(m_userBaudRate);
		port.Flush(m_deviceName);
		
		return m_ampConnected;
	}
    //----------------------------------------------------------------------------
	@Override
	public boolean connect(int nodeId)
	{
        // No break, flush or baud change happens here: the node's state is judged only by whether
        // sendNop(nodeId) gets through.
        m_ampConnected = false;

		if( sendNop( nodeId) )
			m_ampConnected = true;

		return m_ampConnected;
	}

    //----------------------------------------------------------------------------
    @Override
    public boolean bootModeConnect()
    {
        // This uses a shorter break (10) than connect() and leaves both sides at the default rate,
        // because setAmplifierBaudRate is never called here.
        setPCBaudRate(DEFAULT_BAUD_RATE);
        port.SendBreak( m_deviceName, 10 );
        port.Flush( m_deviceName );
        m_ampConnected = false;
        
        if( sendNop() )
            m_ampConnected = true;
        
        port.Flush( m_deviceName );
        return m_ampConnected;
    }

    //----------------------------------------------------------------------------
    @Override
    public byte resynchAmp()
    {
        byte result;
        short prevOpmode;
        
        // set the time out to a completely arbitrary number so we can 
        // start the clock ticking.
        port.SetTimeout( m_deviceName, 300 );
        writeActivityToFile(String.format("%s: resyncAmp: set timeout to %s." + "\r\n", m_deviceName, 300));
        
        // In boot mode the port is not reopened; the result is just whether a default-rate NOP
        // succeeds, 0 or 107.
        if( m_operatingMode == 1 )
        {
            // we are in bootMode so send a nop to see if bootMode still exists
            if( bootModeConnect() )
                return 0;
            else
                return 107;
        }
        else
        {
            writeActivityToFile(m_deviceName + ":  resynchAmp: closing port" + "\r\n");
            // The port is closed and reopened. A failed open gets one retry after 500 ms, and 106
            // is returned if both attempts fail.
            port.Close( m_deviceName );
            
            if( !port.Open( m_deviceName ) )
            {
                writeActivityToFile(m_deviceName + ":  resynchAmp: open port failed" + "\r\n");
                
                try 
                {
                    Thread.sleep( 500 );
                } 
                catch (InterruptedException ie) 
                { }
                
                if( !port.Open( m_deviceName ) )
                {
                    writeActivityToFile(m_deviceName + ":  resynchAmp: second open failed" + "\r\n");
                    return 106;
                }
            }
            
            // Saved so a mode change seen after reconnecting returns 108 with m_ampConnected true,
            // before the serial number and reset checks run.
            prevOpmode = m_operatingMode;
            
            if( connect() == false )
            {
                // While start() is running its first connect, a failure returns 110 at once
                // instead of entering the four-second retry loop.
                if( m_initInProg )
                    return 110;
                
                // The loop below calls connect() repeatedly, with a break and a probe each time.
                // It stops only on success or when m_resynchConnectTimeout turns true, which is
                // what this one-shot timer is started for.
                m_ResynchTimer = new Timer(4000, new ResynchTimerListener());  // set for 4 seconds
                m_ResynchTimer.setRepeats( false);
                m_resynchConnectTimeout = false;
                m_ResynchTimer.start();
                
                while(!m_resynchConnectTimeout)
                {
                    if (connect())
                        break;
                }
                
                if (m_resynchConnectTimeout)
                    return 110;
            }
            
            setAmplifierBaudRate(m_userBaudRate);
            port.Flush(m_deviceName);
            
            if (prevOpmode != m_operatingMode)
            {
                m_ampConnected = true;
                return 108;
            }
            
            // The serial number check runs before the reset check. A nonzero result from it is
            // returned at once, and only 108 among those marks the amp connected.
            result = checkForNewSerialNumber();
            
            if( result != 0 )
            {
                if( result == 108 )
                    m_ampConnected = true;

                return result;
            }
            
            result = checkForReset();
            
            // The connection is marked up for 0 or 109 only; any other reset-check result leaves
            // m_ampConnected as connect() set it.
            if( result == 0 || result == 109 )
                m_ampConnected = true;

            return result;
        }
    }

    //----------------------------------------------------------------------------
	@Override
	public boolean setAmplifierBaudRate(int baud)
	{
        CommCommand cmd = new CommCommand();

        // The packet writes the requested baud into parameter baudRateParamId. That id is 144
        // after a boot-mode connect.
        cmd.buildPacket((byte)0, (byte)13, AmplifierCmdUtils.formatVarData((byte)0, baudRateParamId, baud, 0));
        cmd.setPortName(m_deviceName);
        cmd.setCommandName("Set Baud Rate");
        
		// set baud rate on Amplifier
		if (sendTxOnlyCmd(cmd))
		{
			// we have to wait for the amp to accept the new baud rate
			// before changing our rate on the pc side
			try 
			{
				Thread.sleep(200);
			} 
			catch (InterruptedException ie) 
			{	}

			// Bytes still buffered at the old rate are discarded before the PC side switches, so
			// they are not misread at the new rate. On a send failure the PC stays at its current
			// rate.
			port.Flush(m_deviceName);
			setPCBaudRate(baud);
			return true;
		}

		return false;
	}

    //----------------------------------------------------------------------------
    protected byte sendCmdFromQueue(CommCommand cmd)
    {
        int result = 0;
        boolean done = false;
        byte resynchResult = 0;
        
        cmd.setPortName(m_deviceName);
        
        int retryCount = 0;
        
        // Allows at most four attempts. A success or an unlisted error leaves the loop early with
        // retryCount below 4, and the method then returns 0.
        while(retryCount < 4)
        {
            // The error code is cleared for each attempt so observers never see the previous
            // attempt's code on a new transmit.
            cmd.setErrorCode((byte)0);
            result = transmitPacket(cmd);
            cmd.setTxDate(new java.util.Date());
            setErrorMessage(cmd, result);
            sendNotifier.notifyObservers(cmd);
            
            // A transmit failure triggers a resynch. The results 108, 109 and 110 are passed
            // straight to run(); anything else restores the cached timeout and tries again.
            if( result != 0 )
            {
                writeActivityToFile(m_deviceName + ":  sendCmdFromQueue: transmit failed -> " + result + "\r\n");
                resynchResult = resynchAmp();
                if (resynchResult == 108 || resynchResult == 109 || resynchResult == 110)
                    return resynchResult;

                setTimeout( m_portTimeout );
            }
            else
            {
                result = receivePacket(cmd);
                cmd.setRxDate(new java.util.Date());
                
                if( result == 0 )
                {
                    if( m_operatingMode != 1 )
                    {
                    	// A success after a retry may follow a resynch, so outside boot mode the
                    	// serial number and reset checks run before the reply is treated as
                    	// normal.
                    	if (retryCount > 0)
                    	{
	                        byte retVal = checkForNewSerialNumber();
	                        
	                        if (retVal != 0)
	                        	return retVal;
	                        
	                        if((result = checkForReset()) != 0)
	                        	return (byte)result;
                    	}
                    }
                    
                    recvNotifier.notifyObservers(cmd);
                    break;
                }
                else
                {
                    // For 104 receivePacket has already put the packet's firmware status into the
                    // message, and that status replaces 104 as the error code.
                    if( result == 104 )
                        result = cmd.getPacketStatus();
                    else
                        setErrorMessage(cmd, result);

                    cmd.setErrorCode((byte)result);
                    recvNotifier.notifyObservers(cmd);
                    
                    short subcmd = cmd.getSubCommand();
                    
                    if(subcmd == -1)
                        writeActivityToFile(m_deviceName + ":  sendCmdFromQueue: receive failed -> " + result + "\r\n");
                    else
                        writeActivityToFile(
                            String.format("%s :sendCmdFromQueue: %s/%s/%s; ERROR %s/%s\r\n",
                                m_deviceName, cmd.getCommandName(),
                                cmd.getOpcode(), cmd.getSubCommand(), 
                                cmd.getErrorCode(), cmd.getErrorMessage()));
                    
                    // Commands that forbid retries end with 110 on their first receive failure,
                    // whatever the code.
                    if (!cmd.isRetriesAllowed())
                        return (byte)110;
                    
                    // keep going around looping until we get an error where the amp
                    // has changed status in some way.  If it is just a bad packet keep
                    // trying to receive a packet.
                    switch(result)
                    {
                        // Returned without a retry; run() sends 16 to handleIllegalCmdForwarding.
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
                            if ( resynchResult == 108 || resynchResult == 109 || resynchResult == 110)
                                return resynchResult;
                            
                            setTimeout(m_portTimeout);
                            break;

                        // The node gets a 500 ms pause before resynchCanNode. If 32 is still the
                        // last result after four attempts, 32 is returned instead of 110.
                        case 32:
                            
                            waitForCanNodeTimeout();
                            
                            resynchResult = resynchCanNode();
                            
                            if ( resynchResult == 108 || resynchResult == 109 || resynchResult == 110)
                                return resynchResult;
                            
                            break;

                        // Any unlisted code stops retrying and the method returns 0; the error
                        // survives only in cmd's error code, for example code 7 on the first try.
                        default:
                            done = true;
                            break;
                    }
                    
                    if( done )
                        break;
                }
            }
            retryCount++;
        }
        
        // Only reached after four failed attempts, and the timeout goes back to 300. For example,
        // four receive timeouts (101) whose resynchs each return 0 end as 110.
        if(retryCount == 4)
        {
            setTimeout( 300 );
            
            if(result == 32)
                return 32;
            else if(resynchResult == 106)
                return 106;
            else
                return 110;
            }
            else
                return 0;
    }
	
    //----------------------------------------------------------------------------
    synchronized private void waitForCanNodeTimeout()
    {
        try
        {
            // The method is synchronized because wait requires holding this object's monitor. It
            // returns after 500 ms, or earlier on a notify to this object.
            wait(500);
        }
        catch(InterruptedException e)
        {
        }
    }
    
    //----------------------------------------------------------------------------
    @Override
    public void start()
    {
        // if port hasn't been opened, don't start thread.
        if (m_portOpen == false)
            return;
        
        // The worker thread is created only once; later calls reuse it and just attempt a connect
        // again.
        if( commThread == null )
        {
            commThread = new Thread(this);
            commThread.start();
        }
        // This flag makes resynchAmp return 110 right away on a failed connect, so start() does
        // not block in the four-second loop.
        m_initInProg = true;
        if( connect() == false )
        {
            int result = resynchAmp();
            if( result != 0 )
            {
                m_initInProg = false;
                return;
            }
        }
        m_initInProg = false;
    }
			
    //----------------------------------------------------------------------------
    @Override
    public void run()
    {
        Thread      myThread = Thread.currentThread();
        byte		result = 0;
        CommCommand  cmd;

        // The thread exits when commThread is set to anything other than itself; the activity log
        // is closed after the loop ends.
        while( commThread == myThread )
        {
            // An empty queue is polled every millisecond rather than waited on.
            if(!sendQ.isEmpty())
            {
                // copy command from the send Q
                cmd = (CommCommand)sendQ.get();
                result = sendCmdFromQueue(cmd);
                
                // A result of 0, or any code not listed here, needs no handling because
                // sendCmdFromQueue has already notified the observers.
                switch(result)
                {
                	case 108:
						differentAmpDetected();
						break;						
                    case 109:
                        handleAmpReset();
                        break;
                    case 16:
                        handleIllegalCmdForwarding();
                        break;
                    case 106:                       // open port failed
                    case 110:                       // retries exhausted, reset not detected
                    case 32:                        //  node id timeout
                        m_ampConnected = false;
                        // During a firmware download these errors only clear the queue and reset
                        // the timeout; retriesExhausted is not called.
                        if (MainApplication.progMgr.isDownloadFirmwareInProgress())
						{
                            cleanUpFromError();
                            setTimeout( 300 );
						}
                        else
                            retriesExhausted(result);

                        break;
                }
            }
            else
            {
                try 
                {
                    Thread.sleep( 1 );
                } 
                catch (InterruptedException ie) 
                { }
            }
        }
        try {
            commActivityFile.close();
        } catch (IOException e){
            }
    }

	//-	---------------------------------------------------------------------------
	private void handleIllegalCmdForwarding()
	{
		//  user trying to forward a command to a CAN node that we
		//  cannot receive an ethernet reply on.
		cleanUpFromError();
		writeActivityToFile(m_deviceName + ":  handleReservedError" + "\r\n");
		CmeMsgBox.displayWarningDialog(
			"The connection to CAN Node "
				+ nodeId
				+ " will now be closed\n"
				+ "due to an unrecoverable communications error.\n",
			"Communications Error");
		// The link is closed only after cleanUpFromError has emptied sendQ and the warning has
		// been shown.
		closeAmp();
		MainApplication.progMgr.collapseTree();
	}
	
    //----------------------------------------------------------------------------
    @Override
    protected void handleAmpReset()
    {
        // Cleanup runs first so no command queued before the reset is sent while the user is
        // asked.
        cleanUpFromError();

        if(CmeMsgBox.displayYesNoDialog(
			    "The software detected a reset or power cycle of\n"
			+ "the " + deviceTypeName 
			+ ". Do you want to save your working\n"
            + "data before refreshing data from " + deviceTypeName + "?",
                "Reset Detected", JOptionPane.QUESTION_MESSAGE ) == JOptionPane.YES_OPTION)
            MainApplication.progMgr.ampInUse.saveAmpToDisk();
        
        // A nonzero nodeId only marks the node connected. The direct path redoes the break,
        // default-rate NOP and user-rate switch, and reports 107 through retriesExhausted if the
        // NOP fails.
        if(nodeId != 0)
        {
            m_ampConnected = true;
            MainApplication.progMgr.reconnectSuccessful();
        }
        else
        {
            writeActivityToFile(m_deviceName + ":  handleAmpReset: sending break" + "\r\n");
            port.SendBreak( m_deviceName, 10 );
            setPCBaudRate(DEFAULT_BAUD_RATE);
            port.Flush( m_deviceName );
            
            if( !sendNop() )
                retriesExhausted((byte)107);
            else
            {
                setAmplifierBaudRate(m_userBaudRate);
                port.Flush(m_deviceName);
				m_ampConnected = true;
                MainApplication.progMgr.reconnectSuccessful();
            }
        }
    }
	
    //----------------------------------------------------------------------------
    @Override
    protected void cleanUpFromError()
    {
        // The program manager is told of the error, queued commands are dropped and the port
        // buffers are flushed, in that order.
        MainApplication.progMgr.commErrorDetected();
        
        sendQ.flushQueue();
        port.Flush( m_deviceName );
    }
	
	//----------------------------------------------------------------------------
	private void differentAmpDetected()
	{
		cleanUpFromError();
		if( CmeMsgBox.displayQuestionDialog(
				"A different device was detected on the comm port.\n"
				+ "Do you want to save your working data before reading\n"
				+ "the data from the new device?", 
				"Different Device Detected" ) )
			MainApplication.progMgr.ampInUse.saveAmpToDisk();
		
		// Child windows are closed through whichever MainApplication has a non-null mainFrame,
		// checking this package's first.
		if (MainApplication.mainFrame == null) com.peltetro.cmelite.MainApplication.mainFrame.closeAllChildWindows(); else MainApplication.mainFrame.closeAllChildWindows();
		MainApplication.progMgr.reconnectSuccessful();		
	}

	//----------------------------------------------------------------------------
    @Override
	protected byte transmitPacket(CommCommand cmd)
	{
		int wResult = 0;

		cmd.setDataDirection(true);
		
        wResult = port.Write( m_deviceName, cmd.getTxPacket());

		// Only a complete write counts as success; a partial write returns 100.
		if( wResult == cmd.getTxPacket().length )
		{
			return 0;
		}
		else
		{
			setErrorMessage(cmd, 100);
			return 100;
		}
	}
		
	//----------------------------------------------------------------------------
    @Override
	protected byte receivePacket(CommCommand cmd)
	{
        int rResult = 0, dataSize = 0;
        
        if (cmd.isAsciiCommand())
            return receiveAsciiPacket(cmd);
        
        // handle special case for encoder table info
        short reg = cmd.getRegisterFromEncoderCommand();
        // Encoder commands whose register is from 1024 to 1027 get an extra 200 ms before the
        // header is read.
        if(reg >= 1024 &&
            reg <= 1027)
        {
            try 
            {
                Thread.sleep( 200 );
            } 
            catch (InterruptedException ie) 
            { }
        }
        
        byte[] rxHeader = new byte[4];

        cmd.setDataDirection(false);

        rResult = port.Read( m_deviceName, rxHeader );

        // A zero-byte read leaves an empty rx packet and returns 101. Any other short header
        // returns 105.
        if( rResult == 0 ) // did the receive time out
        {
            cmd.setRxPacket(new byte[0], new byte[0]);
            setErrorMessage(cmd ,101);
            return 101;
        }
        else if( rResult < 4 )
        {
            setErrorMessage(cmd, 105);
            return 105;
        }

        // Header byte 2 is read unsigned as a word count. For example, 0x83 gives 131 words, which
        // is 262 data bytes.
        dataSize = (rxHeader[2] & 0xFF) * 2;
        if(dataSize % 2 != 0)
        {
            setErrorMessage(cmd, 103);
            return 103;
        }
        
        byte[] rxData = new byte[dataSize]; // header is only 2 words (4 bytes)
        // With a zero word count no data read happens and the packet keeps an empty data array.
        if(rxHeader[2] != 0)
        {
            rResult = port.Read( m_deviceName, rxData );

            if(dataSize !=  rResult) // did the receive time out
            {
                setErrorMessage(cmd, 103);
                return 103;
            }
        }

        cmd.setRxPacket(rxHeader, rxData);

        // A bad checksum returns 102. A nonzero firmware status sets the message from that status
        // and returns 104, so callers can fetch the status from the command.
        if( !cmd.verifyChecksum() )
        {
            setErrorMessage(cmd, 102);
            return 102;
        }
        else
        {
            byte fwStatus = cmd.getRxStatus();

            if (fwStatus != 0)
			{ 
                setErrorMessage(cmd, fwStatus);
                return 104;
            }
        }
        return 0;
	}

	//----------------------------------------------------------------------------
    private byte receiveAsciiPacket(CommCommand cmd)
    {
        int rResult = 0;
        
        cmd.setDataDirection(false);
        
        byte[] data = new byte[1];
        StringBuffer sb = new StringBuffer();
        
        // just keep eating chars until timeout.  The packet should be the
        //  response to a script line that returns data.
        do
        {
            // Bytes are read one at a time until a read returns nothing or a carriage return
            // arrives; the carriage return is not stored. For example, "12\r" becomes "12", and
            // the method returns 0 even if nothing arrived.
            rResult = port.Read( m_deviceName, data );
            if(rResult != 0 && data[0] != 13) // eat carraige returns
                sb.append(new String(data));
        }
        while( rResult != 0 && data[0] != 13 );
        
        cmd.setRxPacket(new byte[0], sb.toString().getBytes());
        
        return 0;
    }
	//----------------------------------------------------------------------------
	@Override
	protected void sendDirectCommand(CommCommand cmd)
	{
		// This makes one attempt on the caller's thread, with no retry or resynch. After a
		// transmit failure it returns without a receive or a receive notification.
		int result = transmitPacket(cmd);
		cmd.setTxDate(new java.util.Date());
                
		setErrorMessage(cmd, result);
		
		sendNotifier.notifyObservers(cmd);

		if( result != 0 )
		{
			setErrorMessage(cmd, result);
            return;
		}
		else
		{
			result = receivePacket(cmd);

            if (result != 0)
			{
              // As in sendCmdFromQueue, the packet status replaces 104 before the code and message
              // are set and the rx date is stamped.
              if (result == 104)
                    result = cmd.getPacketStatus();
			}

			cmd.setErrorCode((byte)result);
			
            setErrorMessage(cmd, result);

			cmd.setRxDate(new java.util.Date());
			
			recvNotifier.notifyObservers(cmd);
		}
	}
}
