/*
 * Reads motor configuration files with the ".ccm" extension from the motor data folder and checks
 * their contents. isValid() reads a version line, for versions below 9 an optional family line,
 * and then parameter lines. It stores each one as "id,value" in paramList and records motor
 * family, motor type and encoder type in one-element arrays. It returns null on success or a
 * message string on failure.
 */
package com.peltetro.cme2;

import com.peltetro.util.AmplifierConstants;

import java.util.LinkedList;

import javax.swing.JFrame;

public class MotorFile extends ConfigDataFile
{
	public boolean openFile( JFrame frame, byte direction, String title )
	{
		// Sets the extension, filter and folder before handing off, so the parent's open dialog
		// works with motor files.
		fileExtension = ".ccm";
		fileFilter = new CopleyFileFilter( "ccm", "Motor Files (*.ccm)" );
		folderPath = MainApplication.MotorDataPath;
		return super.openFile( frame, direction, title );
	}
	
	public String isValid()
	{
		paramList = new LinkedList();
		String paramValue = null;
		String line = null;
		// Fresh one-element arrays on each call, so values from an earlier file do not carry over.
		m_motorFamily = new short[1];
		m_motorType = new short[1];
		m_encType = new String[1];
		try
		{
			line = dataFile.readLine();
			if ( line == null )
				return "Empty file";
			m_fileVersion = Short.parseShort( line );
			// Only versions 2 through 9 are accepted; anything else returns a message before any
			// parameter is read.
			if ( m_fileVersion < 2 )
				return FILE_NOT_COMPATIBLE_MSG;
			else if ( m_fileVersion > 9 )
				return FILE_NEEDS_NEW_SOFTWARE_MSG;
			// The position just after the version line, kept so the legacy reader can rewind if
			// the next line turns out to be a parameter.
			long filePosition = dataFile.getFilePointer();
			if ( m_fileVersion < 9 )
				getLegacyMotorFamily( filePosition );
			line = getFormattedLine();
			while ( line != null )
			{
				String paramId = null;
				if ( line != null )
				{
					paramId = getParamId( line );
					if ( paramId == null )
						return "This file is corrupt";
				}
				else
					return "This file is corrupt";
				paramValue = getParamValue( line );
				if ( paramValue == null )
					return "This file is corrupt";
				// Parameter ids are hexadecimal, so "40" parses to 0x40 (64).
				switch ( Short.parseShort( paramId, 16 ) )
				{
					case 0x40:
						short fileValue = Short.parseShort(paramValue);
						if ( m_fileVersion >= 9 )
						{
							// Example: a value of 49 (0x31) gives family 0x30 and motor type 1.
							m_motorFamily[0] = (short)(fileValue & 0x30);		//get family from bits 4 and 5
						}
						m_motorType[0] = (short)(fileValue & 1);
						break;
					case 0x60:
						// For versions below 6, the encoder string is converted before it is
						// stored and added to paramList.
						if ( m_fileVersion < 6 )
							paramValue = AmplifierConstants.convertMotorEncoderStringsFromFile( paramValue );
						m_encType[0] = paramValue;
				}
				paramList.add( paramId + "," + paramValue );
				line = getFormattedLine();
			}
			// Reaching the end of the lines is not enough: any m_lastError other than 1 is
			// reported as a corrupt file.
			if ( m_lastError != 1 )
				return "This file is corrupt";
		}
		catch ( Exception e )
		{
			// Any exception, including bad numbers in the version, id or 0x40 value, returns the
			// same corrupt-file message.
			return "This file is corrupt";
		}
		return null;
	}
	
	/**
	 * A line with no comma is a family number: 0–2 are kept and any other number becomes -1. A
	 * line with a comma is already a parameter, so family defaults to 0 and the file is rewound to
	 * filePos so the main loop reads that line.
	 */
	private void getLegacyMotorFamily( long filePos ) throws Exception
	{
		String line = dataFile.readLine();
		if ( line == null )
			throw new Exception( "This file is corrupt" );
		int family;
		if ( line.indexOf( "," ) == -1 )
		{
			try
			{
				family = Short.parseShort( line );
			}
			catch ( NumberFormatException nfe )
			{
				throw new Exception( "This file is corrupt" );
			}
			switch ( family )
			{
				case 0:
				case 1:
				case 2:
					break;
				default:
					family = -1;
					break;
			}
		}
		else
		{
			family = 0;
			dataFile.seek( filePos );
		}
		m_motorFamily[0] = AmplifierConstants.convertLegacyFamilyToCombined( family );
	}
}
