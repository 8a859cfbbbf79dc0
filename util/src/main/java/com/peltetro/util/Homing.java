/*
 * Defines the drive homing-method codes and answers, for one code, which settings and hardware it
 * involves. Each method has a positive and a negative code that differ only in
 * HOME_DIRECTION_BIT_MASK. posArray and negArray line up by position with the names from
 * getHomeMethods, and the requiring-arrays group codes by the switch, encoder or hard stop they
 * use. The is* methods are pure checks on one code, so any value can be passed, and unlisted codes
 * fall to each method's default.
 */
package com.peltetro.util;

public class Homing {

	/**
	 * The type codes follow a bit pattern: low nibble 0 for none or next index, 1 limit switch, 2
	 * home switch, 3 lower or upper home, 4 hard stop. Every *_INDEX variant also has 0x20 set,
	 * INTO and INSIDE variants add 0x40, and LOWER variants add 0x100.
	 */
	public static final short HOME_TYPE_NONE_POS = 0x200;
	/**
	 * Same value as HOME_TYPE_NONE_POS, so both directions give one code and a switch can list
	 * only one of them.
	 */
	public static final short HOME_TYPE_NONE_NEG = 0x200;
	public static final short HOME_TYPE_NEXT_INDEX_POS = 0x220;
	public static final short HOME_TYPE_NEXT_INDEX_NEG = 0x230;
	public static final short HOME_TYPE_TO_LIMIT_SWITCH_POS = 0x201;
	public static final short HOME_TYPE_TO_LIMIT_SWITCH_NEG = 0x211;
	public static final short HOME_TYPE_LIMIT_SWITCH_BACK_TO_INDEX_POS = 0x221;
	public static final short HOME_TYPE_LIMIT_SWITCH_BACK_TO_INDEX_NEG = 0x231;
	public static final short HOME_TYPE_TO_HOME_SWITCH_POS = 0x202;
	public static final short HOME_TYPE_TO_HOME_SWITCH_NEG = 0x212;
	public static final short HOME_TYPE_HOME_SWITCH_INTO_INDEX_POS = 0x262;
	public static final short HOME_TYPE_HOME_SWITCH_INTO_INDEX_NEG = 0x272;
	public static final short HOME_TYPE_HOME_SWITCH_OUTTO_INDEX_POS = 0x222;
	public static final short HOME_TYPE_HOME_SWITCH_OUTTO_INDEX_NEG = 0x232;
	public static final short HOME_TYPE_LOWER_HOME_SWITCH_POS = 0x303;
	public static final short HOME_TYPE_LOWER_HOME_SWITCH_NEG = 0x313;
	public static final short HOME_TYPE_UPPER_HOME_SWITCH_POS = 0x203;
	public static final short HOME_TYPE_UPPER_HOME_SWITCH_NEG = 0x213;
	public static final short HOME_TYPE_LOWER_HOME_SWITCH_OUTSIDE_INDEX_POS = 0x323;
	public static final short HOME_TYPE_LOWER_HOME_SWITCH_OUTSIDE_INDEX_NEG = 0x333;
	public static final short HOME_TYPE_LOWER_HOME_SWITCH_INSIDE_INDEX_POS = 0x363;
	public static final short HOME_TYPE_LOWER_HOME_SWITCH_INSIDE_INDEX_NEG = 0x373;
	public static final short HOME_TYPE_UPPER_HOME_SWITCH_INSIDE_INDEX_POS = 0x263;
	public static final short HOME_TYPE_UPPER_HOME_SWITCH_INSIDE_INDEX_NEG = 0x273;
	public static final short HOME_TYPE_UPPER_HOME_SWITCH_OUTSIDE_INDEX_POS = 0x223;
	public static final short HOME_TYPE_UPPER_HOME_SWITCH_OUTSIDE_INDEX_NEG = 0x233;
	public static final short HOME_TYPE_HARDSTOP_POS = 0x204;
	public static final short HOME_TYPE_HARDSTOP_NEG = 0x214;
	public static final short HOME_TYPE_HARDSTOP_OUTTO_INDEX_POS = 0x224;
	public static final short HOME_TYPE_HARDSTOP_OUTTO_INDEX_NEG = 0x234;
	/**
	 * The two absolute codes lack the 0x200 bit that every other type code has, and carry no
	 * direction bit.
	 */
	public static final short HOME_TYPE_ABSOLUTE_IMMEDIATE = 0xF;
	public static final short HOME_TYPE_ABSOLUTE_IMMEDIATE_LOAD_ENCODER = 0xE;

