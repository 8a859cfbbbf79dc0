/*
 * Shows and edits the motor data held in the amplifier in use. The data covers manufacturer and
 * model names, the unit system, inertia or mass, peak and continuous torque or force, velocity
 * limit, pole count or cycle length, the torque or force constant, back emf, resistance and
 * inductance. Each field is read from the amplifier's local parameter copy in the unit code chosen
 * for it. Edits go back through setParameter, which stores them locally and records undo entries.
 * Disk buttons save or restore the motor set. The flash and calculate paths send the motor keys
 * one by one, counting command completions on a progress screen driven by a Swing timer, and
 * notify observers when it closes.
 */
package com.peltetro.cme2;

import com.peltetro.cmebase.CommCommand;
import com.peltetro.cmebase.HashMapKey;
import com.peltetro.util.AmplifierConstants;
import com.peltetro.util.MathUtilities;
import com.peltetro.util.MyDouble;
import com.peltetro.util.MyFloat;
import com.peltetro.util.Unit;
import com.peltetro.util.Utility;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.LinkedList;
import java.util.Observable;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.Timer;

/**
 * Relies on CME2Panel for m_inhibitGuiEvents, undoCmdList, uniqueId, sendParameter,
 * writeParamToFlash and the cmdCompleteObsrv and commErrorObsrv observers, none of which are
 * declared here. While m_inhibitGuiEvents is set, every value and combo handler below returns at
 * once, so code that fills fields must set it first.
 */
public class MotorStandardDataPanel extends CME2Panel {

	/**
	 * Bound by setVisible(true) before initialize runs. Every read and write in this panel goes
	 * through its local parameter copy, so it must not be null when any handler fires.
	 */
	protected Amplifier ampInUse = null;
	/**
	 * rotary is true when the motor type is 0. It chooses labels, velocityUnits and whether the
	 * pole field holds a count or a length. metric mirrors id 67, where a stored 0 means metric.
	 */
	protected boolean rotary;
	protected boolean metric;

	/**
	 * Unit codes passed with every read or write of the matching field. The four combo-backed
	 * codes are reset to entry 0 of their lists by initUnitsGui. velocityUnits is fixed by
	 * initRotary or initLinear, and magPolePairUnits is derived from encoderUnits.
	 */
	protected short inertiaMassUnits;
	protected short peakTorqueForceUnits;
	protected short contTorqueForceUnits;
	protected short torqueForceConstUnits;
	protected short backEmfUnits;
	protected short velocityUnits;
	protected short magPolePairUnits;

	/**
	 * Code lists from AmplifierConstants for the current metric and rotary pair. A combo box's
	 * selected index is used directly as an index into these arrays, so each must match its
	 * combo's item order.
	 */
	protected short inertiaMassUnitsList[];
	protected short torqueForceUnitsList[];
	protected short torqueForceConstUnitsList[];
	protected short backEmfUnitsList[];

	/**
	 * Display strings loaded into the combo boxes, in the same order as the code lists above.
	 */
	protected String inertiaMassUnitsStr[];
	protected String torqueForceUnitsStr[];
	protected String torqueForceConstUnitsStr[];
	protected String backEmfUnitsStr[];

	/**
	 * Snapshot taken by saveSettingsParams during initialize, each value read in the unit code
	 * Unit reported at that moment. resetUnitDependentValues sends these back after a flash save
	 * that did not follow an accepted calculation.
	 */
	protected String savedVelLoopVel;
	protected String savedVelLoopAccel;
	protected String savedVelLoopDecel;
	protected String savedVelLoopStop;
	protected String savedTrajVel;
	protected String savedTrajAccel;
	protected String savedTrajDecel;
	protected String savedTrajAbortDecel;
	protected String savedJerk;
	protected String savedAbortJerk;
	protected String savedVelTrackWindow;
	protected String savedHomeVelFast;
	protected String savedHomeVelSlow;
	protected String savedHomeAccelDecel;
	protected String savedHomeOffset;
	protected String savedStepperEncCorrectionVel;
	protected String savedBrakeActivationVel;

	/**
	 * Last value shown or accepted for each field, in that field's current units. The focus-lost
	 * handlers compare the field text with these to skip fields the user did not edit.
	 */
	protected String poles;
	protected String magPolePairLen;
	protected String inertiaMass;
	protected String peakTorqueForce;
	protected String contTorqueForce;
	protected String velLimit;
	protected String torqueForceConst;
	protected String backEmf;
	protected String resistance;
	protected String inductance;

	/**
	 * motorUnits holds the raw id 67 text. manufacturer and model are the cached names compared in
	 * handleManufacturerOrModelChange. encoderUnits is the numeric text that magPolePairUnits is
	 * derived from.
	 */
	protected String motorUnits;
	protected String manufacturer;
	protected String model;
	protected String encoderUnits;

	/**
	 * Flash-save bookkeeping. m_timer refreshes progScreen every 200 ms.
	 * m_saveRestoreFlashProgress starts at 1 and rises by one per counted step. Duration is the
	 * number of motor keys, and the in-progress flag stays true until progress passes duration.
	 */
	protected Timer m_timer;
	protected int m_saveRestoreFlashProgress;
	protected int m_saveRestoreFlashDuration;
	protected boolean m_saveRestoreFlashInProgress;
	protected boolean abortSave;
	/**
	 * calculatePerformed marks a save that follows an accepted calculation. It suppresses the
	 * settings restore and makes the timer listener show the follow-up notice and close the motor
	 * screen.
	 */
	protected boolean calculatePerformed;
	protected boolean fromFlashInProg;
	protected String m_saveRestoreFlashDoneMsg;
	protected ProgressScreen progScreen;

	/**
	 * True when the motor family is 16. The pole row is hidden for such motors.
	 */
	protected boolean brushMotor;

	/**
	 * Set by local edits that are not sent at once, by unit-system changes and by the restore
	 * button. Cleared by the flash button. Read through isDataChanged.
	 */
	protected boolean dataChanged = false;

	/**
	 * Observers are told when the save's progress screen has closed.
	 */
	public SaveToFlashDoneNotifier saveToFlashDoneNotifier = new SaveToFlashDoneNotifier();
	private JComboBox backEmfComboBox;
	private JLabel backEmfLabel;
	private JTextField backEmfTextField;
	private ButtonGroup buttonGroup1;
	private JButton calculateButton;
	private JComboBox contTorqueForceComboBox;
	private JLabel contTorqueForceLabel;
	private JTextField contTorqueForceTextField;
	private JRadioButton englishRadioButton;
	private JButton fromDiskButton;
	private JLabel inductanceLabel;
	private JTextField inductanceTextField;
	private JLabel inductanceUnitsLabel;
	private JComboBox inertiaMassComboBox;
	private JLabel inertiaMassLabel;
	private JTextField inertiaMassTextField;
	private JPanel jPanel1;
	private JPanel jPanel3;
	private JToolBar jToolBar1;
	private JToolBar jToolBar2;
	private JLabel manufacturerLabel;
	private JTextField manufacturerTextField;
	private JRadioButton metricRadioButton;
	private JLabel modelLabel;
	private JTextField modelTextField;
	private JComboBox peakTorqueForceComboBox;
	private JLabel peakTorqueForceLabel;
	private JTextField peakTorqueForceTextField;
	private JLabel poleLabel;
	private JTextField poleTextField;
	private JLabel poleUnitsLabel;
	private JLabel resistanceLabel;
	private JTextField resistanceTextField;
	private JLabel resistanceUnitsLabel;
	private JButton toDiskButton;
	private JButton toFlashButton;
	private JComboBox torqueForceConstComboBox;
	private JLabel torqueForceConstLabel;
	private JTextField torqueForceConstTextField;
	private JPanel unitsPanel;
	private JLabel velLimitLabel;
	private JTextField velLimitTextField;
	private JLabel velLimitUnitsLabel;
	
	/** Creates new form MotorStandardDataPanel */
	public MotorStandardDataPanel() {
		initComponents();
	}

	/**
	 * On show, binds the amplifier and rebuilds all fields before registering for command-complete
	 * and comm-error notices, so completions arrive only once unit codes and caches are set.
	 * calculatePerformed is cleared so an earlier calculation cannot shape the next save. On hide,
	 * the same observers are removed from the program manager's current amplifier.
	 */
	@Override
	public void setVisible(boolean visible) {
		if (visible) {
			ampInUse = MainApplication.progMgr.ampInUse;
			initialize();
			calculatePerformed = false;
			ampInUse.paramUpdater.commandCompleteNotifier.addObserver(cmdCompleteObsrv);
			MainApplication.progMgr.commErrorNotifier().addObserver(commErrorObsrv);
		} else {
			MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier.deleteObserver(cmdCompleteObsrv);
			MainApplication.progMgr.commErrorNotifier().deleteObserver(commErrorObsrv);
		}
		super.setVisible(visible);
	}

	/**
	 * Rebuilds the panel from the already bound ampInUse. It is not re-read from the program
	 * manager here.
	 */
	protected void axisNumberChanged() {
		initialize();
	}

	/**
	 * Setting labels, combo contents and text fires Swing events, so events stay inhibited for the
	 * whole rebuild to keep those changes from being taken as user edits.
	 */
	protected void initialize() {
		m_inhibitGuiEvents = true;

		// Labels and velocityUnits must be set before updateGuiFromAllParams, which reads the
		// velocity limit in velocityUnits.
		rotary = (ampInUse.features.getMotorType() == 0);
		if (rotary) {
			initRotary();
		} else {
			initLinear();
		}

		// The pole row shows only on motor-encoder capable amplifiers whose motor family is not
		// 16. Its units label shows only for linear motors, where the field holds a length.
		boolean motorEncoderCapable = ampInUse.features.isAmpMotorEncoderCapable();
		brushMotor = (ampInUse.features.getMotorFamily() == 16);
		poleLabel.setVisible(motorEncoderCapable && !brushMotor);
		poleTextField.setVisible(motorEncoderCapable && !brushMotor);
		poleUnitsLabel.setVisible(motorEncoderCapable && !brushMotor && !rotary);

		// The order matters. initUnits sets metric. initUnitsGui uses metric and rotary to load
		// unit lists and reset codes. The snapshot is taken before any edit. Fields are filled
		// last, in the codes just chosen.
		initUnits();
		initUnitsGui();
		initSavedParameters();
		updateGuiFromAllParams();
		// A virtual amplifier gets no flash button, and handleCalculateAction also skips the save
		// for it.
		toFlashButton.setVisible(!MainApplication.progMgr.ampInUse.isAmpVirtual());

		m_inhibitGuiEvents = false;
	}

