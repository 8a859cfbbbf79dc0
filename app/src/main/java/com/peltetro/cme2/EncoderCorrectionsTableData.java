package com.peltetro.cme2;

import java.util.Vector;

/**
 * This class links the Encoder Corrections Table GUI and the
 * short array which contains the all the data representing the table
 * and it's associated fields.
 */
public class EncoderCorrectionsTableData
{
  private Vector m_data = new Vector(0);
  private int blockCount;
  /**
   * These header fields are static, so loading or setting them on one instance changes what every
   * instance returns.
   */
  private static int m_config;
  private static int m_periodCounts = 0;
  private static int m_firstPosition = 0;
  private static int m_wrapPosition = 0;
  
  public void clearData()
  {
    m_data = new Vector(0);

    blockCount = 0;
  }
  
  private void setBlockCount()
  {
    blockCount = CvmDirectory.getBlockCount(m_data.size());
  }

  public int getConfig()
  {
    return m_config;
  }

  public void setConfig(int config)
  {
    m_config = config;
  }

  public Vector getData()
  {
    return m_data;
  }

  public int getPeriodCounts()
  {
    return m_periodCounts;
  }

  public void setPeriodCounts(int val)
  {
    m_periodCounts = val;
  }

  public int getFirstPosition()
  {
    return m_firstPosition;
  }

  public void setFirstPosition(int val)
  {
    m_firstPosition = val;
  }

  public int getWrapPosition()
  {
    return m_wrapPosition;
  }

  public void setWrapPosition(int val)
  {
    m_wrapPosition = val;
  }
  
  //lets us go from short[] format to attributes and a Vector
  //of row data
  public void setData(short[] rawData)
  {
    convertToVector(rawData);
    setBlockCount();
  }

  //replaces the row data with a copy of the given Vector of rows
  public void setData(Vector vector)
  {
    // Builds a new Vector from the rows, so later adds or removes on the caller's Vector do not
    // change m_data.
    m_data = new Vector();
    for(int i=0; i<vector.size(); i++)
      m_data.add(vector.get(i));
 
    setBlockCount();
  }

  //lets us create short[] from attributes and a Vector
  //of row data
  public short[] convertToShorts()
  {
    // Eight header words come first: 1 and 0, then periodCounts, firstPosition and wrapPosition,
    // each split low word first.
    short[] data = new short[m_data.size()+8];
    int indx=0;
    //add header
    data[indx] = (short)1;
    indx++;
    data[indx] = (short)0;
    indx++;
    data[indx] = (short)(m_periodCounts & 0xFFFF);
    indx++;
    // The arithmetic shift followed by the cast keeps bits 16..31. For example, 0x00012345 is
    // stored as 0x2345 then 0x0001.
    data[indx] =(short)(m_periodCounts >> 16);
    indx++;
    data[indx] = (short)(m_firstPosition & 0xFFFF);
    indx++;
    data[indx] = (short)(m_firstPosition >> 16);
    indx++;
    data[indx] = (short)(m_wrapPosition & 0xFFFF);
    indx++;
    data[indx] = (short)(m_wrapPosition >> 16);
    indx++;

    //add data rows
    for(int i = 0; i < m_data.size(); i++)
    {
      row r = (row)m_data.get(i);
      data[indx] = (short)r.value;
      indx++;
    }
    
    return data;
  }
    

  //lets us go from short[] to attributes and
  //a Vector of row data
  public void convertToVector(short[] data)
  {
    m_data = new Vector(0);

    //header:
    int version = (data[0] & 0xFFFF) |((data[1] << 16) & 0xFFFF0000);
    
    //load data
    for(int i=2; i<data.length; i++)
    {
      // Indices 2..7 are header words. Each 32-bit pair is rebuilt when its high word is reached.
      // Masking the low word stops sign extension, so low 0x8000 with high 0x0001 gives
      // 0x00018000.
      if(i < 8)   //*** last header byte plus 1
      {
        switch(i)
        {
        case 2:
        case 4:
          break;
        case 3:
          m_periodCounts = (data[2] & 0xFFFF) |((data[3] << 16) & 0xFFFF0000);
          break;
        case 5:
          m_firstPosition = (data[4] & 0xFFFF) |((data[5] << 16) & 0xFFFF0000);
          break;
        case 7:
          m_wrapPosition = (data[6] & 0xFFFF) |((data[7] << 16) & 0xFFFF0000);
          break;
        }
        
      }
      else
      {
        // Rows start at index 8. Config is not part of the short array.
        m_data.add(new row(data[i]));
      }
    }
  }

  public row getRowInstance(int value)
  {
    return new row(value);
  }

  //one correction value of the table
  class row
  {
    private int value;

    public row(int val)
    {
      value = val;
    }

    public int getValue()
    {
      return value;
    }

    public void setValue(int val)
    {
      value = val;
    }
  }

  /**
   * isValidValue
   *
   * This routine takes a correction value.
   * If the value lies within -32768 to +32767, null is returned;
   * otherwise an error message is returned.
   */
  public static String isValidValue(int val)
  {
    String errText = null;
    // Each value must fit a signed 16-bit word, because convertToShorts stores rows as shorts.
    if (val < Short.MIN_VALUE || val > Short.MAX_VALUE)
    {
      errText = "invalid value\n";
    }
    return errText;
  }

  /**
   * validateTableData
   *
   * This routine validates the Encoder Corrections Table Data.
   * The table must contain a minimum of 2 rows and every value
   * must lie within the 16-bit signed range; otherwise an Exception
   * carrying the error messages is thrown.
   */
    public void validateTableData() throws Exception
    {
      // A table with fewer than two rows is rejected before any value is checked.
      if (m_data.size() < 2)
        throw new Exception("The table must contain at least two rows.");

      String msg;
      int errorCount = 0;
      StringBuffer errorText = new StringBuffer();
      row curPart;
    
      for(int lineNum=0; lineNum<m_data.size(); lineNum++)
      {
        curPart = (row)m_data.get(lineNum);

        msg = isValidValue(curPart.getValue());

        if(msg != null)
        {
          errorText.append("Error at line " +lineNum + ": " + msg);
          errorCount++;
        }

        // After five bad values, checking stops and the messages collected so far are thrown.
        if(errorCount >= 5)
        {
          errorText.append("Stopped processing file after " + errorCount + " errors");
          throw new Exception(errorText.toString());
        }
      }
      
      if(errorCount > 0)
        throw new Exception(errorText.toString());
    }

}
