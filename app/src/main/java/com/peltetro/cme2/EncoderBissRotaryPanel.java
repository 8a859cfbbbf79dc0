package com.peltetro.cme2;

import com.peltetro.util.Utility;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.SystemColor;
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

/**
 * Panel for a rotary BiSS encoder. The options parameter is one int split into fields: bits 0-5
 * hold the bits per rev, bits 8-12 the turns exponent, bit 15 (0x8000) lets the counts parameter
 * differ from 2^bits, bit 16 (0x10000) selects BiSS C with bit 20 (0x100000) kept in step, and
 * bits 24-27 hold the alignment bits. Every edit changes one field of m_encoderOptions and writes
 * the whole int back.
 */
public class EncoderBissRotaryPanel extends CME2Panel
{
	private MotorEncoderBase motorEncoderBase;

	private int m_encoderOptions;

	private short m_paramEncoderCounts = 98;

	private short m_paramEncoderOptions = 298;

	BissAdvancedSettingsDialog bissAdvancedDialog;

	/**
	 * The two parameter ids replace the defaults, so the same panel can serve different
	 * counts/options parameter pairs. The advanced dialog is built once, after the components
	 * exist, and is reused each time it opens.
	 */
	public EncoderBissRotaryPanel(MotorEncoderBase mBase,
			short countsParamId, short optionsParamId)
	{
		motorEncoderBase = mBase;
		m_paramEncoderCounts = countsParamId;
		m_paramEncoderOptions = optionsParamId;

		initComponents();

		bissAdvancedDialog = new BissAdvancedSettingsDialog(motorEncoderBase, "Advanced BiSS Settings", true, this);
	}

	/*********************************************************
	 * Update all the fields that can be changed from the advanced dialog box,
	 * 
	 * @param newVal - The whole options parameter value
	 * @param newCounts - The New encoder counts value.
	 *********************************************************/
	protected void updateAdvancedOptions(int newVal, long newCounts)
	{
		// If the options write fails, updateMotorEncoderOptions has already reloaded the panel
		// from the stored value, so nothing else is touched.
		m_encoderOptions = newVal; // Send back BISS settings
		if (!updateMotorEncoderOptions(m_encoderOptions))
			return; // Update BISS settings

		motorEncoderBase.dataChanged(true);
		// With bit 15 set the counts come from the dialog as given and no longer equal 2^bits, so
		// the "=" sign is hidden.
		if ((m_encoderOptions & 0x8000) == 0x8000)
		{ /* Enabled */
			m_inhibitGuiEvents = true;
			countsTextField.setText(String.valueOf(newCounts));
			m_inhibitGuiEvents = false;

			egualSignLabel.setVisible(false);

			// Send the new encoder counts to the drive
			updateMotorParam();
		}
		else
		{/* Disabled */
			// With bit 15 clear the counts go back to 2^bits, and the bits field is validated and
			// written as if it had been edited.
			bitCountTextFieldActionPerformed(); // Update Encoder Counts
			egualSignLabel.setVisible(true);
		}
	}

