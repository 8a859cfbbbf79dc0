/*
 * Modal dialog that edits one axis's custom brake output: the VLogic voltage kept in host config
 * word 12, plus an OutputPin parameter whose data slots 1 and 2 hold initial and holding PWM duty
 * in tenths of a percent, slot 3 the time at initial voltage in ms and slot 4 the PWM frequency.
 * show() calls readAllParameters, which loads the pin data and calls setupGui to fill the fields
 * and the String shadow copies of what was last accepted. Each editable field is validated on
 * Enter or focus loss by its value-changed method, which updates its shadow; OK runs saveSettings
 * to turn the shadows back into raw words. The initial and holding voltages are never stored: they
 * are shown as VLogic times the percentage, and typing a voltage recomputes the percentage
 * instead. The m_inhibitGuiEvents flag stops handlers re-entering while fields are rewritten, and
 * discardChanges makes focus-lost handlers skip validation during Restore Defaults or window
 * close.
 */
package com.peltetro.cme2;

import com.peltetro.cmebase.OutputPin;
import com.peltetro.util.MyDouble;

import java.awt.Font;
import java.awt.Frame;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

@SuppressWarnings("serial")
public class CustomOutBrakeConfigPercent extends CME2Dialog {
	/**
	 * Last accepted VLogic voltage as integer text; the divisor and upper bound for every
	 * voltage-to-percent conversion here.
	 */
	private String vLogicVoltage;
	/**
	 * Last accepted initial PWM percentage as one-decimal text, such as "50.0"; saveSettings
	 * converts it back to tenths.
	 */
	private String initalPercentage;
	/**
	 * Last accepted time at initial voltage in ms as integer text; also the comparison value that
	 * makes its handler a no-op when nothing changed.
	 */
	private String initialVoltageTime;
	/**
	 * Last accepted holding PWM percentage as one-decimal text, the counterpart of
	 * initalPercentage for data slot 2.
	 */
	private String holdingPercentage;
	/**
	 * Initial voltage text as last shown, kept by storeVoltageTexts so the handler can tell a real
	 * edit from a focus change.
	 */
	private String initialVoltage;
	/**
	 * Holding voltage text as last shown, kept by storeVoltageTexts for the same no-change check.
	 */
	private String holdingVoltage;
	/**
	 * Last accepted PWM frequency as integer text, within the amplifier's min/max range.
	 */
	private String pwmFrequency;
	/**
	 * Parameter id read through getParameterLocalValue and later used by sendParameter, so both
	 * ends use the same pin.
	 */
	private final short outputPinParamId;
	/**
	 * Raw pin words, indexed 1 to 4 as described in setupGui; edited in place by saveSettings
	 * before being wrapped in a new OutputPin.
	 */
	private short[] outputPinData;
	/**
	 * Upper bound for the VLogic field; it is cast to int at validation, so 24.9 would allow at
	 * most 24.
	 */
	private float vLogicMaxVoltage;
	private final int axisNum;
	/**
	 * Set when Restore Defaults is pressed or the window is closing, so focus-lost handlers skip
	 * validation and do not pull focus back.
	 */
	private boolean discardChanges = false;

	/** percent = integer value * PERCENT_CONVERSION_FACTOR */
	private static final double PERCENT_CONVERSION_FACTOR = 0.1;

	/**
	 * Upper bound in ms for the time at initial voltage; the lower bound is 0.
	 */
	private static final short MAX_TIME_AT_INITIAL_VOLTAGE = 10000;

	/** Creates new form CustomOutBrakeConfigPercent */
	public CustomOutBrakeConfigPercent(
	    final Frame parent,
	    final short id,
	    int axisNum
	) {
		// The title passed here is replaced, because setTitle below ignores its argument.
		super(parent, "", true);
		outputPinParamId = id;
		this.axisNum = axisNum;
		initComponents();
		// Must follow initComponents, which creates the label and first sets it to "V Logic:".
		vLogicLabel.setText(MainApplication.progMgr.ampInUse
		    .features.getCustomBrakeVoltageFieldName());
	}

	@Override
	public void setTitle(String title) {
		// Ignores the given title and shows the axis string for axisNum.
		super.setTitle(MainApplication.progMgr.ampInUse
		    .features.getAxisStrings()[axisNum]);
	}

	@Override
	public void show() {
		// Turn off the flag that says discard changes...
		discardChanges = false;
		// Reloads from the amplifier on every show, so values left in the fields from an earlier
		// cancelled session are overwritten.
		readAllParameters();
		super.show();
	}

	@Override
	protected void readAllParameters() {
		// Refreshed on each read because the VLogic limit comes from the amplifier currently in
		// use.
		vLogicMaxVoltage = MainApplication.progMgr
		    .ampInUse.features.getPwmBrakeVLogicMaxVoltage();

		final OutputPin outputPin =
		    MainApplication.progMgr.ampInUse.getParameterLocalValue(outputPinParamId);

		// Keeps the pin's data array; saveSettings writes the edited values into it.
		outputPinData = outputPin.getData();
		setupGui();
	}

