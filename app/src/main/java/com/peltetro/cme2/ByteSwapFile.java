/*
 * Extends RandomAccessFile with reads that switch from its big-endian byte order to little-endian
 * when swap is set; swap starts false. RandomAccessFile's readShort, readInt and readLong are
 * final, so the switchable versions use capitalized names. Only those capitalized methods honour
 * swap.
 */
package com.peltetro.cme2;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

class ByteSwapFile extends RandomAccessFile
{
    boolean swap = false;

    public ByteSwapFile(File file, String mode) throws FileNotFoundException
    {
        super(file, mode);
    }

    public ByteSwapFile(String name, String mode) throws FileNotFoundException
    {
        super(name, mode);
    }

    public void setSwap(boolean s)
    {
        swap = s;
    }

    public boolean getSwap()
    {
        return swap;
    }

    public byte ReadByte() throws IOException
    {
        return readByte();
    }

    public short ReadShort() throws IOException
    {
        if (swap)
        {
            // Java evaluates operands left to right, so the first byte read is the low byte. Bytes
            // 0x34 0x12 give 0x1234, and 0xFF 0xFF give 0xFFFF, which the cast turns into -1.
            return (short)(readUnsignedByte() | (readUnsignedByte() << 8));
        }
        else
        {
            return super.readShort();
        }
    }

    public int ReadInt() throws IOException
    {
        if (swap)
        {
            return readUnsignedByte() | (readUnsignedByte()<<8) | (readUnsignedByte()<<16) | (readUnsignedByte()<<24);
        }
        else
        {
            return super.readInt();
        }
    }

    public long ReadLong() throws IOException
    {
        if (swap)
        {
            // low word must not be sign-extended into the high word
            return ((ReadInt() & 0xFFFFFFFFL) | (((long)ReadInt())<<32));
        }
        else
        {
            return super.readLong();
        }
    }
}
