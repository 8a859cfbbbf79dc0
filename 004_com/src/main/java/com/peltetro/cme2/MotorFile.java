package com.peltetro.cme2;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.LinkedList;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;

@SuppressWarnings({"serial", "unchecked"})
public class MotorFile extends ConfigDataFile {
	
	/**
	 * Creates an instance of MotorFile.class.
	 */
	public MotorFile(){
		super();
	}//constructor

	/**
	 * A modal JFileChooser is shown over the window currently in focus
	 * to obtain the file selection. The filter is set to
	 * exclude all other files except ones having ".ccm" in them.
	 * The file name is validated, taking into account whether the
	 * operation is SAVE (0) or LOAD (1); if everything is ok,
	 * the file is opened "rw" and emptied when saving, or
	 * opened "r" when loading.
	 */
	public boolean openFile(JFrame frame, byte direction, String title) {
		
		boolean fileExists;
		// The focused window must be a JFrame or JDialog. Any other type fails the cast below.
		Object window = MainApplication.mainFrame.getWindowInFocus();
		int answer;
		// The chooser starts in the MotorData folder relative to the working directory.
		JFileChooser fc= new JFileChooser("MotorData");		    
		CopleyFileFilter ccmFilter = new CopleyFileFilter("ccm" , "Motor Files (*.ccm)");	
		fc.setFileFilter(ccmFilter);
		fc.setDialogTitle(title);
		fc.setAcceptAllFileFilterUsed(false);
		boolean done = false;
		String fileAccess = null;
		
		while (!done) {
			if (direction == 0) {
				fileAccess = "rw";
				if (window instanceof JFrame) {
					answer = fc.showSaveDialog((JFrame) window);
				}//if
				else {
					answer = fc.showSaveDialog((JDialog) window);
				}//else
			}//if
			else {
				fileAccess = "r";
				if (window instanceof JFrame) {
					answer = fc.showOpenDialog((JFrame) window);
				}//if
				else {
					answer = fc.showOpenDialog((JDialog) window);
				}//else
			}//else
			if (answer == JFileChooser.APPROVE_OPTION) {
				File f = fc.getSelectedFile();
				String path = f.getPath();
				String tempPath = path.toLowerCase();
				// The extension is added only if ".ccm" occurs nowhere in the path. "motor"
				// becomes "motor.ccm", while "a.ccm.bak" is kept as typed.
				if (tempPath.indexOf(".ccm") == -1) {
					path += ".ccm";
				}//if
				f = new File(path);
				fileExists = f.exists();
				if (fileExists && (direction == 0)) {
					if (CmeMsgBox.displayQuestionDialog(
						"The file:  " + path + "\r\n" +
						"already exists.\n\n" +
						"Do you want to replace it?", 
						"File Overwrite")) {
						done = true;
					}//if
					else {
						// Declining the overwrite reopens the chooser. The loop only ends by
						// cancelling or by returning.
						continue;
					}//else
				}//if
				// A missing file on load ends the whole call with false instead of reopening the
				// chooser.
				if (!fileExists && (direction == 1)) {
					CmeMsgBox.displayWarningDialog("The File: " + path + "\r\n" +
						"Could Not Be Found", "File Error");
					return false;
				} 
				try {
					if (direction == 0) {
						dataFile = new RandomAccessFile(path, fileAccess);
						// Saving truncates any existing file so no old data is left after the new
						// contents.
						dataFile.setLength(0);
					}//if
					else {
						dataFile = new RandomAccessFile(path, fileAccess);
					}//else
					return true;
				}//try
				catch (IOException ioException) {
					CmeMsgBox.displayWarningDialog(
						ioException.getMessage(), "File Error");
					return false;
				}
			}//if
			else {
				done = true;
			}//else
		}//while
		return false;
	}//openFile
	
	/**
	 * Determines whether or not the file's format is acceptable.
	 * Special cases : legacy files -- which include a motor type
	 * sentinel value (single int) on the second line, as opposed 
	 * to the present 3-param line placement starting with 
	 * pole pairs -- are accepted. 
	 */
	public String isValid(int axisNumber) {
					
		paramList = new LinkedList<String>();
		String paramId;
		String paramValue = null;
		String line = null;
		long filePosition;
		m_motorFamily = new short[axisNumber+1];
		
		try {
			line = dataFile.readLine();
			if (line == null) {
				return "Empty file";
			}//if
			try {
				m_fileVersion = Short.parseShort(line);
			}//try
			catch (NumberFormatException nfe) {
				return "This file is corrupt";
			}//catch
			// Only file versions 2 through 8 are accepted.
			if ((m_fileVersion < 2)) {
				return "This file is not compatible with the "+
						"current version of CME 2";
			}//if
			if (m_fileVersion > 8) {
				return "This file requires new a newer version of "+
						"CME 2 to be read.";
			}//if
			filePosition = dataFile.getFilePointer();
			line = dataFile.readLine();
			if (line == null) {
				return "This file is corrupt";
			}//if
			// A second line without a comma holds the motor type. Values 0 to 2 are kept and
			// anything else is stored as -1.
			if (line.indexOf(",") == -1) { 	//this is a legacy file;
											//motor type value on 2nd line
				try {
					m_motorFamily[axisNumber] = Short.parseShort(line);
				}//try
				catch (NumberFormatException nfe) {
					return "This file is corrupt";
				}//catch
				switch (m_motorFamily[axisNumber]) {
				case 0:
					break;
				case 1:
					break;
				case 2:
					break;
				default:
					m_motorFamily[axisNumber] = -1;
					break;
				}//switch
			}//if
			else {
				m_motorFamily[axisNumber] = 0;
				// The pointer is rewound so the second line is read again as the first parameter
				// line.
				dataFile.seek(filePosition);
			}//else
			line = getFormattedLine();
			while (line != null) {
				if (line == null) {
					return "This file is corrupt";
				}//if					
				paramId = getParamId(line);
				if (paramId == null) {
					return "This file is corrupt";
				}//if
				paramValue = getParamValue(line);
				if (paramValue == null) {
					return "This file is corrupt";
				}//if
				// Each entry is stored as id and value joined by a comma. The list is rebuilt on
				// every call.
				paramList.add(paramId + "," + paramValue);
				line = getFormattedLine();
			}//while
			// reading must have stopped at the end of the file
			if (m_lastError != 1) {
				return "This file is corrupt";
			}//if
		}//try
		catch (IOException ioException) {
			return "IOException reading file";
		}//catch  
		return null;
	}//isValid method
		
}//class MotorFile