	private void setupGui() {
		// Set first so the setText calls below do not trigger the field handlers.
		m_inhibitGuiEvents = true;

		final Amplifier amp = MainApplication.progMgr.ampInUse;

		// Host config word 12 holds the custom brake VLogic voltage.
		short voltage = amp.localHostConfig[axisNum]
		    .getLocalValue((short) 12);
		// -1 in word 12 means no voltage is stored, so the amplifier's default VLogic voltage is
		// used.
		if (voltage == -1) {
			voltage = (short) MainApplication.progMgr
			    .ampInUse.features.getPwmBrakeVLogicDefaultVoltage();
		}

		// A zero or negative VLogic shows every voltage as "0"; setVoltageFieldsStatus then sees
		// "0" and disables both voltage fields.
		if (voltage <= 0) {
			vLogicTextField.setText("0");
			initVoltageTextField.setText("0");
			holdingVoltageTextField.setText("0");
			vLogicVoltage = "0";
		} else {
			vLogicVoltage = Integer.toString(voltage);
			vLogicTextField.setText(Integer.toString(voltage));
			// Voltages come from the stored duty: VLogic 24 with slot 1 = 500 gives 50.0% and
			// "12.0" V.
			initVoltageTextField.setText(getVoltageFromPercentage(voltage, true));
			holdingVoltageTextField.setText(getVoltageFromPercentage(voltage, false));
		}

		// Output pin data: 1 = initial power, 2 = holding power,
		// 3 = time at initial voltage, 4 = PWM frequency.
		initalPercentage = MyDouble.toString(outputPinData[1]
		    * PERCENT_CONVERSION_FACTOR, 1); // Format to 1 decimal point.
		// Raw tenths become a one-decimal percent, so 355 shows as "35.5"; unlike the voltage
		// fields, this is not clamped.
		initialPwmPercentValueLabel.setText(initalPercentage);

		holdingPercentage = MyDouble.toString(outputPinData[2]
		    * PERCENT_CONVERSION_FACTOR, 1); // Format to 1 decimal point.
		holdingPercentLabel.setText(holdingPercentage);

		// Shown exactly as stored; it is range-checked only when the user edits it.
		initialVoltageTime = Integer.toString(outputPinData[3]);
		initVoltageTimeTextField.setText(initialVoltageTime);

		// Fall back to the default frequency if the stored one is out of range.
		short pwmFrequency = outputPinData[4];
		if (pwmFrequency < amp.features.getMinPWMFrequency() ||
		    pwmFrequency > amp.features.getMaxPWMFrequency()) {
			pwmFrequency = amp.features.getDefaultPWMFrequency();
		}
		// The local pwmFrequency shadows the field, so the field is written through this.
		this.pwmFrequency = Short.toString(pwmFrequency);
		pwmFrequencyTextField.setText(this.pwmFrequency);

		// Passes the field text rather than the voltage, so a stored negative value, shown as "0",
		// also disables the voltage fields.
		setVoltageFieldsStatus(vLogicTextField.getText());
		// Done last so the shadows match the displayed voltages; without it the next focus loss
		// would see a change and recompute the percentages.
		storeVoltageTexts();

		m_inhibitGuiEvents = false;
	}

	/** Records the text currently shown in the initial and holding voltage fields. */
	private void storeVoltageTexts() {
		initialVoltage = initVoltageTextField.getText();
		holdingVoltage = holdingVoltageTextField.getText();
	}

	/** Disables voltage text fields if VLogic voltage is 0. */
	private void setVoltageFieldsStatus(String vLogic) {
		// Exact text comparison, so only the literal "0" disables the fields.
		initVoltageTextField.setEnabled(!vLogic.equals("0"));
		holdingVoltageTextField.setEnabled(!vLogic.equals("0"));
	}

	/**
	 * Get the voltage for the stored initial or holding PWM percentage of the
	 * given VLogic voltage, with the percentage limited to 0 - 100%.
	 */
	private String getVoltageFromPercentage(short voltage, boolean initial) {
		// Picks slot 1 for initial or slot 2 for holding and clamps to 0..100, so raw 1200 (120%)
		// yields VLogic x 1.0.
		double percent = outputPinData[initial ? 1 : 2]
		    * PERCENT_CONVERSION_FACTOR;
		percent = Math.min(100.0, Math.max(0.0, percent));
		return MyDouble.toString(voltage * percent / 100.0, 1);
	}

	/**
	 * The parameter initial and holding are both stored as PWM duty cycles in the
	 * controller and we depend on VLogic just like the driver does. If the user
	 * wants to set VLogic to something different, he must do that first, because
	 * our % value has to change to a new value to keep the actual voltage the
	 * same.
	 */
	private boolean voltageTextFieldValueChanged(boolean initial) {
		// Returns true when nothing changed or the entry was accepted, and false when it was
		// rejected, which makes the focus-lost handler take focus back. An accepted voltage
		// rewrites the percentage: with VLogic "24", typing 6 gives 6 / 24 x 100 = "25.0".
		JTextField voltageField = initial
		    ? initVoltageTextField
		    : holdingVoltageTextField;

		String percent = initial ? initalPercentage : holdingPercentage;
		String lastVoltage = initial ? initialVoltage : holdingVoltage;
		String userInput = voltageField.getText();

		// Ignored while another handler is rewriting fields, and when the text still equals what
		// was last shown, which happens on the focus loss that follows an Enter.
		if (m_inhibitGuiEvents || userInput.equals(lastVoltage)) {
			return true;
		}

		m_inhibitGuiEvents = true;
		boolean result = false;

		// validateVoltage returns -1 for any rejected input, after it has already shown the
		// warning.
		final double userValue = validateVoltage(userInput);
		if (userValue >= 0) {
			result = true;
			// Use the value and display it in the voltage field
			// with 1 decimal place accuracy.
			voltageField.setText(MyDouble.toString(userValue, 1));

			// Now calculate the percentage of logic
			// based on what voltage the user entered.
			final double logicVol = (userValue / MyDouble.parseDouble(vLogicVoltage))
			    * 100.0;

			// Display the new percentage with 1 decimal place accuracy.
			percent = MyDouble.toString(logicVol, 1);

			JLabel percentLabel =
			    initial
			        ? initialPwmPercentValueLabel
			        : holdingPercentLabel;

			percentLabel.setText(percent);

			if (initial) {
				initalPercentage = percent;
			} else {
				holdingPercentage = percent;
			}

		} else {
			// Invalid number, reset voltage to last percentage.
			voltageField.setText(getVoltageFromPercentage(percent));
		}
		// Runs on both paths, so the shadow matches the reformatted or restored text.
		storeVoltageTexts();

		// Cleared only after every field has been rewritten, so the setText calls above cannot
		// re-enter this method.
		m_inhibitGuiEvents = false;

		return result;
	}

