package com.peltetro.cme2;

import com.peltetro.util.AmplifierConstants;
import com.peltetro.util.Utility;

import javax.swing.JComboBox;

/**
 * <p>Title: I/O PANEL </p>
 * <p>Description: Class IO;Logic to verify the Basic IO screen for the CME.</p>
   */
public class IOStepNetPanel extends IOXenus
{

/**
 * Constructor
 */
    public IOStepNetPanel() {
      super();
      try {

        // This order fixes the indices used by updateInputPinStatus, where the enable input is
        // matched by position against enableIndex.
        basicInputComboBoxArray = new JComboBox[]
            {input1ComboBox,
            input2ComboBox,
            input3ComboBox,
            input4ComboBox,
            input5ComboBox
        };

      } //end try
      catch (Exception ex) {
        ex.printStackTrace();
      }
    }
    
    /**
     * Sets the options for pins 9 and 10.  If pin 10 is used
     * as the PWM direction pin, it only offers the direction
     * option and is disabled.
     */
    protected void configurePWMdirectionComboBoxes()
    {

      // The events timer is paused while the pin boxes are emptied and refilled. It is restarted
      // at the end only for a non-virtual amplifier.
      m_eventsTimer.stop();
      pin9Options = highSpeedInputs;

      // Parameter 36 gives the desired state; only PWM or digital-position states rebuild pins 9
      // and 10.
      short m_desiredState = Short.parseShort(MainApplication.progMgr.ampInUse.getParameterLocalValue((short)36,(short)0));
      if(AmplifierConstants.isDesiredStatePWM(m_desiredState) || AmplifierConstants.isDesiredStateDigitalPositionInput(m_desiredState))
       {
           int temp;

           input10ComboBox.removeAllItems();
           input9ComboBox.removeAllItems();

           temp = Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue((short)168,(short)0));

           switch (m_desiredState) {
           case 3:
             /* FALLSTHROUGH */
           case 5:
             /* FALLSTHROUGH */
           case 13:
             // Only bit 0 of parameter 168 matters: 7 fixes pin 10 as the direction input, while 6
             // leaves it a normal high-speed input.
             temp &= 1;

             //Pin10 must be used asthe DIRECTION input and thus the ComboBox must be disabled!!
             if (temp == 1) {
               pin10Options = directionInput;
               input10ComboBox.setEnabled(false);
                 m_needsDirectionDebounceMessage = true;
             }
             else {
               pin10Options = highSpeedInputs;
               input10ComboBox.setEnabled(true);
                 m_needsDirectionDebounceMessage = false;
             }

             //Pin9 is used as the PWM input and must be disableD!!
             pin9Options = pwmInput;
             input9ComboBox.setEnabled(false);
             break;
           case 23:
             //FALLSTHROUGH
           case 33:
             if (isSingleEndedSrc()) {
               setSingleEndedOptions();
               input9ComboBox.setEnabled(false);
               input10ComboBox.setEnabled(false);
             }
             else {
               pin9Options = highSpeedInputs;
               pin10Options = highSpeedInputs;
               input9ComboBox.setEnabled(true);
               input10ComboBox.setEnabled(true);
             }
             break;
           case 25:
             //FALLSTHROUGH
           case 35:
             if (super.isCamPositionOption()) {
               setSingleEndedOptions();
               input9ComboBox.setEnabled(false);
               input10ComboBox.setEnabled(false);
             }
             else {
               pin9Options = highSpeedInputs;
               pin10Options = highSpeedInputs;
               input9ComboBox.setEnabled(true);
               input10ComboBox.setEnabled(true);
             }
             break;
           // Other states leave pin 9 on high-speed inputs and pin 10 with whatever options it
           // held before.
           default:
             //do nothing
             break;
           } //end switch(m_desiredState)

           for (int i = 0; i < pin10Options.length; i++) {
             input10ComboBox.addItem(pin10Options[i]);
           }

           for (int i = 0; i < pin9Options.length; i++) {
             input9ComboBox.addItem(pin9Options[i]);
           }
       }
      else
      {
          // Outside these modes the boxes are only re-enabled; their items are not rebuilt here.
          m_needsDirectionDebounceMessage = false;
          pin9Options = highSpeedInputs;
          pin10Options = highSpeedInputs;
          input9ComboBox.setEnabled(true);
          input10ComboBox.setEnabled(true);
      }
      if(!MainApplication.progMgr.ampInUse.isAmpVirtual())
      {
          m_eventsTimer.start();
      }
    }

    /**
     * For digital encoders, pin 11 and pin 12 should be disabled
     * and initialized as encoder A and encoder B, except on
     * hardware type 578.
     */
    protected void conifgureEncoderBoxes()
    {
      pin11Options = highSpeedInputs;
      pin12Options = highSpeedInputs;
      // Hardware type 578 keeps pins 11 and 12 as general high-speed inputs even when an encoder
      // is selected.
      if(MainApplication.progMgr.ampInUse.features.isMotorEncoderDigitalOrAnlogTypeSelected()
         && (MainApplication.progMgr.ampInUse.getHardwareType() != 578 ))
      {
        m_eventsTimer.stop();

        m_needsEncoderDebounceMessage = true;
        input11ComboBox.removeAllItems();
        input12ComboBox.removeAllItems();

        pin11Options = encoderInputA;
        pin12Options = encoderInputB;

        input11ComboBox.setEnabled(false);
        input12ComboBox.setEnabled(false);

        for (int i = 0; i < pin11Options.length; i++) {
          input11ComboBox.addItem(pin11Options[i]);
        }

        for (int i = 0; i < pin12Options.length; i++) {
          input12ComboBox.addItem(pin12Options[i]);
        }

        if (!MainApplication.progMgr.ampInUse.isAmpVirtual()) {
          m_eventsTimer.start();
        }
      }
      else
      {
        // The boxes are re-enabled but keep their existing items, and the timer is left untouched.
        input11ComboBox.setEnabled(true);
        input12ComboBox.setEnabled(true);
          m_needsEncoderDebounceMessage = false;
      }
    }

    /**
     * Need to handle all the inputs differently and thus we put in this
     * funtion to override what is found in the parent class
     */
    protected void updateInputPinStatus()
    {
      int index = 0;

        //Use the the basicInputComboBoxArray first
        for (int i1 = 0; i1 < basicInputComboBoxArray.length; i1++) {
          index = basicInputComboBoxArray[i1].getSelectedIndex();

          //handle enable input situation here -- simply set the pin checkbox
          if (i1 == enableIndex) {
            handleEnableInput(i1, index);
          }
          else {
            handleBasicInputs(i1, index);
          }

        } //end for - i loop for each BasicinputcomboBoxes

        //Use m_allInputsComboBoxArray second
        for (int i1 = basicInputComboBoxArray.length; i1 < m_allInputsComboBoxArray.length; i1++) {

          index = m_allInputsComboBoxArray[i1].getSelectedIndex();
          handleHighSpeedInputs(i1, index);
        } //end for - i loop for each MoreInputComboBoxes

    }

    /**
     * Pins 11 and 12 must be treated differently for on-off and digital encoders
     * @param paramId short
     * @param newValue String
     */
    protected void updatePins11_12(short paramId, String newValue)
    {
      // Parameter 210 maps to high-speed input 10 (pin 11) and 211 to input 11 (pin 12); other IDs
      // are ignored. A single-option list means the pin is fixed as an encoder input, so only the
      // local value is stored and the box is left alone.
      switch (paramId) {
        case 210:

          //Do not set the values here if some inputs are fixed as on or off...
          if(pin11Options.length > 1)
          {
            updateHighSpeedInput( (short) 10, newValue);
          }
          else
          {
            //set the local Value
            setHighSpeedLocalValue((short) 10,newValue);
          }

          break;
        case 211:
        //Do not set the values here if some inputs are fixed as on or off...
          if(pin12Options.length > 1)
          {
            updateHighSpeedInput( (short) 11, newValue);
          }
          else
          {
            //set the local Value
            setHighSpeedLocalValue((short) 11, newValue);
          }

          break;
      } //end switch(paramId)
    }

    protected void initComboBoxes11_12()
    {
      // Both boxes start with the full high-speed list; conifgureEncoderBoxes may later replace it
      // with a fixed encoder entry.
      Utility.setupComboBox(input11ComboBox, highSpeedInputs);
      Utility.setupComboBox(input12ComboBox, highSpeedInputs);
    }

    /**
     * Just to take care of the case of disappearing inputs on pins 11/12
     */
    protected void defaultButton_actionPerformed()
    {
        // Reapplies the encoder setup after the parent's defaults, so pins 11 and 12 keep their
        // fixed options.
        super.defaultButton_actionPerformed();
        conifgureEncoderBoxes();
    }

    /**
     * Take care of disappearing inputs as well as read the rest
     */
    protected void readAllParameters()
    {
        // Runs before the parent read, so pins 11 and 12 already hold their encoder or high-speed
        // options when values are read into them.
        conifgureEncoderBoxes();
        super.readAllParameters();
    }

}
