/*
 * Reads an ELF image whose fields use the 32-bit layout from a file into memory, and offers its
 * program segments, sections and named symbols. Load first reads the header at the file's current
 * position, which sets the shared byteSwap flag and the ByteSwapFile's swap mode. It then reads
 * each program header and section header along with its data and closes the file. After that it
 * resolves section names and builds a name-sorted symbol map from the symbol-table sections. The
 * inner classes work through the outer instance: they share fileOffset as the base for every seek
 * and byteSwap for decoding bytes held in memory. display prints everything, plus a sorted map of
 * the file's byte ranges.
 */
package com.peltetro.cme2;

import com.peltetro.util.Format;
import com.peltetro.util.Utility;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

/**
 * Miniture ELF File Reader - can read program segment data
 * sections, symtab entries, and notes sections - will probably not work on
 * all files produced by all compilers.
 */

public class ElfFile
{
    /**
     * Set by Load; its phNum and shNum size the seg and sect arrays and bound every loop over
     * them.
     */
    protected ElfHeader head;           // Header contents
    protected Segment   seg[];          // Program Segments
    protected Section   sect[];         // Sections
    /**
     * Maps each symbol name to its Symbol in name order, because Load builds a TreeMap; it stays
     * null for an instance made with the empty constructor, so getSymbol and display need Load to
     * have run.
     */
    protected Map       symbols;        // Symbols 
    /**
     * Set while the header is read, from the data-encoding byte; getInt and getShort consult it
     * when decoding bytes already in memory, since those reads bypass the file's own swapping.
     */
    protected boolean   byteSwap = false;// true if need byte-swapping 
    /**
     * Segment and Section add this to every header and data offset before seeking, so an ELF image
     * that begins partway into the file is still read correctly.
     */
    protected long      fileOffset;     // Start offset of ELF data in file
    
    /** Empty Constructor: creates ElfFile with no sections */
    public ElfFile() {
    }
    
    /**
     *  Parse ELF file
     *  @param name - Name of ELF File
     *  @exception ElfFileError - Error parsing file
     */
    public ElfFile(String name) throws ElfFileError {
        ByteSwapFile    file;

        try {
            // Opened read-only; a missing file becomes error code 1, while read failures inside
            // Load become code 2 and a bad magic number becomes code 3.
            file = new ByteSwapFile(name, "r");
        }
        catch (FileNotFoundException fnf) {
            throw new ElfFileError(1);
        }
        Load(file);
    }
    /**
     *  Parse ELF file
     *  @param f - ELF File
     *  @exception ElfFileError - Error parsing file
     */
    public ElfFile(File f) throws ElfFileError {
        ByteSwapFile    file;

        try {
            file = new ByteSwapFile(f, "r");
        }
        catch (FileNotFoundException fnf) {
            throw new ElfFileError(1);
        }
        // Follows the same loading path as the name-based constructor.
        Load(file);
    }
    
    /**
     *  Get Program Segments
     *  @return Program Segment
     */
    public Segment[] getSegments() {
        // Copies the array so callers cannot replace entries in seg, though each Segment object is
        // shared rather than cloned.
        Segment s[] = new Segment[seg.length];
        System.arraycopy(seg, 0, s, 0, seg.length);
        return s;
    }

    /**
     *  Get Symbol by name
     *  @param name - Symbol to locate
     *  @return Symbol or null if not found
     */
    public Symbol getSymbol(String name) {
        // Returns null both for an unknown name and for a name that was never mapped; when names
        // are duplicated, the entry added last during Load wins.
        return (Symbol)symbols.get(name);
    }

