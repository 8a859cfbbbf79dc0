package com.peltetro.cme2;

import com.peltetro.cmebase.AmplifierCmdUtils;
import com.peltetro.cmebase.CommCommand;
import com.peltetro.cmebase.CvmCommand;
import com.peltetro.util.AmplifierConstants;
import com.peltetro.util.GuiUtilities;
import com.peltetro.util.MyDouble;
import com.peltetro.util.MyFloat;
import com.peltetro.util.Unit;
import com.peltetro.util.Utility;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.text.ParseException;
import java.util.Observable;
import java.util.Observer;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.Timer;

/**
 * This class is the controller component of a MVC pattern, controlling the setting
 * of parameters for the Control Panel data. The class is the controller component
 * which is responsible for controlling the objects in the view component of the
 * pattern. All of the events taking place in the view components are routed to
 * this class, where these events are dealt with ensuring that the active data in
 * the model does not become corrupt. The class is also responsible for creating
 * the view components of the MVC pattern, adding any listeners and making these
 * objects visible to the user.
 */
public class ControlsPanel extends CME2Frame {
	protected CommandCompleteObserver commandCompleteObserver = new CommandCompleteObserver();

	private int networkType;

	/**
	 * enableJogCheckBox on the move panel in position mode, enableJogCheckBox1 on the jog panel
	 * otherwise.
	 */
	private JCheckBox jogCheckBoxInUse;
	
	private int m_mtrEncStatus;
	private int m_posEncStatus;
	private boolean m_CVMRunnig = false;

	/**
	 * Set while show() waits for the first CVM status reply; finishShow clears it.
	 */
	private boolean m_needToFinishShow = false;

	// these are the string values for the direction of jog moves
	private final String POSITIVE_DIRECTION = "1";
	/**
	 * Sent by move() as parameter 202, the move position.
	 */
	private final String NEGATIVE_DIRECTION = "-1";

	// desired state for trajectory moves i.e. position control or velocity
	private short m_desiredStateTrajectory = 0;

	// info about the settings for a trajectory move
	private String m_trajectoryVelocity;
	private String m_trajectoryMaxAccel;
	private String m_trajectoryMaxDecel;

	private short m_trajectoryAccelDecelUnits;
	private String m_trajectoryAccelDecelUnitsString;

	// used to save and restore the trajectory settings after a move
	private String m_savedTrajectoryVelocity;
	private String m_savedTrajectoryAccel;
	private String m_savedTrajectoryDecel;
	private String m_savedTrajectoryPosition;
	private String m_savedTrajectoryConfig;

	// used to save and restore the desired state, backs up the current state
	// when a jog is started and restores it after jog is shut off
	private short m_savedWorkingDesiredState = 0;

	// the disabled state is always state zero i.e. the first item
	private static final int DISABLED_INDEX = 0;

	// these are used to turn a status line on or off
	private static final byte STATUS_1_MASK = 1;
	private static final byte STATUS_2_MASK = 4;
	private static final byte STATUS_3_MASK = 8;

	/**
	 * One bit per monitor box, using STATUS_1_MASK, STATUS_2_MASK and STATUS_3_MASK. Zero stops
	 * updateStatusInfo from running.
	 */
	private byte activeStatus = 0;

	// these three values are the conversion factors for determining the default
	// jog values to be used as a function of the continuous values from the
	// parameter database
	private final double DEFAULT_JOG_CURRENT_CONVERSION = 0.1;
	private final double DEFAULT_JOG_SPEED_CONVERSION = 0.05;
	private final double DEFAULT_JOG_ACCEL_CONVERSION = 0.2;

	// holds the parameter numbers from the parameter database that are to
	// be an option in the combobox
	private short[] paramIdArray = null;
	// this array corresponds one to one with the paramIdArray above and holds
	// the units strings for that parameter
	private String[] unitStringsArray = null;
	// this array also corresponds one to one with the paramIdArray above and
	// holds the unit value for that parameter
	private short[] unitValuesArray = null;
	// this is hard coded to three items, this is the number of user selectable
	// monitor components
	private short[] statusSettingsArray = new short[3];

	private String[] comboBoxStrings = null;

	// holds the state of the DRVSTATUS and FAULTRES fault codes and event status
	// code. The event status portion is masked to only contain certain status
	// bits
	private int m_eventStatus;
	private int m_faultLatch;
	
	private boolean m_motorPhaseSupported = false;

	private static final int STATUS_1_INDEX = 0;
	private static final int STATUS_2_INDEX = 1;
	private static final int STATUS_3_INDEX = 2;

	private short m_opMode; // operating mode e.g. Position Profile
	/**
	 * The last working desired state seen by checkDesiredState or set by setJogMode. A difference
	 * from it unchecks the jog boxes.
	 */
	private short m_previousDesiredState; // previous desired state
	private short m_motorWiring; // motor wiring characteristics i.e. normal or
	// inverted

	// speed units from the parameter database i.e. velocity units
	private String m_speedText;
	// speed units from the parameter database, the velocity units stored as an
	// integer
	private short m_speedUnits;
	// trajectory speed units from the parameter database i.e. the trajectory
	// units stored as an integer
	private short m_trajectorySpeedUnits;

	// used on the jog speed value in the control panel
	private int m_jogRateDecimalPlaces;

	// the trajectory velocity parameter is stored and updated here
	private int m_trajectoryVelocityDecimalPlaces;
	// the trajectory acceleration and deceleration are stored and updated here
	private int m_trajectoryAccelDecelDecimalPlaces;

	private int m_status1Index;
	private int m_status2Index;
	private int m_status3Index;

	// holds the text for the negative jog button, set when the parameters are read
	private String m_jogNegButtonText;
	// holds the text for the positive jog button, set when the parameters are read
	private String m_jogPosButtonText;

	// value of the jog speed as a string
	private String m_jogRate;
	// the parameter ID of the jog rate, depending on the mode this is either the
	// jog speed parameter (047) or the Current command (002)
	private short m_jogRateParamId;
	// the units for jogs depending on the mode either the m_speedUnits or
	// amps
	private short m_jogRateUnits;

	// the timers
	private static final int MONITOR_TIMER_RATE = 200; // monitor timer runs at
	// a rate of 200 ms
	private Timer m_eventStatusTimer; // monitors the status of the amplifier
	private static final int EVENT_STATUS_TIMER_RATE = 400; // timer rate for the
	// timer that
	// monitors the
	// status of the
	// amplifier

	private static final int AVERAGED_CURRENT_SAMPLES = 8; // number of samples
	// to be
	// averaged when
	// calculating
	// average current
	private int avg_Array_Index = 0; // counter for array of values to be averaged
	/**
	 * Null until the averaged current is first shown, then a ring of AVERAGED_CURRENT_SAMPLES
	 * readings. Nothing in this class sets it back to null, so the fill-all step runs once per
	 * screen instance.
	 */
	private double[] AvgArray = null; // array of values to be averaged

	private boolean m_autoTuneInProgress = false; // indicates that the auto-tuner is running

	/**
	 * Shared by jogs and moves: set when one starts, cleared by jogStop and moveStop.
	 */
	private boolean m_jogInProgress = false;

	// this will hold the image icons used for the LEDs
	private ImageIcon redLed;
	private ImageIcon greenLed;
	private ImageIcon yellowLed;

	// the masks used to decode the status fault register
	private int[] statusMasks = { 4096, 2048, 32768 };
	// the masks used to decode the limit switch portion of the status fault
	// register
	private int[] limitSwitchMasks = { 512, 1024 };

	// these are the different values that can be displayed on the text box after
	// the LEDs
	private String[] activeLimitSwitchText = { " Active", " Active" };
	private String[] notActiveLimitSwitchText = { " Not Active", " Not Active" };

	/**
	 * The "active" texts belong to a set status bit, which for the two enable rows reads as " Not
	 * Enabled".
	 */
	private String[] activeStatusText = { " Not Enabled", " Not Enabled", " Not Active" };
	private String[] notActiveStatusText = { " Enabled", " Enabled", " Active" };

	// these are arrays of the LEDs on this screen
	private JLabel[] ledLabels; // regular status LEDs
	private JLabel[] limitSwitchLedLabels; // limit switch LEDs

	// these are labels associated with the LEDs
	private JLabel[] statusLabels; // regular status labels
	private JLabel[] limitSwitchLabels; // limit switch LED labels

	// array of dropdown boxes
	private JComboBox[] statusComboBoxArray;
	// array of labels for the dropdown boxes
	private JLabel[] statusUnitLabelsArray;
	// array of value labels for the dropdowns
	private JLabel[] statusValueArray;

	/**
	 * One entry per input line, each NOT_MOTION_ABORT, MOTION_ABORT_LO or MOTION_ABORT_HI. show()
	 * resets every entry to NOT_MOTION_ABORT, and handleIoCfgParam fills them from the ioCfg
	 * values. The array length bounds the lines checked in updateIoLineState, so
	 * AmplifierConstants.inputLineMasks needs at least 26 entries.
	 */
	private int[] motionAbortInputs = new int[26];
	/**
	 * Loaded in show(). updateGUI and the monitor timer read it whenever the amp is motion abort
	 * capable, so show() must run before either.
	 */
	private short inputParamIds[]; // store the IDs of the ioCfg parameters
	// that can affect the Motion Abort LED
	private final int NOT_MOTION_ABORT = -1; // if ioCfg is not configured for MA
	private final int MOTION_ABORT_LO = 0; // if ioCfg is configured for MA low
	private final int MOTION_ABORT_HI = 1; // if ioCfg is configured for MA high

	// Variables declaration
	private JLabel accelLabel;
	private JButton clearFaultsButton;
	private JButton clearPositionButton;
	private JButton closeButton;
	private ButtonGroup controlButonGroup;
	private JLabel cvmLabel;
	private JLabel cvmStatus;
	private JLabel decelLabel;
	private JButton disableAmpButton;
	private JButton enableAmpButton;
	private JCheckBox enableJogCheckBox;
	private JCheckBox enableJogCheckBox1;
	private JButton errorLogButton;
	private JLabel faultLEDLabel;
	private JLabel faultWarningTextLabel;
	private JLabel gainSchedulingLabel;
	private JLabel gianSchedulingStatus;
	private JLabel hardwareEnableLabel;
	private JLabel hardwareEnableStatus;
	private JLabel homeLabel;
	private JLabel homeStatus;
	private JCheckBox invertMotorCheckBox;
	private JLabel jLabel1;
	private JPanel jPanel1;
	private JLabel jogLabel;
	private JButton jogNegButton;
	private JButton jogPosButton;
	private JTextField jogTextField;
	private JLabel jogUnits;
	private JLabel ledCANnetwork;
	private JLabel ledCvm;
	private JLabel ledGainScheduling;
	private JLabel ledHardwareEnable;
	private JLabel ledHome;
	private JLabel ledMotionAbort;
	private JLabel ledMotorOutput;
	private JLabel ledMotorPhase;
	private JLabel ledNegativeLimit;
	private JLabel ledPositiveLimit;
	private JLabel ledSafeDisable;
	private JLabel ledSoftLimits;
	private JLabel ledSoftwareEnable;
	private JTextField maxAccelTextField;
	private JLabel maxAccelUnitsLabel;
	private JTextField maxDecelTextField;
	private JLabel maxDecelUnitsLabel;
	private JLabel modeLabel;
	private JPanel monitorPanel;
	private JLabel motionAbortLabel;
	private JLabel motionAbortStatus;
	private JLabel motorOutputLabel;
	private JLabel motorOutputStatus;
	private JPanel motorPanel;
	private JLabel motorPhaseLabel;
	private JLabel motorPhaseStatus;
	private JButton moveNegButton;
	private JPanel movePanel;
	private JButton movePosButton;
	private JLabel negativeLimitLabel;
	private JLabel negativeLimitStatus;
	private JLabel networkLabel;
	private JLabel networkStatus;
	private JPanel panelControl;
	private JPanel panelJog;
	private JLabel positiveLimitLabel;
	private JLabel positiveLimitStatus;
	private JButton resetButton;
	private JLabel safeDisableLabel;
	private JLabel safeDisableStatus;
	private JLabel softLimitsLabel;
	private JLabel softLimitsStatus;
	private JLabel softwareEnableLabel;
	private JLabel softwareEnableStatus;
	private JComboBox status1ComboBox;
	private JLabel status1Units;
	private JLabel status1Value;
	private JComboBox status2ComboBox;
	private JLabel status2Units;
	private JLabel status2Value;
	private JComboBox status3ComboBox;
	private JLabel status3Units;
	private JLabel status3Value;
	private JPanel statusPanel;
	private JLabel velLabel;
	private JTextField velocityLimitTextField;
	private JLabel velocityLimitUnitsLabel;
	private JLabel warningLEDLabel;

	// End of variables declaration

	/**
	 * The constructor is called when the object is created and this constructor is
	 * used to perform any local initialization.
	 */
	public ControlsPanel() {
		// name of the screen to be used for window title
		screenName = "Control Panel";

		// Both timers are created stopped; finishShow and refreshScreen start them.
		m_paramMonitorTimer = new Timer(MONITOR_TIMER_RATE, new MonitorTimerListener());
		m_eventStatusTimer = new Timer(EVENT_STATUS_TIMER_RATE, new EventStatusTimerListener());

		// calls the method that initializes the build in GUI components
		initComponents();
		// calls my components initialization
		myInit();
	}

	/**
	 * Initialize the current component.
	 */
	private void myInit() {
		// calls the build in method that initializes the basic panels from the base
		// class
		try {
			// A failure in the base setup is only printed, and construction continues.
			super.jbInit();
		} catch (Exception e) {
			// write the error stack to the Java Console
			e.printStackTrace();
		}

		// setting up the insets which are the spacing between elements on the form
		String s = Utility.getInsets(GuiUtilities.getGridInsets(9));

		// setting up the initial value of the Control program label
		cvmLabel.setText(s + " Control Program:");
		// this is the initial value of the jog check box used in the GUI
		jogCheckBoxInUse = enableJogCheckBox1;

		// setting up the fault and warning LEDs
		faultLEDLabel.setIcon(basicPane.getIcon(0));
		faultLEDLabel.setEnabled(false);

		warningLEDLabel.setIcon(basicPane.getIcon(2));
		warningLEDLabel.setEnabled(false);

		// creating an array of status LEDs which is used for processing
		ledLabels = new JLabel[] { ledSoftwareEnable, ledHardwareEnable, ledMotorOutput };
		// creating an array of limit switch LEDs which is used for processing
		limitSwitchLedLabels = new JLabel[] { ledPositiveLimit, ledNegativeLimit };
		// creating an array of status labels which is used for processing
		statusLabels = new JLabel[] { softwareEnableStatus, hardwareEnableStatus, motorOutputStatus };
		// creating an array of status label which is used for processing
		limitSwitchLabels = new JLabel[] { positiveLimitStatus, negativeLimitStatus };
		// creating an array of monitor status drop down menu items for processing
		statusComboBoxArray = new JComboBox[] { status1ComboBox, status2ComboBox, status3ComboBox };
		// creating an array of the user set unit labels for the monitor drop down
		// menus
		statusUnitLabelsArray = new JLabel[] { status1Units, status2Units, status3Units };
		// creating the array of user selectable monitor values
		statusValueArray = new JLabel[] { status1Value, status2Value, status3Value };

	}

	/**
	 * Executed when the axis number changes.
	 */
	public void axisNumberChanged() {
		// if this screen is visible then the axis number has been changed and the
		// screen needs to be re-loaded with axis specific data
		if (isVisible()) {
			// finishes the setting up of the screen for use
			finishShow();
			// refresh the window title
			setTitle(screenName);
			// set the focus to the enable amp button
			enableAmpButton.requestFocus();
		}
	}

	/**
	 * Executed when an auto-tune of the position, velocity or current loop is about
	 * to start or to stop.
	 * 
	 * @param on boolean: If true then the auto-tune is starting.<br>
	 *            If false then the auto-tune is stopping.
	 */
	public void setAutoTuneMode(boolean on) {
		// save the status of auto-tuning
		m_autoTuneInProgress = on;
		// Goes through setJogButtonEnabled, so in operating mode 5 the jog box stays disabled even
		// when the tune ends.
		setJogButtonEnabled(!on);
		// if on is false then auto-tuning is not taking place
		resetButton.setEnabled(!on);

		clearPositionButton.setEnabled(!on);

		// The jog buttons and text field are changed only while the jog box in use is checked;
		// otherwise they keep the state enableJogControls gave them.
		if (jogCheckBoxInUse.isSelected()) {
			// if an auto-tune is just starting then disable the controls
			// otherwise enable them
			jogNegButton.setEnabled(!on);
			jogPosButton.setEnabled(!on);

			// the text field
			jogTextField.setEnabled(!on);
		}
	}

	/**
	 * Operating mode 5 always disables the jog box in use, whatever enabled says. Otherwise both
	 * boxes follow enabled, including the one on the hidden panel.
	 */
	private void setJogButtonEnabled(boolean enabled) {
		if (m_opMode == 5) {
			// in this mode the Jog/Move modes are not applicable.
			jogCheckBoxInUse.setEnabled(false);
			return;
		}

		enableJogCheckBox.setEnabled(enabled);
		enableJogCheckBox1.setEnabled(enabled);
	}

	/**
	 * Executed before a move starts and it ensures that all of the Move input
	 * parameters are valid.
	 * 
	 * @return boolean: true if all the Move parameters are valid, false if one or
	 *         more move parameter is invalid.
	 */
	private boolean checkAllMoveParamsValid() {
		// ensure that the velocity is valid if it has changed
		if ((m_trajectoryVelocity.compareTo(velocityLimitTextField.getText()) != 0) && !velocityLimitTextField_valueChanged()) {
			velocityLimitTextField.requestFocus();
			// if we get here then the move button will not be executed
			return false;
		}

		// check to see that the maximum acceleration is valid
		if (!maxAccelTextField_valueChanged()) {
			// Acceleration and deceleration are validated on every move; velocity above is
			// validated only when its text differs from the last accepted value.
			maxAccelTextField.requestFocus();
			// if we get here then the move button will not be executed
			return false;
		}

		// check to see that the maximum deceleration is valid
		if (!maxDecelTextField_valueChanged()) {
			maxDecelTextField.requestFocus();
			// if we get here then the move button will not be executed
			return false;
		}

		// if we make it to here then all of the move input parameters are valid
		return true;
	}

	/**
	 * Executed before a jog starts and it ensures that all of the jog input
	 * parameters are valid.
	 * 
	 * @return boolean: true if all the jog parameters are valid, false if one or
	 *         more jog parameter is invalid.
	 */
	private boolean checkAllJogParamsValid() {
		// validate the jog rate if it has changed
		if ((jogTextField.getText().compareTo(m_jogRate) != 0) && !jogTextField_valueChanged()) {
			jogTextField.requestFocus();
			// if we get here then the jog button will not be executed
			return false;
		}

		// check for the jog rate being within the warning windows
		if (MainApplication.progMgr.ampInUse.getWorkingDesiredState() == 1) {
			// function that queries the data base for the limits
			String result = MainApplication.progMgr.ampInUse.isInWarningWindow(m_jogRateParamId, jogTextField.getText(), m_jogRateUnits);

			// if the current setting is in the warning window then warn the user
			if (result != null) {
				// tell user that setting slightly out of range
				CmeMsgBox.displayWarningDialog(this, result, "Parameter Value Warning");
				// On a warning the field reverts and the jog does not start. This check runs only
				// in working desired state 1, the state setJogMode sets for current-mode jogs.
				jogTextField.setText(m_jogRate);
				jogTextField.requestFocus();

				// if we get here then the jog button will not be executed
				return false;
			}
		}

		// if we make it to here then all of the jog input parameters are valid
		return true;
	}

	/**
	 * <code>updateGUI</code> sets the GUI with the received amplifier parameters
	 * such that the user will see the latest data from the amplifier
	 */
	@Override
	protected void updateGUI(short paramId, String newValue) {
		// check to see if parameter is the analog motion abort input
		if (MainApplication.progMgr.ampInUse.features.isMotionAbortCapable()) {
			// ioCfg parameters are handled here and return early, so an id listed in inputParamIds
			// never reaches the switch below.
			int incomingParamIndex = checkForParamIoCfg(paramId);

			// a motion abort parameter is being handled
			if (incomingParamIndex != -1) {
				handleIoCfgParam(incomingParamIndex, Short.parseShort(newValue));
				return;
			}
		}

		// process the parameter based on the parameter number
		switch (paramId) {
			case 36:
				// save the operating mode for processing in different parameter
				// handling functions
				m_opMode = Short.parseShort(newValue);
				// parameter is the operating mode
				// changed the GUI such that it reflects the new operating mode
				operatingModeChanged();
				break;

			case 78:
				// save the motor wiring parameter and check to see whether the motor is
				// currently inverted
				m_motorWiring = Short.parseShort(newValue);
				if (m_motorWiring == 1) {
					invertMotorCheckBox.setSelected(true);
				} else {
					invertMotorCheckBox.setSelected(false);
				}
				break;

			case 166:
				// update the I/O line state in GUI
			case 348:
				updateIoLineState(Integer.parseInt(newValue));
				// Re-arms the monitor timer, paired with the okToSendTimerCmd = false in
				// MonitorTimerListener. This line runs for both 166 and 348 even on amps without
				// motion abort support, because updateIoLineState only returns early and does not
				// skip it.
				okToSendTimerCmd = true;
				break;
		}
	}

