/*
 * Opens a firmware package made of a 256-byte header followed by a zip archive at offset 0x100.
 * The header holds its own magic number, a CRC32 over every byte after the first 8, a version, an
 * amplifier type, a date and a product family short. The constructor validates the header, then
 * streams the archive and writes its .cff, .fpga and .nios entries into MainApplication.TempPath.
 * It fails unless both a .cff and a .fpga entry were found. Callers take the extracted files from
 * the getters and delete them with cleanUp. Inherited start and length are never set here.
 */
package com.peltetro.cme2;

import com.peltetro.util.Utility;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Date;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class CopleyZipFile extends CopleyElfFile
{
    private static final int    ZIP_MAGIC = 0x03062008;

    private RandomAccessFile    zipRandFile;
    private File                zipFile;

    private File                fwFile;
    private File                fpgaFile;
    private File                niosFile;

    private ZipInputStream      zipInputStream;
    private short               fpgaFamily;
   
    /**
     * Uses the empty CopleyElfFile constructor, so none of the CFF parsing runs. A missing file
     * raises error 1; checkHeader and unzip raise their own codes.
     */
    public CopleyZipFile(File  f) throws ElfFileError
    {
        try
        {
            this.zipFile = f;
            this.zipRandFile = new RandomAccessFile( f, "r" );
            this.checkHeader();
            this.unzip();
        }
        catch (FileNotFoundException  ex)
        {
            throw new ElfFileError(1);
        }
    }

    /**
     * Checks only the magic number, not the CRC, so true does not mean the constructor will
     * succeed. Any I/O failure gives false, including a missing file or one shorter than four
     * bytes.
     */
    public static   boolean     isCopleyZipFile(File f)
    {
        try
        {
            RandomAccessFile    zf;

            zf = new RandomAccessFile( f, "r" );
            try
            {
                zf.seek(0);
                if (zf.readInt() != ZIP_MAGIC)
                {
                    return false;
                }
            }
            finally
            {
                zf.close();
            }
        }
        catch (IOException  ex)
        {
            return false;
        }

        return true;
    }
    
    public  short   getProductFamily()
    {
        return this.fpgaFamily;
    }
    
    public  File    getFirmwareFile()
    {
        return this.fwFile;
    }
    
    public  File    getFpgaFile()
    {
        return this.fpgaFile;
    }
    
    public  File    getNiosFile()
    {
        return this.niosFile;
    }
    
    /**
     * Deletes whichever files were extracted; entries never extracted leave null fields and are
     * skipped.
     */
    public  void    cleanUp()
    {
        if (this.fwFile != null)
            this.fwFile.delete();
        if (this.fpgaFile != null)
           this.fpgaFile.delete();
        if (this.niosFile != null)
           this.niosFile.delete();
    }
    
    protected   void    unzip() throws ElfFileError
    {
        try
        {
            ZipEntry         zipEntry;
            FileInputStream  fis;
            
            // The FileInputStream shares the descriptor and its file pointer, so the zip stream
            // begins reading at 0x100, just past the header.
            this.zipRandFile.seek(0x100);
            fis = new FileInputStream(this.zipRandFile.getFD());
            this.zipInputStream = new ZipInputStream(fis);
                
            // Each entry is handled right after getNextEntry, as extractFiles requires.
            while ((zipEntry = this.zipInputStream.getNextEntry()) != null)
            {
                this.getEntry(zipEntry);
            }
            
            // The .nios entry is optional, but missing firmware or FPGA entries give error 2.
            if ((this.fwFile == null) || (this.fpgaFile == null))
            {
                throw new ElfFileError(2);
            }
            
            this.zipInputStream.close();
            fis.close();
        }
        catch (IOException  ex)
        {
            throw new ElfFileError(2);
        }
        
    }
    
    protected   void    getEntry(ZipEntry  entry) throws ElfFileError
    {
        // The suffix tests are exclusive, so each entry is extracted at most once; a later entry
        // with the same suffix replaces the stored reference.
        if (isFirmwareEntry(entry) == true)
        {
            this.fwFile  = this.extractFiles(entry);
        }
        if (isFpgaEntry(entry) == true)
        {
            this.fpgaFile = this.extractFiles(entry);
        }
        if (isNiosEntry(entry) == true)
        {
            this.niosFile = this.extractFiles(entry);
        }
    }
    
    protected   boolean isFirmwareEntry(ZipEntry  entry)
    {
        String      name;
        
        name = entry.getName().toLowerCase();
                
        if (name.endsWith(".cff") == true)
        {
            return true;
        }
        
        return false;
    }

    protected   boolean isFpgaEntry(ZipEntry  entry)
    {
        String      name;
        
        name = entry.getName().toLowerCase();
                
        if (name.endsWith(".fpga") == true)
        {
            return true;
        }
        
        return false;
    }

    protected   boolean isNiosEntry(ZipEntry  entry)
    {
        String      name;
        
        name = entry.getName().toLowerCase();
                
        if (name.endsWith(".nios") == true)
        {
            return true;
        }
        
        return false;
    }

    /**
     * Reads the current entry from zipInputStream, so it must run right after getNextEntry. The
     * entry is written inside the TempPath folder.
     */
    protected   File    extractFiles(ZipEntry  entry) throws ElfFileError
    {
        try
        {
            if (entry == null)
            {
                return null;
            }
            
            File    tempDirectory = new File(MainApplication.TempPath);
            
            if (tempDirectory.exists() == false)
            {
                tempDirectory.mkdir();
            }
            
            File    file = new File(tempDirectory, entry.getName());

            // Reject entries that would be written outside the temporary directory
            if (!file.getCanonicalPath().startsWith(tempDirectory.getCanonicalPath() + File.separator))
            {
                throw new ElfFileError(2);
            }
            
            byte[]  buf = new byte[1024];
            int     count = 0;
            FileOutputStream    fos = new FileOutputStream(file);
            
            // read returns -1 at the end of the current entry, so only that entry's bytes are
            // written.
            while ((count = this.zipInputStream.read(buf)) > 0)
            {
                fos.write(buf, 0, count);
            }
            
            fos.close();
            
            return file;
        }
        catch (IOException  ex)
        {
            throw new ElfFileError(2);
        }
    }
    
    protected   void    checkHeader() throws ElfFileError
    {
        try
        {
            // Check the magic number
            this.zipRandFile.seek(0);

            this.magic = this.zipRandFile.readInt();

            if (this.magic != ZIP_MAGIC)
            {
                 // A wrong magic number gives error 8, distinct from the error 3 of a CFF file.
                 throw new ElfFileError(8);
            }

            // Check the CRC
            int crc = this.zipRandFile.readInt();

            // Same CRC rule as a CFF file: every byte after the first 8, including the embedded
            // archive. The CRC is kept in a local, so the inherited crc field stays 0.
            byte[] data = new byte[(int) this.zipRandFile.length() - 8];
            this.zipRandFile.readFully(data);

            if (crc != Utility.CRC32(data))
            {
                throw new ElfFileError(7);
            }

            this.zipRandFile.seek(8);

            this.fileVersion = this.zipRandFile.readShort();
            this.ampType = this.zipRandFile.readShort();
            this.date = new Date(this.zipRandFile.readLong());

            // Offsets 8 to 19 hold version, type and date as in a CFF header; bytes 20 to 27 are
            // skipped, and the family short sits at 28.
            this.zipRandFile.seek(28);

            this.fpgaFamily = this.zipRandFile.readShort();
        }
        catch (IOException e)
        {
            throw new ElfFileError(2);
        }
    }
}
