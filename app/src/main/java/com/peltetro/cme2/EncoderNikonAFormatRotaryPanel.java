package com.peltetro.cme2;

import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

/**
 * Setup page for a Nikon A-format rotary encoder on the motor or load side. Most settings live in
 * one packed int, options: bits 0-5 single-turn bits, 8-12 multi-turn bits, 13-14 and 28 bit rate,
 * 16-19 ignore bits, 24-27 sub-type, 30 battery error as warning, 31 temperature sensor.
 */
@SuppressWarnings("serial")
public class EncoderNikonAFormatRotaryPanel extends BasicSetupEncResPanel {

	// Global constants
	private static final int SINGLE_TURN_BITS_MIN_VALUE = 2;
	/**
	 * The single-turn field is 6 bits wide, so 63 is the largest value it can hold.
	 */
	private static final int SINGLE_TURN_BITS_MAX_VALUE = 63;
	private static final int SINGLE_TURN_BITS_DEFAULT_VALUE = 8;
	/**
	 * The multi-turn field is 5 bits wide (0x1f00), so 31 is the largest value it can hold.
	 */
	private static final int MULTI_TURN_BITS_MAX_VALUE = 31;
	private static final int MULTI_TURN_BITS_DEFAULT_VALUE = 0;
	/**
	 * Without downshift support, ignore bits go in the 4-bit field at bits 16-19, which caps them
	 * at 15.
	 */
	private static final int IGNORE_BITS_MAX_VALUE = 15;
	private static final String IGMORE_BITS_LABEL_NAME = "Number of Single turn bits to Ignore:";
	private static final String DOWNSHIFT_LABEL_NAME = "Encoder Downshift bits:";
	/**
	 * Button ids index both bitRateButtons and BIT_RATES, so all three orders must stay in step.
	 */
	private static final int BUTTON_2_5_MBIT = 0;
	private static final int BUTTON_4_MBIT = 1;
	private static final int BUTTON_6_67_MBIT = 2;
	private static final int BUTTON_8_MBIT = 3;
	private static final int BUTTON_16_MBIT = 4;
	/**
	 * Buttons from this index on are shown only when the amplifier supports extended bit rates.
	 */
	private static final int FIRST_EXTENDED_BUTTON = BUTTON_6_67_MBIT;
	/**
	 * Bit-rate codes within mask 0x10006000: 2.5 is no bits set, 4 is bit 28, 6.67 is bit 13, 8 is
	 * bits 28 and 13, 16 is bit 14.
	 */
	private static final int[] BIT_RATES =  { 0, (1 << 28), (1 << 13), (1 << 28) | (1 << 13), (1 << 14)};
	/**
	 * Reverse lookup from the stored bit-rate bits to the button that shows them.
	 */
	private static final Map<Integer, Integer> bitRateToButtonId = Map.of(BIT_RATES[0], BUTTON_2_5_MBIT, BIT_RATES[1], BUTTON_4_MBIT,
	        BIT_RATES[2], BUTTON_6_67_MBIT, BIT_RATES[3], BUTTON_8_MBIT, BIT_RATES[4], BUTTON_16_MBIT);
	private static final int DEFAULT_BIT_RATE = BIT_RATES[0];
	private JRadioButton[] bitRateButtons = null;
	private boolean extendedBitRateSupported;
	private boolean downShiftCapable;

	static private void displayParamErrorWarning(int minVal, int maxVal) {
		CmeMsgBox.displayWarningDialog(String.format("Integer values between %s and %s only.", minVal, maxVal),
				"Parameter Error");
	}

	/** Creates new form EncoderNikonAFormatRotaryPanel */
	public EncoderNikonAFormatRotaryPanel(BasicSetupWizard wizard, boolean motorEnc) {
		super(wizard, motorEnc);
		initComponents();
		// Array order must match the BUTTON_* constants, because handleBitRateChange and
		// updateBitRateGui index by button id.
		bitRateButtons = new JRadioButton[] { bitRate25RadioButton, bitRate4RadioButton, bitRate667RadioButton,
				bitRate8RadioButton, bitRate16RadioButton };
	}

	@Override
	public void setVisible(boolean visible) {
		// The amplifier and encoder options are reloaded each time the page is shown, so changes
		// made elsewhere in the wizard appear here.
		if (visible) {
			ampInUse = MainApplication.progMgr.ampInUse;
			init();
		}
		super.setVisible(visible);
	}

	@Override
	public void setTitle(String title) {
		titleLabel.setText(title);
	}

	protected void init() {
		// Both capability flags are read before initGui, because the label text, the ignore-bit
		// range and the button visibility all depend on them.
		extendedBitRateSupported = ampInUse.features.isExtentedBitRateSupportedForNikonEncoder();
		downShiftCapable = ampInUse.features.isAmpEncoderDownShiftCapable();
		// Listeners fired by the setText and setSelected calls in initGui must not write back into
		// options.
		m_inhibitGuiEvents = true;
		options = motorEncoder ? basicSetup.getMotorEncoderOptions() : basicSetup.getLoadEncoderOptions();
		initGui();
		m_inhibitGuiEvents = false;
	}

