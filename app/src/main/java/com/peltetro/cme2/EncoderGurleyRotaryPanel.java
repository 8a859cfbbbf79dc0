/*
 * Edits the option bits and resolution settings of a rotary analog encoder, in one of two separate
 * modes picked by the constructor used. The wizard mode reloads its controls from basicSetup each
 * time it is shown. It maps five check boxes through optionsInfo to bit masks and writes option,
 * count and interpolation changes back through basicSetup. Its optional panel derives Fundamental
 * Lines as counts / 4 and Interpolated Counts as counts times 2 to the power of the combo index.
 * The motor-screen mode builds its own six-box layout, is loaded through updateEncoderOptions, and
 * writes the whole option word to one amplifier parameter with undo support. Both modes share the
 * check box fields and m_inhibitGuiEvents, which is raised while code changes controls so
 * listeners return without writing.
 */
package com.peltetro.cme2;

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
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

public class EncoderGurleyRotaryPanel extends BasicSetupEncResPanel {

	private short countsResParamId;     // ParamId either for motor PPR or load resolution
	private int encCounts;              // copy of value either for motor PPR or load resolution
	private int linesValue;             // Fundamental Lines value

	/**
	 * These values are positions in optionsInfo, passed to setOption; the bit masks themselves
	 * come from the table built in the constructor, so the table order must follow these numbers.
	 */
	private static final int INVERT_INPUT = 0;                // Bit 0 of option parameter
	private static final int INVERT_ABSOLUTE = 1;             // Bit 1 of option parameter
	private static final int USE_ALTERNATIVE_INDEX_INPUT = 2; // Bit 3 of option parameter
	private static final int USE_ENCODER_BASED_PHASING = 3;   // Bit 8 of option parameter
	private static final int TREAT_WARNINGS_AS_FAULT = 4;     // Bit 9 of option parameter

	/**
	 * Pairs a wizard-mode check box with the mask it sets or clears in options, so setOption and
	 * init can treat all five boxes the same way.
	 */
	private class OptionsInfo {
		JCheckBox checkBox;		// check box in GUI
		int option;				// option bit value

		OptionsInfo(JCheckBox boxIn, int optionIn) {
			checkBox = boxIn;
			option = optionIn;
		}
	}

	private OptionsInfo[] optionsInfo;    // table of info indexed based on optionId

	/*
	 * Creates new encoderGurleyRotaryPanel
	 */
	public EncoderGurleyRotaryPanel(BasicSetupWizard wizardIn, boolean motorEncIn) {

		super(wizardIn, motorEncIn);   // Call super class constructor
		// Must run before optionsInfo is built, because the table captures the check box
		// references and would otherwise hold nulls.
		initComponents();              // Create the GUI components

		// Set up the option table with check boxes/options for putting checkbox state to parameter
		optionsInfo = new OptionsInfo[]{
				// check box				 parameter option bit mask value
				new OptionsInfo(invertInputsCheckBox, 1),
				new OptionsInfo(invertAbsoluteCheckBox, 2),
				new OptionsInfo(indexCheckBox, 8),
				new OptionsInfo(switchToEncoderPhasingCheckBox, 256),
				new OptionsInfo(treatWarningsCheckBox, 512)
		};
	}

	/*
	 * setTitle
	 */
	@Override
	public void setTitle(String title) {
		titleLabel.setText(title);
	}

	/**
	 * setVisible
	 */
	@Override
	public void setVisible(boolean visibility) {
		if (visibility && basicSetup != null) {
			// Runs on every show, so the controls reload the current amplifier values each time
			// the panel appears. The motor screen version has no wizard and loads through
			// updateEncoderOptions instead.
			init();  //initialize contents before making panel visible
		}
		super.setVisible(visibility);
	}

