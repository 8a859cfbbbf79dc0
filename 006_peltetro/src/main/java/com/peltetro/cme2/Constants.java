/*
 * Application-wide constants: version identifiers, line and field separators, scroll and progress
 * bar settings, the int limits as text, and image file names for indicator lights.
 */
package com.peltetro.cme2;

public class Constants {

	public static final String SOFTWARE_VERSION_STRING = " V7.0 Beta 14";
	public static final short CURRENT_SOFTWARE_VERSION = 0x700;
	public final static String TAB  = "\t";
	/**
	 * Fixed carriage return plus line feed, independent of the platform's own line separator.
	 */
	public final static String NEW_LINE = "\r\n";
	public final static String TAB_SEPARATOR = "\t";
	public final static String COMMA_SEPARATOR = ",";

	public final static char CONTROL_Z = 26;

	public final static int SCROLL_BAR_UNIT_INCREMENT = 1;
	public final static int SCROLL_BAR_BLOCK_INCREMENT = 10;

	public final static int PROGRESS_BAR_DISPLAY_TIME = 1500;

	/**
	 * Evaluated once at class load, giving "2147483647" and "-2147483648".
	 */
	public final static String MAX_INTEGER_STRING = Integer.toString(Integer.MAX_VALUE);
	public final static String MIN_INTEGER_STRING = Integer.toString(Integer.MIN_VALUE);

	public final static String DEBOUNCE_TIME_ONE_SECOND = "1000";

	public final static String LED_YELLOW_GIF = "ledYellow.GIF";
	public final static String LED_GREEN_GIF = "ledgreen.gif";
	public final static String LED_OFF_GIF = "ledoff.gif";
	public final static String LED_RED_GIF = "ledred.gif";

}
