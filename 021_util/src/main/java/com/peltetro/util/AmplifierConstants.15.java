/*
 * Static lookup tables and helpers that turn drive hardware-type codes, encoder-type codes and
 * encoder option words into status-bit masks, fault and warning labels, single-bit flags, axis
 * counts and configuration file names. The encoder lookups all use the same switch on the encoder
 * code. Code 0xE also reads bits 24-27 of the options word to choose between two sub-tables. A
 * caller that wants readable faults fetches the masks and the labels with the same encoder and
 * options, ANDs each mask with the status word read from the drive, and reports the label at the
 * same index for each nonzero result. Nothing is stored between calls, so the methods can be
 * called in any order.
 */
package com.peltetro.util;

public class AmplifierConstants {

	/**
	 * Each mask is a single status bit, so a status word of 0x2001 has both the 0x0001 and the
	 * 0x2000 entries set.
	 */
	public static final int[] MITSUBISHI_HG_ENCODER_FAULT_AND_WARNING_MASKS = new int[] { 0x0001, 0x0002, 0x0004,
			0x0008, 0x0010, 0x0020, 0x0040, 0x0080, 0x2000, 0x4000, 0x8000 };
	public static final String[] MITSUBISHI_HG_ENCODER_FAULT_STRINGS = new String[] { "CPU alarm error",
			"Reserved alarm bitmapped error", "Data alarm error", "Thermal alarm error", "Multirevolution alarm error",
			"Batter disconnect error", "Incorrect data type error", "Encoder not responding to reads error",
			"Encoder CRC data error" };

	/**
	 * These labels line up by index with the eight masks below, so a status of 0x0104 reports
	 * "Battery warning" (0x0004) and "CRC error" (0x0100).
	 */
	public static final String[] YASKAWA_SIGMA_ENCODER_FAULT_AND_WARNING_STRINGS = new String[] { "Battery error",
			"Encoder error", "Battery warning", "Absolute error", "Over speed error", "Over heat error", "CRC error",
			"Encoder not responding error" };
	public static final int[] YASKAWA_SIGMA_ENCODER_FAULT_AND_WARNING_MASKS = new int[] { 0x0001, 0x0002, 0x0004, 0x0008,
			0x0010, 0x0020, 0x0100, 0x0200 };
	/**
	 * Holds the same labels as the combined list without "Battery warning".
	 */
	public static final String[] YASKAWA_SIGMA_ENCODER_FAULT_STRINGS = new String[] { "Battery error", "Encoder error",
			"Absolute error", "Over speed error", "Over heat error", "CRC error", "Encoder not responding error" };

	/**
	 * The strings and masks have the same length and pair by index, so index 3, "CRC Error", goes
	 * with bit 0x0100.
	 */
	public static final String[] KAWASAKI_ENCODER_FAULT_AND_WARNING_STRINGS = new String[] { "Busy Error",
			"ABSALM Error", "INPALM Error", "CRC Error" };
	public static final int[] KAWASAKI_ENCODER_FAULT_AND_WARNING_MASKS = new int[] { 0x0001, 0x0002, 0x0004, 0x0100 };
	public static final String[] KAWASAKI_ENCODER_FAULT_STRINGS = new String[] { "Busy Error", "ABSALM Error",
			"INPALM Error", "CRC Error" };

	public static final int[] SANKYO_ENCODER_FAULT_AND_WARNING_MASKS = new int[] { 0x0001, 0x0002, 0x0004, 0x0100,
			0x0200, 0x0400, 0x0800, 0x1000, 0x2000, 0x4000, 0x8000 };
	/**
	 * A zero-length array, so a lookup that returns it gives the caller no labels to loop over.
	 */
	public static final String[] SANKYO_ENCODER_WARNING_STRINGS = new String[] {};

	public static final String[] BISS_ENCODER_FAULT_AND_WARNING_STRINGS = new String[] { "CRC Error", "Transmit Error",
			"Stream Error Bit Active", "Stream Warning Bit Active", "Transmission delay too long" };
	public static final int[] BISS_ENCODER_FAULT_AND_WARNING_MASKS = new int[] { 0x0001, 0x0002, 0x0004, 0x0008,
			0x0010 };
	public static final String[] BISS_ENCODER_FAULT_STRINGS = new String[] { "CRC Error", "Transmit Error",
			"Stream Error Bit Active", "Stream Warning Bit Active", "Transmission delay too long" };
	public static final String[] ENDAT_ENCODER_FAULT_AND_WARNING_STRINGS = new String[] { "CRC Error",
			"Failed to detect encoder", "Stream Error Bit Active", "Failed request for position" };
	public static final int[] ENDAT_ENCODER_FAULT_AND_WARNING_MASKS = new int[] { 0x0001, 0x0002, 0x0004, 0x0008 };
	public static final String[] ENDAT_ENCODER_FAULT_STRINGS = new String[] { "CRC Error", "Failed to detect encoder",
			"Stream Error Bit Active", "Failed request for position" };

