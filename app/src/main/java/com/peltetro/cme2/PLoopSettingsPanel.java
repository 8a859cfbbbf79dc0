/*
 * Shows and edits the position-loop settings of the amplifier in use: the following error limit,
 * the position tracking window and time, and a live actual-position readout with a button that
 * zeroes it. When the panel is shown it clears its cached values, picks up the current position
 * units, adds observers and fills every field from locally held parameter values; when it is
 * hidden it removes those observers and key listeners. A field edit goes through
 * textField_valueChanged, which checks the text and then sends it with handleTextFieldChange, and
 * the m_ strings keep the last value shown or accepted so that unchanged text is not sent again. A
 * 200 ms timer polls actual position, and a 500 ms monitor timer requests five parameters as one
 * batch, gated by okToSendTimerCmd until the batch's final tracking-time read completes or fails.
 * Replies come back through handleCommandComplete, which passes each value to updateGUI.
 */
package com.peltetro.cme2;

import com.peltetro.cmebase.CommCommand;
import com.peltetro.util.MyDouble;
import com.peltetro.util.Unit;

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
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.Timer;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

/**
 * The cached m_ strings mirror what each field last showed or committed; a null cache forces the
 * next updateGUI call to overwrite that field whatever it holds.
 */
public class PLoopSettingsPanel extends CME2Panel {

	// Following Error.
	private String m_followingError;
	/**
	 * Holds the value of parameter 187, read only when the following error fault is turned back on
	 * so that a new limit can be derived from it.
	 */
	private String m_followingWarning;

	// Tracking Window.
	private String m_trackingWindow;

	// Tracking Time
	private String m_trackingTime;

	/**
	 * Captured in setVisible(true) and passed with every position read and write, so the numbers
	 * and the unit labels stay in step.
	 */
	private short m_positionUnits;
	private String m_positionUnitsString;
	
	/**
	 * Fires every 200 ms and requests parameter 23 on every tick, without the okToSendTimerCmd
	 * gate the monitor timer uses.
	 */
	private Timer m_actualPositionTimer;

	// OSCOPE PANEL.
	private OScope scopeFrame;

	private JLabel followingErrorLabel = new JLabel();
	private JCheckBox disableFollowingErrorCheckBox = new JCheckBox();
	private JTextField followingErrorTextField = new JTextField();
	private JLabel followingErrorUnits = new JLabel();
	private JLabel actualPositionLabel = new JLabel();
	private Border border1;
	private TitledBorder titledBorder1;
	private JPanel trackingPanel = new JPanel();
	private Border border2;
	private TitledBorder titledBorder2;
	private JLabel trackingWindowLabel = new JLabel();
	private JLabel trackingTimeLabel = new JLabel();
	private JTextField trackingWindowTextField = new JTextField();
	private JTextField trackingTimeTextField = new JTextField();
	private JLabel trackingWindowUnits = new JLabel();
	private JLabel trackingTimeUnits = new JLabel();
	private JLabel actualPositionValue = new JLabel();
	private JLabel actualPositionUnits = new JLabel();
	private JButton setZeroPositionButton = new JButton();
	private GridBagLayout gridBagLayout1 = new GridBagLayout();
	private GridBagLayout gridBagLayout2 = new GridBagLayout();

