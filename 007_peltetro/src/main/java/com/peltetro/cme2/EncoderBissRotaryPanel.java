/*
 * Shows and edits the settings of a BiSS rotary encoder that the amplifier keeps packed in one
 * integer options parameter. It also covers a counts-per-rev parameter and, on down-shift capable
 * amplifiers, a down-shift parameter. updateBissEncoderOptions loads the packed word into
 * m_encOptions and fills the fields from it. Each edit handler validates its field, rewrites its
 * own bit field in m_encOptions and stores the word through updateMotorEncoderOptions, which
 * records an undo command or, on error, reloads the panel. Bit-count changes then recompute counts
 * per rev as two to the bits less the down-shift and store them through updateMotorParam, while
 * m_inhibitGuiEvents keeps the focus-lost handlers quiet during the panel's own updates and
 * dialogs.
 */
package com.peltetro.cme2;

import com.peltetro.util.Utility;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

public class EncoderBissRotaryPanel extends CME2Panel {
	private MotorEncoderBase motorEncoderBase;
	/**
	 * Panel's working copy of the options word. Bits 0-5 hold the bit count and bits 8-12 a
	 * power-of-two exponent for the turns. Bit 15 makes counts come from the counts parameter as
	 * stored, bit 16 selects BiSS C with bit 20 set alongside it, and bits 24-27 hold the
	 * alignment bits. Handlers change it in place before writing it, and a failed write refreshes
	 * it from the amplifier.
	 */
	private int m_encOptions;
	/**
	 * Both parameter ids start with defaults, but the constructor always replaces them with its
	 * arguments. When the options id is 299, down-shift reads and writes use parameter 425 instead
	 * of 424, and the Detect Bits action passes true.
	 */
	private short m_paramEncoderCounts = 98;
	private short m_paramEncoderOptions = 298;
	/**
	 * Built once in the constructor with this panel; the Advanced button repositions and refills
	 * it each time before showing it.
	 */
	BissAdvancedSettingsDialog bissAdvancedDialog;
	private JButton advancedButton;
	private JLabel alignmentBitsLabel;
	private JTextField alignmentBitsTextField;
	private JRadioButton bissBRadioButton;
	private JRadioButton bissCRadioButton;
	private JTextField bitCountTextField;
	private JLabel bitsLabel;
	private ButtonGroup buttonGroup1;
	private JTextField countsTextField;
	private JLabel egualSignLabel;
	private JLabel jLabel2;
	private JLabel jLabel5;
	private JLabel numberOfRevsLabel;
	private JButton readConfigButton;
	private JTextField turnsTextField;

	/**
	 * Components must exist before the dialog is built with this panel. The Detect Bits button is
	 * built and wired but hidden right away.
	 */
	public EncoderBissRotaryPanel(MotorEncoderBase mBase, short countsParamId, short optionsParamId) {
		motorEncoderBase = mBase;
		m_paramEncoderCounts = countsParamId;
		m_paramEncoderOptions = optionsParamId;
		initComponents();
		bissAdvancedDialog = new BissAdvancedSettingsDialog(motorEncoderBase, "Advanced BiSS Settings", true, this);
		readConfigButton.setVisible(false);
	}

	/**
	 * Writes the down-shift amount to parameter 424, or 425 when the options id is 299. On success
	 * it flags changed data and records an undo command; on error it shows the message and returns
	 * false without touching any field.
	 */
	private boolean updateDownShiftValue(int value) {
		short downShiftParam = 424;
		if (m_paramEncoderOptions == 299) {
			downShiftParam = 425;
		}
		String errorMsg = MainApplication.progMgr.ampInUse.setParameterLocalValue(downShiftParam, String.valueOf(value),
				(short) 0);
		if (errorMsg == null) {
			motorEncoderBase.dataChanged(true);
			undoCmdList.add(new UndoCommand(uniqueId.getNext(), downShiftParam, String.valueOf(value), (short) 0));
			return true;
		}
		CmeMsgBox.displayWarningDialog(errorMsg, "Parameter Error");
		return false;
	}

