package com.peltetro.cme2;

import java.io.IOException;

import javax.swing.JFrame;

/**
 * Handles drive configuration file (.ccd)
 */
public class DriveConfigFile
  extends ConfigDataFile
{
  private byte[] fileData;

  public DriveConfigFile()
  {}

/**
 * Sets the name filter, extension and folder for the .ccd file type then calls
 * the openFile method in ConfigDataFile class.
 */
  public boolean openFile(JFrame frame, byte direction, String title)
  {
    fileExtension = ".ccd";
    fileFilter = new CopleyFileFilter("ccd","Drive Configuration Files (*.ccd)");
    folderPath = MainApplication.DriveCfgPath;
    return super.openFile(frame, direction, title);
  }

  public boolean write(byte[] data)
  {
    try
    {
    	//byte 0 and 1 are command, we don't want to write those
      for (int x = 2; x < data.length && x+1 < data.length ; x+=2)
      {
        // Each pair is written with its bytes swapped: data {c, c, 0x12, 0x34} writes 0x34, 0x12.
        // A trailing odd byte is not written.
        dataFile.write(data[x + 1]);
        dataFile.write(data[x]);
      }
    }
    catch (IOException ioException)
    {
      return false;
    }

    return true;
  }

  public byte[] read()
  {
    try
    {
      // If a read fails part way, the array keeps its full length and the unread bytes stay zero.
      int length = (int) dataFile.length();
      fileData = new byte[length];
      for (int i=0;i<length;i++)
        fileData[i] = dataFile.readByte();
    }
    catch (Exception ioException)
    {}
    return fileData;
  }
}
