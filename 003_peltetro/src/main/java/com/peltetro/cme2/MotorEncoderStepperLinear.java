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
 * Motor Encoder Stepper Linear Panel is repsonsible for setting and retreiving motor related parameters for linear stepper motors.
 *
 */
public class MotorEncoderStepperLinear extends MotorEncoderBase
{
   //These members are only need to save and restore values when user cancels the dialog.
   private double m_savedMicroMeters;
   /**
    * Filled in saveAllParamsToLocalCopy from Unit.getConversionFactor for unit codes 29 and 30.
    */
   private double m_savedMilliMeters;

   /**
    * Cached rated force. updateGUI for parameter 75 and the rated force handler set it, and
    * ratedCurrentTextField_actionPerformed divides it by the torque constant to rebuild the
    * current it expects the field to show. Until one of those setters runs it stays 0.
    */
   private double m_ratedTorque = 0;
   /**
    * Unit codes chosen by position in inertiaMassUnitsComboBox. The English list needs two combo
    * entries and the metric list one; a selected index past the end of the array throws
    * ArrayIndexOutOfBoundsException.
    */
   private final short motorInertiaEnglishUnitsValue[] = {15, 14};
   private final short motorInertiaMetricUnitsValue[] = {13};

   /**
    * Builds the widgets through jbInit and then packs the dialog to its preferred size. If jbInit
    * throws, the trace is printed and pack is skipped, so the dialog still exists but keeps its
    * unpacked size.
    */
   public MotorEncoderStepperLinear(Frame frame, String title, boolean modal)
   {
      super(frame, title, modal);
      try
      {
         jbInit();
         pack();
      }
      catch (Exception e)
      {
         e.printStackTrace();
      }
   }

   /**
    * Calls super.jbInit before anything else so the base class's components exist before they are
    * hidden, relabelled and placed again into ratingsPanel here.
    */
   protected void  jbInit() throws Exception
   {
      setResizable(false);
      super.jbInit();
      jPanel3.setVisible(false);
      jPanel1.setVisible(false);
      jPanel4.setVisible(false);
      ratingsPanel.setVisible(true);

   // Set the screen label based on whether Stepper On Encoder is available.
   if (MainApplication.progMgr.ampInUse.features.isMotorEncoderDigitalOrAnlogTypeSelected() )
   {
        screenName = "Stepper Motor/Encoder - Linear Motor";
   }
   else
   {
        screenName = "Stepper Motor - Linear Motor";
   }


// The base class's inertia row is reused for the linear motor's mass. Its units come from
// inertiaMassUnitsComboBox, whose items setComboBoxItemsToMetricOrEnglishChoices fills on the next
// line.
inertiaMassLabel.setText("Motor Mass:");
setComboBoxItemsToMetricOrEnglishChoices();

// Of the encoder panels, only the linear incremental one stays visible.
rotaryAnalogEncoderPanel.setVisible(false);
rotaryIncrementalEncoderPanel.setVisible(false);
linearAnalogEncoderPanel.setVisible(false);
positionRotaryIncrementalEncoderPanel.setVisible(false);
positionEncoderPanel.setVisible(false);
linearIncrementalEncoderPanel.setVisible(true);

ratedTorgueForceTextField.setMaximumSize(new Dimension(60, 21));
ratedTorgueForceTextField.setMinimumSize(new Dimension(60, 21));
ratedTorgueForceTextField.setPreferredSize(new Dimension(60, 21));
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
    // ratingsPanel is a GridBag grid. Column 0 holds labels, column 1 text fields, and column 2
    // units. Rows 0 to 6 are mass, resistance, inductance, rated force, rated current, full step
    // and microsteps per full step. The uneven top insets line each label up with its text field.
    ratingsPanel.add(inertiaMassLabel,  new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                                             ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
    ratingsPanel.add(resistanceLabel,  new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
                                             ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(18, 0, 0, 0), 0, 0));
    ratingsPanel.add(inductanceLabel,   new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
                                             ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(17, 0, 0, 0), 0, 0));
    ratingsPanel.add(ratedTorgueLabel,   new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
                                             ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(18, 0, 0, 0), 0, 0));
    ratingsPanel.add(ratedCurrentLabel,     new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0
                                             ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(18, 0, 0, 6), 0, 0));
    ratingsPanel.add(stepAngleLabel,     new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0
                                             ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(17, 0, 0, 0), 0, 0));
    ratingsPanel.add(uStepLabel,         new GridBagConstraints(0, 6, 1, 1, 0.0, 0.0
                                             ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(18, 0, 18, 0), 0, 0));
    ratingsPanel.add(uStepTextField,           new GridBagConstraints(1, 6, 1, 1, 0.0, 0.0
                                             ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(16, 15, 18, 6), 0, 0));
    ratingsPanel.add(stepAngleUnitLabel,       new GridBagConstraints(2, 5, 1, 1, 0.0, 0.0
                                             ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(17, 0, 0, 8), 0, 0));
    ratingsPanel.add(holdingCurrentUnitLabel,      new GridBagConstraints(2, 4, 1, 1, 0.0, 0.0
                                             ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(18, 0, 0, 0), 0, 0));
    // The force units combo spans two columns with weightx 1.0, so it takes up extra width. The
    // mass combo in row 0 does the same, which keeps the unit column left-aligned.
    ratingsPanel.add(peakTorqueForceUnitsComboBox,      new GridBagConstraints(2, 3, 2, 1, 1.0, 0.0
                                             ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(16, 0, 0, 0), 0, 0));
    ratingsPanel.add(inductanceUnits,    new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0
               ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(17, 0, 0, 6), 0, 0));
    ratingsPanel.add(resistanceUnits,       new GridBagConstraints(2, 1, 2, 1, 0.0, 0.0
                                             ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(18, 0, 0, 113), 0, 0));
    ratingsPanel.add(inertiaMassTextField,      new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
                                             ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 15, 0, 6), 0, 0));
    ratingsPanel.add(resistanceTextField,        new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
                                             ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(16, 15, 0, 6), 0, 0));
    ratingsPanel.add(inductanceTextField, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0
                                             ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(15, 15, 0, 6), 0, 0));
    ratingsPanel.add(ratedTorgueForceTextField,   new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0
                                             ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(16, 15, 0, 6), 0, 0));
    ratingsPanel.add(ratedCurrentTextField,      new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0
                                             ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(16, 15, 0, 6), 0, 0));
    ratingsPanel.add(stepAngleBasicStepTextField,   new GridBagConstraints(1, 5, 1, 1, 0.0, 0.0
                                             ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(15, 15, 0, 6), 0, 0));
    ratingsPanel.add(inertiaMassUnitsComboBox,   new GridBagConstraints(2, 0, 1, 1, 1.0, 0.0
               ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 33), 0, 0));

