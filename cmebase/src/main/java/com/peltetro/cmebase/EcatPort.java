package com.peltetro.cmebase;

/**
 * CommPort implementation of an EtherCAT port
 *
 */
public class EcatPort extends CommPort {
	static {
		// This runs once, when the class is first initialised. A load failure is passed to
		// missingLibraryHandler instead of escaping from class initialisation.
		try {
			System.loadLibrary("CopleyEcat");
		} catch (UnsatisfiedLinkError e) {
			missingLibraryHandler(e, "CopleyEcat.dll");
		} 
	}

	///////////////////////////////////////////////////////////////////////////
	////////////// native library implementation ///////////////////////////////
	///////////////////////////////////////////////////////////////////////////
	/** 
	 * This function is used to open an EtherCAT Master port.
	 */
	public native boolean Open(String device, int txSize, int rxSize);

	/**
	 * This function is used to close an EtherCAT Master port.
	 */
	public native void Close();


	public native boolean SetID(int node) ;

	public native int GetID();

	/**
	 * Sets the port timeout.
	 */
	public native void SetTimeout(int ms);

	public native int GetTimeout();

	////////////////////////////////////////////////////////////////////////////
	//////////////////// Firmware Download /////////////////////////////////

	/**
	 * Performs a firmware update for the drive.
	 * @param fileName The file name of the firmware file
	 */
	public native boolean FirmwareUpdate(String fileName);

	/**
	 * During a firmware download this call will return the progress of the update
	 */
	public native int GetFirmwareProgress();

	private native short[] DoCmd(byte cmd, short[] data);

	public native int lastErr();

	/**
	 * Synchronized, so only one call into DoCmd runs at a time on a given port object. The result
	 * is whatever DoCmd returns, which may be null.
	 */
	public synchronized short[] Command(byte cmd, short[] data) {
		short[] out = null;
		out = DoCmd(cmd, data);
		return out;
	}


	public native String GetEcatIntfName(int index);

	public native String GetEcatIntfDesc(int index);

	public native int[] ScanNetwork();
}
