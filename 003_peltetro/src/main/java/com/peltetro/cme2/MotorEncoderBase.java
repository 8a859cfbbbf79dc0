/*
 * Holds the shared state of a dialog that sets up a motor, its feedback devices and its brake.
 * That state is the Swing components for the motor, feedback and brake tabs, string snapshots of
 * earlier saved settings, and unit label arrays paired with short unit codes. The class is
 * abstract and extends CME2Dialog; subclasses build on it, and they supply the behavior behind the
 * empty hook methods. Each label array and its code array have the same length and order, so
 * position i in one matches position i in the other.
 */
package com.peltetro.cme2;
import com.borland.jbcl.layout.XYLayout;
import java.awt.GridBagLayout;
import java.util.LinkedList;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

/**
 * Base dialog for motor and encoder setup: the GUI components,
 * the saved-value strings, and the unit arrays and their codes.
 */
public abstract class MotorEncoderBase extends CME2Dialog
{
	//**********************************************************************************************
	// constants
	//**********************************************************************************************
	// These constants are used to get the GUI indexes of the GUI arrays
	private final int GUI_INDX_MFG = 0, 
						GUI_INDX_MODEL = 1, 
						GUI_INDX_SERIES = 2, 
						GUI_INDX_INERTIA_MASS = 3, 
						GUI_INDX_POLES = 4,
						GUI_INDX_TORQ_FORC_CONST = 5, 
						GUI_INDX_BACK_EMF = 6, 
						GUI_INDX_RES = 7, 
						GUI_INDX_IND = 8,
						GUI_INDX_PEAK_TORQ = 9, 
						GUI_INDX_CONT_TORQ = 10, 
						GUI_INDX_VEL_LIM = 11, 
						GUI_INDX_UNITS = 12,
						GUI_INDX_MAG_POLE = 13,
						GUI_INDX_RATED_TORQ = 15, // Index 14 is not used in array
						GUI_INDX_RATED_CURRENT = 16, 
						GUI_INDX_STEP_ANGLE = 17,
						GUI_INDX_USTEP = 18 ;
	
	/**
	 * Sized as the highest index, 18, plus one, which gives 19 slots. No constant names slot 14,
	 * so an array of this size has one position that no index constant reaches.
	 */
	private final int GUI_CTRL_COUNT = 19 ; // index of the last + 1;
	//**********************************************************************************************
	// member variables
	//**********************************************************************************************
	private String m_gearRatio;
	private String m_resolverCycles;
	private String m_encoderOptions;
	/**
	 * Declared with no initializer, so it reads 0.0 until something assigns it; dividing by it
	 * before then gives infinity or NaN instead of an exception.
	 */
	protected double m_stepperPoleConvFactor;
	protected boolean newValueSettingsError = false;
	protected boolean m_waitToClose = false;
	protected boolean m_resettingAmpVal = false; 
	protected final String TAB_TITLE_MOTOR = "Motor";
	protected final String TAB_TITLE_FEEDBACK = "Feedback";
	/**
	 * The doubled backslash is a Java escape for a single backslash, so the title shows as
	 * Brake\Stop.
	 */
	protected final String TAB_TITLE_BRAKE = "Brake\\Stop";
	/**
	 * Both counters start at zero and are shared by any subclass, since they are protected and not
	 * final.
	 */
	protected int paramCount = 0, paramListSize = 0;
	/**
	 * The digital limit, 20000000, is ten times the analog limit of 2000000 just below.
	 */
	protected final int MAX_DIGITAL_ENCODER_FREQUENCY_COUNT = 20000000;
	protected final int MAX_ANALOG_ENCODER_FREQUENCY_COUNT = 2000000;
	/**
	 * These defaults are kept as strings, the form that JTextField.setText takes, and not as
	 * numbers. Each resolution pairs with the unit string that follows it: 100 with 1 for
	 * incremental, and 500 with 5 for analog.
	 */
	protected final String DEFAULT_INCREMENTAL_ENCODER_RESOLUTION = "100";
	protected final String DEFAULT_INCREMENTAL_ENCODER_RESOLUTION_UUNITS = "1"; //1 for digital, 5 for analog
	protected final String DEFAULT_ANALOG_ENCODER_RESOLUTION = "500";
	protected final String DEFAULT_ANALOG_ENCODER_RESOLUTION_UUNITS = "5"; //1 for digital, 5 for analog
	/**
	 * Unlike the incremental and analog defaults, this one has no paired unit string.
	 */
	protected final String DEFAULT_SERVO_TUBE_RESOLUTION = "4096";
	/**
	 * 0x4000 is 16384, which is 2 to the 14th power and matches the 14-bit name.
	 */
	protected final int RESOLVER_14_BIT_RES = 0x4000;
	
