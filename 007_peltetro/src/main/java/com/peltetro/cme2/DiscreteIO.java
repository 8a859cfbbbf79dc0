package com.peltetro.cme2;

import com.peltetro.cmebase.CommCommand;
import com.peltetro.cmebase.OutputPin;
import com.peltetro.util.AmplifierConstants;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Observable;
import java.util.Observer;

import javax.swing.Timer;

/**
 * Base for discrete I/O screens: holds the pin labels, the zero-based line index constants and the
 * state used by the line-state polling timer.
 */
public abstract class DiscreteIO extends CME2Frame {
	protected static final String[] pwmInput = { "PWM Input" };
	protected static final String[] pulseInput = { "Pulse" };
	protected static final String[] directionInput = { "Direction" };
	protected static final String[] addressBit = { "Address Bit" };
	protected static final String[] pulseUpInput = { "Pulse Up" };
	protected static final String[] pulseDownInput = { "Pulse Down" };
	protected static final String[] encoderInputA = { "Encoder Input A" };
	protected static final String[] encoderInputB = { "Encoder Input B" };
	protected static final String[] encoderIndex = { "Encoder Input Index" };
	protected static final String[] loadEncoderInputA = { "Load Encoder Input A" };
	protected static final String[] loadEncoderInputB = { "Load Encoder Input B" };
	protected static final String[] SecEncInputA = { "Secondary Encoder Input A" };
	protected static final String[] SecEncInputB = { "Secondary Encoder Input B" };
	protected static final String[] inputA = { "Input A" };
	protected static final String[] inputB = { "Input B" };
	protected static final String[] notConfigured = { "" };

	protected static final String[] pwmInputPos = { "PWM Input +" };
	protected static final String[] pwmInputNeg = { "PWM Input -" };
	protected static final String[] pulseInputPos = { "Pulse +" };
	protected static final String[] pulseInputNeg = { "Pulse -" };
	protected static final String[] directionInputPos = { "Direction +" };
	protected static final String[] directionInputNeg = { "Direction -" };
	protected static final String[] pulseUpInputPos = { "Pulse Up +" };
	protected static final String[] pulseUpInputNeg = { "Pulse Up -" };
	protected static final String[] pulseDownInputPos = { "Pulse Down +" };
	protected static final String[] pulseDownInputNeg = { "Pulse Down -" };
	protected static final String[] inputAPos = { "Input A +" };
	protected static final String[] inputANeg = { "Input A -" };
	protected static final String[] inputBPos = { "Input B +" };
	protected static final String[] inputBNeg = { "Input B -" };
	protected static final String[] hallU = { "Hall U" };
	protected static final String[] hallV = { "Hall V" };
	protected static final String[] hallW = { "Hall W" };
	protected static final String[] MisoInput = { "SLI MISO (Master Input Slave Output)" };
	protected static final String[] MosiOutput = { "SLI MOSI (Master Output Slave Input)" };
	protected static final String[] SPIClock = { "SLI CLK (Clock)" };
	protected static final String[] SPIEn1 = { "SLI SS (Slave Select)" };
	protected static final String[] SPIEn2 = { "SLI SS (Slave Select En2)" };

	// State stuff
	public static final String SIGNAL_LEVEL_HI = "Hi";
	public static final String SIGNAL_LEVEL_LO = "Lo";
	public static final String SIGNAL_LEVEL_ON = "On";
	public static final String SIGNAL_LEVEL_OFF = "Off";
	/**
	 * Lo is at index 0 and Hi at index 1, so a 0/1 line bit can index this array directly.
	 */
	public static final String[] inputStates = { SIGNAL_LEVEL_LO, SIGNAL_LEVEL_HI };

