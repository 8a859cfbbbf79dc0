/*
 * Swing dialog for editing the advanced option bits of a BiSS encoder, built for either a rotary
 * or a linear panel chosen by the constructor. The caller must call setCurrentOptions after
 * construction: it snapshots the options and counts for Default and the close prompt, and fills
 * the widgets through updateGuiSettings. Each check box and baud-rate radio handler sets or clears
 * one bit of m_encoderOptions. The counts text field is checked by countsActionPerformed before
 * m_encCounts changes. Ok, or a confirmed window close, passes the result back to the owning panel
 * through updateAdvancedOptions.
 */
package com.peltetro.cme2;

import java.awt.Dialog;

public class BissAdvancedSettingsDialog extends CME2Dialog
{
    /**
     * Only one of the two panel references is set, by the matching constructor; isLinear tells Ok
     * and window-close which one receives the result.
     */
    protected EncoderBissRotaryPanel encoderBissRotaryPanel;
    protected EncoderBissLinearPanel encoderBissLinearPanel;
    /**
     * Working copy of the option word, edited bit by bit by the handlers and sent back to the
     * panel on Ok.
     */
    protected int m_encoderOptions;
    /**
     * Snapshot taken in setCurrentOptions; Default rebuilds from it and window-close compares
     * against it to decide whether to prompt.
     */
    private int savedOptions;
    /**
     * Last counts value that passed countsActionPerformed (at least 4); sent to the rotary panel
     * on Ok.
     */
    protected long m_encCounts;
    /**
     * Counts snapshot from setCurrentOptions, written back by Default.
     */
    private long savedCounts;

    private boolean isLinear = false;

    // Option bits cleared when restoring defaults
    private int BISS_C_DEFAULT = 0x4060_8000;
    /**
     * Same mask plus the 0x00100000 bit, so Default also clears Active Low Errors for options
     * without bit 0x00010000: 0x40608000 | 0x00100000 = 0x40708000.
     */
    private int BISS_B_DEFAULT = BISS_C_DEFAULT | 0x0010_0000;

    /** Creates new form BissAdvancedSettingsDialog */
    public BissAdvancedSettingsDialog(Dialog d, String title, boolean modal,
                                      EncoderBissRotaryPanel pan)
    {
        // initComponents must run before myInit, because myInit hides widgets that initComponents
        // creates.
        super(d, title, modal);
        isLinear = false;
        encoderBissRotaryPanel = pan;
        initComponents();
        myInit();
    }

    /** Creates new form BissAdvancedSettingsDialog */
    public BissAdvancedSettingsDialog(Dialog d, String title, boolean modal,
                                      EncoderBissLinearPanel pan)
    {
        super(d, title, modal);
        // Linear mode: myInit hides the multi-turn check box and counts field, and Ok sends
        // m_downShiftBits instead of counts.
        isLinear =true;
        encoderBissLinearPanel = pan;
        initComponents();
        myInit();
    }

    private void myInit()
    {
        screenName = "BiSS Advanced Settings";
        // Visibility only; the multi-turn bit and m_encCounts are still kept, and are reset by
        // Default, in linear mode.
        ignoreMultiTurnDataCheckBox.setVisible(!isLinear);
        countsTextField.setVisible(!isLinear);
    }

    /**
     * Downshift bits of the linear panel, handed back unchanged with the options.
     */
    private short m_downShiftBits;

    public void setCurrentOptions(int motorOptions, long counts, short downShiftBits)
    {
        // Only this overload stores the downshift bits; the two-argument form leaves
        // m_downShiftBits at its previous value (0 if never set).
        m_downShiftBits = downShiftBits;
        setCurrentOptions(motorOptions, counts);
    }

    public void setCurrentOptions(int motorOptions, long counts)
    {
        // Both the snapshot and the working copy start from the same value, so closing right away
        // with no edits shows no Save Changes prompt.
        savedOptions = motorOptions;
        m_encoderOptions = motorOptions;
        m_encCounts = counts;
        savedCounts = counts;

        updateGuiSettings();
    }

