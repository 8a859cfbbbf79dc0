package com.peltetro.cme2;
import com.peltetro.cmebase.CommCommand;
import com.peltetro.cmebase.HashMapKey;
import com.peltetro.util.AmplifierConstants;
import com.peltetro.util.Unit;
import com.peltetro.util.Utility;
import java.awt.event.ActionEvent;
import java.util.LinkedList;
import javax.swing.JTextField;
import javax.swing.Timer;

/**
 * Base class for the motor/encoder dialogs.
 */

public abstract class MotorEncoderBase extends CME2Dialog {

	protected String m_outputCountDivide;
	protected boolean newValueSettingsError = false;
	protected boolean m_waitToClose = false;
	protected boolean m_resettingAmpVal = false;
	
	protected int paramCount = 0;
	protected int paramListSize = 0;
	protected short m_velocityLimitUnits;
	protected short m_trajectoryVelocityLimitUnits;
	protected short m_magneticPoleLengthUnits;
	protected short m_accelerationUnits;
	protected short m_TrajectoryAccelUnits;
	protected short m_jerkUnits;
	protected boolean m_acceptedCalculatedValues = false;
	protected boolean abortSave = false; 
	protected String m_savedVelLoopVel, m_savedVelLoopAccel, m_savedVelLoopDecel, m_savedVelLoopStop,
	m_savedTrajectoryVel, m_savedTrajectoryAccel, m_savedTrajectoryDecel, m_savedTrajectoryAbortDecel, m_savedJerk,
	m_savedAbortJerk, m_savedVelocityTrackingWindow, m_savedHomeVelocityFast, m_savedHomeVelocitySlow, m_savedHomeAccelDecel, m_savedGearRatio,
	m_savedResolverCycles, m_savedEncoderOptions, m_savedPosEncoderOptions, m_savedHomeOffset, m_savedStepperEncCorrectionVel;
	
	protected String m_savedMotorWiring, m_savedHallWiring, m_savedHallOffset, m_savedMotorEncoderDirection, m_savedPositionEncoderDirection,
	m_savedInterpolationValue;
	String m_savedMotorContinuousTorque = null, m_savedMotorPeakTorque = null, m_savedMotorTorqueConst = null, 
	m_savedMotorInertia = null, m_savedMotorRotaryBackEmfConst = null, m_savedMotorVelocityLimit = null, m_savedMotorUnits = null, m_savedMotorBrake = null;

	short m_shortsavedMotorBrake;
	String m_savedMotorManufacturer = null, m_savedMotorModelNumber = null, m_savedMotorResistance = null,
	m_savedMotorInductance = null,m_savedPositionEncoderCounts = null;
	String m_savedMotorBrakeActivationTime = null, m_savedMotorBrakeActivationVelocity = null,
	m_savedMotorEncoder = null, m_savedPositionEncoder = null;
	short m_shortSavedMotorEncoder;
	String m_savedHallType = null;
	short m_shortSavedHallType;
	String m_savedMtrCheckDelay, m_saveMtrCheckCurrent;
	protected String m_savedPhaseMode;

	//set when the user has changed data on this dialog
	protected boolean m_userChangedData = false;
	
	//for the flash saving/restoring
	protected javax.swing.Timer m_timer;
	protected int m_saveRestoreFlashProgress;
	protected boolean m_saveRestoreFlashInProgress;
	protected String m_saveRestoreFlashDoneMsg = null;
	protected ProgressScreen progScreen;
	protected int m_saveRestoreFlashDuration;
	
	JTextField velocityLimitTextField = new JTextField();
	JTextField brakeActivationVelocityTextField = new JTextField();
	protected boolean m_fromFlashInProg = false;
	
