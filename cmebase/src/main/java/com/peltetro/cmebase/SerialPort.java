/*
 * Declares serial-port operations implemented in a native library that the static block loads
 * once, when the class is initialized. Every native call names its port by string.
 */
package com.peltetro.cmebase;

/**
 * Serial communication port backed by a native library.
 *
 */
public class SerialPort extends CommPort
{
	static 
	{
		try
		{
			System.loadLibrary("CopleySerial");
		}
		catch (java.lang.UnsatisfiedLinkError e)
		{
			// If the library cannot be linked, the error and its message go to
			// missingLibraryHandler, so class loading does not fail here.
			missingLibraryHandler( e, e.getMessage()+ "  CopleySerial.dll" );
		}
		
	}

	public SerialPort()
	{		
	}
	public short[] Command(byte opcode, short[] input)
	{
		return null;
	}

	public native boolean Open(String portName);
	public native boolean Close(String portName);
	public native void SetTimeout(String portName, int timeout);
	public native int  GetTimeout(String portName);
	public native void SetBaud(String portName, int baud);
	public native int  GetBaud(String portName);
	public native void Flush(String portName);
	@Override
	public native void SendBreak(String portName, int duration );
	public native int Write(String portName, byte[] data);
	public native int Read(String portName, byte[] data);
	public native int GetAvailablePorts(String[] portNames, int count);

}
