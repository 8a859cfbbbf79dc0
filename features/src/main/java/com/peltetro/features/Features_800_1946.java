package com.peltetro.features;

import com.peltetro.util.ArrayUtilities;

import java.util.ArrayList;
import java.util.List;

/**
 * The Features_800_1946 class specifies the features that are available on the 1946 hardware.<br>
 *
 * This class extends the Features_801_1895 class. Please refer to its
 * javadocs for more details. In general the methods in this class will just call the corresponding
 * method on the parent class.
 */
public class Features_800_1946 extends Features_801_1895 {
  /**
   * Constructor for an Features_800_1946 object.
   *
   * @param fwVersion float and must be greater than or equal to 1.28.
   * @param ampType short - Amplifier type.
   * @param hardwareType short - Hardware type; the control panel and scope setup only run for 8256.
   * @param networkType int - Network type.
   **/
  public Features_800_1946( float fwVersion, short ampType, short hardwareType, int networkType)
  {
    // The parent constructor runs first and sets these fields, so the assignments below override
    // them. Here the minimum version rises from 0.27 to 1.28 and the floating point filter is
    // turned off.
    super(fwVersion, ampType, hardwareType, networkType);
    m_newFeaturesVersion = 1.28F;
    m_minimumFwVersion = 1.28F;
    m_floatingPtFilterCapable = false;
    m_isFullSSIEncoderSupported = true;
    // Resolver cycle count is enabled only from firmware 1.8. Below that, the false values set by
    // Features_801_1895 stay in place.
    if (m_fwVersion >= 1.8f){
      m_isNumberOfResolverCyclesCapable = true;
      m_isNumberOfResolverCyclesConfigurable = true;
    }
    // Control panel and scope tables are built only for hardware type 8256, and only after the
    // flags above are set. Other hardware types skip these three calls in this constructor.
    if (m_hardwareType == 8256)
    {
      setupCtrlPanelData();
      setupScopeData();
      setupScopeCategories();
    }
  }
  @Override
  public void setupFeedbackTypes(){
    // Types and strings are parallel lists: the string at index i labels the encoder code at index
    // i. Always add them in pairs.
    List<Short> stdMtrEncTypes = new ArrayList<Short>();
    List<String>stdMtrEncStrings = new ArrayList<String>();
    //Motor encoders...
    stdMtrEncTypes.add((short) 1);
    stdMtrEncStrings.add("None");
    stdMtrEncTypes.add((short) 0);
    stdMtrEncStrings.add("Primary Incremental");
    stdMtrEncTypes.add((short) 13);
    stdMtrEncStrings.add("BiSS");
    stdMtrEncTypes.add((short) 12);
    stdMtrEncStrings.add("SSI");
    //Position encoders...
    List<Short> posMtrEncTypes = new ArrayList<Short>();
    List<String>posMtrEncStrings = new ArrayList<String>();
    posMtrEncTypes.add((short) 0);
    posMtrEncStrings.add("None");
    posMtrEncTypes.add((short) 1);
    posMtrEncStrings.add("Primary Incremental");
    posMtrEncTypes.add((short) 13);
    posMtrEncStrings.add("BiSS");
    posMtrEncTypes.add((short) 12);
    posMtrEncStrings.add("SSI");

    //Setup the encoder strings for GUI use...
    m_standardGuiMotorEncoderStrings = stdMtrEncStrings.toArray(new String[]{});
    m_guiPositionEncoderStrings = posMtrEncStrings.toArray(new String[]{});
    //Setup the static full arrays for interface consumption...
    m_standardMotorEncodersSupported = ArrayUtilities.shortArrayFromList(stdMtrEncTypes);
    m_positionEncodersSupported = ArrayUtilities.shortArrayFromList(posMtrEncTypes);

    //add on resolver feedback...
    addResolverFeedback();

    //Update encoder options for 2nd encoder...
    m_motorEncodersSupportedOnSecondaryInput = new short[]{
        13,
        12,
    };

    // This replaces the BiSS-only {13} set by Features_801_1895 and adds SSI (12).
    m_loadEncodersSupportedOnSecondaryInput = new short[]{
        13,
        12,
    };

  }