	// Input lines
	protected static final short INPUT_1 = 0;
	protected static final short INPUT_2 = INPUT_1 + 1;
	protected static final short INPUT_3 = INPUT_2 + 1;
	protected static final short INPUT_4 = INPUT_3 + 1;
	protected static final short INPUT_5 = INPUT_4 + 1;
	protected static final short INPUT_6 = INPUT_5 + 1;
	protected static final short INPUT_7 = INPUT_6 + 1;
	protected static final short INPUT_8 = INPUT_7 + 1;
	protected static final short INPUT_9 = INPUT_8 + 1;
	protected static final short INPUT_10 = INPUT_9 + 1;
	protected static final short INPUT_11 = INPUT_10 + 1;
	protected static final short INPUT_12 = INPUT_11 + 1;
	protected static final short INPUT_13 = INPUT_12 + 1;
	protected static final short INPUT_14 = INPUT_13 + 1;
	protected static final short INPUT_15 = INPUT_14 + 1;
	protected static final short INPUT_16 = INPUT_15 + 1;
	protected static final short INPUT_17 = INPUT_16 + 1;
	protected static final short INPUT_18 = INPUT_17 + 1;
	protected static final short INPUT_19 = INPUT_18 + 1;
	protected static final short INPUT_20 = INPUT_19 + 1;
	protected static final short INPUT_21 = INPUT_20 + 1;
	protected static final short INPUT_22 = INPUT_21 + 1;
	protected static final short INPUT_23 = INPUT_22 + 1;
	protected static final short INPUT_24 = INPUT_23 + 1;
	protected static final short INPUT_25 = INPUT_24 + 1;
	protected static final short INPUT_26 = INPUT_25 + 1;

	// Output lines
	protected static final short OUTPUT_1 = 0;
	protected static final short OUTPUT_2 = OUTPUT_1 + 1;
	protected static final short OUTPUT_3 = OUTPUT_2 + 1;
	protected static final short OUTPUT_4 = OUTPUT_3 + 1;
	protected static final short OUTPUT_5 = OUTPUT_4 + 1;
	protected static final short OUTPUT_6 = OUTPUT_5 + 1;
	protected static final short OUTPUT_7 = OUTPUT_6 + 1;
	protected static final short OUTPUT_8 = OUTPUT_7 + 1;
	protected static final short OUTPUT_9 = OUTPUT_8 + 1;
	protected static final short OUTPUT_10 = OUTPUT_9 + 1;
	protected static final short OUTPUT_11 = OUTPUT_10 + 1;
	protected static final short OUTPUT_12 = OUTPUT_11 + 1;

	protected Timer m_eventsTimer;
	protected static final int EVENTS_TIMER_RATE = 500; // ms
	/**
	 * Holds the value of parameter 0xab, parsed on each events timer tick.
	 */
	protected int m_outputState;

	protected String m_digitalPullUps;
	protected int m_ampOptions;
	protected int m_ioOptions;
	protected boolean initialized = false;

	protected SLIChangeNotifier sliChangeNotifier = new SLIChangeNotifier();

	/**
	 * Called to update the GUI to show a changed output pin parameter.
	 * 
	 * @param paramId  - The id of the parameter that has changed.
	 * @param newValue - The new local value of the parameter.
	 */
	protected void updateGUI(short paramId, OutputPin newValue) {
	}

	/**
	 * Update the status of the output lines.
	 */
	protected void updateOutputPinStatus() {
	}

	/**
	 * Update the status of the input lines.
	 */
	protected void updateInputPinStatus() {
	}

	/**
	 * Show the regeneration dialog telling the user that other settings are
	 * required.
	 * 
	 * @param outNum - The output number that was changed
	 */
	protected void displayRegenScreen(int outNum) {
	}

	/**
	 * Reopens the polling gate only for a completed read of the line-state parameter; a write to
	 * it leaves the timer blocked.
	 */
	protected void handleCommandComplete(CommCommand cmd) {
		// The line state request has completed, so the timer may send the next one.
		if (!cmd.isSetCommand()
				&& cmd.getParameterId() == MainApplication.progMgr.ampInUse.features.getIOLineStateParameter()) {
			okToSendTimerCmd = true;
		}

		// GUI events are suppressed while results are shown, so that programmatic widget updates
		// are not handled as user edits. The prior value is restored afterwards rather than
		// cleared, so an outer caller that had already inhibited events keeps that state.
		boolean originalInhibit = m_inhibitGuiEvents;
		m_inhibitGuiEvents = true;
		// Parameters 0x70-0x77 and 0x1a0-0x1a3 go to the output pin handler; every other parameter
		// goes to the base class.
		if ((cmd.getParameterId() >= 0x70 && cmd.getParameterId() <= 0x77)
				|| (cmd.getParameterId() >= 0x1a0 && cmd.getParameterId() <= 0x1a3)) {
			handleCommandCompleteOutputPin(cmd);
		} else {
			super.handleCommandComplete(cmd);
		}

		m_inhibitGuiEvents = originalInhibit;
	}

