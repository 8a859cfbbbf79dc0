package com.peltetro.features;

import java.util.Vector;

/**
 * The Features_801_1903 class specifies the features that are available on the 801 hardware
 * processor with EtherCAT.<br>
 *
 * This class extends the Features_801_1895 class. Please refer to its
 * javadocs for more details. In general the methods in this class will just call the corresponding
 * method on the parent class.
 */
public class Features_801_1903 extends Features_801_1895
{
  /**
   * Constructor for an Features_801_1903 object.<br>
   *
   * @param fwVersion float and must be greater than or equal to 1.20.
   * @param ampType short - Amplifier type.
   * @param hardwareType short - Hardware type.
   * @param networkType int - Network type.
   **/

  public Features_801_1903( float fwVersion, short ampType, short hardwareType, int networkType )
  {
    super( fwVersion, ampType, hardwareType, networkType );
    m_minimumFwVersion = 1.20f;
    m_ecatFwDwnldCapable = true;
    // This variant drops CAN and multi-drop support and adds EtherCAT, including EtherCAT firmware
    // download.
    m_CanCapable = false;
    canBusCfgCapable = false;
    m_multiDropCapable = false;

    m_ethercatCapable = true;

    //Establish parameters that are new/different for the sensors...
    m_newFeaturesVersion = 1.20f;
    m_minimumFwVersion = 1.20f; //Lowest allowed true version of firmware...!
  }

  @Override
  public String[] getGuiPositionLoopInputs(){
    Vector v = new Vector();
    v.add( "Analog Command" );
    v.add( "Digital Input" );
    // The CoE entry appears only when m_networkType is 0. Otherwise every later entry shifts down
    // by one, so don't rely on fixed indices.
    if(m_networkType == 0)
      v.add( "CANopen over EtherCAT (CoE)" );
    v.add( "Function Generator" );
    v.add( "Software Programmed" );
    if( isAmpCammingCapable() )
      v.add( "Camming" );
    return( String[] ) v.toArray( new String[] { } );
  }
}
