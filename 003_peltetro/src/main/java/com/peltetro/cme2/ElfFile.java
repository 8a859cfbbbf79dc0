package com.peltetro.cme2;

import com.peltetro.util.Format;
import com.peltetro.util.Utility;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

/**
 * ELF file handler.
 */
public class ElfFile
{
	/**
	 * Main ELF file header.
	 */
	class ElfHeader
	{
		public final int ET_NONE  = 0;
		public final int ET_REL   = 1;		// Relocatable file
		public final int ET_EXEC  = 2;		// Executable file
		public final int ET_DYN   = 3;		// Shared object file
		public final int ET_CORE  = 4;		// Core file

		//Elf32_Ehdr {
		byte[]  eiMagic   = new byte[4];	// Magic number and other info
		byte    eiClass;					// File class... | File Class - 1=32 bit, 2=64 bit |
		byte    eiData;						// Enum describing endianness of file (1=LSB - little endian 2=MSB - big endian)
		byte    eiVersion;					// 1 most common for the ELF version
		byte[]  eiPad     = new byte[9];	// Reserved, should be set to zero
		short   type;
		short   machine;
		int     version;
		int     entry;
		int     phOff;
		int     shOff;
		int     flags;
		short   ehSize;
		short   phEntSize;
		short   phNum;
		short   shEntSize;
		short   shNum;
		short   shStrNdx;
		//}

		/**
		 * Loads the ELF header from the given file.
		 * @param file File to load from.
		 * @throws IOException
		 */
		public ElfHeader(ByteSwapFile file) throws IOException
		{
			file.readFully(eiMagic);
			eiClass   = file.ReadByte();
			eiData    = file.ReadByte();
			eiVersion = file.ReadByte();
			file.readFully(eiPad);

			// The identification bytes above are single bytes, so byte order matters only from
			// here on. The swap mode must be set before the first multi-byte read. Any eiData
			// other than 1 is read as big-endian. This also sets the outer byteSwap, which getInt
			// and getShort use later for symbol data.
			byteSwap = (eiData == 1);
			file.setSwap(byteSwap);

			// Fields are read in the 32-bit layout whatever eiClass says.
			type      = file.ReadShort();
			machine   = file.ReadShort();
			version   = file.ReadInt();
			entry     = file.ReadInt();
			phOff     = file.ReadInt();
			shOff     = file.ReadInt();
			flags     = file.ReadInt();
			ehSize    = file.ReadShort();
			phEntSize = file.ReadShort();
			phNum     = file.ReadShort();
			shEntSize = file.ReadShort();
			shNum     = file.ReadShort();
			shStrNdx  = file.ReadShort();
		}


		/**
		 * Displays contents of header.
		 */
		public String toString()
		{
			String cr = System.getProperty("line.separator");
			Format fshort = new Format("0x%04x");
			Format fint   = new Format("0x%08x");

			return  "ELF file header contents:" + cr +
					"  type:      " + getTypeStr() + cr +
					"  machine:   " + fshort.format(machine) + cr +
					"  version:   " + fint.format(version) + cr +
					"  entry:     " + fint.format(entry) + cr +
					"  phOff:     " + fint.format(phOff) + cr +
					"  shOff:     " + fint.format(shOff) + cr +
					"  flags:     " + getFlagsStr() + cr +
					"  ehSize:    " + ehSize + cr +
					"  phEntSize: " + phEntSize + cr +
					"  phNum:     " + phNum + cr +
					"  shEntSize: " + shEntSize + cr +
					"  shNum:     " + shNum + cr +
					"  shStrNdx:  " + shStrNdx + cr;
		}
		/**
		 * Returns ELF file type from header
		 * @return Description of ELF file type.
		 */
		public String getTypeStr()
		{
			// The ET_ and PT_ and SHT_ values are final ints with constant initializers, which is
			// what lets them be case labels; keep them that way.
			switch(type)
			{
				case ET_NONE: return "NONE";
				case ET_REL:  return "Relocatable file";
				case ET_EXEC: return "Executable file";
				case ET_DYN:  return "Shared object file";
				case ET_CORE: return "Core file";
				default: return "" + type;
			}
		}

