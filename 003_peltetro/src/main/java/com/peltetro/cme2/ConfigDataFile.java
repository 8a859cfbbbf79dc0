/*
 * Reads and writes amplifier configuration files as text lines of the form
 * "hexId,axis,name,value", plus raw binary primitives, through one RandomAccessFile held in
 * dataFile. openFile picks a file through a chooser dialog and opens it for writing (truncated) or
 * reading, and every later read or write works on that handle until closeFile. isValid parses an
 * opened file in order: version line, an optional axis count, header host-configuration and legacy
 * motor-family lines, then parameter lines. While parsing it fills per-axis arrays and paramList,
 * which the getters return, so the per-axis getters need a successful isValid first. File version,
 * shared by parsing and the digital-input tables, decides which format branches apply.
 */
package com.peltetro.cme2;

import com.peltetro.util.AmplifierConstants;
import com.peltetro.util.Utility;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Iterator;
import java.util.LinkedList;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;

public abstract class ConfigDataFile {

	public static final short MINIMUM_CVM_PROGRAM_FILE_VERSION = 0;
	public static final short CURRENT_CVM_PROGRAM_FILE_VERSION = 2;

	public static final short MOTOR_TYPE_CVM_PROGRAM_FILE_FERSION = 1;
	public static final short POSITION_CVM_PROGRAM_FILE_FERSION = 2;

	public static final short CURRENT_CAM_TABLE_FILE_VERSION = 1;
	public static final short MINIMUM_CAM_TABLE_FILE_VERSION = 1;

	public static final short CURRENT_IO_MODULE_FILE_VERSION = 1;
	public static final short MINIMUM_IO_MODULE_FILE_VERSION = 1;

	public static final short CURRENT_GAIN_SCHEDULING_TABLE_FILE_VERSION = 1;
	public static final short MINIMUM_GAIN_SCHEDULING_TABLE_FILE_VERSION = 1;

	/**
	 * Values for the direction argument of openFile: SaveData opens read-write and truncates; any
	 * other value opens read-only.
	 */
	public static final byte SaveData = 0;
	public static final byte RestoreData = 1;

	protected final long FILE_START = 0;
	protected final long EMPTY_FILE = 0;

	public static final String READ_ONLY_ACCESS = "r";
	public static final String READ_WRITE_ACCESS = "rw";

	public static final short CURRENT_AMP_FILE_VERSION = 14;
	public static final short CURRENT_MOTOR_FILE_VERSION = 9;
	public static final short CURRENT_SCOPE_FILE_VERSION = 6;

	public static final short ORIGINAL_SCOPE_FILE_FORMAT_VERSION = 1;
	public static final short SCOPE_VERSION_2_CHANNELS = 2;
	public static final short SCOPE_VERSION_4_CHANNELS = 3;
	public static final short SCOPE_VERSION_STEPPER_UNITS = 4;
	public static final short SCOPE_VERSION_6_CHANNELS = 5;
	public static final short SCOPE_VERSION_POS_ENC_TYPE = 6;

	/**
	 * isValid accepts amp file versions from this minimum up to CURRENT_AMP_FILE_VERSION
	 * inclusive, so 3 through 14.
	 */
	public static final short MINIMUM_VIRTUAL_FILE_VERSION = 3;

	public static final short ADDED_HARDWARE_TYPE_PARAMETER_FILE_VERISON = 7;

	public static final short MINIMUM_MOTOR_FILE_VERSION = 2;
	public static final short MINIMUM_MOTOR_FILE_VER_FOR_NEW_BRAKE = 4;
	public static final short MINIMUM_MOTOR_FILE_VER_FOR_NEW_BackEmf = 5;
	public static final short MINIMUM_MOTOR_FILE_VER_FOR_DUAL_ENCODER = 6;
	public static final short MINIMUM_MOTOR_FILE_VER_FOR_NEW_VELOCITY_UNITS = 6;
	public static final short MINIMUM_MOTOR_FILE_VER_FOR_NUMERIC_ENCODER_VALUES = 6;
	public static final short MINIMUM_MOTOR_FILE_VER_FOR_NUMERIC_HALL_VALUES = 8;
	public static final short MINIMUM_MOTOR_FILE_VER_FOR_NUMERIC_BRAKE_VALUES = 8;
	public static final short MINIMUM_MOTOR_FILE_VER_FOR_NUMERIC_MOTOR_UNITS_VALUES = 8;
	public static final short MINIMUM_MOTOR_FILE_VER_FOR_COMBINED_MOTOR_FAMILY = 9;

