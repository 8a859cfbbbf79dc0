package com.peltetro.cme2;

import java.awt.GridBagLayout;
import java.util.LinkedList;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.Timer;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

@SuppressWarnings("serial")
public abstract class MotorEncoderBase extends CME2Dialog {

	protected String m_outputCountDivide;
	protected String m_encOutCfg;
	private String m_gearRatio;

	private String m_resolverCycles;
	protected String m_encoderOptions;
	protected String m_posEncoderOptions;
	protected double m_stepperPoleConvFactor;
	protected boolean newValueSettingsError = false;

	protected boolean m_waitToClose = false;

	protected boolean m_resettingAmpVal = false;

	protected final String TAB_TITLE_MOTOR = "Motor";
	protected final String TAB_TITLE_FEEDBACK = "Feedback";
	/**
	 * The doubled backslash is a Java escape, so the tab title shows Brake\Stop with a single
	 * backslash.
	 */
	protected final String TAB_TITLE_BRAKE = "Brake\\Stop";
	protected int paramCount = 0;
	protected int paramListSize = 0;

	// Frequency count limit for digital encoders, 20 MHz.
	protected final int MAX_DIGITAL_ENCODER_FREQUENCY_COUNT = 20000000;

	// Frequency count limit for analog encoders, 2 MHz.
	protected final int MAX_ANALOG_ENCODER_FREQUENCY_COUNT = 2000000;

	protected final String DEFAULT_INCREMENTAL_ENCODER_RESOLUTION = "100";
	protected final String DEFAULT_INCREMENTAL_ENCODER_RESOLUTION_UUNITS = "1";

	protected final String DEFAULT_ANALOG_ENCODER_RESOLUTION = "500";
	/**
	 * The analog default resolution pairs with 5 here, as the incremental default pairs with 1.
	 */
	protected final String DEFAULT_ANALOG_ENCODER_RESOLUTION_UUNITS = "5";

	protected final String DEFAULT_SERVO_TUBE_RESOLUTION = "4096";

	/**
	 * 16384 is 2 to the 14th, the number of distinct values a 14-bit reading can take.
	 */
	protected final int RESOLVER_14_BIT_RES = 16384;
	// Each *Value array holds the unit codes for the unit names at the same index.
	protected final String[] continuousTorqueEnglishUnits = { "oz·in", "lb·in", "lb·ft" };
	protected final short[] continuousTorqueEnglishUnitsValue = { 24, 23, 74 };

	protected final String[] continuousTorqueMetricUnits = { "N·m" };
	protected final short[] continuousTorqueMetricUnitsValue = { 22 };

	/**
	 * These repeat the continuous torque tables entry for entry, so the names and codes line up
	 * the same way.
	 */
	protected final String[] peakTorqueEnglishUnits = { "oz·in", "lb·in", "lb·ft" };
	protected final short[] peakTorqueEnglishUnitsValue = { 24, 23, 74 };

	protected final String[] peakTorqueMetricUnits = { "N·m" };
	protected final short[] peakTorqueMetricUnitsValue = { 22 };

	/**
	 * Six names pair with the six codes in torqueConstantEnglishUnitsValue. The first three are
	 * per peak amp and the last three per RMS amp, so a new unit must go in at the same index in
	 * both arrays.
	 */
	protected final String[] torqueConstantEnglishUnits = { "oz·in/Apk", "lb·in/Apk", "lb·ft/Apk", "oz·in/Arms",
			"lb·in/Arms", "lb·ft/Arms" };
	protected final short[] torqueConstantEnglishUnitsValue = { 18, 17, 75, 88, 87, 92 };

	/**
	 * Same order as the English table: the peak amp unit comes first, then the RMS amp unit.
	 */
	protected final String[] torqueConstantMetricUnits = { "N·m/Apk", "N·m/Arms" };
	protected final short[] torqueConstantMetricUnitsValue = { 16, 86 };

	/**
	 * Rotary back-EMF units sit in one table, while linear back-EMF units are split into separate
	 * metric and English tables below.
	 */
	protected final String[] rotaryBackEmfConstUnits = { "V/krpm", "V/rad/s" };
	protected final short[] rotaryBackEmfConstUnitsValue = { 39, 41 };

	protected final String[] continuousForceEnglishUnits = { "oz", "lb" };
	protected final short[] continuousForceEnglishUnitsValue = { 27, 26 };

	protected final String[] continuousForceMetricUnits = { "N" };
	protected final short[] continuousForceMetricUnitsValue = { 25 };

