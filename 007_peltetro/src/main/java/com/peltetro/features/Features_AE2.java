package com.peltetro.features;

import com.peltetro.util.ArrayUtilities;

import java.util.ArrayList;

/**
 * The Features_AE2 class specifies the features that are available on the AE2 amplifiers.<br>
 * These amplifiers are firmware version 1.13 and up.<br>
 * <br>
 * This class extends the Features_AEM class. Please refer to its
 * javadocs for more details. In general the methods in this class will just call the corresponding
 * method on the parent class.
 */
public class Features_AE2 extends Features_AEM{

  /**
   * This only calls super(), so none of the AE2 settings from the other constructor are applied.
   */
  public Features_AE2()
  {
    super();
  }


  /** Class Constructor with vaules to allow an AE2-based
   * FeaturesME object to be created.
   */
  public Features_AE2( float fwVersion, short ampType, short hardwareType, int networkType)
  {
    super(fwVersion, ampType, hardwareType, networkType);

    //CME support items...
    //Change over flags...
    m_isAmpDualSmartEncoderCapable=false;
    m_IOLineStateParam = 348;

    m_minimumFwVersion = 1.13f;
    m_axisCount = 2;

    m_output3_Is_HILO_Inverted = false;
    m_output7_Is_HILO_Inverted = true;

    m_defaultOutput_3 = 0x00000100L;
    // Cross coupling is enabled from 1.62 and Slave desired states from 3.02. Below these versions
    // the inherited values stay.
    if (m_fwVersion >= 1.62f)
      m_crossCoupleCapable = true;
    if (fwVersion >= 3.02f)
      m_slaveDesiredStateAvailable = true;
    m_motorTempInputNumbersMultiAxis = new short[]{  355,  354 };

    //Re-Setup the default inputs...
    DEFAULT_PROGRAMMABLE_IN_11 = 0x100A;  /** Default for Input #11 */
    DEFAULT_PROGRAMMABLE_IN_12 = 0x1000;  /** Default for Input #12 */
    DEFAULT_PROGRAMMABLE_IN_13 = 0x1000;  /** Default for Input #13 */
    DEFAULT_PROGRAMMABLE_IN_14 = 0x1000;  /** Default for Input #14 */
    DEFAULT_PROGRAMMABLE_IN_15 = 0x1000;  /** Default for Input #15 */
    DEFAULT_PROGRAMMABLE_IN_16 = 0x1000;  /** Default for Input #16 */
    DEFAULT_PROGRAMMABLE_IN_17 = 0x1000;  /** Default for Input #17 */
    DEFAULT_PROGRAMMABLE_IN_18 = 0x1000;  /** Default for Input #18 */
    DEFAULT_PROGRAMMABLE_IN_19 = 0x1008;  /** Default for Input #19 */
    DEFAULT_PROGRAMMABLE_IN_20 = 0x00000008;  /** Default for Input #20 */
    m_defaultOutput_2 = 0x44007F1100L;

    m_positionEncoderInputDebounceIdArray = new short[]{ 242, 243, 244 };
    m_positionEncoderInputDebounceIdArrayAxisB = new short[]{ 252, 253, 254 };
    m_positionEncoderInputLineIdArray = new short[]{ 122, 123, 124 };
    m_positionEncoderInputLineIdArrayAxisB = new short[]{ 212, 213, 214 };
    m_pwmDirectionInputPinNumber = new short[]{ 126, 125 };
    m_pwmDirDebounceParamId = new short[]{ 246, 245};
    m_pwmDirectionInputPinNumberAxisB = new short[]{ 352, 215 };
    m_pwmDirDebounceParamIdAxisB = new short[]{ 368, 255 };

    //Define the ethercat support of the parent...
    m_ecatFwDwnldCapable = true;
    m_ethercatCapable = true;

    //Establish parameters that are new/different
    m_inputParamIds = new short[]{ 120, 121, 122, 123, 124, 125, 126, 127, 208, 209,  210,  211, 212, 213, 214, 215, 352, 353, 354, 355  };
    m_outputParamIds = new short[]{ 112, 113, 114, 115, 116, 117, 118 };
    m_debounceParamIds = new short[]{ 240, 241, 242, 243,  244,  245,  246,  247, 248,  249, 250,  251,  252, 253, 254, 255,
      368, 369, 370, 371 };

    // Trace bits 0 to 19 line up one-to-one with "Input 1" to "Input 20", and bits 0 to 6 with
    // "Output 1" to "Output 7".
    m_digitalInputsTraceVariableBits = new short[] { 0,  1,  2,  3,  4,  5,  6,  7,  8,  9,  10, 11, 12, 13, 14, 15, 16, 17, 18, 19 };
    m_digitalInputsTraceVariableStrings = new String[] { "Input 1",  "Input 2",  "Input 3",  "Input 4",  "Input 5",  "Input 6",  "Input 7",  "Input 8",  "Input 9",  "Input 10",
      "Input 11", "Input 12", "Input 13", "Input 14", "Input 15", "Input 16", "Input 17", "Input 18", "Input 19", "Input 20"};
    m_digitalOutputsTraceVariableStrings = new String[] { "Output 1",  "Output 2",  "Output 3",  "Output 4",  "Output 5",  "Output 6",  "Output 7" };
    m_digitalOutputsTraceVariableBits = new short[] { 0,  1,  2,  3,  4,  5,  6 };

    //Verify that the hardware type is correct before going further...
    if( m_hardwareType == 4176 )
    {
      setupSupportedPhaseModes();
      setupOutputData();
      setupScopeData();
      setupScopeCategories();
    }
  }