	public static final short MINIMUM_AMP_FILE_VERSION = 3;
	public static final short MINIMUM_AMP_FILE_VER_FOR_NEW_BRAKE = 6;
	public static final short MINIMUM_AMP_FILE_VER_FOR_NEW_VELOCITY_UNITS = 6;
	public static final short MINIMIN_AMP_FILE_VERSION_FOR_COMMUTATION_MODE = 6;
	public static final short MINIMUM_AMP_FILE_VER_FOR_ACCELUS_TRAJECTORY_DATA = 7;
	public static final short MINIMUM_AMP_FILE_VER_FOR_NUMERIC_INPUT_VALUES = 9;
	public static final short MINIMUM_AMP_FILE_VER_FOR_NUMERIC_ENCODER_VALUES = 10;
	public static final short MINIMUM_AMP_FILE_VER_FOR_DUAL_ENCODER = 10;
	public static final short MINIMUM_AMP_FILE_VER_FOR_EXTENDED_HOST_CFG_STATE = 12;
	/**
	 * From version 13 the file carries an axis-count line after the version, and each parameter
	 * line carries an axis field between the id and the name.
	 */
	public static final short MINIMUM_AMP_FILE_VER_FOR_MULTIPLE_AXIS = 13;
	public static final short MINIMUM_AMP_FILE_VER_FOR_NUMERIC_HALL_VALUES = 13;
	public static final short MINIMUM_AMP_FILE_VER_FOR_NUMERIC_BRAKE_VALUES = 13;
	public static final short MINIMUM_AMP_FILE_VER_FOR_NUMERIC_MOTOR_UNITS_VALUES = 13;
	public static final short MINIMUM_AMP_FILE_VER_FOR_COMBINED_MOTOR_FAMILY = 14;
	/****************************************************************************************
	 * Amp configuration files with a version less than or equal to this number (6)
	 * use the original digital input strings for amp enables.
	 * Later file versions use the expanded strings.
	 */
	public static final short LAST_FILE_VERSION_FOR_OLD_AMP_ENABLE_STRINGS = 6;
	/**
	 * The original digital input strings and their firmware values,
	 * followed by the expanded set used by newer file versions.
	 */
	private static final String[] originalDigitalInputStrings = {
			"Not Configured",
			"Amp Enable-LO Enables With Reset",
			"Amp Enable-HI Enables With Reset",
			"Amp Enable-LO Enables",
			"Amp Enable-HI Enables",
			"POS Limit-HI Inhibits",
			"POS Limit-LO Inhibits",
			"NEG Limit-HI Inhibits",
			"NEG Limit-LO Inhibits",
			"Reset on LO-HI Transition",
			"Reset on HI-LO Transition",
			"Motor Temp-HI Disables",
			"Motor Temp-LO Disables",
			"Home Switch-Active HI",
			"Home Switch-Active LO"
	};

	/**
	 * Parallel to originalDigitalInputStrings: the string at index i maps to the firmware value at
	 * index i, e.g. index 1 "Amp Enable-LO Enables With Reset" to 12. Both arrays hold 15 entries.
	 */
	private static final short[] originalDigitalInputFWvalues = {0,12,13,10,11,4,5,6,7,2,3,8,9,14,15};

	private static final String[] expandedDigitalInputStrings = {
			"Not Configured",
			"Amp Enable-LO Enables With Clear Faults",
			"Amp Enable-HI Enables With Clear Faults",
			"Amp Enable-LO Enables With Reset",
			"Amp Enable-HI Enables With Reset",
			"Amp Enable-LO Enables",
			"Amp Enable-HI Enables",
			"POS Limit-HI Inhibits",
			"POS Limit-LO Inhibits",
			"NEG Limit-HI Inhibits",
			"NEG Limit-LO Inhibits",
			"Reset on LO-HI Transition",
			"Reset on HI-LO Transition",
			"Motor Temp-HI Disables",
			"Motor Temp-LO Disables",
			"Home Switch-Active HI",
			"Home Switch-Active LO"
	};

