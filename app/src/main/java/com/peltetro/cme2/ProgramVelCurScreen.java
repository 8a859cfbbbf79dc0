/*
 * Swing screen for viewing and editing the amplifier's programmed current or programmed velocity,
 * plus a current ramp field that only appears in current mode. On show() it registers its
 * observers, reads the desired state to choose which parameter and units to edit, fills the fields
 * from locally cached values, and starts a 500 ms timer that polls the amplifier. Each poll clears
 * okToSendTimerCmd. The flag is set again only when the read of the programmed value completes or
 * fails, so at most one poll is in flight at a time. Edits made by pressing Enter or by leaving a
 * field are validated and range-checked, then handed to handleTextFieldChange for saving.
 */
package com.peltetro.cme2;

import com.peltetro.cmebase.CommCommand;
import com.peltetro.util.AmplifierConstants;
import com.peltetro.util.Unit;

import java.awt.Dimension;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import org.jdesktop.layout.GroupLayout;

/**
 * Screen to set the programmed current or velocity command.
 */
public class ProgramVelCurScreen extends CME2Frame {
	/**
	 * Desired state read from parameter 36 when the screen is shown; it chooses between the
	 * current (1) and velocity (11) layouts.
	 */
	private short desiredState;
	private boolean currentMode;
	/**
	 * Parameter edited in the main field: 2 for current, 47 for velocity. It is set in
	 * initRuntimeDependencies, which must run before any read or poll uses it.
	 */
	private short progValParamId;
	private short progValueUnits;
	private String progValueUnitsText;

	/**
	 * Last value shown or accepted for the main field. It is used to skip redundant GUI updates
	 * and to restore the field after a rejected edit.
	 */
	private String programmedValue;
	private String currentSlope;

	private final String currentText = "Programmed Current";
	private final String velText = "Programmed Velocity";

	private JButton closeButton;
	private JLabel currentSlopeLabel;
	private JTextField currentSlopeTextField;
	private JLabel currentSlopeUnitsLabel;
	private JLabel progValueLabel;
	private JTextField progValueTextField;
	private JLabel progValueUnitsLabel;