    /**
     *  Parse ELF file
     *  @param file - Random Access file to parse
     *  @exception ElfFileError - Error parsing file
     */
    protected void Load(ByteSwapFile file) throws ElfFileError {
        try {
            // Recorded before the header is read so the header itself may start anywhere; every
            // later seek is relative to this position.
            fileOffset = file.getFilePointer();
            head = new ElfHeader(file);
            // The magic test comes first; a mismatch throws ElfFileError directly, which the
            // IOException handler below does not catch, so the error stays code 3.
            if (!Arrays.equals(head.eiMagic,
                                new byte[] {0x7f, 0x45, 0x4c, 0x46}))
                throw new ElfFileError(3);

            // Counts are signed shorts, so a count above 32767 reads as negative and is rejected
            // here instead of failing at array creation.
            if (head.phNum < 0 || head.shNum < 0)
                throw new IOException("Invalid header table count");
            // The name-table index is checked only when there are sections, because with zero
            // sections the naming loop never uses it.
            if (head.shNum > 0 &&
                    (head.shStrNdx < 0 || head.shStrNdx >= head.shNum))
                throw new IOException("Invalid section name index");

            // Load Segments
            seg = new Segment[head.phNum];
            // Entries are walked by the declared entry size, not by the number of bytes Segment
            // reads, so longer entries with extra trailing fields are stepped over; e.g. phOff 52
            // and phEntSize 32 put entry 2 at 116.
            int offset = head.phOff;
            for (int i = 0; i < head.phNum; i++) {
                seg[i] = new Segment(file, offset);
                offset += head.phEntSize;
            }

            // Load Sections
            sect = new Section[head.shNum];
            offset = head.shOff;
            for (int i = 0; i < head.shNum; i++) {
                sect[i] = new Section(file, offset);
                offset += head.shEntSize;
            }
            // Closing here works because every Segment and Section already holds its bytes; the
            // naming and symbol steps that follow use only memory.
            file.close();
            // Fill in section names
            for (int i = 0; i < head.shNum; i++)
                sect[i].setNameStr(sect[head.shStrNdx].getStr(sect[i].nameNdx));
            // Fill in symbol map
            symbols = new TreeMap();
            // Names are resolved before this loop; any section whose link is in range is offered
            // to mapSymbols, which ignores all but symbol tables, and the linked section serves as
            // the string table for their names.
            for (int i = 0; i < head.shNum; i++) {
                int link = sect[i].link;
                if (link >= 0 && link < head.shNum)
                    sect[i].mapSymbols(symbols, sect[link]);
            }
        }
        catch (IOException ioe) {
            // Any read failure or failed bounds check in the header, segment or section reads
            // collapses to error code 2.
            throw new ElfFileError(2);
        }
    }

    /** Display contents of file */
    public void display() {
        // Assumes Load has completed, so the header, both arrays and the symbol map are all set.
        System.out.print(head);
        for (int i = 0; i < head.phNum; i++) {
            System.out.println();
            System.out.println("Segment " + i + ":");
            System.out.print(seg[i]);
        }
        for (int i = 0; i < head.shNum; i++) {
            System.out.println();
            System.out.println("Section " + i + ":");
            System.out.print(sect[i]);
        }
        System.out.println();
        System.out.println("All symbols found in file:");
        // Symbols print in name order because the map is a TreeMap.
        Iterator I = symbols.values().iterator();
        while (I.hasNext())
            System.out.print(I.next());

        new Format("0x%04x ");
        // One chunk each for the ELF header, the two header tables, every section and every
        // segment, so the array fills exactly.
        FileChunk chunk[] = new FileChunk[3 + head.shNum + head.phNum];
        int j = 0;
        // Chunk starts are offsets relative to the start of the ELF image, not to fileOffset.
        chunk[j++] = new FileChunk(0, head.ehSize,
                                    "File Header");
        // A table's size is entry size times count, so a table with no entries yields a zero-size
        // chunk that the printing loop skips.
        chunk[j++] = new FileChunk(head.phOff, head.phEntSize * head.phNum,
                                    "Program header table");
        chunk[j++] = new FileChunk(head.shOff, head.shEntSize * head.shNum,
                                    "Section header table");
        for (int i = 0; i < head.shNum; i++)
            chunk[j++] = new FileChunk(sect[i].offset, sect[i].size,
                                        "Sect " + sect[i].name);
        for (int i = 0; i < head.phNum; i++)
            chunk[j++] = new FileChunk(seg[i].offset, seg[i].fileSize,
                                        "Segment " + i);
        // sort - (cheesy slow way)
        for (int i = 0; i < chunk.length; i++)
            for (j = i + 1; j < chunk.length; j++) {
                // Swaps whenever a later chunk starts earlier, so after pass i, slot i holds the
                // smallest start among the remaining chunks.
                if (chunk[j].start < chunk[i].start) {
                    FileChunk c = chunk[i];
                    chunk[i] = chunk[j];
                    chunk[j] = c;
                }
            }
        System.out.println();
        System.out.println("Map of ELF File:");
        // Zero-size chunks, such as empty sections or an empty header table, are left out of the
        // printed map.
        for (int i = 0; i < chunk.length; i++)
            if (chunk[i].size != 0)
                System.out.println(chunk[i]);
    }