	/**
	 * Parallel to expandedDigitalInputStrings, 17 entries each; the added clear-faults enables
	 * take 10 and 11 and the plain enables move to 16 and 17, while "With Reset" keeps 12 and 13
	 * as in the original table.
	 */
	private static final short[] expandedDigitalInputFWvalues = {0,10,11,12,13,16,17,4,5,6,7,2,3,8,9,14,15};
	protected static final String FILE_NOT_COMPATIBLE_MSG = "This file is not compatible with the current version of "+CompanyInfo.getApplicationName();
	protected static final String FILE_NEEDS_NEW_SOFTWARE_MSG = "This file requires new a newer version of "+CompanyInfo.getApplicationName()+
	"to be read.";
	protected static final String FILE_IS_CORRUPT_MSG = "This file is corrupt";
	protected static final String EMPTY_FILE_MSG = "Empty file";
	/**
	 * Open file handle set by openFile; null until then, which getFormattedLine reports as
	 * NULL_FILE_REF.
	 */
	protected RandomAccessFile dataFile;
	protected LinkedList paramList;
	protected short m_lastError;
	protected short m_fileVersion;
	protected short[] m_motorFamily;
	protected short[] m_motorType;
	protected short m_hardwareType;
	protected short m_ampType;
	protected String[] m_encType;
	protected String m_filePath;
	protected String m_fileName;
	protected short m_desiredState[];
	protected String m_hostConfigArrayString[];
	protected String m_ampModel;
	protected String m_analogEncScale;
	protected String m_ampRefScale;
	/**
	 * Stays 1 for files older than version 13, which have no axis-count line, so the per-axis
	 * arrays then hold one element.
	 */
	protected int m_axisCount = 1;
	protected String[] m_posEncType;
	protected int m_ampScalingConfig;

	/**
	 * Codes kept in m_lastError by getFormattedLine, getParamId and getParamAxisNum; isValid
	 * treats END_OF_FILE as the only normal way for the parameter loop to end.
	 */
	protected final short SUCCESS = 0;
	protected final short END_OF_FILE = 1;
	protected final short CORRUPT_FILE = 2;
	protected final short INVALID_ID = 3;
	protected final short NULL_FILE_REF = 4;
	public static final String SEPARATOR = ",";

	protected String fileExtension;
	protected CopleyFileFilter fileFilter;
	protected String folderPath;

	public ConfigDataFile() {
		m_lastError = SUCCESS;
	}


