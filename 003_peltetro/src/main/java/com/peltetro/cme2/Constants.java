/*
 * Holds shared static constants for the application: text separators and line endings, scroll and
 * progress-bar settings, integer-limit strings, a debounce time and LED icon file names.
 */
package com.peltetro.cme2;

/**
 * Class to hold main constants.
 */

public class Constants
{
	static public final String SOFTWARE_VERSION_STRING = " V5.2 Beta 9";
	
	static public final short CURRENT_SOFTWARE_VERSION = 1282; // Hex 502.

	static public final String TAB = "\t";
	/**
	 * A carriage return plus line feed, so text joined with this uses that two-character ending on
	 * every platform.
	 */
	static public final String NEW_LINE = "\r\n";
	static public final String TAB_SEPARATOR = "\t";
	static public final String COMMA_SEPARATOR = ",";

	static public final char CONTROL_Z = 0x1a;

	static public final int SCROLL_BAR_UNIT_INCREMENT = 1;
	static public final int SCROLL_BAR_BLOCK_INCREMENT = 10;
	
	static public final int PROGRESS_BAR_DISPLAY_TIME = 1500;
	
	/**
	 * Built once at class load; these give "2147483647" and "-2147483648".
	 */
	static public final String MAX_INTEGER_STRING = Integer.toString(Integer.MAX_VALUE);
	static public final String MIN_INTEGER_STRING = Integer.toString(Integer.MIN_VALUE);

	// Debounce time of one second, in milliseconds.
	static public final String DEBOUNCE_TIME_ONE_SECOND = "1000";

	// Drive LED GIF icon file names.
	static public final String LED_YELLOW_GIF = "ledYellow.GIF";
	static public final String LED_GREEN_GIF = "ledgreen.gif";
	static public final String LED_OFF_GIF = "ledoff.gif";
	static public final String LED_RED_GIF = "ledred.gif";

}