    /**
     *  Test code
     *  @param args - args[0] must be name of file
     */
    public static void main(String[] args) {
        ElfFile elf;

        // Needs the file name as the first argument and prints usage otherwise.
        if (args.length < 1) {
            System.out.println("Usage: ElfFile < file name>");
            return;
        }
        try {
            elf = new ElfFile(args[0]);
        }
        catch (ElfFileError err) {
            // Prints the error's description and returns without a stack trace.
            System.out.println(err.Desc());
            return;
        }
        elf.display();
    }

    ///////////////////////////// Constructor Helpers ////////////////////////////

    // Helper class to display file map
    static class FileChunk {
        /**
         * start is a byte offset and size a byte count; toString prints the end as start plus
         * size, one past the last byte, so start 52 with size 32 shows an end of 84.
         */
        int start, size;
        String desc;

        public FileChunk(int s, int z, String d) {
            start = s;
            size = z;
            desc = d;
        }

        public String toString() {
            return "  " + Utility.Xfmt.format(start) + " - "
                        + Utility.Xfmt.format(start + size) + ": " + desc;
        }
    }
    
    /**
     * Decodes four bytes already in memory; with byteSwap set the first byte is least significant,
     * so bytes 01 02 03 04 give 0x04030201, otherwise 0x01020304. Masking each byte with 0xff
     * stops sign extension from spreading high bits across the result.
     */
    private int getInt(byte[] data, int offset) {
        int i0 = data[offset + 0] & 0xff,
            i1 = data[offset + 1] & 0xff,
            i2 = data[offset + 2] & 0xff,
            i3 = data[offset + 3] & 0xff;
        if (byteSwap)
            return (i3 <<  24) | (i2 << 16) | (i1 << 8) | i0;
        else   
            return (i0 << 24) | (i1 << 16) | (i2 << 8) | i3;
    }

    /**
     * Same rule for two bytes: bytes 12 34 give 0x3412 when swapping and 0x1234 otherwise, and the
     * cast makes values from 0x8000 upward negative.
     */
    private short getShort(byte[] data, int offset) {
        int i0 = data[offset + 0] & 0xff,
            i1 = data[offset + 1] & 0xff;
        if (byteSwap)
            return (short)((i1 << 8) | i0);
        else   
            return (short)((i0 << 8) | i1);
    }

    //////////////////////////////////////////////////////////////////////////////

    class ElfHeader
    {
        // constants for type
        public final int ET_NONE = 0x00000000;
        /**
         * Final fields with constant initializers count as constant expressions, which lets
         * getTypeStr use them as case labels.
         */
        public final int ET_REL = 0x00000001;
        public final int ET_EXEC = 0x00000002;
        public final int ET_DYN = 0x00000003;
        public final int ET_CORE = 0x00000004;
        // Elf Header
        byte[]  eiMagic = new byte[4]; // 0:127 E L F
        byte    eiClass;               // 4:1, 32/64 bit
        byte    eiData;                // 5:1, 1- little endian 2 - big endian
        byte    eiVersion;             // 6:1, elf version...
        byte[]  eiPad = new byte[9];   // 7-15
        short   type;                  // 16:2 - REL, EXEC or DYN...
        short   machine;               // 18:2
        int     version;               // 20:4
        int     entry;                 // 24:4
        int     phOff;                 // 28:4
        int     shOff;                 // 32:4
        int     flags;                 // 36:4
        short   ehSize;                // 40:2 - elf header size
        short   phEntSize;             // 42:2
        short   phNum;                 // 44:2
        short   shEntSize;             // 46:2
        short   shNum;                 // 48:2
        short   shStrNdx;              // 50:2 - sec idx for string table of names