// Pressing Enter in rated current moves focus to full step only when the value was accepted. The
// full-step and microstep listeners chain the same way, giving the order current, full step,
// microsteps, then the to-disk button.
ratedCurrentTextField.addActionListener(new ActionListener()
        {
          @Override
          public void actionPerformed(ActionEvent e)
          {
            if ( ratedCurrentTextField_actionPerformed() )
            {
              stepAngleBasicStepTextField.requestFocus();
            }
          }
        });
    // A temporary focus loss, such as switching to another window, is ignored, so validation and
    // its warning dialogs run only when focus really moves to another component.
    ratedCurrentTextField.addFocusListener(new FocusAdapter()
    {
        @Override
        public void focusLost(FocusEvent e)
        {
            if (e.isTemporary())
            {
                return;
            }
            ratedCurrentTextField_actionPerformed();
        }
    });
ratedTorgueForceTextField.addActionListener(new ActionListener()
        {
          @Override
          public void actionPerformed(ActionEvent e)
          {
            ratedTorgueForceTextField_actionPerformed();
          }
        });
    ratedTorgueForceTextField.addFocusListener(new FocusAdapter()
    {
        @Override
        public void focusLost(FocusEvent e)
        {
            // Rebuilds the stored rated force in the current force units. If the field text is
            // identical, nothing was typed and the handler is skipped. The test compares strings,
            // so a numerically equal but differently formatted entry still counts as a change.
            String  presentValue = MainApplication.progMgr.ampInUse.getParameterLocalValue( (short)75, m_peakTorqueForceUnits);

            if(ratedTorgueForceTextField.getText().compareTo(presentValue) == 0) return; //No change so no reason to callback.
            if (e.isTemporary())
            {
                return;
            }
            ratedTorgueForceTextField_actionPerformed();
        }
    });
stepAngleBasicStepTextField.addActionListener(new ActionListener()
        {
          @Override
          public void actionPerformed(ActionEvent e)
          {
            if ( stepAngleBasicStepTextField_actionPerformed() )
            {
              uStepTextField.requestFocus();
            }
          }
        });
    stepAngleBasicStepTextField.addFocusListener(new FocusAdapter()
    {
        @Override
        public void focusLost(FocusEvent e)
        {
            // Rebuilds the displayed full step the same way updateGUI does for parameter 100: the
            // stored pole length divided by m_stepperPoleConvFactor, formatted to six places. For
            // example, a stored 7.2 with a factor of 4 gives 1.8. An untouched field therefore
            // matches and no write happens.
            String presentValue = MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 100, m_magneticPoleLengthUnits);
            double temp = MyDouble.parseDouble(presentValue);
            temp = temp / m_stepperPoleConvFactor;
            presentValue = MyDouble.toString(temp, 6);

            if (stepAngleBasicStepTextField.getText().compareTo(presentValue) == 0)
            {
                return; //No change so no reason to callback.
            }
            if (e.isTemporary())
            {
                return;
            }
            stepAngleBasicStepTextField_actionPerformed();
        }
    });
uStepTextField.addActionListener(new ActionListener()
        {
          @Override
          public void actionPerformed(ActionEvent e)
          {
            if ( ustepTextField_ActionPerformed() )
            {
              toDiskButton.requestFocus();
            }
          }
        });
    uStepTextField.addFocusListener(new FocusAdapter()
    {
        @Override
        public void focusLost(FocusEvent e)
        {
            // Parameter 87 is stored in quarter steps, so a stored 800 is compared with a
            // displayed 200.
            String  presentValue = MainApplication.progMgr.ampInUse.getParameterLocalValue( (short)87, (short)0);
            double temp = MyDouble.parseDouble(presentValue);
                        // Only 1/4 steps can be entered,
            temp = temp/4;
            presentValue = MyDouble.toString(temp, 6);

            if(uStepTextField.getText().compareTo(presentValue) == 0) return; //No change so no reason to callback.
            if (e.isTemporary())
            {
                return;
            }
            ustepTextField_ActionPerformed();
        }
    });

    }