		/**
		 * Get string containing hex flags value.
		 * @return flags value.
		 */
		public String getFlagsStr()
		{
			if(flags == 0)
				return "NONE";
			return new Format("0x%08x").format(flags);
		}
	}


	/**
	 * Program header entry
	 */
	class Segment
	{
		//Segment
		public final int PT_NULL    = 0;
		public final int PT_LOAD    = 1;
		public final int PT_DYNAMIC = 2;
		public final int PT_INTERP  = 3;
		public final int PT_NOTE    = 4;
		public final int PT_SHLIB   = 5;
		public final int PT_PHDR    = 6;

		public final int PF_EXEC = 1;

		private int type;
		private int offset;
		private int vaddr;
		private int paddr;
		private int fileSize;
		private int memSize;
		private int flags;
		private int align;

		private byte[] data;

		/**
		 * Loads a program header entry
		 * @param file File to load from
		 * @param hdrOff Offset within header to load
		 * @throws IOException
		 */
		public Segment(ByteSwapFile file, int hdrOff) throws IOException
		{
			// ELF offsets count from where Load started reading, so fileOffset is added to every
			// seek.
			file.seek(fileOffset + hdrOff);
			type     = file.ReadInt();
			offset   = file.ReadInt();
			vaddr    = file.ReadInt();
			paddr    = file.ReadInt();
			fileSize = file.ReadInt();
			memSize  = file.ReadInt();
			flags    = file.ReadInt();
			align    = file.ReadInt();

			// A segment with no file bytes keeps an empty array rather than null, so the get*Data
			// methods never see null. Only fileSize bytes are held; any memSize beyond that is not
			// stored.
			data = new byte[0];
			if(fileSize == 0)
				return;

			file.seek(fileOffset + offset);
			data = readBlock(file, fileSize);
		}

		/**
		 * Returns copy of data in array of bytes.
		 * @return byte data from segment. 
		 */
		public byte[] getByteData()
		{
			byte[] x = new byte[data.length];
			System.arraycopy(data, 0, x, 0, data.length);
			return x;
		}

		/**
		 * Returns copy of data in array of words.
		 * @return word data from segment.
		 */
		public short[] getShortData()
		{
			// A trailing odd byte is dropped, e.g. 7 bytes give 3 shorts.
			short[] x = new short[data.length/2];
			for(int i=0; i<x.length; i++)
				x[i] = getShort(data, 2*i);
			return x;
		}

		/**
		 * Returns copy of segment data in array of longs.
		 * @return long data from segment.
		 */
		public int[] getIntData()
		{
			// Trailing bytes that do not fill a word are dropped, e.g. 10 bytes give 2 ints.
			int[] x = new int[data.length/4];
			for(int i=0; i<x.length; i++)
				x[i] = getInt(data, 4*i);
			return x;
		}

		/**
		 * Returns virtual address of segment.
		 * @return virtual address.
		 */
		public int getVaddr()
		{
			return vaddr;			
		}

		/**
		 * Returns physical address of segment.
		 * @return physical address.
		 */
		public int getPaddr()
		{
			return paddr;			
		}

		/**
		 * Creates a string describing data in segment header.
		 * @return string describing segment header.
		 */
		public String toString()
		{
			String cr = System.getProperty("line.separator");
			Format fint = new Format("0x%08x");
			return  "  type:     " + getTypeStr() + cr +
					"  offset:   " + fint.format(offset) + cr +
					"  vaddr:    " + fint.format(vaddr) + cr +
					"  paddr:    " + fint.format(paddr) + cr +
					"  fileSize: " + fint.format(fileSize) + cr +
					"  memSize:  " + fint.format(memSize) + cr +				
					"  flags:    " + getFlagsStr() + cr +
					"  align:    " + fint.format(align) + cr;
		}

		/**
		 * Returns description string for file type.
		 * @return description string for file type.
		 */
		public String getTypeStr()
		{
			switch(type)
			{
				case PT_NULL:    return "NULL";
				case PT_LOAD:    return "Loadable";
				case PT_DYNAMIC: return "Dynamic linking info";
				case PT_INTERP:  return "Interpreter path";
				case PT_NOTE:	 return "Notes";
				case PT_SHLIB:   return "Shared library";
				case PT_PHDR:	 return "Program header info";
				default: return "" + type;
			}
		}