	/** @param percentage is assumed to be valid. */
	private String getVoltageFromPercentage(String percentage) {
		// Unlike the overload above, this does not clamp: VLogic "24" with "50.0" gives 24 x 50.0
		// / 100 = "12.0".
		final double logicVol = MyDouble.parseDouble(vLogicVoltage);
		final double percent = MyDouble.parseDouble(percentage);
		return MyDouble.toString((logicVol * percent) / 100, 1);
	}

	/**
	 * If vlogic changes, so do the initial and holding voltages; the
	 * percentages are kept.
	 */
	private boolean vLogicTextField_valueChanged() {
		// Keeps the percentages and rescales both voltages; returns false only when the entry is
		// rejected.
		String userValue = vLogicTextField.getText();

		if (m_inhibitGuiEvents || userValue.equals(vLogicVoltage)) {
			return true;
		}

		m_inhibitGuiEvents = true;

		// Returns the entered text itself when it is an integer in 0..max, otherwise null after a
		// warning.
		userValue = validateInteger(userValue, 0, (int) vLogicMaxVoltage);

		if (userValue != null) {
			// vLogic voltage is an integer
			vLogicVoltage = userValue;

			// Now update the initial and holding voltages
			// based on the current PWM percentages and the new VLogic voltage.
			initVoltageTextField.setText(getVoltageFromPercentage(initalPercentage));
			// Percentages are unchanged, so going from VLogic 24 to 12 at 50.0% moves the voltage
			// from "12.0" to "6.0".
			holdingVoltageTextField.setText(getVoltageFromPercentage(holdingPercentage));
			// Refreshes the shadows so the rescaled voltages are not later taken as user edits.
			storeVoltageTexts();
			// Turns the voltage fields on or off to match the new VLogic, disabling them when it
			// is "0".
			setVoltageFieldsStatus(userValue);
		}

		// Always rewrites the field: a rejected entry is replaced by the last accepted VLogic.
		vLogicTextField.setText(vLogicVoltage);

		m_inhibitGuiEvents = false;
		// A null result means rejected, so focus-lost returns focus to this field.
		return userValue != null;
	}

	private boolean initVoltageTimeTextField_valueChanged() {
		String userValue = initVoltageTimeTextField.getText();

		// No-op when inhibited or unchanged; the Enter handler then still moves focus on.
		if (m_inhibitGuiEvents || userValue.equals(initialVoltageTime)) {
			return true;
		}

		boolean result = false;
		m_inhibitGuiEvents = true;

		// Accepts whole milliseconds from 0 to MAX_TIME_AT_INITIAL_VOLTAGE inclusive.
		userValue = validateInteger(userValue, 0, MAX_TIME_AT_INITIAL_VOLTAGE);

		if (userValue != null) {
			initialVoltageTime = userValue;
			result = true;
		}

		// Restores the last accepted time when the entry was rejected.
		initVoltageTimeTextField.setText(initialVoltageTime);

		m_inhibitGuiEvents = false;
		return result;
	}

	private boolean pwmFrequencyTextField_valueChanged() {
		String userValue = pwmFrequencyTextField.getText();

		if (m_inhibitGuiEvents || userValue.equals(pwmFrequency)) {
			return true;
		}

		boolean result = false;
		m_inhibitGuiEvents = true;

		// Same amplifier bounds that setupGui uses to replace an out-of-range stored frequency.
		userValue = validateInteger(userValue,
		    MainApplication.progMgr.ampInUse.features.getMinPWMFrequency(),
		    MainApplication.progMgr.ampInUse.features.getMaxPWMFrequency());

		if (userValue != null) {
			pwmFrequency = userValue;
			result = true;
		}

		// Puts back the last accepted frequency when the entry was rejected.
		pwmFrequencyTextField.setText(pwmFrequency);

		m_inhibitGuiEvents = false;
		return result;
	}

	/**
	 * Internal helper function to validate text field values that must be
	 * Integers.
	 *
	 * @param val the value input to check.
	 * @param min the minimum <code>int</code> value allowed to be entered
	 * @param max the maximum <code>int</code> value allowed to be entered
	 * @return the checked value, or <code>null</code> if it is invalid
	 */
	private String validateInteger(String val, int min, int max) {
		// Shows its own warning, so callers only need to handle a null result.
		String result = null;

		try {
			// Is it an Integer?
			final int userValue = Integer.parseInt(val);
			// Both bounds are inclusive: with 0..10000, both 0 and 10000 pass and 10001 is
			// rejected.
			if ((userValue < min) ||
			    (userValue > max)) {
				CmeMsgBox.displayWarningDialog(
				    "Value must be in the range: " + min + " to " + max,
				    "Invalid Data");
			} else {
				// Returns the caller's text unchanged, not a reformatted number.
				result = val;
			}
		} catch (final NumberFormatException ex) {
			CmeMsgBox.displayWarningDialog("Integer values only.", "Invalid Data");
		}

		return result;
	}

