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
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Observable;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.Timer;

/**
 * Most operations here are defaults that return false, 0 or nothing. The port-specific subclasses
 * supply the real behavior.
 */
public abstract class Communications 
{
    public static final int PORT_LIST_SIZE = 128;
    
    public static final int DEVICE_TYPE_SERIAL = 0;
    public static final int DEVICE_TYPE_CAN = 1;
    
     protected int m_commDeviceType;  //defined in the constants above
    
    public static final int EXTENDED_COMM_TIMEOUT = 5000;  //ms
    public static final int DEFAULT_COMM_TIMEOUT = 300;  //ms
    
    //appears before an error message returned from an amp
    public static final String FW_ERROR_PREFIX = "Firmware reported: ";
    
    //used with return values from receivePacket,etc
     public static final String[] errorCodeText = 
    {
	"Success",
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
        "Internal amplifier error"
    };
    
    //used with return values from receivePacket,etc (offset by 100)
    public static final String[] pc_errorCodeText = 
    {
	"PC: Write failed",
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
	"PC: CAN error loading firmware file"
    };
        
    //references to OS-specific code  
    protected Thread commThread; //references the thread in Communications
    protected CommPort port; 
    
    //for accumulating the number of retries attempted
    protected byte m_retryCount;
    
    protected boolean m_portOpen;//port is opened or not
    protected boolean m_ampConnected;
    
    protected UniqueID uniqueId;   //manages unique ids for comm commmand transactions
    
    protected int     m_userBaudRate;  //the baud rate requested by the user
    protected int     m_amplifierBaudRate; //the actual current bitrate of the amplifier 
    
    protected SendQueueWrapper sendQ = new SendQueueWrapper();
    
    protected String	m_deviceName;  //COM1, COM2, CAN, eth0, etc
    
    protected int m_serialNumber;  //the serial number of the amp currently connected
    
    protected short m_operatingMode; //the current operating mode of the amp
    
    //codes used in the closeAmpNotifier to determine what action was made in the CloseReconnectDialog
    protected final byte RECONNECT = 0;
    /**
     * These values match the option order in displayReconnectCloseDialog.
     */
    protected final byte CLOSE_AMP = 1;
    
    //Parameters that are used throughout the different Communications classes without regard to the operating mode of the amp
    protected ParamInteger m_serialNumParameter; //used to store the serial number of the device
    protected ParamInteger m_latchedEeventStatusParam; //used to detect/clear resets on drive
    
    protected int     nodeId;      //the ID of the device currently targeted
    
    protected String    deviceTypeName = "amplifier";   //to distinguish between amplifiers and IO modules in the comm dialogs
    
    public static final byte MAX_TRIES = 4;
    
    //notifiers used by the send buffer, the receive bufer
    protected ReceiveDataNotifier recvNotifier = new ReceiveDataNotifier();
    protected SendDataNotifier sendNotifier = new SendDataNotifier();
    protected CloseAmpNotifier closeAmpNotifier = new CloseAmpNotifier();
    
    //specific to the implementation
    protected int      m_portTimeout;
    
    protected RandomAccessFile commActivityFile;  //debugging objects
    
    protected short     baudRateParamId;   //stores the parameter Id of the baudrate
    
    protected short     serialNumParamId;  //stores the parameter Id of the serial number
    
    protected Timer m_ResynchTimer;  //use to determine whether or not the timer for resynch() has timed out
    
    protected static final int RESYNCH_TIMEOUT = 4000;  //4 seconds
    
    protected boolean m_resynchConnectTimeout;  //set if the timer has timed out within resynch()
    
	protected boolean m_initInProg; //true if the parameters are being initialized
    

    public boolean open(String portName) {return false;}
    
    public boolean open(String portName, int id, int bitRate) {return false;}
    
    public void close() {}
    
    public boolean start() { return false; }
    
    public void run() {}
    
    public byte resynchAmp() {return 0;} 
    
    public boolean connect() { return false;}
    
    public boolean connect(int nodeId) { return false; }
    
    /**
     * 0x8000 is the default result when no connection is made.
     */
    public short connect(String deviceName, int nodeId, int bitRate) {return (short)0x8000;}
    
    public boolean synchronizeAmpCommunications() {  return false; }  
    
    public void storeUserBaudRate(int baudRate) {}
    
    public int	getUserBaudRate() { return 0; }
    
    public boolean setAmplifierBaudRate(int baud) {return false;}
    
    public int getAmplifierBaudRate() {return 0;}
    
    public void setPCBaudRate(int baudRate){}
    
    public abstract int getAvailablePorts(String[] devList);
    
    public abstract void setTimeout(int timeout);
    