	/**
	 * Set in every *_NEG code except HOME_TYPE_NONE_NEG; for example, 0x201 | 0x10 = 0x211 for the
	 * limit-switch pair.
	 */
	public static final short HOME_DIRECTION_BIT_MASK = 0x0010;
	/**
	 * These flags and HOME_VIRTUAL_INDEX all lie above 0x373, the highest type code here, so their
	 * bits never overlap a type code's bits.
	 */
	public static final short HOME_NO_ADJUSTMENT_BIT_MASK = 0x0400;
	public static final short HOME_CALIBRATION = 0x0800;

	public static final short HOME_VIRTUAL_INDEX = 0x1000;

	/**
	 * Without load-encoder support this returns the shared basicHomeTypeStrings array itself, not
	 * a copy, so a caller writing into it changes the list for every later call. With support, it
	 * passes that array and the load-encoder name to ArrayUtilities.expandArray and converts the
	 * result to a new String array.
	 */
	public static String[] getHomeMethods(boolean isImmediateHomeUsingLoadEncoderCapable) {
		if(isImmediateHomeUsingLoadEncoderCapable) {
			return
				ArrayUtilities.expandArray(basicHomeTypeStrings,
					new String[]{HOME_METHOD_IMMEDIATE_HOME_LOAD_ENCODER}).toArray(new String[]{});
		} else {
			return basicHomeTypeStrings;
		}
	}

	/**
	 * Equals the last entry of basicHomeTypeStrings.
	 */
	public static final String HOME_METHOD_IMMEDIATE_HOME = "Absolute Active Immediate Home";
	public static final String HOME_METHOD_IMMEDIATE_HOME_LOAD_ENCODER = "Absolute Load Passive Immediate Home";

	/**
	 * The 16 names match posArray and negArray position for position; for example, index 4 "Home
	 * Switch" pairs with 0x202 and 0x212. Position 16, the load-encoder code, has a name only in
	 * the list getHomeMethods builds for capable drives.
	 */
	public static String[] basicHomeTypeStrings =
		{"Set Current Position as Home", "Next Index",
			"Limit Switch", "Limit Switch Out to Index",
			"Home Switch", "Home Switch Out to Index", "Home Switch In to Index", "Hardstop", "Hardstop Out to Index",
			"Lower Home", "Upper Home", "Lower Home Outside Index", "Lower Home Inside Index",
			"Upper Home Outside Index", "Upper Home Inside Index", "Absolute Active Immediate Home"};

	/**
	 * Entries 0, 15 and 16 equal those in posArray because those codes carry no direction bit.
	 */
	public static short[] negArray =
		{HOME_TYPE_NONE_NEG, HOME_TYPE_NEXT_INDEX_NEG, HOME_TYPE_TO_LIMIT_SWITCH_NEG, HOME_TYPE_LIMIT_SWITCH_BACK_TO_INDEX_NEG, HOME_TYPE_TO_HOME_SWITCH_NEG, HOME_TYPE_HOME_SWITCH_OUTTO_INDEX_NEG,
			HOME_TYPE_HOME_SWITCH_INTO_INDEX_NEG, HOME_TYPE_HARDSTOP_NEG, HOME_TYPE_HARDSTOP_OUTTO_INDEX_NEG,
			HOME_TYPE_LOWER_HOME_SWITCH_NEG, HOME_TYPE_UPPER_HOME_SWITCH_NEG, HOME_TYPE_LOWER_HOME_SWITCH_OUTSIDE_INDEX_NEG,
			HOME_TYPE_LOWER_HOME_SWITCH_INSIDE_INDEX_NEG, HOME_TYPE_UPPER_HOME_SWITCH_OUTSIDE_INDEX_NEG,
			HOME_TYPE_UPPER_HOME_SWITCH_INSIDE_INDEX_NEG, HOME_TYPE_ABSOLUTE_IMMEDIATE, HOME_TYPE_ABSOLUTE_IMMEDIATE_LOAD_ENCODER};

