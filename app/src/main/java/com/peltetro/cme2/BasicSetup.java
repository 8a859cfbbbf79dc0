/*
 * Abstract base of a Swing dialog where the user picks operating mode, command source, motor and
 * encoder options for the amplifier held in MainApplication.progMgr.ampInUse, and where the result
 * is written to that amplifier. GUI handlers turn each choice into an update of the features model
 * and a numeric desired state, then call the subclass hook updateGuiFromFeatures to refresh the
 * controls. show() captures the starting values into the m_saved fields and copies them into the
 * working fields. Cancel and window close put the saved values back. OK compares working values
 * with saved ones, builds a bit mask of changed groups, sends parameters through
 * handleValueChange, and notifies observers of basicSetupChanged with the mask before the dialog
 * is disposed. The m_inhibitGuiEvents flag is raised around programmatic combo box changes so the
 * handlers ignore them.
 */
package com.peltetro.cme2;

import com.peltetro.cmebase.CommCommand;
import com.peltetro.util.AmplifierConstants;

import java.awt.Color;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.util.Observable;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

/**
 * Base class for the basic setup dialog.
 */
public abstract class BasicSetup extends CME2Dialog
{
	/**
	 * Set when a value could not be sent after a unit change, so that
	 * the warning about it is displayed just once.
	 */
	protected boolean newValueSettingsError = false;
	
	/**
	 * The 1:1 scaling factor, written in decimal.
	 */
	protected static final String ONE_TO_ONE_SCALING = "65537";

	/**
	 * Observers receive a Short holding m_basicSetupChanges; the inner notifier marks itself
	 * changed on every call, so each notifyObservers reaches them.
	 */
	protected BasicSetupChangeNotifier basicSetupChanged = new BasicSetupChangeNotifier();

	/**
	 * Text of the selected operating mode; desiredStateChanged compares it, ignoring case, with
	 * "Current", "Velocity" and "Position".
	 */
	protected String m_operatingMode;
	/**
	 * Selected command source text; the handle...Opmode methods map it, together with the mode, to
	 * m_desiredState.
	 */
	protected String m_commandType;

	/**
	 * Numeric state chosen through the mode and command combo boxes, e.g. Velocity with "PWM
	 * Command" gives 13; sendBasicSetupParamsToAmp sends it as parameter 36.
	 */
	protected short m_desiredState;
	/**
	 * Value of m_desiredState at the end of the previous desiredStateChanged call; setAmpUVPWMMode
	 * uses it to detect leaving state 5.
	 */
	protected short m_previousDesiredState;
	/**
	 * Read from the features model in show(); cancel sends it as parameter 36 when the saved
	 * desired state is 0.
	 */
	protected short m_defaultDesiredState;
	protected short m_phaseMode;
	/**
	 * Set to 0 when the brake box is checked and to 1 when it is cleared, then copied into the
	 * features model.
	 */
	protected short m_brake;
	protected short m_motorEncoder;
	protected short m_positionEncoder;
	protected short m_positionEncoderType;
	protected short m_encoderOutput;

	protected short m_hallType;
	protected short m_motorFamily;

	/**
	 * Bit 0 selects linear (1) or rotary (0); the radio handlers change only that bit and keep the
	 * others.
	 */
	protected short m_motorType;

	protected short m_stepnetConfigStatus;

	// These are used to save the values entered during unit changes.
	protected String m_velLoopVel,m_velLoopAccel,m_velLoopDecel;
	// This is used to save the fast stop decel value entered during unit changes.
	protected String m_velLoopFastStop;

	// These are used to save the tracking window and max motor velocity entered during unit changes.
	protected String m_velLoopTrackingWindow,m_motorMaxVel;

	protected String m_brakeVelocity;

	protected String m_canNodeIDConfig;

	protected boolean m_stepperMode;

	protected String m_trajVel, m_trajAcc, m_trajDecel, m_trajAbortDecel;
	/**
	 * Debounce value written for cleared PWM direction lines; updateIOsettings resets it to "0"
	 * before each use.
	 */
	protected String m_debounceTime = "0";

	protected short m_IOPullUps;
	/**
	 * Working copy of the motor temperature input parameter read in show(); restoreOriginalValues
	 * sends the saved copy back.
	 */
	protected short m_motorTempInput;

	protected String m_tempLocalValue = null;

	// Parameters sent to the amp by basic setup.
	protected short[] m_parameterIdArray = null;

	/**
	 * Parameter ids that updateBrakeParams zeroes, in this order, when the desired state or brake
	 * choice leaves the brake unused.
	 */
	protected short[] m_brakeParameterIdArray = {83,85,84};

	// PWM direction input lines and their debounce parameters.
	protected short m_pwmDirectionParameterIdArray[] = null;
	/**
	 * Indexed in step with the direction id array in updateIOsettings, so it needs at least as
	 * many entries. show() fetches both arrays from the hardware type, the PWM config, the
	 * pull-ups and the axis.
	 */
	protected short m_pwmDirDebounceParamIdArray[] = null;

	// These are used to save the Home Configuration params entered during unit changes.
	protected String m_savedHomeVelocityFast;
	protected String m_savedHomeVelocitySlow;
	protected String m_savedHomeAccelDecel;
	protected String m_savedHomeOffset;

	protected short m_savedOperatingMode;
	protected short m_savedCommandType;
	protected short m_savedDesiredState;
	protected short m_savedMotorFamily;
	protected short m_savedMotorType;
	protected short m_savedPhaseMode;
	protected short m_savedBrake;
	protected short m_savedMotorEncoder;
	protected short m_savedPositionEncoder;
	protected short m_savedPositionEncoderType;
	protected short m_savedHallType;
	protected boolean m_savedStepperMode;
	protected short m_savedStepnetConfigStatus;
	protected short m_savedEncoderOutput;
	protected short m_savedMotorTempInput;
	protected short m_savedIOPullUps;

	protected String m_modelNumber = null;

	// Each of these flags represents a parameter group changed in this
	// dialog; observers are notified with the combined flags.
	protected short m_basicSetupChanges;
	/**
	 * The flags are distinct powers of two, so they can be OR-ed into the mask; for example, a
	 * motor family change plus a brake change gives 2 | 8 = 10. The largest flag, 4096, still fits
	 * in a short.
	 */
	public static final short DESIRED_STATE_CHANGED = 1;
	public static final short MOTOR_FAMILY_CHANGED = 2;
	public static final short PHASE_MODE_CHANGED = 4;
	public static final short BRAKE_CHANGED = 8;
	public static final short MOTOR_ENCODER_CHANGED = 16;
	public static final short HALL_TYPE_CHANGED = 32;
	public static final short MOTOR_TYPE_CHANGED = 64;
	public static final short POSITION_ENCODER_CHANGED = 128;
	public static final short POSITION_ENCODER_TYPE_CHANGED = 256;
	public static final short SERVO_STEPPER_MODE_CHANGED = 512;
	public static final short ENCODER_OUTPUT_CHANGED = 1024;
	public static final short IO_CHANGE = 2048;

	public static final short STEPPER_ENCODER_CORRECTION_CHANGED = 4096;

	boolean m_inhibitUndo = false;

	/**
	 * operatingModeText is filled in show(); setupCommandControls chooses one of the three command
	 * lists by mode.
	 */
	protected String[] operatingModeText = null;
	protected String[] currCommandOptions = null;
	protected String[] velCommandOptions = null;
	protected String[] posCommandOptions = null;

	protected String[] motorEncoderOptions = null;
	protected String[] positionEncoderOptions = null;
	protected String[] hallTypeOptions = null;

	/**
	 * A Swing component sits in only one container at a time, so the motor type label and radio
	 * buttons move between this panel and uvPmwOptionsPanel when setupServoMotorPanel or
	 * setupUvPwmPanel runs.
	 */
	protected JPanel servoMotorOptionsPanel = new JPanel();
	/**
	 * Shown instead of the servo motor options only in desired state 5; it starts hidden and
	 * shares the servo panel's titled border.
	 */
	protected JPanel uvPmwOptionsPanel = new JPanel();
	protected TitledBorder servoMotorOptionsBorder;

	protected JPanel stepperMotorOptionsPanel = new JPanel();
	protected Border border4;
	protected TitledBorder titledBorder4;

	protected JComboBox operatingModeComboBox = new JComboBox();
	protected JComboBox commandComboBox = new JComboBox();
	JLabel operatingModeLabel = new JLabel();
	JLabel commandOptionLabel = new JLabel();

	JPanel systemPanel = new JPanel();
	Border border1;
	TitledBorder systemPanelBorder;

	protected JLabel motorTypeLabel = new JLabel();
	protected JRadioButton rotaryRadioButton = new JRadioButton();
	protected JRadioButton linearRadioButton = new JRadioButton();
	protected ButtonGroup motorTypeButtonGroup = new ButtonGroup();
	protected ButtonGroup velocityButtonGroup = new ButtonGroup();

	protected JRadioButton brushlessRadioButton = new JRadioButton();
	protected JRadioButton brushRadioButton = new JRadioButton();
	protected ButtonGroup motorFamilyButtonGroup = new ButtonGroup();
	protected JLabel motorFamilyLabel = new JLabel();
	protected JLabel motorEncoderLabel = new JLabel();
	protected JComboBox motorEncoderComboBox = new JComboBox();
	protected JLabel positionEncoderLabel = new JLabel();
	protected JComboBox positionEncoderComboBox = new JComboBox();
	protected JLabel positionEncoderTypeLabel = new JLabel();
	protected JRadioButton positionEncoderRotaryRadioButton = new JRadioButton();
	protected JRadioButton positionEncoderLinearRadioButton = new JRadioButton();
	protected ButtonGroup positionEncoderButtonGroup = new ButtonGroup();
	protected Border border5;
	protected TitledBorder servoEncoderPanelBorder;