        /**
         * Constructor
         * @param file Input file
         * @throws IOException Read error
         */
        public ElfHeader(ByteSwapFile file) throws IOException {
            // The first sixteen bytes are single bytes, so they can be read before the byte order
            // is known; the swap mode is set only once the encoding byte is in hand.
            file.readFully(eiMagic);
            eiClass = file.ReadByte();
            eiData = file.ReadByte();
            eiVersion = file.ReadByte();
            file.readFully(eiPad);
            // Encoding value 1 turns swapping on for the file and for getInt and getShort; any
            // other value leaves reads unswapped. The fields after this are read in order with no
            // seeks, so each read must match the positions noted beside the fields.
            byteSwap = (eiData == 1);
            file.setSwap(byteSwap);
            type = file.ReadShort();
            machine = file.ReadShort();
            version = file.ReadInt();
            entry = file.ReadInt();
            phOff = file.ReadInt();
            shOff = file.ReadInt();
            flags = file.ReadInt();
            ehSize = file.ReadShort();
            phEntSize = file.ReadShort();
            phNum = file.ReadShort();
            shEntSize = file.ReadShort();
            shNum = file.ReadShort();
            shStrNdx = file.ReadShort();
        }
        
        /**
         * Format a class for printing
         * @return A string
         */ 
        public String toString() {
            String cr = System.getProperty("line.separator");
            Format fshort = new Format("0x%04x"), fint = new Format("0x%08x");
            
            return "ELF file header contents:"            + cr +
                   "  type:      " + getTypeStr()        + cr +
                   "  machine:   " + fshort.format(machine)   + cr +
                   "  version:   " + fint.format(version)   + cr +
                   "  entry:     " + fint.format(entry)     + cr +
                   "  phOff:     " + fint.format(phOff)     + cr +
                   "  shOff:     " + fint.format(shOff)     + cr +
                   "  flags:     " + getFlagsStr()       + cr +
                   "  ehSize:    " + ehSize              + cr +
                   "  phEntSize: " + phEntSize           + cr +
                   "  phNum:     " + phNum               + cr +
                   "  shEntSize: " + shEntSize           + cr +
                   "  shNum:     " + shNum               + cr +
                   "  shStrNdx:  " + shStrNdx            + cr;
        }

        /**
         * Get type as string
         * @return Type string
         */ 
        public String getTypeStr() {
            // Known type codes map to words; any other code prints as a decimal number.
            switch (type) {
                case ET_NONE: return "NONE";
                case ET_REL: return "Relocatable file";
                case ET_EXEC: return "Executable file";
                case ET_DYN: return "Shared object file";
                case ET_CORE: return "Core file";
            }
            return "" + type;
        }

        /**
         * Get flags as a string
         * @return Flag string
         */ 
        public String getFlagsStr() {
            // Zero prints as NONE; any other value is shown as raw hex without decoding its bits.
            if (flags == 0)
                return "NONE";
            return new Format("0x%08x").format(flags);
        }
    }

    class Segment
    {
        // types
        public final int PT_NULL = 0;
        public final int PT_LOAD = 1;
        public final int PT_DYNAMIC = 2;
        public final int PT_INTERP = 3;
        public final int PT_NOTE = 4;
        public final int PT_SHLIB = 5;
        public final int PT_PHDR = 6;
        // flags
        public final int PF_EXEC = 0x00000001;
        // base - field
        private int     type;
        private int     offset;
        private int     vaddr;
        private int     paddr;
        private int     fileSize;
        private int     memSize;
        private int     flags;
        private int     align;
        private byte    data[];

        /**
         * Constructor
         * @param file Input file
         * @param hdrOff Header offset
         * @throws IOException Read error
         */
        public Segment(ByteSwapFile file, int hdrOff) throws IOException {
            // Reads eight 4-byte fields, in order, from the header entry at hdrOff.
            file.seek(fileOffset + hdrOff);
            type = file.ReadInt();
            offset = file.ReadInt();
            vaddr = file.ReadInt();
            paddr = file.ReadInt();
            fileSize = file.ReadInt();
            memSize = file.ReadInt();
            flags = file.ReadInt();
            align = file.ReadInt();
            // Rejects a negative size and, for non-empty data, a negative offset or a range
            // running past the end of the ELF image. The sum is taken as a long so a large offset
            // plus size cannot wrap to a small int and slip through; offset 0x7fffff00 plus size
            // 0x200 stays large and fails the test.
            if (fileSize < 0 || (fileSize > 0 && (offset < 0
                    || (long) offset + fileSize > file.length() - fileOffset)))
                throw new IOException("Segment data outside of file");
            // memSize is not used here; data holds only the bytes stored in the file.
            data = new byte[fileSize];
            // An empty segment keeps a zero-length array, so the getters return empty arrays
            // instead of failing.
            if (fileSize == 0)
                return;
            file.seek(fileOffset + offset);
            file.readFully(data);
        }

