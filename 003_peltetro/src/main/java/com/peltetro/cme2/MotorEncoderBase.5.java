/*
 * Abstract base for the motor and encoder dialog. It keeps string snapshots of motor parameters
 * and writes them back to the amp's local parameter memory when the user discards changes. It also
 * drives two flash operations, saving every motor-key parameter or reading each one back. A shared
 * counter and a ProgressScreen track both operations, and command-completion callbacks advance
 * them. It also checks edits typed into text fields, records undo entries, and warns when motor
 * resistance and inductance look inconsistent.
 */
package com.peltetro.cme2;

import com.peltetro.cmebase.CommCommand;
import com.peltetro.cmebase.HashMapKey;
import com.peltetro.util.MyFloat;
import com.peltetro.util.Unit;
import com.peltetro.util.Utility;
import java.awt.event.ActionEvent;
import java.util.LinkedList;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.Timer;

public abstract class MotorEncoderBase
	extends CME2Dialog
{
	/**
	 * Set to true by checkAndSendParamValue when a saved value fails validation for its units;
	 * this class never clears it.
	 */
	protected boolean newValueSettingsError = false;
	/**
	 * Set to true while toFlashButton_actionPerformed resends unit-dependent values, and cleared
	 * after the amp's feature parameters are refreshed.
	 */
	protected boolean m_waitToClose = false;
	/**
	 * When true at the end of a save, the flag is cleared and the dialog disposes itself.
	 */
	protected boolean m_resettingAmpVal = false;
	/**
	 * paramCount counts read completions during a restore from flash, plus failures while progress
	 * is active. When it equals paramListSize, the GUI is refreshed from all motor parameters.
	 */
	protected int paramCount = 0;
	protected int paramListSize = 0;
	/**
	 * Unit codes passed with the saved strings when resetUnitDependentValues resends velocity,
	 * acceleration and jerk values.
	 */
	protected short m_velocityLimitUnits;
	protected short m_trajectoryVelocityLimitUnits;
	protected short m_magneticPoleLengthUnits;
	protected short m_accelerationUnits;
	protected short m_TrajectoryAccelUnits;

	// maintain the unit for the jerk value
	protected short m_jerkUnits;

	/**
	 * When false at save time, the saved unit-dependent values are resent. Every save resets it to
	 * false, so a caller must set it again before each save.
	 */
	protected boolean m_acceptedCalculatedValues = false;
	/**
	 * Set when a parameter send reports failure or the user rejects a resistance/inductance
	 * warning. It blocks the "saved" host state and dataChanged(false).
	 */
	protected boolean abortSave = false;

	// saved settings, used to restore the values
	protected String m_savedVelLoopVel;
	protected String m_savedVelLoopAccel;
	protected String m_savedVelLoopDecel;
	protected String m_savedVelLoopStop;
	protected String m_savedTrajectoryVel;
	protected String m_savedTrajectoryAccel;
	protected String m_savedTrajectoryDecel;
	protected String m_savedTrajectoryAbortDecel;
	protected String m_savedJerk;
	protected String m_savedVelocityTrackingWindow;
	protected String m_savedHomeVelocityFast;
	protected String m_savedHomeVelocitySlow;
	protected String m_savedHomeAccelDecel;
	protected String m_savedGearRatio;
	protected String m_savedResolverCycles;
	protected String m_savedEncoderOptions;
	protected String m_savedHomeOffset;
	protected String m_savedStepperEncCorrectionVel;
	protected String m_savedMotorWiring;
	protected String m_savedHallWiring;
	protected String m_savedHallOffset;
	protected String m_savedMotorEncoderDirection;
	protected String m_savedPositionEncoderDirection;
	protected String m_savedInterpolationValue;
	/**
	 * Motor snapshot strings, null until filled. restoreAllParamsFromLocalCopy writes each one
	 * back to its parameter id with units 0.
	 */
	String m_savedMotorContinuousTorque = null;
	String m_savedMotorPeakTorque = null;
	String m_savedMotorTorqueConst = null;
	String m_savedMotorInertia = null;
	String m_savedMotorRotaryBackEmfConst = null;
	String m_savedMotorVelocityLimit = null;
	String m_savedMotorUnits = null;
	String m_savedMotorBrake = null;
	/**
	 * Numeric copy of the brake setting, pushed to features.setBrake so the feature state matches
	 * the restored string.
	 */
	short m_shortsavedMotorBrake;
	String m_savedMotorManufacturer = null;
	String m_savedMotorModelNumber = null;
	String m_savedMotorResistance = null;
	String m_savedMotorInductance = null;
	String m_savedPositionEncoderCounts = null;
	String m_savedMotorBrakeActivationTime = null;
	String m_savedMotorBrakePWMDelayTime = null;
	String m_savedMotorBrakeActivationVelocity = null;
	String m_savedMotorEncoder = null;
	String m_savedPositionEncoder = null;
	short m_shortSavedMotorEncoder;
	String m_savedHallType = null;
	short m_shortSavedHallType;
	/**
	 * Parsed with Short.parseShort on restore. After a save it is compared, ignoring case, with
	 * the current phase mode to decide whether the status bar needs updating.
	 */
	protected String m_savedPhaseMode;
	/**
	 * When true, okToCancel asks whether to save before closing; otherwise the dialog closes
	 * without a prompt.
	 */
	protected boolean m_userChangedData = false;
	protected Timer m_timer;
	/**
	 * Starts at 1 and rises once per completed or failed command, and once per skipped or failed
	 * send. The operation finishes when it exceeds m_saveRestoreFlashDuration. For example, with
	 * 30 motor keys the duration is 30, and the 30th increment makes progress 31, which shows the
	 * done message.
	 */
	protected int m_saveRestoreFlashProgress;
	protected boolean m_saveRestoreFlashInProgress;
	protected String m_saveRestoreFlashDoneMsg = null;
	protected ProgressScreen progScreen;
	protected int m_saveRestoreFlashDuration;

	/**
	 * Writes every snapshot back through setParameterLocalValue with units 0. It also refreshes
	 * the feature flags for brake, motor encoder, hall type, phase mode and position encoder, so
	 * the screen repaints with the restored values. Groups tied to optional features are written
	 * only when the amp reports that feature.
	 */
	protected void restoreAllParamsFromLocalCopy()
	{
		short units = 0; // motor parameters do not have units
		short paramId = 0;

		paramId = 83;
		MainApplication.progMgr.ampInUse.setParameterLocalValue(paramId, m_savedMotorBrakeActivationTime, units);

		paramId = 84;
		MainApplication.progMgr.ampInUse.setParameterLocalValue(paramId, m_savedMotorBrakePWMDelayTime, units);

		paramId = 85;
		MainApplication.progMgr.ampInUse.setParameterLocalValue(paramId, m_savedMotorBrakeActivationVelocity, units);

		paramId = 76;
		MainApplication.progMgr.ampInUse.setParameterLocalValue(paramId, m_savedMotorContinuousTorque, units);

		paramId = 75;
		MainApplication.progMgr.ampInUse.setParameterLocalValue(paramId, m_savedMotorPeakTorque, units);

		paramId = 72;
		MainApplication.progMgr.ampInUse.setParameterLocalValue(paramId, m_savedMotorTorqueConst, units);

		paramId = 68;
		MainApplication.progMgr.ampInUse.setParameterLocalValue(paramId, m_savedMotorInertia, units);

		paramId = 86;
		MainApplication.progMgr.ampInUse.setParameterLocalValue(paramId, m_savedMotorRotaryBackEmfConst, units);

		paramId = 67;
		MainApplication.progMgr.ampInUse.setParameterLocalValue(paramId, m_savedMotorUnits, units);

		paramId = 70;
		MainApplication.progMgr.ampInUse.setParameterLocalValue(paramId, m_savedMotorBrake, units);

		//actively update the features (so the screen can be repainted correctly)
		MainApplication.progMgr.ampInUse.features.setBrake(m_shortsavedMotorBrake);

		paramId = 65;
		MainApplication.progMgr.ampInUse.setParameterLocalValue(paramId, m_savedMotorManufacturer, units);

		paramId = 66;
		MainApplication.progMgr.ampInUse.setParameterLocalValue(paramId, m_savedMotorModelNumber, units);

		paramId = 73;
		MainApplication.progMgr.ampInUse.setParameterLocalValue(paramId, m_savedMotorResistance, units);

		paramId = 74;
		MainApplication.progMgr.ampInUse.setParameterLocalValue(paramId, m_savedMotorInductance, units);

		paramId = 77;
		MainApplication.progMgr.ampInUse.setParameterLocalValue(paramId, m_savedMotorVelocityLimit, units);

		paramId = 96;
		MainApplication.progMgr.ampInUse.setParameterLocalValue(paramId, m_savedMotorEncoder, units);

		//actively update the features (so the screen can be repainted correctly)
		MainApplication.progMgr.ampInUse.features.setMotorEncoder(m_shortSavedMotorEncoder);

		paramId = 80;
		MainApplication.progMgr.ampInUse.setParameterLocalValue(paramId, m_savedHallType, units);

		//actively update the features (so the screen can be repainted correctly)
		MainApplication.progMgr.ampInUse.features.setHallType(m_shortSavedHallType);

		paramId = 78;
		MainApplication.progMgr.ampInUse.setParameterLocalValue(paramId, m_savedMotorWiring, units);
		paramId = 82;
		MainApplication.progMgr.ampInUse.setParameterLocalValue(paramId, m_savedHallWiring, units);
		paramId = 79;
		MainApplication.progMgr.ampInUse.setParameterLocalValue(paramId, m_savedHallOffset, units);

		paramId = 101;
		MainApplication.progMgr.ampInUse.setParameterLocalValue(paramId, m_savedMotorEncoderDirection, units);

		// A null phase-mode snapshot skips the feature update. A non-numeric string would make
		// Short.parseShort throw NumberFormatException.
		if (m_savedPhaseMode != null) {
			//actively update the features (so the screen can be repainted correctly)
			MainApplication.progMgr.ampInUse.features.setPhaseMode(Short.parseShort(m_savedPhaseMode));
		}
		if (MainApplication.progMgr.ampInUse.features.isAnalogEncoderSupported()) {
			paramId = 103;
			MainApplication.progMgr.ampInUse.setParameterLocalValue(paramId, m_savedInterpolationValue, units);
		}
		//save the values only if the parameter exists
		if (MainApplication.progMgr.ampInUse.features.isAmpPositionEncoderCapable()) {
			paramId = 91;
			MainApplication.progMgr.ampInUse.setParameterLocalValue(paramId, m_savedPositionEncoderCounts, units);

			paramId = 92;
			MainApplication.progMgr.ampInUse.setParameterLocalValue(paramId, m_savedPositionEncoderDirection, units);

			paramId = 93;
			MainApplication.progMgr.ampInUse.setParameterLocalValue(paramId, m_savedPositionEncoder, units);

			//actively update the features (so the screen can be repainted correctly)
			MainApplication.progMgr.ampInUse.features.setPositionEncoderAndType(m_savedPositionEncoder);
		}

		//Gear Ratio property page  - update only if it is enabled
		if (MainApplication.progMgr.ampInUse.features.isGearRatioEnabled()) {
			paramId = 88;
			MainApplication.progMgr.ampInUse.setParameterLocalValue(paramId, m_savedGearRatio, units);
		}
		//Number Of resolver Cycles
		if (MainApplication.progMgr.ampInUse.features.isFirmwareNumberOfResolverCyclesCapable()) {
			paramId = 110;
			MainApplication.progMgr.ampInUse.setParameterLocalValue(paramId, m_savedResolverCycles, units);
		}
		//Motor Encoder Options
		if (MainApplication.progMgr.ampInUse.features.isAmpMotorEncoderOptionsCapable()) {
			paramId = 298;
			MainApplication.progMgr.ampInUse.setParameterLocalValue(paramId, m_savedEncoderOptions, units);
		}
	}

	/**
	 * Sends a read request for every motor-key parameter. The replies arrive in
	 * handleCommandComplete, which counts them and refreshes the GUI once all have been counted.
	 * On the virtual-amp path the buttons are re-enabled at once; otherwise they stay disabled
	 * when this method returns.
	 */
	protected void fromFlashButton_actionPerformed(ActionEvent e)
	{
		m_fromFlashInProg = true;
		// Disable OK and Cancel buttons during changing of the settings
		cancelButton.setEnabled(false);
		okButton.setEnabled(false);

		//a virtual amp has no flash to read from
		if (MainApplication.progMgr.ampInUse.isAmpVirtual()) {
			m_fromFlashInProg = false;
			cancelButton.setEnabled(true);
			okButton.setEnabled(true);
			return;
		}
		LinkedList motorKeyList = MainApplication.progMgr.ampInUse.getMotorKeyList();
		HashMapKey key = null;
		// Both counters are reset before any request goes out, so replies count from zero. With an
		// empty key list no request is sent, so the refresh in handleCommandComplete never runs.
		paramListSize = motorKeyList.size();
		paramCount = 0;
		// The Swing timer fires every 200 ms with a SaveRestoreFlashTimerListener for the whole
		// operation.
		m_timer = new Timer(200, new SaveRestoreFlashTimerListener());
		m_saveRestoreFlashProgress = 1;
		m_saveRestoreFlashInProgress = true;
		m_saveRestoreFlashDuration = paramListSize;
		m_saveRestoreFlashDoneMsg = "Restore motor data from flash complete";
		progScreen = new ProgressScreen("Restore motor data from flash", m_saveRestoreFlashDuration);
		progScreen.pack();
		progScreen.setLocation(Utility.getCenterScreenLoc(this.getSize(), progScreen.getSize(), this.getLocation()));
		progScreen.setMessage("Reading motor data from flash");
		progScreen.show();
		m_timer.start();
		// Requests are issued in key-list order with units 0, and the loop does not wait for
		// replies.
		for (short i = 0; i < motorKeyList.size(); i++) {
			short units = 0; // motor parameters do not have units
			key = (HashMapKey)motorKeyList.get (i);
			short paramId = key.getKeyValue();
			getParamFromAmp(paramId, units);
		}
		// Tabs are shown right after the requests are queued, before their replies are counted.
		showTabs();
	}

	/**
	 * Returns whether the dialog may close. Yes saves through okButton_actionPerformed, No
	 * restores the snapshot, and Cancel keeps the dialog open. Any other dialog result leaves rval
	 * at true.
	 */
	protected boolean okToCancel()
	{
		String message;
		boolean rval = true; // default - can close the form

		if (m_userChangedData) {
			if (MainApplication.progMgr.ampInUse.isAmpVirtual()) {
				message = "Do you want to save changes to disk before exiting? \n";
			} else {
				message = "Do you want to save changes to flash before exiting? \n";

			}

			switch (CmeMsgBox.displayYesNoCancelDialog(this, message, "Close Motor Window")) {
			case JOptionPane.YES_OPTION: //yes
				//save then close
				okButton_actionPerformed();
				rval = true;
				break;
			case JOptionPane.NO_OPTION: //no
				//don't save, close
				//restore the parameters from local parameter memory
				restoreAllParamsFromLocalCopy();
				rval = true;
				break;
			case JOptionPane.CANCEL_OPTION: //cancel
				//don't save, don't close
				rval = false;
				break;
			}
		}
		return rval;
	}

	/**
	 * Progress advances for every completion, successful or not. Only successful reads are counted
	 * toward paramListSize.
	 */
	protected void handleCommandComplete(CommCommand cmd)
	{
		cmd.getParameterId();
		updateSaveRestoreFlashProgress();
		if (!cmd.isCommandSuccess())
			return;
		// Set commands from a save are excluded, so only restore reads can trigger the full GUI
		// refresh.
		if (!cmd.isSetCommand()) {
			paramCount++;
			if (paramCount == paramListSize) {
				updateGUIfromAllMotorEncoderParameters();
				dataChanged(false);
			}
		}
	}

	/**
	 * While a save or restore is in progress, a failed command still advances both counters. This
	 * lets a failed read reach paramListSize instead of stalling the count.
	 */
	protected void commandFailed(CommCommand cmd)
	{
		super.commandFailed(cmd);
		if (m_saveRestoreFlashInProgress) {
			m_saveRestoreFlashProgress++;
			paramCount++;
		}
	}

	/**
	 * Once progress passes the duration, the final progress and done message are shown and the
	 * flag is cleared. Later completions then leave the progress screen alone.
	 */
	private void updateSaveRestoreFlashProgress()
	{
		if (m_saveRestoreFlashInProgress) {
			m_saveRestoreFlashProgress++;
			if (m_saveRestoreFlashProgress > m_saveRestoreFlashDuration) {
				progScreen.setProgress(m_saveRestoreFlashProgress);
				progScreen.setMessage(m_saveRestoreFlashDoneMsg);
				m_saveRestoreFlashInProgress = false;
			}
		}
	}

	/**
	 * Sends the local value of every motor-key parameter, then resends the saved unit-dependent
	 * values unless calculated values were accepted. It then sends and writes the phase mode to
	 * flash, and finally refreshes the amp's feature parameters.
	 */
	protected void toFlashButton_actionPerformed()
	{
		// a virtual amp has no flash: just set the host state and close the dialog
		if (MainApplication.progMgr.ampInUse.isAmpVirtual()) {
			MainApplication.mainFrame.setHostConfigState((short)2);
			this.dispose();
			return;
		}
		// Cleared first so that only a failure during this save blocks the saved state.
		abortSave = false;
		LinkedList motorKeyList = MainApplication.progMgr.ampInUse.getMotorKeyList();
		HashMapKey key = null;
		// The duration equals the key count, which makes one progress step available per
		// parameter.
		m_saveRestoreFlashDuration = motorKeyList.size();

		// Disable OK and Cancel buttons during changing of the settings
		cancelButton.setEnabled(false);
		okButton.setEnabled(false);

		m_timer = new Timer(200, new SaveRestoreFlashTimerListener());
		m_saveRestoreFlashProgress = 1;
		m_saveRestoreFlashInProgress = true;
		m_saveRestoreFlashDoneMsg = "Save motor data to flash complete";
		progScreen = new ProgressScreen("Save motor data to flash", m_saveRestoreFlashDuration);
		progScreen.pack();
		progScreen.setLocation(Utility.getCenterScreenLoc(this.getSize(), progScreen.getSize(), this.getLocation()));
		progScreen.setMessage("Writing motor data to flash");
		progScreen.show();
		m_timer.start();
		short paramId = 0;
		for (short i = 0; i < motorKeyList.size(); i++) {
			key = (HashMapKey)motorKeyList.get (i);
			paramId = key.getKeyValue();
			boolean result = false;
			switch (paramId) {
			//the stepper correction velocity (paramID 87) only applies to stepper amps. If the amp is not a stepper amp then
			//do not attempt to send that parameter to the amp.
			case 87:
				if (MainApplication.progMgr.ampInUse.features.isAmpStepperEnabled()) {
					String paramValue = MainApplication.progMgr.ampInUse.getParameterLocalValue(paramId, (short)0);
					result = sendParameter(paramId, paramValue, (short)0);
				} else {
					m_saveRestoreFlashProgress++;
					result = true;
				}
				break;
			default:
				String paramValue = MainApplication.progMgr.ampInUse.getParameterLocalValue(paramId, (short)0);
				result = sendParameter(paramId, paramValue, (short)0);
				break;
			}
			// A send reported as failed advances progress here and marks the whole save as
			// aborted.
			if (!result) {
				m_saveRestoreFlashProgress++;
				abortSave = true;
			}
		}

		// The data is marked unchanged and the host state set to 2 only when no send failed.
		if (!abortSave) {
			dataChanged(false);
			MainApplication.mainFrame.setHostConfigState((short)2);
		}
		// restore the unit dependent values unless calculated values were accepted
		if (!m_acceptedCalculatedValues) {
			// Set before resending, so code checking it knows values are still being restored; it
			// is cleared after updateFeatureParameters.
			m_waitToClose = true;
			resetUnitDependentValues();
		}
		m_acceptedCalculatedValues = false;

		// send and store the phase mode (parameter 178) unless the amp type (parameter 135) is 1 or a stepper is enabled
		short AmpType = Short.parseShort(MainApplication.progMgr.ampInUse.getParameterLocalValue((short)135, (short)0));
		if (AmpType != 1
		    && !MainApplication.progMgr.ampInUse.features.isAmpStepperEnabled()) {
			String phaseMode = MainApplication.progMgr.ampInUse.getParameterLocalValue((short)178, (short)0);
			sendParameter((short)178, phaseMode, (short)0);
			writeParamToFlash((short)178);
			// phase mode changed: update the operating mode status bar
			if (!phaseMode.equalsIgnoreCase(m_savedPhaseMode)) {
				MainApplication.mainFrame.operatingModeStatusBarSetUp();
			}
		}
		MainApplication.progMgr.ampInUse.updateFeatureParameters();
		m_waitToClose = false;
		// Disposal is deferred to this point, so the dialog closes only after the resend and
		// feature refresh have finished.
		if (m_resettingAmpVal) {
			m_resettingAmpVal = false;
			dispose();
		}
	}

	// Resend the saved values of parameters that depend on the units entered in the dialog
	private void resetUnitDependentValues()
	{
		//the velocity loop values are not reset for stepper amps
		if (!MainApplication.progMgr.ampInUse.features.isAmpStepperEnabled()) {
			// Each value is checked against its units by checkAndSendParamValue. An invalid one
			// sets newValueSettingsError and is skipped, while the rest of the group is still
			// sent.
			checkAndSendParamValue((short)58, m_savedVelLoopVel, m_velocityLimitUnits);
			checkAndSendParamValue((short)54, m_savedVelLoopAccel, m_accelerationUnits);
			checkAndSendParamValue((short)55, m_savedVelLoopDecel, m_accelerationUnits);
			checkAndSendParamValue((short)57, m_savedVelLoopStop, m_accelerationUnits);
			checkAndSendParamValue((short)62, m_savedVelocityTrackingWindow, m_velocityLimitUnits);
		}

		// Trajectory, stepper outer-loop and homing values are resent only when the amp reports
		// the matching capability.
		if (MainApplication.progMgr.ampInUse.features.isAmpTrajectoryCapable()) {
			checkAndSendParamValue((short)203, m_savedTrajectoryVel, m_trajectoryVelocityLimitUnits);
			checkAndSendParamValue((short)204, m_savedTrajectoryAccel, m_TrajectoryAccelUnits);
			checkAndSendParamValue((short)205, m_savedTrajectoryDecel, m_TrajectoryAccelUnits);
			checkAndSendParamValue((short)207, m_savedTrajectoryAbortDecel, m_TrajectoryAccelUnits);
			checkAndSendParamValue((short)206, m_savedJerk, m_jerkUnits);
		}
		if (MainApplication.progMgr.ampInUse.features.isAmpStepnetEncoderOutterLoopCapable()) {
			checkAndSendParamValue((short)230, m_savedStepperEncCorrectionVel, m_trajectoryVelocityLimitUnits);
		}
		if (MainApplication.progMgr.ampInUse.features.isFirmwareHomingCapable()) {
			checkAndSendParamValue((short)195, m_savedHomeVelocityFast, m_trajectoryVelocityLimitUnits);
			checkAndSendParamValue((short)196, m_savedHomeVelocitySlow, m_trajectoryVelocityLimitUnits);
			checkAndSendParamValue((short)197, m_savedHomeAccelDecel, m_TrajectoryAccelUnits);
			// The home offset uses position units from Unit.getPositionUnits(true) rather than a
			// field stored by this class.
			checkAndSendParamValue((short)198, m_savedHomeOffset, Unit.getPositionUnits(true));
		}
	}

	/**
	 * Validates with isValid before sending. Invalid input only raises the error flag, with no
	 * message and no send.
	 */
	protected void checkAndSendParamValue(short paramId, String value, short units)
	{
		if (!MainApplication.progMgr.ampInUse.isValid(paramId, value, units))
			newValueSettingsError = true;
		else
			sendParameter(paramId, value, units);
	}

	public short getMagneticPoleLengthUnits()
	{
		return m_magneticPoleLengthUnits;
	}

	/**
	 * Source texts for parameters 77 and 85 in updateLocalVelocity, both written in
	 * m_velocityLimitUnits.
	 */
	JTextField velocityLimitTextField = new JTextField();
	JTextField brakeActivationVelocityTextField = new JTextField();
	protected boolean m_fromFlashInProg = false;

	/**
	 * A non-null result from setParameterLocalValue is treated as an error message. Only an exact,
	 * case-insensitive match of the under-range text selects the minimum; any other message puts
	 * the maximum into the field.
	 */
	protected void updateLocalVelocity()
	{
		String vval = MainApplication.progMgr.ampInUse.setParameterLocalValue((short)77, velocityLimitTextField.getText(),
		                                                                      m_velocityLimitUnits);
		// if the setParameter failed, then set the value to max or min

		if (vval != null) {
			boolean isUnder = false;
			// set the InvalidVelocityLimit flag
			if (vval.compareToIgnoreCase("Motor velocity Limit:\nvalue is under valid range") == 0) {
				isUnder = true;
			}
			setInValidVelocityLimit(isUnder);

			// if under minimum, set to the minimum else set to maximum
			if (isUnder) {
				String s = MainApplication.progMgr.ampInUse.getParameterMinValue((short)77, m_velocityLimitUnits);
				velocityLimitTextField.setText(s);
			} else {
				String s = MainApplication.progMgr.ampInUse.getParameterMaxValue((short)77, m_velocityLimitUnits);
				velocityLimitTextField.setText(s);
			}
		}
		// we send the brake activation velocity, in case the user played with the velocity limit.
		MainApplication.progMgr.ampInUse.setParameterLocalValue((short)85, brakeActivationVelocityTextField.getText(),
		                                                       m_velocityLimitUnits);
	}

	/**
	 * Does nothing and returns false while GUI events are inhibited. Otherwise it reads the
	 * current value first so the undo entry holds the old value. It then stores the field text and
	 * reloads the field from memory, so the field shows the value as stored.
	 */
	protected boolean setParamOrDisplayErrorMsg(short paramID, short units, JTextField textField, boolean engUnits)
	{
		if (m_inhibitGuiEvents)
			return false;

		String presentValue = MainApplication.progMgr.ampInUse.getParameterLocalValue(paramID, units);
		String errorMsg = MainApplication.progMgr.ampInUse.setParameterLocalValue(paramID, textField.getText(), units);
		textField.setText(MainApplication.progMgr.ampInUse.getParameterLocalValue(paramID, units));

		//if setParameterLocalValue failed, display error msg
		//set values back to what is in memory
		if (errorMsg == null) {
			// On success the dialog is marked dirty, an undo command with the previous value is
			// queued, and dependent controls are updated with the stored text.
			dataChanged(true);
			undoCmdList.add(new UndoCommand(uniqueId.getNext(), (short)paramID, presentValue, units));

			// get the new data now that SetParameterLocal has been done
			String newData = textField.getText();
			updateGUI(paramID, newData);

			return true;
		}
		// On failure the message gets the parameter's max and min values appended, and the field
		// is reset to the value still in memory.
		String value = MainApplication.progMgr.ampInUse.getParameterMaxValue(paramID, units);
		errorMsg = errorMsg + "\nMax Value is: " + value;
		value = MainApplication.progMgr.ampInUse.getParameterMinValue(paramID, units);
		errorMsg = errorMsg + "\nMin Value is: " + value;
		CmeMsgBox.displayWarningDialog(this, errorMsg, "Parameter Error");
		textField.setText(MainApplication.progMgr.ampInUse.getParameterLocalValue(paramID, units));

		return false;
	}

	// Interdependant motor data
	// Sometimes motor resistance and Inductance do not have a good relationship
	// in terms of time constants.
	protected boolean checkIfGoodInterdependantData()
	{
		// Value is inductance (parameter 74, units 46) divided by resistance (parameter 73, units
		// 45). For example, 2.0 / 40 = 0.05 is below 0.1 and warns, 2.0 / 10 = 0.2 passes, and 15
		// / 1 = 15 is above 10 and warns. Zero resistance gives Infinity in float division, which
		// triggers the upper warning.
		float Value = MyFloat.parseFloat(MainApplication.progMgr.ampInUse.getParameterLocalValue((short)74, (short)46));
		Value /= MyFloat.parseFloat(MainApplication.progMgr.ampInUse.getParameterLocalValue((short)73, (short)45));

		if (Value < 0.1) {
			String title = "Parameter Input Warning";
			String msg = "Motor Resistance appears large compared to Motor Inductance\n\nAccept the values you've entered?";
			// Answering No sets abortSave and stops further checks; answering Yes goes on to the
			// next check.
			if (CmeMsgBox.displayYesNoDialog(msg, title, 2) == JOptionPane.NO_OPTION) {
				abortSave = true;
				return false;
			}
		}
		if (Value > 10) {
			String title = "Parameter Input Warning";
			String msg = "Motor Inductance appears large compared to Motor Resistance\n\nAccept the values you've entered?";
			if (CmeMsgBox.displayYesNoDialog(msg, title, 2) == JOptionPane.NO_OPTION) {
				abortSave = true;
				return false;
			}
		}
		// Motor Resistance check for < 0.1
		Value = MyFloat.parseFloat(MainApplication.progMgr.ampInUse.getParameterLocalValue((short)73, (short)45));
		if (Value < 0.1) {
			String title = "Parameter Input Warning";
			String msg = "Motor Resistance is less than 1/10 ohm.\n\nAccept the value you've entered?";
			if (CmeMsgBox.displayYesNoDialog(msg, title, 2) == JOptionPane.NO_OPTION) {
				abortSave = true;
				return false;
			}
		}

		// abortSave is cleared only when every warning was accepted or none was raised.
		abortSave = false;
		return true;
	}

	/**
	 * Lets a caller skip the resend of saved unit-dependent values on the next save; the save
	 * resets the flag afterwards.
	 */
	public void setAcceptedCalculatedValues(boolean newValue)
	{
		m_acceptedCalculatedValues = newValue;
	}
}