	protected final String[] peakForceEnglishUnits = { "oz", "lb" };
	protected final short[] peakForceEnglishUnitsValue = { 27, 26 };

	protected final String[] peakForceMetricUnits = { "N" };
	protected final short[] peakForceMetricUnitsValue = { 25 };

	/**
	 * Four names pair with four codes, the peak amp units first and then the RMS amp units, as in
	 * the torque constant tables.
	 */
	protected final String[] forceConstantEnglishUnits = { "oz/Apk", "lb/Apk", "oz/Arms", "lb/Arms" };
	protected final short[] forceConstantEnglishUnitsValue = { 21, 20, 91, 90 };

	protected final String[] forceConstantMetricUnits = { "N/Apk", "N/Arms" };
	protected final short[] forceConstantMetricUnitsValue = { 19, 89 };

	protected final String[] massEnglishUnits = { "oz", "lb" };
	protected final short[] massEnglishUnitsValue = { 15, 14 };

	protected final String[] massMetricUnits = { "kg" };
	protected final short[] massMetricUnitsValue = { 13 };

	protected final String[] linearMetricBackEmfConstUnits = { "V/m/s" };
	protected final short[] linearMetricBackEmfConstUnitsValue = { 43 };

	protected final String[] linearEnglishBackEmfConstUnits = { "V/in/s" };
	protected final short[] linearEnglishBackEmfConstUnitsValue = { 44 };

	protected final long UNDO_UNIT_COMBO_BOX = -1L;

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

	protected JButton mtrDetectButton = new JButton("Motor Wiring Detection");

	/**
	 * Field initializers run in textual order after the superclass constructor, so each panel
	 * built here gets this dialog before any field declared further down is set. A panel that
	 * reads such a field while it is being built sees null, zero or false.
	 */
	protected EncoderKawasakiRotaryPanel encoderKawasakiRotaryPanel = new EncoderKawasakiRotaryPanel(this);
	protected EncoderYaskawaSigma2RotaryPanel encoderYaskawaSigma2RotaryPanel = new EncoderYaskawaSigma2RotaryPanel(
			this);
	protected EncoderHiperfaceRotaryPanel encoderHiperfaceRotaryPanel = new EncoderHiperfaceRotaryPanel(this);

	/**
	 * All motor-side EnDat and BiSS panels take the pair 98 and 298, and all load-side panels take
	 * 91 and 299. Keep the pairs matched across the rotary and linear panels of one side.
	 */
	protected EncoderEndatRotaryPanel encoderEndatRotaryPanel = new EncoderEndatRotaryPanel(this, (short) 98,
			(short) 298);
	protected EncoderEndatRotaryPanel encoderEndatLoadRotaryPanel = new EncoderEndatRotaryPanel(this, (short) 91,
			(short) 299);
	protected EncoderEndatLinearPanel encoderEndatLinearPanel = new EncoderEndatLinearPanel(this, (short) 98,
			(short) 298);
	protected EncoderEndatLinearPanel encoderEndatLoadLinearPanel = new EncoderEndatLinearPanel(this, (short) 91,
			(short) 299);

	protected EncoderNikonAFormatRotaryPanel encoderNikonAFormatRotaryPanel = new EncoderNikonAFormatRotaryPanel(this);

	protected EncoderBissRotaryPanel encoderBissRotaryPanel = new EncoderBissRotaryPanel(this, (short) 98, (short) 298);
	protected EncoderBissRotaryPanel encoderBissLoadRotaryPanel = new EncoderBissRotaryPanel(this, (short) 91,
			(short) 299);
	protected EncoderBissLinearPanel encoderBissLinearPanel = new EncoderBissLinearPanel(this, (short) 98, (short) 298);
	protected EncoderBissLinearPanel encoderBissLoadLinearPanel = new EncoderBissLinearPanel(this, (short) 91,
			(short) 299);

	protected EncoderSSIRotaryPanel encoderSSIRotaryPanel = new EncoderSSIRotaryPanel(this);
	protected EncoderSSILinearPanel encoderSSILinearPanel = new EncoderSSILinearPanel(this);

	protected EncoderPanasonicA4IncRotaryPanel encoderPanasonicIncRotaryPanel = new EncoderPanasonicA4IncRotaryPanel(
			this);

	protected EncoderHdAbsS encoderHdAbsS = new EncoderHdAbsS(this);

	protected EncoderGurleyRotaryPanel encoderGurleyRotaryPanel = new EncoderGurleyRotaryPanel(this);

	protected String m_motorUnits;
	protected String m_motorModel = null;
	protected String m_motorManufacturer = null;
	protected String m_savedMicroStepPerRev = null;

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

