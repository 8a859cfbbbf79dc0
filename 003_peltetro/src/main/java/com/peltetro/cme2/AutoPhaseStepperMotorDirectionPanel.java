/*
 * Swing panel for the motor-direction step of an auto-phase dialog: the user jogs the motor
 * positive or negative while holding a button or key, and can flip the motor output with a check
 * box. setVisible(true) fills the jog velocity, acceleration and deceleration fields with 0.05
 * times parameters 203, 204 and 205, registers the observers, and starts a 125 ms timer that
 * disables jogging while any masked event-status or fault-latch bit is set. A jog first validates
 * the three fields against those parameters, then saves the drive's current values, sends the
 * field values and a start command. Releasing the button or key sends zero velocity and writes the
 * saved values back. OK or Cancel zeroes the desired state and hands control back to the dialog.
 */
package com.peltetro.cme2;

import com.peltetro.cmebase.AmplifierCmdUtils;
import com.peltetro.util.MyDouble;
import com.peltetro.util.MyFloat;
import com.peltetro.util.Unit;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.ParseException;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.Timer;

/**
 * Uses inherited members it does not declare: m_paramMonitorTimer, m_inhibitGuiEvents, sendList,
 * sendParameter, sendCommand, the start/stop monitor timer methods, the key listener helpers and
 * the two observers.
 */
public class AutoPhaseStepperMotorDirectionPanel extends CME2Panel {

	private JTextArea instructionsTextArea = new JTextArea();
	private JLabel jLabel1 = new JLabel();
	private JButton okButton = new JButton();
	private JButton cancelButton = new JButton();
	/**
	 * Period of the Swing status timer in milliseconds; at 125 the fault and event words are
	 * checked eight times a second.
	 */
	private static final int STATUS_TIMER_RATE = 125;
	private JTextArea statusTextArea = new JTextArea();
	/**
	 * Jog fields start at this fraction of the drive values: a parameter 203 value of 200 gives a
	 * starting jog speed of 10.
	 */
	private final double DEFAULT_JOG_SPEED_CONVERSION = 0.05;
	/**
	 * Holds the last accepted velocity text. The focus listener compares against it to skip
	 * validation of an unchanged field, and every rejected entry restores it.
	 */
	private String m_trajectoryVelocity = null;
	private short m_jogRateUnits;
	private short m_VelocityDecimalPlaces = 0;
	private String m_speedText = null;
	private short m_trajectorySpeedUnits;
	/**
	 * Set when a jog starts and cleared by moveStop. Key presses are ignored while it is set, so
	 * auto-repeat of a held key does not restart the move. moveStop returns at once while it is
	 * clear.
	 */
	private boolean m_jogInProgress = false;
	private short m_desiredStateTrajectory = 0;
	private short m_desiredStateDigitalInput = 0;
	private short m_desiredStateCAN = 0;
	private int m_trajectoryVelocityDecimalPlaces;
	/**
	 * Last accepted acceleration and deceleration texts, used the same way as m_trajectoryVelocity
	 * for their own fields.
	 */
	private String m_trajectoryMaxAccel;
	private String m_trajectoryMaxDecel;
	private short m_trajectoryAccelDecelUnits;
	private short m_accelDecelUnits;
	private String m_trajectoryAccelDecelUnitsString;
	/**
	 * Drive values captured by move before it overwrites them, and written back by moveStop. They
	 * only hold meaningful data after a jog has begun.
	 */
	private String m_savedTrajectoryVelocity;
	private String m_savedTrajectoryAccel;
	private String m_savedTrajectoryDecel;
	private String m_savedTrajectoryPosition;
	private int m_trajectoryAccelDecelDecimalPlaces;
	/**
	 * Motor wiring parameter 78 as 0 or 1; the value 1 corresponds to the invert check box being
	 * selected.
	 */
	private short m_motorWiring;
	/**
	 * Monitor state. The timer sets MOTION_PREVENTED while faults are present and returns it to
	 * READY when they clear, so stopTest runs only once per fault period.
	 */
	private byte m_state;
	private final static byte READY = 0;
	private final static byte MOTION_ERROR = 1;
	private final static byte INITIAL_MOVE = 2;
	private final static byte MOTION_PREVENTED = 6;

	private AutoPhaseDialog autoPhaseDialog = null;
	private JLabel maxDecelUnitsLabel = new JLabel();
	private JPanel movePanel = new JPanel();
	private JButton moveNegButton = new JButton();
	private JLabel velLabel = new JLabel();
	private JLabel velocityLimitUnitsLabel = new JLabel();
	private JLabel maxAccelUnitsLabel = new JLabel();
	private JLabel accelLabel = new JLabel();
	private JTextField velocityLimitTextField = new JTextField();
	private JLabel decelLabel = new JLabel();
	private GridBagLayout gridBagLayout2 = new GridBagLayout();
	private JTextField maxAccelTextField = new JTextField();
	private JTextField maxDecelTextField = new JTextField();
	private JButton movePosButton = new JButton();
	private JCheckBox invertMotorCheckBox = new JCheckBox();
	private GridBagLayout gridBagLayout1 = new GridBagLayout();