    private void updateGuiSettings()
    {
        // Held true for the whole refresh so any guarded handler returns at once and cannot
        // rewrite m_encoderOptions while the widgets are being set.
        m_inhibitGuiEvents = true;

        ignoreMultiTurnDataCheckBox.setSelected((m_encoderOptions & 0x00008000) == 0x00008000);
        // The counts field is editable only while bit 0x00008000 (Ignore Multi-turn Data) is set;
        // the check box handler keeps the same rule.
        countsTextField.setEnabled(ignoreMultiTurnDataCheckBox.isSelected());
        countsTextField.setText(String.valueOf(m_encCounts));

        activeLowErrorsCheckBox.setSelected((m_encoderOptions & 0x00100000) == 0x00100000);
        statusBeforePositonCheckBox.setSelected((m_encoderOptions & 0x00200000) == 0x00200000);
        errorBeforeWarningCheckBox.setSelected((m_encoderOptions & 0x00400000) == 0x00400000);

        // Bit 0x40000000 set selects 2.5 MHz; clear selects 4 MHz. Both buttons share
        // buttonGroup1, so selecting one deselects the other.
        if ((m_encoderOptions & 0x40000000) == 0x40000000)
        {
            baudRate2_5RadioButton.setSelected(true);
        }
        else
        {
            baudRate4mhzRadioButton.setSelected(true);
        }

        m_inhibitGuiEvents = false;
    }
    /**
     * Returns true only when the field text parses as a long of at least 4, and then stores it in
     * m_encCounts; on any failure it shows a warning, writes the last accepted value back into the
     * field and returns false. Example: text "abc" or "2" with m_encCounts 4096 gives false and
     * the field shows "4096" again.
     */
    private boolean countsActionPerformed()
    {
        String strCounts = null;
        long lCounts = 0;

        try
        {
            strCounts = countsTextField.getText();
            // Any parse failure, including empty text, lands in the catch below.
            lCounts = Long.parseLong(strCounts);
        }
        catch (Exception e)
        {
            //Error Parsing String as INT
            m_inhibitGuiEvents = true;
            CmeMsgBox.displayWarningDialog(this, "Integer Values From 4 To 2147483648.", "Parameter Error");
            countsTextField.setText(String.valueOf(m_encCounts));
            m_inhibitGuiEvents = false;
            return false;
        }
        // Values below 4 are rejected; only this lower bound is checked here.
        if (lCounts < 4)
        {
            m_inhibitGuiEvents = true;
            CmeMsgBox.displayWarningDialog(this, "Integer Values Greater Than 3.", "Parameter Error");
            countsTextField.setText(String.valueOf(m_encCounts));
            m_inhibitGuiEvents = false;
            return false;
        }

        m_encCounts =  Long.parseLong(countsTextField.getText());
        return true;
    }


    /** This method is called from within the constructor to
     * initialize the form.
     */
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        buttonGroup1 = new javax.swing.ButtonGroup();
        ignoreMultiTurnDataCheckBox = new javax.swing.JCheckBox();
        defaultButton = new javax.swing.JButton();
        okButton = new javax.swing.JButton();
        cancelButton = new javax.swing.JButton();
        activeLowErrorsCheckBox = new javax.swing.JCheckBox();
        statusBeforePositonCheckBox = new javax.swing.JCheckBox();
        errorBeforeWarningCheckBox = new javax.swing.JCheckBox();
        baudRate2_5RadioButton = new javax.swing.JRadioButton();
        baudRate4mhzRadioButton = new javax.swing.JRadioButton();
        baudRateLabel = new javax.swing.JLabel();
        countsTextField = new javax.swing.JTextField();

