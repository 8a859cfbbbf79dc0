/*
 * Holds the settings panel for a sine-sweep frequency analysis: mode, amplitude, start and end
 * frequency, number of samples and a current-loop offset, plus Start, Stop and a debug-only Loop
 * button. setVisible builds the mode list from the amplifier's desired state and feature flags,
 * then loads the current-loop defaults. The handleModeChange path switches m_mode, the default
 * frequencies and the default amplitude together. Each text field keeps its last accepted text in
 * a String field, which is used to detect edits and to revert bad input. m_inhibitGuiEvents is
 * raised around programmatic changes and dialogs so the focus and action handlers return early.
 * Start validates the settings, disables the controls and hands off to the owning
 * FreqAnalysisScreen, which reports completion through sineSweepDone.
 */
package com.peltetro.cme2;

import com.peltetro.util.AmplifierConstants;
import com.peltetro.util.GuiUtilities;
import com.peltetro.util.MathUtilities;
import com.peltetro.util.MyDouble;
import com.peltetro.util.MyFloat;
import com.peltetro.util.Unit;
import com.peltetro.util.Utility;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.ArrayList;

import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

/**
 * The panel talks to FreqAnalysisScreen in both directions: it calls startSineSweep, stopSineSweep
 * and setMode on the screen, and the screen calls back sineSweepDone, getFrequencyList, getMode,
 * getAmplitude and the other getters.
 */
public class SineSweepPanel extends FreqAnalysisPanels {
	/**
	 * Last accepted text of the samples field. It is compared with the field on focus loss,
	 * restored when input fails its range check, and parsed again by getFrequencyList and
	 * validateSettings.
	 */
	private String m_numberOfSamples;
	private String m_stopFrequency;
	private String m_startFrequency;
	private String m_fGenAmplitude;

	/**
	 * Last accepted offset-hold text, read in unit code 37. It is the revert value for
	 * offsetCurrent_valueChanged and its previous value for the zero-to-nonzero prompt.
	 */
	private String m_offsetCurrent;
	/**
	 * Parameter id of the offset-hold field, taken from the amplifier features each time the panel
	 * is shown. When it equals 0xAE, changing the value from zero to a nonzero value triggers an
	 * extra confirmation.
	 */
	private short m_offsetHoldParamId;
	private String m_offsetHoldCurrentName;

	/**
	 * Set from the amplifier features before setupModes runs. It blocks the position-state mode
	 * entries and raises the default amplitude fractions from 0.1 and 0.25 to 0.5.
	 */
	private boolean m_stepperEnabledAmp;

	/**
	 * Mirrors the Amplitude Limiting checkbox. handleModeChange forces it true and then clears it
	 * for the modes that do not use the checkbox.
	 */
	public boolean m_velAlgSelected = false;

	/**
	 * False in every mode except current closed loop and velocity closed loop, as set by
	 * handleModeChange. It is read through isClosedLoop.
	 */
	private boolean m_closedLoop = true; // default
	/**
	 * True while a debug loop run is in progress. In that state, startButtonActionPerformed skips
	 * the homing checks and sineSweepDone re-clicks Start.
	 */
	private boolean m_looping = false;

	/**
	 * Fraction of the parameter 0x22 value used as the default amplitude in the current-driven
	 * open-loop velocity modes on servo amplifiers, for example 2.0 × 0.25 = 0.5.
	 */
	public static final float DEFAULT_SERVO_OPEN_LOOP_VEL_PERCENT = 0.25f;

	/**
	 * Default sweep ranges as text, in Hz. Current-loop modes use 10 to 3000, velocity modes use 5
	 * to 250 when closed and 5 to 1500 otherwise, and position modes use 1 to 100.
	 */
	public final String CURRENT_LOOP_START_FREQ = "10";
	private final String CURRENT_LOOP_STOP_FREQ = "3000";
	private final String VELOCITY_LOOP_START_FREQ = "5";
	private final String VELOCITY_CLOSED_LOOP_STOP_FREQ = "250";
	/**
	 * Used by setVelocityFrequencies for every velocity-frequency mode other than MODE_V_CLOSED,
	 * including the position-plant modes that take velocity frequencies.
	 */
	private final String VELOCITY_OPEN_LOOP_STOP_FREQ = "1500";
	private final String POSITION_LOOP_START_FREQ = "1";
	private final String POSITION_LOOP_STOP_FREQ = "100";

	/**
	 * Restored every time the panel becomes visible, so an edited sample count does not survive
	 * hiding and showing the panel.
	 */
	private final String DEFAULT_NUMBER_OF_SAMPLES = "50";

	/**
	 * Display strings put in the combo box. handleModeChange maps them back to the integer mode
	 * constants with case-insensitive comparison, and the static getAmplitudeUnits switches on
	 * them directly.
	 */
	public static final String MODE_I_CLOSED_STR = "Current Closed Loop";
	public static final String MODE_V_CLOSED_STR = "Velocity Closed Loop";
	public static final String MODE_V_OPEN_STR = "Velocity Open Loop (HF - Servo)";
	public static final String MODE_V_OPEN_PLANT_VEL_STR = "Velocity Plant (HF - Servo)";
	public static final String MODE_POS_PLANT_STR = "Position Plant (HF - Servo)";
	public static final String MODE_POS_PLANT_LF_STR = "Position Plant (LF - Servo)";

	/**
	 * setupModes never adds this string, so MODE_P_OPEN is reached only if the combo box holds
	 * this text from elsewhere.
	 */
	public static final String MODE_P_OPEN_STR = "FAKE Position Open Loop";
	public static final String MODE_V_OPEN_PLANT_VEL_LF_STR = "Velocity Plant (LF - Servo)";
	public static final String MODE_V_OPEN_LF_STR = "Velocity Open Loop (LF - Servo)";
	// "REAL" open loop below
	public static final String MODE_V_OPEN_TRUE_STR = "Velocity Open Loop";
	/**
	 * These four are the only modes for which handleModeChange shows the open-loop warning and
	 * validateHomeSettings checks homing and soft limits.
	 */
	public static final String MODE_V_PLANT_TRUE_STR = "Velocity Plant";
	public static final String MODE_P_OPEN_TRUE_STR = "Position Open Loop";
	public static final String MODE_P_PLANT_TRUE_STR = "Position Plant";

	/**
	 * Combo box entries built by setupModes. The order is fixed by the list-building code, and
	 * current closed loop is always first.
	 */
	private String[] modes;

	/**
	 * Integer mode ids stored in m_mode and passed to FreqAnalysisScreen.setMode. The numbering
	 * skips 5.
	 */
	public static final int MODE_I_CLOSED = 0;
	public static final int MODE_V_CLOSED = 1;
	public static final int MODE_V_OPEN = 2;
	public static final int MODE_V_OPEN_PLANT_VEL = 3;
	public static final int MODE_POS_PLANT = 4;
	public static final int MODE_P_OPEN = 6;
	public static final int MODE_V_OPEN_PLANT_VEL_LF = 7;
	public static final int MODE_V_OPEN_LF = 8;
	public static final int MODE_POS_PLANT_LF = 9;
	public static final int MODE_V_OPEN_TRUE = 10;
	public static final int MODE_V_PLANT_TRUE = 11;
	public static final int MODE_P_OPEN_TRUE = 12;
	public static final int MODE_P_PLANT_TRUE = 13;

	// Explicitly initialized for clarity
	private int m_mode = MODE_I_CLOSED;

	/**
	 * Remaining debug loop runs. The Loop button sets it to 10, sineSweepDone decrements it, and
	 * the Stop button zeroes it.
	 */
	private int m_loopIterations;

	/**
	 * Owning screen, fixed at construction. It receives startSineSweep, stopSineSweep and setMode
	 * calls from this panel.
	 */
	private final FreqAnalysisScreen freqAnalysisScreen;

	/**
	 * Components are built before the screen reference is stored. Nothing in initComponents uses
	 * freqAnalysisScreen, so this order does not matter.
	 */
	public SineSweepPanel(FreqAnalysisScreen screen) {
		initComponents();
		freqAnalysisScreen = screen;
	}