	/**
	 * There are twelve labels for twelve masks, and the masks skip 0x0010 and 0x1000-0x4000. A
	 * status of 0x8001 therefore reports "Over speed error" and "CRC error".
	 */
	public static final String[] NIKONA_SUB_TAMAGAWA_ENCODER_FAULT_AND_WARNING_STRINGS = new String[] {
			"Over speed error", "Absolute position error", "Counting error", "Counter overflow", "Multi-turn error",
			"Battery error", "Battery warning", "Error bit 0", "Error bit 1", "Comm error 0", "Comm error 1",
			"CRC error" };
	public static final int[] NIKONA_SUB_TAMAGAWA_ENCODER_FAULT_AND_WARNING_MASKS = new int[] { 0x0001, 0x0002, 0x0004, 0x0008,
			0x0020, 0x0040, 0x0080, 0x0100, 0x0200, 0x0400, 0x0800, 0x8000 };
	/**
	 * There are ten labels for ten masks. The masks below skip 0x0004, so "Over speed error" at
	 * index 2 pairs with 0x0008, not 0x0004.
	 */
	public static final String[] NIKONA_SUB_SANYODENKI_ENCODER_FAULT_AND_WARNING_STRINGS = new String[] {
			"Battery warning", "Battery error", "Over speed error", "Memory error", "STERR encoder error",
			"PSERR encoder error", "Encoder busy error", "Memory busy error", "Over temperature", "CRC error" };
	public static final int[] NIKONA_SUB_SANYODENKI_ENCODER_FAULT_AND_WARNING_MASKS = new int[] { 0x0001, 0x0002, 0x0008, 0x0010,
			0x0020, 0x0040, 0x0080, 0x0100, 0x0200, 0x8000 };
	public static final String[] HDSYS_ENCODER_FAULT_AND_WARNING_STRINGS = new String[] { "System error",
			"Overflow error", "Mode error", "Battery error", "CRC error", "No data received" };
	/**
	 * The six masks are bits 0-5 and pair by index with the six labels above.
	 */
	public static final int[] HDSYS_ENCODER_FAULT_AND_WARNING_MASKS = new int[] { 0x01, 0x02, 0x04, 0x08, 0x10, 0x20 };

	public static final String[] GURLEY_VA_ENCODER_FAULT_AND_WARNING_STRINGS = new String[] { "Amplitude range error",
			"Power error", "Moving too fast during init", "Missing trigger signal", "Virtual absolute signal",
			"Invalid absolute data", "Not finished initialization" };
	/**
	 * The seven masks are bits 0-6 and pair by index with the seven labels above.
	 */
	public static final int[] GURLEY_VA_ENCODER_FAULT_AND_WARNING_MASKS = new int[] { 0x01, 0x02, 0x04, 0x08, 0x10, 0x20,
			0x40 };

/***
 * Returns the encoder status bitmask for the warning(s) that should stop the auto phasing
 * @param motorType is the motor type to get the mask for
 * @param options the options settings for the encoder
 * @return the bitmask to be AND'd to the returned encoder status value
 */	public static int getEncoderStatusWarningsStopAutoPhase( int motorType, int options ){
		//default is auto phasing is not stoped for EncoderStatus warnings
		int mask = 0;

		// Any motor type other than 17 falls to the default and keeps the mask at 0. ANDing 0 with
		// any status gives 0, so no warning stops auto phasing.
		switch( motorType )
		{
			case 17:
				// only this encoder type has warnings that stop auto phasing:
				// status bits 0x0008, 0x0010, 0x0020 and 0x0040
				mask = 0x0078;
				break;
			default:
				break;
		}

		return mask;
	}

	/**
	 *
	 * @param encoder
	 *            to get the fault status strings for
	 * @param options
	 *            the options settings for the encoder - pass in 0 if you dont
	 *            know
	 * @return the status strings matching the status bitmasks, empty for
	 *         encoders without them
	 */
	public static String[] getEncoderFaultsAndWarningStrings(short encoder, int options) {
		// Unknown encoder codes reach the end of the switch with no match and return this new
		// zero-length array, so callers can loop over the result without a null check.
		String[] motorEncoderErrorStrings = new String[0];
		// Every matched case returns the shared static array itself, not a copy. A caller that
		// writes into the result changes it for every later lookup.
		switch (encoder) {
		case 0xB:	// CopleyIModel.ET_ENDAT_SUBSINE,
			motorEncoderErrorStrings = ENDAT_ENCODER_FAULT_AND_WARNING_STRINGS;
			break;
		case 0xD:	// CopleyIModel.ET_BISS_SUBSINE:
			motorEncoderErrorStrings = BISS_ENCODER_FAULT_AND_WARNING_STRINGS;
			break;
		case 0xE:	// CopleyIModel.ET_NIKONA_SUBSINE:
			// The mask keeps only bits 24-27 before the shift, so the result is always 0 to 15.
			// For example, options 0x04000000 give 4 and select the second table.
			int subEncoderType = (options & 0x0F000000) >> 24;
			switch (subEncoderType) {
			case 2: // CopleyIModel.ET_NIKON_SUBSINE_SANYO_DENKI
			case 4: // CopleyIModel.ET_NIKONA_SANYODENKI:
				motorEncoderErrorStrings = NIKONA_SUB_SANYODENKI_ENCODER_FAULT_AND_WARNING_STRINGS;
				break;
			// Options of 0, as the javadoc suggests when the value is unknown, give a sub-type of
			// 0 and land here.
			default:
				motorEncoderErrorStrings = NIKONA_SUB_TAMAGAWA_ENCODER_FAULT_AND_WARNING_STRINGS;
				break;
			}
			break;
		case 0xF:	// CopleyIModel.ET_HDSYS:
			motorEncoderErrorStrings = HDSYS_ENCODER_FAULT_AND_WARNING_STRINGS;
			break;
		case 0x12:	// CopleyIModel.ET_KAWASAKI_SUBSINE:
			motorEncoderErrorStrings = KAWASAKI_ENCODER_FAULT_AND_WARNING_STRINGS;
			break;
		case 0x13:	// CopleyIModel.ET_YASKAWA_SIGMA_SERIES:
			motorEncoderErrorStrings = YASKAWA_SIGMA_ENCODER_FAULT_AND_WARNING_STRINGS;
			break;
		case 0x11:	// CopleyIModel.ET_GURLEY_V_ANALOG_ENCODER:
			motorEncoderErrorStrings = GURLEY_VA_ENCODER_FAULT_AND_WARNING_STRINGS;
			break;
		case 0x16:	// CopleyIModel.ET_SANKYO_PULSE_AND_DIR_ENCODER:
			motorEncoderErrorStrings = SANKYO_ENCODER_FAULT_AND_WARNING_STRINGS;
			break;
		case 0x17:	// CopleyIModel.ET_MITSUBISHI_HG:
			motorEncoderErrorStrings = MITSUBISHI_HG_ENCODER_FAULT_AND_WARNING_STRINGS;
			break;
		}
		return motorEncoderErrorStrings;
	}