	/**
	 * Constructor
	 *
	 */
	public AutoPhaseStepperMotorDirectionPanel(AutoPhaseDialog ap) {
		this.autoPhaseDialog = ap;
		// The timer is only created here. setVisible(true) starts it, and setVisible(false), OK
		// and Cancel stop it.
		m_paramMonitorTimer = new Timer(STATUS_TIMER_RATE, new StatusTimerListener());
		try {
			jbInit();
		}

		catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	/**
	 * Component initialization.
	 *
	 */
	void jbInit() throws Exception {

		// Both text areas are display-only and cannot take focus, so Tab moves only between the
		// fields, buttons and check box.
		instructionsTextArea.setFocusable(false);
		statusTextArea.setFocusable(false);

		statusTextArea.setFont(new java.awt.Font("Dialog", 0, 12));
		instructionsTextArea.setBackground(SystemColor.control);
		instructionsTextArea.setFont(new java.awt.Font("Dialog", 0, 12));
		instructionsTextArea.setMaximumSize(new Dimension(404, 34));
		instructionsTextArea.setMinimumSize(new Dimension(404, 34));
		instructionsTextArea.setPreferredSize(new Dimension(404, 34));
		instructionsTextArea.setEditable(false);
		instructionsTextArea
				.setText("Make sure the motor is free to move.  Move motor and observe direction.\n"
						+ "Motor direction can be changed by clicking Invert Motor output check box.");
		this.setLayout(gridBagLayout1);
		jLabel1.setFont(new java.awt.Font("Dialog", 1, 16));
		jLabel1.setText("Motor Direction Setup");
		okButton.setMnemonic('0');
		okButton.setText("OK");
		okButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				okButton_actionPerformed();
			}
		});
		cancelButton.setToolTipText("Exit with no changes to flash.");
		cancelButton.setText("Cancel");
		cancelButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				cancelButton_actionPerformed();
			}
		});
		statusTextArea.setBackground(SystemColor.info);
		statusTextArea.setMaximumSize(new Dimension(231, 38));
		statusTextArea.setMinimumSize(new Dimension(231, 38));
		statusTextArea.setPreferredSize(new Dimension(231, 38));
		statusTextArea.setEditable(false);
		// block Ctrl+V pasting into the read-only text areas
		instructionsTextArea.addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
				if (e.getKeyCode() == KeyEvent.VK_V && e.isControlDown()) {
					e.consume();
				}
			}
		});
		statusTextArea.addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
				if (e.getKeyCode() == KeyEvent.VK_V && e.isControlDown()) {
					e.consume();
				}
			}
		});
		this.setMaximumSize(new Dimension(475, 250));
		this.setMinimumSize(new Dimension(475, 250));
		this.setPreferredSize(new Dimension(475, 250));
		this.setToolTipText("Save new setiing to flash.");
		velocityLimitTextField.setMaximumSize(new Dimension(68, 21));
		velocityLimitTextField.setMinimumSize(new Dimension(68, 21));
		velocityLimitTextField.setPreferredSize(new Dimension(68, 21));
		velocityLimitTextField.setHorizontalAlignment(11);
		velocityLimitTextField.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (velocityLimitTextField_valueChanged()) {
					maxAccelTextField.requestFocus();
				} else {
					velocityLimitTextField.requestFocus();
				}
			}
		});
		maxDecelUnitsLabel.setText("mm/s\u00B2");
		movePanel.setMaximumSize(new Dimension(232, 135));
		movePanel.setMinimumSize(new Dimension(232, 135));
		movePanel.setPreferredSize(new Dimension(232, 135));
		movePanel.setLayout(gridBagLayout2);
		moveNegButton.setMnemonic('N');
		moveNegButton.setToolTipText("Move Motor in Negative Direction.");
		moveNegButton.setMargin(new Insets(2, 10, 2, 10));
		moveNegButton.setMaximumSize(new Dimension(90, 23));
		moveNegButton.setMinimumSize(new Dimension(90, 23));
		moveNegButton.setPreferredSize(new Dimension(90, 23));
		moveNegButton.setText("Move NEG");
		// Space, Enter or Alt+N start a negative jog that lasts as long as the key is held.
		// Releasing any of those keys, or Alt on its own, ends the jog.
		moveNegButton.addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
				if (m_jogInProgress)
					return;
				if ((e.getKeyCode() == KeyEvent.VK_N && e.isAltDown()) || e.getKeyCode() == KeyEvent.VK_SPACE
						|| e.getKeyCode() == KeyEvent.VK_ENTER) {
					moveNeg();
				}
			}

			public void keyReleased(KeyEvent e) {
				if (e.getKeyCode() == KeyEvent.VK_N || e.getKeyCode() == KeyEvent.VK_ALT
						|| e.getKeyCode() == KeyEvent.VK_SPACE || e.getKeyCode() == KeyEvent.VK_ENTER) {
					if (m_jogInProgress) {
						moveStop();
					}
				}
			}
		});

		// Mouse press starts the jog and release stops it. A press is ignored while a warning box
		// holds m_inhibitGuiEvents. The release handler relies on moveStop returning early when no
		// jog is running.
		moveNegButton.addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent e) {
				if (m_inhibitGuiEvents)
					return;
				moveNeg();
			}

			public void mouseReleased(MouseEvent e) {
				moveStop();
			}
		});
		velLabel.setDisplayedMnemonic('V');
		velLabel.setLabelFor(velocityLimitTextField);
		velLabel.setText("Velocity");
		velocityLimitUnitsLabel.setText("mm/s");
		maxAccelUnitsLabel.setText("rps\u00B2");
		accelLabel.setDisplayedMnemonic('A');
		accelLabel.setLabelFor(maxAccelTextField);
		accelLabel.setText("Acceleration");
		velocityLimitTextField.setMaximumSize(new Dimension(63, 21));
		velocityLimitTextField.setMinimumSize(new Dimension(63, 21));
		velocityLimitTextField.setPreferredSize(new Dimension(63, 21));
		velocityLimitTextField.setHorizontalAlignment(SwingConstants.RIGHT);
		velocityLimitTextField.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (velocityLimitTextField_valueChanged()) {
					maxAccelTextField.requestFocus();
				} else {
					velocityLimitTextField.requestFocus();
				}
			}
		});
		// On focus loss, validation is skipped while m_inhibitGuiEvents is set or when the text
		// equals the last accepted value. A rejected entry pulls focus back to the field.
		velocityLimitTextField.addFocusListener(new FocusAdapter() {

			public void focusLost(FocusEvent e) {

				if (!m_inhibitGuiEvents) {

					if (velocityLimitTextField.getText().compareTo(m_trajectoryVelocity) == 0)
						return;
					if (velocityLimitTextField_valueChanged())

					{

					} else {
						velocityLimitTextField.requestFocus();
					}

				}

			}
		});
		decelLabel.setDisplayedMnemonic('D');
		decelLabel.setLabelFor(maxDecelTextField);
		decelLabel.setText("Deceleration");
		maxAccelTextField.setMaximumSize(new Dimension(63, 21));
		maxAccelTextField.setMinimumSize(new Dimension(63, 21));
		maxAccelTextField.setPreferredSize(new Dimension(63, 21));
		maxAccelTextField.setHorizontalAlignment(SwingConstants.RIGHT);
		maxAccelTextField.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (maxAccelTextField_valueChanged()) {
					maxDecelTextField.requestFocus();
				} else {
					maxAccelTextField.requestFocus();
				}
			}
		});
		maxAccelTextField.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				if (!m_inhibitGuiEvents) {
					if (maxAccelTextField.getText().compareTo(m_trajectoryMaxAccel) == 0)
						return;
					if (maxAccelTextField_valueChanged())

					{
					}

					else

						maxAccelTextField.requestFocus();
				}

			}
		});
		maxDecelTextField.setMaximumSize(new Dimension(63, 21));
		maxDecelTextField.setMinimumSize(new Dimension(63, 21));
		maxDecelTextField.setPreferredSize(new Dimension(63, 21));
		maxDecelTextField.setHorizontalAlignment(SwingConstants.RIGHT);
		maxDecelTextField.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (maxDecelTextField_valueChanged()) {
					moveNegButton.requestFocus();
				} else {
					maxDecelTextField.requestFocus();
				}
			}
		});
		maxDecelTextField.addFocusListener(new FocusAdapter() {

			public void focusLost(FocusEvent e) {
				if (!m_inhibitGuiEvents) {
					if (maxDecelTextField.getText().compareTo(m_trajectoryMaxDecel) == 0)
						return;

					if (maxDecelTextField_valueChanged())

					{

					} else

						maxDecelTextField.requestFocus();
				}

			}
		});
		movePosButton.setMnemonic('P');
		movePosButton.setToolTipText("Move Motor in Positive Direction.");
		movePosButton.setVerifyInputWhenFocusTarget(true);
		movePosButton.setMargin(new Insets(2, 10, 2, 10));
		movePosButton.setMaximumSize(new Dimension(90, 23));
		movePosButton.setMinimumSize(new Dimension(90, 23));
		movePosButton.setPreferredSize(new Dimension(86, 23));
		movePosButton.setText("Move POS");
		movePosButton.addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent e) {
				if (m_inhibitGuiEvents)
					return;
				movePos();
			}

			public void mouseReleased(MouseEvent e) {
				moveStop();
			}
		});
		// Same press and release handling as the negative button, with Alt+P and a positive jog.
		movePosButton.addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
				if (m_jogInProgress)
					return;
				if ((e.getKeyCode() == KeyEvent.VK_P && e.isAltDown()) || e.getKeyCode() == KeyEvent.VK_SPACE
						|| e.getKeyCode() == KeyEvent.VK_ENTER) {
					movePos();
				}
			}

			public void keyReleased(KeyEvent e) {
				if (e.getKeyCode() == KeyEvent.VK_P || e.getKeyCode() == KeyEvent.VK_ALT
						|| e.getKeyCode() == KeyEvent.VK_SPACE || e.getKeyCode() == KeyEvent.VK_ENTER) {
					if (m_jogInProgress) {
						moveStop();
					}
				}
			}
		});
		invertMotorCheckBox.setMnemonic('I');
		invertMotorCheckBox.setText("Invert Motor Output");
		invertMotorCheckBox.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				invertMotorCheckBox_actionPerformed();
			}
		});
		// Grid layout: title in row 0, instructions spanning three columns in row 1, the jog panel
		// and the status box in row 2, and the check box, OK and Cancel in row 3.
		this.add(jLabel1, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(14, 10, 0, 8), 0, 0));
		this.add(instructionsTextArea, new GridBagConstraints(0, 1, 3, 1, 1, 1, GridBagConstraints.CENTER,
				GridBagConstraints.BOTH, new Insets(10, 10, 0, 23), 35, 10));
		movePanel.add(accelLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(5, 8, 0, 16), 0, 0));
		movePanel.add(velLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(0, 8, 0, 42), 0, 0));
		movePanel.add(velocityLimitTextField, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		movePanel.add(maxAccelTextField, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
		movePanel.add(maxAccelUnitsLabel, new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(5, 4, 0, 24), 0, 0));
		movePanel.add(maxDecelTextField, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(8, 0, 0, 0), 0, 0));
		movePanel.add(maxDecelUnitsLabel, new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(11, 4, 0, 10), 0, 0));
		movePanel.add(decelLabel, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(11, 8, 0, 13), 0, 0));
		movePanel.add(moveNegButton, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
				GridBagConstraints.NONE, new Insets(7, 8, 6, 0), 0, 0));
		movePanel.add(velocityLimitUnitsLabel, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(0, 4, 0, 10), 0, 0));
		movePanel.add(movePosButton, new GridBagConstraints(1, 3, 2, 1, 0.0, 0.0, GridBagConstraints.CENTER,
				GridBagConstraints.NONE, new Insets(6, 26, 6, 17), 0, 0));
		this.add(statusTextArea, new GridBagConstraints(1, 2, 2, 1, 1, 1, GridBagConstraints.CENTER,
				GridBagConstraints.BOTH, new Insets(11, 18, 66, 17), -24, 34));
		this.add(invertMotorCheckBox,
				new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
						new Insets(0, 18, 10, 10), 0, 0));
		this.add(cancelButton, new GridBagConstraints(2, 3, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
				GridBagConstraints.NONE, new Insets(0, 30, 10, 8), 0, 0));
		this.add(okButton, new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
				GridBagConstraints.NONE, new Insets(0, 64, 10, 0), 0, 0));
		this.add(movePanel, new GridBagConstraints(0, 2, 1, 1, 1, 1, GridBagConstraints.CENTER,
				GridBagConstraints.BOTH, new Insets(0, 10, 0, 0), -9, 0));
	}

	/**
	 * Display the window. Send required commands to the drive.
	 *
	 */
	public void setVisible(boolean visible) {
		if (visible) {
			statusTextArea.setText("Ready");
			movePosButton.setEnabled(true);
			moveNegButton.setEnabled(true);
			// Parameter 78 is read with unit 0. A value of 1 checks the invert box and any other
			// value clears it. Short.parseShort throws if the text is not a whole number.
			m_motorWiring = Short.parseShort(
					MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 78, (short) 0));
			if (m_motorWiring == 1) {

				invertMotorCheckBox.setSelected(true);
			} else {
				invertMotorCheckBox.setSelected(false);
			}
			// OK stays disabled until moveStop has run at least once, so the step cannot be
			// finished before the motor has been jogged.
			okButton.setEnabled(false);
			m_trajectorySpeedUnits = Unit.getTrajectoryVelocityUnits();
			m_speedText = Unit.getTrajectoryVelocityUnitsString();
			m_trajectoryAccelDecelUnits = Unit.getTrajectoryAccelDecelUnits();
			m_trajectoryAccelDecelUnitsString = Unit.getAccelDecelUnitsString();
			maxAccelUnitsLabel.setText(m_trajectoryAccelDecelUnitsString);
			maxDecelUnitsLabel.setText(m_trajectoryAccelDecelUnitsString);
			velocityLimitUnitsLabel.setText(m_speedText);

			// The starting jog speed is 0.05 times parameter 203 in the current trajectory speed
			// units. For example, 120 gives 6.0, which is then formatted with the chosen decimal
			// places.
			double move = DEFAULT_JOG_SPEED_CONVERSION * MyDouble.parseDouble(MainApplication.progMgr.ampInUse
					.getParameterLocalValue((short) 203, m_trajectorySpeedUnits));
			// When m_jogRateUnits equals 79, the rpm-named decimal place count is used, otherwise
			// the mm/s one. The acceleration and deceleration fields below make the same choice.
			if (m_jogRateUnits == 79) {
				m_trajectoryVelocityDecimalPlaces = Unit.decimalPlacesForTrajectoryRpm;
			} else {
				m_trajectoryVelocityDecimalPlaces = Unit.decimalPlacesForTrajectoryMMperSec;

			}
			m_trajectoryVelocity = MyDouble.toString(move, m_trajectoryVelocityDecimalPlaces);
			velocityLimitTextField.setText(m_trajectoryVelocity);
			move = DEFAULT_JOG_SPEED_CONVERSION * MyDouble.parseDouble(MainApplication.progMgr.ampInUse
					.getParameterLocalValue((short) 204, m_trajectoryAccelDecelUnits));
			if (m_jogRateUnits == 79) {
				m_trajectoryAccelDecelDecimalPlaces = Unit.deciamlPlacesForTracectoryRevPerSecPerSec;
			} else {
				m_trajectoryAccelDecelDecimalPlaces = Unit.deciamlPlacesForTracectoryMMPerSecPerSec;

			}

			m_trajectoryMaxAccel = MyDouble.toString(move, m_trajectoryAccelDecelDecimalPlaces);
			maxAccelTextField.setText(m_trajectoryMaxAccel);
			move = DEFAULT_JOG_SPEED_CONVERSION * MyDouble.parseDouble(MainApplication.progMgr.ampInUse
					.getParameterLocalValue((short) 205, m_trajectoryAccelDecelUnits));
			if (m_jogRateUnits == 79) {
				m_trajectoryAccelDecelDecimalPlaces = Unit.deciamlPlacesForTracectoryRevPerSecPerSec;
			} else {
				m_trajectoryAccelDecelDecimalPlaces = Unit.deciamlPlacesForTracectoryMMPerSecPerSec;

			}

			m_trajectoryMaxDecel = MyDouble.toString(move, m_trajectoryAccelDecelDecimalPlaces);
			maxDecelTextField.setText(m_trajectoryMaxDecel);
			m_motorWiring = Short.parseShort(
					MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 78, (short) 0));

			// Observers are added on show and removed on hide, which keeps one registration for
			// each visible period.
			MainApplication.progMgr.commErrorNotifier().addObserver(commErrorObsrv);
			MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier.addObserver(cmdCompleteObsrv);
			startMonitorTimer();
			// Resetting to READY clears a leftover MOTION_PREVENTED from an earlier showing, so a
			// fault present now triggers stopTest again on the first tick.
			m_state = 0;

			addKeyListeners(getComponents());
		}

		// Visible false
		else {
			MainApplication.progMgr.commErrorNotifier().deleteObserver(commErrorObsrv);
			stopMonitorTimer();
			MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier.deleteObserver(cmdCompleteObsrv);

			removeKeyListeners(getComponents());
		}

		// Focus is requested only after super.setVisible, because a component that is not yet
		// showing cannot take focus.
		super.setVisible(visible);

		if (visible) {
			movePosButton.requestFocus();
		}
	}

	private class StatusTimerListener implements ActionListener {
		/**
		 * Runs on the Swing event thread. It parses parameters 160 and 164 as integers and counts
		 * any bit in mask 0x70e3f of the first, or in 0x2ff of the second, as a reason to block
		 * motion.
		 */
		public void actionPerformed(java.awt.event.ActionEvent evt) {

			// If the amp is faulted in any way, stop the jog in progress

			int eventStatus =
					Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 160, (short)0
					));
			int faultLatch =
					Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 164, (short)0
					));
			if ((eventStatus & 0x70e3f) != 0 || (faultLatch & 0x2ff) != 0) {
				movePosButton.setEnabled(false);
				moveNegButton.setEnabled(false);
				// Messages are checked in this order: bit 0x800, then any bit of 0x600, then the
				// generic fault text. Only the first tick of a fault period calls stopTest to zero
				// the desired state; later ticks just rewrite the status text.
				if ((eventStatus & 0x800) == 2048) {
					if (m_state != MOTION_PREVENTED)
						stopTest("Not Ready\nAmp disabled by hardware.");
					else
						statusTextArea.setText("Not Ready\nAmp disabled by hardware.");
				}

				else if ((eventStatus & 0x600) != 0)

				{
					if (m_state != MOTION_PREVENTED)
						stopTest("Not Ready\nLimit switch is active.");
					else
						statusTextArea.setText("Not Ready\nLimit switch is active.");
				}

				else {
					if (m_state != MOTION_PREVENTED)
						stopTest("One or more faults present.\nView error log for details");
					else
						statusTextArea.setText("One or more faults present.\nView error log for details.");
				}

				m_state = MOTION_PREVENTED;

			} else if (m_state == MOTION_PREVENTED) {
				m_state = READY;

				movePosButton.setEnabled(true);
				moveNegButton.setEnabled(true);
				statusTextArea.setText("Ready");
			}

		}
	}

	/**
	 * Zeroes the working desired state and shows the reason. m_jogInProgress is left set, so a
	 * later button or key release still runs moveStop and restores the saved parameters.
	 */
	private void stopTest(String statusMsg) {
		MainApplication.progMgr.ampInUse.setWorkingDesiredState((short) 0);
		statusTextArea.setText(statusMsg);
	}

	/**
	 * Abort any move in progress.
	 *
	 */
	void okButton_actionPerformed() {
		// Zeroes the desired state before stopping the timer and telling the dialog phasing is
		// finished. setVisible(false) then removes the observers and key listeners.
		MainApplication.progMgr.ampInUse.setWorkingDesiredState((short) 0);
		stopTimers();
		autoPhaseDialog.finishedPhasing();
		setVisible(false);

	}

	/**
	 * Abort any move in progress, stop the status timer, send command to put amp
	 * in ready state.
	 *
	 */
	void cancelButton_actionPerformed() {
		// Same shutdown as OK, but reports a user cancel and disposes the dialog after hiding this
		// panel.
		MainApplication.progMgr.ampInUse.setWorkingDesiredState((short) 0);

		stopTimers();

		autoPhaseDialog.userCancel();
		setVisible(false);
		autoPhaseDialog.dispose();
	}

	/**
	 * Stop timers.
	 */
	private void stopTimers() {
		stopMonitorTimer();
	}

	boolean velocityLimitTextField_valueChanged() {
		// Returns true only when the text parses, is at least 0, is at most 2.1474836E9 and does
		// not exceed parameter 203; every rejection restores the last accepted text.
		// m_inhibitGuiEvents stays true while warning boxes are open, so the focus listeners
		// ignore the focus loss that the box itself causes.
		m_inhibitGuiEvents = true;
		float disiredSpeed;
		try {
			disiredSpeed = MyFloat.parseUserInputFloat(velocityLimitTextField.getText());
		} catch (ParseException e) {
			CmeMsgBox.displayWarningDialog(autoPhaseDialog, "Parameter Input Error", "Parameter Error");
			velocityLimitTextField.setText(m_trajectoryVelocity);
			m_inhibitGuiEvents = false;
			return false;
		}
		if (disiredSpeed < 0.0) {
			CmeMsgBox.displayWarningDialog(autoPhaseDialog, "Value is under valid range", "Parameter Error");
			velocityLimitTextField.setText(m_trajectoryVelocity);
			m_inhibitGuiEvents = false;
			return false;
		}
		if (disiredSpeed > 2.1474836E09F) {
			CmeMsgBox.displayWarningDialog(autoPhaseDialog, "Value is over valid range.", "Parameter Input Error");
			velocityLimitTextField.setText(m_trajectoryVelocity);
			m_inhibitGuiEvents = false;
			return false;
		}

		// For example, with parameter 203 at 100, an entry of 150 passes the range checks but
		// fails here, and the field reverts to the previous text.
		if (!compareToVloopMaxIsOk()) {

			m_inhibitGuiEvents = false;
			return false;
		}
		// The raw text is stored as the accepted value before the field is reformatted.
		// The display is formatted with the trajectory velocity decimal places chosen in
		// setVisible(true).
		m_trajectoryVelocity = velocityLimitTextField.getText();
		velocityLimitTextField.setText(MyDouble.toString(disiredSpeed, m_trajectoryVelocityDecimalPlaces));
		m_inhibitGuiEvents = false;
		return true;
	}

	/**
	 * Parses the field twice. parseUserInputFloat only rejects bad text, and parseFloat supplies
	 * the number compared with parameter 203 in trajectory speed units. Because move also calls
	 * this, an over-limit value blocks a jog even if the field was never validated.
	 */
	private boolean compareToVloopMaxIsOk() {
		float vel =
				MyFloat.parseFloat(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 203,
						m_trajectorySpeedUnits));

		try {
			MyFloat.parseUserInputFloat(velocityLimitTextField.getText());
		} catch (ParseException e) {
			m_inhibitGuiEvents = true;
			CmeMsgBox.displayWarningDialog(autoPhaseDialog, "Parameter Input Error", "Parameter Error");
			velocityLimitTextField.setText(m_trajectoryVelocity);
			m_inhibitGuiEvents = false;
			return false;
		}

		if (MyFloat.parseFloat(velocityLimitTextField.getText()) > (((float)vel))) {
			m_inhibitGuiEvents = true;
			CmeMsgBox.displayWarningDialog(
					autoPhaseDialog,
					"Velocity Limit entered exceeds the velocity limit\n" + vel + m_speedText
							+ " set in Trajectory Limits.", "Parameter Warning");
			velocityLimitTextField.setText(m_trajectoryVelocity);
			m_inhibitGuiEvents = false;
			return false;
		}
		return true;
	}

	void moveNeg() {
		// A disabled button does nothing, so the monitor timer's disabling also blocks jogs
		// started by key or mouse.
		if (moveNegButton.isEnabled()) {
			move("-1");
		}

	}

	/**
	 * Sends direction "-1" from moveNeg or "1" from movePos as parameter 202.
	 */
	private void move(String direction) {

		// Checks run in the order acceleration, deceleration, velocity. Any failure returns before
		// m_jogInProgress is set, so the matching release does nothing.
		if (!compareToTrajAccelIsOk()) {
			return;
		}

		if (!compareToTrajDecelIsOk()) {
			return;
		}
		if (!compareToVloopMaxIsOk()) {
			return;
		}
		m_jogInProgress = true;
		statusTextArea.setText("In Motion");
		// abort any running move
		sendCommand(AmplifierCmdUtils.buildSubCommand(MainApplication.progMgr.ampInUse.getNodeId(),
				(short)MainApplication.progMgr.ampInUse.getAxisNumber(), (byte) 17,
				(short) 0, "Abort move"));
		// The desired state comes from the drive's feature set. It is applied only after the
		// current trajectory values below have been saved.
		m_desiredStateTrajectory = MainApplication.progMgr.ampInUse.features.getDesiredStateTrajectoryGen();
		String moveType = Short.toString((short) 2);
		sendParameter((short) 200, moveType, (short) 0);
		MainApplication.progMgr.ampInUse.setParameterLocalValue((short) 200,
				moveType, (short) 0);

		// These values are captured before any jog value is sent, so moveStop can put the drive's
		// prior settings back. Parameter 202 is read with unit 3.
		m_savedTrajectoryVelocity =
				MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 203,
						m_trajectorySpeedUnits);
		m_savedTrajectoryAccel =
				MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 204,
						m_trajectoryAccelDecelUnits);
		m_savedTrajectoryDecel =
				MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 205,
						m_trajectoryAccelDecelUnits);
		m_savedTrajectoryPosition =
				MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 202,
						(short) 3);

		MainApplication.progMgr.ampInUse.setWorkingDesiredState(m_desiredStateTrajectory);

		moveType = Short.toString((short) 2);
		sendParameter((short) 200, moveType, (short) 0);

		// send new params
		sendParameter((short) 202, direction, (short) 0);
		// Field texts are sent exactly as shown, in the current acceleration/deceleration and
		// speed units, after parameter 202 has received the direction string.
		sendParameter((short) 204, maxAccelTextField.getText(), m_trajectoryAccelDecelUnits);
		sendParameter((short) 205, maxDecelTextField.getText(), m_trajectoryAccelDecelUnits);
		sendParameter((short) 203, velocityLimitTextField.getText(), m_trajectorySpeedUnits);

		// send start command
		sendCommand(AmplifierCmdUtils.buildSubCommand(MainApplication.progMgr.ampInUse.getNodeId(),
				(short)MainApplication.progMgr.ampInUse.getAxisNumber(), (byte) 17,
				(short) 1, "Start move"));

	}

	void movePos() {

		if (movePosButton.isEnabled()) {
			move("1");

		}
	}

	/**
	 * Ends a jog by sending velocity 0 and another start command rather than an abort. It then
	 * clears the jog flag, enables OK, and sends back the four values saved by move. When no jog
	 * is running it returns at once, so repeated release events are harmless.
	 */
	private void moveStop() {
		if (!m_jogInProgress)
			return;

		// set velocity to 0
		sendParameter((short) 203, "0", m_trajectorySpeedUnits);
		sendCommand(AmplifierCmdUtils.buildSubCommand(MainApplication.progMgr.ampInUse.getNodeId(),
				(short)MainApplication.progMgr.ampInUse.getAxisNumber(), (byte) 17,
				(short) 1, "Start move"));

		m_jogInProgress = false;

		okButton.setEnabled(true);
		statusTextArea.setText("Ready");

		// restore parameters
		sendParameter((short) 204, m_savedTrajectoryAccel, m_trajectoryAccelDecelUnits);
		sendParameter((short) 205, m_savedTrajectoryDecel, m_trajectoryAccelDecelUnits);
		sendParameter((short) 203, m_savedTrajectoryVelocity, m_trajectorySpeedUnits);
		sendParameter((short) 202, m_savedTrajectoryPosition, (short) 3);

	}

	/**
	 * Same checks as the velocity field, but against parameter 204. Accepted text is stored raw in
	 * m_trajectoryMaxAccel, and the field is redisplayed with the acceleration/deceleration
	 * decimal places.
	 */
	private boolean maxAccelTextField_valueChanged() {
		m_inhibitGuiEvents = true;
		float disiredAccel;
		try {
			disiredAccel = MyFloat.parseUserInputFloat(maxAccelTextField.getText());
		} catch (ParseException e) {
			CmeMsgBox.displayWarningDialog(autoPhaseDialog, "Parameter Input Error", "Parameter Error");
			maxAccelTextField.setText(m_trajectoryMaxAccel);
			m_inhibitGuiEvents = false;
			return false;
		}
		if (disiredAccel < 0.0) {
			CmeMsgBox.displayWarningDialog(autoPhaseDialog, "Value is under valid range", "Parameter Error");
			maxAccelTextField.setText(m_trajectoryMaxAccel);
			m_inhibitGuiEvents = false;
			return false;
		}
		if (disiredAccel > 2.1474836E09F) {
			CmeMsgBox.displayWarningDialog(autoPhaseDialog, "Value is over valid range.", "Parameter Input Error");
			maxAccelTextField.setText(m_trajectoryMaxAccel);
			m_inhibitGuiEvents = false;
			return false;
		}

		if (!compareToTrajAccelIsOk()) {

			m_inhibitGuiEvents = false;
			return false;
		}

		m_trajectoryMaxAccel = maxAccelTextField.getText();
		maxAccelTextField.setText(MyDouble.toString(disiredAccel, m_trajectoryAccelDecelDecimalPlaces));
		m_inhibitGuiEvents = false;
		return true;
	}

	/**
	 * The limit is parameter 204, parsed as a float and widened to double; the warning shows it
	 * with the acceleration/deceleration unit string. For example, with a limit of 50, an entry of
	 * 60 shows the warning and restores m_trajectoryMaxAccel.
	 */
	private boolean compareToTrajAccelIsOk() {
		double accel =
				MyFloat.parseFloat(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 204,
						m_trajectoryAccelDecelUnits));

		try {
			MyFloat.parseUserInputFloat(maxAccelTextField.getText());
		} catch (ParseException e) {
			m_inhibitGuiEvents = true;
			CmeMsgBox.displayWarningDialog(autoPhaseDialog, "Parameter Input Error", "Parameter Error");
			maxAccelTextField.setText(m_trajectoryMaxAccel);
			m_inhibitGuiEvents = false;
			return false;
		}

		if (MyFloat.parseFloat(maxAccelTextField.getText()) > (accel)) {
			m_inhibitGuiEvents = true;
			CmeMsgBox.displayWarningDialog(autoPhaseDialog, (("The max acceleration entered exceeds the \n"
					+ "Max Accel. " + accel) + " ") + m_trajectoryAccelDecelUnitsString + " "
					+ "set in Trajectory Limits.", "Parameter Warning");
			maxAccelTextField.setText(m_trajectoryMaxAccel);
			m_inhibitGuiEvents = false;
			return false;
		}
		return true;
	}

	/**
	 * Mirror of the acceleration handler, using parameter 205 and m_trajectoryMaxDecel.
	 */
	private boolean maxDecelTextField_valueChanged() {
		m_inhibitGuiEvents = true;
		float disiredDecel;
		try {
			disiredDecel = MyFloat.parseUserInputFloat(maxDecelTextField.getText());
		} catch (ParseException e) {
			CmeMsgBox.displayWarningDialog(autoPhaseDialog, "Parameter Input Error", "Parameter Error");
			maxDecelTextField.setText(m_trajectoryMaxDecel);
			m_inhibitGuiEvents = false;
			return false;
		}
		if (disiredDecel < 0.0) {
			CmeMsgBox.displayWarningDialog(autoPhaseDialog, "Value is under valid range", "Parameter Error");
			maxDecelTextField.setText(m_trajectoryMaxDecel);
			m_inhibitGuiEvents = false;
			return false;
		}
		if (disiredDecel > 2.1474836E09F) {
			CmeMsgBox.displayWarningDialog(autoPhaseDialog, "Value is over valid range.", "Parameter Input Error");
			maxDecelTextField.setText(m_trajectoryMaxDecel);
			m_inhibitGuiEvents = false;
			return false;
		}

		if (!compareToTrajDecelIsOk()) {

			m_inhibitGuiEvents = false;
			return false;
		}
		m_trajectoryMaxDecel = maxDecelTextField.getText();
		maxDecelTextField.setText(MyDouble.toString(disiredDecel, m_trajectoryAccelDecelDecimalPlaces));
		m_inhibitGuiEvents = false;
		return true;
	}

	/**
	 * Same comparison as compareToTrajAccelIsOk, for the deceleration field against parameter 205.
	 */
	private boolean compareToTrajDecelIsOk() {
		float decel =
				MyFloat.parseFloat(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 205,
						m_trajectoryAccelDecelUnits));

		try {
			MyFloat.parseUserInputFloat(maxDecelTextField.getText());
		} catch (ParseException e) {
			m_inhibitGuiEvents = true;
			CmeMsgBox.displayWarningDialog(autoPhaseDialog, "Parameter Input Error", "Parameter Error");
			maxDecelTextField.setText(m_trajectoryMaxDecel);
			m_inhibitGuiEvents = false;
			return false;
		}

		if (MyFloat.parseFloat(maxDecelTextField.getText()) > (decel)) {
			m_inhibitGuiEvents = true;
			CmeMsgBox.displayWarningDialog(autoPhaseDialog, (("The max deceleration entered exceeds the \n"
					+ "Max Decel. " + decel) + " ") + m_trajectoryAccelDecelUnitsString + " "
					+ "set in Trajectory Limits.", "Parameter Warning");
			maxDecelTextField.setText(m_trajectoryMaxDecel);
			m_inhibitGuiEvents = false;
			return false;
		}
		return true;
	}

	/**
	 * Sends parameter 78 as "1" when checked or "0" otherwise, immediately on each click, and
	 * resets the status line to Ready.
	 */
	void invertMotorCheckBox_actionPerformed() {
		statusTextArea.setText("Ready");
		if (invertMotorCheckBox.isSelected()) {
			m_motorWiring = 1;
		} else {
			m_motorWiring = 0;
		}
		sendParameter((short) 78, Short.toString(m_motorWiring), (short) 0);

	}

	/**
	 * Stops polling and clears the queued sends in sendList, so nothing further is sent to the
	 * drive after a communication error.
	 */
	protected void commErrorOccurred() {
		stopMonitorTimer();
		sendList.clear();
	}

}
