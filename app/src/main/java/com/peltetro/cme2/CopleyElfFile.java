package com.peltetro.cme2;

import com.peltetro.util.Utility;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Date;

import javax.swing.JFileChooser;

//////////////////////////////////////////////////////////////////////////
//	CopleyElfFile
//
//	Copley firmware file: a header holding a magic number, a CRC,
//	version, amp type and date, followed either by an ELF image
//	(version 0) or by raw data (version 1 and later).
//////////////////////////////////////////////////////////////////////////

public class CopleyElfFile extends ElfFile
{
	/**
	 * Only CFF_MAGIC and ARM_MAGIC pass CheckHeader; ZIP_MAGIC is checked only by isCopleyZipFile.
	 */
	public static final int CFF_MAGIC = 0x03281995;
	public static final int ZIP_MAGIC = 0x03062008;
	public static final int ARM_MAGIC = 0x09112017;

	// File description fields (note: start and length are set while
	// reading the file and may be read using the getStart() and
	// getLength() methods.)
	//
	protected int magic;
	protected int crc;
	protected int decodedCRC;
	protected int start;
	protected int length;
	protected short fileVersion;
	protected short ampType;
	protected Date date;

	/**
	 * Filled only for fileVersion 1 and later; version 0 files leave it null and build their data
	 * from ELF segments.
	 */
	protected short [] rawData;

	////////////////////////////////////////////////////////////////
	//	getNiosFile  --  get the nios file
	////////////////////////////////////////////////////////////////
	public File getNiosFile()
	{
		return null;
	}

	////////////////////////////////////////////////////////////////
	//	getFpgaFile  --  get the fpga file
	////////////////////////////////////////////////////////////////
	public File getFpgaFile()
	{
		return null;
	}

	////////////////////////////////////////////////////////////////
	//	getProductFamily
	////////////////////////////////////////////////////////////////
	public short getProductFamily()
	{
		return 0;
	}

	////////////////////////////////////////////////////////////////
	//	getFirmwareFile  --  get the firmware file
	////////////////////////////////////////////////////////////////
	public File getFirmwareFile()
	{
		return null;
	}

	////////////////////////////////////////////////////////////////
	//	getFileVersion  --  encoded version information.
	////////////////////////////////////////////////////////////////
	public short getFileVersion()
	{	return fileVersion; }

	////////////////////////////////////////////////////////////////
	//	getFirmwareVersionString
	////////////////////////////////////////////////////////////////
	public String getFirmwareVersionString()
	{
		return "0.0";
	}


	public short getFileAmpType()
	{	return ampType; }

	public Date getDate()
	{	return date; }

	////////////////////////////////////////////////////////////////
	//	cleanUp
	////////////////////////////////////////////////////////////////
	public void cleanUp()
	{
		// nothing to clean up -- no-op
	}


	// get methods.
	public int getMagicNumber()
	{
		return magic;
	}
	public int getDecodedCRC()
	{
		return decodedCRC;
	}

	//////////////////////////////////////////////////////////////////////////
	//	CopleyElfFile (CTOR)
	//
	//	Empty file object.
	//////////////////////////////////////////////////////////////////////////
	public CopleyElfFile()
	{	}

	//////////////////////////////////////////////////////////////////////////
	//	CopleyElfFile
	//
	//	param:	file to open
	//
	//	Reads and checks the header, then loads the ELF image or raw data.
	//	Throws ElfFileError on failure.
	//////////////////////////////////////////////////////////////////////////
	public CopleyElfFile(File f, boolean bootLoader) throws ElfFileError
	{
		ByteSwapFile file = null;
		try {
			file = new ByteSwapFile(f, "r");
		}
		catch (FileNotFoundException e) {
			throw new ElfFileError(1);
		}

		try {
			// step 1.  check the header.
			CheckHeader(file, bootLoader);

			// step 2.  decode the file.
			if (fileVersion < 1) {
				// Version 0: the ELF image after the header is parsed, then start and length come
				// from its symbols or from fixed fallbacks.
				Load(file);
				findStart();
			}
			else {
				try {
					// length counts 16-bit words, so twice that many bytes are read from offset
					// 256, where CheckHeader left the file pointer.
					byte [] b = new byte[length*2];
					file.readFully(b);
					rawData = Utility.getShorts(b);
				}
				catch ( IOException e ) {
					throw new ElfFileError(2);
				}
			}
		}
		catch (ElfFileError e) {
			// The file is closed on failure too, and the same ElfFileError is passed on.
			try { file.close(); } catch (IOException ioe) { /* ok close is only for cleanup */ }
			throw e;	// re-throw to caller
		}

		try { file.close(); } catch (IOException ioe) { /* ok close is only for cleanup */ }
	}
	
	public static boolean isCopleyZipFile(File f) {
		try (RandomAccessFile zf = new RandomAccessFile(f, "r")) {
			
			zf.seek(0);
			// Only the first four bytes are compared; any IOException, such as a file under four
			// bytes, gives false.
			if (zf.readInt() != ZIP_MAGIC)
				return false;
			
			return true;
		} catch (IOException x) { }
		
		return false;
	}

