/*
 * A modal Swing dialog that either sets a password lock on CME 2 or lifts it, choosing its mode
 * each time it is shown from the main frame's cmeLock state. show() copies the lock state into
 * fields, initGui() switches the text, the title and which of the verify row or session checkbox
 * is visible, and then key listeners are attached that dispose() later removes. OK checks that the
 * password is non-empty, then routes to lock(), which needs the verify field to match, or to
 * unlock(), which checks the stored password and then either clears the locked flag for the
 * session or removes the lock. A completed lock or full unlock closes the main frame's child
 * windows and rebuilds its GUI before the dialog closes.
 */
package com.peltetro.cme2;

import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPasswordField;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

/**
 * The dialog used for locking or unlocking CME 2.
 */
public class CmeLockScreen extends CME2Dialog
{
  //The level of locking.
  private int lockLevel;
  //Locked/unlocked status.
  private boolean locked;

  private ButtonGroup buttonGroup1;
  private JButton cancelButton;
  private JLabel instructionsLabel;
  private JButton okButton;
  private JPasswordField passwordField;
  private JLabel passwordLabel;
  private JCheckBox sessionCheckBox;
  private JPasswordField verifyField;
  private JLabel verifyLabel;

    /** Creates new form CmeLockScreen */
    public CmeLockScreen(Frame parent, boolean modal)
    {
    
      // The title starts empty because initGui() sets it for the current mode each time the dialog
      // is shown.
      super(parent, "", modal);
        initComponents();
    }

  /**
   * Initialize the screen before displaying it.
   */
  public void show()
  {
    // Both values are read again on every show, so a dialog reused after an earlier lock or unlock
    // opens in the mode that matches the current state.
    lockLevel = MainApplication.mainFrame.cmeLock.getLockLevel();
    locked = MainApplication.mainFrame.cmeLock.isLocked();
    // initGui() runs before pack() so the window is sized for whichever row is visible: the verify
    // field when locking, the checkbox when unlocking.
    initGui();
    pack();
    // dispose() calls removeKeyListeners on the content pane's components, so each show is paired
    // with a removal when the dialog closes.
    addKeyListeners(getContentPane().getComponents());
    super.show();
  }

  //Initialize the GUI.
  private void initGui()
  {
    // Clearing both fields means no password typed during an earlier showing is left in the
    // dialog.
    passwordField.setText("");
    verifyField.setText("");

    // When unlocked, a new password is asked for and confirmed. When locked, only the current
    // password is asked for, with the session option.
    if(!locked)
    {
      instructionsLabel.setText("Enter password to lock CME 2");
      setTitle("CME 2 Lock");
      sessionCheckBox.setVisible(false);
      verifyField.setVisible(true);
      verifyLabel.setVisible(true);
    }
    else
    {
      instructionsLabel.setText("Enter password to unlock CME 2");
      setTitle("CME 2 Unlock");
      sessionCheckBox.setVisible(true);
      // The checkbox is selected on every unlock showing, so by default unlock() takes the
      // session-only path and leaves the password in place.
      sessionCheckBox.setSelected(true);
      verifyField.setVisible(false);
      verifyLabel.setVisible(false);
    }
  }

  /**
   * Make sure to remove all key adapters after this screen is closed.
   */
  public void dispose()
  {
    // The listeners are removed before super.dispose(), while the same component array is still in
    // the content pane.
    removeKeyListeners(getContentPane().getComponents());
    super.dispose();
  }


  /**
   * Delegates to the main frame's lock to lock CME 2.
   * @param pw must have at least one character.
   */
  private void lock(String pw)
  {
    // The comparison below ignores case, so a password "abc" with verify text "ABC" gives 0 and
    // counts as a match.
    String verifyPw = new String(verifyField.getPassword());

    //Compare verified password.
    if(verifyPw.compareToIgnoreCase(pw) != 0)
    {
      CmeMsgBox.displayInformationDialog(
         this,
         "The password and the verified password do not match",
         "Invalid Password");
      // Both fields are cleared so the user retypes the pair, and focus returns to the first
      // field.
      passwordField.setText("");
      verifyField.setText("");
      passwordField.requestFocus();
      //Failure
      return;
    }

    // If cmeLock.lock() reports failure, the dialog stays open with its text intact and no message
    // is shown from here.
    if(!MainApplication.mainFrame.cmeLock.lock(pw))
      return;
    // Closing child windows and rebuilding the main frame's components makes the GUI reflect the
    // new locked state before this dialog goes away.
    MainApplication.mainFrame.closeAllChildWindows();
    MainApplication.mainFrame.initGuiComponents();
    dispose();
  }