		/**
		 * Returns string describing the hex value of the flags field.
		 * @return hex string describing flags field value.
		 */
		public String getFlagsStr()
		{
			if(flags == 0)
				return "NONE";
			return new Format("0x%08x").format(flags);
		}

		/**
		 * Returns true if the execute bit is set in the flags value.
		 * @return true if the execute bit is set.
		 */
		public boolean isExecutable()
		{
			return (flags & PF_EXEC) != 0;
		}
	}



	/**
	 * Section header table.
	 */
	class Section
	{
		// Section header table entry
		final public int SHT_NULL     = 0;
		final public int SHT_PROGBITS = 1;
		final public int SHT_SYMTAB   = 2;
		final public int SHT_STRTAB   = 3;
		final public int SHT_RELA     = 4;
		final public int SHT_HASH     = 5;
		final public int SHT_DYNAMIC  = 6;
		final public int SHT_NOTE     = 7;
		final public int SHT_NOBITS   = 8;
		final public int SHT_REL      = 9;
		final public int SHT_SHLIB    = 10;
		final public int SHT_DYNSYM   = 11;

		final public int SHF_WRITE = 0x01;
		final public int SHF_ALLOC = 0x02;
		final public int SHF_EXEC  = 0x04;

		private String name;
		private int nameNdx;
		private int type;
		private int flags;
		private int addr;
		private int offset;
		private int size;
		private int link;
		private int info;
		private int align;
		private int entSize;

		private byte[] data;

		/**
		 * Load section header table given start offset and file to read from.
		 * @param file File to read from.
		 * @param hdrOff Offset from file beginning to load from.
		 * @throws IOException
		 */
		public Section(ByteSwapFile file, int hdrOff) throws IOException
		{
			file.seek(fileOffset + hdrOff);
			nameNdx  = file.ReadInt();
			type     = file.ReadInt();
			flags    = file.ReadInt();
			addr     = file.ReadInt();
			offset   = file.ReadInt();
			size     = file.ReadInt();
			link     = file.ReadInt();
			info     = file.ReadInt();
			align    = file.ReadInt();
			entSize  = file.ReadInt();

			// NOBITS sections take no file space and empty sections have nothing to read. Both
			// leave data null, which getStr and mapSymbols check for.
			if((type == SHT_NOBITS) || (size == 0))
				return;

			file.seek(fileOffset + offset);
			data = readBlock(file, size);
		}

		/**
		 * Returns copy of string from data array starting at index. 
		 * @param index start index to copy from.
		 * @return string at given start index.
		 */
		public String getStr(int index)
		{
			if(type != SHT_STRTAB)
				return null;
			// A name index outside the table gives null, not an exception.
			if(data == null || index < 0 || index >= data.length)
				return null;
			int i = 0;
			// The scan stops at the first NUL or at the end of data, so an unterminated last
			// string runs to the end. For example, with data "\0.text\0" index 1 gives ".text".
			// The bytes are decoded with the platform default charset.
			while((i+index < data.length) && (data[i+index] != 0))
				i++;
			return new String(data, index, i);
		}

		/**
		 * Returns string decribing section header values.
		 * @return decription of section header table entry.
		 */
		public String toString()
		{
			String cr = System.getProperty("line.separator");
			// An entry whose fields are all zero, such as the reserved entry at index 0, prints as
			// a NULL section.
			if((nameNdx | type | flags | addr | offset | size | link | info | align | entSize) == 0)
				return "NULL Section" + cr;

			Format fint = new Format("0x%08x");
			return  " name:      " + getNameStr() + cr +
					" type:      " + getTypeStr() + cr +
					" flags:     " + getFlagsStr() + cr +
					" addr:      " + fint.format(addr) + cr +
					" offset:    " + fint.format(offset) + cr +
					" size:      " + fint.format(size) + cr +
					" link:      " + fint.format(link) + cr +
					" info:      " + fint.format(info) + cr +
					" align:     " + fint.format(align) + cr +
					" entSize:   " + fint.format(entSize) + cr;
		}

		/**
		 * Sets name of section.
		 * @param n Name to set.
		 */
		public void setNameStr(String n)
		{
			name = n;
		}