	/**
	 * init
	 */
	private void init() {

		// Re-read on each init, so the panel always validates against the amplifier currently
		// selected in the program manager.
		ampInUse = MainApplication.progMgr.ampInUse;
		// The id chosen here is later passed to ampInUse.isValid in handleLinesChange, so a
		// Fundamental Lines entry is range-checked against the motor or load counts parameter
		// matching this panel.
		if (motorEncoder) {
			options = basicSetup.getMotorEncoderOptions();
			countsResParamId = 98;
			encCounts = basicSetup.getMotorEncCounts();
		} else {
			options = basicSetup.getLoadEncoderOptions();
			countsResParamId = 91;
			encCounts = basicSetup.getLoadEncResolution();
		}

		// Raised so that any listener fired while the controls are loaded, such as the
		// interpolation combo, returns early instead of writing back to the amplifier.
		m_inhibitGuiEvents = true;

		// Update check box states
		for (OptionsInfo info : optionsInfo) {
			// A box is ticked only when its whole mask is set; for the single-bit masks in the
			// table this means the bit is 1, e.g. options 0x108 ticks the index and phasing boxes.
			info.checkBox.setSelected((options & info.option) == info.option);
		}

		// Initialize the optional settings unless the current customer hides them
		boolean optionalSettingsAvailable = !LoginDialog.isCurrentCustomer("amat");
		optionalSettingsPanel.setVisible(optionalSettingsAvailable);
		// Called after the visibility is set, because initOptionalSettings reads that visibility
		// to decide whether to load anything.
		initOptionalSettings();

		m_inhibitGuiEvents = false;
	}

	/**
	 * initOptionalSettings
	 */
	private void initOptionalSettings() {

		// With the panel hidden, linesValue and the labels keep their earlier values and nothing
		// else in this method runs.
		if (!optionalSettingsPanel.isVisible())
			return;

		// Compute Fundamental Lines from the resolution count encCounts
		// and set up Fundamental Lines and Fundamental Resolution labels
		linesValue = encCounts / 4;
		linesTextField.setText(Integer.toString(linesValue));
		countsValueLabel.setText(Integer.toString(encCounts));

		// Must come before updateInterpolatedCounts, which reads the combo's selected index.
		setupInterpolationComboBox(interpolationComboBox);

		// Update the Interpolated Counts
		updateInterpolatedCounts();

	}

	/**
	 * getInterpolatedCounts
	 */
	private long getInterpolatedCounts() {

		// Each combo index doubles the counts, e.g. 4096 counts at index 3 gives 4096 * 8 = 32768;
		// the double product is cast to long so the caller can compare it against
		// Integer.MAX_VALUE.
		return (long) (encCounts * Math.pow(2.0, interpolationComboBox.getSelectedIndex()));

	}

	/**
	 * updateInterpolatedCounts
	 */
	private void updateInterpolatedCounts() {

		interpolatedCountsValueLabel.setText(Long.toString(getInterpolatedCounts()));

	}

	/**
	 * setOption
	 */
	private void setOption(int optionId) {

		// Skips changes made by code in init and stops re-entry while this write is in progress.
		if (m_inhibitGuiEvents)
			return;

		m_inhibitGuiEvents = true;

		// Set check box control check state into bit in options
		if (optionsInfo[optionId].checkBox.isSelected())
			options |= optionsInfo[optionId].option;
		else
			options &= ~optionsInfo[optionId].option;

		// Send parameter change to amplifier
		if (motorEncoder)
			basicSetup.setMotorEncoderOptions(options);
		else
			basicSetup.setLoadEncoderOptions(options);

		m_inhibitGuiEvents = false;
	}

	/**
	 * handleLinesChange
	 */
	private boolean handleLinesChange() {

		// Leaving the field or pressing Enter with unchanged text counts as success, so focus
		// moves on without validating or writing.
		String userValue = linesTextField.getText();
		if (m_inhibitGuiEvents || userValue.equals(Integer.toString(linesValue)))
			return true;
		m_inhibitGuiEvents = true;

		boolean isValid;
		String title = "Range Error";
		String msg = null;
		int newLines = 0;

		// Validate the fundamental lines entry
		isValid = ampInUse.isValid(countsResParamId, userValue, (short) 0, false, true);

		// Check if the fundamental lines value time the factor of 4 exceeds the max allowed for resolution counts
		if (isValid) {
			// 536870911 is the largest value whose times 4 still fits in an int (536870911 * 4 =
			// 2147483644), so encCounts and the int product on the next steps cannot overflow.
			newLines = Integer.parseInt(userValue);
			if (newLines > 536870911) {
				msg = String.format("Fundamental Lines value exceeds the maximum of %s.", 536870911);
				isValid = false;
			} else {
				// Ensure interpolated counts doesn't exceed the limit with the current interpolation
				long interpolatedCounts = (long) (newLines * 4 * Math.pow(2.0, interpolationComboBox.getSelectedIndex()));
				if (interpolatedCounts > Integer.MAX_VALUE) {
					msg = "Fundamental Lines value entered exceeds the\n maximum value allowed for Interpolated Counts";
					isValid = false;
				}
			}
		}

		// On success the lines value, the derived counts, both labels and the unit conversion are
		// updated before the new counts are sent through basicSetup.
		if (isValid) {
			// Update the dependent fundamental encCounts and interpolated counts
			linesValue = newLines;
			encCounts = linesValue * 4;
			countsValueLabel.setText(Integer.toString(encCounts));
			updateInterpolatedCounts();
			ampInUse.amplifierUnitConversion.SetNewUnits();
			// Send encCounts value to the amplifier
			if (motorEncoder)
				basicSetup.setMotorEncCounts(encCounts);
			else
				basicSetup.setLoadEncResolution(encCounts);
		} else {
			// Keep the existing value and if there was an error display dialog with error
			if (msg != null) {
				CmeMsgBox.displayWarningDialog(msg, title);
			}
			// Restore the controls linesTextField to the value in use before the change
			linesTextField.setText(Integer.toString(linesValue));
		}

		m_inhibitGuiEvents = false;
		// False tells the focus handler to keep the cursor in the field and stops the Enter
		// handler from moving focus.
		return isValid;
	}

