/*
 * Configures a rotary motor and its feedback devices for the amplifier in use, on top of the
 * shared MotorEncoderBase dialog. jbInit and show relabel the base widgets for torque and inertia,
 * and setVisibleGUIcomponents picks which encoder panel is shown from the motor encoder code. It
 * also aims the shared field references m_lineTextField and m_countsTextField at that panel's
 * fields, and setSecondaryGuiComponents does the same for the position encoder. Parameter values
 * flow from the amplifier's local copy through updateGUI into those fields, and unit combo boxes
 * re-read a parameter in the chosen unit code. Before saving, checkForValidData and
 * checkIfGoodInterdependantData validate entries, while saveAllParamsToLocalCopy and
 * restoreAllParamsFromLocalCopy snapshot and put back counts and poles.
 */
package com.peltetro.cme2;

import com.peltetro.util.AmplifierConstants;
import com.peltetro.util.MyDouble;
import com.peltetro.util.MyFloat;
import com.peltetro.util.Unit;
import com.peltetro.util.Utility;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import javax.swing.JOptionPane;

public class MotorEncoderRotary extends MotorEncoderBase {


    // motor properties
    protected final String[] motorInertiaEnglishUnits = {"oz·in·sec\u00B2", "lb·in·sec\u00B2"};
    /**
     * Parallel to motorInertiaEnglishUnits: the combo box's selected index picks the code here, so
     * both arrays must keep the same order and length; index 1, "lb·in·sec²", yields 0x0B.
     */
    protected final short[] motorInertiaEnglishUnitsValue = {0x0C, 0x0B};
    protected final String[] motorInertiaMetricUnits = {"kg·cm\u00B2", "kg·m\u00B2"};
    /**
     * Parallel to motorInertiaMetricUnits in the same way; index 0, "kg·cm²", yields 0x09. Which
     * pair is used depends on the units-of-measurement parameter 0x43.
     */
    protected final short[] motorInertiaMetricUnitsValue = {0x09, 0x0A};

