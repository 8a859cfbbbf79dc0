/*
 * Swing panel that edits a 32-bit encoder options word as bit fields: single-turn bit count in
 * bits 0-5, multi-turn bits in 8-12, ignore bits in 16-19, subtype in 24-27, bit-rate bits 13, 14
 * and 28, battery-warning bit 30 and temperature-sensor bit 31. Two separate modes share the
 * class. The wizard mode keeps the word in the inherited options field, edits it through get/set
 * helpers that push each change to basicSetup, and reloads on setVisible. The motor-screen mode
 * keeps no copy and reads and writes the amplifier's local parameter on every access through
 * options() and updateMotorEncoderOptions. In both, counts per revolution is 2 raised to the
 * single-turn bits minus the ignore bits. The m_inhibitGuiEvents flag is raised while code sets
 * widgets, so their listeners do not write back.
 */
package com.peltetro.cme2;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.SystemColor;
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

@SuppressWarnings("serial")
public class EncoderNikonAFormatRotaryPanel extends BasicSetupEncResPanel {

	// Global constants
	private static final int SINGLE_TURN_BITS_MIN_VALUE = 2;
	/**
	 * Range of the 6-bit single-turn field; a stored value outside it is replaced by
	 * SINGLE_TURN_BITS_DEFAULT_VALUE when read.
	 */
	private static final int SINGLE_TURN_BITS_MAX_VALUE = 63;
	private static final int SINGLE_TURN_BITS_DEFAULT_VALUE = 8;
	private static final int MULTI_TURN_BITS_MAX_VALUE = 31;
	private static final int MULTI_TURN_BITS_DEFAULT_VALUE = 0;
	/**
	 * Upper bound for ignore bits only on amps without downshift, where they must fit the 4-bit
	 * field at options bits 16-19.
	 */
	private static final int IGNORE_BITS_MAX_VALUE = 15;
	private static final String IGMORE_BITS_LABEL_NAME = "Number of Single turn bits to Ignore:";
	private static final String DOWNSHIFT_LABEL_NAME = "Encoder Downshift bits:";
	/**
	 * Button ids double as indexes into bitRateButtons and BIT_RATES, so all three must keep the
	 * same order.
	 */
	private static final int BUTTON_2_5_MBIT = 0;
	private static final int BUTTON_4_MBIT = 1;
	private static final int BUTTON_6_67_MBIT = 2;
	private static final int BUTTON_8_MBIT = 3;
	private static final int BUTTON_16_MBIT = 4;
	/**
	 * Buttons from this index on are shown only when the amp reports extended bit rates.
	 */
	private static final int FIRST_EXTENDED_BUTTON = BUTTON_6_67_MBIT;
	/**
	 * Each entry is the options bit pattern stored for the button with the same index. All entries
	 * lie within mask 0x10006000 (bits 13, 14 and 28); for example, 8 MB/s sets bits 28 and 13.
	 */
	private static final int[] BIT_RATES =  { 0, (1 << 28), (1 << 13), (1 << 28) | (1 << 13), (1 << 14)};
	/**
	 * Reverse lookup used by updateBitRateGui to turn the masked rate bits of options back into a
	 * button id.
	 */
	private static final Map<Integer, Integer> bitRateToButtonId = Map.of(BIT_RATES[0], BUTTON_2_5_MBIT, BIT_RATES[1], BUTTON_4_MBIT,
	        BIT_RATES[2], BUTTON_6_67_MBIT, BIT_RATES[3], BUTTON_8_MBIT, BIT_RATES[4], BUTTON_16_MBIT);
	private static final int DEFAULT_BIT_RATE = BIT_RATES[0];
	/**
	 * Filled by the wizard constructor after initComponents, in button-id order; the other
	 * constructors leave it null.
	 */
	private JRadioButton[] bitRateButtons = null;
	/**
	 * Both flags are read from the amp in init. They decide whether the extended rate buttons
	 * show, and whether ignore bits live in the separate downshift setting rather than in options
	 * bits 16-19.
	 */
	private boolean extendedBitRateSupported;
	private boolean downShiftCapable;

	/**
	 * Shared range warning for the wizard text fields; callers restore the stored value
	 * afterwards.
	 */
	static private void displayParamErrorWarning(int minVal, int maxVal) {
		CmeMsgBox.displayWarningDialog(String.format("Integer values between %s and %s only.", minVal, maxVal),
				"Parameter Error");
	}

	/** Creates new form EncoderNikonAFormatRotaryPanel */
	public EncoderNikonAFormatRotaryPanel(BasicSetupWizard wizard, boolean motorEnc) {
		super(wizard, motorEnc);
		initComponents();
		// This array can only be built after initComponents, because the radio button fields are
		// null before it runs.
		bitRateButtons = new JRadioButton[] { bitRate25RadioButton, bitRate4RadioButton, bitRate667RadioButton,
				bitRate8RadioButton, bitRate16RadioButton };
	}

	public EncoderNikonAFormatRotaryPanel() {
	}

	@Override
	public void setVisible(boolean visible) {
		// The amplifier and encoder options are reloaded each time the page is shown, so changes
		// made elsewhere in the wizard appear here. The motor screen version has no wizard and
		// loads through updateNikonAFormatEncoderOptions instead.
		if (visible && basicSetup != null) {
			ampInUse = MainApplication.progMgr.ampInUse;
			init();
		}
		super.setVisible(visible);
	}

	@Override
	public void setTitle(String title) {
		titleLabel.setText(title);
	}

	/**
	 * Must run before any handler, because it sets the feature flags and the options word that
	 * every getter reads. The inhibit flag stays raised while initGui fills the widgets, so their
	 * listeners do not write values back.
	 */
	protected void init() {
		extendedBitRateSupported = ampInUse.features.isExtentedBitRateSupportedForNikonEncoder();
		downShiftCapable = ampInUse.features.isAmpEncoderDownShiftCapable();
		m_inhibitGuiEvents = true;
		// motorEncoder chooses which of the two basicSetup option words this panel edits;
		// updateEncoderOptions writes back to the same one.
		options = motorEncoder ? basicSetup.getMotorEncoderOptions() : basicSetup.getLoadEncoderOptions();
		initGui();
		m_inhibitGuiEvents = false;
	}

