/*
 * Provides a setup-wizard page for an EnDat position encoder on either the motor or the load,
 * editing a packed integer `options` from the wizard's setup. That integer holds the single-turn
 * bit count, the multi-turn exponent, the ignored bits, the EnDat 2.2 flag, the update-rate flag
 * and the sin/cos flag. Each setter rewrites its bit field and copies `options` back into the
 * setup. Showing the page reloads everything from the setup, and `m_inhibitGuiEvents` keeps the
 * programmatic widget updates from re-entering the edit handlers. The read button runs a chain: it
 * may first write the encoder-type parameter, then reads the total-bits register; that reply sends
 * the remaining register reads, and the counts-per-rev high-word reply decodes them all into
 * `options` and redraws the page.
 */
package com.peltetro.cme2;

import com.peltetro.cmebase.AmplifierCmdUtils;
import com.peltetro.cmebase.CommCommand;
import com.peltetro.util.MyDouble;
import com.peltetro.util.Unit;
import com.peltetro.util.Utility;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

/**
 * Provides GUI for configuring an EnDat encoder.
 */
public class EncoderEndatPanel extends BasicSetupEncResPanel {
	
	//set selected setup
	protected boolean sinCosUsed;
	/**
	 * Set by init from the setup's motor or load linear flag. It selects the linear layout
	 * (resolution text and unit buttons) or the rotary layout (bits, turns and counts per rev),
	 * and it also picks how encoder register data is decoded.
	 */
	protected boolean linearSelected;
	
	/**
	 * Unit selector shared with the setup: 0 means um and 1 means nm, and updateUnitsGui treats
	 * any other value as mm (the mm button writes 2).
	 */
	protected short encUnits;
	/**
	 * The unit buttons and handleLinearDataFromEnc keep this paired with encUnits: nm is 66, um is
	 * 67 and mm is 68. handleUnitsChange writes it to the setup only when motorEncoder is true.
	 */
	protected short elecDistUnits; //only used for motor encoders
	/**
	 * Unit code passed to isValid when handleResChange checks the typed resolution. initLinear
	 * derives it from the setup's encoder units, and the mm, um and nm buttons set it to 63, 64
	 * and 65.
	 */
	protected short encResolutionUnits;
	
	/**
	 * Parameter id used only to validate the linear resolution text: 99 for a motor encoder and 91
	 * for a load encoder, both assigned in initLinear.
	 */
	protected short countsResParamId;	
	
	/**
	 * Encoder-type parameter value read from the local copy each time the page is shown.
	 * restoreEncType writes it back after a register read that changed the type.
	 */
	protected short originalEncType;
	/**
	 * Type value written to the drive for the duration of a register read; checkForEncType always
	 * sets it to 11.
	 */
	protected short endatEncType;
	/**
	 * Encoder-type parameter id: 96 for the motor encoder and 93 for the load encoder.
	 */
	protected short encTypeParamId;
	
	/**
	 * Central text value shared by most methods. On the rotary paths it must hold an integer
	 * counts-per-rev string, because Integer.parseInt is applied to it. On the linear paths it
	 * holds the decimal resolution in the chosen unit, and handleResChange also compares the field
	 * text against it to detect a change.
	 */
	protected String encResCounts;
	
	/**
	 * True when the stored encoder type is not 11. handleReadConfigAction then writes 11 before
	 * reading the registers.
	 */
	private boolean encTypeChangeNeeded;
	
	/**
	 * Set only when handleReadConfigAction has written the EnDat type. restoreEncType clears it
	 * before sending the original back, so the original is sent at most once per read no matter
	 * how many exits call it.
	 */
	private boolean encTypeRestorePending;
	
	//Registers
	protected short regTotalBits = 0;
	/**
	 * Raw reply of the encoder-type register. updateEncoderReadValues treats bit 15 clear as a
	 * linear encoder and bit 15 set as a rotary one.
	 */
	protected short regEncType = 0;
	/**
	 * Low 16 bits of the signal period. It is joined with the high word in
	 * handleRotaryDataFromEnc, and the result times 4 gives the sin/cos counts per rev.
	 */
	protected short regPeriodLowWord = 0;
	/**
	 * High 16 bits of the signal period, shifted left 16 when combined.
	 */
	protected short regPeriodHighWord = 0;
	/**
	 * Multi-turn count as returned by the encoder; it is masked to 16 bits unsigned before use.
	 */
	protected short regTotalTurns = 0;
	/**
	 * Low word of the counts-per-rev value on rotary encoders. On linear encoders the same two
	 * words are read as the resolution in nanometres.
	 */
	protected short regCountsPerRevLowWord = 0;
	/**
	 * High word of counts per rev. Its reply is the trigger that decodes all stored registers.
	 */
	protected short regCountsPerRevHighWord = 0;
	/**
	 * Command-set register. The panel selects EnDat 2.2 only when its two low bits equal 1 and the
	 * register is not all ones.
	 */
	protected short regCommandSet = 0;
	
	/**
	 * Line counts 2^0 to 2^14, so a combo index equals log2 of the line count.
	 * updateAnalogLinesGui and handleAnalogLineCountChange both depend on this index-to-exponent
	 * mapping.
	 */
	protected String[] m_analogValues =
	{ "1",
	  "2",
	  "4",
	  "8",
	  "16",
	  "32",
	  "64",
	  "128",
	  "256",
	  "512",
	  "1024",
	  "2048",
	  "4096",
	  "8192",
	  "16384" };
	
	//variables generated from the NetBeans GUI generator
	private JLabel analogCountsValueLabel;
	private JLabel analogEqualsLabel;
	private JComboBox analogLineCtComboBox;
	private JCheckBox analogUsedCheckBox;
	private JLabel analoglCountsUnitsLabel;
	private JTextField bitCountTextField;
	private JLabel bitsLabel;
	/**
	 * Groups the current-loop and servo-loop rate buttons so selecting one clears the other.
	 */
	private ButtonGroup buttonGroup1;
	/**
	 * Groups the mm, um and nm unit buttons.
	 */
	private ButtonGroup buttonGroup2;
	private JLabel countsToIgnoreLabel;
	private JLabel countsUnitsLabel;
	private JLabel countsValueLabel;
	private JRadioButton currentRateRadioButton;
	private JLabel encResLabel;
	private JTextField encResTextField;
	private JRadioButton endat21RadioButton;
	private JRadioButton endat22RadioButton;
	/**
	 * Groups the EnDat 2.1 and 2.2 buttons.
	 */
	private ButtonGroup endatButtonGroup;
	private JLabel equalsLabel;
	private JTextField ignoreTextField;
	private JLabel interpolatedCountsValueLabel;
	private JComboBox interpolationComboBox;
	private JLabel interpolationCountsLabel;
	private JLabel interpolationLabel;
	private JPanel jPanel1;
	private JPanel jPanel2;
	private JTabbedPane jTabbedPane1;
	private JLabel lineCountLabel;
	private JRadioButton mmRadioButton;
	private JRadioButton nmRadioButton;
	private JLabel numberOfRevsLabel;
	private JButton readConfigButton;
	private JLabel resLabel;
	private JRadioButton servoRateRadioButton;
	private JLabel titleLabel;
	private JLabel turnsLabel;
	private JTextField turnsTextField;
	private JRadioButton umRadioButton;
	private JLabel updateRateLabel;

	/**
	 * Constructor.
	 * @param wizard Parent Setup Wizard
	 * @param motorEnc true for motor encoder, false for load encoder
	 */
	public EncoderEndatPanel(BasicSetupWizard wizard, boolean motorEnc) {
		// initComponents runs after the base constructor, and every widget it creates must exist
		// before setVisible(true) calls init, which touches nearly all of them.
		super(wizard, motorEnc);		
		initComponents();
	}
		
	/**
	 * Showing the page re-reads options and the linear flag from the setup every time, so edits
	 * made on other wizard pages are picked up. It then subscribes the inherited observer so
	 * command replies reach handleCommandComplete.
	 */
	public void setVisible(boolean visible){
		if(visible){
			init();
			MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier.addObserver(cmdCompleteObsrv);
		}else{
			// Hiding first puts back an encoder type that a read changed and has not yet restored.
			// It then stops listening, so replies that arrive later are not decoded into this
			// page.
			restoreEncType();
			MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier.deleteObserver(cmdCompleteObsrv);
		}
		super.setVisible(visible);		
	}
	
