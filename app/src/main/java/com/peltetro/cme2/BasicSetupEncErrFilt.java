/*
 * Lets the user view and edit an encoder error filter word held by the setup wizard, which packs a
 * consecutive-error limit in the low 4 bits and an error window threshold in bits 16 to 27. Each
 * time the panel is shown, it reloads the word from the wizard if the amplifier supports the
 * feature. Pressing Enter or leaving a field validates the text, packs it into the word and hands
 * the whole word back to the wizard. Clear Filter zeroes both parts the same way.
 */
package com.peltetro.cme2;

import java.awt.Dimension;

public class BasicSetupEncErrFilt extends CME2Panel 
{
    BasicSetupWizard basicSetup;
    /**
     * Local copy of the wizard's filter word. Every edit changes it here and then passes the whole
     * word to basicSetup.setEncErrorFilter.
     */
    private int encErrorFilter;
    private int errFiltTab=2;

    /** Creates new form BasicSetupEncErrFilt */
    public BasicSetupEncErrFilt(BasicSetupWizard setup)
    {
        basicSetup = setup;        
        setName("BasicSetupEncErrFilt");
        initComponents();
    }

    @Override
    public void setVisible(boolean visible)
    {
        // On show, the fields are refreshed from the wizard and key listeners are attached to the
        // child components; on hide, those components' key listeners are removed.
        if (visible)
        {
            initGui();
            setPreferredSize(new Dimension(480,299));
            addKeyListeners(this.getComponents());
        }
        else
            removeKeyListeners(this.getComponents());

       super.setVisible(visible);
    }


    private void initGui()
    {
        boolean visible = true;
        // When the amplifier lacks the feature, encErrorFilter and both text fields keep whatever
        // they held before.
        if (MainApplication.progMgr.ampInUse.features.isEncoderErrorFilterAvailable())
        {
            encErrorFilter = basicSetup.getEncErrorFilter();
            updateErrorFilterGui();
        }
    }


    private void updateErrorFilterGui()
    {
        errorThresholdTextField.setText(Integer.toString(getErrorThreshold()));
        errorLimitTextField.setText(Integer.toString(getErrorLimit()));
    }

    private int getErrorThreshold()
    {
        // Keeps bits 16 to 27. The mask excludes bit 31, so the signed shift never carries in a
        // sign bit. For example, 0x00A30005 gives 0xA3, which is 163.
        int threshold = encErrorFilter & 0xFFF0000;
        threshold >>= 16;

        return threshold;
    }

    private void setErrorThreshold(int newValue)
    {
        // Clears bits 16 to 27 and keeps the top four bits and the low 16 bits. The new value is
        // masked to 12 bits, so anything above 4095 loses its high bits; handleErrorThreshold
        // rejects such values before calling this.
        encErrorFilter &= 0xF000FFFF;
        encErrorFilter |= ((newValue<<16) & 0xFFF0000);
    }

    private int getErrorLimit()
    {
        // Low 4 bits, range 0 to 15; for example, 0x00A30005 gives 5.
        return encErrorFilter & 0xF;
    }

    private void setErrorLimit(int newValue)
    {
        // newValue is ORed in without a mask, so callers must keep it within 0 to 15 or it reaches
        // bits above the limit field; handleConsecutiveError checks this first.
        encErrorFilter &= 0xFFFFFFF0;
        encErrorFilter |= newValue;
    }

    /**
     * Zeroes only the threshold and limit fields and keeps every other bit of the word, then
     * pushes the word to the wizard and redraws both text fields.
     */
    private void handleClearFilter()
    {
        setErrorThreshold(0);
        setErrorLimit(0);
        basicSetup.setEncErrorFilter(encErrorFilter);
        updateErrorFilterGui();
    }

