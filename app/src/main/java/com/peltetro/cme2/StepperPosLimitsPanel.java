package com.peltetro.cme2;

import com.peltetro.cmebase.CommCommand;
import com.peltetro.util.MyDouble;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

import org.jdesktop.layout.GroupLayout;

/**
 * Panel for the stepper following error and tracking parameters of the amplifier in use.
 */
public class StepperPosLimitsPanel extends CME2Panel {
	// Local storage for parameter values
	private String m_followingError;
	private String m_followingWarning;
	private String m_trackingWindow;
	private String m_trackingTime;
	private JLabel followingWarningLabel = new JLabel();
	private JCheckBox disableFollowingErrorCheckBox = new JCheckBox();
	private JLabel followingErrorUnits = new JLabel();
	private JTextField followingWarningTextField = new JTextField();
	private JLabel followingErrorLabel = new JLabel();
	private GridBagLayout gridBagLayout2 = new GridBagLayout();
	private JPanel followingErrorPanel = new JPanel();
	private JTextField followingErrorTextField = new JTextField();
	private JLabel followingWarningUnits = new JLabel();
	private Border border1;
	private TitledBorder titledBorder1;
	private JLabel trackingWindowUnits = new JLabel();
	private JTextField trackingWindowTextField = new JTextField();
	private JLabel trackingWindowLabel = new JLabel();
	private JLabel trackingTimeUnits = new JLabel();
	private GridBagLayout gridBagLayout1 = new GridBagLayout();
	private JTextField trackingTimeTextField = new JTextField();
	private JLabel trackingTimeLabel = new JLabel();
	private JPanel trackingPanel = new JPanel();
	private Border border2;
	private TitledBorder titledBorder2;
	private Border border3;
	private GridBagLayout gridBagLayout3 = new GridBagLayout();