	/**
	 *
	 * @param encoder
	 *            is the motor type to get the masks for
	 * @param options
	 *            the options settings for the encoder - pass in 0 if you dont
	 *            know
	 * @return the bitmasks to be AND'd to the returned encoder status value bit0
	 *         is least significant and bit 31 is most significant
	 */
	public static int[] getEncoderFaultsAndWarningMasks(short encoder, int options) {
		// Use the same encoder and options as in the strings lookup, so that mask i lines up with
		// label i. Unknown codes give a zero-length array.
		int[] motorEncoderErrorMasks = new int[0];
		switch (encoder) {
		case 0xB: // CopleyIModel.ET_ENDAT_SUBSINE,
			motorEncoderErrorMasks = ENDAT_ENCODER_FAULT_AND_WARNING_MASKS;
			break;
		case 0xD: // CopleyIModel.ET_BISS_SUBSINE:
			motorEncoderErrorMasks = BISS_ENCODER_FAULT_AND_WARNING_MASKS;
			break;
		case 0xE: // CopleyIModel.ET_NIKONA_SUBSINE:
			// This is the same bits 24-27 decode as the strings lookup. If the two ever disagree,
			// masks and labels would come from different sub-tables.
			int subEncoderType = (options & 0x0F000000) >> 24;
			switch (subEncoderType) {
			case 2: // CopleyIModel.ET_NIKON_SUBSINE_SANYO_DENKI
			case 4: // CopleyIModel.ET_NIKONA_SANYODENKI:
				motorEncoderErrorMasks = NIKONA_SUB_SANYODENKI_ENCODER_FAULT_AND_WARNING_MASKS;
				break;
			default:
				motorEncoderErrorMasks = NIKONA_SUB_TAMAGAWA_ENCODER_FAULT_AND_WARNING_MASKS;
				break;
			}
			break;
		case 0xF:  // CopleyIModel.ET_HDSYS:
			motorEncoderErrorMasks = HDSYS_ENCODER_FAULT_AND_WARNING_MASKS;
			break;
		case 0x12: // CopleyIModel.ET_KAWASAKI_SUBSINE:
			motorEncoderErrorMasks = KAWASAKI_ENCODER_FAULT_AND_WARNING_MASKS;
			break;
		case 0x13: // CopleyIModel.ET_YASKAWA_SIGMA_SERIES:
			motorEncoderErrorMasks = YASKAWA_SIGMA_ENCODER_FAULT_AND_WARNING_MASKS;
			break;
		case 0x11: // CopleyIModel.ET_GURLEY_V_ANALOG_ENCODER:
			motorEncoderErrorMasks = GURLEY_VA_ENCODER_FAULT_AND_WARNING_MASKS;
			break;
		case 0x16: // CopleyIModel.ET_SANKYO_PULSE_AND_DIR_ENCODER:
			motorEncoderErrorMasks = SANKYO_ENCODER_FAULT_AND_WARNING_MASKS;
			break;
		case 0x17: // CopleyIModel.ET_MITSUBISHI_HG:
			motorEncoderErrorMasks = MITSUBISHI_HG_ENCODER_FAULT_AND_WARNING_MASKS;
			break;
		}
		return motorEncoderErrorMasks;
	}

