/*
 * Shows a setup page for a rotary encoder whose resolution is fixed: bits, counts per rev and
 * turns are read-only text set in initComponents, and only the battery-error checkbox can be
 * changed. The constructor builds the widgets, then init reads the option word from the wizard for
 * the motor or load side, pushes the fixed counts into the wizard and copies option bit 0 into the
 * checkbox. Toggling the checkbox sets or clears bit 0 and writes the whole option word back to
 * the wizard. While init is loading values, the m_inhibitGuiEvents flag makes the checkbox handler
 * return early.
 */
package com.peltetro.cme2;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

public class EncoderSankyoRotaryPanel extends BasicSetupEncResPanel {
	private ButtonGroup	buttonGroup1;
	private JCheckBox	batteryErrAsWarnCheckBox;
	private JTextField	bitCountTextField;
	private JLabel		bitsLabel;
	private JLabel		countsLabel;
	/**
	 * Read-only, and its text is the only source of the counts value that updateCountsPerRev
	 * parses and stores.
	 */
	private JTextField	countsTextField;
	private JLabel		numOfRevsLabel;
	private JLabel		titleLabel;
	private JTextField	turnsTextField;

	/**
	 * initComponents must run before init, because init parses countsTextField and sets the
	 * checkbox; in the other order those fields would still be null.
	 */
	public EncoderSankyoRotaryPanel(BasicSetupWizard basicSetup, boolean motorEnc) {
		super(basicSetup, motorEnc);
		initComponents();
		init();
	}

	@Override
	public void setTitle(String title) {
		titleLabel.setText(title);
	}

	private void init() {
		m_inhibitGuiEvents = true;

		// Selects which wizard option word this panel edits; the inherited options field keeps a
		// local copy that updateEncoderOptions later writes back whole.
		if (motorEncoder)
			options = basicSetup.getMotorEncoderOptions();
		else
			options = basicSetup.getLoadEncoderOptions();

		// The counts are stored every time the panel is built, even if the user changes nothing.
		updateCountsPerRev();

		batteryErrAsWarnCheckBox.setSelected(getBatteryWarn());

		m_inhibitGuiEvents = false;
	}

	// pushes the fixed counts-per-rev value into the setup wizard
	private void updateCountsPerRev() {
		// Unit conversion is refreshed first. The parsed text then goes to the motor counts setter
		// or the load resolution setter, depending on motorEncoder; with the field's fixed text
		// this is 16384.
		MainApplication.progMgr.ampInUse.amplifierUnitConversion.SetNewUnits();

		if (motorEncoder)
			basicSetup.setMotorEncCounts(Integer.parseInt(countsTextField.getText()));
		else
			basicSetup.setLoadEncResolution(Integer.parseInt(countsTextField.getText()));
	}

	private void updateEncoderOptions() {
		if (motorEncoder)
			basicSetup.setMotorEncoderOptions(options);
		else
			basicSetup.setLoadEncoderOptions(options);
	}

	private boolean getBatteryWarn() {
		// Only bit 0 is tested, so options 0x0003 gives true and 0x0002 gives false.
		if ((options & 0x0001) == 1)
			return true;
		else
			return false;
	}

	private void setBatteryWarn(boolean selected) {

		// The checkbox state is read directly, and the parameter is not consulted. Bit 0 is set or
		// cleared and every other bit is kept, so 0x0006 becomes 0x0007 when checked and stays
		// 0x0006 when unchecked.
		if (batteryErrAsWarnCheckBox.isSelected())
			options |= 0x0001;
		else
			options &= ~0x0001;

		// The whole option word goes back to the motor or load options in the wizard.
		updateEncoderOptions();
	}

