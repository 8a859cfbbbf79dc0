/*
 * Swing window that drives one amplifier axis: enabling and disabling it, jogging by current or
 * velocity, running short trajectory moves, zeroing position, clearing faults, and showing status
 * LEDs plus three user-chosen monitor values. A 200 ms timer queues parameter reads whose replies
 * come back through CommandCompleteObserver, matched against sendList. A 400 ms timer repaints the
 * status panel from cached values. show() registers the observers and, on CVM-capable amplifiers,
 * waits for the CVM status reply before finishShow() completes the opening; dispose() unregisters
 * them. The operating mode in parameter 36 selects the jog or move panel and the parameter a jog
 * writes.
 */
package com.peltetro.cme2;

import com.peltetro.cmebase.AmplifierCmdUtils;
import com.peltetro.cmebase.CommCommand;
import com.peltetro.cmebase.CvmCommand;
import com.peltetro.util.AmplifierConstants;
import com.peltetro.util.MyDouble;
import com.peltetro.util.MyFloat;
import com.peltetro.util.Unit;
import com.peltetro.util.Utility;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.ParseException;
import java.util.Observable;
import java.util.Observer;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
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

import org.jdesktop.layout.GroupLayout;

import static org.jdesktop.layout.GroupLayout.BASELINE;
import static org.jdesktop.layout.GroupLayout.DEFAULT_SIZE;
import static org.jdesktop.layout.GroupLayout.LEADING;
import static org.jdesktop.layout.GroupLayout.PREFERRED_SIZE;
import static org.jdesktop.layout.GroupLayout.TRAILING;
import static org.jdesktop.layout.LayoutStyle.RELATED;

/**
 * Screen whose state is split between cached copies of amplifier values in the m_ fields and the
 * Swing widgets. Most handlers read through
 * MainApplication.progMgr.ampInUse.getParameterLocalValue and write with sendParameter, so what is
 * displayed follows whatever the local cache last received. The inherited m_inhibitGuiEvents flag
 * is raised around programmatic widget changes, so listeners fired by setText, addItem or
 * setSelectedIndex do not send commands.
 */
public class ControlsPanel extends CME2Frame {
	//Variables
	protected CommandCompleteObserver commandCompleteObserver = new CommandCompleteObserver();

	// ******** VARIABLES *************************************
	
	private JCheckBox jogCheckBoxInUse;
	private String JOG_OFF = "Jog Off";        
	private String JOG_ON = "Jog On";
	// if CVM program is running all Jog options are off until it stops
	private boolean m_CVMRunnig = false; 

	/**
	 * Set by show() when it sends the CVM status query, so that handleCvmCmdComplete() runs
	 * finishShow() once the reply arrives. finishShow() clears it first, so later CVM replies only
	 * update the CVM row.
	 */
	private boolean m_needToFinishShow = false;

	/**
	 * Position values that move() sends as parameter 202 with unit code 0, one for each move
	 * button.
	 */
	private final String POSITIVE_DIRECTION = "1";
	private final String NEGATIVE_DIRECTION = "-1";
	
	/**
	 * Desired-state code for trajectory generation, read from the feature set in finishShow().
	 * move() and setJogMode() switch the working desired state to it, and it stays 0 until
	 * finishShow() has run.
	 */
	private short m_desiredStateTrajectory = 0;    
	private static final int RAMP_CONVERSION_VALUE = 10000;

	//trajectory move parmeters/variables
	private String m_trajectoryVelocity; 
	/**
	 * Last accepted text of the acceleration and deceleration fields. The *_valueChanged
	 * validators revert the fields to these when input is rejected, and push them onto the undo
	 * list before replacing them.
	 */
	private String m_trajectoryMaxAccel;
	private String m_trajectoryMaxDecel;

	/**
	 * Unit code sent with parameters 204 and 205 on every read and write, refreshed from Unit in
	 * readAllParameters().
	 */
	private short m_trajectoryAccelDecelUnits;
	private String m_trajectoryAccelDecelUnitsString;
	
	/**
	 * Snapshot of parameters 203, 204, 205, 202 and 200 that move() takes before overwriting them;
	 * moveStop() writes them back after halting. finishShow() also fills m_savedTrajectoryConfig,
	 * which the enable and disable buttons resend.
	 */
	private String m_savedTrajectoryVelocity;
	private String m_savedTrajectoryAccel;
	private String m_savedTrajectoryDecel;
	private String m_savedTrajectoryPosition;	
	private String m_savedTrajectoryConfig;   

	/**
	 * Working desired state in force before jog was switched on. setJogMode() stores it when a jog
	 * box is checked and restores it when the box is cleared; it starts at 0.
	 */
	private short m_savedWorkingDesiredState = 0;

	// ************************************************************************
	private static final int DISABLED_INDEX = 0;
	// each status index has a bit associated with it
	private static final byte STATUS_1_MASK = 0x01;
	/**
	 * One bit per monitor row inside activeStatus. Rows two and three use bits 2 and 3 (values 4
	 * and 8), so bit 1 is never used. Only whether activeStatus is non-zero is tested, in
	 * handleCommandComplete().
	 */
	private static final byte STATUS_2_MASK = (1 << 2);
	private static final byte STATUS_3_MASK = (1 << 3);

	// init to nothing active
	private byte activeStatus = 0;

	//By default current mode conversions
	private final double DEFAULT_JOG_CURRENT_CONVERSION = 0.1; 
	// By default as percent of max speed
	private final double DEFAULT_JOG_SPEED_CONVERSION = 0.05; 
	// By default as percent of speed
	private final double DEFAULT_JOG_ACCEL_CONVERSION = 0.2; 

	private static final int DEFAULT_OPERATING_MODE = 0;     // current mode

	/**
	 * Parallel tables built by setupArrayData(): entry i of each describes combo item i, giving
	 * the parameter ID to poll, its units label and its unit code. comboBoxStrings holds the item
	 * texts, so the tables and the three combo boxes share indexes.
	 */
	private short[] paramIdArray = null;
	private String[] unitStringsArray = null;
	private short[] unitValuesArray = null;    
	/**
	 * Parameter ID shown in each of the three monitor rows, copied from paramIdArray when a row's
	 * selection changes. The monitor timer polls each entry that is not -1, and updateStatusInfo()
	 * matches replies against it.
	 */
	private short[] statusSettingsArray = new short[3];
	private String[] comboBoxStrings = null;
	
	/**
	 * Bit fields refreshed on every event-status tick: m_faultLatch from parameter 164, and
	 * m_eventStatus from parameter 160 with bits 16 and 17 copied in from parameter 172. The LED
	 * handlers test individual bits of both.
	 */
	private int m_eventStatus;
	private int m_faultLatch;
	/**
	 * Value of parameter 258 read in checkCANstuff(). Bits in 0x130 show an error, bits in 0x1e00
	 * a limit warning, and its two low bits feed isCanControlsEnabled().
	 */
	private int m_CANstatus;
	
	/**
	 * Set in finishShow() when bit 8 of the available-faults mask is present; the event-status
	 * timer updates the motor phase row only while it is true.
	 */
	private boolean m_motorPhaseSupported = false;

	// Array Indexes, same as combo box indexes.
	private static final int STATUS_1_INDEX = 0;
	private static final int STATUS_2_INDEX = 1;
	private static final int STATUS_3_INDEX = 2;

	private static final int MODE_CURRENT = 0;
	private static final int MODE_VELOCITY = 1;
	private static final int MODE_POSITION = 2;

	/**
	 * Operating mode taken from parameter 36 by updateGUI() and basicSetupChanged().
	 * operatingModeChanged(), setJogMode(), setJogButtonEnabled() and isCanControlsEnabled() all
	 * branch on it.
	 */
	private short m_opMode;  //capture actual operating mode
	/**
	 * Working desired state seen on the previous event-status tick. checkDesiredState() compares
	 * against it to notice an outside change and drop out of jog mode; setJogMode() updates it so
	 * its own change is not mistaken for one.
	 */
	private short m_previousDesiredState; 
	private short m_motorWiring;

	/**
	 * Unit codes and label read from Unit in readAllParameters(). m_speedUnits serves
	 * velocity-mode jogs, while m_trajectorySpeedUnits goes with every read and write of parameter
	 * 203.
	 */
	private String m_speedText;       // units text (i.e. rpm or mmPs)
	private short m_speedUnits; 
	private short m_trajectorySpeedUnits;
	/**
	 * Number of decimals used each time m_jogRate is formatted, chosen by whichever setUp*Mode
	 * method ran last.
	 */
	private int m_jogRateDecimalPlaces;
	
	// decimal places to display for trajectory parameters
	private int m_trajectoryVelocityDecimalPlaces;
	private int m_trajectoryAccelDecelDecimalPlaces;
	
	/**
	 * Selected combo index for each monitor row, persisted through StickySettings in slots 0, 1
	 * and 2.
	 */
	private int m_status1Index;
	private int m_status2Index;
	private int m_status3Index;
	/**
	 * Jog button captions used by setUpCurrentMode(); readAllParameters() resets them to Neg and
	 * Pos, while velocity mode writes its own captions directly.
	 */
	private String m_jogNegButtonText;
	private String m_jogPosButtonText; 
	/**
	 * Jog amount as formatted text; jog() negates it for the negative direction. m_jogRateParamId
	 * and m_jogRateUnits name the target: parameter 2 with unit code 37 in current mode, parameter
	 * 47 with the user's speed units in velocity mode.
	 */
	private String m_jogRate;
	private short m_jogRateParamId; 
	private short m_jogRateUnits; 


	// periodic timer used to poll for parameters 
	private static final int MONITOR_TIMER_RATE = 200;
	
	/**
	 * Second timer beside the inherited m_paramMonitorTimer. It only reads cached values, so it
	 * keeps repainting even while no replies arrive. Several handlers stop it while they change
	 * the desired state and start it again afterwards.
	 */
	private Timer m_eventStatusTimer;
	private static final int EVENT_STATUS_TIMER_RATE = 400;
	/**
	 * Smoothing for parameter 12 in the monitor rows: AvgArray holds this many samples and
	 * avg_Array_Index is the slot the next sample overwrites. AvgArray stays null until the first
	 * reply so it can be seeded.
	 */
	private static final int AVERAGED_CURRENT_SAMPLES = 8;
	private int avg_Array_Index = 0;  
	private double[] AvgArray = null;
	

	// if TRUE, jog, reset and zero position controls stay disabled
	private boolean m_autoTuneInProgress = false;  
	/**
	 * True from the start of a jog or move until its stop. Key handlers use it to ignore
	 * auto-repeated presses, the event-status timer uses it to stop motion once focus leaves the
	 * buttons, and moveStop() does nothing while it is false.
	 */
	private boolean m_jogInProgress = false;

	//icons
	private ImageIcon redLed;
	/**
	 * LED icons loaded from image files each time show() opens the window. Rows for features the
	 * amplifier lacks get setIcon(null) instead, which hides their LED.
	 */
	private ImageIcon greenLed; 
	private ImageIcon yellowLed;

	// event status bits shown by the LED rows
	private int[] statusMasks = { 4096,  // - software enable LED
			2048,                        // - hardware enable LED
			512,                         // - positive limit LED
			1024,                        // - negative limit LED
			32768 };                     // - motor output LED


	/**
	 * Row texts indexed like statusMasks and ledLabels. setStatusIndicatorsActive() shows
	 * activeStatusText with a red LED when the row's bit is set, and notActiveStatusText with a
	 * green LED when it is clear.
	 */
	private String[] activeStatusText = {  
			" Not Enabled",     // software enable
			" Not Enabled",     // hardware enable
			" Active"  ,        // positive limit
			" Active"  ,        // negative limit
			" Not Active" };    // motor output
	private String[] notActiveStatusText = {  " Enabled",        // software enable
			" Enabled",        // hardware enable 
			" Not Active",      // positive limit
			" Not Active",      // negative limit
			" Active" };        // motor ouput
	
	
	
	// USED to loop through the LEDs
	private JLabel[] ledLabels;
	// USED to loop through the LED Labels  
	private JLabel[] statusLabels;
	// used to loop through the combo boxes for the three settable status 
	// items
	private JComboBox[] statusComboBoxArray;  
	// used to loop through the unit labels for the three status items
	private JLabel[] statusUnitLabelsArray;
	// used to loop through the value labels for the three status items
	private JLabel[] statusValueArray;
	