	/*********************************************************
	 * Update the contents of the panel when the options parameter gets changed.
	 * 
	 * @param val -
	 *            The new value for the options parameter.
	 *********************************************************/
	protected void updateBissEncoderOptions(String val)
	{
		// The fields are set from the parameter value, so the focus-lost handlers must not treat
		// this as a user edit. val must be a decimal int string or parseInt throws.
		m_inhibitGuiEvents = true;

		m_encoderOptions = Integer.parseInt(val);

		int bits = m_encoderOptions & 0x3F;
		// Parse the last 6 bits from the options parameter
		bitCountTextField.setText(String.valueOf(bits));
		// The stored counts parameter is shown only for a rotary motor with bit 15 set. Otherwise
		// counts are 2^bits, e.g. 16 bits gives 65536.
		if (MainApplication.progMgr.ampInUse.features.isMotorRotary()
				&& (m_encoderOptions & 0x8000) == 0x8000)
		{
			countsTextField.setText(MainApplication.progMgr.ampInUse.getParameterLocalValue(
					m_paramEncoderCounts, (short) 0));
			egualSignLabel.setVisible(false);
		}
		else
		{
			countsTextField.setText(String.valueOf(Math.min(Math.round(Math.pow(2, bits)), Integer.MAX_VALUE)));
			egualSignLabel.setVisible(true);
		}

		turnsTextField.setText(getTurnsParam()); // Parse the 5 turns bits (8-12)
		alignmentBitsTextField.setText(getAlignmentBitsParam()); // Parse the 4 alignment
		// bits (24-27)
		boolean bissCOption = (Integer.parseInt(val) & 0x10000) == 0x10000;
		// BiSS C is shown only when the option bit is set and the drive supports it. Otherwise
		// BiSS B is selected, even if the bit is set.
		if (bissCOption & MainApplication.progMgr.ampInUse.features.isBissCEncoderSupported())
			bissCRadioButton.setSelected(true);
		else
			bissBRadioButton.setSelected(true);

		bissCRadioButton.setEnabled(MainApplication.progMgr.ampInUse.features.isBissCEncoderSupported());

		m_inhibitGuiEvents = false;
	}

	// end updateBissEncoderOptions()

	/*********************************************************
	 * Update a parameter value in the motor parameter file.
	 * 
	 * @return Success or failure of the update.
	 *********************************************************/
	private boolean updateMotorParam()
	{
		String val = countsTextField.getText();
		// Counts are 2^bits and can exceed an int. For example, 31 bits gives 2147483648, which is
		// stored as 2147483647. Math.round also caps 2^63 at Long.MAX_VALUE, so parseLong always
		// gets a valid long.
		if (Long.parseLong(val) > Integer.MAX_VALUE)
		{
			val = String.valueOf(Integer.MAX_VALUE);
		}
		String errorMsg = MainApplication.progMgr.ampInUse.setParameterLocalValue(m_paramEncoderCounts, val,
				(short) 0);
		// The flag stays set across the warning dialog, whose focus change would otherwise re-run
		// a focus-lost check.
		m_inhibitGuiEvents = true;
		if (errorMsg == null) // no error
		{
			motorEncoderBase.dataChanged(true);
			// Unit conversion and local velocity depend on the counts per rev, so they are
			// refreshed only after the new counts are accepted.
			MainApplication.progMgr.ampInUse.amplifierUnitConversion.SetNewUnits();
			motorEncoderBase.updateLocalVelocity();
			m_inhibitGuiEvents = false;
			return true;
		}

		// if there was an error put old value back in text box
		countsTextField.setText(MainApplication.progMgr.ampInUse.getParameterLocalValue(m_paramEncoderCounts,
				(short) 0));

		CmeMsgBox.displayWarningDialog(errorMsg, "Parameter Error");
		m_inhibitGuiEvents = false;
		return false;
	}

	// end updateMotorParam()

	/*********************************************************
	 * Read the low 6 bits of the options parameter and return the string.
	 *********************************************************/
	private String getBitsPerRevParam()
	{
		// Parse the last 6 bits from the options parameter
		return Integer.toString(m_encoderOptions & 0x3F);
	}

	// end getBitsPerRevParam()

