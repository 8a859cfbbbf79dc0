package com.peltetro.cme2;

import com.peltetro.cmebase.CommCommand;
import com.peltetro.util.Utility;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Date;
import javax.swing.JOptionPane;

public class CanCommunications extends Communications implements Runnable {

   public static int DEFAULT_BIT_RATE = 1000000; // 1 Mbps
   public static final String[] defaultSupportedCards = {"Copley", "Kvaser", "Vector", "NI", "Ixxat", "IxxatV3"};
   protected String m_nodeName;

   /**
    * CTOR
    */
   public CanCommunications() {

      m_commDeviceType = 1; // CAN device type

      // create port only

      port = new CanPort();
   }

   @Override
   public boolean open(String port, int nodeId, int baudRate) {

      m_deviceName = port;
      m_nodeName = "CAN" + nodeId;
      m_amplifierBaudRate = baudRate;

      m_portOpen = this.port.Open(m_deviceName, nodeId, baudRate);
      return m_portOpen;
   }

   @Override
   public int getLastError() {

      return port.lastErr();
   }

   /**
    * Start a Layer Setting Services scan of the network.
    *
    * @return int array of serial numbers found on the network.
    */

   @Override
   public int[] LssStart() {

      return port.LssStart();
   }

   /**
    * Get the number of amplifiers found during the LSS scan.
    */
   @Override
   public int LssGetAmpCount() {

      return port.LssGetAmpCount();
   }

   /**
    * Set the node ID assigned to the amplifier with the given serial number.
    *
    * @param serialNum amplifer serial number
    * @param nodeId    new node ID
    */
   @Override
   public void LssSetNodeId(int serialNum, byte nodeId) {

      port.LssSetNodeId(serialNum, nodeId);
   }

   /**
    * Get the node ID assigned to the amplifier with the given serial number.
    *
    * @param serialNum amplifier serial number.
    *
    * @return Node ID assigned to the amplifier.
    */
   @Override
   public byte LssGetNodeId(int serialNum) {

      return port.LssGetNodeId(serialNum);
   }

   /**
    * Select the specified amplifier for LSS use.
    *
    * @param serialNum amplifer serial number
    */
   @Override
   public void LssSelectAmp(int serialNum) {

      port.LssSelectAmp(serialNum);
   }

   /**
    * After calling LssSelectAmp, call this to store the amp's configuration in non-volatile
    * storage so it does not need to be reconfigured the next time the amp is powered on.
    */
   @Override
   public void LssStoreConfig() {

      port.LssStoreConfig();
   }

   @Override
   public void LssSwitchModeGlobal(boolean cfgMode) {

      port.LssSwitchModeGlobal(cfgMode);
   }

   /**
    * Set the bit rate through LSS.
    *
    * @param baudRate new bit rate.
    */
   @Override
   public void LssSetBitRate(int baudRate) {

      port.LssSetBitRate(baudRate);
   }

   /**
    * After calling LssSetBitRate, call this to activate the new bit rate.
    */
   @Override
   public void LssActivateBitRate() {

      port.LssActivateBitRate();
   }

   @Override
   public int getAvailablePorts(String[] ports) {

      CanPort testPort = new CanPort();
      int portCount = 0;
      String[] supportedCards = getSupportedCanCards();

      try {
         for (int i = 0; i < supportedCards.length; i++) {
            if (testPort.Open(supportedCards[i], 1, DEFAULT_BIT_RATE)) {
               ports[portCount] = supportedCards[i];
               portCount++;
            }
            testPort.Close();
         }

         return portCount;
      } catch (Exception ex) {
         return 0;
      }
   }

   @Override
   public int[] scanNetwork() {

      return port.ScanNetwork();
   }

   /**
    * Build an array of supported CAN cards.
    * Cards are stored in the cme2.scc file, one per line; the card name is the first
    * comma separated field of each line.
    * Uses defaultSupportedCards if the cme2.scc file is bad or does not contain a list of cards.
    *
    * @return array of supported cards.
    */
   public static String[] getSupportedCanCards() {

      ArrayList<String> list = new ArrayList<String>();

      try {
         RandomAccessFile file = new RandomAccessFile("cme2.scc", "r");

         // If the file is 0 bytes, use the default list.

         if (file.length() == 0) {
            return defaultSupportedCards;
         }

         // get the first line of the file
         String line = file.readLine();

         // if it's null or 0 length, list is not correct

         if ((line == null) || (line.length() == 0)) {
            return defaultSupportedCards;
         }

         // process the list

         while (line != null) {
            String[] lineSegs = line.split(",");
            list.add(lineSegs[0]);
            line = file.readLine();
         }

         return list.toArray(new String[]{});
      } catch (Exception ex) {
         return defaultSupportedCards;
      }
   }

