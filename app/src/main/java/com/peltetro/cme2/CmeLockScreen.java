package com.peltetro.cme2;

import com.peltetro.cmebase.CompanyInfo;

import java.awt.Frame;

/**
 * This class enables the user to lock or unlock the CME application
 */
public class CmeLockScreen extends CME2Dialog
{
	/**
	 * A snapshot of the lock state taken in show(). The OK and Enter handlers act on this copy,
	 * not on the live state.
	 */
	private boolean locked;
	private String appName;
	/**
	 * A lock application screen. Allows the user to lock or unlock the GUI.
	 * Indicates the GUI's locked status. Provides a password field and a
	 * verify Password field if the lock is being activated.
	 * 
	 * @param parent
	 *            - the parent frame
	 * @param modal
	 *            - if true, and you call the dialog's show method, the dialog
	 *            won't return until it's closed
	 */
	public CmeLockScreen(Frame parent, boolean modal)
	{
		// The title starts empty; show() sets the real title each time the dialog opens.
		super(parent, "", modal);
		initComponents();
		
		// The application name is read once here and reused for every later show.
		appName = CompanyInfo.getApplicationName();
	}

	public void show()
	{
		// The state must be read before initGui, because initGui picks the lock or unlock layout
		// from it.
		locked = MainApplication.mainFrame.cmeLock.isLocked();
		initGui();
		
		// this has to be done after the GUI has been set for locked or unlocked
		setTitle(getTitle());
		
		// Packing comes after initGui because showing or hiding the verify row and the checkbox
		// changes the preferred size.
		pack();
		// Listeners are added on every show and removed in dispose, so repeated open and close
		// cycles keep them paired.
		addKeyListeners(getContentPane().getComponents());
		super.show();
	}

	// This is how the screen will look when being locked or unlocked
	private void initGui()
	{
		// Both fields are cleared so text typed in an earlier opening never carries over.
		passwordField.setText("");
		verifyField.setText("");

		// Set appropriate labels based on lock status
		if (!locked)
		{
			instructionsLabel.setText("Enter password to lock " + appName);
			screenName = appName + " Lock";
			// Lock mode needs the verify field to confirm the new password. The session option
			// applies only to unlocking.
			sessionCheckBox.setVisible(false);
			verifyField.setVisible(true);
			verifyLabel.setVisible(true);
		}
		else
		{
			instructionsLabel.setText("Enter password to unlock " + appName);
			screenName = appName + " Unlock";
			sessionCheckBox.setVisible(true);
			// The session-only option is preselected, so a plain OK does the session-only unlock.
			sessionCheckBox.setSelected(true);
			verifyField.setVisible(false);
			verifyLabel.setVisible(false);
		}
	}

	/**
	 * Also runs when the window is closed, because the close operation is DISPOSE_ON_CLOSE.
	 */
	public void dispose()
	{
		removeKeyListeners(getContentPane().getComponents());
		super.dispose();
	}

	// attempt to lock the app with the supplied password
	private void lock(String pw)
	{
		// If the passwords match, lock the app.
		String verifyPw = new String(verifyField.getPassword());

		if (verifyPw.compareToIgnoreCase(pw) != 0)
		{
			// On a mismatch both fields are cleared, so the user re-enters the password from
			// scratch.
			CmeMsgBox.displayInformationDialog(this, "The passwords do not match", "Invalid Password");
			passwordField.setText("");
			verifyField.setText("");
			passwordField.requestFocus();
			return;
		}
		else
		{
			// If lock() returns false, the dialog stays open and no message is shown.
			if (MainApplication.mainFrame.cmeLock.lock(pw))
			{
				// Child windows are closed before the main GUI is rebuilt for the new lock state.
				MainApplication.mainFrame.closeAllChildWindows();
				MainApplication.mainFrame.initGuiComponents();
				dispose();
			}
		}
	}

	// The current window will be closed with the unlock.
	private void unlock(String pw)
	{
		// A wrong password leaves the dialog open with its fields intact, after the message box.
		if (!okToUnlock(pw))
			return;

		// Unlock for session only
		if (sessionCheckBox.isSelected())
		{
			// The session-only unlock skips cmeLock.unLock() and closeAllChildWindows(). It only
			// clears the in-memory locked flag.
			unlockSessionOnly();
			return;
		}
		// unlock the app
		else
		{
			if (MainApplication.mainFrame.cmeLock.unLock())
			{
				// re-enable the GUI components and restore their state to the state
				// they were in before locking
				MainApplication.mainFrame.closeAllChildWindows();
				MainApplication.mainFrame.initGuiComponents();
				dispose();
			}
		}
	}

	// is this a legal password?
	private boolean isLegalPassword(String pw)
	{
		// An empty password is rejected before either lock or unlock is tried, so neither ever
		// receives "".
		if (pw == null || pw.length() == 0)
		{
			CmeMsgBox.displayInformationDialog(this, "The password must contain at least one character",
					"Invalid Password");
			passwordField.requestFocus();
			return false;
		}
		else
		{
			return true;
		}
	}

	// check if the password is correct
	private boolean okToUnlock(String pw)
	{
		if (!MainApplication.mainFrame.cmeLock.isMatchingPassword(pw))
		{
			CmeMsgBox.displayInformationDialog(this, "Incorrect Password", "Invalid Password");
			passwordField.requestFocus();
			return false;
		}
		else
		{
			return true;
		}
	}

	// if the user chose to unlock for this session only, temporarily set the
	// lock status to false to allow the application to run, but don't open up
	// the other windows
	private void unlockSessionOnly()
	{
		// Only the flag is cleared here. The stored lock is left untouched.
		MainApplication.mainFrame.cmeLock.setLocked(false);
		MainApplication.mainFrame.initGuiComponents();
		dispose();
	}