	/*********************************************************
	 * Respond to a change in number of bits per rev on the GUI.
	 * 
	 * @return Success or failure of the update.
	 *********************************************************/
	protected boolean bitCountTextFieldActionPerformed()
	{
		String bitsPerRev = getBitsPerRevParam();
		int cyc;
		try
		{
			cyc = Integer.parseInt(bitCountTextField.getText());
		}
		catch (NumberFormatException ex)
		{
			// The flag is raised while the modal warning has focus, so the field's focus-lost
			// handler does not validate again and open a second warning.
			m_inhibitGuiEvents = true;
			CmeMsgBox.displayWarningDialog("Integer values only.",
					"Parameter Error");
			m_inhibitGuiEvents = false;
			bitCountTextField.setText(bitsPerRev);
			return false;
		}
		// The accepted range is 2 to 63; 63 is the largest value the 6-bit field can hold.
		if (cyc < 2)
		{
			m_inhibitGuiEvents = true;
			CmeMsgBox.displayWarningDialog(
					"Integer values greater than 2.", "Parameter Error");
			m_inhibitGuiEvents = false;
			bitCountTextField.setText(bitsPerRev);
			return false;
		}

		if (cyc > 63)
		{
			m_inhibitGuiEvents = true;
			CmeMsgBox.displayWarningDialog(
					"Integer values less than 64.", "Parameter Error");
			m_inhibitGuiEvents = false;
			bitCountTextField.setText(bitsPerRev);
			return false;
		}

		// Clear Bits 0 through 5.
		m_encoderOptions &= ~0x3F;
		// Set Bits 0 through 5 to new count value
		m_encoderOptions |= cyc;
		if (!updateMotorEncoderOptions(m_encoderOptions))
			return false;
		// A new bit count rewrites the counts as 2^bits, unless bit 15 keeps the counts entered
		// through the advanced dialog.
		updateLineCount();
		return true;
	}

	// end bitCountTextFieldActionPerformed()

	/*********************************************************
	 * Cause an update to the encoder options param in the drive.
	 * 
	 * @return Success or failure of the update.
	 *********************************************************/
	private boolean updateMotorEncoderOptions(int value)
	{
		String errorMsg = MainApplication.progMgr.ampInUse.setParameterLocalValue(m_paramEncoderOptions,
				String.valueOf(value), (short) 0);
		if (errorMsg == null) // no error
		{
			motorEncoderBase.dataChanged(true);

			// undo/redo command receiver is receiver of the motor param
			undoCmdList.add(new UndoCommand(uniqueId.getNext(), m_paramEncoderOptions,
					String.valueOf(value), (short) 0));

			updateGUI(m_paramEncoderOptions, String.valueOf(value));
			return true;
		}
		CmeMsgBox.displayWarningDialog(errorMsg, "Parameter Error");

		// If there was an error put old value in text box
		updateBissEncoderOptions(MainApplication.progMgr.ampInUse.getParameterLocalValue(m_paramEncoderOptions,
				(short) 0));
		return false;
	}

	// end updateMotorEncoderOptions()

	/*********************************************************
	 * Update the counts per rev field on the GUI with 2^bit count.
	 *********************************************************/
	private void updateLineCount()
	{
		// With bit 15 set on a rotary motor the counts are taken as stored, not derived from bits.
		if (MainApplication.progMgr.ampInUse.features.isMotorRotary()
				&& (m_encoderOptions & 0x8000) == 0x8000)
			return;
		int bitVal = m_encoderOptions & 0x3F;
		// For example, 20 bits gives 1048576 counts, which is then written to the counts
		// parameter. From 31 bits upward the value is clamped to 2147483647, the value stored.
		long lVal = Math.min(Math.round(Math.pow(2, bitVal)), Integer.MAX_VALUE);
		m_inhibitGuiEvents = true;
		countsTextField.setText(String.valueOf(lVal));
		m_inhibitGuiEvents = false;
		updateMotorParam();
	}

	// end updateLineCount()

	/*********************************************************
	 * Read the alignment bits (24-27) of the options parameter.
	 *********************************************************/
	private String getAlignmentBitsParam()
	{
		// Parse bits 24 through 27 from the options parameter
		int alignmentCounts = m_encoderOptions & 0x0F000000;
		// Dividing by 0x1000000 shifts right by 24. The mask keeps bit 31 clear, so the result is
		// always 0 to 15. For example, 0x05000000 gives 5.
		alignmentCounts = alignmentCounts / 0x1000000;
		return Integer.toString(alignmentCounts);
	}

	// end getAlignmentBitsParam()

	/*********************************************************
	 * Read the turns bits (8-12) of the options parameter as 2^n.
	 *********************************************************/
	private String getTurnsParam()
	{
		// Parse bits 8 through 12 from the options parameter
		int turns = m_encoderOptions & 0x1F00;
		// Bits 8-12 hold an exponent n, and the field shows 2^n turns. For example, 0x0C00 gives
		// 12, shown as 4096.
		turns = turns / 256;
		turns = (int) Math.pow(2, turns);
		return Integer.toString(turns);
	}

