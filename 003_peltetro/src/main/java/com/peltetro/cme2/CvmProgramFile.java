package com.peltetro.cme2;

import com.peltetro.util.Utility;

import java.io.IOException;

import javax.swing.JFrame;

/**
*
* <p>This class assumes the file is a valid program file, it needs to be
* checked by calling isValid() first, prior to calling any of the "get.." methods.</p>
*
*/

public class CvmProgramFile extends ConfigDataFile
{
	short[] fileCode = null;// program code without the header information

    /**
     * These fields are filled only by isValid(), so they read as zero until it has run.
     */
    double m_fileRes;
    double m_fileVelocityRes;
    short m_fileEncoderUnits;
    short m_fileMotorType;
    short m_positionEncoderType;

	/**
	 * This is a modified version of the super class' method.
	 *
	 * Call the parents method and do the file extension handing.
	 */
	public boolean openFile(JFrame parent, byte open, String title)
	{
		// The extension, filter and folder are set before delegating so that the parent dialog
		// uses them.
		fileExtension = ".ccp";
		fileFilter = new CopleyFileFilter("ccp", "CVM Program Files (*.ccp)");
		folderPath = MainApplication.CvmProgramsPath;
		return super.openFile(parent, open, title);
	}

	/**
	 * <p>Returns null if the file is valid, otherwise returns a string
	 * message indicating why the file is invalid, callling this method
	 * is only necessary in cases a user wants to use a file.</p>
	 *
	 * @return String messages indicating why the file is invalid.
	 */
	public String isValid()
	{
		try
		{
			// Fields are read in file order from the current position: version (int), hardware
			// type (short), motor type (short, version 1 or later), position encoder (short,
			// version 2 or later), resolution (double) and units (short, version 1 or later),
			// velocity resolution (double, version 2 or later), CRC (int), then code words to the
			// end of the file. Changing the order breaks parsing.
			long fileLength = dataFile.length();
			if(fileLength == 0)
				return "Empty file";

			// Read the file version.
			try
			{
				// The version is stored as an int but is kept as a short.
				this.m_fileVersion = (short)dataFile.readInt();
			}
			catch (NumberFormatException nfe)
			{
				return "This file is corrupt";
			}

			if (this.m_fileVersion > 2)
			{
				return FILE_NEEDS_NEW_SOFTWARE_MSG;
			}

			// Read the hardware type.
			short fileHWType;
			try
			{
				fileHWType = dataFile.readShort();
			}
			catch (NumberFormatException nfe)
			{
				return "This file is corrupt";
			}
			short thisHWType =  MainApplication.progMgr.ampInUse.getHardwareType();

			String thisAmpModel = MainApplication.progMgr.ampInUse.getParameterLocalValue((short)128,(short)0);
			if (fileHWType != thisHWType)
				return "This file can not be used with\n a " +
				thisAmpModel + " amplifier.";


			if (this.m_fileVersion >= 1)
			{
				// Read the motor type the file was written for
				try
				{
					this.m_fileMotorType = dataFile.readShort();
				}
				catch (NumberFormatException nfe)
				{
					return "This file is corrupt";
				}
				if (this.m_fileMotorType !=  MainApplication.progMgr.ampInUse.features.getMotorType())
				{
					if (this.m_fileMotorType == 0)
						return "This file was written for a rotary motor. \n" +
					       "The amplifier is currently configured for a linear motor.";
					else if (this.m_fileMotorType == 1)
		                return "This file was written for a linear motor. \n" +
					           "The amplifier is currently configured for a rotary motor.";
					else
		                return "Unknow motor type in file.";
				}
			}
			else
			{
                String absoluteMsg = "This out of date file does not contain move units.\n";
                absoluteMsg += "Verify all move parameters in program and resave file.";
                // A version 0 file only shows this notice, and validation continues.
                CmeMsgBox.displayInformationDialog(absoluteMsg ,"Out of date CCP file");
			}


			if (this.m_fileVersion >= 2)
			{
				// Read what kind of position encoder is setup correctly in the file.
				try
				{
					this.m_positionEncoderType = dataFile.readShort();
				}
				catch (NumberFormatException nfe)
				{
					return "This file is corrupt";
				}

				if((MainApplication.progMgr.ampInUse.features.getPositionEncoder() != 0) |
					((this.m_positionEncoderType & 0x000F) != 0) )
				{
					if(this.m_positionEncoderType !=  MainApplication.progMgr.ampInUse.features.getPositionEncoderAndSettings())
					{
						return "The position encoder settings are not compatible.";
					}
				}
			}



			// Position encoder resolution
			if (this.m_fileVersion >= 1)
			{
				// Read and save position encoder resolution and EGRU units
				try
				{					
					this.m_fileRes = dataFile.readDouble();
					this.m_fileEncoderUnits = dataFile.readShort();
				}
				catch (NumberFormatException nfe)
				{
					return "This file is corrupt";
				}
				// The velocity resolution defaults to the position resolution, and a version 2
				// file overrides it below.
				this.m_fileVelocityRes = this.m_fileRes;
			}
			
				// Velocity encoder resolution
				if (this.m_fileVersion >= 2)
				{
					// Read and save velocity encoder resolution
					try
					{
						this.m_fileVelocityRes = dataFile.readDouble();
					}
					catch (NumberFormatException nfe)
					{
						return "This file is corrupt";
					}
				}

			// Read and save program CRC
			int fileCRC ;
			try
			{
				fileCRC = dataFile.readInt();
			}
			catch (NumberFormatException nfe)
			{
				return "This file is corrupt";
			}


			// Read and store the program code.
			long progLength = (dataFile.length() - dataFile.getFilePointer())/2;
			fileCode = new short[(short)progLength];
			for(int i = 0; i<progLength; i++)
				fileCode[i] = dataFile.readShort();

			// The CRC covers only the code words, not the header.
			int calcCrc = Utility.CRC32(fileCode);

	    	if(fileCRC != calcCrc)
				return "This file is corrupt";

	    	// Version bounds are checked again only after all reads and the CRC have passed.
	    	if (m_fileVersion < 0)
				return FILE_NOT_COMPATIBLE_MSG;

	    	if (this.m_fileVersion > 2)
				return FILE_NEEDS_NEW_SOFTWARE_MSG;

	    	// file ok
	    	return null;
		}// endof try
		catch(IOException ioException)
		{
			 return "IOException reading file";
		}
	}// endof  isValid


	public short[] getCode()
	{
		return fileCode;
	}
    public double getFileRes()
    {
        return this.m_fileRes;
    }


    public short getencoderUnits()
    {
        return this.m_fileEncoderUnits;
    }
    public double getFileVelRes(){
        return this.m_fileVelocityRes;
    }
}// endof CvmProgramFile class
