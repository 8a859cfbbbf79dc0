package com.peltetro.cme2;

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
			ProgramManager.missingLibraryHandler(e);
		}

	}

	public native boolean Open(String port,int baudrate,int timeout);
	
	public native void Close();
	
	public boolean IsNetworked()
	{
		return true;
	}
    
    public native boolean  SetID(int base);
    
    public native int  GetID();

    
    public native void  SetTimeout(int micro_seconds);
    
    public native int  GetTimeout();
    
    public native boolean  FirmwareUpdate(String filename);
    
    public native int  GetFirmwareProgress();
    
    private native short[] DoCmd(byte cmd, short[] data);    

    public native int lastErr();        
    
	/**
	 * Synchronized so that one port instance sends only one command at a time.
	 */
	public synchronized short[] Command(byte cmd, short[] data)
	{
		short[] out = null;
		
		out = DoCmd(cmd,data);
		
		return out;
	}
}