	/**
	 *
	 * @param encoder
	 *            to get the fault status strings for
	 * @param options
	 *            the options settings for the encoder - pass in 0 if you dont
	 *            know
	 * @return the fault strings matching the fault bitmasks, empty for
	 *         encoders without them
	 */
	public static String[] getEncoderFaultsStrings(short encoder, int options) {
		// This has the same dispatch as the combined lookup, but it selects the fault-only labels.
		// Unknown codes return a zero-length array.
		String[] motorEncoderErrorStrings = new String[0];
		switch (encoder) {
		case 0xB:	// CopleyIModel.ET_ENDAT_SUBSINE,
			motorEncoderErrorStrings = ENDAT_ENCODER_FAULT_STRINGS;
			break;
		case 0xD:	// CopleyIModel.ET_BISS_SUBSINE:
			motorEncoderErrorStrings = BISS_ENCODER_FAULT_STRINGS;
			break;
		case 0xE:	// CopleyIModel.ET_NIKONA_SUBSINE:
			// Sub-types 2 and 4 pick the second family, and every other value from 0 to 15 picks
			// the default.
			int subEncoderType = (options & 0x0F000000) >> 24;
			switch (subEncoderType) {
			case 2: // CopleyIModel.ET_NIKON_SUBSINE_SANYO_DENKI
			case 4: // CopleyIModel.ET_NIKONA_SANYODENKI:
				motorEncoderErrorStrings = NIKONA_SUB_SANYODENKI_ENCODER_FAULT_STRINGS;
				break;
			default:
				motorEncoderErrorStrings = NIKONA_SUB_TAMAGAWA_ENCODER_FAULT_STRINGS;
				break;
			}
			break;
		case 0xF:	// CopleyIModel.ET_HDSYS:
			motorEncoderErrorStrings = HDSYS_ENCODER_FAULT_STRINGS;
			break;
		case 0x12:	// CopleyIModel.ET_KAWASAKI_SUBSINE:
			motorEncoderErrorStrings = KAWASAKI_ENCODER_FAULT_STRINGS;
			break;
		case 0x13:	// CopleyIModel.ET_YASKAWA_SIGMA_SERIES:
			motorEncoderErrorStrings = YASKAWA_SIGMA_ENCODER_FAULT_STRINGS;
			break;
		case 0x11:	// CopleyIModel.ET_GURLEY_V_ANALOG_ENCODER:
			motorEncoderErrorStrings = GURLEY_VA_ENCODER_FAULT_STRINGS;
			break;
		case 0x16:	// CopleyIModel.ET_SANKYO_PULSE_AND_DIR_ENCODER:
			motorEncoderErrorStrings = SANKYO_ENCODER_FAULT_STRINGS;
			break;
		case 0x17:	// CopleyIModel.ET_MITSUBISHI_HG:
			motorEncoderErrorStrings = MITSUBISHI_HG_ENCODER_FAULT_STRINGS;
			break;
		}
		return motorEncoderErrorStrings;
	}

	/**
	 *
	 * @param encoder
	 *            is the motor type to get the masks for
	 * @param options
	 *            the options settings for the encoder - pass in 0 if you dont
	 *            know
	 * @return the bitmasks to be AND'd to the returned encoder status value bit0
	 *         is least significant and bit 31 is most significant
	 */
	public static int[] getEncoderFaultsMasks(short encoder, int options) {
		// This returns the fault-only masks. Pair it with the fault-only strings call using the
		// same arguments so the indexes line up.
		int[] motorEncoderErrorMasks = new int[0];
		switch (encoder) {
		case 0xB: // CopleyIModel.ET_ENDAT_SUBSINE,
			motorEncoderErrorMasks = ENDAT_ENCODER_FAULT_MASKS;
			break;
		case 0xD: // CopleyIModel.ET_BISS_SUBSINE:
			motorEncoderErrorMasks = BISS_ENCODER_FAULT_MASKS;
			break;
		case 0xE: // CopleyIModel.ET_NIKONA_SUBSINE:
			int subEncoderType = (options & 0x0F000000) >> 24;
			switch (subEncoderType) {
			case 2: // CopleyIModel.ET_NIKON_SUBSINE_SANYO_DENKI
			case 4: // CopleyIModel.ET_NIKONA_SANYODENKI:
				motorEncoderErrorMasks = NIKONA_SUB_SANYODENKI_ENCODER_FAULT_MASKS;
				break;
			default:
				motorEncoderErrorMasks = NIKONA_SUB_TAMAGAWA_ENCODER_FAULT_MASKS;
				break;
			}
			break;
		case 0xF:  // CopleyIModel.ET_HDSYS:
			motorEncoderErrorMasks = HDSYS_ENCODER_FAULT_MASKS;
			break;
		case 0x12: // CopleyIModel.ET_KAWASAKI_SUBSINE:
			motorEncoderErrorMasks = KAWASAKI_ENCODER_FAULT_MASKS;
			break;
		case 0x13: // CopleyIModel.ET_YASKAWA_SIGMA_SERIES:
			motorEncoderErrorMasks = YASKAWA_SIGMA_ENCODER_FAULT_MASKS;
			break;
		case 0x11: // CopleyIModel.ET_GURLEY_V_ANALOG_ENCODER:
			motorEncoderErrorMasks = GURLEY_VA_ENCODER_FAULT_MASKS;
			break;
		case 0x16: // CopleyIModel.ET_SANKYO_PULSE_AND_DIR_ENCODER:
			motorEncoderErrorMasks = SANKYO_ENCODER_FAULT_MASKS;
			break;
		case 0x17: // CopleyIModel.ET_MITSUBISHI_HG:
			motorEncoderErrorMasks = MITSUBISHI_HG_ENCODER_FAULT_MASKS;
			break;
		}
		return motorEncoderErrorMasks;
	}