  @Override
  public String[] getGuiCurrLoopInputs(){
    ArrayList v = new ArrayList();
    v.add( "Analog Command" );
    v.add( "PWM Command" );
    v.add( "Function Generator" );
    v.add( "Software Programmed" );
    // "Slave" is offered only from firmware 3.02 and is always the last entry.
    if( m_slaveDesiredStateAvailable){
      v.add("Slave");
    }
    return( String[] ) v.toArray( new String[] { } );
  }

  @Override
  public String[] getGuiVelLoopInputs(){
    ArrayList v = new ArrayList();
    v.add( "Analog Command" );
    v.add( "PWM Command" );
    v.add( "Function Generator" );
    v.add( "Software Programmed" );
    if( m_slaveDesiredStateAvailable ){
      v.add("Slave");
    }
    return( String[] ) v.toArray( new String[] { } );
  }

  @Override
  public String[] getGuiPositionLoopInputs(){
    ArrayList v = new ArrayList();

    // When analog position/velocity is supported, the single "Analog Command" entry becomes two
    // entries.
    if( m_analogPosVelCapable ) {
      v.add( 0, "Analog Command, Position" );
      v.add( "Analog Command, Profile Velocity" );
    } else {
      v.add( "Analog Command" );
    }
    v.add( "Digital Input" );
    if(m_networkType == 0)
      v.add( "CANopen over EtherCAT (CoE)" );
    v.add( "Function Generator" );
    v.add( "Software Programmed" );
    if( isAmpCammingCapable() )
      v.add( "Camming" );
    if( m_slaveDesiredStateAvailable ){
      v.add("Slave");
    }
    return( String[] ) v.toArray( new String[] { } );
  }

  @Override
  public void setValidDesiredStates(){
    //Call parent to establish desired states...
    super.setValidDesiredStates();
    // The expanded array is assigned back to m_validDesiredStates, so this must follow the super
    // call that sets it. Without the flag, only the parent's states remain.
    if( m_slaveDesiredStateAvailable){
      //Here we add the slave desired states into the mix.
      //Add slave into valid causes after local limits are established..
      m_validDesiredStates = ArrayUtilities.expandArray(m_validDesiredStates,
          new short[]{7,
          17,
          27});
    }
  }

}
