/*
 * Holds one pattern string and applies it to an int through String.format on each call.
 */
package com.peltetro.util;

/**
 * A printf style pattern for one number, such as "0x%04x " or "% 6d ".
 */
public class Format {

	private String pattern;

	public Format(String pattern) {
		this.pattern = pattern;
	}

	public String format(int value) {
		return String.format(pattern, value);
	}
}
