package com.peltetro.cmebase;

import javax.swing.JOptionPane;

/**
 * The CommPort class is a translation layer between the actual communications DLL and this OPAL driver.
 */
public abstract class CommPort
{
      /**
       * Shows a modal warning with no parent window, then ends the whole JVM with status -1, so it
       * never returns to the caller. The message text calls CompanyInfo, whose static fields load
       * from its resource bundle.
       */
      protected static void missingLibraryHandler(UnsatisfiedLinkError e, String commlib)
      {
            final Object[] options = { "OK" };
            JOptionPane.showOptionDialog(null,
                                      "The required communications file : " + commlib + " could not be found.\n" +
                                      "Please contact " + CompanyInfo.getCompanyName() + " for support.",
                                      "Missing File",JOptionPane.DEFAULT_OPTION,JOptionPane.WARNING_MESSAGE,null,options,options[0]);
            System.exit(-1);

      }

      /**
       * Open a requested Comm Port. If the port fails to open, it closes it and returns false.
       * @param portName  Name of the port to open.
       */
      public boolean Open(String portName)
      {
            // Each default in this class reports failure or nothing: false, 0, null or no action.
            // A subclass overrides only what its library supports, and callers must treat these
            // results as not done. Only Command has to be implemented.
            return false;
      }

      /**
       * Open a comm port
       *
       * @param portName  Name of the port to open
       * @param id        Comm Port ID to use.
       * @param bitrate	Bitrate to use on the CAN bus.
       */
      public boolean Open(String portName, int id, int bitrate)
      {
            // Returns false, meaning not opened, unless a subclass overrides it.
            return false;
      }
      /**
       * Close a request Comm Port. The driver can be connected to several
       * amplifiers at the same time in a chain configuration. This close
       * then closes the port that actually has the port open and not the 
       * current active port name if there are several ports in a chain
       * configuration. If a close is called for the device that has the 
       * port open, then the device will close for the entire chain connection.
       * @param portName  Name of the port to close.
       */
      public boolean Close(String portName)
      {
            // Returns false, meaning nothing was closed, unless overridden.
            return false;
      }

      /**
       * Close all comm ports.
       */
      public void Close()
      {
      }

      /**
       * Set the current active connection ID based on the current AmplifierInstance.
       */
      public boolean SetID(int id)
      {
            // Returns false unless overridden, so the active ID is not changed.
            return false;
      }

      /**
       * Get the current active connection ID based on the current AmplifierInstance.
       */
      public int GetID()
      {
           // Reports 0 unless overridden, whatever was passed to SetID.
           return 0;
      }

      /**
       * Set the timeout on a communications channel.
       * @param timeout   The timeout in milliseconds
       */
      public void SetTimeout(int timeout)
      {
      }

      /**
       * Set the timeout on a requested Comm Port.
       * @param portName  Name of the port to set the timeout for
       */
      public void SetTimeout(String portName, int timeout)
      {
      }

      /**
       * Get the timeout for a communications channel.
       * @return      The timeout in milliseconds
       */
      public int GetTimeout()
      {
            // Reports 0 unless overridden, whatever was passed to SetTimeout.
            return 0;
      }

      /**
       * Get the timeout on a requested Comm Port.
       * @param portName  Name of the port to get the timeout for
       * @return      The timeout in milliseconds
       */
      public int GetTimeout(String portName)
      {
            return 0;
      }

      /**
       * Set the baud rate on a requested comm port.
       * @param portName  Name of the port to use.
       * @param baud      Baud rate to set the port to.
       */
      public void SetBaud(String portName, int baud)
      {
      }

      /**
       * Get the baud rate on a requested comm port.
       * @param portName  Name of the port to use.
       * @return      Baud rate that the port is set to.
       */
      public int GetBaud(String portName)
      {
            return 0;
      }

      /**
       * Flush any data from a communications channel. This will remove any remnants of a previous transaction. Should only be done to correct a problem locally.
       * @param portName  Name of the port to flush
       */
      public void Flush(String portName)
      {
      }

      /**
       * Send a break on a requested comm port
       * @param portName  Name of the port to use.
       * @param duration  Duration of the break in milliseconds
       */
      public void SendBreak(String portName, int duration)
      {
      }

      /**
       * Tell the DLL to store a new firmware file to the amplifier.
       * @param file      Name of the firmware file to store
       * @return          True if the process was started successfully.
       */
      public boolean FirmwareUpdate(String file)
      {
            // Returns false unless overridden, so no update is started and progress stays at 0.
            return false;
      }

      /**
       * Return the progress of a firmware update.
       * @return      Percentage done with the firmware update.
       */
      public int GetFirmwareProgress()
      {
            return 0;
      }

      /**
       * Write data to a requested comm port.
       * @param portName  Name of the port to write to.
       * @param data      Array of bytes to write.
       * @return      Number of bytes actually written.
       */
      public int Write(String portName, byte[] data)
      {
            // Returns 0 bytes written, so a subclass that leaves Write alone never sends anything.
            return 0;
      }

      /**
       * Read data from a requested comm port.
       * @param portName  Name of the port to read from.
       * @param data      Array of bytes to read in.
       * @return      Number of bytes actually read.
       */
      public int Read(String portName, byte[] data)
      {
            // Returns 0 bytes read unless overridden, and data is left untouched.
            return 0;
      }

      /**
       * Get available ethernet network adapters on the system.
       * @param data      Array of computer NIC names
       */
      public int GetAvailablePorts(String[] data, int len)
      {
            // Returns 0 ports found, and the data array is left unfilled.
            return 0;
      }

	  public int lastErr()
	  {
		return 0;	  
	  }
      
      /**
       * Get the EtherCat interface name
       * @param idx      Index of the adapter
       */

	  public String GetEcatIntfName(int idx)
      {
            // Returns null unless overridden, so callers must check before using the name.
            return null;	  
      }

      /**
       * Get the EtherCat interface description
       * @param idx      Index of the adapter
       */

	  public String GetEcatIntfDesc(int idx)
      {
            // Returns null unless overridden, like GetEcatIntfName.
            return null;	  
      }

      public int[] ScanNetwork()
      {
            // Returns null, not an empty array, when not overridden.
            return null;
      }

      /*
       * Functions for LSS
       */
      public int[] LssStart() {
            return null;
      }
      public int LssGetAmpCount() {
            return 0;
      }
      public void LssSetNodeId(int serial, byte nodeId) {
      }
      public byte LssGetNodeId(int serial) {
            return 0;
      }
      public void LssSelectAmp(int serial) {
      }
      public void LssStoreConfig() {
      }
      public void LssSwitchModeGlobal(boolean mode) {
      }
      public void LssSetBitRate(int bitRateSelection) {
      }
      public void LssActivateBitRate() {
      }
            
      /**
       * Handle a generic command request to the DLL.
       * @param cmdCode   Code of the command being executed.
   	   * @param cmdData   Array of command status information to be passed back to caller
       * @return           Status values that pertain to the selected command.
       */
      public abstract short[] Command (byte cmdCode,
                                       short[] cmdData
                                      );

}