	/**
	 * Pushes every displayed parameter through updateGUI. Each value is read in its field's
	 * current code; fields with no combo box use fixed codes.
	 */
	protected void updateGuiFromAllParams() {
		if (ampInUse.features.isAmpMotorEncoderCapable()) {
			// The pole count and the cycle length share one field, so rotary decides which is
			// read.
			if (rotary) {
				updateGUI((short) 69, ampInUse.getParameterLocalValue(
						(short) 69, (short) 57));
			} else {
				// Id 97 is read first because updateGUI recomputes magPolePairUnits from it, and
				// the id 100 read on the next line uses that code.
				updateGUI((short) 97, ampInUse.getParameterLocalValue(
						(short) 97, (short) 0));
				updateGUI((short) 100, ampInUse.getParameterLocalValue(
						(short) 100, magPolePairUnits));
			}
		}
		updateGUI((short) 68, ampInUse.getParameterLocalValue(
				(short) 68, inertiaMassUnits));
		updateGUI((short) 75, ampInUse.getParameterLocalValue(
				(short) 75, peakTorqueForceUnits));
		updateGUI((short) 76, ampInUse.getParameterLocalValue(
				(short) 76, contTorqueForceUnits));
		updateGUI((short) 77, ampInUse.getParameterLocalValue(
				(short) 77, velocityUnits));
		updateGUI((short) 72, ampInUse.getParameterLocalValue(
				(short) 72, torqueForceConstUnits));
		updateGUI((short) 86, ampInUse.getParameterLocalValue(
				(short) 86, backEmfUnits));
		updateGUI((short) 73, ampInUse.getParameterLocalValue(
				(short) 73, (short) 45));
		updateGUI((short) 74, ampInUse.getParameterLocalValue(
				(short) 74, (short) 46));
		updateGUI((short) 67, ampInUse.getParameterLocalValue(
				(short) 67, (short) 0));
		updateGUI((short) 65, ampInUse.getParameterLocalValue(
				(short) 65, (short) 0));
		updateGUI((short) 66, ampInUse.getParameterLocalValue(
				(short) 66, (short) 0));
	}

	/**
	 * Called once per initialize, so the snapshot reflects values when the panel is shown or the
	 * axis changes.
	 */
	protected void initSavedParameters() {
		saveSettingsParams();
	}

	/**
	 * Copies a value into the cache and, where there is one, the text field for its id. Ids not
	 * listed fall through with no effect, so completions for parameters this panel does not show
	 * are ignored. Used by refreshes, by setParameter after a successful store and by command
	 * completions.
	 */
	@Override
	public void updateGUI(short paramId, String newValue) {
		switch (paramId) {
			case 97:
				// Encoder units are not displayed; a changed value only recomputes
				// magPolePairUnits. The equality tests here and for 100 and 69 skip work when
				// nothing changed.
				if ((encoderUnits == null) || !newValue.equals(encoderUnits)) {
					encoderUnits = newValue;
					setMagneticPolePairUnits();
				}
				break;
			case 100:
				// Both this case and id 69 write poleTextField, so whichever id arrives last
				// decides its text.
				if ((magPolePairLen == null) || !newValue.equals(magPolePairLen)) {
					magPolePairLen = newValue;
					poleTextField.setText(newValue);
				}
				break;

			case 68:
				inertiaMass = newValue;
				inertiaMassTextField.setText(newValue);
				break;

			case 69:
				if ((poles == null) || !newValue.equals(poles)) {
					poles = newValue;
					poleTextField.setText(newValue);
				}
				break;

			case 76:
				contTorqueForce = newValue;
				contTorqueForceTextField.setText(newValue);
				break;

			case 75:
				peakTorqueForce = newValue;
				peakTorqueForceTextField.setText(newValue);
				break;

			case 72:
				torqueForceConst = newValue;
				torqueForceConstTextField.setText(newValue);
				break;

			case 86:
				backEmf = newValue;
				backEmfTextField.setText(newValue);
				break;

			case 73:
				resistance = newValue;
				resistanceTextField.setText(newValue);
				break;

			case 74:
				inductance = newValue;
				inductanceTextField.setText(newValue);
				break;

			// Kept as text only; the unit system itself is shown by the radio buttons set in
			// initUnits.
			case 67:
				motorUnits = newValue;
				break;

			case 65:
				manufacturer = newValue;
				manufacturerTextField.setText(newValue);
				break;

			case 66:
				model = newValue;
				modelTextField.setText(newValue);
				break;

			case 77:
				velLimit = newValue;
				velLimitTextField.setText(newValue);
				break;
		}
	}

	/**
	 * The maximum is printed before the minimum, each on its own line after the message.
	 */
	protected static void displayParamErrorMessage(String msg, String maxVal, String minVal) {
		String str = String.format("%s\nMax Value is: %s\nMin Value is: %s", msg, maxVal, minVal);
		CmeMsgBox.displayWarningDialog(str, "Parameter Error");
	}

	/**
	 * Stores one edited field in the local copy and reformats the field from it. It returns false
	 * after a warning when the value is refused. On success it records an undo entry with the
	 * previous value and refreshes the cache. It sends id 77 straight to the amplifier, while any
	 * other id only sets dataChanged. Events are inhibited because the text field is rewritten.
	 */
	protected boolean setParameter(short paramID, short units, JTextField textField) {
		m_inhibitGuiEvents = true;
		// Units 53 are entered as 1000 divided by the value in units 39. For example, if the
		// units-39 maximum is 250, minVal is 1000 / 250 = 4, and an entry of 8 passes and stores
		// 1000 / 8 = 125.
		if ((paramID == 86) && (units == 53)) {
			// inverted back emf units are range checked and converted here
			String maxValForVoltPerKrmp = ampInUse.getParameterMaxValue(paramID, (short) 39);
			double minVal = (1000.0 / MathUtilities.parseDouble(maxValForVoltPerKrmp));
			// Rounding up at the seventh decimal means the minimum shown, printed with 7 decimals,
			// is itself accepted when typed back.
			minVal = Math.ceil(minVal * 1e7) / 1e7;
			boolean validValue;
			double value = 1.0;
			try {
				value = MathUtilities.parseDouble(textField.getText());
				// The upper bound of 100000 is fixed here rather than read from the amplifier.
				// Text that does not parse counts as out of range.
				validValue = (value >= minVal) && (value <= 100000.0);
			} catch (NumberFormatException ex) {
				validValue = false;
			}
			if (!validValue) {
				displayParamErrorMessage(String.format("%s:\nValue is outside of valid range",
								ampInUse.getParameterName(paramID)),
								"100000", MyDouble.toString(minVal, 7));
				// A refused entry is replaced by inverting the stored units-39 value, so a stored
				// 125 shows as 8.
				double storedValue = MathUtilities.parseDouble(
						ampInUse.getParameterLocalValue(paramID, (short) 39));
				textField.setText(MyDouble.toString(1000.0 / storedValue, 7));
				m_inhibitGuiEvents = false;
				return false;
			}
			// This branch returns without an undo entry and without touching dataChanged, unlike
			// the general path below.
			ampInUse.setParameterLocalValue(paramID, Double.toString(1000.0 / value), (short) 39);
			m_inhibitGuiEvents = false;
			return true;
		}
		// The value before the write is kept for the undo entry.
		String presentValue = ampInUse.getParameterLocalValue(paramID, units);
		String errorMsg = ampInUse.setParameterLocalValue(paramID, textField.getText(), units);
		// Reloaded whatever the outcome, so the field shows exactly what the local copy now holds
		// in these units.
		textField.setText(ampInUse.getParameterLocalValue(paramID, units));

		if (errorMsg == null) {
			undoCmdList.add(new UndoCommand(uniqueId.getNext(), paramID, presentValue, units));
			String newValue = textField.getText();
			// Routes the accepted text into the cache, so focus-lost checks treat it as unchanged
			// from now on.
			updateGUI(paramID, newValue);
			// velocity limit is sent to the amplifier right away
			if (paramID == 77) {
				sendParameter(paramID, newValue, units);
			} else {
				dataChanged = true;
			}
			m_inhibitGuiEvents = false;
			return true;
		} else {
			displayParamErrorMessage(errorMsg, ampInUse.getParameterMaxValue(paramID, units),
					ampInUse.getParameterMinValue(paramID, units));
			m_inhibitGuiEvents = false;
			return false;
		}
	}

	/**
	 * Reads id 67 in units 0 as a short, so non-numeric text throws NumberFormatException from
	 * here. A 0 selects metric; any other number selects English.
	 */
	protected void initUnits() {
		short temp = Short.parseShort(ampInUse.getParameterLocalValue((short) 67, (short) 0));
		metric = (temp == 0);

		if (metric) {
			metricRadioButton.setSelected(true);
		} else {
			englishRadioButton.setSelected(true);
		}
	}

	/**
	 * velocityUnits 32 is then used for every velocity-limit read and write until initLinear
	 * replaces it.
	 */
	protected void initRotary() {
		poleLabel.setText("Number of Poles:");
		inertiaMassLabel.setText("Inertia:");
		peakTorqueForceLabel.setText("Peak Torque:");
		contTorqueForceLabel.setText("Continuous Torque:");
		torqueForceConstLabel.setText("Torque Constant:");
		velocityUnits = 32;
		velLimitUnitsLabel.setText("rpm");
	}

	/**
	 * velocityUnits 34 is then used for every velocity-limit read and write until initRotary
	 * replaces it.
	 */
	protected void initLinear() {
		poleLabel.setText("Electrical Cycle Length:");
		inertiaMassLabel.setText("Mass:");
		peakTorqueForceLabel.setText("Peak Force:");
		contTorqueForceLabel.setText("Continuous Force:");
		torqueForceConstLabel.setText("Force Constant:");
		velocityUnits = 34;
		velLimitUnitsLabel.setText("mm/s");
	}

	/**
	 * Parses encoderUnits as a short. updateGUI sets it from id 97 just before calling here.
	 */
	protected void setMagneticPolePairUnits() {
		magPolePairUnits = Unit.getMagneticPoleInvUnits(
				Short.parseShort(encoderUnits));
	}

