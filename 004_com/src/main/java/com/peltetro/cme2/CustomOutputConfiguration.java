/*
 * Shows a dialog in which the user picks which events set one output pin, whether that pin
 * latches, and whether it is active high or low. When it is shown, it reads the OutputPin stored
 * locally on MainApplication.progMgr.ampInUse for the parameter id given at construction. It
 * copies that value's event mask and configuration word into two working fields and ticks one
 * check box for each mask bit. Each check box handler then sets or clears only its own bit in the
 * working mask. Polarity is read from the radio buttons only when OK is pressed, and OK then sends
 * a new OutputPin built from the working fields. Observers and key listeners added in show are
 * removed in dispose, so the two calls belong together.
 */
package com.peltetro.cme2;

import com.peltetro.util.Utility;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;

/**
 * Extends CME2Dialog, from which it uses okButton, cancelButton, m_inhibitGuiEvents,
 * sendParameter, the two observers and the key listener helpers. The fields below hold the
 * widgets, the working copies of the pin parameter, and the latch state seen when show ran.
 */
public class CustomOutputConfiguration extends CME2Dialog {
	/**
	 * Created in jbInit rather than here, so it stays null until jbInit has run. Both show and
	 * dispose read its components, so they rely on jbInit having succeeded.
	 */
	JScrollPane eventScrollPane = null;
	JPanel eventListPanel = new JPanel();
	JCheckBox shortCircuitCheckBox = new JCheckBox();
	JCheckBox ampOverTempCheckBox = new JCheckBox();
	JCheckBox overVoltageCheckBox = new JCheckBox();
	JCheckBox underVoltageCheckBox = new JCheckBox();
	JCheckBox motorOverTempCheckBox = new JCheckBox();
	JCheckBox feedbackErrorCheckBox = new JCheckBox();
	JCheckBox motorPhasingErrorCheckBox = new JCheckBox();
	JCheckBox currentLimitedCheckBox = new JCheckBox();
	JCheckBox voltageLimitedCheckBox = new JCheckBox();
	JCheckBox positiveLimitSwitchCheckBox = new JCheckBox();
	JCheckBox negativeLimitSwitchCheckBox = new JCheckBox();
	JCheckBox hardwareDisabledCheckBox = new JCheckBox();
	JCheckBox softwareDisableCheckBox = new JCheckBox();
	JCheckBox attemptToStopMotorCheckBox = new JCheckBox();
	JCheckBox motorBrakeCheckBox = new JCheckBox();
	JCheckBox pwmDisabledCheckBox = new JCheckBox();
	JCheckBox positveSoftwareLimitCheckBox = new JCheckBox();
	JCheckBox negativeSoftwareLimitCheckBox = new JCheckBox();
	JCheckBox followingErrorCheckBox = new JCheckBox();
	JCheckBox followingWarningCheckBox = new JCheckBox();
	JCheckBox velocityLimitCheckBox = new JCheckBox();
	JCheckBox accelLimitReachedCheckBox = new JCheckBox();
	JCheckBox positionOutsideWindowCheckBox = new JCheckBox();
	JCheckBox homeSwitchActiveCheckBox = new JCheckBox();
	JButton helpButton = new JButton();
	JCheckBox latchOutputCheckBox = new JCheckBox();
	/**
	 * Latch state as loaded from the parameter at the moment show ran. okButton_actionPerformed
	 * compares the current box against it, so the extra send happens only on a change from
	 * unlatched to latched.
	 */
	boolean m_savedOuputLatched = false;
	JButton clearButton = new JButton();
	JCheckBox settledCheckBox = new JCheckBox();
	JCheckBox phaseNotInitializedCheckBox = new JCheckBox();
	JCheckBox positionWrappedCheckBox = new JCheckBox();
	/**
	 * Parameter id of the pin being edited. It is used both to read the current OutputPin and to
	 * send the edited one.
	 */
	private short m_paramId;
	/**
	 * Working copy of the pin's event mask, where bit n is set when the box mapped to bit n is
	 * selected. For example, 0x5 means Short Circuit (bit 0) and Over Voltage (bit 2). Bits read
	 * from the parameter that have no visible box are kept and sent back as they were.
	 */
	private int m_localOutputPinMask;
	/**
	 * Working copy of the pin's configuration word. Bit 0 (0x01) is the latch flag and bit 8
	 * (0x100) is set for active high. Every other bit is carried through from the loaded parameter
	 * unchanged.
	 */
	private short m_localOutputPinConfig;
	private JPanel jPanel1 = new JPanel();
	private GridBagLayout gridBagLayout3 = new GridBagLayout();
	private JCheckBox velocityOutsideOfWindowCheckBox = new JCheckBox();
	private GridBagLayout gridBagLayout1 = new GridBagLayout();
	/**
	 * Non-modal help dialog owned by this one. It is built once in the constructor and packed,
	 * placed and shown again on each Help click.
	 */
	private CustomConfigHelp customConfigHelp;
	JCheckBox ampFaultCheckBox = new JCheckBox();
	JRadioButton highRadioButton = new JRadioButton();
	JRadioButton lowRadioButton = new JRadioButton();
	/**
	 * Holds the two polarity buttons, so selecting one deselects the other.
	 */
	protected ButtonGroup buttonGroup1 = new ButtonGroup();
	GridBagLayout gridBagLayout2 = new GridBagLayout();