	/**
	 * methods to open the data file and dialog user to enter a file name
	 * @param title dialog title
	 * @return true if file open or user did not cancel operation; false otherwise;
	 */
	public boolean openFile(JFrame frame, byte direction, String title) {
		// The chooser is shown over whichever window has focus, cast to JFrame when it is one and
		// to JDialog otherwise; the frame argument is not used.
		Object window = MainApplication.mainFrame.getWindowInFocus();

		JFileChooser fc = new JFileChooser(folderPath);
		fc.setFileFilter(fileFilter);
		fc.setDialogTitle(title);
		fc.setAcceptAllFileFilterUsed (false);

		boolean done = false;
		String fileAccess = null;


		while (!done){
			int returnVal;
			// Direction is re-checked each pass because declining an overwrite loops back to show
			// the dialog again.
			if (direction == SaveData) {
				fileAccess = READ_WRITE_ACCESS;
				if (window instanceof JFrame)
					returnVal = fc.showSaveDialog((JFrame)window);
				else
					returnVal = fc.showSaveDialog((JDialog)window);
			}
			else {
				fileAccess = READ_ONLY_ACCESS;
				if (window instanceof JFrame)
					returnVal = fc.showOpenDialog((JFrame)window);
				else
					returnVal = fc.showOpenDialog((JDialog)window);
			}

			if(returnVal == JFileChooser.APPROVE_OPTION)
			{
				File f = fc.getSelectedFile ();
				m_filePath = f.getPath ();

				// If the file name does not have the file extension, add it.
				String tempPath = m_filePath.toLowerCase ();

				// The extension is looked for anywhere in the lower-cased path, so it must be
				// lower case to match; "setup.CCX" with extension ".ccx" is left as is, while
				// "setup" becomes "setup" plus the extension.
				if (tempPath.indexOf (fileExtension) == -1)
					m_filePath = m_filePath + fileExtension;

				// Create a new File object using the updated file name, then get the file name
				// out of it.  This is needed to get the file name without any path.
				f = new File (m_filePath);
				m_fileName = f.getName ();

				// A declined overwrite jumps back to the loop top and reopens the dialog; an
				// accepted one falls through to opening the file.
				if(f.exists () && direction == SaveData) {
					if(CmeMsgBox.displayQuestionDialog("The file:  " + m_filePath + "\r\n" + "already exists.\n\n" +
							"Do you want to replace it?", "File Overwrite")) {
						done = true;
					}
					else {
						continue;
					}
				}

				// A read of a missing file ends the call with false instead of reopening the
				// dialog.
				if(!f.exists() && direction == RestoreData) {
					CmeMsgBox.displayWarningDialog("The File: " + m_filePath + "\r\n" + "Could Not Be Found", "File Error");
					return false;
				}

				try {
					dataFile = new RandomAccessFile(m_filePath, fileAccess);

					if (direction == SaveData) {
						// Truncating makes a save replace the old content instead of overwriting
						// only its first bytes.
						dataFile.setLength(0);
					}

					return true;
				}
				catch(IOException ioException) {
					CmeMsgBox.displayWarningDialog(ioException.getMessage (), "File Error");
					return false;
				}

			}
			else //otherwise, the user cancelled, so exit the loop
				done = true;
		}
		return false ;
	}

	/**
	 * Writes one line as hex id, hex bank, name and data, e.g. paramId 36, ioBank 2 gives
	 * "24,2,Name,value\r\n"; IO errors are swallowed and the result is always true.
	 */
	public boolean writeParameter(int ioBank, short paramId, String ParamName, String data) {
		try {
			dataFile.writeBytes(Integer.toHexString(paramId)+SEPARATOR);
			dataFile.writeBytes(Integer.toHexString(ioBank)+SEPARATOR);
			dataFile.writeBytes(ParamName+SEPARATOR);
			dataFile.writeBytes(data+"\r\n");
		}
		catch(IOException ioException) {
		}
		return true;
	}

	/**
	 * Same line layout as the bank overload but with the axis number in the second field, e.g.
	 * axis 1 gives "24,1,Name,value\r\n"; always returns true.
	 */
	public boolean writeParameter(short paramId, String ParamName, String data, int axisNum) {
		try {
			dataFile.writeBytes(Integer.toHexString(paramId)+SEPARATOR);
			dataFile.writeBytes(Integer.toHexString(axisNum)+SEPARATOR);
			dataFile.writeBytes(ParamName+SEPARATOR);
			dataFile.writeBytes(data+"\r\n");
		}
		catch(IOException ioException) {
		}
		return true;
	}
	
	/**
	 * writes a parameter as one line to the data file: the parameter id in hex,
	 * the axis number (0), the parameter name and the data, separated by commas.
	 * @param paramId parameter Id
	 * @param ParamName parameter name
	 * @param data parameter data
	 * @return true
	 */
	public boolean writeParameter(short paramId, String ParamName, String data) {
		return this.writeParameter(paramId, ParamName, data, true);
	}

	/**
	 * With writeAxis false the line has three fields, "24,Name,value", which still passes
	 * getFormattedLine's two-separator check.
	 */
	public boolean writeParameter(short paramId, String ParamName, String data, boolean writeAxis) {
		try {
			dataFile.writeBytes(Integer.toHexString(paramId)+SEPARATOR);
			if(writeAxis)
				dataFile.writeBytes(Integer.toHexString(0)+SEPARATOR);
			dataFile.writeBytes(ParamName+SEPARATOR);
			dataFile.writeBytes(data+"\r\n");
		}
		catch(IOException ioException) {
		}
		return true;
	}