	/**
	 * Returns the position in inputParamIds, which is also the index into motionAbortInputs, or -1
	 * when the id is not an ioCfg parameter.
	 */
	private int checkForParamIoCfg(short paramId) {
		for (int i = 0; i < inputParamIds.length; i++) {
			if (paramId == inputParamIds[i]) {
				return i;
			}
		}

		return -1;
	}

	private void updateIoLineState(int lineStates) {
		if (!MainApplication.progMgr.ampInUse.features.isMotionAbortCapable()) {
			return;
		}

		int state = 0;
		boolean motionAborted = false;

		// A single configured input at its abort level is enough to set motionAborted. Inputs
		// marked NOT_MOTION_ABORT are skipped.
		for (int i = 0; i < motionAbortInputs.length; i++) {
			switch (motionAbortInputs[i]) {
				case MOTION_ABORT_LO:
					// state is compared with 0 and 1 only, so inputLineMasks[i] must be the single
					// bit i; shifting by i brings that bit down to bit 0.
					state = (lineStates & AmplifierConstants.inputLineMasks[i]) >> i;
					if (state == 0) {
						motionAborted = true;
					}
					break;

				case MOTION_ABORT_HI:
					state = (lineStates & AmplifierConstants.inputLineMasks[i]) >> i;
					if (state == 1) {
						motionAborted = true;
					}
					break;

				default:
					break;
			}
		}

		short flashState = Short.parseShort(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 36,
				(short) 0));

		short ramState = MainApplication.progMgr.ampInUse.getWorkingDesiredState();

