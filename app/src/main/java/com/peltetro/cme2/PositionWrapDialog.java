/*
 * Lets the user view and edit two amplifier parameters, id 291 for motor position wrap and id 292
 * for load position wrap, each in its own position units. show() fetches both values from the
 * amplifier, fills the explanatory labels from the amplifier's features, and fills the text fields
 * from the locally stored values. For a non-virtual amplifier, a one-shot timer repeats that fill
 * after 250 ms. Edits are checked on Enter or focus loss by textField_valueChanged, which either
 * reformats the text or restores the last accepted value. OK writes both fields back as local
 * parameter values and closes; Cancel and the window close button only close.
 */
package com.peltetro.cme2;

import com.peltetro.util.MyDouble;
import com.peltetro.util.Unit;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.text.ParseException;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.Timer;

import org.jdesktop.layout.GroupLayout;

public class PositionWrapDialog extends CME2Dialog {
    /**
     * Last accepted text for parameter 291. It is set by updateGUI and by Enter in the motor
     * field, compared with the field text on focus loss, and put back into the field when input is
     * rejected.
     */
    private String m_motorWrap;
    private String m_loadWrap;
    /**
     * Unit codes read at the start of show(). They are used for every read and write of the two
     * parameters, so displayed and stored values stay in the same units.
     */
    private short m_motorUnits;
    private short m_loadUnits;
    /**
     * Explanatory sentences shown under each text field, built in show() from the amplifier's
     * features.
     */
    private String motorWrapValString;
    private String loadWrapValString;

    /**
     * A Swing Timer repeats by default. EventsTimerListener stops it after its first tick, so each
     * start gives exactly one delayed refresh.
     */
    protected Timer m_oneShotTimer;
    private int timerRate = 250;

    public PositionWrapDialog(Frame frame, boolean modal) {
        super(frame, "Position Wrap", modal);
        initComponents();
        // The timer is only created here. show() starts it, and only for a non-virtual amplifier.
        m_oneShotTimer = new Timer(timerRate, new EventsTimerListener());
        screenName = "Position Wrap";
    } // end of public PositionWrapDialog(Frame frame, boolean modal)

    /**
     * On the timer's first tick, refills both text fields and their baselines from the local
     * values, then stops the timer.
     */
    protected class EventsTimerListener implements java.awt.event.ActionListener {

        public void actionPerformed(ActionEvent evt) {
            PositionWrapDialog.this.readAllParameters();
            PositionWrapDialog.this.m_oneShotTimer.stop();
        } // end of actionPerformed(ActionEvent evt)
    } // end of class EventsTimerListener implements java.awt.event.ActionListener

    /**
     * The order matters: the unit codes must be set first because readAllParametersFromAmp and
     * readAllParameters use them. The fetch from the amplifier runs before the labels and fields
     * are filled.
     */
    public void show() {
        m_motorUnits = Unit.getMotorPositionUnits(true);
        m_loadUnits = Unit.getPositionUnits(true);


        motorWrapUnitsLabel.setText(Unit.getMotorPositionUnitsString(true));
        loadWrapUnitsLabel.setText(Unit.getPositionUnitsString(true));

        // Read in latest values from Amplifier.
        readAllParametersFromAmp();
        // Unlike the unit labels, these strings depend on the encoder configuration, so they are
        // rebuilt on every show.
        motorWrapValString = getMotorValString();
        loadWrapValString = getLoadValString();

        motorWrapValueLabel.setText(motorWrapValString);
        loadWrapValueLabel.setText(loadWrapValString);
        // Fills the fields right away from the local values. For a real amplifier, the timer fills
        // them once more 250 ms later.
        readAllParameters();
        // A virtual amplifier gets only the immediate fill, with no delayed refresh.
        if (!MainApplication.progMgr.ampInUse.isAmpVirtual()) {
            // start timer so the values are read again a bit later
            m_oneShotTimer.start();
        }

        // Key listeners are added on each show and removed again in dispose().
        addKeyListeners(getContentPane().getComponents());
        super.show();
    } // end of show()