		/**
		 * Gets string describing type of section.
		 * @return type of section.
		 */
		public String getTypeStr()
		{
			switch(type)
			{
				case SHT_NULL:     return "NULL";
				case SHT_PROGBITS: return "Program data";
				case SHT_SYMTAB:   return "Symbol table";
				case SHT_STRTAB:   return "String table";
				case SHT_RELA:     return "Reloaction info (RELA)";
				case SHT_HASH:     return "Hash table";
				case SHT_DYNAMIC:  return "Dynamic linking info";
				case SHT_NOTE:     return "Notes";
				case SHT_NOBITS:   return "Empty";
				case SHT_REL:      return "Relocation info (REL)";
				case SHT_SHLIB:    return "Shared Library";
				case SHT_DYNSYM:   return "Dynamic symbol info";
				default: return "" + type;
			}
		}

		/**
		 * Return name of section.
		 * @return section name.
		 */
		public String getNameStr()
		{
			if(name != null) 
				return name;
			return "" + nameNdx;
		}

		/**
		 * Return string representing hex value of section flags.
		 * @return string representing hex value of section flags.
		 */
		public String getFlagsStr()
		{
			if(flags == 0)
				return "NONE";
			// Bits outside WRITE, ALLOC and EXEC are shown in hex before the names. For example,
			// 0x106 gives "0x00000100 ALLOC EXEC ", with a trailing space.
			int unknown = flags & ~(SHF_WRITE | SHF_ALLOC | SHF_EXEC);
			String s = "";
			if(unknown != 0) s += new Format("0x%08x ").format(unknown);
			if((flags & SHF_WRITE) != 0) s += "WRITE ";
			if((flags & SHF_ALLOC) != 0) s += "ALLOC ";
			if((flags & SHF_EXEC ) != 0) s += "EXEC ";
			return s;
		}

		/**
		 * Add symbol data from symbol table in this section to map.
		 * @param m map to add to.
		 * @param strSect string table to read from. 
		 */
		public void mapSymbols(Map m, Section strSect)
		{
			if((type != SHT_SYMTAB) && (type != SHT_DYNSYM))
				return;
			// A symbol entry is 16 bytes. A smaller stride, including zero or negative, would
			// overlap entries or never advance.
			if(entSize < 16)
				return;	// invalid

			if(data == null || strSect == null)
				return;

			// i >= 0 ends the loop if adding a large entSize overflows int. The upper bound keeps
			// a whole 16-byte entry inside data. With duplicate names the later entry replaces the
			// earlier one in the map.
			for(int i=0; (i >= 0) && (i <= data.length - 16); i+=entSize)
			{
				// Names come from the linked section. If it is not a string table, or the index is
				// out of range, the name is null and the symbol is skipped.
				Symbol s = new Symbol(data, i, strSect);
				if(s.name != null)
					m.put(s.name, s);
			}
		}
	}


	/**
	 * Symbol read from symbol table in a section.
	 */
	class Symbol
	{
		//st_info
		public final int STT_NOTYPE = 0;	//  Transfer control target of type and size 0.
		public final int STT_OBJECT = 1;
		public final int STT_FUNC   = 2;
		public final int STT_SECTION= 3;	// Used to associate startup reference with relocatable object
		public final int STT_FILE   = 4;	// Designates filename

		//STB_LOCAL = 0,	Local symbol, not visible outside the object file containing its definition.
		public final int STB_LOCAL  = 0;
		public final int STB_GLOBAL = 1;	// Global symbol, visible to all object files being combined.
		public final int STB_WEAK   = 2;	// Global symbol, but with lower precedence than global symbols.

		private String name;
		private int value;
		private int size;
		private byte info;
		private byte other;
		private short shndx;

		/**
		 * Constructor Symbol object loaded from initial array.
		 * @param data array to read from.
		 * @param offset offset into array.
		 * @param strSect String section to read symbol name from.  
		 */
		public Symbol(byte[] data, int offset, Section strSect)
		{
			// Entry layout: name index 0, value 4, size 8, info 12, other 13, section index 14.
			int nameNdx = getInt(data, offset);
			name = strSect.getStr(nameNdx);

			value = getInt(data, offset+4);
			size  = getInt(data, offset+8);
			info  = data[offset+12];
			other = data[offset+13];
			shndx = getShort(data, offset+14);
		}

