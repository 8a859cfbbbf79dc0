/*
 * Shows the gains and bandwidth found by an auto-tune run and lets the user keep or discard them.
 * The parent frame must be an ILoopATScope: every value shown comes from it, and both buttons
 * write back to it. Each time the dialog is made visible, init reloads the labels from the scope,
 * so reopening shows its current results. OK hands the displayed Cp and Ci texts to setTuneValues,
 * Cancel calls restoreOriginalValues, and both then call keepInRam before the superclass closes
 * the dialog.
 */
package com.peltetro.cme2;

public class ILoopATResultsScreen extends CME2Dialog {
    /**
     * Source of every value shown and target of both buttons; set once in the constructor.
     */
    private ILoopATScope autoTuneScope = null;

    /**
     * Creates new form ILoopATResultsScreen
     */
    public ILoopATResultsScreen(java.awt.Frame parent, boolean modal) {
        super(parent, "Auto Tune Results", modal);
        super.screenName = "Auto Tune Results";
        // The cast throws ClassCastException at construction when the parent is any other kind of
        // frame.
        autoTuneScope = (ILoopATScope)parent;

        initComponents();
    }

    @Override
    public void setVisible(boolean visible) {
        // Loading happens only when showing and before super.setVisible, so the labels are filled
        // before the dialog appears; hiding leaves them as they are.
        if(visible == true) {
            init();
        }
        super.setVisible(visible);
    }



    /*
     * Initialize the display to show the measured Cp, Ci and bandwidth values,
     * or the auto tune results string if auto tune failed
     */
    private void init() {

        // On success the three value labels take the scope's strings as given, and the status
        // label keeps whatever it last held, a single space on first show.
        if (autoTuneScope.autoTunePassed()) {
            cpValueLabel.setText(autoTuneScope.getProportionalGain());
            ciValueLabel.setText(autoTuneScope.getIntegralGain());

            bandwidthValueLabel.setText(autoTuneScope.getBandwidth());
        } else {
            // autotune failed
            cpValueLabel.setText("");
            ciValueLabel.setText("");
            bandwidthValueLabel.setText("");
            statusLabel.setText(autoTuneScope.getAutoTuneResultsString());
        }


        // Make sure the OK button is in focus and add keyboard listener (which is listening for an escape).
        //
        okButton.requestFocus();
        // Because init runs on every show, addKeyListeners is called again each time with the
        // content pane's current components.
        addKeyListeners(getContentPane().getComponents());
    }

    private void handleCancelButton() {
        // Change back to the original values.
        //
        autoTuneScope.restoreOriginalValues();
        // The restore runs first, so whatever keepInRam works on already holds the original
        // values.
        autoTuneScope.keepInRam();
        // The superclass handler is called last, after the scope has been updated.
        super.cancelButton_actionPerformed();
    }

    private void handleOkButton() {

        // The gains are taken from the label texts, so what OK applies is exactly what the dialog
        // shows.
        autoTuneScope.setTuneValues(cpValueLabel.getText(), ciValueLabel.getText());
        // keepInRam follows setTuneValues so it runs after the new gains are set.
        autoTuneScope.keepInRam();
        super.okButton_actionPerformed();
    }


    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        buttonGroup1 = new javax.swing.ButtonGroup();
        MeasuredLabel = new javax.swing.JLabel();
        cpLabel = new javax.swing.JLabel();
        ciLabel = new javax.swing.JLabel();
        cpValueLabel = new javax.swing.JLabel();
        ciValueLabel = new javax.swing.JLabel();
        bandwidthLabel = new javax.swing.JLabel();
        bandwidthValueLabel = new javax.swing.JLabel();
        bandwidthUnitsLabel = new javax.swing.JLabel();
        cancelButton = new javax.swing.JButton();
        okButton = new javax.swing.JButton();
        statusLabel = new javax.swing.JLabel();

        // The window's close control is not wired here to either handler; it only disposes the
        // dialog.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        MeasuredLabel.setText("Auto Tune Measured Values:");

        cpLabel.setText("Cp:");

