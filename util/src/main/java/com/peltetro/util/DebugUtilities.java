package com.peltetro.util;

/**
 * Helper functions for printing debug messages when debugging is enabled.
 *  
 */

public class DebugUtilities {

	/**
	 * Global switch; both overloads print to standard output only while this is true.
	 */
	public static boolean isDebug;
	public static void printDebugMessage(String msg) {
		if(isDebug)
			System.out.println(msg);
	}
	
	public static void printDebugMessage(boolean condition, String msg) {
		if(isDebug && condition)
			System.out.println(msg);
	}
	
}
