/*
 * Gives CommPort its serial operations as native methods from a library named Serial, loaded once
 * when the class is initialized. Every operation names its target port by string, so one instance
 * can address several ports.
 */
package com.peltetro.cme2;

import com.peltetro.cmebase.CommPort;

public class SerialPort extends CommPort
{
    static
    {
        try
        {
            // A missing library does not stop class initialization; the UnsatisfiedLinkError goes
            // to missingLibraryHandler with the library file name appended, and later native calls
            // would then fail with their own link errors.
            System.loadLibrary("Serial");
        }
        catch (UnsatisfiedLinkError e){
            missingLibraryHandler(e, e.getMessage() + "  Serial.dll");
        }
    }

    public native boolean Open(java.lang.String portName);
    public native boolean Close(java.lang.String portName);
    public native void SetTimeout(java.lang.String portName, int timeout);
    public native int GetTimeout(java.lang.String portName);
    public native void SetBaud(java.lang.String portName, int baud);
    public native int GetBaud(java.lang.String portName);
    public native void Flush(java.lang.String portName);
    public native void SendBreak(java.lang.String portName, int duration);

    public native int Write(java.lang.String portName, short[] data);
    public native int Read(java.lang.String portName, short[] data);
    public native int Write(java.lang.String portName, byte[] data);
    public native int Read(java.lang.String portName, byte[] data);
    public native int GetAvailablePorts(String[] ports, int maxPorts);
    public native void SetDebugMode(boolean mode);

    public short[] Command(byte cmd, short[] data)
    {
        // Command ignores cmd and data and returns null in this class.
        return null;
    }
}