	/**
	 * Both timers are only created here; startTimers, called from refreshScreen, starts them. If
	 * jbInit throws, the stack trace is printed and the constructor still returns.
	 */
	public PLoopSettingsPanel(OScope scope) {
		try {
			scopeFrame = scope;
			m_actualPositionTimer = new Timer(200, new ActualPositionTimerListener());
			// The monitor timer's 500 ms period is longer than the position timer's, and each tick
			// sends a whole batch of requests.
			m_paramMonitorTimer = new Timer(500, new VarMonitorTimerListener());
			jbInit();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Builds the fixed-size layout and wires the listeners. Pressing Enter commits a field and
	 * moves focus along window, time, following error, checkbox; losing focus also commits, so an
	 * edit can't be left unsent by tabbing or clicking away.
	 */
	void jbInit() throws Exception {
		border1 = BorderFactory.createEtchedBorder(Color.white, new Color(
				148, 145, 140));
		titledBorder1 = new TitledBorder(border1, "Position Tracking");
		border2 = BorderFactory.createEmptyBorder();
		titledBorder2 = new TitledBorder(BorderFactory.createEtchedBorder(
				Color.white, new Color(148, 145, 140)), "Position Tracking");
		setMaximumSize(new Dimension(402, 143));
		setMinimumSize(new Dimension(402, 143));
		setPreferredSize(new Dimension(402, 143));
		setLayout(gridBagLayout2);
		followingErrorLabel.setDisplayedMnemonic('F');
		followingErrorLabel.setLabelFor(followingErrorTextField);
		followingErrorLabel.setText("Following Error:");
		disableFollowingErrorCheckBox.setMnemonic('L');
		disableFollowingErrorCheckBox.setText("Disable Following Error Fault");
		followingErrorUnits.setText("counts");
		actualPositionLabel.setText("Actual Position:");
		trackingPanel.setBorder(titledBorder2);
		trackingPanel.setMaximumSize(new Dimension(187, 77));
		trackingPanel.setMinimumSize(new Dimension(187, 77));
		trackingPanel.setPreferredSize(new Dimension(187, 77));
		trackingPanel.setLayout(gridBagLayout1);
		trackingWindowLabel.setDisplayedMnemonic('W');
		trackingWindowLabel.setLabelFor(trackingWindowTextField);
		trackingWindowLabel.setText("Window:");
		trackingTimeLabel.setDisplayedMnemonic('I');
		trackingTimeLabel.setLabelFor(trackingTimeTextField);
		trackingTimeLabel.setText("Time:");
		trackingWindowUnits.setText("counts");
		trackingTimeUnits.setText("ms");
		actualPositionValue.setBackground(SystemColor.info);
		actualPositionValue.setMaximumSize(new Dimension(73, 17));
		actualPositionValue.setMinimumSize(new Dimension(73, 17));
		actualPositionValue.setOpaque(true);
		actualPositionValue.setPreferredSize(new Dimension(73, 17));
		actualPositionValue.setHorizontalAlignment(SwingConstants.TRAILING);
		actualPositionUnits.setText("counts");
		setZeroPositionButton.setMnemonic('Z');
		setZeroPositionButton.setText("Set Zero Position");
		setZeroPositionButton.addActionListener(new ActionListener() {

					public void actionPerformed(ActionEvent e) {
						setZeroPositionButton_actionPerformed();
					}
				});
		trackingWindowTextField.setMaximumSize(new Dimension(78, 21));
		trackingWindowTextField.setMinimumSize(new Dimension(78, 21));
		trackingWindowTextField.setPreferredSize(new Dimension(78, 21));
		trackingWindowTextField.setHorizontalAlignment(SwingConstants.TRAILING);
		trackingTimeTextField.setMaximumSize(new Dimension(64, 21));
		trackingTimeTextField.setMinimumSize(new Dimension(64, 21));
		trackingTimeTextField.setPreferredSize(new Dimension(64, 21));
		trackingTimeTextField.setHorizontalAlignment(SwingConstants.TRAILING);
		followingErrorTextField.setMaximumSize(new Dimension(78, 21));
		followingErrorTextField.setMinimumSize(new Dimension(78, 21));
		followingErrorTextField.setPreferredSize(new Dimension(78, 21));
		followingErrorTextField.setHorizontalAlignment(SwingConstants.TRAILING);
		// The tracking panel fills columns 0-3 of rows 0-1, and the actual-position label, value,
		// units and zero button sit to its right in columns 3-6.
		add(trackingPanel, new GridBagConstraints(0, 0, 4, 2, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(
						4, 5, 0, 0), 0, 0));
		trackingPanel.add(trackingWindowLabel, new GridBagConstraints(0, 0, 1,
				1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(0, 2, 0, 0), 0, 0));
		trackingPanel.add(trackingTimeLabel, new GridBagConstraints(0, 1, 1, 1,
				0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(9, 2, 4, 16), 0, 0));
		trackingPanel.add(trackingWindowTextField, new GridBagConstraints(1, 0,
				2, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		trackingPanel.add(trackingTimeTextField, new GridBagConstraints(1, 1, 1,
				1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(7, 0, 4, 0), 0, 0));
		trackingPanel.add(trackingWindowUnits, new GridBagConstraints(3, 0, 1,
				1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(0, 3, 0, 4), 0, 0));
		trackingPanel.add(trackingTimeUnits, new GridBagConstraints(2, 1, 2, 1,
				0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(9, 4, 4, 0), 0, 0));
		// The following error row (row 2) and the checkbox (row 3) sit below the tracking panel
		// and span its width.
		add(disableFollowingErrorCheckBox, new GridBagConstraints(0, 3, 4, 1,
				0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(3, 4, 6, 0), 0, 0));
		add(followingErrorTextField, new GridBagConstraints(1, 2, 1, 1, 1.0,
				0.0, GridBagConstraints.EAST, GridBagConstraints.NONE,
				new Insets(7, 0, 0, 0), 0, 0));
		add(followingErrorLabel, new GridBagConstraints(0, 2, 2, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(9,
						8, 0, 0), 0, 0));
		add(followingErrorUnits, new GridBagConstraints(2, 2, 2, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(9,
						5, 0, 0), 0, 0));
		add(actualPositionUnits, new GridBagConstraints(6, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(
						11, 0, 0, 5), 0, 0));
		add(setZeroPositionButton, new GridBagConstraints(4, 1, 3, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(
						10, 16, 15, 39), 0, 0));
		add(actualPositionLabel, new GridBagConstraints(3, 0, 4, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(
						12, 19, 0, 0), 0, 0));
		add(actualPositionValue, new GridBagConstraints(5, 0, 2, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(
						12, 20, 0, 0), 0, 0));
		// On a successful commit the new text becomes the cache and focus moves on; on failure
		// focus stays here so the user sees the text that textField_valueChanged put back.
		followingErrorTextField.addActionListener(new ActionListener() {

					public void actionPerformed(ActionEvent e) {
						if (textField_valueChanged(
								(short) 186,
								followingErrorTextField, m_followingError,
								(short) 3)) {
							m_followingError = followingErrorTextField
									.getText();
							disableFollowingErrorCheckBox.requestFocus();
						} else {
							followingErrorTextField.requestFocus();
						}
					}
				});
		trackingWindowTextField.addActionListener(new ActionListener() {

					public void actionPerformed(ActionEvent e) {
						if (textField_valueChanged(
								(short) 188,
								trackingWindowTextField, m_trackingWindow,
								(short) 3)) {
							m_trackingWindow = trackingWindowTextField.getText();
							trackingTimeTextField.requestFocus();
						} else {
							trackingWindowTextField.requestFocus();
						}
					}
				});
		trackingTimeTextField.addActionListener(new ActionListener() {

					public void actionPerformed(ActionEvent e) {
						// Tracking time is sent with units 0, the same units readAllParameters and
						// the monitor timer use when they read parameter 189.
						if (textField_valueChanged(
								(short) 189,
								trackingTimeTextField, m_trackingTime,
								(short) 0)) {
							m_trackingTime = trackingTimeTextField.getText();
							followingErrorTextField.requestFocus();
						} else {
							trackingTimeTextField.requestFocus();
						}
					}
				});
		disableFollowingErrorCheckBox.addActionListener(new ActionListener() {

					public void actionPerformed(ActionEvent e) {
						disableFollowingErrorCheckBox_actionPerformed();
					}
				});
		followingErrorTextField.addFocusListener(new FocusAdapter() {
			// The user is free to leave the textField while still in edit
			// mode.
			// This means we must capture it and update the amp.
			public void focusLost(FocusEvent e) {
				// m_inhibitGuiEvents is true for the whole of textField_valueChanged, so a focus
				// loss caused by its warning dialog returns here instead of sending again. The
				// equality check skips the send when Enter has already committed the same text.
				if (m_inhibitGuiEvents
						|| (followingErrorTextField.getText().compareTo(
								m_followingError) == 0))
					return;

				// textField_valueChanged restores the old text if need be.
				if (textField_valueChanged((short) 186,
						followingErrorTextField, m_followingError,
						(short) 3)) {
					m_followingError = followingErrorTextField.getText();
				} else {
					followingErrorTextField.requestFocus();
				}
			}
		});
		trackingWindowTextField.addFocusListener(new FocusAdapter() {
			// The user is free to leave the textField while still in edit
			// mode.
			// This means we must capture it and update the amp.
			public void focusLost(FocusEvent e) {
				// Uses the same guard as the following error field: no send while a commit is in
				// progress, and none when the text equals the cached window value.
				if (m_inhibitGuiEvents
						|| (trackingWindowTextField.getText().compareTo(
								m_trackingWindow) == 0))
					return;
				// textField_valueChanged restores the old text if need be.
				if (textField_valueChanged((short) 188,
						trackingWindowTextField, m_trackingWindow,
						(short) 3)) {
					m_trackingWindow = trackingWindowTextField.getText();
				} else {
					trackingWindowTextField.requestFocus();
				}
			}
		});
		trackingTimeTextField.addFocusListener(new FocusAdapter() {
			// The user is free to leave the textField while still in edit
			// mode.
			// This means we must capture it and update the amp.
			public void focusLost(FocusEvent e) {
				// Uses the same guard for tracking time, compared against m_trackingTime.
				if (m_inhibitGuiEvents
						|| (trackingTimeTextField.getText().compareTo(
								m_trackingTime) == 0))
					return;
				// textField_valueChanged restores the old text if need be.
				if (textField_valueChanged((short) 189,
						trackingTimeTextField, m_trackingTime,
						(short) 0)) {
					m_trackingTime = trackingTimeTextField.getText();
				} else {
					trackingTimeTextField.requestFocus();
				}
			}
		});
	}

	/**
	 * On show, the caches are set to null before readAllParameters so that every field is
	 * repainted even if the amplifier value equals the old text. Units are read first because
	 * readAllParameters and the unit labels both depend on them. super.setVisible runs last in
	 * both branches.
	 */
	public void setVisible(boolean visible) {
		if (visible) {			
			m_followingError=null;
			m_trackingWindow=null;
			m_trackingTime=null;
			
			m_positionUnits = Unit.getPositionUnits(false);
			m_positionUnitsString = Unit.getPositionUnitsString(false);
			actualPositionUnits.setText(m_positionUnitsString);
			followingErrorUnits.setText(m_positionUnitsString);
			trackingWindowUnits.setText(m_positionUnitsString);
			// Enabling depends on amplifier features, so it is worked out again on every show.
			enableGuiComponents();
			
			//add Observers
			MainApplication.progMgr.ampInUse.refreshScreenObservable().addObserver(refreshScreenObsrv); 			
			MainApplication.progMgr.commErrorNotifier().addObserver(commErrorObsrv);
			MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier.addObserver(cmdCompleteObsrv);
			
			// Fills the fields at once from locally held values; the timers, once started, replace
			// them with fresh reads.
			readAllParameters();
			addKeyListeners(getComponents());
			addKeyListeners(trackingPanel.getComponents());
		} else {			
			//delete Observers
			MainApplication.progMgr.ampInUse.refreshScreenObservable().deleteObserver(refreshScreenObsrv);		
			MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier.deleteObserver(cmdCompleteObsrv);
			MainApplication.progMgr.commErrorNotifier().deleteObserver(commErrorObsrv);
			
			// Key listeners are removed from the same two component sets they were added to, the
			// panel's own and the tracking panel's.
			removeKeyListeners(getComponents());
			removeKeyListeners(trackingPanel.getComponents());
		}

		super.setVisible(visible);
	}
	
	////////////////////////////////////////////////////////////////////////////////////
	/////// DATA EXCHANGE  ///////////////////////////////////////////////////////////
	////////////////////////////////////////////////////////////////////////////////////
	@Override
	/**
	 * done waiting for amp data, refresh our display
	 * 
	 * @param cmd command
	 * 
	 */
	protected void handleCommandComplete(CommCommand cmd) {
		// Only variable reads and writes carry a parameter value that updateGUI can show.
		if (!cmd.isVariableCommand())
			return;
		short  paramId = cmd.getParameterId();
		// The tracking time read is the last of the periodic requests.
		if (!cmd.isSetCommand() && paramId==189) {
			okToSendTimerCmd = true;
		}

		// Now that we have the amp info, Refresh the Gui Variables.
		updateGUI(paramId, MainApplication.progMgr.ampInUse.getParameterLocalValue(paramId, cmd.getUnits()));

	}

	@Override
	/**
	 * Respond to failed command.
	 * 	
	 * @param cmd  command that failed
	 */
	protected void commandFailed(CommCommand cmd) {
		// The tracking time read is the last of the periodic requests.
		if (!cmd.isSetCommand() && cmd.getParameterId()==189) {
			// A failed final read re-arms the batch as well; without this, one failed read of 189
			// would leave okToSendTimerCmd false and monitoring would stop.
			okToSendTimerCmd = true;
		}

		super.commandFailed(cmd);
	}

	// **************************
	// Private Routines
	// **************************
	private void enableGuiComponents() {
		// The tracking controls are usable only when the amplifier offers a tracking window and a
		// motor encoder is selected.
		boolean enabled = MainApplication.progMgr.ampInUse.features
				.isPositionTrackingWindowAvailable()
				&& MainApplication.progMgr.ampInUse.features
						.isMotorEncoderSelected();

		trackingPanel.setEnabled(enabled);
		trackingTimeLabel.setEnabled(enabled);
		trackingTimeTextField.setEnabled(enabled);
		trackingTimeUnits.setEnabled(enabled);
		trackingWindowLabel.setEnabled(enabled);
		trackingWindowTextField.setEnabled(enabled);
		trackingWindowUnits.setEnabled(enabled);

		// The following error controls change only when stepper mode is enabled; otherwise their
		// enabled state is left as it is.
		if (MainApplication.progMgr.ampInUse.features
				.isAmpStepperEnabled()) {
			followingErrorLabel.setEnabled(enabled);
			followingErrorTextField.setEnabled(enabled);
			followingErrorUnits.setEnabled(enabled);
			disableFollowingErrorCheckBox.setEnabled(enabled);
		}
	}

	/**
	 * new amp, need fresh view
	 */
	protected  void refreshScreen() {
		// Starting the timers before the base refresh means position polling resumes whenever a
		// new amplifier view is built.
		startTimers();		
		super.refreshScreen();
	}
	
	/**
	 * called so that values can be refreshed after screen has
	 * been reset or changed
	 */
	protected void readAllParameters(){				

		// following error fault, tracking window, tracking time, actual position
		updateGUI((short) 186,MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 186, m_positionUnits));
		// Position-type values use m_positionUnits, while tracking time (189) is read with units 0
		// to match how it is written.
		updateGUI((short) 188,MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 188, m_positionUnits));
		updateGUI((short) 189,MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 189, (short) 0));
		updateGUI((short) 23,MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 23, m_positionUnits));			
	}