	/**
	 * The labels pair with the codes below by position: "oz·in" with 24, "lb·in" with 23 and
	 * "lb·ft" with 74.
	 */
	protected final String continuousTorqueEnglishUnits[] =
	{"oz·in","lb·in","lb·ft"};
	protected final short continuousTorqueEnglishUnitsValue[] =
	{24, 23, 74};
    
	protected final String continuousTorqueMetricUnits[] =
	{"N·m"};
	/**
	 * Only one metric choice exists, so this code array always has a single entry, 22.
	 */
	protected final short continuousTorqueMetricUnitsValue[] =
	{22};	
	
	/**
	 * These hold the same labels and codes as the continuous torque arrays, but they are separate
	 * array objects, so a change to one list leaves the other unchanged.
	 */
	protected final String peakTorqueEnglishUnits[] =
	{"oz·in","lb·in","lb·ft"};
	protected final short peakTorqueEnglishUnitsValue[] =
	{24, 23, 74};
    
	protected final String peakTorqueMetricUnits[] =
	{"N·m"};
	protected final short peakTorqueMetricUnitsValue[] =
	{22};	

	/**
	 * The peak-amp and RMS-amp forms of each unit are separate entries with their own codes. For
	 * example, "oz·in/Apk" at index 0 pairs with 18, while "oz·in/Arms" at index 3 pairs with 88.
	 */
	protected final String torqueConstantEnglishUnits[] =
	{"oz·in/Apk","lb·in/Apk","lb·ft/Apk", "oz·in/Arms", "lb·in/Arms", "lb·ft/Arms"};
	protected final short torqueConstantEnglishUnitsValue[] =
	{18, 
	 17, 
	 75,
	 88,
	 87,
	 92};

	protected final String torqueConstantMetricUnits[] =
	{"N·m/Apk", "N·m/Arms"};
	protected final short torqueConstantMetricUnitsValue[] =
	{16, 86};	
	
	/**
	 * Rotary back EMF has one list of two choices with no English or metric split, so the same two
	 * entries apply in either unit system.
	 */
	protected final String rotaryBackEmfConstUnits[] =
	{"V/krpm","V/rad/s"};
	protected final short rotaryBackEmfConstUnitsValue[] =
	{39, 41};	

	/**
	 * Force labels pair by position as "oz" with 27 and "lb" with 26.
	 */
	protected final String continuousForceEnglishUnits[] =
	{"oz","lb"};
	protected final short continuousForceEnglishUnitsValue[] =
	{27, 26};
    
	protected final String continuousForceMetricUnits[] =
	{"N"};
	protected final short continuousForceMetricUnitsValue[] =
	{25};	
	
	protected final String peakForceEnglishUnits[] =
	{"oz","lb"};
	protected final short peakForceEnglishUnitsValue[] =
	{27, 26};
    
	protected final String peakForceMetricUnits[] =
	{"N"};
	protected final short peakForceMetricUnitsValue[] =
	{25};	
    