	/**
	 * The motor encoder and position encoder radios choose the encoder output source;
	 * updateEncoderOutputGUI enables them only when getEncoderOutputConfig depends on which one is
	 * selected.
	 */
	protected JRadioButton motorEncoderRadioButton = new JRadioButton();
	protected JRadioButton encoderOutputSecondaryEncoderInputRadioButton = new JRadioButton();
	protected JLabel encoderOutputLabel = new JLabel();
	protected JRadioButton positionEncoderRadioButton = new JRadioButton();
	protected ButtonGroup encoderOutputButtonGroup = new ButtonGroup();

	protected JLabel hallTypeLabel = new JLabel();
	protected JCheckBox hallPhaseCorrectionCheckBox = new JCheckBox();
	protected JComboBox hallTypeComboBox = new JComboBox();
	protected JCheckBox brakeCheckBox = new JCheckBox();
	protected JLabel commutationLabel = new JLabel();
	protected JRadioButton sinCommutaionRadioButton = new JRadioButton();
	protected JRadioButton trapCommutationRadioButton = new JRadioButton();
	protected ButtonGroup commutationButtonGroup = new ButtonGroup();
	protected JCheckBox servoModeCheckBox = new JCheckBox();
	protected GridBagLayout gridBagLayout4 = new GridBagLayout();
	protected JPanel servoEncoderPanel = new JPanel();

	// Quick setup button
	JButton quickSetupButton = new JButton();

	GridBagLayout gridBagLayout2 = new GridBagLayout();

	GridBagLayout gridBagLayout5 = new GridBagLayout();

	GridBagLayout gridBagLayout1 = new GridBagLayout();

	TitledBorder titledBorder1;

	JRadioButton backEMFVelocityRadioButton = new JRadioButton();


	JRadioButton hallVelocityRadioButton = new JRadioButton();

	JRadioButton dummyVelocityRadioButton = new JRadioButton();


	GridBagLayout gridBagLayout3 = new GridBagLayout();

	JCheckBox encoderCorrectionCheckBox = new JCheckBox();

	GridBagLayout gridBagLayout6 = new GridBagLayout();
	JLabel externalComLabel = new JLabel();


	/**
	 * Subclass hook that refreshes the controls from the amplifier's features model; most handlers
	 * here call it after changing that model.
	 */
	protected abstract void updateGuiFromFeatures();
	/**
	 * Subclass hook taking a desired state. show() passes the saved state,
	 * commandComboBox_actionPerformed passes the current one after refusing a selection, and
	 * operatingModesChanged passes it after a fallback.
	 */
	protected abstract void updateDesiredState(short changedDesiredState);
	/**
	 * The empty hooks below are wired to controls in jbInit or called from handlers here;
	 * subclasses override the ones their amplifier needs.
	 */
	protected void updateMotorFamily(String newMotorFamily) 	{	}
	protected void updatePositionEncoderAndType(String newStringValue) {  }
	protected void updateCommutationMode(String newStringValue) {}
	protected void updateHallType(String newHallType){};
	protected void brushlessRadioButton_actionPerformed() {}
	protected void brushRadioButton_actionPerformed() {}
	protected void hallTypeComboBox_actionPerformed() {}
	protected void sinCommutaionRadioButton_actionPerformed() {}
	protected void trapCommutationRadioButton_actionPerformed() {}
	protected void hallPhaseCorrectionCheckBox_actionPerformed() {	}
	protected void encoderCorrectionCheckBox_actionPerformed() {  }
	protected void servoModeCheckBox_actionPerformed() {  }
	protected void positionEncoderComboBox_actionPerformed() {}
	protected void positionEncoderLinearRadioButton_actionPerformed() {	}
	protected void positionEncoderRotaryRadioButton_actionPerformed() {}
	protected void quickSetupButton_actionPerformed() {}
	protected void resetDesiredStateForStepnet()	{ };


	/**
	 * The frame must be a MainFrame because it is cast and kept as mainFrame; the null frame
	 * passed by the no-arg constructor casts to a null mainFrame. The mode stays "Current" until
	 * the combo boxes are read.
	 */
	public BasicSetup(Frame frame, String title, boolean modal)
	{
		super(frame, title, modal);
		m_operatingMode = "Current";
		mainFrame = (MainFrame)frame;	
	}

	/**
	 * Variant owned by another dialog, so the main frame is passed in separately.
	 */
	public BasicSetup(Dialog playDialog, String title, boolean b, MainFrame mf) {
		super(playDialog, title, b);
		m_operatingMode = "Current";
		this.mainFrame = mf;
	}

	//Construct the dialog
	public BasicSetup()
	{
		this(null, "", false);
	}

