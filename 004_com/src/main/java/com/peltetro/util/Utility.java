package com.peltetro.util;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Toolkit;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JComboBox;

/**
 * Byte, short and int packing helpers, CRC-32, and small parsing and formatting routines. All
 * multi-byte packing is big-endian.
 */
public class Utility
{
    // format strings for different types of output
    public static Format xfmt = new Format("0x%04x "); // hex short
    public static Format Xfmt = new Format("0x%08x "); // hex int
    public static Format ifmt = new Format("% 6d ");   // decimal
    public static Format Ifmt = new Format("% 11d ");  // decimal (wide)
    public static Format afmt = new Format("0x%04x: ");    // address (hex)

    public static final int CRC32_POLYNOMIAL = 0xEDB88320;
    /**
     * Filled once by the static block below; entry i is the CRC of the single byte i.
     */
    private static int[] CRCTable = new int[256];

  /**
   * This little block of code creates a table to improve the speed of
   * calculating a CRC.
   */
  static
  {
    // Create the lookup table.
    for (int i = 0; i < 256; i++)
    {
      int crc = i;
      for (int j = 0; j < 8; j++)
      {
        // The polynomial is in bit-reversed form, so bits shift right. Using >>> keeps the sign
        // bit from being copied in.
        if ((crc & 1) == 1)
          crc = (crc >>> 1) ^ CRC32_POLYNOMIAL;
        else
          crc >>>= 1;
      }
      CRCTable[i] = crc;
    }
  }

  /**
   * Standard CRC-32 with an all-ones start and final inversion, matching java.util.zip.CRC32 over
   * the same bytes. An empty array gives 0.
   */
  public static int CRC32(byte[] data)
  {
    // Calculate the CRC with the lookup table.
    int crc = 0xFFFFFFFF;
    for (int i = 0; i < data.length; i++)
    {
      int temp1 = crc >>> 8;
      // Masking with 0xff drops the sign extension of negative bytes before indexing.
      int temp2 = CRCTable[(crc ^ data[i]) & 0xff];
      crc = temp1 ^ temp2;
    }
    crc ^= 0xffffffff;

    return crc;
  }

  /**
   * Words are fed high byte first, so the CRC depends on that byte order.
   */
  public static int CRC32(short[] data)
  {
    return CRC32(getBytes(data));
  }

  public static int CRC32(int[] data)
  {
    return CRC32(getBytes(data));
  }

  /**
   * Big-endian: {0x12, 0x34} gives 0x1234. A null or short array returns 0, which cannot be told
   * apart from real zero bytes.
   */
  public static short bytesToShort(byte[] b)
  {
    try
    {
      // Each byte is masked because Java bytes sign-extend when shifted.
      return (short) ((b[0] << 8 & 0xFF00) + (b[1] & 0xFF));
    }
    catch (Exception ex)
    {
      return 0;
    }
  }

  public static int bytesToInt(byte[] b)
  {
    try
    {
      // For example, {0xFF, 0, 0, 1} gives 0xFF000001, a negative int.
      return (b[0] << 24 & 0xFF000000) + (b[1] << 16 & 0xFF0000) + (b[2] << 8 & 0xFF00) + (b[3] & 0xFF);
    }
    catch (Exception ex)
    {
      return 0;
    }
  }

  /**
   * Converts six bytes, high first, to a 48-bit value that is never negative. Fewer than six bytes
   * throws, unlike the conversions above.
   */
  public static long outputPinBytesToLong(byte[] b)
  {
    return ((long) b[0] << 40 & 0xFF0000000000L) + ((long) b[1] << 32 & 0xFF00000000L)
      + ((long) b[2] << 24 & 0xFF000000L) + ((long) b[3] << 16 & 0xFF0000L)
      + ((long) b[4] << 8 & 0xFF00L) + (b[5] & 0xFFL);
  }

  public static byte[] getBytes(short[] data)
  {
    byte[] output = new byte[data.length * 2];
    for (int i = 0; i < data.length; i++)
    {
      output[2 * i] = (byte) (data[i] >>> 8);
      output[2 * i + 1] = (byte) data[i];
    }
    return output;
  }

  public static byte[] getBytes(int[] data)
  {
    byte[] output = new byte[data.length * 4];
    for (int i = 0; i < data.length; i++)
    {
      output[4 * i] = (byte) (data[i] >>> 24);
      output[4 * i + 1] = (byte) (data[i] >>> 16);
      output[4 * i + 2] = (byte) (data[i] >>> 8);
      output[4 * i + 3] = (byte) data[i];
    }
    return output;
  }

  public static short[] getShorts(int[] data)
  {
    short[] output = new short[data.length * 2];
    for (int i = 0; i < data.length; i++)
    {
      output[2 * i] = (short) (data[i] >>> 16);
      output[2 * i + 1] = (short) data[i];
    }
    return output;
  }

  /**
   * An odd trailing byte lands in the high half of the last short with a zero low half: {1, 2, 3}
   * gives {0x0102, 0x0300}.
   */
  public static short[] getShorts(byte[] data)
  {
    short[] output = new short[(data.length + 1) / 2];
    int i = 0;
    for (i = 0; i < data.length / 2; i++)
    {
      output[i] = (short) ((data[2 * i] << 8) | (data[2 * i + 1] & 0xFF));
    }

    if (i < output.length)
      output[i] = (short) (data[2 * i] << 8);

    return output;
  }

  public static int[] getInts(short[] data)
  {
    int[] output = new int[(data.length + 1) / 2];
    int i = 0;
    for (i = 0; i < data.length / 2; i++)
    {
      // The low short is masked to 16 bits so its sign extension does not overwrite the high half.
      output[i] = (data[2 * i] << 16) | (data[2 * i + 1] & 0xFFFF);
    }

    // An odd trailing short becomes the high half of the last int, with a zero low half.
    if (i < output.length)
      output[i] = data[2 * i] << 16;

    return output;
  }