//Overide this function to set custom data.
@Override
public void show()
{
    m_initScreen = true;
    hallShiftPanel.setVisible(false);
    // From here on, updateGUI for parameter 99 and checkForValidData read and write the resolution
    // through this reference.
    m_resolutionTextField = encoderResTextField;
    // Read each time the dialog is shown. The full-step focus check, updateGUI for parameter 100
    // and the full-step handler all divide or multiply by it.
    m_stepperPoleConvFactor = MainApplication.progMgr.ampInUse.features.getStepperPoleConversion();
    // The microstep row is shown only on stepper-enabled amplifiers, and checkForValidData
    // validates parameter 87 only under the same condition.
    uStepTextField.setVisible(MainApplication.progMgr.ampInUse.features.isAmpStepperEnabled());
    uStepLabel.setVisible(MainApplication.progMgr.ampInUse.features.isAmpStepperEnabled());
    // A virtual amplifier has no flash to read or write, so both flash buttons are disabled.
    if(MainApplication.progMgr.ampInUse.isAmpVirtual())
    {
        toFlashButton.setEnabled(false);
        fromFlashButton.setEnabled(false);
    }
    m_saveRestoreFlashDuration = 13;
    manufacturerTextField.requestFocus();

    // Paired with removeKeyListeners in dispose, so the listeners added to ratingsPanel's
    // components each time the dialog is shown are removed again when it closes.
    addKeyListeners(ratingsPanel.getComponents());

    ssiBitsLinearTextField.setVisible(false);
    ssiBitsLinLabel.setVisible(false);
    encoderEndatRotaryPanel.setVisible(false);

    // Runs last, so the resolution field reference, conversion factor and visibility settings
    // above are in place before the base class displays the dialog.
    super.show();
}

@Override
public void dispose()
{
    removeKeyListeners(ratingsPanel.getComponents());
    super.dispose();
}

//Use this method to set additional motor related parameters when uploading all motor data from flash.
@Override
protected void  updateGUIfromAllMotorEncoderParameters()
{
    // Runs first so the motor units and the combo-selected unit codes are settled before the
    // values below are read in those units.
    updateUnitDependentData();
    // Scaling units (97) must come before pole length (100) and resolution (99), because updateGUI
    // for 97 sets m_magneticPoleLengthUnits and m_encoderResUnits. Those fields are evaluated as
    // arguments on the following lines.
    updateGUI((short)97, MainApplication.progMgr.ampInUse.getParameterLocalValue((short)97, (short)0));
    updateGUI((short)100, MainApplication.progMgr.ampInUse.getParameterLocalValue((short)100, m_magneticPoleLengthUnits));
    updateGUI((short)87, MainApplication.progMgr.ampInUse.getParameterLocalValue((short)87, (short)0));
    // This class's switch has no case for 85, so only super.updateGUI acts on it.
    updateGUI((short)85, MainApplication.progMgr.ampInUse.getParameterLocalValue((short)85, (short)34));
    // For parameter 72 the passed value is only tested for zero; the case itself reads force and
    // torque constant again to compute the rated current.
    updateGUI((short)72, MainApplication.progMgr.ampInUse.getParameterLocalValue((short)72, (short)19));

      if(MainApplication.progMgr.ampInUse.features.isMotorEncoderDigitalOrAnlogTypeSelected() )
      {
    // Resolution is loaded only when an encoder type is selected. SetNewUnits then recomputes the
    // unit conversions that depend on it.
    updateGUI((short)99, MainApplication.progMgr.ampInUse.getParameterLocalValue((short)99, m_encoderResUnits));
        MainApplication.progMgr.ampInUse.amplifierUnitConversion.SetNewUnits();
      }
    // Moves the caret to 0 so the start of a long model number is visible instead of its end.
    modelNumTextField.setCaretPosition(0);

    // The base class finishes the shared parameters after the linear-stepper ones above.
    super.updateGUIfromAllMotorEncoderParameters();
}

@Override
protected void  updateUnitDependentData()
{
    // updateGUI for parameter 67 picks metric or English unit codes and refills the combos; that
    // refill clears m_inhibitGuiEvents on its way out, which is why the flag is set again
    // afterwards. The force combo runs first because, in English units, it also chooses
    // m_torqueForceConstUnits.
    updateGUI((short)67, MainApplication.progMgr.ampInUse.getParameterLocalValue((short)67, (short)0));
    m_inhibitGuiEvents = true;
    peakTorqueForceUnitsComboBox_actionPerformed();
    torqueForceConstantUnitsComboBox_actionPerformed();
    inertiaMassUnitsComboBox_actionPerformed();
    m_inhibitGuiEvents = false;
}