	/**
	 * This method is called from within the constructor to initialize the form.
	 */
	// <editor-fold defaultstate="collapsed" desc=" Generated Code ">
	private void initComponents() {

		titleLabel = new JLabel();
		invertInputsCheckBox = new JCheckBox();
		invertAbsoluteCheckBox = new JCheckBox();
		switchToEncoderPhasingCheckBox = new JCheckBox();
		indexCheckBox = new JCheckBox();
		treatWarningsCheckBox = new JCheckBox();
		optionalSettingsPanel = new JPanel();
		linesLabel = new JLabel();
		linesTextField = new JTextField();
		countsLabel = new JLabel();
		countsValueLabel = new JLabel();
		interpolationLabel = new JLabel();
		// Filled with placeholder items here; init replaces the contents through
		// setupInterpolationComboBox before the panel is shown.
		interpolationComboBox = new JComboBox<>();
		interpolatedCountsLabel = new JLabel();
		interpolatedCountsValueLabel = new JLabel();

		titleLabel.setFont(new Font("Tahoma", Font.BOLD, 16));
		titleLabel.setText("Motor Feedback");

		invertInputsCheckBox.setMnemonic('I');
		invertInputsCheckBox.setText("Invert Sin Cos     ");
		invertInputsCheckBox.setToolTipText("Invert sine/cosine signals if set.");
		invertInputsCheckBox.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		invertInputsCheckBox.setMargin(new Insets(0, 0, 0, 0));
		// Each wizard-mode box routes to a handler that calls setOption with the box's position in
		// optionsInfo.
		invertInputsCheckBox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				invertInputsCheckBoxActionPerformed(evt);
			}
		});

		invertAbsoluteCheckBox.setMnemonic('V');
		invertAbsoluteCheckBox.setText("Invert Absolute");
		invertAbsoluteCheckBox.setToolTipText("Invert virtual absolute signal if set.");
		invertAbsoluteCheckBox.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		invertAbsoluteCheckBox.setMargin(new Insets(0, 0, 0, 0));
		invertAbsoluteCheckBox.setMaximumSize(new Dimension(85, 15));
		invertAbsoluteCheckBox.setMinimumSize(new Dimension(85, 15));
		invertAbsoluteCheckBox.setPreferredSize(new Dimension(85, 15));
		invertAbsoluteCheckBox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				invertAbsoluteCheckBoxActionPerformed(evt);
			}
		});

		switchToEncoderPhasingCheckBox.setMnemonic('A');
		switchToEncoderPhasingCheckBox.setText("Algorithmic Phasing Off");
		switchToEncoderPhasingCheckBox.setToolTipText("If set, switch from aglorithmic phase init to encoder based phasing as soon as absolute position is found.");
		switchToEncoderPhasingCheckBox.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		switchToEncoderPhasingCheckBox.setMargin(new Insets(0, 0, 0, 0));
		switchToEncoderPhasingCheckBox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				switchToEncoderPhasingCheckBoxActionPerformed(evt);
			}
		});

		indexCheckBox.setMnemonic('U');
		indexCheckBox.setText("Digital Index Else Analog");
		indexCheckBox.setToolTipText("Use digital index if selected else use analog.");
		indexCheckBox.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		indexCheckBox.setMargin(new Insets(0, 0, 0, 0));
		indexCheckBox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				indexCheckBoxActionPerformed(evt);
			}
		});

		treatWarningsCheckBox.setMnemonic('t');
		treatWarningsCheckBox.setText("Treat Warnings As Faults");
		treatWarningsCheckBox.setToolTipText("If selected treat any virtual absolute warnings as an encoder fault.");
		treatWarningsCheckBox.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		treatWarningsCheckBox.setMargin(new Insets(0, 0, 0, 0));
		treatWarningsCheckBox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				treatWarningsCheckBoxActionPerformed(evt);
			}
		});

		optionalSettingsPanel.setBorder(BorderFactory.createTitledBorder("Optional Settings"));

		linesLabel.setDisplayedMnemonic('C');
		linesLabel.setText("Fundamental Lines:");

		linesTextField.setHorizontalAlignment(SwingConstants.TRAILING);
		// Both leaving the field and pressing Enter go through handleLinesChange; the two handlers
		// differ only in where focus goes afterwards.
		linesTextField.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent evt) {
				linesTextFieldFocusLost(evt);
			}
		});
		linesTextField.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				linesTextFieldActionPerformed(evt);
			}
		});

		countsLabel.setText("Fundamental Resolution:");
		countsLabel.setMaximumSize(new Dimension(80, 14));
		countsLabel.setMinimumSize(new Dimension(80, 14));

		countsValueLabel.setHorizontalAlignment(SwingConstants.TRAILING);
		countsValueLabel.setText("123456789");

		interpolationLabel.setDisplayedMnemonic('i');
		interpolationLabel.setText("Interpolation:");

		interpolationComboBox.setModel(new DefaultComboBoxModel<>(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));
		interpolationComboBox.setMaximumSize(new Dimension(64, 19));
		interpolationComboBox.setMinimumSize(new Dimension(64, 19));
		interpolationComboBox.setPreferredSize(new Dimension(64, 19));
		interpolationComboBox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				interpolationComboBoxActionPerformed(evt);
			}
		});

		interpolatedCountsLabel.setText("Interpolated Counts:");

		interpolatedCountsValueLabel.setHorizontalAlignment(SwingConstants.TRAILING);
		interpolatedCountsValueLabel.setText("123456789");

		// The optional panel stacks lines, resolution, interpolation and interpolated counts as
		// rows of a label beside its value control.
		GroupLayout optionalSettingsPanelLayout = new GroupLayout(optionalSettingsPanel);
		optionalSettingsPanel.setLayout(optionalSettingsPanelLayout);
		optionalSettingsPanelLayout.setHorizontalGroup(
				optionalSettingsPanelLayout.createParallelGroup(GroupLayout.LEADING)
						.add(optionalSettingsPanelLayout.createSequentialGroup()
								.add(18, 18, 18)
								.add(optionalSettingsPanelLayout.createParallelGroup(GroupLayout.LEADING)
										.add(linesLabel)
										.add(countsLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
										.add(interpolationLabel)
										.add(interpolatedCountsLabel))
								.addPreferredGap(LayoutStyle.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
								.add(optionalSettingsPanelLayout.createParallelGroup(GroupLayout.LEADING, false)
										.add(interpolationComboBox, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
										.add(optionalSettingsPanelLayout.createParallelGroup(GroupLayout.TRAILING, false)
												.add(GroupLayout.LEADING, countsValueLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
												.add(GroupLayout.LEADING, linesTextField, GroupLayout.PREFERRED_SIZE, 63, GroupLayout.PREFERRED_SIZE))
										.add(interpolatedCountsValueLabel, GroupLayout.PREFERRED_SIZE, 64, GroupLayout.PREFERRED_SIZE))
								.add(20, 20, 20))
		);
		optionalSettingsPanelLayout.setVerticalGroup(
				optionalSettingsPanelLayout.createParallelGroup(GroupLayout.LEADING)
						.add(optionalSettingsPanelLayout.createSequentialGroup()
								.addContainerGap()
								.add(optionalSettingsPanelLayout.createParallelGroup(GroupLayout.BASELINE)
										.add(linesLabel)
										.add(linesTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
								.addPreferredGap(LayoutStyle.UNRELATED)
								.add(optionalSettingsPanelLayout.createParallelGroup(GroupLayout.LEADING)
										.add(countsValueLabel)
										.add(countsLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
								.add(18, 18, 18)
								.add(optionalSettingsPanelLayout.createParallelGroup(GroupLayout.BASELINE)
										.add(interpolationLabel)
										.add(interpolationComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
								.addPreferredGap(LayoutStyle.UNRELATED)
								.add(optionalSettingsPanelLayout.createParallelGroup(GroupLayout.BASELINE)
										.add(interpolatedCountsLabel)
										.add(interpolatedCountsValueLabel))
								.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
		);

		// The title sits on top, then the five check boxes in two columns, then the optional
		// settings panel.
		GroupLayout layout = new GroupLayout(this);
		this.setLayout(layout);
		layout.setHorizontalGroup(
				layout.createParallelGroup(GroupLayout.LEADING)
						.add(layout.createSequentialGroup()
								.addContainerGap()
								.add(layout.createParallelGroup(GroupLayout.LEADING, false)
										.add(titleLabel)
										.add(layout.createSequentialGroup()
												.add(layout.createParallelGroup(GroupLayout.LEADING)
														.add(switchToEncoderPhasingCheckBox)
														.add(invertInputsCheckBox)
														.add(invertAbsoluteCheckBox, GroupLayout.PREFERRED_SIZE, 121, GroupLayout.PREFERRED_SIZE))
												.add(18, 18, 18)
												.add(layout.createParallelGroup(GroupLayout.LEADING)
														.add(indexCheckBox)
														.add(treatWarningsCheckBox)))
										.add(optionalSettingsPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
								.addContainerGap(21, Short.MAX_VALUE))
		);
		layout.setVerticalGroup(
				layout.createParallelGroup(GroupLayout.LEADING)
						.add(layout.createSequentialGroup()
								.addContainerGap()
								.add(titleLabel)
								.add(18, 18, 18)
								.add(layout.createParallelGroup(GroupLayout.BASELINE)
										.add(invertInputsCheckBox)
										.add(indexCheckBox))
								.addPreferredGap(LayoutStyle.UNRELATED)
								.add(layout.createParallelGroup(GroupLayout.BASELINE)
										.add(invertAbsoluteCheckBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
										.add(treatWarningsCheckBox))
								.addPreferredGap(LayoutStyle.UNRELATED)
								.add(switchToEncoderPhasingCheckBox)
								.add(32, 32, 32)
								.add(optionalSettingsPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
								.addContainerGap(23, Short.MAX_VALUE))
		);
	}// </editor-fold>

	/**
	 * Each of the five wizard handlers only names the table position; setOption does the guarding,
	 * bit change and write.
	 */
	private void treatWarningsCheckBoxActionPerformed(ActionEvent evt) {
		setOption(TREAT_WARNINGS_AS_FAULT);
	}

	private void switchToEncoderPhasingCheckBoxActionPerformed(ActionEvent evt) {
		setOption(USE_ENCODER_BASED_PHASING);
	}

	private void invertAbsoluteCheckBoxActionPerformed(ActionEvent evt) {
		setOption(INVERT_ABSOLUTE);
	}

	private void invertInputsCheckBoxActionPerformed(ActionEvent evt) {
		setOption(INVERT_INPUT);
	}

	private void indexCheckBoxActionPerformed(ActionEvent evt) {
		setOption(USE_ALTERNATIVE_INDEX_INPUT);
	}

	private void linesTextFieldFocusLost(FocusEvent evt) {
		// Keeps focus in the field after a rejected entry; the text has already been restored to
		// the last accepted value.
		if (!handleLinesChange()) {
			linesTextField.requestFocus();
		}
	}

	private void linesTextFieldActionPerformed(ActionEvent evt) {
		// Check for change in the fundamental lines value
		if (handleLinesChange()) {
			linesTextField.transferFocus();
		}
	}

	private void interpolationComboBoxActionPerformed(ActionEvent evt) {

		if (m_inhibitGuiEvents)
			return;

		m_inhibitGuiEvents = true;

		// Don't allow an interpolation to be set that makes the interpolated counts above the max
		if (getInterpolatedCounts() > Integer.MAX_VALUE) {
			CmeMsgBox.displayWarningDialog("The Interpolation value selected exceeds the\n maximum value allowed for Interpolated Counts", "Range Error");
			// Restores the last stored shift from basicSetup as the index; the raised flag makes
			// the action event from this call return early.
			interpolationComboBox.setSelectedIndex(Integer.parseInt(basicSetup.getAnalogEncShift()));
			m_inhibitGuiEvents = false;
			return;
		}

		// The interpolation is stored as the selected index in text form, the same form read back
		// at the restore step.
		basicSetup.setAnalogEncShift(Integer.toString(interpolationComboBox.getSelectedIndex()));

		updateInterpolatedCounts();

		ampInUse.amplifierUnitConversion.SetNewUnits();
		m_inhibitGuiEvents = false;
	}

	//<editor-fold defaultstate="collapsed" desc=" Variables Declaration ">
	private JLabel countsLabel;
	private JLabel countsValueLabel;
	private JCheckBox indexCheckBox;
	private JLabel interpolatedCountsLabel;
	private JLabel interpolatedCountsValueLabel;
	private JComboBox<String> interpolationComboBox;
	private JLabel interpolationLabel;
	private JCheckBox invertAbsoluteCheckBox;
	private JCheckBox invertInputsCheckBox;
	private JLabel linesLabel;
	private JTextField linesTextField;
	private JPanel optionalSettingsPanel;
	private JCheckBox switchToEncoderPhasingCheckBox;
	private JLabel titleLabel;
	private JCheckBox treatWarningsCheckBox;
	//</editor-fold>

	// Motor screen version (MotorEncoderBase): its own constructor, layout and parameter writes.
	// The five option check boxes it shares with the wizard version are declared above.
	private MotorEncoderBase motorEncoderBase;
	/**
	 * The option word last loaded by updateEncoderOptions; the motor-screen handlers edit it and
	 * send the whole value.
	 */
	private int m_encoderOptions;
	/**
	 * Writes go to parameter 298 until updateEncoderOptions supplies another id.
	 */
	private short m_paramEncoderOptions = 298;	
	
	// Variables declaration
	private ButtonGroup buttonGroup1;
	/**
	 * Present only in the motor-screen layout; it drives mask 0x4, which has no entry in
	 * optionsInfo.
	 */
	private JCheckBox customInterfaceCheckBox;
	// End of variables declaration

	// CONSTRUCTOR
	public EncoderGurleyRotaryPanel(MotorEncoderBase mBase)
	{
		// This mode never builds optionsInfo, so only the motor-screen handlers wired in
		// initComponentsForMotorScreen may touch the option word.
		super();
		
		motorEncoderBase = mBase;

		// Recreates the shared check box fields with motor-screen listeners, so they never reach
		// setOption.
		initComponentsForMotorScreen();
		
		myInit();
	}
	
	private void myInit()
	{
		
	}	
	
	protected void updateEncoderOptions(String val, short paramOptions)
	{
		// Raised while boxes are set from the loaded value so the motor-screen handlers do not
		// send it straight back.
		m_inhibitGuiEvents = true;
		m_paramEncoderOptions = paramOptions;
		// Integer.parseInt throws NumberFormatException on text that is not a plain decimal
		// integer, before any box is changed.
		m_encoderOptions = Integer.parseInt(val);
		
		// Each box shows one bit, e.g. 0x30A ticks invert absolute, digital index, phasing off and
		// treat warnings.
		invertInputsCheckBox.setSelected((m_encoderOptions&0x01)==0x01);
		invertAbsoluteCheckBox.setSelected((m_encoderOptions&0x02)==0x02);
		switchToEncoderPhasingCheckBox.setSelected((m_encoderOptions&0x100)==0x100);
		customInterfaceCheckBox.setSelected((m_encoderOptions&0x4)==0x4);
		treatWarningsCheckBox.setSelected((m_encoderOptions&0x200)==0x200);
		indexCheckBox.setSelected((m_encoderOptions&0x8)==0x8);
		
		m_inhibitGuiEvents = false;
	}
	
	private boolean updateMotorEncoderOptions(int value)
	{
		String errorMsg;
		
		// A null result is taken as success; any other string is the error text shown to the user.
		errorMsg = MainApplication.progMgr.ampInUse.setParameterLocalValue(m_paramEncoderOptions, String.valueOf(value), (short)0);
	    
	    // check to see if parameter was successfully set
	    if(errorMsg == null)
	    {//	successfully set parameter
		    motorEncoderBase.dataChanged(true);
			// The undo entry records the parameter id and the new value just written.
			undoCmdList.add(new UndoCommand(uniqueId.getNext(), m_paramEncoderOptions, String.valueOf(value), (short)0));
		    
			updateGUI(m_paramEncoderOptions, String.valueOf(value));

		    return true;
	    }
	    else
	    {//	parameter not modified
	    	CmeMsgBox.displayWarningDialog(errorMsg, "Parameter Error");
	    	// On failure the word and all boxes are reloaded from the amplifier's local value,
	    	// undoing the box the user just clicked.
	    	updateEncoderOptions(MainApplication.progMgr.ampInUse.getParameterLocalValue(m_paramEncoderOptions, (short)0), m_paramEncoderOptions);
	    	return false;
	    }


	}	
	
	private void initComponentsForMotorScreen()
	{
		buttonGroup1 = new ButtonGroup();
		invertInputsCheckBox = new JCheckBox();
		invertAbsoluteCheckBox = new JCheckBox();
		switchToEncoderPhasingCheckBox = new JCheckBox();
		customInterfaceCheckBox = new JCheckBox();
		treatWarningsCheckBox = new JCheckBox();
		indexCheckBox = new JCheckBox();

		invertInputsCheckBox.setMnemonic('I');
		invertInputsCheckBox.setText("Invert Sin Cos     ");
		invertInputsCheckBox.setToolTipText("Invert sine/cosine signals if set.");
		invertInputsCheckBox.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		invertInputsCheckBox.setMargin(new Insets(0, 0, 0, 0));
		invertInputsCheckBox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				invertInputsCheckBoxActionPerformedForMotorScreen(evt);
			}
		});
		
		invertAbsoluteCheckBox.setMnemonic('V');
		invertAbsoluteCheckBox.setText("Invert Absolute");
		invertAbsoluteCheckBox.setToolTipText("Invert virtual absolute signal if set.");
		invertAbsoluteCheckBox.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		invertAbsoluteCheckBox.setMargin(new Insets(0, 0, 0, 0));
		invertAbsoluteCheckBox.setMaximumSize(new Dimension(85, 15));
		invertAbsoluteCheckBox.setMinimumSize(new Dimension(85, 15));
		invertAbsoluteCheckBox.setPreferredSize(new Dimension(85, 15));
		invertAbsoluteCheckBox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				invertAbsoluteCheckBoxActionPerformedForMotorScreen(evt);
			}
		});
		
		switchToEncoderPhasingCheckBox.setMnemonic('A');
		// Starts ticked, and stays so until updateEncoderOptions loads the real option word.
		switchToEncoderPhasingCheckBox.setSelected(true);
		switchToEncoderPhasingCheckBox.setText("Algorithmic Phasing Off");
		switchToEncoderPhasingCheckBox.setToolTipText("If set, switch from aglorithmic phase init to encoder based phasing as soon as absolute position is found.");
		switchToEncoderPhasingCheckBox.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		switchToEncoderPhasingCheckBox.setMargin(new Insets(0, 0, 0, 0));
		switchToEncoderPhasingCheckBox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				switchToEncoderPhasingCheckBoxActionPerformedForMotorScreen(evt);
			}
		});
		
		customInterfaceCheckBox.setMnemonic('U');
		customInterfaceCheckBox.setText("Use Custom Interface Module");
		customInterfaceCheckBox.setToolTipText("Only select if connecting to custom interface module.");
		customInterfaceCheckBox.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		customInterfaceCheckBox.setMargin(new Insets(0, 0, 0, 0));
		customInterfaceCheckBox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				customInterfaceCheckBoxActionPerformed(evt);
			}
		});
		
		treatWarningsCheckBox.setMnemonic('t');
		treatWarningsCheckBox.setText("Treat Warnings As Faults");
		treatWarningsCheckBox.setToolTipText("If selected treat any virtual absolute warnings as an encoder fault.");
		treatWarningsCheckBox.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		treatWarningsCheckBox.setMargin(new Insets(0, 0, 0, 0));
		treatWarningsCheckBox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				treatWarningsCheckBoxActionPerformedForMotorScreen(evt);
			}
		});
		
		indexCheckBox.setMnemonic('U');
		indexCheckBox.setText("Digital Index Else Analog");
		indexCheckBox.setToolTipText("Use digital index if selected else use analog.");
		indexCheckBox.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		indexCheckBox.setMargin(new Insets(0, 0, 0, 0));
		indexCheckBox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				indexCheckBoxActionPerformedForMotorScreen(evt);
			}
		});
		
		// Places the six boxes in three columns of two, with the custom interface and index boxes
		// in the last column.
		GroupLayout layout = new GroupLayout(this);
		this.setLayout(layout);
		layout.setHorizontalGroup(
			layout.createParallelGroup(GroupLayout.LEADING)
			.add(GroupLayout.TRAILING, layout.createSequentialGroup()
				.add(layout.createParallelGroup(GroupLayout.LEADING, false)
					.add(invertInputsCheckBox)
					.add(invertAbsoluteCheckBox, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
				.addPreferredGap(LayoutStyle.UNRELATED)
				.add(layout.createParallelGroup(GroupLayout.LEADING)
					.add(treatWarningsCheckBox)
					.add(switchToEncoderPhasingCheckBox))
				.add(18, 18, 18)
				.add(layout.createParallelGroup(GroupLayout.TRAILING)
					.add(GroupLayout.LEADING, customInterfaceCheckBox)
					.add(GroupLayout.LEADING, indexCheckBox))
				.add(34, 34, 34)
				)
		);
		layout.setVerticalGroup(
				layout.createParallelGroup(GroupLayout.LEADING)
				.add(layout.createSequentialGroup()
					.addContainerGap()
					.add(layout.createParallelGroup(GroupLayout.LEADING)
						.add(switchToEncoderPhasingCheckBox)
						.add(layout.createSequentialGroup()
							.add(invertInputsCheckBox)
							.addPreferredGap(LayoutStyle.RELATED)
							.add(invertAbsoluteCheckBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
						.add(layout.createParallelGroup(GroupLayout.TRAILING)
							.add(layout.createParallelGroup(GroupLayout.LEADING)
								.add(layout.createSequentialGroup()
									.add(21, 21, 21)
									.add(indexCheckBox)
									)
								.add(customInterfaceCheckBox)
							)
							.add(treatWarningsCheckBox)
						)

				)
				.addContainerGap()
			)
		);
	}		
	
	/**
	 * Like the other motor-screen handlers, this flips one literal mask in m_encoderOptions and
	 * sends the whole word; the masks match those in optionsInfo, plus 0x4 for the custom
	 * interface box.
	 */
	private void treatWarningsCheckBoxActionPerformedForMotorScreen(ActionEvent evt)
	{
		if(m_inhibitGuiEvents)
			return;
		
		// if treat warnings as errors is selected
		if(treatWarningsCheckBox.isSelected())
		{
			m_encoderOptions |= 0x200;
		}
		else
		{
			m_encoderOptions &= ~0x200;
		}
		
	    // store the updated encoder options value
	    updateMotorEncoderOptions(m_encoderOptions);
		
	}

	private void customInterfaceCheckBoxActionPerformed(ActionEvent evt)
	{
		if(m_inhibitGuiEvents)
			return;
		
		// if use custom interface is selected
		if(customInterfaceCheckBox.isSelected())
		{
			// Mask 0x4 is only edited here and shown in updateEncoderOptions; the wizard mode
			// never changes it.
			m_encoderOptions |= 0x4;
		}
		else
		{
			m_encoderOptions &= ~0x4;
		}
		
	    // store the updated encoder options value
	    updateMotorEncoderOptions(m_encoderOptions);
		
	}

	private void switchToEncoderPhasingCheckBoxActionPerformedForMotorScreen(ActionEvent evt)
	{
		if(m_inhibitGuiEvents)
			return;
		
		// if switch to encoder based phasing is selected
		if(switchToEncoderPhasingCheckBox.isSelected())
		{
			m_encoderOptions |= 0x100;
		}
		else
		{
			m_encoderOptions &= ~0x100;
		}
		
	    // store the updated encoder options value
	    updateMotorEncoderOptions(m_encoderOptions);
		
	}

	private void invertAbsoluteCheckBoxActionPerformedForMotorScreen(ActionEvent evt)
	{
		if(m_inhibitGuiEvents)
			return;
		
		// if invert absolute is selected
		if(invertAbsoluteCheckBox.isSelected())
		{
			m_encoderOptions |= 0x2;
		}
		else
		{
			m_encoderOptions &= ~0x2;
		}
		
	    // store the updated encoder options value
	    updateMotorEncoderOptions(m_encoderOptions);
		
	}

	private void invertInputsCheckBoxActionPerformedForMotorScreen(ActionEvent evt)
	{
		if(m_inhibitGuiEvents)
			return;
			
		// if invert the sin cosine sense is selected
		if(invertInputsCheckBox.isSelected())
		{
			m_encoderOptions |= 0x1;
		}
		else
		{
			m_encoderOptions &= ~0x1;
		}
		
	    // store the updated value
	    updateMotorEncoderOptions(m_encoderOptions);
		
	}

	private void indexCheckBoxActionPerformedForMotorScreen(ActionEvent evt)
	{
		if(m_inhibitGuiEvents)
			return;
		
		// if use digital index is selected
		if(indexCheckBox.isSelected())
		{
			m_encoderOptions |= 0x8;
		}
		else
		{
			m_encoderOptions &= ~0x8;
		}
		
	    // store the updated encoder options value
	    updateMotorEncoderOptions(m_encoderOptions);
		
	}
}