	/**
	 *
	 * @param encoder
	 *            to get the warning status strings for
	 * @param options
	 *            the options settings for the encoder - pass in 0 if you dont
	 *            know
	 * @return the warning strings matching the warning bitmasks, empty for
	 *         encoders without them
	 */
	public static String[] getEncoderWarningStrings(short encoder, int options) {
		// This returns the warning-only labels through the same switch. Codes with no case return
		// a zero-length array.
		String[] motorEncoderErrorStrings = new String[0];
		switch (encoder) {
		case 0xB:	// CopleyIModel.ET_ENDAT_SUBSINE,
			motorEncoderErrorStrings = ENDAT_ENCODER_WARNING_STRINGS;
			break;
		case 0xD:	// CopleyIModel.ET_BISS_SUBSINE:
			motorEncoderErrorStrings = BISS_ENCODER_WARNING_STRINGS;
			break;
		case 0xE:	// CopleyIModel.ET_NIKONA_SUBSINE:
			// For example, options 0x02000000 decode to 2 and select the second family, while
			// 0x01000000 decode to 1 and select the default.
			int subEncoderType = (options & 0x0F000000) >> 24;
			switch (subEncoderType) {
			case 2: // CopleyIModel.ET_NIKON_SUBSINE_SANYO_DENKI
			case 4: // CopleyIModel.ET_NIKONA_SANYODENKI:
				motorEncoderErrorStrings = NIKONA_SUB_SANYODENKI_ENCODER_WARNING_STRINGS;
				break;
			default:
				motorEncoderErrorStrings = NIKONA_SUB_TAMAGAWA_ENCODER_WARNING_STRINGS;
				break;
			}
			break;
		case 0xF:	// CopleyIModel.ET_HDSYS:
			motorEncoderErrorStrings = HDSYS_ENCODER_WARNING_STRINGS;
			break;
		case 0x12:	// CopleyIModel.ET_KAWASAKI_SUBSINE:
			motorEncoderErrorStrings = KAWASAKI_ENCODER_WARNING_STRINGS;
			break;
		case 0x13:	// CopleyIModel.ET_YASKAWA_SIGMA_SERIES:
			motorEncoderErrorStrings = YASKAWA_SIGMA_ENCODER_WARNING_STRINGS;
			break;
		case 0x11:	// CopleyIModel.ET_GURLEY_V_ANALOG_ENCODER:
			motorEncoderErrorStrings = GURLEY_VA_ENCODER_WARNING_STRINGS;
			break;
		case 0x16:	// CopleyIModel.ET_SANKYO_PULSE_AND_DIR_ENCODER:
			motorEncoderErrorStrings = SANKYO_ENCODER_WARNING_STRINGS;
			break;
		case 0x17:	// CopleyIModel.ET_MITSUBISHI_HG:
			motorEncoderErrorStrings = MITSUBISHI_HG_ENCODER_WARNING_STRINGS;
			break;
		}
		return motorEncoderErrorStrings;
	}

	/**
	 *
	 * @param encoder
	 *            is the motor type to get the masks for
	 * @param options
	 *            the options settings for the encoder - pass in 0 if you dont
	 *            know
	 * @return the bitmasks to be AND'd to the returned encoder status value bit0
	 *         is least significant and bit 31 is most significant
	 */
	public static int[] getEncoderWarningMasks(short encoder, int options) {
		// This returns the warning-only masks. Pair it with the warning strings call using the
		// same encoder and options.
		int[] motorEncoderErrorMasks = new int[0];
		switch (encoder) {
		case 0xB: // CopleyIModel.ET_ENDAT_SUBSINE,
			motorEncoderErrorMasks = ENDAT_ENCODER_WARNING_MASKS;
			break;
		case 0xD: // CopleyIModel.ET_BISS_SUBSINE:
			motorEncoderErrorMasks = BISS_ENCODER_WARNING_MASKS;
			break;
		case 0xE: // CopleyIModel.ET_NIKONA_SUBSINE:
			int subEncoderType = (options & 0x0F000000) >> 24;
			switch (subEncoderType) {
			case 2: // CopleyIModel.ET_NIKON_SUBSINE_SANYO_DENKI
			case 4: // CopleyIModel.ET_NIKONA_SANYODENKI:
				motorEncoderErrorMasks = NIKONA_SUB_SANYODENKI_ENCODER_WARNING_MASKS;
				break;
			default:
				motorEncoderErrorMasks = NIKONA_SUB_TAMAGAWA_ENCODER_WARNING_MASKS;
				break;
			}
			break;
		case 0xF: // CopleyIModel.ET_HDSYS:
			motorEncoderErrorMasks = HDSYS_ENCODER_WARNING_MASKS;
			break;
		case 0x12: // CopleyIModel.ET_KAWASAKI_SUBSINE:
			motorEncoderErrorMasks = KAWASAKI_ENCODER_WARNING_MASKS;
			break;
		case 0x13: // CopleyIModel.ET_YASKAWA_SIGMA_SERIES:
			motorEncoderErrorMasks = YASKAWA_SIGMA_ENCODER_WARNING_MASKS;
			break;
		case 0x11: // CopleyIModel.ET_GURLEY_V_ANALOG_ENCODER:
			motorEncoderErrorMasks = GURLEY_VA_ENCODER_WARNING_MASKS;
			break;
		case 0x16: // CopleyIModel.ET_SANKYO_PULSE_AND_DIR_ENCODER:
			motorEncoderErrorMasks = SANKYO_ENCODER_WARNING_MASKS;
			break;
		case 0x17: // CopleyIModel.ET_MITSUBISHI_HG:
			motorEncoderErrorMasks = MITSUBISHI_HG_ENCODER_WARNING_MASKS;
			break;
		}
		return motorEncoderErrorMasks;
	}