	/**
	 * Showing the panel resets every field to the current-loop defaults and rebuilds the mode
	 * list. Hiding it only passes through to the superclass.
	 */
	@Override
	public void setVisible(boolean visible) {
		if (visible) {
			// Must be read before setupModes, because that method uses it to decide whether the
			// position-state modes are offered.
			m_stepperEnabledAmp = MainApplication.progMgr.ampInUse.features.isAmpStepperEnabled();
			// Called while m_inhibitGuiEvents is still false. setupModes returns at once if the
			// flag is set, so raising it first would leave the old mode list in place.
			setupModes();

			// Suppresses the focus, combo and checkbox handlers while the fields below are filled
			// programmatically.
			m_inhibitGuiEvents = true;

			velAmpAlgCheckBox.setEnabled(false);
			// The field and its stored copy are set to the same text, so the next focus loss finds
			// no difference and does not revalidate.
			numberOfSamplesTextField.setText(DEFAULT_NUMBER_OF_SAMPLES);
			m_numberOfSamples = DEFAULT_NUMBER_OF_SAMPLES;

			m_stepperEnabledAmp = MainApplication.progMgr.ampInUse.features.isAmpStepperEnabled();

			// set frequencies
			startFrequencyTextField.setText(CURRENT_LOOP_START_FREQ);
			stopFrequencyTextField.setText(CURRENT_LOOP_STOP_FREQ);

			// These match the field texts set just above, which keeps the focus-lost comparison
			// quiet and gives getFrequencyList a 10 to 3000 Hz range.
			m_startFrequency = CURRENT_LOOP_START_FREQ;
			m_stopFrequency = CURRENT_LOOP_STOP_FREQ;

			// set amplitude
			setDefaultAmplitude();

			// setupModes has already reset m_mode to MODE_I_CLOSED, so the amplitude default above
			// came from the current branch and closed loop matches that mode.
			m_closedLoop = true;

			// offset hold for DC current
			m_offsetHoldCurrentName = MainApplication.progMgr.ampInUse.features.getCurrentOffsetHoldLabelText();
			// The label and parameter id come from the amplifier features, so the offset row can
			// refer to different parameters on different amplifiers.
			offsetHoldLabel.setText(m_offsetHoldCurrentName + ":");
			m_offsetHoldParamId = MainApplication.progMgr.ampInUse.features.getCurrentOffsetHoldParamId();

			// The displayed value and m_offsetCurrent are both read in unit code 37, the same code
			// later passed to isValid, isInWarningWindow and handleTextFieldChange.
			m_offsetCurrent = MainApplication.progMgr.ampInUse.getParameterLocalValue(m_offsetHoldParamId,
					(short) 37);

			offsetHoldTextField.setText(m_offsetCurrent);

			// The Loop button exists in every build but is shown only when MainApplication.isDebug
			// is set.
			loopButton.setVisible(MainApplication.isDebug);

			// Cleared only on the visible path. The hide path never raises the flag.
			m_inhibitGuiEvents = false;

		}
		// Runs for both showing and hiding, after the fields are set when showing.
		super.setVisible(visible);
	}

	/**
	 * Builds the combo entries from parameter 36, read in unit code 0, which holds the desired
	 * state, and from two feature flags. For example, a velocity desired state on an
	 * open-loop-capable but not true-open-loop-capable amplifier yields six entries: current
	 * closed, velocity closed, and four HF or LF open-loop and plant modes. A position or CAN
	 * state on a stepper-enabled amplifier yields only current closed loop.
	 */
	protected void setupModes() {
		// Re-entrancy guard: a call made while another programmatic update is in progress leaves
		// the list unchanged.
		if (m_inhibitGuiEvents) {
			return;
		}
		// Held true while the combo items are replaced, so any action events the combo box fires
		// return early in modeComboBoxActionPerformed instead of running handleModeChange.
		m_inhibitGuiEvents = true;

		// Short.parseShort throws NumberFormatException if the stored parameter text is not an
		// integer. In that case the guard flag is left set.
		short desiredState = Short.parseShort(MainApplication.progMgr.ampInUse
				.getParameterLocalValue((short) 36, (short) 0));

		boolean openLoopCapable = MainApplication.progMgr.ampInUse.features.isAmpOpenLoopCapable();
		boolean trueOpenLoopCapable = MainApplication.progMgr.ampInUse.features.isAmpTrueOpenLoopCapable();

		// Current closed loop is added unconditionally, so the list is never empty and its first
		// entry always matches the MODE_I_CLOSED reset below.
		ArrayList<String> modeList = new ArrayList<String>();

		modeList.add(MODE_I_CLOSED_STR); // default

		// The velocity branch offers the "true" velocity open-loop and plant modes only when both
		// capability flags are set.
		if (AmplifierConstants.isDesiredStateVelocity(desiredState)) {
			modeList.add(MODE_V_CLOSED_STR);
			if (openLoopCapable) {
				modeList.add(MODE_V_OPEN_STR);
				modeList.add(MODE_V_OPEN_LF_STR);
				modeList.add(MODE_V_OPEN_PLANT_VEL_STR);
				modeList.add(MODE_V_OPEN_PLANT_VEL_LF_STR);
				if (trueOpenLoopCapable) {
					modeList.add(MODE_V_OPEN_TRUE_STR);
					modeList.add(MODE_V_PLANT_TRUE_STR);
				}
			}
		}
		// The position or CAN branch adds the position-plant and true position modes, again gated
		// on both capability flags, and is skipped entirely for stepper-enabled amplifiers.
		if (AmplifierConstants.isDesiredStatePositionOrCAN(desiredState) && !m_stepperEnabledAmp) {
			modeList.add(MODE_V_CLOSED_STR);

			if (openLoopCapable) {
				modeList.add(MODE_V_OPEN_STR);
				modeList.add(MODE_V_OPEN_LF_STR);
				modeList.add(MODE_V_OPEN_PLANT_VEL_STR);
				modeList.add(MODE_V_OPEN_PLANT_VEL_LF_STR);

				if (trueOpenLoopCapable) {
					modeList.add(MODE_POS_PLANT_STR);
					modeList.add(MODE_POS_PLANT_LF_STR);
					modeList.add(MODE_V_OPEN_TRUE_STR);
					modeList.add(MODE_V_PLANT_TRUE_STR);
					modeList.add(MODE_P_OPEN_TRUE_STR);
					modeList.add(MODE_P_PLANT_TRUE_STR);

				}
			}
		}
		// Converting to a plain array gives GuiUtilities.setupComboBox the String[] it takes.
		modes = modeList.toArray(new String[0]);

		GuiUtilities.setupComboBox(modeComboBox, modes);
		// m_mode is forced back to current closed loop to match the first list entry, regardless
		// of the mode selected before the rebuild.
		m_mode = MODE_I_CLOSED; // reset to default

		m_inhibitGuiEvents = false;
	}

	/**
	 * Called by the screen when a sweep finishes. It re-enables the controls and Start before any
	 * loop re-click, because a disabled button ignores doClick.
	 */
	public void sineSweepDone() {
		enableFGenControls(true);
		startButton.setEnabled(true);

		// In a debug loop run, each finished sweep uses up one iteration. With 10 iterations,
		// Start is clicked again nine times, and the tenth completion re-enables Loop.
		if (MainApplication.isDebug && m_looping) {
			m_loopIterations--;
			if (m_loopIterations == 0) {
				m_looping = false;
				loopButton.setEnabled(true);
			} else {
				// Passes through startButtonActionPerformed, so validateSettings still runs on
				// every iteration while the homing checks are skipped because m_looping is true.
				startButton.doClick(); // loop
			}
		}
	}

	/**
	 * Reflects only the mode last applied by handleModeChange or setVisible.
	 */
	public boolean isClosedLoop() {
		return m_closedLoop;
	}

	/**
	 * Enables or disables every input field together while a sweep runs. The Amplitude Limiting
	 * checkbox follows the argument only in the modes listed below.
	 */
	public void enableFGenControls(boolean enableControls) {
		modeComboBox.setEnabled(enableControls);
		amplitudeTextField.setEnabled(enableControls);
		startFrequencyTextField.setEnabled(enableControls);
		stopFrequencyTextField.setEnabled(enableControls);
		numberOfSamplesTextField.setEnabled(enableControls);
		offsetHoldTextField.setEnabled(enableControls);
		// These modes are the ones in which handleModeChange enables the checkbox, so re-enabling
		// the controls after a sweep returns it to the same state.
		switch (m_mode) {
		case MODE_V_CLOSED:
		case MODE_POS_PLANT:
		case MODE_V_OPEN_PLANT_VEL_LF:
		case MODE_V_OPEN_LF:
		case MODE_POS_PLANT_LF:
		case MODE_V_OPEN_TRUE:
		case MODE_P_OPEN_TRUE:
		case MODE_P_PLANT_TRUE:
			velAmpAlgCheckBox.setEnabled(enableControls);
			break;

		// For the other modes, the checkbox may be disabled but is never enabled here, so it stays
		// off after a sweep.
		default:
			if (!enableControls) {
				velAmpAlgCheckBox.setEnabled(enableControls);
			}
			break;
		}
	}

	/**
	 * Lets the owning screen gate Start independently of the input fields.
	 */
	public void enableStartButton(boolean enabled) {
		startButton.setEnabled(enabled);
	}

	/**
	 * Parses the field as an int and checks it against the inclusive range [minVal, maxVal]. Any
	 * failure shows a warning, restores oldVal and returns false. For example, "250" against
	 * 2..200 produces the maximum-value warning and puts the previous sample count back.
	 */
	private boolean rangeCheckInt(JTextField txtField, int minVal, int maxVal, final String oldVal) {
		int val;

		// Integer.parseInt rejects decimals, so "50.0" fails here with "Integer Values Only".
		try {
			val = Integer.parseInt(txtField.getText());
		} catch (NumberFormatException e) {
			// Set around the modal dialog and the revert. The dialog takes focus, and without this
			// flag the focus-lost handlers would revalidate the field while it is being reset.
			m_inhibitGuiEvents = true;
			CmeMsgBox.displayWarningDialog("Integer Values Only", "Parameter Input Error");
			txtField.setText(oldVal);
			m_inhibitGuiEvents = false;
			return false;
		}
		// Both bounds are inclusive: minVal and maxVal themselves pass.
		if (val < minVal) {
			m_inhibitGuiEvents = true;
			CmeMsgBox.displayWarningDialog(
					"Parameter input is less than minimum value of " + Integer.toString(minVal) + " ",
					"Parameter Error");
			txtField.setText(oldVal);
			m_inhibitGuiEvents = false;
			return false;
		}
		if (val > maxVal) {
			m_inhibitGuiEvents = true;
			CmeMsgBox.displayWarningDialog("Parameter input exceeds maximum value of " + Integer.toString(maxVal),
					"Parameter Error");
			txtField.setText(oldVal);
			m_inhibitGuiEvents = false;
			return false;
		}
		return true;
	}

