/*
 * Swing panel that edits the settings of one BiSS encoder, on either the motor side or the load
 * side. It packs those settings as bit fields into the inherited integer options and writes each
 * change straight back to basicSetup. Showing the panel runs init, which picks the motor or load
 * values, reads the downshift count and redraws every control from options while
 * m_inhibitGuiEvents is raised, so handlers ignore those programmatic changes. Each editable text
 * field has an Enter (action) handler and a focus-lost handler that both call one handleXxxChange
 * method; it parses and range-checks the text, and on failure warns and restores the old text,
 * otherwise it stores the new field through a setter that ends in updateEncoderOptions. Rotary
 * encoders derive counts per rev as 2 to the power of single-turn bits minus downshift bits,
 * unless the ignore multi-turn bit lets the user type counts directly. Linear encoders instead
 * take a resolution that the amplifier object validates.
 */
package com.peltetro.cme2;

import com.peltetro.util.MyDouble;
import com.peltetro.util.Unit;

//**********************************************************************//
//Class:               EncoderBissPanel
//
//Description:         Panel for configuring a BiSS encoder
//
//**********************************************************************//
public class EncoderBissPanel extends BasicSetupEncResPanel {
	/**
	 * Number of low position bits dropped before use. init loads it from basicSetup as a decimal
	 * string, or forces it to 0 when the amplifier lacks downshift support. Every derivation of
	 * counts per rev subtracts it from the single-turn bits.
	 */
	private short downShiftBits;
	/**
	 * Set in init from the motor or load linear flag. It chooses between the resolution controls
	 * (linear) and the bits, turns and counts controls (rotary). For linear it also keeps the
	 * equal sign hidden whatever setEqualSignVisible is asked.
	 */
	private boolean linear;
	/**
	 * Parameter id handed to ampInUse.isValid when checking a typed linear resolution; init sets
	 * 99 for the motor encoder and 91 for the load encoder.
	 */
	private short resolutionParamId;
	/**
	 * Last accepted value as text: counts per rev for rotary, resolution for linear. Focus-lost
	 * handlers compare field text with it to detect a change, and rejected input is put back from
	 * it. On the rotary path updateRotaryMtrCounts parses it with Integer.parseInt, so there it
	 * must hold a decimal int.
	 */
	private String encResCounts;
	// keep copy of these so we can make sure values are within valid range
	private short encUnits;
	/**
	 * Units id passed to isValid with the resolution text. initLinear derives it from encUnits
	 * through Unit.getEncResUnits; the unit radio handlers set it directly to 63, 64 or 65.
	 */
	private short encResolutionUnits;
	/**
	 * Set together with encUnits by the unit radio handlers (66, 67 or 68) and written to
	 * basicSetup only by handleUnitsChange; init does not load it.
	 */
	private short elecDistUnits;

	private javax.swing.JCheckBox activeLowErrorsCheckBox;
	/**
	 * Counts-per-rev entry that is editable only while ignore multi-turn data is checked. It is
	 * blanked and disabled otherwise, and hidden for linear encoders.
	 */
	private javax.swing.JTextField advCountsTextField;
	private javax.swing.JPanel advancedPanel;
	private javax.swing.JLabel alignmentBitsLabel;
	private javax.swing.JTextField alignmentBitsTextField;
	private javax.swing.JPanel basicPanel;
	private javax.swing.JRadioButton baudRate2_5RadioButton;
	private javax.swing.JRadioButton baudRate4mhzRadioButton;
	private javax.swing.JLabel baudRateLabel;
	private javax.swing.JRadioButton bissBRadioButton;
	private javax.swing.JRadioButton bissCRadioButton;
	private javax.swing.JLabel bitsLabel;
	/**
	 * The four groups keep each radio set exclusive: group 1 is the BiSS B/C type, group 2 the
	 * baud rate, group 3 the encoder update rate and group 4 the linear units.
	 */
	private javax.swing.ButtonGroup buttonGroup1;
	private javax.swing.ButtonGroup buttonGroup2;
	private javax.swing.ButtonGroup buttonGroup3;
	private javax.swing.ButtonGroup buttonGroup4;
	/**
	 * Read-only display of the derived or stored counts per rev. initComponents makes it
	 * non-editable and non-focusable with no listeners, so only code ever changes its text.
	 */
	private javax.swing.JTextField countsTextField;
	private javax.swing.JRadioButton currentLoopRateRadioButton;
	private javax.swing.JButton defaultButton;
	private javax.swing.JLabel downShiftLabel;
	private javax.swing.JTextField downShiftTextField;
	private javax.swing.JLabel encoderUpdateRateLabel;
	private javax.swing.JLabel equalSignLabel;
	private javax.swing.JCheckBox errorBeforeWarningCheckBox;
	private javax.swing.JCheckBox ignoreMultiTurnDataCheckBox;
	private javax.swing.JTabbedPane jTabbedPane1;
	private javax.swing.JLabel linearResUnitsLabel;
	private javax.swing.JRadioButton mmRadioButton;
	private javax.swing.JRadioButton nmRadioButton;
	private javax.swing.JLabel numRevsLabel;
	private javax.swing.JLabel resolutionLabel;
	private javax.swing.JTextField resolutionTextField;
	private javax.swing.JRadioButton servoLoopRateRadioButton;
	private javax.swing.JTextField singleTurnBitsTextField;
	private javax.swing.JCheckBox statusBeforePositonCheckBox;
	private javax.swing.JLabel titleLabel;
	private javax.swing.JLabel turnsLabel;
	private javax.swing.JTextField turnsTextField;
	private javax.swing.JLabel turnsUnitsLabel;
	private javax.swing.JRadioButton umRadioButton;

	// ******************************************************************
	public EncoderBissPanel(BasicSetupWizard wizard, boolean motorEnc) {
		// The constructor builds the controls only; they get no values until setVisible(true) runs
		// init.
		super(wizard, motorEnc);
		initComponents();
	}

	// ******************************************************************
	public void setVisible(boolean value) {
		// Reloading on every show, before the base class makes the panel visible, means the
		// controls always reflect the current basicSetup rather than values left from an earlier
		// visit.
		if (value) {
			init();
		}
		super.setVisible(value);
	}

	// ******************************************************************
	private void init() {
		// The flag stays raised for the whole load, so any handler reached through the setText and
		// setSelected calls in initGui returns early instead of writing half-loaded values back
		// into options.
		m_inhibitGuiEvents = true;
		if (motorEncoder) {
			linear = basicSetup.isMotorLinear();
			options = basicSetup.getMotorEncoderOptions();
			// The motor branch and the load branch each choose their own options word, linear flag
			// and resolution parameter id. Every later setter writes back to the side chosen here
			// through updateEncoderOptions.
			resolutionParamId = (short)99;
		} else { // load encoder
			linear = basicSetup.isLoadEncLinear();
			options = basicSetup.getLoadEncoderOptions();
			resolutionParamId = (short)91;
		}
		// Downshift is kept in basicSetup as a string. Short.parseShort needs that string to be a
		// plain decimal short.
		if (MainApplication.progMgr.ampInUse.features.isAmpEncoderDownShiftCapable()) {
			downShiftBits = Short.parseShort(motorEncoder ? basicSetup.getMotorEncDownshift()
					: basicSetup.getLoadEncDownshift());
		} else {
			// Without amplifier support the count is zero, so derived counts use the full
			// single-turn bits and initGui disables the downshift field.
			downShiftBits = 0;
		}
		initGui();
		m_inhibitGuiEvents = false;
	}

	// ******************************************************************
	public void setTitle(String title) {
		titleLabel.setText(title);
	}

	// ******************************************************************
	private void initGui() {
		// initLinear or initRotary must run first, because each sets encResCounts, which
		// updateMultiTurnGui and initAdvGui read below.
		if (linear) {
			initLinear();
		} else {
			initRotary();
		}
		// The three fields show the bit fields of options. Turns shows 2 to the power of the
		// stored exponent, so exponent 12 is displayed as 4096.
		singleTurnBitsTextField.setText(Integer.toString(getSingleTurnBits()));
		turnsTextField.setText(Integer.toString(getMultiTurnBits()));
		alignmentBitsTextField.setText(Integer.toString(getAlignmentBits()));
		// Replaces the counts text set by initRotary with either encResCounts or the derived power
		// of two, depending on the ignore multi-turn bit.
		updateMultiTurnGui();
		// Linear encoders always show this box cleared. Only the checkbox changes; the ignore bit
		// in options stays as loaded.
		if (linear) {
			ignoreMultiTurnDataCheckBox.setSelected(false);
		} else {
			ignoreMultiTurnDataCheckBox.setSelected(getIgnoreMultiTurn());
		}
		// for advanced options
		initAdvGui(); // based on selection of "Ignore Multi-turn Data"
		// When the amplifier cannot downshift, init has already forced downShiftBits to 0, so the
		// disabled field shows 0.
		if (!MainApplication.progMgr.ampInUse.features.isAmpEncoderDownShiftCapable()) {
			downShiftTextField.setEnabled(false);
		}
		downShiftTextField.setText(String.valueOf(downShiftBits));
		// The three checkboxes mirror bits 20, 21 and 22 of options, read through their getters.
		activeLowErrorsCheckBox.setSelected(getActiveLowErrors());
		statusBeforePositonCheckBox.setSelected(getStatusBeforePosition());
		errorBeforeWarningCheckBox.setSelected(getErrorBeforeWarning());
		// The radio groups are set from bit 30 (baud rate), bit 16 (BiSS type) and bit 17 (update
		// rate), combined with what the amplifier reports it supports.
		updateBitRateGui();
		updateBissTypeGui();
		updateRateGui();
	}