	/**
	 * Reloads the four unit combo boxes for the current metric and rotary values and resets every
	 * combo-backed code to entry 0. The peak and continuous fields share one list but keep
	 * separate codes. Both callers inhibit events around this call.
	 */
	protected void initUnitsGui() {
		inertiaMassUnitsList = AmplifierConstants.getInertiaMassUnits(metric, rotary);
		inertiaMassUnitsStr = AmplifierConstants.getInertiaMassUnitsStr(metric, rotary);
		Utility.setupComboBox(inertiaMassComboBox, inertiaMassUnitsStr);
		inertiaMassUnits = inertiaMassUnitsList[0];

		torqueForceUnitsList = AmplifierConstants.getTorqueForceUnits(metric, rotary);
		torqueForceUnitsStr = AmplifierConstants.getTorqueForceUnitsStr(metric, rotary);
		Utility.setupComboBox(peakTorqueForceComboBox, torqueForceUnitsStr);
		peakTorqueForceUnits = torqueForceUnitsList[0];
		contTorqueForceUnits = torqueForceUnitsList[0];
		Utility.setupComboBox(contTorqueForceComboBox, torqueForceUnitsStr);

		torqueForceConstUnitsList = AmplifierConstants.getTorqueForceConstUnits(metric, rotary);
		torqueForceConstUnitsStr = AmplifierConstants.getTorqueForceConstUnitsStr(metric, rotary);
		Utility.setupComboBox(torqueForceConstComboBox, torqueForceConstUnitsStr);
		torqueForceConstUnits = torqueForceConstUnitsList[0];

		backEmfUnitsList = AmplifierConstants.getBackEmfUnits(metric, rotary);
		backEmfUnitsStr = AmplifierConstants.getBackEmfUnitsStr(metric, rotary);
		Utility.setupComboBox(backEmfComboBox, backEmfUnitsStr);
		backEmfUnits = backEmfUnitsList[0];
	}

	/**
	 * Switches the panel between unit systems. Lists are rebuilt, the five combo-backed fields are
	 * re-read in their new first units, and id 67 is written to the local copy. Velocity,
	 * resistance and inductance use fixed codes and are not re-read here.
	 */
	protected void handleMotorUnitsChange(boolean m) {
		m_inhibitGuiEvents = true;
		metric = m;
		initUnitsGui();

		handleParamUnitsChange((short) 68, inertiaMassUnits);
		handleParamUnitsChange((short) 75, peakTorqueForceUnits);
		handleParamUnitsChange((short) 76, contTorqueForceUnits);
		handleParamUnitsChange((short) 72, torqueForceConstUnits);
		handleParamUnitsChange((short) 86, backEmfUnits);

		String newUnits;
		// Index 1 is written for English and index 0 for metric. initUnits reads the same id back
		// when the panel is next initialized.
		newUnits = AmplifierConstants.MotorUnitsNumericalStrings[1];
		if (metric) {
			newUnits = AmplifierConstants.MotorUnitsNumericalStrings[0];
		}

		ampInUse.setParameterLocalValue((short) 67, newUnits, (short) 0);
		m_inhibitGuiEvents = false;
	}

	// handle parameter changes where units change requires conversion and display
	// update
	protected void handleParamUnitsChange(short paramId, short units) {
		// Re-reads one field after its unit code changed; the stored value is untouched.
		String newValue;
		if ((paramId == 86) && (units == 53)) {
			// inverted back emf units: read in the first unit and invert
			newValue = ampInUse.getParameterLocalValue(paramId, backEmfUnitsList[0]);
			double dVal = MathUtilities.parseDouble(newValue);
			if (Math.abs(dVal) < 0.00001) {
				// near zero, invertable units meaningless, force first unit
				m_inhibitGuiEvents = true;
				backEmfUnits = backEmfUnitsList[0];
				backEmfComboBox.setSelectedIndex(0);
				m_inhibitGuiEvents = false;
			} else {
				newValue = MyDouble.toString(1000.0 / dVal, 7);
			}
		} else {
			newValue = ampInUse.getParameterLocalValue(paramId, units);
		}
		// In the near-zero case the value shown is the raw first-units reading.
		updateGUI(paramId, newValue);
	}

	/**
	 * Applies an edited pole count. checkPoles validates it, setParameter stores it in units 57,
	 * and on success the field text is sent at once. Any refusal returns false so the caller can
	 * return focus to the field.
	 */
	protected boolean handlePolesChange() {
		if (!checkPoles()) {
			return false;
		}

		if (setParameter((short) 69, (short) 57, poleTextField)) {
			if (ampInUse.features.getMotorEncoder() == 6) {
			}
			sendParameter((short) 69, poleTextField.getText(), (short) 57);
			return true;
		}
		return false;
	}

	/**
	 * Applies a linear motor's cycle length with no pole checks, storing and sending in
	 * magPolePairUnits.
	 */
	protected boolean handleMagPolePairLenChange() {
		if (setParameter((short) 100, magPolePairUnits, poleTextField)) {
			sendParameter((short) 100, poleTextField.getText(), magPolePairUnits);
			return true;
		}
		return false;
	}

	/**
	 * Runs three checks in order. On the first failure it warns, reloads the stored count into the
	 * field with events inhibited, and returns false.
	 */
	private boolean checkPoles() {

		short localPoles = 0;
		try {
			// Text outside the short range or not a whole number, such as 40000 or 8.0, is a
			// format error.
			localPoles = Short.parseShort(poleTextField.getText());
		} catch (NumberFormatException ee) {
			m_inhibitGuiEvents = true;
			CmeMsgBox.displayWarningDialog("Format Error.", "Parameter Error");
			poleTextField.setText(ampInUse.getParameterLocalValue((short) 69, (short) 57));
			m_inhibitGuiEvents = false;
			return false;
		}

		// Odd counts fail, including negative ones such as -3, whose remainder is -1. Zero and
		// negative even numbers pass this test.
		if ((localPoles % 2) != 0) {
			m_inhibitGuiEvents = true;
			CmeMsgBox.displayWarningDialog("Number of Poles must be an even number.", "Parameter Error");
			poleTextField.setText(ampInUse.getParameterLocalValue((short) 69, (short) 57));
			m_inhibitGuiEvents = false;
			return false;
		}

		// Checked only when the motor or position encoder type is 5 and the amplifier reports
		// configurable resolver cycles. The cycle count comes from id 110 in units 0.
		if (((ampInUse.features.getMotorEncoder() == 5)
				|| (ampInUse.features.getPositionEncoder() == 5))
				&& ampInUse.features.isNumberResolverCyclesConfigurable()) {
			int resCycles = Integer.parseInt(ampInUse.getParameterLocalValue((short) 110, (short) 0));
			if (!isValidResolverPoles(localPoles, resCycles)) {
				m_inhibitGuiEvents = true;
				CmeMsgBox.displayWarningDialog("Number of Poles must be an Integer Multiple of Resolver Cycles.",
						"Parameter Error");
				poleTextField.setText(ampInUse.getParameterLocalValue((short) 69, (short) 57));
				m_inhibitGuiEvents = false;
				return false;
			}
		}
		return true;
	}

	/**
	 * Accepts the count only when it is a whole multiple of resCycles. For example, 8 poles with 4
	 * cycles gives 2.0 and passes, while 6 with 4 gives 1.5 and fails. The division is in double,
	 * so zero cycles gives infinity, or NaN when poles are also 0. Both fail below, NaN because it
	 * never equals its own floor.
	 */
	private boolean isValidResolverPoles(short motorPoles, int resCycles) {
		double polesPerCycle;
		try {
			polesPerCycle = (double) motorPoles / resCycles;
		} catch (Exception e) {
			return false;
		}
		if ((polesPerCycle != Math.floor(polesPerCycle)) || Double.isInfinite(polesPerCycle)) {
			return false;
		}
		return true;
	}

	/**
	 * Re-stores the velocity limit text after SetNewUnits has applied the new motor data. A
	 * refused value is clamped by fixVelocityLimit rather than reported.
	 */
	protected void updateLocalVelocity() // user clicked on Calculate or To Flash buttons
	{
		String result = ampInUse.setParameterLocalValue((short) 77,
				velLimitTextField.getText(), velocityUnits);
		if (result != null) {
			fixVelocityLimit(result);
		}
	}

	/**
	 * Clamps the velocity limit after a refused store. An error text containing "under valid
	 * range" selects the minimum; any other text selects the value from getVelMaxVal. The warning
	 * quotes the cached velLimit, not the field text. The bound is then written to the cache, the
	 * field and the local copy.
	 */
	protected void fixVelocityLimit(String errorMsg) {
		if (errorMsg.contains("under valid range")) {
			String min = ampInUse.getParameterMinValue((short) 77, velocityUnits);
			CmeMsgBox.displayWarningDialog("The Motor Velocity Limit: "
					+ velLimit + " "
					+ Unit.getUnitsString(velocityUnits)
					+ "is under the valid range for the encoder resolution entered.\nThe minimum value will be set: "
					+ min + " " + Unit.getUnitsString(velocityUnits),
					"Parameter Error");
			velLimit = min;
		} else// over valid range
		{
			String max = getVelMaxVal();
			CmeMsgBox.displayWarningDialog("The Motor Velocity Limit: "
					+ velLimit + " "
					+ Unit.getUnitsString(velocityUnits)
					+ "is over the valid range for the encoder resolution entered.\nThe maximum value will be set: "
					+ max + " " + Unit.getUnitsString(velocityUnits),
					"Parameter Error");
			velLimit = max;
		}
		velLimitTextField.setText(velLimit);
		ampInUse.setParameterLocalValue((short) 77, velLimit, velocityUnits);
	}

	/**
	 * Returns a value just below the reported maximum. Above 100 it subtracts 0.5 and formats with
	 * no decimals; otherwise it subtracts 0.05 and keeps one decimal. For example, 1500 becomes
	 * 1499.5 before formatting, and 50 becomes 49.95.
	 */
	protected String getVelMaxVal() {
		String maxVel = ampInUse.getParameterMaxValue((short) 77, velocityUnits);
		double maxVelDouble = MyDouble.parseDouble(maxVel);
		if (maxVelDouble > 100.0) {
			maxVelDouble -= 0.5;// must be under condition
			maxVel = MyDouble.toString(maxVelDouble, 0);
		} else {
			maxVelDouble -= 0.05;// must be under condition
			maxVel = MyDouble.toString(maxVelDouble, 1);
		}
		return maxVel;
	}