//Use this method to set parameter values.
@Override
protected void updateGUI(short paramId, String newValue)
{
    // The base class handles parameters shared with other motor screens first; the cases below
    // then overwrite or add the fields specific to this screen.
    super.updateGUI(paramId,  newValue);

    switch (paramId)
    {
        // During a load from disk the current unit codes are kept, so values keep being read and
        // written in the units in use. Otherwise the velocity, acceleration and jerk codes are
        // reset before metric or English codes are chosen.
        case 67:
            if(m_fromDiskInProgress) return;
            m_velocityLimitUnits = 34;
            m_trajectoryVelocityLimitUnits = 80;
            m_accelerationUnits = 62;
            m_TrajectoryAccelUnits = 71;
            m_jerkUnits = 73;
            //So values will be read in proper units.
            if(newValue.compareToIgnoreCase(AmplifierConstants.MotorUnitsNumericalStrings[0]) == 0)
            {
                m_backEmfConstUnits = 43;
                m_motorUnits = AmplifierConstants.MotorUnitsNumericalStrings[0];
                m_motorInertiaMassUnits = 13;
                m_torqueForceConstUnits = 19;
                m_peakTorqueForceUnits = 25;
                m_continuousTorqueForceUnits = 25;
                if(unitsMetricRadioButton.isSelected() == false)
                    unitsMetricRadioButton.setSelected(true);
            }
            else
            {
                m_backEmfConstUnits = 44;
                m_motorUnits = AmplifierConstants.MotorUnitsNumericalStrings[1];
                m_motorInertiaMassUnits = 15;
                m_torqueForceConstUnits = 21;
                m_peakTorqueForceUnits = 27;
                m_continuousTorqueForceUnits = 27;
                if(unitsEnglishRadioButton.isSelected() == false)
                    unitsEnglishRadioButton.setSelected(true);
            }
            setComboBoxItemsToMetricOrEnglishChoices();
            break;
        case 72:
        {
            // The incoming torque constant is tested only for zero, so the division below never
            // uses a zero constant. Otherwise rated current is rated force divided by the
            // constant, each read fresh in its own units. For example, 59.4 divided by 42.43 shows
            // as 1.4 A.
            double ratedCurrent = MyDouble.parseDouble(newValue);
            if (ratedCurrent != 0.0)
            {
                String  torque = MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 75, m_peakTorqueForceUnits);
                String torqueConst = MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 72, m_torqueForceConstUnits);

                ratedCurrent = MyDouble.parseDouble(torque) / MyDouble.parseDouble(torqueConst);
            }
            else
            {
                ratedCurrent = 0;
            }

            ratedCurrentTextField.setText(MyDouble.toString(ratedCurrent, Unit.decimalPlacesForCurrent));
        break;
        }
        case 75:
            // Text and m_ratedTorque are updated only when the text differs. If the field already
            // shows this value, m_ratedTorque is not refreshed here, which is why the rated force
            // handler sets it explicitly.
            if(ratedTorgueForceTextField.getText().compareTo(newValue) != 0)
            {
                ratedTorgueForceTextField.setText(newValue);
                m_ratedTorque = MyDouble.parseDouble(newValue);
            }
            break;
        case 87:
        {
            // Integer.parseInt throws NumberFormatException on a non-integer string. The stored
            // quarter-step count is divided by 4, so 800 shows as 200.
            double step = Integer.parseInt(newValue);
            //Displayed value is in 1/4 steps.
            uStepTextField.setText(MyDouble.toString(step/4, 0));
        break;
        }
        case 97:
            // One scaling code selects both the resolution units and the pole-length units. Codes
            // 0, 1 and 2 select the um, nm and mm buttons; any other code leaves the buttons as
            // they were. A non-numeric value makes Short.parseShort throw.
            m_encoderResUnits =  Unit.getEncResUnits(Short.parseShort(newValue));
            m_magneticPoleLengthUnits = Unit.getMagneticPoleInvUnits(Short.parseShort(newValue));
            switch (Short.parseShort(newValue) )
            {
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
            // Pitch is shown as resolution times 4 to two places, so 1.25 becomes 5.00. It is
            // refreshed only when the resolution text actually changes.
            if(m_resolutionTextField.getText().compareTo(newValue) != 0)
            {
                m_resolutionTextField.setText(newValue);
                double val = MyDouble.parseDouble(newValue)* 4.0;
                pitchTextField.setText(MyDouble.toString(val, 2));
            }
            break;
        case 100: //Update state when notified.
        {
            // The full step is the stored pole length divided by m_stepperPoleConvFactor, to six
            // places, matching the format the full-step focus listener compares against.
            double stepAngle = MyDouble.parseDouble(newValue);
            stepAngle = stepAngle / m_stepperPoleConvFactor;
            stepAngleBasicStepTextField.setText(MyDouble.toString(stepAngle, 6));

        break;
        }
    }
}

/**
 * Refills both unit combos while m_inhibitGuiEvents is set, and clears the flag on exit whatever
 * its earlier value. The brake velocity label shows mm/s in both unit systems. The == test matches
 * only when m_motorUnits holds that exact array element, as updateGUI for parameter 67 assigns it.
 */