	public void setFilePointer(long position) {
		try {
			dataFile.seek(position);
		}
		catch(IOException ioException) {
		}
	}

	public boolean writeShort(short  data) {

		try {
			dataFile.writeShort(data);
			return true;
		}
		catch(IOException ioException) {
			return false;
		}
	}
	/**
	 * The binary readers return 0, 0.0 or false on an IO error such as end of file, so a failure
	 * cannot be told apart from a stored zero.
	 */
	public short readShort() {

		try {
			return dataFile.readShort();
		}
		catch(IOException ioException) {
			return 0;
		}
	}
	
	public boolean writeString(String data) {
		try {
			dataFile.writeBytes(data);
			return true;
		}
		catch(IOException ioException) {
			return false;
		}
		catch(Exception e){}
		return true;
	}

	public boolean writeLine(String data) {
		try {
			dataFile.writeBytes(data+"\r\n");
			return true;
		}
		catch(IOException ioException) {
			return false;
		}
		catch(Exception e){}
		return true;
	}

	/**
	 * Returns null both at end of file and on an IO error.
	 */
	public String readLine() {
		try {

			return dataFile.readLine();
		}
		catch(IOException ioException) {
			return null;
		}
	}

	public boolean writeInt(int data) {

		try {
			dataFile.writeInt(data);
			return true;
		}
		catch(IOException ioException) {
			return false;
		}
	}
	public int readInt() {

		try {
			return dataFile.readInt();
		}
		catch(IOException ioException) {
			return 0;
		}
	}

	public boolean writeDouble(double data) {

		try {
			dataFile.writeDouble(data);
			return true;
		}
		catch(IOException ioException) {
			return false;
		}
	}
	public double readDouble() {

		try {
			return dataFile.readDouble();
		}
		catch(IOException ioException) {
			return 0.0;
		}
	}

	public boolean writeBoolean(boolean data) {

		try {
			dataFile.writeBoolean(data);
			return true;
		}
		catch(IOException ioException) {
			return false;
		}
	}
	public boolean readBoolean() {

		try {
			return dataFile.readBoolean();
		}
		catch(IOException ioException) {
			return false;
		}
	}
	
	/**
	 * method to close the data file
	 */
	public void closeFile() {
		try {
			dataFile.close();
		}
		catch(IOException ioException) {
		}
	}

	/**
	 * reads a line of data from the data file and checks that it holds at least two separators
	 * @return data line or null if file corrupt or end of file
	 */
	protected String getFormattedLine() {
		String line = null;

		// Calling before openFile ends here with NULL_FILE_REF instead of a NullPointerException.
		if(dataFile == null) {
			m_lastError = NULL_FILE_REF;
			return null;
		}

		try {
			line = dataFile.readLine();

			if(line != null) {
				int indx1 = line.indexOf(SEPARATOR);
				int indx2 = line.lastIndexOf(SEPARATOR);
				// A valid line needs two separators at different positions: "5" (none) and "a,b"
				// (one) are corrupt, "24,0,Name,1" passes.
				if(indx1 == indx2 || indx1 == -1 || indx2 == -1) {
					m_lastError = CORRUPT_FILE;
					return null;
				}
			}
		}
		catch(IOException ioException) {
			// An IO error returns null without touching m_lastError, so isValid's end-of-file
			// check then reports the file as corrupt.
			return null;
		}
		if(line == null) {
			m_lastError = END_OF_FILE;
		}

		return line;
	}

	/**
	 * Takes everything after the last comma, so for "24,0,Name,1" it returns "1"; a value that
	 * itself held a comma keeps only its final part.
	 */
	public String getParamValue(String line) {
		String paramValue = null;
		int indx = line.lastIndexOf(SEPARATOR);
		paramValue = line.substring(indx+1);
		return paramValue;
	}

