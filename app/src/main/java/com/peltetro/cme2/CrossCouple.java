/*
 * Shows three cross-coupling gains, parameter ids 407, 408 and 409, in text fields and keeps them
 * in step with the amplifier. show() clears the cached values, registers observers, fills the
 * fields from locally held values and starts a 500 ms timer. Each timer tick sends get-variable
 * commands for the three ids whenever okToSendTimerCmd is set, and the completion or failure of
 * the 409 get sets it again. Completed commands reach updateGUI, while user edits made with Enter
 * or by leaving a field go through textField_valueChanged; dispose undoes the registrations and
 * stops the timer.
 */
package com.peltetro.cme2;

import com.peltetro.cmebase.CommCommand;
import com.peltetro.util.MyDouble;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTextField;

/** Cross-coupling
 */

public class CrossCouple extends CME2Dialog
{
    // Most recent values of parameters
    //
    private String m_Pp;
    /**
     * m_Pp, m_Pi and m_Pd hold the values for ids 407, 408 and 409. Null means nothing has been
     * shown yet, and updateGUI then always writes the field.
     */
    private String m_Pi;
    private String m_Pd;

    // Creates new form CrossCouple
    public CrossCouple(Frame parent, boolean modal)
    {
        super(parent, "Cross-coupling", modal);
        initComponents();

        screenName = "Cross-coupling";
    }

    // Called when window is to be displayed
    //
    @Override
    public void show()
    {
        m_Pp = null;
        m_Pi = null;
        m_Pd = null;

        // A new timer is built on each show, with a 500 ms period whose ticks run
        // VarMonitorTimerListener. It does not tick until startMonitorTimer is called below.
        m_paramMonitorTimer =
            new javax.swing.Timer(500, new VarMonitorTimerListener());

        // Register the callbacks for this page
        //
        MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier.addObserver(cmdCompleteObsrv);
        // These three registrations are undone one for one in dispose, so any observer added here
        // needs a matching deleteObserver there.
        MainApplication.progMgr.ampInUse.refreshScreenObservable().addObserver(refreshScreenObsrv);
        MainApplication.progMgr.commErrorNotifier().addObserver(commErrorObsrv);

        readAllParameters();

        // The dialog is packed after the fields are filled, and the key listeners added here are
        // removed again in dispose.
        ppTextField.requestFocus();
        pack();
        addKeyListeners(getContentPane().getComponents());

        // Start gathering parameter updates from the amplifier
        //
        startMonitorTimer();

        // The base show runs last, so the dialog becomes visible with its fields already filled
        // and the timer running.
        super.show();

    }

    // Called to handle a failure related to a specific command
    //
    @Override
    protected void commandFailed(CommCommand cmd)
    {
        // Id 409 is the last of the three gets sent per tick, so its outcome ends a batch. Without
        // this reset a failed 409 get would leave okToSendTimerCmd false, and polling would never
        // resume.
        if (!cmd.isSetCommand())
        {
            if (cmd.getParameterId() == 409)
            {
                okToSendTimerCmd = true;
            }
        }
        super.commandFailed(cmd);
    }

     // Called to handle change in text field value
    //
    private boolean textField_valueChanged(short paramId, JTextField textField,
            String currentValue, short units)
    {
        double textFieldValue;
        boolean retVal;

        // Events are inhibited during validation so that focus-lost handlers, fired while a
        // warning dialog takes focus, return at once. Every exit path sets the flag back to false.
        m_inhibitGuiEvents = true;

        try
        {
            // On a parse error the field goes back to currentValue, the last accepted value, and
            // false is returned so the caller puts focus back on the field.
            textFieldValue = MyDouble.parseUserInputDouble(textField.getText());
        }
        catch (java.text.ParseException e)
        {
            CmeMsgBox.displayWarningDialog(this, "Integer Values Only.", "Parameter Input Error");
            textField.setText(currentValue);

            m_inhibitGuiEvents = false;
            return false;
        }

        // Only the upper bound is checked here. For example, 3000000000 exceeds 2147483647 and is
        // rejected, while negative values pass on to handleTextFieldChange.
        if (textFieldValue > Integer.MAX_VALUE)
        {
            CmeMsgBox.displayWarningDialog(this, "Value is over valid range.", "Parameter Input Error");
            textField.setText(currentValue);

            m_inhibitGuiEvents = false;
            return false;
        }

        // handleTextFieldChange receives the raw text rather than the parsed double, and its
        // result becomes this method's return value.
        if (handleTextFieldChange(paramId, textField.getText(), currentValue, units, textField))
        {
            retVal = true;
        }
        else
        {
            retVal = false;
        }

        m_inhibitGuiEvents = false;
        return retVal;
    }