    /**
     * Builds the widgets and then packs the dialog. Any exception from jbInit or pack is printed
     * and not rethrown, so the constructor always returns.
     */
    public MotorEncoderRotary(Frame frame, String title, boolean modal) {
        super(frame, title, modal);
        try {
            jbInit();
            pack();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Uses no owner frame, an empty title and a non-modal dialog.
     */
    public MotorEncoderRotary() {
        this(null, "", false);
    }

    // JBuilder - visual designer
    @Override
    protected void jbInit() throws Exception {
        // The base widgets must exist before the rotary overrides below can change their
        // visibility and text, so the base jbInit runs first.
        super.jbInit();

        // show these panels for rotary unit
        jPanel3.setVisible(true);
        jPanel1.setVisible(true);
        jPanel4.setVisible(true);

        ratingsPanel.setVisible(false);

        // The screen title depends on whether the amplifier has position features enabled.
        if (MainApplication.progMgr.ampInUse.features.isPositionEnabled())
            screenName = "Motor/Feedback - Rotary Motor";
        else
            screenName = "Motor - Rotary Motor";

        torqueForceConstantLabel.setText("Torque Constant:");
        peakTorqueForceLabel.setText("Peak Torque:");
        continuousTorqueForceLabel.setText("Continuous Torque:");
        inertiaMassLabel.setText("Motor Inertia:");

        // Fills the unit combo boxes from whatever m_motorUnits currently holds. updateGUI for
        // parameter 0x43 calls this again once the real unit system is known.
        setComboBoxItemsToMetricOrEnglishChoices();

        // hide linear units
        linearIncrementalEncoderPanel.setVisible(false);
        // Linear feedback panels are never used on the rotary screen.
        linearAnalogEncoderPanel.setVisible(false);

        encoderEndatRotaryPanel.setVisible(false);
        encoderHiperfaceRotaryPanel.setVisible(false);
        encoderNikonAFormatRotaryPanel.setVisible(false);

        encoderBissRotaryPanel.setVisible(false);

    }

    @Override
    public void show() {
        m_initScreen = true;
        hallShiftCountsPerRevLabel.setText("Counts per Rev.:");
        // Shows the amplifier's velocity counts per revolution in the hall shift panel. For a
        // rotary motor the pole-length labels hidden below do not apply.
        setHallShiftCounts();
        hallMagPoleLengthLabel.setVisible(false);
        hallMagPoleLengthValLabel.setVisible(false);
        hallMagPoleLengthUnitLabel.setVisible(false);
        hallShiftCountsUnitsLabel.setVisible(false);

        manufacturerComboBox.setVisible(false);
        manufacturerTextField.setVisible(true);

        // Resets to the rotary interpolation combo on every show. This must happen before
        // setVisibleGUIcomponents, because a linear analog position encoder replaces it there with
        // linearInterpolationComboBox.
        m_interpolationCombo = interpolationComboBox;

        // hide/show components according to brushless/brush/feedback configuration
        setVisibleGUIcomponents();

        // A virtual amplifier has no flash to read or write, so both flash transfer buttons are
        // disabled.
        if (MainApplication.progMgr.ampInUse.isAmpVirtual()) {
            toFlashButton.setEnabled(false);
            fromFlashButton.setEnabled(false);
        }

        m_saveRestoreFlashDuration = 13;

        manufacturerTextField.requestFocus();
        // The base show is called last, so the dialog appears only after every panel and label has
        // been set up.
        super.show();
    }

    // Do the GUI objects appear on screen based on brushless/brush/feedback choice
    @Override
    protected void setVisibleGUIcomponents() {

        // first hide everything then selectively show/hide below
        hallShiftPanel.setVisible(false);

        // Every encoder-specific panel and optional field is hidden first. The switch below then
        // shows only the ones that fit the current motor encoder code, so a panel left over from a
        // previous show does not stay on screen.
        positionRotaryIncrementalEncoderPanel.setVisible(false);
        positionLinearIncrementalEncoderPanel.setVisible(false);
        rotaryIncrementalEncoderPanel.setVisible(false);
        rotaryAnalogEncoderPanel.setVisible(false);
        magPolePairLabel.setVisible(false);
        magPolePairTextField.setVisible(false);
        magPolePairUnits.setVisible(false);

        encoderEndatRotaryPanel.setVisible(false);
        encoderHiperfaceRotaryPanel.setVisible(false);
        encoderNikonAFormatRotaryPanel.setVisible(false);

        encoderBissRotaryPanel.setVisible(false);

        resolverCyclesTextField.setVisible(false);
        resolverCyclesLabel.setVisible(false);

        ssiBitsTextField.setVisible(false);
        ssiBitsLabel.setVisible(false);

        // does selected hall screen have need for analog input line selector
        short encType = MainApplication.progMgr.ampInUse.features.getMotorEncoder();
        // Code 7, a hall sensor with an analog encoder, is the only case that shows the rotary
        // analog-line label. The linear label is hidden in both branches.
        if (encType == 7)   // hall with analog encoder
        {
            rotaryHsAnalogEncLabel.setVisible(true);
            linearHsAnalogEncLabel.setVisible(false);
        } else {
            rotaryHsAnalogEncLabel.setVisible(false);
            linearHsAnalogEncLabel.setVisible(false);
        }

        // Besides choosing a panel, each case aims m_lineTextField and m_countsTextField at that
        // panel's fields, and updateGUI and checkForValidData later write and read through those
        // references. Cases 1 and 6 leave both references as they were.
        switch (encType) {
            case 0:

                rotaryIncrementalEncoderPanel.setVisible(true);
                titledBorder9.setTitle("Motor Encoder");
                m_lineTextField = encoderLinesTextField;
                m_countsTextField = encoderCountsTextField;
                break;

            case 1:
                break;

            // Codes 2 and 7 share the analog panel and its lines and counts fields.
            case 2:
            case 7: // analog encoder

                rotaryAnalogEncoderPanel.setVisible(true);
                m_lineTextField = rotaryAnalogInputLinesTextField;
                m_countsTextField = rotaryAnalogInputCountsTextField;
                titledBorder10.setTitle("Motor Encoder");
                break;

            case 3:

                rotaryIncrementalEncoderPanel.setVisible(true);
                titledBorder9.setTitle("Motor Encoder");
                m_lineTextField = encoderLinesTextField;
                m_countsTextField = encoderCountsTextField;
                break;

            // Case 5 sets the border title to "Resolver" and then falls through into case 10. Case
            // 10 on its own keeps whatever title titledBorder9 already had.
            case 5: // resolver
                titledBorder9.setTitle("Resolver");
            case 10:

                rotaryIncrementalEncoderPanel.setVisible(true);

                m_lineTextField = encoderLinesTextField;
                m_countsTextField = encoderCountsTextField;

                // hide lines
                encoderCountsTextField.setEditable(true);
                // With the lines field hidden, the counts field becomes the user's only entry, so
                // it is made editable, focusable and white.
                encoderCountsTextField.setFocusable(true);
                encoderCountsTextField.setBackground(Color.white);
                countsLabel.setText("counts per rev");

                m_lineTextField.setVisible(false);
                encoderLinesLabel.setVisible(false);

                // This shrinks the panel downward..
                rotaryIncrementalEncoderPanel.setMaximumSize(new Dimension(180, 60));
                // Setting the maximum, minimum and preferred sizes to the same 180 by 60 keeps the
                // layout from giving the panel more room than the single counts row needs.
                rotaryIncrementalEncoderPanel.setMinimumSize(new Dimension(180, 60));
                rotaryIncrementalEncoderPanel.setPreferredSize(new Dimension(180, 60));

                break;

            case 6: // hall sensor
                hallShiftPanel.setVisible(true);
                break;

            case 11:  // ENDAT
                encoderEndatRotaryPanel.setVisible(true);
                m_countsTextField = encoderEndatRotaryPanel.getIncrementalCountsTextField();
                m_lineTextField = encoderEndatRotaryPanel.getLinesTextField();
                titledBorder9.setTitle("Motor Encoder");
                break;

            // The panel is given 260 by 100 so it has room for the optional SSI bits field below
            // the counts row.
            case 12:  // SSI
                // This grows the panel upwards..
                rotaryIncrementalEncoderPanel.setMaximumSize(new Dimension(260, 100));
                rotaryIncrementalEncoderPanel.setMinimumSize(new Dimension(260, 100));
                rotaryIncrementalEncoderPanel.setPreferredSize(new Dimension(260, 100));

                rotaryIncrementalEncoderPanel.setVisible(true);
                m_lineTextField = encoderLinesTextField;
                m_countsTextField = encoderCountsTextField;

                // hide lines
                encoderCountsTextField.setEditable(true);
                encoderCountsTextField.setFocusable(true);
                encoderCountsTextField.setBackground(Color.white);
                countsLabel.setText("counts per rev");

                m_lineTextField.setVisible(false);
                encoderLinesLabel.setVisible(false);

                m_lineTextField = encoderLinesTextField;
                m_countsTextField = encoderCountsTextField;

                // show bits per revolution as well
                if (MainApplication.progMgr.ampInUse.features.isAmpFullSSiEncoderSupported()) {
                    ssiBitsTextField.setVisible(true);
                    ssiBitsLabel.setVisible(true);
                }

                break;

            case 13:  // BISS-c
                encoderBissRotaryPanel.setVisible(true);
                m_countsTextField = encoderBissRotaryPanel.getIncrementalCountsTextField();
                m_lineTextField = encoderEndatRotaryPanel.getLinesTextField();
                titledBorder9.setTitle("Motor Encoder");
                break;

            case 14:  // Nikon A-format
                encoderNikonAFormatRotaryPanel.setVisible(true);
                m_countsTextField = encoderNikonAFormatRotaryPanel.getIncrementalCountsTextField();
                m_lineTextField = encoderEndatRotaryPanel.getLinesTextField();
                titledBorder9.setTitle("Motor Encoder");
                break;

            // Hiperface takes its counts field from its own panel but keeps the ordinary
            // incremental lines field.
            case 20:  // Hiperface
                encoderHiperfaceRotaryPanel.setVisible(true);
                m_countsTextField = encoderHiperfaceRotaryPanel.getIncrementalCountsTextField();
                m_lineTextField = encoderLinesTextField;
                titledBorder9.setTitle("Motor Encoder");
                break;

            // Any code not listed above gets the plain rotary incremental panel with its lines and
            // counts fields.
            default:

                rotaryIncrementalEncoderPanel.setVisible(true);
                m_lineTextField = encoderLinesTextField;
                m_countsTextField = encoderCountsTextField;
                titledBorder9.setTitle("Motor Encoder");

        }

        // If a position encoder is in use then show it
        if (MainApplication.progMgr.ampInUse.features.isPositionEncoderSelected())
            setSecondaryGuiComponents();

        // Motor family 16 hides the pole count entry. checkForValidData still validates poles
        // whenever a brushless motor is selected, whatever this visibility is.
        if (MainApplication.progMgr.ampInUse.features.getMotorFamily() == 16) {
            numPolesTextField.setVisible(false);
            numLabel.setVisible(false);
        } else {
            numPolesTextField.setVisible(true);
            numLabel.setVisible(true);
        }

    }

    /**
     * Picks the panel and field references for the position encoder, in the same way the motor
     * switch does for the motor encoder. It runs after that switch, so it can reuse widgets the
     * motor case already chose, and it ends by refreshing the ratio label once the references are
     * set.
     */
    protected void setSecondaryGuiComponents() {

        switch (MainApplication.progMgr.ampInUse.features.getPositionEncoder()) {
            case 1:

                m_positionLineTextField = positionEncoderLinesTextField;
                m_positionCountsTextField = positionEncoderCountsTextField;

                // A passive position encoder gets only its resolution field and no panel. An
                // active one gets the rotary panel when its type code is 0 and the linear panel
                // otherwise.
                if (MainApplication.progMgr.ampInUse.features.isPositionEncoderPassive()) {
                    m_resolutionTextField = positionEncoderResTextField;
                } else {
                    if (MainApplication.progMgr.ampInUse.features.getPositionEncoderType() == 0) {
                        positionRotaryIncrementalEncoderPanel.setVisible(true);
                        titledBorder12.setTitle("Position Encoder");
                    } else {
                        m_resolutionTextField = positionEncoderResTextField;
                        positionLinearIncrementalEncoderPanel.setVisible(true);
                        titledBorder12.setTitle("Position Encoder");
                    }
                }

                break;

            case 2:
            case 4:
            case 7:       // analog position encoder
            {
                // Both linear panels are hidden before one is chosen. For type 0, the position
                // fields point at the same rotary analog lines and counts fields that motor codes
                // 2 and 7 use.
                linearIncrementalEncoderPanel.setVisible(false);
                linearAnalogEncoderPanel.setVisible(false);
                linearInterpolationComboBox.requestDefaultFocus();

                if (MainApplication.progMgr.ampInUse.features.getPositionEncoderType() == 0) {
                    rotaryAnalogEncoderPanel.setVisible(true);
                    m_positionLineTextField = rotaryAnalogInputLinesTextField;
                    m_positionCountsTextField = rotaryAnalogInputCountsTextField;
                    titledBorder10.setTitle("Position Encoder");
                } else {
                    linearAnalogEncoderPanel.setVisible(true);
                    m_positionLineTextField = rotaryAnalogInputLinesTextField;
                    m_resolutionTextField = linearAnalogFundResTextField;
                    titledBorder11.setTitle("Position Encoder");
                    pitchTextField.setVisible(true);
                    polePitchLabel.setVisible(false);
                    m_interpolationCombo = linearInterpolationComboBox;
                }
            }
            break;

            case 3:
                // Unlike case 1, the field references are assigned whether or not the encoder is
                // passive, and passivity only decides whether a panel is shown.
                if (MainApplication.progMgr.ampInUse.features.getPositionEncoderType() == 0) {
                    m_positionLineTextField = positionEncoderLinesTextField;
                    m_positionCountsTextField = positionEncoderCountsTextField;
                    if (!MainApplication.progMgr.ampInUse.features.isPositionEncoderPassive()) {
                        positionRotaryIncrementalEncoderPanel.setVisible(true);
                        titledBorder12.setTitle("Position Encoder");
                    }
                } else {
                    m_resolutionTextField = positionEncoderResTextField;
                    if (!MainApplication.progMgr.ampInUse.features.isPositionEncoderPassive()) {
                        positionLinearIncrementalEncoderPanel.setVisible(true);
                        titledBorder12.setTitle("Position Encoder");
                    }
                }

                break;

            case 5:  // resolver
                // A resolver position input shows only an editable counts-per-rev field, as the
                // motor resolver case does.
                positionRotaryIncrementalEncoderPanel.setVisible(true);
                m_positionCountsTextField = positionEncoderCountsTextField;
                titledBorder12.setTitle("Resolver");

                // the motor counts field set up for the motor encoder is kept
                m_positionLineTextField = positionEncoderLinesTextField;
                // If the motor switch never assigned a counts field, for example for motor codes 1
                // or 6 on a first show, it falls back to the incremental counts field. This gives
                // later uses of m_countsTextField a widget to work with.
                if (m_countsTextField == null) {
                    m_countsTextField = encoderCountsTextField;
                }

                // hide resolution
                m_positionCountsTextField.setEditable(true);
                m_positionCountsTextField.setFocusable(true);
                m_positionCountsTextField.setBackground(Color.white);
                positionCountsLabel.setText("counts per rev");

                m_positionLineTextField.setVisible(false);
                positionEncoderLinesLabel.setVisible(false);

                // This shrinks the panel downward..
                positionRotaryIncrementalEncoderPanel.setMaximumSize(new Dimension(180, 60));
                positionRotaryIncrementalEncoderPanel.setMinimumSize(new Dimension(180, 60));
                positionRotaryIncrementalEncoderPanel.setPreferredSize(new Dimension(180, 60));

                break;

            default:
                break;

        }
        // The ratio label is refreshed only after both the motor and position field references are
        // final.
        setRatioLabel();
    }


    @Override
    protected void restoreAllParamsFromLocalCopy() {

        // Unit code 0 is used for every write here, the same code the snapshots were read with in
        // saveAllParamsToLocalCopy, so the raw values go back unchanged.
        short unit = 0;
        short param;

        param = 0x45;
        MainApplication.progMgr.ampInUse.setParameterLocalValue(param, m_savedMotorPoles, unit);

        param = 0x62;
        MainApplication.progMgr.ampInUse.setParameterLocalValue(param, m_savedMotorEncoderCounts, unit);

        param = 0x5B;
        MainApplication.progMgr.ampInUse.setParameterLocalValue(param, m_savedPositionEncoderCounts, unit);

        // The hall shift value is written back only when the amplifier supports hall velocity
        // shift.
        if (MainApplication.progMgr.ampInUse.features.isAmpHallVelocityShiftCapable()) {
            param = 0x59;
            MainApplication.progMgr.ampInUse.setParameterLocalValue(param, m_savedHallShiftValue, unit);
        }

        // Unit conversions are rebuilt from the restored counts before the velocity is
        // recalculated, and only then does the base restore run. Changing this order would leave
        // the velocity computed from the old conversions.
        MainApplication.progMgr.ampInUse.amplifierUnitConversion.SetNewUnits();

        // recalulate velocity based on new parameters
        updateLocalVelocity();
        super.restoreAllParamsFromLocalCopy();
    }


    @Override
    protected void inertiaMassUnitsComboBox_actionPerformed() {
        // Reads parameter 0x43 in code 0 to learn the unit system, then maps the selected index
        // through the matching value array. For example, English with index 0 gives code 0x0C. The
        // inertia parameter 0x44 is then read again in that unit and redisplayed.
        m_motorInertiaMassUnitString = (String) inertiaMassUnitsComboBox.getSelectedItem();
        String units = MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 0x43, (short) 0);    // units of measurement
        if (units.compareTo(AmplifierConstants.MotorUnitsNumericalStrings[0]) == 0)  //  metric
            m_motorInertiaMassUnits = motorInertiaMetricUnitsValue[inertiaMassUnitsComboBox.getSelectedIndex()];
        else   // English
            m_motorInertiaMassUnits = motorInertiaEnglishUnitsValue[inertiaMassUnitsComboBox.getSelectedIndex()];


        String newValue = MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 0x44, m_motorInertiaMassUnits);
        updateGUI((short) 0x44, newValue);
    }


