/*
 * Opens .ccx amplifier configuration files and protects them with a checksum line of the form
 * "94c,0,basic host cfg,<value>". writeChecksum XORs every byte already in the file with 0x5A and
 * appends that line. verifyChecksum finds the line, XORs the bytes before it with the stored value
 * and expects 0x5A, so a change to those bytes is caught.
 */
package com.peltetro.cme2;

import java.io.IOException;

import javax.swing.JFrame;

public class AmplifierFile extends ConfigDataFile
{
    private short fileChecksum; // checksum contained in the file being opened

    private final short checksumPresent = 0x96;

    public AmplifierFile()
    {
    }

    /**
     * Sets the extension, filter and folder fields, then lets the base class do the opening.
     */
    public boolean openFile(JFrame parent, byte action, String caption)
    {
        fileExtension = ".ccx";
        fileFilter = new CopleyFileFilter("ccx", "Amplifier Files (*.ccx)");
        folderPath = MainApplication.AmpDataPath;

        return super.openFile(parent, action, caption);
    }

    /**
     * Writes one line "95,<axis>,Host Config State,<array>\r\n" (149 is 95 in hex). Parameter 6 is
     * set to 150 while the array string is built, then set to -1. I/O errors are ignored.
     */
    public void writeHostCfg(HostConfigCommand hostCfg, int axis)
    {
        try
        {
            hostCfg.setLocalValue((short) 6, (short) 150);
            dataFile.writeBytes(Integer.toHexString(149) + ",");
            dataFile.writeBytes(Integer.toHexString(axis) + ",");
            dataFile.writeBytes("Host Config State,");
            dataFile.writeBytes(hostCfg.getHostConfigArrayString() + "\r\n");
            hostCfg.setLocalValue((short) 6, (short) -1);
        }
        catch (IOException e)
        {
        }
    }

    public boolean verifyChecksum()
    {
        try
        {
            checksumFound = false;
            long filePtr = dataFile.getFilePointer();
            int chksumLoc = findChecksum();
            // Offset 0 means no checksum line, which counts as valid; the caller's file pointer is
            // restored in both paths.
            if(chksumLoc == 0)
            {
                dataFile.seek(filePtr);
                return true;
            }

            byte data[] = new byte[chksumLoc];
            dataFile.seek(0);
            dataFile.readFully(data, 0, chksumLoc);
            dataFile.seek(filePtr);

            byte chkSum = 0;
            for(int i = 0; i < chksumLoc; i++)
            {
                chkSum ^= data[i];
            }

            // The stored value is the XOR of these same bytes with 0x5A, so unchanged bytes XOR
            // the stored value give 0x5A.
            chkSum ^= fileChecksum;

            if(chkSum == (byte)0x5A)
            {
                return true;
            }

            return false;
        }
        catch(Exception e)
        {
            return false;
        }
    }
    /**
     * Returns the byte offset where the checksum line starts and stores its value. At end of file
     * readLine returns null, and the catch ends the search with 0, as when no line matches.
     */
    private int findChecksum()
    {
        try
        {
            dataFile.seek(0);
            long filePtr = 0;
            String line = "";
            while( line != null)
            {
                line = dataFile.readLine();
                if(line.startsWith("94c,0,basic host cfg,"))
                {
                    String[] lineSegs = line.split(",");
                    fileChecksum = Short.parseShort(lineSegs[3]);
                    checksumFound = true;
                    return (int)filePtr;
                }
                filePtr = dataFile.getFilePointer();
            }
            return 0;
        }
        catch(Exception e)
        {
            return 0;
        }
    }

    public void writeChecksum()
    {
        try
        {
            // getChecksum leaves the pointer at end of file, so the saved position is restored
            // before the line is written.
            long filePtr = dataFile.getFilePointer();
            byte checksum = getChecksum();
            dataFile.seek(filePtr);
            writeLine("94c,0,basic host cfg," + checksum);
        }
        catch(Exception e)
        {
        }

    }

    public byte getChecksum()
    {
        byte chkSum = 0;
        try
        {
            // Flush pending writes so the whole file contents are read back.
            dataFile.getFD().sync();
            long fileLen = dataFile.length();
            byte[] data = new byte[(int)fileLen];
            dataFile.seek(0);
            dataFile.readFully(data);

            for(int i = 0; i < data.length; i++)
            {
                chkSum ^= data[i];
            }

            chkSum ^= (byte)0x5A;
        }
        catch(Exception e)
        {
        }

        return chkSum;
    }
}