		/**
		 * Return value for symbol.
		 * @return symbol value.
		 */
		public int getValue()
		{
			return value;
		}

		/**
		 * Return size for symbol.
		 * @return symbol size.
		 */
		public int getSize()
		{
			return size;
		}

		/**
		 * Return string decribing symbol.
		 * @return description of symbol.
		 */
		public String toString()
		{
			String cr = System.getProperty("line.separator");
			Format fint = new Format("0x%08x");
			Format fbyte = new Format("0x%02x");
			return  cr +
					" name:    " + name + cr +
					" value:   " + fint.format(value) + cr +
					" size:    " + size + cr +
					" type:    " + getTypeStr() + cr +
					" binding: " + getBindingStr() + cr +
					" other:   " + fbyte.format((short)other) + cr +
					" shndx:   " + shndx + cr;
		}


		/**
		 * Return symbol type description.
		 * @return type description.
		 */
		public String getTypeStr()
		{
			// Low 4 bits of info hold the type and high 4 bits the binding. For example, info 0x12
			// is Global, Function.
			switch(info & 0xf)
			{
				case STT_NOTYPE:  return "NONE";
				case STT_OBJECT:  return "Object";
				case STT_FUNC:    return "Function";
				case STT_SECTION: return "Section";
				case STT_FILE:    return "File";
				default: return "" + (info & 0xf);
			}
		}

		/**
		 * Return symbol binding description.
		 * @return binding description.
		 */
		public String getBindingStr()
		{
			// info is a signed byte, so the mask removes sign bits after the shift. For example,
			// 0xF2 gives 15, not -1.
			int i = (info >> 4) & 0xf;
			switch(i)
			{
				case STB_LOCAL:  return "Local";
				case STB_GLOBAL: return "Global";
				case STB_WEAK:   return "Weak";
				default: return "" + i;
			}
		}
	}


	// Sub objects
	protected ElfHeader  head;
	protected Segment[]  seg;			// Program header table
	protected Section[]  sect;		// Section header table
	protected Map        symbols;		// Symbols present in file

	/**
	 * Start of the ELF image in the file. All header offsets are added to this.
	 */
	protected long fileOffset;
	protected boolean byteSwap = false;

	/**
	 * Leaves all fields null. getSegments, getSymbol and display need a completed Load first.
	 */
	public ElfFile()
	{}

	/**
	 * Loads and parses ELF file with given name.
	 * @param name File name.
	 * @throws ElfFileError
	 */
	public ElfFile(String name) throws ElfFileError
	{
		ByteSwapFile file;
		try {
			file = new ByteSwapFile(name, "r");
		} catch (FileNotFoundException e) {
			throw new ElfFileError(ElfFileError.ERR_OPEN);
		}
		Load(file);
	}

	/**
	 * Loads and parses ELF file given as a File object.
	 * @param f File name to read from.
	 * @throws ElfFileError
	 */
	public ElfFile(File f) throws ElfFileError
	{
		ByteSwapFile file;
		try {
			file = new ByteSwapFile(f, "r");
		} catch (FileNotFoundException e) {
			throw new ElfFileError(ElfFileError.ERR_OPEN);
		}
		Load(file);
	}

	/**
	 * Returns array of segments in file.
	 * @return array of loaded segments.
	 */
	public Segment[] getSegments()
	{
		// Copies only the array. The Segment objects are shared with this file.
		Segment[] s = new Segment[seg.length];
		System.arraycopy(seg, 0, s, 0, seg.length);
		return s;
	}


	/**
	 * Returns symbol loaded from file.
	 * @return symbol loaded from file.
	 */
	public Symbol getSymbol(String name)
	{
		// Returns null for a name not found in any symbol table.
		return (Symbol)symbols.get(name);
	}