	/**
	 * Checks peak against continuous, applies the motor data to the unit conversion, re-stores the
	 * velocity limit and shows CalculateDialog centred on the focused window. Only when its values
	 * are accepted on a real amplifier is calculatePerformed set and a save started. That save
	 * then skips the settings restore and ends with the follow-up notice.
	 */
	protected void handleCalculateAction() {
		if (!checkInterdependentData()) {
			return;
		}
		ampInUse.amplifierUnitConversion.SetNewUnits();
		updateLocalVelocity();
		CalculateDialog calcScreen = new CalculateDialog(MainApplication.mainFrame, "Calculated Amplifier Settings",
				true);
		calcScreen.pack();
		calcScreen.setLocation(Utility.getCenterScreenLoc(MainApplication.mainFrame.getWindowInFocus().getSize(),
				calcScreen.getSize(), MainApplication.mainFrame.getWindowInFocus().getLocation()));
		// The dialog is modal, so this blocks until it closes and the acceptance test below sees
		// the user's choice.
		calcScreen.show();
		if (calcScreen.isCalcValuesAccepted() && !ampInUse.isAmpVirtual()) {
			calculatePerformed = true;
			saveDataToFlash();
		}
	}

	/**
	 * Uses the last accepted values, not unsent text in the fields. Equal peak and
	 * continuous values pass.
	 */
	public boolean checkInterdependentData() {
		// The continuous value is read in the peak field's units so both sides compare on one
		// scale. For example, a peak of 5 with a continuous value of 5.2 fails.
		String name = rotary ? "Torque" : "Forse";
		float contT = MyFloat.parseFloat(ampInUse.getParameterLocalValue((short) 76, peakTorqueForceUnits));
		float pkT = MyFloat.parseFloat(peakTorqueForce);
		if (contT > pkT) {
			CmeMsgBox.displayWarningDialog("Peak " + name + " must be greater than or equal to Continuous " + name,
					"Parameter Error");
			return false;
		}
		return true;
	}

	/**
	 * Same checks and preparation as the calculate path, but it saves at once. calculatePerformed
	 * is false outside a calculation's save, so this save ends by resending the snapshot.
	 */
	public void handleToFlashAction() {
		if (!checkInterdependentData()) {
			return;
		}
		ampInUse.amplifierUnitConversion.SetNewUnits();
		updateLocalVelocity();
		saveDataToFlash();
	}

	/**
	 * Sends every motor key from the local copy while a progress screen and timer follow the
	 * replies. It then handles id 178, the snapshot restore and feature refresh. Completion is
	 * decided later, when counted steps pass the key count.
	 */
	protected void saveDataToFlash() {
		LinkedList motorKeyList = ampInUse.getMotorKeyList();
		// One step per key, counted from 1. With 12 keys, the save is done when the step that
		// takes progress to 13 is counted.
		m_saveRestoreFlashDuration = motorKeyList.size();
		m_timer = new javax.swing.Timer(200, new SaveRestoreFlashTimerListener());
		m_saveRestoreFlashProgress = 1;
		m_saveRestoreFlashInProgress = true;
		m_saveRestoreFlashDoneMsg = "Save motor data to flash complete";
		progScreen = new ProgressScreen("Save motor data to flash", m_saveRestoreFlashDuration);
		progScreen.pack();
		progScreen.setLocation(Utility.getCenterScreenLoc(
				MainApplication.mainFrame.getWindowInFocus().getSize(),
				progScreen.getSize(),
				MainApplication.mainFrame.getWindowInFocus().getLocation()));
		progScreen.setMessage("Writing motor data to flash");
		progScreen.show();
		// The timer starts before any send so the screen is refreshed as replies come in. Its
		// listener also does the final clean-up.
		m_timer.start();

		// send parameters to amp
		short paramId = 0;
		// Each value is read and sent in units 0. A send that returns false sets the failure
		// message and counts one extra step at once.
		for (short i = 0; i < motorKeyList.size(); i++) {
			HashMapKey key = (HashMapKey) motorKeyList.get(i);
			paramId = key.getKeyValue();
			String paramValue = ampInUse.getParameterLocalValue(paramId, (short) 0);
			boolean result = sendParameter(paramId, paramValue, (short) 0);
			if (!result) {
				abortSave = true;
				m_saveRestoreFlashDoneMsg = "Save motor data to flash failed";
				updateSaveRestoreFlashProgress();
			}
		}

		// Save commutation phase mode
		if (!AmplifierConstants.isAmpJunus(ampInUse.getHardwareType()) && !ampInUse.features.isAmpStepperEnabled()) {
			// Id 178 is sent and written to flash apart from the key list, and only when
			// isAmpJunus is false for the hardware type and stepper mode is off.
			String phaseMode = ampInUse.getParameterLocalValue((short) 178, (short) 0);
			sendParameter((short) 178, phaseMode, (short) 0);
			writeParamToFlash((short) 178);
		}
		// Without an accepted calculation, the snapshot from initialize is resent after the new
		// motor data.
		if (!calculatePerformed) {
			resetUnitDependentValues();
		}
		// Feature parameters are refreshed only after all sends above have been issued.
		ampInUse.updateFeatureParameters();
	}

	/**
	 * Reads each setting in the unit code Unit reports now, so the snapshot holds values on the
	 * scale in force before the motor data is saved. Id 230 is captured under the same feature
	 * test used when it is resent.
	 */
	protected void saveSettingsParams() {
		savedBrakeActivationVel = ampInUse.getParameterLocalValue((short) 85, Unit.getVelocityUnits());
		savedVelLoopVel = ampInUse.getParameterLocalValue((short) 58, Unit.getVelocityUnits());
		savedVelLoopAccel = ampInUse.getParameterLocalValue((short) 54, Unit.getAccelDecelUnits());
		savedVelLoopDecel = ampInUse.getParameterLocalValue((short) 55, Unit.getAccelDecelUnits());
		savedVelLoopStop = ampInUse.getParameterLocalValue((short) 57, Unit.getAccelDecelUnits());
		savedVelTrackWindow = ampInUse.getParameterLocalValue((short) 62, Unit.getVelocityUnits());
		savedTrajVel = ampInUse.getParameterLocalValue((short) 203, Unit.getTrajectoryVelocityUnits());
		savedTrajAccel = ampInUse.getParameterLocalValue((short) 204, Unit.getTrajectoryAccelDecelUnits());
		savedTrajDecel = ampInUse.getParameterLocalValue((short) 205, Unit.getTrajectoryAccelDecelUnits());
		savedTrajAbortDecel = ampInUse.getParameterLocalValue((short) 207, Unit.getTrajectoryAccelDecelUnits());
		savedJerk = ampInUse.getParameterLocalValue((short) 206, Unit.getTrajectoryJerkUnits());
		savedAbortJerk = ampInUse.getParameterLocalValue((short) 405, Unit.getTrajectoryJerkUnits());
		if (ampInUse.features.isAmpStepnetEncoderOutterLoopCapable()) {
			savedStepperEncCorrectionVel = ampInUse.getParameterLocalValue((short) 230, Unit.getTrajectoryVelocityUnits());
		}
		savedHomeVelFast = ampInUse.getParameterLocalValue((short) 195, Unit.getTrajectoryVelocityUnits());
		savedHomeVelSlow = ampInUse.getParameterLocalValue((short) 196, Unit.getTrajectoryVelocityUnits());
		savedHomeAccelDecel = ampInUse.getParameterLocalValue((short) 197, Unit.getTrajectoryAccelDecelUnits());
		savedHomeOffset = ampInUse.getParameterLocalValue((short) 198, Unit.getPositionUnits(true));
	}

	/**
	 * Resends the snapshot in groups gated by amplifier features. Id 85 is always included. The
	 * velocity-loop group is sent only with stepper mode off, and the trajectory, encoder outer
	 * loop and homing groups only when supported. Each value goes through checkAndSendParamValue,
	 * so values no longer valid are not sent.
	 */
	private void resetUnitDependentValues() {
		checkAndSendParamValue((short) 85, savedBrakeActivationVel, Unit.getVelocityUnits());
		if (!ampInUse.features.isAmpStepperEnabled()) {
			checkAndSendParamValue((short) 58, savedVelLoopVel, Unit.getVelocityUnits());
			checkAndSendParamValue((short) 54, savedVelLoopAccel, Unit.getAccelDecelUnits());
			checkAndSendParamValue((short) 55, savedVelLoopDecel, Unit.getAccelDecelUnits());
			checkAndSendParamValue((short) 57, savedVelLoopStop, Unit.getAccelDecelUnits());
			checkAndSendParamValue((short) 62, savedVelTrackWindow, Unit.getVelocityUnits());
		}
		if (ampInUse.features.isAmpTrajectoryCapable()) {
			checkAndSendParamValue((short) 203, savedTrajVel, Unit.getTrajectoryVelocityUnits());
			checkAndSendParamValue((short) 204, savedTrajAccel, Unit.getTrajectoryAccelDecelUnits());
			checkAndSendParamValue((short) 205, savedTrajDecel, Unit.getTrajectoryAccelDecelUnits());
			checkAndSendParamValue((short) 207, savedTrajAbortDecel, Unit.getTrajectoryAccelDecelUnits());
			checkAndSendParamValue((short) 206, savedJerk, Unit.getTrajectoryJerkUnits());
			checkAndSendParamValue((short) 405, savedAbortJerk, Unit.getTrajectoryJerkUnits());
		}
		if (ampInUse.features.isAmpStepnetEncoderOutterLoopCapable()) {
			checkAndSendParamValue((short) 230, savedStepperEncCorrectionVel, Unit.getTrajectoryVelocityUnits());
		}
		if (ampInUse.features.isFirmwareHomingCapable()) {
			checkAndSendParamValue((short) 195, savedHomeVelFast, Unit.getTrajectoryVelocityUnits());
			checkAndSendParamValue((short) 196, savedHomeVelSlow, Unit.getTrajectoryVelocityUnits());
			checkAndSendParamValue((short) 197, savedHomeAccelDecel, Unit.getTrajectoryAccelDecelUnits());
			checkAndSendParamValue((short) 198, savedHomeOffset, Unit.getPositionUnits(true));
		}
	}

