/*
 * Computes the common reflected CRC-32 over byte arrays, and first turns short and int arrays into
 * big-endian bytes. The 256-entry lookup table is built once when the class loads.
 */
package com.peltetro.cme2;

public class ElfCRC
{
   public static final int CRC32_POLYNOMIAL = 0xEDB88320;
   private static int[] CRCTable = new int[256];

   static
   {
      for (int i = 0; i < 256; i++)
      {
         // Each entry is the remainder of one byte value after eight shift-and-xor steps.
         int crc = i;
         for (int j = 0; j < 8; j++)
         {
            if ((crc & 1) == 1)
            {
               crc = (crc >>> 1) ^ CRC32_POLYNOMIAL;
            }
            else
            {
               crc = crc >>> 1;
            }
         }
         CRCTable[i] = crc;
      }
   }

   public static int CRC32(byte[] data)
   {
      //CRC initial value
      int crc = 0xFFFFFFFF;

      //Process all of the bytes in the specified data array
      for(int i = 0; i < data.length; i++)
      {
         int temp1 = crc >>> 8;
         // data[i] is sign-extended, but & 0xFF keeps only the low byte of crc xor data, which
         // picks the table entry.
         int temp2 = CRCTable[(crc ^ data[i]) & 0xFF];
         crc = temp1 ^ temp2;
      }

      //Invert
      crc ^=  0xFFFFFFFF;
      return crc;     //Return the calculated CRC.
   }
   public static int CRC32(short[] data)
   {
      return CRC32(getBytes(data));
   }
   public static int CRC32(int[] data)
   {
      return CRC32(getBytes(data));
   }

   /**
    * Big-endian: 0x1234 becomes 0x12 then 0x34.
    */
   public static byte[] getBytes(short[] data)
   {
      byte[] output = new byte[data.length * 2];

      for (int i = 0; i < data.length; i++)
      {
         output[2 * i] = (byte)(data[i] >>> 8);
         output[2 * i + 1] = (byte)(data[i]);
      }

      return output;
   }
   /**
    * Four bytes per int, most significant first.
    */
   public static byte[] getBytes(int[] data)
   {
      byte[] output = new byte[data.length * 4];
      for (int i = 0; i < data.length; i++)
      {
         output[4 * i] = (byte)(data[i] >>> 24);
         output[4 * i + 1] = (byte)(data[i] >>> 16);
         output[4 * i + 2] = (byte)(data[i] >>> 8);
         output[4 * i + 3] = (byte)(data[i]);
      }
      return output;
   }
}
