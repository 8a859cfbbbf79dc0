/*
 * Reads a motor configuration file, checks its version and collects its parameter lines. openFile
 * sets the inherited extension, filter and directory fields, then hands off to the parent's
 * openFile. isValid then reads dataFile line by line and returns null when the file is accepted,
 * or an error message otherwise. For file versions 2 through 8 it first calls
 * getLegacyMotorFamily, which either consumes a family line or rewinds to where it started.
 * Results go into paramList and one-element arrays for motor family, type, encoder string and
 * encoder options.
 */
package com.peltetro.cme2;

import com.peltetro.util.AmplifierConstants;

import java.util.ArrayList;

import javax.swing.JFrame;

public class MotorFile extends ConfigDataFile
{
  public MotorFile()
  {
  }

  /**
   * The three fields are set before delegating, so the parent call runs with motor-file values and
   * the same frame, direction and title.
   */
  public boolean openFile(JFrame frame, byte direction, String title)
  {
    fileExtension = ".ccm";
    fileFilter = new CopleyFileFilter("ccm", "Motor Files (*.ccm)");
    directoryId = "MotorData";
    return super.openFile(frame, direction, title);
  }


  /**
   * Any parse failure lands in the catch and yields the corrupt message, for example a non-numeric
   * version line or a parameter id that is not hex. Success also needs the loop to end with
   * m_lastError equal to 1.
   */
  public String isValid()
  {
    // The result containers are recreated on every call, so values from an earlier file never
    // carry over.
    paramList = new ArrayList();
    m_motorFamily = new short[1];
    m_motorType = new short[1];
    m_encType = new String[1];
    m_motorEncoderOptions = new int[1];
    m_posEncoderOptions = new int[1];
    try
    {
      String line = dataFile.readLine();
      if(line == null)
      {
        return "Empty file";
      }
      else
      {
        m_fileVersion = Short.parseShort(line);
        // Only versions 2 through 9 get past these checks.
        if(m_fileVersion < 2)
        {
          return FILE_NOT_COMPATIBLE_MSG;
        }
        else if(m_fileVersion > 9)
        {
          return FILE_NEEDS_NEW_SOFTWARE_MSG;
        }
        else if(m_fileVersion < 9) //files older than version 9 may hold the motor family on a separate line
        {
          // The pointer is taken before the legacy read, so the helper can seek back if the next
          // line turns out to be parameter data.
          getLegacyMotorFamily(dataFile.getFilePointer());
        }

        line = getFormattedLine();
        while(line != null)
        {
          // A line with error code 5 is dropped without being added to paramList, and the code is
          // cleared so the scan can go on.
          if(m_lastError == 5)    //skip this error and keep scanning
          {
            m_lastError = 0;
            line = getFormattedLine();
            continue;
          }

          String paramId = getParamId(line);
          String paramValue = getParamValue(line);
          if(paramId != null && paramValue != null)
          {
            switch(Short.parseShort(paramId, 16))
            {
              case 0x40:
                {
                  short fileValue = Short.parseShort(paramValue);
                  if(m_fileVersion >= 9)
                  {
                    // Only version 9 files take the family from this value, keeping bits 4 and 5.
                    // For example, 0x31 gives family 0x30 and motor type 1. Older files keep the
                    // family set by getLegacyMotorFamily.
                    m_motorFamily[0] = (short)(fileValue & 0x30);
                  }
                  m_motorType[0] = (short)(fileValue & 1);
                }
                break;
              case 0x60:
                // Convert possible string to new internal string number format
                if(m_fileVersion < 6)    // This file was created with an old CME representing feedback as a string
                {
                   paramValue = AmplifierConstants.convertMotorEncoderStringsFromFile(paramValue);
                }
                m_encType[0] = paramValue;
                break;
              case 0x012A:
                m_motorEncoderOptions[0] = Integer.parseInt(paramValue);
                break;
              case 0x012B:
                m_posEncoderOptions[0] = Integer.parseInt(paramValue);
                break;
              default:
                break;
            }
            // Every well-formed line is kept in "id,value" form, including ids the switch ignores.
            paramList.add(paramId + "," + paramValue);
          }
          else
          {
            return "This file is corrupt";
          }
          line = getFormattedLine();
        }

        return (m_lastError == 1 ? null : "This file is corrupt");
      }
    }
    catch(Exception e)
    {
    }
    return "This file is corrupt";
  }


  /**
   * Expects to be called right after the version line. A line without a comma is read as a legacy
   * family number; any other line is left for isValid.
   */
  private void getLegacyMotorFamily(long filePos) throws Exception
  {
    String line = dataFile.readLine();
    if(line == null)
    {
      throw new Exception("This file is corrupt");
    }
    int family;
    if(line.indexOf(",") == -1)    // Check if line read is a number (Motor Family) and not Parameter data
    {
      try
      {
        family = Short.parseShort(line);
      }
      catch(NumberFormatException nfe)
      {
        throw new Exception("This file is corrupt");
      }
      switch(family)
      {
        case 0:
        case 1:
        case 2:
          break;    // Motor Family properly read
        default:
          // Values outside 0 to 2 are passed on to the converter as -1 rather than rejected.
          family = -1;    // Something is wrong
          break;
      }
    }
    else
    {
      family = 0;
      // A comma means this was the first parameter line. Seeking back lets isValid read it again,
      // and family 0 is assumed.
      dataFile.seek(filePos);    // Reset file position to beginning
    }
    m_motorFamily[0] = AmplifierConstants.convertLegacyFamilyToCombined(family);
  }
}