	/**
	 * Handle a command completion for the labels associated with a discrete I/O
	 * pin.
	 * 
	 * @param cmd - The CommCommand that just completed.
	 */
	private void handleCommandCompleteOutputPin(CommCommand cmd) {
		// The brake status on the control panel is refreshed only once this screen is initialized.
		if (initialized) {
			MainApplication.mainFrame.controlPanelScreen.updateReleaseBrakeStatus();
		}
		// Only completed variable reads update the GUI; writes and non-variable reads change
		// nothing here.
		if (cmd.isVariableCommand() && !cmd.isSetCommand()) {
			updateGUI(cmd.getParameterId(),
					MainApplication.progMgr.ampInUse.getParameterLocalValue(cmd.getParameterId()));
		} else {
			return;
		}
	}

	/**
	 * Refresh the entire screen.
	 */
	protected void refreshScreen() {
		// Unlike handleCommandComplete, this clears the inhibit flag unconditionally after the
		// refresh instead of restoring it.
		m_inhibitGuiEvents = true;
		super.refreshScreen();
		m_inhibitGuiEvents = false;
		// A virtual amplifier is never polled.
		if (!MainApplication.progMgr.ampInUse.isAmpVirtual()) {
			startMonitorTimer();
		}
	}

	public Observable sliChangeObservable() {
		return sliChangeNotifier;
	}

	/**
	 * Observable only notifies observers when its changed flag is set, so the flag is set before
	 * every call and each call reaches the observers.
	 */
	public class SLIChangeNotifier extends Observable {
		public void notifyObservers(Object e) {
			setChanged();
			super.notifyObservers(e);
		}
	}

	protected class ResetAmpObsrv implements Observer {
		public void update(Observable ob, Object obj) {
			stopMonitorTimer();
		}
	}

	/**
	 * Keeps at most one line-state poll outstanding. The gate is closed before sending and reopens
	 * only in handleCommandComplete. If that completion never arrives, polling stops.
	 */
	protected class LineStateTimerListener implements ActionListener {
		public void actionPerformed(ActionEvent evt) {
			if (!okToSendTimerCmd) {
				return;
			}
			okToSendTimerCmd = false;
			// Both reads are queued together, but only the completion of the second one reopens
			// the gate.
			getParamFromAmp((short) 0xab, (short) 0);
			getParamFromAmp(MainApplication.progMgr.ampInUse.features.getIOLineStateParameter(), (short) 0);
		}
	}

