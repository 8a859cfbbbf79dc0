/*
 * Shows a fixed help dialog explaining latched-fault configuration. A bold title sits in row 0, a
 * read-only text area spans two columns in row 1, and the inherited okButton sits in row 2, column
 * 1. Key listeners are attached to the content components in show and detached in dispose through
 * inherited helpers.
 */
package com.peltetro.cme2;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JLabel;
import javax.swing.JTextArea;

public class FaultConfigHelp extends CME2Dialog
{
	JTextArea		helpTextArea	= new JTextArea();
	JLabel			titleLabel		= new JLabel();
	private GridBagLayout	gridBagLayout1	= new GridBagLayout();
	
	/**
	 * Runs layout and then pack. If setup throws, the exception is only printed, and the dialog is
	 * still constructed.
	 */
	public FaultConfigHelp(Dialog dialog, String title, boolean modal)
	{
		super(dialog, title, modal);
		try
		{
			jbInit();
			pack();
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}
	
	public FaultConfigHelp()
	{
		// Creates a dialog with no owner and no modality. The empty title is replaced when jbInit
		// sets its own title.
		this(null, "", false);
	}
	@Override
	protected void jbInit() throws Exception
	{
		// The inherited setup runs first, because okButton, added below, is a field of the parent
		// class.
		super.jbInit();
		setTitle("CME 2 Help");
		helpTextArea
			.setText("Select any number of boxes to choose which faults the amplifier will consider\nto be latched.\n\nIf a latched fault occurs, the amplifier will report a fault condition until it is either\nreset, power cycled, or disabled (the latter only applies if the enable input is\nconfigured to clear latched events when the amplifier is disabled).");
		getContentPane().setBackground(SystemColor.info);
		getContentPane().setLayout(gridBagLayout1);
		helpTextArea.setFocusable(false);
		helpTextArea.setBackground(SystemColor.info);
		helpTextArea.setEditable(false);
		helpTextArea.setFont(new java.awt.Font("Dialog", 0, 12));
		helpTextArea.setMinimumSize(new Dimension(439, 166));
		helpTextArea.setPreferredSize(new Dimension(439, 116));
		helpTextArea.setFocusable(false);
		// Swallows Ctrl+V key presses on the text area so no paste is handled there.
		helpTextArea.addKeyListener(new KeyAdapter()
		{
			@Override
			public void keyPressed(KeyEvent e)
			{
				if (e.getKeyCode() == KeyEvent.VK_V && e.isControlDown())
				{
					e.consume();
					return;
				}
			}
		});
		titleLabel.setFont(new java.awt.Font("Dialog", Font.BOLD, 16));
		titleLabel.setText("Configuring Faults");
		setTitle("CME 2 Help");
		// The large left inset pushes the button toward the right edge under the text area.
		getContentPane().add(okButton,
				new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0,
						GridBagConstraints.CENTER, GridBagConstraints.NONE,
						new Insets(15, 235, 9, 10), 0, 0));
		getContentPane().add(helpTextArea,
				new GridBagConstraints(0, 1, 2, 1, 0.0, 0.0,
						GridBagConstraints.CENTER, GridBagConstraints.BOTH,
						new Insets(7, 5, 0, 10), 0, 0));
		getContentPane().add(titleLabel,
				new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
						GridBagConstraints.WEST, GridBagConstraints.NONE,
						new Insets(11, 5, 0, 0), 0, 0));
	}
	
	@Override
	public void show()
	{
		// Listeners are added to whatever components are present each time the dialog is shown.
		// dispose removes them from the same set.
		addKeyListeners(getContentPane().getComponents());
		super.show();
	}
	
	@Override
	public void dispose()
	{
		removeKeyListeners(getContentPane().getComponents());
		super.dispose();
	}
	
}
