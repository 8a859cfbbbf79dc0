/*
 * Adapts the inherited I/O panel to a drive with five basic inputs, where the remaining inputs are
 * high-speed and inputs 9–12 can be taken over by PWM, direction or encoder functions.
 * configurePWMdirectionComboBoxes and conifgureEncoderBoxes read amplifier parameters and choose
 * the pin9–pin12 option arrays. They also enable or lock the matching combo boxes. Those arrays
 * are shared state: updatePins11_12 later uses their length to decide whether a value is applied
 * as a selectable input or only stored locally. The events timer is paused while boxes are emptied
 * and refilled. readAllParameters configures the encoder boxes before the inherited read runs.
 */
package com.peltetro.cme2;

import com.peltetro.util.AmplifierConstants;
import com.peltetro.util.Utility;

import javax.swing.JComboBox;

/**
 * This class handles the I/O panel for the StepNet drives.  The first 5 inputs
 * are basic inputs; the remaining inputs are high speed inputs, which can also
 * handle PWM and direction or encoder inputs.
 */
public class IOStepNetPanel
    extends IOXenus
{
  /**
   * Create a new StepNet panel.
   */
  public IOStepNetPanel()
  {
    super();
    try
    {
      // The length of this array, five, is the boundary updateInputPinStatus uses between basic
      // inputs and the high-speed inputs in m_allInputsComboBoxArray; a failure here is only
      // printed, leaving the array unset.
      basicInputComboBoxArray = new JComboBox[]{input1ComboBox,
          input2ComboBox, input3ComboBox, input4ComboBox, input5ComboBox};
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  /**
   * Setup the PWM direction combo boxes.
   */
  protected void configurePWMdirectionComboBoxes()
  {
    // The timer is stopped on every call and restarted at the end only for a non-virtual
    // amplifier.
    m_eventsTimer.stop();
    // States that pass the PWM/digital check but match no case below keep this list for input 9,
    // while pin10Options keeps whatever it held before.
    pin9Options = highSpeedInputs;
    short m_desiredState = Short.parseShort(MainApplication.
                                            progMgr.
                                            ampInUse.
                                            getParameterLocalValue(
                                                (short) 36,
                                                (short) 0));
    if (AmplifierConstants.isDesiredStatePWM(m_desiredState) ||
       (AmplifierConstants.isDesiredStateDigitalPositionInput(m_desiredState)))
    {
      input10ComboBox.removeAllItems();
      input9ComboBox.removeAllItems();
      int temp = Integer.parseInt(MainApplication.progMgr.ampInUse.
                                  getParameterLocalValue(
                                      (short) 168,
                                      (short) 0));
      switch (m_desiredState)
      {
        case 0x03: // PWM  Direction
        case 0x05: // PWM  Direction neg Polarity
        case 0x0d: // PWM  Direction 2'sCompl
          // Only bit 0 of parameter 168 matters: a value of 5 gives 1 and locks input 10 to the
          // direction list; 6 gives 0 and leaves it a free high-speed input.
          temp &= 0x01;
          if (temp == 1)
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
        case 23: // SOURCE AND DIRECTION OFFSET BINARY
        case 33: // SOURCE AND DIRECTION 2'S COMPLEMENT
          // A single-ended source takes both pins, so both boxes are filled by
          // setSingleEndedOptions and locked; otherwise both stay user-selectable high-speed
          // inputs.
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
        case 25: // Dual Cam Digital
        case 35: // Dual Cam Digital 2's complement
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
      // Everything is set based on current state, now DO IT!
      for (int i = 0; i < pin10Options.length; i++)
      {
        // The boxes were emptied above, so after these loops each holds exactly the chosen option
        // array.
        input10ComboBox.addItem(pin10Options[i]);
      }
      for (int i = 0; i < pin9Options.length; i++)
      {
        input9ComboBox.addItem(pin9Options[i]);
      }
    }
    else
    {
      // In this branch the boxes are not emptied or refilled; their current items stay and are
      // only re-enabled.
      m_needsDirectionDebounceMessage = false;
      pin9Options = highSpeedInputs;
      pin10Options = highSpeedInputs;
      input9ComboBox.setEnabled(true);
      input10ComboBox.setEnabled(true);
    }

    if ( !MainApplication.progMgr.ampInUse.isAmpVirtual())
        m_eventsTimer.start();
  }

  /**
   * Configure the encoder combo boxes.
   */
  protected void conifgureEncoderBoxes()
  {
    // Resetting both lists first means the else branch leaves them as high-speed lists, which
    // updatePins11_12 treats as selectable.
    pin11Options = highSpeedInputs;
    pin12Options = highSpeedInputs;
    // Hardware type 578 never gets the encoder lock, even with an encoder type selected.
    if (MainApplication.progMgr.ampInUse.features.
        isMotorEncoderDigitalOrAnlogTypeSelected() &&
        (MainApplication.progMgr.ampInUse.getHardwareType() != 578))
    {
      m_eventsTimer.stop();
      m_needsEncoderDebounceMessage = true;
      input11ComboBox.removeAllItems();
      input12ComboBox.removeAllItems();
      pin11Options = encoderInputA;
      pin12Options = encoderInputB;
      input11ComboBox.setEnabled(false);
      input12ComboBox.setEnabled(false);
      for (int i = 0; i < pin11Options.length; i++)
      {
        input11ComboBox.addItem(pin11Options[i]);
      }
      for (int i = 0; i < pin12Options.length; i++)
      {
        input12ComboBox.addItem(pin12Options[i]);
      }
      if ( !MainApplication.progMgr.ampInUse.isAmpVirtual())
          m_eventsTimer.start();
    }
    else
    {
      input11ComboBox.setEnabled(true);
      input12ComboBox.setEnabled(true);
      m_needsEncoderDebounceMessage = false;
    }
  }

  /**
   * Update the GUI inputs.
   */
  protected void updateInputPinStatus()
  {
    int index = 0;
    for (int i = 0; i < basicInputComboBoxArray.length; i++)
    {
      index = basicInputComboBoxArray[i].getSelectedIndex();
      // Only the box at enableIndex goes to the enable handler; every other basic input uses the
      // basic handler.
      if (i == enableIndex)
      {
        handleEnableInput(i, index);
      }
      else
      {
        handleBasicInputs(i, index);
      }
    }

    // High-speed handling starts at index 5, right after the basic inputs.
    for (int i = basicInputComboBoxArray.length;
         i < m_allInputsComboBoxArray.length; i++)
    {
      index = m_allInputsComboBoxArray[i].getSelectedIndex();
      handleHighSpeedInputs(i, index);
    }
  }

  /**
   * Update Input 11 or 12.
   * @param paramId short
   * @param newValue String
   */
  protected void updatePins11_12(short paramId, String newValue)
  {
    switch (paramId)
    {
      // Parameter 210 maps to zero-based input index 10 (input 11) and 211 to index 11; a
      // one-entry list means the box is locked, so the value is only stored locally. Other ids are
      // ignored.
      case 210:
        if (pin11Options.length > 1)
        {
          updateHighSpeedInput( (short) 10, newValue);
        }
        else
        {
          setHighSpeedLocalValue( (short) 10, newValue);
        }
        break;
      case 211:
        if (pin12Options.length > 1)
        {
          updateHighSpeedInput( (short) 11, newValue);
        }
        else
        {
          setHighSpeedLocalValue( (short) 11, newValue);
        }
        break;
    }
  }

  /**
   * Initialize input 11 and 12.
   */
  protected void initComboBoxes11_12()
  {
    Utility.setupComboBox(input11ComboBox, this.highSpeedInputs);
    Utility.setupComboBox(input12ComboBox, this.highSpeedInputs);
  }

  /**
   * Read the parameters and check that the encoder boxes are correctly configured.
   */
  protected void readAllParameters()
  {
    // This order sets pin11Options and pin12Options before the inherited parameter read.
    conifgureEncoderBoxes();
    super.readAllParameters();
  }

}
