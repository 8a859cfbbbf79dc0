/*
 * Adapts the inherited IO panel to the StepNet amplifier by rebuilding the pin 9 and 10 combo
 * boxes from the local values of parameters 36 and 168. It locks pins 11 and 12 to encoder A and B
 * choices when a digital or analog motor encoder is selected. Both rebuilds stop the shared events
 * timer while boxes are cleared and refilled, and restart it only for a non-virtual amplifier.
 * readAllParameters runs the encoder setup before the base read, so pin11Options and pin12Options
 * are set when updatePins11_12 checks their length.
 */
package com.peltetro.cme2;

import com.peltetro.util.AmplifierConstants;
import com.peltetro.util.Utility;

import javax.swing.JComboBox;

/**
 * IO panel for the StepNet amplifier. Inherits from IOXenus.
 */
public class IOStepNetPanel extends IOXenus
{
  /**
   * No-arg constructor creates a new panel.
   */
  public IOStepNetPanel()
  {
    super();

    try
    {
      // Holds the five basic input boxes, inputs 1 to 5; if this throws, the trace is printed and
      // construction still completes.
      basicInputComboBoxArray = new JComboBox[] {input1ComboBox, input2ComboBox, input3ComboBox, input4ComboBox, input5ComboBox};
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  @Override
  protected void configurePWMdirectionComboBoxes()
  {
    // The timer stays stopped for the whole rebuild; both the PWM/position path and the else path
    // restart it unless the amplifier is virtual.
    m_eventsTimer.stop();

    // Reset first, so a state that passes the test below but matches no case still fills pin 9
    // with highSpeedInputs, while pin10Options keeps whatever it held before.
    pin9Options  = highSpeedInputs;

    // Parameter 36 is read from the local bank 0 as text; a non-numeric value throws
    // NumberFormatException here.
    short state = Short.parseShort(MainApplication.progMgr.ampInUse.getParameterLocalValue((short)36, (short)0));

    if (AmplifierConstants.isDesiredStatePWM(state) || AmplifierConstants.isDesiredStateDigitalPositionInput(state))
    {
      input10ComboBox.removeAllItems();
      input9ComboBox.removeAllItems();

      int response = Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue((short)168, (short)0));

      switch (state)
      {
        case 3:
        case 5:
        case 13:
          // Only bit 0 of parameter 168 matters: for example 5 & 1 = 1 gives a fixed direction
          // input on pin 10, and 4 & 1 = 0 leaves pin 10 selectable.
          response &= 1;

          if (response==1) // Direction Input
          {
            pin10Options = directionInput;
            input10ComboBox.setEnabled(false);
            m_needsDirectionDebounceMessage = true;
          }
          else
          {
            pin10Options = highSpeedInputs;
            input10ComboBox.setEnabled(true);
            m_needsDirectionDebounceMessage = false;
          }

          pin9Options = pwmInput;
          input9ComboBox.setEnabled(false);
          break;
        case 23:
        case 33:
          if (isSingleEndedSrc())
          {
            setSingleEndedOptions();
            input9ComboBox.setEnabled(false);
            input10ComboBox.setEnabled(false);
          }
          else
          {
            pin9Options = highSpeedInputs;
            pin10Options = highSpeedInputs;
            input9ComboBox.setEnabled(true);
            input10ComboBox.setEnabled(true);
          }
          break;
        case 25:
        case 35:
          // Same handling as states 23 and 33, but the choice rests on the cam position option
          // instead of the single-ended source.
          if (super.isCamPositionOption())
          {
            setSingleEndedOptions();
            input9ComboBox.setEnabled(false);
            input10ComboBox.setEnabled(false);
          }
          else
          {
            pin9Options = highSpeedInputs;
            pin10Options = highSpeedInputs;
            input9ComboBox.setEnabled(true);
            input10ComboBox.setEnabled(true);
          }

          break;
      }

      // The boxes were emptied above, so these loops replace the items instead of appending to old
      // ones.
      for (int i=0;i<pin10Options.length;i++)
      {
        input10ComboBox.addItem(pin10Options[i]);
      }

      for (int i=0;i<pin9Options.length;i++)
      {
        input9ComboBox.addItem(pin9Options[i]);
      }
    }
    else
    {
      // This path fills no items, so the boxes keep their current entries and are only re-enabled.
      if (!MainApplication.progMgr.ampInUse.isAmpVirtual())
        m_eventsTimer.start();

      m_needsDirectionDebounceMessage = false;
      pin9Options = highSpeedInputs;
      pin10Options = highSpeedInputs;

      input9ComboBox.setEnabled(true);
      input10ComboBox.setEnabled(true);

      return;
    }

    if (!MainApplication.progMgr.ampInUse.isAmpVirtual())
      m_eventsTimer.start();
  }

  @Override
  protected void conifgureEncoderBoxes()
  {
    pin11Options = highSpeedInputs;
    pin12Options = highSpeedInputs;

    // Any hardware type other than 578 with an encoder selected gets pins 11 and 12 forced to
    // encoder A and B and disabled.
    if (MainApplication.progMgr.ampInUse.features.isMotorEncoderDigitalOrAnlogTypeSelected() && MainApplication.progMgr.ampInUse.getHardwareType() != 578)
    {
      m_eventsTimer.stop();
      m_needsEncoderDebounceMessage = true;
      input11ComboBox.removeAllItems();
      input12ComboBox.removeAllItems();

      pin11Options = encoderInputA;
      pin12Options = encoderInputB;
      input11ComboBox.setEnabled(false);
      input12ComboBox.setEnabled(false);

      for (int i=0; i<pin11Options.length;i++)
      {
        input11ComboBox.addItem(pin11Options[i]);
      }

      for (int i=0;i<pin12Options.length;i++)
      {
        input12ComboBox.addItem(pin12Options[i]);
      }

      if (!MainApplication.progMgr.ampInUse.isAmpVirtual())
        m_eventsTimer.start();
    }
    else
    {
      // Without an encoder the boxes keep their items and are just re-enabled; the options were
      // already reset to highSpeedInputs above.
      input11ComboBox.setEnabled(true);
      input12ComboBox.setEnabled(true);
      m_needsEncoderDebounceMessage = false;
    }
  }

  @Override
  protected void updatePins11_12(short value, String encoder_resp)
  {
    // Value 210 maps to high-speed index 10 (pin 11) and 211 to index 11 (pin 12); any other value
    // is ignored. A list with more than one entry means the box is user-selectable and gets
    // updated, while a single-entry list only has its local value stored.
    switch (value)
    {
      case 210:
        if (pin11Options.length > 1)
          updateHighSpeedInput((short)10, encoder_resp);
        else
          setHighSpeedLocalValue((short)10, encoder_resp);
        break;
      case 211:
        if (pin12Options.length > 1)
          updateHighSpeedInput((short)11, encoder_resp);
        else
          setHighSpeedLocalValue((short)11, encoder_resp);
        break;
    }
  }

  @Override
  protected void initComboBoxes11_12()
  {
    Utility.setupComboBox(input11ComboBox, highSpeedInputs);
    Utility.setupComboBox(input12ComboBox, highSpeedInputs);
  }
  @Override
  protected void readAllParameters()
  {
    // Must precede the base read so the option lists that updatePins11_12 tests already match the
    // encoder setting.
    conifgureEncoderBoxes();

    super.readAllParameters();
  }



}
