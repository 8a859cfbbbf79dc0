/*
 * Shows live status of the amplifier in MainApplication.progMgr.ampInUse and lets the user enable,
 * disable, jog, move, zero position, clear faults, reset and hold a brake output released. A 200
 * ms monitor timer requests parameters; CommandCompleteObserver accepts only replies whose ids it
 * can remove from sendList and routes them through handleCommandComplete to the three monitor
 * slots and the data logger. A 400 ms event timer sends nothing and repaints status rows from
 * locally cached values. show() must come first: it registers observers and runs finishShow now or
 * after a CVM status reply, and finishShow reads parameters, builds the monitor arrays and starts
 * both timers.
 */
package com.peltetro.cme2;

import com.peltetro.cmebase.AmplifierCmdUtils;
import com.peltetro.cmebase.CommCommand;
import com.peltetro.cmebase.CvmCommand;
import com.peltetro.cmebase.OutputPin;
import com.peltetro.util.AmplifierConstants;
import com.peltetro.util.GuiUtilities;
import com.peltetro.util.MyDouble;
import com.peltetro.util.MyFloat;
import com.peltetro.util.Unit;
import com.peltetro.util.Utility;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.ParseException;
import java.util.Observable;
import java.util.Observer;

import javafx.util.Pair;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.Timer;
import javax.swing.WindowConstants;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

/**
 * Control panel screen: amplifier status, enable/disable, jog/move and
 * monitoring of selected parameters.
 */
public class ControlsPanel extends CME2Frame
{
	/**
	 * Registered on the amplifier's commandCompleteNotifier in show() and removed in dispose(); it
	 * is the path by which replies to commands recorded in sendList reach handleCommandComplete or
	 * commandFailed.
	 */
	protected CommandCompleteObserver commandCompleteObserver = new CommandCompleteObserver(); 

	/** network type */
	private int networkType;

	/**
	 * Points at enableJogCheckBox, inside the move panel, while position mode is set up, and at
	 * enableJogCheckBox1, inside the jog panel, otherwise; setJogMode, enableJogControls and
	 * setAutoTuneMode read whichever box it currently names.
	 */
	private JCheckBox jogCheckBoxInUse;

	/** Last read mtr enc status */
	private int m_mtrEncStatus;
	/** Last read pos enc status */
	private int m_posEncStatus;	
	/**
	 * Set from bit 0 of each CVM status reply and cleared by show() and the Disable button; while
	 * true, jog controls stay disabled and setJogMode skips writing parameter 2 in current modes.
	 */
	private boolean m_CVMRunnig = false;
	/**
	 * Set by show() when finishShow is deferred until a CVM status reply arrives;
	 * handleCvmCmdComplete then runs finishShow, which clears the flag first so later status
	 * replies do not repeat it.
	 */
	private boolean m_needToFinishShow = false;

	/**
	 * Passed by the move buttons to move() as the text written to parameter 202 with units code 0,
	 * so a move button always sends +1 or -1 rather than a user-entered distance.
	 */
	private final String POSITIVE_DIRECTION = "1";
	private final String NEGATIVE_DIRECTION = "-1";
	/**
	 * Desired state used for trajectory moves, read from features.getDesiredStateTrajectoryGen()
	 * in finishShow; setJogMode applies it in position modes and move() switches to it when the
	 * working state is not already a trajectory state.
	 */
	private short m_desiredStateTrajectory = 0;
	/**
	 * The three trajectory strings hold the last text accepted in the move panel's fields;
	 * validators write them back into a field when input is rejected and record them as the old
	 * value in each undo entry.
	 */
	private String m_trajectoryVelocity;
	private String m_trajectoryMaxAccel;
	private String m_trajectoryMaxDecel;
	/**
	 * Units code and label for acceleration and deceleration, both taken from Unit in
	 * readAllParameters and used for parameters 204 and 205 in every send, cache read and
	 * validation.
	 */
	private short m_trajectoryAccelDecelUnits;
	private String m_trajectoryAccelDecelUnitsString;
	/**
	 * Snapshot of parameters 203, 204, 205, 202 and 200 taken by move() before it overwrites them;
	 * moveStop writes each one back to the amplifier and to the local cache.
	 */
	private String m_savedTrajectoryVelocity;
	private String m_savedTrajectoryAccel;
	private String m_savedTrajectoryDecel;
	private String m_savedTrajectoryPosition;
	/**
	 * Also refreshed from the cache by finishShow and by the Enable and Disable handlers, which
	 * send it back as parameter 200 on trajectory-capable amplifiers.
	 */
	private String m_savedTrajectoryConfig;
	/**
	 * Working desired state captured when jog is switched on and restored by setJogMode when it is
	 * switched off; it is 0 until jog has been enabled once.
	 */
	private short m_savedWorkingDesiredState = 0;

	/** constants for the combo box status selections */
	private static final int DISABLED_INDEX = 0;
	/**
	 * One bit per monitor slot, set in activeStatus when the slot selects anything other than
	 * index 0; handleCommandComplete calls updateStatusInfo only while some bit is set, e.g. slots
	 * 1 and 3 active give 0x001 | 0x008 = 0x009.
	 */
	private static final byte STATUS_1_MASK = (byte) 0x001;
	private static final byte STATUS_2_MASK = (byte) 0x004;
	private static final byte STATUS_3_MASK = (byte) 0x008;
	/** mask used to determine which status ComboBoxes are active */
	private byte activeStatus = 0;

	/**
	 * Fractions of an amplifier limit used as the starting jog or move value; setUpCurrentMode
	 * multiplies parameter 34 by 0.1, so a cached 10.0 starts the jog field at 1.0, and the move
	 * panel uses 0.05 of parameter 203 and 0.2 of parameters 204 and 205.
	 */
	private final double DEFAULT_JOG_CURRENT_CONVERSION = 0.1;
	private final double DEFAULT_JOG_SPEED_CONVERSION = 0.05;
	private final double DEFAULT_JOG_ACCEL_CONVERSION = 0.2;

	/** array of ids that correspond to parameters placed in status lists */
	private short[] paramIdArray = null;
	/** array of parameter units strings placed in status labels */
	private String[] unitStringsArray = null;
	/** array of parameter unit values placed into status units array */
	private short[] unitValuesArray = null;
	/** array of ids that correspond to the enabled status parameters */
	private short[] statusSettingsArray = new short[3];
	/** array of parameter names placed in status list labels */
	private String[] comboBoxStrings = null;

	/** Last read event status */
	private int m_eventStatus;
	/** Last read fault latch */
	private int m_faultLatch;
	/**
	 * Set in finishShow when bit 0x100 of features.getAvailableFaults() is set; the event timer
	 * calls handleMotorPhaseStatus only while it is true.
	 */
	private boolean m_motorPhaseSupported = false;
	
	/**
	 * Slot indices shared by statusSettingsArray, the grouped label arrays and the StickySettings
	 * keys that persist each slot's selection.
	 */
	private static final int STATUS_1_INDEX = 0;
	private static final int STATUS_2_INDEX = 1;
	private static final int STATUS_3_INDEX = 2;

	/**
	 * Cached value of parameter 36, updated by updateGUI and basicSetupChanged;
	 * operatingModeChanged and setJogMode group its values into current, velocity and position
	 * handling, and the value 5 also freezes the jog checkbox in setJogButtonEnabled.
	 */
	private short m_opMode;
	/**
	 * Desired state seen on the previous event tick; checkDesiredState treats any difference as an
	 * outside change and switches jog off, which is why setJogMode updates it after its own
	 * change.
	 */
	private short m_previousDesiredState;
	/**
	 * Velocity units label and codes from Unit, read in readAllParameters; m_speedUnits serves the
	 * jog panel in velocity mode and m_trajectorySpeedUnits serves parameter 203 in the move
	 * panel.
	 */
	private String m_speedText;
	private short m_speedUnits;
	private short m_trajectorySpeedUnits;
	/**
	 * Digit counts used by MyDouble.toString when fields are filled or re-rendered; each is picked
	 * from a Unit constant according to the units code in setUpCurrentMode, setUpVelocityMode or
	 * setUpPositionMode.
	 */
	private int m_jogRateDecimalPlaces;
	private int m_trajectoryVelocityDecimalPlaces;
	private int m_trajectoryAccelDecelDecimalPlaces;
	/**
	 * Selected index of each monitor combo box, loaded from StickySettings in setupArrayData and
	 * written back there by each slot handler.
	 */
	private int m_status1Index;
	private int m_status2Index;
	private int m_status3Index;
	/**
	 * Button captions used in current mode, set to "Neg" and "Pos" by readAllParameters; velocity
	 * mode writes its own "Jog NEG" and "Jog POS" captions instead.
	 */
	private String m_jogNegButtonText;
	private String m_jogPosButtonText;
	/**
	 * Last accepted jog magnitude as text; jog() sends it as is for the positive direction and
	 * negated for the negative one.
	 */
	private String m_jogRate;
	/**
	 * Parameter written by jog() and jogStop(): 2 with units 37 in current mode, 47 with
	 * m_speedUnits in velocity mode; setUpPositionMode changes only the units, to
	 * m_trajectorySpeedUnits.
	 */
	private short m_jogRateParamId;
	private short m_jogRateUnits;
	/** number of milliseconds for the paramMonitorTimer rate */
	private static final int MONITOR_TIMER_RATE = 200;
	/** number of milliseconds for the eventStatusTimer rate */
	private static final int EVENT_STATUS_TIMER_RATE = 400;
	/** number of samples used to average the current data */
	private static final int AVERAGED_CURRENT_SAMPLES = 8;
	/** average array index for drive Current data **/
	private int avg_Array_Index= 0;
	/**array to hold current data **/
	private double [] AvgArray = null;
	/**
	 * True while auto tune runs, as set by setAutoTuneMode; a CVM "not running" reply re-enables
	 * jog and zero-position controls only when this is false.
	 */
	private boolean m_autoTuneInProgress = false;
	/**
	 * True from the start of a jog or move until its stop; key-press handlers ignore auto-repeat
	 * while set, moveStop does nothing while clear, and the event timer stops motion when neither
	 * direction button has focus.
	 */
	private boolean m_jogInProgress = false;	
	/** Object for handling axis status timer events. */
	private Timer m_eventStatusTimer;
	
	/**
	 * Icons loaded from image files in show(), so they are null until the window has been shown
	 * once.
	 */
	private ImageIcon redLed;
	private ImageIcon greenLed;
	private ImageIcon yellowLed;

	/** masks for status */
	private int [] statusMasks = {0x1000, 0x0800, 0x8000};
	/** masks for limit switches */
	private int [] limitSwitchMasks = {0x200, 0x400};
	/** text strings for limit switches active status */
	private String [] activeLimitSwitchText = {" Active", " Active"};
	/** text strings for limit switches not active status */
	private String [] notActiveLimitSwitchText = {" Not Active", " Not Active"};
	/** text strings for active status */
	private String [] activeStatusText = {" Not Enabled", " Not Enabled", " Not Active"};
	/** text strings for not active status */
	private String [] notActiveStatusText = {" Enabled", " Enabled", " Active"};
	
	
	/** Components grouped by status slot so they can be updated by index */
	private JLabel[] ledLabels;
	/**
	 * Index 0 is the positive limit and 1 the negative one, matching limitSwitchMasks and the two
	 * limit-switch text arrays.
	 */
	private JLabel[] limitSwitchLedLabels;
	private JLabel[] statusLabels;
	private JLabel[] limitSwitchLabels;
	/**
	 * Index i of these three arrays is monitor slot i, matching statusSettingsArray and the
	 * STATUS_n_INDEX constants.
	 */
	private JComboBox[] statusComboBoxArray;
	private JLabel[] statusUnitLabelsArray;
	private JLabel[] statusValueArray;

	/** motion abort configuration of each input line */
	private int[] motionAbortInputs = new int [26];
	/** array of input config parameters */
	private short[] inputParamIds;
	/** if can't use io line with motion abort */
	private final int NOT_MOTION_ABORT = -1;
	/** if input line is motion abort on low */
	private final int MOTION_ABORT_LO = 0;
	/** if input line is motion abort on high */
	private final int MOTION_ABORT_HI = 1;	
    /** Object for logging monitored data */
    private MonitorDataLogger dataLogger = null;
    
    /**
     * Caption and tooltip pairs that setLoggingButtonText swaps according to
     * dataLogger.isLogging().
     */
    private static final String START_LOGGING = "Start Logging";
    private static final String STOP_LOGGING = "Stop Logging";
    private static final String START_LOGGING_TOOLTIP = "Begin logging monitored data to csv file";
    private static final String STOP_LOGGING_TOOLTIP = "End logging monitored data";
	/** parameter id and output pin configured for brake release,
	 * or null if not found */
	private Pair<Short, OutputPin> brakeOutput = null;
	/** true while a press of the release brake button has toggled the output */
	private boolean m_brakePressToggled = false;
	
	/** Creates new ControlsPanel */
	public ControlsPanel()
	{
		// Both timers are created here but not started; finishShow and refreshScreen start them.
		screenName = "Control Panel";
		m_paramMonitorTimer = new javax.swing.Timer(MONITOR_TIMER_RATE,
													new MonitorTimerListener());
		m_eventStatusTimer = new javax.swing.Timer(EVENT_STATUS_TIMER_RATE,
												   new EventStatusTimerListener());
		// Components must exist before myInit, which copies them into the slot arrays; calling
		// myInit first would fill those arrays with nulls.
		initComponents();
		myInit();
	}

	/**
	 * handle any necc initialization
	 */
	private void myInit()
	{
		// A failure in the base jbInit is printed and ignored, so construction always continues to
		// the component setup below.
		try
		{
			super.jbInit();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}

		// The control-program label gets leading padding built from GuiUtilities.getGridInsets(9),
		// replacing the text set in initComponents.
		String s = Utility.getInsets(GuiUtilities.getGridInsets(9));
		cvmLabel.setText(s +" Control Program:");

		// Until an operating mode is applied, the jog panel's checkbox is the one in use.
		jogCheckBoxInUse = enableJogCheckBox1;

		// Fault and warning indicators take icons 0 and 2 from basicPane and start disabled; the
		// event timer enables them when fault or warning bits appear.
		faultLEDLabel.setIcon(basicPane.getIcon(0));
		faultLEDLabel.setEnabled(false);
		warningLEDLabel.setIcon(basicPane.getIcon(2));
		warningLEDLabel.setEnabled(false);

		// Order matters: index i of ledLabels and statusLabels pairs with statusMasks[i],
		// activeStatusText[i] and notActiveStatusText[i] in setStatusIndicatorsActive.
		ledLabels = new JLabel[]{ledSoftwareEnable, ledHardwareEnable, ledMotorOutput};
		limitSwitchLedLabels = new JLabel [] {ledPositiveLimit, ledNegativeLimit};
		statusLabels = new JLabel[]{softwareEnableStatus, hardwareEnableStatus, motorOutputStatus};
		limitSwitchLabels = new JLabel [] {positiveLimitStatus, negativeLimitStatus};
		statusComboBoxArray = new JComboBox[]{status1ComboBox, status2ComboBox, status3ComboBox};
		statusUnitLabelsArray = new JLabel[]{status1Units, status2Units, status3Units};
		statusValueArray = new JLabel[]{status1Value, status2Value, status3Value};
		
        //create the data logger
        dataLogger = new MonitorDataLogger(this);
	}

	/**
	 * Handle any necc processing after the axis number has changed
	 */
	@Override
	public void axisNumberChanged()
	{
		// Does nothing while hidden; when shown, the brake output search and the whole of
		// finishShow are rerun for the new axis, which rereads parameters and restarts the timers.
		if(isVisible())
		{
			setReleaseBrakeStatus();
			finishShow();
			setTitle(getTitle());
			enableAmpButton.requestFocus();
		}
	}

	/**
	 * set to auto tune mode
	 */
	public void setAutoTuneMode(boolean auto)
	{
		// The flag is stored so finishShow and CVM replies can reapply it later; the jog text
		// field and direction buttons are touched only when the in-use checkbox is ticked.
		m_autoTuneInProgress = auto;
		setJogButtonEnabled(!auto);
		resetButton.setEnabled(!auto);
		clearPositionButton.setEnabled(!auto);
		if(jogCheckBoxInUse.isSelected())
		{
			jogNegButton.setEnabled(!auto);
			jogPosButton.setEnabled(!auto);
			jogTextField.setEnabled(!auto);
		}
	}

	/**
	 * Enables both jog checkboxes, except in operating mode 5, where only the checkbox in use is
	 * disabled and the argument is not used.
	 */
	private void setJogButtonEnabled(boolean enabled)
	{
		if (m_opMode == 5)
		{
			jogCheckBoxInUse.setEnabled(false);
			return;
		}
		enableJogCheckBox.setEnabled(enabled);
		enableJogCheckBox1.setEnabled(enabled);
	}

	/**
	 * Check if all the move parameter values are valid
	 * @return false if any of the parameters are invalid
	 */
	private boolean checkAllMoveParamsValid()
	{
		// Validates in order velocity, acceleration, deceleration and stops at the first failure
		// with focus on that field; velocity is rechecked only when its text differs from the last
		// accepted value, while acceleration and deceleration are always rechecked.
		if(m_trajectoryVelocity.compareTo(velocityLimitTextField.getText()) != 0)
		{
			if(!velocityLimitTextField_valueChanged())
			{
				velocityLimitTextField.requestFocus();
				return false;
			}
		}
		if(!maxAccelTextField_valueChanged())
		{
			maxAccelTextField.requestFocus();
			return false;
		}
		if(!maxDecelTextField_valueChanged())
		{
			maxDecelTextField.requestFocus();
			return false;
		}
		return true;
	}

	/**
	 * Check if all the jog parameter values are valid
	 * @return false if any of the parameters are invalid
	 */
	private boolean checkAllJogParamsValid()
	{
		// The jog value is re-validated only if its text differs from m_jogRate; an unchanged
		// value goes straight to the warning check.
		if(jogTextField.getText().compareTo(m_jogRate) != 0)
		{
			if(!jogTextField_valueChanged())
			{
				jogTextField.requestFocus();
				return false;
			}
		}
		// check if value is in the parameter warning window		
		if(MainApplication.progMgr.ampInUse.getWorkingDesiredState() == 1)
		{
			// The warning window is consulted only when the working desired state is 1; a non-null
			// message is shown, the field is reset to m_jogRate and the jog does not start.
			String result = MainApplication.progMgr.ampInUse.isInWarningWindow(m_jogRateParamId,
				jogTextField.getText(),m_jogRateUnits);
			if(result != null)
			{
				CmeMsgBox.displayWarningDialog(this,
					result,"Parameter Value Warning");
				jogTextField.setText(m_jogRate);
				jogTextField.requestFocus();
				return false;
			}
		}
		return true;
	}

	/**
	 * check if the observed parameter is on the activePanel
	 * and display its new value
	 * @param paramId id of updated parameter
	 * @param newValue - new value of the updated parameter
	 */
	@Override
	protected void updateGUI(short paramId, String newValue) {
		// On motion-abort-capable amplifiers, an id found in inputParamIds is handled as input
		// configuration and returns here, so such an id never reaches the switch below.
		if(MainApplication.progMgr.ampInUse.features.isMotionAbortCapable()) {
			// check if a io config param
			int index = checkForParamIoCfg(paramId);
			if(index != NOT_MOTION_ABORT) {
				// yes this is a io cfg param
				handleIoCfgParam(index, Short.parseShort(newValue));
				return;
			}
		}
		switch(paramId) {
			case 36:
				// operating mode changed
				m_opMode = Short.parseShort(newValue);
				operatingModeChanged();
				break;
			case 78:
				// motor output direction
				invertMotorCheckBox.setSelected((Short.parseShort(newValue) == 1));
				break;
			// Ids 166 and 348 are both treated as the input line state word; handling it also sets
			// okToSendTimerCmd, which lets the monitor timer send its next batch of requests.
			case 166:
			case 348: {
				// input line states
				updateIoLineState(Integer.parseInt(newValue));
				okToSendTimerCmd = true;
				} break;
			default:
				break;
		}
	}
	
	private int checkForParamIoCfg(short paramId) {
		// Linear search of inputParamIds, which show() must have filled; the index found is also
		// used as the line index into motionAbortInputs.
		for(int i = 0 ; i < inputParamIds.length ; i++) {
			if(paramId == inputParamIds[i]) {
				return i;
			}
		}
		// -1 doubles as the not-found result, so callers compare against NOT_MOTION_ABORT.
		return NOT_MOTION_ABORT;
	}