	public ProgramVelCurScreen() {
		initComponents();
		// The timer is only created here; show() starts it and dispose() stops it.
		m_paramMonitorTimer = new javax.swing.Timer(500,new VarMonitorTimerListener());
		screenName = "Programmed Command";

		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Registration order matters: initRuntimeDependencies must set progValParamId and
	 * progValueUnits before readAllParameters and the timer use them.
	 */
	public void show() {
		MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier
				.addObserver(cmdCompleteObsrv);
		MainApplication.progMgr.ampInUse.refreshScreenObservable().addObserver(
				refreshScreenObsrv);
		MainApplication.progMgr.commErrorNotifier().addObserver(commErrorObsrv);
		initRuntimeDependencies();
		readAllParameters();
		addKeyListeners(getContentPane().getComponents());
		startMonitorTimer();
		super.show();
	}

	/**
	 * Reverses each registration made in show(), so a closed screen no longer receives command,
	 * refresh or error events.
	 */
	public void dispose() {
		MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier
				.deleteObserver(cmdCompleteObsrv);
		MainApplication.progMgr.ampInUse.refreshScreenObservable()
				.deleteObserver(refreshScreenObsrv);
		MainApplication.progMgr.commErrorNotifier().deleteObserver(
				commErrorObsrv);
		removeKeyListeners(getContentPane().getComponents());
		stopMonitorTimer();
		super.dispose();
	}

	/**
	 * Called when screen has command failure. Override to do misc stuff in
	 * respective screen.
	 *
	 * @param cmd Command that failed.
	 */
	protected void commandFailed(CommCommand cmd) {
		// A failed read of the programmed value must re-arm okToSendTimerCmd, or the monitor timer
		// would stop issuing reads for good.
		if (!cmd.isSetCommand()
				&& cmd.getParameterId() == progValParamId)
			okToSendTimerCmd = true;
		super.commandFailed(cmd);
	}

	private void initRuntimeDependencies() {
		// Uses the cached local value with units 0, so no command is sent. parseShort throws if
		// the cached text is not a whole number.
		String strDesiredState = MainApplication.progMgr.ampInUse
				.getParameterLocalValue((short) 36, (short) 0); // State.
																			// This
																			// will
																			// not
																			// change
																			// in
																			// this
																			// screen.
		desiredState = Short.parseShort(strDesiredState);
		currentMode = AmplifierConstants.isDesiredStateCurrent(desiredState);
		currentSlopeLabel.setVisible(currentMode);
		currentSlopeTextField.setVisible(currentMode);
		currentSlopeUnitsLabel.setVisible(currentMode);

		// Any state other than 1 or 11 falls to default and leaves the parameter, units and units
		// text as they were.
		switch (desiredState) {
		case 1:
			progValParamId = 2;
			progValueUnits = 37;
			progValueUnitsText = "A";
			progValueLabel.setText(currentText + ":");
			break;

		case 11:
			progValParamId = 47;
			// Velocity units follow the user's unit setting, so the same value is displayed and
			// validated in whichever units the user chose.
			progValueUnits = Unit.getVelocityUnits(); // User setting.
			progValueUnitsText = Unit.getVelocityUnitsString();
			progValueLabel.setText(velText + ":");
			break;

		default:
			break;
		}

		progValueUnitsLabel.setText(progValueUnitsText);
	}

	/**
	 * Fills the fields from cached values only; no commands are sent. The timer's virtual-mode
	 * branch calls this too.
	 */
	protected void readAllParameters() {
		String ampValue;

		// Don't use getParameter - as these will take a screen refresh
		// time to occur.
		ampValue = MainApplication.progMgr.ampInUse.getParameterLocalValue(
				progValParamId, progValueUnits);
		updateGUI(progValParamId, ampValue);

		// Ramp (parameter 106) is read in units 83 to match the mA/s label, and only in current
		// mode, where its field is visible.
		if (currentMode) {
			ampValue = MainApplication.progMgr.ampInUse
					.getParameterLocalValue((short) 106,
							(short) 83);
			updateGUI((short) 106, ampValue);
		}
	}

	/**
	 * Called for completed commands. Both reads and writes refresh the field from the cache, but
	 * only a read of the programmed value re-arms the timer.
	 */
	protected void handleCommandComplete(CommCommand cmd) {
		// Only variable commands are handled here.
		if (!cmd.isVariableCommand())
			return;

		String ampValue;
		short paramId = cmd.getParameterId();
		if (!cmd.isSetCommand() && paramId == progValParamId)
			okToSendTimerCmd = true;
		ampValue = MainApplication.progMgr.ampInUse.getParameterLocalValue(
				paramId, cmd.getUnits());
		updateGUI(paramId, ampValue);
	}

	/**
	 * Parameters 2 and 47 share one field. A value equal to the cached one, ignoring case, is
	 * skipped, so a poll does not overwrite the field again with the same text.
	 */
	protected void updateGUI(short paramId, String newValue) {
		switch (paramId) {
		case 2:
		case 47:
			if (programmedValue != null
					&& newValue.compareToIgnoreCase(programmedValue) == 0)
				break;
			programmedValue = newValue;
			progValueTextField.setText(newValue);
			break;
		case 106:
			if (currentSlope != null
					&& newValue.compareToIgnoreCase(currentSlope) == 0)
				break;
			currentSlope = newValue;
			currentSlopeTextField.setText(newValue);
			break;
		default:
			break;
		}
	}

	/**
	 * Any parameter other than 2 takes the velocity path, including the default case from
	 * initRuntimeDependencies.
	 */
	private boolean programmedValueChanged() {
		if (progValParamId == 2)
			return handleCurrentValueChanged();
		else
			return handleVelocityValueChanged();
	}

	private boolean handleVelocityValueChanged() {
		// Validate
		m_inhibitGuiEvents = true;
		if (!MainApplication.progMgr.ampInUse.isValid(progValParamId,
				progValueTextField.getText(), progValueUnits, true, true)) {
			// Rejected input is replaced by the last accepted value and focus goes back to the
			// field.
			progValueTextField.setText(programmedValue);
			progValueTextField.requestFocus();
			m_inhibitGuiEvents = false;
			return false;
		}

		// Save value if user OK.
		if (handleTextFieldChange(progValParamId, progValueTextField.getText(),
				programmedValue, progValueUnits, progValueTextField)) {
			programmedValue = progValueTextField.getText();
			m_inhibitGuiEvents = false;
			return true;
		} else {
			m_inhibitGuiEvents = false;
			return false;
		}
	}

	private boolean handleCurrentValueChanged() {
		m_inhibitGuiEvents = true;
		// Validate
		String result = MainApplication.progMgr.ampInUse.isValid(
				progValParamId, progValueTextField.getText(), progValueUnits,
				true);
		if (result != null) {
			// Note result is already user readible.
			CmeMsgBox.displayWarningDialog("Programmed Current: \n" + result,
					"Parameter Error");
			progValueTextField.setText(programmedValue);
			m_inhibitGuiEvents = false;
			return false;
		}

		// Do max peak check.
		String peakVal = MainApplication.progMgr.ampInUse
				.getParameterLocalValue((short) 33, (short) 37);
		// Peak check against units 37 (amps). On failure the field is overwritten with the
		// peak-current value (parameter 33), and that value is what gets saved below.
		result = LimitChecking.checkLimit(progValParamId, progValueTextField
				.getText(), (short) 37);
		if (result != null) {
			CmeMsgBox.displayWarningDialog("Programmed Current: \n" + result
					+ "\n Setting to "
					+ MainApplication.progMgr.ampInUse.features
							.getPeakCurrentLabelText() + ".", "Limit Warning");
			progValueTextField.setText(peakVal);
		}

		// Do continuous current check.
		// Do only if user did not receive an error in peak check.
		if (result == null) {
			result = LimitChecking.checkWindow(progValParamId,
					progValueTextField.getText(), (short) 37);
			if (result != null) {
				// Parameter 34 in units 37 is read only to show the continuous limit in the
				// warning text.
				String currentContValue = MainApplication.progMgr.ampInUse
						.getParameterLocalValue((short) 34, (short) 37);
				CmeMsgBox.displayWarningDialog("Programmed Current exceeds the "
						+ MainApplication.progMgr.ampInUse.features
								.getContinuousCurrentLabelText() + ": "
						+ currentContValue + " A", "Limit Warning");
			}
		}

		// Save value if user OK.
		if (handleTextFieldChange(progValParamId, progValueTextField.getText(),
				programmedValue, progValueUnits, progValueTextField)) {
			programmedValue = progValueTextField.getText();
			m_inhibitGuiEvents = false;
			return true;
		} else {
			m_inhibitGuiEvents = false;
			return false;
		}
	}

	/**
	 * Same flow as the velocity path, applied to the ramp: parameter 106 in units 83.
	 */
	private boolean currentSlopeChanged() {
		m_inhibitGuiEvents = true;
		// Now validate.
		if (!MainApplication.progMgr.ampInUse
				.isValid((short) 106, currentSlopeTextField
						.getText(), (short) 83, true, true)) {
			currentSlopeTextField.setText(currentSlope);
			m_inhibitGuiEvents = false;
			return false;
		}

		// Save value, if user wants.
		if (handleTextFieldChange((short) 106,
				currentSlopeTextField.getText(), currentSlope,
				(short) 83, currentSlopeTextField)) {
			currentSlope = currentSlopeTextField.getText();
			m_inhibitGuiEvents = false;
			return true;
		} else {
			m_inhibitGuiEvents = false;
			return false;
		}
	}

	/**
	 * Runs on each 500 ms tick. It also re-sets the title to screenName.
	 */
	private class VarMonitorTimerListener implements ActionListener {
		public void actionPerformed(java.awt.event.ActionEvent evt) {
			setTitle(screenName);
			// If we are in virtual mode, don't issue any comm commands.
			// Use refreshScreen to actually read the Amplifier file.
			if (MainApplication.progMgr.ampInUse.isAmpVirtual()) {
				readAllParameters();
				return;
			}
			if (!okToSendTimerCmd)
				return;
			// Cleared before sending and set again in handleCommandComplete or commandFailed when
			// the programmed-value read finishes. This keeps ticks from stacking up reads.
			okToSendTimerCmd = false;
			// The ramp read is sent with the programmed-value read, but its completion does not
			// re-arm the timer.
			if (currentMode)
				getParamFromAmp((short) 106, (short) 83);
			getParamFromAmp(progValParamId, progValueUnits);
		}
	}

	private void initComponents() {// GEN-BEGIN:initComponents
		progValueLabel = new JLabel();
		progValueTextField = new JTextField();
		progValueUnitsLabel = new JLabel();
		currentSlopeLabel = new JLabel();
		currentSlopeTextField = new JTextField();
		currentSlopeUnitsLabel = new JLabel();
		closeButton = new JButton();

		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		setResizable(false);
		progValueLabel.setDisplayedMnemonic('p');
		progValueLabel.setLabelFor(progValueTextField);
		// The label text and the units text "A" set below are defaults; initRuntimeDependencies
		// overwrites them when the screen is shown.
		progValueLabel.setText("Programmed Current:");

		progValueTextField.setHorizontalAlignment(SwingConstants.RIGHT);
		progValueTextField.setMinimumSize(new Dimension(60, 19));
		progValueTextField.setPreferredSize(new Dimension(60, 19));
		// Enter and focus loss both reach programmedValueChanged, through two different handlers.
		progValueTextField
				.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(java.awt.event.ActionEvent evt) {
						progValueTextFieldActionPerformed(evt);
					}
				});