  /**
   *
   * @param parentDimension Dimension of the current window display
   * @param childDimension Dimension of the child window display
   * @param parentLocation Location of the current window.
   * @return Where the child window should be located
   */
  public static Point getCenterScreenLoc(Dimension parentDimension, Dimension childDimension,
    Point parentLocation)
  {

    // Same placement rules as GuiUtilities.getCenterofParentScreen.
    int x = 0;
    int y = 0;
    int childWidth = (int) childDimension.getWidth();
    int childHeight = (int) childDimension.getHeight();
    int childCenterX = (int) (childWidth / 2);
    int childCenterY = (int) (childHeight / 2);
    // Center of parent
    int parentCenterX = (int) ((parentLocation.getX()) + (parentDimension.getWidth() / 2.00));
    int parentCenterY = (int) ((parentLocation.getY()) + (parentDimension.getHeight() / 2.00));
    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    int screenWidth = (int) screenSize.getWidth();
    int screenHeight = (int) screenSize.getHeight();

    if (parentCenterX < 0)
    {
      x = 0;
    }
    else if (parentCenterX > screenWidth)
    {
      x = screenSize.width - childWidth;
    }
    else if ((parentCenterX + childCenterX) > screenWidth)
    {
      x = screenWidth - childWidth;
    }
    else if ((parentCenterX - childCenterX) < 0)
    {
      x = 0;
    }
    else
    {
      x = parentCenterX - childCenterX;

    }

    if (parentCenterY < 0)
    {
      y = 0;
    }
    else if (parentCenterY > screenSize.height)
    {
      y = screenSize.height - (int) childDimension.getHeight();
    }
    else if ((parentCenterY + childCenterY) > screenHeight)
    {
      y = screenHeight - childHeight;
    }
    else if ((parentCenterY - childCenterY) < 0)
    {
      y = 0;
    }
    else
    {
      y = parentCenterY - childCenterY;
    }

    Point point = new Point(x, y);
    return point;
  } // END getCenterScreenLoc


  /**
   * SEP and the list are static, so every call clears and refills one shared list. An iterator
   * from an earlier call must be used up first.
   */
  public static class DelimitedStringParser
  {
    private static String SEP;
    private static ArrayList list = new ArrayList();

    public static Iterator parse(String line, String separator)
    {
      SEP = separator;
      StringBuffer sb = new StringBuffer();
      list.clear();
      int i = 0;
      // An empty line yields one empty token rather than none.
      if (line.length() == 0)
      {
        list.add(line);
        return list.iterator();
      }
      else
      {
        do
        {
          sb.setLength(0);
          if (i < line.length())
          {
            i = advance(line, sb, i);
          }
          list.add(sb.toString().trim());
          // This steps over exactly one character, so only a single-character separator is skipped
          // whole. "a,,b" gives "a", "", "b", and ",a" gives "", "a". A trailing separator adds no
          // empty token.
          i++;
        }
        while (i < line.length());
        return list.iterator();
      }
    }

    private static int advance(String s, StringBuffer sb, int i)
    {
      // does the line contain the separator?
      int j = s.indexOf(SEP, i);
      if (j == -1) // return end of string
      {
        sb.append(s.substring(i));
        return s.length();
      }
      sb.append(s.substring(i, j)); // get to it
      return j; // index of the separator
    } // END advance
  } // END DelimitedStringParser

  /**
   * decimalPlaces 1 to 6 shows at most that many fraction digits and drops trailing zeros. Any
   * other value rounds to a whole number. No grouping separators are used.
   */
  public static String getDecimalPlaceFormatting(int decimalPlaces, double value)
  {
    DecimalFormat numberFormatter;
    String retValue;

    switch (decimalPlaces)
    {
      case 1:
        numberFormatter = new DecimalFormat("########0.#");
        break;
      case 2:
        numberFormatter = new DecimalFormat("########0.##");
        break;
      case 3:
        numberFormatter = new DecimalFormat("########0.###");
        break;
      case 4:
        numberFormatter = new DecimalFormat("########0.####");
        break;
      case 5:
        numberFormatter = new DecimalFormat("######0.#####");
        break;
      case 6:
        numberFormatter = new DecimalFormat("######0.######");
        break;
      default:
        // DecimalFormat rounds half-even by default, so 2.5 with 0 places gives "2" and 3.5 gives
        // "4".
        numberFormatter = new DecimalFormat("########0");
    }
    retValue = numberFormatter.format(value);
    return (retValue);
  } // END getDecimalPlaceFormatting

  /**********************************************************************
   * This method sets up a combo box given a string array.
   * @param comboBox JComboBox The combo box whose items are to be set.
   * @param comboBoxArray String[] The combo box items array.
   ***********************************************************************/
  public static void setupComboBox(JComboBox comboBox, String[] comboBoxArray)
  {
    comboBox.removeAllItems();
    for (int i = 0; i < comboBoxArray.length; i++)
    {
      comboBox.addItem(comboBoxArray[i]);
    }
  } // END setupComboBox

  /**********************************************************************
   * This method sets up a combo box given a vector.
   * @param comboBox JComboBox The combo box whose items are to be set.
   * @param comboBoxItems Vector The combo box items.
   ***********************************************************************/
  public static void setupComboBox(JComboBox comboBox, Vector comboBoxItems)
  {
    comboBox.removeAllItems();
    for (int i = 0; i < comboBoxItems.size(); i++)
    {
      comboBox.addItem(comboBoxItems.get(i));
    }
  } // END setupComboBox
}