    public abstract int getTimeout();
   
    public boolean bootModeConnect() {return false;}
    
    protected void sendDirectCommand(CommCommand cmd){}
    
    protected byte receivePacket(CommCommand cmd) { return 0; }
    
    protected byte transmitPacket(CommCommand cmd) { return 0;}
    
    public boolean firmwareUpdate(String fileName) {return false;}
    
    public int getFirmwareProgress() {return 0;}
    
    public int getLastError() {return 0;}
            
    
    protected void handleAmpReset(){}
    
    protected void cleanUpFromError(){}
    
    protected void retriesExhausted(byte errorCode) {}
    
    
    
    public Communications()  
    {
        // The activity log is emptied on every construction. If the file cannot be opened, the
        // error is ignored.
        try
        {
            commActivityFile = new RandomAccessFile(MainApplication.DebugPath + "commActivity.txt", "rw");
            commActivityFile.setLength(0);
        } 
        catch (IOException e) { }
    }  
  
	public int getCommDeviceType() { return m_commDeviceType; }
    
    
    //initializes the parameter Ids utilized by the communications class that vary depending upon
    //the operating mode
    protected void initParamIds(int opMode)
    {
    	 // Only modes 0 and 2 set the IDs. Any other mode keeps whatever IDs were set before.
    	 switch (opMode)
    	 {
    	 	case 0:
    	 		serialNumParamId = 129;
    	 		baudRateParamId = 144;
    	 		break;
    	 	case 2:
    	 		serialNumParamId = 0;
    	 		baudRateParamId = 17;
    	 		break;
    	 }
    }
    