@Override
protected void  setComboBoxItemsToMetricOrEnglishChoices()
{
    m_inhibitGuiEvents = true;
    brakeActivationVelocityUnitLabel.setText("mm/s");
    //Now setup the combo boxes.
    if (m_motorUnits == AmplifierConstants.MotorUnitsNumericalStrings[0])
    {
        Utility.setupComboBox(peakTorqueForceUnitsComboBox, peakForceMetricUnits);
        Utility.setupComboBox(inertiaMassUnitsComboBox, massMetricUnits);
    }
    else
    {
        Utility.setupComboBox(peakTorqueForceUnitsComboBox, peakForceEnglishUnits);
        Utility.setupComboBox(inertiaMassUnitsComboBox, massEnglishUnits);
    }
    m_inhibitGuiEvents = false;
}

/**
 * The metric or English table is chosen from parameter 67 as stored, not from m_motorUnits. The
 * selected index picks the unit code, then the mass (parameter 68) is read again in that unit and
 * shown through updateGUI. An empty combo gives index -1 and the lookup throws.
 */
@Override
protected void inertiaMassUnitsComboBox_actionPerformed()
{
    m_motorInertiaMassUnitString =  (String) inertiaMassUnitsComboBox.getSelectedItem();
    String  units = MainApplication.progMgr.ampInUse.getParameterLocalValue((short)67, (short)0);

    if(units.compareTo(AmplifierConstants.MotorUnitsNumericalStrings[0]) == 0)  // Metric.
        m_motorInertiaMassUnits =  motorInertiaMetricUnitsValue[inertiaMassUnitsComboBox.getSelectedIndex()];
    else    //Eng.
        m_motorInertiaMassUnits =  motorInertiaEnglishUnitsValue[inertiaMassUnitsComboBox.getSelectedIndex()];

    String  newValue = MainApplication.progMgr.ampInUse.getParameterLocalValue((short)68, m_motorInertiaMassUnits);

    updateGUI((short)68, newValue);
}

/**
 * Returns true while events are inhibited, so an Enter press still moves focus on. The entered
 * full step is multiplied by m_stepperPoleConvFactor and stored as pole length: 1.8 with a factor
 * of 4 stores 7.2 in m_magneticPoleLengthUnits. The undo entry is added before the write, whether
 * or not the write succeeds.
 */
private boolean stepAngleBasicStepTextField_actionPerformed()   //Pole length
{
    if(m_inhibitGuiEvents) return true; //No events if inhibited.
    //Save present values and get parameter value. Function is called by both the FOCUS and Action event listeners.
    String presentValue = MainApplication.progMgr.ampInUse.getParameterLocalValue((short)100, m_magneticPoleLengthUnits);
    //Stepper full step = 1/m_stepperPoleConvFactor * pole pair length so we get the pole length
    presentValue = Double.toString(MyDouble.parseDouble(presentValue)/m_stepperPoleConvFactor);
    double newQuaterPoleLength = (MyDouble.parseDouble(stepAngleBasicStepTextField.getText())) * m_stepperPoleConvFactor;

    String strNewPoleValue = MyDouble.toString(newQuaterPoleLength, 6);
    //Add undo command.
    undoCmdList.add(new UndoCommand(uniqueId.getNext(),
            (short)100, presentValue, m_magneticPoleLengthUnits));
    //Set new values
    String errorMsg = MainApplication.progMgr.ampInUse.setParameterLocalValue((short)100, strNewPoleValue, m_magneticPoleLengthUnits);

       // Pole length feeds the unit conversions, so SetNewUnits and updateLocalVelocity run only
       // after a successful write.
       if (errorMsg == null)
       {
           dataChanged(true);
           //Some of these parameter values will have changed as a result.
           MainApplication.progMgr.ampInUse.amplifierUnitConversion.SetNewUnits();
           updateLocalVelocity();
           return true;
       }
       else
       {
           // On a rejected write the field shows the previous full step again and false keeps
           // focus from moving on.
           CmeMsgBox.displayWarningDialog(this, "Full Step Value Not Set.", "Parameter Error");
           //Not valid reset to the previous value.
           stepAngleBasicStepTextField.setText(presentValue);
           return false;
       }
}

/**
 * Returns true while events are inhibited. The entered microsteps per full step are stored times
 * 4, so 200 stores 800. Non-integer text is caught, warned about and reverted. The multiplication
 * is in int, so entries above Integer.MAX_VALUE / 4 wrap before the test below.
 */