	/**
	 * Puts the saved copies back into the amp's local parameter values. Each feature setter
	 * follows its matching parameter so the feature settings agree with the restored value.
	 * Capability-gated parameters are only restored on amps that have the feature.
	 */
	protected void restoreAllParamsFromLocalCopy(){ 
		short unit = 0;

		if (MainApplication.progMgr.ampInUse.features.isMotorWireCheckCapable()) {
			MainApplication.progMgr.ampInUse.setParameterLocalValue((short) 347, m_savedMtrCheckDelay, unit);
			MainApplication.progMgr.ampInUse.setParameterLocalValue((short) 413, m_saveMtrCheckCurrent, unit);
		}

		MainApplication.progMgr.ampInUse.setParameterLocalValue((short) 83, m_savedMotorBrakeActivationTime, unit);
		MainApplication.progMgr.ampInUse.setParameterLocalValue((short) 84, m_savedMotorBrakeActivationVelocity, unit);            

		MainApplication.progMgr.ampInUse.setParameterLocalValue((short) 76, m_savedMotorContinuousTorque, unit);            
		MainApplication.progMgr.ampInUse.setParameterLocalValue((short) 75, m_savedMotorPeakTorque, unit);
		MainApplication.progMgr.ampInUse.setParameterLocalValue((short) 72, m_savedMotorTorqueConst, unit);
		MainApplication.progMgr.ampInUse.setParameterLocalValue((short) 68, m_savedMotorInertia, unit);
		MainApplication.progMgr.ampInUse.setParameterLocalValue((short) 86, m_savedMotorRotaryBackEmfConst, unit);
		MainApplication.progMgr.ampInUse.setParameterLocalValue((short) 67, m_savedMotorUnits, unit);
		MainApplication.progMgr.ampInUse.setParameterLocalValue((short) 70, m_savedMotorBrake, unit);
		MainApplication.progMgr.ampInUse.features.setBrake(m_shortsavedMotorBrake);
		MainApplication.progMgr.ampInUse.setParameterLocalValue((short) 65, m_savedMotorManufacturer, unit);
		MainApplication.progMgr.ampInUse.setParameterLocalValue((short) 66, m_savedMotorModelNumber, unit);
		MainApplication.progMgr.ampInUse.setParameterLocalValue((short) 73, m_savedMotorResistance, unit);
		MainApplication.progMgr.ampInUse.setParameterLocalValue((short) 74, m_savedMotorInductance, unit);
		MainApplication.progMgr.ampInUse.setParameterLocalValue((short) 77, m_savedMotorVelocityLimit, unit);
		MainApplication.progMgr.ampInUse.setParameterLocalValue((short) 96, m_savedMotorEncoder, unit);
		MainApplication.progMgr.ampInUse.features.setMotorEncoder(m_shortSavedMotorEncoder);
		MainApplication.progMgr.ampInUse.setParameterLocalValue((short) 80, m_savedHallType, unit);
		MainApplication.progMgr.ampInUse.features.setHallType(m_shortSavedHallType);
		MainApplication.progMgr.ampInUse.setParameterLocalValue((short) 78, m_savedMotorWiring, unit);
		MainApplication.progMgr.ampInUse.setParameterLocalValue((short) 82, m_savedHallWiring, unit);
		MainApplication.progMgr.ampInUse.setParameterLocalValue((short) 79, m_savedHallOffset, unit);
		MainApplication.progMgr.ampInUse.setParameterLocalValue((short) 101, m_savedMotorEncoderDirection, unit);

		// A null saved phase mode is skipped. Otherwise it must hold a decimal short, or
		// Short.parseShort throws NumberFormatException.
		if ( m_savedPhaseMode != null ) {
			MainApplication.progMgr.ampInUse.features.setPhaseMode(Short.parseShort(m_savedPhaseMode));
		}
		
		if (MainApplication.progMgr.ampInUse.features.isAnalogEncoderSupported()) {
			MainApplication.progMgr.ampInUse.setParameterLocalValue((short) 103, m_savedInterpolationValue, unit);
		}
		
		if (MainApplication.progMgr.ampInUse.features.isAmpPositionEncoderCapable()) {
			MainApplication.progMgr.ampInUse.setParameterLocalValue((short) 91, m_savedPositionEncoderCounts, unit);
			MainApplication.progMgr.ampInUse.setParameterLocalValue((short) 92, m_savedPositionEncoderDirection, unit);
			MainApplication.progMgr.ampInUse.setParameterLocalValue((short) 93, m_savedPositionEncoder, unit);
			MainApplication.progMgr.ampInUse.features.setPositionEncoderAndSettings(m_savedPositionEncoder);
		}
		
		if (MainApplication.progMgr.ampInUse.features.isGearRatioEnabled()) {
			MainApplication.progMgr.ampInUse.setParameterLocalValue((short) 88, m_savedGearRatio, unit);
		}
		
		if (MainApplication.progMgr.ampInUse.features.isFirmwareNumberOfResolverCyclesCapable()) {
			MainApplication.progMgr.ampInUse.setParameterLocalValue((short) 110, m_savedResolverCycles, unit);
		}		
		
		if (MainApplication.progMgr.ampInUse.features.isAmpMotorEncoderOptionsCapable()) {
			MainApplication.progMgr.ampInUse.setParameterLocalValue((short) 298, m_savedEncoderOptions, unit);
			MainApplication.progMgr.ampInUse.setParameterLocalValue((short) 299, m_savedPosEncoderOptions, unit);
		}

	}
	
