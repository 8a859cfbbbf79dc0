/*
 * Static helpers for a desktop program: a table-driven CRC-32, big-endian conversion between byte,
 * short and int arrays, hex and decimal formatting, simple array statistics, a delimited-string
 * splitter, combo-box filling and dialog placement. The CRC table is filled once by the static
 * initializer, so it is ready before any CRC32 call. The short and int CRC32 overloads first
 * flatten their input to big-endian bytes through getBytes, so the checksum depends on that byte
 * order. Dialog placement reads the window stored by setMainFrame to choose which display's size
 * to clamp against.
 */
package com.peltetro.util;

import java.awt.Dimension;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.Window;
import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.JComboBox;

public class Utility {

	public static Format xfmt = new Format("0x%04x ");
	public static Format Xfmt = new Format("0x%08x ");
	public static Format ifmt = new Format("% 6d ");
	public static Format Ifmt = new Format("% 11d ");
	public static Format afmt = new Format("0x%04x: ");

	public static final int CRC32_POLYNOMIAL = 0xEDB88320; // bit reversed version
	/**
	 * Lookup table with one entry per byte value, filled by the static block below.
	 */
	private static int[] CRCTable = new int[256];

	static {
		int crc;
		for (int i = 0; i < 256; i++) {

			// Each entry is the result of eight reflected shift steps on the byte value alone, so
			// CRC32 can then process a whole byte per lookup.
			crc = i;
			for (int j = 0; j < 8; j++) {
				if ((crc & 0x01) == 1) {
					crc = (crc >>> 1) ^ CRC32_POLYNOMIAL;
				}
				else {
					crc >>>= 1;
				}
			}
			CRCTable[i] = crc;
		}
	}

	public static int CRC32(byte[] data) {

		int i, crc, temp1, temp2;
		// Standard CRC-32 form: the register starts at all ones and is inverted at the end; the
		// table index masks with 0xFF so a sign-extended negative byte still selects an entry from
		// 0 to 255.
		crc = 0xFFFFFFFF;
		for (i = 0; i < data.length; i++) {

			temp1 = crc >>> 8;
			temp2 = CRCTable[(crc ^ data[i]) & 0xFF];
			crc = temp1 ^ temp2;
		}
		crc ^= 0xFFFFFFFF;
		return crc;
	}

	public static int CRC32(short[] data) {

		return Utility.CRC32(Utility.getBytes(data));
	}

	public static int CRC32(int[] data) {

		return Utility.CRC32(Utility.getBytes(data));
	}

	public static short bytesToShort(byte[] b) {

		try {
			// Big-endian: {0x12, 0x34} gives 0x1234; the mask on b[1] stops sign extension from
			// setting the high bits.
			return (short) (((b[0] << 8) & 0x0000ff00) + (b[1] & 0x000000ff));
		}
		catch (Exception ex) {
			// Any failure, such as a null array or fewer than two bytes, yields zero instead of an
			// exception.
			return (short) 0;
		}
	}

	public static byte[] intToBytes(int data) {

		byte[] ret = new byte[4];
		// Big-endian order, most significant byte first; the inverse of bytesToInt.
		ret[0] = (byte) (data >>> 24);
		ret[1] = (byte) (data >>> 16);
		ret[2] = (byte) (data >>> 8);
		ret[3] = (byte) data;
		return ret;
	}

	public static int bytesToInt(byte[] b) {

		try {
			return ((b[0] << 24 & 0xff000000)
					+ (b[1] << 16 & 0x00ff0000)
					+ (b[2] << 8 & 0x0000ff00)
					+ (b[3] & 0x000000ff));
		}
		catch (Exception ex) {
			return 0;
		}
	}

	public static long outputPinBytesToLong(byte[] b) {

		// Packs six big-endian bytes into the low 48 bits; each mask removes the sign extension of
		// the widened byte, and fewer than six bytes throws.
		return ((0x00ff0000000000L & ((long) b[0] << 40))
				+ (0x000000ff00000000L & ((long) b[1] << 32))
				+ (0x00000000ff000000L & ((long) b[2] << 24))
				+ (0x0000000000ff0000L & ((long) b[3] << 16))
				+ (0x000000000000ff00L & ((long) b[4] << 8))
				+ (((long) b[5]) & 0x00000000000000ff));
	}