	/**
	 * Same pattern as rangeCheckInt, but parsing goes through MyDouble.parseUserInputDouble, and a
	 * ParseException produces the "Format error." warning. On every failure path,
	 * m_inhibitGuiEvents ends false.
	 */
	private boolean rangeCheckDouble(JTextField txtField, double minVal, double maxVal, final String oldVal) {
		Double val;

		try {
			val = MyDouble.parseUserInputDouble(txtField.getText());
		} catch (ParseException e) {
			m_inhibitGuiEvents = true;
			CmeMsgBox.displayWarningDialog("Format error.", "Parameter Input Error");
			txtField.setText(oldVal);
			m_inhibitGuiEvents = false;
			return false;
		}
		// The Double is unboxed for these comparisons. Both bounds are inclusive.
		if (val < minVal) {
			m_inhibitGuiEvents = true;
			CmeMsgBox.displayWarningDialog("Parameter input is less than minimum value of " + Double.toString(minVal)
					+ " ", "Parameter Error");
			txtField.setText(oldVal);
			m_inhibitGuiEvents = false;
			return false;
		}
		if (val > maxVal) {
			m_inhibitGuiEvents = true;
			CmeMsgBox.displayWarningDialog("Parameter input exceeds maximum value of " + Double.toString(maxVal),
					"Parameter Error");
			txtField.setText(oldVal);
			m_inhibitGuiEvents = false;
			return false;
		}
		return true;
	}

	/**
	 * Accepts 2 to 200 samples, or 1 to 200 in debug builds. Fewer than 2 would leave
	 * getFrequencyList with a single point.
	 */
	private boolean numberOfSamples_valueChanged() {

		// With 1 sample, getFrequencyList returns only the start frequency because its step loop
		// never runs.
		int minVal = 2;

		if (MainApplication.isDebug) {
			minVal = 1;
		}

		// m_numberOfSamples is updated only on success. On failure, rangeCheckInt has already put
		// the old text back.
		if (rangeCheckInt(numberOfSamplesTextField, minVal, 200, m_numberOfSamples)) {
			m_numberOfSamples = numberOfSamplesTextField.getText();
			return true;
		}
		return false;
	}

	/**
	 * Accepts 0.2 to 10000 Hz, then rewrites both the field and the stored copy in the
	 * high-resolution frequency format, so a later focus loss sees equal strings.
	 */
	private boolean stopFrequency_valueChanged() {
		if (rangeCheckDouble(stopFrequencyTextField, 0.2d, 10000.0d, m_stopFrequency)) {
			m_stopFrequency = Utility.getDecimalPlaceFormatting(Unit.decimalPlacesForHiResFreq,
					MathUtilities.parseDouble(stopFrequencyTextField.getText()));
			stopFrequencyTextField.setText(m_stopFrequency); // update the
																// string in the
																// case the user
																// put in only
																// "1" instead
																// of "1.0".
			return true;
		}
		return false;
	}

	/**
	 * Accepts 0.1 to 9999 Hz, each 0.1 Hz below the stop-frequency limits. The ordering of start
	 * and stop is checked only later, in validateSettings.
	 */
	private boolean startFrequency_valueChanged() {
		if (rangeCheckDouble(startFrequencyTextField, 0.1d, 9999.0d, m_startFrequency)) {
			m_startFrequency = startFrequencyTextField.getText();
			m_startFrequency = Utility.getDecimalPlaceFormatting(Unit.decimalPlacesForHiResFreq,
					MathUtilities.parseDouble(startFrequencyTextField.getText()));
			startFrequencyTextField.setText(m_startFrequency); // update the
																// string in the
																// case the user
																// put in only
																// "1" instead
																// of "1.0".
			return true;
		}
		return false;
	}

	/**
	 * Fraction of the parameter 0x22 value used as the current-closed-loop default: 0.5 for
	 * stepper-enabled amplifiers, otherwise 0.1.
	 */
	private float getDefaultCurrentRotaryFgenAmplitude() {
		if (m_stepperEnabledAmp) {
			return 0.5f;
		}
		return 0.1f;
	}

	/**
	 * Same idea for the current-driven open-loop velocity modes: 0.5 on steppers, otherwise
	 * DEFAULT_SERVO_OPEN_LOOP_VEL_PERCENT.
	 */
	private float getDefaultOpenLoopVelAmplitude() {
		if (m_stepperEnabledAmp) {
			return 0.5f;
		}
		return DEFAULT_SERVO_OPEN_LOOP_VEL_PERCENT;
	}

	/**
	 * Chooses the amplitude unit label and a default amplitude from m_mode, so m_mode must already
	 * hold the new mode. The unit strings are indexed 0 for current, 1 for velocity and 2 for
	 * position. Modes not listed leave the field and m_fGenAmplitude unchanged.
	 */
	private void setDefaultAmplitude() {
		String[] units = MainApplication.progMgr.ampInUse.features.getScopeUnitStrings();

		switch (m_mode) {
		case MODE_I_CLOSED: // get continuous current
			// Example: if parameter 0x22 reads 2.0 on a servo amplifier, the default is 2.0 × 0.1
			// = 0.2, formatted to the current decimal places.
			amplitudeUnitsLabel.setText(units[0]);
			double continuousCurrent = MyDouble.parseDouble(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 0x22,
					(short) 37));
			m_fGenAmplitude = Utility.getDecimalPlaceFormatting(Unit.decimalPlacesForCurrent,
					continuousCurrent * getDefaultCurrentRotaryFgenAmplitude());
			amplitudeTextField.setText(m_fGenAmplitude);
			break;

		case MODE_V_CLOSED:
		case MODE_POS_PLANT: // position plant uses velocity algo
		case MODE_P_OPEN:
		case MODE_V_OPEN_LF:
		case MODE_V_OPEN_PLANT_VEL_LF:
		case MODE_V_OPEN_TRUE:
		case MODE_P_PLANT_TRUE:

			amplitudeUnitsLabel.setText(units[1]);
			float velocityLimit = MyFloat.parseFloat(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 0x3A,
					Unit.getVelocityUnits()));
			DecimalFormat df = new DecimalFormat("#####0.0");
			// Ten percent of parameter 0x3A, halved. A reading of 1000 gives 1000 × 0.10 / 2 = 50,
			// shown as "50.0".
			m_fGenAmplitude = df.format(velocityLimit * 0.10f / 2.0f);
			amplitudeTextField.setText(m_fGenAmplitude);
			break;