   /**
    * Close the port if not already closed.
    */
   @Override
   public void close() {

      if (!m_portOpen) {
         return; // port already closed
      }

      m_portOpen = false;

      port.Close();
   }

   @Override
   public String getDeviceName() {

      return m_nodeName;
   }

   @Override
   protected void setNodeName(int nodeId) {

      m_nodeName = "CAN" + nodeId;
   }

   /**
    * Set the CAN port nodeid.
    *
    * @param id nodeid of the remote device.
    *
    * @see com.peltetro.cme2.CanPort#SetID
    */
   @Override
   public void setNodeId(int id) {

      if ((m_commDeviceType == 2) && (nodeId != id)) {

         port.SetID(id);
      } else {
         port.SetID(id);
      }

      setNodeName(id);
      nodeId = id; // save for error reporting.
   }


   /**
    * Set the port timeout value.
    *
    * @param timeOut new timeout value in milliseconds.
    */
   @Override
   public void setTimeout(int timeOut) {

      m_portTimeout = timeOut;

      port.SetTimeout(timeOut);
   }

   /**
    * Get the port timeout value.
    *
    * @return timeout value in milliseconds.
    */
   @Override
   public int getTimeout() {

      return port.GetTimeout();
   }

   @Override
   public short connect(String nodeName, int nodeId, int bitRate) {

      int originalTo = getTimeout(); // store the original time-out
      setNodeId(nodeId);

      // if the port was not open, open it now

      if (!m_portOpen) {
         if (!open(nodeName, nodeId, bitRate)) {
            setTimeout(originalTo); // no further retries
            return Short.MIN_VALUE;
         }
      }

      setTimeout(originalTo);

      setAmpOperatingMode(getOpMode());
      initParams(m_operatingMode);
      return m_operatingMode;
   }

   @Override
   public void disconnect() {

      close();
   }

   /**
    * Process a command.
    * This involves sending the command to the port for processing.
    *
    * @param cmd command to process.
    */
   protected byte sendCmdFromQueue(CommCommand cmd) {

      cmd.setPortName(m_nodeName);

      byte retryCount = 0;
      byte resynchResult = 0;

      while ((retryCount < 4)) {

         cmd.setErrorCode((byte) 0);

         sendDirectCommand(cmd);

         byte errorCode = cmd.getErrorCode();

         if (errorCode != 0) {

            // check to see it the cmd is allowed to retry.
            // if it is then determine which error has occurred and try to recover from it
            // by resynching with the amp.

            if (cmd.isRetriesAllowed() == false) {
               return 110;
            }

            switch (errorCode) {

            // recoverable errors: resynch with the amp and resend.

            case 1:
            case 4:
            case 5:
            case 100:
            case 101:
            case 103:
            case 111:
            case 112:

               resynchResult = resynchAmp();
               if (resynchResult == 108
                     || resynchResult == 109
                     || resynchResult == 110) {
                  return resynchResult;
               }

               ++retryCount;

               break;

            // an unrecoverable error occurred return The error code

            default:
               return errorCode;
            }
         } else {

            // the command was successful so reset the error message
            // before returning control

            setErrorMessage(cmd, 0);
            cmd.setErrorCode((byte) 0);
            break;
         }
      }

      // see if we have exceeded the number of retries

      if (retryCount == 4) {
         return 110;
      }

      return 0;
   }

   /**
    * Start the thread running.
    */
   @Override
   public void start() {

      if (commThread == null) {
         commThread = new Thread(this);
         commThread.start();
      }
   }

   @Override
   public void run() {

      Thread myThread = Thread.currentThread();
      byte result = 0;

      while (commThread == myThread) {

         // If there are any commands waiting in the send queue, then get one
         // and process it, otherwise wait 1ms so that we don't starve the app

         if (!sendQ.isEmpty()) {
            CommCommand cmd = (CommCommand) sendQ.get();
            result = sendCmdFromQueue(cmd);

            switch (result) {

            case 109: // amp reset
               handleAmpReset();
               break;

            case 110: // retries exhausted

               m_ampConnected = false;

               // handle the disconnect of the amp and set up for the attempt to re-connect

               if (MainApplication.progMgr.isDownloadFirmwareInProgress())
                  setTimeout(300);
               else
                  retriesExhausted(result);

               break;
            }
         } else try {
            Thread.sleep(1);
         } catch (InterruptedException ex) {
            // ignored
         }
      }

      // close the file where the communications activity is logged.
      // this needs to be done after the thread exits.

      try {
         commActivityFile.close();
      } catch (IOException ioe) {
         // do nothing
      }
   }