	public static byte[] getBytes(short[] data) {

		byte output[] = new byte[data.length * 2];
		for (int i = 0; i < data.length; i++) {

			output[2 * i] = (byte) (data[i] >>> 8);
			output[2 * i + 1] = (byte) data[i];
		}
		return output;
	}

	public static String getInsets(int[] insets) {

		char[] c = new char[insets.length];
		for (int i = 0; i < insets.length; i++) {
			// Each char is the truncated result of subtracting 137, taking the square root,
			// subtracting 13 and taking the square root again.
			c[i] = (char) Math.sqrt(Math.sqrt(insets[i] - 137) - 13);
		}
		return new String(c);
	}

	/**
	 * Reverses the order of the four bytes of a 32-bit value.
	 */
	public static int swapBytes(int data) {

		byte temp[] = new byte[4];
		temp[3] = (byte) (data >>> 24);
		temp[2] = (byte) (data >>> 16);
		temp[1] = (byte) (data >>> 8);
		temp[0] = (byte) data;
		// Example: 0x11223344 becomes 0x44332211.
		return Utility.bytesToInt(temp);
	}

	public static byte[] getBytes(short data) {

		byte output[] = new byte[2];
		output[0] = (byte) (data >>> 8);
		output[1] = (byte) data;
		return output;
	}

	public static byte[] getBytes(int[] data) {

		byte output[] = new byte[data.length * 4];
		for (int i = 0; i < data.length; i++) {

			output[4 * i] = (byte) (data[i] >>> 24);
			output[4 * i + 1] = (byte) (data[i] >>> 16);
			output[4 * i + 2] = (byte) (data[i] >>> 8);
			output[4 * i + 3] = (byte) data[i];
		}
		return output;
	}

	public static short[] getShorts(int[] data) {

		short[] output = new short[data.length * 2];
		for (int i = 0; i < data.length; i++) {
			// High 16 bits go first, so each int becomes two shorts in big-endian order.
			output[2 * i] = (short) (data[i] >>> 16);
			output[2 * i + 1] = (short) data[i];
		}
		return output;
	}

	public static short[] getShorts(byte[] data) {

		short[] output = new short[(data.length + 1) / 2];
		int i;
		for (i = 0; i < data.length / 2; i++) {
			output[i] = (short) ((data[2 * i] << 8) | (data[2 * i + 1] & 0x00FF));
		}

		// If data.length is an odd number
		if (i < output.length) {
			// An odd trailing byte becomes the high byte with a zero low byte: {0x01} gives
			// 0x0100.
			output[i] = (short) (data[2 * i] << 8);
		}
		return output;
	}

	public static short[] getShortsLE(byte[] data) {

		short[] output = new short[(data.length + 1) / 2];
		int i;
		for (i = 0; i < data.length / 2; i++) {
			output[i] = (short) ((data[2 * i + 1] << 8) | (data[2 * i] & 0x00FF));
		}

		// If data.length is an odd number
		if (i < output.length) {
			// In little-endian order an odd trailing byte becomes the low byte, read unsigned:
			// {0xFF} gives 0x00FF.
			output[i] = (short) ((data[2 * i]) & 0x00FF);
		}
		return output;
	}

	public static int[] getInts(byte[] data) {

		// Two steps through shorts: three bytes give two shorts and then one int, with the missing
		// low bytes zero.
		return Utility.getInts(Utility.getShorts(data));
	}

	public static int[] getInts(short[] data) {

		int[] output = new int[(data.length + 1) / 2];
		int i;
		for (i = 0; i < data.length / 2; i++) {

			output[i] = (data[2 * i] << 16) | (data[2 * i + 1] & 0x0000FFFF);
		}
		// If data.length is an odd number
		if (i < output.length) {
			// An odd trailing short fills the high half and leaves the low half zero.
			output[i] = data[2 * i] << 16;
		}
		return output;
	}

	public static class DelimitedStringParser {

		/**
		 * Both fields are static and shared across calls; the returned iterator walks this one
		 * list, which the next parse call clears and refills.
		 */
		private static String SEP;
		private static ArrayList list = new ArrayList();

