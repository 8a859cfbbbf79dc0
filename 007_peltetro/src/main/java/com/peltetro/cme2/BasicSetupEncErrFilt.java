/*
 * Edits the encoder error filter, a single int that packs a consecutive error limit in its low 4
 * bits and an error window threshold in bits 16 to 27, through two text fields and a clear button.
 * Each time the panel is shown, it reloads the filter from the shared BasicSetupWizard. It first
 * clears the filter when the encoder choice has just become incremental. Accepted edits change the
 * local copy through the bit setters and are pushed back to the wizard at once with
 * setEncErrorFilter. Both text fields are then redrawn from the packed value by
 * updateErrorFilterGui.
 */
package com.peltetro.cme2;

import com.peltetro.util.AmplifierConstants;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

public class BasicSetupEncErrFilt extends CME2Panel {
    /**
     * Wizard that owns the filter value; it is read in initGui and written on each accepted change
     * or clear.
     */
    BasicSetupWizard basicSetup;
    /**
     * Local working copy of the packed filter; only the bit getters and setters below decode or
     * change it.
     */
    private int encErrorFilter = 0;
    /**
     * Largest threshold, 4095, the most a 12-bit field at bits 16 to 27 can hold.
     */
    private static final int MAX_ERROR_THRESHOLD = 0xfff;
    /**
     * Largest limit, 15, the most the low 4-bit field can hold.
     */
    private static final int MAX_ERROR_LIMIT = 0xf;

    private JButton clearFilterButton;
    private JTextField errorLimitTextField;
    private JTextField errorThresholdTextField;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    
    public BasicSetupEncErrFilt(BasicSetupWizard bs) {
        basicSetup = bs;
        setName("BasicSetupEncErrFilt");
        initComponents();
    }
    
    /**
     * Final so the call from the constructor cannot reach an override in a subclass.
     */
    public final void setName(String name) {
        super.setName(name);
    }
    
    /**
     * Showing reloads the fields from the wizard and attaches key listeners to the child
     * components; hiding detaches them before the base class hides the panel.
     */
    public void setVisible(boolean visible) {
        if (visible) {
            initGui();
            addKeyListeners(getComponents());            
        }
        else
            removeKeyListeners(getComponents());
        super.setVisible(visible);
    }
    
    private void initGui() {
        // Because && binds tighter than ||, this is true in two cases. The first is when the motor
        // encoder changed from non-incremental to incremental and the load encoder is 0. The
        // second is when the load encoder changed from non-incremental to incremental.
        final boolean clearFilter = !AmplifierConstants.isIncrementalMotorEncoder(basicSetup.savedMotorEnc) &&
                AmplifierConstants.isIncrementalMotorEncoder(basicSetup.getMotorEncoder()) &&
                (basicSetup.getLoadEnc() == 0) || !AmplifierConstants.isIncrementalLoadEncoder(basicSetup.getSavedLoadEnc()) &&
                AmplifierConstants.isIncrementalLoadEncoder(basicSetup.getLoadEnc());
        encErrorFilter = basicSetup.getEncErrorFilter();
    	// A cleared filter is written back to the wizard at once by clearFilter; otherwise the
    	// value read from the wizard is shown as it is.
    	if (clearFilter)
            clearFilter();
        else
            encErrorFilter = basicSetup.getEncErrorFilter();
        updateErrorFilterGui();
    }        
    
    private void updateErrorFilterGui() {
        // Fields show decimal values; for example, a filter of 0x00C80005 shows threshold 200 and
        // limit 5.
        errorThresholdTextField.setText(Integer.toString(getErrorThreshold()));
        errorLimitTextField.setText(Integer.toString(getErrorLimit()));
    }
    
    private int getErrorThreshold() {
        // Mask 0x0FFF0000 keeps bits 16 to 27 and clears bit 31, so the shift yields 0 to 4095
        // with no sign extension. Example: 0x00C80005 masks to 0x00C80000, which shifts to 200.
        int threshold = encErrorFilter & 0xfff0000;
        threshold >>= 16;
        return threshold;
    }
    