		// The flash value of parameter 36 is tested first: a current mode there gives yellow
		// whatever the working state is.
		if (motionAborted) {
			// red only when the working state is neither a current mode nor disabled
			if (AmplifierConstants.isDesiredStateCurrent(flashState)) {
				ledMotionAbort.setIcon(yellowLed);
			} else if (AmplifierConstants.isDesiredStateCurrent(ramState) || ramState == 0) {
				ledMotionAbort.setIcon(yellowLed);
			} else {
				ledMotionAbort.setIcon(redLed);
			}

			motionAbortStatus.setText(" Active");
		} else // MAInput Inactive
		{
			// not in abort configuration
			ledMotionAbort.setIcon(greenLed);

			motionAbortStatus.setText(" Not Active");
		}
	}

	private void handleIoCfgParam(int index, short newValue) {
		// get axis number from value (bits 12 & 13) and convert to integer
		int axisNum = newValue & 0x3000;
		axisNum = newValue >> 12;

		// check to see if parameter's axis is different
		if (axisNum != MainApplication.progMgr.ampInUse.getAxisNumber()) {
			motionAbortInputs[index] = NOT_MOTION_ABORT;
			return;
		}

		// mask out the axis bits
		newValue &= ~0x3000;

		// With the axis bits cleared, 20 and 21 are the only values that make the input a motion
		// abort input. For example, 0x1015 on axis 1 becomes 21, active low.
		switch (newValue) {
			case 20: // MI High
				motionAbortInputs[index] = MOTION_ABORT_HI;
				break;

			case 21: // MI Low
				motionAbortInputs[index] = MOTION_ABORT_LO;
				break;

			default:
				motionAbortInputs[index] = NOT_MOTION_ABORT;
				break;
		}
	}

	/**
	 * Enables or disables all the Jog POS, Jog NEG and Jog Speed controls depending
	 * on the state of the CheckBox.
	 */
	private void enableJogControls() {
		// A running CVM program keeps the controls off even while the box is checked.
		boolean enabled = jogCheckBoxInUse.isSelected();
		if (m_CVMRunnig) {
			enabled = false;
		}
		setJogStuffEnabled(enabled);
	}

	/**
	 * Enables or disables all the jog and move controls.
	 */
	private void setJogStuffEnabled(boolean enabled) {
		jogUnits.setEnabled(enabled);
		jogLabel.setEnabled(enabled);
		jogTextField.setEnabled(enabled);
		jogNegButton.setEnabled(enabled);
		jogPosButton.setEnabled(enabled);

		accelLabel.setEnabled(enabled);
		velLabel.setEnabled(enabled);
		velocityLimitTextField.setEnabled(enabled);
		maxAccelTextField.setEnabled(enabled);
		velocityLimitUnitsLabel.setEnabled(enabled);
		maxAccelUnitsLabel.setEnabled(enabled);
		
		maxDecelTextField.setEnabled(enabled);
		maxDecelUnitsLabel.setEnabled(enabled);
		decelLabel.setEnabled(enabled);
		
		moveNegButton.setEnabled(enabled);
		movePosButton.setEnabled(enabled);
	}

	/**
	 * Executed when the operating mode of the amplifier has changed, and it takes
	 * care of configuring the GUI to reflect the new operating mode.
	 */
	private void operatingModeChanged() {
		// inhibit all of the GUI events until the GUI has been set up and then enable
		// events
		m_inhibitGuiEvents = true;

		// determine the operating mode(current/velocity/position) and call the
		// method to set up the GUI for the new mode
		switch (m_opMode) {
			// Modes 1 to 5 set up current jogging and 11 to 14 velocity jogging. Modes 21 to 26,
			// 30 to 36 and 40 use the move panel, and any other value falls back to current. GUI
			// events stay inhibited during setup so the changes made do not run the handlers.
			case 1:
			case 2:
			case 3:
			case 4:
			case 5:
				// set up the GUI for operating mode Current mode
				setUpCurrentMode();
				break;

			case 11:
			case 12:
			case 13:
			case 14:
				// set up the GUI for operating mode Velocity mode
				setUpVelocityMode();
				break;

			case 21:
			case 22:
			case 23:
			case 24:
			case 25:
			case 26:
			case 31:
			case 32:
			case 33:
			case 34:
			case 35:
			case 36:
				// set up the dialog box for operating mode Position mode
				setUpPositionMode();
				break;

			case 30:
			case 40:
				setUpPositionMode();
				break;

			default:
				// set up the dialog box for operating mode Current mode
				setUpCurrentMode();
				break;
		}
		
		// The network row is refreshed here as well as on every event status tick.
		checkNetworkStatus();
		// we are done with operating mode so allow GUI events to take place
		m_inhibitGuiEvents = false;
	}

	/**
	 * Executed when the operating mode changes to position mode and it take care of
	 * configuring the GUI for this operating mode.
	 */
	private void setUpPositionMode() {

		// Without a trajectory generator, the velocity jog panel is used instead; setJogMode makes
		// the matching fallback to state 11.
		if (!MainApplication.progMgr.ampInUse.features.isAmpTrajectoryCapable()) {
			setUpVelocityMode();
			return;
		}

		// we are in position mode so the move panel's check box is used
		jogCheckBoxInUse = enableJogCheckBox;

		// hide the jog panel
		panelJog.setVisible(false);
		// don't show the motor invert panel in position mode
		motorPanel.setVisible(false);

		movePanel.setVisible(true);

		// units of the trajectory velocity
		m_jogRateUnits = m_trajectorySpeedUnits; // units of the velocity param.

		// Default move values are fractions of the limits: velocity is 0.05 of parameter 203, and
		// acceleration and deceleration are 0.2 of parameters 204 and 205. For example, 1000 gives
		// a velocity of 50, and 100 gives an acceleration of 20.
		velocityLimitUnitsLabel.setText(Unit.getTrajectoryVelocityUnitsString());

		// the default move velocity is a fraction of the trajectory velocity limit
		// from the parameter database
		double move = (DEFAULT_JOG_SPEED_CONVERSION)
				* MyDouble.parseDouble(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 203,
						m_trajectorySpeedUnits));
		// the following two lines set the decimal places appropriate to the velocity
		// units
		if (m_jogRateUnits == 79) {
			// Unit 79 takes the trajectory rpm decimal places, and any other unit the mm/s ones.
			// The acceleration decimal places below are chosen from this same velocity unit.
			m_trajectoryVelocityDecimalPlaces = Unit.decimalPlacesForTrajectoryRpm;
		} else {
			// default if velocity units are not set
			m_trajectoryVelocityDecimalPlaces = Unit.decimalPlacesForTrajectoryMMperSec;
		}
		// rounds the value of move to the appropriate number of decimal places and
		// removes any trailing zeros
		m_trajectoryVelocity = MyDouble.toString(move, m_trajectoryVelocityDecimalPlaces);
		// inserts the formatted string into the text box
		velocityLimitTextField.setText(m_trajectoryVelocity);

		// the default move acceleration is a fraction of the trajectory
		// acceleration limit from the parameter database
		move = (DEFAULT_JOG_ACCEL_CONVERSION)
				* MyDouble.parseDouble(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 204,
						m_trajectoryAccelDecelUnits));
		// the following two lines set the decimal places appropriate to the
		// acceleration units
		if (m_jogRateUnits == 79) {
			// used if the speed units are revolutions per second
			m_trajectoryAccelDecelDecimalPlaces = Unit.deciamlPlacesForTracectoryRevPerSecPerSec;
		} else {
			// default if velocity units are not set
			m_trajectoryAccelDecelDecimalPlaces = Unit.deciamlPlacesForTracectoryMMPerSecPerSec;
		}
		// rounds the value of move to the appropriate number of decimal places and
		// removes any trailing zeros
		m_trajectoryMaxAccel = MyDouble.toString(move, m_trajectoryAccelDecelDecimalPlaces);
		// inserts the formatted string into the text box
		maxAccelTextField.setText(m_trajectoryMaxAccel);

		// the default move deceleration is a fraction of the trajectory
		// deceleration limit from the parameter database
		move = (DEFAULT_JOG_ACCEL_CONVERSION)
				* MyDouble.parseDouble(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 205,
						m_trajectoryAccelDecelUnits));
		// the following two lines set the decimal places appropriate to the
		// acceleration units
		if (m_jogRateUnits == 79) {
			// used if the speed units are revolutions per second
			m_trajectoryAccelDecelDecimalPlaces = Unit.deciamlPlacesForTracectoryRevPerSecPerSec;
		} else {
			// default if velocity units are not set
			m_trajectoryAccelDecelDecimalPlaces = Unit.deciamlPlacesForTracectoryMMPerSecPerSec;
		}
		// rounds the value of move to the appropriate number of decimal places and
		// removes any trailing zeros
		m_trajectoryMaxDecel = MyDouble.toString(move, m_trajectoryAccelDecelDecimalPlaces);
		// inserts the formatted string into the text box
		maxDecelTextField.setText(m_trajectoryMaxDecel);
	}

	/**
	 * Executed when the operating mode changes to current mode and it take care of
	 * configuring the GUI for this operating mode.
	 */
	private void setUpCurrentMode() {
		double jogRate = 0;

		// we are in current mode so the jog panel's check box is used
		jogCheckBoxInUse = enableJogCheckBox1;
		// finishShow sets the motor panel visibility again, with the stepper check added.
		panelJog.setVisible(true);
		// if brush motor and quad encoder show motor invert panel
		motorPanel.setVisible(MainApplication.progMgr.ampInUse.features.isBrushSelected() && !MainApplication.progMgr.ampInUse.features.isMotorEncoderDigitalOrAnlogTypeSelected());
		
		movePanel.setVisible(false);

		// Jogs in this mode write parameter 2 in unit 37, shown as "A". The default rate below is
		// 0.1 of parameter 34, e.g. 5 A gives 0.5 A.
		m_jogRateParamId = 2;
		m_jogRateUnits = 37;

		// setting up the jog button labels text strings
		jogLabel.setText("Current:");
		jogLabel.setDisplayedMnemonic('U');
		// the units for the jog current are Amps
		jogUnits.setText("A");
		// Button texts come from readAllParameters ("Neg" and "Pos"), unlike the fixed "Jog NEG"
		// and "Jog POS" used in velocity mode.
		jogNegButton.setText(m_jogNegButtonText);
		jogPosButton.setText(m_jogPosButtonText);

		// the default jog amplitude is a fraction of the continuous value in the
		// parameter database
		jogRate = (DEFAULT_JOG_CURRENT_CONVERSION)
				* MyDouble.parseDouble(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 34, (short) 37));

		// set the decimal places appropriate to the current
		m_jogRateDecimalPlaces = Unit.decimalPlacesForCurrent;
		// rounds the value of jogRate to the appropriate number of decimal places
		// and removes any trailing zeros
		m_jogRate = MyDouble.toString(jogRate, m_jogRateDecimalPlaces);
		// inserts the formatted m_jogRate string into the text box
		jogTextField.setText(m_jogRate);
	}

	/**
	 * Executed when the operating mode changes to Velocity mode and it take care of
	 * configuring the GUI for this operating mode.
	 */
	private void setUpVelocityMode() {
		jogCheckBoxInUse = enableJogCheckBox1;

		velocityLimitUnitsLabel.setText(m_speedText);

		// show the jog panel
		panelJog.setVisible(true);
		// if brush motor and quad encoder show motor invert panel
		motorPanel.setVisible(MainApplication.progMgr.ampInUse.features.isBrushSelected() && !MainApplication.progMgr.ampInUse.features.isMotorEncoderDigitalOrAnlogTypeSelected());
		
		movePanel.setVisible(false);

		double jogRate = 0;

		// setting up the variables that describe the current parameter in use
		// setting the parameter ID for the velocity parameter
		m_jogRateParamId = 47;
		m_jogRateUnits = m_speedUnits; // units of the velocity param.

		// setting up the jog button labels text strings
		jogLabel.setText("Jog Speed:");
		jogLabel.setDisplayedMnemonic('O');
		jogUnits.setText(m_speedText);
		jogNegButton.setText("Jog NEG");
		jogPosButton.setText("Jog POS");

		// the default jog speed is a fraction of the velocity limit in the
		// parameter database
		jogRate = (DEFAULT_JOG_SPEED_CONVERSION)
				* MyDouble.parseDouble(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 58, m_speedUnits));

		// the following two lines set the decimal places appropriate to the velocity
		// units
		if (m_jogRateUnits == 32) {
			// Unit 32 takes the rpm decimal places, and any other unit the mm/s ones.
			m_jogRateDecimalPlaces = Unit.decimalPlacesForRpm;
		} else {
			// default if velocity units are not set
			m_jogRateDecimalPlaces = Unit.decimalPlacesForMMperSec;
		}

		// rounds the value of jogRate to the appropriate number of decimal places
		// and removes any trailing zeros
		m_jogRate = MyDouble.toString(jogRate, m_jogRateDecimalPlaces);
		// inserts the formatted m_jogRate string into the text box
		jogTextField.setText(m_jogRate);
	}

	/**
	 * Updates the fields for the user selectable status that are updated on a timer
	 * from the data received from the amplifier.
	 */
	private void updateStatusInfo(short paramId) {
		// Called with the id of each completed command, and only boxes showing that id are
		// updated. Parameter 12 is shown as a running average of the last eight readings.
		double sum;
		// only update the status when there is a status to be shown
		for (int i = 0; i < statusSettingsArray.length; i++) {

			if (statusSettingsArray[i] == paramId) {
				if (paramId == 12) {
					// averaged current is being displayed
					if (AvgArray == null) {
						// The first sample fills all eight slots, so the display starts at that
						// reading instead of ramping up from zero. For example, 2.0 A gives an
						// average of 2.0 at once rather than 0.25.
						AvgArray = new double[AVERAGED_CURRENT_SAMPLES];

						// have started a new capture so populate the array with
						// data from amp
						for (int j = 0; j < AVERAGED_CURRENT_SAMPLES; j++) {
							AvgArray[j] = MyDouble
									.parseDouble(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 12, (short) 37));
						}
					} else {
						// Later samples overwrite the slots in turn. The index is not advanced on
						// the first fill, so slot 0 is replaced first: with seven slots at 2.0 and
						// a new 4.0, the average is (7 × 2.0 + 4.0) / 8 = 2.25. The wrap value 7
						// below is the last index of an AVERAGED_CURRENT_SAMPLES array, so the two
						// must change together.
						AvgArray[avg_Array_Index] = MyDouble
								.parseDouble(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 12, (short) 37));

						// when the array is filled, reset the pointer to zero
						if (avg_Array_Index == 7) {
							avg_Array_Index = 0;
						} else {
							avg_Array_Index++;
						}
					}

					sum = 0;

					for (int k = 0; k < AVERAGED_CURRENT_SAMPLES; k++) {
						sum += AvgArray[k];
					}

					// calculate the average value of the last eight values
					sum /= AVERAGED_CURRENT_SAMPLES;

					String x1 = MyDouble.toString(sum, Unit.decimalPlacesForCurrent);

					// displays the averaged current
					statusValueArray[i].setText(x1);
				} else {
					// Read in the unit of the box's selected entry, the same unit the monitor
					// timer requests.
					statusValueArray[i]
							.setText(MainApplication.progMgr.ampInUse.getParameterLocalValue(paramId, unitValuesArray[statusComboBoxArray[i].getSelectedIndex()]));
				}
			}
		}
	}

	@Override
	protected void basicSetupChanged(short changes) {
		if (!isVisible()) {
			return;
		}

		// Bit 0 of changes makes the screen reread the operating mode. Nothing is done while the
		// screen is hidden.
		if ((changes & 1) == 1) {
			m_opMode = Short.parseShort(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 36, (short) 0));
			operatingModeChanged();
		}
	}

	/**
	 * Stops the timers and clears the send list when a communications error
	 * occurs.
	 */
	@Override
	public void commErrorOccurred() {
		// The stopped timers stay stopped until refreshScreen or finishShow starts them again.
		stopMonitorTimer();
		m_eventStatusTimer.stop();
		sendList.clear();
	}

	/**
	 * This class handles the monitor timer events and executes the required actions
	 * for each event.
	 */
	private class MonitorTimerListener implements ActionListener {
		/**
		 * The title is refreshed on every tick, even when the reads are held back.
		 */
		public void actionPerformed(ActionEvent evt) {

			setTitle(screenName);

			// okToSendTimerCmd is cleared below. It is set back to true only when the I/O line
			// state reply reaches updateGUI or that read fails in commandFailed, so only one round
			// of reads is outstanding at a time.
			if (!okToSendTimerCmd) {
				return;
			}
			// disable the reading of parameters from the Amplifier so only one read is
			// taking place
			okToSendTimerCmd = false;

			if (MainApplication.progMgr.ampInUse.features.isMotionAbortCapable()) {
				for (int i = 0; i < inputParamIds.length; i++) {
					getParamFromAmp(inputParamIds[i], (short) 0);
				}
			}

			// This read must stay in every tick. Its reply or its failure is the only thing that
			// sets okToSendTimerCmd back to true; without it the timer would stop sending reads
			// after the first tick.
			getParamFromAmp(MainApplication.progMgr.ampInUse.features.getIOLineStateParameter(), (short) 0);
			for (int i = 0; i < statusSettingsArray.length; i++) {
				// only update the parameter if the combo box index is not set to the disabled
				// value
				if (statusSettingsArray[i] != -1) {
					// Each box is read in its selected unit; entries equal to -1 are skipped.
					getParamFromAmp(statusSettingsArray[i],
							unitValuesArray[statusComboBoxArray[i].getSelectedIndex()]);
				}
			}

			// now check for amp configuration
			if (MainApplication.progMgr.ampInUse.features.isAmpCammingCapable()) {
				getParamFromAmp((short) 261, (short) 0);
			}

			if (MainApplication.progMgr.ampInUse.features.isAmpSafetyDisableCapable()) {
				getParamFromAmp((short) 313, (short) 0);
			}

			// Get CVM command status if CVM capable
			if (MainApplication.progMgr.ampInUse.features.isAmpCvmCapable()) {
				// Same CVM status request as in show(); each reply updates the CVM row through
				// handleCvmCmdComplete.
				sendCommand(AmplifierCmdUtils.buildSubCommand(MainApplication.progMgr.ampInUse.getNodeId(), (byte) 20, (short) 17,
						CvmCommand.subCmdStrings[17]));
			}
		}
	}

	/**
	 * This class handles the Event Status timer events and executes the required
	 * actions for each event.
	 */
	private class EventStatusTimerListener implements ActionListener {
		/**
		 * Works only from local parameter values; the monitor timer's reads are what bring fresh
		 * values in.
		 */
		public void actionPerformed(ActionEvent evt) {
			checkNetworkStatus();

			// parameters that need to be running all the time to update GUI
			// faults and event status codes
			m_faultLatch = Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 164, (short) 0));

			// calculated event status code from latched and input
			m_eventStatus = Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 160, (short) 0));

			// Only the bits in 0x30000 of parameter 172 are merged in; handleHome reads 0x10000 as
			// the positive and 0x20000 as the negative software limit. Example: 160 = 0x1000 and
			// 172 = 0x10005 give 0x11000.
			m_eventStatus = m_eventStatus
					| (Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 172, (short) 0)) & 0x30000);

			// checks to see if the desired state has changed
			checkDesiredState();
			// determines the desired state of the amplifier
			String desState = AmplifierConstants.getDesiredStateString(MainApplication.progMgr.ampInUse.getWorkingDesiredState());

			// An empty desired state string is shown as "Unknown".
			if (desState.compareToIgnoreCase("") == 0) {
				desState = "Unknown";
			}
			
			// modify Network desired state display for CANOpen over EtherCAT network
			if(desState.compareToIgnoreCase("CAN") == 0 && AmplifierConstants.isAmpEthercat(MainApplication.progMgr.ampInUse.getHardwareType()))
			{
				desState = "CANopen over EtherCAT (CoE)";	
			}			

			// set the text for the mode to Desired state e.g. Torque Open Loop
			modeLabel.setText(desState);

			// Must run after modeLabel.setText above, because it appends the table number to the
			// text just set.
			checkForCam();

			// this is a set of status flags of interest to the user at all times so we
			// check to see if they are active or inactive
			for (int i = 0; i < statusLabels.length; i++) {
				// statusMasks, ledLabels, statusLabels and both status text arrays are read at the
				// same index, so they must keep the same order and length: 4096 software enable,
				// 2048 hardware enable, 32768 motor output. A set bit shows the red LED with the
				// activeStatusText entry.
				setStatusIndicatorsActive(((m_eventStatus & statusMasks[i]) == statusMasks[i]), i);
			}

			// we need to check whether the limit switches are to be checked or not
			if (MainApplication.progMgr.ampInUse.features.isAmpLimitSwitchCapable()) {
				// these are a set of status flags specific to the limit switch status
				// flags but dealt with differently i.e. if the status flag is set then
				// the text and LED are colored and formatted to indicate this
				for (int i = 0; i < limitSwitchLabels.length; i++) {
					// 512 maps to the positive limit and 1024 to the negative one, in the order of
					// limitSwitchLedLabels and limitSwitchLabels.
					setLimitSwitchStatusIndicatorsActive(((m_eventStatus & limitSwitchMasks[i]) == limitSwitchMasks[i]), i);
				}
			}

			if (m_motorPhaseSupported) {
				handleMotorPhaseStatus();
			}

			if (MainApplication.progMgr.ampInUse.features.isFirmwareHomingCapable()) {
				handleHome();
			}

			if (MainApplication.progMgr.ampInUse.features.isAmpGainSchedulingCapable()) {
				handleGainsSched();
			}

			if (MainApplication.progMgr.ampInUse.features.isAmpSafetyDisableCapable()) {
				handleSafetyDisable();
			}

			boolean faultPresent = false;

			// The fault LED lights when any fault is latched (parameter 164) or any event status
			// bit in 0x4044007f is set. Fault text then takes precedence over warning text in the
			// shared label.
			if ((m_faultLatch == 0) && ((m_eventStatus & 0x4044007f) == 0)) {
				faultLEDLabel.setEnabled(false);
			} else {
				faultLEDLabel.setEnabled(true);
				faultPresent = true;

				faultWarningTextLabel.setText(ErrorLogScreen.getFaults(m_eventStatus, m_faultLatch));
			}

			// The warning LED follows the bits in 0x338b0780 whether or not a fault is present,
			// but warning text is shown only when no fault is.
			if ((m_eventStatus & 0x338b0780) != 0) {
				warningLEDLabel.setEnabled(true);

				if (!faultPresent) {
					faultWarningTextLabel.setText(ErrorLogScreen.getWarnings(m_eventStatus));
				}
			} else {
				warningLEDLabel.setEnabled(false);

				if (!faultPresent) {
					faultWarningTextLabel.setText(" ");
				}
			}

			// A jog or move runs only while one of its two buttons has focus. If focus moves away
			// before the release event arrives, this tick stops it. The & operators evaluate both
			// hasFocus calls.
			if (m_jogInProgress) {
				if (movePanel.isVisible()) {
					if (!movePosButton.hasFocus() & !moveNegButton.hasFocus()) {
						moveStop();
					}
				} else {
					if (!jogPosButton.hasFocus() & !jogNegButton.hasFocus()) {
						jogStop();
					}
				}
			}
		}
	}

	private void handleGainsSched() {
		ledGainScheduling.setEnabled(true);

		int gainSched = Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 295, (short) 0));

		// Only the low three bits count: 0x0A gives 2 and shows " Active", while 0x08 gives 0 and
		// shows " Not Active".
		int gainSchedInput = (gainSched & 7);

		if (gainSchedInput != 0) {
			ledGainScheduling.setIcon(greenLed);

			gianSchedulingStatus.setText(" Active");
		} else {
			ledGainScheduling.setIcon(yellowLed);

			gianSchedulingStatus.setText(" Not Active");
		}
	}

	private void handleSafetyDisable() {
		int safetyStatus = Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 313, (short) 0));

		// Nano and dual-safety Xenus hardware decode parameter 313 their own way; all other amps
		// use bits 0 and 1 below.
		if (MainApplication.progMgr.ampInUse.isAmpNanoTechFpga()) {
			handleNanoStoStatus(safetyStatus);
			return;
		}

		if (AmplifierConstants.isXenusDualSafety(MainApplication.progMgr.ampInUse.getHardwareType())) {
			handleXenusDualSafety(safetyStatus);
			return;
		}

		// Both bits are tested first so a value of 3 names both STO inputs.
		if ((safetyStatus & 3) == 3) {
			ledSafeDisable.setIcon(redLed);

			safeDisableStatus.setText(" Active: STO-1, STO-2 off");
		} else if ((safetyStatus & 1) == 1) {
			ledSafeDisable.setIcon(redLed);

			safeDisableStatus.setText(" Active: STO-1 off");
		} else if ((safetyStatus & 2) == 2) {
			ledSafeDisable.setIcon(redLed);

			safeDisableStatus.setText(" Active: STO-2 off");
		} else // sto is disabled
		{
			ledSafeDisable.setIcon(greenLed);

			safeDisableStatus.setText(" Inactive");
		}
	}

	/**
	 * Checks run in order and the first match wins. A value that matches none, such as a low
	 * nibble of 0x1 with bit 0x10 clear, leaves the LED and text as they were.
	 */
	private void handleNanoStoStatus(int status) {
		if ((status & 0x10) == 0x10) // sto controller not communicating
		{
			ledSafeDisable.setIcon(redLed);

			safeDisableStatus.setText(" No comm with STO controller");
		} else if ((status & 0xf) == 0xf) // both sto are inactive
		{
			ledSafeDisable.setIcon(greenLed);

			safeDisableStatus.setText(" Inactive");
		} else if ((status & 3) == 2) // sto1 error
		{
			ledSafeDisable.setIcon(redLed);

			safeDisableStatus.setText(" STO-1 Diag Test Failed");
		} else if ((status & 0xc) == 8) // sto 2 error
		{
			ledSafeDisable.setIcon(redLed);

			safeDisableStatus.setText(" STO-2 Diag Test Failed");
		} else if ((status & 0xf) == 0) // both sto are active
		{
			ledSafeDisable.setIcon(redLed);

			safeDisableStatus.setText(" Active: STO-2 off");
		} else if (((status & 3) == 0) && ((status & 0xc) != 0)) // sto 1 is active, sto 2 is not
		{
			ledSafeDisable.setIcon(redLed);

			safeDisableStatus.setText(" Active: STO-1 off");
		}
	}

	private void handleXenusDualSafety(int status) {
		status = status & 3;

		// Only bits 0 and 1 count. A value of 3 shows as STO-1, so STO-2 is reported only when bit
		// 0 is clear.
		switch (status) {
			case 1:
			case 3:// STO-1 HW Disable
				ledSafeDisable.setIcon(redLed);

				safeDisableStatus.setText(" Active: STO-1 off");
				break;

			case 2: // STO-2 HW Disable
				ledSafeDisable.setIcon(redLed);

				safeDisableStatus.setText(" Active: STO-2 off");
				break;

			case 0: // Drive is Active
			default:
				ledSafeDisable.setIcon(greenLed);

				safeDisableStatus.setText(" Inactive");
				break;
		}
	}

	private void checkForCam() {
		if (!MainApplication.progMgr.ampInUse.features.isAmpCammingCapable()) {
			return;
		}

		short ds = MainApplication.progMgr.ampInUse.getWorkingDesiredState();

		// if this is camming add table number
		if (AmplifierConstants.isDesiredStateCamming(ds)) {
			// Only the low four bits are kept, so tables 0 to 15; a value of 0x23 shows "Table 3".
			int tableNum = Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 261, (short) 0)) & 0x0F;

			modeLabel.setText(modeLabel.getText() + "   Table " + tableNum);
		}
	}

	private void handleHome() {
		int trajStatus = Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 201, (short) 0));

		// handle the firmware home status
		if ((trajStatus & 0x1000) == 0x1000) {
			ledHome.setIcon(greenLed);

			homeStatus.setText(" Referenced");
		} else // if not referenced
		{
			ledHome.setIcon(yellowLed);

			homeStatus.setText(" Not Referenced");
		}

		// handle the Software limits status
		if (((m_eventStatus & 0x10000) == 0x10000) || ((m_eventStatus & 0x20000) == 0x20000)) {
			ledSoftLimits.setIcon(redLed);

			// When both software limit bits are set, the positive limit is shown.
			if ((m_eventStatus & 0x10000) == 0x10000) {
				softLimitsStatus.setText(" Positive Limit");
			} else {
				softLimitsStatus.setText(" Negative Limit");
			}
		} else {
			ledSoftLimits.setIcon(greenLed);

			softLimitsStatus.setText(" Not Active");
		}
	}

	/**
	 * A latched motor phase fault (0x100 in the fault latch) or an active one (0x40 in the event
	 * status) shows " Fault" before any phasing state is considered.
	 */
	private void handleMotorPhaseStatus() {
		// check to see if the Motor Phase fault is latched or active, if it is
		// then show the fault, otherwise show the phasing state
		if (((m_faultLatch & 0x100) == 0x100) || ((m_eventStatus & 0x40) == 0x40)) {
			motorPhaseStatus.setText(" Fault");

			ledMotorPhase.setIcon(redLed);
		} else {
			// Only in phase mode 5 does bit 0x20000000 of the event status show a yellow " Not
			// Initialized".
			if (MainApplication.progMgr.ampInUse.features.getPhaseMode() == 5) {
				// in this phase mode show a warning while motor phasing is not
				// initialized
				if ((m_eventStatus & 0x20000000) == 0x20000000) {
					motorPhaseStatus.setText(" Not Initialized");

					ledMotorPhase.setIcon(yellowLed);
				} else {
					motorPhaseStatus.setText(" OK");

					ledMotorPhase.setIcon(greenLed);
				}
			} else {
				motorPhaseStatus.setText(" OK");

				ledMotorPhase.setIcon(greenLed);
			}
		}
	}

	/**
	 * This method changes the text and the LED of the fault-related status
	 * indicators. The arrays of texts used here must correspond one to one in the
	 * same order as the fault-related status labels and fault-related status LEDs
	 * that are also arrays.
	 * 
	 * @param active boolean: If this value is true then the active values for the
	 *            specific item are used.<br>
	 *            If the value is false then the in active values for the specific
	 *            item are used.
	 * @param index int: The index of the item in the arrays of labels and LEDs.
	 */
	private void setStatusIndicatorsActive(boolean active, int index) {
		if (active) {
			ledLabels[index].setIcon(redLed);
			statusLabels[index].setText(activeStatusText[index]);
		} else {
			ledLabels[index].setIcon(greenLed);
			statusLabels[index].setText(notActiveStatusText[index]);
		}
	}

	/**
	 * This method changes the text and the LED of the limit-switch related status
	 * indicators. The arrays of texts used here must correspond one to one in the
	 * same order as the limit switch labels and limit switch LEDs that are also
	 * arrays.
	 * 
	 * @param active boolean: If this value is true then the active values for the
	 *            specific item are used.<br>
	 *            If the value is false then the in active values for the specific
	 *            item are used.
	 * @param index int: The index of the item in the arrays of labels and LEDs.
	 */
	private void setLimitSwitchStatusIndicatorsActive(boolean active, int index) {
		if (active) {
			limitSwitchLedLabels[index].setIcon(redLed);

			limitSwitchLabels[index].setText(activeLimitSwitchText[index]);
		} else {
			limitSwitchLedLabels[index].setIcon(greenLed);

			limitSwitchLabels[index].setText(notActiveLimitSwitchText[index]);
		}
	}

	/**
	 * Executed on every event status timer tick and it checks to see if the
	 * desired state has changed, disabling the jog controls when it has.
	 */
	private void checkDesiredState() {
		// read the setting in the local parameter database
		Short.parseShort(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 36, (short) 0));

		// Any change of the working desired state that setJogMode did not record unchecks both jog
		// boxes and turns the jog and move controls off, e.g. after the Disable button or a change
		// made from another screen.
		short desiredState = MainApplication.progMgr.ampInUse.getWorkingDesiredState();

		// the value of the current desired state is different than the previously
		// received desired state
		if (m_previousDesiredState != desiredState) {
			// disable the jog operation i.e. uncheck the jog control check boxes
			// and disable the jog speed edit boxes
			enableJogCheckBox.setSelected(false);
			enableJogCheckBox1.setSelected(false);
			setJogStuffEnabled(false);

			// the desired state has changed so save the new desired state
			m_previousDesiredState = desiredState;
			return;
		}

		// disable the jog controls while a CVM program is running
		if (m_CVMRunnig) {
			// disable jog panel check box
			enableJogCheckBox.setSelected(false);
			enableJogCheckBox1.setSelected(false);

			// disabling jog stuff
			setJogStuffEnabled(false);
		}

		// if the desired state is disabled then disable all amp mode related GUI
		if (desiredState == 0) {
			// disabling jog stuff
			setJogStuffEnabled(false);
		}

		// save the desired state
		m_previousDesiredState = desiredState;

	}

	/**
	 * Executed when the <b>Enable check box</b> is pressed and it will either set
	 * the selected operating mode to accept motion commands from the appropriate
	 * sending software or disable this software capability.
	 */
	private void setJogMode() {
		// Unchecking the box restores the state that was saved when it was checked.
		if (!jogCheckBoxInUse.isSelected()) {
			MainApplication.progMgr.ampInUse.setWorkingDesiredState(m_savedWorkingDesiredState);

			return;
		}

		// backup the current state
		m_savedWorkingDesiredState = MainApplication.progMgr.ampInUse.getWorkingDesiredState();

		// The current state was saved just above so unchecking can return to it. Modes not listed
		// below also end in state 1.
		short desiredState = 1;

		switch (m_opMode) {
			case 1:
			case 2:
			case 3:
			case 4:
			case 5:
				// While a CVM program runs, the current command is left as it is.
				if (!m_CVMRunnig) {
					// The command is zeroed before the working desired state changes below, so the
					// jog state starts from a zero command.
					sendParameter((short) 2, "0", (short) 0);
				}
				desiredState = 1;
				break;

			case 11:
			case 12:
			case 13:
			case 14:
				// Same reason as above: the velocity command is zero before the switch to state
				// 11.
				sendParameter((short) 47, "0", (short) 0);
				desiredState = 11;
				break;

			case 21:
			case 22:
			case 23:
			case 24:
			case 25:
			case 26:
			case 30:
			case 31:
			case 32:
			case 33:
			case 34:
			case 35:
			case 36:
			case 40:
				if (MainApplication.progMgr.ampInUse.features.isAmpTrajectoryCapable()) {
					// Any move in progress is aborted before the switch to the trajectory state.
					sendCommand(AmplifierCmdUtils.buildSubCommand(MainApplication.progMgr.ampInUse.getNodeId(),
							AmplifierConstants.GetTrajUpdateAxis(MainApplication.progMgr.ampInUse.getAxisNumber()),
							(byte) 17, (short) 0, "Abort move"));
					desiredState = m_desiredStateTrajectory;
				} else {
					// without a trajectory generator jog in velocity mode
					sendParameter((short) 47, "0", (short) 0);
					desiredState = 11;
				}
				break;

			default:
				break;
		}
		// now set the working desired state to move
		MainApplication.progMgr.ampInUse.setWorkingDesiredState(desiredState);

		// Recording the new state here keeps checkDesiredState from seeing a change on the next
		// event status tick. If it did see one, it would uncheck both jog boxes right after the
		// user checked one.
		m_previousDesiredState = desiredState;
	}

	/**
	 * Execute when this screen is first visited so the parameters in the GUI and
	 * parameter database are update.
	 */
	@Override
	protected void refreshScreen() {
		super.refreshScreen();

		if (!m_paramMonitorTimer.isRunning()) {
			startMonitorTimer();
		}

		if (!m_eventStatusTimer.isRunning()) {
			m_eventStatusTimer.start();
		}
	}

	/**
	 * Displays the Control Panel screen on the screen for the use to view and
	 * change.
	 * 
	 * First check to see whether the window is already displayed. Then the method
	 * sets up the listeners and either requests the CVM status or finishes the
	 * setup of the screen.
	 */
	@Override
	public void show() {
		// check to see whether the screen has already been shown or not
		if (isVisible()) {
			// Already visible: the window is only brought to the front. Nothing is reloaded and no
			// observer is added a second time.
			super.show();
			// if we get here then the screen was already showing so we are not doing
			// anything more than popping the window to the top
			return;
		}

		inputParamIds = MainApplication.progMgr.ampInUse.features.getInputParamIds();

		for (int i = 0; i < motionAbortInputs.length; i++) {
			// Every input counts as not a motion abort input until its ioCfg value arrives.
			motionAbortInputs[i] = NOT_MOTION_ABORT;
		}

		// the following will load three images which will be used
		// as the LEDs in the program
		redLed = MainApplication.mainFrame.LoadImage("redDotM.gif");
		greenLed = MainApplication.mainFrame.LoadImage("greenDotM.gif");
		yellowLed = MainApplication.mainFrame.LoadImage("yellowDotM.gif");

		m_CVMRunnig = false;

		// add any key listeners, these are for the components that will be ready by
		// the time this screen is loaded
		addKeyListeners(statusPanel.getComponents());
		addKeyListeners(panelControl.getComponents());
		addKeyListeners(panelJog.getComponents());
		addKeyListeners(monitorPanel.getComponents());
		addKeyListeners(motorPanel.getComponents());
		addKeyListeners(movePanel.getComponents());
		// The key listeners above and the observers below are removed again in dispose(). Because
		// show() returns early while visible, each is added once per opening.
		addKeyListeners(getContentPane().getComponents());

		// adding the communications error observer
		MainApplication.progMgr.commErrorNotifier().addObserver(commErrorObsrv);
		// adding the observers to the amplifier parameter manager class
		MainApplication.progMgr.ampInUse.refreshScreenObservable().addObserver(refreshScreenObsrv);
		MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier.addObserver(commandCompleteObserver);

		// Jogging always starts off when the screen opens, whatever state the boxes were left in.
		enableJogCheckBox.setSelected(false);
		enableJogCheckBox1.setSelected(false);
		setJogStuffEnabled(false);

		// Get CVM command status if CVM capable
		if (MainApplication.progMgr.ampInUse.features.isAmpCvmCapable()) {
			sendCommand(AmplifierCmdUtils.buildSubCommand(MainApplication.progMgr.ampInUse.getNodeId(), (byte) 20, (short) 17,
					CvmCommand.subCmdStrings[17]));

			// finishShow is put off until the CVM status reply reaches handleCvmCmdComplete, so
			// the jog and Set Zero Position controls are set up knowing whether a program is
			// running.
			m_needToFinishShow = true;
		} else {
			finishShow();
		}
	}

	/**
	 * This method completes the GUI setup. It is called from show(), from
	 * axisNumberChanged() and, when the amp is CVM capable, once the CVM status is
	 * known.
	 */
	private void finishShow() {
		m_needToFinishShow = false;

		// reads all of the parameters needed for this window
		readAllParameters();

		m_desiredStateTrajectory = MainApplication.progMgr.ampInUse.features.getDesiredStateTrajectoryGen();
		// the trajectory configuration status parameter for the trajectory generator
		m_savedTrajectoryConfig = MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 200, (short) 0);

		networkLabel.setEnabled(false);
		ledCANnetwork.setIcon(null);
		networkStatus.setText("");
		networkLabel.setText("Network Status:");
		
		// changes the focus to the close button
		closeButton.requestFocus();

		// Reapplies the auto-tune lock to the controls just set up by readAllParameters. The motor
		// panel visibility set next overrides the one from the mode setup and adds the stepper
		// check; later mode changes use the rule without it.
		setAutoTuneMode(m_autoTuneInProgress);

		// show the motor section only for a brush motor without digital or analog
		// encoder and with the stepper disabled
		motorPanel.setVisible(MainApplication.progMgr.ampInUse.features.isBrushSelected() 
							&& !MainApplication.progMgr.ampInUse.features.isMotorEncoderDigitalOrAnlogTypeSelected()
							&& !MainApplication.progMgr.ampInUse.features.isAmpStepperEnabled());
		
		//check if position encoder is used
		clearPositionButton.setVisible(MainApplication
				.progMgr.ampInUse.features.isPositionEncoderInUse());

		// check whether the motor phase fault is supported
		if ((MainApplication.progMgr.ampInUse.features.getAvailableFaults() & 0x100) == 0x100) {
			// Bit 0x100 of the available faults enables the motor phase row;
			// handleMotorPhaseStatus tests the same bit in the fault latch.
			m_motorPhaseSupported = true;
		} else {
			m_motorPhaseSupported = false;
		}

		enableMotorPhasingStuff(m_motorPhaseSupported);

		if (!MainApplication.progMgr.ampInUse.features.isAmpCvmCapable()) {
			cvmLabel.setEnabled(false);
			ledCvm.setIcon(null);
			cvmStatus.setText("");
		} else {
			cvmLabel.setEnabled(true);
		}

		if (!MainApplication.progMgr.ampInUse.features.isMotionAbortCapable()) {
			motionAbortLabel.setEnabled(false);
			ledMotionAbort.setIcon(null);
			motionAbortStatus.setText("");
		} else {
			motionAbortLabel.setEnabled(true);
		}

		if (!MainApplication.progMgr.ampInUse.features.isFirmwareHomingCapable()) {
			homeLabel.setEnabled(false);
			ledHome.setIcon(null);
			homeStatus.setText("");

			softLimitsLabel.setEnabled(false);
			ledSoftLimits.setIcon(null);
			softLimitsStatus.setText("");
		} else {
			homeLabel.setEnabled(true);
			softLimitsStatus.setEnabled(true);
			softLimitsLabel.setEnabled(true);
		}

		if (MainApplication.progMgr.ampInUse.features.isAmpGainSchedulingCapable()) {
			gainSchedulingLabel.setEnabled(true);
		} else {
			gianSchedulingStatus.setText("");
			ledGainScheduling.setIcon(null);

			gainSchedulingLabel.setEnabled(false);
		}

		// drive configuration section
		if (MainApplication.progMgr.ampInUse.features.isAmpLimitSwitchCapable()) {
			positiveLimitLabel.setEnabled(true);
			negativeLimitLabel.setEnabled(true);
		} else {
			positiveLimitStatus.setText("");
			ledPositiveLimit.setIcon(null);
			positiveLimitLabel.setEnabled(false);

			negativeLimitStatus.setText("");
			ledNegativeLimit.setIcon(null);
			negativeLimitLabel.setEnabled(false);
		}

		if (MainApplication.progMgr.ampInUse.features.isAmpSafetyDisableCapable()) {
			safeDisableLabel.setEnabled(true);
			safeDisableStatus.setEnabled(true);
		} else {
			safeDisableStatus.setText(" ");
			ledSafeDisable.setIcon(null);
			safeDisableLabel.setEnabled(false);
		}

		// now turn on the event status timer and start the monitoring of the amp
		m_eventStatusTimer.start();

		// Both timers start here. refreshScreen starts them again only when they are not running.
		startMonitorTimer();

		pack();
		// needed to fill in the screen
		repaint();

		// actually display the window since its visibility has not been turned on
		// yet
		super.show();
	}

	/**
	 * Reads all of the parameters associated with the Control Panel screen and
	 * displays them on the screen for the user.
	 * 
	 * This method is called when the setup of the screen is finished.
	 */
	@Override
	protected void readAllParameters() {
		// inhibiting all of the events from firing while this method is executing
		m_inhibitGuiEvents = true;

		// setting up the jog button labels
		m_jogNegButtonText = "Neg";
		m_jogPosButtonText = "Pos";

		// reading the selected units
		m_speedUnits = Unit.getVelocityUnits();
		// Units are read first because the updateGUI calls below run the mode setup, which uses
		// them for the default jog and move values. Events stay inhibited throughout, except that
		// setupArrayData turns them back on early for its own selections.
		m_trajectorySpeedUnits = Unit.getTrajectoryVelocityUnits();
		m_speedText = Unit.getVelocityUnitsString();

		// needed to insert the proper units on the screen
		m_trajectoryAccelDecelUnits = Unit.getTrajectoryAccelDecelUnits();
		m_trajectoryAccelDecelUnitsString = Unit.getTrajectoryAccelDecelUnitsString();

		// inserting the right units into the labels depending on the selected units
		maxAccelUnitsLabel.setText(m_trajectoryAccelDecelUnitsString);
		maxDecelUnitsLabel.setText(m_trajectoryAccelDecelUnitsString);
		velocityLimitUnitsLabel.setText(m_speedText);

		// updates the GUI so that all of the drop down and check boxes are filled from
		// the local parameter database
		updateGUI((short) 36, MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 36, (short) 0));
		// Replaying the local operating mode and motor wiring through updateGUI sets up the mode
		// panels and the invert box by the same path as values arriving from the amp.
		updateGUI((short) 78, MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 78, (short) 0));

		// updates the GUI so that the amplifier status information is updated on the
		// screen
		updateGUI((short) 4096, "");

		// setting up the contents of the array data
		setupArrayData();

		// turning the events back on
		m_inhibitGuiEvents = false;
	}

	/**
	 * This method is executed to set up all of the array data used on this GUI. One
	 * or more of the arrays are what is used to ensure that this dialog box works
	 * across all amplifiers.
	 */
	private void setupArrayData() {
		// unitStringsArray and unitValuesArray are built index-aligned with paramIdArray. The
		// combo box index is used directly into all three arrays, so getCtrlMonitorStrings must
		// return as many entries as getCtrlParameterIds.
		boolean drive = AmplifierConstants.isAmpTypeKollmorgen(MainApplication.progMgr.ampInUse.m_hardwareType)
				|| AmplifierConstants.isAmpTypeDonut(MainApplication.progMgr.ampInUse.m_hardwareType);

		short ds = Short.parseShort(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 36, (short) 0));

		// getting the parameters and comboBoxStrings from ampInUse object.
		paramIdArray = MainApplication.progMgr.ampInUse.features.getCtrlParameterIds();
		comboBoxStrings = MainApplication.progMgr.ampInUse.features.getCtrlMonitorStrings();

		// now that the ID list is loaded build the unit strings and unit values list
		unitStringsArray = new String[paramIdArray.length];
		unitValuesArray = new short[paramIdArray.length];

		boolean motorOrLoadEncoderConfigured;

		for (int i = 0; i < paramIdArray.length; i++) {
			motorOrLoadEncoderConfigured = (MainApplication.progMgr.ampInUse.features.isPositionEncoderSelectedAndNotPassive())
					| (MainApplication.progMgr.ampInUse.features.getMotorEncoder() != 1);

			// With the stepper enabled, parameters 50 and 23 are labelled "counts" under the
			// encoder conditions tested; the unit value still comes from Unit.getUnits.
			if ((paramIdArray[i] == 50) && MainApplication.progMgr.ampInUse.features.isAmpStepperEnabled()
					&& (MainApplication.progMgr.ampInUse.features.getMotorEncoder() != 1)) {
				unitStringsArray[i] = "counts";
				unitValuesArray[i] = Unit.getUnits(paramIdArray[i], ds);
			} else if ((paramIdArray[i] == 23) && MainApplication.progMgr.ampInUse.features.isAmpStepperEnabled() && motorOrLoadEncoderConfigured) {
				unitStringsArray[i] = "counts";
				unitValuesArray[i] = Unit.getUnits(paramIdArray[i], ds);
			} else if ((paramIdArray[i] == 27) && drive) {
				// Parameters 27 and 28 get a degrees Celsius label only on the hardware types
				// tested in drive.
				unitStringsArray[i] = "\u00b0C";
				unitValuesArray[i] = Unit.getUnits(paramIdArray[i], ds);
			} else if ((paramIdArray[i] == 28) && drive) {
				unitStringsArray[i] = "\u00b0C";
				unitValuesArray[i] = Unit.getUnits(paramIdArray[i], ds);
			} else {
				unitStringsArray[i] = Unit.getUnitsString(paramIdArray[i], ds);
				unitValuesArray[i] = Unit.getUnits(paramIdArray[i], ds);
			}
		}

		// turn off notifications for the drop downs while processing
		// they get turned back on at the end of this method
		m_inhibitGuiEvents = true;

		// now create the custom items for this monitor
		// erases the contents of the drop down boxes before adding items to it
		status1ComboBox.removeAllItems();
		status2ComboBox.removeAllItems();
		status3ComboBox.removeAllItems();

		for (int i = 0; i < comboBoxStrings.length; i++) {
			status1ComboBox.addItem(comboBoxStrings[i]);
			status2ComboBox.addItem(comboBoxStrings[i]);
			status3ComboBox.addItem(comboBoxStrings[i]);
		}

		// Events are turned back on before the selections below, so setSelectedIndex runs the
		// status combo handlers. Those handlers fill statusSettingsArray, activeStatus and the
		// unit labels. The removeAllItems and addItem calls above run while events are inhibited.
		m_inhibitGuiEvents = false;

		// reads the information from the sticky settings class that tells what actual
		// items to display on the drop downs in this screen
		m_status1Index = StickySettings.getControlPanelStatusComboBox(0);
		m_status2Index = StickySettings.getControlPanelStatusComboBox(1);
		m_status3Index = StickySettings.getControlPanelStatusComboBox(2);

		// setSelectedIndex throws IllegalArgumentException for an index outside the list, e.g. a
		// remembered index 9 when only 6 items exist. Then all three boxes fall back to index 0,
		// including the ones whose remembered index was valid.
		try {
			// changes the row in the drop down box to the one remembered in the sticky
			// settings
			status1ComboBox.setSelectedIndex(m_status1Index);
			status2ComboBox.setSelectedIndex(m_status2Index);
			status3ComboBox.setSelectedIndex(m_status3Index);
		} catch (Exception e) {
			// in case the sticky settings are invalid
			// reverts back to zero in all drop downs
			status1ComboBox.setSelectedIndex(0);
			status2ComboBox.setSelectedIndex(0);
			status3ComboBox.setSelectedIndex(0);
		}
	}

	/**
	 * Executed when the <b>Clear Position</b> button is pressed and it sets the
	 * actual and desired position for the amplifier in use to zero.
	 */
	void clearPositionButton_actionPerformed() {
        if(MainApplication.progMgr.ampInUse.features.isFirmwareHomingCapable())
        {
           int trajStatus = Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue(
                                                (short) 201,
                                                (short) 0));
           // Bit 0x1000 of parameter 201 is the referenced flag that handleHome also shows. When
           // it is set, zeroing needs confirmation, and any answer other than 0 cancels.
           if((trajStatus & 0x1000) == 0x1000)
           {
                int answer = CmeMsgBox.displayOkCancelDialog("Set Zero Position will reset the home value. \n"+
                                                   "If you continue the motor will need to be homed again.","Resetting Home Value.",JOptionPane.WARNING_MESSAGE);
                if(answer != JOptionPane.OK_OPTION)
                    return;
           }
        }       
		// All three position parameters are written in unit 3. The motor encoder (50) and passive
		// position encoder (274) values are zeroed only on amps that have them.
		sendParameter((short) 23, "0", (short) 3); // AMP counts

		if (MainApplication.progMgr.ampInUse.features.isAmpMotorEncoderCapable()) {
			sendParameter((short) 50, "0", (short) 3); // AMP_COUNTS
		}

		if (MainApplication.progMgr.ampInUse.features.isAmpPassivePosEncCapable()) {
			sendParameter((short) 274, "0", (short) 3); // AMP_COUNTS
		}
	}

	/**
	 * Executed when the <b>Reset</b> button is pressed. A Reset Amplifier is sent to
	 * the amplifier in use to initiate the action.
	 */
	void resetButton_actionPerformed() {
		// Stores user's response in local variable.
		int userResponse;

		// Asks the user if he wants to save before resetting.
		userResponse = CmeMsgBox.displayYesNoCancelDialog(this, "Do you want to save your working data before\n" + "resetting the amplifier?", "Reset Amplifier");

		// Based on the user's input, displays a Save Dialogue Box or
		// resets without saving.
		switch (userResponse) {
			// 0 saves first and then resets, 2 cancels, and any other answer resets without
			// saving.
			case 0: // Evaluates if the Yes button was pressed.
				// Window for saving to flash.
				SaveDataDialog saveData = new SaveDataDialog(this, "Save Data", true);

				saveData.pack();

				saveData.setLocation(Utility.getCenterScreenLoc(getSize(), saveData.getSize(), getLocation()));

				saveData.show();
				break;

			case 2:
				// returns to the Control Panel GUI screen.
				return;

			default:
				break;
		}

		// turn off timer so that it doesn't expire and clear the send list
		// so when the amp is reset CME won't send any commands prematurely
		stopMonitorTimer();
		m_eventStatusTimer.stop();
		sendList.clear();

		// Sticky settings are written before the reset so the monitor box selections are kept.
		StickySettings.writeSetupToFile();
		MainApplication.progMgr.resetAmplifier();
	}

	/**
	 * Ensures that in the case that the program ends then the sticky settings are
	 * updated before ending this screen.
	 */
	@Override
	public void dispose() {
		// Paired with show(): writes sticky settings, stops both timers, and removes every
		// observer and key listener added there, so a closed screen handles no more replies.
		StickySettings.writeSetupToFile();
		stopMonitorTimer();
		m_eventStatusTimer.stop();
		MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier.deleteObserver(commandCompleteObserver);
		MainApplication.progMgr.ampInUse.refreshScreenObservable().deleteObserver(refreshScreenObsrv);
		// removing the communications error observer
		MainApplication.progMgr.commErrorNotifier().deleteObserver(commErrorObsrv);

		removeKeyListeners(statusPanel.getComponents());
		removeKeyListeners(panelControl.getComponents());
		removeKeyListeners(panelJog.getComponents());
		removeKeyListeners(monitorPanel.getComponents());
		removeKeyListeners(motorPanel.getComponents());
		removeKeyListeners(movePanel.getComponents());
		removeKeyListeners(getContentPane().getComponents());

		super.dispose();
	}

	/**
	 * Validates the typed jog rate, records the old value for undo, then stores and shows the
	 * formatted new value. An invalid value reverts the field to the last accepted rate. The undo
	 * entry is added before m_jogRate is overwritten, because it holds the previous value.
	 */
	private boolean jogTextField_valueChanged() {
		// check to see if the value entered into the jogRate text box is valid,
		// ignoring a value of zero
		if (!(MainApplication.progMgr.ampInUse.isValid(m_jogRateParamId, jogTextField.getText(), m_jogRateUnits, true, true))) {
			jogTextField.setText(m_jogRate);
			jogTextField.requestFocus();

			// if we get here then the event has been dealt with already and we need to
			// return
			return false;
		}

		// get the new value from the edit box
		double jogRate = MyDouble.parseDouble(jogTextField.getText());

		// formats the number to the standard value with the right number of digits
		String jogRateString = MyDouble.toString(jogRate, m_jogRateDecimalPlaces);

		// at this point the formatting of the text is complete now save this value in
		// an undo structure so the user can undo these changes
		undoCmdList.add(new UndoCommand(uniqueId.getNext(), m_jogRateParamId, m_jogRate, m_jogRateUnits));

		// save the new jog rate value
		m_jogRate = jogRateString;

		// replace the text in the text box with the formatted value
		jogTextField.setText(m_jogRate);

		return true;
	}

	private void status1ComboBox_actionPerformed() {

		// the event associated with the change in the status box was disabled
		// so return
		if (m_inhibitGuiEvents) {
			return;
		}

		m_status1Index = status1ComboBox.getSelectedIndex();
		// The choice is remembered in StickySettings and restored by setupArrayData on the next
		// show. Index 0 clears the box's bit in activeStatus and blanks its value. paramIdArray[0]
		// is still assigned below, and the monitor timer skips only ids equal to -1, so that entry
		// decides whether an unused box is still read.
		StickySettings.setControlPanelStatusComboBox(0, m_status1Index);

		// turns on the data updating for status 1
		if (m_status1Index != 0)// this means that an item has been selected
		{
			activeStatus = (byte) (activeStatus | STATUS_1_MASK);
		} else // this means that no item has been selected
		{
			activeStatus = (byte) (activeStatus & ~STATUS_1_MASK);

			// turns off the display for status 1
			status1Value.setText(" ");
		}

		// sets the status 1 index for the status array
		statusSettingsArray[0] = paramIdArray[m_status1Index];
		statusUnitLabelsArray[0].setText(unitStringsArray[m_status1Index]);
	}

	private void status2ComboBox_actionPerformed() {
		// the event associated with the change in the status box was disabled
		// so return
		if (m_inhibitGuiEvents) {
			return;
		}

		m_status2Index = status2ComboBox.getSelectedIndex();
		StickySettings.setControlPanelStatusComboBox(1, m_status2Index);

		// turns on the data updating for status 2
		if (m_status2Index != 0) {
			activeStatus = (byte) (activeStatus | STATUS_2_MASK);
		} else // this means that no item has been selected
		{
			activeStatus = (byte) (activeStatus & ~STATUS_2_MASK);

			// turns off the display for status 2
			status2Value.setText(" ");
		}

		statusSettingsArray[1] = paramIdArray[m_status2Index];
		statusUnitLabelsArray[1].setText(unitStringsArray[m_status2Index]);
	}

	private void status3ComboBox_actionPerformed() {
		// the event associated with the change in the status box was disabled
		// so return
		if (m_inhibitGuiEvents) {
			return;
		}

		m_status3Index = status3ComboBox.getSelectedIndex();

		StickySettings.setControlPanelStatusComboBox(2, m_status3Index);

		// turns on the data updating for status 3
		if (m_status3Index != 0) // this means that an item has been selected
		{
			activeStatus = (byte) (activeStatus | STATUS_3_MASK);
		} else // this means that no item has been selected
		{
			activeStatus = (byte) (activeStatus & ~STATUS_3_MASK);

			// turns off the display for status 3
			status3Value.setText(" ");
		}

		statusSettingsArray[2] = paramIdArray[m_status3Index];
		statusUnitLabelsArray[2].setText(unitStringsArray[m_status3Index]);
	}

	private void jog(boolean inPosDirection) {
		if (!checkAllJogParamsValid()) {
			// if we get here then the jog button will not be executed
			return;
		}

		// Set before sending, so the key handlers ignore auto-repeated presses, and the event
		// status timer can stop the jog if focus leaves the buttons. For the negative direction
		// the stored rate is sent with its sign flipped at the same decimal places, e.g. "1.5"
		// becomes "-1.5".
		m_jogInProgress = true;

		// if a negative jog is to be performed then multiply the jog rate by -1 and
		// send that to the amplifier else send the regular jog rate
		if (!inPosDirection) {
			// needed to remove trailing zeros
			sendParameter(m_jogRateParamId, MyDouble.toString((MyDouble.parseDouble(m_jogRate) * -1), m_jogRateDecimalPlaces), m_jogRateUnits);
		} else {
			sendParameter(m_jogRateParamId, m_jogRate, m_jogRateUnits);
		}
	}

	private void jogStop() {
		m_jogInProgress = false;
		// Sends zero to whichever parameter the current mode jogs with, so this stops current jogs
		// (parameter 2) and velocity jogs (parameter 47) alike. It sends even when no jog is
		// running.
		sendParameter(m_jogRateParamId, "0", m_jogRateUnits);
	}

	private void move(String position) {
		if (!checkAllMoveParamsValid()) {
			// if we get here then the move button will not be executed
			return;
		}

		// Set before the saves and sends, so moveStop still restores the saved trajectory settings
		// if a send below fails and move returns early.
		m_jogInProgress = true;

		// These saved values are what moveStop writes back, both to the amp and to the local
		// parameter values.
		m_savedTrajectoryVelocity = MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 203, m_trajectorySpeedUnits);
		m_savedTrajectoryAccel = MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 204, m_trajectoryAccelDecelUnits);
		m_savedTrajectoryDecel = MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 205, m_trajectoryAccelDecelUnits);
		m_savedTrajectoryPosition = MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 202, (short) 3);

		// save the trajectory configuration parameter
		m_savedTrajectoryConfig = MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 200, (short) 0);

		// The working desired state is switched to the trajectory state only when it is not
		// already a trajectory state.
		if (!AmplifierConstants.isDesiredStateTrajectoryGen(MainApplication.progMgr.ampInUse.getWorkingDesiredState())) {
			MainApplication.progMgr.ampInUse.setWorkingDesiredState(m_desiredStateTrajectory);
		}

		// the move type for the trajectory configuration
		String moveType = Short.toString((short) 2);

		// set all of the trajectory params then move
		sendParameter((short) 200, moveType, (short) 0);

		// Each failed send ends the move before the remaining parameters and before the start
		// command. Sends that already went out are not undone here.
		if (!sendParameter((short) 202, position, (short) 0)) {
			return;
		}

		if (!sendParameter((short) 204, maxAccelTextField.getText(), m_trajectoryAccelDecelUnits)) {
			return;
		}

		if (!sendParameter((short) 205, maxDecelTextField.getText(), m_trajectoryAccelDecelUnits)) {
			return;
		}

		if (!sendParameter((short) 203, velocityLimitTextField.getText(), m_trajectorySpeedUnits)) {
			return;
		}

		// Same sub-command call as the "Abort move" in setJogMode, with value 1 in place of 0. It
		// starts the move with the parameters just sent.
		sendCommand(AmplifierCmdUtils.buildSubCommand(MainApplication.progMgr.ampInUse.getNodeId(),
				AmplifierConstants.GetTrajUpdateAxis(MainApplication.progMgr.ampInUse.getAxisNumber()), (byte) 17, (short) 1, "Start move"));
	}

	private void moveStop() {
		// Returns unless move() set the flag, so releasing a move button without a started move
		// sends nothing.
		if (!m_jogInProgress) {
			return;
		}

		// Velocity is set to zero and the move restarted with it. Then acceleration, deceleration,
		// velocity, position and trajectory configuration go back to their values from before
		// move(). Each restore is written both to the amp and to the local value, so the screen
		// does not keep the move's values.
		sendParameter((short) 203, "0", m_trajectorySpeedUnits);

		sendCommand(AmplifierCmdUtils.buildSubCommand(MainApplication.progMgr.ampInUse.getNodeId(),
				AmplifierConstants.GetTrajUpdateAxis(MainApplication.progMgr.ampInUse.getAxisNumber()), (byte) 17, (short) 1,
				"Start move"));

		sendParameter((short) 204, m_savedTrajectoryAccel, m_trajectoryAccelDecelUnits);

		MainApplication.progMgr.ampInUse.setParameterLocalValue((short) 204, m_savedTrajectoryAccel, m_trajectoryAccelDecelUnits);

		sendParameter((short) 205, m_savedTrajectoryDecel, m_trajectoryAccelDecelUnits);

		MainApplication.progMgr.ampInUse.setParameterLocalValue((short) 205, m_savedTrajectoryDecel, m_trajectoryAccelDecelUnits);

		sendParameter((short) 203, m_savedTrajectoryVelocity, m_trajectorySpeedUnits);

		MainApplication.progMgr.ampInUse.setParameterLocalValue((short) 203, m_savedTrajectoryVelocity, m_trajectorySpeedUnits);

		sendParameter((short) 202, m_savedTrajectoryPosition, (short) 3);

		MainApplication.progMgr.ampInUse.setParameterLocalValue((short) 202, m_savedTrajectoryPosition, (short) 3);

		sendParameter((short) 200, m_savedTrajectoryConfig, (short) 0);

		MainApplication.progMgr.ampInUse.setParameterLocalValue((short) 200, m_savedTrajectoryConfig, (short) 0);

		m_jogInProgress = false;
	}

	void enableAmpRadioButton_actionPerformed() {

		if (m_inhibitGuiEvents) {
			return;
		}

		// stop the status timer while the state is changed
		m_eventStatusTimer.stop();

		// On trajectory-capable amps the local trajectory configuration is sent back unchanged.
		m_savedTrajectoryConfig = MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 200, (short) 0);

		if (MainApplication.progMgr.ampInUse.features.isAmpTrajectoryCapable()) {
			sendParameter((short) 200, m_savedTrajectoryConfig, (short) 0);
		}

		MainApplication.progMgr.ampInUse.copyParamFromFlash((short) 36);
		m_eventStatusTimer.start();
	}

	/**
	 * Executed when the <b>Disable</b> button is pressed and it sets the working
	 * desired state of the amplifier to disabled.
	 */
	void disableAmpRadioButton_actionPerformed() {
		// we don't want to mess with this screen if updates are not happening in the GUI
		if (m_inhibitGuiEvents) {
			return;
		}

		m_eventStatusTimer.stop();

		m_savedTrajectoryConfig = MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 200, (short) 0);

		if (MainApplication.progMgr.ampInUse.features.isAmpTrajectoryCapable()) {

			// resend the trajectory configuration
			sendParameter((short) 200, m_savedTrajectoryConfig, (short) 0);
		}

		// set the working desired state to disabled
		MainApplication.progMgr.ampInUse.setWorkingDesiredState((short) 0);

		// flag used so when amp changes to disabled the jog panel will be disabled
		// when CVM is running
		m_CVMRunnig = false;

		m_eventStatusTimer.start();
	}

	/**
	 * Executed when the <b>Enable check box</b> is pressed and it will either set
	 * the selected operating mode to accept motion commands from the appropriate
	 * sending software or disable this software capability.
	 */
	void handleEnableJogCheckBox() {
		// we don't want to mess with this screen if updates are not happening in the
		// GUI
		if (m_inhibitGuiEvents) {
			return;
		}

		// we need to stop and restart the timer events
		m_eventStatusTimer.stop();

		// stop motion for the scope in case we are recording motion and jog is
		// activating
		MainApplication.mainFrame.oscopeScreen.stopMotion();

		// Scope motion is stopped above, and homing here on trajectory-capable amps, before the
		// jog state is switched.
		if (MainApplication.progMgr.ampInUse.features.isAmpTrajectoryCapable()) {
			// stop any homing that is going on so we can start jogging
			MainApplication.mainFrame.homeScreen.stopHoming();
		}

		setJogMode();

		// need to enable or disable the jog stuff
		enableJogControls();
		m_eventStatusTimer.start();
	}

	/**
	 * Executed when the <b>Motor Invert</b> check box has been changed by the user
	 * and it sends a new motor wiring parameter to the amplifier.
	 */
	void invertMotorCheckBox_actionPerformed() {
		// if the check box is selected then send a inverted command if not then send
		// a normal command

		if (invertMotorCheckBox.isSelected()) {
			// 1 is inverted and 0 is normal, the same values updateGUI maps onto this box for
			// parameter 78.
			m_motorWiring = 1;
		} else {
			m_motorWiring = 0;
		}

		sendParameter((short) 78, Short.toString(m_motorWiring), (short) 0);
	}

	/**
	 * Accepts values from 0 to 2.147483648E9 (2^31) that also pass the parameter database check.
	 * Any failure reverts the field to the last accepted text.
	 */
	private boolean maxAccelTextField_valueChanged() {
		float disiredAccel;
		String desiredAccelString = maxAccelTextField.getText(); // the string
		// that displays
		// the current acceleration

		try {
			// tests to make sure that no letters are in the acceleration cell
			disiredAccel = MyFloat.parseUserInputFloat(desiredAccelString);
		} catch (ParseException e) {
			// if the value in the text box is non numeric then display an error
			// message
			CmeMsgBox.displayWarningDialog(this, "Parameter Input Error", "Parameter Error");

			// revert back to the previous value since the entered value is
			// bogus
			maxAccelTextField.setText(m_trajectoryMaxAccel);
			return false;
		}

		// checks to see that the value entered is within the allowed limits
		if (disiredAccel < 0) {
			CmeMsgBox.displayWarningDialog(this, "Value is under valid range", "Parameter Error");
			maxAccelTextField.setText(m_trajectoryMaxAccel);

			return false;
		}

		// caps the value entered in the box to something practical
		if (disiredAccel > 2.147483648E9) {
			CmeMsgBox.displayWarningDialog(this, "Value is over valid range.", "Parameter Input Error");
			maxAccelTextField.setText(m_trajectoryMaxAccel);
			return false;
		}

		if (!(MainApplication.progMgr.ampInUse.isValid((short) 204, maxAccelTextField.getText(), m_trajectoryAccelDecelUnits, true, true))) {
			maxAccelTextField.setText(m_trajectoryMaxAccel);
			// if we get here then the event has been dealt with already and we need to
			// return
			return false;
		}

		// Added before m_trajectoryMaxAccel is replaced, so the undo entry holds the old value.
		undoCmdList.add(new UndoCommand(uniqueId.getNext(), (short) 204, m_trajectoryMaxAccel, m_trajectoryAccelDecelUnits));

		m_trajectoryMaxAccel = maxAccelTextField.getText();

		// The field shows the value rounded to the accel/decel decimal places, while
		// m_trajectoryMaxAccel keeps the text as typed.
		maxAccelTextField.setText(MyDouble.toString(disiredAccel, m_trajectoryAccelDecelDecimalPlaces));

		return true;
	}

	private boolean maxDecelTextField_valueChanged() {
		float disiredDecel;
		String desiredDecelString = maxDecelTextField.getText(); // the string
		// that displays
		// the current deceleration

		try {
			// tests to make sure that no letters are in the deceleration cell
			disiredDecel = MyFloat.parseUserInputFloat(desiredDecelString);
		} catch (ParseException e) {
			// if the value in the text box is non numeric then display an error
			// message
			CmeMsgBox.displayWarningDialog(this, "Parameter Input Error", "Parameter Error");

			// revert back to the previous value since the entered value is
			// bogus
			maxDecelTextField.setText(m_trajectoryMaxDecel);
			return false;
		}

		// checks to see that the value entered is within the allowed limits
		if (disiredDecel < 0) {
			CmeMsgBox.displayWarningDialog(this, "Value is under valid range", "Parameter Error");
			maxDecelTextField.setText(m_trajectoryMaxDecel);

			return false;
		}

		// caps the value entered in the box to something practical
		if (disiredDecel > 2.147483648E9) {
			CmeMsgBox.displayWarningDialog(this, "Value is over valid range.", "Parameter Input Error");
			maxDecelTextField.setText(m_trajectoryMaxDecel);
			return false;
		}

		if (!(MainApplication.progMgr.ampInUse.isValid((short) 205, maxDecelTextField.getText(), m_trajectoryAccelDecelUnits, true, true))) {
			maxDecelTextField.setText(m_trajectoryMaxDecel);
			// if we get here then the event has been dealt with already and we need to
			// return
			return false;
		}

		undoCmdList.add(new UndoCommand(uniqueId.getNext(), (short) 205, m_trajectoryMaxDecel, m_trajectoryAccelDecelUnits));

		m_trajectoryMaxDecel = maxDecelTextField.getText();

		maxDecelTextField.setText(MyDouble.toString(disiredDecel, m_trajectoryAccelDecelDecimalPlaces));

		return true;
	}

	/**
	 * Rejects non-numeric and negative values. A changed value must also pass
	 * compareToVloopMaxIsOk; no other upper limit is applied here.
	 */
	private boolean velocityLimitTextField_valueChanged() {
		float desiredSpeed;
		String desiredSpeedString = velocityLimitTextField.getText(); // the string that displays the current speed

		try {
			// tests to make sure that no letters are in the enter speed cell
			desiredSpeed = MyFloat.parseUserInputFloat(desiredSpeedString);
		} catch (ParseException e) {
			// if the value in the Speed text box is non numeric then display an error
			// message
			CmeMsgBox.displayWarningDialog(this, "Parameter Input Error", "Parameter Error");

			// revert back to the previous value for speed since the entered value is
			// bogus
			velocityLimitTextField.setText(m_trajectoryVelocity);
			return false;
		}

		// checks to see that the speed entered is within the allowed limits
		if (desiredSpeed < 0) {
			CmeMsgBox.displayWarningDialog(this, "Value is under valid range", "Parameter Error");
			velocityLimitTextField.setText(m_trajectoryVelocity);

			return false;
		}

		// Only a value that differs from the last accepted text goes through the range and
		// warning-window checks.
		if (m_trajectoryVelocity.compareTo(velocityLimitTextField.getText()) != 0) {
			if (!compareToVloopMaxIsOk(desiredSpeed)) {
				return false;
			}
		}

		undoCmdList.add(new UndoCommand(uniqueId.getNext(), (short) 203, m_trajectoryVelocity, m_trajectorySpeedUnits));

		m_trajectoryVelocity = velocityLimitTextField.getText();

		velocityLimitTextField.setText(MyDouble.toString(desiredSpeed, m_trajectoryVelocityDecimalPlaces));

		return true;
	}

	/**
	 * Also returns false when the value is only in the warning window. The value is kept and
	 * shown, but the move that triggered the check does not start.
	 */
	private boolean compareToVloopMaxIsOk(double desiredSpeed) {

		if ((MainApplication.progMgr.ampInUse.isValid((short) 203, velocityLimitTextField.getText(), m_trajectorySpeedUnits, true, true)) == false) {
			velocityLimitTextField.setText(m_trajectoryVelocity);
			velocityLimitTextField.requestFocus();
			return false;
		}

		// function that queries the data base for the limits
		String result = MainApplication.progMgr.ampInUse.isInWarningWindow((short) 203, velocityLimitTextField.getText(), m_trajectorySpeedUnits);

		// if the current setting is in the warning window then warn the user
		if (result != null) {
			CmeMsgBox.displayWarningDialog(this, result, "Parameter Value Warning");

			m_trajectoryVelocity = velocityLimitTextField.getText();

			velocityLimitTextField.setText(MyDouble.toString(desiredSpeed, m_trajectoryVelocityDecimalPlaces));
			return false;
		}

		return true;
	}

	void clearFaultsButton_actionPerformed() {
		// set the working desired state to disabled to clear out any jog states
		MainApplication.progMgr.ampInUse.setWorkingDesiredState((short) 0);

		// Encoder errors are cleared before the fault registers. Integer.toString(0xFFFFFFFF)
		// below is "-1", all 32 bits set, so every latched fault bit (164) and every event status
		// bit (161) is written.
		if (MainApplication.progMgr.ampInUse.features.isAmpSmartEncoderCapable()) {
			clearSmartEncoderErrors();
		}
		
        // clear the latched faults
        sendParameter((short) 164, Integer.toString(0xFFFFFFFF), (short) 0, false);
        // clear the event status
        sendParameter((short) 161, Integer.toString(0xFFFFFFFF), (short) 0, false);
	}

	/**
	 * Returns true when no fault bits are set. For encoder type 19, faults are ignored unless
	 * option bit 0x100 is set or a fault is in the low two bits. For any other encoder type, every
	 * fault is acted on.
	 */
	private boolean ignoreEncoderError(int encFaults, short enc, int options) {
		if (encFaults == 0) {
			return true;
		}

		if (enc == 19) {
			if ((options & 0x100) == 0x100) {
				return false;
			}

			if ((encFaults & 0x03) != 0) {
				return false;
			}

			return true;
		}

		return false;
	}

	/**
	 * Reads the motor encoder status and then the position encoder status, and clears errors on
	 * each smart encoder whose faults are not ignored. Each read blocks for up to 1000 ms.
	 */
	private synchronized void clearSmartEncoderErrors() {

		if (!MainApplication.progMgr.ampInUse.features.isMotorEncoderStatusSuported()) {
			return;
		}

		sendGetEncStatus((short) 302, "Get motor encoder status");

		// The wait releases this object's monitor, so the synchronized handleEncoderStatus can
		// store the reply and call notify. After 1000 ms without a reply, the status stored last
		// time is used instead.
		try {
			// wait for response, timeout if needed
			this.wait(1000);
		} catch (Exception e) {
		}

		short encoder = MainApplication.progMgr.ampInUse.features.getMotorEncoder();
		int options = MainApplication.progMgr.ampInUse.features.getMotorEncoderOptions();

		// build the clear encoder errors sub-command for this axis
		short subCmd = 0x10;

		// Bit 0 is cleared so it can pick the encoder below, and the axis number goes into bits 12
		// and up. For example, axis 1 gives 0x1010 for the motor encoder and 0x1011 for the
		// position encoder.
		subCmd &= ~1;
		subCmd |= (MainApplication.progMgr.ampInUse.getAxisNumber() << 12);

		if (!ignoreEncoderError(m_mtrEncStatus, encoder, options)) {
			if (MainApplication.progMgr.ampInUse.features.isMotorEncSmartType() && AmplifierConstants.doesSmartEncoderHaveResetErrors(encoder, options)) {
				sendCommand(AmplifierCmdUtils.buildSubCommand(MainApplication.progMgr.ampInUse.getNodeId(), (byte) 27, (short) (subCmd | 0x00),
						"Clear Encoder Errors"));
			}
		}

		sendGetEncStatus((short) 303, "Get position encoder status");

		try {
			// wait for response, timeout if needed
			this.wait(1000);
		} catch (Exception e) {
		}

		encoder = MainApplication.progMgr.ampInUse.features.getPositionEncoder();
		options = MainApplication.progMgr.ampInUse.features.getPositionEncoderOptions();

		if (!ignoreEncoderError(m_posEncStatus, encoder, options)) {
			if (MainApplication.progMgr.ampInUse.features.isPositionEncSmartType() && AmplifierConstants.doesSmartEncoderHaveResetErrors(encoder, options)) {
				sendCommand(AmplifierCmdUtils.buildSubCommand(MainApplication.progMgr.ampInUse.getNodeId(), (byte) 27, (short) (subCmd | 0x01),
						"Clear Encoder Errors"));
			}
		}
	}

	/**
	 * Builds a read of the given parameter for this node and axis with opcode 12. The reply comes
	 * back through handleCommandComplete, which passes ids 302 and 303 to handleEncoderStatus.
	 */
	private void sendGetEncStatus(short paramId, String cmdName) {
		int nodeId = MainApplication.progMgr.ampInUse.getNodeId();
		int axis = MainApplication.progMgr.ampInUse.getAxisNumber();

		CommCommand cmd = new CommCommand();
		byte[] data = AmplifierCmdUtils.formatVarData((byte) 0, paramId, axis);
		cmd.buildPacket((byte) nodeId, (byte) 12, data);

		// handleCommandComplete routes the reply by this id, and handleEncoderStatus uses it to
		// pick the motor or position status.
		cmd.setParameterID(paramId);
		cmd.setCommandName(cmdName);
		sendCommand(cmd);
	}
	
	private void checkNetworkStatus()
	{
		if (!MainApplication.progMgr.ampInUse.features.isNetworkCapable()) {
			return;
		}		

		networkType = ErrorLogScreen.NetworkStatus.getNetworkType();

		// Types 0 and 1 use the CAN status bits and type 2 uses checkMacroStatus. Any other type
		// blanks the row.
		switch (networkType) {			
			case 0:
			case 1:
				checkCanStatus();
				break;

			case 2:
				checkMacroStatus();
				break;

			default:
				// can't find network
				networkLabel.setEnabled(false);
				ledCANnetwork.setIcon(null);
				networkStatus.setText("");
				break;
		}
	}

	private void checkMacroStatus() {
		short status = ErrorLogScreen.NetworkStatus.getNetworkStatus();
		networkLabel.setEnabled(true);

		// Error bits 0xc are checked first. A status of 0 shows " Network Not Detected", and
		// anything else that does not match shows " OK".
		if ((status & 0xc) > 0) {
			ledCANnetwork.setIcon(redLed);
			networkStatus.setText(" Error");
		} else if ((status & 0) > 0) {
			ledCANnetwork.setIcon(yellowLed);
			networkStatus.setText(" Disabled By Master");
		} else if (status == 0) {
			ledCANnetwork.setIcon(yellowLed);
			networkStatus.setText(" Network Not Detected");
		} else {
			ledCANnetwork.setIcon(greenLed);
			networkStatus.setText(" OK");
		}
	}

	private void checkCanStatus() {
		short status = ErrorLogScreen.NetworkStatus.getNetworkStatus();
		networkLabel.setEnabled(true);

		// Error bits 0x130 take precedence over the limit warning bits 0x1e00, so 0x0210 shows "
		// Error".
		if ((status & 0x130) > 0) {
			ledCANnetwork.setIcon(redLed);
			networkStatus.setText(" Error");

		} else if ((status & 0x1e00) > 0) {
			ledCANnetwork.setIcon(yellowLed);
			networkStatus.setText(" Limit warning ");
		} else {
			ledCANnetwork.setIcon(greenLed);
			networkStatus.setText(" OK");
		}
	}

	private void enableMotorPhasingStuff(boolean enable) {
		if (!enable) {
			// turn off the LED and text for motor phase if the amplifier does not support
			// it
			ledMotorPhase.setIcon(null);

			motorPhaseStatus.setText("");
		}

		// either enable or disable depending upon presence of the feature
		motorPhaseLabel.setEnabled(enable);
	}

	@Override
	protected void handleCommandComplete(CommCommand cmd) {

		// CVM replies and encoder status replies are handled here and not passed to the base
		// class.
		if (cmd.isCvmCommand()) {
			handleCvmCmdComplete(cmd);
			return;
		}

		short id = cmd.getParameterId();

		if ((id == 302) || (id == 303)) {
			handleEncoderStatus(cmd);
			return;
		}

		super.handleCommandComplete(cmd);

		// calls the method that updates the textboxes with user selected data,
		// not executed if no status is active
		if (activeStatus != 0) {
			// activeStatus holds one bit per monitor box (STATUS_1_MASK 1, STATUS_2_MASK 4,
			// STATUS_3_MASK 8); zero means no box is selected, and the update is skipped.
			updateStatusInfo(cmd.getParameterId());
		}
	}

	private synchronized void handleEncoderStatus(CommCommand cmd) {
		short id = cmd.getParameterId();
		int data = Utility.bytesToInt(cmd.getRawRxData());

		if (id == 302) {
			m_mtrEncStatus = data;
		} else {
			m_posEncStatus = data;
		}

		// Wakes the wait in clearSmartEncoderErrors. With no thread waiting, notify does nothing,
		// and the status is still kept for the next check.
		this.notify();
	}

	@Override
	protected void commandFailed(CommCommand cmd) {
		if (!cmd.isSetCommand()) {
			// A failed I/O line state read must re-arm the monitor timer just as a reply would,
			// otherwise no further timer reads would be sent.
			if (cmd.getParameterId() == MainApplication.progMgr.ampInUse.features.getIOLineStateParameter()) {
				okToSendTimerCmd = true;
			}
		}
		
		super.commandFailed(cmd);
	}

	private void handleCvmCmdComplete(CommCommand cmd) {

		short status = Utility.bytesToShort(cmd.getRawRxData());

		// Bit 0 of the reply is the running flag. While it is set, jogging and Set Zero Position
		// are locked and the jog check boxes are disabled.
		if ((status & 1) == 1) {
			cvmStatus.setText(" Running");
			ledCvm.setIcon(greenLed);

			m_CVMRunnig = true;

			setJogButtonEnabled(false);
			clearPositionButton.setEnabled(false);
		} else { // if running bit is zero
			cvmStatus.setText(" Not Running");
			ledCvm.setIcon(yellowLed);

			m_CVMRunnig = false;

			// Controls are unlocked only when no auto-tune is running, because setAutoTuneMode
			// keeps them locked during a tune.
			if (!m_autoTuneInProgress) {
				setJogButtonEnabled(true);

				clearPositionButton.setEnabled(true);
			}
		}

		// Completes a show() that was waiting for the first CVM status. finishShow clears
		// m_needToFinishShow, so later replies from the monitor timer do not run it again.
		if (m_needToFinishShow) {
			finishShow();
		}
	}

	/**
	 * The notifier is shared, so every completed command arrives here. Only commands whose unique
	 * id is found and removed from this screen's sendList are handled.
	 */
	protected class CommandCompleteObserver implements Observer {
		public void update(Observable ob, Object obj) {
			if (sendList.isEmpty()) {
				// no commands have been sent, so this screen is not waiting
				return;
			}

			CommCommand cmd = (CommCommand) obj;

			// remove both tests and consumes the id, so each reply is handled once.
			if (!sendList.remove(cmd.getUniqueId())) {
				// the command is not in this screens send list, so ignore
				return;
			}

			if (!cmd.isCommandSuccess()) {
				// failures of the clear encoder errors commands are ignored
				if (cmd.getOpcode() == 27) {
					// Failed clear encoder errors commands (opcode 27) are dropped without a
					// message. 0x10 and 0x11 are the motor and position sub-commands with no axis
					// bits, built as in clearSmartEncoderErrors.
					short subCmd = 0x10;

					subCmd &= ~1;
					subCmd |= 0;

					if (cmd.getSubCommand() == subCmd) {
						return;
					}

					subCmd = 0x10;
					subCmd &= ~1;
					subCmd |= 1;

					if (cmd.getSubCommand() == subCmd) {
						return;
					}
				}

				// Any other failure shows the amp's error text when it has one, then goes through
				// commandFailed.
				if (cmd.isErrorDisplayableMsg()) {
					CmeMsgBox.displayWarningDialog(cmd.getErrorMessage(), "Amplifier Command Error");
				}

				commandFailed(cmd);
				return;
			}

			// If the command is complete then do apropriate handling 
			handleCommandComplete(cmd);
		}
	}

	/**
	 * This method is called from within the constructor to initialize the form.
	 */
	private void initComponents() {
		// GEN-BEGIN:initComponents
		controlButonGroup = new javax.swing.ButtonGroup();
		statusPanel = new javax.swing.JPanel();
		errorLogButton = new javax.swing.JButton();
		faultWarningTextLabel = new javax.swing.JLabel();
		faultLEDLabel = new javax.swing.JLabel();
		warningLEDLabel = new javax.swing.JLabel();
		jPanel1 = new javax.swing.JPanel();
		motorOutputStatus = new javax.swing.JLabel();
		hardwareEnableStatus = new javax.swing.JLabel();
		softwareEnableStatus = new javax.swing.JLabel();
		positiveLimitStatus = new javax.swing.JLabel();
		negativeLimitStatus = new javax.swing.JLabel();
		softLimitsStatus = new javax.swing.JLabel();
		motorPhaseStatus = new javax.swing.JLabel();
		motionAbortStatus = new javax.swing.JLabel();
		cvmStatus = new javax.swing.JLabel();
		motionAbortLabel = new javax.swing.JLabel();
		cvmLabel = new javax.swing.JLabel();
		motorPhaseLabel = new javax.swing.JLabel();
		softLimitsLabel = new javax.swing.JLabel();
		negativeLimitLabel = new javax.swing.JLabel();
		positiveLimitLabel = new javax.swing.JLabel();
		softwareEnableLabel = new javax.swing.JLabel();
		hardwareEnableLabel = new javax.swing.JLabel();
		motorOutputLabel = new javax.swing.JLabel();
		ledMotorOutput = new javax.swing.JLabel();
		ledHardwareEnable = new javax.swing.JLabel();
		ledSoftwareEnable = new javax.swing.JLabel();
		ledPositiveLimit = new javax.swing.JLabel();
		ledNegativeLimit = new javax.swing.JLabel();
		ledSoftLimits = new javax.swing.JLabel();
		ledMotorPhase = new javax.swing.JLabel();
		ledMotionAbort = new javax.swing.JLabel();
		ledCvm = new javax.swing.JLabel();
		ledHome = new javax.swing.JLabel();
		homeStatus = new javax.swing.JLabel();
		homeLabel = new javax.swing.JLabel();
		networkLabel = new javax.swing.JLabel();
		networkStatus = new javax.swing.JLabel();
		ledCANnetwork = new javax.swing.JLabel();
		gianSchedulingStatus = new javax.swing.JLabel();
		gainSchedulingLabel = new javax.swing.JLabel();
		ledGainScheduling = new javax.swing.JLabel();
		safeDisableStatus = new javax.swing.JLabel();
		safeDisableLabel = new javax.swing.JLabel();
		ledSafeDisable = new javax.swing.JLabel();
		panelControl = new javax.swing.JPanel();
		clearPositionButton = new javax.swing.JButton();
		clearFaultsButton = new javax.swing.JButton();
		resetButton = new javax.swing.JButton();
		enableAmpButton = new javax.swing.JButton();
		disableAmpButton = new javax.swing.JButton();
		monitorPanel = new javax.swing.JPanel();
		status1ComboBox = new javax.swing.JComboBox();
		status1Value = new javax.swing.JLabel();
		status1Units = new javax.swing.JLabel();
		status2ComboBox = new javax.swing.JComboBox();
		status3ComboBox = new javax.swing.JComboBox();
		status2Value = new javax.swing.JLabel();
		status3Value = new javax.swing.JLabel();
		status2Units = new javax.swing.JLabel();
		status3Units = new javax.swing.JLabel();
		modeLabel = new javax.swing.JLabel();
		jLabel1 = new javax.swing.JLabel();
		movePanel = new javax.swing.JPanel();
		velLabel = new javax.swing.JLabel();
		accelLabel = new javax.swing.JLabel();
		decelLabel = new javax.swing.JLabel();
		velocityLimitTextField = new javax.swing.JTextField();
		maxAccelTextField = new javax.swing.JTextField();
		maxDecelTextField = new javax.swing.JTextField();
		velocityLimitUnitsLabel = new javax.swing.JLabel();
		maxAccelUnitsLabel = new javax.swing.JLabel();
		maxDecelUnitsLabel = new javax.swing.JLabel();
		moveNegButton = new javax.swing.JButton();
		movePosButton = new javax.swing.JButton();
		enableJogCheckBox = new javax.swing.JCheckBox();
		panelJog = new javax.swing.JPanel();
		jogLabel = new javax.swing.JLabel();
		jogTextField = new javax.swing.JTextField();
		jogUnits = new javax.swing.JLabel();
		jogNegButton = new javax.swing.JButton();
		jogPosButton = new javax.swing.JButton();
		enableJogCheckBox1 = new javax.swing.JCheckBox();
		motorPanel = new javax.swing.JPanel();
		invertMotorCheckBox = new javax.swing.JCheckBox();
		closeButton = new javax.swing.JButton();

		// DISPOSE_ON_CLOSE makes closing the window run dispose(), which stops the timers and
		// removes the observers.
		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

		statusPanel
				.setBorder(javax.swing.BorderFactory
						.createTitledBorder("Status"));

		errorLogButton
				.setIcon(new javax.swing.ImageIcon(
						getClass()
								.getResource(
										"/com/peltetro/cme2/Images/err.png")));

		errorLogButton.setMnemonic('G');

		errorLogButton.setToolTipText("Opens the Error Log screen");

		errorLogButton.setMargin(new java.awt.Insets(2, 8, 2, 8));

		errorLogButton.setMinimumSize(new java.awt.Dimension(32, 32));

		errorLogButton.setPreferredSize(new java.awt.Dimension(32, 32));

		errorLogButton
				.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(java.awt.event.ActionEvent evt) {
						errorLogButtonActionPerformed(evt);
					}
				});

		faultWarningTextLabel.setBackground(java.awt.Color.white);

		faultWarningTextLabel.setOpaque(true);

		faultLEDLabel.setToolTipText("");

		faultLEDLabel.setMaximumSize(new java.awt.Dimension(34, 33));

		faultLEDLabel.setMinimumSize(new java.awt.Dimension(34, 33));

		faultLEDLabel.setOpaque(true);

		faultLEDLabel.setPreferredSize(new java.awt.Dimension(34, 33));

		warningLEDLabel.setMaximumSize(new java.awt.Dimension(34, 33));

		warningLEDLabel.setMinimumSize(new java.awt.Dimension(34, 33));

		warningLEDLabel.setOpaque(true);

		warningLEDLabel.setPreferredSize(new java.awt.Dimension(34, 33));

		motorOutputStatus.setBackground(java.awt.Color.white);

		motorOutputStatus.setMaximumSize(new java.awt.Dimension(92, 17));

		motorOutputStatus.setMinimumSize(new java.awt.Dimension(92, 17));

		motorOutputStatus.setOpaque(true);

		motorOutputStatus.setPreferredSize(new java.awt.Dimension(92, 17));

		motorOutputStatus.setRequestFocusEnabled(false);

		hardwareEnableStatus.setBackground(java.awt.Color.white);

		hardwareEnableStatus.setMaximumSize(new java.awt.Dimension(92, 17));

		hardwareEnableStatus.setMinimumSize(new java.awt.Dimension(92, 17));

		hardwareEnableStatus.setOpaque(true);

		hardwareEnableStatus.setPreferredSize(new java.awt.Dimension(92, 17));

		softwareEnableStatus.setBackground(java.awt.Color.white);

		softwareEnableStatus.setMaximumSize(new java.awt.Dimension(92, 17));

		softwareEnableStatus.setMinimumSize(new java.awt.Dimension(92, 17));

		softwareEnableStatus.setOpaque(true);

		softwareEnableStatus.setPreferredSize(new java.awt.Dimension(92, 17));

		positiveLimitStatus.setBackground(java.awt.Color.white);

		positiveLimitStatus.setMaximumSize(new java.awt.Dimension(92, 17));

		positiveLimitStatus.setMinimumSize(new java.awt.Dimension(92, 17));

		positiveLimitStatus.setOpaque(true);

		positiveLimitStatus.setPreferredSize(new java.awt.Dimension(92, 17));

		negativeLimitStatus.setBackground(java.awt.Color.white);

		negativeLimitStatus.setMaximumSize(new java.awt.Dimension(92, 17));

		negativeLimitStatus.setMinimumSize(new java.awt.Dimension(92, 17));

		negativeLimitStatus.setOpaque(true);

		negativeLimitStatus.setPreferredSize(new java.awt.Dimension(92, 17));

		softLimitsStatus.setBackground(java.awt.Color.white);

		softLimitsStatus.setMaximumSize(new java.awt.Dimension(92, 17));

		softLimitsStatus.setMinimumSize(new java.awt.Dimension(92, 17));

		softLimitsStatus.setOpaque(true);

		softLimitsStatus.setPreferredSize(new java.awt.Dimension(92, 17));

		motorPhaseStatus.setBackground(java.awt.Color.white);

		motorPhaseStatus.setMaximumSize(new java.awt.Dimension(92, 17));

		motorPhaseStatus.setMinimumSize(new java.awt.Dimension(92, 17));

		motorPhaseStatus.setOpaque(true);

		motorPhaseStatus.setPreferredSize(new java.awt.Dimension(92, 17));

		motionAbortStatus.setBackground(java.awt.Color.white);

		motionAbortStatus.setMaximumSize(new java.awt.Dimension(92, 17));

		motionAbortStatus.setMinimumSize(new java.awt.Dimension(92, 17));

		motionAbortStatus.setOpaque(true);

		motionAbortStatus.setPreferredSize(new java.awt.Dimension(92, 17));

		cvmStatus.setBackground(java.awt.Color.white);

		cvmStatus.setMaximumSize(new java.awt.Dimension(92, 17));

		cvmStatus.setMinimumSize(new java.awt.Dimension(92, 17));

		cvmStatus.setOpaque(true);

		cvmStatus.setPreferredSize(new java.awt.Dimension(92, 17));

		motionAbortLabel.setText("Motion Abort Input:");

		cvmLabel.setText("CVM Control Program:");

		motorPhaseLabel.setText("Motor Phase:");

		softLimitsLabel.setText("Software Limits:");

		negativeLimitLabel.setText("Negative Limit:");

		positiveLimitLabel.setText("Positive Limit:");

		softwareEnableLabel.setText("Software Enabled:");

		hardwareEnableLabel.setText("Hardware Enabled:");

		motorOutputLabel.setText("Motor Output:");

		homeStatus.setBackground(java.awt.Color.white);

		homeStatus.setMaximumSize(new java.awt.Dimension(92, 17));

		homeStatus.setMinimumSize(new java.awt.Dimension(92, 17));

		homeStatus.setOpaque(true);

		homeStatus.setPreferredSize(new java.awt.Dimension(92, 17));

		homeLabel.setText("Home:");

		networkLabel.setText("Network Status:");

		networkStatus.setBackground(java.awt.Color.white);

		networkStatus.setMaximumSize(new java.awt.Dimension(92, 17));

		networkStatus.setMinimumSize(new java.awt.Dimension(92, 17));

		networkStatus.setOpaque(true);

		networkStatus.setPreferredSize(new java.awt.Dimension(92, 17));

		gianSchedulingStatus.setBackground(java.awt.Color.white);

		gianSchedulingStatus.setMaximumSize(new java.awt.Dimension(92, 17));

		gianSchedulingStatus.setMinimumSize(new java.awt.Dimension(92, 17));

		gianSchedulingStatus.setOpaque(true);

		gianSchedulingStatus.setPreferredSize(new java.awt.Dimension(92, 17));

		gainSchedulingLabel.setText("Gain Scheduling:");

		safeDisableStatus.setBackground(java.awt.Color.white);

		safeDisableStatus.setText(" ");

		safeDisableStatus.setOpaque(true);

		safeDisableLabel.setText("STO:");

		org.jdesktop.layout.GroupLayout jPanel1Layout = new org.jdesktop.layout.GroupLayout(
				jPanel1);

		jPanel1.setLayout(jPanel1Layout);

		jPanel1Layout
				.setHorizontalGroup(jPanel1Layout
						.createParallelGroup(
								org.jdesktop.layout.GroupLayout.LEADING)
						.add(
								jPanel1Layout
										.createSequentialGroup()
										.addContainerGap()
										.add(
												jPanel1Layout
														.createParallelGroup(
																org.jdesktop.layout.GroupLayout.LEADING)
														.add(
																org.jdesktop.layout.GroupLayout.TRAILING,
																jPanel1Layout
																		.createParallelGroup(
																				org.jdesktop.layout.GroupLayout.TRAILING)
																		.add(
																				org.jdesktop.layout.GroupLayout.LEADING,
																				ledCvm)
																		.add(
																				org.jdesktop.layout.GroupLayout.LEADING,
																				jPanel1Layout
																						.createSequentialGroup()
																						.add(
																								jPanel1Layout
																										.createParallelGroup(
																												org.jdesktop.layout.GroupLayout.LEADING)
																										.add(
																												ledMotorOutput)
																										.add(
																												jPanel1Layout
																														.createParallelGroup(
																																org.jdesktop.layout.GroupLayout.LEADING)
																														.add(
																																org.jdesktop.layout.GroupLayout.TRAILING,
																																ledNegativeLimit)
																														.add(
																																org.jdesktop.layout.GroupLayout.TRAILING,
																																ledSoftLimits)
																														.add(
																																org.jdesktop.layout.GroupLayout.TRAILING,
																																ledMotorPhase)
																														.add(
																																org.jdesktop.layout.GroupLayout.TRAILING,
																																ledMotionAbort)
																														.add(
																																org.jdesktop.layout.GroupLayout.TRAILING,
																																ledHardwareEnable)
																														.add(
																																org.jdesktop.layout.GroupLayout.TRAILING,
																																ledSoftwareEnable)
																														.add(
																																org.jdesktop.layout.GroupLayout.TRAILING,
																																ledPositiveLimit))
																										.add(
																												ledHome)
																										.add(
																												ledCANnetwork)
																										.add(
																												ledGainScheduling))
																						.addPreferredGap(
																								org.jdesktop.layout.LayoutStyle.RELATED)
																						.add(
																								jPanel1Layout
																										.createParallelGroup(
																												org.jdesktop.layout.GroupLayout.LEADING)
																										.add(
																												gainSchedulingLabel)
																										.add(
																												networkLabel)
																										.add(
																												homeLabel)
																										.add(
																												cvmLabel)
																										.add(
																												motionAbortLabel)
																										.add(
																												motorPhaseLabel)
																										.add(
																												softLimitsLabel)
																										.add(
																												negativeLimitLabel)
																										.add(
																												positiveLimitLabel)
																										.add(
																												softwareEnableLabel)
																										.add(
																												hardwareEnableLabel)
																										.add(
																												motorOutputLabel)
																										.add(
																												safeDisableLabel))
																						.addPreferredGap(
																								org.jdesktop.layout.LayoutStyle.RELATED)
																						.add(
																								jPanel1Layout
																										.createParallelGroup(
																												org.jdesktop.layout.GroupLayout.LEADING,
																												false)
																										.add(
																												gianSchedulingStatus,
																												org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
																												190,
																												Short.MAX_VALUE)
																										.add(
																												networkStatus,
																												org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
																												org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
																												Short.MAX_VALUE)
																										.add(
																												homeStatus,
																												org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
																												org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
																												Short.MAX_VALUE)
																										.add(
																												cvmStatus,
																												org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
																												org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
																												Short.MAX_VALUE)
																										.add(
																												motionAbortStatus,
																												org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
																												org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
																												Short.MAX_VALUE)
																										.add(
																												motorPhaseStatus,
																												org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
																												org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
																												Short.MAX_VALUE)
																										.add(
																												softLimitsStatus,
																												org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
																												org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
																												Short.MAX_VALUE)
																										.add(
																												negativeLimitStatus,
																												org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
																												org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
																												Short.MAX_VALUE)
																										.add(
																												positiveLimitStatus,
																												org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
																												org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
																												Short.MAX_VALUE)
																										.add(
																												softwareEnableStatus,
																												org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
																												org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
																												Short.MAX_VALUE)
																										.add(
																												hardwareEnableStatus,
																												org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
																												org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
																												Short.MAX_VALUE)
																										.add(
																												safeDisableStatus,
																												org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
																												org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
																												Short.MAX_VALUE)
																										.add(
																												motorOutputStatus,
																												org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
																												org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
																												Short.MAX_VALUE))))
														.add(ledSafeDisable))
										.addContainerGap(
												org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
												Short.MAX_VALUE)));
		jPanel1Layout
				.setVerticalGroup(jPanel1Layout
						.createParallelGroup(
								org.jdesktop.layout.GroupLayout.LEADING)
						.add(
								org.jdesktop.layout.GroupLayout.TRAILING,
								jPanel1Layout
										.createSequentialGroup()
										.addContainerGap()
										.add(
												jPanel1Layout
														.createParallelGroup(
																org.jdesktop.layout.GroupLayout.CENTER)
														.add(ledSafeDisable)
														.add(safeDisableLabel)
														.add(
																safeDisableStatus))
										.add(0, 0, 0)
										.add(
												jPanel1Layout
														.createParallelGroup(
																org.jdesktop.layout.GroupLayout.CENTER)
														.add(ledMotorOutput)
														.add(
																motorOutputStatus,
																org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
																org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
																org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
														.add(motorOutputLabel))
										.add(0, 0, 0)
										.add(
												jPanel1Layout
														.createParallelGroup(
																org.jdesktop.layout.GroupLayout.CENTER)
														.add(ledHardwareEnable)
														.add(hardwareEnableLabel)
														.add(
																hardwareEnableStatus,
																org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
																org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
																org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
										.add(0, 0, 0)
										.add(
												jPanel1Layout
														.createParallelGroup(
																org.jdesktop.layout.GroupLayout.CENTER)
														.add(ledSoftwareEnable)
														.add(
																softwareEnableLabel)
														.add(
																softwareEnableStatus,
																org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
																org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
																org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
										.add(0, 0, 0)
										.add(
												jPanel1Layout
														.createParallelGroup(
																org.jdesktop.layout.GroupLayout.CENTER)
														.add(ledPositiveLimit)
														.add(positiveLimitLabel)
														.add(
																positiveLimitStatus,
																org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
																org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
																org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
										.add(0, 0, 0)
										.add(
												jPanel1Layout
														.createParallelGroup(
																org.jdesktop.layout.GroupLayout.CENTER)
														.add(ledNegativeLimit)
														.add(negativeLimitLabel)
														.add(
																negativeLimitStatus,
																org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
																org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
																org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
										.add(0, 0, 0)
										.add(
												jPanel1Layout
														.createParallelGroup(
																org.jdesktop.layout.GroupLayout.CENTER)
														.add(ledSoftLimits)
														.add(softLimitsLabel)
														.add(
																softLimitsStatus,
																org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
																org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
																org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
										.add(0, 0, 0)
										.add(
												jPanel1Layout
														.createParallelGroup(
																org.jdesktop.layout.GroupLayout.CENTER)
														.add(ledMotorPhase)
														.add(motorPhaseLabel)
														.add(
																motorPhaseStatus,
																org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
																org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
																org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
										.add(0, 0, 0)
										.add(
												jPanel1Layout
														.createParallelGroup(
																org.jdesktop.layout.GroupLayout.CENTER)
														.add(ledMotionAbort)
														.add(motionAbortLabel)
														.add(
																motionAbortStatus,
																org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
																org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
																org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
										.add(0, 0, 0)
										.add(
												jPanel1Layout
														.createParallelGroup(
																org.jdesktop.layout.GroupLayout.CENTER)
														.add(ledCvm)
														.add(cvmLabel)
														.add(
																cvmStatus,
																org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
																org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
																org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
										.add(0, 0, 0)
										.add(
												jPanel1Layout
														.createParallelGroup(
																org.jdesktop.layout.GroupLayout.CENTER)
														.add(ledHome)
														.add(homeLabel)
														.add(
																homeStatus,
																org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
																org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
																org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
										.add(0, 0, 0)
										.add(
												jPanel1Layout
														.createParallelGroup(
																org.jdesktop.layout.GroupLayout.CENTER)
														.add(ledCANnetwork)
														.add(networkLabel)
														.add(
																networkStatus,
																org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
																org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
																org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
										.add(0, 0, 0)
										.add(
												jPanel1Layout
														.createParallelGroup(
																org.jdesktop.layout.GroupLayout.CENTER)
														.add(ledGainScheduling)
														.add(gainSchedulingLabel)
														.add(
																gianSchedulingStatus,
																org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
																org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
																org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
										.addContainerGap(
												org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
												Short.MAX_VALUE)));
		org.jdesktop.layout.GroupLayout statusPanelLayout = new org.jdesktop.layout.GroupLayout(
				statusPanel);

		statusPanel.setLayout(statusPanelLayout);

		statusPanelLayout
				.setHorizontalGroup(statusPanelLayout
						.createParallelGroup(
								org.jdesktop.layout.GroupLayout.LEADING)
						.add(
								statusPanelLayout
										.createSequentialGroup()
										.add(25, 25, 25)
										.add(
												statusPanelLayout
														.createParallelGroup(
																org.jdesktop.layout.GroupLayout.CENTER)
														.add(
																faultLEDLabel,
																org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
																org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
																org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
														.add(
																warningLEDLabel,
																org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
																org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
																org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
														.add(
																errorLogButton,
																org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
																org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
																org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
										.add(37, 37, 37)
										.add(
												jPanel1,
												org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
												org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
												org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
										.addContainerGap(
												org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
												Short.MAX_VALUE))
						.add(
								statusPanelLayout
										.createSequentialGroup()
										.add(
												faultWarningTextLabel,
												org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
												org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
												Short.MAX_VALUE)
										.addContainerGap()));
		statusPanelLayout
				.setVerticalGroup(statusPanelLayout
						.createParallelGroup(
								org.jdesktop.layout.GroupLayout.LEADING)
						.add(
								statusPanelLayout
										.createSequentialGroup()
										.add(
												statusPanelLayout
														.createParallelGroup(
																org.jdesktop.layout.GroupLayout.LEADING)
														.add(
																statusPanelLayout
																		.createSequentialGroup()
																		.addContainerGap()
																		.add(
																				faultLEDLabel,
																				org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
																				37,
																				org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
																		.addPreferredGap(
																				org.jdesktop.layout.LayoutStyle.RELATED)
																		.add(
																				warningLEDLabel,
																				org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
																				36,
																				org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
																		.add(
																				17,
																				17,
																				17)
																		.add(
																				errorLogButton,
																				org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
																				org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
																				org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
														.add(
																jPanel1,
																org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
																org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
																Short.MAX_VALUE))
										.addPreferredGap(
												org.jdesktop.layout.LayoutStyle.RELATED)
										.add(
												faultWarningTextLabel,
												org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
												17,
												org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
										.addContainerGap()));

		panelControl.setBorder(javax.swing.BorderFactory
				.createTitledBorder("Control"));

		panelControl.setMaximumSize(new java.awt.Dimension(373, 140));

		panelControl.setMinimumSize(new java.awt.Dimension(373, 140));

		panelControl.setPreferredSize(new java.awt.Dimension(373, 140));

		clearPositionButton.setMnemonic('S');

		clearPositionButton.setText("Set Zero Position");

		clearPositionButton
				.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(java.awt.event.ActionEvent evt) {
						clearPositionButtonActionPerformed(evt);
					}
				});

		clearFaultsButton.setMnemonic('F');

		clearFaultsButton.setText("Clear Faults");

		clearFaultsButton
				.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(java.awt.event.ActionEvent evt) {
						clearFaultsButtonActionPerformed(evt);
					}
				});

		resetButton.setMnemonic('R');

		resetButton.setText("Reset");

		resetButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				resetButtonActionPerformed(evt);
			}
		});

		enableAmpButton.setMnemonic('L');

		enableAmpButton.setText("Enable");

		enableAmpButton
				.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(java.awt.event.ActionEvent evt) {
						enableAmpButtonActionPerformed(evt);
					}
				});

		disableAmpButton.setMnemonic('b');

		disableAmpButton.setText("Disable");

		disableAmpButton
				.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(java.awt.event.ActionEvent evt) {
						disableAmpButtonActionPerformed(evt);
					}
				});

		org.jdesktop.layout.GroupLayout panelControlLayout = new org.jdesktop.layout.GroupLayout(
				panelControl);

		panelControl.setLayout(panelControlLayout);

		panelControlLayout
				.setHorizontalGroup(panelControlLayout
						.createParallelGroup(
								org.jdesktop.layout.GroupLayout.LEADING)
						.add(
								panelControlLayout
										.createSequentialGroup()
										.addContainerGap()
										.add(
												panelControlLayout
														.createParallelGroup(
																org.jdesktop.layout.GroupLayout.LEADING)
														.add(
																disableAmpButton,
																org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
																org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
																Short.MAX_VALUE)
														.add(
																enableAmpButton,
																org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
																org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
																Short.MAX_VALUE))
										.add(26, 26, 26)
										.add(
												panelControlLayout
														.createParallelGroup(
																org.jdesktop.layout.GroupLayout.TRAILING,
																false)
														.add(
																clearFaultsButton,
																org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
																org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
																Short.MAX_VALUE)
														.add(
																clearPositionButton,
																org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
																org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
																Short.MAX_VALUE))
										.add(22, 22, 22)
										.add(
												resetButton,
												org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
												107,
												org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
										.add(35, 35, 35)));
		panelControlLayout
				.setVerticalGroup(panelControlLayout
						.createParallelGroup(
								org.jdesktop.layout.GroupLayout.LEADING)
						.add(
								org.jdesktop.layout.GroupLayout.TRAILING,
								panelControlLayout
										.createSequentialGroup()
										.addContainerGap(
												org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
												Short.MAX_VALUE)
										.add(
												panelControlLayout
														.createParallelGroup(
																org.jdesktop.layout.GroupLayout.BASELINE)
														.add(enableAmpButton)
														.add(
																clearPositionButton))
										.addPreferredGap(
												org.jdesktop.layout.LayoutStyle.RELATED)
										.add(
												panelControlLayout
														.createParallelGroup(
																org.jdesktop.layout.GroupLayout.TRAILING)
														.add(disableAmpButton)
														.add(
																panelControlLayout
																		.createParallelGroup(
																				org.jdesktop.layout.GroupLayout.BASELINE)
																		.add(
																				clearFaultsButton)
																		.add(
																				resetButton)))));
		monitorPanel
				.setBorder(javax.swing.BorderFactory.createTitledBorder("Monitor"));

		status1ComboBox.setModel(new javax.swing.DefaultComboBoxModel(
				new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));

		status1ComboBox.setMinimumSize(new java.awt.Dimension(160, 24));

		status1ComboBox.setPreferredSize(new java.awt.Dimension(160, 24));

		status1ComboBox
				.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(java.awt.event.ActionEvent evt) {
						status1ComboBoxActionPerformed(evt);
					}
				});

		status1Value.setBackground(java.awt.Color.black);

		status1Value.setForeground(java.awt.Color.green);

		status1Value
				.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);

		status1Value.setMaximumSize(new java.awt.Dimension(74, 20));

		status1Value.setMinimumSize(new java.awt.Dimension(74, 20));

		status1Value.setOpaque(true);

		status1Value.setPreferredSize(new java.awt.Dimension(74, 20));

		status2ComboBox.setModel(new javax.swing.DefaultComboBoxModel(
				new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));

		status2ComboBox.setMinimumSize(new java.awt.Dimension(160, 24));

		status2ComboBox.setPreferredSize(new java.awt.Dimension(160, 24));

		status2ComboBox
				.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(java.awt.event.ActionEvent evt) {
						status2ComboBoxActionPerformed(evt);
					}
				});

		status3ComboBox.setModel(new javax.swing.DefaultComboBoxModel(
				new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));

		status3ComboBox.setMinimumSize(new java.awt.Dimension(160, 24));

		status3ComboBox.setPreferredSize(new java.awt.Dimension(160, 24));

		status3ComboBox
				.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(java.awt.event.ActionEvent evt) {
						status3ComboBoxActionPerformed(evt);
					}
				});

		status2Value.setBackground(java.awt.Color.black);

		status2Value.setForeground(java.awt.Color.green);

		status2Value
				.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);

		status2Value.setMaximumSize(new java.awt.Dimension(74, 20));

		status2Value.setMinimumSize(new java.awt.Dimension(74, 20));

		status2Value.setOpaque(true);

		status2Value.setPreferredSize(new java.awt.Dimension(74, 20));

		status3Value.setBackground(java.awt.Color.black);

		status3Value.setForeground(java.awt.Color.green);

		status3Value
				.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);

		status3Value.setMaximumSize(new java.awt.Dimension(74, 20));

		status3Value.setMinimumSize(new java.awt.Dimension(74, 20));

		status3Value.setOpaque(true);

		status3Value.setPreferredSize(new java.awt.Dimension(74, 20));

		modeLabel.setBackground(java.awt.Color.white);

		modeLabel.setText(" ");

		modeLabel.setOpaque(true);

		jLabel1.setText("Mode:");

		org.jdesktop.layout.GroupLayout monitorPanelLayout = new org.jdesktop.layout.GroupLayout(
				monitorPanel);

		monitorPanel.setLayout(monitorPanelLayout);

		monitorPanelLayout
				.setHorizontalGroup(monitorPanelLayout
						.createParallelGroup(
								org.jdesktop.layout.GroupLayout.LEADING)
						.add(
								monitorPanelLayout
										.createSequentialGroup()
										.addContainerGap()
										.add(
												monitorPanelLayout
														.createParallelGroup(
																org.jdesktop.layout.GroupLayout.TRAILING)
														.add(
																org.jdesktop.layout.GroupLayout.LEADING,
																monitorPanelLayout
																		.createSequentialGroup()
																		.add(
																				status1ComboBox,
																				org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
																				org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
																				org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
																		.addPreferredGap(
																				org.jdesktop.layout.LayoutStyle.RELATED)
																		.add(
																				status1Value,
																				org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
																				org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
																				org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
																		.addPreferredGap(
																				org.jdesktop.layout.LayoutStyle.RELATED)
																		.add(
																				status1Units))
														.add(
																org.jdesktop.layout.GroupLayout.LEADING,
																monitorPanelLayout
																		.createSequentialGroup()
																		.add(
																				status2ComboBox,
																				org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
																				org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
																				org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
																		.addPreferredGap(
																				org.jdesktop.layout.LayoutStyle.RELATED)
																		.add(
																				status2Value,
																				org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
																				org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
																				org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
																		.addPreferredGap(
																				org.jdesktop.layout.LayoutStyle.RELATED)
																		.add(
																				status2Units))
														.add(
																org.jdesktop.layout.GroupLayout.LEADING,
																monitorPanelLayout
																		.createSequentialGroup()
																		.add(
																				status3ComboBox,
																				org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
																				org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
																				org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
																		.addPreferredGap(
																				org.jdesktop.layout.LayoutStyle.RELATED)
																		.add(
																				status3Value,
																				org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
																				org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
																				org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
																		.addPreferredGap(
																				org.jdesktop.layout.LayoutStyle.RELATED)
																		.add(
																				status3Units))
														.add(
																org.jdesktop.layout.GroupLayout.LEADING,
																monitorPanelLayout
																		.createSequentialGroup()
																		.add(
																				jLabel1)
																		.addPreferredGap(
																				org.jdesktop.layout.LayoutStyle.RELATED)
																		.add(
																				modeLabel,
																				org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
																				237,
																				org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)))
										.addContainerGap(29, Short.MAX_VALUE)));
		monitorPanelLayout
				.setVerticalGroup(monitorPanelLayout
						.createParallelGroup(
								org.jdesktop.layout.GroupLayout.LEADING)
						.add(
								monitorPanelLayout
										.createSequentialGroup()
										.add(
												monitorPanelLayout
														.createParallelGroup(
																org.jdesktop.layout.GroupLayout.BASELINE)
														.add(status1ComboBox,
																org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
																org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
																org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
														.add(
																status1Value,
																org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
																org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
																org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
														.add(status1Units))
										.add(15, 15, 15)
										.add(
												monitorPanelLayout
														.createParallelGroup(
																org.jdesktop.layout.GroupLayout.BASELINE)
														.add(status2ComboBox,
																org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
																org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
																org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
														.add(
																status2Value,
																org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
																org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
																org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
														.add(status2Units))
										.add(16, 16, 16)
										.add(
												monitorPanelLayout
														.createParallelGroup(
																org.jdesktop.layout.GroupLayout.BASELINE)
														.add(status3ComboBox,
																org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
																org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
																org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
														.add(
																status3Value,
																org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
																org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
																org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
														.add(status3Units))
										.add(18, 18, 18)
										.add(
												monitorPanelLayout
														.createParallelGroup(
																org.jdesktop.layout.GroupLayout.BASELINE)
														.add(jLabel1)
														.add(modeLabel))
										.addContainerGap()));
		movePanel
				.setBorder(javax.swing.BorderFactory.createTitledBorder("Move"));

		movePanel.setMaximumSize(new java.awt.Dimension(326, 137));

		movePanel.setMinimumSize(new java.awt.Dimension(326, 137));

		movePanel.setPreferredSize(new java.awt.Dimension(326, 137));

		velLabel.setText("Velocity");

		accelLabel.setText("Acceleration");

		decelLabel.setText("Deceleration");

		velocityLimitTextField
				.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);

		velocityLimitTextField.setMaximumSize(new java.awt.Dimension(70, 22));

		velocityLimitTextField.setMinimumSize(new java.awt.Dimension(70, 22));

		velocityLimitTextField.setPreferredSize(new java.awt.Dimension(70, 22));

		velocityLimitTextField
				.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(java.awt.event.ActionEvent evt) {
						velocityLimitTextFieldActionPerformed(evt);
					}
				});

		maxAccelTextField
				.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);

		maxAccelTextField.setMaximumSize(new java.awt.Dimension(70, 22));

		maxAccelTextField.setMinimumSize(new java.awt.Dimension(70, 22));

		maxAccelTextField.setPreferredSize(new java.awt.Dimension(70, 22));

		maxAccelTextField
				.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(java.awt.event.ActionEvent evt) {
						maxAccelTextFieldActionPerformed(evt);
					}
				});

		maxDecelTextField
				.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);

		maxDecelTextField.setMaximumSize(new java.awt.Dimension(70, 22));

		maxDecelTextField.setMinimumSize(new java.awt.Dimension(70, 22));

		maxDecelTextField.setPreferredSize(new java.awt.Dimension(70, 22));

		maxDecelTextField
				.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(java.awt.event.ActionEvent evt) {
						maxDecelTextFieldActionPerformed(evt);
					}
				});

		moveNegButton.setMnemonic('N');

		moveNegButton.setText("Move NEG");

		moveNegButton.setMaximumSize(new java.awt.Dimension(95, 25));

		moveNegButton.setMinimumSize(new java.awt.Dimension(95, 25));

		moveNegButton.setPreferredSize(new java.awt.Dimension(95, 25));

		moveNegButton.addKeyListener(new java.awt.event.KeyAdapter() {
			public void keyPressed(java.awt.event.KeyEvent evt) {
				moveNegButtonKeyPressed(evt);
			}

			public void keyReleased(java.awt.event.KeyEvent evt) {
				moveNegButtonKeyReleased(evt);
			}
		});

		moveNegButton.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mousePressed(java.awt.event.MouseEvent evt) {
				moveNegButtonMousePressed(evt);
			}

			public void mouseReleased(java.awt.event.MouseEvent evt) {
				moveNegButtonMouseReleased(evt);
			}
		});

		movePosButton.setMnemonic('P');

		movePosButton.setText("Move POS");

		movePosButton.setMaximumSize(new java.awt.Dimension(95, 25));

		movePosButton.setMinimumSize(new java.awt.Dimension(95, 25));

		movePosButton.setPreferredSize(new java.awt.Dimension(95, 25));

		movePosButton.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mousePressed(java.awt.event.MouseEvent evt) {
				movePosButtonMousePressed(evt);
			}

			public void mouseReleased(java.awt.event.MouseEvent evt) {
				movePosButtonMouseReleased(evt);
			}
		});

		movePosButton.addKeyListener(new java.awt.event.KeyAdapter() {
			public void keyPressed(java.awt.event.KeyEvent evt) {
				movePosButtonKeyPressed(evt);
			}

			public void keyReleased(java.awt.event.KeyEvent evt) {
				movePosButtonKeyReleased(evt);
			}
		});

		enableJogCheckBox.setMnemonic('J');

		enableJogCheckBox.setText("Enable Jog");

		enableJogCheckBox.setBorder(javax.swing.BorderFactory
				.createEmptyBorder(0, 0, 0, 0));

		enableJogCheckBox.setMargin(new java.awt.Insets(0, 0, 0, 0));

		enableJogCheckBox.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				enableJogCheckBoxActionPerformed(evt);
			}
		});

		org.jdesktop.layout.GroupLayout movePanelLayout = new org.jdesktop.layout.GroupLayout(
				movePanel);

		movePanel.setLayout(movePanelLayout);

		movePanelLayout
				.setHorizontalGroup(movePanelLayout
						.createParallelGroup(
								org.jdesktop.layout.GroupLayout.LEADING)
						.add(
								movePanelLayout
										.createSequentialGroup()
										.add(
												movePanelLayout
														.createParallelGroup(
																org.jdesktop.layout.GroupLayout.LEADING)
														.add(
																movePanelLayout
																		.createSequentialGroup()
																		.add(
																				52,
																				52,
																				52)
																		.add(
																				movePanelLayout
																						.createParallelGroup(
																								org.jdesktop.layout.GroupLayout.LEADING)
																						.add(
																								decelLabel)
																						.add(
																								accelLabel)
																						.add(
																								velLabel))
																		.add(
																				25,
																				25,
																				25)
																		.add(
																				movePanelLayout
																						.createParallelGroup(
																								org.jdesktop.layout.GroupLayout.LEADING)
																						.add(
																								movePanelLayout
																										.createSequentialGroup()
																										.add(
																												maxAccelTextField,
																												org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
																												org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
																												org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
																										.addPreferredGap(
																												org.jdesktop.layout.LayoutStyle.RELATED)
																										.add(
																												maxAccelUnitsLabel))
																						.add(
																								movePanelLayout
																										.createSequentialGroup()
																										.add(
																												velocityLimitTextField,
																												org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
																												org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
																												org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
																										.addPreferredGap(
																												org.jdesktop.layout.LayoutStyle.RELATED)
																										.add(
																												velocityLimitUnitsLabel))
																						.add(
																								movePanelLayout
																										.createSequentialGroup()
																										.add(
																												1,
																												1,
																												1)
																										.add(
																												maxDecelTextField,
																												org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
																												org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
																												org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
																										.addPreferredGap(
																												org.jdesktop.layout.LayoutStyle.RELATED)
																										.add(
																												maxDecelUnitsLabel))))
														.add(
																org.jdesktop.layout.GroupLayout.TRAILING,
																movePanelLayout
																		.createSequentialGroup()
																		.add(
																				12,
																				12,
																				12)
																		.add(
																				enableJogCheckBox)
																		.addPreferredGap(
																				org.jdesktop.layout.LayoutStyle.RELATED)
																		.add(
																				moveNegButton,
																				org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
																				org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
																				Short.MAX_VALUE)
																		.add(
																				17,
																				17,
																				17)
																		.add(
																				movePosButton,
																				org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
																				org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
																				Short.MAX_VALUE)))
										.addContainerGap()));
		movePanelLayout
				.setVerticalGroup(movePanelLayout
						.createParallelGroup(
								org.jdesktop.layout.GroupLayout.LEADING)
						.add(
								movePanelLayout
										.createSequentialGroup()
										.add(
												movePanelLayout
														.createParallelGroup(
																org.jdesktop.layout.GroupLayout.BASELINE)
														.add(velocityLimitTextField,
																org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
																org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
																org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
														.add(
																velocityLimitUnitsLabel)
														.add(velLabel))
										.addPreferredGap(
												org.jdesktop.layout.LayoutStyle.RELATED)
										.add(
												movePanelLayout
														.createParallelGroup(
																org.jdesktop.layout.GroupLayout.BASELINE)
														.add(maxAccelTextField,
																org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
																org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
																org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
														.add(maxAccelUnitsLabel)
														.add(accelLabel))
										.addPreferredGap(
												org.jdesktop.layout.LayoutStyle.RELATED)
										.add(
												movePanelLayout
														.createParallelGroup(
																org.jdesktop.layout.GroupLayout.BASELINE)
														.add(maxDecelTextField,
																org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
																org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
																org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
														.add(maxDecelUnitsLabel)
														.add(decelLabel))
										.addPreferredGap(
												org.jdesktop.layout.LayoutStyle.RELATED,
												27, Short.MAX_VALUE)
										.add(
												movePanelLayout
														.createParallelGroup(
																org.jdesktop.layout.GroupLayout.BASELINE)
														.add(movePosButton,
																org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
																org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
																org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
														.add(moveNegButton,
																org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
																org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
																org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
														.add(enableJogCheckBox))
										.addContainerGap()));
		panelJog
				.setBorder(javax.swing.BorderFactory.createTitledBorder("Jog"));

		panelJog.setMaximumSize(new java.awt.Dimension(326, 137));

		panelJog.setMinimumSize(new java.awt.Dimension(326, 137));

		panelJog.setPreferredSize(new java.awt.Dimension(326, 137));

		jogLabel.setDisplayedMnemonic('U');

		jogLabel.setLabelFor(jogTextField);

		jogLabel.setText("Current:");

		jogLabel.setMaximumSize(new java.awt.Dimension(85, 16));

		jogLabel.setMinimumSize(new java.awt.Dimension(85, 16));

		jogLabel.setPreferredSize(new java.awt.Dimension(85, 16));

		jogTextField.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);

		jogTextField.setMaximumSize(new java.awt.Dimension(70, 22));

		jogTextField.setMinimumSize(new java.awt.Dimension(70, 22));

		jogTextField.setPreferredSize(new java.awt.Dimension(70, 22));

		jogTextField.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jogTextFieldActionPerformed(evt);
			}
		});

		jogNegButton.setMnemonic('N');

		jogNegButton.setText("Jog Neg");

		jogNegButton.setMaximumSize(new java.awt.Dimension(83, 25));

		jogNegButton.setMinimumSize(new java.awt.Dimension(83, 25));

		jogNegButton.setPreferredSize(new java.awt.Dimension(83, 25));

		jogNegButton.addKeyListener(new java.awt.event.KeyAdapter() {
			public void keyPressed(java.awt.event.KeyEvent evt) {
				jogNegButtonKeyPressed(evt);
			}

			public void keyReleased(java.awt.event.KeyEvent evt) {
				jogNegButtonKeyReleased(evt);
			}
		});

		jogNegButton.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mousePressed(java.awt.event.MouseEvent evt) {
				jogNegButtonMousePressed(evt);
			}

			public void mouseReleased(java.awt.event.MouseEvent evt) {
				jogNegButtonMouseReleased(evt);
			}
		});

		jogPosButton.setMnemonic('P');

		jogPosButton.setText("Jog Pos");

		jogPosButton.setMaximumSize(new java.awt.Dimension(83, 25));

		jogPosButton.setMinimumSize(new java.awt.Dimension(83, 25));

		jogPosButton.setPreferredSize(new java.awt.Dimension(83, 25));

		jogPosButton.addKeyListener(new java.awt.event.KeyAdapter() {
			public void keyPressed(java.awt.event.KeyEvent evt) {
				jogPosButtonKeyPressed(evt);
			}

			public void keyReleased(java.awt.event.KeyEvent evt) {
				jogPosButtonKeyReleased(evt);
			}
		});

		jogPosButton.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mousePressed(java.awt.event.MouseEvent evt) {
				jogPosButtonMousePressed(evt);
			}

			public void mouseReleased(java.awt.event.MouseEvent evt) {
				jogPosButtonMouseReleased(evt);
			}
		});

		enableJogCheckBox1.setMnemonic('j');

		enableJogCheckBox1.setText("Enable Jog");

		enableJogCheckBox1.setBorder(javax.swing.BorderFactory
				.createEmptyBorder(0, 0, 0, 0));

		enableJogCheckBox1.setMargin(new java.awt.Insets(0, 0, 0, 0));

		enableJogCheckBox1
				.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(java.awt.event.ActionEvent evt) {
						enableJogCheckBox1ActionPerformed(evt);
					}
				});

		org.jdesktop.layout.GroupLayout panelJogLayout = new org.jdesktop.layout.GroupLayout(
				panelJog);

		panelJog.setLayout(panelJogLayout);

		panelJogLayout
				.setHorizontalGroup(panelJogLayout
						.createParallelGroup(
								org.jdesktop.layout.GroupLayout.LEADING)
						.add(
								panelJogLayout
										.createSequentialGroup()
										.addContainerGap()
										.add(enableJogCheckBox1)
										.addPreferredGap(
												org.jdesktop.layout.LayoutStyle.RELATED,
												org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
												Short.MAX_VALUE)
										.add(
												jogNegButton,
												org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
												org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
												org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
										.add(24, 24, 24)
										.add(
												jogPosButton,
												org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
												org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
												org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
										.addContainerGap())
						.add(
								panelJogLayout
										.createSequentialGroup()
										.add(55, 55, 55)
										.add(
												jogLabel,
												org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
												org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
												org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
										.add(5, 5, 5)
										.add(
												jogTextField,
												org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
												org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
												org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(
												org.jdesktop.layout.LayoutStyle.RELATED)
										.add(
												jogUnits,
												org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
												31,
												org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
										.add(64, 64, 64)));
		panelJogLayout
				.setVerticalGroup(panelJogLayout
						.createParallelGroup(
								org.jdesktop.layout.GroupLayout.LEADING)
						.add(
								panelJogLayout
										.createSequentialGroup()
										.add(11, 11, 11)
										.add(
												panelJogLayout
														.createParallelGroup(
																org.jdesktop.layout.GroupLayout.LEADING)
														.add(jogLabel,
																org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
																org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
																org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
														.add(
																panelJogLayout
																		.createParallelGroup(
																				org.jdesktop.layout.GroupLayout.BASELINE)
																		.add(jogTextField,
																				org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
																				org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
																				org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
																		.add(jogUnits,
																				org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
																				11,
																				org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)))
										.addPreferredGap(
												org.jdesktop.layout.LayoutStyle.RELATED,
												65, Short.MAX_VALUE)
										.add(
												panelJogLayout
														.createParallelGroup(
																org.jdesktop.layout.GroupLayout.BASELINE)
														.add(jogPosButton,
																org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
																org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
																org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
														.add(jogNegButton,
																org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
																org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
																org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
														.add(enableJogCheckBox1))
										.add(21, 21, 21)));
		motorPanel
				.setBorder(javax.swing.BorderFactory.createTitledBorder("Motor"));

		invertMotorCheckBox.setMnemonic('M');

		invertMotorCheckBox.setText("Invert Motor Output");

		invertMotorCheckBox.setBorder(javax.swing.BorderFactory
				.createEmptyBorder(0, 0, 0, 0));

		invertMotorCheckBox.setMargin(new java.awt.Insets(0, 0, 0, 0));

		invertMotorCheckBox.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				invertMotorCheckBoxActionPerformed(evt);
			}
		});

		org.jdesktop.layout.GroupLayout motorPanelLayout = new org.jdesktop.layout.GroupLayout(
				motorPanel);

		motorPanel.setLayout(motorPanelLayout);

		motorPanelLayout
				.setHorizontalGroup(motorPanelLayout
						.createParallelGroup(
								org.jdesktop.layout.GroupLayout.LEADING)
						.add(
								motorPanelLayout
										.createSequentialGroup()
										.add(21, 21, 21)
										.add(invertMotorCheckBox)
										.addContainerGap(30, Short.MAX_VALUE)));
		motorPanelLayout
				.setVerticalGroup(motorPanelLayout
						.createParallelGroup(
								org.jdesktop.layout.GroupLayout.LEADING)
						.add(invertMotorCheckBox));
		closeButton.setText("Close");

		closeButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				closeButtonActionPerformed(evt);
			}
		});

		org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(
				getContentPane());

		getContentPane().setLayout(layout);

		layout
				.setHorizontalGroup(layout
						.createParallelGroup(
								org.jdesktop.layout.GroupLayout.LEADING)
						.add(
								layout
										.createSequentialGroup()
										.addContainerGap()
										.add(
												layout
														.createParallelGroup(
																org.jdesktop.layout.GroupLayout.LEADING,
																false)
														.add(
																statusPanel,
																org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
																org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
																Short.MAX_VALUE)
														.add(
																panelControl,
																org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
																477,
																Short.MAX_VALUE))
										.addPreferredGap(
												org.jdesktop.layout.LayoutStyle.RELATED)
										.add(
												layout
														.createParallelGroup(
																org.jdesktop.layout.GroupLayout.TRAILING)
														.add(
																layout
																		.createSequentialGroup()
																		.add(
																				motorPanel,
																				org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
																				org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
																				org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
																		.add(
																				62,
																				62,
																				62)
																		.add(
																				closeButton))
														.add(
																layout
																		.createParallelGroup(
																				org.jdesktop.layout.GroupLayout.LEADING,
																				false)
																		.add(
																				panelJog,
																				0,
																				333,
																				Short.MAX_VALUE)
																		.add(
																				movePanel,
																				0,
																				333,
																				Short.MAX_VALUE)
																		.add(
																				monitorPanel,
																				org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
																				org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
																				org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)))
										.addContainerGap(
												24,
												Short.MAX_VALUE)));
		layout
				.setVerticalGroup(layout
						.createParallelGroup(
								org.jdesktop.layout.GroupLayout.LEADING)
						.add(
								layout
										.createSequentialGroup()
										.addContainerGap()
										.add(
												layout
														.createParallelGroup(
																org.jdesktop.layout.GroupLayout.LEADING)
														.add(
																layout
																		.createSequentialGroup()
																		.add(monitorPanel,
																				org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
																				org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
																				org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
																		.add(6,
																				6,
																				6)
																		.add(movePanel,
																				org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
																				170,
																				org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
																		.addPreferredGap(
																				org.jdesktop.layout.LayoutStyle.RELATED)
																		.add(
																				panelJog,
																				org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
																				169,
																				org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
																		.add(
																				layout
																						.createParallelGroup(
																								org.jdesktop.layout.GroupLayout.LEADING)
																						.add(
																								layout
																										.createSequentialGroup()
																										.add(
																												25,
																												25,
																												25)
																										.add(
																												motorPanel,
																												org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
																												org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
																												org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
																						.add(
																								layout
																										.createSequentialGroup()
																										.add(
																												18,
																												18,
																												18)
																										.add(
																												closeButton))))
														.add(
																layout
																		.createSequentialGroup()
																		.add(
																				statusPanel,
																				org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
																				org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
																				org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
																		.addPreferredGap(
																				org.jdesktop.layout.LayoutStyle.RELATED)
																		.add(
																				panelControl,
																				org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
																				93,
																				org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)))
										.addContainerGap(
												org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
												Short.MAX_VALUE)));
		pack();
	}// GEN-END:initComponents

	private void enableJogCheckBoxActionPerformed(
			java.awt.event.ActionEvent evt) {// GEN-FIRST:event_enableJogCheckBoxActionPerformed
		handleEnableJogCheckBox();
	}// GEN-LAST:event_enableJogCheckBoxActionPerformed

	private void enableJogCheckBox1ActionPerformed(
			java.awt.event.ActionEvent evt) {// GEN-FIRST:event_enableJogCheckBox1ActionPerformed
		handleEnableJogCheckBox();
	}// GEN-LAST:event_enableJogCheckBox1ActionPerformed

	private void disableAmpButtonActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_disableAmpButtonActionPerformed
		disableAmpRadioButton_actionPerformed();
	}// GEN-LAST:event_disableAmpButtonActionPerformed

	private void enableAmpButtonActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_enableAmpButtonActionPerformed
		enableAmpRadioButton_actionPerformed();
	}// GEN-LAST:event_enableAmpButtonActionPerformed

	/**
	 * Enter moves focus through velocity, acceleration and deceleration, then to Move NEG.
	 */
	private void velocityLimitTextFieldActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_velocityLimitTextFieldActionPerformed
		// enter was hit changes the focus to the next process variable
		maxAccelTextField.requestFocus();
	}// GEN-LAST:event_velocityLimitTextFieldActionPerformed

	private void maxAccelTextFieldActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_maxAccelTextFieldActionPerformed
		// enter was hit changes the focus to the next process variable
		maxDecelTextField.requestFocus();
	}// GEN-LAST:event_maxAccelTextFieldActionPerformed

	private void maxDecelTextFieldActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_maxDecelTextFieldActionPerformed
		// enter was hit changes the focus to the next process variable
		moveNegButton.requestFocus();
	}// GEN-LAST:event_maxDecelTextFieldActionPerformed

	/**
	 * Presses are ignored while a move runs, so key auto-repeat does not start it again. Releasing
	 * Alt, as well as N, stops the move, since either key of Alt-N can be released first.
	 */
	private void moveNegButtonKeyPressed(java.awt.event.KeyEvent evt) {// GEN-FIRST:event_moveNegButtonKeyPressed
		// ignore the key while a move is already in progress
		if (m_jogInProgress) {
			return;
		}

		if (((evt.getKeyCode() == java.awt.event.KeyEvent.VK_N) && evt.isAltDown())
				|| (evt.getKeyCode() == java.awt.event.KeyEvent.VK_SPACE) || (evt.getKeyCode() == java.awt.event.KeyEvent.VK_ENTER)) {
			move(NEGATIVE_DIRECTION);
		}
	}// GEN-LAST:event_moveNegButtonKeyPressed

	private void moveNegButtonKeyReleased(java.awt.event.KeyEvent evt) {// GEN-FIRST:event_moveNegButtonKeyReleased
		// releasing the mnemonic, alt, space or enter stops the move
		if (((evt.getKeyCode() == java.awt.event.KeyEvent.VK_N) || (evt.getKeyCode() == java.awt.event.KeyEvent.VK_ALT) || (evt
				.getKeyCode() == java.awt.event.KeyEvent.VK_SPACE) || (evt.getKeyCode() == java.awt.event.KeyEvent.VK_ENTER))
				&& m_jogInProgress) {
			moveStop();
		}
	}// GEN-LAST:event_moveNegButtonKeyReleased

	/**
	 * Only the left button starts a move. Releasing any button still calls moveStop, which does
	 * nothing unless a move is running.
	 */
	private void moveNegButtonMousePressed(java.awt.event.MouseEvent evt) {// GEN-FIRST:event_moveNegButtonMousePressed
		// only the left mouse button starts a move
		if (evt.getButton() != MouseEvent.BUTTON1) {
			return;
		}

		if (moveNegButton.isEnabled() && !m_inhibitGuiEvents)// validate the button and not inhibited
		{
			move(NEGATIVE_DIRECTION);
		}
	}// GEN-LAST:event_moveNegButtonMousePressed

	private void moveNegButtonMouseReleased(java.awt.event.MouseEvent evt) {// GEN-FIRST:event_moveNegButtonMouseReleased
		if (!moveNegButton.isEnabled()) {
			// if we get here then this button is disabled and we are not going to process
			// it
			return;
		}

		moveStop();
	}// GEN-LAST:event_moveNegButtonMouseReleased

	private void movePosButtonKeyPressed(java.awt.event.KeyEvent evt) {// GEN-FIRST:event_movePosButtonKeyPressed
		// ignore the key while a move is already in progress
		if (m_jogInProgress) {
			return;
		}

		if (((evt.getKeyCode() == java.awt.event.KeyEvent.VK_P) && evt.isAltDown())
				|| (evt.getKeyCode() == java.awt.event.KeyEvent.VK_SPACE) || (evt.getKeyCode() == java.awt.event.KeyEvent.VK_ENTER)) {
			move(POSITIVE_DIRECTION);
		}
	}// GEN-LAST:event_movePosButtonKeyPressed

	private void movePosButtonKeyReleased(java.awt.event.KeyEvent evt) {// GEN-FIRST:event_movePosButtonKeyReleased
		// releasing the mnemonic, alt, space or enter stops the move
		if (((evt.getKeyCode() == java.awt.event.KeyEvent.VK_P) || (evt.getKeyCode() == java.awt.event.KeyEvent.VK_ALT) || (evt
				.getKeyCode() == java.awt.event.KeyEvent.VK_SPACE) || (evt.getKeyCode() == java.awt.event.KeyEvent.VK_ENTER))
				&& m_jogInProgress) {
			moveStop();
		}
	}// GEN-LAST:event_movePosButtonKeyReleased

	private void movePosButtonMousePressed(java.awt.event.MouseEvent evt) {// GEN-FIRST:event_movePosButtonMousePressed
		// only the left mouse button starts a move
		if (evt.getButton() != MouseEvent.BUTTON1) {
			return;
		}

		if (movePosButton.isEnabled() && !m_inhibitGuiEvents)// validate the button and not inhibited
		{
			move(POSITIVE_DIRECTION);
		}
	}// GEN-LAST:event_movePosButtonMousePressed

	private void movePosButtonMouseReleased(java.awt.event.MouseEvent evt) {// GEN-FIRST:event_movePosButtonMouseReleased
		if (!movePosButton.isEnabled()) {
			// if we get here then this button is disabled and we are not going to process
			// it
			return;
		}

		moveStop();
	}// GEN-LAST:event_movePosButtonMouseReleased

	private void jogTextFieldActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_jogTextFieldActionPerformed
	}// GEN-LAST:event_jogTextFieldActionPerformed

	private void jogNegButtonKeyPressed(java.awt.event.KeyEvent evt) {// GEN-FIRST:event_jogNegButtonKeyPressed
		// ignore the key while a jog is already in progress
		if (m_jogInProgress) {
			return;
		}

		if (((evt.getKeyCode() == java.awt.event.KeyEvent.VK_N) && evt.isAltDown())
				|| (evt.getKeyCode() == java.awt.event.KeyEvent.VK_SPACE) || (evt.getKeyCode() == java.awt.event.KeyEvent.VK_ENTER)) {
			jog(false);
		}
	}// GEN-LAST:event_jogNegButtonKeyPressed

	private void jogNegButtonKeyReleased(java.awt.event.KeyEvent evt) {// GEN-FIRST:event_jogNegButtonKeyReleased
		if (((evt.getKeyCode() == java.awt.event.KeyEvent.VK_N) || (evt.getKeyCode() == java.awt.event.KeyEvent.VK_ALT) || (evt
				.getKeyCode() == java.awt.event.KeyEvent.VK_SPACE) || (evt.getKeyCode() == java.awt.event.KeyEvent.VK_ENTER))
				&& m_jogInProgress) {
			jogStop();
		}
	}// GEN-LAST:event_jogNegButtonKeyReleased

	private void jogNegButtonMousePressed(java.awt.event.MouseEvent evt) {// GEN-FIRST:event_jogNegButtonMousePressed
		// Any mouse button starts a jog; only the move buttons check for the left button.
		if (jogNegButton.isEnabled() && !m_inhibitGuiEvents)// validate the button and not inhibited
		{
			jog(false);
		}
	}// GEN-LAST:event_jogNegButtonMousePressed

	private void jogNegButtonMouseReleased(java.awt.event.MouseEvent evt) {// GEN-FIRST:event_jogNegButtonMouseReleased
		if (!jogNegButton.isEnabled()) {
			// if we get here then this button is disabled and we are not going to process
			// it
			return;
		}

		// jogStop sends a zero command even when no jog is running.
		jogStop();
	}// GEN-LAST:event_jogNegButtonMouseReleased

	private void jogPosButtonKeyPressed(java.awt.event.KeyEvent evt) {// GEN-FIRST:event_jogPosButtonKeyPressed
		// ignore the key while a jog is already in progress
		if (m_jogInProgress) {
			return;
		}

		if (((evt.getKeyCode() == java.awt.event.KeyEvent.VK_P) && evt.isAltDown())
				|| (evt.getKeyCode() == java.awt.event.KeyEvent.VK_SPACE) || (evt.getKeyCode() == java.awt.event.KeyEvent.VK_ENTER)) {
			jog(true);
		}
	}// GEN-LAST:event_jogPosButtonKeyPressed

	private void jogPosButtonKeyReleased(java.awt.event.KeyEvent evt) {// GEN-FIRST:event_jogPosButtonKeyReleased
		if (((evt.getKeyCode() == java.awt.event.KeyEvent.VK_P) || (evt.getKeyCode() == java.awt.event.KeyEvent.VK_ALT) || (evt
				.getKeyCode() == java.awt.event.KeyEvent.VK_SPACE) || (evt.getKeyCode() == java.awt.event.KeyEvent.VK_ENTER))
				&& m_jogInProgress) {
			jogStop();
		}
	}// GEN-LAST:event_jogPosButtonKeyReleased

	private void jogPosButtonMousePressed(java.awt.event.MouseEvent evt) {// GEN-FIRST:event_jogPosButtonMousePressed
		if (jogPosButton.isEnabled() && !m_inhibitGuiEvents)// validate the button and not inhibited
		{
			jog(true);
		}
	}// GEN-LAST:event_jogPosButtonMousePressed

	private void jogPosButtonMouseReleased(java.awt.event.MouseEvent evt) {// GEN-FIRST:event_jogPosButtonMouseReleased
		if (!jogPosButton.isEnabled()) {
			// if we get here then this button is disabled and we are not going to process
			// it
			return;
		}

		jogStop();
	}// GEN-LAST:event_jogPosButtonMouseReleased

	private void invertMotorCheckBoxActionPerformed(
			java.awt.event.ActionEvent evt) {// GEN-FIRST:event_invertMotorCheckBoxActionPerformed
		invertMotorCheckBox_actionPerformed();
	}// GEN-LAST:event_invertMotorCheckBoxActionPerformed

	private void closeButtonActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_closeButtonActionPerformed
		super.closeButton_actionPerformed();
	}// GEN-LAST:event_closeButtonActionPerformed

	private void status3ComboBoxActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_status3ComboBoxActionPerformed
		status3ComboBox_actionPerformed();
	}// GEN-LAST:event_status3ComboBoxActionPerformed

	private void status2ComboBoxActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_status2ComboBoxActionPerformed
		status2ComboBox_actionPerformed();
	}// GEN-LAST:event_status2ComboBoxActionPerformed

	private void status1ComboBoxActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_status1ComboBoxActionPerformed
		status1ComboBox_actionPerformed();
	}// GEN-LAST:event_status1ComboBoxActionPerformed

	private void clearPositionButtonActionPerformed(
			java.awt.event.ActionEvent evt) {// GEN-FIRST:event_clearPositionButtonActionPerformed
		clearPositionButton_actionPerformed();
	}// GEN-LAST:event_clearPositionButtonActionPerformed

	private void clearFaultsButtonActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_clearFaultsButtonActionPerformed
		clearFaultsButton_actionPerformed();
	}// GEN-LAST:event_clearFaultsButtonActionPerformed

	private void resetButtonActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_resetButtonActionPerformed
		resetButton_actionPerformed();
	}// GEN-LAST:event_resetButtonActionPerformed

	private void errorLogButtonActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_errorLogButtonActionPerformed
		// show the error log centered on this screen
		MainApplication.mainFrame.errorLogScreen.pack();
		MainApplication.mainFrame.errorLogScreen.setLocation(Utility.getCenterScreenLoc(getSize(),
				MainApplication.mainFrame.errorLogScreen.getSize(), getLocation()));

		MainApplication.mainFrame.errorLogScreen.show();
	}// GEN-LAST:event_errorLogButtonActionPerformed

}