	/**
	 * Takes a complete new options word, a counts value and a down-shift from its caller. The
	 * down-shift is written first so that counts recomputed below from parameter 424 or 425
	 * already see the new amount. If the options write fails the method stops, since
	 * updateMotorEncoderOptions has already reloaded the panel.
	 */
	protected void updateAdvancedOptions(int newVal, long newCounts, short downShiftBits) {
		m_encOptions = newVal;
		if (MainApplication.progMgr.ampInUse.features.isAmpEncoderDownShiftCapable()) {
			updateDownShiftValue(downShiftBits);
		}
		if (!updateMotorEncoderOptions(m_encOptions))
			return;
		motorEncoderBase.dataChanged(true);
		// With bit 15 set, the caller's counts are stored as given and the equal sign is hidden,
		// because counts then no longer equal two to the bit count.
		if ((m_encOptions & 32768) == 32768) {
			m_inhibitGuiEvents = true;
			countsTextField.setText(String.valueOf(newCounts));
			m_inhibitGuiEvents = false;
			egualSignLabel.setVisible(false);
			updateMotorParam();
		} else if (downShiftBits == 0) {
			bitCountTextFieldActionPerformed();
			egualSignLabel.setVisible(true);
		} else {
			// With down-shift, counts are two to the field's bit count less the shift: 20 bits
			// shifted by 4 gives 2^16 = 65536.
			short numOfBits = Short.parseShort(bitCountTextField.getText());
			numOfBits = (short) (numOfBits - downShiftBits);
			long counts = Math.round(Math.pow(2, numOfBits));
			countsTextField.setText(String.valueOf(counts));
			m_inhibitGuiEvents = false;
			egualSignLabel.setVisible(false);
			updateMotorParam();
		}
	}

