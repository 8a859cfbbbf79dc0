/*
 * Runs a password dialog that locks or unlocks the application through the shared lock object on
 * the main frame. show() records whether a password file exists and whether the application was
 * locked on open: with no file the password must be typed twice, and when locked a session-only
 * unlock option appears. Enter, OK and leaving the verify field all reach passwordAction(), which
 * unlocks if the dialog opened locked or locks if it opened unlocked, and does nothing further
 * once the state has changed. Cancel reverses a change made in this dialog by applying the
 * opposite action with the typed password, and deletes the password file if none existed on open.
 */
package com.peltetro.cme2;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPasswordField;

public class CMELock extends CME2Dialog
{

	public CMELock(Frame parent, String title, boolean modal)
	{
		// An exception from layout is printed and swallowed, as in the other dialogs.
		super(parent, title, modal);
		try
		{
			jbInit();
			pack();
		} catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	JLabel passwordLabel = new JLabel();
	JPasswordField passwordField = new JPasswordField();
	JButton okButton = new JButton();
	JButton cancelButton = new JButton();
	JPasswordField verifyPasswordField = new JPasswordField();
	JLabel verifyLabel = new JLabel();
	JCheckBox unlockCheckBox = new JCheckBox();
	JLabel messageLabel = new JLabel();
	GridBagLayout gridBagLayout1 = new GridBagLayout();

	/**
	 * m_islocked follows changes made in this dialog, while m_lockedOnOpen holds the state at
	 * show(); they differ once a lock or unlock succeeds.
	 */
	private boolean m_islocked = false;
	private boolean m_lockedOnOpen = false;
	private boolean m_fileExists = false;
	private boolean m_validPassword = false;
	/**
	 * Set by the verify handler. When true, Enter or OK in the password field skips the verify
	 * prompt.
	 */
	private boolean m_validVerifyPassword = false;

	protected void jbInit() throws Exception
	{
		getContentPane().setLayout(gridBagLayout1);
		messageLabel.setText("Enter password to unlock CME 2.");
		passwordLabel.setDisplayedMnemonic('P');
		passwordLabel.setLabelFor(passwordField);
		passwordLabel.setText("Password:");
		passwordField.setMinimumSize(new Dimension(70, 23));
		passwordField.setPreferredSize(new Dimension(70, 23));
		passwordField.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				passwordField_actionPerformed();
			}
		});
		okButton.setText("OK");
		okButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				okButton_actionPerformed(e);
			}
		});
		cancelButton.setText("Cancel");
		cancelButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				cancelButton_actionPerformed(e);
			}
		});
		verifyPasswordField.setMinimumSize(new Dimension(70, 23));
		verifyPasswordField.setPreferredSize(new Dimension(70, 23));
		verifyPasswordField.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				// Enter here is ignored while the password field's handler is moving focus to this
				// field.
				if (m_inhibitGuiEvents)
				{
					return;
				}
				verifyPasswordField_actionPerformed();
			}
		});
		verifyPasswordField.addFocusListener(new FocusAdapter()
		{
			public void focusLost(FocusEvent e)
			{
				// Leaving this field runs the action with no inhibit check, so tabbing or clicking
				// away can already lock or unlock.
				verifyPasswordField_actionPerformed();
			}
		});
		verifyLabel.setDisplayedMnemonic('V');
		verifyLabel.setLabelFor(verifyPasswordField);
		verifyLabel.setText("Verify Password:");
		unlockCheckBox.setMnemonic('U');
		unlockCheckBox.setSelected(true);
		unlockCheckBox.setText("Unlock for this session only.");
		setResizable(false);
		getContentPane().add(messageLabel,
				new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0, GridBagConstraints.WEST,
						GridBagConstraints.NONE, new Insets(15, 7, 0, 23), 0, 0));
		getContentPane().add(unlockCheckBox,
				new GridBagConstraints(0, 3, 2, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
						new Insets(8, 7, 0, 29), 0, 0));
		getContentPane().add(verifyPasswordField,
				new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
						GridBagConstraints.NONE, new Insets(15, 0, 0, 0), 0, 0));
		getContentPane().add(passwordLabel,
				new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
						GridBagConstraints.NONE, new Insets(21, 7, 0, 38), 0, 0));
		getContentPane().add(passwordField,
				new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
						GridBagConstraints.NONE, new Insets(19, 0, 0, 0), 0, 0));
		getContentPane().add(verifyLabel,
				new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
						GridBagConstraints.NONE, new Insets(16, 7, 0, 0), 1, 2));
		getContentPane().add(cancelButton,
				new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
						GridBagConstraints.NONE, new Insets(9, 0, 23, 0), 0, 0));
		getContentPane().add(okButton,
				new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
						new Insets(9, 34, 23, 19), 0, 0));
	}

	public void show()
	{
		// clear previous entries
		passwordField.setText("");
		verifyPasswordField.setText("");
		// check if password file exists
		m_fileExists = MainApplication.mainFrame.cmeLock.isFileExists();
		// set focus to password
		passwordField.requestFocus();
		// Hidden unless locked on open, and reset to selected each time, so an unlock is
		// session-only by default.
		unlockCheckBox.setVisible(false);
		unlockCheckBox.setSelected(true);
		// Setting up visibility for layout and components
		verifyPasswordField.setVisible(!m_fileExists);
		verifyLabel.setVisible(!m_fileExists);
		// A session-only unlock clears the lock in memory only, so the dialog then counts as
		// unlocked.
		if (MainApplication.mainFrame.cmeLock.isLocked())
		{
			// cme is locked on open
			messageLabel.setText("Enter password to unlock CME 2.");
			m_islocked = true;
			m_lockedOnOpen = true;
			unlockCheckBox.setVisible(true);
		} else
		{
			// Cme is unlocked on open
			messageLabel.setText("Enter password to lock CME 2.");
			m_islocked = false;
			m_lockedOnOpen = false;
		}
		// Repacked after the visibility changes so the dialog size follows the shown rows.
		pack();
		// keyListeners
		addKeyListeners(getContentPane().getComponents());
		super.show();
	}

	public void dispose()
	{
		removeKeyListeners(getContentPane().getComponents());
		super.dispose();
	}

	/**
	 * Returns true only once a lock is applied. With no file the text must hold a letter or digit
	 * and equal the verify text exactly ("ab" vs "ab " fails); with a file it must match the
	 * stored password.
	 */
	public boolean lockButton_actionPerformed()
	{
		// check for valid input of characters or numbers
		if (!isValidPassword(passwordField.getText()))
		{
			CmeMsgBox.displayWarningDialog(
					"Password must contain at least 1 character or number.", "CME 2 Unlock Password");
			return false;
		}
		if (!m_fileExists)
		{
			// check if the password matches the verifypassword
			if (passwordField.getText().compareTo(verifyPasswordField.getText()) != 0)
			{
				CmeMsgBox.displayWarningDialog("Verify password does not match.",
						"CME 2 Unlock Password");
				return false;
			}
			// create the file and lock it
			MainApplication.mainFrame.cmeLock.lock(passwordField.getText());
			m_islocked = true;
			return true;
		}
		if (!MainApplication.mainFrame.cmeLock.isMatchingPassword(passwordField.getText()))
		{
			CmeMsgBox.displayWarningDialog("Incorrect password.", "CME 2 Unlock Password");
			return false;
		}
		// if a lock file exists and the password is correct, lock CME.
		MainApplication.mainFrame.cmeLock.lock(passwordField.getText());
		m_islocked = true;
		return true;
	}

	public boolean unlockButton_actionPerformed()
	{
		// if a password is correct for unlocking CME
		if (!MainApplication.mainFrame.cmeLock.isMatchingPassword(passwordField.getText()))
		{
			CmeMsgBox.displayWarningDialog("Incorrect password.", "CME 2 Unlock Password");
			return false;
		}
		// Either path returns true and marks the dialog unlocked; setLocked(false) versus unLock()
		// is chosen by the check box.
		if (unlockCheckBox.isSelected())
		{
			MainApplication.mainFrame.cmeLock.setLocked(false);
			m_islocked = false;
			return true;
		}
		MainApplication.mainFrame.cmeLock.unLock();
		m_islocked = false;
		return true;
	}

	private void okButton_actionPerformed(ActionEvent e)
	{
		// Closes only on success. The first OK on a new password returns false and moves focus to
		// the verify field instead.
		if (passwordField_actionPerformed())
		{
			this.dispose();
		}
	}

	private void cancelButton_actionPerformed(ActionEvent e)
	{
		// Opened locked but now unlocked: relock with the typed password. Opened unlocked but now
		// locked: unlock. The result is ignored, so a warning may show but the dialog still
		// closes.
		if (m_islocked != m_lockedOnOpen)
		{
			if (m_lockedOnOpen)
			{
				// 1. Locked on button open 2. no action to change it.
				lockButton_actionPerformed();
			} else
			{
				// 1. Unlocked on button open. 2. no action to change it.
				unlockButton_actionPerformed();
			}
		}
		// Example: no file on open, lock, then Cancel; the revert unlocks and the newly created
		// file is deleted.
		if (!m_fileExists)
		{
			MainApplication.mainFrame.cmeLock.deleteFile();
		}
		this.dispose();
	}

	private boolean passwordField_actionPerformed()
	{
		// Skip Verify password entry and when enter was pressed
		if (m_fileExists || m_validVerifyPassword)
		{
			return passwordAction();
		}
		// Verify password entry was not yet entered and enter was pressed
		if (isValidPassword(passwordField.getText()))
		{
			m_inhibitGuiEvents = true;
			verifyPasswordField.requestFocus();
			m_inhibitGuiEvents = false;
		} else
		{
			// passwordField is not valid...
			CmeMsgBox.displayWarningDialog(
					"Password must contain at least 1 character or number.", "CME 2 Unlock Password");
		}
		// False keeps the dialog open while the verify field waits for input.
		return false;
	}

	private boolean passwordAction()
	{
		// Opened locked and still locked: unlock. Opened unlocked and still unlocked: lock.
		// Otherwise a change already succeeded, e.g. on leaving the verify field, and true lets OK
		// close.
		if (m_islocked && m_lockedOnOpen)
		{
			// cme is locked on open
			if (unlockButton_actionPerformed())
			{
				// passwordField is an accepted password to unlock
				okButton.requestFocus();
				return true;
			}
			return false;
		}
		if (!m_islocked && !m_lockedOnOpen)
		{
			// Cme is unlocked on open
			if (lockButton_actionPerformed())
			{
				// locked successfully
				okButton.requestFocus();
				return true;
			}
			return false;
		}
		// nothing has changed;
		return true;
	}

	/** A password needs at least one letter or digit. */
	private static boolean isValidPassword(String pw)
	{
		// Empty text returns false, as does "  -"; "a" returns true at the first character.
		for (int i = 0; i < pw.length(); i++)
		{
			if (Character.isLetterOrDigit(pw.charAt(i)))
				return true;
		}
		return false;
	}

	public boolean verifyPasswordField_actionPerformed()
	{
		// The result is stored so that a later Enter or OK in the password field goes straight to
		// passwordAction().
		boolean b = passwordAction();
		m_validVerifyPassword = b;
		return b;
	}
}