private boolean ustepTextField_ActionPerformed()
{
    if(m_inhibitGuiEvents) return true; //No events if inhibited.
    //Save present values and get parameter value. Function is called by both the FOCUS and Action event listeners.
    String presentValue = MainApplication.progMgr.ampInUse.getParameterLocalValue((short)87, (short)0);
    presentValue = Integer.toString(Integer.parseInt(presentValue)/4);   //Displayed value is in 1/4 steps.
    double newVal;

    try
    {
        newVal = Integer.parseInt(uStepTextField.getText()) * 4;     //Displayed value is 1/4 steps.
    }
    catch(Exception e)
    {
        CmeMsgBox.displayWarningDialog(this, "Integer Values Only", "Parameter Error");
        //Not valid reset to the previous value.
        uStepTextField.setText(presentValue);
        return false;
    }

    String strNewValue = MyDouble.toString(newVal, 0);
    // Because of the times-4 scaling, any entry of 1 or more passes (1 stores 4); 0 and negative
    // entries are rejected and reverted.
    if (newVal < 1)
    {
        CmeMsgBox.displayWarningDialog(this, "Integer values of 1 or greater only.", "Parameter Error");
        //Not valid reset to the previous value.
        uStepTextField.setText(presentValue);
        return false;
    }
    //Add undo command.
    undoCmdList.add(new UndoCommand(uniqueId.getNext(),
            (short)87, presentValue, (short)0));
    //Set new value
    String errorMsg = MainApplication.progMgr.ampInUse.setParameterLocalValue((short)87, strNewValue, (short)0);
       // A microstep change alters the conversions, so SetNewUnits and updateLocalVelocity follow
       // a successful write.
       if (errorMsg == null)
       {
           dataChanged(true);
           //Some of these parameter values will have changed as a result.
           MainApplication.progMgr.ampInUse.amplifierUnitConversion.SetNewUnits();
           updateLocalVelocity();
           return true;
       }
       else
       {
           CmeMsgBox.displayWarningDialog(this, "Micro Step Per Full Step Value Not Set.", "Parameter Error");
           //Not valid reset to the previous value.
           uStepTextField.setText(presentValue);
           return false;
       }
}

/**
 * Unlike the other handlers, it returns false when inhibited, so Enter does not move focus in that
 * state. The expected current is rebuilt as m_ratedTorque divided by the stored torque constant;
 * if the field already shows exactly that, nothing changed and it returns true.
 */
protected boolean ratedCurrentTextField_actionPerformed()
{
    if(m_inhibitGuiEvents) return false; //No events if inhibited.

    double torqueConstant = MyDouble.parseDouble(MainApplication.progMgr.ampInUse.getParameterLocalValue((short)72, m_peakTorqueForceUnits));
    String presentValue = MyDouble.toString((m_ratedTorque / torqueConstant), Unit.decimalPlacesForCurrent);
    if(ratedCurrentTextField.getText().compareTo(presentValue) == 0) return true;

    //Verify its a valid floating point value.
    try
    {
        // Used only to reject unparsable text before anything is written; on failure the previous
        // current is shown again.
        MyDouble.parseUserInputDouble(ratedCurrentTextField.getText());
    }
    catch(Exception e)
    {
        CmeMsgBox.displayWarningDialog(this, "Bad Value Entered", "Parameter Error");
        ratedCurrentTextField.setText(presentValue);
        return false;
    }
    if(setNewTorqueConstant(false) == false)
    {
        ratedCurrentTextField.setText(presentValue);
        return false;
    }
    return true;
}

/**
 * Sets the torque constant (parameter 72) to the rated force text divided by the rated current
 * text, to five places: 59.4 over 1.4 stores 42.42857. Division is in double, so a zero current
 * gives an infinite or NaN result and acceptance is left to setParameterLocalValue. The flag
 * chooses which field a range error is reported against.
 */
private boolean setNewTorqueConstant(boolean ratedTorque)
{
    MainApplication.progMgr.ampInUse.getParameterLocalValue((short)72, m_torqueForceConstUnits);
    double ratedCurrent = MyDouble.parseDouble(ratedCurrentTextField.getText());
    double peakTorque = MyDouble.parseDouble(ratedTorgueForceTextField.getText());
    double torqueConst = (peakTorque / ratedCurrent);

    String errorMsg = MainApplication.progMgr.ampInUse.setParameterLocalValue((short)72, MyDouble.toString(torqueConst, 5), m_torqueForceConstUnits);
    if (errorMsg == null)
    {
        dataChanged(true);
        return true;
    }
    else if (ratedTorque)
    {
        if (errorMsg.compareTo("Motor Torque Constant:\nValue is over valid range") == 0)
        {
            CmeMsgBox.displayWarningDialog(this, "Rated Force is over valid range", "Parameter Error");
        }
        else if (errorMsg.compareTo("Motor Torque Constant:\nValue is under valid range") == 0)
        {
            CmeMsgBox.displayWarningDialog(this, "Rated Force is under valid range", "Parameter Error");
        }
        else
        {
            CmeMsgBox.displayWarningDialog(this, errorMsg, "Parameter Error");
        }
    }
    else //Invalid Rated Current.
    {
        // The constant is force over current, so a constant over range means the current is too
        // low, and one under range means it is too high. The messages are chosen accordingly.
        if (errorMsg.compareTo("Motor Torque Constant:\nValue is over valid range") == 0)
        {
            CmeMsgBox.displayWarningDialog(this, "Rated Currrent is under valid range", "Parameter Error");
        }
        else if (errorMsg.compareTo("Motor Torque Constant:\nValue is under valid range") == 0)
        {
            CmeMsgBox.displayWarningDialog(this, "Rated Current is over valid range.\nPlease check Rated Torque", "Parameter Error");
        }
        else
        {
            CmeMsgBox.displayWarningDialog(this, errorMsg, "Parameter Error");
        }
    }
    return false;
}

/**
 * Returns the ID of the first parameter whose field text is invalid, checking microsteps (stepper
 * amplifiers only), rated force, resolution (encoder types only), then the base class. Both
 * returns give the base result; its 0xff value marks all data as valid.
 */
