/*
 * A read-only help dialog that shows a bold heading and fixed text describing how selected events
 * are OR'ed to drive a digital output and how "Latch Output" keeps it active. The text area cannot
 * be edited or focused, and Ctrl+V is swallowed, so it acts as plain display text. show adds key
 * listeners to the content pane components and dispose removes them again.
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

public class CustomConfigHelp extends CME2Dialog
{

	JLabel	jLabel1		= new JLabel();
	JTextArea	jTextArea1	= new JTextArea();
	private GridBagLayout	gridBagLayout1	= new GridBagLayout();
    

//=========================================================================
	public CustomConfigHelp(Dialog parent, String title, boolean modal)
	{
		super(parent, title, modal);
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

//=========================================================================
	public CustomConfigHelp()
	{
		// The no-argument form passes a null parent and empty title; getTitle supplies the shown
		// title either way.
		this(null, "", false);
	}

//=========================================================================    
	public String getTitle()
	{
		// Fixed title that ignores the title given to the constructor.
		return "Custom Output Configuration Help";
	}

//=========================================================================
	protected void jbInit() throws Exception
	{
		super.jbInit();
		
		jLabel1.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 16));
		jLabel1.setText("Custom Output Configuration");
		this.getContentPane().setLayout(gridBagLayout1);
		this.getContentPane().setBackground(SystemColor.white);
		jTextArea1.setBorder(null);
		jTextArea1.setMinimumSize(new Dimension(530, 170));
		// Focus moves on to okButton, since the text area itself is not focusable.
		jTextArea1.setNextFocusableComponent(okButton);
		jTextArea1.setPreferredSize(new Dimension(530, 170));
		jTextArea1.setFocusable(false);//avoid cut & paste
		jTextArea1.setEditable(false);
		jTextArea1.setText("Use the Custom Output Configuration dialog to configure which events (fault, warning, or\n" + 
						 "status) will cause the digital output to go active.\n"+
						 "\n"+
						 "Select any number of events from the list. The selected events will be OR'ed together, so that any\n" + 
						 "active event will result in the digital output going to the active state.  Clear de-selects all\n" + 
						 "events.\n"+
						 "\n" +
						 "Select \"Latch Output\" to make the digital output remain in the active state until the amplifier\n" +
						 "is either reset, power cycled, or disabled (the latter only applies if the enable input is configured\n" + 
						 "to clear latched events when the amplifier is disabled).");
                         
		jTextArea1.setBackground(SystemColor.white);
		jTextArea1.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
		// Ctrl+V presses are consumed so nothing can be pasted into the help text.
		jTextArea1.addKeyListener(new KeyAdapter()
		{
			public void keyPressed(KeyEvent e)
			{
				if((e.getKeyCode() == (int)'V') && (e.isControlDown()))
				{
					e.consume();
				}
			}
		});
		// Grid layout: heading in row 0, text in row 1 across both columns, and OK in row 2 column
		// 1, pushed right by a 232-pixel left inset.
		this.getContentPane().add(okButton, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(13, 232, 11, 6), 0, 0));
		this.getContentPane().add(jLabel1, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(13, 6, 0, 0), 0, 0));
		// Fill NONE keeps the text area at its 530 by 170 size, while ipady adds 7 pixels to its
		// height.
		this.getContentPane().add(jTextArea1, new GridBagConstraints(0, 1, 2, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(12, 6, 0, 6), 0, 7));
	}

//=========================================================================
	public void show()
	{
		// Key listeners added here are removed in dispose, so each open and close stays balanced.
		addKeyListeners(getContentPane().getComponents());
		super.show();
	}

//=========================================================================
	public void dispose()
	{
		// Listeners are removed before the base dispose releases the window.
		removeKeyListeners(getContentPane().getComponents());
		super.dispose();
	}
}
