/*
 * Edits, checks and stores the motor, feedback and brake parameters of the amplifier held in
 * MainApplication.progMgr.ampInUse. Each field handler writes its value to the amplifier's local
 * parameter copy, records an undo entry, and then refreshes the values that depend on it, such as
 * counts, interpolated resolution, velocity limit and hall shift counts. show() registers
 * observers, fills the combo boxes and snapshots every related parameter into the m_saved* fields
 * before loading the fields; okToCancel and restoreAllParamsFromLocalCopy roll back to that
 * snapshot. A flash save or restore sends one command per motor key while a Swing timer drives a
 * ProgressScreen. handleCommandComplete and commandFailed advance the shared counters, and the
 * timer listener decides whether the dialog closes. m_inhibitGuiEvents is set around programmatic
 * updates so that listeners do not write those values back.
 */
package com.peltetro.cme2;

import java.awt.GridBagLayout;
import java.util.LinkedList;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.Timer;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;
import com.borland.jbcl.layout.XYLayout;
import java.awt.Frame;
import com.borland.jbcl.layout.XYConstraints;
import com.peltetro.util.GuiUtilities;
import com.peltetro.util.MyDouble;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import javax.swing.BorderFactory;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import com.peltetro.util.AmplifierConstants;
import com.peltetro.util.Unit;
import java.awt.event.WindowEvent;
import com.peltetro.features.Features;
import com.peltetro.util.Utility;
import com.peltetro.cmebase.AmplifierCmdUtils;
import com.peltetro.cmebase.CommCommand;
import com.peltetro.cmebase.HashMapKey;
import com.peltetro.util.MyFloat;
import java.text.NumberFormat;
import java.util.Vector;
import java.awt.Cursor;

/**
 * Abstract base for the motor and feedback dialog. The unit-combo hooks,
 * setComboBoxItemsToMetricOrEnglishChoices and setHallShiftCounts are empty here, so unit
 * conversion of the rating fields and the hall shift display come only from overrides. Handlers
 * dereference m_lineTextField, m_countsTextField, m_resolutionTextField and m_interpolationCombo,
 * so those pointers must refer to real components before the matching fields are edited. Every
 * value goes through MainApplication.progMgr.ampInUse, which must be set before jbInit or show
 * run.
 */
@SuppressWarnings("serial")
public abstract class MotorEncoderBase extends CME2Dialog {

	/**
	 * Raw value for parameter 90. outputCountDivideCombo_actionPerformed keeps its bits 0 and 1
	 * and puts the divider code from bit 8 up; it parses this text, so the field must hold a
	 * number before that combo fires. toFlashButton_actionPerformed sends it only when it is
	 * non-null, the amplifier is isEncOutDivideCapable and the motor encoder is type 10.
	 */
	protected String m_outputCountDivide;
	protected String m_encOutCfg;
	/**
	 * Decimal text of the packed gear ratio, parameter 88: position turns from bit 16 up, motor
	 * turns in bits 0-15. For 3 position turns and 2 motor turns it is 3<<16 | 2 = 196610; 196610
	 * & 0xffff gives 2 back and 196610 >> 16 gives 3. It is set by updateGUI case 88 and after a
	 * good gearRatio_valueChanged. Both turns handlers parse it, so it must be set before either
	 * turns field loses focus.
	 */
	private String m_gearRatio;

	/**
	 * Last resolver cycle count accepted for parameter 110, kept as text. It is set by updateGUI
	 * case 110 and by resolverCyclesTextField_actionPerformed after a good write.
	 */
	private String m_resolverCycles;
	/**
	 * Motor encoder options, parameter 298, as decimal text. Bit 0 set turns encoder loss
	 * detection off, bit 2 set turns index loss detection off, and bits 24-27 give the sub-type
	 * that updateEncoderMotorOptions reads. For example, 5 leaves both loss check boxes cleared.
	 * The check-box handlers parse it, so it must hold a number before they fire.
	 */
	protected String m_encoderOptions;
	/**
	 * Load encoder options, parameter 299, with the same bit layout as m_encoderOptions. They are
	 * read by the position check boxes, updateEncoderLoadOptions and setPositionEncoderType14,
	 * which treats null as 0.
	 */
	protected String m_posEncoderOptions;
	protected double m_stepperPoleConvFactor;
	/**
	 * Raised by checkAndSendParamValue when a saved velocity or acceleration value no longer
	 * passes isValid in its units. The progress timer listener then shows one warning that covers
	 * all such values and clears the flag.
	 */
	protected boolean newValueSettingsError = false;

	/**
	 * True while toFlashButton_actionPerformed resends the saved unit-dependent values. If the
	 * progress timer finishes inside that window, it sets m_resettingAmpVal instead of disposing,
	 * and toFlashButton_actionPerformed disposes the dialog at its end.
	 */
	protected boolean m_waitToClose = false;

	/**
	 * Set by the timer listener when it wanted to close during m_waitToClose.
	 * toFlashButton_actionPerformed clears it and disposes the dialog once its own work is done.
	 */
	protected boolean m_resettingAmpVal = false;

	/**
	 * The same titles appear as literals in jbInit, setupBrakeTab, setupEncoderTab and show(),
	 * where indexOfTab finds tabs by title. A title changed in only one place makes indexOfTab
	 * return -1, and setEnabledAt or setSelectedIndex then fail.
	 */
	protected final String TAB_TITLE_MOTOR = "Motor";
	protected final String TAB_TITLE_FEEDBACK = "Feedback";
	protected final String TAB_TITLE_BRAKE = "Brake\\Stop";
	/**
	 * Successful parameter reads so far, and the number of motor keys in a restore from flash.
	 * fromFlashButton_actionPerformed resets both; handleCommandComplete and commandFailed raise
	 * paramCount. When it reaches paramListSize, every field is refreshed from the values read and
	 * the change flag is cleared.
	 */
	protected int paramCount = 0;
	protected int paramListSize = 0;

	// Frequency count limit for digital encoders, 20 MHz.
	protected final int MAX_DIGITAL_ENCODER_FREQUENCY_COUNT = 20000000;

	// Frequency count limit for analog encoders, 2 MHz.
	protected final int MAX_ANALOG_ENCODER_FREQUENCY_COUNT = 2000000;

	/**
	 * Default resolution pairs. setInitSettingForReadingCMSFile uses the same numbers as literals:
	 * it stores "100" or "500" for parameter 99 in unit code 0 and hands "1" or "5" to updateGUI.
	 */
	protected final String DEFAULT_INCREMENTAL_ENCODER_RESOLUTION = "100";
	protected final String DEFAULT_INCREMENTAL_ENCODER_RESOLUTION_UUNITS = "1";

	protected final String DEFAULT_ANALOG_ENCODER_RESOLUTION = "500";
	protected final String DEFAULT_ANALOG_ENCODER_RESOLUTION_UUNITS = "5";

	/**
	 * Same value as the "4096" literals that setInitSettingForReadingCMSFile stores for parameter
	 * 98 and that setDefaultCountsButton_actionPerformed puts in the counts-per-pole field; 4096
	 * is 2^12.
	 */
	protected final String DEFAULT_SERVO_TUBE_RESOLUTION = "4096";

	/**
	 * Equals 2^14. countTextFieldAction compares with the literal 16384: on a resolver-type
	 * amplifier, accepted counts above it bring an information note.
	 */
	protected final int RESOLVER_14_BIT_RES = 16384;
	// Each *Value array holds the unit codes for the unit names at the same index.
	protected final String[] continuousTorqueEnglishUnits = { "oz·in", "lb·in", "lb·ft" };
	protected final short[] continuousTorqueEnglishUnitsValue = { 24, 23, 74 };

	protected final String[] continuousTorqueMetricUnits = { "N·m" };
	protected final short[] continuousTorqueMetricUnitsValue = { 22 };

	protected final String[] peakTorqueEnglishUnits = { "oz·in", "lb·in", "lb·ft" };
	protected final short[] peakTorqueEnglishUnitsValue = { 24, 23, 74 };

	protected final String[] peakTorqueMetricUnits = { "N·m" };
	protected final short[] peakTorqueMetricUnitsValue = { 22 };

	protected final String[] torqueConstantEnglishUnits = { "oz·in/Apk", "lb·in/Apk", "lb·ft/Apk", "oz·in/Arms",
			"lb·in/Arms", "lb·ft/Arms" };
	protected final short[] torqueConstantEnglishUnitsValue = { 18, 17, 75, 88, 87, 92 };

	protected final String[] torqueConstantMetricUnits = { "N·m/Apk", "N·m/Arms" };
	protected final short[] torqueConstantMetricUnitsValue = { 16, 86 };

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
	JLabel ssiBitsLabel = new JLabel();
	JLabel ssiBitsLinLabel = new JLabel();
	JTextField ssiBitsTextField = new JTextField();
	JTextField ssiBitsLinearTextField = new JTextField();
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
	 * Enabled in show() only when features report isMotorWireCheckCapable. Its listener returns
	 * while events are inhibited.
	 */
	protected JButton mtrDetectButton = new JButton("Motor Wiring Detection");

	/**
	 * Each feedback panel gets this dialog so it can call back into it. The panels built with two
	 * shorts take the counts parameter and the options parameter of the encoder they edit: 98 and
	 * 298 for the motor encoder and 91 and 299 for the load encoder, the same pairs this class
	 * uses for motor and load everywhere else.
	 */
	protected EncoderKawasakiRotaryPanel encoderKawasakiRotaryPanel = new EncoderKawasakiRotaryPanel(this);
	protected EncoderYaskawaSigma2RotaryPanel encoderYaskawaSigma2RotaryPanel = new EncoderYaskawaSigma2RotaryPanel(
			this);
	protected EncoderHiperfaceRotaryPanel encoderHiperfaceRotaryPanel = new EncoderHiperfaceRotaryPanel(this);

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

	/**
	 * Unit-system text that setUnits writes to parameter 67: element 0 of
	 * AmplifierConstants.MotorUnitsNumericalStrings for metric, element 1 for English.
	 */
	protected String m_motorUnits;
	/**
	 * Manufacturer and model as last accepted. checkForValidData validates these fields, not the
	 * text fields, so an edit counts only after a handler has stored it here. setupMotorModel and
	 * setupMotorManufacturer also set them when values are shown.
	 */
	protected String m_motorModel = null;
	protected String m_motorManufacturer = null;
	protected String m_savedMicroStepPerRev = null;

	/**
	 * Unit codes passed with the rating parameters 68, 75, 76, 72 and 86. The code here only reads
	 * them, so they stay 0 unless a subclass or its unit-combo hooks set them.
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

	/**
	 * Unit codes for reading and sending velocity, trajectory, pole length, resolution,
	 * acceleration and jerk values. The nm, um and mm handlers set m_encoderResUnits and
	 * m_magneticPoleLengthUnits; the others are only read here.
	 */
	protected short m_velocityLimitUnits;
	protected short m_trajectoryVelocityLimitUnits;
	protected short m_magneticPoleLengthUnits;
	protected short m_encoderResUnits;
	protected short m_accelerationUnits;
	protected short m_TrajectoryAccelUnits;
	protected short m_jerkUnits;

	/**
	 * Set through setAcceptedCalculatedValues. calculateButton_actionPerformed clears it before
	 * showing its modal dialog and reads it afterwards. When it is false at save time,
	 * toFlashButton_actionPerformed resends the values saved at show(). The flag is cleared after
	 * every save.
	 */
	protected boolean m_acceptedCalculatedValues = false;
	/**
	 * Set when checkIfGoodInterdependantData gets a No, or when a send fails in
	 * toFlashButton_actionPerformed. While it is set, calculateButton_actionPerformed returns at
	 * once and the timer listener leaves the dialog open.
	 */
	protected boolean abortSave = false;

	/**
	 * Captured by saveAllParamsToLocalCopy in the unit codes current at show().
	 * resetUnitDependentValues sends them back in those same codes after a save whose calculated
	 * values were not accepted.
	 */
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
	/**
	 * checkmotorPhasingChangesAcceptable compares these phasing values with the current ones, and
	 * restoreOldPhasingValues writes them back when the user asks for the old phasing.
	 */
	protected String m_savedMotorWiring;
	protected String m_savedHallWiring;
	protected String m_savedHallOffset;
	protected String m_savedMotorEncoderDirection;
	protected String m_savedPositionEncoderDirection;
	protected String m_savedInterpolationValue;
	protected String m_savedHallShiftValue;

	/**
	 * Called by setUnits after parameter 67 has changed; it is empty here.
	 */
	protected void setComboBoxItemsToMetricOrEnglishChoices() { }

	/**
	 * Unit-combo hooks. Each is called by its combo's listener and, with events inhibited, by
	 * updateUnitDependentData after a unit-system change. All of them are empty in this class.
	 */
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

	/**
	 * Hall shift widgets placed in hallShiftPanel. The value labels are meant to be filled by
	 * setHallShiftCounts, which is empty here.
	 */
	protected JLabel hallShiftLabel = new JLabel("Hall Count Multiplier:");
	protected JLabel hallShiftCountsPerRevLabel = new JLabel();
	protected JLabel hallShiftCountsUnitsLabel = new JLabel("µm");
	/**
	 * Its listener selects index 0 of hallShiftComboBox; the combo's own listener then stores that
	 * index as parameter 89.
	 */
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
	 * Feature-level brake value. restoreAllParamsFromLocalCopy sets it through features.setBrake
	 * together with parameter 70, so the feature cache and the parameter agree after a rollback.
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
	 * Encoder type codes taken from features at show(). updateGUI cases 298 and 299 and the
	 * update*Options methods branch on these copies, not on the live feature values.
	 */
	short m_shortSavedMotorEncoder;
	short m_shortSavedPositionEncoder;
	String m_savedHallType = null;
	short m_shortSavedHallType;

	String m_mtrCheckDelay;
	String m_mtrCheckCurrent;
	/**
	 * Motor check delay (347, unit code 36) and current (413, unit code 37), saved and restored
	 * only on amplifiers that report isMotorWireCheckCapable.
	 */
	String m_savedMtrCheckDelay;
	String m_saveMtrCheckCurrent;

	String m_savedEncoderResolution = null;
	String m_savedMagPolePairLength = null;
	String m_savedEncoderCounts = null;
	protected double m_savedMillimetersPerSecPerSec;
	protected double m_savedMillimetersPerSecond;
	protected double m_savedRPM;
	protected double m_savedRevPerSecPerSec;
	protected double m_savedMaxVelocity;
	protected short m_savedDecimalPlaces = 0;
	protected String m_savedPhaseMode;
	/**
	 * Raised by most successful edits through dataChanged, and directly by the loss check-box
	 * handlers. While it is true, okButton offers to calculate and okToCancel asks about saving.
	 * show(), a finished restore and a clean save clear it.
	 */
	protected boolean m_userChangedData = false;

	protected LinkedList originalValuesList = new LinkedList();

	//for the flash saving/restoring
	protected javax.swing.Timer m_timer;
	/**
	 * Counters for the flash transfer. Progress starts at 1 and the duration is the motor key
	 * count. With 40 keys, the bar completes on the fortieth counted reply, when progress becomes
	 * 41. m_saveRestoreFlashInProgress is the flag the handlers check before counting.
	 */
	protected int m_saveRestoreFlashProgress;
	protected boolean m_saveRestoreFlashInProgress;
	protected String m_saveRestoreFlashDoneMsg = null;
	protected ProgressScreen progScreen;
	protected int m_saveRestoreFlashDuration;

	/**
	 * Set when a save follows accepted calculated values. The timer listener then reminds the user
	 * that only motor data reached flash, and clears the flag.
	 */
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
	/**
	 * Pointers to the fields that the shared handlers read. eLinesTextField_actionPerformed,
	 * setInterpolatedCounts, setUpSecondaryCounts and the resolution handlers work through them,
	 * so one handler serves whichever panel is shown. setLoadEncoderAnalog and the setPosition*
	 * methods rebind the position pointers.
	 */
	protected JTextField m_lineTextField = null;
	protected JTextField m_countsTextField = null;
	/**
	 * Combo whose selected index is the interpolation exponent in setInterpolatedCounts,
	 * setLinearInterpolatedCounts and interpolationComboBox_actionPerformed. The setup methods
	 * rebind it to linearInterpolationComboBox or to a panel's own combo.
	 */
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
	 * A single empty item, so the continuous unit combo starts with one row before any hook fills
	 * it.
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
	 * Divider choices. outputCountDivideCombo_actionPerformed stores index 0 as 0 and any index n
	 * above 0 as n+1, so "2" becomes 2 and "256" becomes 9.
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
	/**
	 * The literal "none". manufacturerComboBox_actionPerformed and isMotorCompatible compare with
	 * the same text, ignoring case.
	 */
	protected final String NO_MOTOR_DATA = "none";
	protected JComboBox manufacturerComboBox = new JComboBox();
	protected JTextField manufacturerTextField = new JTextField();
	/**
	 * Motor catalogue data used by the series and model handlers and by isMotorCompatible. It is
	 * null here, so it must be set before those combos fire.
	 */
	protected CMSdata cmsData = null;
	protected JLabel modelLabel = new JLabel();
	protected JLabel seriesLabel = new JLabel();

    protected JComboBox seriesComboBox = new JComboBox<String>();
    protected JComboBox modelComboBox = new JComboBox<String>();
	protected JTextField modelNumTextField = new JTextField();

	/**
	 * Guards for the model combo listener: while any of these, or m_inhibitGuiEvents, is set, a
	 * model selection does not load catalogue data. m_fromFlashInProg and m_toFlashInProg also
	 * tell the timer listener not to close the dialog, and isMotorCompatible accepts any model
	 * during a flash restore.
	 */
	protected boolean m_initScreen = false;
	protected boolean m_fromFlashInProg = false;
	protected boolean m_toFlashInProg = false;
	protected boolean m_fromDiskInProgress = false;
	/**
	 * Parallel arrays of nine entries each: catalogue name i is written to parameter
	 * CMS_PARAM_IDS[i] in unit code CMS_UNITS[i]. Entry 0, "PeakForce", goes to parameter 75 in
	 * unit 25, the code that the metric force arrays pair with "N". Entry 8, "MovingMass", goes to
	 * 68 in unit 13, which the mass arrays pair with "kg".
	 */
	public final static String CMS_MOTOR_DATA[] = { "PeakForce",
			"ContStallForce10x10", "ForceConstantPk",
			"BackEMF", "PhToPhResistance@25c", "PhToPhInductance@25c", "PolePitch", "Velocity Limit", "MovingMass"};

	public final static short CMS_PARAM_IDS[] = { 75, 76, 72, 86,
			73, 74, 100, 77, 68 };

	public final static short CMS_UNITS[] = { 25, 25, 19,
			43, 45, 46, 68, 34, 13  };

	private GridBagLayout gridBagLayout1 = new GridBagLayout();
	private GridBagLayout gridBagLayout2 = new GridBagLayout();

	private GridBagLayout gridBagLayout3 = new GridBagLayout();

	private GridBagLayout gridBagLayout4 = new GridBagLayout();

	protected JPanel motorMfgModelPanel = new JPanel();

	private GridBagLayout gridBagLayout7 = new GridBagLayout();

	private GridBagLayout gridBagLayout8 = new GridBagLayout();

	private GridBagLayout gridBagLayout12 = new GridBagLayout();

	protected JPanel rotaryAnalogEncoderPanel = new JPanel();

	protected TitledBorder titledBorder10;

	protected JLabel rotaryAnalogInputLinesLabel = new JLabel();

	protected JTextField rotaryAnalogInputLinesTextField = new JTextField();

	protected JLabel interpolationLabel = new JLabel();

	protected JLabel resultCountsPerRevLabel = new JLabel();

	protected JLabel interpolatedCountsPerRevLabel = new JLabel();

	protected JPanel linearAnalogEncoderPanel = new JPanel();

	protected TitledBorder titledBorder11;

	protected JTextField pitchTextField = new JTextField();

	protected JTextField countPerPoleTextField = new JTextField();

	protected JLabel polePitchLabel = new JLabel();

	protected JLabel linearAnalogPitchLabel = new JLabel();

	protected JLabel pitchUnitLabel = new JLabel();

	protected JButton setDefaultCountsButton = new JButton();

	/**
	 * Interpolation and hall shift choices read from features in show() and loaded into the three
	 * combos with events inhibited.
	 */
	protected String [] m_analogEncoderInterpolationValueArray = null;

	protected String [] m_hallShiftValueArray = null;

	protected JComboBox linearInterpolationComboBox = new JComboBox();

	protected JComboBox interpolationComboBox = new JComboBox();

    protected JComboBox hallShiftComboBox = new JComboBox<String>();

	protected JLabel linearInterpolationLabel = new JLabel();

	protected JLabel resolutionLabel = new JLabel();

	protected JLabel linearResolutionValueLabel = new JLabel();

	protected JLabel resolutionUnitsLabel = new JLabel();

	private GridBagLayout gridBagLayout9 = new GridBagLayout();

	protected JTextField rotaryAnalogInputCountsTextField = new JTextField();

	private JLabel rotaryAnalogCountsLabel = new JLabel();

	private JLabel jLabel3 = new JLabel();

	protected JLabel jLabel4 = new JLabel();

	protected JTextField linearAnalogFundResTextField = new JTextField();

	protected JLabel lineraAnalogFunResUnitsLabel = new JLabel();

	protected JLabel linearFundResLabel = new JLabel();

	protected JLabel jLabel5 = new JLabel();

	private GridBagLayout gridBagLayout13 = new GridBagLayout();

	private XYLayout xYLayout1 = new XYLayout();

	protected JTextField positionEncoderCountsTextField = new JTextField();

	protected JPanel positionRotaryIncrementalEncoderPanel = new JPanel();

	protected JLabel positionCountsLabel = new JLabel();

	protected JTextField positionEncoderLinesTextField = new JTextField();

	private Border border15;

	protected TitledBorder titledBorder12;

	private JLabel encoderResLabel1 = new JLabel();

	protected JTextField positionEncoderResTextField = new JTextField();

	protected JPanel positionLinearIncrementalEncoderPanel = new JPanel();

	private JLabel jLabel6 = new JLabel();

	protected JLabel positionEncoderLinesLabel = new JLabel();

	private GridBagLayout gridBagLayout11 = new GridBagLayout();

	protected JPanel positionEncoderPanel = new JPanel();

	private GridBagLayout gridBagLayout15 = new GridBagLayout();

	private XYLayout xYLayout2 = new XYLayout();

	protected JLabel magPolePairLabel = new JLabel();

	protected JLabel magPolePairUnits1 = new JLabel();

	private GridBagLayout gridBagLayout5 = new GridBagLayout();

	GridBagLayout gridBagLayout10 = new GridBagLayout();

	JPanel ratioPanel = new JPanel();

	TitledBorder titledBorder13;

	TitledBorder titledBorder14;

	JLabel motorTurnsLabel = new JLabel();

	JLabel positonTurnsLabel = new JLabel();

	JTextField positionTurnsTextField = new JTextField();

	JTextField motorTurnsTextField = new JTextField();

	GridBagLayout gridBagLayout14 = new GridBagLayout();

	GridBagLayout gridBagLayout17 = new GridBagLayout();

	GridBagLayout gridBagLayout16 = new GridBagLayout();

	JLabel linearHsAnalogEncLabel = new JLabel();

	JLabel rotaryHsAnalogEncLabel = new JLabel();

	JPanel hallShiftPanel = new JPanel();

	/**
	 * Keeps the title as screenName for the base class.
	 */
	public MotorEncoderBase(Frame frame, String title, boolean modal) {
		super(frame, title, modal);
		screenName = title;
	}

	/**
	 * Builds a non-modal, untitled dialog without an owner frame.
	 */
	public MotorEncoderBase() {
		this(null, "", false);
	}

