/*
 * CAN-bus transport for the amplifier communications layer, built on a CanPort that it opens,
 * reconfigures and closes. Card names are probed from a cme2.scc file or a built-in default list.
 * connect opens the port if needed and reads the operating mode. After start, a background thread
 * drains sendQ, sending each command through port.Command. Failed commands get up to four
 * resynch-and-retry attempts; a detected reset or exhausted retries then lead to user dialogs. The
 * methods share m_portOpen, m_nodeName, nodeId and m_ampConnected.
 */
package com.peltetro.cme2;

import com.peltetro.cmebase.CanPort;
import com.peltetro.cmebase.CommCommand;
import com.peltetro.cmebase.UniqueID;
import com.peltetro.util.Utility;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Date;
import java.util.Iterator;
import java.util.Vector;

public class CanCommunications extends Communications implements Runnable {

   /**
    * Mutable public default, used here only as the rate for probing cards in getAvailablePorts.
    */
   static public int DEFAULT_BIT_RATE = 1000000;
   protected String m_nodeName;

   static final public String[] defaultSupportedCards =
      { "Copley", "Kvaser", "Vector", "NI", "Ixxat", "IxxatV3" };
   
   public CanCommunications() {
      m_commDeviceType = 1;
      uniqueId = UniqueID.getReference();
      port = new CanPort();
   }

   /**
    * Name, node name and rate are recorded before the attempt, so they stay set even when Open
    * fails.
    */
   public boolean open(String portName, int id, int bitRate) {
      m_deviceName = portName;
      m_nodeName = "CAN" + id;
      m_amplifierBaudRate = bitRate;
      m_portOpen = port.Open(m_deviceName, id, bitRate);
      return m_portOpen;
   }

   public int getLastError()  {
      return port.lastErr();
   }
   
   /**
    * portList is filled at the card's index, not at portCount. Cards that fail leave gaps, so the
    * array must be as long as the supported list. Example: of three cards only the third opens,
    * giving portList[2] and a return of 1. Any exception returns 0, even if some cards opened.
    */
   public int getAvailablePorts(String[] portList) {
      CanPort port = new CanPort();
      int portCount = 0;
      String[] supportedCards = getSupportedCanCards();
      try {
         for (int i = 0; i < supportedCards.length; i++) {
            if (port.Open(supportedCards[i], 1, DEFAULT_BIT_RATE)) {
               portList[i] = supportedCards[i];               
               portCount++;
            }
            port.Close();
         }
      } 
      catch (Exception e) {
         return 0;
      }
      return portCount;
   }
   
   /**
    * Each line of cme2.scc in the working directory adds its first comma-separated token. An empty
    * file, an empty first line or any exception returns the default list.
    */
   static public String[] getSupportedCanCards() {
      Vector v = new Vector();
      try {
         RandomAccessFile file = new RandomAccessFile("cme2.scc","r");
         if (file.length() == 0)
            return defaultSupportedCards; 
         String line = file.readLine();
         if (line == null || line.length() == 0)
            return defaultSupportedCards; 
         do {
            Iterator e = Utility.DelimitedStringParser.parse(line,",");
            // A later line with no token discards the names already collected and returns the
            // defaults.
            if (!e.hasNext())
               return defaultSupportedCards; 
            v.add(e.next());
         } while ( (line = file.readLine())!= null);
      }
      catch (Exception e) {
         return defaultSupportedCards; 
      }
      return (String[])v.toArray(new String[0]);
   }
   

   public void close() {
      // Makes repeated close calls harmless and keeps port.Close from running twice.
      if (m_portOpen == false)
         return;
      m_portOpen = false;
      port.Close();
   }

   public String getDeviceName() {
      return m_nodeName;
   }

   /**
    * Keeps the port id and the reported node name in step with nodeId.
    */
   public void setNodeId(int id) {
      nodeId = id;
      port.SetID(id);
      m_nodeName = "CAN" + id;
   }

   public void setTimeout(int timeout) {
      m_portTimeout = timeout;
      port.SetTimeout(timeout);
   }

