/*
 * Shows and edits the analog-output settings of two banks: a fault-enable mode plus integer fault
 * value, offset, scale factor and scaled value, each identified on the amplifier by a numeric
 * parameter ID. init() reads every parameter of the amplifier in use into the int caches and text
 * fields, then derives a display voltage per bank. Text edits reach handleParameterChange through
 * Enter or focus-loss handlers, which find the field, cache, minimum and ID through a
 * ParameterInfo row selected by a PARAM_* index. Accepted values are written locally for a virtual
 * amplifier or sent to the device otherwise. init() must run before any handler, because only
 * init() sets ampInUse.
 */
package com.peltetro.canio;

import com.peltetro.cme2.Amplifier;
import com.peltetro.cme2.CME2Panel;
import com.peltetro.cme2.CmeMsgBox;
import com.peltetro.cme2.MainApplication;
import com.peltetro.util.IoModuleConstants;
import com.peltetro.util.MyDouble;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

/**
 * Panel for setting configuration of two analog-output banks.
 */
public class AnalogOutPanel extends CME2Panel
{
	/**
	 * Row indexes into paramInfo; each must match the position of its entry in the array built in
	 * the constructor, or edits would be checked and sent under the wrong parameter ID.
	 */
	private static final int PARAM_FAULT_VALUE = 0;
	private static final int PARAM_OFFSET_VALUE = 1;
	private static final int PARAM_SCALE_FACTOR = 2;
	private static final int PARAM_SCALED_VALUE = 3;

	/** Output voltage factor. */
	private static final double VOLTAGE_FACTOR = 9.155552842799158e-05;

	/** Output voltage precision. */
	private static final int VOLTAGE_PRECISION = 5;

	/** Output voltage display fields. */
	private final JLabel[] outputVoltage;

	/** Fault mode checkboxes. */
	private final JCheckBox[] faultCheckBox;

	/** Fault value fields. */
	private final JTextField[] faultValueField;

	/** Offset value fields. */
	private final JTextField[] offsetValueField;

	/** Scale factor fields. */
	private final JTextField[] scaleFactorField;

	/** Scaled value fields. */
	private final JTextField[] scaledValueField;

	/** Fault state values in integer format. */
	private final int[] faultValue;

	/** Offset state values in integer format. */
	private final int[] offsetValue;

	/** Scale factor values in integer format. */
	private final int[] scaleFactor;

	/** Scaled values in integer format. */
	private final int[] scaledValue;

	/**
	 * Null until init() copies it from the program manager; calculateOutputVoltage and every edit
	 * handler dereference it.
	 */
	private Amplifier ampInUse;

	/** Parameter information. */
	private final ParameterInfo[] paramInfo;

	/**
	 * Generated component fields; the constructor groups them into two-element arrays where index
	 * 0 is bank A and index 1 is bank B.
	 */
	private JPanel bankAPanel;
	private JPanel bankBPanel;
	private JCheckBox faultACheckBox;
	private JCheckBox faultBCheckBox;
	private JLabel faultValueALabel;
	private JTextField faultValueATextField;
	private JLabel faultValueBLabel;
	private JTextField faultValueBTextField;
	private JLabel offsetALabel;
	private JTextField offsetATextField;
	private JLabel offsetBLabel;
	private JTextField offsetBTextField;
	private JLabel outputValueALabel;
	private JLabel outputValueBLabel;
	private JLabel outputVoltageALabel;
	private JLabel outputVoltageBLabel;
	private JLabel scaleALabel;
	private JTextField scaleATextField;
	private JLabel scaleBLabel;
	private JTextField scaleBTextField;
	private JLabel scaleValueALabel;
	private JTextField scaleValueATextField;
	private JLabel scaleValueBLabel;
	private JTextField scaleValueBTextField;
	private JLabel voltageALabel;
	private JLabel voltageBLabel;

	/**
	 * Parameter information.
	 */
	private class ParameterInfo
	{
		/** Text field array. */
		protected JTextField[] textFields;

