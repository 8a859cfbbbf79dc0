package com.peltetro.cme2;

import com.peltetro.util.AmplifierConstants;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;

public class IOXenusDifferential extends IOXenus {

    /**
     * Builds the base panel, then wires both radio buttons to one handler and places them with
     * their label on row 8 of the high-speed inputs panel.
     */
    protected void jbInit() throws Exception {

        // Seeded before the base initialization so the field always parses as a number;
        // readAllParameters later replaces it with the value of parameter 165.
        m_digitalPullUps = "0";
        super.jbInit();

        // Both buttons share one handler, which reads which button is selected, so the same code
        // covers either choice.
        differentialRadioButton.addActionListener
                (new java.awt.event.ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        radioButton_actionPerformed();
                    }
                });
        singleEndedRadioButton.addActionListener
                (new java.awt.event.ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        radioButton_actionPerformed();
                    }
                });
        highSpeedInputsPanel.add(differentialLabel, new GridBagConstraints(0, 8, 1, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 4, 0, 0), 0, 0));
        highSpeedInputsPanel.add(differentialRadioButton, new GridBagConstraints(1, 8, 2, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(0, 4, 0, 0), 0, 0));
        // The negative left inset of -220 shifts the single-ended button 220 pixels left of where
        // column 3 starts.
        highSpeedInputsPanel.add(singleEndedRadioButton, new GridBagConstraints(3, 8, 2, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(0, -220, 0, 0), 0, 0));

    }


    /**
     * After the base panel is shown, the input 7 and 8 selectors and debounce fields are disabled
     * and their state indicators hidden; no path in this class enables those two selectors again.
     */
    public void show() {
        super.show();
        input7ComboBox.setEnabled(false);
        input8ComboBox.setEnabled(false);
        in7DebounceTimeTextField.setEnabled(false);
        in8DebounceTimeTextField.setEnabled(false);
        input7State.setVisible(false);
        input8State.setVisible(false);

    }

    protected void readAllParameters() {

        // Parameter 165 is loaded before the base read, so m_digitalPullUps, which
        // isDifferential() parses, is already current when super.readAllParameters() runs.
        this.m_digitalPullUps = MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 165, (short) 0);
        super.readAllParameters();
    }

    protected void configurePWMdirectionComboBoxes() {

        // The event timer is stopped so its events don't run while the boxes change; at either
        // exit it restarts only if allowEventTimerStart() returns true.
        m_eventsTimer.stop();
        // Pins 7 and 8 start as general high-speed inputs and keep that unless a case below
        // overwrites them.
        pin8Options = highSpeedInputs;
        pin7Options = highSpeedInputs;
        short m_desiredState = Short.parseShort(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 36, (short) 0));
        // For states that AmplifierConstants reports as neither PWM nor digital position input,
        // pins 9 and 10 become free high-speed inputs and the method returns before any box is
        // emptied, so only the option arrays and enabled flags change.
        if (!(AmplifierConstants.isDesiredStatePWM(m_desiredState) || AmplifierConstants.isDesiredStateDigitalPositionInput(m_desiredState))) {

            if (allowEventTimerStart())
                m_eventsTimer.start();
            pin9Options = highSpeedInputs;
            pin10Options = highSpeedInputs;
            input9ComboBox.setEnabled(true);
            input10ComboBox.setEnabled(true);
            return;
        }
        input10ComboBox.removeAllItems();
        input9ComboBox.removeAllItems();
        input8ComboBox.removeAllItems();
        input7ComboBox.removeAllItems();
        // Integer.parseInt throws NumberFormatException if parameter 168 is not numeric text.
        int temp = Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 168, (short) 0));


        switch (m_desiredState) {
            case 3:
            case 13:
                // Only bit 0 of parameter 168 matters for states 3 and 13: a value of 5 gives 1,
                // so pin 10 becomes a fixed direction input; a value of 4 gives 0, so pin 10 stays
                // a selectable high-speed input.
                temp = temp & 0x01;
                if (temp == 1)
                {
                    if (isDifferential()) {
                        pin10Options = directionInputPos;
                        input10ComboBox.setEnabled(false);

                        pin8Options = directionInputNeg;
                        input8ComboBox.setEnabled(false);
                    } else {
                        pin10Options = directionInput;
                        input10ComboBox.setEnabled(false);
                        pin8Options = notConfigured;
                        input8ComboBox.setEnabled(false);
                    }
                } else {
                    pin10Options = highSpeedInputs;
                    input10ComboBox.setEnabled(true);

                    pin8Options = notConfigured;
                    input8ComboBox.setEnabled(false);
                }
                // Pin 9 carries the PWM signal in these states; when differential, its negative
                // half goes on pin 7, otherwise pin 7 is marked not configured.
                if (isDifferential()) {
                    pin9Options = pwmInputPos;
                    input9ComboBox.setEnabled(false);
                    pin7Options = pwmInputNeg;
                    input7ComboBox.setEnabled(false);
                } else {
                    pin9Options = pwmInput;
                    input9ComboBox.setEnabled(false);
                    pin7Options = notConfigured;
                    input7ComboBox.setEnabled(false);
                }
                break;
            case 5:
                // State 5 puts the PWM signal on both pins 9 and 10, with pins 7 and 8 as the
                // negative halves when differential.
                if (isDifferential()) {
                    pin9Options = pwmInputPos;
                    input9ComboBox.setEnabled(false);
                    pin10Options = pwmInputPos;
                    input10ComboBox.setEnabled(false);
                    pin7Options = pwmInputNeg;
                    input7ComboBox.setEnabled(false);
                    pin8Options = pwmInputNeg;
                    input8ComboBox.setEnabled(false);
                } else {
                    pin9Options = pwmInput;
                    input9ComboBox.setEnabled(false);
                    pin10Options = pwmInput;
                    input10ComboBox.setEnabled(false);
                    pin7Options = notConfigured;
                    input7ComboBox.setEnabled(false);
                    pin8Options = notConfigured;
                    input8ComboBox.setEnabled(false);
                }
                break;
            case 23:
                setPositionOptions();
                break;
            case 25:
                // State 25 uses position inputs only when the base class reports the cam position
                // option; otherwise pins 9 and 10 are free and pin 7 is not configured, while pin
                // 8 keeps the high-speed list set at the top.
                if (super.isCamPositionOption()) {
                    setPositionOptions();
                } else {
                    pin9Options = highSpeedInputs;
                    pin10Options = highSpeedInputs;
                    input9ComboBox.setEnabled(true);
                    input10ComboBox.setEnabled(true);
                    pin7Options = notConfigured;
                }
                break;
        }
        // States with no case above keep the high-speed lists for pins 7 and 8 and whatever pins 9
        // and 10 held before; items are added in array order.
        for (int i = 0; i < pin10Options.length; i++) {
            input10ComboBox.addItem(pin10Options[i]);
        }
        for (int i = 0; i < pin9Options.length; i++) {
            input9ComboBox.addItem(pin9Options[i]);
        }
        for (int i = 0; i < pin8Options.length; i++) {
            input8ComboBox.addItem(pin8Options[i]);
        }
        for (int i = 0; i < pin7Options.length; i++) {
            input7ComboBox.addItem(pin7Options[i]);
        }
        if (allowEventTimerStart())
            m_eventsTimer.start();
    }

    protected void setPositionOptions() {
        String inputSignalString = MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 168, (short) 0);
        // Masking with 0x07 << 8 (0x700) keeps bits 8 to 10: a value of 513 gives 513 & 0x700 =
        // 512, the quadrature case, 256 selects the pulse up/down lists and 0 the pulse/direction
        // lists.
        int inputSignal = Integer.parseInt(inputSignalString) & (0x07 << 8);
        boolean ena = false;

        switch (inputSignal) {
            case 0:
                if (isDifferential()) {
                    pin10Options = directionInputPos;
                    pin8Options = directionInputNeg;
                    pin9Options = pulseInputPos;
                    pin7Options = pulseInputNeg;
                } else {
                    pin10Options = directionInput;
                    pin8Options = notConfigured;


                    pin9Options = pulseInput;
                    pin7Options = notConfigured;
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
                    pin8Options = notConfigured;
                    pin9Options = pulseUpInput;
                    pin7Options = notConfigured;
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
                    pin8Options = notConfigured;
                    pin9Options = inputB;
                    pin7Options = notConfigured;
                }
                break;
            // Any other combination, such as 768, leaves all four pins as high-speed inputs and
            // enables pins 9 and 10.
            default:
                pin10Options = highSpeedInputs;
                pin9Options = highSpeedInputs;
                pin8Options = highSpeedInputs;
                pin7Options = highSpeedInputs;
                ena = true;
                break;
        }
        // Pins 7 and 8 stay disabled in every case; only the default case enables pins 9 and 10.
        input10ComboBox.setEnabled(ena);
        input9ComboBox.setEnabled(ena);
        input8ComboBox.setEnabled(false);
        input7ComboBox.setEnabled(false);

    }


    /**
     * Empty override, so the base encoder box setup does not run for this panel.
     */
    protected void conifgureEncoderBoxes() {
    }


    void pullUpRadioButton_actionPerformed(short inputLine) {
        if (m_inhibitGuiEvents) return;
        super.pullUpRadioButton_actionPerformed(inputLine);
        if (inputLine == 4) {
            pullUp4RadioButton.setSelected(true);
            super.pullUpRadioButton_actionPerformed((short) 8);
        }
        if (inputLine == 8) {
            pullUp3RadioButton.setSelected(true);
            super.pullUpRadioButton_actionPerformed((short) 4);
        }
    }

    void pullDownRadioButton_actionPerformed(short inputLine) {
        if (m_inhibitGuiEvents) return;
        super.pullDownRadioButton_actionPerformed(inputLine);
        if (inputLine == 4) {
            pullDown4RadioButton.setSelected(true);
            super.pullDownRadioButton_actionPerformed((short) 8);
        }
        if (inputLine == 8) {
            pullDown3RadioButton.setSelected(true);
            super.pullDownRadioButton_actionPerformed((short) 4);
        }

    }

    protected void setInputLineConfiguration(String lineConfig) {

        super.setInputLineConfiguration(lineConfig);

        // Selects the radio button matching bit 8: "259" gives 259 & 256 = 256, so differential;
        // "3" gives 0, so single-ended. Short.parseShort throws on text outside the short range.
        int inputLineConfig = Short.parseShort(lineConfig);

        if ((inputLineConfig & (1 << 8)) == (1 << 8))
            differentialRadioButton.setSelected(true);
        else
            singleEndedRadioButton.setSelected(true);

    }
    private void radioButton_actionPerformed() {
        // Rebuilds parameter 165 from the cached value with bit 8 set or cleared, sends it, and
        // rebuilds the pin boxes.
        if (m_inhibitGuiEvents) return;

        String newVal = m_digitalPullUps;
        if (differentialRadioButton.isSelected()) {
            // A cached "3" becomes 256 | 3 = 259 when differential is picked; switching back gives
            // ~256 & 259 = 3, so the other bits are kept.
            newVal = Integer.toString(1 << 8 | Short.parseShort(m_digitalPullUps));
        } else {
            newVal = Integer.toString(~(1 << 8) & Short.parseShort(m_digitalPullUps));
        }

        sendParameter((short) 165, newVal, (short) 0);
         m_digitalPullUps = newVal;     //update our copy here on-the-fly, in case comboboxes are changed.
        // Held while the boxes are emptied and refilled, so handlers that check the flag, like
        // this one, return early instead of reacting to those changes.
        m_inhibitGuiEvents = true;
        configurePWMdirectionComboBoxes();
        m_inhibitGuiEvents = false;
    }
    protected boolean isDifferential() {
        // Parses the cached text on each call and tests bit 8.
        if ((Short.parseShort(m_digitalPullUps) & (1 << 8)) == (1 << 8)) return true; else return false;
    }
}
