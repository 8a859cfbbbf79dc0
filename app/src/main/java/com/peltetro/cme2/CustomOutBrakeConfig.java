/*
 * Edits four values of an output-pin parameter on the amplifier in use: an initial voltage, the
 * time at that voltage, a holding voltage and a PWM period. Each call to show reads the parameter
 * and a maximum voltage, scales the raw shorts into display strings and fills the text fields.
 * Pressing Enter in a field, or moving focus out of it, validates the entry and keeps the last
 * accepted string in a matching field; a rejected entry is put back to that string. OK converts
 * the accepted strings back into the short array and sends it under the same parameter ID, while
 * Cancel only disposes.
 */
package com.peltetro.cme2;

import com.peltetro.cmebase.OutputPin;
import com.peltetro.util.MyFloat;
import com.peltetro.util.Unit;

import java.text.ParseException;

import javax.swing.GroupLayout;
import javax.swing.LayoutStyle;

/**
 * Four String fields mirror the text fields and, after show, hold the last accepted value, so a
 * rejected entry can be restored and saveSettings works only from validated text.
 */
public class CustomOutBrakeConfig extends CME2Dialog
{
    /**
     * Last accepted initial voltage as displayed text with one decimal place; the focus-lost
     * handler compares the field text with it to decide whether to validate, and saveSettings
     * parses it back to a raw word.
     */
    private String initalVoltage; //volts
    /**
     * Last accepted time string, a plain integer from 0 to 65535 once the user has edited it.
     */
    private String initialVoltageTime; //milliseconds
    /**
     * Last accepted holding voltage text, kept the same way as initalVoltage.
     */
    private String holdingVoltage;
    /**
     * Last accepted PWM period string, from 100 to 65535 once the user has edited it.
     */
    private String pwmPeriod; //Htz
    /**
     * Used both to read the OutputPin in readAllParameters and as the target of sendParameter in
     * saveSettings.
     */
    private short paramId; //The parameter ID that this dialog configures
    /**
     * Raw words of the output pin, null until show runs; only indices 1 to 4 are displayed and
     * overwritten, and other elements are sent back as read.
     */
    private short[] outputPinData = null;
    /**
     * Inclusive upper bound for both voltage fields, read again on each show.
     */
    private float driveMaxVoltage;
    /**
     * Multiplies a raw word to get the shown voltage, and divides a shown voltage to get the raw
     * word on save.
     */
    private double millivoltConversionFactor;

    /**
     * Builds the widgets only; no parameter is read until show, so the text fields hold a
     * single-space placeholder until then.
     */
    public CustomOutBrakeConfig(java.awt.Frame parent, String title, boolean modal, short id)
    {
        super(parent, title, modal);
        paramId = id;
        initComponents();
    }

    //prepare the dialog to be shown
    public void show()
    {
        // Reads on every showing, so edits from an earlier showing that was cancelled are
        // discarded and the current local values are displayed.
        readAllParameters();
        super.show();
    }

    protected void readAllParameters()
    {
        // Both scale values must be set before setupGui, which uses them to convert the raw words.
        millivoltConversionFactor = Unit.getConversionFactor((short)5);
        // The limit comes back as text and is parsed with Float.parseFloat, so a non-numeric
        // string throws NumberFormatException here.
        driveMaxVoltage = Float.parseFloat(MainApplication.progMgr.ampInUse.getParameterLocalValue((short)0x89, (short)5));
        OutputPin outputPin = MainApplication.progMgr.ampInUse.getParameterLocalValue(paramId);
        // setupGui is called last because it reads outputPinData and both scale values.
        outputPinData = outputPin.getData();
        //reading data done, now display it
        setupGui();
    }

    private void setupGui()
    {
        // Raised so the focus-lost handlers do nothing while the fields are being filled.
        m_inhibitGuiEvents = true;
        // Voltages are shown with one decimal place, the same as voltages typed in later.
        initalVoltage = MyFloat.toString((float) (outputPinData[1] * millivoltConversionFactor), 1);
        initVoltageTextField.setText(initalVoltage);

        //holding voltage
        holdingVoltage = MyFloat.toString((float) (outputPinData[2] * millivoltConversionFactor), 1);
        holdingVoltageTextField.setText(holdingVoltage);

        // Time and period are shown as plain integers of the stored short, with no scaling.
        initialVoltageTime = Integer.toString(outputPinData[3]);
        initVoltageTimeTextField.setText(initialVoltageTime);

        pwmPeriod = Integer.toString(outputPinData[4]);
        pwmPeriodTextField.setText(pwmPeriod);

        // Cleared only after all four fields hold their new text and matching strings, so a later
        // focus loss compares like with like.
        m_inhibitGuiEvents = false;
    }

