package com.peltetro.cme2;

/**
 * One directory entry of a CVM file system, read from a header block: byte 0 holds the flags, byte
 * 1 the header size, bytes 2-3 the file size (high byte first), and the name starts at byte 4.
 */
public class CvmFileInfo
{
   
	private short id;
	private boolean fileAllocated;
	private short fileSize;
	private String name = "";
	private short headerSize;
	private short flags;
	
	public static final int CVM_PROG_FILE_TYPE =  0;
	public static final int CAM_TABLE_FILE_TYPE = 1;
	public static final int GAIN_SCHEDULING_TABLE_FILE_TYPE = 2;
	
	// CVM program names must contain this
	public static final String CVM_PROG_HEADER_DATA = "_CME0";
	// CAM TABLE names must contain this
	public static final String CAM_TABLE_HEADER_DATA = "CAM";
	public static final String GAIN_SCHEDULING_TABLE_HEADER_DATA = "_GAINS";
	
	private final short FLAG_STARTUP_PROGRAM = 0x0001;
	
	public CvmFileInfo(short id, byte[] data)
	{
		this.id = id;
      // Null or empty header data leaves the entry unallocated, with an empty name and zero size
      // and flags.
      if (data == null || data.length == 0)
   		return;
	   
      fileAllocated = true;
	   flags = (short) data[0];
       // The masks stop negative bytes from sign-extending. For example, 0x01 and 0x2C give 0x012C
       // = 300.
       fileSize = (short) (((data[2] << 8) & 0xFF00) | (data[3] & 0x00FF));
       headerSize = (short) data[1];
       setFileName(data);

		
	}
	
	/**
	 * Set file name based on the header data
	 * @param FileHeader - header data
	 */
	private void setFileName(byte[] FileHeader)
	{
		// The name length is twice byte 1, so the header size counts 16-bit words. For example,
		// byte 1 = 5 copies 10 bytes from offset 4, decoded with the platform default charset.
		int nameSize = FileHeader[1] * 2;
		byte[] b = new byte[nameSize];
		System.arraycopy(FileHeader, 4, b, 0, nameSize);
		name = new String(b); 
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
	
	public void setFileAllocated()
	{
		fileAllocated = true;
	}
	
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
	
	/**
	 * Returns the file name
	 * @return the file name
	 */
	public String getFileName()
	{
		return name;
	}
	/**
	 * Checks if the file is of specific type
	 * @param type - file type
	 * @return true or false
	 */
	public boolean isFileType(int type)
	{
		// Types are matched by substring of the name, so one name can satisfy more than one type.
		switch (type)
		{
			case CVM_PROG_FILE_TYPE: return isCvmProgram();
			case CAM_TABLE_FILE_TYPE: return isCamTable();
			case GAIN_SCHEDULING_TABLE_FILE_TYPE: return isGainShcedulingTable();
			default: return false;
		}
	}
	
	/**
	 * Check if the file is a CVM program
	 * @return true or false
	 */
	public boolean isCvmProgram()
	{
		if (name.indexOf(CVM_PROG_HEADER_DATA) != -1)
			return true;
		else
			return false;
	}
	
	/**
	 * Check if the file is a CAM table
	 * @return true or false
	 */
	public boolean isCamTable()
	{
		    if (name.indexOf(CAM_TABLE_HEADER_DATA) != -1)
			return true;
		return false;
	}
	
	/**
	 * Check if the file is a gain scheduling table
	 * @return true or false
	 */
	 public boolean isGainShcedulingTable()	{
		 if (name.indexOf(GAIN_SCHEDULING_TABLE_HEADER_DATA) != -1)
				return true;
			else
				return false;
	 }

	/**
	 * Sets flags of the file
	 * @param flags - cvm flags
	 */
	public void setFileFlags(short flags)
	{
		this.flags = flags;
	}
	
	/**
	 * returns flags of the file
	 * @return short value of the flags 
	 */
	public short getFileFlags()
	{
		return flags;
	}
	
	/**
	 * Checks if the file is marked as the startup program
	 * @return true or false
	 */
	public boolean isStartupProgram()
	{
		// Bit 0 of the flags marks the startup program.
		if ((flags & FLAG_STARTUP_PROGRAM) == FLAG_STARTUP_PROGRAM)
			return true;
		else
			return false;
	}
	
	/**
	 * Get the header size for this file
	 * @return - returns header size
	 */
	public short getHeaderSize()
	{
		return headerSize;
	}
	
	
}