	private void initGui() {
		// Bits Per Turn
		int singleTurnBits = getSingleTurnBits();
		singleTurnBitsTextField.setText(Integer.toString(singleTurnBits));
		// On downshift-capable amplifiers the same field edits the encoder downshift instead of
		// the ignore bits in options.
		ignoreBitsLabel.setText(downShiftCapable ? DOWNSHIFT_LABEL_NAME : IGMORE_BITS_LABEL_NAME);
		// Ignore bits
		int ignoreBits = getIgnoreBits(singleTurnBits);
		ignoreBitsTextField.setText(Integer.toString(ignoreBits));
		// The "=" sign is shown only when no bits are ignored.
		singleTurnEqualsLabel.setVisible(ignoreBits == 0);
		// Counts per Turn
		int counts = (int) Math.min(Math.pow((double) 2, (double) (singleTurnBits - ignoreBits)), Integer.MAX_VALUE);
		countsValueLabel.setText(Integer.toString(counts));
		// Multi Turn
		int multiTurnBits = getMultiTurnBits();
		multiTurnBitsTextField.setText(Integer.toString(multiTurnBits));
		// Revolutions using total multi turn bits
		revolutionsValueLabel.setText(Integer.toString((int) Math.pow((double) 2, (double) multiTurnBits)));
		updateBitRateGui();
		updateTempSensorGui();
		updateBatteryWarnGui();
		updateSingleTurnEncoderGui();
	}

	private boolean defaultBitRateOnly() {
		// These encoder sub-types only support the default bit rate:
		int subType = getSubType();
		// Sub-types 0 and 1 force the 2.5 MB/s button and disable the whole bit-rate group.
		return subType == 0 /* Tamagawa */
				|| subType == 1;
	}

	private void updateBitRateGui() {
		for (int i = FIRST_EXTENDED_BUTTON; i < bitRateButtons.length; i++) {
			bitRateButtons[i].setVisible(extendedBitRateSupported);
		}
		int bitRate = 0;
		boolean defaultOnly = defaultBitRateOnly();
		for (int i = 0; i < bitRateButtons.length; i++) {
			bitRateButtons[i].setEnabled(!defaultOnly);
		}
		if (!defaultOnly) {
			// Without extended support only bit 28 is read, so the result is either 0 or 1 << 28.
			bitRate = options & (extendedBitRateSupported ? 0x10006000 : 0x10000000);
		}
		bitRatePanel.setEnabled(!defaultOnly);
		int buttonId = bitRateToButtonId.get(bitRate);
		bitRateButtons[buttonId].setSelected(true);
	}

	private void updateTempSensorGui() {
		// The checkbox is shown only for sub-type 4 on amplifiers that report the capability, but
		// its selection is always loaded from options.
		boolean visible = ampInUse.features.isType14EncoderTempSensorCapable() && getSubType() == 4;
		tempSensorCheckBox.setVisible(visible);
		tempSensorCheckBox.setSelected(getTempSensor());
	}

	protected void updateBatteryWarnGui() {
		boolean enabled = ampInUse.features.isType14EncoderBatteryErrToWarnCapable();
		// When the feature is unsupported the checkbox is only disabled, and its selection is left
		// unchanged.
		if (enabled) {
			batteryErrAsWarnCheckBox.setSelected(getBatteryWarn());
		}
		batteryErrAsWarnCheckBox.setEnabled(enabled);
	}

	private void updateSingleTurnEncoderGui() {
		int subType = getSubType();
		// Sub-type 5 is the single-turn form of sub-type 0, and the checkbox switches between the
		// two.
		boolean isTamagawa = subType == 0 || subType == 5;
		boolean isTamagawaSingleTurnCapable = ampInUse.features.isTamagawaSingleTurnCapable();
		boolean singleTurnCapable = isTamagawa && isTamagawaSingleTurnCapable;
		// A stored single-turn sub-type falls back to 0 on an amplifier without single-turn
		// support, and options are updated.
		if (!isTamagawaSingleTurnCapable && subType == 5) {
			// Clear the mode if not supported.
			subType = 0;
			setSubType(subType);
		}
		singleTurnEncoderCheckBox.setVisible(singleTurnCapable);
		updateSingleTurnEncoderGui(subType == 5);
	}

	private void updateSingleTurnEncoderGui(boolean isSingleTurn) {
		singleTurnEncoderCheckBox.setSelected(isSingleTurn);
		// A single-turn encoder has no multi-turn count, so every multi-turn control is greyed
		// out.
		multiTurnLabel.setEnabled(!isSingleTurn);
		multiTurnBitsTextField.setEnabled(!isSingleTurn);
		multiTurnBitsLabel.setEnabled(!isSingleTurn);
		multiTurnEqualsLabel.setEnabled(!isSingleTurn);
		revolutionsUnitsLabel.setEnabled(!isSingleTurn);
		revolutionsValueLabel.setEnabled(!isSingleTurn);
	}

