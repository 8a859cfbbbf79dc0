package com.peltetro.cmelite;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.LinkedList;

import javax.swing.JFrame;

/*
 * Base class for the data file encoding schemes. Contains a set of public
 * constants and helpers for reading and writing file values.
 */
public abstract class ConfigDataFile
{

	/** 
	 * Header string identifying a valid data file for this application. 
	 */
	public static final String HEADER_DATA = "CIE";
	
	public static final short MINIMUM_CVM_PROGRAM_FILE_VERSION = 0x0000;
	public static final short CURRENT_CVM_PROGRAM_FILE_VERSION = 0x0001;

	/**
	 * CIE file actions 
	 */
	public static final byte SaveData = 0;
	public static final byte RestoreData = 1;

	/**
	 * Both constants are zero: FILE_START is the seek offset of the first byte, and EMPTY_FILE is
	 * a zero length.
	 */
	protected final long FILE_START	= 0L;
	protected final long EMPTY_FILE = (long)0;

	protected final String READ_ONLY_ACCESS = "r";
	protected final String READ_WRITE_ACCESS = "rw";

	public static final short CURRENT_AMP_FILE_VERSION = 0x0001;
	public static final short MINIMUM_AMP_FILE_VERSION = 0x0001;
	public static final short CURRENT_SCOPE_FILE_VERSION = 0x0001;
	public static final short MINIMUM_SCOPE_FILE_VERSION = 0x0001;

	// Error code strings for file functions
	protected static final String FILE_NOT_COMPATIBLE_MSG =
		"This file is not compatible with the current version of CIE .";
	protected static final String FILE_NEEDS_NEW_SOFTWARE_MSG =
		"This file requires new a newer version of\nCIE  to be read.";
	protected static final String FILE_IS_CORRUPT_MSG		= "This file is corrupt";
	protected static final String EMPTY_FILE_MSG			= "Empty file";

	protected RandomAccessFile dataFile	= null;  // working file handle
	protected LinkedList paramList		= null;

	/**
	 * Holds one of the error codes below. No method in this class resets it to SUCCESS, so a value
	 * can remain from an earlier call.
	 */
	protected short m_lastError;		// Contains the last occurred file error

	protected short m_fileVersion;
	protected short m_hardwareType;

	protected String m_filePath = null;
	protected String m_fileName = null;

	protected MainFrame mainFrame	= null;

	protected short m_desiredState;

	// Error codes stored in m_lastError
	protected final short SUCCESS		= 0;
	protected final short END_OF_FILE   = 1;
	protected final short CORRUPT_FILE  = 2;
	protected final short INVALID_ID	= 3;
	protected final short NULL_FILE_REF = 4;

	public static final String SEPARATOR = ",";
  
	/** 
	 * Opens the data file for the given action.
	 */
	abstract public boolean openFile( JFrame frame, byte type, String path);
	abstract public String isValid();

	public ConfigDataFile()
	{
		// Starts at SUCCESS.
		m_lastError = 0;
	}

	/*******************************************************************************
	 * Writes a parameter line to disk in the format id,axis,name,data
	 * 
	 * <b>RETURNS:</b> true
	 * **************************************************************************** */
	public boolean writeParameter(short paramId, String ParamName, String data, int axisNum) {
		// Writes, for example, id 0x24, axis 0, name "foo", data "12" as "24,0,foo,12\r\n".
		// Because getParamValue takes the text after the last comma, data must not contain a
		// comma. Ids above 0x7FFF do not parse back through getParamId.
		try
	    {
			dataFile.writeBytes(Integer.toHexString(paramId) + SEPARATOR);
			dataFile.writeBytes(Integer.toHexString(axisNum) + SEPARATOR);
			dataFile.writeBytes(ParamName + SEPARATOR);
			dataFile.writeBytes(data + "\r\n");
	    }
		catch (IOException ioException)
		{

		}
		return true;
	}

	/*******************************************************************************
	 * Sets the current file pointer to the parameter passed. 
	 * 
	 * <b>INPUTS:</b> long position - position in file where file pointer will be set to.
	 * 
	 * **************************************************************************** */
	public void setFilePointer(long position)
	{
		try
		{
			dataFile.seek(position);
		}
		catch (IOException ioException)
		{

		}
	}