	protected void fromFlashButton_actionPerformed(ActionEvent e) {
		
		//local flag inhibiting events
		m_fromFlashInProg = true;
		
		cancelButton.setEnabled(false);
		okButton.setEnabled(false);
		
		//only read from flash if the amp is real
		if (MainApplication.progMgr.ampInUse.isAmpVirtual()) return;
		LinkedList motorKeyList = MainApplication.progMgr.ampInUse.getMotorKeyList();
		HashMapKey key = null;
		paramListSize = motorKeyList.size();
		// handleCommandComplete and commandFailed count this up, so it must be reset before the
		// reads are started.
		paramCount = 0;
		m_timer = new Timer(200, new SaveRestoreFlashTimerListener());
		m_saveRestoreFlashProgress = 1; m_saveRestoreFlashInProgress = true;	
		m_saveRestoreFlashDuration = paramListSize;
		m_saveRestoreFlashDoneMsg = "Restore motor data from flash complete";
		progScreen = new ProgressScreen("Restore motor data from flash", m_saveRestoreFlashDuration);
		progScreen.pack();
		progScreen.setLocation(Utility.getCenterScreenLoc(getSize(), progScreen.getSize(), this.getLocation()));
		progScreen.setMessage("Reading motor data from flash");

		progScreen.show();
		m_timer.start();
		
		// Results arrive in handleCommandComplete, which refreshes the GUI once paramCount reaches
		// paramListSize.
		for (short i = 0; i < motorKeyList.size(); i++) {
			short units = 0;
			key = (HashMapKey) motorKeyList.get(i);
			short paramId = key.getKeyValue();
			getParamFromAmp(paramId, units);
		}
		
		showTabs();

	}

	protected boolean okToCancel() {
		boolean rval = true;
		
		//if there is no data changed then just exit, if there is data that has changed
		//then query the user as to what they want to do about ending their session
		//with this dialog
		
		if ( m_userChangedData ) {
			String message = null;

			if ( MainApplication.progMgr.ampInUse.isAmpVirtual() ) {
				message = "Do you want to save changes to disk before exiting? \n";
			}
			else {
				message = "Do you want to save changes to flash before exiting? \n";
			}

			// 0 = yes, 1 = no, 2 = cancel
			switch (CmeMsgBox.displayYesNoCancelDialog(this,message,"Close Motor Window")) {
			// Yes saves through the OK handler. No puts back the local copy saved when the motor
			// panel came in. Cancel returns false so the dialog stays open. Any other result
			// leaves rval true.
			case 0:
				okButton_actionPerformed();
				break;
			case 1:
				restoreAllParamsFromLocalCopy();
				break;
			case 2:
				rval = false;
				break;
			}
		}
		return rval;
	}

	@Override
	protected void handleCommandComplete(CommCommand cmd) {
		short paramId = cmd.getParameterId();

		// Progress advances on every completed command, read or write, before success is checked.
		updateSaveRestoreFlashProgress();
		
		if ( !cmd.isCommandSuccess() ) {
			return;
		}
		else {
			// a successful read command
			if ( !cmd.isSetCommand() ) {
				paramCount++;
				// Only successful reads are counted here; failed reads are added in commandFailed,
				// so the total can still match paramListSize. Once every motor key has been read
				// back, the dialog is refreshed from the amp values and the edits no longer count
				// as changed data.
				if ( paramCount == paramListSize ) {
					updateGUIfromAllMotorEncoderParameters();
					dataChanged(false);  // turn off data-changed flag
				}
			}
		}
	}
	