	// ******************************************************************
	private void initLinear() {
		// The linear layout shows the resolution entry and hides the turns row and counts display.
		// Motor encoders get the three unit radio buttons; load encoders show a fixed unit label
		// instead.
		resolutionLabel.setVisible(true);
		resolutionTextField.setVisible(true);
		umRadioButton.setVisible(motorEncoder);
		mmRadioButton.setVisible(motorEncoder);
		nmRadioButton.setVisible(motorEncoder);
		linearResUnitsLabel.setVisible(!motorEncoder);
		numRevsLabel.setVisible(false);
		turnsTextField.setVisible(false);
		turnsUnitsLabel.setVisible(false);
		turnsLabel.setVisible(false);
		setEqualSignVisible(false);
		countsTextField.setVisible(false);
		// Units are re-read from basicSetup on each load, and encResolutionUnits is derived from
		// them, so handleResChange validates in the same units the radio buttons show.
		encUnits = basicSetup.getEncoderUnits();
		encResolutionUnits = Unit.getEncResUnits(encUnits);
		if (motorEncoder) {
			// The motor resolution is a double formatted through MyDouble.toString with 2 as its
			// second argument. The load resolution is already kept as a string.
			encResCounts = MyDouble.toString(basicSetup.getMotorEncResolution(), 2);
		} else {
			encResCounts = basicSetup.getLoadEncResolutionLinear();
		}
		resolutionTextField.setText(encResCounts);
		updateUnitsGui();
	}

	// ******************************************************************
	private void updateUnitsGui() {
		// The codes match those the radio handlers assign (0 um, 1 nm, 2 mm); any unexpected code
		// selects mm.
		switch (encUnits) {
		case 0: // um
			umRadioButton.setSelected(true);
			break;
		case 1: // nm
			nmRadioButton.setSelected(true);
			break;
		default:
			mmRadioButton.setSelected(true);
			break;
		}
	}

	// ******************************************************************
	private void initRotary() {
		// The rotary layout hides the resolution and unit controls and shows the turns row, the
		// counts display and the equal sign.
		resolutionLabel.setVisible(false);
		resolutionTextField.setVisible(false);
		umRadioButton.setVisible(false);
		mmRadioButton.setVisible(false);
		nmRadioButton.setVisible(false);
		linearResUnitsLabel.setVisible(false);
		numRevsLabel.setVisible(true);
		turnsTextField.setVisible(true);
		turnsUnitsLabel.setVisible(true);
		turnsLabel.setVisible(true);
		setEqualSignVisible(true);
		countsTextField.setVisible(true);
		// Counts per rev come from basicSetup as ints. They are kept as a string in encResCounts
		// for later comparisons and restores.
		if (motorEncoder) {
			encResCounts = Integer.toString(basicSetup.getMotorEncCounts());
		} else {
			encResCounts = Integer.toString(basicSetup.getLoadEncResolution());
		}
		countsTextField.setText(encResCounts);
	}

	// ******************************************************************
	private void initAdvGui() {
		// Linear encoders have no multi-turn data to ignore, so neither the checkbox nor its
		// counts field is shown.
		if (linear) {
			ignoreMultiTurnDataCheckBox.setVisible(false);
			advCountsTextField.setVisible(false);
		} else {
			ignoreMultiTurnDataCheckBox.setVisible(true);
			advCountsTextField.setVisible(true);
			// The advanced counts field is editable only while ignore multi-turn data is checked;
			// initGui sets that box just before this call, so the two agree.
			advCountsTextField.setEnabled(ignoreMultiTurnDataCheckBox.isSelected());
			advCountsTextField.setText(encResCounts);
			if (getIgnoreMultiTurn()) {
				// show the counts per rev for editing
				advCountsTextField.setText(countsTextField.getText());
			} else { // counts per rev come from the single-turn bits
				advCountsTextField.setText("");
			}
		}
	}

	// ******************************************************************
	private void updateMultiTurnGui() {
		// With ignore on, counts per rev are a stored value; with it off they derive from bits.
		// For example, 17 single-turn bits and no downshift show 131072 with an equal sign. 17
		// bits with downshift 3 show 16384 and hide the sign, because the shown count is no longer
		// just 2 to the single-turn bits.
		if (getIgnoreMultiTurn()) {
			// display the stored counts per rev
			countsTextField.setText(encResCounts);
			setEqualSignVisible(false);
		} else {
			countsTextField.setText(String
					.valueOf((long) Math.round(Math.pow(2, (getSingleTurnBits() - downShiftBits)))));
			if (downShiftBits > 0) {
				setEqualSignVisible(false);
			} else {
				setEqualSignVisible(true);
			}
		}
	}

	// ******************************************************************
	private void setEqualSignVisible(boolean state) {
		// Linear encoders never show the sign whatever state is passed, so callers can pass true
		// without checking the encoder type.
		if (linear) {
			equalSignLabel.setVisible(false);
		} else {
			equalSignLabel.setVisible(state);
		}
	}

	// ******************************************************************
	private void updateRateGui() {
		// The update-rate radios are enabled only when the amplifier reports support, but the
		// selection below still mirrors bit 17 either way.
		boolean enable = false;

		if (MainApplication.progMgr.ampInUse.features.isAmpBiSSEncoderServoLoopRateCapable()) {
			enable = true;
		}
		encoderUpdateRateLabel.setEnabled(enable);
		currentLoopRateRadioButton.setEnabled(enable);
		servoLoopRateRadioButton.setEnabled(enable);
		// bit 17 high if servo loop rates low if current loop
		if (getUpdateRate() == (1 << 17)) {
			servoLoopRateRadioButton.setSelected(true);
		} else {
			currentLoopRateRadioButton.setSelected(true);
		}
	}

	// ******************************************************************
	private void updateBitRateGui() {
		// bit 30 set = 2.5 mhz , cleared = 4.0 hmz
		if (getBitRate() == (1 << 30)) {
			baudRate2_5RadioButton.setSelected(true);
		} else {
			baudRate4mhzRadioButton.setSelected(true);
		}
	}

	// ******************************************************************
	private void updateBissTypeGui() {
		// Without BiSS C support the C button is disabled and B is selected on screen. options is
		// not changed here, so bit 16 keeps whatever value was loaded.
		boolean bissCsupported = MainApplication.progMgr.ampInUse.features.isBissCEncoderSupported();
		bissCRadioButton.setEnabled(bissCsupported);
		// if BiSS-C not supported then default to BiSS-B
		if (!bissCsupported) {
			bissBRadioButton.setSelected(true);
		} else { // amp supports BiSS-C
			boolean bissCselected = isBissTypeC();
			bissCRadioButton.setSelected(bissCselected);
			bissBRadioButton.setSelected(!bissCselected);
		}
	}

	// ******************************************************************
	private void updateRotaryMtrCounts() {
		// Callers cap encResCounts at 0x7fffffff before calling, so the Integer.parseInt below
		// always receives a value inside the int range.
		MainApplication.progMgr.ampInUse.amplifierUnitConversion.SetNewUnits();
		if (motorEncoder)
			basicSetup.setMotorEncCounts(Integer.parseInt(encResCounts));
		else
			basicSetup.setLoadEncResolution(Integer.parseInt(encResCounts));
	}

	// ******************************************************************
	private void updateEncoderOptions() {
		// Every bit setter ends here, so each single change reaches basicSetup at once rather than
		// waiting for a later save.
		if (motorEncoder) {
			basicSetup.setMotorEncoderOptions(options);
		} else {
			basicSetup.setLoadEncoderOptions(options);
		}
	}

	// ********************************************************************
	private void updateDownshift() {
		// Stored back as a decimal string, the same form init parses with Short.parseShort.
		if (motorEncoder) {
			basicSetup.setMotorEncDownshift(Short.toString(downShiftBits));
		} else {
			basicSetup.setLoadEncDownshift(Short.toString(downShiftBits));
		}
	}

