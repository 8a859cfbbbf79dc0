/*
 * Shows a dialog in which six regen values for the amplifier in use are loaded, edited one field
 * at a time and written back. Each time the dialog is shown, initGui copies the amplifier's local
 * values into six last-accepted strings. It may replace the turn on/off pair with defaults, then
 * puts the strings into the text fields. Each field commits on Enter or on focus loss through its
 * _valueChanged method, which checks the text with ampInUse.isValid and either stores it and sets
 * dataChanged or puts back the last accepted text. The Close button and the window's close box
 * both go to handleWindowClose, which checks for zeros and, if none, sends and flashes all six
 * values when dataChanged is set.
 */
package com.peltetro.cme2;

import com.peltetro.cmebase.CompanyInfo;

import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.WindowConstants;

/**
 * screenName, m_inhibitGuiEvents, sendParameter and writeParamToFlash are not declared in this
 * class and come from CME2Dialog.
 */
public class RegenExtDC extends CME2Dialog {
    /**
     * Last accepted text of each value, as returned by getParameterLocalValue. A rejected field is
     * reset to its matching string, and saveSettings and okToClose read these strings rather than
     * the field text.
     */
    private String resistance;
    private String continuousPower;
    private String peakPower;
    private String peakTime;
    private String turnOnVoltage;
    private String turnOffVoltage;


    /**
     * Read in initGui from parameter 137 and used only by setDefaultVoltages to pick a default
     * band.
     */
    private int vMax;
    /**
     * Set true only in handleWindowClose after okToClose passes, and reset to false each time the
     * dialog is shown; callers read it through isSettingsEntered.
     */
    private boolean settingsOK;
    /**
     * Marks that some value was accepted or defaulted since the dialog was last shown;
     * saveSettings returns without sending anything while it is false.
     */
    private boolean dataChanged;


    /**
     * Builds the components once; no values are loaded here, so the fields keep their initial text
     * until setVisible(true) calls initGui.
     */
    public RegenExtDC(final Frame parent, final String title, final boolean modal) {
        super(parent, title, modal);
        screenName = title;
        setIconImage(CompanyInfo.getStdIconImage());
        initComponents();
    }

    /**
     * Showing resets both flags and reloads all values before the superclass makes the window
     * visible, so text from an earlier showing does not carry over; hiding skips the reload.
     */
    @Override
    public void setVisible(final boolean visible) {
        if (visible) {
            settingsOK = false;
            dataChanged = false;
            initGui();

        }
        super.setVisible(visible);
    }

