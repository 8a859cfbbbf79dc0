package com.peltetro.features;

/**
 * The Features_801_1904 class specifies the features that are available on the 801 hardware
 * processor with EtherCAT.<br>
 *
 * This class extends the Features_801_1903 class. Please refer to its
 * javadocs for more details. In general the methods in this class will just call the corresponding
 * method on the parent class.
 */
public class Features_801_1904 extends Features_801_1903
{
  /**
   * Constructor for an Features_801_1904 object.<br>
   *
   * @param fwVersion float and must be greater than or equal to 1.20.
   * @param ampType short - Amplifier type.
   * @param hardwareType short - Hardware type.
   * @param networkType int - Network type.
   **/

  public Features_801_1904( float fwVersion, short ampType, short hardwareType, int networkType )
  {
    // This class adds nothing of its own. Features and the 1.20 minimum firmware version are the
    // same as Features_801_1903.
    super( fwVersion, ampType, hardwareType, networkType );
  }
}
