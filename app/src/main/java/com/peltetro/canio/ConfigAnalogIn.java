/*
 * A dialog that edits the scale and offset of one analog input bank. Each show copies both values
 * from the amplifier in use into the text fields and into m_scale and m_offset, which hold the
 * last accepted text of each field. Pressing Enter in a field, or leaving it after changing its
 * text, checks the text with the amplifier's isValid and then either reformats and accepts it or
 * puts back the cached text. OK and Apply write the cached values, as local values on a virtual
 * amplifier or through sendParameter otherwise. OK then closes the dialog, and Cancel closes it
 * without writing anything.
 */
package com.peltetro.canio;

import com.peltetro.cme2.Amplifier;
import com.peltetro.cme2.CME2Dialog;
import com.peltetro.cme2.MainApplication;
import com.peltetro.util.IoModuleConstants;
import com.peltetro.util.MyDouble;
import com.peltetro.util.Unit;
import com.peltetro.util.Utility;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.text.ParseException;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

public class ConfigAnalogIn extends CME2Dialog {
	/**
	 * Bank index used as the index argument for both parameters and in the title. The initial 0 is
	 * always overwritten by the constructor.
	 */
	private short m_bank = 0;

	/**
	 * Last accepted scale text. It is restored when new input fails validation, compared against
	 * on focus loss to see if anything changed, and sent by OK and Apply.
	 */
	private String m_scale;

	/**
	 * Last accepted offset text, used the same way as m_scale.
	 */
	private String m_offset;

	// Variables declaration - do not modify
	private JButton applyButton;

	private JButton cancelButton;

	private javax.swing.JButton helpButton;
	private JLabel offsetLabel;

	private JTextField offsetTextField;

	private JButton okButton;

	private JLabel scaleLabel;

	private JTextField scaleTextField;

	// End of variables declaration

	public ConfigAnalogIn(Frame parent, boolean modal, short bank) {
		// The title starts empty and is set at the end of the constructor, once m_bank is known.
		super(parent, "", modal);
		m_bank = bank;
		// initComponents ends with pack(), so it must run before setLocation, which needs the
		// dialog's real size to centre it over the parent.
		initComponents();
		setLocation(Utility.getCenterScreenLoc(parent.getSize(), this.getSize(),
				parent.getLocation()));
		// getTitle is overridden here to build the title from m_bank, so this relies on m_bank
		// already being set.
		super.setTitle(getTitle());
	}

	public final String getTitle() {
		return String.format("%s Configuration", IoModuleConstants
				.getAnalogBankName(m_bank));
	}

	public void show() {
		// Reloading on every show also resets m_scale and m_offset, so edits that were never sent
		// are dropped when the dialog is opened again.
		readAllParameters();
		super.show();
	}

	protected void readAllParameters() {
		// Both parameters are read for this bank with the same code 93 as their last argument.
		// Each field's text is cached right after it is set, so the cache starts equal to the
		// field.
		scaleTextField.setText(MainApplication.progMgr.ampInUse.getParameterLocalValue(
				(short) 66, (int) m_bank,
				(short) 93));
		m_scale = scaleTextField.getText();
		offsetTextField.setText(MainApplication.progMgr.ampInUse.getParameterLocalValue(
				(short) 67,
				(int) m_bank, (short) 93));
		m_offset = offsetTextField.getText();
	}