    @Override
    protected void torqueForceConstantUnitsComboBox_actionPerformed() {
        // Works like the inertia handler: the index maps through the torque-constant value array
        // for the current system, and parameter 0x48 is shown again in that code.
        m_torqueForceConstUnitString = (String) torqueForceConstantUnitsComboBox.getSelectedItem();
        String units = MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 0x43, (short) 0);    // units of measurement
        if (units.compareTo(AmplifierConstants.MotorUnitsNumericalStrings[0]) == 0)  //  metric
            m_torqueForceConstUnits = torqueConstantMetricUnitsValue[torqueForceConstantUnitsComboBox.getSelectedIndex()];
        else   // English
            m_torqueForceConstUnits = torqueConstantEnglishUnitsValue[torqueForceConstantUnitsComboBox.getSelectedIndex()];


        String newValue = MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 0x48, m_torqueForceConstUnits);
        updateGUI((short) 0x48, newValue);
    }


    @Override
    protected void peakTorqueForceUnitsComboBox_actionPerformed() {
        // Works like the inertia handler for peak torque, parameter 0x4B.
        m_peakTorqueForceUnitString = (String) peakTorqueForceUnitsComboBox.getSelectedItem();
        String units = MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 0x43, (short) 0);    // units of measurement
        if (units.compareTo(AmplifierConstants.MotorUnitsNumericalStrings[0]) == 0)  //  metric
            m_peakTorqueForceUnits = peakTorqueMetricUnitsValue[peakTorqueForceUnitsComboBox.getSelectedIndex()];
        else   // English
            m_peakTorqueForceUnits = peakTorqueEnglishUnitsValue[peakTorqueForceUnitsComboBox.getSelectedIndex()];


        String newValue = MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 0x4B, m_peakTorqueForceUnits);
        updateGUI((short) 0x4B, newValue);
    }


    @Override
    protected void continuousTorqueForceUnitsComboBox_actionPerformed() {
        // Works like the inertia handler for continuous torque, parameter 0x4C.
        m_continuousTorqueForceUnitString = (String) continuousTorqueForceUnitsComboBox.getSelectedItem();
        String units = MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 0x43, (short) 0);    // units of measurement
        if (units.compareTo(AmplifierConstants.MotorUnitsNumericalStrings[0]) == 0)  //  metric
            m_continuousTorqueForceUnits = continuousTorqueMetricUnitsValue[continuousTorqueForceUnitsComboBox.getSelectedIndex()];
        else   // English
            m_continuousTorqueForceUnits = continuousTorqueEnglishUnitsValue[continuousTorqueForceUnitsComboBox.getSelectedIndex()];


        String newValue = MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 0x4C, m_continuousTorqueForceUnits);
        updateGUI((short) 0x4C, newValue);
    }


    @Override
    protected void backEmfConstUnitsComboBox_actionPerformed() {
        // Both branches use rotaryBackEmfConstUnitsValue. This matches
        // setComboBoxItemsToMetricOrEnglishChoices, which always fills this combo from
        // rotaryBackEmfConstUnits whatever the unit system.
        m_backEmfConstUnitString = (String) backEmfConstUnitsComboBox.getSelectedItem();
        String units = MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 0x43, (short) 0);    // units of measurement
        if (units.compareTo(AmplifierConstants.MotorUnitsNumericalStrings[0]) == 0)  //  metric
            m_backEmfConstUnits = rotaryBackEmfConstUnitsValue[backEmfConstUnitsComboBox.getSelectedIndex()];
        else   // English
            m_backEmfConstUnits = rotaryBackEmfConstUnitsValue[backEmfConstUnitsComboBox.getSelectedIndex()];

        String newValue = MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 0x56, m_backEmfConstUnits);
        updateGUI((short) 0x56, newValue);
    }


    // update the motor/encoder screen based on newly loaded parameters
    @Override
    protected void updateGUIfromAllMotorEncoderParameters() {

        // Motor counts are pushed to the screen only for digital or analog motor encoders. Unit
        // conversions are then rebuilt, because they depend on those counts.
        if (MainApplication.progMgr.ampInUse.features.isMotorEncoderDigitalOrAnlogTypeSelected()) {
            updateGUI((short) 0x62, MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 0x62, (short) 0));
            MainApplication.progMgr.ampInUse.amplifierUnitConversion.SetNewUnits();
        }

        // Position counts are read in whatever unit code the features report for the position
        // encoder.
        if (MainApplication.progMgr.ampInUse.features.isPositionEncoderSelected())
            updateGUI((short) 0x5B, MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 0x5B, MainApplication.progMgr.ampInUse.features.getPositionEncoderUnits()));

        // Both velocity values are read in code 0x20, the code saveAllParamsToLocalCopy uses for
        // the rpm conversion factor.
        updateGUI((short) 0x4D, MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 0x4D, (short) 0x20));
        updateGUI((short) 0x55, MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 0x55, (short) 0x20));


        // The pole count is shown only for brushless motors.
        if (MainApplication.progMgr.ampInUse.features.isBrushlessSelected())
            updateGUI((short) 0x45, MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 0x45, (short) 0x39));


        super.updateGUIfromAllMotorEncoderParameters();

    }


    @Override
    protected void saveAllParamsToLocalCopy() {
        // These unit codes are set before the base save, so the base call sees the rotary codes.
        m_velocityLimitUnits = 0x20;
        m_trajectoryVelocityLimitUnits = 0x4F;

        m_accelerationUnits = 0x3C;
        m_TrajectoryAccelUnits = 0x46;

        m_jerkUnits = 0x46;


        super.saveAllParamsToLocalCopy();

        // The snapshots are taken after the base save and read in unit code 0 so they can be
        // written back raw by restoreAllParamsFromLocalCopy.
        m_savedMotorPoles = MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 0x45, (short) 0);  //  number of motor poles
        m_savedMotorEncoderCounts = MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 0x62, (short) 0);  // motor encoder counts
        m_savedRPM = Unit.getConversionFactor((short) 0x20);  // rpm
        m_savedRevPerSecPerSec = Unit.getConversionFactor((short) 0x3C);  // rev/sec/sec
        m_savedMaxVelocity = MainApplication.progMgr.ampInUse.features.getVelocityUpperLimit();  // max allowed before scaling

        m_savedDecimalPlaces = Unit.decimalPlacesForRpm;


        m_savedPositionEncoderCounts = MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 0x5B, (short) 0);  // position encoder counts


    }

    @Override
    protected void updateGUI(short paramId, String newValue) {
        // The base handling runs first, and the cases below add the rotary-specific fields. Any
        // other parameter ID is left to the base alone.
        super.updateGUI(paramId, newValue);

        switch (paramId) {

            case 0x43:     // units of measurement
                // During a load from disk the units change is ignored here, so the unit codes and
                // combo boxes are left as they are.
                if (m_fromDiskInProgress) break;
                m_backEmfConstUnits = 0x27;
                m_velocityLimitUnits = 0x20;
                m_trajectoryVelocityLimitUnits = 0x4F;

                m_accelerationUnits = 0x3C;
                m_TrajectoryAccelUnits = 0x46;

                // The unit system is matched without regard to case. m_motorUnits is assigned the
                // array element itself, which lets setComboBoxItemsToMetricOrEnglishChoices
                // compare it by reference with ==.
                if (newValue.compareToIgnoreCase(AmplifierConstants.MotorUnitsNumericalStrings[0]) == 0) {  // metric
                    m_motorUnits = AmplifierConstants.MotorUnitsNumericalStrings[0];
                    m_motorInertiaMassUnits = 0x9;
                    m_torqueForceConstUnits = 0x10;
                    m_peakTorqueForceUnits = 0x16;
                    m_continuousTorqueForceUnits = 0x16;
                    unitsMetricRadioButton.setSelected(true);
                } else  // English
                {
                    m_motorUnits = AmplifierConstants.MotorUnitsNumericalStrings[1];
                    m_motorInertiaMassUnits = 0xC;
                    m_torqueForceConstUnits = 0x12;
                    m_peakTorqueForceUnits = 0x18;
                    m_continuousTorqueForceUnits = 0x18;
                    unitsEnglishRadioButton.setSelected(true);
                }
                setComboBoxItemsToMetricOrEnglishChoices();

                break;

            case 0x45:
                // Poles are shown exactly as received.
                numPolesTextField.setText(newValue);
                break;

            case 0x5B:  //position feedback encoder lines (linear or rotary)
                // Position counts go through setUpSecondaryCounts, which handles position encoder
                // type 16 differently from the others.
                setUpSecondaryCounts(newValue);
                break;


            case 0x62:    // motor encoder
                // Requires m_countsTextField and m_lineTextField to have been set by
                // setVisibleGUIcomponents. The text must be a whole number, because
                // Integer.parseInt throws on input like "4000.0". Lines are counts divided by 4 in
                // integer division, so "4000" shows 1000 lines and "4001" also shows 1000.
                m_countsTextField.setText(newValue);
                int intLines = (Integer.parseInt(newValue) / 4);
                m_lineTextField.setText(Integer.toString(intLines));
                break;

        }
    }

    // Sets up the primary screen when you have a secondary motor encoder
    private void setUpPrimaryCounts(String newValue) {
        // Uses the same counts-to-lines rule as updateGUI for 0x62, so "2048" shows 512 lines.
        m_countsTextField.setText(newValue);
        int intLines = (Integer.parseInt(newValue) / 4);
        m_lineTextField.setText(Integer.toString(intLines));
    }

    protected void setUpSecondaryCounts(String newValue) {

        // For position encoder type 16 the value is shown as a resolution with 4 decimals, and the
        // pitch is set to four times it with 3 decimals, so 0.25 gives a pitch of 1.0. The
        // comparison uses the raw string, so a value that is numerically equal but formatted
        // differently is still rewritten.
        if (MainApplication.progMgr.ampInUse.features.getPositionEncoderType() == 16) {
            // only update when the value differs from what is shown
            if (m_resolutionTextField.getText().compareTo(newValue) != 0) {
                double val = MyDouble.parseDouble(newValue);
                m_resolutionTextField.setText(MyDouble.toString(val, 4));
                val *= 4.0;
                pitchTextField.setText(MyDouble.toString(val, 3));  // kept pitch and resolution in synch
            }
        } else {
            // Other position encoder types use the lines-equal-counts-divided-by-4 rule, and the
            // text must parse as an int.
            m_positionCountsTextField.setText(newValue);
            int intLines = (Integer.parseInt(newValue) / 4);
            m_positionLineTextField.setText(Integer.toString(intLines));
        }
    }


    @Override
    protected void setComboBoxItemsToMetricOrEnglishChoices() {
        // these are rotary (RPM based) values, for linear values see MotorEncoderLinear.java
        velocityLimitUnits.setText("rpm");
        brakeActivationVelocityUnitLabel.setText("rpm");

        // m_inhibitGuiEvents is raised while the combo boxes are refilled and cleared once they
        // are done.
        m_inhibitGuiEvents = true;
        Utility.setupComboBox(backEmfConstUnitsComboBox, rotaryBackEmfConstUnits);

        // This is a reference comparison. It holds because updateGUI assigns m_motorUnits straight
        // from MotorUnitsNumericalStrings.
        if (m_motorUnits == AmplifierConstants.MotorUnitsNumericalStrings[0]) {  // metric
            Utility.setupComboBox(continuousTorqueForceUnitsComboBox, continuousTorqueMetricUnits);
            Utility.setupComboBox(peakTorqueForceUnitsComboBox, peakTorqueMetricUnits);
            Utility.setupComboBox(torqueForceConstantUnitsComboBox, torqueConstantMetricUnits);
            Utility.setupComboBox(inertiaMassUnitsComboBox, motorInertiaMetricUnits);
        } else  // English
        {
            Utility.setupComboBox(continuousTorqueForceUnitsComboBox, continuousTorqueEnglishUnits);
            Utility.setupComboBox(peakTorqueForceUnitsComboBox, peakTorqueEnglishUnits);
            Utility.setupComboBox(torqueForceConstantUnitsComboBox, torqueConstantEnglishUnits);
            Utility.setupComboBox(inertiaMassUnitsComboBox, motorInertiaEnglishUnits);
        }

        m_inhibitGuiEvents = false;
    }

    @Override
    protected boolean checkIfGoodInterdependantData() {
        // Both torques are read in unit code 0, so they are compared in the same unit. When
        // continuous torque exceeds peak torque, the save is aborted with no option to accept.
        float contTorque = MyFloat.parseFloat(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 0x4C, (short) 0));
        float peakTorque = MyFloat.parseFloat(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 0x4B, (short) 0));
        if (contTorque > peakTorque) {
            String title = "Parameter Input Error";
            String msg = "Peak Torque must be greater than or equal to Continuous Torque!";
            CmeMsgBox.displayWarningDialog(this, msg, title);
            abortSave = true;
            return (false);
        } else {
            boolean validData = true;
            // Back EMF is read in code 0x27, the code updateGUI assigns to m_backEmfConstUnits,
            // and scaled by 0.00955. The torque constant is read in 0x10, the metric default. Kt
            // is accepted without a prompt within 85% to 115% of Ke. For example, a raw back EMF
            // of 100 gives Ke 0.955, so any Kt from 0.81175 to 1.09825 passes silently.
            double Ke = 0.00955 * MyDouble.parseDouble(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 0x56, (short) 0x27));  // Back EMF
            double Kt = MyDouble.parseDouble(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 0x48, (short) 0x10));  // torque const
            // too high
            if (Kt > (1.15 * Ke)) {
                String title = "Parameter Input Warning";
                String msg = "Torque Constant may be too high or Back EMF may be too low.\n\nAccept the values you've entered?";
                // Only an explicit No aborts the save. Any other result from the dialog goes on to
                // the next checks.
                if (CmeMsgBox.displayYesNoDialog(msg, title, JOptionPane.WARNING_MESSAGE) == JOptionPane.NO_OPTION) {
                    abortSave = true;
                    return (false);
                }


            }
            // too low
            else if (Kt < (0.85 * Ke)) {
                String title = "Parameter Input Warning";
                String msg = "Torque Constant may be too low or Back EMF may be too high.\n\nAccept the values you've entered?";
                if (CmeMsgBox.displayYesNoDialog(msg, title, JOptionPane.WARNING_MESSAGE) == JOptionPane.NO_OPTION) {
                    abortSave = true;
                    return (false);
                }
            }

            // The line-frequency check applies only to digital or analog motor encoders. Codes 11,
            // 12, 13 and 14 skip it and go straight to the base checks.
            if (!MainApplication.progMgr.ampInUse.features.isMotorEncoderDigitalOrAnlogTypeSelected())
                return (super.checkIfGoodInterdependantData());  // No LF issue ...


            // check for semantics (LF limit on new encoders ...)
            // no LF limit on these
            if (MainApplication.progMgr.ampInUse.features.getMotorEncoder() == 11)
                return (super.checkIfGoodInterdependantData());  // No LF issue ...

            if (MainApplication.progMgr.ampInUse.features.getMotorEncoder() == 14)
                return (super.checkIfGoodInterdependantData());  // No LF issue ...

            if (MainApplication.progMgr.ampInUse.features.getMotorEncoder() == 13)
                return (super.checkIfGoodInterdependantData());  // No LF issue ...

            if (MainApplication.progMgr.ampInUse.features.getMotorEncoder() == 12)
                return (super.checkIfGoodInterdependantData());  // No LF limit


            int counts = Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 0x62, (short) 0));  // motor encoder counts
            // Zero counts are treated as 1 so the speed division below cannot divide by zero.
            if (counts == 0) counts = 1;

            // The limit is a count rate, at 4 counts per line as in updateGUI, so 20,000,000
            // counts per second matches the 5 MHz line text. The analog limit of 2,000,000 matches
            // 500 kHz in the same way.
            int maxFreq = 20000000;
            String lineFrequency = "5MHz.";

            if (AmplifierConstants.isEncoderAnalogType(MainApplication.progMgr.ampInUse.features.getMotorEncoder())) {
                maxFreq = 2000000;
                lineFrequency = "500KHz.";
            }

            // Max rpm is the count rate times 60 divided by counts per rev. With 4000 counts a
            // digital encoder allows 300,000 rpm, and an analog one allows 30,000.
            double maxAllowableSpeed = (maxFreq * (double) 60 / (double) counts);  // calc max allowed before scaling
            long AllowableSpeed = Math.round(maxAllowableSpeed);
            // The programmed velocity limit 0x4D is read in code 0x20, the same rpm code used when
            // it was displayed.
            double programedSpeed = MyDouble.parseDouble(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 0x4D, (short) 0x20));   //get rpm as string
            if (programedSpeed > maxAllowableSpeed) {
                double speed = AllowableSpeed;
                // When rounding to a whole rpm gives 0, the unrounded value is shown instead, so
                // the message never says 0 RPM.
                if (AllowableSpeed == 0) speed = maxAllowableSpeed;
                String title = "Parameter Input Warning";
                String msg = "Maximum motor velocity may be limited  \nto " + speed + " RPM due to a maximum \n" +
                        "encoder line frequency of " + lineFrequency + "\nAccept the values you've entered?";
                if (CmeMsgBox.displayYesNoDialog(msg, title, JOptionPane.WARNING_MESSAGE) == JOptionPane.NO_OPTION) {
                    abortSave = true;
                    return (false);
                }
            }
        }

        // The base checks run last and decide the result after all rotary checks pass or are
        // accepted.
        return (super.checkIfGoodInterdependantData());
    }

    // check for entry errors
    // return parameterID to check if bad
    @Override
    protected short checkForValidData() {

        // Checks run in a fixed order, and the ID of the first failing parameter is returned. Each
        // text is validated in the unit code currently selected for it, so the value is
        // interpreted as the user sees it.
        if (!MainApplication.progMgr.ampInUse.isValid((short) 0x4B, peakTorqueForceTextField.getText(), m_peakTorqueForceUnits))
            return (0x4B);

        if (!MainApplication.progMgr.ampInUse.isValid((short) 0x4C, contTorqueForceTextField.getText(), m_continuousTorqueForceUnits))
            return (0x4C);

        if (!MainApplication.progMgr.ampInUse.isValid((short) 0x56, backEmfConstTextField.getText(), m_backEmfConstUnits))
            return (0x56);

        if (!MainApplication.progMgr.ampInUse.isValid((short) 0x48, torqueForceConstTextField.getText(), m_torqueForceConstUnits))
            return (0x48);

        // check poles if brushless
        if (MainApplication.progMgr.ampInUse.features.isBrushlessSelected() &&
                !MainApplication.progMgr.ampInUse.isValid((short) 0x45, numPolesTextField.getText(), (short) 0x39))
            return (0x45);


        // counts
        if (MainApplication.progMgr.ampInUse.features.isMotorEncoderDigitalOrAnlogTypeSelected() &&
                !MainApplication.progMgr.ampInUse.isValid((short) 0x62, m_countsTextField.getText(), (short) 0))
            return (0x62);


        // velocity
        if (MainApplication.progMgr.ampInUse.features.isVelocityEnabled() &&
                !MainApplication.progMgr.ampInUse.isValid((short) 0x4D, velocityLimitTextField.getText(), m_velocityLimitUnits))
            return (0x4D);

        // Reached only when every rotary check passes, and the base checks then decide the result.
        return (super.checkForValidData());

    }


    @Override
    protected void setHallShiftCounts() {
        // Displays the velocity counts per revolution from the amplifier's unit conversion as the
        // hall shift count.
        hallShiftCountsValueLabel.setText(MainApplication.progMgr.ampInUse.amplifierUnitConversion.getVelocityCountsPerRev());
    }


}
