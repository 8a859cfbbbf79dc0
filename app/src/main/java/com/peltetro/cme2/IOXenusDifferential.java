package com.peltetro.cme2;

import com.peltetro.util.AmplifierConstants;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

//
//  This IOXenus object defines the differential IO modes.  Since it inherits from
//  IOXenus and most of the handling is the same, the only difference is in the
//  configuration of the input pins.

public class IOXenusDifferential extends IOXenus
{
    /**
     * Sets m_digitalPullUps to "0" before base initialisation so that isDifferential and
     * radioButton_actionPerformed can parse it before any parameters are read. Until then the pins
     * count as single-ended.
     */
    protected void jbInit() throws Exception
    {
        m_digitalPullUps = "0";
        super.jbInit();

        // Create listeners for the two new radio buttons
        differentialRadioButton.addActionListener(new
                                         java.awt.event.ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                radioButton_actionPerformed();
            }
        });

        singleEndedRadioButton.addActionListener(new
                                         java.awt.event.ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                radioButton_actionPerformed();
            }
        });

        // Add the new components to the GUI
        highSpeedInputsPanel.add(differentialRadioButton,
                new GridBagConstraints(0,8,3,1,0,0,
                GridBagConstraints.WEST,GridBagConstraints.NONE,
                                        new Insets(0,4,0,0),0,0));

        highSpeedInputsPanel.add(singleEndedRadioButton,
            new GridBagConstraints(2,8,4,1,0,0,
            GridBagConstraints.WEST,GridBagConstraints.NONE,
                                    new Insets(0,45,0,0),0,0));
    }

    //
    //  Before showing the panel, disable the options for inputs 7 and 8.
    //
    public void show()
    {
        // The base show runs first, so inputs 7 and 8 end up disabled and their state indicators
        // hidden whatever the base class set.
        super.show();
        input7ComboBox.setEnabled(false);
        input8ComboBox.setEnabled(false);
        in7DebounceTimeTextField.setEnabled(false);
        in8DebounceTimeTextField.setEnabled(false);
        input7State.setVisible(false);
        input8State.setVisible(false);
    }

    //
    //  Read the digital pull up setting (which holds the differential bit) before
    //  the base class reads the remaining parameters.
    //
    protected void readAllParameters()
    {
        // Replaces the "0" default from jbInit with the amplifier's stored value, so
        // isDifferential reflects the drive from here on.
        m_digitalPullUps = MainApplication.progMgr.ampInUse.getParameterLocalValue((short)165, (short)0);
        super.readAllParameters();
    }

    //
    //  Configures the options of inputs 7 to 10 according to the desired state,
    //  the input signal setting and the differential bit.
    //
    protected void configurePWMdirectionComboBoxes()
    {
        // Stopped for the whole reconfiguration and restarted on both exits, for non-virtual
        // amplifiers only, so the timer never runs while the combo boxes are being emptied and
        // refilled.
        m_eventsTimer.stop();
        // Pins 7 and 8 start as high speed inputs so that branches which leave them unassigned
        // still have an array to load.
        pin8Options = highSpeedInputs;
        pin7Options = highSpeedInputs;
        //initialize
        short m_desiredState = Short.parseShort(MainApplication.progMgr.ampInUse.getParameterLocalValue((short)0x24, (short)0));
        // If we have a PWM or digital position desired state, differential IO may be a direction, otherwise
        // it has to  be a regular digital input.
        if(!AmplifierConstants.isDesiredStatePWM(m_desiredState) && !AmplifierConstants.isDesiredStateDigitalPositionInput(m_desiredState))
        {
            // On this path the combo boxes are not cleared or refilled; only the option arrays and
            // the enable states of inputs 9 and 10 change.
            if(!(MainApplication.progMgr.ampInUse.isAmpVirtual()))
            {
                m_eventsTimer.start();
            }
            pin9Options = highSpeedInputs;
            pin10Options = highSpeedInputs;
            input9ComboBox.setEnabled(true);
            input10ComboBox.setEnabled(true);
            return;
        }

        // Since we may have to change things around (in terms of pairings) we clear
        // everything out.
        input10ComboBox.removeAllItems();
        input9ComboBox.removeAllItems();
        input8ComboBox.removeAllItems();
        input7ComboBox.removeAllItems();
        String temp2 = MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 0xa8, (short)0);
        int temp = Integer.parseInt(temp2);
        switch (m_desiredState)
        {
            case (0x03):
            case (13):
                // Only bit 0 of parameter 0xa8 matters here. Set, pin 10 becomes a direction
                // input; clear, it stays a high speed input.
                temp&= 0x1;
                if (temp == 1)
                {
                    // In differential mode pins 10 and 8 form the positive and negative halves of
                    // one signal, and pins 9 and 7 form the other pair. In single-ended mode only
                    // pins 9 and 10 carry signals.
                    if(isDifferential())
                    {
                        pin10Options = directionInputPos;
                        input10ComboBox.setEnabled(false);
                        pin8Options = directionInputNeg;
                        input8ComboBox.setEnabled(false);
                    }
                    else
                    {
                        pin10Options = directionInput;
                        input10ComboBox.setEnabled(false);
                        pin8Options = notConfigured;
                        input8ComboBox.setEnabled(false);
                    }
                }
                else
                {
                    pin10Options = highSpeedInputs;
                    input10ComboBox.setEnabled(true);
                    pin8Options = notConfigured;
                    input8ComboBox.setEnabled(false);
                }
                if(isDifferential())
                {
                    pin9Options = pwmInputPos;
                    input9ComboBox.setEnabled(false);
                    pin7Options = pwmInputNeg;
                    input7ComboBox.setEnabled(false);
                }
                else
                {
                    pin9Options = pwmInput;
                    input9ComboBox.setEnabled(false);
                    pin7Options = notConfigured;
                    input7ComboBox.setEnabled(false);
                }
                break;
            case (5):
                if(isDifferential())
                {
                    pin9Options = pwmInputPos;
                    input9ComboBox.setEnabled(false);
                    pin10Options = pwmInputPos;
                    input10ComboBox.setEnabled(false);
                    pin7Options = pwmInputNeg;
                    input7ComboBox.setEnabled(false);
                    pin8Options = pwmInputNeg;
                    input8ComboBox.setEnabled(false);
                }
                else
                {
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
            case (23):
                setPositionOptions();
                break;
            case (25):
                // With the cam position option the pins are set up as a position input,
                // otherwise pins 9 and 10 stay regular high speed inputs.
                if (super.isCamPositionOption())
                {
                    setPositionOptions();
                }
                else
                {
                    pin9Options = highSpeedInputs;
                    pin10Options = highSpeedInputs;
                    input9ComboBox.setEnabled(true);
                    input10ComboBox.setEnabled(true);
                    pin7Options = notConfigured;
                }
                break;
            // pin9Options and pin10Options keep whatever arrays they held from the previous call.
            default:
                break;
        }

        // Go over the Arrays and associate them with the BoxComboBoxes
        for (int i = 0; i < pin10Options.length; i++)
        {
            input10ComboBox.addItem(pin10Options[i]);
        }
        for (int i = 0; i < pin9Options.length; i++)
        {
            input9ComboBox.addItem(pin9Options[i]);
        }
        for (int i = 0; i < pin8Options.length; i++)
        {
            input8ComboBox.addItem(pin8Options[i]);
        }
        for (int i = 0; i < pin7Options.length; i++)
        {
            input7ComboBox.addItem(pin7Options[i]);
        }
        if(!(MainApplication.progMgr.ampInUse.isAmpVirtual()))
        {
            m_eventsTimer.start();
        }
    }

    protected void setPositionOptions()
    {
        String inputSignalString = MainApplication.progMgr.ampInUse.getParameterLocalValue((short)0xa8, (short)0);
        // Only bits 8 and 9 select the position input. For example, 0x0245 masks to 0x0200, which
        // selects the encoder pins. A masked value of 0x0300 falls to the default branch.
        int inputSignal = (Integer.parseInt(inputSignalString)&0x0300);
        // Pins 9 and 10 become editable only when the masked value matches none of the position
        // inputs. Pins 7 and 8 are always disabled.
        boolean ena = false;
        // The input signal bits select which position input the pins 7 to 10 carry.
        switch(inputSignal)
        {
            case(0):   // Direction-Based position
                if(isDifferential())
                {
                    pin10Options = directionInputPos;
                    pin8Options = directionInputNeg;
                    pin9Options = pulseInputPos;
                    pin7Options = pulseInputNeg;
                }
                else
                {
                    pin10Options = directionInput;
                    pin8Options = notConfigured;
                    pin9Options = pulseInput;
                    pin7Options = notConfigured;
                }
                break;
            case(0x0100): // Pulse Up/Down position
                if(isDifferential())
                {
                    pin10Options = pulseDownInputPos;
                    pin8Options = pulseDownInputNeg;
                    pin9Options = pulseUpInputPos;
                    pin7Options = pulseUpInputNeg;
                }
                else
                {
                    pin10Options = pulseDownInput;
                    pin8Options = notConfigured;
                    pin9Options = pulseUpInput;
                    pin7Options = notConfigured;
                }
                break;
            case(0x0200): // Encoder-Position
                if(isDifferential())
                {
                    pin10Options = inputAPos;
                    pin8Options = inputANeg;
                    pin9Options = inputBPos;
                    pin7Options = inputBNeg;
                }
                else
                {
                    pin10Options = inputA;
                    pin8Options = notConfigured;
                    pin9Options = inputB;
                    pin7Options = notConfigured;
                }
                break;
            default:
                pin10Options = highSpeedInputs;
                pin9Options = highSpeedInputs;
                pin8Options = highSpeedInputs;
                pin7Options = highSpeedInputs;
                ena = true;
        }
        input10ComboBox.setEnabled(ena);
        input9ComboBox.setEnabled(ena);
        input8ComboBox.setEnabled(false);
        input7ComboBox.setEnabled(false);
        return;
    }

    //
    // The encoder boxes are not configured for this object.
    protected void conifgureEncoderBoxes()
    {
        return;
    }

    //
    //  Override these functions to ensure that when the user makes a pull up selection,
    // the settings of inputs 4 and 8 stay paired.
    void pullUpRadioButton_actionPerformed(short inputLine)
    {
        if(m_inhibitGuiEvents)
            return;
        // The paired line is applied through super rather than this method, so the pairing does
        // not recurse. Line 4 also sets line 8, and line 8 also sets line 4.
        super.pullUpRadioButton_actionPerformed(inputLine);
        if(inputLine ==4)
        {
            // Selects the radio button of the paired line so the panel matches the value that is
            // also sent for it.
            pullUp4RadioButton.setSelected(true);
            super.pullUpRadioButton_actionPerformed((short)0x08);
        }
        if(inputLine ==8)
        {
            pullUp3RadioButton.setSelected(true);
            super.pullUpRadioButton_actionPerformed((short)4);
        }

    }

    void pullDownRadioButton_actionPerformed(short inputLine)
    {
        if(m_inhibitGuiEvents)
            return;
        // Same pairing as for pull-ups: a change on line 4 or line 8 is repeated on the other
        // line.
        super.pullDownRadioButton_actionPerformed(inputLine);
        if(inputLine ==4)
        {
            pullDown4RadioButton.setSelected(true);
            super.pullDownRadioButton_actionPerformed((short)0x08);
        }
        if(inputLine ==8)
        {
            pullDown3RadioButton.setSelected(true);
            super.pullDownRadioButton_actionPerformed((short)4);
        }
    }

    protected void setInputLineConfiguration(String lineConfig)
    {
        super.setInputLineConfiguration(lineConfig);
        // Short.parseShort throws for text that is not a number in the short range.
        int inputLineConfig = Short.parseShort(lineConfig);
        // Bit 0x100 selects the differential radio button. setSelected does not fire
        // ActionListeners, so radioButton_actionPerformed is not called and nothing is sent.
        if ((inputLineConfig & 0x0100) == 0x100)
        {
            differentialRadioButton.setSelected(true);
        }
        else
        {
            singleEndedRadioButton.setSelected(true);
        }
        return;
    }

    //
    //  Whenever the user makes a R/B selection, set or clear the differential bit
    //  in the pull up setting.
    //
    private void radioButton_actionPerformed()
    {
        if(m_inhibitGuiEvents)
            return;
        String newVal = m_digitalPullUps;
        if(differentialRadioButton.isSelected())
        {
            // Only bit 0x100 changes. For example, "5" becomes "261" when differential is
            // selected, and "261" becomes "5" when single-ended is selected.
            newVal = Integer.toString(0x100 | Short.parseShort(m_digitalPullUps));
        }
        else
        {
            newVal = Integer.toString( ~0x100 & Short.parseShort(m_digitalPullUps));
        }

        sendParameter((short)165, newVal, (short)0);
        // Must be updated before the reconfiguration below, because
        // configurePWMdirectionComboBoxes reads the mode through isDifferential.
        m_digitalPullUps = newVal;
        // Re-configure the input pins for the new mode.
        m_inhibitGuiEvents = true;
        configurePWMdirectionComboBoxes();
        m_inhibitGuiEvents = false;
    }

    //
    //  Helper function to make life a little easier.
    //
    protected boolean isDifferential()
    {
        // Throws NumberFormatException if m_digitalPullUps does not hold a number in the short
        // range.
        if((Short.parseShort(m_digitalPullUps)&0x100) == 0x100)
        {
            return(true);
        }
        return(false);
    }

    //
    //  This function gets called when the default button is pressed.  After the base
    // class handling, the input pins are re-configured.
    protected void defaultButton_actionPerformed()
    {
        super.defaultButton_actionPerformed();
        // Events are inhibited for the same reason as in radioButton_actionPerformed.
        m_inhibitGuiEvents = true;
        configurePWMdirectionComboBoxes();
        m_inhibitGuiEvents = false;
    }

}