	/**
	 * Each case rewrites its field only when the cache is null or differs ignoring case, so
	 * repeated poll replies don't reset the caret or overwrite text the user is typing. Actual
	 * position is written on every call.
	 */
	protected  void updateGUI(short variableId, String str) {
		switch (variableId) {
		case 23: {
			// actual position
			actualPositionValue.setText(str);
			break;
		}
		case 186: {
			// following error fault
			if (m_followingError == null
					|| str.compareToIgnoreCase(m_followingError) != 0) {
				m_followingError = str;
				// The max-integer string marks the fault as disabled. For example, when the
				// amplifier reports that string, the cache stores it, the box is ticked, the field
				// is greyed and it shows an empty string instead of the number.
				if (str.compareTo(Constants.MAX_INTEGER_STRING) == 0) {
					disableFollowingError(true);
					disableFollowingErrorCheckBox.setSelected(true);
					str = "";
				} else {
					str = m_followingError;
					disableFollowingError(false);
					disableFollowingErrorCheckBox.setSelected(false);
				}

				// Clearing the selection first means the new text does not appear with a stale
				// highlighted range.
				followingErrorTextField.select(0, 0);
				followingErrorTextField.setText(str);
			}
			break;
		}
		case 188: {
			// tracking window
			if (m_trackingWindow == null
					|| str.compareToIgnoreCase(m_trackingWindow) != 0) {
				m_trackingWindow = str;
				trackingWindowTextField.select(0, 0);
				trackingWindowTextField.setText(str);
			}
			break;
		}
		case 189: {
			// tracking time
			if (m_trackingTime == null
					|| str.compareToIgnoreCase(m_trackingTime) != 0) {
				m_trackingTime = str;
				trackingTimeTextField.select(0, 0);
				trackingTimeTextField.setText(str);
			}
			break;
		}
		default: {
			break;
		}
		}
	}