    @Override
    protected void commandFailed( CommCommand cmd ) {
        super.commandFailed( cmd );
        // Failed commands only count while a flash save or restore is in progress.
        if ( m_saveRestoreFlashInProgress ) {
              m_saveRestoreFlashProgress++;
              paramCount++;
        }
    }

	private void updateSaveRestoreFlashProgress() {
		// While the save to flash or load from flash are in progress the progress counting is done here.  It's done on the command complete.
		if (m_saveRestoreFlashInProgress ) {
			m_saveRestoreFlashProgress++;
			// Progress starts at 1, so with 20 motor keys the done message appears on the
			// twentieth completion, when progress reaches 21.
			if ( m_saveRestoreFlashProgress > m_saveRestoreFlashDuration ) {
				progScreen.setProgress(m_saveRestoreFlashProgress);
				progScreen.setMessage(m_saveRestoreFlashDoneMsg);
				m_saveRestoreFlashInProgress = false;
			}
		}
	}

	/**
	 * Sends the motor parameters to the amplifier and writes them to flash
	 */

	protected void toFlashButton_actionPerformed() {
		// If the amp is virtual, 'OK' means write the motor panel local data to
		// file on disk
		if (MainApplication.progMgr.ampInUse.isAmpVirtual()) {
			// On a virtual amp nothing is sent to the amp; the dialog closes at once.
			MainApplication.mainFrame.setHostConfigState((short) 2);
			dispose();
			return;
		}
		
		abortSave = false;

		LinkedList motorKeyList = MainApplication.progMgr.ampInUse.getMotorKeyList();
		HashMapKey key = null;
		String paramValue = null;
		// Every motor key counts toward progress, including one that is skipped below.
		m_saveRestoreFlashDuration = motorKeyList.size();
		cancelButton.setEnabled(false); okButton.setEnabled(false);
		m_timer = new Timer(200, new SaveRestoreFlashTimerListener());
		m_saveRestoreFlashProgress = 1; m_saveRestoreFlashInProgress = true;
		m_saveRestoreFlashDoneMsg = "Save motor data to flash complete";
		progScreen = new ProgressScreen("Save motor data to flash", m_saveRestoreFlashDuration);
		progScreen.pack();
		progScreen.setLocation(Utility.getCenterScreenLoc(getSize(), progScreen.getSize(), this.getLocation()));
		progScreen.setMessage("Writing motor data to flash");
		progScreen.show();
		m_timer.start();
		
		int listSize = motorKeyList.size(); 
		for(short i=0; i<motorKeyList.size(); i++){
			key = (HashMapKey) motorKeyList.get(i);
			short paramId = key.getKeyValue();
			short units = 0;
			boolean result = false;

			switch (paramId) {
			case 87:
				if ( MainApplication.progMgr.ampInUse.features.isAmpStepperCapable() ) {
					paramValue = MainApplication.progMgr.ampInUse.getParameterLocalValue(paramId,units);
					result = sendParameter(paramId,paramValue,units);
				}
				else {
					// No command is sent for this key on non-stepper amps, so progress is bumped
					// by hand to keep the completion count reachable.
					m_saveRestoreFlashProgress = m_saveRestoreFlashProgress + 1;
					result = true;
				}
				break;
			default:
				paramValue = MainApplication.progMgr.ampInUse.getParameterLocalValue(paramId,units);
				result = sendParameter(paramId,paramValue,units);
				break;
			}
			
			if ( ! result ) {  
				// this param value failed
				m_saveRestoreFlashProgress = m_saveRestoreFlashProgress + 1; 
				// A failed send bumps progress the same way a skipped key does. Any failure leaves
				// the data-changed flag set and the host config state unchanged.
				abortSave = true;
			}

		}

		// This parameter is sent and written to flash apart from the motor key list. That only
		// happens for motor encoder type 10 when a value has been set.
		if ( MainApplication.progMgr.ampInUse.features.isEncOutDivideCapable() && 
				MainApplication.progMgr.ampInUse.features.getMotorEncoder() == 10 &&
				m_outputCountDivide != null) {
			sendParameter((short) 90, m_outputCountDivide, (short)0);
			writeParamToFlash((short) 90);
		}
		
		if ( ! abortSave ) {
			dataChanged(false);
			MainApplication.mainFrame.setHostConfigState((short) 2);
		}
		
		// reset the unit dependent values to their previous state
		// unless the calculated values were accepted
		if (!m_acceptedCalculatedValues) {
			// Unless the user accepted the calculated values, the old unit-dependent settings are
			// sent back. m_waitToClose stays true until the rest of the save is done.
			m_waitToClose = true;
			resetUnitDependentValues();
		}
		// Acceptance covers one save only.
		m_acceptedCalculatedValues = false;
		
		//the phase mode is saved here only if the amp is not a Junus amp
		//and it isn't a stepper
		if ( ! AmplifierConstants.isAmpJunus(MainApplication.progMgr.ampInUse.getHardwareType())
						&& ! MainApplication.progMgr.ampInUse.features.isAmpStepperEnabled()) {
			paramValue = MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 178, (short) 0);
			sendParameter((short) 178, paramValue, (short) 0);
			writeParamToFlash((short) 178);
			
			//if the phase mode differs from the value when the motor panel came in
			//then update the operating mode status bar
			if ( paramValue.compareToIgnoreCase(m_savedPhaseMode) != 0 ) {
				MainApplication.mainFrame.operatingModeStatusBarSetUp();
			}
		}
		