	// ******************************************************************
	protected boolean handleSingleTurnBitsChange() {
		// Reads the text field, not options. That is why handleDefaultButton and
		// handleDownshiftChange call it to re-apply the shown bits after changing downShiftBits.
		// On success it stores the field and, for rotary encoders, recomputes counts per rev.
		int bits;
		// getSingleTurnBits can itself reset a stored field of 0 or 1 to 8 and write that to
		// basicSetup, so the value restored on rejection is always in range.
		String prevValue = Integer.toString(getSingleTurnBits());

		try {
			bits = Integer.parseInt(singleTurnBitsTextField.getText());
		} catch (NumberFormatException ex) {
			m_inhibitGuiEvents = true;
			CmeMsgBox.displayWarningDialog("Integer values only.", "Parameter Error");
			m_inhibitGuiEvents = false;
			singleTurnBitsTextField.setText(prevValue);
			return false;
		}
		// The range matches the 6-bit field written by setSingleTurnBits, whose mask 0x3f holds at
		// most 63.
		if ((bits < 2) || (bits > 63)) {
			m_inhibitGuiEvents = true;
			CmeMsgBox.displayWarningDialog("Integer values between 2 and 63 only", "Parameter Error");
			m_inhibitGuiEvents = false;
			singleTurnBitsTextField.setText(prevValue);
			return false;
		}
		// At least three bits must remain after downshifting. With downshift 4, 6 bits are
		// rejected (4 + 2 >= 6) and 7 are accepted.
		if ((downShiftBits + 2) >= bits) {
			m_inhibitGuiEvents = true;
			CmeMsgBox.displayWarningDialog("Number of bits must be larger than downshift bits + 2", "Parameter Error");
			m_inhibitGuiEvents = false;
			singleTurnBitsTextField.setText(prevValue);
			return false;
		}

		setSingleTurnBits(bits);
		// Linear encoders do not derive counts per rev from bits, so for them only the bit field
		// is stored.
		if (!linear) { // rotary encoder
			updateLineCount();
		}
		return true;
	}

	// ******************************************************************
	private void updateLineCount() {
		long lVal;
		int bits;

		// Reads the stored field, not the text box, so callers must update options first.
		bits = options & 0x3f; // low 6 bits are encoder resolution
		// Example: 20 single-turn bits with downshift 4 leave 16, which gives 2^16 = 65536 counts
		// per rev.
		if (downShiftBits != 0) {
			bits -= downShiftBits;
		}
		// The clamp keeps the power at no less than 2^0 = 1 if the downshift ever exceeds the
		// stored field.
		if (bits < 0) {
			bits = 0;
		}
		// number of lines per rev, limited to the int range
		lVal = Math.round(Math.pow(2, bits));
		// Values of 2^31 and above would not parse as an int in updateRotaryMtrCounts. So 31 bits
		// with no downshift (2147483648) become 2147483647.
		if (lVal > 0x7fffffff) {
			lVal = 0x7fffffff;
		}
		// The flag guards the setText so no handler reacts to this programmatic update.
		m_inhibitGuiEvents = true;
		encResCounts = Long.toString(lVal);
		countsTextField.setText(encResCounts);
		m_inhibitGuiEvents = false;
		updateRotaryMtrCounts(); // update values based on new line count
	}

	// ******************************************************************
	private int getAlignmentBits() {
		int bits;

		// Alignment bits occupy bits 24 to 27; for example, options 0x05000000 gives 0x05000000 >>
		// 24 = 5.
		bits = options & 0xf000000;
		bits = bits >> 24;
		return bits;
	}

	// ******************************************************************
	private void setAlignmentBits(int newValue) {
		// Clears bits 24 to 27, then ORs in the shifted value. The mask drops anything above four
		// bits, but handleAlignmentBitsChange only passes 0 to 15.
		options &= 0xf0ffffff;
		options |= (newValue << 24) & 0xf000000;
		updateEncoderOptions();
	}

	// ******************************************************************
	private int getSingleTurnBits() {
		int bits;

		// The single-turn bit count occupies bits 0 to 5.
		bits = options & 0x3f;
		// Only 0 or 1 can fail this test, since the 6-bit mask caps the value at 63. Such a value
		// is repaired to 8 and written through to basicSetup, so this getter can change the stored
		// setup.
		if ((bits < 2) || (bits > 63)) {
			bits = 8;
			setSingleTurnBits(bits);
		}
		return bits;
	}

	// ******************************************************************
	private void setSingleTurnBits(int newValue) {
		// Clears bits 0 to 5 and leaves every other field intact; the new value is masked to six
		// bits.
		options &= 0xffffffc0;
		options |= (newValue & 0x3f);
		updateEncoderOptions();
	}

	// ******************************************************************
	private int getMultiTurnBits() {
		int turns;

		// Bits 8 to 12 hold a power-of-two exponent, not the turn count. Exponent 12 is returned
		// as 4096 turns.
		turns = options & 0x1f00;
		turns = turns >> 8;
		turns = (int) Math.pow(2, turns);
		return turns;
	}

	// ******************************************************************
	private void setMultiTurnBits(int newValue) {
		// Receives the exponent computed by handleTurnsChange. The 5-bit field holds 0 to 31,
		// matching that method's upper limit of 2^31.
		options &= 0xffffe0ff;
		options |= (newValue << 8) & 0x1f00;
		updateEncoderOptions();
	}

	// ******************************************************************
	private boolean getIgnoreMultiTurn() {
		// The ignore multi-turn flag is bit 15 (0x8000).
		if ((options & 0x8000) == 0x8000) {
			return true;
		} else {
			return false;
		}
	}

	// ******************************************************************
	private void setIgnoreMultiTurn(boolean newValue) {
		// The mask 0xffff7fff clears only bit 15.
		if (newValue) {
			options |= 0x8000;
		} else {
			options &= 0xffff7fff;
		}
		updateEncoderOptions();
	}

	// ******************************************************************
	private boolean getActiveLowErrors() {
		// Active low errors is bit 20, the same bit that setBissTypeC sets or clears along with
		// the type.
		if ((options & 0x100000) == 0x100000) {
			return true;
		} else {
			return false;
		}
	}

	// ******************************************************************
	private void setActiveLowErrors(boolean newValue) {
		// setBissTypeC also writes this bit: it forces it on when BiSS C is chosen and off when
		// BiSS B is chosen.
		if (newValue) {
			options |= 0x100000;
		} else {
			options &= 0xffefffff;
		}
		updateEncoderOptions();
	}

	// ******************************************************************
	private boolean getStatusBeforePosition() {
		// Status before position is bit 21 (0x200000).
		if ((options & 0x200000) == 0x200000) {
			return true;
		} else {
			return false;
		}
	}

	// ******************************************************************
	private void setStatusBeforePosition(boolean newValue) {
		// The mask 0xffdfffff clears only bit 21.
		if (newValue) {
			options |= 0x200000;
		} else {
			options &= 0xffdfffff;
		}
		updateEncoderOptions();
	}

	// ******************************************************************
	private boolean getErrorBeforeWarning() {
		// Error before warning is bit 22 (0x400000).
		if ((options & 0x400000) == 0x400000) {
			return true;
		} else {
			return false;
		}
	}

	// ******************************************************************
	private void setErrorBeforeWarning(boolean newValue) {
		// The mask 0xffbfffff clears only bit 22.
		if (newValue) {
			options |= 0x400000;
		} else {
			options &= 0xffbfffff;
		}
		updateEncoderOptions();
	}

	// ******************************************************************
	private int getBitRate() {
		// Returns either 0 or 0x40000000, which is 1 << 30, the value updateBitRateGui compares
		// against.
		return (options & 0x40000000);
	}

	// ******************************************************************
	private void setBitRate(int newValue) {
		// Only exactly 1 << 30 sets bit 30; any other argument clears it. The 4 MHz handler passes
		// 0xbfffffff, which therefore clears it.
		if (newValue == (1 << 30)) {
			options |= 0x40000000;
		} else {
			options &= 0xbfffffff;
		}
		updateEncoderOptions();
	}

	// ******************************************************************
	private int getUpdateRate() {
		// Returns either 0 or 0x20000, which is 1 << 17.
		return (options & 0x00020000);
	}

	// ******************************************************************
	private void setUpdateRate(int newValue) {
		// Only exactly 1 << 17 sets bit 17; any other argument, including the 0xfffdffff the
		// current-loop handler passes, clears it.
		if (newValue == (1 << 17)) {
			options |= 0x20000;
		} else {
			options &= 0xfffdffff;
		}
		updateEncoderOptions();
	}

	// ******************************************************************
	private boolean handleAlignmentBitsChange() {
		// Parsing as a long lets large numbers that still fit in a long reach the 0 to 15 range
		// message instead of the integers-only one.
		long alignmentBits = 0;
		String prevValue = Integer.toString(getAlignmentBits());

		try {
			alignmentBits = Long.parseLong(alignmentBitsTextField.getText());
		} catch (NumberFormatException ex) {
			m_inhibitGuiEvents = true;
			CmeMsgBox.displayWarningDialog("Integer values only.", "Parameter Error");
			m_inhibitGuiEvents = false;
			alignmentBitsTextField.setText(prevValue);
			return false;
		}
		// 0 to 15 fills exactly the 4-bit field that setAlignmentBits writes.
		if ((alignmentBits < 0) || (alignmentBits > 15)) {
			m_inhibitGuiEvents = true;
			CmeMsgBox.displayWarningDialog("Integer values 0 to 15.", "Parameter Error");
			m_inhibitGuiEvents = false;
			alignmentBitsTextField.setText(prevValue);
			return false;
		}
		setAlignmentBits((int) alignmentBits);
		return true;
	}

