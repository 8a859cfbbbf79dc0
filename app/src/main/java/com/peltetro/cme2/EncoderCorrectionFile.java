/*
 * Reads and writes encoder correction tables as CRLF-separated decimal text in .cce files. The
 * file starts with a revision line, which must be 1 or 2. Revision 2 follows it with a config
 * line; revision 1 has none. Then come the period counts, the first position and the wrap
 * position, and after them one 16-bit correction value per line. Load parses these into an
 * EncoderCorrectionsTableData, while Save always writes revision 2. Both work on the base class's
 * dataFile, so openFile must succeed first and close should follow.
 */
package com.peltetro.cme2;

import com.peltetro.util.GuiUtilities;
import com.peltetro.util.Utility;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.util.Vector;

import javax.swing.JFrame;

/**
 * This class handles reading from and writing to a File chosen by the user.
 */
public class EncoderCorrectionFile extends ConfigDataFile
{
  protected BufferedReader fin;
  DataOutputStream fout;
  private int fileRev;
  String errorMsg;


  @Override
  public boolean openFile(JFrame frame, byte direction, String title)
  {
    // The insets string is prepended to the filter description shown in the file dialog.
    String insets = Utility.getInsets(GuiUtilities.getGridInsets(9));
    fileExtension = ".cce";
    fileFilter = new CopleyFileFilter(fileExtension.substring(1),
                                      insets + " Program Files (*.cce)");
    // The file chooser starts in the application's programs folder.
    folderPath = MainApplication.CvmProgramsPath;

    return super.openFile(frame, direction, title);
  }

  public EncoderCorrectionsTableData Load() throws Exception
  {
    // The reader is kept in fin so that close() can release it.
    fin = new BufferedReader(new FileReader(dataFile.getFD()));
    String line;
    int config;
    int lineCount = 0;

    EncoderCorrectionsTableData data = new EncoderCorrectionsTableData(); //*** object to load to

    //get file data revision and make sure it is valid
    line = fin.readLine();

    // On a bad revision, errorMsg holds the reason set by checkFileRev and Load returns null.
    if (!checkFileRev(line))
    {
      CmeMsgBox.displayWarningDialog(MainApplication.mainFrame, errorMsg, "File Read Error");
      return null;
    }

    //get correction table config
    if (Integer.parseInt(line) == 1) //*** file version 1
    {
      // Revision 1 files have no config line, so the config defaults to 0.
      data.setConfig(0);
    }
    else
    {
      // lineCount tallies the lines consumed after the revision line; it is used in the error
      // messages and for the row count check below.
      lineCount++;
      try
      {
        line = fin.readLine();
        config = Integer.parseInt(line);
        data.setConfig(config);
      }
      catch (NumberFormatException nfe)
      {
        errorMsg = "This file is corrupt";
        CmeMsgBox.displayWarningDialog(MainApplication.mainFrame, "Line " + lineCount + ": Invalid Config Data", "File Read Error");
        return null;
      }
    }

    //get position increment size
    lineCount++;
    int data16;
    try
    {
      line = fin.readLine();
      data16 = Integer.parseInt(line);
      data.setPeriodCounts(data16);
      lineCount++;
    }
    catch (NumberFormatException nfe)
    {
      errorMsg = "This file is corrupt";
      CmeMsgBox.displayWarningDialog(MainApplication.mainFrame, "Line " + lineCount + ": Invalid Position Increment", "File Read Error");
      return null;
    }
    //get first encoder position
    try
    {
      line = fin.readLine();
      data16 = Integer.parseInt(line);
      data.setFirstPosition(data16);
      lineCount++;
    }
    catch (NumberFormatException nfe)
    {
      errorMsg = "This file is corrupt";
      CmeMsgBox.displayWarningDialog(MainApplication.mainFrame, "Line " + lineCount + ": Invalid First Position", "File Read Error");
      return null;
    }
    //get wrapped encoder position
    try
    {
      line = fin.readLine();
      data16 = Integer.parseInt(line);
      data.setWrapPosition(data16);
    }
    catch (NumberFormatException nfe)
    {
      errorMsg = "This file is corrupt";
      CmeMsgBox.displayWarningDialog(MainApplication.mainFrame, "Line " + lineCount + ": Invalid Wrap Position", "File Read Error");
      return null;
    }
    lineCount++;

    //get correction table data
    EncoderCorrectionsTableData.row row;
    Vector vector = new Vector(0);
    while ((line = fin.readLine()) != null)
    {
      try
      {
        // Short.parseShort rejects values outside -32768..32767, and those are reported as invalid
        // 16-bit values.
        row = data.getRowInstance(Short.parseShort(line));
        vector.add(row);
        lineCount++;
      }
      catch (NumberFormatException nfe)
      {
        errorMsg = "This file is corrupt";
        CmeMsgBox.displayWarningDialog(MainApplication.mainFrame, "Line " + lineCount + ": Invalid 16-bit correction value", "File Read Error");
        return null;
      }
    }

    //if not enough data, give warning
    if (lineCount <= 5)
    {
      CmeMsgBox.displayWarningDialog(MainApplication.mainFrame, "Not enough data in the file", "File Read Error");
      return null;
    }

    data.setData(vector);
    return data;
  }

  /**
   * Stores the parsed revision in fileRev and sets errorMsg on failure: non-numeric text means
   * corrupt, below 1 means incompatible, above 2 means newer software is needed.
   */
  private boolean checkFileRev(String line)
  {
    try
    {
      fileRev = Integer.parseInt(line);
    }
    catch (NumberFormatException nfe)
    {
      errorMsg = "This file is corrupt";
      return false;
    }
    if(fileRev < 1)
    {
      errorMsg = FILE_NOT_COMPATIBLE_MSG;
      return false;
    }
    if(fileRev > 2)
    {
      errorMsg = FILE_NEEDS_NEW_SOFTWARE_MSG;
      return false;
    }

    return true;
  }

  public void Save(String config,
                   String posInc,
                   String firstPos,
                   String wrap,
                   java.util.Vector vectorData) throws IOException
  {

    fout = new DataOutputStream(new FileOutputStream(dataFile.
        getFD()));

    // Save always writes revision 2, so the config line is always present.
    fout.writeBytes(Integer.toString(2)); //fileRev
    fout.writeBytes("\r\n");
    fout.writeBytes(config);
    fout.writeBytes("\r\n");
    fout.writeBytes(posInc);
    fout.writeBytes("\r\n");
    fout.writeBytes(firstPos);
    fout.writeBytes("\r\n");
    fout.writeBytes(wrap);
    fout.writeBytes("\r\n");

    //for file version 2 or more the data begins at line number 6
    EncoderCorrectionsTableData.row r;
    for (int i = 0; i < vectorData.size(); i++)
    {
      r = (EncoderCorrectionsTableData.row)vectorData.get(i);
      // writeBytes writes the low byte of each char, which is enough for these ASCII digits and
      // signs.
      fout.writeBytes(Integer.toString(r.getValue()));
      fout.writeBytes("\r\n");
    }

  }

  /**
   * Closes whichever streams were opened; any IOException is printed rather than rethrown.
   */
  public void close()
  {
    try
    {
      if (fout != null)
        fout.close();
      if (fin != null)
        fin.close();
    }
    catch (java.io.IOException ex)
    {
      ex.printStackTrace();
    }
  }

}