	private boolean scaleTextField_valueChanged() 
	{
		// While this flag is set, both focus-lost handlers skip validation, so a focus change that
		// happens during this check cannot start a second one. The flag is cleared on every return
		// path.
		m_inhibitGuiEvents = true;
		if (!MainApplication.progMgr.ampInUse.isValid(
				(short) 66, scaleTextField.getText(),
				(short) 93, true, true)) 
		{
			// Rejected input is replaced by the last accepted text, and false tells the caller to
			// keep focus in the field.
			scaleTextField.setText(m_scale);
			m_inhibitGuiEvents = false;
			return false;
		}
		try
		{
			// Valid text is parsed and rewritten with the number of decimal places that
			// getDecimalPlacesForUnits returns for 93. For example, typed "2" becomes "2.000" if
			// that call returns 3. If parsing fails, the stack trace is printed and the text is
			// kept and accepted as typed.
			double x = MyDouble.parseUserInputDouble(scaleTextField
					.getText());
			scaleTextField.setText(MyDouble.toString(x, Unit
					.getDecimalPlacesForUnits((short) 93)));
		}
		 catch (ParseException ex) 
		 {
			ex.printStackTrace();
		 }
		m_scale = scaleTextField.getText();
		m_inhibitGuiEvents = false;
		return true;
	}
	/**
	 * Mirrors scaleTextField_valueChanged for the offset field and m_offset.
	 */
	private boolean offsetTextField_valueChanged() {
		m_inhibitGuiEvents = true;
		if (!MainApplication.progMgr.ampInUse.isValid(
				(short) 67, offsetTextField
						.getText(), (short) 93, true,
				true)) 
		{
			offsetTextField.setText(m_offset);
			m_inhibitGuiEvents = false;
			return false;
		}
		try 
		{
			double x = MyDouble.parseUserInputDouble(offsetTextField
					.getText());
			offsetTextField.setText(MyDouble.toString(x, Unit
					.getDecimalPlacesForUnits((short) 93)));
		}
		 catch (ParseException ex) 
		 {
			ex.printStackTrace();
		 }
		m_offset = offsetTextField.getText();
		m_inhibitGuiEvents = false;
		return true;
	}
	private void sendParams() 
	{
		// Sends the cached m_scale and m_offset rather than reading the text fields. The virtual
		// and real paths take their arguments in different orders: bank before 93 for
		// setParameterLocalValue, and 93 before bank for sendParameter.
		Amplifier amp = MainApplication.progMgr.ampInUse;
		if(amp.isAmpVirtual())
		{
			amp.setParameterLocalValue((short) 66,
					m_scale, m_bank, (short) 93);
			amp.setParameterLocalValue((short) 67,
					m_offset, m_bank, (short) 93);
		}
		else
		{
			sendParameter((short) 66, m_scale,
					(short) 93, m_bank);
			sendParameter((short) 67, m_offset,
					(short) 93, m_bank);
		}
	}
	private void initComponents()
	{
		scaleLabel = new JLabel();
		scaleTextField = new JTextField();
		cancelButton = new JButton();
		okButton = new JButton();
		applyButton = new JButton();
		offsetTextField = new JTextField();
		offsetLabel = new JLabel();
		helpButton = new javax.swing.JButton();

		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		setResizable(false);
		scaleLabel.setText("Scale");

		scaleTextField.setHorizontalAlignment(SwingConstants.TRAILING);
		scaleTextField.setMaximumSize(new Dimension(73, 20));
		scaleTextField.setMinimumSize(new Dimension(60, 20));
		scaleTextField.setPreferredSize(new Dimension(73, 20));
		scaleTextField.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				scaleTextFieldActionPerformed(evt);
			}
		});
		scaleTextField.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent evt) {
				scaleTextFieldFocusLost(evt);
			}
		});
		cancelButton.setText("Cancel");
		cancelButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				cancelButtonActionPerformed(evt);
			}
		});
		okButton.setText("OK");
		okButton.setMaximumSize(new Dimension(73, 25));
		okButton.setPreferredSize(new Dimension(73, 25));
		okButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) 
			{
				okButtonActionPerformed(evt);
			}
		});
		applyButton.setText("Apply");
		applyButton.setMaximumSize(new Dimension(73, 25));
		applyButton.setPreferredSize(new Dimension(73, 25));
		applyButton.addActionListener(new ActionListener() 
		{
			public void actionPerformed(ActionEvent evt) 
			{
				applyButtonActionPerformed(evt);
			}
		});
		offsetTextField.setHorizontalAlignment(SwingConstants.TRAILING);
		offsetTextField.setMaximumSize(new Dimension(73, 20));
		offsetTextField.setMinimumSize(new Dimension(60, 20));
		offsetTextField.setPreferredSize(new Dimension(73, 20));
		offsetTextField.addActionListener(new ActionListener() 
		{
			public void actionPerformed(ActionEvent evt) 
			{
				offsetTextFieldActionPerformed(evt);
			}
		});
		offsetTextField.addFocusListener(new FocusAdapter() 
		{
			public void focusLost(FocusEvent evt) 
			{
				offsetTextFieldFocusLost(evt);
			}
		});
		offsetLabel.setText("Offset");
		helpButton.setText("Help");
		helpButton.addActionListener(new ActionListener() 
		{
			public void actionPerformed(ActionEvent evt) 
			{
				helpButtonActionPerformed(evt);
			}
		});
		// Columns run left to right: OK and Cancel above the scale field and label, then the
		// offset field above an Apply button stretched to the column width, then Help above the
		// offset label. Vertically, the two fields and their labels share one baseline row, with a
		// 16 px gap above the row of four buttons.
		GroupLayout layout = new GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		layout.setHorizontalGroup(layout.createParallelGroup(
				GroupLayout.LEADING).add(
				layout.createSequentialGroup().addContainerGap().add(
						layout.createParallelGroup(GroupLayout.LEADING).add(
								layout.createSequentialGroup().add(okButton,
										GroupLayout.PREFERRED_SIZE, 53,
										GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(
												LayoutStyle.RELATED).add(
												cancelButton,
												GroupLayout.PREFERRED_SIZE,
												73,
												GroupLayout.PREFERRED_SIZE))
								.add(layout.createSequentialGroup().add(
										scaleTextField,
										GroupLayout.PREFERRED_SIZE,
										GroupLayout.DEFAULT_SIZE,
										GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(
												LayoutStyle.RELATED).add(
												scaleLabel))).addPreferredGap(
						LayoutStyle.RELATED).add(
						layout.createParallelGroup(GroupLayout.LEADING,
								false).add(
								layout.createSequentialGroup().add(
										offsetTextField,
										GroupLayout.PREFERRED_SIZE,
										GroupLayout.DEFAULT_SIZE,
										GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(
												LayoutStyle.RELATED)).add(
								applyButton, 0, 0, Short.MAX_VALUE))
						.addPreferredGap(LayoutStyle.RELATED).add(
								layout.createParallelGroup(
										GroupLayout.LEADING).add(helpButton)
										.add(offsetLabel)).addContainerGap(
						GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
		layout.setVerticalGroup(layout.createParallelGroup(
				GroupLayout.LEADING).add(
				layout.createSequentialGroup().addContainerGap().add(
						layout.createParallelGroup(GroupLayout.BASELINE).add(
								scaleLabel).add(scaleTextField,
								GroupLayout.PREFERRED_SIZE,
								GroupLayout.DEFAULT_SIZE,
								GroupLayout.PREFERRED_SIZE).add(
								offsetTextField, GroupLayout.PREFERRED_SIZE,
								GroupLayout.DEFAULT_SIZE,
								GroupLayout.PREFERRED_SIZE).add(offsetLabel))
						.add(16, 16, 16).add(
								layout.createParallelGroup(
										GroupLayout.BASELINE).add(okButton,
										GroupLayout.PREFERRED_SIZE,
										GroupLayout.DEFAULT_SIZE,
										GroupLayout.PREFERRED_SIZE).add(
										applyButton,
										GroupLayout.PREFERRED_SIZE,
										GroupLayout.DEFAULT_SIZE,
										GroupLayout.PREFERRED_SIZE).add(
										cancelButton).add(helpButton))
						.addContainerGap()));
		pack();
	}

	private void helpButtonActionPerformed(ActionEvent evt) 
	{
		MainApplication.mainFrame.startPdfReader("Doc\\Help\\IOM Analog Config.pdf");
	}

	private void offsetTextFieldFocusLost(FocusEvent evt) {
		// Validation runs only when the text differs from the last accepted value and no check is
		// already in progress. If it fails, focus is pulled back to the field.
		if ((!m_inhibitGuiEvents)
				&& (offsetTextField.getText().compareTo(m_offset) != 0)) 
		{
			if (!offsetTextField_valueChanged())
				offsetTextField.requestFocus();
		}
	}

	private void offsetTextFieldActionPerformed(ActionEvent evt) {
		// Enter always validates, even with unchanged text. On success focus moves to OK; on
		// failure it stays in the field.
		if (offsetTextField_valueChanged())
			okButton.requestFocus();
		else
			offsetTextField.requestFocus();
	}

	private void applyButtonActionPerformed(ActionEvent evt) {
		// Writes the cached values and leaves the dialog open.
		sendParams();
	}

	private void scaleTextFieldFocusLost(FocusEvent evt) {
		if ((!m_inhibitGuiEvents)
				&& (scaleTextField.getText().compareTo(m_scale) != 0)) 
		{
			if (!scaleTextField_valueChanged()) 
			{
				scaleTextField.requestFocus();
			}
		}
	}

	private void scaleTextFieldActionPerformed(ActionEvent evt) {
		if (scaleTextField_valueChanged())
			okButton.requestFocus();
		else
			scaleTextField.requestFocus();
	}

	private void okButtonActionPerformed(ActionEvent evt) {
		sendParams();
		// Writes the cached values first and then closes the dialog.
		dispose();
	}

	private void cancelButtonActionPerformed(ActionEvent evt)
	{
		// Closes without writing, so only values already written by Apply reach the amplifier.
		dispose();
	}}