	/**
	 * The id is the text before the first comma and must parse as a hex short; "24" passes and is
	 * returned unparsed, while "zz" sets CORRUPT_FILE and gives null.
	 */
	public String getParamId(String line) {

		int indx = line.indexOf(SEPARATOR);

		try {
			Short.parseShort(line.substring(0, indx) , 16);
		}
		catch(NumberFormatException e) {
			m_lastError = CORRUPT_FILE;
			return null;
		}

		return line.substring(0, indx);
	}
	
	/**
	 * Returns the second field, which must parse as a decimal short, e.g. "0" from "24,0,Name,1";
	 * a non-numeric field sets CORRUPT_FILE and gives null.
	 */
	public String getParamAxisNum(String line) {
		int idIndx = line.indexOf(SEPARATOR);
		int axisIndx = line.indexOf(SEPARATOR, idIndx+1);

		try {
			Short.parseShort(line.substring(idIndx+1, axisIndx));
		}
		catch(NumberFormatException e) {
			m_lastError = CORRUPT_FILE;
			return null;
		}

		return line.substring(idIndx+1, axisIndx);		
	}

	public LinkedList getParamList() {
		return paramList;
	}
	
	/**
	 * The per-axis getters index arrays that isValid allocates with m_axisCount elements, so they
	 * need isValid to have run and an axis below that count.
	 */
	public short getMotorFamily(int axisNumber) {
		return m_motorFamily[axisNumber];
	}

	public short getMotorType(int axisNumber) {
		return m_motorType[axisNumber];
	}

	public short getFileVersion() {
		return m_fileVersion;
	}

	public String getFilePath() {
		return m_filePath;
	}
	
	public String getFileName() {
		return m_fileName;
	}
	
	public short getHardwareType() {
		return m_hardwareType;
	}
	
	public short getAmpType() {
		return m_ampType;
	}

	public int getAmpScalingConfig() {
		return m_ampScalingConfig;
	}
	public String getAmpModel() {
		return m_ampModel;
	}

	public String getAnalogEncScale() {
		return m_analogEncScale;
	}

	public String getAmpRefScale() {
		return m_ampRefScale;
	}

	public short getDesiredState(int axisNumber) {
		return m_desiredState[axisNumber];
	}

	public String getEncoderType(int axisNumber) {
		return m_encType[axisNumber];
	}

	public String getPosEncoderType(int axisNumber) {
		return m_posEncType[axisNumber];
	}

	/**
	 * Files at version 6 or lower get the 15-entry original table, later files the 17-entry
	 * expanded table; getDigitalInputFWvalues uses the same test, so the two results stay
	 * parallel.
	 */
	public String[] getDigitalInputFileStrings() {
		if (m_fileVersion <= LAST_FILE_VERSION_FOR_OLD_AMP_ENABLE_STRINGS)
			return originalDigitalInputStrings;
		else
			return expandedDigitalInputStrings;
	}
	public int getAxisCount() {
		return m_axisCount;
	}
	
	public short[] getDigitalInputFWvalues() {
		if(m_fileVersion <= LAST_FILE_VERSION_FOR_OLD_AMP_ENABLE_STRINGS)
			return originalDigitalInputFWvalues;
		else
			return expandedDigitalInputFWvalues;
	}	
	
	public String getHostConfigArrayString(int axisNumber) {
		return m_hostConfigArrayString[axisNumber];
	}
	