	protected final String forceConstantEnglishUnits[] =
	{"oz/Apk", "lb/Apk", "oz/Arms", "lb/Arms"};
	protected final short forceConstantEnglishUnitsValue[] =
	{21, 20, 91, 90};

	protected final String forceConstantMetricUnits[] =
	{"N/Apk", "N/Arms"};
	protected final short forceConstantMetricUnitsValue[] =
	{19, 89};	

	/**
	 * The mass labels "oz" and "lb" are the same text as the force labels, but they carry
	 * different codes (15 and 14 against 27 and 26). So only the code tells mass apart from force.
	 */
	protected final String massEnglishUnits[] =
	{"oz","lb"};
	protected final short massEnglishUnitsValue[] =
	{15, 14};
    
	protected final String massMetricUnits[] =
	{"kg"};
	protected final short massMetricUnitsValue[] =
	{13};	

	/**
	 * Unlike rotary back EMF, linear back EMF is split into a metric list and an English list,
	 * each with one entry.
	 */
	protected final String linearMetricBackEmfConstUnits[] = {"V/m/s"};
	protected final short linearMetricBackEmfConstUnitsValue[] = {43};

	protected final String linearEnglishBackEmfConstUnits[] = {"V/in/s"};
	protected final short linearEnglishBackEmfConstUnitsValue[] = {44};

	/**
	 * This value is negative, while every unit code above is positive, so it cannot be mistaken
	 * for a real unit code.
	 */
	protected final long UNDO_UNIT_COMBO_BOX = -1L;
	//**********************************************************************************************
	// GUI component member variables
	//**********************************************************************************************
	protected JPanel ratingsPanel = new JPanel();
	protected JTextField ratedTorgueForceTextField = new JTextField();
    protected JLabel ratedTorgueLabel = new JLabel();
	protected JTextField ratedCurrentTextField = new JTextField();
	protected JLabel holdingCurrentUnitLabel = new JLabel();
	protected JLabel ratedCurrentLabel = new JLabel();
	protected JLabel stepAngleUnitLabel = new JLabel();
	protected JLabel stepAngleLabel = new JLabel();
	protected JTextField stepAngleBasicStepTextField = new JTextField();
	protected JLabel uStepLabel = new JLabel();
	protected JTextField uStepTextField = new JTextField();
    protected JLabel fullStepsPerRevUnits = new JLabel();
    protected JLabel fullStepsPerRevLabel = new JLabel();
    
    protected ButtonGroup unitConversionButtonGroup = new ButtonGroup();
    
    /**
     * These panels are created during field initialization and receive this. Any subclass field
     * they read from the dialog while they are being constructed still holds its default value.
     */
    protected EncoderEndatRotaryPanel encoderEndatRotaryPanel = new EncoderEndatRotaryPanel(this);
    protected EncoderNikonAFormatRotaryPanel encoderNikonAFormatRotaryPanel = new EncoderNikonAFormatRotaryPanel(this);
    protected EncoderBissRotaryPanel encoderBissRotaryPanel = new EncoderBissRotaryPanel(this);

