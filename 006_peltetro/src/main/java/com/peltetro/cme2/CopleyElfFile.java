/*
 * Reads a firmware image file, checks its header and produces the word image to be programmed. The
 * header holds a magic number, a CRC32 over every byte after the first eight, a format version, an
 * amplifier type and a timestamp. For version 1 and later it also gives the start address and word
 * count, and the payload at byte 256 is read as raw 16-bit words. Version 0 instead loads ELF
 * content through the superclass, then findStart picks the address window and LoadData lays the
 * segments into it. Accessors that return null or 0 here are given values by the archive subclass.
 */
package com.peltetro.cme2;

import com.peltetro.util.Utility;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Date;

import javax.swing.JFileChooser;

public class CopleyElfFile extends ElfFile {

	int magic;
	int crc;
	/**
	 * Word address and word count of the image; LoadData always returns exactly length words.
	 */
	int start, length;
	short fileVersion;
	short ampType;
	Date date;
	short[] rawData;

	static final int CFF_MAGIC = 0x03281995;
	protected static final int ZIP_MAGIC = 0x03062008;


	public File getNiosFile() {
		return null;
	}

	public File getFpgaFile() {
		return null;
	}

	public short getProductFamily() {
		return 0;
	}

	public File getFirmwareFile() {
		return null;
	}

	public short getFileVersion() {
		return fileVersion;
	}

	public String getFirmwareVersionString()
	{
		return "0.0";
	}

	public short getFileAmpType() {
		return ampType;
	}

	public Date getDate() {
		return date;
	}

	public void cleanUp() {};

	public CopleyElfFile() {
	}

	/**
	 * Error codes raised here and in CheckHeader: 1 file not found, 2 read failure, 3 wrong magic,
	 * 7 CRC mismatch. The file is closed on both the success and error paths, and failures to
	 * close are ignored.
	 */
	public CopleyElfFile(File f, boolean bootLoader) throws ElfFileError {
		ByteSwapFile file;
		try {
			file = new ByteSwapFile(f, "r");
		}
		catch (FileNotFoundException e) {
			throw new ElfFileError(1);
		}
		try {
			CheckHeader(file, bootLoader);
			if (fileVersion < 1) {
				Load(file);
				findStart();
			}
			else {
				try {
					// length counts 16-bit words, so 0x800 words needs 4096 bytes.
					byte[] b = new byte[length * 2];
					file.readFully(b);
					rawData = Utility.getShorts(b);
				}
				catch (IOException e) {
					throw new ElfFileError(2);
				}
			}
		}
		catch (ElfFileError e) {
			try {
				file.close();
			}
			catch (IOException ioe) {
			}
			throw e;
		}

		try {
			file.close();
		}
		catch (IOException ioe) {
		}
	}

	/** Determine whether the file provided is a ZFF file by looking at the magic number
	 */
	public static boolean isCopleyZipFile(File f) {
		try {
			RandomAccessFile zf = new RandomAccessFile(f, "r");
			zf.seek(0);
			if (zf.readInt() != ZIP_MAGIC)
				return false;

			return true;
		}
		catch (IOException ex) {
			return false;
		}
	}

	/**
	 * Header layout: magic at 0, CRC at 4, version at 8, amplifier type at 10, timestamp in
	 * milliseconds at 12, and start and length at 20 and 24 for version 1 or later. Content begins
	 * at 256.
	 */
	protected void CheckHeader(RandomAccessFile file, boolean bootLoader) throws ElfFileError 
	{
		try {
			file.seek(0);
			magic = file.readInt();
			if (magic != CFF_MAGIC)
				throw new ElfFileError(3);
			crc =  file.readInt();
			// The whole rest of the file is buffered, so the CRC also covers the header fields
			// after offset 8. The later seek back to 8 is needed because this read leaves the
			// position at the end.
			byte[] data = new byte [(int)file.length() - 8];
			file.readFully(data);

			if (crc != Utility.CRC32(data))
				throw new ElfFileError(7);
			file.seek(8);
			fileVersion = file.readShort();
			ampType = file.readShort();
			date = new Date(file.readLong());
			if (fileVersion > 0) {
				start = file.readInt();
				length = file.readInt();
			}
			file.seek(256);
		}
		catch (IOException e) {
			throw new ElfFileError(2);
		}
	}

	/**
	 * Loader symbols win when both exist. Otherwise the default window from 4 up to 0x8000 is
	 * kept, unless a segment at physical address 0x8000 comes before one at address 4; that case
	 * selects the 0x800-word window starting at 0x8000.
	 */
	protected void findStart() {
		Symbol elfStart = getSymbol("_ELF_LOADER_START");
		Symbol elfSize = getSymbol("_ELF_LOADER_SIZE");
		if (elfStart == null || elfSize == null) {
			start = 4;
			length = 0x7DFC;

			for (int i = 0; i < head.phNum; i++) {
				int addr = seg[i].getPaddr();
				if (addr == 0x8000) {
					start = 0x8000;
					length = 0x800;
					break;
				}
				else if (addr == 4) {
					break;
				}
			}

		}
		else {
			start = elfStart.getValue();
			length = elfSize.getValue();
		}
	}

	/**
	 * @return the start
	 */
	public int getStart() {
		return start;
	}

	/**
	 * @return the length
	 */
	public int getLength() {
		return length;
	}

	public short[] LoadData() throws ElfFileError {
		Symbol initTblStart;
		short[] data = new short[length];

		if (fileVersion > 0) {
			System.arraycopy(rawData, 0, data, 0, data.length);
			return data;
		}

		//need to init data area to 0xe041 so sections not in data file are initialized
		for (int i = 0; i < data.length; i++)
			data[i] = (short) 0xe041;

		initTblStart = getSymbol("F_data_init_table");

		// Executable segments land at their physical address minus start; for example, address
		// 0x8010 with start 0x8000 goes to index 0x10. Other segments go three words past the init
		// table symbol. Either placement must fit inside the array, or error 4 is raised.
		for (int i = 0; i < seg.length; i++) {
			short[] segData = seg[i].getShortData();

			if (segData.length == 0)
				continue;

			if (seg[i].isExecutable()) {
				int offset = seg[i].getPaddr() - start;

				if (offset < 0 || offset + segData.length > data.length)
					throw new ElfFileError(4);
				System.arraycopy(segData, 0, data, offset, segData.length);
			}
			else if (initTblStart != null) {
				int offset = initTblStart.getValue() - start + 3;

				if (offset < 0 || offset + segData.length > data.length)
					throw new ElfFileError(4);
				System.arraycopy(segData, 0, data, offset, segData.length);
			}
		}

		if (initTblStart != null) {
			int offset = initTblStart.getValue() - start;

			if (offset < 0 || offset >= data.length)
				throw new ElfFileError(4);
			data[offset] = 1;
		}
		return data;
	}

	public static void main(String[] args) {
		CopleyElfFile elf = null;

		try {
			JFileChooser fc = new JFileChooser(MainApplication.FirmwarePath);
			fc.setFileFilter(new CopleyFileFilter("cff", "Firmware Image Files (*.cff)"));
			fc.setDialogTitle("Firmware Images");
			int returnVal = fc.showOpenDialog(MainApplication.mainFrame);

			if (returnVal == JFileChooser.APPROVE_OPTION) {
				File imageFile = fc.getSelectedFile();
				elf = new CopleyElfFile(imageFile, true);
			}
		}
		catch (ElfFileError e) {
			System.out.println(e.Desc());
			return;
		}

		if (elf == null)
			return;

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
