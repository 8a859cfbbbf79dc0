/*
 * Checked exception that keeps the unparsable text and reports it in toString.
 */
package com.peltetro.util;

class ParseError extends Exception {

	String str;

	public ParseError(String p) {

		str = p;
	}

	@Override
	public String toString() {

		return "Unable to parse the parameter: " + str;
	}
}