	protected boolean handleSingleTurnBitsChange() {
		String userValue = singleTurnBitsTextField.getText();
		String currentBits = Integer.toString(getSingleTurnBits());
		// Returns true without doing anything for events raised during init, or when the text
		// already matches the stored value. This keeps a plain focus change from reprocessing the
		// field.
		if (m_inhibitGuiEvents || userValue.equals(currentBits)) {
			return true;
		}
		// Held for the whole update, so focus changes caused by the warning dialog or by resetting
		// the text return at once instead of re-validating.
		m_inhibitGuiEvents = true;
		boolean result;
		int bits = 0;
		try {
			bits = Integer.parseInt(userValue);
			// Any failed parse counts as invalid input, including empty text.
			result = bits >= SINGLE_TURN_BITS_MIN_VALUE && bits <= SINGLE_TURN_BITS_MAX_VALUE;
		} catch (NumberFormatException ex) {
			result = false;
		}
		if (result) {
			// Ignore bits
			int ignoreBits = getIgnoreBits(bits);
			ignoreBitsTextField.setText(Integer.toString(ignoreBits));
			singleTurnEqualsLabel.setVisible(ignoreBits == 0);
			setSingleTurnBits(bits);
			updateCountsPerRev(bits - ignoreBits);
		} else {
			displayParamErrorWarning(SINGLE_TURN_BITS_MIN_VALUE, SINGLE_TURN_BITS_MAX_VALUE);
			// On rejection the field goes back to the stored value, and the false result lets the
			// focus handler keep focus here.
			singleTurnBitsTextField.setText(currentBits);
		}
		m_inhibitGuiEvents = false;
		return result;
	}

	/**
	 * Every setter calls this, so basicSetup always holds the current options for the selected
	 * side.
	 */
	private void updateEncoderOptions() {
		if (motorEncoder) {
			basicSetup.setMotorEncoderOptions(options);
		} else {
			basicSetup.setLoadEncoderOptions(options);
		}
	}

	private void updateCountsPerRev(int bits) {
		// Counts per Turn
		int counts = (int) Math.min(Math.pow((double) 2, (double) bits), Integer.MAX_VALUE);
		countsValueLabel.setText(Integer.toString(counts));
		// Update amplifierUnitConversion class
		ampInUse.amplifierUnitConversion.SetNewUnits();
		// Update basicSetup class
		if (motorEncoder) {
			// The motor side stores the value as encoder counts, the load side as encoder
			// resolution.
			basicSetup.setMotorEncCounts(counts);
		} else {
			basicSetup.setLoadEncResolution(counts);
		}
	}

	protected int getSingleTurnBits() {
		int bits = options & 0x3f;
		// A 6-bit field can only fall below the range: 0 and 1 are replaced by 8 and written back.
		// Reading this value can therefore change options.
		if (bits < SINGLE_TURN_BITS_MIN_VALUE || bits > SINGLE_TURN_BITS_MAX_VALUE) {
			bits = SINGLE_TURN_BITS_DEFAULT_VALUE;
			setSingleTurnBits(bits);
		}
		return bits;
	}

	protected void setSingleTurnBits(int bits) {
		options &= ~0x3f;
		// Masked to 6 bits, so out-of-range values lose their upper bits instead of spilling into
		// the fields above.
		options |= bits & 0x3f;
		updateEncoderOptions();
	}

	protected int getIgnoreBits() {
		return getIgnoreBits(getSingleTurnBits());
	}

	/**
	 * This is not a pure getter. It may move ignore bits from options into the downshift value,
	 * and it writes back any value it clamps.
	 */
	protected int getIgnoreBits(int singleTurnBits) {
		// Move ignore bits stored in the options into the downshift value on downshift capable
		// firmware so the configuration is not lost.
		boolean saveDownshift = false;
		int ignoreBits;
		if (downShiftCapable) {
			// The downshift is kept in basicSetup as a decimal string, separate from options.
			ignoreBits = Short.parseShort(motorEncoder ? basicSetup.getMotorEncDownshift() : basicSetup.getLoadEncDownshift());
			if (ignoreBits == 0) {
			    // Take over the ignore bits from the options, if any
                int optionIgnoreBits = (options & 0xf0000) >> 16;
			    if (optionIgnoreBits > 0) {
	                ignoreBits = optionIgnoreBits;
	                // Clear previous value
	                options &= ~0xf0000;
	                updateEncoderOptions();
	                saveDownshift = true;
			    }
			}
		} else {
			ignoreBits = (options & 0xf0000) >> 16;
		}
		// The value is clamped to 0..getMaxIgnoreBits. For example, 12 ignore bits with 10
		// single-turn bits becomes 8.
		int correctedValue = Math.min(Math.max(0, ignoreBits), getMaxIgnoreBits(singleTurnBits));
		if(correctedValue != ignoreBits || saveDownshift) {
		    // Written value is corrected to account for mode or amp firmware change;
		    // a downshift taken over from the options is saved as well.
		    ignoreBits = correctedValue;
		    setIgnoreBits(ignoreBits);
		}
		return ignoreBits;
	}

