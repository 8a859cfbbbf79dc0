package com.peltetro.cme2;

import java.io.IOException;

import javax.swing.JFrame;

/**
 * The file class for handling CME scope files.
 * This class supports binary content in the file so
 * the history data can be stored efficiently.
 * The class inherits its operation from ConfigDataFile.
 */

public class ScopeFile extends ConfigDataFile
{

	// The unique string that identifies the y data section
	// of the file
	private final String Y_DATA_ID = "Y Data Start";

	/**
	 * The type attributes must be set before delegating so the base open uses the scope extension,
	 * filter and directory.
	 */
	public boolean openFile(JFrame frame, byte direction, String title)
	{
		// Set the file type specific attributes
		fileExtension = ".sco";
		fileFilter = new CopleyFileFilter("sco", "Scope Files (*.sco)");
		directoryId = "Scope";
		
		return super.openFile(frame, direction, title);
		
	}

	

	// writes the y data values to the file
	public boolean writeYdata(double[][] data, short activeChannelCount)
	{
		if (data == null) {
			return false;
		}

		try {
			// write the unique string that identifies the data section
			dataFile.writeBytes(Y_DATA_ID);
			dataFile.writeBytes("\r\n");
			dataFile.writeShort(activeChannelCount);

			// Determine the data set sizes (Assume all sets are the same
			// size).
			int dataCount = data[0].length;
			dataFile.writeInt(dataCount);

			for (int i = 0; i < activeChannelCount; i++) {
				for (int j = 0; j < dataCount; j++) {
					dataFile.writeDouble(data[i][j]);
				}
			}
			return true;
		}

		catch (IOException ioException) {
			return false;
		}

	}

	// Reads and returns the contents of the scope y data file - Returns a
	// zero length array in the event of a problem
	public double[][] readYdata(int maxSamples)
	{
		double[][] rVal = new double[0][0];

		try {
			// Attempt to find the data section - If it
			// can't be found then the file must have
			// been saved before historical data was
			// handled.
			String s = dataFile.readLine();
			if (s == null) {
				return rVal;
			}
			if (s.compareTo(Y_DATA_ID) != 0) {
				return rVal;
			}

			short chanCount = dataFile.readShort();
			int dataSize = dataFile.readInt();

			// If something doesn't match what is expected,
			// fall back to returning an empty array.
			if (chanCount > 6 || dataSize > maxSamples) {
				return rVal;
			}

			rVal = new double[chanCount][dataSize];

			// Read out the data form the file
			for (int i = 0; i < chanCount; i++) {
				for (int j = 0; j < dataSize; j++) {
					rVal[i][j] = dataFile.readDouble();
				}
			}

		}

		catch (IOException ioException) {
			// Data read before the error is dropped.
			return new double[0][0];
		}

		return rVal;
	}

	public String isValid()
	{
		String line = null;
		try {
			line = dataFile.readLine();
			if (line == null) {
				return "Empty file";
			}
			try {
				m_fileVersion = Short.parseShort(line);
			} catch (NumberFormatException nfe) {
				return "The format of this file is unknown \n";
			}

			// Versions above 7 are refused; the parsed version stays in m_fileVersion.
			if (m_fileVersion > 7) {
				return FILE_NEEDS_NEW_SOFTWARE_MSG;
			} else {
				return null;
			}

		} catch (IOException ioException) {
			return "IOException reading file";
		}
	}

}