	protected short m_velocityLimitUnits;
	protected short m_trajectoryVelocityLimitUnits;
	protected short m_magneticPoleLengthUnits;
	protected short m_encoderResUnits;
	protected short m_accelerationUnits;
	protected short m_TrajectoryAccelUnits;
	protected short m_jerkUnits;

	protected boolean m_acceptedCalculatedValues = false;
	protected boolean abortSave = false;

	protected String m_savedVelLoopVel;
	protected String m_savedVelLoopAccel;
	protected String m_savedVelLoopDecel;
	protected String m_savedVelLoopStop;
	protected String m_savedTrajectoryVel;
	protected String m_savedTrajectoryAccel;
	protected String m_savedTrajectoryDecel;
	protected String m_savedTrajectoryAbortDecel;
	protected String m_savedJerk;
	protected String m_savedAbortJerk;
	protected String m_savedVelocityTrackingWindow;
	protected String m_savedHomeVelocityFast;
	protected String m_savedHomeVelocitySlow;
	protected String m_savedHomeAccelDecel;
	protected String m_savedGearRatio;
	protected String m_savedResolverCycles;
	protected String m_savedEncoderOptions;
	protected String m_savedPosEncoderOptions;

	protected String m_savedHomeOffset;
	protected String m_savedStepperEncCorrectionVel;
	protected String m_savedMotorWiring;
	protected String m_savedHallWiring;
	protected String m_savedHallOffset;
	protected String m_savedMotorEncoderDirection;
	protected String m_savedPositionEncoderDirection;
	protected String m_savedInterpolationValue;
	protected String m_savedHallShiftValue;

	/**
	 * This hook and the ones below do nothing here. A subclass overrides the ones it needs, and a
	 * call to one it leaves alone has no effect.
	 */
	protected void setComboBoxItemsToMetricOrEnglishChoices() { }

	protected void inertiaMassUnitsComboBox_actionPerformed() {

	}

	protected void torqueForceConstantUnitsComboBox_actionPerformed() {
	}

	protected void peakTorqueForceUnitsComboBox_actionPerformed() {

	}

	protected void continuousTorqueForceUnitsComboBox_actionPerformed() {
	}

	protected void backEmfConstUnitsComboBox_actionPerformed() {

	}

	protected void setVisibleGUIcomponents() { }

	protected JLabel hallShiftLabel = new JLabel("Hall Count Multiplier:");
	protected JLabel hallShiftCountsPerRevLabel = new JLabel();
	protected JLabel hallShiftCountsUnitsLabel = new JLabel("µm");
	JButton setDefaultHallShiftButton = new JButton("Default");
	protected JLabel hallMagPoleLengthLabel = new JLabel("Pole Pitch:");
	protected JLabel hallMagPoleLengthValLabel = new JLabel();
	protected JLabel hallMagPoleLengthUnitLabel = new JLabel("mm");
	protected JLabel hallShiftCountsValueLabel = new JLabel();
	// ============ save motor values to memory =======================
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
	 * The brake setting is kept both as a string and as a short. Both copies must be updated
	 * together, or they stop agreeing.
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
	 * These pair with the string copies of the motor and position encoder settings above and
	 * follow the same rule.
	 */
	short m_shortSavedMotorEncoder;
	short m_shortSavedPositionEncoder;
	String m_savedHallType = null;
	short m_shortSavedHallType;

	String m_mtrCheckDelay;
	String m_mtrCheckCurrent;
	String m_savedMtrCheckDelay;
	String m_saveMtrCheckCurrent;

	String m_savedEncoderResolution = null;
	String m_savedMagPolePairLength = null;
	String m_savedEncoderCounts = null;
	/**
	 * Unlike the string copies above, these start at 0.0 rather than null.
	 */
	protected double m_savedMillimetersPerSecPerSec;
	protected double m_savedMillimetersPerSecond;
	protected double m_savedRPM;
	protected double m_savedRevPerSecPerSec;
	protected double m_savedMaxVelocity;
	/**
	 * Starts at zero, so until a value is saved the stored decimal count is 0.
	 */
	protected short m_savedDecimalPlaces = 0;
	protected String m_savedPhaseMode;
	protected boolean m_userChangedData = false;

	protected LinkedList originalValuesList = new LinkedList();

	protected Timer m_timer;
	protected int m_saveRestoreFlashProgress;
	protected boolean m_saveRestoreFlashInProgress;
	protected String m_saveRestoreFlashDoneMsg = null;
	protected ProgressScreen progScreen;
	protected int m_saveRestoreFlashDuration;