	protected void setIgnoreBits(int bits) {
		// Downshift-capable amplifiers store the value as a downshift string. Others store it in
		// options bits 16-19, where anything above 15 would be truncated by the mask.
		if (downShiftCapable) {
			String downShift = Integer.toString(bits);
			if (motorEncoder) {
				basicSetup.setMotorEncDownshift(downShift);
			} else {
				basicSetup.setLoadEncDownshift(downShift);
			}
		} else {
			options &= ~0xf0000;
			options |= (bits << 16) & 0xf0000;
			updateEncoderOptions();
		}
	}

	// Note: Keeping at least two resolvable bits
	protected int getMaxIgnoreBits(int singleTurnBits) {
		// At least two bits always remain resolvable. For example, 40 single-turn bits allows 38
		// with downshift but 15 without, and 10 bits allows 8 either way.
		return downShiftCapable ? singleTurnBits - 2 : Math.min(IGNORE_BITS_MAX_VALUE, singleTurnBits - 2);
	}

	protected int getMultiTurnBits() {
		// The 5-bit field holds 0..31, matching MULTI_TURN_BITS_MAX_VALUE.
		int bits = (options & 0x1f00) >> 8;
		if (bits < 0 || bits > MULTI_TURN_BITS_MAX_VALUE) {
			bits = MULTI_TURN_BITS_DEFAULT_VALUE;
			setMultiTurnBits(bits);
		}
		return bits;
	}

	protected void setMultiTurnBits(int bits) {
		options &= ~0x1f00;
		options |= (bits << 8) & 0x1f00;
		updateEncoderOptions();
	}

	protected int getSubType() {
		// The sub-type is 4 bits at 24-27. Values used on this page are 0, 1, 4 and 5.
		return (options & 0xf000000) >> 24;
	}

	protected void setSubType(int type) {
		options &= ~0xf000000;
		options |= type << 24;
		updateEncoderOptions();
	}

	protected boolean getBatteryWarn() {
		// The mask is compared in full because it is a single bit.
		return (options & 0x40000000) == 0x40000000;
	}

	protected void setBatteryWarn(boolean newValue) {
		if (newValue) {
			options |= 0x40000000;
		} else {
			options &= ~0x40000000;
		}
		updateEncoderOptions();
	}

	/**
	 * Reached from both click and focus-gained events. Init's guard stops the initial setSelected
	 * from writing.
	 */
	private void handleBitRateChange(int buttonId) {
		if (m_inhibitGuiEvents) {
			return;
		}
		// All three rate bits are cleared first, so switching rates never leaves a bit from the
		// old code behind.
		options &= ~0x10006000;
		options |= BIT_RATES[buttonId];
		updateEncoderOptions();
	}

	protected boolean getTempSensor() {
		// 0x80000000 is the int sign bit. Both sides are int, so the equality test still works.
		return (options & 0x80000000) == 0x80000000;
	}

	protected void setTempSensor(boolean newValue) {
		if (newValue) {
			options |= 0x80000000;
		} else {
			options &= ~0x80000000;
		}
		updateEncoderOptions();
	}

	private boolean handleIgnoreBitsChange() {
		String userValue = ignoreBitsTextField.getText();
		int singleTurnBits = getSingleTurnBits();
		// Calling getIgnoreBits here may already write a clamped value, so the comparison is made
		// against the corrected number.
		String currentValue = Integer.toString(getIgnoreBits(singleTurnBits));
		if (m_inhibitGuiEvents || userValue.equals(currentValue)) {
			return true;
		}
		m_inhibitGuiEvents = true;
		boolean result = false;
		int bits = 0;
		// The upper limit depends on the current single-turn bits and on downshift support, so the
		// warning shows that live range.
		int maxVal = getMaxIgnoreBits(singleTurnBits);
		try {
			bits = Integer.parseInt(userValue);
			result = bits >= 0 && bits <= maxVal;
		} catch (NumberFormatException e) {
		}
		if (result) {
			setIgnoreBits(bits);
			singleTurnEqualsLabel.setVisible(bits == 0);
			// Counts use the effective bits. For example, 20 single-turn bits with 4 ignored gives
			// 2^16 = 65536.
			updateCountsPerRev(singleTurnBits - bits);
		} else {
			displayParamErrorWarning(0, maxVal);
			ignoreBitsTextField.setText(currentValue);
		}
		m_inhibitGuiEvents = false;
		return result;
	}

