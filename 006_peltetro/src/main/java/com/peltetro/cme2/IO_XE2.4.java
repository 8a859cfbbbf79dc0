package com.peltetro.cme2;
import com.peltetro.cmebase.OutputPin;
import com.peltetro.util.AmplifierConstants;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JRadioButton;

/**
 * Discrete I/O screen with two axes: axis A (axis argument 0) fills the options for pins 2 to 5,
 * and axis B (axis argument 1) fills pins 12 to 15.
 */
public class IO_XE2 extends DiscreteIO
{
  /**
   * Single-entry lists. A length of 1 forces the combo box to be refilled in
   * configurePWMdirectionComboBoxesAxisB.
   */
  protected static final String[] in13NotConfigured =
    { "Input 12- " };
  protected static final String[] in15NotConfigured =
    { "Input 14-" };

  protected JComboBox[] highSpeedInputComboBoxArray;

  private JButton configCustom4Button;
  private JButton configCustom5Button;
  protected JComboBox in12ComboBox;
  protected JComboBox in13ComboBox;
  protected JComboBox in14ComboBox;
  protected JComboBox in15ComboBox;
  protected JComboBox in16ComboBox;
  protected JComboBox in17ComboBox;
  protected JComboBox in18ComboBox;
  protected JComboBox in19ComboBox;
  protected JComboBox in2ComboBox;
  protected JComboBox in3ComboBox;
  protected JComboBox in4ComboBox;
  protected JComboBox in5ComboBox;
  private JRadioButton input12_13DiffRadioButton;
  private JLabel input12_13Label;
  private JRadioButton input12_13SingleEndRadioButton;
  private JRadioButton input14_15DiffRadioButton;
  private JLabel input14_15Label;
  private JRadioButton input14_15SingleEndRadioButton;

  private JComboBox out4ComboBox;
  private JComboBox out5ComboBox;

  /**
   * Initializes GUI for Position options
   */
  protected void setPositionOptionsAxisA()
  {
    // Bits 14-15 of parameter 168 can veto the update, and bits 8-9 pick the position input
    // format.
    String positionOptions = MainApplication.progMgr.ampInUse.getParameterLocalValue(
          (short) 168, (short) 0, 0);
    int maxSetting = Integer.parseInt(positionOptions);

    // Don't touch the input settings if position input isn't set.
    if ((maxSetting & 0xC000) == 0x4000)
      return;

    // Only bits 8-9 are kept. For example, 0x0100 selects up/down pulses. 0x0300 falls to the
    // default branch, which is the only one that re-enables pins 4 and 5.
    maxSetting &= 0x0300;
    boolean ena = false;
    switch (maxSetting)
    {
      case 0:
        if (isDifferentialEndedSrc(0))
        {
          pin4Options = directionInputPos;
          pin5Options = directionInputNeg;

          pin2Options = pulseInputPos;
          pin3Options = pulseInputNeg;
        }
        else
        {
          pin4Options = pulseInput;
          pin5Options = directionInput;

          pin2Options = highSpeedInputs;
          pin3Options = highSpeedInputs;
        }
        break;
      case 0x0100:
        if (isDifferentialEndedSrc(0))
        {
          pin4Options = pulseDownInputPos;
          pin5Options = pulseDownInputNeg;

          pin2Options = pulseUpInputPos;
          pin3Options = pulseUpInputNeg;
        }
        else
        {
          pin4Options = pulseUpInput;
          pin5Options = pulseDownInput;

          pin2Options = highSpeedInputs;
          pin3Options = highSpeedInputs;
        }
        break;
      case 0x0200:
        if (isDifferentialEndedSrc(0))
        {
          pin2Options = inputAPos;
          pin3Options = inputANeg;

          pin4Options = inputBPos;
          pin5Options = inputBNeg;
        }
        else
        {
          pin4Options = inputA;
          pin5Options = inputB;

          pin2Options = highSpeedInputs;
          pin3Options = highSpeedInputs;
        }
        break;
      default:
        pin4Options = highSpeedInputs;
        pin2Options = highSpeedInputs;
        pin5Options = highSpeedInputs;
        pin3Options = highSpeedInputs;
        ena = true;
        break;
    }
    // Pins 2 and 3 stay editable only when the source is single ended, because a differential pair
    // takes all four pins.
    in4ComboBox.setEnabled(ena);
    in5ComboBox.setEnabled(ena);
    in2ComboBox.setEnabled(!isDifferentialEndedSrc(0));
    in3ComboBox.setEnabled(!isDifferentialEndedSrc(0));
  }

