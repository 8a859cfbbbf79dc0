/*
 * A Swing dialog that edits one output-pin parameter of the amplifier in use, chosen by the
 * parameter ID given to the constructor. Each time it is shown, it reads that parameter into a
 * 32-bit mask and a 16-bit config word, shows their bits as six checkboxes and an active-high/low
 * radio pair, and attaches the command-complete and refresh-screen observers to the amplifier. OK
 * writes each control back into its one bit, keeps all other bits, and sends a new OutputPin under
 * the same ID. Cancel and window close only dispose, which detaches whatever show attached.
 */
package com.peltetro.cme2;

import java.awt.Frame;

public class CustomOutputTrajStatus extends CME2Dialog
{
    /**
     * Fixed at construction; the same ID is used for the read in readAllParameters and the write
     * in saveSettings.
     */
    private short paramId;
    /**
     * Only bit 0x100 is edited here (set means active high); every other bit is carried through
     * from the last read.
     */
    private short outputPinConfig;
    /**
     * Only bits 0x200, 0x800, 0x1000, 0x2000, 0x4000 and 0x8000 are tied to checkboxes; any other
     * bits pass through unchanged.
     */
    private int outputPinMask;

    public CustomOutputTrajStatus(Frame parent,  String title, boolean modal, short paramID)
    {
        super(parent, title, modal);

        paramId = paramID;
        // Must run before show, because show and setupGui dereference the controls it creates.
        initComponents();
    }

    /**
     * Reads before display so the controls hold the amplifier's current values. Everything is
     * attached before super.show, because for a modal dialog that call blocks until the dialog
     * closes.
     */
    public void show()
    {
        // pull the latest values
        readAllParameters();

        // Attach an observer to the amplifier's parameter updater.  This is used to look
        // for command complete messages.
        MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier.addObserver(cmdCompleteObsrv);
        MainApplication.progMgr.ampInUse.refreshScreenObservable().addObserver(refreshScreenObsrv);

        // default the focus to the ok button
        okButton.requestFocus();

        // Runs after setupGui, so a hidden camming checkbox still holds the bit it was read with.
        checkForUnsupportedFeatures();

        // getComponents returns only direct children, and the checkboxes sit in jPanel1 inside the
        // scroll pane, so that panel's children are registered separately.
        addKeyListeners (getContentPane().getComponents());
        addKeyListeners (jPanel1.getComponents());

        super.show();
    }

    /**
     * Undoes exactly what show registered. Cancel, OK and a window close (DISPOSE_ON_CLOSE) all
     * end here.
     */
    public void dispose()
    {
        MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier.deleteObserver(cmdCompleteObsrv);
        MainApplication.progMgr.ampInUse.refreshScreenObservable().deleteObserver(refreshScreenObsrv);

        removeKeyListeners (getContentPane().getComponents());
        removeKeyListeners (jPanel1.getComponents());

        super.dispose();
    }

    /**
     * Checked on every show, because the amplifier in use is looked up each time.
     */
    private void checkForUnsupportedFeatures()
    {
        // hide the cam buffer error checkbox if we're on an amp
        // that doesn't support camming
        if (!MainApplication.progMgr.ampInUse.features.isAmpCammingCapable())
            {
                // Hiding does not deselect the box, so saveSettings writes bit 0x200 back exactly
                // as it was read.
                camBuffErrorCheckBox.setVisible (false);
            }

    }

    // write all of the currently selected bits into the outputPinMask
    private void saveSettings()
    {
        // Each if/else sets or clears a single bit, leaving the rest of the mask alone. For
        // example, mask 0x0A05 with Camming Buffer Error unchecked and Homing Error checked gives
        // 0x0A05 & ~0x200 = 0x0805, then 0x0805 | 0x800 = 0x0805, so the low bits 0x5 survive.
        if (camBuffErrorCheckBox.isSelected())
            {
                outputPinMask = outputPinMask | 0x200;
            }
        else
            {
                outputPinMask = outputPinMask & ~0x200;

            }

        if (HomeErrorCheckBox.isSelected())
            {
                outputPinMask = outputPinMask | 0x800;
            }
        else
            {
                outputPinMask = outputPinMask & ~0x800;
            }

        if (homeRunningCheckBox.isSelected())
            {
                outputPinMask = outputPinMask | 0x2000;
            }
        else
            {
                outputPinMask = outputPinMask & ~0x2000;
            }

        if (referencedCheckBox.isSelected())
            {
                outputPinMask = outputPinMask | 0x1000;
            }
        else
            {
                outputPinMask = outputPinMask & ~0x1000;
            }

        if (trajRunningCheckBox.isSelected())
            {
                outputPinMask = outputPinMask | 0x8000;
            }
        else
            {
                outputPinMask = outputPinMask & ~0x8000;
            }

        if (moveAbortedCheckBox.isSelected())
            {
                outputPinMask = outputPinMask | 0x4000;
            }
        else
            {
                outputPinMask = outputPinMask & ~0x4000;
            }

        // The two radios share a ButtonGroup, so the high button alone decides the bit. The int
        // result is cast back to short; for example, config 0x0003 with high selected becomes
        // 0x0103.
        if (highRadioButton.isSelected())
            outputPinConfig = (short)(outputPinConfig | 0x100);
        else
            outputPinConfig = (short)(outputPinConfig & ~0x100);

        // send the data to the amp
        sendParameter(paramId, new OutputPin(outputPinMask, outputPinConfig, 0));
    }

