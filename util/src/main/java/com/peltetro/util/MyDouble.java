package com.peltetro.util;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;

import javafx.util.Pair;

/**
 * Static utility methods for handling text strings representing numeric values from locales that can vary.
 */
public class MyDouble {

	/**
	 * The plain ASCII hyphen-minus. It is compared against the format's minus sign and prefixed to
	 * negative results of toString.
	 */
	private static final char ENGLISH_STYLE_MINUS_SIGN = (char) 0x0002d;
	/**
	 * Shared by every method here, and by MyFloat for pre-parsing and formatting. initNumberFormat
	 * must run before any of them. The methods cast it to DecimalFormat, so it must be one. Access
	 * is synchronized on the class because a NumberFormat is not safe for concurrent use.
	 */
	private static NumberFormat numberFormat;

	/**
	 * Store a NumberFormat instance to be used in all the parsing methods in this class.
	 * <p>
	 * This method also sets grouping used in the <code>NumberFormat</code> to false, since the functionality is not
	 * currently needed and complicates parsing operations.
	 *
	 * @param nf
	 *            - the <code>NumberFormat</code> instance to be held and used by the static methods in this class.
	 */
	public static synchronized void initNumberFormat(NumberFormat nf) {

		numberFormat = nf;
		// With grouping off, parse stops at a grouping character rather than reading it as a
		// thousands separator.
		numberFormat.setGroupingUsed(false);
	}

	/**
	 * When the format's decimal separator is ',', every '.' becomes ',', e.g. "1.5" becomes "1,5".
	 * NumberFormat.parse reads only the longest valid prefix, so "1.5" would otherwise give 1.
	 * Each such input is reported on stderr and in the debug log.
	 */
	private static String adujstDecimalSeparator(String value) {

		if (((DecimalFormat) numberFormat).getDecimalFormatSymbols().getDecimalSeparator() == ',' && value.contains(".")) {
			String msg = String.format("String %s with incorrect decimal separator passed to NumberFormat.parse()",
					value);
			DebugUtilities.printDebugMessage(msg);
			System.err.println(msg);
			return value.replaceAll("\\.", ",");
		}
		return value;
	}

	/**
	 * Trim any white space from both ends of the parameter, convert the resulting <code>String</code> to upper case,
	 * and, if the format's minus sign is not the plain '-', strip a leading '-' and report it as a separate flag.
	 * @param value
	 * @return The value entered without white space and upper case, but with adjusted minus symbol, if necessary,
	 *         paired with whether the value is negative.
	 */
	protected static Pair<String,Boolean> preParse(String value) {

		// Trimming comes first so that a '-' after leading spaces is still seen at the start. The
		// separator swap runs before the sign check. Null input throws NullPointerException here,
		// and the callers do not catch it.
		value = value.trim().toUpperCase();
		value = adujstDecimalSeparator(value);
		boolean negative = false;

		// A format whose minus sign is not '-' would not read "-" as negative, so the sign is
		// removed here and returned as the flag, e.g. "-2,5" gives ("2,5", true).
		if( value.startsWith("-")
			&& ((DecimalFormat) numberFormat).getDecimalFormatSymbols().getMinusSign() != ENGLISH_STYLE_MINUS_SIGN
		) {
			value = value.replaceFirst("-", "");
			negative = true;
		}
		return new Pair(value,negative);
	}

	/**
	 * Use the stored <code>NumberFormat</code> instance to attempt to convert the parameter to a double and return the
	 * result.
	 * <p>
	 * This method is suitable for data that is stored in a non-human visible state, and therefore has no associated
	 * prompt or formatting. Trailing zeros are NOT removed. An error message is displayed in the console if the
	 * <code>NumberFormat.parse</code> method indicates a problem converting the value, and the result returned is NaN.
	 *
	 * @param stringDouble
	 *            a string that represents a <code>double</code> value
	 * @return the double value represented by the string, or NaN if the <code>NumberFormat.parse</code> method throws a
	 *         <code>ParseException</code>.
	 */
	public static synchronized double parseDouble(String stringDouble) {

		// Only a ParseException becomes NaN. parse ignores text after a valid number, so "12abc"
		// gives 12.
		try {
			Pair<String,Boolean> p = preParse(stringDouble);
			double d = numberFormat.parse(p.getKey()).doubleValue();
			return p.getValue() ? (d * -1) : d;
		}
		catch (ParseException e) {

			System.err.println(String.format("ERROR %s in MyDouble.parseDouble(%s).", e.getMessage(), stringDouble));
			return Double.NaN;
		}
	}

	/**
	 * Use the stored <code>NumberFormat</code> instance to attempt to convert the parameter to a double and return the
	 * result. This method is suitable for user input, in which additional trailing zeros are permissible. If the value
	 * is malformed, a <code>ParseException</code> is thrown.
	 *
	 * @param stringDouble
	 *            a string that represents a <code>double</code> value
	 * @return the double value represented by the string.
	 * @throws <code>ParseException</code> if unable to parse the string.
	 */
	public static synchronized double parseUserInputDouble(String stringDouble) throws ParseException {

		try {
			Pair<String,Boolean> p = preParse(stringDouble);
			double d = numberFormat.parse(p.getKey()).doubleValue();
			return p.getValue() ? (d * -1) : d;
		}
		catch (ParseException e) {
			throw e;
		}
	}

	/**
	 * Use stored NumberFormat instance to convert the double to a string with at most the number of decimal places
	 * specified. If maxFractionDigits is zero, the string returned will have no decimal point. This method is used for
	 * data strings that will be displayed.
	 * <p>
	 * A negative number is formatted as its absolute value and then prefixed with a plain '-' sign.
	 *
	 * @param doubleValue
	 *            the value to convert to a string
	 * @param maxFractionDigits
	 *            the maximum number of decimal places in the returned string
	 * @return a string representing the converted value
	 */
	public static synchronized String toString(double doubleValue, int maxFractionDigits) {

		// This limit stays set on the shared format after the call.
		numberFormat.setMaximumFractionDigits(maxFractionDigits);
		boolean negative = doubleValue < 0;

		// Formatting the absolute value keeps the locale's own minus sign out of the result, e.g.
		// -1.5 with 1 digit gives "-1.5" with a plain '-'.
		if (negative) {
			doubleValue = -doubleValue;
		}

		String result = numberFormat.format(doubleValue);

		if (negative) {
			/*
			 * Always use the plain minus sign, since the locale's format may use a different one.
			 */
			result = Character.toString(ENGLISH_STYLE_MINUS_SIGN) + result;
		}
		return result;
	}

	/**
	 * Exact check: any nonzero fraction makes the result false.
	 */
	public static boolean isWholeNumber(double value) {
		return isWholeNumber(value, 0);
	}

	/**
	 * Note: Instead of floating point remainder functions float_rem, modf or fmod, the truncate function is used to
	 * determine if there are any value after the decimal point.
	 */
	public static boolean isWholeNumber(double value, int precision) {
		// Precision above 10 is treated as 10, and zero or negative precision means an exact
		// check. Example: 2.0000004 with precision 6 rounds to 2.0 and counts as whole, but with
		// precision 7 it does not.
		precision = Math.min(precision, 10);
		if( precision > 0 ) {
			long factor = (long)Math.pow(10, precision);
			value = (double)(Math.round(value * factor)) / factor;
		}
		return !(Math.abs(value - (int) value) > 0);
	}
}