	/**
	 * Builds the layout and wires every listener. The two etched titled borders are made before
	 * the base jbInit runs and the rest after it. All optional feedback panels are added here and
	 * most are hidden at the end, so the setup methods can show only the one that fits the
	 * amplifier.
	 */
	@Override
	protected void jbInit() throws Exception {
		titledBorder13 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140)),"Ratio");
		titledBorder14 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140)),"Motor Halls");
		super.jbInit();

		numLabel.setMaximumSize(new Dimension(110, 18));
		numLabel.setMinimumSize(new Dimension(120, 18));
		numLabel.setPreferredSize(new Dimension(120, 18));
		ratingsPanel.setMinimumSize(new Dimension(400, 238));
		ratingsPanel.setPreferredSize(new Dimension(400, 238));
		ratioPanel.setBorder(titledBorder13);
		hallShiftPanel.setMinimumSize(new Dimension(400, 135));
		hallShiftPanel.setPreferredSize(new Dimension(400, 135));
		hallShiftPanel.setMinimumSize(new Dimension(261, 135));
		hallShiftPanel.setBorder(titledBorder14);
		hallShiftPanel.setLayout(gridBagLayout14);
		ratioPanel.setMinimumSize(new Dimension(450, 55));
		ratioPanel.setPreferredSize(new Dimension(450, 55));
		ratioPanel.setLayout(gridBagLayout14);
		motorTurnsLabel.setDisplayedMnemonic('M');
		motorTurnsLabel.setLabelFor(motorTurnsTextField);
		motorTurnsLabel.setText("Motor turns:");
		positonTurnsLabel.setDisplayedMnemonic('P');
		positonTurnsLabel.setLabelFor(positionTurnsTextField);
		positonTurnsLabel.setText("Positon turns:");
		positionTurnsTextField.setMaximumSize(new Dimension(65, 21));
		positionTurnsTextField.setMinimumSize(new Dimension(65, 21));
		positionTurnsTextField.setPreferredSize(new Dimension(65, 21));
		// Lets this field take focus without first running the focused field's input verifier.
		positionTurnsTextField.setVerifyInputWhenFocusTarget(false);
		positionTurnsTextField.setText("1");
		positionTurnsTextField.setHorizontalAlignment(SwingConstants.TRAILING);
		motorTurnsTextField.setMaximumSize(new Dimension(65, 21));
		motorTurnsTextField.setMinimumSize(new Dimension(65, 21));
		motorTurnsTextField.setPreferredSize(new Dimension(65, 21));
		motorTurnsTextField.setVerifyInputWhenFocusTarget(false);
		motorTurnsTextField.setText("1");
		motorTurnsTextField.setHorizontalAlignment(SwingConstants.TRAILING);
		rotaryHsAnalogEncLabel.setBackground(SystemColor.info);
		rotaryHsAnalogEncLabel.setOpaque(true);
		rotaryHsAnalogEncLabel.setText("High Speed Analog Encoder");
		linearHsAnalogEncLabel.setBackground(SystemColor.info);
		linearHsAnalogEncLabel.setOpaque(true);
		linearHsAnalogEncLabel.setText("High Speed Analog Encoder");
		
		// Ratio row: the motor turns label and field, then the position turns label and field. The
		// two field columns take the spare width.
		ratioPanel.add(motorTurnsLabel,
			        new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
			            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 12, 0, 11), 0, 0));
		ratioPanel.add(motorTurnsTextField,
			        new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
			            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		ratioPanel.add(positonTurnsLabel,
			        new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0
			           ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(14, 12, 11, 0), 0, 0));
		ratioPanel.add(positionTurnsTextField,
			        new GridBagConstraints(3, 0, 1, 1, 1.0, 0.0
			           ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(11, 0, 11, 0), 0, 0));

		// Only one of nm, um and mm can be selected; um starts selected below.
		unitConversionButtonGroup.add(nmOptionButton);
		unitConversionButtonGroup.add(umOptionButton);
		unitConversionButtonGroup.add(mmOptionButton);

		border1 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(134, 134, 134)), " Motor Feedback");
		border2 = BorderFactory.createEtchedBorder(Color.white,new Color(134, 134, 134));
		border3 = BorderFactory.createEtchedBorder(Color.white,new Color(134, 134, 134));
		border4 = BorderFactory.createEtchedBorder(Color.white,new Color(134, 134, 134));
		border5 = BorderFactory.createEtchedBorder(Color.white,new Color(134, 134, 134));
		border6 = BorderFactory.createEtchedBorder(Color.white,new Color(134, 134, 134));
		border7 = BorderFactory.createEtchedBorder(Color.white,new Color(134, 134, 134));
		border8 = BorderFactory.createEtchedBorder(Color.white,new Color(134, 134, 134));
		border9 = BorderFactory.createEtchedBorder(Color.white,new Color(134, 134, 134));
		border10 = BorderFactory.createEtchedBorder(Color.white,new Color(134, 134, 134));
		border11 = BorderFactory.createEtchedBorder(Color.white,new Color(134, 134, 134));
		border12 = BorderFactory.createEtchedBorder(Color.white,new Color(134, 134, 134));
		border13 = BorderFactory.createEtchedBorder(Color.white,new Color(134, 134, 134));
		titledBorder7 = new TitledBorder(border12,"Units");
		border14 = BorderFactory.createEtchedBorder(Color.white,new Color(134, 134, 134));
		titledBorder9 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(134, 134, 134)),"Motor Feedback");
		titledBorder10 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140)),"Motor Feedback");
		titledBorder11 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140)),"Motor Feedback");
		border15 = BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140));
		titledBorder12 = new TitledBorder(border15,"Load Position Feedback");

		encoderLinesLabel.setDisplayedMnemonic('I');
		encoderLinesLabel.setLabelFor(encoderLinesTextField);
		resolverCyclesLabel.setDisplayedMnemonic('C');
		resolverCyclesLabel.setLabelFor(resolverCyclesTextField);
		outputCountDivideLabel.setDisplayedMnemonic('D');
		outputCountDivideLabel.setLabelFor(outputCountDivideCombo);
 		// Icons come from MainApplication.mainFrame, which therefore has to exist before this
 		// method runs.
 		toDiskButton.setMaximumSize(new Dimension(32, 28));
		toDiskButton.setMinimumSize(new Dimension(32, 28));
		toDiskButton.setPreferredSize(new Dimension(32, 28));
		toDiskButton.setToolTipText("Save motor data to disk.");
		toDiskButton.setMargin(new Insets(0, 0, 0, 0));
		toDiskButton.setIcon(MainApplication.mainFrame.LoadImage("todisk.gif"));
 		calculateButton.setMaximumSize(new Dimension(32, 28));
		calculateButton.setMinimumSize(new Dimension(32, 28));
		calculateButton.setPreferredSize(new Dimension(32, 28));
		calculateButton.setToolTipText("Calculate amplifier parameters.");
		calculateButton.setIcon(MainApplication.mainFrame.LoadImage("calculate.gif"));
		calculateButton.setMargin(new Insets(0, 0, 0, 0));
		calculateButton.setMnemonic('L');
		calculateButton.setText("Calculate");
 		fromDiskButton.setMaximumSize(new Dimension(32, 28));
		fromDiskButton.setMinimumSize(new Dimension(32, 28));
		fromDiskButton.setPreferredSize(new Dimension(32, 28));
		fromDiskButton.setToolTipText("Restore motor data from disk.");
		fromDiskButton.setIcon(MainApplication.mainFrame.LoadImage("fromdisk.gif"));
		fromDiskButton.setMargin(new Insets(0, 0, 0, 0));
 		toFlashButton.setMaximumSize(new Dimension(32, 28));
		toFlashButton.setMinimumSize(new Dimension(32, 28));
		toFlashButton.setPreferredSize(new Dimension(32, 28));
		toFlashButton.setToolTipText("Save motor data to amplifier flash.");
		toFlashButton.setIcon(MainApplication.mainFrame.LoadImage("toflash.gif"));
		toFlashButton.setMargin(new Insets(0, 0, 0, 0));
 		fromFlashButton.setMaximumSize(new Dimension(32, 28));
		fromFlashButton.setMinimumSize(new Dimension(32, 28));
		fromFlashButton.setPreferredSize(new Dimension(32, 28));
		fromFlashButton.setToolTipText("Restore motor data from amplifier flash.");
		fromFlashButton.setIcon(MainApplication.mainFrame.LoadImage("fromflash.gif"));
		fromFlashButton.setMargin(new Insets(0, 0, 0, 0));

		inertiaMassTextField.setMaximumSize(new Dimension(70, 21));
		inertiaMassTextField.setMinimumSize(new Dimension(70, 21));
		inertiaMassTextField.setPreferredSize(new Dimension(70, 21));
		inertiaMassTextField.setHorizontalAlignment(SwingConstants.RIGHT);
		torqueForceConstTextField.setMaximumSize(new Dimension(93, 21));
		torqueForceConstTextField.setMinimumSize(new Dimension(93, 21));
		torqueForceConstTextField.setPreferredSize(new Dimension(93, 21));
		torqueForceConstTextField.setHorizontalAlignment(SwingConstants.RIGHT);
		backEmfConstTextField.setMaximumSize(new Dimension(93, 21));
		backEmfConstTextField.setMinimumSize(new Dimension(93, 21));
		backEmfConstTextField.setPreferredSize(new Dimension(93, 21));
		backEmfConstTextField.setHorizontalAlignment(SwingConstants.RIGHT);
		resistanceTextField.setMaximumSize(new Dimension(60, 21));
		resistanceTextField.setMinimumSize(new Dimension(60, 21));
		resistanceTextField.setPreferredSize(new Dimension(60, 21));
		resistanceTextField.setHorizontalAlignment(SwingConstants.RIGHT);
		inductanceTextField.setMaximumSize(new Dimension(60, 21));
		inductanceTextField.setMinimumSize(new Dimension(60, 21));
		inductanceTextField.setPreferredSize(new Dimension(60, 21));
		inductanceTextField.setHorizontalAlignment(SwingConstants.RIGHT);
		peakTorqueForceTextField.setMaximumSize(new Dimension(77, 21));
		peakTorqueForceTextField.setMinimumSize(new Dimension(77, 21));
		peakTorqueForceTextField.setPreferredSize(new Dimension(77, 21));
		peakTorqueForceTextField.setHorizontalAlignment(SwingConstants.RIGHT);
		contTorqueForceTextField.setMaximumSize(new Dimension(77, 21));
		contTorqueForceTextField.setMinimumSize(new Dimension(77, 21));
		contTorqueForceTextField.setPreferredSize(new Dimension(77, 21));
		contTorqueForceTextField.setHorizontalAlignment(SwingConstants.RIGHT);
		velocityLimitTextField.setMaximumSize(new Dimension(77, 21));
		velocityLimitTextField.setMinimumSize(new Dimension(77, 21));
		velocityLimitTextField.setPreferredSize(new Dimension(77, 21));
		velocityLimitTextField.setHorizontalAlignment(SwingConstants.RIGHT);
		numPolesTextField.setMaximumSize(new Dimension(29, 21));
		numPolesTextField.setMinimumSize(new Dimension(29, 21));
		numPolesTextField.setPreferredSize(new Dimension(29, 21));
		numPolesTextField.setHorizontalAlignment(SwingConstants.RIGHT);
		brakeRespTimeTextField.setMaximumSize(new Dimension(68, 19));
		brakeRespTimeTextField.setMinimumSize(new Dimension(68, 19));
		brakeRespTimeTextField.setPreferredSize(new Dimension(68, 19));
		brakeRespTimeTextField.setHorizontalAlignment(SwingConstants.RIGHT);

		// The frame does not close the dialog itself; the this_windowClosing override disposes
		// only when okToCancel agrees.
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		encoderLinesTextField.setMinimumSize(new Dimension(65, 21));
		encoderLinesTextField.setPreferredSize(new Dimension(65, 21));
		encoderLinesTextField.setHorizontalAlignment(SwingConstants.RIGHT);
		resolverCyclesTextField.setMinimumSize(new Dimension(65, 21));
		resolverCyclesTextField.setPreferredSize(new Dimension(65, 21));
		resolverCyclesTextField.setHorizontalAlignment(SwingConstants.RIGHT);
		encoderResTextField.setMaximumSize(new Dimension(68, 20));
		encoderResTextField.setMinimumSize(new Dimension(68, 20));
		encoderResTextField.setPreferredSize(new Dimension(68, 20));
		encoderResTextField.setHorizontalAlignment(SwingConstants.RIGHT);
		magPolePairTextField.setMaximumSize(new Dimension(55, 21));
		magPolePairTextField.setMinimumSize(new Dimension(55, 21));
		magPolePairTextField.setPreferredSize(new Dimension(55, 21));
		magPolePairTextField.setHorizontalAlignment(SwingConstants.RIGHT);
		linearIncrementalEncoderPanel.setLayout(gridBagLayout9);
		linearIncrementalEncoderPanel.setBorder(border1);
		linearIncrementalEncoderPanel.setMaximumSize(new Dimension(450, 70));
		linearIncrementalEncoderPanel.setMinimumSize(new Dimension(450, 70));
		linearIncrementalEncoderPanel.setPreferredSize(new Dimension(450, 70));
		unitsEnglishRadioButton.setMnemonic('E');
		modelNumTextField.setMaximumSize(new Dimension(166, 21));
		modelNumTextField.setMinimumSize(new Dimension(166, 21));
		modelNumTextField.setPreferredSize(new Dimension(166, 21));
		inertiaMassUnitsComboBox.setMaximumSize(new Dimension(84, 21));
		inertiaMassUnitsComboBox.setMinimumSize(new Dimension(84, 21));
		inertiaMassUnitsComboBox.setPreferredSize(new Dimension(84, 21));
		torqueForceConstantUnitsComboBox.setMaximumSize(new Dimension(85, 21));
		torqueForceConstantUnitsComboBox.setMinimumSize(new Dimension(85, 21));
		torqueForceConstantUnitsComboBox.setPreferredSize(new Dimension(85, 21));
		backEmfConstUnitsComboBox.setMaximumSize(new Dimension(85, 21));
		backEmfConstUnitsComboBox.setMinimumSize(new Dimension(85, 21));
		backEmfConstUnitsComboBox.setPreferredSize(new Dimension(85, 21));
		peakTorqueForceUnitsComboBox.setMinimumSize(new Dimension(58, 21));
		peakTorqueForceUnitsComboBox.setPreferredSize(new Dimension(58, 21));
		continuousTorqueForceUnitsComboBox.setMinimumSize(new Dimension(58, 21));
		continuousTorqueForceUnitsComboBox.setPreferredSize(new Dimension(58, 21));
		unitsMetricRadioButton.setMnemonic('M');
		okButton.setToolTipText("Save motor data to flash and close screen.");
		cancelButton.setToolTipText("Close screen without saving changes to flash.");
		unitsPanel.setMaximumSize(new Dimension(138, 53));
		unitsPanel.setMinimumSize(new Dimension(138, 53));
		unitsPanel.setPreferredSize(new Dimension(138, 53));
		jPanel3.setMaximumSize(new Dimension(195, 98));
		jPanel3.setMinimumSize(new Dimension(195, 98));
		jPanel3.setPreferredSize(new Dimension(195, 98));
		jPanel1.setMaximumSize(new Dimension(206, 203));
		jPanel1.setMinimumSize(new Dimension(206, 203));
		jPanel1.setPreferredSize(new Dimension(206, 203));
		jPanel4.setMaximumSize(new Dimension(195, 149));
		jPanel4.setMinimumSize(new Dimension(195, 149));
		jPanel4.setPreferredSize(new Dimension(195, 149));
		MotorTabPanel.setMaximumSize(new Dimension(401,351));
		MotorTabPanel.setMinimumSize(new Dimension(401,351));
		MotorTabPanel.setPreferredSize(new Dimension(401,351));
		rotaryIncrementalEncoderPanel.setLayout(gridBagLayout8);
		countsLabel.setText("counts");

		// Read-only and outside the focus cycle, because the counts follow the lines field at four
		// counts per line through eLinesTextField_actionPerformed.
		encoderCountsTextField.setHorizontalAlignment(SwingConstants.RIGHT);
		encoderCountsTextField.setEditable(false);
		encoderCountsTextField.setPreferredSize(new Dimension(65, 21));
		encoderCountsTextField.setMinimumSize(new Dimension(65, 21));
		encoderCountsTextField.setBackground(this.getBackground());
		encoderCountsTextField.setFocusable(false);
		encoderLinesLabel.setText("lines  = ");
		encoderLinesLabel.setPreferredSize(new Dimension(56, 17));
		encoderLinesLabel.setMinimumSize(new Dimension(56, 17));
		encoderLinesLabel.setMaximumSize(new Dimension(56, 17));
		resolverCyclesLabel.setText("Number of Resolver Cycles");
		resolverCyclesLabel.setPreferredSize(new Dimension(170, 17));
		resolverCyclesLabel.setMinimumSize(new Dimension(170, 17));
		resolverCyclesLabel.setMaximumSize(new Dimension(170, 17));
		resolverCyclesLabel.setMaximumSize(new Dimension(170, 17));
		outputCountDivideLabel.setText("Output Count Divider:");
		encoderLossCheckBox.setMaximumSize(new Dimension(190, 22));
		encoderLossCheckBox.setMinimumSize(new Dimension(190, 22));
		encoderLossCheckBox.setPreferredSize(new Dimension(190, 22));
		encoderLossCheckBox.setToolTipText("Enable Encoder Loss Detection.");
		encoderLossCheckBox.setMnemonic('I');
		encoderLossCheckBox.setText("Enable Encoder Loss Detection");
		// Each loss check box writes its own bit straight into the options parameter; see the
		// *LossCheckBox_actionPerformed handlers near the end of the class.
		encoderLossCheckBox.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				encoderLossCheckBox_actionPerformed();
			}});
		positionEncoderLossCheckBox.setMaximumSize(new Dimension(190, 22));
		positionEncoderLossCheckBox.setMinimumSize(new Dimension(190, 22));
		positionEncoderLossCheckBox.setPreferredSize(new Dimension(190, 22));
		positionEncoderLossCheckBox.setToolTipText("Enable Encoder Loss Detection.");
		positionEncoderLossCheckBox.setMnemonic('I');
		positionEncoderLossCheckBox.setText("Enable Encoder Loss Detection");
		positionEncoderLossCheckBox.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				posEncoderLossCheckBox_actionPerformed();
			}});
		indexLossCheckBox.setMaximumSize(new Dimension(190, 22));
		indexLossCheckBox.setMinimumSize(new Dimension(190, 22));
		indexLossCheckBox.setPreferredSize(new Dimension(190, 22));
		indexLossCheckBox.setToolTipText("If selected enable differential signals errors on encoder index.");
		indexLossCheckBox.setMnemonic('E');
		indexLossCheckBox.setText("Enable Index Loss Detection");
		indexLossCheckBox.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				indexLossCheckBox_actionPerformed();
			}});
		positionIndexLossCheckBox.setMaximumSize(new Dimension(190, 22));
		positionIndexLossCheckBox.setMinimumSize(new Dimension(190, 22));
		positionIndexLossCheckBox.setPreferredSize(new Dimension(190, 22));
		positionIndexLossCheckBox.setToolTipText("If selected enale differential signals errors on encoder index.");
		positionIndexLossCheckBox.setMnemonic('E');
		positionIndexLossCheckBox.setText("Enable Index Loss Detection");
		positionIndexLossCheckBox.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				posIndexLossCheckBox_actionPerformed();
			}});
		rotaryIncrementalEncoderPanel.setBorder(titledBorder9);
		rotaryIncrementalEncoderPanel.setMaximumSize(new Dimension(260, 100));
		rotaryIncrementalEncoderPanel.setMinimumSize(new Dimension(260, 100));
		rotaryIncrementalEncoderPanel.setPreferredSize(new Dimension(260, 100));
		
		nmOptionButton.setText("nm");
		nmOptionButton.setMnemonic('n');
		// Each unit button rewrites parameter 97, re-stores the resolution and pole length texts
		// in its unit codes, and commits the resolution again.
		nmOptionButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				nmOptionButton_actionPerformed();
			}});
		umOptionButton.setSelected(true);
		umOptionButton.setText("um");
		umOptionButton.setMnemonic('u');
		umOptionButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				umOptionButton_actionPerformed();
			}});
		mmOptionButton.setText("mm");
		mmOptionButton.setMnemonic('m');
		mmOptionButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				mmOptionButton_actionPerformed();
			}});
		
		// Index 0 is the default entry; selecting it fires the hall shift listener, which stores
		// it.
		setDefaultHallShiftButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				hallShiftComboBox.setSelectedIndex(0);  //default is first in index
			}
		});

		jTabbedPane1.setMaximumSize(new Dimension(450,440));
		jTabbedPane1.setMinimumSize(new Dimension(450,440));
		jTabbedPane1.setPreferredSize(new Dimension(450,440));
		hallPanel1.setBorder(border2);
		hallPanel1.setMinimumSize(new Dimension(454, 428));
		hallPanel1.setPreferredSize(new Dimension(454, 428));
		hallSensorsLabel.setText("Hall Sensors:");

		brakePanel1.setBorder(border2);
		brakePanel1.setMaximumSize(new Dimension(357, 115));
		brakePanel1.setMinimumSize(new Dimension(357, 115));
		brakePanel1.setPreferredSize(new Dimension(357, 115));
		brakePanel1.setLayout(gridBagLayout12);
		

	    brakeRespTimeLabel.setDisplayedMnemonic('B');
	    brakeRespTimeLabel.setLabelFor(brakeRespTimeTextField);
	    brakeRespTimeLabel.setText("Brake/Stop delay time:");
	    brakeRespTimeUnits.setText("ms");
	    brakeDefaultButton.setText("Set Defaults");
	    brakeDefaultButton.setMnemonic('D');
	    brakelabel.setBorder(BorderFactory.createEtchedBorder());
	    brakelabel.setMaximumSize(new Dimension(356, 228));
	    brakelabel.setMinimumSize(new Dimension(356, 228));
	    brakelabel.setPreferredSize(new Dimension(356, 228));
	    jLabel1.setMaximumSize(new Dimension(200, 17));
	    jLabel1.setMinimumSize(new Dimension(200, 17));
	    jLabel1.setPreferredSize(new Dimension(200, 17));
	    jLabel1.setDisplayedMnemonic('R');
	    jLabel1.setLabelFor(brakeActivationVelocityTextField);
	    jLabel1.setText("Brake/Stop activation velocity:");
	    jLabel2.setMaximumSize(new Dimension(225, 17));
	    jLabel2.setMinimumSize(new Dimension(225, 17));
	    jLabel2.setPreferredSize(new Dimension(225, 17));
	    jLabel2.setDisplayedMnemonic('P');
	    jLabel2.setLabelFor(PWMDelayTextField);
	    jLabel2.setText("PWM delay brake/stop response time:");
	    brakeRespTimeUnits1.setText("ms");
	    brakeActivationVelocityUnitLabel.setText("rpm");
	    PWMDelayTextField.setMaximumSize(new Dimension(68, 19));
	    PWMDelayTextField.setMinimumSize(new Dimension(68, 19));
	    PWMDelayTextField.setPreferredSize(new Dimension(68, 19));
	    PWMDelayTextField.setHorizontalAlignment(SwingConstants.RIGHT);
	    brakeActivationVelocityTextField.setMaximumSize(new Dimension(68, 19));
	    brakeActivationVelocityTextField.setMinimumSize(new Dimension(68, 19));
	    brakeActivationVelocityTextField.setPreferredSize(new Dimension(68, 19));
	    brakeActivationVelocityTextField.setHorizontalAlignment(SwingConstants.RIGHT);

		encoderTab.setMaximumSize(new Dimension(401,379));
		encoderTab.setMinimumSize(new Dimension(401,379));
		encoderTab.setPreferredSize(new Dimension(401,379));
		encoderTab.setLayout(gridBagLayout16);
		brakeTab.setMaximumSize(new Dimension(401,379));
		brakeTab.setMinimumSize(new Dimension(401,379));
		brakeTab.setPreferredSize(new Dimension(401,379));

		manufacturerComboBox.setMaximumSize(new Dimension(161, 21));
		manufacturerComboBox.setMinimumSize(new Dimension(161, 21));
		manufacturerComboBox.setPreferredSize(new Dimension(161, 21));
		// Editable, so a manufacturer that is not in the list can be typed.
		manufacturerComboBox.setEditable( true );
		modelLabel.setText("Model:");
		modelLabel.setDisplayedMnemonic('D');
		modelLabel.setLabelFor(modelComboBox);
		seriesLabel.setText("Series:");
		seriesLabel.setDisplayedMnemonic('I');
		seriesLabel.setLabelFor(seriesComboBox);
		seriesComboBox.setMaximumSize(new Dimension(64, 21));
		seriesComboBox.setMinimumSize(new Dimension(64, 21));
		seriesComboBox.setPreferredSize(new Dimension(64, 21));
		modelComboBox.setMaximumSize(new Dimension(64, 21));
		modelComboBox.setMinimumSize(new Dimension(64, 21));
		modelComboBox.setPreferredSize(new Dimension(64, 21));
		motorMfgModelPanel.setLayout(xYLayout1);
		motorMfgModelPanel.setMaximumSize(new Dimension(272, 74));
		motorMfgModelPanel.setMinimumSize(new Dimension(272, 74));
		motorMfgModelPanel.setPreferredSize(new Dimension(272, 74));
		manufacturerTextField.setMaximumSize(new Dimension(166, 21));
		manufacturerTextField.setMinimumSize(new Dimension(166, 21));
		manufacturerLabel.setDisplayedMnemonic('N');
		manufacturerLabel.setLabelFor(manufacturerComboBox);
		modelNumLabel.setDisplayedMnemonic('D');
		modelNumLabel.setLabelFor(modelNumTextField);
		inertiaMassLabel.setDisplayedMnemonic('A');
		inertiaMassLabel.setLabelFor(inertiaMassTextField);
		numLabel.setDisplayedMnemonic('O');
		numLabel.setLabelFor(numPolesTextField);
		peakTorqueForceLabel.setDisplayedMnemonic('P');
		peakTorqueForceLabel.setLabelFor(peakTorqueForceTextField);
		continuousTorqueForceLabel.setDisplayedMnemonic('C');
		continuousTorqueForceLabel.setLabelFor(contTorqueForceTextField);
		velocityLimitLabel.setDisplayedMnemonic('V');
		velocityLimitLabel.setLabelFor(velocityLimitTextField);
		torqueForceConstantLabel.setDisplayedMnemonic('S');
		torqueForceConstantLabel.setLabelFor(torqueForceConstTextField);
		backEmfConstLabel.setDisplayedMnemonic('K');
		backEmfConstLabel.setLabelFor(backEmfConstTextField);
		resistanceLabel.setDisplayedMnemonic('R');
		resistanceLabel.setLabelFor(resistanceTextField);
		inductanceLabel.setDisplayedMnemonic('U');
		inductanceLabel.setLabelFor(inductanceTextField);
		rotaryAnalogEncoderPanel.setBorder(titledBorder10);
		rotaryAnalogEncoderPanel.setMaximumSize(new Dimension(440,190));
		rotaryAnalogEncoderPanel.setMinimumSize(new Dimension(440,190));
		rotaryAnalogEncoderPanel.setPreferredSize(new Dimension(440,190));
		rotaryAnalogEncoderPanel.setLayout(gridBagLayout13);
	    rotaryAnalogInputLinesLabel.setDisplayedMnemonic('F');
	    rotaryAnalogInputLinesLabel.setLabelFor(rotaryAnalogInputLinesTextField);
	    rotaryAnalogInputLinesLabel.setText("Fundamental Lines:");
	    rotaryAnalogInputLinesTextField.setMaximumSize(new Dimension(75, 21));
	    rotaryAnalogInputLinesTextField.setMinimumSize(new Dimension(75, 21));
	    rotaryAnalogInputLinesTextField.setPreferredSize(new Dimension(75, 21));
	    rotaryAnalogInputLinesTextField.setText("536870922");
	    rotaryAnalogInputLinesTextField.setHorizontalAlignment(SwingConstants.TRAILING);
	    interpolationLabel.setDisplayedMnemonic('N');
	    interpolationLabel.setLabelFor(interpolationComboBox);
	    interpolationLabel.setText("Interpolation:");
	    resultCountsPerRevLabel.setBackground(UIManager.getColor("info"));
	    resultCountsPerRevLabel.setMaximumSize(new Dimension(80, 21));
	    resultCountsPerRevLabel.setMinimumSize(new Dimension(80, 21));
	    resultCountsPerRevLabel.setOpaque(true);
	    resultCountsPerRevLabel.setPreferredSize(new Dimension(80, 21));
	    resultCountsPerRevLabel.setHorizontalAlignment(SwingConstants.TRAILING);
	    resultCountsPerRevLabel.setText("549755822864");
	    interpolatedCountsPerRevLabel.setText("Interpolated Counts Per Rev:");
		linearAnalogEncoderPanel.setBorder(titledBorder11);
		linearAnalogEncoderPanel.setMaximumSize(new Dimension(437,180));
		linearAnalogEncoderPanel.setMinimumSize(new Dimension(437,180));
		linearAnalogEncoderPanel.setPreferredSize(new Dimension(437,180));
		linearAnalogEncoderPanel.setLayout(gridBagLayout5);
	    pitchTextField.setMaximumSize(new Dimension(74, 21));
	    pitchTextField.setMinimumSize(new Dimension(74, 21));
	    pitchTextField.setPreferredSize(new Dimension(74, 21));
	    pitchTextField.setText("20");
	    pitchTextField.setHorizontalAlignment(SwingConstants.TRAILING);
	    countPerPoleTextField.setMaximumSize(new Dimension(68, 21));
	    countPerPoleTextField.setMinimumSize(new Dimension(68, 21));
	    countPerPoleTextField.setPreferredSize(new Dimension(68, 21));
	    countPerPoleTextField.setText("20");
	    countPerPoleTextField.setHorizontalAlignment(SwingConstants.TRAILING);
	    polePitchLabel.setBackground(UIManager.getColor("info"));
	    polePitchLabel.setMaximumSize(new Dimension(68, 21));
	    polePitchLabel.setMinimumSize(new Dimension(68, 21));
	    polePitchLabel.setOpaque(true);
	    polePitchLabel.setPreferredSize(new Dimension(68, 21));
	    polePitchLabel.setText("20");
	    polePitchLabel.setHorizontalAlignment(SwingConstants.TRAILING);
	    linearAnalogPitchLabel.setText("Fundamental Pitch:");
	    linearAnalogPitchLabel.setDisplayedMnemonic('H');
	    linearAnalogPitchLabel.setLabelFor(pitchTextField);
	    pitchUnitLabel.setText("um");
        
        linearInterpolationComboBox.setMaximumSize(new Dimension(70, 21));
        linearInterpolationComboBox.setMinimumSize(new Dimension(70, 21));
        linearInterpolationComboBox.setPreferredSize(new Dimension(70, 21));
        
        hallShiftComboBox.setMaximumSize(new Dimension(70, 21));
        hallShiftComboBox.setMinimumSize(new Dimension(70, 21));
        hallShiftComboBox.setPreferredSize(new Dimension(70, 21));
        
        linearInterpolationLabel.setDisplayedMnemonic('I');
        linearInterpolationLabel.setLabelFor(linearInterpolationComboBox);
	    linearInterpolationLabel.setText("Interpolation:");
	    resolutionLabel.setText("Interpolated Resolution:");
	    linearResolutionValueLabel.setBackground(UIManager.getColor("info"));
	    linearResolutionValueLabel.setMaximumSize(new Dimension(70, 21));
	    linearResolutionValueLabel.setMinimumSize(new Dimension(70, 21));
	    linearResolutionValueLabel.setOpaque(true);
	    linearResolutionValueLabel.setPreferredSize(new Dimension(70, 21));
	    linearResolutionValueLabel.setHorizontalAlignment(SwingConstants.TRAILING);
	    linearResolutionValueLabel.setText("5");
	    resolutionUnitsLabel.setText("um");
	    // Disabled and borderless, with black disabled text, so the field reads like an
	    // information label.
	    rotaryAnalogInputCountsTextField.setBackground(SystemColor.info);
	    rotaryAnalogInputCountsTextField.setMaximumSize(new Dimension(80, 21));
	    rotaryAnalogInputCountsTextField.setMinimumSize(new Dimension(80, 21));
	    rotaryAnalogInputCountsTextField.setPreferredSize(new Dimension(80, 21));
	    rotaryAnalogInputCountsTextField.setFocusable(false);
	    rotaryAnalogInputCountsTextField.setText("4000");
	    rotaryAnalogInputCountsTextField.setHorizontalAlignment(SwingConstants.TRAILING);
	    rotaryAnalogInputCountsTextField.setEnabled(false);
	    rotaryAnalogInputCountsTextField.setBorder(null);
	    rotaryAnalogInputCountsTextField.setDisabledTextColor(Color.black);
	    interpolationComboBox.setMaximumSize(new Dimension(80, 21));
	    interpolationComboBox.setMinimumSize(new Dimension(80, 21));
	    interpolationComboBox.setPreferredSize(new Dimension(80, 21));
	    rotaryAnalogCountsLabel.setText("Fundamental Counts");
	    jLabel3.setText("=");
	    jLabel4.setText("=");
	    linearAnalogFundResTextField.setMaximumSize(new Dimension(70, 21));
	    linearAnalogFundResTextField.setMinimumSize(new Dimension(70, 21));
	    linearAnalogFundResTextField.setPreferredSize(new Dimension(70, 21));
	    linearAnalogFundResTextField.setBackground(SystemColor.info);
	    linearAnalogFundResTextField.setEnabled(false);
	    linearAnalogFundResTextField.setBorder(null);
	    linearAnalogFundResTextField.setDisabledTextColor(Color.black);
	    linearAnalogFundResTextField.setHorizontalAlignment(SwingConstants.TRAILING);
	    linearAnalogFundResTextField.setText("5");
	    hallShiftCountsValueLabel.setOpaque(true);
	    hallShiftCountsValueLabel.setMaximumSize(new Dimension(70, 21));
	    hallShiftCountsValueLabel.setMinimumSize(new Dimension(70, 21));
	    hallShiftCountsValueLabel.setPreferredSize(new Dimension(70, 21));
	    hallShiftCountsValueLabel.setBackground(SystemColor.info);
	    hallShiftCountsValueLabel.setBorder(null);
	    hallShiftCountsValueLabel.setHorizontalAlignment(SwingConstants.TRAILING);
	    hallMagPoleLengthValLabel.setOpaque(true);
	    hallMagPoleLengthValLabel.setMaximumSize(new Dimension(70, 21));
	    hallMagPoleLengthValLabel.setMinimumSize(new Dimension(70, 21));
	    hallMagPoleLengthValLabel.setPreferredSize(new Dimension(70, 21));
	    hallMagPoleLengthValLabel.setBackground(SystemColor.info);
	    hallMagPoleLengthValLabel.setBorder(null);
	    hallMagPoleLengthValLabel.setHorizontalAlignment(SwingConstants.TRAILING);
	    setDefaultHallShiftButton.setMnemonic('D');
	    hallShiftLabel.setDisplayedMnemonic('H');
	    hallShiftLabel.setLabelFor(hallShiftComboBox);
	    lineraAnalogFunResUnitsLabel.setText("um");
	    linearFundResLabel.setText("Fundamental");
	    jLabel5.setText("Resolution");
		positionEncoderCountsTextField.setBackground(this.getBackground());
		positionEncoderCountsTextField.setFocusable(false);
		positionEncoderCountsTextField.setMinimumSize(new Dimension(65, 21));
		positionEncoderCountsTextField.setPreferredSize(new Dimension(65, 21));
		positionEncoderCountsTextField.setEditable( false );
		positionEncoderCountsTextField.setHorizontalAlignment(SwingConstants.RIGHT);
		positionRotaryIncrementalEncoderPanel.setPreferredSize(new Dimension(260, 110));
		positionRotaryIncrementalEncoderPanel.setMinimumSize(new Dimension(260, 110));
		positionRotaryIncrementalEncoderPanel.setBorder(titledBorder12);
		positionRotaryIncrementalEncoderPanel.setMaximumSize(new Dimension(260, 110));
		positionRotaryIncrementalEncoderPanel.setLayout(gridBagLayout11);
		positionCountsLabel.setText("counts");
		positionEncoderLinesLabel.setPreferredSize(new Dimension(46, 17));
		positionEncoderLinesLabel.setDisplayedMnemonic('N');
		positionEncoderLinesLabel.setLabelFor(positionEncoderLinesTextField);
		positionEncoderLinesLabel.setMinimumSize(new Dimension(46, 17));
		positionEncoderLinesLabel.setMaximumSize(new Dimension(46, 17));
		positionEncoderLinesTextField.setHorizontalAlignment(SwingConstants.RIGHT);
		positionEncoderLinesTextField.setPreferredSize(new Dimension(65, 21));
		positionEncoderLinesTextField.setMinimumSize(new Dimension(65, 21));
		// Enter in the load lines field commits the lines through eLinesTextField_actionPerformed
		// with parameter 91.
		positionEncoderLinesTextField.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				positionEncoderLinesTextField_actionPerformed();
		}});
	    // Skips when the amplifier has no position encoder. It also skips when the text equals the
	    // stored counts divided by four (a stored 4000 shows as "1000"), and when focus leaves
	    // only briefly, as when another window is activated.
	    positionEncoderLinesTextField.addFocusListener(new java.awt.event.FocusAdapter() {
	    	public void focusLost(java.awt.event.FocusEvent e) {

	    		if (!MainApplication.progMgr.ampInUse.features.isAmpPositionEncoderCapable()) {
	    			return;
	    		}

		    	String strLines = MainApplication.progMgr.ampInUse.getParameterLocalValue((short)91, (short)0);
				strLines = Integer.toString(Integer.parseInt(strLines)/4);
		        if (positionEncoderLinesTextField.getText().compareTo(strLines) == 0) {
		            return;
		        }
		        if (e.isTemporary()) {
		            return;
		        }

	    		positionEncoderLinesTextField_actionPerformed();
	    	}});
		encoderResLabel1.setLabelFor(positionEncoderResTextField);
		encoderResLabel1.setDisplayedMnemonic('R');
		encoderResLabel1.setText("Encoder Resolution:");
		// Commits the load resolution only when the text differs from parameter 91 in the position
		// encoder units and the focus change is permanent.
		positionEncoderResTextField.addFocusListener(new java.awt.event.FocusAdapter() {
			public void focusLost(FocusEvent e) {
			    String presentValue = MainApplication.progMgr.ampInUse.getParameterLocalValue((short)91, MainApplication.progMgr.ampInUse.features.getPositionEncoderUnits());
				if(positionEncoderResTextField.getText().compareTo(presentValue) == 0)
					return;
				if(e.isTemporary())
					return;
				positionEncoderResTextField_actionPerformed();
			}
		});
		// Enter commits the resolution and, on success, moves focus to OK.
		positionEncoderResTextField.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (positionEncoderResTextField_actionPerformed())
					okButton.requestFocus();
			}
		});
		positionEncoderResTextField.setHorizontalAlignment(SwingConstants.RIGHT);
		positionEncoderResTextField.setPreferredSize(new Dimension(68, 20));
		positionEncoderResTextField.setMinimumSize(new Dimension(68, 20));
		positionEncoderResTextField.setMaximumSize(new Dimension(68, 20));
		// Linear load panel. setPositionEncoderSSi and setPositionEncoderBiss enlarge it to fit
		// the sub-panels they place inside it.
		positionLinearIncrementalEncoderPanel.setPreferredSize(new Dimension(350, 120));
		positionLinearIncrementalEncoderPanel.setMinimumSize(new Dimension(350, 120));
		positionLinearIncrementalEncoderPanel.setBorder(titledBorder12);
		positionLinearIncrementalEncoderPanel.setMaximumSize(new Dimension(350, 120));
		positionLinearIncrementalEncoderPanel.setLayout(gridBagLayout15);
		jLabel6.setText("um");
		positionEncoderLinesLabel.setText("lines =");
		positionEncoderPanel.setLayout(gridBagLayout17);
		magPolePairLabel.setText("Magnetic Pole Pair Length:");
		magPolePairLabel.setDisplayedMnemonic('G');
		magPolePairLabel.setLabelFor(magPolePairTextField);
		magPolePairUnits.setText("mm");
		setDefaultCountsButton.setMaximumSize(new Dimension(110, 25));
		setDefaultCountsButton.setMinimumSize(new Dimension(110, 25));
		setDefaultCountsButton.setPreferredSize(new Dimension(110, 25));
		setDefaultCountsButton.setMargin(new Insets(2, 4, 2, 4));
		setDefaultCountsButton.setMnemonic('D');
		setDefaultCountsButton.setText("Restore Default");
		setDefaultCountsButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				setDefaultCountsButton_actionPerformed(e);
			}
		});
		ratingsPanel.setLayout(gridBagLayout10);

        unitsGroup.add(unitsMetricRadioButton);
        unitsGroup.add(unitsEnglishRadioButton);
        titledBorder1 = new TitledBorder(null," Encoder Units ");
	    getContentPane().setLayout(gridBagLayout6);
	    manufacturerLabel.setText("Manufacturer: ");
	    MotorTabPanel.setLayout(xYLayout2);
	    modelNumLabel.setText("Model Number:");
	    jPanel3.setBorder(border2);
	    jPanel3.setLayout(gridBagLayout4);
	    inertiaMassLabel.setText("Motor Inertia:");
        numLabel.setText("Number of Poles:");
        jPanel1.setLayout(gridBagLayout1);
        jPanel1.setBorder(border3);
        torqueForceConstantLabel.setText("Torque Constant:");
        backEmfConstLabel.setText("Back emf Constant:");
        resistanceLabel.setText("Resistance:");
        resistanceUnits.setText("ohms");
        inductanceLabel.setText("Inductance:");
        inductanceUnits.setText("mH");
        jPanel4.setBorder(border4);
        jPanel4.setLayout(gridBagLayout3);
        peakTorqueForceLabel.setText("Peak Torque:");
        continuousTorqueForceLabel.setText("Continuous Torque:");
        velocityLimitLabel.setText("Velocity Limit:");
        velocityLimitUnits.setText("mm/s");
        unitsPanel.setLayout(gridBagLayout2);
        unitsPanel.setBorder(titledBorder7);
        unitsMetricRadioButton.setText("Metric");
        unitsEnglishRadioButton.setText("English");
        brakeTab.setLayout(gridBagLayout7);

        encoderResLabel.setText("Encoder Resolution:");
        encoderResLabel.setDisplayedMnemonic('R');
        encoderResLabel.setLabelFor(encoderResTextField);

        magPolePairUnits.setText("mm");
        jTabbedPane1.add(MotorTabPanel,"Motor");
	    // The manufacturer combo and text field share one position, as do the model number field
	    // and the series and model combos. setupMotorManufacturer and
	    // setCmsModelGuiComponentsVisible choose which of each pair is visible.
	    motorMfgModelPanel.add(manufacturerComboBox, new XYConstraints(98, 4, 166, -1));
	    motorMfgModelPanel.add(manufacturerTextField, new XYConstraints(98, 4, 166, -1));
	    motorMfgModelPanel.add(manufacturerLabel, new XYConstraints(8, 6, -1, -1));
	    motorMfgModelPanel.add(modelNumLabel, new XYConstraints(8, 48, -1, -1));
        motorMfgModelPanel.add(modelNumTextField, new XYConstraints(98, 45, 166, -1));
        motorMfgModelPanel.add(seriesLabel, new XYConstraints(8, 48, -1, -1));
        motorMfgModelPanel.add( seriesComboBox, new XYConstraints( 47, 45, 66, 20 ) );
        motorMfgModelPanel.add( modelComboBox, new XYConstraints( 197, 45, 67, 20 ) );
        motorMfgModelPanel.add( modelLabel, new XYConstraints( 155, 48, -1, -1 ) );

        unitsPanel.add(unitsEnglishRadioButton,
			       new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
			           ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 8), 0, 0));
		unitsPanel.add(unitsMetricRadioButton,
			       new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
			           ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 7, 0, 0), 0, 0));
        jPanel1.add(torqueForceConstantLabel,
			       new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0
			           ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 11, 0, 0), 0, 0));
        jPanel1.add(torqueForceConstTextField,
			       new GridBagConstraints(0, 1, 2, 1, 1.0, 0.0
			           ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 11, 0, 0), 0, 0));
        jPanel1.add(backEmfConstTextField,
			       new GridBagConstraints(0, 3, 2, 1, 1.0, 0.0
			           ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 11, 0, 0), 0, 0));
        jPanel1.add(backEmfConstLabel,
			       new GridBagConstraints(0, 2, 3, 1, 0.0, 0.0
			           ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(7, 11, 0, 77), 0, 0));
        jPanel1.add(resistanceLabel,
			       new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0
			           ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(7, 11, 0, 0), 0, 0));
        jPanel1.add(inductanceTextField,
			       new GridBagConstraints(0, 7, 1, 1, 1.0, 0.0
			           ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 11, 0, 0), 0, 0));
        jPanel1.add(inductanceLabel,
			       new GridBagConstraints(0, 6, 1, 1, 0.0, 0.0
			           ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(7, 11, 0, 0), 0, 0));
        jPanel1.add(resistanceTextField,
			       new GridBagConstraints(0, 5, 1, 1, 1.0, 0.0
			           ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 11, 0, 0), 0, 0));
        jPanel1.add(backEmfConstUnitsComboBox,
			       new GridBagConstraints(2, 3, 1, 1, 1.0, 0.0
			           ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 6), 0, 0));
		jPanel1.add(torqueForceConstantUnitsComboBox,
			       new GridBagConstraints(2, 1, 1, 1, 1.0, 0.0
			           ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 6), 0, 0));
		jPanel1.add(inductanceUnits,
			       new GridBagConstraints(0, 7, 2, 1, 0.0, 0.0
			           ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 73, 0, 0), 0, 0));
		jPanel1.add(resistanceUnits,
			       new GridBagConstraints(0, 5, 2, 1, 0.0, 0.0
			           ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 70, 0, 0), 0, 0));
		jPanel1.add(magPolePairLabel,
			       new GridBagConstraints(0, 8, 3, 1, 0.0, 0.0
			           ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(7, 11, 2, 0), 0, 0));
		jPanel1.add(magPolePairTextField,
			       new GridBagConstraints(0, 9, 1, 1, 0.0, 0.0
			           ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 11, 0, 0), 0, 0));
		jPanel1.add(magPolePairUnits,
			       new GridBagConstraints(0, 9, 2, 1, 0.0, 0.0
			           ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 68, 0, 0), 0, 0));
		jPanel4.add(peakTorqueForceLabel,
			       new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0
			           ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 13, 0, 0), 0, 0));
		jPanel4.add(peakTorqueForceTextField,
			       new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0
			           ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 13, 0, 0), 0, 0));
		jPanel4.add(continuousTorqueForceLabel,
			       new GridBagConstraints(0, 2, 2, 1, 0.0, 0.0
			           ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(8, 13, 0, 60), 0, 0));
		jPanel4.add(contTorqueForceTextField,
			       new GridBagConstraints(0, 3, 1, 1, 1.0, 0.0
			           ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 13, 0, 0), 0, 0));
		jPanel4.add(velocityLimitTextField,
			       new GridBagConstraints(0, 5, 1, 1, 1.0, 0.0
			           ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 13, 11, -30), 0, 0));
		jPanel4.add(velocityLimitLabel,
			       new GridBagConstraints(0, 4, 2, 1, 0.0, 0.0
			           ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 13, 0, 0), 0, 0));
		jPanel4.add(continuousTorqueForceUnitsComboBox,
			       new GridBagConstraints(1, 3, 1, 1, 1.0, 0.0
			           ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 10, 0, 34), 0, 0));
		jPanel4.add(peakTorqueForceUnitsComboBox,
			       new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
			           ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 10, 0, 34), 0, 0));
		jPanel4.add(velocityLimitUnits,
			       new GridBagConstraints(1, 5, 1, 1, 0.0, 0.0
			           ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 4, 11, 0), 18, 0));
		jPanel3.add(numLabel,
			       new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
			           ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(17, 7, 10, 0), 7, 0));
		jPanel3.add(inertiaMassLabel,
			       new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
			           ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 7, 0, 0), 0, 0));
		jPanel3.add(inertiaMassTextField,
			       new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0
			           ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 7, 0, 10), 0, 0));
		jPanel3.add(numPolesTextField,
			       new GridBagConstraints(0, 2, 2, 1, 1.0, 0.0
			           ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(15, 60, 10, 0), 0, 0));
		MotorTabPanel.add(ratingsPanel,   new XYConstraints(14,77,420,270));
		jPanel3.add(inertiaMassUnitsComboBox,
			       new GridBagConstraints(0, 1, 2, 1, 1.0, 0.0
			           ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 75, 0, 6), 0, 0));
		MotorTabPanel.add(motorMfgModelPanel,new XYConstraints(6, 1, -1, -1));
		MotorTabPanel.add(jPanel1,new XYConstraints(211, 85, -1, 255));
		MotorTabPanel.add(unitsPanel,new XYConstraints(280, 8, -1, -1));
		MotorTabPanel.add(jPanel4,new XYConstraints(6, 191, 190, -1));
		MotorTabPanel.add(jPanel3,new XYConstraints(6, 85, 190, -1));
		// Row 0 holds the tabs across all seven columns. Row 1 holds the disk, flash and calculate
		// buttons on the left and OK and Cancel on the right.
		getContentPane().add(jTabbedPane1,
			       new GridBagConstraints(0, 0, 7, 1, 0.0, 0.0
			           ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 11, 0, 11), 0, 0));
		getContentPane().add(cancelButton,
			       new GridBagConstraints(6, 1, 1, 1, 0.0, 0.0
			           ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(9, 21, 5, 11), 0, 0));
		getContentPane().add(okButton,
			       new GridBagConstraints(5, 1, 1, 1, 0.0, 0.0
			           ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(8, 137, 5, 0), 0, 0));
		getContentPane().add(toDiskButton,
			       new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
			           ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(7, 11, 5, 0), 0, 0));
		getContentPane().add(fromDiskButton,
			       new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
			           ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(7, 15, 5, 0), 0, 0));
        getContentPane().add(toFlashButton,
			       new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0
			           ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(7, 14, 5, 0), 0, 0));
		getContentPane().add(fromFlashButton,
			       new GridBagConstraints(3, 1, 1, 1, 0.0, 0.0
			           ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(7, 13, 5, 0), 0, 0));
		getContentPane().add(calculateButton,
			       new GridBagConstraints(4, 1, 2, 1, 0.0, 0.0
			           ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(7, 13, 5, 0), 65, 0));
		jTabbedPane1.add(encoderTab,"Feedback");
		rotaryIncrementalEncoderPanel.add(encoderLinesLabel,
			       new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
			           ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 6, 11, 0), 0, 0));
		rotaryIncrementalEncoderPanel.add(encoderLossCheckBox,
			       new GridBagConstraints(0, 1, 3, 1, 0.0, 0.0
			           ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(-5, 5, 4, 0), 0, 0));
		rotaryIncrementalEncoderPanel.add(indexLossCheckBox,
			       new GridBagConstraints(0, 2, 3, 1, 0.0, 0.0
			           ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(-5, 5, 4, 0), 0, 0));
		rotaryIncrementalEncoderPanel.add(countsLabel,
			       new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0
			           ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 11, 11, 10), 0, 0));
		rotaryIncrementalEncoderPanel.add(encoderCountsTextField,
			       new GridBagConstraints(2, 0, 1, 1, 1.0, 0.0
			           ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 7, 11, 0), 0, 0));
		rotaryIncrementalEncoderPanel.add(encoderLinesTextField,
			       new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
			           ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 11, 11, 0), 0, 0));
        // Feedback tab rows: motor feedback panels in row 0, load feedback panels in row 1 when
        // the setup methods add them, positionEncoderPanel in row 2 and the ratio panel in row 3.
        encoderTab.add(ratioPanel,
			       new GridBagConstraints(0, 3, 1, 1, 1.0, 1.0
			           ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(4, 99, 5, 85), 0, -3));
        hallShiftPanel.add(hallMagPoleLengthLabel,
			       new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
			           ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(4, 8, 0, 0), 0, 0));
        hallShiftPanel.add(hallMagPoleLengthValLabel,
			       new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
			           ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(4, 8, 0, 0), 0, 0));
        hallShiftPanel.add(hallMagPoleLengthUnitLabel,
			       new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0
			           ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(4, 8, 0, 0), 0, 0));
        hallShiftPanel.add(hallShiftLabel,
			       new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
			           ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(4, 8, 0, 0), 0, 0));
        hallShiftPanel.add(hallShiftComboBox,
			       new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
			           ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(4, 8, 0, 0), 0, 0));
        hallShiftPanel.add(hallShiftCountsPerRevLabel,
			       new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
			           ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(7, 8, 0, 0), 0, 0));
        hallShiftPanel.add(hallShiftCountsValueLabel,
			       new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0
			           ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(7, 8, 0, 0), 0, 0));
        hallShiftPanel.add(hallShiftCountsUnitsLabel,
			       new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0
			           ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(7, 8, 0, 0), 0, 0));
		hallShiftPanel.add(setDefaultHallShiftButton,
			       new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
			           ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(7, 8, 0, 0), 0, 0));
	    encoderTab.add(positionEncoderPanel,
			       new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0
			           ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 10, 30, 1),
			           0, -1));
		rotaryAnalogEncoderPanel.add(rotaryHsAnalogEncLabel,
			       new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0
			           ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 3, 10, 0),
			           0, 0));
		rotaryAnalogEncoderPanel.add(rotaryAnalogInputLinesTextField,
			       new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
			           ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 6, 0, 0),
			           -10, 0));
		rotaryAnalogEncoderPanel.add(rotaryAnalogInputLinesLabel,
			       new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
			           ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 4, 0, 0),
			           0, 0));
		rotaryAnalogEncoderPanel.add(interpolatedCountsPerRevLabel,
			       new GridBagConstraints(0, 3, 2, 1, 0.0, 0.0
			           ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(17, 4, 0, 10),
			           0, 0));
		rotaryAnalogEncoderPanel.add(interpolationLabel,
			       new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
			           ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(15, 4, 0, 39),
			           0, 0));
		rotaryAnalogEncoderPanel.add(rotaryAnalogCountsLabel,
			       new GridBagConstraints(4, 1, 1, 1, 0.0, 0.0
			           ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 9, 0, 6),
			           0, 0));
		rotaryAnalogEncoderPanel.add(interpolationComboBox,
			       new GridBagConstraints(3, 2, 1, 1, 1.0, 0.0
			           ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(12, 7, 0, 0),
			           0, 0));
		rotaryAnalogEncoderPanel.add(resultCountsPerRevLabel,
			       new GridBagConstraints(3, 3, 1, 1, 0.0, 0.0
			           ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(15, 7, 0, 0),
			           0, -1));
		rotaryAnalogEncoderPanel.add(rotaryAnalogInputCountsTextField,
			       new GridBagConstraints(3, 1, 1, 1, 1.0, 0.0
			           ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 7, 0, 0),
			           0, 0));
		rotaryAnalogEncoderPanel.add(jLabel3,
			       new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0
			           ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 10, 0, 0),
			           0, 0));
		// Extra options panel in row 4 of the rotary analog panel. setLoadEncoderAnalog shows it
		// for position encoder type 17 and, for a linear load, moves it into the linear analog
		// panel.
		rotaryAnalogEncoderPanel.add(encoderGurleyRotaryPanel,
			new GridBagConstraints(0, 4, 5, 1, 0.0, 0.0
					,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 2, 0, 0),
						   0, 0));
		linearIncrementalEncoderPanel.add(encoderResLabel,
			       new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
			           ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 3, 0, 27),
			           7, 0));
		linearIncrementalEncoderPanel.add(mmOptionButton,
			       new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0
			           ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(12, 12, 0, 0),
			           0, 0));
		linearIncrementalEncoderPanel.add(umOptionButton,
			       new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0
			           ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(12, 6, 0, 0),
			           4, 0));
		linearIncrementalEncoderPanel.add(nmOptionButton,
			       new GridBagConstraints(4, 0, 1, 1, 0.0, 0.0
			           ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(12, 0, 0, 7),
			           0, 0));
		linearIncrementalEncoderPanel.add(encoderResTextField,
			       new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
			           ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(12, 0, 0, 0),
			           4, 0));
        // Both analog panels start in row 0 for the motor. setLoadEncoderAnalog adds the chosen
        // one again at row 1; adding a component to the container it is already in moves it.
        encoderTab.add(rotaryAnalogEncoderPanel,
			       new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
			           ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(6, 1, 1, 1),
			           0, -6));
		linearAnalogEncoderPanel.add(pitchUnitLabel,
			       new GridBagConstraints(3, 2, 1, 1, 0.0, 0.0
			           ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(8, 6, 6, 0),
			           0, 0));
		linearAnalogEncoderPanel.add(jLabel4,
			       new GridBagConstraints(4, 2, 1, 1, 0.0, 0.0
			           ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(8, 9, 6, 0),
			           0, 0));
		linearAnalogEncoderPanel.add(linearAnalogPitchLabel,
			       new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
			           ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(8, 11, 0, 0),
			           0, 0));
		linearAnalogEncoderPanel.add(linearAnalogFundResTextField,
			       new GridBagConstraints(5, 2, 1, 1, 0.0, 0.0
			           ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(8, 8, 0, 0),
			           0, 0));
		linearAnalogEncoderPanel.add(jLabel5,
			       new GridBagConstraints(7, 2, 1, 1, 0.0, 0.0
			           ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(15, 17, 0, 27),
			           0, 0));
		linearAnalogEncoderPanel.add(linearFundResLabel,
			       new GridBagConstraints(7, 2, 1, 1, 0.0, 0.0
			           ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(8, 17, 12, 14),
			           0, 0));
		linearAnalogEncoderPanel.add(lineraAnalogFunResUnitsLabel,
			       new GridBagConstraints(6, 2, 1, 1, 0.0, 0.0
			           ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(8, 7, 6, 0),
			           0, 0));
		linearAnalogEncoderPanel.add(resolutionLabel,
			       new GridBagConstraints(0, 4, 3, 1, 0.0, 0.0
			           ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(14, 11, 0, 0),
			           0, 0));
		linearAnalogEncoderPanel.add(linearResolutionValueLabel,
			       new GridBagConstraints(5, 4, 1, 1, 0.0, 0.0
			           ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(12, 8, 0, 0),
			           -2, 0));
		linearAnalogEncoderPanel.add(resolutionUnitsLabel,
			       new GridBagConstraints(6, 4, 1, 1, 0.0, 0.0
			           ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(14, 7, 0, 0),
			           0, 0));
		linearAnalogEncoderPanel.add(linearInterpolationLabel,
			       new GridBagConstraints(0, 3, 2, 1, 0.0, 0.0
			           ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(9, 11, 0, 35),
			           0, 0));
		linearAnalogEncoderPanel.add(linearInterpolationComboBox,
			       new GridBagConstraints(5, 3, 1, 1, 0.0, 0.0
			           ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(7, 8, 0, 0),
			           0, 0));
		linearAnalogEncoderPanel.add(polePitchLabel,
			       new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0
			           ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(8, 13, 0, 0),
			           -12, 0));
		linearAnalogEncoderPanel.add(pitchTextField,
			       new GridBagConstraints(2, 2, 1, 1, 1.0, 0.0
			           ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(6, 13, 0, 0),
			           -12, 0));
        encoderTab.add(linearIncrementalEncoderPanel,
			       new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
			           ,GridBagConstraints.CENTER, GridBagConstraints.NONE,
			           new Insets(29, 23, 6, 27), -55, 27));
		positionRotaryIncrementalEncoderPanel.add(positionCountsLabel,
			       new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0
			           ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 3, 0),
			           0, 0));
		positionRotaryIncrementalEncoderPanel.add(positionEncoderLinesTextField,
			       new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
			           ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 3, 0),
			           0, 0));
		positionRotaryIncrementalEncoderPanel.add(positionEncoderCountsTextField,
			       new GridBagConstraints(2, 0, 1, 1, 1.0, 0.0
			           ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 3, 0),
			           0, 0));
		positionRotaryIncrementalEncoderPanel.add(positionEncoderLinesLabel,
			       new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
			           ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 3, 0),
			           0, 0));
		positionRotaryIncrementalEncoderPanel.add(positionEncoderLossCheckBox,
			       new GridBagConstraints(0, 1, 3, 1, 1.0, 0.0
			           ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 7, 3, 0),
			           0, 0));
		positionRotaryIncrementalEncoderPanel.add(positionIndexLossCheckBox,
			       new GridBagConstraints(0, 2, 3, 1, 1.0, 0.0
			           ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 7, 5, 0),
			           0, 0));
	    positionEncoderPanel.add(positionLinearIncrementalEncoderPanel,
			       new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0
			           ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 86, 0, 84),
			           -86, -18));
		positionLinearIncrementalEncoderPanel.add(positionEncoderResTextField,
			       new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
			           ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(1, 8, 5, 0),
			           0, 0));
		positionLinearIncrementalEncoderPanel.add(jLabel6,
			       new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0
			           ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 9, 5, 5),
			           0, 0));
		positionLinearIncrementalEncoderPanel.add(encoderResLabel1,
			       new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
			           ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(1, 8, 10, 0),
			           7, 0));
		encoderTab.add(linearAnalogEncoderPanel,
			       new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
			           ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(10, 1, 0, 1),
			           -1, 0));
		positionEncoderPanel.add(positionRotaryIncrementalEncoderPanel,
			       new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
			           ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(8, 86, 0, 84),
			           4, -2));
		encoderTab.add(rotaryIncrementalEncoderPanel,
			       new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
			           ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(4, 95, 0, 90),
			           0, -6));
		// Many motor feedback panels share cell (0,0) and would overlap, so only one may be
		// visible. The setVisible(false) calls at the end of this method hide most of them.
		encoderTab.add(encoderEndatRotaryPanel,
			       new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
			           ,GridBagConstraints.CENTER,GridBagConstraints.NONE, new Insets(4, 80, 0, 80),
			           0, -6));
		encoderTab.add(encoderHiperfaceRotaryPanel,
				new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
						,GridBagConstraints.CENTER,GridBagConstraints.NONE, new Insets(4, 40, 0, 40),
						0, -6));		
		encoderTab.add(encoderNikonAFormatRotaryPanel,
				new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
						,GridBagConstraints.CENTER,GridBagConstraints.NONE, new Insets(4, 40, 0, 40),
						0, -6));		
		encoderTab.add(encoderPanasonicIncRotaryPanel,
				new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
						,GridBagConstraints.CENTER,GridBagConstraints.NONE, new Insets(4, 40, 0, 40),
						0, -6));		
		encoderTab.add(encoderBissRotaryPanel,
				new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
						,GridBagConstraints.CENTER,GridBagConstraints.NONE, new Insets(4, 40, 0, 40),
						0, -6));		
		encoderTab.add(encoderSSIRotaryPanel,
				new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
						,GridBagConstraints.CENTER,GridBagConstraints.NONE, new Insets(4, 40, 0, 40),
						0, -6));		
		encoderTab.add(encoderYaskawaSigma2RotaryPanel,
				new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
						,GridBagConstraints.CENTER,GridBagConstraints.NONE, new Insets(4, 40, 0, 40),
						0, -6));		
		encoderTab.add(encoderKawasakiRotaryPanel,
				new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
						,GridBagConstraints.CENTER,GridBagConstraints.NONE, new Insets(4, 40, 0, 40),
						0, -6));	
		encoderTab.add(encoderBissLinearPanel,
				new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0
						,GridBagConstraints.CENTER,GridBagConstraints.NONE, new Insets(4, 40, 0, 40),
						0, -6));		
		encoderTab.add(encoderSSILinearPanel,
				new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0
						,GridBagConstraints.CENTER,GridBagConstraints.NONE, new Insets(4, 40, 0, 40),
						0, -6));		
		encoderTab.add(encoderEndatLinearPanel,
				new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0
						,GridBagConstraints.CENTER,GridBagConstraints.NONE, new Insets(4, 40, 0, 40),
						0, -6));		
		encoderTab.add(encoderHdAbsS,
				new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
						,GridBagConstraints.CENTER,GridBagConstraints.NONE, new Insets(4, 40, 0, 40),
						0, -6));		
		// Shares cell (0,0) as well, anchored to the top edge.
		encoderTab.add(hallShiftPanel,
				new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
						,GridBagConstraints.NORTH,GridBagConstraints.NONE, new Insets(10, 10, 0, 10),
						0, 0));
		
		brakelabel.setIcon(MainApplication.mainFrame.LoadImage("brake.gif"));
	    jTabbedPane1.add(brakeTab, "Brake\\Stop");
	    brakeTab.add(brakelabel,
    	    new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                   ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 26, 0, 62), 0, 0));
        brakeTab.add(brakePanel1,
    	    new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0
                   ,GridBagConstraints.CENTER, GridBagConstraints.NONE,
				   new Insets(4, 26, 4, 62), 0, 0));
        brakeTab.add(mtrDetectButton,
    	    new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0
                   ,GridBagConstraints.WEST, GridBagConstraints.NONE,
				   new Insets(4, 26, 4, 62), 0, 0));
	    brakePanel1.add(brakeRespTimeLabel,
    	    new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                   ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 3, 0, 92), 0, 0));
	    brakePanel1.add(jLabel1,
    	    new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
                   ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 3, 0, 0), 0, 0));
	    brakePanel1.add(jLabel2,
    	    new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
                   ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 3, 0, 0), 0, 0));
	    brakePanel1.add(brakeActivationVelocityTextField,
    	    new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
                   ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 0, 0, 0), 0, 0));
	    brakePanel1.add(brakeRespTimeTextField,
    	    new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
                   ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 0, 0, 0), 0, 0));
	    brakePanel1.add(brakeDefaultButton,
    	    new GridBagConstraints(1, 3, 2, 1, 1.0, 0.0
                   ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 0, 0, 0), 0, 0));
	    brakePanel1.add(brakeRespTimeUnits,
    	    new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0
                   ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 4, 0, 35), 0, 0));
	    brakePanel1.add(brakeActivationVelocityUnitLabel,
    	    new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0
                   ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 4, 0, 2), 0, 0));
	    brakePanel1.add(PWMDelayTextField,
    	    new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0
                   ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 0, 0, 0), 0, 0));
	    brakePanel1.add(brakeRespTimeUnits1,
    	    new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0
                   ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 4, 0, 0), 0, 0));
	    brakelabel.setIcon(MainApplication.mainFrame.LoadImage("brake.gif"));
        // The brake, motor-detection, unit and unit-combo listeners return while
        // m_inhibitGuiEvents is set, so programmatic changes are not written back as user edits.
        brakeDefaultButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
	
				if( m_inhibitGuiEvents )
					return;

                brakeDefaultButton_actionPerformed();
            }
        });
        mtrDetectButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
	
				if( m_inhibitGuiEvents )
					return;
      
                mtrDetectButton_actionPerformed();
            }
        });
        unitsMetricRadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
	
				if( m_inhibitGuiEvents )
					return;
      
                unitsMetricRadioButton_actionPerformed();
            }
        });

        unitsEnglishRadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
	
				if( m_inhibitGuiEvents )
					return;
      
                unitsEnglishRadioButton_actionPerformed();
            }
        });
        // Restoring is refused for a virtual amplifier inside the called method.
        fromFlashButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
				fromFlashButton_actionPerformed(e);
            }
        });

		// Checks single values, then the resistance and inductance relation, then starts the save.
		// m_toFlashInProg is set just after the save starts. The Swing timer fires on this same
		// event thread, so the flag is set before the timer listener can read it, and with it set
		// that listener leaves the dialog open.
		toFlashButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {

				short result = checkForValidData();

				if(result != -1) {
					displaySaveParamError(result);
					return;   //stop the saving process since the data is invalid
				}

				if(!checkIfGoodInterdependantData())
					return;

				toFlashButton_actionPerformed();
				m_toFlashInProg = true;
			}
		});

		// Runs the same checks as the flash button, then asks the amplifier object to save the
		// local motor values to disk.
		toDiskButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {

				short result = checkForValidData();

				if(result != -1) {
					CmeMsgBox.displayWarningDialog(MotorEncoderBase.this, "Saving motor parameters to disk will not be performed for " +
							"the following reason:\nThe value for the motor parameter: " + MainApplication.progMgr.ampInUse.getParameterName(result) + " is " +
							"invalid. \nPlease re-enter a valid value.", "Parameter Error");
					return;   //stop the saving process since the data is invalid
				}

				if(!checkIfGoodInterdependantData())
					return;

				MainApplication.progMgr.ampInUse.saveMotorToDisk();
			}
		});

		// First refuses an 11 series motor when isValidAmpFor11Series rejects the amplifier, then
		// runs the same checks before calculating.
		calculateButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				
				if(is11SeriesMotor() && !(MainApplication.progMgr.isValidAmpFor11Series()))
					return;

				short result = checkForValidData();

				if(result != -1) {
					CmeMsgBox.displayWarningDialog(MotorEncoderBase.this, "Saving motor parameters to flash will not be performed for " +
							"the following reason:\nThe value for the motor parameter: " + MainApplication.progMgr.ampInUse.getParameterName(result) + " is " +
							"invalid. \nPlease re-enter a valid value.", "Parameter Error");
					return;   //stop the saving process since the data is invalid
				}

				if(!checkIfGoodInterdependantData())
					return;

				calculateButton_actionPerformed();
			}
		});

		fromDiskButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				fromDiskButton_actionPerformed(e);
			}
		});

		manufacturerComboBox.addActionListener( new java.awt.event.ActionListener()
		{
			public void actionPerformed( ActionEvent e )
			{
				manufacturerComboBox_actionPerformed();
			}
		});

		seriesComboBox.addActionListener( new java.awt.event.ActionListener()
		{
			public void actionPerformed( ActionEvent e )
			{
				seriesComboBox_actionPerformed();
			}
		});

		modelComboBox.addActionListener( new java.awt.event.ActionListener()
		{
			public void actionPerformed( ActionEvent e )
			{
				/*
					Ignore this actionEvent if we are initializing the screen
					or bringing down motor parameters from the flash or disk
				*/
				if( m_initScreen ||
					m_fromFlashInProg ||
					m_fromDiskInProgress ||
					m_inhibitGuiEvents )
				{
					return;
				}

				modelComboBox_actionPerformed();
			}
		});

		inertiaMassUnitsComboBox.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if( m_inhibitGuiEvents )
					return;
      
				inertiaMassUnitsComboBox_actionPerformed();
			}
		});

		torqueForceConstantUnitsComboBox.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if( m_inhibitGuiEvents )
					return;
      
				torqueForceConstantUnitsComboBox_actionPerformed();
			}
		});

		backEmfConstUnitsComboBox.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if( m_inhibitGuiEvents )
					return;
      
				backEmfConstUnitsComboBox_actionPerformed();
			}
		});

		peakTorqueForceUnitsComboBox.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if( m_inhibitGuiEvents )
					return;
      
				peakTorqueForceUnitsComboBox_actionPerformed();
			}
		});

		continuousTorqueForceUnitsComboBox.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if( m_inhibitGuiEvents )
					return;
      
				continuousTorqueForceUnitsComboBox_actionPerformed();
			}
		});

		// Not gated here; linearInterpolationComboBox_actionPerformed checks m_inhibitGuiEvents
		// itself.
		linearInterpolationComboBox.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				linearInterpolationComboBox_actionPerformed();
			}
		});

		// After the new index is stored, the interpolated counts label is computed again.
		interpolationComboBox.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if( m_inhibitGuiEvents )
					return;
      
				interpolationComboBox_actionPerformed();
				setInterpolatedCounts();
			}
		});

		// After the hall shift index is stored, the hall shift count display is refreshed.
		hallShiftComboBox.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if( m_inhibitGuiEvents )
					return;
      
				hallShiftComboBox_actionPerformed();
				setHallShiftCounts();
			}
		});
		
		// Enter in a turns field commits the packed ratio. On success focus moves on; on failure
		// it returns to the same field.
		positionTurnsTextField.addActionListener(new java.awt.event.ActionListener()
														{  
           public void actionPerformed(ActionEvent e)
													 {      
									     if (positionTurnsTextField_valueChanged())
                 	    calculateButton.requestFocus();
                	  else
										positionTurnsTextField.requestFocus();
                }
             }
        );    
                           
		motorTurnsTextField.addActionListener(new java.awt.event.ActionListener()
														{
           public void actionPerformed(ActionEvent e)
													 {
					    	 	if (motorTurnsTextField_valueChanged())
                 	  	positionTurnsTextField.requestFocus();
                		else
										motorTurnsTextField.requestFocus();
                }
             }
        );

		// Compares with the position half of the stored ratio: m_gearRatio shifted right 16 and
		// made positive, so 196610 gives 3. Equal text, or events inhibited by a valueChanged
		// method in progress, means nothing is written.
		positionTurnsTextField.addFocusListener(new java.awt.event.FocusAdapter()
		{
			public void focusLost(java.awt.event.FocusEvent e)
			{
				int b = Integer.parseInt( m_gearRatio );
				b = Integer.parseInt( m_gearRatio );
				b >>= 16;
				b = Math.abs( b );

				//If the parameters are being initialized don't bother issuing a set
				if( m_inhibitGuiEvents ||
					positionTurnsTextField.getText().compareTo( Integer.toString( b ) ) == 0 )
				{
				}
                else
                {
					if( !positionTurnsTextField_valueChanged() )
						positionTurnsTextField.requestFocus();
				}
			}
		}
		);

		// Compares with the motor half of the stored ratio, m_gearRatio & 0xffff; 196610 gives 2.
		motorTurnsTextField.addFocusListener(new java.awt.event.FocusAdapter()
		{
			public void focusLost( java.awt.event.FocusEvent e )
			{
				int a = Integer.parseInt( m_gearRatio );
				a &= 0xffff;

				//If the parameters are being initialized don't bother issuing a set
				if( m_inhibitGuiEvents ||
					 motorTurnsTextField.getText().compareTo( Integer.toString( a ) ) == 0 )
				{
				}
				else
				{
					if( !motorTurnsTextField_valueChanged() )
						motorTurnsTextField.requestFocus();
	 			}
			}
		}
		);
		
		// Model number and manufacturer are written in unit code 0. On success the accepted text
		// is kept for checkForValidData and focus moves to the next field.
		modelNumTextField.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if( setParamOrDisplayErrorMsg( (short)66, (short)0, modelNumTextField, false) ) {
					m_motorModel = modelNumTextField.getText();
					inertiaMassTextField.requestFocus();
				}
			}
		});
		manufacturerTextField.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if( setParamOrDisplayErrorMsg( (short)65, (short)0, manufacturerTextField, false) ){
					m_motorManufacturer = manufacturerTextField.getText();
					modelNumTextField.requestFocus();
				}
			}
		});
		// Focus goes to the rated torque field on stepper-capable amplifiers and to the to-disk
		// button otherwise.
		inductanceTextField.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if( setParamOrDisplayErrorMsg( (short)74, (short)46, inductanceTextField, true) ){
					if(MainApplication.progMgr.ampInUse.features.isAmpStepperCapable()) {
						ratedTorgueForceTextField.requestFocus();
					}
					else {
						toDiskButton.requestFocus();
					}
				}
			}
		});
		// The brake fields chain focus: delay time, activation velocity, PWM delay, then OK. Times
		// use unit code 36 and the velocity uses m_velocityLimitUnits.
		brakeRespTimeTextField.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if( setParamOrDisplayErrorMsg( (short)83, (short)36, brakeRespTimeTextField, true) ){
					brakeActivationVelocityTextField.requestFocus();
				}
			}
		});
		PWMDelayTextField.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if( setParamOrDisplayErrorMsg( (short)84, (short)36, PWMDelayTextField, true) ){
					okButton.requestFocus();
				}
			}
		});
		brakeActivationVelocityTextField.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if( setParamOrDisplayErrorMsg( (short)85, m_velocityLimitUnits, brakeActivationVelocityTextField, true) ){
					PWMDelayTextField.requestFocus();
				}
			}
		});
		encoderLinesTextField.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				encoderLinesTextField_actionPerformed();
			}
		});
		resolverCyclesTextField.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				resolverCyclesTextField_actionPerformed();
			}
		});
		encoderCountsTextField.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				encoderCountsTextField_actionPerformed();
			}
		});
		positionEncoderCountsTextField.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				positionEncoderCountsTextField_actionPerformed();
			}
		});
		// For position encoder types 2 and 17 these lines belong to the load encoder (parameter
		// 91); otherwise they belong to the motor encoder (98). The interpolated counts display
		// follows either way.
		rotaryAnalogInputLinesTextField.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Check position encoder configs.
				if( (MainApplication.progMgr.ampInUse.features.getPositionEncoder() == 2) ||
					(MainApplication.progMgr.ampInUse.features.getPositionEncoder() == 17) ) {
					positionEncoderLinesTextField_actionPerformed();
				}
				else {
					encoderLinesTextField_actionPerformed();
				}

				setInterpolatedCounts();
			}
		});
		// The pitch becomes a fundamental resolution for the load encoder (types 2 and 17) or the
		// motor encoder, and then the interpolated resolution is redrawn. Focus moves to the
		// interpolation combo only when both steps succeed.
		pitchTextField.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {

				if( (MainApplication.progMgr.ampInUse.features.getPositionEncoder() == 2) ||
					(MainApplication.progMgr.ampInUse.features.getPositionEncoder() == 17) ) {

					if( positionPitchTextField_actionPerformed() )
						if(setLinearInterpolatedCounts()) { 
							m_interpolationCombo.requestFocus();
						}
				}
				else {
					if( pitchTextField_actionPerformed() )
						if(setLinearInterpolatedCounts()) {
							m_interpolationCombo.requestFocus();
						}	
				}
			}
		});
		// Commits the counts per pole and redraws the interpolated resolution.
		countPerPoleTextField.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {

				if( countPerPoleTextField_actionPerformed() )
					if(setLinearInterpolatedCounts()) {
						m_interpolationCombo.requestFocus();
					}
			}
		});
		// The rating fields chain focus on Enter: peak, continuous, velocity limit, torque
		// constant, back emf, resistance, inductance.
		torqueForceConstTextField.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if( setParamOrDisplayErrorMsg( (short)72, m_torqueForceConstUnits, torqueForceConstTextField, true) ){
					backEmfConstTextField.requestFocus();
				}
			}
		});
		peakTorqueForceTextField.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if( setParamOrDisplayErrorMsg( (short)75, m_peakTorqueForceUnits, peakTorqueForceTextField, true) ){
					contTorqueForceTextField.requestFocus();
				}
			}
		});
		contTorqueForceTextField.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if( setParamOrDisplayErrorMsg( (short)76, m_continuousTorqueForceUnits, contTorqueForceTextField, true) ){
					velocityLimitTextField.requestFocus();
				}
			}
		});
		backEmfConstTextField.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if( setParamOrDisplayErrorMsg( (short)86, m_backEmfConstUnits, backEmfConstTextField, true) ){
					resistanceTextField.requestFocus();
				}
			}
		});
		resistanceTextField.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if( setParamOrDisplayErrorMsg( (short)73, (short)45, resistanceTextField, true) ){
					inductanceTextField.requestFocus();
				}
			}
		});
		encoderResTextField.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if(encoderResTextField_actionPerformed())
					okButton.requestFocus();
			}
		});
		// Pole length feeds the unit conversion, so after a good write the conversion is rebuilt,
		// the velocity limit re-checked and the hall shift counts redrawn before focus moves on.
		magPolePairTextField.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if( setParamOrDisplayErrorMsg( (short)100, m_magneticPoleLengthUnits, magPolePairTextField, true) ){
					MainApplication.progMgr.ampInUse.amplifierUnitConversion.SetNewUnits();
					updateLocalVelocity();
					setHallShiftCounts();
					toDiskButton.requestFocus();
				}
			}
		});
		// checkPoles rejects bad text before any write. For motor encoder type 6 the pole count
		// feeds the unit conversion, so the conversion is rebuilt after a good write.
		numPolesTextField.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				boolean goodData = checkPoles();
				if(!goodData)    //just return since there was a problem with the data
					return;				

				if( setParamOrDisplayErrorMsg( (short)69, (short)57, numPolesTextField, false) ){
					if( MainApplication.progMgr.ampInUse.features.getMotorEncoder() == 6) {
						MainApplication.progMgr.ampInUse.amplifierUnitConversion.SetNewUnits();
						updateLocalVelocity();
						setHallShiftCounts();
					}
					peakTorqueForceTextField.requestFocus();
				}
			}
		});
		// Stepper-capable amplifiers jump to resistance; other amplifiers go to the pole count
		// when it is shown, and to peak torque when it is not.
		inertiaMassTextField.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if( setParamOrDisplayErrorMsg( (short)68, m_motorInertiaMassUnits, inertiaMassTextField, true) ){
					if(MainApplication.progMgr.ampInUse.features.isAmpStepperCapable()) {
						resistanceTextField.requestFocus();
					}
					else {
						if(numPolesTextField.isVisible()) {
							numPolesTextField.requestFocus();
						}
						else {
							peakTorqueForceTextField.requestFocus();
						}
					}
				}
			}
		});
		velocityLimitTextField.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if( setParamOrDisplayErrorMsg( (short)77, m_velocityLimitUnits, velocityLimitTextField, true) ){
					torqueForceConstTextField.requestFocus();
				}
			}
		});
        outputCountDivideCombo.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed( ActionEvent e )
            {
                outputCountDivideCombo_actionPerformed();
            }
        }
        );

		//Add focus listeners for parameters in the motor panel
		modelNumTextField.addFocusListener(new java.awt.event.FocusAdapter() {
			// Writes only when the text differs from parameter 66, the focus change is permanent
			// and the field is visible, so a hidden model field never overwrites the stored model.
			public void focusLost(FocusEvent e) {
				String presentValue = MainApplication.progMgr.ampInUse.getParameterLocalValue((short)66, (short)0);
				if(modelNumTextField.getText().compareTo(presentValue) == 0) {
					return;
				}
            	if(e.isTemporary())
                	return;

				//Only set the value if the field is visible
				if(!modelNumTextField.isVisible())
				{
					return;
				}								

				setParamOrDisplayErrorMsg((short)66, (short)0, modelNumTextField, false );
				modelNumTextField.setCaretPosition(0);
				m_motorModel = modelNumTextField.getText();
			}
		});

		// The caret goes to position 0 first, so long text shows from its start even when nothing
		// is written.
		manufacturerTextField.addFocusListener(new java.awt.event.FocusAdapter() {
			public void focusLost(FocusEvent e) {
				manufacturerTextField.setCaretPosition(0);
				String presentValue = MainApplication.progMgr.ampInUse.getParameterLocalValue((short)65, (short)0);
				if(manufacturerTextField.getText().compareTo(presentValue) == 0) { 
					return;
				}		
               	if(e.isTemporary())
                	return;

				//Only set the value if the field is visible
				if(!manufacturerTextField.isVisible())
				{
					return;
				}								

				setParamOrDisplayErrorMsg((short)65, (short)0, manufacturerTextField, false );
				manufacturerTextField.setCaretPosition(0);
				m_motorManufacturer = manufacturerTextField.getText();
			}
		});

		// The focus handlers in this block share one pattern: return if the text equals the stored
		// value in the same units, return on a temporary focus change, otherwise commit. When the
		// value is refused, focus is put back in the field.
		inertiaMassTextField.addFocusListener(new java.awt.event.FocusAdapter() {
			public void focusLost(FocusEvent e) {
				String presentValue = MainApplication.progMgr.ampInUse.getParameterLocalValue((short)68, m_motorInertiaMassUnits);
				if(inertiaMassTextField.getText().compareTo(presentValue) == 0) {
					return;
				}
				if(e.isTemporary())
                	return;
                                	
				if(!setParamOrDisplayErrorMsg((short)68, m_motorInertiaMassUnits, inertiaMassTextField, true)) {
					inertiaMassTextField.requestFocus();
				}
			}
		});
		// A refused pole count keeps focus here, yet for motor encoder type 6 the conversion is
		// still rebuilt from whatever value is stored.
		numPolesTextField.addFocusListener(new java.awt.event.FocusAdapter() {
			public void focusLost(FocusEvent e) {
				if(!numPolesTextField.isVisible())
				{
					return;
				}
				String presentValue = MainApplication.progMgr.ampInUse.getParameterLocalValue((short)69, (short)57);
				if(numPolesTextField.getText().compareTo(presentValue) == 0) {
					return;
				}
               	if(e.isTemporary())
                	return;

				boolean goodData = checkPoles();
				if(!goodData)    //just return since there was a problem with the data
					return;				

				if( !setParamOrDisplayErrorMsg((short)69, (short)57, numPolesTextField, false) )
					numPolesTextField.requestFocus();

				if( MainApplication.progMgr.ampInUse.features.getMotorEncoder() == 6 ) {
					MainApplication.progMgr.ampInUse.amplifierUnitConversion.SetNewUnits();
					updateLocalVelocity();
				}
			}
		});
		// The conversion is rebuilt and the velocity limit re-checked even when the pole length
		// write is refused.
		magPolePairTextField.addFocusListener(new java.awt.event.FocusAdapter() {
			public void focusLost(FocusEvent e) {
				String presentValue = MainApplication.progMgr.ampInUse.getParameterLocalValue((short)100, m_magneticPoleLengthUnits);
				if(magPolePairTextField.getText().compareTo(presentValue) == 0) {
					return;
				}
               	if(e.isTemporary())
                	return;
					
				if( !setParamOrDisplayErrorMsg((short)100, m_magneticPoleLengthUnits, magPolePairTextField, false) )
					magPolePairTextField.requestFocus();

				MainApplication.progMgr.ampInUse.amplifierUnitConversion.SetNewUnits();
				updateLocalVelocity();
			}
		});
		encoderResTextField.addFocusListener(new java.awt.event.FocusAdapter() {
			public void focusLost(java.awt.event.FocusEvent e) {
				encoderResTextField_focusLost(e);
			}
		});
		// The stored fundamental resolution, parameter 99, is compared as four times its value
		// formatted by MyDouble.toString, so a stored 5 matches a pitch of 20.
		pitchTextField.addFocusListener(new java.awt.event.FocusAdapter() {
			public void focusLost(FocusEvent e) {
				String pitch = MainApplication.progMgr.ampInUse.getParameterLocalValue((short)99, m_encoderResUnits);
				pitch = MyDouble.toString(MyDouble.parseDouble(pitch) * 4.0, 2);

				if(pitchTextField.getText().compareTo(pitch) == 0) {
					return;
				}
               	if(e.isTemporary())
                	return;

				if( (MainApplication.progMgr.ampInUse.features.getPositionEncoder() == 2) || 
					(MainApplication.progMgr.ampInUse.features.getPositionEncoder() == 17) ) {

					if( positionPitchTextField_actionPerformed() )
						m_interpolationCombo.requestFocus();
					}
					else {
						if( pitchTextField_actionPerformed() )
							m_interpolationCombo.requestFocus();
					}
			}
		});
		// Compares with parameter 98 as stored. Unlike Enter, this path only redraws the
		// interpolated resolution and moves no focus.
		countPerPoleTextField.addFocusListener(new java.awt.event.FocusAdapter() {
			public void focusLost(FocusEvent e) {
				String counts = MainApplication.progMgr.ampInUse.getParameterLocalValue((short)98, (short)0);
				if(countPerPoleTextField.getText().compareTo(counts) == 0) { // no change it's the present value
					return;
				}
               	if(e.isTemporary())
                	return;

				if( countPerPoleTextField_actionPerformed() )
					setLinearInterpolatedCounts();
			}
		});
		torqueForceConstTextField.addFocusListener(new java.awt.event.FocusAdapter() {
			public void focusLost(FocusEvent e) {
				String presentValue = MainApplication.progMgr.ampInUse.getParameterLocalValue((short)72, m_torqueForceConstUnits);
				if(torqueForceConstTextField.getText().compareTo(presentValue) == 0) {
					return;
				}
               	if(e.isTemporary())
                	return;
									  
				if(!setParamOrDisplayErrorMsg((short)72, m_torqueForceConstUnits, torqueForceConstTextField, true))
				    torqueForceConstTextField.requestFocus();
			}
		});
		peakTorqueForceTextField.addFocusListener(new java.awt.event.FocusAdapter() {
			public void focusLost(FocusEvent e) {
				String presentValue = MainApplication.progMgr.ampInUse.getParameterLocalValue((short)75, m_peakTorqueForceUnits);
				if(peakTorqueForceTextField.getText().compareTo(presentValue) == 0) {
					return;
				}
               	if(e.isTemporary())
                	return;
					
				if(!setParamOrDisplayErrorMsg( (short)75, m_peakTorqueForceUnits, peakTorqueForceTextField, true))
					peakTorqueForceTextField.requestFocus();
			}
		});
		contTorqueForceTextField.addFocusListener(new java.awt.event.FocusAdapter() {
			public void focusLost(FocusEvent e) {
				String presentValue = MainApplication.progMgr.ampInUse.getParameterLocalValue((short)76, m_continuousTorqueForceUnits);
				if(contTorqueForceTextField.getText().compareTo(presentValue) == 0) {
					return;
				}
               	if(e.isTemporary())
                	return;
					
				if(!setParamOrDisplayErrorMsg((short)76, m_continuousTorqueForceUnits, contTorqueForceTextField, true))
					contTorqueForceTextField.requestFocus();
			}
		});
		backEmfConstTextField.addFocusListener(new java.awt.event.FocusAdapter() {
			public void focusLost(FocusEvent e) {
				String presentValue = MainApplication.progMgr.ampInUse.getParameterLocalValue((short)86, m_backEmfConstUnits);
				if(backEmfConstTextField.getText().compareTo(presentValue) == 0) {
					return;
				}
               	if(e.isTemporary())
                	return;
									  
				if(!setParamOrDisplayErrorMsg((short)86, m_backEmfConstUnits, backEmfConstTextField, true))
					backEmfConstTextField.requestFocus();
			}
		});
		resistanceTextField.addFocusListener(new java.awt.event.FocusAdapter() {
			public void focusLost(FocusEvent e) {
				String presentValue = MainApplication.progMgr.ampInUse.getParameterLocalValue((short)73, (short)45);
				if(resistanceTextField.getText().compareTo(presentValue) == 0) {
					return;
				}
               	if(e.isTemporary())
                	return;
									  
				if(!setParamOrDisplayErrorMsg((short)73, (short)45, resistanceTextField, true))
					resistanceTextField.requestFocus();
			}
		});

		inductanceTextField.addFocusListener(new java.awt.event.FocusAdapter() {
			public void focusLost(FocusEvent e) {
				String presentValue = MainApplication.progMgr.ampInUse.getParameterLocalValue((short)74, (short)46);
				if(inductanceTextField.getText().compareTo(presentValue) == 0) {
					return;
				}
              	if(e.isTemporary())
               		return;
									  
				if(!setParamOrDisplayErrorMsg((short)74, (short)46, inductanceTextField, true))
					inductanceTextField.requestFocus();
			}
		});

		brakeRespTimeTextField.addFocusListener(new java.awt.event.FocusAdapter() {
			public void focusLost(FocusEvent e) {
				String presentValue = MainApplication.progMgr.ampInUse.getParameterLocalValue((short)83, (short)36);
				if(brakeRespTimeTextField.getText().compareTo(presentValue) == 0) {
					return;
				}
               	if(e.isTemporary())
                	return;
									  
				if(!setParamOrDisplayErrorMsg((short)83, (short)36, brakeRespTimeTextField, true))
					brakeRespTimeTextField.requestFocus();
			}
		});

		brakeActivationVelocityTextField.addFocusListener(new java.awt.event.FocusAdapter() {
			public void focusLost(FocusEvent e) {
				String presentValue = MainApplication.progMgr.ampInUse.getParameterLocalValue((short)85, m_velocityLimitUnits);
				if(brakeActivationVelocityTextField.getText().compareTo(presentValue) == 0) { 
					return;
				}
              	if(e.isTemporary())
                	return;
									  
				if(!setParamOrDisplayErrorMsg((short)85, m_velocityLimitUnits, brakeActivationVelocityTextField, true))
					brakeActivationVelocityTextField.requestFocus();
			}
		});

		PWMDelayTextField.addFocusListener(new java.awt.event.FocusAdapter() {
			public void focusLost(FocusEvent e) {
				String presentValue = MainApplication.progMgr.ampInUse.getParameterLocalValue((short)84, (short)36);
				if(PWMDelayTextField.getText().compareTo(presentValue) == 0) { 
					return;
				}
               	if(e.isTemporary())
                	return;
									  
				if(!setParamOrDisplayErrorMsg((short)84, (short)36, PWMDelayTextField, true))
					PWMDelayTextField.requestFocus();
			}
		});

		// Lines are stored as counts, so the comparison uses parameter 98 divided by four.
		// Amplifiers without a motor encoder skip the check entirely.
		encoderLinesTextField.addFocusListener(new java.awt.event.FocusAdapter() {
			public void focusLost(FocusEvent e) {

				if (!MainApplication.progMgr.ampInUse.features.isAmpMotorEncoderCapable()) {
					return;
				}

				String strLines = MainApplication.progMgr.ampInUse.getParameterLocalValue((short)98, (short)0);
				strLines = Integer.toString(Integer.parseInt(strLines)/4);
	            if (encoderLinesTextField.getText().compareTo(strLines) == 0) {
	                return;
	            }
	            if (e.isTemporary()) {
	                return;
	            }

				encoderLinesTextField_actionPerformed();
			}
		});

		// Compares with parameter 110 and skips a hidden field; otherwise the cycles are checked
		// against the pole count before being written.
		resolverCyclesTextField.addFocusListener(new java.awt.event.FocusAdapter() {
			public void focusLost(FocusEvent e) {

				if (!MainApplication.progMgr.ampInUse.features.isAmpMotorEncoderCapable()) {
					return;
				}

				String presentValue = MainApplication.progMgr.ampInUse.getParameterLocalValue((short)110, (short)0);
				if(resolverCyclesTextField.getText().compareTo(presentValue) == 0) { 
					return;
				}
               	if(e.isTemporary())
                	return;

				//Make sure we only set the values if the field is visible
				if(!resolverCyclesTextField.isVisible())
				{
					return;
				}				
									  
				resolverCyclesTextField_actionPerformed();
			}
		});

		// A counts field commits straight to parameter 91, without going through the lines.
		positionEncoderCountsTextField.addFocusListener(new java.awt.event.FocusAdapter() {
			public void focusLost(FocusEvent e) {

				if (!MainApplication.progMgr.ampInUse.features.isAmpPositionEncoderCapable()) {
					return;
				}

				String strLines = MainApplication.progMgr.ampInUse.getParameterLocalValue((short)91, (short)0);
		        if (positionEncoderCountsTextField.getText().compareTo(strLines) == 0) {
		            return;
		        }
		        if (e.isTemporary()) {
		            return;
		        }

				positionEncoderCountsTextField_actionPerformed();
			}
		});

		encoderCountsTextField.addFocusListener(new java.awt.event.FocusAdapter() {
			public void focusLost(FocusEvent e) {

				if (!MainApplication.progMgr.ampInUse.features.isAmpMotorEncoderCapable()) {
					return;
				}

				String strLines = MainApplication.progMgr.ampInUse.getParameterLocalValue((short)98, (short)0);
	            if (encoderCountsTextField.getText().compareTo(strLines) == 0) {
	                return;
	            }
	            if (e.isTemporary()) {
	                return;
	            }

				encoderCountsTextField_actionPerformed();
			}
		});

		// Reads the counts parameter that these lines belong to, 91 for position encoder types 2
		// and 17 and 98 otherwise, and compares the lines text with a quarter of it.
		rotaryAnalogInputLinesTextField.addFocusListener(new java.awt.event.FocusAdapter() {
			public void focusLost(FocusEvent e) {
				String strLines = MainApplication.progMgr.ampInUse.getParameterLocalValue((short)98, (short)0);
				if( (MainApplication.progMgr.ampInUse.features.getPositionEncoder() == 2) ||
					(MainApplication.progMgr.ampInUse.features.getPositionEncoder() == 17) ) {

					strLines = MainApplication.progMgr.ampInUse.getParameterLocalValue( (short)91, (short)0);
				}

				strLines = Integer.toString(Integer.parseInt(strLines)/4);
	            if (rotaryAnalogInputLinesTextField.getText().compareTo(strLines) == 0) {
	                return;
	            }
	            if (e.isTemporary()) {
	                return;
	            }

		        // Check position encoder config
				if( (MainApplication.progMgr.ampInUse.features.getPositionEncoder() == 2) ||
					(MainApplication.progMgr.ampInUse.features.getPositionEncoder() == 17) ) {

					positionEncoderLinesTextField_actionPerformed();
				}
				else {
					encoderLinesTextField_actionPerformed();
				}
				
				setInterpolatedCounts();
			}
		});

		velocityLimitTextField.addFocusListener(new java.awt.event.FocusAdapter() {
			public void focusLost(FocusEvent e) {
				String presentValue = MainApplication.progMgr.ampInUse.getParameterLocalValue((short)77, m_velocityLimitUnits);
				if(velocityLimitTextField.getText().compareTo(presentValue) == 0) {
					return;
				}
              	if(e.isTemporary())
                	return;

								  
				if(!setParamOrDisplayErrorMsg((short)77, m_velocityLimitUnits, velocityLimitTextField, true))
					velocityLimitTextField.requestFocus();
			}
		});

		// Panels not in this list, such as rotaryIncrementalEncoderPanel,
		// rotaryAnalogEncoderPanel, hallShiftPanel and the motor panel built with 98 and 298 for
		// rotary use, keep their default visibility.
		encoderNikonAFormatRotaryPanel.setVisible(false);
		encoderBissRotaryPanel.setVisible(false);
		encoderBissLoadRotaryPanel.setVisible(false);
		encoderBissLinearPanel.setVisible(false);
		encoderBissLoadLinearPanel.setVisible(false);
		encoderSSIRotaryPanel.setVisible(false);
		encoderSSILinearPanel.setVisible(false);
		encoderEndatLoadRotaryPanel.setVisible(false);
		encoderEndatLinearPanel.setVisible(false);
		encoderEndatLoadLinearPanel.setVisible(false);
		encoderYaskawaSigma2RotaryPanel.setVisible(false);
		encoderKawasakiRotaryPanel.setVisible(false);
		encoderPanasonicIncRotaryPanel.setVisible(false);
		encoderHdAbsS.setVisible(false);
	}

  /// returns true if the user picked an 11 series model in the dropdown ///
  protected boolean is11SeriesMotor()
  {
    // True only when the amplifier is servo-tube capable with a linear motor, the model combo is
    // visible and its selection starts with "11". Every other case, including no selection, gives
    // false.
    if(MainApplication.progMgr.ampInUse.features.isAmpServoTubeCapable() && MainApplication.progMgr.ampInUse.features.isMotorLinear()) {
      String model = ((String) modelComboBox.getSelectedItem());
      if((modelComboBox.isVisible()) && (model != null)) {
        if(model.startsWith("11")) {
          return true;
        }
      }
    }

    return false;
  }

  /**
   * m_fromDiskInProgress makes the model combo listener ignore the selections made while restored
   * values are shown. It is cleared whether or not the restore succeeded.
   */
  void fromDiskButton_actionPerformed(ActionEvent e) {

    m_fromDiskInProgress = true;
    if(MainApplication.progMgr.ampInUse.restoreMotorFromDisk()){
      dataChanged(true);
      showTabs();
      updateGUIfromAllMotorEncoderParameters();
    }

    m_fromDiskInProgress = false;
  }

  /**
   * Works out again which tabs are enabled from the current parameters; called from show(), the
   * disk restore and the flash restore.
   */
  protected void showTabs()
  {
    setupBrakeTab();
    setupEncoderTab();
  }

  private void setupBrakeTab()
  {
    String str;
    short state;

    brakeTabIndex = jTabbedPane1.indexOfTab("Brake\\Stop");

    // Parameter 36 must hold a number, because Short.parseShort throws otherwise. The same five
    // state values make checkForValidData skip the brake activation velocity.
    str = MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 36, (short) 0);
    state = Short.parseShort(str);
    // the brake tab is disabled while the current state is one of the disabling/disabled states
    if((state == 2) || (state == 3)
        || (state == 5) || (state == 1) || (state == 4))
    {
      jTabbedPane1.setEnabledAt(brakeTabIndex,false);
    }
    else
    {
      jTabbedPane1.setEnabledAt(brakeTabIndex,true);
    }
  }

  private void setupEncoderTab()
  {
    // The Feedback tab can be used only while features report a position encoder in use.
    jTabbedPane1.setEnabledAt(jTabbedPane1.indexOfTab("Feedback"), MainApplication.progMgr.ampInUse.features.isPositionEncoderInUse());
  }

  /**
   * The radio handlers switch the unit system and then refresh every unit-dependent value.
   */
  protected void unitsMetricRadioButton_actionPerformed() {
    setUnits(AmplifierConstants.MotorUnitsNumericalStrings[0]);
    updateUnitDependentData();
  }

  protected void unitsEnglishRadioButton_actionPerformed() {
    setUnits(AmplifierConstants.MotorUnitsNumericalStrings[1]);
    updateUnitDependentData();
  }

  /**
   * Writes the unit system to parameter 67 before calling the hook, so the hook sees the new
   * system.
   */
  private void setUnits(String newUnits)
  {
    m_motorUnits = newUnits;

    // set the unit system and refresh everything
    MainApplication.progMgr.ampInUse.setParameterLocalValue((short) 67, m_motorUnits, (short) 0);
    dataChanged(true);
    setComboBoxItemsToMetricOrEnglishChoices();
  }

  // common respons to lines text entry changes
  protected void positionEncoderLinesTextField_actionPerformed() {
    // Load lines map to parameter 91 through the position line and counts pointers.
    eLinesTextField_actionPerformed((short) 91, m_positionLineTextField, m_positionCountsTextField);
  }

  // common respons to lines text entry changes
  protected void encoderLinesTextField_actionPerformed() {
    // Motor lines map to parameter 98 through m_lineTextField and m_countsTextField.
    eLinesTextField_actionPerformed((short) 98, m_lineTextField, m_countsTextField);
  }

  // common respons to lines text entry changes
  protected void eLinesTextField_actionPerformed(short countsParamId, JTextField lineTextField, JTextField countsTextField) {

    // Stores four counts per line: 1000 lines become "4000" for countsParamId. A value below 1, a
    // non-number or a refused write puts both fields back to the stored counts and a quarter of
    // them. Counts equal to the stored value cause no write and no undo entry.
    String strLines=null;
    String strCounts=null;

    if (m_inhibitGuiEvents)
      return;

    try {
      strLines = lineTextField.getText();
      // Counts are computed before the range check, so a non-numeric entry throws here and takes
      // the catch path.
      strCounts = Long.toString(Long.parseLong(strLines)*4);

      if(Long.parseLong(strLines) < 1) {
        CmeMsgBox.displayWarningDialog(this, "Integer values of 1 or greater only.","Parameter Error");
        strCounts = MainApplication.progMgr.ampInUse.getParameterLocalValue(countsParamId, (short) 0);
        strLines = Integer.toString( Integer.parseInt(strCounts)/4);
        countsTextField.setText(strCounts);
        lineTextField.setText(strLines);
        return;
      }

      String presentValue = MainApplication.progMgr.ampInUse.getParameterLocalValue(countsParamId, (short) 0);

      if (presentValue.compareTo(strCounts) == 0) {
        return;
      }

      // The undo entry is recorded before the write, with the old counts in unit code 0.
      undoCmdList.add(new UndoCommand(uniqueId.getNext(), countsParamId, presentValue, (short) 0));

      String errorMsg = MainApplication.progMgr.ampInUse.setParameterLocalValue(countsParamId, strCounts, (short) 0);
      if (errorMsg == null) {
        countsTextField.setText(strCounts);
        dataChanged(true);
        // New counts change the unit conversion, so it is rebuilt and the velocity limit
        // re-checked against the new range.
        MainApplication.progMgr.ampInUse.amplifierUnitConversion.SetNewUnits();
        updateLocalVelocity();
      }
      else {
        strCounts = MainApplication.progMgr.ampInUse.getParameterLocalValue(countsParamId, (short) 0);
        strLines = Integer.toString( Integer.parseInt(strCounts)/4);
        CmeMsgBox.displayWarningDialog(this,errorMsg,"Parameter Error");
        countsTextField.setText(strCounts);
        lineTextField.setText(strLines);
      }
    }
    catch (Exception e)
    {
      strCounts = MainApplication.progMgr.ampInUse.getParameterLocalValue(countsParamId, (short) 0);
      strLines = Integer.toString( Integer.parseInt(strCounts)/4);
      CmeMsgBox.displayWarningDialog(this, "Format error","Parameter Error");
      countsTextField.setText(strCounts);
      lineTextField.setText(strLines);
    }

  }

  /**
   * Accepts an integer of 1 or more that divides the stored pole count (unit code 57) evenly. With
   * 8 poles, 4 cycles gives 2.0 and is written, while 3 cycles gives 2.67 and is refused, which
   * restores the stored text.
   */
  protected void resolverCyclesTextField_actionPerformed() {

    String prevVal = MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 110, (short) 0);
    int intCyc;
    double motorPoles;
    double polesPerCycle;

    try {
      intCyc=Integer.parseInt(resolverCyclesTextField.getText());
    }
    catch(Exception e) {
      CmeMsgBox.displayWarningDialog(this, "Integer values only","Parameter Error");
      resolverCyclesTextField.setText(prevVal);
      return;
    }

    if(intCyc < 1) {
      CmeMsgBox.displayWarningDialog(this, "Integer Values greater or equal to 1","Parameter Error");
      resolverCyclesTextField.setText(prevVal);
      return;
    }

    // make sure cycles is an integer divisor of Motor Num Poles
    motorPoles = Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 69, (short) 57));
    polesPerCycle = motorPoles/intCyc;
    if ((polesPerCycle == Math.floor(polesPerCycle)) && !Double.isInfinite(polesPerCycle)) {
      if (setParamOrDisplayErrorMsg((short) 110,(short) 0, resolverCyclesTextField, false))
        m_resolverCycles = resolverCyclesTextField.getText();
    }
    else {
      CmeMsgBox.displayWarningDialog(this, "Resolver Cycles must be an integer divisor of Motor Poles","Parameter Error");
      resolverCyclesTextField.setText(prevVal);
    }
  }

  /**
   * Writes the text of txtField as the counts for paramId. Unchanged text causes no write and no
   * undo entry. A refused value shows the error and restores the stored counts; the amplifier's
   * two range messages are reworded as resolver messages.
   */
  void countTextFieldAction(JTextField txtField, short paramId)
  {
    String strCounts=null;
    int intCounts;

    if (m_inhibitGuiEvents)
      return;

    try {
      strCounts = txtField.getText();
      intCounts = Integer.parseInt(strCounts);

      String presentValue = MainApplication.progMgr.ampInUse.getParameterLocalValue(paramId, (short) 0);

      if (presentValue.compareTo(strCounts) == 0) {
        return;
      }

      undoCmdList.add(new UndoCommand(uniqueId.getNext(), paramId, presentValue, (short) 0));
      String errorMsg = MainApplication.progMgr.ampInUse.setParameterLocalValue(paramId, strCounts, (short) 0);

      if (errorMsg == null) {
        txtField.setText(strCounts);
        dataChanged(true);
        MainApplication.progMgr.ampInUse.amplifierUnitConversion.SetNewUnits();
        updateLocalVelocity();

        // On a resolver-type amplifier, counts above 16384 but within the parameter maximum are
        // kept but draw a note; 32768 does when the maximum is 65536.
        if( AmplifierConstants.isAmpResolverType(MainApplication.progMgr.ampInUse.getHardwareType()) &&
                (intCounts > 16384) && (intCounts <= Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterMaxValue(paramId,(short) 0))) ) {
          CmeMsgBox.displayInformationDialog(this, "Higher counts are allowed, but this may not\nincrease the system accuracy or repeatability.", "Parameter Warning");
        }
      }
      else {
        strCounts = MainApplication.progMgr.ampInUse.getParameterLocalValue(paramId, (short) 0);

        // The amplifier's message texts are matched exactly; any other text is shown as it came.
        if(errorMsg.compareTo("Encoder Counts:\nValue is over valid range") == 0)
          CmeMsgBox.displayWarningDialog(this, "Resolver counts over valid range","Parameter Error");
        else if(errorMsg.compareTo("Encoder Counts:\nValue is under valid range") == 0)
          CmeMsgBox.displayWarningDialog(this, "Resolver Counts under valid range","Parameter Error");
        else
          CmeMsgBox.displayWarningDialog(this, errorMsg,"Parameter Error");

        txtField.setText(strCounts);
      }
    }
    catch (Exception e)
    {
      strCounts = MainApplication.progMgr.ampInUse.getParameterLocalValue(paramId, (short) 0);
      CmeMsgBox.displayWarningDialog(this, "Format error","Parameter Error");
      txtField.setText(strCounts);
    }

  }

  /**
   * Warns that the velocity limit fell outside the range for the new resolution. It names either
   * the minimum or the value from getVelMaxVal, which updateLocalVelocity then writes.
   */
  private void setInValidVelocityLimit(boolean isUnder)
  {
    String maxVel;
    String minVel;

    velocityLimitTextField.getText();

    if(isUnder) {
      minVel = MainApplication.progMgr.ampInUse.getParameterMinValue((short) 77, m_velocityLimitUnits);
      CmeMsgBox.displayWarningDialog(this, "The Motor Velocity Limit: " + velocityLimitTextField.getText() + " " + Unit.getUnitsString(m_velocityLimitUnits) +
                                           " set in the Motor\\Feedback Screen\n" +
                                           "is under the valid range for the encoder resolution entered.\n" +
                                           "The minimum value will be set: " + minVel + " " + Unit.getUnitsString(m_velocityLimitUnits),
                                          "Parameter Error");
    }
    else{
      maxVel = getVelMaxVal();
      CmeMsgBox.displayWarningDialog(this, "The Motor Velocity Limit: " + velocityLimitTextField.getText() + " " + Unit.getUnitsString(m_velocityLimitUnits) +
                                           " set in the Motor\\Feedback Screen\n" +
                                           "is over the valid range for the encoder resolution entered.\n" +
                                           "The maximum value will be set: " + maxVel + " " + Unit.getUnitsString(m_velocityLimitUnits),
                                           "Parameter Error");
    }
  }

  /**
   * Takes half a unit of the last kept place off the maximum before formatting: 3000 becomes
   * 2999.5, formatted with precision 0, and 50 becomes 49.95, formatted with precision 1.
   */
  private String getVelMaxVal()
  {
    String maxVel;
    double  maxVelDouble;

    maxVel = MainApplication.progMgr.ampInUse.getParameterMaxValue((short) 77, m_velocityLimitUnits);
    maxVelDouble = MyDouble.parseDouble(maxVel);
    if(maxVelDouble > 100.0) {
      maxVelDouble = maxVelDouble - 0.5;
      maxVel = MyDouble.toString(maxVelDouble,0);
    }
    else{
      maxVelDouble = maxVelDouble - 0.05;
      maxVel = MyDouble.toString(maxVelDouble,1);
    }

    return maxVel;
  }

  /**
   * Load counts typed directly go to parameter 91.
   */
  void positionEncoderCountsTextField_actionPerformed() {
    countTextFieldAction(positionEncoderCountsTextField, (short) 91);
  }

  /**
   * Motor counts typed directly go to parameter 98.
   */
  void encoderCountsTextField_actionPerformed() {
    countTextFieldAction(encoderCountsTextField, (short) 98);
  }

  /**
   * Commits the load resolution from m_positionResolutionTextField as parameter 91 in the position
   * encoder units and rebuilds the conversion. Unlike the motor version, it does not re-check the
   * velocity limit.
   */
  boolean positionEncoderResTextField_actionPerformed() {
        if (setParamOrDisplayErrorMsg((short) 91,
                MainApplication.progMgr.ampInUse.features.getPositionEncoderUnits(),
                m_positionResolutionTextField, false)) {
          MainApplication.progMgr.ampInUse.amplifierUnitConversion.SetNewUnits();
          dataChanged(true);
          return true;
        }
        return false;
  }

  /**
   * Commits the motor resolution, parameter 99 in m_encoderResUnits, from m_resolutionTextField,
   * then rebuilds the conversion and re-checks the velocity limit. Returns true when the value is
   * accepted.
   */
  boolean encoderResTextField_actionPerformed() {
    if (setParamOrDisplayErrorMsg((short) 99, m_encoderResUnits, m_resolutionTextField, false)) {
      MainApplication.progMgr.ampInUse.amplifierUnitConversion.SetNewUnits();
      updateLocalVelocity();
      dataChanged(true);
      return true;
    }
    return false;
  }

  // response to pitch text entry changes
  protected boolean positionPitchTextField_actionPerformed() {

    // The pitch is four fundamental resolutions: a pitch of 20 stores 5 as parameter 91 in unit
    // code 95, with precision 4, and the pitch text is rewritten from that. An unchanged value
    // returns true with no undo entry. A refusal or bad text restores both fields from the stored
    // value.
    String strFundRes=null;
    String strPitch=null;
    double doublePitch;

    if (m_inhibitGuiEvents)
      return false;

    try {
      strPitch = pitchTextField.getText();
      doublePitch = MyDouble.parseDouble(strPitch);

      strFundRes = MyDouble.toString( doublePitch/4.0, 4);

      String presentValue = MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 91, (short) 95);

      if (presentValue.compareTo(strFundRes) == 0) {
        return true;
      }

      undoCmdList.add(new UndoCommand(uniqueId.getNext(), (short) 91, presentValue, (short) 95));

      String errorMsg = MainApplication.progMgr.ampInUse.setParameterLocalValue((short) 91, strFundRes, (short) 95);
      if (errorMsg == null) {
        linearAnalogFundResTextField.setText(strFundRes);
        pitchTextField.setText(MyDouble.toString( MyDouble.parseDouble(strFundRes)*4.0,3));
        MainApplication.progMgr.ampInUse.amplifierUnitConversion.SetNewUnits();
        updateLocalVelocity();
        dataChanged(true);
        return true;
      }
      else {
        strFundRes = MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 91, (short) 95);
        strPitch = MyDouble.toString( MyDouble.parseDouble(strFundRes)*4.0,3);

        CmeMsgBox.displayWarningDialog(this,errorMsg,"Parameter Error");
        linearAnalogFundResTextField.setText(strFundRes);
        pitchTextField.setText(strPitch);
        return false;
      }
    }
    catch (Exception e)
    {
      strFundRes = MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 91, (short) 95);
      strPitch = MyDouble.toString( MyDouble.parseDouble(strFundRes)*4.0,3);

      CmeMsgBox.displayWarningDialog(this, "Format error","Parameter Error");
      linearAnalogFundResTextField.setText(strFundRes);
      pitchTextField.setText(strPitch);
      return false;
    }

  }

  /**
   * Motor version, using parameter 99 in m_encoderResUnits with precision 2. The pitch is redrawn
   * with precision 2 on success and 3 on the error paths. Returns false at once while events are
   * inhibited.
   */
  protected boolean pitchTextField_actionPerformed() {

    String strFundRes=null;
    String strPitch=null;
    double doublePitch;

    if (m_inhibitGuiEvents)
      return false;

    try {
      strPitch = pitchTextField.getText();
      doublePitch = MyDouble.parseDouble(strPitch);

      strFundRes = MyDouble.toString( doublePitch/4.0,2);

      String presentValue = MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 99, m_encoderResUnits);

      if (presentValue.compareTo(strFundRes) == 0) {
        return true;
      }

      undoCmdList.add(new UndoCommand(uniqueId.getNext(), (short) 99, presentValue, m_encoderResUnits));

      String errorMsg = MainApplication.progMgr.ampInUse.setParameterLocalValue((short) 99, strFundRes, m_encoderResUnits);
      if (errorMsg == null) {
        linearAnalogFundResTextField.setText(strFundRes);
        pitchTextField.setText(MyDouble.toString( MyDouble.parseDouble(strFundRes)*4.0,2));
        MainApplication.progMgr.ampInUse.amplifierUnitConversion.SetNewUnits();
        updateLocalVelocity();
        dataChanged(true);
        return true;
      }
      else {
        strFundRes = MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 99, m_encoderResUnits);
        strPitch = MyDouble.toString( MyDouble.parseDouble(strFundRes)*4.0,3);

        CmeMsgBox.displayWarningDialog(this,errorMsg,"Parameter Error");
        linearAnalogFundResTextField.setText(strFundRes);
        pitchTextField.setText(strPitch);
        return false;
      }
    }
    catch (Exception e)
    {
      strFundRes = MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 99, m_encoderResUnits);
      strPitch = MyDouble.toString( MyDouble.parseDouble(strFundRes)*4.0,3);

      CmeMsgBox.displayWarningDialog(this, "Format error","Parameter Error");
      linearAnalogFundResTextField.setText(strFundRes);
      pitchTextField.setText(strPitch);
      return false;
    }

  }

  /**
   * Writes the counts per pole to parameter 98. Above 4096 but within the maximum, a note is shown
   * first and the value is still written. Range errors are reworded for counts, and any failure
   * restores the stored text.
   */
  protected boolean countPerPoleTextField_actionPerformed() {

    String strCounts=null;
    int intCounts;
    int stdEncRes=4096; //standard max encoder resolution

    if (m_inhibitGuiEvents)
      return false;

    try {
      strCounts = countPerPoleTextField.getText();
      intCounts = Integer.parseInt(strCounts);

      String presentValue = MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 98, (short) 0);

      if (presentValue.compareTo(strCounts) == 0) {
        return true;
      }

      if( (intCounts > stdEncRes) &&
          (intCounts <= Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterMaxValue((short) 98,(short) 0))) ){
        CmeMsgBox.displayInformationDialog(this, "Higher resolution is allowed, but this may not\nincrease the system accuracy or repeatability.", "Parameter Warning");
      }

      undoCmdList.add(new UndoCommand(uniqueId.getNext(), (short) 98, presentValue, (short) 0));
      String errorMsg = MainApplication.progMgr.ampInUse.setParameterLocalValue((short) 98, strCounts, (short) 0);

      if (errorMsg == null) {
        countPerPoleTextField.setText(strCounts);
        dataChanged(true);
        MainApplication.progMgr.ampInUse.amplifierUnitConversion.SetNewUnits();
        updateLocalVelocity();
        return true;
      }
      else {
        strCounts = MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 98, (short) 0);

        if(errorMsg.compareTo("Encoder Counts:\nValue is over valid range") == 0)
          CmeMsgBox.displayWarningDialog(this, "Counts value over valid range","Parameter Error");
        else if(errorMsg.compareTo("Encoder Counts:\nValue is under valid range") == 0)
          CmeMsgBox.displayWarningDialog(this, "Counts value under valid range","Parameter Error");
        else
          CmeMsgBox.displayWarningDialog(this, errorMsg,"Parameter Error");

        countPerPoleTextField.setText(strCounts);
        return false;
      }
    }
    catch (Exception e)
    {
      strCounts = MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 98, (short) 0);
      CmeMsgBox.displayWarningDialog(this, "Format error","Parameter Error");
      countPerPoleTextField.setText(strCounts);
      return false;
    }

  }

  /**
   * Records whether the user changed data. The comparison only skips an assignment that would
   * store the same value.
   */
  protected void dataChanged(boolean newState){

    if(m_userChangedData != newState) {
      m_userChangedData = newState;
    }

  }

  /**
   * Save path: single values, then the resistance and inductance relation, then a software disable
   * of the amplifier. If data changed, the user may calculate instead, and that path saves on its
   * own. Otherwise phasing changes are confirmed before the flash write.
   */
  @Override
  protected void okButton_actionPerformed() {

    short result = checkForValidData();
    if(result != -1) {
      displaySaveParamError(result);
      return;
    }

    if (!checkIfGoodInterdependantData()) {
      return;
    }

    // disable the amplifier before writing motor data to flash
    if (!MainApplication.progMgr.softwareDisableAmplifier("writing motor data to flash", false, false)) {
      return;
    }

    // Yes leads to calculateButton_actionPerformed, which saves only if the calculated values are
    // accepted; this method stops here in either case.
    if(m_userChangedData) {
      String message = "Motor data has changed.  Would you like\nto Calculate initial values?";
      if (CmeMsgBox.displayYesNoDialog(message,"New Motor Data", JOptionPane.QUESTION_MESSAGE)== JOptionPane.YES_OPTION) {
        calculateButton_actionPerformed();
        return;
      }
    }

    if (!checkmotorPhasingChangesAcceptable()){
      return;
    }

    toFlashButton_actionPerformed();

  }

  @Override
  protected void cancelButton_actionPerformed() {
    if (okToCancel()) {
      dispose();       // makes this dialog go away.
    }
  }

  @Override
  protected void this_windowClosing(WindowEvent e) {
    if (okToCancel()) {
      dispose();
    }

  }

	/**
	 * show() registers the observers, so a dialog that is not visible skips their removal.
	 * Otherwise the observers and the Enter-key listeners come off before the base dispose.
	 */
	@Override
	public void dispose()
	{
		//if not visible don't bother to remove everything.
        if (this.isVisible() == false)
        {
            super.dispose();
            return;
        }

		MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier.deleteObserver(cmdCompleteObsrv);
		MainApplication.progMgr.commErrorNotifier().deleteObserver(commErrorObsrv);

		this.removeKeyListeners(getContentPane().getComponents());
		this.removeKeyListeners(jPanel3.getComponents());
		this.removeKeyListeners(jPanel1.getComponents());
		this.removeKeyListeners(jPanel4.getComponents());
		this.removeKeyListeners(unitsPanel.getComponents());
		this.removeKeyListeners(rotaryIncrementalEncoderPanel.getComponents());
		this.removeKeyListeners(linearIncrementalEncoderPanel.getComponents());
		this.removeKeyListeners(brakePanel1.getComponents());
		this.removeKeyListeners(motorMfgModelPanel.getComponents());
		this.removeKeyListeners(rotaryAnalogEncoderPanel.getComponents());
		this.removeKeyListeners(linearAnalogEncoderPanel.getComponents());
		this.removeKeyListeners(positionRotaryIncrementalEncoderPanel.getComponents());
		this.removeKeyListeners(positionLinearIncrementalEncoderPanel.getComponents());

		super.dispose();

		// Focus goes back to the progress screen if one was created.
		if (progScreen != null)
			progScreen.requestFocus();
    }

    /**
     * Refreshes parameter 67 first, then runs each unit-combo hook with events inhibited, so the
     * hooks' combo changes do not come back as user edits.
     */
    protected void updateUnitDependentData()
    {
    	//refresh units first.
        updateGUI((short)67, MainApplication.progMgr.ampInUse.getParameterLocalValue((short)67, (short)0));

    	m_inhibitGuiEvents = true;
        peakTorqueForceUnitsComboBox_actionPerformed();
        torqueForceConstantUnitsComboBox_actionPerformed();
        backEmfConstUnitsComboBox_actionPerformed();
        continuousTorqueForceUnitsComboBox_actionPerformed();
        inertiaMassUnitsComboBox_actionPerformed();
        m_inhibitGuiEvents = false;
    }

    /**
     * Loads every field from the local parameters, units first so later values show in the right
     * units. Gear ratio, interpolation, hall shift, resolver cycles and encoder options are
     * refreshed only when features say they apply.
     */
    protected void updateGUIfromAllMotorEncoderParameters()
    {
        updateUnitDependentData();

        updateGUI((short)65, MainApplication.progMgr.ampInUse.getParameterLocalValue((short)65, (short)0));
        updateGUI((short)66, MainApplication.progMgr.ampInUse.getParameterLocalValue((short)66, (short)0));
        updateGUI((short)70, MainApplication.progMgr.ampInUse.getParameterLocalValue((short)70, (short)0));
        updateGUI((short)83, MainApplication.progMgr.ampInUse.getParameterLocalValue((short)83, (short)36));
        updateGUI((short)84, MainApplication.progMgr.ampInUse.getParameterLocalValue((short)84, (short)36));
        updateGUI((short)96, MainApplication.progMgr.ampInUse.getParameterLocalValue((short)96, (short)0));
        updateGUI((short)73, MainApplication.progMgr.ampInUse.getParameterLocalValue((short)73, (short)45));
        updateGUI((short)74, MainApplication.progMgr.ampInUse.getParameterLocalValue((short)74, (short)46));
        updateGUI((short)80, MainApplication.progMgr.ampInUse.getParameterLocalValue((short)80, (short)0));

			if (MainApplication.progMgr.ampInUse.features.isGearRatioEnabled())
			{
				updateGUI((short)88, MainApplication.progMgr.ampInUse.getParameterLocalValue((short)88, (short)0));
			}

			if (MainApplication.progMgr.ampInUse.features.isAnalogTypeEncoderSelected())
			{
				updateGUI((short)103, MainApplication.progMgr.ampInUse.getParameterLocalValue((short)103, (short)0));
			}

			if (MainApplication.progMgr.ampInUse.features.isAmpHallVelocityShiftCapable())
			{
				updateGUI((short)89, MainApplication.progMgr.ampInUse.getParameterLocalValue((short)89, (short)0));
			}

		if (MainApplication.progMgr.ampInUse.features.isFirmwareNumberOfResolverCyclesCapable())
		{
			updateGUI((short)110, MainApplication.progMgr.ampInUse.getParameterLocalValue((short)110, (short)0));
		}

		if (MainApplication.progMgr.ampInUse.features.isAmpMotorEncoderOptionsCapable())
		{
			updateGUI((short)298, MainApplication.progMgr.ampInUse.getParameterLocalValue((short)298, (short)0));
			updateGUI((short)299, MainApplication.progMgr.ampInUse.getParameterLocalValue((short)299, (short)0));
		}
    }

    /**
     * Shows newValue for one parameter. Text fields are rewritten only when their text differs.
     * Ids with no case here, such as 69, 98, 99 and 100, are ignored by this implementation.
     */
    @Override
    protected void updateGUI(short paramId,String newValue)
    {

        int val;

        switch(paramId)
        {

        case 65:
            setupMotorManufacturer(newValue);
            break;

    	case 66:
    		setupMotorModel(newValue);
    		break;

    	case 68:
			if (inertiaMassTextField.getText().compareTo(newValue) != 0)
			{
				inertiaMassTextField.setText(newValue);
			}
    		break;

        case 72:
			if (torqueForceConstTextField.getText().compareTo(newValue) != 0)
			{
				torqueForceConstTextField.setText(newValue);
			}
    		break;

        case 73:
			if (resistanceTextField.getText().compareTo(newValue) != 0)
			{
				resistanceTextField.setText(newValue);
			}
    		break;

        case 74:
			if (inductanceTextField.getText().compareTo(newValue) != 0)
			{
				inductanceTextField.setText(newValue);
			}
    		break;

                  case 75:
        			if (peakTorqueForceTextField.getText().compareTo(newValue) != 0)
        			{
        				peakTorqueForceTextField.setText(newValue);
        			}
                  break;

                  case 76:
          			if (contTorqueForceTextField.getText().compareTo(newValue) != 0)
          			{
          				contTorqueForceTextField.setText(newValue);
          			}
          			break;

                     case 77:
              			if (velocityLimitTextField.getText().compareTo(newValue) != 0)
              			{
              				velocityLimitTextField.setText(newValue);
              			}
              			break;

    	case 83:
    			if (brakeRespTimeTextField.getText().compareTo(newValue) != 0)
    			{
    				brakeRespTimeTextField.setText(newValue);
    			}
    		break;

     	case 84:
    			if (PWMDelayTextField.getText().compareTo(newValue) != 0)
    			{
    				PWMDelayTextField.setText(newValue);
    			}
    		break;

     	case 85:
		if (brakeActivationVelocityTextField.getText().compareTo(newValue) != 0)
		{
			brakeActivationVelocityTextField.setText(newValue);
		}
		break;

    	case 86:
			if (backEmfConstTextField.getText().compareTo(newValue) != 0)
			{
				backEmfConstTextField.setText(newValue);
			}
    		break;

		// The packed ratio is kept and split into the two turns fields.
		case 88:
			m_gearRatio = newValue;
			convertGearingText(newValue);
			break;

                // The value is a combo index. Selecting it with events inhibited keeps the
                // listener from storing it again.
                case 89:
                  val = Integer.parseInt(newValue);

    		      if (hallShiftComboBox.getSelectedIndex() != val)
    		      {
    		    	m_inhibitGuiEvents = true;
    		    	hallShiftComboBox.setSelectedIndex(val);
    		    	m_inhibitGuiEvents = false;
    		      }
                  setHallShiftCounts();
                  break;

		case 103:
		{
			// The index selects an entry of m_interpolationCombo, and both the rotary and linear
			// count displays are redrawn.
			val = Integer.parseInt(newValue);
			//fall back to the first entry when the value is out of the combo's range.
			if (val >= m_interpolationCombo.getItemCount())
				val = 0;

            if (m_interpolationCombo.getSelectedIndex() != val)
           {
        	   m_inhibitGuiEvents = true;
        	   m_interpolationCombo.setSelectedIndex(val);
        	   m_inhibitGuiEvents = false;
            }

            setInterpolatedCounts();
         	setLinearInterpolatedCounts();
			break;
		}

                case 110:
                	m_resolverCycles = newValue;
                    resolverCyclesTextField.setText(newValue);
                    break;


                  // The check boxes follow the options only for motor encoder types 0, 3 and 21
                  // saved at show(); other types leave them as they are. The type-specific panel
                  // is refreshed in every case.
                  case 298:
                	  {
                m_encoderOptions = newValue;

          		boolean encLossDetect = true;
      			boolean encIndexDetect = true;

          		if ((m_shortSavedMotorEncoder == 0) ||
          		    (m_shortSavedMotorEncoder == 3) ||
          		    (m_shortSavedMotorEncoder == 21))
          		{
          			//bit 0 disables encoder loss detection, bit 2 disables index loss detection.
          			if((Integer.parseInt(m_encoderOptions) & 1) == 1)
          				encLossDetect = false;
             		if((Integer.parseInt(m_encoderOptions) & 0x4) == 0x4)
        	    			encIndexDetect = false;

             	encoderLossCheckBox.setSelected(encLossDetect);
             	indexLossCheckBox.setSelected(encIndexDetect);
          		}

          			updateEncoderMotorOptions();
        	  break;
          		  	  }


                // Same as case 298, but for the load encoder, with position encoder types 1, 3 and
                // 21.
                case 299:
                	{
                	m_posEncoderOptions = newValue;

              		boolean posEncLossDetect = true;
          			boolean posEncIndexDetect = true;

          		if ((m_shortSavedPositionEncoder == 1) ||
          		    (m_shortSavedPositionEncoder == 3) ||
          		    (m_shortSavedPositionEncoder == 21))
          		{
        			if((Integer.parseInt(m_posEncoderOptions) & 1) == 1)
        				posEncLossDetect = false;
					if((Integer.parseInt(m_posEncoderOptions) & 0x4) == 0x4)
		      			posEncIndexDetect = false;
					positionEncoderLossCheckBox.setSelected(posEncLossDetect);
		        	positionIndexLossCheckBox.setSelected(posEncIndexDetect);
          		}

          		updateEncoderLoadOptions();
        		break;
                	}

	        default:
	        	break;
	}
    }

	/**
	 * Hands m_posEncoderOptions to the load panel for the saved position encoder type. Rotary or
	 * linear comes from getPositionEncoderRotorayLinear, where 0 means rotary. Types without a
	 * case leave the panels alone.
	 */
	private void updateEncoderLoadOptions()
	{
		switch (m_shortSavedPositionEncoder)
		{
			case 11:
				if (MainApplication.progMgr.ampInUse.features.getPositionEncoderRotorayLinear()==0)
				{
				encoderEndatLoadRotaryPanel.updateEndateEncoderOptions();
				}
				else
					encoderEndatLoadLinearPanel.updateEndateEncoderOptions();
			break;

			case 12:
       		if(MainApplication.progMgr.ampInUse.features.getPositionEncoderRotorayLinear()==0)
       			encoderSSIRotaryPanel.updateSSIEncoderOptions(m_posEncoderOptions);
				else
					encoderSSILinearPanel.updateSSIEncoderOptions(m_posEncoderOptions);
			break;

			case 13:
				if (MainApplication.progMgr.ampInUse.features.getPositionEncoderRotorayLinear()==0)
       				encoderBissLoadRotaryPanel.updateBissEncoderOptions(m_posEncoderOptions);
				else
					encoderBissLoadLinearPanel.updateBissEncoderOptions();
			break;

           	case 14:
           	if (MainApplication.progMgr.ampInUse.features.isMotorRotary())
          	{
           		//bits 24-27 select the encoder sub-type.
           		int opt = (Integer.parseInt(m_posEncoderOptions) & 0xf000000)/16777216;
           		// Options of 0x3000000 give 3 and select this panel; any other sub-type goes to
           		// the other rotary panel.
           		if (opt == 3)
           		{
           			encoderPanasonicIncRotaryPanel.updatePanasonicIncEncoderOptions(m_posEncoderOptions);
           		}
           		else
           		{
           			encoderNikonAFormatRotaryPanel.updateNikonAFormatEncoderOptions(m_posEncoderOptions);
           		}
           	}
			break;

			case 17:
				encoderGurleyRotaryPanel.updateEncoderOptions(m_posEncoderOptions, (short)299);
			break;

			case 18:
				encoderKawasakiRotaryPanel.updateEncoderOptions();
			break;

			case 19:
				encoderYaskawaSigma2RotaryPanel.updateEncoderOptions(m_posEncoderOptions);
			break;

			case 20:
				encoderHiperfaceRotaryPanel.updateHiperfaceEncoderOptions(m_posEncoderOptions);
			break;

			default:
			break;
		}
	}

	/**
	 * Motor-side counterpart, which takes rotary or linear from the motor features. Types 14, 15
	 * and 20 are refreshed only for a rotary motor.
	 */
	private void updateEncoderMotorOptions()
	{
		switch (m_shortSavedMotorEncoder)
		{
			case 11:
				if (MainApplication.progMgr.ampInUse.features.isMotorRotary())
					encoderEndatRotaryPanel.updateEndateEncoderOptions();
				else
					encoderEndatLinearPanel.updateEndateEncoderOptions();
			break;

			case 12:
				if (MainApplication.progMgr.ampInUse.features.isMotorLinear())
					encoderSSILinearPanel.updateSSIEncoderOptions(m_encoderOptions);
				else
					encoderSSIRotaryPanel.updateSSIEncoderOptions(m_encoderOptions);
			break;

			case 13:
				if (MainApplication.progMgr.ampInUse.features.isMotorLinear())
					encoderBissLinearPanel.updateBissEncoderOptions();
				else
					encoderBissRotaryPanel.updateBissEncoderOptions(m_encoderOptions);
			break;

			case 14:
			if (MainApplication.progMgr.ampInUse.features.isMotorRotary())
			{
				//bits 24-27 select the encoder sub-type.
				int opt = (Integer.parseInt(m_encoderOptions) & 0xf000000)/16777216;
				if (opt == 3)
				{
					encoderPanasonicIncRotaryPanel.updatePanasonicIncEncoderOptions(m_encoderOptions);
				}
				else
				{
					encoderNikonAFormatRotaryPanel.updateNikonAFormatEncoderOptions(m_encoderOptions);
				}
			}
			break;

			case 15:
				if (MainApplication.progMgr.ampInUse.features.isMotorRotary())
					encoderHdAbsS.updateEncoderOptions(m_encoderOptions);
			break;

			case 17:
				encoderGurleyRotaryPanel.updateEncoderOptions(m_encoderOptions, (short)298);
			break;

			case 18:
				encoderKawasakiRotaryPanel.updateEncoderOptions();
			break;

			case 19:
				encoderYaskawaSigma2RotaryPanel.updateEncoderOptions(m_encoderOptions);
			break;

			case 20:
				if (MainApplication.progMgr.ampInUse.features.isMotorRotary())
					encoderHiperfaceRotaryPanel.updateHiperfaceEncoderOptions(m_encoderOptions);
			break;

			default:
			break;
		}
	}

	/**
	 * True shows the series and model combos and hides the model number field; false does the
	 * reverse.
	 */
	protected void setCmsModelGuiComponentsVisible(boolean visible)
	{
	     modelLabel.setVisible(visible);
		 modelComboBox.setVisible(visible);
		 seriesLabel.setVisible(visible);
		 seriesComboBox.setVisible(visible);
		 modelNumTextField.setVisible(!visible);
		 modelNumLabel.setVisible(!visible);
	}

    /**
     * Order matters. Observers are added so replies reach this dialog, combos are filled with
     * events inhibited, and the change flag is cleared. The parameter snapshot is taken before the
     * fields are filled, and the Enter-key listeners are added just before the base show.
     */
    @Override
    public void show()
    {
        MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier.addObserver( cmdCompleteObsrv );
        MainApplication.progMgr.commErrorNotifier().addObserver( commErrorObsrv );
        m_analogEncoderInterpolationValueArray = MainApplication.progMgr.ampInUse.features.getAnalogEncoderInterpolationValues();
        m_hallShiftValueArray = MainApplication.progMgr.ampInUse.features.getHallShiftValues();
        // inhibit event processing while the combo boxes are filled
        m_inhibitGuiEvents = true;
        Utility.setupComboBox( linearInterpolationComboBox, m_analogEncoderInterpolationValueArray );
        Utility.setupComboBox( interpolationComboBox, m_analogEncoderInterpolationValueArray );
        Utility.setupComboBox( hallShiftComboBox, m_hallShiftValueArray );
        // end event inhibiting
        m_inhibitGuiEvents = false;
        dataChanged( false );
        setGearRatioPanelVis();  // This monitors the visibility of the gear ratio panel
        saveAllParamsToLocalCopy();
        updateGUIfromAllMotorEncoderParameters();

        // disable motor wire check if not capable
        mtrDetectButton.setEnabled(MainApplication.progMgr.ampInUse.features.isMotorWireCheckCapable());

        // disable "toFlash" and "fromFlash" buttons when working
        // with virtual amp
        if (MainApplication.progMgr.ampInUse.isAmpVirtual()) {
            toFlashButton.setEnabled(false);
            fromFlashButton.setEnabled(false);
        }
        showTabs(); 
        jTabbedPane1.setSelectedIndex( jTabbedPane1.indexOfTab( "Motor" ));

        m_initScreen = false;
        // Add key listeners to all the components so user can press Enter key to advance focus
        addKeyListeners( this.getContentPane().getComponents() );
        addKeyListeners( jPanel3.getComponents() );
        addKeyListeners( jPanel1.getComponents() );
        addKeyListeners( jPanel4.getComponents() );
        addKeyListeners( unitsPanel.getComponents() );
        addKeyListeners( rotaryIncrementalEncoderPanel.getComponents() );
        addKeyListeners( linearIncrementalEncoderPanel.getComponents() );
        addKeyListeners( brakePanel1.getComponents() );
        addKeyListeners( motorMfgModelPanel.getComponents() );
        addKeyListeners( rotaryAnalogEncoderPanel.getComponents() );
        addKeyListeners( linearAnalogEncoderPanel.getComponents() );
        addKeyListeners( positionRotaryIncrementalEncoderPanel.getComponents() );
        addKeyListeners( positionLinearIncrementalEncoderPanel.getComponents() );
        super.show();
    }

    /**
     * Stores the index of m_interpolationCombo through the shared handler, then redraws the linear
     * resolution.
     */
    protected void linearInterpolationComboBox_actionPerformed()
    {
        if( m_inhibitGuiEvents == true )
            return;
        interpolationComboBox_actionPerformed();
        setLinearInterpolatedCounts();
     }

    /**
     * The ratio panel shows only when gear ratio is enabled, a motor encoder is selected, and both
     * motor and position encoder are rotary; every linear combination hides it.
     */
    protected void setGearRatioPanelVis()
    {
        boolean vis =  MainApplication.progMgr.ampInUse.features.isGearRatioEnabled();
        if( MainApplication.progMgr.ampInUse.features.isMotorLinear() && isLinearEncoder() )
        {
            vis = false;
        }
        if( !MainApplication.progMgr.ampInUse.features.isMotorLinear() && isLinearEncoder())
        {
            vis = false;
        }
        if( MainApplication.progMgr.ampInUse.features.isMotorLinear() && !isLinearEncoder())
        {
            vis = false;
        }
        if( !MainApplication.progMgr.ampInUse.features.isMotorEncoderSelected() )
        {
            vis = false;
        }
        ratioPanel.setVisible( vis );
    }

    /**
     * Delegates to Features.isPosEncRotary with the rotary/linear setting of the position encoder.
     */
    protected boolean isLinearEncoder()
    {
    	Features features = MainApplication.progMgr.ampInUse.features;
        return ! Features.isPosEncRotary( MainApplication.progMgr.ampInUse.features.getPositionEncoderRotorayLinear() );
    }

    // Save all motor and encoder related params
    protected void saveAllParamsToLocalCopy()
    {
        // brake params
        m_savedMotorBrakeActivationTime = MainApplication.progMgr.ampInUse.getParameterLocalValue( (short) 83, (short) 0 );
        // Snapshot for cancel and for the checks made at save time. Motor values are read in unit
        // code 0. Velocity-loop, trajectory, homing and jerk values are read in the unit codes
        // current now, and resetUnitDependentValues sends them back in those codes.
        m_savedMotorBrakePWMDelayTime = MainApplication.progMgr.ampInUse.getParameterLocalValue( (short) 84, (short) 0 );
        m_savedMotorBrakeActivationVelocity = MainApplication.progMgr.ampInUse.getParameterLocalValue( (short) 85,(short) 0 );
        //motor check delay and current param saved value
        if (MainApplication.progMgr.ampInUse.features.isMotorWireCheckCapable()){
            m_savedMtrCheckDelay = MainApplication.progMgr.ampInUse.getParameterLocalValue( (short) 347, (short) 36);
            m_saveMtrCheckCurrent = MainApplication.progMgr.ampInUse.getParameterLocalValue( (short) 413, (short) 37);
        }
        
        m_savedMotorContinuousTorque = MainApplication.progMgr.ampInUse.getParameterLocalValue( (short) 76, (short) 0 );
        m_savedMotorPeakTorque = MainApplication.progMgr.ampInUse.getParameterLocalValue( (short) 75, (short) 0 );
        m_savedMotorTorqueConst = MainApplication.progMgr.ampInUse.getParameterLocalValue( (short) 72, (short) 0 );
        m_savedMotorInertia = MainApplication.progMgr.ampInUse.getParameterLocalValue( (short) 68, (short) 0 );
        m_savedMotorRotaryBackEmfConst = MainApplication.progMgr.ampInUse.getParameterLocalValue( (short) 86, (short) 0 );
        m_savedMotorUnits = MainApplication.progMgr.ampInUse.getParameterLocalValue( (short) 67, (short) 0 );
        m_savedMotorBrake = MainApplication.progMgr.ampInUse.getParameterLocalValue( (short) 70, (short) 0 );
        m_shortsavedMotorBrake = MainApplication.progMgr.ampInUse.features.getBrake();
        
        m_savedMotorManufacturer = MainApplication.progMgr.ampInUse.getParameterLocalValue( (short) 65, (short) 0 );
        m_savedMotorModelNumber = MainApplication.progMgr.ampInUse.getParameterLocalValue( (short) 66, (short) 0 );
        m_savedMotorResistance = MainApplication.progMgr.ampInUse.getParameterLocalValue( (short) 73, (short) 0 );
        m_savedMotorInductance = MainApplication.progMgr.ampInUse.getParameterLocalValue( (short) 74, (short) 0 );
        m_savedMotorVelocityLimit = MainApplication.progMgr.ampInUse.getParameterLocalValue( (short) 77, (short) 0 );

        // velocity loop params
        m_savedVelLoopVel = MainApplication.progMgr.ampInUse.getParameterLocalValue( (short) 58, m_velocityLimitUnits );
        m_savedVelLoopAccel = MainApplication.progMgr.ampInUse.getParameterLocalValue( (short) 54, m_accelerationUnits );
        m_savedVelLoopDecel = MainApplication.progMgr.ampInUse.getParameterLocalValue( (short) 55, m_accelerationUnits );
        m_savedVelLoopStop = MainApplication.progMgr.ampInUse.getParameterLocalValue( (short) 57, m_accelerationUnits );

        m_savedMotorEncoder = MainApplication.progMgr.ampInUse.getParameterLocalValue( (short) 96, (short) 0 );
        m_shortSavedMotorEncoder = MainApplication.progMgr.ampInUse.features.getMotorEncoder();
        m_savedHallType = MainApplication.progMgr.ampInUse.getParameterLocalValue( (short) 80, (short) 0 );
        m_shortSavedHallType = MainApplication.progMgr.ampInUse.features.getHallType();

        m_savedVelocityTrackingWindow = MainApplication.progMgr.ampInUse.getParameterLocalValue( (short) 62, m_velocityLimitUnits );

        m_savedTrajectoryVel = MainApplication.progMgr.ampInUse.getParameterLocalValue( (short) 203, m_trajectoryVelocityLimitUnits );
        m_savedTrajectoryAccel = MainApplication.progMgr.ampInUse.getParameterLocalValue( (short) 204, m_TrajectoryAccelUnits );
        m_savedTrajectoryDecel = MainApplication.progMgr.ampInUse.getParameterLocalValue( (short) 205, m_TrajectoryAccelUnits );
        m_savedTrajectoryAbortDecel = MainApplication.progMgr.ampInUse.getParameterLocalValue( (short) 207, m_TrajectoryAccelUnits );

        m_savedJerk = MainApplication.progMgr.ampInUse.getParameterLocalValue( (short) 206, m_jerkUnits );
        m_savedAbortJerk = MainApplication.progMgr.ampInUse.getParameterLocalValue( (short) 405, m_jerkUnits );
        if (MainApplication.progMgr.ampInUse.features.isAmpStepnetEncoderOutterLoopCapable())
        {
            m_savedStepperEncCorrectionVel = MainApplication.progMgr.ampInUse.getParameterLocalValue( (short) 230, m_trajectoryVelocityLimitUnits ); 
        }

        m_savedHomeVelocityFast = MainApplication.progMgr.ampInUse.getParameterLocalValue( (short) 195, m_trajectoryVelocityLimitUnits );
        m_savedHomeVelocitySlow = MainApplication.progMgr.ampInUse.getParameterLocalValue( (short) 196, m_trajectoryVelocityLimitUnits );
        m_savedHomeAccelDecel = MainApplication.progMgr.ampInUse.getParameterLocalValue( (short) 197, m_TrajectoryAccelUnits );
        m_savedHomeOffset = MainApplication.progMgr.ampInUse.getParameterLocalValue( (short) 198, Unit.getPositionUnits( true ) );
        
        m_savedMotorWiring = MainApplication.progMgr.ampInUse.getParameterLocalValue( (short) 78, (short) 0 );
        m_savedHallWiring = MainApplication.progMgr.ampInUse.getParameterLocalValue( (short) 82, (short) 0 );
        m_savedHallOffset = MainApplication.progMgr.ampInUse.getParameterLocalValue( (short) 79, (short) 0 );
        m_savedMotorEncoderDirection = MainApplication.progMgr.ampInUse.getParameterLocalValue( (short) 101, (short) 0 );
        m_savedPhaseMode = MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 178, (short) 0);
        
        m_savedInterpolationValue = MainApplication.progMgr.ampInUse.getParameterLocalValue( (short) 103, (short) 0 );  
        // Load encoder values exist only on position-capable amplifiers; otherwise these fields
        // keep their earlier contents.
        if( MainApplication.progMgr.ampInUse.features.isAmpPositionEncoderCapable())       
        {
             m_savedPositionEncoderCounts = MainApplication.progMgr.ampInUse.getParameterLocalValue( (short) 91, (short) 0 );
             m_savedPositionEncoder = MainApplication.progMgr.ampInUse.getParameterLocalValue( (short) 93, (short) 0 );
             m_shortSavedPositionEncoder = MainApplication.progMgr.ampInUse.features.getPositionEncoder() ;  
             m_savedPositionEncoderDirection = MainApplication.progMgr.ampInUse.getParameterLocalValue( (short) 92, (short) 0 );        
        }
        if( MainApplication.progMgr.ampInUse.features.isGearRatioEnabled())
        {
             m_savedGearRatio = MainApplication.progMgr.ampInUse.getParameterLocalValue( (short) 88, (short) 0 );
        }
        if( MainApplication.progMgr.ampInUse.features.isFirmwareNumberOfResolverCyclesCapable()) 
        {
             m_savedResolverCycles = MainApplication.progMgr.ampInUse.getParameterLocalValue( (short) 110, (short) 0 );
        }    
        if (MainApplication.progMgr.ampInUse.features.isAmpMotorEncoderOptionsCapable())
        {
             m_savedEncoderOptions = MainApplication.progMgr.ampInUse.getParameterLocalValue( (short) 298, (short) 0 );
             m_savedPosEncoderOptions = MainApplication.progMgr.ampInUse.getParameterLocalValue( (short) 299, (short) 0 );
        }
        if (MainApplication.progMgr.ampInUse.features.isAmpHallVelocityShiftCapable())
        {
            m_savedHallShiftValue = MainApplication.progMgr.ampInUse.getParameterLocalValue( (short) 89, (short) 0 );
        }        
    }

	/**
	 * Writes the snapshot back to the local copy, mostly in unit code 0, and sets the matching
	 * feature values so the feature cache agrees. Nothing is sent to the amplifier. Values saved
	 * in other unit codes, such as the velocity-loop ones, are not restored here.
	 */
	protected void restoreAllParamsFromLocalCopy(){ 
		short unit = 0;

		if (MainApplication.progMgr.ampInUse.features.isMotorWireCheckCapable()) {
			MainApplication.progMgr.ampInUse.setParameterLocalValue((short) 347, m_savedMtrCheckDelay, (short) 36);
			MainApplication.progMgr.ampInUse.setParameterLocalValue((short) 413, m_saveMtrCheckCurrent, (short) 37);
		}

		MainApplication.progMgr.ampInUse.setParameterLocalValue((short) 83, m_savedMotorBrakeActivationTime, unit);
		MainApplication.progMgr.ampInUse.setParameterLocalValue((short) 84, m_savedMotorBrakePWMDelayTime, unit);
		MainApplication.progMgr.ampInUse.setParameterLocalValue((short) 85, m_savedMotorBrakeActivationVelocity, unit);            

		MainApplication.progMgr.ampInUse.setParameterLocalValue((short) 76, m_savedMotorContinuousTorque, unit);            
		MainApplication.progMgr.ampInUse.setParameterLocalValue((short) 75, m_savedMotorPeakTorque, unit);
		MainApplication.progMgr.ampInUse.setParameterLocalValue((short) 72, m_savedMotorTorqueConst, unit);
		MainApplication.progMgr.ampInUse.setParameterLocalValue((short) 68, m_savedMotorInertia, unit);
		MainApplication.progMgr.ampInUse.setParameterLocalValue((short) 86, m_savedMotorRotaryBackEmfConst, unit);
		MainApplication.progMgr.ampInUse.setParameterLocalValue((short) 67, m_savedMotorUnits, unit);
		MainApplication.progMgr.ampInUse.setParameterLocalValue((short) 70, m_savedMotorBrake, unit);
		MainApplication.progMgr.ampInUse.features.setBrake(m_shortsavedMotorBrake);
		MainApplication.progMgr.ampInUse.setParameterLocalValue((short) 65, m_savedMotorManufacturer, unit);
		MainApplication.progMgr.ampInUse.setParameterLocalValue((short) 66, m_savedMotorModelNumber, unit);
		MainApplication.progMgr.ampInUse.setParameterLocalValue((short) 73, m_savedMotorResistance, unit);
		MainApplication.progMgr.ampInUse.setParameterLocalValue((short) 74, m_savedMotorInductance, unit);
		MainApplication.progMgr.ampInUse.setParameterLocalValue((short) 77, m_savedMotorVelocityLimit, unit);
		MainApplication.progMgr.ampInUse.setParameterLocalValue((short) 96, m_savedMotorEncoder, unit);
		MainApplication.progMgr.ampInUse.features.setMotorEncoder(m_shortSavedMotorEncoder);
		MainApplication.progMgr.ampInUse.setParameterLocalValue((short) 80, m_savedHallType, unit);
		MainApplication.progMgr.ampInUse.features.setHallType(m_shortSavedHallType);
		MainApplication.progMgr.ampInUse.setParameterLocalValue((short) 78, m_savedMotorWiring, unit);
		MainApplication.progMgr.ampInUse.setParameterLocalValue((short) 82, m_savedHallWiring, unit);
		MainApplication.progMgr.ampInUse.setParameterLocalValue((short) 79, m_savedHallOffset, unit);
		MainApplication.progMgr.ampInUse.setParameterLocalValue((short) 101, m_savedMotorEncoderDirection, unit);

		// Skipped when no phase mode was saved.
		if ( m_savedPhaseMode != null ) {
			MainApplication.progMgr.ampInUse.features.setPhaseMode(Short.parseShort(m_savedPhaseMode));
		}
		
		if (MainApplication.progMgr.ampInUse.features.isAnalogEncoderSupported()) {
			MainApplication.progMgr.ampInUse.setParameterLocalValue((short) 103, m_savedInterpolationValue, unit);
		}
		
		if (MainApplication.progMgr.ampInUse.features.isAmpPositionEncoderCapable()) {
			MainApplication.progMgr.ampInUse.setParameterLocalValue((short) 91, m_savedPositionEncoderCounts, unit);
			MainApplication.progMgr.ampInUse.setParameterLocalValue((short) 92, m_savedPositionEncoderDirection, unit);
			MainApplication.progMgr.ampInUse.setParameterLocalValue((short) 93, m_savedPositionEncoder, unit);
			MainApplication.progMgr.ampInUse.features.setPositionEncoderAndSettings(m_savedPositionEncoder);
		}
		
		if (MainApplication.progMgr.ampInUse.features.isGearRatioEnabled()) {
			MainApplication.progMgr.ampInUse.setParameterLocalValue((short) 88, m_savedGearRatio, unit);
		}
		
		if (MainApplication.progMgr.ampInUse.features.isFirmwareNumberOfResolverCyclesCapable()) {
			MainApplication.progMgr.ampInUse.setParameterLocalValue((short) 110, m_savedResolverCycles, unit);
		}		
		
		if (MainApplication.progMgr.ampInUse.features.isAmpMotorEncoderOptionsCapable()) {
			MainApplication.progMgr.ampInUse.setParameterLocalValue((short) 298, m_savedEncoderOptions, unit);
			MainApplication.progMgr.ampInUse.setParameterLocalValue((short) 299, m_savedPosEncoderOptions, unit);
		}

	}

	/**
	 * Requests every motor key from the amplifier. Replies arrive in handleCommandComplete, which
	 * counts them and refreshes the fields when all have come. OK and Cancel stay disabled until
	 * the timer listener finishes.
	 */
	protected void fromFlashButton_actionPerformed(ActionEvent e) {
		
		//only read from flash if the amp is real
		if (MainApplication.progMgr.ampInUse.isAmpVirtual()) return;
		
		//local flag inhibiting events
		m_fromFlashInProg = true;
		
		cancelButton.setEnabled(false);
		okButton.setEnabled(false);
		
		LinkedList motorKeyList = MainApplication.progMgr.ampInUse.getMotorKeyList();
		HashMapKey key = null;
		paramListSize = motorKeyList.size();
		paramCount = 0;
		// The timer updates the bar every 200 ms on the event thread.
		m_timer = new Timer(200, new SaveRestoreFlashTimerListener());
		m_saveRestoreFlashProgress = 1; m_saveRestoreFlashInProgress = true;	
		m_saveRestoreFlashDuration = paramListSize;
		m_saveRestoreFlashDoneMsg = "Restore motor data from flash complete";
		progScreen = new ProgressScreen("Restore motor data from flash", m_saveRestoreFlashDuration);
		progScreen.pack();
		progScreen.setLocation(Utility.getCenterScreenLoc(getSize(), progScreen.getSize(), this.getLocation()));
		progScreen.setMessage("Reading motor data from flash");

		progScreen.show();
		m_timer.start();
		
		// Each key is requested in unit code 0.
		for (short i = 0; i < motorKeyList.size(); i++) {
			short units = 0;
			key = (HashMapKey) motorKeyList.get(i);
			short paramId = key.getKeyValue();
			getParamFromAmp(paramId, units);
		}
		
		showTabs();

	}

	/**
	 * Returns whether the dialog may close, and is true when nothing changed. Yes starts the save
	 * and also returns true, so the caller disposes at once. No restores the snapshot to the local
	 * copy, and Cancel returns false.
	 */
	protected boolean okToCancel() {
		boolean rval = true;
		
		//if there is no data changed then just exit, if there is data that has changed
		//then query the user as to what they want to do about ending their session
		//with this dialog
		
		if ( m_userChangedData ) {
			String message = null;

			if ( MainApplication.progMgr.ampInUse.isAmpVirtual() ) {
				message = "Do you want to save changes to disk before exiting? \n";
			}
			else {
				message = "Do you want to save changes to flash before exiting? \n";
			}

			// 0 = yes, 1 = no, 2 = cancel
			switch (CmeMsgBox.displayYesNoCancelDialog(this,message,"Close Motor Window")) {
			case 0:
				okButton_actionPerformed();
				break;
			case 1:
				restoreAllParamsFromLocalCopy();
				break;
			case 2:
				rval = false;
				break;
			}
		}
		return rval;
	}

	// EnDat registers read from the encoder by readEndatSettings; the EnDat panels interpret them.
	protected int m_REG_ENDAT_TOTAL_BITS_value;
	protected int m_REG_ENDAT_ENCTYPE_VALUE;
	protected int m_REG_ENDAT_PERIOD_LOW_value;
	protected int m_REG_ENDAT_PERIOD_HIGH_value;
	protected int m_REG_ENDAT_TOTAL_TURNS_value;
	protected int m_REG_ENDAT_COUNTS_PER_REV_LOW_WORD_value;
	protected int m_REG_ENDAT_COUNTS_PER_REV_HIGH_WORD_value;
	protected int m_REG_ENDAT_COMMAND_SET;
	/**
	 * Set by readEndatSettings and readBissSettings, so the replies reach the load panels or the
	 * motor panels.
	 */
	private boolean m_endatReadLoad;
	private boolean m_bissReadLoad;

	/**
	 * Asks the motor encoder, or with isLoad the load encoder, for its EnDat registers. The
	 * replies arrive in handleCommandComplete; 0xA305 is asked last, and its reply has the EnDat
	 * panel in view offer the values read.
	 */
	protected void readEndatSettings(boolean isLoad)
	{
		m_endatReadLoad = isLoad;
		// Axis number from bit 12 up and the load flag in bit 0: axis 2 reading the load encoder
		// gives 0x2001.
		short subCmd = (short) ((MainApplication.progMgr.ampInUse.getAxisNumber() << 12) | (isLoad ? 1 : 0));
		short[] registers = { (short) 0xA10D, (short) 0xA10E, (short) 0xA10F, (short) 0xA300,
				(short) 0xA301, (short) 0xA505, (short) 0xA304, (short) 0xA305 };
		for (short reg : registers)
			sendCommand(AmplifierCmdUtils.buildSubCommand(MainApplication.progMgr.ampInUse.getNodeId(),
					(byte) 27, subCmd, "Get Register Data", reg));
	}

	/**
	 * Stores one register reply according to its register number. The reply for the last register
	 * hands the values to the rotary panel of the side that was read when that panel is visible,
	 * and to the linear one otherwise.
	 */
	private void handleEndatRegister(CommCommand cmd)
	{
		int value = Utility.bytesToShort(cmd.getRawRxData());
		switch (cmd.getRegisterFromEncoderCommand())
		{
		case (short) 0xA10D: m_REG_ENDAT_TOTAL_BITS_value = value; break;
		case (short) 0xA10E: m_REG_ENDAT_ENCTYPE_VALUE = value; break;
		case (short) 0xA10F: m_REG_ENDAT_PERIOD_LOW_value = value; break;
		case (short) 0xA300: m_REG_ENDAT_PERIOD_HIGH_value = value; break;
		case (short) 0xA301: m_REG_ENDAT_TOTAL_TURNS_value = value; break;
		case (short) 0xA304: m_REG_ENDAT_COUNTS_PER_REV_LOW_WORD_value = value; break;
		case (short) 0xA505: m_REG_ENDAT_COMMAND_SET = value; break;
		case (short) 0xA305:
			m_REG_ENDAT_COUNTS_PER_REV_HIGH_WORD_value = value;
			EncoderEndatRotaryPanel rotaryPanel = m_endatReadLoad ? encoderEndatLoadRotaryPanel : encoderEndatRotaryPanel;
			if (rotaryPanel.isVisible())
				rotaryPanel.updateEncoderReadValues();
			else
				(m_endatReadLoad ? encoderEndatLoadLinearPanel : encoderEndatLinearPanel).updateEncoderReadValues();
			break;
		default:
			break;
		}
	}

	/**
	 * Smallest i with 2^i >= val: 1000 and 1024 both give 10, 1025 gives 11, and 1 or less gives
	 * 0.
	 */
	protected short findBits(int val) {
		for (int i = 0; i < 64; i++)
			if (Math.pow(2.0, i) >= val)
				return (short)i;
		return 0;
	}

	/**
	 * Has a BissReadConfigThread try the bit counts on the motor encoder, or with isLoad the load
	 * encoder; it reports back through setBiSSReadValues.
	 */
	protected void readBissSettings(boolean isLoad)
	{
		m_bissReadLoad = isLoad;
		// Clears the low six bits of that side's options before the thread tries its bit counts:
		// 200 becomes 192.
		int options = Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue(
				isLoad ? (short) 299 : (short) 298, (short) 0)) & ~0x3F;
		new BissReadConfigThread(this).start(options, isLoad);
	}

	/**
	 * Picks the linear panel of the side chosen by the last readBissSettings call.
	 */
	public void setBiSSReadValues(boolean found, int options)
	{
		(m_bissReadLoad ? encoderBissLoadLinearPanel : encoderBissLinearPanel).updateEncoderReadValues(found);
	}

	/**
	 * Every non-encoder reply, success or not, advances the progress. Only successful reads count
	 * toward paramListSize; writes do not.
	 */
	@Override
	protected void handleCommandComplete(CommCommand cmd) {
		short paramId = cmd.getParameterId();
		// EnDat register reads are no parameter reads, so they are kept out of the counting below.
		if (cmd.isEncoderCommand()) {
			if (cmd.isCommandSuccess())
				handleEndatRegister(cmd);
			return;
		}

		updateSaveRestoreFlashProgress();
		
		if ( !cmd.isCommandSuccess() ) {
			return;
		}
		else {
			// a successful read command
			if ( !cmd.isSetCommand() ) {
				paramCount++;
				if ( paramCount == paramListSize ) {
					updateGUIfromAllMotorEncoderParameters();
					dataChanged(false);  // turn off data-changed flag
				}
			}
		}
	}

    /**
     * While a transfer runs, a failed command still advances the progress and the read count, so
     * neither the bar nor the refresh after a restore waits for it.
     */
    @Override
    protected void commandFailed( CommCommand cmd ) {
        super.commandFailed( cmd );
        if ( m_saveRestoreFlashInProgress ) {
              m_saveRestoreFlashProgress++;
              paramCount++;
        }
    }

	/**
	 * Increments the progress. Once it passes the duration, the bar is set full with the done
	 * message and counting stops.
	 */
	private void updateSaveRestoreFlashProgress() {
		// While the save to flash or load from flash are in progress the progress counting is done here.  It's done on the command complete.
		if (m_saveRestoreFlashInProgress ) {
			m_saveRestoreFlashProgress++;
			if ( m_saveRestoreFlashProgress > m_saveRestoreFlashDuration ) {
				progScreen.setProgress(m_saveRestoreFlashProgress);
				progScreen.setMessage(m_saveRestoreFlashDoneMsg);
				m_saveRestoreFlashInProgress = false;
			}
		}
	}

	/**
	 * For a virtual amplifier, OK keeps the local data: the host config state is set and the
	 * dialog closes. Otherwise every motor key is sent under a progress bar, followed by parameter
	 * 90 and the phase mode where they apply. Calculated values are kept only if they were
	 * accepted.
	 */
	protected void toFlashButton_actionPerformed() {
		// If the amp is virtual, 'OK' means write the motor panel local data to
		// file on disk
		if (MainApplication.progMgr.ampInUse.isAmpVirtual()) {
			MainApplication.mainFrame.setHostConfigState((short) 2);
			dispose();
			return;
		}
		
		abortSave = false;

		LinkedList motorKeyList = MainApplication.progMgr.ampInUse.getMotorKeyList();
		HashMapKey key = null;
		String paramValue = null;
		m_saveRestoreFlashDuration = motorKeyList.size();
		cancelButton.setEnabled(false); okButton.setEnabled(false);
		m_timer = new Timer(200, new SaveRestoreFlashTimerListener());
		m_saveRestoreFlashProgress = 1; m_saveRestoreFlashInProgress = true;
		m_saveRestoreFlashDoneMsg = "Save motor data to flash complete";
		progScreen = new ProgressScreen("Save motor data to flash", m_saveRestoreFlashDuration);
		progScreen.pack();
		progScreen.setLocation(Utility.getCenterScreenLoc(getSize(), progScreen.getSize(), this.getLocation()));
		progScreen.setMessage("Writing motor data to flash");
		progScreen.show();
		m_timer.start();
		
		int listSize = motorKeyList.size(); 
		for(short i=0; i<motorKeyList.size(); i++){
			key = (HashMapKey) motorKeyList.get(i);
			short paramId = key.getKeyValue();
			short units = 0;
			boolean result = false;

			switch (paramId) {
			// Parameter 87 is sent only on stepper-capable amplifiers. When it is skipped,
			// progress is advanced by hand so the bar still completes.
			case 87:
				if ( MainApplication.progMgr.ampInUse.features.isAmpStepperCapable() ) {
					paramValue = MainApplication.progMgr.ampInUse.getParameterLocalValue(paramId,units);
					result = sendParameter(paramId,paramValue,units);
				}
				else {
					m_saveRestoreFlashProgress = m_saveRestoreFlashProgress + 1;
					result = true;
				}
				break;
			default:
				paramValue = MainApplication.progMgr.ampInUse.getParameterLocalValue(paramId,units);
				result = sendParameter(paramId,paramValue,units);
				break;
			}
			
			// A refused send is counted here so the bar still advances; abortSave keeps the host
			// state unchanged and the dialog open.
			if ( ! result ) {  
				// this param value failed
				m_saveRestoreFlashProgress = m_saveRestoreFlashProgress + 1; 
				abortSave = true;
			}

		}

		// Sent only on encoder-out divide capable amplifiers with motor encoder type 10, and only
		// after the divider combo has set a value.
		if ( MainApplication.progMgr.ampInUse.features.isEncOutDivideCapable() && 
				MainApplication.progMgr.ampInUse.features.getMotorEncoder() == 10 &&
				m_outputCountDivide != null) {
			sendParameter((short) 90, m_outputCountDivide, (short)0);
			writeParamToFlash((short) 90);
		}
		
		// A clean save clears the change flag and sets the host config state.
		if ( ! abortSave ) {
			dataChanged(false);
			MainApplication.mainFrame.setHostConfigState((short) 2);
		}
		
		// reset the unit dependent values to their previous state
		// unless the calculated values were accepted
		if (!m_acceptedCalculatedValues) {
			m_waitToClose = true;
			resetUnitDependentValues();
		}
		m_acceptedCalculatedValues = false;
		
		//the phase mode is saved here only if the amp is not a Junus amp
		//and it isn't a stepper
		if ( ! AmplifierConstants.isAmpJunus(MainApplication.progMgr.ampInUse.getHardwareType())
						&& ! MainApplication.progMgr.ampInUse.features.isAmpStepperEnabled()) {
			// The phase mode is sent and written to flash. If it differs from the value at show(),
			// the operating mode status bar is rebuilt.
			paramValue = MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 178, (short) 0);
			sendParameter((short) 178, paramValue, (short) 0);
			writeParamToFlash((short) 178);
			
			//if the phase mode differs from the value when the motor panel came in
			//then update the operating mode status bar
			if ( paramValue.compareToIgnoreCase(m_savedPhaseMode) != 0 ) {
				MainApplication.mainFrame.operatingModeStatusBarSetUp();
			}
		}
		
		MainApplication.progMgr.ampInUse.updateFeatureParameters();
		
		m_waitToClose = false;
		
		//when resetting the amp values the dialog is closed once the save is done
		if (m_resettingAmpVal) {
			m_resettingAmpVal = false;
			dispose();
		}
		

	}

	//sends the saved unit dependent values back to the amp
	private void resetUnitDependentValues() {
		
		// Sends back the saved loop, trajectory, stepper and homing values, each group only where
		// the amplifier supports it. A value that no longer passes isValid in its units is not
		// sent and raises newValueSettingsError.
		if ( ! MainApplication.progMgr.ampInUse.features.isAmpStepperEnabled() ) {
			//velocity
			checkAndSendParamValue((short) 58, m_savedVelLoopVel, m_velocityLimitUnits);
			//accel and decel
			checkAndSendParamValue((short) 54, m_savedVelLoopAccel, m_accelerationUnits);
			checkAndSendParamValue((short) 55, m_savedVelLoopDecel, m_accelerationUnits);
			//stop deceleration
			checkAndSendParamValue((short) 57, m_savedVelLoopStop, m_accelerationUnits);
			//velocity tracking window
			checkAndSendParamValue((short) 62, m_savedVelocityTrackingWindow, m_velocityLimitUnits);
		}

		if ( MainApplication.progMgr.ampInUse.features.isAmpTrajectoryCapable() ) {
			checkAndSendParamValue((short) 203, m_savedTrajectoryVel, m_trajectoryVelocityLimitUnits);
			//accel and decel
			checkAndSendParamValue((short) 204, m_savedTrajectoryAccel, m_TrajectoryAccelUnits);
			checkAndSendParamValue((short) 205, m_savedTrajectoryDecel, m_TrajectoryAccelUnits);
			//abort deceleration
			checkAndSendParamValue((short) 207, m_savedTrajectoryAbortDecel, m_TrajectoryAccelUnits);
			//jerk
			checkAndSendParamValue((short) 206, m_savedJerk, m_jerkUnits);
			//abort jerk
			checkAndSendParamValue((short) 405, m_savedAbortJerk, m_jerkUnits);
		}
		
		if ( MainApplication.progMgr.ampInUse.features.isAmpStepnetEncoderOutterLoopCapable() ) {
			checkAndSendParamValue((short) 230, m_savedStepperEncCorrectionVel, m_trajectoryVelocityLimitUnits);
		}
		
		if ( MainApplication.progMgr.ampInUse.features.isFirmwareHomingCapable() ) {
			checkAndSendParamValue((short) 195, m_savedHomeVelocityFast, m_trajectoryVelocityLimitUnits);
			checkAndSendParamValue((short) 196, m_savedHomeVelocitySlow, m_trajectoryVelocityLimitUnits);
			checkAndSendParamValue((short) 197, m_savedHomeAccelDecel, m_TrajectoryAccelUnits);
			checkAndSendParamValue((short) 198, m_savedHomeOffset, Unit.getPositionUnits(true));
		}
	}

	//sends the value if it is valid, otherwise flags a settings error
	protected void checkAndSendParamValue(short paramId, String value, short units) {
		// Sends the value only when it is valid in the given units, and otherwise flags a settings
		// error.
		if ( MainApplication.progMgr.ampInUse.isValid(paramId, value, units) ) {
			sendParameter(paramId, value, units);
		}
		else {
			newValueSettingsError = true;
		}
	}

	public short getMagneticPoleLengthUnits() {
		return m_magneticPoleLengthUnits;
	}

	/**
	 * After the units change, writes the velocity limit text again. If the amplifier refuses it,
	 * the exact under-range message sets the minimum, and any other refusal sets getVelMaxVal. The
	 * brake activation velocity is written again in the same units.
	 */
	protected void updateLocalVelocity() {
		boolean isUnder = false;
		String vval = 
		MainApplication.progMgr.ampInUse.setParameterLocalValue
		((short) 77 /*velLim*/,velocityLimitTextField.getText(),m_velocityLimitUnits);
		if (vval != null) {
			if (vval.compareToIgnoreCase("Motor velocity Limit:\nvalue is under valid range") == 0) {
				isUnder = true;
			}
			setInValidVelocityLimit(isUnder);
			if (isUnder) {
				String s = MainApplication.progMgr.ampInUse.getParameterMinValue((short) 77, m_velocityLimitUnits);
				velocityLimitTextField.setText(s);
			} else {
				velocityLimitTextField.setText(this.getVelMaxVal());
			}
			MainApplication.progMgr.ampInUse.setParameterLocalValue((short) 77 /*velLim*/, 
					velocityLimitTextField.getText(),m_velocityLimitUnits);
		}
		
		MainApplication.progMgr.ampInUse.setParameterLocalValue
		 ((short) 85, brakeActivationVelocityTextField.getText(),m_velocityLimitUnits);
	}

	//the valid range is displayed and false is returned
	protected boolean setParamOrDisplayErrorMsg(short paramID, short units, JTextField textField, boolean engUnits) {
		// Writes the text of textField for paramID. The old value is read first for the undo
		// entry, and the field is then rewritten with the stored value, so it shows the
		// amplifier's formatting. Success marks data changed and calls updateGUI. Returns false at
		// once while events are inhibited.
		if (m_inhibitGuiEvents) {
			return false;
		}

		String presentValue = MainApplication.progMgr.ampInUse.getParameterLocalValue(paramID,units);
		String errorMsg = MainApplication.progMgr.ampInUse.setParameterLocalValue(paramID,textField.getText(),units);
		textField.setText(MainApplication.progMgr.ampInUse.getParameterLocalValue(paramID, units));
        if (errorMsg == null) {
            // No error. Set the data edited flag
            dataChanged(true);
            // Put into the undo list
            undoCmdList.add( new UndoCommand ( uniqueId.getNext(), paramID, presentValue, units) );
        	String newData  = textField.getText();
            updateGUI(paramID,newData);
        }
        else {                        
            String value = MainApplication.progMgr.ampInUse.getParameterMaxValue(paramID, units);
            errorMsg = errorMsg + "\nMax Value is: " + value;
            value = MainApplication.progMgr.ampInUse.getParameterMinValue(paramID, units);
            errorMsg = errorMsg + "\nMin Value is: " + value;
            CmeMsgBox.displayWarningDialog(this,errorMsg,"Parameter Error");
            textField.setText(MainApplication.progMgr.ampInUse.getParameterLocalValue(paramID, units));                
            return false;
        }
        return true;
		
	}

    /**
     * Checks inductance over resistance, read in unit codes 46 and 45, whose labels read mH and
     * ohms. 1 over 20 is 0.05, below 0.1, and 30 over 2 is 15, above 10; either asks the user.
     * Resistance below 0.1 asks again. A No sets abortSave and returns false; passing every check
     * clears it.
     */
    protected boolean checkIfGoodInterdependantData() {
        // perform check on R and L relationship (inductance / resistance)
        float Value = MyFloat.parseFloat(MainApplication.progMgr.ampInUse.getParameterLocalValue(
                (short) 74, (short) 46));
        Value /= MyFloat.parseFloat(MainApplication.progMgr.ampInUse.getParameterLocalValue(
                (short) 73, (short) 45));

        if (Value < 0.1) {
            String title = "Parameter Input Warning";
            String msg = "Motor Resistance appears large compared to Motor Inductance" +
                    "\n\nAccept the values you've entered?";
            if (CmeMsgBox.displayYesNoDialog(msg, title, JOptionPane.WARNING_MESSAGE) == JOptionPane.NO_OPTION) {
                abortSave = true; // to avoid double information box...
                return false;
            }
        }

        if (Value > 10.0f) {
            String title = "Parameter Input Warning";
            String msg = "Motor Inductance appears large compared to Motor Resistance" +
                    "\n\nAccept the values you've entered?";
            if (CmeMsgBox.displayYesNoDialog(msg, title, JOptionPane.WARNING_MESSAGE) == JOptionPane.NO_OPTION) {
                abortSave = true; // to avoid double information box...
                return false;
            }
        }

        // Motor Resistance
        Value = MyFloat.parseFloat(MainApplication.progMgr.ampInUse.getParameterLocalValue(
                (short) 73, (short) 45));
        if (Value < 0.1) {
            String title = "Parameter Input Warning";
            String msg = "Motor Resistance is less than 1/10 ohm." +
                    "\n\nAccept the value you've entered?";
            if (CmeMsgBox.displayYesNoDialog(msg, title, JOptionPane.WARNING_MESSAGE) == JOptionPane.NO_OPTION) {
                abortSave = true; // to avoid double information box...
                return false;
            }
        }

        abortSave = false;
        return true;
    }

    public void setAcceptedCalculatedValues(boolean newValue) {
        m_acceptedCalculatedValues = newValue;
    }

    // progress bar...
    protected class SaveRestoreFlashTimerListener implements ActionListener {
        // Handle timer event
        @Override
        public synchronized void actionPerformed(ActionEvent evt) {
            // update progress
            if (m_saveRestoreFlashInProgress &&
                    m_saveRestoreFlashProgress <= m_saveRestoreFlashDuration)
                progScreen.setProgress(m_saveRestoreFlashProgress);

                // dialog is complete
            else {
                // Once counting is over, the timer stops and waits 1.5 s on the event thread so
                // the bar shows full. It then closes the progress screen and decides whether the
                // dialog closes.
                m_timer.stop();

                // give progress bar time to reach 100% (rem: number passed is in milliseconds)
                try {
                    Thread.sleep(1500);
                } catch (InterruptedException ie) {
                    // ignore
                }

                // dispose of dialog
                progScreen.dispose();

                // The dialog closes only after a save started from OK or from calculate: a restore
                // or a flash-button save sets its flag, and abortSave also keeps it open. During
                // m_waitToClose the close is passed on to toFlashButton_actionPerformed.
                if (!m_fromFlashInProg && !m_toFlashInProg && !abortSave) {
                    if (m_waitToClose)
                        m_resettingAmpVal = true;
                    else
                        MotorEncoderBase.this.dispose();
                }

                if (newValueSettingsError) {
                    String s = "New settings require that all Velocity\nand Acceleration parameters be confirmed.";
                    CmeMsgBox.displayWarningDialog(MainApplication.mainFrame,
                            s, "Parameter Warning");
                    newValueSettingsError = false;
                }

                cancelButton.setEnabled(true);
                okButton.setEnabled(true);
                MainApplication.progMgr.ampInUse.refreshScreens();

                MotorEncoderBase.this.repaint();
                m_fromFlashInProg = false;
                m_toFlashInProg = false;

                // info msg saying that settings should now be saved to flash by user
                if (m_calculatePerformed) {
                    CmeMsgBox.displayInformationDialog(MainApplication.mainFrame,
                            "Only motor data has been saved to flash.\nAmplifier settings must be saved to\nflash after verification.",
                            "Save Amplifier Data");
                    m_calculatePerformed = false;
                }

            }
        }
    }

    /**
     * Returns the id of the first invalid value, or -1. Manufacturer and model are checked from
     * the stored strings and the rest from field text in display units. The order of the checks
     * decides which error is shown.
     */
    protected short checkForValidData()
    {
        if (!MainApplication.progMgr.ampInUse.isValid((short) 65,
                m_motorManufacturer, (short)0))
            return 65;
        if (!MainApplication.progMgr.ampInUse.isValid((short) 66,
                m_motorModel, (short)0))
            return 66;
        if (!MainApplication.progMgr.ampInUse.isValid((short) 74,
                inductanceTextField.getText(), (short) 46))
            return 74;
        if (!MainApplication.progMgr.ampInUse.isValid((short) 83,
                brakeRespTimeTextField.getText(), (short) 36))
            return 83;
        if (!MainApplication.progMgr.ampInUse.isValid((short) 84,
                PWMDelayTextField.getText(), (short) 36))
            return 84;

        // Test brake activation velocity only for the brake activation modes not listed here.
        short state =
                Short.parseShort(MainApplication.progMgr.ampInUse.getParameterLocalValue(
                        (short) 36, (short)0));
        if (state == 2 ||
                state == 3 ||
                state == 5 ||
                state == 1 ||
                state == 4) {
        }
        else {
            if (!MainApplication.progMgr.ampInUse.isValid((short) 85,
                    brakeActivationVelocityTextField.getText(), m_velocityLimitUnits))
                return 85;
        }

        if (!MainApplication.progMgr.ampInUse.isValid((short) 73,
                resistanceTextField.getText(), (short) 45))
            return 73;
        if (!MainApplication.progMgr.ampInUse.isValid((short) 68,
                inertiaMassTextField.getText(), m_motorInertiaMassUnits))
            return 68;

        return -1;
    }

    // make sure it is an even number
    private boolean checkPoles(){
        // Rejects non-numbers and odd counts. On a rotary motor with resolver feedback (type 5 on
        // either side) and configurable cycles, it also rejects counts that are not a multiple of
        // the cycles: 6 poles with 4 cycles fails, and 8 passes. Every rejection restores the
        // stored value.
        try{
            Short.parseShort( numPolesTextField.getText() );
        }
        catch( NumberFormatException ee ){
            CmeMsgBox.displayWarningDialog( this,
                    "Number of Poles Format Error.", "Parameter Error" );
            numPolesTextField.setText( MainApplication.progMgr.ampInUse.
                    getParameterLocalValue((short) 69, (short) 57));
            return false;
        }

        if(Short.parseShort( numPolesTextField.getText()) % 2 != 0) {
            CmeMsgBox.displayWarningDialog( this,
                    "Number of Poles must be an even number.", "Parameter Error" );
            numPolesTextField.setText( MainApplication.progMgr.ampInUse.
                    getParameterLocalValue((short) 69, (short) 57));
            return false;
        }

        // motor poles must be an integer multiple of resolver cycles
        if(MainApplication.progMgr.ampInUse.features.isMotorRotary() &&
                (MainApplication.progMgr.ampInUse.features.getMotorEncoder() == 5
                              || MainApplication.progMgr.ampInUse.features.getPositionEncoder() == 5)
                && MainApplication.progMgr.ampInUse.features.isNumberResolverCyclesConfigurable()){

             double motorPoles = Short.parseShort( numPolesTextField.getText());
             int resCycles = Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 110, (short) 0));

             if(!areMotorPolesAndResolverIntegerMultiples( motorPoles, resCycles )){
                 CmeMsgBox.displayWarningDialog( this,
                         "Number of Poles must be an Integer Multiple of Resolver Cycles.", "Parameter Error" );
                 numPolesTextField.setText( MainApplication.progMgr.ampInUse.
                         getParameterLocalValue((short) 69, (short) 57));
                 return false;
             }
        }

        return true;
    }

    /**
     * Divides and tests for a whole, finite quotient; zero cycles gives false.
     */
    private boolean areMotorPolesAndResolverIntegerMultiples(double motorPoles, int resCycles){
        double polesPerCycle = motorPoles/resCycles;
        if( polesPerCycle == Math.floor(polesPerCycle) && !Double.isInfinite(polesPerCycle) ) {
            return true;
        }

        return false;
    }

    /**
     * On a communication error the transfer display is removed and OK and Cancel are enabled
     * again. The in-progress flags are left as they are.
     */
    @Override
    protected void commErrorOccurred()
    {
        if (m_timer != null)
            m_timer.stop();
        if (progScreen != null)
            progScreen.dispose();

        cancelButton.setEnabled(true);
        okButton.setEnabled(true);
        repaint();
    }

    // select series and model based on factory manufacturer name
    void manufacturerComboBox_actionPerformed() {
        // check for GUI events inhibited
        if (m_inhibitGuiEvents)
            return;

        // set series GUI components off if motor manufacturer is NONE:
        if (manufacturerComboBox.getSelectedIndex() <= 0) {
            // An index of 0 or less hides the series and model combos.
            setCmsModelGuiComponentsVisible(false);
            String s = (String) manufacturerComboBox.getSelectedItem();
            // Only the text "none" resets the model and loads defaults; any other first entry just
            // hides the combos.
            if (s.compareToIgnoreCase("none") == 0) {
                setupMotorModel("none");
                MainApplication.progMgr.ampInUse.setParameterLocalValue(
                        (short) 66, "none", (short) 0);
                setDefaultMotorData();
            }
        } else {
            setCmsModelGuiComponentsVisible(true);

            // set the CMS manufacturer as default
            setupMotorManufacturer("Copley Motion Systems");
            // set default series
            if(MainApplication.progMgr.ampInUse.features.isServoTubeEnabled()){
                seriesComboBox.setSelectedItem("STB");
            }
            else
                seriesComboBox.setSelectedItem("TB");
        }

        // read previous manufacturer (the value is not used)
        MainApplication.progMgr.ampInUse.getParameterLocalValue(
                (short) 65, (short) 0);

        // set new value for later updating
        String errorMsg = MainApplication.progMgr.ampInUse.setParameterLocalValue(
                (short) 65, (String) manufacturerComboBox.getSelectedItem(), (short) 0);

        if (errorMsg == null) {
            dataChanged(true);
            m_motorManufacturer = (String) manufacturerComboBox.getSelectedItem();
        } else
            CmeMsgBox.displayWarningDialog(this, errorMsg, "Parameter Error");
    }

    /**
     * Loads the parameter defaults for the nine catalogue parameters after the metric and
     * resolution setup, reformats decimals the same way modelComboBox_actionPerformed does, and
     * then picks the resolution unit.
     */
    private void setDefaultMotorData(){
        // setup the proper local values to retrieve correct data from CMS file.
        setInitSettingForReadingCMSFile();

        String motorData;
        for (int i = 0; i < CMS_MOTOR_DATA.length; i++) {
            motorData = MainApplication.progMgr.ampInUse.getParameterDefaultValue(
                    CMS_PARAM_IDS[i], CMS_UNITS[i]);
            if (motorData.contains(".")) {
                double d = Double.parseDouble(motorData);
                NumberFormat nf = NumberFormat.getInstance();
                nf.setGroupingUsed(false);
                motorData = nf.format(d);
            }
            MainApplication.progMgr.ampInUse.setParameterLocalValue(CMS_PARAM_IDS[i], motorData, CMS_UNITS[i]);

            updateGUI(CMS_PARAM_IDS[i], MainApplication.progMgr.ampInUse.getParameterLocalValue(CMS_PARAM_IDS[i], CMS_UNITS[i]));
        }

        setUpAfterCms();
    }

    /**
     * The first model of the chosen series stands in for the series in the compatibility check. An
     * incompatible series sets the selection back to the series of the stored model; otherwise the
     * model list is refilled with events inhibited and its first entry selected.
     */
    void seriesComboBox_actionPerformed() {
        // check for GUI events inhibited
        if (m_inhibitGuiEvents)
            return;

        Vector v = cmsData.getModelList((String) seriesComboBox.getSelectedItem());

        // check if we can change model for the selected one.
        // check that hall type for current model and selected model are the same.
        // if not compatible, set selected series back
        String completeModel = cmsData.getMotorType((String) seriesComboBox.getSelectedItem(), (String) v.get(0));
        if (!m_initScreen && !isMotorCompatible(completeModel)) {
            completeModel = MainApplication.progMgr.ampInUse.getParameterLocalValue(
                    (short) 66, (short) 0);

            String series = cmsData.getSeries(completeModel);
            seriesComboBox.setSelectedItem(series);
            return;
        } else {
            // fill the model list with GUI events inhibited
            m_inhibitGuiEvents = true;
            GuiUtilities.setupComboBox(modelComboBox, v);
            m_inhibitGuiEvents = false;
            if (modelComboBox.getItemCount() > 0)
                modelComboBox.setSelectedIndex(0);
        }
    }

    /**
     * Prepares the local values that catalogue data assumes: metric units, a fixed resolution per
     * encoder type, interpolation index 0, counts 4096 for a servo-tube type 4 motor encoder, and
     * um.
     */
    private void setInitSettingForReadingCMSFile() {
        // set units in metric
        unitsMetricRadioButton.setSelected(true);
        unitsMetricRadioButton_actionPerformed();

        // set encoder value based on motor encoder type.
        if (AmplifierConstants.isEncoderAnalogType(
                MainApplication.progMgr.ampInUse.features.getMotorEncoder())) {
            // set encoder value for analog encoders
            MainApplication.progMgr.ampInUse.setParameterLocalValue((short) 99, "500", (short) 0);
            updateGUI((short) 99, "5");
        } else if (MainApplication.progMgr.ampInUse.features.getMotorEncoder() == 6) {
            // set encoder value according to pole length
            double poleLength = Double.parseDouble(MainApplication.progMgr.ampInUse.getParameterLocalValue(
                    (short) 100, (short) 2));
            // The resolution is a third of the pole length, rounded. A length of 60 gives "20.0",
            // because Math.round returns a long that Double.toString prints with a decimal.
            String Resolution = Double.toString(Math.round(poleLength / 3.0));
            MainApplication.progMgr.ampInUse.setParameterLocalValue((short) 99, Resolution, (short) 0);
            updateGUI((short) 99, Resolution);
        } else if (MainApplication.progMgr.ampInUse.features.getMotorEncoder() != 4) {
            // we fix the motor encoder to be 100 (we don't want the value from the CMS file).
            MainApplication.progMgr.ampInUse.setParameterLocalValue((short) 99, "100", (short) 0);
            updateGUI((short) 99, "1");
        }
        MainApplication.progMgr.ampInUse.setParameterLocalValue((short) 103, "0", (short) 0);

        // servo tube filter setting for motor encoder
        if (MainApplication.progMgr.ampInUse.features.isServoTubeEnabled() &&
                MainApplication.progMgr.ampInUse.features.getMotorEncoder() == 4) {
            MainApplication.progMgr.ampInUse.setParameterLocalValue((short) 98,
                    "4096", (short) 0); // 2^12= 4096
            updateGUI((short) 98, "4096"); // 2^12= 4096
        }

        if (MainApplication.progMgr.ampInUse.features.isAnalogTypeEncoderSelected())
            linearInterpolationComboBox.setSelectedIndex(0);

        // use um as default.
        umOptionButton.setSelected(true);
        umOptionButton_actionPerformed();
    }

    /**
     * Loads the chosen catalogue model into the local parameters. The English choice is noted
     * first, because setInitSettingForReadingCMSFile switches to metric, and it is applied again
     * at the end so the values convert for display. Returns false for an incompatible model.
     */
    boolean modelComboBox_actionPerformed() {
        // keep track of unit setting (metric or english)
        boolean englishUnitsSet = unitsEnglishRadioButton.isSelected();
        // build the key to access the CMS file
        String completeModel = cmsData.getMotorType(
                (String) seriesComboBox.getSelectedItem(), (String) modelComboBox.getSelectedItem());

        // check if compatible; if not, set selected model back
        if (!isMotorCompatible(completeModel)) {
            restorePreviousModel();
            return false;
        }

        // setup the proper local values to retrieve correct data from CMS file.
        setInitSettingForReadingCMSFile();
        MainApplication.progMgr.ampInUse.setParameterLocalValue((short) 66, completeModel, (short) 0);

        // get motor data from CMS file
        String motorData;
        for (int i = 0; i < CMS_MOTOR_DATA.length; i++) {
            motorData = cmsData.getMotorData(completeModel, CMS_MOTOR_DATA[i]);
            // Values containing a decimal point are reformatted with the default locale's
            // NumberFormat, without grouping. "2.50" becomes "2.5", and "1234.5" stays "1234.5".
            // Whole numbers pass unchanged.
            if (motorData.contains(".")) {
                double d = Double.parseDouble(motorData);
                NumberFormat nf = NumberFormat.getInstance();
                nf.setGroupingUsed(false);
                motorData = nf.format(d);
            }
            MainApplication.progMgr.ampInUse.setParameterLocalValue(CMS_PARAM_IDS[i], motorData, CMS_UNITS[i]);

            updateGUI(CMS_PARAM_IDS[i], MainApplication.progMgr.ampInUse.getParameterLocalValue(CMS_PARAM_IDS[i], CMS_UNITS[i]));
        }
        setUpAfterCms();
        // reselect radio button and supply action event
        // to set correct labels and apply proper conversions
        if (englishUnitsSet) {
            unitsMetricRadioButton.setSelected(false);
            unitsEnglishRadioButton.setSelected(true);
            unitsEnglishRadioButton_actionPerformed();
        }
        return true;
    }

    /**
     * Picks mm for a servo-tube type 4 motor encoder or for type 6, and um otherwise. Each choice
     * stores the resolution again in its units.
     */
    private void setUpAfterCms(){
        // For servo tube, select mm
        if (MainApplication.progMgr.ampInUse.features.isServoTubeEnabled() &&
                MainApplication.progMgr.ampInUse.features.getMotorEncoder() == 4) {
            mmOptionButton.setSelected(true);
            mmOptionButton_actionPerformed();
        }
        else if(MainApplication.progMgr.ampInUse.features.getMotorEncoder() == 6){
            mmOptionButton.setSelected(true);
            mmOptionButton_actionPerformed();
        }
        else{
            umOptionButton.setSelected(true);
            umOptionButton_actionPerformed();
        }
    }

    // also check that the amplifier supports the hall type selected for the motor.
    protected boolean isMotorCompatible(String completeModel) {
        // by pass all check
        if (m_fromFlashInProg) // retrieve from file
            return true;

        // Always true during a restore from flash, and "none" is always refused. Otherwise the
        // catalogue hall type must be supported by the amplifier and equal to its current hall
        // type.
        if (completeModel.compareToIgnoreCase("none") == 0) {
            CmeMsgBox.displayWarningDialog(this,
                    "Configuration Not Supported.", "Not Supported");
            return false;
        }

        CMSdata cmsData = this.cmsData;
        String hallTypeString = cmsData.getMotorData(completeModel, "Hall Type");
        short cmsDbHallType = Short.parseShort(hallTypeString);

        if (cmsDbHallType <= AmplifierConstants.MotorHallTypeNumericalStrings.length
                && MainApplication.progMgr.ampInUse.features.isHallTypeSupported(AmplifierConstants.MotorHallTypeNumericalStrings[cmsDbHallType])) {
            // amplifier is okay with it, get amplifier hall type and compare it to the one in the DB.
            short ampHallType = MainApplication.progMgr.ampInUse.features.getHallType();

            if (ampHallType != cmsDbHallType) {
                CmeMsgBox.displayWarningDialog(this,
                        "The hall type for the motor you have chosen:  " + AmplifierConstants.MotorHallTypeStrings[cmsDbHallType] +
                                " Halls.\n" +
                                "does not match the hall type set in the amplifier:  " + AmplifierConstants.MotorHallTypeStrings[ampHallType] + " Halls.\n\n" +
                                "Open Basic Setup and change the hall type in order to select this motor",
                        "Hall Type Mismatch");
                return false;
            }
            return true;
        }

        // amplifier doesn't support hall type, generate message and return false
        CmeMsgBox.displayWarningDialog(this,
                "The amplifier does not support the hall type for\nthe motor you have chosen:  " + AmplifierConstants.MotorHallTypeStrings[cmsDbHallType] +
                        " Halls." , "Hall Type Not Supported");
        return false;
    }

    /**
     * Redraws the model field from parameter 66, which also switches back to the text field.
     */
    protected void restorePreviousModel(){
        // refresh model number GUI component with previous value!
        updateGUI((short) 66,
                MainApplication.progMgr.ampInUse.getParameterLocalValue(
                        (short) 66, (short) 0));
    }

    /**
     * For um, parameter 97 becomes 0, the resolution is stored again in unit code 64 and the pole
     * length in 67. The conversion and velocity are refreshed before the resolution is committed
     * once more.
     */
    protected void umOptionButton_actionPerformed() {
        MainApplication.progMgr.ampInUse.setParameterLocalValue((short) 97, Integer.toString(0), (short) 0);

        // change units to um
        MainApplication.progMgr.ampInUse.setParameterLocalValue((short) 99,
                m_resolutionTextField.getText(), (short) 64);
        m_encoderResUnits = 64;
        // set magnetic pole length units
        m_magneticPoleLengthUnits = 67;
        MainApplication.progMgr.ampInUse.setParameterLocalValue((short) 100,
                magPolePairTextField.getText(), (short) 67);

        MainApplication.progMgr.ampInUse.amplifierUnitConversion.SetNewUnits();
        updateLocalVelocity();
        dataChanged(true);
        pitchUnitLabel.setText("um");

        resolutionUnitsLabel.setText("um");

        lineraAnalogFunResUnitsLabel.setText("um");

        encoderResTextField_actionPerformed();
    }

    /**
     * Always shows the text field and hides the series and model combos.
     */
    protected void setupMotorModel(String completeModelNumber)
    {
        setCmsModelGuiComponentsVisible(false);
        if (modelNumTextField.getText().compareToIgnoreCase(completeModelNumber) != 0)
            modelNumTextField.setText(completeModelNumber);
        m_motorModel = completeModelNumber;
    }

	/**
	 * Switches to the manufacturer text field and points the label's mnemonic at it.
	 */
	protected void setupMotorManufacturer(String manufacturer)
	{


		setCmsModelGuiComponentsVisible(false);
		manufacturerComboBox.setVisible(false);
		manufacturerLabel.setLabelFor(manufacturerTextField);

		if(manufacturerTextField.getText().compareToIgnoreCase(manufacturer) != 0)
			manufacturerTextField.setText(manufacturer);

		m_motorManufacturer = manufacturer;
	}

    /**
     * Skipped for a virtual amplifier. Compares with the snapshot the hall wiring and offset (hall
     * type 1, hardware not matched by isAmpJunus), the motor encoder direction (encoder type 0,
     * same hardware rule) and the motor wiring. On any difference the user keeps the new values
     * (0), restores the old ones (1), or cancels the save (2).
     */
    protected boolean	checkmotorPhasingChangesAcceptable()
{

	if(MainApplication.progMgr.ampInUse.isAmpVirtual())
		return true;

    boolean phasingChanged = false;
    boolean encoderHallChanged = false;
    String message = null;
    MotorPhasingMismatchDialog mismatchDialog;
    String m_newMotorWiring = MainApplication.progMgr.ampInUse.getParameterLocalValue(
                                                                    (short) 78,
                                                                    (short) 0);
    String m_newHallWiring =  MainApplication.progMgr.ampInUse.getParameterLocalValue(
                                                                    (short) 82,
                                                                    (short) 0);
    String m_newHallOffset =  MainApplication.progMgr.ampInUse.getParameterLocalValue(
                                                                    (short) 79,
                                                                    (short) 0);
    String m_newEncoderDirection =  MainApplication.progMgr.ampInUse.getParameterLocalValue(
											(short) 101,
											(short) 0);
    if( (MainApplication.progMgr.ampInUse.features.getHallType() == 1) &&
    	(!AmplifierConstants.isAmpJunus(MainApplication.progMgr.ampInUse.getHardwareType()) )) {
		if ((m_savedHallWiring.compareTo(m_newHallWiring) != 0)
				|| (m_savedHallOffset.compareTo(m_newHallOffset) != 0)) {
			// hall wiring or hall offset has been modified
			phasingChanged = true;
		}
	}



    if((MainApplication.progMgr.ampInUse.features.getMotorEncoder() == 0) &&
    	(!AmplifierConstants.isAmpJunus(MainApplication.progMgr.ampInUse.getHardwareType()) )) {
		if (m_savedMotorEncoderDirection.compareTo(m_newEncoderDirection) != 0) {
			// motor encoder direction has been modified
			phasingChanged = true;
		}
	}

    if (m_savedMotorWiring.compareTo(m_newMotorWiring) != 0) {
        // motor wiring has been modified
        phasingChanged = true;
    }

    if (phasingChanged) {
        // Open dialog informing the user that the feedback
        // values are different from the current values
		LinkedList fileList= new LinkedList();
		LinkedList ampList= new LinkedList();

		// Both lists hold hall wiring, hall offset, motor wiring and encoder direction in that
		// order: current values in the first list, snapshot values in the second.
		fileList.add(m_newHallWiring);
		fileList.add(m_newHallOffset);
		fileList.add(m_newMotorWiring);
		fileList.add(m_newEncoderDirection);
		ampList.add(m_savedHallWiring);
		ampList.add(m_savedHallOffset);
		ampList.add(m_savedMotorWiring);
		ampList.add(m_savedMotorEncoderDirection);


        mismatchDialog = new MotorPhasingMismatchDialog(MainApplication.mainFrame,
                 "Phasing Values Mismatch",true,fileList,ampList);


        mismatchDialog.pack();
        mismatchDialog.setLocation(Utility.getCenterScreenLoc(MainApplication.mainFrame.getSize(),
                            mismatchDialog.getSize(), MainApplication.mainFrame.getLocation()));
        mismatchDialog.show();
        switch(mismatchDialog.getUserResponse()) {
        case 0:
            return true;
        case 1:
            restoreOldPhasingValues();
            return true;
        case 2:
            return false;
        default:
            break;
        }
    }
    return true;
}