	protected boolean m_calculatePerformed = false;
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
	protected JTextField m_lineTextField = null;
	protected JTextField m_countsTextField = null;
	protected JComboBox m_interpolationCombo = null;
	protected JTextField m_resolutionTextField = null;
	protected JTextField m_positionResolutionTextField = null;
	protected JTextField m_positionLineTextField = null;
	protected JTextField m_positionCountsTextField = null;
	JTabbedPane jTabbedPane1 = new JTabbedPane();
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
	 * x must stay above the combo box that uses it, because a field initializer may not read a
	 * field declared later. It gives this combo one empty item, while the other unit combos start
	 * with none.
	 */
	String[] x = { "" };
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
	ButtonGroup unitsGroup = new ButtonGroup();

	JPanel encoderTab = new JPanel();
	JLabel encoderResLabel = new JLabel();

	JPanel brakeTab = new JPanel();
	protected int brakeTabIndex;

	Border border13;
	JTextField magPolePairTextField = new JTextField();

	JLabel magPolePairUnits = new JLabel();
	JTextField encoderResTextField = new JTextField();
	JButton fromFlashButton = new JButton();
	JButton toFlashButton = new JButton();
	JPanel rotaryIncrementalEncoderPanel = new JPanel();
	JPanel linearIncrementalEncoderPanel = new JPanel();
	JLabel countsLabel = new JLabel();
	JTextField encoderCountsTextField = new JTextField();
	JLabel encoderLinesLabel = new JLabel();
	JLabel resolverCyclesLabel = new JLabel();

	JTextField encoderLinesTextField = new JTextField();
	JTextField resolverCyclesTextField = new JTextField();
	JLabel outputCountDivideLabel = new JLabel();
	/**
	 * Entry i is 2 to the power i, from 1 up to 256; for example index 3 holds "8". The array must
	 * stay above outputCountDivideCombo for the same ordering reason.
	 */
	String[] divideOptions = { "1", "2", "4", "8", "16", "32", "64", "128", "256" };
	JComboBox outputCountDivideCombo = new JComboBox(divideOptions);
	Border border14;
	protected TitledBorder titledBorder9;
	JCheckBox encoderLossCheckBox = new JCheckBox();
	JCheckBox positionEncoderLossCheckBox = new JCheckBox();
	JCheckBox indexLossCheckBox = new JCheckBox();
	JCheckBox positionIndexLossCheckBox = new JCheckBox();
	JRadioButton nmOptionButton = new JRadioButton();
	JRadioButton umOptionButton = new JRadioButton();
	JRadioButton mmOptionButton = new JRadioButton();
	JPanel hallPanel1 = new JPanel();
	JLabel hallSensorsLabel = new JLabel();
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
	public final static String CMS_STRING = "Copley Motion Systems";
	protected final String NO_MOTOR_DATA = "none";
	protected JComboBox manufacturerComboBox = new JComboBox();
	protected JTextField manufacturerTextField = new JTextField();
	protected CMSdata cmsData = null;
	protected JLabel modelLabel = new JLabel();
	protected JLabel seriesLabel = new JLabel();

	protected JComboBox seriesComboBox = new JComboBox();
	protected JComboBox modelComboBox = new JComboBox();
	protected JTextField modelNumTextField = new JTextField();

	protected boolean m_initScreen = false;
	protected boolean m_fromFlashInProg = false;
	protected boolean m_toFlashInProg = false;
	protected boolean m_fromDiskInProgress = false;
	public final static String CMS_MOTOR_DATA[] = { "PeakForce",
			"ContStallForce10x10", "ForceConstantPk",
			"BackEMF", "PhToPhResistance@25c", "PhToPhInductance@25c", "PolePitch", "Velocity Limit", "MovingMass"};

	/**
	 * Entry i here is the parameter id for name i in CMS_MOTOR_DATA, and entry i of CMS_UNITS is
	 * its unit code. All three arrays hold nine entries and must be reordered together; for
	 * example "PeakForce" pairs with id 75 and unit 25.
	 */
	public final static short CMS_PARAM_IDS[] = { 75, 76, 72, 86,
			73, 74, 100, 77, 68 };

	/**
	 * These codes come from the same set as the metric unit tables above: 25 is "N", 19 is
	 * "N/Apk", 43 is "V/m/s" and 13 is "kg".
	 */
	public final static short CMS_UNITS[] = { 25, 25, 19,
			43, 45, 46, 68, 34, 13  };

	private GridBagLayout gridBagLayout1 = new GridBagLayout();
	private GridBagLayout gridBagLayout2 = new GridBagLayout();
}
