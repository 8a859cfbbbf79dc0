/*
 * Lets the user pick a .sco scope file and moves sample data through a binary block in the
 * RandomAccessFile inherited from ConfigDataFile. openFile must succeed before anything else. A
 * reader then calls isValid, which consumes the header and version lines and leaves the pointer on
 * the "Y Data Start" line that readYdata expects. writeYdata appends that same block at the
 * current position.
 */
package com.peltetro.cme2;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;

public class ScopeFile extends ConfigDataFile
{
   private final String X_DATA_ID = "X Data Start";
   private final String Y_DATA_ID = "Y Data Start";
   private boolean m_liteFile;   // written by the lite program's scope: its header line, then its own version

 
   public ScopeFile()
   {

   }


   /**
    * Displays a file chooser for saving (direction 0) or reading
    * (direction 1) a scope file and opens the selected file.
    */
   public boolean openFile(JFrame frame, byte direction, String title)
   {
      // Starts in a ScopeData directory relative to the working directory, lists only .sco files
      // and hides the accept-all filter.
      JFileChooser fc = new JFileChooser("ScopeData");
      CopleyFileFilter cff = new CopleyFileFilter("sco", "Scope Files (*.sco)");
      fc.setFileFilter(cff);
      fc.setDialogTitle(title);
      fc.setAcceptAllFileFilterUsed(false);
      Object window;
      // The chooser's owner is the focused window of the full program's main frame if it exists,
      // otherwise that of the lite program's frame.
      window = (MainApplication.mainFrame != null ? MainApplication.mainFrame.getWindowInFocus() : com.peltetro.cmelite.MainApplication.mainFrame.getWindowInFocus());

      boolean done = false;
      String fileAccess = null;
      // Loops only so that a user who refuses to overwrite an existing file can choose again;
      // every other outcome returns or ends the loop.
      while(!done)
      {
         int returnVal;
         if (direction == 0)
         {
            fileAccess = "rw";
            if (window instanceof JFrame)
            {
               returnVal = fc.showSaveDialog((JFrame) window);
            }
            else
            {
               returnVal = fc.showSaveDialog((JDialog) window);
            }
         }
         else
         {
            fileAccess = "r";
            if (window instanceof JFrame)
            {
               returnVal = fc.showOpenDialog((JFrame) window);
            }
            else
            {
               returnVal = fc.showOpenDialog((JDialog) window);
            }
         }

         if (returnVal == JFileChooser.APPROVE_OPTION)
         {
            File f = fc.getSelectedFile();
            m_filePath = f.getPath();


            // The extension is added only when ".sco" appears nowhere in the lower-cased path:
            // "run1" becomes "run1.sco", "RUN.SCO" stays as is, and "a.sco.bak" is kept unchanged
            // because the substring is found.
            String tempPath = m_filePath.toLowerCase();
            if (tempPath.indexOf(".sco") == -1)
            {
               m_filePath = m_filePath + ".sco";
            }

            f = new File(m_filePath);
            m_fileName = f.getName();

            if (f.exists())
            {
               if (direction == 0)
               {
                  if (CmeMsgBox.displayQuestionDialog("The file:  " + m_filePath + "\r\nalready exists.\n\nDo you want to replace it?", "File Overwrite") == false)
                  {
                     continue;
                  }
                  else
                  {
                     done = true;
                  }
               }
            }
            // Reading a missing file warns and fails; for a save, the "rw" open below creates the
            // file.
            if (!f.exists() && direction == 1)
            {
               CmeMsgBox.displayWarningDialog("The File: " + m_filePath + "\r\nCould Not Be Found", "File Error");
               return false;
            }
            try 
            {
               dataFile = new RandomAccessFile(m_filePath, fileAccess);
               if (direction == 0)
               {
                  // Truncating leaves the saved file holding only what is written now, with
                  // nothing left over from a longer earlier file.
                  dataFile.setLength(0);
               }
            }
            catch (IOException ioException)
            {
               CmeMsgBox.displayWarningDialog(ioException.getMessage(), "File Error");
               return false;
            }
            return true;
         }
         else
         {
            done = true;
         }
      }
      return false;
   }

   /**
    * Writes the marker line and CRLF, a short channel count, an int sample count taken from
    * data[0], then the doubles channel by channel. For 2 channels of 3 samples the block is 12 + 2
    * + 2 + 4 + 48 = 68 bytes.
    */
   public boolean writeYdata(double [][] data, short activeChannelCount)
   {
      if (data == null)
      {
         return false;
      }
      try
      {
         dataFile.writeBytes(Y_DATA_ID);
         dataFile.writeBytes ("\r\n");
         dataFile.writeShort(activeChannelCount);
         int dataCount = data[0].length;
         dataFile.writeInt(dataCount); 
         for (int i = 0; i < activeChannelCount; i++)
         {
            for (int j = 0; j < dataCount; j++)
            {
               dataFile.writeDouble(data[i][j]);
            }
         }
      }
      catch (IOException ioException)
      {
         return false;
      }
      return true;
   }


   public double[][] readYdata(int maxSamples)
   {
      // Every rejection or read error returns an empty 0-by-0 array instead of null.
      double [][] rVal = new double[0][0];
      try
      {
         String s = dataFile.readLine();
         if (s == null)
         {
            return rVal;
         }
         if (s.compareTo(Y_DATA_ID) != 0)
         {
            return rVal;
         }

         short chanCount = dataFile.readShort();
         int dataSize = dataFile.readInt();
         // More than 6 channels, or more samples than the caller allows, rejects the block before
         // any array is allocated.
         if (chanCount > 6 || dataSize > maxSamples)
         {
            return rVal;
         }

         rVal = new double[chanCount][dataSize];

         for(int i = 0; i < chanCount; i++)
         {
            for (int j = 0; j < dataSize; j++)
            {
               rVal[i][j] = dataFile.readDouble();
            }
         }
      }
      catch(IOException ioException)
      {
         return new double[0][0];
      }
      return rVal;
   }


   /**
    * Returns null when the header is acceptable, otherwise a message for the user; the pointer is
    * left just after the version line.
    */
   public String isValid()
   {
      String line = null;

      try
      {
         line = dataFile.readLine();
         if (line == null)
         {
            return "Empty file";
         }
         m_liteFile = line.equals(com.peltetro.cmelite.ConfigDataFile.HEADER_DATA);
         try
         {
            // A lite file carries its version on the line after its header line, while other files
            // start with the version itself.
            m_fileVersion = Short.parseShort(m_liteFile ? dataFile.readLine() : line);
         }
         catch(NumberFormatException nfe)
         {
            return "The format of this file is unknown \n";
         }
         // Versions above 7, the one the scope writes, are refused as newer.
         if (m_fileVersion > 7)
         {
            return "This file requires new a newer version of CME 2 to be read.";
         }
      }
      catch(IOException ioException)
      {
         return "IOException reading file";

      }
      return null;
   }

   public boolean isLiteFile()
   {
      return m_liteFile;
   }
}