    /**
     * Overwrites both fields from the amplifier's local value, so edits left unsaved from an
     * earlier opening are discarded. The cast throws ClassCastException if that parameter is not
     * an OutputPin.
     */
    protected void readAllParameters()
    {
        // Read in the configuration from the appropriate register passed into this dialog's
        // constructor.
        OutputPin outputPin = (OutputPin)MainApplication.progMgr.ampInUse.getParameterLocalValue (paramId);

        // Take the amplifier's config word as it is now, replacing any earlier read.
        outputPinConfig = (short)outputPin.getConfigWord();
        outputPinMask  = outputPin.getMask();

        // update the GUI's settings with the data in the parameters
        setupGui();
    }


    // check/un-check boxes and radio buttons as required
    private void setupGui()
    {
          // Each control is set from its own bit test, so a control becomes unchecked when its bit
          // is clear. For example, mask 0x9000 checks only Referenced (0x1000) and Trajectory
          // Generator Running (0x8000).
          camBuffErrorCheckBox.setSelected((outputPinMask & 0x200)  == 0x200);
        HomeErrorCheckBox.setSelected((outputPinMask & 0x800)  == 0x800);
        homeRunningCheckBox.setSelected((outputPinMask & 0x2000)  == 0x2000);
        referencedCheckBox.setSelected((outputPinMask & 0x1000)  == 0x1000);
        trajRunningCheckBox.setSelected((outputPinMask & 0x8000)  == 0x8000);
        moveAbortedCheckBox.setSelected((outputPinMask & 0x4000)  == 0x4000);

        // Exactly one of these two conditions is true, so one radio always ends up selected and
        // saveSettings never sees both clear.
        highRadioButton.setSelected((outputPinConfig & 0x100) == 0x100);
        lowRadioButton.setSelected((outputPinConfig & 0x100) == 0);
    }

