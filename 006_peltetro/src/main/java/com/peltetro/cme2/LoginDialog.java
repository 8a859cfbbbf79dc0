/*
 * Collects a user name and password, maps the name to one of four feature groups and the password
 * to an on or off setting, then stores that setting under the group's keys in the per-user
 * Preferences node of the Features package. The Ok button and Enter in the password field both run
 * verifyAndClose. It reads the two fields into user and pw and hands them to handleOkButton. Enter
 * in the name field only moves focus. A rejected entry shows a warning and leaves the dialog open.
 * An accepted one writes the preferences, asks the amplifier in use to refresh its scale
 * parameters and disposes the dialog.
 */
package com.peltetro.cme2;

import com.peltetro.features.Features;

import java.util.prefs.Preferences;

import javax.swing.GroupLayout;
import javax.swing.LayoutStyle;

public class LoginDialog extends CME2Dialog {

    /**
     * Feature-group codes passed from handleOkButton to setProtectedFeatures. As final fields set
     * from constants they are compile-time constants, which lets them serve as case labels there,
     * so each must stay distinct.
     */
    private final int AMAT_FEATURES = 1;
    private final int VARIAN_FEATURES = 2;
    private final int ZERO_ENC_FEATURES = 3;
    private final int COPLEY_EXTENDED_FEATURES = 4;
    /**
     * Set by verifyAndClose just before handleOkButton reads them; they hold only the latest
     * attempt.
     */
    private String user;
    private String pw;

    /** 
     * Creates new form LoginDialog
     */
    public LoginDialog(java.awt.Frame parent, boolean modal) {
        super(parent, "", modal);
        screenName = "Login";
        initComponents();
    }

    /**
     * Returns true only when both the name and the password match a known value, compared without
     * regard to case. The name is checked fully before the password, and both are checked before
     * any write, so on false a warning has been shown and no preference has changed.
     */
    private boolean handleOkButton() {
        // Every branch below either assigns a code from 1 to 4 or returns, so 0 never reaches
        // setProtectedFeatures.
        int features = 0;

        if (user.equalsIgnoreCase("partnera")) {
            features = AMAT_FEATURES;
        }
        else if (user.equalsIgnoreCase("partnerb")) {
            features = VARIAN_FEATURES;
        }
        else if (user.equalsIgnoreCase("enczero")) {
            features = ZERO_ENC_FEATURES;
        }
        else if (user.equalsIgnoreCase("vendor")) {
            features = COPLEY_EXTENDED_FEATURES;
        }
        else {
            CmeMsgBox.displayWarningDialog(this, "Invalid User Name.", "Login Error");
            return false;
        }

        // One password value turns the group's keys on and the other turns them off; any other
        // text rejects the login even when the name was valid.
        if (pw.equalsIgnoreCase("ccc")) {
            setProtectedFeatures(features, true);
        }
        else if (pw.equalsIgnoreCase("clear")) {
            setProtectedFeatures(features, false);
        }
        else {
            CmeMsgBox.displayWarningDialog(this, "Invalid Password.", "Login Error");
            return false;
        }

        // Reached only after the preferences are written; a missing amplifier or a failure inside
        // this call does not undo a successful login.
        updateEncoderList();
        return true;
    }

