/*
 * Lets the user set up an analog rotary encoder for either the motor or the load feedback. The
 * user types a line count, and the panel shows two derived values: the fundamental resolution,
 * which is lines times four, and the interpolated counts, which is that resolution times two to
 * the power of the interpolation combo index. Each time the panel is shown, init reads the stored
 * counts from basicSetup, picks the parameter id used for validation and fills the widgets while
 * m_inhibitGuiEvents silences the listeners. Line edits, confirmed by Enter or by leaving the
 * field, go through handleLinesChange, and combo changes go through handleInterpolationChange.
 * Both paths refresh the interpolated-counts label and have the amplifier's unit conversion
 * recompute its units.
 */
package com.peltetro.cme2;

public class EncoderAnalogRotaryPanel extends BasicSetupEncResPanel {
    protected boolean linearSelected;
    /**
     * Parameter id passed to the amplifier's isValid check on the lines text; init sets it to 98
     * for the motor encoder and 91 for the load encoder.
     */
    protected short countsResParamId;
    /**
     * Last accepted line count; whenever an entry is rejected, the lines field is put back to this
     * value.
     */
    protected int linesValue;
    /**
     * Fundamental resolution in counts, and the base that the interpolation power of two
     * multiplies; after an accepted entry it equals four times linesValue.
     */
    protected int encCounts;
    
    /**
     * Creates new form EncoderAnalogRotaryPanel
     */
    public EncoderAnalogRotaryPanel(BasicSetupWizard wizard, boolean motorEnc) {
        super(wizard, motorEnc);
        
        initComponents();
    }
    
    /**
     * Reloads from basicSetup before the panel appears, so each showing reflects the current motor
     * or load setting instead of values left from an earlier visit.
     */
    @Override public void setVisible(boolean visible) {
        if (visible)
            init();
        super.setVisible(visible);
    }
    
    @Override public void setTitle(String title) {
        titleLabel.setText(title);
    }
    
    private void init () {
        // While true, the combo and text listeners return at once, so filling the widgets from
        // code does not run the change handlers or write back to basicSetup.
        m_inhibitGuiEvents = true;
        if (motorEncoder) {
            countsResParamId = 98;
            encCounts = basicSetup.getMotorEncCounts();
        }
        else {
            countsResParamId = 91;
            encCounts = basicSetup.getLoadEncResolution();
        }
        initGui();
        m_inhibitGuiEvents = false;
    }
    
    private void initGui() {
        setupInterpolationComboBox(interpolationComboBox);
        // Integer division truncates a stored count that is not a multiple of four: 4098 counts
        // shows 1022 lines, while the resolution label still shows 4098.
        linesValue = encCounts / 4;
        linesTextField.setText(Integer.toString(linesValue));

        countsValueLabel.setText(Integer.toString(encCounts));
        // Must run after encCounts and the combo are set up, because the label is computed from
        // both.
        updateInterpolatedCounts();
    }
    
    protected void handleInterpolationChange() {
        // The product is formed in double precision and compared as a long, so an overflowing
        // choice is caught before it is stored; for example, index 3 with 4096 counts gives 8 *
        // 4096 = 32768.
        long newCounts = (long)(Math.pow(2, interpolationComboBox.getSelectedIndex()) * encCounts);
        if(newCounts > Integer.MAX_VALUE) { /* Check for overflow */
            String message = "The Interpolation value selected exceeds the\n"+
                              " maximum value allowed for Interpolated Counts";     // Error message
            CmeMsgBox.displayWarningDialog(message, "Range Error");
            // Puts the combo back to the interpolation index that basicSetup stores as a decimal
            // string, so the rejected choice is not kept.
            interpolationComboBox.setSelectedIndex(Integer.parseInt(basicSetup.getAnalogEncShift()));
        }
        // Runs on both paths: after a rejected choice it stores the restored index again,
        // otherwise it records the new one.
        basicSetup.setAnalogEncShift(Integer.toString(interpolationComboBox.getSelectedIndex()));
        updateInterpolatedCounts();
        MainApplication.progMgr.ampInUse.amplifierUnitConversion.SetNewUnits();
    }
    
