/*
 * Sets the csv extension, filter and frequency analysis folder, then opens the file through
 * ConfigDataFile.
 */
package com.peltetro.cme2;

import javax.swing.JFrame;

/**
 * The file class for comma separated value (".csv") files, such as the saved frequency analysis
 * plots. Reading and writing come from ConfigDataFile.
 */
public class CsvFile extends ConfigDataFile
{
	public boolean openFile(JFrame frame, byte direction, String title)
	{
		// These fields are set on every call, before super.openFile, which relies on them.
		fileExtension = ".csv";
		fileFilter = new CopleyFileFilter("csv", "CSV Files (*.csv)");
		folderPath = MainApplication.FreqAnalysisPath;

		return super.openFile(frame, direction, title);
	}
}