/**
 * Writes the snapshot's phasing values back in unit code 0, including the position encoder
 * direction, which is not part of the comparison.
 */
private void restoreOldPhasingValues(){
    String m_localValue;
    short m_newUnits = 0;

    m_localValue = m_savedMotorWiring;
    short param = 78;
    MainApplication.progMgr.ampInUse.setParameterLocalValue(param,m_localValue,m_newUnits);

    m_localValue = m_savedHallWiring;
    param = 82;
    MainApplication.progMgr.ampInUse.setParameterLocalValue(param,m_localValue,m_newUnits);

    m_localValue = m_savedHallOffset;
    param = 79;
    MainApplication.progMgr.ampInUse.setParameterLocalValue(param,m_localValue,m_newUnits);

    m_localValue = m_savedMotorEncoderDirection;
    param = 101;
    MainApplication.progMgr.ampInUse.setParameterLocalValue(param, m_localValue,m_newUnits);

    m_localValue = m_savedPositionEncoderDirection;
    param = 92;
    MainApplication.progMgr.ampInUse.setParameterLocalValue(param,m_localValue,m_newUnits);

}

/**
 * Stores the selected index as parameter 89. On refusal the previous index is selected again.
 */
protected boolean hallShiftComboBox_actionPerformed() {
	String presentValue= MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 89, (short) 0);
	String errorMsg= MainApplication.progMgr.ampInUse.setParameterLocalValue((short) 89, Integer.toString(hallShiftComboBox.getSelectedIndex()), (short) 0);

	if (errorMsg == null)
    {
        dataChanged(true);
        String newData=Integer.toString(hallShiftComboBox.getSelectedIndex());

        updateGUI( (short) 89,  newData);
        MainApplication.progMgr.ampInUse.amplifierUnitConversion.SetNewUnits();
        updateLocalVelocity();
        return true;
    }
	else {
		CmeMsgBox.displayWarningDialog(this, errorMsg, "Parameter Error");
		hallShiftComboBox.setSelectedIndex(Integer.parseInt(presentValue));
		return false;
	}
}