    /**
     * Shared by the Enter and focus-lost paths for the initial voltage field; it returns true and
     * stores the reformatted text when valid, or writes back the last accepted text and returns
     * false so the caller can keep focus here.
     */
    private boolean initVoltageTextField_valueChanged()
    {
        // Raised before validation because the warning dialog takes focus, which fires focusLost
        // on this field and would otherwise start a second validation while the first is still
        // running.
        m_inhibitGuiEvents = true;
        String temp = validateVoltage(initVoltageTextField.getText());
        if (temp != null){
            initalVoltage = temp;
            // Writing the one-decimal form back makes the field text equal the stored string, so
            // the focusLost that follows when focus moves on finds no change.
            initVoltageTextField.setText(temp);
            m_inhibitGuiEvents = false;
            return true;
        }
        initVoltageTextField.setText(initalVoltage);
        m_inhibitGuiEvents = false;
        return false;
    }

    /**
     * Same pattern as the voltage handler, with the time limited to 0 to 65535.
     */
    private boolean initVoltageTimeTextField_valueChanged()
    {
        m_inhibitGuiEvents = true;
        // The range matches an unsigned 16-bit word, which saveSettings packs into a short.
        String temp = validateInteger(initVoltageTimeTextField.getText(), 0,65535);
        if (temp != null)
        {
            initialVoltageTime = temp;
            initVoltageTimeTextField.setText(temp);
            m_inhibitGuiEvents = false;
            return true;
        }
        initVoltageTimeTextField.setText(initialVoltageTime);
        m_inhibitGuiEvents = false;
        return false;
    }

    /**
     * Same pattern for the holding voltage, sharing validateVoltage and its range of 0 to
     * driveMaxVoltage.
     */
    private boolean holdingVoltageTextField_valueChanged()
    {
        m_inhibitGuiEvents = true;
        String temp = validateVoltage(holdingVoltageTextField.getText());
        if (temp != null){
            holdingVoltage = temp;
            holdingVoltageTextField.setText(temp);
            m_inhibitGuiEvents = false;
            return true;
        }
        holdingVoltageTextField.setText(holdingVoltage);
        m_inhibitGuiEvents = false;
        return false;
    }

    /**
     * Same pattern for the PWM period, whose lower limit is 100 rather than 0.
     */
    private boolean pwmPeriodTextField_valueChanged()
    {
        m_inhibitGuiEvents = true;
        String temp = validateInteger(pwmPeriodTextField.getText(), 100,65535);
        if (temp != null){
            pwmPeriod = temp;
            pwmPeriodTextField.setText(temp);
            m_inhibitGuiEvents = false;
            return true;
        }
        pwmPeriodTextField.setText(pwmPeriod);
        m_inhibitGuiEvents = false;
        return false;
    }

    /**
     * Returns the value reformatted by Integer.toString, or null after showing a warning; both
     * bounds are inclusive. For example, with min 100, "0250" becomes "250", "50" fails the range
     * check, and " 250" fails parsing because Integer.parseInt does not trim spaces.
     */
    private String validateInteger(String val, int min, int max)
    {
        int userValue = 0;
        try{
            userValue = Integer.parseInt(val);
        }catch(NumberFormatException ex){
            CmeMsgBox.displayWarningDialog(this, "Integer values only.", "Invalid Data");
            m_inhibitGuiEvents = false;
            return null;
        }
        // This path returns without clearing m_inhibitGuiEvents; the calling valueChanged method
        // clears it after reverting the field.
        if ((userValue < min) || (userValue > max))
        {
            CmeMsgBox.displayWarningDialog("Value must be in the range: " + min + " to " + max, "");
            return null;
        }

        // The returned text becomes both the stored string and the field text.
        return Integer.toString(userValue);
    }

