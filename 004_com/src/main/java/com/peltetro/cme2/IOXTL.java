/*
 * Adapts the inherited IO panel to the XTL amplifier, where pins 7 and 8 can act as the negative
 * halves of differential signals on pins 9 and 10. Differential mode is read from bit 0x0100 of
 * the pull-up parameter 165, kept as text in m_digitalPullUps and refreshed before each base
 * parameter read. configurePWMdirectionComboBoxes selects the PWM, UV PWM or position option
 * arrays by desired state, and updateComboBoxes then refills all four boxes. The pull-up and
 * pull-down handlers mirror inputs 3 and 4 in differential mode, and the default button restores
 * defaults while keeping the differential bit.
 */
package com.peltetro.cme2;

import com.peltetro.util.AmplifierConstants;

import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JLabel;

/**
 * IO panel for the XTL amplifier. Inherits from IOXenus.
 */
public class IOXTL extends IOXenus
{
  @Override
  protected void jbInit() throws Exception
  {
    // Starting at "0" gives isDifferential a parseable value, which reports not differential
    // because 0 & 0x0100 is 0, until parameter 165 is read.
    m_digitalPullUps = "0";
    // Twelve labels, one per input pin 1 to 12, assigned before super.jbInit runs.
    addressBitLabelArray = new JLabel[] {input1BitLabel,
                                         input2BitLabel,
                                         input3BitLabel,
                                         input4BitLabel,
                                         input5BitLabel,
                                         input6BitLabel,
                                         input7BitLabel,
                                         input8BitLabel,
                                         input9BitLabel,
                                         input10BitLabel,
                                         input11BitLabel,
                                         input12BitLabel};


    super.jbInit();
    // Places the bit labels for inputs 11 and 12 in grid column 7, rows 6 and 7, beside those
    // inputs.
    highSpeedInputsPanel.add(input11BitLabel, new GridBagConstraints(7, 6, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(7, 25, 8, 40), 0, 0));
    highSpeedInputsPanel.add(input12BitLabel, new GridBagConstraints(7, 7, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 25, 34, 40), 0, 0));
  }

  @Override
  protected void readAllParameters()
  {
    // Refreshing parameter 165 first means isDifferential sees the current pull-up bits while the
    // base class reads the rest.
    m_digitalPullUps =
        MainApplication.progMgr.ampInUse.getParameterLocalValue((short)165, (short)0);

    super.readAllParameters();
  }

  /**
   * Configures inputs 7 through 10 for the PWM or position input selected by the desired state.
   */
  @Override
  protected void configurePWMdirectionComboBoxes()
  {
    // Pins 7 and 8 are reset and enabled on every call, so the setup methods below change them
    // only where a signal needs them.
    pin8Options = highSpeedInputs;
    pin7Options = highSpeedInputs;
    input8ComboBox.setEnabled(true);
    input7ComboBox.setEnabled(true);

    short state = Short.parseShort(MainApplication.progMgr.ampInUse.getParameterLocalValue((short)36, (short)0));

    // A multi-mode source skips the whole PWM/position layout, even for a PWM or position state.
    if ((AmplifierConstants.isDesiredStatePWM(state) || AmplifierConstants.isDesiredStateDigitalPositionInput(state)) && !isMultiModeSrc())
    {
      // The timer is stopped only on this path; the else path returns without stopping it, so it
      // needs no restart there.
      m_eventsTimer.stop();
      input10ComboBox.removeAllItems();
      input9ComboBox.removeAllItems();
      input8ComboBox.removeAllItems();
      input7ComboBox.removeAllItems();

      switch (state)
      {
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
          if (super.isCamPositionOption())
            setPositionOptions();
          else
          {
            pin9Options = highSpeedInputs;
            pin10Options = highSpeedInputs;
            input9ComboBox.setEnabled(true);
            input10ComboBox.setEnabled(true);
          }
          break;

      }

      // Relies on the four removeAllItems calls above, since updateComboBoxes only appends.
      updateComboBoxes();
    }
    else
    {
      pin9Options = highSpeedInputs;
      pin10Options = highSpeedInputs;

      input9ComboBox.setEnabled(true);
      input10ComboBox.setEnabled(true);

      return;
    }

    if (!MainApplication.progMgr.ampInUse.isAmpVirtual())
      m_eventsTimer.start();
  }

  /**
   * Selects the signal options for the PWM signal.
   */
  protected void setUPPWM()
  {
    int response = Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue((short)168, (short)0));
    // Bit 0 of parameter 168 selects a direction signal: when set, pin 10 carries it, plus pin 8
    // as its negative half in differential mode.
    response &= 1;

    if (response==1) // Direction Input
    {
      if (isDifferential())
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
        pin8Options = highSpeedInputs;
        input8ComboBox.setEnabled(true);
      }
    }
    else
    {
      if (isDifferential())
      {
        pin10Options = notConfigured;
        input10ComboBox.setEnabled(false);
        pin8Options = notConfigured;
        input8ComboBox.setEnabled(false);
      }
      else
      {
        // Pin 8 is not touched here, so it keeps the highSpeedInputs choice and enabled state set
        // by the caller.
        pin10Options = highSpeedInputs;
        input10ComboBox.setEnabled(true);
      }
    }

    if (isDifferential())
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
      // Pin 7 stays enabled from the caller's reset, so only pin 9 is locked.
      pin7Options = highSpeedInputs;
    }
  }

  /**
   * Selects the signal options for the UV PWM signal, with PWM inputs on both pins 9 and 10.
   */
  protected void setUpUVPWM()
  {
    input9ComboBox.setEnabled(false);
    input10ComboBox.setEnabled(false);

    if (isDifferential())
    {
      pin9Options = pwmInputPos;
      pin10Options = pwmInputPos;

      pin7Options = pwmInputNeg;
      input7ComboBox.setEnabled(false);
      pin8Options = pwmInputNeg;
      input8ComboBox.setEnabled(false);
    }
    else
    {
      pin9Options = pwmInput;
      pin10Options = pwmInput;

      // In single-ended UV PWM, pins 7 and 8 list notConfigured but remain enabled.
      pin7Options = notConfigured;
      input7ComboBox.setEnabled(true);
      pin8Options = notConfigured;
      input8ComboBox.setEnabled(true);
    }
  }

  /**
   * Selects the signal options for the Position signal.
   */
  protected void setPositionOptions()
  {

    String method = MainApplication.progMgr.ampInUse.getParameterLocalValue((short)168, (short)0);
    // Only bits 8 and 9 count: for example 0x105 & 0x300 = 256 selects the pulse up/down arrays,
    // and 0x300 falls to the default case.
    int response = Integer.parseInt(method) & 0x300;

    boolean singleEnded = false, differential = false;

    switch (response)
    {
      case 0:
        if (isDifferential())
        {
          pin10Options = directionInputPos;
          pin8Options = directionInputNeg;

          pin9Options = pulseInputPos;
          pin7Options = pulseInputNeg;
        }
        else
        {
          pin10Options = directionInput;
          pin8Options = highSpeedInputs;

          pin9Options = pulseInput;
          pin7Options = highSpeedInputs;
          // The flag only enables pins 7 and 8 below; in the three listed cases pins 9 and 10 are
          // locked, and pins 7 and 8 are selectable only when single-ended.
          differential = true;
        }
        break;
      case 256:
        if (isDifferential())
        {
          pin10Options = pulseDownInputPos;
          pin8Options = pulseDownInputNeg;

          pin9Options = pulseUpInputPos;
          pin7Options = pulseUpInputNeg;
        }
        else
        {
          pin10Options = pulseDownInput;
          pin8Options = highSpeedInputs;

          pin9Options = pulseUpInput;
          pin7Options = highSpeedInputs;
          differential = true;
        }
        break;
      case 512:
        if (isDifferential())
        {
          pin10Options = inputAPos;
          pin8Options = inputANeg;

          pin9Options = inputBPos;
          pin7Options = inputBNeg;
        }
        else
        {
          pin10Options = inputA;
          pin8Options = highSpeedInputs;

          pin9Options = inputB;
          pin7Options = highSpeedInputs;
          differential = true;
        }
        break;
      default:
        pin10Options = highSpeedInputs;
        pin9Options = highSpeedInputs;
        pin8Options = highSpeedInputs;
        pin7Options = highSpeedInputs;
        singleEnded = true;
        // The default case sets both flags, so all four boxes stay selectable with
        // highSpeedInputs.
        differential = true;
        break;
    }


    input10ComboBox.setEnabled(singleEnded);
    input9ComboBox.setEnabled(singleEnded);
    input8ComboBox.setEnabled(differential);
    input7ComboBox.setEnabled(differential);
  }

  /**
   * Updates all the combo boxes.
   */
  protected void updateComboBoxes()
  {
    // Appends without clearing, so callers must empty the four boxes first.
    for (int i=0;i<pin10Options.length;i++)
    {
      input10ComboBox.addItem(pin10Options[i]);
    }

    for (int i=0;i<pin9Options.length;i++)
    {
      input9ComboBox.addItem(pin9Options[i]);
    }

    for (int i=0;i<pin8Options.length;i++)
    {
      input8ComboBox.addItem(pin8Options[i]);
    }

    for (int i=0;i<pin7Options.length;i++)
    {
      input7ComboBox.addItem(pin7Options[i]);
    }
  }

  @Override
  protected void conifgureEncoderBoxes()
  {
    // Nothing to configure for the encoder inputs here
  }

  @Override
  void pullUpRadioButton_actionPerformed(short value)
  {
    // Skips the handler while defaultButton_actionPerformed writes parameter 165 itself.
    if (m_inhibitGuiEvents)
      return;

    // The base handler applies the clicked value first; pairing then happens only in differential
    // mode.
    super.pullUpRadioButton_actionPerformed(value);

    if (!isDifferential())
      return;

    // In differential mode inputs 3 and 4 form a pair: a value of 4 also applies 8 and selects
    // pullUp4RadioButton. Calling super directly avoids re-entering this pairing logic.
    if (value == 4)
    {
      pullUp4RadioButton.setSelected(true);
      super.pullUpRadioButton_actionPerformed((short)8);
    }

    // The reverse pairing: a value of 8 also applies 4 and selects pullUp3RadioButton.
    if (value == 8)
    {
      pullUp3RadioButton.setSelected(true);
      super.pullUpRadioButton_actionPerformed((short)4);
    }
  }

  @Override
  void pullDownRadioButton_actionPerformed(short value)
  {
    if (m_inhibitGuiEvents)
      return;

    super.pullDownRadioButton_actionPerformed(value);

    if (!isDifferential())
      return;

    // Same pairing as the pull-up handler, using the pull-down buttons.
    if (value == 4)
    {
      pullDown4RadioButton.setSelected(true);
      super.pullDownRadioButton_actionPerformed((short)8);
    }

    if (value == 8)
    {
      pullDown3RadioButton.setSelected(true);
      super.pullDownRadioButton_actionPerformed((short)4);
    }
  }

  /**
   * This method returns true if differential mode is selected
   * @return boolean
   */
  protected boolean isDifferential()
  {
    // Is differential coming from the programmable pull-ups parameter
    if ((Short.parseShort(m_digitalPullUps)&0x0100)==(short)0x0100
        && isDifferentialEndedSrc())
      return true;
    else
      return false;
  }

  /**
   * Restores the defaults, keeping the differential bit of the programmable pull-ups.
   */
  @Override
  protected void defaultButton_actionPerformed()
  {
    // Keeps only the differential bit: for example "260" (0x104) gives 256, and the feature's
    // default pull-up value is then OR-ed in.
    int newPullUp = Short.parseShort(m_digitalPullUps) & 0x0100;
    newPullUp |= MainApplication.progMgr.ampInUse.features.getProgrammablePullupDefaultValue();

    // The base defaults run first, then parameter 165 is overwritten so the kept differential bit
    // is not lost.
    super.defaultButton_actionPerformed();

    // Turn off processing of like events from the pullups
    m_inhibitGuiEvents = true;

    // Sent to the amplifier and mirrored in the GUI with events inhibited, so the pull-up handlers
    // ignore the resulting button changes.
    sendParameter((short)165, Integer.toString(newPullUp), (short)0);
    updateGUI((short)165, Integer.toString(newPullUp));

    // Reconfigure the input combo boxes for the new settings.
    configurePWMdirectionComboBoxes();

    // Turn event processing back on.
    m_inhibitGuiEvents = false;
  }
}
