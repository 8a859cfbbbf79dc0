package com.peltetro.cme2;

// Class to support CVM file information in an easy to use way.
public class CvmFileInfo
{
	// This defines if the file information is valid, i.e. if the file is allocated.
	private boolean fileAllocated;

	// This holds the file's flags.
	private short flags;

	// This holds the file's id.
	private short id;

	// This holds the file's name.
	private String name;

	// This holds the file's size in words.
	private short fileSize;

	// This holds the file's header size.
	private short headerSize;

	// Defines
	private final short FLAG_STARTUP_PROGRAM = 0x0001;

	/**
	 * Layout: byte 0 flags, byte 1 header size in words (also the name length), bytes 2 and 3 the
	 * file size high byte first, then the name from byte 4. Null or empty data means a free file
	 * with an empty name.
	 */
	public CvmFileInfo(short id, byte [] data)
	{
		name = "";
		this.id = id;
		if (data == null || data.length == 0)
		{
			// File is free
		}
		else
		{
			// File is allocated, format the data
			fileAllocated = true;
			// The byte is sign-extended, so 0x80 becomes -128; the startup bit (bit 0) is
			// unaffected.
			flags = (short) data[0];
			// The masks stop the low byte from sign-extending; e.g. 0x01 and 0x2C give 0x012C =
			// 300 words.
			fileSize = (short) ((data[2] << 8) & 0xFF00 | data[3] & 0x00FF);
			headerSize = (short) data[1];
			setFileName(data);
		}
	}

	private void setFileName(byte [] data)
	{
		// The name takes 2 bytes per header word; e.g. data[1] = 4 copies 8 bytes from offset 4,
		// so data must hold at least 12 bytes.
		int count = data[1] * 2;
		byte [] nameBytes = new byte[count];
		System.arraycopy(data, 4, nameBytes, 0, count);
		name = new String(nameBytes);
	}

	public void setFileId(short id)
	{
		this.id = id;
	}

	public short getFileId()
	{
		return id;
	}

	public boolean isFileAllocated()
	{
		return fileAllocated;
	}

	// Size is in words.
	public void setFileSize(short size)
	{
		fileSize = size;
	}

	public short getFileSize()
	{
		return fileSize;
	}

	public void setFileName(String name)
	{
		this.name = name;
	}

	public String getFileName()
	{
		return name;
	}

	// This method is used to determine if this is a CME 2 program.
	public boolean isCmeProgram()
	{
		// This finds the field of data that CME 2 places in the head of a
		// binary file that it downloads.  It is used as a partial signature.
		if (name.indexOf(CvmCommand.CME_HEADER_DATA) != -1)
			return true;
		else
			return false;
	}

	// Sets the file's flags.
	public void setFileFlags(short flags)
	{
		this.flags = flags;
	}

	// Gets the file's flags.
	public short getFileFlags()
	{
		return flags;
	}

	// Returns 'true' if this is the startup program.
	public boolean isStartupProgram()
	{
		boolean result = false;

		// If flag is set this is the startup program
		if ((flags & FLAG_STARTUP_PROGRAM) == FLAG_STARTUP_PROGRAM)
			result = true;

		return result;
	}

	public short getHeaderSize()
	{
		return headerSize;
	}
}