   /**
    * The amp has been reset.
    * Prompt the user whether to save current data to disk.
    */
   @Override
   protected void handleAmpReset() {

      // report the comm error and remove outstanding messages in the send queue.

      cleanUpFromError();

      // notify the user that a reset has been detected

      int response = CmeMsgBox.displayYesNoDialog("The software detected a reset or power cycle "
            + "of\n" + "the " + deviceTypeName + ". Do you want to save your working\ndata before "
            + "refreshing data from " + deviceTypeName + "?",
            "Reset/Power Cycle Detected", JOptionPane.QUESTION_MESSAGE);

      // save the working data if the user chose to

      if (response == JOptionPane.YES_OPTION) {
         MainApplication.progMgr.ampInUse.saveAmpToDisk();
      }

      if (nodeId != 0) {

         m_ampConnected = true;
         MainApplication.progMgr.reconnectSuccessful(); // ready to receive commands
      }
   }

   /**
    * The error recovery processing was unsuccessful. Report the error and flush the outgoing
    * queue.
    */
   @Override
   protected void cleanUpFromError() {

      MainApplication.progMgr.commErrorDetected();
      this.sendQ.flushQueue();
   }

   @Override
   public byte resynchAmp() {

      // reconnect, then check for a new serial number and for a reset.

      short opmode = connect(m_deviceName, nodeId, m_amplifierBaudRate);
      if (opmode == Short.MIN_VALUE) {
         return 107;
      }

      if (opmode != m_operatingMode) {
         m_ampConnected = true; // if commands are sent, we don't crash.
         return 108;
      }

      byte result = checkForNewSerialNumber();
      if (result != 0) {
         if (result == 108) {
            m_ampConnected = true; // if commands are sent, we don't crash.
         }
         return result;
      }

      result = checkForReset();
      if (result == 0 || result == 109) {
         m_ampConnected = true;
      }

      return result;
   }

   /**
    * Sends an lower level comm command instance
    * directly to the CAN port.
    *
    * @param cmd command to process.
    */
   @Override
   protected void sendDirectCommand(CommCommand cmd) {

      cmd.setDataDirection(true); // transmit

      short txData[] = Utility.getShorts(cmd.getTxData());

      cmd.setTxDate(new Date());
      sendNotifier.notifyObservers(cmd);

      cmd.setDataDirection(false); // receive

      short rxData[] = port.Command(cmd.getOpcode(), txData);

      // a null response means the command failed
      if (rxData == null) {

         int code = port.lastErr();

         if (code == 0) {
            code = 32;
         }

         setErrorMessage(cmd, code);
         cmd.setErrorCode((byte) code);
      } else {
         byte checkSumArray[] = new byte[4];
         byte[] rData = Utility.getBytes(rxData);
         cmd.setRxPacket(checkSumArray, rData);
      }

      cmd.setRxDate(new Date());
      recvNotifier.notifyObservers(cmd);
   }

   /**
    * sendTxOnlyCmd- allows the user to send a command directly to the port.
    * Send only command without monitoring for a receive. This cmd may be used for hardware
    * reset or other commands that do not return a response.
    *
    * @param cmd to send.
    *
    * @return true if command sent.
    */
   @Override
   public boolean sendTxOnlyCmd(CommCommand cmd) {

      cmd.setPortName(m_deviceName);

      short txData[] = Utility.getShorts(cmd.getTxData());

      cmd.setTxDate(new Date());
      sendNotifier.notifyObservers(cmd);

      cmd.setDataDirection(false); // receive

      port.Command(cmd.getOpcode(), txData);

      return true;
   }


   /**
    * Initiate firmware update.
    *
    * @param fwImage firmware file pathname.
    *
    * @return true if the update was started.
    */

   @Override
   public boolean firmwareUpdate(String fwImage) {

      return port.FirmwareUpdate(fwImage);
   }

   /**
    * Get the current progress of firmware update
    *
    * @return Percent complete.
    */

   @Override
   public int getFirmwareProgress() {

      return port.GetFirmwareProgress();
   }
}
