/*
 * Rewrites lists of three-bit hall states, either by permuting the U, V and W bits according to a
 * wiring code or by flipping chosen bits with XOR. The two methods keep no state and never change
 * the input array, so callers can chain them. Each call returns a fresh array of the same length.
 */
package com.peltetro.cme2;

/**
 * Hall state conversions used by auto phasing to find the hall wiring value. A hall state holds
 * U in bit 2, V in bit 1 and W in bit 0. Both methods return a new array.
 */
class Halls
{
	/**
	 * Signal order of each wiring code, as listed by ManualPhase: code 1 ("U W V") reads the W
	 * hall as V and the V hall as W. Codes 6 and 7 leave the order as it is.
	 */
	private static final int[][] WIRING = {
		{2, 1, 0}, {2, 0, 1}, {1, 2, 0}, {1, 0, 2}, {0, 1, 2}, {0, 2, 1}, {2, 1, 0}, {2, 1, 0}
	};

	/**
	 * Reorders the U, V and W bits of each state by the wiring code (0 to 7).
	 */
	public int[] convertHalls(int[] states, int code)
	{
		// Only the low three bits of code pick the row, so 8 selects row 0 and -1 selects row 7,
		// and no index is ever out of range.
		int[] bits = WIRING[code & 7];
		int[] result = new int[states.length];
		for (int i = 0; i < states.length; i++)
		{
			// Output bit 2 takes input bit bits[0], bit 1 takes bits[1] and bit 0 takes bits[2];
			// any bits above bit 2 are dropped. With code 1 the row is {2, 0, 1}, so state 5 (U=1,
			// V=0, W=1) gives U=1, V from bit 0 = 1 and W from bit 1 = 0, which is 6: V and W
			// swap.
			result[i] = (((states[i] >> bits[0]) & 1) << 2)
					| (((states[i] >> bits[1]) & 1) << 1)
					| ((states[i] >> bits[2]) & 1);
		}
		return result;
	}

	/**
	 * Inverts the halls set in the code: 4 inverts U, 2 inverts V and 1 inverts W.
	 */
	public int[] invertHalls(int[] states, int code)
	{
		int[] result = new int[states.length];
		for (int i = 0; i < states.length; i++)
			result[i] = states[i] ^ (code & 7);
		return result;
	}
}