	/**
	 * Returns true for encoder codes 0x0B, 0x13, 0x16 and 0x17. Code 0x0E returns true unless its
	 * bits 24-27 sub-type is 3, and every other code returns false.
	 */
	public static boolean doesSmartEncoderHaveResetErrors(short encoder, int options) {
		boolean retVal = false;
		switch (encoder) {
		case 0x0B:
		case 0x13:
		case 0x16:
		case 0x17:
			retVal = true;
			break;
		case 0x0E:
			// For example, options 0x03000000 give sub-type 3 and return false, while options 0
			// give sub-type 0 and return true.
			int subEncoderType = (options & 0x0F000000) >> 24;
			if (subEncoderType == 3) {
				retVal = false;
			} else {
				retVal = true;
			}
			break;
		default:
			break;
		}
		return retVal;
	}

	/**
	 * Parses a decimal string holding a packed 32-bit word: motor turns in the low 16 bits and
	 * position turns in the high 16 bits. It returns motor turns divided by position turns, and
	 * falls back to 1.0 whenever no usable ratio comes out.
	 */
	public static double getMotorTurnsOverPositionTurnsGearRatio( String sGearRatio )
	{
		try
		{
			// Integer.parseInt throws NumberFormatException for null, non-numeric or out-of-range
			// text, and the catch below then turns that into a ratio of 1.0.
			int GearRatio = Integer.parseInt( sGearRatio );
			double retVal = 1.0;
			// The low half is read as unsigned, 0 to 65535. The string "131075" (0x00020003) gives
			// 3 motor turns.
			int motorTurns = GearRatio & 0x0000FFFF;
			// The arithmetic shift keeps the sign of the high half, and abs makes it positive.
			// "131075" gives 2 position turns, so the ratio is 1.5. "-131069" (0xFFFE0003) shifts
			// to -2, which also gives 1.5.
			int positionTurns = Math.abs( GearRatio >> 16 );
			// A zero divisor is replaced by 1.0 rather than producing an infinite ratio.
			if( positionTurns == 0 ){
				retVal = 1.0;
			} else {
				retVal = (double)motorTurns / (double)positionTurns;
			}

			// Zero motor turns with nonzero position turns would give 0, and that is also mapped
			// to 1.0. The method therefore never returns 0.
			if( retVal == 0 ){
				retVal = 1.0;
			}

			return retVal;
		}
		catch (NumberFormatException ex)
		{
			//nothing to do
		}

		return 1.0;
	}

	/**
	 * Returns true only for hardware types 576-579 running firmware 5.6 or later whose hall state
	 * has bits 4-6 either all set or all clear.
	 */
	public static boolean doesAmpRequireHallLineStateChange( Short m_hardwareType, float fwVersion, String hallState )
	{
		// The boxed Short is unboxed for each comparison, so a null hardware type throws
		// NullPointerException here.
		if( (    (m_hardwareType == 576 || m_hardwareType == 578)
				|| (m_hardwareType == 579) || (m_hardwareType == 577) ) ) {
			// from firmware 5.6 on, a hall line state of 0 or 7 needs the change
			if( fwVersion >= 5.6f ) {
				// Only bits 4-6 of the parsed value matter. "112" (0x70) and "0" both return true,
				// while "16" (0x10) returns false. Text that Short.parseShort cannot read throws
				// NumberFormatException to the caller.
				if( ( (Short.parseShort(hallState) & 0x0070 ) == 0x0070 ) || ( (Short.parseShort(hallState) & 0x0070 ) == 0x0000 ) ) {
					return true;
				}
			}
		}
		return false;
	}

	public static boolean doesAmpSupportSmartEncoders( Short hwType )
	{
		 // Switching on the boxed Short unboxes it, so a null argument throws
		 // NullPointerException. Any code not listed returns false.
		 switch( hwType )
			{
				case 896:
				case 897:
				case 912:
				case 913:
				case 914:
				case 4096:
				case 4097:
				case 4104:
				case 4105:
				case 4112:
				case 4120:
				case 4128:
				case 4136:
				case 4144:
				case 4145:
				case 4160:
				case 4176:
				case 4192:
				case 4208:
				case 4224:
				case 4240:
				case 4256:
				case 4272:
				case 4280:
				case 4281:
				case 4282:
				case 4288:
				case 4296:
				case 4304:
				case 4312:
				case 4320:
				case 4328:
				case 4336:
				case 4352:
				case 4368:
				case 4376:
				case 4384:
				case 4392:
				case 4400:
				case 4464:
				case 4480:
				case 4512:
				case 4528:
				case 4536:
				case 4537:
				case 4544:
				case 4552:
				case 4640:
				case 4656:
				case 4672:
				case 4680:
				case 4688:
				case 4696:
				case 4704:
				case 4720:
					return true;

				default:
					return false;
			}
	}

