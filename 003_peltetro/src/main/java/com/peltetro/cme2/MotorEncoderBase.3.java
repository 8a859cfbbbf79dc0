/*
 * Provides the shared editing logic for a Swing dialog that shows and changes the motor and
 * feedback parameters of the amplifier in use, read and written through
 * MainApplication.progMgr.ampInUse. Most field handlers follow one path: read the text, validate
 * or convert it, compare it with the amplifier's local value, push an UndoCommand holding the old
 * value, write the new value, and then either mark the data changed and refresh unit conversion
 * and velocity, or show the error and put the stored value back into the field. m_userChangedData,
 * undoCmdList and the inherited m_inhibitGuiEvents flag are shared by all handlers.
 * okButton_actionPerformed runs a fixed sequence of checks before writing to flash, and dispose
 * detaches observers and key listeners before closing.
 */
package com.peltetro.cme2;

import com.peltetro.util.AmplifierConstants;
import com.peltetro.util.MyDouble;
import com.peltetro.util.Unit;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

/**
 * Abstract base for the motor/feedback dialog; subclasses supply the layout and the abstract
 * checks and updates that okButton_actionPerformed and the handlers call.
 */
public abstract class MotorEncoderBase extends CME2Dialog {
	/**
	 * Last resolver cycles text accepted by resolverCyclesTextField_actionPerformed; it is updated
	 * only when parameter 110 is written successfully.
	 */
	private String m_resolverCycles;
	/**
	 * Text put back into the bit-count field when ssiBitsTextField_actionPerformed rejects the
	 * entry as non-numeric or outside 1 to 31.
	 */
	private String m_encoderOptions;
	/**
	 * Numeric units string chosen by the metric/English buttons and written to parameter 67 by
	 * setUnits.
	 */
	protected String m_motorUnits;
	/**
	 * Unit code used to read the min and max of parameter 77 for the velocity limit messages.
	 */
	protected short m_velocityLimitUnits;
	/**
	 * Unit code passed with every read and write of parameter 99 in
	 * encoderResTextField_actionPerformed and pitchTextField_actionPerformed.
	 */
	protected short m_encoderResUnits;
	/**
	 * Set through dataChanged; okButton_actionPerformed checks it to decide whether to offer the
	 * calculation step before saving.
	 */
	protected boolean m_userChangedData = false;
	/**
	 * Given focus again at the end of dispose when it is not null.
	 */
	protected ProgressScreen progScreen;
	/**
	 * The four fields below form two lines/counts pairs, one for parameter 98 and one for
	 * parameter 91, used by eLinesTextField_actionPerformed.
	 */
	protected JTextField m_lineTextField = null;
	protected JTextField m_countsTextField = null;
	protected JTextField m_positionLineTextField = null;
	protected JTextField m_positionCountsTextField = null;

	JTabbedPane jTabbedPane1 = new JTabbedPane();
	JPanel jPanel3 = new JPanel();
	JPanel jPanel1 = new JPanel();
	JPanel jPanel4 = new JPanel();
	JTextField velocityLimitTextField = new JTextField();
	JPanel unitsPanel = new JPanel();
	/**
	 * Recomputed by setupBrakeTab from the tab title each time tabs are set up, so it follows the
	 * tab's actual position.
	 */
	protected int brakeTabIndex;
	JTextField encoderResTextField = new JTextField();
	JPanel rotaryIncrementalEncoderPanel = new JPanel();
	JPanel linearIncrementalEncoderPanel = new JPanel();
	JTextField encoderCountsTextField = new JTextField();
	JTextField resolverCyclesTextField = new JTextField();
	JPanel brakePanel1 = new JPanel();
	/**
	 * True only while fromDiskButton_actionPerformed restores the motor and refreshes the GUI.
	 */
	protected boolean m_fromDiskInProgress = false;

	protected JPanel motorMfgModelPanel = new JPanel();
	protected JPanel rotaryAnalogEncoderPanel = new JPanel();
	protected JPanel linearAnalogEncoderPanel = new JPanel();
	protected JTextField pitchTextField = new JTextField();
	protected JTextField countPerPoleTextField = new JTextField();
	protected JTextField linearAnalogFundResTextField = new JTextField();
	protected JTextField positionEncoderCountsTextField = new JTextField();
	protected JPanel positionRotaryIncrementalEncoderPanel = new JPanel();
	protected JTextField positionEncoderResTextField = new JTextField();
	protected JPanel positionLinearIncrementalEncoderPanel = new JPanel();