    protected void updateInterpolatedCounts() {
        int index = interpolationComboBox.getSelectedIndex();
        // The label is computed with no range check, so the callers that must keep the result
        // within an int check for overflow themselves before changing encCounts or the index.
        long newCounts = (long)(Math.pow(2, index) * encCounts);
        interpolatedCountsValueLabel.setText(Long.toString(newCounts));
    }

    /**
     * Applies three checks in order: the amplifier's parameter rules, the limit Integer.MAX_VALUE
     * / 4 (536870911) so that lines times four fits in an int, and overflow of the interpolated
     * counts at the current index. Any failure warns where this method does, puts back the last
     * accepted text and returns false. Success updates the fields, both labels, the unit
     * conversion and the matching basicSetup setting, then returns true.
     */
    private boolean handleLinesChange() {
        // Held true until each return, so the other event handlers ignore events raised while this
        // method rewrites the field.
        m_inhibitGuiEvents = true;
        if (!MainApplication.progMgr.ampInUse.isValid(countsResParamId, linesTextField.getText(),
                (short)0, false, true)) {
            linesTextField.setText(Integer.toString(linesValue));
            m_inhibitGuiEvents = false;
            return false;
        }

        final int MAX_LINES = (Integer.MAX_VALUE / 4);              // Maximum allowed linesValue
        int val = Integer.parseInt(linesTextField.getText());
        if(val > MAX_LINES) {                               // Check for maximum value
            String message = "Fundamental Lines value exceed the maximum of 536870911.";
            CmeMsgBox.displayWarningDialog(message, "Range Error");
            linesTextField.setText(Integer.toString(linesValue));
            m_inhibitGuiEvents = false;
            return false;
            
        }
        
        // Example: 1024 lines at index 2 gives 4 * 1024 * 4 = 16384 counts; working in double
        // keeps the product from wrapping before the comparison.
        long newInterpCounts = (long)(Math.pow(2, interpolationComboBox.getSelectedIndex()) * val * 4);
        if (newInterpCounts > Integer.MAX_VALUE)  {                    // Check for overflow
            String message = "Fundamental Lines value entered exceeds the\n maximum value allowed for Interpolated Counts";     // Error message
            CmeMsgBox.displayWarningDialog(message, "Range Error");
            linesTextField.setText(Integer.toString(linesValue));
            m_inhibitGuiEvents = false;
            return false;
            
        }
        
        linesValue = Integer.parseInt(linesTextField.getText());
        // The resolution is four counts per line, so 2500 lines gives 10000 counts.
        encCounts = Integer.parseInt(linesTextField.getText()) * 4;
        countsValueLabel.setText(Integer.toString(encCounts));
        updateInterpolatedCounts();
        
        MainApplication.progMgr.ampInUse.amplifierUnitConversion.SetNewUnits();
        
        // Writes the accepted counts back to the setting init read them from, chosen by
        // motorEncoder.
        if (motorEncoder)
            basicSetup.setMotorEncCounts(encCounts);
        else
            basicSetup.setLoadEncResolution(encCounts);
        m_inhibitGuiEvents = false;
        return true;
    }
    
    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        buttonGroup1 = new javax.swing.ButtonGroup();
        titleLabel = new javax.swing.JLabel();
        linesLabel = new javax.swing.JLabel();
        countsValueLabel = new javax.swing.JLabel();
        countsLabel = new javax.swing.JLabel();
        interpolationLabel = new javax.swing.JLabel();
        interpolationComboBox = new javax.swing.JComboBox();
        interpolatedCountsLabel = new javax.swing.JLabel();
        interpolatedCountsValueLabel = new javax.swing.JLabel();
        linesTextField = new javax.swing.JTextField();