    //validate the initial or holding voltage that user inputs
    private String validateVoltage(String val)
    {
        float userValue = 0;
        try{
            userValue = MyFloat.parseUserInputFloat(val);
        }catch(ParseException ex){
            CmeMsgBox.displayWarningDialog(this, "Not a valid number", "");
            m_inhibitGuiEvents = false;
            return null;
        }
        // Negative voltages are refused, as is anything above the limit read on show.
        if ((userValue < 0) ||
                (userValue > driveMaxVoltage))
        {
            CmeMsgBox.displayWarningDialog("Value must be from 0.0 to " + driveMaxVoltage, "");
            return null;
        }
        return MyFloat.toString(userValue, 1);
    }

    //voltage strings may carry a decimal place after validation
    private float parseVoltage(String val)
    {
        try{
            return MyFloat.parseUserInputFloat(val);
        }catch(ParseException ex){
            return Short.parseShort(val);
        }
    }

    private void saveSettings()
    {
        short temp;

        // Reverses the scaling in setupGui, rounded to the nearest unit so that saving without
        // edits stores the value that was read.
        temp = (short)Math.round(parseVoltage(initalVoltage)/millivoltConversionFactor);
        // With a factor of 0.1, raw 123 shows as "12.3" and saves as round(12.3 / 0.1) = 123,
        // where a plain cast could give 122 from a quotient just under 123.
        outputPinData[1] = temp;

        //holding voltage
        temp = (short)Math.round(parseVoltage(holdingVoltage)/millivoltConversionFactor);
        // The holding voltage goes back into index 2 by the same division and rounding.
        outputPinData[2] = temp;

        //values up to 65535 are stored as unsigned 16-bit
        outputPinData[3] = (short)Integer.parseInt(initialVoltageTime);
        // For example, a period of "40000" parses to 40000, and the cast stores -25536, which has
        // the same 16 bits (0x9C40) as unsigned 40000.
        outputPinData[4] = (short)Integer.parseInt(pwmPeriod);
        // A new OutputPin wraps the updated array, so every element outside indices 1 to 4 goes
        // out as it was read.
        sendParameter(paramId, new OutputPin(outputPinData));
        return;
    }

