/*
 * Checks whether a .ccp program file can be used with the connected amplifier, and loads its
 * program code. isValid reads the binary header field by field: version, hardware type, then an
 * axis count, per-axis motor and position encoder types, and resolution values, depending on the
 * version. It then reads a CRC, loads the remaining 16-bit words as code and compares them with
 * that CRC. It returns null on success or the first problem as a message. The getters return what
 * isValid stored, so they mean something only after it returns null.
 */
package com.peltetro.cme2;

import com.peltetro.util.AmplifierConstants;
import com.peltetro.util.GuiUtilities;
import com.peltetro.util.Utility;

import java.io.IOException;

import javax.swing.JFrame;

public class CvmProgramFile extends ConfigDataFile
{
   /**
    * Program words that follow the CRC; stays null until isValid reaches the CRC step.
    */
   short[] fileCode = null;
   /**
    * Position resolution read from version 1 and later files; it also seeds the velocity
    * resolution for version 1 files.
    */
   double m_fileRes ;
   double m_fileVelocityRes;
   short m_fileEncoderUnits;
   short m_fileMotorType;
   short m_positionEncoderType;
   /**
    * Defaults to 1 because files before version 3 store no axis count, so they are checked as
    * single-axis.
    */
   short m_fileNumberOfAxis = 1;
   /**
    * Axis labels appended to motor mismatch messages, indexed by the axis loop counter; a
    * single-axis file uses the empty label.
    */
   private String[] multiAxisArray  = {"Axis A","Axis B","Axis C"};
   private String[] singleAxisArray = {""};

	/**
	 * Sets the inherited extension, filter and programs folder before delegating the open to
	 * ConfigDataFile.
	 */
	public boolean openFile( JFrame frame, byte direction, String title )
	{
      String s = Utility.getInsets( GuiUtilities.getGridInsets(9) );
	  fileExtension = ".ccp";
	  fileFilter = new CopleyFileFilter( "ccp",s + " Program Files (*.ccp)" );
	  folderPath = MainApplication.CvmProgramsPath;

	  return( super.openFile( frame, direction, title) );
	}