	/**
	 * Reads the options parameter from the amplifier as text and parses it; a non-numeric value
	 * throws NumberFormatException.
	 */
	private int options() {
		return Integer
				.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue(m_paramEncoderOptions, (short) 0));
	}

	/**
	 * Reloads every field from the amplifier. The flag stays raised for the whole refresh, so a
	 * focus-lost handler running meanwhile does not act on half-filled fields.
	 */
	protected void updateBissEncoderOptions() {
		m_inhibitGuiEvents = true;
		m_encOptions = options();
		// Low six bits: options 0x10318 gives 0x18, i.e. 24 bits.
		int bits = m_encOptions & 0x3F;
		short downShiftBits = 0;

		if (MainApplication.progMgr.ampInUse.features.isAmpEncoderDownShiftCapable()) {
			short downShiftParam = 424;
			if (m_paramEncoderOptions == 299) {
				downShiftParam = 425;
			}
			downShiftBits = Short.parseShort(MainApplication.progMgr.ampInUse.getParameterLocalValue(downShiftParam, (short) 0));
		}
		bitCountTextField.setText(String.valueOf(bits));
		// Counts come straight from the counts parameter only for a rotary motor with bit 15 set.
		// Otherwise they are 2^(bits - downShift), e.g. 24 bits with a shift of 8 shows 65536, and
		// the equal sign appears only when there is no shift.
		if ((MainApplication.progMgr.ampInUse.features.isMotorRotary()) && ((m_encOptions & 32768) == 32768)) {
			countsTextField.setText(MainApplication.progMgr.ampInUse.getParameterLocalValue(m_paramEncoderCounts,
					(short) 0));
			egualSignLabel.setVisible(false);
		} else {
			countsTextField.setText(String.valueOf(Math.round(Math.pow(2.0, bits - downShiftBits))));
			if (downShiftBits > 0) {
				egualSignLabel.setVisible(false);
			} else {
				egualSignLabel.setVisible(true);
			}
		}
		turnsTextField.setText(getTurnsParam());
		alignmentBitsTextField.setText(getAlignmentBitsParam());

		// Bitwise & on booleans evaluates both sides. BiSS C is shown only when bit 16 is set and
		// the amplifier supports it; otherwise BiSS B is selected even if bit 16 is set.
		boolean bissCOption = (m_encOptions & 65536) == 65536;
		if (bissCOption & MainApplication.progMgr.ampInUse.features.isBissCEncoderSupported()) {
			bissCRadioButton.setSelected(true);
		} else {
			bissBRadioButton.setSelected(true);
		}
		bissCRadioButton.setEnabled(MainApplication.progMgr.ampInUse.features.isBissCEncoderSupported());
		m_inhibitGuiEvents = false;
	}

	/**
	 * Stores the counts field as the counts parameter; a non-numeric field throws
	 * NumberFormatException. On success the unit conversion and local velocity are refreshed; on
	 * error the field is restored from the amplifier and the warning shown.
	 */
	private boolean updateMotorParam() {
		String val = countsTextField.getText();
		// Counts above Integer.MAX_VALUE, such as 2^40 from a 40-bit count, are stored as
		// 2147483647.
		if (Long.parseLong(val) > Integer.MAX_VALUE) {
			val = String.valueOf(Integer.MAX_VALUE);
		}

		String errorMsg = MainApplication.progMgr.ampInUse.setParameterLocalValue(m_paramEncoderCounts, val, (short) 0);
		// Raised before the refresh calls and the warning dialog, and lowered on both exits.
		m_inhibitGuiEvents = true;
		if (errorMsg == null) {
			motorEncoderBase.dataChanged(true);
			MainApplication.progMgr.ampInUse.amplifierUnitConversion.SetNewUnits();
			motorEncoderBase.updateLocalVelocity();
			m_inhibitGuiEvents = false;
			return true;
		}

		countsTextField
				.setText(MainApplication.progMgr.ampInUse.getParameterLocalValue(m_paramEncoderCounts, (short) 0));
		CmeMsgBox.displayWarningDialog(errorMsg, "Parameter Error");
		m_inhibitGuiEvents = false;
		return false;
	}

	/**
	 * Bit count currently held in m_encOptions, used to restore the field after bad input and to
	 * tell whether the field was edited.
	 */
	private String getBitsPerRevParam() {
		return Integer.toString(m_encOptions & 0x3F);
	}

	/**
	 * Accepts an integer from 2 to 63, writes it into bits 0-5 of m_encOptions and stores the
	 * word; any rejection restores the held value and returns false. After a successful write the
	 * counts are recomputed through updateLineCount.
	 */
	protected boolean bitCountTextFieldActionPerformed() {
		String bitsPerRev = getBitsPerRevParam();
		int bitCount;
		try {
			bitCount = Integer.parseInt(bitCountTextField.getText());
		} catch (NumberFormatException ex) {
			// The flag is raised around each warning dialog, because the dialog can take focus
			// from the field and its focus-lost handler would otherwise validate the same text
			// again.
			m_inhibitGuiEvents = true;
			CmeMsgBox.displayWarningDialog("Integer values only.", "Parameter Error");
			m_inhibitGuiEvents = false;
			bitCountTextField.setText(bitsPerRev);
			return false;
		}

		if (bitCount < 2) {
			m_inhibitGuiEvents = true;
			CmeMsgBox.displayWarningDialog("Integer values greater than 2 required for number of bits.",
					"Parameter Error");
			m_inhibitGuiEvents = false;
			bitCountTextField.setText(bitsPerRev);
			return false;
		}
		if (bitCount > 63) {
			m_inhibitGuiEvents = true;
			CmeMsgBox.displayWarningDialog("Integer values less than 64.", "Parameter Error");
			m_inhibitGuiEvents = false;
			bitCountTextField.setText(bitsPerRev);
			return false;
		}
		// -64 is ~0x3F, clearing the old count before the new one is OR-ed in, so 0x10318 with 17
		// becomes 0x10311.
		m_encOptions &= -64;
		m_encOptions |= bitCount;
		if (!updateMotorEncoderOptions(m_encOptions)) {
			return false;
		}
		updateLineCount();
		return true;
	}

	/**
	 * Single write path for the options word. Success marks data changed, records an undo command
	 * and passes the new value to updateGUI. Failure shows the error and reloads the whole panel
	 * from the amplifier, which overwrites m_encOptions with the stored word and discards the
	 * rejected edit.
	 */
	private boolean updateMotorEncoderOptions(int value) {
		String errorMsg = MainApplication.progMgr.ampInUse.setParameterLocalValue(m_paramEncoderOptions,
				String.valueOf(value), (short) 0);
		if (errorMsg == null) {
			motorEncoderBase.dataChanged(true);
			undoCmdList
					.add(new UndoCommand(uniqueId.getNext(), m_paramEncoderOptions, String.valueOf(value), (short) 0));
			updateGUI(m_paramEncoderOptions, String.valueOf(value));
			return true;
		}
		CmeMsgBox.displayWarningDialog(errorMsg, "Parameter Error");
		updateBissEncoderOptions();
		return false;
	}

	/**
	 * Returns early for a rotary motor with bit 15 set, whose counts are kept as stored. The
	 * down-shift is read from the amplifier, not from a field, so it must be written before this
	 * runs.
	 */
	private void updateLineCount() {
		if ((MainApplication.progMgr.ampInUse.features.isMotorRotary()) && ((m_encOptions & 32768) == 32768)) {
			return;
		}
		int bitVal = m_encOptions & 0x3F;
		if (MainApplication.progMgr.ampInUse.features.isAmpEncoderDownShiftCapable()) {
			short downShiftParam = 424;
			if (m_paramEncoderOptions == 299) {
				downShiftParam = 425;
			}
			bitVal -= Short.parseShort(MainApplication.progMgr.ampInUse.getParameterLocalValue(downShiftParam, (short) 0));
		}
		// E.g. 20 bits less a down-shift of 4 gives 2^16 = 65536, which updateMotorParam then
		// stores.
		long counts = Math.round(Math.pow(2, bitVal));
		m_inhibitGuiEvents = true;
		countsTextField.setText(String.valueOf(counts));
		m_inhibitGuiEvents = false;
		updateMotorParam();
	}

	/**
	 * Bits 24-27 are shifted down by dividing by 2^24: options 0x3000000 gives 3.
	 */
	private String getAlignmentBitsParam() {
		int alignmentCounts = m_encOptions & 0xF000000;
		alignmentCounts /= 16777216;
		return Integer.toString(alignmentCounts);
	}

	/**
	 * Bits 8-12 hold an exponent, shown as its power of two: 0x300 gives exponent 3 and 8 turns.
	 * For exponent 31, the double 2^31 narrowed to int saturates at 2147483647.
	 */
	private String getTurnsParam() {
		int turns = m_encOptions & 0x1F00;
		turns /= 256;
		turns = (int) Math.pow(2, turns);
		return Integer.toString(turns);
	}

	/**
	 * Accepts 0 to 15 alignment bits, places them in bits 24-27 and stores the word; bad text or
	 * an out-of-range value restores the field from m_encOptions. Parsing as long lets oversized
	 * input reach the range check instead of failing the parse.
	 */
	private boolean alignmentBitsActionPerformed() {
		String sAlignmentCounts = getAlignmentBitsParam();
		long alignmentCounts = Long.parseLong(sAlignmentCounts);
		try {
			alignmentCounts = Long.parseLong(alignmentBitsTextField.getText());
		} catch (NumberFormatException ex) {
			m_inhibitGuiEvents = true;
			CmeMsgBox.displayWarningDialog("Integer values only.", "Parameter Error");
			m_inhibitGuiEvents = false;
			alignmentBitsTextField.setText(sAlignmentCounts);
			return false;
		}

		if ((alignmentCounts >= 0L) && (alignmentCounts <= 15L)) {
			// 3 alignment bits times 2^24 gives 0x3000000; 0xF0FFFFFF then clears only bits 24-27
			// before the OR.
			alignmentCounts *= 16777216L;
			m_encOptions &= 0xF0FFFFFF;
			m_encOptions = (int)(m_encOptions | alignmentCounts);
			if (!updateMotorEncoderOptions(m_encOptions))
				return false;
			motorEncoderBase.dataChanged(true);
			return true;
		}
		m_inhibitGuiEvents = true;
		CmeMsgBox.displayWarningDialog("Integer values 0 to 15.", "Parameter Error");
		m_inhibitGuiEvents = false;
		alignmentBitsTextField.setText(sAlignmentCounts);
		return false;
	}

	/**
	 * Accepts a turns count from 1 to 2147483648 that is a power of two, and stores its exponent
	 * in bits 8-12 of the options word.
	 */
	private boolean turnsTextAction() {
		String sTurns = getTurnsParam();
		long turns = Long.parseLong(sTurns);
		try {
			turns = Long.parseLong(turnsTextField.getText());
		} catch (NumberFormatException ex) {
			m_inhibitGuiEvents = true;
			CmeMsgBox.displayWarningDialog("Integer values only.", "Parameter Error");
			m_inhibitGuiEvents = false;
			turnsTextField.setText(sTurns);
			return false;
		}

		if ((turns < 1L) || (turns > 2147483648L)) {
			m_inhibitGuiEvents = true;
			CmeMsgBox.displayWarningDialog("Integer values greater then 0\n and less then or equal to 2147483648.",
					"Parameter Error");
			m_inhibitGuiEvents = false;
			turnsTextField.setText(sTurns);
			return false;
		}
		// The exponent is log2 of turns, rounded. IEEEremainder of the exact log against it is
		// zero only for powers of two: 8 gives 3.0 with remainder 0, while 6 gives 2.585 against 3
		// with remainder -0.415 and is rejected. For 1 both are 0, so the remainder is NaN, which
		// fails both comparisons and is accepted.
		double dTurns = Math.log(turns) / Math.log(2.0D);
		turns = Math.round(dTurns);
		dTurns = Math.IEEEremainder(dTurns, turns);
		if ((dTurns > 0.0D) || (dTurns < 0.0D)) {
			m_inhibitGuiEvents = true;
			CmeMsgBox.displayWarningDialog("Integer value must be a 2^n value.", "Parameter Error");
			m_inhibitGuiEvents = false;
			turnsTextField.setText(sTurns);
			return false;
		}
		// The exponent is shifted into bits 8-12, so 8 turns gives 3 * 256 = 0x300; -7937 is
		// ~0x1F00 and clears the old exponent first.
		turns *= 256L;
		m_encOptions &= -7937;
		m_encOptions = (int)(m_encOptions | turns);
		if (!updateMotorEncoderOptions(m_encOptions))
			return false;
		motorEncoderBase.dataChanged(true);
		return true;
	}

	/**
	 * BiSS C sets bits 16 and 20 together, and BiSS B clears both (-65537 and -1048577 are their
	 * complements). The write result is not checked, but a failed write reloads the panel and
	 * resets the radio buttons.
	 */
	private void bissTypeActionPerformed() {
		if (bissCRadioButton.isSelected()) {
			m_encOptions |= 65536;

			m_encOptions |= 1048576;
		} else {
			m_encOptions &= -65537;

			m_encOptions &= -1048577;
		}
		updateMotorEncoderOptions(m_encOptions);
	}

	/**
	 * On failure, the held options word is written back before the warning. On success, the
	 * detected bit count is read from the options parameter and reapplied through the bit handler;
	 * turns are then reset to 1 and alignment bits to 0, each with its own write.
	 */
	protected void updateEncoderReadValues(boolean success) {
		if (!success) {
			updateMotorEncoderOptions(m_encOptions);

			CmeMsgBox.displayWarningDialog("Unable to detect the number of bits\nused for this encoder.",
					"Unable to detect bits");
			return;
		}
		int numOfBits = options() & 0x3F;
		CmeMsgBox.displayInformationDialog("The total number of bits detected is \n" + numOfBits + ".",
				"Number of bits detected");
		bitCountTextField.setText(String.valueOf(numOfBits));

		bitCountTextFieldActionPerformed();

		turnsTextField.setText(String.valueOf(1));
		turnsTextAction();

		alignmentBitsTextField.setText(String.valueOf(0));
		alignmentBitsActionPerformed();
	}

	private void initComponents() {
		buttonGroup1 = new javax.swing.ButtonGroup();
		bitsLabel = new javax.swing.JLabel();
		jLabel2 = new javax.swing.JLabel();
		countsTextField = new javax.swing.JTextField();
		egualSignLabel = new javax.swing.JLabel();
		bitCountTextField = new javax.swing.JTextField();
		numberOfRevsLabel = new javax.swing.JLabel();
		turnsTextField = new javax.swing.JTextField();
		jLabel5 = new javax.swing.JLabel();
		alignmentBitsLabel = new javax.swing.JLabel();
		alignmentBitsTextField = new javax.swing.JTextField();
		bissBRadioButton = new javax.swing.JRadioButton();
		bissCRadioButton = new javax.swing.JRadioButton();
		advancedButton = new javax.swing.JButton();
		readConfigButton = new javax.swing.JButton();

		bitsLabel.setDisplayedMnemonic('b');
		bitsLabel.setText("Bits:");

		jLabel2.setText("counts per rev");

		// Counts are display only: not editable or focusable, and filled by the panel from the
		// bits or the counts parameter.
		countsTextField.setEditable(false);
		countsTextField.setBackground(Color.lightGray);
		// 11 is SwingConstants.TRAILING, right-aligning the number as in the other text fields.
		countsTextField.setHorizontalAlignment(11);
		countsTextField.setText("9999999999999999999");
		countsTextField.setBorder(null);
		countsTextField.setFocusable(false);
		countsTextField.setMaximumSize(new Dimension(80, 19));
		countsTextField.setMinimumSize(new Dimension(80, 19));
		countsTextField.setPreferredSize(new Dimension(80, 19));
		countsTextField.setRequestFocusEnabled(false);

		egualSignLabel.setText("=");

		bitCountTextField.setHorizontalAlignment(11);
		// Each editable field validates both on focus loss and on Enter, through its handler pair
		// below.
		bitCountTextField.addFocusListener(new java.awt.event.FocusAdapter() {
			public void focusLost(FocusEvent evt) {
				EncoderBissRotaryPanel.this.bitCountTextFieldFocusLost(evt);
			}
		});
		bitCountTextField.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				EncoderBissRotaryPanel.this.bitCountTextFieldActionPerformed(evt);
			}
		});
		numberOfRevsLabel.setDisplayedMnemonic('n');
		numberOfRevsLabel.setText("Number of Revolutions:");

		turnsTextField.setHorizontalAlignment(11);
		turnsTextField.setMinimumSize(new Dimension(80, 19));
		turnsTextField.setPreferredSize(new Dimension(80, 19));
		turnsTextField.addFocusListener(new java.awt.event.FocusAdapter() {
			public void focusLost(FocusEvent evt) {
				EncoderBissRotaryPanel.this.turnsTextFieldFocusLost(evt);
			}
		});
		turnsTextField.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				EncoderBissRotaryPanel.this.turnsTextFieldActionPerformed(evt);
			}
		});
		jLabel5.setText("turns");

		alignmentBitsLabel.setDisplayedMnemonic('c');
		alignmentBitsLabel.setText("Number of Alignment Bits:");

		alignmentBitsTextField.setHorizontalAlignment(11);
		alignmentBitsTextField.setText("0");
		alignmentBitsTextField.addFocusListener(new java.awt.event.FocusAdapter() {
			public void focusLost(FocusEvent evt) {
				EncoderBissRotaryPanel.this.alignmentBitsTextFieldFocusLost(evt);
			}
		});
		alignmentBitsTextField.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				EncoderBissRotaryPanel.this.alignmentBitsTextFieldActionPerformed(evt);
			}
		});
		buttonGroup1.add(bissBRadioButton);
		bissBRadioButton.setText("BiSS B");
		bissBRadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		bissBRadioButton.setMargin(new Insets(0, 0, 0, 0));
		bissBRadioButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				EncoderBissRotaryPanel.this.bissBRadioButtonActionPerformed(evt);
			}
		});
		buttonGroup1.add(bissCRadioButton);
		bissCRadioButton.setText("BiSS C");
		bissCRadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		bissCRadioButton.setMargin(new Insets(0, 0, 0, 0));
		bissCRadioButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				EncoderBissRotaryPanel.this.bissCRadioButtonActionPerformed(evt);
			}
		});
		advancedButton.setText("Advanced");
		advancedButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				EncoderBissRotaryPanel.this.advancedButtonActionPerformed(evt);
			}
		});
		readConfigButton.setText("Detect Bits");
		readConfigButton.setToolTipText("Attempt to read the configuration settings from the encoder.");
		readConfigButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				EncoderBissRotaryPanel.this.readConfigButtonActionPerformed(evt);
			}
		});
		// Horizontal layout: a column of labels and radio buttons, a column of value fields, and a
		// column of unit labels with the Advanced button.
		GroupLayout layout = new GroupLayout(this);
		setLayout(layout);
		layout.setHorizontalGroup(
				layout.createParallelGroup(GroupLayout.LEADING).add(layout.createSequentialGroup()
						.add(layout.createParallelGroup(GroupLayout.LEADING)
								.add(layout.createSequentialGroup().add(bitsLabel)
										.addPreferredGap(LayoutStyle.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
										.add(bitCountTextField, GroupLayout.PREFERRED_SIZE, 81, GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(LayoutStyle.RELATED)
										.add(egualSignLabel))
								.add(numberOfRevsLabel)
								.add(layout.createParallelGroup(GroupLayout.TRAILING, false)
										.add(GroupLayout.LEADING,
												layout.createSequentialGroup().add(bissBRadioButton)
														.addPreferredGap(LayoutStyle.RELATED, GroupLayout.DEFAULT_SIZE,
																Short.MAX_VALUE)
														.add(bissCRadioButton))
										.add(GroupLayout.LEADING, alignmentBitsLabel)))
						.addPreferredGap(LayoutStyle.RELATED)
						.add(layout.createParallelGroup(GroupLayout.LEADING, false)
								.add(alignmentBitsTextField, GroupLayout.PREFERRED_SIZE, 37, GroupLayout.PREFERRED_SIZE)
								.add(readConfigButton)
								.add(countsTextField, GroupLayout.DEFAULT_SIZE, 100, Short.MAX_VALUE)
								.add(turnsTextField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
						.addPreferredGap(LayoutStyle.RELATED)
						.add(layout.createParallelGroup(GroupLayout.LEADING).add(jLabel2).add(jLabel5).add(advancedButton))
						.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

		// Vertical layout: rows for bits and counts, turns, alignment bits, and the radio buttons
		// beside the hidden Detect Bits button. The turns unit label and Advanced button are
		// stacked in their own group beside these rows.
		layout.setVerticalGroup(
				layout.createParallelGroup(GroupLayout.LEADING).add(layout.createSequentialGroup().
						addContainerGap()
						.add(layout.createParallelGroup(GroupLayout.TRAILING)
								.add(layout.createSequentialGroup().add(jLabel5).add(36, 36, 36).add(advancedButton))
								.add(layout.createSequentialGroup()
										.add(layout.createParallelGroup(GroupLayout.BASELINE)
												.add(bitsLabel)
												.add(bitCountTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
														GroupLayout.PREFERRED_SIZE)
												.add(egualSignLabel)
												.add(countsTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
														GroupLayout.PREFERRED_SIZE)
												.add(jLabel2))
										.addPreferredGap(LayoutStyle.RELATED)
										.add(layout.createParallelGroup(GroupLayout.BASELINE).add(numberOfRevsLabel)
												.add(turnsTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
														GroupLayout.PREFERRED_SIZE))
										.addPreferredGap(LayoutStyle.RELATED)
										.add(layout.createParallelGroup(GroupLayout.BASELINE)
												.add(alignmentBitsTextField, GroupLayout.PREFERRED_SIZE,
														GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
												.add(alignmentBitsLabel))
										.addPreferredGap(LayoutStyle.RELATED)
										.add(layout.createParallelGroup(GroupLayout.BASELINE)
												.add(bissBRadioButton).add(bissCRadioButton)
												.add(readConfigButton))))
						.addContainerGap()));
	}

	/**
	 * Both radio buttons share bissTypeActionPerformed, which reads the selection rather than the
	 * event source.
	 */
	private void bissCRadioButtonActionPerformed(ActionEvent evt) {
		bissTypeActionPerformed();
	}

	private void bissBRadioButtonActionPerformed(ActionEvent evt) {
		bissTypeActionPerformed();
	}

	/**
	 * Skips work while the panel is updating itself, and when the text still equals the held
	 * value, so leaving an unedited field writes nothing. The comparison is by text, so 03 for a
	 * held 3 counts as an edit.
	 */
	private void alignmentBitsTextFieldFocusLost(FocusEvent evt) {
		if (m_inhibitGuiEvents)
			return;
		if (getAlignmentBitsParam().compareToIgnoreCase(alignmentBitsTextField.getText()) == 0)
			return;
		if (!alignmentBitsActionPerformed())
			turnsTextField.requestFocus();
	}

	private void alignmentBitsTextFieldActionPerformed(ActionEvent evt) {
		if (alignmentBitsActionPerformed())
			alignmentBitsTextField.transferFocus();
	}

	/**
	 * Same guards as the alignment field; the held value is the power of two, so a held exponent 3
	 * compares against the text 8. A rejected entry keeps focus in the turns field.
	 */
	private void turnsTextFieldFocusLost(FocusEvent evt) {
		if (m_inhibitGuiEvents)
			return;
		if (getTurnsParam().compareToIgnoreCase(turnsTextField.getText()) == 0)
			return;
		if (!turnsTextAction())
			turnsTextField.requestFocus();
	}

	private void turnsTextFieldActionPerformed(ActionEvent evt) {
		if (turnsTextAction())
			turnsTextField.transferFocus();
	}

	/**
	 * A rejected bit count keeps focus in the bits field until a valid value is entered.
	 */
	private void bitCountTextFieldFocusLost(FocusEvent evt) {
		if (m_inhibitGuiEvents)
			return;
		if (getBitsPerRevParam().compareToIgnoreCase(bitCountTextField.getText()) == 0)
			return;
		if (!bitCountTextFieldActionPerformed())
			bitCountTextField.requestFocus();
	}

	/**
	 * Enter moves focus on only after an accepted value; the focus-lost handler then finds the
	 * text matching the held count and does nothing.
	 */
	private void bitCountTextFieldActionPerformed(ActionEvent evt) {
		if (bitCountTextFieldActionPerformed())
			bitCountTextField.transferFocus();
	}

	/**
	 * Sizes the dialog and centers it over the motor encoder panel. It then passes the held
	 * options word, the counts shown and the current down-shift (0 on amplifiers without
	 * down-shift) before showing it.
	 */
	private void advancedButtonActionPerformed(ActionEvent evt) {
		bissAdvancedDialog.pack();

		bissAdvancedDialog.setLocation(Utility.getCenterScreenLoc(motorEncoderBase.getSize(),
				bissAdvancedDialog.getSize(), motorEncoderBase.getLocation()));

		short downShiftBits = 0;
		if (MainApplication.progMgr.ampInUse.features.isAmpEncoderDownShiftCapable()) {
			// Parameter 424 is read even for options id 299, then replaced by the value of 425.
			downShiftBits = Short.parseShort(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 424,
					(short) 0));
			if (m_paramEncoderOptions == 299) {
				downShiftBits = Short.parseShort(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 425,
						(short) 0));
			}
		}
		// The counts field must hold a number here, or Long.parseLong throws.
		bissAdvancedDialog.setCurrentOptions(m_encOptions, Long.parseLong(countsTextField.getText()), downShiftBits);
		bissAdvancedDialog.show();
	}

	/**
	 * Asks the motor encoder panel to read BiSS settings, passing true only for options id 299.
	 */
	private void readConfigButtonActionPerformed(ActionEvent evt) {
		boolean isLoad = false;
		if (m_paramEncoderOptions == 299) {
			isLoad = true;
		}
		motorEncoderBase.readBissSettings(isLoad);
	}
}