    private void setErrorThreshold(int newValue) {
        // Mask 0xF000FFFF clears only the threshold bits, keeping the top nibble and the low 16
        // bits that hold the limit. The new value is shifted into place and masked to 12 bits, so
        // 300 becomes 0x012C0000 and anything above 4095 loses its high bits.
        encErrorFilter &= 0xf000ffff;
        encErrorFilter |= (newValue << 16) & 0xfff0000;
    }
    
    private int getErrorLimit() {
        return encErrorFilter & 0xf;
    }
    
    private void setErrorLimit(int newValue) {
        // Clears the low 4 bits and ORs in newValue without masking it, so callers pass 0 to
        // MAX_ERROR_LIMIT; handleTextFieldChange checks that range first.
        encErrorFilter &= 0xfffffff0;
        encErrorFilter |= newValue;
    }
    
    /**
     * Zeros both fields while keeping the other bits of the filter, and pushes the result to the
     * wizard. The text fields are not touched, so callers that need them in step call
     * updateErrorFilterGui afterwards.
     */
    private void clearFilter() {
        setErrorThreshold(0);
        setErrorLimit(0);
        basicSetup.setEncErrorFilter(encErrorFilter);
    }
    
    /**
     * Button path: clear the value first, then redraw both fields from it.
     */
    private void handleClearFilter() {
        clearFilter();
        updateErrorFilterGui();
    }    
    
