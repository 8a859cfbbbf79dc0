/*
 * Describes one CVM file-system entry, parsed from the header bytes a node returns or built from a
 * known id and header string. The name drives type detection: each isXxx check looks for its
 * marker string anywhere in the name, and isFileType dispatches a type constant to the matching
 * check. isStartupProgram tests bit 0 of flags. A null or empty header leaves the entry
 * unallocated, with an empty name and zero sizes and flags.
 */
package com.peltetro.cmebase;

public class CvmFileInfo {
	private boolean fileAllocated;
	private short id;
	private short fileSize;
	private short headerSize;
	private String name;
	private short flags;

	// File Types
	public final static int CVM_PROG_FILE_TYPE = 0;
	public final static int CAM_TABLE_FILE_TYPE = 1;
	public final static int GAIN_SCHEDULING_TABLE_FILE_TYPE = 2;
	public final static int CPL_PROG_FILE_TYPE = 3;
	public final static int CPL_SRC_FILE_TYPE = 4;
	public final static int ENC_CORRECTION_TYPE = 5;

	// ASCII File Header strings
	public final static String CVM_PROG_HEADER_DATA = "_CME0";
	public final static String CPL_PROG_HEADER_DATA = "_CPL0";
	public final static String CPL_SRC_HEADER_DATA = "_CPL1";
	public final static String CAM_TABLE_HEADER_DATA = "CAM";
	public final static String ENC_CORRECTION_HEADER_DATA = "ENCADJ"; 
	public final static String GAIN_SCHEDULING_TABLE_HEADER_DATA = "_GAINS";

	private final short FLAG_STARTUP_PROGRAM = 0x0001;
	
	public CvmFileInfo(short id, byte[] data) {
		name = "";
		this.id = id;

		if (data == null || data.length ==0) {
			return;
		}

		// When the cvm program file is only allocated, the allocated file
		//info will be returned. 
		fileAllocated = true;
		// Byte layout: [0] flags, [1] header size, which also sets the name length at two bytes
		// per unit, [2..3] file size big-endian, then the name from offset 4.
		flags = (short) data[0];

		// Example: bytes 0x01 and 0x2C give 0x012C, a size of 300. Masking byte 3 with 0xFF keeps
		// its sign extension out of the high byte.
		int temp = fileSize = (short) ((data[2] << 8) & 0xFF00);
		temp |= (short) data[3] & 0xFF;
		fileSize = (short)(temp & 0xFFFF);

		headerSize = (short) (data[1]);

		// Get ASCII file name
		setFileName(data);
	}
		
	/**
	 * Only the id, the name and the allocated state are set here; sizes and flags stay 0.
	 */
	public CvmFileInfo(int id, String hdrData) {
		this.id = (short) id;
		fileAllocated = true;	
		name = hdrData;
	}
	
	private void setFileName(byte[] data) {
		int count = 0;
		int fileNameStart = 4;

		// Precondition: data holds at least 4 + 2*data[1] bytes. A negative count leaves the name
		// empty.
		count = data[1] * 2;

		if (count < 0)
			return;
		byte[] nameBytes = new byte[count];
		System.arraycopy(data, fileNameStart, nameBytes, 0, count);
		name = new String(nameBytes);
		// The name field may be padded with NULs, so everything from the first one on is dropped.
		int index = name.indexOf("\0");
		if (index != -1)
			name = name.substring(0, index);
	}

	public void setFileId(short id) {
		this.id = id;
	}

	public short getFileId() {
		return id;
	}

	public boolean isFileAllocated() {
		return fileAllocated;
	}

	public void setFileAllocated() {
		this.fileAllocated = true;
	}

	public void setFileAllocated(boolean b) {
		this.fileAllocated = b;
	}

	public void setFileSize(short fileSize) {
		this.fileSize = fileSize;
	}

	public short getFileSize() {
		return fileSize;
	}

	public void setFileName(String name) {
		this.name = name;
	}

	public String getFileName() {
		return name;
	}

	/**
	 * Unknown type codes give false. Because the checks are substring matches, one name can
	 * satisfy several types, for example a name containing both CAM and _GAINS.
	 */
	public boolean isFileType(int type) {
		boolean res = false;
		switch (type) {
		case CVM_PROG_FILE_TYPE:
			res = isCvmProgram();
			break;
		case CAM_TABLE_FILE_TYPE:
			res = isCamTable();
			break;
		case GAIN_SCHEDULING_TABLE_FILE_TYPE:
			res = isGainShcedulingTable();
			break;
		case CPL_PROG_FILE_TYPE:
			res = isCplProgram();
			break;
		case CPL_SRC_FILE_TYPE:
			res = isCplSource();
			break;
		case ENC_CORRECTION_TYPE:
			res = isCorrectionTable();
			break;
		default:
			res = false;
			break;
		}

		return res;
	}
	
	public boolean isCorrectionTable(){
		if(name.contains(ENC_CORRECTION_HEADER_DATA)){
			return true;
		}
		
		return false;
	}
	
	public boolean isCvmProgram() {

		if (name.indexOf(CVM_PROG_HEADER_DATA) != -1)
			return true;
		else
			return false;
	}

	public boolean isCamTable() {

		if (name.indexOf(CAM_TABLE_HEADER_DATA) != -1)
			return true;
		else
			return false;
	}

	public boolean isGainShcedulingTable() {
		if (name.indexOf(GAIN_SCHEDULING_TABLE_HEADER_DATA) != -1)
			return true;
		else
			return false;
	}

	public boolean isCplProgram() {

		if (name.indexOf(CPL_PROG_HEADER_DATA) != -1)
			return true;
		else
			return false;
	}

	public boolean isCplSource() {
		if (name.indexOf(CPL_SRC_HEADER_DATA) != -1)
			return true;
		else
			return false;
	}

	public void setFileFlags(short flags) {
		this.flags = flags;
	}

	public short getFileFlags() {
		return flags;
	}

	public boolean isStartupProgram() {
		if ((flags & FLAG_STARTUP_PROGRAM) == FLAG_STARTUP_PROGRAM)
			return true;
		else
			return false;
	}

	public short getHeaderSize() {
		return headerSize;
	}
}
