/*
 * Describes what this hardware and firmware family supports by overriding setup hooks of
 * Features_ARMprocessor. The constructor lets the parent run first, then overwrites capability
 * flags, some gated by firmware version thresholds. Each setup method builds paired lists, where
 * entry i of a label list names entry i of a code or id list, and then converts them to the arrays
 * the rest of the program reads. The shown subclass constructor calls setupScopeData before
 * setupScopeCategories, because the category tables only reference trace arrays that must already
 * exist. changeParameterNames relabels parameters 27 and 28 in paramHashMap.
 */
package com.peltetro.features;

import com.peltetro.cmebase.HashMapKey;
import com.peltetro.cmebase.Parameter;
import com.peltetro.util.ArrayUtilities;

import java.util.ArrayList;
import java.util.List;

/**
 * The Features_801_1895 class specifies the features that are available on the 801 hardware
 * processor with FW 1895.<br>
 *
 * This class extends the Features_ARMprocessor class. Please refer to its
 * javadocs for more details. In general the methods in this class will just call the corresponding
 * method on the parent class.
 */
public class Features_801_1895 extends Features_ARMprocessor
{
  /**
   * Constructor for an Features_801_1895 object.<br>
   *
   * @param fwVersion float - Firmware version.
   * @param ampType short - Amplifier type.
   * @param hardwareType short - Hardware type.
   * @param networkType int - Network type.
   **/
  public Features_801_1895( float fwVersion, short ampType, short hardwareType, int networkType )
  {
    // Every assignment below runs after the parent constructor, so it takes precedence over any
    // value the parent gave the same field.
    super( fwVersion, ampType, hardwareType, networkType );

    //Set firmware version specific items...
    m_devicenetSelectable = false;
    m_floatingPtFilterCapable = true;
    // Thresholds are inclusive float comparisons: fwVersion 1.22 sets the solenoid flag, while
    // 1.21 leaves it at whatever the parent set.
    if ( fwVersion >= 1.22f )  {/** Solenoid parameters from 1.22 */
      m_solenoidParamsAvailable = true;
    }

    if ( fwVersion >= 1.26f ) {/** Brake Fault Shutoff from 1.26 */
      m_useBrakeForFaultsAvailable = true;
    }
    // Shares the 1.26 threshold with the brake check above, so firmware 1.25 gets neither flag and
    // 1.26 gets both.
    if ( fwVersion >= 1.26f ) {/** Encoder error filter from 1.26 */
      m_encoderErrorFilterAvailable = true;
    }
    m_multiModePortCapable = false;
    m_encoderOutputCapable = false;

    //Establish parameters that are new/different for the sensors...
    m_newFeaturesVersion = 0.27f;
    // The minimum of 0.27 applies to this class itself; the 1896 and 1903 subclasses raise it to
    // 1.03 and 1.20.
    m_minimumFwVersion = 0.27f; //Lowest allowed true version of firmware...!
    // Only code 13 is listed for the secondary input here; the 1946 subclass replaces this with
    // codes 13 and 12.
    m_loadEncodersSupportedOnSecondaryInput = new short[]{13};
    m_isBissCEncoderSupported  = true;
    m_ctrlLoopCfgCapable = true;
    // Resolver cycle support is switched off here, and the 1946 subclass switches it back on for
    // firmware 1.8 and later.
    m_isNumberOfResolverCyclesCapable = false;
    m_isNumberOfResolverCyclesConfigurable = false;
  }

  @Override
  public void setupFeedbackTypes()
  {
    // Types and strings are parallel lists; adding to one without the other would shift every
    // later GUI label onto the wrong code.
    ArrayList stdMtrEncTypes = new ArrayList();
    ArrayList stdMtrEncStrings = new ArrayList();

    // Only one motor encoder is offered, so the motor selection has a single entry.
    stdMtrEncTypes.add( (short) 0 );
    stdMtrEncStrings.add( "Primary Incremental" );

    ArrayList posMtrEncTypes = new ArrayList();
    ArrayList posMtrEncStrings = new ArrayList();

    // The same code means different things per list: 0 is "None" for position encoders but
    // "Primary Incremental" for motor encoders above.
    posMtrEncTypes.add( (short) 0 );
    posMtrEncStrings.add("None");
    posMtrEncTypes.add( (short) 13 );
    posMtrEncStrings.add( "BiSS" );

    //Setup the encoder strings for GUI use...
    m_standardGuiMotorEncoderStrings = (String[]) stdMtrEncStrings.toArray( new String[]{ } );
    m_guiPositionEncoderStrings = (String[]) posMtrEncStrings.toArray( new String[]{ } );

    //Setup the static full arrays for interface consumption...
    m_standardMotorEncodersSupported = new short[ stdMtrEncTypes.size() ];
    m_positionEncodersSupported = new short[ posMtrEncTypes.size() ];
    // Each element is unboxed with a Short cast, which holds because only short values were added
    // to these raw lists.
    for( int i = 0; i < stdMtrEncTypes.size(); i++ ) {
      m_standardMotorEncodersSupported[ i ] = ((Short)stdMtrEncTypes.get( i )).shortValue();
    }
    for( int i = 0; i < posMtrEncTypes.size(); i++ ) {
      m_positionEncodersSupported[ i ] = ((Short)posMtrEncTypes.get( i )).shortValue();
    }
  }