        // The windowClosing listener below runs its Save Changes prompt first; DISPOSE_ON_CLOSE
        // then frees the window.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setResizable(false);
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent evt) {
                formWindowClosing(evt);
            }
        });

        ignoreMultiTurnDataCheckBox.setText("Ignore Multi-turn Data");
        ignoreMultiTurnDataCheckBox.setToolTipText("If set, ignore the multi-turn data from the encoder.");
        // Action events fire on user clicks; updateGuiSettings sets the same widgets by calling
        // setSelected.
        ignoreMultiTurnDataCheckBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                ignoreMultiTurnDataCheckBoxActionPerformed(evt);
            }
        });

        defaultButton.setText("Default");
        defaultButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                defaultButtonActionPerformed(evt);
            }
        });

        okButton.setText("Ok");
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

        activeLowErrorsCheckBox.setText("Active Low Errors");
        activeLowErrorsCheckBox.setToolTipText("Set if encoder error and warning bits are active low.");
        activeLowErrorsCheckBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                activeLowErrorsCheckBoxActionPerformed(evt);
            }
        });

        statusBeforePositonCheckBox.setText("Status Before Position Data");
        statusBeforePositonCheckBox.setToolTipText("Set if status bits are sent before position data.");
        statusBeforePositonCheckBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                statusBeforePositonCheckBoxActionPerformed(evt);
            }
        });

        errorBeforeWarningCheckBox.setText("Error Before Warning Data");
        errorBeforeWarningCheckBox.setToolTipText("Set if error bit is transmitted before warning bit.");
        errorBeforeWarningCheckBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                errorBeforeWarningCheckBoxActionPerformed(evt);
            }
        });

        buttonGroup1.add(baudRate2_5RadioButton);
        baudRate2_5RadioButton.setText("2.5 MHz");
        baudRate2_5RadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                baudRate2_5RadioButtonActionPerformed(evt);
            }
        });

        buttonGroup1.add(baudRate4mhzRadioButton);
        baudRate4mhzRadioButton.setText("4 Mhz");
        baudRate4mhzRadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                baudRate4mhzRadioButtonActionPerformed(evt);
            }
        });

        baudRateLabel.setText("Baud Rate:");

        countsTextField.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        countsTextField.setText("jTextField1");
        // Enter in the field validates through countsTextFieldActionPerformed; leaving the field
        // validates through countsTextFieldFocusLost.
        countsTextField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                countsTextFieldActionPerformed(evt);
            }
        });
        countsTextField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                countsTextFieldFocusLost(evt);
            }
        });

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(statusBeforePositonCheckBox)
                            .addComponent(activeLowErrorsCheckBox)
                            .addGroup(layout.createSequentialGroup()
                                .addComponent(ignoreMultiTurnDataCheckBox)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(countsTextField, javax.swing.GroupLayout.DEFAULT_SIZE, 103, Short.MAX_VALUE))
                            .addGroup(layout.createSequentialGroup()
                                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING, false)
                                    .addGroup(javax.swing.GroupLayout.Alignment.LEADING, layout.createSequentialGroup()
                                        .addComponent(defaultButton)
                                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addComponent(okButton))
                                    .addComponent(errorBeforeWarningCheckBox, javax.swing.GroupLayout.Alignment.LEADING))
                                .addGap(24, 24, 24)
                                .addComponent(cancelButton))))
                    .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(baudRateLabel))
                    .addGroup(layout.createSequentialGroup()
                        .addGap(19, 19, 19)
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(baudRate4mhzRadioButton)
                            .addComponent(baudRate2_5RadioButton))))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(ignoreMultiTurnDataCheckBox)
                    .addComponent(countsTextField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(activeLowErrorsCheckBox)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(statusBeforePositonCheckBox)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(errorBeforeWarningCheckBox)
                .addGap(18, 18, 18)
                .addComponent(baudRateLabel)
                .addGap(5, 5, 5)
                .addComponent(baudRate2_5RadioButton)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(baudRate4mhzRadioButton)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 24, Short.MAX_VALUE)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(defaultButton)
                    .addComponent(cancelButton)
                    .addComponent(okButton))
                .addContainerGap())
        );

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void ignoreMultiTurnDataCheckBoxActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_ignoreMultiTurnDataCheckBoxActionPerformed
        // Every bit handler returns early while m_inhibitGuiEvents is set, so a refresh from
        // updateGuiSettings or the counts warning path cannot change m_encoderOptions.
        if (m_inhibitGuiEvents)
            return;

        // Keeps the counts field's enabled state tied to bit 0x00008000, as updateGuiSettings
        // does.
        if (ignoreMultiTurnDataCheckBox.isSelected())
        {
            countsTextField.setEnabled(true);
            m_encoderOptions |= 0x00008000;
        }
        else
        {
            countsTextField.setEnabled(false);
            m_encoderOptions &= ~0x00008000;
        }
    }//GEN-LAST:event_ignoreMultiTurnDataCheckBoxActionPerformed

    private void okButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_okButtonActionPerformed
        // Rotary panels receive the options with m_encCounts; linear panels receive the options
        // with the downshift bits stored by the three-argument setCurrentOptions. The counts field
        // text goes out only after countsActionPerformed has accepted it.
        if(isLinear)
            encoderBissLinearPanel.updateAdvancedOptions(m_encoderOptions, m_downShiftBits);
        else
            encoderBissRotaryPanel.updateAdvancedOptions(m_encoderOptions, m_encCounts);
        dispose();
    }//GEN-LAST:event_okButtonActionPerformed

    private void cancelButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cancelButtonActionPerformed
        dispose();
    }//GEN-LAST:event_cancelButtonActionPerformed

    /**
     * Defaults are built from savedOptions, not the current edits, so all changes made in this
     * dialog are dropped. Bits outside the default mask keep their saved values.
     */
    private void defaultButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_defaultButtonActionPerformed
        // Bit 0x00010000 picks the mask. Example: savedOptions 0x40718000 has that bit, so
        // 0x40718000 & ~0x40608000 = 0x00110000 and Active Low Errors stays set. Without the bit,
        // 0x40708000 & ~0x40708000 = 0.
        if ((savedOptions & 0x00010000) == 0x00010000)
        { //model C
            m_encoderOptions = savedOptions & ~BISS_C_DEFAULT;
        }
        else
        { //model B
            m_encoderOptions = savedOptions & ~BISS_B_DEFAULT;
        }
        m_encCounts = savedCounts;
        // The field is also written again by updateGuiSettings below, from the same value.
        countsTextField.setText(String.valueOf(savedCounts));

        // Brings the widgets in line with the new option word; nothing is sent to the panel until
        // Ok or a confirmed close.
        updateGuiSettings();
    }//GEN-LAST:event_defaultButtonActionPerformed

    private void activeLowErrorsCheckBoxActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_activeLowErrorsCheckBoxActionPerformed
        if (m_inhibitGuiEvents)
            return;

        if (activeLowErrorsCheckBox.isSelected())
        {
            m_encoderOptions |= 0x00100000;
        }
        else
        {
            m_encoderOptions &= ~0x00100000;
        }
    }//GEN-LAST:event_activeLowErrorsCheckBoxActionPerformed

    private void statusBeforePositonCheckBoxActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_statusBeforePositonCheckBoxActionPerformed
        if (m_inhibitGuiEvents)
            return;

        if (statusBeforePositonCheckBox.isSelected())
        {
            m_encoderOptions |= 0x00200000;
        }
        else
        {
            m_encoderOptions &= ~0x00200000;
        }
    }//GEN-LAST:event_statusBeforePositonCheckBoxActionPerformed

    private void errorBeforeWarningCheckBoxActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_errorBeforeWarningCheckBoxActionPerformed
        if (m_inhibitGuiEvents)
            return;

        if (errorBeforeWarningCheckBox.isSelected())
        {
            m_encoderOptions |= 0x00400000;
        }
        else
        {
            m_encoderOptions &= ~0x00400000;
        }
    }//GEN-LAST:event_errorBeforeWarningCheckBoxActionPerformed

    private void baudRate2_5RadioButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_baudRate2_5RadioButtonActionPerformed
        if (m_inhibitGuiEvents)
            return;

        // The radio buttons share buttonGroup1, so each handler only has to set or clear the
        // single baud-rate bit 0x40000000.
        m_encoderOptions |= 0x40000000;
    }//GEN-LAST:event_baudRate2_5RadioButtonActionPerformed

    private void baudRate4mhzRadioButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_baudRate4mhzRadioButtonActionPerformed
        if (m_inhibitGuiEvents)
            return;

        m_encoderOptions &= ~0x40000000;
    }//GEN-LAST:event_baudRate4mhzRadioButtonActionPerformed


    private void formWindowClosing(java.awt.event.WindowEvent evt) {//GEN-FIRST:event_formWindowClosing
        int answer;

        // Only the option word is compared with the snapshot; a change to counts alone closes
        // without a prompt and is not sent to the panel.
        if (m_encoderOptions != savedOptions)
        {
            answer = CmeMsgBox.displayYesNoDialog("Save Changes?", screenName, javax.swing.JOptionPane.WARNING_MESSAGE);

            // Answering no, or any other answer, drops the changes; the window is disposed either
            // way.
            if(answer == javax.swing.JOptionPane.YES_OPTION)
            {
                if(isLinear)
                    encoderBissLinearPanel.updateAdvancedOptions(m_encoderOptions, m_downShiftBits);
                else
                    encoderBissRotaryPanel.updateAdvancedOptions(m_encoderOptions, m_encCounts);
            }
        }
        dispose();
    }//GEN-LAST:event_formWindowClosing

    private void countsTextFieldActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_countsTextFieldActionPerformed
        if (m_inhibitGuiEvents)
            return;

        // The boolean result is ignored here; on failure countsActionPerformed has already shown
        // the warning and restored the text.
        countsActionPerformed();
    }//GEN-LAST:event_countsTextFieldActionPerformed

    private void countsTextFieldFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_countsTextFieldFocusLost
        if (m_inhibitGuiEvents)
            return;

        //do it only if the text value is different from the setup
        if (countsTextField.getText().compareToIgnoreCase(String.valueOf(m_encCounts)) == 0)
        {
            return;
        }

        // A rejected value puts focus back on the field, whose text was already reset to the last
        // accepted counts by countsActionPerformed.
        if (!countsActionPerformed())
        {
            countsTextField.requestFocus();
        }
    }//GEN-LAST:event_countsTextFieldFocusLost


    // Attributes declaration
    private javax.swing.JCheckBox activeLowErrorsCheckBox;
    private javax.swing.JRadioButton baudRate2_5RadioButton;
    private javax.swing.JRadioButton baudRate4mhzRadioButton;
    private javax.swing.JLabel baudRateLabel;
    /**
     * Groups the two baud-rate radio buttons so exactly one of them is selected once
     * updateGuiSettings has run.
     */
    private javax.swing.ButtonGroup buttonGroup1;
    private javax.swing.JButton cancelButton;
    /**
     * Holds counts as text; m_encCounts is updated only after countsActionPerformed accepts the
     * text, which happens on Enter or on focus loss.
     */
    private javax.swing.JTextField countsTextField;
    private javax.swing.JButton defaultButton;
    private javax.swing.JCheckBox errorBeforeWarningCheckBox;
    /**
     * Hidden in linear mode by myInit; bit 0x00008000 is still kept in the option word.
     */
    private javax.swing.JCheckBox ignoreMultiTurnDataCheckBox;
    private javax.swing.JButton okButton;
    private javax.swing.JCheckBox statusBeforePositonCheckBox;
    // End of variables declaration//GEN-END:variables

}