	/** Returns the voltage if it is valid or -1 if it is not. */
	private double validateVoltage(String val) {
		// -1 is the rejection marker; a parse failure leaves it in place.
		double result = -1.0;
		try {
			result = MyDouble.parseUserInputDouble(val);

			// Correct value if the result is close to 0.
			if (Math.abs(result) <= 0.000001) {
				// Snaps values within 1e-6 of zero to 0.0, so a tiny negative such as -0.0000001
				// is not rejected by the range check.
				result = 0.0;
			}

			// The upper limit is the current VLogic, so a voltage can never exceed 100% of it.
			final double maxVal = MyDouble.parseDouble(vLogicVoltage);
			if ((result < 0.0) || (result > maxVal)) {
				CmeMsgBox.displayWarningDialog(
				    String.format("Value must be from 0.0 to %s", maxVal),
				    "Invalid Data");
				// Reset to -1 after the warning so the caller treats the entry as invalid.
				result = -1.0;
			}
		} catch (final java.text.ParseException ex) {
			CmeMsgBox.displayWarningDialog("Not a valid number", "Invalid Data");
		}
		return result;
	}

	/**
	 * Word 12 is written and writeHostConfigWord called before the pin data is rebuilt and sent
	 * with sendParameter.
	 */
	private void saveSettings() {
		// Save the Brake VLogic in a different memory location.
		MainApplication.progMgr.ampInUse.localHostConfig[axisNum]
		    .setLocalValue(
		        (short) 12,
		        Short.parseShort(vLogicVoltage));

		// Called after setLocalValue, so it acts on the updated word 12.
		writeHostConfigWord();

		double val = MyDouble.parseDouble(initalPercentage);
		val /= PERCENT_CONVERSION_FACTOR;
		// Percent back to tenths: "35.5" / 0.1 comes to about 355; Math.round absorbs the
		// floating-point error of the division.
		outputPinData[1] = (short) Math.round(val);

		val = MyDouble.parseDouble(holdingPercentage);
		val /= PERCENT_CONVERSION_FACTOR;
		outputPinData[2] = (short) Math.round(val);

		// Safe to parse because the handlers only store text that passed validateInteger with a
		// range inside short.
		outputPinData[3] = Short.parseShort(initialVoltageTime);
		outputPinData[4] = Short.parseShort(pwmFrequency);

		// The whole edited array goes out as one new OutputPin under the original parameter id.
		sendParameter(outputPinParamId, new OutputPin(outputPinData));
	}