	public void setTitle(String title){
		titleLabel.setText(title);
	}
	
	private void init(){
		// Every widget update below runs with events inhibited, so the setText and setSelected
		// calls are not treated as user edits that would validate and write back into the setup.
		m_inhibitGuiEvents = true;
		
		if(motorEncoder){
			linearSelected = basicSetup.isMotorLinear();
			options = basicSetup.getMotorEncoderOptions();
		}else{
			linearSelected = basicSetup.isLoadEncLinear();
			options = basicSetup.getLoadEncoderOptions();
		}
		
		// Must run before any read can start, because handleReadConfigAction relies on the
		// encoder-type id, the original value and encTypeChangeNeeded set here.
		checkForEncType();		
		
		if(linearSelected){
			initLinear();
		}else{
			initRotary();
		}

		// initGui runs after the linear or rotary setup because it reads sinCosUsed and
		// linearSelected and uses the encResCounts value those methods filled in.
		initGui();

		m_inhibitGuiEvents = false;
	}
	
	private void checkForEncType(){
		if(motorEncoder){
			encTypeParamId = 96;
			// Short.parseShort throws NumberFormatException if the locally stored value is not a
			// whole number in the short range.
			originalEncType = Short.parseShort(MainApplication.progMgr.ampInUse.getParameterLocalValue(encTypeParamId, (short)0));
			endatEncType = 11;
			encTypeChangeNeeded = (originalEncType != endatEncType);
		}else{
			encTypeParamId = 93;
			originalEncType = Short.parseShort(MainApplication.progMgr.ampInUse.getParameterLocalValue(encTypeParamId, (short)0));
			endatEncType = 11;
			encTypeChangeNeeded = (originalEncType != endatEncType);
		}
	}
	
	private void initLinear(){
		// Rotary-only widgets are hidden: turns, the bits-to-counts row and the counts label.
		turnsLabel.setVisible(false);
		turnsTextField.setVisible(false);
		
		equalsLabel.setVisible(false);
		numberOfRevsLabel.setVisible(false);
		countsUnitsLabel.setVisible(false);
		countsValueLabel.setVisible(false);
		
		encResLabel.setVisible(true);
		encResTextField.setVisible(true);
		
		// Converts the setup's encoder unit code into the unit code that handleResChange later
		// passes to isValid.
		encResolutionUnits = Unit.getEncResUnits(basicSetup.getEncoderUnits());
		
		// A load encoder shows a fixed um label, because handleLinearDataFromEnc always stores
		// load resolution in um. A motor encoder shows the three unit buttons instead.
		resLabel.setVisible(!motorEncoder);
		umRadioButton.setVisible(motorEncoder);
		mmRadioButton.setVisible(motorEncoder);
		nmRadioButton.setVisible(motorEncoder);
		
		if(motorEncoder){
			// Motor resolution is a double in the setup and is shown with 2 decimals; load
			// resolution is already stored as text.
			encResCounts = MyDouble.toString(basicSetup.getMotorEncResolution(), 2);
			countsResParamId = 99;		
		}
		else{
			encResCounts = basicSetup.getLoadEncResolutionLinear();
			countsResParamId = 91;
		}
		
		encResTextField.setText(encResCounts);
				
		// encUnits is loaded from the setup before updateUnitsGui selects the matching radio
		// button.
		encUnits = basicSetup.getEncoderUnits();
		updateUnitsGui();
	}
	
	/**
	 * Update GUI based on encUnits
	 */
	private void updateUnitsGui(){
		// Only 0 and 1 have their own button; every other code, including 2, shows as mm.
		switch(encUnits){
		case 0:
			umRadioButton.setSelected(true);
			break;
		case 1:
			nmRadioButton.setSelected(true);
			break;
		default:
			mmRadioButton.setSelected(true);
			break;
		}
	}
	
	private void initRotary(){
		turnsLabel.setVisible(true);
		turnsTextField.setVisible(true);
		
		// The equals sign starts hidden here; updateBitCountsGui shows it again when the encoder
		// is rotary with no sin/cos.
		equalsLabel.setVisible(false);
		numberOfRevsLabel.setVisible(true);
		countsUnitsLabel.setVisible(true);
		countsValueLabel.setVisible(true);
		
		encResLabel.setVisible(false);
		encResTextField.setVisible(false);		
		
		resLabel.setVisible(false);
		umRadioButton.setVisible(false);
		mmRadioButton.setVisible(false);
		nmRadioButton.setVisible(false);
				
		if(motorEncoder){
			// The counts per rev shown here come from the setup. updateLineCount in initGui may
			// replace them with 2^(bits - ignore).
			encResCounts = Integer.toString(basicSetup.getMotorEncCounts());
		}else{
			encResCounts = Integer.toString(basicSetup.getLoadEncResolution());
		}
		
		countsValueLabel.setText(encResCounts);
	}
	
	private void initGui(){
		// The interpolation list comes from the drive's features; its selected index is used as a
		// power-of-two multiplier in updateInterpolatedCounts.
		Utility.setupComboBox(interpolationComboBox, MainApplication.progMgr.ampInUse.features.getAnalogEncoderInterpolationValues());
		
		Utility.setupComboBox(analogLineCtComboBox, m_analogValues);
		
		boolean ignoreBitsSupported = false;
		if(MainApplication.progMgr.ampInUse.features.doesEndatSupportIgnoreBits()){
			ignoreBitsSupported = true;
		}
		
		// The ignore-bits row is hidden entirely when the drive reports no support for it.
		countsToIgnoreLabel.setVisible(ignoreBitsSupported);
		ignoreTextField.setVisible(ignoreBitsSupported);
		
		//The read button is only visible when the drive can read EnDat encoders, and only enabled when online.
		readConfigButton.setVisible(MainApplication.progMgr.ampInUse.features.isAmpEndatEncoderReadable());
		// The button is shown when the drive can read EnDat registers but stays disabled for a
		// virtual drive, since the reads need replies from real hardware.
		readConfigButton.setEnabled(!MainApplication.progMgr.ampInUse.isAmpVirtual());
		
		// Sets sinCosUsed from the options bit; the two branches below depend on it.
		initSinCosGui();
		
		if(sinCosUsed){
			// The setup stores the interpolation shift as an index string, so parseInt gives the
			// combo index directly.
			interpolationComboBox.setSelectedIndex(Integer.parseInt(basicSetup.getAnalogEncShift()));
			updateAnalogLinesGui();
			updateInterpolatedCounts();
		}
		
		bitCountTextField.setText(Integer.toString(getSingleTurnBits()));
		
		// With sin/cos active, counts per rev come from the analog line count instead of the bit
		// count, so the value is not recomputed from bits here.
		if(!linearSelected && !sinCosUsed){
			updateLineCount();
		}

		// The turns field shows the number of turns, which is 2 raised to the stored exponent, not
		// the exponent itself.
		turnsTextField.setText(Integer.toString(getMultiTurnBits()));
		ignoreTextField.setText(Integer.toString(getIgnoreBits()));
		
		updateEndatVerGui();
		
		updateRateGui();
	}
	
	/**
	 * Must run before the line-count and interpolated-count updates, because it sets sinCosUsed
	 * from the options bit.
	 */
	private void initSinCosGui(){
		sinCosUsed = isAnalogInputUsed();
		
		analogUsedCheckBox.setSelected(sinCosUsed);
		// Disabled for linear encoders, so the user can change the sin/cos choice only on a rotary
		// setup.
		analogUsedCheckBox.setEnabled(!linearSelected);
		
		lineCountLabel.setVisible(sinCosUsed);
		analogLineCtComboBox.setVisible(sinCosUsed);
		analogEqualsLabel.setVisible(sinCosUsed);
		interpolationLabel.setVisible(sinCosUsed);
		interpolationCountsLabel.setVisible(sinCosUsed);
		analoglCountsUnitsLabel.setVisible(sinCosUsed);
		interpolationComboBox.setVisible(sinCosUsed);
		analogCountsValueLabel.setVisible(sinCosUsed);
		analoglCountsUnitsLabel.setVisible(sinCosUsed);
		interpolatedCountsValueLabel.setVisible(sinCosUsed);
		
		updateBitCountsGui();
	}
	