	/**
	 * Classification of each input line for the axis in use, one of NOT_MOTION_ABORT,
	 * MOTION_ABORT_LO or MOTION_ABORT_HI, indexed like inputParamIds. show() resets every entry to
	 * NOT_MOTION_ABORT and handleIoCfgParam() fills entries as configuration values arrive.
	 */
	private int[] motionAbortInputs = new int[16]; // one entry per input line
	/**
	 * Parameter IDs of the input-line configuration parameters, set from the feature set in
	 * show(). checkForParamIoCfg() and the monitor timer read its length, so it has to be set
	 * before either runs on a motion-abort-capable amplifier.
	 */
	private short [] inputParamIds;
	private final int NOT_MOTION_ABORT = -1;
	private final int MOTION_ABORT_LO = 0;
	private final int MOTION_ABORT_HI = 1;
	
	
	/**
	 * Widgets created in initComponents(); several are also reached by index through the arrays
	 * filled in myInit().
	 */
	private JLabel CANnetworkLabel;
	private JLabel CANnetworkStatus;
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
	/**
	 * Two jog boxes exist: enableJogCheckBox in the move panel and enableJogCheckBox1 in the jog
	 * panel. jogCheckBoxInUse points at the one on the visible panel, and both boxes route to
	 * jogModeRadioButton_actionPerformed().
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
	private JPanel motionPanel;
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
	private JPanel panelControl;
	private JPanel panelJog;
	private JLabel positiveLimitLabel;
	private JLabel positiveLimitStatus;
	private JButton resetButton;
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

	//***************************************************************************

	// ************* CONSTRUCTION *************************************
	public ControlsPanel() {
		// Both timers are created here but not started; finishShow() and refreshScreen() start
		// them. myInit() has to follow initComponents() because it gathers the widgets built there
		// into arrays.
		screenName = "Control Panel"; 
		m_paramMonitorTimer = new Timer(MONITOR_TIMER_RATE, new MonitorTimerListener());
		m_eventStatusTimer = new Timer(EVENT_STATUS_TIMER_RATE, new EventStatusTimerListener());
		initComponents();
		myInit();
	}

	/**
	 * Completes construction once the widgets exist. A failure in the superclass jbInit() is only
	 * printed, and construction carries on. The LED and status arrays built here line up index by
	 * index with statusMasks and the two status text arrays.
	 */
	private void myInit() {
		try {
			super.jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Starts with the jog-panel box; setUpPositionMode() switches to the move-panel box when
		// that panel is shown.
		jogCheckBoxInUse = enableJogCheckBox1;
		// The fault and warning lamps keep fixed icons from basicPane and show their state by
		// being enabled or disabled rather than by swapping icons.
		faultLEDLabel.setIcon(basicPane.getIcon(0));
		faultLEDLabel.setEnabled(false);
		warningLEDLabel.setIcon(basicPane.getIcon(2));
		warningLEDLabel.setEnabled(false);
		ledLabels = new JLabel[] { ledSoftwareEnable, ledHardwareEnable, ledPositiveLimit, ledNegativeLimit,
				ledMotorOutput };
		statusLabels = new JLabel[] { softwareEnableStatus, hardwareEnableStatus, positiveLimitStatus,
				negativeLimitStatus, motorOutputStatus };
		statusComboBoxArray = new JComboBox[] { status1ComboBox, status2ComboBox, status3ComboBox };
		statusUnitLabelsArray = new JLabel[] { status1Units, status2Units, status3Units };
		statusValueArray = new JLabel[] { status1Value, status2Value, status3Value };
	}

	/**
	 * When the axis changes while the window is open, finishShow() rereads everything for the new
	 * axis. Nothing happens while hidden, because show() does the same work on opening.
	 */
	public void axisNumberChanged() {
		if (isVisible()) {
			finishShow();
			setTitle(getTitle());
			enableAmpButton.requestFocus();
		}
	}

	/**
	 * Checks the three move fields before move() sends them, stopping at the first bad one and
	 * focusing it. Velocity is rechecked only when its text differs from the last accepted value,
	 * while acceleration and deceleration are checked on every call, each success adding an undo
	 * entry.
	 */
	private boolean checkAllMoveParamsValid() {
		if (m_trajectoryVelocity.compareTo(velocityLimitTextField.getText()) != 0
				&& !velocityLimitTextField_valueChanged()) {
			velocityLimitTextField.requestFocus();
			return false;
		}
		if (!maxAccelTextField_valueChanged()) {
			maxAccelTextField.requestFocus();
			return false;
		}
		if (!maxDecelTextField_valueChanged()) {
			maxDecelTextField.requestFocus();
			return false;
		}
		return true;
	}

	/**
	 * Runs before each jog. The field is revalidated only when its text differs from m_jogRate.
	 * When the working desired state is 1 the amplifier's warning window for the jog parameter is
	 * also consulted; a non-null message is shown, the field reverts to m_jogRate and the jog is
	 * refused.
	 */
	private boolean checkAllJogParamsValid() {
		if (jogTextField.getText().compareTo(m_jogRate) != 0 && !jogTextField_valueChanged()) {
			jogTextField.requestFocus();
			return false;
		}
		if (MainApplication.progMgr.ampInUse.getWorkingDesiredState() == 1) {
			String result = MainApplication.progMgr.ampInUse.isInWarningWindow(m_jogRateParamId,
					jogTextField.getText(), m_jogRateUnits);
			if (result != null) {
				CmeMsgBox.displayWarningDialog(this, result, "Parameter Value Warning");
				jogTextField.setText(m_jogRate);
				jogTextField.requestFocus();
				return false;
			}
		}
		return true;
	}

	/**
	 * Receives one parameter value as text. On motion-abort-capable amplifiers input-line
	 * configuration IDs are claimed first, so such an ID never reaches the switch. Otherwise
	 * parameter 36 rebuilds the panels for the operating mode, 78 sets the invert box, and 166
	 * updates the motion-abort row and reopens the monitor poll gate.
	 */
	@Override
	protected void updateGUI(short ParamId, String newValue){
		if (MainApplication.progMgr.ampInUse.features.isMotionAbortCapable()){
			int index = checkForParamIoCfg(ParamId);
			if (index != -1){
				handleIoCfgParam(index, Short.parseShort(newValue));
				return; //you are done
			}

		}
		switch (ParamId){
		case 36:  
			m_opMode = Short.parseShort(newValue);
			operatingModeChanged();
			break;
		case 78:
			// A value of 1 checks the invert box and any other value clears it, matching
			// invertMotorCheckBox_actionPerformed(), which writes 1 or 0.
			m_motorWiring = Short.parseShort(newValue);
			if (m_motorWiring == 1)
				invertMotorCheckBox.setSelected(true);
			else
				invertMotorCheckBox.setSelected(false);
			break;
		case 166:
			// Parameter 166 is read on every monitor tick, so its reply is what lets the next tick
			// queue another batch.
			updateIoLineState(Integer.parseInt(newValue));
			okToSendTimerCmd = true;
			break;
		}
	}

	/**
	 * Linear search giving the position of paramId in inputParamIds, which doubles as the input
	 * line number used with motionAbortInputs; -1 when the ID is not there. If an ID appeared
	 * twice, the first position would win.
	 */
	private int checkForParamIoCfg(short paramId){
		for (int i = 0; i < inputParamIds.length; i++){
			if (paramId == inputParamIds[i]){
				return i;
			}
		}
		return -1;
	}

	/**
	 * Takes the input-line state word and decides whether any line configured as motion abort is
	 * at its active level. For line i the masked value is shifted down by i and compared with 0
	 * for active-low lines or 1 for active-high lines. The LED colour then depends on the
	 * operating mode and working desired state.
	 */
	private void updateIoLineState(int lineStates){
		if (!MainApplication.progMgr.ampInUse.features.isMotionAbortCapable()){
			return;
		}
		boolean motionAborted = false;

		// Walks all 16 entries; a line whose configuration has not arrived is still
		// NOT_MOTION_ABORT and is skipped.
		for (int i = 0; i < motionAbortInputs.length; i++){
			int state;
			switch (motionAbortInputs[i]){
			case MOTION_ABORT_LO:
				state = (lineStates & AmplifierConstants.inputLineMasks[i]) >> i;
				if (state == 0 ){
					motionAborted = true;
				}
				break;
			case MOTION_ABORT_HI:
				state = (lineStates & AmplifierConstants.inputLineMasks[i]) >> i;
				if (state == 1){
					motionAborted = true;
				}
				break;
			case NOT_MOTION_ABORT:break;
			}
		}
		
		// an active motion abort shows yellow, unless the amplifier is running
		// in a non-current, non-disabled working state, where it shows red.
		short flashState = Short.parseShort(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 36, (short) 0)); 
		short ramState = MainApplication.progMgr.ampInUse.getWorkingDesiredState();

		if (motionAborted){
			// The mode stored in parameter 36 is checked first; a current mode there gives yellow
			// whatever the working state is.
			if (AmplifierConstants.isDesiredStateCurrent(flashState)) {
				ledMotionAbort.setIcon(yellowLed);
			}
			else {
				if (AmplifierConstants.isDesiredStateCurrent(ramState) || ramState == 0) {
					ledMotionAbort.setIcon(yellowLed);
				}
				else {
					ledMotionAbort.setIcon(redLed);
				}
			}
            motionAbortStatus.setText(" Active");
        }
        else {
            ledMotionAbort.setIcon(greenLed);
            motionAbortStatus.setText(" Not Active");
        }  
	}

	/**
	 * Decodes one input configuration word: shifting right by 12 gives an axis number, and
	 * clearing bits 12 and 13 leaves a function code. With the amplifier on axis 1, 0x1015 gives
	 * axis 1 and code 0x15 = 21, so the line becomes MOTION_ABORT_LO; 0x0014 gives axis 0, which
	 * does not match, so the line becomes NOT_MOTION_ABORT.
	 */
	private void handleIoCfgParam(int index, short newValue){
		// compare the line configuration to the axis in use and record whether
		// the line is a motion abort input and its active level
		int axisNum = (newValue & 0x3000);
		axisNum = (newValue >> 12); //Get the axis number.
		if (axisNum != MainApplication.progMgr.ampInUse.getAxisNumber()){
			motionAbortInputs[index] = NOT_MOTION_ABORT;
			return;
		}
		// Only the function code is left for the comparison with 20 and 21.
		newValue &= ~(0x3000);  //strip off axis number
		//now check to see if the line is abort or not
		switch (newValue){
		case 20: // motion abort, active high
			motionAbortInputs[index] = MOTION_ABORT_HI;
			break;
		case 21: // motion abort, active low
			motionAbortInputs[index] = MOTION_ABORT_LO;
			break;
		default:
			motionAbortInputs[index] = NOT_MOTION_ABORT;
			break;
		}
	}




	/**
	 * Enables the jog and move widgets to match the in-use jog box, but keeps them disabled while
	 * a CVM program is reported running.
	 */
	private void enableJogControls() {
		boolean enabled = jogCheckBoxInUse.isSelected();
		if ( m_CVMRunnig )
			enabled = false;

		setJogStuffEnabled(enabled);
	}

	/**
	 * Switches the widgets of the jog panel and the move panel together, whichever is visible; the
	 * jog boxes themselves are left alone.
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
	 * Maps the operating mode onto a panel layout: 1 to 5 current, 11 to 14 velocity, 21 to 25, 30
	 * to 35 and 40 position, and anything else, including 0, current. Mode 12 gives the velocity
	 * jog panel and mode 7 falls to the default. GUI events are inhibited while fields are
	 * rewritten, and the CAN row is refreshed because isCanControlsEnabled() depends on the mode.
	 */
	private void operatingModeChanged() {
		m_inhibitGuiEvents = true;

		switch (m_opMode ) {
		case 1 :
		case 2 :
		case 3 :
		case 4 :
		case 5 :
			setUpCurrentMode();
			break;

		case 11 :
		case 12 :
		case 13 :
		case 14 :
			setUpVelocityMode();
			break;

		case 21 :
		case 22 :
		case 23 :
		case 24 :
		case 25 :
		case 31 :
		case 32 :
		case 33 :
		case 34 :
		case 35 :
			setUpPositionMode();
			break;

		case 30 :
		case 40 :
			setUpPositionMode();
			break;	

		default:
			setUpCurrentMode();
			break;
		}
		checkCANstuff();
		m_inhibitGuiEvents = false;
	}

	/**
	 * Shows the move panel and fills its fields with defaults derived from the current values of
	 * parameters 203, 204 and 205: 5% for velocity and 20% for acceleration and deceleration. A
	 * stored 203 of 200 gives 10 in the velocity field. Amplifiers without trajectory generation
	 * get the velocity jog panel instead.
	 */
	private void setUpPositionMode() {

		// position/move screen.
		if (  !MainApplication.progMgr.ampInUse.features.isAmpTrajectoryCapable() ) {
			setUpVelocityMode();
			return;
		}             

		jogCheckBoxInUse = enableJogCheckBox;
		// mutually exclusive with jog and move panel
		panelJog.setVisible(false);
		motorPanel.setVisible(false);
		movePanel.setVisible(true);


		// m_jogRateUnits only chooses the decimal counts below; move() sends its own unit codes.
		m_jogRateUnits = m_trajectorySpeedUnits;   
		velocityLimitUnitsLabel.setText( Unit.getTrajectoryVelocityUnitsString() );  

		double move = DEFAULT_JOG_SPEED_CONVERSION * MyDouble.parseDouble( MainApplication.progMgr.ampInUse.getParameterLocalValue(
				(short) 203, m_trajectorySpeedUnits));
		
		// Unit code 79 selects the Rpm decimal count, and any other code the MMperSec count; the
		// same test picks the acceleration decimals below.
		if(m_jogRateUnits == 79){
			m_trajectoryVelocityDecimalPlaces = Unit.decimalPlacesForTrajectoryRpm;
		}else {
			m_trajectoryVelocityDecimalPlaces = Unit.decimalPlacesForTrajectoryMMperSec;
		}
		m_trajectoryVelocity = MyDouble.toString( move, m_trajectoryVelocityDecimalPlaces );
		velocityLimitTextField.setText(m_trajectoryVelocity);

		move = DEFAULT_JOG_ACCEL_CONVERSION * MyDouble.parseDouble( MainApplication.progMgr.ampInUse.getParameterLocalValue(
				(short) 204, m_trajectoryAccelDecelUnits));
		
		if(m_jogRateUnits == 79){
			m_trajectoryAccelDecelDecimalPlaces = Unit.deciamlPlacesForTracectoryRevPerSecPerSec;
		}else {
			m_trajectoryAccelDecelDecimalPlaces = Unit.deciamlPlacesForTracectoryMMPerSecPerSec;
		}
		
		m_trajectoryMaxAccel = MyDouble.toString( move, m_trajectoryAccelDecelDecimalPlaces );
		maxAccelTextField.setText(m_trajectoryMaxAccel);

		move = DEFAULT_JOG_ACCEL_CONVERSION * MyDouble.parseDouble( MainApplication.progMgr.ampInUse.getParameterLocalValue(
				(short) 205, m_trajectoryAccelDecelUnits));
		
		if(m_jogRateUnits == 79){
			m_trajectoryAccelDecelDecimalPlaces = Unit.deciamlPlacesForTracectoryRevPerSecPerSec;
		}else {
			m_trajectoryAccelDecelDecimalPlaces = Unit.deciamlPlacesForTracectoryMMPerSecPerSec;
		}
		
		m_trajectoryMaxDecel = MyDouble.toString( move, m_trajectoryAccelDecelDecimalPlaces );
		maxDecelTextField.setText(m_trajectoryMaxDecel);
	}


	/**
	 * Shows the jog panel set up to command current: jogs write parameter 2 with unit code 37. The
	 * default amount is 10% of parameter 34 rounded to two decimals, so 12.34 gives round(123.4) /
	 * 100 = 1.23. The motor panel appears only for brush motors without a digital or analog
	 * encoder type.
	 */
	private void setUpCurrentMode() {
		// current/jog screen.
		double jogRate = 0.0;

		jogCheckBoxInUse = enableJogCheckBox1;
		panelJog.setVisible(true); 
		motorPanel.setVisible((MainApplication.progMgr.ampInUse.features.isBrushSelected() 
				&& !MainApplication.progMgr.ampInUse.features.isMotorEncoderDigitalOrAnlogTypeSelected()));
		movePanel.setVisible(false);          

		m_jogRateParamId = 2;            
		m_jogRateUnits = 37;

		jogLabel.setText("Current:");
		jogLabel.setDisplayedMnemonic('U');

		jogUnits.setText("A");
		jogNegButton.setText(m_jogNegButtonText);
		jogPosButton.setText(m_jogPosButtonText);
		// get max current amps, calc % conversion, and update display
		jogRate = 
			Math.round( 100.0 * ( DEFAULT_JOG_CURRENT_CONVERSION *
					MyDouble.parseDouble( MainApplication.progMgr.ampInUse.getParameterLocalValue(
							(short) 34, (short) 37)))) / 100.0;

		m_jogRateDecimalPlaces = Unit.decimalPlacesForCurrent;
		m_jogRate = MyDouble.toString( jogRate, m_jogRateDecimalPlaces );

		jogTextField.setText( m_jogRate );

	}


	/**
	 * Velocity counterpart of setUpCurrentMode(), also used when a position mode lacks trajectory
	 * support. Jogs write parameter 47 in the user's speed units, and the default amount is 5% of
	 * parameter 58, so 3000 gives 150. Unit code 32 selects the Rpm decimal count and any other
	 * code the MMperSec count.
	 */
	private void setUpVelocityMode() {
		// velocity/jog screen.
		jogCheckBoxInUse = enableJogCheckBox1;
		velocityLimitUnitsLabel.setText(m_speedText); 

		panelJog.setVisible(true);           
		motorPanel.setVisible(MainApplication.progMgr.ampInUse.features.isBrushSelected()
				&& !MainApplication.progMgr.ampInUse.features.isMotorEncoderDigitalOrAnlogTypeSelected());
		movePanel.setVisible(false);

		double jogRate = 0.0;

		m_jogRateParamId = 47;  // velocity mode
		m_jogRateUnits = m_speedUnits;  // Units type rpm, or mmPerSec

		jogLabel.setText("Jog Speed:");
		jogLabel.setDisplayedMnemonic('O');
		jogUnits.setText(m_speedText); // rpm, or mmPerSec etc.
		jogNegButton.setText("Jog NEG");
		jogPosButton.setText("Jog POS");
		
		jogRate = 
			DEFAULT_JOG_SPEED_CONVERSION * 
			MyDouble.parseDouble( MainApplication.progMgr.ampInUse.getParameterLocalValue(
					(short) 58, m_speedUnits));

		if( m_jogRateUnits == 32){
			m_jogRateDecimalPlaces = Unit.decimalPlacesForRpm;
		}
		else {
			m_jogRateDecimalPlaces = Unit.decimalPlacesForMMperSec;
		}
		m_jogRate = MyDouble.toString( jogRate, m_jogRateDecimalPlaces );
		jogTextField.setText( m_jogRate );  
	}