  @Override
  public void changeParameterNames()
  {
    Parameter param = null;
    // Renaming happens only when the key is present, so a missing parameter is skipped silently;
    // the lookup relies on HashMapKey comparing by value, since a new key object is built each
    // time.
    HashMapKey key = new HashMapKey( (short) 27 );
    if( paramHashMap.containsKey( key ) ) {
      param = (Parameter) paramHashMap.get( key );
      param.setName( "Motor Temperature" );
    }

    key = new HashMapKey( (short) 28 );
    if( paramHashMap.containsKey( key ) ) {
      param = (Parameter) paramHashMap.get( key );
      param.setName( "Gear Temperature" );
    }
  }
  @Override
  protected void setupScopeData()
  {
    int i;

    setupEventStatusTraceVarData();

    //Capture unique scope types...
    ArrayList triggerStrings = new ArrayList();
    triggerStrings.add("Immediate Trigger");
    triggerStrings.add("Rising Edge");
    triggerStrings.add("Falling Edge");
    triggerStrings.add("Above Level");
    triggerStrings.add("Below Level");
    triggerStrings.add("Function Generator");
    triggerStrings.add("Event Status Rising Edge");
    triggerStrings.add("Event Status Falling Edge");


    ArrayList triggerTypes = new ArrayList();
    // Trigger codes are not in label order, for example "Above Level" at index 3 maps to code 1
    // and "Function Generator" at index 5 to code 10.
    triggerTypes.add((short) 0);
    triggerTypes.add((short) 3);
    triggerTypes.add((short) 4);
    triggerTypes.add((short) 1);
    triggerTypes.add((short) 2);
    triggerTypes.add((short) 10);
    triggerTypes.add((short) 8);
    triggerTypes.add((short) 9);


    ArrayList traceCategory = new ArrayList();
    // Category positions must match the rows built in setupScopeCategories, for example index 7
    // "Event Status Faults" is row 7 holding the fault bits.
    traceCategory.add("Disabled");
    traceCategory.add("Current");
    traceCategory.add("Velocity");
    traceCategory.add("Position");
    traceCategory.add("Acceleration");
    traceCategory.add("Voltage");
    traceCategory.add("Miscellaneous");
    traceCategory.add("Event Status Faults");
    traceCategory.add("Event Status Warnings");
    traceCategory.add("Event Status Misc.");


    setPositionTraceVars();
    setVelocityTraceVars();
    setCurrentTraceVars();

    m_traceVariableCategories = ( String[] )traceCategory.toArray( new String[]{} );
    m_triggerTypeStrings = ( String[] )triggerStrings.toArray( new String[]{} );
    // The array is sized from the list so both stay the same length as triggerStrings.
    m_triggerTypes = new short[triggerTypes.size()];
    for(i = 0; i < triggerTypes.size(); i++)
    {
      m_triggerTypes[i] = ((Short)triggerTypes.get(i)).shortValue();
    }
  }

  @Override
  protected void setupScopeCategories()
  {
    //Setup the categories...
    m_digital_input_trace_var_index = -1;
    m_digital_output_trace_var_index = -1;
    m_logic_category_start_index = 7;

    m_fault_trace_var_index    = 7;
    m_warning_trace_var_index  = 8;
    m_status_trace_var_index   = 9;
    m_encoder_var_index        = 10;// count starts at 0

    // Row 0 is null for "Disabled", so code reading these rows must expect null there; rows 1 to 9
    // follow the traceCategory order.
    m_traceVariableStrings = new String[][]{
      null, //Disabled
      m_currentTraceVariableStrings,
      m_velocityTraceVariableStrings,
      m_positionTraceVariableStrings,
      m_accelTraceVariableStrings,
      m_voltageTraceVariableStrings,
      m_miscTraceVarStrings,
      m_faultsTraceVariableStrings,
      m_warningsTraceVariableStrings,
      m_statusTraceVariableStrings
    };

    // Rows 1 to 6 hold parameter ids, while rows 7 to 9 hold event status bit numbers rather than
    // parameter ids.
    m_traceVariableIds = new short[][]{
      null, //Disabled
      m_currentTraceVariableIds,
      m_velocityTraceVariableIds,
      m_positionTraceVariableIds,
      m_accelTraceVariableIds,
      m_voltageTraceVariableIds,
      m_miscTraceVarIds,
      m_faultTraceVariableBits,
      m_warningsTraceVariableBits,
      m_statusTraceVariableBits
    };
  }

  /**
   * Sets up the control panel monitor strings and parameter ids.
   */
  @Override
  protected void setupCtrlPanelData()
  {
    List<String> ctrlPanelStrings = new ArrayList<String>();
    List<Short> ctrlPanelParams = new ArrayList<Short>();

    ctrlPanelStrings.add( "Disabled" );
    // The id -1 pairs with "Disabled" to mean no parameter is monitored.
    ctrlPanelParams.add( (short)-1 );

    ctrlPanelStrings.add( "Actual Current" );
    ctrlPanelParams.add( (short)12 );

    ctrlPanelStrings.add( m_motorVelocityParamName );
    ctrlPanelParams.add( (short)24 );

    ctrlPanelStrings.add( "Actual Motor Position" );
    ctrlPanelParams.add( (short)50 );

    // Optional entries shift the positions of every later entry, but both lists shift together, so
    // label and id stay matched.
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

    // With a zero reference scale the analog command entry is left out entirely.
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

    // Id 28 is the parameter renamed "Gear Temperature" in changeParameterNames; the 1946 override
    // omits this entry.
    ctrlPanelStrings.add( "Gear Temperature" );
    ctrlPanelParams.add( (short)28 );

    // The helper receives both lists and appends to them before conversion, so its entries land
    // after the temperatures.
    addRMSCurrentToControlPanedData(ctrlPanelStrings,ctrlPanelParams);

    // Conversion happens last, so anything added to the lists after this point would not reach the
    // arrays.
    m_guiCtrlMonitorStrings = ctrlPanelStrings.toArray( new String[] { } );
    m_guiCtrlMonitorParameterIds = ArrayUtilities.shortArrayFromList( ctrlPanelParams );


  }
}