	/**
	 * Returns null when the whole file parses, otherwise a message naming the problem; any
	 * exception, including bad numbers or an axis beyond the arrays, becomes the corrupt-file
	 * message.
	 */
	public String isValid() {
		String line = null;

		try {
			line = dataFile.readLine();

			if(line == null) {
				return EMPTY_FILE_MSG;
			}

			// The first line holds only the version as a decimal number; it is stored even when it
			// then fails the range checks.
			m_fileVersion = Short.parseShort(line);

			if(m_fileVersion < MINIMUM_VIRTUAL_FILE_VERSION) {
				return FILE_NOT_COMPATIBLE_MSG;
			}

			if(m_fileVersion > CURRENT_AMP_FILE_VERSION) {
				return FILE_NEEDS_NEW_SOFTWARE_MSG;
			}
			
			if (m_fileVersion >= MINIMUM_AMP_FILE_VER_FOR_MULTIPLE_AXIS) {
				line = dataFile.readLine();
				m_axisCount = Short.parseShort (line);
			}
			
			// Position after the version and axis-count lines, used by getLegacyMotorFamily to
			// rewind when the line it reads turns out to be a parameter.
			long filePosition = dataFile.getFilePointer();
			
			m_hostConfigArrayString = new String[m_axisCount];
			getHostCfg(m_axisCount);
			
			m_motorFamily = new short[m_axisCount];
			// Version 14 and later take the family from parameter 64 below; older files derive it
			// from header lines here.
			if(m_fileVersion < MINIMUM_AMP_FILE_VER_FOR_COMBINED_MOTOR_FAMILY)
				getLegacyMotorFamily(m_axisCount, filePosition);

			String paramId = null;
			int paramAxisNum = 0;
			String paramValue = null;
			m_desiredState = new short[m_axisCount];
			m_encType = new String[m_axisCount];
			m_posEncType = new String[m_axisCount];
			m_motorType = new short[m_axisCount];

			line = getFormattedLine();
			paramList = new LinkedList();

			while (line != null) {
				paramId = getParamId(line);

				if(paramId == null)
					return FILE_IS_CORRUPT_MSG;

				// Older files have no axis field, so paramAxisNum stays 0 and every value lands in
				// axis 0.
				if (m_fileVersion >= MINIMUM_AMP_FILE_VER_FOR_MULTIPLE_AXIS) {
					String s = getParamAxisNum(line);
					if(s == null)
						return FILE_IS_CORRUPT_MSG;
					paramAxisNum = Integer.parseInt(s);
				}
				paramValue = getParamValue(line);

				if(paramValue == null)
					return FILE_IS_CORRUPT_MSG;

				// The id text is hex, so case 36 matches "24" and case 147 matches "93"; ids with
				// no case are only added to paramList.
				switch(Short.parseShort(paramId, 16)) {
				
					case 36:
						m_desiredState[paramAxisNum] = Short.parseShort(paramValue);
						break;
					case 64:
						// Bits 0x30 give the combined family (only for version 14 and later) and
						// bit 0x01 the motor type; 49 (0x31) yields family 48 and type 1.
						short fileValue = Short.parseShort(paramValue);
						if(m_fileVersion >= MINIMUM_AMP_FILE_VER_FOR_COMBINED_MOTOR_FAMILY)
							m_motorFamily[paramAxisNum] = (short) (fileValue & 0x30);
						m_motorType[paramAxisNum] = (short) (fileValue & 0x01);
						break;
					case 96:
						// Files before version 10 store encoder types as strings, which are
						// converted to the numeric form newer files use.
						if(m_fileVersion < MINIMUM_AMP_FILE_VER_FOR_NUMERIC_ENCODER_VALUES)
							paramValue = AmplifierConstants.convertMotorEncoderStringsFromFile(paramValue);
						m_encType[paramAxisNum] = paramValue;
						break;
					case 93:
						m_posEncType[paramAxisNum] = paramValue;
						break;
					case 173:
						m_hardwareType = Short.parseShort(paramValue);
						break;
					case 135:
						m_ampType = Short.parseShort(paramValue); 
						break;
					case 128:
						m_ampModel = paramValue;
						break;
					case 179:
						m_analogEncScale = paramValue;
						break;
					case 142:
						m_ampRefScale = paramValue;
						break;
					case 147:
						m_hostConfigArrayString[paramAxisNum] = paramValue;
						break;
					case 282:
						m_ampScalingConfig = Integer.parseInt(paramValue);
						break;
				}

				// Entries drop the name and keep "hexId,axis,value" with a decimal axis, e.g.
				// "24,0,1".
				paramList.add(paramId + SEPARATOR + Integer.toString(paramAxisNum) + SEPARATOR + paramValue);
				line = getFormattedLine();
			}

			// The loop also ends when getFormattedLine or a field check fails, so only a recorded
			// END_OF_FILE counts as a complete read.
			if(m_lastError != END_OF_FILE)
				return FILE_IS_CORRUPT_MSG;
			// Files before version 7 have no hardware-type parameter, so it is derived from the
			// amp type after all lines are read.
			if(this.m_fileVersion < ADDED_HARDWARE_TYPE_PARAMETER_FILE_VERISON) {
				this.setLegacyHwType();
			}
		}
		catch(Exception e) {
			return FILE_IS_CORRUPT_MSG;
		}
		return null;
	}