	// ******************************************************************
	private boolean handleTurnsChange() {
		long turns = 1;
		double dTurns;
		// The previous value is the displayed power of two, not the stored exponent, matching what
		// initGui put in the field.
		String prevValue = Integer.toString(getMultiTurnBits());

		try {
			turns = Long.parseLong(turnsTextField.getText());
		} catch (NumberFormatException ex) {
			CmeMsgBox.displayWarningDialog("Integer values only.", "Parameter Error");
			m_inhibitGuiEvents = true;
			turnsTextField.setText(prevValue);
			m_inhibitGuiEvents = false;
			return false;
		}
		// The upper limit 2^31 gives exponent 31, the largest value the 5-bit multi-turn field can
		// hold.
		if ((turns < 1) || (turns > (1L << 31))) {
			CmeMsgBox.displayWarningDialog("Integer values greater then 0\n" + " and less then or equal to "
					+ (long) Math.pow(2, 31) + ".", "Parameter Error");
			m_inhibitGuiEvents = true;
			turnsTextField.setText(prevValue);
			m_inhibitGuiEvents = false;
			return false;
		}
		// Takes log2 and rounds it. 4096 gives 12.0, rounds to 12, remainder 0, so it is accepted
		// as exponent 12. 3 gives about 1.585, rounds to 2, and IEEEremainder(1.585, 2) is about
		// -0.415, so it is rejected. 1 gives 0, rounds to 0, and IEEEremainder(0, 0) is NaN, which
		// fails both comparisons, so it is accepted as exponent 0.
		dTurns = Math.log(turns) / Math.log(2);
		turns = Math.round(dTurns);
		dTurns = Math.IEEEremainder(dTurns, turns);
		if ((dTurns > 0) || (dTurns < 0)) {
			CmeMsgBox.displayWarningDialog("Integer value must be a 2^n value.",
					"Parameter Error");
			m_inhibitGuiEvents = true;
			turnsTextField.setText(prevValue);
			m_inhibitGuiEvents = false;
			return false;
		}
		// Stores the exponent, not the turn count; getMultiTurnBits turns it back into the power
		// of two.
		setMultiTurnBits((int) turns);
		return true;
	}

	// ******************************************************************
	private void setBissTypeC(boolean cType) {
		// BiSS C sets bit 16 and the active low bit 20 together; BiSS B clears both. The Active
		// Low Errors checkbox is redrawn only when initGui next runs.
		if (cType) {
			options |= 0x10000; // Enable bit
			options |= 0x100000; // Active low bit
		} else {
			options &= 0xfffeffff;
			options &= 0xffefffff;
		}
		updateEncoderOptions();
	}

	// ******************************************************************
	private boolean isBissTypeC() {
		// The BiSS type is bit 16: set means C, clear means B.
		if ((options & 0x10000) == 0x10000) {
			return true;
		} else {
			return false;
		}
	}

	// ******************************************************************
	private void handleDefaultButton() {
		// saves active low bit
		if (isBissTypeC()) {
			// For BiSS C the mask clears bits 15, 21, 22 and 29 and keeps bit 20. The B mask
			// 0xdf8f7fff also clears bit 20. Both keep the single-turn, multi-turn, alignment,
			// type, update-rate and bit-rate fields.
			options &= 0xdf9f7fff;
		} else {
			options &= 0xdf8f7fff;
		}
		// Downshift is zeroed before single-turn validation runs again, so the downshift-plus-2
		// check cannot reject the current bits and rotary counts come out as plain 2^bits.
		downShiftBits = 0;
		handleSingleTurnBitsChange();
		setEqualSignVisible(true);
		updateDownshift();
		updateEncoderOptions();
		// initGui redraws every control from the reduced options. This path neither checks nor
		// raises m_inhibitGuiEvents.
		initGui();
	}

	// ******************************************************************
	private void handleIgnoreMultiTurnChange() {
		boolean ignore;
		// The downshift is read from the text field rather than from downShiftBits, so the check
		// uses what is currently typed there.
		short bits = Short.parseShort(downShiftTextField.getText());

		// don't allow ignore multi-turn data if downshift bits is not 0
		if (bits != 0) {
			m_inhibitGuiEvents = true;
			String s = downShiftLabel.getText();
			String y = ignoreMultiTurnDataCheckBox.getText();
			CmeMsgBox.displayWarningDialog(y + " can not be used when " + s
					+ " is set to a none zero value.", "Parameter Error");
			// The box is unchecked again before the flag drops and options is left alone, so the
			// ignore bit stays as it was.
			ignoreMultiTurnDataCheckBox.setSelected(false);
			m_inhibitGuiEvents = false;
			return;
		}
		// From here on the checkbox state is written to bit 15 before the counts fields are
		// adjusted.
		ignore = ignoreMultiTurnDataCheckBox.isSelected();
		setIgnoreMultiTurn(ignore);
		if (ignore) {
			// counts per rev are entered in the advanced counts field
			advCountsTextField.setEnabled(true);
			advCountsTextField.setText(countsTextField.getText());
		} else { // counts per rev come from the single-turn bits
			advCountsTextField.setEnabled(false);
			advCountsTextField.setText("");
			setEqualSignVisible(true);
			// Turning ignore off recomputes counts from the bits and writes them to basicSetup.
			// Turning it on only copies the current counts into the advanced field until the user
			// edits them.
			updateLineCount();
		}
	}

	// ******************************************************************
	private boolean handleAdvCountsChange() {
		long counts = 0;
		try {
			// Parsing as a long lets values above Integer.MAX_VALUE reach the range checks instead
			// of failing as non-numbers; empty text goes to the catch.
			counts = Long.parseLong(advCountsTextField.getText());
		} catch (Exception e) {
			m_inhibitGuiEvents = true;
			CmeMsgBox.displayWarningDialog("Integer Values From 4 To 2147483648.", "Parameter Error");
			countsTextField.setText(String.valueOf(encResCounts));
			m_inhibitGuiEvents = false;
			return false;
		}
		// Four counts per rev is the smallest value accepted.
		if (counts < 4) {
			m_inhibitGuiEvents = true;
			CmeMsgBox.displayWarningDialog("Integer Values Greater Than 3.", "Parameter Error");
			countsTextField.setText(String.valueOf(encResCounts));
			m_inhibitGuiEvents = false;
			return false;
		}
		// The upper limit keeps the value parseable by the Integer.parseInt calls below.
		if (counts > Integer.MAX_VALUE) {
			m_inhibitGuiEvents = true;
			CmeMsgBox.displayWarningDialog("Integer Values From 4 To " + Integer.MAX_VALUE + ".", "Parameter Error");
			countsTextField.setText(String.valueOf(encResCounts));
			m_inhibitGuiEvents = false;
			return false;
		}
		// The accepted value becomes encResCounts, which the focus-lost handler later compares
		// against to detect further edits.
		encResCounts = Long.toString(counts);
		m_inhibitGuiEvents = true;
		countsTextField.setText(encResCounts);
		m_inhibitGuiEvents = false;
		// Typed counts need not be a power of two, so the equal sign linking them to the bits is
		// hidden.
		setEqualSignVisible(false);
		if (motorEncoder)
			basicSetup.setMotorEncCounts(Integer.parseInt(encResCounts));
		else
			basicSetup.setLoadEncResolution(Integer.parseInt(encResCounts));
		MainApplication.progMgr.ampInUse.amplifierUnitConversion.SetNewUnits();
		return true;
	}

	// ******************************************************************
	private boolean handleDownshiftChange() {
		short bits = 0;
		int maxBits;
		String prevValue = Short.toString(downShiftBits);

		// don't allow downshift if ignore multi-turn data is selected
		if (ignoreMultiTurnDataCheckBox.isSelected() && !linear) {
			m_inhibitGuiEvents = true;
			String s = downShiftLabel.getText();
			String y = ignoreMultiTurnDataCheckBox.getText();
			CmeMsgBox.displayWarningDialog(s + " can not be used when " + y
					+ " is selected.", "Parameter Error");
			downShiftTextField.setText(prevValue);
			m_inhibitGuiEvents = false;
			return false;
		}
		// The limit keeps at least two bits: with 20 single-turn bits the accepted range is 0 to
		// 18.
		maxBits = getSingleTurnBits() - 2;
		try {
			bits = Short.parseShort(downShiftTextField.getText());
		} catch (Exception e) {
			m_inhibitGuiEvents = true;
			CmeMsgBox.displayWarningDialog("Only Values From 0 To " + maxBits + ".", "Parameter Error");
			downShiftTextField.setText(prevValue);
			m_inhibitGuiEvents = false;
			return false;
		}
		if ((bits < 0) || (bits > maxBits)) {
			m_inhibitGuiEvents = true;
			CmeMsgBox.displayWarningDialog("Only Values From 0 To " + maxBits + ".", "Parameter Error");
			downShiftTextField.setText(prevValue);
			m_inhibitGuiEvents = false;
			return false;
		}
		downShiftBits = bits;
		// A zero downshift reruns the single-turn handler, which re-reads the bits field and, for
		// rotary encoders, restores plain 2^bits counts.
		if (downShiftBits == 0) {
			handleSingleTurnBitsChange();
			if (!linear) {
				setEqualSignVisible(true);
			}
		} else {
			// if multi-turn data is not ignored
			if (!getIgnoreMultiTurn()) { // update line count
				// with downshift bits
				updateCountsForDownshift();
				setEqualSignVisible(false);
			}
		}
		// The downshift is written to basicSetup only after the counts have been updated, and as a
		// decimal string.
		updateDownshift();
		return true;
	}