	//My variables
   	protected String m_motorUnits;
	/**
	 * Model and manufacturer start as null, not empty, until they are assigned.
	 */
	protected String m_motorModel = null;
	protected String m_motorManufacturer = null;
	protected String m_savedMicroStepPerRev = null;
	/**
	 * Each unit kind is kept twice: once as a short code, which takes its values from arrays like
	 * those above, and once as its display string.
	 */
	protected short m_motorInertiaMassUnits;
	protected String m_motorInertiaMassUnitString;
	protected short m_peakTorqueForceUnits;
	protected String m_peakTorqueForceUnitString;
	protected short m_continuousTorqueForceUnits;
	protected String m_continuousTorqueForceUnitString;	
	protected short m_torqueForceConstUnits;
	protected String m_torqueForceConstUnitString;	
	protected short m_backEmfConstUnits;
	protected String m_backEmfConstUnitString;
	protected short m_velocityLimitUnits, m_trajectoryVelocityLimitUnits, m_magneticPoleLengthUnits, m_encoderResUnits;
	protected short m_accelerationUnits, m_TrajectoryAccelUnits, m_jerkUnits;
	protected boolean m_acceptedCalculatedValues = false;
	protected boolean abortSave = false;
	/**
	 * None of these snapshot strings has an initializer, so each stays null until it is assigned.
	 * Code that compares or parses them must allow for null.
	 */
	protected String m_savedVelLoopVel,
			m_savedVelLoopAccel,
			m_savedVelLoopDecel,
			m_savedVelLoopStop,
			m_savedTrajectoryVel,
			m_savedTrajectoryAccel,
			m_savedTrajectoryDecel,
			m_savedTrajectoryAbortDecel,
			m_savedJerk,
			m_savedVelocityTrackingWindow,
			m_savedHomeVelocityFast,
			m_savedHomeVelocitySlow,
			m_savedHomeAccelDecel,
			m_savedGearRatio,
			m_savedResolverCycles,
			m_savedEncoderOptions,
			m_savedHomeOffset,
			m_savedStepperEncCorrectionVel,
			m_savedMotorWiring,
			m_savedHallWiring,
			m_savedHallOffset,
			m_savedMotorEncoderDirection,
			m_savedPositionEncoderDirection,
			m_savedInterpolationValue,
			m_savedHallShiftValue;

	// Hooks with empty default bodies
	protected void setComboBoxItemsToMetricOrEnglishChoices()
	{
	}

	/**
	 * Calling any of these hooks on this class does nothing. The behavior comes only from a
	 * subclass override, so a subclass that leaves one out gets no response for that unit box.
	 */
	protected void inertiaMassUnitsComboBox_actionPerformed()
	{
	}

	protected void torqueForceConstantUnitsComboBox_actionPerformed()
	{
	}

	protected void peakTorqueForceUnitsComboBox_actionPerformed()
	{
	}

	protected void continuousTorqueForceUnitsComboBox_actionPerformed()
	{
	}

	protected void backEmfConstUnitsComboBox_actionPerformed()
	{
	}

	/**
	 * This is the same kind of empty hook; showing or hiding components depends on a subclass
	 * override.
	 */
	protected void setVisibleGUIcomponents()
	{
	}
	
	//**********************************************************************************************
	// Motor Tab **************************
	//**********************************************************************************************
	
	protected JLabel hallShiftLabel = new JLabel("Hall Count Multiplier:");
	protected JLabel hallShiftCountsPerRevLabel = new JLabel(); 
	protected JLabel hallShiftCountsUnitsLabel = new JLabel("\u00b5m");
	/**
	 * The field has no access modifier, so it is package-private and visible only within
	 * com.peltetro.cme2.
	 */
	JButton setDefaultHallShiftButton = new JButton("Default");
	
	protected JLabel hallMagPoleLengthLabel = new JLabel("Pole Pitch:");
	protected JLabel hallMagPoleLengthValLabel = new JLabel();
	protected JLabel hallMagPoleLengthUnitLabel = new JLabel("mm");
	protected JLabel hallShiftCountsValueLabel = new JLabel();
	
	/**
	 * The explicit null matches the default a String field would get anyway. These snapshots are
	 * package-private, unlike the protected ones above.
	 */
	String m_savedMotorPoles = null;
	String m_savedMotorContinuousTorque = null;
	String m_savedMotorPeakTorque = null;
	String m_savedMotorTorqueConst = null;
	String m_savedMotorInertia = null;
	String m_savedMotorRotaryBackEmfConst = null;
	String m_savedMotorVelocityLimit = null;
	String m_savedMotorUnits = null;
	String m_savedMotorBrake = null;
	/**
	 * This short holds a numeric form next to the brake string; it starts at 0, not null.
	 */
	short m_shortsavedMotorBrake;
	String m_savedMotorManufacturer = null;
	String m_savedMotorModelNumber = null;
	String m_savedMotorResistance = null;
	String m_savedMotorInductance = null;

