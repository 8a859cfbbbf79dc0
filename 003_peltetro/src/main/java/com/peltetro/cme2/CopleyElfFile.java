/*
 * Reads a firmware image file. CheckHeader validates a fixed header at the start of the file, made
 * of a magic number, a CRC32 over every byte after the first 8, a version, an amplifier type and a
 * date, and leaves the file at byte 256, where the payload begins. A version 0 payload is parsed
 * as ELF through the inherited Load, and findStart then picks the program region from loader
 * symbols or segment addresses. A payload of version 1 or higher is read directly as length 16-bit
 * words. LoadData turns either form into one word array whose index 0 stands for address start.
 */
package com.peltetro.cme2;

import com.peltetro.util.Utility;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Date;

import javax.swing.JFileChooser;

public class CopleyElfFile extends ElfFile
{
    /**
     * Compared with the first int of the file; a mismatch fails with error code 3.
     */
    static final int CFF_MAGIC        = 0x03281995;

    int     magic;
    int     crc;

    /**
     * The address that maps to index 0 of the LoadData array, with length as that array's size in
     * 16-bit words; the header supplies both for version 1 and up, otherwise findStart sets them.
     */
    int     start;
    int     length;

    short   fileVersion;
    short   ampType;
    Date    date;

    short[] rawData; // internal program region data or new style formatted data

    public CopleyElfFile()
    {
    }

    /**
     * Opens the file, validates the header, then loads the payload. A missing file raises error 1
     * and an unreadable payload raises error 2. The file is closed on both the success and the
     * error path, and close failures are ignored.
     */
    public CopleyElfFile(File f, boolean bootLoader) throws ElfFileError
    {
        ByteSwapFile file;

        try
        {
            file = new ByteSwapFile(f, "r");
        }
        catch (FileNotFoundException e)
        {
            throw new ElfFileError(1);
        }

        try
        {
            CheckHeader(file, bootLoader);

            //
            // If file version is less than 1 then we have an ELF file
            //
            if (this.fileVersion < 1)
            {
                this.Load(file);
                findStart();
            }

            //
            // File version is 1 or greater, so we have formatted data
            //
            else
            {
                try
                {
                    // Two bytes per word, so a header length of 0x0800 reads 4096 bytes; all of
                    // them must be present or readFully fails.
                    byte[] b = new byte[this.length*2];
                    file.readFully(b);
                    this.rawData = Utility.getShorts(b);
                }
                catch (IOException e)
                {
                    throw new ElfFileError(2);
                }
            }
        }
        catch (ElfFileError e)
        {
            try { file.close(); } catch (IOException ioe) { }
            throw e;
        }

        try { file.close(); } catch (IOException ioe) { }
    }

    public short getFileVersion()
    {
        return this.fileVersion;
    }

    public short getFileAmpType()
    {
        return this.ampType;
    }

    public Date getDate()
    {
        return this.date;
    }

    protected void CheckHeader(RandomAccessFile file, boolean bootLoader) throws ElfFileError
    {
        try
        {
            // Check the magic number
            file.seek(0);

            magic = file.readInt();

            if (magic != CFF_MAGIC)
            {
                throw new ElfFileError(3);
            }

            // Check the CRC
            this.crc = file.readInt();

            // Loads every byte after the magic number and the CRC into memory, so the rest of the
            // header is checked along with the payload.
            byte[] data = new byte[(int) file.length() - 8];
            file.readFully(data);

            if (this.crc != Utility.CRC32(data))
            {
                throw new ElfFileError(7);
            }

            // Reading the CRC data left the pointer at end of file, so it goes back to offset 8.
            // The layout is version at 8, type at 10, date at 12 (milliseconds for
            // java.util.Date), start at 20 and length at 24.
            file.seek(8);

            this.fileVersion = file.readShort();
            this.ampType = file.readShort();
            this.date = new Date(file.readLong());

            // Version 0 files have no start or length fields here; findStart fills them in after
            // Load.
            if (this.fileVersion > 0)
            {
                this.start = file.readInt();
                this.length = file.readInt();
            }

            // Data follows the fixed size header
            file.seek(256);
        }
        catch (IOException e)
        {
            throw new ElfFileError(2);
        }
    }