        /**
         * Get the data
         * @return A byte array
         */
        public byte[] getByteData() {
            // Returns a copy so callers cannot alter the segment's stored bytes.
            byte[] x = new byte[data.length];
            System.arraycopy(data, 0, x, 0, data.length);
            return x;
        }

        /**
         * Get the data
         * @return A short array
         */
        public short[] getShortData() {
            // Trailing bytes that do not fill a whole short are dropped, so five bytes give two
            // shorts; each short is decoded with the file's byte order.
            short[] x = new short[data.length / 2];

            for (int i = 0; i < x.length; i++)
                x[i] = getShort(data, 2 * i);
            return x;
        }

        /**
         * Get the data
         * @return An int array
         */
        public int[] getIntData() {
            // Likewise, ten bytes give two ints and the last two bytes are ignored.
            int[] x = new int[data.length / 4];

            for (int i = 0; i < x.length; i++)
                x[i] = getInt(data, 4 * i);
            return x;
        }
        
        /**
         * Get the virtual address
         * @return The address
         */
        public int getVaddr() {
            return vaddr;
        }

        /**
         * Get the physical address
         * @return The address
         */
        public int getPaddr() {
            return paddr;
        }

        /**
         * Format a class for printing
         * @return A string
         */
        public String toString() {
            String cr = System.getProperty("line.separator");
            Format fint = new Format("0x%08x");
            
            return "  type:     " + getTypeStr()      + cr +
                   "  offset:   " + fint.format(offset)     + cr +
                   "  vaddr:    " + fint.format(vaddr)      + cr +
                   "  paddr:    " + fint.format(paddr)      + cr +
                   "  fileSize: " + fint.format(fileSize)   + cr +
                   "  memSize:  " + fint.format(memSize)    + cr +
                   "  flags:    " + getFlagsStr()     + cr +
                   "  align:    " + fint.format(align)      + cr;
        }

        /**
         * Get segment type as a string
         * @return A string 
         */
        public String getTypeStr() {
            switch (type) {
                case PT_NULL: return "NULL";
                case PT_LOAD: return "Loadable";
                case PT_DYNAMIC: return "Dynamic linking info";
                case PT_INTERP: return "Interpreter path";
                case PT_NOTE: return "Notes";
                case PT_SHLIB: return "Shared library";
                case PT_PHDR: return "Program header info";
            }
            return "" + type;
        }

        /**
         * Get the flags as string
         * @return A string
         */
        public String getFlagsStr() {
            if (flags == 0)
                return "NONE";
            return new Format("0x%08x").format(flags);
        }
        
        /**
         * Get the executable state
         * @return True if executable
         */
        public boolean isExecutable() {
            // Tests only the lowest flag bit; other permission bits are not examined.
            return (flags & PF_EXEC) != 0;
        }
    }

    class Section
    {
        // types
        public final int SHT_NULL = 0;
        public final int SHT_PROGBITS = 1;
        public final int SHT_SYMTAB = 2;
        public final int SHT_STRTAB = 3;
        public final int SHT_RELA = 4;
        public final int SHT_HASH = 5;
        public final int SHT_DYNAMIC = 6;
        public final int SHT_NOTE= 7;
        public final int SHT_NOBITS = 8;
        public final int SHT_REL = 9;
        public final int SHT_SHLIB = 10;
        public final int SHT_DYNSYM = 11;
        // flags
        public final int SHF_WRITE = 0x00000001;
        public final int SHF_ALLOC = 0x00000002;
        public final int SHF_EXEC  = 0x00000004;
        // base - fields
        private String  name;
        private int     nameNdx;
        private int     type;
        private int     flags;
        private int     addr;
        private int     offset;
        private int     size;
        private int     link;
        private int     info;
        private int     align;
        private int     entSize;
        // additional fields
        private byte[]  data;