	/**
	 * Returns true only when the text parses, is not above the int limit and handleTextFieldChange
	 * accepts it. On either local rejection it shows a warning and puts valueBeforeEdit back.
	 * Callers store the new cache value themselves. Every return path resets m_inhibitGuiEvents.
	 */
	private boolean textField_valueChanged(short parameterId,
			JTextField textField, String valueBeforeEdit, short units) {
		double textFieldValue;
		m_inhibitGuiEvents = true;

		//parameters are integers, not doubles, so we must ensure only integer values are entered
		try {
			// A ParseException from MyDouble leads to the warning dialog and the old text being
			// restored.
			textFieldValue = MyDouble.parseUserInputDouble(textField.getText());
		} catch (ParseException e) {
			CmeMsgBox.displayWarningDialog(scopeFrame,
					 "Integer Values Only.",
					"Parameter Input Error");
			// Leave old value in place.
			textField.setText(valueBeforeEdit);
			m_inhibitGuiEvents = false;
			return false;
		}
		
		//testing values for being within integer limits
		if (textFieldValue > 2.147483647E09) {
			CmeMsgBox.displayWarningDialog(scopeFrame,
					"Value is over valid range.",
					"Parameter Input Error");
			// Leave old value in place.
			textField.setText(valueBeforeEdit);
			m_inhibitGuiEvents = false;
			return false;
		}
		// Send the new string and if successful caller will save new value.
		if (handleTextFieldChange(parameterId, textField.getText(),
				valueBeforeEdit, units, textField) == true) {
			m_inhibitGuiEvents = false;
			return true;
		} else {
			m_inhibitGuiEvents = false;
			return false;
		}
	}