	public static short[] posArray =
		{HOME_TYPE_NONE_POS, HOME_TYPE_NEXT_INDEX_POS, HOME_TYPE_TO_LIMIT_SWITCH_POS, HOME_TYPE_LIMIT_SWITCH_BACK_TO_INDEX_POS, HOME_TYPE_TO_HOME_SWITCH_POS, HOME_TYPE_HOME_SWITCH_OUTTO_INDEX_POS,
			HOME_TYPE_HOME_SWITCH_INTO_INDEX_POS, HOME_TYPE_HARDSTOP_POS, HOME_TYPE_HARDSTOP_OUTTO_INDEX_POS,
			HOME_TYPE_LOWER_HOME_SWITCH_POS, HOME_TYPE_UPPER_HOME_SWITCH_POS, HOME_TYPE_LOWER_HOME_SWITCH_OUTSIDE_INDEX_POS,
			HOME_TYPE_LOWER_HOME_SWITCH_INSIDE_INDEX_POS, HOME_TYPE_UPPER_HOME_SWITCH_OUTSIDE_INDEX_POS,
			HOME_TYPE_UPPER_HOME_SWITCH_INSIDE_INDEX_POS, HOME_TYPE_ABSOLUTE_IMMEDIATE, HOME_TYPE_ABSOLUTE_IMMEDIATE_LOAD_ENCODER};