	String m_savedMotorEncoderCounts = null;
	String m_savedPositionEncoderCounts = null;
	String m_savedEncoderScalingUnits = null;
	String m_savedMotorBrakeActivationTime = null;
	String m_savedMotorBrakePWMDelayTime = null;
	String m_savedMotorBrakeActivationVelocity = null;
	String m_savedMotorEncoder = null;
	String m_savedPositionEncoder = null;
	/**
	 * These numeric encoder snapshots default to 0, so a 0 here cannot be told apart from a value
	 * that was never set.
	 */
	short m_shortSavedMotorEncoder;
	short m_shortSavedPositionEncoder;
	String m_savedHallType = null;
	short m_shortSavedHallType;
	String m_savedEncoderResolution = null;
	String m_savedMagPolePairLength = null;

	String m_savedEncoderCounts = null;
	/**
	 * These saved doubles default to 0.0, and the decimal place count is set to 0 explicitly.
	 */
	protected double m_savedMillimetersPerSecPerSec;
	protected double m_savedMillimetersPerSecond;
	protected double m_savedRPM;
	protected double m_savedRevPerSecPerSec;
	protected double m_savedMaxVelocity;
	protected short m_savedDecimalPlaces = 0;
	protected String m_savedPhaseMode;
	
	/**
	 * This starts at 98 but is not final, so unlike the constants above it can be changed at run
	 * time.
	 */
	protected short m_analogEncoderCountsParameter = 98;
	protected boolean m_userChangedData = false;  //use to track user changes
	/**
	 * The list is a raw type, so each element comes back as Object and has to be cast by the code
	 * that reads it.
	 */
	protected LinkedList originalValuesList = new LinkedList();
	/**
	 * The timer is fully qualified and stays null until it is created.
	 */
	protected javax.swing.Timer m_timer;
	/**
	 * Progress, the in-progress flag, the done message and the duration are shared fields with no
	 * synchronization shown.
	 */
	protected int m_saveRestoreFlashProgress;
	protected boolean m_saveRestoreFlashInProgress;
	protected String m_saveRestoreFlashDoneMsg = null;
	protected ProgressScreen progScreen;
	protected int m_saveRestoreFlashDuration;
		
	protected boolean m_calculatePerformed = false;
	/**
	 * The borders are declared but not created here, so each stays null until it is assigned.
	 */
	Border border1;
	Border border2;
	Border border3;
	Border border4;
	Border border5;
	Border border6;
	Border border7;
	Border border8;
	Border border9;
	Border border10;
	Border border11;
	Border border12;
	TitledBorder titledBorder7;

	//**********************************************************************************************
	// GUI component member variables
	//**********************************************************************************************
	protected JTextField m_lineTextField = null;
	protected JTextField m_countsTextField = null;
	protected JComboBox m_interpolationCombo = null;
	protected JTextField m_resolutionTextField = null;
	protected JTextField m_positionResolutionTextField = null;

	//POSITION FEEDBACK DEVICES
	protected JTextField m_positionLineTextField = null;
	protected JTextField m_positionCountsTextField = null;