  /**
   * Configures the axis B input pins according to the desired state.
   */
  protected void configurePWMdirectionComboBoxesAxisB()
  {
    pin15Options = highSpeedInputs;
    pin14Options = highSpeedInputs;
    pin13Options = highSpeedInputs;
    pin12Options = highSpeedInputs;

    short m_desiredState = Short.parseShort(MainApplication.progMgr.ampInUse.getParameterLocalValue(
                                      (short) 36, (short) 0, 1));

    if (AmplifierConstants.isDesiredStatePWM(m_desiredState) ||
        AmplifierConstants.isDesiredStateDigitalPositionInput(m_desiredState))
    {
      // In PWM or digital position input mode the single ended /
      // differential selection is locked.
      input12_13Label.setEnabled(false);
      input12_13DiffRadioButton.setEnabled(false);
      input12_13SingleEndRadioButton.setEnabled(false);

      input14_15Label.setEnabled(false);
      input14_15DiffRadioButton.setEnabled(false);
      input14_15SingleEndRadioButton.setEnabled(false);

      // The events timer is stopped while the boxes are refilled. It is restarted below only for a
      // non-virtual amplifier, so on a virtual one it stays stopped.
      m_eventsTimer.stop();

      if (isDifferentialEndedSrc(1))
      {
        pin13Options = in13NotConfigured;
        pin15Options = in15NotConfigured;
      }

      in13ComboBox.setEnabled(!isDifferentialEndedSrc(1));
      in15ComboBox.setEnabled(!isDifferentialEndedSrc(1));

      // Cases 3 and 13 select PWM, 5 selects UV PWM, and 23 and 33 select position input. Cases 25
      // and 35 use the position layout only when the cam position option is set.
      switch (m_desiredState)
      {
        case 3:
        case 13:
          setPWMTypeAxisB();
          break;
        case 5:
          setUVPWMTypeAxisB();
          break;
        case 23:
        case 33:
          setPositionOptionsAxisB();
          break;
        case 25:
        case 35:
          boolean isExtOP = super.isCamPositionOption(1);
          if (isExtOP)
            setPositionOptionsAxisB();
          else
          {
            pin12Options = highSpeedInputs;
            pin14Options = highSpeedInputs;

            in12ComboBox.setEnabled(true);
            in14ComboBox.setEnabled(true);
          }
          break;
        default:
          break;
      }

      // A box is refilled only for a single-entry list or a box holding at most one item.
      // Otherwise the existing multi-item list and its selection are kept.
      if ((pin12Options.length == 1) || (in12ComboBox.getItemCount() <=
          1))
      {
        in12ComboBox.removeAllItems();

        for (int i = 0; i < pin12Options.length; i++)
          in12ComboBox.addItem(pin12Options[i]);
      }

      if ((pin13Options.length == 1) || (in13ComboBox.getItemCount() <=
          1))
      {
        in13ComboBox.removeAllItems();

        for (int i = 0; i < pin13Options.length; i++)
          in13ComboBox.addItem(pin13Options[i]);
      }

      if ((pin14Options.length == 1) || (in14ComboBox.getItemCount() <=
          1))
      {
        in14ComboBox.removeAllItems();

        for (int i = 0; i < pin14Options.length; i++)
          in14ComboBox.addItem(pin14Options[i]);
      }

      if ((pin15Options.length == 1) || (in15ComboBox.getItemCount() <=
          1))
      {
        in15ComboBox.removeAllItems();

        for (int i = 0; i < pin15Options.length; i++)
          in15ComboBox.addItem(pin15Options[i]);
      }

      if (!MainApplication.progMgr.ampInUse.isAmpVirtual())
        m_eventsTimer.start();
    }
    else
    {
      // Parameter 346 holds one bit per input pair. Bit 4 (value 4) governs pin 13 and bit 8
      // (value 8) governs pin 15, matching the mask built in
      // singleDiffRadioButton_actionPerformed.
      int configuration = Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue(
          (short) 346,
          (short) 0));

      // A set configuration bit leaves the paired input unconfigured.
      if ((configuration & 4) == 4)
        pin13Options = in13NotConfigured;

      in13ComboBox.removeAllItems();

      for (int i = 0; i < pin13Options.length; i++)
        in13ComboBox.addItem(pin13Options[i]);

      // Only a real option list gets its current value reapplied from parameter 212. A single "not
      // configured" entry has nothing to select.
      if (pin13Options.length > 1)
      {
        updateGUI((short) 212,
                  MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 212, (short) 0));
      }

