package com.peltetro.cme2;

import com.peltetro.util.AmplifierConstants;

import java.util.ArrayList;

import javax.swing.JFrame;

/**
 * This class provides the ".ccm" file type functions that are unique to that file type.
 * The values picked out of the Motor file while validating it are:
 * <ul>
 *      <li>Motor Family</li>
 *      <li>Motor Type</li>
 *      <li>Motor Encoder Type</li>
 *      <li>Motor Position Encoder Options</li>
 * </ul>
 **/
public class MotorFile extends ConfigDataFile
{
    /**
     * Opens a motor file, using the ".ccm" extension, filter and the motor data folder.
     * @param frame The frame passed on to the base class
     * @param direction The mode passed on to the base class
     * @param title The title passed on to the base class
     * @return Indication of success or failure.
     **/
    @Override
    public boolean openFile( JFrame frame, byte direction, String title )
    {
        // These are set before delegating so the base class sees the motor-file settings.
        fileExtension = ".ccm";
        fileFilter = new CopleyFileFilter( "ccm", "Motor Files (*.ccm)" );
        folderPath = MainApplication.MotorDataPath;
        return super.openFile( frame, direction, title );
    }

    /**
     * Determines whether the file specified by the dataFile member is a valid
     * motor file format.
     * @return null indication successful validation, otherwise an error message
     **/
    @Override
    public String isValid()
    {
        paramList = new ArrayList();
        String paramId = null;
        String paramVal = null;
        String line = null;
		// Fresh one-element holders on every call, so values from an earlier validation never
		// carry over.
		m_motorFamily = new short[1];
        m_motorType = new short[1];
		m_encType = new String[1];
        m_motorEncoderOptions = new int[1];

        try
        {
            /*
             * Read first line of file.  This is the file version.
             * If nothing in file, its invalid.
             */
            line = dataFile.readLine();

            if (line == null)
                return "Empty file";
            
			// A non-numeric first line throws here, and the catch below reports the file as
			// corrupt.
			m_fileVersion = Short.parseShort(line);	// Try to parse first line as a version number

			// Only versions 2 through 9 are supported.
            // Otherwise, return an error message
			if ( m_fileVersion < 2 )
				return FILE_NOT_COMPATIBLE_MSG;
			if ( m_fileVersion > 9 )
				return FILE_NEEDS_NEW_SOFTWARE_MSG;

            /*
             * Record file position so we can return to it in case this is a legacy 
             * file.  Process each line.
             */
            long filePos = dataFile.getFilePointer();

			// Version 8 and lower files don't contain the motor family explicitly.
			if ( m_fileVersion < 9 ) {
				// Must run before the loop, because it may consume the second line as the family
				// line.
				getLegacyMotorFamily( filePos );
			}
            
			// Get each line in the file and process it into appropriate member variables
            line = getFormattedLine();
            while ( line != null )
            {
                // Special case - empty line.  Just skip it
                if (m_lastError == 5)
                {
                    // Clear the empty-line code before reading on, so the final check only sees
                    // the code from the last read.
                    m_lastError = 0;
                    line = getFormattedLine();
                    continue;
                }

                // Parse the parameter ID (hex)
                paramId = getParamId(line);
                if (paramId == null)
                    return "This file is corrupt";

                // Parse the parameter value
                paramVal = getParamValue(line);
                if (paramVal == null)
                    return "This file is corrupt";

                // Check to see if its parameter that we need to specifically process
                switch( Short.parseShort( paramId, 16 ) )
                {
                    // 0x40 = Motor Type
                    // LSB holds the motor type
					// (For v9 and greater, bits 4 & 5 (0x0030) hold the motor family.)
                    case 0x40:
                        m_motorType[0] = Short.parseShort( paramVal );
						if ( m_fileVersion >= 9 ) {
							// The family must be taken from the raw value before the next line
							// masks it down to bit 0. For example, 49 (0x31) gives family 0x30 and
							// type 1.
							m_motorFamily[0] = (short) (m_motorType[0] & 0x30);
						}
                        m_motorType[0] = (short) (m_motorType[0] & 1);
                        break;
                    // 0x60 = Motor Encoder Type
					// Files older than version 6 store it in an older form that is converted here
                    case 0x60:
						if ( m_fileVersion < 6 ) paramVal = AmplifierConstants.convertMotorEncoderStringsFromFile( paramVal );
                        m_encType[0] = paramVal;
                        break;
                    // 0x12A = Motor Position Encoder Options
                    case 0x12A:
                        // A non-integer value throws, and the file is reported as corrupt.
                        m_motorEncoderOptions[0] = Integer.parseInt( paramVal );
                        break;
                    default:
                        break;
                }

                // Every parameter is kept, including the ones handled above. For 0x60 the stored
                // value is the converted form when the version is below 6.
                paramList.add(paramId + "," + paramVal);
                line = getFormattedLine();
            }
            
            // Done with the file so determine whether normal completion or some error
            // in the file occurred
            if (m_lastError != 1)
                return "This file is corrupt";
        }
        catch ( Exception ex ) { return "This file is corrupt"; }

        return null;
    }

	/**
	 * Determines the motor family for legacy (version 8 and lower) files.
	 * If the second line has no comma it is parsed as the family (0-2, anything else
	 * becomes -1); otherwise the family is taken as 0 and the file position is restored
	 * so that the line is processed as a regular parameter.
	 * 
	 * @param filePos Position of file before reading second line.
	 * @throws Exception if the line is missing or can't be parsed
	 */
	private void getLegacyMotorFamily( long filePos ) throws Exception
	{
		// Read the motor type line
		String line = dataFile.readLine();
		if ( line == null ) throw new Exception( "This file is corrupt" ); // Nothing in file, but we should have had something
		
		int	value;
		
		if ( line.indexOf( "," ) == -1 )
		{
			try {
				value = Short.parseShort( line );
			} catch ( NumberFormatException nfe ) {
				throw new Exception( "This file is corrupt" );
			}
			
			switch ( value )
			{
				// Only 0 to 2 are kept. Any other number becomes -1 before the conversion.
				case 0: case 1: case 2: break;
				default: value = -1; break;
			}
		} else {	// Comma found, so this line is a regular parameter; go back so it gets read again
			// A comma means there is no family line, so family 0 is assumed.
			value = 0;
			// Rewind so the loop below reads this parameter line again instead of losing it.
			dataFile.seek(filePos);
		}
		m_motorFamily[0] = AmplifierConstants.convertLegacyFamilyToCombined( value );
	}
}