		/** Value array. */
		protected int[] values;

		/** Parameter minimum value. */
		protected int minValue;

		/** Parameter ID. */
		protected short paramId;

		/**
		 * Constructs a parameter info instance.
		 *
		 * @param textFields text field array
		 * @param values value array
		 * @param minValue parameter minimum value
		 * @param paramId parameter ID
		 */
		ParameterInfo(JTextField[] textFields, int[] values, int minValue,
				short paramId)
		{
			// Stores the array references themselves, so writing values[bank] here updates the
			// panel's own cache arrays, such as faultValue, and textFields[bank] is the live
			// field.
			this.textFields = textFields;
			this.values = values;
			this.minValue = minValue;
			this.paramId = paramId;
		}
	}

	/**
	 * Constructs the AnalogOutPanel.
	 */
	public AnalogOutPanel()
	{
		// Must come first, because the arrays below take references to components that stay null
		// until initComponents creates them.
		initComponents();

		outputVoltage = new JLabel[] { outputVoltageALabel, outputVoltageBLabel };
		faultCheckBox = new JCheckBox[] { faultACheckBox, faultBCheckBox };
		faultValueField = new JTextField[] { faultValueATextField, faultValueBTextField };
		offsetValueField = new JTextField[] { offsetATextField, offsetBTextField };
		scaleFactorField = new JTextField[] { scaleATextField, scaleBTextField };
		scaledValueField = new JTextField[] { scaleValueATextField, scaleValueBTextField };
		// Caches of the last accepted value per bank; handleParameterChange compares a field's
		// text against these to skip unchanged input and to restore the field after a rejected
		// entry.
		faultValue = new int[] { 0, 0 };
		offsetValue = new int[] { 0, 0 };
		scaleFactor = new int[] { 0, 0 };
		scaledValue = new int[] { 0, 0 };

		// Entry order must follow the PARAM_* constants. The first three rows accept only values
		// from 0 upward; the scaled value row uses Integer.MIN_VALUE so negatives are allowed.
		// Parameter 92, the fault mode, has no row here because the checkboxes handle it.
		paramInfo = new ParameterInfo[] {
			new ParameterInfo(faultValueField, faultValue, 0,
					(short) 93),
			new ParameterInfo(offsetValueField, offsetValue, 0,
					(short) 91),
			new ParameterInfo(scaleFactorField, scaleFactor, 0,
					(short) 90),
			new ParameterInfo(scaledValueField, scaledValue, Integer.MIN_VALUE,
					(short) 89)
		};
	}

	/**
	 * Reads the output values of the amplifier in use; called by CanIoScreen when it is shown.
	 */
	protected void init()
	{
		// Re-read on every init(), so the panel follows whichever amplifier the program manager
		// holds when the screen is shown.
		ampInUse = MainApplication.progMgr.ampInUse;

		// The per-bank arrays have exactly two entries, so this count must not exceed two.
		for (int bank = 0; bank < IoModuleConstants.dacIoBankCount; bank++) {
			String value = ampInUse.getParameterLocalValue(
					(short) 92, bank, (short) 0);
			// The local value must be a numeric string, since parseShort throws otherwise and
			// nothing here catches it. Any value above zero counts as enabled; zero or a negative
			// value clears the box and disables the fault value field.
			short faultMode  = Short.parseShort(value);
			faultCheckBox[bank].setSelected(faultMode > 0);
			faultValueField[bank].setEnabled(faultMode > 0);

			value = ampInUse.getParameterLocalValue(
					(short) 93, bank, (short) 0);
			// The cache is filled together with the field text, so a later focus loss on an
			// untouched field matches the cache and is ignored.
			faultValue[bank] = Integer.parseInt(value);
			faultValueField[bank].setText(value);

			value = ampInUse.getParameterLocalValue(
					(short) 91, bank, (short) 0);
			offsetValue[bank] = Integer.parseInt(value);
			offsetValueField[bank].setText(value);

			value = ampInUse.getParameterLocalValue(
					(short) 90, bank, (short) 0);
			scaleFactor[bank] = Integer.parseInt(value);
			scaleFactorField[bank].setText(value);

			value = ampInUse.getParameterLocalValue(
					(short) 89, bank, (short) 0);
			scaledValue[bank] = Integer.parseInt(value);
			scaledValueField[bank].setText(value);

			// Runs only after all four values of this bank are cached, since the voltage formula
			// reads the scale factor, offset and scaled value.
			calculateOutputVoltage(bank);
		}
	}