		case MODE_V_OPEN:
		case MODE_V_OPEN_PLANT_VEL:
		case MODE_V_PLANT_TRUE:
			// These current-driven open-loop modes scale parameter 0x22 instead: 2.0 × 0.25 gives
			// 0.5 on a servo amplifier.
			amplitudeUnitsLabel.setText(units[0]);
			continuousCurrent = MyDouble.parseDouble(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 0x22,
					(short) 37));
			m_fGenAmplitude = Utility.getDecimalPlaceFormatting(Unit.decimalPlacesForCurrent,
					continuousCurrent * getDefaultOpenLoopVelAmplitude());
			amplitudeTextField.setText(m_fGenAmplitude);
			break;

		// Position amplitudes default to one distance from getDefaultRotaryDistance or
		// getDefaultLinearDistance, formatted as a whole number of counts.
		case MODE_POS_PLANT_LF:
		case MODE_P_OPEN_TRUE:
			float countsPerRev = 0.0f;
			if (MainApplication.progMgr.ampInUse.features.isMotorRotary()) {
				countsPerRev = (float) getDefaultRotaryDistance();
			} else {
				countsPerRev = (float) getDefaultLinearDistance();
			}
			amplitudeUnitsLabel.setText(units[2]);
			DecimalFormat df2 = new DecimalFormat("###########0");
			m_fGenAmplitude = df2.format(countsPerRev);
			amplitudeTextField.setText(m_fGenAmplitude);
			break;

		default:
			// do nothing
			break;
		}
	}

	/**
	 * Returns the count precision for rotary motors and the millimetre precision otherwise.
	 */
	private short getPositionDecimalPlaces() {
		if (MainApplication.progMgr.ampInUse.features.isMotorRotary()) {
			return Unit.decimalPlacesForCounts;
		} else {
			return Unit.decimalPlacesForMM;
		}
	}

	/**
	 * Returns the RPM precision for rotary motors and the mm/s precision otherwise.
	 * amplitudeTextField_valueChanged uses it for the velocity modes.
	 */
	private short getVelDecimalPlaces() {
		if (MainApplication.progMgr.ampInUse.features.isMotorRotary()) {
			return Unit.decimalPlacesForRpm;
		} else {
			return Unit.decimalPlacesForMMperSec;
		}
	}

	/**
	 * Derives the default rotary distance from the trajectory counts per revolution and the motor
	 * family code. The code handles families 16, 32 and 48, and every other code returns 0.
	 */
	private int getDefaultRotaryDistance() {
		int distance = 0;
		short motorFamily = MainApplication.progMgr.ampInUse.features.getMotorFamily();
		// Integer.parseInt means the counts-per-rev text must be a whole number, otherwise
		// NumberFormatException propagates to the caller.
		int encCounts = Integer.parseInt(MainApplication.progMgr.ampInUse.amplifierUnitConversion.getTrajectoryCountsPerRev());

		// motor family codes
		switch (motorFamily) {
		case 16:
			return encCounts;

		// Example: with 4096 counts per revolution, family 32 yields 4096 / 2 = 2048.
		case 32:
			return encCounts / 2;

		case 48:
			return encCounts / Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 0x45,
					(short) 0x38));

		default:
			return distance;
		}
	}

	/**
	 * Returns getPhaseCounts rounded to the nearest integer by Math.round.
	 */
	private int getDefaultLinearDistance() {
		return (Math.round(MainApplication.progMgr.ampInUse.amplifierUnitConversion.getPhaseCounts()));
	}

	/**
	 * Validates the amplitude against a mode-dependent range and reformats it. Current-driven
	 * modes accept 0.01 up to parameter 0x22, velocity modes accept 0.01 up to the smaller of
	 * parameters 0x3A and 0x4D, and position modes accept any int-range value. On success it
	 * stores the formatted text in m_fGenAmplitude.
	 */
	private boolean amplitudeTextField_valueChanged() {
		// On the failure returns below, the flag is left false by rangeCheckDouble, which clears
		// it after restoring the old text.
		m_inhibitGuiEvents = true;
		switch (m_mode) {
		case MODE_I_CLOSED: // get continuous current
		case MODE_V_OPEN:
		case MODE_V_OPEN_PLANT_VEL:
		case MODE_V_PLANT_TRUE:
			double maxVal = MyDouble.parseDouble(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 0x22,
					(short) 37));
			// The upper bound is the live parameter value, so the accepted amplitude range changes
			// with the amplifier settings.
			if (!rangeCheckDouble(amplitudeTextField, 0.01d, maxVal, m_fGenAmplitude)) {
				return false;
			}
			amplitudeTextField.setText(MyFloat.toString(MyFloat.parseFloat(amplitudeTextField.getText()),
					Unit.decimalPlacesForCurrent));
			break;

		case MODE_V_CLOSED:
		case MODE_POS_PLANT: // position plant uses velocity algo

		case MODE_P_OPEN:
		case MODE_V_OPEN_LF:
		case MODE_V_OPEN_TRUE:
		case MODE_V_OPEN_PLANT_VEL_LF:
		case MODE_P_PLANT_TRUE:
			double velLoopLimit = MyDouble
					.parseDouble(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 0x3A, Unit.getVelocityUnits()));
			double velMotorLimit = MyDouble
					.parseDouble(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 0x4D, Unit.getVelocityUnits()));

			// Example: limits of 3000 and 2500 allow amplitudes from 0.01 to 2500.
			double velocityLimit = Math.min(velLoopLimit, velMotorLimit);
			if (!rangeCheckDouble(amplitudeTextField, 0.01d, velocityLimit, m_fGenAmplitude)) {
				return false;
			}
			amplitudeTextField.setText(MyFloat.toString(MyFloat.parseFloat(amplitudeTextField.getText()), getVelDecimalPlaces()));
			break;

		case MODE_POS_PLANT_LF:
		// fall through
		case MODE_P_OPEN_TRUE:
			// These bounds are Integer.MIN_VALUE and Integer.MAX_VALUE, so the check rejects only
			// text that does not parse or falls outside the int range. The value is then shown
			// with no decimals.
			if (!rangeCheckDouble(amplitudeTextField, -2147483648, 2147483647, m_fGenAmplitude)) {
				return false;
			}
			amplitudeTextField.setText(MyFloat.toString(MyFloat.parseFloat(amplitudeTextField.getText()), 0));
			break;

		default:
			// do nothing
			break;
		}

		// Reads the reformatted text, so the stored copy and the field match exactly for the next
		// focus-lost comparison.
		m_fGenAmplitude = amplitudeTextField.getText();
		m_inhibitGuiEvents = false;
		return true;
	}

	/**
	 * Returns log10(stop / start) from the stored strings. For example, 10 to 3000 Hz gives
	 * log10(300) ≈ 2.48 decades.
	 */
	public double getNumberOfDecades() {
		double startFreq = MyDouble.parseDouble(m_startFrequency);
		double stopFreq = MyDouble.parseDouble(m_stopFrequency);
		return Math.log10(stopFreq / startFreq);
	}

	/**
	 * Builds a logarithmically spaced list of m_numberOfSamples frequencies starting at the start
	 * frequency. Each step multiplies the running value by a fixed factor, so the last point lands
	 * near the stop frequency. Stored values are truncated for display: two decimals below 10 Hz,
	 * one below 100 Hz, whole numbers above that.
	 */
	public double[] getFrequencyList() {
		// samples per decade between start and end frequencies
		double samplesPerDecade = ((MyDouble.parseDouble(m_numberOfSamples)) - 1) / getNumberOfDecades();
		// Example: 50 samples over 10 to 3000 Hz gives 49 / 2.477 ≈ 19.78 steps per decade and a
		// factor of 10^(1/19.78) ≈ 1.1234, so the second point is 11.234, stored as 11.2.
		double increaseFactor = Math.pow(10, 1.0 / samplesPerDecade);
		// get frequency from start frequency, step up from there
		double calFreq = 1.00d *  MyDouble.parseDouble(m_startFrequency);
		// Index 0 keeps the start frequency untruncated. Only the later points go through the
		// truncation below.
		double tempfreqList[] = new double[Integer.parseInt(m_numberOfSamples)];
		tempfreqList[0] = calFreq;

		double tempVal = 0.0; // for use in formatting the frequency output

		// calFreq itself is never truncated, so the rounding error of one point does not
		// accumulate into the next. Only the stored copy is cut.
		for (int i = 1; i < (Integer.parseInt(m_numberOfSamples)); i++) {
			calFreq *= increaseFactor;
			// The casts to int truncate toward zero rather than rounding, so 9.999 is stored as
			// 9.99.
			if (calFreq < 10) {
				tempVal = (int) (calFreq * 100.0d);
				tempVal /= 100;
			} else if (calFreq < 100) {
				tempVal = (int) (calFreq * 10.0d);
				tempVal /= 10;
			} else {
				tempVal = (int) (calFreq * 1.0d);
			}
			tempfreqList[i] = tempVal;
		}

		// The second array holds the same values copied element by element, and it is the one
		// returned to the caller.
		double retFreqList[] = new double[Integer.parseInt(m_numberOfSamples)];

		for (int i = 0; i < Integer.parseInt(m_numberOfSamples); i++) {
			retFreqList[i] = tempfreqList[i];
		}

		return (retFreqList);
	}

	/**
	 * Returns the display string currently selected, which can differ from m_mode while
	 * m_inhibitGuiEvents suppressed handleModeChange.
	 */
	public String getModeStr() {
		return (String) modeComboBox.getSelectedItem();
	}

	public int getMode() {
		return m_mode;
	}

	public String getAmplitude() {
		return m_fGenAmplitude;
	}

	/**
	 * Maps a mode display string to the unit code the amplitude is expressed in: 37 for the
	 * current-driven modes, 3 for the two position-amplitude modes, and the current velocity unit
	 * for all others. It has to stay in step with the instance overload below.
	 */
	public static short getAmplitudeUnits(String mode) {
		switch (mode) {
		case MODE_I_CLOSED_STR:
		case MODE_V_OPEN_STR:
		case MODE_V_OPEN_PLANT_VEL_STR:
		case MODE_V_PLANT_TRUE_STR:
			return 37;

		case MODE_POS_PLANT_LF_STR:
		case MODE_P_OPEN_TRUE_STR:
			return 3;

		default:
			return Unit.getVelocityUnits();
		}
	}

	/**
	 * Same mapping as the static overload, keyed on m_mode instead of the display string.
	 */
	public short getAmplitudeUnits() {
		switch (m_mode) {
		case MODE_I_CLOSED:
		case MODE_V_OPEN:
		case MODE_V_OPEN_PLANT_VEL:
		case MODE_V_PLANT_TRUE:
			return 37;

		case MODE_POS_PLANT_LF:
		case MODE_P_OPEN_TRUE:
			return 3;

		default:
			return Unit.getVelocityUnits();
		}
	}

	/**
	 * Runs only after validation. It disables the inputs and Start before handing off, so the
	 * settings cannot change during the sweep. The controls are re-enabled by sineSweepDone or the
	 * Stop button.
	 */
	private void startSineSweep() {
		getFrequencyList();
		enableFGenControls(false);
		startButton.setEnabled(false);

		freqAnalysisScreen.startSineSweep();
	}

	/**
	 * Returns true when the settings are invalid, and the Start handler aborts in that case. It
	 * checks that stop exceeds start and that the sample count is below the number of distinct
	 * frequencies the display resolution can hold.
	 */
	private boolean validateSettings() {
		double startFrequency = Double.parseDouble(m_startFrequency);
		double stopFrequency = Double.parseDouble(m_stopFrequency);

		// Equal frequencies are rejected as well. This also keeps getNumberOfDecades from being
		// zero in getFrequencyList.
		if (stopFrequency <= startFrequency) {
			m_inhibitGuiEvents = true;
			CmeMsgBox.displayWarningDialog("End Frequency must be greater than Start Frequeny.", "Parameter Error");
			m_inhibitGuiEvents = false;
			return true;
		}

		double scaledNumberOfSamples = Double.parseDouble(m_numberOfSamples);

		// Determine formatting of downloaded samples based on start frequency.
		double diff = stopFrequency - startFrequency;
		// The scale matches the resolution chosen by the start frequency: ×100 below 10 Hz, ×10
		// below 100 Hz, ×1 above. The result counts the distinct steps available.
		if (startFrequency < 10) {
			diff *= 100;
		} else if (startFrequency < 100) {
			diff *= 10;
		}

		// Example: 1 to 1.2 Hz gives 0.2 × 100 + 1.01 ≈ 21.01, rounded to 21, so 50 samples are
		// refused. 10 to 3000 Hz gives 2990 × 10 + 1.01, rounded to 29901, so 50 samples are
		// accepted.
		diff = diff + 1.01;
		diff = Math.round(diff);

		DecimalFormat df = new DecimalFormat("#0");

		// The comparison is <=, so a sample count equal to the step count is also rejected.
		if (diff <= scaledNumberOfSamples) {
			CmeMsgBox.displayWarningDialog(
					"Number of samples must be less than the frequency samples " + df.format(diff),
					"Parameter Input Error");
			return true;
		}
		return false;
	}

	/**
	 * For the four true open-loop and plant modes, it checks homing and soft limits and lets the
	 * user abort with Cancel. It returns true for every other mode, and also when the user
	 * confirms with OK.
	 */
	private boolean validateHomeSettings() {

		String mode = (String) modeComboBox.getSelectedItem();

		// Switching on a String throws NullPointerException if the combo box has no selection.
		switch (mode) {
		case MODE_V_OPEN_TRUE_STR:
		case MODE_V_PLANT_TRUE_STR:
		case MODE_P_OPEN_TRUE_STR:
		case MODE_P_PLANT_TRUE_STR:

			// check if reference is set and soft limits are active for
			// open-loop position modes
			int motorFlags = Integer.parseInt(MainApplication.progMgr.ampInUse
					.getParameterLocalValue((short) 0xC9, (short) 0));
			// Soft limits count as active only when the negative limit lies strictly below the
			// positive one. Both at 0, for example, produce the "disabled" warning.
			int softPosPosLimit = Integer.parseInt(MainApplication.progMgr.ampInUse
					.getParameterLocalValue((short) 0xB8, (short) 0));
			int softPosNegLimit = Integer.parseInt(MainApplication.progMgr.ampInUse
					.getParameterLocalValue((short) 0xB9, (short) 0));

			// 0x1000: homing referenced
			if ((motorFlags & 0x1000) != 0x1000) {
				int answer = CmeMsgBox.displayOkCancelDialog(
						"Homing is not referenced. For position" + "\nbased safety, homing must be referenced"
								+ "\nand software limits must be set."
								+ "\nUNCONTROLLED MOTION MAY RESULT." + "\nPlease ensure the homing has been"
								+ "\nreferenced and the software limits" + "\nare set to the desired values."
								+ (""),
						"Position Safety Warning.", JOptionPane.WARNING_MESSAGE);
				if (answer != JOptionPane.OK_OPTION) {
					return false;
				}
			} else if (softPosNegLimit >= softPosPosLimit) {
				// This branch is reached only when homing is referenced, so at most one of the two
				// warnings is shown per Start.
				int answer = CmeMsgBox.displayOkCancelDialog(
						"Software limits are disabled. For position" + "\nbased safety, homing must be referenced"
								+ "\nand software limits must be set."
								+ "\nUNCONTROLLED MOTION MAY RESULT." + "\nPlease ensure the the software limts"
								+ "\nare set to the desired values." + (""),
						"Position Safety Warning.", JOptionPane.WARNING_MESSAGE);
				if (answer != JOptionPane.OK_OPTION) {
					return false;
				}
			}
			break;
		}
		return true;
	}

	/**
	 * Maps the selected display string to m_mode and applies that mode's frequency range,
	 * closed-loop flag and checkbox state, then the default amplitude. The checkbox starts
	 * disabled and checked. Each branch either enables it or unchecks it and clears
	 * m_velAlgSelected. A string matching no branch leaves m_mode unchanged but still resets the
	 * checkbox.
	 */
	private void handleModeChange() {
		// Raised so the checkbox, field and combo handlers ignore the programmatic changes made
		// below.
		m_inhibitGuiEvents = true;
		velAmpAlgCheckBox.setEnabled(false);
		// Keeps m_velAlgSelected equal to the checkbox, because the checkbox handler is suppressed
		// while the flag is up.
		velAmpAlgCheckBox.setSelected(true);
		m_velAlgSelected = true;

		String mode = (String) modeComboBox.getSelectedItem();
		String openLoopWarningMsg = "This mode is Open Loop and cannot" + "\nupdate based on position feedback."
				+ "\nUNCONTROLLED MOTION MAY RESULT." + "\nPlease ensure the velocity loop"
				+ "\nvelocity limit has been set to an" + "\nacceptable value. Position limits"
				+ "\nmay be added using the homing screen" + "\nfor added safety.";
		String openLoopWarningString = "Open Loop Mode Warning";

		// m_mode must be assigned before the frequency setter runs, because setVelocityFrequencies
		// picks its stop frequency by comparing m_mode with MODE_V_CLOSED.
		if (mode.equalsIgnoreCase(MODE_I_CLOSED_STR)) {
			m_mode = MODE_I_CLOSED;
			setCurrentFrequencies();
			m_closedLoop = true;
			velAmpAlgCheckBox.setSelected(false);
			m_velAlgSelected = false;
		} else if (mode.equalsIgnoreCase(MODE_V_CLOSED_STR)) {
			m_mode = MODE_V_CLOSED;
			setVelocityFrequencies();
			m_closedLoop = true;
			velAmpAlgCheckBox.setEnabled(true);
		} else if (mode.equalsIgnoreCase(MODE_V_OPEN_STR)) {
			m_mode = MODE_V_OPEN;
			setVelocityFrequencies();
			m_closedLoop = false;
			velAmpAlgCheckBox.setSelected(false);
			m_velAlgSelected = false;
		} else if (mode.equalsIgnoreCase(MODE_V_OPEN_LF_STR)) {
			m_mode = MODE_V_OPEN_LF;
			setVelocityFrequencies();
			m_closedLoop = false;
			velAmpAlgCheckBox.setEnabled(true);
		} else if (mode.equalsIgnoreCase(MODE_V_OPEN_PLANT_VEL_STR)) {
			m_mode = MODE_V_OPEN_PLANT_VEL;
			setVelocityFrequencies();
			m_closedLoop = false;
			velAmpAlgCheckBox.setSelected(false);
			m_velAlgSelected = false;
		} else if (mode.equalsIgnoreCase(MODE_V_OPEN_PLANT_VEL_LF_STR)) {
			m_mode = MODE_V_OPEN_PLANT_VEL_LF;
			setVelocityFrequencies();
			m_closedLoop = false;
			velAmpAlgCheckBox.setEnabled(true);
		} else if (mode.equalsIgnoreCase(MODE_POS_PLANT_STR)) {
			m_mode = MODE_POS_PLANT;
			setVelocityFrequencies();
			m_closedLoop = false;
			velAmpAlgCheckBox.setEnabled(true);
		} else if (mode.equalsIgnoreCase(MODE_POS_PLANT_LF_STR)) {
			m_mode = MODE_POS_PLANT_LF;
			setPositionFrequencies();
			m_closedLoop = false;
			velAmpAlgCheckBox.setEnabled(true);
		} else if (mode.equalsIgnoreCase(MODE_P_OPEN_STR)) {
			m_mode = MODE_P_OPEN;
			setPositionFrequencies();
			m_closedLoop = false;
			velAmpAlgCheckBox.setSelected(false);
			m_velAlgSelected = false;
		} else if (mode.equalsIgnoreCase(MODE_V_OPEN_TRUE_STR)) {
			m_mode = MODE_V_OPEN_TRUE;
			setVelocityFrequencies();
			m_closedLoop = false;
			velAmpAlgCheckBox.setEnabled(true);
			CmeMsgBox.displayWarningDialog(openLoopWarningMsg, openLoopWarningString);
		} else if (mode.equalsIgnoreCase(MODE_V_PLANT_TRUE_STR)) {
			// This plant mode takes the current-loop frequency range, not the velocity range, and
			// it leaves the checkbox unchecked.
			m_mode = MODE_V_PLANT_TRUE;
			setCurrentFrequencies();
			m_closedLoop = false;
			velAmpAlgCheckBox.setSelected(false);
			m_velAlgSelected = false;
			CmeMsgBox.displayWarningDialog(openLoopWarningMsg, openLoopWarningString);
		} else if (mode.equalsIgnoreCase(MODE_P_OPEN_TRUE_STR)) {
			m_mode = MODE_P_OPEN_TRUE;
			setPositionFrequencies();
			m_closedLoop = false;
			velAmpAlgCheckBox.setEnabled(true);
			CmeMsgBox.displayWarningDialog(openLoopWarningMsg, openLoopWarningString);
		} else if (mode.equalsIgnoreCase(MODE_P_PLANT_TRUE_STR)) {
			m_mode = MODE_P_PLANT_TRUE;
			setVelocityFrequencies();
			m_closedLoop = false;
			velAmpAlgCheckBox.setEnabled(true);
			CmeMsgBox.displayWarningDialog(openLoopWarningMsg, openLoopWarningString);
		}
		// Runs after m_mode is set, because setDefaultAmplitude switches on it to choose both the
		// units and the default value.
		setDefaultAmplitude();
		// The screen is told the new mode only after all local state has been updated.
		freqAnalysisScreen.setMode(m_mode);

		m_inhibitGuiEvents = false;
	}

	/**
	 * The field text and the stored copy are set to the same strings, so a later focus loss does
	 * not trigger revalidation.
	 */
	private void setCurrentFrequencies() {
		startFrequencyTextField.setText(CURRENT_LOOP_START_FREQ);
		stopFrequencyTextField.setText(CURRENT_LOOP_STOP_FREQ);
		m_startFrequency = CURRENT_LOOP_START_FREQ;
		m_stopFrequency = CURRENT_LOOP_STOP_FREQ;
	}

	/**
	 * Start is 5 Hz in every case. The stop frequency is 250 Hz for MODE_V_CLOSED and 1500 Hz for
	 * every other mode that calls this.
	 */
	private void setVelocityFrequencies() {
		// set velocity frequencies
		startFrequencyTextField.setText(VELOCITY_LOOP_START_FREQ);
		// Depends on m_mode having been updated by handleModeChange before this call.
		if (m_mode == MODE_V_CLOSED) {
			stopFrequencyTextField.setText(VELOCITY_CLOSED_LOOP_STOP_FREQ);
			m_stopFrequency = VELOCITY_CLOSED_LOOP_STOP_FREQ;
		} else {
			stopFrequencyTextField.setText(VELOCITY_OPEN_LOOP_STOP_FREQ);
			m_stopFrequency = VELOCITY_OPEN_LOOP_STOP_FREQ;
		}
		m_startFrequency = VELOCITY_LOOP_START_FREQ;
	}

	/**
	 * Sets 1 to 100 Hz in both the fields and their stored copies.
	 */
	private void setPositionFrequencies() {
		startFrequencyTextField.setText(POSITION_LOOP_START_FREQ);
		stopFrequencyTextField.setText(POSITION_LOOP_STOP_FREQ);
		m_startFrequency = POSITION_LOOP_START_FREQ;
		m_stopFrequency = POSITION_LOOP_STOP_FREQ;
	}

	/**
	 * Validates and applies a new offset-hold value. An invalid value reverts the field. A
	 * warning-window value shows a warning but proceeds. For parameter 0xAE, a change from zero to
	 * nonzero asks for confirmation. The value is handed to handleTextFieldChange, and
	 * m_offsetCurrent is updated only when that call returns true.
	 */
	private boolean offsetCurrent_valueChanged() {
		m_inhibitGuiEvents = true;

		// Uses the amplifier's validity check in unit code 37 instead of a local range check, so
		// the limits follow the parameter definition.
		if (!MainApplication.progMgr.ampInUse.isValid(m_offsetHoldParamId, offsetHoldTextField.getText(),
				(short) 37, true, true)) {
			offsetHoldTextField.setText(m_offsetCurrent);
			m_inhibitGuiEvents = false;
			return false;
		}

		// check for warning windows
		String result = MainApplication.progMgr.ampInUse.isInWarningWindow(m_offsetHoldParamId, offsetHoldTextField.getText(),
				(short) 37);
		// A null result means no warning applies. Otherwise, the message is shown and processing
		// continues.
		if (result != null) {
			CmeMsgBox.displayWarningDialog(freqAnalysisScreen, result, "Parameter Value Warning");
		}

		// can continue to update value if in warning window
		if (m_offsetHoldParamId == 0xAE) { // check if enabling/disabling offset
											// hold

			double prevValue = MyDouble.parseDouble(m_offsetCurrent);
			// Both values are parsed as doubles, so "0" and "0.0" count as equal when deciding
			// whether the offset was previously zero.
			double newValue = MyDouble.parseDouble(offsetHoldTextField.getText());

			// Only the transition away from zero prompts. Changing one nonzero offset to another,
			// or back to zero, goes through without a question.
			if ((prevValue == 0) && (newValue != 0)) {
				int answer = CmeMsgBox.displayYesNoDialog(
						"Current Loop offset is typically used to offset gravity.\n" + "Are you sure you want an offset current?",
						"Applying offset currrent", JOptionPane.WARNING_MESSAGE);
				if (answer == JOptionPane.NO_OPTION) {
					offsetHoldTextField.setText(m_offsetCurrent);
					m_inhibitGuiEvents = false;
					return false;
				}
			}
		}

		// The previous value and the field are passed along with the parameter id and unit code,
		// and the result decides whether the new text becomes m_offsetCurrent.
		if (handleTextFieldChange(m_offsetHoldParamId, offsetHoldTextField.getText(), m_offsetCurrent,
				(short) 37, offsetHoldTextField)) {

			m_offsetCurrent = offsetHoldTextField.getText();
			m_inhibitGuiEvents = false;

			return true;
		} else {
			m_inhibitGuiEvents = false;
			return false;
		}
	}

	// Variables declaration - do not modify//GEN-BEGIN:variables
	private ButtonGroup loopButtonGroup;
	/**
	 * Swing components created in initComponents. The handlers above read and write their state
	 * directly.
	 */
	private JLabel modeLabel;
	private JComboBox modeComboBox;
	private JLabel amplitudeLabel;
	private JTextField amplitudeTextField;
	private JLabel amplitudeUnitsLabel;
	private JLabel startFrequencyLabel;
	private JTextField startFrequencyTextField;
	private JLabel startFrequencyUnitsLabel;
	private JLabel stopFrequncyLabel;
	private JTextField stopFrequencyTextField;
	private JLabel stopFrequencyUnitsLabel;
	private JLabel numberOfSamplesLabel;
	private JTextField numberOfSamplesTextField;
	private JButton startButton;
	private JButton stopButton;
	private JLabel offsetHoldLabel;
	private JTextField offsetHoldTextField;
	private JLabel offsetHoldUnitLabel;
	private JCheckBox velAmpAlgCheckBox;
	private JButton loopButton;

	// End of variables declaration//GEN-END:variables

	private void initComponents() {// GEN-BEGIN:initComponents
		// Each component is constructed before any listener or layout refers to it.
		loopButtonGroup = new ButtonGroup();
		modeLabel = new JLabel();
		modeComboBox = new JComboBox<>();
		amplitudeLabel = new JLabel();
		amplitudeTextField = new JTextField();
		amplitudeUnitsLabel = new JLabel();
		startFrequencyLabel = new JLabel();
		startFrequencyTextField = new JTextField();
		startFrequencyUnitsLabel = new JLabel();
		stopFrequncyLabel = new JLabel();
		stopFrequencyTextField = new JTextField();
		stopFrequencyUnitsLabel = new JLabel();
		numberOfSamplesLabel = new JLabel();
		numberOfSamplesTextField = new JTextField();
		startButton = new JButton();
		stopButton = new JButton();
		offsetHoldLabel = new JLabel();
		offsetHoldTextField = new JTextField();
		offsetHoldUnitLabel = new JLabel();
		velAmpAlgCheckBox = new JCheckBox();
		loopButton = new JButton();

		// Preferred size of the whole panel, in pixels.
		setPreferredSize(new Dimension(235, 246));

		modeLabel.setDisplayedMnemonic('p');
		modeLabel.setLabelFor(modeComboBox);
		modeLabel.setText("Mode:");

		// A single placeholder entry that setupModes replaces with the real mode list when the
		// panel is shown.
		modeComboBox.setModel(new DefaultComboBoxModel<>(new String[] { "Closed Loop Velocity" }));
		// Each listener forwards to a private handler on this panel. The text fields get both a
		// focus-lost and an Enter handler, so an edit is validated whichever way the user leaves
		// the field.
		modeComboBox.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				SineSweepPanel.this.modeComboBoxActionPerformed(evt);
			}
		});

		amplitudeLabel.setDisplayedMnemonic('m');
		amplitudeLabel.setLabelFor(amplitudeTextField);
		amplitudeLabel.setText("Amplitude:");

		amplitudeTextField.setHorizontalAlignment(SwingConstants.TRAILING);
		amplitudeTextField.addFocusListener(new FocusAdapter() {
			@Override
			public void focusLost(FocusEvent evt) {
				SineSweepPanel.this.amplitudeTextFieldFocusLost(evt);
			}
		});
		amplitudeTextField.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				SineSweepPanel.this.amplitudeTextFieldActionPerformed(evt);
			}
		});

		amplitudeUnitsLabel.setText("mm/s");

		startFrequencyLabel.setDisplayedMnemonic('r');
		startFrequencyLabel.setLabelFor(startFrequencyTextField);
		startFrequencyLabel.setText("Start Frequency:");

		startFrequencyTextField.setHorizontalAlignment(SwingConstants.TRAILING);
		startFrequencyTextField.addFocusListener(new FocusAdapter() {
			@Override
			public void focusLost(FocusEvent evt) {
				SineSweepPanel.this.startFrequencyTextFieldFocusLost(evt);
			}
		});
		startFrequencyTextField.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				SineSweepPanel.this.startFrequencyTextFieldActionPerformed(evt);
			}
		});

		startFrequencyUnitsLabel.setText("Hz");

		stopFrequncyLabel.setDisplayedMnemonic('q');
		stopFrequncyLabel.setLabelFor(stopFrequencyTextField);
		stopFrequncyLabel.setText("End Frequency:");
		stopFrequncyLabel.setToolTipText("");

		stopFrequencyTextField.setHorizontalAlignment(SwingConstants.TRAILING);
		stopFrequencyTextField.addFocusListener(new FocusAdapter() {
			@Override
			public void focusLost(FocusEvent evt) {
				SineSweepPanel.this.stopFrequencyTextFieldFocusLost(evt);
			}
		});
		stopFrequencyTextField.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				SineSweepPanel.this.stopFrequencyTextFieldActionPerformed(evt);
			}
		});

		stopFrequencyUnitsLabel.setText("Hz");

		numberOfSamplesLabel.setDisplayedMnemonic('n');
		numberOfSamplesLabel.setLabelFor(numberOfSamplesTextField);
		numberOfSamplesLabel.setText("Number of Samples:");

		numberOfSamplesTextField.setHorizontalAlignment(SwingConstants.TRAILING);
		numberOfSamplesTextField.addFocusListener(new FocusAdapter() {
			@Override
			public void focusLost(FocusEvent evt) {
				SineSweepPanel.this.numberOfSamplesTextFieldFocusLost(evt);
			}
		});
		numberOfSamplesTextField.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				SineSweepPanel.this.numberOfSamplesTextFieldActionPerformed(evt);
			}
		});

		startButton.setMnemonic('a');
		startButton.setText("Start");
		startButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				SineSweepPanel.this.startButtonActionPerformed(evt);
			}
		});

		stopButton.setMnemonic('t');
		stopButton.setText("Stop");
		stopButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				SineSweepPanel.this.stopButtonActionPerformed(evt);
			}
		});

		offsetHoldLabel.setDisplayedMnemonic('o');
		offsetHoldLabel.setText("Current Loop Offset:");

		offsetHoldTextField.setHorizontalAlignment(SwingConstants.TRAILING);
		offsetHoldTextField.setMaximumSize(new Dimension(46, 21));
		offsetHoldTextField.setMinimumSize(new Dimension(46, 21));
		offsetHoldTextField.setPreferredSize(new Dimension(46, 21));
		offsetHoldTextField.addFocusListener(new FocusAdapter() {
			@Override
			public void focusLost(FocusEvent evt) {
				SineSweepPanel.this.offsetHoldTextFieldFocusLost(evt);
			}
		});
		offsetHoldTextField.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				SineSweepPanel.this.offsetHoldTextFieldActionPerformed(evt);
			}
		});

		offsetHoldUnitLabel.setText("A");
		offsetHoldUnitLabel.setMaximumSize(new Dimension(9, 18));
		offsetHoldUnitLabel.setMinimumSize(new Dimension(9, 18));
		offsetHoldUnitLabel.setPreferredSize(new Dimension(9, 18));
		offsetHoldUnitLabel.setText("A");

		velAmpAlgCheckBox.setText("Amplitude Limiting");
		velAmpAlgCheckBox.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				SineSweepPanel.this.velAmpAlgCheckBoxActionPerformed(evt);
			}
		});

		loopButton.setMnemonic('a');
		loopButton.setText("Loop");
		loopButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				SineSweepPanel.this.loopButtonActionPerformed(evt);
			}
		});

		// Horizontally, the layout has a mode row, then a column of labels, a column of fields 74
		// to 75 pixels wide, and a column of unit labels. The Start/Stop row and the checkbox/Loop
		// row are added as separate groups.
		GroupLayout layout = new GroupLayout(this);
		setLayout(layout);
		// The label column uses DEFAULT_SIZE with unlimited growth, so the field column is pushed
		// right by the longest label.
		layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout
				.createSequentialGroup()
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addGroup(layout.createSequentialGroup()
								.addGap(10, 10, 10)
								.addComponent(modeLabel).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
								.addComponent(modeComboBox, 0, GroupLayout.DEFAULT_SIZE,
										Short.MAX_VALUE))
						.addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
								.addGap(0, 0, Short.MAX_VALUE)
								.addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
										.addGroup(layout.createSequentialGroup().addComponent(startButton)
												.addGap(44, 44, 44).addComponent(stopButton))

										.addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
												.addGroup(GroupLayout.Alignment.LEADING,
														layout.createSequentialGroup().addComponent(offsetHoldLabel)
																.addPreferredGap(
																		LayoutStyle.ComponentPlacement.UNRELATED)
																.addComponent(offsetHoldTextField,
																		GroupLayout.PREFERRED_SIZE, 75,
																		GroupLayout.PREFERRED_SIZE))
												.addGroup(GroupLayout.Alignment.LEADING,
														layout.createSequentialGroup()
																.addGroup(layout
																		.createParallelGroup(
																				GroupLayout.Alignment.LEADING, false)
																		.addComponent(numberOfSamplesLabel,
																				GroupLayout.DEFAULT_SIZE,
																				GroupLayout.DEFAULT_SIZE,
																				Short.MAX_VALUE)
																		.addComponent(amplitudeLabel,
																				GroupLayout.DEFAULT_SIZE,
																				GroupLayout.DEFAULT_SIZE,
																				Short.MAX_VALUE)
																		.addComponent(startFrequencyLabel,
																				GroupLayout.DEFAULT_SIZE,
																				GroupLayout.DEFAULT_SIZE,
																				Short.MAX_VALUE)
																		.addComponent(stopFrequncyLabel,
																				GroupLayout.PREFERRED_SIZE, 94,
																				GroupLayout.PREFERRED_SIZE))
																.addPreferredGap(
																		LayoutStyle.ComponentPlacement.UNRELATED)
																.addGroup(layout
																		.createParallelGroup(
																				GroupLayout.Alignment.LEADING)
																		.addComponent(numberOfSamplesTextField,
																				GroupLayout.PREFERRED_SIZE, 75,
																				GroupLayout.PREFERRED_SIZE)
																		.addComponent(stopFrequencyTextField,
																				GroupLayout.PREFERRED_SIZE, 75,
																				GroupLayout.PREFERRED_SIZE)
																		.addComponent(startFrequencyTextField,
																				GroupLayout.PREFERRED_SIZE, 74,
																				GroupLayout.PREFERRED_SIZE)
																		.addComponent(amplitudeTextField,
																				GroupLayout.PREFERRED_SIZE, 74,
																				GroupLayout.PREFERRED_SIZE))))

								)
								.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
								.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
										.addComponent(amplitudeUnitsLabel, GroupLayout.DEFAULT_SIZE,
												GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
										.addComponent(startFrequencyUnitsLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
										.addComponent(stopFrequencyUnitsLabel,
												GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE,
												Short.MAX_VALUE)
										.addComponent(offsetHoldUnitLabel, GroupLayout.PREFERRED_SIZE, 26,
												GroupLayout.PREFERRED_SIZE))

						)
						.addGroup(layout.createSequentialGroup().addGap(56, 56, 56).addComponent(velAmpAlgCheckBox)
								.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE,
										Short.MAX_VALUE)
								.addComponent(loopButton)))
				.addContainerGap()));
		// Vertically, each label, field and unit set shares a baseline row. A stretchable gap
		// above the checkbox row absorbs extra height and keeps Start and Stop at the bottom.
		layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout
				.createSequentialGroup()
				.addGroup(
						layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(modeLabel).addComponent(
								modeComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
								GroupLayout.PREFERRED_SIZE))
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
						.addComponent(amplitudeTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
								GroupLayout.PREFERRED_SIZE)
						.addComponent(amplitudeLabel).addComponent(amplitudeUnitsLabel))
				.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
						.addComponent(startFrequencyTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
								GroupLayout.PREFERRED_SIZE)
						.addComponent(startFrequencyLabel).addComponent(startFrequencyUnitsLabel))
				.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
						.addComponent(stopFrequencyTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
								GroupLayout.PREFERRED_SIZE)
						.addComponent(stopFrequncyLabel).addComponent(stopFrequencyUnitsLabel))
				.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
						.addComponent(numberOfSamplesTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
								GroupLayout.PREFERRED_SIZE)
						.addComponent(numberOfSamplesLabel))
				.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
						.addComponent(offsetHoldUnitLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
								GroupLayout.PREFERRED_SIZE)
						.addComponent(offsetHoldTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
								GroupLayout.PREFERRED_SIZE)
						.addComponent(offsetHoldLabel))
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 7, Short.MAX_VALUE)
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(velAmpAlgCheckBox)
						.addComponent(loopButton))
				.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(stopButton)
						.addComponent(startButton))
				.addContainerGap()));
	}// GEN-END:initComponents

	/**
	 * Ignored while m_inhibitGuiEvents is set, so rebuilding the combo box in setupModes does not
	 * count as a user mode change.
	 */
	private void modeComboBoxActionPerformed(ActionEvent evt) {// GEN-FIRST:event_modeComboBoxActionPerformed
		if (m_inhibitGuiEvents) {
			return;
		}

		handleModeChange();
	}// GEN-LAST:event_modeComboBoxActionPerformed

	/**
	 * Enter in a field always validates, even if the text is unchanged. Success moves focus to the
	 * next field, and failure keeps focus on this one.
	 */
	private void amplitudeTextFieldActionPerformed(ActionEvent evt) {// GEN-FIRST:event_amplitudeTextFieldActionPerformed
		if (amplitudeTextField_valueChanged()) {
			startFrequencyTextField.requestFocus();
		} else {
			amplitudeTextField.requestFocus();
		}
	}// GEN-LAST:event_amplitudeTextFieldActionPerformed

	private void startFrequencyTextFieldActionPerformed(ActionEvent evt) {// GEN-FIRST:event_startFrequencyTextFieldActionPerformed
		if (startFrequency_valueChanged()) {
			stopFrequencyTextField.requestFocus();
		} else {
			startFrequencyTextField.requestFocus();
		}
	}// GEN-LAST:event_startFrequencyTextFieldActionPerformed

	private void stopFrequencyTextFieldActionPerformed(ActionEvent evt) {// GEN-FIRST:event_stopFrequencyTextFieldActionPerformed
		if (stopFrequency_valueChanged()) {
			numberOfSamplesTextField.requestFocus();
		} else {
			stopFrequencyTextField.requestFocus();
		}
	}// GEN-LAST:event_stopFrequencyTextFieldActionPerformed

	private void numberOfSamplesTextFieldActionPerformed(ActionEvent evt) {// GEN-FIRST:event_numberOfSamplesTextFieldActionPerformed
		if (numberOfSamples_valueChanged()) {
			offsetHoldTextField.requestFocus();
		} else {
			numberOfSamplesTextField.requestFocus();
		}
	}// GEN-LAST:event_numberOfSamplesTextFieldActionPerformed

	/**
	 * The screen is stopped first, then the controls are re-enabled. In debug builds, any loop run
	 * is cancelled by clearing the loop flag and counter.
	 */
	private void stopButtonActionPerformed(ActionEvent evt) {// GEN-FIRST:event_stopButtonActionPerformed
		freqAnalysisScreen.stopSineSweep();
		enableFGenControls(true);
		startButton.setEnabled(true);
		if (MainApplication.isDebug) {
			m_looping = false;
			m_loopIterations = 0;
			loopButton.setEnabled(true);
		}

	}// GEN-LAST:event_stopButtonActionPerformed

	/**
	 * A focus loss validates only when the text differs from the stored copy, compared
	 * case-insensitively. On failure, focus is pulled back to the field.
	 */
	private void numberOfSamplesTextFieldFocusLost(FocusEvent evt) { // GEN-FIRST:event_numberOfSamplesTextFieldFocusLost
		if (m_inhibitGuiEvents) {
			return;
		}

		// The stored copy is the last accepted text, so tabbing through an untouched field shows
		// no dialog.
		if (m_numberOfSamples.compareToIgnoreCase(numberOfSamplesTextField.getText()) != 0) {
			if (!numberOfSamples_valueChanged()) {
				numberOfSamplesTextField.requestFocus();
			}
		} else {
			return;
		}

	}// GEN-LAST:event_numberOfSamplesTextFieldFocusLost

	private void stopFrequencyTextFieldFocusLost(FocusEvent evt) { // GEN-FIRST:event_stopFrequencyTextFieldFocusLost
		if (m_inhibitGuiEvents) {
			return;
		}

		if (m_stopFrequency.compareToIgnoreCase(stopFrequencyTextField.getText()) != 0) {
			if (!stopFrequency_valueChanged()) {
				stopFrequencyTextField.requestFocus();
			}
		} else {
			return;
		}

	}// GEN-LAST:event_stopFrequencyTextFieldFocusLost

	private void startFrequencyTextFieldFocusLost(FocusEvent evt) { // GEN-FIRST:event_startFrequencyTextFieldFocusLost
		if (m_inhibitGuiEvents) {
			return;
		}

		if (m_startFrequency.compareToIgnoreCase(startFrequencyTextField.getText()) != 0) {
			if (!startFrequency_valueChanged()) {
				startFrequencyTextField.requestFocus();
			}
		} else {
			return;
		}
	}// GEN-LAST:event_startFrequencyTextFieldFocusLost

	private void amplitudeTextFieldFocusLost(FocusEvent evt) { // GEN-FIRST:event_amplitudeTextFieldFocusLost
		if (m_inhibitGuiEvents) {
			return;
		}

		if (m_fGenAmplitude.compareToIgnoreCase(amplitudeTextField.getText()) != 0) {
			if (!amplitudeTextField_valueChanged()) {
				amplitudeTextField.requestFocus();
			}
		} else {
			return;
		}

	}// GEN-LAST:event_amplitudeTextFieldFocusLost

	/**
	 * Runs validateSettings first. In debug builds, the homing checks are skipped during a loop
	 * run, so only the first manual Start of a non-loop run asks about homing.
	 */
	private void startButtonActionPerformed(ActionEvent evt) {// GEN-FIRST:event_startButtonActionPerformed
		if (m_inhibitGuiEvents) {
			return;
		}

		// validate settings
		if (validateSettings()) {
			// validateSettings returns true on a rejected configuration, so true here stops the
			// start.
			return;
		} else if (MainApplication.isDebug) {
			// The Loop button sets m_looping before clicking Start, so even the first iteration of
			// a loop run skips validateHomeSettings.
			if (!m_looping) {
				if (!validateHomeSettings()) {
					return;
				}
			}
		} else if (!validateHomeSettings()) {
			return;
		}

		// start process
		startSineSweep();

	}// GEN-LAST:event_startButtonActionPerformed

	/**
	 * Same unchanged-text shortcut as the other fields, compared against m_offsetCurrent.
	 */
	private void offsetHoldTextFieldFocusLost(FocusEvent evt) {// GEN-FIRST:event_offsetHoldTextFieldFocusLost
		if (m_inhibitGuiEvents) {
			return;
		}

		if (m_offsetCurrent.compareToIgnoreCase(offsetHoldTextField.getText()) != 0) {
			if (!offsetCurrent_valueChanged()) {
				offsetHoldTextField.requestFocus();
			}
		} else {
			return;
		}
	}// GEN-LAST:event_offsetHoldTextFieldFocusLost

	/**
	 * After a successful offset edit, focus moves to Start, the last step in the tab order implied
	 * by the Enter handlers.
	 */
	private void offsetHoldTextFieldActionPerformed(ActionEvent evt) {// GEN-FIRST:event_offsetHoldTextFieldActionPerformed
		if (offsetCurrent_valueChanged()) {
			startButton.requestFocus();
		} else {
			offsetHoldTextField.requestFocus();
		}

	}// GEN-LAST:event_offsetHoldTextFieldActionPerformed

	/**
	 * Ignored during programmatic updates. handleModeChange sets m_velAlgSelected itself in that
	 * case.
	 */
	private void velAmpAlgCheckBoxActionPerformed(ActionEvent evt) { //GEN-FIRST:event_velAmpAlgCheckBoxActionPerformed
		if (m_inhibitGuiEvents) {
			return;
		}

		m_velAlgSelected = velAmpAlgCheckBox.isSelected();
	}//GEN-LAST:event_velAmpAlgCheckBoxActionPerformed

	/**
	 * Starts a 10-iteration debug run only when Start is enabled, which means no sweep is in
	 * progress. Loop stays disabled until the run ends in sineSweepDone or is stopped with Stop.
	 */
	private void loopButtonActionPerformed(ActionEvent evt) {// GEN-FIRST:event_loopButtonActionPerformed
		if (m_inhibitGuiEvents) {
			return;
		}

		// If Start is disabled, the click does nothing and the loop counter is left unchanged.
		if (startButton.isEnabled()) {
			m_loopIterations = 10;
			m_looping = true;
			loopButton.setEnabled(false);
			startButton.doClick();
		}
	}// GEN-LAST:event_loopButtonActionPerformed

}