    /**
     * Builds the widgets and wires each text field's Enter and focus-lost events to the handlers
     * below; the Enter handlers move focus in the row order set up here: initial voltage, time,
     * holding voltage, PWM period.
     */
    private void initComponents() {//GEN-BEGIN:initComponents

        buttonGroup1 = new javax.swing.ButtonGroup();
        jPanel1 = new javax.swing.JPanel();
        initVoltageLabel = new javax.swing.JLabel();
        initVoltageTextField = new javax.swing.JTextField();
        initVoltageUnitsLabel = new javax.swing.JLabel();
        holdingVoltageLabel = new javax.swing.JLabel();
        holdingVoltageTextField = new javax.swing.JTextField();
        holdingUnitsLabel = new javax.swing.JLabel();
        initVoltageTimeLabel = new javax.swing.JLabel();
        initVoltageTimeTextField = new javax.swing.JTextField();
        initTimeUnitsLabel = new javax.swing.JLabel();
        pwmPeriodLabel = new javax.swing.JLabel();
        pwmPeriodTextField = new javax.swing.JTextField();
        pwmPeriodUnitsLabel = new javax.swing.JLabel();
        jLabel2 = new javax.swing.JLabel();
        cancelButton = new javax.swing.JButton();
        okButton = new javax.swing.JButton();

        // Closing the window disposes it without saving, the same as Cancel.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        jPanel1.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        initVoltageLabel.setText("Initial Voltage:");

        initVoltageTextField.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        // A placeholder only; setupGui replaces it with read values during show, before the dialog
        // appears.
        initVoltageTextField.setText(" ");
        initVoltageTextField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                initVoltageTextFieldFocusLost(evt);
            }
        });
        initVoltageTextField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                initVoltageTextFieldActionPerformed(evt);
            }
        });

        initVoltageUnitsLabel.setText("V");

        holdingVoltageLabel.setText("Holding Voltage:");

        holdingVoltageTextField.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        holdingVoltageTextField.setText(" ");
        holdingVoltageTextField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                holdingVoltageTextFieldFocusLost(evt);
            }
        });
        holdingVoltageTextField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                holdingVoltageTextFieldActionPerformed(evt);
            }
        });

        holdingUnitsLabel.setText("V");

        initVoltageTimeLabel.setText("Time at Initial Voltage:");

        initVoltageTimeTextField.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        initVoltageTimeTextField.setText(" ");
        initVoltageTimeTextField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                initVoltageTimeTextFieldFocusLost(evt);
            }
        });
        initVoltageTimeTextField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                initVoltageTimeTextFieldActionPerformed(evt);
            }
        });

        initTimeUnitsLabel.setText("ms");

        pwmPeriodLabel.setText("PWM Period:");

        pwmPeriodTextField.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        pwmPeriodTextField.setText(" ");
        pwmPeriodTextField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                pwmPeriodTextFieldFocusLost(evt);
            }
        });
        pwmPeriodTextField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                pwmPeriodTextFieldActionPerformed(evt);
            }
        });

        pwmPeriodUnitsLabel.setText("Hz");

        // The inner panel has three columns (labels, text fields and unit labels), and the
        // vertical group stacks the rows in the same order as the focus chain.
        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(initVoltageTimeLabel)
                    .addComponent(initVoltageLabel)
                    .addComponent(holdingVoltageLabel)
                    .addComponent(pwmPeriodLabel))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addComponent(initVoltageTextField, GroupLayout.DEFAULT_SIZE, 50, Short.MAX_VALUE)
                    .addComponent(holdingVoltageTextField, GroupLayout.Alignment.TRAILING)
                    .addComponent(initVoltageTimeTextField, GroupLayout.Alignment.TRAILING)
                    .addComponent(pwmPeriodTextField))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(holdingUnitsLabel)
                    .addComponent(initTimeUnitsLabel)
                    .addComponent(initVoltageUnitsLabel)
                    .addComponent(pwmPeriodUnitsLabel))
                .addContainerGap(66, Short.MAX_VALUE))
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(initVoltageLabel)
                    .addComponent(initVoltageTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(initVoltageUnitsLabel))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(initVoltageTimeLabel)
                    .addComponent(initVoltageTimeTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(initTimeUnitsLabel))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(holdingVoltageLabel)
                    .addComponent(holdingVoltageTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(holdingUnitsLabel))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(pwmPeriodLabel)
                    .addComponent(pwmPeriodTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(pwmPeriodUnitsLabel))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Heading shown above the field panel.
        jLabel2.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 14));
        jLabel2.setText("Custom Brake Configuration");

        cancelButton.setText("Cancel");
        cancelButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cancelButtonActionPerformed(evt);
            }
        });

        okButton.setText("OK");
        okButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                okButtonActionPerformed(evt);
            }
        });

        // The content pane stacks the heading, the field panel and a row with OK and Cancel at the
        // trailing edge.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(okButton)
                        .addGap(18, 18, 18)
                        .addComponent(cancelButton))
                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(jLabel2)
                        .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel2)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(cancelButton)
                    .addComponent(okButton))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // Sizes the dialog to the preferred sizes of its components.
        pack();
    }//GEN-END:initComponents

    private void cancelButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cancelButtonActionPerformed
        // Disposes without calling saveSettings, so nothing is sent and outputPinData keeps the
        // values read on show.
        this.dispose();
    }//GEN-LAST:event_cancelButtonActionPerformed

    private void okButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_okButtonActionPerformed
        // saveSettings uses the stored strings, that is the last accepted values, not whatever
        // text is currently in the fields.
        saveSettings();
        this.dispose();
    }//GEN-LAST:event_okButtonActionPerformed

    /**
     * Enter validates and moves on to the time field; on failure the field has been reverted and
     * focus is requested back so the user can try again.
     */
    private void initVoltageTextFieldActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_initVoltageTextFieldActionPerformed
        if (initVoltageTextField_valueChanged())
            initVoltageTimeTextField.requestFocus();
        else
            initVoltageTextField.requestFocus();
    }//GEN-LAST:event_initVoltageTextFieldActionPerformed

    /**
     * On success focus goes to the holding voltage field, the next row down.
     */
    private void initVoltageTimeTextFieldActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_initVoltageTimeTextFieldActionPerformed
        if (initVoltageTimeTextField_valueChanged())
            holdingVoltageTextField.requestFocus();
        else
            initVoltageTimeTextField.requestFocus();
    }//GEN-LAST:event_initVoltageTimeTextFieldActionPerformed

    /**
     * On success focus moves to the PWM period field.
     */
    private void holdingVoltageTextFieldActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_holdingVoltageTextFieldActionPerformed
        if (holdingVoltageTextField_valueChanged())
            pwmPeriodTextField.requestFocus();
        else
            holdingVoltageTextField.requestFocus();
    }//GEN-LAST:event_holdingVoltageTextFieldActionPerformed

    /**
     * The last field hands focus to the OK button on success.
     */
    private void pwmPeriodTextFieldActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_pwmPeriodTextFieldActionPerformed
        if (pwmPeriodTextField_valueChanged())
            okButton.requestFocus();
        else
            pwmPeriodTextField.requestFocus();
    }//GEN-LAST:event_pwmPeriodTextFieldActionPerformed

    /**
     * Runs when the field loses focus, for example by Tab, a click elsewhere or a warning dialog
     * opening.
     */
    private void initVoltageTextFieldFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_initVoltageTextFieldFocusLost
        // Skips while setupGui or a validation is rewriting fields, which covers the focus loss
        // caused by a warning dialog.
        if (m_inhibitGuiEvents)
            return;

        // Validate the change if the text has changed.
        if (initVoltageTextField.getText().compareTo(initalVoltage) != 0)
        {
            // On rejection the field has already been reverted, and focus is requested back so the
            // user stays on it.
            if (!initVoltageTextField_valueChanged())
                initVoltageTextField.requestFocus();
        }
    }//GEN-LAST:event_initVoltageTextFieldFocusLost

    /**
     * Same check for the time field: no validation if the text still matches initialVoltageTime.
     */
    private void initVoltageTimeTextFieldFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_initVoltageTimeTextFieldFocusLost
        if (m_inhibitGuiEvents)
            return;

        // Validate the change if the text has changed.
        if (initVoltageTimeTextField.getText().compareTo(initialVoltageTime) != 0)
        {
            if (!initVoltageTimeTextField_valueChanged())
                initVoltageTimeTextField.requestFocus();
        }
    }//GEN-LAST:event_initVoltageTimeTextFieldFocusLost

    /**
     * Same check for the holding voltage field against holdingVoltage.
     */
    private void holdingVoltageTextFieldFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_holdingVoltageTextFieldFocusLost
        if (m_inhibitGuiEvents)
            return;

        // Validate the change if the text has changed.
        if (holdingVoltageTextField.getText().compareTo(holdingVoltage) != 0)
        {
            if (!holdingVoltageTextField_valueChanged())
                holdingVoltageTextField.requestFocus();
        }
    }//GEN-LAST:event_holdingVoltageTextFieldFocusLost

    /**
     * Same check for the PWM period field against pwmPeriod.
     */
    private void pwmPeriodTextFieldFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_pwmPeriodTextFieldFocusLost
        if (m_inhibitGuiEvents)
            return;

        // Validate the change if the text has changed.
        if (pwmPeriodTextField.getText().compareTo(pwmPeriod) != 0)
        {
            if (!pwmPeriodTextField_valueChanged())
                pwmPeriodTextField.requestFocus();
        }
    }//GEN-LAST:event_pwmPeriodTextFieldFocusLost

    /**
     * Widget references assigned in initComponents.
     */
    private javax.swing.ButtonGroup buttonGroup1;
    private javax.swing.JButton cancelButton;
    private javax.swing.JLabel holdingUnitsLabel;
    private javax.swing.JLabel holdingVoltageLabel;
    private javax.swing.JTextField holdingVoltageTextField;
    private javax.swing.JLabel initTimeUnitsLabel;
    private javax.swing.JLabel initVoltageLabel;
    private javax.swing.JTextField initVoltageTextField;
    private javax.swing.JLabel initVoltageTimeLabel;
    private javax.swing.JTextField initVoltageTimeTextField;
    private javax.swing.JLabel initVoltageUnitsLabel;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JButton okButton;
    private javax.swing.JLabel pwmPeriodLabel;
    private javax.swing.JTextField pwmPeriodTextField;
    private javax.swing.JLabel pwmPeriodUnitsLabel;

}