	// ******************************************************************
	private void updateCountsForDownshift() {
		long counts;
		int b;

		// Uses the same formula as updateLineCount but without a zero clamp, since
		// handleDownshiftChange keeps at least two bits. Example: 24 bits with downshift 6 give
		// 2^18 = 262144.
		b = getSingleTurnBits();
		b -= downShiftBits;
		counts = Math.round(Math.pow(2, b));
		// The cap keeps the value inside the int range for updateRotaryMtrCounts.
		if (counts > 0x7fffffff) {
			counts = 0x7fffffff;
		}
		m_inhibitGuiEvents = true;
		encResCounts = Long.toString(counts);
		countsTextField.setText(encResCounts);
		m_inhibitGuiEvents = false;
		updateRotaryMtrCounts();
	}

	// ******************************************************************
	private boolean handleResChange() {
		// The flag stays raised through validation and storing, and is lowered on both return
		// paths.
		m_inhibitGuiEvents = true;
		boolean valid = MainApplication.progMgr.ampInUse.isValid(
				resolutionParamId, resolutionTextField.getText(), encResolutionUnits);
		// Rejected text is replaced by the last accepted resolution in encResCounts.
		if (!valid) {
			resolutionTextField.setText(encResCounts);
			m_inhibitGuiEvents = false;
			return false;
		} else {
			// The motor resolution is stored as a parsed double; the load resolution is stored as
			// the accepted string.
			encResCounts = resolutionTextField.getText();
			MainApplication.progMgr.ampInUse.amplifierUnitConversion.SetNewUnits();
			if (motorEncoder)
				basicSetup.setMotorEncResolution(MyDouble.parseDouble(encResCounts));
			else
				basicSetup.setLoadEncResolutionLinear(encResCounts);
			m_inhibitGuiEvents = false;
			return true;
		}
	}

	// ******************************************************************
	private void handleUnitsChange() {

		// The radio handler sets encUnits, encResolutionUnits and elecDistUnits before calling
		// this, so all three reach basicSetup together.
		basicSetup.setEncoderUnits(encUnits);
		// set resolution so will be in selected units
		basicSetup.setMotorEncResolution(MyDouble.parseDouble(resolutionTextField
				.getText()));
		basicSetup.setElecDistUnits(elecDistUnits);
		MainApplication.progMgr.ampInUse.amplifierUnitConversion.SetNewUnits();
	}