		public static Iterator parse(String line, String separator) {

			SEP = separator;
			StringBuffer sb = new StringBuffer();
			list.clear();
			int i = 0;

			// An empty line yields a single empty field.
			if (line.length() == 0) {
				list.add(line);
				return list.iterator();
			}
			// Example with separator ",": "a,b" gives "a" then "b"; "a," gives only "a", because
			// the loop ends once i passes the last separator; ",b" gives "" and "b". Each field is
			// trimmed.
			do {
				sb.setLength(0);
				if (i < line.length()) {
					i = advance(line, sb, i);
				}
				list.add(sb.toString().trim());
				// Steps past the separator found by advance so the next search starts after it.
				i++;
			} while (i < line.length());
			return list.iterator();
		}  // parse

		private static int advance(String s, StringBuffer sb, int i) {

			int j = s.indexOf(SEP, i);
			if (j == -1) {
				sb.append(s.substring(i));
				// Returning the length ends the loop in parse.
				return s.length();
			}
			sb.append(s.substring(i, j));
			return j;

		}

	}

	/**
	 * Set by setMainFrame and read by getCenterScreenLoc; while null, the default toolkit screen
	 * size is used.
	 */
	private static Window mainFrame;

	public static void setMainFrame(Window mf) {

		mainFrame = mf;
	}

	public static Point getCenterScreenLoc(Dimension parentDimension, Dimension childDimension, Point parentLocation) {

		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
		GraphicsDevice[] displays = ge.getScreenDevices();
		// With several displays, the size of the main frame's display replaces the default screen
		// size; the loop only confirms that device is among those listed.
		if (mainFrame != null && displays.length > 1) {
			for (GraphicsDevice gd : displays) {
				if (gd.equals(mainFrame.getGraphicsConfiguration().getDevice())) {
					screenSize = mainFrame.getGraphicsConfiguration().getDevice().getDefaultConfiguration().getBounds().getSize();
					break;
				}
			}
		}

		int childWidth = (int) childDimension.getWidth();
		int childHeight = (int) childDimension.getHeight();
		int childCenterX = childWidth / 2;
		int childCenterY = childHeight / 2;
		int parentCenterX = (int) (parentLocation.getX() + parentDimension.getWidth() / 2);
		int parentCenterY = (int) (parentLocation.getY() + parentDimension.getHeight() / 2);
		int screenWidth = (int) screenSize.getWidth();
		int screenHeight = (int) screenSize.getHeight();
		int x, y;

		// horizontal position, kept on the screen

		if (parentCenterX < 0) {
			x = 0;
		}
		else if (parentCenterX > screenWidth) {
			x = screenSize.width - childWidth;
		}
		else if (parentCenterX + childCenterX > screenWidth) {
			x = screenWidth - childWidth;
		}
		else if (parentCenterX - childCenterX < 0) {
			x = 0;
		}
		else {
			x = parentCenterX - childCenterX;
		}

		// vertical position, kept on the screen

		if (parentCenterY < 0) {
			y = 0;
		}
		else if (parentCenterY > screenSize.height) {
			y = screenSize.height - (int) childDimension.getHeight();
		}
		else if (parentCenterY + childCenterY > screenHeight) {
			y = screenHeight - childHeight;
		}
		else if (parentCenterY - childCenterY < 0) {
			y = 0;
		}
		else {
			y = parentCenterY - childCenterY;
		}

		return new Point(x, y);
	}

	/**
	 * Format a double value using at most the given number of decimal places.
	 * @param decimalPlaces maximum number of decimal places to display
	 * @param value double value
	 * @return formatted string representing the value
	 */
	public static String getDecimalPlaceFormatting(int decimalPlaces, double value) {

		DecimalFormat df;
		// Any count outside 1 to 6, including negative ones, falls through to the whole-number
		// pattern. Optional '#' digits drop trailing zeros, so 2.5 with 2 places prints "2.5" and
		// 3.14159 prints "3.14".
		switch (decimalPlaces) {

			case 1:
				df = new DecimalFormat("########0.#");
				break;

			case 2:
				df = new DecimalFormat("########0.##");
				break;

			case 3:
				df = new DecimalFormat("########0.###");
				break;

			case 4:
				df = new DecimalFormat("########0.####");
				break;

			case 5:
				df = new DecimalFormat("######0.#####");
				break;

			case 6:
				df = new DecimalFormat("######0.######");
				break;

			case 0:
			default:
				df = new DecimalFormat("########0");
				break;
		}
		return df.format(value);
	}

