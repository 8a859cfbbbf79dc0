/*
 * Reads and writes the module's ".cci" settings files on top of ConfigDataFile. openFile shows a
 * save or open chooser, forces the extension and opens dataFile, truncated for saves. On a
 * restore, isValid must come next: it checks the version and fills paramList and the host config
 * string, which IoModule then reads through the inherited getters.
 */
package com.peltetro.canio;

import com.peltetro.cme2.CmeMsgBox;
import com.peltetro.cme2.ConfigDataFile;
import com.peltetro.cme2.CopleyFileFilter;
import com.peltetro.cme2.MainApplication;
import com.peltetro.util.Utility;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Iterator;
import java.util.LinkedList;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;

public class IoModuleFile extends ConfigDataFile
{

  public IoModuleFile()
  {
  }

  /**
   * Direction 0 saves (read-write, truncated, overwrite confirmed) and direction 1 opens
   * (read-only, the file must exist). Returns false on cancel, a missing file or an open error;
   * declining an overwrite shows the chooser again.
   */
  public boolean openFile(JFrame frame, byte direction, String title)
  {
    String fileAccess = null;
    Object window = MainApplication.mainFrame.getWindowInFocus();
    JFileChooser fc = new JFileChooser("IoModuleData");
    fc.setFileFilter(new CopleyFileFilter("cci", "IO Module Files (*.cci)"));
    fc.setDialogTitle(title);
    fc.setAcceptAllFileFilterUsed(false);
    boolean done;
    for(done = false; !done;)
    {
      int returnVal;
      if(direction == 0)
      {
        fileAccess = "rw";
        if(window instanceof JFrame)
          returnVal = fc.showSaveDialog((JFrame)window);
        else
          returnVal = fc.showSaveDialog((JDialog)window);
      } else
      {
        fileAccess = "r";
        if(window instanceof JFrame)
          returnVal = fc.showOpenDialog((JFrame)window);
        else
          returnVal = fc.showOpenDialog((JDialog)window);
      }
      // Any chooser result other than approve (0) ends the loop, so the method returns false.
      if(returnVal != 0)
        break;
      File f = fc.getSelectedFile();
      String path = f.getPath();
      String tempPath = path.toLowerCase();
      // Appends ".cci" only when it appears nowhere in the path, ignoring case; "a.CCI" is kept
      // and "a" becomes "a.cci".
      if(tempPath.indexOf(".cci") == -1)
        path = path + ".cci";
      f = new File(path);
      if(f.exists() && direction == 0)
        if(!CmeMsgBox.displayQuestionDialog("The file:  " + path + "\r\n" + "already exists.\n\n" + "Do you want to replace it?", "File Overwrite"))
          continue;
        else
          done = true;
      if(!f.exists() && direction == 1)
      {
        CmeMsgBox.displayWarningDialog("The File: " + path + "\r\n" + "Could Not Be Found" , "File Error");
        return false;
      }
      try
      {
        dataFile = new RandomAccessFile(path, fileAccess);
        if(direction == 0)
          dataFile.setLength(0L);
        return true;
      }
      catch(IOException ioException)
      {
        CmeMsgBox.displayWarningDialog(ioException.getMessage(), "File Error");
        return false;
      }
    }

    return false;
  }

  public String isValid(int axisNumber)
  {
    paramList = new LinkedList();
    String line = null;
    try
    {
      line = dataFile.readLine();
      if(line == null)
        return "Empty file";
      try
      {
        m_fileVersion = Short.parseShort(line);
      }
      catch(NumberFormatException nfe)
      {
        return "This file is corrupt";
      }
      if(m_fileVersion < 1)
        return "This file is not compatible with the current version of CME 2";
      if(m_fileVersion > 1)
        return "This file requires new a newer version of CME 2 to be read.";
      dataFile.getFilePointer();
      line = dataFile.readLine();
      if(line == null)
        return "This file is corrupt";
      m_hostConfigArrayString = new String[1];
      String newLine = line;
      String data[] = new String[4];
      Iterator parser = Utility.DelimitedStringParser.parse(newLine, ",");
      for(int i = 0; i < data.length; i++)
        data[i] = (String)parser.next();

      // Only the fourth comma field, index 3, is kept as the host config string.
      m_hostConfigArrayString[0] = data[3];
      parser = Utility.DelimitedStringParser.parse(data[3], ":");
      for(int i = 0; i < data.length; i++)
        data[i] = (String)parser.next();

      String paramValue = null;
      for(line = getFormattedLine(); line != null; line = getFormattedLine())
      {
        if(line == null)
          return "This file is corrupt";
        String paramIdString = getParamId(line);
        if(paramIdString == null)
          return "This file is corrupt";
        String paramBankNum = getBankNum(line);
        if(paramBankNum == null)
          return "This file is corrupt";
        paramValue = getParamValue(line);
        if(paramValue == null)
          return "This file is corrupt";
        short paramIdValue = Short.parseShort(paramIdString, 16);
        if(paramIdValue == 3)
          m_hardwareType = Short.parseShort(paramValue);
        paramList.add(paramIdString + "," + paramBankNum + "," + paramValue);
      }

      if(m_lastError != 1)
        return "This file is corrupt";
      else
        return null;
    }
    catch(IOException ioException)
    {
      return "IOException reading file";
    }
  }

  /**
   * Returns the text between the first and second commas if it parses as hex, and otherwise sets
   * m_lastError to 2 and returns null; for example, "25,3,100" yields "3".
   */
  private String getBankNum(String line)
  {
    int idIndx = line.indexOf(",");
    int bankIndx = line.indexOf(",", idIndx + 1);
    try
    {
      Short.parseShort(line.substring(idIndx + 1, bankIndx), 16);
    }
    catch(NumberFormatException e)
    {
      m_lastError = 2;
      return null;
    }
    return line.substring(idIndx + 1, bankIndx);
  }
}