	/**
	 * Compares the field with the low five bits of parameter 298 and does nothing when they match
	 * or the field is hidden. For example, a stored 45 gives 45 & 31 = 13, so a field holding "13"
	 * causes no write.
	 */
	void endatFocusLost(JTextField textField) {
		String presentValue = MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 298, (short) 0);
		presentValue = String.valueOf(Integer.parseInt(presentValue) & 31);
		if (textField.getText().compareTo(presentValue) == 0)
			return;
		if (!textField.isVisible())
			return;

		ssiBitsTextField_actionPerformed(textField);
	}

	/**
	 * Accepts an integer from 1 to 31 and merges it into the low five bits of parameter 298,
	 * keeping the higher bits. Any rejected entry restores m_encoderOptions into the field.
	 */
	protected void ssiBitsTextField_actionPerformed(JTextField textField) {
		int cyc;
		try {
			cyc = Integer.parseInt(textField.getText());
		} catch (NumberFormatException ex) {
			CmeMsgBox.displayWarningDialog(this, "Integer values only.", "Parameter Error");
			textField.setText(m_encoderOptions);
			return;
		}
		if (cyc < 1) {
			CmeMsgBox.displayWarningDialog(this, "Integer values greater than 0.", "Parameter Error");
			textField.setText(m_encoderOptions);
			return;
		}
		if (cyc > 31) {
			CmeMsgBox.displayWarningDialog(this, "Integer values less than or equal to 31", "Parameter Error");
			textField.setText(m_encoderOptions);
			return;
		}

		String oldValue = MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 298, (short) 0);
		int value = Integer.parseInt(oldValue);
		// A stored -1 is treated as 0; otherwise masking would keep every upper bit set (-1 & ~31
		// is -32).
		if (value == -1)
			value = 0;
		// the low five bits hold the bit count
		value &= ~31;
		// Example: stored 45 (binary 101101) masked gives 32, and cyc 20 then gives 52.
		value |= cyc;
		String errorMsg = MainApplication.progMgr.ampInUse.setParameterLocalValue((short) 298,
				String.valueOf(value), (short) 0);
		if (errorMsg == null) {
			dataChanged(true);
			// The undo entry holds the raw value read before the write, including a -1 that was
			// replaced by 0.
			undoCmdList.add(new UndoCommand(uniqueId.getNext(), (short) 298, oldValue, (short) 0));
			updateGUI((short) 298, String.valueOf(value));
		} else {
			CmeMsgBox.displayWarningDialog(this, errorMsg, "Parameter Error");
			// On rejection the field shows the full stored parameter, not only its low five bits.
			textField.setText(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 298, (short) 0));
		}
	}

	void fromDiskButton_actionPerformed(ActionEvent e) {
		m_fromDiskInProgress = true;
		// The flag stays set across both the restore and the GUI refresh that follows it.
		if (MainApplication.progMgr.ampInUse.restoreMotorFromDisk()) {
			dataChanged(true);
			// Tabs are enabled or disabled from the restored parameters before the fields are
			// refilled from them.
			showTabs();
			updateGUIfromAllMotorEncoderParameters();
		}
		m_fromDiskInProgress = false;
	}

	protected void showTabs() {
		setupBrakeTab();
		setupEncoderTab();
	}

	private void setupBrakeTab() {
		// The title is the literal text Brake\Stop; the backslash is escaped in Java source.
		brakeTabIndex = jTabbedPane1.indexOfTab("Brake\\Stop");
		short state = Short.parseShort(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 36,
				(short) 0));
		// Parameter 36 values 1 through 5 disable the Brake\Stop tab; any other value enables it.
		// Short.parseShort throws if the stored text is not a number.
		if (state == 2 || state == 3 || state == 5 || state == 1 || state == 4) {
			jTabbedPane1.setEnabledAt(brakeTabIndex, false); // disable the
			// Brake
			// panel
		} else {
			jTabbedPane1.setEnabledAt(brakeTabIndex, true); // make sure Brake
			// panel shows
		}
	}

	private void setupEncoderTab() {
		// The Feedback tab is enabled exactly when the amplifier features report a position
		// encoder in use.
		jTabbedPane1.setEnabledAt(jTabbedPane1.indexOfTab("Feedback"),
				MainApplication.progMgr.ampInUse.features.isPositionEncoderInUse());
	}

	protected void unitsMetricRadioButton_actionPerformed() {
		// Index 0 of MotorUnitsNumericalStrings is used for metric and index 1 for English. The
		// units are stored first, so updateUnitDependentData works with the new value.
		setUnits(AmplifierConstants.MotorUnitsNumericalStrings[0]);
		updateUnitDependentData();
	}

	protected void unitsEnglishRadioButton_actionPerformed() {
		setUnits(AmplifierConstants.MotorUnitsNumericalStrings[1]);
		updateUnitDependentData();
	}

	/**
	 * Stores the units in parameter 67, marks the data changed and refills the combo boxes with
	 * metric or English choices.
	 */
	private void setUnits(String newUnits) {
		m_motorUnits = newUnits;
		MainApplication.progMgr.ampInUse.setParameterLocalValue((short) 67, m_motorUnits, (short) 0);
		dataChanged(true);
		setComboBoxItemsToMetricOrEnglishChoices();
	}

	protected void positionEncoderLinesTextField_actionPerformed() {
		// Position encoder counts are parameter 91; the primary encoder counts below are parameter
		// 98.
		eLinesTextField_actionPerformed((short) 91, m_positionLineTextField, m_positionCountsTextField);
	}

	protected void encoderLinesTextField_actionPerformed() {
		eLinesTextField_actionPerformed((short) 98, m_lineTextField, m_countsTextField);
	}

	/**
	 * Derives counts as lines times 4 and writes them to countsParamId. Example: 500 lines gives
	 * "2000". On any rejection both fields are rebuilt from the stored counts, with lines as
	 * counts / 4 by integer division, so 2002 counts shows as 500 lines.
	 */
	protected void eLinesTextField_actionPerformed(short countsParamId, JTextField lineTextField,
			JTextField countsTextField) {
		String strLines = null;
		String strCounts = null;

		// Skips the handler while GUI events are inhibited, so programmatic setText calls do not
		// trigger writes.
		if (m_inhibitGuiEvents)
			return;

		try {
			strLines = lineTextField.getText();
			// Parsing as long lets a non-numeric entry reach the catch block; counts are computed
			// before the range check, which then rejects values under 1.
			strCounts = Long.toString(Long.parseLong(strLines) * 4);

			if (Long.parseLong(strLines) < 1) {
				CmeMsgBox.displayWarningDialog(this, "Integer values of 1 or greater only.", "Parameter Error");
				strCounts = MainApplication.progMgr.ampInUse.getParameterLocalValue(countsParamId, (short) 0);
				strLines = Integer.toString(Integer.parseInt(strCounts) / 4);
				countsTextField.setText(strCounts);
				lineTextField.setText(strLines);
				return;
			}

			String presentValue = MainApplication.progMgr.ampInUse.getParameterLocalValue(countsParamId,
					(short) 0);
			// The string comparison must match the stored formatting exactly; an equal value adds
			// no undo entry and writes nothing.
			if (presentValue.compareTo(strCounts) == 0)
				return;

			// The undo entry is added before the write, so it is present whether or not the write
			// is accepted.
			undoCmdList.add(new UndoCommand(uniqueId.getNext(), countsParamId, presentValue, (short) 0));

			String errorMsg = MainApplication.progMgr.ampInUse.setParameterLocalValue(countsParamId, strCounts,
					(short) 0);

			if (errorMsg == null) {
				countsTextField.setText(strCounts);
				dataChanged(true);

				// Unit conversion is refreshed before updateLocalVelocity so velocity values are
				// recomputed with the new counts.
				MainApplication.progMgr.ampInUse.amplifierUnitConversion.SetNewUnits();

				// velocity parameters are dependent upon encoder counts. They
				// should
				// change automatically.
				updateLocalVelocity();
			} else {
				strCounts = MainApplication.progMgr.ampInUse.getParameterLocalValue(countsParamId, (short) 0);
				strLines = Integer.toString(Integer.parseInt(strCounts) / 4);
				CmeMsgBox.displayWarningDialog(this, errorMsg, "Parameter Error");
				countsTextField.setText(strCounts);
				lineTextField.setText(strLines);
			}
		} catch (Exception e) {
			strCounts = MainApplication.progMgr.ampInUse.getParameterLocalValue(countsParamId, (short) 0);
			strLines = Integer.toString(Integer.parseInt(strCounts) / 4);
			CmeMsgBox.displayWarningDialog(this, "Format error", "Parameter Error");
			countsTextField.setText(strCounts);
			lineTextField.setText(strLines);
		}
	}

	protected void resolverCyclesTextField_actionPerformed() {

		// The cached m_resolverCycles text changes only when parameter 110 accepts the field
		// value.
		if (setParamOrDisplayErrorMsg((short) 110, (short) 0, resolverCyclesTextField, false)) {
			m_resolverCycles = resolverCyclesTextField.getText();
		}
	}

	/**
	 * Writes typed counts straight to paramId. The value is parsed to an int before the
	 * comparison, so a non-integer goes to the format-error path. After a successful write the
	 * unit conversion and velocity are refreshed.
	 */
	void countTextFieldAction(JTextField txtField, short paramId) {
		String strCounts = null;
		if (m_inhibitGuiEvents)
			return;
		try {
			strCounts = txtField.getText();
			int intCounts = Integer.parseInt(strCounts);

			String presentValue = MainApplication.progMgr.ampInUse.getParameterLocalValue(paramId, (short) 0);
			if (presentValue.compareTo(strCounts) == 0)
				return;

			undoCmdList.add(new UndoCommand(uniqueId.getNext(), paramId, presentValue, (short) 0));

			String errorMsg = MainApplication.progMgr.ampInUse.setParameterLocalValue(paramId, strCounts,
					(short) 0);

			if (errorMsg == null) {
				txtField.setText(strCounts);
				dataChanged(true);

				// if there is a change in resolution then velocity parameters
				// must change
				MainApplication.progMgr.ampInUse.amplifierUnitConversion.SetNewUnits();

				// velocity parameters are dependent upon encoder counts. This
				// should
				// change automatically.
				updateLocalVelocity();

				// On Xenus resolver hardware, counts above 16384 up to the parameter maximum
				// trigger an information note after the write succeeds. Example: 32768 with a
				// maximum of 65536 shows it; 16384 does not.
				if (AmplifierConstants.isAmpXenusResolver(MainApplication.progMgr.ampInUse.getHardwareType())
						&& (intCounts > 16384)
						&& (intCounts <= Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterMaxValue(
								paramId, (short) 0)))) {
					CmeMsgBox
							.displayInformationDialog(
									this,
									"Higher counts are allowed, but this may not\nincrease the system accuracy or repeatability.",
									"Parameter Warning");
				}
			} else {
				strCounts = MainApplication.progMgr.ampInUse.getParameterLocalValue(paramId, (short) 0);
				// The two generic range messages are matched exactly and reworded for resolver
				// counts; any other error text is shown as it is.
				if (errorMsg.compareTo("Encoder Counts:\nValue is over valid range") == 0)
					CmeMsgBox.displayWarningDialog(this, "Resolver counts over valid range", "Parameter Error");
				else if (errorMsg.compareTo("Encoder Counts:\nValue is under valid range") == 0)
					CmeMsgBox.displayWarningDialog(this, "Resolver Counts under valid range", "Parameter Error");
				else
					CmeMsgBox.displayWarningDialog(this, errorMsg, "Parameter Error");
				txtField.setText(strCounts);
			}
		} catch (Exception e) {
			strCounts = MainApplication.progMgr.ampInUse.getParameterLocalValue(paramId, (short) 0);
			CmeMsgBox.displayWarningDialog(this, "Format error", "Parameter Error");
			txtField.setText(strCounts);
		}
	}

	/**
	 * Only shows a warning quoting the field text and the min or max of parameter 77 in
	 * m_velocityLimitUnits; no value is written here.
	 */
	private void setInValidVelocityLimit(boolean isUnder) {
		velocityLimitTextField.getText();
		if (isUnder) {
			String minVel = MainApplication.progMgr.ampInUse.getParameterMinValue((short) 77, m_velocityLimitUnits);
			CmeMsgBox.displayWarningDialog(this, "The Motor Velocity Limit: " + velocityLimitTextField.getText() + " "
					+ Unit.getUnitsString(m_velocityLimitUnits) + " set in the Motor\\Feedback Screen\n"
					+ "is under the valid range for the encoder resolution entered.\n"
					+ "The minimum value will be set: " + minVel + " "
					+ Unit.getUnitsString(m_velocityLimitUnits), "Parameter Error");
		} else {
			String maxVel = MainApplication.progMgr.ampInUse.getParameterMaxValue((short) 77, m_velocityLimitUnits);
			CmeMsgBox.displayWarningDialog(this, "The Motor Velocity Limit: " + velocityLimitTextField.getText() + " "
					+ Unit.getUnitsString(m_velocityLimitUnits) + " set in the Motor\\Feedback Screen\n"
					+ "is over the valid range for the encoder resolution entered.\n"
					+ "The maximum value will be set: " + maxVel + " " + Unit.getUnitsString(m_velocityLimitUnits),
					"Parameter Error");
		}
	}

	void positionEncoderCountsTextField_actionPerformed() {
		countTextFieldAction(positionEncoderCountsTextField, (short) 91);
	}

	void encoderCountsTextField_actionPerformed() {
		countTextFieldAction(encoderCountsTextField, (short) 98);
	}

	/**
	 * Writes parameter 91 in the position encoder units. Unlike
	 * encoderResTextField_actionPerformed it does not call updateLocalVelocity. Returns whether
	 * the value was accepted.
	 */
	boolean positionEncoderResTextField_actionPerformed() {
		if (setParamOrDisplayErrorMsg((short) 91,
				MainApplication.progMgr.ampInUse.features.getPositionEncoderUnits(), positionEncoderResTextField,
				false)) {
			MainApplication.progMgr.ampInUse.amplifierUnitConversion.SetNewUnits();
			dataChanged(true);
			return true;
		}
		return false;
	}

	boolean encoderResTextField_actionPerformed() {
		// Parameter 99 is written in m_encoderResUnits; unit conversion is refreshed before the
		// velocity update.
		if (setParamOrDisplayErrorMsg((short) 99, m_encoderResUnits, encoderResTextField, false)) {
			MainApplication.progMgr.ampInUse.amplifierUnitConversion.SetNewUnits();
			updateLocalVelocity();
			dataChanged(true);
			return true;
		}
		return false;
	}

	/**
	 * Reads the same pitchTextField as pitchTextField_actionPerformed but stores pitch / 4 in
	 * parameter 91 with unit code 95, rounded to 4 decimals. A pitch of 20 stores 5. Returns true
	 * when the value is accepted or unchanged.
	 */
	protected boolean positionPitchTextField_actionPerformed() {

		String pitch = null;
		String fundRes = null;

		if (m_inhibitGuiEvents)
			return false;

		try {
			pitch = pitchTextField.getText();
			double doublePitch = MyDouble.parseDouble(pitch);
			fundRes = MyDouble.toString(doublePitch / 4, 4);

			String presentValue = MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 91, (short) 95);
			// The new value is compared as formatted text, so it counts as unchanged only if the
			// formatting matches the stored string exactly.
			if (presentValue.compareTo(fundRes) == 0)
				return true;

			undoCmdList.add(new UndoCommand(uniqueId.getNext(), (short) 91, presentValue, (short) 95));

			String errorMsg = MainApplication.progMgr.ampInUse.setParameterLocalValue((short) 91, fundRes,
					(short) 95);

			if (errorMsg == null) {
				linearAnalogFundResTextField.setText(fundRes);
				// The pitch is rebuilt from the stored fundamental resolution times 4, so the
				// displayed pitch matches what was actually stored.
				pitchTextField.setText(MyDouble.toString(MyDouble.parseDouble(fundRes) * 4, 3)); // update
				// other
				// field
				// with
				// greater
				// precision
				MainApplication.progMgr.ampInUse.amplifierUnitConversion.SetNewUnits();

				// velocity parameters are dependent upon encoder counts. They
				// should
				// change automatically.
				updateLocalVelocity();
				dataChanged(true);
				return true;
			} else {
				fundRes = MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 91, (short) 95);
				pitch = MyDouble.toString(MyDouble.parseDouble(fundRes) * 4, 3); // update
				// other
				// field
				// with
				// full
				// precision
				CmeMsgBox.displayWarningDialog(this, errorMsg, "Parameter Error");
				linearAnalogFundResTextField.setText(fundRes);
				pitchTextField.setText(pitch);
				return false;
			}
		} catch (Exception e) {
			fundRes = MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 91, (short) 95);
			// The fields are rebuilt from the stored parameter 91; if that value does not parse,
			// the exception escapes this handler.
			pitch = MyDouble.toString(MyDouble.parseDouble(fundRes) * 4, 3);
			CmeMsgBox.displayWarningDialog(this, "Format error", "Parameter Error");
			linearAnalogFundResTextField.setText(fundRes);
			pitchTextField.setText(pitch);
			return false;
		}

	}

	/**
	 * Stores pitch / 4 in parameter 99 in m_encoderResUnits, rounded to 2 decimals. On success the
	 * pitch is shown back with 2 decimals; the error and format paths show it with 3.
	 */
	protected boolean pitchTextField_actionPerformed() {

		String pitch = null;
		String fundRes = null;

		if (m_inhibitGuiEvents)
			return false;

		try {
			pitch = pitchTextField.getText();
			double doublePitch = MyDouble.parseDouble(pitch);
			fundRes = MyDouble.toString(doublePitch / 4, 2);

			String presentValue = MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 99,
					m_encoderResUnits);
			// Unchanged text returns true without an undo entry or a write.
			if (presentValue.compareTo(fundRes) == 0)
				return true;

			undoCmdList.add(new UndoCommand(uniqueId.getNext(), (short) 99, presentValue, m_encoderResUnits));

			String errorMsg = MainApplication.progMgr.ampInUse.setParameterLocalValue((short) 99, fundRes,
					m_encoderResUnits);

			if (errorMsg == null) {
				linearAnalogFundResTextField.setText(fundRes);
				pitchTextField.setText(MyDouble.toString(MyDouble.parseDouble(fundRes) * 4, 2)); // update
				// other
				// field
			  MainApplication.progMgr.ampInUse.amplifierUnitConversion.SetNewUnits();

				// velocity parameters are dependent upon encoder counts. They
				// should
				// change automatically.
				updateLocalVelocity();
				dataChanged(true);
				return true;
			} else {
				fundRes = MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 99, m_encoderResUnits);
				pitch = MyDouble.toString(MyDouble.parseDouble(fundRes) * 4, 3);
				CmeMsgBox.displayWarningDialog(this, errorMsg, "Parameter Error");
				linearAnalogFundResTextField.setText(fundRes);
				pitchTextField.setText(pitch);
				return false;
			}
		} catch (Exception e) {
			fundRes = MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 99, m_encoderResUnits);
			pitch = MyDouble.toString(MyDouble.parseDouble(fundRes) * 4, 3);
			CmeMsgBox.displayWarningDialog(this, "Format error", "Parameter Error");
			linearAnalogFundResTextField.setText(fundRes);
			pitchTextField.setText(pitch);
			return false;
		}

	}

	/**
	 * Writes parameter 98 from the counts-per-pole field and returns whether the value was
	 * accepted or unchanged.
	 */
	protected boolean countPerPoleTextField_actionPerformed() {
		String strCounts = null;

		if (m_inhibitGuiEvents)
			return false;

		try {
			strCounts = countPerPoleTextField.getText();
			int intCounts = Integer.parseInt(strCounts);

			String presentValue = MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 98, (short) 0);
			if (presentValue.compareTo(strCounts) == 0)
				return true;

			// Counts above 4096 up to the parameter maximum show the information note before the
			// write, so it appears even if the write then fails.
			if ((intCounts > 4096)
					&& (intCounts <= Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterMaxValue(
							(short) 98, (short) 0)))) {
				CmeMsgBox
						.displayInformationDialog(this,
								"Higher resolution is allowed, but this may not\nincrease the system accuracy or repeatability.",
								"Parameter Warning");
			}

			undoCmdList.add(new UndoCommand(uniqueId.getNext(), (short) 98, presentValue, (short) 0));

			String errorMsg = MainApplication.progMgr.ampInUse.setParameterLocalValue((short) 98, strCounts,
					(short) 0);

			if (errorMsg == null) {
				countPerPoleTextField.setText(strCounts);
				dataChanged(true);

				MainApplication.progMgr.ampInUse.amplifierUnitConversion.SetNewUnits();

				// velocity parameters are dependent upon encoder counts. They
				// should
				// change automatically.
				updateLocalVelocity();

				return true;
			} else {
				strCounts = MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 98, (short) 0);
				// The range messages are reworded for counts in the same way as in
				// countTextFieldAction.
				if (errorMsg.compareTo("Encoder Counts:\nValue is over valid range") == 0)
					CmeMsgBox.displayWarningDialog(this, "Counts value over valid range", "Parameter Error");
				else if (errorMsg.compareTo("Encoder Counts:\nValue is under valid range") == 0)
					CmeMsgBox.displayWarningDialog(this, "Counts value under valid range", "Parameter Error");
				else
					CmeMsgBox.displayWarningDialog(this, errorMsg, "Parameter Error");
				countPerPoleTextField.setText(strCounts);
				return false;
			}
		} catch (Exception e) {
			strCounts = MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 98, (short) 0);
			CmeMsgBox.displayWarningDialog(this, "Format error", "Parameter Error");
			countPerPoleTextField.setText(strCounts);
			return false;
		}

	}

	// When a big change is made to the motor data this method is
	// called to let
	// the MotorEncoderBase class know.
	protected void dataChanged(boolean newState) {
		// Stores the flag; callers in this class only ever pass true.
		if (m_userChangedData != newState) {
			m_userChangedData = newState;
		}
	}

	@Override
	protected void okButton_actionPerformed() {
		// -1 means every value is valid; any other code is passed to displaySaveParamError for the
		// message.
		short result = checkForValidData();
		// if data is bad then tell the reason and return. The user
		// will most likely go back and fix the problem
		if (result != -1) {
			displaySaveParamError(result);
			return;
		}

		// Check the interdependencies of parameters
		if (!checkIfGoodInterdependantData())
			return;

		// we are writing to flash so must disable amplifier
		if (!MainApplication.progMgr.softwareDisableAmplifier("writing motor data to flash", false, false))
			return;

		// Make sure user wants to use entered data and not
		// have the 'calculations' feature fill in data
		if (m_userChangedData) {
			String message = "Motor data has changed.  Would you like\nto Calculate initial values?";
			int retVal = (CmeMsgBox.displayYesNoDialog(message, "New Motor Data", JOptionPane.QUESTION_MESSAGE));
			// 0 is taken as the Yes answer. The calculation then runs and this call returns
			// without writing to flash.
			if (retVal == 0) {
				calculateButton_actionPerformed();
				return;
			}
		}

		// check that the motor phasing changes are acceptable before saving to flash
		if (!checkmotorPhasingChangesAcceptable())
			return;

		// Reached only after validity, interdependency, disable and phasing checks pass, and only
		// if the calculation was declined or no data changed.
		toFlashButton_actionPerformed();
	}

	@Override
	protected void cancelButton_actionPerformed() {
		// Cancel and window close both go through okToCancel, so the dialog closes only when that
		// check allows it.
		if (okToCancel())
			dispose();
	}

	@Override
	protected void this_windowClosing(WindowEvent e) {
		if (okToCancel())
			dispose();
	}

	@Override
	public void dispose() {
		// A hidden dialog skips observer and listener removal and is disposed directly.
		if (!isVisible()) {
			super.dispose();
			return;
		}

		// The command-complete and communication-error observers are removed before closing, so
		// they are not called on a disposed dialog.
		MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier.deleteObserver(cmdCompleteObsrv);
		MainApplication.progMgr.commErrorNotifier().deleteObserver(commErrorObsrv);

		// The content pane and each panel are passed one by one so key listeners are removed from
		// all of their components.
		removeKeyListeners(getContentPane().getComponents());
		removeKeyListeners(jPanel3.getComponents());
		removeKeyListeners(jPanel1.getComponents());
		removeKeyListeners(jPanel4.getComponents());
		removeKeyListeners(unitsPanel.getComponents());
		removeKeyListeners(rotaryIncrementalEncoderPanel.getComponents());
		removeKeyListeners(linearIncrementalEncoderPanel.getComponents());
		removeKeyListeners(brakePanel1.getComponents());

		removeKeyListeners(motorMfgModelPanel.getComponents());
		removeKeyListeners(rotaryAnalogEncoderPanel.getComponents());
		removeKeyListeners(linearAnalogEncoderPanel.getComponents());
		removeKeyListeners(positionRotaryIncrementalEncoderPanel.getComponents());
		removeKeyListeners(positionLinearIncrementalEncoderPanel.getComponents());

		super.dispose();

		// After the dialog closes, focus returns to the progress screen if one was set.
		if (progScreen != null)
			progScreen.requestFocus();
	}

}