	// end getTurnsParam()

	/*********************************************************
	 * Respond to a change in alignment bits on the GUI.
	 * 
	 * @return Success or failure of the update.
	 *********************************************************/
	private boolean alignmentBitsActionPerformed()
	{
		String sAlignmentCounts = getAlignmentBitsParam();
		long alignmentCounts = Long.parseLong(sAlignmentCounts);
		try
		{
			alignmentCounts = Long.parseLong(alignmentBitsTextField.getText());
		}
		catch (NumberFormatException ex)
		{
			m_inhibitGuiEvents = true;
			CmeMsgBox.displayWarningDialog("Integer values only.",
					"Parameter Error");
			m_inhibitGuiEvents = false;
			alignmentBitsTextField.setText(sAlignmentCounts);
			return false;
		}

		// 15 is the largest value the 4-bit field at bits 24-27 can hold.
		if (alignmentCounts < 0 || alignmentCounts > 15)
		{
			m_inhibitGuiEvents = true;
			CmeMsgBox.displayWarningDialog("Integer values 0 to 15.",
					"Parameter Error");
			m_inhibitGuiEvents = false;
			alignmentBitsTextField.setText(sAlignmentCounts);
			return false;
		}
		// 0x1000000 is 1 << 24. For example, 5 becomes 0x05000000; the mask below then clears only
		// bits 24-27.
		alignmentCounts *= 0x1000000;
		// Clear the Alignment bits
		m_encoderOptions &= 0xF0FFFFFF;
		// Set the Alignment bits
		m_encoderOptions |= alignmentCounts;
		if (!updateMotorEncoderOptions(m_encoderOptions))
			return false;
		motorEncoderBase.dataChanged(true);
		return true;
	}

	// end alignmentBitsActionPerformed();

	/*********************************************************
	 * Respond to a change in turns bits on the GUI.
	 * 
	 * @return Success or failure of the update.
	 *********************************************************/
	private boolean turnsTextAction()
	{
		String sTurns = getTurnsParam();
		long turns = Long.parseLong(sTurns);
		try
		{
			turns = Long.parseLong(turnsTextField.getText());
		}
		catch (NumberFormatException ex)
		{
			m_inhibitGuiEvents = true;
			CmeMsgBox.displayWarningDialog("Integer values only.",
					"Parameter Error");
			m_inhibitGuiEvents = false;
			turnsTextField.setText(sTurns);
			return false;
		}

		// 2147483648 is 2^31, the largest value the 5-bit exponent field can describe.
		if (turns < 1 || turns > 2147483648L)
		{
			m_inhibitGuiEvents = true;
			CmeMsgBox.displayWarningDialog(
					"Integer values greater then 0\n and less then or equal to 2147483648.",
					"Parameter Error");
			m_inhibitGuiEvents = false;
			turnsTextField.setText(sTurns);
			return false;
		}
		// Only exact powers of two pass. 3 gives log2 1.585, which rounds to 2 and leaves a
		// remainder of -0.415, so it is rejected. 4096 gives exactly 12 and is accepted. For 1 the
		// exponent is 0 and IEEEremainder(0, 0) is NaN, which fails both comparisons, so 1 is
		// accepted as 2^0.
		double dTurns = Math.log(turns) / Math.log(2);
		turns = Math.round(dTurns);
		dTurns = Math.IEEEremainder(dTurns, turns);
		if (dTurns > 0 || dTurns < 0)
		{
			m_inhibitGuiEvents = true;
			CmeMsgBox
					.displayWarningDialog("Integer value must be a 2^n value.",
							"Parameter Error");
			m_inhibitGuiEvents = false;
			turnsTextField.setText(sTurns);
			return false;
		}

		// The exponent moves to bits 8-12. For example, 12 * 256 = 0x0C00.
		turns *= 256;
		// Clear the TurnsBits
		m_encoderOptions &= 0xFFFFE0FF;
		// Set the TurnsBits
		m_encoderOptions |= turns;
		if (!updateMotorEncoderOptions(m_encoderOptions))
			return false;
		motorEncoderBase.dataChanged(true);
		return true;
	}

