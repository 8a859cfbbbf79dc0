/*
 * Declares a CAN port whose operations are native methods from the CopleyCAN library, which the
 * static block loads when the class initializes. Open, Close, the ID and timeout accessors,
 * firmware update, network scan and the Lss calls go straight to native code. Commands go through
 * Command, which forwards to the private native DoCmd.
 */
package com.peltetro.cme2;

import com.peltetro.cmebase.CommPort;

public class CanPort extends CommPort
{
	static
	{
		try
		{
			// Loaded once when the class initializes. On failure the handler runs, and later
			// native calls throw UnsatisfiedLinkError.
			System.loadLibrary("CopleyCAN");
		} catch (UnsatisfiedLinkError e)
		{
			// The handler gets the error text with the library's file name appended.
			missingLibraryHandler(e, e.getMessage() + "  CopleyCAN.dll");
		}

	}

	public native boolean Open(String port,int baudrate,int timeout);
	
	public native void Close();
	
	public boolean IsNetworked()
	{
		// Returns true for every instance, whether or not Open has succeeded.
		return true;
	}
    
    public native boolean  SetID(int base);
    
    public native int  GetID();

    
    public native void  SetTimeout(int micro_seconds);
    
    public native int  GetTimeout();
    
    public native boolean  FirmwareUpdate(String filename);
    
    public native int  GetFirmwareProgress();
    
    /**
     * Private, so code outside this class reaches it only through Command, which holds the
     * instance lock.
     */
    private native short[] DoCmd(byte cmd, short[] data);    

    public native int lastErr();        

    public native int[] ScanNetwork();

    public native int[] LssStart();

    public native int LssGetAmpCount();

    public native void LssSetNodeId(int serialNum, byte nodeId);

    public native byte LssGetNodeId(int serialNum);

    public native void LssSelectAmp(int serialNum);

    public native void LssStoreConfig();

    public native void LssSwitchModeGlobal(boolean mode);

    public native void LssSetBitRate(int bitRate);

    public native void LssActivateBitRate();
    
	/**
	 * Synchronized so that one port instance sends only one command at a time.
	 */
	public synchronized short[] Command(byte cmd, short[] data)
	{
		short[] out = null;
		
		// Whatever DoCmd returns, null included, is handed back unchanged.
		out = DoCmd(cmd,data);
		
		return out;
	}
}