	/**
	 * Ticking the box writes the max-integer marker to parameter 186 to turn the fault off.
	 * Unticking writes a real limit again, derived from the warning value when the marker is what
	 * is cached.
	 */
	void disableFollowingErrorCheckBox_actionPerformed() {
		// Checkbox disables the following error fault.
		if (disableFollowingErrorCheckBox.isSelected()) {
			// Set follow error fault to the maximum integer value
			if (handleTextFieldChange((short) 186,
					Constants.MAX_INTEGER_STRING, m_followingError,
					(short) 0, followingErrorTextField)) {
				disableFollowingError(true);
				m_followingError = Constants.MAX_INTEGER_STRING;
			}
		} else {
			// Restore follow error fault to double follow error warning
			// value.
			m_followingWarning = MainApplication.progMgr.ampInUse.getParameterLocalValue(
					 (short) 187, m_positionUnits);

			// Set m_followingError to double the warning value.
			if (m_followingError.compareTo(Constants.MAX_INTEGER_STRING) == 0) {
				// Make certain doubling stays within integer range.
				try {
					// 1073741823 is the largest int whose double still fits in an int. A warning
					// of 1000 gives 2000, while 1500000000 is used unchanged because doubling it
					// would overflow. Text that is not an int falls to the catch and is used as it
					// is.
					if (Integer.parseInt(m_followingWarning) > 1073741823)
					{
						m_followingError = m_followingWarning;
					} else {
						m_followingError = Integer.toString(Integer
								.parseInt(m_followingWarning) * 2);
					}
				} catch (NumberFormatException ex) {
					m_followingError = m_followingWarning;
				}
			}

			// Now send it to the amp. If successful caller will save new value.
			if (handleTextFieldChange((short) 186,
					m_followingError, Constants.MAX_INTEGER_STRING, m_positionUnits,
					followingErrorTextField)) {
				disableFollowingError(false);
			}

			// The field shows the value sent, after the write attempt.
			followingErrorTextField.setText(m_followingError);
		}
	}