    protected void initParams(int opMode)
    {
    	// This must run before the parameters are built, because the serial number parameter takes
    	// serialNumParamId.
    	initParamIds(opMode);
    	//the Serial number is available in all modes
        m_serialNumParameter = new ParamInteger(serialNumParamId,(byte)16, "Serial Number", "", "Get Serial Number", "", "",
        		0, Integer.MAX_VALUE, 0, 1);
        // The latched event status ID 0xa1 is the same in every mode.
        m_latchedEeventStatusParam = new ParamInteger((short)0xa1, (byte)0,  "Latched Event Status", "Set Latched Event Status", "Get Latched Event Status","",
        "", 0, Integer.MAX_VALUE, 0, 1);
        
    }
        
  
    public void setAmpOperatingMode(short opmode)
    {
        m_operatingMode = opmode;
        
        // This name is used in the text of the reconnect dialogs.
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
    
    public int getAmpOperatingMode()
    {
        return (int)m_operatingMode;
    }
    
    public short getOpMode()
    {
    	// Returns 0x8000 when the mode cannot be read.
    	short opMode = sendGetShortCmd(AmplifierCmdUtils.buildCommand(0, (byte)7, "Get Operating Mode"));
    	return opMode;
    }
    
    public void setDebugMode(boolean mode)
    {
        if (port != null)
            port.SetDebugMode(mode); 
    }
    
    
    public void setNodeId(int id)
    {
        nodeId = id;
    }
    
    public int getNodeId() { return nodeId; }
    
    public void setSerialNumber(int sn) { m_serialNumber = sn; }
   
    public boolean isAmpConnected(){ return m_ampConnected;}
    
    public String getDeviceName() {return m_deviceName;}
    
    public boolean isPortOpen(){return m_portOpen;}
    
    /**
     * Once commThread is null, send and sendSetCommand return false.
     */
    public void stop()      { commThread = null; } 
       
    public void disconnect() { m_ampConnected = false; }
    
    public void flushSendQueue(){sendQ.flushQueue();}
    
    public void flushPort() {port.Flush(m_deviceName);}
    
    public void connectFailed() { m_ampConnected = false; }
    
    
    public Observable recvDataNotifier() {return recvNotifier;}
    
    protected class ReceiveDataNotifier extends Observable
    {
        /**
         * Observable only notifies observers after setChanged, so setting it here makes every call
         * reach them. The no-argument notifyObservers also routes through this override.
         */
        @Override
        public void notifyObservers(Object arg)
        {
            setChanged();
            super.notifyObservers(arg);
        }
    } 
    
    public Observable sendDataNotifier(){return sendNotifier;}
        
    protected class SendDataNotifier extends Observable
    {
        @Override
        public void notifyObservers(Object arg)
        {
            setChanged();
            super.notifyObservers(arg);
        }
    }
    
    public Observable closeAmpNotifier(){return closeAmpNotifier;}
        
    protected class CloseAmpNotifier extends Observable
    {
        @Override
        public void notifyObservers(Object arg)
        {
            setChanged();
            super.notifyObservers(arg);
        }
    }
    
    
	protected void setErrorMessage(CommCommand cmd, int error) 
    {
        // Codes below 100 come from the firmware and index errorCodeText directly; codes of 100
        // and up index pc_errorCodeText after subtracting 100. For example, 104 becomes index 4,
        // "Error status from firmware: ", and 109 becomes "PC: Amplifier reset detected".
        if (error < 100) 
        {
			if (error < errorCodeText.length) 
                cmd.setErrorMessage(FW_ERROR_PREFIX + errorCodeText[error]);
				
			else 
				cmd.setErrorMessage("Unknown communications error");
		} 
        else 
        {
			error = error - 100;

			if (error >= pc_errorCodeText.length) 
				cmd.setErrorMessage("Unknown communications error");
			else 
				cmd.setErrorMessage(pc_errorCodeText[error]);
		}
	}
    
   
    public boolean send(CommCommand txData)
    {
        // The command is not queued, and false is returned, when there is no comm thread or the
        // port is closed.
        if (commThread == null || !m_portOpen) return false;
        
        sendQ.put(txData);
        return true;
	}
    
    protected boolean sendNop()
    {
        return sendNop(0);
    }
    
    //sends a NOP to the device and checks whether it responds
    protected synchronized boolean sendNop(int nodeId)
    {
        int  result;
        CommCommand cmd = new CommCommand();
        
        cmd.setPortName(m_deviceName);
        // uniqueId must be assigned before any NOP is sent.
        cmd.setUniqueId(uniqueId.getNext());
        
        byte[] data = new byte[0]; //nop has no data
        // Command code 0 with an empty payload. Only the low 8 bits of nodeId are sent.
        cmd.buildPacket( (byte)nodeId, (byte)0, data);
        cmd.setCommandName("NOP");
       
        writeActivityToFile(m_deviceName + ":  sending NOP\r\n");
        
        result = transmitPacket(cmd);
        cmd.setTxDate(new Date()); //date used in the Comm log
        setErrorMessage(cmd, result);
        sendNotifier.notifyObservers(cmd);
            
        if (result == 0)
        {
            try
            {
                // The method is synchronized, so this wait holds the monitor it needs. It gives
                // the device 20 ms to answer before the response is read. An interrupt only
                // shortens the pause.
                wait(20);
            }
            catch (InterruptedException e) {}
            
            result = receivePacket(cmd);
            cmd.setRxDate(new Date());
            if (result == 0)
            {
                  //below code doined to make sure the status is OK....receivePacket does this work
                if (result == 104)
                {
                    //get the actual firmware error
                    result = cmd.getPacketStatus();
                }
                setErrorMessage(cmd, result);
                recvNotifier.notifyObservers(cmd);  //CommLog
                
               return true;  //the device successfully responded...it still lives!
            }
            else
                recvNotifier.notifyObservers(cmd);
        
            
        }
        
        // On a transmit or receive failure, the command keeps the text for the failing code.
        setErrorMessage(cmd, result);
        return false;
        
    }
    
    
    protected void writeActivityToFile(String str)
	{
        if (commActivityFile == null)
            return;
        try
        {
            // Each log line is prefixed with the time of day as HH:mm:ss.S followed by ":= ".
            commActivityFile.writeBytes(new SimpleDateFormat("HH:mm:ss.S").format(new Date())+ ":= " +  str);
        }
        catch (IOException ie) {}
		
	}
    

    public  short sendGetShortCmd(CommCommand cmd)
    {
        cmd.setPortName(m_deviceName);
        sendDirectCommand(cmd);
        
        byte[] data = cmd.getRawRxData();
        // A null reply, a non-zero packet status and an empty reply all return 0x8000. A device
        // value that really is 0x8000 cannot be told apart from a failure.
        if (data == null) 
            return (short) 0x8000;
        
         if (cmd.getPacketStatus() != 0)
            return (short) 0x8000;
        
        if (data.length == 0)
            return (short) 0x8000;
        
        return AmplifierCmdUtils.formatShort(data);
    }

	 public  int sendGetIntCmd(CommCommand cmd)
    {
        cmd.setPortName(m_deviceName);
        sendDirectCommand(cmd);
        
        byte[] data = cmd.getRawRxData();
        // 0x80000000 is Integer.MIN_VALUE and serves as the failure value that checkForReset,
        // checkForNewSerialNumber and reconnectSuccessful test for.
        if (data == null) 
            return 0x80000000;
        
         if (cmd.getPacketStatus() != 0)
            return 0x80000000;
        
        if (data.length == 0)
            return 0x80000000;
        
        return AmplifierCmdUtils.formatInteger(data);
    }
    
	public String sendGetStringCmd(CommCommand cmd)
    {
        String s;
        int idx;
        
        cmd.setPortName(m_deviceName);
        
        sendDirectCommand(cmd);
        
        // The packet status is checked before the data, so any failed command returns null.
        if (cmd.getPacketStatus() != 0) return null;
         
        byte[] rawData = cmd.getRawRxData();
       
        if (rawData == null) return null;
        
        s = new String(rawData);
        
        //this is here for two reasons...one to handle the null that's returned
        //by the finmware, and two in case more data is returned than is requested
        if ((idx = s.indexOf("\0")) != -1)
		{
			s = s.substring(0, idx);
		}

        return s;
    }
    
    
    public boolean sendTxOnlyCmd(CommCommand cmd)
    {
        byte result;
                 
		cmd.setPortName(m_deviceName);
		
		result = transmitPacket(cmd);
		
		cmd.setTxDate(new Date()); //date used in the Comm log
		
		setErrorMessage(cmd, (int)result);
		
		sendNotifier.notifyObservers(cmd);
		
		    // True means only that the packet was transmitted. No response is read.
		    if (result != 0)
		        return false;		
		    else 
		        return true;
    }
    
    
    //Used for switching from IO Mode to Fully Featured mode and vice versa
     public boolean changeOperatingModes()
    {
        //flag the amplifier object
        if (m_operatingMode == 0) 
            m_operatingMode = 1;
        else
            m_operatingMode = 0;
            
        return sendTxOnlyCmd(AmplifierCmdUtils.buildCommand(0, (byte)0xb, "Change Operating Mode"));
    }
    
    
    
     public boolean sendSetCommand(CommCommand cmd)
    {
		if (commThread == null || !m_portOpen) return false;
		
		// Set commands go ahead of those queued by send. Both methods refuse while stopped or
		// closed.
		sendQ.putPriority(cmd);
		return true;	
		
    }
    
      
     //clears the condition that causes an amp or an IO module to reset
    public void  clearResetCondition(int id)
    {
        //sets bit 20 in the latched event parameter
        String ampBSR = Integer.toString(1048576);
                
        byte[] data = m_latchedEeventStatusParam.formatSetCmdData(ampBSR, (short)0 , 0);
        CommCommand cmd = AmplifierCmdUtils.buildSetCommand(id, m_latchedEeventStatusParam, data);
        sendSetCommand(cmd);
        
    }
    
    
    //checks whether the targeted device was reset by reading the latched event status.
	 //Returns 0 if no reset was detected, 109 if a reset was detected and 107 if
	 //the status could not be read
     protected byte checkForReset()
    {
        int mode = m_operatingMode;
        
        //if we're communicating with an IO module, no need to proceed
        if (mode == 2)
			return 0;
        
        int result = sendGetIntCmd(AmplifierCmdUtils.buildGetCommand(nodeId,m_latchedEeventStatusParam, 0));
        
        // 107 maps to "PC: Resynch command failed" and 109 to "PC: Amplifier reset detected"
        // through setErrorMessage, so the caller can pass these values straight into the error
        // text tables.
        if (result == 0x80000000)     
        	return 107;
        
		if ( (result & 0x100000) == 0x100000 )  //bit 20
		{
			// The clear is queued with priority rather than sent directly, so this method returns
			// 109 before the clear has gone out. If the comm thread is stopped or the port is
			// closed, the clear is dropped.
			clearResetCondition(nodeId);
			return 109;
		}	
		
        
        //reset not detected
        return 0;
    }
    
    
    
    //flushes the send queue and notifies observers that the device is being closed
    protected void closeAmp()
    {
        writeActivityToFile(m_deviceName + ":  closeAmp:  response = close amp\r\n");
       
        //empty the send queue for the closed device
        sendQ.flushQueue();
        
        
            // The no-argument form calls the overridden notifyObservers(null), so observers are
            // always told, with a null argument.
            closeAmpNotifier.notifyObservers();
        
    }
    
    
    protected int displayReconnectCloseDialog(short errorCode)
    {
        String errMsg = null;
        
        // 32 is the firmware code "CAN network communications failure" and 106 is "PC: Open Port
        // Failed". Every other code gets the generic message.
        switch (errorCode)
        {
            case 32:
                errMsg = "A communications error has occurred on CAN Node:  " + nodeId + "\n\n" +
                 "Press Reconnect to attempt another connection to the " + deviceTypeName + ", or press\n" +
                 "Close to close the connection to the " + deviceTypeName + "\n\n";
                break;
                
            case 106:
                errMsg = "An unrecoverable error has occurred on:  " + m_deviceName + "\n\n" +
                 "The port could not be opened while attempting to reconnect.\n" +
                 "Press Reconnect to attempt another connection to the " + deviceTypeName + ", or press\n" +
                 "Close to close the connection to the " + deviceTypeName + "\n\n";
                 break;
                 
             default: 
                errMsg = "There has been a communications error on: " + m_deviceName +"\n\n" +
                    "Please check your connections and verify that the " + deviceTypeName + " \n" +
                    "is powered on.\n\n" +
                   "Press Reconnect to attempt another connection to the " + deviceTypeName + ", or press\n" +
                   "Close to close the connection to the " + deviceTypeName + "\n";
                   break;
            
        }
        
        final Object[] responseOptions = {"Reconnect", "Close"};
         
        // Any window that is not a JFrame is cast to JDialog, so the focused window must be one of
        // the two.
        Object obj = MainApplication.mainFrame.getWindowInFocus();
        int response;
        
        //if there is a child window in focus, pass it to the option dialog
        if ( obj instanceof JFrame)
            response = JOptionPane.showOptionDialog((JFrame)obj, errMsg, "Communications Error", 
            JOptionPane.DEFAULT_OPTION, JOptionPane.WARNING_MESSAGE, null, responseOptions, responseOptions[0]);
        
        else
            response = JOptionPane.showOptionDialog((JDialog)obj, errMsg, "Communications Error", 
            JOptionPane.DEFAULT_OPTION, JOptionPane.WARNING_MESSAGE, null, responseOptions, responseOptions[0]);
        
        // Closing the dialog counts as Close. Index 0 is Reconnect and index 1 is Close, matching
        // RECONNECT and CLOSE_AMP.
        if (response == JOptionPane.CLOSED_OPTION)//if user closed the dialog, treat it as if he/she hit the Close Button
            response = 1;
        
        return response;
    }
    
    
    //tests for a new serial number at the stored node ID.
    //Checks to see if the amp present at the node ID is the same amp
    //as the one for which communications was lost.
    protected byte checkForNewSerialNumber(){
        
        byte ret = 0;
        
        CommCommand cmd = AmplifierCmdUtils.buildGetCommand(nodeId, m_serialNumParameter, 0);
                
        int result = sendGetIntCmd(cmd);
        if (result == 0x80000000)     
        	return 107;
        
        //if different serial number==new amp at the old node ID
        if ( result != m_serialNumber)
        {
        	m_serialNumber = result;
            return 108;
        }
        else return ret;
    }
    
  //closes all child windows, offers to save the working data and
  //then calls the ProgramMgr to finish the reconnect
  protected boolean reconnectSuccessful(){
  	
  	String msg = null;
  	String title = null;
  	
        // Child windows are closed before the serial number is read and before any save prompt.
        MainApplication.mainFrame.closeAllChildWindows();
      
		//get the serial number so we can determine whether or not a different device is present
		int result = sendGetIntCmd(AmplifierCmdUtils.buildGetCommand(nodeId, m_serialNumParameter, 0));
		
		// On a failed read the method returns false without asking the user anything and without
		// telling the program manager.
		if (result == 0x80000000)     
		{
			return false;
		}
        
        //if different serial number==new amp at the old node ID
	    else if ( result != m_serialNumber)
	    {
			msg = "A different device was detected on the comm port\n" +
			"after the successful reconnect.  Do you want to save\n" +
			"your working data before reading the data from the\n" +
			"new device?";
			title = "Different Device Detected";
			m_serialNumber = result;
	    }  
        
	    else if (MainApplication.progMgr.ampInUse.getAmpState() == 2)
	    {
	    	msg = "The reconnect was successful. Do you want to save your\n" +
  			"working data to disk before reading in all of the\n" +
  			"parameters from the " + deviceTypeName + "?";
	    	title = "Save Workng Data";
	    }
	    
	    // The program manager is told about the reconnect whether or not the user chooses to save.
	    if ( msg != null)  
	      if ( CmeMsgBox.displayQuestionDialog(msg, title) ) 
	    	  MainApplication.progMgr.ampInUse.saveAmpToDisk();
  	
  		//let the program manager know the reconnect was successful
  		MainApplication.progMgr.reconnectSuccessful();
  	
  		return true;
  	
  }
  
  
    
    protected class ResynchTimerListener implements ActionListener
    {
        public void actionPerformed(ActionEvent evt)
        {
            // This only sets the flag. Nothing in this class clears it, so it has to be reset
            // before the resynch timer starts.
            m_resynchConnectTimeout = true;
        }
    }

}
