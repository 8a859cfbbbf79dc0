package com.peltetro.cme2;

import javax.swing.JFrame;

/**
 * The file class for handling CME scope settings files.
 * This class is derived from ConfigDataFile and therefore has
 * the basic capabilities for reading and writing from config
 * files however it restricts that file type to a ".css" file extension
 * which is the scope channel setting file. 
 * 
 */

public class ScopeSettingsFile extends ConfigDataFile
{
	/**
	 * Shares the "Scope" directory id with scope data files; only the extension and filter differ.
	 */
	public boolean openFile(JFrame frame, byte direction, String title)
	{
		// Set the file type specific attributes
		fileExtension = ".css";
		fileFilter = new CopleyFileFilter("css", "Scope Settings Files (*.css)");
		directoryId = "Scope";
		
		return super.openFile(frame, direction, title);
		
	}

	
	
}