	/**
	 * Skips without a message any value that isValid rejects in these units.
	 */
	protected void checkAndSendParamValue(short paramId, String value, short units) {
		if (ampInUse.isValid(paramId, value, units)) {
			sendParameter(paramId, value, units);
		}
	}

	/**
	 * Runs on each 200 ms tick. While the save is in progress it copies the step count to the
	 * screen. After updateSaveRestoreFlashProgress clears the flag, it stops the timer, pauses so
	 * the final message stays up, then closes the screen and finishes.
	 */
	protected class SaveRestoreFlashTimerListener implements ActionListener {

		@Override
		synchronized public void actionPerformed(java.awt.event.ActionEvent evt) {
			if (m_saveRestoreFlashInProgress) {
				progScreen.setProgress(m_saveRestoreFlashProgress);
			} else {
				m_timer.stop();
				try {
					// wait so the complete message can be seen
					Thread.sleep(1500);
				} catch (InterruptedException ex) {
				}
				progScreen.dispose();
				// After a calculation's save, the user is told that only motor data was saved and
				// the motor screen is closed. The flag is then cleared before observers run.
				if (calculatePerformed) {
					CmeMsgBox.displayInformationDialog(
							"Only motor data has been saved to flash.\n"
									+ "Amplifier settings must be saved to\n"
									+ "flash after verification.",
							"Save Amplifier Data");
				}
				if (calculatePerformed) {
					MainApplication.mainFrame.motorScreen.dispose();
				}
				calculatePerformed = false;
				// notifyObservers() with no argument passes null to the override below, which
				// marks the notifier changed first so observers are called.
				saveToFlashDoneNotifier.notifyObservers();
			}
		}
	}

	/**
	 * During a save every completion counts one step, failed ones included, because counting runs
	 * before the success test. Outside a save, a successful completion refreshes the matching
	 * field in the units the command used.
	 */
	@Override
	protected void handleCommandComplete(CommCommand cmd) {
		if (m_saveRestoreFlashInProgress) {
			updateSaveRestoreFlashProgress();
		}
		if (!cmd.isCommandSuccess()) {
			return;
		}
		// Update GUI.
		if (m_saveRestoreFlashInProgress == false) {
			updateGUI(cmd.getParameterId(), ampInUse.getParameterLocalValue(cmd.getParameterId(), cmd.getUnits()));
		}
	}

	/**
	 * When progress passes duration, the screen shows the final count and message and the
	 * in-progress flag is cleared. The timer listener acts on that at its next tick. If
	 * fromFlashInProg is set, all fields are refreshed at that point.
	 */
	protected void updateSaveRestoreFlashProgress() {
		m_saveRestoreFlashProgress++;
		if (m_saveRestoreFlashProgress > m_saveRestoreFlashDuration) {
			progScreen.setProgress(m_saveRestoreFlashProgress);
			progScreen.setMessage(m_saveRestoreFlashDoneMsg);
			m_saveRestoreFlashInProgress = false;
			if (fromFlashInProg) {
				updateGuiFromAllParams();
				fromFlashInProg = false;
			}
		}
	}

	/**
	 * Disk saves use the same peak versus continuous check as flash saves; the file work is in
	 * saveMotorToDisk.
	 */
	protected void handleToDiskAction() {
		if (!checkInterdependentData()) {
			return;
		}
		ampInUse.saveMotorToDisk();
	}

	/**
	 * After a restore, the fields are refreshed from the local copy. On a real, motor-encoder
	 * capable amplifier the pole data is sent at once: the count for rotary motors, or the encoder
	 * units and then the cycle length for linear ones.
	 */
	protected void handleFromDiskAction() {
		if (ampInUse.restoreMotorFromDisk() == false) {
			return;
		}
		updateGuiFromAllParams();

		if (!ampInUse.isAmpVirtual()) {
			if (ampInUse.features.isAmpMotorEncoderCapable()) {
				if (rotary) {
					saveMotorPoles();
				} else {
					// Encoder units go first because the cycle length is sent in magPolePairUnits,
					// which the refresh above derived from them.
					sendParameter((short) 97, ampInUse.getParameterLocalValue(
							(short) 97, (short) 0), (short) 0);
					saveMagneticPolePairLength();
				}
			}
		}
	}

	/**
	 * Sends the field text, so callers refresh the field before calling.
	 */
	protected void saveMotorPoles() {
		sendParameter((short) 69, poleTextField.getText(), (short) 57);
	}

	protected void saveMagneticPolePairLength() {
		sendParameter((short) 100, poleTextField.getText(), magPolePairUnits);
	}

	/**
	 * Returns true once local edits, a unit-system change or a restore happened since the last
	 * flash button press.
	 */
	public boolean isDataChanged() {
		return dataChanged;
	}

	public Observable saveToFlashDoneNotifier() {
		return saveToFlashDoneNotifier;
	}

	/**
	 * Observable that sets its changed state before each notify. java.util.Observable calls no
	 * observer unless setChanged came first.
	 */
	public class SaveToFlashDoneNotifier extends java.util.Observable {

		@Override
		public void notifyObservers(Object e) {
			setChanged();
			super.notifyObservers(e);
		}
	}

	/**
	 * Only the velocity limit is refreshed here, read in velocityUnits.
	 */
	protected void handleFeedbackChange() {
		updateGUI((short) 77, ampInUse.getParameterLocalValue(
				(short) 77, velocityUnits));
	}

	/**
	 * Applies an edited manufacturer or model name. It returns true without work when events are
	 * inhibited or the text equals the cached name, so the focus loss that follows Enter does
	 * nothing. Names with a comma are refused with a warning; others go through setParameter in
	 * units 0.
	 */
	protected boolean handleManufacturerOrModelChange(JTextField textField, boolean isManufacturer) {
		String userValue = textField.getText();
		if (m_inhibitGuiEvents || userValue.equals(isManufacturer ? manufacturer : model)) {
			return true;
		}
		short paramId = isManufacturer
				? (short) 65
				: (short) 66;
		m_inhibitGuiEvents = true;

		boolean valid = !userValue.contains(",");
		if (!valid) {
			CmeMsgBox.displayWarningDialog(String.format("%s name can not have commas.",
					isManufacturer ? "Manufacturer" : "Model"), "Parameter Error");
		} else {
			valid = setParameter(paramId, (short) 0, textField);
		}
		// Either way the cache and field are reloaded from the local copy, so a refused entry
		// reverts.
		if (isManufacturer) {
			manufacturer = ampInUse.getParameterLocalValue(paramId, (short) 0);
			textField.setText(manufacturer);
		} else {
			model = ampInUse.getParameterLocalValue(paramId, (short) 0);
			textField.setText(model);
		}
		m_inhibitGuiEvents = false;
		return valid;
	}