	/**
	 * This method is called from within the constructor to initialize the form.
	 * WARNING: Do NOT modify this code. The content of this method is always
	 * regenerated by the Form Editor.
	 */
	// <editor-fold defaultstate="collapsed" desc="Generated Code">////GEN-BEGIN:initComponents
	private void initComponents() {
		// Each text field gets an action listener for Enter and a focus listener for focus loss,
		// both routed to the handlers below.
		titleLabel = new JLabel();
		defaultButton = new JButton();
		cancelButton = new JButton();
		okButton = new JButton();
		percentPanel = new JPanel();
		vLogicTextField = new JTextField();
		vLogicUnitsLabel = new JLabel();
		vLogicLabel = new JLabel();
		initVoltageLabel = new JLabel();
		initVoltageTextField = new JTextField();
		initUnitsLabel = new JLabel();
		initVoltageTimeLabel = new JLabel();
		initialPwmPercentValueLabel = new JLabel();
		initialPWMPercentLabel = new JLabel();
		initVoltageTimeTextField = new JTextField();
		initTimeUnitsLabel = new JLabel();
		holdingVoltageLabel = new JLabel();
		holdingVoltageTextField = new JTextField();
		holdingUnitsLabel = new JLabel();
		holdingPercentLabel = new JLabel();
		holdingPercentUnitsLabel = new JLabel();
		pwmFrequencyLabel = new JLabel();
		pwmFrequencyTextField = new JTextField();
		pwmFrequencyUnitsLabel = new JLabel();

		// Disposed on close; windowClosing first sets discardChanges so focus lost during the
		// close does not trigger validation.
		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		addWindowListener(new java.awt.event.WindowAdapter() {

			@Override
			public void windowClosing(final java.awt.event.WindowEvent evt) {
				formWindowClosing(evt);
			}
		});

		titleLabel.setFont(new Font("Tahoma", Font.BOLD, 14));
		titleLabel.setText("Custom Brake Configuration");

		defaultButton.setText("Restore Defaults");
		// The press listener sets discardChanges before the click's action event, so a focus-lost
		// handler that runs after it skips validation.
		defaultButton.addMouseListener(new java.awt.event.MouseAdapter() {

			@Override
			public void mousePressed(final java.awt.event.MouseEvent evt) {
				defaultButtonMousePressed(evt);
			}
		});
		defaultButton.addActionListener(new java.awt.event.ActionListener() {

			@Override
			public void actionPerformed(final java.awt.event.ActionEvent evt) {
				defaultButtonActionPerformed(evt);
			}
		});

		cancelButton.setText("Cancel");
		cancelButton.addActionListener(new java.awt.event.ActionListener() {

			@Override
			public void actionPerformed(final java.awt.event.ActionEvent evt) {
				cancelButtonActionPerformed(evt);
			}
		});

		okButton.setText("OK");
		okButton.addActionListener(new java.awt.event.ActionListener() {

			@Override
			public void actionPerformed(final java.awt.event.ActionEvent evt) {
				okButtonActionPerformed(evt);
			}
		});

		vLogicTextField.setHorizontalAlignment(SwingConstants.TRAILING);
		vLogicTextField.setToolTipText("Enter the VLogic voltage for the drive.");
		vLogicTextField.addFocusListener(new java.awt.event.FocusAdapter() {

			@Override
			public void focusLost(final java.awt.event.FocusEvent evt) {
				vLogicTextFieldFocusLost(evt);
			}
		});
		vLogicTextField.addActionListener(new java.awt.event.ActionListener() {

			@Override
			public void actionPerformed(final java.awt.event.ActionEvent evt) {
				vLogicTextFieldActionPerformed(evt);
			}
		});

		vLogicUnitsLabel.setText("V");

		vLogicLabel.setText("V Logic:");

		initVoltageLabel.setText("Initial Voltage:");

		initVoltageTextField.setHorizontalAlignment(SwingConstants.TRAILING);
		initVoltageTextField.setText(" ");
		initVoltageTextField.setToolTipText("Enter the initial voltage for the Brake.");
		initVoltageTextField.addFocusListener(new java.awt.event.FocusAdapter() {

			@Override
			public void focusLost(final java.awt.event.FocusEvent evt) {
				initVoltageTextFieldFocusLost(evt);
			}
		});
		initVoltageTextField.addActionListener(new java.awt.event.ActionListener() {

			@Override
			public void actionPerformed(final java.awt.event.ActionEvent evt) {
				initVoltageTextFieldActionPerformed(evt);
			}
		});

		initUnitsLabel.setText("V");

		initVoltageTimeLabel.setText("Time at Initial Voltage:");

		// Placeholder text; setupGui replaces it before the dialog is shown.
		initialPwmPercentValueLabel.setText("00.0");

		initialPWMPercentLabel.setText("Initial% PWM");

		initVoltageTimeTextField.setHorizontalAlignment(SwingConstants.TRAILING);
		initVoltageTimeTextField.setText(" ");
		initVoltageTimeTextField.setToolTipText("Time at initial voltage.");
		initVoltageTimeTextField.addFocusListener(new java.awt.event.FocusAdapter() {

			@Override
			public void focusLost(final java.awt.event.FocusEvent evt) {
				initVoltageTimeTextFieldFocusLost(evt);
			}
		});
		initVoltageTimeTextField.addActionListener(new java.awt.event.ActionListener() {

			@Override
			public void actionPerformed(final java.awt.event.ActionEvent evt) {
				initVoltageTimeTextFieldActionPerformed(evt);
			}
		});

		initTimeUnitsLabel.setText("ms");

		holdingVoltageLabel.setText("Holding Voltage:");

		holdingVoltageTextField.setHorizontalAlignment(SwingConstants.TRAILING);
		holdingVoltageTextField.setText(" ");
		holdingVoltageTextField.setToolTipText("Enter the holding voltage.");
		holdingVoltageTextField.addFocusListener(new java.awt.event.FocusAdapter() {

			@Override
			public void focusLost(final java.awt.event.FocusEvent evt) {
				holdingVoltageTextFieldFocusLost(evt);
			}
		});
		holdingVoltageTextField.addActionListener(new java.awt.event.ActionListener() {

			@Override
			public void actionPerformed(final java.awt.event.ActionEvent evt) {
				holdingVoltageTextFieldActionPerformed(evt);
			}
		});

		holdingUnitsLabel.setText("V");

		holdingPercentLabel.setHorizontalAlignment(SwingConstants.TRAILING);
		holdingPercentLabel.setText("00.0");

		holdingPercentUnitsLabel.setText("Hold % PWM");

		pwmFrequencyLabel.setText("PWM Frequency:");

		pwmFrequencyTextField.setHorizontalAlignment(SwingConstants.TRAILING);
		pwmFrequencyTextField.setText(" ");
		pwmFrequencyTextField.setToolTipText("");
		pwmFrequencyTextField.addFocusListener(new java.awt.event.FocusAdapter() {

			@Override
			public void focusLost(final java.awt.event.FocusEvent evt) {
				pwmFrequencyTextFieldFocusLost(evt);
			}
		});
		pwmFrequencyTextField.addActionListener(new java.awt.event.ActionListener() {

			@Override
			public void actionPerformed(final java.awt.event.ActionEvent evt) {
				pwmFrequencyTextFieldActionPerformed(evt);
			}
		});

		pwmFrequencyUnitsLabel.setText("Hz");

		// Three columns: captions, the editable fields, then units with the percentage value and
		// its caption; one row per setting.
		GroupLayout percentPanelLayout = new GroupLayout(percentPanel);
		percentPanel.setLayout(percentPanelLayout);
		percentPanelLayout.setHorizontalGroup(
		    percentPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
		        .addGroup(
		            percentPanelLayout.createSequentialGroup()
		                .addContainerGap()
		                .addGroup(
		                    percentPanelLayout.createParallelGroup(
		                        GroupLayout.Alignment.LEADING)
		                        .addComponent(initVoltageTimeLabel)
		                        .addComponent(initVoltageLabel)
		                        .addComponent(holdingVoltageLabel)
		                        .addComponent(pwmFrequencyLabel)
		                        .addComponent(vLogicLabel)
		                )
		                .addPreferredGap(
		                    LayoutStyle.ComponentPlacement.UNRELATED)
		                .addGroup(
		                    percentPanelLayout.createParallelGroup(
		                        GroupLayout.Alignment.LEADING,
		                        false)
		                        .addComponent(vLogicTextField)
		                        .addComponent(initVoltageTextField,
		                            GroupLayout.DEFAULT_SIZE,
		                            50,
		                            Short.MAX_VALUE)
		                        .addComponent(holdingVoltageTextField,
		                            GroupLayout.Alignment.TRAILING)
		                        .addComponent(initVoltageTimeTextField,
		                            GroupLayout.Alignment.TRAILING)
		                        .addComponent(pwmFrequencyTextField)
		                )
		                .addPreferredGap(
		                    LayoutStyle.ComponentPlacement.UNRELATED)
		                .addGroup(
		                    percentPanelLayout.createParallelGroup(
		                        GroupLayout.Alignment.LEADING)
		                        .addGroup(
		                            percentPanelLayout.createSequentialGroup()
		                                .addComponent(holdingUnitsLabel)
		                                .addGap(18, 18, 18)
		                                .addComponent(holdingPercentLabel)
		                                .addPreferredGap(
		                                    LayoutStyle.ComponentPlacement.RELATED)
		                                .addComponent(holdingPercentUnitsLabel)
		                        )
		                        .addComponent(initTimeUnitsLabel)
		                        .addGroup(
		                            percentPanelLayout.createSequentialGroup()
		                                .addComponent(initUnitsLabel)
		                                .addGap(18, 18, 18)
		                                .addComponent(initialPwmPercentValueLabel)
		                                .addPreferredGap(
		                                    LayoutStyle.ComponentPlacement.RELATED)
		                                .addComponent(initialPWMPercentLabel)
		                        )
		                        .addComponent(pwmFrequencyUnitsLabel)
		                        .addComponent(vLogicUnitsLabel)
		                )
		                .addContainerGap(GroupLayout.DEFAULT_SIZE,
		                    Short.MAX_VALUE)
		        ));
		percentPanelLayout.setVerticalGroup(
		    percentPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
		        .addGroup(
		            percentPanelLayout.createSequentialGroup()
		                .addGroup(
		                    percentPanelLayout.createParallelGroup(
		                        GroupLayout.Alignment.BASELINE)
		                        .addComponent(vLogicTextField,
		                            GroupLayout.PREFERRED_SIZE,
		                            GroupLayout.DEFAULT_SIZE,
		                            GroupLayout.PREFERRED_SIZE)
		                        .addComponent(vLogicUnitsLabel)
		                        .addComponent(vLogicLabel)
		                )
		                .addPreferredGap(
		                    LayoutStyle.ComponentPlacement.RELATED)
		                .addGroup(
		                    percentPanelLayout.createParallelGroup(
		                        GroupLayout.Alignment.BASELINE)
		                        .addComponent(initVoltageLabel)
		                        .addComponent(initVoltageTextField,
		                            GroupLayout.PREFERRED_SIZE,
		                            GroupLayout.DEFAULT_SIZE,
		                            GroupLayout.PREFERRED_SIZE)
		                        .addComponent(initUnitsLabel)
		                        .addComponent(initialPwmPercentValueLabel)
		                        .addComponent(initialPWMPercentLabel)
		                )
		                .addPreferredGap(
		                    LayoutStyle.ComponentPlacement.UNRELATED)
		                .addGroup(
		                    percentPanelLayout.createParallelGroup(
		                        GroupLayout.Alignment.BASELINE)
		                        .addComponent(initVoltageTimeLabel)
		                        .addComponent(initVoltageTimeTextField,
		                            GroupLayout.PREFERRED_SIZE,
		                            GroupLayout.DEFAULT_SIZE,
		                            GroupLayout.PREFERRED_SIZE)
		                        .addComponent(initTimeUnitsLabel)
		                )
		                .addPreferredGap(
		                    LayoutStyle.ComponentPlacement.UNRELATED)
		                .addGroup(
		                    percentPanelLayout.createParallelGroup(
		                        GroupLayout.Alignment.BASELINE)
		                        .addComponent(holdingVoltageLabel)
		                        .addComponent(holdingVoltageTextField,
		                            GroupLayout.PREFERRED_SIZE,
		                            GroupLayout.DEFAULT_SIZE,
		                            GroupLayout.PREFERRED_SIZE)
		                        .addComponent(holdingUnitsLabel)
		                        .addComponent(holdingPercentLabel)
		                        .addComponent(holdingPercentUnitsLabel)
		                )
		                .addPreferredGap(
		                    LayoutStyle.ComponentPlacement.UNRELATED)
		                .addGroup(
		                    percentPanelLayout.createParallelGroup(
		                        GroupLayout.Alignment.BASELINE)
		                        .addComponent(pwmFrequencyLabel)
		                        .addComponent(pwmFrequencyTextField,
		                            GroupLayout.PREFERRED_SIZE,
		                            GroupLayout.DEFAULT_SIZE,
		                            GroupLayout.PREFERRED_SIZE)
		                        .addComponent(pwmFrequencyUnitsLabel)
		                )
		                .addContainerGap(GroupLayout.DEFAULT_SIZE,
		                    Short.MAX_VALUE)
		        ));

		// Stacks the title, the settings panel and the button row, with Restore Defaults on the
		// left and OK/Cancel on the right.
		GroupLayout layout = new GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		layout.setHorizontalGroup(
		    layout.createParallelGroup(GroupLayout.Alignment.LEADING)
		        .addGroup(layout.createSequentialGroup()
		            .addContainerGap()
		            .addGroup(
		                layout.createParallelGroup(
		                    GroupLayout.Alignment.LEADING)
		                    .addGroup(layout.createSequentialGroup()
		                        .addComponent(titleLabel)
		                        .addGap(0, 116, Short.MAX_VALUE))
		                    .addComponent(percentPanel,
		                        GroupLayout.DEFAULT_SIZE,
		                        GroupLayout.DEFAULT_SIZE,
		                        Short.MAX_VALUE)
		                    .addGroup(GroupLayout.Alignment.TRAILING,
		                        layout.createSequentialGroup()
		                            .addGap(46, 46, 46)
		                            .addComponent(defaultButton)
		                            .addPreferredGap(
		                                LayoutStyle.ComponentPlacement.RELATED,
		                                GroupLayout.DEFAULT_SIZE,
		                                Short.MAX_VALUE)
		                            .addComponent(okButton)
		                            .addPreferredGap(
		                                LayoutStyle.ComponentPlacement.RELATED)
		                            .addComponent(cancelButton)
		                    )
		            )
		            .addContainerGap()
		        )
		);
		layout.setVerticalGroup(
		    layout.createParallelGroup(GroupLayout.Alignment.LEADING)
		        .addGroup(GroupLayout.Alignment.TRAILING,
		            layout.createSequentialGroup()
		                .addContainerGap()
		                .addComponent(titleLabel)
		                .addPreferredGap(
		                    LayoutStyle.ComponentPlacement.RELATED)
		                .addComponent(percentPanel,
		                    GroupLayout.DEFAULT_SIZE,
		                    GroupLayout.DEFAULT_SIZE,
		                    Short.MAX_VALUE)
		                .addPreferredGap(
		                    LayoutStyle.ComponentPlacement.RELATED)
		                .addGroup(
		                    layout.createParallelGroup(
		                        GroupLayout.Alignment.BASELINE)
		                        .addComponent(cancelButton)
		                        .addComponent(okButton)
		                        .addComponent(defaultButton)
		                )
		                .addContainerGap()
		        )
		);

		// Sizes the dialog to the layout's preferred sizes.
		pack();
	}
	// </editor-fold>////GEN-END:initComponents

