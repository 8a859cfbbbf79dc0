package com.peltetro.util;

import java.text.NumberFormat;
import java.text.ParseException;

import javafx.util.Pair;

/**
 * Static utility methods for handling text strings representing numeric values from locales that can vary.
 */
public class MyFloat {

	/**
	 * This format is used only for the final parse. The minus-sign and decimal-separator handling
	 * in MyDouble.preParse uses MyDouble's format, so MyDouble.initNumberFormat must also have
	 * run.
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
		// As in MyDouble, grouping is turned off so parse stops at a grouping character.
		numberFormat.setGroupingUsed(false);
	}

	/**
	 * Use the stored <code>NumberFormat</code> instance to attempt to convert the parameter to a float and return the
	 * result.
	 * <p>
	 * This method is suitable for data that is stored in a non-human visible state, and therefore has no associated
	 * prompt or formatting. Trailing zeros are NOT removed. An error message is displayed in the console if the
	 * <code>NumberFormat.parse</code> method indicates a problem converting the value, and the result returned is NaN.
	 *
	 * @param stringFloat
	 *            a string that represents a <code>float</code> value
	 * @return the float value represented by the string, or NaN if the <code>NumberFormat.parse</code> method throws a
	 *         <code>ParseException</code>.
	 */
	public static synchronized float parseFloat(String stringFloat) {

		// Only a ParseException yields NaN. The negative flag from preParse is applied after
		// parsing, and text after a valid number is ignored.
		try {
			Pair<String,Boolean> p = MyDouble.preParse(stringFloat);
			float f = numberFormat.parse(p.getKey()).floatValue();
			return p.getValue() ? (f * -1) : f;
		}
		catch (ParseException e) {

			System.err.println(String.format("ERROR %s in MyFloat.parseFloat(%s).", e.getMessage(), stringFloat));
			return Float.NaN;
		}
	}

	/**
	 * Use the stored <code>NumberFormat</code> instance to attempt to convert the parameter to a float and return the
	 * result. This method is suitable for user input, in which additional trailing zeros are permissible. If the value
	 * is malformed, a <code>ParseException</code> is thrown.
	 *
	 * @param stringFloat
	 *            a string that represents a <code>float</code> value
	 * @return the float value represented by the string.
	 * @throws <code>ParseException</code> if unable to parse the string.
	 */
	public static synchronized float parseUserInputFloat(String stringFloat) throws ParseException {

		// Same conversion as parseFloat, but the ParseException reaches the caller instead of
		// becoming NaN.
		try {
			Pair<String,Boolean> p = MyDouble.preParse(stringFloat);
			float f = numberFormat.parse(p.getKey()).floatValue();
			return p.getValue() ? (f * -1) : f;
		}
		catch (ParseException e) {
			throw e;
		}
	}

	/**
	 * Convert the float to a string with at most the number of decimal places specified, using
	 * <code>MyDouble.toString</code>. If maxFractionDigits is zero, the string returned will have no decimal point.
	 * This method is used for data strings that will be displayed.
	 *
	 * @param floatValue
	 *            the value to convert to a string
	 * @param maxFractionDigits
	 *            the maximum number of decimal places in the returned string
	 * @return a string representing the converted value
	 */
	public static synchronized String toString(float floatValue, int maxFractionDigits) {

		// The float widens exactly to double and is formatted with MyDouble's shared format, not
		// this class's, and that format keeps the new fraction-digit limit. Example: 0.1f widens
		// to 0.10000000149011612, which with 2 digits prints "0.1".
		return MyDouble.toString( floatValue, maxFractionDigits);
	}
}