		MainApplication.progMgr.ampInUse.updateFeatureParameters();
		
		m_waitToClose = false;
		
		//when resetting the amp values the dialog is closed once the save is done
		if (m_resettingAmpVal) {
			m_resettingAmpVal = false;
			dispose();
		}
		

	}
	
	//sends the saved unit dependent values back to the amp
	private void resetUnitDependentValues() {
		
		// The velocity loop values are only restored when the amp is not running as a stepper.
		if ( ! MainApplication.progMgr.ampInUse.features.isAmpStepperEnabled() ) {
			//velocity
			checkAndSendParamValue((short) 58, m_savedVelLoopVel, m_velocityLimitUnits);
			//accel and decel
			checkAndSendParamValue((short) 54, m_savedVelLoopAccel, m_accelerationUnits);
			checkAndSendParamValue((short) 55, m_savedVelLoopDecel, m_accelerationUnits);
			//stop deceleration
			checkAndSendParamValue((short) 57, m_savedVelLoopStop, m_accelerationUnits);
			//velocity tracking window
			checkAndSendParamValue((short) 62, m_savedVelocityTrackingWindow, m_velocityLimitUnits);
		}

		if ( MainApplication.progMgr.ampInUse.features.isAmpTrajectoryCapable() ) {
			checkAndSendParamValue((short) 203, m_savedTrajectoryVel, m_trajectoryVelocityLimitUnits);
			//accel and decel
			checkAndSendParamValue((short) 204, m_savedTrajectoryAccel, m_TrajectoryAccelUnits);
			checkAndSendParamValue((short) 205, m_savedTrajectoryDecel, m_TrajectoryAccelUnits);
			//abort deceleration
			checkAndSendParamValue((short) 207, m_savedTrajectoryAbortDecel, m_TrajectoryAccelUnits);
			//jerk
			checkAndSendParamValue((short) 206, m_savedJerk, m_jerkUnits);
			//abort jerk
			checkAndSendParamValue((short) 405, m_savedAbortJerk, m_jerkUnits);
		}
		
		if ( MainApplication.progMgr.ampInUse.features.isAmpStepnetEncoderOutterLoopCapable() ) {
			checkAndSendParamValue((short) 230, m_savedStepperEncCorrectionVel, m_trajectoryVelocityLimitUnits);
		}
		
		if ( MainApplication.progMgr.ampInUse.features.isFirmwareHomingCapable() ) {
			checkAndSendParamValue((short) 195, m_savedHomeVelocityFast, m_trajectoryVelocityLimitUnits);
			checkAndSendParamValue((short) 196, m_savedHomeVelocitySlow, m_trajectoryVelocityLimitUnits);
			checkAndSendParamValue((short) 197, m_savedHomeAccelDecel, m_TrajectoryAccelUnits);
			// The home offset is restored in position units, not velocity or acceleration units.
			checkAndSendParamValue((short) 198, m_savedHomeOffset, Unit.getPositionUnits(true));
		}
	}
	
	//sends the value if it is valid, otherwise flags a settings error
	protected void checkAndSendParamValue(short paramId, String value, short units) {
		if ( MainApplication.progMgr.ampInUse.isValid(paramId, value, units) ) {
			sendParameter(paramId, value, units);
		}
		else {
			// An invalid value is not sent. This method never clears the flag.
			newValueSettingsError = true;
		}
	}

	public short getMagneticPoleLengthUnits() {
		return m_magneticPoleLengthUnits;
	}

	protected void updateLocalVelocity() {
		boolean isUnder = false;
		// setParameterLocalValue returns null when the value is accepted and an error message
		// otherwise.
		String vval = 
		MainApplication.progMgr.ampInUse.setParameterLocalValue
		((short) 77 /*velLim*/,velocityLimitTextField.getText(),m_velocityLimitUnits);
		if (vval != null) {
			// Only this exact message clamps to the minimum; any other error clamps to
			// getVelMaxVal.
			if (vval.compareToIgnoreCase("Motor velocity Limit:\nvalue is under valid range") == 0) {
				isUnder = true;
			}
			setInValidVelocityLimit(isUnder);
			if (isUnder) {
				String s = MainApplication.progMgr.ampInUse.getParameterMinValue((short) 77, m_velocityLimitUnits);
				velocityLimitTextField.setText(s);
			} else {
				velocityLimitTextField.setText(this.getVelMaxVal());
			}
			// The clamped text is stored so the local value matches the field.
			MainApplication.progMgr.ampInUse.setParameterLocalValue((short) 77 /*velLim*/, 
					velocityLimitTextField.getText(),m_velocityLimitUnits);
		}
		
		// The brake activation velocity uses the velocity-limit units too. It is stored whatever
		// happened to the velocity limit above.
		MainApplication.progMgr.ampInUse.setParameterLocalValue
		 ((short) 85, brakeActivationVelocityTextField.getText(),m_velocityLimitUnits);
	}

	//returns true if the value was accepted. otherwise the error message with
	//the valid range is displayed and false is returned
	protected boolean setParamOrDisplayErrorMsg(short paramID, short units, JTextField textField, boolean engUnits) {
		// While GUI events are inhibited, nothing is stored, nothing is added to the undo list and
		// the changed flag is untouched.
		if (m_inhibitGuiEvents) {
			return false;
		}

		// This is read before the set so the undo entry holds the old value.
		String presentValue = MainApplication.progMgr.ampInUse.getParameterLocalValue(paramID,units);
		String errorMsg = MainApplication.progMgr.ampInUse.setParameterLocalValue(paramID,textField.getText(),units);
		// The field is reloaded from the stored value, so it shows that value whether or not the
		// set succeeded.
		textField.setText(MainApplication.progMgr.ampInUse.getParameterLocalValue(paramID, units));
        if (errorMsg == null) {
            // No error. Set the data edited flag
            dataChanged(true);
            // Put into the undo list
            undoCmdList.add( new UndoCommand ( uniqueId.getNext(), paramID, presentValue, units) );
        	String newData  = textField.getText();
            updateGUI(paramID,newData);
        }
        else {                        
            // The limits are fetched in the same units as the entry, so the message matches what
            // the user typed.
            String value = MainApplication.progMgr.ampInUse.getParameterMaxValue(paramID, units);
            errorMsg = errorMsg + "\nMax Value is: " + value;
            value = MainApplication.progMgr.ampInUse.getParameterMinValue(paramID, units);
            errorMsg = errorMsg + "\nMin Value is: " + value;
            CmeMsgBox.displayWarningDialog(this,errorMsg,"Parameter Error");
            textField.setText(MainApplication.progMgr.ampInUse.getParameterLocalValue(paramID, units));                
            return false;
        }
        return true;
		
	}

}
