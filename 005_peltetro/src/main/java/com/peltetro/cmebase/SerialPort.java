/*
 * Gives CommPort callers serial port access by binding its operations to a native library loaded
 * once, when the class is first initialized. Every native call takes the port name it acts on.
 */
package com.peltetro.cmebase;

    public class SerialPort extends CommPort {

        static {
            // Catching the error here hands a missing library to missingLibraryHandler instead of
            // letting it escape the static initializer directly.
            try {
                System.loadLibrary("Serial");
            } catch (UnsatisfiedLinkError e) {
                missingLibraryHandler(e, "Serial.dll");
            }
        }

        // Implementation of inherited methods
        public short[] Command(byte command, short[] data) { // Not implemented in the driver
            // The result is always null, so callers must not rely on it.
            return null;
        }

        public native boolean Open(String portName);

        public native boolean Close(String portName);

        public native void SetTimeout(String portName, int timeOut);

        public native int GetTimeout(String portName);

        public native void SetBaud(String portName, int baud);

        public native int GetBaud(String portName);

        public native void Flush(String portName);

        public native void SendBreak(String portName, int breakLength);

        public native int Write(String portName, byte[] data);

        public native int Read(String portName, byte[] data);

        public native int GetAvailablePorts(String[] ports, int size);
    }