   public int getTimeout() {
      return port.GetTimeout();
   }

   /**
    * Returns -32768 when the port was closed and could not be opened; otherwise returns
    * m_operatingMode as it stands after initParams. An already-open port is reused without
    * reopening.
    */
   public short connect(String deviceName, int nodeId, int bitRate) {
      int originalTo = getTimeout(); // save original timeout value
      setNodeId(nodeId);
      if (m_portOpen == false) {
         if (open(deviceName, nodeId, bitRate) == false) {
            setTimeout(originalTo); // restore original timeout values
            return -32768;
         }
      }
      setTimeout(originalTo); // restore original timeout values
      setAmpOperatingMode(getOpMode());
      initParams(m_operatingMode);
      return m_operatingMode;
   }

   public void disconnect() {
      close();
   }

   protected byte sendCmdFromQueue(CommCommand cmd) {
      cmd.setPortName(m_nodeName);
      // most comm errors can be corrected by a resynch and a retry
      byte retryCount = 0;
      byte rc = 0;
      while (retryCount < 4) {
         // Cleared so a code left from the previous attempt is not mistaken for a new failure.
         cmd.setErrorCode((byte) 0);
         sendDirectCommand(cmd);   // reports data, and or errors thru cmd  
         byte errCode = cmd.getErrorCode();
         if (errCode != 0) {  // else no communication errors, so we are done
            if (!cmd.isRetriesAllowed())  // this command must be sent only once
               return 110;
            // communications error
            switch (errCode) {
               /* these errors can indicate retries allowed */
               case 1 :
               case 4 :
               case 5 :
               case 100 :
               case 101 :
               case 103 : 
               case 111 : 
               case 112 : {
                  // Resynch before retrying. A result of 108, 109 or 110 ends the command and is
                  // passed on to run.
                  rc = resynchAmp(); 
                  if (rc == 108 ||
                      rc == 109 || rc == 110) {
                     return rc; 
                  }
                  else {
                     retryCount++;
                     break;
                  }
               }
               // Returned unchanged; run acts only on 109 and 110, so other codes leave the thread
               // running quietly.
               default : // these require immediate exit             
                  return errCode;
            }
         }
         else {
            setErrorMessage(cmd, 0); 
            cmd.setErrorCode((byte) 0);
            break;
         }
      }
      // 110 here is the value run treats as exhausted retries.
      if (retryCount == 4 ) // no more retries allowed  
         return 110;  // for this command
      else
         return 0; // no error or non-comm errors
   }

   /**
    * Starts at most one worker thread; repeated calls do nothing.
    */
   public boolean start() {
      if (commThread == null) {
         commThread = new Thread(this);
         commThread.start();
      }
      return true;
   }

   public void run() {
      Thread myThread = Thread.currentThread();
      byte result = 0;
      // The loop ends once commThread is set to any other thread or null. While the queue is empty
      // it polls every 10 ms.
      while (commThread == myThread) {
         if (!sendQ.isEmpty()) {
            result = sendCmdFromQueue((CommCommand) sendQ.get());
            switch (result) {
               case 109 :
                  {
                     handleAmpReset();
                     break;
                  }
               case 110 :
                  {
                     m_ampConnected = false;
                     // While firmware is downloading, exhausted retries only set a 300 timeout
                     // instead of showing the reconnect dialog.
                     if (MainApplication.progMgr.isDownloadFirmwareInProgress())
                        setTimeout(300);
                     else   
                        retriesExhausted(result);
                  }
            }
         }
         else {
            try {
               Thread.sleep(10);
            }
            catch (InterruptedException e) {
            }
         }
      }
      try {
         // The activity file is closed only after the worker loop stops.
         commActivityFile.close();
      } catch (IOException i) {}
   }

