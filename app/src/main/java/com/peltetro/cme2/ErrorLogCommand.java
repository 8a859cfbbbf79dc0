/*
 * Decodes the error-log reply carried by a CommCommand into four parallel arrays (time, type,
 * code, axis), one entry per event, for callers to read through the getters. It also defines
 * labels, sub-command numbers and event-type codes for error-log requests. The arrays are null
 * until setLocalLastNErrors has run once, and each call replaces them.
 */
package com.peltetro.cme2;

import com.peltetro.cmebase.CommCommand;

public class ErrorLogCommand {
    static public final String STR_GET_TOTAL_SINCE_MFG = "Get total errors since mfg";
    static public final String STR_GET_TOTAL_SINCE_CLEAR = "Get get total errors since last clear";
    static public final String STR_GET_PWR_RESET = "Get get number of power/reset cycles";
    static public final String STR_CLEAR_LOG = "Clear log";
    static public final String STR_GET_LAST_N_ERRORS = "Get N last errors";
    //Error Log sub-commands
    static public final short SUBCMD_GET_TOTAL_SINCE_MFG = (short) 0x0000;
    static public final short SUBCMD_GET_TOTAL_SINCE_CLEAR = (short) 0x0001;
    static public final short SUBCMD_GET_PWR_RESET = (short) 0x0002;
    static public final short SUBCMD_CLEAR_LOG = (short) 0x0003;
    static public final short SUBCMD_GET_LAST_N_ERRORS = (short) 0x0004;
    //Error Log types
    static public final byte TYPE_RESET = (byte) 0x00;
    static public final byte TYPE_AMP_ERROR = (byte) 0x01;
    static public final byte TYPE_CLEAR_LOG = (byte) 0x02;
    static public final byte TYPE_LATCHING_FAULT = (byte) 0x03;
    /**
     * Each event's first word is split into bits 30–31 for the axis, 26–29 for the type and 0–25
     * for the time.
     */
    private static final int EVENT_TYPE_MASK = 0x3C000000;
    private static final int EVENT_AXIS_MASK = 0xC0000000;
    private static final int EVENT_TIME_MASK = 0x03FFFFFF;
    int[] m_eventTime;
    byte[] m_eventType;
    int[] m_eventCode;
    int[] m_axisNumber;

    /**
     * Splits the raw reply into 8-byte events. Trailing bytes short of a full event are dropped by
     * the integer division.
     */
    public void setLocalLastNErrors(CommCommand cmd){
        byte[] rawData = cmd.getRawRxData();
        int tempData = 0;
        int eventIndex = 0;
        int m_eventCount = rawData.length / 8;
        m_eventTime = new int[m_eventCount];
        m_eventType = new byte[m_eventCount];
        m_eventCode = new int[m_eventCount];
        m_axisNumber = new int[m_eventCount];
        // each event is 8 bytes: big-endian header word, then big-endian event code
        for (int i = 0; i < m_eventCount; i++) {
            // Each byte is masked after shifting because Java bytes are signed and would otherwise
            // spread 1 bits into the higher bytes.
            tempData = ((rawData[eventIndex] << 24) & 0xFF000000) + ((rawData[eventIndex + 1] << 16) & 0x00FF0000)
                    + ((rawData[eventIndex + 2] << 8) & 0x0000FF00) + ((rawData[eventIndex + 3]) & 0x000000FF);
            // For example, the header 0x44000010 gives type 1, axis 1 and time 16.
            m_eventType[i] = (byte) ((tempData & EVENT_TYPE_MASK) >> 26);
            // The final & 0x3 is needed because >> keeps the sign, so a header with bit 31 set
            // would otherwise give a negative axis.
            m_axisNumber[i] = (tempData & EVENT_AXIS_MASK) >> 30 & 0x3;
            switch (m_eventType[i]) {
                case TYPE_CLEAR_LOG:
                case TYPE_LATCHING_FAULT:
                case TYPE_AMP_ERROR:
                    m_eventTime[i] = (tempData & EVENT_TIME_MASK);
                    m_eventCode[i] = ((rawData[eventIndex + 4] << 24) & 0xFF000000) + ((rawData[eventIndex + 5] << 16) & 0x00FF0000)
                            + ((rawData[eventIndex + 6] << 8) & 0x0000FF00) + ((rawData[eventIndex + 7]) & 0x000000FF);
                    break;
                // Reset events, and any type not listed above, keep time and code at the zero the
                // new arrays start with.
                case TYPE_RESET:
                default:
            }
            eventIndex = eventIndex + 8;
        }
        int x=1;
    }

    /**
     * Returns the internal array itself, so callers see each later decode only if they fetch it
     * again.
     */
    public int[] getEventTimes(){
        return m_eventTime;
    }

    public int[] getEventCodes(){
        return m_eventCode;
    }

    public byte[] getEventTypes(){
        return m_eventType;
    }

    public int[] getAxisNumbers(){
        return m_axisNumber;
    }

    /**
     * Passes the raw reply bytes through without decoding them.
     */
    public byte[] setLocalErrorsSinceClear(CommCommand cmd){
        return cmd.getRawRxData();
    }
}