	/**
	 * Every read advances the file position, so the steps must follow the file's field order
	 * exactly; each optional field is gated by the version read first.
	 */
	public String isValid()
	{
		try
		{
			long filesize = dataFile.length();

			if( filesize == 0 )
				return( "Empty file" );

            // version
			try
            {
                m_fileVersion = (short)dataFile.readInt();
            }
            catch( NumberFormatException nfe )
            {
                return ("This file is corrupt");
            }

            // Rejects newer versions before reading any field whose layout this code does not
            // know.
            if( m_fileVersion > 3 )
            {
                return( FILE_NEEDS_NEW_SOFTWARE_MSG );
            }

			
            // get file hardware type
            short fileHWType;
            try
            {
				fileHWType = dataFile.readShort();
            }
            catch( NumberFormatException nfe )
            {
                return ("This file is corrupt");
            }

            // get this amp hardware type
            short thisHWType = MainApplication.progMgr.ampInUse.getHardwareType();

            // get this amp model
            short param = 128;
            // Picks which parameter supplies the model text shown in the hardware mismatch
            // message; I/O modules use a different one.
            if (AmplifierConstants.isAmpTypeIOModule(MainApplication.progMgr.ampInUse.getHardwareType()))
            {
                param = 1;
            }
            String thisAmpModel = MainApplication.progMgr.ampInUse.getParameterLocalValue(param, (short)0);

            // get file amp type name
            String fileAmpType = AmplifierConstants.getAmpHardwareName(fileHWType);

            // Accepts an exact hardware match or any cross-family case that isAllowedHWMismatch
            // permits.
            if (fileHWType == thisHWType ||
                isAllowedHWMismatch(fileHWType, thisHWType) == true)
            {
                // continue checking info
            }
            else
            {
                return (
                    "This file was made for the " + fileAmpType +
                    " family and can not be used\n with this amplifier: " + thisAmpModel + ".");
            }

            /*
             * Version 3 added the support for multiple axis
             */
            if (m_fileVersion >= 3)
            {
                try
                {
                    m_fileNumberOfAxis = dataFile.readShort();
                }
                catch( NumberFormatException nfe )
                {
                    return ("This file is corrupt");
                }
            }
            
            if( m_fileVersion >= 1 )
            {
                String[] mesArray = singleAxisArray;
                if( m_fileNumberOfAxis > 1 )
                {
                    mesArray = multiAxisArray;
                }
                    
                for(int i = 0; i < m_fileNumberOfAxis; i++ )
                {
                    try
                    {
                        m_fileMotorType = dataFile.readShort();      //get motor type from file
                    }
                    catch (NumberFormatException nfe)
                    {
                        return ("This file is corrupt");
                    }
                    
                    // Stays 0 for I/O modules, so there the file's value must have bit 0 clear to
                    // pass.
                    short motorType = 0;
                    // Only care about the motor type if the box is not an I/O module
                    if(!AmplifierConstants.isAmpTypeIOModule(MainApplication.progMgr.ampInUse.getHardwareType()))
                    {
                        motorType = Short.parseShort(MainApplication.progMgr.ampInUse.getParameterLocalValue(
                                (short)64, (short)0, i ));
                    }
                    // Only bit 0 is compared; for example, a file value of 3 and an amplifier
                    // value of 1 both become 1 and match.
                    motorType &= 1;
                    m_fileMotorType &= 1;

                    if( m_fileMotorType != motorType )
                    {
                        if (m_fileMotorType == 0)
                        {
                            return ("This file was written for a rotary motor. \nThe amplifier is currently configured for a linear motor. " +
                                    mesArray[i]);
                        }
                        else if (m_fileMotorType == 1)
                        {
                           return ("This file was written for a linear motor. \nThe amplifier is currently configured for a rotary motor. " +
                                    mesArray[i]);
                        }
                        else
                        {
                          return ("Unknow motor type in file. " +
                                     mesArray[i]);
                        }
                    }
                }
            }
            else
            {
                 // Version 0 files carry no motor type or resolution fields, so validation
                 // continues after this warning without reading them.
                 CmeMsgBox.displayInformationDialog("This out of date file does not contain move units.\n" +
                                                    "Verify all move parameters in program and resave file.","Out of date CCP file");
            }

            if(m_fileVersion >= 2)
            {
                for(int i = 0; i < m_fileNumberOfAxis; i++)
                {
                    try
                    {
                        m_positionEncoderType = dataFile.readShort();
                    }
                    catch (NumberFormatException nfe)
                    {
                        return ("This file is corrupt");
                    }
                    short posEncType = 0;
                    // Only care about the position encoder type if the box is not an I/O module
                    if(!AmplifierConstants.isAmpTypeIOModule(MainApplication.progMgr.ampInUse.getHardwareType()))
                    {
                        posEncType = Short.parseShort(
                                MainApplication.progMgr.ampInUse.getParameterLocalValue(
                                        (short)93,
                                (short)0,
                                        i));
                    }
                    
                    // Bit 0x1000 in the file's encoder value selects which mask AmplifierConstants
                    // returns.
                    boolean isLoadExtendedEncodingInUse = ((m_positionEncoderType & 0x1000) == 0x1000);
                    short encTypeMask =
                            AmplifierConstants.getPositionEncoderMask(isLoadExtendedEncodingInUse);
                    // Reports a problem only when the values differ and either the amplifier value
                    // is nonzero or the file has bits set under the mask. For example, amplifier 0
                    // and a file value with no masked bits are accepted even though they differ.
                    if((posEncType != 0 | (m_positionEncoderType & encTypeMask) != 0) &&
                            m_positionEncoderType != posEncType)
                    {
                        return( "The position encoder settings are not compatible." );
                    }
                }
            }

            if( m_fileVersion >= 1 )
            {
                try
                {
                    m_fileRes = dataFile.readDouble();       //get MRES from file
                    m_fileEncoderUnits = dataFile.readShort();      //get encoderunits from file
                }
                catch (NumberFormatException nfe)
                {
                    return ("This file is corrupt");
                }

                // Version 1 files have a single resolution, so the velocity resolution reuses the
                // position value; version 2 overwrites it below.
                m_fileVelocityRes = m_fileRes;
            }
            /*
             * Version 2 used 2 mres values, 1 for position and one for velocity.
             */
            if( m_fileVersion >= 2 )
            {
                try
                {
                    m_fileVelocityRes = dataFile.readDouble();
                }
                catch (NumberFormatException nfe)
                {
                    return ("This file is corrupt");
                }
            }

            int fileCRC;
            try
            {
                fileCRC = dataFile.readInt();
            }
            catch( NumberFormatException nfe )
            {
                return ("This file is corrupt");
            }

            // Remaining bytes are halved to get the word count; for example, 10 bytes left gives 5
            // words, and a trailing odd byte is not read.
            long size = (dataFile.length() - dataFile.getFilePointer())/2;

            fileCode = new short[(short)size];
            for( long i = 0 ; i <size ; i++ )
                fileCode[(int)i] = dataFile.readShort();

            // The CRC covers only the code words, not the header fields read above.
            int  calcCrc = Utility.CRC32(fileCode);
            if( fileCRC != calcCrc )
                return( "This file is corrupt");

			if( m_fileVersion < 0 )
				return( FILE_NOT_COMPATIBLE_MSG );

            if( m_fileVersion > 3 )
            {
                return( FILE_NEEDS_NEW_SOFTWARE_MSG );
            }
		}
		catch( IOException ioException )
		{
			// Covers any I/O failure raised by the reads above, such as a file that ends inside
			// the header.
			return( "IOException reading file" );
		}

		/* Everything is fine */
		return( null );
	}

    /**
     * Allows a file from one hardware type to load on another when AmplifierConstants reports a
     * direct replacement, between XSL and XTL in either direction, between XSL_R and XTL_R in
     * either direction, or XSL to XSL. The single & evaluates both sides before combining them.
     */
    private boolean isAllowedHWMismatch(short fileHWType, short thisHWType)
    {
        if (AmplifierConstants.fileAmpIsDirectReplacemnt(fileHWType, thisHWType, true, true) == true)
            return true;

        if ((AmplifierConstants.isAmpXSL(fileHWType) & AmplifierConstants.isAmpXTL(thisHWType)))
            return true;

        if ((AmplifierConstants.isAmpXTL(fileHWType) & AmplifierConstants.isAmpXSL(thisHWType)))
            return true;

        if ((AmplifierConstants.isAmpXSL_R(fileHWType) & AmplifierConstants.isAmpXTL_R(thisHWType)))
            return true;

        if ((AmplifierConstants.isAmpXTL_R(fileHWType) & AmplifierConstants.isAmpXSL_R(thisHWType)))
            return true;

        if ((AmplifierConstants.isAmpXSL(fileHWType) & AmplifierConstants.isAmpXSL(thisHWType)))
            return true;

        return false;
    }

    public short[] getCode()
    {
        return fileCode;
    }

    public double getFileRes()
    {
        return m_fileRes;
    }

    public short getencoderUnits()
    {
        return m_fileEncoderUnits;
    }

    public double getFileVelRes()
    {
        return m_fileVelocityRes;
    }
}
