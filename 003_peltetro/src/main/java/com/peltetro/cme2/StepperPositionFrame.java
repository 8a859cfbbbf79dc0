/*
 * Swing frame for editing four amplifier parameters, ids 186 to 189, shown as the following-error
 * fault and warning limits and the tracking window and time. Each text field commits on Enter or
 * on focus loss through textField_valueChanged, which parses and range-checks the text and passes
 * it to the inherited handleTextFieldChange; on success the cached m_ string for that field is
 * updated. show registers observers, fills the fields from local values through readAllParameters
 * and updateGUI, and starts a 500 ms timer that requests all four parameters from the amplifier;
 * dispose undoes this. The okToSendTimerCmd flag is cleared on each poll and set again only when
 * the read of 189 completes or fails. m_inhibitGuiEvents stops focus-lost handlers from acting
 * while code itself changes fields.
 */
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
import javax.swing.Timer;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

public class StepperPositionFrame extends CME2Frame {
	/**
	 * Last accepted or displayed text of each parameter. Each is null until updateGUI first sets
	 * it, and is compared with field text so that focus loss without an edit sends nothing.
	 */
	private String m_followingError = null;
	private String m_followingWarning = null;
	private String m_trackingWindow = null;
	private String m_trackingTime = null;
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

	public StepperPositionFrame() {
		// The timer is only created here; it starts in show through startMonitorTimer and is
		// stopped in dispose.
		m_paramMonitorTimer = new Timer(500, new VarMonitorTimerListener());
		screenName = "Position Limits";
		try {
			// A failure while building the components is only printed, so the frame may still open
			// with part of its layout.
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	protected void jbInit() throws Exception {
		// The base class sets up its parts first, because closeButton from the base is placed into
		// this layout further down.
		super.jbInit();
		this.getContentPane().setLayout(gridBagLayout3);
		this.setPreferredSize(new Dimension(240, 300));
		this.setMaximumSize(new Dimension(240, 300));
		this.setMinimumSize(new Dimension(240, 300));

		border1 = BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140));
		titledBorder1 = new TitledBorder(border1,"Following Error");
		border2 = BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140));
		titledBorder2 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(148, 145, 140)),"Tracking"); 
		border3 = BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140));
		followingErrorPanel.setPreferredSize(new Dimension(205, 109));
		followingErrorPanel.setMinimumSize(new Dimension(205, 109));
		followingErrorPanel.setBorder(titledBorder1);
		followingErrorPanel.setMaximumSize(new Dimension(205, 109));
		followingErrorPanel.setLayout(gridBagLayout2);
		
		followingErrorLabel.setText("Fault:");
		followingErrorLabel.setLabelFor(followingErrorTextField);
		followingErrorLabel.setDisplayedMnemonic('F');

		// Focus loss commits only when no programmatic update is running and the text differs from
		// the cached value. On rejection focus is pulled back, so the user cannot leave a bad
		// value in the field.
		followingWarningTextField.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				if (!m_inhibitGuiEvents
					&& followingWarningTextField.getText().compareTo(
						m_followingWarning) != 0) {
					if (textField_valueChanged(
						(short) 187,
						followingWarningTextField,
						m_followingWarning,
						(short) 77)) {
						m_followingWarning =
							followingWarningTextField.getText();
					} else {
						followingWarningTextField.requestFocus();
					}
				}
			}
		});

		// Unlike focus loss, Enter sends the value even when unchanged. On success focus moves on
		// to the check box, giving a keyboard path through the fields.
		followingWarningTextField.addActionListener(new ActionListener() { 
			public void actionPerformed(ActionEvent e) {
				if (textField_valueChanged(
					(short) 187,
					followingWarningTextField,
					m_followingWarning,
					(short) 77)) {
					m_followingWarning = followingWarningTextField.getText();
					disableFollowingErrorCheckBox.requestFocus();
				} else {
					followingWarningTextField.requestFocus();
				}
			}
		});

		followingWarningTextField.setHorizontalAlignment(SwingConstants.TRAILING);
		followingWarningTextField.setToolTipText("Position error allowed before status reports warning (motion continues).");
		followingWarningTextField.setPreferredSize(new Dimension(81, 21));
		followingWarningTextField.setMinimumSize(new Dimension(81, 21));
		followingWarningTextField.setMaximumSize(new Dimension(81, 21));
		followingErrorUnits.setText("\u03bcSteps");
		disableFollowingErrorCheckBox.setMnemonic('D');
		disableFollowingErrorCheckBox.setText("Disable Fault");
		disableFollowingErrorCheckBox.addActionListener(new ActionListener() {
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

		// Fault limit is parameter 186 in unit code 77, the same code the warning and window
		// fields use with their μSteps labels.
		followingErrorTextField.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (textField_valueChanged((short) 186,
					followingErrorTextField,
					m_followingError,
						(short) 77)) {
					m_followingError = followingErrorTextField.getText();
					followingWarningTextField.requestFocus();
				} else {
					followingErrorTextField.requestFocus();
				}
			}
		});
		
		// Same commit rule as the warning field's focus handler, applied to parameter 186.
		followingErrorTextField.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				if (!m_inhibitGuiEvents
					&& followingErrorTextField.getText().compareTo(m_followingError) != 0) {
					if (textField_valueChanged((short) 186,
						followingErrorTextField,
						m_followingError,
							(short) 77)) {
						m_followingError = followingErrorTextField.getText();
					} else {
						followingErrorTextField.requestFocus();
					}
				}
			}
		});

		followingWarningUnits.setText("\u03bcSteps");
		trackingWindowUnits.setText("\u03bcSteps");
		
		// Enter on the window field commits parameter 188 and moves focus to the time field.
		trackingWindowTextField.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (textField_valueChanged((short) 188,
							trackingWindowTextField,
							m_trackingWindow,
							(short) 77)) {
					 m_trackingWindow = trackingWindowTextField.getText();
					 trackingTimeTextField.requestFocus();
				}
				else {
					trackingWindowTextField.requestFocus();
				}
			}
		});

		trackingWindowTextField.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				if (!m_inhibitGuiEvents
					&& trackingWindowTextField.getText().compareTo(
						m_trackingWindow)
						!= 0) {
					if (textField_valueChanged(
						(short) 188,
						trackingWindowTextField,
						m_trackingWindow,
						(short) 77))
						{
						m_trackingWindow = trackingWindowTextField.getText();
						}
					else
						{
						trackingWindowTextField.requestFocus();
						}
				}
			}
		});

		trackingWindowTextField.setMinimumSize(new Dimension(81, 21));
		trackingWindowTextField.setPreferredSize(new Dimension(81, 21));
		trackingWindowTextField.setToolTipText("If position error exceeds this value, then a position tracking warning is reported.");
		trackingWindowTextField.setHorizontalAlignment(SwingConstants.TRAILING);
		trackingWindowLabel.setDisplayedMnemonic('I');
		trackingWindowLabel.setLabelFor(trackingWindowTextField);
		trackingWindowLabel.setText("Window:");
		trackingTimeUnits.setText("ms");
		
		// The time field uses unit code 0 rather than 77, matching its "ms" label and the unit
		// readAllParameters uses for 189. Success moves focus to the close button.
		trackingTimeTextField.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (textField_valueChanged((short) 189,
							trackingTimeTextField,
							m_trackingTime,
							(short) 0)) {
					m_trackingTime = trackingTimeTextField.getText();
					closeButton.requestFocus();
				}
				else {
					trackingTimeTextField.requestFocus();
				}
			}
		});

		trackingTimeTextField.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				if (!m_inhibitGuiEvents
					&& trackingTimeTextField.getText().compareTo(
						m_trackingTime)
						!= 0) {
					if (textField_valueChanged(
						(short) 189,
						trackingTimeTextField,
						m_trackingTime,
							(short) 0))
						{
						m_trackingTime = trackingTimeTextField.getText();
						}
					else
						{
						trackingTimeTextField.requestFocus();
						}
				}
			}
		});

		trackingTimeTextField.setMinimumSize(new Dimension(55, 21));
		trackingTimeTextField.setPreferredSize(new Dimension(55, 21));
		trackingTimeTextField.setToolTipText("Amount of time position value must be in tracking window before warning is cleared.");
		trackingTimeTextField.setHorizontalAlignment(SwingConstants.TRAILING);
		trackingTimeLabel.setDisplayedMnemonic('T');
		trackingTimeLabel.setLabelFor(trackingTimeTextField);
		trackingTimeLabel.setText("Time:");
		trackingPanel.setLayout(gridBagLayout1);
		trackingPanel.setBorder(titledBorder2);
		trackingPanel.setMaximumSize(new Dimension(205, 109));
		trackingPanel.setMinimumSize(new Dimension(205, 109));
		trackingPanel.setPreferredSize(new Dimension(205, 109));
		// Tracking panel grid: column 0 holds labels, column 1 fields, column 2 units. The window
		// field spans columns 1 and 2 and takes all spare width (weightx 1.0).
		trackingPanel.add(trackingWindowLabel,
			new GridBagConstraints(0,
				0,
				1,
				1,
				0.0,
				0.0,
				GridBagConstraints.WEST,
				GridBagConstraints.NONE,
				new Insets(1, 6, 0, 0),
				0,
				0));
		trackingPanel.add(trackingWindowTextField,
			new GridBagConstraints(1,
				0,
				2,
				1,
				1.0,
				0.0,
				GridBagConstraints.WEST,
				GridBagConstraints.NONE,
				new Insets(1, 0, 0, 0),
				0,
				0));
		trackingPanel.add(trackingTimeTextField,
			new GridBagConstraints(1,
				1,
				1,
				1,
				0.0,
				0.0,
				GridBagConstraints.WEST,
				GridBagConstraints.NONE,
				new Insets(14, 0, 3, 0),
				0,
				0));
		trackingPanel.add(trackingTimeLabel,
			new GridBagConstraints(0,
				1,
				1,
				1,
				0.0,
				0.0,
				GridBagConstraints.WEST,
				GridBagConstraints.NONE,
				new Insets(16, 6, 3, 18),
				0,
				0));
		trackingPanel.add(trackingWindowUnits,
			new GridBagConstraints(2,
				0,
				1,
				1,
				0.0,
				0.0,
				GridBagConstraints.EAST,
				GridBagConstraints.NONE,
				new Insets(1, 3, 0, 12),
				0,
				0));
		// The time units share the cell at column 1 row 1 with the time field but span two columns
		// and anchor east, and the right inset of 60 places them beside the narrower 55-pixel time
		// field.
		trackingPanel.add(trackingTimeUnits,
			new GridBagConstraints(1,
				1,
				2,
				1,
				0.0,
				0.0,
				GridBagConstraints.EAST,
				GridBagConstraints.NONE,
				new Insets(16, 0, 3, 60),
				0,
				0));
		// Content pane rows: 0 holds the following-error panel, 1 the tracking panel, 2 the close
		// button. The left inset of 140 pushes the button to the right.
		this.getContentPane().add(closeButton,
			new GridBagConstraints(0,
				2,
				1,
				1,
				0.0,
				0.0,
				GridBagConstraints.CENTER,
				GridBagConstraints.NONE,
				new Insets(9, 140, 9, 8),
				0,
				0));
		this.getContentPane().add(followingErrorPanel,
			new GridBagConstraints(0,
				0,
				1,
				1,
				1.0,
				1.0,
				GridBagConstraints.CENTER,
				GridBagConstraints.NONE,
				new Insets(2, 2, 0, 8),
				0,
				0));
		followingErrorPanel.add(followingErrorTextField,
			new GridBagConstraints(1,
				0,
				1,
				1,
				1.0,
				0.0,
				GridBagConstraints.WEST,
				GridBagConstraints.NONE,
				new Insets(0, 0, 0, 0),
				1,
				0));
		followingErrorPanel.add(followingErrorLabel,
			new GridBagConstraints(0,
				0,
				1,
				1,
				0.0,
				0.0,
				GridBagConstraints.WEST,
				GridBagConstraints.NONE,
				new Insets(0, 8, 0, 19),
				0,
				0));
		followingErrorPanel.add(followingWarningLabel,
			new GridBagConstraints(0,
				1,
				1,
				1,
				0.0,
				0.0,
				GridBagConstraints.WEST,
				GridBagConstraints.NONE,
				new Insets(12, 8, 0, 0),
				0,
				0));
		// The check box spans both columns of row 2. The negative ipady of -6 trims its height to
		// fit the panel's fixed 109-pixel height.
		followingErrorPanel.add(disableFollowingErrorCheckBox,
			new GridBagConstraints(0,
				2,
				2,
				1,
				0.0,
				0.0,
				GridBagConstraints.WEST,
				GridBagConstraints.NONE,
				new Insets(10, 8, 3, 23),
				10,
				-6));
		followingErrorPanel.add(followingWarningTextField,
			new GridBagConstraints(1,
				1,
				1,
				1,
				1.0,
				0.0,
				GridBagConstraints.WEST,
				GridBagConstraints.NONE,
				new Insets(9, 0, 0, 0),
				0,
				0));
		// Warning units sit in the same cell as the warning field. The 85-pixel left inset places
		// them just past the 81-pixel field.
		followingErrorPanel.add(followingWarningUnits,
			new GridBagConstraints(1,
				1,
				2,
				1,
				0.0,
				0.0,
				GridBagConstraints.WEST,
				GridBagConstraints.NONE,
				new Insets(12, 85, 0, 0),
				0,
				0));
		followingErrorPanel.add(followingErrorUnits,
			new GridBagConstraints(1,
				0,
				2,
				1,
				0.0,
				0.0,
				GridBagConstraints.WEST,
				GridBagConstraints.NONE,
				new Insets(0, 85, 0, 0),
				0,
				0));
		this.getContentPane().add(trackingPanel,
			new GridBagConstraints(
				0,
				1,
				1,
				1,
				1.0,
				1.0,
				GridBagConstraints.CENTER,
				GridBagConstraints.NONE,
				new Insets(0, 2, 0, 8),
				0,
				0));
	}

	/**
	 * A frame that is already visible is only brought forward again, without re-reading parameters
	 * or adding observers and listeners a second time.
	 */
	public void show() {
		if (isVisible() == true) {
			super.show();
			return;
		}

		//Initialize parameters
		m_followingError = null;
		m_followingWarning = null;
		m_trackingWindow = null;
		m_trackingTime = null;

		// Observers are added before the first read so notifications that arrive while the screen
		// is filling are not missed.
		MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier.addObserver(cmdCompleteObsrv);
		MainApplication.progMgr.ampInUse.refreshScreenObservable().addObserver(refreshScreenObsrv);
		MainApplication.progMgr.commErrorNotifier().addObserver(commErrorObsrv);
		
		readAllParameters();
		
		// Key listeners are added to the content pane and separately to both panels, because
		// getComponents returns only direct children.
		addKeyListeners(this.getContentPane().getComponents());
		addKeyListeners(followingErrorPanel.getComponents());
		addKeyListeners(trackingPanel.getComponents());
		
		startMonitorTimer();
		super.show();
	}

	public void dispose()
	{
		// Undoes in turn what show registered, then stops the polling timer before the base class
		// disposes the window.
		MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier.deleteObserver(cmdCompleteObsrv);	
		MainApplication.progMgr.ampInUse.refreshScreenObservable().deleteObserver(refreshScreenObsrv);
		MainApplication.progMgr.commErrorNotifier().deleteObserver(commErrorObsrv);
		removeKeyListeners(this.getContentPane().getComponents());
		removeKeyListeners(followingErrorPanel.getComponents());
		removeKeyListeners(trackingPanel.getComponents());
		
		if (m_paramMonitorTimer != null) {
			m_paramMonitorTimer.stop();
		}
		super.dispose();
	}
	
	
	/**
	 * The timer is restarted before the base refresh runs.
	 */
	protected void refreshScreen()
	{
		startMonitorTimer();
		super.refreshScreen();
	}
		

	/**
	 * Handles a change to any of the editable text fields.
	 */
	private boolean textField_valueChanged(
		short paramId,
		JTextField textField,
		String currentValue,
		short units) {
		// Every return path below resets m_inhibitGuiEvents. A path that left it set would silence
		// every focus-lost handler on this screen.
		double textFieldValue;

		// Set during validation so that focus changes caused by the warning dialog or by setText
		// do not start a second commit.
		m_inhibitGuiEvents = true;

		try {
			textFieldValue =
				MyDouble.parseUserInputDouble(textField.getText());
		} catch (ParseException e) {
			// On a parse failure the field is restored to the last accepted text and the change is
			// rejected.
			CmeMsgBox.displayWarningDialog(
				this,
				"Integer Values Only.",
				"Parameter Input Error");
			textField.setText(currentValue);
			m_inhibitGuiEvents = false;
			return false;
		}

		// Upper bound of 2147483647, the largest int. For example "3000000000" parses to 3.0E9,
		// exceeds it, shows the range dialog and restores the old text.
		if (textFieldValue > 2.147483647E09) {
			CmeMsgBox.displayWarningDialog(
				this,
				"Value is over valid range.",
				"Parameter Input Error");
			textField.setText(currentValue);
			m_inhibitGuiEvents = false;
			return false;
		}

		// The result comes from handleTextFieldChange. The caller updates its cache only when this
		// returns true.
		if (handleTextFieldChange(
			paramId,
			textField.getText(),
			currentValue,
			units,
			textField)) {
			m_inhibitGuiEvents = false;
			return true;
		}
		m_inhibitGuiEvents = false;
		return false;
	}
	   
	/**
	 * If the check box is checked, we want to disable the following error, if it is not checked then we want to enable.
	 */
	 void disableFollowingErrorChkBox_actionPerformed() {
		// Checking the box writes the constant Constants.MAX_INTEGER_STRING to parameter 186 in
		// unit 0. Only if that succeeds is the fault field greyed and the cache set to that
		// constant.
		if (disableFollowingErrorCheckBox.isSelected()) {
			if (handleTextFieldChange((short) 186, Constants.MAX_INTEGER_STRING, m_followingError, (short) 0, followingErrorTextField)) { 
				disableFollowingError(true);
				m_followingError = Constants.MAX_INTEGER_STRING;
			}

		}
		else {
			// When unchecking, and the cached fault still holds that constant, a new fault limit
			// is derived from the warning limit: twice the warning, unless the warning exceeds
			// 1073741823, where doubling would overflow int. For example "500" gives "1000", and
			// "1500000000" gives "1500000000".
			if (m_followingError.compareTo(Constants.MAX_INTEGER_STRING) == 0) { 
				try {
					if (Integer.parseInt(m_followingWarning) > 1073741823) {
						m_followingError = m_followingWarning;
					}
					else {
						m_followingError = Integer.toString(Integer.parseInt(m_followingWarning) * 2);
					}
				} catch (NumberFormatException e) {
					m_followingError = m_followingWarning;
				}
			}

			// The derived limit is sent in unit 77, with the disabled constant passed as the
			// previous value. The field shows m_followingError whether or not the send succeeded.
			if (handleTextFieldChange((short) 186, m_followingError, Constants.MAX_INTEGER_STRING, (short) 77, followingErrorTextField)) { 
				disableFollowingError(false);
			}
			followingErrorTextField.setText(m_followingError);
		}
	 }

	/**
	 * Enables or disables the following error fault field, if the selected motor encoder type allows it.
	 */
	 private void disableFollowingError(boolean b) {
		// Unless the feature check on the amplifier passes, this returns without changing the
		// field's state or colour.
		if (!MainApplication.progMgr.ampInUse.features.isMotorEncoderDigitalOrAnlogTypeSelected()) { 
			return;
		}
		followingErrorTextField.setEnabled(!b);
		followingErrorLabel.setEnabled(!b);
		followingErrorUnits.setEnabled(!b);
		if (b) {
			followingErrorTextField.setBackground(
				SystemColor.gray);
		}
		else {
			followingErrorTextField.setBackground(
				SystemColor.white);
		}
	}

	/**
	 * Only a completed read (not a set) of parameter 189 re-arms the poll. 189 is the last of the
	 * four reads each timer tick sends.
	 */
	protected void handleCommandComplete(CommCommand cmd) {
	     super.handleCommandComplete(cmd);
	     short paramId = cmd.getParameterId();
	     if (cmd.isSetCommand() == false && paramId == 189) {
	         okToSendTimerCmd = true;
	     }
	 }
	     
	/**
	 * A failed read of 189 re-arms the poll too, so one failure does not stop polling for good.
	 * The flag is set before the base handler runs.
	 */
	protected void commandFailed(CommCommand cmd) {
	    if ((cmd.isSetCommand() == false) && (cmd.getParameterId() == 189)) {
	        okToSendTimerCmd = true;
	      }
	    super.commandFailed(cmd);
	}
	
    protected void readAllParameters() {
    	// Inhibits focus-lost commits while updateGUI rewrites the fields.
    	m_inhibitGuiEvents = true;
    	
    	// The fault limit is first read raw in unit 0. If it equals Integer.MAX_VALUE, that raw
    	// text goes to updateGUI so case 186 can match it against the disabled constant. Otherwise
    	// it is read again in unit 77 for display.
    	int errorLimit = Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue(
        		(short) 186, (short) 0));
    	
    	//The disable following error check box is set based on the error limit.
    	if (errorLimit == Integer.MAX_VALUE) {
    		updateGUI((short) 186, Integer.toString(errorLimit));
    	}
    	else {
    		updateGUI((short) 186, MainApplication.progMgr.ampInUse.getParameterLocalValue(
        		(short) 186, (short) 77));
    	}
    	// Warning and window are read in unit 77 and time in unit 0, the same units the edit
    	// handlers send.
    	updateGUI((short) 187, MainApplication.progMgr.ampInUse.getParameterLocalValue(
        		(short) 187, (short) 77));
    	updateGUI((short) 188, MainApplication.progMgr.ampInUse.getParameterLocalValue(
        		(short) 188, (short) 77));
    	updateGUI((short) 189, MainApplication.progMgr.ampInUse.getParameterLocalValue(
        		(short) 189, (short) 0));
    	m_inhibitGuiEvents = false;
    }
    
    public void updateGUI(short paramId, String newValue) {
    	switch (paramId)
    	{
    	// Each case writes only when its cache is null or the new text differs from it ignoring
    	// case, so polling with an unchanged value leaves the text, including a partial edit,
    	// alone.
    	case 187:
	        if (m_followingWarning == null
	            || (newValue.compareToIgnoreCase(
	                m_followingWarning)
	                != 0))
	        {
				m_followingWarning = newValue;
				followingWarningTextField.setText(newValue);
			}
	    	break;
    	case 186:
	        if (m_followingError == null
	            || (newValue.compareToIgnoreCase(
	                m_followingError)
	                != 0))
	             	        
	        {
	        		// For the disabled state the cache keeps the constant itself while the field
	        		// is blanked and greyed. disableFollowingErrorChkBox_actionPerformed depends
	        		// on that value to know the fault was disabled.
	        		m_followingError = newValue;		
		            if (newValue.compareTo(Constants.MAX_INTEGER_STRING) == 0) {
		                disableFollowingError(true);
		                disableFollowingErrorCheckBox.setSelected(true);
		                newValue = "";
		            }
		            else {
		            	// The enabled path ignores newValue and re-reads the local value in unit
		            	// 77, so the cache and field always hold the μSteps form whatever unit the
		            	// caller supplied.
		            	m_followingError = MainApplication.progMgr.ampInUse.getParameterLocalValue(
		                		paramId, (short) 77);
		            	newValue = m_followingError;
		                disableFollowingError(false);
		                disableFollowingErrorCheckBox.setSelected(false);
		            }
		            //clear any selection before setting the text
		            followingErrorTextField.select(0,0);
		            followingErrorTextField.setText(newValue);
	        }
	    	break;
    	case 188:
	        if (m_trackingWindow == null
	            || (newValue.compareToIgnoreCase(
	                m_trackingWindow)
	                != 0))
	        {
				m_trackingWindow = newValue;
				
				//clear any selection before setting the text
	            trackingWindowTextField.select(0,0);
				trackingWindowTextField.setText(newValue);
			}
	    	break;
    	case 189:
	        if (m_trackingTime == null
	            || (newValue.compareToIgnoreCase(
	                m_trackingTime)
	                != 0))
	        {
				m_trackingTime = newValue;
				
				//clear any selection before setting the text
	            trackingTimeTextField.select(0,0);
				trackingTimeTextField.setText(newValue);
			}
	    	break;
    	}
    }		
    
    /**
     * Runs on the Swing timer every 500 ms.
     */
    private class VarMonitorTimerListener implements ActionListener {
    	  public void actionPerformed(ActionEvent evt) {

    	    // Resets the title on every tick, even ticks that send no request.
    	    setTitle(getTitle()); //Refresh the window's title.
    	    
            //Only continue processing if ok to send a command.
            if (okToSendTimerCmd == false) {
                return;
            }

            // The flag is cleared before the four reads go out, so later ticks skip until the read
            // of 189 completes or fails. Fault and warning are requested with unit code 3, and
            // window and time with unit 0.
            okToSendTimerCmd = false;
            getParamFromAmp((short) 186, (short)3);
            getParamFromAmp((short) 187, (short)3);
            getParamFromAmp((short) 188, (short)0);
            getParamFromAmp((short) 189, (short)0);
    	  }    	  	  
    }
}