	/**
	 * Refreshes every monitor row whose chosen parameter matches the reply, so two rows showing
	 * the same ID both update. Parameter 12 is smoothed: the first sample fills all eight slots,
	 * later ones overwrite the ring in turn, and the mean is rounded to two decimals. Other
	 * parameters are read from the cache in the unit code of the row's selected item.
	 */
	private void updateStatusInfo( short paramId ) {

		// check to see which status items changed
		// statusSettingsArray[] holds the parameter ID for each combo box.
		for( int i = 0; i < statusSettingsArray.length; i++ ) {
			if( statusSettingsArray[i] == paramId ) {
				// parameter 12 is shown as an average of the last samples
				if(paramId == 12){
					if(AvgArray == null){
						AvgArray = new double[AVERAGED_CURRENT_SAMPLES];
						for (int j = 0 ; j < AVERAGED_CURRENT_SAMPLES; j++) {
							AvgArray[j] = MyDouble.parseDouble(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 12, (short) 37));
						}	
					}else {
						AvgArray[avg_Array_Index] =  MyDouble.parseDouble(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 12, (short) 37));	
						// Wraps from the last slot, 7, back to 0 so the oldest sample is
						// overwritten next.
						if(avg_Array_Index == (AVERAGED_CURRENT_SAMPLES - 1)){
							avg_Array_Index = 0;
						} else {
							avg_Array_Index++;
						}
					}
					
					double sum = 0.0;					
					for(int k = 0; k < AVERAGED_CURRENT_SAMPLES; k++){
						sum += AvgArray[k];
					}
					// Dividing by 8, the sample count, gives the mean; scaling by 100 before
					// Math.round keeps two decimals. Seven samples of 1.0 and one of 1.4 sum to
					// 8.4, giving 1.05.
					sum = Math.round((sum / 8.0) * 100.0 );
					String x = MyDouble.toString((sum / 100.0), Unit.decimalPlacesForCurrent);
					statusValueArray[i].setText(x);
				} else {
					statusValueArray[i].setText( MainApplication.progMgr.ampInUse.getParameterLocalValue(paramId, unitValuesArray[statusComboBoxArray[i].getSelectedIndex()] ) );
				}
			}
		}
	}

	/**
	 * Reacts only while the window is visible. When bit 0 of the change mask is set, the mode is
	 * reread from the cache and the panels rebuilt, which also resets the jog and move field
	 * defaults.
	 */
	@Override
	protected void basicSetupChanged(short changes) {

		if (!isVisible()){
			return;
		}

		if ((changes & 1) == 1){
			m_opMode = Short.parseShort(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 36, (short) 0)); 
			operatingModeChanged();
		}	
	}

	/**
	 * Halts both timers and empties sendList, so late replies are ignored by
	 * CommandCompleteObserver. The timers stay stopped until refreshScreen() or finishShow()
	 * starts them.
	 */
	@Override
	public void commErrorOccurred(){
		stopMonitorTimer();
		m_eventStatusTimer.stop();
		sendList.clear();
	}

	// ************* NESTED CLASSES *************************************

	// ***************TIMER LISTENER *************************************
	private class MonitorTimerListener implements ActionListener {
		/**
		 * Each tick queues one batch of reads: input configuration parameters, line states (166),
		 * each monitor row's parameter in its selected units, cam parameter 261 and a CVM status
		 * request. okToSendTimerCmd is cleared here and set again when the 166 reply arrives or
		 * its read fails, so a new batch waits for the previous one. The title is refreshed even
		 * when the batch is skipped.
		 */
		public void actionPerformed(ActionEvent evt) {
			setTitle(getTitle());
			

			if (!okToSendTimerCmd){
				return;
			}
			
			okToSendTimerCmd = false;


			if (MainApplication.progMgr.ampInUse.features.isMotionAbortCapable()){
				for (int i = 0; i < inputParamIds.length; i++){
					getParamFromAmp(inputParamIds[i], (short) 0);
				}
			}
			getParamFromAmp((short) 166, (short) 0);
			for( int i = 0; i < statusSettingsArray.length; i++ ) {
				if(statusSettingsArray[i] != -1 ) {	
					
					// The row's unit code comes from its combo box's selected index, which lines
					// up with unitValuesArray because both come from the same feature tables.
					getParamFromAmp( statusSettingsArray[i], unitValuesArray[ statusComboBoxArray[i].getSelectedIndex() ]  );
				} 
			}   

			if ( MainApplication.progMgr.ampInUse.features.isAmpCammingCapable() ) {
				getParamFromAmp((short) 261, (short) 0);
			} 

			// get the cvm control program status.
			if ( MainApplication.progMgr.ampInUse.features.isAmpCvmCapable() ) {
				// Sub-command 17 with command byte 20, named by CvmCommand.subCmdStrings, asks for
				// CVM program status; its reply is a CVM command and goes to
				// handleCvmCmdComplete().
				sendCommand( AmplifierCmdUtils.buildSubCommand( 
						MainApplication.progMgr.ampInUse.getNodeId(), 
						(byte) 20,
						(short) 17, 
						CvmCommand.subCmdStrings[ 17 ] ) );
			}
		}
	}

	// ***************TIMER LISTENER *************************************
	private class EventStatusTimerListener implements ActionListener {
		/**
		 * Repaints the status panel purely from cached values, so it depends on the monitor timer
		 * and other reads to keep the cache current. Bits 16 and 17 merged from parameter 172 are
		 * the ones handleHome() reads as the software limit flags. The fault and warning lamps and
		 * text are decided after the LED rows.
		 */
		public void actionPerformed(ActionEvent evt) {
			checkCANstuff();
			m_faultLatch = Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 164, (short) 0));

			m_eventStatus = Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 160, (short) 0));
			m_eventStatus = m_eventStatus | (Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue(
					(short) 172, (short) 0)) & 0x30000); 


			//Current Op Mode
			checkDesiredState();  // disable the jog check box if needed

			// An empty desired-state name becomes Unknown so the mode label is not left blank.
			String str = AmplifierConstants.getDesiredStateString(MainApplication.progMgr.ampInUse.getWorkingDesiredState());
			if ( str.compareToIgnoreCase( "" ) == 0 ) {
				str = "Unknown";
			}
			modeLabel.setText( str );

			// status items
			checkForCam();

			// Rows line up with statusMasks; a row is active only when every bit of its mask is
			// set, which for these single-bit masks means that one bit.
			for( int i = 0; i < statusLabels.length; i++ ) {
				setStatusIndicatorsActive(
						( m_eventStatus & statusMasks[i] ) == statusMasks[i], i );
			}

			if(m_motorPhaseSupported){
				handleMotorPhaseStatus();
			} 

			if (MainApplication.progMgr.ampInUse.features.isFirmwareHomingCapable()){
				handleHome();
			}

			if ( MainApplication.progMgr.ampInUse.features.isAmpGainSchedulingCapable() ) {
				handleGainsSched();
			}

			// A fault shows when the fault latch is non-zero or any bit of 0x4044007f is set in
			// the event status; its text comes from ErrorLogFrame and takes priority over warning
			// text.
			boolean faultPresent = false;

			if( m_faultLatch == 0  
					&&   ( m_eventStatus & 0x4044007f ) == 0 ) {
				faultLEDLabel.setEnabled( false );
			} else {
				faultLEDLabel.setEnabled( true );
				faultPresent = true;
				faultWarningTextLabel.setText( ErrorLogFrame.getFaults( m_eventStatus, m_faultLatch ) );
			}

			// The warning lamp lights for any bit of 0x338b0780, but warning text replaces the
			// label only when no fault text is shown; with neither, the label is set to a single
			// space.
			if( ( m_eventStatus & 0x338b0780 ) != 0 ) {
				warningLEDLabel.setEnabled( true );

				if ( ! faultPresent ) {
					faultWarningTextLabel.setText( ErrorLogFrame.getWarnings( m_eventStatus ) );
				}
			} else {
				warningLEDLabel.setEnabled( false );

				if ( ! faultPresent ) {
					faultWarningTextLabel.setText( " " );
				}
			}

			// stop a jog or move once neither of its buttons has focus
			if( m_jogInProgress) {
				// The visible panel decides whether moveStop() or jogStop() ends the motion.
				if ( movePanel.isVisible() ) {
					if ( !movePosButton.hasFocus() &  !moveNegButton.hasFocus() ) {
						moveStop();
					}
				} else {
					if ( !jogPosButton.hasFocus() & !jogNegButton.hasFocus() ) {
						jogStop();
					}
				}
			}

		}
	}

	/**
	 * Any of the low three bits of parameter 295 marks gain scheduling active and green; if all
	 * three are clear it shows yellow. 0x08 gives yellow and 0x0a gives green.
	 */
	private void handleGainsSched() {

		ledGainScheduling.setEnabled(true);
		int gainSched = Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 295, (short) 0));
		if ( ( gainSched & 7 ) != 0 ) {
			ledGainScheduling.setIcon(greenLed);
			gianSchedulingStatus.setText(" Active");
		}
		else {
			ledGainScheduling.setIcon(yellowLed); 
			gianSchedulingStatus.setText(" Not Active");
		}
	}

	/**
	 * For camming-capable amplifiers in a camming desired state, appends the table number, the low
	 * four bits of parameter 261, to the mode text; 0x23 shows Table 3. It has to run after the
	 * mode label is set on each tick, or the suffix would be overwritten.
	 */
	private void checkForCam() {

		if ( !MainApplication.progMgr.ampInUse.features.isAmpCammingCapable() ) {
			return;
		}

		short ds = MainApplication.progMgr.ampInUse.getWorkingDesiredState();

		if( AmplifierConstants.isDesiredStateCamming( ds ) ) {
			String str = MainApplication.progMgr.ampInUse.getParameterLocalValue(
					(short) 261, (short) 0 );
			int i = Integer.parseInt( str );
			i = (i & 0x000F);

			modeLabel.setText( modeLabel.getText() + "   " + "Table " + i  );
		}
	}

	/**
	 * Fills the home and software limit rows. The limit row turns red when bit 16 or 17 of
	 * m_eventStatus is set and names the positive limit whenever bit 16 is set, even if both are;
	 * otherwise it is green.
	 */
	private void handleHome() {
		int trajStatus = Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue(
				(short) 201, (short) 0));
		// bit 12 1 = Reference Point (home) has been established.
		if ((trajStatus & (1 << 12)) == (1 << 12)) {
			ledHome.setIcon(greenLed);
			homeStatus.setText(" Referenced");
		} else {
			ledHome.setIcon(yellowLed);
			homeStatus.setText(" Not Referenced");
		}

		if ((m_eventStatus & 0x10000) == 0x10000 ||
				(m_eventStatus & 0x20000) == 0x20000) {
			ledSoftLimits.setIcon(redLed);
			if ((m_eventStatus & 0x10000) == 0x10000) {
				softLimitsStatus.setText(" Positive Limit");
			} 
			else {
				softLimitsStatus.setText(" Negative Limit");
			}
		} else {
			ledSoftLimits.setIcon(greenLed);
			softLimitsStatus.setText(" Not Active");
		}
	}

	/**
	 * A phase fault shows when bit 8 (0x100) of the fault latch or bit 6 (0x40) of the event
	 * status is set. Otherwise only phase mode 5 can show Not Initialized, when bit 29
	 * (0x20000000) is set; every other mode shows OK.
	 */
	private void handleMotorPhaseStatus() {
		if ( (m_faultLatch & 0x100) == 0x100 ||
				(m_eventStatus & 0x40) == 0x40) {
			motorPhaseStatus.setText(" Fault");
			ledMotorPhase.setIcon(redLed);
		}
		else {
			if (MainApplication.progMgr.ampInUse.features.getPhaseMode() == 5) {
				if ( ( m_eventStatus & 0x20000000) == 0x20000000 ) {
					motorPhaseStatus.setText(" Not Initialized");
					ledMotorPhase.setIcon(yellowLed);
				} 
				else {
					motorPhaseStatus.setText(" OK");
					ledMotorPhase.setIcon(greenLed);
				}
			}
			else {
				motorPhaseStatus.setText(" OK");
				ledMotorPhase.setIcon(greenLed);
			}
		}
	}

	// set appropiate icon
	private void setStatusIndicatorsActive( boolean active, int index ) {

		// The index must fall within the five entries shared by ledLabels, statusLabels and the
		// two text arrays.
		if ( active ) {
			ledLabels[ index ].setIcon( redLed );
			statusLabels[ index ].setText( activeStatusText[ index ] );
		} else {
			ledLabels[ index ].setIcon( greenLed );
			statusLabels[ index ].setText( notActiveStatusText[ index ] );
		}
	}

	/* Adjust operation the jog button based on the selected op mode. */
	private void checkDesiredState() {
		// Keeps jog state consistent with the amplifier. A change of working desired state since
		// the last tick clears both jog boxes, disables the jog and move widgets and returns
		// early. A running CVM program does the same, and a disabled state (0) disables the
		// widgets but leaves the boxes as they are.
		Short.parseShort(MainApplication.progMgr.ampInUse.getParameterLocalValue(
				(short) 36, (short) 0));
		short desiredState = MainApplication.progMgr.ampInUse.getWorkingDesiredState();

		// if the mode has changed while jog was in use then uncheck the jog box 
		if ( m_previousDesiredState != desiredState ) {

			// if mode not the same as the saved mode 
			enableJogCheckBox.setSelected( false );
			enableJogCheckBox1.setSelected( false );
			setJogStuffEnabled(false);
			m_previousDesiredState = desiredState;
			return;
		}

		// never allow jog or move mode while a cvm program is running.
		if ( m_CVMRunnig ) {
			enableJogCheckBox.setSelected( false );
			enableJogCheckBox1.setSelected( false );
			setJogStuffEnabled( false );
		}
		
		if(desiredState == 0){ //if desired state is disabled, then stop gui from sending jog command while buttons are moused over.
			setJogStuffEnabled(false);
		}

		m_previousDesiredState = desiredState;
	}


	/**
	 * Runs when a jog box changes. Clearing it restores the state saved on entry. Checking it
	 * saves the working state, zeroes the mode family's command parameter and picks the running
	 * state: 1 for current modes, 11 for velocity modes, and for position modes 11 without
	 * trajectory support or the trajectory state after an Abort move sub-command.
	 * m_previousDesiredState is updated so the next tick does not uncheck the box.
	 */
	private void setJogMode() {

		if ( !(  jogCheckBoxInUse.isSelected() ) ) {
			MainApplication.progMgr.ampInUse.setWorkingDesiredState(m_savedWorkingDesiredState);
			return;
		}

		m_savedWorkingDesiredState = MainApplication.progMgr.ampInUse.getWorkingDesiredState();
		short desiredState = 1;

		switch ( m_opMode ) {
		case 1 :
		case 2 :
		case 3 :
		case 4 :
		case 5 :

			// With a CVM program running nothing is sent, but the state below is still set to 1.
			if ( m_CVMRunnig ) {
				break;
			}

			sendParameter( (short) 2, "0", (short) 0);
			desiredState = 1;
			break;

		case 11 :
		case 12 :
		case 13 :
		case 14 :
			sendParameter( (short) 47, "0", (short) 0);
			desiredState = 11;
			break;


		case 21 :
		case 22 :
		case 23 :
		case 24 :
		case 25 :
		case 30 :
		case 31 :
		case 32 :
		case 33 :
		case 34 :
		case 35 :
		case 40 :

			if ( !  MainApplication.progMgr.ampInUse.features.isAmpTrajectoryCapable() ) {                           
				sendParameter( (short) 47, "0", 
						(short) 0);  

				desiredState = 11;  
				break;
			} 

			sendCommand( AmplifierCmdUtils.buildSubCommand( 
					MainApplication.progMgr.ampInUse.getNodeId(),
					(short)MainApplication.progMgr.ampInUse.getAxisNumber(),
					(byte) 17,
					(short) 0,
					"Abort move" ) );

			desiredState = m_desiredStateTrajectory;  
			break;

		// Unlisted modes keep the starting value of 1.
		default:
			break;
		}

		MainApplication.progMgr.ampInUse.setWorkingDesiredState(desiredState);
		m_previousDesiredState = desiredState; 

	}


	/**
	 * After the superclass refresh, restarts either timer that a communication error or a reset
	 * had stopped; a timer already running is left alone.
	 */
	@Override
	protected void refreshScreen(){
		super.refreshScreen();

		if (!m_paramMonitorTimer.isRunning()){
			startMonitorTimer();
		}    	      	
		if (!m_eventStatusTimer.isRunning()){
			m_eventStatusTimer.start();
		}
	}
	

	/**
	 * Calling this while already visible only passes to the superclass. Otherwise it prepares
	 * per-amplifier state, registers the three observers and unchecks both jog boxes. For
	 * CVM-capable amplifiers the CVM status query goes first and finishShow() runs from its reply,
	 * so the window appears once that reply arrives; otherwise finishShow() runs at once.
	 */
	@Override
	public void show() {

		if (isVisible()) {
			super.show();
			return;
		}

		// Input IDs and the abort classification are reset here, before any reply can reach
		// updateGUI().
		inputParamIds = MainApplication.progMgr.ampInUse.features.getInputParamIds();
		for (int i = 0; i < motionAbortInputs.length; i++){
			motionAbortInputs[i] = NOT_MOTION_ABORT;
		}

		redLed = MainApplication.mainFrame.LoadImage("ledred.gif");
		greenLed = MainApplication.mainFrame.LoadImage("ledgreen.gif");  
		yellowLed = MainApplication.mainFrame.LoadImage("ledYellow.GIF");                                  

		m_CVMRunnig = false; // init to not running

		// Key listeners go on each panel's direct children; dispose() removes them from the same
		// sets.
		addKeyListeners(statusPanel.getComponents());  
		addKeyListeners(panelControl.getComponents());
		addKeyListeners(panelJog.getComponents());
		addKeyListeners(monitorPanel.getComponents());
		addKeyListeners(motorPanel.getComponents());                                                             
		addKeyListeners(movePanel.getComponents());  
		addKeyListeners(getContentPane().getComponents());

		MainApplication.progMgr.commErrorNotifier().addObserver(commErrorObsrv);
		MainApplication.progMgr.ampInUse.refreshScreenObservable().addObserver(refreshScreenObsrv);
		MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier.addObserver(commandCompleteObserver);


		enableJogCheckBox.setSelected( false );         
		enableJogCheckBox1.setSelected(false);
		setJogStuffEnabled(false);


		if ( MainApplication.progMgr.ampInUse.features.isAmpCvmCapable() ) {
			// finish the show when CVM comamnd completes.
			sendCommand( AmplifierCmdUtils.buildSubCommand( 
					MainApplication.progMgr.ampInUse.getNodeId(), 
					(byte) 20,
					(short) 17, 
					CvmCommand.subCmdStrings[ 17 ] ) );
			m_needToFinishShow = true;
		} else {
			finishShow();
		}
	}

	/**
	 * Second half of opening, also rerun on an axis change: reads all parameters, hides or blanks
	 * each status row the amplifier cannot support, starts both timers and makes the window
	 * visible. The flag is cleared first so later CVM replies do not run this again.
	 */
	private void finishShow() {

		m_needToFinishShow = false;

		readAllParameters();
		m_desiredStateTrajectory = MainApplication.progMgr.ampInUse.features.getDesiredStateTrajectoryGen();

		// Saved so the enable and disable buttons can put the trajectory configuration back after
		// a move has changed it.
		m_savedTrajectoryConfig = MainApplication.progMgr.ampInUse.getParameterLocalValue(
				(short) 200, (short) 0);



		CANnetworkLabel.setEnabled(false);
		ledCANnetwork.setIcon(null);
		CANnetworkStatus.setText("");
		// The CAN row starts blank and takes the network name as its label; checkCANstuff() fills
		// it on later ticks.
		CANnetworkLabel.setText(MainApplication.progMgr.ampInUse.getNetworkName() + " Status:");


		closeButton.requestFocus();
		// Reapplies the auto-tune lock so a window reopened during auto tuning keeps jog, reset
		// and zero position disabled.
		setAutoTuneMode( m_autoTuneInProgress );


		// show the motor wiring control only for brush motors without a digital
		// or analog encoder, and not for stepper amplifiers.
		motorPanel.setVisible(MainApplication.progMgr.ampInUse.features.isBrushSelected()
				&& !MainApplication.progMgr.ampInUse.features.isMotorEncoderDigitalOrAnlogTypeSelected()
				&& !MainApplication.progMgr.ampInUse.features.isAmpStepperEnabled());        
		// Set Zero Position appears only when a position encoder is in use.
		clearPositionButton.setVisible(MainApplication.progMgr.ampInUse.features.isPositionEncoderInUse());

		if((MainApplication.progMgr.ampInUse.features.getAvailableFaults() & (1 << 8)) == (1 << 8)){
			m_motorPhaseSupported = true;
		}
		else {
			m_motorPhaseSupported = false;
		}
		enableMotorPhasingStuff(m_motorPhaseSupported);

		if ( ! ( MainApplication.progMgr.ampInUse.features.isAmpCvmCapable() ) ) {   
			cvmLabel.setEnabled(false);
			ledCvm.setIcon(null);
			cvmStatus.setText("");
		} else {
			cvmLabel.setEnabled(true);
		}

		if (!MainApplication.progMgr.ampInUse.features.isMotionAbortCapable()){
			motionAbortLabel.setEnabled(false);
			ledMotionAbort.setIcon(null);
			motionAbortStatus.setText("");
		}
		else {
			motionAbortLabel.setEnabled(true);
		}

		if ( ! MainApplication.progMgr.ampInUse.features.isFirmwareHomingCapable() ) {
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

		if ( MainApplication.progMgr.ampInUse.features.isAmpGainSchedulingCapable() ) {                
			gainSchedulingLabel.setEnabled(true);

		} else {                                  
			gianSchedulingStatus.setText( "" );   
			ledGainScheduling.setIcon( null );
			gainSchedulingLabel.setEnabled(false);  
		}

		// Timers start only after every row has been set up, so the first ticks paint a prepared
		// panel.
		m_eventStatusTimer.start();
		startMonitorTimer();
		pack();
		repaint();

		super.show();
	}



	/**
	 * Refreshes unit codes and labels, replays the cached operating mode and motor wiring through
	 * updateGUI() so the panels are rebuilt, and rebuilds the monitor combo boxes. Units are read
	 * first because the setUp*Mode methods format their defaults with them.
	 */
	@Override
	protected void readAllParameters() {
		/* Read initial values from the amp */

		m_inhibitGuiEvents = true;

		m_jogNegButtonText = "Neg"; 
		m_jogPosButtonText = "Pos"; 

		m_speedUnits = Unit.getVelocityUnits();
		m_trajectorySpeedUnits = Unit.getTrajectoryVelocityUnits();
		m_speedText = Unit.getVelocityUnitsString(); // RPM or mmps       

		m_trajectoryAccelDecelUnits = Unit.getTrajectoryAccelDecelUnits(); 
		m_trajectoryAccelDecelUnitsString = Unit.getTrajectoryAccelDecelUnitsString();
		maxAccelUnitsLabel.setText(m_trajectoryAccelDecelUnitsString);
		maxDecelUnitsLabel.setText(m_trajectoryAccelDecelUnitsString);

		// Set velocity mode speed units
		velocityLimitUnitsLabel.setText(m_speedText);
	
		updateGUI((short) 36, MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 36, (short) 0));
		updateGUI((short) 78, MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 78, (short) 0));
		updateGUI((short) 4096, "");
		setupArrayData();
		
		m_inhibitGuiEvents = false;
	}

	/**
	 * Builds the monitor item tables for the feature set, with units resolved for the operating
	 * mode in parameter 36, and refills the three combo boxes. If a stored index lies beyond the
	 * new item list, setSelectedIndex throws and all three rows fall back to item 0.
	 */
	private void setupArrayData() {
		short ds = Short.parseShort( MainApplication.progMgr.ampInUse.getParameterLocalValue(
				(short) 36, (short) 0));

		paramIdArray = MainApplication.progMgr.ampInUse.features.getCtrlParameterIds();
		comboBoxStrings = MainApplication.progMgr.ampInUse.features.getCtrlMonitorStrings();

		unitStringsArray = new String[paramIdArray.length];
		unitValuesArray = new short[paramIdArray.length];
	
		for(int i = 0; i < paramIdArray.length; i++ ) {
			unitStringsArray[i] = Unit.getUnitsString(paramIdArray[i], ds);
			unitValuesArray[i] = Unit.getUnits(paramIdArray[i], ds);  
		}	

		m_inhibitGuiEvents = true;
		/* initialize the three combo boxes */
		status1ComboBox.removeAllItems();
		status2ComboBox.removeAllItems();
		status3ComboBox.removeAllItems();
	
		for(int i = 0; i < comboBoxStrings.length; i++ ) {
			status1ComboBox.addItem( comboBoxStrings[i] );    
			status2ComboBox.addItem( comboBoxStrings[i] );    
			status3ComboBox.addItem( comboBoxStrings[i] ); 
		}

		// Events are re-enabled before the sticky indexes are applied, so each combo handler runs
		// and fills its row's parameter ID and units label.
		m_inhibitGuiEvents = false;

		m_status1Index = StickySettings.getControlPanelStatusComboBox(0);
		m_status2Index = StickySettings.getControlPanelStatusComboBox(1);
		m_status3Index = StickySettings.getControlPanelStatusComboBox(2);

		try {
			status1ComboBox.setSelectedIndex( m_status1Index );
			status2ComboBox.setSelectedIndex( m_status2Index );
			status3ComboBox.setSelectedIndex( m_status3Index );
		} catch ( Exception ex ) {
			status1ComboBox.setSelectedIndex( 0 );
			status2ComboBox.setSelectedIndex( 0 );
			status3ComboBox.setSelectedIndex( 0 );
		}
	}

	/**
	 * Zeroes position parameter 23, plus 50 and 274 when the amplifier has those encoders, each
	 * with unit code 0x0003. On homing-capable amplifiers whose home is referenced (bit 12 of
	 * parameter 201), the user must confirm first, and cancelling leaves every value unchanged.
	 */
	void clearPositionButton_actionPerformed() {
		if ( MainApplication.progMgr.ampInUse.features.isFirmwareHomingCapable() ) {

			int trajStatus =  
				Integer.parseInt( MainApplication.progMgr.ampInUse.getParameterLocalValue(
						(short) 201, (short) 0)); 
			// bit 12 1 = Reference Point (home) has been established.
			if( (trajStatus & (1 << 12)) == (1 << 12) ){
				int answer = CmeMsgBox.displayOkCancelDialog(
						"Set Zero Position will reset the home value. \nIf you continue the motor will need to be homed again.",
						"Resetting Home Value.", JOptionPane.WARNING_MESSAGE );

				if ( answer != JOptionPane.OK_OPTION ) {
					return;
				}   
			}  
		}                    

		sendParameter( (short) 23, "0", (short)0x0003 );

		if( MainApplication.progMgr.ampInUse.features.isAmpMotorEncoderCapable() ) {
			sendParameter( (short) 50, "0", (short)0x0003 );
		}

		if( MainApplication.progMgr.ampInUse.features.isAmpPassivePosEncCapable() ){
			sendParameter( (short) 274, 
					"0", (short)0x0003 );
		}           
	}


	/**
	 * Cancel abandons the reset; Yes shows the save dialog first, and any other answer resets
	 * directly. Timers stop and pending commands are dropped before sticky settings are written
	 * and the reset is requested, so no further reads are queued meanwhile.
	 */
	void resetButton_actionPerformed() {
		int	userResponse = CmeMsgBox.displayYesNoCancelDialog(
				this,
				"Do you want to save your working data before\nresetting the amplifier?",
				"Reset Amplifier" );		

		/* if yes, then save file */
		switch ( userResponse ) {

		case JOptionPane.YES_OPTION :    
			SaveDataDialog saveData = new SaveDataDialog( this, "Save Data", true );
			saveData.pack();
			saveData.setLocation( Utility.getCenterScreenLoc( 
					this.getSize(), saveData.getSize(), this.getLocation() ) );
			saveData.show();  
			break;
		case JOptionPane.CANCEL_OPTION :    
			return;
		}

		stopMonitorTimer();
		m_eventStatusTimer.stop();
		sendList.clear();
		// first write the sticky settings, then send reset command.  
		StickySettings.writeSetupToFile();   
		MainApplication.progMgr.resetAmplifier();
	}

	/**
	 * Mirror of show(): persists sticky settings, stops both timers, unregisters the three
	 * observers and removes the key listeners before the superclass disposes the window.
	 */
	@Override
	public void dispose() {
		StickySettings.writeSetupToFile();
		stopMonitorTimer();
		m_eventStatusTimer.stop();

		MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier.deleteObserver(commandCompleteObserver);
		MainApplication.progMgr.ampInUse.refreshScreenObservable().deleteObserver(refreshScreenObsrv);
		MainApplication.progMgr.commErrorNotifier().deleteObserver(commErrorObsrv);

		removeKeyListeners( statusPanel.getComponents() );  
		removeKeyListeners( panelControl.getComponents() );
		removeKeyListeners( panelJog.getComponents() );
		removeKeyListeners( monitorPanel.getComponents() );
		removeKeyListeners( motorPanel.getComponents() );
		removeKeyListeners( movePanel.getComponents() );
		removeKeyListeners( getContentPane().getComponents() );

		super.dispose();
	}

	/**
	 * Accepts the jog field only when the amplifier's isValid check passes, otherwise reverting to
	 * m_jogRate and refocusing. On success the old value goes onto the undo list and the field is
	 * reformatted, so with two decimal places 2.5 is shown as 2.50.
	 */
	private boolean jogTextField_valueChanged() {

		if( ! MainApplication.progMgr.ampInUse.isValid( m_jogRateParamId, jogTextField.getText(), m_jogRateUnits, true, true ) ) {
			jogTextField.setText( m_jogRate );
			jogTextField.requestFocus();
			return false;
		}

		double jogRate = MyDouble.parseDouble( jogTextField.getText() );
		String jogRateString = MyDouble.toString( jogRate, m_jogRateDecimalPlaces );

		undoCmdList.add( new UndoCommand( uniqueId.getNext(),
				m_jogRateParamId, m_jogRate, m_jogRateUnits ) );

		m_jogRate = jogRateString;  
		jogTextField.setText( m_jogRate );

		return true; 
	}

	//************ status items ***********************************************


	private void status1ComboBox_actionPerformed() {

		// Ignored while the combo boxes are being refilled. Index 0 clears the row's activeStatus
		// bit and blanks its value; any other index sets the bit. Either way the row's parameter
		// ID and units label come from the item tables, and the index is stored as a sticky
		// setting.
		if(m_inhibitGuiEvents ) {
			return;
		}

		m_status1Index = status1ComboBox.getSelectedIndex();
		StickySettings.setControlPanelStatusComboBox( 0, m_status1Index );

		if( m_status1Index != DISABLED_INDEX ) {
			// active status flag uses 0x01 for item 1
			activeStatus |= STATUS_1_MASK;
		}else {   // status item is not enabled 
			activeStatus &= ~STATUS_1_MASK; 
			status1Value.setText(" ");
		}

		statusSettingsArray[0] = paramIdArray[m_status1Index];
		statusUnitLabelsArray[0].setText( unitStringsArray[m_status1Index] );
	}



	/**
	 * Same steps as the first row, for row two, sticky slot 1 and activeStatus bit 2.
	 */
	private void status2ComboBox_actionPerformed() {

		if(m_inhibitGuiEvents ) {
			return;
		}

		m_status2Index = status2ComboBox.getSelectedIndex();
		StickySettings.setControlPanelStatusComboBox( 1, m_status2Index );

		if( m_status2Index != DISABLED_INDEX ) {
			// active status flag uses 0x04 for item 2
			activeStatus |=  STATUS_2_MASK;
		} else { 
			activeStatus &= ~STATUS_2_MASK;
			status2Value.setText(" ");
		}

		statusSettingsArray[1] = paramIdArray[m_status2Index];
		statusUnitLabelsArray[1].setText( unitStringsArray[m_status2Index] );


	}

	/**
	 * Same steps as the first row, for row three, sticky slot 2 and activeStatus bit 3.
	 */
	private void status3ComboBox_actionPerformed() {

		if(m_inhibitGuiEvents ) {
			return;
		}

		m_status3Index = status3ComboBox.getSelectedIndex();
		StickySettings.setControlPanelStatusComboBox( 2, m_status3Index );

		if( m_status3Index != DISABLED_INDEX ) {
			// active status flag uses 0x08 for item 3
			activeStatus |= STATUS_3_MASK;
		} else { 
			activeStatus &= ~STATUS_3_MASK;
			status3Value.setText(" ");
		}

		statusSettingsArray[2] = paramIdArray[m_status3Index];
		statusUnitLabelsArray[2].setText( unitStringsArray[m_status3Index] );

	}



	//****************************************************************************   

	private void jog(boolean inPosDirection) {

		// Starts a jog after validation by writing the jog amount to the mode's jog parameter; the
		// negative direction sends the negated amount, so 1.50 becomes -1.50. m_jogInProgress is
		// set before sending so key repeats and the event-status tick treat the jog as running.
		if ( ! checkAllJogParamsValid() ) {
			return;
		}

		m_jogInProgress = true;

		if (!inPosDirection) {
			sendParameter( m_jogRateParamId, 
					MyDouble.toString(
							(MyDouble.parseDouble(m_jogRate) * -1), m_jogRateDecimalPlaces),
							m_jogRateUnits );	          
		} else {
			sendParameter( m_jogRateParamId, m_jogRate, m_jogRateUnits);
		}
	}


	/**
	 * Writes 0 to the same jog parameter in the same units, which ends a current or velocity jog.
	 */
	private void jogStop() {

		m_jogInProgress = false;                

		sendParameter( m_jogRateParamId, "0", m_jogRateUnits );
	}


	/**
	 * Runs a trajectory move: after validation it snapshots parameters 203, 204, 205, 202 and 200,
	 * switches to the trajectory desired state when not already in one, and then sends the move
	 * values. A write that sendParameter rejects ends the sequence before the start command.
	 */
	private void move( String position ) {
		if ( ! checkAllMoveParamsValid() ) {
			return;
		}

		m_jogInProgress = true;

		m_savedTrajectoryVelocity = MainApplication.progMgr.ampInUse.getParameterLocalValue(
				(short) 203, m_trajectorySpeedUnits);
		m_savedTrajectoryAccel = MainApplication.progMgr.ampInUse.getParameterLocalValue(
				(short) 204, m_trajectoryAccelDecelUnits);
		m_savedTrajectoryDecel = MainApplication.progMgr.ampInUse.getParameterLocalValue(
				(short) 205, m_trajectoryAccelDecelUnits);
		m_savedTrajectoryPosition = MainApplication.progMgr.ampInUse.getParameterLocalValue(
				(short) 202, (short) 3);

		m_savedTrajectoryConfig = MainApplication.progMgr.ampInUse.getParameterLocalValue(
				(short) 200, (short) 0);   

		if ( !AmplifierConstants.isDesiredStateTrajectoryGen(
				MainApplication.progMgr.ampInUse.getWorkingDesiredState()) ) {
			MainApplication.progMgr.ampInUse.setWorkingDesiredState(m_desiredStateTrajectory); 
		}

		String moveType = Short.toString( (short) 2 );
		// Parameter 200 is set to 2 before the move values; moveStop() puts the saved
		// configuration back.
		sendParameter( (short) 200, moveType, (short) 0 );

		if (!sendParameter((short) 202, position, (short) 0)) return;
		if (!sendParameter((short) 204, maxAccelTextField.getText(), m_trajectoryAccelDecelUnits)) return;
		if (!sendParameter((short) 205, maxDecelTextField.getText(), m_trajectoryAccelDecelUnits)) return;

		//Always send this command last
		if (!sendParameter((short) 203, velocityLimitTextField.getText(), m_trajectorySpeedUnits)) return;

		// Command byte 17 with sub-command 1, named Start move, begins motion with the values just
		// written; setJogMode() uses sub-command 0 of the same byte, named Abort move.
		sendCommand( AmplifierCmdUtils.buildSubCommand( 
				MainApplication.progMgr.ampInUse.getNodeId(),
				(short)MainApplication.progMgr.ampInUse.getAxisNumber(), 
				(byte) 17, 
				(short) 1, 
				"Start move" ) );

	}

	/**
	 * Returns unless a move or jog is marked running, so repeated release and focus events do not
	 * send the stop sequence twice.
	 */
	private void moveStop() {

		if ( !m_jogInProgress ) {
			return;
		}

		
		// Velocity is zeroed and Start move resent first; only then are the saved acceleration,
		// deceleration, velocity, position and configuration written back in that order.
		sendParameter( (short) 203, "0", m_trajectorySpeedUnits );

		sendCommand( AmplifierCmdUtils.buildSubCommand( 
				MainApplication.progMgr.ampInUse.getNodeId(),
				(short)MainApplication.progMgr.ampInUse.getAxisNumber(), 
				(byte) 17, 
				(short) 1, 
				"Start move" ) );

		m_jogInProgress = false;

		sendParameter( (short) 204, m_savedTrajectoryAccel, m_trajectoryAccelDecelUnits );
		sendParameter( (short) 205, m_savedTrajectoryDecel, m_trajectoryAccelDecelUnits );
		sendParameter( (short) 203, m_savedTrajectoryVelocity, m_trajectorySpeedUnits );

		sendParameter( (short) 202, m_savedTrajectoryPosition, (short) 3 );
		sendParameter( (short) 200, m_savedTrajectoryConfig, (short) 0 );
	}




	// disables jog, reset and zero position controls while auto tuning
	public void setAutoTuneMode( boolean b ) {

		// Passing false re-enables the controls, except that setJogButtonEnabled() keeps the
		// in-use box disabled in mode 5. The jog amount widgets are changed only when the in-use
		// jog box is checked; otherwise they stay as setJogStuffEnabled() left them.
		m_autoTuneInProgress = b;
		setJogButtonEnabled(!b);
		resetButton.setEnabled( !b );
		clearPositionButton.setEnabled( !b );

		if ( jogCheckBoxInUse.isSelected() ) {
			jogNegButton.setEnabled( !b );
			jogPosButton.setEnabled( !b );
			jogTextField.setEnabled( !b );                  
		}                    
	}


	/**
	 * In operating mode 5 the in-use jog box is disabled whatever the argument and the other box
	 * is untouched; in every other mode both boxes follow the argument.
	 */
	private void setJogButtonEnabled(boolean enabled){
		if (m_opMode == 5){
			jogCheckBoxInUse.setEnabled(false);
			return;
		}
		enableJogCheckBox.setEnabled(enabled);
		enableJogCheckBox1.setEnabled(enabled);
	}



	// static classes *************************************

	void enableAmpRadioButton_actionPerformed() {

		// ignore events while the form is being set up
		if( m_inhibitGuiEvents ) {
			return;
		}
		// Pauses the event-status timer around the change, resends the saved trajectory
		// configuration on trajectory-capable amplifiers, and enables by setting the working
		// desired state to the mode stored in parameter 36.
		m_eventStatusTimer.stop();
		if ( MainApplication.progMgr.ampInUse.features.isAmpTrajectoryCapable() ) {

			sendParameter( (short) 200, m_savedTrajectoryConfig, (short) 0 );
		}
		MainApplication.progMgr.ampInUse.setWorkingDesiredState(
				Short.parseShort(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 36, (short) 0)));
		m_eventStatusTimer.start();
	}

	/**
	 * Same pattern as enabling but with state 0. The CVM flag is cleared here and stays clear
	 * until the next CVM status reply sets it again.
	 */
	void disableAmpRadioButton_actionPerformed() {

		// ignore events while the form is being set up
		if(m_inhibitGuiEvents) {
			return;
		}
		m_eventStatusTimer.stop();

		if ( MainApplication.progMgr.ampInUse.features.isAmpTrajectoryCapable() ) {
			sendParameter( (short) 200, m_savedTrajectoryConfig, (short) 0 );
		}

		MainApplication.progMgr.ampInUse.setWorkingDesiredState((short) 0);
		m_CVMRunnig = false;
		m_eventStatusTimer.start();
	}


	/**
	 * Shared handler for both jog boxes: stops scope activity and, on trajectory-capable
	 * amplifiers, homing, then switches the desired state through setJogMode() and enables or
	 * disables the jog widgets to match.
	 */
	void jogModeRadioButton_actionPerformed() {

		// ignore events while the form is being set up
		if(m_inhibitGuiEvents) {
			return;
		}
		m_eventStatusTimer.stop();
		MainApplication.mainFrame.oscopeScreen.stopScopeActivity();

		if ( MainApplication.progMgr.ampInUse.features.isAmpTrajectoryCapable() ) {
			MainApplication.mainFrame.homeScreen.stopHoming();
		}                    


		setJogMode();
		enableJogControls();
		m_eventStatusTimer.start();
	}


	/**
	 * Writes 1 to parameter 78 when checked and 0 when cleared; the value read back through
	 * updateGUI() sets the box the same way.
	 */
	void invertMotorCheckBox_actionPerformed() {                              

		if( invertMotorCheckBox.isSelected() ){
			m_motorWiring = 1;
		} else {
			m_motorWiring = 0;
		}

		sendParameter( (short) 78,
				Short.toString( m_motorWiring ), (short) 0 );
	}


	/**
	 * Checks the acceleration field in order: unparsable text, negatives and values above
	 * Integer.MAX_VALUE each warn and revert to m_trajectoryMaxAccel, and the amplifier's isValid
	 * check for parameter 204 comes last. On success the previous value goes onto the undo list,
	 * the raw text becomes the accepted value and the field shows it reformatted.
	 */
	private boolean maxAccelTextField_valueChanged() {
		float disiredAccel;

		try{
			disiredAccel = MyFloat.parseUserInputFloat( maxAccelTextField.getText() );
		}catch (ParseException e){
			CmeMsgBox.displayWarningDialog(this,"Parameter Input Error", "Parameter Error");
			maxAccelTextField.setText(m_trajectoryMaxAccel);
			return false;
		}

		if ( disiredAccel < 0f ) {
			CmeMsgBox.displayWarningDialog(this,"Value is under valid range", "Parameter Error");  
			maxAccelTextField.setText(m_trajectoryMaxAccel);
			return false;
		}else if ( disiredAccel > Integer.MAX_VALUE ) {
			CmeMsgBox.displayWarningDialog( this, "Value is over valid range.", "Parameter Input Error" );
			maxAccelTextField.setText(m_trajectoryMaxAccel);
			return false;
		}		

		if(  ! MainApplication.progMgr.ampInUse.isValid( (short) 204, maxAccelTextField.getText(), 
				m_trajectoryAccelDecelUnits, true, true ) ) {
			maxAccelTextField.setText(m_trajectoryMaxAccel);
			return false;
		}

		undoCmdList.add( new UndoCommand( uniqueId.getNext(),
				(short) 204, 
				m_trajectoryMaxAccel, m_trajectoryAccelDecelUnits ) );

		m_trajectoryMaxAccel = maxAccelTextField.getText();                        
		maxAccelTextField.setText(MyDouble.toString(disiredAccel, m_trajectoryAccelDecelDecimalPlaces));
		return true;
	}

	/**
	 * Same checks as maxAccelTextField_valueChanged(), against parameter 205 and
	 * m_trajectoryMaxDecel.
	 */
	private boolean maxDecelTextField_valueChanged(){
		float disiredDecel;

		try{
			disiredDecel = MyFloat.parseUserInputFloat( maxDecelTextField.getText() );
		}catch (ParseException e){
			CmeMsgBox.displayWarningDialog(this,"Parameter Input Error", "Parameter Error");
			maxDecelTextField.setText(m_trajectoryMaxDecel);
			return false;
		}

		if ( disiredDecel < 0f ) {
			CmeMsgBox.displayWarningDialog(this,"Value is under valid range", "Parameter Error");
			maxDecelTextField.setText(m_trajectoryMaxDecel);
			return false;
		}else if ( disiredDecel > Integer.MAX_VALUE ) {
			CmeMsgBox.displayWarningDialog( this, "Value is over valid range.", "Parameter Input Error" );
			maxDecelTextField.setText(m_trajectoryMaxDecel);
			return false;
		}		

		if(  ! MainApplication.progMgr.ampInUse.isValid( (short) 205, maxDecelTextField.getText(), 
				m_trajectoryAccelDecelUnits, true, true ) ) {
			maxDecelTextField.setText(m_trajectoryMaxDecel);
			return false;
		}

		undoCmdList.add( new UndoCommand( uniqueId.getNext(),
				(short) 205, 
				m_trajectoryMaxDecel, m_trajectoryAccelDecelUnits ) );

		m_trajectoryMaxDecel = maxDecelTextField.getText();                        
		maxDecelTextField.setText(MyDouble.toString(disiredDecel, m_trajectoryAccelDecelDecimalPlaces));
		return true;
	}

	/**
	 * Parses and rejects negatives like the acceleration check, but amplifier limits are consulted
	 * only when the text differs from the last accepted velocity; unchanged text goes straight to
	 * the undo entry and is accepted.
	 */
	private boolean velocityLimitTextField_valueChanged(){  
		float desiredSpeed;

		try{
			desiredSpeed = MyFloat.parseUserInputFloat( velocityLimitTextField.getText() );
		}catch (ParseException e){
			CmeMsgBox.displayWarningDialog(this,"Parameter Input Error", "Parameter Error");
			velocityLimitTextField.setText(m_trajectoryVelocity);
			return false;
		}

		if ( desiredSpeed < 0f ) {
			CmeMsgBox.displayWarningDialog(this,"Value is under valid range", "Parameter Error");
			velocityLimitTextField.setText(m_trajectoryVelocity);
			return false;
		}

		// only need to check limits if value has changed
		if ( m_trajectoryVelocity.compareTo ( velocityLimitTextField.getText() ) != 0 ) {

			if ( ! compareToVloopMaxIsOk( desiredSpeed ) ) {
				return false;
			}
		}
                
		undoCmdList.add( new UndoCommand( uniqueId.getNext(),
				(short) 203,  
				m_trajectoryVelocity, m_trajectorySpeedUnits ) );

		m_trajectoryVelocity = velocityLimitTextField.getText();
		velocityLimitTextField.setText(MyDouble.toString(desiredSpeed, m_trajectoryVelocityDecimalPlaces));     
		return true;
	}


	/**
	 * Two-stage limit check for parameter 203. An invalid value reverts the field and refuses. A
	 * value inside the amplifier's warning window shows the warning, records the entered text as
	 * the accepted velocity, reformats the field and still refuses this attempt.
	 */
	private boolean compareToVloopMaxIsOk( double desiredSpeed ) {

		if ( ! MainApplication.progMgr.ampInUse.isValid( (short) 203, 
				velocityLimitTextField.getText(),	m_trajectorySpeedUnits, true, true ) ) {
			velocityLimitTextField.setText(m_trajectoryVelocity);
			velocityLimitTextField.requestFocus();
			return false;
		}

		String result = MainApplication.progMgr.ampInUse.isInWarningWindow(
				(short) 203,	velocityLimitTextField.getText(),
				m_trajectorySpeedUnits );

		if ( result != null ) {
			CmeMsgBox.displayWarningDialog( this, result, "Parameter Value Warning" );            
			m_trajectoryVelocity = velocityLimitTextField.getText();
			velocityLimitTextField.setText( MyDouble.toString( desiredSpeed, m_trajectoryVelocityDecimalPlaces ) );
			return false;
		}

		return true;
	}                    

	/**
	 * Disables the amplifier first by setting state 0, clears smart encoder errors where
	 * supported, then writes -1 to the fault latch parameter 164 and to parameter 161.
	 */
	void clearFaultsButton_actionPerformed() {
		MainApplication.progMgr.ampInUse.setWorkingDesiredState((short) 0);    

		if (MainApplication.progMgr.ampInUse.features.isAmpSmartEncoderCapable() ) {
			clearSmartEncoderErrors();
		}

		sendParameter((short) 164, Integer.toString(-1), (short) 0, false);
		sendParameter((short) 161, Integer.toString(-1), (short) 0, false);         
	}


	/**
	 * Builds sub-command 16 of command byte 27 for the motor encoder and 17 for the position
	 * encoder: 16 with bit 0 cleared stays 16, and setting bit 0 gives 17. CommandCompleteObserver
	 * drops failures of these two sub-commands without a message.
	 */
	private void clearSmartEncoderErrors() {        

		short subCmd = 16;
		subCmd &= ~1;	

		if ( MainApplication.progMgr.ampInUse.features.isMotorEncSmartType() ) {

			subCmd |= 0;
			sendCommand( AmplifierCmdUtils.buildSubCommand(
					MainApplication.progMgr.ampInUse.getNodeId(),
					(byte) 27,
					(short)(subCmd | 0),
					"Clear Encoder Errors") );
		}

		if ( MainApplication.progMgr.ampInUse.features.isPositionEncSmartType() ) {

			sendCommand( AmplifierCmdUtils.buildSubCommand(
					MainApplication.progMgr.ampInUse.getNodeId(),
					(byte) 27,
					(short)(subCmd | 1),
					"Clear Encoder Errors") );
		}				
	}

	/**
	 * Blanks the CAN row on amplifiers without CAN. Otherwise, when isCanControlsEnabled() agrees,
	 * the row is red for any bit of parameter 258 in 0x130, else yellow for any bit in 0x1e00,
	 * else green; 0x0200 gives yellow. When controls are not enabled the LED and text are blanked.
	 */
	private void checkCANstuff() {		        

		if (! MainApplication.progMgr.ampInUse.features.isCanCapable() ) {                            
			CANnetworkLabel.setEnabled(false);                          
			ledCANnetwork.setIcon(null);
			CANnetworkStatus.setText( "" );
			return;
		}

		boolean enabled = false;

		// Read before isCanControlsEnabled(), which tests its two low bits.
		m_CANstatus =  Short.parseShort(MainApplication.progMgr.ampInUse.getParameterLocalValue(
				(short) 258, (short) 0 ) );

		enabled = isCanControlsEnabled();

		CANnetworkLabel.setEnabled( enabled );

		if ( enabled ) {                                  

			if ( ( m_CANstatus & 0x130) > 0) {
				ledCANnetwork.setIcon(redLed);                                                         
				CANnetworkStatus.setText(" Error");
			} else if ( (m_CANstatus & 0x1e00) > 0) {                                                             
				ledCANnetwork.setIcon(yellowLed);                                                         
				CANnetworkStatus.setText(" Limit warning ");
			} else {
				ledCANnetwork.setIcon(greenLed);
				CANnetworkStatus.setText(" OK");   
			}
		} else {
			ledCANnetwork.setIcon(null);
			CANnetworkStatus.setText( "" );
		}
	}	

	/**
	 * True when the operating mode is a CAN desired state and either low bit of the CAN status is
	 * set, or when the network type is 1, whatever the mode.
	 */
	private boolean isCanControlsEnabled() {

		if ( AmplifierConstants.isDesiredStateCAN( m_opMode ) && ( m_CANstatus & 3 ) != 0 ) {
			return true;
		}
		if (MainApplication.progMgr.ampInUse.features.getNetworkType() == 1) {

			return true;
		}
		return false;
	}


	/**
	 * Greys or enables the motor phase label and, when unsupported, blanks its LED and text; the
	 * event-status timer then skips the row because m_motorPhaseSupported is false.
	 */
	private void enableMotorPhasingStuff( boolean enabled ) {  

		if ( ! enabled ) {  
			ledMotorPhase.setIcon( null );

			motorPhaseStatus.setText( "" );
		}
		motorPhaseLabel.setEnabled( enabled );               
	}

	/**
	 * Entry for each successful reply handed on by CommandCompleteObserver. CVM replies go to
	 * handleCvmCmdComplete() and skip the superclass. Others go to the superclass and are then
	 * offered to the monitor rows, but only when at least one row has an item other than index 0
	 * selected.
	 */
	@Override
	protected void handleCommandComplete( CommCommand cmd) {
		if (cmd.isCvmCommand()){
			handleCvmCmdComplete( cmd );
			return;
		}

		cmd.getParameterId();

		super.handleCommandComplete( cmd );

		if( activeStatus != 0   ) {	
			updateStatusInfo( cmd.getParameterId() );
		}                          
	}

	/**
	 * A failed read of parameter 166 reopens okToSendTimerCmd; without this, one lost reply would
	 * keep the monitor timer from queuing any further reads.
	 */
	@Override
	protected void commandFailed(CommCommand cmd){
		if (!cmd.isSetCommand() && cmd.getParameterId() == 166){
			okToSendTimerCmd = true;
		}
		super.commandFailed(cmd);

	}

	/**
	 * Bit 0 of the reply's status word means a CVM program is running: the jog boxes and zero
	 * position are disabled and m_CVMRunnig is set for checkDesiredState() and
	 * enableJogControls(). When not running they are re-enabled unless auto tuning holds them off.
	 * A finishShow() left pending by show() runs afterwards.
	 */
	private void handleCvmCmdComplete(CommCommand cmd){
		//no need to check the status of the command before using the results since
		//If it failed, we will never get here.

		short status = Utility.bytesToShort(cmd.getRawRxData());
		
		if( (status & 1) == 1 ){
			cvmStatus.setText(" Running");
			ledCvm.setIcon(greenLed);
			m_CVMRunnig = true;
			setJogButtonEnabled(false);
			clearPositionButton.setEnabled( false );
		}else {
			cvmStatus.setText(" Not Running");
			ledCvm.setIcon(yellowLed);
			m_CVMRunnig = false;
			if(!m_autoTuneInProgress) {
				setJogButtonEnabled(true);
				clearPositionButton.setEnabled( true );
			}
		}

		if ( m_needToFinishShow ) {
			finishShow();        
		}
	}

	/**
	 * Observer on the amplifier's command-complete notifier, registered in show() and removed in
	 * dispose(). Matched unique IDs are removed from sendList, so each reply is handled once.
	 */
	protected class CommandCompleteObserver implements Observer{

		/**
		 * Failed commands may show their error message and then go to commandFailed(); successful
		 * ones go to handleCommandComplete().
		 */
		public void update(Observable o, Object arg){

			if (sendList.isEmpty()) return;
			CommCommand cmd = (CommCommand) arg;
			// remove() returns false for replies not sent by this screen, and those are ignored
			// here.
			if (!sendList.remove(cmd.getUniqueId())) return;
			if(!cmd.isCommandSuccess()) {
				//Check to see if it is a special request that failed
				if (cmd.getOpcode() == 27){
					short subCmd = 16;
					subCmd &= ~1;
					subCmd |= 0;
					// 16 is the motor-encoder clear and 17 the position-encoder clear built by
					// clearSmartEncoderErrors(); their failures end here without a message or
					// commandFailed().
					if (cmd.getSubCommand() == subCmd)return;
					subCmd = 16;
					subCmd &= ~1;
					subCmd |= 1;
					if (cmd.getSubCommand() == subCmd)return;
				}
				if (cmd.isErrorDisplayableMsg()){
					CmeMsgBox.displayWarningDialog(cmd.getErrorMessage(),"Amplifier Command Error");
				}

				commandFailed(cmd);
				return;
			}
			handleCommandComplete(cmd);
		}
	}


	// ************* mainStatics *************************************

	/** This method is called from within the constructor to
	 * initialize the form.
	 */
	private void initComponents() {
		// Builds the four top-level panels (status, control, monitor, and motion, which holds the
		// move, jog and motor panels) with GroupLayout and wires each widget to an
		// ActionPerformed, Key or Mouse method further down. The placeholder combo items set here
		// are replaced by setupArrayData().
		controlButonGroup = new ButtonGroup();
		statusPanel = new JPanel();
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
		errorLogButton = new JButton();
		faultWarningTextLabel = new JLabel();
		faultLEDLabel = new JLabel();
		warningLEDLabel = new JLabel();
		homeLabel = new JLabel();
		homeStatus = new JLabel();
		ledHome = new JLabel();
		CANnetworkLabel = new JLabel();
		CANnetworkStatus = new JLabel();
		ledCANnetwork = new JLabel();
		gianSchedulingStatus = new JLabel();
		gainSchedulingLabel = new JLabel();
		ledGainScheduling = new JLabel();
		panelControl = new JPanel();
		clearPositionButton = new JButton();
		clearFaultsButton = new JButton();
		resetButton = new JButton();
		enableAmpButton = new JButton();
		disableAmpButton = new JButton();
		monitorPanel = new JPanel();
		status1ComboBox = new JComboBox();
		status1Value = new JLabel();
		status1Units = new JLabel();
		status2ComboBox = new JComboBox();
		status3ComboBox = new JComboBox();
		status2Value = new JLabel();
		status3Value = new JLabel();
		status2Units = new JLabel();
		status3Units = new JLabel();
		modeLabel = new JLabel();
		jLabel1 = new JLabel();
		motionPanel = new JPanel();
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
		
		// Closing the window disposes it, which runs the dispose() override and its cleanup.
		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		statusPanel.setBorder(BorderFactory.createTitledBorder("Status"));
		motorOutputStatus.setBackground(SystemColor.info);
		motorOutputStatus.setMaximumSize(new Dimension(92, 17));
		motorOutputStatus.setMinimumSize(new Dimension(92, 17));
		motorOutputStatus.setOpaque(true);
		motorOutputStatus.setPreferredSize(new Dimension(92, 17));
		motorOutputStatus.setRequestFocusEnabled(false);
		hardwareEnableStatus.setBackground(SystemColor.info);
		hardwareEnableStatus.setMaximumSize(new Dimension(92, 17));
		hardwareEnableStatus.setMinimumSize(new Dimension(92, 17));
		hardwareEnableStatus.setOpaque(true);
		hardwareEnableStatus.setPreferredSize(new Dimension(92, 17));
		softwareEnableStatus.setBackground(SystemColor.info);
		softwareEnableStatus.setMaximumSize(new Dimension(92, 17));
		softwareEnableStatus.setMinimumSize(new Dimension(92, 17));
		softwareEnableStatus.setOpaque(true);
		softwareEnableStatus.setPreferredSize(new Dimension(92, 17));
		positiveLimitStatus.setBackground(SystemColor.info);
		positiveLimitStatus.setMaximumSize(new Dimension(92, 17));
		positiveLimitStatus.setMinimumSize(new Dimension(92, 17));
		positiveLimitStatus.setOpaque(true);
		positiveLimitStatus.setPreferredSize(new Dimension(92, 17));
		negativeLimitStatus.setBackground(SystemColor.info);
		negativeLimitStatus.setMaximumSize(new Dimension(92, 17));
		negativeLimitStatus.setMinimumSize(new Dimension(92, 17));
		negativeLimitStatus.setOpaque(true);
		negativeLimitStatus.setPreferredSize(new Dimension(92, 17));
		softLimitsStatus.setBackground(SystemColor.info);
		softLimitsStatus.setMaximumSize(new Dimension(92, 17));
		softLimitsStatus.setMinimumSize(new Dimension(92, 17));
		softLimitsStatus.setOpaque(true);
		softLimitsStatus.setPreferredSize(new Dimension(92, 17));
		motorPhaseStatus.setBackground(SystemColor.info);
		motorPhaseStatus.setMaximumSize(new Dimension(92, 17));
		motorPhaseStatus.setMinimumSize(new Dimension(92, 17));
		motorPhaseStatus.setOpaque(true);
		motorPhaseStatus.setPreferredSize(new Dimension(92, 17));
		motionAbortStatus.setBackground(SystemColor.info);
		motionAbortStatus.setMaximumSize(new Dimension(92, 17));
		motionAbortStatus.setMinimumSize(new Dimension(92, 17));
		motionAbortStatus.setOpaque(true);
		motionAbortStatus.setPreferredSize(new Dimension(92, 17));
		cvmStatus.setBackground(SystemColor.info);
		cvmStatus.setMaximumSize(new Dimension(92, 17));
		cvmStatus.setMinimumSize(new Dimension(92, 17));
		cvmStatus.setOpaque(true);
		cvmStatus.setPreferredSize(new Dimension(92, 17));
		motionAbortLabel.setText("Motion Abort Input:");
		cvmLabel.setText("CVM Control Program:");
		motorPhaseLabel.setText("Motor Phase:");
		softLimitsLabel.setText("Software Limits:");
		negativeLimitLabel.setText("Negative Limit:");
		positiveLimitLabel.setText("Positive Limit:");
		softwareEnableLabel.setText("Software Enabled:");
		hardwareEnableLabel.setText("Hardware Enabled:");
		motorOutputLabel.setText("Motor Output:");
		errorLogButton.setMnemonic('G');
		errorLogButton.setText("Error Log");
		errorLogButton.setMargin(new Insets(2, 8, 2, 8));
		errorLogButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				errorLogButtonActionPerformed(evt);
			}
		});

		faultWarningTextLabel.setBackground(SystemColor.info);
		faultWarningTextLabel.setOpaque(true);
		faultLEDLabel.setMaximumSize(new Dimension(34, 33));
		faultLEDLabel.setMinimumSize(new Dimension(34, 33));
		faultLEDLabel.setOpaque(true);
		faultLEDLabel.setPreferredSize(new Dimension(34, 33));
		warningLEDLabel.setMaximumSize(new Dimension(34, 33));
		warningLEDLabel.setMinimumSize(new Dimension(34, 33));
		warningLEDLabel.setOpaque(true);
		warningLEDLabel.setPreferredSize(new Dimension(34, 33));
		homeLabel.setText("Home:");
		homeStatus.setBackground(SystemColor.info);
		homeStatus.setMaximumSize(new Dimension(92, 17));
		homeStatus.setMinimumSize(new Dimension(92, 17));
		homeStatus.setOpaque(true);
		homeStatus.setPreferredSize(new Dimension(92, 17));
		CANnetworkLabel.setText("CAN Status:");
		CANnetworkStatus.setBackground(SystemColor.info);
		CANnetworkStatus.setMaximumSize(new Dimension(92, 17));
		CANnetworkStatus.setMinimumSize(new Dimension(92, 17));
		CANnetworkStatus.setOpaque(true);
		CANnetworkStatus.setPreferredSize(new Dimension(92, 17));
		gianSchedulingStatus.setBackground(SystemColor.info);
		gianSchedulingStatus.setMaximumSize(new Dimension(92, 17));
		gianSchedulingStatus.setMinimumSize(new Dimension(92, 17));
		gianSchedulingStatus.setOpaque(true);
		gianSchedulingStatus.setPreferredSize(new Dimension(92, 17));
		gainSchedulingLabel.setText("Gain Scheduling:");
		// Status panel: LEDs on the left, names and value boxes in parallel columns to their
		// right, with the fault and warning lamps and the Error Log button beside them.
		GroupLayout layout4 = new GroupLayout(statusPanel);
		statusPanel.setLayout(layout4);
		layout4.setHorizontalGroup(
				layout4.createParallelGroup(LEADING)
				.add(layout4.createSequentialGroup()
						.add(20, 20, 20)
						.add(layout4.createParallelGroup(LEADING)
								.add(layout4.createSequentialGroup()
										.addPreferredGap(RELATED)
										.add(errorLogButton))
								.add(layout4.createSequentialGroup()
										.addPreferredGap(RELATED)
										.add(faultWarningTextLabel, DEFAULT_SIZE, 329, Short.MAX_VALUE))
								.add(TRAILING, layout4.createSequentialGroup()
										.add(layout4.createParallelGroup(LEADING)
												.add(TRAILING, layout4.createSequentialGroup()
														.addPreferredGap(RELATED)
														.add(ledCANnetwork))
												.add(TRAILING, layout4.createSequentialGroup()
														.addPreferredGap(RELATED)
														.add(ledHome))
												.add(TRAILING, ledNegativeLimit)
												.add(TRAILING, ledCvm)
												.add(layout4.createSequentialGroup()
														.add(30, 30, 30)
														.add(layout4.createParallelGroup(LEADING)
																.add(TRAILING, ledSoftLimits)
																.add(TRAILING, ledMotorPhase)
																.add(TRAILING, ledMotionAbort)
																.add(layout4.createSequentialGroup()
																		.add(layout4.createParallelGroup(LEADING)
																				.add(warningLEDLabel, PREFERRED_SIZE, DEFAULT_SIZE, PREFERRED_SIZE)
																				.add(faultLEDLabel, PREFERRED_SIZE, DEFAULT_SIZE, PREFERRED_SIZE))
																		.addPreferredGap(RELATED, 55, Short.MAX_VALUE)
																		.add(layout4.createParallelGroup(LEADING)
																				.add(TRAILING, layout4.createParallelGroup(LEADING)
																						.add(ledMotorOutput)
																						.add(ledHardwareEnable))
																				.add(TRAILING, ledSoftwareEnable)
																				.add(TRAILING, ledPositiveLimit)))))
												.add(TRAILING, ledGainScheduling))
										.addPreferredGap(RELATED)
										.add(layout4.createParallelGroup(LEADING, false)
												.add(TRAILING, layout4.createSequentialGroup()
														.add(gainSchedulingLabel)
														.addPreferredGap(RELATED, DEFAULT_SIZE, Short.MAX_VALUE)
														.add(gianSchedulingStatus, PREFERRED_SIZE, DEFAULT_SIZE, PREFERRED_SIZE))
												.add(TRAILING, layout4.createSequentialGroup()
														.add(layout4.createParallelGroup(LEADING)
																.add(motionAbortLabel)
																.add(motorPhaseLabel)
																.add(softLimitsLabel)
																.add(negativeLimitLabel)
																.add(positiveLimitLabel)
																.add(softwareEnableLabel)
																.add(hardwareEnableLabel)
																.add(motorOutputLabel)
																.add(homeLabel)
																.add(cvmLabel)
																.add(CANnetworkLabel))
														.addPreferredGap(RELATED)
														.add(layout4.createParallelGroup(LEADING)
																.add(CANnetworkStatus, PREFERRED_SIZE, DEFAULT_SIZE, PREFERRED_SIZE)
																.add(homeStatus, PREFERRED_SIZE, DEFAULT_SIZE, PREFERRED_SIZE)
																.add(cvmStatus, PREFERRED_SIZE, DEFAULT_SIZE, PREFERRED_SIZE)
																.add(motionAbortStatus, PREFERRED_SIZE, DEFAULT_SIZE, PREFERRED_SIZE)
																.add(motorPhaseStatus, PREFERRED_SIZE, DEFAULT_SIZE, PREFERRED_SIZE)
																.add(softLimitsStatus, PREFERRED_SIZE, DEFAULT_SIZE, PREFERRED_SIZE)
																.add(negativeLimitStatus, PREFERRED_SIZE, DEFAULT_SIZE, PREFERRED_SIZE)
																.add(positiveLimitStatus, PREFERRED_SIZE, DEFAULT_SIZE, PREFERRED_SIZE)
																.add(softwareEnableStatus, PREFERRED_SIZE, DEFAULT_SIZE, PREFERRED_SIZE)
																.add(hardwareEnableStatus, PREFERRED_SIZE, DEFAULT_SIZE, PREFERRED_SIZE)
																.add(motorOutputStatus, PREFERRED_SIZE, DEFAULT_SIZE, PREFERRED_SIZE))))))
						.addContainerGap())
		);
		// Rows are stacked with zero gaps, each LED, name and value sharing a baseline.
		layout4.setVerticalGroup(
				layout4.createParallelGroup(LEADING)
				.add(layout4.createSequentialGroup()
						.add(layout4.createParallelGroup(LEADING)
								.add(layout4.createSequentialGroup()
										.add(layout4.createParallelGroup(BASELINE)
												.add(motorOutputStatus, PREFERRED_SIZE, DEFAULT_SIZE, PREFERRED_SIZE)
												.add(motorOutputLabel)
												.add(ledMotorOutput))
										.add(0, 0, 0)
										.add(layout4.createParallelGroup(BASELINE)
												.add(hardwareEnableStatus, PREFERRED_SIZE, DEFAULT_SIZE, PREFERRED_SIZE)
												.add(hardwareEnableLabel)
												.add(ledHardwareEnable))
										.add(0, 0, 0)
										.add(layout4.createParallelGroup(BASELINE)
												.add(softwareEnableStatus, PREFERRED_SIZE, DEFAULT_SIZE, PREFERRED_SIZE)
												.add(softwareEnableLabel)
												.add(ledSoftwareEnable))
										.add(0, 0, 0)
										.add(layout4.createParallelGroup(BASELINE)
												.add(positiveLimitStatus, PREFERRED_SIZE, DEFAULT_SIZE, PREFERRED_SIZE)
												.add(positiveLimitLabel)
												.add(ledPositiveLimit))
										.add(0, 0, 0)
										.add(layout4.createParallelGroup(BASELINE)
												.add(negativeLimitStatus, PREFERRED_SIZE, DEFAULT_SIZE, PREFERRED_SIZE)
												.add(negativeLimitLabel)
												.add(ledNegativeLimit))
										.add(0, 0, 0)
										.add(layout4.createParallelGroup(BASELINE)
												.add(softLimitsStatus, PREFERRED_SIZE, DEFAULT_SIZE, PREFERRED_SIZE)
												.add(softLimitsLabel)
												.add(ledSoftLimits))
										.add(0, 0, 0)
										.add(layout4.createParallelGroup(BASELINE)
												.add(motorPhaseStatus, PREFERRED_SIZE, DEFAULT_SIZE, PREFERRED_SIZE)
												.add(motorPhaseLabel)
												.add(ledMotorPhase))
										.add(0, 0, 0)
										.add(layout4.createParallelGroup(BASELINE)
												.add(motionAbortStatus, PREFERRED_SIZE, DEFAULT_SIZE, PREFERRED_SIZE)
												.add(motionAbortLabel)
												.add(ledMotionAbort))
										.add(0, 0, 0)
										.add(layout4.createParallelGroup(BASELINE)
												.add(ledCvm)
												.add(cvmLabel)
												.add(cvmStatus, PREFERRED_SIZE, DEFAULT_SIZE, PREFERRED_SIZE))
										.add(0, 0, 0)
										.add(layout4.createParallelGroup(BASELINE)
												.add(homeStatus, PREFERRED_SIZE, DEFAULT_SIZE, PREFERRED_SIZE)
												.add(ledHome)
												.add(homeLabel))
										.add(0, 0, 0)
										.add(layout4.createParallelGroup(BASELINE)
												.add(CANnetworkLabel)
												.add(CANnetworkStatus, PREFERRED_SIZE, DEFAULT_SIZE, PREFERRED_SIZE)
												.add(ledCANnetwork))
										.add(0, 0, 0)
										.add(layout4.createParallelGroup(LEADING)
												.add(gianSchedulingStatus, PREFERRED_SIZE, DEFAULT_SIZE, PREFERRED_SIZE)
												.add(layout4.createParallelGroup(BASELINE)
														.add(gainSchedulingLabel)
														.add(ledGainScheduling))))
								.add(layout4.createSequentialGroup()
										.addContainerGap()
										.add(faultLEDLabel, PREFERRED_SIZE, 37, PREFERRED_SIZE)
										.addPreferredGap(RELATED)
										.add(warningLEDLabel, PREFERRED_SIZE, 36, PREFERRED_SIZE)
										.add(17, 17, 17)
										.add(errorLogButton)))
						.add(14, 14, 14)
						.add(faultWarningTextLabel, PREFERRED_SIZE, 17, PREFERRED_SIZE))
		);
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

		// Control panel: enable and disable in the first column, zero position and clear faults in
		// the second, reset at the right.
		GroupLayout layout2 = new GroupLayout(panelControl);
		panelControl.setLayout(layout2);
		layout2.setHorizontalGroup(
				layout2.createParallelGroup(LEADING)
				.add(layout2.createSequentialGroup()
						.addContainerGap()
						.add(layout2.createParallelGroup(LEADING, false)
								.add(enableAmpButton, DEFAULT_SIZE, DEFAULT_SIZE, Short.MAX_VALUE)
								.add(disableAmpButton))
						.add(23, 23, 23)
						.add(layout2.createParallelGroup(LEADING, false)
								.add(clearFaultsButton, DEFAULT_SIZE, DEFAULT_SIZE, Short.MAX_VALUE)
								.add(clearPositionButton))
						.add(21, 21, 21)
						.add(resetButton, DEFAULT_SIZE, 117, Short.MAX_VALUE)
						.addContainerGap())
		);
		layout2.setVerticalGroup(
				layout2.createParallelGroup(LEADING)
				.add(layout2.createSequentialGroup()
						.add(layout2.createParallelGroup(BASELINE)
								.add(enableAmpButton)
								.add(clearPositionButton))
						.addPreferredGap(RELATED)
						.add(layout2.createParallelGroup(BASELINE)
								.add(disableAmpButton)
								.add(clearFaultsButton)
								.add(resetButton)))
		);
		monitorPanel.setBorder(BorderFactory.createTitledBorder("Monitor"));
		status1ComboBox.setModel(new DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
		status1ComboBox.setMinimumSize(new Dimension(160, 24));
		status1ComboBox.setPreferredSize(new Dimension(160, 24));
		status1ComboBox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				status1ComboBoxActionPerformed(evt);
			}
		});

		status1Value.setBackground(Color.black);
		status1Value.setForeground(Color.green);
		status1Value.setHorizontalAlignment(SwingConstants.TRAILING);
		status1Value.setMaximumSize(new Dimension(74, 20));
		status1Value.setMinimumSize(new Dimension(74, 20));
		status1Value.setOpaque(true);
		status1Value.setPreferredSize(new Dimension(74, 20));
		status2ComboBox.setModel(new DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
		status2ComboBox.setMinimumSize(new Dimension(160, 24));
		status2ComboBox.setPreferredSize(new Dimension(160, 24));
		status2ComboBox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				status2ComboBoxActionPerformed(evt);
			}
		});

		status3ComboBox.setModel(new DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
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
		modeLabel.setBackground(SystemColor.info);
		modeLabel.setText(" ");
		modeLabel.setOpaque(true);
		jLabel1.setText("Mode:");
		GroupLayout layout3 = new GroupLayout(monitorPanel);
		monitorPanel.setLayout(layout3);
		layout3.setHorizontalGroup(
				layout3.createParallelGroup(LEADING)
				.add(layout3.createSequentialGroup()
						.addContainerGap()
						.add(layout3.createParallelGroup(TRAILING)
								.add(LEADING, layout3.createSequentialGroup()
										.add(status1ComboBox, PREFERRED_SIZE, DEFAULT_SIZE, PREFERRED_SIZE)
										.addPreferredGap(RELATED)
										.add(status1Value, PREFERRED_SIZE, DEFAULT_SIZE, PREFERRED_SIZE)
										.addPreferredGap(RELATED)
										.add(status1Units))
								.add(LEADING, layout3.createSequentialGroup()
										.add(status2ComboBox, PREFERRED_SIZE, DEFAULT_SIZE, PREFERRED_SIZE)
										.addPreferredGap(RELATED)
										.add(status2Value, PREFERRED_SIZE, DEFAULT_SIZE, PREFERRED_SIZE)
										.addPreferredGap(RELATED)
										.add(status2Units))
								.add(LEADING, layout3.createSequentialGroup()
										.add(status3ComboBox, PREFERRED_SIZE, DEFAULT_SIZE, PREFERRED_SIZE)
										.addPreferredGap(RELATED)
										.add(status3Value, PREFERRED_SIZE, DEFAULT_SIZE, PREFERRED_SIZE)
										.addPreferredGap(RELATED)
										.add(status3Units))
								.add(LEADING, layout3.createSequentialGroup()
										.add(jLabel1)
										.addPreferredGap(RELATED)
										.add(modeLabel, PREFERRED_SIZE, 237, PREFERRED_SIZE)))
						.addContainerGap(25, Short.MAX_VALUE))
		);
		layout3.setVerticalGroup(
				layout3.createParallelGroup(LEADING)
				.add(layout3.createSequentialGroup()
						.add(layout3.createParallelGroup(BASELINE)
								.add(status1ComboBox, PREFERRED_SIZE, DEFAULT_SIZE, PREFERRED_SIZE)
								.add(status1Value, PREFERRED_SIZE, DEFAULT_SIZE, PREFERRED_SIZE)
								.add(status1Units))
						.add(15, 15, 15)
						.add(layout3.createParallelGroup(BASELINE)
								.add(status2ComboBox, PREFERRED_SIZE, DEFAULT_SIZE, PREFERRED_SIZE)
								.add(status2Value, PREFERRED_SIZE, DEFAULT_SIZE, PREFERRED_SIZE)
								.add(status2Units))
						.add(16, 16, 16)
						.add(layout3.createParallelGroup(BASELINE)
								.add(status3ComboBox, PREFERRED_SIZE, DEFAULT_SIZE, PREFERRED_SIZE)
								.add(status3Value, PREFERRED_SIZE, DEFAULT_SIZE, PREFERRED_SIZE)
								.add(status3Units))
						.add(18, 18, 18)
						.add(layout3.createParallelGroup(BASELINE)
								.add(jLabel1)
								.add(modeLabel))
						.addContainerGap())
		);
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
		// Move buttons act on press and release rather than on action events, so a move lasts only
		// while the button or key is held.
		moveNegButton.addKeyListener(new KeyAdapter() {
			public void keyReleased(KeyEvent evt) {
				moveNegButtonKeyReleased(evt);
			}

			public void keyPressed(KeyEvent evt) {
				moveNegButtonKeyPressed(evt);
			}
		});

		moveNegButton.addMouseListener(new MouseAdapter() {
			public void mouseReleased(MouseEvent evt) {
				moveNegButtonMouseReleased(evt);
			}

			public void mousePressed(MouseEvent evt) {
				moveNegButtonMousePressed(evt);
			}
		});

		movePosButton.setMnemonic('P');
		movePosButton.setText("Move POS");
		movePosButton.setMaximumSize(new Dimension(95, 25));
		movePosButton.setMinimumSize(new Dimension(95, 25));
		movePosButton.setPreferredSize(new Dimension(95, 25));
		movePosButton.addKeyListener(new KeyAdapter() {
			public void keyReleased(KeyEvent evt) {
				movePosButtonKeyReleased(evt);
			}

			public void keyPressed(KeyEvent evt) {
				movePosButtonKeyPressed(evt);
			}
		});

		movePosButton.addMouseListener(new MouseAdapter() {
			public void mouseReleased(MouseEvent evt) {
				movePosButtonMouseReleased(evt);
			}

			public void mousePressed(MouseEvent evt) {
				movePosButtonMousePressed(evt);
			}
		});

		enableJogCheckBox.setMnemonic('J');
		enableJogCheckBox.setText("Enable Jog");
		enableJogCheckBox.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		enableJogCheckBox.setMargin(new Insets(0, 0, 0, 0));
		enableJogCheckBox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				enableJogCheckBoxActionPerformed(evt);
			}
		});

		GroupLayout layout6 = new GroupLayout(movePanel);
		movePanel.setLayout(layout6);
		layout6.setHorizontalGroup(
				layout6.createParallelGroup(LEADING)
				.add(layout6.createSequentialGroup()
						.add(layout6.createParallelGroup(LEADING)
								.add(layout6.createSequentialGroup()
										.add(52, 52, 52)
										.add(layout6.createParallelGroup(LEADING)
												.add(decelLabel)
												.add(accelLabel)
												.add(velLabel))
										.add(25, 25, 25)
										.add(layout6.createParallelGroup(LEADING)
												.add(layout6.createSequentialGroup()
														.add(maxAccelTextField, PREFERRED_SIZE, DEFAULT_SIZE, PREFERRED_SIZE)
														.addPreferredGap(RELATED)
														.add(maxAccelUnitsLabel))
												.add(layout6.createSequentialGroup()
														.add(velocityLimitTextField, PREFERRED_SIZE, DEFAULT_SIZE, PREFERRED_SIZE)
														.addPreferredGap(RELATED)
														.add(velocityLimitUnitsLabel))
												.add(layout6.createSequentialGroup()
														.add(1, 1, 1)
														.add(maxDecelTextField, PREFERRED_SIZE, DEFAULT_SIZE, PREFERRED_SIZE)
														.addPreferredGap(RELATED)
														.add(maxDecelUnitsLabel))))
								.add(TRAILING, layout6.createSequentialGroup()
										.add(12, 12, 12)
										.add(enableJogCheckBox)
										.addPreferredGap(RELATED)
										.add(moveNegButton, DEFAULT_SIZE, 98, Short.MAX_VALUE)
										.add(17, 17, 17)
										.add(movePosButton, DEFAULT_SIZE, 98, Short.MAX_VALUE)))
						.addContainerGap())
		);
		layout6.setVerticalGroup(
				layout6.createParallelGroup(LEADING)
				.add(layout6.createSequentialGroup()
						.add(layout6.createParallelGroup(BASELINE)
								.add(velocityLimitTextField, PREFERRED_SIZE, DEFAULT_SIZE, PREFERRED_SIZE)
								.add(velocityLimitUnitsLabel)
								.add(velLabel))
						.addPreferredGap(RELATED)
						.add(layout6.createParallelGroup(BASELINE)
								.add(maxAccelTextField, PREFERRED_SIZE, DEFAULT_SIZE, PREFERRED_SIZE)
								.add(maxAccelUnitsLabel)
								.add(accelLabel))
						.addPreferredGap(RELATED)
						.add(layout6.createParallelGroup(BASELINE)
								.add(maxDecelTextField, PREFERRED_SIZE, DEFAULT_SIZE, PREFERRED_SIZE)
								.add(maxDecelUnitsLabel)
								.add(decelLabel))
						.addPreferredGap(RELATED, 26, Short.MAX_VALUE)
						.add(layout6.createParallelGroup(BASELINE)
								.add(movePosButton, PREFERRED_SIZE, DEFAULT_SIZE, PREFERRED_SIZE)
								.add(moveNegButton, PREFERRED_SIZE, DEFAULT_SIZE, PREFERRED_SIZE)
								.add(enableJogCheckBox))
						.addContainerGap())
		);
		panelJog.setBorder(BorderFactory.createTitledBorder("Jog"));
		panelJog.setMaximumSize(new Dimension(326, 137));
		panelJog.setMinimumSize(new Dimension(326, 137));
		panelJog.setPreferredSize(new Dimension(326, 137));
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
		// As with the move buttons, jogging runs from press to release.
		jogNegButton.addKeyListener(new KeyAdapter() {
			public void keyReleased(KeyEvent evt) {
				jogNegButtonKeyReleased(evt);
			}

			public void keyPressed(KeyEvent evt) {
				jogNegButtonKeyPressed(evt);
			}
		});

		jogNegButton.addMouseListener(new MouseAdapter() {
			public void mouseReleased(MouseEvent evt) {
				jogNegButtonMouseReleased(evt);
			}

			public void mousePressed(MouseEvent evt) {
				jogNegButtonMousePressed(evt);
			}
		});

		jogPosButton.setMnemonic('P');
		jogPosButton.setText("Jog Pos");
		jogPosButton.setMaximumSize(new Dimension(83, 25));
		jogPosButton.setMinimumSize(new Dimension(83, 25));
		jogPosButton.setPreferredSize(new Dimension(83, 25));
		jogPosButton.addKeyListener(new KeyAdapter() {
			public void keyReleased(KeyEvent evt) {
				jogPosButtonKeyReleased(evt);
			}

			public void keyPressed(KeyEvent evt) {
				jogPosButtonKeyPressed(evt);
			}
		});

		jogPosButton.addMouseListener(new MouseAdapter() {
			public void mouseReleased(MouseEvent evt) {
				jogPosButtonMouseReleased(evt);
			}

			public void mousePressed(MouseEvent evt) {
				jogPosButtonMousePressed(evt);
			}
		});

		enableJogCheckBox1.setMnemonic('j');
		enableJogCheckBox1.setText("Enable Jog");
		enableJogCheckBox1.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		enableJogCheckBox1.setMargin(new Insets(0, 0, 0, 0));
		enableJogCheckBox1.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				enableJogCheckBox1ActionPerformed(evt);
			}
		});

		GroupLayout layout7 = new GroupLayout(panelJog);
		panelJog.setLayout(layout7);
		layout7.setHorizontalGroup(
				layout7.createParallelGroup(LEADING)
				.add(layout7.createSequentialGroup()
						.addContainerGap()
						.add(enableJogCheckBox1)
						.addPreferredGap(RELATED, 31, Short.MAX_VALUE)
						.add(jogNegButton, PREFERRED_SIZE, DEFAULT_SIZE, PREFERRED_SIZE)
						.add(24, 24, 24)
						.add(jogPosButton, PREFERRED_SIZE, DEFAULT_SIZE, PREFERRED_SIZE)
						.addContainerGap())
				.add(layout7.createSequentialGroup()
						.add(55, 55, 55)
						.add(jogLabel, PREFERRED_SIZE, DEFAULT_SIZE, PREFERRED_SIZE)
						.add(5, 5, 5)
						.add(jogTextField, PREFERRED_SIZE, DEFAULT_SIZE, PREFERRED_SIZE)
						.addPreferredGap(RELATED)
						.add(jogUnits, PREFERRED_SIZE, 31, PREFERRED_SIZE)
						.add(64, 64, 64))
		);
		layout7.setVerticalGroup(
				layout7.createParallelGroup(LEADING)
				.add(layout7.createSequentialGroup()
						.add(11, 11, 11)
						.add(layout7.createParallelGroup(LEADING)
								.add(jogLabel, PREFERRED_SIZE, DEFAULT_SIZE, PREFERRED_SIZE)
								.add(layout7.createParallelGroup(BASELINE)
										.add(jogTextField, PREFERRED_SIZE, DEFAULT_SIZE, PREFERRED_SIZE)
										.add(jogUnits, PREFERRED_SIZE, 11, PREFERRED_SIZE)))
						.addPreferredGap(RELATED, 60, Short.MAX_VALUE)
						.add(layout7.createParallelGroup(BASELINE)
								.add(jogPosButton, PREFERRED_SIZE, DEFAULT_SIZE, PREFERRED_SIZE)
								.add(jogNegButton, PREFERRED_SIZE, DEFAULT_SIZE, PREFERRED_SIZE)
								.add(enableJogCheckBox1))
						.add(21, 21, 21))
		);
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

		GroupLayout layout8 = new GroupLayout(motorPanel);
		motorPanel.setLayout(layout8);
		layout8.setHorizontalGroup(
				layout8.createParallelGroup(LEADING)
				.add(layout8.createSequentialGroup()
						.add(21, 21, 21)
						.add(invertMotorCheckBox)
						.addContainerGap(30, Short.MAX_VALUE))
		);
		layout8.setVerticalGroup(
				layout8.createParallelGroup(LEADING)
				.add(invertMotorCheckBox)
		);
		closeButton.setText("Close");
		closeButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				closeButtonActionPerformed(evt);
			}
		});

		GroupLayout layout5 = new GroupLayout(motionPanel);
		motionPanel.setLayout(layout5);
		layout5.setHorizontalGroup(
				layout5.createParallelGroup(LEADING)
				.add(TRAILING, layout5.createSequentialGroup()
						.add(layout5.createParallelGroup(TRAILING)
								.add(panelJog, DEFAULT_SIZE, DEFAULT_SIZE, Short.MAX_VALUE)
								.add(LEADING, movePanel, DEFAULT_SIZE, DEFAULT_SIZE, Short.MAX_VALUE)
								.add(LEADING, layout5.createSequentialGroup()
										.add(motorPanel, PREFERRED_SIZE, DEFAULT_SIZE, PREFERRED_SIZE)
										.addPreferredGap(RELATED, 85, Short.MAX_VALUE)
										.add(closeButton)))
						.addContainerGap())
		);
		// Move and jog panels are stacked at fixed heights; the setUp*Mode methods keep only one
		// of them visible.
		layout5.setVerticalGroup(
				layout5.createParallelGroup(LEADING)
				.add(layout5.createSequentialGroup()
						.add(movePanel, PREFERRED_SIZE, 170, PREFERRED_SIZE)
						.addPreferredGap(RELATED)
						.add(panelJog, PREFERRED_SIZE, 169, PREFERRED_SIZE)
						.addPreferredGap(RELATED)
						.add(layout5.createParallelGroup(LEADING)
								.add(TRAILING, motorPanel, PREFERRED_SIZE, DEFAULT_SIZE, PREFERRED_SIZE)
								.add(TRAILING, closeButton))
						.addContainerGap())
		);
		GroupLayout layout1 = new GroupLayout(getContentPane());
		getContentPane().setLayout(layout1);
		layout1.setHorizontalGroup(
				layout1.createParallelGroup(LEADING)
				.add(layout1.createSequentialGroup()
						.addContainerGap()
						.add(layout1.createParallelGroup(LEADING)
								.add(panelControl, DEFAULT_SIZE, 377, Short.MAX_VALUE)
								.add(statusPanel, PREFERRED_SIZE, DEFAULT_SIZE, PREFERRED_SIZE))
						.addPreferredGap(RELATED, DEFAULT_SIZE, Short.MAX_VALUE)
						.add(layout1.createParallelGroup(LEADING)
								.add(motionPanel, PREFERRED_SIZE, DEFAULT_SIZE, PREFERRED_SIZE)
								.add(monitorPanel, PREFERRED_SIZE, DEFAULT_SIZE, PREFERRED_SIZE))
						.addContainerGap())
		);
		layout1.setVerticalGroup(
				layout1.createParallelGroup(LEADING)
				.add(layout1.createSequentialGroup()
						.addContainerGap(DEFAULT_SIZE, Short.MAX_VALUE)
						.add(layout1.createParallelGroup(LEADING)
								.add(layout1.createSequentialGroup()
										.add(monitorPanel, PREFERRED_SIZE, DEFAULT_SIZE, PREFERRED_SIZE)
										.add(11, 11, 11)
										.add(motionPanel, PREFERRED_SIZE, DEFAULT_SIZE, PREFERRED_SIZE))
								.add(layout1.createSequentialGroup()
										.add(statusPanel, PREFERRED_SIZE, DEFAULT_SIZE, PREFERRED_SIZE)
										.addPreferredGap(RELATED)
										.add(panelControl, PREFERRED_SIZE, 88, PREFERRED_SIZE))))
		);
		pack();
	}

	/**
	 * Both jog boxes share one handler; only the box on the visible panel is read.
	 */
	private void enableJogCheckBoxActionPerformed(ActionEvent evt) {
		jogModeRadioButton_actionPerformed();
	}

	private void enableJogCheckBox1ActionPerformed(ActionEvent evt) {
		jogModeRadioButton_actionPerformed();
	}

	private void disableAmpButtonActionPerformed(ActionEvent evt) {
		disableAmpRadioButton_actionPerformed();
	}

	private void enableAmpButtonActionPerformed(ActionEvent evt) {
		enableAmpRadioButton_actionPerformed();
	}

	/**
	 * Enter in a move field moves focus on to the next field and finally to Move NEG; values are
	 * validated when a move starts.
	 */
	private void velocityLimitTextFieldActionPerformed(ActionEvent evt) {
		maxAccelTextField.requestFocus();
	}

	private void maxAccelTextFieldActionPerformed(ActionEvent evt) {
		maxDecelTextField.requestFocus();
	}

	private void maxDecelTextFieldActionPerformed(ActionEvent evt) {
		moveNegButton.requestFocus();
	}

	/**
	 * Starts a negative move on Alt+N, Space or Enter. Returning while a move runs ignores key
	 * auto-repeat, which would otherwise restart the move on each repeat.
	 */
	private void moveNegButtonKeyPressed(KeyEvent evt) {
		if ( m_jogInProgress ) {
			return;
		}                      

		if ( ( evt.getKeyCode() == KeyEvent.VK_N && evt.isAltDown() ) ||
				( evt.getKeyCode() == KeyEvent.VK_SPACE ) ||
				( evt.getKeyCode() == KeyEvent.VK_ENTER ) ) {
			move( NEGATIVE_DIRECTION );                 
		}

	}

	/**
	 * Releasing N, Alt, Space or Enter stops a running move, so letting go of either key of Alt+N
	 * is enough.
	 */
	private void moveNegButtonKeyReleased(KeyEvent evt) {
		if ( ( evt.getKeyCode() == KeyEvent.VK_N || 
				evt.getKeyCode() == KeyEvent.VK_ALT ||
				evt.getKeyCode() == KeyEvent.VK_SPACE ||
				evt.getKeyCode() == KeyEvent.VK_ENTER ) && m_jogInProgress ) {
			moveStop();
		}                                            
	}

	/**
	 * The move starts only on an enabled button and while setup is not inhibiting events.
	 */
	private void moveNegButtonMousePressed(MouseEvent evt) {
		if ( moveNegButton.isEnabled() && ! m_inhibitGuiEvents ) {
			move( NEGATIVE_DIRECTION );

		} else {
			return;
		}
	}

	/**
	 * Release stops only through an enabled button; moveStop() itself returns when no move is
	 * running.
	 */
	private void moveNegButtonMouseReleased(MouseEvent evt) {

		if( ! (  moveNegButton.isEnabled() ) ) {
			return;
		}

		moveStop();
	}

	/**
	 * Positive twin of the negative move key handler, started by Alt+P, Space or Enter.
	 */
	private void movePosButtonKeyPressed(KeyEvent evt) {
		if ( m_jogInProgress ) {
			return;
		}                      

		if ( ( evt.getKeyCode() == KeyEvent.VK_P && evt.isAltDown() ) ||
				( evt.getKeyCode() == KeyEvent.VK_SPACE ) ||
				( evt.getKeyCode() == KeyEvent.VK_ENTER ) ) {
			move( POSITIVE_DIRECTION );     
		}                                             
	}

	/**
	 * Releasing P, Alt, Space or Enter stops a running positive move.
	 */
	private void movePosButtonKeyReleased(KeyEvent evt) {
		if ( ( evt.getKeyCode() == KeyEvent.VK_P || 
				evt.getKeyCode() == KeyEvent.VK_ALT ||
				evt.getKeyCode() == KeyEvent.VK_SPACE ||
				evt.getKeyCode() == KeyEvent.VK_ENTER ) && m_jogInProgress ) {
			moveStop();
		}    
	}

	/**
	 * Positive twin of the negative move press handler.
	 */
	private void movePosButtonMousePressed(MouseEvent evt) {
		if ( movePosButton.isEnabled() && !m_inhibitGuiEvents ) {
			move(POSITIVE_DIRECTION);

		} else {
			return;
		}                    
	}

	/**
	 * Positive twin of the negative move release handler.
	 */
	private void movePosButtonMouseReleased(MouseEvent evt) {

		if( ! (  movePosButton.isEnabled() ) ) {
			return;
		}

		moveStop();
	}

	/**
	 * Enter in the jog field does nothing; the value is checked when a jog starts.
	 */
	private void jogTextFieldActionPerformed(ActionEvent evt) {
	}

	private void jogNegButtonKeyPressed(KeyEvent evt) {
		// ignore repeated key presses while a jog is already running
		if ( m_jogInProgress ) {
			return;
		}                      

		// Alt+N, Space or Enter starts a negative jog.
		if ( ( evt.getKeyCode() == KeyEvent.VK_N && evt.isAltDown() ) ||
				( evt.getKeyCode() == KeyEvent.VK_SPACE ) ||
				( evt.getKeyCode() == KeyEvent.VK_ENTER ) ) {

			jog(false);
		}                                           
	}

	/**
	 * Releasing N, Alt, Space or Enter ends a running jog.
	 */
	private void jogNegButtonKeyReleased(KeyEvent evt) {
		if ( ( evt.getKeyCode() == KeyEvent.VK_N || 
				evt.getKeyCode() == KeyEvent.VK_ALT ||
				evt.getKeyCode() == KeyEvent.VK_SPACE ||
				evt.getKeyCode() == KeyEvent.VK_ENTER ) && m_jogInProgress ) {
			jogStop();
		}                                            
	}

	/**
	 * The jog starts only on an enabled button and while setup is not inhibiting events.
	 */
	private void jogNegButtonMousePressed(MouseEvent evt) {

		if ( jogNegButton.isEnabled() && ! m_inhibitGuiEvents ) {
			jog(false);

		} else {
			return;
		}   
	}

	/**
	 * jogStop() has no running check of its own, so each release of an enabled button writes 0 to
	 * the jog parameter.
	 */
	private void jogNegButtonMouseReleased(MouseEvent evt) {

		if( ! (  jogNegButton.isEnabled() ) ) {
			return;
		}

		jogStop();
	}

	/**
	 * Positive twin of the negative jog key handler; repeats are ignored while a jog runs.
	 */
	private void jogPosButtonKeyPressed(KeyEvent evt) {

		if ( m_jogInProgress ) {
			return;
		}                      

		if ( ( evt.getKeyCode() == KeyEvent.VK_P && evt.isAltDown() ) ||
				( evt.getKeyCode() == KeyEvent.VK_SPACE ) ||
				( evt.getKeyCode() == KeyEvent.VK_ENTER ) )  {      
			jog(true);    
		}                                               


	}

	/**
	 * Releasing P, Alt, Space or Enter ends a running positive jog.
	 */
	private void jogPosButtonKeyReleased(KeyEvent evt) {
		if ( ( evt.getKeyCode() == KeyEvent.VK_P || 
				evt.getKeyCode() == KeyEvent.VK_ALT ||
				evt.getKeyCode() == KeyEvent.VK_SPACE ||
				evt.getKeyCode() == KeyEvent.VK_ENTER ) && m_jogInProgress ) {
			jogStop();
		} 
	}

	/**
	 * Positive twin of the negative jog press handler.
	 */
	private void jogPosButtonMousePressed(MouseEvent evt) {
		if ( jogPosButton.isEnabled() && !m_inhibitGuiEvents ) {
			jog(true);

		} else {
			return;
		}                    
	}

	/**
	 * Positive twin of the negative jog release handler.
	 */
	private void jogPosButtonMouseReleased(MouseEvent evt) {

		if( ! (  jogPosButton.isEnabled() ) ) {
			return;
		}

		jogStop();
	}

	private void invertMotorCheckBoxActionPerformed(ActionEvent evt) {
		invertMotorCheckBox_actionPerformed();
	}

	/**
	 * Closing goes through the superclass handler rather than calling dispose() here.
	 */
	private void closeButtonActionPerformed(ActionEvent evt) {
		super.closeButton_actionPerformed();
	}

	private void status3ComboBoxActionPerformed(ActionEvent evt) {
		status3ComboBox_actionPerformed();
	}

	private void status2ComboBoxActionPerformed(ActionEvent evt) {
		status2ComboBox_actionPerformed();
	}

	private void status1ComboBoxActionPerformed(ActionEvent evt) {
		status1ComboBox_actionPerformed();
	}

	private void clearPositionButtonActionPerformed(ActionEvent evt) {
		clearPositionButton_actionPerformed();
	}

	private void clearFaultsButtonActionPerformed(ActionEvent evt) {
		clearFaultsButton_actionPerformed();
	}

	private void resetButtonActionPerformed(ActionEvent evt) {
		resetButton_actionPerformed();
	}

	/**
	 * Opens the shared error log window centred over this one, packing it first so its size is
	 * known for the centring.
	 */
	private void errorLogButtonActionPerformed(ActionEvent evt) {
		MainApplication.mainFrame.errorLogScreen.pack();

		MainApplication.mainFrame.errorLogScreen.setLocation( Utility.getCenterScreenLoc(
				getSize(),
				MainApplication.mainFrame.errorLogScreen.getSize(),
				this.getLocation() ) );

		MainApplication.mainFrame.errorLogScreen.show();
	}

}