        ciLabel.setText("Ci:");

        // These numbers are placeholders: pack at the end sizes the dialog from the texts present
        // then, so the labels are sized for five-digit values, and init replaces them before the
        // dialog is shown.
        cpValueLabel.setText("32000");

        ciValueLabel.setText("32000");

        bandwidthLabel.setText("Bandwidth:");

        bandwidthValueLabel.setText("10000");

        bandwidthUnitsLabel.setText("Hz");

        cancelButton.setText("Cancel");
        cancelButton.setToolTipText("Restore original values");
        cancelButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cancelButtonActionPerformed(evt);
            }
        });

        okButton.setText("OK");
        okButton.setToolTipText("Keep Auto Tune Measured values");
        okButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                okButtonActionPerformed(evt);
            }
        });

        // A single space rather than an empty string gives the label a text height, so its row is
        // reserved even when no status is shown.
        statusLabel.setText(" ");

        // Horizontally, the Cp, Ci and bandwidth rows sit 10 px in from the heading, the OK and
        // Cancel pair starts 94 px in with 24 px between them, and the status label stretches
        // across the full width.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(statusLabel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(MeasuredLabel)
                            .addGroup(layout.createSequentialGroup()
                                .addGap(10, 10, 10)
                                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                    .addGroup(layout.createSequentialGroup()
                                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                            .addComponent(ciLabel)
                                            .addComponent(cpLabel))
                                        .addGap(18, 18, 18)
                                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                            .addComponent(cpValueLabel)
                                            .addComponent(ciValueLabel)))
                                    .addGroup(layout.createSequentialGroup()
                                        .addComponent(bandwidthLabel)
                                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                        .addComponent(bandwidthValueLabel)
                                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(bandwidthUnitsLabel)))))
                        .addGroup(layout.createSequentialGroup()
                            .addGap(94, 94, 94)
                            .addComponent(okButton)
                            .addGap(24, 24, 24)
                            .addComponent(cancelButton)))
                    .addGap(0, 0, Short.MAX_VALUE)))
        );
        // Vertically the rows stack heading, Cp, Ci, bandwidth, status, then the buttons, with
        // each label aligned on the baseline of its value.
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(MeasuredLabel)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(cpLabel)
                    .addComponent(cpValueLabel))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(ciLabel)
                    .addComponent(ciValueLabel))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(bandwidthLabel)
                    .addComponent(bandwidthValueLabel)
                    .addComponent(bandwidthUnitsLabel))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(statusLabel)
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(okButton)
                    .addComponent(cancelButton))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // pack must come after both layout groups are set, since it takes the dialog's size from
        // this layout's preferred sizes.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void cancelButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cancelButtonActionPerformed
        // Delegates at once, keeping the behavior in handleCancelButton outside the marked
        // generated region.
        handleCancelButton();
    }//GEN-LAST:event_cancelButtonActionPerformed

    /**
     * Like the Cancel handler, this only forwards to handleOkButton.
     */
    private void okButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_okButtonActionPerformed
        // Set new tune value
        handleOkButton();
    }//GEN-LAST:event_okButtonActionPerformed

    // Variables declaration//GEN-BEGIN:variables
    private javax.swing.JLabel MeasuredLabel;
    private javax.swing.JLabel bandwidthLabel;
    private javax.swing.JLabel bandwidthUnitsLabel;
    private javax.swing.JLabel bandwidthValueLabel;
    private javax.swing.ButtonGroup buttonGroup1;
    private javax.swing.JButton cancelButton;
    private javax.swing.JLabel ciLabel;
    private javax.swing.JLabel ciValueLabel;
    private javax.swing.JLabel cpLabel;
    /**
     * Its text is what handleOkButton passes on as Cp, so the label doubles as the store for the
     * result; ciValueLabel plays the same part for Ci.
     */
    private javax.swing.JLabel cpValueLabel;
    private javax.swing.JButton okButton;
    private javax.swing.JLabel statusLabel;
    // End of variables declaration//GEN-END:variables

}
