package com.peltetro.cme2;

import javax.swing.JFrame;

public class AmplifierFile extends ConfigDataFile {

/**
 * Sets the amplifier file extension, filter and folder, then opens the file
 * through ConfigDataFile.
 *
 * @param  frame     Reference to the parent frame
 * @param  direction Passed on to ConfigDataFile.openFile
 * @param  title	 Passed on to ConfigDataFile.openFile
 *
 * @return The result of ConfigDataFile.openFile
 */

	public boolean openFile(JFrame frame, byte direction, String title) {
		// These three fields are set before super.openFile() so it uses the amplifier extension,
		// filter and folder.
		fileExtension = ".ccx";
		fileFilter = new CopleyFileFilter("ccx", "Amplifier Files (*.ccx)");
		folderPath = MainApplication.AmpDataPath;
		return super.openFile(frame, direction, title);
	}
}
