/*
 * Float counterpart of the double helpers: it parses typed text into floats and formats floats
 * through a shared NumberFormat. initNumberFormat must set that formatter first. Each parser
 * normalises case and whitespace, pulls out the sign itself and negates the parsed value. The
 * parsers differ only in returning NaN or propagating ParseException.
 */
package com.peltetro.util;

import java.text.NumberFormat;
import java.text.ParseException;

/**
 * <p>
 * Description: handles general float formatting, parsing and exponent
 * parsing
 * </p>
 */

public class MyFloat {
	private static NumberFormat numberFormat = null;

	public static synchronized void initNumberFormat(NumberFormat nf) {
		numberFormat = nf;
		numberFormat.setGroupingUsed(false);
	}

	public static synchronized float parseFloat(String stringfloat) {
		stringfloat = stringfloat.toUpperCase();
		stringfloat = stringfloat.replaceAll("\\s", "");

		try {
			boolean neg = false;
			if (stringfloat.contains("-")) {
				int indexOfNeg = stringfloat.indexOf("-");
				if (stringfloat.startsWith("-")) {
					// strip only the leading sign so a negative exponent is kept
					stringfloat = stringfloat.substring(1);
					neg = true;
				} else if (indexOfNeg > 1) {
					char letter = stringfloat.charAt(indexOfNeg - 1);
					if (letter != 'E') {
						stringfloat = stringfloat.replace("-", "");
						neg = true;
					}
				}
			}

			// floatValue narrows the parsed number, so digits beyond float precision are lost
			// here.
			float f = numberFormat.parse(stringfloat).floatValue();
			if (neg) {
				f *= -1;
			}

			return f;
		} catch (Exception e) {
			// Every exception, including a null formatter, becomes NaN; callers must test with
			// Float.isNaN, since NaN never equals itself.
			return Float.NaN;
		}
	}

	public static synchronized float parseUserInputFloat(String stringfloat)
			throws ParseException {
		stringfloat = stringfloat.toUpperCase();
		stringfloat = stringfloat.replaceAll("\\s", "");

		try {
			boolean neg = false;
			if (stringfloat.contains("-")) {
				int indexOfNeg = stringfloat.indexOf("-");
				if (stringfloat.startsWith("-")) {
					// strip only the leading sign so a negative exponent is kept
					stringfloat = stringfloat.substring(1);
					neg = true;
				} else if (indexOfNeg > 1) {
					char letter = stringfloat.charAt(indexOfNeg - 1);
					if (letter != 'E') {
						stringfloat = stringfloat.replace("-", "");
						neg = true;
					}
				}
			}

			float f = numberFormat.parse(stringfloat).floatValue();
			if (neg) {
				f *= -1;
			}

			return f;
		} catch (ParseException e) {
			throw e;
		}
	}

	public static synchronized String toString(float floatValue,
			int maxFractionDigits) {
		// The fraction-digit limit stays on the shared formatter after this call, so every later
		// toString must pass its own limit.
		numberFormat.setMaximumFractionDigits(maxFractionDigits);
		return numberFormat.format(floatValue);
	}
}