        /**
         * Constructor
         * @param file Input file
         * @param hdrOff Header offset
         * @throws IOException Read error
         */
        public Section(ByteSwapFile file, int hdrOff) throws IOException {
            // Reads ten 4-byte fields, in order, from the header entry at hdrOff.
            file.seek(fileOffset + hdrOff);
            nameNdx = file.ReadInt();
            type = file.ReadInt();
            flags = file.ReadInt();
            addr = file.ReadInt();
            offset = file.ReadInt();
            size = file.ReadInt();
            link = file.ReadInt();
            info = file.ReadInt();
            align = file.ReadInt();
            entSize = file.ReadInt();
            // A section with no file bytes, either of the empty type or of size zero, leaves data
            // null; getStr and mapSymbols check for that.
            if (type == SHT_NOBITS || (size == 0))
                return;
            // Same long-widened bounds check as in Segment, measured against the size of the ELF
            // image.
            if (size < 0 || offset < 0
                    || (long) offset + size > file.length() - fileOffset)
                throw new IOException("Section data outside of file");
            data = new byte[size];
            file.seek(fileOffset + offset);
            file.readFully(data);
        }

        /**
         * Get a null-terminated string from a string table section
         * @param index Start index of the string
         * @return The string, or null if not a string table
         */
        public String  getStr(int index) {
            // Returns null for a non-string-table section, a missing data array or an index
            // outside it; getNameStr and mapSymbols treat null as no name.
            if (type != SHT_STRTAB)
                return null;
            if (data == null || index < 0 || index >= data.length)
                return null;
            int i = 0;
            // Scans to the terminating zero or to the end of data, so an unterminated last string
            // still ends cleanly; data a,0,b,c,0 with index 2 stops after two bytes and yields bc.
            // The bytes are decoded with the platform default charset.
            while (i + index < data.length && data[i + index] != 0)
                i++;
            return new String(data, index, i);
        }

        /**
         * Format a class for printing
         * @return A string
         */        
        public String toString() {
            String cr = System.getProperty("line.separator");
            // All ten header fields being zero marks the reserved null entry, which prints as a
            // single line.
            if ((nameNdx | type | flags | addr | offset | size | link |
                    info | align | entSize) == 0)
                return "NULL Section" + cr;
            Format fint = new Format("0x%08x");
            return " name:      " + getNameStr()       + cr +
                   " type:      " + getTypeStr()       + cr +
                   " flags:     " + getFlagsStr()      + cr +
                   " addr:      " + fint.format(addr)       + cr +
                   " offset:    " + fint.format(offset)     + cr +
                   " size:      " + fint.format(size)       + cr +
                   " link:      " + fint.format(link)       + cr +
                   " info:      " + fint.format(info)       + cr +
                   " align:     " + fint.format(align)      + cr +
                   " entSize:   " + fint.format(entSize)    + cr;
        }

        /**
         * Set the name string
         * @param n The name
         */
        public void setNameStr(String n) {
            name = n;
        }
        /**
         * Get section type as a string
         * @return Type string 
         */
        public String getTypeStr() {
            switch (type) {
                case SHT_NULL: return "NULL";
                case SHT_PROGBITS: return "Program data";
                case SHT_SYMTAB: return "Symbol table";
                case SHT_STRTAB: return "String table";
                case SHT_RELA: return "Reloaction info (RELA)";
                case SHT_HASH : return "Hash table";
                case SHT_DYNAMIC: return "Dynamic linking info";
                case SHT_NOTE: return "Notes";
                case SHT_NOBITS: return "Empty";
                case SHT_REL: return "Relocation info (REL)";
                case SHT_SHLIB: return "Shared Library";
                case SHT_DYNSYM: return "Dynamic symbol info";
            }
            return "" + type;
        }
        /**
         * Get Section name
         * @return Name string
         */
        public String getNameStr() {
            // Falls back to the decimal name index when no name could be resolved.
            if (name != null)
                return name;
            return "" + nameNdx;
        }
        
        /**
         * Get the Flags
         * @return A string
         */
        public String getFlagsStr() {
            if (flags == 0)
                return "NONE";
            // Bits other than the three known ones are printed first as hex, then the known names
            // follow, each with a trailing space; flags 0x13 give 0x00000010 WRITE ALLOC.
            int unknown = flags & ~(SHF_WRITE | SHF_ALLOC | SHF_EXEC);
            String s = "";
            if (unknown != 0)
                s += new Format("0x%08x ").format(unknown);
            if ((flags & SHF_WRITE) != 0)
                s += "WRITE ";
            if ((flags & SHF_ALLOC) != 0)
                s += "ALLOC ";
            if ((flags & SHF_EXEC) != 0)
                s += "EXEC ";
            return s;
        }

