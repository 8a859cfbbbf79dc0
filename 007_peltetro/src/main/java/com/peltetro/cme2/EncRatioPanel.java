/*
 * Builds a panel titled "Ratio" with two labelled text fields, motor turns and load turns, placed
 * on one row by a GroupLayout. Pressing Enter in either field calls that field's own private
 * handler.
 */
package com.peltetro.cme2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

public class EncRatioPanel extends CME2Panel 
{
	private JTextField loadTextField;
	private JLabel loadLabel;
	private JLabel mtrLabel;
	private JTextField motorTextField;
	
	
	public EncRatioPanel()
	{
		super();
		initComponents();
    }

	private void initComponents() {
		mtrLabel = new JLabel();
		motorTextField = new JTextField();
		loadLabel = new JLabel();
		loadTextField = new JTextField();
		
		
		this.setBorder(javax.swing.BorderFactory.createTitledBorder(javax.swing.BorderFactory.createEtchedBorder(), "Ratio"));
		mtrLabel.setText("Motor Turns:");
		motorTextField.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				motorTextFieldActionPerformed(evt);
			}
		});
		loadLabel.setText("Load Turns:");
		loadTextField.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				loadTextFieldActionPerformed(evt);
			}
		});
		// Each component must appear in both the horizontal and the vertical group set below,
		// otherwise GroupLayout throws an IllegalStateException when it lays out the panel.
		GroupLayout layout = new GroupLayout( this );
		this.setLayout(layout);
		
		// Left to right: label, unrelated gap, field fixed at 55 pixels, fixed 18-pixel gap, then
		// the second pair the same way; the trailing gap may grow to Short.MAX_VALUE, so extra
		// width collects on the right instead of stretching the fields.
		layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addContainerGap().addComponent(mtrLabel).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addComponent(motorTextField, GroupLayout.PREFERRED_SIZE,55,GroupLayout.PREFERRED_SIZE).addGap(18,18,18).addComponent(loadLabel).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addComponent(loadTextField, GroupLayout.PREFERRED_SIZE, 55, GroupLayout.PREFERRED_SIZE).addContainerGap(-1, Short.MAX_VALUE)));
		
		// All four sit in one baseline-aligned row, so label text lines up with field text, and
		// spare height goes below.
		layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addContainerGap().addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(mtrLabel).addComponent(motorTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(loadLabel).addComponent(loadTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addContainerGap(-1,Short.MAX_VALUE)));
		
	}

	private void motorTextFieldActionPerformed(ActionEvent evt) {
	}

	private void loadTextFieldActionPerformed(ActionEvent evt) {
	}
}