    /**
     * Returns "1 revolution of the motor is N counts.", with N taken from the unit conversion. It
     * returns "Motor positioning not configured." when getMotorEncoder() is 1, and an empty string
     * for a linear motor. The encoder check comes first, so the not-configured message takes
     * precedence over the linear case.
     */
    private String getMotorValString() {
        String val;
        // The count string is fetched before the feature checks, even when a later branch replaces
        // it.
        val = MainApplication.progMgr.ampInUse.amplifierUnitConversion.getMotorCountsPerRev();
        val = "1 revolution of the motor is " + val + " counts.";

        if (MainApplication.progMgr.ampInUse.features.getMotorEncoder() == 1) {
            val = "Motor positioning not configured.";
            return val;
        }

        if (MainApplication.progMgr.ampInUse.features.isMotorLinear()) {
            val = "";
        }

        return val;
    } // end of getMotorValString()

    /**
     * Builds the load sentence the same way. getPositionEncoder() equal to 0 returns the
     * not-configured message at once. Otherwise the sentence is cleared when the position encoder
     * is passive or its rotary/linear value equals the mask.
     */
    private String getLoadValString(){
        String one_rev = MainApplication.progMgr.ampInUse.amplifierUnitConversion.getTrajectoryCountsPerRev();
        one_rev = "1 revolution of the load is " + one_rev + " counts.";
        if (MainApplication.progMgr.ampInUse.features.getPositionEncoder() == 0) {
            one_rev = "Load positioning not configured.";
            return one_rev;
        }
        if (MainApplication.progMgr.ampInUse.features.isPositionEncoderPassive()) {
            one_rev = "";
        }
        short linMask = MainApplication.progMgr.ampInUse.features.getPositionEncoderRotaryLinearMask();
        // This is an equality test against the whole mask, not a bitwise AND, so the text is
        // cleared only when the value matches the mask exactly.
        if(MainApplication.progMgr.ampInUse.features.getPositionEncoderRotorayLinear() == linMask){
            one_rev = "";
        }
        return one_rev;
    } // end of getLoadValString()

