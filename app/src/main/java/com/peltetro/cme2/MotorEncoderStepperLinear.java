/*
 * Provides the settings dialog for a linear stepper motor and its encoder, built on the components
 * and parameter plumbing inherited from MotorEncoderBase. jbInit lays out the ratings grid and
 * wires the text-field listeners. show loads per-amplifier settings and picks which encoder panels
 * appear. updateGUI copies each numbered amplifier parameter into its field, applying the display
 * conversions this motor needs. Edits flow back through the *_actionPerformed handlers, which
 * write with setParameterLocalValue, put the previous text back on error and mark the data
 * changed. Shared state links these paths: unit codes chosen when parameters 67 and 97 are shown,
 * m_stepperPoleConvFactor loaded in show, and m_inhibitGuiEvents, which silences handlers during
 * programmatic updates.
 */
package com.peltetro.cme2;

import com.peltetro.util.AmplifierConstants;
import com.peltetro.util.MyDouble;
import com.peltetro.util.Unit;
import com.peltetro.util.Utility;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.SwingConstants;

/**
 * Overrides MotorEncoderBase hooks; the components, unit-code fields and undo list used
 * unqualified below are inherited from that base.
 */
public class MotorEncoderStepperLinear extends MotorEncoderBase {

    /**
     * Cached rated force. ratedCurrentTextField_actionPerformed divides it by the torque constant
     * to rebuild the displayed current it compares against, so it must track parameter 75 whenever
     * that changes.
     */
    private double m_ratedTorque = 0.0;

    /**
     * Unit codes for parameter 68, indexed by inertiaMassUnitsComboBox's selected index when
     * English units are active; the index must stay below 2 or the lookup throws
     * ArrayIndexOutOfBoundsException.
     */
    private final short[] motorInertiaEnglishUnitsValue = {15, 14};

    /**
     * Conversion factors captured by saveAllParamsToLocalCopy from Unit.getConversionFactor for
     * codes 29 and 30.
     */
    private double m_savedMicroMeters;
    private double m_savedMilliMeters;
    /**
     * Metric counterpart of the English table, with a single entry, so the selected combo index
     * must be 0 while metric units are active.
     */
    private final short[] motorInertiaMetricUnitsValue = {13};


    /**
     * Builds the components through jbInit and sizes the window with pack. Any exception during
     * setup is printed and swallowed, so the constructor still returns a dialog even if its layout
     * is only partly built.
     */
    public MotorEncoderStepperLinear(Frame frame, String title, boolean modal) {
        super(frame, title, modal);
        try {

            jbInit();
            pack();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Initialize components.
     */
    @Override
    protected void jbInit() throws Exception {

        setResizable(false);
        // Runs the base setup before the adjustments below, so these later calls override whatever
        // the base applied to the same components.
        super.jbInit();

        // These panels are not used for this motor type; the ratings panel carries the
        // stepper-specific fields instead.
        jPanel3.setVisible(false);
        jPanel1.setVisible(false);
        jPanel4.setVisible(false);

        ratingsPanel.setVisible(true);

        // The title text depends only on whether a motor encoder type is selected on the amplifier
        // in use.
        if (MainApplication.progMgr.ampInUse.features.isMotorEncoderDigitalOrAnlogTypeSelected()) {
            screenName = "Stepper Motor/Encoder - Linear Motor";
        } else {
            screenName = "Stepper Motor - Linear Motor";
        }

        // The shared inertia label is reused for mass, since a linear motor is rated by mass
        // rather than inertia.
        inertiaMassLabel.setText("Motor Mass:");

        // Fills the force and mass unit combos for the current unit system before they are placed
        // in the grid below.
        setComboBoxItemsToMetricOrEnglishChoices();

        rotaryAnalogEncoderPanel.setVisible(false);
        rotaryIncrementalEncoderPanel.setVisible(false);
        linearAnalogEncoderPanel.setVisible(false);
        positionRotaryIncrementalEncoderPanel.setVisible(false);
        positionEncoderPanel.setVisible(false);
        linearIncrementalEncoderPanel.setVisible(true);

        // Fixing minimum, preferred and maximum sizes together stops GridBagLayout from growing or
        // shrinking these fields.
        ratedTorgueForceTextField.setMaximumSize(new Dimension(60, 21));
        ratedTorgueForceTextField.setMinimumSize(new Dimension(60, 21));
        ratedTorgueForceTextField.setPreferredSize(new Dimension(60, 21));
        // Placeholder texts such as this are overwritten when updateGUI handles the matching
        // parameter number.
        ratedTorgueForceTextField.setText("   59.4");
        ratedTorgueForceTextField.setHorizontalAlignment(SwingConstants.TRAILING);
        peakTorqueForceUnitsComboBox.setMaximumSize(new Dimension(58, 21));
        peakTorqueForceUnitsComboBox.setMinimumSize(new Dimension(58, 21));
        peakTorqueForceUnitsComboBox.setPreferredSize(new Dimension(58, 21));
        ratedTorgueLabel.setDisplayedMnemonic('T');
        ratedTorgueLabel.setLabelFor(ratedTorgueForceTextField);
        ratedTorgueLabel.setText("Rated Force:");
        ratedCurrentTextField.setMaximumSize(new Dimension(60, 21));
        ratedCurrentTextField.setMinimumSize(new Dimension(60, 21));
        ratedCurrentTextField.setPreferredSize(new Dimension(60, 21));
        ratedCurrentTextField.setText("1.4");
        ratedCurrentTextField.setHorizontalAlignment(SwingConstants.TRAILING);
        holdingCurrentUnitLabel.setText("A");
        ratedCurrentLabel.setDisplayedMnemonic('C');
        ratedCurrentLabel.setLabelFor(ratedCurrentTextField);
        ratedCurrentLabel.setText("Rated Current:");
        stepAngleUnitLabel.setText("mm");
        stepAngleLabel.setDisplayedMnemonic('F');
        stepAngleLabel.setLabelFor(stepAngleBasicStepTextField);
        stepAngleLabel.setText("Full Step:");
        stepAngleBasicStepTextField.setMaximumSize(new Dimension(60, 21));
        stepAngleBasicStepTextField.setMinimumSize(new Dimension(60, 21));
        stepAngleBasicStepTextField.setPreferredSize(new Dimension(60, 21));
        stepAngleBasicStepTextField.setText("1.8");
        stepAngleBasicStepTextField.setHorizontalAlignment(SwingConstants.TRAILING);
        uStepLabel.setDisplayedMnemonic('S');
        uStepLabel.setLabelFor(uStepTextField);
        uStepLabel.setText("\u03BCStep/Full Step:");
        uStepTextField.setMaximumSize(new Dimension(60, 21));
        uStepTextField.setMinimumSize(new Dimension(60, 21));
        uStepTextField.setPreferredSize(new Dimension(60, 21));
        uStepTextField.setText("200");
        uStepTextField.setHorizontalAlignment(SwingConstants.TRAILING);
        ratingsPanel.setMaximumSize(new Dimension(285, 234));
        ratingsPanel.setMaximumSize(new Dimension(332, 238));
        ratingsPanel.setPreferredSize(new Dimension(332, 238));
        ratedTorgueLabel.setMaximumSize(new Dimension(80, 15));
        ratedTorgueLabel.setMinimumSize(new Dimension(80, 15));
        ratedTorgueLabel.setPreferredSize(new Dimension(80, 15));
        ratedCurrentLabel.setMaximumSize(new Dimension(85, 15));
        ratedCurrentLabel.setMinimumSize(new Dimension(85, 15));
        ratedCurrentLabel.setPreferredSize(new Dimension(85, 15));
        stepAngleLabel.setMaximumSize(new Dimension(56, 15));
        stepAngleLabel.setMinimumSize(new Dimension(56, 15));
        stepAngleLabel.setPreferredSize(new Dimension(56, 15));
        uStepLabel.setMaximumSize(new Dimension(95, 15));
        uStepLabel.setMinimumSize(new Dimension(95, 15));
        uStepLabel.setPreferredSize(new Dimension(95, 15));
        stepAngleUnitLabel.setMaximumSize(new Dimension(56, 15));
        stepAngleUnitLabel.setMinimumSize(new Dimension(56, 15));
        stepAngleUnitLabel.setPreferredSize(new Dimension(56, 15));

        // The grid puts labels in column 0, entry fields in column 1 and unit labels or combos in
        // column 2. Rows run from mass (row 0) to microsteps (row 6), and the top insets set the
        // vertical spacing between rows.
        ratingsPanel.add(inertiaMassLabel,
                new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                        GridBagConstraints.WEST, GridBagConstraints.NONE,
                        new Insets(5, 0, 0, 0), 0, 0));

        ratingsPanel.add(resistanceLabel,
                new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
                        GridBagConstraints.WEST, GridBagConstraints.NONE,
                        new Insets(18, 0, 0, 0), 0, 0));

        ratingsPanel.add(inductanceLabel,
                new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
                        GridBagConstraints.WEST, GridBagConstraints.NONE,
                        new Insets(17, 0, 0, 0), 0, 0));