@Override
protected short checkForValidData()
{
   short dialogParamID;
if(MainApplication.progMgr.ampInUse.features.isAmpStepperEnabled() )
   {
      if ((MainApplication.progMgr.ampInUse.isValid((short)87, uStepTextField.getText(), (short)0) == false))
         return (short)87;
   }
   if ((MainApplication.progMgr.ampInUse.isValid((short)75, ratedTorgueForceTextField.getText(), m_peakTorqueForceUnits) == false))
      return (short)75;

   if(MainApplication.progMgr.ampInUse.features.isMotorEncoderDigitalOrAnlogTypeSelected() )
   {
    if(MainApplication.progMgr.ampInUse.isValid((short)99, m_resolutionTextField.getText(), m_encoderResUnits) == false)
    return (short)99;
   }

   dialogParamID = super.checkForValidData();
   if (dialogParamID != 0xff)
      return  dialogParamID;

   return  dialogParamID;
}

@Override
protected void peakTorqueForceUnitsComboBox_actionPerformed()
{
    // The selected index picks the force unit code. In English units it also picks the matching
    // torque-constant code; in metric units m_torqueForceConstUnits keeps the value set by
    // updateGUI for parameter 67. The rated force is then read in the new unit and shown through
    // updateGUI.
    m_peakTorqueForceUnitString = (String) peakTorqueForceUnitsComboBox.getSelectedItem();

    String  units = MainApplication.progMgr.ampInUse.getParameterLocalValue((short)67, (short)0);

    if(units.compareTo(AmplifierConstants.MotorUnitsNumericalStrings[0]) == 0)  //Metric
    {
        m_peakTorqueForceUnits = peakForceMetricUnitsValue[peakTorqueForceUnitsComboBox.getSelectedIndex()];
    }
    else    //English Units.
    {
        m_peakTorqueForceUnits = peakForceEnglishUnitsValue[peakTorqueForceUnitsComboBox.getSelectedIndex()];
        m_torqueForceConstUnits = forceConstantEnglishUnitsValue[peakTorqueForceUnitsComboBox.getSelectedIndex()];
    }
    String  newValue = MainApplication.progMgr.ampInUse.getParameterLocalValue((short)75, m_peakTorqueForceUnits);
    updateGUI((short)75, newValue);
}

@Override
   protected void  restoreAllParamsFromLocalCopy()
   {
      //Restore the parameters this screen edits to their saved values.
      short param = 0xff, unit = 0;

      // Each saved value is written back in unit 0, the same unit saveAllParamsToLocalCopy read it
      // in, so it round-trips without conversion. SetNewUnits follows so the conversions match the
      // restored scaling before the base class restores the rest.
      param = 99;
      MainApplication.progMgr.ampInUse.setParameterLocalValue( param, m_savedEncoderResolution, unit);
      param = 97;
      MainApplication.progMgr.ampInUse.setParameterLocalValue( param, m_savedEncoderScalingUnits, unit);
      param = 100;
      MainApplication.progMgr.ampInUse.setParameterLocalValue( param, m_savedMagPolePairLength, unit);
      param = 87;
      MainApplication.progMgr.ampInUse.setParameterLocalValue( param, m_savedMicroStepPerRev, unit);
      MainApplication.progMgr.ampInUse.amplifierUnitConversion.SetNewUnits();
      //Call base class to finish the rest.
      super.restoreAllParamsFromLocalCopy();
   }


@Override
protected void saveAllParamsToLocalCopy()
{
   short evalParamId;

   // Set before super.saveAllParamsToLocalCopy, which reads the velocity and acceleration limits
   // in these unit codes.
   m_velocityLimitUnits = 34;    //Change these so correct units will be read.
   m_trajectoryVelocityLimitUnits = 80;
   m_accelerationUnits = 62;
   m_TrajectoryAccelUnits = 71;
   super.saveAllParamsToLocalCopy();
   //Get the values.
   evalParamId = 97;   //Encoder Scaling Units
   m_savedEncoderScalingUnits = MainApplication.progMgr.ampInUse.getParameterLocalValue(evalParamId, (short)0);
   evalParamId = 99;   //Encoder Resolution
   m_savedEncoderResolution = MainApplication.progMgr.ampInUse.getParameterLocalValue(evalParamId, (short)0);
   evalParamId = 100;   //Magnetic Pole Length
   m_savedMagPolePairLength = MainApplication.progMgr.ampInUse.getParameterLocalValue(evalParamId, (short)0);
   // Snapshots the conversion factors, the decimal places for mm/s and the velocity upper limit as
   // they stand before any edit on this screen.
   m_savedMillimetersPerSecond = Unit.getConversionFactor((short)34);
   m_savedMicroMeters = Unit.getConversionFactor((short)29);
   m_savedMilliMeters = Unit.getConversionFactor((short)30);
   m_savedMillimetersPerSecPerSec = Unit.getConversionFactor((short)62);
   m_savedDecimalPlaces = Unit.decimalPlacesForMMperSec;
   m_savedMaxVelocity = MainApplication.progMgr.ampInUse.features.getVelocityUpperLimit();
   evalParamId = 87;   //Micro step per revolution - stepper
   m_savedMicroStepPerRev = MainApplication.progMgr.ampInUse.getParameterLocalValue(evalParamId, (short)0);
}

