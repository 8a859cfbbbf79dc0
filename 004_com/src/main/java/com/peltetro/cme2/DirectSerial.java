package com.peltetro.cme2;

import com.peltetro.cmebase.AmplifierCmdUtils;
import com.peltetro.cmebase.CommCommand;
import com.peltetro.cmebase.SerialPort;

import java.io.IOException;
import java.util.Date;

import javax.swing.JOptionPane;
import javax.swing.Timer;

/**
 *   This class implements direct serial communications to the amplifier.
 *   It is an extension of the Communications class, implementing its
 *   methods for this communication type.
 */
public class DirectSerial extends Communications implements Runnable

{
   // Create static locations for min and max baud rates 
   public static final int DEFAULT_BAUD_RATE = 9600;
   public static final int MIN_BAUD_RATE = 9600;
   public static final int MAX_BAUD_RATE = 115200;

   /**      Constructor
    */
   public DirectSerial()
   {   
      m_portOpen = false;
      m_ampConnected = false;
      m_userBaudRate = DEFAULT_BAUD_RATE;   // set to default
      port = new SerialPort();
   }

   /**      This method opens and configures the comm port.
    *
    *@return
    */
   public boolean open(String portName)
   {
      m_deviceName = portName;           
      // The flag is set whatever Open returns, so the return value is the only sign of failure.
      m_portOpen = true;
      return port.Open(m_deviceName);     
   }

   /**      getAvailablePorts method determines which Os registered ports are available
    *
    *@param portArray
    *@return                  the number o ports available
    */
   public int getAvailablePorts(String portArray[])
   {
      SerialPort sp;
      int avaLen;

      sp = new SerialPort();
      try
      {
         // An UnsatisfiedLinkError means the native port code could not be reached, and this is
         // reported as zero ports.
         avaLen = sp.GetAvailablePorts(portArray, portArray.length);
      }
      catch(UnsatisfiedLinkError e)
      {
         return 0;
      }
      return avaLen;
   }

   /**
    *   Closes the communication port
    */
   public void close()
   {
      // The PC side goes back to the default rate first, so the next open starts at the rate a
      // freshly reset amplifier uses.
      setPCBaudRate(DEFAULT_BAUD_RATE);
      m_portOpen = false;
      m_ampConnected = false;
      port.Close(m_deviceName); 
      sendQ.flushQueue();
      port.Flush(m_deviceName);
   }

   /**      Stores the baud rate requested by the user.
    *@param baudRate
    */
   public void storeUserBaudRate(int baudRate)
   {
      m_userBaudRate = baudRate;
   }

   public int getUserBaudRate()
   {
      return m_userBaudRate;
   }
   
   
   /** 
    *   <PRE>
    *    Set the PC baud rate
    *
    *    This method sets the local port baud rate.</PRE>
    */
   public void setPCBaudRate(int baudRate)
   {
      writeActivityToFile(m_deviceName + ":  set pc baud rate = " + baudRate + "\r\n");
      port.SetBaud(m_deviceName, baudRate); 
   }

   /**
    *   Write the timeout values to the activity log file
    */
   public void writeToValues()
   {
      for(int i =0;i < toValues.size();i++)
      {
         // toValues must hold only Integer objects, or this cast throws.
         int x = ((Integer)toValues.get(i)).intValue();
         writeActivityToFile("Set Timeout: " + x + "\r\n");
      }
   }