	//set the hardware type to 0 or 0x100 depending on the amp type
	private void setLegacyHwType() {
		// Amp type 0 maps to 0 and 1 to 256; any other amp type leaves m_hardwareType unchanged.
		if(m_ampType == 0)
			m_hardwareType = 0;
		if(m_ampType == 1)
			m_hardwareType = 256;
	}
	
	/**
	 * Version 13 and later have one header line per axis; versions 12 and below 13 have a single
	 * line for axis 0; older files have none and the array stays null-filled.
	 */
	private void getHostCfg(int axisCount) throws Exception {
		
		if(m_fileVersion >= MINIMUM_AMP_FILE_VER_FOR_MULTIPLE_AXIS) {
			for (int i = 0; i < axisCount; ++i) {
				String line = dataFile.readLine();
				
				if(line == null) 
					throw new Exception(FILE_IS_CORRUPT_MSG);
				setHostCfg(line, true, i);
			}
		}
		else if(m_fileVersion >= MINIMUM_AMP_FILE_VER_FOR_EXTENDED_HOST_CFG_STATE) {
			String line = dataFile.readLine();
			setHostCfg(line, false, 0);
		}
	}
	
	private void setHostCfg(String line, boolean multiAxis, int axisNum) throws Exception {
		// Multi-axis lines carry an extra axis field, so the value is the fourth field instead of
		// the third, e.g. "93,0,Name,value" and "93,Name,value" both yield "value".
		int index = 2;
		if(multiAxis) index = 3;
			
		Iterator e = Utility.DelimitedStringParser.parse(line, SEPARATOR);
		
		for(int i = 0; i < index; ++i) 
			e.next();
		
		m_hostConfigArrayString[axisNum] = (String)e.next();
	}
	
	/**
	 * Versions 12 and 13 get the family from the host-config string read by getHostCfg; older
	 * files may have a bare family-number line after the header.
	 */
	private void getLegacyMotorFamily(int axisCount, long filePos) throws Exception {
		
		if(m_fileVersion >= MINIMUM_AMP_FILE_VER_FOR_MULTIPLE_AXIS) {
			for(int j = 0; j < axisCount; ++j)
				setMotorFamily(j);
			return;
		}
		else if(m_fileVersion >= MINIMUM_AMP_FILE_VER_FOR_EXTENDED_HOST_CFG_STATE) {
			setMotorFamily(0);
			return;
		}
		
		// At this point the next line is either a plain family number or, when absent, the first
		// parameter line.
		String line = dataFile.readLine();
		if(line == null) throw new Exception(FILE_IS_CORRUPT_MSG);
		
		int family;
		// A line without commas is a family number; values 0, 1 and 2 are kept and any other
		// becomes 0 before conversion.
		if(line.indexOf(SEPARATOR) == -1) {
			family = Integer.parseInt(line);
			switch(family) {
			
			case 0:
			case 1:
			case 2:
				break;
				
			default:
				family = 0;
				break;
			}
		}
		else {
			// no family line present, rewind so the line is read as a parameter
			family = 0;
			// The comma shows the line is a parameter, so the pointer returns to filePos and the
			// parameter loop reads it again.
			dataFile.seek(filePos);
		}
		
		m_motorFamily[0] = AmplifierConstants.convertLegacyFamilyToCombined(family);
	}
	/**
	 * The family is the third colon-separated field of the axis's host-config string, e.g. "a:b:2"
	 * gives 2, converted to the combined form.
	 */
	private void setMotorFamily(int axisNum) {
		Iterator e = Utility.DelimitedStringParser.parse(m_hostConfigArrayString[axisNum], ":");
		e.next();
		e.next();
		short family = Short.parseShort((String)e.next());
		m_motorFamily[axisNum] = AmplifierConstants.convertLegacyFamilyToCombined(family);
	}
	
}