     // Update all the parameters on the screen
    //
    @Override
    protected void refreshScreen()
    {
        // Polling is restarted before the base refresh, so the fields keep updating after a screen
        // refresh.
        startMonitorTimer();    // Start sending get-variable commands

        super.refreshScreen();
    }

    // See if any of the parameters on this screen are affected by a completed command
    //
    @Override
    protected void handleCommandComplete(CommCommand cmd)
    {
        // Only variable commands can carry one of this screen's values, so other commands are
        // ignored.
        if (!cmd.isVariableCommand())
        {
            return;
        }

        // Any variable id goes on to updateGUI, whose default branch ignores ids other than 407 to
        // 409. The value comes from the local store in the command's units.
        short paramId = cmd.getParameterId();

        if (!cmd.isSetCommand())
        {
            if (paramId == 409)
            {
                // Keep track of progress of timer-base get-variable command.
                //
                okToSendTimerCmd = true;
            }
        }

        // Update the value on the screen
        //
        updateGUI(paramId, MainApplication.progMgr.ampInUse.getParameterLocalValue(paramId, cmd.getUnits()));
    }

    // Update all the parameters on the screen
    //
    @Override
    protected void readAllParameters()
    {
        // All three reads use units 0, matching the gets sent by the timer, and updateGUI's
        // setText calls run with GUI events inhibited.
        m_inhibitGuiEvents = true;  // Callbacks should simply return

        updateGUI((short) 407,
                MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 407, (short) 0));
        updateGUI((short) 408,
                MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 408, (short) 0));
        updateGUI((short) 409,
                MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 409, (short) 0));

        m_inhibitGuiEvents = false; // Back to normal
    }

    // Update the screen with a parameter value
    //
    @Override
    protected void updateGUI(short paramId, String newValue)
    {
        // A field is rewritten only when the new value differs from its cache. Because the
        // comparison ignores case, a value that differs only in letter case leaves the field
        // alone. This keeps the caret and any typing intact when the timer returns the same value
        // on each tick. Before setText, select(0, 0) clears any selection.
        switch (paramId)
        {
            case 407:
                if (m_Pp == null || newValue.compareToIgnoreCase(m_Pp) != 0)
                {
                    m_Pp = newValue;
                    ppTextField.select(0, 0);
                    ppTextField.setText(newValue);
                }
                break;

            case 408:
                if (m_Pi == null || newValue.compareToIgnoreCase(m_Pi) != 0)
                {
                    m_Pi = newValue;
                    piTextField.select(0, 0);
                    piTextField.setText(newValue);
                }
                break;

            case 409:
                if (m_Pd == null || newValue.compareToIgnoreCase(m_Pd) != 0)
                {
                    m_Pd = newValue;
                    pdTextField.select(0, 0);
                    pdTextField.setText(newValue);
                }
                break;

            default:
                break;
        }
    }

    // Timer for monitoring parameter values, send get-variable commands and
    // update display.
    //
    private class VarMonitorTimerListener implements ActionListener
    {

        /**
         * Runs on the Swing event thread every 500 ms while the timer is running.
         */
        public void actionPerformed(ActionEvent evt)
        {
            // Re-set the title on every tick
            //
            CrossCouple.this.setTitle(CrossCouple.this.getTitle());

            // For a virtual amplifier no commands are sent; the locally held values are simply
            // shown again on each tick.
            if (MainApplication.progMgr.ampInUse.isAmpVirtual())
            {
                readAllParameters();
                return;
            }

            // While the previous batch is still outstanding the tick does nothing, so at most one
            // batch of three gets is in flight at a time.
            if (!okToSendTimerCmd)
            {
                return;
            }
            // The flag is cleared before sending. Only the completion or failure of the 409 get
            // sets it again.
            okToSendTimerCmd = false;

            // The order matters: 409 must stay last, because its reply marks the end of the batch.
            getParamFromAmp((short) 407, (short) 0);
            getParamFromAmp((short) 408, (short) 0);
            getParamFromAmp((short) 409, (short) 0);
        }

    }

    // Override dispose
    //
    @Override
    public void dispose()
    {
        // Unregister the callbacks for this page
        //
        MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier.deleteObserver(cmdCompleteObsrv);
        // These mirror the registrations in show, so a disposed dialog receives no more command,
        // refresh or error callbacks.
        MainApplication.progMgr.ampInUse.refreshScreenObservable().deleteObserver(refreshScreenObsrv);
        MainApplication.progMgr.commErrorNotifier().deleteObserver(commErrorObsrv);

        removeKeyListeners(getContentPane().getComponents());

        // The timer is stopped before the base dispose, so no tick calls readAllParameters or
        // sends gets on a disposed window.
        stopMonitorTimer();
        super.dispose();
    }

    /** This method is called from within the constructor to
     * initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        ppLabel = new javax.swing.JLabel();
        ppTextField = new javax.swing.JTextField();
        piLabel = new javax.swing.JLabel();
        piTextField = new javax.swing.JTextField();
        pdLabel = new javax.swing.JLabel();
        pdTextField = new javax.swing.JTextField();
        closeButton = new javax.swing.JButton();

        // DISPOSE_ON_CLOSE sends a window close through the dispose override, so observers and the
        // timer are cleaned up even without the Close button.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        ppLabel.setDisplayedMnemonic('p');
        ppLabel.setText("XPp:");

        ppTextField.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        ppTextField.setToolTipText("Cross-coupling position proportional gain.");
        ppTextField.setMaximumSize(new java.awt.Dimension(50, 21));
        ppTextField.setMinimumSize(new java.awt.Dimension(50, 21));
        ppTextField.setPreferredSize(new Dimension(50, 21));
        // Enter fires the action handler, and leaving the field fires the focus-lost handler. Both
        // paths validate through textField_valueChanged.
        ppTextField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                ppTextFieldActionPerformed(evt);
            }
        });
        ppTextField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                ppTextFieldFocusLost(evt);
            }
        });

        piLabel.setDisplayedMnemonic('i');
        piLabel.setText("XPi:");

        piTextField.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        piTextField.setToolTipText("Cross-coupling position integral gain.");
        piTextField.setMinimumSize(new java.awt.Dimension(50, 20));
        piTextField.setPreferredSize(new Dimension(50, 20));
        piTextField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                piTextFieldActionPerformed(evt);
            }
        });
        piTextField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                piTextFieldFocusLost(evt);
            }
        });

        pdLabel.setDisplayedMnemonic('d');
        pdLabel.setText("XPd:");

        pdTextField.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        pdTextField.setToolTipText("Cross-coupling position derivative gain.");
        pdTextField.setMinimumSize(new java.awt.Dimension(50, 20));
        pdTextField.setPreferredSize(new Dimension(50, 20));
        pdTextField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                pdTextFieldActionPerformed(evt);
            }
        });
        pdTextField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                pdTextFieldFocusLost(evt);
            }
        });

        closeButton.setText("Close");
        closeButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                closeButtonActionPerformed(evt);
            }
        });

        // GroupLayout puts the labels in one column and the fields in another, with rows aligned
        // on text baseline and the Close button at the lower right.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(ppLabel)
                    .addComponent(piLabel)
                    .addComponent(pdLabel))
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(ppTextField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(piTextField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(pdTextField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addContainerGap(91, Short.MAX_VALUE))
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap(122, Short.MAX_VALUE)
                .addComponent(closeButton)
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(ppLabel)
                    .addComponent(ppTextField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(piLabel)
                    .addComponent(piTextField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(pdLabel)
                    .addComponent(pdTextField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 45, Short.MAX_VALUE)
                .addComponent(closeButton)
                .addContainerGap())
        );

        // This pack gives the initial size; show packs again once the fields hold values.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * On success the cache takes the new text and focus moves on to the XPi field. On failure the
     * field keeps focus, with its text already reverted.
     */
    private void ppTextFieldActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_ppTextFieldActionPerformed
        if (textField_valueChanged((short) 407, ppTextField, m_Pp, (short) 0))
        {
            m_Pp = ppTextField.getText();
            piTextField.requestFocus();
        }
        else
        {
            ppTextField.requestFocus();
        }
}//GEN-LAST:event_ppTextFieldActionPerformed

    /**
     * The inhibit check stops this handler from acting while code, not the user, is changing
     * fields or showing a warning.
     */
    private void ppTextFieldFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_ppTextFieldFocusLost
        if (m_inhibitGuiEvents)
        {
            return;
        }

        // This comparison is case-sensitive, unlike the one in updateGUI. Unchanged text returns
        // early, so tabbing through a field without editing it sends nothing.
        if (ppTextField.getText().compareTo(m_Pp) == 0)
        {
            return;
        }

        // On failure the text has already been reverted, and focus is requested back so the user
        // stays on this field.
        if (textField_valueChanged((short) 407, ppTextField, m_Pp, (short) 0))
        {
            m_Pp = ppTextField.getText();
        }
        else
        {
            ppTextField.requestFocus();
        }
}//GEN-LAST:event_ppTextFieldFocusLost

    /**
     * Same flow as the XPp handler, for id 408, with focus moving on to the XPd field.
     */
    private void piTextFieldActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_piTextFieldActionPerformed
        if (textField_valueChanged((short) 408, piTextField, m_Pi, (short) 0))
        {
            m_Pi = piTextField.getText();
            pdTextField.requestFocus();
        }
        else
        {
            piTextField.requestFocus();
        }
}//GEN-LAST:event_piTextFieldActionPerformed

    /**
     * Same guard sequence as the XPp focus-lost handler, applied to id 408 and its cache m_Pi.
     */
    private void piTextFieldFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_piTextFieldFocusLost
        if (m_inhibitGuiEvents)
        {
            return;
        }

        if (piTextField.getText().compareTo(m_Pi) == 0)
        {
            return;
        }

        if (textField_valueChanged((short) 408, piTextField, m_Pi, (short) 0))
        {
            m_Pi = piTextField.getText();
        }
        else
        {
            piTextField.requestFocus();
        }
}//GEN-LAST:event_piTextFieldFocusLost

    /**
     * Same flow for id 409; after a valid entry focus moves to the Close button, since this is the
     * last field.
     */
    private void pdTextFieldActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_pdTextFieldActionPerformed
       if (textField_valueChanged((short) 409, pdTextField, m_Pd, (short) 0))
        {
            m_Pd = pdTextField.getText();
            closeButton.requestFocus();
        }
        else
        {
            pdTextField.requestFocus();
        }
}//GEN-LAST:event_pdTextFieldActionPerformed

    /**
     * Same guard sequence as the other focus-lost handlers, applied to id 409 and its cache m_Pd.
     */
    private void pdTextFieldFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_pdTextFieldFocusLost
        if (m_inhibitGuiEvents)
        {
            return;
        }

        if (pdTextField.getText().compareTo(m_Pd) == 0)
        {
            return;
        }

        if (textField_valueChanged((short) 409, pdTextField, m_Pd, (short) 0))
        {
            m_Pd = pdTextField.getText();
        }
        else
        {
            pdTextField.requestFocus();
        }
}//GEN-LAST:event_pdTextFieldFocusLost

    /**
     * Closing goes through the dispose override, which unregisters observers and stops the timer.
     */
    private void closeButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_closeButtonActionPerformed
        dispose();
    }//GEN-LAST:event_closeButtonActionPerformed

    /**
     * Launches the dialog on its own with a fresh JFrame as parent; closing the window exits the
     * JVM.
     */
    public static void main(String args[]) {
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                CrossCouple dialog = new CrossCouple(new javax.swing.JFrame(), true);
                dialog.addWindowListener(new java.awt.event.WindowAdapter() {
                    public void windowClosing(java.awt.event.WindowEvent e) {
                        System.exit(0);
                    }
                });
                dialog.setVisible(true);
            }
        });
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton closeButton;
    /**
     * ppTextField, piTextField and pdTextField show ids 407, 408 and 409, and their text is
     * compared against m_Pp, m_Pi and m_Pd.
     */
    private javax.swing.JLabel pdLabel;
    private javax.swing.JTextField pdTextField;
    private javax.swing.JLabel piLabel;
    private javax.swing.JTextField piTextField;
    private javax.swing.JLabel ppLabel;
    private javax.swing.JTextField ppTextField;
    // End of variables declaration//GEN-END:variables

}