	/**
	 * Maps an encoder type to one flag bit. Types 13 and 18 share bit 28, and type 23 uses bit 0.
	 * Any unlisted type returns 0, which callers can test for.
	 */
	public static int getPrimarySecondryBitMask( short encType ){
		int mask = 0;
		switch( encType ){
		case 12:
			mask = 1 << 25;
			break;
		case 11:
			mask = 1 << 17;
			break;
		case 13:
			mask = 1 << 28;
			break;
		case 14:
			mask = 1 << 29;
			break;
		case 18:
			mask = 1 << 28;
			break;
		case 21:
			mask = 1 << 4;
			break;
		case 19:
			mask = 1 << 9;
			break;
		case 23:
			mask = 1;
			break;
		case 22:
			mask = 1 << 1;
			break;
		default:
			break;
		}
		return mask;
	}

	public static boolean doesEncoderSupportLinear(int encType){
		// The default is true, so any encoder type not listed below, including an unknown one, is
		// treated as supporting linear.
		boolean isLinearSupported = true;
		switch( encType ){
			case 17:
			case 19:
			case 18:
			case 15:
			case 14:
			case 22:
				isLinearSupported = false;
				break;

			default:
				break;
		}

		return isLinearSupported;
	}

	/**
	 * Places axes 1 to 3 in bits 12-13, the same as axisNumber << 12 for those values. Axis 0 and
	 * any other number give 0 and set no axis bits.
	 */
	public static short getAxisNumberMask(int axisNumber) {
		short axisMask = 0x0000;

		switch (axisNumber) {
		case 1:
			axisMask = 0x1000;
			break;
		case 2:
			axisMask = 0x2000;
			break;
		case 3:
			axisMask = 0x3000;
			break;
		default:
			axisMask = 0x0000;
			break;
		}
		return axisMask;
	}

	/**
	 * The three ranges are inclusive at both ends. Every other ID returns false.
	 */
	public static boolean isInputPin(short paramId) {
		if ((paramId >= 120) && (paramId <= 127)) {		// 0x78 -> 0x7F
			return true;
		}

		if ((paramId >= 208) && (paramId <= 215)) {		// 0xD0 -> 0xD7
			return true;
		}

		if ((paramId >= 352) && (paramId <= 361)) {		// 0x160 -> 0x169
			return true;
		}
		return false;
	}

	/**
	 * The two ranges are inclusive, and they do not overlap the input ranges.
	 */
	public static boolean isOutputPin(short paramId) {

		if ((paramId >= 112) && (paramId <= 119)) { // 0x70 -> 0x77
			return true;
		}
		if ((paramId >= 416) && (paramId <= 419)) { // 0x1A0 -> 0x1A3
			return true;
		}

		return false;
	}

public static boolean isVariableReluctanceMotor(int encOptions) {

        // Bits 16-18 form a 3-bit field, and only field values 1 (0x10000) and 2 (0x20000) count.
        // For example, 0x30000 gives field 3 and returns false.
        if( (encOptions & 0x70000) == 65536 ) {
            return true;
        }

        if( (encOptions & 0x70000) == 131072 ) {
            return true;
        }

        return false;

    }

	/**
	 * Turns axes 1, 2 and 3 into the one-hot values 1, 2 and 4. Every other number is returned as
	 * given, cast to short, so axis 0 gives 0.
	 */
	public static short GetTrajUpdateAxis( int axisNumber ) {
		short trajectoryUpateAxisMask = (short)axisNumber;
		if( axisNumber == 3 ) {
			trajectoryUpateAxisMask = 0x0004;
		}
		return trajectoryUpateAxisMask;
	}

    public static int getAxisCountFromHWtype(short hwType) {
		// The default of 1 means any hardware type not listed is treated as a single-axis drive.
		int axisCount = 1;
		switch(hwType){
		case 768:
		case 4176:
		case 4192:
		case 4240:
		case 4256:
		case 4272:
		case 4280:
		case 4281:
		case 4282:
		case 4288:
		case 4296:
		case 4304:
		case 4312:
		case 4320:
		case 4328:
		case 4336:
		case 4352:
		case 4464:
		case 4472:
			axisCount = 2;
			break;
		// Hardware types 945, 4560 and 4576 are all three-axis, even though they sit in separate
		// cases.
		case 945:
			axisCount = 3;
			break;
		case 4432:
		case 4496:
		case 4592:
		case 4608:
			axisCount = 4;
			break;
		case 4560:
		case 4576:
			axisCount = 3;
			break;
		default:
			axisCount = 1;
			break;
		}

		return axisCount;
	}