	/**
	 * Class to handle the events timer actions used to update the UI with any
	 * changes that occur outside the current UI context.
	 */
	protected class EventsTimerListener implements ActionListener {
		public void actionPerformed(ActionEvent evt) {
			// A value that Short.parseShort cannot read throws NumberFormatException out of this
			// timer callback, and the pin status is not updated.
			m_outputState = Short.parseShort(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 0xab, (short) 0));
			updateInputPinStatus();
			updateOutputPinStatus();
		}
	}

	/**
	 * Sends the selection to index 0 of the parameter and returns sendParameter's result.
	 */
	protected boolean handleComboBoxChange(short paramId, String newData) {
		return sendParameter(paramId, newData, (short) 0);
	}

	/**
	 * Check to see if the motor hall sensors have been enabled on the input
	 * sensors.
	 * 
	 * @param axisNum - The axis to check
	 * @return - True if the hall sensors are available and they are enabled on the
	 *         digital input lines, false otherwise.
	 */
	protected boolean isMotorHallOnInputLinesInUse(int axisNum) {
		boolean hasHalls = false;

		// Halls count only when the feature set reports halls on the digital inputs and parameter
		// 0x50 for the axis equals 1.
		short hallType = Short.parseShort(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 0x50, (short) 0, axisNum));
		if (MainApplication.progMgr.ampInUse.features.areHallsOnDigitalInputLines() && hallType == 1) {
			hasHalls = true;
		}
		return hasHalls;
	}

	/**
	 * Check to see if the secondary encoder is in use.
	 * 
	 * @param axisNum - The axis to check
	 * @return - True if the secondary encoder is being used, false otherwise.
	 */
	protected boolean isSecondaryEncoderInUse(int axisNum) {
		// Without parameter 0x60, parameter 0x5d is not consulted either and the answer is always
		// false.
		if (!MainApplication.progMgr.ampInUse.features.isParameterAvailable((short) 0x60)) {
			return false;
		}

		short motorEncoder = Short.parseShort(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 0x60, (short) 0, axisNum));
		short positionEncoder = Short.parseShort(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 0x5d, (short) 0, axisNum));
		// The mask depends on whether the stored value uses extended encoding, so only the masked
		// value is compared with 3.
		positionEncoder &= AmplifierConstants.getPositionEncoderMask(AmplifierConstants.isPosEncoderUsingExtendedEncoding(positionEncoder));
		// A value of 3 in either the motor or the position encoder setting counts as the secondary
		// encoder being in use.
		return (motorEncoder == 3 || positionEncoder == 3);
	}

	/**
	 * Check to see if the digital inputs of the first axis are set to single
	 * ended.
	 * 
	 * @return True if the digital inputs are single ended, False otherwise.
	 */
	protected boolean isSingleEndedSrc() {
		// The no-argument forms always check axis 0.
		return isSingleEndedSrc(0);
	}

	/**
	 * Check to see if the digital inputs of the first axis are set to multi mode.
	 * 
	 * @return True if the digital inputs are multi mode, False otherwise.
	 */
	protected boolean isMultiModeSrc() {
		return isMultiModeSrc(0);
	}

	/**
	 * Check to see if the digital inputs of the first axis are set to
	 * differential ended.
	 * 
	 * @return True if the digital inputs are differential, False otherwise.
	 */
	protected boolean isDifferentialEndedSrc() {
		return isDifferentialEndedSrc(0);
	}

	/**
	 * Check to see if the digital inputs are set to single ended.
	 * 
	 * @param axis - The axis to check
	 * @return True if the digital inputs are single ended, False otherwise.
	 */
	protected boolean isSingleEndedSrc(int axis) {
		return MainApplication.progMgr.ampInUse.features.isSingleEndedSrc(getInputConfig(axis));
	}

	/**
	 * Check to see if the digital inputs are set to multi mode.
	 * 
	 * @param axis - The axis to check
	 * @return True if the digital inputs are multi mode, False otherwise.
	 */
	protected boolean isMultiModeSrc(int axis) {
		return MainApplication.progMgr.ampInUse.features.isMultiModeSrc(getInputConfig(axis));
	}

	/**
	 * Check to see if the digital inputs are set to differential ended.
	 * 
	 * @param axis - The axis to check
	 * @return True if the digital inputs are differential, False otherwise.
	 */
	protected boolean isDifferentialEndedSrc(int axis) {
		return MainApplication.progMgr.ampInUse.features.isDifferentialEndedSrc(getInputConfig(axis));
	}

	/**
	 * Reads parameter 0xa8 for the axis. A value that is not a number throws
	 * NumberFormatException.
	 */
	protected short getInputConfig(int axis) {
		return Short.parseShort(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 0xa8, (short) 0, axis));
	}

	protected void checkRegenSettings(int outNumber) {
		int res = Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 0xd8, (short) 76));
		int cPwr = Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 0xd9, (short) 0));
		int pPwr = Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 0xda, (short) 0));
		int time = Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 0xdb, (short) 36));
		int onV = Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 0xdc, (short) 5));
		int offV = Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 0xdd, (short) 5));
		// The dialog is shown once if any one of the six values read above is zero.
		if (0 == res || 0 == cPwr || 0 == pPwr || 0 == time || 0 == onV || 0 == offV) {
			displayRegenScreen(outNumber);
		}
	}

}