	JTabbedPane jTabbedPane1 = new JTabbedPane();
	
	
	//Motor tab
	JPanel MotorTabPanel = new JPanel();
	JLabel manufacturerLabel = new JLabel();
	JLabel modelNumLabel = new JLabel();
	TitledBorder titledBorder1;
	JPanel jPanel3 = new JPanel();
	JLabel inertiaMassLabel = new JLabel();
	JTextField inertiaMassTextField = new JTextField();
	JComboBox inertiaMassUnitsComboBox = new JComboBox();
	JLabel numLabel = new JLabel();
	JTextField numPolesTextField = new JTextField();
	JTextField brakeRespTimeTextField = new JTextField();
	JButton brakeDefaultButton = new JButton();
	JPanel jPanel1 = new JPanel();
	JLabel torqueForceConstantLabel = new JLabel();
	JTextField torqueForceConstTextField = new JTextField();
	JComboBox torqueForceConstantUnitsComboBox = new JComboBox();
	JLabel backEmfConstLabel = new JLabel();
	JTextField backEmfConstTextField = new JTextField();
	JComboBox backEmfConstUnitsComboBox = new JComboBox();
	JLabel resistanceLabel = new JLabel();
	JTextField resistanceTextField = new JTextField();
	JLabel resistanceUnits = new JLabel();
	JLabel inductanceLabel = new JLabel();
	JTextField inductanceTextField = new JTextField();
	JLabel inductanceUnits = new JLabel();
	JPanel jPanel4 = new JPanel();
	JLabel peakTorqueForceLabel = new JLabel();
	JTextField peakTorqueForceTextField = new JTextField();
	JComboBox peakTorqueForceUnitsComboBox = new JComboBox();
	JLabel continuousTorqueForceLabel = new JLabel();
	JTextField contTorqueForceTextField = new JTextField();
	/**
	 * This one-element array holds an empty string, so the combo box below starts with a single
	 * blank item, while the other combo boxes start with none.
	 */
	String x[] = {""};
	JComboBox continuousTorqueForceUnitsComboBox = new JComboBox(x);
	JLabel velocityLimitLabel = new JLabel();
	JTextField velocityLimitTextField = new JTextField();
	JLabel velocityLimitUnits = new JLabel();
	JButton fromDiskButton = new JButton();
	JButton toDiskButton = new JButton();
	JButton calculateButton = new JButton();
	JPanel unitsPanel = new JPanel();
	JRadioButton unitsMetricRadioButton = new JRadioButton();
	JRadioButton unitsEnglishRadioButton = new JRadioButton();
	/**
	 * A ButtonGroup allows at most one of the buttons added to it to be selected.
	 */
	ButtonGroup unitsGroup = new ButtonGroup();
	
	//Feedback tab
	JPanel encoderTab = new JPanel();
	JLabel encoderResLabel = new JLabel();

	//Brake tab related
	JPanel brakeTab = new JPanel();
	/**
	 * This is not final, so it holds whatever tab position is assigned to it.
	 */
	protected int brakeTabIndex;
	Border border13;

	JTextField magPolePairTextField = new JTextField();
	JLabel magPolePairUnits = new JLabel();
	JTextField encoderResTextField = new JTextField();
	JButton fromFlashButton = new JButton();
	JButton toFlashButton = new JButton();
	
	JPanel rotaryIncrementalEncoderPanel = new JPanel();// incremental rotary
	JPanel linearIncrementalEncoderPanel = new JPanel();// incremental linear
	JLabel countsLabel = new JLabel();
	JTextField encoderCountsTextField = new JTextField();
	JLabel encoderLinesLabel = new JLabel();
	JLabel resolverCyclesLabel = new JLabel();
	JLabel ssiBitsLabel = new JLabel();
	JLabel ssiBitsLinLabel = new JLabel();
	JTextField encoderLinesTextField = new JTextField();
	JTextField resolverCyclesTextField = new JTextField();
	JTextField ssiBitsTextField = new JTextField();
	JTextField ssiBitsLinearTextField = new JTextField();
	Border border14;
	protected  TitledBorder titledBorder9;
	JRadioButton nmOptionButton = new JRadioButton();
	JRadioButton umOptionButton = new JRadioButton();
	JRadioButton mmOptionButton = new JRadioButton();
    JPanel hallPanel1 = new JPanel();
    JLabel hallSensorsLabel = new JLabel();
    /**
     * Unlike the other combo boxes, this one is left null until it is created.
     */
    JComboBox hallSensorsComboBox = null;
    JPanel brakePanel1 = new JPanel();
    JLabel brakeRespTimeLabel = new JLabel();
    JLabel brakeRespTimeUnits = new JLabel();
    JLabel brakelabel = new JLabel();
    JLabel jLabel1 = new JLabel();
    JTextField brakeActivationVelocityTextField = new JTextField();
    JTextField PWMDelayTextField = new JTextField();
    JLabel jLabel2 = new JLabel();
    JLabel brakeRespTimeUnits1 = new JLabel();
    JLabel brakeActivationVelocityUnitLabel = new JLabel();
    GridBagLayout gridBagLayout6 = new GridBagLayout();

