/*
 * Describes one stored file slot, either decoded from a raw byte record (flags, header size, file
 * size, name) or built directly from an id and name. Its type is never stored: each isX check
 * searches the name for a marker substring, so one name can match several types. isFileType maps
 * an int type code to those checks.
 */
package com.peltetro.cmebase;

public class CvmFileInfo {

	public static final int CVM_PROG_FILE_TYPE = 0;
	public static final int CAM_TABLE_FILE_TYPE = 1;
	public static final int GAIN_SCHEDULING_TABLE_FILE_TYPE = 2;
	public static final int CPL_PROG_FILE_TYPE = 3;
	public static final int CPL_SRC_FILE_TYPE = 4;
	
	public static final String CVM_PROG_HEADER_DATA = "_CME0";
	public static final String CPL_PROG_HEADER_DATA = "_CPL0";
	public static final String CPL_SRC_HEADER_DATA = "_CPL1";
	public static final String CAM_TABLE_HEADER_DATA = "CAM";
	public static final String GAIN_SCHEDULING_TABLE_HEADER_DATA = "_GAINS";
	
	// flags
	private final short FLAG_STARTUP_PROGRAM = 0x1;	
	
	private boolean fileAllocated;
	private short id;
	private short flags;
	private short fileSize;
	private short headerSize;
	private String name = "";
	
	/**
	 * A null or empty array leaves the slot unallocated, with an empty name and zero sizes.
	 */
	public CvmFileInfo(short id, byte[] data) {
		this.id = id;
		if( data == null || data.length == 0 ) return;
	
		fileAllocated = true;
		flags = (short) data[0];
		// Bytes 2–3 form a big-endian size, and masking stops sign extension, e.g. 0x01,0x2C gives
		// 300.
		fileSize = (short)(((data[2] << 8) & 0xFF00) | ((data[3]) & 0xFF));
		headerSize = (short) (data[1]);
		setFileName(data);
	}
	
	public CvmFileInfo(int id, String hdrData ) {
		this.id = (short) id;
		fileAllocated = true;
		name = hdrData;
	}
	
	private void setFileName( byte[] data ) {
		// For example, data[1]=3 copies 6 name bytes starting at offset 4, so data must hold at
		// least 4+count bytes. A negative header byte leaves the name empty.
		int count = data[1]*2;  // Length is in number of 2 byte words

		if( count < 0 ) return;
		byte b[] = new byte[count];
		System.arraycopy(data, 4, b, 0, count);
		name = new String(b);
		// The name is cut at the first NUL byte, so trailing padding never reaches the marker
		// checks.
		int index = name.indexOf("\0");
		if( index != -1) name = name.substring(0, index);
	}
	
	public void setFileId( short id ) {
		this.id = id;
	}
	
	public short getFileId() { return id;}
	
	public boolean isFileAllocated() { return fileAllocated; }
	public void setFileAllocated() { fileAllocated = true; }
	public void setFileAllocated(boolean allocated) { fileAllocated = allocated; }
	
	public void setFileSize( short size ) { fileSize = size; }
	public short getFileSize() { return fileSize; }

	public void setFileName( String name ) {this.name = name; }
	public String getFileName() { return name; }
	
	/**
	 * Any code outside 0–4 returns false.
	 */
	public boolean isFileType( int type ) {
		switch( type ) {
		case CVM_PROG_FILE_TYPE:
			return isCvmProgram();
		case CAM_TABLE_FILE_TYPE:
			return isCamTable();
		case GAIN_SCHEDULING_TABLE_FILE_TYPE:
			return isGainShcedulingTable();
		case CPL_PROG_FILE_TYPE:
			return isCplProgram();
		case CPL_SRC_FILE_TYPE:
			return isCplSource();
		}
		return false;
	}

	public boolean isCvmProgram() { 
		if( name.indexOf( CVM_PROG_HEADER_DATA ) != -1 ) return true;
		return false;
	}
	
	public boolean isCamTable() {
		if( name.indexOf( CAM_TABLE_HEADER_DATA ) != -1 ) return true;
		return false;
	}

	
	
	public boolean isGainShcedulingTable() {
		if( name.indexOf( GAIN_SCHEDULING_TABLE_HEADER_DATA ) != -1)
			return true;
		return false;
	}
	
	public boolean isCplProgram() {
		if( name.indexOf( CPL_PROG_HEADER_DATA) != -1 )
			return true;
		return false;
	}
	
	public boolean isCplSource() {
		if( name.indexOf( CPL_SRC_HEADER_DATA) != -1 )
			return true;
		return false;
	}

	public void setFileFlags( short flags ) {
		this.flags = flags;
	}
	
	public short getFileFlags() { return flags; }
	
	/**
	 * Only bit 0 of flags is tested; all other flag bits are ignored here.
	 */
	public boolean isStartupProgram() { 
		if( ( flags & FLAG_STARTUP_PROGRAM ) == 0x1 )
			return true;
		return false;
	}
	
	public short getHeaderSize() { return headerSize; }
}
