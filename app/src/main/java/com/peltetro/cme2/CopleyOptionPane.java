/*
 * Builds a dialog that shows a message beside an icon and one button per option string, then
 * records which button closed it. A caller builds it over a frame or a dialog parent, calls
 * showOptionDialog, and reads getUserResponse afterwards. For a modal dialog the show call returns
 * only once the dialog is closed. The chosen index starts at the last button and changes only when
 * a button is clicked, so closing the window another way reports the last option. Inherited key
 * listeners are added before showing and removed in dispose.
 */
package com.peltetro.cme2;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Point;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;

public class CopleyOptionPane extends CME2Dialog
{

	BorderLayout borderLayout1 = new BorderLayout();
	FlowLayout flowLayout1 = new FlowLayout();
	JPanel buttonPanel = new JPanel();
	JLabel iconLabel = new JLabel();
	JTextArea msg = new JTextArea();
	JPanel jPanel1 = new JPanel();
	JPanel jPanel2 = new JPanel();
	/**
	 * Exactly one of frame and dialog is set, by whichever constructor ran, and it supplies the
	 * size and location used to place the dialog.
	 */
	Frame frame = null;
	Dialog dialog = null;
	/**
	 * Index into buttonArray of the chosen option; showOptionDialog sets its default.
	 */
	int m_userResponse;
	JButton [] buttonArray = null;

	public CopleyOptionPane(JFrame f, String title, boolean modal, MainFrame mf)
	{
		super(f, title, modal);
		mainFrame = mf;
		frame = f;

		try
		{
			jbInit();
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	public CopleyOptionPane(JDialog d, String title, boolean modal, MainFrame mf)
	{
		super(d, title, modal);
		mainFrame = mf;
		dialog = d;

		try
		{
			jbInit();
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	protected void jbInit() throws Exception
	{
		buttonPanel.setLayout(flowLayout1);
		getContentPane().setLayout(borderLayout1);

		// The message area is made to look like a label: no border, control background and not
		// editable.
		msg.setBorder(null);
		msg.setBackground(SystemColor.control);
		msg.setEditable(false);
		msg.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));

		// Disable paste
		msg.addKeyListener(new java.awt.event.KeyAdapter()
		{
			public void keyPressed(KeyEvent e)
			{
				if (e.getKeyCode() == KeyEvent.VK_V && e.isControlDown())
					e.consume();
			}
		});

		iconLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		iconLabel.setHorizontalTextPosition(SwingConstants.CENTER);
		iconLabel.setText(
			"                   ");
		iconLabel.setVerticalAlignment(SwingConstants.TOP);
		setResizable(false);
		// These empty panels on the east and north act as fixed margins around the message.
		jPanel1.setPreferredSize(new Dimension(20, 20));
		jPanel2.setPreferredSize(new Dimension(15, 15));
		flowLayout1.setVgap(15);
		getContentPane().add(buttonPanel, BorderLayout.SOUTH);
		getContentPane().add(iconLabel, BorderLayout.WEST);
		getContentPane().add(msg, BorderLayout.CENTER);
		getContentPane().add(jPanel1, BorderLayout.EAST);
		getContentPane().add(jPanel2, BorderLayout.NORTH);


		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
	}

	public void showOptionDialog(
		String message, int optionType, String[] options)
	{
		msg.setText(message);
		// buttonCount keeps the real option count so the loop can tell real options from the
		// fallback button.
		final int buttonCount = options.length;
		int x = buttonCount;

		// Add a minimum of one button
		if (buttonCount == 0) x = 1;
		buttonArray = new JButton[x];
		// The default answer is the last button; for example 3 options give 2, and no options give
		// 0, the OK button.
		m_userResponse = x - 1;

		for (int i = 0; i < buttonArray.length; i++)
		{
			buttonArray[i] = new JButton();
			// With no options, the single button takes the look and feel's OK text.
			buttonArray[i].setText(i < buttonCount ? options[i]
				: javax.swing.UIManager.getString("OptionPane.okButtonText"));

			// Attached to each button so F12 works whichever button has focus.
			buttonArray[i].addKeyListener(new java.awt.event.KeyAdapter()
			{
				public void keyPressed(KeyEvent e)
				{
					// If an amplifier is in use and "F12" is pressed disable it
					if (MainApplication.progMgr.ampInUse != null &&
						e.getKeyCode() == KeyEvent.VK_F12)
					{
						MainApplication.progMgr.ampInUse.setWorkingDesiredState(
							(short) 0);
					}
				}
			});

			buttonArray[i].addActionListener(new java.awt.event.ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					button_actionPerformed(e);
				}
			});

			buttonPanel.add(buttonArray[i]);

			// Force focus to remain on the dialog.  i.e. Don't allow tabbing outside
			// of the dialog.
			if (i == buttonArray.length - 1)
			{
				// Only the last button links forward to the first, which keeps Tab cycling within
				// the button row.
				buttonArray[i].setNextFocusableComponent(buttonArray[0]);
			}
		}

		// Set the icon
		iconLabel.setIcon(basicPane.getIcon(optionType));

		Dimension parentDimension = null;
		Point parentLocation = null;
		if (frame != null)
		{
			parentDimension = frame.getSize();
			parentLocation = frame.getLocation();
		}
		else
		{
			parentDimension = dialog.getSize();
			parentLocation = dialog.getLocation();
		}

		// pack comes first so getSize returns the laid-out size used for centering.
		pack();
		setLocation(
			com.peltetro.util.Utility.getCenterScreenLoc(
				parentDimension, getSize(), parentLocation));

		// Give the first button the initial focus
		buttonArray[0].requestFocus();

		addKeyListeners(getContentPane().getComponents());

		// Display the dialog
		super.show();
	}

	// Override the 'dispose' method to remove key listeners
	public void dispose()
	{
		// Runs for a button click and for a window close alike, since DISPOSE_ON_CLOSE calls
		// dispose.
		removeKeyListeners(getContentPane().getComponents());
		super.dispose();
	}

	public int getUserResponse()
	{
		return m_userResponse;
	}

	void button_actionPerformed(ActionEvent e)
	{
		for (int x = 0; x < buttonArray.length; x++)
		{
			// Clicks are matched by text, because a JButton with no action command set reports its
			// label; with duplicate labels, the last matching index wins.
			if (e.getActionCommand().compareTo(
				buttonArray[x].getText()) == 0)
			{
				m_userResponse = x;
			}
		}

		// Close the dialog
		dispose();
	}
}
