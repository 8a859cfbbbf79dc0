/*
 * Parses typed decimal text into doubles and formats doubles back to text, all through one shared
 * NumberFormat. initNumberFormat must install that formatter before any other call. Both parsers
 * uppercase the text, drop whitespace and take the minus sign out themselves, then negate what the
 * formatter returns. They differ only in failing with NaN or with a ParseException.
 */
package com.peltetro.util;

import java.text.NumberFormat;
import java.text.ParseException;

/**
 * <p>
 * Description: handles general double formatting, parsing and exponent
 * parsing
 * </p>
 */

public class MyDouble {
	private static NumberFormat numberFormat = null;

	public static synchronized void initNumberFormat(NumberFormat nf) {
		numberFormat = nf;
		// Grouping is switched off on the caller's own instance, so formatted output carries no
		// grouping separators.
		numberFormat.setGroupingUsed(false);
	}

	public static synchronized double parseDouble(String stringDouble) {
		// Uppercasing lets a lowercase exponent such as "1e-3" match the 'E' test below, and
		// stripping whitespace turns "- 5" into "-5".
		stringDouble = stringDouble.toUpperCase();
		stringDouble = stringDouble.replaceAll("\\s", "");

		try {
			boolean neg = false;
			if (stringDouble.contains("-")) {
				int indexOfNeg = stringDouble.indexOf("-");

				if (stringDouble.startsWith("-")) {
					// strip only the leading sign so a negative exponent is kept
					stringDouble = stringDouble.substring(1);
					neg = true;
				} else if (indexOfNeg > 1) {
					char letter = stringDouble.charAt(indexOfNeg - 1);
					if (letter != 'E') {
						stringDouble = stringDouble.replace("-", "");
						neg = true;
					}
				}
			}

			double d = numberFormat.parse(stringDouble).doubleValue();
			if (neg) {
				d *= -1;
			}

			return d;
		} catch (Exception e) {
			// Any failure, including a formatter never set by initNumberFormat, yields NaN; null
			// input still throws because it is converted before the try.
			return Double.NaN;
		}
	}

	public static synchronized double parseUserInputDouble(String stringDouble)
			throws java.text.ParseException {
		stringDouble = stringDouble.toUpperCase();
		stringDouble = stringDouble.replaceAll("\\s", "");

		try {
			boolean neg = false;
			if (stringDouble.contains("-")) {
				int indexOfNeg = stringDouble.indexOf("-");

				if (stringDouble.startsWith("-")) {
					// strip only the leading sign so a negative exponent is kept
					stringDouble = stringDouble.substring(1);
					neg = true;
				} else if (indexOfNeg > 1) {
					char letter = stringDouble.charAt(indexOfNeg - 1);
					if (letter != 'E') {
						stringDouble = stringDouble.replace("-", "");
						neg = true;
					}
				}
			}

			double d = numberFormat.parse(stringDouble).doubleValue();
			if (neg) {
				d *= -1;
			}

			return d;
		} catch (ParseException e) {
			// Only ParseException is caught, so a formatter never set by initNumberFormat raises
			// NullPointerException here instead of NaN.
			throw e;
		}
	}

	public static synchronized String toString(double doubleValue,
			int maxFractionDigits) {
		numberFormat.setMaximumFractionDigits(maxFractionDigits);
		return numberFormat.format(doubleValue);
	}

}
