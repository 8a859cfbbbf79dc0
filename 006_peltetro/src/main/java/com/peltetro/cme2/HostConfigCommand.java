package com.peltetro.cme2;

import com.peltetro.cmebase.CommCommand;

/**
* This class contains all the parameters for the Host Configuration Command
* and binds their sending and getting of its parameters.
*/

public class HostConfigCommand {

  /**
   * Holds 20 16-bit words, sent and received as 40 data bytes; every encoder and decoder below
   * assumes this length.
   */
  private short[] m_hostConfigArray = new short[20]; /* short array */
  public static short CONFIG_ARRAY_LENGTH = (short)20;/* short array length */

  /* Host configuration User Variable ID's ... */
  public static final short DEFAULT_INITIALIZED_MEMORY = -1; /* the default is 0xffff */
  public static final short ID_HOST_CFG_STATE = 0; /* flag as to whether cfg is valid */
  public static final short ID_MOTOR_FAMILY = 2; /* motor type setup for cfg */
  public static final short ID_LAST_SW_VERSION = 3; /* host version when cfg was saved */
  public static final short ID_CVM_TO_FLASH_STATUS = 4; /* cfg status within host */
  /*
   * can be used to help set the desired state bit on startup if stepNet
   * is so equipped.
   */
  public static final short ID_PSEUDO_DESIRED_STATE = 5;
  public static final String HOST_CONFIG_NAME = "Host config data array";


  public HostConfigCommand() {
  }

  /**
   * Only IDs 0, 2, 3 and 4 are accepted; 1, 5 and anything above return false.
   */
  public boolean isValidId(short id) {
    switch (id) {
      case ID_HOST_CFG_STATE:
      case ID_MOTOR_FAMILY:
      case ID_LAST_SW_VERSION:
      case ID_CVM_TO_FLASH_STATUS:
        return true;
      default:
        return false;
    }
  }

  /**
   * get the host config--local value
   *
   * @param id short
   * @return short
   */
  public short getLocalValue(short id) {
    // There is no range check, so id must be 0 to 19 or the access throws.
    return m_hostConfigArray[id];
  }

  /**
   * set the local value
   *
   * @param id : HCF parameter ID
   * @param newValue : new value
   */
  public void setLocalValue(short id, short newValue) {
    m_hostConfigArray[id] = newValue;
  }

  /**
   * Decodes the whole array, then returns the word at id. Needs at least 40 data bytes. With
   * fewer, words decoded before the shortfall keep their new values, later ones keep old values,
   * and the word at id is forced to 0.
   */
  public short setLocalValue(short id, CommCommand cmd) {

    byte[] rawData;
    int byteCounter = 0;

    if (cmd.isSetCommand()) {
      rawData = cmd.getDataFromSetCmd();
    }
    else {
      rawData = cmd.getRawRxData();
    }

    try {
      // Bytes 0x12, 0x34 give 0x1234; bytes 0xFF, 0x80 give -128. Masking the low byte stops its
      // sign spreading into the high byte.
      for (int i = 0; i < m_hostConfigArray.length; i++) {
        /* Combine each big-endian byte pair into a 16-bit value. */
        m_hostConfigArray[i] = (short) ( (rawData[byteCounter] << 8) | (
            rawData[byteCounter + 1] & 0xff));
        byteCounter += 2;
      }
    }
    catch (Exception e) {
      m_hostConfigArray[id] = (short)0;
    }

    /* update the values based on the id passed into the function ... */
    return m_hostConfigArray[id];
  }

  /**
   * get the command ID for the host configuration
   *
   * @return short
   */
  protected short getHostConfigId() {
    /* hardware type 1024 uses a different host config ID */
    if (MainApplication.progMgr.ampInUse.getHardwareType() == 1024) {
      return 20;
    }
    return 149;
  }