    private void verifyAndClose() {
        user = nameTextField.getText();
        pw = passwordTextField.getText();

        // Guards the equalsIgnoreCase calls in handleOkButton, which would throw on a null name or
        // password.
        if ((user == null) || (pw == null)) {
            CmeMsgBox.displayWarningDialog(this, "Invalid User Name or Password.", "Login Error");
        }
        else if (handleOkButton()) {
            dispose();
        }
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    private void initComponents() {
        userNameLabel = new javax.swing.JLabel();
        passwordLabel = new javax.swing.JLabel();
        nameTextField = new javax.swing.JTextField();
        passwordTextField = new javax.swing.JTextField();
        okButton = new javax.swing.JButton();

        // Closing the window disposes the dialog without calling verifyAndClose, so no preference
        // changes.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        // Because setLabelFor links each label to its field, the label's mnemonic moves focus to
        // that field.
        userNameLabel.setDisplayedMnemonic('n');
        userNameLabel.setLabelFor(nameTextField);
        userNameLabel.setText("User Name:");

        passwordLabel.setDisplayedMnemonic('p');
        passwordLabel.setLabelFor(passwordTextField);
        passwordLabel.setText("Password:");

        nameTextField.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        // Enter in the name field only moves focus to the password field; it does not submit.
        nameTextField.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                nameTextFieldActionPerformed(evt);
            }
        });

        passwordTextField.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        // Enter in the password field submits, the same as clicking Ok.
        passwordTextField.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                passwordTextFieldActionPerformed(evt);
            }
        });

        okButton.setText("Ok");
        okButton.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                okButtonActionPerformed(evt);
            }
        });

        // The two label-and-field rows share one column, and the Ok button sits right-aligned
        // below a fixed 30-pixel gap. The fields stretch when the dialog widens.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(userNameLabel)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(nameTextField, GroupLayout.DEFAULT_SIZE, 86, Short.MAX_VALUE))
                    .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addComponent(passwordLabel)
                        .addGap(18, 18, 18)
                        .addComponent(passwordTextField, GroupLayout.DEFAULT_SIZE, 84, Short.MAX_VALUE))
                    .addComponent(okButton, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 60, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(userNameLabel)
                    .addComponent(nameTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(passwordLabel)
                    .addComponent(passwordTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(30, 30, 30)
                .addComponent(okButton)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // Sizes the dialog to the preferred sizes of this layout.
        pack();
    }                                           

    private void okButtonActionPerformed(java.awt.event.ActionEvent evt) {                                         
        verifyAndClose();
    }                                        

    private void passwordTextFieldActionPerformed(java.awt.event.ActionEvent evt) {                                                  
        verifyAndClose();
    }                                                 

    private void nameTextFieldActionPerformed(java.awt.event.ActionEvent evt) {                                              
        passwordTextField.requestFocus();
    }                                             

    /**
     * Asks the amplifier in use, if any, to recompute its scale parameters. It does nothing when
     * none is selected and swallows any exception, so a login is never rejected at this point.
     */
    private void updateEncoderList() {

        try{
            if (MainApplication.progMgr.ampInUse == null){
                return;
            }
            MainApplication.progMgr.ampInUse.setScaleParams();
        }
        catch (Exception ex){}
    }

    /**
     * Writes the same boolean to every key of the chosen group and leaves all other keys as
     * stored. For example, code 2 with enable false writes false to type17 and enczero only, so
     * type18, type19 and type20 keep whatever they held before.
     */
    private void setProtectedFeatures(int feature, boolean enable) {

        Preferences featurePrefs = Preferences.userNodeForPackage(Features.class);
        switch (feature){
            case AMAT_FEATURES:
                featurePrefs.putBoolean("type17", enable);
                featurePrefs.putBoolean("type18", enable);
                featurePrefs.putBoolean("type19", enable);
                featurePrefs.putBoolean("enczero", enable);
                break;
            case VARIAN_FEATURES:
                featurePrefs.putBoolean("type17", enable);
                featurePrefs.putBoolean("enczero", enable);
                break;
            case ZERO_ENC_FEATURES:
                featurePrefs.putBoolean("enczero", enable);
                break;
            case COPLEY_EXTENDED_FEATURES:
                featurePrefs.putBoolean("type20", enable);
                featurePrefs.putBoolean("enczero", enable);
                break;
            // Unreachable from handleOkButton, which passes only codes 1 to 4; any other code
            // writes nothing.
            default: break;
        }
    }
    // Variables declaration
    private javax.swing.JTextField nameTextField;
    private javax.swing.JButton okButton;
    private javax.swing.JLabel passwordLabel;
    private javax.swing.JTextField passwordTextField;
    private javax.swing.JLabel userNameLabel;
    // End of variables declaration
}
