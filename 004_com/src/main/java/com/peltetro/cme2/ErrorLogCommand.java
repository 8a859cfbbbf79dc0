/*
 * Decodes an error-log reply made of 8-byte records into four parallel arrays: event type, axis,
 * time and code. The first four bytes of each record form a big-endian word. Its top 2 bits are
 * the axis, the next 4 bits are the type and the low 26 bits are the time. The next four bytes are
 * the code. The getters return the arrays built by the last setLocalLastNErrors call, and they are
 * null before the first call.
 */
package com.peltetro.cme2;

public class ErrorLogCommand
{
	public static final String	STR_GET_TOTAL_SINCE_MFG		= "Get total errors since mfg";
	public static final String	STR_GET_TOTAL_SINCE_CLEAR	= "Get get total errors since last clear";
	public static final String	STR_GET_PWR_RESET			= "Get get number of power/reset cycles";
	public static final String	STR_CLEAR_LOG				= "Clear log";
	public static final String	STR_GET_LAST_N_ERRORS		= "Get N last errors";
	
	public static final short	SUBCMD_GET_TOTAL_SINCE_MFG		= 0;
	public static final short	SUBCMD_GET_TOTAL_SINCE_CLEAR	= 1;
	public static final short	SUBCMD_GET_PWR_RESET			= 2;
	public static final short	SUBCMD_CLEAR_LOG				= 3;
	public static final short	SUBCMD_GET_LAST_N_ERRORS		= 4;
	
	/**
	 * Type values are decoded from bits 26-29, so they range from 0 to 15. Only 0-3 match a case
	 * below.
	 */
	public final static byte	TYPE_RESET				= 0;
	public final static byte	TYPE_AMP_ERROR			= 1;
	public final static byte	TYPE_CLEAR_LOG			= 2;
	public final static byte	TYPE_HARDWARE_ERROR		= 3;
	
	private static final int	EVENT_TYPE_MASK			= 0x3C000000;
	/**
	 * Bit 31 falls inside this mask, so the axis is extracted with an unsigned shift (>>>) to keep
	 * it in the range 0-3.
	 */
	private static final int	EVENT_AXIS_MASK			= 0xC0000000;
	private static final int	EVENT_TIME_MASK			= 0x03FFFFFF;
	
	int[]	m_eventTime;
	byte[]	m_eventType;
	int[]	m_eventCode;
	int[]	m_axisNumber;
	
	public void setLocalLastNErrors(CommCommand cmd)
	{
		byte[] rawData = cmd.getRawRxData();
		int eventIndex = 0;
		// Integer division drops any tail shorter than 8 bytes. For example, 20 bytes give 2
		// events, and the last 4 bytes are ignored.
		int m_eventCount = rawData.length / 8;
		int tempData = 0;
		m_eventTime = new int[m_eventCount];
		m_eventType = new byte[m_eventCount];
		m_eventCode = new int[m_eventCount];
		m_axisNumber = new int[m_eventCount];
		
		for (int i = 0; i < m_eventCount; i++)
		{
			// Each byte is masked after the shift to strip sign extension, so the four parts never
			// overlap and adding them equals OR-ing them.
			tempData = (rawData[eventIndex] << 24 & 0xFF000000) +
				(rawData[eventIndex + 1] << 16 & 0x00FF0000) +
				(rawData[eventIndex + 2] << 8 & 0x0000FF00) +
				(rawData[eventIndex + 3] & 0x000000FF);
			// Example: the word 0x44000010 gives type (0x04000000 >> 26) = 1, axis 1 and time 16.
			m_eventType[i] = (byte) ((tempData & EVENT_TYPE_MASK) >> 26);
			m_axisNumber[i] = (EVENT_AXIS_MASK & tempData) >>> 30;
			
			switch (m_eventType[i])
			{
				// Reset events, and any type above 3, leave time and code at 0.
				case TYPE_RESET:
					// TODO pass text up
					break;
				
				case TYPE_AMP_ERROR:
					m_eventTime[i] = EVENT_TIME_MASK & tempData;
					m_eventCode[i] = (rawData[eventIndex + 4] << 24 & 0xFF000000) +
						(rawData[eventIndex + 5] << 16 & 0x00FF0000) +
						(rawData[eventIndex + 6] << 8 & 0x0000FF00) +
						(rawData[eventIndex + 7] & 0x000000FF);
					//TODO pass time and event code up
					break;
				
				case TYPE_CLEAR_LOG:
					m_eventTime[i] = EVENT_TIME_MASK & tempData;
					m_eventCode[i] = (rawData[eventIndex + 4] << 24 & 0xFF000000) +
						(rawData[eventIndex + 5] << 16 & 0x00FF0000) +
						(rawData[eventIndex + 6] << 8 & 0x0000FF00) +
						(rawData[eventIndex + 7] & 0x000000FF);
					// TODO pass text up
					break;
				
				case TYPE_HARDWARE_ERROR:
					m_eventTime[i] = EVENT_TIME_MASK & tempData;
					m_eventCode[i] = (rawData[eventIndex + 4] << 24 & 0xFF000000) +
						(rawData[eventIndex + 5] << 16 & 0x00FF0000) +
						(rawData[eventIndex + 6] << 8 & 0x0000FF00) +
						(rawData[eventIndex + 7] & 0x000000FF);
					//TODO pass time and event code up
					break;
			}
			
			// Moves on to the next 8-byte record.
			eventIndex += 8;
		}
		int x = 1;
	}
	
	public int[] getEventTimes()
	{
		return m_eventTime;
	}
	
	public int[] getEventCodes()
	{
		return m_eventCode;
	}
	
	public byte[] getEventTypes()
	{
		return m_eventType;
	}
	
	public int[] getAxisNumbers()
	{
		return m_axisNumber;
	}
	
	/**
	 * Returns the reply bytes unchanged, with no decoding.
	 */
	public byte[] setLocalErrorsSinceClear(CommCommand cmd)
	{
		return cmd.getRawRxData();
	}
	
}