    /**
     * Passes the locally stored position wrap values to updateGUI().
     */
    protected void readAllParameters() {

        // Each parameter is read in its own units: 291 in motor position units and 292 in load
        // position units. updateGUI then sets both the baseline string and the text field.
        updateGUI((short) 291, MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 291, m_motorUnits));
        updateGUI((short) 292, MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 292, m_loadUnits));
    } // end of readAllParameters()

    private void readAllParametersFromAmp() {
        // Uses the same unit codes as readAllParameters, so the fetched values and the later local
        // reads agree.
        getParamFromAmp((short) 291, m_motorUnits);
        getParamFromAmp((short) 292, m_loadUnits);
    } // end of readAllParametersFromAmp()

    /**
     * Updates the stored value and text field of the given position wrap parameter.
     *
     * @param paramId    - parameter Identification enumerator
     * @param newValue   - value of corresponding parameter
     */
    protected void updateGUI(short paramId, String newValue) {
        // Only ids 291 and 292 are handled; any other id is ignored.
        switch (paramId) {
            case 291:
                // The baseline and the field are set together, so a later focus loss sees no
                // change and skips validation.
                m_motorWrap = newValue;
                motorWrapTextField.setText(newValue);
                break;
            case 292:
                m_loadWrap = newValue;
                loadWrapTextField.setText(m_loadWrap);
                break;
            default:
                break;
        }  // end of switch(paramId)
    } // end of updateGUI()

    /**
     * This function is called to update any JTextField that contain information about monitored parameter.
     * It will convert string input data into double and check for corresponding GUI limit. If it is in the
     * limit then the text is reformatted and true is returned; the value is stored when the user presses OK.
     * If it is outside of limit then user will get an error message, GUI value will restore to the old value and it will return false.
     *
     * @param paramId      - Parameter ID
     * @param textField    - JTextField to observe
     * @param currentValue - current value when text field first opened or when value was updated
     * @param paramUnits   - Units of parameter
     * @param paramPrecision - number of decimal places to display
     * @return true if value is inside GUI limit, false otherwise
     */
    private boolean textField_valueChanged(short paramId, JTextField textField, String currentValue, short paramUnits, short paramPrecision) {
        // The flag stays set while a warning dialog may be up, so focus-lost events raised when
        // the dialog takes focus return at once instead of validating again. Every return path
        // clears it.
        m_inhibitGuiEvents = true;
        double textFieldValue;
        // try to parse number in double format
        try {
            // Unparseable text is replaced with currentValue, and the method returns false.
            textFieldValue = MyDouble.parseUserInputDouble(textField.getText());
        } catch (ParseException e) {
            CmeMsgBox.displayWarningDialog(this, "Integer Values Only.", "Parameter Input Error");
            textField.setText(currentValue);

            m_inhibitGuiEvents = false;
            return false;
        } // end of catch(ParseException e)

        // The upper bound is Integer.MAX_VALUE. For example, 3000000000 is above 2147483647, so it
        // is rejected and the old text is restored.
        if (textFieldValue > Integer.MAX_VALUE) {
            CmeMsgBox.displayWarningDialog(this, "Value is over valid range.", "Parameter Input Error");
            textField.setText(currentValue);

            m_inhibitGuiEvents = false;
            return false;
        } // end of if(textFieldValue > Integer.MAX_VALUE)

        // Negative input is rejected. Zero passes both range checks.
        if (textFieldValue < 0.0) {
            CmeMsgBox.displayWarningDialog(this, "Positive values only.", "Parameter Input Error");
            textField.setText(currentValue);

            m_inhibitGuiEvents = false;
            return false;
        }// end of if(textFieldValue < 0.0)

        // The accepted value is rewritten with paramPrecision decimal places. The baseline string
        // is not changed here; the Enter handlers update it themselves.
        textField.setText(MyDouble.toString(textFieldValue, paramPrecision));

        m_inhibitGuiEvents = false;
        return true;
    } // end of textField_valueChanged()

    /**
     * This method marked all initialized variable as new value and update them.
     */
    private void updateValues() {
        // Load is processed before motor. For each field, the current text and its baseline go to
        // handleTextFieldChange. The text is then read again and stored as the local value in that
        // parameter's units.
        handleTextFieldChange((short) 292, loadWrapTextField.getText(), m_loadWrap, m_loadUnits, loadWrapTextField);
        MainApplication.progMgr.ampInUse.setParameterLocalValue((short) 292,
                loadWrapTextField.getText(), m_loadUnits);

        handleTextFieldChange((short) 291, motorWrapTextField.getText(), m_motorWrap, m_motorUnits, motorWrapTextField);
        MainApplication.progMgr.ampInUse.setParameterLocalValue((short) 291,
                motorWrapTextField.getText(), m_motorUnits);
    } // end of updateValues()

    /**
     * Removes the key listeners added in show(). No amplifier observers are registered by this
     * dialog, so none need removing.
     */
    public void dispose() {
        removeKeyListeners(getContentPane().getComponents());
        super.dispose();
    }

    private void initComponents()//GEN-BEGIN:initComponents
    {
        motorWrapTextField = new JTextField();
        motorWrapLabel = new JLabel();
        cancelButton = new JButton();
        okButton = new JButton();
        loadWrapLabel = new JLabel();
        loadWrapTextField = new JTextField();
        helpButton = new JButton();
        motorWrapUnitsLabel = new JLabel();
        loadWrapUnitsLabel = new JLabel();
        motorWrapValueLabel = new JLabel();
        loadWrapValueLabel = new JLabel();

        // Closing the window disposes the dialog the same way Cancel does, without storing any
        // values.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setResizable(false);
        motorWrapTextField.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        motorWrapTextField.setText("0");
        motorWrapTextField.setMaximumSize(new java.awt.Dimension(81, 21));
        motorWrapTextField.setMinimumSize(new java.awt.Dimension(81, 21));
        motorWrapTextField.setPreferredSize(new java.awt.Dimension(81, 21));
        // Enter in the motor field validates it and moves focus on to the load field.
        motorWrapTextField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                motorWrapTextFieldActionPerformed(evt);
            }
        });
        // Leaving the field validates it unless validation is already in progress.
        motorWrapTextField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                motorWrapTextFieldFocusLost(evt);
            }
        });

        // Alt+M focuses the motor field through the label's setLabelFor link.
        motorWrapLabel.setDisplayedMnemonic('m');
        motorWrapLabel.setLabelFor(motorWrapTextField);
        motorWrapLabel.setText("Motor Position Wrap:");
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

        // Alt+L focuses the load field.
        loadWrapLabel.setDisplayedMnemonic('l');
        loadWrapLabel.setLabelFor(loadWrapTextField);
        loadWrapLabel.setText("Load Position Wrap:");
        loadWrapTextField.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        loadWrapTextField.setText("0");
        loadWrapTextField.setMaximumSize(new java.awt.Dimension(81, 21));
        loadWrapTextField.setMinimumSize(new java.awt.Dimension(81, 21));
        loadWrapTextField.setPreferredSize(new java.awt.Dimension(81, 21));
        // Enter in the load field validates it and moves focus to the OK button.
        loadWrapTextField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                loadWrapTextFieldActionPerformed(evt);
            }
        });
        loadWrapTextField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                loadWrapTextFieldFocusLost(evt);
            }
        });

        helpButton.setText("Help");
        helpButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                helpButtonActionPerformed(evt);
            }
        });

        // Placeholder unit text. show() replaces it with the configured unit strings.
        motorWrapUnitsLabel.setText("counts");
        loadWrapUnitsLabel.setText("counts");
        // The value labels start with blank text, so they keep a line's height before show() fills
        // them.
        motorWrapValueLabel.setText("  ");
        loadWrapValueLabel.setText("  ");
        // Uses the swing-layout GroupLayout. Each text field is fixed at its preferred size of 81
        // by 21 pixels.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.LEADING)
                        .add(layout.createSequentialGroup()
                                .addContainerGap()
                                .add(layout.createParallelGroup(GroupLayout.LEADING)
                                        .add(loadWrapValueLabel, GroupLayout.DEFAULT_SIZE, 235, Short.MAX_VALUE)
                                        .add(motorWrapValueLabel, GroupLayout.DEFAULT_SIZE, 235, Short.MAX_VALUE)
                                        .add(layout.createParallelGroup(GroupLayout.TRAILING)
                                                .add(layout.createSequentialGroup()
                                                        .add(okButton)
                                                        .add(18, 18, 18)
                                                        .add(cancelButton)
                                                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                                        .add(helpButton))
                                                .add(layout.createSequentialGroup()
                                                        .add(motorWrapLabel)
                                                        .add(8, 8, 8)
                                                        .add(motorWrapTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                                        .add(motorWrapUnitsLabel)))
                                        .add(layout.createSequentialGroup()
                                                .add(loadWrapLabel)
                                                .add(13, 13, 13)
                                                .add(loadWrapTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                                .add(loadWrapUnitsLabel)))
                                .addContainerGap())
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.LEADING)
                        .add(layout.createSequentialGroup()
                                .addContainerGap()
                                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                                        .add(motorWrapLabel)
                                        .add(motorWrapTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .add(motorWrapUnitsLabel))
                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                .add(motorWrapValueLabel)
                                .add(18, 18, 18)
                                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                                        .add(loadWrapLabel)
                                        .add(loadWrapUnitsLabel)
                                        .add(loadWrapTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                .add(loadWrapValueLabel)
                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, 26, Short.MAX_VALUE)
                                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                                        .add(helpButton)
                                        .add(cancelButton)
                                        .add(okButton))
                                .addContainerGap())
        );

        // The dialog is sized once here, and show() does not pack again. Longer value strings
        // therefore rely on the size computed from the initial labels.
        pack();
    }//GEN-END:initComponents

    private void loadWrapTextFieldFocusLost(FocusEvent evt) {//GEN-FIRST:event_loadWrapTextFieldFocusLost
        // Skip while textField_valueChanged is running, which avoids nested validation and
        // repeated warning dialogs.
        if (m_inhibitGuiEvents){
            return;
        }
        // Validation runs only when the text differs from the last accepted value, so tabbing
        // through an untouched field shows no warning.
        if (loadWrapTextField.getText().compareTo(m_loadWrap) != 0) {
            if (!textField_valueChanged((short) 292, loadWrapTextField,
                    m_loadWrap, m_loadUnits,
                    Unit.getDecimalPlacesForUnits(Unit.getPositionUnits(true)))) {
                // On rejected input, focus returns to the field that holds the restored value.
                loadWrapTextField.requestFocus();
            } // end of if(!textField_valueChanged(...))
        } // end of if(loadWrapTextField.getText().compareTo(m_loadWrap) != 0)
    }//GEN-LAST:event_loadWrapTextFieldFocusLost

    private void motorWrapTextFieldFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_motorWrapTextFieldFocusLost
        if (m_inhibitGuiEvents){
            return;
        }
        // Same change check for the motor field, against m_motorWrap.
        if (motorWrapTextField.getText().compareTo(m_motorWrap) != 0) {
            if (!textField_valueChanged((short) 291, motorWrapTextField,
                    m_motorWrap, m_motorUnits,
                    Unit.getDecimalPlacesForUnits(Unit.getMotorPositionUnits(true)))) {
                // Keeps focus in the motor field after a rejected entry.
                motorWrapTextField.requestFocus();
            } // end of if(!textField_valueChanged(...))
        } // end of if(motorWrapTextField.getText().compareTo(m_motorWrap) != 0)
    }//GEN-LAST:event_motorWrapTextFieldFocusLost

    private void helpButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_helpButtonActionPerformed
        // The help document path is relative and uses backslash separators.
        MainApplication.mainFrame.startPdfReader("Doc\\Help\\Position Wrap.pdf");
    }//GEN-LAST:event_helpButtonActionPerformed

    private void cancelButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cancelButtonActionPerformed
        // Closes without calling updateValues, so the local parameter values stay as they were.
        dispose();
    }//GEN-LAST:event_cancelButtonActionPerformed

    /**
     * Stores the position wrap values and closes the dialog when the OK button is pressed.
     *
     * @param evt
     */
    private void okButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_okButtonActionPerformed
        // Both values are written before the dialog is disposed, since the text fields are read
        // during the write.
        updateValues();
        dispose();
    }//GEN-LAST:event_okButtonActionPerformed

    private void loadWrapTextFieldActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_loadWrapTextFieldActionPerformed
        // On accepted input, the reformatted text becomes the new baseline, so the focus loss that
        // follows does not validate again.
        if (textField_valueChanged((short) 292, loadWrapTextField, m_loadWrap, m_loadUnits,
                Unit.getDecimalPlacesForUnits(Unit.getPositionUnits(true)))) {
            m_loadWrap = loadWrapTextField.getText();
            okButton.requestFocus();
        }
    }//GEN-LAST:event_loadWrapTextFieldActionPerformed

    private void motorWrapTextFieldActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_motorWrapTextFieldActionPerformed
        // Accepted motor input becomes the new baseline and focus moves to the load field, giving
        // the Enter order motor, then load, then OK.
        if (textField_valueChanged((short) 291, motorWrapTextField, m_motorWrap, m_motorUnits,
                Unit.getDecimalPlacesForUnits(Unit.getMotorPositionUnits(true)))) {
            m_motorWrap = motorWrapTextField.getText();
            loadWrapTextField.requestFocus();
        }
    }//GEN-LAST:event_motorWrapTextFieldActionPerformed

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton cancelButton;
    private JButton helpButton;
    private JLabel loadWrapLabel;
    private JTextField loadWrapTextField;
    private JLabel loadWrapUnitsLabel;
    private JLabel loadWrapValueLabel;
    private JLabel motorWrapLabel;
    private JTextField motorWrapTextField;
    private JLabel motorWrapUnitsLabel;
    private JLabel motorWrapValueLabel;
    private JButton okButton;
    // End of variables declaration//GEN-END:variables


}