    /**
     * Needs the ELF segments and symbols loaded first. Without both loader symbols it defaults to
     * 0x7dfc words from 0x0004, a region that ends at 0x8000, then walks the program headers in
     * order. The first segment at 0x8000 switches to the 0x0800-word region at 0x8000, the first
     * segment at 0x0004 keeps the defaults, and other addresses are passed over.
     */
    protected void findStart()
    {
        Symbol elfStart = getSymbol("_ELF_LOADER_START");
        Symbol elfSize  = getSymbol("_ELF_LOADER_SIZE");

        // Code not built with ELF loader, assume standard start and length
        if ((elfStart == null) || (elfSize == null)) {
            this.start = 0x0004;
            this.length = 0x7dfc;

            for (int i = 0; (i < this.head.phNum); i++) {
                int addr = this.seg[i].getPaddr();

                if (addr == 0x8000) {
                    this.start = 0x8000;
                    this.length = 0x0800;
                    break;
                } else if (addr == 0x0004) {
                    // Standard setup, continue on
                    break;
                }
            }
        }
        // Code built with ELF loader
        else
        {
            // Symbol values are narrowed to int, so only their low 32 bits are kept.
            this.start = (int) elfStart.getValue();
            this.length = (int) elfSize.getValue();
        }
    }

    public int getStart()
    {
        return this.start;
    }

    public int getLength()
    {
        return this.length;
    }

    /**
     * Returns a new array of length words. For version 1 and up it copies rawData. For ELF images
     * every word starts as 0xe041, executable segments go to their physical address minus start,
     * and non-executable segments go three words past F_data_init_table. For example, with start
     * 0x0004, a 16-word executable segment at 0x0010 fills indices 12 to 27. A segment that would
     * fall outside the array raises error 4.
     */
    public short[] LoadData() throws ElfFileError
    {
        short b[] = new short[this.length];
        int   i;

        // Formatted data
        if (this.fileVersion > 0) {
            // Takes the first length words of the data the constructor read.
            System.arraycopy(rawData, 0, b, 0, b.length);
            return b;
        }

        // Raw data from program region of ELF file
        for (i = 0; i < this.length; i++)
            b[i] = (short) 0xe041;

        Symbol sym = this.getSymbol("F_data_init_table");

        for (i = 0; i < this.seg.length; ++i)
        {
            short data[] = this.seg[i].getShortData();

            // Empty segments are skipped before any bounds check, so they never raise error 4.
            if (data.length == 0)
                continue;

            if (this.seg[i].isExecutable())
            {
                int a = this.seg[i].getPaddr() - this.start;

                if ((a < 0) || ((a + data.length) > b.length))
                {
                    throw new ElfFileError(4);
                }

                System.arraycopy(data, 0, b, a, data.length);
            }
            else if (sym != null)
            {
                // Non-executable data starts three words past the table symbol. When the symbol is
                // absent, such segments are not copied.
                int a = (int) sym.getValue() - this.start + 3;

                if ((a < 0) || ((a + data.length) > b.length))
                {
                    throw new ElfFileError(4);
                }

                System.arraycopy(data, 0, b, a, data.length);
            }
        }

        if (sym != null)
        {
            int a = (int) sym.getValue() - this.start;

            if ((a < 0) || (a >= b.length))
            {
                throw new ElfFileError(4);
            }

            // Writes 1 into the word at the table symbol itself, after all segment copies, so no
            // segment data overwrites it.
            b[a] = 0x0001;
        }

        return b;
    }

    /**
     * Interactive check: asks for a .cff file and loads it with bootLoader set, then prints the
     * header fields and the inherited display output. Load errors are printed, and cancelling the
     * dialog prints nothing.
     */
    public static void main(String[] args)
    {
        CopleyElfFile elf = null;

        try
        {
            JFileChooser fc = new JFileChooser(MainApplication.FirmwarePath);
            fc.setFileFilter(new CopleyFileFilter("cff", "Firmware Image Files (*.cff)"));
            fc.setDialogTitle("Firmware Images");

            int returnVal = fc.showOpenDialog(MainApplication.mainFrame);

            if (returnVal == JFileChooser.APPROVE_OPTION)
            {
                File imageFile = fc.getSelectedFile();
                elf = new CopleyElfFile(imageFile, true);
            }
        }
        catch(ElfFileError e)
        {
            System.out.println(e.Desc());
            return;
        }

        // No file was chosen
        if (elf == null)
        {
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