    /**
     * Creates every control and lays them out: the six checkboxes go in a white panel inside a
     * scroll pane, with the radio pair and the OK/Cancel buttons below. The checkbox labels give
     * the meaning of each bit as handled in saveSettings and setupGui.
     */
    private void initComponents()
    {//GEN-BEGIN:initComponents
        buttonGroup1 = new javax.swing.ButtonGroup();
        jScrollPane1 = new javax.swing.JScrollPane();
        jPanel1 = new javax.swing.JPanel();
        HomeErrorCheckBox = new javax.swing.JCheckBox();
        referencedCheckBox = new javax.swing.JCheckBox();
        homeRunningCheckBox = new javax.swing.JCheckBox();
        moveAbortedCheckBox = new javax.swing.JCheckBox();
        trajRunningCheckBox = new javax.swing.JCheckBox();
        camBuffErrorCheckBox = new javax.swing.JCheckBox();
        cancelButton = new javax.swing.JButton();
        okButton = new javax.swing.JButton();
        highRadioButton = new javax.swing.JRadioButton();
        lowRadioButton = new javax.swing.JRadioButton();

        // A window close runs the overridden dispose without saving, the same as Cancel.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Trajectory Status Triggered Output");
        setResizable(false);
        jPanel1.setBackground(new java.awt.Color(255, 255, 255));
        HomeErrorCheckBox.setBackground(new java.awt.Color(255, 255, 255));
        HomeErrorCheckBox.setText("Homing Error");
        HomeErrorCheckBox.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        HomeErrorCheckBox.setMargin(new java.awt.Insets(0, 0, 0, 0));
        referencedCheckBox.setBackground(new java.awt.Color(255, 255, 255));
        referencedCheckBox.setText("Referenced (Homed)");
        referencedCheckBox.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        referencedCheckBox.setMargin(new java.awt.Insets(0, 0, 0, 0));
        homeRunningCheckBox.setBackground(new java.awt.Color(255, 255, 255));
        homeRunningCheckBox.setText("Homing In Progress");
        homeRunningCheckBox.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        homeRunningCheckBox.setMargin(new java.awt.Insets(0, 0, 0, 0));
        moveAbortedCheckBox.setBackground(new java.awt.Color(255, 255, 255));
        moveAbortedCheckBox.setText("Move Aborted");
        moveAbortedCheckBox.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        moveAbortedCheckBox.setMargin(new java.awt.Insets(0, 0, 0, 0));
        trajRunningCheckBox.setBackground(new java.awt.Color(255, 255, 255));
        trajRunningCheckBox.setText("Trajectory Generator Running");
        trajRunningCheckBox.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        trajRunningCheckBox.setMargin(new java.awt.Insets(0, 0, 0, 0));
        camBuffErrorCheckBox.setBackground(new java.awt.Color(255, 255, 255));
        camBuffErrorCheckBox.setText("Camming Buffer Error");
        camBuffErrorCheckBox.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        camBuffErrorCheckBox.setMargin(new java.awt.Insets(0, 0, 0, 0));
        org.jdesktop.layout.GroupLayout jPanel1Layout = new org.jdesktop.layout.GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(HomeErrorCheckBox)
                    .add(referencedCheckBox)
                    .add(homeRunningCheckBox)
                    .add(moveAbortedCheckBox)
                    .add(trajRunningCheckBox)
                    .add(camBuffErrorCheckBox))
                .addContainerGap(77, Short.MAX_VALUE))
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .add(HomeErrorCheckBox)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(referencedCheckBox)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(homeRunningCheckBox)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(moveAbortedCheckBox)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(trajRunningCheckBox)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(camBuffErrorCheckBox)
                .addContainerGap(19, Short.MAX_VALUE))
        );
        // jPanel1 becomes the scroll pane's view, which is why show and dispose handle its
        // components apart from the content pane's.
        jScrollPane1.setViewportView(jPanel1);
        cancelButton.setText("Cancel");
        cancelButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                cancelButtonActionPerformed(evt);
            }
        }
                                      );

        okButton.setText("OK");
        okButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                okButtonActionPerformed(evt);
            }
        }
                                  );

        // Grouping the two radios makes them mutually exclusive, which saveSettings relies on when
        // it tests only highRadioButton.
        buttonGroup1.add(highRadioButton);
        highRadioButton.setMnemonic('o');
        highRadioButton.setText("Output Active High");
        highRadioButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        highRadioButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        buttonGroup1.add(lowRadioButton);
        lowRadioButton.setMnemonic('a');
        lowRadioButton.setText("Output Active Low");
        lowRadioButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        lowRadioButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .add(20, 20, 20)
                .add(highRadioButton)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(lowRadioButton)
                .addContainerGap(30, Short.MAX_VALUE))
            .add(org.jdesktop.layout.GroupLayout.TRAILING, layout.createSequentialGroup()
                .addContainerGap(140, Short.MAX_VALUE)
                .add(okButton)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(cancelButton)
                .addContainerGap())
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(jScrollPane1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(jScrollPane1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 154, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(highRadioButton)
                    .add(lowRadioButton))
                .add(22, 22, 22)
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(cancelButton)
                    .add(okButton))
                .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        pack();
    }//GEN-END:initComponents

    /**
     * Skips saveSettings, so nothing is sent. The fields are reread on the next show anyway.
     */
    private void cancelButtonActionPerformed(java.awt.event.ActionEvent evt)
    {//GEN-FIRST:event_cancelButtonActionPerformed
        // close the dialog
        dispose();
    }//GEN-LAST:event_cancelButtonActionPerformed

    /**
     * Saves before disposing, so the parameter is sent while the observers are still attached.
     */
    private void okButtonActionPerformed(java.awt.event.ActionEvent evt)
    {//GEN-FIRST:event_okButtonActionPerformed
        // save all of the settings
        saveSettings();

        // close the dialog
        dispose();
    }//GEN-LAST:event_okButtonActionPerformed
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JCheckBox HomeErrorCheckBox;
    private javax.swing.ButtonGroup buttonGroup1;
    private javax.swing.JCheckBox camBuffErrorCheckBox;
    private javax.swing.JButton cancelButton;
    private javax.swing.JRadioButton highRadioButton;
    private javax.swing.JCheckBox homeRunningCheckBox;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JRadioButton lowRadioButton;
    private javax.swing.JCheckBox moveAbortedCheckBox;
    private javax.swing.JButton okButton;
    private javax.swing.JCheckBox referencedCheckBox;
    private javax.swing.JCheckBox trajRunningCheckBox;
    // End of variables declaration//GEN-END:variables
}