	// ******************************************************************
	private void initComponents() {
		// Every control is created before any listener or layout code, so later statements can
		// refer to any of them.
		buttonGroup1 = new javax.swing.ButtonGroup();
		buttonGroup2 = new javax.swing.ButtonGroup();
		buttonGroup3 = new javax.swing.ButtonGroup();
		buttonGroup4 = new javax.swing.ButtonGroup();
		jTabbedPane1 = new javax.swing.JTabbedPane();
		basicPanel = new javax.swing.JPanel();
		bitsLabel = new javax.swing.JLabel();
		singleTurnBitsTextField = new javax.swing.JTextField();
		equalSignLabel = new javax.swing.JLabel();
		countsTextField = new javax.swing.JTextField();
		turnsLabel = new javax.swing.JLabel();
		numRevsLabel = new javax.swing.JLabel();
		turnsTextField = new javax.swing.JTextField();
		turnsUnitsLabel = new javax.swing.JLabel();
		alignmentBitsLabel = new javax.swing.JLabel();
		alignmentBitsTextField = new javax.swing.JTextField();
		bissBRadioButton = new javax.swing.JRadioButton();
		bissCRadioButton = new javax.swing.JRadioButton();
		resolutionLabel = new javax.swing.JLabel();
		resolutionTextField = new javax.swing.JTextField();
		mmRadioButton = new javax.swing.JRadioButton();
		umRadioButton = new javax.swing.JRadioButton();
		nmRadioButton = new javax.swing.JRadioButton();
		linearResUnitsLabel = new javax.swing.JLabel();
		advancedPanel = new javax.swing.JPanel();
		ignoreMultiTurnDataCheckBox = new javax.swing.JCheckBox();
		activeLowErrorsCheckBox = new javax.swing.JCheckBox();
		statusBeforePositonCheckBox = new javax.swing.JCheckBox();
		errorBeforeWarningCheckBox = new javax.swing.JCheckBox();
		downShiftLabel = new javax.swing.JLabel();
		downShiftTextField = new javax.swing.JTextField();
		advCountsTextField = new javax.swing.JTextField();
		baudRateLabel = new javax.swing.JLabel();
		baudRate2_5RadioButton = new javax.swing.JRadioButton();
		baudRate4mhzRadioButton = new javax.swing.JRadioButton();
		defaultButton = new javax.swing.JButton();
		servoLoopRateRadioButton = new javax.swing.JRadioButton();
		currentLoopRateRadioButton = new javax.swing.JRadioButton();
		encoderUpdateRateLabel = new javax.swing.JLabel();
		titleLabel = new javax.swing.JLabel();

		bitsLabel.setDisplayedMnemonic('b');
		bitsLabel.setText("Bits:");

		singleTurnBitsTextField.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
		// Each editable text field gets both a focus-lost and an action listener that lead to the
		// same handle method, so pressing Enter and tabbing away validate alike.
		singleTurnBitsTextField.addFocusListener(new java.awt.event.FocusAdapter() {
			public void focusLost(java.awt.event.FocusEvent evt) {
				singleTurnBitsTextFieldFocusLost(evt);
			}
		});
		singleTurnBitsTextField.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				singleTurnBitsTextFieldActionPerformed(evt);
			}
		});

		equalSignLabel.setText("=");

		// Display-only: not editable, not focusable and given no listeners.
		countsTextField.setEditable(false);
		countsTextField.setBackground(java.awt.Color.lightGray);
		countsTextField.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
		countsTextField.setBorder(null);
		countsTextField.setFocusable(false);
		countsTextField.setMaximumSize(new java.awt.Dimension(80, 19));
		countsTextField.setMinimumSize(new java.awt.Dimension(80, 19));
		countsTextField.setPreferredSize(new java.awt.Dimension(80, 19));
		countsTextField.setRequestFocusEnabled(false);

		turnsLabel.setText("turns");

		numRevsLabel.setDisplayedMnemonic('v');
		numRevsLabel.setText("Number of Revolutions:");

		turnsTextField.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
		turnsTextField.setMinimumSize(new java.awt.Dimension(80, 19));
		turnsTextField.setPreferredSize(new java.awt.Dimension(80, 19));
		turnsTextField.addFocusListener(new java.awt.event.FocusAdapter() {
			public void focusLost(java.awt.event.FocusEvent evt) {
				turnsTextFieldFocusLost(evt);
			}
		});
		turnsTextField.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				turnsTextFieldActionPerformed(evt);
			}
		});

		turnsUnitsLabel.setText("counts per rev");

		alignmentBitsLabel.setDisplayedMnemonic('g');
		alignmentBitsLabel.setLabelFor(alignmentBitsTextField);
		alignmentBitsLabel.setText("Number of Alignment Bits:");

		alignmentBitsTextField.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
		// Starts at 0 until initGui replaces it with the stored alignment bits.
		alignmentBitsTextField.setText("0");
		alignmentBitsTextField.addFocusListener(new java.awt.event.FocusAdapter() {
			public void focusLost(java.awt.event.FocusEvent evt) {
				alignmentBitsTextFieldFocusLost(evt);
			}
		});
		alignmentBitsTextField.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				alignmentBitsTextFieldActionPerformed(evt);
			}
		});

		// The BiSS B and C buttons share buttonGroup1, so selecting one deselects the other.
		buttonGroup1.add(bissBRadioButton);
		bissBRadioButton.setMnemonic('s');
		bissBRadioButton.setText("BiSS B");
		bissBRadioButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
		bissBRadioButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
		bissBRadioButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				bissBRadioButtonActionPerformed(evt);
			}
		});

		buttonGroup1.add(bissCRadioButton);
		bissCRadioButton.setMnemonic('c');
		bissCRadioButton.setText("BiSS C");
		bissCRadioButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
		bissCRadioButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
		bissCRadioButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				bissCRadioButtonActionPerformed(evt);
			}
		});

		resolutionLabel.setDisplayedMnemonic('r');
		resolutionLabel.setLabelFor(resolutionTextField);
		resolutionLabel.setText("Resolution:");

		resolutionTextField.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
		resolutionTextField.addFocusListener(new java.awt.event.FocusAdapter() {
			public void focusLost(java.awt.event.FocusEvent evt) {
				resolutionTextFieldFocusLost(evt);
			}
		});
		resolutionTextField.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				resolutionTextFieldActionPerformed(evt);
			}
		});

		buttonGroup4.add(mmRadioButton);
		mmRadioButton.setMnemonic('m');
		mmRadioButton.setText("mm");
		mmRadioButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				mmRadioButtonActionPerformed(evt);
			}
		});

		buttonGroup4.add(umRadioButton);
		umRadioButton.setMnemonic('u');
		umRadioButton.setText("um");
		umRadioButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				umRadioButtonActionPerformed(evt);
			}
		});

		buttonGroup4.add(nmRadioButton);
		nmRadioButton.setMnemonic('n');
		nmRadioButton.setText("nm");
		nmRadioButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				nmRadioButtonActionPerformed(evt);
			}
		});

		linearResUnitsLabel.setText("um");

		// The basic tab stacks its rows: bits, equal sign and counts; revolutions; resolution with
		// units; alignment bits; BiSS type.
		org.jdesktop.layout.GroupLayout basicPanelLayout = new org.jdesktop.layout.GroupLayout(basicPanel);
		basicPanel.setLayout(basicPanelLayout);
		basicPanelLayout.setHorizontalGroup(basicPanelLayout.createParallelGroup(
				org.jdesktop.layout.GroupLayout.LEADING).add(
				basicPanelLayout
						.createSequentialGroup()
						.addContainerGap()
						.add(basicPanelLayout
								.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
								.add(basicPanelLayout
										.createSequentialGroup()
										.add(basicPanelLayout
												.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING)
												.add(
														org.jdesktop.layout.GroupLayout.LEADING,
														basicPanelLayout
																.createSequentialGroup()
																.add(bissBRadioButton)
																.add(18, 18, 18).add(bissCRadioButton))
												.add(org.jdesktop.layout.GroupLayout.LEADING, alignmentBitsLabel))
										.addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
										.add(alignmentBitsTextField,
												org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 37,
												org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
								.add(
										basicPanelLayout
												.createSequentialGroup()
												.add(basicPanelLayout
														.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
														.add(numRevsLabel)
														.add(
																basicPanelLayout
																		.createSequentialGroup()
																		.add(bitsLabel)
																		.addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
																		.add(singleTurnBitsTextField,
																				org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
																				35,
																				org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
																		.add(18, 18, 18).add(equalSignLabel)))
												.addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
												.add(basicPanelLayout
														.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
														.add(
																basicPanelLayout
																		.createSequentialGroup()
																		.add(countsTextField,
																				org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
																				100,
																				org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
																		.addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
																		.add(turnsUnitsLabel))
														.add(
																basicPanelLayout
																		.createSequentialGroup()
																		.add(turnsTextField,
																				org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
																				100,
																				org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
																		.addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
																		.add(turnsLabel))))
								.add(
										basicPanelLayout
												.createSequentialGroup()
												.add(resolutionLabel)
												.addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
												.add(resolutionTextField,
														org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 80,
														org.jdesktop.layout.GroupLayout.PREFERRED_SIZE).add(18, 18, 18).add(
														mmRadioButton,
														org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 50,
														org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
												.addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED).add(
														umRadioButton).addPreferredGap(
														org.jdesktop.layout.LayoutStyle.UNRELATED).add(nmRadioButton)
												.addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED).add(
														linearResUnitsLabel)))
						.addContainerGap(
								org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
								Short.MAX_VALUE)));
		basicPanelLayout.setVerticalGroup(basicPanelLayout.createParallelGroup(
				org.jdesktop.layout.GroupLayout.LEADING).add(
				basicPanelLayout
						.createSequentialGroup()
						.addContainerGap()
						.add(basicPanelLayout
								.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
								.add(bitsLabel).add(singleTurnBitsTextField,
										org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
										org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
										org.jdesktop.layout.GroupLayout.PREFERRED_SIZE).add(equalSignLabel).add(
										countsTextField,
										org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
										org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
										org.jdesktop.layout.GroupLayout.PREFERRED_SIZE).add(turnsUnitsLabel))
						.add(18, 18, 18)
						.add(basicPanelLayout
								.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
								.add(numRevsLabel).add(turnsTextField,
										org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
										org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
										org.jdesktop.layout.GroupLayout.PREFERRED_SIZE).add(turnsLabel))
						.add(18, 18, 18)
						.add(basicPanelLayout
								.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
								.add(resolutionLabel,
										org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 16,
										org.jdesktop.layout.GroupLayout.PREFERRED_SIZE).add(resolutionTextField,
										org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
										org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
										org.jdesktop.layout.GroupLayout.PREFERRED_SIZE).add(mmRadioButton,
										org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 23,
										org.jdesktop.layout.GroupLayout.PREFERRED_SIZE).add(umRadioButton,
										org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 23,
										org.jdesktop.layout.GroupLayout.PREFERRED_SIZE).add(nmRadioButton,
										org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 23,
										org.jdesktop.layout.GroupLayout.PREFERRED_SIZE).add(linearResUnitsLabel))
						.add(18, 18, 18)
						.add(basicPanelLayout
								.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
								.add(alignmentBitsTextField,
										org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
										org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
										org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
								.add(alignmentBitsLabel)).add(18, 18, 18).add(
								basicPanelLayout.createParallelGroup(
										org.jdesktop.layout.GroupLayout.BASELINE).add(bissBRadioButton).add(
										bissCRadioButton)).addContainerGap(116, Short.MAX_VALUE)));

		// The first tab holds the bit-count, turns, resolution, alignment and type controls.
		jTabbedPane1.addTab("Basic Settings", basicPanel);

		ignoreMultiTurnDataCheckBox.setMnemonic('g');
		ignoreMultiTurnDataCheckBox.setText("Ignore Multi-turn Data");
		ignoreMultiTurnDataCheckBox.setToolTipText("If set, ignore the multi-turn data from the encoder.");
		ignoreMultiTurnDataCheckBox.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				ignoreMultiTurnDataCheckBoxActionPerformed(evt);
			}
		});

		activeLowErrorsCheckBox.setMnemonic('l');
		activeLowErrorsCheckBox.setText("Active Low Errors");
		activeLowErrorsCheckBox.setToolTipText("Set if encoder error and warning bits are active low.");
		activeLowErrorsCheckBox.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				activeLowErrorsCheckBoxActionPerformed(evt);
			}
		});

		statusBeforePositonCheckBox.setMnemonic('s');
		statusBeforePositonCheckBox.setText("Status Before Position Data");
		statusBeforePositonCheckBox.setToolTipText("Set if status bits are sent before position data.");
		statusBeforePositonCheckBox.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				statusBeforePositonCheckBoxActionPerformed(evt);
			}
		});

		errorBeforeWarningCheckBox.setMnemonic('w');
		errorBeforeWarningCheckBox.setText("Error Before Warning Data");
		errorBeforeWarningCheckBox.setToolTipText("Set if error bit is transmitted before warning bit.");
		errorBeforeWarningCheckBox.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				errorBeforeWarningCheckBoxActionPerformed(evt);
			}
		});

		downShiftLabel.setDisplayedMnemonic('d');
		downShiftLabel.setLabelFor(downShiftTextField);
		downShiftLabel.setText("Encoder Bits Down-Shift");

		downShiftTextField.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
		downShiftTextField.setText("0");
		downShiftTextField.setToolTipText("Setting causes the position read from the encoder to be right shifted before being used, effectively cutting the resolution.");
		downShiftTextField.addFocusListener(new java.awt.event.FocusAdapter() {
			public void focusLost(java.awt.event.FocusEvent evt) {
				downShiftTextFieldFocusLost(evt);
			}
		});
		downShiftTextField.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				downShiftTextFieldActionPerformed(evt);
			}
		});

		advCountsTextField.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
		advCountsTextField.addFocusListener(new java.awt.event.FocusAdapter() {
			public void focusLost(java.awt.event.FocusEvent evt) {
				advCountsTextFieldFocusLost(evt);
			}
		});
		advCountsTextField.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				advCountsTextFieldActionPerformed(evt);
			}
		});

		baudRateLabel.setText("Baud Rate:");

		buttonGroup2.add(baudRate2_5RadioButton);
		baudRate2_5RadioButton.setMnemonic('h');
		baudRate2_5RadioButton.setText("2.5 MHz");
		baudRate2_5RadioButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				baudRate2_5RadioButtonActionPerformed(evt);
			}
		});

		buttonGroup2.add(baudRate4mhzRadioButton);
		baudRate4mhzRadioButton.setMnemonic('z');
		baudRate4mhzRadioButton.setText("4 Mhz");
		baudRate4mhzRadioButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				baudRate4mhzRadioButtonActionPerformed(evt);
			}
		});

		defaultButton.setMnemonic('f');
		defaultButton.setText("Default");
		defaultButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				defaultButtonActionPerformed(evt);
			}
		});

		buttonGroup3.add(servoLoopRateRadioButton);
		servoLoopRateRadioButton.setMnemonic('v');
		servoLoopRateRadioButton.setText("Servo Loop Rate");
		servoLoopRateRadioButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				servoLoopRateRadioButtonActionPerformed(evt);
			}
		});

		buttonGroup3.add(currentLoopRateRadioButton);
		currentLoopRateRadioButton.setMnemonic('c');
		currentLoopRateRadioButton.setText("Current Loop Rate");
		currentLoopRateRadioButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				currentLoopRateRadioButtonActionPerformed(evt);
			}
		});

		encoderUpdateRateLabel.setText("Encoder Update Rate:");

		// The advanced tab stacks the multi-turn, error-format and downshift controls above
		// side-by-side baud-rate and update-rate columns, with the Default button last.
		org.jdesktop.layout.GroupLayout advancedPanelLayout = new org.jdesktop.layout.GroupLayout(advancedPanel);
		advancedPanel.setLayout(advancedPanelLayout);
		advancedPanelLayout.setHorizontalGroup(advancedPanelLayout.createParallelGroup(
				org.jdesktop.layout.GroupLayout.LEADING).add(
				advancedPanelLayout
						.createSequentialGroup()
						.addContainerGap()
						.add(advancedPanelLayout
								.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
								.add(advancedPanelLayout
										.createSequentialGroup()
										.add(advancedPanelLayout
												.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
												.add(baudRateLabel)
												.add(advancedPanelLayout.createSequentialGroup().add(9, 9, 9).add(
														advancedPanelLayout
																.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
																.add(baudRate4mhzRadioButton).add(baudRate2_5RadioButton))))
										.add(34, 34, 34)
										.add(advancedPanelLayout
												.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
												.add(encoderUpdateRateLabel,
														org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
														org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
														Short.MAX_VALUE)
												.add(
														advancedPanelLayout
																.createSequentialGroup()
																.add(10, 10, 10)
																.add(advancedPanelLayout
																		.createParallelGroup(
																				org.jdesktop.layout.GroupLayout.LEADING)
																		.add(currentLoopRateRadioButton)
																		.add(servoLoopRateRadioButton))
																.add(0, 91, Short.MAX_VALUE))))
								.add(advancedPanelLayout
										.createSequentialGroup()
										.add(advancedPanelLayout
												.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
												.add(
														advancedPanelLayout
																.createSequentialGroup()
																.add(ignoreMultiTurnDataCheckBox)
																.addPreferredGap(
																		org.jdesktop.layout.LayoutStyle.UNRELATED)
																.add(advCountsTextField,
																		org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
																		71,
																		org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
												.add(statusBeforePositonCheckBox)
												.add(activeLowErrorsCheckBox)
												.add(
														advancedPanelLayout
																.createParallelGroup(
																		org.jdesktop.layout.GroupLayout.TRAILING, false)
																.add(
																		org.jdesktop.layout.GroupLayout.LEADING,
																		advancedPanelLayout
																				.createSequentialGroup()
																				.add(downShiftLabel)
																				.addPreferredGap(
																						org.jdesktop.layout.LayoutStyle.UNRELATED)
																				.add(downShiftTextField))
																.add(errorBeforeWarningCheckBox))
												.add(defaultButton))
										.add(0, 118, Short.MAX_VALUE))).addContainerGap()));
		advancedPanelLayout
				.setVerticalGroup(advancedPanelLayout
						.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
						.add(
								advancedPanelLayout
										.createSequentialGroup()
										.addContainerGap()
										.add(advancedPanelLayout.createParallelGroup(
												org.jdesktop.layout.GroupLayout.BASELINE).add(
												ignoreMultiTurnDataCheckBox).add(
												advCountsTextField,
												org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
												org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
												org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)).addPreferredGap(
												org.jdesktop.layout.LayoutStyle.RELATED).add(activeLowErrorsCheckBox)
										.addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED).add(
												statusBeforePositonCheckBox).addPreferredGap(
												org.jdesktop.layout.LayoutStyle.RELATED).add(errorBeforeWarningCheckBox)
										.addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED).add(
												advancedPanelLayout.createParallelGroup(
														org.jdesktop.layout.GroupLayout.BASELINE).add(downShiftLabel)
														.add(downShiftTextField,
																org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
																org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
																org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
										.addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED).add(
												advancedPanelLayout.createParallelGroup(
														org.jdesktop.layout.GroupLayout.BASELINE).add(baudRateLabel).add(
														encoderUpdateRateLabel)).add(5, 5, 5).add(
												advancedPanelLayout.createParallelGroup(
														org.jdesktop.layout.GroupLayout.BASELINE).add(
														baudRate2_5RadioButton).add(currentLoopRateRadioButton))
										.addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED).add(
												advancedPanelLayout.createParallelGroup(
														org.jdesktop.layout.GroupLayout.BASELINE).add(
														baudRate4mhzRadioButton).add(servoLoopRateRadioButton)).add(18,
												18, 18).add(defaultButton)
										.addContainerGap(33, Short.MAX_VALUE)));
		jTabbedPane1.addTab("Advanced Settings", advancedPanel);

		// The title starts as Motor Feedback; setTitle replaces it.
		titleLabel.setFont(new java.awt.Font("Tahoma", 1, 16));
		titleLabel.setText("Motor Feedback");

		// The outer layout places the title above the tabbed pane, which is given a fixed
		// preferred height of 334.
		org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(this);
		this.setLayout(layout);
		layout.setHorizontalGroup(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(
				layout.createSequentialGroup().addContainerGap().add(
						layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(titleLabel).add(
								jTabbedPane1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
								org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
								org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)).addContainerGap(
						org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
		layout.setVerticalGroup(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(
				org.jdesktop.layout.GroupLayout.TRAILING,
				layout.createSequentialGroup().addContainerGap().add(titleLabel).add(18, 18, 18).add(jTabbedPane1,
						org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 334,
						org.jdesktop.layout.GroupLayout.PREFERRED_SIZE).addContainerGap(
						org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

		jTabbedPane1.getAccessibleContext().setAccessibleName("");
	}

	// ******************************************************************
	private void currentLoopRateRadioButtonActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_currentLoopRateRadioButtonActionPerformed
		// Like most handlers below, it returns at once while a load or another handler has the
		// flag raised.
		if (m_inhibitGuiEvents) {
			return;
		}
		// Any argument other than 1 << 17 clears bit 17, so this constant selects the current loop
		// rate.
		setUpdateRate(0xfffdffff);
	}// GEN-LAST:event_currentLoopRateRadioButtonActionPerformed

	// ******************************************************************
	private void servoLoopRateRadioButtonActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_servoLoopRateRadioButtonActionPerformed
		if (m_inhibitGuiEvents) {
			return;
		}
		// Passing exactly 1 << 17 sets bit 17 and selects the servo loop rate.
		setUpdateRate((1 << 17));
	}// GEN-LAST:event_servoLoopRateRadioButtonActionPerformed

	// ******************************************************************
	private void defaultButtonActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_defaultButtonActionPerformed
		// There is no flag check, so the button always resets the options.
		handleDefaultButton();
	}// GEN-LAST:event_defaultButtonActionPerformed

	// ******************************************************************
	private void baudRate4mhzRadioButtonActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_baudRate4mhzRadioButtonActionPerformed
		if (m_inhibitGuiEvents) {
			return;
		}
		// Any argument other than 1 << 30 clears bit 30, so this selects 4 MHz.
		setBitRate(0xbfffffff);
	}// GEN-LAST:event_baudRate4mhzRadioButtonActionPerformed

	// ******************************************************************
	private void baudRate2_5RadioButtonActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_baudRate2_5RadioButtonActionPerformed
		if (m_inhibitGuiEvents) {
			return;
		}
		// Passing exactly 1 << 30 sets bit 30 and selects 2.5 MHz.
		setBitRate((1 << 30));
	}// GEN-LAST:event_baudRate2_5RadioButtonActionPerformed

	// ******************************************************************
	private void advCountsTextFieldActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_advCountsTextFieldActionPerformed
		if (m_inhibitGuiEvents) {
			return;
		}
		// The flag is raised around handling, so focus-lost events for this field delivered
		// meanwhile return early instead of validating a second time.
		m_inhibitGuiEvents = true;
		if (handleAdvCountsChange()) {
			// Focus moves on only after a valid entry; a rejected one leaves focus in the field.
			advCountsTextField.transferFocus();
		}
		m_inhibitGuiEvents = false;
	}// GEN-LAST:event_advCountsTextFieldActionPerformed

	// ******************************************************************
	private void advCountsTextFieldFocusLost(java.awt.event.FocusEvent evt) {// GEN-FIRST:event_advCountsTextFieldFocusLost
		if (m_inhibitGuiEvents) {
			return;
		}
		// Validation runs only if the text differs from the last accepted counts, so tabbing
		// through an unchanged field raises no warning.
		if (advCountsTextField.getText().compareToIgnoreCase(encResCounts) != 0) {
			if (!handleAdvCountsChange()) {
				// After a rejection focus is pulled back, so the user must correct the field
				// before leaving it.
				advCountsTextField.requestFocus();
			}
		}
	}// GEN-LAST:event_advCountsTextFieldFocusLost

	// ******************************************************************
	private void downShiftTextFieldActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_downShiftTextFieldActionPerformed
		if (m_inhibitGuiEvents) {
			return;
		}
		m_inhibitGuiEvents = true;
		if (handleDownshiftChange()) {
			downShiftTextField.transferFocus();
		}
		m_inhibitGuiEvents = false;
	}// GEN-LAST:event_downShiftTextFieldActionPerformed

	// ******************************************************************
	private void downShiftTextFieldFocusLost(java.awt.event.FocusEvent evt) {// GEN-FIRST:event_downShiftTextFieldFocusLost
		if (m_inhibitGuiEvents) {
			return;
		}
		// Compared with the current downShiftBits, so an unchanged value is not validated again.
		if (downShiftTextField.getText().compareToIgnoreCase(Short.toString(downShiftBits)) != 0) {
			if (!handleDownshiftChange()) {
				downShiftTextField.requestFocus();
			}
		}
	}// GEN-LAST:event_downShiftTextFieldFocusLost

	// ******************************************************************
	private void errorBeforeWarningCheckBoxActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_errorBeforeWarningCheckBoxActionPerformed
		if (m_inhibitGuiEvents) {
			return;
		}
		// The checkbox state is written straight to bit 22 and on to basicSetup.
		setErrorBeforeWarning(errorBeforeWarningCheckBox.isSelected());
	}// GEN-LAST:event_errorBeforeWarningCheckBoxActionPerformed

	// ******************************************************************
	private void statusBeforePositonCheckBoxActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_statusBeforePositonCheckBoxActionPerformed
		if (m_inhibitGuiEvents) {
			return;
		}
		// The checkbox state is written straight to bit 21 and on to basicSetup.
		setStatusBeforePosition(statusBeforePositonCheckBox.isSelected());
	}// GEN-LAST:event_statusBeforePositonCheckBoxActionPerformed

	// ******************************************************************
	private void activeLowErrorsCheckBoxActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_activeLowErrorsCheckBoxActionPerformed
		if (m_inhibitGuiEvents) {
			return;
		}
		// The checkbox state is written straight to bit 20; setBissTypeC also changes this bit.
		setActiveLowErrors(activeLowErrorsCheckBox.isSelected());
	}// GEN-LAST:event_activeLowErrorsCheckBoxActionPerformed

	// ******************************************************************
	private void ignoreMultiTurnDataCheckBoxActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_ignoreMultiTurnDataCheckBoxActionPerformed
		if (m_inhibitGuiEvents) {
			return;
		}
		handleIgnoreMultiTurnChange();
	}// GEN-LAST:event_ignoreMultiTurnDataCheckBoxActionPerformed

	// ******************************************************************
	private void nmRadioButtonActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_nmRadioButtonActionPerformed
		if (m_inhibitGuiEvents) {
			return;
		}
		// The nm choice uses code 1 with unit ids 65 and 66; all three fields are set before
		// handleUnitsChange stores them.
		encUnits = 1;
		encResolutionUnits = 65;
		elecDistUnits = 66;
		handleUnitsChange();
	}// GEN-LAST:event_nmRadioButtonActionPerformed

	// ******************************************************************
	private void umRadioButtonActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_umRadioButtonActionPerformed
		if (m_inhibitGuiEvents) {
			return;
		}
		// The um choice uses code 0 with unit ids 64 and 67.
		encUnits = 0;
		encResolutionUnits = 64;
		elecDistUnits = 67;
		handleUnitsChange();
	}// GEN-LAST:event_umRadioButtonActionPerformed

	// ******************************************************************
	private void mmRadioButtonActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_mmRadioButtonActionPerformed
		if (m_inhibitGuiEvents) {
			return;
		}
		// The mm choice uses code 2 with unit ids 63 and 68.
		encUnits = 2;
		encResolutionUnits = 63;
		elecDistUnits = 68;
		handleUnitsChange();
	}// GEN-LAST:event_mmRadioButtonActionPerformed

	// ******************************************************************
	private void resolutionTextFieldActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_resolutionTextFieldActionPerformed
		if (m_inhibitGuiEvents) {
			return;
		}
		// Focus advances only when the amplifier accepts the resolution.
		if (handleResChange()) {
			resolutionTextField.transferFocus();
		}
	}// GEN-LAST:event_resolutionTextFieldActionPerformed

	// ******************************************************************
	private void resolutionTextFieldFocusLost(java.awt.event.FocusEvent evt) {// GEN-FIRST:event_resolutionTextFieldFocusLost
		if (m_inhibitGuiEvents) {
			return;
		}
		// Skipped when the text still equals encResCounts, so leaving an unedited field raises no
		// warning.
		if (resolutionTextField.getText().compareTo(encResCounts) != 0) {
			if (!handleResChange()) {
				resolutionTextField.requestFocus();
			}
		}
	}// GEN-LAST:event_resolutionTextFieldFocusLost

	// ******************************************************************
	private void bissCRadioButtonActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_bissCRadioButtonActionPerformed
		if (m_inhibitGuiEvents) {
			return;
		}
		// Sets bit 16 and also the active low bit 20.
		setBissTypeC(true);
	}// GEN-LAST:event_bissCRadioButtonActionPerformed

	// ******************************************************************
	private void bissBRadioButtonActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_bissBRadioButtonActionPerformed
		if (m_inhibitGuiEvents) {
			return;
		}
		// Clears bit 16 and also the active low bit 20.
		setBissTypeC(false);
	}// GEN-LAST:event_bissBRadioButtonActionPerformed

	// ******************************************************************
	private void alignmentBitsTextFieldActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_alignmentBitsTextFieldActionPerformed
		if (m_inhibitGuiEvents) {
			return;
		}
		m_inhibitGuiEvents = true;
		if (handleAlignmentBitsChange()) {
			alignmentBitsTextField.transferFocus();
		}
		m_inhibitGuiEvents = false;
	}// GEN-LAST:event_alignmentBitsTextFieldActionPerformed

	// ******************************************************************
	private void alignmentBitsTextFieldFocusLost(java.awt.event.FocusEvent evt) {// GEN-FIRST:event_alignmentBitsTextFieldFocusLost
		// prevVal is computed before the flag check, so this getter runs even when the handler
		// then returns.
		String prevVal = Integer.toString(getAlignmentBits());

		if (m_inhibitGuiEvents) {
			return;
		}
		if (alignmentBitsTextField.getText().compareTo(prevVal) != 0) {
			if (!handleAlignmentBitsChange()) {
				alignmentBitsTextField.requestFocus();
			}
		}
	}// GEN-LAST:event_alignmentBitsTextFieldFocusLost

	// ******************************************************************
	private void turnsTextFieldActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_turnsTextFieldActionPerformed
		if (m_inhibitGuiEvents) {
			return;
		}
		m_inhibitGuiEvents = true;
		if (handleTurnsChange()) {
			turnsTextField.transferFocus();
		}
		m_inhibitGuiEvents = false;
	}// GEN-LAST:event_turnsTextFieldActionPerformed

	// ******************************************************************
	private void turnsTextFieldFocusLost(java.awt.event.FocusEvent evt) {// GEN-FIRST:event_turnsTextFieldFocusLost
		// The comparison uses the shown turn count, 2 to the stored exponent, which is the form
		// the field displays.
		String prevVal = Integer.toString(getMultiTurnBits());

		if (m_inhibitGuiEvents) {
			return;
		}
		if (turnsTextField.getText().compareTo(prevVal) != 0) {
			if (!handleTurnsChange()) {
				turnsTextField.requestFocus();
			}
		}
	}// GEN-LAST:event_turnsTextFieldFocusLost

	// ******************************************************************
	private void singleTurnBitsTextFieldActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_singleTurnBitsTextFieldActionPerformed
		if (m_inhibitGuiEvents) {
			return;
		}
		m_inhibitGuiEvents = true;
		if (handleSingleTurnBitsChange()) {
			singleTurnBitsTextField.transferFocus();
		}
		m_inhibitGuiEvents = false;
	}// GEN-LAST:event_singleTurnBitsTextFieldActionPerformed

	// ******************************************************************
	private void singleTurnBitsTextFieldFocusLost(java.awt.event.FocusEvent evt) {// GEN-FIRST:event_singleTurnBitsTextFieldFocusLost
		// getSingleTurnBits may repair an out-of-range field to 8 here even when the flag makes
		// the handler return early.
		String prevVal = Integer.toString(getSingleTurnBits());

		if (m_inhibitGuiEvents) {
			return;
		}
		if (singleTurnBitsTextField.getText().compareTo(prevVal) != 0) {
			if (!handleSingleTurnBitsChange()) {
				singleTurnBitsTextField.requestFocus();
			}
		}
	}// GEN-LAST:event_singleTurnBitsTextFieldFocusLost

}
