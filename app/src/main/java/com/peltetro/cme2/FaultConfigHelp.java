/*
 * Read-only help dialog explaining latched faults, opened from the Help button in
 * FaultConfiguration. jbInit lays out a title, a fixed block of text and the OK button, which this
 * class does not declare. show() and dispose() add and remove key listeners as a pair, and
 * getTitle reports screenName rather than the title given to the constructor.
 */
package com.peltetro.cme2;

import com.peltetro.cmebase.CompanyInfo;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.event.KeyEvent;

import javax.swing.JLabel;
import javax.swing.JTextArea;

public class FaultConfigHelp extends CME2Dialog {
	JTextArea helpTextArea = new JTextArea();
	JLabel titleLabel = new JLabel();
	private GridBagLayout gridBagLayout1 = new GridBagLayout();

	/**
	 * screenName is set before jbInit runs; an exception while building is printed and swallowed.
	 */
	public FaultConfigHelp(Dialog parent, String title, boolean modal) {
		super(parent, title, modal);
		screenName = CompanyInfo.getHelpTitle();
		try {
			jbInit();
			pack();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public FaultConfigHelp(){
		this(null, "", false);
	}
	
	@Override
	protected void jbInit() throws Exception {
		super.jbInit();
		// Grid: title at row 0, text at row 1 across two columns and filling its cell, OK at row 2
		// column 1, where a 235 pixel left inset pushes it toward the right edge.
		helpTextArea.setText("Select any number of boxes to choose which faults the amplifier will consider\n" +
						 "to be latched.\n\n" +
						 "If a latched fault occurs, the amplifier will report a fault condition until it is either\n"+
						 "reset, power cycled, or disabled (the latter only applies "+
						 "if the enable input is\nconfigured to clear latched events when the amplifier is disabled).");
		getContentPane().setBackground(SystemColor.info);
		getContentPane().setLayout(gridBagLayout1);
		helpTextArea.setFocusable(false);
		helpTextArea.setBackground(SystemColor.info);
		helpTextArea.setEditable(false);
		helpTextArea.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
		helpTextArea.setMinimumSize(new Dimension(439, 166));
		helpTextArea.setPreferredSize(new Dimension(439, 116));
		helpTextArea.setFocusable(false);
		helpTextArea.addKeyListener(new java.awt.event.KeyAdapter() {
			public void keyPressed(KeyEvent e) {
				if ((e.getKeyCode() == java.awt.event.KeyEvent.VK_V)&&(e.isControlDown()))
					e.consume();//prevent unwanted paste
			}
		});
		titleLabel.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 16));
		titleLabel.setText("Configuring Faults");
		getContentPane().add(
			okButton,
			new GridBagConstraints(
				1,
				2,
				1,
				1,
				0.0,
				0.0,
				GridBagConstraints.CENTER,
				GridBagConstraints.NONE,
				new Insets(15, 235, 9, 10),
				0,
				0));
		getContentPane().add(
			helpTextArea,
			new GridBagConstraints(
				0,
				1,
				2,
				1,
				0.0,
				0.0,
				GridBagConstraints.CENTER,
				GridBagConstraints.BOTH,
				new Insets(7, 5, 0, 10),
				0,
				0));
		getContentPane().add(
			titleLabel,
			new GridBagConstraints(
				0,
				0,
				1,
				1,
				0.0,
				0.0,
				GridBagConstraints.WEST,
				GridBagConstraints.NONE,
				new Insets(11, 5, 0, 0),
				0,
				0));
	}
	
	public void show(){
		addKeyListeners(getContentPane().getComponents());
		super.show();
	}
	
	public void dispose(){
		removeKeyListeners(getContentPane().getComponents());
		super.dispose();
	}
	
	/**
	 * Returns the help title from CompanyInfo stored in screenName, so the title passed to the
	 * constructor is never what this method reports.
	 */
	public String getTitle(){
		return screenName;
	}
}