	/**
	 * Calculates and updates displayed output voltage.
	 *
	 * @param bank bank number
	 */
	private void calculateOutputVoltage(int bank)
	{
		// only for virtual amps!
		if (!ampInUse.isAmpVirtual()) {
			// For a real amplifier the label keeps whatever text it already has.
			return;
		}

		double voltage;
		// A scale factor of zero acts as a factor of one instead of zeroing the output. For
		// example, scaled 100 and offset 20 give 120.
		if (scaleFactor[bank] == 0) {
			voltage = scaledValue[bank] + offsetValue[bank];
		}
		else {
			// Math.pow returns a double, so the scale factor divides in floating point with no
			// integer truncation. Example: scaled 100, scale 98304, offset 20 gives 100 *
			// 1.5 + 20 = 170 before clamping.
			voltage = scaledValue[bank]
				* (scaleFactor[bank] / Math.pow(2.0, 16))
				+ offsetValue[bank];
		}

		// Clamps the raw result to 0..32767 before conversion. For example, -5 becomes 0 and 40000
		// becomes 32767.
		if (voltage < 0) {
			voltage = 0;
		}
		else if (voltage > Short.MAX_VALUE) {
			voltage = Short.MAX_VALUE;
		}
		// Converts the clamped count to the displayed value, which is formatted with
		// VOLTAGE_PRECISION digits.
		voltage *= VOLTAGE_FACTOR;

		setOutputVoltage(bank, MyDouble.toString(voltage, VOLTAGE_PRECISION));
	}

	/**
	 * Sets output voltage for specified bank.
	 *
	 * @param bank bank number
	 * @param value output voltage value string
	 */
	protected void setOutputVoltage(int bank, String value)
	{
		// The bank must be 0 or 1, because it indexes the two-element label array.
		outputVoltage[bank].setText(value);
	}

	/**
	 * Fault mode checkbox action.
	 *
	 * @param bank bank number
	 */
	private void handleFaultModeChanged(short bank)
	{
		// The box state is written as "1" or "0", which init() reads back as enabled when the
		// value is above zero.
		boolean checked = faultCheckBox[bank].isSelected();
		String mode = (checked) ? "1" : "0";

		// The local setter takes value, bank, 0, while sendParameter takes value, 0, bank. The
		// argument order differs between the two calls, so keep it when editing either one.
		if (ampInUse.isAmpVirtual()) {
			ampInUse.setParameterLocalValue((short) 92,
					mode, bank, (short) 0);
		}
		else {
			sendParameter((short) 92,
					mode, (short) 0, bank);
		}

		// The fault value field follows the box state whether or not the write above took effect.
		faultValueField[bank].setEnabled(checked);
	}