	private void updateBitCountsGui(){
		// The bits-to-counts row is shown only for a rotary encoder with no sin/cos, the one case
		// where counts per rev follow from the bit count.
		boolean useBitCounts = !sinCosUsed && !linearSelected;
		
		equalsLabel.setVisible(useBitCounts);
		countsUnitsLabel.setVisible(useBitCounts);
		countsValueLabel.setVisible(useBitCounts);
	}
	
	private void updateEndatVerGui(){
		boolean endat22selected = isEndatV22();
		
		endat21RadioButton.setSelected(!endat22selected);
		endat22RadioButton.setSelected(endat22selected);
	}
	
	private void updateRateGui(){
		// getUpdateRate returns either 0 or 0x80000, so this test is true exactly when bit 19 is
		// set, which is shown as the current-loop rate.
		if(getUpdateRate() == 0x80000){
			currentRateRadioButton.setSelected(true);
		}else{
			servoRateRadioButton.setSelected(true);
		}
	}
	
	private void updateEncoderOptions(){
		// Every setter calls this, so the setup always holds the latest options value for the
		// matching encoder.
		if(motorEncoder){
			basicSetup.setMotorEncoderOptions(options);
		}else{
			basicSetup.setLoadEncoderOptions(options);	
		}
	}
	
	protected int getSingleTurnBits(){
		int bits;
		// Bits 0 to 5 give 0 to 63. For example, options ending in 0x14 yields 20.
		bits = (options & 0x3F);
		
		// A stored value of 0 or 1 is shown as 8 instead.
		if((bits < 2) || (bits > 63)){
			bits = 8;
		}
		return bits;
	}
	
	/**
	 * Example: setting 20 on options 0x1F0C first clears the low six bits to 0x1F00 and then ORs
	 * in 0x14, giving 0x1F14. Any input above 63 is cut to its low six bits.
	 */
	protected void setSingleTurnBits(int newValue){
		options &= ~0x3F;		//turn off bits 0-5. these represent the single turn bits
		options |= (newValue & 0x3F);
		updateEncoderOptions();
	}
	
	protected int getMultiTurnBits(){
		int numTurns;
		// Example: options 0x0C14 masks to 0x0C00, shifts to 12, and returns 2^12 = 4096 turns.
		numTurns = (options & 0x1F00); // mask out the bits used to determine the number of
		                                       //turns (bits 8-12 represent a 5 bit value)
		
		numTurns >>= 8; // shift the value 8 bits to the right so there aren't 8 zeros to
		                        // the right of the 5 bit value that represents the number of
		                        // turns (2^5 turns at most)

		numTurns = (int)Math.pow(2.0, numTurns);			// convert the 5 bit value (0 to 31) to an actual integer
		// The getter returns a turn count while setMultiTurnBits takes the exponent, so the two
		// are not symmetric; callers convert with log2 before setting.
		return numTurns;
	}
	
	/**
	 * Takes the exponent and stores it unmasked in bits 8 to 12. For example, 12 (4096 turns)
	 * becomes 0x0C00. Callers keep it at 16 or below.
	 */
	protected void setMultiTurnBits(int newValue){
		options &= ~0x1F00;		//turn off bits 8-12. these represent the multi turn bits
		options |= (newValue << 8);	//shift the value to the proper location in the options register
		updateEncoderOptions();
	}
	
	protected int getIgnoreBits(){
		// Bits 20 to 23 give 0 to 15. For example, options 0x300000 yields 3.
		int ignore = (options & 0xF00000);
		ignore >>= 20;
		return ignore;
	}
	
	/**
	 * The value is shifted unmasked; handleIgnoreBitsChange keeps it within 0 to 15 before
	 * calling.
	 */
	protected void setIgnoreBits(int newValue){
		options &= ~0xF00000;		//turn off bits 20-23. these represent the bits to ignore. must shift the new value to this location.
		options |= (newValue << 20);
		updateEncoderOptions();
	}
	
	protected boolean isEndatV22(){
		// Bit 18 set means EnDat 2.2; clear means 2.1.
		if((options & 0x40000) == 0x40000) return true;
		else return false;
	}
	
	protected void setEndatV22(boolean newValue){
		if(newValue){
			options |= 0x40000;
		}else{
			options &= ~0x40000;
		}
		updateEncoderOptions();
	}
	
	/**
	 * Returns the raw masked bit, 0 or 0x80000, and not a rate value.
	 */
	private int getUpdateRate(){
		return options & 0x80000;
	}
	
	private void setUpdateRate(int newValue){
		// Any argument other than exactly 0x80000 clears the bit; the servo button passes ~0x80000
		// for that reason.
		if(newValue == 0x80000){
			options |= 0x80000;
		}else{
			options &= ~0x80000;
		}
		
		updateEncoderOptions();
	}
	
	/**
	 * update pEncMtrCounts/pEncResCounts based on encoder counts
	 */
	private void updateRotaryMtrCounts(){
		// encResCounts must be an integer string here, or parseInt throws. SetNewUnits then
		// recomputes the drive's unit conversions from the new counts.
		if(motorEncoder){
			basicSetup.setMotorEncCounts(Integer.parseInt(encResCounts));
		}else{
			basicSetup.setLoadEncResolution(Integer.parseInt(encResCounts));
		}
		MainApplication.progMgr.ampInUse.amplifierUnitConversion.SetNewUnits();
	}
	
	private boolean isAnalogInputUsed(){
		// Bit 16 records whether the incremental sin/cos channel is used.
		return (options & 0x10000) == 0x10000;
	}
	
	private void setAnalogInputUsed(boolean newValue){
		if(newValue){
			options |= 0x10000;
		}else{
			options &= ~0x10000;
		}
		
		updateEncoderOptions();
	}
	
	/**
	 * Runs without the inhibit check. It is driven only by the checkbox, which initSinCosGui
	 * disables for linear encoders.
	 */
	private void handleAnalogUsedChange(){
		// The bit must be written first, because initSinCosGui reads it back into sinCosUsed to
		// decide which widgets show.
		setAnalogInputUsed(analogUsedCheckBox.isSelected());
		
		initSinCosGui();

		if(isAnalogInputUsed()){
			updateAnalogLinesGui();
			updateInterpolatedCounts();
		}else{
			// When sin/cos is turned off, counts per rev go back to being derived from bits:
			// 2^(bits - ignore).
			bitCountTextField.setText(Integer.toString(getSingleTurnBits()));
			updateLineCount();
		}
	}
	
	private void updateAnalogLinesGui(){
		// Counts per rev are 4 times the line count. For example, 8192 counts gives 2048 lines,
		// log2 gives 11, and index 11 is selected.
		int encCts = Integer.parseInt(encResCounts);		
		int lines = encCts / 4;
		// More than 16384 lines does not fit the 15-entry list, so counts reset to 4096 and lines
		// to 1024, which is index 10.
		if(lines > 16384){
			encResCounts = "4096";
			lines = 1024;
		}
		
		// A count that is not a power of two rounds to the nearest index. For example, 3000 lines
		// gives log2 about 11.55, so index 12 (4096 lines) is selected.
		lines = (int)Math.round(Math.log(lines) / Math.log(2.0));
		analogLineCtComboBox.setSelectedIndex(lines);
		
		updateAnalogCountsGui();
	}
	
	private void updateAnalogCountsGui(){
		analogCountsValueLabel.setText(encResCounts);
		updateInterpolatedCounts();
	} 
	
	protected boolean handleSingleTurnBitsChange(){
		// The last accepted value is saved so the field can be reset if the input is rejected.
		String prevValue = Integer.toString(getSingleTurnBits());
		int bits;
		try {
			bits = Integer.parseInt(bitCountTextField.getText());
		} catch (NumberFormatException ex) {
			// Inhibiting around the dialog keeps the focus change it causes from firing this
			// field's focus-lost handler again while the message is open.
			m_inhibitGuiEvents = true;
			CmeMsgBox.displayWarningDialog("Integer values only.",
										"Parameter Error");
			m_inhibitGuiEvents = false;
			bitCountTextField.setText(prevValue);
			return false;
		}
		// The accepted range matches the six-bit field and the fallback in getSingleTurnBits.
		if ((bits >= 2) && (bits <= 63)) {
			// Keeps ignore below bits - 1 when the bit count shrinks. For example, ignore 7 with
			// new bits 8 gives 7 >= 7, so ignore resets to 0 and the field shows 0.
			if(getIgnoreBits() >= bits - 1){
				setIgnoreBits(0);
				m_inhibitGuiEvents = true;
				ignoreTextField.setText("0");
				m_inhibitGuiEvents = false;
			}

			setSingleTurnBits(bits);
			
			// Counts per rev depend on the bit count only for a rotary encoder without sin/cos.
			if(!linearSelected && !sinCosUsed){
				updateLineCount();
			}
			updateEncoderOptions();
		} 
		else {
			m_inhibitGuiEvents = true;
			CmeMsgBox.displayWarningDialog("Integer values between 2 and 63 only",
										"Parameter Error");
			m_inhibitGuiEvents = false;
			bitCountTextField.setText(prevValue);
			return false;
		}
		return true;
	}
	
