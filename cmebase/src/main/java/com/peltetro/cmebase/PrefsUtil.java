package com.peltetro.cmebase;

public class PrefsUtil {

    /**
     * These strings are the stored lookup keys, so changing one separates it from values saved
     * under the old string.
     */
    public static final String PREFKEY_CPL_PATH = "cplpath";
    public static final String PREFKEY_COMM_TYPE = "comtype";
    public static final String PREFKEY_SAVE_SRC = "savesrc";

    public static final String PREFKEY_COMPAT = "cplcompatibility";
    public static final String PREFKEY_DEBUG_FOLDER = "debugfolder";

    //---Common port settings (hidden from client. based on selected port type
    public static final String PREFKEY_SHARED_PORT = "sharedport";  //server port for accelnetplus, or diagport number of copley smart drive

    //---Serial port related
    public static final String PREFKEY_SERIAL_PORT = "serialport";  //serial port name;
    public static final String PREFKEY_SERIAL_BAUD = "serialbaud";  //serial port baud rate

    //---EtherCAT related
    public static final String PREFKEY_ECAT_NAME = "ecatname";  //ethercat adapter name
    public static final String PREFKEY_ECAT_DESCR = "ecatdescr";  //ethercat adapter description

    //---CAN related preferences
    public static final String PREFKEY_CAN_CARD = "cancard";   //Peak CAN card index (zero-based)
    public static final String PREFKEY_CAN_CHAN = "canchan";   //Peak CAN channel index (zero-based)
    public static final String PREFKEY_CAN_RATE = "canrate";   //CAN bit rate per second (500K, 1M, etc - can be manually entered, but no more than 5 characters to fit allotted space).
}