	/**
	 * Maps a hardware type to a .ccv file name. Several types share a file, for example 4144, 4145
	 * and 4512. An unlisted type returns an empty name, so callers should check the length before
	 * using it.
	 */
	static public String getVirtualFilePath(final short m_hardwareType) {
		String virtualFilePath = "";
		switch (m_hardwareType) {
		case 4096:
		case 4097:
			virtualFilePath = "XEL.ccv";
			break;
		case 4104:
		case 4105:
			virtualFilePath = "XEL-R.ccv";
			break;
		case 4112:
			virtualFilePath = "XML.ccv";
			break;
		case 4120:
			virtualFilePath = "XML-R.ccv";
			break;
		case 4128:
			virtualFilePath = "XPL.ccv";
			break;
		case 4136:
			virtualFilePath = "XPL-R.ccv";
			break;
		case 4144:
		case 4145:
		case 4512:
			virtualFilePath = "AEM.ccv";
			break;
		case 4160:
			virtualFilePath = "APM.ccv";
			break;
		case 4176:
			virtualFilePath = "AE2.ccv";
			break;
		case 4192:
			virtualFilePath = "AP2.ccv";
			break;
		case 4208:
			virtualFilePath = "SEM.ccv";
			break;
		case 4224:
		case 4640:
			virtualFilePath = "SPM.ccv";
			break;
		case 4240:
			virtualFilePath = "SE2.ccv";
			break;
		case 4256:
			virtualFilePath = "SP2.ccv";
			break;
		case 4272:
		case 4281:
		case 4282:
			virtualFilePath = "XE2.ccv";
			break;
		case 4280:
			virtualFilePath = "XE2-R.ccv";
			break;
		case 4288:
			virtualFilePath = "BE2.ccv";
			break;
		case 4296:
			virtualFilePath = "BE2-R.ccv";
			break;
		case 4304:
			virtualFilePath = "XP2.ccv";
			break;
		case 4312:
			virtualFilePath = "XP2-R.ccv";
			break;
		case 4320:
			virtualFilePath = "BP2.ccv";
			break;
		case 4328:
			virtualFilePath = "BP2-R.ccv";
			break;
		case 4336:
			virtualFilePath = "TE2.ccv";
			break;
		case 4352:
			virtualFilePath = "TP2.ccv";
			break;
		case 4368:
			virtualFilePath = "BEL.ccv";
			break;
		case 4376:
			virtualFilePath = "BEL-R.ccv";
			break;
		case 4384:
			virtualFilePath = "BPL.ccv";
			break;
		case 4392:
			virtualFilePath = "BPL-R.ccv";
			break;
		case 4400:
			virtualFilePath = "TEL.ccv";
			break;

		case 4432:
			virtualFilePath = "SP4.ccv";
			break;
		case 4464:
			virtualFilePath = "XM2.ccv";
			break;
			case 4472:
				virtualFilePath = "XM2-R.ccv";
				break;
		case 4480:
			virtualFilePath = "BML.ccv";
			break;
		case 4496:
			virtualFilePath = "SE4.ccv";
			break;
			case 4528:
				virtualFilePath = "XEC.ccv";
				break;
			case 4536:
				virtualFilePath = "XEC-R.ccv";
				break;
			case 4537:
				virtualFilePath = "XEC_NSK.ccv";
				break;
			case 4544:
				virtualFilePath = "XPC.ccv";
				break;
			case 4552:
				virtualFilePath = "XPC-R.ccv";
				break;
			case 4560:
				virtualFilePath = "ME3.ccv";
				break;
			case 4576:
				virtualFilePath = "MP3.ccv";
				break;
      case 4592:
        virtualFilePath = "ME4.ccv";
        break;
			case 4608:
				virtualFilePath = "MP4.ccv";
				break;
			case 4656:
				virtualFilePath = "APM.ccv";
				break;
			case 4672:
				virtualFilePath = "GEM.ccv";
				break;
			case 4680:
				virtualFilePath = "GEM-R.ccv";
				break;
			case 4688:
				virtualFilePath = "GPM.ccv";
				break;
			case 4696:
				virtualFilePath = "GPM-R.ccv";
				break;
		case 4704:
			virtualFilePath = "AEV.ccv";
			break;
		case 4720:
			virtualFilePath = "APV.ccv";
			break;
			default:
			break;
		}
		return virtualFilePath;
	}

    /**
     * There are sixteen labels, so an index from 0 to 15 always lands in range. Indexes 5 and 7
     * read "Unknown". The array is public and not final, so any code can replace it or change its
     * entries.
     */
    public static String [] EndatKnownEncTypesStrings = {
            "Incremental linear no marks",
            "Incremental linear with marks",
            "Incremental linear no marks, battery backed",
            "Incremental linear with marks, battery backed",
            "Absolute linear",
            "Unknown",
            "Absolute linear with cycle coding",
            "Unknown",
            "Incremental rotary without marks",
            "Incremental rotary with marks",
            "Incremental rotary without marks, battery backed",
            "Incremental rotary with marks, battery backed",
            "Single turn rotary",
            "Multi-turn rotary with battery backup",
            "Multi-turn rotary with gears",
            "External interface box" };

    /**
     * The three flags are separate bits 0-2, and CORREC_TABLE_CONG_MASK is their OR (0x0001 |
     * 0x0002 | 0x0004 = 0x0007).
     */
    public static final int CORREC_TABLE_ENCODER_CORRECT = 0x0001;
    public static final int CORREC_TABLE_RESOLVER_COMPENSATE = 0x0002;
    public static final int CORREC_TABLE_COGGING_COMPENSATE = 0x0004;
    /**
     * ANDing a value with this mask keeps only the three correction flags. For example, 0x00F5 &
     * 0x0007 gives 0x0005, which is the encoder and cogging flags.
     */
    public static final int CORREC_TABLE_CONG_MASK = 0x0007;

} // end