	/**
	 * Update line count, and store it in the setup
	 */
	private void updateLineCount(){
		// handle counts per rev ignore bits
		int bitVal = getSingleTurnBits() - getIgnoreBits();

		// Counts per rev are 2^(bits - ignore). For example, 20 bits with 2 ignored gives 2^18 =
		// 262144. A negative exponent is raised to 0, giving 1 count.
		if (bitVal < 0)
			bitVal = 0;
		
		// 63 bits would give 2^63, which is capped at Integer.MAX_VALUE so the int conversion
		// below cannot turn negative.
		long lVal = Math.round(Math.pow(2.0, bitVal));
		if(lVal > Integer.MAX_VALUE){
			lVal = Integer.MAX_VALUE; // avoid negative resolution error
		}
		
		encResCounts = Integer.toString((int)lVal);
		countsValueLabel.setText(encResCounts);
		updateRotaryMtrCounts();
	}
	
	protected void updateInterpolatedCounts(){
		// Interpolated counts are counts times 2^index, computed as a long. For example, 8192
		// counts at index 3 gives 65536.
		int i = interpolationComboBox.getSelectedIndex();
		int encCts = Integer.parseInt(encResCounts);
		
		long newCounts = (long)(Math.pow(2.0, i) * encCts);
		
		interpolatedCountsValueLabel.setText(Long.toString(newCounts));
	}
	
	protected void handleInterpolationChange(){
		// Linear encoders store no interpolation shift and do not refresh the conversions here.
		if(linearSelected){
			return;
		}
		
		// The shift is stored as the index string, the same form initGui parses back.
		basicSetup.setAnalogEncShift(Integer.toString(interpolationComboBox.getSelectedIndex()));
		
		updateInterpolatedCounts();
		// Interpolation changes the effective counts, so the unit conversions are recomputed.
		MainApplication.progMgr.ampInUse.amplifierUnitConversion.SetNewUnits();
	}
	
	private boolean handleMultiTurnBitsChange(){
		// The previous value is the turn count, which matches what the field shows.
		String prevValue = Integer.toString(getMultiTurnBits());
		long turns = 1;
		try {
			turns = Integer.parseInt(turnsTextField.getText());
		} catch (NumberFormatException ex) {
			m_inhibitGuiEvents = true;
			CmeMsgBox.displayWarningDialog("Integer values only.", "Parameter Error");
			m_inhibitGuiEvents = false;
			turnsTextField.setText(prevValue); //return the value to the previous value
			return false;
		}

		// accept only 2^n values
		if ((turns >= 1) && (turns <= 65536)) {
			// Turns are converted to an exponent and then checked for being a whole power. For
			// 4096, log2 is 12.0, it rounds to 12, and the remainder is 0, so it is accepted. For
			// 3000, log2 is about 11.55, it rounds to 12, and the remainder is about -0.45, so it
			// is rejected.
			double dTurns = Math.log((double) turns) / Math.log(2.0);
			turns = (int) Math.round(dTurns);
			dTurns = Math.IEEEremainder(dTurns, turns);
			// For 1 turn the remainder is IEEEremainder(0, 0), which is NaN. Both comparisons are
			// false, so 1 is accepted as exponent 0.
			if ((dTurns > 0) || (dTurns < 0)) {
				m_inhibitGuiEvents = true;
				CmeMsgBox.displayWarningDialog("Integer value must be a 2^n value.", "Parameter Error");
				m_inhibitGuiEvents = false;
				turnsTextField.setText(prevValue);
				return false;
			}
			// The rounded exponent is stored, not the typed turn count.
			setMultiTurnBits((int) turns);
		} 
		else {
			m_inhibitGuiEvents = true;
			CmeMsgBox.displayWarningDialog("Integer values greater then 0\n and less then or equal to 65536.", "Parameter Error");
			m_inhibitGuiEvents = false;
			turnsTextField.setText(prevValue);
			return false;
		}
		return true;
	}
	
	private boolean handleIgnoreBitsChange(){
		int ignoreBits = 0;
		String prevValue = Integer.toString(getIgnoreBits());
		
		try {
			ignoreBits = Integer.parseInt(ignoreTextField.getText());
		} catch (NumberFormatException ex) {
			m_inhibitGuiEvents = true;
			CmeMsgBox.displayWarningDialog("Integer values only.", "Parameter Error");
			m_inhibitGuiEvents = false;
			ignoreTextField.setText(prevValue); //return the value to the previous value
			return false;
		}

		// The range matches the four-bit field in bits 20 to 23.
		if ((ignoreBits < 0) || (ignoreBits > 15)) {
			m_inhibitGuiEvents = true;
			CmeMsgBox.displayWarningDialog("Integer values 0 to 15.", "Parameter Error");
			m_inhibitGuiEvents = false;
			ignoreTextField.setText(prevValue); //return value to before the invalid value was entered
			return false;
		} 
		else {
			int singleTurnBits = getSingleTurnBits();
			
			// Accepted only when ignore + 1 is less than the bit count. For example, with 8 bits,
			// ignore values 0 through 6 pass and 7 is rejected.
			if((ignoreBits + 1) >= singleTurnBits){
				m_inhibitGuiEvents = true;
				CmeMsgBox.displayWarningDialog("Ignore Bits must be less than Bits value - 2.", "Parameter Error");
				m_inhibitGuiEvents = false;
				ignoreTextField.setText(prevValue); //return value to before the invalid value was entered
				return false;
			}
			
			setIgnoreBits(ignoreBits);
			
			// The ignore count lowers counts per rev only when they are derived from bits, which
			// is the rotary case without sin/cos.
			if(!linearSelected && !sinCosUsed){
				updateLineCount();
			}
		}
		
		return true;
	}
	
	//axis number in the upper bits, bit 0 set for the load encoder
	private short calculateEndatSubCmd(){
		// Example: axis 2 shifts to 0x2000, and the load encoder then sets bit 0, giving 0x2001.
		// The motor encoder on axis 1 gives 0x1000.
		short subCmd = 0;
		subCmd |= MainApplication.progMgr.ampInUse.getAxisNumber() << 12;
		if (!motorEncoder){
			subCmd |= 0x01;
		}
		
		return subCmd;
	}
	
	/**
	 * Handle EndatRegData command response.
	 * Stores response in private variables.
	 * @param cmd Read encoder command
	 */
	private void handleEncoderReadCommand(CommCommand cmd){
		// The register number is not in the reply. It is taken from the fourth short of the sent
		// packet, the same slot handleCommandComplete checks.
		short value = Utility.bytesToShort(cmd.getRawRxData());
		
		short sentData[] = Utility.getShorts(cmd.getTxPacket());
		short registerNumber = sentData[3];

		switch(registerNumber){
		// Only a successful total-bits read sends the other register reads, so a failure at the
		// first step stops the whole sequence.
		case (short)0xA10D: //total bits
			regTotalBits = value;
			sendEndatCommands();
			break;
		case (short)0xA10E: //encoder type
			regEncType = value;
			break;
		case (short)0xA10F: //period low word
			regPeriodLowWord = value;
			break;
		case (short)0xA300: //period high word
			regPeriodHighWord = value;
			break;
		case (short)0xA301: //number of turns
			regTotalTurns = value;
			break;
		case (short)0xA304: //counts per rev low word
			regCountsPerRevLowWord = value;
			break;
		// Sent last by sendEndatCommands. When its reply arrives the earlier registers are
		// expected to be stored, and decoding uses whatever values the fields hold at that moment.
		case (short)0xA305: //counts per rev high word
			regCountsPerRevHighWord = value;
			
			updateEncoderReadValues();
			break;
		case (short)0xA505: //command set
			regCommandSet = value;
			break;
		default:
			break;
		}
	}
	