   /**
    * Flushes pending commands, then offers to save data. The connection is marked restored only
    * when nodeId is nonzero.
    */
   protected void handleAmpReset() {
      cleanUpFromError();
      if (CmeMsgBox.displayYesNoDialog("The software detected a reset or power cycle of\n"
         + "the " + deviceTypeName + ". Do you want to save your working\n" + "data before refreshing data from "
         + deviceTypeName + "?", "Reset/Power Cycle Detected", 3) 
         == 0) {
         MainApplication.progMgr.ampInUse.saveAmpToDisk();
      }

      if (nodeId != 0) {
         m_ampConnected = true;
         MainApplication.progMgr.reconnectSuccessful();
      }
   }

   protected void cleanUpFromError() {
      MainApplication.progMgr.commErrorDetected();
      sendQ.flushQueue();
   }

   /**
    * Response 0 repeats resynch-and-reconnect until it succeeds, a reset is seen or the user picks
    * another option; 1 closes the amplifier.
    */
   protected void retriesExhausted(byte errCode) {
      cleanUpFromError();
      int response = displayReconnectCloseDialog((short) errCode);
      while (response == 0) {
         writeActivityToFile(m_nodeName + ":  retriesExhausted: response = reconnect" + "\r\n");
         short resynchResult = 0;
         resynchResult = (short) resynchAmp();
         if (resynchResult == 109) {
            handleAmpReset();
            break;
         }
         // 0 or 108 means the amplifier answered, so a reconnect is attempted.
         if (resynchResult == 0 || resynchResult == 108)
            if (reconnectSuccessful())
               break;
         response = displayReconnectCloseDialog(resynchResult);
      }
      if (response == 1)
         closeAmp();
   }

   /**
    * Runs in order: reconnect, compare operating mode, check serial number, check for reset. It
    * returns 107 if reconnect fails and 108 on a mode change. m_ampConnected is set for results 0,
    * 108 and 109.
    */
   public byte resynchAmp() {
      byte result = 0;
      short opmode = connect(m_deviceName, nodeId, m_amplifierBaudRate);
      if (opmode == -32768) // reconnect failed
         return 107;
      else if (opmode != m_operatingMode) {
         m_ampConnected = true;
         return 108;
      }
      result = checkForNewSerialNumber();
      if (result != 0) {
         if (result == 108 )
            m_ampConnected = true; 
         return result;
      }
      result = checkForReset();
      if (result == 0 || result == 109)
         m_ampConnected = true;
      return result;
   }

   protected void sendDirectCommand(final CommCommand cmd) {
      // Direction is true while send observers are notified and false before the reply is read.
      cmd.setDataDirection(true);
      short[] txData = Utility.getShorts(cmd.getTxData());
      cmd.setTxDate(new Date());
      sendNotifier.notifyObservers(cmd);
      cmd.setDataDirection(false);
      short[] rxData = port.Command(cmd.getOpcode(), txData);
      if (rxData == null) {
         int code = port.lastErr();
         // A null reply with no port error is recorded as 32, so the command is never taken as
         // successful.
         if (code == 0)
            code = 32;
         setErrorMessage(cmd, code);
         cmd.setErrorCode((byte) code);
      }
      else {
         byte[] rData = Utility.getBytes(rxData);
         // The reply is stored with an empty 4-byte header ahead of the data.
         cmd.setRxPacket(new byte[4], rData);
      }
      cmd.setRxDate(new Date());
      recvNotifier.notifyObservers(cmd);
   }

   /**
    * Sends without reading or checking a reply and always returns true. The port name is the
    * device name, unlike the node name used on the queued path.
    */
   public boolean sendTxOnlyCmd(CommCommand cmd) {
      cmd.setPortName(m_deviceName);
      short[] txData = Utility.getShorts(cmd.getTxData());
      cmd.setTxDate(new Date());
      sendNotifier.notifyObservers(cmd);
      cmd.setDataDirection(false);
      port.Command(cmd.getOpcode(), txData);
      return true;
   }

   public boolean firmwareUpdate(final String fileName) {
      return port.FirmwareUpdate(fileName);
   }

   public int getFirmwareProgress() {
      return port.GetFirmwareProgress();
   }

}