	// end turnsTextAction()

	/*********************************************************
	 * Respond to a change in BiSS type on the GUI.
	 *********************************************************/
	private void bissTypeActionPerformed()
	{
		// Bits 16 and 20 are always set or cleared together.
		if (bissCRadioButton.isSelected())
		{
			m_encoderOptions |= 0x0010000;
			m_encoderOptions |= 0x0100000;
		}
		else
		{
			m_encoderOptions &= ~0x0010000;
			m_encoderOptions &= ~0x0100000;
		}
		updateMotorEncoderOptions(m_encoderOptions);
	}

	// end bissTypeActionPerformed()

	private void bissCRadioButtonActionPerformed(ActionEvent evt)
	{
		bissTypeActionPerformed();
	}

	private void bissBRadioButtonActionPerformed(ActionEvent evt)
	{
		bissTypeActionPerformed();
	}

	private void alignmentBitsTextFieldFocusLost(FocusEvent evt)
	{
		// Skip when the text matches the stored field, so tabbing through without a change writes
		// nothing. This also covers the focus loss that follows a successful Enter. On failure
		// focus is pulled back so the bad value must be corrected.
		if (m_inhibitGuiEvents)
			return; // don't do if guiFromData
		if (getAlignmentBitsParam()
				.compareToIgnoreCase(alignmentBitsTextField.getText()) == 0)
			return;
		if (!alignmentBitsActionPerformed())
		{
			alignmentBitsTextField.requestFocus();
		}
	}

	private void alignmentBitsTextFieldActionPerformed(ActionEvent evt)
	{
		// Enter moves focus on only after a successful write. The focus-lost that follows then
		// sees matching text and does nothing.
		if (alignmentBitsActionPerformed())
		{
			alignmentBitsTextField.transferFocus();
		}
	}

	private void turnsTextFieldFocusLost(FocusEvent evt)
	{
		if (m_inhibitGuiEvents)
			return; // don't do if guiFromData
		if (getTurnsParam().compareToIgnoreCase(turnsTextField.getText()) == 0)
			return;
		if (!turnsTextAction())
		{
			turnsTextField.requestFocus();
		}
	}

	private void turnsTextFieldActionPerformed(ActionEvent evt)
	{
		if (turnsTextAction())
		{
			turnsTextField.transferFocus();
		}
	}

	private void bitCountTextFieldFocusLost(FocusEvent evt)
	{
		if (m_inhibitGuiEvents)
			return; // don't do if guiFromData
		if (getBitsPerRevParam().compareToIgnoreCase(
				bitCountTextField.getText()) == 0)
			return;
		if (!bitCountTextFieldActionPerformed())
		{
			bitCountTextField.requestFocus();
		}
	}

	private void bitCountTextFieldActionPerformed(ActionEvent evt)
	{
		if (bitCountTextFieldActionPerformed())
		{
			bitCountTextField.transferFocus();
		}
	}

	// Tell the advanced dialog to open itself.
	private void advancedButtonActionPerformed(ActionEvent evt)
	{
		bissAdvancedDialog.pack();
		bissAdvancedDialog.setLocation(Utility.getCenterScreenLoc(
		        motorEncoderBase.getSize(), bissAdvancedDialog.getSize(),
		        motorEncoderBase.getLocation()));

		// The dialog gets the current options and counts on every open. countsTextField must hold
		// a number that fits a long.
		bissAdvancedDialog.setCurrentOptions(m_encoderOptions, Long.parseLong(countsTextField.getText()));
		bissAdvancedDialog.show();
	}

	private javax.swing.JButton advancedButton;

	private javax.swing.JLabel alignmentBitsLabel;

	private javax.swing.JTextField alignmentBitsTextField;