        ratingsPanel.add(ratedTorgueLabel,
                new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0,
                        GridBagConstraints.WEST, GridBagConstraints.NONE,
                        new Insets(18, 0, 0, 0), 0, 0));

        ratingsPanel.add(ratedCurrentLabel,
                new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0,
                        GridBagConstraints.WEST, GridBagConstraints.NONE,
                        new Insets(18, 0, 0, 6), 0, 0));

        ratingsPanel.add(stepAngleLabel,
                new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0,
                        GridBagConstraints.WEST, GridBagConstraints.NONE,
                        new Insets(17, 0, 0, 0), 0, 0));

        ratingsPanel.add(uStepLabel,
                new GridBagConstraints(0, 6, 1, 1, 0.0, 0.0,
                        GridBagConstraints.WEST, GridBagConstraints.NONE,
                        new Insets(18, 0, 18, 0), 0, 0));

        ratingsPanel.add(uStepTextField,
                new GridBagConstraints(1, 6, 1, 1, 0.0, 0.0,
                        GridBagConstraints.WEST, GridBagConstraints.NONE,
                        new Insets(16, 15, 18, 6), 0, 0));

        ratingsPanel.add(stepAngleUnitLabel,
                new GridBagConstraints(2, 5, 1, 1, 0.0, 0.0,
                        GridBagConstraints.WEST, GridBagConstraints.NONE,
                        new Insets(17, 0, 0, 8), 0, 0));

        ratingsPanel.add(holdingCurrentUnitLabel,
                new GridBagConstraints(2, 4, 1, 1, 0.0, 0.0,
                        GridBagConstraints.WEST, GridBagConstraints.NONE,
                        new Insets(18, 0, 0, 0), 0, 0));

        // Spans two columns with weightx 1.0, so this combo takes up any extra horizontal space in
        // its row.
        ratingsPanel.add(peakTorqueForceUnitsComboBox,
                new GridBagConstraints(2, 3, 2, 1, 1.0, 0.0,
                        GridBagConstraints.WEST, GridBagConstraints.NONE,
                        new Insets(16, 0, 0, 0), 0, 0));
        ratingsPanel.add(inductanceUnits,
                new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0,
                        GridBagConstraints.WEST, GridBagConstraints.NONE,
                        new Insets(17, 0, 0, 6), 0, 0));
        // The large right inset pads the row so the unit label stays at the left of its two-column
        // span.
        ratingsPanel.add(resistanceUnits,
                new GridBagConstraints(2, 1, 2, 1, 0.0, 0.0,
                        GridBagConstraints.WEST, GridBagConstraints.NONE,
                        new Insets(18, 0, 0, 113), 0, 0));
        ratingsPanel.add(inertiaMassTextField,
                new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
                        GridBagConstraints.WEST, GridBagConstraints.NONE,
                        new Insets(5, 15, 0, 6), 0, 0));
        ratingsPanel.add(resistanceTextField,
                new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0,
                        GridBagConstraints.WEST, GridBagConstraints.NONE,
                        new Insets(16, 15, 0, 6), 0, 0));
        ratingsPanel.add(inductanceTextField,
                new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0,
                        GridBagConstraints.WEST, GridBagConstraints.NONE,
                        new Insets(15, 15, 0, 6), 0, 0));
        ratingsPanel.add(ratedTorgueForceTextField,
                new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0,
                        GridBagConstraints.WEST, GridBagConstraints.NONE,
                        new Insets(16, 15, 0, 6), 0, 0));
        ratingsPanel.add(ratedCurrentTextField,
                new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0,
                        GridBagConstraints.WEST, GridBagConstraints.NONE,
                        new Insets(16, 15, 0, 6), 0, 0));
        ratingsPanel.add(stepAngleBasicStepTextField,
                new GridBagConstraints(1, 5, 1, 1, 0.0, 0.0,
                        GridBagConstraints.WEST, GridBagConstraints.NONE,
                        new Insets(15, 15, 0, 6), 0, 0));
        // weightx 1.0 here plays the same role for row 0 as it does for the force units combo in
        // row 3.
        ratingsPanel.add(inertiaMassUnitsComboBox,
                new GridBagConstraints(2, 0, 1, 1, 1.0, 0.0
                        , GridBagConstraints.WEST, GridBagConstraints.NONE,
                        new Insets(5, 0, 0, 33), 0, 0));

        // Pressing Enter moves focus on only when the value was accepted. This builds a chain:
        // current, then full step, then microsteps, then toDiskButton.
        ratedCurrentTextField.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                if (ratedCurrentTextField_actionPerformed()) {
                    stepAngleBasicStepTextField.requestFocus();
                }
            }
        });
        ratedCurrentTextField.addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent e) {
                // Temporary focus loss, for example when another window is activated, is ignored
                // so that validation and error dialogs run only when the user really leaves the
                // field.
                if (e.isTemporary()) {
                    return;
                }
                // No equality test is needed here because the handler itself returns early when
                // the text matches the stored current.
                ratedCurrentTextField_actionPerformed();
            }
        });
        ratedTorgueForceTextField.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                ratedTorgueForceTextField_actionPerformed();
            }
        });
        ratedTorgueForceTextField.addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent e) {
                // Compares against the stored force in the currently selected force units, so
                // leaving the field untouched writes nothing.
                String presentValue = MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 75, m_peakTorqueForceUnits);
                if (ratedTorgueForceTextField.getText().compareTo(presentValue) == 0) {
                    return;
                }
                if (e.isTemporary()) {
                    return;
                }
                // The success path of this handler moves focus to the rated current field itself,
                // so this listener does not request focus.
                ratedTorgueForceTextField_actionPerformed();
            }
        });
        stepAngleBasicStepTextField.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                if (stepAngleBasicStepTextField_actionPerformed()) {
                    uStepTextField.requestFocus();
                }
            }
        });
        stepAngleBasicStepTextField.addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent e) {
                // The stored pole length is divided by m_stepperPoleConvFactor and formatted to
                // six decimals, the same way updateGUI case 100 fills the field, so unchanged text
                // matches and no undo entry or write follows.
                String presentValue = MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 100,
                        m_magneticPoleLengthUnits);
                double temp = MyDouble.parseDouble(presentValue);
                temp = temp / m_stepperPoleConvFactor;
                presentValue = MyDouble.toString(temp, 6);
                if (stepAngleBasicStepTextField.getText().compareTo(presentValue) == 0) {
                    return;
                }
                if (e.isTemporary()) {
                    return;
                }
                stepAngleBasicStepTextField_actionPerformed();
            }
        });
        uStepTextField.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                if (ustepTextField_ActionPerformed()) {
                    // The last field in the Enter chain hands focus to toDiskButton.
                    toDiskButton.requestFocus();
                }

            }
        });
        uStepTextField.addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent e) {
                // Parameter 87 is stored at four times the displayed microstep count, so the
                // comparison uses a quarter of the stored value.
                String presentValue = MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 87, (short) 0);
                double temp = MyDouble.parseDouble(presentValue);
                temp = temp / 4;
                presentValue = MyDouble.toString(temp, 6);
                if (uStepTextField.getText().compareTo(presentValue) == 0) {
                    return;
                }
                if (e.isTemporary()) {
                    return;
                }
                ustepTextField_ActionPerformed();
            }
        });
    }

    @Override
    public void show() {

        // Every setting from here to super.show is reapplied each time the dialog is shown,
        // because the amplifier's features can differ between showings.
        m_initScreen = true;
        hallShiftPanel.setVisible(false);

        // updateGUI case 99, checkForValidData and umOptionButton_actionPerformed all read
        // m_resolutionTextField, so this alias must be set before any of them runs.
        m_resolutionTextField = encoderResTextField;
        // Loaded on each show. The full-step conversions in updateGUI, the focus listener and
        // stepAngleBasicStepTextField_actionPerformed all divide or multiply by this factor.
        m_stepperPoleConvFactor = MainApplication.progMgr.ampInUse.features.getStepperPoleConversion();

        // Microstep controls appear only for stepper-enabled amplifiers; checkForValidData
        // validates parameter 87 under the same condition.
        uStepTextField.setVisible(MainApplication.progMgr.ampInUse.features.isAmpStepperEnabled());
        uStepLabel.setVisible(MainApplication.progMgr.ampInUse.features.isAmpStepperEnabled());

        // Flash transfers are disabled for a virtual amplifier.
        if (MainApplication.progMgr.ampInUse.isAmpVirtual()) {
            toFlashButton.setEnabled(false);
            fromFlashButton.setEnabled(false);
        }

        m_saveRestoreFlashDuration = 13;
        manufacturerTextField.requestFocus();
        // The key listeners added here are removed again in dispose, so the two calls must stay
        // paired.
        addKeyListeners(ratingsPanel.getComponents());

        // Hidden here, but setVisibleGUIcomponents may show encoderLossCheckBox or
        // positionEncoderLossCheckBox again through checkSetEncoderLoss.
        encoderLossCheckBox.setVisible(false);
        indexLossCheckBox.setVisible(false);
        positionIndexLossCheckBox.setVisible(false);

        // Runs before super.show, which for a modal dialog blocks until the dialog closes, so all
        // visibility decisions must be settled first.
        setVisibleGUIcomponents();
        super.show();
    }


    @Override
    protected void setVisibleGUIcomponents() {
        // Pole-pair controls are hidden when a brush motor is selected and shown otherwise.
        boolean visible = true;
        if (MainApplication.progMgr.ampInUse.features.isBrushSelected()) {
            visible = false;
        }
        // Every encoder panel is hidden first and the switch then shows only the one panel for the
        // selected encoder type, so repeated calls leave no stale panel visible.
        linearIncrementalEncoderPanel.setVisible(false);
        linearAnalogEncoderPanel.setVisible(false);
        positionRotaryIncrementalEncoderPanel.setVisible(false);
        positionLinearIncrementalEncoderPanel.setVisible(false);
        hallShiftPanel.setVisible(false);
        encoderEndatRotaryPanel.setVisible(false);
        encoderHiperfaceRotaryPanel.setVisible(false);
        encoderLossCheckBox.setVisible(false);
        positionEncoderLossCheckBox.setVisible(false);
        indexLossCheckBox.setVisible(false);
        positionIndexLossCheckBox.setVisible(false);
        encoderBissLinearPanel.setVisible(false);
        encoderBissRotaryPanel.setVisible(false);
        encoderSSILinearPanel.setVisible(false);
        encoderSSIRotaryPanel.setVisible(false);
        encoderGurleyRotaryPanel.setVisible(false);

        magPolePairLabel.setVisible(visible);
        magPolePairTextField.setVisible(visible);
        magPolePairUnits.setVisible(visible);

        short encType = MainApplication.progMgr.ampInUse.features.getMotorEncoder();

        linearHsAnalogEncLabel.setVisible(false);
        rotaryHsAnalogEncLabel.setVisible(false);
        switch (encType) {
            // Encoder code 1 leaves all linear encoder panels hidden.
            case 1:
                break;
            // Code 12 nests the SSI linear panel in row 1 of the incremental panel, which is given
            // a fixed 450 by 90 size to hold it.
            case 12:
                linearIncrementalEncoderPanel.setPreferredSize(new Dimension(450, 90));
                linearIncrementalEncoderPanel.setMaximumSize(new Dimension(450, 90));
                linearIncrementalEncoderPanel.setMinimumSize(new Dimension(450, 90));
                linearIncrementalEncoderPanel.setVisible(true);
                linearIncrementalEncoderPanel.add(encoderSSILinearPanel,
                        new GridBagConstraints(0, 1, 2, 1, 1.0, 0.0
                                , GridBagConstraints.WEST, GridBagConstraints.NONE,
                                new Insets(0, 10, 11, 0), 0, 0));
                encoderSSILinearPanel.setVisible(true);
                break;
            // Code 13 does the same with the BiSS linear panel, spanning three grid columns
            // instead of two.
            case 13:
                linearIncrementalEncoderPanel.setPreferredSize(new Dimension(450, 90));
                linearIncrementalEncoderPanel.setMaximumSize(new Dimension(450, 90));
                linearIncrementalEncoderPanel.setMinimumSize(new Dimension(450, 90));
                linearIncrementalEncoderPanel.setVisible(true);
                linearIncrementalEncoderPanel.add(encoderBissLinearPanel,
                        new GridBagConstraints(0, 1, 3, 1, 1.0, 0.0
                                , GridBagConstraints.WEST, GridBagConstraints.NONE,
                                new Insets(0, 10, 11, 0), 0, 0));
                encoderBissLinearPanel.setVisible(true);
                break;
            // Any other code shows the plain incremental panel and, if the amplifier supports it,
            // the primary encoder-loss check box.
            default:
                linearAnalogEncoderPanel.setVisible(false);
                linearIncrementalEncoderPanel.setVisible(true);
                checkSetEncoderLoss(false, false);
                // Not checking , index loss
                break;
        }

        // Secondary encoder controls are set up only when a position encoder is selected.
        if (MainApplication.progMgr.ampInUse.features.isPositionEncoderSelected()) {
            setSecondaryGuiComponents();
        }
    }

    /**
     * Shows the encoder-loss check box, either the primary one or the position-encoder one, only
     * when the amplifier reports that capability. The box is enabled only when bit value 2 of
     * parameter 298 is clear.
     */
    protected void checkSetEncoderLoss(boolean isPositionEncoder, boolean isSecondary) {
        boolean lossCapable = MainApplication.progMgr.ampInUse.features.isAmpEncoderLossDetectionCapable();
        // For a secondary encoder the secondary capability flag replaces the primary one entirely.
        if (isSecondary) {
            lossCapable = MainApplication.progMgr.ampInUse.features.isAmpSecondaryEncoderLossDetectionCapable();
        }

        if (!lossCapable) {
            return;
        }
        // The raw options string is kept in the shared m_encoderOptions field and must parse as an
        // integer, otherwise parseInt throws.
        m_encoderOptions = MainApplication.progMgr.ampInUse.getParameterLocalValue(
                (short) 298, (short) 0);
        // Example: options "3" gives 3 & 2 = 2, so isDiff is false and the box is shown disabled;
        // options "1" gives 0, so it is enabled.
        boolean isDiff = (Integer.parseInt(m_encoderOptions) & 2) == 0;

        if (isPositionEncoder) {
            positionEncoderLossCheckBox.setVisible(true);
            positionEncoderLossCheckBox.setEnabled(isDiff);
        } else {
            // The primary box is added at row 1 of the linear incremental panel; the negative top
            // inset pulls it up toward the row above.
            linearIncrementalEncoderPanel.add(encoderLossCheckBox,
                    new GridBagConstraints(0, 1, 3, 1, 0.0, 0.0
                            , GridBagConstraints.WEST, GridBagConstraints.NONE,
                            new Insets(-2, 4, 4, 0), 0, 0));
            encoderLossCheckBox.setVisible(true);
            encoderLossCheckBox.setEnabled(isDiff);
        }
    }

    /**
     * Maps the position encoder code to its panel setup. Codes 1 and 3 also show
     * positionEncoderPanel and the loss box, code 3 using the secondary capability flag. Codes 11
     * to 13 delegate to their own setup methods, and other codes set nothing. setRatioLabel runs
     * in every case.
     */
    protected void setSecondaryGuiComponents() {
        switch (MainApplication.progMgr.ampInUse.features.getPositionEncoder()) {
            case 1:
                setPositionEncoderIncremental();
                positionEncoderPanel.setVisible(true);
                checkSetEncoderLoss(true, false);
                break;
            case 3: // Secondary Encoder
                setPositionEncoderSecondaryIncremental();
                checkSetEncoderLoss(true, true);
                positionEncoderPanel.setVisible(true);
                break;
            case 11:
                setPositionEncoderEndat();
                break;
            case 12:
                setPositionEncoderSSi();
                break;
            case 13:
                setPositionEncoderBiss();
                break;
            default:
                break;
        }
        setRatioLabel();
    }

    @Override
    public void dispose() {
        // Undoes the addKeyListeners call made in show before the base disposes the window.
        removeKeyListeners(ratingsPanel.getComponents());
        super.dispose();
    }

    @Override
    protected void updateGUIfromAllMotorEncoderParameters() {
        // Unit-dependent data comes first so that the unit codes and combo contents are settled
        // before any value below is read in those units.
        updateUnitDependentData();
        // Parameter 97 must be processed before 100 and 99, because its updateGUI case sets
        // m_magneticPoleLengthUnits and m_encoderResUnits, which those two reads use.
        updateGUI((short) 97,
                MainApplication.progMgr.ampInUse.getParameterLocalValue(
                        (short) 97, (short) 0));
        updateGUI((short) 100,
                MainApplication.progMgr.ampInUse.getParameterLocalValue(
                        (short) 100, m_magneticPoleLengthUnits));
        updateGUI((short) 87,
                MainApplication.progMgr.ampInUse.getParameterLocalValue(
                        (short) 87, (short) 0));
        // Parameter 85 has no case in this class's switch, so only the base updateGUI acts on it.
        updateGUI((short) 85,
                MainApplication.progMgr.ampInUse.getParameterLocalValue(
                        (short) 85,
                        (short) 34));
        // The case for 72 ignores the passed value except for a zero check and rebuilds the rated
        // current from stored parameters.
        updateGUI((short) 72,
                MainApplication.progMgr.ampInUse.getParameterLocalValue(
                        (short) 72,
                        (short) 19));
        if (MainApplication.progMgr.ampInUse.features.isMotorEncoderDigitalOrAnlogTypeSelected()) {
            // Resolution is shown only when an encoder type is selected, and SetNewUnits then
            // recomputes the unit conversions from it.
            updateGUI((short) 99,
                    MainApplication.progMgr.ampInUse.getParameterLocalValue(
                            (short) 99, m_encoderResUnits));
            MainApplication.progMgr.ampInUse.amplifierUnitConversion.SetNewUnits();
        }

        if (MainApplication.progMgr.ampInUse.features.isPositionEncoderSelected()) {
            updateGUI((short) 91,
                    MainApplication.progMgr.ampInUse.getParameterLocalValue(
                            (short) 91,
                            MainApplication.progMgr.ampInUse.features.getPositionEncoderUnits()));
        }
        // Moves the caret to the start so the beginning of a long model number stays visible.
        modelNumTextField.setCaretPosition(0);
        super.updateGUIfromAllMotorEncoderParameters();
    }

    @Override
    protected void updateUnitDependentData() {
        // Handles parameter 67 first so that the unit codes and combo lists match the unit system.
        // The combo handlers then run with m_inhibitGuiEvents raised, which makes handlers that
        // check the flag, such as the text-field handlers in this class, do nothing meanwhile.
        updateGUI((short) 67,
                MainApplication.progMgr.ampInUse.getParameterLocalValue(
                        (short) 67, (short) 0));
        m_inhibitGuiEvents = true;
        peakTorqueForceUnitsComboBox_actionPerformed();
        torqueForceConstantUnitsComboBox_actionPerformed();
        inertiaMassUnitsComboBox_actionPerformed();
        m_inhibitGuiEvents = false;
    }


    @Override
    protected void updateGUI(short paramNumber, String newValue) {
        // The base handles each parameter first; the switch then adds the conversions specific to
        // this motor, and unlisted numbers fall to default.
        super.updateGUI(paramNumber, newValue);

        switch (paramNumber) {
            case 67:
                // During a load from disk the unit codes and combos are left as they are.
                if (m_fromDiskInProgress) return;
                m_velocityLimitUnits = 34;
                m_trajectoryVelocityLimitUnits = 80;
                m_accelerationUnits = 62;
                m_TrajectoryAccelUnits = 71;
                m_jerkUnits = 73;
                // Only an exact match, ignoring case, with the first motor-units string selects
                // metric codes; any other value selects the English set.
                if (newValue.compareToIgnoreCase(AmplifierConstants.MotorUnitsNumericalStrings[0]) == 0) {
                    m_backEmfConstUnits = 43;
                    m_motorUnits = AmplifierConstants.MotorUnitsNumericalStrings[0];
                    m_motorInertiaMassUnits = 13;
                    m_torqueForceConstUnits = 19;
                    m_peakTorqueForceUnits = 25;
                    m_continuousTorqueForceUnits = 25;
                    if (!unitsMetricRadioButton.isSelected()) {
                        unitsMetricRadioButton.setSelected(true);
                    }
                } else {
                    m_backEmfConstUnits = 44;
                    m_motorUnits = AmplifierConstants.MotorUnitsNumericalStrings[1];
                    m_motorInertiaMassUnits = 15;
                    m_torqueForceConstUnits = 21;
                    m_peakTorqueForceUnits = 27;
                    m_continuousTorqueForceUnits = 27;
                    if (!unitsEnglishRadioButton.isSelected()) {
                        unitsEnglishRadioButton.setSelected(true);
                    }
                }
                // Rebuilds both combos for the newly chosen unit system.
                setComboBoxItemsToMetricOrEnglishChoices();

                break;
            case 72:
                double newCurr = 0;
                double torqueConst = MyDouble.parseDouble(newValue);
                // A zero constant shows 0 and skips the division. Otherwise current = stored force
                // / stored constant; for example 59.4 / 42.42857 gives about 1.4.
                if (torqueConst != 0) {
                    String torque = MainApplication.progMgr.ampInUse.getParameterLocalValue(
                            (short) 75, m_peakTorqueForceUnits);
                    String torqueConstValue = MainApplication.progMgr.ampInUse.getParameterLocalValue(
                            (short) 72, m_torqueForceConstUnits);
                    newCurr = MyDouble.parseDouble(torque);
                    newCurr = newCurr / MyDouble.parseDouble(torqueConstValue);
                }
                ratedCurrentTextField.setText(MyDouble.toString(newCurr, Unit.decimalPlacesForCurrent));
                break;
            case 75:
                // Text and cache change only when the value differs, which keeps m_ratedTorque
                // equal to what the field shows.
                if (ratedTorgueForceTextField.getText().compareTo(newValue) != 0) {
                    ratedTorgueForceTextField.setText(newValue);
                    m_ratedTorque = MyDouble.parseDouble(newValue);
                }
                break;
            case 87:
                // The stored value must be an integer string or parseInt throws. Example: stored
                // 800 is shown as 800 / 4 = 200 microsteps per full step.
                double step = Integer.parseInt(newValue);  // full step microsteps
                uStepTextField.setText(MyDouble.toString(step / 4, 0));
                break;

            case 91:
                setUpSecondaryCounts(newValue);
                break;
            case 97:
                // The scaling choice sets both the resolution units and the pole-length units used
                // by later reads of parameters 99 and 100.
                m_encoderResUnits = Unit.getEncResUnits(Short.parseShort(newValue));
                m_magneticPoleLengthUnits = Unit.getMagneticPoleInvUnits(Short.parseShort(newValue));
                // Values 0, 1 and 2 select the um, nm and mm buttons; any other value leaves the
                // button selection unchanged.
                switch (Short.parseShort(newValue)) {
                    case 0:
                        umOptionButton.setSelected(true);
                        break;
                    case 1:
                        nmOptionButton.setSelected(true);
                        break;
                    case 2:
                        mmOptionButton.setSelected(true);
                        break;
                }
                break;
            case 99:
                // On a change, the pitch field shows four times the resolution to two decimals;
                // for example, resolution 0.5 gives pitch 2.00.
                if (m_resolutionTextField.getText().compareTo(newValue) != 0) {
                    m_resolutionTextField.setText(newValue);
                    double val = MyDouble.parseDouble(newValue);
                    val = val * 4;
                    pitchTextField.setText(MyDouble.toString(val, 2));
                }
                break;
            case 100:
                // The displayed full step is the stored pole length divided by the conversion
                // factor; for example, with a factor of 4, a stored 7.2 shows as 1.8.
                double stepAngle = MyDouble.parseDouble(newValue);
                stepAngle = stepAngle / m_stepperPoleConvFactor;
                stepAngleBasicStepTextField.setText(MyDouble.toString(stepAngle, 6));
                break;

            default:
                break;
        }

    }

    @Override
    protected void setComboBoxItemsToMetricOrEnglishChoices() {
        // The flag stays raised while the combos are refilled, so handlers that check it ignore
        // any resulting events.
        m_inhibitGuiEvents = true;
        brakeActivationVelocityUnitLabel.setText("mm/s");
        // m_motorUnits is compared by identity. updateGUI case 67 stores the array element itself,
        // so after that path the test matches for metric.
        if (m_motorUnits == AmplifierConstants.MotorUnitsNumericalStrings[0])         // metric
        {
            Utility.setupComboBox(peakTorqueForceUnitsComboBox, peakForceMetricUnits);
            Utility.setupComboBox(inertiaMassUnitsComboBox, massMetricUnits);
        } else  // english
        {
            Utility.setupComboBox(peakTorqueForceUnitsComboBox, peakForceEnglishUnits);
            Utility.setupComboBox(inertiaMassUnitsComboBox, massEnglishUnits);
        }
        m_inhibitGuiEvents = false;
    }

    @Override
    protected void inertiaMassUnitsComboBox_actionPerformed() {
        // The selected combo index picks the unit code from the table for the active unit system;
        // the mass is then read in that unit and passed to updateGUI for display.
        m_motorInertiaMassUnitString = (String) inertiaMassUnitsComboBox.getSelectedItem();
        String units = MainApplication.progMgr.ampInUse.getParameterLocalValue(
                (short) 67, (short) 0);
        String newValue;
        if (units.compareTo(AmplifierConstants.MotorUnitsNumericalStrings[0]) == 0) {
            m_motorInertiaMassUnits = motorInertiaMetricUnitsValue[inertiaMassUnitsComboBox.getSelectedIndex()];
        } else {
            m_motorInertiaMassUnits = motorInertiaEnglishUnitsValue[inertiaMassUnitsComboBox.getSelectedIndex()];
        }
        newValue = MainApplication.progMgr.ampInUse.getParameterLocalValue(
                (short) 68, m_motorInertiaMassUnits);
        updateGUI((short) 68, newValue);

    }

    /**
     * Writes a new full step as the pole-length parameter 100, scaled up by
     * m_stepperPoleConvFactor. It returns true when inhibited so the Enter chain still advances,
     * true on success, and false after warning and putting back the old text.
     */
    private boolean stepAngleBasicStepTextField_actionPerformed() {
        if (m_inhibitGuiEvents) return true;
        String presentValue;
        String strNewPoleValue;
        presentValue = MainApplication.progMgr.ampInUse.getParameterLocalValue(
                (short) 100, m_magneticPoleLengthUnits);
        // The old value is kept in the displayed scale so it can be put back into the field and
        // recorded for undo.
        presentValue = Double.toString(MyDouble.parseDouble(presentValue) / m_stepperPoleConvFactor);
        // Example: with a factor of 4, typing 1.8 stores 7.2, formatted to six decimals.
        double newQuaterPoleLength = MyDouble.parseDouble(stepAngleBasicStepTextField.getText())
                * m_stepperPoleConvFactor;
        strNewPoleValue = MyDouble.toString(newQuaterPoleLength, 6);

        // The undo entry is added before the write is attempted.
        undoCmdList.add(new UndoCommand(uniqueId.getNext(), (short) 100,
                presentValue, m_magneticPoleLengthUnits));

        String errorMsg = MainApplication.progMgr.ampInUse.setParameterLocalValue(
                (short) 100, strNewPoleValue, m_magneticPoleLengthUnits);
        // A null message from setParameterLocalValue means the write succeeded. Conversions and
        // the local velocity are then recomputed, because they depend on the pole length.
        if (errorMsg == null) {
            dataChanged(true);
            MainApplication.progMgr.ampInUse.amplifierUnitConversion.SetNewUnits();
            updateLocalVelocity();
            return true;
        }
        CmeMsgBox.displayWarningDialog(this, "Full Step Value Not Set.", "Parameter Error");
        stepAngleBasicStepTextField.setText(presentValue);
        return false;
    } // stepAngleBasicStepTextField

    /**
     * Writes the microstep count as parameter 87 at four times the entered value. The input must
     * be an integer of at least 1; on failure the previous count is shown again and false is
     * returned.
     */
    private boolean ustepTextField_ActionPerformed() {
        if (m_inhibitGuiEvents) return true;
        double newVal;
        String presentValue = MainApplication.progMgr.ampInUse.getParameterLocalValue(
                (short) 87, (short) 0);
        // Integer division gives the displayed count; stored 800 becomes 200.
        presentValue = Integer.toString(Integer.parseInt(presentValue) / 4);

        try {
            // A non-integer entry such as 12.5 makes parseInt throw and is rejected; 200 becomes
            // 800.
            newVal = (Integer.parseInt(uStepTextField.getText())) * 4;
        } catch (Exception e) {
            CmeMsgBox.displayWarningDialog(this, "Integer Values Only", "Parameter Error");
            uStepTextField.setText(presentValue);
            return false;
        }
        String strNewValue = MyDouble.toString(newVal, 0);

        // The test runs on the multiplied value, so an entry of 0 (giving 0) or any negative
        // number is refused.
        if (newVal < 1) {
            CmeMsgBox.displayWarningDialog(this, "Integer values of 1 or greater only.", "Parameter Error");
            uStepTextField.setText(presentValue);
            return false;
        }

        undoCmdList.add(new UndoCommand(uniqueId.getNext(), (short) 87,
                presentValue, (short) 0));

        String errorMsg = MainApplication.progMgr.ampInUse.setParameterLocalValue(
                (short) 87, strNewValue, (short) 0);
        if (errorMsg == null) {
            dataChanged(true);
            MainApplication.progMgr.ampInUse.amplifierUnitConversion.SetNewUnits();
            updateLocalVelocity();
            return true;
        }
        CmeMsgBox.displayWarningDialog(this, "Micro Step Per Full Step Value Not Set.", "Parameter Error");
        uStepTextField.setText(presentValue);
        return false;

    } // ustepTextField_ActionPerformed

    /**
     * Handles a new rated current by recomputing the torque constant from it. Unlike the full-step
     * and microstep handlers it returns false when inhibited, so the Enter listener then does not
     * move focus.
     */
    protected boolean ratedCurrentTextField_actionPerformed() {
        if (m_inhibitGuiEvents) return false;
        double torqueConstant = MyDouble.parseDouble(
                MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 72,
                        m_torqueForceConstUnits));
        // The expected text is rebuilt from the cached rated force and the stored constant, using
        // the same decimal count as updateGUI case 72.
        String presentValue = MyDouble.toString(m_ratedTorque / torqueConstant, Unit.decimalPlacesForCurrent);
        // Unchanged text counts as success without any write.
        if (ratedCurrentTextField.getText().compareTo(presentValue) == 0) return true;

        try {
            // This call only checks that the text parses; setNewTorqueConstant re-reads the number
            // from the field.
            MyDouble.parseUserInputDouble(ratedCurrentTextField.getText());
        } catch (Exception e) {
            CmeMsgBox.displayWarningDialog(this, "Bad Value Entered", "Parameter Error");
            ratedCurrentTextField.setText(presentValue);
            return false;
        }
        if (!setNewTorqueConstant(false)) {
            ratedCurrentTextField.setText(presentValue);
            return false;
        }
        return true;
    }

    /**
     * Derives the torque constant as rated force / rated current from the two fields and stores it
     * as parameter 72. The flag only selects the error wording, depending on whether the force or
     * the current was being edited.
     */
    private boolean setNewTorqueConstant(boolean ratedTorque) {
        MainApplication.progMgr.ampInUse.getParameterLocalValue(
                (short) 72, m_torqueForceConstUnits);
        double ratedCurrent = MyDouble.parseDouble(ratedCurrentTextField.getText());
        double peakTorque = MyDouble.parseDouble(ratedTorgueForceTextField.getText());
        // Example: force 59.4 and current 1.4 give 42.428571..., written to five decimals in
        // m_torqueForceConstUnits.
        double torqueConst = peakTorque / ratedCurrent;
        String errorMsg = MainApplication.progMgr.ampInUse.setParameterLocalValue((short) 72,
                MyDouble.toString(torqueConst, 5), m_torqueForceConstUnits);
        if (errorMsg == null) {
            dataChanged(true);
            return true;
        }
        if (ratedTorque) {
            // Error texts are matched exactly; any other message is shown unchanged.
            if (errorMsg.compareTo("Motor Torque Constant:\nValue is over valid range") == 0) {
                CmeMsgBox.displayWarningDialog(this, "Rated Force is over valid range", "Parameter Error");
            } else if (errorMsg.compareTo("Motor Torque Constant:\nValue is under valid range") == 0) {
                CmeMsgBox.displayWarningDialog(this, "Rated Force is under valid range", "Parameter Error");
            } else {
                CmeMsgBox.displayWarningDialog(this, errorMsg, "Parameter Error");
            }
        } else {
            if (errorMsg.compareTo("Motor Torque Constant:\nValue is over valid range") == 0) {
                CmeMsgBox.displayWarningDialog(this, "Rated Currrent is under valid range", "Parameter Error");
            } else if (errorMsg.compareTo("Motor Torque Constant:\nValue is under valid range") == 0) {
                CmeMsgBox.displayWarningDialog(this, "Rated Current is over valid range.\nPlease check Rated Torque", "Parameter Error");
            } else {
                CmeMsgBox.displayWarningDialog(this, errorMsg, "Parameter Error");
            }
        }
        return false;
    }

    // override MotorEncoderBase
    @Override
    protected short checkForValidData() {
        // Returns the number of the first parameter whose field text fails isValid, checking 87
        // (stepper only), then 75, then 99 (encoder selected only); when all pass it defers to the
        // base checks.
        if (MainApplication.progMgr.ampInUse.features.isAmpStepperEnabled())
            if (!MainApplication.progMgr.ampInUse.isValid((short) 87, uStepTextField.getText(), (short) 0)) {
                return 87;
            }

        if (!MainApplication.progMgr.ampInUse.isValid((short) 75, ratedTorgueForceTextField.getText(), m_peakTorqueForceUnits)) {
            return 75;
        }
        if (MainApplication.progMgr.ampInUse.features.isMotorEncoderDigitalOrAnlogTypeSelected())
            if (!MainApplication.progMgr.ampInUse.isValid((short) 99, m_resolutionTextField.getText(), m_encoderResUnits)) {
                return 99;
            }
        return (super.checkForValidData());
    }

    @Override
    protected void peakTorqueForceUnitsComboBox_actionPerformed() {
        // The selected index picks the force unit code for the active system; the stored force is
        // then shown again in that unit through updateGUI case 75.
        m_peakTorqueForceUnitString = (String) peakTorqueForceUnitsComboBox.getSelectedItem();
        String units = MainApplication.progMgr.ampInUse.getParameterLocalValue(
                (short) 67, (short) 0);
        String newValue;
        if (units.compareTo(AmplifierConstants.MotorUnitsNumericalStrings[0]) == 0) {
            m_peakTorqueForceUnits = peakForceMetricUnitsValue[peakTorqueForceUnitsComboBox.getSelectedIndex()];
        } else {
            // In English units the torque-constant unit code follows the same index; in metric it
            // keeps the code set by updateGUI case 67.
            m_peakTorqueForceUnits = peakForceEnglishUnitsValue[peakTorqueForceUnitsComboBox.getSelectedIndex()];
            m_torqueForceConstUnits = forceConstantEnglishUnitsValue[peakTorqueForceUnitsComboBox.getSelectedIndex()];
        }
        newValue = MainApplication.progMgr.ampInUse.getParameterLocalValue(
                (short) 75, m_peakTorqueForceUnits);
        updateGUI((short) 75, newValue);
    }

    @Override
    protected void restoreAllParamsFromLocalCopy() {
        // Writes back the values captured by saveAllParamsToLocalCopy, using unit code 0 as they
        // were read. SetNewUnits then rebuilds the conversions before the base restores the rest.
        short unit = (short) 0;
        short param = 99;
        MainApplication.progMgr.ampInUse.setParameterLocalValue(param, m_savedEncoderResolution, unit);
        param = 97;
        MainApplication.progMgr.ampInUse.setParameterLocalValue(param, m_savedEncoderScalingUnits, unit);
        param = 100;
        MainApplication.progMgr.ampInUse.setParameterLocalValue(param, m_savedMagPolePairLength, unit);
        param = 87;
        MainApplication.progMgr.ampInUse.setParameterLocalValue(param, m_savedMicroStepPerRev, unit);
        MainApplication.progMgr.ampInUse.amplifierUnitConversion.SetNewUnits();

        super.restoreAllParamsFromLocalCopy();

    }

    // override MotorEncoderBase
    @Override
    protected void saveAllParamsToLocalCopy() {
        // These unit codes are set before the base save runs, so they are in place during it.
        m_velocityLimitUnits = 34;
        m_trajectoryVelocityLimitUnits = 80;
        m_accelerationUnits = 62;
        m_TrajectoryAccelUnits = 71;

        super.saveAllParamsToLocalCopy();

        // Raw values are read with unit code 0, matching the code restoreAllParamsFromLocalCopy
        // writes them back with.
        m_savedEncoderScalingUnits = MainApplication.progMgr.ampInUse.getParameterLocalValue(
                (short) 97, (short) 0);
        m_savedEncoderResolution = MainApplication.progMgr.ampInUse.getParameterLocalValue(
                (short) 99, (short) 0);
        m_savedMagPolePairLength = MainApplication.progMgr.ampInUse.getParameterLocalValue(
                (short) 100, (short) 0);
        // Conversion factors, decimal places and the velocity limit are captured alongside the raw
        // values.
        m_savedMillimetersPerSecond = Unit.getConversionFactor((short) 34);
        m_savedMicroMeters = Unit.getConversionFactor((short) 29);
        m_savedMilliMeters = Unit.getConversionFactor((short) 30);
        m_savedMillimetersPerSecPerSec = Unit.getConversionFactor((short) 62);
        m_savedDecimalPlaces = Unit.decimalPlacesForMMperSec;
        m_savedMaxVelocity = MainApplication.progMgr.ampInUse.features.getVelocityUpperLimit();
        m_savedMicroStepPerRev = MainApplication.progMgr.ampInUse.getParameterLocalValue(
                (short) 87, (short) 0);

    }

    @Override
    protected boolean checkIfGoodInterdependantData() {
        // Adds no checks of its own and returns the base result.
        return super.checkIfGoodInterdependantData();
    }

    /**
     * Writes the new rated force to parameter 75 and mirrors it into 76, then recomputes the
     * torque constant from the rated current. If that fails, 75, 76 and the cached force are all
     * put back to their previous values.
     */
    private void ratedTorgueForceTextField_actionPerformed() {
        if (m_inhibitGuiEvents) return;
        // The value before the edit, kept so the failure branch can revert to it.
        String presentValue = MainApplication.progMgr.ampInUse.getParameterLocalValue(
                (short) 75, m_peakTorqueForceUnits);
        String errorMsg = MainApplication.progMgr.ampInUse.setParameterLocalValue((short) 75,
                ratedTorgueForceTextField.getText(), m_peakTorqueForceUnits);
        // The field is refreshed from the stored value whether or not the write succeeded, so it
        // shows the amplifier's formatting.
        ratedTorgueForceTextField.setText(MainApplication.progMgr.ampInUse.getParameterLocalValue(
                (short) 75, m_peakTorqueForceUnits));
        if (errorMsg == null) {
            dataChanged(true);
            // The continuous force is set equal to the rated force.
            MainApplication.progMgr.ampInUse.setParameterLocalValue(
                    (short) 76,
                    ratedTorgueForceTextField.getText(), m_continuousTorqueForceUnits);
            // The field now equals the text passed here, so this class's case 75 skips its update;
            // that is why m_ratedTorque is set explicitly next, read with unit code 22.
            updateGUI((short) 75, ratedTorgueForceTextField.getText());
            m_ratedTorque = MyDouble.parseDouble(
                    MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 75,
                            (short) 22));
            // The torque constant is recomputed from the new force and the unchanged current; on
            // success focus moves on to the current field.
            if (setNewTorqueConstant(true))
                ratedCurrentTextField.requestFocus();
            else {
                ratedTorgueForceTextField.setText(presentValue);
                MainApplication.progMgr.ampInUse.setParameterLocalValue(
                        (short) 75,
                        ratedTorgueForceTextField.getText(), m_peakTorqueForceUnits);
                MainApplication.progMgr.ampInUse.setParameterLocalValue(
                        (short) 76,
                        ratedTorgueForceTextField.getText(), m_continuousTorqueForceUnits);
                m_ratedTorque = MyDouble.parseDouble(MainApplication.progMgr.ampInUse.getParameterLocalValue(
                        (short) 75,
                        (short) 22));
            }
        } else { // out of range, warn user
            // The amplifier's range messages are reworded as rated-force messages; any other
            // message is shown verbatim, and the field then shows the stored value again.
            if (errorMsg.compareTo("Motor Peak Torque:\nValue is over valid range") == 0) {
                CmeMsgBox.displayWarningDialog(this, "Rated Force is over valid range", "Parameter Error");
            } else if (errorMsg.compareTo("Motor Peak Torque:\nValue is under valid range") == 0) {
                CmeMsgBox.displayWarningDialog(this, "Rated Force is under valid range", "Parameter Error");
            } else {
                CmeMsgBox.displayWarningDialog(this, errorMsg, "Parameter Error");
            }
            ratedTorgueForceTextField.setText(MainApplication.progMgr.ampInUse.getParameterLocalValue(
                    (short) 75, m_peakTorqueForceUnits));
        }
    }

    // override MotorEncoderBase
    @Override
    protected void encoderResTextField_focusLost(FocusEvent e) {
        // Skips the write when the text equals the stored resolution or when the focus loss is
        // temporary.
        String presentValue = MainApplication.progMgr.ampInUse.getParameterLocalValue(
                (short) 99, m_encoderResUnits);
        if (encoderResTextField.getText().compareTo(presentValue) == 0) return;
        if (e.isTemporary()) return;
        encoderResTextField_actionPerformed();
    }

    // override MotorEncoderBase
    @Override
    boolean encoderResTextField_actionPerformed() {
        // The base helper writes parameter 99 from the field. On success the unit conversions and
        // local velocity are recomputed; on failure focus goes back to the field so the user can
        // correct it.
        if (setParamOrDisplayErrorMsg((short) 99, m_encoderResUnits,
                encoderResTextField, false)) {
            MainApplication.progMgr.ampInUse.amplifierUnitConversion.SetNewUnits();
            updateLocalVelocity();
            dataChanged(true);
            return true;
        } else {
            encoderResTextField.requestFocus();
            return false;
        }
    }

    // override MotorEncoderBase
    @Override
    protected void umOptionButton_actionPerformed() {
        // Value 0 is the scaling choice that updateGUI case 97 maps to umOptionButton.
        MainApplication.progMgr.ampInUse.setParameterLocalValue((short) 97,
                Integer.toString(0), (short) 0);
        // The resolution is rewritten from its current text under unit code 64, so the displayed
        // number is kept with the new scaling.
        MainApplication.progMgr.ampInUse.setParameterLocalValue((short) 99,
                m_resolutionTextField.getText(), (short) 64);
        // The unit codes change before the full-step handler runs, so it reads and writes
        // parameter 100 in the new pole-length units; that handler does nothing while
        // m_inhibitGuiEvents is raised.
        m_encoderResUnits = 64;
        m_magneticPoleLengthUnits = 67;
        stepAngleBasicStepTextField_actionPerformed();
        MainApplication.progMgr.ampInUse.amplifierUnitConversion.SetNewUnits();
        updateLocalVelocity();
        dataChanged(true);
    }

    @Override
    protected void updateLocalVelocity()
    {
       // Writes the brake activation velocity text back to parameter 85 in m_velocityLimitUnits.
       // The handlers call this after each SetNewUnits, so the stored value is set again under the
       // current conversions.
       MainApplication.progMgr.ampInUse.setParameterLocalValue(
	      (short) 85, brakeActivationVelocityTextField.getText(), m_velocityLimitUnits );
    }
}