   /**
    *   This method is call when a connect to an existing port is requested.
    *   The amplifier counts as connected when it reports op mode 0 or 2.
    *
    *@return
    */
   public boolean connect()
   {
      short opmode;

      //Immediately set port back to default baud rate. This will cause the
      //method to work properly if the timeout value was changed to something
      //that might make it take really long.
      setPCBaudRate(DEFAULT_BAUD_RATE);
      
      // Send a break
      port.SendBreak(m_deviceName, 50);
      port.Flush(m_deviceName);
   
      m_ampConnected = false;

      opmode = getOpMode();    // determine the amplifier op mode
   
      // Only op modes 0 and 2 count as connected. Boot mode 1 and any other value leave
      // m_ampConnected false.
      switch (opmode)
      {
         case 1:   // boot mode
            break;
         case 0:
            m_ampConnected = true;
            break;
         case 2:
            m_ampConnected = true;
            break;
         default:
            break;
      }
   
      // This has to be set before setAmplifierBaudRate below, which builds its packet from
      // baudRateParamId.
      if(opmode == 1)
         baudRateParamId = 0x90;       // boot mode uses a different baud rate param Id
   
      // This and the baud rate change run even when the amplifier did not answer as connected.
      initParams(opmode);
   
      setAmplifierBaudRate(m_userBaudRate);         // the baud for the PC must still match with the amplifier
      port.Flush(m_deviceName);
   
      return m_ampConnected;
   }


   /**    This method connects to an amplifier over CAN
    *
    *@param nodeId amplifier to connect to
    *@return boolean                   true if connected
    */
   public boolean connect(int nodeId)
   {
      m_ampConnected = false;
      if(sendNop(nodeId))
         m_ampConnected = true;
      return m_ampConnected;
   }


   /**
    *   This method is called when the CME is put into a mode where
    *   it will only talk to a flash bootloader. Is is assumed the port
    *   is open and pointed to an amplifier.
    *@return                 true if connected, false if not
    */

   public boolean bootModeConnect()
   {
      //Immediately set port back to default baud rate. This will cause the
      //method to work properly if the timeout value was changed to something
      //that might make it take really long.
      setPCBaudRate(DEFAULT_BAUD_RATE);
   
      // Send a break
      port.SendBreak(m_deviceName, 10);
      port.Flush(m_deviceName);
   
      m_ampConnected = false;
      if (sendNop())
         m_ampConnected = true;
   
      port.Flush(m_deviceName);
      return m_ampConnected;
   }


   /** <pre>
    *    This method is called when something is wrong with the consistency
    *    of the comms to the amplifier. An attempt is made to restore communications
    *    with the amp. </pre>
    *    
    *@return                 error code response
    */
   public byte resynchAmp()
   {
      short prevOpmode;                // the previous operating mode that the amp was in
      byte result;
   
      // This shortens the timeout for recovery. The callers in sendCmdFromQueue restore
      // m_portTimeout afterwards.
      setTimeout(300);
   
      // Boot mode only re-sends the break and a nop. 107 means even that failed.
      if (m_operatingMode == 1)      // boot mode
      {
         if (bootModeConnect())
            return 0;
         else
            return 107;
      }
      else
      {
         writeActivityToFile(m_deviceName + ":  resynchAmp: closing port\r\n");
      
         port.Close(m_deviceName);   // Close the port
         if(!port.Open(m_deviceName))   // Try to reopen it
         {
            writeActivityToFile(m_deviceName + ":  resynchAmp: open port failed\r\n");
            // The port gets one more open after 500 ms. 106 means both attempts failed.
            try{Thread.sleep(500);}
            catch(InterruptedException e){}
            if(!port.Open(m_deviceName)){   // Try to reopen it
               writeActivityToFile(m_deviceName + ":  resynchAmp: second open failed\r\n");
               return 106;
            }
         }
         prevOpmode = m_operatingMode;
         if(!connect()){          // Try to reconnect
         
            // During start() the caller gets 110 at once instead of the 4 second retry loop.
            if (m_initInProg)    // If connection was made during init pass failure back
               return 110;
         
            // Keep trying to connect until the timer goes off
            m_ResynchTimer = new Timer(4000, new ResynchTimerListener());
            m_ResynchTimer.setRepeats(false);
            m_resynchConnectTimeout = false;
            m_ResynchTimer.start();
            while(!m_resynchConnectTimeout && !connect());
            if(m_resynchConnectTimeout)   // if the timer goes off, then return error so we close port
            {
               
               return 110;
            }
         }
      
         setAmplifierBaudRate(m_userBaudRate);
         port.Flush(m_deviceName);      // restore the port settings
      
         // A changed op mode is reported as 108, the same code as a different device. The link
         // itself works, so the amplifier is marked connected.
         if (prevOpmode != m_operatingMode)
         {       // if op modes changed then handle this error
            m_ampConnected = true;
            return 108;
         }
         else
         {      // op modes are the same;
         // now make sure the serial number has not changed
            result = checkForNewSerialNumber();
            if (result != 0)
            {
               if (result == 108)
                  m_ampConnected = true;
               return result;
            }
            else
            {
            // serial numbers are the same; last check that the amplfier
            // has not been reset
               result = checkForReset();
               // 109 means the amplifier was reset but answers, so it still counts as connected.
               if (result == 0 || result == 109)
                  m_ampConnected = true;
               return result;
            }
         }
      }
   }