	/**
	 * This method is called from within the constructor to initialize the form.
	 * WARNING: Do NOT modify this code. The content of this method is always
	 * regenerated by the Form Editor.
	 */
	@SuppressWarnings("unchecked")
	// <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
	private void initComponents() {

        // The form has names and the units box on top. jPanel1 holds the pole row, inertia or
        // mass, peak, continuous and velocity limit; jPanel3 holds the constant, back emf,
        // resistance and inductance. Two toolbars sit below.
        buttonGroup1 = new ButtonGroup();
        manufacturerLabel = new JLabel();
        modelLabel = new JLabel();
        manufacturerTextField = new JTextField();
        modelTextField = new JTextField();
        unitsPanel = new JPanel();
        metricRadioButton = new JRadioButton();
        englishRadioButton = new JRadioButton();
        jPanel1 = new JPanel();
        inertiaMassLabel = new JLabel();
        inertiaMassTextField = new JTextField();
        inertiaMassComboBox = new JComboBox<>();
        peakTorqueForceLabel = new JLabel();
        peakTorqueForceTextField = new JTextField();
        peakTorqueForceComboBox = new JComboBox<>();
        contTorqueForceLabel = new JLabel();
        contTorqueForceTextField = new JTextField();
        contTorqueForceComboBox = new JComboBox<>();
        velLimitLabel = new JLabel();
        velLimitTextField = new JTextField();
        velLimitUnitsLabel = new JLabel();
        poleLabel = new JLabel();
        poleTextField = new JTextField();
        poleUnitsLabel = new JLabel();
        jPanel3 = new JPanel();
        torqueForceConstLabel = new JLabel();
        torqueForceConstTextField = new JTextField();
        torqueForceConstComboBox = new JComboBox<>();
        backEmfLabel = new JLabel();
        backEmfTextField = new JTextField();
        backEmfComboBox = new JComboBox<>();
        resistanceLabel = new JLabel();
        resistanceTextField = new JTextField();
        resistanceUnitsLabel = new JLabel();
        inductanceLabel = new JLabel();
        inductanceTextField = new JTextField();
        inductanceUnitsLabel = new JLabel();
        jToolBar1 = new JToolBar();
        fromDiskButton = new JButton();
        toDiskButton = new JButton();
        toFlashButton = new JButton();
        jToolBar2 = new JToolBar();
        calculateButton = new JButton();

        manufacturerLabel.setDisplayedMnemonic('m');
        manufacturerLabel.setLabelFor(manufacturerTextField);
        manufacturerLabel.setText("Manufacturer:");

        modelLabel.setDisplayedMnemonic('d');
        modelLabel.setLabelFor(modelTextField);
        modelLabel.setText("Model:");

        // Enter and focus loss both call the shared name handler, which skips text equal to the
        // cached name.
        manufacturerTextField.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                manufacturerTextFieldFocusLost(evt);
            }
        });
        manufacturerTextField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                manufacturerTextFieldActionPerformed(evt);
            }
        });

        modelTextField.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                modelTextFieldFocusLost(evt);
            }
        });
        modelTextField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                modelTextFieldActionPerformed(evt);
            }
        });

        unitsPanel.setBorder(BorderFactory.createTitledBorder("Units"));

        // Both buttons join buttonGroup1 so only one stays selected. Each reacts to action and to
        // focus gained.
        buttonGroup1.add(metricRadioButton);
        metricRadioButton.setMnemonic('t');
        metricRadioButton.setText("Metric");
        metricRadioButton.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                metricRadioButtonFocusGained(evt);
            }
        });
        metricRadioButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                metricRadioButtonActionPerformed(evt);
            }
        });

        buttonGroup1.add(englishRadioButton);
        englishRadioButton.setMnemonic('g');
        englishRadioButton.setText("English");
        englishRadioButton.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                englishRadioButtonFocusGained(evt);
            }
        });
        englishRadioButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                englishRadioButtonActionPerformed(evt);
            }
        });

        GroupLayout unitsPanelLayout = new GroupLayout(unitsPanel);
        unitsPanel.setLayout(unitsPanelLayout);
        unitsPanelLayout.setHorizontalGroup(
            unitsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(unitsPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(metricRadioButton)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(englishRadioButton)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        unitsPanelLayout.setVerticalGroup(
            unitsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(unitsPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(unitsPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(metricRadioButton)
                    .addComponent(englishRadioButton))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        inertiaMassLabel.setDisplayedMnemonic('n');
        inertiaMassLabel.setLabelFor(inertiaMassTextField);
        inertiaMassLabel.setText("Inertia:");

        // Each value field pairs an Enter handler, which moves focus on success, with a focus-lost
        // handler that acts only on changed text.
        inertiaMassTextField.setHorizontalAlignment(JTextField.TRAILING);
        inertiaMassTextField.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                inertiaMassTextFieldFocusLost(evt);
            }
        });
        inertiaMassTextField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                inertiaMassTextFieldActionPerformed(evt);
            }
        });

        // Unit combo changes only re-read the stored value in the new code; they never write the
        // amplifier.
        inertiaMassComboBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                inertiaMassComboBoxActionPerformed(evt);
            }
        });

        peakTorqueForceLabel.setDisplayedMnemonic('k');
        peakTorqueForceLabel.setLabelFor(peakTorqueForceTextField);
        peakTorqueForceLabel.setText("Peak Torque:");

        peakTorqueForceTextField.setHorizontalAlignment(JTextField.TRAILING);
        peakTorqueForceTextField.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                peakTorqueForceTextFieldFocusLost(evt);
            }
        });
        peakTorqueForceTextField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                peakTorqueForceTextFieldActionPerformed(evt);
            }
        });

        peakTorqueForceComboBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                peakTorqueForceComboBoxActionPerformed(evt);
            }
        });

        contTorqueForceLabel.setDisplayedMnemonic('s');
        contTorqueForceLabel.setLabelFor(contTorqueForceTextField);
        contTorqueForceLabel.setText("Continuous Torque:");

        contTorqueForceTextField.setHorizontalAlignment(JTextField.TRAILING);
        contTorqueForceTextField.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                contTorqueForceTextFieldFocusLost(evt);
            }
        });
        contTorqueForceTextField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                contTorqueForceTextFieldActionPerformed(evt);
            }
        });

        contTorqueForceComboBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                contTorqueForceComboBoxActionPerformed(evt);
            }
        });

        velLimitLabel.setDisplayedMnemonic('v');
        velLimitLabel.setLabelFor(velLimitTextField);
        velLimitLabel.setText("Velocity Limit:");

        velLimitTextField.setHorizontalAlignment(JTextField.TRAILING);
        velLimitTextField.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                velLimitTextFieldFocusLost(evt);
            }
        });
        velLimitTextField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                velLimitTextFieldActionPerformed(evt);
            }
        });

        // This text is replaced by initRotary or initLinear. The "mm" pole units label below is
        // shown only for linear motors.
        velLimitUnitsLabel.setText("mm/s");

        poleLabel.setDisplayedMnemonic('p');
        poleLabel.setLabelFor(poleTextField);
        // Overwritten by initRotary or initLinear during initialize.
        poleLabel.setText("Electrical Cycle Length:");

        poleTextField.setHorizontalAlignment(JTextField.TRAILING);
        poleTextField.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                poleTextFieldFocusLost(evt);
            }
        });
        poleTextField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                poleTextFieldActionPerformed(evt);
            }
        });

        poleUnitsLabel.setText("mm");

        // Fixed preferred widths size the fields. The peak and continuous combo boxes share a
        // column and may stretch.
        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(peakTorqueForceTextField, GroupLayout.PREFERRED_SIZE, 77, GroupLayout.PREFERRED_SIZE)
                            .addComponent(contTorqueForceTextField, GroupLayout.PREFERRED_SIZE, 77, GroupLayout.PREFERRED_SIZE)
                            .addComponent(inertiaMassTextField, GroupLayout.PREFERRED_SIZE, 87, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                                .addComponent(contTorqueForceComboBox, GroupLayout.Alignment.LEADING, 0, 57, Short.MAX_VALUE)
                                .addComponent(peakTorqueForceComboBox, GroupLayout.Alignment.LEADING, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                            .addComponent(inertiaMassComboBox, GroupLayout.PREFERRED_SIZE, 95, GroupLayout.PREFERRED_SIZE)))
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addGap(10, 10, 10)
                        .addComponent(poleLabel)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(poleTextField, GroupLayout.PREFERRED_SIZE, 40, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(poleUnitsLabel))
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addGap(10, 10, 10)
                        .addComponent(inertiaMassLabel))
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addGap(10, 10, 10)
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(peakTorqueForceLabel)
                            .addComponent(contTorqueForceLabel)
                            .addGroup(jPanel1Layout.createSequentialGroup()
                                .addComponent(velLimitLabel)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(velLimitTextField, GroupLayout.PREFERRED_SIZE, 68, GroupLayout.PREFERRED_SIZE)))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(velLimitUnitsLabel)))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(poleLabel)
                    .addComponent(poleTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(poleUnitsLabel))
                .addGap(18, 18, 18)
                .addComponent(inertiaMassLabel)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(inertiaMassTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(inertiaMassComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(18, 18, 18)
                .addComponent(peakTorqueForceLabel)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(peakTorqueForceTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(peakTorqueForceComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(18, 18, 18)
                .addComponent(contTorqueForceLabel)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(contTorqueForceTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(contTorqueForceComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(18, 18, 18)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(velLimitLabel)
                    .addComponent(velLimitTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(velLimitUnitsLabel))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        torqueForceConstLabel.setDisplayedMnemonic('q');
        torqueForceConstLabel.setText("Torque Constant:");

        torqueForceConstTextField.setHorizontalAlignment(JTextField.TRAILING);
        torqueForceConstTextField.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                torqueForceConstTextFieldFocusLost(evt);
            }
        });
        torqueForceConstTextField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                torqueForceConstTextFieldActionPerformed(evt);
            }
        });

        torqueForceConstComboBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                torqueForceConstComboBoxActionPerformed(evt);
            }
        });

        backEmfLabel.setDisplayedMnemonic('f');
        backEmfLabel.setLabelFor(backEmfTextField);
        backEmfLabel.setText("Back emf Constant:");

        backEmfTextField.setHorizontalAlignment(JTextField.TRAILING);
        backEmfTextField.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                backEmfTextFieldFocusLost(evt);
            }
        });
        backEmfTextField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                backEmfTextFieldActionPerformed(evt);
            }
        });

        backEmfComboBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                backEmfComboBoxActionPerformed(evt);
            }
        });

        resistanceLabel.setDisplayedMnemonic('r');
        resistanceLabel.setLabelFor(resistanceTextField);
        resistanceLabel.setText("Resistance:");

        resistanceTextField.setHorizontalAlignment(JTextField.TRAILING);
        resistanceTextField.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                resistanceTextFieldFocusLost(evt);
            }
        });
        resistanceTextField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                resistanceTextFieldActionPerformed(evt);
            }
        });

        resistanceUnitsLabel.setText("ohms");

        inductanceLabel.setDisplayedMnemonic('i');
        inductanceLabel.setLabelFor(inductanceTextField);
        inductanceLabel.setText("Inductance:");

        inductanceTextField.setHorizontalAlignment(JTextField.TRAILING);
        inductanceTextField.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                inductanceTextFieldFocusLost(evt);
            }
        });
        inductanceTextField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                inductanceTextFieldActionPerformed(evt);
            }
        });

        inductanceUnitsLabel.setText("mH");

        GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        jPanel3Layout.setHorizontalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel3Layout.createSequentialGroup()
                .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel3Layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(resistanceLabel)
                            .addComponent(inductanceLabel))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(resistanceTextField, GroupLayout.PREFERRED_SIZE, 47, GroupLayout.PREFERRED_SIZE)
                            .addComponent(inductanceTextField, GroupLayout.PREFERRED_SIZE, 47, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(resistanceUnitsLabel)
                            .addComponent(inductanceUnitsLabel)))
                    .addGroup(jPanel3Layout.createSequentialGroup()
                        .addGap(10, 10, 10)
                        .addComponent(backEmfLabel))
                    .addGroup(jPanel3Layout.createSequentialGroup()
                        .addGap(10, 10, 10)
                        .addComponent(torqueForceConstLabel))
                    .addGroup(jPanel3Layout.createSequentialGroup()
                        .addGap(10, 10, 10)
                        .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                            .addGroup(GroupLayout.Alignment.LEADING, jPanel3Layout.createSequentialGroup()
                                .addComponent(torqueForceConstTextField, GroupLayout.PREFERRED_SIZE, 77, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(torqueForceConstComboBox, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                            .addGroup(GroupLayout.Alignment.LEADING, jPanel3Layout.createSequentialGroup()
                                .addComponent(backEmfTextField, GroupLayout.PREFERRED_SIZE, 77, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(backEmfComboBox, GroupLayout.PREFERRED_SIZE, 74, GroupLayout.PREFERRED_SIZE)))))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        jPanel3Layout.setVerticalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel3Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(torqueForceConstLabel)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(torqueForceConstTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(torqueForceConstComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(18, 18, 18)
                .addComponent(backEmfLabel)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(backEmfTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(backEmfComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(18, 18, 18)
                .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(resistanceLabel)
                    .addComponent(resistanceTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(resistanceUnitsLabel))
                .addGap(18, 18, 18)
                .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(inductanceLabel)
                    .addComponent(inductanceTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(inductanceUnitsLabel))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        jToolBar1.setFloatable(false);
        jToolBar1.setRollover(true);

        // The first toolbar holds restore from disk, save to disk and save to flash; calculate has
        // its own toolbar.
        fromDiskButton.setIcon(new ImageIcon(getClass().getResource("/com/peltetro/cme2/Images/OpenSmall.png")));
        fromDiskButton.setToolTipText("Restore motor data from disk");
        fromDiskButton.setBorder(null);
        fromDiskButton.setPreferredSize(new Dimension(32, 32));
        fromDiskButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                fromDiskButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(fromDiskButton);

        toDiskButton.setIcon(new ImageIcon(getClass().getResource("/com/peltetro/cme2/Images/filesaveSmall.png")));
        toDiskButton.setToolTipText("Save motor data to disk");
        toDiskButton.setBorder(null);
        toDiskButton.setBorderPainted(false);
        toDiskButton.setMaximumSize(new Dimension(32, 32));
        toDiskButton.setPreferredSize(new Dimension(32, 32));
        toDiskButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                toDiskButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(toDiskButton);

        toFlashButton.setIcon(new ImageIcon(getClass().getResource("/com/peltetro/cme2/Images/toflash.jpg")));
        toFlashButton.setToolTipText("Save motor data to amplifier flash");
        toFlashButton.setHorizontalTextPosition(SwingConstants.CENTER);
        toFlashButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        toFlashButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                toFlashButtonActionPerformed(evt);
            }
        });
        jToolBar1.add(toFlashButton);

        jToolBar2.setFloatable(false);
        jToolBar2.setRollover(true);

        calculateButton.setIcon(new ImageIcon(getClass().getResource("/com/peltetro/cme2/Images/calculatorSmall.png")));
        calculateButton.setToolTipText("Calculate initial tuning values from motor data.");
        calculateButton.setHorizontalTextPosition(SwingConstants.CENTER);
        calculateButton.setPreferredSize(new Dimension(32, 32));
        calculateButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        calculateButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                calculateButtonActionPerformed(evt);
            }
        });
        jToolBar2.add(calculateButton);

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jToolBar1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addGap(22, 22, 22)
                        .addComponent(jToolBar2, GroupLayout.PREFERRED_SIZE, 94, GroupLayout.PREFERRED_SIZE))
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(manufacturerLabel)
                            .addComponent(modelLabel))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(modelTextField, GroupLayout.PREFERRED_SIZE, 177, GroupLayout.PREFERRED_SIZE)
                            .addComponent(manufacturerTextField, GroupLayout.PREFERRED_SIZE, 177, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(unitsPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addGap(18, 18, 18)
                        .addComponent(jPanel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(manufacturerLabel)
                            .addComponent(manufacturerTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(modelLabel)
                            .addComponent(modelTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                    .addComponent(unitsPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jPanel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jToolBar1, GroupLayout.PREFERRED_SIZE, 32, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jToolBar2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );

        // Keeps the two toolbars the same height.
        layout.linkSize(SwingConstants.VERTICAL, new Component[] {jToolBar1, jToolBar2});

    }// </editor-fold>//GEN-END:initComponents

	/**
	 * Changes how values are shown and id 67 in the local copy, and counts as changed data.
	 */
	private void metricRadioButtonActionPerformed(ActionEvent evt)//GEN-FIRST:event_metricRadioButtonActionPerformed
	{//GEN-HEADEREND:event_metricRadioButtonActionPerformed

		handleMotorUnitsChange(true);
		dataChanged = true;
	}//GEN-LAST:event_metricRadioButtonActionPerformed

	/**
	 * Focus moves on only when the name was accepted; the focus loss that follows then finds the
	 * text unchanged.
	 */
	private void modelTextFieldActionPerformed(ActionEvent evt)//GEN-FIRST:event_modelTextFieldActionPerformed
	{//GEN-HEADEREND:event_modelTextFieldActionPerformed

		if (handleManufacturerOrModelChange(modelTextField, false)) {
			modelTextField.transferFocus();
		}
	}//GEN-LAST:event_modelTextFieldActionPerformed

	private void manufacturerTextFieldActionPerformed(ActionEvent evt)//GEN-FIRST:event_manufacturerTextFieldActionPerformed
	{//GEN-HEADEREND:event_manufacturerTextFieldActionPerformed

		if (handleManufacturerOrModelChange(manufacturerTextField, true)) {
			manufacturerTextField.transferFocus();
		}
	}//GEN-LAST:event_manufacturerTextFieldActionPerformed

	private void englishRadioButtonActionPerformed(ActionEvent evt)//GEN-FIRST:event_englishRadioButtonActionPerformed
	{//GEN-HEADEREND:event_englishRadioButtonActionPerformed

		handleMotorUnitsChange(false);
		dataChanged = true;
	}//GEN-LAST:event_englishRadioButtonActionPerformed

	/**
	 * Sends the edit to pole-count or cycle-length handling by motor kind. Focus stays in the
	 * field when the entry is refused.
	 */
	private void poleTextFieldActionPerformed(ActionEvent evt)//GEN-FIRST:event_poleTextFieldActionPerformed
	{//GEN-HEADEREND:event_poleTextFieldActionPerformed

		if (m_inhibitGuiEvents) {
			return;
		}
		if (rotary) {
			if (!handlePolesChange()) {
				return;
			}
		} else {
			if (!handleMagPolePairLenChange()) {
				return;
			}
		}
		poleTextField.transferFocus();
	}//GEN-LAST:event_poleTextFieldActionPerformed

	private void inertiaMassTextFieldActionPerformed(ActionEvent evt)//GEN-FIRST:event_inertiaMassTextFieldActionPerformed
	{//GEN-HEADEREND:event_inertiaMassTextFieldActionPerformed

		if (m_inhibitGuiEvents) {
			return;
		}

		// A refused value keeps focus here because transferFocus runs only on success.
		if (setParameter((short) 68, inertiaMassUnits, inertiaMassTextField)) {
			inertiaMassTextField.transferFocus();
		}
	}//GEN-LAST:event_inertiaMassTextFieldActionPerformed

	private void inertiaMassComboBoxActionPerformed(ActionEvent evt)//GEN-FIRST:event_inertiaMassComboBoxActionPerformed
	{//GEN-HEADEREND:event_inertiaMassComboBoxActionPerformed

		if (m_inhibitGuiEvents) {
			return;
		}
		// The selected index picks from the list that initUnitsGui loaded for the current unit
		// system.
		inertiaMassUnits = inertiaMassUnitsList[inertiaMassComboBox.getSelectedIndex()];
		handleParamUnitsChange((short) 68, inertiaMassUnits);
	}//GEN-LAST:event_inertiaMassComboBoxActionPerformed

	private void peakTorqueForceTextFieldActionPerformed(ActionEvent evt)//GEN-FIRST:event_peakTorqueForceTextFieldActionPerformed
	{//GEN-HEADEREND:event_peakTorqueForceTextFieldActionPerformed

		if (m_inhibitGuiEvents) {
			return;
		}

		if (setParameter((short) 75, peakTorqueForceUnits, peakTorqueForceTextField)) {
			peakTorqueForceTextField.transferFocus();
		}
	}//GEN-LAST:event_peakTorqueForceTextFieldActionPerformed

	private void peakTorqueForceComboBoxActionPerformed(ActionEvent evt)//GEN-FIRST:event_peakTorqueForceComboBoxActionPerformed
	{//GEN-HEADEREND:event_peakTorqueForceComboBoxActionPerformed

		if (m_inhibitGuiEvents) {
			return;
		}
		peakTorqueForceUnits = torqueForceUnitsList[peakTorqueForceComboBox.getSelectedIndex()];
		handleParamUnitsChange((short) 75, peakTorqueForceUnits);
	}//GEN-LAST:event_peakTorqueForceComboBoxActionPerformed

	private void contTorqueForceTextFieldActionPerformed(ActionEvent evt)//GEN-FIRST:event_contTorqueForceTextFieldActionPerformed
	{//GEN-HEADEREND:event_contTorqueForceTextFieldActionPerformed

		if (m_inhibitGuiEvents) {
			return;
		}
		if (setParameter((short) 76, contTorqueForceUnits, contTorqueForceTextField)) {
			contTorqueForceTextField.transferFocus();
		}
	}//GEN-LAST:event_contTorqueForceTextFieldActionPerformed

	private void contTorqueForceComboBoxActionPerformed(ActionEvent evt)//GEN-FIRST:event_contTorqueForceComboBoxActionPerformed
	{//GEN-HEADEREND:event_contTorqueForceComboBoxActionPerformed

		if (m_inhibitGuiEvents) {
			return;
		}
		contTorqueForceUnits = torqueForceUnitsList[contTorqueForceComboBox.getSelectedIndex()];
		handleParamUnitsChange((short) 76, contTorqueForceUnits);
	}//GEN-LAST:event_contTorqueForceComboBoxActionPerformed

	private void velLimitTextFieldActionPerformed(ActionEvent evt)//GEN-FIRST:event_velLimitTextFieldActionPerformed
	{//GEN-HEADEREND:event_velLimitTextFieldActionPerformed

		if (m_inhibitGuiEvents) {
			return;
		}
		// setParameter sends this value to the amplifier at once, unlike the other fields.
		if (setParameter((short) 77, velocityUnits, velLimitTextField)) {
			velLimitTextField.transferFocus();
		}
	}//GEN-LAST:event_velLimitTextFieldActionPerformed

	private void torqueForceConstTextFieldActionPerformed(ActionEvent evt)//GEN-FIRST:event_torqueForceConstTextFieldActionPerformed
	{//GEN-HEADEREND:event_torqueForceConstTextFieldActionPerformed

		if (m_inhibitGuiEvents) {
			return;
		}
		if (setParameter((short) 72, torqueForceConstUnits, torqueForceConstTextField)) {
			torqueForceConstTextField.transferFocus();
		}
	}//GEN-LAST:event_torqueForceConstTextFieldActionPerformed

	private void torqueForceConstComboBoxActionPerformed(ActionEvent evt)//GEN-FIRST:event_torqueForceConstComboBoxActionPerformed
	{//GEN-HEADEREND:event_torqueForceConstComboBoxActionPerformed

		if (m_inhibitGuiEvents) {
			return;
		}
		torqueForceConstUnits = torqueForceConstUnitsList[torqueForceConstComboBox.getSelectedIndex()];
		handleParamUnitsChange((short) 72, torqueForceConstUnits);
	}//GEN-LAST:event_torqueForceConstComboBoxActionPerformed

	private void backEmfTextFieldActionPerformed(ActionEvent evt)//GEN-FIRST:event_backEmfTextFieldActionPerformed
	{//GEN-HEADEREND:event_backEmfTextFieldActionPerformed

		if (m_inhibitGuiEvents) {
			return;
		}
		if (setParameter((short) 86, backEmfUnits, backEmfTextField)) {
			backEmfTextField.transferFocus();
		}
	}//GEN-LAST:event_backEmfTextFieldActionPerformed

	private void backEmfComboBoxActionPerformed(ActionEvent evt)//GEN-FIRST:event_backEmfComboBoxActionPerformed
	{//GEN-HEADEREND:event_backEmfComboBoxActionPerformed

		if (m_inhibitGuiEvents) {
			return;
		}
		backEmfUnits = backEmfUnitsList[backEmfComboBox.getSelectedIndex()];
		handleParamUnitsChange((short) 86, backEmfUnits);
	}//GEN-LAST:event_backEmfComboBoxActionPerformed

	private void resistanceTextFieldActionPerformed(ActionEvent evt)//GEN-FIRST:event_resistanceTextFieldActionPerformed
	{//GEN-HEADEREND:event_resistanceTextFieldActionPerformed

		if (m_inhibitGuiEvents) {
			return;
		}
		if (setParameter((short) 73, (short) 45, resistanceTextField)) {
			resistanceTextField.transferFocus();
		}
	}//GEN-LAST:event_resistanceTextFieldActionPerformed

	private void inductanceTextFieldActionPerformed(ActionEvent evt)//GEN-FIRST:event_inductanceTextFieldActionPerformed
	{//GEN-HEADEREND:event_inductanceTextFieldActionPerformed

		if (m_inhibitGuiEvents) {
			return;
		}
		if (setParameter((short) 74, (short) 46, inductanceTextField)) {
			inductanceTextField.transferFocus();
		}
	}//GEN-LAST:event_inductanceTextFieldActionPerformed

	private void inertiaMassTextFieldFocusLost(FocusEvent evt)//GEN-FIRST:event_inertiaMassTextFieldFocusLost
	{//GEN-HEADEREND:event_inertiaMassTextFieldFocusLost

		if (m_inhibitGuiEvents) {
			return;
		}
		// Leaving an unedited field does nothing. A refused value pulls focus back so the user
		// must correct it.
		if (inertiaMassTextField.getText().compareTo(inertiaMass) != 0) {
			if (!setParameter((short) 68, inertiaMassUnits, inertiaMassTextField)) {
				inertiaMassTextField.requestFocus();
			}
		}

	}//GEN-LAST:event_inertiaMassTextFieldFocusLost

	private void peakTorqueForceTextFieldFocusLost(FocusEvent evt)//GEN-FIRST:event_peakTorqueForceTextFieldFocusLost
	{//GEN-HEADEREND:event_peakTorqueForceTextFieldFocusLost

		if (m_inhibitGuiEvents) {
			return;
		}
		if (peakTorqueForceTextField.getText().compareTo(peakTorqueForce) != 0) {
			if (!setParameter((short) 75, peakTorqueForceUnits, peakTorqueForceTextField)) {
				peakTorqueForceTextField.requestFocus();
			}
		}

	}//GEN-LAST:event_peakTorqueForceTextFieldFocusLost

	private void contTorqueForceTextFieldFocusLost(FocusEvent evt)//GEN-FIRST:event_contTorqueForceTextFieldFocusLost
	{//GEN-HEADEREND:event_contTorqueForceTextFieldFocusLost

		if (m_inhibitGuiEvents) {
			return;
		}
		if (contTorqueForceTextField.getText().compareTo(contTorqueForce) != 0) {
			if (!setParameter((short) 76, contTorqueForceUnits, contTorqueForceTextField)) {
				contTorqueForceTextField.requestFocus();
			}
		}

	}//GEN-LAST:event_contTorqueForceTextFieldFocusLost

	private void velLimitTextFieldFocusLost(FocusEvent evt)//GEN-FIRST:event_velLimitTextFieldFocusLost
	{//GEN-HEADEREND:event_velLimitTextFieldFocusLost

		if (m_inhibitGuiEvents) {
			return;
		}
		// An accepted edit here is sent immediately, via setParameter.
		if (velLimitTextField.getText().compareTo(velLimit) != 0) {
			if (!setParameter((short) 77, velocityUnits, velLimitTextField)) {
				velLimitTextField.requestFocus();
			}
		}

	}//GEN-LAST:event_velLimitTextFieldFocusLost

	private void torqueForceConstTextFieldFocusLost(FocusEvent evt)//GEN-FIRST:event_torqueForceConstTextFieldFocusLost
	{//GEN-HEADEREND:event_torqueForceConstTextFieldFocusLost

		if (m_inhibitGuiEvents) {
			return;
		}
		if (torqueForceConstTextField.getText().compareTo(torqueForceConst) != 0) {
			if (!setParameter((short) 72, torqueForceConstUnits,
					torqueForceConstTextField)) {
				torqueForceConstTextField.requestFocus();
			}
		}

	}//GEN-LAST:event_torqueForceConstTextFieldFocusLost

	private void backEmfTextFieldFocusLost(FocusEvent evt)//GEN-FIRST:event_backEmfTextFieldFocusLost
	{//GEN-HEADEREND:event_backEmfTextFieldFocusLost

		if (m_inhibitGuiEvents) {
			return;
		}
		if (backEmfTextField.getText().compareTo(backEmf) != 0) {
			if (!setParameter((short) 86, backEmfUnits, backEmfTextField)) {
				backEmfTextField.requestFocus();
			}
		}

	}//GEN-LAST:event_backEmfTextFieldFocusLost

	private void resistanceTextFieldFocusLost(FocusEvent evt)//GEN-FIRST:event_resistanceTextFieldFocusLost
	{//GEN-HEADEREND:event_resistanceTextFieldFocusLost

		if (m_inhibitGuiEvents) {
			return;
		}
		if (resistanceTextField.getText().compareTo(resistance) != 0) {
			if (!setParameter((short) 73, (short) 45,
					resistanceTextField)) {
				resistanceTextField.requestFocus();
			}
		}

	}//GEN-LAST:event_resistanceTextFieldFocusLost

	private void inductanceTextFieldFocusLost(FocusEvent evt)//GEN-FIRST:event_inductanceTextFieldFocusLost
	{//GEN-HEADEREND:event_inductanceTextFieldFocusLost

		if (m_inhibitGuiEvents) {
			return;
		}
		if (inductanceTextField.getText().compareTo(inductance) != 0) {
			if (!setParameter((short) 74, (short) 46,
					inductanceTextField)) {
				inductanceTextField.requestFocus();
			}
		}

	}//GEN-LAST:event_inductanceTextFieldFocusLost

	private void poleTextFieldFocusLost(FocusEvent evt)//GEN-FIRST:event_poleTextFieldFocusLost
	{//GEN-HEADEREND:event_poleTextFieldFocusLost

		if (m_inhibitGuiEvents) {
			return;
		}
		// Compares with poles or magPolePairLen according to motor kind before applying.
		if (rotary) {
			if (poleTextField.getText().compareTo(poles) == 0) {
				return;
			}
			if (!handlePolesChange()) {
				poleTextField.requestFocus();
			}
		} else {
			if (poleTextField.getText().compareTo(magPolePairLen) == 0) {
				return;
			}
			if (!handleMagPolePairLenChange()) {
				poleTextField.requestFocus();
			}
		}
	}//GEN-LAST:event_poleTextFieldFocusLost

	private void modelTextFieldFocusLost(FocusEvent evt)//GEN-FIRST:event_modelTextFieldFocusLost
	{//GEN-HEADEREND:event_modelTextFieldFocusLost
		// Focus loss always calls the shared handler, which does its own unchanged-text test.
		if (!handleManufacturerOrModelChange(modelTextField, false)) {
			modelTextField.requestFocus();
		}
	}//GEN-LAST:event_modelTextFieldFocusLost

	private void manufacturerTextFieldFocusLost(FocusEvent evt)//GEN-FIRST:event_manufacturerTextFieldFocusLost
	{//GEN-HEADEREND:event_manufacturerTextFieldFocusLost
		if (!handleManufacturerOrModelChange(manufacturerTextField, true)) {
			manufacturerTextField.requestFocus();
		}
	}//GEN-LAST:event_manufacturerTextFieldFocusLost

	private void calculateButtonActionPerformed(ActionEvent evt)//GEN-FIRST:event_calculateButtonActionPerformed
	{//GEN-HEADEREND:event_calculateButtonActionPerformed
		handleCalculateAction();
	}//GEN-LAST:event_calculateButtonActionPerformed

	private void toDiskButtonActionPerformed(ActionEvent evt)//GEN-FIRST:event_toDiskButtonActionPerformed
	{//GEN-HEADEREND:event_toDiskButtonActionPerformed
		handleToDiskAction();
	}//GEN-LAST:event_toDiskButtonActionPerformed

	private void fromDiskButtonActionPerformed(ActionEvent evt)//GEN-FIRST:event_fromDiskButtonActionPerformed
	{//GEN-HEADEREND:event_fromDiskButtonActionPerformed
		// dataChanged is set after the restore call regardless of its result.
		handleFromDiskAction();
		dataChanged = true;
	}//GEN-LAST:event_fromDiskButtonActionPerformed

	private void toFlashButtonActionPerformed(ActionEvent evt)//GEN-FIRST:event_toFlashButtonActionPerformed
	{//GEN-HEADEREND:event_toFlashButtonActionPerformed
		// dataChanged is cleared once the save has been started; the save completes later through
		// the timer listener.
		handleToFlashAction();
		dataChanged = false;
	}//GEN-LAST:event_toFlashButtonActionPerformed

	private void metricRadioButtonFocusGained(FocusEvent evt)//GEN-FIRST:event_metricRadioButtonFocusGained
	{//GEN-HEADEREND:event_metricRadioButtonFocusGained
		// Gaining focus applies this button's unit system and marks the data changed only when
		// the button is selected. Tabbing onto an unselected button changes nothing.
		if (metricRadioButton.isSelected()) {
			handleMotorUnitsChange(true);
			dataChanged = true;
		}
	}//GEN-LAST:event_metricRadioButtonFocusGained

	private void englishRadioButtonFocusGained(FocusEvent evt)//GEN-FIRST:event_englishRadioButtonFocusGained
	{//GEN-HEADEREND:event_englishRadioButtonFocusGained
		// Mirrors the metric focus handler for the English system.
		if (englishRadioButton.isSelected()) {
			handleMotorUnitsChange(false);
			dataChanged = true;
		}
	}//GEN-LAST:event_englishRadioButtonFocusGained
}