		progValueTextField.addFocusListener(new java.awt.event.FocusAdapter() {
			public void focusLost(java.awt.event.FocusEvent evt) {
				progValueTextFieldFocusLost(evt);
			}
		});

		progValueUnitsLabel.setText("A");

		currentSlopeLabel.setDisplayedMnemonic('r');
		currentSlopeLabel.setLabelFor(currentSlopeTextField);
		currentSlopeLabel.setText("Current Ramp:");

		currentSlopeTextField.setHorizontalAlignment(SwingConstants.RIGHT);
		currentSlopeTextField.setMinimumSize(new Dimension(60, 19));
		currentSlopeTextField.setPreferredSize(new Dimension(60, 19));
		currentSlopeTextField
				.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(java.awt.event.ActionEvent evt) {
						currentSlopeTextFieldActionPerformed(evt);
					}
				});

		currentSlopeTextField.addFocusListener(new java.awt.event.FocusAdapter() {
			public void focusLost(java.awt.event.FocusEvent evt) {
				currentSlopeTextFieldFocusLost(evt);
			}
		});

		currentSlopeUnitsLabel.setText("mA/s");

		closeButton.setMnemonic('c');
		closeButton.setText("Close");
		closeButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				closeButtonActionPerformed(evt);
			}
		});

		GroupLayout layout = new GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.LEADING).add(
			layout.createSequentialGroup().addContainerGap().add(layout.createParallelGroup(GroupLayout.LEADING).add(progValueLabel).add(currentSlopeLabel)).addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED).add(layout.createParallelGroup(GroupLayout.LEADING, false).add(currentSlopeTextField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).add(progValueTextField, GroupLayout.DEFAULT_SIZE, 72, Short.MAX_VALUE)).addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED).add(layout.createParallelGroup(GroupLayout.LEADING).add(currentSlopeUnitsLabel).add(progValueUnitsLabel)).add(32, 32, 32)).add(GroupLayout.TRAILING, layout.createSequentialGroup().addContainerGap(252, Short.MAX_VALUE).add(closeButton).addContainerGap())
		);
		layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.LEADING).add(layout.createSequentialGroup().addContainerGap().add(layout.createParallelGroup(GroupLayout.BASELINE).add(progValueLabel).add(progValueTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).add(progValueUnitsLabel)).addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED).add(layout.createParallelGroup(GroupLayout.BASELINE).add(currentSlopeLabel).add(currentSlopeTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).add(currentSlopeUnitsLabel)).addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, 17, Short.MAX_VALUE).add(closeButton).addContainerGap())
		);
		pack();
	}// GEN-END:initComponents

	/**
	 * Returns without doing anything while a change is being handled, or when the text matches the
	 * cached ramp. A failed change keeps focus in the field.
	 */
	private void currentSlopeTextFieldFocusLost(java.awt.event.FocusEvent evt) {// GEN-FIRST:event_currentSlopeTextFieldFocusLost
		if (m_inhibitGuiEvents)
			return;
		if (currentSlopeTextField.getText().compareTo(currentSlope) == 0)
			return;
		if (!currentSlopeChanged())
			currentSlopeTextField.requestFocus();
	}// GEN-LAST:event_currentSlopeTextFieldFocusLost

	/**
	 * On success focus stays in the ramp field; on failure it moves to the Close button.
	 */
	private void currentSlopeTextFieldActionPerformed(
			java.awt.event.ActionEvent evt) {// GEN-FIRST:event_currentSlopeTextFieldActionPerformed
		if (currentSlopeChanged())
			currentSlopeTextField.requestFocus();
		else
			closeButton.requestFocus();
	}// GEN-LAST:event_currentSlopeTextFieldActionPerformed

	/**
	 * Same guards as the ramp handler, checked against the cached programmed value.
	 */
	private void progValueTextFieldFocusLost(java.awt.event.FocusEvent evt) {// GEN-FIRST:event_progValueTextFieldFocusLost
		if (m_inhibitGuiEvents)
			return;
		if (progValueTextField.getText().compareTo(programmedValue) == 0)
			return;
		if (!programmedValueChanged())
			progValueTextField.requestFocus();
	}// GEN-LAST:event_progValueTextFieldFocusLost

	/**
	 * On success focus moves on to the ramp field; on failure it stays here.
	 */
	private void progValueTextFieldActionPerformed(
			java.awt.event.ActionEvent evt) {// GEN-FIRST:event_progValueTextFieldActionPerformed
		if (programmedValueChanged())
			currentSlopeTextField.requestFocus();
		else
			progValueTextField.requestFocus();
	}// GEN-LAST:event_progValueTextFieldActionPerformed

	private void closeButtonActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_closeButtonActionPerformed
		dispose();
	}// GEN-LAST:event_closeButtonActionPerformed

	/**
	 * The mode and parameter are fixed when the screen is shown, so a setup change closes the
	 * screen instead of rebuilding it.
	 */
	protected void basicSetupChanged(short changes) {
		if (!isVisible())
			return;
		dispose();
	}

	/**
	 * A test of this screen
	 *
	 * @param args the command line arguments
	 */
	public static void main(String args[]) {
		// The frame is built and shown on the Swing event thread.
		java.awt.EventQueue.invokeLater(new Runnable() {
			public void run() {
				new ProgramVelCurScreen().setVisible(true);
			}
		});
	}
}