	/**
	 * Holds the nine index variants in each direction plus HOME_TYPE_ABSOLUTE_IMMEDIATE; the
	 * load-encoder absolute code is not listed. Without the absolute entry, this is the same set
	 * isVirtualIndexAvailable accepts.
	 */
	public static short[] homeTypeRequiringEncoderArray =
		{HOME_TYPE_NEXT_INDEX_NEG, HOME_TYPE_LIMIT_SWITCH_BACK_TO_INDEX_NEG, HOME_TYPE_HOME_SWITCH_OUTTO_INDEX_NEG,
			HOME_TYPE_HOME_SWITCH_INTO_INDEX_NEG, HOME_TYPE_HARDSTOP_OUTTO_INDEX_NEG,
			HOME_TYPE_LOWER_HOME_SWITCH_OUTSIDE_INDEX_NEG, HOME_TYPE_LOWER_HOME_SWITCH_INSIDE_INDEX_NEG,
			HOME_TYPE_UPPER_HOME_SWITCH_OUTSIDE_INDEX_NEG, HOME_TYPE_UPPER_HOME_SWITCH_INSIDE_INDEX_NEG,
			HOME_TYPE_NEXT_INDEX_POS, HOME_TYPE_LIMIT_SWITCH_BACK_TO_INDEX_POS, HOME_TYPE_HOME_SWITCH_OUTTO_INDEX_POS,
			HOME_TYPE_HOME_SWITCH_INTO_INDEX_POS, HOME_TYPE_HARDSTOP_OUTTO_INDEX_POS,
			HOME_TYPE_LOWER_HOME_SWITCH_OUTSIDE_INDEX_POS, HOME_TYPE_LOWER_HOME_SWITCH_INSIDE_INDEX_POS,
			HOME_TYPE_UPPER_HOME_SWITCH_OUTSIDE_INDEX_POS, HOME_TYPE_UPPER_HOME_SWITCH_INSIDE_INDEX_POS,
			HOME_TYPE_ABSOLUTE_IMMEDIATE};
	/**
	 * Holds every code whose low nibble is 2 or 3, in both directions, 18 in all.
	 */
	public static short[] homeTypeRequiringHomeSwitchArray =
		{HOME_TYPE_TO_HOME_SWITCH_NEG, HOME_TYPE_HOME_SWITCH_OUTTO_INDEX_NEG,
			HOME_TYPE_HOME_SWITCH_INTO_INDEX_NEG, HOME_TYPE_LOWER_HOME_SWITCH_NEG,
			HOME_TYPE_UPPER_HOME_SWITCH_NEG, HOME_TYPE_LOWER_HOME_SWITCH_OUTSIDE_INDEX_NEG,
			HOME_TYPE_LOWER_HOME_SWITCH_INSIDE_INDEX_NEG, HOME_TYPE_UPPER_HOME_SWITCH_OUTSIDE_INDEX_NEG,
			HOME_TYPE_UPPER_HOME_SWITCH_INSIDE_INDEX_NEG, HOME_TYPE_TO_HOME_SWITCH_POS,
			HOME_TYPE_HOME_SWITCH_OUTTO_INDEX_POS, HOME_TYPE_HOME_SWITCH_INTO_INDEX_POS,
			HOME_TYPE_LOWER_HOME_SWITCH_POS, HOME_TYPE_UPPER_HOME_SWITCH_POS,
			HOME_TYPE_LOWER_HOME_SWITCH_OUTSIDE_INDEX_POS, HOME_TYPE_LOWER_HOME_SWITCH_INSIDE_INDEX_POS,
			HOME_TYPE_UPPER_HOME_SWITCH_OUTSIDE_INDEX_POS, HOME_TYPE_UPPER_HOME_SWITCH_INSIDE_INDEX_POS};
	/**
	 * Only positive-direction codes appear here and only negative ones in the next array, so the
	 * limit switch required follows the direction.
	 */
	public static short[] homeTypeRequiringPosLimSwitchArray =
		{HOME_TYPE_TO_LIMIT_SWITCH_POS, HOME_TYPE_LIMIT_SWITCH_BACK_TO_INDEX_POS};
	public static short[] homeTypeRequiringNegLimSwitchArray =
		{HOME_TYPE_TO_LIMIT_SWITCH_NEG, HOME_TYPE_LIMIT_SWITCH_BACK_TO_INDEX_NEG};
	public static short[] homeTypeRequiringHardStopArray =
		{HOME_TYPE_HARDSTOP_NEG, HOME_TYPE_HARDSTOP_OUTTO_INDEX_NEG, HOME_TYPE_HARDSTOP_POS,
			HOME_TYPE_HARDSTOP_OUTTO_INDEX_POS};

	/**
	 * Returns false only for 0x200 and the two absolute codes; any other value, listed or not,
	 * reports direction as enabled.
	 */
	public static boolean isDirectionEnabled(short homeMethod) {
		return !((homeMethod == HOME_TYPE_NONE_POS) || (homeMethod == HOME_TYPE_NONE_NEG) ||
			(homeMethod == Homing.HOME_TYPE_ABSOLUTE_IMMEDIATE) ||
			(homeMethod == Homing.HOME_TYPE_ABSOLUTE_IMMEDIATE_LOAD_ENCODER));
	}

	public static boolean isPlacementWindowEnabled(short homeMethod) {
		// Homing types not listed here have the placement window enabled.
		switch (homeMethod) {
			// This case also matches HOME_TYPE_NONE_POS, which has the same value.
			case HOME_TYPE_NONE_NEG:
			case HOME_TYPE_TO_LIMIT_SWITCH_POS:
			case HOME_TYPE_TO_LIMIT_SWITCH_NEG:
			case HOME_TYPE_TO_HOME_SWITCH_POS:
			case HOME_TYPE_TO_HOME_SWITCH_NEG:
			case HOME_TYPE_HARDSTOP_POS:
			case HOME_TYPE_HARDSTOP_NEG:
			case HOME_TYPE_NEXT_INDEX_POS:
			case HOME_TYPE_NEXT_INDEX_NEG:
			case HOME_TYPE_LOWER_HOME_SWITCH_POS:
			case HOME_TYPE_LOWER_HOME_SWITCH_NEG:
			case HOME_TYPE_LOWER_HOME_SWITCH_OUTSIDE_INDEX_POS:
			case HOME_TYPE_LOWER_HOME_SWITCH_OUTSIDE_INDEX_NEG:
				return false;
			default:
				return true;
		}
	}

