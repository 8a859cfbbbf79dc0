package com.peltetro.cmebase;

import javax.swing.JOptionPane;

/**
 * Base for drive communication ports. Every method except Command is a stub that reports false, 0
 * or null and does nothing else. Subclasses override what their transport supports.
 */
public abstract class CommPort {

	/* Methods for controlling the communications port. */

	protected static void missingLibraryHandler(UnsatisfiedLinkError e, String strLibName) {
		
		// Shows a modal warning with the loader's message, then ends the JVM with status -1, so
		// this never returns.
		Object[] options = {"OK"};
		String strErrorMessage = String.format("There was an error\n\"%s\"\nloading library %s",e.getMessage(), strLibName);
		JOptionPane.showOptionDialog(null, strErrorMessage, "LoadLibrary Error", JOptionPane.DEFAULT_OPTION, 
				JOptionPane.WARNING_MESSAGE, null, options, options[0]);
		System.exit(-1);
		
	}

	/**
	 * Open the drive communication port.
	 * 
	 * @param port
	 *            - Port name, such as COM1
	 * @return - True if successful
	 */
	public boolean Open(String port) {
		// The stub reports failure, so a port type without an override cannot be opened.
		return false;
	}
	
	public boolean Open(String port, int id, int bitRate) {
		return false;
	}

	/**
	 * Close the drive communication port.
	 * 
	 * @param port
	 *            - Port name, such as COM1
	 * @return - True if successful
	 */
	public boolean Close(String port) {
		return false;
	}

	public void Close() {
	}

	public boolean SetID(int id) {
		return false;
	}

	public int  GetID() {
		return 0;
	}

	/**
	 * Set the read operation timeout in milliseconds
	 * 
	 * @param timeout
	 *            - in milliseconds
	 */
	public void SetTimeout(int timeout) {
	}
	public void SetTimeout(String port, int timeout) {
	}

	/**
	 * Get the read operation timeout in milliseconds
	 * 
	 * @return int - timeout value in milliseconds
	 */
	public int GetTimeout() {
		return 0;
	}
	public int GetTimeout(String port) {
		return 0;
	}

	/**
	 * Set the data rate in bits per second.
	 * 
	 * @param portName
	 *            - Port Name
	 * @param baud
	 *            - Baud rate in bits per second
	 */
	public void SetBaud(String portName, int baud) {
	}
	/**
	 * 
	 * @param portName
	 *            - Port Name
	 * @return - Serial port baud rate in bits per second
	 */
	public int GetBaud(String portName) {
		return 0;
	}

	public void Flush(String portName) {
	}
	
	/** Send a serial break to a device on a port */
	public void SendBreak(String portName, int ms) {
	}

	/**
	 * Execute drive's firmware update operation.
	 * 
	 * @param fileName
	 *            - Name of the Firmware file
	 * @return - True if success
	 */
	public boolean FirmwareUpdate(String fileName) {
		return false;
	}

	/**
	 * Return the progress of the firmware upload operation.
	 * 
	 * @return - Progress of the firmware update operation
	 */
	public int GetFirmwareProgress() {
		return 0;
	}
	
	/** Send a packet to the drive */
	public int Write(String portName, byte[] data) {
		// Stubs return 0, meaning no bytes transferred.
		return 0;
	}
	
	/** Receive a packet from the drive */
	public int Read(String portName, byte[] data) {
		return 0;
	}

	/** Send a command to a node and return its response. */
	abstract public short[] Command(byte nodeId, short[] data);
	
	
	/* Methods to get last error from API. */

	/** Fill the list with the names of the available ports. */
	public int GetAvailablePorts(String[] devList, int devListSize) {
		return 0;
	}

	/**
	 * Return the last error
	 * 
	 * @return - last error value
	 */
	public int lastErr() {
		return 0;
	}
	
	/* EtherCAT interface functions */
	public  String GetEcatIntfName(int sel) { return(null); }
	public  String GetEcatIntfDesc(int sel) { return(null); }

	
	/*
	 * Functions for CAN system
	 */
	public int[] ScanNetwork() {
		// Returns null, not an empty array, so callers must check before reading.
		return null;
	}
	
	/*
	 * Functions for LSS
	 */
	public int[] LssStart() {
		// Returns null, like ScanNetwork.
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

}