      if ((configuration & 8) == 8)
        pin15Options = in15NotConfigured;

      in15ComboBox.removeAllItems();

      for (int i = 0; i < pin15Options.length; i++)
        in15ComboBox.addItem(pin15Options[i]);

      // The same applies to pin 15 with parameter 214.
      if (pin15Options.length > 1)
      {
        updateGUI((short) 214,
                  MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 214, (short) 0));
      }

      input12_13Label.setEnabled(true);
      input12_13DiffRadioButton.setEnabled(true);
      input12_13SingleEndRadioButton.setEnabled(true);

      input14_15Label.setEnabled(true);
      input14_15DiffRadioButton.setEnabled(true);
      input14_15SingleEndRadioButton.setEnabled(true);
    }
  }

  /**
   * Sets PWM input options for Axis B
   */
  private void setPWMTypeAxisB()
  {
    int maxSetting = Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue(
      (short)
      0x00A8,
      (short)
      0, 1));

    // For a multi-mode source the pin options are left exactly as the caller set them.
    if (MainApplication.progMgr.ampInUse.features.isMultiModeSrc((short) maxSetting))
    {
      return;
    }
    else
    {
      maxSetting &= 0x0001;
    }

    maxSetting &= 0x01;

    // With bit 0 set, PWM and direction take all four pins when differential, or pins 14 and 15
    // when single ended. With bit 0 clear, only the PWM pin or pair is fixed.
    if (maxSetting == 1)
    {
      if (isDifferentialEndedSrc(1)) // diff input only
      {
        pin12Options = pwmInputPos;
        in12ComboBox.setEnabled(false);

        pin13Options = pwmInputNeg;
        in13ComboBox.setEnabled(false);

        pin14Options = directionInputPos;
        in14ComboBox.setEnabled(false);

        pin15Options = directionInputNeg;
        in15ComboBox.setEnabled(false);
      }
      else // single ended inputs enabled
      {
        pin12Options = highSpeedInputs;
        in12ComboBox.setEnabled(true);

        pin13Options = highSpeedInputs;
        in13ComboBox.setEnabled(true);

        pin14Options = pwmInput;
        in14ComboBox.setEnabled(false);

        pin15Options = directionInput;
        in15ComboBox.setEnabled(false);
      }
    }
    else if (isDifferentialEndedSrc(1))
    {
      pin12Options = pwmInputPos;
      in12ComboBox.setEnabled(false);
      pin13Options = pwmInputNeg;
      in13ComboBox.setEnabled(false);
    }
    else
    {
      pin14Options = pwmInput;
      in14ComboBox.setEnabled(false);
      pin15Options = highSpeedInputs;
      in15ComboBox.setEnabled(true);
    }
  }

  private void setUVPWMTypeAxisB()
  {
    // As in setPWMTypeAxisB, a multi-mode source leaves the options unchanged.
    int maxSetting = Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue(
      (short)
      0x00A8,
      (short)
      0, 1));

    if (MainApplication.progMgr.ampInUse.features.isMultiModeSrc((short) maxSetting))
    {
      return;
    }

    // Both U and V take a PWM signal, so pins 14 and 15 share the PWM option, as do pins 12 and 13
    // when differential.
    if (isDifferentialEndedSrc(1))
    {
      pin12Options = pwmInputPos;
      in12ComboBox.setEnabled(false);
      pin14Options = pwmInputPos;
      in14ComboBox.setEnabled(false);

      pin13Options = pwmInputNeg;
      in13ComboBox.setEnabled(false);
      pin15Options = pwmInputNeg;
      in15ComboBox.setEnabled(false);
    }
    else
    {
      pin14Options = pwmInput;
      in14ComboBox.setEnabled(false);
      pin15Options = pwmInput;
      in15ComboBox.setEnabled(false);
      pin12Options = highSpeedInputs;
      in12ComboBox.setEnabled(true);
      pin13Options = highSpeedInputs;
      in13ComboBox.setEnabled(true);
    }
  }

  protected void setPositionOptionsAxisB()
  {
    String positionOptions = MainApplication.progMgr.ampInUse.getParameterLocalValue(
          (short) 168, (short) 0, 1);
    // Same bit layout as setPositionOptionsAxisA, read for axis 1 and applied to pins 12 to 15.
    int maxSetting = Integer.parseInt(positionOptions);

    // Don't touch the input settings if position input isn't set.
    if ((maxSetting & 0xC000) == 0x4000)
      return;

    maxSetting &= 0x0300;
    boolean ena = false;
    switch (maxSetting)
    {
      case 0:
        if (isDifferentialEndedSrc(1))
        {
          pin14Options = directionInputPos;
          pin15Options = directionInputNeg;

          pin12Options = pulseInputPos;
          pin13Options = pulseInputNeg;
        }
        else
        {
          pin14Options = pulseInput;
          pin15Options = directionInput;

          pin12Options = highSpeedInputs;
          pin13Options = highSpeedInputs;
        }
        break;
      case 0x0100:
        if (isDifferentialEndedSrc(1))
        {
          pin14Options = pulseDownInputPos;
          pin15Options = pulseDownInputNeg;

          pin12Options = pulseUpInputPos;
          pin13Options = pulseUpInputNeg;
        }
        else
        {
          pin14Options = pulseUpInput;
          pin15Options = pulseDownInput;

          pin12Options = highSpeedInputs;
          pin13Options = highSpeedInputs;
        }
        break;
      case 0x0200:
        if (isDifferentialEndedSrc(1))
        {
          pin12Options = inputAPos;
          pin13Options = inputANeg;

          pin14Options = inputBPos;
          pin15Options = inputBNeg;
        }
        else
        {
          pin14Options = inputA;
          pin15Options = inputB;

          pin12Options = highSpeedInputs;
          pin13Options = highSpeedInputs;
        }
        break;
      default:
        pin14Options = highSpeedInputs;
        pin12Options = highSpeedInputs;
        pin15Options = highSpeedInputs;
        pin13Options = highSpeedInputs;
        ena = true;
        break;
    }
    in14ComboBox.setEnabled(ena);
    in15ComboBox.setEnabled(ena);
    in12ComboBox.setEnabled(!isDifferentialEndedSrc(1));
    in13ComboBox.setEnabled(!isDifferentialEndedSrc(1));
  }


  /**
   * Called frequently to update status of inputs pins.
   */
  @Override
  protected void updateInputPinStatus()
  {
    int index = 0;

    // Combo boxes past the ninth map one index higher. For example, i = 9 handles input 10, so
    // input index 9 is never passed here.
    for(int i=0;i<highSpeedInputComboBoxArray.length;i++)
    {
      index = highSpeedInputComboBoxArray[i].getSelectedIndex();

      // inputs after the ninth are shifted by one index
      short offset = 0;
      if(i>8) offset = 1;
      handleHighSpeedInputs( i+offset, index);
    }

    for(int i=0;i<basicInputComboBoxArray.length;i++)
    {
      index = basicInputComboBoxArray[i].getSelectedIndex();
      // Basic inputs map to 9, 19, 29 and so on. For example, i = 1 gives 19.
      handleBasicInputs( i*10 + 9, index);
    }

  }
  /**
   * Called when the output pins status has to be updated
   * @param outputIndexNumber short
   * @param outputPin OutputPin
   */
  @Override
  protected void updateGUIOutputPin(short outputIndexNumber, OutputPin outputPin)
  {
    // The axis selection is applied before the base class updates the pin.
    setOutputaxisSelection(outputIndexNumber);

    super.updateGUIOutputPin(outputIndexNumber, outputPin);
  }



  /**
   * Returns screen title
   * @return String
   */
  @Override
  public String getTitle()
  {
    return screenName;
  }

  /**
   * Event handler for single ended / differential radio buttons
   * @param inputNumber short
   * @param diff boolean
   */

  private void singleDiffRadioButton_actionPerformed(short inputNumber,
      boolean diff)
  {
    // The flag is set below around the refresh, so events fired while the boxes are refilled
    // return here without sending parameter 346 again.
    if (m_inhibitGuiEvents)
      return;

    String configurationString = MainApplication.progMgr.ampInUse.
        getParameterLocalValue(
            (short) 346, (short) 0);

    int configuration = Integer.parseInt(configurationString);

    // Shift the required bit, and set or reset the appropriate IO
    // configuration bit.
    short mask = (short) (1 << (inputNumber));

    if (diff)
      configuration |= mask;
    else
      configuration &= ~mask;

    sendParameter((short) 346,
                  Integer.toString(configuration), (short) 0);

    // The combo boxes are rebuilt here only for a virtual amplifier.
    if (MainApplication.progMgr.ampInUse.isAmpVirtual())
    {
      m_inhibitGuiEvents = true;
      configurePWMdirectionComboBoxes();
      m_inhibitGuiEvents = false;
    }
  }

  /**
   * Disables the outputs 4 and 5, their custom configuration buttons
   * and the inputs 16 to 19.
   */
  protected void disable8001782Gui()
  {
    out4ComboBox.setEnabled(false);
    out5ComboBox.setEnabled(false);

    configCustom4Button.setEnabled(false);
    configCustom5Button.setEnabled(false);
    in16ComboBox.setEnabled(false);
    in17ComboBox.setEnabled(false);
    in18ComboBox.setEnabled(false);
    in19ComboBox.setEnabled(false);
  }

  @Override
  protected void updateHighSpeedInput(short inputIndex, String newValue)
  {
    // setup the high speed input for specified index
    if (!checkIfForceLimit(newValue,
                           m_allInputsComboBoxArray[inputIndex]))
    {
      setInputComboBox(inputIndex, firmwareHighSpeedInputValues, newValue);
      debounceTextFieldControl(inputIndex, true);
      setHighSpeedLocalValue(inputIndex, newValue);
    }

    // prevents those pins from ever being disabled on this hardware type.
    if( (MainApplication.progMgr.ampInUse.features.getHardwareType() == 4282)
        && ((inputIndex == 15) || (inputIndex == 16)
            || (inputIndex == 17)
            || (inputIndex == 18)))
    {
      return;
    }

    // The box is disabled once the input force limit is reached for this value. newValue must
    // parse as a short.
    m_allInputsComboBoxArray[inputIndex].setEnabled(!
        isInputForceLimitReached
        (Short.parseShort(newValue)));
  }

}