/**
 * Stores the index of m_interpolationCombo, the combo the setup methods chose, as parameter 103.
 * On refusal the previous index is selected again.
 */
protected boolean interpolationComboBox_actionPerformed() {
	String presentValue= MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 103, (short) 0);
	String errorMsg= MainApplication.progMgr.ampInUse.setParameterLocalValue((short) 103, Integer.toString(m_interpolationCombo.getSelectedIndex()), (short) 0);

	if (errorMsg == null)
    {
        dataChanged(true);
        String newData=Integer.toString(m_interpolationCombo.getSelectedIndex());

        updateGUI( (short) 103,  newData);
        MainApplication.progMgr.ampInUse.amplifierUnitConversion.SetNewUnits();
        updateLocalVelocity();
        return true;
    }
	else {
		CmeMsgBox.displayWarningDialog(this, errorMsg, "Parameter Error");
		m_interpolationCombo.setSelectedIndex(Integer.parseInt(presentValue));
		return false;
	}
}

/**
 * Shows counts times 2^index: 4000 counts at index 3 shows 32000. Position encoder types 2, 17, 20
 * and 11 use the load counts field and others use the motor counts. A missing load field or
 * unparsable text shows 0.
 */
protected void	setInterpolatedCounts() {
	long newCounts=0;

	try
	{
		if((MainApplication.progMgr.ampInUse.features.getPositionEncoder() == 2) ||
		(MainApplication.progMgr.ampInUse.features.getPositionEncoder() == 17) ||
		(MainApplication.progMgr.ampInUse.features.getPositionEncoder() == 20) ||
		(MainApplication.progMgr.ampInUse.features.getPositionEncoder() == 11))
        {
            if(m_positionCountsTextField==null)
                newCounts =0;
            else
                newCounts = Integer.parseInt(m_positionCountsTextField.getText());
        }
        else        // other position encoder types use the motor encoder counts
            newCounts =Integer.parseInt(m_countsTextField.getText());

		int i= m_interpolationCombo.getSelectedIndex();
		newCounts=(long) (newCounts*(Math.pow(2,i)));
	}
	catch(NumberFormatException ee) {}
	resultCountsPerRevLabel.setText(Long.toString(newCounts));
  }