    private void initComponents() {//GEN-BEGIN:initComponents
        buttonGroup1 = new javax.swing.ButtonGroup();
        buttonGroup2 = new javax.swing.ButtonGroup();
        jLabel1 = new javax.swing.JLabel();
        jLabel2 = new javax.swing.JLabel();
        errorLimitTextField = new javax.swing.JTextField();
        jLabel3 = new javax.swing.JLabel();
        errorThresholdTextField = new javax.swing.JTextField();
        jLabel4 = new javax.swing.JLabel();
        clearFilterButton = new javax.swing.JButton();

        jLabel1.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 16));
        jLabel1.setText("Encoder Error Filter");

        jLabel2.setDisplayedMnemonic('c');
        jLabel2.setText("Consecutive error Limit:");

        errorLimitTextField.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        errorLimitTextField.setText(" ");
        errorLimitTextField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                errorLimitTextFieldFocusLost(evt);
            }
        });
        errorLimitTextField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                errorLimitTextFieldActionPerformed(evt);
            }
        });

        jLabel3.setDisplayedMnemonic('w');
        jLabel3.setText("Error Window Threshold: ");

        errorThresholdTextField.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        errorThresholdTextField.setText(" ");
        errorThresholdTextField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                errorThresholdTextFieldFocusLost(evt);
            }
        });
        errorThresholdTextField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                errorThresholdTextFieldActionPerformed(evt);
            }
        });

        jLabel4.setText("counts");

        clearFilterButton.setMnemonic('f');
        clearFilterButton.setText("Clear Filter");
        clearFilterButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                clearFilterButtonActionPerformed(evt);
            }
        });

        org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(jLabel1)
                    .add(layout.createSequentialGroup()
                        .add(jLabel2)
                        .add(18, 18, 18)
                        .add(errorLimitTextField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 48, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                    .add(layout.createSequentialGroup()
                        .add(jLabel3)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                        .add(errorThresholdTextField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 48, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(jLabel4))
                    .add(clearFilterButton))
                .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(jLabel1)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(jLabel2)
                    .add(errorLimitTextField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(jLabel3)
                    .add(errorThresholdTextField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(jLabel4))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                .add(clearFilterButton)
                .addContainerGap(27, Short.MAX_VALUE))
        );
    }//GEN-END:initComponents

    private void errorLimitTextFieldFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_errorLimitTextFieldFocusLost
        
        // Ignored while a handler is validating, so focus changes caused by the warning dialog or
        // by resetting the text don't start a second validation.
        if (m_inhibitGuiEvents) return;

        // Skips validation if the text still shows the stored value, as it does after an accepted
        // Enter has moved focus away.
        String prevVal = Integer.toString(getErrorLimit());
        if (errorLimitTextField.getText().compareTo(prevVal)==0)
            return;

        // On bad input, focus is pulled back so the user corrects the field before moving on.
        if (!handleConsecutiveError())
            errorLimitTextField.requestFocus();
    }//GEN-LAST:event_errorLimitTextFieldFocusLost

    private void errorLimitTextFieldActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_errorLimitTextFieldActionPerformed

        if (m_inhibitGuiEvents) return;

        // Enter moves focus onward only when the value was accepted; a rejected value leaves the
        // field reset to its previous text.
        if (handleConsecutiveError())
            errorLimitTextField.transferFocus();
    }//GEN-LAST:event_errorLimitTextFieldActionPerformed

    private void errorThresholdTextFieldFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_errorThresholdTextFieldFocusLost
        
        if (m_inhibitGuiEvents) return;

        // Same unchanged-text check as the limit field, compared against the current threshold.
        String prevVal = Integer.toString(getErrorThreshold());
        if (errorThresholdTextField.getText().compareTo(prevVal)==0)
            return;

        if (!handleErrorThreshold())
            errorThresholdTextField.requestFocus();
    }//GEN-LAST:event_errorThresholdTextFieldFocusLost

    private void errorThresholdTextFieldActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_errorThresholdTextFieldActionPerformed

        if (m_inhibitGuiEvents) return;

        if (handleErrorThreshold())
            errorThresholdTextField.transferFocus();
    }//GEN-LAST:event_errorThresholdTextFieldActionPerformed

    /**
     * Clears at once, with no confirmation and no check of m_inhibitGuiEvents.
     */
    private void clearFilterButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_clearFilterButtonActionPerformed
        handleClearFilter();
    }//GEN-LAST:event_clearFilterButtonActionPerformed

    /**
     * Parses the threshold text and accepts 0 to 4095, the full 12-bit field. It then stores the
     * value into the word and sends the word to the wizard. For non-numeric or out-of-range input
     * it warns, restores the previous text and returns false. For example, "5000" is rejected,
     * while "200" turns 0x00A30005 into 0x00C80005.
     */
    private boolean handleErrorThreshold()
    {
        // Raised before anything that can show a dialog and lowered on every return path, so focus
        // events fired in between are ignored.
        m_inhibitGuiEvents= true;
        String prevValue = Integer.toString(getErrorThreshold());
        int temp = 0;
        try
        {
            // parseInt rejects blank text, surrounding spaces and decimals, so the initial " "
            // placeholder counts as invalid.
            temp = Integer.parseInt(errorThresholdTextField.getText());
        }
        catch (Exception ex)
        {
            m_inhibitGuiEvents= true;
            CmeMsgBox.displayWarningDialog("Only values from 0 to 4095 are allowed.", "Parameter Error");
            errorThresholdTextField.setText(prevValue);
            m_inhibitGuiEvents= false;
            return false;
        }

        if (temp < 0 || temp > 4095)
        {
            m_inhibitGuiEvents= true;
            CmeMsgBox.displayWarningDialog("Only values from 0 to 4095 are allowed.", "Parameter Error");
            errorThresholdTextField.setText(prevValue);
            m_inhibitGuiEvents= false;
            return false;
        }

        setErrorThreshold(temp);
        basicSetup.setEncErrorFilter(encErrorFilter);
        m_inhibitGuiEvents= false;
        return true;
    }

    /**
     * Same flow as handleErrorThreshold but with range 0 to 15, which keeps setErrorLimit's
     * unmasked OR inside the low 4 bits. For example, "7" turns 0x00A30005 into 0x00A30007, and
     * "16" is rejected.
     */
    private boolean handleConsecutiveError()
    {
        m_inhibitGuiEvents= true;
        String prevValue = Integer.toString(getErrorLimit());
        int temp = 0;
        try
        {
            temp = Integer.parseInt(errorLimitTextField.getText());
        }
        catch (Exception ex)
        {
            m_inhibitGuiEvents= true;
            CmeMsgBox.displayWarningDialog("Only values from 0 to 15 are allowed.", "Parameter Error");
            errorLimitTextField.setText(prevValue);
            m_inhibitGuiEvents= false;
            return false;
        }

        if (temp < 0 || temp > 15)
        {
            m_inhibitGuiEvents= true;
            CmeMsgBox.displayWarningDialog("Only values from 0 to 15 are allowed.", "Parameter Error");
            errorLimitTextField.setText(prevValue);
            m_inhibitGuiEvents= false;
            return false;
        }

        setErrorLimit(temp);
        basicSetup.setEncErrorFilter(encErrorFilter);
        m_inhibitGuiEvents= false;
        return true;
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.ButtonGroup buttonGroup1;
    private javax.swing.ButtonGroup buttonGroup2;
    private javax.swing.JButton clearFilterButton;
    private javax.swing.JTextField errorLimitTextField;
    private javax.swing.JTextField errorThresholdTextField;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    // End of variables declaration//GEN-END:variables

}