   /**
    *   This sets the Baud Rate on the Amplifier
    *    This method sets the port Baud Rate parameters of the Amplifier
    *@param baudRate
    *@return                true if the command could be sent
    */
   public boolean setAmplifierBaudRate(int baudRate)
   {
      CommCommand cmd = new CommCommand();
   
      cmd.buildPacket((byte)0, (byte)13,
         AmplifierCmdUtils.formatVarData((byte)0, baudRateParamId, baudRate, 0));
      cmd.setPortName(m_deviceName);
      cmd.setCommandName("Set Baud Rate");
   
      if(sendTxOnlyCmd(cmd) == true){      // If the dbaud rate could be changed
         // The command goes out at the old rate. The PC port switches only after this pause and a
         // flush, so stale bytes from the old rate are dropped.
         try{Thread.sleep(200);}         // wait a bit
         catch(InterruptedException e){}
         port.Flush(m_deviceName);
         setPCBaudRate(baudRate);         // change the pcs baud rate
         return true;
      }
      else
         return false;
   }


   /**<pre>

    *    Send a Command from the Send Queue
    *
    *    Send the Command in the send queue and try to
    *        get a response. The Comm Queues have a one to
    *        one correspondence to the send and receive queues.</pre>

    *
    *@return                 error code response
    */
   protected byte sendCmdFromQueue(CommCommand cmd)
   