	private void initComponents() {// GEN-BEGIN:initComponents
		buttonGroup1 = new ButtonGroup();
		bitsLabel = new JLabel();
		countsLabel = new JLabel();
		bitCountTextField = new JTextField();
		countsTextField = new JTextField();
		batteryErrAsWarnCheckBox = new JCheckBox();
		numOfRevsLabel = new JLabel();
		turnsTextField = new JTextField();
		titleLabel = new JLabel();

		// ==== bitsLabel ====

		bitsLabel.setDisplayedMnemonic('b');
		bitsLabel.setText("Bits:");

		// ==== countsLabel ====

		countsLabel.setDisplayedMnemonic('C');
		countsLabel.setLabelFor(countsTextField);
		countsLabel.setText("Counts per rev:");

		// ==== bitCountTextField ====

		bitCountTextField.setEditable(false);
		bitCountTextField.setHorizontalAlignment(SwingConstants.TRAILING);
		bitCountTextField.setText("14");

		// ==== countsTextField ====

		countsTextField.setEditable(false);
		countsTextField.setHorizontalAlignment(SwingConstants.TRAILING);
		// The 14 bits shown beside it match 2^14 = 16384. Both are display text, and only this
		// field is parsed, by updateCountsPerRev.
		countsTextField.setText("16384");
		countsTextField.setMaximumSize(new Dimension(80, 19));
		countsTextField.setMinimumSize(new Dimension(80, 19));
		countsTextField.setPreferredSize(new Dimension(80, 19));

		// ==== batteryErrAsWarnCheckBox ====

		batteryErrAsWarnCheckBox.setText("Ignore Battery Error");
		batteryErrAsWarnCheckBox.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				batteryErrAsWarnCheckBoxActionPerformed(e);
			}
		});

		// ==== numOfRevsLabel ====

		numOfRevsLabel.setText("Number of Revolutions:");

		// ==== turnsTextField ====

		turnsTextField.setEditable(false);
		turnsTextField.setHorizontalAlignment(SwingConstants.TRAILING);
		turnsTextField.setText("4096");
		// Disabled as well as read-only; nothing in this class reads its value.
		turnsTextField.setEnabled(false);
		turnsTextField.setMinimumSize(new Dimension(80, 19));
		turnsTextField.setPreferredSize(new Dimension(80, 19));

		// ==== titleLabel ====

		titleLabel.setFont(new Font("Tahoma", Font.BOLD, 16));
		titleLabel.setText("Motor Feedback");

		GroupLayout layout = new GroupLayout(this);
		this.setLayout(layout);
		// Horizontal layout is one left-aligned column holding the checkbox, title, turns row and
		// bits/counts row, with fixed 18 and 16 pixel gaps around the counts label.
		layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.LEADING).add(
				layout.createSequentialGroup()
						.addContainerGap()
						.add(layout.createParallelGroup(GroupLayout.LEADING)
								.add(batteryErrAsWarnCheckBox)
								.add(titleLabel)
								.add(layout.createSequentialGroup().add(numOfRevsLabel).addPreferredGap(LayoutStyle.UNRELATED).add(turnsTextField, GroupLayout.PREFERRED_SIZE,
										GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
								.add(layout.createSequentialGroup().add(bitsLabel).addPreferredGap(LayoutStyle.RELATED).add(bitCountTextField, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE).add(18, 18, 18).add(countsLabel)
										.add(16, 16, 16).add(countsTextField, GroupLayout.PREFERRED_SIZE, 81, GroupLayout.PREFERRED_SIZE))).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
		// Vertical order is title, the baseline-aligned bits/counts row, checkbox, then the turns
		// row, with 18 pixel gaps between them.
		layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.LEADING).add(
				layout.createSequentialGroup()
						.addContainerGap()
						.add(titleLabel)
						.add(18, 18, 18)
						.add(layout.createParallelGroup(GroupLayout.BASELINE).add(bitsLabel).add(bitCountTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).add(countsLabel).add(countsTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
						.add(18, 18, 18).add(batteryErrAsWarnCheckBox).add(18, 18, 18)
						.add(layout.createParallelGroup(GroupLayout.BASELINE).add(numOfRevsLabel).add(turnsTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
	}// GEN-END:initComponents

	private void batteryErrAsWarnCheckBoxActionPerformed(ActionEvent e) {// GEN-FIRST:event_batteryErrAsWarnCheckBoxActionPerformed
		// Returns early while init is loading values, so setting the checkbox from the option word
		// does not write the options back.
		if (m_inhibitGuiEvents)
			return;

		setBatteryWarn(batteryErrAsWarnCheckBox.isSelected());
	}// GEN-LAST:event_batteryErrAsWarnCheckBoxActionPerformed
}