	private void cancelButtonActionPerformed(
	    final java.awt.event.ActionEvent evt
	) {//GEN-FIRST:event_cancelButtonActionPerformed
		// Closes without calling saveSettings, so nothing from the edited fields is saved.
		this.dispose();
	}//GEN-LAST:event_cancelButtonActionPerformed

	private void okButtonActionPerformed(final java.awt.event.ActionEvent evt) {//GEN-FIRST:event_okButtonActionPerformed
		// Does nothing while a field handler holds m_inhibitGuiEvents set, which spans its
		// validation and any warning it shows.
		if (m_inhibitGuiEvents) {
			return;
		}

		// saveSettings reads only the shadow strings, which hold the last accepted values, not the
		// raw field text.
		saveSettings();
		this.dispose();
	}//GEN-LAST:event_okButtonActionPerformed

	private void initVoltageTextFieldFocusLost(
	    final java.awt.event.FocusEvent evt
	) {//GEN-FIRST:event_initVoltageTextFieldFocusLost
		// Skipped during Restore Defaults or close; otherwise a rejected voltage pulls focus back
		// so the user must fix it.
		if (!discardChanges) {
			if (!voltageTextFieldValueChanged(true)) {
				initVoltageTextField.requestFocus();
			}
		}
	}//GEN-LAST:event_initVoltageTextFieldFocusLost