	/**
	 * update display of input line status
	 * @param lineStates bit field of the input line states
	 */
	private void updateIoLineState(int lineStates) {
		// Decides the motion abort LED from the line states and the per-line configuration that
		// handleIoCfgParam stores in motionAbortInputs; a line set to NOT_MOTION_ABORT is never
		// examined.
		if(!MainApplication.progMgr.ampInUse.features.isMotionAbortCapable()) {
			return;
		}
		boolean motionAborted = false;
		int state;
		// check states and set if any are motion aborted
		for(int i = 0 ; i < motionAbortInputs.length ; i++) {
			switch(motionAbortInputs[i]) {
				case MOTION_ABORT_LO:
					// The line's bit is isolated with AmplifierConstants.inputLineMasks[i] and
					// shifted by i; for an active-low line a result of 0 counts as an abort, and
					// for an active-high line a result of 1 does.
					state = (lineStates & AmplifierConstants.inputLineMasks[i]) >> i;
					if(state == 0) {
						// io line is low on motion abort
						motionAborted = true;
					}
					break;
				case MOTION_ABORT_HI:
					state = (lineStates & AmplifierConstants.inputLineMasks[i]) >> i;
					if(state == 1) {
						// io line is high on motion abort
						motionAborted = true;
					}
					break;
				default:
					break;
			}
		}
		// LED colour when aborted: yellow if the cached parameter 36 is a current state, red if
		// the working desired state is a non-zero state other than current, and yellow in every
		// other case, including a working state of 0.
		short flashState = Short.parseShort(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 36, (short) 0));
		short ramState = MainApplication.progMgr.ampInUse.getWorkingDesiredState();
		if(motionAborted) {
			// there is a motion abort on
			if(AmplifierConstants.isDesiredStateCurrent(flashState)) {
				// the amp is in current in the flash
				ledMotionAbort.setIcon(yellowLed);
			}
			else if(!AmplifierConstants.isDesiredStateCurrent(ramState) &&
						(ramState != 0)) {
				// amp is not in current and we have a measured value
				ledMotionAbort.setIcon(redLed);
			}
			else {
				// don't know if we can send to current yet
				ledMotionAbort.setIcon(yellowLed);
			}
			motionAbortStatus.setText(" Active");
		}
		else {
			// No configured line is in its abort state, so the row shows green.
			ledMotionAbort.setIcon(greenLed);
			motionAbortStatus.setText(" Not Active");
		}
	}
	
	/**
	 * Bits 12 and up of the value hold an axis number, which must equal this axis; the code left
	 * after clearing bits 0x3000 selects the setting. Example: 0x1014 on axis 1 gives axis 1 and
	 * code 0x14 = 20, so the line becomes MOTION_ABORT_HI; code 21 gives MOTION_ABORT_LO and
	 * anything else NOT_MOTION_ABORT.
	 */
	private void handleIoCfgParam(int index, short newValue) {
		int axisNum = newValue & 0x3000;
		// get the axis number from the btyes
		axisNum = newValue >> 12;
		if(axisNum != MainApplication.progMgr.ampInUse.getAxisNumber()) {
			// not for this axis
			motionAbortInputs[index] = NOT_MOTION_ABORT;
			return;
		}
		// bits are setting for this axis strip out axis bits
		newValue &= ~0x3000;
		// Only codes 20 and 21 are mapped; all other codes mark the line as not used for motion
		// abort.
		switch(newValue) {
			case 20:
				motionAbortInputs[index] = MOTION_ABORT_HI;
				break;
			case 21:
				motionAbortInputs[index] = MOTION_ABORT_LO;
				break;
			default:
				motionAbortInputs[index] = NOT_MOTION_ABORT;
				break;
		}

	}

	/**
	 * enable/disable jog functions based on jog check box and op mode
	 */
	private void enableJogControls()
	{
		// A running CVM program overrides the checkbox, so jog controls stay disabled however the
		// box is set.
		boolean enabled = jogCheckBoxInUse.isSelected();
		if(m_CVMRunnig)
		{
			enabled = false;
		}
		setJogStuffEnabled(enabled);
	}

	/**
	 * set enable status of jog stuff based on the parameter
	 * @param enable true or false to control jog stuff
	 */
	private void setJogStuffEnabled(boolean enable)
	{
		// Sets the jog panel's and the move panel's controls together, whichever panel is visible,
		// so the hidden panel is already in step when the mode changes.
		jogUnits.setEnabled(enable);
		jogLabel.setEnabled(enable);
		jogTextField.setEnabled(enable);
		jogNegButton.setEnabled(enable);
		jogPosButton.setEnabled(enable);
		accelLabel.setEnabled(enable);
		velLabel.setEnabled(enable);
		velocityLimitTextField.setEnabled(enable);
		maxAccelTextField.setEnabled(enable);
		velocityLimitUnitsLabel.setEnabled(enable);
		maxAccelUnitsLabel.setEnabled(enable);
		maxDecelTextField.setEnabled(enable);
		maxDecelUnitsLabel.setEnabled(enable);
		decelLabel.setEnabled(enable);
		moveNegButton.setEnabled(enable);
		movePosButton.setEnabled(enable);
	}

	/**
	 * Handle the tasks necc to setup control screen GUI based on
	 * the new operating mode
	 */
	private void operatingModeChanged()
	{
		// The flag stops widget-change handlers from acting while panels are rebuilt; it is
		// cleared at the end even when a caller such as readAllParameters had set it beforehand.
		m_inhibitGuiEvents = true;
		switch(m_opMode)
		{
			// Modes 1-5 and 7 use the current-mode jog panel, 11-14 and 17 the velocity jog panel,
			// and 21-27, 30-37 and 40 the move panel; any other value falls back to current mode.
			// Example: mode 25 on an amplifier without trajectory support ends in
			// setUpVelocityMode.
			case 1:
			case 2:
			case 3:
			case 4:
			case 5:
			case 7:
				setUpCurrentMode();
				break;

			case 11:
			case 12:
			case 13:
			case 14:
			case 17:
				setUpVelocityMode();
				break;

			case 21:
			case 22:
			case 23:
			case 24:
			case 25:
			case 26:
			case 27:
			case 31:
			case 32:
			case 33:
			case 34:
			case 35:
			case 36:
			case 37:
				setUpPositionMode();
				break;
			case 30:
			case 40:
				setUpPositionMode();
				break;

			default:
				setUpCurrentMode();

		}
		// Network status is refreshed right away rather than waiting for the next event tick.
		checkNetworkStatus();
		m_inhibitGuiEvents = false;
	}

	/**
	 * Populate the GUI with the correct parameters for
	 * operation in position mode
	 */
	private void setUpPositionMode()
	{
		// Without trajectory support the position modes are driven through the velocity jog panel
		// instead.
		if(!MainApplication.progMgr.ampInUse.features.isAmpTrajectoryCapable())
		{
			setUpVelocityMode();
			return;
		}
		// The move panel carries its own Enable Jog checkbox, so that box becomes the one in use.
		jogCheckBoxInUse = enableJogCheckBox;
		panelJog.setVisible(false);
		motorPanel.setVisible(false);
		movePanel.setVisible(true);

		// In position mode the jog units follow the trajectory velocity units, and the digit
		// choices below test that code.
		m_jogRateUnits = m_trajectorySpeedUnits;
		velocityLimitUnitsLabel.setText(Unit.getTrajectoryVelocityUnitsString());

		// trajectory velocity
		double speed = DEFAULT_JOG_SPEED_CONVERSION * MyDouble.parseDouble(MainApplication.progMgr.ampInUse.
			getParameterLocalValue((short) 203, m_trajectorySpeedUnits));
		// Units code 79 takes the trajectory rpm digit count, any other the mm/s count. Example: a
		// cached parameter 203 of 2000 gives 0.05 × 2000 = 100 as the starting velocity text.
		if(m_jogRateUnits == 79)
		{
			m_trajectoryVelocityDecimalPlaces = Unit.decimalPlacesForTrajectoryRpm;
		}
		else
		{
			m_trajectoryVelocityDecimalPlaces = Unit.decimalPlacesForTrajectoryMMperSec;
		}
		m_trajectoryVelocity = MyDouble.toString(speed, m_trajectoryVelocityDecimalPlaces);
		velocityLimitTextField.setText(m_trajectoryVelocity);

		// trajectory acceleration
		speed = DEFAULT_JOG_ACCEL_CONVERSION * MyDouble.parseDouble(MainApplication.progMgr.ampInUse.
			getParameterLocalValue((short) 204, m_trajectoryAccelDecelUnits));
		// The acceleration digit count is also chosen from m_jogRateUnits, the velocity units, not
		// from m_trajectoryAccelDecelUnits; the default is 0.2 × parameter 204.
		if(m_jogRateUnits == 79)
		{
			m_trajectoryAccelDecelDecimalPlaces = Unit.deciamlPlacesForTracectoryRevPerSecPerSec;
		}
		else
		{
			m_trajectoryAccelDecelDecimalPlaces = Unit.deciamlPlacesForTracectoryMMPerSecPerSec;
		}
		m_trajectoryMaxAccel = MyDouble.toString(speed, m_trajectoryAccelDecelDecimalPlaces);
		maxAccelTextField.setText(m_trajectoryMaxAccel);

		// trajectory deceleration
		speed = DEFAULT_JOG_ACCEL_CONVERSION * MyDouble.parseDouble(MainApplication.progMgr.ampInUse.
			getParameterLocalValue((short) 205, m_trajectoryAccelDecelUnits));
		// Same choice for deceleration, whose default is 0.2 × parameter 205 read in the
		// acceleration units.
		if(m_jogRateUnits == 79)
		{
			m_trajectoryAccelDecelDecimalPlaces = Unit.deciamlPlacesForTracectoryRevPerSecPerSec;
		}
		else
		{
			m_trajectoryAccelDecelDecimalPlaces = Unit.deciamlPlacesForTracectoryMMPerSecPerSec;
		}
		m_trajectoryMaxDecel = MyDouble.toString(speed, m_trajectoryAccelDecelDecimalPlaces);
		maxDecelTextField.setText(m_trajectoryMaxDecel);
	}

	/**
	 * Set status of motor panel
	 */
	private void setMotorPanelStatus()
	{

		// Shown only for a brush motor whose motor encoder is not of the digital or analog type;
		// finishShow applies a stricter version that also hides the panel for steppers.
		motorPanel.setVisible((MainApplication.progMgr.ampInUse.features.isBrushSelected())
			&& !(MainApplication.progMgr.ampInUse.features.isMotorEncoderDigitalOrAnlogTypeSelected()));
	}
	
	/**
	 * Populate the GUI with the correct parameters for
	 * operation in current mode
	 */
	private void setUpCurrentMode()
	{
		// Current mode jogs through parameter 2 in units 37, starting at 0.1 × parameter 34; a
		// cached 12.5 gives 1.25, shown with Unit.decimalPlacesForCurrent digits.
		double jogRate = 0.0;

		// The jog panel's checkbox becomes the one in use.
		jogCheckBoxInUse = enableJogCheckBox1;

		panelJog.setVisible(true);
		setMotorPanelStatus();
		movePanel.setVisible(false);

		// set the jog control parameters
		m_jogRateParamId = 2;
		// Label, mnemonic and unit caption are rewritten on every mode change because velocity
		// mode replaces them.
		m_jogRateUnits = 37;
		jogLabel.setText("Current:");
		jogLabel.setDisplayedMnemonic(KeyEvent.VK_U);
		jogUnits.setText("A");
		jogNegButton.setText(m_jogNegButtonText);
		jogPosButton.setText(m_jogPosButtonText);
		jogRate = DEFAULT_JOG_CURRENT_CONVERSION * MyDouble.parseDouble(MainApplication.progMgr.ampInUse.
			getParameterLocalValue((short) 34, (short) 37));
		m_jogRateDecimalPlaces = Unit.decimalPlacesForCurrent;
		m_jogRate = MyDouble.toString(jogRate,m_jogRateDecimalPlaces);

		jogTextField.setText(m_jogRate);
	}

	/**
	 * Populate the GUI with the correct parameters for
	 * operation in velocity mode
	 */
	private void setUpVelocityMode()
	{
		jogCheckBoxInUse = enableJogCheckBox1;

		// The move panel's velocity units label is also set to the jog velocity units here,
		// although the move panel is hidden in this mode.
		velocityLimitUnitsLabel.setText(m_speedText);

		panelJog.setVisible(true);
		setMotorPanelStatus();
		movePanel.setVisible(false);
		double jogRate = 0.0;

		// set the jog control parameters
		m_jogRateParamId = 47;
		// Velocity jogging writes parameter 47 in the user's velocity units, starting at 0.05 ×
		// parameter 58.
		m_jogRateUnits = m_speedUnits;
		jogLabel.setText("Jog Speed:");
		jogLabel.setDisplayedMnemonic(KeyEvent.VK_O);
		jogUnits.setText(m_speedText);
		jogNegButton.setText("Jog NEG");
		jogPosButton.setText("Jog POS");
		jogRate = DEFAULT_JOG_SPEED_CONVERSION * MyDouble.parseDouble(MainApplication.progMgr.ampInUse.
			getParameterLocalValue((short) 58, m_speedUnits));
		// Units code 32 takes the rpm digit count, any other the mm/s count.
		if(m_jogRateUnits == 32)
		{
			m_jogRateDecimalPlaces = Unit.decimalPlacesForRpm;
		}
		else
		{
			m_jogRateDecimalPlaces = Unit.decimalPlacesForMMperSec;
		}
		m_jogRate = MyDouble.toString(jogRate,m_jogRateDecimalPlaces);

		jogTextField.setText(m_jogRate);
	}

	/**
	 * updateStatusInfo changed text fields on the status ComboBoxes
	 * @param paramId parameter value that has just changed
	 */
	private void updateStatusInfo(short paramId)
	{
		// Each of the three slots is checked, so an id selected in two slots updates both value
		// labels.
		for(int i = 0 ; i < statusSettingsArray.length ; i++)
		{
			if(statusSettingsArray[i] == paramId)
			{
				String paramValue;
				// Parameter 12 is shown as the mean of the last eight readings, always read in
				// units 37 whatever the slot's unit selection.
				if(paramId == 12)
				{
					// the current is shown as a running average
					if (AvgArray == null)
					{
						// The first reading fills all eight samples, so the average starts at the
						// current value rather than climbing from zero.
						AvgArray = new double [AVERAGED_CURRENT_SAMPLES];
						for (int j = 0; j < AVERAGED_CURRENT_SAMPLES; j++)
						{
							AvgArray[j] =  MyDouble.parseDouble(MainApplication.progMgr.ampInUse.
								getParameterLocalValue((short) 12, (short) 37));
						}
					}
					else
					{
						// avg_Array_Index runs 0 to 7 and wraps, overwriting the oldest sample.
						// Example: seven samples of 1.0 and a new 1.8 give (7.0 + 1.8) / 8 = 1.1.
						AvgArray[avg_Array_Index] =  MyDouble.parseDouble(MainApplication.progMgr.ampInUse.
							getParameterLocalValue((short) 12, (short) 37));
						if(avg_Array_Index == 7)
						{
							avg_Array_Index = 0;
						}
						else
						{
							avg_Array_Index++;
						}
					}
					double sum = 0.0;
					for(int k =0; k < AVERAGED_CURRENT_SAMPLES ; k++ )
					{						
						sum  += AvgArray[k];
					}
					sum = sum/AVERAGED_CURRENT_SAMPLES;
					paramValue = MyDouble.toString(sum,Unit.decimalPlacesForCurrent);
				}
				else
				{
					// Other parameters are read from the local cache in the units code listed for
					// the slot's selected combo index.
					paramValue = MainApplication.progMgr.ampInUse.getParameterLocalValue
						(paramId,unitValuesArray[statusComboBoxArray[i].getSelectedIndex()]);
				}				
				// The logger receives exactly the text shown, including the averaged current.
				statusValueArray[i].setText(paramValue);
                dataLogger.addValue(paramId, paramValue);
			}
		}
	}

	/**
	 * Inform the user that some of the basic setup parameters have been changed
	 */
	@Override
	protected void basicSetupChanged(short changes)
	{
		// Changes made while hidden are ignored; finishShow rereads everything when the window is
		// next shown.
		if(!this.isVisible())
		{
			return;
		}
		
		// if op mode changed update the control screen
		if((changes & 1) == 1)
		{
			// Bit 0 of changes means the operating mode changed, so parameter 36 is reread from
			// the cache and the panels rebuilt.
			m_opMode = Short.parseShort(MainApplication.progMgr.ampInUse.
				getParameterLocalValue((short) 36, (short) 0));
			operatingModeChanged();
		}
		// The brake output may have been reassigned, so the release button is re-evaluated on
		// every visible change.
		setReleaseBrakeStatus();
	}
	
    /**
     * update labels and controls when a communication error occurs
     * and stop monitoring parameters
     */
    @Override
    public void commErrorOccurred()
    {
		// Logging is stopped first and its button and status bar updated so they no longer show
		// logging.
		dataLogger.stopLogging();
		setLoggingButtonText();
		updateLoggingStatusBar();
		
		stopMonitorTimer();
		m_eventStatusTimer.stop();
		// Clearing sendList makes CommandCompleteObserver discard any reply still in flight, since
		// it acts only on commands it can remove from that list.
		sendList.clear();
        
    }

	/**
	 * Called when the monitor timer is fired
	 */
	private class MonitorTimerListener implements ActionListener
	{
		/** timer listener must implement this */
		@Override
		public void actionPerformed(ActionEvent evt)
		{
			// The title is refreshed on every tick, even when the rest of the tick is skipped.
			ControlsPanel.this.setTitle(ControlsPanel.this.getTitle());

			// okToSendTimerCmd gates each batch: it stays false until updateGUI receives input
			// line state 166 or 348, or commandFailed sees that read fail, so requests cannot pile
			// up at the 200 ms rate.
			if(!okToSendTimerCmd)
			{
				return;
			}
			okToSendTimerCmd = false;
			// Input configuration parameters are requested with each batch so that changes to a
			// line's abort setting reach handleIoCfgParam.
			if(MainApplication.progMgr.ampInUse.features.isMotionAbortCapable()) {
				for(int i = 0 ; i < inputParamIds.length ; i++) {
					// request input config param
					getParamFromAmp(inputParamIds[i], (short) 0);
				}
			}
			// The answer or failure of this request is what re-arms the gate.
			getParamFromAmp(MainApplication.progMgr.ampInUse.features.getIOLineStateParameter(), (short) 0);
			
			// A slot id of -1 sends no request; other slots ask in the units code of their
			// selected entry, so the reply matches the unit shown.
			for(int i = 0 ; i < statusSettingsArray.length ; i++)
			{
				if(statusSettingsArray[i] != -1)
				{
					getParamFromAmp(statusSettingsArray[i],unitValuesArray[statusComboBoxArray[i].getSelectedIndex()]);
				}
			}
			// Parameters 261 and 313 are fetched only for the features that use them; checkForCam
			// and handleSafetyDisable read their cached values on the event timer.
			if(MainApplication.progMgr.ampInUse.features.isAmpCammingCapable())
			{
				getParamFromAmp((short) 261, (short) 0);
			}
			if(MainApplication.progMgr.ampInUse.features.isAmpSafetyDisableCapable()) {
				getParamFromAmp((short) 313, (short) 0);
			}
			// The CVM status reply is routed to handleCvmCmdComplete, which updates the CVM row
			// and jog availability.
			if(MainApplication.progMgr.ampInUse.features.isAmpCvmCapable())
			{
				// send cvm status command
				sendCommand(AmplifierCmdUtils.buildSubCommand(MainApplication.progMgr.ampInUse.getNodeId(),
															 (byte) 20,
															 (short) 17,
															 CvmCommand.subCmdStrings[17]));
			}
		}
	}

	/**
	 * Called when the event status timer is fired.
	 */
	private class EventStatusTimerListener implements ActionListener {
		/** timer listener must implement this */
		@Override
		public void actionPerformed(ActionEvent evt) {
			// Every value this listener uses is read from the local cache; it sends no requests of
			// its own.
			checkNetworkStatus();
			// Parameters 164 and 160 are parsed from their cached text as decimal integers.
			m_faultLatch = Integer.parseInt(MainApplication.progMgr.ampInUse.
				getParameterLocalValue((short) 164, (short) 0));
			// Bits 0x10000 and 0x20000 of parameter 172 are merged in after this read; handleHome
			// tests them as the positive and negative software limits.
			m_eventStatus = Integer.parseInt(MainApplication.progMgr.ampInUse.
				getParameterLocalValue((short) 160, (short) 0));
			
			// merge the software limit bits from the limit status into the event status
			m_eventStatus = m_eventStatus | ((Integer.parseInt(MainApplication.progMgr.ampInUse.
				getParameterLocalValue((short) 172, (short) 0)) & 0x30000));
									   
			// Runs before the mode label is written, so a desired state change switches jog off in
			// the same tick.
			checkDesiredState();

			// An empty description becomes "Unknown".
			String s = AmplifierConstants.getDesiredStateString(MainApplication.progMgr.ampInUse.getWorkingDesiredState());
			if(s.compareToIgnoreCase("") == 0) // check if got a empty string
			{
				s = "Unknown";
			}
			// A "CAN" description is replaced with a longer label when isAmpEthercat holds for the
			// hardware type.
			if((s.compareToIgnoreCase("CAN") == 0) && AmplifierConstants.isAmpEthercat(MainApplication.progMgr.ampInUse.getHardwareType()))
			{
				// amplifier is ether cat
				s = "CANopen over EtherCAT (CoE)";
			}

			// checkForCam must follow this setText, because it appends the table number to the
			// text just written.
			modeLabel.setText(s);
			// check if need to add cam table text

			checkForCam();

			// update the enable and motor output status indicators
			for(int i = 0; i < statusLabels.length ; i++)
			{
				// Slot i counts as active only when every bit of statusMasks[i] is set; active
				// shows red with activeStatusText[i], so a set bit on either enable slot reads
				// "Not Enabled".
				setStatusIndicatorsActive(((m_eventStatus & statusMasks[i]) == statusMasks[i]), i);
			}
			// Limit rows are repainted only on amplifiers with limit switch support; finishShow
			// blanks them otherwise.
			if(MainApplication.progMgr.ampInUse.features.isAmpLimitSwitchCapable())
			{
				for (int i = 0; i < limitSwitchLabels.length; i++)
				{
					setLimitSwitchStatusIndicatorsActive(((m_eventStatus & limitSwitchMasks[i]) == limitSwitchMasks[i]), i);
				}
			}

			// if motor/hall phase check
			if (m_motorPhaseSupported)
			{
				// The remaining status rows are each repainted only when the amplifier supports
				// the matching feature.
				handleMotorPhaseStatus();
			}
			
			//check if Home is supported
			if(MainApplication.progMgr.ampInUse.features.isFirmwareHomingCapable())
			{
				handleHome();
			}
			
			// check if gain scheduling is supported
			if(MainApplication.progMgr.ampInUse.features.isAmpGainSchedulingCapable())
			{
				handleGainsSched();
			}
			if(MainApplication.progMgr.ampInUse.features.isAmpSafetyDisableCapable()) {
				handleSafetyDisable();
			}

			// display fault status
			boolean fatalError = false;
			// A fault is any non-zero fault latch or any event status bit in 0x4044007f; the text
			// then comes from ErrorLogScreen.getFaults.
			if(((m_faultLatch != 0) || (m_eventStatus & 0x4044007f) != 0))
			{
				faultLEDLabel.setEnabled(true);
				fatalError = true;
				faultWarningTextLabel.setText(ErrorLogScreen.getFaults(m_eventStatus, m_faultLatch));
			}
			else
			{
				faultLEDLabel.setEnabled(false);
			}

			// display warning status
			if(((m_eventStatus & 0x338b0780) != 0x00))
			{
				// Warning bits are those in 0x338b0780; the warning text is written only when
				// there is no fault, so fault text takes precedence in the shared label.
				warningLEDLabel.setEnabled(true);
				if(!fatalError)
				{
					faultWarningTextLabel.setText(ErrorLogScreen.getWarnings(m_eventStatus));
				}
			}
			else
			{
				warningLEDLabel.setEnabled(false);
				if(!fatalError)
				{
					faultWarningTextLabel.setText(" ");
				}
			}


			// check if jog in progress and button should be released
			if(m_jogInProgress)
			{
				// A jog or move still flagged when neither direction button has focus is stopped
				// here; move-panel moves use moveStop and jog-panel jogs use jogStop.
				if(movePanel.isVisible())
				{
					if(!movePosButton.hasFocus() & !moveNegButton.hasFocus())
					{
						moveStop();
					}
				}
				else
				{
					if(!jogPosButton.hasFocus() & !jogNegButton.hasFocus())
					{
						jogStop();
					}
				}

			}


		}
	}

	/**
	 * Called each event tick; the LED is green when any of the low three bits of parameter 295 is
	 * set.
	 */
	private void handleGainsSched() {		
		ledGainScheduling.setEnabled(true);
		int gainSched = Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 295, (short) 0));
		if((gainSched & 0x07) != 0) {
			ledGainScheduling.setIcon(greenLed);
			gianSchedulingStatus.setText(" Active");
		}
		else {
			ledGainScheduling.setIcon(yellowLed);
			gianSchedulingStatus.setText(" Not Active");
		}
	}
	
	/**
	 * Check the safety disable status and update the display with
	 * the status.
	 */
	private void handleSafetyDisable() {
		// Parameter 313 comes from the monitor timer's request; three hardware-specific decoders
		// are tried first, and each returns after its own decoding.
		int safetyStatus = Integer.parseInt(MainApplication.progMgr.ampInUse.
			getParameterLocalValue((short) 313, (short) 0));
		if(MainApplication.progMgr.ampInUse.isAmpNanoTechFpga()) {
			handleNanoFPGAStoStatus(safetyStatus);
			return;
		}
		if(MainApplication.progMgr.ampInUse.isAmpNanoTechArm() ||
				MainApplication.progMgr.ampInUse.isAmpNanoPlusTechFpga()) {
			handleNanoArmAndNanoPlusStoStatus(safetyStatus);
			return;
		}
		if(AmplifierConstants.isXenusDualSafety(MainApplication.progMgr.ampInUse.getHardwareType())) {
			handleXenusDualSafety(safetyStatus);
			return;
		}
		// Generic decoding: bit 0 and bit 1 each report an off STO channel. Example: 0x03 shows
		// both off, 0x01 STO-1 only, 0x02 STO-2 only, and any value without these bits shows
		// green.
		if((safetyStatus & 0x03) == 0x03) {
			ledSafeDisable.setIcon(redLed);
			safeDisableStatus.setText(" Active: STO-1, STO-2 off");
		}
		else if((safetyStatus & 0x01) == 0x01) {
			ledSafeDisable.setIcon(redLed);
			safeDisableStatus.setText(" Active: STO-1 off");
		}
		else if((safetyStatus & 0x02) == 0x02) {
			ledSafeDisable.setIcon(redLed);
			safeDisableStatus.setText(" Active: STO-2 off");
		}
		else {
			ledSafeDisable.setIcon(greenLed);
			safeDisableStatus.setText(" Inactive");
		}
	}

	/**
	 * handle parsing and displaying of Nano ARM or Nano Plus FPGA safety
	 * disable status
	 */
	private void handleNanoArmAndNanoPlusStoStatus(int status) {
		// check for lost communication with the STO controller first
		if((status & 0x10) == 0x10) {
			ledSafeDisable.setIcon(redLed);
			safeDisableStatus.setText(" No comm with STO controller");
			return;                    
		}
		// Low nibble 0x0F means all clear. Checks run in order, so 0x0A shows both diagnostics
		// failed, 0x06 STO-1 failed, 0x03 STO-2 off, 0x0B STO-2 failed, 0x00 both off and 0x04
		// STO-1 off.
		if((status & 0x0F) == 0x0F) {
			ledSafeDisable.setIcon(greenLed);
			safeDisableStatus.setText(" Inactive");
			return;
		}
		if((((status & 0x0C) == 0x08) & ((status & 0x03) == 0x02))) {
			ledSafeDisable.setIcon(redLed);
			safeDisableStatus.setText(" STO-1 and STO-2 Diag Test Failed");
			return;
		}
		if((status & 0x03) == 0x02) {
			ledSafeDisable.setIcon(redLed);
			safeDisableStatus.setText(" STO-1 Diag Test Failed");
			return;
		}
		if((((status & 0x0C) == 0x00) & ((status & 0x03) == 0x03))) {
			ledSafeDisable.setIcon(redLed);
			safeDisableStatus.setText(" Active: STO-2 off");
			return;
		}
		if((status & 0x0C) == 0x08) {
			ledSafeDisable.setIcon(redLed);
			safeDisableStatus.setText(" STO-2 Diag Test Failed");
			return;
		}
		if((status & 0x0F) == 0x00) {
			ledSafeDisable.setIcon(redLed);
			safeDisableStatus.setText(" Active: STO-1 and STO-2 off");
			return;
		}
		else {
			// A low nibble that matches none of the checks, such as 0x07, leaves the LED and text
			// as they were.
			if(((status & 0x03) == 0x00) && ((status & 0x0C) != 0x00)) {
				ledSafeDisable.setIcon(redLed);
				safeDisableStatus.setText(" Active: STO-1 off");
				return;
			}
		}
	}

	/**
	 * handle parsing and displaying of Nano FPGA safety
	 * disable status
	 */
	private void handleNanoFPGAStoStatus(int status) {
		// check for lost communication with the STO controller first
		if((status & 0x10) == 0x10) {
			ledSafeDisable.setIcon(redLed);
			safeDisableStatus.setText(" No comm with STO controller");
			return;                    
		}
		// Same bit layout as the other decoder but without its combined check: 0x0A stops at STO-1
		// diagnostics failed, and a low nibble of 0x00 shows the STO-2 off text.
		if((status & 0x0F) == 0x0F) {
			ledSafeDisable.setIcon(greenLed);
			safeDisableStatus.setText(" Inactive");
			return;
		}
		else {
			if((status & 0x03) == 0x02) {
				ledSafeDisable.setIcon(redLed);
				safeDisableStatus.setText(" STO-1 Diag Test Failed");
				return;
			}
			else if((status & 0x0C) == 0x08) {
				ledSafeDisable.setIcon(redLed);
				safeDisableStatus.setText(" STO-2 Diag Test Failed");
				return;
			}
			else if((status & 0x0F) == 0x00) {
				ledSafeDisable.setIcon(redLed);
				safeDisableStatus.setText(" Active: STO-2 off");
				return;
			}
			else {
				// As in the other decoder, a value such as 0x07 matches nothing and the display
				// keeps its previous state.
				if(((status & 0x03) == 0x00) && ((status & 0x0C) != 0x00)) {
					ledSafeDisable.setIcon(redLed);
					safeDisableStatus.setText(" Active: STO-1 off");
					return;
				}
			}
		}
	}
	
	/**
	 * Status for Xenus Dual safety amplifiers
	 */
	private void handleXenusDualSafety(int status) {
		// Only the low two bits are used; when both are set (3) the STO-1 text is shown rather
		// than STO-2.
		status &= 0x0003;
		switch(status) {
			case 1:
			case 3:
				ledSafeDisable.setIcon(redLed);
				safeDisableStatus.setText(" Active: STO-1 off");
				break;
			case 2:
				ledSafeDisable.setIcon(redLed);
				safeDisableStatus.setText(" Active: STO-2 off");
				break;
			default:
				ledSafeDisable.setIcon(greenLed);
				safeDisableStatus.setText(" Inactive");
				break;
		}
	}
	
	/**
	 * Appends the cam table number to the mode label set earlier in the tick; the low nibble of
	 * parameter 261 is the table, so 0x23 shows "Table 3".
	 */
	private void checkForCam()
	{
		if(!MainApplication.progMgr.ampInUse.features.isAmpCammingCapable()) {return;}
		
		short ds =  MainApplication.progMgr.ampInUse.getWorkingDesiredState();
		if(AmplifierConstants.isDesiredStateCamming(ds))
		{
			int i = (Integer.parseInt(MainApplication.progMgr.ampInUse.
				getParameterLocalValue((short) 261, (short) 0))) & 0x0F;
			// we have to add the cam table to the mode text string
			modeLabel.setText(modeLabel.getText() + "   Table "+i);
		}
	}
	/** handle the home and soft limits events */
	private void handleHome()
	{
		//Home status
		int trajStatus =Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 201, (short) 0));
		// Bit 0x1000 of parameter 201 marks the axis as referenced;
		// clearPositionButton_actionPerformed tests the same bit before zeroing.
		if((trajStatus & 0x1000) == 0x1000)
		{
			ledHome.setIcon(greenLed);
			homeStatus.setText(" Referenced");
		}
		else
		{
			ledHome.setIcon(yellowLed);
			homeStatus.setText(" Not Referenced");
		}
		// Both software limit bits come from the merge done in the event timer; positive is tested
		// first, so with both set the text reads "Positive Limit".
		if((m_eventStatus & 0x00010000) == 0x00010000 || (m_eventStatus & 0x00020000) == 0x00020000)
		{
			ledSoftLimits.setIcon(redLed);
			if((m_eventStatus & 0x00010000) == 0x00010000)
			{
				softLimitsStatus.setText(" Positive Limit");
			}
			else
			{
				softLimitsStatus.setText(" Negative Limit");
			}

		}
		else
		{
			ledSoftLimits.setIcon(greenLed);
			softLimitsStatus.setText(" Not Active");
		}

	}
	/** handle the motor hall phase status */
	private void handleMotorPhaseStatus()
	{
		// A phasing fault is bit 0x100 of the fault latch or bit 0x40 of the event status;
		// otherwise phase mode 5 also reports bit 0x20000000 as not initialized, and every other
		// mode shows OK.
		if (((m_faultLatch & 0x100) == 0x100)
			|| ((m_eventStatus & 0x40) == 0x40))
		{
			// we have a phasing fault
			motorPhaseStatus.setText(" Fault");
			ledMotorPhase.setIcon(redLed);
		}
		else // no phase error check if uninitialized
		{
			if (MainApplication.progMgr.ampInUse.features.getPhaseMode() == 5)
			{
				if ((m_eventStatus & 0x20000000) == 0x20000000)
				{
					motorPhaseStatus.setText(" Not Initialized");
					ledMotorPhase.setIcon(yellowLed);
				}
				else
				{
					motorPhaseStatus.setText(" OK");
					ledMotorPhase.setIcon(greenLed);
				}
			}
			else
			{
			   motorPhaseStatus.setText(" OK");
			   ledMotorPhase.setIcon(greenLed);
			}
		}
	}

	/**
	 * set the enabled status indicators to the correct state active or not active
	 * @param active indicates if the component is active or inactive
	 * @param index index of the ComboBox that needs to be updated
	 */
	private void setStatusIndicatorsActive(boolean active, int index)
	{
		// Callers pass the slot index, which must be 0 to 2 to match the three-element arrays.
		if(active)
		{
			ledLabels[index].setIcon(redLed);
			statusLabels[index].setText(activeStatusText[index]);
		}
		else
		{
			ledLabels[index].setIcon(greenLed);
			statusLabels[index].setText(notActiveStatusText[index]);
		}
	}

	/**
	 * set the enabled status indicators for the limit switches to the correct state active or not active
	 * @param active indicates if the component is active or inactive
	 * @param index index of the ComboBox that needs to be updated
	 */
	private void setLimitSwitchStatusIndicatorsActive(boolean active, int index)
	{
		// The index must be 0 or 1 to match the limit switch arrays.
		if(active)
		{
			limitSwitchLedLabels[index].setIcon(redLed);
			limitSwitchLabels[index].setText(activeLimitSwitchText[index]);
		}
		else
		{
			limitSwitchLedLabels[index].setIcon(greenLed);
			limitSwitchLabels[index].setText(notActiveLimitSwitchText[index]);
		}
	}

	/**
	 * Check if the desired state has changed
	 */
	private void checkDesiredState()
	{
		Short.parseShort(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 36, (short) 0));
		// The working desired state is compared with the value seen last tick; a change made
		// elsewhere, such as by the Disable button or another screen, unticks both jog boxes and
		// disables jog controls.
		short desiredState = MainApplication.progMgr.ampInUse.getWorkingDesiredState();
		if (m_previousDesiredState != desiredState)
		{
			enableJogCheckBox.setSelected(false);
			enableJogCheckBox1.setSelected(false);
			setJogStuffEnabled(false);
			m_previousDesiredState = desiredState;
			return;
		}
		// While a CVM program runs, jog is forced off on every tick.
		if (m_CVMRunnig)
		{
			enableJogCheckBox.setSelected(false);
			enableJogCheckBox1.setSelected(false);
			setJogStuffEnabled(false);
		}
		// check if is disabled
		if (desiredState == 0)
		{
			// A desired state of 0 disables the jog controls but leaves the checkbox state alone.
			setJogStuffEnabled(false);
		}
		m_previousDesiredState = desiredState;
	}
	/**
	 * Place the amplifier into the proper mode based on the status of the
	 * enabled jog checkbox and the operating mode
	 */
	private void setJogMode()
	{
		// Starts at 1, the value kept for an operating mode outside the listed cases.
		short desiredState = 1;

		// Unticking jog restores the working desired state saved when jog was switched on.
		if (!jogCheckBoxInUse.isSelected())
		{
			MainApplication.progMgr.ampInUse.setWorkingDesiredState(m_savedWorkingDesiredState);
			return;
		}
		// The current working state is saved before it is replaced, so switching jog off can
		// return to it.
		m_savedWorkingDesiredState = MainApplication.progMgr.ampInUse.getWorkingDesiredState();
		switch(m_opMode)
		{
			// Current modes zero parameter 2 before jogging unless a CVM program is running, then
			// use desired state 1.
			case 1:
			case 2:
			case 3:
			case 4:
			case 5:
			case 7:
				// setup for the current mode
				if (!m_CVMRunnig)
				{
					// send the user-current-mode-command
					sendParameter((short) 2, "0", (short) 0);
				}
				desiredState = 1;
				break;

			// Velocity modes zero parameter 47 and use desired state 11.
			case 11:
			case 12:
			case 13:
			case 14:
			case 17:
				// setup for the velocity mode
				sendParameter((short) 47, "0", (short) 0);
				desiredState = 11;
				break;

			case 21:
			case 22:
			case 23:
			case 24:
			case 25:
			case 26:
			case 27:
			case 30:
			case 31:
			case 32:
			case 33:
			case 34:
			case 35:
			case 36:
			case 37:
			case 40:
				//setup for the position mode
				if(!MainApplication.progMgr.ampInUse.features.isAmpTrajectoryCapable())
				{
					// Position modes without trajectory support are jogged the velocity way.
					sendParameter((short) 47, "0", (short) 0);
					desiredState = 11;
					break;
				}
				// With trajectory support, the sub-command named "Abort move" (0) is sent on the
				// axis's trajectory opcode from GetTrajUpdateAxis before the desired state becomes
				// m_desiredStateTrajectory.
				sendCommand(AmplifierCmdUtils.buildSubCommand(MainApplication.progMgr.ampInUse.getNodeId(),
					AmplifierConstants.GetTrajUpdateAxis(MainApplication.progMgr.ampInUse.getAxisNumber()),
					(byte) 17, (short) 0,
					"Abort move"));
				desiredState = m_desiredStateTrajectory;
				break;

			default:
				break;
		}

		// m_previousDesiredState is updated too, so the next checkDesiredState does not see this
		// change and switch jog straight back off.
		MainApplication.progMgr.ampInUse.setWorkingDesiredState(desiredState);
		m_previousDesiredState = desiredState;
	}

	/**
	 * Tasks to be executed when the page is refreshed.
	 */
	@Override
	protected void refreshScreen()
	{
		// Timers are restarted only if stopped, for example after commErrorOccurred or a reset
		// stopped them.
		super.refreshScreen();
		if (!m_paramMonitorTimer.isRunning())
		{
			startMonitorTimer();
		}			
		if(!m_eventStatusTimer.isRunning())
		{
			m_eventStatusTimer.start();
		}
	}

	/**
	 * Initialize the screen state and show it
	 */
	@Override
	public void show()
	{
		// A second show on a visible window only calls the base show; none of the setup below is
		// repeated.
		if(isVisible())
		{
			super.show();
			return;
		}
		
		// Must be filled before the monitor timer starts, since both it and updateGUI walk this
		// array.
		inputParamIds = MainApplication.progMgr.ampInUse.features.getInputParamIds();
		
		// set all io lines to not motion abort
		for(int i = 0 ; i < motionAbortInputs.length ; i++) {
			// Every line starts as not configured; configuration replies fill them in.
			motionAbortInputs[i] = NOT_MOTION_ABORT;	
		}
		
		// Icons are loaded before any status painting can use them.
		redLed = MainApplication.mainFrame.LoadImage("redDotM.gif");
		greenLed = MainApplication.mainFrame.LoadImage("greenDotM.gif");
		yellowLed = MainApplication.mainFrame.LoadImage("yellowDotM.gif");

		m_CVMRunnig = false;

		// add key listeners to all the panels
		addKeyListeners(statusPanel.getComponents());
		// Key listeners from the base class are attached to every panel's components; dispose
		// removes them from the same panels.
		addKeyListeners(panelControl.getComponents());
		addKeyListeners(panelJog.getComponents());
		addKeyListeners(monitorPanel.getComponents());
		addKeyListeners(motorPanel.getComponents());
		addKeyListeners(movePanel.getComponents());
		addKeyListeners(getContentPane().getComponents());

		// Observers added here are removed in dispose.
		MainApplication.progMgr.commErrorNotifier().addObserver(commErrorObsrv);
		MainApplication.progMgr.ampInUse.refreshScreenObservable().addObserver(refreshScreenObsrv);
		MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier.addObserver(commandCompleteObserver);

		// Jog always starts off when the window opens.
		enableJogCheckBox.setSelected(false);
		enableJogCheckBox1.setSelected(false);
		setJogStuffEnabled(false);
		
		setReleaseBrakeStatus();
		
		// With CVM support, the rest of the setup waits for the status reply, and the window is
		// shown only when handleCvmCmdComplete runs finishShow.
		if(MainApplication.progMgr.ampInUse.features.isAmpCvmCapable())
		{
			// This will finish the rest of the show when the command completes.
			sendCommand(AmplifierCmdUtils.buildSubCommand(MainApplication.progMgr.ampInUse.getNodeId(),
				(byte) 20, 
				(short) 17, CvmCommand.subCmdStrings[17]));
			m_needToFinishShow = true;
		}
		else
		{
			finishShow();
		}
	}
	
	/**
	  * This is a helper method used to do all the stuff to show this screen
	  * that does not have to be done prior to a CMD_COMPLETE notification.
	  */
	private void finishShow()
	{
		// Cleared first so the CVM status replies the monitor timer keeps requesting do not run
		// finishShow again.
		m_needToFinishShow = false;
		// Reads units, applies the operating mode and builds the monitor arrays; everything below
		// depends on it.
		readAllParameters();
		
		m_desiredStateTrajectory = MainApplication.progMgr.ampInUse.features.getDesiredStateTrajectoryGen();
		
		// Baseline value of parameter 200; move() and the Enable and Disable handlers refresh it
		// again before use.
		m_savedTrajectoryConfig = MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 200, (short) 0);

		// The network row is blanked until checkNetworkStatus paints it on the next event tick.
		networkLabel.setEnabled(false);
		ledCANnetwork.setIcon(null);
		networkStatus.setText("");
		networkLabel.setText("Network Status:");
		closeButton.requestFocus();
		// Reapplies any auto tune in progress to the controls that the mode setup just configured.
		setAutoTuneMode(m_autoTuneInProgress);
		
		//motor GUI set up
		motorPanel.setVisible((MainApplication.progMgr.ampInUse.features.isBrushSelected())
			&& !(MainApplication.progMgr.ampInUse.features.isMotorEncoderDigitalOrAnlogTypeSelected())
			&& !(MainApplication.progMgr.ampInUse.features.isAmpStepperEnabled()));

		// The motor panel visibility set just above runs after readAllParameters, so it replaces
		// the one from the mode setup and also hides the panel for steppers; zeroing is offered
		// only when a position encoder is in use.
		clearPositionButton.setVisible(MainApplication.progMgr.ampInUse.features.isPositionEncoderInUse());
		
		boolean phaseSupported = false;
		// Motor phase support is bit 0x100 of the available-fault mask.
		int flag = (MainApplication.progMgr.ampInUse.features.getAvailableFaults() & 0x100);
		if (flag == 0x100)
		{
			phaseSupported = true;
			m_motorPhaseSupported = true;
		}
		else // no phase support
			m_motorPhaseSupported = false;
		enableMotorPhasingStuff(phaseSupported);
		// Each unsupported feature row below has its icon and text cleared and its label greyed,
		// so the event timer, which skips those rows, leaves them blank.
		if(!MainApplication.progMgr.ampInUse.features.isAmpCvmCapable()) {
			cvmLabel.setEnabled(false);
			ledCvm.setIcon(null);
			cvmStatus.setText("");
		}
		else {
			cvmLabel.setEnabled(true);
		}
		if(!MainApplication.progMgr.ampInUse.features.isMotionAbortCapable()) {
			motionAbortLabel.setEnabled(false);
			ledMotionAbort.setIcon(null);
			motionAbortStatus.setText("");
		}
		else {
			motionAbortLabel.setEnabled(true);
		}
		if(!MainApplication.progMgr.ampInUse.features.isFirmwareHomingCapable())
		{
			homeLabel.setEnabled(false);
			ledHome.setIcon(null);
			homeStatus.setText("");
			softLimitsLabel.setEnabled(false);
			ledSoftLimits.setIcon(null);
			softLimitsStatus.setText("");
		} else
		{
			homeLabel.setEnabled(true);
			softLimitsStatus.setEnabled(true);
			softLimitsLabel.setEnabled(true);
		}
		if(MainApplication.progMgr.ampInUse.features.isAmpGainSchedulingCapable()) {
			gainSchedulingLabel.setEnabled(true);
		}
		else {
			gianSchedulingStatus.setText("");
			ledGainScheduling.setIcon(null);
			gainSchedulingLabel.setEnabled(false);
		}
		if(MainApplication.progMgr.ampInUse.features.isAmpLimitSwitchCapable())
		{
			positiveLimitLabel.setEnabled(true);
			negativeLimitLabel.setEnabled(true);				
		}
		else
		{
			positiveLimitStatus.setText("");
			ledPositiveLimit.setIcon(null);
			positiveLimitLabel.setEnabled(false);
			negativeLimitStatus.setText("");
			ledNegativeLimit.setIcon(null);
			negativeLimitLabel.setEnabled(false);
		}
		if(MainApplication.progMgr.ampInUse.features.isAmpSafetyDisableCapable()) {
			safeDisableLabel.setEnabled(true);
			safeDisableStatus.setEnabled(true);
		}
		else {
			safeDisableStatus.setText(" ");
			ledSafeDisable.setIcon(null);
			safeDisableLabel.setEnabled(false);
		}
		
		// Timers start only after the arrays and rows above are ready, so the first ticks find
		// them filled.
		m_eventStatusTimer.start();
		startMonitorTimer();
		setLoggingButtonStatus();
        setLoggingButtonText();
        updateLoggingStatusBar();				
		// force the GUI to layout properly
		pack();
		repaint();
		// Shown only now, after pack has sized the window for the panels chosen above.
		super.show();
	}    

    private void setLoggingButtonStatus()
    {
        // While logging the button stays enabled so the user can stop; otherwise it is enabled
        // only if some slot monitors a parameter.
        startStopLoggingButton.setEnabled(dataLogger.isLogging() ? true : haveParametersToMonitor());
    }
    
    private boolean haveParametersToMonitor()
    {
        // True as soon as any slot holds an id other than -1; three empty slots give false.
        for (short id : statusSettingsArray)
        {
            if (id != -1)
            {
                return true;
            }
        }
        
        return false;
    }
    
    private void setLoggingButtonText()
    {
        boolean isLogging = dataLogger.isLogging();
        startStopLoggingButton.setText(isLogging ? STOP_LOGGING : START_LOGGING);
        startStopLoggingButton.setToolTipText(isLogging ? STOP_LOGGING_TOOLTIP : START_LOGGING_TOOLTIP);
    }
    
    protected void updateLoggingStatusBar()
    {
		// The short status always shows; the detailed text becomes the tooltip only while logging.
		streamingStatusBar.setText(dataLogger.getStatusInfo(false));
		streamingStatusBar.setToolTipText(dataLogger.isLogging() ? 
			dataLogger.getStatusInfo(true) : "");
    }
    
    protected void dataLoggerFailed()
    {
		// Refreshes only the button and status bar from the logger's state; the combo boxes keep
		// whatever enabled state they had.
		setLoggingButtonText();
		updateLoggingStatusBar();
    }
	    
    
	/**
	 * read all the parameters that are necc for the operations
	 * performed on this screen.
	 */
	@Override
	protected void readAllParameters()
	{
		// updateGUI for parameter 36 runs operatingModeChanged, which clears this flag itself;
		// setupArrayData then sets it again around the combo rebuild.
		m_inhibitGuiEvents = true;
		m_jogNegButtonText = "Neg";
		m_jogPosButtonText = "Pos";
		// Unit codes and labels are read before the mode setup, which uses them to fill the jog
		// and move fields.
		m_speedUnits = Unit.getVelocityUnits();
		
		m_trajectorySpeedUnits = Unit.getTrajectoryVelocityUnits();
		m_speedText = Unit.getVelocityUnitsString();
		m_trajectoryAccelDecelUnits = Unit.getTrajectoryAccelDecelUnits();
		m_trajectoryAccelDecelUnitsString = Unit.getTrajectoryAccelDecelUnitsString();
		maxAccelUnitsLabel.setText(m_trajectoryAccelDecelUnitsString);
		maxDecelUnitsLabel.setText(m_trajectoryAccelDecelUnitsString);
		velocityLimitUnitsLabel.setText(m_speedText);
		// Passing the cached values through updateGUI applies them as a live update would: the
		// mode rebuilds the panels and parameter 78 sets the invert checkbox.
		updateGUI((short) 36, MainApplication.progMgr.ampInUse.
			getParameterLocalValue((short) 36, (short) 0));
		updateGUI((short) 78, MainApplication.progMgr.ampInUse.
			getParameterLocalValue((short) 78, (short) 0));
		updateGUI((short) 4096, "");
		// Built after the mode is applied; the unit codes come from Unit for the current value of
		// parameter 36.
		setupArrayData();
		m_inhibitGuiEvents = false;
	}

	/**
	 * setup the arrays that are used to handle mapping of the parameters
	 * of the correct units to the status list.
	 */
	private void setupArrayData()
	{
		// Hardware types matched by these two AmplifierConstants checks show parameters 27 and 28
		// in degrees Celsius.
		boolean kollmorgenDrive;
		kollmorgenDrive = AmplifierConstants.isAmpTypeKollmorgen(MainApplication.progMgr.ampInUse.m_hardwareType) || AmplifierConstants.isAmpTypeDonut(MainApplication.progMgr.ampInUse.m_hardwareType);
		// Parameter 36 is passed to Unit as the state that selects each parameter's units.
		short ds =  Short.parseShort(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 36, (short) 0));
		// paramIdArray and comboBoxStrings are parallel: combo index i monitors paramIdArray[i],
		// labelled with unitStringsArray[i] and read in unitValuesArray[i].
		paramIdArray = MainApplication.progMgr.ampInUse.features.getCtrlParameterIds();
		comboBoxStrings = MainApplication.progMgr.ampInUse.features.getCtrlMonitorStrings();
		unitStringsArray = new String[paramIdArray.length];
		unitValuesArray = new short[paramIdArray.length];
		for(int i = 0 ; i < paramIdArray.length ; i++)
		{
			
			// With a stepper, parameter 50 is labelled counts when the motor encoder value is not
			// 1, and parameter 23 when that or an active position encoder applies; only the label
			// changes, the units code still comes from Unit.getUnits.
			boolean motorOrLoadEncoderConfigured = ((MainApplication.progMgr.ampInUse.features.isPositionEncoderSelectedAndNotPassive()) | (MainApplication.progMgr.ampInUse.features.getMotorEncoder() != 1));
			if(paramIdArray[i] == 50 && MainApplication.progMgr.ampInUse.features.isAmpStepperEnabled() && (MainApplication.progMgr.ampInUse.features.getMotorEncoder() != 1))
			{
				unitStringsArray[i] = "counts";
				unitValuesArray[i] = Unit.getUnits(paramIdArray[i], ds);
			}
			else if(paramIdArray[i] == 23 && MainApplication.progMgr.ampInUse.features.isAmpStepperEnabled() && motorOrLoadEncoderConfigured)
			{
				unitStringsArray[i] = "counts";
				unitValuesArray[i] = Unit.getUnits(paramIdArray[i], ds);
			}
			else if (paramIdArray[i] == 27 && kollmorgenDrive)
			{
				unitStringsArray[i] = "\u00B0C";
				unitValuesArray[i] = Unit.getUnits(paramIdArray[i], ds);
			}
			else if (paramIdArray[i] == 28 && kollmorgenDrive)
			{
				unitStringsArray[i] = "\u00B0C";
				unitValuesArray[i] = Unit.getUnits(paramIdArray[i], ds);
			}
			else
			{
				unitStringsArray[i] = Unit.getUnitsString(paramIdArray[i], ds);
				unitValuesArray[i] = Unit.getUnits(paramIdArray[i], ds);
			}
		}
		// Removing and adding items can fire the combo boxes' action events, so handlers are
		// inhibited until all three lists are rebuilt.
		m_inhibitGuiEvents = true;
		status1ComboBox.removeAllItems();
		status2ComboBox.removeAllItems();
		status3ComboBox.removeAllItems();
		for(int i = 0; i < comboBoxStrings.length ; i++)
		{
			status1ComboBox.addItem(comboBoxStrings[i]);
			status2ComboBox.addItem(comboBoxStrings[i]);
			status3ComboBox.addItem(comboBoxStrings[i]);
		}
		// The saved selections are applied with the flag cleared, so any action events they raise
		// reach the slot handlers, which fill statusSettingsArray, activeStatus and the unit
		// labels.
		m_inhibitGuiEvents = false;
		m_status1Index = StickySettings.getControlPanelStatusComboBox(STATUS_1_INDEX);
		m_status2Index = StickySettings.getControlPanelStatusComboBox(STATUS_2_INDEX);
		m_status3Index = StickySettings.getControlPanelStatusComboBox(STATUS_3_INDEX);
		// A saved index outside the rebuilt list makes setSelectedIndex throw; then all three
		// slots fall back to index 0. Example: a saved 12 with only ten entries.
		try
		{
			status1ComboBox.setSelectedIndex(m_status1Index);
			status2ComboBox.setSelectedIndex(m_status2Index);
			status3ComboBox.setSelectedIndex(m_status3Index);
		}
		catch(Exception e)
		{
			status1ComboBox.setSelectedIndex(0);
			status2ComboBox.setSelectedIndex(0);
			status3ComboBox.setSelectedIndex(0);
		}
	}

	/**
	 * zero the position counters, asking for confirmation first if the
	 * axis has been homed
	 */
	void clearPositionButton_actionPerformed()
	{
		// Homing-capable amplifiers that are referenced, bit 0x1000 of parameter 201, ask first;
		// any answer other than 0 cancels.
		if(MainApplication.progMgr.ampInUse.features.isFirmwareHomingCapable()) {
			//Home status
			int trajStatus =Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 201, (short) 0));
			if((trajStatus & 0x1000) == 0x1000)
			{
				int answer = CmeMsgBox.displayOkCancelDialog("Set Zero Position will reset the home value. \nIf you continue the motor will need to be homed again.", "Resetting Home Value.", JOptionPane.WARNING_MESSAGE);
				if (answer != 0)
				{
					return;
				}
			}
		}
		// Parameter 23 is always zeroed in units code 3; parameters 50 and 274 are zeroed too when
		// the amplifier has the matching encoder support.
		sendParameter((short) 23, "0", (short) 3);
		if(MainApplication.progMgr.ampInUse.features.isAmpMotorEncoderCapable())
		{
		   sendParameter((short) 50, "0", (short) 3);
		}
		if(MainApplication.progMgr.ampInUse.features.isAmpPassivePosEncCapable())
		{
		   sendParameter((short) 274, "0", (short) 3);
		}
	}

	/**
	 * save the current data to a file and reset the amplifier
	 * based on the response to the pop-up
	 */
	void resetButton_actionPerformed()
	{
		// Yes opens a modal save dialog before the reset, Cancel returns with nothing done, and
		// any other answer, No included, resets directly.
		int userResponse = CmeMsgBox.displayYesNoCancelDialog(this,
			"Do you want to save your working data before\nresetting the amplifier?",
			"Reset Amplifier");
		switch(userResponse)
		{
			case JOptionPane.YES_OPTION:
				SaveDataDialog saveData = new SaveDataDialog(ControlsPanel.this,
															 "Save Data",
															 true);
				saveData.pack();
				saveData.setLocation(Utility.getCenterScreenLoc(getSize(),
																	 saveData.getSize(),
																	 getLocation()));
				saveData.show();
				break;

			case JOptionPane.CANCEL_OPTION:
				return;

			default:
				break;
		}
		// Both timers stop and sendList is cleared before the reset is requested, so no further
		// polling or reply handling follows it from this screen.
		stopMonitorTimer();
		m_eventStatusTimer.stop();
		sendList.clear();
		StickySettings.writeSetupToFile();
		MainApplication.progMgr.resetAmplifier();
	}

	/**
	 * stop timers and logging, remove the observers and key listeners,
	 * then dispose the screen
	 */
	@Override
	public void dispose()
	{
		// Teardown mirrors show(): settings saved, timers and logging stopped, the three observers
		// removed and key listeners detached before the base dispose.
		StickySettings.writeSetupToFile();
		stopMonitorTimer();
		m_eventStatusTimer.stop();
		dataLogger.stopLogging();
		MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier.deleteObserver(commandCompleteObserver);
		MainApplication.progMgr.ampInUse.refreshScreenObservable().deleteObserver(refreshScreenObsrv);
		MainApplication.progMgr.commErrorNotifier().deleteObserver(commErrorObsrv);
		// remove all key listeners from this panel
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
	 * A jog current text field entered value needs to be checked.
	 * @return true if the parameter value changed
	 */
	private boolean jogTextField_valueChanged()
	{
		// the jog text field value changed, need to check if valid
		if(!MainApplication.progMgr.ampInUse.isValid(m_jogRateParamId,jogTextField.getText(),
			m_jogRateUnits, true, true))
		{
			// An invalid value is replaced by the last accepted one and focus returns to the
			// field.
			jogTextField.setText(m_jogRate);
			jogTextField.requestFocus();
			return false;
		}
		// Valid input is re-rendered with m_jogRateDecimalPlaces digits; the undo entry records
		// the old m_jogRate before it is overwritten.
		double jogRate = MyDouble.parseDouble(jogTextField.getText());
		String jogRateString = MyDouble.toString(jogRate, m_jogRateDecimalPlaces);
		undoCmdList.add( new UndoCommand( uniqueId.getNext(), m_jogRateParamId, m_jogRate, m_jogRateUnits ) );
		m_jogRate = jogRateString;
		jogTextField.setText(m_jogRate);
		return true;
	}

	/**
	 * change display of selected status information
	 */
	private void status1ComboBox_actionPerformed()
	{
		// Ignored while code rebuilds the lists; otherwise the choice is persisted and becomes
		// slot 1's monitored id.
		if (m_inhibitGuiEvents)
		{
			return;
		}
		m_status1Index = status1ComboBox.getSelectedIndex();
		StickySettings.setControlPanelStatusComboBox(STATUS_1_INDEX, m_status1Index);
		// Index 0 is the disabled entry: its bit is cleared from activeStatus and the value label
		// blanked.
		if(m_status1Index != DISABLED_INDEX)
		{
			activeStatus |= STATUS_1_MASK;
		}
		else
		{
			activeStatus &= (~STATUS_1_MASK);
			status1Value.setText(" ");
		}

		// The id for index 0 is stored as well; the monitor timer skips a slot only when that id
		// is -1. Example: choosing index 3 stores paramIdArray[3] and shows unitStringsArray[3].
		statusSettingsArray[STATUS_1_INDEX] = paramIdArray[m_status1Index];
		statusUnitLabelsArray[STATUS_1_INDEX].setText(unitStringsArray[m_status1Index]);
        // A selection change can enable or disable the logging button.
        setLoggingButtonStatus();		
	}

	/**
	 * change display of selected status information
	 */
	private void status2ComboBox_actionPerformed()
	{
		if (m_inhibitGuiEvents)
		{
			return;
		}
		// Same steps as slot 1, using STATUS_2_MASK and slot index 1.
		m_status2Index = status2ComboBox.getSelectedIndex();
		StickySettings.setControlPanelStatusComboBox(STATUS_2_INDEX,m_status2Index);
		if(m_status2Index != DISABLED_INDEX)
		{
			activeStatus |= STATUS_2_MASK;
		}
		else
		{
			activeStatus &= (~STATUS_2_MASK);
			status2Value.setText(" ");
		}

		statusSettingsArray[STATUS_2_INDEX] = paramIdArray[m_status2Index];
		statusUnitLabelsArray[STATUS_2_INDEX].setText(unitStringsArray[m_status2Index]);
        setLoggingButtonStatus();
	}

	/**
	 * change display of selected status information
	 */
	private void status3ComboBox_actionPerformed()
	{
		if (m_inhibitGuiEvents)
		{
			return;
		}
		// Same steps as slot 1, using STATUS_3_MASK and slot index 2.
		m_status3Index = status3ComboBox.getSelectedIndex();
		StickySettings.setControlPanelStatusComboBox(STATUS_3_INDEX, m_status3Index);
		if(m_status3Index != DISABLED_INDEX)
		{
			activeStatus |= STATUS_3_MASK;
		}
		else
		{
			activeStatus &= (~STATUS_3_MASK);
			status3Value.setText(" ");
		}

		statusSettingsArray[STATUS_3_INDEX] = paramIdArray[m_status3Index];
		statusUnitLabelsArray[STATUS_3_INDEX].setText(unitStringsArray[m_status3Index]);
        setLoggingButtonStatus();        
	}

	/**
	 *
	 * @param inPosDirection true if is in the pos direction
	 */
	private void jog(boolean inPosDirection)
	{
		// Nothing is sent and m_jogInProgress stays unset if validation fails.
		if (!checkAllJogParamsValid())
		{
			return;
		}
		m_jogInProgress = true;
		// The negative direction sends the negated value with the same digit count, so "1.50"
		// becomes "-1.50".
		if(!inPosDirection)
		{
		   sendParameter(m_jogRateParamId,
			 MyDouble.toString(MyDouble.parseDouble(m_jogRate) * -1.0, m_jogRateDecimalPlaces),
			 m_jogRateUnits);
		}
		else
		{
		   sendParameter(m_jogRateParamId,m_jogRate ,m_jogRateUnits);
		}
	}

	/**
	 * stop the JOG
	 */
	private void jogStop()
	{
		// Sends 0 to the same parameter whether or not a jog was running.
		m_jogInProgress = false;
		sendParameter(m_jogRateParamId,"0",m_jogRateUnits);
	}

	/**
	 *
	 * @param position relative move distance as text
	 */
	private void move(String position)
	{
		// A move needs valid velocity, acceleration and deceleration first; otherwise nothing is
		// sent.
		if (!checkAllMoveParamsValid())
		{
			return;
		}
		m_jogInProgress = true;
		// Current trajectory values are captured from the cache so moveStop can restore them after
		// the move.
		m_savedTrajectoryVelocity = MainApplication.progMgr.ampInUse.
			getParameterLocalValue((short) 203,m_trajectorySpeedUnits);
		m_savedTrajectoryAccel = MainApplication.progMgr.ampInUse.
			getParameterLocalValue((short) 204,m_trajectoryAccelDecelUnits);
		m_savedTrajectoryDecel = MainApplication.progMgr.ampInUse.
			getParameterLocalValue((short) 205, m_trajectoryAccelDecelUnits);
		m_savedTrajectoryPosition = MainApplication.progMgr.ampInUse.
			getParameterLocalValue((short) 202, (short) 3);
		m_savedTrajectoryConfig = MainApplication.progMgr.ampInUse.
			getParameterLocalValue((short) 200, (short) 0);
		// The working desired state switches to the trajectory state only when it is not already
		// one.
		if	(!AmplifierConstants.isDesiredStateTrajectoryGen(MainApplication.progMgr.ampInUse.getWorkingDesiredState()))
		{
			MainApplication.progMgr.ampInUse.setWorkingDesiredState(m_desiredStateTrajectory);
		}
		// Parameter 200 is set to 2 and the step of 1 or -1 goes to parameter 202 before
		// acceleration, deceleration and velocity from the text fields; the start sub-command (1)
		// is sent only after all of them.
		String moveType = Short.toString((short) 2);
		
		// configure the trajectory move type
		sendParameter((short) 200, moveType, (short) 0);
		// configure the trajectory position
		if(!sendParameter((short) 202,position,(short) 0))
		{
			// If a send fails the method returns without starting the move; m_jogInProgress stays
			// true, so a later moveStop still restores the snapshot.
			return;
		}
		// configure the trajectory acceleration
		if(!sendParameter((short) 204, maxAccelTextField.getText(), m_trajectoryAccelDecelUnits))
		{
			return;
		}
		// configure the trajectory deceleration
		if(!sendParameter((short) 205, maxDecelTextField.getText(), m_trajectoryAccelDecelUnits))
		{
			return;
		}
		// configure the trajectory velocity
		if(!sendParameter((short) 203, velocityLimitTextField.getText(), m_trajectorySpeedUnits))
		{
			return;
		}
		// Start the trajectory
		sendCommand(AmplifierCmdUtils.buildSubCommand(MainApplication.progMgr.ampInUse.getNodeId(),
			AmplifierConstants.GetTrajUpdateAxis(MainApplication.progMgr.ampInUse.getAxisNumber()),
			(byte) 17, (short) 1,
			"Start move"));
	}

	/**
	 * stop the MOVE
	 */
	private void moveStop()
	{
		// Without a move in progress there is nothing to restore, as after a release that followed
		// failed validation.
		if(!m_jogInProgress)
		{
			return;
		}
		// stop the trajectory
		sendParameter((short) 203, "0", m_trajectorySpeedUnits);
		// Velocity is set to 0 and sub-command 1 is sent again on the axis's trajectory opcode
		// before the saved values are restored.
		sendCommand(AmplifierCmdUtils.buildSubCommand(MainApplication.progMgr.ampInUse.getNodeId(),
			AmplifierConstants.GetTrajUpdateAxis(MainApplication.progMgr.ampInUse.getAxisNumber()),
			(byte) 17, (short) 1,
			"Start move"));
		// restore the old trajectory values
		sendParameter((short) 204,
			m_savedTrajectoryAccel, m_trajectoryAccelDecelUnits);
		// Each saved value is both sent and written to the local cache, so later reads, including
		// the next move's snapshot, see the restored value.
		MainApplication.progMgr.ampInUse.setParameterLocalValue((short) 204,
			m_savedTrajectoryAccel, m_trajectoryAccelDecelUnits);
		sendParameter((short) 205,
			m_savedTrajectoryDecel, m_trajectoryAccelDecelUnits);
		MainApplication.progMgr.ampInUse.setParameterLocalValue((short) 205,
			m_savedTrajectoryDecel, m_trajectoryAccelDecelUnits);
		sendParameter((short) 203,
			m_savedTrajectoryVelocity, m_trajectorySpeedUnits);
		MainApplication.progMgr.ampInUse.setParameterLocalValue((short) 203, 
			m_savedTrajectoryVelocity, m_trajectorySpeedUnits);
		sendParameter((short) 202,
			m_savedTrajectoryPosition, (short) 3);
		MainApplication.progMgr.ampInUse.setParameterLocalValue((short) 202,
			m_savedTrajectoryPosition, (short) 3);
		sendParameter((short) 200,
			m_savedTrajectoryConfig, (short) 0);
		MainApplication.progMgr.ampInUse.setParameterLocalValue((short) 200, 
			m_savedTrajectoryConfig, (short) 0);
		m_jogInProgress = false;
	}

	/**
	 * Place the drive into the enabled state
	 */
	void enableAmpRadioButton_actionPerformed()
	{
		// Ignored while code is changing widgets.
		if(m_inhibitGuiEvents)
		{
			return;
		}
		// The event timer is paused so checkDesiredState cannot run in the middle of the state
		// change; it restarts at the end.
		m_eventStatusTimer.stop();
		// On trajectory-capable amplifiers the cached parameter 200 is written back before
		// enabling.
		m_savedTrajectoryConfig = MainApplication.progMgr.ampInUse.
			getParameterLocalValue((short) 200, (short) 0);
		if (MainApplication.progMgr.ampInUse.features.isAmpTrajectoryCapable())
		{
			sendParameter((short) 200, m_savedTrajectoryConfig, (short) 0);
		}
		// Enabling hands parameter 36 to the base class copyParamFromFlash.
		copyParamFromFlash((short) 36);
		// Brake release is allowed only in desired state 0, the same rule setReleaseBrakeStatus
		// applies, so enabling greys the button.
		if(releaseBrakeButton.isVisible())
			releaseBrakeButton.setEnabled(false);
		m_eventStatusTimer.start();
	}

	/**
	 * Place the drive into the disabled state
	 */
	void disableAmpRadioButton_actionPerformed()
	{
		if(m_inhibitGuiEvents)
		{
			return;
		}
		m_eventStatusTimer.stop();
		m_savedTrajectoryConfig = MainApplication.progMgr.ampInUse.
			getParameterLocalValue((short) 200, (short) 0);
		if (MainApplication.progMgr.ampInUse.features.isAmpTrajectoryCapable())
		{
			sendParameter((short) 200, m_savedTrajectoryConfig, (short) 0);
		}
		// Disabling writes desired state 0, enables the brake button when it is shown, and clears
		// m_CVMRunnig until the next status reply says otherwise.
		MainApplication.progMgr.ampInUse.setWorkingDesiredState((short) 0);
		if(releaseBrakeButton.isVisible())
			releaseBrakeButton.setEnabled(true);
		m_CVMRunnig = false;
		m_eventStatusTimer.start();
	}

	/**
	 * Enable or disable the jog per the state of the checkbox
	 */
	void handleEnableJogCheckBox()
	{
		if (m_inhibitGuiEvents)
		{
			return;
		}
		// The event timer is paused while motion elsewhere is stopped and the jog mode changes.
		m_eventStatusTimer.stop();
		// Scope-driven motion and, on trajectory-capable amplifiers, homing are stopped before the
		// desired state changes.
		MainApplication.mainFrame.oscopeScreen.stopMotion();
		if (MainApplication.progMgr.ampInUse.features.isAmpTrajectoryCapable())
		{
			MainApplication.mainFrame.homeScreen.stopHoming();
		}
		// Mode first, then controls, so the controls follow the new checkbox state.
		setJogMode();
		enableJogControls();
		m_eventStatusTimer.start();
	}

	/**
	 * invert the motor when the button is selected
	 */
	void invertMotorCheckBox_actionPerformed()
	{
		// The checkbox state is written to parameter 78 as 1 or 0; updateGUI reflects the
		// parameter's value back into the box.
		short value;
		if(invertMotorCheckBox.isSelected())
		{
			value = 1;
		}
		else
		{
			value = 0;
		}
		sendParameter((short) 78, Short.toString(value), (short) 0);
	}

	/**
	 * the max acceleration text field needs to be checked
	 */
	private boolean maxAccelTextField_valueChanged()
	{
		// the acceleration text field value changed,need to check if in the correct range
		float disiredAccel;
		// Text that MyFloat cannot parse is rejected with a dialog and the last accepted value
		// restored.
		try
		{
			disiredAccel = MyFloat.parseUserInputFloat(maxAccelTextField.getText());
		}
		catch(ParseException e)
		{
			CmeMsgBox.displayWarningDialog(
				this,
				"Parameter Input Error",
				"Parameter Error");
			maxAccelTextField.setText(m_trajectoryMaxAccel);
			return false;
		}

		// Negative values and values above Integer.MAX_VALUE as a float are rejected locally
		// before the amplifier's own range check for parameter 204.
		if(disiredAccel < 0.0)
		{

			CmeMsgBox.displayWarningDialog(
				this,
				"Value is under valid range",
				"Parameter Error");
			maxAccelTextField.setText(m_trajectoryMaxAccel);
			return false;
		}
		if(disiredAccel > ((float)Integer.MAX_VALUE))
		{
			CmeMsgBox.displayWarningDialog(
				this,
				"Value is over valid range.",
				"Parameter Input Error");
			maxAccelTextField.setText(m_trajectoryMaxAccel);
			return false;
		}
		if(!MainApplication.progMgr.ampInUse.isValid((short) 204,
			maxAccelTextField.getText(), m_trajectoryAccelDecelUnits, true, true))
		{
			maxAccelTextField.setText(m_trajectoryMaxAccel);
			return false;
		}
		// The undo entry records the old value; the raw text becomes the new accepted value, while
		// the field is re-rendered with m_trajectoryAccelDecelDecimalPlaces digits. Example:
		// "500.123" with one digit is stored as typed and shown with one decimal.
		undoCmdList.add( new UndoCommand( uniqueId.getNext(),
			(short) 204, 
			m_trajectoryMaxAccel, m_trajectoryAccelDecelUnits ) );
		m_trajectoryMaxAccel = maxAccelTextField.getText();
		// seems okay save the value
		maxAccelTextField.setText(MyDouble.toString(disiredAccel,
								  m_trajectoryAccelDecelDecimalPlaces));
		return true;
	}
	/**
	 * the max deceleration text field needs to be checked
	 */
	private boolean maxDecelTextField_valueChanged()
	{
		// the deceleration text field value changed,need to check if in the correct range
		float disiredDecel;
		// Same checks as acceleration, for parameter 205.
		try
		{
			disiredDecel = MyFloat.parseUserInputFloat(maxDecelTextField.getText());
		}
		catch(ParseException e)
		{
			CmeMsgBox.displayWarningDialog(
				this,
				"Parameter Input Error",
				"Parameter Error");
			maxDecelTextField.setText(m_trajectoryMaxDecel);
			return false;
		}

		if(disiredDecel < 0.0)
		{

			CmeMsgBox.displayWarningDialog(
				this,
				"Value is under valid range",
				"Parameter Error");
			maxDecelTextField.setText(m_trajectoryMaxDecel);
			return false;
		}
		if(disiredDecel > ((float)Integer.MAX_VALUE))
		{
			CmeMsgBox.displayWarningDialog(
				this,
				"Value is over valid range.",
				"Parameter Input Error");
			maxDecelTextField.setText(m_trajectoryMaxDecel);
			return false;
		}
		if(!MainApplication.progMgr.ampInUse.isValid((short) 205,
			maxDecelTextField.getText(), m_trajectoryAccelDecelUnits, true, true))
		{
			maxDecelTextField.setText(m_trajectoryMaxDecel);
			return false;
		}
		undoCmdList.add( new UndoCommand( uniqueId.getNext(),
			(short) 205, 
			m_trajectoryMaxDecel, m_trajectoryAccelDecelUnits ) );
		// As for acceleration, the raw text is stored and the field shows the re-rendered value.
		m_trajectoryMaxDecel = maxDecelTextField.getText();
		// seems okay save the value
		maxDecelTextField.setText(
			MyDouble.toString(disiredDecel, m_trajectoryAccelDecelDecimalPlaces));
		return true;
	}
	/**
	 * the velocity limit text field needs to be checked
	 */
	private boolean velocityLimitTextField_valueChanged()
	{
		// the velocity text field value changed,need to check if in the correct range
		float desiredSpeed;
		// Unlike acceleration, velocity has no local upper bound; the amplifier range and warning
		// checks cover it.
		try
		{
			desiredSpeed = MyFloat.parseUserInputFloat(velocityLimitTextField.getText());
		}
		catch(ParseException e)
		{
			CmeMsgBox.displayWarningDialog(
				this,
				"Parameter Input Error",
				"Parameter Error");
			velocityLimitTextField.setText(m_trajectoryVelocity);
			return false;
		}

		if(desiredSpeed < 0.0)
		{

			CmeMsgBox.displayWarningDialog(
				this,
				"Value is under valid range",
				"Parameter Error");
			velocityLimitTextField.setText(m_trajectoryVelocity);
			return false;
		}
		// The amplifier checks run only when the text differs from the last accepted velocity.
		if(m_trajectoryVelocity.compareTo(velocityLimitTextField.getText()) != 0)
		{
			if(!compareToVloopMaxIsOk(desiredSpeed))
			{
				return false;
			}
		}
		// An undo entry is added even when the value did not change.
		undoCmdList.add( new UndoCommand( uniqueId.getNext(),
			(short) 203, 
			m_trajectoryVelocity, m_trajectorySpeedUnits ) );
			
		m_trajectoryVelocity = velocityLimitTextField.getText();
		// seems okay save the value
		velocityLimitTextField.setText(MyDouble.toString(desiredSpeed,
													   m_trajectoryVelocityDecimalPlaces));
		return true;
	}
	/**
	 *
	 * @param desiredSpeed speed to be compared
	 * @return true if is okay
	 */
	private boolean compareToVloopMaxIsOk(double desiredSpeed)
	{
		// Fails with the last accepted value restored if the amplifier rejects the velocity.
		if(!MainApplication.progMgr.ampInUse.isValid((short) 203,
			velocityLimitTextField.getText(), m_trajectorySpeedUnits, true, true))
		{
			velocityLimitTextField.setText(m_trajectoryVelocity);
			velocityLimitTextField.requestFocus();
			return false;
		}
		// check if value is in the parameter warning window
		String result = MainApplication.progMgr.ampInUse.isInWarningWindow((short) 203,
			velocityLimitTextField.getText(),m_trajectorySpeedUnits);
		// A warning makes the entered text the accepted value but still returns false, so this
		// move does not start; the next attempt skips the check only if the field text equals the
		// stored m_trajectoryVelocity.
		if(result != null)
		{
			CmeMsgBox.displayWarningDialog(
				this,
				result,"Parameter Value Warning");
			m_trajectoryVelocity =  velocityLimitTextField.getText();
			velocityLimitTextField.setText(
				MyDouble.toString(desiredSpeed,
								  m_trajectoryVelocityDecimalPlaces));
			return false;
		}
		return true;
	}

	/**
	 * Disable the drive and clear the latched faults
	 */
	void clearFaultsButton_actionPerformed()
	{
		// The drive is disabled first, then smart encoder errors are cleared, which can block for
		// up to two seconds while encoder status replies are awaited.
		MainApplication.progMgr.ampInUse.setWorkingDesiredState((short) 0);
		if (MainApplication.progMgr.ampInUse.features.isAmpSmartEncoderCapable())
		{
			clearSmartEncoderErrors();
		}
		// Integer.toString(0xFFFFFFFF) is "-1", so every bit of parameters 164 and 161 is written
		// set; the trailing false is passed to sendParameter as given.
		sendParameter((short) 164, Integer.toString(0xFFFFFFFF), (short) 0,false);
		sendParameter((short) 161, Integer.toString(0xFFFFFFFF), (short) 0,false);
	}

	/**
	 * Test if the encoder status for the specified encoder type and options
	 * holds no errors that need clearing
	 * @param encFaults integer value of encoder status
	 * @param enc specified encoder type
	 * @param options specified encoder options
	 * @return <tt>true</tt> if all error bits have no meaning
	 */
	private boolean ignoreEncoderError(int encFaults, short enc, int options)
	{
		// A zero status never needs clearing. For encoder type 19 without option bit 0x100 only
		// bits 0 and 1 count; with that bit, or for any other type, every non-zero status needs
		// clearing. Example: type 19, options 0, status 0x04 is ignored; status 0x01 is not.
		if (encFaults == 0 )
		{
			return true;
		}

		if (enc == 19)
		{
			if ((options & 0x100) == 0x100)
			{
				return false;
			}
			if ((encFaults & 0x03) != 0)
			{
				return false;
			}
			else
			{
				return true;
			}
		}
		return false;
	}

	/**
	 * Runs on the calling thread and holds this object's lock; wait(1000) releases it so the
	 * synchronized handleEncoderStatus can store a reply and notify, ending the wait early.
	 */
	private synchronized void clearSmartEncoderErrors()
	{
		if (!MainApplication.progMgr.ampInUse.features.isMotorEncoderStatusSuported())
		{
			return;
		}
		//get status for both motor and position encoders
		sendGetEncStatus((short) 302, "Get motor encoder status");
		// If no reply arrives within a second the previously stored status is used.
		try {
			wait(1000);
		}
		catch(Exception ie) {}
		short encoder = MainApplication.progMgr.ampInUse.features.getMotorEncoder();
		int options = MainApplication.progMgr.ampInUse.features.getMotorEncoderOptions();
		// The sub-command is 16 with bit 0 clear and the axis number shifted into bits 12 and up;
		// bit 0 then picks motor (0) or position (1). Example: axis 1 gives 0x1010 and 0x1011.
		short subCmd = 16;
		subCmd &= ~1;
		// axis number goes in the upper bits of the sub command
		subCmd |= (short)(MainApplication.progMgr.ampInUse.getAxisNumber() << 12);
		// A clear is sent only when the status holds errors that count, the encoder is a smart
		// type, and AmplifierConstants reports resettable errors for it.
		if (!ignoreEncoderError(m_mtrEncStatus, encoder, options) &&
			MainApplication.progMgr.ampInUse.features.isMotorEncSmartType()&&
			AmplifierConstants.doesSmartEncoderHaveResetErrors(encoder,options))
		{
			sendCommand(AmplifierCmdUtils.buildSubCommand(MainApplication.progMgr.ampInUse.getNodeId(),
														  (byte) 27,
														  (short)(subCmd | 0),
														  "Clear Encoder Errors"));
		}

		// The position encoder goes through the same request, wait and test sequence.
		sendGetEncStatus((short) 303, "Get position encoder status");
		try {
			wait(1000);
		}
		catch(Exception ie) {}
		encoder = MainApplication.progMgr.ampInUse.features.getPositionEncoder();
		options = MainApplication.progMgr.ampInUse.features.getPositionEncoderOptions();
		if (!ignoreEncoderError(m_posEncStatus, encoder, options) &&
			MainApplication.progMgr.ampInUse.features.isPositionEncSmartType()&&
			AmplifierConstants.doesSmartEncoderHaveResetErrors(encoder,options))
		{
			sendCommand(AmplifierCmdUtils.buildSubCommand(MainApplication.progMgr.ampInUse.getNodeId(),
														  (byte) 27,
														  (short)(subCmd | 1),
														  "Clear Encoder Errors"));
		}
	}

	private void sendGetEncStatus(short paramId, String cmdName)
	{

			// Builds a read request directly: opcode 12 with data from formatVarData(0, paramId,
			// axis); setting the parameter id lets handleCommandComplete route 302 and 303 to
			// handleEncoderStatus.
			int nodeId = MainApplication.progMgr.ampInUse.getNodeId();
			int axis = MainApplication.progMgr.ampInUse.getAxisNumber();
			CommCommand cmd = new CommCommand();
			byte[] data = AmplifierCmdUtils.formatVarData((byte) 0, paramId, axis);
			cmd.buildPacket((byte) nodeId, (byte) 12, data);
			cmd.setParameterID(paramId);
			cmd.setCommandName(cmdName);
			sendCommand(cmd);
	}

	/**
	 * check the status of the network
	 */
	private void checkNetworkStatus()
	{
		// Network type 0 or 1 uses the CAN decoder and 2 the other decoder; any other type blanks
		// the row.
		if(!MainApplication.progMgr.ampInUse.features.isNetworkCapable()) {return;}

		networkType = ErrorLogScreen.NetworkStatus.getNetworkType();
		switch(networkType)
		{
			case 0:
			case 1:
				checkCanStatus();
				break;
			case 2:
				checkMacroStatus();
				break;
			default:
				networkLabel.setEnabled(false);
				ledCANnetwork.setIcon(null);
				networkStatus.setText("");
				break;


		}
	}

	/**
	 * check the status of the macro network
	 */
	private void checkMacroStatus()
	{
		// Bits 0x0C report an error; a status of exactly 0 reports no network; other values show
		// OK.
		short status = ErrorLogScreen.NetworkStatus.getNetworkStatus();
		networkLabel.setEnabled(true);
		if((status & 0x0C) > 0)
		{
			ledCANnetwork.setIcon(redLed);
			networkStatus.setText(" Error");
		}
		else if((status & 0x00) > 0)
		{
			ledCANnetwork.setIcon(yellowLed);
			networkStatus.setText(" Disabled By Master");
		}
		else if(status == 0)
		{
			ledCANnetwork.setIcon(yellowLed);
			networkStatus.setText(" Network Not Detected");
		}
		else
		{
			ledCANnetwork.setIcon(greenLed);
			networkStatus.setText(" OK");
		}
	}

	/**
	 * check the status of the CAN network
	 */
	private void checkCanStatus()
	{
		short status = ErrorLogScreen.NetworkStatus.getNetworkStatus();
		networkLabel.setEnabled(true);
		// Error bits 0x0130 are tested before limit-warning bits 0x1E00, so 0x0210 shows Error
		// even though 0x0200 is set.
		if((status & 0x0130) > 0)
		{
			ledCANnetwork.setIcon(redLed);
			networkStatus.setText(" Error");
		}
		else if((status & 0x1E00) > 0)
		{
			ledCANnetwork.setIcon(yellowLed);
			networkStatus.setText(" Limit warning ");
		}
		else
		{
			ledCANnetwork.setIcon(greenLed);
			networkStatus.setText(" OK");
		}
	}
	/**
	 * set up the GUI based on the motor phase supported value.
	 * @param supported if motor hall phase is supported
	 */
	private void enableMotorPhasingStuff(boolean supported)
	{
		// Without support the row is blanked; the label follows the flag either way.
		if (!supported) // we don't support the motor phase error
		{
			ledMotorPhase.setIcon(null);
			motorPhaseStatus.setText("");
		}
		motorPhaseLabel.setEnabled(supported);
	}

	/**
	 * Handle the command complete notification.
	 * @param cmd command that was complete
	 */
	@Override
	protected void handleCommandComplete(CommCommand cmd)
	{
		// CVM status and encoder status replies are consumed here and never reach the base class.
		if(cmd.isCvmCommand())
		{
			handleCvmCmdComplete(cmd);
			return;
		}
		short id = cmd.getParameterId();
		if (id == 302 ||
			id == 303)
		{
			handleEncoderStatus(cmd);
			return;
		}
		// The base class handles the reply first; updateStatusInfo then reads the monitored value
		// from the local cache, and only when some slot is active.
		super.handleCommandComplete(cmd);
		if(activeStatus != 0)
		{
			updateStatusInfo(cmd.getParameterId());
		}
	}

	/**
	 * Handle raw status value comming from the drive.
	 * @param cmd command structure that encoder status is part of
	 */
	synchronized private void handleEncoderStatus(CommCommand cmd)
	{
		short id = cmd.getParameterId();
		// The raw reply bytes become one int; any id other than 302 is stored as the position
		// encoder status.
		int data = Utility.bytesToInt(cmd.getRawRxData());
		if (id == 302)
		{
			m_mtrEncStatus = data;
		}
		else
		{
			m_posEncStatus = data;
		}
		// Wakes clearSmartEncoderErrors, which waits on this object for this reply.
		notify();
	}	
    
    /**
     * Get called when a command cannot be sent to the controller or no response
     * is received
     * @param cmd the command being executed
     */
    @Override
    protected void commandFailed(CommCommand cmd)
    {

		// Only failed reads are handled here; failed writes go straight to the base class.
		if(!cmd.isSetCommand())
		{
			short paramId = cmd.getParameterId();
			
			// A failed input line state read re-arms the monitor timer just as a successful one
			// does.
			if(paramId == MainApplication.progMgr.ampInUse.features.getIOLineStateParameter()) {
				okToSendTimerCmd = true;	
			}
			else if(dataLogger.isLogging())
			{
				// While logging, a failed read of a monitored parameter is logged as "N/A" once,
				// even when two slots share the id.
				for (int pId : statusSettingsArray)
				{
					if (pId == paramId)
					{
						dataLogger.addValue(paramId, "N/A");
						break;
					}
				}
			}
		}
        super.commandFailed(cmd);
    }

	/**
	 * handle complete of the CVM status from the drive
	 * @param cmd command structure that valid data from the complete
	 */
	private void handleCvmCmdComplete(CommCommand cmd)
	{
		// Bit 0 of the reply means a program is running: jog and zero position are locked;
		// otherwise they are re-enabled unless auto tune is in progress.
		short status = Utility.bytesToShort(cmd.getRawRxData());
		if((status & 0x01) == 0x01) // we are running
		{
			cvmStatus.setText(" Running");
			ledCvm.setIcon(greenLed);
			m_CVMRunnig = true;
			setJogButtonEnabled(false);
			clearPositionButton.setEnabled(false);
		}
		else // we are not running
		{
			cvmStatus.setText(" Not Running");
			ledCvm.setIcon(yellowLed);
			m_CVMRunnig = false;
			// set GUI stuff to enable if not in auto tune
			if(!m_autoTuneInProgress)
			{
				setJogButtonEnabled(true);
				clearPositionButton.setEnabled(true);
			}
		}
		// The first status reply after show() completes the deferred setup.
		if (m_needToFinishShow)
		{
			finishShow();
		}
	}

	/**
	 * @return the array of status settings (parameter IDs for the monitored info)
	 */
	protected short[] getStatusSettings()
	{
		// Each getter returns the field array itself, so writes through it change this screen's
		// state.
		return statusSettingsArray;
	}

	/**
	 * @return array of all parameter IDs used to monitor parameters
	 */
	protected short[] getParameterIds()
	{
		return paramIdArray;
	}

	/**
	 * @return array of parameter names used to monitor parameters
	 */
	protected String[] getParameterNames()
	{
		return comboBoxStrings;
	}

	/**
	 * @return array of parameter units used to monitor parameters
	 */
	protected String[] getParameterUnits()
	{
		return unitStringsArray;
	}
	
    /**
     * Observer class used to determine when command is complete
     */
    protected class CommandCompleteObserver implements Observer
    {
        /**
         * Handle completion of a command sent from this screen
         * @param ob the notifying observable
         * @param obj the completed command
         */
        @Override
        public void update(Observable ob, Object obj)
        {
            // An empty sendList means nothing from this screen is pending, so the notification is
            // ignored.
            if (sendList.isEmpty())
            {
                return;
            }
            CommCommand cmd = (CommCommand)obj;
            // Only a command whose unique id this screen recorded in sendList is handled; removing
            // it means each reply is handled once.
            if(!sendList.remove(cmd.getUniqueId()))
            {
                return;
            }
            // Failed opcode 27 commands with sub-command 16 or 17, compared without axis bits, are
            // dropped silently; other failures show a dialog when the message is displayable and
            // go to commandFailed.
            if(!cmd.isCommandSuccess())
            {
				// failures of the smart encoder clear commands are ignored
				if (cmd.getOpcode() == 27)
				{
					// clear the low bit, then select the motor (0) or position (1) encoder
					short subCmd = 16;
					subCmd &= ~1;
					subCmd |= 0;
					if (cmd.getSubCommand() == subCmd)
					{
						return;
					}
					subCmd = 16;
					subCmd &= ~1;
					subCmd |= 1;
					if (cmd.getSubCommand() == subCmd)
					{
						return;
					}
				}
                if(cmd.isErrorDisplayableMsg())
                {
                    CmeMsgBox.displayWarningDialog(
                            cmd.getErrorMessage(), "Amplifier Command Error");
                }
                commandFailed(cmd);
                return;
            }
            // Successful replies go to handleCommandComplete.
            handleCommandComplete(cmd);
        }
    }
    
	/**
	 * Find the output pin of this axis that is configured for brake release
	 * and show or hide the release brake button accordingly.
	 */
	private void setReleaseBrakeStatus() {
		// Recomputed from scratch each time so a removed assignment hides the button.
		brakeOutput = null;
		Amplifier amp = MainApplication.progMgr.ampInUse;
		int axis = amp.getAxisNumber();
		
		short [] outputParamIds = amp.features.getOutputParamIds();
		for (short paramId : outputParamIds)
		{
			// Only outputs on this axis count, and only those whose mask is 16384 (0x4000).
			OutputPin pin = amp.getParameterLocalValue(paramId);
			if (pin.getAxisNumber() == axis)
			{
				int mask = pin.getMask();
				/* look for release brake mask; if it is configured on more than
				 * one output, no pin is used
				 */
				if (mask == 16384)
				{
					// A second match clears the result and stops the scan, so with two such
					// outputs the button is hidden.
					if (brakeOutput != null)
					{
						brakeOutput = null;
						break;
					}
					brakeOutput = new Pair<Short, OutputPin>(paramId, pin);
				}
			}
		}
		// Visible only when exactly one output matched, and enabled only while the working desired
		// state is 0.
		if(brakeOutput != null) {
			// found a pin for release brake
			releaseBrakeButton.setVisible(true);
			// button is enabled only when in abort state
			releaseBrakeButton.setEnabled(amp.getWorkingDesiredState() == 0);
		} else {
			// no pin configured
			releaseBrakeButton.setVisible(false);
		}
	}
	
	/**
	 * update the release brake button enable state when there is amplifier abort event
	 */
	protected void updateReleaseBrakeStatus() {
		// Skipped while hidden; show() reruns the search anyway.
		if(isVisible()) {
			// only update when the screen is visible
			setReleaseBrakeStatus();
		}
	}
    /**
     * Change active field in the output parameter, that is configured as
     * release brake, and send changed value to amplifier
     */
    private void updateBrakeOutputActiveState()
    {
        if (brakeOutput == null)
        {
            return;
        }

        // The active field toggles between 256 and 0: 256 becomes 0 and any other value becomes
        // 256. The whole pin is sent and the local cache updated so later reads match.
        brakeOutput.getValue().setActive(brakeOutput.getValue().getActive() == 256 ? (short)0 : (short)256);
        sendParameter(brakeOutput.getKey(), brakeOutput.getValue());
        MainApplication.progMgr.ampInUse.setParameterLocalValue(brakeOutput.getKey(), brakeOutput.getValue());
    }

	/** This method is called from within the constructor to
	* initialize the form.
	* WARNING: Do NOT modify this code. The content of this method is
	* always regenerated by the FormEditor.
	*/
    private void initComponents()
    {
        // Every component is created before any layout so the group layouts below can refer to all
        // of them.
        statusPanel = new JPanel();
        errorLogButton = new JButton();
        faultWarningTextLabel = new JLabel();
        faultLEDLabel = new JLabel();
        warningLEDLabel = new JLabel();
        jPanel1 = new JPanel();
        motorOutputStatus = new JLabel();
        hardwareEnableStatus = new JLabel();
        softwareEnableStatus = new JLabel();
        positiveLimitStatus = new JLabel();
        negativeLimitStatus = new JLabel();
        softLimitsStatus = new JLabel();
        motorPhaseStatus = new JLabel();
        motionAbortStatus = new JLabel();
        cvmStatus = new JLabel();
        motionAbortLabel = new JLabel();
        cvmLabel = new JLabel();
        motorPhaseLabel = new JLabel();
        softLimitsLabel = new JLabel();
        negativeLimitLabel = new JLabel();
        positiveLimitLabel = new JLabel();
        softwareEnableLabel = new JLabel();
        hardwareEnableLabel = new JLabel();
        motorOutputLabel = new JLabel();
        ledMotorOutput = new JLabel();
        ledHardwareEnable = new JLabel();
        ledSoftwareEnable = new JLabel();
        ledPositiveLimit = new JLabel();
        ledNegativeLimit = new JLabel();
        ledSoftLimits = new JLabel();
        ledMotorPhase = new JLabel();
        ledMotionAbort = new JLabel();
        ledCvm = new JLabel();
        ledHome = new JLabel();
        homeStatus = new JLabel();
        homeLabel = new JLabel();
        networkLabel = new JLabel();
        networkStatus = new JLabel();
        ledCANnetwork = new JLabel();
        gianSchedulingStatus = new JLabel();
        gainSchedulingLabel = new JLabel();
        ledGainScheduling = new JLabel();
        safeDisableStatus = new JLabel();
        safeDisableLabel = new JLabel();
        ledSafeDisable = new JLabel();
        panelControl = new JPanel();
        clearPositionButton = new JButton();
        clearFaultsButton = new JButton();
        resetButton = new JButton();
        enableAmpButton = new JButton();
        disableAmpButton = new JButton();
        releaseBrakeButton = new JButton();
        monitorPanel = new JPanel();
        status1ComboBox = new JComboBox<>();
        status1Value = new JLabel();
        status1Units = new JLabel();
        status2ComboBox = new JComboBox<>();
        status3ComboBox = new JComboBox<>();
        status2Value = new JLabel();
        status3Value = new JLabel();
        status2Units = new JLabel();
        status3Units = new JLabel();
        modeLabel = new JLabel();
        jLabel1 = new JLabel();
        startStopLoggingButton = new JButton();
        streamingStatusBar = new JLabel();
        movePanel = new JPanel();
        velLabel = new JLabel();
        accelLabel = new JLabel();
        decelLabel = new JLabel();
        velocityLimitTextField = new JTextField();
        maxAccelTextField = new JTextField();
        maxDecelTextField = new JTextField();
        velocityLimitUnitsLabel = new JLabel();
        maxAccelUnitsLabel = new JLabel();
        maxDecelUnitsLabel = new JLabel();
        moveNegButton = new JButton();
        movePosButton = new JButton();
        enableJogCheckBox = new JCheckBox();
        panelJog = new JPanel();
        jogLabel = new JLabel();
        jogTextField = new JTextField();
        jogUnits = new JLabel();
        jogNegButton = new JButton();
        jogPosButton = new JButton();
        enableJogCheckBox1 = new JCheckBox();
        motorPanel = new JPanel();
        invertMotorCheckBox = new JCheckBox();
        closeButton = new JButton();

        // Closing the window therefore calls the dispose override, which stops timers and removes
        // observers.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

        statusPanel.setBorder(BorderFactory.createTitledBorder("Status"));

        // The icon comes from a classpath resource under /com/peltetro/cme2/Images.
        errorLogButton.setIcon(new ImageIcon(getClass().getResource("/com/peltetro/cme2/Images/err.png")));
        errorLogButton.setMnemonic('G');
        errorLogButton.setToolTipText("Opens the Error Log screen");
        errorLogButton.setMargin(new Insets(2, 8, 2, 8));
        errorLogButton.setMinimumSize(new Dimension(32, 32));
        errorLogButton.setPreferredSize(new Dimension(32, 32));
        // Each listener here only forwards to a named handler method further down.
        errorLogButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                errorLogButtonActionPerformed(evt);
            }
        });

        // Status text labels are made opaque so their white background is painted.
        faultWarningTextLabel.setBackground(Color.white);
        faultWarningTextLabel.setOpaque(true);

        faultLEDLabel.setToolTipText("");
        faultLEDLabel.setMaximumSize(new Dimension(34, 33));
        faultLEDLabel.setMinimumSize(new Dimension(34, 33));
        faultLEDLabel.setOpaque(true);
        faultLEDLabel.setPreferredSize(new Dimension(34, 33));

        warningLEDLabel.setMaximumSize(new Dimension(34, 33));
        warningLEDLabel.setMinimumSize(new Dimension(34, 33));
        warningLEDLabel.setOpaque(true);
        warningLEDLabel.setPreferredSize(new Dimension(34, 33));

        // Status cells share a fixed 92 × 17 size so the rows line up.
        motorOutputStatus.setBackground(Color.white);
        motorOutputStatus.setMaximumSize(new Dimension(92, 17));
        motorOutputStatus.setMinimumSize(new Dimension(92, 17));
        motorOutputStatus.setOpaque(true);
        motorOutputStatus.setPreferredSize(new Dimension(92, 17));
        motorOutputStatus.setRequestFocusEnabled(false);

        hardwareEnableStatus.setBackground(Color.white);
        hardwareEnableStatus.setMaximumSize(new Dimension(92, 17));
        hardwareEnableStatus.setMinimumSize(new Dimension(92, 17));
        hardwareEnableStatus.setOpaque(true);
        hardwareEnableStatus.setPreferredSize(new Dimension(92, 17));

        softwareEnableStatus.setBackground(Color.white);
        softwareEnableStatus.setMaximumSize(new Dimension(92, 17));
        softwareEnableStatus.setMinimumSize(new Dimension(92, 17));
        softwareEnableStatus.setOpaque(true);
        softwareEnableStatus.setPreferredSize(new Dimension(92, 17));

        positiveLimitStatus.setBackground(Color.white);
        positiveLimitStatus.setMaximumSize(new Dimension(92, 17));
        positiveLimitStatus.setMinimumSize(new Dimension(92, 17));
        positiveLimitStatus.setOpaque(true);
        positiveLimitStatus.setPreferredSize(new Dimension(92, 17));

        negativeLimitStatus.setBackground(Color.white);
        negativeLimitStatus.setMaximumSize(new Dimension(92, 17));
        negativeLimitStatus.setMinimumSize(new Dimension(92, 17));
        negativeLimitStatus.setOpaque(true);
        negativeLimitStatus.setPreferredSize(new Dimension(92, 17));

        softLimitsStatus.setBackground(Color.white);
        softLimitsStatus.setMaximumSize(new Dimension(92, 17));
        softLimitsStatus.setMinimumSize(new Dimension(92, 17));
        softLimitsStatus.setOpaque(true);
        softLimitsStatus.setPreferredSize(new Dimension(92, 17));

        motorPhaseStatus.setBackground(Color.white);
        motorPhaseStatus.setMaximumSize(new Dimension(92, 17));
        motorPhaseStatus.setMinimumSize(new Dimension(92, 17));
        motorPhaseStatus.setOpaque(true);
        motorPhaseStatus.setPreferredSize(new Dimension(92, 17));

        motionAbortStatus.setBackground(Color.white);
        motionAbortStatus.setMaximumSize(new Dimension(92, 17));
        motionAbortStatus.setMinimumSize(new Dimension(92, 17));
        motionAbortStatus.setOpaque(true);
        motionAbortStatus.setPreferredSize(new Dimension(92, 17));

        cvmStatus.setBackground(Color.white);
        cvmStatus.setMaximumSize(new Dimension(92, 17));
        cvmStatus.setMinimumSize(new Dimension(92, 17));
        cvmStatus.setOpaque(true);
        cvmStatus.setPreferredSize(new Dimension(92, 17));

        motionAbortLabel.setText("Motion Abort Input:");

        // This text is replaced in myInit with a padded version.
        cvmLabel.setText("CVM Control Program:");

        motorPhaseLabel.setText("Motor Phase:");

        softLimitsLabel.setText("Software Limits:");

        negativeLimitLabel.setText("Negative Limit:");

        positiveLimitLabel.setText("Positive Limit:");

        softwareEnableLabel.setText("Software Enabled:");

        hardwareEnableLabel.setText("Hardware Enabled:");

        motorOutputLabel.setText("Motor Output:");

        homeStatus.setBackground(Color.white);
        homeStatus.setMaximumSize(new Dimension(92, 17));
        homeStatus.setMinimumSize(new Dimension(92, 17));
        homeStatus.setOpaque(true);
        homeStatus.setPreferredSize(new Dimension(92, 17));

        homeLabel.setText("Home:");

        networkLabel.setText("Network Status:");

        networkStatus.setBackground(Color.white);
        networkStatus.setMaximumSize(new Dimension(92, 17));
        networkStatus.setMinimumSize(new Dimension(92, 17));
        networkStatus.setOpaque(true);
        networkStatus.setPreferredSize(new Dimension(92, 17));

        gianSchedulingStatus.setBackground(Color.white);
        gianSchedulingStatus.setMaximumSize(new Dimension(92, 17));
        gianSchedulingStatus.setMinimumSize(new Dimension(92, 17));
        gianSchedulingStatus.setOpaque(true);
        gianSchedulingStatus.setPreferredSize(new Dimension(92, 17));

        gainSchedulingLabel.setText("Gain Scheduling:");

        safeDisableStatus.setBackground(Color.white);
        safeDisableStatus.setText(" ");
        safeDisableStatus.setOpaque(true);

        safeDisableLabel.setText("STO:");

        // Three columns of icons, captions and status cells, each row aligned by the vertical
        // group below.
        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(GroupLayout.TRAILING, jPanel1Layout.createParallelGroup(GroupLayout.TRAILING)
                        .add(GroupLayout.LEADING, ledCvm)
                        .add(GroupLayout.LEADING, jPanel1Layout.createSequentialGroup()
                            .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                                .add(ledMotorOutput)
                                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                                    .add(GroupLayout.TRAILING, ledNegativeLimit)
                                    .add(GroupLayout.TRAILING, ledSoftLimits)
                                    .add(GroupLayout.TRAILING, ledMotorPhase)
                                    .add(GroupLayout.TRAILING, ledMotionAbort)
                                    .add(GroupLayout.TRAILING, ledHardwareEnable)
                                    .add(GroupLayout.TRAILING, ledSoftwareEnable)
                                    .add(GroupLayout.TRAILING, ledPositiveLimit))
                                .add(ledHome)
                                .add(ledCANnetwork)
                                .add(ledGainScheduling))
                            .addPreferredGap(LayoutStyle.RELATED)
                            .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                                .add(gainSchedulingLabel)
                                .add(networkLabel)
                                .add(homeLabel)
                                .add(cvmLabel)
                                .add(motionAbortLabel)
                                .add(motorPhaseLabel)
                                .add(softLimitsLabel)
                                .add(negativeLimitLabel)
                                .add(positiveLimitLabel)
                                .add(softwareEnableLabel)
                                .add(hardwareEnableLabel)
                                .add(motorOutputLabel)
                                .add(safeDisableLabel))
                            .addPreferredGap(LayoutStyle.RELATED)
                            .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING, false)
                                .add(gianSchedulingStatus, GroupLayout.DEFAULT_SIZE, 190, Short.MAX_VALUE)
                                .add(networkStatus, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .add(homeStatus, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .add(cvmStatus, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .add(motionAbortStatus, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .add(motorPhaseStatus, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .add(softLimitsStatus, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .add(negativeLimitStatus, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .add(positiveLimitStatus, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .add(softwareEnableStatus, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .add(hardwareEnableStatus, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .add(safeDisableStatus, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .add(motorOutputStatus, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))))
                    .add(ledSafeDisable))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // Rows follow each other with zero gaps, from the STO row at the top to gain scheduling at
        // the bottom.
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel1Layout.createParallelGroup(GroupLayout.CENTER)
                    .add(ledSafeDisable)
                    .add(safeDisableLabel)
                    .add(safeDisableStatus))
                .add(0, 0, 0)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.CENTER)
                    .add(ledMotorOutput)
                    .add(motorOutputStatus, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(motorOutputLabel))
                .add(0, 0, 0)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.CENTER)
                    .add(ledHardwareEnable)
                    .add(hardwareEnableLabel)
                    .add(hardwareEnableStatus, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .add(0, 0, 0)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.CENTER)
                    .add(ledSoftwareEnable)
                    .add(softwareEnableLabel)
                    .add(softwareEnableStatus, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .add(0, 0, 0)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.CENTER)
                    .add(ledPositiveLimit)
                    .add(positiveLimitLabel)
                    .add(positiveLimitStatus, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .add(0, 0, 0)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.CENTER)
                    .add(ledNegativeLimit)
                    .add(negativeLimitLabel)
                    .add(negativeLimitStatus, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .add(0, 0, 0)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.CENTER)
                    .add(ledSoftLimits)
                    .add(softLimitsLabel)
                    .add(softLimitsStatus, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .add(0, 0, 0)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.CENTER)
                    .add(ledMotorPhase)
                    .add(motorPhaseLabel)
                    .add(motorPhaseStatus, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .add(0, 0, 0)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.CENTER)
                    .add(ledMotionAbort)
                    .add(motionAbortLabel)
                    .add(motionAbortStatus, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .add(0, 0, 0)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.CENTER)
                    .add(ledCvm)
                    .add(cvmLabel)
                    .add(cvmStatus, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .add(0, 0, 0)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.CENTER)
                    .add(ledHome)
                    .add(homeLabel)
                    .add(homeStatus, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .add(0, 0, 0)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.CENTER)
                    .add(ledCANnetwork)
                    .add(networkLabel)
                    .add(networkStatus, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .add(0, 0, 0)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.CENTER)
                    .add(ledGainScheduling)
                    .add(gainSchedulingLabel)
                    .add(gianSchedulingStatus, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Fault and warning icons with the error log button sit left of the status grid; the
        // shared fault and warning text runs full width below.
        GroupLayout statusPanelLayout = new GroupLayout(statusPanel);
        statusPanel.setLayout(statusPanelLayout);
        statusPanelLayout.setHorizontalGroup(
            statusPanelLayout.createParallelGroup(GroupLayout.LEADING)
            .add(statusPanelLayout.createSequentialGroup()
                .add(25, 25, 25)
                .add(statusPanelLayout.createParallelGroup(GroupLayout.CENTER)
                    .add(faultLEDLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(warningLEDLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(errorLogButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .add(37, 37, 37)
                .add(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(44, Short.MAX_VALUE))
            .add(statusPanelLayout.createSequentialGroup()
                .add(faultWarningTextLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        statusPanelLayout.setVerticalGroup(
            statusPanelLayout.createParallelGroup(GroupLayout.LEADING)
            .add(statusPanelLayout.createSequentialGroup()
                .add(statusPanelLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(statusPanelLayout.createSequentialGroup()
                        .addContainerGap()
                        .add(faultLEDLabel, GroupLayout.PREFERRED_SIZE, 37, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(warningLEDLabel, GroupLayout.PREFERRED_SIZE, 36, GroupLayout.PREFERRED_SIZE)
                        .add(17, 17, 17)
                        .add(errorLogButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .add(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(faultWarningTextLabel, GroupLayout.PREFERRED_SIZE, 17, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        // The control panel has a fixed 373 × 140 size.
        panelControl.setBorder(BorderFactory.createTitledBorder("Control"));
        panelControl.setMaximumSize(new Dimension(373, 140));
        panelControl.setMinimumSize(new Dimension(373, 140));
        panelControl.setPreferredSize(new Dimension(373, 140));

        clearPositionButton.setMnemonic('S');
        clearPositionButton.setText("Set Zero Position");
        clearPositionButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                clearPositionButtonActionPerformed(evt);
            }
        });

        clearFaultsButton.setMnemonic('F');
        clearFaultsButton.setText("Clear Faults");
        clearFaultsButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                clearFaultsButtonActionPerformed(evt);
            }
        });

        resetButton.setMnemonic('R');
        resetButton.setText("Reset");
        resetButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                resetButtonActionPerformed(evt);
            }
        });

        enableAmpButton.setMnemonic('L');
        enableAmpButton.setText("Enable");
        enableAmpButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                enableAmpButtonActionPerformed(evt);
            }
        });

        disableAmpButton.setMnemonic('b');
        disableAmpButton.setText("Disable");
        disableAmpButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                disableAmpButtonActionPerformed(evt);
            }
        });

        releaseBrakeButton.setText("Release Brake");
        // The brake button uses press and release rather than an action event, so the output stays
        // toggled only while the mouse button is held.
        releaseBrakeButton.addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent evt) {
                releaseBrakeButtonMousePressed(evt);
            }
            public void mouseReleased(MouseEvent evt) {
                releaseBrakeButtonMouseReleased(evt);
            }
        });

        GroupLayout panelControlLayout = new GroupLayout(panelControl);
        panelControl.setLayout(panelControlLayout);
        panelControlLayout.setHorizontalGroup(
            panelControlLayout.createParallelGroup(GroupLayout.LEADING)
            .add(panelControlLayout.createSequentialGroup()
                .addContainerGap()
                .add(panelControlLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(disableAmpButton, GroupLayout.DEFAULT_SIZE, 155, Short.MAX_VALUE)
                    .add(enableAmpButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .add(26, 26, 26)
                .add(panelControlLayout.createParallelGroup(GroupLayout.TRAILING, false)
                    .add(clearFaultsButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(clearPositionButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .add(22, 22, 22)
                .add(panelControlLayout.createParallelGroup(GroupLayout.LEADING, false)
                    .add(resetButton, GroupLayout.DEFAULT_SIZE, 107, Short.MAX_VALUE)
                    .add(releaseBrakeButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .add(35, 35, 35))
        );
        // Enable, zero and brake on the top row; disable, clear faults and reset below.
        panelControlLayout.setVerticalGroup(
            panelControlLayout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, panelControlLayout.createSequentialGroup()
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(panelControlLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(enableAmpButton)
                    .add(clearPositionButton)
                    .add(releaseBrakeButton))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(panelControlLayout.createParallelGroup(GroupLayout.TRAILING)
                    .add(disableAmpButton)
                    .add(panelControlLayout.createParallelGroup(GroupLayout.BASELINE)
                        .add(clearFaultsButton)
                        .add(resetButton))))
        );

        monitorPanel.setBorder(BorderFactory.createTitledBorder("Monitor"));

        // Placeholder items, replaced by setupArrayData before the window is shown.
        status1ComboBox.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        status1ComboBox.setMinimumSize(new Dimension(160, 24));
        status1ComboBox.setPreferredSize(new Dimension(160, 24));
        status1ComboBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                status1ComboBoxActionPerformed(evt);
            }
        });

        // Value labels draw green on black and are opaque so the black background paints.
        status1Value.setBackground(Color.black);
        status1Value.setForeground(Color.green);
        status1Value.setHorizontalAlignment(SwingConstants.TRAILING);
        status1Value.setMaximumSize(new Dimension(74, 20));
        status1Value.setMinimumSize(new Dimension(74, 20));
        status1Value.setOpaque(true);
        status1Value.setPreferredSize(new Dimension(74, 20));

        status2ComboBox.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        status2ComboBox.setMinimumSize(new Dimension(160, 24));
        status2ComboBox.setPreferredSize(new Dimension(160, 24));
        status2ComboBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                status2ComboBoxActionPerformed(evt);
            }
        });

        status3ComboBox.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        status3ComboBox.setMinimumSize(new Dimension(160, 24));
        status3ComboBox.setPreferredSize(new Dimension(160, 24));
        status3ComboBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                status3ComboBoxActionPerformed(evt);
            }
        });

        status2Value.setBackground(Color.black);
        status2Value.setForeground(Color.green);
        status2Value.setHorizontalAlignment(SwingConstants.TRAILING);
        status2Value.setMaximumSize(new Dimension(74, 20));
        status2Value.setMinimumSize(new Dimension(74, 20));
        status2Value.setOpaque(true);
        status2Value.setPreferredSize(new Dimension(74, 20));

        status3Value.setBackground(Color.black);
        status3Value.setForeground(Color.green);
        status3Value.setHorizontalAlignment(SwingConstants.TRAILING);
        status3Value.setMaximumSize(new Dimension(74, 20));
        status3Value.setMinimumSize(new Dimension(74, 20));
        status3Value.setOpaque(true);
        status3Value.setPreferredSize(new Dimension(74, 20));

        modeLabel.setBackground(Color.white);
        modeLabel.setText(" ");
        modeLabel.setOpaque(true);

        jLabel1.setText("Mode:");

        // Initial caption and tooltip equal START_LOGGING and START_LOGGING_TOOLTIP.
        startStopLoggingButton.setText("Start Logging");
        startStopLoggingButton.setToolTipText("Begin logging monitored data to csv file");
        startStopLoggingButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                startStopLoggingButtonActionPerformed(evt);
            }
        });

        streamingStatusBar.setBackground(Color.white);
        streamingStatusBar.setText(" ");
        streamingStatusBar.setOpaque(true);

        GroupLayout monitorPanelLayout = new GroupLayout(monitorPanel);
        monitorPanel.setLayout(monitorPanelLayout);
        // Each slot row is combo box, value label and units label; the logging button and status
        // bar sit below, then the mode caption.
        monitorPanelLayout.setHorizontalGroup(
            monitorPanelLayout.createParallelGroup(GroupLayout.LEADING)
            .add(monitorPanelLayout.createSequentialGroup()
                .add(monitorPanelLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(monitorPanelLayout.createSequentialGroup()
                        .addContainerGap()
                        .add(monitorPanelLayout.createParallelGroup(GroupLayout.LEADING)
                            .add(monitorPanelLayout.createSequentialGroup()
                                .add(startStopLoggingButton)
                                .addPreferredGap(LayoutStyle.UNRELATED)
                                .add(streamingStatusBar, GroupLayout.PREFERRED_SIZE, 211, GroupLayout.PREFERRED_SIZE))
                            .add(monitorPanelLayout.createSequentialGroup()
                                .add(status1ComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(status1Value, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.UNRELATED)
                                .add(status1Units))
                            .add(monitorPanelLayout.createSequentialGroup()
                                .add(status2ComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(status2Value, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.UNRELATED)
                                .add(status2Units))
                            .add(monitorPanelLayout.createSequentialGroup()
                                .add(2, 2, 2)
                                .add(status3ComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(status3Value, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(status3Units))))
                    .add(monitorPanelLayout.createSequentialGroup()
                        .add(28, 28, 28)
                        .add(jLabel1)
                        .addPreferredGap(LayoutStyle.UNRELATED)
                        .add(modeLabel, GroupLayout.PREFERRED_SIZE, 246, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap(14, Short.MAX_VALUE))
        );
        monitorPanelLayout.setVerticalGroup(
            monitorPanelLayout.createParallelGroup(GroupLayout.LEADING)
            .add(monitorPanelLayout.createSequentialGroup()
                .add(monitorPanelLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(status1ComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(GroupLayout.TRAILING, status1Units)
                    .add(GroupLayout.TRAILING, status1Value, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.UNRELATED)
                .add(monitorPanelLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(status2ComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(monitorPanelLayout.createSequentialGroup()
                        .add(6, 6, 6)
                        .add(monitorPanelLayout.createParallelGroup(GroupLayout.TRAILING)
                            .add(status2Value, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .add(status2Units))))
                .add(8, 8, 8)
                .add(monitorPanelLayout.createParallelGroup(GroupLayout.TRAILING)
                    .add(status3Value, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(status3Units)
                    .add(status3ComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(monitorPanelLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(startStopLoggingButton)
                    .add(streamingStatusBar))
                .addPreferredGap(LayoutStyle.RELATED, 7, Short.MAX_VALUE)
                .add(monitorPanelLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jLabel1)
                    .add(modeLabel))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Move and jog panels share the same fixed size; only one of them is visible in a given
        // mode.
        movePanel.setBorder(BorderFactory.createTitledBorder("Move"));
        movePanel.setMaximumSize(new Dimension(326, 137));
        movePanel.setMinimumSize(new Dimension(326, 137));
        movePanel.setPreferredSize(new Dimension(326, 137));

        velLabel.setText("Velocity");

        accelLabel.setText("Acceleration");

        decelLabel.setText("Deceleration");

        velocityLimitTextField.setHorizontalAlignment(SwingConstants.TRAILING);
        velocityLimitTextField.setMaximumSize(new Dimension(70, 22));
        velocityLimitTextField.setMinimumSize(new Dimension(70, 22));
        velocityLimitTextField.setPreferredSize(new Dimension(70, 22));
        // Enter in the move fields passes focus on; validation happens when a move starts.
        velocityLimitTextField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                velocityLimitTextFieldActionPerformed(evt);
            }
        });

        maxAccelTextField.setHorizontalAlignment(SwingConstants.TRAILING);
        maxAccelTextField.setMaximumSize(new Dimension(70, 22));
        maxAccelTextField.setMinimumSize(new Dimension(70, 22));
        maxAccelTextField.setPreferredSize(new Dimension(70, 22));
        maxAccelTextField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                maxAccelTextFieldActionPerformed(evt);
            }
        });

        maxDecelTextField.setHorizontalAlignment(SwingConstants.TRAILING);
        maxDecelTextField.setMaximumSize(new Dimension(70, 22));
        maxDecelTextField.setMinimumSize(new Dimension(70, 22));
        maxDecelTextField.setPreferredSize(new Dimension(70, 22));
        maxDecelTextField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                maxDecelTextFieldActionPerformed(evt);
            }
        });

        moveNegButton.setMnemonic('N');
        moveNegButton.setText("Move NEG");
        moveNegButton.setMaximumSize(new Dimension(95, 25));
        moveNegButton.setMinimumSize(new Dimension(95, 25));
        moveNegButton.setPreferredSize(new Dimension(95, 25));
        // The move buttons use key and mouse listeners so a move lasts while a key or mouse button
        // is held.
        moveNegButton.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                moveNegButtonKeyPressed(evt);
            }
            public void keyReleased(KeyEvent evt) {
                moveNegButtonKeyReleased(evt);
            }
        });
        moveNegButton.addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent evt) {
                moveNegButtonMousePressed(evt);
            }
            public void mouseReleased(MouseEvent evt) {
                moveNegButtonMouseReleased(evt);
            }
        });

        movePosButton.setMnemonic('P');
        movePosButton.setText("Move POS");
        movePosButton.setMaximumSize(new Dimension(95, 25));
        movePosButton.setMinimumSize(new Dimension(95, 25));
        movePosButton.setPreferredSize(new Dimension(95, 25));
        movePosButton.addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent evt) {
                movePosButtonMousePressed(evt);
            }
            public void mouseReleased(MouseEvent evt) {
                movePosButtonMouseReleased(evt);
            }
        });
        movePosButton.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                movePosButtonKeyPressed(evt);
            }
            public void keyReleased(KeyEvent evt) {
                movePosButtonKeyReleased(evt);
            }
        });

        // The move panel's own Enable Jog box, used in position modes.
        enableJogCheckBox.setMnemonic('J');
        enableJogCheckBox.setText("Enable Jog");
        enableJogCheckBox.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        enableJogCheckBox.setMargin(new Insets(0, 0, 0, 0));
        enableJogCheckBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                enableJogCheckBoxActionPerformed(evt);
            }
        });

        GroupLayout movePanelLayout = new GroupLayout(movePanel);
        movePanel.setLayout(movePanelLayout);
        movePanelLayout.setHorizontalGroup(
            movePanelLayout.createParallelGroup(GroupLayout.LEADING)
            .add(movePanelLayout.createSequentialGroup()
                .add(movePanelLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(movePanelLayout.createSequentialGroup()
                        .add(52, 52, 52)
                        .add(movePanelLayout.createParallelGroup(GroupLayout.LEADING)
                            .add(decelLabel)
                            .add(accelLabel)
                            .add(velLabel))
                        .add(25, 25, 25)
                        .add(movePanelLayout.createParallelGroup(GroupLayout.LEADING)
                            .add(movePanelLayout.createSequentialGroup()
                                .add(maxAccelTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(maxAccelUnitsLabel))
                            .add(movePanelLayout.createSequentialGroup()
                                .add(velocityLimitTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(velocityLimitUnitsLabel))
                            .add(movePanelLayout.createSequentialGroup()
                                .add(1, 1, 1)
                                .add(maxDecelTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(maxDecelUnitsLabel))))
                    .add(GroupLayout.TRAILING, movePanelLayout.createSequentialGroup()
                        .add(12, 12, 12)
                        .add(enableJogCheckBox)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(moveNegButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .add(17, 17, 17)
                        .add(movePosButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                .addContainerGap())
        );
        movePanelLayout.setVerticalGroup(
            movePanelLayout.createParallelGroup(GroupLayout.LEADING)
            .add(movePanelLayout.createSequentialGroup()
                .add(movePanelLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(velocityLimitTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(velocityLimitUnitsLabel)
                    .add(velLabel))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(movePanelLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(maxAccelTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(maxAccelUnitsLabel)
                    .add(accelLabel))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(movePanelLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(maxDecelTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(maxDecelUnitsLabel)
                    .add(decelLabel))
                .addPreferredGap(LayoutStyle.RELATED, 34, Short.MAX_VALUE)
                .add(movePanelLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(movePosButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(moveNegButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(enableJogCheckBox))
                .addContainerGap())
        );

        panelJog.setBorder(BorderFactory.createTitledBorder("Jog"));
        panelJog.setMaximumSize(new Dimension(326, 137));
        panelJog.setMinimumSize(new Dimension(326, 137));
        panelJog.setPreferredSize(new Dimension(326, 137));

        // Mnemonic U matches the current-mode caption; velocity mode switches it to O.
        jogLabel.setDisplayedMnemonic('U');
        jogLabel.setLabelFor(jogTextField);
        jogLabel.setText("Current:");
        jogLabel.setMaximumSize(new Dimension(85, 16));
        jogLabel.setMinimumSize(new Dimension(85, 16));
        jogLabel.setPreferredSize(new Dimension(85, 16));

        jogTextField.setHorizontalAlignment(SwingConstants.TRAILING);
        jogTextField.setMaximumSize(new Dimension(70, 22));
        jogTextField.setMinimumSize(new Dimension(70, 22));
        jogTextField.setPreferredSize(new Dimension(70, 22));
        // Enter in the jog field does nothing; the value is checked when a jog starts.
        jogTextField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jogTextFieldActionPerformed(evt);
            }
        });

        jogNegButton.setMnemonic('N');
        jogNegButton.setText("Jog Neg");
        jogNegButton.setMaximumSize(new Dimension(83, 25));
        jogNegButton.setMinimumSize(new Dimension(83, 25));
        jogNegButton.setPreferredSize(new Dimension(83, 25));
        jogNegButton.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                jogNegButtonKeyPressed(evt);
            }
            public void keyReleased(KeyEvent evt) {
                jogNegButtonKeyReleased(evt);
            }
        });
        jogNegButton.addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent evt) {
                jogNegButtonMousePressed(evt);
            }
            public void mouseReleased(MouseEvent evt) {
                jogNegButtonMouseReleased(evt);
            }
        });

        jogPosButton.setMnemonic('P');
        jogPosButton.setText("Jog Pos");
        jogPosButton.setMaximumSize(new Dimension(83, 25));
        jogPosButton.setMinimumSize(new Dimension(83, 25));
        jogPosButton.setPreferredSize(new Dimension(83, 25));
        jogPosButton.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                jogPosButtonKeyPressed(evt);
            }
            public void keyReleased(KeyEvent evt) {
                jogPosButtonKeyReleased(evt);
            }
        });
        jogPosButton.addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent evt) {
                jogPosButtonMousePressed(evt);
            }
            public void mouseReleased(MouseEvent evt) {
                jogPosButtonMouseReleased(evt);
            }
        });

        // The jog panel's Enable Jog box, used in current and velocity modes.
        enableJogCheckBox1.setMnemonic('j');
        enableJogCheckBox1.setText("Enable Jog");
        enableJogCheckBox1.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        enableJogCheckBox1.setMargin(new Insets(0, 0, 0, 0));
        enableJogCheckBox1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                enableJogCheckBox1ActionPerformed(evt);
            }
        });

        GroupLayout panelJogLayout = new GroupLayout(panelJog);
        panelJog.setLayout(panelJogLayout);
        panelJogLayout.setHorizontalGroup(
            panelJogLayout.createParallelGroup(GroupLayout.LEADING)
            .add(panelJogLayout.createSequentialGroup()
                .addContainerGap()
                .add(enableJogCheckBox1)
                .addPreferredGap(LayoutStyle.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(jogNegButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .add(24, 24, 24)
                .add(jogPosButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
            .add(panelJogLayout.createSequentialGroup()
                .add(55, 55, 55)
                .add(jogLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .add(5, 5, 5)
                .add(jogTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jogUnits, GroupLayout.PREFERRED_SIZE, 31, GroupLayout.PREFERRED_SIZE)
                .add(64, 64, 64))
        );
        panelJogLayout.setVerticalGroup(
            panelJogLayout.createParallelGroup(GroupLayout.LEADING)
            .add(panelJogLayout.createSequentialGroup()
                .add(11, 11, 11)
                .add(panelJogLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(jogLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(panelJogLayout.createParallelGroup(GroupLayout.BASELINE)
                        .add(jogTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .add(jogUnits, GroupLayout.PREFERRED_SIZE, 11, GroupLayout.PREFERRED_SIZE)))
                .addPreferredGap(LayoutStyle.RELATED, 68, Short.MAX_VALUE)
                .add(panelJogLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jogPosButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jogNegButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(enableJogCheckBox1))
                .add(21, 21, 21))
        );

        // Holds only the invert motor checkbox.
        motorPanel.setBorder(BorderFactory.createTitledBorder("Motor"));

        invertMotorCheckBox.setMnemonic('M');
        invertMotorCheckBox.setText("Invert Motor Output");
        invertMotorCheckBox.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        invertMotorCheckBox.setMargin(new Insets(0, 0, 0, 0));
        invertMotorCheckBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                invertMotorCheckBoxActionPerformed(evt);
            }
        });

        GroupLayout motorPanelLayout = new GroupLayout(motorPanel);
        motorPanel.setLayout(motorPanelLayout);
        motorPanelLayout.setHorizontalGroup(
            motorPanelLayout.createParallelGroup(GroupLayout.LEADING)
            .add(motorPanelLayout.createSequentialGroup()
                .add(21, 21, 21)
                .add(invertMotorCheckBox)
                .addContainerGap(30, Short.MAX_VALUE))
        );
        motorPanelLayout.setVerticalGroup(
            motorPanelLayout.createParallelGroup(GroupLayout.LEADING)
            .add(invertMotorCheckBox)
        );

        closeButton.setText("Close");
        closeButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                closeButtonActionPerformed(evt);
            }
        });

        // Status and control panels on the left; monitor, move, jog, and motor with Close stacked
        // on the right.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.LEADING, false)
                    .add(statusPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(panelControl, GroupLayout.DEFAULT_SIZE, 480, Short.MAX_VALUE))
                .addPreferredGap(LayoutStyle.UNRELATED)
                .add(layout.createParallelGroup(GroupLayout.LEADING, false)
                    .add(movePanel, GroupLayout.DEFAULT_SIZE, 354, Short.MAX_VALUE)
                    .add(GroupLayout.TRAILING, layout.createSequentialGroup()
                        .add(motorPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .add(62, 62, 62)
                        .add(closeButton))
                    .add(GroupLayout.TRAILING, panelJog, GroupLayout.DEFAULT_SIZE, 354, Short.MAX_VALUE)
                    .add(monitorPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap(19, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(layout.createSequentialGroup()
                        .add(monitorPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.UNRELATED)
                        .add(movePanel, GroupLayout.PREFERRED_SIZE, 170, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.UNRELATED)
                        .add(panelJog, GroupLayout.PREFERRED_SIZE, 169, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(layout.createParallelGroup(GroupLayout.LEADING)
                            .add(GroupLayout.TRAILING, motorPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .add(closeButton)))
                    .add(layout.createSequentialGroup()
                        .add(statusPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(panelControl, GroupLayout.PREFERRED_SIZE, 93, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Sizes the window to the preferred sizes after layout.
        pack();
    }//GEN-END:initComponents

    private void enableJogCheckBoxActionPerformed(ActionEvent evt)//GEN-FIRST:event_enableJogCheckBoxActionPerformed
    {//GEN-HEADEREND:event_enableJogCheckBoxActionPerformed
        // Both Enable Jog boxes share one handler, since jogCheckBoxInUse tells which one counts.
        handleEnableJogCheckBox();
    }//GEN-LAST:event_enableJogCheckBoxActionPerformed

    private void enableJogCheckBox1ActionPerformed(ActionEvent evt)//GEN-FIRST:event_enableJogCheckBox1ActionPerformed
    {//GEN-HEADEREND:event_enableJogCheckBox1ActionPerformed
        handleEnableJogCheckBox();
    }//GEN-LAST:event_enableJogCheckBox1ActionPerformed

    private void disableAmpButtonActionPerformed(ActionEvent evt)//GEN-FIRST:event_disableAmpButtonActionPerformed
    {//GEN-HEADEREND:event_disableAmpButtonActionPerformed
        disableAmpRadioButton_actionPerformed();
    }//GEN-LAST:event_disableAmpButtonActionPerformed

    private void enableAmpButtonActionPerformed(ActionEvent evt)//GEN-FIRST:event_enableAmpButtonActionPerformed
    {//GEN-HEADEREND:event_enableAmpButtonActionPerformed
        enableAmpRadioButton_actionPerformed();
    }//GEN-LAST:event_enableAmpButtonActionPerformed

    private void velocityLimitTextFieldActionPerformed(ActionEvent evt)//GEN-FIRST:event_velocityLimitTextFieldActionPerformed
    {//GEN-HEADEREND:event_velocityLimitTextFieldActionPerformed
        // Enter in each move field passes focus along the chain velocity, acceleration,
        // deceleration, Move NEG.
        maxAccelTextField.requestFocus();
    }//GEN-LAST:event_velocityLimitTextFieldActionPerformed

    private void maxAccelTextFieldActionPerformed(ActionEvent evt)//GEN-FIRST:event_maxAccelTextFieldActionPerformed
    {//GEN-HEADEREND:event_maxAccelTextFieldActionPerformed
        maxDecelTextField.requestFocus();
    }//GEN-LAST:event_maxAccelTextFieldActionPerformed

    private void maxDecelTextFieldActionPerformed(ActionEvent evt)//GEN-FIRST:event_maxDecelTextFieldActionPerformed
    {//GEN-HEADEREND:event_maxDecelTextFieldActionPerformed
        moveNegButton.requestFocus();
    }//GEN-LAST:event_maxDecelTextFieldActionPerformed

    private void moveNegButtonKeyPressed(KeyEvent evt)//GEN-FIRST:event_moveNegButtonKeyPressed
    {//GEN-HEADEREND:event_moveNegButtonKeyPressed
        // Auto-repeat key presses during a move are ignored.
        if(m_jogInProgress)
        {
            return;
        }
        // Alt+N, Space or Enter starts a negative move.
        if(((evt.getKeyCode() == KeyEvent.VK_N) && evt.isAltDown()) ||
           (evt.getKeyCode() == KeyEvent.VK_SPACE) ||
           (evt.getKeyCode() == KeyEvent.VK_ENTER))
        {
            move(NEGATIVE_DIRECTION);
        }
    }//GEN-LAST:event_moveNegButtonKeyPressed

    private void moveNegButtonKeyReleased(KeyEvent evt)//GEN-FIRST:event_moveNegButtonKeyReleased
    {//GEN-HEADEREND:event_moveNegButtonKeyReleased
        // Releasing N, Alt, Space or Enter stops the move only if one is in progress, so releasing
        // Alt alone after Alt+N also stops it.
        if(((evt.getKeyCode() == KeyEvent.VK_N) ||
           (evt.getKeyCode() == KeyEvent.VK_ALT) ||
           (evt.getKeyCode() == KeyEvent.VK_SPACE) ||
           (evt.getKeyCode() == KeyEvent.VK_ENTER)) &&
           (m_jogInProgress))
        {
            moveStop();
        }
    }//GEN-LAST:event_moveNegButtonKeyReleased

    private void moveNegButtonMousePressed(MouseEvent evt)//GEN-FIRST:event_moveNegButtonMousePressed
    {//GEN-HEADEREND:event_moveNegButtonMousePressed
        // Only the left mouse button starts a move.
        if(evt.getButton() != MouseEvent.BUTTON1)
        {
            return;
        }
        // A disabled button or inhibited GUI starts nothing.
        if(moveNegButton.isEnabled() && !m_inhibitGuiEvents)
        {
            move(NEGATIVE_DIRECTION);
            return;
        }
    }//GEN-LAST:event_moveNegButtonMousePressed

    private void moveNegButtonMouseReleased(MouseEvent evt)//GEN-FIRST:event_moveNegButtonMouseReleased
    {//GEN-HEADEREND:event_moveNegButtonMouseReleased
        // A release on a disabled button is ignored; moveStop itself does nothing when no move is
        // in progress.
        if(!moveNegButton.isEnabled())
        {
            return;
        }
        moveStop();
    }//GEN-LAST:event_moveNegButtonMouseReleased

    private void movePosButtonKeyPressed(KeyEvent evt)//GEN-FIRST:event_movePosButtonKeyPressed
    {//GEN-HEADEREND:event_movePosButtonKeyPressed
    // Same key handling as the negative button, with P instead of N.
    if(m_jogInProgress)
        {
            return;
        }
        if(((evt.getKeyCode() == KeyEvent.VK_P) && evt.isAltDown()) ||
           (evt.getKeyCode() == KeyEvent.VK_SPACE)||
           (evt.getKeyCode() == KeyEvent.VK_ENTER))
        {
            move(POSITIVE_DIRECTION);
        }
    }//GEN-LAST:event_movePosButtonKeyPressed

    private void movePosButtonKeyReleased(KeyEvent evt)//GEN-FIRST:event_movePosButtonKeyReleased
    {//GEN-HEADEREND:event_movePosButtonKeyReleased
    if(((evt.getKeyCode() == KeyEvent.VK_P) ||
           (evt.getKeyCode() == KeyEvent.VK_ALT) ||
           (evt.getKeyCode() == KeyEvent.VK_SPACE) ||
           (evt.getKeyCode() == KeyEvent.VK_ENTER)) &&
           (m_jogInProgress))
        {
            moveStop();
        }
    }//GEN-LAST:event_movePosButtonKeyReleased

    private void movePosButtonMousePressed(MouseEvent evt)//GEN-FIRST:event_movePosButtonMousePressed
    {//GEN-HEADEREND:event_movePosButtonMousePressed
    // Left button only, as for Move NEG.
    if(evt.getButton() != MouseEvent.BUTTON1)
        {
            return;
        }
        if(movePosButton.isEnabled() && !m_inhibitGuiEvents)
        {
            move(POSITIVE_DIRECTION);
            return;
        }
    }//GEN-LAST:event_movePosButtonMousePressed

    private void movePosButtonMouseReleased(MouseEvent evt)//GEN-FIRST:event_movePosButtonMouseReleased
    {//GEN-HEADEREND:event_movePosButtonMouseReleased
    if(!movePosButton.isEnabled())
        {
            return;
        }
        moveStop();
    }//GEN-LAST:event_movePosButtonMouseReleased

    /**
     * Enter in the jog field is left without effect.
     */
    private void jogTextFieldActionPerformed(ActionEvent evt)//GEN-FIRST:event_jogTextFieldActionPerformed
    {//GEN-HEADEREND:event_jogTextFieldActionPerformed
    }//GEN-LAST:event_jogTextFieldActionPerformed

    private void jogNegButtonKeyPressed(KeyEvent evt)//GEN-FIRST:event_jogNegButtonKeyPressed
    {//GEN-HEADEREND:event_jogNegButtonKeyPressed
    // Same key handling as the move buttons, calling jog and jogStop.
    if(m_jogInProgress)
        {
            return;
        }
        if(((evt.getKeyCode() == KeyEvent.VK_N) && evt.isAltDown()) ||
           (evt.getKeyCode() == KeyEvent.VK_SPACE)||
           (evt.getKeyCode() == KeyEvent.VK_ENTER))
        {
            jog(false);
        }
    }//GEN-LAST:event_jogNegButtonKeyPressed

    private void jogNegButtonKeyReleased(KeyEvent evt)//GEN-FIRST:event_jogNegButtonKeyReleased
    {//GEN-HEADEREND:event_jogNegButtonKeyReleased
    if(((evt.getKeyCode() == KeyEvent.VK_N) ||
           (evt.getKeyCode() == KeyEvent.VK_ALT) ||
           (evt.getKeyCode() == KeyEvent.VK_SPACE) ||
           (evt.getKeyCode() == KeyEvent.VK_ENTER)) &&
           (m_jogInProgress))
        {
            jogStop();
        }
    }//GEN-LAST:event_jogNegButtonKeyReleased

    private void jogNegButtonMousePressed(MouseEvent evt)//GEN-FIRST:event_jogNegButtonMousePressed
    {//GEN-HEADEREND:event_jogNegButtonMousePressed
    // Unlike the move buttons, any mouse button starts a jog.
    if(jogNegButton.isEnabled() && !m_inhibitGuiEvents)
        {
            jog(false);
            return;
        }
    }//GEN-LAST:event_jogNegButtonMousePressed

    private void jogNegButtonMouseReleased(MouseEvent evt)//GEN-FIRST:event_jogNegButtonMouseReleased
    {//GEN-HEADEREND:event_jogNegButtonMouseReleased
    // A release sends a zero jog value whenever the button is enabled, even if no jog started.
    if(!jogNegButton.isEnabled())
        {
            return;
        }
        jogStop();
    }//GEN-LAST:event_jogNegButtonMouseReleased

    private void jogPosButtonKeyPressed(KeyEvent evt)//GEN-FIRST:event_jogPosButtonKeyPressed
    {//GEN-HEADEREND:event_jogPosButtonKeyPressed
    if(m_jogInProgress)
        {
            return;
        }
        if(((evt.getKeyCode() == KeyEvent.VK_P) && evt.isAltDown()) ||
           (evt.getKeyCode() == KeyEvent.VK_SPACE) ||
           (evt.getKeyCode() == KeyEvent.VK_ENTER))
        {
            jog(true);
        }
    }//GEN-LAST:event_jogPosButtonKeyPressed

    private void jogPosButtonKeyReleased(KeyEvent evt)//GEN-FIRST:event_jogPosButtonKeyReleased
    {//GEN-HEADEREND:event_jogPosButtonKeyReleased
    if(((evt.getKeyCode() == KeyEvent.VK_P) ||
           (evt.getKeyCode() == KeyEvent.VK_ALT) ||
           (evt.getKeyCode() == KeyEvent.VK_SPACE) ||
           (evt.getKeyCode() == KeyEvent.VK_ENTER)) &&
           (m_jogInProgress))
        {
            jogStop();
        }
    }//GEN-LAST:event_jogPosButtonKeyReleased

    private void jogPosButtonMousePressed(MouseEvent evt)//GEN-FIRST:event_jogPosButtonMousePressed
    {//GEN-HEADEREND:event_jogPosButtonMousePressed
    if(jogPosButton.isEnabled() && !m_inhibitGuiEvents)
        {
            jog(true);
            return;
        }
    }//GEN-LAST:event_jogPosButtonMousePressed

    private void jogPosButtonMouseReleased(MouseEvent evt)//GEN-FIRST:event_jogPosButtonMouseReleased
    {//GEN-HEADEREND:event_jogPosButtonMouseReleased
    if(!jogPosButton.isEnabled())
        {
            return;
        }
        jogStop();    
    }//GEN-LAST:event_jogPosButtonMouseReleased

    private void invertMotorCheckBoxActionPerformed(ActionEvent evt)//GEN-FIRST:event_invertMotorCheckBoxActionPerformed
    {//GEN-HEADEREND:event_invertMotorCheckBoxActionPerformed
        // Forwards to the method that writes parameter 78.
        invertMotorCheckBox_actionPerformed();
    }//GEN-LAST:event_invertMotorCheckBoxActionPerformed

    private void closeButtonActionPerformed(ActionEvent evt)//GEN-FIRST:event_closeButtonActionPerformed
    {//GEN-HEADEREND:event_closeButtonActionPerformed
		// Logging is stopped before the base close.
		dataLogger.stopLogging();
        super.closeButton_actionPerformed();
    }//GEN-LAST:event_closeButtonActionPerformed

    private void status3ComboBoxActionPerformed(ActionEvent evt)//GEN-FIRST:event_status3ComboBoxActionPerformed
    {//GEN-HEADEREND:event_status3ComboBoxActionPerformed
        status3ComboBox_actionPerformed();
    }//GEN-LAST:event_status3ComboBoxActionPerformed

    private void status2ComboBoxActionPerformed(ActionEvent evt)//GEN-FIRST:event_status2ComboBoxActionPerformed
    {//GEN-HEADEREND:event_status2ComboBoxActionPerformed
        status2ComboBox_actionPerformed();
    }//GEN-LAST:event_status2ComboBoxActionPerformed

    private void status1ComboBoxActionPerformed(ActionEvent evt)//GEN-FIRST:event_status1ComboBoxActionPerformed
    {//GEN-HEADEREND:event_status1ComboBoxActionPerformed
        status1ComboBox_actionPerformed();
    }//GEN-LAST:event_status1ComboBoxActionPerformed

    private void clearPositionButtonActionPerformed(ActionEvent evt)//GEN-FIRST:event_clearPositionButtonActionPerformed
    {//GEN-HEADEREND:event_clearPositionButtonActionPerformed
        clearPositionButton_actionPerformed();
    }//GEN-LAST:event_clearPositionButtonActionPerformed

    private void clearFaultsButtonActionPerformed(ActionEvent evt)//GEN-FIRST:event_clearFaultsButtonActionPerformed
    {//GEN-HEADEREND:event_clearFaultsButtonActionPerformed
        clearFaultsButton_actionPerformed();
    }//GEN-LAST:event_clearFaultsButtonActionPerformed

    private void resetButtonActionPerformed(ActionEvent evt)//GEN-FIRST:event_resetButtonActionPerformed
    {//GEN-HEADEREND:event_resetButtonActionPerformed
        resetButton_actionPerformed();
    }//GEN-LAST:event_resetButtonActionPerformed

    private void errorLogButtonActionPerformed(ActionEvent evt)//GEN-FIRST:event_errorLogButtonActionPerformed
    {//GEN-HEADEREND:event_errorLogButtonActionPerformed
        // The error log screen is packed and centred over this window before it is shown.
        MainApplication.mainFrame.errorLogScreen.pack();
        MainApplication.mainFrame.errorLogScreen.setLocation(Utility.getCenterScreenLoc(getSize(),
            MainApplication.mainFrame.errorLogScreen.getSize(),
            getLocation()));
        MainApplication.mainFrame.errorLogScreen.show();
    }//GEN-LAST:event_errorLogButtonActionPerformed

    private void startStopLoggingButtonActionPerformed(ActionEvent evt)//GEN-FIRST:event_startStopLoggingButtonActionPerformed
    {//GEN-HEADEREND:event_startStopLoggingButtonActionPerformed
        // While inhibited, as during a combo rebuild, clicks are ignored.
        if (m_inhibitGuiEvents)
        {
            return;
        }
        //Inhibit ComboBox changes while we change its state
        m_inhibitGuiEvents = true;
                
        // Stopping re-enables the slot combo boxes; starting disables them only if the logger is
        // ready and starts, keeping the slot selections fixed while logging.
        if(dataLogger.isLogging())
        {
            dataLogger.stopLogging();
            for (JComboBox cb : statusComboBoxArray)
            {
                cb.setEnabled(true);
            }                
        }
        else
        {
            if (dataLogger.readyToLog() && dataLogger.startLogging())
            {
                for (JComboBox cb : statusComboBoxArray)
                {
                    cb.setEnabled(false);
                }
            }                
        }
                
        // The button and status bar follow the logger's actual state, whichever branch ran.
        setLoggingButtonText();
        updateLoggingStatusBar();
        m_inhibitGuiEvents = false;
    }//GEN-LAST:event_startStopLoggingButtonActionPerformed

    private void releaseBrakeButtonMousePressed(MouseEvent evt)//GEN-FIRST:event_releaseBrakeButtonMousePressed
    {//GEN-HEADEREND:event_releaseBrakeButtonMousePressed
        // A press on a disabled button does nothing and leaves m_brakePressToggled false.
        if(!releaseBrakeButton.isEnabled())
        {
            return;
        }
        // The flag records that this press toggled the output, so only the matching release
        // toggles it back.
        m_brakePressToggled = true;
        updateBrakeOutputActiveState();
    }//GEN-LAST:event_releaseBrakeButtonMousePressed

    private void releaseBrakeButtonMouseReleased(MouseEvent evt)//GEN-FIRST:event_releaseBrakeButtonMouseReleased
    {//GEN-HEADEREND:event_releaseBrakeButtonMouseReleased
        // A release without a toggled press, as after pressing a disabled button, is ignored.
        if(!m_brakePressToggled)
        {
            return;
        }
        m_brakePressToggled = false;
        updateBrakeOutputActiveState();
    }//GEN-LAST:event_releaseBrakeButtonMouseReleased

    
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JLabel accelLabel;
    private JButton clearFaultsButton;
    private JButton clearPositionButton;
    private JButton closeButton;
    private JLabel cvmLabel;
    private JLabel cvmStatus;
    private JLabel decelLabel;
    private JButton disableAmpButton;
    private JButton enableAmpButton;
    /**
     * The two jog checkboxes: this one sits in the move panel, the next in the jog panel.
     */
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
    private JButton releaseBrakeButton;
    private JButton resetButton;
    private JLabel safeDisableLabel;
    private JLabel safeDisableStatus;
    private JLabel softLimitsLabel;
    private JLabel softLimitsStatus;
    private JLabel softwareEnableLabel;
    private JLabel softwareEnableStatus;
    private JButton startStopLoggingButton;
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
    private JLabel streamingStatusBar;
    private JLabel velLabel;
    private JTextField velocityLimitTextField;
    private JLabel velocityLimitUnitsLabel;
    private JLabel warningLEDLabel;
    // End of variables declaration//GEN-END:variables

}