	/**
	 * Has no effect unless a motor encoder is selected. Disabling greys the label, units and
	 * field, and sets a grey background; enabling restores a white one.
	 */
	private void disableFollowingError(boolean state) {
		if (!MainApplication.progMgr.ampInUse.features.isMotorEncoderSelected())
			return;

		followingErrorTextField.setEnabled(!state);
		followingErrorLabel.setEnabled(!state);
		followingErrorUnits.setEnabled(!state);
		if (state) {
			followingErrorTextField.setBackground(SystemColor.gray);
		} else {
			followingErrorTextField.setBackground(SystemColor.white);
		}
	}

	public void startTimers() {
		if (m_actualPositionTimer != null)
			m_actualPositionTimer.start();
		startMonitorTimer();
	}

	/**
	 * Stop timer that sends commands to amplifier to return actual position
	 */
	public void stopTimers() {
		// The null checks allow stopTimers to be called before or without the timers being built.
		if ((m_actualPositionTimer != null) && m_actualPositionTimer.isRunning())
			m_actualPositionTimer.stop();
		
		if (m_paramMonitorTimer!=null)
			stopMonitorTimer();
		
	}

	/**
	 * Writes zero to actual position (23), then to parameters 50 and 274 when the amplifier has
	 * the matching encoder capability. Cancelling the warning returns before any of these writes.
	 */
	void setZeroPositionButton_actionPerformed() {
		int answer;

		// If homing complete bit is set, reset home will
		// happen when position is zeroed.Warn user.
		if (MainApplication.progMgr.ampInUse.features
				.isFirmwareHomingCapable()) {
			// trajectory status
			int trajStatus = Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue(
					 (short) 201, (short) 0));
			// Tests the bit the comment above calls homing complete: a status of 0x1003 masks to
			// 0x1000 and asks for confirmation, while 0x0003 masks to 0 and zeroes without asking.
			if ((trajStatus & 0x1000) == 4096) {
				answer = CmeMsgBox
						.displayOkCancelDialog(
								"Set Zero Position will reset the home value.\nIf you continue the motor will need to be homed again.",
								"Resetting Home Value.",
								JOptionPane.WARNING_MESSAGE);
				if (answer != JOptionPane.OK_OPTION)
					return;
			}
		}