	private void initVoltageTextFieldActionPerformed(
	    final java.awt.event.ActionEvent evt
	) {//GEN-FIRST:event_initVoltageTextFieldActionPerformed
		// Enter moves focus on only if the value was accepted; the focus loss this causes is then
		// a no-op because the shadow already matches.
		if (voltageTextFieldValueChanged(true)) {
			initVoltageTextField.transferFocus();
		}
	}//GEN-LAST:event_initVoltageTextFieldActionPerformed

	private void initVoltageTimeTextFieldFocusLost(
	    final java.awt.event.FocusEvent evt
	) {//GEN-FIRST:event_initVoltageTimeTextFieldFocusLost
		// Same pattern as the voltage field: a rejected time keeps focus here unless changes are
		// being discarded.
		if (!discardChanges) {
			if (!initVoltageTimeTextField_valueChanged()) {
				initVoltageTimeTextField.requestFocus();
			}
		}
	}//GEN-LAST:event_initVoltageTimeTextFieldFocusLost

	private void initVoltageTimeTextFieldActionPerformed(
	    final java.awt.event.ActionEvent evt
	) {//GEN-FIRST:event_initVoltageTimeTextFieldActionPerformed
		// On success moves focus to the next component; on rejection focus stays in the field.
		if (initVoltageTimeTextField_valueChanged()) {
			initVoltageTimeTextField.transferFocus();
		}
	}//GEN-LAST:event_initVoltageTimeTextFieldActionPerformed