	//Component initialization
	protected void jbInit() throws Exception  {
		titledBorder1 = new TitledBorder("");
		super.jbInit();
		servoMotorOptionsBorder =
			new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(134, 134, 134)),
					"Motor Options");


		border4 = BorderFactory.createEtchedBorder(Color.white, new Color( 148, 145, 140));
		titledBorder4 = new TitledBorder(border4, "Motor Options");

		border5 = BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140));
		servoEncoderPanelBorder = new TitledBorder(border5,"Encoder");


		operatingModeLabel.setDisplayedMnemonic('O');
		operatingModeLabel.setLabelFor(operatingModeComboBox);
		rotaryRadioButton.setMaximumSize(new Dimension(63, 27));
		rotaryRadioButton.setMinimumSize(new Dimension(63, 27));
		rotaryRadioButton.setPreferredSize(new Dimension(63, 27));
		rotaryRadioButton.setMnemonic('R');
		linearRadioButton.setMnemonic('L');

		commandOptionLabel.setDisplayedMnemonic('I');
		commandOptionLabel.setLabelFor(commandComboBox);
		operatingModeComboBox.setMaximumSize(new Dimension(180, 21));
		operatingModeComboBox.setMinimumSize(new Dimension(180, 21));
		operatingModeComboBox.setPreferredSize(new Dimension(180, 21));

		commandComboBox.setMaximumSize(new Dimension(180, 21));
		commandComboBox.setMinimumSize(new Dimension(180, 21));
		commandComboBox.setPreferredSize(new Dimension(180, 21));
		servoMotorOptionsPanel.setBorder(servoMotorOptionsBorder);
		servoMotorOptionsPanel.setMaximumSize(new Dimension(220, 320));
		servoMotorOptionsPanel.setMinimumSize(new Dimension(220, 320));
		servoMotorOptionsPanel.setPreferredSize(new Dimension(220, 320));

		uvPmwOptionsPanel.setBorder(servoMotorOptionsBorder);
		uvPmwOptionsPanel.setMaximumSize(new Dimension(180, 110));
		uvPmwOptionsPanel.setMinimumSize(new Dimension(180, 110));
		uvPmwOptionsPanel.setPreferredSize(new Dimension(180, 110));
		uvPmwOptionsPanel.setLayout(gridBagLayout6);


		this.getContentPane().setLayout(gridBagLayout5);
		servoMotorOptionsPanel.setLayout(gridBagLayout3);
		motorFamilyLabel.setText("Family:");
		brushlessRadioButton.setText("Brushless");
		brushlessRadioButton.setMnemonic('B');
		// Radio buttons fire action events only on user clicks or doClick, not on setSelected, so
		// the programmatic selections elsewhere in this class do not trigger the handlers below.
		brushlessRadioButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				brushlessRadioButton_actionPerformed();
			}
		});
		brushRadioButton.setText("Brush");
		brushRadioButton.setMnemonic('U');
		brushRadioButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				brushRadioButton_actionPerformed();
			}
		});
		// Unlike the radio buttons, combo boxes also fire action events when their selection or
		// item list is changed in code, which is why their handlers check m_inhibitGuiEvents.
		motorEncoderComboBox.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				motorEncoderComboBox_actionPerformed();
			}
		});
		positionEncoderComboBox.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				positionEncoderComboBox_actionPerformed();
			}
		});
		hallTypeComboBox.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				hallTypeComboBox_actionPerformed();
			}
		});
		servoModeCheckBox.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				servoModeCheckBox_actionPerformed();
			}
		});
		encoderCorrectionCheckBox.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				encoderCorrectionCheckBox_actionPerformed();
			}
		});
		brakeCheckBox.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				brakeCheckBox_actionPerformed();
			}
		});
		sinCommutaionRadioButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				sinCommutaionRadioButton_actionPerformed();
			}
		});
		trapCommutationRadioButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				trapCommutationRadioButton_actionPerformed();
			}
		});
		motorEncoderComboBox.setMaximumSize(new Dimension(160, 21));
		motorEncoderComboBox.setMinimumSize(new Dimension(160, 21));
		motorEncoderComboBox.setPreferredSize(new Dimension(160, 21));
		hallTypeComboBox.setMaximumSize(new Dimension(70, 21));
		hallTypeComboBox.setMinimumSize(new Dimension(70, 21));
		hallTypeComboBox.setPreferredSize(new Dimension(70, 21));
		brakeCheckBox.setMnemonic('K');
		sinCommutaionRadioButton.setMnemonic('D');
		trapCommutationRadioButton.setMnemonic('T');
		motorEncoderLabel.setDisplayedMnemonic('E');
		motorEncoderLabel.setLabelFor(motorEncoderComboBox);
		hallTypeLabel.setDisplayedMnemonic('H');
		hallTypeLabel.setLabelFor(hallTypeComboBox);

		systemPanel.setMaximumSize(new Dimension(295, 110));
		systemPanel.setMinimumSize(new Dimension(295, 110));
		systemPanel.setPreferredSize(new Dimension(295, 110));
		hallPhaseCorrectionCheckBox.setMnemonic('C');
		hallPhaseCorrectionCheckBox.setText("Hall Phase Correction");
		hallPhaseCorrectionCheckBox.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				hallPhaseCorrectionCheckBox_actionPerformed();
			}
		});
		stepperMotorOptionsPanel.setBorder(titledBorder4);
		stepperMotorOptionsPanel.setMaximumSize(new Dimension(260, 190));
		stepperMotorOptionsPanel.setMinimumSize(new Dimension(260, 190));
		stepperMotorOptionsPanel.setPreferredSize(new Dimension(260, 190));
		stepperMotorOptionsPanel.setLayout(gridBagLayout4);

		servoModeCheckBox.setText("Run in servo mode");
		servoModeCheckBox.setMnemonic('S');
		servoEncoderPanel.setLayout(gridBagLayout1);

		servoEncoderPanel.setBorder(servoEncoderPanelBorder);

		servoEncoderPanel.setMaximumSize(new Dimension(295, 215));
		servoEncoderPanel.setMinimumSize(new Dimension(295, 215));
		servoEncoderPanel.setPreferredSize(new Dimension(295, 215));
		positionEncoderLabel.setDisplayedMnemonic('P');
		positionEncoderLabel.setLabelFor(positionEncoderComboBox);
		positionEncoderLabel.setText("Position Encoder:");
		positionEncoderTypeLabel.setText("Position Encoder Type:");
		positionEncoderComboBox.setMaximumSize(new Dimension(160, 21));
		positionEncoderComboBox.setMinimumSize(new Dimension(160, 21));

		positionEncoderComboBox.setPreferredSize(new Dimension(160, 21));
		positionEncoderRotaryRadioButton.setMnemonic('Y');
		positionEncoderLinearRadioButton.setMnemonic('A');
		quickSetupButton.setText("ServoTube Setup");
		quickSetupButton.setToolTipText("Chooses all Basic Setup settings for the Servotube");
		// Shares the 'S' mnemonic with servoModeCheckBox.
		quickSetupButton.setMnemonic('S');
		quickSetupButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				quickSetupButton_actionPerformed();
			}
		});

		positionEncoderRadioButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				positionEncoderRadioButton_actionPerformed();
			}
		});
		// Text and mnemonic are set again below; the later calls win, leaving "Position Encoder"
		// with 'N'.
		positionEncoderRadioButton.setText("Linear");
		positionEncoderRadioButton.setMnemonic('A');
		motorEncoderRadioButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				motorEncoderRadioButton_actionPerformed();
			}
		});
		motorEncoderRadioButton.setText("Motor Encoder");
		motorEncoderRadioButton.setMnemonic('M');
		// The motor encoder is the default encoder output selection until updateEncoderOutputGUI
		// reselects.
		motorEncoderRadioButton.setSelected(true);
		encoderOutputLabel.setText("Encoder Output Source:");
		positionEncoderRadioButton.setMnemonic('N');
		positionEncoderRadioButton.setText("Position Encoder");
		backEMFVelocityRadioButton.setMnemonic('F');
		backEMFVelocityRadioButton.setText("Use back EMF for Velocity");
		backEMFVelocityRadioButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				backEMFVelocityRadioButton_actionPerformed(e);
			}
		});
		hallVelocityRadioButton.setMnemonic('V');
		hallVelocityRadioButton.setText("Use Halls for Velocity/Position");
		hallVelocityRadioButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				hallVelocityRadioButton_actionPerformed(e);
			}
		});
		encoderCorrectionCheckBox.setText("Enable encoder correction");
		encoderCorrectionCheckBox.setMnemonic('n');
		externalComLabel.setBackground(SystemColor.info);
		externalComLabel.setOpaque(true);
		externalComLabel.setText("External Commutation");

		positionEncoderButtonGroup.add(positionEncoderRotaryRadioButton);

		positionEncoderButtonGroup.add(positionEncoderLinearRadioButton);
		positionEncoderRotaryRadioButton.setText("Rotary");
		positionEncoderLinearRadioButton.setText("Linear");
		positionEncoderLinearRadioButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				positionEncoderLinearRadioButton_actionPerformed();
			}
		});
		positionEncoderRotaryRadioButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				positionEncoderRotaryRadioButton_actionPerformed();
			}
		});

		motorFamilyButtonGroup.add(brushRadioButton);
		motorFamilyButtonGroup.add(brushlessRadioButton);

		motorEncoderLabel.setText("Motor Encoder:");
		hallTypeLabel.setText("Hall Type:");
		brakeCheckBox.setText("Brake");
		commutationLabel.setText("Commutation:");
		sinCommutaionRadioButton.setText("Sinusoidal");
		trapCommutationRadioButton.setText("Trapezoidal");

		motorTypeButtonGroup.add(linearRadioButton);
		motorTypeButtonGroup.add(rotaryRadioButton);
		border1 =
			BorderFactory.createEtchedBorder(Color.white, new Color(134, 134, 134));
		systemPanelBorder = new TitledBorder(border1, "System");
		rotaryRadioButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				rotaryRadioButton_actionPerformed();
			}
		});
		rotaryRadioButton.setText("Rotary");
		operatingModeComboBox.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				operatingModeComboBox_actionPerformed();
			}
		});
		operatingModeLabel.setText("Operating Mode:");
		commandOptionLabel.setText("Current Loop Input:");
		systemPanel.setLayout(gridBagLayout2);
		motorTypeLabel.setText("Type:");
		linearRadioButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				linearRadioButton_actionPerformed();
			}
		});
		linearRadioButton.setText("Linear");
		commandComboBox.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				commandComboBox_actionPerformed();
			}
		});
		
		systemPanel.setBorder(systemPanelBorder);
		encoderOutputButtonGroup.add(motorEncoderRadioButton);
		encoderOutputButtonGroup.add(positionEncoderRadioButton);
		encoderOutputButtonGroup.add(encoderOutputSecondaryEncoderInputRadioButton);
		// Starts hidden; setupPWMgui swaps it with the servo panels when state 5 is chosen.
		uvPmwOptionsPanel.setVisible(false);
		// Labels sit in column 0 and combo boxes in column 1, with the mode on row 0 and the
		// command on row 1.
		systemPanel.add(commandComboBox, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
				,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(10, 4, 8, 5), 0, 0));
		systemPanel.add(operatingModeLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 5, 0, 13), 0, 0));
		systemPanel.add(operatingModeComboBox, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
				,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(2, 4, 0, 5), 0, 0));
		systemPanel.add(commandOptionLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 8, 0), 0, 0));

		velocityButtonGroup.add(backEMFVelocityRadioButton);
		velocityButtonGroup.add(hallVelocityRadioButton);
		velocityButtonGroup.add(dummyVelocityRadioButton);
	}

	/**
	 * Reacts to a new operating mode: the command list is rebuilt for that mode, the command
	 * choice is carried over where the rules below allow it, and the desired state is recomputed.
	 */
	private void operatingModeComboBox_actionPerformed()
	{
		if(m_inhibitGuiEvents)
			return;

		m_operatingMode = (String)operatingModeComboBox.getSelectedItem();
		// The index is read before setupCommandControls replaces the list, because refilling
		// changes the selection.
		int comboBoxIndex = commandComboBox.getSelectedIndex();
		setupCommandControls();

		// If operating modes change, maintain the same command type selection
		m_inhibitGuiEvents = true;

		// States 1 to 3 and 11 to 13 come from the current and velocity mappings in
		// handleCurrentOpmode and handleVelocityOpmode. Example: from state 12, switching to
		// Current reselects the same list index, while switching to Position selects "Digital
		// Input". Any other state keeps the selection left by the refill.
		switch(m_desiredState){
		case 1:
		case 2:
		case 3:
		case 11:
		case 12:
		case 13:
			if(m_operatingMode.compareTo("Current") == 0
					|| m_operatingMode.compareTo("Velocity") == 0
			)
			{
				commandComboBox.setSelectedIndex(comboBoxIndex);
			}

			// Switching to position mode selects the digital input command
			if( m_operatingMode.compareTo("Position") == 0
			)
			{
				commandComboBox.setSelectedItem("Digital Input");
			}
			break;
		default:
			break;
		}

		// Events are released before desiredStateChanged, which reads both combo boxes directly.
		m_inhibitGuiEvents = false;

		desiredStateChanged();
	}

	/**
	 * Stores the command choice and recomputes the desired state. On hardware types 516 and 517, a
	 * "PWM Command" or "Digital Input" choice is refused with a message, and the GUI is reset from
	 * the unchanged m_desiredState.
	 */
	private void commandComboBox_actionPerformed()
	{
		if(m_inhibitGuiEvents)
			return;
		if( MainApplication.progMgr.ampInUse.getHardwareType() == 516
				|| MainApplication.progMgr.ampInUse.getHardwareType() == 517) {
			// Beta hardware not working with these commands.

			String errMsg = "PWM Command input ";
			String item = (String)commandComboBox.getSelectedItem();
			if( item.compareToIgnoreCase("PWM Command") == 0
					|| item.compareToIgnoreCase("Digital Input")== 0 )
			{
				if( item.compareToIgnoreCase("Digital Input") == 0 )
					errMsg = "Digital input command ";

				CmeMsgBox.displayInformationDialog(this,
						errMsg+"is not\nsupported on this beta hardware.",
						"Unsupported Command Type");
				updateDesiredState(m_desiredState);
				return;
			}
		}

		m_commandType = (String)commandComboBox.getSelectedItem();
		desiredStateChanged();
		updateGuiFromFeatures();
	}

	protected void motorEncoderComboBox_actionPerformed()
	{
		if(m_inhibitGuiEvents)
			return;

		// The duplicate check runs only on amps with a position encoder. On a duplicate,
		// isDuplicateEncoderChoice has already shown the warning, and the features model is left
		// unchanged before the refresh.
		if( MainApplication.progMgr.ampInUse.features.isAmpPositionEncoderCapable() && isDuplicateEncoderChoice() )
		{
			updateGuiFromFeatures();
			return;
		}

		String newMotorEncoder = (String)motorEncoderComboBox.getSelectedItem();
		// When the encoder captured at show() is 7 and the user picks "Analog", 7 is written back
		// into features first, so setMotorEncoderFromGui starts from it.
		if( m_savedMotorEncoder == 7
				&& newMotorEncoder.compareToIgnoreCase("Analog")==0 )
		{
			// Put the saved encoder value back before applying the Analog choice.
			MainApplication.progMgr.ampInUse.features.setMotorEncoder((short)7);
		}

		MainApplication.progMgr.ampInUse.features.setMotorEncoderFromGui(newMotorEncoder);

		// Choosing "None" while servo mode is checked forces stepper mode. The check box is
		// cleared in code, its handler is called directly because setSelected fires no action
		// event, and the desired state is reset for stepper use.
		if(newMotorEncoder.compareToIgnoreCase("None")==0
				&& servoModeCheckBox.isSelected())
		{
			MainApplication.progMgr.ampInUse.features.setStepperMode(true);
			servoModeCheckBox.setSelected(false);
			servoModeCheckBox_actionPerformed();
			resetDesiredStateForStepnet();
		}

		// On stepper-capable amps the stepper flag always follows the servo check box, including
		// after the step above.
		if( MainApplication.progMgr.ampInUse.features.isAmpStepperCapable())
		{
			MainApplication.progMgr.ampInUse.features.setStepperMode( !servoModeCheckBox.isSelected() );
		}

		updateGuiFromFeatures();
	}

	/**
	 * Checked maps to 0 and unchecked to 1 before the value goes into the features model;
	 * updateBrake instead takes the raw number.
	 */
	void brakeCheckBox_actionPerformed() {
		if(brakeCheckBox.isSelected())
			m_brake = 0;
		else
			m_brake = 1;
		MainApplication.progMgr.ampInUse.features.setBrake(m_brake);
	}

	/**
	 * Relabels the command combo box and refills it with the list for m_operatingMode; any mode
	 * other than Position or Velocity gets currCommandOptions. Example: Position gives "Position
	 * Input:" on a stepper-enabled amp and "Position Loop Input:" otherwise.
	 */
	protected void setupCommandControls()
	{
		if(MainApplication.progMgr.ampInUse.features.isAmpStepperEnabled())
			commandOptionLabel.setText(
					m_operatingMode + " Input:");
		else
			commandOptionLabel.setText(
					m_operatingMode + " Loop Input:");

		String[] comboBoxOptions = null;

		if(m_operatingMode.compareToIgnoreCase("Position") == 0)
		{
			comboBoxOptions = posCommandOptions;
		}
		else if(m_operatingMode.compareToIgnoreCase("Velocity") == 0)
		{
			comboBoxOptions = velCommandOptions;
		}
		else // Current mode
		{
			comboBoxOptions = currCommandOptions;
		}

		// Suppress combo box events while the options are replaced.
		m_inhibitGuiEvents = true;
		// Refilling fires combo action events, so they are suppressed to keep
		// commandComboBox_actionPerformed from recomputing the state midway. The method always
		// ends with the flag false.
		com.peltetro.util.Utility.setupComboBox(commandComboBox, comboBoxOptions);
		m_inhibitGuiEvents = false;

		repaint();
	}

	/**
	 * If the saved desired state is 0, parameter 36 is reset to its default locally, the default
	 * state is sent, and observers get a mask containing DESIRED_STATE_CHANGED. The features model
	 * then returns to the saved values before the parent closes the dialog.
	 */
	protected void cancelButton_actionPerformed()
	{
		if(m_savedDesiredState == 0)
		{
			MainApplication.progMgr.ampInUse.setParameterToDefaultValue((short)36);

			handleValueChange((short)36, Short.toString(m_defaultDesiredState));

			m_basicSetupChanges |= DESIRED_STATE_CHANGED;
			basicSetupChanged.notifyObservers(new Short(m_basicSetupChanges));

		}

		restoreOriginalValues();

		super.cancelButton_actionPerformed();
	}

	/**
	 * Closing through the window also restores the saved values, like cancel, but skips the
	 * desired-state reset.
	 */
	protected void this_windowClosing(WindowEvent e)
	{
		restoreOriginalValues();
		super.this_windowClosing(e);
	}

	/**
	 * Sends the value with unit code 0. Only if the send succeeds are the listed ids written to
	 * flash, so a failed send leaves flash untouched.
	 */
	protected void handleValueChange(short paramId, String newData)
	{
		if(!sendParameter(paramId, newData, (short)0))
			return;

		if(isWriteFlashNeeded(paramId))
		{
			writeParamToFlash(paramId);
		}
	}

	/**
	 * Ids whose value is also written to flash after a send; e.g. 165, the pull-ups read in
	 * show(), returns true, while 36 returns false.
	 */
	protected boolean isWriteFlashNeeded(short paramId)
	{
		switch(paramId)
		{
		case 26:
		case 120:
		case 121:
		case 122:
		case 123:
		case 124:
		case 125:
		case 126:
		case 127:
		case 165:
		case 169:
		case 178:
		case 193:
		case 208:
		case 209:
		case 210:
		case 211:
		case 238:

			return true;
		}

		return false;
	}

	/**
	 * Compares each working value with the one captured at show() and ORs the matching flag into
	 * m_basicSetupChanges. The mask is cleared only in show(), so flags set earlier stay. Example:
	 * only a brake change gives a mask of 8 and returns true.
	 */
	protected boolean isBasicSetupChanged()
	{
		if(m_savedMotorFamily != m_motorFamily)
			m_basicSetupChanges |= MOTOR_FAMILY_CHANGED;

		if(m_savedMotorType != m_motorType)
			m_basicSetupChanges |= MOTOR_TYPE_CHANGED;

		if(m_savedDesiredState != m_desiredState)
			m_basicSetupChanges |= DESIRED_STATE_CHANGED;

		if(m_savedBrake != m_brake)
			m_basicSetupChanges |= BRAKE_CHANGED;

		if(m_savedMotorEncoder != m_motorEncoder)
			m_basicSetupChanges |= MOTOR_ENCODER_CHANGED;

		if(m_savedEncoderOutput != m_encoderOutput)
			m_basicSetupChanges |= ENCODER_OUTPUT_CHANGED;

		if(m_savedPhaseMode != m_phaseMode)
			m_basicSetupChanges |= PHASE_MODE_CHANGED;

		// The non-short-circuit | evaluates both comparisons; a difference in either one sets
		// IO_CHANGE.
		boolean ioSettingsChanged = (m_motorTempInput != m_savedMotorTempInput)
			| (m_IOPullUps != m_savedIOPullUps);

		if(ioSettingsChanged)
			m_basicSetupChanges |= IO_CHANGE;

		if(m_basicSetupChanges != 0)
			return true;

		return false;
	}

	/**
	 * Writes the values captured by show() back into the features model, converting the motor
	 * family from its legacy form first. The motor temperature input and pull-ups are sent to the
	 * amp again through handleValueChange, and 165 is flashed as well.
	 */
	protected void restoreOriginalValues()
	{
		// Put the settings back to what they were when the dialog was shown.
		MainApplication.progMgr.ampInUse.features.setBrake(m_savedBrake);
		MainApplication.progMgr.ampInUse.features.setMotorEncoder(m_savedMotorEncoder);
		MainApplication.progMgr.ampInUse.features.setEncoderOutputConfig(m_savedEncoderOutput);

		// The position encoder is restored only on amps that have one.
		if( MainApplication.progMgr.ampInUse.features.isAmpPositionEncoderCapable() ) {
			MainApplication.progMgr.ampInUse.features.setPositionEncoder(m_savedPositionEncoder);
		}

		MainApplication.progMgr.ampInUse.features.setMotorFamily(AmplifierConstants.convertLegacyFamilyToCombined(m_savedMotorFamily));
		MainApplication.progMgr.ampInUse.features.setMotorType(m_savedMotorType);
		MainApplication.progMgr.ampInUse.features.setPhaseMode(m_savedPhaseMode);
		MainApplication.progMgr.ampInUse.features.setStepperMode(m_savedStepperMode);
		
		handleValueChange(MainApplication.progMgr.ampInUse.features.getmotorTempInputNumber(),Short.toString(m_savedMotorTempInput));
		handleValueChange((short)165,Short.toString(m_savedIOPullUps));
	}

	/**
	 * Prepares the dialog each time it opens: clears the change mask, reads saved values and
	 * option lists from the amp, fills the combo boxes, and registers the command-complete
	 * observer and key listeners. The dialog is then shown through the parent.
	 */
	public void show()
	{
		if(MainApplication.progMgr.ampInUse.features.isAmpHallPositionCapable()) {
			hallVelocityRadioButton.setText("Use Halls for Velocity/Position");
		} else {
			hallVelocityRadioButton.setText("Use Halls for Velocity");
		}

		m_basicSetupChanges = 0;
		m_defaultDesiredState = MainApplication.progMgr.ampInUse.features.getDefaultDesiredState();

		m_parameterIdArray = MainApplication.progMgr.ampInUse.features.getbasicSetupParameterIdArray();
		operatingModeText = MainApplication.progMgr.ampInUse.features.getGuiOperatingModes();

		motorEncoderOptions = MainApplication.progMgr.ampInUse.features.getGuiEncoderTypes();
		m_savedEncoderOutput = MainApplication.progMgr.ampInUse.features.getEncoderOutputConfig();
		m_savedBrake = MainApplication.progMgr.ampInUse.features.getBrake();
		m_savedMotorEncoder = MainApplication.progMgr.ampInUse.features.getMotorEncoder();
		m_savedMotorType = MainApplication.progMgr.ampInUse.features.getMotorType();

		// The lines follow the hardware, the PWM input config (168), the pull-ups (165) and the axis.
		short hwType = MainApplication.progMgr.ampInUse.getHardwareType();
		// Both values are read with unit code 0 and parsed as shorts; the id arrays built from
		// them are used later by updateIOsettings.
		short pwmConfig = Short.parseShort(MainApplication.progMgr.ampInUse.getParameterLocalValue((short)168,(short)0));
		short pullUps = Short.parseShort(MainApplication.progMgr.ampInUse.getParameterLocalValue((short)165,(short)0));
		int axis = MainApplication.progMgr.ampInUse.getAxisNumber();
		m_pwmDirectionParameterIdArray = MainApplication.progMgr.ampInUse.features.getpwmDirectionInputPinNumber(hwType, pwmConfig, pullUps, axis);
		m_pwmDirDebounceParamIdArray = MainApplication.progMgr.ampInUse.features.getPWMdirDebounceParamId(hwType, pwmConfig, pullUps, axis);

		// Read the current IO values.
		m_savedMotorTempInput = Short.parseShort(
				MainApplication.progMgr.ampInUse.getParameterLocalValue(
						MainApplication.progMgr.ampInUse.features.getmotorTempInputNumber(),(short)0));
		// The working copy starts equal to the saved one, so isBasicSetupChanged sees no IO change
		// unless a subclass alters it.
		m_motorTempInput = m_savedMotorTempInput;

		m_savedIOPullUps = Short.parseShort(
				MainApplication.progMgr.ampInUse.getParameterLocalValue((short)165,(short)0));
		m_IOPullUps = m_savedIOPullUps;

		com.peltetro.util.Utility.setupComboBox(operatingModeComboBox, operatingModeText);
		com.peltetro.util.Utility.setupComboBox(motorEncoderComboBox, motorEncoderOptions);

		rotaryRadioButton.setSelected(MainApplication.progMgr.ampInUse.features.isMotorRotary());
		linearRadioButton.setSelected(MainApplication.progMgr.ampInUse.features.isMotorLinear());

		// setupPWMgui chooses its panels from m_desiredState, so it runs after the desired state
		// is set up.
		updateDesiredState(m_savedDesiredState);
		if( MainApplication.progMgr.ampInUse.features.isAmpUVPWMCapable() )
			setupPWMgui();

		// A host config value of 0 at index 0 sets the main frame's host config state to 1 before
		// the config panel is refreshed.
		if(MainApplication.progMgr.ampInUse.getHostConfigLocalValue((short)0) == 0)
			mainFrame.setHostConfigState((short)1);

		mainFrame.changeConfigPanel();
		// Handlers become active only after the combo boxes and desired state are set up above.
		m_inhibitGuiEvents = false;
		
		// Working values start as copies of the saved ones, so comparison in isBasicSetupChanged
		// begins from no change; the phase mode is read here as well.
		m_brake = m_savedBrake;
		m_motorEncoder = m_savedMotorEncoder;
		m_motorType = m_savedMotorType;
		m_encoderOutput = m_savedEncoderOutput;
		m_savedPhaseMode = MainApplication.progMgr.ampInUse.features.getPhaseMode();
		m_phaseMode = m_savedPhaseMode;

		updateGuiFromFeatures();
		// Registered here and removed in dispose, so the dialog gets command completions,
		// including parameter 149 in handleCommandComplete, only while it is open.
		MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier.addObserver(cmdCompleteObsrv);
		// Give the operating mode combo box focus on open.
		operatingModeComboBox.requestFocus();

		quickSetupButton.setEnabled( MainApplication.progMgr.ampInUse.features.isAmpServoTubeCapable() );

		// These are the same five containers dispose uses, keeping listener adds and removes
		// paired.
		addKeyListeners(this.getContentPane().getComponents());
		addKeyListeners(servoMotorOptionsPanel.getComponents());
		addKeyListeners(uvPmwOptionsPanel.getComponents());
		addKeyListeners(systemPanel.getComponents());
		addKeyListeners(servoEncoderPanel.getComponents());

		super.show();
	}

	public void dispose()
	{
		MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier.deleteObserver(cmdCompleteObsrv);
		removeKeyListeners(this.getContentPane().getComponents());
		removeKeyListeners(servoMotorOptionsPanel.getComponents());
		removeKeyListeners(uvPmwOptionsPanel.getComponents());
		removeKeyListeners(systemPanel.getComponents());
		removeKeyListeners(servoEncoderPanel.getComponents());

		super.dispose();
	}


	/**
	 * Sets the brake from a numeric string taken as is, with no inversion as in the check box
	 * handler; a non-numeric string makes Short.parseShort throw NumberFormatException.
	 */
	protected void updateBrake(String brake)
	{
		m_brake = Short.parseShort(brake);
		MainApplication.progMgr.ampInUse.features.setBrake(m_brake);
		updateGuiFromFeatures();
	}

	protected void updateMotorEncoder(String motorEncoderString)
	{
		m_motorEncoder = Short.parseShort( motorEncoderString );
		MainApplication.progMgr.ampInUse.features.setMotorEncoder(m_motorEncoder);
		updateGuiFromFeatures();
	}

	/**
	 * Lets other windows subscribe to the change mask sent when the dialog applies or cancels.
	 */
	public Observable basicSetupChangeObservable() { return basicSetupChanged; }

	/**
	 * java.util.Observable notifies only when its changed flag is set, and that flag is protected,
	 * so this subclass sets it on each call.
	 */
	protected class BasicSetupChangeNotifier extends Observable
	{
		public void notifyObservers(Object e)
		{
			setChanged();
			super.notifyObservers(e);
		}
	}

	/**
	 * Sets bit 0 (e.g. 2 becomes 3). When m_positionEncoder is non-zero, the position encoder is
	 * cleared in features; the field itself is not changed here.
	 */
	protected void linearRadioButton_actionPerformed() {
		if(m_inhibitGuiEvents)
			return;

		m_motorType = ((short)(m_motorType | 0x1)); // set motor type to linear (bit 0 = 1)
		MainApplication.progMgr.ampInUse.features.setMotorType(m_motorType);

		if(m_positionEncoder != 0) {

			// Clear the position encoder selection for a linear motor.
			MainApplication.progMgr.ampInUse.features.setPositionEncoder((short)0);
		}
		updateGuiFromFeatures();
	}

	/**
	 * Clears bit 0 (e.g. 3 becomes 2) and leaves the position encoder alone.
	 */
	protected void rotaryRadioButton_actionPerformed() {
		if(m_inhibitGuiEvents)
			return;

		m_motorType = ((short)(m_motorType & ~0x1)); // set motor type to rotary (bit 0 = 0)
		MainApplication.progMgr.ampInUse.features.setMotorType(m_motorType);
		updateGuiFromFeatures();
	}

	/**
	 * Takes a full motor type value and syncs both radios from the features model's reading of it.
	 */
	protected void updateMotorType(String motorTypeString)
	{
		m_motorType = Short.parseShort(motorTypeString);
		MainApplication.progMgr.ampInUse.features.setMotorType(m_motorType);
		rotaryRadioButton.setSelected(MainApplication.progMgr.ampInUse.features.isMotorRotary());
		linearRadioButton.setSelected( MainApplication.progMgr.ampInUse.features.isMotorLinear() );
	}

	/**
	 * Revalidates the desired state after the list of operating modes changes. States 1 to 5 are
	 * always reapplied. A velocity state falls back to the features' minimum when the combo has
	 * fewer than 2 modes, and a position state when it has fewer than 3. Unlisted states are left
	 * as they are.
	 */
	protected void operatingModesChanged() {

		int itemCount = operatingModeComboBox.getItemCount();

		switch(m_desiredState)
		{
		case 1:
		case 2:
		case 3:
		case 4:
		case 5:
			updateDesiredState(this.m_desiredState);
			break;
			// For velocity mode
		case 11:
		case 12:
		case 13:
		case 14:
			if( itemCount < 2 ) {
				m_desiredState = MainApplication.progMgr.ampInUse.features.getMinimumDesiredState();
				updateDesiredState(this.m_desiredState);
			}
			break;
			// For position mode
		case 21:
		case 22:
		case 23:
		case 24:
		case 30:
			if( itemCount < 3 ) {
				m_desiredState = MainApplication.progMgr.ampInUse.features.getMinimumDesiredState();
				updateDesiredState( this.m_desiredState );
			}
			break;
		}
	}

	/**
	 * States 1 to 5 are those handleCurrentOpmode produces. In those states, or when the features
	 * report no brake, each brake parameter id is sent as 0.
	 */
	protected void updateBrakeParams() {
		// Clear the brake parameters in current modes or when no brake is selected.

		if(m_desiredState == 2
				|| m_desiredState == 3
				|| m_desiredState == 1
				|| m_desiredState == 4
				|| m_desiredState == 5
				|| !MainApplication.progMgr.ampInUse.features.isBrakeSelected() )
		{
			for(int i=0; i < m_brakeParameterIdArray.length; i++)
			{
				handleValueChange(m_brakeParameterIdArray[i], "0");
			}
		}
	}

	/**
	 * For PWM or digital position input states, clears each direction input that is not kept and
	 * zeroes its debounce.
	 */
	protected void updateIOsettings()
	{
		// Clear the PWM direction inputs that the selected command does not use.
		if(AmplifierConstants.isDesiredStatePWM(m_desiredState) || AmplifierConstants.isDesiredStateDigitalPositionInput(m_desiredState))
		{
			// Parameter 168 is read as an integer; only its bit 0 is tested below.
			int controlType = Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue((short)168,(short)0));
			int numberOfDirectionVars = 0;

			if(MainApplication.progMgr.ampInUse.features.isAmpDifferentialPwmEnabled()) {
				numberOfDirectionVars = 1;
			}

			for (int i = 0; i < m_pwmDirectionParameterIdArray.length; i++)
			{
				if( (!AmplifierConstants.isDesiredStatePWM(m_desiredState)
						|| (controlType & 0x1)!=0 || i > numberOfDirectionVars)
						||m_desiredState == 5)
				{
					handleValueChange(m_pwmDirectionParameterIdArray[i], Short.toString((short)0));

					m_debounceTime = "0";
					handleValueChange(m_pwmDirDebounceParamIdArray[i], m_debounceTime);
					// The debounce id is flashed here in addition to any flash write
					// handleValueChange makes for listed ids.
					writeParamToFlash(m_pwmDirDebounceParamIdArray[i]);
				}
			}
		}
	}

	/**
	 * Writes the encoder output config to parameter 90, then frees the secondary encoder input
	 * lines when they are in use.
	 */
	protected void updateSecondaryEncoderSettings()
	{
		short encoderInputLineIDArray[];
		short encoderInputDebounceArray[];

		// Skipped for hardware type 513 even on capable amps; otherwise the value is sent, stored
		// locally and flashed.
		if(MainApplication.progMgr.ampInUse.features.isAmpEncoderOutputCapable()
				&& MainApplication.progMgr.ampInUse.getHardwareType() != 513
		) {
			String val = getEncoderOutputConfig();
			handleValueChange((short)90, val);
			MainApplication.progMgr.ampInUse.setParameterLocalValue((short)90, val, (short)0);
			writeParamToFlash((short)90);
		}

		// This early return also skips resetting the features' encoder output config at the end.
		if(!MainApplication.progMgr.ampInUse.features.isSecondaryEncoderInputIOLinesInUse())
		{
			return;
		}

		encoderInputLineIDArray = MainApplication.progMgr.ampInUse.features.getPositionEncoderInputLineIDArray(MainApplication.progMgr.ampInUse.getAxisNumber());
		encoderInputDebounceArray = MainApplication.progMgr.ampInUse.features.getPositionEncoderDebounceIdArray(MainApplication.progMgr.ampInUse.getAxisNumber());

		// Clear the secondary encoder input lines and reset their debounce times.
		for(int i=0; i < encoderInputLineIDArray.length; i++)
		{
			// Each line is set to 0 and its debounce to 1000, and both are flashed; the debounce
			// array must be at least as long as the line array.
			handleValueChange(encoderInputLineIDArray[i], "0");
			writeParamToFlash(encoderInputLineIDArray[i]);

			handleValueChange(encoderInputDebounceArray[i], "1000");
			writeParamToFlash(encoderInputDebounceArray[i]);
		}

		MainApplication.progMgr.ampInUse.features.setEncoderOutputConfig(m_encoderOutput);
	}

	/**
	 * Derives the output config from the motor encoder, the position encoder and the radio choice.
	 * Motor 0 with position 2 gives "0" if the motor radio is selected, else "3". Motor 1 or 6
	 * gives "0" with position 1, "1" with 0 or 3, and "3" otherwise. Motor 2, 4, 5 or 7 gives "2"
	 * or "0" by radio with position 1, and "2" with 0. Motor 3 gives "1".
	 */
	protected String getEncoderOutputConfig()
	{
		if(!MainApplication.progMgr.ampInUse.features.isAmpEncoderOutputCapable())
			return Short.toString((short)0);

		switch(m_motorEncoder)
		{
		case 0:
			if(m_positionEncoder == 2)
			{
				if( motorEncoderRadioButton.isSelected() )
				{
					return Short.toString((short)0);
				}
				else
					return Short.toString((short)3);
			}

			if(m_positionEncoder == 0)
				return Short.toString((short)0);

			else if(m_positionEncoder == 3)
				return Short.toString((short)1);
			// Motor 0 with any other position value, such as 1, breaks out to the final "0".
			break;
		case 1:
		case 6:
			if(m_positionEncoder != 3 && m_positionEncoder != 0)
			{
				if(m_positionEncoder == 1)
					return Short.toString((short)0);

				return Short.toString((short)3);
			}

			return Short.toString((short)1);
		case 2:
		case 4:
		case 5:
		case 7:
			if(m_positionEncoder == 3)
				return Short.toString((short)1);

			if(m_positionEncoder == 1)
			{
				if( motorEncoderRadioButton.isSelected() )
					return Short.toString((short)2);

				else
					return Short.toString((short)0);
			}

			if(m_positionEncoder == 0)
				return Short.toString((short)2);

			break;
		case 3:
			return Short.toString((short)1);
		}

		return Short.toString((short)0);
	}

	/**
	 * Resets function generator settings only when a function generator state differs from the one
	 * saved at show(); each of the four ids is sent, stored locally and flashed.
	 */
	protected void updateFgenSettings() {

		if( AmplifierConstants.isDesiredStateFunctionGenerator(m_desiredState))
		{
			if(m_savedDesiredState!= m_desiredState)  // A function generator state was newly chosen
			{
				// Reset the function generator settings to their starting values.
				handleValueChange((short)154,"0");
				MainApplication.progMgr.ampInUse.setParameterLocalValue((short)154,"0", (short)0);
				writeParamToFlash((short)154);
				handleValueChange((short)152,Short.toString((short)2));
				MainApplication.progMgr.ampInUse.setParameterLocalValue((short)152,Short.toString((short)2), (short)0);
				writeParamToFlash((short)152);

				handleValueChange((short)153 ,"0");
				MainApplication.progMgr.ampInUse.setParameterLocalValue((short)153 ,"0", (short)0);
				writeParamToFlash((short)153);

				handleValueChange((short)155 ,"1000");
				MainApplication.progMgr.ampInUse.setParameterLocalValue((short)155 ,"1000", (short)0);
				writeParamToFlash((short)155);
			}
		}
	}

	/**
	 * Sends one value per id in m_parameterIdArray, taken from this class's working fields or from
	 * the features model.
	 */
	protected void sendBasicSetupParamsToAmp() {
		String newValue = null;

		for(int i=0; i < m_parameterIdArray.length; i++)
		{
			switch(m_parameterIdArray[i]) {
			case 36:
				newValue = Short.toString(m_desiredState);
				break;

			case 64:
				newValue = Short.toString(MainApplication.progMgr.ampInUse.features.getMotorType());
				break;

			case 70:
				newValue = MainApplication.progMgr.ampInUse.features.getBrakeTypeString();
				break;

			case 80:
				newValue = MainApplication.progMgr.ampInUse.features.getHallTypeString();
				break;

			case 93:
				// The position encoder and its type are OR-ed into one value. When parameter 91
				// reads -1 or 0, it is first set to the features' default count.
				newValue = Short.toString((short)(m_positionEncoder | m_positionEncoderType) );

				// On the amplifier, set Encoder counts to Default as per
				// selected position encoder type if it is not already set.
				int encoderResolution = Integer.parseInt(
						MainApplication.progMgr.ampInUse.getParameterLocalValue((short)91, (short)0));

				if (encoderResolution == -1 || encoderResolution == 0) {
					handleValueChange((short)91,
							Integer.toString(MainApplication.progMgr.ampInUse.features.getDefaultPositionEncoderCounts()));
				}
				break;

			case 96:
				newValue = Short.toString(MainApplication.progMgr.ampInUse.features.getMotorEncoder());
				break;

			// Sent only if PHASE_MODE_CHANGED is in the mask, which isBasicSetupChanged fills
			// before this runs from OK; otherwise continue skips the send for this id.
			case 178:
				// Only update the phase mode parameter if it was actually changed
				// in the basic setup dialog.
				if ((m_basicSetupChanges & PHASE_MODE_CHANGED) == PHASE_MODE_CHANGED)
					newValue = Short.toString(MainApplication.progMgr.ampInUse.features.getPhaseMode());
				else
					continue;
			break;
			}

			handleValueChange(m_parameterIdArray[i], newValue);
		}
	}

	/**
	 * Refuses the same selection in both encoder combos, compared ignoring case, unless both say
	 * "None"; a refusal shows a warning.
	 */
	protected boolean isDuplicateEncoderChoice()
	{
		String selectedPositionEncoder, selectedMotorEncoder;

		selectedPositionEncoder = (String)positionEncoderComboBox.getSelectedItem();
		selectedMotorEncoder = (String)motorEncoderComboBox.getSelectedItem();

		if((selectedPositionEncoder.compareToIgnoreCase(selectedMotorEncoder) == 0)
				&& (selectedPositionEncoder.compareToIgnoreCase("None") != 0))
		{
			CmeMsgBox.displayWarningDialog(this,
					"You are not allowed to select the same encoder inputs\nfor both the Motor and Position encoders",
					"Duplicate Encoder Selection");
			return true;
		}

		return false;
	}

	/**
	 * Checks are made in this order: CVM gives 1, "Function Generator" 4, "PWM Command" 3, "UV PWM
	 * Command" 5, and any other text, including "Digital Input", gives 2. The brake box is
	 * disabled.
	 */
	protected void handleCurrentOpmode() {

		if( m_commandType.compareToIgnoreCase( AmplifierConstants.CVM_COMAND_STRING )==0 )
			m_desiredState = 1;

		else if( m_commandType.compareToIgnoreCase( "Function Generator" )==0 )
			m_desiredState = 4;

		else if( m_commandType.compareToIgnoreCase( "PWM Command")==0 )
			m_desiredState = 3;

		else if( m_commandType.compareToIgnoreCase(
				"UV PWM Command")==0 )
			m_desiredState = 5;

		else
			m_desiredState = 2;

		brakeCheckBox.setEnabled(false);
	}

	/**
	 * CVM gives 11, "Function Generator" 14, "PWM Command" 13, and anything else, including "UV
	 * PWM Command", gives 12; the brake box is enabled.
	 */
	protected void handleVelocityOpmode() {

		if( m_commandType.compareToIgnoreCase( AmplifierConstants.CVM_COMAND_STRING )==0 )
			m_desiredState = 11;

		else if( m_commandType.compareToIgnoreCase( "Function Generator" )==0 )
			m_desiredState = 14;

		else if( m_commandType.compareToIgnoreCase( "PWM Command")==0 )
			m_desiredState = 13;

		else
			m_desiredState = 12;

		brakeCheckBox.setEnabled(true);
	}

	/**
	 * CVM gives 21, or 31 on stepper-enabled amps. "Function Generator" gives 24, "CAN" goes to
	 * handleCANopMode, "Digital Input" gives 33 only when stepper is enabled, and "Analog Command"
	 * gives 22. Anything else, including "Digital Input" on a servo amp, gives 23.
	 */
	protected void handlePositionOpmode() {

		if( m_commandType.compareToIgnoreCase( AmplifierConstants.CVM_COMAND_STRING )==0 )
		{
			m_desiredState = 21;
			if(MainApplication.progMgr.ampInUse.features.isAmpStepperEnabled())
				m_desiredState = 31;
		}
		else if( m_commandType.compareToIgnoreCase( "Function Generator" )==0 )
			m_desiredState = 24;

		else if(m_commandType.compareToIgnoreCase("CAN") == 0)
			handleCANopMode();
		else if(m_commandType.compareToIgnoreCase("Digital Input") == 0
				&& MainApplication.progMgr.ampInUse.features.isAmpStepperEnabled())
			m_desiredState = 33;
		else if(m_commandType.compareToIgnoreCase("Analog Command") == 0)
			m_desiredState = 22;

		else
			m_desiredState = 23;

		brakeCheckBox.setEnabled(true);
	}

	/**
	 * Gives 40 on stepper-enabled amps and 30 otherwise; the CAN text check repeats the caller's.
	 */
	protected void handleCANopMode() {

		if(m_commandType.compareToIgnoreCase("CAN") == 0
				&& MainApplication.progMgr.ampInUse.features.isAmpStepperEnabled())
		{
			m_desiredState = 40;
		}

		else m_desiredState =  30;
	}

	/**
	 * Rereads both combos and maps them to m_desiredState by mode; an unrecognised mode keeps the
	 * old state. It then passes the state to features, updates the UV PWM layout and records it as
	 * the previous state.
	 */
	protected void desiredStateChanged()
	{
		m_operatingMode = (String)operatingModeComboBox.getSelectedItem();
		m_commandType = (String)commandComboBox.getSelectedItem();

		if( m_operatingMode.compareToIgnoreCase( "Current")==0 )
			handleCurrentOpmode();

		else if(m_operatingMode.compareToIgnoreCase("Velocity") == 0 )
			handleVelocityOpmode();

		else if(m_operatingMode.compareToIgnoreCase("Position") == 0)
			handlePositionOpmode();

		MainApplication.progMgr.ampInUse.features.setDesiredStateForVloopAccDec( m_desiredState );

		if( MainApplication.progMgr.ampInUse.features.isAmpUVPWMCapable() )
			setAmpUVPWMMode();

		// Recorded last because setAmpUVPWMMode compares this previous value with the new state to
		// detect leaving state 5.
		m_previousDesiredState = m_desiredState;
	}

	protected void setAmpUVPWMMode()
	{
		setupPWMgui();

		// State 5 forces motor family 0 (converted from legacy form), hall type 0, motor encoder 1
		// and phase mode 0, in both the fields and the features model.
		if( m_desiredState == 5 )
		{
			m_motorFamily = 0;
			MainApplication.progMgr.ampInUse.features.setMotorFamily(AmplifierConstants.convertLegacyFamilyToCombined(m_motorFamily));
			m_hallType = 0;
			MainApplication.progMgr.ampInUse.features.setHallType(m_hallType);
			m_motorEncoder = 1;
			MainApplication.progMgr.ampInUse.features.setMotorEncoder(m_motorEncoder);
			m_phaseMode = 0;
			MainApplication.progMgr.ampInUse.features.setPhaseMode(m_phaseMode);
			rotaryRadioButton.setEnabled(true);
			linearRadioButton.setEnabled(true);
		}

		// Leaving state 5 restores brushless, hall string index 1 and "Primary Incremental". These
		// combo selections fire their handlers unless the caller has inhibited events.
		if(m_previousDesiredState == 5
				&& m_desiredState != 5) {
			// Reset to default values
			brushlessRadioButton.setSelected(true);
			hallTypeComboBox.setSelectedItem(AmplifierConstants.MotorHallTypeStrings[1]);
			motorEncoderComboBox.setSelectedItem("Primary Incremental");
			m_phaseMode = 0;
			MainApplication.progMgr.ampInUse.features.setPhaseMode(m_phaseMode);
		}
	}

	/**
	 * Do the layout of the GUI parameterized by the desired state.
	 */
	protected void setupPWMgui()
	{
		// State 5 moves the motor type controls into the UV PWM panel and hides the servo panels
		// and quick setup button; any other state moves them back.
		if(m_desiredState == 5)
		{
			setupUvPwmPanel();
			// Make only the subset of controls available that are available for UV PWM
			uvPmwOptionsPanel.setVisible(true);
			servoMotorOptionsPanel.setVisible(false);
			quickSetupButton.setVisible(false);
			servoEncoderPanel.setVisible(false);

		} else {
			// Now we revert back to the default GUI
			setupServoMotorPanel();

			uvPmwOptionsPanel.setVisible(false);
			servoMotorOptionsPanel.setVisible(true);
			quickSetupButton.setVisible(true);
			servoEncoderPanel.setVisible(true);
		}
		// Shrink the dialog box to remove any extra blank space.
		pack();
	}


	/**
	 * Re-adds the motor type label and radios to the servo panel; because a component has one
	 * parent, this removes them from the UV PWM panel.
	 */
	protected void setupServoMotorPanel()
	{
		servoMotorOptionsPanel.add(motorTypeLabel, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 3, 0, 37), 0, 0));
		servoMotorOptionsPanel.add(rotaryRadioButton, new GridBagConstraints(0, 3, 2, 1, 0.0, 0.0
				,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 21, 0, 0), 0, 0));
		servoMotorOptionsPanel.add(linearRadioButton, new GridBagConstraints(2, 3, 2, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 11, 0, 0), 0, 0));



	}

	/**
	 * Places the shared motor type controls and the external commutation label in a two-column
	 * grid inside the UV PWM panel.
	 */
	protected void setupUvPwmPanel()
	{
		uvPmwOptionsPanel.add(motorTypeLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		uvPmwOptionsPanel.add(rotaryRadioButton, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
				,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(8, 10, 0, 0), 0, 0));
		uvPmwOptionsPanel.add(linearRadioButton, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
				,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(8, 8, 0, 0), 0, 0));
		uvPmwOptionsPanel.add(externalComLabel, new GridBagConstraints(0, 2, 2, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(8, 0, 0, 0), 0, 0));
	}


	/**
	 * Resets those parameters that have values that differ based on the
	 * units being used.
	 */
	protected void resetUnitDependentParams() {

		// Values are captured as strings under the unit codes in effect before
		// mainFrame.setUpUnits changes the units. They are then sent back under the unit codes
		// reported afterwards.
		m_velLoopVel = MainApplication.progMgr.ampInUse.getParameterLocalValue((short)58,
				com.peltetro.util.Unit.getVelocityUnits());

		m_velLoopAccel = MainApplication.progMgr.ampInUse.getParameterLocalValue((short)54,
				com.peltetro.util.Unit.getAccelDecelUnits());

		m_velLoopDecel = MainApplication.progMgr.ampInUse.getParameterLocalValue((short)55,
				com.peltetro.util.Unit.getAccelDecelUnits());

		m_velLoopFastStop = MainApplication.progMgr.ampInUse.getParameterLocalValue((short)57,
				com.peltetro.util.Unit.getAccelDecelUnits());

		m_velLoopTrackingWindow = MainApplication.progMgr.ampInUse.getParameterLocalValue((short)62,
				com.peltetro.util.Unit.getVelocityUnits());

		m_motorMaxVel = MainApplication.progMgr.ampInUse.getParameterLocalValue((short)77,
				com.peltetro.util.Unit.getVelocityUnits());

		m_trajVel = MainApplication.progMgr.ampInUse.getParameterLocalValue((short)203, com.peltetro.util.Unit.getTrajectoryVelocityUnits());
		m_trajAcc = MainApplication.progMgr.ampInUse.getParameterLocalValue((short)204, com.peltetro.util.Unit.getTrajectoryAccelDecelUnits());
		m_trajDecel = MainApplication.progMgr.ampInUse.getParameterLocalValue((short)205, com.peltetro.util.Unit.getTrajectoryAccelDecelUnits());
		m_trajAbortDecel = MainApplication.progMgr.ampInUse.getParameterLocalValue((short)207, com.peltetro.util.Unit.getTrajectoryAccelDecelUnits());

		m_savedHomeVelocityFast = MainApplication.progMgr.ampInUse.getParameterLocalValue((short)195,
				com.peltetro.util.Unit.getTrajectoryVelocityUnits());
		m_savedHomeVelocitySlow = MainApplication.progMgr.ampInUse.getParameterLocalValue((short)196,
				com.peltetro.util.Unit.getTrajectoryVelocityUnits());
		m_savedHomeAccelDecel = MainApplication.progMgr.ampInUse.getParameterLocalValue((short)197,
				com.peltetro.util.Unit.getTrajectoryAccelDecelUnits());
		m_savedHomeOffset = MainApplication.progMgr.ampInUse.getParameterLocalValue((short)198,
				com.peltetro.util.Unit.getPositionUnits(true));

		mainFrame.setUpUnits();

		if( MainApplication.progMgr.ampInUse.features.isFirmwareHomingCapable() )
		{
			// Homing values are resent only on firmware-homing amps; a value failing validation
			// sets newValueSettingsError instead of being sent.
			checkAndSendParamValue((short)195,
					m_savedHomeVelocityFast, com.peltetro.util.Unit.getTrajectoryVelocityUnits());
			checkAndSendParamValue((short)196,
					m_savedHomeVelocitySlow, com.peltetro.util.Unit.getTrajectoryVelocityUnits());
			checkAndSendParamValue((short)197,
					m_savedHomeAccelDecel, com.peltetro.util.Unit.getTrajectoryAccelDecelUnits());
			checkAndSendParamValue((short)198,
					m_savedHomeOffset, com.peltetro.util.Unit.getPositionUnits(true));
		}

		checkAndSendParamValue((short)58, m_velLoopVel, com.peltetro.util.Unit.getVelocityUnits());
		checkAndSendParamValue((short)54, m_velLoopAccel, com.peltetro.util.Unit.getAccelDecelUnits());
		checkAndSendParamValue((short)55, m_velLoopDecel, com.peltetro.util.Unit.getAccelDecelUnits());
		checkAndSendParamValue((short)57, m_velLoopFastStop, com.peltetro.util.Unit.getAccelDecelUnits());

		// Only resend the velocity tracking window if it is not at its maximum.
		int maxVelTrackingWindow = Integer.parseInt(MainApplication.progMgr.ampInUse.
				getParameterMaxValue((short)62, (short)0));
		// The tracking window is compared in raw units (code 0); when it equals its maximum, it is
		// not resent.
		int velTrackingWindow = Integer.parseInt(MainApplication.progMgr.ampInUse.
				getParameterLocalValue((short)62, (short)0));


		if(maxVelTrackingWindow != velTrackingWindow)
			checkAndSendParamValue(
					(short)62,
					m_velLoopTrackingWindow, com.peltetro.util.Unit.getVelocityUnits());

		// Stepper-capable amps skip the max motor velocity.
		if( !MainApplication.progMgr.ampInUse.features.isAmpStepperCapable() )
		{
			checkAndSendParamValue((short)77, m_motorMaxVel, com.peltetro.util.Unit.getVelocityUnits());
		}

		if( MainApplication.progMgr.ampInUse.features.isAmpTrajectoryCapable() )
		{
			checkAndSendParamValue((short)203, m_trajVel, com.peltetro.util.Unit.getTrajectoryVelocityUnits());
			checkAndSendParamValue((short)204, m_trajAcc, com.peltetro.util.Unit.getTrajectoryAccelDecelUnits());
			checkAndSendParamValue((short)205, m_trajDecel, com.peltetro.util.Unit.getTrajectoryAccelDecelUnits());
			checkAndSendParamValue((short)207, m_trajAbortDecel, com.peltetro.util.Unit.getTrajectoryAccelDecelUnits());

			// The home offset 198 is also sent here, so amps with both homing and trajectories
			// receive it twice.
			checkAndSendParamValue((short)198,
					m_savedHomeOffset, com.peltetro.util.Unit.getPositionUnits(true));
		}

		// newValueSettingsError is set when some of the values become invalid after
		// changing the units because of a min or max violation. Warn the user
		// once that they should verify their velocity and accel parameters.
		if( newValueSettingsError )
		{
			String s = "New settings require that all Velocity\nand Acceleration parameters be confirmed.";
			CmeMsgBox.displayWarningDialog( this, s, "Parameter Warning" );
			newValueSettingsError = false;
		}
	}

	/**
	 * Basic parameters go first, followed by the brake, IO, secondary encoder and function
	 * generator clean-up, then the state-dependent resets. Unit-dependent values are resent last,
	 * and only when restUnits is true.
	 */
	protected void updateAmp(boolean restUnits) {
		sendBasicSetupParamsToAmp();
		updateBrakeParams();
		updateIOsettings();
		updateSecondaryEncoderSettings();
		updateFgenSettings();

		// Resets the parameters that depend on a newly chosen desired state.
		setDesiredStateDependentParams();

		// Parameters that depend on the units are resent when requested.
		if(restUnits)
			resetUnitDependentParams();
	}

	/**
	 * With no change, the parent's OK runs. Otherwise isBasicSetupChanged has filled the mask that
	 * sendBasicSetupParamsToAmp reads, and the amp must be software-disabled before anything is
	 * sent.
	 */
	protected void okButton_actionPerformed()
	{
		if(!isBasicSetupChanged())
		{
			super.okButton_actionPerformed();
			return;
		}

		// When the user declines to software disable the amplifier, the dialog stays open and
		// nothing is sent.
		if(!MainApplication.progMgr.softwareDisableAmplifier("Basic Setup", false, false))
			return;

		updateAmp(true);
		// Host config word 2 gets the motor family, with 149 as its parameter. A real amp's dialog
		// closes in handleCommandComplete when that command finishes, while a virtual amp's closes
		// right below.
		writeHostConfigWord((short)2, m_motorFamily, (short)149);

		// Stepper mode in features follows the final desired state.
		MainApplication.progMgr.ampInUse.features.setStepperMode(
				AmplifierConstants.isDesiredStateStepperMode(m_desiredState));

		if(MainApplication.progMgr.ampInUse.isAmpVirtual() && m_basicSetupChanges != 0)
		{
			basicSetupChanged.notifyObservers(new Short(m_basicSetupChanges));
			dispose();
		}
	}

	// Parameter resets for new desired states entered here
	protected void setDesiredStateDependentParams() {

		// If the desired state was not changed,
		// there is no need to update anything,
		// so return.
		if (m_savedDesiredState == m_desiredState)
			return;

		// 22 zeroes parameter 26, and 23 or 33 sets 169 to the 1:1 scaling value; both ids are in
		// the flash list, so they are also flashed.
		switch (m_desiredState) {
		case 22:
			handleValueChange((short)26,"0");
			break;

		case 23:
		case 33:
			handleValueChange((short)169,ONE_TO_ONE_SCALING);
			break;

		default:
			break;
		}
	}

	/**
	 * After the parent's handling, a completed command for parameter 149 stores the motor family
	 * locally as host config index 2, notifies observers with the mask and closes the dialog.
	 */
	protected void handleCommandComplete(CommCommand cmd)
	{
		super.handleCommandComplete(cmd);
		if( cmd.getParameterId() == 149  )
		{
			MainApplication.progMgr.ampInUse.setHostConfigLocalValue((short)2,
					m_motorFamily);
			basicSetupChanged.notifyObservers(new Short(m_basicSetupChanges));
			dispose();
		}
	}

	/**
	 * Sends with the given units only when the amp validates the value; otherwise the flag makes
	 * resetUnitDependentParams warn once. The send result is not checked, and nothing is flashed
	 * here.
	 */
	protected void checkAndSendParamValue( short paramId, String value, short units )
	{
		if(MainApplication.progMgr.ampInUse.isValid(paramId, value, units))
			sendParameter(paramId,value,units);
		else
			newValueSettingsError = true;
	}

	/**
	 * The radio selection is already updated when the action fires, so getEncoderOutputConfig sees
	 * the new choice; e.g. motor 2 with position 1 gives 0 here and 2 from the motor encoder
	 * radio.
	 */
	void positionEncoderRadioButton_actionPerformed() {
		m_encoderOutput = Short.parseShort( getEncoderOutputConfig() );
		MainApplication.progMgr.ampInUse.features.setEncoderOutputConfig(m_encoderOutput);

	}

	void motorEncoderRadioButton_actionPerformed() {
		m_encoderOutput = Short.parseShort( getEncoderOutputConfig() );
		MainApplication.progMgr.ampInUse.features.setEncoderOutputConfig(m_encoderOutput);
	}

	/**
	 * Mirrors getEncoderOutputConfig. The radios are selected from m_encoderOutput or the encoder
	 * pair, and are enabled only for motor 0 with position 2, or motor 2, 4, 5 or 7 with position
	 * 1: the two cases where the radio decides the output.
	 */
	protected void updateEncoderOutputGUI()
	{
		if(!MainApplication.progMgr.ampInUse.features.isAmpEncoderOutputCapable())
		{
			encoderOutputLabel.setEnabled(false);
			positionEncoderRadioButton.setEnabled(false);
			motorEncoderRadioButton.setEnabled(false);
			// Selecting the third group member leaves neither of the other two radios selected.
			encoderOutputSecondaryEncoderInputRadioButton.setSelected(true);
			return;
		}

		boolean isEnabled = false;
		boolean isOption = false;

		switch(m_motorEncoder)
		{
		case 0:
			if(m_positionEncoder == 2)
			{
				isEnabled = true;
				if( m_encoderOutput == 3)
					positionEncoderRadioButton.setSelected(true);
				else
					motorEncoderRadioButton.setSelected(true);
			}
			if(m_positionEncoder == 0)
			{
				motorEncoderRadioButton.setSelected(true);
			}
			if(m_positionEncoder == 3)
			{
				encoderOutputSecondaryEncoderInputRadioButton.setSelected(true);
			}
			break;

		case 1:
		case 6:
			if(m_positionEncoder != 3
					&& m_positionEncoder != 0)
			{
				positionEncoderRadioButton.setSelected(true);
			}
			else
				encoderOutputSecondaryEncoderInputRadioButton.setSelected(true);
			break;

		case 2:
		case 4:
		case 5:
		case 7:
			if(m_positionEncoder == 3)
			{
				encoderOutputSecondaryEncoderInputRadioButton.setSelected(true);
			}
			if(m_positionEncoder == 1)
			{
				isEnabled = true;
				if( m_encoderOutput == 2)
					motorEncoderRadioButton.setSelected(true);
				else
					positionEncoderRadioButton.setSelected(true);
			}
			if(m_positionEncoder == 0)
			{
				motorEncoderRadioButton.setSelected(true);
			}
			break;

		case 3:
			encoderOutputSecondaryEncoderInputRadioButton.setSelected(true);
			break;

		}

		encoderOutputLabel.setEnabled(isEnabled);
		positionEncoderRadioButton.setEnabled(isEnabled);
		motorEncoderRadioButton.setEnabled(isEnabled);
	}

	/**
	 * Both velocity source handlers are empty here.
	 */
	void backEMFVelocityRadioButton_actionPerformed(ActionEvent e) {
	}

	void hallVelocityRadioButton_actionPerformed(ActionEvent e) {
	}
	
}