	private javax.swing.JRadioButton bissBRadioButton;

	private javax.swing.JRadioButton bissCRadioButton;

	private javax.swing.JTextField bitCountTextField;

	private javax.swing.JLabel bitsLabel;

	private javax.swing.ButtonGroup buttonGroup1;

	private javax.swing.JTextField countsTextField;

	private javax.swing.JLabel egualSignLabel;

	private javax.swing.JLabel jLabel2;

	private javax.swing.JLabel jLabel5;

	private javax.swing.JLabel numberOfRevsLabel;

	private javax.swing.JTextField turnsTextField;

	private void initComponents()
	{
		buttonGroup1 = new ButtonGroup();
		bitsLabel = new JLabel();
		jLabel2 = new JLabel();
		countsTextField = new JTextField();
		egualSignLabel = new JLabel();
		bitCountTextField = new JTextField();
		numberOfRevsLabel = new JLabel();
		turnsTextField = new JTextField();
		jLabel5 = new JLabel();
		alignmentBitsLabel = new JLabel();
		alignmentBitsTextField = new JTextField();
		bissBRadioButton = new JRadioButton();
		bissCRadioButton = new JRadioButton();
		advancedButton = new JButton();
		bitsLabel.setDisplayedMnemonic('b');
		bitsLabel.setText("Bits:");
		jLabel2.setText("counts per rev");
		countsTextField.setBackground(SystemColor.info);
		countsTextField.setEditable(false);
		countsTextField.setHorizontalAlignment(JTextField.TRAILING);
		countsTextField.setText("9999999999999999999");
		countsTextField.setBorder(null);
		countsTextField.setFocusable(false);
		countsTextField.setMaximumSize(new Dimension(80, 19));
		countsTextField.setMinimumSize(new Dimension(80, 19));
		countsTextField.setPreferredSize(new Dimension(80, 19));
		countsTextField.setRequestFocusEnabled(false);
		egualSignLabel.setText("=");
		bitCountTextField.setHorizontalAlignment(JTextField.TRAILING);
		bitCountTextField.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				bitCountTextFieldActionPerformed(evt);
			}
		});

		bitCountTextField.addFocusListener(new FocusAdapter()
		{
			public void focusLost(FocusEvent evt)
			{
				bitCountTextFieldFocusLost(evt);
			}
		});

		numberOfRevsLabel.setDisplayedMnemonic('n');
		numberOfRevsLabel.setText("Number of Revolutions:");
		turnsTextField.setHorizontalAlignment(JTextField.TRAILING);
		turnsTextField.setMinimumSize(new Dimension(80, 19));
		turnsTextField.setPreferredSize(new Dimension(80, 19));
		turnsTextField.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				turnsTextFieldActionPerformed(evt);
			}
		});

		turnsTextField.addFocusListener(new FocusAdapter()
		{
			public void focusLost(FocusEvent evt)
			{
				turnsTextFieldFocusLost(evt);
			}
		});

		jLabel5.setText("turns");
		alignmentBitsLabel.setDisplayedMnemonic('c');
		alignmentBitsLabel.setText("Number of Alignment Bits:");
		alignmentBitsTextField.setHorizontalAlignment(JTextField.TRAILING);
		alignmentBitsTextField.setText("0");
		alignmentBitsTextField.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				alignmentBitsTextFieldActionPerformed(evt);
			}
		});

		alignmentBitsTextField.addFocusListener(new FocusAdapter()
		{
			public void focusLost(FocusEvent evt)
			{
				alignmentBitsTextFieldFocusLost(evt);
			}
		});

		buttonGroup1.add(bissBRadioButton);
		bissBRadioButton.setText("BiSS B");
		bissBRadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		bissBRadioButton.setMargin(new Insets(0, 0, 0, 0));
		bissBRadioButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				bissBRadioButtonActionPerformed(evt);
			}
		});

		buttonGroup1.add(bissCRadioButton);
		bissCRadioButton.setText("BiSS C");
		bissCRadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		bissCRadioButton.setMargin(new Insets(0, 0, 0, 0));
		bissCRadioButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				bissCRadioButtonActionPerformed(evt);
			}
		});

		advancedButton.setText("Advanced");
		advancedButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				advancedButtonActionPerformed(evt);
			}
		});

		GroupLayout layout = new GroupLayout(this);
		this.setLayout(layout);
		layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.LEADING).add(
				layout.createSequentialGroup().add(layout.createParallelGroup(GroupLayout.LEADING).add(
						layout.createSequentialGroup().add(layout.createParallelGroup(GroupLayout.LEADING).add(
								layout.createSequentialGroup().add(bitsLabel).addPreferredGap(
										LayoutStyle.RELATED, 13, Short.MAX_VALUE).add(bitCountTextField,
										GroupLayout.PREFERRED_SIZE, 81, GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(LayoutStyle.RELATED).add(egualSignLabel).addPreferredGap(
												LayoutStyle.RELATED)).add(
								layout.createSequentialGroup().add(numberOfRevsLabel).add(18, 18, 18))).add(
								layout.createParallelGroup(GroupLayout.LEADING).add(turnsTextField, GroupLayout.DEFAULT_SIZE, 120,
										Short.MAX_VALUE).add(
										GroupLayout.TRAILING,
										countsTextField, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)).addPreferredGap(
								LayoutStyle.RELATED).add(layout.createParallelGroup(GroupLayout.LEADING).add(jLabel2).add(jLabel5))).add(
						layout.createSequentialGroup().add(layout.createParallelGroup(GroupLayout.TRAILING, false).add(
								GroupLayout.LEADING,
								layout.createSequentialGroup().add(bissBRadioButton).addPreferredGap(
										LayoutStyle.RELATED, GroupLayout.DEFAULT_SIZE,
										Short.MAX_VALUE).add(bissCRadioButton)).add(GroupLayout.LEADING, alignmentBitsLabel)).add(
								layout.createParallelGroup(GroupLayout.LEADING).add(
										layout.createSequentialGroup()
												.add(10, 10, 10)
												.add(alignmentBitsTextField, GroupLayout.PREFERRED_SIZE, 37,
														GroupLayout.PREFERRED_SIZE)).add(
										GroupLayout.TRAILING,
										layout.createSequentialGroup().addPreferredGap(LayoutStyle.RELATED, 120,
												Short.MAX_VALUE).add(
												advancedButton))))).addContainerGap()));
		layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.LEADING).add(
				layout.createSequentialGroup().addContainerGap().add(
						layout.createParallelGroup(GroupLayout.BASELINE).add(bitsLabel).add(jLabel2).add(bitCountTextField,GroupLayout.PREFERRED_SIZE,GroupLayout.DEFAULT_SIZE,GroupLayout.PREFERRED_SIZE).add(egualSignLabel).add(countsTextField,GroupLayout.PREFERRED_SIZE,GroupLayout.DEFAULT_SIZE,GroupLayout.PREFERRED_SIZE)).addPreferredGap(
						LayoutStyle.RELATED).add(
						layout.createParallelGroup(GroupLayout.BASELINE).add(numberOfRevsLabel).add(turnsTextField,GroupLayout.PREFERRED_SIZE,GroupLayout.DEFAULT_SIZE,GroupLayout.PREFERRED_SIZE).add(jLabel5)).addPreferredGap(
						LayoutStyle.RELATED).add(
						layout.createParallelGroup(GroupLayout.BASELINE).add(alignmentBitsTextField,GroupLayout.PREFERRED_SIZE,GroupLayout.DEFAULT_SIZE,GroupLayout.PREFERRED_SIZE).add(alignmentBitsLabel)).addPreferredGap(
						LayoutStyle.RELATED).add(
						layout.createParallelGroup(GroupLayout.BASELINE).add(bissBRadioButton).add(bissCRadioButton).add(advancedButton)).addContainerGap()));
	}

	/**Counts per rev field, shown on this panel.
	@return text field*/
	public JTextField getIncrementalCountsTextField()
	{
		return countsTextField;
	}
}
