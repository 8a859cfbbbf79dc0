/*
 * Handles the archive form of a firmware package: a 256-byte header like the plain image's,
 * followed by a zip archive. The constructor checks the header, then streams the entries and
 * writes each .cff, .fpga and .nios entry to the temporary directory, exposing them through the
 * file getters. The firmware and FPGA entries are required, and cleanUp deletes whatever was
 * extracted. Only the parent's no-argument constructor runs, so none of the plain-image loading
 * happens.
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

public class CopleyZipFile extends CopleyElfFile {

        private RandomAccessFile zipRandFile;
        private File zipFile;
        private File fwFile;
        private File fpgaFile, niosFile;
        private ZipInputStream zipInputStream;
        private String fwVersion;
        private short fpgaFamily;

        public CopleyZipFile(File f)
                        throws ElfFileError {
                try {
                        zipFile = f;
                        zipRandFile = new RandomAccessFile(f, "r");

                        // The version string is simply the archive's file name.
                        fwVersion = zipFile.getName();
            checkHeader();
                        unzip();
                }
                catch (FileNotFoundException ex) {
                        throw new ElfFileError(1);
                }
        }

        public short getProductFamily() {
        	return fpgaFamily;
        }

        public File getFirmwareFile() {
                return fwFile;
        }

        public String getFirmwareVersionString() {
                return fwVersion;
        }

        public File getFpgaFile() {
                return fpgaFile;
        }

        public File getNiosFile() {
    		return niosFile;
    	}

        public void cleanUp() {
                // Deletion results are ignored, and the getters still return the same File objects
                // afterward.
                if (fwFile != null)
                        fwFile.delete();

                if (fpgaFile != null)
                        fpgaFile.delete();

                if (niosFile != null)
                	niosFile.delete();
        }

        protected void unzip() throws ElfFileError{

                try {
                        // the zip archive follows the 256 byte header
                        zipRandFile.seek(256);
                        // The stream shares the file descriptor, so it begins at the current
                        // position, 256. Closing the stream also closes the descriptor.
                        FileInputStream fis = new FileInputStream(zipRandFile.getFD());
                        zipInputStream= new ZipInputStream(fis);

                        ZipEntry zipEntry;
                        while ((zipEntry = zipInputStream.getNextEntry()) != null) {
                                getEntry(zipEntry);
                        }

                        // Error 2 is raised when either required entry is absent. A missing .nios
                        // entry is allowed and leaves niosFile null.
                        if (fwFile == null || fpgaFile == null)
                                throw new ElfFileError(2);

                        zipInputStream.close();
                        fis.close();
                }
                catch (IOException ex) {
                        throw new ElfFileError(2);
                }
        }

        protected void getEntry(ZipEntry entry) throws ElfFileError{
                // The three checks are independent, but the suffixes differ, so an entry matches
                // at most one. A later entry with the same suffix replaces the earlier reference.
                if(isFirmwareEntry(entry)) {
                        fwFile = extractFiles(entry);
                }
                if(isFpgaEntry(entry)) {
                        fpgaFile = extractFiles(entry);
                }
                if(isNiosEntry(entry)) {
                	niosFile = extractFiles(entry);
                }
        }

        protected boolean isFirmwareEntry(ZipEntry entry) {
        	// Suffix matching ignores case, so a name ending in .CFF also counts.
        	String name = entry.getName().toLowerCase();

        	if (name.endsWith(".cff"))
        		return true;

        	return false;
        }

        protected boolean isFpgaEntry(ZipEntry entry) {
        	String name = entry.getName().toLowerCase();

        	if (name.endsWith(".fpga"))
        		return true;

            return false;
        }

        protected boolean isNiosEntry(ZipEntry entry) {
        	String name = entry.getName().toLowerCase();

        	if (name.endsWith(".nios"))
        		return true;

        	return false;
        }

        protected File extractFiles(ZipEntry entry) throws ElfFileError{

                try {
                        if(entry == null)
                                return null;
                        File tempDirectory = new File(MainApplication.TempPath);
                        if(!tempDirectory.exists())
                        {
                                tempDirectory.mkdir();
                        }
                        // The entry name is appended to TempPath. The canonical-path check rejects
                        // any name that resolves outside the temporary directory, such as one
                        // using ../, with error 2.
                        File file = new File(MainApplication.TempPath + entry.getName());

                        // refuse entries that would land outside the temp directory
                        if (!file.getCanonicalPath().startsWith(tempDirectory.getCanonicalPath() + File.separator))
                                throw new ElfFileError(2);

                        byte[] buf = new byte[1024];
                        int count = 0;
                        FileOutputStream fos = new FileOutputStream(file);
                        // Reads only the current entry's data: the zip stream signals the entry's
                        // end, and getNextEntry then moves on.
                        while ((count = zipInputStream.read(buf)) > 0) {
                                fos.write(buf, 0, count);
                        }
                        fos.close();
                        return file;
                }
                catch (IOException ex) {
                        throw new ElfFileError(2);
                }
        }


        /**
         * Uses the same layout as CheckHeader in the parent, except that a wrong magic gives error
         * 8, start and length are not read, and the product family is taken from offset 28.
         */
        protected void checkHeader() throws ElfFileError
        {
                try {
                        zipRandFile.seek(0);
                        magic = zipRandFile.readInt();
                        if (magic != ZIP_MAGIC)
                                throw new ElfFileError(8);
                        int crc = zipRandFile.readInt();
                        byte[] data = new byte [(int)zipRandFile.length() - 8];
                        zipRandFile.readFully(data);
                        if (crc != Utility.CRC32(data))
                                throw new ElfFileError(7);
                        zipRandFile.seek(8);
                        fileVersion = zipRandFile.readShort();
                        ampType = zipRandFile.readShort();
                        date = new Date(zipRandFile.readLong());

                        zipRandFile.seek(28);
                        fpgaFamily = zipRandFile.readShort();
                }
                catch (IOException e) {
                        throw new ElfFileError(2);
                }
        }

}