	/**
	 * This method is called from within the constructor to initialize the form.
	 * WARNING: Do NOT modify this code. The content of this method is always
	 * regenerated by the FormEditor.
	 */
	private void initComponents() {//GEN-BEGIN:initComponents
        buttonGroup1 = new javax.swing.ButtonGroup();
        instructionsLabel = new javax.swing.JLabel();
        passwordLabel = new javax.swing.JLabel();
        verifyLabel = new javax.swing.JLabel();
        verifyField = new javax.swing.JPasswordField();
        passwordField = new javax.swing.JPasswordField();
        sessionCheckBox = new javax.swing.JCheckBox();
        cancelButton = new javax.swing.JButton();
        okButton = new javax.swing.JButton();

        // Closing from the title bar goes through the overridden dispose(), which removes the key
        // listeners.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("");
        setResizable(false);
        // Placeholder text only. initGui replaces it on every show.
        instructionsLabel.setText("Enter password to lock application");

        passwordLabel.setDisplayedMnemonic('p');
        passwordLabel.setLabelFor(passwordField);
        passwordLabel.setText("Password:");

        verifyLabel.setDisplayedMnemonic('v');
        verifyLabel.setLabelFor(verifyField);
        verifyLabel.setText("Verify Password:");

        verifyField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                verifyFieldActionPerformed(evt);
            }
        });

        passwordField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                passwordFieldActionPerformed(evt);
            }
        });

        sessionCheckBox.setMnemonic('u');
        sessionCheckBox.setText("Unlock for this session only");
        sessionCheckBox.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        sessionCheckBox.setMargin(new java.awt.Insets(0, 0, 0, 0));
        cancelButton.setText("Cancel");
        cancelButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cancelButtonActionPerformed(evt);
            }
        });

        okButton.setText("OK");
        okButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                okButtonActionPerformed(evt);
            }
        });

        org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(layout.createSequentialGroup()
                        .addContainerGap()
                        .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                            .add(instructionsLabel)
                            .add(layout.createSequentialGroup()
                                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                                    .add(verifyLabel)
                                    .add(passwordLabel))
                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING, false)
                                    .add(passwordField, 0, 91, Short.MAX_VALUE)
                                    .add(verifyField, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 91, Short.MAX_VALUE)))))
                    .add(layout.createSequentialGroup()
                        .addContainerGap()
                        .add(sessionCheckBox))
                    .add(layout.createSequentialGroup()
                        .add(70, 70, 70)
                        .add(okButton)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(cancelButton)))
                .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Gives the password and verify fields the same width.
        layout.linkSize(new java.awt.Component[] {passwordField, verifyField}, org.jdesktop.layout.GroupLayout.HORIZONTAL);

        layout.setVerticalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(instructionsLabel)
                .add(15, 15, 15)
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(passwordLabel)
                    .add(passwordField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(verifyLabel)
                    .add(verifyField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .add(16, 16, 16)
                .add(sessionCheckBox)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(cancelButton)
                    .add(okButton))
                .addContainerGap())
        );

        pack();
    }//GEN-END:initComponents

	private void okButtonActionPerformed(java.awt.event.ActionEvent evt)// GEN-FIRST:event_okButtonActionPerformed
	{// GEN-HEADEREND:event_okButtonActionPerformed
		// Emptiness is checked first, so lock() and unlock() only ever receive a non-empty
		// password.
		String pw = new String(passwordField.getPassword());

		if (!isLegalPassword(pw))
			return;

		// The branch follows the state captured when the dialog was shown.
		if (locked)
			unlock(pw);
		else
			lock(pw);

	}// GEN-LAST:event_okButtonActionPerformed

	// just close the window
	private void cancelButtonActionPerformed(java.awt.event.ActionEvent evt)// GEN-FIRST:event_cancelButtonActionPerformed
	{// GEN-HEADEREND:event_cancelButtonActionPerformed
		dispose();
	}// GEN-LAST:event_cancelButtonActionPerformed

	/**
	 * Enter in the verify field only moves focus to OK. It does not submit.
	 */
	private void verifyFieldActionPerformed(java.awt.event.ActionEvent evt)// GEN-FIRST:event_verifyFieldActionPerformed
	{// GEN-HEADEREND:event_verifyFieldActionPerformed
		// default to ok button
		okButton.requestFocus();
	}// GEN-LAST:event_verifyFieldActionPerformed

	private void passwordFieldActionPerformed(java.awt.event.ActionEvent evt)// GEN-FIRST:event_passwordFieldActionPerformed
	{// GEN-HEADEREND:event_passwordFieldActionPerformed
		// Enter moves focus to the next visible control: the checkbox in unlock mode, the verify
		// field in lock mode.
		if (locked)
			sessionCheckBox.requestFocus();
		else
			verifyField.requestFocus();
	}// GEN-LAST:event_passwordFieldActionPerformed

	/**
	 * @param args
	 *            the command line arguments
	 */
	public static void main(String args[])
	{
		java.awt.EventQueue.invokeLater(new Runnable()
		{
			public void run()
			{
				// Creates the dialog on the event dispatch thread with a throwaway parent frame.
				new CmeLockScreen(new javax.swing.JFrame(), true).setVisible(true);
			}
		});
	}

	// Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.ButtonGroup buttonGroup1;
    private javax.swing.JButton cancelButton;
    private javax.swing.JLabel instructionsLabel;
    private javax.swing.JButton okButton;
    private javax.swing.JPasswordField passwordField;
    private javax.swing.JLabel passwordLabel;
    private javax.swing.JCheckBox sessionCheckBox;
    private javax.swing.JPasswordField verifyField;
    private javax.swing.JLabel verifyLabel;
    // End of variables declaration//GEN-END:variables

}