	// default constructor
	public StepperPosLimitsPanel() {
		// Create a timer with delay of 1/2 second.
		m_paramMonitorTimer = new javax.swing.Timer(500, new VarMonitorTimerListener());
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/******************************************************************************************************************
	 * <p/>
	 * Method Name:     protected void jbInit() throws Exception
	 * <p/>
	 * Description:
	 * <p/>
	 * Builds the controls. Some weirdness here. Register value for Following Error when the disable checkbox is
	 * checked is set to Integer.MAX_VALUE which is 0x7fffffff and this is the MAX_INTEGER_STRING
	 * <p/>
	 * Inputs:        none
	 * <p/>
	 * Returns:       void
	 * <p/>
	 * Throws:        none
	 */
	protected void jbInit() throws Exception {
		this.setLayout(gridBagLayout3);
		// ENG Note that resizing the panel is not possible
		setPreferredSize(new Dimension(240, 300));
		// Minimum, maximum and preferred sizes are all 240x300, so the layout never stretches or
		// shrinks the panel.
		setMaximumSize(new Dimension(240, 300));
		setMinimumSize(new Dimension(240, 300));

		border1 = BorderFactory.createEtchedBorder(Color.white, new Color(148, 145, 140));
		titledBorder1 = new TitledBorder(border1, "Following Error");
		border2 = BorderFactory.createEtchedBorder(Color.white, new Color(148, 145, 140));
		titledBorder2 = new TitledBorder(
				BorderFactory.createEtchedBorder(Color.white, new Color(148, 145, 140)), "Tracking");
		border3 = BorderFactory.createEtchedBorder(Color.white, new Color(148, 145, 140));
		// Both titled sub-panels are fixed at 205x109 the same way.
		followingErrorPanel.setPreferredSize(new Dimension(205, 109));
		followingErrorPanel.setMinimumSize(new Dimension(205, 109));
		followingErrorPanel.setBorder(titledBorder1);
		followingErrorPanel.setMaximumSize(new Dimension(205, 109));
		followingErrorPanel.setLayout(gridBagLayout2);
		followingErrorLabel.setText("Fault:");
		followingErrorLabel.setLabelFor(followingErrorTextField);
		followingErrorLabel.setDisplayedMnemonic('F');
		followingWarningTextField.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				if (!m_inhibitGuiEvents) {
					// Losing focus sends a set only when the text differs from the last accepted
					// value. Pressing Enter in the action listeners sends unconditionally and does
					// not check m_inhibitGuiEvents.
					if (followingWarningTextField.getText().compareTo(m_followingWarning) != 0) {
						if (textField_valueChanged((short) 187, followingWarningTextField,
								m_followingWarning, (short) 77)) {
							m_followingWarning = followingWarningTextField.getText();
						} else {
							// On failure, focus is pulled back so the user must correct the entry
							// before leaving the field.
							followingWarningTextField.requestFocus();
						}
					}
				}
			}
		});

		followingWarningTextField.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (textField_valueChanged((short) 187, followingWarningTextField,
						m_followingWarning, (short) 77)) {
					m_followingWarning = followingWarningTextField.getText();
					// On success, Enter moves focus on: fault to warning to the checkbox, and
					// window to time. The time field keeps focus.
					disableFollowingErrorCheckBox.requestFocus();
				} else {
					followingWarningTextField.requestFocus();
				}
			}
		});

		followingWarningTextField.setHorizontalAlignment(SwingConstants.TRAILING);
		followingWarningTextField
				.setToolTipText("Position error allowed before status reports warning (motion continues).");
		followingWarningTextField.setPreferredSize(new Dimension(81, 21));
		followingWarningTextField.setMinimumSize(new Dimension(81, 21));
		followingWarningTextField.setMaximumSize(new Dimension(81, 21));
		followingErrorUnits.setText("\u03BCSteps");
		disableFollowingErrorCheckBox.setMnemonic('D');
		disableFollowingErrorCheckBox.setText("Disable Fault");
		disableFollowingErrorCheckBox.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				disableFollowingErrorChkBox_actionPerformed();
			}
		});

		followingWarningLabel.setText("Warning:");
		followingWarningLabel.setLabelFor(followingWarningTextField);
		followingWarningLabel.setDisplayedMnemonic('W');
		followingErrorTextField.setMaximumSize(new Dimension(81, 21));
		followingErrorTextField.setMinimumSize(new Dimension(81, 21));
		followingErrorTextField.setPreferredSize(new Dimension(81, 21));
		followingErrorTextField.setToolTipText("Position error allowed before status reports fault (motion stopped).");
		followingErrorTextField.setHorizontalAlignment(SwingConstants.TRAILING);
		followingErrorTextField.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (textField_valueChanged((short) 186, followingErrorTextField,
						m_followingError, (short) 77)) {
					m_followingError = followingErrorTextField.getText();
					followingWarningTextField.requestFocus();
				} else {
					followingErrorTextField.requestFocus();
				}
			}
		});

		followingErrorTextField.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				if (!m_inhibitGuiEvents) {
					if (followingErrorTextField.getText().compareTo(m_followingError) != 0) {
						if (textField_valueChanged((short) 186, followingErrorTextField,
								m_followingError, (short) 77)) {
							m_followingError = followingErrorTextField.getText();
						} else {
							followingErrorTextField.requestFocus();
						}
					}
				}
			}
		});

		followingWarningUnits.setText("\u03BCSteps");
		trackingWindowUnits.setText("\u03BCSteps");
		trackingWindowTextField.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (textField_valueChanged((short) 188, trackingWindowTextField,
						m_trackingWindow, (short) 77)) {
					m_trackingWindow = trackingWindowTextField.getText();
					trackingTimeTextField.requestFocus();
				} else {
					trackingWindowTextField.requestFocus();
				}
			}
		});

		trackingWindowTextField.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				if (!m_inhibitGuiEvents) {
					if (trackingWindowTextField.getText().compareTo(m_trackingWindow) != 0) {
						if (textField_valueChanged((short) 188, trackingWindowTextField,
								m_trackingWindow, (short) 77)) {
							m_trackingWindow = trackingWindowTextField.getText();
						} else {
							trackingWindowTextField.requestFocus();
						}
					}
				}
			}
		});

		trackingWindowTextField.setMinimumSize(new Dimension(81, 21));
		trackingWindowTextField.setPreferredSize(new Dimension(81, 21));
		trackingWindowTextField
				.setToolTipText("If position error exceeds this value, then a position tracking warning is reported.");
		trackingWindowTextField.setHorizontalAlignment(SwingConstants.TRAILING);
		trackingWindowLabel.setDisplayedMnemonic('I');
		trackingWindowLabel.setLabelFor(trackingWindowTextField);
		trackingWindowLabel.setText("Window:");
		trackingTimeUnits.setText("ms");
		trackingTimeTextField.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Tracking time is sent with unit code 0, unlike the three distance fields, which
				// use 77.
				if (textField_valueChanged((short) 189, trackingTimeTextField, m_trackingTime,
						(short) 0)) {
					m_trackingTime = trackingTimeTextField.getText();
				} else {
					trackingTimeTextField.requestFocus();
				}
			}
		});

		trackingTimeTextField.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				if (!m_inhibitGuiEvents) {
					if (trackingTimeTextField.getText().compareTo(m_trackingTime) != 0) {
						if (textField_valueChanged((short) 189, trackingTimeTextField,
								m_trackingTime, (short) 0)) {
							m_trackingTime = trackingTimeTextField.getText();
						} else {
							trackingTimeTextField.requestFocus();
						}
					}
				}
			}
		});

		trackingTimeTextField.setMinimumSize(new Dimension(55, 21));
		trackingTimeTextField.setPreferredSize(new Dimension(55, 21));
		trackingTimeTextField
				.setToolTipText("Amount of time position value must be in tracking window before warning is cleared.");
		trackingTimeTextField.setHorizontalAlignment(SwingConstants.TRAILING);
		trackingTimeLabel.setDisplayedMnemonic('T');
		trackingTimeLabel.setLabelFor(trackingTimeTextField);
		trackingTimeLabel.setText("Time:");
		trackingPanel.setLayout(gridBagLayout1);
		trackingPanel.setBorder(titledBorder2);
		trackingPanel.setMaximumSize(new Dimension(205, 109));
		trackingPanel.setMinimumSize(new Dimension(205, 109));
		trackingPanel.setPreferredSize(new Dimension(205, 109));
		trackingPanel.add(trackingWindowLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(1, 6, 0, 0), 0, 0));
		trackingPanel.add(trackingWindowTextField, new GridBagConstraints(1, 0, 2, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(1, 0, 0, 0), 0, 0));
		trackingPanel.add(trackingTimeTextField, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(14, 0, 3, 0), 0, 0));
		trackingPanel.add(trackingTimeLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(16, 6, 3, 18), 0, 0));
		trackingPanel.add(trackingWindowUnits, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(1, 3, 0, 12), 0, 0));
		// Spans columns 1 and 2 of the time row, anchored east. The right inset of 60 keeps it
		// beside the 55-pixel time field.
		trackingPanel.add(trackingTimeUnits, new GridBagConstraints(1, 1, 2, 1, 0.0, 0.0,
				GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(16, 0, 3, 60), 0, 0));
		this.add(followingErrorPanel, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER,
				GridBagConstraints.NONE, new Insets(2, 2, 0, 8), 0, 0));
		followingErrorPanel.add(followingErrorTextField, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 1, 0));
		followingErrorPanel.add(followingErrorLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 8, 0, 19), 0, 0));
		followingErrorPanel.add(followingWarningLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(12, 8, 0, 0), 0, 0));
		followingErrorPanel.add(disableFollowingErrorCheckBox, new GridBagConstraints(0, 2, 2, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 8, 3, 23), 10, -6));
		followingErrorPanel.add(followingWarningTextField, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(9, 0, 0, 0), 0, 0));
		// Shares column 1 with the 81-pixel warning field. The left inset of 85 places it 4 pixels
		// past the field's right edge.
		followingErrorPanel.add(followingWarningUnits, new GridBagConstraints(1, 1, 2, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(12, 85, 0, 0), 0, 0));
		// Same 85-pixel offset as the warning units, clearing the 81-pixel fault field.
		followingErrorPanel.add(followingErrorUnits, new GridBagConstraints(1, 0, 2, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 85, 0, 0), 0, 0));
		this.add(trackingPanel, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER,
				GridBagConstraints.NONE, new Insets(0, 2, 0, 8), 0, 0));
	}

	/**
	 * <b>Description:</b><br>
	 * <p>
	 * Initializes the panel when it becomes visible and cleans it up when it is hidden.
	 * </p>
	 * <br>
	 * <p>
	 * Inputs: boolean - when false the cleanUp method is called
	 * </p>
	 * <p>
	 * Returns: void
	 * </p>
	 */
	public void setVisible(boolean makeVisible) {
		// Observers and the timer are started before the panel is shown and removed before it is
		// hidden. This keeps repeated show/hide cycles from registering them more than once.
		if (makeVisible) {
			initialize();
		} else {
			cleanUp();
		}
		super.setVisible(makeVisible);
	}

	/**
	 * <b>Description:</b><br>
	 * <p>
	 * Called when the panel is made visible. Clears the stored values, adds the observers, reads all
	 * parameters and starts the monitor timer.
	 * </p>
	 * <br>
	 * <p>
	 * Inputs: None.
	 * </p>
	 * <p>
	 * Returns: void
	 * </p>
	 */
	public void initialize() {
		// Clearing the stored values makes updateGUI treat every incoming value as changed.
		m_followingError = null;
		m_followingWarning = null;
		m_trackingWindow = null;
		m_trackingTime = null;

		if (MainApplication.progMgr.ampInUse != null) {
			MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier
					.addObserver(this.cmdCompleteObsrv);
			MainApplication.progMgr.ampInUse.refreshScreenObservable().addObserver(refreshScreenObsrv);
		}
		// listen for communication errors
		MainApplication.progMgr.commErrorNotifier().addObserver(commErrorObsrv);

		readAllParameters();
		// Add key listeners
		addKeyListeners(this.getComponents());
		// getComponents returns direct children only, so each nested panel is passed separately.
		addKeyListeners(followingErrorPanel.getComponents());
		addKeyListeners(trackingPanel.getComponents());
		startMonitorTimer();
	}

	/**
	 * <b>Description:</b><br>
	 * <p>
	 * Removes this from the notifier list of the amp in use (if there is one), and calls the
	 * stopMonitorTimer method. Called when the panel is hidden.
	 * </p>
	 * <br>
	 * <p>
	 * Inputs: None.
	 * </p>
	 * <p>
	 * Returns: void
	 * </p>
	 */
	public void cleanUp() {
		if (MainApplication.progMgr.ampInUse != null) {
			MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier
					.deleteObserver(this.cmdCompleteObsrv);
			MainApplication.progMgr.ampInUse.refreshScreenObservable().deleteObserver(refreshScreenObsrv);
		}
		MainApplication.progMgr.commErrorNotifier().deleteObserver(commErrorObsrv);
		removeKeyListeners(this.getComponents());
		// Must mirror initialize so that each listener added there is removed here.
		removeKeyListeners(followingErrorPanel.getComponents());
		removeKeyListeners(trackingPanel.getComponents());
		stopMonitorTimer();
	}

	/**
	 * <b>Description:</b><br>
	 * <p>
	 * Restarts the monitor timer and refreshes the screen.
	 * </p>
	 * <br>
	 * <p>
	 * Inputs: None.
	 * </p>
	 * <p>
	 * Returns: void
	 * </p>
	 */
	protected void refreshScreen() {
		// The timer is restarted before the superclass refresh runs.
		startMonitorTimer();
		super.refreshScreen();
	}

	/**
	 * <b>Description:</b><br>
	 * <p>
	 * Validates the text field value and sends the parameter set; on invalid input the previous value is
	 * restored.
	 * </p>
	 * <p>
	 * Inputs: Short with paramId
	 * </p>
	 * <p>
	 * Returns: boolean - true when the textfield was set successfully
	 * </p>
	 */
	private boolean textField_valueChanged(short paramId, JTextField textField, String currentValue,
			short units) {
		// Showing a warning dialog takes focus from the text field and fires its focusLost
		// handler. The flag makes that handler skip, so the value is not validated twice. Every
		// return path clears it again.
		m_inhibitGuiEvents = true;
		double textFieldValue;
		try {
			textFieldValue = MyDouble.parseUserInputDouble(textField.getText());
		} catch (ParseException e) {
			CmeMsgBox
					.displayWarningDialog(this, "Integer Values Only.", "Parameter Input Error");
			textField.setText(currentValue);
			m_inhibitGuiEvents = false;
			return false;
		}
		// Only the upper bound is checked here. Example: 3000000000 is refused, and the previous
		// text is put back.
		if (textFieldValue > Integer.MAX_VALUE) {
			CmeMsgBox.displayWarningDialog(this, "Value is over valid range.", "Parameter Input Error");
			textField.setText(currentValue);
			m_inhibitGuiEvents = false;
			return false;
		}

		// The flag is cleared on both outcomes before returning.
		if (handleTextFieldChange(paramId, textField.getText(), currentValue, units, textField)) {
			m_inhibitGuiEvents = false;
			return true;
		} else {
			m_inhibitGuiEvents = false;
			return false;
		}
	}

	/**
	 * 
	 * <b>Description:</b><br>
	 * <p>
	 * Called when the disableFollowingError check box is clicked.
	 * </p>
	 */
	void disableFollowingErrorChkBox_actionPerformed() {
		// Checking the box sends the sentinel. The controls are disabled only if that set
		// succeeds.
		if (disableFollowingErrorCheckBox.isSelected()) {
			// Disable error limit!!
			if (handleTextFieldChange((short) 186, Constants.MAX_INTEGER_STRING,
					m_followingError, (short) 0, followingErrorTextField)) {
				disableFollowingError(true);
				// The stored value becomes the sentinel only after the set succeeds. A failed set
				// leaves the box checked but the stored limit unchanged.
				m_followingError = Constants.MAX_INTEGER_STRING;
			}
		} else {
			// Enable error limit!!
			if (m_followingError.compareTo(Constants.MAX_INTEGER_STRING) == 0) {
				try {
					// Doubling overflows int once the warning exceeds 0x3fffffff, since 0x3fffffff
					// * 2 = 0x7ffffffe is the largest result that fits. Above that, the fault
					// limit is set equal to the warning. Example: a warning of 1000 gives a
					// restored fault limit of 2000.
					if (Integer.parseInt(m_followingWarning) > (0x3fffffff)) {
						m_followingError = m_followingWarning;
					} else {
						m_followingError = Integer.toString(Integer.parseInt(m_followingWarning) * 2);
					}
				} catch (NumberFormatException e) {
					// A warning that Integer.parseInt cannot read is copied as the fault limit
					// unchanged.
					m_followingError = m_followingWarning;
				}
			}
			// try to send cmd to the amp
			if (handleTextFieldChange((short) 186, m_followingError,
					Constants.MAX_INTEGER_STRING, (short) 77, followingErrorTextField)) {
				disableFollowingError(false);
			}
			// The field is rewritten whether or not the set succeeded.
			followingErrorTextField.setText(m_followingError);
		}
	}

	/**
	 * <b>Description:</b><br>
	 * <p>
	 * helper method to disable the textField and Label.
	 * </p>
	 * <p>
	 * Inputs: boolean when True disable controls
	 * </p>
	 */
	private void disableFollowingError(boolean disable) {
		// Only disable when a digital or analog motor encoder type is selected
		if (!MainApplication.progMgr.ampInUse.features.isMotorEncoderDigitalOrAnlogTypeSelected())
			return;

		followingErrorTextField.setEnabled(!disable);
		followingErrorLabel.setEnabled(!disable);
		followingErrorUnits.setEnabled(!disable);
		if (disable) {
			// Gray marks the fault field as disabled. Re-enabling sets it to white.
			followingErrorTextField.setBackground(SystemColor.gray);
		} else {
			followingErrorTextField.setBackground(SystemColor.white);
		}
	}

	/******************************************************************************************************************
	 * <p/>
	 * Method Name:     protected void handleCommandComplete(CommCommand cmd)
	 * <p/>
	 * Description:
	 * <p/>
	 * Called when a command has been processed by the amplifier.
	 * <p/>
	 * NOTE: The okToSendTimerCmd is set to true only when the cmd is a get command for the tracking delay,
	 * the last parameter requested by the monitor timer.
	 * <p/>
	 * Inputs:        CommCommand
	 * <p/>
	 * Returns:       void
	 * <p/>
	 * Throws:        none
	 */
	protected void handleCommandComplete(CommCommand cmd) {
		super.handleCommandComplete(cmd);

		// check for get command here.
		short paramId = cmd.getParameterId();
		if (!(cmd.isSetCommand())) {
			// Only a get of 189 re-arms polling, because it is the last request of each timer
			// batch.
			if (paramId == 189) {
				okToSendTimerCmd = true;
			}
		}
	}

	protected void commandFailed(CommCommand cmd) {
		// check for get command here. We enable this here when the parameter fails
		if (!(cmd.isSetCommand())) {
			// Re-arming on failure as well keeps a failed read from stopping the monitor timer for
			// good.
			if (cmd.getParameterId() == 189) {
				okToSendTimerCmd = true;
			}
		}
		// The flag is set before the superclass handles the failure.
		super.commandFailed(cmd);
	}

	/******************************************************************************************************************
	 * <p/>
	 * Method Name:     protected void readAllParameters()
	 * <p/>
	 * Description:
	 * <p/>
	 * Here we read all the parameters by calling updateGUI with the current local values of the
	 * amplifier in use.
	 * <p/>
	 * Inputs:        void
	 * <p/>
	 * Returns:       none
	 * <p/>
	 * Throws:        none
	 */
	protected void readAllParameters() {
		// Set while the fields are filled programmatically, so the focus handlers do not send the
		// values back to the amplifier.
		m_inhibitGuiEvents = true;
		// Following Error
		int errorLimit = Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue(
				(short) 186, (short) 0));
		if (errorLimit == Integer.MAX_VALUE) {
			// Integer.toString(Integer.MAX_VALUE) is passed so updateGUI can recognise the
			// sentinel by string comparison with MAX_INTEGER_STRING.
			updateGUI((short) 186, Integer.toString(errorLimit));
		} else {
			updateGUI((short) 186, MainApplication.progMgr.ampInUse.getParameterLocalValue(
					(short) 186, (short) 77));
		}

		// Following Warning
		updateGUI((short) 187, MainApplication.progMgr.ampInUse.getParameterLocalValue(
				(short) 187, (short) 77));
		// Tracking Window
		updateGUI((short) 188, MainApplication.progMgr.ampInUse.getParameterLocalValue(
				(short) 188, (short) 77));
		// Tracking Delay
		updateGUI((short) 189, MainApplication.progMgr.ampInUse.getParameterLocalValue(
				(short) 189, (short) 0));
		m_inhibitGuiEvents = false;
	}

	/******************************************************************************************************************
	 * <p/>
	 * Method Name:     public void updateGUI(short paramID, String dataStr)
	 * <p/>
	 * Description:
	 * <p/>
	 * Called with a short (paramID) for determining which Amplifier parameter changed and a String with the
	 * current value of the underlying Amplifier parameter. The matching JTextField is updated when the value
	 * differs from the stored one.
	 * <p/>
	 * Inputs:        short paramID, String dataStr
	 * <p/>
	 * Returns:       void
	 * <p/>
	 * Throws:        none
	 */
	public void updateGUI(short paramID, String dataStr) {
		switch (paramID) {
		case 186:
			// Following Error Window
			if ((m_followingError == null) || (dataStr.compareToIgnoreCase(m_followingError) != 0)) {
				m_followingError = dataStr;
				if (dataStr.compareTo(Constants.MAX_INTEGER_STRING) == 0) {
					disableFollowingError(true);
					disableFollowingErrorCheckBox.setSelected(true);
					// While disabled, the stored value keeps the sentinel but the field shows an
					// empty string.
					dataStr = "";
				} else {
					// Outside the sentinel case, dataStr is discarded and the unit-77 local value
					// is stored and shown instead.
					m_followingError = MainApplication.progMgr.ampInUse.getParameterLocalValue(paramID,
							(short) 77);
					dataStr = m_followingError;

					disableFollowingError(false);
					disableFollowingErrorCheckBox.setSelected(false);
				}

				followingErrorTextField.select(0, 0);
				followingErrorTextField.setText(dataStr);
			}
			break;

		case 187:
			// Following Warning Window
			if ((m_followingWarning == null) || (dataStr.compareToIgnoreCase(m_followingWarning) != 0)) {
				m_followingWarning = dataStr;
				followingWarningTextField.setText(dataStr);
			}
			break;

		case 188:
			// Tracking Window
			if ((m_trackingWindow == null) || (dataStr.compareToIgnoreCase(m_trackingWindow) != 0)) {
				m_trackingWindow = dataStr;
				trackingWindowTextField.select(0, 0);
				trackingWindowTextField.setText(dataStr);

			}
			break;

		case 189:
			// Tracking Delay
			if ((m_trackingTime == null) || (dataStr.compareToIgnoreCase(m_trackingTime) != 0)) {
				m_trackingTime = dataStr;
				trackingTimeTextField.select(0, 0);
				trackingTimeTextField.setText(dataStr);
			}
			break;

		default:
			break;
		}
	}

	/******************************************************************************************************************
	 * <p/>
	 * Class Name:      StepperPosLimitsPanel.VarMonitorTimerListener
	 * <p/>
	 * Description:
	 * <p/>
	 * Called every time the monitor timer fires, on the AWT-Event Dispatching Thread. Polls the parameters
	 * this panel represents from the amplifier, or rereads the local values when the amplifier is virtual.
	 */
	private class VarMonitorTimerListener implements java.awt.event.ActionListener {
		public void actionPerformed(ActionEvent evt) {
			// when the amplifier is virtual simply read out the parameters.
			if (MainApplication.progMgr.ampInUse.isAmpVirtual()) {
				// A virtual amplifier is not polled. Its local values are re-read on every tick,
				// without the okToSendTimerCmd gate.
				readAllParameters();
				return;
			}

			// don't send get command unless okToSendTimerCmd is true for the
			// last command sent
			if (!okToSendTimerCmd) {
				return;
			}
			// reset to false here; set again when the tracking delay get command completes or fails.
			okToSendTimerCmd = false;
			// Following Error
			getParamFromAmp((short) 186, (short) 3);
			// Following Warning
			getParamFromAmp((short) 187, (short) 3);
			// Tracking Window
			getParamFromAmp((short) 188, (short) 0);
			// Tracking Delay
			getParamFromAmp((short) 189, (short) 0);
		}
	}

	private void initComponents() {
		GroupLayout layout = new GroupLayout(this);
		this.setLayout(layout);
		layout.setHorizontalGroup(layout.createParallelGroup(
				org.jdesktop.layout.GroupLayout.LEADING).add(0, 400, Short.MAX_VALUE));
		layout.setVerticalGroup(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(0, 392,
				Short.MAX_VALUE));
	}
}
