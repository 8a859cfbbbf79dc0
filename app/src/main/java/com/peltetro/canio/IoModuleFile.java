package com.peltetro.canio;

import com.peltetro.cme2.ConfigDataFile;
import com.peltetro.cme2.CopleyFileFilter;
import com.peltetro.util.Utility;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.JFrame;

/**
 * A class for file access with IO modules.
 */
public class IoModuleFile extends ConfigDataFile
{
    /**
     * This method prompts for a filename and opens the file.
     *
     * @param parent the parent Frame to display instead of on top of
     * @param accessType same as for ConfigDataFile readFile function
     *
     * @param title the title for the open file dialog box
     *
     * @return if file opened
     */
    @Override
    public boolean openFile(JFrame parent, byte accessType, String title)
    {
        // The extension, filter and directory id are set before delegating, so the inherited open
        // dialog uses the IO module settings.
        fileExtension = ".cci";
        fileFilter = new CopleyFileFilter("cci", "IO Module Files (*.cci)");
        directoryId = "IOModule";

        return (super.openFile(parent,accessType, title));
    }

    /**
     *  This method validates an open file.  Its members of validation are:
     * <ul>
     *   <li> file version,
     *
     *   <li> the host configuration line,
     *
     *   <li> parameter id, bank number and value fields
     * </ul>
     *
     * @return null for a good file, an error message for an invalid file
     */
    @Override
    public String isValid()
    {
        // The overload ignores the axis number, so any value works here.
        return isValid(0);
    }

    /**
     * This method validates an open file.
     *
     * @param axisNumber axis the file is read for (not used)
     * @return null for a good file, an error message for an invalid file
     */
    public String isValid(int axisNumber)
    {
        // paramList is rebuilt on every validation, so entries from an earlier file never carry
        // over.
        paramList = new ArrayList<String>();
        String line = null;
        try
        {
            line = dataFile.readLine();
            if (line == null)
            {
                return "Empty file";
            }

            try
            {
                this.m_fileVersion = Short.parseShort(line);
            }
            catch (NumberFormatException nfe)
            {
                return "This file is corrupt";
            }

            // The first line must be a decimal short. Only version 1 is accepted: lower versions
            // are reported as incompatible, and higher ones as needing newer software.
            if (this.m_fileVersion < 1)
            {
                return FILE_NOT_COMPATIBLE_MSG;
            }
            else if (this.m_fileVersion > 1)
            {
                return FILE_NEEDS_NEW_SOFTWARE_MSG;
            }
                //read the IO specific parameters now.
                //First read the host configuration line, which is not banked
                dataFile.getFilePointer();
                line = dataFile.readLine();
                if (line == null)
                {
                    return "This file is corrupt";
                }
                m_hostConfigArrayString = new String[1];
                String newLine = line;

                String data[] = new String[4];
                // Four comma-separated fields are read from the host configuration line, and only
                // the fourth is kept as the host config string.
                Iterator iter = Utility.DelimitedStringParser.parse(newLine, ",");
                for (int i = 0; i < data.length; i++)
                {
                    data[i] = (String) iter.next();
                }
                m_hostConfigArrayString[0] = data[3];

                iter = Utility.DelimitedStringParser.parse(data[3], ":");
                for (int i = 0; i < data.length; i++)
                {
                    data[i] = (String) iter.next();
                }


            String paramIdString = null;
            String paramBankNum = null;
            String paramValue = null;
            short paramIdValue;
            //we will read rest of the parameters now
            line = getFormattedLine();
            while (line != null)
            {

                if (line == null)
                {
                    return "This file is corrupt";
                }
                paramIdString = getParamId(line);
                if (paramIdString == null)
                {
                    return "This file is corrupt";
                }
                //Save parameter bank number to be tested and passed onto array
                paramBankNum = getBankNum(line);
                if (paramBankNum == null)
                {
                    return "This file is corrupt";
                }
                paramValue = getParamValue(line);
                if (paramValue == null)
                {
                    return "This file is corrupt";
                }

                // Parameter ids are hexadecimal, so "14" gives 20. The hardware type value below
                // is parsed as decimal.
                paramIdValue = Short.parseShort(paramIdString, 16);

                //special handling for hardware type
                if (paramIdValue == 3)
                {
                	m_hardwareType = Short.parseShort(paramValue);
                }
                // Each entry is stored as "id,bank,value" using the original text, after all three
                // fields have been checked.
                paramList.add(paramIdString + "," + paramBankNum + "," + paramValue);
                line = getFormattedLine(); //changed to removed control char
            } //end of while loop
            // 1: end of file reached
            if (m_lastError != 1)
            {
                return "This file is corrupt";
            }
        } //end of try block
        catch (IOException ioException)
        {
            return "IOException reading file";
        }
        return null;
    }

    /*
     * Get the bank number associated with the parameter id.
     * @param: line - Parameter Id, Parameter Bank #, Parameter Value
     * @return: value - Bank #
     */
    private String getBankNum(String line)
    {
        // The bank is the text between the first and second commas and must parse as a hexadecimal
        // short. For example, "3,0A,100" gives "0A" (10). On failure, m_lastError is set to 2 and
        // null is returned.
        int idIndx = line.indexOf(",");
        int bankIndx = line.indexOf(",", idIndx + 1);
        try
        {
            Short.parseShort(line.substring(idIndx + 1, bankIndx), 16);
        }
        catch (NumberFormatException e)
        {
            // 2: unexpected character
            m_lastError = 2;
            return null;
        }
        return (line.substring(idIndx + 1, bankIndx));
    }
}