    private void initGui() {
        // Integer.parseInt means a non-numeric local value throws NumberFormatException here,
        // before any field is filled.
        vMax = Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 137, (short) 5));
        // Each value is read with the same pair of arguments that its isValid call and
        // saveSettings use, for example 216 with 76 for resistance; a change to one pair has to be
        // made in all three places.
        resistance = MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 216, (short) 76);
        continuousPower = MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 217, (short) 0);
        peakPower = MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 218, (short) 0);
        peakTime = MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 219, (short) 36);
        turnOnVoltage = MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 220, (short) 5);
        turnOffVoltage = MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 221, (short) 5);


        // If either turn on/off voltage is zero, set defaults
        int turnOn = Integer.parseInt(turnOnVoltage);
        // Both voltages are replaced even if only one is zero: a turn-on of 0 with a turn-off of
        // 86 on a vMax of 48 becomes 53 and 50.
        int turnOff = Integer.parseInt(turnOffVoltage);
        // Defaults apply only when a voltage reads zero. They change the local copies and the text
        // fields and set dataChanged, so they are written to the amplifier when the dialog closes.
        if (turnOn == 0 || turnOff == 0) {
            setDefaultVoltages();
            // This is set whether or not setDefaultVoltages changed the strings; for a virtual
            // amplifier, or a vMax of 200 or more, the read values stay as they were.
            dataChanged = true;

        }

        // The fields are filled after the defaults are chosen so the dialog shows the defaulted
        // values; setText does not go through the _valueChanged methods, so these values are not
        // passed to isValid.
        resistanceTextField.setText(resistance);
        contPowerTextField.setText(continuousPower);
        peakPowerTextField.setText(peakPower);
        timeAtPeakTextField.setText(peakTime);
        turnOnTextField.setText(turnOnVoltage);
        turnOffTextField.setText(turnOffVoltage);
    }

    /**
     * Picks a turn-on/turn-off pair from three vMax bands, with turn-on above turn-off in each:
     * below 60 gives 53/50, 60 to 99 gives 89/86, and 100 to 199 gives 178/174.
     */
    private void setDefaultVoltages() {
        if (MainApplication.progMgr.ampInUse.isAmpVirtual()) {
            return;
        }
        // The bands are tested in rising order, so vMax 59 takes the first branch and vMax 60
        // falls through to the second.
        if (vMax < 60) {
            turnOnVoltage = "53";
            turnOffVoltage = "50";
        } else if (vMax < 100) {
            turnOnVoltage = "89";
            turnOffVoltage = "86";
        } else if (vMax < 200) {
            turnOnVoltage = "178";
            turnOffVoltage = "174";
        }
    }

    /**
     * Read by the caller after the dialog closes; it stays false if the user closed after the zero
     * warning and chose not to return.
     */
    public boolean isSettingsEntered() {
        return settingsOK;
    }

    private void handleWindowClose() {
        // Closing succeeds only when all six values are non-zero. Even then, saveSettings writes
        // nothing unless a field was accepted or defaults were filled in since the dialog was shown.
        if (okToClose()) {
            // The flag is set, then the values are written, then the window is disposed, so the
            // writes finish before the dialog is released.
            settingsOK = true;
            saveSettings();
            dispose();
        } else {
            // On this path nothing is sent to the amplifier and settingsOK stays false; answering
            // Yes leaves the dialog open so the zero value can be changed.
            int answer = CmeMsgBox.displayYesNoDialog(
                    "Regen Settings must be non-zero values.\nThe input will be set to the default value if this screen is closed.\nReturn to Regen Settings screen?", "", JOptionPane.WARNING_MESSAGE);
            if (answer == JOptionPane.YES_OPTION) {
                return;
            }
            // Any answer other than YES_OPTION disposes the dialog.
            dispose();
        }
    }

    /**
     * Sends each value and then writes that parameter to flash, one parameter at a time from 216
     * to 221, using the same argument pairs as initGui. The strings sent are the last accepted
     * ones, so text in a field that its _valueChanged method never accepted is not included.
     */
    private void saveSettings() {
        if (!dataChanged)
            return;


        sendParameter((short) 216, resistance, (short) 76);
        writeParamToFlash((short) 216);
        sendParameter((short) 217, continuousPower, (short) 0);
        writeParamToFlash((short) 217);

        sendParameter((short) 218, peakPower, (short) 0);
        writeParamToFlash((short) 218);
        sendParameter((short) 219, peakTime, (short) 36);
        writeParamToFlash((short) 219);
        sendParameter((short) 220, turnOnVoltage, (short) 5);
        writeParamToFlash((short) 220);
        sendParameter((short) 221, turnOffVoltage, (short) 5);
        writeParamToFlash((short) 221);
    }

    /**
     * Checks the six last-accepted strings, not the text fields, in field order and fails at the
     * first zero. "0" and "00" both parse to zero and fail, and a string that is not an integer
     * throws NumberFormatException out of handleWindowClose.
     */
    private boolean okToClose() {
        if (Integer.parseInt(resistance) == 0)
            return false;
        if (Integer.parseInt(continuousPower) == 0)
            return false;
        if (Integer.parseInt(peakPower) == 0)
            return false;
        if (Integer.parseInt(peakTime) == 0)
            return false;
        if (Integer.parseInt(turnOnVoltage) == 0)
            return false;
        if (Integer.parseInt(turnOffVoltage) == 0)
            return false;
        return true;
    }


    /**
     * All six _valueChanged methods follow this pattern. m_inhibitGuiEvents is raised so that the
     * focus-lost handlers ignore events caused here, and the text is checked by isValid with this
     * parameter's argument pair. On failure the field is reset to the last accepted value and
     * false is returned; on success the text becomes the accepted value and dataChanged is set.
     * The flag is cleared before either return.
     */
    protected boolean turnOnTextField_valueChanged() {
        m_inhibitGuiEvents = true;
        if (!MainApplication.progMgr.ampInUse.isValid((short) 220, turnOnTextField.getText(), (short) 5, false, true)) {
            // If isValid rejects text such as "abc" typed over 53, the field shows 53 again and
            // the stored value is unchanged.
            turnOnTextField.setText(turnOnVoltage);
            m_inhibitGuiEvents = false;
            return false;
        }

        // Voltage update was a success
        turnOnVoltage = turnOnTextField.getText();
        // This is set even when the accepted text equals the old value, as happens when Enter is
        // pressed without editing, because the Enter handlers do not compare first.
        dataChanged = true;
        m_inhibitGuiEvents = false;
        return true;
    }

    /**
     * Turn-off is validated alone with its own parameter pair; this method does not compare it
     * with the turn-on value.
     */
    protected boolean turnOffTextField_valueChanged() {
        m_inhibitGuiEvents = true;
        if (!MainApplication.progMgr.ampInUse.isValid((short) 221, turnOffTextField.getText(), (short) 5, false, true)) {
            turnOffTextField.setText(turnOffVoltage);
            m_inhibitGuiEvents = false;
            return false;
        }
        // Voltage update was a success
        turnOffVoltage = turnOffTextField.getText();
        dataChanged = true;
        m_inhibitGuiEvents = false;
        return true;
    }

    /**
     * Same pattern for resistance, with the pair 216 and 76 that initGui and saveSettings also
     * use.
     */
    protected boolean resistanceTextField_valueChanged() {
        m_inhibitGuiEvents = true;
        if (!MainApplication.progMgr.ampInUse.isValid((short) 216, resistanceTextField.getText(), (short) 76, false, true)) {
            resistanceTextField.setText(resistance);
            m_inhibitGuiEvents = false;
            return false;
        }
        // Resistance update was a success
        resistance = resistanceTextField.getText();
        dataChanged = true;
        m_inhibitGuiEvents = false;
        return true;

    }

    /**
     * Continuous power uses parameter 217 with 0, the same pair used when it is read and saved.
     */
    protected boolean contPowerTextField_valueChanged() {
        m_inhibitGuiEvents = true;
        if (!MainApplication.progMgr.ampInUse.isValid((short) 217, contPowerTextField.getText(), (short) 0, false, true)) {
            contPowerTextField.setText(continuousPower);
            m_inhibitGuiEvents = false;
            return false;
        }
        // Continuous Power update was a success
        continuousPower = contPowerTextField.getText();
        dataChanged = true;
        m_inhibitGuiEvents = false;
        return true;
    }

    /**
     * Peak power uses parameter 218 with 0, matching its read and save.
     */
    protected boolean peakPowerTextField_valueChanged() {
        m_inhibitGuiEvents = true;
        if (!MainApplication.progMgr.ampInUse.isValid((short) 218, peakPowerTextField.getText(), (short) 0, false, true)) {
            peakPowerTextField.setText(peakPower);
            m_inhibitGuiEvents = false;
            return false;
        }
        // Peak Power update successful
        peakPower = peakPowerTextField.getText();
        dataChanged = true;
        m_inhibitGuiEvents = false;
        return true;
    }

    /**
     * Time at peak uses parameter 219 with 36; it is the last field in the Enter chain.
     */
    protected boolean timeAtPeakTextField_valueChanged() {
        m_inhibitGuiEvents = true;
        if (!MainApplication.progMgr.ampInUse.isValid((short) 219, timeAtPeakTextField.getText(), (short) 36, false, true)) {
            timeAtPeakTextField.setText(peakTime);
            m_inhibitGuiEvents = false;
            return false;
        }
        // Time in Peak update successful
        peakTime = timeAtPeakTextField.getText();
        dataChanged = true;
        m_inhibitGuiEvents = false;
        return true;
    }

    /**
     * On success Enter in the last field moves focus to the Close button instead of another field;
     * on failure focus stays here with the restored text.
     */
    private void timeAtPeakTextFieldActionPerformed(ActionEvent evt) {

        if (timeAtPeakTextField_valueChanged())
            closeButton.requestFocus();
        else
            timeAtPeakTextField.requestFocus();

    }

    //GEN-BEGIN:initComponents
    private void initComponents() {
        // Creates the components, gives each text field a focus-lost handler and an Enter handler,
        // and lays them out as rows of label, field and unit with the Close button at the bottom
        // right.
        jLabel1 = new JLabel();
        onVoltLabel = new JLabel();
        offVoltLabel = new JLabel();
        resLabel = new JLabel();
        contPowerLabel = new JLabel();
        peakPowerLabel = new JLabel();
        timeLabel = new JLabel();
        timeAtPeakTextField = new JTextField();
        peakPowerTextField = new JTextField();
        contPowerTextField = new JTextField();
        resistanceTextField = new JTextField();
        turnOffTextField = new JTextField();
        turnOnTextField = new JTextField();
        onVoltUnitsLabel = new JLabel();
        offVoltUnitsLabel = new JLabel();
        resUnitsLabel = new JLabel();
        contUnitsLabel = new JLabel();
        peakUnitsLabel1 = new JLabel();
        timeUnitsLabel1 = new JLabel();
        closeButton = new JButton();

        // The close box does not hide the dialog by itself; formWindowClosing sends it through
        // handleWindowClose, so the zero check and the Yes/No prompt apply to it as they do to the
        // Close button.
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent evt) {
                formWindowClosing(evt);
            }
        });

        jLabel1.setFont(new Font("Tahoma", Font.BOLD, 14));
        jLabel1.setText("Regen Settings");

        onVoltLabel.setText("Turn ON Voltage:");

        offVoltLabel.setText("Turn OFF Voltage:");

        resLabel.setText("Resistance:");

        contPowerLabel.setText("Continuous Power:");

        peakPowerLabel.setText("Peak Power:");

        timeLabel.setText("Time at Peak Power:");

        timeAtPeakTextField.setHorizontalAlignment(JTextField.TRAILING);
        // A single space fills the field until initGui replaces it; the turn-off field is not
        // given this text.
        timeAtPeakTextField.setText(" ");
        // Each field has two commit paths: focus loss, which skips text equal to the last accepted
        // value, and Enter, which always validates and then moves focus on.
        timeAtPeakTextField.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                timeAtPeakTextFieldFocusLost(evt);
            }
        });
        timeAtPeakTextField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                timeAtPeakTextFieldActionPerformed(evt);
            }
        });

        peakPowerTextField.setHorizontalAlignment(JTextField.TRAILING);
        peakPowerTextField.setText(" ");
        peakPowerTextField.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                peakPowerTextFieldFocusLost(evt);
            }
        });
        peakPowerTextField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                peakPowerTextFieldActionPerformed(evt);
            }
        });

        contPowerTextField.setHorizontalAlignment(JTextField.TRAILING);
        contPowerTextField.setText(" ");
        contPowerTextField.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                contPowerTextFieldFocusLost(evt);
            }
        });
        contPowerTextField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                contPowerTextFieldActionPerformed(evt);
            }
        });

        resistanceTextField.setHorizontalAlignment(JTextField.TRAILING);
        resistanceTextField.setText(" ");
        resistanceTextField.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                resistanceTextFieldFocusLost(evt);
            }
        });
        resistanceTextField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                resistanceTextFieldActionPerformed(evt);
            }
        });

        turnOffTextField.setHorizontalAlignment(JTextField.TRAILING);
        turnOffTextField.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                turnOffTextFieldFocusLost(evt);
            }
        });
        turnOffTextField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                turnOffTextFieldActionPerformed(evt);
            }
        });

        turnOnTextField.setHorizontalAlignment(JTextField.TRAILING);
        turnOnTextField.setText(" ");
        turnOnTextField.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                turnOnTextFieldFocusLost(evt);
            }
        });
        turnOnTextField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                turnOnTextFieldActionPerformed(evt);
            }
        });

        onVoltUnitsLabel.setText("V");

        offVoltUnitsLabel.setText("V");

        resUnitsLabel.setText("\u03A9");

        contUnitsLabel.setText("W");

        peakUnitsLabel1.setText("W");

        timeUnitsLabel1.setText("ms");

        closeButton.setText("Close");
        closeButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                closeButtonActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // Horizontally the labels, fields and units form three parallel columns. The field column
        // is created non-resizable, and the time field sets its preferred width to 46. A separate
        // trailing group with an expanding gap pushes the Close button to the right edge.
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(jLabel1)
                                        .addGroup(layout.createSequentialGroup()
                                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                        .addComponent(timeLabel)
                                                        .addComponent(peakPowerLabel)
                                                        .addComponent(contPowerLabel)
                                                        .addComponent(resLabel)
                                                        .addComponent(offVoltLabel)
                                                        .addComponent(onVoltLabel))
                                                .addGap(18, 18, 18)
                                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                                        .addComponent(timeAtPeakTextField, GroupLayout.DEFAULT_SIZE, 46, Short.MAX_VALUE)
                                                        .addComponent(peakPowerTextField)
                                                        .addComponent(contPowerTextField)
                                                        .addComponent(resistanceTextField)
                                                        .addComponent(turnOffTextField)
                                                        .addComponent(turnOnTextField))
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                        .addComponent(onVoltUnitsLabel)
                                                        .addComponent(offVoltUnitsLabel)
                                                        .addComponent(resUnitsLabel)
                                                        .addComponent(contUnitsLabel)
                                                        .addComponent(timeUnitsLabel1)
                                                        .addComponent(peakUnitsLabel1))))
                                .addContainerGap(61, Short.MAX_VALUE))
                        .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(closeButton)
                                .addContainerGap())
        );
        // Vertically each row is a baseline-aligned group of label, field and unit, with each
        // field held at its preferred height, so the text in a row lines up.
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(jLabel1)
                                .addGap(18, 18, 18)
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(onVoltLabel)
                                        .addComponent(turnOnTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(onVoltUnitsLabel))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(offVoltLabel)
                                        .addComponent(turnOffTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(offVoltUnitsLabel))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(resLabel)
                                        .addComponent(resistanceTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(resUnitsLabel))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(contPowerLabel)
                                        .addComponent(contPowerTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(contUnitsLabel))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(peakPowerLabel)
                                        .addComponent(peakPowerTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(peakUnitsLabel1))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(timeLabel)
                                        .addComponent(timeAtPeakTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(timeUnitsLabel1))
                                .addGap(18, 18, 18)
                                .addComponent(closeButton)
                                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // pack sizes the dialog from the placeholder content, since it runs in the constructor
        // before any values are loaded.
        pack();
    }//GEN-END:initComponents

    /**
     * Clicking Close does not itself commit the text in the field being edited; only values
     * already accepted are checked and saved.
     */
    private void closeButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_closeButtonActionPerformed


        handleWindowClose();


    }//GEN-LAST:event_closeButtonActionPerformed

    /**
     * Focus-lost handler pattern: it returns at once while a _valueChanged call has the inhibit
     * flag raised, and also when the text equals the last accepted string. Tabbing through without
     * edits therefore neither validates nor sets dataChanged. On rejection focus is pulled back so
     * this field is corrected before moving on.
     */
    private void turnOnTextFieldFocusLost(FocusEvent evt) {//GEN-FIRST:event_turnOnTextFieldFocusLost
        if (m_inhibitGuiEvents)
            return;
        // compareTo tests for an exact string match, so "53 " with a trailing space counts as a
        // change and is passed to isValid.
        if (turnOnTextField.getText().compareTo(turnOnVoltage) == 0)
            return;
        if (!turnOnTextField_valueChanged()) {
            turnOnTextField.requestFocus();
        }

    }//GEN-LAST:event_turnOnTextFieldFocusLost

    /**
     * Enter validates without the unchanged-text check and on success moves focus down one row:
     * turn-on to turn-off, then resistance, continuous power, peak power and time at peak.
     */
    private void turnOnTextFieldActionPerformed(ActionEvent evt) {//GEN-FIRST:event_turnOnTextFieldActionPerformed
        if (turnOnTextField_valueChanged())
            turnOffTextField.requestFocus();
        else
            turnOnTextField.requestFocus();

    }//GEN-LAST:event_turnOnTextFieldActionPerformed

    /**
     * On success focus moves from turn-off to resistance; on failure it stays here.
     */
    private void turnOffTextFieldActionPerformed(ActionEvent evt) {//GEN-FIRST:event_turnOffTextFieldActionPerformed
        if (turnOffTextField_valueChanged())
            resistanceTextField.requestFocus();
        else
            turnOffTextField.requestFocus();

    }//GEN-LAST:event_turnOffTextFieldActionPerformed

    /**
     * On success focus moves from resistance to continuous power.
     */
    private void resistanceTextFieldActionPerformed(ActionEvent evt) {//GEN-FIRST:event_resistanceTextFieldActionPerformed
        if (resistanceTextField_valueChanged())
            contPowerTextField.requestFocus();
        else
            resistanceTextField.requestFocus();

    }//GEN-LAST:event_resistanceTextFieldActionPerformed

    /**
     * On success focus moves from continuous power to peak power.
     */
    private void contPowerTextFieldActionPerformed(ActionEvent evt) {//GEN-FIRST:event_contPowerTextFieldActionPerformed
        if (contPowerTextField_valueChanged())
            peakPowerTextField.requestFocus();
        else
            contPowerTextField.requestFocus();
    }//GEN-LAST:event_contPowerTextFieldActionPerformed

    /**
     * On success focus moves from peak power to time at peak.
     */
    private void peakPowerTextFieldActionPerformed(ActionEvent evt) {//GEN-FIRST:event_peakPowerTextFieldActionPerformed
        if (peakPowerTextField_valueChanged())
            timeAtPeakTextField.requestFocus();
        else
            peakPowerTextField.requestFocus();
    }//GEN-LAST:event_peakPowerTextFieldActionPerformed

    /**
     * Same guards as the turn-on handler: inhibit flag, then unchanged text, then validation with
     * focus pulled back on rejection.
     */
    private void turnOffTextFieldFocusLost(FocusEvent evt) {//GEN-FIRST:event_turnOffTextFieldFocusLost
        if (m_inhibitGuiEvents) {
            return;
        }
        if (turnOffTextField.getText().compareTo(turnOffVoltage) == 0)
            return;

        if (!turnOffTextField_valueChanged()) {
            turnOffTextField.requestFocus();
        }
    }//GEN-LAST:event_turnOffTextFieldFocusLost

    /**
     * Compares against resistance, the last accepted string, so an unedited field is skipped.
     */
    private void resistanceTextFieldFocusLost(FocusEvent evt) {//GEN-FIRST:event_resistanceTextFieldFocusLost
        if (m_inhibitGuiEvents) {
            return;
        }
        if (resistanceTextField.getText().compareTo(resistance) == 0)
            return;

        if (!resistanceTextField_valueChanged()) {
            resistanceTextField.requestFocus();
        }
    }//GEN-LAST:event_resistanceTextFieldFocusLost

    /**
     * Compares against continuousPower before validating.
     */
    private void contPowerTextFieldFocusLost(FocusEvent evt) {//GEN-FIRST:event_contPowerTextFieldFocusLost
        if (m_inhibitGuiEvents) {
            return;
        }
        if (contPowerTextField.getText().compareTo(continuousPower) == 0)
            return;

        if (!contPowerTextField_valueChanged()) {
            contPowerTextField.requestFocus();
        }
    }//GEN-LAST:event_contPowerTextFieldFocusLost

    /**
     * Compares against peakPower before validating.
     */
    private void peakPowerTextFieldFocusLost(FocusEvent evt) {//GEN-FIRST:event_peakPowerTextFieldFocusLost
        if (m_inhibitGuiEvents) {
            return;
        }
        if (peakPowerTextField.getText().compareTo(peakPower) == 0)
            return;

        if (!peakPowerTextField_valueChanged()) {
            peakPowerTextField.requestFocus();
        }
    }//GEN-LAST:event_peakPowerTextFieldFocusLost

    /**
     * Compares against peakTime before validating.
     */
    private void timeAtPeakTextFieldFocusLost(FocusEvent evt) {//GEN-FIRST:event_timeAtPeakTextFieldFocusLost
        if (m_inhibitGuiEvents) {
            return;
        }
        if (timeAtPeakTextField.getText().compareTo(peakTime) == 0)
            return;

        if (!timeAtPeakTextField_valueChanged()) {
            timeAtPeakTextField.requestFocus();
        }
    }//GEN-LAST:event_timeAtPeakTextFieldFocusLost

    /**
     * Reached through the WindowListener because the close operation is DO_NOTHING_ON_CLOSE; if
     * the user chooses to return at the prompt, the dialog stays open.
     */
    private void formWindowClosing(WindowEvent evt) {//GEN-FIRST:event_formWindowClosing
        handleWindowClose();

    }//GEN-LAST:event_formWindowClosing


    //GEN-BEGIN:variables
    private JButton closeButton;
    /**
     * Components built in initComponents and used by the handlers above; jLabel1 is the bold
     * heading.
     */
    private JLabel contPowerLabel;
    private JTextField contPowerTextField;
    private JLabel contUnitsLabel;
    private JLabel jLabel1;
    private JLabel offVoltLabel;
    private JLabel offVoltUnitsLabel;
    private JLabel onVoltLabel;
    private JLabel onVoltUnitsLabel;
    private JLabel peakPowerLabel;
    private JTextField peakPowerTextField;
    private JLabel peakUnitsLabel1;
    private JLabel resLabel;
    private JLabel resUnitsLabel;
    private JTextField resistanceTextField;
    private JTextField timeAtPeakTextField;
    private JLabel timeLabel;
    private JLabel timeUnitsLabel1;
    private JTextField turnOffTextField;
    private JTextField turnOnTextField;
    // End of variables declaration//GEN-END:variables

}
