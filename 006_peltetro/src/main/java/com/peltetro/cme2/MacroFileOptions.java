/*
 * Asks the user for a MACRO node address from 0 to 255 and keeps the accepted value for the caller
 * to read with getAddress once the dialog closes. When shown, the dialog registers three observers
 * and loads the current address from parameter 257. For a virtual amplifier it fills the value in
 * directly; otherwise it asks the amplifier, and updateGUI handles the answer. dispose removes the
 * same observers. Typed entries are checked on Enter and on focus loss, and a bad entry is
 * replaced with the last accepted value. OK keeps the address, while Cancel or closing the window
 * sets it to null to mark the choice as abandoned.
 */
package com.peltetro.cme2;

import com.peltetro.util.Utility;

/**
 * Dialog for choosing options (currently only MACRO node address) for
 * generating a MACRO file.
 */
public class MacroFileOptions extends CME2Dialog {

    /**
     * Last accepted address as a decimal string. It is null until updateGUI or a valid entry sets
     * it, and null again after Cancel or a window close.
     */
    private String address;
    
    /** Creates new form MacroFileOptions */
    public MacroFileOptions(java.awt.Frame parent, boolean modal) {
        super(parent, "", modal);
        screenName = "MACRO File Save";
        initComponents();
    }

    /**
     * Observers and key listeners are attached here rather than in the constructor, so each
     * showing pairs with the removals in dispose.
     */
    public void show(){
        addKeyListeners(getContentPane().getComponents());
        MainApplication.progMgr.commErrorNotifier().addObserver(commErrorObsrv);

        MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier.addObserver(cmdCompleteObsrv);
        MainApplication.progMgr.ampInUse.refreshScreenObservable().addObserver(refreshScreenObsrv);
        // Centred over the main frame's current size and location rather than over the whole
        // screen.
        setLocation(Utility.getCenterScreenLoc(MainApplication.mainFrame.getSize(),getPreferredSize(), MainApplication.mainFrame.getLocation()));
        // A virtual amplifier has no device to read, so the field is seeded with 0 through the
        // same updateGUI path that a reply for parameter 257 takes.
        if(MainApplication.progMgr.ampInUse.isAmpVirtual()){
            updateGUI((short) 257,"0");
        }else{
            getParamFromAmp((short) 257,(short) 0);
        }
        pack();
        super.show();
    }

    /**
     * Must undo exactly what show registered; an observer left attached would keep the notifiers
     * holding and calling this closed dialog.
     */
    public void  dispose(){
        MainApplication.progMgr.commErrorNotifier().deleteObserver(commErrorObsrv);
        MainApplication.progMgr.ampInUse.refreshScreenObservable().deleteObserver(refreshScreenObsrv);
        MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier.deleteObserver(cmdCompleteObsrv);
        removeKeyListeners(getContentPane().getComponents());
        super.dispose();
    }

    /**
     * Accepts only a plain decimal integer from 0 to 255 inclusive. 255 passes, while 256 and -1
     * fail the range check, and an empty string or text with spaces or letters fails through
     * NumberFormatException.
     */
    private boolean isAddrValid(String addr) {
        try {
            int x = Integer.parseInt(addr);
            if (x < 0 || x > 255) {
                return false;
            }
            return true;
        }
        catch (NumberFormatException ex) {
            return false;
        }
    }

    private void handleAddrChange(String addr) {
        if (!isAddrValid(addr)) {
            // The flag stays set while the modal warning takes focus from the field, so
            // addrTextFieldFocusLost ignores that focus loss instead of validating the bad text a
            // second time.
            m_inhibitGuiEvents = true;
            CmeMsgBox.displayWarningDialog(this, "Node address must be in the range 0 to 255.", "Invalid Entry");
            // Restores the last accepted value, which is still null if none has been set yet.
            addrTextField.setText(address);
            m_inhibitGuiEvents = false;
        }
        else {
            address = addr;
        }
    }