	/**
	 * Send all the Endat read register commands
	 */
	private void sendEndatCommands(){	
		// Each read is a sub-command 27 addressed by calculateEndatSubCmd and carrying the
		// register number as its data word.
		sendCommand(AmplifierCmdUtils.buildSubCommand(MainApplication.progMgr.ampInUse.getNodeId(),
				(byte) 27, calculateEndatSubCmd(), "Get Register Data", (short)0xA10E)); //encoder type
				
		//endat encoder resolution commands
		sendCommand(AmplifierCmdUtils.buildSubCommand(MainApplication.progMgr.ampInUse.getNodeId(),
				(byte) 27, calculateEndatSubCmd(), "Get Register Data", (short)0xA10F)); //period low word
		sendCommand(AmplifierCmdUtils.buildSubCommand(MainApplication.progMgr.ampInUse.getNodeId(),
				(byte) 27, calculateEndatSubCmd(), "Get Register Data", (short)0xA300)); //period high word
		sendCommand(AmplifierCmdUtils.buildSubCommand(MainApplication.progMgr.ampInUse.getNodeId(),
				(byte) 27, calculateEndatSubCmd(), "Get Register Data", (short)0xA301)); //number of turns
		sendCommand(AmplifierCmdUtils.buildSubCommand(MainApplication.progMgr.ampInUse.getNodeId(),
				(byte) 27, calculateEndatSubCmd(), "Get Register Data", (short)0xA304)); //counts per rev low word
		sendCommand(AmplifierCmdUtils.buildSubCommand(MainApplication.progMgr.ampInUse.getNodeId(),
				(byte) 27, calculateEndatSubCmd(), "Get Register Data", (short)0xA505)); //command set
		
		// The last register number should correspond to the last value requested from the endat encoder
		sendCommand(AmplifierCmdUtils.buildSubCommand(MainApplication.progMgr.ampInUse.getNodeId(),
				(byte) 27, calculateEndatSubCmd(), "Get Register Data", (short)0xA305)); //counts per rev high word
		
		// Sent after the reads are issued, so the original encoder type goes back once the
		// remaining register requests are out.
		restoreEncType();
	}
	
	private void restoreEncType(){
		// Does nothing unless a read wrote the EnDat type. Clearing the flag first makes the calls
		// on hide, on failure and after the reads send the original only once.
		if(encTypeRestorePending){
			encTypeRestorePending = false;
			sendParameter(encTypeParamId, Short.toString(originalEncType), (short)0);
		}
	}
	