	/**
	 * Hard-stop methods enable every paramId, the load-encoder absolute method only 328 and 329,
	 * and the active absolute method none. Every other code, listed or not, enables only 195 to
	 * 197; for example, 0x202 with 196 gives true, but with 328 gives false.
	 */
	public static boolean isHomingParamEnabled(short homeMethod, short paramId) {
		switch (homeMethod) {
			case HOME_TYPE_HARDSTOP_NEG:
			case HOME_TYPE_HARDSTOP_OUTTO_INDEX_NEG:
			case HOME_TYPE_HARDSTOP_POS:
			case HOME_TYPE_HARDSTOP_OUTTO_INDEX_POS:
				return true;
			case HOME_TYPE_ABSOLUTE_IMMEDIATE_LOAD_ENCODER:
				return (paramId == 328 ||
					paramId == 329);
			case HOME_TYPE_ABSOLUTE_IMMEDIATE:
				return false;
			default:
				switch (paramId) {
					case 195:
					case 196:
					case 197: {
						return true;
					}
					default:
						return false;
				}
		}
	}

	/**
	 * Matches the four codes with low nibble 4, in both directions, with or without the index
	 * step.
	 */
	public static boolean isHomeTypeHardstop(short homeMethod) {
		switch (homeMethod) {
			case HOME_TYPE_HARDSTOP_NEG:
			case HOME_TYPE_HARDSTOP_OUTTO_INDEX_NEG:
			case HOME_TYPE_HARDSTOP_POS:
			case HOME_TYPE_HARDSTOP_OUTTO_INDEX_POS:
				return true;
			default:
				return false;
		}
	}

	public static boolean isAbsoluteEncoder(short homeMethod) {
		switch (homeMethod) {
			case HOME_TYPE_ABSOLUTE_IMMEDIATE_LOAD_ENCODER:
			case HOME_TYPE_ABSOLUTE_IMMEDIATE:
				return true;
			default:
				return false;
		}
	}

	/**
	 * True for the 18 codes with bit 0x20 set, that is, every variant that ends on an index, in
	 * both directions.
	 */
	public static boolean isVirtualIndexAvailable(short homeMethod) {
		switch (homeMethod) {
			case HOME_TYPE_NEXT_INDEX_NEG:
			case HOME_TYPE_LIMIT_SWITCH_BACK_TO_INDEX_NEG:
			case HOME_TYPE_HOME_SWITCH_OUTTO_INDEX_NEG:
			case HOME_TYPE_HOME_SWITCH_INTO_INDEX_NEG:
			case HOME_TYPE_HARDSTOP_OUTTO_INDEX_NEG:
			case HOME_TYPE_LOWER_HOME_SWITCH_OUTSIDE_INDEX_NEG:
			case HOME_TYPE_LOWER_HOME_SWITCH_INSIDE_INDEX_NEG:
			case HOME_TYPE_UPPER_HOME_SWITCH_OUTSIDE_INDEX_NEG:
			case HOME_TYPE_UPPER_HOME_SWITCH_INSIDE_INDEX_NEG:
			case HOME_TYPE_NEXT_INDEX_POS:
			case HOME_TYPE_LIMIT_SWITCH_BACK_TO_INDEX_POS:
			case HOME_TYPE_HOME_SWITCH_OUTTO_INDEX_POS:
			case HOME_TYPE_HOME_SWITCH_INTO_INDEX_POS:
			case HOME_TYPE_HARDSTOP_OUTTO_INDEX_POS:
			case HOME_TYPE_LOWER_HOME_SWITCH_OUTSIDE_INDEX_POS:
			case HOME_TYPE_LOWER_HOME_SWITCH_INSIDE_INDEX_POS:
			case HOME_TYPE_UPPER_HOME_SWITCH_OUTSIDE_INDEX_POS:
			case HOME_TYPE_UPPER_HOME_SWITCH_INSIDE_INDEX_POS:
				return true;
			default:
				return false;
		}
	}
}
