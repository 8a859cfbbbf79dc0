/*
 * Adapts the IOXenus input panel for a drive with a differential/single-ended switch and optional
 * Hall sensors on the digital input lines. The mode is bit 8 of parameter 165, cached in
 * m_digitalPullUps; selecting a radio button sets or clears that bit, sends it and, when switching
 * to differential, zeroes parameters 126, 127, 246 and 247. configurePWMdirectionComboBoxes then
 * picks option arrays for pins 7 to 10 from the tertiary-encoder layout, the desired state in
 * parameter 36 or bits of parameter 168, and updateComboBoxes loads them through
 * Utility.setupComboBox. When hasHalls() is true, pins 6 to 8 hold the Hall signals and the
 * single-ended branches here leave the option arrays of pins 7 and 8 as they are.
 */
package com.peltetro.cme2;

import com.peltetro.util.AmplifierConstants;
import com.peltetro.util.Utility;

import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JLabel;

public class IOXTL extends IOXenus {

    /**
     * Single-entry lists used as the fixed label of pins 7 and 8 when the differential pair claims
     * them but no signal is assigned.
     */
    protected static final String[] in7NotConfigured = {"Input 9- "};
    protected static final String[] in8NotConfigured = {"Input 10-"};

    /**
     * Seeds m_digitalPullUps with a parseable "0", builds the twelve-entry bit label array before
     * the base initialization, then places labels 11 and 12 in column 7, rows 6 and 7, and the
     * mode switch on row 8.
     */
    protected void jbInit() throws Exception {

        m_digitalPullUps = "0";
        addressBitLabelArray = new JLabel[]{input1BitLabel, input2BitLabel, input3BitLabel, input4BitLabel, input5BitLabel, input6BitLabel, input7BitLabel, input8BitLabel, input9BitLabel, input10BitLabel, input11BitLabel, input12BitLabel};

        super.jbInit();

        highSpeedInputsPanel.add(input11BitLabel, new GridBagConstraints(7, 6, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(7, 25, 8, 40), 0, 0));
        highSpeedInputsPanel.add(input12BitLabel, new GridBagConstraints(7, 7, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 25, 34, 40), 0, 0));
        // Both buttons share one handler that reads which one is selected.
        differentialRadioButton.addActionListener(e -> radioButton_actionPerformed());
        singleEndedRadioButton.addActionListener(e -> radioButton_actionPerformed());
        highSpeedInputsPanel.add(differentialLabel, new GridBagConstraints(0, 8, 1, 1, 0.0, 0.0,
                GridBagConstraints.SOUTHWEST, GridBagConstraints.NONE,
                new Insets(0, 4, 0, 0), 0, 0));
        highSpeedInputsPanel.add(differentialRadioButton,
                new GridBagConstraints(1, 8, 2, 1, 0.0, 0.0,
                        GridBagConstraints.SOUTHWEST, GridBagConstraints.NONE,
                        new Insets(0, 4, 0, 0), 0, 0));
        // The negative left inset of -220 shifts the single-ended button 220 pixels left of where
        // column 3 starts.
        highSpeedInputsPanel.add(singleEndedRadioButton,
                new GridBagConstraints(3, 8, 2, 1, 0.0, 0.0,
                        GridBagConstraints.SOUTHWEST, GridBagConstraints.NONE,
                        new Insets(0, -220, 0, 0), 0, 0));
        restorePullupToDefault = false;
    }

    private void setDiffInputsToNone() {
        // Writes "0" to four parameters and disables the input 7 and 8 debounce fields; only the
        // switch to differential calls this.
        sendParameter((short) 126, "0", (short) 0);
        sendParameter((short) 127, "0", (short) 0);
        sendParameter((short) 246, "0", (short) 0);
        sendParameter((short) 247, "0", (short) 0);
        in7DebounceTimeTextField.setEnabled(false);
        in8DebounceTimeTextField.setEnabled(false);
    }

    private void radioButton_actionPerformed() {
        if (m_inhibitGuiEvents) return;
        // Raised at the start, so the parameter writes and the box rebuild below are ignored by
        // handlers that check the flag, including this one.
        m_inhibitGuiEvents = true;
        String newVal;
        // bit 8 of the pull-up parameter selects differential inputs
        if (differentialRadioButton.isSelected()) {
            // A cached "3" becomes 256 | 3 = 259 for differential; switching back gives ~256 & 259
            // = 3, so the other bits are kept.
            newVal = Integer.toString(1 << 8 | Short.parseShort(m_digitalPullUps));
            setDiffInputsToNone();
        } else {
            newVal = Integer.toString(~(1 << 8) & Short.parseShort(m_digitalPullUps));
            // Single-ended mode re-enables the input 7 and 8 debounce fields that the differential
            // path disabled.
            in7DebounceTimeTextField.setEnabled(true);
            in8DebounceTimeTextField.setEnabled(true);
        }

        sendParameter((short) 165, newVal, (short) 0);
        m_digitalPullUps = newVal;     //update our copy here on-the-fly, in case comboboxes are changed.
        configurePWMdirectionComboBoxes();

        m_inhibitGuiEvents = false;
    }

    protected void setInputLineConfiguration(String lineConfig) {

        super.setInputLineConfiguration(lineConfig);

        int inputLineConfig = Short.parseShort(lineConfig);

        // Shift binds tighter than &, so this reads (inputLineConfig & 256) == 256: "259" selects
        // differential and disables the input 7 and 8 debounce fields, "3" selects single-ended
        // and enables them.
        if ((inputLineConfig & 1 << 8) == 1 << 8) {
            differentialRadioButton.setSelected(true);
            in7DebounceTimeTextField.setEnabled(false);
            in8DebounceTimeTextField.setEnabled(false);
        } else {
            singleEndedRadioButton.setSelected(true);
            in7DebounceTimeTextField.setEnabled(true);
            in8DebounceTimeTextField.setEnabled(true);
        }

    }

    protected void readAllParameters() {

        // Loaded before the base read so isDifferential() sees the current value during it.
        this.m_digitalPullUps = MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 165, (short) 0);
        super.readAllParameters();
    }

    private void configurePWMdirectionComboBoxesForTertiaryEncoder() {
        // Quadrature A goes on pin 10 and B on pin 9; differential puts their negatives on pins 8
        // and 7. Single-ended with Halls leaves the pin 7 and 8 arrays unchanged.
        if (isDifferential()) {
            pin7Options = inputBNeg;
            pin8Options = inputANeg;
            pin9Options = inputBPos;
            pin10Options = inputAPos;
        } else {
            if (!hasHalls()) {
                pin7Options = highSpeedInputs;
                pin8Options = highSpeedInputs;
            }
            pin9Options = inputB;
            pin10Options = inputA;
        }
        Utility.setupComboBox(input7ComboBox, pin7Options);
        Utility.setupComboBox(input8ComboBox, pin8Options);
        Utility.setupComboBox(input9ComboBox, pin9Options);
        Utility.setupComboBox(input10ComboBox, pin10Options);
        // A box and its debounce field are enabled only when its list has more than one entry, so
        // a fixed single-signal list stays locked; pins 9 and 10 are always locked here.
        input7ComboBox.setEnabled(pin7Options.length > 1);
        input8ComboBox.setEnabled(pin8Options.length > 1);
        input9ComboBox.setEnabled(false);
        input10ComboBox.setEnabled(false);
        in7DebounceTimeTextField.setEnabled(pin7Options.length > 1);
        in8DebounceTimeTextField.setEnabled(pin8Options.length > 1);
        in9DebounceTimeTextField.setEnabled(false);
        in10DebounceTimeTextField.setEnabled(false);

    }

    // PWM/position signals go to pins 9 and 10; pins 7 and 8 serve as Halls,
    // digital inputs or the negative side of differential signals
    protected void configurePWMdirectionComboBoxes() {

        // Stopped so timer events don't run while the lists change; each of the three exits
        // restarts it only if allowEventTimerStart() returns true.
        m_eventsTimer.stop();

        // The tertiary encoder layout takes precedence over the desired state; nothing below runs.
        if (tertiaryEncoder) {
            configurePWMdirectionComboBoxesForTertiaryEncoder();
            if (allowEventTimerStart()) {
                m_eventsTimer.start();
            }
            return;
        }

        // Without Halls, pins 7 and 8 reset to high-speed inputs, or in differential mode to the
        // fixed not-configured labels with their boxes disabled; with Halls their lists stay as
        // they are.
        if (!hasHalls()) {
            pin8Options = highSpeedInputs;
            pin7Options = highSpeedInputs;
            input8ComboBox.removeAllItems();
            input7ComboBox.removeAllItems();
            if (isDifferential()) {
                pin8Options = in8NotConfigured;
                pin7Options = in7NotConfigured;
            }
            input8ComboBox.setEnabled(!isDifferential());
            input7ComboBox.setEnabled(!isDifferential());
        }


        short m_desiredState = Short.parseShort(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 36, (short) 0));
        // The free high-speed layout for pins 9 and 10 is also used when isMultiModeSrc() is true,
        // even in a PWM or position state.
        if (!(AmplifierConstants.isDesiredStatePWM(m_desiredState) || AmplifierConstants.isDesiredStateDigitalPositionInput(m_desiredState)) || isMultiModeSrc()) {

            pin9Options = highSpeedInputs;
            pin10Options = highSpeedInputs;
            input9ComboBox.setEnabled(true);
            input10ComboBox.setEnabled(true);
            updateComboBoxes();
            if (allowEventTimerStart()) {
                m_eventsTimer.start();
            }
            return;
        }
        // States not listed keep the lists chosen above and only reload the boxes.
        switch (m_desiredState) {
            case 3:
            case 13:
                setUPPWM();
                break;
            case 5:
                setUpUVPWM();
                break;
            case 23:
                setPositionOptions();
                break;
            case 25:
                if (super.isCamPositionOption()) {
                    setPositionOptions();
                } else {
                    pin9Options = highSpeedInputs;
                    pin10Options = highSpeedInputs;
                    input9ComboBox.setEnabled(true);
                    input10ComboBox.setEnabled(true);
                }
                break;
        }
        updateComboBoxes();
        if (allowEventTimerStart()) {
            m_eventsTimer.start();
        }
    }

    protected boolean isDifferential() {
        if ((Short.parseShort(m_digitalPullUps) & 1 << 8) == 1 << 8)
            return true;
        return false;
    }

    protected void setUPPWM() {

        // Only bit 0 of parameter 168 counts: a value of 5 gives 1, so pin 10 becomes a direction
        // input; 4 gives 0, so pin 10 stays a selectable high-speed input.
        int controlType = Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 168, (short) 0)) & 1;
        if (controlType == 1)
        {
            if (isDifferential()) {
                pin10Options = directionInputPos;
                input10ComboBox.setEnabled(false);
                pin8Options = directionInputNeg;
                input8ComboBox.setEnabled(false);
            } else {
                pin10Options = directionInput;
                input10ComboBox.setEnabled(false);
                if (!hasHalls()) {
                    pin8Options = highSpeedInputs;
                    input8ComboBox.setEnabled(true);
                }
            }
        } else {
            // With bit 0 clear in differential mode, pin 8 shows its not-configured label while
            // pin 10 is selectable.
            if (isDifferential()) {
                pin8Options = in8NotConfigured;
                input8ComboBox.setEnabled(false);
                pin10Options = highSpeedInputs;
                input10ComboBox.setEnabled(true);

            } else {
                if (!hasHalls()) {
                    pin8Options = highSpeedInputs;
                    input8ComboBox.setEnabled(true);
                }
                pin10Options = highSpeedInputs;
                input10ComboBox.setEnabled(true);
            }
        }
        // Pin 9 always carries PWM here; with Halls in single-ended mode pin 7 keeps its current
        // list.
        if (isDifferential()) {
            pin9Options = pwmInputPos;
            input9ComboBox.setEnabled(false);
            pin7Options = pwmInputNeg;
            input7ComboBox.setEnabled(false);
        } else {
            pin9Options = pwmInput;
            input9ComboBox.setEnabled(false);
            if (!hasHalls()) {
                pin7Options = highSpeedInputs;
            }
        }

    }

    private boolean hasHalls() {
        // Both must hold: Halls on the digital input lines and a Hall type equal to 1.
        return MainApplication.progMgr.ampInUse.features.areHallsOnDigitalInputLines() && MainApplication.progMgr.ampInUse.features.getHallType() == 1;
    }

    // Halls are set up on pins 6-8 regardless of the current controller mode
    protected void setHallOptions()
    {
        // Halls lock pins 6, 7 and 8 to the W, V and U signals and disable the differential
        // button, since pins 7 and 8 are the ones differential mode would claim.
        boolean halls = hasHalls();
        input6ComboBox.setEnabled(!halls);
        input7ComboBox.setEnabled(!halls);
        input8ComboBox.setEnabled(!halls);
        if (halls) {
            pin6Options = hallW;
            pin7Options = hallV;
            pin8Options = hallU;
        } else {
            pin6Options = highSpeedInputs;
            pin7Options = highSpeedInputs;
            pin8Options = highSpeedInputs;
        }
        differentialRadioButton.setEnabled(!halls);

        Utility.setupComboBox(input6ComboBox, pin6Options);
        Utility.setupComboBox(input7ComboBox, pin7Options);
        Utility.setupComboBox(input8ComboBox, pin8Options);

    }

    protected void setUpUVPWM() {
        // PWM goes on both pins 9 and 10 with their boxes locked; differential puts the negatives
        // on pins 7 and 8, while single-ended without Halls frees pins 7 and 8.
        input9ComboBox.setEnabled(false);
        input10ComboBox.setEnabled(false);
        if (isDifferential()) {

            pin9Options = pwmInputPos;
            pin10Options = pwmInputPos;
            pin7Options = pwmInputNeg;
            input7ComboBox.setEnabled(false);
            pin8Options = pwmInputNeg;
            input8ComboBox.setEnabled(false);
        } else {
            pin9Options = pwmInput;
            pin10Options = pwmInput;
            if (!hasHalls()) {
                pin7Options = highSpeedInputs;
                input7ComboBox.setEnabled(true);
                pin8Options = highSpeedInputs;
                input8ComboBox.setEnabled(true);
            }
        }
    }

    protected void setPositionOptions() {
        String inputSignalString = MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 168, (short) 0);
        // Masking with 0x700 keeps bits 8 to 10: 1024 & 0x700 = 1024 picks the single-line case,
        // while 1792, with all three bits set, falls to the default.
        int inputSignal = Integer.parseInt(inputSignalString) & (0x07 << 8);
        // ena governs pins 9 and 10 and diffEna pins 7 and 8; both start false, so those boxes
        // stay locked unless a case sets them.
        boolean ena = false;
        boolean diffEna = false;

        boolean isSingleLine = false;
        switch (inputSignal) {
            case 0:
                if (isDifferential()) {
                    pin10Options = directionInputPos;
                    pin8Options = directionInputNeg;

                    pin9Options = pulseInputPos;
                    pin7Options = pulseInputNeg;
                } else {
                    pin10Options = directionInput;

                    pin9Options = pulseInput;
                    if (!hasHalls()) {

                        pin8Options = highSpeedInputs;
                        pin7Options = highSpeedInputs;
                        diffEna = true;
                    }
                }
                break;
            case 256:
                if (isDifferential()) {
                    pin10Options = pulseDownInputPos;
                    pin8Options = pulseDownInputNeg;
                    pin9Options = pulseUpInputPos;
                    pin7Options = pulseUpInputNeg;
                } else {
                    pin10Options = pulseDownInput;
                    pin9Options = pulseUpInput;
                    if (!hasHalls()) {

                        pin7Options = highSpeedInputs;
                        pin8Options = highSpeedInputs;
                        diffEna = true;
                    }
                }
                break;
            case 512: //quadrature
                if (isDifferential()) {
                    pin10Options = inputAPos;
                    pin8Options = inputANeg;
                    pin9Options = inputBPos;
                    pin7Options = inputBNeg;
                } else {
                    pin10Options = inputA;
                    pin9Options = inputB;
                    if (!hasHalls()) {

                        pin7Options = highSpeedInputs;
                        pin8Options = highSpeedInputs;
                        diffEna = true;
                    }
                }
                break;
            case 768:
            case 1024: //single-line PWM input
                // Single-line cases set each box's enabled state themselves, and isSingleLine
                // skips the shared step at the end so those settings survive; pin 10 stays a free
                // high-speed input.
                isSingleLine = true;
                input10ComboBox.setEnabled(true);
                pin10Options = highSpeedInputs;
                if (isDifferential()) {
                    pin9Options = pwmInputPos;
                    input9ComboBox.setEnabled(false);
                    pin7Options = pwmInputNeg;
                    input7ComboBox.setEnabled(false);
                } else {
                    pin9Options = pwmInput;
                    input9ComboBox.setEnabled(false);
                    if (!hasHalls()) {
                        pin8Options = highSpeedInputs;
                        input8ComboBox.setEnabled(true);
                    }
                }
                break;
            default:
                pin10Options = highSpeedInputs;
                pin9Options = highSpeedInputs;
                ena = true;
                if (!hasHalls()) {
                    pin7Options = highSpeedInputs;
                    pin8Options = highSpeedInputs;
                    diffEna = true;
                }
                break;
        }
        if (!isSingleLine) {
            input10ComboBox.setEnabled(ena);
            input9ComboBox.setEnabled(ena);
            input8ComboBox.setEnabled(diffEna);
            input7ComboBox.setEnabled(diffEna);
        }
    }

    private void updateComboBoxes() {
        // Loads all five lists, including pin 6, so any Hall options set for pin 6 are reapplied
        // too.
        Utility.setupComboBox(input6ComboBox, pin6Options);
        Utility.setupComboBox(input7ComboBox, pin7Options);
        Utility.setupComboBox(input8ComboBox, pin8Options);
        Utility.setupComboBox(input9ComboBox, pin9Options);
        Utility.setupComboBox(input10ComboBox, pin10Options);
    }

    /**
     * Empty override, so the base encoder box setup does not run for this panel.
     */
    protected void conifgureEncoderBoxes() {
    }

    protected void defaultButton_actionPerformed() {
        super.defaultButton_actionPerformed();
        m_inhibitGuiEvents = true;
        // Keeps only bit 8 of the cached value and adds the drive's default pull-up bits, so
        // resetting defaults does not change the differential mode: "259" with a default of 15
        // gives 256 | 15 = 271.
        String pullup = Integer.toString((Short.parseShort(m_digitalPullUps) & (1 << 8))
                | MainApplication.progMgr.ampInUse.features.getProgrammablePullupDefaultValue());
        sendParameter((short) 165, pullup, (short) 0);
        // Done while the flag is raised, so the GUI refresh is ignored by handlers that check it.
        updateGUI((short) 165, pullup);
        m_inhibitGuiEvents = false;

    }

}