	/**
	 * Builds and lays out the widgets once. Reading the parameter is left to show, so each showing
	 * reflects the value stored at that time.
	 */
	public CustomOutputConfiguration(Frame frame, String title, boolean modal, short paramId) {
		super(frame, title, modal);
		m_paramId = paramId;
		customConfigHelp = new CustomConfigHelp(this, "CME 2 Help", false);
		// Any exception from jbInit or pack is printed and swallowed. The dialog still exists
		// afterwards but may be only partly built, with eventScrollPane possibly still null.
		try {
			jbInit();
			pack();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * No-argument form: no owner frame, an empty title, non-modal, and parameter id 0.
	 */
	public CustomOutputConfiguration() {
		this(null, "", false, (short) 0);
	}

	/**
	 * Runs super.jbInit first, and the inherited okButton and cancelButton are placed into jPanel1
	 * near the end of this method. Every event box gets an action listener that forwards to its
	 * bit handler. Most boxes also get a focus listener that scrolls them into view.
	 */
	protected void jbInit() throws Exception {
		super.jbInit();
		setTitle("Event Triggered Output");
		// Wraps eventListPanel so the column of event rows scrolls in either direction whenever it
		// outgrows the 280 by 245 viewport set below.
		eventScrollPane = new JScrollPane(eventListPanel, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
				JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		eventListPanel.setLayout(gridBagLayout1);

		// The content pane holds a single child, jPanel1, which carries the scroll pane and every
		// button.
		getContentPane().setLayout(gridBagLayout3);
		shortCircuitCheckBox.setText("Short Circuit");
		shortCircuitCheckBox.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				shortCircuitCheckBox_actionPerformed(e);
			}
		});
		// getBounds is in eventListPanel coordinates because the box is a direct child of that
		// panel, which is what scrollWindow needs. Tabbing onto a row outside the viewport
		// therefore scrolls it into sight.
		shortCircuitCheckBox.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent e) {
				scrollWindow(shortCircuitCheckBox.getBounds());
			}
		});
		shortCircuitCheckBox.setBackground(Color.white);
		ampOverTempCheckBox.setText("Amp Over Temperature");
		ampOverTempCheckBox.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				ampOverTempCheckBox_actionPerformed(e);
			}
		});
		ampOverTempCheckBox.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent e) {
				scrollWindow(ampOverTempCheckBox.getBounds());
			}
		});
		ampOverTempCheckBox.setBackground(Color.white);
		overVoltageCheckBox.setText("Over Voltage");
		overVoltageCheckBox.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				overVoltageCheckBox_actionPerformed(e);
			}
		});
		overVoltageCheckBox.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent e) {
				scrollWindow(overVoltageCheckBox.getBounds());
			}
		});
		overVoltageCheckBox.setBackground(Color.white);
		underVoltageCheckBox.setText("Under Voltage");
		underVoltageCheckBox.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				underVoltageCheckBox_actionPerformed(e);
			}
		});
		underVoltageCheckBox.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent e) {
				scrollWindow(underVoltageCheckBox.getBounds());
			}
		});
		underVoltageCheckBox.setBackground(Color.white);
		motorOverTempCheckBox.setText("Motor Over Temperature");
		motorOverTempCheckBox.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				motorOverTempCheckBox_actionPerformed(e);
			}
		});
		motorOverTempCheckBox.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent e) {
				scrollWindow(motorOverTempCheckBox.getBounds());
			}
		});
		motorOverTempCheckBox.setBackground(Color.white);
		feedbackErrorCheckBox.setText("Feedback Error");
		feedbackErrorCheckBox.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				feedbackErrorCheckBox_actionPerformed(e);
			}
		});
		feedbackErrorCheckBox.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent e) {
				scrollWindow(feedbackErrorCheckBox.getBounds());
			}
		});
		feedbackErrorCheckBox.setBackground(Color.white);
		motorPhasingErrorCheckBox.setText("Motor Phasing Error");
		motorPhasingErrorCheckBox.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				motorPhasingErrorCheckBox_actionPerformed(e);
			}
		});
		motorPhasingErrorCheckBox.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent e) {
				scrollWindow(motorPhasingErrorCheckBox.getBounds());
			}
		});
		motorPhasingErrorCheckBox.setBackground(Color.white);
		currentLimitedCheckBox.setText("Current Limited");
		currentLimitedCheckBox.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				currentLimitedCheckBox_actionPerformed(e);
			}
		});
		currentLimitedCheckBox.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent e) {
				scrollWindow(currentLimitedCheckBox.getBounds());
			}
		});
		currentLimitedCheckBox.setBackground(Color.white);
		voltageLimitedCheckBox.setText("Voltage Limited");
		voltageLimitedCheckBox.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				voltageLimitedCheckBox_actionPerformed(e);
			}
		});
		voltageLimitedCheckBox.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent e) {
				scrollWindow(voltageLimitedCheckBox.getBounds());
			}
		});
		voltageLimitedCheckBox.setBackground(Color.white);
		positiveLimitSwitchCheckBox.setText("Positive Limit Switch");
		positiveLimitSwitchCheckBox.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				positiveLimitSwitchCheckBox_actionPerformed(e);
			}
		});
		positiveLimitSwitchCheckBox.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent e) {
				scrollWindow(positiveLimitSwitchCheckBox.getBounds());
			}
		});
		positiveLimitSwitchCheckBox.setBackground(Color.white);
		negativeLimitSwitchCheckBox.setText("Negative Limit Switch");
		negativeLimitSwitchCheckBox.setAutoscrolls(true);
		negativeLimitSwitchCheckBox.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				negativeLimitSwitchCheckBox_actionPerformed(e);
			}
		});
		negativeLimitSwitchCheckBox.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent e) {
				scrollWindow(negativeLimitSwitchCheckBox.getBounds());
			}
		});
		negativeLimitSwitchCheckBox.setBackground(Color.white);
		hardwareDisabledCheckBox.setText("Amp Disabled by Hardware");
		hardwareDisabledCheckBox.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				hardwareDisabledCheckBox_actionPerformed(e);
			}
		});
		hardwareDisabledCheckBox.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent e) {
				scrollWindow(hardwareDisabledCheckBox.getBounds());
			}
		});
		hardwareDisabledCheckBox.setBackground(Color.white);
		softwareDisableCheckBox.setText("Amp Disabled by Software");
		softwareDisableCheckBox.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				softwareDisableCheckBox_actionPerformed(e);
			}
		});
		softwareDisableCheckBox.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent e) {
				scrollWindow(softwareDisableCheckBox.getBounds());
			}
		});
		softwareDisableCheckBox.setBackground(Color.white);
		attemptToStopMotorCheckBox.setText("Attempting to Stop Motor");
		attemptToStopMotorCheckBox.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				attemptToStopMotorCheckBox_actionPerformed(e);
			}
		});
		attemptToStopMotorCheckBox.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent e) {
				scrollWindow(attemptToStopMotorCheckBox.getBounds());
			}
		});
		attemptToStopMotorCheckBox.setBackground(Color.white);
		motorBrakeCheckBox.setText("Motor Brake Active");
		motorBrakeCheckBox.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				motorBrakeCheckBox_actionPerformed(e);
			}
		});
		motorBrakeCheckBox.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent e) {
				scrollWindow(motorBrakeCheckBox.getBounds());
			}
		});
		motorBrakeCheckBox.setBackground(Color.white);
		pwmDisabledCheckBox.setText("PWM Outputs Disabled");
		pwmDisabledCheckBox.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				pwmDisabledCheckBox_actionPerformed(e);
			}
		});
		pwmDisabledCheckBox.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent e) {
				scrollWindow(pwmDisabledCheckBox.getBounds());
			}
		});
		pwmDisabledCheckBox.setBackground(Color.white);
		positveSoftwareLimitCheckBox.setText("Positive Software Limit");
		positveSoftwareLimitCheckBox.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				positveSoftwareLimitCheckBox_actionPerformed(e);
			}
		});
		positveSoftwareLimitCheckBox.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent e) {
				scrollWindow(positveSoftwareLimitCheckBox.getBounds());
			}
		});
		positveSoftwareLimitCheckBox.setBackground(Color.white);
		negativeSoftwareLimitCheckBox.setText("Negative Software Limit");
		negativeSoftwareLimitCheckBox.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent e) {
				scrollWindow(negativeSoftwareLimitCheckBox.getBounds());
			}
		});
		negativeSoftwareLimitCheckBox.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				negativeSoftwareLimitCheckBox_actionPerformed(e);
			}
		});
		negativeSoftwareLimitCheckBox.setBackground(Color.white);
		followingErrorCheckBox.setText("Following Error");
		followingErrorCheckBox.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				followingErrorCheckBox_actionPerformed(e);
			}
		});
		followingErrorCheckBox.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent e) {
				scrollWindow(followingErrorCheckBox.getBounds());
			}
		});
		followingErrorCheckBox.setBackground(Color.white);
		followingWarningCheckBox.setText("Following Warning");
		followingWarningCheckBox.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				followingWarningCheckBox_actionPerformed(e);
			}
		});
		followingWarningCheckBox.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent e) {
				scrollWindow(followingWarningCheckBox.getBounds());
			}
		});
		followingWarningCheckBox.setBackground(Color.white);
		velocityLimitCheckBox.setText("Velocity Limited");
		velocityLimitCheckBox.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				velocityLimitCheckBox_actionPerformed(e);
			}
		});
		velocityLimitCheckBox.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent e) {
				scrollWindow(velocityLimitCheckBox.getBounds());
			}
		});
		velocityLimitCheckBox.setBackground(Color.white);
		accelLimitReachedCheckBox.setText("Acceleration Limited");
		accelLimitReachedCheckBox.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				accelLimitReachedCheckBox_actionPerformed(e);
			}
		});
		accelLimitReachedCheckBox.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent e) {
				scrollWindow(accelLimitReachedCheckBox.getBounds());
			}
		});
		accelLimitReachedCheckBox.setBackground(Color.white);
		positionOutsideWindowCheckBox.setText("Pos Outside of Tracking Window");
		positionOutsideWindowCheckBox.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				positionOutsideWindowCheckBox_actionPerformed(e);
			}
		});
		positionOutsideWindowCheckBox.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent e) {
				scrollWindow(positionOutsideWindowCheckBox.getBounds());
			}
		});
		positionOutsideWindowCheckBox.setBackground(Color.white);
		homeSwitchActiveCheckBox.setText("Home Switch Active");
		homeSwitchActiveCheckBox.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				homeSwitchActiveCheckBox_actionPerformed(e);
			}
		});
		homeSwitchActiveCheckBox.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent e) {
				scrollWindow(homeSwitchActiveCheckBox.getBounds());
			}
		});
		homeSwitchActiveCheckBox.setBackground(Color.white);
		eventScrollPane.getViewport().setBackground(SystemColor.control);
		eventScrollPane.setBorder(BorderFactory.createEtchedBorder());
		// Minimum and preferred sizes are pinned to the same value, so GridBagLayout will not
		// squeeze the scroll pane below 280 by 245 when jPanel1 is short of space.
		eventScrollPane.setMinimumSize(new Dimension(280, 245));
		eventScrollPane.setPreferredSize(new Dimension(280, 245));
		eventListPanel.setBackground(Color.white);
		helpButton.setText("Help");
		helpButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				helpButton_actionPerformed(e);
			}
		});
		latchOutputCheckBox.setText("Latch Output");
		latchOutputCheckBox.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				latchOutputCheckBox_actionPerformed(e);
			}
		});
		latchOutputCheckBox.setMnemonic('L');
		clearButton.setMnemonic('C');
		clearButton.setText("Clear");
		clearButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				clearButton_actionPerformed(e);
			}
		});
		settledCheckBox.setBackground(Color.white);
		settledCheckBox.setMnemonic('0');
		settledCheckBox.setText("In Motion");
		settledCheckBox.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				settledCheckBox_actionPerformed(e);
			}
		});
		settledCheckBox.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent e) {
				scrollWindow(settledCheckBox.getBounds());
			}
		});
		// jPanel1 is held at 400 by 301 as both its minimum and preferred size, and the content
		// pane adds 44 pixels of internal height to it further down.
		jPanel1.setLayout(gridBagLayout2);
		jPanel1.setMinimumSize(new Dimension(400, 301));
		jPanel1.setPreferredSize(new Dimension(400, 301));
		velocityOutsideOfWindowCheckBox.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				velocityOutsideOfWindowCheckBox_actionPerformed(e);
			}
		});
		velocityOutsideOfWindowCheckBox.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent e) {
				scrollWindow(velocityOutsideOfWindowCheckBox.getBounds());
			}
		});
		velocityOutsideOfWindowCheckBox.setText("Vel Outside of Tracking Window");
		velocityOutsideOfWindowCheckBox.setMnemonic('0');
		velocityOutsideOfWindowCheckBox.setBackground(Color.white);
		phaseNotInitializedCheckBox.setBackground(Color.white);
		phaseNotInitializedCheckBox.setText("Phase not Initialized");
		// This handler and the Position has Wrapped handler take no event argument, since each
		// only reads its own box's selection.
		phaseNotInitializedCheckBox.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				phaseNotInitializedCheckBox_actionPerformed();
			}
		});
		phaseNotInitializedCheckBox.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent e) {
				scrollWindow(phaseNotInitializedCheckBox.getBounds());
			}
		});
		positionWrappedCheckBox.setBackground(Color.white);
		positionWrappedCheckBox.setText("Position has Wrapped");
		positionWrappedCheckBox.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				positionWrappedCheckBox_actionPerformed();
			}
		});
		positionWrappedCheckBox.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent e) {
				scrollWindow(positionWrappedCheckBox.getBounds());
			}
		});
		// Amplifier Fault sits on row 0 at the top of the list. Unlike the other rows, it has no
		// focus listener to scroll it.
		ampFaultCheckBox.setBackground(Color.white);
		ampFaultCheckBox.setText("Amplifier Fault");
		ampFaultCheckBox.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				ampFaultCheckBox_actionPerformed(e);
			}
		});
		// The polarity buttons have no listeners. Their state is only read when OK is pressed,
		// where it becomes bit 8 of the config word.
		highRadioButton.setText("Output Active High");
		highRadioButton.setMnemonic('O');
		lowRadioButton.setText("Output Active Low");
		lowRadioButton.setMnemonic('A');
		// Row order comes from gridy, not from the order of the add calls. It runs from Amplifier
		// Fault on row 0 to Phase not Initialized on row 28, and it differs from the mask bit
		// order: Short Circuit, bit 0, sits on row 7.
		eventListPanel.add(phaseNotInitializedCheckBox,
				new GridBagConstraints(0, 28, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
						new Insets(0, 4, 5, 0), 0, 0));
		eventListPanel.add(velocityOutsideOfWindowCheckBox,
				new GridBagConstraints(0, 27, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
						new Insets(0, 4, 0, 166), 0, 0));
		eventListPanel.add(settledCheckBox, new GridBagConstraints(0, 26, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(0, 4, 0, 325), 0, 0));
		eventListPanel.add(homeSwitchActiveCheckBox, new GridBagConstraints(0, 25, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 4, 0, 243), 0, 0));
		eventListPanel.add(positionOutsideWindowCheckBox, new GridBagConstraints(0, 24, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 4, 0, 162), 0, 0));
		eventListPanel.add(accelLimitReachedCheckBox, new GridBagConstraints(0, 23, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 4, 0, 213), 0, 0));
		eventListPanel.add(velocityLimitCheckBox, new GridBagConstraints(0, 22, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(0, 4, 0, 239), 0, 0));
		eventListPanel.add(positionWrappedCheckBox, new GridBagConstraints(0, 21, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(0, 4, 0, 0), 0, 0));
		eventListPanel.add(followingWarningCheckBox, new GridBagConstraints(0, 20, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 4, 0, 261), 0, 0));
		eventListPanel.add(followingErrorCheckBox, new GridBagConstraints(0, 19, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(0, 4, 0, 280), 0, 0));
		eventListPanel.add(negativeSoftwareLimitCheckBox, new GridBagConstraints(0, 18, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 4, 0, 178), 0, 0));
		eventListPanel.add(positveSoftwareLimitCheckBox, new GridBagConstraints(0, 17, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 4, 0, 183), 0, 0));
		eventListPanel.add(pwmDisabledCheckBox, new GridBagConstraints(0, 16, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(0, 4, 0, 236), 0, 0));
		eventListPanel.add(motorBrakeCheckBox, new GridBagConstraints(0, 15, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(0, 4, 0, 247), 0, 0));
		eventListPanel.add(attemptToStopMotorCheckBox, new GridBagConstraints(0, 14, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 4, 0, 227), 0, 0));
		eventListPanel.add(softwareDisableCheckBox, new GridBagConstraints(0, 13, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(0, 4, 0, 196), 0, 0));
		eventListPanel.add(hardwareDisabledCheckBox, new GridBagConstraints(0, 12, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 4, 0, 190), 0, 0));
		eventListPanel.add(negativeLimitSwitchCheckBox, new GridBagConstraints(0, 11, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 4, 0, 212), 0, 0));
		eventListPanel.add(positiveLimitSwitchCheckBox, new GridBagConstraints(0, 10, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 4, 0, 217), 0, 0));
		eventListPanel.add(voltageLimitedCheckBox, new GridBagConstraints(0, 9, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(0, 4, 0, 239), 0, 0));
		eventListPanel.add(currentLimitedCheckBox, new GridBagConstraints(0, 8, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(0, 4, 0, 239), 0, 0));
		eventListPanel.add(shortCircuitCheckBox, new GridBagConstraints(0, 7, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(0, 4, 0, 240), 0, 0));
		eventListPanel.add(overVoltageCheckBox, new GridBagConstraints(0, 6, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(0, 4, 0, 294), 0, 0));
		eventListPanel.add(underVoltageCheckBox, new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(0, 4, 0, 285), 0, 0));
		eventListPanel.add(feedbackErrorCheckBox, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(0, 4, 0, 249), 0, 0));
		eventListPanel.add(motorOverTempCheckBox, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(0, 4, 0, 231), 0, 0));
		eventListPanel.add(motorPhasingErrorCheckBox, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 4, 0, 254), 0, 0));
		eventListPanel.add(ampOverTempCheckBox, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(0, 4, 0, 135), 0, 0));
		eventListPanel.add(ampFaultCheckBox, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(0, 4, 0, 0), 0, 0));
		// jPanel1 takes cell (0,0) of the content pane, spanning two rows, with an internal
		// vertical padding (ipady) of 44 pixels.
		getContentPane().add(jPanel1, new GridBagConstraints(0, 0, 1, 2, 0.0, 0.0, GridBagConstraints.CENTER,
				GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 44));
		// Latch Output and Clear sit in columns 3 and 4 to the right of the scroll pane, on rows 0
		// and 1. The large bottom inset on Clear keeps it high in its cell.
		jPanel1.add(latchOutputCheckBox, new GridBagConstraints(3, 0, 2, 1, 0.0, 0.0, GridBagConstraints.CENTER,
				GridBagConstraints.NONE, new Insets(26, 0, 0, 7), 0, 0));
		jPanel1.add(clearButton, new GridBagConstraints(4, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
				GridBagConstraints.NONE, new Insets(23, 12, 146, 40), 0, 0));
		jPanel1.add(highRadioButton, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
				GridBagConstraints.NONE, new Insets(10, 10, 0, 0), 0, 0));
		jPanel1.add(helpButton, new GridBagConstraints(4, 3, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
				GridBagConstraints.NONE, new Insets(11, 15, 21, 37), 4, 0));
		jPanel1.add(lowRadioButton, new GridBagConstraints(1, 2, 2, 1, 0.0, 0.0, GridBagConstraints.CENTER,
				GridBagConstraints.NONE, new Insets(11, 0, 0, 0), 10, 0));
		// Only the scroll pane has non-zero weights and BOTH fill, so it alone absorbs spare space
		// in jPanel1. It spans columns 0 to 2 and rows 0 to 1.
		jPanel1.add(eventScrollPane, new GridBagConstraints(0, 0, 3, 2, 1.0, 1.0, GridBagConstraints.CENTER,
				GridBagConstraints.BOTH, new Insets(4, 3, 0, 0), 0, 0));
		// Row 3 holds OK across columns 0 and 1, Cancel in column 2 and Help in column 4. OK's
		// 143-pixel left inset pushes it rightward toward Cancel.
		jPanel1.add(cancelButton, new GridBagConstraints(2, 3, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
				GridBagConstraints.NONE, new Insets(11, 12, 21, 0), 0, 0));
		jPanel1.add(okButton, new GridBagConstraints(0, 3, 2, 1, 0.0, 0.0, GridBagConstraints.CENTER,
				GridBagConstraints.NONE, new Insets(11, 143, 21, 0), 0, 0));
		eventListPanel.setAutoscrolls(true);
		// Once both buttons are in the group, selecting one deselects the other. readAllParameters
		// then selects exactly one of them from bit 8.
		buttonGroup1.add(highRadioButton);
		buttonGroup1.add(lowRadioButton);
	}

	/**
	 * The order of steps matters here. It reloads the widgets from the stored parameter, attaches
	 * observers to the amplifier in use, and hides events that amplifier does not offer. It then
	 * records the loaded latch state and attaches key listeners before the window becomes visible.
	 * dispose removes the observers and listeners added here.
	 */
	public void show() {
		// Must run before m_savedOuputLatched is captured below, because that capture depends on
		// latchOutputCheckBox already showing the value just read.
		readAllParameters();
		MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier.addObserver(cmdCompleteObsrv);
		MainApplication.progMgr.ampInUse.refreshScreenObservable().addObserver(refreshScreenObsrv);
		okButton.requestFocus();
		// getAvailableEvents returns a bit set laid out the same way as the pin mask, so one bit
		// position selects the same event in both.
		setVisibleEvents(MainApplication.progMgr.ampInUse.features.getAvailableEvents());
		m_savedOuputLatched = latchOutputCheckBox.isSelected();
		// getComponents returns only direct children, so each of the four containers is passed in
		// separately. dispose removes listeners from the same four arrays.
		addKeyListeners(getContentPane().getComponents());
		addKeyListeners(eventListPanel.getComponents());
		addKeyListeners(eventScrollPane.getComponents());
		addKeyListeners(jPanel1.getComponents());
		super.show();
	}

	/**
	 * Shows a box only when its bit is set in availEvents, using the same bit for each box as
	 * setupCheckBoxes. For example, 0x3 leaves only Short Circuit and Amp Over Temperature
	 * visible. GridBagLayout skips invisible components, so hidden rows take no space. Visibility
	 * does not change selection, so a hidden box keeps its mask bit.
	 */
	private void setVisibleEvents(int availEvents) {
		shortCircuitCheckBox.setVisible((availEvents & 0x1) == 0x1);
		ampOverTempCheckBox.setVisible((availEvents & 0x2) == 0x2);
		overVoltageCheckBox.setVisible((availEvents & 0x4) == 0x4);
		underVoltageCheckBox.setVisible((availEvents & 0x8) == 0x8);
		motorOverTempCheckBox.setVisible((availEvents & 0x10) == 0x10);
		feedbackErrorCheckBox.setVisible((availEvents & 0x20) == 0x20);
		motorPhasingErrorCheckBox.setVisible((availEvents & 0x40) == 0x40);
		currentLimitedCheckBox.setVisible((availEvents & 0x80) == 0x80);
		voltageLimitedCheckBox.setVisible((availEvents & 0x100) == 0x100);
		positiveLimitSwitchCheckBox.setVisible((availEvents & 0x200) == 0x200);
		negativeLimitSwitchCheckBox.setVisible((availEvents & 0x400) == 0x400);
		hardwareDisabledCheckBox.setVisible((availEvents & 0x800) == 0x800);
		softwareDisableCheckBox.setVisible((availEvents & 0x1000) == 0x1000);
		attemptToStopMotorCheckBox.setVisible((availEvents & 0x2000) == 0x2000);
		motorBrakeCheckBox.setVisible((availEvents & 0x4000) == 0x4000);
		pwmDisabledCheckBox.setVisible((availEvents & 0x8000) == 0x8000);
		positveSoftwareLimitCheckBox.setVisible((availEvents & 0x10000) == 0x10000);
		negativeSoftwareLimitCheckBox.setVisible((availEvents & 0x20000) == 0x20000);
		followingErrorCheckBox.setVisible((availEvents & 0x40000) == 0x40000);
		followingWarningCheckBox.setVisible((availEvents & 0x80000) == 0x80000);
		velocityLimitCheckBox.setVisible((availEvents & 0x800000) == 0x800000);
		accelLimitReachedCheckBox.setVisible((availEvents & 0x1000000) == 0x1000000);
		positionOutsideWindowCheckBox.setVisible((availEvents & 0x2000000) == 0x2000000);
		homeSwitchActiveCheckBox.setVisible((availEvents & 0x4000000) == 0x4000000);
		settledCheckBox.setVisible((availEvents & 0x08000000) == 0x08000000);
		velocityOutsideOfWindowCheckBox.setVisible((availEvents & 0x10000000) == 0x10000000);
		phaseNotInitializedCheckBox.setVisible((availEvents & 0x20000000) == 0x20000000);
		// Position has Wrapped and Amplifier Fault are handled last but use bits 21 and 22. Those
		// bits lie between Following Warning at bit 19 and Velocity Limited at bit 23.
		positionWrappedCheckBox.setVisible((availEvents & 0x200000) == 0x200000);
		ampFaultCheckBox.setVisible((availEvents&0x400000) == 0x400000);
	}

	/**
	 * Each focus listener calls this with the focused box's bounds. scrollRectToVisible passes the
	 * request up the parent chain to the viewport of eventScrollPane, which then scrolls.
	 */
	private void scrollWindow(Rectangle r) {
		eventListPanel.scrollRectToVisible(r);
	}

	/**
	 * Reverses show: it detaches both observers from the amplifier in use and the key listeners
	 * from the same four component arrays, then disposes the window. okButton_actionPerformed also
	 * ends here, so an OK click cleans up the same way.
	 */
	public void dispose() {
		MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier.deleteObserver(cmdCompleteObsrv);
		MainApplication.progMgr.ampInUse.refreshScreenObservable().deleteObserver(refreshScreenObsrv);
		removeKeyListeners(getContentPane().getComponents());
		removeKeyListeners(eventListPanel.getComponents());
		removeKeyListeners(jPanel1.getComponents());
		removeKeyListeners(eventScrollPane.getComponents());
		super.dispose();
	}

	void helpButton_actionPerformed(ActionEvent e) {
		// Packed first, so getSize returns the help dialog's laid-out size. getCenterScreenLoc
		// needs that size, together with this dialog's size and location, to place the help
		// dialog.
		customConfigHelp.pack();
		customConfigHelp.setLocation(Utility.getCenterScreenLoc(this.getSize(), customConfigHelp.getSize(),
				this.getLocation()));
		customConfigHelp.show();

	}

	/**
	 * Each bit handler sets its bit in m_localOutputPinMask when the box becomes selected and
	 * clears it when the box is deselected, leaving every other bit as it was. Amplifier Fault
	 * uses bit 22 (0x400000), the same bit setupCheckBoxes and setVisibleEvents test.
	 */
	void ampFaultCheckBox_actionPerformed(ActionEvent e) {
		if (ampFaultCheckBox.isSelected())
			m_localOutputPinMask |= (0x1 << 22);
		else
			m_localOutputPinMask &= ~(0x1 << 22);
	}

	/**
	 * The In Motion box maps to bit 27, 0x08000000.
	 */
	void settledCheckBox_actionPerformed(ActionEvent e) {
		if (settledCheckBox.isSelected())
			m_localOutputPinMask |= (0x1 << 27);
		else
			m_localOutputPinMask &= ~(0x1 << 27);
	}

	/**
	 * Home Switch Active maps to bit 26, 0x04000000.
	 */
	void homeSwitchActiveCheckBox_actionPerformed(ActionEvent e) {
		if (homeSwitchActiveCheckBox.isSelected())
			m_localOutputPinMask |= (0x1 << 26);
		else
			m_localOutputPinMask &= ~(0x1 << 26);
	}

	/**
	 * Pos Outside of Tracking Window maps to bit 25, 0x02000000.
	 */
	void positionOutsideWindowCheckBox_actionPerformed(ActionEvent e) {
		if (positionOutsideWindowCheckBox.isSelected())
			m_localOutputPinMask |= (0x1 << 25);
		else
			m_localOutputPinMask &= ~(0x1 << 25);
	}

	/**
	 * Acceleration Limited maps to bit 24, 0x01000000.
	 */
	void accelLimitReachedCheckBox_actionPerformed(ActionEvent e) {
		if (accelLimitReachedCheckBox.isSelected())
			m_localOutputPinMask |= (0x1 << 24);
		else
			m_localOutputPinMask &= ~(0x1 << 24);
	}

	/**
	 * Velocity Limited maps to bit 23, 0x00800000.
	 */
	void velocityLimitCheckBox_actionPerformed(ActionEvent e) {
		if (velocityLimitCheckBox.isSelected())
			m_localOutputPinMask |= (0x1 << 23);
		else
			m_localOutputPinMask &= ~(0x1 << 23);
	}

	/**
	 * Following Warning maps to bit 19, 0x00080000.
	 */
	void followingWarningCheckBox_actionPerformed(ActionEvent e) {
		if (followingWarningCheckBox.isSelected())
			m_localOutputPinMask |= (0x1 << 19);
		else
			m_localOutputPinMask &= ~(0x1 << 19);
	}

	/**
	 * Following Error maps to bit 18, 0x00040000.
	 */
	void followingErrorCheckBox_actionPerformed(ActionEvent e) {
		if (followingErrorCheckBox.isSelected())
			m_localOutputPinMask |= (0x1 << 18);
		else
			m_localOutputPinMask &= ~(0x1 << 18);
	}

	/**
	 * Negative Software Limit maps to bit 17, 0x00020000.
	 */
	void negativeSoftwareLimitCheckBox_actionPerformed(ActionEvent e) {
		if (negativeSoftwareLimitCheckBox.isSelected()) {
			m_localOutputPinMask |= (0x1 << 17);
		} else {
			m_localOutputPinMask &= ~(0x1 << 17);
		}
	}

	/**
	 * Positive Software Limit maps to bit 16, 0x00010000.
	 */
	void positveSoftwareLimitCheckBox_actionPerformed(ActionEvent e) {
		if (positveSoftwareLimitCheckBox.isSelected()) {
			m_localOutputPinMask |= (0x1 << 16);
		} else {
			m_localOutputPinMask &= ~(0x1 << 16);
		}
	}

	/**
	 * PWM Outputs Disabled maps to bit 15, 0x8000.
	 */
	void pwmDisabledCheckBox_actionPerformed(ActionEvent e) {
		if (pwmDisabledCheckBox.isSelected()) {
			m_localOutputPinMask |= (0x1 << 15);
		} else {
			m_localOutputPinMask &= ~(0x1 << 15);
		}
	}

	/**
	 * Motor Brake Active maps to bit 14, 0x4000.
	 */
	void motorBrakeCheckBox_actionPerformed(ActionEvent e) {
		if (motorBrakeCheckBox.isSelected()) {
			m_localOutputPinMask |= (0x1 << 14);
		} else {
			m_localOutputPinMask &= ~(0x1 << 14);
		}
	}

	/**
	 * Attempting to Stop Motor maps to bit 13, 0x2000.
	 */
	void attemptToStopMotorCheckBox_actionPerformed(ActionEvent e) {
		if (attemptToStopMotorCheckBox.isSelected()) {
			m_localOutputPinMask |= (0x1 << 13);
		} else {
			m_localOutputPinMask &= ~(0x1 << 13);
		}
	}

	/**
	 * Amp Disabled by Software maps to bit 12, 0x1000.
	 */
	void softwareDisableCheckBox_actionPerformed(ActionEvent e) {
		if (softwareDisableCheckBox.isSelected()) {
			m_localOutputPinMask |= (0x1 << 12);
		} else {
			m_localOutputPinMask &= ~(0x1 << 12);
		}
	}

	/**
	 * Amp Disabled by Hardware maps to bit 11, 0x800.
	 */
	void hardwareDisabledCheckBox_actionPerformed(ActionEvent e) {
		if (hardwareDisabledCheckBox.isSelected()) {
			m_localOutputPinMask |= (0x1 << 11);
		} else {
			m_localOutputPinMask &= ~(0x1 << 11);
		}
	}

	/**
	 * Negative Limit Switch maps to bit 10, 0x400.
	 */
	void negativeLimitSwitchCheckBox_actionPerformed(ActionEvent e) {
		if (negativeLimitSwitchCheckBox.isSelected()) {
			m_localOutputPinMask |= (0x1 << 10);
		} else {
			m_localOutputPinMask &= ~(0x1 << 10);
		}
	}

	/**
	 * Positive Limit Switch maps to bit 9, 0x200.
	 */
	void positiveLimitSwitchCheckBox_actionPerformed(ActionEvent e) {
		if (positiveLimitSwitchCheckBox.isSelected()) {
			m_localOutputPinMask |= (0x1 << 9);
		} else {
			m_localOutputPinMask &= ~(0x1 << 9);
		}
	}

	/**
	 * Voltage Limited maps to bit 8, 0x100.
	 */
	void voltageLimitedCheckBox_actionPerformed(ActionEvent e) {
		if (voltageLimitedCheckBox.isSelected()) {
			m_localOutputPinMask |= (0x1 << 8);
		} else {
			m_localOutputPinMask &= ~(0x1 << 8);
		}
	}

	/**
	 * Current Limited maps to bit 7, 0x80.
	 */
	void currentLimitedCheckBox_actionPerformed(ActionEvent e) {
		if (currentLimitedCheckBox.isSelected()) {
			m_localOutputPinMask |= (0x1 << 7);
		} else {
			m_localOutputPinMask &= ~(0x1 << 7);
		}
	}

	/**
	 * From here down the masks are written as decimal values rather than shifts. 64 is bit 6,
	 * 0x40, as tested in setupCheckBoxes.
	 */
	void motorPhasingErrorCheckBox_actionPerformed(ActionEvent e) {
		if (motorPhasingErrorCheckBox.isSelected()) {
			m_localOutputPinMask |= 64;
		} else {
			m_localOutputPinMask &= ~64;
		}
	}

	/**
	 * Feedback Error uses 32, which is bit 5, 0x20.
	 */
	void feedbackErrorCheckBox_actionPerformed(ActionEvent e) {
		if (feedbackErrorCheckBox.isSelected()) {
			m_localOutputPinMask |= 32;
		} else {
			m_localOutputPinMask &= ~32;
		}
	}

	/**
	 * Motor Over Temperature uses 16, which is bit 4, 0x10.
	 */
	void motorOverTempCheckBox_actionPerformed(ActionEvent e) {
		if (motorOverTempCheckBox.isSelected()) {
			m_localOutputPinMask |= 16;
		} else {
			m_localOutputPinMask &= ~16;
		}
	}

	/**
	 * Under Voltage uses 8, which is bit 3.
	 */
	void underVoltageCheckBox_actionPerformed(ActionEvent e) {
		if (underVoltageCheckBox.isSelected()) {
			m_localOutputPinMask |= 8;
		} else {
			m_localOutputPinMask &= ~8;
		}
	}

	/**
	 * Over Voltage uses 4, which is bit 2.
	 */
	void overVoltageCheckBox_actionPerformed(ActionEvent e) {
		if (overVoltageCheckBox.isSelected()) {
			m_localOutputPinMask |= 4;
		} else {
			m_localOutputPinMask &= ~4;
		}
	}

	/**
	 * Amp Over Temperature uses 2, which is bit 1. For example, with a mask of 0x5, ticking the
	 * box gives 0x7 and unticking it returns 0x5.
	 */
	void ampOverTempCheckBox_actionPerformed(ActionEvent e) {
		if (ampOverTempCheckBox.isSelected()) {
			m_localOutputPinMask |= 2;
		} else {
			m_localOutputPinMask &= ~2;
		}
	}

	/**
	 * Short Circuit uses 1, which is bit 0.
	 */
	void shortCircuitCheckBox_actionPerformed(ActionEvent e) {
		if (shortCircuitCheckBox.isSelected())
			m_localOutputPinMask |= 1;
		else
			m_localOutputPinMask &= ~1;
	}

	/**
	 * Loads the locally stored value for m_paramId into the two working fields and the widgets.
	 * That value must be an OutputPin, or the cast throws.
	 */
	protected void readAllParameters() {
		// Raised while the widgets are set from the stored value and lowered once they all match
		// it.
		m_inhibitGuiEvents = true;
		OutputPin outputPin = (OutputPin) MainApplication.progMgr.ampInUse.getParameterLocalValue(m_paramId);

		// For example, a config word of 0x101 ticks Latch Output and selects Output Active High,
		// while 0x000 leaves the box clear and selects Output Active Low.
		m_localOutputPinConfig = outputPin.getConfigWord();
		if ((m_localOutputPinConfig & 0x01) == 0x01)
			latchOutputCheckBox.setSelected(true);
		else
			latchOutputCheckBox.setSelected(false);
		// Stored before setupCheckBoxes runs, because that method reads this field rather than the
		// OutputPin.
		m_localOutputPinMask = outputPin.getMask();
		setupCheckBoxes();
		// The two tests are complementary, so exactly one polarity button ends up selected.
		highRadioButton.setSelected((m_localOutputPinConfig & 0x100) == 0x100);
		lowRadioButton.setSelected((m_localOutputPinConfig & 0x100) == 0);
		m_inhibitGuiEvents = false;
	}

	/**
	 * Sets every event box, hidden ones included, from m_localOutputPinMask. setSelected fires no
	 * action events, so the bit handlers do not run and the mask stays as loaded.
	 * clearButton_actionPerformed reuses this after zeroing the mask.
	 */
	private void setupCheckBoxes() {
		shortCircuitCheckBox.setSelected((m_localOutputPinMask & 0x01) == 0x01);
		ampOverTempCheckBox.setSelected((m_localOutputPinMask & 0x02) == 0x02);
		overVoltageCheckBox.setSelected((m_localOutputPinMask & 0x04) == 0x04);
		underVoltageCheckBox.setSelected((m_localOutputPinMask & 0x08) == 0x08);
		motorOverTempCheckBox.setSelected((m_localOutputPinMask & 0x10) == 0x10);
		feedbackErrorCheckBox.setSelected((m_localOutputPinMask & 0x20) == 0x20);
		motorPhasingErrorCheckBox.setSelected((m_localOutputPinMask & 0x40) == 0x40);
		currentLimitedCheckBox.setSelected((m_localOutputPinMask & 0x80) == 0x80);
		voltageLimitedCheckBox.setSelected((m_localOutputPinMask & 0x100) == 0x100);
		positiveLimitSwitchCheckBox.setSelected((m_localOutputPinMask & 0x200) == 0x200);
		negativeLimitSwitchCheckBox.setSelected((m_localOutputPinMask & 0x400) == 0x400);
		hardwareDisabledCheckBox.setSelected((m_localOutputPinMask & 0x800) == 0x800);
		softwareDisableCheckBox.setSelected((m_localOutputPinMask & 0x1000) == 0x1000);
		attemptToStopMotorCheckBox.setSelected((m_localOutputPinMask & 0x2000) == 0x2000);
		motorBrakeCheckBox.setSelected((m_localOutputPinMask & 0x4000) == 0x4000);
		pwmDisabledCheckBox.setSelected((m_localOutputPinMask & 0x8000) == 0x8000);
		positveSoftwareLimitCheckBox.setSelected((m_localOutputPinMask & 0x00010000) == 0x00010000);
		negativeSoftwareLimitCheckBox.setSelected((m_localOutputPinMask & 0x00020000) == 0x00020000);
		followingErrorCheckBox.setSelected((m_localOutputPinMask & 0x00040000) == 0x00040000);
		followingWarningCheckBox.setSelected((m_localOutputPinMask & 0x00080000) == 0x00080000);
		velocityLimitCheckBox.setSelected((m_localOutputPinMask & 0x00800000) == 0x00800000);
		accelLimitReachedCheckBox.setSelected((m_localOutputPinMask & 0x01000000) == 0x01000000);
		positionOutsideWindowCheckBox.setSelected((m_localOutputPinMask & 0x02000000) == 0x02000000);
		homeSwitchActiveCheckBox.setSelected((m_localOutputPinMask & 0x04000000) == 0x04000000);
		settledCheckBox.setSelected((m_localOutputPinMask & 0x08000000) == 0x08000000);
		velocityOutsideOfWindowCheckBox.setSelected((m_localOutputPinMask & 0x10000000) == 0x10000000);
		phaseNotInitializedCheckBox.setSelected((m_localOutputPinMask & 0x20000000) == 0x20000000);
		positionWrappedCheckBox.setSelected((m_localOutputPinMask & 0x200000) == 0x200000);
		ampFaultCheckBox.setSelected((m_localOutputPinMask & 0x400000) == 0x400000);
	}

	/**
	 * Commits the edits. It folds the polarity choice into bit 8 of the config word and sends a
	 * new OutputPin built from the working mask and config, with 0 as the third argument. It may
	 * then send one more parameter before disposing.
	 */
	protected void okButton_actionPerformed() {
		// For example, a config of 0x101 with Output Active Low selected becomes 0x001, and 0x001
		// with Output Active High becomes 0x101.
		if (highRadioButton.isSelected())
			m_localOutputPinConfig |= 0x100;
		else
			m_localOutputPinConfig &= ~0x100;
		sendParameter(m_paramId, new OutputPin(m_localOutputPinMask, m_localOutputPinConfig, 0));
		// Sent only when Latch Output is ticked now but was not ticked when show ran. It writes
		// parameter 161 with the text -1 and 0 as the last argument. Unlatching, or keeping the
		// latch as it was, sends nothing extra.
		if (latchOutputCheckBox.isSelected() && !m_savedOuputLatched)
			sendParameter((short) 161, Integer.toString(-1), (short) 0);
		// Besides closing the window, dispose detaches the observers and key listeners that show
		// added.
		this.dispose();
	}

	/**
	 * Clears every event bit at once, hidden ones included, and unticks the boxes to match. The
	 * latch flag and polarity in the config word are not touched, and nothing reaches the
	 * amplifier until OK.
	 */
	void clearButton_actionPerformed(ActionEvent e) {
		m_localOutputPinMask = 0;
		setupCheckBoxes();
	}

	/**
	 * Only bit 0 of the working config word changes here. Whether OK sends the extra parameter
	 * depends on this box together with m_savedOuputLatched.
	 */
	void latchOutputCheckBox_actionPerformed(ActionEvent e) {
		if (latchOutputCheckBox.isSelected()) {

			m_localOutputPinConfig |= 0x01;
		} else {

			m_localOutputPinConfig &= ~0x01;
		}
	}

	/**
	 * Vel Outside of Tracking Window maps to bit 28, 0x10000000.
	 */
	void velocityOutsideOfWindowCheckBox_actionPerformed(ActionEvent e) {
		if (velocityOutsideOfWindowCheckBox.isSelected())
			m_localOutputPinMask |= (0x01 << 28);
		else
			m_localOutputPinMask &= ~(0x01 << 28);
	}

	/**
	 * Phase not Initialized maps to bit 29, 0x20000000, the highest bit any box here uses. It
	 * still leaves the int mask positive.
	 */
	void phaseNotInitializedCheckBox_actionPerformed() {
		if (phaseNotInitializedCheckBox.isSelected())
			m_localOutputPinMask |= (0x1 << 29);
		else
			m_localOutputPinMask &= ~(0x1 << 29);
	}

	/**
	 * Position has Wrapped maps to bit 21, 0x200000, the same bit tested in setupCheckBoxes.
	 */
	void positionWrappedCheckBox_actionPerformed() {
		if (positionWrappedCheckBox.isSelected())
			m_localOutputPinMask |= (0x1 << 21);
		else
			m_localOutputPinMask &= ~(0x1 << 21);
	}
}