	private void holdingVoltageTextFieldFocusLost(
	    final java.awt.event.FocusEvent evt
	) {//GEN-FIRST:event_holdingVoltageTextFieldFocusLost
		if (!discardChanges) {
			if (!voltageTextFieldValueChanged(false)) {
				holdingVoltageTextField.requestFocus();
			}
		}
	}//GEN-LAST:event_holdingVoltageTextFieldFocusLost

	private void holdingVoltageTextFieldActionPerformed(
	    final java.awt.event.ActionEvent evt
	) {//GEN-FIRST:event_holdingVoltageTextFieldActionPerformed
		if (voltageTextFieldValueChanged(false)) {
			holdingVoltageTextField.transferFocus();
		}
	}//GEN-LAST:event_holdingVoltageTextFieldActionPerformed

	private void pwmFrequencyTextFieldFocusLost(
	    final java.awt.event.FocusEvent evt
	) {//GEN-FIRST:event_pwmFrequencyTextFieldFocusLost
		// Keeps focus on the frequency field after a rejected entry unless changes are being
		// discarded.
		if (!discardChanges) {
			if (!pwmFrequencyTextField_valueChanged()) {
				pwmFrequencyTextField.requestFocus();
			}
		}
	}//GEN-LAST:event_pwmFrequencyTextFieldFocusLost

	private void pwmFrequencyTextFieldActionPerformed(
	    final java.awt.event.ActionEvent evt
	) {//GEN-FIRST:event_pwmFrequencyTextFieldActionPerformed
		// Enter advances focus only when the frequency was accepted.
		if (pwmFrequencyTextField_valueChanged()) {
			pwmFrequencyTextField.transferFocus();
		}
	}//GEN-LAST:event_pwmFrequencyTextFieldActionPerformed

	private void vLogicTextFieldActionPerformed(
	    final java.awt.event.ActionEvent evt
	) {//GEN-FIRST:event_vLogicTextFieldActionPerformed
		// Enter advances focus only when the VLogic value was accepted.
		if (vLogicTextField_valueChanged()) {
			vLogicTextField.transferFocus();
		}
	}//GEN-LAST:event_vLogicTextFieldActionPerformed

	private void vLogicTextFieldFocusLost(
	    final java.awt.event.FocusEvent evt
	) {//GEN-FIRST:event_vLogicTextFieldFocusLost
		// A rejected VLogic keeps focus here unless changes are being discarded.
		if (!discardChanges) {
			if (!vLogicTextField_valueChanged()) {
				vLogicTextField.requestFocus();
			}
		}
	}//GEN-LAST:event_vLogicTextFieldFocusLost

	private void defaultButtonActionPerformed(
	    final java.awt.event.ActionEvent evt
	) {//GEN-FIRST:event_defaultButtonActionPerformed
		final Amplifier amp = MainApplication.progMgr.ampInUse;

		// Writes the default straight into the local host config word, before and whether or not
		// OK is pressed; setupGui then reads it back from there.
		amp.localHostConfig[axisNum]
		    .setLocalValue(
		        (short) 12,
		        (short) Math.round(amp.features
		            .getPwmBrakeVLogicDefaultVoltage()));

		// Replaces the loaded array with the amplifier's default pin data, so OK sends the
		// defaults.
		outputPinData = amp.features.getDefaultCustomBrakeOutputPin().getData();
		// Refills every field and shadow from the defaults, with events inhibited.
		setupGui();

		// Cleared after the reload so later focus losses validate again.
		discardChanges = false;
	}//GEN-LAST:event_defaultButtonActionPerformed

	/**
	 * Runs on the press, before the button's action listener.
	 */
	private void defaultButtonMousePressed(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_defaultButtonMousePressed
		// Discard on restore defaults.
		discardChanges = true;
	}//GEN-LAST:event_defaultButtonMousePressed

	/**
	 * Only sets the flag; show() clears it again the next time the dialog opens.
	 */
	private void formWindowClosing(java.awt.event.WindowEvent evt) {//GEN-FIRST:event_formWindowClosing
		// Discard when closed via the window's close button
		// which triggers this event.
		discardChanges = true;
	}//GEN-LAST:event_formWindowClosing

	// Variables declaration - do not modify//GEN-BEGIN:variables
	private JButton cancelButton;
	private JButton defaultButton;
	/**
	 * Shows the holding percentage value; holdingPercentUnitsLabel is its caption.
	 */
	private JLabel holdingPercentLabel;
	private JLabel holdingPercentUnitsLabel;
	private JLabel holdingUnitsLabel;
	private JLabel holdingVoltageLabel;
	private JTextField holdingVoltageTextField;
	private JLabel initTimeUnitsLabel;
	private JLabel initUnitsLabel;
	private JLabel initVoltageLabel;
	private JTextField initVoltageTextField;
	private JLabel initVoltageTimeLabel;
	private JTextField initVoltageTimeTextField;
	private JLabel initialPWMPercentLabel;
	/**
	 * Shows the initial percentage value; initialPWMPercentLabel is its caption.
	 */
	private JLabel initialPwmPercentValueLabel;
	private JButton okButton;
	private JPanel percentPanel;
	private JLabel pwmFrequencyLabel;
	private JTextField pwmFrequencyTextField;
	private JLabel pwmFrequencyUnitsLabel;
	private JLabel titleLabel;
	private JLabel vLogicLabel;
	private JTextField vLogicTextField;
	private JLabel vLogicUnitsLabel;
	// End of variables declaration//GEN-END:variables

}