	/*******************************************************************************
	 * Writes a short to disk
	 * 
	 * <b>INPUTS:</b> short	 data - value to store on disk
	 *					
	 * <b>RETURNS:</b> true if successful<BR>
	 * 				   false we could not store to data file
	 * **************************************************************************** */
	public boolean writeShort(short data)
	{
		try
		{
			dataFile.writeShort(data);
			return true;
		}
		catch (IOException ioe)
		{
			return false;
		}
	}

	/*******************************************************************************
	 * reads a short from the file. Is is assumed that a valid short is located at the
	 * file pointer.
	 * 
	 * <b>RETURNS:</b> short  value of short read from disk or 0
	 * 
	 * **************************************************************************** */
	public short readShort()
	{
		try
	    {
			// A failed read, including end of file, returns 0, which cannot be told apart from a
			// stored 0.
			return dataFile.readShort();
		}
		catch(IOException ioException)
		{
			
		}
		return 0;
	}

	/*******************************************************************************
	 * Writes a text string to disk.
	 * 
	 * <b>INPUTS:</b> String data - string to store to disk.
	 *					
	 * <b>RETURNS:</b> true if successful<BR>
	 * 				   false we could not store string to disk
	 * **************************************************************************** */
	public boolean writeString(String data)
	{
		try
		{
			// writeBytes keeps only the low 8 bits of each char. Exceptions other than IOException
			// are ignored, and the method still returns true.
			dataFile.writeBytes(data);
		}
		catch (IOException ioe)
		{
			return false;
		}
		catch(Exception ex)
		{

		}
		return true;
	}

	public boolean writeLine(String data)
	{
		try
		{
			// Lines end in "\r\n". readLine strips that terminator when reading back.
			dataFile.writeBytes(data + "\r\n");
		}
		catch (IOException ioe)
		{
			return false;
		}
		catch(Exception ex)
		{

		}
		return true;
	}
    
    public String readLine()
    {
        try
        {
            // Returns null both at end of file and on an IOException.
            return dataFile.readLine();
        }
        catch(IOException ioException)
        {
            return null;
        }
    }

	/*******************************************************************************
	 * Writes a int to disk
	 * 
	 * <b>INPUTS:</b> int  data - value to store on disk
	 *					
	 * <b>RETURNS:</b> true if successful<BR>
	 * 				   false if we could not store int
	 * **************************************************************************** */
	public boolean writeInt(int data)
	{
		try
		{
			dataFile.writeInt(data);
			return true;
		}
		catch (IOException ioe)
		{
			return false;
		}
	}

	/*******************************************************************************
	 * reads a int from the file. Is is assumed that a valid int is located at the
	 * file pointer.
	 * 
	 * <b>RETURNS:</b> int value of int read from disk or 0
	 * 
	 * **************************************************************************** */
	public int readInt()
	{
		try
	    {
	    	// Returns 0 on any read failure, the same as a stored 0.
	    	return dataFile.readInt();
	    }
		catch(IOException ioException)
	    {

	    }
		return 0;
	}

	/*******************************************************************************
	 * Writes a double to disk
	 * 
	 * <b>INPUTS:</b> double  data - value to store on disk
	 *					
	 * <b>RETURNS:</b> true if successful<BR>
	 * 				   false we could not store double
	 * **************************************************************************** */
	public boolean writeDouble(double data)
	{
		try
		{
			dataFile.writeDouble(data);
			return true;
		}
		catch (IOException ioe)
		{
			return false;
		}
	}

	/*******************************************************************************
	 * reads a double from the file. Is is assumed that a valid double is located at the
	 * file pointer.
	 * 
	 * <b>RETURNS:</b> double value of double read from disk or 0.0
	 * 
	 * **************************************************************************** */
	public double readDouble()
	{
		try
        {
        	// Returns 0.0 on any read failure, the same as a stored 0.0.
        	return dataFile.readDouble();
        }
		catch(IOException ioException)
        {

        }
		return 0.0;
	}