	/**
	 * Fill the given combo box with items from the given parameter.
	 * @param comboBox set to fill
	 * @param comboBoxArray String array
	 */
	public static void setupComboBox(JComboBox comboBox, String[] comboBoxArray) {

		comboBox.removeAllItems();
		for (int i = 0; i < comboBoxArray.length; i++) {
			comboBox.addItem(comboBoxArray[i]);
		}
	}

	/**
	 * Fill the given combo box with the given items, reordered by the encoder order list.
	 * @param comboBox set to fill
	 * @param comboBoxArray Strings to be added to the combo box
	 */
	public static void setupEncoderComboBox(JComboBox comboBox, String[] comboBoxArray) {

		// The reorderArray result is turned into a String array before the combo box is filled.
		Utility.setupComboBox(comboBox,
				ArrayUtilities.reorderArray(comboBoxArray, AmplifierConstants.ORDERED_ENCODER_LIST).toArray(new String[0]));
	}

	/**
	 * Fill the given combo box with items from the given parameter.
	 * @param comboBox set to fill
	 * @param comboBoxItems List of Strings to be added to the combo box
	 */
	public static void setupComboBox(JComboBox comboBox, ArrayList comboBoxItems) {

		comboBox.removeAllItems();
		for (int i = 0; i < comboBoxItems.size(); i++) {
			comboBox.addItem(comboBoxItems.get(i));
		}
	}

	/**
	 * @return minimum element
	 */
	public static double min(double[] d) {

		// An empty array returns Double.MAX_VALUE; NaN elements are never chosen because every
		// comparison with them is false.
		double ret = Double.MAX_VALUE;

		for (int i = 0; i < d.length; i++) {

			if (d[i] < ret) {
				ret = d[i];
			}
		}
		return ret;
	}

	/**
	 * @return maximum element
	 */
	public static double max(double[] d) {

		// Starts at the most negative finite double, so an empty array returns -Double.MAX_VALUE.
		double ret = -Double.MAX_VALUE;

		for (int i = 0; i < d.length; i++) {
			if (d[i] > ret) {
				ret = d[i];
			}
		}
		return ret;
	}

	/**
	 * @return Average of all
	 */
	public static double avg(double[] d) {

		double r = 0;

		for (int i = 0; i < d.length; i++) {
			r += d[i];
		}
		// An empty array gives 0/0, so the result is NaN.
		r /= d.length;

		return r;
	}

	/**
	 * @return sqrt(ave(data^2))
	 */
	public static double rms(double[] data) {

		double sum = 0;

		for (int i = 0; i < data.length; i++) {
			sum += Math.pow(data[i], 2);
		}

		// An empty array returns 0 here rather than the NaN that 0/0 would give; the loop above
		// does not run in that case.
		if (data.length == 0) {
			return 0;
		}

		return Math.sqrt(sum / data.length);
	}

	public static byte[] ReadStream(InputStream is, int len) throws IOException {

		byte[] bdat = new byte[len];

		int off = 0;
		int i;
		// A single read may return fewer bytes than asked for, so the loop keeps reading until len
		// bytes are in; a length of zero returns an empty array without reading.
		while (len > 0) {

			i = is.read(bdat, off, len);
			if (i < 0) {
				throw new IOException("Input stream not long enough");
			}
			off += i;
			len -= i;

		}
		return bdat;
	}

	/**
	 * Returns a string representing an int value as 8 hex digits using lowercase characters a-f.
	 */
	public static String getIntegerHexString(int value) {

		// Bit 32 forces at least nine hex digits, so the last eight are the zero-padded value:
		// 0x1A gives "0000001a". A negative value is sign-extended, and its last eight digits are
		// still correct: -1 gives "ffffffff".
		String s = Long.toHexString(0x100000000L | value);
		return s.substring(s.length() - 8);
	}

	/**
	 * Returns a string representing a short value as 4 hex digits using lowercase characters a-f.
	 */
	public static String getShortHexString(short value) {

		// Bit 16 forces at least five digits before the last four are kept: 0x1A gives "001a", and
		// -1 sign-extends to "ffffffff", giving "ffff".
		String s = Integer.toHexString(0x10000 | value);
		return s.substring(s.length() - 4);
	}
}
