package com.peltetro.cme2;

/**
 * Indicates error generated while importing an ELF file.
 */
public class ElfFileError extends Exception
{
	public static final int ERR_OPEN       = 1;
	public static final int ERR_READ       = 2;
	public static final int ERR_MAGIC      = 3;
	public static final int ERR_ELF_BOUNDS = 4;
	public static final int ERR_CRC_MISMATCH = 5;
	public static final int ERR_CFF_FORMAT = 6;
	public static final int ERR_CFF_CRC    = 7;
	public static final int ERR_NOT_ZIP_FILE = 8;

	/**
	 * No message is passed to Exception, so getMessage is null. Use Desc for text.
	 */
	int type;

	/**
	 * Create error exception object with specified type..
	 * @param t Error type.
	 */
	public ElfFileError(int t)
	{
		type = t;
	}

	/**
	 * Gets description of error.
	 * @return description of current erro value.
	 */
	public String Desc()
	{
		// A new code needs its own case here or it reports as "Unknown error".
		switch(type)
		{
			case ERR_OPEN: return "File open error";
			case ERR_READ: return "File read error";
			case ERR_MAGIC: return "Invalid File Type";
			case ERR_ELF_BOUNDS: return "Error loading from ELF file, data address out of bounds";
			case ERR_CRC_MISMATCH: return "Error; CRC calculated by amp differs from local calculation";
			case ERR_CFF_FORMAT: return "File format error";
			case ERR_CFF_CRC: return "File CRC check failed";
			case ERR_NOT_ZIP_FILE: return "Required FPGA file not found";
			default: return "Unknown error";
		}
	}
}
