/*
 * Holds shared constants for the application: its version, text separators and line ending, scroll
 * and progress bar timings, integer limit strings, a debounce time and LED image file names.
 */
package com.peltetro.cme2;

/**
 * Constants used by this application
 */
public class Constants {

    public static final String SOFTWARE_VERSION_STRING = " V7.0";
    public static final short CURRENT_SOFTWARE_VERSION = 0x700;
    public static final String TAB = "\t";
    /**
     * Lines end with carriage return plus line feed whatever the platform.
     */
    public static final String NEW_LINE = "\r\n";
    public static final String TAB_SEPARATOR = "\t";
    public static final String COMMA_SEPARATOR = ",";
    /**
     * The character with code 0x1A.
     */
    public static final char CONTROL_Z = '\u001a';

    public static final int SCROLL_BAR_UNIT_INCREMENT = 1;
    public static final int SCROLL_BAR_BLOCK_INCREMENT = 10;

    public static final int PROGRESS_BAR_DISPLAY_TIME = 1500;  // 1500 msec

    /**
     * Integer.MAX_VALUE as text, "2147483647".
     */
    public static final String MAX_INTEGER_STRING = Integer.toString(Integer.MAX_VALUE);
    public static final String MIN_INTEGER_STRING = Integer.toString(Integer.MIN_VALUE);

    public static final String DEBOUNCE_TIME_ONE_SECOND = "1000";


    public static final String LED_YELLOW_GIF = "ledYellow.GIF";
    public static final String LED_GREEN_GIF = "ledgreen.gif";
    public static final String LED_OFF_GIF = "ledoff.gif";
    public static final String LED_RED_GIF = "ledred.gif";

}