	//////////////////////////////////////////////////////////////////////////
	//	CheckHeader
	//
	//	param:	file to check
	//
	//	does:	Reads the magic number and CRC, checks them, then reads
	//			the rest of the header
	//////////////////////////////////////////////////////////////////////////
	protected void CheckHeader(RandomAccessFile file, boolean bootLoader) throws ElfFileError
	{
		try {
			// step 1.  read the magic number and the CRC
			file.seek(0);
			// A file shorter than 8 bytes fails here with EOFException, which is reported as error
			// 2.
			magic = file.readInt();
			crc = file.readInt();
			if (magic != CFF_MAGIC && magic != ARM_MAGIC)
				throw new ElfFileError(3);
			
			// The CRC covers every byte from offset 8 to the end of the file, header remainder
			// included, so the whole file is read into memory.
			byte[] data = new byte[(int)file.length()-8];
			file.readFully(data);
			
			if (crc != Utility.CRC32(data))
				throw new ElfFileError(7) ;
			
			// Rewinds to just past magic and CRC. Layout: version at 8, amp type at 10, date at
			// 12, start at 20, length at 24, decoded CRC at 28; payload at 256.
			file.seek(8);

			fileVersion = file.readShort();
			ampType = file.readShort();
			date = new Date(file.readLong());
			if (fileVersion > 0) {
				start = file.readInt();
				length = file.readInt();
			}
			if (fileVersion >= 2)
				decodedCRC = file.readInt();
			file.seek(256);
		}
		catch (IOException e) {
			throw new ElfFileError(2);
		}
	}

	protected void findStart()
	{
		Symbol elfStart = getSymbol("_ELF_LOADER_START");
		Symbol elfSize = getSymbol("_ELF_LOADER_SIZE");
		if (elfStart == null || elfSize == null) {
			// Fallbacks used when the loader symbols are missing: start 4 and length 32252 cover
			// words 4 up to 32256, or a segment at 0x8000 gives 8*256 = 2048 words.
			start = 0x0004;
			length = 32252;
			// Whichever of 0x8000 or 0x0004 appears first among the segments decides the fallback.
			for (int i = 0; i < head.phNum; ++i) {
				int addr = seg[i].getPaddr();
				if (addr == 0x8000) {
					start = 0x08000;
					length = 8*256;
					break;
				}
				if (addr == 0x0004)
					break;
			}
		}
		else {
			start = elfStart.getValue();
			length = elfSize.getValue();
		}
	}

	public int getStart()
	{	return start; }
	public int getLength()
	{	return length; }

	//////////////////////////////////////////////////////////////////////////
	//	LoadData
	//
	//	param:	N/A
	//	returns:	Data (reference to new object allocated on heap)
	//
	//////////////////////////////////////////////////////////////////////////
	public short [] LoadData() throws ElfFileError
	{
		// Every call returns a new array of length words; later changes to it do not reach
		// rawData.
		short[] data = new short[length];
		if (fileVersion > 0) {
			System.arraycopy(rawData, 0, data, 0, data.length);
			return data;
		}
		// - Fill segments of the data array with data from the executable
		// segments, placed by their physical address relative to 'start'.
		//
		// - Place non-executable segments after the start of the
		// 'F_data_init_table' symbol, if it is present.
		//
		// - Throw exception if any segment appears sticking out from the
		// boundaries of 'data' array.
		//
		for (int i = 0; i < length; ++i)
			data[i] = -8127; // filler value
		
		Symbol initTblStart = getSymbol("F_data_init_table");

		// Fill segments of the data array with data from the executable
		// segments
		for (int i = 0; i < seg.length; ++i) {
			short[] segData = seg[i].getShortData();

			if (segData.length == 0)
				continue; // Skip segments with no data to write
			
			if (seg[i].isExecutable()) {
				// Physical addresses are used directly as word indexes relative to start. For
				// example, paddr 0x10 with start 4 lands at index 12.
				int offset = seg[i].getPaddr() - start;
				if (offset < 0 || offset + segData.length > data.length)
					throw new ElfFileError(4);

				System.arraycopy(segData, 0, data, offset, segData.length);
			}
			// If data_init is available, initialise the relocated segments
			else if (initTblStart != null) {
				// Non-executable segments are copied three words past the init table symbol. Each
				// one is written at that same offset.
				int offset = (initTblStart.getValue() - start) + 3;
				if (offset < 0 || offset + segData.length > data.length)
					throw new ElfFileError(4);

				System.arraycopy(segData, 0, data, offset, segData.length);
			}
		}
		// Set the flag in the init table if the table is present
		if (initTblStart != null) {
			// The flag is written after all segments are copied, so no segment data can overwrite
			// it.
			int offset = initTblStart.getValue() - start;
			if (offset < 0 || offset >= data.length)
				throw new ElfFileError(4);

			data[offset] = 1;
		}
				
		return data;
	}


	/**
	 * Debug entry point: pick a .cff file, then print its header and the ELF contents.
	 */
	public static void main(String args[])
	{
		CopleyElfFile elf = null;

		try
		{
			JFileChooser fc = new JFileChooser(MainApplication.FirmwarePath);
	         fc.setFileFilter(
	             new CopleyFileFilter(
	             "cff", "Firmware Image Files (*.cff)"));
	      fc.setDialogTitle("Firmware Images");

	      int returnVal = fc.showOpenDialog(MainApplication.mainFrame);
	      if(returnVal == JFileChooser.APPROVE_OPTION)
	      {
	         File imageFile = fc.getSelectedFile();
			elf = new CopleyElfFile(imageFile,true);
	      }
			else
				return;
		}
		catch (ElfFileError e)
		{
			System.out.println( e.Desc() );
			return;
		}

		System.out.println("CFF File header:");
		System.out.println("   Magic #:  " + elf.magic);
		System.out.println("   CRC:      " + elf.crc);
		System.out.println("   Version:  " + elf.getFileVersion());
		System.out.println("   Amp Type: " + elf.getFileAmpType());
		System.out.println("   Date:     " + elf.getDate());
		System.out.println();
		elf.display();
	}
}