    public String getAddress() { return address; }

    /**
     * Called to update the contents of the text fields when values are received from the amp
     */
    protected void updateGUI(short paramId, String newValue) {
        // Only parameter 257 is handled. The value is masked to its low byte, so 300 becomes 44
        // and -1 becomes 255, always within the range isAddrValid allows. Non-numeric text makes
        // Integer.parseInt throw.
        if(paramId == 257){
            int addr = Integer.parseInt(newValue);
            addr &= 0xff;
            address = Integer.toString(addr);
            addrTextField.setText(address);
        }
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        slaveAddrLabel = new javax.swing.JLabel();
        addrTextField = new javax.swing.JTextField();
        okButton = new javax.swing.JButton();
        cancelButton = new javax.swing.JButton();

        // Closing the window also runs formWindowClosing through the listener below, which clears
        // the address.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("");
        setResizable(false);
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent evt) {
                formWindowClosing(evt);
            }
        });

        slaveAddrLabel.setText("MACRO node:");

        addrTextField.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        addrTextField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                addrTextFieldActionPerformed(evt);
            }
        });
        addrTextField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                addrTextFieldFocusLost(evt);
            }
        });

        okButton.setText("OK");
        okButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                okButtonActionPerformed(evt);
            }
        });

        cancelButton.setText("Cancel");
        cancelButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cancelButtonActionPerformed(evt);
            }
        });

        // Uses the GroupLayout from the org.jdesktop.layout library: the label and a 44-pixel
        // field share one row, with OK and Cancel right-aligned below.
        org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(slaveAddrLabel)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(addrTextField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 44, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(52, Short.MAX_VALUE))
                .add(org.jdesktop.layout.GroupLayout.TRAILING, layout.createSequentialGroup()
                .addContainerGap(50, Short.MAX_VALUE)
                .add(okButton)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(cancelButton)
                .addContainerGap())
                );
        layout.setVerticalGroup(
                layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                .add(slaveAddrLabel)
                .add(addrTextField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, 41, Short.MAX_VALUE)
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                .add(cancelButton)
                .add(okButton))
                .addContainerGap())
                );
        pack();
    }//GEN-END:initComponents

    /**
     * A null address tells the caller that the dialog was closed without OK.
     */
    private void formWindowClosing(java.awt.event.WindowEvent evt) {//GEN-FIRST:event_formWindowClosing
        address = null;
        dispose();
    }//GEN-LAST:event_formWindowClosing

    private void cancelButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cancelButtonActionPerformed
        address = null;
        dispose();
    }//GEN-LAST:event_cancelButtonActionPerformed

    /**
     * Leaves address at its last accepted value; this method does not read the text field.
     */
    private void okButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_okButtonActionPerformed
        dispose();
    }//GEN-LAST:event_okButtonActionPerformed

    private void addrTextFieldFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_addrTextFieldFocusLost
        // Skips validation while handleAddrChange is showing its warning.
        if(m_inhibitGuiEvents){
            return;
        }
        handleAddrChange(addrTextField.getText());
    }//GEN-LAST:event_addrTextFieldFocusLost

    private void addrTextFieldActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_addrTextFieldActionPerformed
        // Enter runs the same check as focus loss, without waiting for the field to lose focus.
        handleAddrChange(addrTextField.getText());
    }//GEN-LAST:event_addrTextFieldActionPerformed

    /**
    * @param args the command line arguments
    */
    public static void main(String args[]) {
        // Builds and shows the dialog on the event dispatch thread with a throwaway parent frame.
        java.awt.EventQueue.invokeLater(new Runnable() {

            public void run() {
                new MacroFileOptions(new javax.swing.JFrame(), true).setVisible(true);
            }
        });
    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JTextField addrTextField;
    private javax.swing.JButton cancelButton;
    private javax.swing.JButton okButton;
    private javax.swing.JLabel slaveAddrLabel;
    // End of variables declaration//GEN-END:variables

}