	/*******************************************************************************
	 * Writes a boolean to disk
	 * 
	 * <b>INPUTS:</b> boolean  data - value to store on disk
	 *					
	 * <b>RETURNS:</b> true if successful<BR>
	 * 				   false we could not store boolean
	 * **************************************************************************** */
	public boolean writeBoolean(boolean data)
	{
		try
		{
			dataFile.writeBoolean(data);
			return true;
		}
		catch (IOException ioe)
		{
			return false;
		}
	}

	/*******************************************************************************
	 * reads a boolean from the file. Is is assumed that a valid boolean is located at the
	 * file pointer.
	 * 
	 * <b>RETURNS:</b> boolean value read from disk or false
	 * 
	 * **************************************************************************** */
	public boolean readBoolean()
	{
		try
	    {
	    	// Returns false on any read failure, the same as a stored false.
	    	return dataFile.readBoolean();
	    }
		catch(IOException ioException)
	    {
	    }
		return false;
	}
    


	/*******************************************************************************
	 * Closes the current file
	 * **************************************************************************** */
	public void closeFile()
	{
		try
        {
        	dataFile.close();
        }
		catch(IOException ioException)
		{
        	
        }
	}
    
	/*******************************************************************************
	 * Reads the next line of text from the file and checks that it contains at
	 * least two separators. Assumes that a seek operation has been done to put us
	 * on the beginning of a line of text.
	 * 
	 * <b>RETURNS:</b> the line read.
	 * 				   null at end of file or if the line is malformed.
	 * 
	 * **************************************************************************** */
	protected String getFormattedLine()
	{
		if (dataFile == null)
		{
			m_lastError = NULL_FILE_REF;
			return null;
		}

		String line = null;
		try
		{
			line = dataFile.readLine();
			if(line != null)
			{
				int indx1 = line.indexOf(SEPARATOR);
				int indx2 = line.lastIndexOf(SEPARATOR);
				// A valid line needs at least two commas: "24,0,foo,12" passes, while "24,12"
				// fails because the first and last comma coincide.
				if(indx1 == indx2 || indx1 == -1 || indx2 == -1)
				{
					m_lastError = CORRUPT_FILE;
					return null;
				}
			}
		}
			catch (IOException ioException)
		{
				// An IOException returns null without setting m_lastError.
				return null;
		}

		// Null here means end of file. A malformed line has already returned above with
		// CORRUPT_FILE.
		if (line == null)
		{
			m_lastError = END_OF_FILE;
		}
		return line;
	}
	
	public String getParamValue(String line)
	{
		String paramValue = null;
		int indx = line.lastIndexOf(SEPARATOR);
		// "24,0,foo,12" gives "12".
		paramValue = line.substring(indx+1);
		return paramValue;
	}

	public String getParamId(String line)
	{
	    int indx = line.indexOf(SEPARATOR);
	    try
	    {
	    	// The parse only checks that the id is hex that fits a short: "24" passes and "8000"
	    	// fails. The text itself is returned, not the parsed number. A line with no comma
	    	// makes substring throw.
	    	Short.parseShort(line.substring(0, indx),16);
	    }
	    catch(NumberFormatException nfe)
	    {
	    	m_lastError = CORRUPT_FILE;
	    	return null;
	    }	
		return line.substring(0, indx);
	}

	public String getParamAxisNum(String line)
	{
	    int idIndx = line.indexOf(SEPARATOR);
	    // The axis lies between the first and second commas and is parsed as decimal. A name may
	    // therefore contain commas, since only the first two and the last one are used.
	    int axisIndx = line.indexOf(SEPARATOR, idIndx+1);
	    try
	    {
	    	Short.parseShort(line.substring(idIndx + 1 , axisIndx));
	    }
	    catch(NumberFormatException nfe)
	    {
	    	m_lastError = CORRUPT_FILE;
	    	return null;
	    }	
		return line.substring(idIndx + 1 , axisIndx);
	}

	// read-only versions of getters
	public LinkedList getParamList()
	{
		// Returns the stored list itself, so changes made by the caller affect this object.
		return this.paramList;
	}

	public short getFileVersion()
	{
		return m_fileVersion;
	}
	
	public String getFilePath()
	{
		return m_filePath;
	}

	public String getFileName()
	{
		return m_fileName;
	}

	public short getHardwareType()
	{
		return m_hardwareType;
	}
	
	public short getDesiredState()
	{
		return m_desiredState;
	}
}