        /**
         * Map the symbols in section
         * @param m A map
         * @param strSect A string table
         */
        public void mapSymbols(Map m, Section strSect) {
            // Only the two symbol-table types are read; every other section adds nothing.
            if ((type != SHT_SYMTAB) && (type != SHT_DYNSYM))
                return;
            // An entry size below 16 would read overlapping entries and a zero size would never
            // advance the loop, so such tables and sections without data are skipped.
            if (entSize < 16 || data == null)
                return;
            // Entries are stepped by entSize but each needs only 16 bytes, so the last entry is
            // read only when all 16 fit, and the long counter keeps i from overflowing. Later
            // entries with the same name replace earlier ones, and entries with no resolvable name
            // are dropped.
            for (long i = 0; i + 16 <= data.length; i += entSize) {
                Symbol s = new Symbol(data, (int) i, strSect);
                if (s.name != null)
                    m.put(s.name, s);
            }
        }
    }

    class Symbol
    {
        // types
        public final int STT_NOTYPE = 0;
        public final int STT_OBJECT = 1;
        public final int STT_FUNC   = 2;
        public final int STT_SECTION= 3;
        public final int STT_FILE   = 4;
        // bindings
        public final int STB_LOCAL = 0;
        public final int STB_GLOBAL= 1;
        public final int STB_WEAK  = 2;
        // elf fields
        private String  name;
        private int     value;
        private int     size;
        private byte    info, other;
        private short   shndx;

        /**
         * Constructor
         * @param data Data array
         * @param offset Offset into data
         * @param strSect A string table
         */
        public Symbol(byte[] data, int offset, Section strSect) {
            // Decodes one 16-byte entry: the name index, value and size as 4-byte ints at 0, 4 and
            // 8, the info and other bytes at 12 and 13, and the section index as a short at 14,
            // all in the shared byte order.
            int nameNdx = getInt(data, offset);
            // The name is null when strSect is not a string table or the index falls outside it.
            name = strSect.getStr(nameNdx);
            value = getInt(data, offset + 4);
            size  = getInt(data, offset + 8);
            info  = data[offset + 12];
            other = data[offset + 13];
            shndx = getShort(data, offset + 14);
        }

        /**
         * Get symbol value
         * @return The value
         */
        public int getValue() {
            return value;
        }
        
        /**
         * Get symbol size
         * @return The value
         */
        public int getSize() {
            return size;
        }

        /**
         * Format a class for printing
         * @return A string
         */
        public String toString() {
            String cr = System.getProperty("line.separator");
            Format fint = new Format("0x%08x"), fbyte = new Format("0x%02x");
            return cr +
                   " name:    " + name                              + cr +
                   " value:   " + fint.format(value)                     + cr +
                   " size:    " + size                              + cr +
                   " type:    " + getTypeStr()                      + cr +
                   " binding: " + getBindingStr()                   + cr +
                   " other:   " + fbyte.format((short)other)            + cr +
                   " shndx:   " + shndx                             + cr;
        }

        /**
         * Get symbol type as a string
         * @return A string
         */
        public String getTypeStr() {
            // The low four bits of info hold the type, so info 0x12 gives type 2, Function.
            switch (info & 0xf) {
                case STT_NOTYPE: return "NONE";
                case STT_OBJECT: return "Object";
                case STT_FUNC: return "Function";
                case STT_SECTION: return "Section";
                case STT_FILE: return "File";
            }
            return "" + (info & 0xf);
        }

        /**
         * Get symbol binding as a string
         * @return A string
         */
        public String getBindingStr() {
            // The high four bits hold the binding; masking after the shift removes the sign bits a
            // negative byte carries, so info 0x12 gives 1, Global, and 0xf2 gives 15.
            int binding = (info >> 4) & 0xf;
            switch (binding) {
                case STB_LOCAL: return "Local";
                case STB_GLOBAL: return "Global";
                case STB_WEAK: return "Weak";
            }
            return "" + binding;
        }

    }
}