	/**
	 * Order matters here. getSingleTurnBits may repair an invalid field first, and getIgnoreBits
	 * then clamps against that count, possibly writing a corrected value or moving it into the
	 * downshift setting.
	 */
	private void initGui() {
		// Bits Per Turn
		int singleTurnBits = getSingleTurnBits();
		singleTurnBitsTextField.setText(Integer.toString(singleTurnBits));
		ignoreBitsLabel.setText(downShiftCapable ? DOWNSHIFT_LABEL_NAME : IGMORE_BITS_LABEL_NAME);
		// Ignore bits
		int ignoreBits = getIgnoreBits(singleTurnBits);
		ignoreBitsTextField.setText(Integer.toString(ignoreBits));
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

	/**
	 * True for subtypes 0 and 1 (options bits 24-27); for those the first bit-rate button is
	 * selected and all rate buttons are disabled.
	 */
	private boolean defaultBitRateOnly() {
		// These encoder sub-types only support the default bit rate:
		int subType = getSubType();
		return subType == 0 /* Tamagawa */
				|| subType == 1;
	}

	/**
	 * Only reflects options in the widgets and writes nothing. For default-only subtypes bitRate
	 * stays 0, so the 2.5 MB/s button is selected even if options hold other rate bits.
	 */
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
			// Without extended support only bit 28 is read, so bits 13 and 14 cannot pick a hidden
			// button. For example, options 0x10002008 with extended support masks to 0x10002000,
			// the 8 MB/s id.
			bitRate = options & (extendedBitRateSupported ? 0x10006000 : 0x10000000);
		}
		bitRatePanel.setEnabled(!defaultOnly);
		int buttonId = bitRateToButtonId.get(bitRate);
		bitRateButtons[buttonId].setSelected(true);
	}

	/**
	 * The checkbox shows only for subtype 4 on a capable amp, but its selection is loaded from bit
	 * 31 in every case.
	 */
	private void updateTempSensorGui() {
		boolean visible = ampInUse.features.isType14EncoderTempSensorCapable() && getSubType() == 4;
		tempSensorCheckBox.setVisible(visible);
		tempSensorCheckBox.setSelected(getTempSensor());
	}

	/**
	 * The checkbox is loaded from bit 30 only when the amp supports it. Otherwise it keeps its
	 * previous selection and is only disabled.
	 */
	protected void updateBatteryWarnGui() {
		boolean enabled = ampInUse.features.isType14EncoderBatteryErrToWarnCapable();
		if (enabled) {
			batteryErrAsWarnCheckBox.setSelected(getBatteryWarn());
		}
		batteryErrAsWarnCheckBox.setEnabled(enabled);
	}

	/**
	 * Subtypes 0 and 5 offer the single-turn checkbox on a capable amp, and 5 means single turn.
	 * On an amp without that capability a stored 5 is rewritten to 0 in options, so just showing
	 * the page can change the saved setting.
	 */
	private void updateSingleTurnEncoderGui() {
		int subType = getSubType();
		boolean isTamagawa = subType == 0 || subType == 5;
		boolean isTamagawaSingleTurnCapable = ampInUse.features.isTamagawaSingleTurnCapable();
		boolean singleTurnCapable = isTamagawa && isTamagawaSingleTurnCapable;
		if (!isTamagawaSingleTurnCapable && subType == 5) {
			// Clear the mode if not supported.
			subType = 0;
			setSubType(subType);
		}
		singleTurnEncoderCheckBox.setVisible(singleTurnCapable);
		updateSingleTurnEncoderGui(subType == 5);
	}

	/**
	 * Greys out every multi-turn widget while single turn is selected, matching
	 * handleSingleTurnEncoderSelection, which forces multi-turn bits to 0.
	 */
	private void updateSingleTurnEncoderGui(boolean isSingleTurn) {
		singleTurnEncoderCheckBox.setSelected(isSingleTurn);
		multiTurnLabel.setEnabled(!isSingleTurn);
		multiTurnBitsTextField.setEnabled(!isSingleTurn);
		multiTurnBitsLabel.setEnabled(!isSingleTurn);
		multiTurnEqualsLabel.setEnabled(!isSingleTurn);
		revolutionsUnitsLabel.setEnabled(!isSingleTurn);
		revolutionsValueLabel.setEnabled(!isSingleTurn);
	}

	/**
	 * Returns false only for rejected input, which the focus-lost handler uses to pull focus back.
	 * Unchanged text, or a call during programmatic updates, counts as success, so the focus loss
	 * that follows a successful Enter does not validate again.
	 */
	protected boolean handleSingleTurnBitsChange() {
		String userValue = singleTurnBitsTextField.getText();
		String currentBits = Integer.toString(getSingleTurnBits());
		if (m_inhibitGuiEvents || userValue.equals(currentBits)) {
			return true;
		}
		// Raised for the rest of the handler, so any focus loss caused by the warning dialog
		// returns early instead of re-entering this method.
		m_inhibitGuiEvents = true;
		boolean result;
		int bits = 0;
		try {
			bits = Integer.parseInt(userValue);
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
			singleTurnBitsTextField.setText(currentBits);
		}
		m_inhibitGuiEvents = false;
		return result;
	}

	/**
	 * Pushes the local options copy to basicSetup. Every setter calls it, so the copy and the
	 * wizard stay in step after each change.
	 */
	private void updateEncoderOptions() {
		if (motorEncoder) {
			basicSetup.setMotorEncoderOptions(options);
		} else {
			basicSetup.setLoadEncoderOptions(options);
		}
	}

	/**
	 * bits is the effective count after ignore bits are removed. Unit conversion is refreshed,
	 * then the derived counts go to the motor counts or the load resolution in basicSetup,
	 * depending on motorEncoder.
	 */
	private void updateCountsPerRev(int bits) {
		// Counts per Turn
		int counts = (int) Math.min(Math.pow((double) 2, (double) bits), Integer.MAX_VALUE);
		countsValueLabel.setText(Integer.toString(counts));
		// Update amplifierUnitConversion class
		ampInUse.amplifierUnitConversion.SetNewUnits();
		// Update basicSetup class
		if (motorEncoder) {
			basicSetup.setMotorEncCounts(counts);
		} else {
			basicSetup.setLoadEncResolution(counts);
		}
	}

	/**
	 * Reads the low 6 bits. A stored 0 or 1 is replaced by 8 and written back, so this getter can
	 * change options.
	 */
	protected int getSingleTurnBits() {
		int bits = options & 0x3f;
		if (bits < SINGLE_TURN_BITS_MIN_VALUE || bits > SINGLE_TURN_BITS_MAX_VALUE) {
			bits = SINGLE_TURN_BITS_DEFAULT_VALUE;
			setSingleTurnBits(bits);
		}
		return bits;
	}

	/**
	 * Callers validate 2..63 before calling; the mask keeps every other field of options
	 * unchanged.
	 */
	protected void setSingleTurnBits(int bits) {
		options &= ~0x3f;
		options |= bits & 0x3f;
		updateEncoderOptions();
	}

	protected int getIgnoreBits() {
		return getIgnoreBits(getSingleTurnBits());
	}

	/**
	 * On downshift-capable amps the stored value comes from the basicSetup downshift string;
	 * otherwise it comes from options bits 16-19. For example, a downshift of 0 with options
	 * 0x30008 yields 3, options become 0x8, and the 3 is then saved as the downshift.
	 */
	protected int getIgnoreBits(int singleTurnBits) {
		// Move ignore bits stored in the options into the downshift value on downshift capable
		// firmware so the configuration is not lost.
		boolean saveDownshift = false;
		int ignoreBits;
		if (downShiftCapable) {
			ignoreBits = Short.parseShort(motorEncoder ? basicSetup.getMotorEncDownshift() : basicSetup.getLoadEncDownshift());
			// Only a zero downshift triggers the takeover, so a nonzero downshift is kept and any
			// leftover option bits stay as they are.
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
		// Clamped to 0..getMaxIgnoreBits. For example, 10 ignore bits with 8 single-turn bits
		// become 6 and are written back.
		int correctedValue = Math.min(Math.max(0, ignoreBits), getMaxIgnoreBits(singleTurnBits));
		if(correctedValue != ignoreBits || saveDownshift) {
		    // Written value is corrected to account for mode or amp firmware change;
		    // a downshift taken over from the options is saved as well.
		    ignoreBits = correctedValue;
		    setIgnoreBits(ignoreBits);
		}
		return ignoreBits;
	}

	/**
	 * Where the value goes depends on downShiftCapable: either the downshift string in basicSetup,
	 * or options bits 16-19. Only the downshift form can hold values above 15.
	 */
	protected void setIgnoreBits(int bits) {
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
		// For example, 20 single-turn bits allow 18 as a downshift but 15 in options, while 8 bits
		// allow 6 either way.
		return downShiftCapable ? singleTurnBits - 2 : Math.min(IGNORE_BITS_MAX_VALUE, singleTurnBits - 2);
	}

	/**
	 * Reads bits 8-12, the multi-turn count; the revolutions shown are 2 raised to this value.
	 */
	protected int getMultiTurnBits() {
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

	/**
	 * Subtype is options bits 24-27. In this panel, 0 and 1 force the default bit rate, 4 enables
	 * the temperature sensor option, and 5 marks single turn.
	 */
	protected int getSubType() {
		return (options & 0xf000000) >> 24;
	}

	protected void setSubType(int type) {
		options &= ~0xf000000;
		options |= type << 24;
		updateEncoderOptions();
	}

	/**
	 * Bit 30 holds the battery-error-as-warning choice.
	 */
	protected boolean getBatteryWarn() {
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
	 * Called from both the action and focus-gained listeners; the isSelected check makes the focus
	 * path a no-op for unselected buttons. All three rate bits are cleared before the table entry
	 * is OR-ed in, so switching from 8 MB/s (bits 28 and 13) to 16 MB/s leaves only bit 14 set.
	 */
	private void handleBitRateChange(int buttonId) {
		if (m_inhibitGuiEvents || !bitRateButtons[buttonId].isSelected()) {
			return;
		}
		options &= ~0x10006000;
		options |= BIT_RATES[buttonId];
		updateEncoderOptions();
	}

	/**
	 * 0x80000000 is a negative int, but masking and comparing the same bit pattern still tests bit
	 * 31 correctly.
	 */
	protected boolean getTempSensor() {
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

	/**
	 * Follows the same accept/restore protocol as handleSingleTurnBitsChange. Computing
	 * currentValue goes through getIgnoreBits, which may clamp, migrate and write before the
	 * user's text is compared. The upper bound depends on the amp; for example, 8 single-turn bits
	 * allow 0..6.
	 */
	private boolean handleIgnoreBitsChange() {
		String userValue = ignoreBitsTextField.getText();
		int singleTurnBits = getSingleTurnBits();
		String currentValue = Integer.toString(getIgnoreBits(singleTurnBits));
		if (m_inhibitGuiEvents || userValue.equals(currentValue)) {
			return true;
		}
		m_inhibitGuiEvents = true;
		boolean result = false;
		int bits = 0;
		int maxVal = getMaxIgnoreBits(singleTurnBits);
		try {
			bits = Integer.parseInt(userValue);
			result = bits >= 0 && bits <= maxVal;
		} catch (NumberFormatException e) {
		}
		if (result) {
			setIgnoreBits(bits);
			singleTurnEqualsLabel.setVisible(bits == 0);
			updateCountsPerRev(singleTurnBits - bits);
		} else {
			displayParamErrorWarning(0, maxVal);
			ignoreBitsTextField.setText(currentValue);
		}
		m_inhibitGuiEvents = false;
		return result;
	}

	/**
	 * Accepts 0..31, the full 5-bit field; a rejected entry restores the stored count and returns
	 * false.
	 */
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
			// Revolutions are 2 raised to the bits; for example, 10 gives 1024.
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

	/**
	 * Selecting single turn writes subtype 5 and forces multi-turn bits to 0, which shows 1
	 * revolution. Clearing it writes subtype 0 and leaves the multi-turn field as it was.
	 */
	private void handleSingleTurnEncoderSelection() {
		if (singleTurnEncoderCheckBox.isSelected()) {
			setSubType(5);
			updateSingleTurnEncoderGui(true);
			multiTurnBitsTextField.setText(Integer.toString(MULTI_TURN_BITS_DEFAULT_VALUE));
			setMultiTurnBits(MULTI_TURN_BITS_DEFAULT_VALUE);
			revolutionsValueLabel.setText(Integer.toString((int) Math.pow((double) 2, (double) MULTI_TURN_BITS_DEFAULT_VALUE)));
		} else {
			setSubType(0);
			updateSingleTurnEncoderGui(false);
		}
	}

	// <editor-fold defaultstate="collapsed" desc="Generated Code">
	private void initComponents() {

		// Builds the wizard widgets and routes each listener to a handler below; the placeholder
		// texts are overwritten by initGui when the page is shown.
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
		// Each text field commits on both Enter and focus loss; the paired handlers below decide
		// whether focus moves on or returns.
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

		titleLabel.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 16));
		titleLabel.setText("Motor Feedback");

		bitRatePanel.setBorder(BorderFactory.createTitledBorder("Bit Rate:"));
		bitRatePanel.setName("");

		// All five rate buttons share one ButtonGroup, so selecting one deselects the rest; each
		// button also commits on focus gain.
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
		// Lays out two rows, with 2.5 and 4 MB/s on top and the three extended rates below, so
		// hiding the extended buttons leaves only the top row.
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
		// Top to bottom: title, single-turn checkbox, single-turn row, ignore-bits row, multi-turn
		// row, bit-rate panel, then the two option checkboxes.
		layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.LEADING).add(GroupLayout.TRAILING, layout.createSequentialGroup().addContainerGap().add(titleLabel)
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

	/**
	 * Rejected input pulls focus back into the field, so the user cannot leave it while it holds
	 * an invalid value.
	 */
	private void ignoreBitsTextFieldFocusLost(FocusEvent evt) {
		if (!handleIgnoreBitsChange()) {
			ignoreBitsTextField.requestFocus();
		}
	}

	/**
	 * Enter moves focus on only after success; the focusLost that follows then finds the text
	 * equal to the stored value and returns early.
	 */
	private void ignoreBitsTextFieldActionPerformed(ActionEvent evt) {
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

	/**
	 * Ignored while initGui sets the checkbox, so loading the page does not write bit 30.
	 */
	private void batteryErrAsWarnCheckBoxActionPerformed(ActionEvent evt) {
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
		// Focus arriving on a bit-rate button stores its rate only when that button is selected.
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

	// Motor screen version (MotorEncoderBase): its own constructor, layout and parameter writes.
	// batteryErrAsWarnCheckBox and bitRate4RadioButton are shared with the wizard version above.
	private MotorEncoderBase motorEncoderBase;
	/**
	 * Parameter ids for the counts and options values; myInit replaces these defaults based on the
	 * amp's position encoder setting.
	 */
	private short m_paramEncoderCounts = 98;
	private short m_paramEncoderOptions = 298;
	private JTextField bitCountTextField;
	private JRadioButton bitRate2_5RadioButton;
	private JLabel bitRateLabel;
	private JLabel bitsLabel;
	private ButtonGroup buttonGroup1;
	private JTextField countsTextField;
	private JLabel countsToIgnoreLabel;
	private JTextField countsToIgnoreTextField;
	private JLabel jLabel2;
	private JLabel jLabel3;
	private JLabel jLabel5;
	private JLabel numberOfRevsLabel;
	private JCheckBox tamagawaSTCheckBox;
	private JTextField turnsTextField;
	/**
	 * Guards the forced bit-rate write in updateNikonAFormatEncoderOptions against running again
	 * during its own reload.
	 */
	private boolean m_forcingBitRate = false;

	/**
	 * Builds only the motor-screen widgets and then picks the parameter ids. The widgets stay
	 * unpopulated until updateNikonAFormatEncoderOptions is called.
	 */
	public EncoderNikonAFormatRotaryPanel( MotorEncoderBase mBase ) {
		super();
		motorEncoderBase = mBase;
		initComponentsForMotorScreen();
		myInit();
	}

	/**
	 * A position encoder value of 0xE selects the second pair of parameter ids and a Load Feedback
	 * title; any other value keeps the first pair.
	 */
	private void myInit() {
		if (MainApplication.progMgr.ampInUse.features.getPositionEncoder() == 0xE) {
			m_paramEncoderCounts = 91;
			m_paramEncoderOptions = 299;
			setBorder(BorderFactory.createTitledBorder("Load Feedback"));
		} else {
			m_paramEncoderCounts = 98;
			m_paramEncoderOptions = 298;
			setBorder(BorderFactory.createTitledBorder("Motor Feedback"));
		}
	}

	/**
	 * newValue is the options parameter text, but turns, ignore bits and bit rate are read from
	 * the amp through options(). The bit-count fallback to 8 is only displayed and never written.
	 * Counts are 2^(bits - ignore bits), floored at 1 and capped at 0x7fffffff; for example, 17
	 * bits with 1 ignored shows 65536.
	 */
	protected void updateNikonAFormatEncoderOptions( String newValue ) {
		m_inhibitGuiEvents = true;
		long bits = (long) (Integer.parseInt( newValue ) & 0x3f);
		if ((bits < 2) || (bits > 63))
			bits = 8;
		bitCountTextField.setText( String.valueOf( bits ) );
		bits -= getIgnoreCounts();
		if (bits < 0)
			bits = 0;
		bits = Math.round( Math.pow( 2, bits ) );
		if (bits > 0x7fffffff)
			bits = 0x7fffffff;
		countsTextField.setText( String.valueOf( bits ) );
		turnsTextField.setText( getTurnsParam() );
		countsToIgnoreTextField.setText( getIgnoreCountsParam() );
		updateBitRate();
		boolean isTamagawaPanansonicAbs = false;
		// Bits 24-27 hold the encoder type. Types 0 and 1 are forced to 2.5 MB/s and the rate
		// buttons are disabled. setBitRate writes the parameter, so opening the panel can change
		// the amp's value. A rejected write reloads the panel, which must not write again.
		int encType = (options() & 0xf000000) / (0x1000000);
		if ((encType == 0) || (encType == 1)) {
			isTamagawaPanansonicAbs = true;
			if (!m_forcingBitRate) {
				m_forcingBitRate = true;
				setBitRate( 0 );
				m_forcingBitRate = false;
			}
			bitRate2_5RadioButton.setSelected( true );
		}
		bitRate2_5RadioButton.setEnabled( !isTamagawaPanansonicAbs );
		bitRate4RadioButton.setEnabled( !isTamagawaPanansonicAbs );
		bitRateLabel.setEnabled( !isTamagawaPanansonicAbs );
		batteryErrAsWarnCheckBox.setEnabled( MainApplication.progMgr.ampInUse.features.isType14EncoderBatteryErrToWarnCapable() );
		if (MainApplication.progMgr.ampInUse.features.isType14EncoderBatteryErrToWarnCapable())
			batteryErrAsWarnCheckBox.setSelected( (options() & 0x40000000) == 0x40000000 );
		else
			batteryErrAsWarnCheckBox.setSelected( false );
		setupSingleOrMultiOptions( encType );
		m_inhibitGuiEvents = false;
	}

	private void setupTamaSingleOrMulti( boolean isSingleTurn ) {
		turnsTextField.setEnabled( !isSingleTurn );
		numberOfRevsLabel.setEnabled( !isSingleTurn );
		jLabel5.setEnabled( !isSingleTurn );
		tamagawaSTCheckBox.setSelected( isSingleTurn );
	}

	/**
	 * Type 5 means single turn. On a capable amp the checkbox shows for types 0 and 5 and replaces
	 * the Number of Revolutions label, which sits in the same row.
	 */
	private void setupSingleOrMultiOptions( int encType ) {
		boolean isSingleTurn = false;
		if (encType == 5)
			isSingleTurn = true;
		setupTamaSingleOrMulti( isSingleTurn );
		boolean isTamagawa = false;
		if (((isSingleTurn) || (encType == 0)) &&
			(MainApplication.progMgr.ampInUse.features.isTamagawaSingleTurnCapable()))
			isTamagawa = true;
		tamagawaSTCheckBox.setVisible( isTamagawa );
		numberOfRevsLabel.setVisible( !isTamagawa );
	}

	/**
	 * The motor screen knows only two rates: bit 28 set selects 4 MB/s and clear selects 2.5 MB/s.
	 * Bits 13 and 14 are not read here.
	 */
	private void updateBitRate() {
		int bitRate = options() & 0x10000000;
		bitRate4RadioButton.setSelected( bitRate == 0x10000000 );
		bitRate2_5RadioButton.setSelected( bitRate == 0 );
	}

	/**
	 * Writes the counts text as the counts parameter, capped at Integer.MAX_VALUE. On success it
	 * marks data changed and refreshes units and velocity. On an error message it reloads the
	 * field from the amp and shows the message.
	 */
	private boolean updateMotorParam() {
		String val = countsTextField.getText();
		if (Long.parseLong( val ) > (long) 0x7fffffff)
			val = String.valueOf( Integer.MAX_VALUE );
		String errorMsg = MainApplication.progMgr.ampInUse.setParameterLocalValue( m_paramEncoderCounts, val, (short) 0 );
		m_inhibitGuiEvents = true;
		if (errorMsg == null) {
			motorEncoderBase.dataChanged( true );
			MainApplication.progMgr.ampInUse.amplifierUnitConversion.SetNewUnits();
			motorEncoderBase.updateLocalVelocity();
			m_inhibitGuiEvents = false;
			return true;
		}
		countsTextField.setText( MainApplication.progMgr.ampInUse.getParameterLocalValue( m_paramEncoderCounts, (short) 0 ) );
		CmeMsgBox.displayWarningDialog( errorMsg, "Parameter Error" );
		m_inhibitGuiEvents = false;
		return false;
	}

	/**
	 * Low 6 bits of the options parameter as text, used to compare against and restore the bit
	 * count field.
	 */
	private String getBitsPerRevParam() {
		return String.valueOf( Integer.parseInt( MainApplication.progMgr.ampInUse.getParameterLocalValue(
																									   m_paramEncoderOptions, (short) 0 ) ) & 0x3f );
	}

	/**
	 * Validates 2..63, then writes the options word with the new count before recomputing counts,
	 * because updateLineCount reads the ignore bits back from the amp. A value of -1 read from
	 * options is treated as 0.
	 */
	protected boolean bitCountTextFieldActionPerformed() {
		String bitsPerRev = getBitsPerRevParam();
		int cyc;
		try {
			cyc = Integer.parseInt( bitCountTextField.getText() );
		} catch (NumberFormatException ex) {
			m_inhibitGuiEvents = true;
			CmeMsgBox.displayWarningDialog( "Integer values only.", "Parameter Error" );
			m_inhibitGuiEvents = false;
			bitCountTextField.setText( bitsPerRev );
			return false;
		}
		if (cyc < 2) {
			m_inhibitGuiEvents = true;
			CmeMsgBox.displayWarningDialog( "Integer values greater than 2.", "Parameter Error" );
			m_inhibitGuiEvents = false;
			bitCountTextField.setText( bitsPerRev );
			return false;
		}
		if (cyc > 63) {
			m_inhibitGuiEvents = true;
			CmeMsgBox.displayWarningDialog( "Integer values less than 64.", "Parameter Error" );
			m_inhibitGuiEvents = false;
			bitCountTextField.setText( bitsPerRev );
			return false;
		}
		int value = options();
		if (value == -1) {
			value = 0;
		}
		// For example, 9 ignore bits with a new count of 10 meets 9 >= 9, so the ignore bits are
		// cleared and the field shows 0.
		value = value & (~0x3f);
		value |= cyc;
		//cyc is the bit count per rev; check whether the counts to ignore still fit
		if (getIgnoreCounts() >= (cyc - 1)) {
			//here ignore counts would put counts per rev <1 so we update ignore counts to 0
			value = value & (~0xf0000);
			m_inhibitGuiEvents = true;
			countsToIgnoreTextField.setText( "0" );
			m_inhibitGuiEvents = false;
		}
		if (!updateMotorEncoderOptions( value )) {
			return false;
		}
		// Re-read after the write, so the counts are computed from the value the amp accepted.
		value = options();
		value = value & 0x3f;
		updateLineCount( value );
		return true;
	}

	/**
	 * Single write path for the options parameter. Success records an UndoCommand with the new
	 * value and passes it to updateGUI. Failure shows the message and reloads every widget from
	 * the amp's current options, discarding the edit.
	 */
	private boolean updateMotorEncoderOptions( int value ) {
		String errorMsg;
		errorMsg = MainApplication.progMgr.ampInUse.setParameterLocalValue( m_paramEncoderOptions, String.valueOf( value ),
																			(short) 0 );
		if (errorMsg == null) {
			motorEncoderBase.dataChanged( true );
			undoCmdList.add( new UndoCommand( uniqueId.getNext(), m_paramEncoderOptions, String.valueOf( value ), (short) 0 ) );
			updateGUI( m_paramEncoderOptions, String.valueOf( value ) );
			return true;
		}
		CmeMsgBox.displayWarningDialog( errorMsg, "Parameter Error" );
		updateNikonAFormatEncoderOptions( MainApplication.progMgr.ampInUse.getParameterLocalValue(
																								  m_paramEncoderOptions, (short) 0 ) );
		return false;
	}

	/**
	 * bitVal is the raw bit count; ignore bits come from the amp. The counts go into the field
	 * under the inhibit flag and then to the counts parameter through updateMotorParam. For
	 * example, 20 bits with 4 ignored gives 65536.
	 */
	private void updateLineCount( int bitVal ) {
		bitVal -= getIgnoreCounts();
		if (bitVal < 0)
			bitVal = 0;
		long lVal = Math.round( Math.pow( 2, bitVal ) );
		if (lVal > 0x7fffffff)
			lVal = 0x7fffffff;
		m_inhibitGuiEvents = true;
		countsTextField.setText( String.valueOf( lVal ) );
		m_inhibitGuiEvents = false;
		updateMotorParam();
	}

	/**
	 * Bits 16-19 of the options parameter; dividing by 0x10000 shifts them down, so 0x50000 gives
	 * 5.
	 */
	private int getIgnoreCounts() {
		int ignoreCounts = options() & 0xf0000;
		ignoreCounts = ignoreCounts / (0x10000);
		return ignoreCounts;
	}

	private String getIgnoreCountsParam() {
		return Integer.toString( getIgnoreCounts() );
	}

	/**
	 * Turns are shown as 2 raised to bits 8-12; for example, 0x0a00 gives 2^10 = 1024.
	 */
	private String getTurnsParam() {
		int turns = options() & 0x1f00;
		turns = turns / (0x100);
		turns = (int) Math.pow( 2, turns );
		return Integer.toString( turns );
	}

	/**
	 * No caching: each call parses the amp's local options value afresh, so a read after a write
	 * sees the value that was stored.
	 */
	private int options() {
		return Integer.parseInt( MainApplication.progMgr.ampInUse.getParameterLocalValue( m_paramEncoderOptions,
																						  (short) 0 ) );
	}

	/**
	 * Accepts 0..15 and requires ignore + 1 to be below the bit count, leaving at least two
	 * counted bits. For example, with 8 bits a value of 6 is accepted (2^2 = 4 counts) and 7 is
	 * rejected.
	 */
	private boolean countsToIgnoreActionPeromed() {
		String sIgnoreCounts = getIgnoreCountsParam();
		long ignoreCounts = Long.parseLong( sIgnoreCounts );
		try {
			ignoreCounts = Long.parseLong( countsToIgnoreTextField.getText() );
		} catch (NumberFormatException ex) {
			m_inhibitGuiEvents = true;
			CmeMsgBox.displayWarningDialog( "Integer values only.", "Parameter Error" );
			m_inhibitGuiEvents = false;
			countsToIgnoreTextField.setText( sIgnoreCounts );
			return false;
		}
		if ((ignoreCounts < 0) || (ignoreCounts > 15)) {
			m_inhibitGuiEvents = true;
			CmeMsgBox.displayWarningDialog( "Integer values 0 to 15.", "Parameter Error" );
			m_inhibitGuiEvents = false;
			countsToIgnoreTextField.setText( sIgnoreCounts );
			return false;
		}
		int numBits = options();
		numBits = numBits & 0x3f;
		if ((ignoreCounts + 1) >= numBits) {
			m_inhibitGuiEvents = true;
			CmeMsgBox.displayWarningDialog( "Ignore Bits must be less than Bits value - 2.", "Parameter Error" );
			m_inhibitGuiEvents = false;
			countsToIgnoreTextField.setText( sIgnoreCounts );
			return false;
		}
		// Multiplying by 0x10000 places the value in bits 16-19 of the options word.
		ignoreCounts = ignoreCounts * (0x10000);
		int newEncoderOptions = options() & (~0xf0000);
		newEncoderOptions = (int) (newEncoderOptions | ignoreCounts);
		if (!updateMotorEncoderOptions( newEncoderOptions )) {
			return false;
		}
		int value = options();
		value = value & 0x3f;
		updateLineCount( value );
		motorEncoderBase.dataChanged( true );
		return true;
	}

	/**
	 * Accepts a power of two from 1 to 2^31 and stores its base-2 exponent in bits 8-12. For
	 * example, 1024 gives exponent 10, stored as 0xa00. A value of 6 gives about 2.585, which
	 * rounds to 3 and leaves a remainder of about -0.415, so it is rejected.
	 */
	private boolean turnsTextAction() {
		String sTurns = getTurnsParam();
		long turns = Long.parseLong( sTurns );
		try {
			turns = Long.parseLong( turnsTextField.getText() );
		} catch (NumberFormatException ex) {
			m_inhibitGuiEvents = true;
			CmeMsgBox.displayWarningDialog( "Integer values only.", "Parameter Error" );
			m_inhibitGuiEvents = false;
			turnsTextField.setText( sTurns );
			return false;
		}
		if ((turns < 1) || (turns > 0x80000000L)) {
			m_inhibitGuiEvents = true;
			CmeMsgBox.displayWarningDialog( "Integer values greater then 0\n and less then or equal to 2147483648.",
											"Parameter Error" );
			m_inhibitGuiEvents = false;
			turnsTextField.setText( sTurns );
			return false;

		}
		// For 1, log2 is 0 and IEEEremainder(0, 0) is NaN, which fails both comparisons below, so
		// 1 is accepted as exponent 0.
		double dTurns = Math.log( turns ) / Math.log( 2 );
		turns = Math.round( dTurns );
		dTurns = Math.IEEEremainder( dTurns, turns );
		if ((dTurns > 0) || (dTurns < 0)) {
			m_inhibitGuiEvents = true;
			CmeMsgBox.displayWarningDialog( "Integer value must be a 2^n value.", "Parameter Error" );
			m_inhibitGuiEvents = false;
			turnsTextField.setText( sTurns );
			return false;
		}
		turns = turns * 0x100;
		int opt = options();
		opt = opt & (~0x1f00);
		opt |= turns;
		if (!updateMotorEncoderOptions( opt )) {
			return false;
		}
		motorEncoderBase.dataChanged( true );
		return true;
	}

	/**
	 * Clears only bit 28 (mask 0xefffffff) and ORs in bitRate, which covers the motor screen's two
	 * rates, 0 and 0x10000000.
	 */
	private void setBitRate( int bitRate ) {
		int opt = options();
		opt = opt & (0xefffffff);
		opt |= bitRate;
		updateMotorEncoderOptions( opt );
	}

	/**
	 * Assigns fresh widgets to the two fields shared with the wizard layout and wires them to the
	 * ForMotorScreen handlers instead of the wizard ones.
	 */
	private void initComponentsForMotorScreen() {
		buttonGroup1 = new ButtonGroup();
		bitsLabel = new JLabel();
		jLabel2 = new JLabel();
		countsTextField = new JTextField();
		jLabel3 = new JLabel();
		bitCountTextField = new JTextField();
		numberOfRevsLabel = new JLabel();
		turnsTextField = new JTextField();
		jLabel5 = new JLabel();
		countsToIgnoreLabel = new JLabel();
		countsToIgnoreTextField = new JTextField();
		bitRateLabel = new JLabel();
		bitRate2_5RadioButton = new JRadioButton();
		bitRate4RadioButton = new JRadioButton();
		batteryErrAsWarnCheckBox = new JCheckBox();
		tamagawaSTCheckBox = new JCheckBox();

		// myInit replaces this border right after construction, choosing the title by parameter
		// set.
		setBorder(BorderFactory.createTitledBorder("Motor Feedback"));

		bitsLabel.setDisplayedMnemonic('b');
		bitsLabel.setText("Bits:");

		jLabel2.setText("counts per rev");

		countsTextField.setBackground(SystemColor.info);
		countsTextField.setEditable(false);
		countsTextField.setHorizontalAlignment(SwingConstants.TRAILING);
		countsTextField.setText("9999999999999999999");
		countsTextField.setBorder(null);
		countsTextField.setFocusable(false);
		countsTextField.setMaximumSize(new Dimension(80, 19));
		countsTextField.setMinimumSize(new Dimension(80, 19));
		countsTextField.setPreferredSize(new Dimension(80, 19));
		countsTextField.setRequestFocusEnabled(false);

		jLabel3.setText("=");

		bitCountTextField.setHorizontalAlignment(SwingConstants.TRAILING);
		bitCountTextField.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				bitCountTextFieldActionPerformed(evt);
			}
		});
		bitCountTextField.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent evt) {
				bitCountTextFieldFocusLost(evt);
			}
		});

		numberOfRevsLabel.setDisplayedMnemonic('n');
		numberOfRevsLabel.setText("Number of Revolutions:");

		turnsTextField.setHorizontalAlignment(SwingConstants.TRAILING);
		turnsTextField.setMinimumSize(new Dimension(80, 19));
		turnsTextField.setPreferredSize(new Dimension(80, 19));
		turnsTextField.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				turnsTextFieldActionPerformed(evt);
			}
		});
		turnsTextField.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent evt) {
				turnsTextFieldFocusLost(evt);
			}
		});

		jLabel5.setText("turns");

		countsToIgnoreLabel.setDisplayedMnemonic('c');
		countsToIgnoreLabel.setText("Number of Counts Per Rev Bits to Ignore:");

		countsToIgnoreTextField.setHorizontalAlignment(SwingConstants.TRAILING);
		countsToIgnoreTextField.setText("0");
		countsToIgnoreTextField.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				countsToIgnoreTextFieldActionPerformed(evt);
			}
		});
		countsToIgnoreTextField.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent evt) {
				countsToIgnoreTextFieldFocusLost(evt);
			}
		});

		bitRateLabel.setText("Bit Rate:");

		buttonGroup1.add(bitRate2_5RadioButton);
		bitRate2_5RadioButton.setText("2.5 MB/s");
		bitRate2_5RadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		bitRate2_5RadioButton.setMargin(new Insets(0, 0, 0, 0));
		bitRate2_5RadioButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				bitRate2_5RadioButtonActionPerformed(evt);
			}
		});

		buttonGroup1.add(bitRate4RadioButton);
		bitRate4RadioButton.setText("4 MB/s");
		bitRate4RadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		bitRate4RadioButton.setMargin(new Insets(0, 0, 0, 0));
		bitRate4RadioButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				bitRate4RadioButtonActionPerformedForMotorScreen(evt);
			}
		});

		batteryErrAsWarnCheckBox.setText("Ignore Battery Error");
		batteryErrAsWarnCheckBox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				batteryErrAsWarnCheckBoxActionPerformedForMotorScreen(evt);
			}
		});

		tamagawaSTCheckBox.setText("Single Turn");
		tamagawaSTCheckBox.setToolTipText("Select if single turn, else multi turn.");
		tamagawaSTCheckBox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				tamagawaSTCheckBoxActionPerformed(evt);
			}
		});

		// Top to bottom: bit count and counts, revolutions (or the single-turn checkbox), ignore
		// bits, bit-rate label and buttons, then the battery checkbox.
		org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(this);
		this.setLayout(layout);
		layout.setHorizontalGroup(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
			.add(layout.createSequentialGroup()
				.add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
					.add(layout.createSequentialGroup()
						.add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
							.add(layout.createSequentialGroup()
								.add(bitsLabel)
								.addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, 92, Short.MAX_VALUE)
								.add(bitCountTextField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 81, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
								.addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
								.add(jLabel3)
								.addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED))
							.add(layout.createSequentialGroup()
								.add(numberOfRevsLabel)
								.addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
								.add(tamagawaSTCheckBox)
								.add(18, 18, 18)))
						.add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
							.add(turnsTextField, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE)
							.add(GroupLayout.TRAILING, countsTextField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 120, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
						.addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
						.add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
							.add(jLabel2)
							.add(jLabel5)))
					.add(bitRateLabel)
					.add(layout.createSequentialGroup()
						.add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
							.add(countsToIgnoreLabel)
							.add(layout.createSequentialGroup()
								.addContainerGap()
								.add(bitRate2_5RadioButton)
								.addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
								.add(bitRate4RadioButton)))
						.add(10, 10, 10)
						.add(countsToIgnoreTextField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 37, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
						.add(60, 60, 60))
					.add(layout.createSequentialGroup()
						.addContainerGap()
						.add(batteryErrAsWarnCheckBox)))
				.addContainerGap())
		);
		layout.setVerticalGroup(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
			.add(layout.createSequentialGroup()
				.addContainerGap()
				.add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
					.add(bitsLabel)
					.add(jLabel2)
					.add(bitCountTextField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
					.add(jLabel3)
					.add(countsTextField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
				.add(13, 13, 13)
				.add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
					.add(numberOfRevsLabel)
					.add(turnsTextField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
					.add(jLabel5)
					.add(tamagawaSTCheckBox))
				.add(15, 15, 15)
				.add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
					.add(countsToIgnoreTextField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
					.add(countsToIgnoreLabel))
				.add(16, 16, 16)
				.add(bitRateLabel)
				.addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
				.add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
					.add(bitRate2_5RadioButton)
					.add(bitRate4RadioButton))
				.addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
				.add(batteryErrAsWarnCheckBox)
				.addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
		);
	}

	private void bitRate4RadioButtonActionPerformedForMotorScreen( ActionEvent evt ) {

		setBitRate( 0x10000000 );
	}

	private void bitRate2_5RadioButtonActionPerformed( ActionEvent evt ) {

		setBitRate( 0 );
	}

	/**
	 * Skips validation during programmatic updates or when the text equals the stored value, so
	 * leaving an untouched field writes nothing.
	 */
	private void countsToIgnoreTextFieldFocusLost( FocusEvent evt ) {

		if (m_inhibitGuiEvents)
			return;
		if (getIgnoreCountsParam().compareToIgnoreCase( countsToIgnoreTextField.getText() ) == 0)
			return;
		if (!countsToIgnoreActionPeromed()) {
			countsToIgnoreTextField.requestFocus();
		}
	}

	/**
	 * Enter always validates, even when the text is unchanged, and writes the value again if it
	 * passes.
	 */
	private void countsToIgnoreTextFieldActionPerformed( ActionEvent evt ) {

		if (countsToIgnoreActionPeromed()) {
			countsToIgnoreTextField.transferFocus();
		}
	}

	private void turnsTextFieldFocusLost( FocusEvent evt ) {

		if (m_inhibitGuiEvents)
			return;
		if (getTurnsParam().compareToIgnoreCase( turnsTextField.getText() ) == 0)
			return;
		if (!turnsTextAction()) {
			turnsTextField.requestFocus();
		}
	}

	private void turnsTextFieldActionPerformed( ActionEvent evt ) {

		if (turnsTextAction()) {
			turnsTextField.transferFocus();
		}
	}

	/**
	 * Compares against the amp's current bit count, so text that matches it, including after a
	 * successful Enter, returns without writing.
	 */
	private void bitCountTextFieldFocusLost( FocusEvent evt ) {

		if (m_inhibitGuiEvents)
			return;
		if (getBitsPerRevParam().compareToIgnoreCase( bitCountTextField.getText() ) == 0)
			return;
		if (!bitCountTextFieldActionPerformed()) {
			bitCountTextField.requestFocus();
		}
	}

	/**
	 * This evt overload handles Enter; the no-argument overload does the validation and the write.
	 */
	private void bitCountTextFieldActionPerformed( ActionEvent evt ) {

		if (bitCountTextFieldActionPerformed()) {
			bitCountTextField.transferFocus();
		}
	}

	/**
	 * Sets or clears bit 30 (0xbfffffff keeps every other bit) and writes immediately. Unlike the
	 * wizard handler, it has no inhibit check.
	 */
	private void batteryErrAsWarnCheckBoxActionPerformedForMotorScreen( ActionEvent evt ) {

		int opt = options();
		if (batteryErrAsWarnCheckBox.isSelected())
			opt |= 0x40000000;
		else
			opt &= 0xbfffffff;
		updateMotorEncoderOptions( opt );
	}

	/**
	 * Clears type bits 24-27 and sets type 5 or 0. Selecting single turn first writes 1 turn
	 * through turnsTextAction, which stores multi-turn bits 0. Options are then re-read, so the
	 * final write keeps that change instead of overwriting it with the earlier copy.
	 */
	private void tamagawaSTCheckBoxActionPerformed( ActionEvent evt ) {

		if (m_inhibitGuiEvents)
			return;
		int opt = options();
		opt = opt & 0xf0ffffff;
		int temp = 0x1000000;
		if (tamagawaSTCheckBox.isSelected()) {
			temp *= 5;
			opt |= temp;
			setupTamaSingleOrMulti( true );
			turnsTextField.setText( "1" );
			turnsTextAction();
			opt = (options() & 0xf0ffffff) | temp;
		} else {
			temp *= 0;
			opt |= temp;
			setupTamaSingleOrMulti( false );
		}
		updateMotorEncoderOptions( opt );
	}

	/**Counts per rev field, shown on this panel.
	@return text field*/
	public JTextField getIncrementalCountsTextField()
	{
		// Exposes the read-only counts field, which holds the counts computed from bits and ignore
		// bits.
		return countsTextField;
	}
}
