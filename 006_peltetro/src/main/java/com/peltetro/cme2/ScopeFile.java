/*
 * Reads and writes scope capture files through the inherited dataFile. openFile points the
 * inherited file dialog at the scope folder and the .sco type. The Y block that writeYdata writes
 * and readYdata reads is a marker line, a short channel count, an int sample count, and then the
 * doubles channel by channel. isValid expects the version as the first line, and readYdata expects
 * the marker line at the current position.
 */
package com.peltetro.cme2;

import java.io.IOException;

import javax.swing.JFrame;

public class ScopeFile extends ConfigDataFile {
    private final String X_DATA_ID = "X Data Start";
    private final String Y_DATA_ID = "Y Data Start";

    /**
     * Displays a file open dialog to the user.
     *
     * @param direction The direction of file transfer.
     */
    public boolean openFile(JFrame frame, byte direction, String title) {
        // These three fields configure the inherited openFile call, so they are assigned before
        // delegating to it.
        fileExtension = ".sco";
        fileFilter = new CopleyFileFilter("sco", "Scope Files (*.sco)");
        folderPath = MainApplication.ScopePath;
        return super.openFile(frame, direction, title);
    }
    /**
     * The caller must pass at least activeChannelCount rows, each at least as long as row 0.
     */
    public boolean writeYdata(double[][] data, short activeChannelCount) {
        if (null == data)
            return false;
        try {
            dataFile.writeBytes(Y_DATA_ID);
            dataFile.writeBytes("\r\n");
            dataFile.writeShort(activeChannelCount);
            // The sample count comes from row 0 only; for example, 3 channels of 500 samples write
            // 500 here, followed by 1500 doubles.
            int dataCount = data[0].length;
            dataFile.writeInt(dataCount);
            for (int i = 0; i < activeChannelCount; i++)
                for (int j = 0; j < dataCount; j++)
                    dataFile.writeDouble(data[i][j]);
            return true;
        }
        catch (IOException ioException) {
            return false;
        }
      }
 /**
  * Returns an empty 0x0 array when the marker line is missing or different, the header exceeds 6
  * channels or maxSamples, or a read fails.
  */
 public double[][] readYdata(int maxSamples)
       {
           double[][] rVal = new double[0][0];
           try {
                String s = dataFile.readLine();
                if (null == s)
                    return rVal;
                if (s.compareTo(Y_DATA_ID) != 0)
                    return rVal;
                short chanCount = dataFile.readShort();
                int dataSize = dataFile.readInt();
                // With maxSamples 1000, a header of 4 channels and 2000 samples is rejected before
                // any doubles are read.
                if ((chanCount > 6) || (dataSize > maxSamples))
                    return rVal;
                rVal = new double[chanCount][dataSize];
                for (int i = 0; i < chanCount; i++)
                    for (int j = 0; j < dataSize; j++)
                        rVal[i][j] = dataFile.readDouble();
           } catch (IOException ioException) {
                return new double[0][0];
           }
           return rVal;
       }
       /**
       * Checks the validity of the file that is currently associated with
       * dataFile;
       * @return null if the file is usable or a
       *         String describing the problem if the file is unusable.
       */
    public String isValid() {
        String line = null;

        try {

            line = dataFile.readLine();
            if(line==null)
                return "Empty file";
            try {   //The first line holds the file version
                // The version is kept in the inherited m_fileVersion field; a blank or non-numeric
                // line fails parsing here.
                m_fileVersion=(short)Short.parseShort(line);
            } catch (NumberFormatException nfe) {
                return "The format of this file is unknown \n";
            }

            // A version of 5 returns null, while 8 returns the new-software message.
            if(m_fileVersion > 7)
                return FILE_NEEDS_NEW_SOFTWARE_MSG;
            return null;
        } catch (IOException ioException) {
            return "IOException reading file";
        }
    }
}