	private boolean handleMultiTurnBitsChange() {
		String userValue = multiTurnBitsTextField.getText();
		int currentBits = getMultiTurnBits();
		if (m_inhibitGuiEvents || userValue.equals(Integer.toString(currentBits))) {
			return true;
		}
		m_inhibitGuiEvents = true;
		boolean result;
		int bits = 0;
		try {
			bits = Integer.parseInt(userValue);
			result = bits >= 0 && bits <= MULTI_TURN_BITS_MAX_VALUE;
		} catch (NumberFormatException ex) {
			result = false;
		}
		if (result) {
			setMultiTurnBits(bits);
			// Revolutions using total multi turn bits
			revolutionsValueLabel.setText(Integer.toString((int) Math.pow((double) 2, (double) (bits))));
		} else {
			displayParamErrorWarning(0, MULTI_TURN_BITS_MAX_VALUE);
			multiTurnBitsTextField.setText(Integer.toString(currentBits));
		}
		m_inhibitGuiEvents = false;
		return result;
	}

	private void handleSingleTurnEncoderSelection() {
		if (singleTurnEncoderCheckBox.isSelected()) {
			// Turning single-turn on stores sub-type 5 and forces multi-turn bits to 0, so the
			// display shows 1 revolution.
			setSubType(5);
			updateSingleTurnEncoderGui(true);
			multiTurnBitsTextField.setText(Integer.toString(MULTI_TURN_BITS_DEFAULT_VALUE));
			setMultiTurnBits(MULTI_TURN_BITS_DEFAULT_VALUE);
			revolutionsValueLabel.setText(Integer.toString((int) Math.pow((double) 2, (double) MULTI_TURN_BITS_DEFAULT_VALUE)));
		} else {
			// Turning single-turn off restores sub-type 0 but keeps multi-turn bits at 0 until
			// they are edited.
			setSubType(0);
			updateSingleTurnEncoderGui(false);
		}
	}