  /**
   * Unlock CME, if it's okay to unlock.
   * @param pw Password string. Will not be null.
   */
  private void unlock(String pw)
  {
    // okToUnlock() shows its own message on a wrong password, so a false result just leaves the
    // dialog open.
    if(!okToUnlock(pw))
      return;

    //Unlock for the session. The session CheckBox should be selected.
    if(sessionCheckBox.isSelected())
    {
      // The session path only clears the locked flag and does not remove the stored password.
      unlockSessionOnly();
      return;
    }
    //Remove password and unlock globally.
    if(!MainApplication.mainFrame.cmeLock.unLock())
      return;

    // This matches the lock path: child windows close and the GUI is rebuilt once the lock has
    // been removed.
    MainApplication.mainFrame.closeAllChildWindows();
    MainApplication.mainFrame.initGuiComponents();
    dispose();
  }


  /**
    * Is this a legal password to use for locking CME 2?
    * The pw must have at least one character.
    */
   private boolean isLegalPassword(String pw)
   {
     // The password always comes from new String(char[]), which is never null, so in practice only
     // an empty field fails this check.
     if(pw == null || pw.length() == 0)
     {
       CmeMsgBox.displayInformationDialog(
          this,
          "The password must contain at least one character",
          "Invalid Password");
       passwordField.requestFocus();

       //Failure
       return false;
     }

     return true;
   }


   /**
    * Is it OK to unlock CME?
    * @param pw Password string
    * @return boolean Is it OK to unlock CME?
    */
   private boolean okToUnlock(String pw)
   {
     //Compare the password string to the real password.
     if(!MainApplication.mainFrame.cmeLock.isMatchingPassword(pw))
     {
       // Unlike a mismatch in lock(), a wrong password here is not cleared from the field; focus
       // simply returns to it.
       CmeMsgBox.displayInformationDialog(
          this,
          "Incorrect Password",
          "CME 2 Unlock");
       passwordField.requestFocus();
       //Failure
       return false;
     }

     return true;
   }


   /**
    * Calls setLocked(false) and rebuilds the GUI but, unlike the other two success paths, does not
    * close the main frame's child windows.
    */
   private void unlockSessionOnly()
  {
    MainApplication.mainFrame.cmeLock.setLocked(false);
    MainApplication.mainFrame.initGuiComponents();
    dispose();
  }

