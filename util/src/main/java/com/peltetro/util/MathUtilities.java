/*
 * Provides small numeric helpers: logarithms in any base with rounded base-2 forms, and number
 * parsing that retries with ',' as the decimal separator when the default locale uses one.
 */
package com.peltetro.util;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;

public class MathUtilities {
	
	public static double log(double number, double base){
		// Uses change of base, so results carry rounding error: log(1000, 10) is
		// 2.9999999999999996, not 3.
		return Math.log(number) / Math.log(base);
	}
	
	public static double log2(double number){
		return log(number, 2.0);
	}
	
	/**
	 * Returns the highest power of 2 exponent that is <= the input number. <br>
	 * @param number
	 * The input number
	 * @return
	 * Returns the log base 2 of the input rounded down.
	 */
	public static long log2Floor(double number){
		double result = log2(number);
		// Input 0 gives −Infinity, which the cast turns into Long.MIN_VALUE.
		if(result == Double.NaN || result == Double.POSITIVE_INFINITY || result == Double.NEGATIVE_INFINITY){
			return (long)result;
		}
		// Math.round(x − 0.5) rounds down: input 10 gives log2 3.32, then 2.82, then 3. An exact
		// 3.0 gives round(2.5), which is 3.
		return Math.round(result - 0.5);
	}
	
	public static long log2Ceil(double number){
		double result = log2(number);
		if(result == Double.NaN || result == Double.POSITIVE_INFINITY || result == Double.NEGATIVE_INFINITY){
			return (long)result;
		}
		// Input 10 gives ceil(3.32) = 4.
		return (long) Math.ceil(result);
	}
	
	public static double parseDouble(String value) throws NumberFormatException {
		try {
			return Double.parseDouble(value);
		} catch (NumberFormatException ex) {
			System.err.println(String.format("ERROR %s in Double.parseDouble. Trying to recover...", ex.getMessage()));
			
			DecimalFormat format = (DecimalFormat)NumberFormat.getInstance();
			DecimalFormatSymbols symbols = format.getDecimalFormatSymbols();
			char decimalSeparator = symbols.getDecimalSeparator();
			
			// The retry runs only when the locale's decimal separator is ',' and the text contains
			// a comma. Every comma becomes '.', so "1,5" gives 1.5, but "1.234,5" becomes
			// "1.234.5" and the retry throws its own exception.
			if ((decimalSeparator == ',') && (value.contains(","))) {
				return Double.parseDouble(value.replaceAll(",", "."));
			}
			
			// Otherwise the original exception propagates after being logged.
			throw ex;
		}
	}
	
	public static float parseFloat(String value) throws NumberFormatException {
		try {
			return Float.parseFloat(value);
		} catch (NumberFormatException ex) {
			System.err.println(String.format("ERROR %s in Float.parseFloat. Trying to recover...", ex.getMessage()));
			
			DecimalFormat format = (DecimalFormat)NumberFormat.getInstance();
			DecimalFormatSymbols symbols = format.getDecimalFormatSymbols();
			char decimalSeparator = symbols.getDecimalSeparator();
			
			// Applies the same comma retry as parseDouble.
			if ((decimalSeparator == ',') && (value.contains(","))) {
				return Float.parseFloat(value.replaceAll(",", "."));
			}
			
			throw ex;
		}
	}
	
}