   {
      int result = 0;                        // holds the result of the transmit/receive
      boolean done = false;                  // loop exit flag
      byte retryCount;                        // loop counter
      byte resynchResult = 0;                // Contains result returned from resynchAmp()
   
      cmd.setPortName(m_deviceName);            // set the port attribute in the
      // Up to 4 attempts. A transmit or receive failure in the listed codes triggers a resynch
      // before the next attempt.
      for(retryCount = 0;retryCount < 4;retryCount++){ // retry loop
         cmd.setErrorCode((byte)0);
         result = transmitPacket(cmd);
         cmd.setTxDate(new Date());
         setErrorMessage(cmd, result);
      
         sendNotifier.notifyObservers(cmd);
         if (result != 0 ){
         
            writeActivityToFile(m_deviceName + ":  sendCmdFromQueue: transmit failed -> " + result + "\r\n");
         
            resynchResult = resynchAmp();
            if ((resynchResult == 108)
               || (resynchResult == 109)
               || (resynchResult == 110))
               return resynchResult;
            // resynchAmp leaves a 300 timeout, so the normal one is restored before retrying.
            setTimeout(m_portTimeout);
         }
         else{
         // If the transmit command worked, try to receive
            result = receivePacket(cmd);
         
            cmd.setRxDate(new Date());
         
            if (result == 0)
            {
               // A success after a retry means a resynch happened. The serial number and reset
               // state are checked again before the reply is accepted, except in boot mode.
               if (m_operatingMode != 1
                  && retryCount > 0)
               {
                  byte retVal = checkForNewSerialNumber();
                  if (retVal != 0)
                     return retVal;
                  result = checkForReset();
                  if (result != 0)
                     return (byte)result;
               }
               recvNotifier.notifyObservers(cmd);
               break;
            }
            else{                           // if we get here, receive failed
               // 104 means the firmware reported a nonzero status. The code returned becomes the
               // packet's own status.
               if(result == 104)
                  result = cmd.getPacketStatus();
               else
                  setErrorMessage(cmd, result);
               cmd.setErrorCode((byte)result);
               recvNotifier.notifyObservers(cmd);
               writeActivityToFile(m_deviceName + ":  sendCmdFromQueue: receive failed -> " + result + "\r\n");
               // A command that forbids retries fails with 110 without any resynch.
               if (!cmd.isRetriesAllowed())
                  return 110;
               switch (result)
               {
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
                  
                     if ((resynchResult == 108)
                        || (resynchResult == 109)
                        || (resynchResult == 110))
                        return resynchResult;
                     setTimeout(m_portTimeout);
                     break;
                  case 16:   // error was occurred when Master node tried to forward a reserved CAN fc
                     return 16;
                  case 32:   // master node timeout
                     waitForCanNodeTimeout();
                  
                     resynchResult = resynchCanNode();
                     if ((resynchResult == 108)
                        || (resynchResult == 109)
                        || (resynchResult == 110))
                        return resynchResult;
                     break;
                  default:
                     // Any other error ends the loop early. The method then returns 0 and the
                     // error stays only in the command's error code.
                     done = true;
                     break;
               }
               if (done)
                  break;
            } // End of else
         }
      } // End of retry loop
   
      // Exactly 4 here means every attempt failed rather than a break out of the loop.
      if (retryCount == 4){
      
         setTimeout(300); // some kind of failure occurred
      
         // If receive fc was a master node timeout, return that result
         if (result == 32)
            return 32;
         else if (resynchResult == 106)
            return 106;
         else // resynch must have failed, so return that result
            return 110;
      }
      else // exited loop before running out of retries
         return 0;
   }



   /**   This method allows the thread to give up control to other threads
    */
   private synchronized void waitForCanNodeTimeout()
   {
      // wait needs the monitor, hence synchronized. It gives up the monitor for up to 500 ms.
      try{wait(500);}
      catch(InterruptedException e){}
   }


   /**    This method is called in order to open the port and get a connection
    *      to the amplifier. If successful, the thread is started that
    *      handles async transmit and receive of data
    */
   public void start()
   {
      if (!m_portOpen)   // if port is closed
         return;         // return
      // The comm thread is created only once. Later calls reuse the running one.
      if(commThread == null){   // if the thread is not running
         commThread = new Thread(this);   // create and start it
         commThread.start();
      }
      // The flag makes resynchAmp return 110 at once instead of retrying for 4 seconds.
      m_initInProg = true;
      if (!connect())   // Try to connect to amplifier
      { 
         if (resynchAmp() != 0)   // Test the port
         {
            m_initInProg = false;
            return;      // If port is not ready to go,
         }
      }
      m_initInProg = false;
   }


   /**    This method is executed by the comm thread, which takes
    *      messages from the send queue and sends them to the
    *      amplifier
    */
   public void run()
   {  
      byte result =  0;
      Thread myThread = Thread.currentThread();  // find us
      // The loop ends when commThread is set to another thread or null. The activity file is
      // closed only after that.
      while(commThread == myThread){   // while we are the comm thread
         if(!sendQ.isEmpty()){   // if there are commands to send
            result = sendCmdFromQueue((CommCommand) sendQ.get());  // send the next one
            switch(result)
            {
               case 16:
                  handleIllegalCmdForwarding();
                  break;
               case 32:
               case 110:   
               case 106:
                  m_ampConnected = false;
                  // During a firmware download the error is cleaned up without a message box.
                  if (MainApplication.progMgr.isDownloadFirmwareInProgress())
                  {
                     cleanUpFromError();
                     setTimeout(300);
                     break;
                  }
                  else
                     retriesExhausted(result); // If cannot resynchronize, display msg box
                  break;
               case 108:
                  differentAmpDetected();
                  break;
               case 109:
                  handleAmpReset();
                  break;
               default:
                  break;
            }
         }
         else{
            try{Thread.sleep(1);}   // Sleep a bit
            catch(InterruptedException e){}
         }
      }
   
      try
      {
         commActivityFile.close();    // the activity file is no longer used
      }
      catch(IOException e){}
   
   }