	/**
	 * Update any values that are dependent on the command response data
	 */
	protected void updateEncoderReadValues(){
		//check for mismatch between encoder (linear vs rotary) and what was selected in the wizard
		int encType = regEncType;
		// Bit 15 of the type register is clear for linear encoders. A mismatch with the wizard's
		// choice shows a warning and returns before options are changed.
		boolean linearEnc = ((encType & 0x8000) == 0);
		
		if(linearSelected != linearEnc){
			String msg = "Drive is set up for rotary, but encoder is linear.\n";
			
			if(linearSelected){
				msg = "Drive is set up for linear, but encoder is rotary.\n"; 
			}
			
			CmeMsgBox.displayWarningDialog(msg + "Go back to the start of the Setup Wizard to reconfigure the drive.", "Encoder Type Mismatch");
			return;
		}
		
		if(linearSelected){
			handleLinearDataFromEnc();
		}else{
			handleRotaryDataFromEnc();
		}
		
		//check for endat 2.2
		if(regCommandSet == 0xffffffff){
			setEndatV22(false);
		}else{
			setEndatV22((regCommandSet & 0x03) == 1);
		}
		
		//enable analog use when the sin/cos signal magnitude is significant
		int sin = 0;
		// Without analog encoder support both values stay 0, the magnitude is 0, and the sin/cos
		// bit is cleared.
		int cos = 0;
		if(MainApplication.progMgr.ampInUse.features.isAnalogEncoderSupported()){
			sin = Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue((short)0x1B, (short)0));
			cos = Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue((short)0x1C, (short)0));
		}
		
		// The vector magnitude is divided by 1000, and sin/cos turns on above 0.1. For example,
		// sin 300 and cos 400 give 500 / 1000 = 0.5, so it turns on.
		double ana = (Math.sqrt(sin*sin + cos*cos) / 1000.0);
		setAnalogInputUsed(ana > 0.1);

		// initGui runs here without m_inhibitGuiEvents being set by this method.
		initGui();
		
		//apply the encoder data again after the GUI has been refreshed
		if(linearSelected){
			handleLinearDataFromEnc();
		}else{
			handleRotaryDataFromEnc();
		}
	}
	
	private void handleRotaryDataFromEnc(){	
		int period;
		// The low word is masked so a short with bit 15 set adds 32768 and does not sign-extend.
		// For example, low 0x8000 and high 0x0001 give 0x18000 = 98304.
		int ctsPerRev = (regCountsPerRevLowWord & 0xFFFF) | ((int)regCountsPerRevHighWord << 16);
		int turns = 0;
		int ignore = 0;
		int bits = 0;
		
		// total bits is counts per rev bits + multiturn bits + ignore bits
		bits = findBits(ctsPerRev);
		// findBits gives the smallest n with 2^n at least the value. For example, 8192 counts
		// gives 13 bits.
		turns = ((int)regTotalTurns) & 0xFFFF;
		
		// Turns are rounded up to a power of two. For example, 4096 turns gives bmt 12, and 3000
		// would also give 12.
		short bmt = findBits(turns);
		turns = (int)Math.pow(2.0, bmt);
		
		// Bit 15 of the total-bits register is masked off before the count is used.
		short totBits = (short)(regTotalBits & 0x7FFF); 
		
		// Bits left over after the single-turn and multi-turn bits are ignored. For example, a
		// total of 27 with 13 and 12 gives 2; a negative result is raised to 0 below.
		ignore = (short)(totBits - (bits + bmt)); // get number of bits to ignore
		
		if(ignore < 0)
			ignore = 0;
		
		// The period joins its two words the same way as counts per rev. Four counts per period
		// give the sin/cos counts; for example, period 2048 gives 8192 counts and line index 11.
		period = (regPeriodLowWord & 0xFFFF) | ((int)regPeriodHighWord << 16);
		encResCounts = Integer.toString(period * 4);
		updateAnalogLinesGui();
		
		// Turns is exactly 2^bmt here, so log2 recovers bmt for setMultiTurnBits.
		double dTurns = Math.log((double)turns) / Math.log(2.0);
		turns = (int)Math.round(dTurns);
		
		setMultiTurnBits(turns);
		setSingleTurnBits(bits);
		setIgnoreBits(ignore);
	}
	
	private void handleLinearDataFromEnc(){
		// The sign bit is removed and the rest is stored as the single-turn bit count; the ignore
		// count is forced to 0 below.
		int bits = regTotalBits & 0x7FFF; //remove the sign bit
		double res;
		
		//the position words hold the resolution in nm
		int resInNanoMeters = (regCountsPerRevLowWord & 0xFFFF) | ((int)regCountsPerRevHighWord << 16);
		
		//default to nm.
		res = resInNanoMeters;
		// nm is the default; motor encoders may switch to um or mm below.
		encUnits = 1;
		
		if(motorEncoder){
			elecDistUnits = 66;
		}
		
		if(motorEncoder){
			// Motor units are chosen by size. Above 100000 nm the value is in mm, so 250000
			// becomes 0.25. Above 1000 nm it is in um, so 5000 becomes 5.0.
			if(resInNanoMeters > 100000){ //above 100 um use mm
				encUnits = 2;
				elecDistUnits = 68;
				res /= 1000000.0;
			}
			else if(resInNanoMeters > 1000){ //above 1 um use um
				encUnits = 0;
				elecDistUnits = 67;
				res /= 1000.0;
			}
			//else default to nm (already set above)
		}
		else{
			// Load encoders always use um, matching the fixed um label shown by initLinear.
			encUnits = 0;
			res /= 1000.0;
		}
		
		// Motor resolution gets 2 decimals and load resolution 4, matching how initLinear formats
		// each.
		if(motorEncoder){
			encResCounts = MyDouble.toString(res, 2);
		}else{
			encResCounts = MyDouble.toString(res, 4);
		}
		
		encResTextField.setText(encResCounts);
		
		updateUnitsGui();
		
		// Stores the units and the resolution just written to the text field into the setup, then
		// recomputes the conversions.
		handleUnitsChange(); //store the units and resolution
		
		setSingleTurnBits(bits);
		setIgnoreBits(0);
	}
	
	protected short findBits(int val) {
		// Example: 8192 returns 13 and 8193 returns 14. Values of 1 or less return 0.
		for (int i = 0; i < 64; i++)
			if (Math.pow(2.0, i) >= val)
				return (short)i;
		return 0;
	}
	
	/**
	 * Handle command complete
	 */
	@Override
	protected void handleCommandComplete(CommCommand cmd) {
		// If the first read (total bits) fails, no further reads are sent, so the encoder type is
		// restored here. Other failed commands are ignored.
		if(!cmd.isCommandSuccess()){
			// isEncoderCommand is tested first, so only encoder sub-commands have their packet
			// indexed.
			if(cmd.isEncoderCommand() && Utility.getShorts(cmd.getTxPacket())[3] == (short)0xA10D){
				restoreEncType();
			}
			return;
		}
		
		// Only encoder sub-command replies are handled; parameter write and read replies need no
		// action on this page.
		if(cmd.isEncoderCommand()) { handleEncoderReadCommand(cmd); return; }
	}
	
	private void handleAnalogLineCountChange(){
		// Counts per rev are 4 times 2^index. For example, index 10 (1024 lines) gives 4096
		// counts, which are stored in the setup by updateRotaryMtrCounts.
		int i = analogLineCtComboBox.getSelectedIndex();
		encResCounts = Integer.toString((int)(Math.pow(2.0, i) * 4.0));
		analogCountsValueLabel.setText(encResCounts);
		updateInterpolatedCounts();
		updateRotaryMtrCounts();
	}
	
	private boolean handleResChange(){
		// Events are inhibited while the text is reset or the setup is written, so the focus and
		// action handlers do not re-enter.
		m_inhibitGuiEvents = true;
		// Validation uses the resolution parameter id and the current unit code. On failure the
		// last accepted text is put back and the setup is left unchanged.
		boolean valid = MainApplication.progMgr.ampInUse.isValid(countsResParamId, encResTextField.getText(), encResolutionUnits);
		
		if(!valid){
			encResTextField.setText(encResCounts);
			m_inhibitGuiEvents = false;
			
			return false;
		}
		
		encResCounts = encResTextField.getText();
		if(motorEncoder)
			basicSetup.setMotorEncResolution(MyDouble.parseDouble(encResCounts));
		else
			basicSetup.setLoadEncResolutionLinear(encResCounts);
		
		MainApplication.progMgr.ampInUse.amplifierUnitConversion.SetNewUnits();
		m_inhibitGuiEvents = false;
		
		return true;
	}
	
	private void handleUnitsChange(){
		// The number in the resolution field is not converted; it is stored as typed under the
		// newly chosen unit.
		basicSetup.setEncoderUnits(encUnits);
		
		if(motorEncoder){
			basicSetup.setMotorEncResolution(MyDouble.parseDouble(encResTextField.getText()));
			// The electrical-distance unit is stored only for motor encoders.
			basicSetup.setElecDistUnits(elecDistUnits);
		}else{
			basicSetup.setLoadEncResolutionLinear(encResTextField.getText());
		}
		
		MainApplication.progMgr.ampInUse.amplifierUnitConversion.SetNewUnits();
	}
	
	/**
	 * The user has initiated a read config command
	 */
	private void handleReadConfigAction(){
		// read the analog sin/cos values from the drive
		if(MainApplication.progMgr.ampInUse.features.isAnalogEncoderSupported()){
			// The sin and cos parameters are requested from the drive here;
			// updateEncoderReadValues later reads the local values of the same ids.
			getParamFromAmp((short)0x1B, (short)5);
			getParamFromAmp((short)0x1C, (short)5);
		}
		
		// When the stored encoder type differs from the EnDat value, it is set to that value for
		// the duration of the register reads. The original is put back after the reads, or when
		// the sequence ends early.
		if(encTypeChangeNeeded){
			// The pending flag is set before the write so every exit of the read sequence restores
			// the original type.
			encTypeRestorePending = true;
			sendParameter(encTypeParamId, Short.toString(endatEncType), (short)0);
		}

		// Only the total-bits register is read now; its reply in handleEncoderReadCommand sends
		// all the other reads.
		sendCommand(AmplifierCmdUtils.buildSubCommand(MainApplication.progMgr.ampInUse.getNodeId(),
				(byte) 27, calculateEndatSubCmd(), "Get Register Data", (short)0xA10D)); //total bits
	}
	/** This method is called from within the constructor to
	 * initialize the form.
	 * WARNING: Do NOT modify this code. The content of this method is
	 * always regenerated by the Form Editor.
	 */
    // <editor-fold defaultstate="collapsed" desc=" Generated Code ">
    private void initComponents() {
        // Creates every widget, wires each editable field for both Enter and focus loss, and
        // builds a two-tab layout: basic settings and incremental sin/cos.
        endatButtonGroup = new ButtonGroup();
        buttonGroup1 = new ButtonGroup();
        buttonGroup2 = new ButtonGroup();
        titleLabel = new JLabel();
        jTabbedPane1 = new JTabbedPane();
        jPanel1 = new JPanel();
        bitsLabel = new JLabel();
        bitCountTextField = new JTextField();
        equalsLabel = new JLabel();
        countsValueLabel = new JLabel();
        countsUnitsLabel = new JLabel();
        numberOfRevsLabel = new JLabel();
        turnsTextField = new JTextField();
        turnsLabel = new JLabel();
        countsToIgnoreLabel = new JLabel();
        ignoreTextField = new JTextField();
        endat21RadioButton = new JRadioButton();
        endat22RadioButton = new JRadioButton();
        updateRateLabel = new JLabel();
        currentRateRadioButton = new JRadioButton();
        servoRateRadioButton = new JRadioButton();
        readConfigButton = new JButton();
        encResLabel = new JLabel();
        encResTextField = new JTextField();
        resLabel = new JLabel();
        mmRadioButton = new JRadioButton();
        umRadioButton = new JRadioButton();
        nmRadioButton = new JRadioButton();
        jPanel2 = new JPanel();
        analogUsedCheckBox = new JCheckBox();
        lineCountLabel = new JLabel();
        analogLineCtComboBox = new JComboBox<>();
        analogEqualsLabel = new JLabel();
        analogCountsValueLabel = new JLabel();
        analoglCountsUnitsLabel = new JLabel();
        interpolationLabel = new JLabel();
        interpolationComboBox = new JComboBox<>();
        interpolationCountsLabel = new JLabel();
        interpolatedCountsValueLabel = new JLabel();

        titleLabel.setFont(new Font("Tahoma", 1, 16));
        titleLabel.setText("Motor Feedback");

        bitsLabel.setDisplayedMnemonic('b');
        bitsLabel.setText("Bits:");

        bitCountTextField.setHorizontalAlignment(JTextField.TRAILING);
        // Both focus loss and Enter run the same validation, so a value takes effect whichever way
        // the user leaves the field.
        bitCountTextField.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                bitCountTextFieldFocusLost(evt);
            }
        });
        bitCountTextField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                bitCountTextFieldActionPerformed(evt);
            }
        });

        equalsLabel.setText("=");

        countsValueLabel.setHorizontalAlignment(JTextField.TRAILING);
        countsValueLabel.setText("1234567890");

        countsUnitsLabel.setText("counts per rev");

        numberOfRevsLabel.setDisplayedMnemonic('n');
        numberOfRevsLabel.setText("Number of Revolutions:");

        turnsTextField.setHorizontalAlignment(JTextField.TRAILING);
        turnsTextField.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                turnsTextFieldFocusLost(evt);
            }
        });
        turnsTextField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                turnsTextFieldActionPerformed(evt);
            }
        });

        turnsLabel.setText("turns");

        countsToIgnoreLabel.setDisplayedMnemonic('c');
        countsToIgnoreLabel.setText("Number of Counts Per Rev Bits to Ignore:");

        ignoreTextField.setHorizontalAlignment(JTextField.TRAILING);
        ignoreTextField.setText("0");
        ignoreTextField.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                ignoreTextFieldFocusLost(evt);
            }
        });
        ignoreTextField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                ignoreTextFieldActionPerformed(evt);
            }
        });

        endatButtonGroup.add(endat21RadioButton);
        endat21RadioButton.setSelected(true);
        endat21RadioButton.setText("EnDat 2.1");
        endat21RadioButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                endat21RadioButtonActionPerformed(evt);
            }
        });

        endatButtonGroup.add(endat22RadioButton);
        endat22RadioButton.setText("EnDat 2.2");
        endat22RadioButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                endat22RadioButtonActionPerformed(evt);
            }
        });

        updateRateLabel.setText("Encoder Update Rate:");

        buttonGroup1.add(currentRateRadioButton);
        currentRateRadioButton.setText("Current Loop Rate");
        currentRateRadioButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                currentRateRadioButtonActionPerformed(evt);
            }
        });

        buttonGroup1.add(servoRateRadioButton);
        servoRateRadioButton.setText("Servo Loop Rate");
        servoRateRadioButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                servoRateRadioButtonActionPerformed(evt);
            }
        });

        readConfigButton.setText("Read Settings From Encoder");
        readConfigButton.setToolTipText("Attempt to read the configuration settings from the encoder.");
        readConfigButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                readConfigButtonActionPerformed(evt);
            }
        });

        encResLabel.setText("Encoder Resolution:");

        encResTextField.setHorizontalAlignment(JTextField.TRAILING);
        encResTextField.setText("20");
        encResTextField.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                encResTextFieldFocusLost(evt);
            }
        });
        encResTextField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                encResTextFieldActionPerformed(evt);
            }
        });

        resLabel.setText("um");

        buttonGroup2.add(mmRadioButton);
        mmRadioButton.setText("mm");
        mmRadioButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                mmRadioButtonActionPerformed(evt);
            }
        });

        buttonGroup2.add(umRadioButton);
        umRadioButton.setSelected(true);
        umRadioButton.setText("um");
        umRadioButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                umRadioButtonActionPerformed(evt);
            }
        });

        buttonGroup2.add(nmRadioButton);
        nmRadioButton.setText("nm");
        nmRadioButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                nmRadioButtonActionPerformed(evt);
            }
        });

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jPanel1Layout.createSequentialGroup()
                        .add(bitsLabel)
                        .addPreferredGap(LayoutStyle.UNRELATED)
                        .add(bitCountTextField, GroupLayout.PREFERRED_SIZE, 81, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.UNRELATED)
                        .add(equalsLabel)
                        .addPreferredGap(LayoutStyle.UNRELATED)
                        .add(countsValueLabel, GroupLayout.PREFERRED_SIZE, 74, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.UNRELATED)
                        .add(countsUnitsLabel))
                    .add(jPanel1Layout.createSequentialGroup()
                        .add(numberOfRevsLabel)
                        .addPreferredGap(LayoutStyle.UNRELATED)
                        .add(turnsTextField, GroupLayout.PREFERRED_SIZE, 79, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.UNRELATED)
                        .add(turnsLabel))
                    .add(jPanel1Layout.createSequentialGroup()
                        .add(countsToIgnoreLabel)
                        .addPreferredGap(LayoutStyle.UNRELATED)
                        .add(ignoreTextField, GroupLayout.PREFERRED_SIZE, 37, GroupLayout.PREFERRED_SIZE))
                    .add(updateRateLabel)
                    .add(jPanel1Layout.createSequentialGroup()
                        .add(endat21RadioButton)
                        .add(18, 18, 18)
                        .add(endat22RadioButton))
                    .add(readConfigButton)
                    .add(jPanel1Layout.createSequentialGroup()
                        .add(10, 10, 10)
                        .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                            .add(currentRateRadioButton)
                            .add(servoRateRadioButton)))
                    .add(jPanel1Layout.createSequentialGroup()
                        .add(encResLabel)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(encResTextField, GroupLayout.PREFERRED_SIZE, 56, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(resLabel)
                        .add(28, 28, 28)
                        .add(mmRadioButton)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(umRadioButton)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(nmRadioButton)))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel1Layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(countsUnitsLabel)
                    .add(equalsLabel)
                    .add(bitsLabel)
                    .add(bitCountTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(countsValueLabel))
                .add(18, 18, 18)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(numberOfRevsLabel)
                    .add(turnsTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(turnsLabel))
                .addPreferredGap(LayoutStyle.UNRELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(encResLabel)
                    .add(encResTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(resLabel)
                    .add(mmRadioButton)
                    .add(umRadioButton)
                    .add(nmRadioButton))
                .addPreferredGap(LayoutStyle.UNRELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(countsToIgnoreLabel)
                    .add(ignoreTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.UNRELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(endat21RadioButton)
                    .add(endat22RadioButton))
                .add(18, 18, 18)
                .add(updateRateLabel)
                .add(5, 5, 5)
                .add(currentRateRadioButton)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(servoRateRadioButton)
                .add(18, 18, 18)
                .add(readConfigButton)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        jTabbedPane1.addTab("Basic Settings", jPanel1);

        analogUsedCheckBox.setMnemonic('e');
        analogUsedCheckBox.setText("Enable Incremental 1Vpp Sin/Cos");
        analogUsedCheckBox.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        analogUsedCheckBox.setMargin(new Insets(0, 0, 0, 0));
        analogUsedCheckBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                analogUsedCheckBoxActionPerformed(evt);
            }
        });

        lineCountLabel.setDisplayedMnemonic('C');
        lineCountLabel.setText("Line Count:");

        // initGui calls Utility.setupComboBox on this combo with m_analogValues.
        analogLineCtComboBox.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        analogLineCtComboBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                analogLineCtComboBoxActionPerformed(evt);
            }
        });

        analogEqualsLabel.setText("=");

        analogCountsValueLabel.setHorizontalAlignment(JTextField.TRAILING);
        analogCountsValueLabel.setText("12345");

        analoglCountsUnitsLabel.setText("counts per rev");
        analoglCountsUnitsLabel.setMaximumSize(new Dimension(80, 14));
        analoglCountsUnitsLabel.setMinimumSize(new Dimension(80, 14));
        analoglCountsUnitsLabel.setPreferredSize(new Dimension(80, 14));

        interpolationLabel.setDisplayedMnemonic('i');
        interpolationLabel.setText("Interpolation:");

        // initGui calls Utility.setupComboBox on this combo with the drive's interpolation values.
        interpolationComboBox.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        interpolationComboBox.setMaximumSize(new Dimension(64, 19));
        interpolationComboBox.setMinimumSize(new Dimension(64, 19));
        interpolationComboBox.setPreferredSize(new Dimension(64, 19));
        interpolationComboBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                interpolationComboBoxActionPerformed(evt);
            }
        });

        interpolationCountsLabel.setText("Interpolated Counts:");

        interpolatedCountsValueLabel.setHorizontalAlignment(JTextField.TRAILING);
        interpolatedCountsValueLabel.setText("123456789");

        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(analogUsedCheckBox)
                    .add(jPanel2Layout.createSequentialGroup()
                        .add(jPanel2Layout.createParallelGroup(GroupLayout.TRAILING, false)
                            .add(jPanel2Layout.createSequentialGroup()
                                .add(interpolationCountsLabel)
                                .addPreferredGap(LayoutStyle.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .add(interpolatedCountsValueLabel, GroupLayout.PREFERRED_SIZE, 75, GroupLayout.PREFERRED_SIZE))
                            .add(GroupLayout.LEADING, jPanel2Layout.createSequentialGroup()
                                .add(interpolationLabel)
                                .addPreferredGap(LayoutStyle.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .add(interpolationComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                            .add(GroupLayout.LEADING, jPanel2Layout.createSequentialGroup()
                                .add(lineCountLabel)
                                .addPreferredGap(LayoutStyle.UNRELATED)
                                .add(analogLineCtComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.UNRELATED)
                                .add(analogEqualsLabel)
                                .addPreferredGap(LayoutStyle.UNRELATED)
                                .add(analogCountsValueLabel, GroupLayout.PREFERRED_SIZE, 48, GroupLayout.PREFERRED_SIZE)))
                        .addPreferredGap(LayoutStyle.UNRELATED)
                        .add(analoglCountsUnitsLabel, GroupLayout.PREFERRED_SIZE, 90, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap(55, Short.MAX_VALUE))
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .add(analogUsedCheckBox)
                .add(18, 18, 18)
                .add(jPanel2Layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(lineCountLabel)
                    .add(analogLineCtComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(analogEqualsLabel)
                    .add(analogCountsValueLabel)
                    .add(analoglCountsUnitsLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .add(18, 18, 18)
                .add(jPanel2Layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(interpolationLabel)
                    .add(interpolationComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .add(18, 18, 18)
                .add(jPanel2Layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(interpolationCountsLabel)
                    .add(interpolatedCountsValueLabel))
                .addContainerGap(183, Short.MAX_VALUE))
        );

        jTabbedPane1.addTab("Incremental Sin/Cos", jPanel2);

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(titleLabel)
                    .add(jTabbedPane1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(titleLabel)
                .add(18, 18, 18)
                .add(jTabbedPane1, GroupLayout.PREFERRED_SIZE, 354, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }// </editor-fold>//GEN-END:initComponents

	private void turnsTextFieldFocusLost(FocusEvent evt) {//GEN-FIRST:event_turnsTextFieldFocusLost
		// Focus loss does nothing when the text still equals the stored turn count, so simply
		// tabbing through the field raises no dialog.
		String prevVal = Integer.toString(getMultiTurnBits());
		
		if(m_inhibitGuiEvents) return;
		if(turnsTextField.getText().compareTo(prevVal) == 0){
			return;
		}
		// A rejected value pulls focus back so the field must be corrected before moving on.
		if (!handleMultiTurnBitsChange())
			turnsTextField.requestFocus();
	}//GEN-LAST:event_turnsTextFieldFocusLost

	private void turnsTextFieldActionPerformed(ActionEvent evt) {//GEN-FIRST:event_turnsTextFieldActionPerformed
		if(m_inhibitGuiEvents) return;
		
		// On success focus moves on; the focus-lost handler that follows then sees the stored
		// value and returns at once.
		if(handleMultiTurnBitsChange()) turnsTextField.transferFocus();
	}//GEN-LAST:event_turnsTextFieldActionPerformed

	private void bitCountTextFieldFocusLost(FocusEvent evt) {//GEN-FIRST:event_bitCountTextFieldFocusLost
		String prevVal = Integer.toString(getSingleTurnBits());
		
		if(m_inhibitGuiEvents) return;
		// Compared as text, so an unchanged bit count leaves options and counts untouched.
		if(bitCountTextField.getText().compareTo(prevVal) == 0){
			return;
		}
		if (!handleSingleTurnBitsChange())
			bitCountTextField.requestFocus();
	}//GEN-LAST:event_bitCountTextFieldFocusLost

	private void analogLineCtComboBoxActionPerformed(ActionEvent evt) {//GEN-FIRST:event_analogLineCtComboBoxActionPerformed
		if(m_inhibitGuiEvents) return;
		handleAnalogLineCountChange();
	}//GEN-LAST:event_analogLineCtComboBoxActionPerformed

	private void bitCountTextFieldActionPerformed(ActionEvent evt) {//GEN-FIRST:event_bitCountTextFieldActionPerformed
		if(m_inhibitGuiEvents) return;
		if(handleSingleTurnBitsChange()) bitCountTextField.transferFocus();
	}//GEN-LAST:event_bitCountTextFieldActionPerformed

	private void analogUsedCheckBoxActionPerformed(ActionEvent evt) {//GEN-FIRST:event_analogUsedCheckBoxActionPerformed
		// There is no inhibit check here; initSinCosGui disables the checkbox for linear encoders.
		handleAnalogUsedChange();
	}//GEN-LAST:event_analogUsedCheckBoxActionPerformed

	private void interpolationComboBoxActionPerformed(ActionEvent evt) {//GEN-FIRST:event_interpolationComboBoxActionPerformed
		if(m_inhibitGuiEvents) return;
		handleInterpolationChange();
	}//GEN-LAST:event_interpolationComboBoxActionPerformed

	private void ignoreTextFieldActionPerformed(ActionEvent evt) {//GEN-FIRST:event_ignoreTextFieldActionPerformed
		if(m_inhibitGuiEvents) return;
		if(handleIgnoreBitsChange()) ignoreTextField.transferFocus();
	}//GEN-LAST:event_ignoreTextFieldActionPerformed

	private void ignoreTextFieldFocusLost(FocusEvent evt) {//GEN-FIRST:event_ignoreTextFieldFocusLost
		String prevVal = Integer.toString(getIgnoreBits());
		
		if(m_inhibitGuiEvents) return;
		// Unchanged text skips validation, so leaving the field without an edit never resets
		// anything.
		if(ignoreTextField.getText().compareTo(prevVal) == 0){
			return;
		}
		if (!handleIgnoreBitsChange())
			ignoreTextField.requestFocus();
	}//GEN-LAST:event_ignoreTextFieldFocusLost

	private void endat21RadioButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_endat21RadioButtonActionPerformed
		if(m_inhibitGuiEvents) return;
		setEndatV22(false);
	}//GEN-LAST:event_endat21RadioButtonActionPerformed

	private void endat22RadioButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_endat22RadioButtonActionPerformed
		if(m_inhibitGuiEvents) return;
		setEndatV22(true);
	}//GEN-LAST:event_endat22RadioButtonActionPerformed

	private void readConfigButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_readConfigButtonActionPerformed
		handleReadConfigAction();
	}//GEN-LAST:event_readConfigButtonActionPerformed

	private void currentRateRadioButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_currentRateRadioButtonActionPerformed
		if(m_inhibitGuiEvents) return;
		// The literal 0x80000 sets the update-rate bit.
		setUpdateRate(0x80000);
	}//GEN-LAST:event_currentRateRadioButtonActionPerformed

	private void servoRateRadioButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_servoRateRadioButtonActionPerformed
		if(m_inhibitGuiEvents) return;
		// Any value other than 0x80000 clears the bit in setUpdateRate.
		setUpdateRate(~0x80000);
	}//GEN-LAST:event_servoRateRadioButtonActionPerformed

	private void encResTextFieldFocusLost(FocusEvent evt) {//GEN-FIRST:event_encResTextFieldFocusLost
		if(m_inhibitGuiEvents) return;
		// encResCounts holds the last accepted text, so only a real edit is validated.
		if(encResTextField.getText().compareTo(encResCounts) == 0){
			return;
		}

		if (!handleResChange())
			encResTextField.requestFocus();
	}//GEN-LAST:event_encResTextFieldFocusLost

	private void encResTextFieldActionPerformed(ActionEvent evt) {//GEN-FIRST:event_encResTextFieldActionPerformed
		if(m_inhibitGuiEvents) return;
		if(handleResChange()) encResTextField.transferFocus();
	}//GEN-LAST:event_encResTextFieldActionPerformed

	private void mmRadioButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_mmRadioButtonActionPerformed
		if(m_inhibitGuiEvents) return;
		// The mm button pairs encoder unit 2, resolution unit 63 and distance unit 68.
		encUnits = 2;
		encResolutionUnits = 63;
		elecDistUnits = 68;
		handleUnitsChange();
	}//GEN-LAST:event_mmRadioButtonActionPerformed

	private void umRadioButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_umRadioButtonActionPerformed
		if(m_inhibitGuiEvents) return;
		// The um button pairs encoder unit 0, resolution unit 64 and distance unit 67.
		encUnits = 0;
		encResolutionUnits = 64;
		elecDistUnits = 67;
		handleUnitsChange();
	}//GEN-LAST:event_umRadioButtonActionPerformed

	private void nmRadioButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_nmRadioButtonActionPerformed
		if(m_inhibitGuiEvents) return;
		// The nm button pairs encoder unit 1, resolution unit 65 and distance unit 66.
		encUnits = 1;
		encResolutionUnits = 65;
		elecDistUnits = 66;
		handleUnitsChange();
	}//GEN-LAST:event_nmRadioButtonActionPerformed
    
}