    private void initComponents() {//GEN-BEGIN:initComponents
        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        errorLimitTextField = new JTextField();
        jLabel3 = new JLabel();
        errorThresholdTextField = new JTextField();
        jLabel4 = new JLabel();
        clearFilterButton = new JButton();

        jLabel1.setFont(new Font("Dialog", 1, 16));
        jLabel1.setText("Encoder Error Filter");

        jLabel2.setDisplayedMnemonic('c');
        jLabel2.setText("Consecutive error Limit:");

        errorLimitTextField.setHorizontalAlignment(SwingConstants.TRAILING);
        errorLimitTextField.setText(" ");
        // Leaving the field or pressing Enter both go through handleTextFieldChange; the two
        // handlers differ only in how they move focus.
        errorLimitTextField.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                errorLimitTextFieldFocusLost(evt);
            }
        });

        errorLimitTextField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                errorLimitTextFieldActionPerformed(evt);
            }
        });

        jLabel3.setDisplayedMnemonic('w');
        jLabel3.setText("Error Window Threshold: ");

        errorThresholdTextField.setHorizontalAlignment(SwingConstants.TRAILING);
        errorThresholdTextField.setText(" ");
        errorThresholdTextField.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                errorThresholdTextFieldFocusLost(evt);
            }
        });

        errorThresholdTextField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                errorThresholdTextFieldActionPerformed(evt);
            }
        });

        jLabel4.setText("counts");

        clearFilterButton.setMnemonic('f');
        clearFilterButton.setText("Clear Filter");
        clearFilterButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                clearFilterButtonActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel1)
                    .add(layout.createSequentialGroup()
                        .add(jLabel2)
                        .add(18, 18, 18)
                        .add(errorLimitTextField, GroupLayout.PREFERRED_SIZE, 48, GroupLayout.PREFERRED_SIZE))
                    .add(layout.createSequentialGroup()
                        .add(jLabel3)
                        .addPreferredGap(LayoutStyle.UNRELATED)
                        .add(errorThresholdTextField, GroupLayout.PREFERRED_SIZE, 48, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(jLabel4))
                    .add(clearFilterButton))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(jLabel1)
                .addPreferredGap(LayoutStyle.UNRELATED)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jLabel2)
                    .add(errorLimitTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.UNRELATED)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jLabel3)
                    .add(errorThresholdTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel4))
                .addPreferredGap(LayoutStyle.UNRELATED)
                .add(clearFilterButton)
                .addContainerGap(27, Short.MAX_VALUE))
        );
    }//GEN-END:initComponents

    private void errorLimitTextFieldFocusLost(FocusEvent evt) {//GEN-FIRST:event_errorLimitTextFieldFocusLost
        // A rejected value pulls focus back, so the user must enter a valid limit before leaving
        // the field.
        if ( !handleTextFieldChange(true) )
            errorLimitTextField.requestFocus();
    }//GEN-LAST:event_errorLimitTextFieldFocusLost

    private void errorLimitTextFieldActionPerformed(ActionEvent evt) {//GEN-FIRST:event_errorLimitTextFieldActionPerformed
        // Enter moves focus on only when the value was accepted; on rejection the restored text
        // stays in the focused field.
        if ( handleTextFieldChange(true) )
            errorLimitTextField.transferFocus();
    }//GEN-LAST:event_errorLimitTextFieldActionPerformed

    private void errorThresholdTextFieldFocusLost(FocusEvent evt) {//GEN-FIRST:event_errorThresholdTextFieldFocusLost
        // Same focus rule as the limit field, applied to the threshold.
        if ( !handleTextFieldChange(false) )
            errorThresholdTextField.requestFocus();
    }//GEN-LAST:event_errorThresholdTextFieldFocusLost

    private void errorThresholdTextFieldActionPerformed(ActionEvent evt) {//GEN-FIRST:event_errorThresholdTextFieldActionPerformed
        // Same Enter rule as the limit field, applied to the threshold.
        if ( handleTextFieldChange(false) )
            errorThresholdTextField.transferFocus();
    }//GEN-LAST:event_errorThresholdTextFieldActionPerformed

    private void clearFilterButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_clearFilterButtonActionPerformed
        handleClearFilter();
    }//GEN-LAST:event_clearFilterButtonActionPerformed

    /**
     * Handles user apply of either the 'Error Threshold' or 'Error Limit' values.
     * Validates the user-entered value. If it is valid, stores it in the encoder
     * error filter and passes the new filter value to the setup wizard.
     * If not valid, pops up a dialog box explaining the allowed range, and returns the field
     * its previous value.
     * @param  errorLimit True if the user applied the Error Limit parameter,
     *         false if the Error Threshold parameter was applied.
     * @return True if the user value was accepted (it appeared in the correct
     *         format and was within the allowed min-max range). False if
     *         the value was rejected.
     */
    private boolean handleTextFieldChange( boolean errorLimit ) {
        // The boolean picks the field, its upper bound and its current decoded value; the lower
        // bound is 0 for both.
        JTextField tf = errorLimit ? errorLimitTextField : errorThresholdTextField;
        int maxValue = errorLimit ? MAX_ERROR_LIMIT : MAX_ERROR_THRESHOLD;
        // The stored value is compared with the field text as strings to skip unedited fields. For
        // example, "05" against "5" counts as an edit and is parsed.
        String prevValue = Integer.toString(errorLimit ? getErrorLimit() : getErrorThreshold());
        String userValue = tf.getText();
        boolean result;
            
        // Any nested call made while this one runs falls through and returns true without
        // checking.
        if ( !m_inhibitGuiEvents )
            if ( !userValue.equals( prevValue ) ) {
                m_inhibitGuiEvents = true;
                int temp = 0;
            
                try {
                    // Text that is not a plain decimal int, including text with surrounding
                    // spaces, throws and is rejected. Example: a limit of "20" parses but fails 20
                    // <= 15.
                    temp = Integer.parseInt(userValue);
                    result = (temp >= 0) && (temp <= maxValue);
                } catch(NumberFormatException e) {
                    result = false;
                }

                if( result ) {
                    if ( errorLimit )
                        setErrorLimit(temp);
                    else
                        setErrorThreshold(temp);
                    // Both fields share one packed int, so the whole filter is pushed, not just
                    // the changed part.
                    basicSetup.setEncErrorFilter(encErrorFilter);
                } else {
                    CmeMsgBox.displayWarningDialog(String.format("Only values from 0 to %s are allowed.",
                            maxValue), "Parameter Error");
                    // Restores the last accepted value in the field; the stored filter is left as
                    // it was.
                    tf.setText(prevValue);
                }
                // Cleared before returning on both the accepted and rejected paths.
                m_inhibitGuiEvents = false;
                
                return result;
            }

        return true;  // value did not change - but we have to return true
    }

}