   /**    This method closes the connection to a CAN node after a
    *      reserved command could not be forwarded.
    */
   private void handleIllegalCmdForwarding()
   {
      cleanUpFromError();
      writeActivityToFile(m_deviceName + ":  handleReservedError\r\n");
      CmeMsgBox.displayWarningDialog("The connection to CAN Node " + nodeId + " will now be closed\n"+
         "due to an unrecoverable communications error.\n","Communications Error");
      closeAmp();
      MainApplication.progMgr.collapseTree();
   }

   
   /**    This method handles the case where the amp has been reset.
    */
   protected void handleAmpReset()
   {
      cleanUpFromError();
      if(CmeMsgBox.displayYesNoDialog(
         "The software detected a reset or power cycle of\n" +
            "the " + deviceTypeName + ". Do you want to save your working\n" +
            "data before refreshing data from " + deviceTypeName + "?",
         "Reset Detected",
         JOptionPane.QUESTION_MESSAGE) == JOptionPane.YES_OPTION)
         MainApplication.progMgr.ampInUse.saveAmpToDisk();
   
      // A nonzero nodeId is a CAN node behind the serial master. The serial link itself was not
      // reset, so no break or baud change is needed.
      if (nodeId != 0)      // If this is not the master node, then
      {
         m_ampConnected = true;
         MainApplication.progMgr.reconnectSuccessful();
         return;
      }
   
      writeActivityToFile(m_deviceName + ":  handleAmpReset: sending break\r\n");
   
      port.SendBreak(m_deviceName, 10);      // send the break
      // After a reset the amplifier is back at the default rate, so the PC must match before the
      // nop.
      setPCBaudRate(DEFAULT_BAUD_RATE);            // have to use default when the amp is a RESET
      port.Flush(m_deviceName);
   
      if (sendNop() == false)
         retriesExhausted((byte)107);
   
      else
      {      // reestablish the user baud rate
         setAmplifierBaudRate(m_userBaudRate);
         port.Flush(m_deviceName);
         m_ampConnected = true;
         MainApplication.progMgr.reconnectSuccessful();
      }
   }


   /**    This method reports the comm error, clears the send queue,
    *      and flushes the port.
    */
   protected void cleanUpFromError()
   {
      MainApplication.progMgr.commErrorDetected();   
      sendQ.flushQueue();            // nuke the queues
      port.Flush(m_deviceName);      // nuke the port
   
   }


   /**    This method is called when a different device is detected
    *      on the comm port.
    */
   private void differentAmpDetected()
   {
      cleanUpFromError();
   
      if(CmeMsgBox.displayQuestionDialog(
         "A different device was detected on the comm port.\n" +
            "Do you want to save your working data before reading\n" +
            "the data from the new device?",
         "Different Device Detected") == true)
         MainApplication.progMgr.ampInUse.saveAmpToDisk();
   
      MainApplication.mainFrame.closeAllChildWindows();   // cancel all dialogs and
      MainApplication.progMgr.reconnectSuccessful();   // restart
   }


   
   /**   This method sends the command that is in the transmit queue.
    * @param cmd
    * @return                   The error code from the operation 
    */
   protected byte transmitPacket(CommCommand cmd)