  /**
   * format set command data
   *
   * @param axisNum int -- the axis we want to access
   * @return byte[]
   */
  public byte[] formatSetCmdData(int axisNum) {

    // A 2-byte header, then the 20 words high byte first. Byte 0 holds the ID's high byte, write
    // bit 0x10 and the axis in bits 5 to 7; ID 149 on axis 1 gives 0x30, 0x95.
    byte[] tempArray = new byte[42];
    int byteCounter = 2;

    //Note: We must set function code to write!!!
    tempArray[0] = (byte) (getHostConfigId() >> 8 & 0x000000ff);
    tempArray[0] |= 0x10;
    tempArray[0] |= axisNum << 5;
    tempArray[1] = (byte) (getHostConfigId() & 0x000000ff);

    for (int j = 0; j < m_hostConfigArray.length; j++) {
      tempArray[byteCounter++] = (byte) ( (int) m_hostConfigArray[j] >> 8);
      tempArray[byteCounter++] = (byte) ( (int) m_hostConfigArray[j] & 0x00ff);
    }

    return tempArray;
  }

  /**
   * format set command data
   *
   * @param id short
   * @param newValue short
   * @param axisNum int -- the axis we want to access
   * @param paramId short
   * @return byte[]
   */
  public byte[] formatSetCmdData(short id, short newValue, int axisNum, short paramId) {

    short dataIndex = 0;

    byte[] tempArray = new byte[42];
    int byteCounter = 2;

    //Note: We must set PutCmd bit!!!
    tempArray[0] = (byte) (paramId >> 8 & 0x000000ff);
    tempArray[0] |= 0x10;
    tempArray[0] |= axisNum << 5;
    tempArray[1] = (byte) (paramId & 0x000000ff);

    for (int j = 0; j < m_hostConfigArray.length; j++) {
      tempArray[byteCounter++] = (byte) ( (int) m_hostConfigArray[j] >> 8);
      tempArray[byteCounter++] = (byte) ( (int) m_hostConfigArray[j] & 0x00ff);
    }

    // id 4 gives offset 10, so bytes 10 and 11 carry newValue. Only the outgoing buffer changes;
    // m_hostConfigArray keeps its old word.
    dataIndex = (short) (2 * id + 2);

    tempArray[dataIndex] = (byte) ( (newValue & 0xff00) >> 8);
    tempArray[dataIndex + 1] = (byte) ( (newValue & 0x00ff));

    return tempArray;
  }

  /**
   * is desired state set
   *
   * @return boolean
   */
  public boolean isPseudoDesiredStateSet() {
    // Erased memory (0xffff) and 0 both count as not set.
    if ( (m_hostConfigArray[ID_PSEUDO_DESIRED_STATE] == DEFAULT_INITIALIZED_MEMORY) ||
        (m_hostConfigArray[ID_PSEUDO_DESIRED_STATE] == 0)) {
      return false; /* these are bad values */
    }
    else {
      return true;
    }
  }

  /**
   * Just a setter method of sorts
   * @param newShortArray short[]
   */
  public void setHostConfigArrayShorts(short[] newShortArray) {
    /* Set short array to be what was passed in */
    for (int i = 0; i < newShortArray.length; i++) {
      // A shorter array leaves the remaining words unchanged; one longer than 20 throws after the
      // first 20 are copied.
      m_hostConfigArray[i] = newShortArray[i];
    }

  }

  /**
   * get the host config array string
   *
   * @return String
   */
  public String getHostConfigArrayString() {
    StringBuffer strBuf = new StringBuffer("");

    // Three words give "1:0:-1", with no trailing colon.
    for (int i = 0; i < m_hostConfigArray.length; i++) {
      strBuf.append(m_hostConfigArray[i]);
      if (i < (m_hostConfigArray.length - 1)) {
        strBuf.append(":");
      }
    }
    return strBuf.toString();
  }

  public short[] getHostCfgArray() {
    // Returns the live array, so a caller's writes change this object.
    return m_hostConfigArray;
  }
}
