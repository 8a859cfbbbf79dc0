package com.peltetro.features;

/**
 * The Features_801_1896 class specifies the features that are available on the 801 hardware
 * processor with FW 1896.<br>
 *
 * This class extends the Features_801_1895 class. Please refer to its
 * javadocs for more details. In general the methods in this class will just call the corresponding
 * method on the parent class.
 */
public class Features_801_1896 extends Features_801_1895
{
  /**
   * Constructor for an Features_801_1896 object.<br>
   *
   * @param fwVersion float and must be greater than or equal to 1.03.
   * @param ampType short - Amplifier type.
   * @param hardwareType short - Hardware type.
   * @param networkType int - Network type.
   **/
  public Features_801_1896( float fwVersion, short ampType, short hardwareType, int networkType )
  {
    // The parent sets 0.27. Overwriting it after super() makes 1.03 the minimum, and everything
    // else is inherited unchanged.
    super( fwVersion, ampType, hardwareType, networkType );

    //Establish parameters that are new/different for the sensors...
    m_newFeaturesVersion = 1.03f;
    m_minimumFwVersion = 1.03f; //Lowest allowed true version of firmware...!
  }
}