@Override
protected boolean checkIfGoodInterdependantData()
{
   if(super.checkIfGoodInterdependantData() == false)
     return false;
    return true;
}


/**
 * Writes the rated force, then shows the stored value again in case it was clamped. On success the
 * same text is copied to the continuous force (parameter 76) and a new torque constant is derived.
 * If that derivation fails, both 75 and 76 are rolled back to the previous value. A rejected write
 * gets a force-specific message for the two known range texts, or the raw error otherwise.
 */
private void ratedTorgueForceTextField_actionPerformed()
{
    if(m_inhibitGuiEvents) return; //No events if inhibited.
    String  presentValue = MainApplication.progMgr.ampInUse.getParameterLocalValue( (short)75, m_peakTorqueForceUnits);
    String errorMsg = MainApplication.progMgr.ampInUse.setParameterLocalValue((short)75, ratedTorgueForceTextField.getText(), m_peakTorqueForceUnits);
    //Update display in case value was out of range and adjusted.
    ratedTorgueForceTextField.setText(MainApplication.progMgr.ampInUse.getParameterLocalValue((short)75, m_peakTorqueForceUnits));
    if (errorMsg == null)
    {
        dataChanged(true);

        //Copy value in
        MainApplication.progMgr.ampInUse.setParameterLocalValue((short)76, ratedTorgueForceTextField.getText(), m_continuousTorqueForceUnits);
        // The field already holds this text, so updateGUI does not refresh m_ratedTorque here; the
        // next line sets it directly.
        updateGUI((short)75, ratedTorgueForceTextField.getText());
        m_ratedTorque = MyDouble.parseDouble(MainApplication.progMgr.ampInUse.getParameterLocalValue((short)75, (short)22));
        if(setNewTorqueConstant(true) == true)
        {
            ratedCurrentTextField.requestFocus();
        }
        else    //Not valid.
        {
           ratedTorgueForceTextField.setText(presentValue);

           MainApplication.progMgr.ampInUse.setParameterLocalValue((short)75, ratedTorgueForceTextField.getText(), m_peakTorqueForceUnits);
           MainApplication.progMgr.ampInUse.setParameterLocalValue((short)76, ratedTorgueForceTextField.getText(), m_continuousTorqueForceUnits);
           m_ratedTorque = MyDouble.parseDouble(MainApplication.progMgr.ampInUse.getParameterLocalValue((short)75, (short)22));
        }
        return;
    }
    else if (errorMsg.compareTo("Motor Peak Torque:\nValue is over valid range") == 0)
    {
        CmeMsgBox.displayWarningDialog(this, "Rated Force is over valid range", "Parameter Error");
    }
    else if (errorMsg.compareTo("Motor Peak Torque:\nValue is under valid range") == 0)
    {
        CmeMsgBox.displayWarningDialog(this, "Rated Force is under valid range", "Parameter Error");
    }
    else
        CmeMsgBox.displayWarningDialog(this, errorMsg, "Parameter Error");
  // After any rejected write the field shows the value that is actually stored.
  ratedTorgueForceTextField.setText(MainApplication.progMgr.ampInUse.getParameterLocalValue((short)75,  m_peakTorqueForceUnits));
}

@Override
protected void encoderResTextField_focusLost(FocusEvent e)
{
    // The field is compared with the stored resolution in m_encoderResUnits. Unchanged text and
    // temporary focus loss both skip the write.
    String  presentValue = MainApplication.progMgr.ampInUse.getParameterLocalValue( (short)99, m_encoderResUnits);

    if(encoderResTextField.getText().compareTo(presentValue) == 0) return; //No change so no reason to callback.
    if (e.isTemporary())
    {
      return;
    }
    encoderResTextField_actionPerformed();
}

@Override
boolean encoderResTextField_actionPerformed()
{
    // setParamOrDisplayErrorMsg writes parameter 99 from the field or shows an error. After a
    // success the resolution-dependent conversions and the velocity display are refreshed. After a
    // failure focus returns to the field for correction.
    if( setParamOrDisplayErrorMsg((short)99, m_encoderResUnits, encoderResTextField, false) == true)
   {
       MainApplication.progMgr.ampInUse.amplifierUnitConversion.SetNewUnits();
       updateLocalVelocity();
      dataChanged(true);
      return true;
   }
   encoderResTextField.requestFocus();
   return false;
}

private void umOptionButton_actionPerformed()
{
    // Sets scaling code 0, rewrites the resolution in unit 64 and switches both unit codes. The
    // current full-step text is then run through the full-step handler, so the pole length is
    // stored again under the new pole-length units before the conversions and velocity display are
    // refreshed.
    MainApplication.progMgr.ampInUse.setParameterLocalValue((short)97, Integer.toString((int)0), (short)0);
    MainApplication.progMgr.ampInUse.setParameterLocalValue((short)99, m_resolutionTextField.getText(), (short)64);
    m_encoderResUnits = 64;
    m_magneticPoleLengthUnits = 67;
    stepAngleBasicStepTextField_actionPerformed();
    //Some of these parameter values will have changed as a result.
    MainApplication.progMgr.ampInUse.amplifierUnitConversion.SetNewUnits();
    updateLocalVelocity();
    dataChanged(true);
    return;
}


}