	//MOTOR TAB

	public static final String CMS_STRING = "Copley Motion Systems";
	/**
	 * The fixed word "none" marks the absence of motor data. Code that checks for it must compare
	 * the contents of the string, for example with equals.
	 */
	protected final String NO_MOTOR_DATA = "none";
	
	protected JComboBox manufacturerComboBox = new JComboBox();
	protected  JTextField manufacturerTextField = new JTextField();
	/**
	 * This stays null until data is loaded, so any use of it must check for null first.
	 */
	protected CMSdata cmsData = null;

	protected JLabel modelLabel = new JLabel();
	protected JLabel seriesLabel = new JLabel();

	protected JComboBox seriesComboBox = new JComboBox();
	protected JComboBox modelComboBox = new JComboBox();
	protected JTextField modelNumTextField = new JTextField();
	/**
	 * These flags, for screen setup and for flash or disk transfers, all start false.
	 */
	protected boolean m_initScreen = false;
	protected boolean m_fromFlashInProg = false;
	protected boolean m_toFlashInProg = false;
	protected boolean m_fromDiskInProgress = false;
	/**
	 * These are three parallel public arrays of nine entries each. Position i gives a data name,
	 * its parameter ID and its unit code. For example, index 0 pairs "PeakForce" with ID 75 and
	 * unit 25.
	 */
	public static final String[] CMS_MOTOR_DATA = {
													"PeakForce",
													"ContStallForce10x10",
													"ForceConstantPk",
													"BackEMF",
													"PhToPhResistance@25c",
													"PhToPhInductance@25c",
													"PolePitch",
													"Velocity Limit",
													"MovingMass",
													};

	public static final short[] CMS_PARAM_IDS = {	75,
													76,
													72,
													86,
													73,
													74,
													100,
													77,
													68,
													};
	/**
	 * These codes come from the same numbering as the unit arrays above. 25 matches the metric "N"
	 * force code, 19 matches "N/Apk", 43 matches "V/m/s", and 13, for "MovingMass", matches the
	 * "kg" mass code.
	 */
	public static final short[] CMS_UNITS = {	25,
												25,
												19,
												43,
												45,
												46,
												68,
												34,
												13,


	 };
	private GridBagLayout gridBagLayout1 = new GridBagLayout();
	private GridBagLayout gridBagLayout2 = new GridBagLayout();
	private GridBagLayout gridBagLayout3 = new GridBagLayout();
	private GridBagLayout gridBagLayout4 = new GridBagLayout();
	/**
	 * This panel is protected, unlike the private layout managers around it, so subclasses can
	 * reach it directly.
	 */
	protected JPanel motorMfgModelPanel = new JPanel();
	private GridBagLayout gridBagLayout7 = new GridBagLayout();
	private GridBagLayout gridBagLayout8 = new GridBagLayout();
	private GridBagLayout gridBagLayout12 = new GridBagLayout();

	protected JPanel rotaryAnalogEncoderPanel = new JPanel();
	protected  TitledBorder titledBorder10;
	protected JLabel rotaryAnalogInputLinesLabel = new JLabel();
	protected JTextField rotaryAnalogInputLinesTextField = new JTextField();
	protected JLabel interpolationLabel = new JLabel();
	protected JLabel resultCountsPerRevLabel = new JLabel();
	protected JLabel interpolatedCountsPerRevLabel = new JLabel();