        titleLabel.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 16)); // NOI18N
        titleLabel.setText("Motor Feedback");

        linesLabel.setDisplayedMnemonic('C');
        linesLabel.setText("Fundamental Lines:");

        countsValueLabel.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        countsValueLabel.setText("123456789");

        countsLabel.setText("Fundamental Resolution:");
        countsLabel.setMaximumSize(new java.awt.Dimension(80, 14));
        countsLabel.setMinimumSize(new java.awt.Dimension(80, 14));

        interpolationLabel.setDisplayedMnemonic('i');
        interpolationLabel.setText("Interpolation:");

        // These entries are only design-time content; initGui passes the combo to
        // setupInterpolationComboBox each time the panel is shown.
        interpolationComboBox.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        interpolationComboBox.setMaximumSize(new java.awt.Dimension(64, 19));
        interpolationComboBox.setMinimumSize(new java.awt.Dimension(64, 19));
        interpolationComboBox.setPreferredSize(new java.awt.Dimension(64, 19));
        // A selection change reaches handleInterpolationChange through
        // interpolationComboBoxActionPerformed, unless the guard flag is set.
        interpolationComboBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                interpolationComboBoxActionPerformed(evt);
            }
        });

        interpolatedCountsLabel.setText("Interpolated Counts:");

        interpolatedCountsValueLabel.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        interpolatedCountsValueLabel.setText("123456789");

        linesTextField.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        // Commits on focus loss as well as on Enter, so a value that is typed and then tabbed away
        // from still goes through the lines handler.
        linesTextField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                linesTextFieldFocusLost(evt);
            }
        });
        linesTextField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                linesTextFieldActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(interpolationLabel)
                            .addComponent(interpolatedCountsLabel))
                        .addGap(0, 0, Short.MAX_VALUE))
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addGroup(layout.createSequentialGroup()
                                .addComponent(countsLabel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addGap(12, 12, 12)
                                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                    .addComponent(linesTextField, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.PREFERRED_SIZE, 63, javax.swing.GroupLayout.PREFERRED_SIZE)
                                    .addComponent(countsValueLabel, javax.swing.GroupLayout.Alignment.TRAILING)
                                    .addComponent(interpolationComboBox, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                    .addComponent(interpolatedCountsValueLabel, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.PREFERRED_SIZE, 75, javax.swing.GroupLayout.PREFERRED_SIZE)))
                            .addComponent(titleLabel)
                            .addComponent(linesLabel))
                        .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(titleLabel)
                .addGap(13, 13, 13)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(linesLabel)
                    .addComponent(linesTextField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(countsLabel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(countsValueLabel))
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(interpolationLabel)
                    .addComponent(interpolationComboBox, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(interpolatedCountsLabel)
                    .addComponent(interpolatedCountsValueLabel))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }// </editor-fold>//GEN-END:initComponents

    private void interpolationComboBoxActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_interpolationComboBoxActionPerformed
        // Programmatic changes made during init or during a handler arrive while the guard is set
        // and are ignored here.
        if (m_inhibitGuiEvents)
            return;
        handleInterpolationChange();
    }//GEN-LAST:event_interpolationComboBoxActionPerformed

    private void linesTextFieldActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_linesTextFieldActionPerformed
        if (m_inhibitGuiEvents)
            return;
        // Raises the guard around the handler; after an accepted entry focus moves to the next
        // component, and after a rejected one it stays in the restored field.
        m_inhibitGuiEvents = true;
        if (handleLinesChange())
            linesTextField.transferFocus();
        m_inhibitGuiEvents = false;
    }//GEN-LAST:event_linesTextFieldActionPerformed

    private void linesTextFieldFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_linesTextFieldFocusLost
        String prevVal = Integer.toString(encCounts);
        // Runs the lines handler when focus leaves and the guard is clear; if the entry is
        // rejected, focus is requested back so the user stays in the field until a value is
        // accepted.
        if (!m_inhibitGuiEvents
         && (linesTextField.getText().compareTo(prevVal) != 0)) {
            if (!handleLinesChange())
                linesTextField.requestFocus();
        }
    }//GEN-LAST:event_linesTextFieldFocusLost

    
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.ButtonGroup buttonGroup1;
    private javax.swing.JLabel countsLabel;
    private javax.swing.JLabel countsValueLabel;
    private javax.swing.JLabel interpolatedCountsLabel;
    private javax.swing.JLabel interpolatedCountsValueLabel;
    private javax.swing.JComboBox interpolationComboBox;
    private javax.swing.JLabel interpolationLabel;
    private javax.swing.JLabel linesLabel;
    private javax.swing.JTextField linesTextField;
    private javax.swing.JLabel titleLabel;
    // End of variables declaration//GEN-END:variables
    
}