	/**
	 * Handles integer-valued parameter maintenance.
	 *
	 * @param bank bank number
	 * @param param parameter index
	 * @return true if parameter is updated, false if bad value entered
	 */
	private boolean handleParameterChange(short bank, int param)
	{
		// The tf and values[bank] pair comes from the ParameterInfo row, so one method serves all
		// four integer parameters of both banks.
		JTextField tf = paramInfo[param].textFields[bank];
		String userValue = tf.getText();
		// Returns true without doing anything while another change is being handled, or when the
		// text is the plain form of the cached value. For example, cached 5 with text "5" is
		// skipped, but text "05" is parsed and written.
		if (m_inhibitGuiEvents
				|| userValue.equals(Integer.toString(paramInfo[param].values[bank])))
		{
			return true;
		}

		// Raised so that events fired during this method, such as focus loss when the warning
		// dialog opens or the text reset below, return at once instead of re-entering. It is
		// lowered again at the end.
		m_inhibitGuiEvents = true;
		boolean result = false;
		int value = 0;

		final int minVal = paramInfo[param].minValue;
		// Text above this limit never reaches the comparison, because parseInt throws for it. For
		// example, "2147483648" fails parsing and is rejected.
		final int maxVal = Integer.MAX_VALUE;
		try {
			// Empty or non-numeric text throws here, leaving result false so the rejection branch
			// runs.
			value = Integer.parseInt(userValue);
			if (minVal <= value && value <= maxVal) {
				result = true;
			}
		}
		catch (NumberFormatException nfx) {
			// do nothing, just flag parsing failure
		}

		// The cache is updated before writing, so the next unchanged focus loss is skipped. The
		// raw user text, not the parsed number, is what gets written: "+7" is stored and sent as
		// "+7" while the cache holds 7.
		if (result) {
			// set validated value and send to device
			paramInfo[param].values[bank] = value;
			if (ampInUse.isAmpVirtual()) {
				ampInUse.setParameterLocalValue(paramInfo[param].paramId,
						userValue, bank, (short) 0);
			}
			else {
				sendParameter(paramInfo[param].paramId,
						userValue, (short) 0, bank);
			}
		}
		else {
			// restore current value to field
			tf.setText(Integer.toString(paramInfo[param].values[bank]));
			// The message reflects the row's minimum. For example, the offset row gives "Integer
			// values in range 0...2147483647 only.", and the scaled value row starts at
			// -2147483648.
			CmeMsgBox.displayWarningDialog(
					String.format("Integer values in range %s...%s only.", minVal, maxVal),
					"Parameter Error");
		}

		// The fault value does not enter the voltage formula, so only the other three rows refresh
		// the display. The refresh also runs after a rejection, when the cache is unchanged.
		if (param != PARAM_FAULT_VALUE) {
			calculateOutputVoltage(bank);
		}
		m_inhibitGuiEvents = false;

		// False tells textFieldFocusLost to return focus to the field, which now shows the
		// restored cached value.
		return result;
	}

	/**
	 * Text field invoked event handler.
	 *
	 * @param bank bank number
	 * @param param parameter index
	 */
	private void textFieldActionPerformed(short bank, int param)
	{
		// Focus moves on only after an accepted value. The focus loss that follows calls
		// handleParameterChange again, which returns at once when the text is in plain form, such
		// as "7", because it now matches the cache.
		if (handleParameterChange(bank, param)) {
			paramInfo[param].textFields[bank].transferFocus();
		}
	}

	/**
	 * Text field lost focus event handler.
	 *
	 * @param bank bank number
	 * @param param parameter index
	 */
	private void textFieldFocusLost(short bank, int param)
	{
		// A rejected entry has already had its text restored and a warning shown; requesting focus
		// keeps the user on the same field.
		if (!handleParameterChange(bank, param)) {
			// focus back on this field if bad data was found
			paramInfo[param].textFields[bank].requestFocus();
		}
	}