/**
 * Shows the fundamental resolution divided by 2^index: 5 at index 2 gives 1.25. For a servo-tube
 * type 4 motor encoder it shows pitch over counts per pole instead, so 20 over 4096 gives about
 * 0.00488. Unparsable text returns false and leaves the label unchanged.
 */
protected boolean setLinearInterpolatedCounts() {
	double newCounts=0;

	try
	{
		newCounts=MyDouble.parseDouble(linearAnalogFundResTextField.getText());
		int i= m_interpolationCombo.getSelectedIndex();
		newCounts=(newCounts/(Math.pow(2,i)));

        if(MainApplication.progMgr.ampInUse.features.isServoTubeEnabled())
        {
            if( MainApplication.progMgr.ampInUse.features.getMotorEncoder()==  4)
            {
                double pitch=MyDouble.parseDouble(polePitchLabel.getText());
                double cts=MyDouble.parseDouble(countPerPoleTextField.getText());
                newCounts=pitch/cts;
            }
        }

	}
	catch(NumberFormatException ee) {return false;}
	linearResolutionValueLabel.setText(MyDouble.toString(newCounts,5));
	return true;


}

/**
 * Does nothing after a rejected relation check. Opens the modal calculate dialog; when its values
 * are accepted, the screens refresh, phasing is confirmed and the motor data is saved.
 */