	/**
	 * Loads all relavent data and structures from previously opened file
	 * @param file File to load data from.
	 * @throws ElfFileError
	 */
	protected void Load(ByteSwapFile file) throws ElfFileError
	{
		try {
			// Record the start before the header read moves the pointer.
			fileOffset = file.getFilePointer();

			head = new ElfHeader(file);

			// The magic bytes are checked only after the whole header has been read.
			if(!Arrays.equals(head.eiMagic, new byte[] {0x7F, 'E', 'L', 'F'}))
				throw new ElfFileError(ElfFileError.ERR_MAGIC);

			// Counts are signed shorts, so values above 32767 read as negative and are rejected
			// here, before any array is sized.
			if(head.phNum < 0 || head.shNum < 0)
				throw new ElfFileError(ElfFileError.ERR_ELF_BOUNDS);

			seg = new Segment[head.phNum];
			int offset = head.phOff;
			for(int i=0; i<head.phNum; i++)
			{
				seg[i] = new Segment(file, offset);
				offset += head.phEntSize;
			}

			sect = new Section[head.shNum];
			offset = head.shOff;
			for(int i=0; i<head.shNum; i++)
			{
				sect[i] = new Section(file, offset);
				offset += head.shEntSize;
			}
			// Everything needed is in memory by now. The steps below use only the loaded arrays.
			file.close();

			// Checked only when sections exist. The naming loop below indexes sect[shStrNdx] for
			// every section.
			if(head.shNum > 0 && (head.shStrNdx < 0 || head.shStrNdx >= head.shNum))
				throw new ElfFileError(ElfFileError.ERR_ELF_BOUNDS);

			// Fill in section names from string table references
			for(int i=0; i<head.shNum; i++)
				sect[i].setNameStr(sect[head.shStrNdx].getStr(sect[i].nameNdx));

			symbols = new TreeMap();
			// Every section's link must be a valid section index, even for sections that are not
			// symbol tables. One bad link rejects the whole file. Later sections overwrite earlier
			// symbols that have the same name.
			for(int i=0; i<head.shNum; i++)
			{
				int link = sect[i].link;
				if(link < 0 || link >= head.shNum)
					throw new ElfFileError(ElfFileError.ERR_ELF_BOUNDS);
				sect[i].mapSymbols(symbols, sect[link]);
			}

		} catch (IOException e)
		{
			// Any read failure, including a short file or a negative size, is reported as
			// ERR_READ.
			throw new ElfFileError(ElfFileError.ERR_READ);
		}
	}

	/**
	 * Output decription of loaded file to standard output.
	 */
	public void display()
	{
		System.out.print( head );

		for(int i=0; i<head.phNum; i++)
		{
			System.out.println();
			System.out.println("Segment " + i + ":");
			System.out.print( seg[i] );
		}

		for(int i=0; i<head.shNum; i++)
		{
			System.out.println();
			System.out.println("Section " + i + ":");
			System.out.print( sect[i] );
		}

		System.out.println();
		System.out.println("All symbols found in file:");
		Iterator iterator = symbols.values().iterator();
		while( iterator.hasNext() )
		{
			System.out.print( iterator.next() );
		}

		// generate chunks to check for overlaps
		Format hexFmt = new Format("0x%04x ");
		// One chunk each for the file header, program header table and section header table, plus
		// one per section and per segment. This fills the array exactly.
		FileChunk[] chunk = new FileChunk[3 + head.shNum + head.phNum];//count how many chunks
		int j = 0;
		chunk[j++] = new FileChunk(0, head.ehSize, "File Header");

		chunk[j++] = new FileChunk(head.phOff, head.phEntSize*head.phNum, "Program header table");

		chunk[j++] = new FileChunk(head.shOff, head.shEntSize*head.shNum, "Section header table");
		for(int i=0; i<head.shNum; i++)
		{
			// A section whose name was not resolved shows as "Sect null".
			chunk[j++] = new FileChunk(sect[i].offset, sect[i].size, "Sect " + sect[i].name);
		}
		for(int i=0; i<head.phNum; i++)
		{
			chunk[j++] = new FileChunk(seg[i].offset, seg[i].fileSize, "Segment " + i);
		}
		// simple bubble sort...
		for(int i=0; i<chunk.length; i++)
			for(j=i+1; j<chunk.length; j++)
				if(chunk[j].start < chunk[i].start)
				{
					FileChunk c = chunk[i];
					chunk[i] = chunk[j];
					chunk[j] = c;
				}

		System.out.println();
		System.out.println("Map of ELF File:");
		// Chunks are printed in ascending start order. Zero-size chunks, such as empty tables or
		// NOBITS-free entries, are left out.
		for(int i=0; i<chunk.length; i++)
			if(chunk[i].size != 0)
				System.out.println(chunk[i]);
	}