  @Override
  protected void setupCtrlPanelData(){
    // Strings and parameter ids stay index-aligned. The first entry uses id -1 for the "Disabled"
    // choice.
    List<String> ctrlPanelStrings = new ArrayList<String>();
    List<Short> ctrlPanelParams = new ArrayList<Short>();

    ctrlPanelStrings.add( "Disabled" );
    ctrlPanelParams.add( (short)-1 );

    ctrlPanelStrings.add( "Actual Current" );
    ctrlPanelParams.add( (short)12 );

    ctrlPanelStrings.add( m_motorVelocityParamName );
    ctrlPanelParams.add( (short)24 );

    ctrlPanelStrings.add( "Actual Motor Position" );
    ctrlPanelParams.add( (short)50 );

    // Load position and velocity entries appear only on amps with a position encoder, so later
    // indices shift by two when they are absent.
    if (isAmpPositionEncoderCapable()){
      ctrlPanelStrings.add( m_loadActualPositionName );
      ctrlPanelParams.add( (short)23 );

      ctrlPanelStrings.add( "Actual Load Velocity" );
      ctrlPanelParams.add( (short)94 );
    }

    ctrlPanelStrings.add( "Commanded Current" );
    ctrlPanelParams.add( (short)21 );

    ctrlPanelStrings.add( "Commanded Velocity" );
    ctrlPanelParams.add( (short)44 );

    ctrlPanelStrings.add( "Commanded Position" );
    ctrlPanelParams.add( (short)61 );

    ctrlPanelStrings.add( "Limited Position" );
    ctrlPanelParams.add( (short)45 );

    if (isAmpPassivePosEncCapable()){
      ctrlPanelStrings.add( "Passive Load Position" );
      ctrlPanelParams.add( (short)274 );
    }

    ctrlPanelStrings.add( "Velocity Error" );
    ctrlPanelParams.add( (short)42 );

    ctrlPanelStrings.add( "Following Error" );
    ctrlPanelParams.add( (short)53 );

    ctrlPanelStrings.add( "Profile Velocity" );
    ctrlPanelParams.add( (short)59 );

    ctrlPanelStrings.add( "Profile Acceleration" );
    ctrlPanelParams.add( (short)60 );

    if( m_ampRefScale != 0 ) { // show analog command if a reference scale is set...
      ctrlPanelStrings.add( "Analog Command" );
      ctrlPanelParams.add( (short)29 );
    }

    ctrlPanelStrings.add( "Bus Voltage" );
    ctrlPanelParams.add( (short)30 );

    ctrlPanelStrings.add( "Amplifier Temperature" );
    ctrlPanelParams.add( (short)32 );

    ctrlPanelStrings.add( "Motor Phase Angle" );
    ctrlPanelParams.add( (short)176 );

    ctrlPanelStrings.add( "Commanded U" );
    ctrlPanelParams.add( (short)385 );

    ctrlPanelStrings.add( "Commanded V" );
    ctrlPanelParams.add( (short)386 );

    ctrlPanelStrings.add( "Actual Current U" );
    ctrlPanelParams.add( (short)3 );

    ctrlPanelStrings.add( "Actual Current V" );
    ctrlPanelParams.add( (short)4 );

    ctrlPanelStrings.add( "Motor Temperature" );
    ctrlPanelParams.add( (short)27 );

        // RMS current entries are added last, after Motor Temperature.
        addRMSCurrentToControlPanedData(ctrlPanelStrings,ctrlPanelParams);

    // The arrays are built from the finished lists, so they always have equal length.
    m_guiCtrlMonitorStrings = ctrlPanelStrings.toArray( new String[] { } );
    m_guiCtrlMonitorParameterIds = ArrayUtilities.shortArrayFromList(ctrlPanelParams);
  }



}