protected void	calculateButton_actionPerformed()
{
	if(abortSave == true)
		return;

	m_acceptedCalculatedValues = false;
	CalculateDialog calculateDialog = new CalculateDialog(this, "Calculated Amplifier Settings", true);
	calculateDialog.pack();

	calculateDialog.setLocation(Utility.getCenterScreenLoc(this.getSize(),
							calculateDialog.getSize(), this.getLocation()));

	calculateDialog.show();

	if(m_acceptedCalculatedValues == true)
	{
		MainApplication.progMgr.ampInUse.refreshScreens();
		setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		if(checkmotorPhasingChangesAcceptable() == false)
			return;

		m_calculatePerformed = true;
		toFlashButton_actionPerformed();
	}
}

    /**
     * Names the parameter by its id in the standard refusal message.
     */
    protected void displaySaveParamError(short paramId)
    {
        String msg, title;

        msg = "Saving motor parameters to flash will not be performed for the following reason:\n" +
              "The value for the motor parameter: " + MainApplication.progMgr.ampInUse.getParameterName(paramId)+ " is invalid. \nPlease re-enter a valid value.";
        title = "Parameter Error";
        CmeMsgBox.displayWarningDialog(this, msg, title);

    }

    /**
     * For nm, parameter 97 becomes 1, with unit codes 65 for resolution and 66 for pole length.
     */
    protected void nmOptionButton_actionPerformed() {
		MainApplication.progMgr.ampInUse.setParameterLocalValue(
			(short) 97,
			Integer.toString(1),
			(short) 0);
		MainApplication.progMgr.ampInUse.setParameterLocalValue(
			(short) 99,
			m_resolutionTextField.getText(),
			(short) 65);
		MainApplication.progMgr.ampInUse.setParameterLocalValue(
			(short) 100,
			magPolePairTextField.getText(),
			(short) 66);

		m_encoderResUnits = 65;
		m_magneticPoleLengthUnits = 66;
		MainApplication.progMgr.ampInUse.amplifierUnitConversion.SetNewUnits();
		updateLocalVelocity();
		dataChanged(true);
		pitchUnitLabel.setText("nm");
        resolutionUnitsLabel.setText("nm");
        lineraAnalogFunResUnitsLabel.setText("nm");

        encoderResTextField_actionPerformed();

		}

    /**
     * For mm, parameter 97 becomes 2, with unit codes 63 for resolution and 68 for pole length.
     */
    protected void mmOptionButton_actionPerformed()
    {
		MainApplication.progMgr.ampInUse.setParameterLocalValue(
			(short) 97,
			Integer.toString(2),
			(short) 0);
		MainApplication.progMgr.ampInUse.setParameterLocalValue(
			(short) 99,
			m_resolutionTextField.getText(),
			(short) 63);
		MainApplication.progMgr.ampInUse.setParameterLocalValue(
			(short) 100,
			magPolePairTextField.getText(),
			(short) 68);

		m_encoderResUnits = 63;
		m_magneticPoleLengthUnits = 68;
		MainApplication.progMgr.ampInUse.amplifierUnitConversion.SetNewUnits();
		updateLocalVelocity();
		dataChanged(true);
		pitchUnitLabel.setText("mm");
        resolutionUnitsLabel.setText("mm");
        lineraAnalogFunResUnitsLabel.setText("mm");
        encoderResTextField_actionPerformed();
	}

    @Override
    protected void resetFocus()
    {
        cancelButton.requestFocusInWindow();
    }

    /**
     * Puts 4096 in the counts-per-pole field, commits it, and redraws the linear resolution.
     */
    void setDefaultCountsButton_actionPerformed(ActionEvent e) {
	countPerPoleTextField.setText("4096");
        countPerPoleTextField_actionPerformed();
        if(setLinearInterpolatedCounts())
            okButton.requestFocus();
    }

    /**
     * Ignored while the load linear panel is visible. Otherwise commits only a changed value, and
     * only when focus left permanently.
     */
    protected void	encoderResTextField_focusLost(FocusEvent e)
    {

        String presentValue= MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 99, m_encoderResUnits)  ;

        if(positionLinearIncrementalEncoderPanel.isVisible())
            return;

		if(encoderResTextField.getText().compareTo(presentValue)==0)
                 return;    // value unchanged, nothing to set

        if (e.isTemporary())
            return;

        encoderResTextField_actionPerformed();
    }

	/**
	 * Accepts 1 to 32767 motor turns and writes the packed ratio. Events stay inhibited
	 * throughout, so the focus handlers skip while dialogs and resets run. Bad input restores the
	 * motor half of m_gearRatio.
	 */
	private boolean motorTurnsTextField_valueChanged()
	{
		int a;
		m_inhibitGuiEvents= true;

		try
		{
			a=Integer.parseInt(motorTurnsTextField.getText());
		}
		catch(NumberFormatException e)
		{
			a=Integer.parseInt(m_gearRatio);
			a=a & 0xffff;
			displayIntegerWarning();
			motorTurnsTextField.setText(Integer.toString(a));
			m_inhibitGuiEvents= false;
			return false;
		}
		if((a<=0)|| (a>32767))
		{
			a=Integer.parseInt(m_gearRatio);
			a=a & 0xffff;
			displayIntegerWarning();

			motorTurnsTextField.setText(Integer.toString(a));
			m_inhibitGuiEvents= false;
			return false;
		}
		boolean result=gearRatio_valueChanged();

		if(result==true)
		{
			m_inhibitGuiEvents= false;
			return true;
		}
		else
		{
			m_inhibitGuiEvents= false;
			return false;
		}
	}

	/**
	 * Shared warning for both turns fields.
	 */
	private void displayIntegerWarning()
	{
		CmeMsgBox.displayWarningDialog(this, "Value must be integer values greater\n than 0 and less than 32767",
		"Parameter Input Error");
	}

	/**
	 * Same as the motor version for position turns. The cap of 32767 keeps b<<16 below the sign
	 * bit. Bad input restores the upper half, made positive.
	 */
	private boolean positionTurnsTextField_valueChanged()
	{
		int a;
		m_inhibitGuiEvents= true;
		try
		{
			a=Integer.parseInt(positionTurnsTextField.getText());

		}
		catch(NumberFormatException e1)
		{
			a=Integer.parseInt(m_gearRatio);
			a=a>>16;
			a=Math.abs(a);

			displayIntegerWarning();
			positionTurnsTextField.setText(Integer.toString(a));
			m_inhibitGuiEvents= false;
			return false;
		}
		if((a<=0)|| (a>32767))
		{
		a=Integer.parseInt(m_gearRatio);
		a=a>>16;
		a=Math.abs(a);
		displayIntegerWarning();
			positionTurnsTextField.setText(Integer.toString(a));
			m_inhibitGuiEvents= false;
			return false;
		}
		boolean result=gearRatio_valueChanged();

		if(result==true)
		{
			m_inhibitGuiEvents= false;
			return true;
		}
		else
		{
			m_inhibitGuiEvents= false;
			return false;
		}
	}

	/**
	 * Packs both fields, so 3 and 2 give 196610. The undo entry keeps the old m_gearRatio, and the
	 * new text then replaces it.
	 */
	private boolean gearRatio_valueChanged()
	{
		int b=Integer.parseInt(positionTurnsTextField.getText());
		int a=Integer.parseInt(motorTurnsTextField.getText());
		int i=b<<16;
		i|=a;


		String errorMsg= MainApplication.progMgr.ampInUse.setParameterLocalValue((short) 88, Integer.toString(i), (short) 0);

		if (errorMsg == null)
		  {
			dataChanged(true);
			undoCmdList.add(new UndoCommand(uniqueId.getNext(), (short) 88, m_gearRatio, (short) 0));
			m_gearRatio=Integer.toString(i);

			return true;
		  }
		else
		{
			CmeMsgBox.displayWarningDialog(this, errorMsg, "Parameter Error");
			return false;
		}
	}

	/**
	 * Splits a packed ratio into the two fields. A negative upper half is made positive, and
	 * unparsable text leaves both fields untouched.
	 */
	private void convertGearingText(String newValue)
	{
		int a,b;

		try
		{
			a=Integer.parseInt(newValue);
			a=a & 0xffff;
			b=Integer.parseInt(newValue);
			b=b>>16;
			if(b < 0)
				b=Math.abs(b);
		}
		catch(NumberFormatException e) {return;}

		motorTurnsTextField.setText(Integer.toString(a));
		positionTurnsTextField.setText(Integer.toString(b));
	}

	protected void	setHallShiftCounts()
    {
        // Place-holder for subclasses to override
    }

    /*******************************************************************************************************
    * NAME:         setRatioLabel()
    * DESCRIPTION:  This function sets the Ratio Setup Labels as detected motor or position type.
    */
    protected void setRatioLabel()
	{
        // Labels say turns only for a rotary motor with a rotary position encoder (value 0);
        // either side being linear switches them to counts.
        boolean motorTypeRotary=true;
        boolean positionTypeLinear=true;

       if(MainApplication.progMgr.ampInUse.features.isMotorLinear())
            motorTypeRotary = false;
        if(MainApplication.progMgr.ampInUse.features.getPositionEncoderRotorayLinear() == 0)
            positionTypeLinear = false;

        if(motorTypeRotary && (! positionTypeLinear)) {
            motorTurnsLabel.setText("Motor turns:");
            positonTurnsLabel.setText("Position turns:");
        }
        else {
            motorTurnsLabel.setText("Motor counts:");
            positonTurnsLabel.setText("Position counts:");
        }
	}

    /**
     * Opens the detection screen non-modally, centred on this dialog.
     */
    private void mtrDetectButton_actionPerformed()
    {
    	MotorDetectionScreen mtrDetectScreen= new MotorDetectionScreen(this, false);
        mtrDetectScreen.pack();
        mtrDetectScreen.setLocation(Utility.getCenterScreenLoc(this.getSize(),
                            mtrDetectScreen.getSize(), this.getLocation()));
        mtrDetectScreen.show();
    }

	/**
	 * Fills the three brake fields from CalculateValues and commits each one. A refused value
	 * shows its range and reverts.
	 */
	private void brakeDefaultButton_actionPerformed()
	{
		CalculateValues calculateValues = new CalculateValues(MainApplication.progMgr.ampInUse);

		brakeActivationVelocityTextField.setText(calculateValues.getBrakeActivatonVelocity());
		brakeRespTimeTextField.setText(calculateValues.getBrakeDelayTime());
		PWMDelayTextField.setText(calculateValues.getBrakePWMDelayTime());

		setParamOrDisplayErrorMsg((short) 83, (short) 36,
            brakeRespTimeTextField, true);

		setParamOrDisplayErrorMsg((short) 84, (short) 36,
            PWMDelayTextField, true);

		setParamOrDisplayErrorMsg((short) 85, m_velocityLimitUnits,
            brakeActivationVelocityTextField, true);

	}

	/**
	 * Clears bit 0, then sets it again when the box is unchecked, so options 4 become 5. The
	 * result goes to parameter 298 and marks data changed when it differs from the snapshot; going
	 * back to the snapshot value does not clear the flag.
	 */
	protected void encoderLossCheckBox_actionPerformed()
    {
        int val = Integer.parseInt(m_encoderOptions);

        val = val & (~0x01);    // Must reset then set bit

        if (!encoderLossCheckBox.isSelected())
            val |= 1;

        m_encoderOptions = (String.valueOf(val));

        MainApplication.progMgr.ampInUse.setParameterLocalValue(
            (short) 298,
            m_encoderOptions,
            (short) 0);

        if (String.valueOf(val).compareToIgnoreCase(m_savedEncoderOptions) != 0) {
            m_userChangedData = true;
        }
    }

		 /**
		  * Load version of the handler above, working on parameter 299.
		  */
		 protected void posEncoderLossCheckBox_actionPerformed()
    {
        int val = Integer.parseInt(m_posEncoderOptions);

        val = val & (~0x01);    // Must reset then set bit

        if (!positionEncoderLossCheckBox.isSelected())
            val |= 1;

        m_posEncoderOptions = (String.valueOf(val));

        MainApplication.progMgr.ampInUse.setParameterLocalValue(
            (short) 299,
            m_posEncoderOptions,
            (short) 0);

        if (String.valueOf(val).compareToIgnoreCase(m_savedPosEncoderOptions) != 0) {
            m_userChangedData = true;
        }
    }

 /**
  * Uses bit 2 for index loss, so options 1 with the box cleared become 5.
  */
 protected void indexLossCheckBox_actionPerformed()
    {
        int val = Integer.parseInt(m_encoderOptions);

        val = val & (~0x04);    // Must reset then set bit

        if (!indexLossCheckBox.isSelected())
            val |= 4;

        m_encoderOptions = (String.valueOf(val));

        MainApplication.progMgr.ampInUse.setParameterLocalValue(
            (short) 298,
            m_encoderOptions,
            (short) 0);

        if (String.valueOf(val).compareToIgnoreCase(m_savedEncoderOptions) != 0) {
            m_userChangedData = true;
        }
    }

    /**
     * Load index loss, using bit 2 of parameter 299.
     */
    protected void posIndexLossCheckBox_actionPerformed()
    {
        int val = Integer.parseInt(m_posEncoderOptions);
        val &= ~4; // turn off bit

        if (positionIndexLossCheckBox.isSelected() == false)
        {
            val |= 4; // turn on bit
        }

        m_posEncoderOptions = String.valueOf(val);
        MainApplication.progMgr.ampInUse.setParameterLocalValue((short) 299,
            m_posEncoderOptions, (short) 0);

        if (String.valueOf(val).compareToIgnoreCase(m_savedPosEncoderOptions)
            != 0)
        {
            m_userChangedData = true;
        }
    }

    /**
     * Adds the analog panel in row 1 of the Feedback tab as load feedback and points the position
     * pointers at its fields. A rotary setting (0) uses the rotary panel; otherwise the linear
     * panel is used, with an editable pitch and its own interpolation combo. Type 17 also shows
     * the extra options panel.
     */
    protected void setLoadEncoderAnalog()
    {
        if (MainApplication.progMgr.ampInUse.features.
            getPositionEncoderRotorayLinear() == 0)
        {
            encoderTab.add(rotaryAnalogEncoderPanel,
                           new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0
                                                  , GridBagConstraints.
                                                  CENTER,
                                                  GridBagConstraints.
                                                  NONE,
                                                  new Insets(6, 1, 1, 1), 0,
                                                  -6));

            rotaryAnalogEncoderPanel.setVisible(true);
            m_positionLineTextField = rotaryAnalogInputLinesTextField;
            m_positionCountsTextField = rotaryAnalogInputCountsTextField;
            titledBorder10.setTitle("Load Position Feedback");

            if (MainApplication.progMgr.ampInUse.features.getPositionEncoder()
                == 17)
            {
                encoderGurleyRotaryPanel.setVisible(true);
            }
        }
        else
        {
            encoderTab.add(linearAnalogEncoderPanel,
                           new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0
                                                  , GridBagConstraints.
                                                  CENTER,
                                                  GridBagConstraints.
                                                  NONE,
                                                  new Insets(10, 1, 0, 1), -1,
                                                  0));
            linearAnalogEncoderPanel.setVisible(true);
            m_positionLineTextField = rotaryAnalogInputLinesTextField;
            m_positionResolutionTextField = linearAnalogFundResTextField;
            titledBorder11.setTitle("Load Position Feedback");
            pitchTextField.setVisible(true);
            polePitchLabel.setVisible(false);
            m_interpolationCombo = linearInterpolationComboBox;

            if (MainApplication.progMgr.ampInUse.features.getPositionEncoder()
                == 17)
            {
                linearAnalogEncoderPanel.add(encoderGurleyRotaryPanel,
                                             new GridBagConstraints(0, 5, 8, 1,
                    0.0, 0.0
                    , GridBagConstraints.
                    WEST,
                    GridBagConstraints.
                    NONE,
                    new Insets(2, 2, 0, 0),
                    0, 0));
                encoderGurleyRotaryPanel.setVisible(true);
            }
        }
    }

    /**
     * Points the load pointers at the incremental fields. A passive encoder hides the lines and
     * counts, or the resolution field, and, when loss detection is unsupported, returns before any
     * panel or title is set. The loss check boxes are added again to whichever panel is shown.
     */
    protected void setPositionEncoderIncremental()
    {
        m_positionLineTextField = positionEncoderLinesTextField;
        m_positionCountsTextField = positionEncoderCountsTextField;
        boolean vis = true;

        if (MainApplication.progMgr.ampInUse.features.isPositionEncoderPassive())
        {
            m_positionResolutionTextField = positionEncoderResTextField;
            vis = false;

            if (!MainApplication.progMgr.ampInUse.features.
                isAmpEncoderLossDetectionCapable())
            {
                return;
            }
        }

        if (MainApplication.progMgr.ampInUse.features.
            getPositionEncoderRotorayLinear() == 0)
        {
            m_positionLineTextField.setVisible(vis);
            m_positionCountsTextField.setVisible(vis);
            positionEncoderLinesLabel.setVisible(vis);
            positionCountsLabel.setVisible(vis);
            positionRotaryIncrementalEncoderPanel.setVisible(true);
            positionRotaryIncrementalEncoderPanel.add(positionEncoderLossCheckBox
                , new GridBagConstraints(0, 1, 3, 1, 1.0, 0.0
                                         , GridBagConstraints.WEST,
                                         GridBagConstraints.NONE,
                                         new Insets(0, 7, 3, 0), 0, 0));

            positionRotaryIncrementalEncoderPanel.add(positionIndexLossCheckBox
                , new GridBagConstraints(0, 2, 3, 1, 1.0, 0.0
                                         , GridBagConstraints.WEST,
                                         GridBagConstraints.NONE,
                                         new Insets(0, 7, 5, 0), 0, 0));

        }
        else
        {
            m_positionResolutionTextField = positionEncoderResTextField;
            m_positionResolutionTextField.setVisible(vis);
            encoderResLabel1.setVisible(vis);
            jLabel6.setVisible(vis);
            positionLinearIncrementalEncoderPanel.setVisible(true);
            positionLinearIncrementalEncoderPanel.add(positionEncoderLossCheckBox,
                new GridBagConstraints(0, 1, 3, 1, 1.0, 0.0
                                       , GridBagConstraints.
                                       WEST,
                                       GridBagConstraints.NONE,
                                       new Insets(0, 7, 5, 0), 0, 0));

            positionLinearIncrementalEncoderPanel.add(positionIndexLossCheckBox,
                new GridBagConstraints(0, 2, 3, 1, 1.0, 0.0
                                       , GridBagConstraints.
                                       WEST,
                                       GridBagConstraints.NONE,
                                       new Insets(0, 7, 5, 0), 0, 0));

        }

        titledBorder12.setTitle("Load Position Feedback");
    }

    /**
     * Like setPositionEncoderIncremental, except that field visibility is set before the early
     * return and the panel is shown only after the check boxes are placed.
     */
    protected void setPositionEncoderSecondaryIncremental()
    {
        boolean vis = true;

        if (MainApplication.progMgr.ampInUse.features.isPositionEncoderPassive())
        {
            vis = false;
        }

        if (MainApplication.progMgr.ampInUse.features.
            getPositionEncoderRotorayLinear() == 0)
        {
            m_positionLineTextField = positionEncoderLinesTextField;
            m_positionCountsTextField = positionEncoderCountsTextField;
            m_positionLineTextField.setVisible(vis);
            m_positionCountsTextField.setVisible(vis);
            positionEncoderLinesLabel.setVisible(vis);
            positionCountsLabel.setVisible(vis);

            if (MainApplication.progMgr.ampInUse.features.isPositionEncoderPassive() &&
                !MainApplication.progMgr.ampInUse.features.
                isAmpEncoderLossDetectionCapable())
            {
                return;
            }

            positionRotaryIncrementalEncoderPanel.add(positionEncoderLossCheckBox
                , new GridBagConstraints(0, 1, 3, 1, 1.0, 0.0
                                         , GridBagConstraints.WEST,
                                         GridBagConstraints.NONE,
                                         new Insets(0, 7, 3, 0), 0, 0));

            positionRotaryIncrementalEncoderPanel.add(positionIndexLossCheckBox
                , new GridBagConstraints(0, 2, 3, 1, 1.0, 0.0
                                         , GridBagConstraints.WEST,
                                         GridBagConstraints.NONE,
                                         new Insets(0, 7, 5, 0), 0, 0));

            positionRotaryIncrementalEncoderPanel.setVisible(true);
        }
        else
        {
            m_positionResolutionTextField = positionEncoderResTextField;
            m_positionResolutionTextField.setVisible(vis);
            encoderResLabel1.setVisible(vis);
            jLabel6.setVisible(vis);

            if (MainApplication.progMgr.ampInUse.features.isPositionEncoderPassive() &&
                !MainApplication.progMgr.ampInUse.features.
                isAmpEncoderLossDetectionCapable())
            {
                return;
            }

            positionLinearIncrementalEncoderPanel.add(positionEncoderLossCheckBox,
                new GridBagConstraints(0, 1, 3, 1, 1.0, 0.0
                                       , GridBagConstraints.
                                       WEST,
                                       GridBagConstraints.NONE,
                                       new Insets(0, 7, 5, 0), 0, 0));

            positionLinearIncrementalEncoderPanel.add(positionIndexLossCheckBox,
                new GridBagConstraints(0, 2, 3, 1, 1.0, 0.0
                                       , GridBagConstraints.
                                       WEST,
                                       GridBagConstraints.NONE,
                                       new Insets(0, 7, 5, 0), 0, 0));

            positionLinearIncrementalEncoderPanel.setVisible(true);
        }

        titledBorder12.setTitle("Load Position Feedback");
    }

    /**
     * Reads the sub-type from bits 24-27 of m_posEncoderOptions, using 0 when it is null. A value
     * of 3 picks one panel and any other value the other, placed in row 1.
     */
    protected void setPositionEncoderType14()
    {
        int opt = 0;

        if (m_posEncoderOptions != null)
        {
            opt = Integer.parseInt(m_posEncoderOptions);
        }

        opt = (opt & 0xF000000) / 0x1000000;

        if (opt == 3)
        {
            encoderPanasonicIncRotaryPanel.setVisible(true);
            encoderTab.add(encoderPanasonicIncRotaryPanel,
                           new GridBagConstraints(0, 1, 3, 1, 1.0, 1.0
                                                  , GridBagConstraints.
                                                  CENTER,
                                                  GridBagConstraints.
                                                  NONE,
                                                  new Insets(4, 40, 0, 40), 0,
                                                  -6));

        }
        else
        {
            encoderNikonAFormatRotaryPanel.setVisible(true);
            encoderTab.add(encoderNikonAFormatRotaryPanel,
                           new GridBagConstraints(0, 1, 3, 1, 1.0, 1.0
                                                  , GridBagConstraints.
                                                  CENTER,
                                                  GridBagConstraints.
                                                  NONE,
                                                  new Insets(4, 40, 0, 40), 0,
                                                  -6));

        }

        m_positionCountsTextField = positionEncoderCountsTextField;
        m_positionLineTextField = positionEncoderLinesTextField;
        titledBorder12.setTitle("Load Position Feedback");
    }

    /**
     * Acts only for a rotary load encoder; a linear setting leaves the tab as it is.
     */
    protected void setPositionEncoderKawasaki()
    {
        if (MainApplication.progMgr.ampInUse.features.
            getPositionEncoderRotorayLinear() == 0)
        {
            encoderKawasakiRotaryPanel.setVisible(true);
            m_positionCountsTextField = positionEncoderCountsTextField;
            m_positionLineTextField = positionEncoderLinesTextField;
            encoderTab.add(encoderKawasakiRotaryPanel,
                           new GridBagConstraints(0, 1, 3, 1, 1.0, 1.0
                                                  , GridBagConstraints.
                                                  CENTER,
                                                  GridBagConstraints.
                                                  NONE,
                                                  new Insets(4, 40, 0, 40), 0,
                                                  -6));

            encoderKawasakiRotaryPanel.setBorder(titledBorder12);
            titledBorder12.setTitle("Load Position Feedback");
        }
    }

    /**
     * Acts only for a rotary load encoder; the panel takes the load feedback border.
     */
    protected void setPositionEncoderYaskawaSigma2()
    {
        if (MainApplication.progMgr.ampInUse.features.
            getPositionEncoderRotorayLinear() == 0)
        {
            encoderYaskawaSigma2RotaryPanel.setVisible(true);
            m_positionCountsTextField = positionEncoderCountsTextField;
            m_positionLineTextField = positionEncoderLinesTextField;
            encoderTab.add(encoderYaskawaSigma2RotaryPanel,
                           new GridBagConstraints(0, 1, 3, 1, 1.0, 1.0
                                                  , GridBagConstraints.
                                                  CENTER,
                                                  GridBagConstraints.
                                                  NONE,
                                                  new Insets(4, 40, 0, 40), 0,
                                                  -6));

            encoderYaskawaSigma2RotaryPanel.setBorder(titledBorder12);
            titledBorder12.setTitle("Load Position Feedback");
        }
    }

    /**
     * Rotary: the rotary panel goes in row 1. Linear: the load linear panel is enlarged to 350 by
     * 140 and holds the linear sub-panel under its resolution field.
     */
    protected void setPositionEncoderSSi()
    {
        if (MainApplication.progMgr.ampInUse.features.
            getPositionEncoderRotorayLinear() == 0)
        {
            encoderSSIRotaryPanel.setVisible(true);
            m_positionCountsTextField = positionEncoderCountsTextField;
            m_positionLineTextField = positionEncoderLinesTextField;
            encoderTab.add(encoderSSIRotaryPanel,
                           new GridBagConstraints(0, 1, 3, 1, 1.0, 1.0
                                                  , GridBagConstraints.
                                                  CENTER,
                                                  GridBagConstraints.
                                                  NONE,
                                                  new Insets(4, 40, 0, 40), 0,
                                                  -6));

            encoderSSIRotaryPanel.setBorder(titledBorder12);
            titledBorder12.setTitle("Load Position Feedback");
        }
        else
        {
            m_positionResolutionTextField = positionEncoderResTextField;
            positionLinearIncrementalEncoderPanel.setPreferredSize(new
                Dimension(350, 140));
            positionLinearIncrementalEncoderPanel.setMaximumSize(new Dimension(
                350, 140));
            positionLinearIncrementalEncoderPanel.setMinimumSize(new Dimension(
                350, 140));
            positionLinearIncrementalEncoderPanel.setVisible(true);
            positionLinearIncrementalEncoderPanel.add(encoderSSILinearPanel,
                new GridBagConstraints(0, 1, 2, 1, 1.0, 0.0
                                       , GridBagConstraints.WEST,
                                       GridBagConstraints.NONE,
                                       new Insets(0, 10, 5, 0), 0, 0));

            encoderSSILinearPanel.setVisible(true);
        }
    }

    /**
     * The load counts pointer goes to the panel's own incremental counts field, not the shared
     * one.
     */
    protected void setPositionEncoderHiperface()
    {
        if (MainApplication.progMgr.ampInUse.features.
            getPositionEncoderRotorayLinear() == 0)
        {
            encoderHiperfaceRotaryPanel.setVisible(true);
            m_positionCountsTextField = encoderHiperfaceRotaryPanel.
                getIncrementalCountsTextField();
            m_positionLineTextField = positionEncoderLinesTextField;
            encoderTab.add(encoderHiperfaceRotaryPanel,
                           new GridBagConstraints(0, 1, 3, 1, 1.0, 1.0
                                                  , GridBagConstraints.
                                                  CENTER,
                                                  GridBagConstraints.
                                                  NONE,
                                                  new Insets(4, 40, 0, 40), 0,
                                                  -6));

            encoderHiperfaceRotaryPanel.setBorder(titledBorder12);
            titledBorder12.setTitle("Load Position Feedback");
        }
    }

    /**
     * The linear branch rebinds pitchTextField, linearAnalogFundResTextField, m_interpolationCombo
     * and linearResolutionValueLabel to the panel's components. Listeners added in jbInit stay on
     * the original objects, while methods that read these fields by name now use the panel's
     * components.
     */
    protected void setPositionEncoderEndat()
    {
        if (MainApplication.progMgr.ampInUse.features.
            getPositionEncoderRotorayLinear() == 0)
        {
            encoderEndatLoadRotaryPanel.setVisible(true);
            m_positionCountsTextField = encoderEndatLoadRotaryPanel.
                getIncrementalCountsTextField();
            m_positionLineTextField = positionEncoderLinesTextField;
            encoderTab.add(encoderEndatLoadRotaryPanel,
                           new GridBagConstraints(0, 1, 3, 1, 1.0, 1.0
                                                  , GridBagConstraints.
                                                  CENTER,
                                                  GridBagConstraints.
                                                  NONE,
                                                  new Insets(4, 40, 0, 40), 0,
                                                  -6));

            encoderEndatLoadRotaryPanel.setBorder(titledBorder12);
            titledBorder12.setTitle("Load Position Feedback");
        }
        else
        {
            m_positionResolutionTextField = encoderEndatLoadLinearPanel.
                getEncoderResTextField();
            pitchTextField = encoderEndatLoadLinearPanel.
                getEncoderPitchTextField();
            linearAnalogFundResTextField = encoderEndatLoadLinearPanel.
                getEncoderFundResTextField();
            m_interpolationCombo = encoderEndatLoadLinearPanel.
                getEncoderInterBox();
            linearResolutionValueLabel = encoderEndatLoadLinearPanel.
                getInterValueLabel();
            encoderTab.add(encoderEndatLoadLinearPanel,
                           new GridBagConstraints(0, 1, 2, 1, 1.0, 1.0
                                                  , GridBagConstraints.
                                                  CENTER,
                                                  GridBagConstraints.
                                                  NONE,
                                                  new Insets(0, 10, 5, 0), 0, 0));

            encoderEndatLoadLinearPanel.setVisible(true);
            encoderEndatLoadLinearPanel.setBorder(titledBorder12);
            titledBorder12.setTitle("Load Position Feedback");
        }
    }

    /**
     * Linear: the load linear panel is enlarged to 420 by 150 to hold the linear sub-panel.
     */
    protected void setPositionEncoderBiss()
    {
        if (MainApplication.progMgr.ampInUse.features.
            getPositionEncoderRotorayLinear() == 0)
        {
            encoderBissLoadRotaryPanel.setVisible(true);
            m_positionCountsTextField = positionEncoderCountsTextField;
            m_positionLineTextField = positionEncoderLinesTextField;
            encoderTab.add(encoderBissLoadRotaryPanel,
                           new GridBagConstraints(0, 1, 3, 1, 1.0, 1.0
                                                  , GridBagConstraints.
                                                  CENTER,
                                                  GridBagConstraints.
                                                  NONE,
                                                  new Insets(4, 40, 0, 40), 0,
                                                  -6));

            encoderBissLoadRotaryPanel.setBorder(titledBorder12);
            titledBorder12.setTitle("Load Position Feedback");
        }
        else
        {
            m_positionResolutionTextField = positionEncoderResTextField;
            positionLinearIncrementalEncoderPanel.setPreferredSize(new
                Dimension(420, 150));
            positionLinearIncrementalEncoderPanel.setMaximumSize(new Dimension(
                420, 150));
            positionLinearIncrementalEncoderPanel.setMinimumSize(new Dimension(
                420, 150));
            positionLinearIncrementalEncoderPanel.setVisible(true);
            positionLinearIncrementalEncoderPanel.add(encoderBissLoadLinearPanel,
                new GridBagConstraints(0, 1, 3, 1, 1.0, 0.0
                                       , GridBagConstraints.
                                       WEST,
                                       GridBagConstraints.NONE,
                                       new Insets(0, 10, 5, 0), 0, 0));

            encoderBissLoadLinearPanel.setVisible(true);
        }
    }

    /**
     * Fills the position resolution fields (linear encoders) or the counts
     * and lines fields (rotary encoders) from the given value.
     *
     * @param newValue String
     */
    protected void setUpSecondaryCounts(String newValue)
    {
        // When every bit of the rotary/linear mask is set, the value is a resolution: 5 shows as 5
        // in both resolution fields and, for types 2, 4, 17, 20 and 11, as a pitch of 20.
        // Otherwise it is counts, and the lines are a quarter of them, so 4000 gives 1000.
        int intLines;
        MainApplication.progMgr.ampInUse.features.
            getPositionEncoderAndSettings();

        if ( (MainApplication.progMgr.ampInUse.features.getPositionEncoderRotorayLinear() &
              MainApplication.progMgr.ampInUse.features.
              getPositionEncoderRotaryLinearMask()) ==
            MainApplication.progMgr.ampInUse.features.
            getPositionEncoderRotaryLinearMask())
        {
            double val = MyDouble.parseDouble(newValue);
            m_positionResolutionTextField.setText(MyDouble.toString(val, 4));
            linearAnalogFundResTextField.setText(MyDouble.toString(val, 4));
            val = val * 4;
            if (MainApplication.progMgr.ampInUse.features.getPositionEncoder() == 2 ||
                MainApplication.progMgr.ampInUse.features.getPositionEncoder() == 4 ||
                MainApplication.progMgr.ampInUse.features.getPositionEncoder() == 17 ||
                MainApplication.progMgr.ampInUse.features.getPositionEncoder() == 20 ||
                MainApplication.progMgr.ampInUse.features.getPositionEncoder() == 11)
            {
                pitchTextField.setText(MyDouble.toString(val, 3));
            }
        }
        else
        {
            m_positionCountsTextField.setText(newValue);
            intLines = Integer.parseInt(newValue) / 4;
            m_positionLineTextField.setText(Integer.toString(intLines));
        }
    }

    /**
     * Index 0 stores 0 and index n stores n+1, while the old bits 0 and 1 are kept. With "2"
     * stored and "8" chosen (index 3, code 4), the result is 2 | 4<<8 = 1026. Only the field
     * changes here; the flash save sends it.
     */
    void outputCountDivideCombo_actionPerformed()
    {
        int temp;
        int newValue = outputCountDivideCombo.getSelectedIndex();
        if (newValue > 0)
        {
            newValue++;
        }
        temp = Integer.parseInt(m_outputCountDivide);
        temp &= 3; // keep only bits 0 and 1
        temp |= (newValue << 8);
        m_outputCountDivide = Integer.toString(temp);
    }
}