	/**
	 * Main method to test ELF file dump functionality.
	 * @param args Expects first arg to be the file name.
	 */
	public static void main(String[] args)
	{
		if(args.length < 1)
		{
			System.out.println("Usage: ElfFile < file name>");
			return;
		}
		ElfFile elf;
		try {
			elf = new ElfFile(args[0]);
		} catch (ElfFileError e) {
			System.out.println(e.Desc());
			return;
		}
		elf.display();
	}


	/**
	 * Used to display map of file's makeup showing the offset and size of each entity.
	 */
	static class FileChunk
	{
		int start;
		int size;
		String desc;

		/**
		 * Construct FileChunk with specified parameters.
		 * @param s start offset of chunk.
		 * @param z size of chunk.
		 * @param d descrtiption of chunk contents.
		 */
		public FileChunk(int s, int z, String d)
		{
			start = s;
			size = z;
			desc = d;
		}

		/**
		 * Returns a fromatted string dispaying the chunk data
		 * @return formatted string dispaying the chunk data.
		 */
		public String toString()
		{
			// The end is exclusive, start + size.
			return "  " + Utility.Xfmt.format(start) + " - " + Utility.Xfmt.format(start + size) + ": " + desc;
		}
	}


	/**
	 * Reads the given number of bytes from the current file position.
	 * @param file File to read from.
	 * @param len Number of bytes to read.
	 * @return bytes read.
	 * @throws IOException
	 */
	private static byte[] readBlock(ByteSwapFile file, int len) throws IOException
	{
		// A size field large enough to be negative as an int fails as a read error.
		if(len < 0)
			throw new IOException();
		// The data is read in 64 KiB pieces so memory grows only with bytes actually read. A
		// corrupt huge size then fails at end of file instead of allocating the full length up
		// front. For example, 0x18000 bytes are read as 0x10000 then 0x8000. A length of 0 gives
		// an empty array.
		final int CHUNK = 0x10000;
		ByteArrayOutputStream out = new ByteArrayOutputStream(Math.min(len, CHUNK));
		byte[] buf = new byte[Math.min(len, CHUNK)];
		int remaining = len;
		while(remaining > 0)
		{
			int n = Math.min(remaining, buf.length);
			// The buffer is shrunk for the last piece so readFully asks for exactly the bytes
			// still wanted.
			if(n < buf.length)
				buf = new byte[n];
			file.readFully(buf);
			out.write(buf, 0, n);
			remaining -= n;
		}
		return out.toByteArray();
	}

	/**
	 * Returns int from data given offset.
	 * @param data Array to read from.
	 * @param offset Start offset for reading data.
	 * @return int from given location in data array.
	 */
	private int getInt(byte[] data, int offset)
	{
		// The mask stops sign extension of each byte. For example, bytes 01 02 03 04 give
		// 0x04030201 when byteSwap is set and 0x01020304 otherwise.
		int b0 = 0xff & data[offset + 0];
		int b1 = 0xff & data[offset + 1];
		int b2 = 0xff & data[offset + 2];
		int b3 = 0xff & data[offset + 3];
		// use byteSwap mode var to control byte order
		if(byteSwap)	// if set, we're in little-endian mode	
			return (b3 << 24) | (b2 << 16) | (b1 << 8) | b0; 
		else
			return (b0 << 24) | (b1 << 16) | (b2 << 8) | b3;
	}

	/**
	 * Returns word from data given offset.
	 * @param data Array to read from.
	 * @param offset Start offset for reading data.
	 * @return short from given location in data array.
	 */
	private short getShort(byte[] data, int offset)
	{
		// Bytes 12 34 give 0x3412 when byteSwap is set and 0x1234 otherwise.
		int b0 = 0xff & data[offset + 0];
		int b1 = 0xff & data[offset + 1];
		// use byteSwap mode var to control byte order
		if(byteSwap)	// if set, we're in little-endian mode
			return (short)((b1 << 8) | b0);
		else			
			return (short)((b0 << 8) | b1);
	}
}