		// actual position
		sendParameter((short) 23, "0", m_positionUnits);

		if (MainApplication.progMgr.ampInUse.features.isAmpMotorEncoderCapable()) {
			// 50 is written with units 3, not m_positionUnits.
			sendParameter((short) 50, "0", (short) 3);
		}

		if (MainApplication.progMgr.ampInUse.features.isAmpPassivePosEncCapable())
			sendParameter((short) 274,
					"0", (short) 3);
	}

	//////////////////////////////////////////////////////////////////////
	///////// MISC CLASSES  ////////////////////////////////////////////
	//////////////////////////////////////////////////////////////////////
	protected class ActualPositionTimerListener implements ActionListener {

		/**
		 * ask parameter updater to get actual position.
		 */
		public void actionPerformed(ActionEvent evt) {			
			// Each reply reaches updateGUI case 23 through handleCommandComplete.
			getParamFromAmp((short) 23, m_positionUnits);
		}
	}
	
	@Override
	/**
	 * stop timers if there is a communications error
	 */
	protected void commErrorOccurred()
	{
		// Stopping both timers keeps them from queuing requests while communication is failing;
		// refreshScreen starts them again.
		stopTimers();
		super.commErrorOccurred();
	}
	
	/**periodically requests the monitored parameters from the amp*/
	private class VarMonitorTimerListener implements ActionListener {
		public void actionPerformed(ActionEvent evt) {
			// Skips the tick while the previous batch is still outstanding; the flag is cleared
			// before sending and set again when the 189 read completes or fails.
			if (!okToSendTimerCmd)
				return;
			okToSendTimerCmd = false;
			getParamFromAmp((short) 23, m_positionUnits);
			getParamFromAmp((short) 186, (short) 3);
			getParamFromAmp((short) 187, (short) 3);
			getParamFromAmp((short) 188, (short) 3);
			// Must stay the last request, because handleCommandComplete and commandFailed re-arm
			// the batch only on a read of 189.
			getParamFromAmp((short) 189, (short) 0);
		}
	}
}
