package com.peltetro.cme2;

public class Constants
{
	// Software version
	public static final String SOFTWARE_VERSION_STRING = " V4.1";
	/**
	 * Holds V4.1 as 0x04 in the high byte and 0x01 in the low byte; keep it in step with
	 * SOFTWARE_VERSION_STRING.
	 */
	public static final short CURRENT_SOFTWARE_VERSION = 0x0401;

	// Used for different controllers
	public static final float MIN_SUPPORTED_ACCELUS_FW_REV = 2.46f;
	public static final float MAX_SUPPORTED_ACCELUS_FW_REV = 3.99f;
	public static final float MIN_SUPPORTED_JUNUS_FW_REV = 2.46f;
	public static final float MAX_SUPPORTED_JUNUS_FW_REV = 3.99f;
	public static final float MIN_SUPPORTED_CAN_FW_REV = 3.32f;
	public static final float MAX_SUPPORTED_CAN_FW_REV = 4.99f;
	public static final float ABSOLUTE_MINIMUM_LED_FEATURES = 0.01f;

	// Minimum FW for multi-drop over RS-232
	public static final float MIN_FW_FOR_MULTI_DROP = 4.36f;

	// Minimum FW for CAN communication
	public static final float MIN_FW_FOR_CAN_COMM = 4.36f;

	// Minimum FWs for controllers to use newer revisions of CME 2
	public static final float MIN_ACCELUS_FW_FOR_NEW_FEATURES = 2.46f;
	public static final float MIN_JUNUS_FW_FOR_NEW_FEATURES = 2.46f;
	public static final float MIN_CAN_FW_FOR_NEW_FEATURES = 4.66f;

	// Default tab size (for string format)
	public static final String TAB = "\t";

	// Line and field separators
	public static final String NEW_LINE = "\r\n";
	public static final String TAB_SEPARATOR = "\t";
	public static final String COMMA_SEPARATOR = ",";
	public static final char CONTROL_Z = 0x1A;

	// Used to move scroll bars on column charts
	public static final int SCROLL_BAR_UNIT_INCREMENT = 1;
	public static final int SCROLL_BAR_BLOCK_INCREMENT = 10;

	// Progress bar display time
	public static final int PROGRESS_BAR_DISPLAY_TIME = 1500;

	// Integer limits as strings
	public static final String MAX_INTEGER_STRING = Integer.toString(
		Integer.MAX_VALUE);
	public static final String MIN_INTEGER_STRING = Integer.toString(
		Integer.MIN_VALUE);

	// Online help dialog title
	public static final String CME2_HELP_TITLE = "CME 2 Help";

	// Debounce time value when user selects "One Second"
	public static final String DEBOUNCE_TIME_ONE_SECOND = "1000";


}