	// <editor-fold defaultstate="collapsed" desc="Generated Code">
	private void initComponents()
	{
		// Each text field gets both an Enter (action) listener and a focus-loss listener, and each
		// checkbox gets an action listener. All of them forward to the per-field handlers at the
		// end of the class.
		bankAPanel = new JPanel();
		outputValueALabel = new JLabel();
		outputVoltageALabel = new JLabel();
		voltageALabel = new JLabel();
		scaleALabel = new JLabel();
		scaleATextField = new JTextField();
		offsetALabel = new JLabel();
		offsetATextField = new JTextField();
		scaleValueALabel = new JLabel();
		scaleValueATextField = new JTextField();
		faultACheckBox = new JCheckBox();
		faultValueALabel = new JLabel();
		faultValueATextField = new JTextField();
		bankBPanel = new JPanel();
		outputValueBLabel = new JLabel();
		outputVoltageBLabel = new JLabel();
		voltageBLabel = new JLabel();
		scaleBTextField = new JTextField();
		scaleBLabel = new JLabel();
		offsetBLabel = new JLabel();
		offsetBTextField = new JTextField();
		scaleValueBTextField = new JTextField();
		scaleValueBLabel = new JLabel();
		faultBCheckBox = new JCheckBox();
		faultValueBLabel = new JLabel();
		faultValueBTextField = new JTextField();

		setPreferredSize(new Dimension(450, 287));

		bankAPanel.setBorder(BorderFactory.createTitledBorder("Analog Output Bank A"));
		bankAPanel.setRequestFocusEnabled(false);

		outputValueALabel.setText("OutputValue:");

		// The output label is opaque, so its black background is painted behind green
		// right-aligned text, and it starts at "0" until init() runs.
		outputVoltageALabel.setBackground(new Color(0, 0, 0));
		outputVoltageALabel.setForeground(new Color(0, 204, 0));
		outputVoltageALabel.setHorizontalAlignment(SwingConstants.RIGHT);
		outputVoltageALabel.setText("0");
		outputVoltageALabel.setOpaque(true);

		voltageALabel.setText("V");

		scaleALabel.setText("Scale Factor");

		scaleATextField.setHorizontalAlignment(SwingConstants.RIGHT);
		scaleATextField.setText("0");
		scaleATextField.addFocusListener(new FocusAdapter()
		{
			public void focusLost(FocusEvent evt)
			{
				scaleATextFieldFocusLost(evt);
			}
		});
		scaleATextField.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				scaleATextFieldActionPerformed(evt);
			}
		});

		offsetALabel.setText("Offset");

		offsetATextField.setHorizontalAlignment(SwingConstants.RIGHT);
		offsetATextField.setText("0");
		offsetATextField.addFocusListener(new FocusAdapter()
		{
			public void focusLost(FocusEvent evt)
			{
				offsetATextFieldFocusLost(evt);
			}
		});
		offsetATextField.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				offsetATextFieldActionPerformed(evt);
			}
		});

		scaleValueALabel.setText("Scale Value");

		scaleValueATextField.setHorizontalAlignment(SwingConstants.RIGHT);
		scaleValueATextField.setText("0");
		scaleValueATextField.addFocusListener(new FocusAdapter()
		{
			public void focusLost(FocusEvent evt)
			{
				scaleValueATextFieldFocusLost(evt);
			}
		});
		scaleValueATextField.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				scaleValueATextFieldActionPerformed(evt);
			}
		});

		faultACheckBox.setText("Enable Fault");
		faultACheckBox.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				faultACheckBoxActionPerformed(evt);
			}
		});

		faultValueALabel.setText("Fault Value");

		faultValueATextField.setHorizontalAlignment(SwingConstants.RIGHT);
		faultValueATextField.setText("0");
		faultValueATextField.addFocusListener(new FocusAdapter()
		{
			public void focusLost(FocusEvent evt)
			{
				faultValueATextFieldFocusLost(evt);
			}
		});
		faultValueATextField.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				faultValueATextFieldActionPerformed(evt);
			}
		});

		// Bank A stacks the output row, three parameter rows and the fault group vertically.
		// Labels form one column and 84-pixel fields a second column, 18 pixels to the right.
		GroupLayout bankAPanelLayout = new GroupLayout(bankAPanel);
		bankAPanel.setLayout(bankAPanelLayout);
		bankAPanelLayout.setHorizontalGroup(
			bankAPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(bankAPanelLayout.createSequentialGroup()
				.addContainerGap()
				.addGroup(bankAPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
					.addComponent(faultACheckBox)
					.addGroup(bankAPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
						.addGroup(bankAPanelLayout.createSequentialGroup()
							.addComponent(faultValueALabel)
							.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
							.addComponent(faultValueATextField, GroupLayout.PREFERRED_SIZE, 84, GroupLayout.PREFERRED_SIZE))
						.addGroup(bankAPanelLayout.createSequentialGroup()
							.addGroup(bankAPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
								.addComponent(outputValueALabel)
								.addComponent(scaleALabel)
								.addComponent(offsetALabel)
								.addComponent(scaleValueALabel))
							.addGap(18, 18, 18)
							.addGroup(bankAPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
								.addComponent(scaleValueATextField, GroupLayout.PREFERRED_SIZE, 84, GroupLayout.PREFERRED_SIZE)
								.addComponent(offsetATextField, GroupLayout.PREFERRED_SIZE, 84, GroupLayout.PREFERRED_SIZE)
								.addGroup(bankAPanelLayout.createSequentialGroup()
									.addComponent(outputVoltageALabel, GroupLayout.PREFERRED_SIZE, 59, GroupLayout.PREFERRED_SIZE)
									.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
									.addComponent(voltageALabel))
								.addComponent(scaleATextField, GroupLayout.PREFERRED_SIZE, 84, GroupLayout.PREFERRED_SIZE)))))
				.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
		);
		bankAPanelLayout.setVerticalGroup(
			bankAPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(bankAPanelLayout.createSequentialGroup()
				.addContainerGap()
				.addGroup(bankAPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
					.addComponent(outputValueALabel)
					.addComponent(outputVoltageALabel)
					.addComponent(voltageALabel))
				.addGap(18, 18, 18)
				.addGroup(bankAPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
					.addComponent(scaleALabel)
					.addComponent(scaleATextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addGroup(bankAPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
					.addComponent(offsetALabel)
					.addComponent(offsetATextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
				.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
				.addGroup(bankAPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
					.addComponent(scaleValueALabel)
					.addComponent(scaleValueATextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
				.addGap(18, 18, 18)
				.addComponent(faultACheckBox)
				.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
				.addGroup(bankAPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
					.addComponent(faultValueALabel)
					.addComponent(faultValueATextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
				.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
		);

		// Bank B is built field for field like bank A, so any change to one bank's components or
		// listeners needs the same change in the other.
		bankBPanel.setBorder(BorderFactory.createTitledBorder("Analog Output Bank B"));
		bankBPanel.setPreferredSize(new Dimension(218, 267));

		outputValueBLabel.setText("OutputValue:");

		outputVoltageBLabel.setBackground(new Color(0, 0, 0));
		outputVoltageBLabel.setForeground(new Color(0, 204, 0));
		outputVoltageBLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		outputVoltageBLabel.setText("0");
		outputVoltageBLabel.setOpaque(true);

		voltageBLabel.setText("V");

		scaleBTextField.setHorizontalAlignment(SwingConstants.RIGHT);
		scaleBTextField.setText("0");
		scaleBTextField.addFocusListener(new FocusAdapter()
		{
			public void focusLost(FocusEvent evt)
			{
				scaleBTextFieldFocusLost(evt);
			}
		});
		scaleBTextField.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				scaleBTextFieldActionPerformed(evt);
			}
		});

		scaleBLabel.setText("Scale Factor");

		offsetBLabel.setText("Offset");

		offsetBTextField.setHorizontalAlignment(SwingConstants.RIGHT);
		offsetBTextField.setText("0");
		offsetBTextField.addFocusListener(new FocusAdapter()
		{
			public void focusLost(FocusEvent evt)
			{
				offsetBTextFieldFocusLost(evt);
			}
		});
		offsetBTextField.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				offsetBTextFieldActionPerformed(evt);
			}
		});

		scaleValueBTextField.setHorizontalAlignment(SwingConstants.RIGHT);
		scaleValueBTextField.setText("0");
		scaleValueBTextField.addFocusListener(new FocusAdapter()
		{
			public void focusLost(FocusEvent evt)
			{
				scaleValueBTextFieldFocusLost(evt);
			}
		});
		scaleValueBTextField.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				scaleValueBTextFieldActionPerformed(evt);
			}
		});

		scaleValueBLabel.setText("Scale Value");

		faultBCheckBox.setText("Enable Fault");
		faultBCheckBox.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				faultBCheckBoxActionPerformed(evt);
			}
		});

		faultValueBLabel.setText("Fault Value");

		faultValueBTextField.setHorizontalAlignment(SwingConstants.RIGHT);
		faultValueBTextField.setText("0");
		faultValueBTextField.addFocusListener(new FocusAdapter()
		{
			public void focusLost(FocusEvent evt)
			{
				faultValueBTextFieldFocusLost(evt);
			}
		});
		faultValueBTextField.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				faultValueBTextFieldActionPerformed(evt);
			}
		});

		GroupLayout bankBPanelLayout = new GroupLayout(bankBPanel);
		bankBPanel.setLayout(bankBPanelLayout);
		bankBPanelLayout.setHorizontalGroup(
			bankBPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(bankBPanelLayout.createSequentialGroup()
				.addContainerGap()
				.addGroup(bankBPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
					.addComponent(faultBCheckBox)
					.addGroup(bankBPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
						.addGroup(bankBPanelLayout.createSequentialGroup()
							.addComponent(faultValueBLabel)
							.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
							.addComponent(faultValueBTextField, GroupLayout.PREFERRED_SIZE, 84, GroupLayout.PREFERRED_SIZE))
						.addGroup(bankBPanelLayout.createSequentialGroup()
							.addGroup(bankBPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
								.addComponent(outputValueBLabel)
								.addComponent(scaleBLabel)
								.addComponent(offsetBLabel)
								.addComponent(scaleValueBLabel))
							.addGap(18, 18, 18)
							.addGroup(bankBPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
								.addComponent(scaleValueBTextField, GroupLayout.PREFERRED_SIZE, 84, GroupLayout.PREFERRED_SIZE)
								.addComponent(offsetBTextField, GroupLayout.PREFERRED_SIZE, 84, GroupLayout.PREFERRED_SIZE)
								.addGroup(bankBPanelLayout.createSequentialGroup()
									.addComponent(outputVoltageBLabel, GroupLayout.PREFERRED_SIZE, 59, GroupLayout.PREFERRED_SIZE)
									.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
									.addComponent(voltageBLabel))
								.addComponent(scaleBTextField, GroupLayout.PREFERRED_SIZE, 84, GroupLayout.PREFERRED_SIZE)))))
				.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
		);
		bankBPanelLayout.setVerticalGroup(
			bankBPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(bankBPanelLayout.createSequentialGroup()
				.addContainerGap()
				.addGroup(bankBPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
					.addComponent(outputValueBLabel)
					.addComponent(outputVoltageBLabel)
					.addComponent(voltageBLabel))
				.addGap(18, 18, 18)
				.addGroup(bankBPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
					.addComponent(scaleBLabel)
					.addComponent(scaleBTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addGroup(bankBPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
					.addComponent(offsetBLabel)
					.addComponent(offsetBTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
				.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
				.addGroup(bankBPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
					.addComponent(scaleValueBLabel)
					.addComponent(scaleValueBTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
				.addGap(18, 18, 18)
				.addComponent(faultBCheckBox)
				.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
				.addGroup(bankBPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
					.addComponent(faultValueBLabel)
					.addComponent(faultValueBTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
				.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
		);

		// Places bank A at its preferred width and bank B at 198 pixels side by side, 31 pixels
		// apart; both share a height that grows with the panel.
		GroupLayout layout = new GroupLayout(this);
		setLayout(layout);
		layout.setHorizontalGroup(
			layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
				.addContainerGap()
				.addComponent(bankAPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				.addGap(31, 31, 31)
				.addComponent(bankBPanel, GroupLayout.PREFERRED_SIZE, 198, GroupLayout.PREFERRED_SIZE)
				.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
		);
		layout.setVerticalGroup(
			layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(layout.createSequentialGroup()
				.addContainerGap()
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
					.addComponent(bankBPanel, GroupLayout.DEFAULT_SIZE, 221, Short.MAX_VALUE)
					.addComponent(bankAPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
				.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
		);
	}// </editor-fold>

	/**
	 * Each generated handler fixes a bank (0 for A, 1 for B) and a PARAM_* row, then delegates to
	 * the shared Enter, focus-loss or checkbox logic. The events themselves are not used.
	 */
	private void scaleATextFieldActionPerformed(ActionEvent evt)
	{
        textFieldActionPerformed((short) 0, PARAM_SCALE_FACTOR);
	}

	private void scaleATextFieldFocusLost(FocusEvent evt)
	{
        textFieldFocusLost((short) 0, PARAM_SCALE_FACTOR);
	}

	private void offsetATextFieldActionPerformed(ActionEvent evt)
	{
        textFieldActionPerformed((short) 0, PARAM_OFFSET_VALUE);
	}

	private void offsetATextFieldFocusLost(FocusEvent evt)
	{
        textFieldFocusLost((short) 0, PARAM_OFFSET_VALUE);
	}

	private void scaleValueATextFieldActionPerformed(ActionEvent evt)
	{
        textFieldActionPerformed((short) 0, PARAM_SCALED_VALUE);
	}

	private void scaleValueATextFieldFocusLost(FocusEvent evt)
	{
        textFieldFocusLost((short) 0, PARAM_SCALED_VALUE);
	}

	/**
	 * Only the checkbox handlers bypass handleParameterChange; they write the fault mode parameter
	 * directly with no validation or inhibit check.
	 */
	private void faultACheckBoxActionPerformed(ActionEvent evt)
	{
        handleFaultModeChanged((short) 0);
	}

	private void faultValueATextFieldActionPerformed(ActionEvent evt)
	{
        textFieldActionPerformed((short) 0, PARAM_FAULT_VALUE);
	}

	private void faultValueATextFieldFocusLost(FocusEvent evt)
	{
        textFieldFocusLost((short) 0, PARAM_FAULT_VALUE);
	}

	/**
	 * Bank B handlers mirror bank A with bank index 1; a wrong index here would edit bank A's
	 * cache and parameter instead.
	 */
	private void scaleBTextFieldFocusLost(FocusEvent evt)
	{
        textFieldFocusLost((short) 1, PARAM_SCALE_FACTOR);
	}

	private void scaleBTextFieldActionPerformed(ActionEvent evt)
	{
        textFieldActionPerformed((short) 1, PARAM_SCALE_FACTOR);
	}

	private void offsetBTextFieldFocusLost(FocusEvent evt)
	{
        textFieldFocusLost((short) 1, PARAM_OFFSET_VALUE);
	}

	private void offsetBTextFieldActionPerformed(ActionEvent evt)
	{
        textFieldActionPerformed((short) 1, PARAM_OFFSET_VALUE);
	}

	private void scaleValueBTextFieldFocusLost(FocusEvent evt)
	{
        textFieldFocusLost((short) 1, PARAM_SCALED_VALUE);
	}

	private void scaleValueBTextFieldActionPerformed(ActionEvent evt)
	{
        textFieldActionPerformed((short) 1, PARAM_SCALED_VALUE);
	}

	private void faultBCheckBoxActionPerformed(ActionEvent evt)
	{
        handleFaultModeChanged((short) 1);
	}

	private void faultValueBTextFieldFocusLost(FocusEvent evt)
	{
        textFieldFocusLost((short) 1, PARAM_FAULT_VALUE);
	}

	private void faultValueBTextFieldActionPerformed(ActionEvent evt)
	{
        textFieldActionPerformed((short) 1, PARAM_FAULT_VALUE);
	}
}