	// <editor-fold defaultstate="collapsed" desc="Generated Code">
	private void initComponents() {

		bitRateButtonGroup = new ButtonGroup();
		singleTurnEncoderCheckBox = new JCheckBox();
		singleTurnLabel = new JLabel();
		singleTurnBitsTextField = new JTextField();
		singleTurnBitsLabel = new JLabel();
		singleTurnEqualsLabel = new JLabel();
		countsValueLabel = new JLabel();
		countsUnitsLabel = new JLabel();
		multiTurnLabel = new JLabel();
		multiTurnBitsTextField = new JTextField();
		multiTurnBitsLabel = new JLabel();
		multiTurnEqualsLabel = new JLabel();
		revolutionsValueLabel = new JLabel();
		revolutionsUnitsLabel = new JLabel();
		ignoreBitsLabel = new JLabel();
		ignoreBitsTextField = new JTextField();
		batteryErrAsWarnCheckBox = new JCheckBox();
		tempSensorCheckBox = new JCheckBox();
		titleLabel = new JLabel();
		bitRatePanel = new JPanel();
		bitRate25RadioButton = new JRadioButton();
		bitRate4RadioButton = new JRadioButton();
		bitRate667RadioButton = new JRadioButton();
		bitRate8RadioButton = new JRadioButton();
		bitRate16RadioButton = new JRadioButton();

		singleTurnEncoderCheckBox.setText("Single Turn Encoder");
		singleTurnEncoderCheckBox.setToolTipText("Select if single turn, else multi turn.");
		singleTurnEncoderCheckBox.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				singleTurnEncoderCheckBoxActionPerformed(evt);
			}
		});

		singleTurnLabel.setDisplayedMnemonic('b');
		singleTurnLabel.setText("Single turn:");

		singleTurnBitsTextField.setHorizontalAlignment(SwingConstants.TRAILING);
		singleTurnBitsTextField.addFocusListener(new FocusAdapter() {
			@Override
			public void focusLost(FocusEvent evt) {
				singleTurnBitsTextFieldFocusLost(evt);
			}
		});
		singleTurnBitsTextField.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				singleTurnBitsTextFieldActionPerformed(evt);
			}
		});

		singleTurnBitsLabel.setText("bits");

		singleTurnEqualsLabel.setText("=");

		countsValueLabel.setBackground(new java.awt.Color(204, 204, 204));
		countsValueLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		countsValueLabel.setText("0123456789");
		countsValueLabel.setFocusable(false);
		countsValueLabel.setOpaque(true);

		countsUnitsLabel.setText("counts/rev");

		multiTurnLabel.setDisplayedMnemonic('n');
		multiTurnLabel.setText("Multi turn:");

		multiTurnBitsTextField.setHorizontalAlignment(SwingConstants.TRAILING);
		multiTurnBitsTextField.setMinimumSize(new java.awt.Dimension(80, 19));
		multiTurnBitsTextField.setPreferredSize(new java.awt.Dimension(80, 19));
		multiTurnBitsTextField.addFocusListener(new FocusAdapter() {
			@Override
			public void focusLost(FocusEvent evt) {
				multiTurnBitsTextFieldFocusLost(evt);
			}
		});
		multiTurnBitsTextField.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				multiTurnBitsTextFieldActionPerformed(evt);
			}
		});

		multiTurnBitsLabel.setText("bits");

		multiTurnEqualsLabel.setText("=");

		revolutionsValueLabel.setBackground(new java.awt.Color(204, 204, 204));
		revolutionsValueLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		revolutionsValueLabel.setText("0123456789");
		revolutionsValueLabel.setFocusable(false);
		revolutionsValueLabel.setOpaque(true);

		revolutionsUnitsLabel.setText("revolutions");

		ignoreBitsLabel.setDisplayedMnemonic('c');
		ignoreBitsLabel.setText("Number of Single turn bits to Ignore:");

		ignoreBitsTextField.setHorizontalAlignment(SwingConstants.TRAILING);
		ignoreBitsTextField.setText("0");
		ignoreBitsTextField.addFocusListener(new FocusAdapter() {
			@Override
			public void focusLost(FocusEvent evt) {
				ignoreBitsTextFieldFocusLost(evt);
			}
		});
		ignoreBitsTextField.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				ignoreBitsTextFieldActionPerformed(evt);
			}
		});

		batteryErrAsWarnCheckBox.setText("Ignore Battery Error");
		batteryErrAsWarnCheckBox.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				batteryErrAsWarnCheckBoxActionPerformed(evt);
			}
		});

		tempSensorCheckBox.setText("Temperature Sensor");
		tempSensorCheckBox.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				tempSensorCheckBoxActionPerformed(evt);
			}
		});

		titleLabel.setFont(new java.awt.Font("Tahoma", 1, 16));
		titleLabel.setText("Motor Feedback");

		bitRatePanel.setBorder(BorderFactory.createTitledBorder("Bit Rate:"));
		bitRatePanel.setName("");

		bitRateButtonGroup.add(bitRate25RadioButton);
		bitRate25RadioButton.setText("2.5 MB/s");
		bitRate25RadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		bitRate25RadioButton.setMargin(new Insets(0, 0, 0, 0));
		bitRate25RadioButton.setNextFocusableComponent(bitRate4RadioButton);
		bitRate25RadioButton.addFocusListener(new FocusAdapter() {
			@Override
			public void focusGained(FocusEvent evt) {
				bitRate25RadioButtonFocusGained(evt);
			}
		});
		bitRate25RadioButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				bitRate25RadioButtonActionPerformed(evt);
			}
		});

		bitRateButtonGroup.add(bitRate4RadioButton);
		bitRate4RadioButton.setText("4 MB/s");
		bitRate4RadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		bitRate4RadioButton.setMargin(new Insets(0, 0, 0, 0));
		bitRate4RadioButton.setNextFocusableComponent(bitRate667RadioButton);
		bitRate4RadioButton.addFocusListener(new FocusAdapter() {
			@Override
			public void focusGained(FocusEvent evt) {
				bitRate4RadioButtonFocusGained(evt);
			}
		});
		bitRate4RadioButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				bitRate4RadioButtonActionPerformed(evt);
			}
		});

		bitRateButtonGroup.add(bitRate667RadioButton);
		bitRate667RadioButton.setText("6.67 MB/s");
		bitRate667RadioButton.setNextFocusableComponent(bitRate8RadioButton);
		bitRate667RadioButton.addFocusListener(new FocusAdapter() {
			@Override
			public void focusGained(FocusEvent evt) {
				bitRate667RadioButtonFocusGained(evt);
			}
		});
		bitRate667RadioButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				bitRate667RadioButtonActionPerformed(evt);
			}
		});

		bitRateButtonGroup.add(bitRate8RadioButton);
		bitRate8RadioButton.setText("8 MB/s");
		bitRate8RadioButton.setNextFocusableComponent(bitRate16RadioButton);
		bitRate8RadioButton.addFocusListener(new FocusAdapter() {
			@Override
			public void focusGained(FocusEvent evt) {
				bitRate8RadioButtonFocusGained(evt);
			}
		});
		bitRate8RadioButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				bitRate8RadioButtonActionPerformed(evt);
			}
		});

		bitRateButtonGroup.add(bitRate16RadioButton);
		bitRate16RadioButton.setText("16 MB/s");
		bitRate16RadioButton.addFocusListener(new FocusAdapter() {
			@Override
			public void focusGained(FocusEvent evt) {
				bitRate16RadioButtonFocusGained(evt);
			}
		});
		bitRate16RadioButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				bitRate16RadioButtonActionPerformed(evt);
			}
		});

		GroupLayout bitRatePanelLayout = new GroupLayout(bitRatePanel);
		bitRatePanel.setLayout(bitRatePanelLayout);
		bitRatePanelLayout.setHorizontalGroup(bitRatePanelLayout.createParallelGroup(GroupLayout.LEADING).add(bitRatePanelLayout
				.createSequentialGroup().addContainerGap().add(bitRatePanelLayout.createParallelGroup(GroupLayout.LEADING)
						.add(bitRatePanelLayout.createSequentialGroup().add(bitRate667RadioButton).add(42, 42, 42)
								.add(bitRate8RadioButton).addPreferredGap(LayoutStyle.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
								.add(bitRate16RadioButton).add(20, 20, 20))
						.add(bitRatePanelLayout.createSequentialGroup().add(0, 0, Short.MAX_VALUE).add(bitRate25RadioButton, GroupLayout.PREFERRED_SIZE, 73, GroupLayout.PREFERRED_SIZE)
								.add(40, 40, 40).add(bitRate4RadioButton).add(77, 77, 77)))));
		bitRatePanelLayout.setVerticalGroup(bitRatePanelLayout.createParallelGroup(GroupLayout.LEADING).add(bitRatePanelLayout
				.createSequentialGroup().addContainerGap().add(bitRatePanelLayout.createParallelGroup(GroupLayout.BASELINE)
						.add(bitRate25RadioButton).add(bitRate4RadioButton))
				.addPreferredGap(LayoutStyle.UNRELATED).add(bitRatePanelLayout.createParallelGroup(GroupLayout.BASELINE).add(bitRate667RadioButton)
						.add(bitRate8RadioButton).add(bitRate16RadioButton))
				.addContainerGap()));

		GroupLayout layout = new GroupLayout(this);
		setLayout(layout);
		layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.LEADING)
				.add(layout.createSequentialGroup().addContainerGap()
						.add(layout.createParallelGroup(GroupLayout.LEADING)
								.add(layout.createParallelGroup(GroupLayout.LEADING, false)
										.add(layout.createSequentialGroup().add(batteryErrAsWarnCheckBox).add(18, 18, 18).add(tempSensorCheckBox))
										.add(titleLabel).add(singleTurnEncoderCheckBox)
										.add(layout.createSequentialGroup()

												.add(layout.createParallelGroup(GroupLayout.LEADING).add(singleTurnLabel).add(multiTurnLabel)).add(18, 18, 18).add(layout.createParallelGroup(GroupLayout.LEADING)
														.add(layout.createSequentialGroup()
																.add(singleTurnBitsTextField, GroupLayout.PREFERRED_SIZE, 40, GroupLayout.PREFERRED_SIZE)
																.addPreferredGap(LayoutStyle.UNRELATED)
																.add(singleTurnBitsLabel))
														.add(layout.createSequentialGroup()
																.add(multiTurnBitsTextField, GroupLayout.PREFERRED_SIZE, 40, GroupLayout.PREFERRED_SIZE)
																.addPreferredGap(LayoutStyle.UNRELATED)
																.add(multiTurnBitsLabel)))
												.add(18, 18, 18).add(layout.createParallelGroup(GroupLayout.LEADING, false)
														.add(layout.createSequentialGroup().add(singleTurnEqualsLabel)
																.addPreferredGap(LayoutStyle.UNRELATED).add(countsValueLabel, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE))
														.add(layout.createSequentialGroup().add(multiTurnEqualsLabel).addPreferredGap(LayoutStyle.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
																.add(revolutionsValueLabel, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE)))
												.addPreferredGap(LayoutStyle.UNRELATED).add(layout.createParallelGroup(GroupLayout.LEADING).add(revolutionsUnitsLabel).add(countsUnitsLabel)))


										.add(bitRatePanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
								.add(layout.createSequentialGroup().add(ignoreBitsLabel).add(10, 10, 10)
										.add(ignoreBitsTextField, GroupLayout.PREFERRED_SIZE, 37, GroupLayout.PREFERRED_SIZE)))
						.addContainerGap(31, Short.MAX_VALUE)));
		layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.LEADING).add(2, layout.createSequentialGroup().addContainerGap().add(titleLabel)
				.add(28, 28, 28).add(singleTurnEncoderCheckBox)
				.add(14, 14, 14).add(layout.createParallelGroup(GroupLayout.BASELINE).add(singleTurnLabel).add(countsUnitsLabel)
						.add(singleTurnBitsTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.add(singleTurnEqualsLabel)
						.add(singleTurnBitsLabel).add(countsValueLabel))
				.addPreferredGap(LayoutStyle.RELATED).add(layout.createParallelGroup(GroupLayout.BASELINE)
						.add(ignoreBitsTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).add(ignoreBitsLabel))
				.add(12, 12, 12).add(layout.createParallelGroup(GroupLayout.BASELINE).add(multiTurnLabel).add(multiTurnBitsTextField, GroupLayout.PREFERRED_SIZE,
						GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.add(revolutionsUnitsLabel).add(multiTurnBitsLabel).add(multiTurnEqualsLabel).add(revolutionsValueLabel))
				.add(29, 29, 29).add(bitRatePanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				.add(18, 18, 18).add(layout.createParallelGroup(GroupLayout.BASELINE).add(batteryErrAsWarnCheckBox).add(tempSensorCheckBox))
				.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
	}// </editor-fold>

	private void bitRate4RadioButtonActionPerformed(ActionEvent evt) {
		handleBitRateChange(BUTTON_4_MBIT);
	}

	private void bitRate25RadioButtonActionPerformed(ActionEvent evt) {
		handleBitRateChange(BUTTON_2_5_MBIT);
	}

	private void ignoreBitsTextFieldFocusLost(FocusEvent evt) {
		// Invalid input pulls focus back to the field until a valid value or the stored value is
		// present.
		if (!handleIgnoreBitsChange()) {
			ignoreBitsTextField.requestFocus();
		}
	}

	private void ignoreBitsTextFieldActionPerformed(ActionEvent evt) {
		// Enter moves on only when the value was accepted.
		if (handleIgnoreBitsChange()) {
			ignoreBitsTextField.transferFocus();
		}
	}

	private void multiTurnBitsTextFieldFocusLost(FocusEvent evt) {
		if (!handleMultiTurnBitsChange()) {
			multiTurnBitsTextField.requestFocus();
		}
	}

	private void multiTurnBitsTextFieldActionPerformed(ActionEvent evt) {
		if (handleMultiTurnBitsChange()) {
			multiTurnBitsTextField.transferFocus();
		}
	}

	private void singleTurnBitsTextFieldFocusLost(FocusEvent evt) {
		if (!handleSingleTurnBitsChange()) {
			singleTurnBitsTextField.requestFocus();
		}
	}

	private void singleTurnBitsTextFieldActionPerformed(ActionEvent evt) {
		if (handleSingleTurnBitsChange()) {
			singleTurnBitsTextField.transferFocus();
		}
	}

	private void batteryErrAsWarnCheckBoxActionPerformed(ActionEvent evt) {
		// Ignores the setSelected calls made while the GUI is being filled.
		if (m_inhibitGuiEvents) {
			return;
		}
		setBatteryWarn(batteryErrAsWarnCheckBox.isSelected());
	}

	private void singleTurnEncoderCheckBoxActionPerformed(ActionEvent evt) {
		if (m_inhibitGuiEvents) {
			return;
		}
		handleSingleTurnEncoderSelection();
	}

	private void tempSensorCheckBoxActionPerformed(ActionEvent evt) {
		if (m_inhibitGuiEvents) {
			return;
		}
		setTempSensor(tempSensorCheckBox.isSelected());
	}


	private void bitRate667RadioButtonActionPerformed(ActionEvent evt) {
		handleBitRateChange(BUTTON_6_67_MBIT);
	}

	private void bitRate667RadioButtonFocusGained(FocusEvent evt) {
		// Focus arriving on a bit-rate button stores its rate as though it had been clicked.
		handleBitRateChange(BUTTON_6_67_MBIT);
	}

	private void bitRate25RadioButtonFocusGained(FocusEvent evt) {
	    handleBitRateChange(BUTTON_2_5_MBIT);
	}

	private void bitRate4RadioButtonFocusGained(FocusEvent evt) {
	    handleBitRateChange(BUTTON_4_MBIT);
	}

	private void bitRate8RadioButtonFocusGained(FocusEvent evt) {
	    handleBitRateChange(BUTTON_8_MBIT);
	}

	private void bitRate8RadioButtonActionPerformed(ActionEvent evt) {
	    handleBitRateChange(BUTTON_8_MBIT);
	}

	private void bitRate16RadioButtonFocusGained(FocusEvent evt) {
	    handleBitRateChange(BUTTON_16_MBIT);
	}

	private void bitRate16RadioButtonActionPerformed(ActionEvent evt) {
	    handleBitRateChange(BUTTON_16_MBIT);
	}

	// Variables declaration
	private ButtonGroup bitRateButtonGroup;
	private JCheckBox batteryErrAsWarnCheckBox;
	private JRadioButton bitRate16RadioButton;
	private JRadioButton bitRate25RadioButton;
	private JRadioButton bitRate4RadioButton;
	private JRadioButton bitRate667RadioButton;
	private JRadioButton bitRate8RadioButton;
	private JPanel bitRatePanel;
	private JLabel countsUnitsLabel;
	private JLabel countsValueLabel;
	private JLabel ignoreBitsLabel;
	private JTextField ignoreBitsTextField;
	private JLabel multiTurnBitsLabel;
	private JTextField multiTurnBitsTextField;
	private JLabel multiTurnEqualsLabel;
	private JLabel multiTurnLabel;
	private JLabel revolutionsUnitsLabel;
	private JLabel revolutionsValueLabel;
	private JLabel singleTurnBitsLabel;
	private JTextField singleTurnBitsTextField;
	private JCheckBox singleTurnEncoderCheckBox;
	private JLabel singleTurnEqualsLabel;
	private JLabel singleTurnLabel;
	private JCheckBox tempSensorCheckBox;
	private JLabel titleLabel;
	// End of variables declaration

}