	protected JPanel linearAnalogEncoderPanel = new JPanel();
	protected  TitledBorder titledBorder11;
	protected JTextField pitchTextField = new JTextField();
	protected JTextField countPerPoleTextField = new JTextField();
	protected JLabel polePitchLabel = new JLabel();
	protected JLabel linearAnalogPitchLabel = new JLabel();
	protected JLabel pitchUnitLabel = new JLabel();
	protected JButton setDefaultCountsButton = new JButton();
	/**
	 * Both value arrays stay null until a subclass fills them, so code that loops over them before
	 * then will fail.
	 */
	protected String[] m_analogEncoderInterpolationValueArray = null;
	protected String[] m_hallShiftValueArray = null;
	/**
	 * The linear and rotary interpolation choices each have their own combo box, plus a separate
	 * one for the hall count multiplier.
	 */
	protected JComboBox linearInterpolationComboBox = new JComboBox();
	protected JComboBox interpolationComboBox = new JComboBox();
	protected JComboBox hallShiftComboBox = new JComboBox();

	protected JLabel linearInterpolationLabel = new JLabel();
	protected JLabel resolutionLabel = new JLabel();
	protected  JLabel linearResolutionValueLabel = new JLabel();
	protected JLabel resolutionUnitsLabel = new JLabel();
	private GridBagLayout gridBagLayout9 = new GridBagLayout();
	protected JTextField rotaryAnalogInputCountsTextField = new JTextField();
	private JLabel rotaryAnalogCountsLabel = new JLabel();
	private JLabel jLabel3 = new JLabel();
	protected JLabel jLabel4 = new JLabel();
	/**
	 * This is the text field for the linear analog encoder; its units label is declared just after
	 * it.
	 */
	protected JTextField linearAnalogFundResTextField = new JTextField();
	protected JLabel lineraAnalogFunResUnitsLabel = new JLabel();
	protected JLabel linearFundResLabel = new JLabel();
	protected JLabel jLabel5 = new JLabel();

	private GridBagLayout gridBagLayout13 = new GridBagLayout();
	private XYLayout xYLayout1 = new XYLayout();
	/**
	 * The position encoder has its own count and line fields, separate from the motor encoder
	 * fields above.
	 */
	protected JTextField positionEncoderCountsTextField = new JTextField();


	protected JPanel positionRotaryIncrementalEncoderPanel = new JPanel();// incremental rotary
	protected JLabel positionCountsLabel = new JLabel();
	protected JLabel positionyEncoderLinesLabel = new JLabel();

	protected JTextField positionEncoderLinesTextField = new JTextField();
	private Border border15;
	protected TitledBorder titledBorder12;
	private JLabel encoderResLabel1 = new JLabel();
	/**
	 * This is the position encoder counterpart of the motor's encoder resolution field.
	 */
	protected JTextField positionEncoderResTextField = new JTextField();
	protected JPanel positionLinearIncrementalEncoderPanel = new JPanel();
	private JLabel jLabel6 = new JLabel();
	protected JLabel positionEncoderLinesLabel = new JLabel();
	private GridBagLayout gridBagLayout11 = new GridBagLayout();
	/**
	 * This panel is protected while its GridBagLayout and XYLayout are private, so subclasses see
	 * the panel but not its layouts.
	 */
	protected JPanel positionEncoderPanel = new JPanel();
	private GridBagLayout gridBagLayout15 = new GridBagLayout();
	private XYLayout xYLayout2 = new XYLayout();
	/**
	 * This label and its unit label pair with the magnetic pole pair text field declared earlier.
	 */
	protected JLabel magPolePairLabel = new JLabel();
	protected JLabel magPolePairUnits1 = new JLabel();

	

}