    /** This method is called from within the constructor to
     * initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    private void initComponents()//GEN-BEGIN:initComponents
    {
        buttonGroup1 = new ButtonGroup();
        instructionsLabel = new JLabel();
        passwordLabel = new JLabel();
        verifyLabel = new JLabel();
        verifyField = new JPasswordField();
        passwordField = new JPasswordField();
        sessionCheckBox = new JCheckBox();
        cancelButton = new JButton();
        okButton = new JButton();

        // Closing with the window's close button disposes the dialog, which runs the overridden
        // dispose() and removes the key listeners.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("");
        setResizable(false);
        instructionsLabel.setText("Enter password to lock CME 2");

        // With setLabelFor, the mnemonic on the label moves focus to its field, here the password
        // field.
        passwordLabel.setDisplayedMnemonic('p');
        passwordLabel.setLabelFor(passwordField);
        passwordLabel.setText("Password:");

        verifyLabel.setDisplayedMnemonic('v');
        verifyLabel.setLabelFor(verifyField);
        verifyLabel.setText("Verify Password:");

        // Pressing Enter in the verify field only moves focus to OK; it does not submit.
        verifyField.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                verifyFieldActionPerformed(evt);
            }
        });

        // Pressing Enter in the password field moves focus on to the next visible input;
        // passwordFieldActionPerformed picks which one.
        passwordField.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                passwordFieldActionPerformed(evt);
            }
        });

        sessionCheckBox.setMnemonic('u');
        sessionCheckBox.setText("Unlock for this session only");
        sessionCheckBox.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        sessionCheckBox.setMargin(new Insets(0, 0, 0, 0));
        cancelButton.setText("Cancel");
        cancelButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                cancelButtonActionPerformed(evt);
            }
        });

        okButton.setText("OK");
        okButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                okButtonActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // The password and verify fields prefer a width of 91 and may grow, and the OK and Cancel
        // row is indented by a fixed 70-pixel gap.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(layout.createSequentialGroup()
                        .addContainerGap()
                        .add(layout.createParallelGroup(GroupLayout.LEADING)
                            .add(instructionsLabel)
                            .add(layout.createSequentialGroup()
                                .add(layout.createParallelGroup(GroupLayout.LEADING)
                                    .add(verifyLabel)
                                    .add(passwordLabel))
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(layout.createParallelGroup(GroupLayout.LEADING, false)
                                    .add(passwordField, 0, 91, Short.MAX_VALUE)
                                    .add(verifyField, GroupLayout.DEFAULT_SIZE, 91, Short.MAX_VALUE)))))
                    .add(layout.createSequentialGroup()
                        .addContainerGap()
                        .add(sessionCheckBox))
                    .add(layout.createSequentialGroup()
                        .add(70, 70, 70)
                        .add(okButton)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(cancelButton)))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Linking the horizontal size keeps the password and verify fields the same width.
        layout.linkSize(new Component[] {passwordField, verifyField}, GroupLayout.HORIZONTAL);

        // Fixed gaps of 15 below the instructions and 16 above the checkbox separate the three
        // blocks vertically.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(instructionsLabel)
                .add(15, 15, 15)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(passwordLabel)
                    .add(passwordField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(verifyLabel)
                    .add(verifyField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .add(16, 16, 16)
                .add(sessionCheckBox)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(cancelButton)
                    .add(okButton))
                .addContainerGap())
        );
        // This first pack sizes the form as built; show() packs again after initGui() has changed
        // which components are visible.
        pack();
    }//GEN-END:initComponents

    private void okButtonActionPerformed(ActionEvent evt)//GEN-FIRST:event_okButtonActionPerformed
    {//GEN-HEADEREND:event_okButtonActionPerformed
        //Parse password field.
        String pw = new String(passwordField.getPassword());
        // isLegalPassword() reports the problem itself, so an empty password simply stops here.
        if(!isLegalPassword(pw))
            return;
        // The locked flag captured in show() decides whether OK unlocks or locks.
        if(locked)
            unlock(pw);
        else
            lock(pw);
    }//GEN-LAST:event_okButtonActionPerformed

    private void cancelButtonActionPerformed(ActionEvent evt)//GEN-FIRST:event_cancelButtonActionPerformed
    {//GEN-HEADEREND:event_cancelButtonActionPerformed
        // Cancel closes the dialog without changing the lock state.
        dispose();
    }//GEN-LAST:event_cancelButtonActionPerformed

    private void verifyFieldActionPerformed(ActionEvent evt)//GEN-FIRST:event_verifyFieldActionPerformed
    {//GEN-HEADEREND:event_verifyFieldActionPerformed
        okButton.requestFocus();
    }//GEN-LAST:event_verifyFieldActionPerformed

    private void passwordFieldActionPerformed(ActionEvent evt)//GEN-FIRST:event_passwordFieldActionPerformed
    {//GEN-HEADEREND:event_passwordFieldActionPerformed
        // In each mode, focus moves to the input shown below the password field: the session
        // checkbox when locked, the verify field when unlocked.
        if(locked)
            sessionCheckBox.requestFocus();
        else
            verifyField.requestFocus();
    }//GEN-LAST:event_passwordFieldActionPerformed
    
    /**
     * @param args the command line arguments
     */
    public static void main(String args[])
    {
        // Builds and shows a modal instance on the event dispatch thread, owned by a new empty
        // frame.
        EventQueue.invokeLater(new Runnable()
        {
            public void run()
            {
                new CmeLockScreen(new JFrame(), true).setVisible(true);
            }
        });
    }
}