   {
      int wResult = 0;
   
      cmd.setDataDirection(true);
      wResult = port.Write(m_deviceName, cmd.getTxPacket());
   
      if (wResult != cmd.getTxPacket().length){  
         setErrorMessage(cmd, 100);
         return 100;
      }
      else
         return 0;
   }


   /**   This method receives from the serial port
    */
   protected byte receivePacket(CommCommand cmd)
   {

      int rResult = 0; 

      if(cmd.isAsciiCommand())
         return receiveAsciiPacket(cmd);

      byte rxHeader[] = new byte[4];
      cmd.setDataDirection(false);

      // The header is 4 bytes. A read of 0 bytes is a timeout (101) and a short read is a partial
      // header (105).
      rResult = port.Read(m_deviceName, rxHeader); // read header
      if (rResult == 0)
      {      // return error if timed out
         // An empty packet is stored so observers see no data from an earlier reply.
         cmd.setRxPacket(new byte[0], new byte[0]);
         setErrorMessage(cmd, 101);
         return 101;
      }
      else if (rResult < 4)      // return error if we could only get part of the header
      {
         setErrorMessage(cmd, 105);
         return 105;
      }
   
      // Header byte 2 is a count of 16-bit words. A count of 3 gives 6 data bytes, and the
      // largest, 255, gives 510.
      int dataSize = (rxHeader[2] & 0xFF)*2;
   
      if ((dataSize % 2) != 0){   
         setErrorMessage(cmd, 103);
         return 103; // return error if data is not even
      }
   
      byte rxData[] = new byte[dataSize];
   
      if (rxHeader[2] != 0)      // only read if packet includes data
      {         
         rResult = port.Read(m_deviceName, rxData);
         
         if (dataSize != rResult)
         {
            setErrorMessage(cmd, 103);
            return 103;
         }
      }
   
      cmd.setRxPacket(rxHeader, rxData);   // set the data
   
   // Test the checksum
      if(!cmd.verifyChecksum()){   
         setErrorMessage(cmd, 102);
         return 102; // check the checksum before the header status 
      }
   
      byte fwStatus = cmd.getRxStatus();
   
      if(fwStatus != 0){   
         // The error text comes from the firmware status, but the return is 104 so callers can
         // fetch the status from the packet.
         setErrorMessage(cmd, fwStatus);
         return 104;
      }
   
   
      return 0;
   } 

   /**   Reads an ASCII response up to the carriage return
    */
   private byte receiveAsciiPacket(CommCommand cmd)
   {

      int rResult = 0;
      cmd.setDataDirection(false);
      byte data[] = new byte[1];
      StringBuffer sb = new StringBuffer();

      // Bytes are read one at a time until a carriage return, 0x0D, or a read of 0 bytes. The
      // carriage return is not stored, and the result is always 0 even after a timeout.
      do
      {
         rResult = port.Read(m_deviceName, data);
         
         if(data[0] != 0x0D)
            sb.append(new String(data));
         
      }while(rResult != 0 && data[0] != 0x0D);
      cmd.setRxPacket(new byte[0],sb.toString().getBytes());

      return 0;
   }

   /**
    *   This method is called when we want to send an immediate comm with no
    *   error recovery or worry about the queue. 
    */
   protected void sendDirectCommand(CommCommand cmd)
   {
      // There are no retries, resynch or queue handling here. Any failure is left on the command
      // for the observers.
      int result = transmitPacket(cmd);
      cmd.setTxDate(new Date());
      setErrorMessage(cmd, result);
   
      sendNotifier.notifyObservers(cmd);
      if (result != 0)
      {
         setErrorMessage(cmd, result);
         return;
      }
   
      // If the transmit command worked, try to receive
      result = receivePacket(cmd);
   
      if (result != 0 && result == 104)
         result = cmd.getPacketStatus();
   
      cmd.setErrorCode((byte)result);
      setErrorMessage(cmd, result);
      cmd.setRxDate(new Date());
      recvNotifier.notifyObservers(cmd);
   }
}
