/*
 * Backs the rotary stepper motor dialog: it shows and edits the motor ratings, the step geometry
 * and the encoder counts, and writes each accepted entry into the local parameter copy of the
 * amplifier in use, MainApplication.progMgr.ampInUse. jbInit lays out the ratings panel and
 * attaches Enter and focus-loss handlers. Each handler validates its field and then either writes
 * the parameter or restores the amp's value. updateGUI runs the other way, turning parameter
 * values into display text. The pole count and the displayed step angle are linked by
 * m_stepperPoleConvFactor (angle = factor / poles). Rated current is never stored; it is derived
 * as rated torque divided by the torque constant.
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
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.text.DecimalFormat;
import javax.swing.JOptionPane;
import javax.swing.SwingConstants;

/**
 * Extends MotorEncoderBase and overrides its layout, display, validation and save/restore hooks;
 * each override does its own stepper work and then calls the super method.
 */
public class MotorEncoderStepperRotary extends MotorEncoderBase {
  /**
   * Rated torque as a number, used as the numerator when ratedCurrentTextField_actionPerformed
   * rebuilds the current that is now shown. It is set by case 75 of updateGUI and again after each
   * accepted torque edit.
   */
  private double m_ratedTorque = 0;  // Updated whenever user changes rated torque.

  /**
   * Labels for the English inertia unit choices. Entry i goes with
   * motorInertiaEnglishUnitsValue[i], so the two arrays must keep the same order and length.
   */
  private final String motorInertiaEnglishUnits[] = {
    "oz" + '\u00b7' + "in" + '\u00b7' + "sec\u00b2",
    "lb" + '\u00b7' + "in" + '\u00b7' + "sec\u00b2"};
  /**
   * Unit codes passed to the amp for inertia, indexed by the inertia combo box selection. For
   * example, English index 1 gives code 11.
   */
  private final short motorInertiaEnglishUnitsValue[] = {12, 11};
  
  private final String motorInertiaMetricUnits[] = {
    "kg" + '\u00b7' + "cm\u00b2",
    "kg" + '\u00b7' + "m\u00b2"};
  /**
   * Metric counterpart of the codes above; index i pairs with motorInertiaMetricUnits[i].
   */
  private final short motorInertiaMetricUnitsValue[] = {9, 10};
  
      //*************************************************************************************
      //*** Public functions ****************************************************************
      //*************************************************************************************
  public MotorEncoderStepperRotary(Frame frame, String title, boolean modal) {
    // The super constructor runs before jbInit, so the components jbInit configures already exist.
    // An exception from jbInit or pack is only printed, and construction still completes.
    super(frame, title, modal);
    try
    {
      jbInit();
      pack();
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }
  }

  //Component initialization
  protected void jbInit() throws Exception {
    setResizable(false);
    // The base layout is built first, so the visibility changes and re-adds below override it.
    super.jbInit();
    
    // Hides the base panels that have no use for a stepper, leaving ratingsPanel and the rotary
    // incremental encoder panel as the visible input areas.
    jPanel3.setVisible(false);

    jPanel1.setVisible(false);
    jPanel4.setVisible(false);
    ratingsPanel.setVisible(true);
    // The title depends on whether an encoder type is selected. The same feature test later
    // decides whether encoder counts are shown, validated and checked against microsteps.
    if(MainApplication.progMgr.ampInUse.features.isMotorEncoderDigitalOrAnlogTypeSelected())
        screenName = "Stepper Motor/Encoder - Rotary Motor";
    else
        screenName = "Stepper Motor - Rotary Motor";
    inertiaMassLabel.setText("Motor Inertia:");
    
    // m_motorUnits may still be unset at this point, so the comparison in
    // setComboBoxItemsToMetricOrEnglishChoices falls to the English branch until case 67 of
    // updateGUI runs.
    setComboBoxItemsToMetricOrEnglishChoices();

    linearAnalogEncoderPanel.setVisible(false);
    rotaryIncrementalEncoderPanel.setVisible(false);
    rotaryAnalogEncoderPanel.setVisible(false);

    positionRotaryIncrementalEncoderPanel.setVisible(false);
    positionEncoderPanel.setVisible(false);
    linearIncrementalEncoderPanel.setVisible(false);
    // rotaryIncrementalEncoderPanel was hidden a few lines above; this call makes it the only
    // encoder panel left visible.
    rotaryIncrementalEncoderPanel.setVisible(true);

    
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
    ratedTorgueLabel.setText("Rated Torque:");

    ratedCurrentTextField.setMaximumSize(new Dimension(60, 21));
    ratedCurrentTextField.setMinimumSize(new Dimension(60, 21));
    ratedCurrentTextField.setPreferredSize(new Dimension(60, 21));
    ratedCurrentTextField.setText("1.4");
    ratedCurrentTextField.setHorizontalAlignment(SwingConstants.TRAILING);

    holdingCurrentUnitLabel.setText("A");
    ratedCurrentLabel.setDisplayedMnemonic('C');
    ratedCurrentLabel.setLabelFor(ratedCurrentTextField);
    ratedCurrentLabel.setText("Rated Current:");

    stepAngleUnitLabel.setText("degrees/Step =");
    stepAngleLabel.setDisplayedMnemonic('B');
    stepAngleLabel.setLabelFor(stepAngleBasicStepTextField);
    stepAngleLabel.setText("Basic Step Angle:");

    stepAngleBasicStepTextField.setMaximumSize(new Dimension(60, 21));
    stepAngleBasicStepTextField.setMinimumSize(new Dimension(60, 21));
    stepAngleBasicStepTextField.setPreferredSize(new Dimension(60, 21));
    stepAngleBasicStepTextField.setText("1.8");
    stepAngleBasicStepTextField.setHorizontalAlignment(SwingConstants.TRAILING);
    
    uStepLabel.setDisplayedMnemonic('S');
    uStepLabel.setLabelFor(uStepTextField);
    uStepLabel.setText("\u03bcSteps/Rev:");
    uStepTextField.setMaximumSize(new Dimension(60, 21));
    uStepTextField.setMinimumSize(new Dimension(60, 21));
    uStepTextField.setPreferredSize(new Dimension(60, 21));
    uStepTextField.setText("200");
    uStepTextField.setHorizontalAlignment(SwingConstants.TRAILING);

    ratingsPanel.setMaximumSize(new Dimension(400, 234));
    fullStepsPerRevLabel.setBackground(SystemColor.info);
    fullStepsPerRevLabel.setMaximumSize(new Dimension(40, 17));
    fullStepsPerRevLabel.setMinimumSize(new Dimension(40, 17));
    fullStepsPerRevLabel.setOpaque(true);
    fullStepsPerRevLabel.setPreferredSize(new Dimension(40, 17));
    fullStepsPerRevLabel.setHorizontalAlignment(SwingConstants.TRAILING);
    fullStepsPerRevLabel.setText("12345");
    fullStepsPerRevUnits.setMaximumSize(new Dimension(85, 17));
    fullStepsPerRevUnits.setMinimumSize(new Dimension(85, 17));
    fullStepsPerRevUnits.setPreferredSize(new Dimension(85, 17));
    fullStepsPerRevUnits.setText("Full Steps/rev");
    // Grid layout of ratingsPanel: column 0 holds the labels, column 1 the text fields and columns
    // 2 and up the units. Rows 0 to 6 run inertia, resistance, inductance, rated torque, rated
    // current, step angle and microsteps.
    ratingsPanel.add(inertiaMassLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
  ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 26), 0, 0));

    ratingsPanel.add(resistanceLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
  ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(18, 0, 0, 30), 0, 0));
    ratingsPanel.add(inductanceLabel, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
  ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(17, 0, 0, 33), 0, 0));
    ratingsPanel.add(ratedTorgueLabel, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
  ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(18, 0, 0, 18), 0, 0));
    ratingsPanel.add(ratedCurrentLabel, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0
  ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(18, 0, 0, 16), 0, 0));
    ratingsPanel.add(stepAngleLabel, new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0
  ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(17, 0, 0, 0), 0, 0));
    ratingsPanel.add(uStepLabel, new GridBagConstraints(0, 6, 1, 1, 0.0, 0.0
  ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(18, 0, 18, 40), 0, 0));
    ratingsPanel.add(uStepTextField, new GridBagConstraints(1, 6, 1, 1, 0.0, 0.0
  ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(16, 0, 18, 6), 0, 0));
    ratingsPanel.add(stepAngleUnitLabel, new GridBagConstraints(2, 5, 2, 1, 0.0, 0.0
  ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(17, 0, 0, 0), 0, 0));
    ratingsPanel.add(holdingCurrentUnitLabel, new GridBagConstraints(2, 4, 1, 1, 0.0, 0.0
  ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(18, 0, 0, 19), 0, 0));
    // This combo box and the inertia combo on row 0 are the only cells given weightx 1.0, so any
    // extra panel width goes to them.
    ratingsPanel.add(peakTorqueForceUnitsComboBox, new GridBagConstraints(2, 3, 4, 1, 1.0, 0.0
  ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(16, 0, 0, 97), 0, 0));
    ratingsPanel.add(inductanceUnits, new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0
  ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(17, 0, 0, 6), 0, 0));
    ratingsPanel.add(resistanceUnits, new GridBagConstraints(2, 1, 4, 1, 0.0, 0.0
  ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(18, 0, 0, 113), 0, 0));
    ratingsPanel.add(inertiaMassTextField, new GridBagConstraints(1, 0, 2, 1, 0.0, 0.0
  ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 6), 0, 0));
    ratingsPanel.add(resistanceTextField, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
  ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(16, 0, 0, 6), 0, 0));
    ratingsPanel.add(inductanceTextField, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0
  ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(15, 0, 0, 6), 0, 0));
    ratingsPanel.add(ratedTorgueForceTextField, new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0
  ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(16, 0, 0, 6), 0, 0));
    ratingsPanel.add(ratedCurrentTextField, new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0
  ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(16, 0, 0, 6), 0, 0));
    ratingsPanel.add(stepAngleBasicStepTextField, new GridBagConstraints(1, 5, 1, 1, 0.0, 0.0
  ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(15, 0, 0, 6), 0, 0));
    ratingsPanel.add(inertiaMassUnitsComboBox, new GridBagConstraints(2, 0, 3, 1, 1.0, 0.0
  ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 10, 0, 20), 0, 0));
    // The derived full-steps count sits to the right of the step angle on row 5, after the
    // "degrees/Step =" label that spans columns 2 and 3.
    ratingsPanel.add(fullStepsPerRevLabel, new GridBagConstraints(4, 5, 1, 1, 0.0, 0.0
  ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(17, 7, 0, 1), 0, 0));
    ratingsPanel.add(fullStepsPerRevUnits, new GridBagConstraints(5, 5, 1, 1, 0.0, 0.0
  ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(17, 0, 0, 5), 0, 0));



    ratedCurrentTextField.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // Focus moves on to the step angle field only when the current was accepted or left
        // unchanged. On rejection the handler has already restored the text.
        if(ratedCurrentTextField_actionPerformed())
            stepAngleBasicStepTextField.requestFocus();
      }
    });
    ratedCurrentTextField.addFocusListener(new FocusAdapter() {
          public void focusLost(FocusEvent e) {
            // A temporary focus loss, such as switching windows, does not commit the entry; the
            // field keeps its text until focus leaves it for good.
            if(e.isTemporary())
                return;
            ratedCurrentTextField_actionPerformed();
          }
    });

    ratedTorgueForceTextField.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // While the display is being refreshed in code, Enter events must not write parameters
        // back to the amp.
        if(m_inhibitGuiEvents)
            return;
        if(ratedTorgueTextField_actionPerformed())
            ratedCurrentTextField.requestFocus();
      }
    });
    ratedTorgueForceTextField.addFocusListener(new FocusAdapter() {
          public void focusLost(FocusEvent e) {
                // The amp's rated torque, read in the currently selected torque units, so it can
                // be compared with the field text in the same form as updateGUI case 75 displays
                // it.
                String presentValue = MainApplication.progMgr.ampInUse.getParameterLocalValue
                                    ((short) 75, m_peakTorqueForceUnits);
                // If the text is unchanged, nothing is written, so just tabbing through the field
                // does not add a write or a dataChanged mark.
                if(ratedTorgueForceTextField.getText().compareTo(presentValue) == 0)
                    return;
                if(e.isTemporary())
                    return;
                ratedTorgueTextField_actionPerformed();
          }
    });

    stepAngleBasicStepTextField.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        if(stepAngleBasicStepTextField_actionPerformed())
        {
            // The step angle write above has already happened; the inhibit flag here only stops
            // the focus from moving.
            if(m_inhibitGuiEvents)
                return;
            // Move on to the uSteps/Rev field:
            uStepTextField.requestFocus();
        }
      }
    });
    stepAngleBasicStepTextField.addFocusListener(new FocusAdapter() {
          public void focusLost(FocusEvent e) {
                String presentValue = MainApplication.progMgr.ampInUse.getParameterLocalValue
                                    ((short) 69, (short) 56);
                // Rebuilds the displayed angle from the stored pole count the same way updateGUI
                // case 69 does, so unchanged text matches exactly and nothing is written.
                double temp = MyDouble.parseDouble(presentValue);
                temp = m_stepperPoleConvFactor / temp;
                presentValue = MyDouble.toString(temp, 5);
                if(stepAngleBasicStepTextField.getText().compareTo(presentValue) == 0)
                    return;
                if(e.isTemporary())
                    return;
                stepAngleBasicStepTextField_actionPerformed();
          }
    });

    // This code executes if the user changes the uStep/Rev and presses enter:
    uStepTextField.addActionListener(new ActionListener() {
      // Values below 1 are rejected and restored from the amp. Text that is not a long is not
      // rejected here: the NumberFormatException is ignored and the text is passed on to
      // setParamOrDisplayErrorMsg.
      public void actionPerformed(ActionEvent e) {
        String strLines = uStepTextField.getText();
        try {
            if(Long.parseLong(strLines) < 1)
            {
                displayErrorAndRestoreUStepTextField();
                return;
            }
        }
        catch(NumberFormatException ex)
        {
        }
        // On success, unit conversion is recalculated from the new microstep count and the local
        // velocity is rescaled. The order matters, because updateLocalVelocity runs after
        // SetNewUnits.
        if(setParamOrDisplayErrorMsg((short) 87, (short) 0, uStepTextField, true))
        {
            toDiskButton.requestFocus();
            MainApplication.progMgr.ampInUse.amplifierUnitConversion.SetNewUnits();
            updateLocalVelocity();
        }
      }
    });
    // This code executes if the user leaves the uSteps/Rev field.
    uStepTextField.addFocusListener(new FocusAdapter() {
          // Leaving the field applies the same minimum rule as Enter, but does nothing when the
          // text still equals the amp's value or when the focus loss is temporary.
          public void focusLost(FocusEvent e) {
                // get the value the amp is using.
                String presentValue = MainApplication.progMgr.ampInUse.getParameterLocalValue
                                    ((short) 87, (short) 0);
                // If the uStep/Rev textfield is the same, then we didn't modify it:
                if (uStepTextField.getText().compareTo(presentValue) == 0)
                    return;
                if(e.isTemporary())
                    return;
                // As on the Enter path, text that does not parse as a long skips this check.
                try {
                    if (Long.parseLong(uStepTextField.getText()) < 1)
                    {
                        displayErrorAndRestoreUStepTextField();
                        return;
                    }
                }
                    catch (NumberFormatException ex) {
                    }

                // send update to the amp and scale the encoder and velocity accordingly:
                setParamOrDisplayErrorMsg((short) 87, (short) 0, uStepTextField, true);
                // Here, unlike the Enter path, the conversion update and velocity rescale run
                // after the write attempt whatever its result.
                MainApplication.progMgr.ampInUse.
                amplifierUnitConversion.SetNewUnits();
                updateLocalVelocity();
          }
    });

  }

  public void show()
  {
    // Marks the screen as initialising before the base show runs.
    m_initScreen = true;

    // Graphically display the general configuration of encoder:
    String s = "Motor Encoder";
    // The encoder border title changes only on amps that support an encoder outer loop and have it
    // enabled in parameter 238. Short.parseShort expects that parameter's text to be an integer
    // that fits in a short.
    if (MainApplication.progMgr.ampInUse.features.isAmpStepnetEncoderOutterLoopCapable())
    {
        short amplifierStepnetConfig = Short.parseShort(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 238,(short) 0));
        if (MainApplication.progMgr.ampInUse.features.isAmpStepnetEncoderOutterLoopEnabled(amplifierStepnetConfig) )
            s = "Encoder Lines Per Motor Rev";
    }
    // The resolver, SSI, EnDat, Hiperface and Hall shift controls stay hidden, because only the
    // incremental encoder line and count fields are used here.
    resolverCyclesTextField.setVisible(false);
    resolverCyclesLabel.setVisible(false);
    ssiBitsTextField.setVisible(false);
    ssiBitsLabel.setVisible(false);
    encoderEndatRotaryPanel.setVisible(false);
    encoderHiperfaceRotaryPanel.setVisible(false);
    titledBorder9.setTitle(s);
    hallShiftPanel.setVisible(false);
    


    // The base class fields are pointed at the incremental encoder controls. They must be set
    // before any updateGUI call for parameter 98, which writes through m_countsTextField and
    // m_lineTextField.
    m_lineTextField = encoderLinesTextField;
    m_countsTextField = encoderCountsTextField;
    m_interpolationCombo = interpolationComboBox;
    // Loaded before super.show() because updateGUI case 69, checkStepAngle and the step angle
    // listeners all divide by this factor.
    m_stepperPoleConvFactor = MainApplication.progMgr.ampInUse.features.getStepperPoleConversion();

    // A virtual amplifier cannot save to or restore from flash, so both flash buttons are
    // disabled.
    if (MainApplication.progMgr.ampInUse.isAmpVirtual())
    {
        toFlashButton.setEnabled(false);
        fromFlashButton.setEnabled(false);
    }
    m_saveRestoreFlashDuration = 13;
    manufacturerTextField.requestFocus();
    // Key listeners are added to every ratingsPanel child here and removed in dispose(); the two
    // calls are kept as a pair.
    addKeyListeners(ratingsPanel.getComponents());
    super.show();
}


  public void dispose() {
        // Undoes the addKeyListeners call made in show() before the base dispose.
        removeKeyListeners(ratingsPanel.getComponents());
    super.dispose();
  }

  
    
    //*************************************************************************************
    //*** Protected functions  ************************************************************
    //*************************************************************************************
  /**
   * Refreshes the display from all motor and encoder parameters.
   */
  protected void updateGUIfromAllMotorEncoderParameters() {
    // Set both motor and encoder units to be same as those in the amplifier:
    updateUnitDependentData();

    // Set Counts first:
    if(MainApplication.progMgr.ampInUse.features.isMotorEncoderDigitalOrAnlogTypeSelected())
    {
        // Counts are applied before the conversion update and before the poles and microsteps are
        // shown. This is the order the in-code comment asks for, so the line field is derived from
        // fresh counts.
        updateGUI((short) 98, MainApplication.progMgr.ampInUse.
                getParameterLocalValue((short) 98, (short) 0));
        MainApplication.progMgr.ampInUse.amplifierUnitConversion.SetNewUnits();
    }      
    // Poles and microsteps per rev:
    updateGUI((short) 69,
        MainApplication.progMgr.ampInUse.getParameterLocalValue
        ((short) 69, (short) 56));
    // Parameter 87 is read with unit code 0 everywhere in this class, which gives the raw
    // microsteps-per-rev value.
    updateGUI((short) 87,
        MainApplication.progMgr.ampInUse.getParameterLocalValue
        ((short) 87, (short) 0));

    // Parameter 85 is only forwarded here; this class adds no case for it, so only the base
    // updateGUI acts on it.
    updateGUI((short) 85,
        MainApplication.progMgr.ampInUse.getParameterLocalValue
        ((short) 85, (short) 32));
    // The velocity limit is kept in the (hidden) field that a new line count rescales it from.
    updateGUI((short) 77,
        MainApplication.progMgr.ampInUse.getParameterLocalValue
        ((short) 77, m_velocityLimitUnits));
      // Scrolls the model text field back to its first character, so the start of a long motor
      // name is the part left visible.
      modelNumTextField.setCaretPosition(0); // Force the left hand side of the motor name text field to be visible.

    // Parameter 72 triggers case 72, which works out the rated current from the torque and the
    // torque constant rather than showing parameter 72 itself.
    updateGUI((short) 72,
        MainApplication.progMgr.ampInUse.getParameterLocalValue
        ((short) 72, (short) 16));

    // The base refresh runs last, after the stepper-specific fields are filled.
    super.updateGUIfromAllMotorEncoderParameters();
  }

  /**
   * Updates all GUI data that depends on units
    */
  protected void updateUnitDependentData()
  {
      // Case 67 resets every unit code and the combo box contents, so it has to run before the
      // combo handlers below read the selected index.
      updateGUI((short) 67, MainApplication.progMgr.ampInUse.getParameterLocalValue
        ((short) 67, (short) 0));

    // The three combo handlers call updateGUI, which sets field text. The flag keeps the Enter
    // handlers that test it from writing those values back to the amp.
    m_inhibitGuiEvents = true; // Prevent events from updating parameters on the amp.
      // Each handler maps its combo selection to a unit code and redisplays its parameter in that
      // unit.
      peakTorqueForceUnitsComboBox_actionPerformed();
      torqueForceConstantUnitsComboBox_actionPerformed();
      inertiaMassUnitsComboBox_actionPerformed();
      m_inhibitGuiEvents = false;
  }

  

  /**
   * Updates the specified GUI variable with the specified value.
   * Does conversions and constructs text if necessary.
   * @param param short
   * @param value String
   */
    protected void updateGUI(short param, String value)
    {
    // The base class handles its own parameters first; the cases below add the stepper-specific
    // display work for the same call.
    super.updateGUI(param, value);
        switch (param) {
      case 67:
            // While data is being loaded from disk, the unit system and combo contents are left as
            // they are.
            if(m_fromDiskInProgress)
                return;
          // The velocity, acceleration and jerk unit codes are the same for both unit systems;
          // only the inertia and torque codes differ between the branches below.
          m_velocityLimitUnits = 32;
          m_trajectoryVelocityLimitUnits = 79;
          m_accelerationUnits = 60;
          m_TrajectoryAccelUnits = 70;
          m_jerkUnits = 70;
          // Any value other than the first numerical string, including one that does not match
          // either, is treated as English.
          if (value.compareToIgnoreCase(AmplifierConstants.MotorUnitsNumericalStrings[0]) == 0)
          {
            m_motorUnits = AmplifierConstants.MotorUnitsNumericalStrings[0];
              m_motorInertiaMassUnits = motorInertiaMetricUnitsValue[0];
            m_torqueForceConstUnits = 16;
            m_peakTorqueForceUnits = 22;
            m_continuousTorqueForceUnits = 22;
                unitsMetricRadioButton.setSelected(true);

          }
          else
          {
             m_motorUnits = AmplifierConstants.MotorUnitsNumericalStrings[1];
              m_motorInertiaMassUnits = motorInertiaEnglishUnitsValue[0];
             m_torqueForceConstUnits = 18;
             m_peakTorqueForceUnits = 24;
             m_continuousTorqueForceUnits = 24;
            unitsEnglishRadioButton.setSelected(true);
            }
          // Resets both combo boxes to the lists of the chosen system, which brings the selections
          // back to index 0, matching the default unit codes just assigned.
          setComboBoxItemsToMetricOrEnglishChoices();
        break;

      case 69:
      {
        // The stored value is an integer pole count; text that is not an integer makes
        // Integer.parseInt throw. The angle equals factor / poles, so with a factor F and 200
        // poles the field shows F/200 to five places.
        double stepAngle = Integer.parseInt(value);
        stepAngle = m_stepperPoleConvFactor / stepAngle;
        stepAngleBasicStepTextField.setText(MyDouble.toString(stepAngle, 5));
        // Full steps are derived from the angle text as just formatted, so the label matches what
        // the user sees.
        setFullStepsFromStepAngle(MyDouble.parseDouble
                                  (stepAngleBasicStepTextField.getText()));
        break;
      }
      case 72:
      {
          // The incoming value is only tested for zero; the shown current is rebuilt from the
          // amp's torque and torque constant in the current units.
          double currentVal = MyDouble.parseDouble(value);
          if(currentVal != 0)
          {
            String torque = MainApplication.progMgr.ampInUse.getParameterLocalValue
                          ((short) 75, m_peakTorqueForceUnits);
            String torqueConst = MainApplication.progMgr.ampInUse.getParameterLocalValue
              ((short) 72, m_torqueForceConstUnits);
              // For example, a torque of 0.5 and a torque constant of 0.25 give a rated current of
              // 2.0.
              currentVal = MyDouble.parseDouble(torque) / MyDouble.parseDouble(torqueConst);
              }
          else
              currentVal = 0;
          // A zero torque constant shows 0 rather than dividing by zero.
          ratedCurrentTextField.setText(MyDouble.toString(currentVal, Unit.decimalPlacesForCurrent));
         break;
      }
      case 75:
        // The text and m_ratedTorque are only updated when the value differs, so redisplaying an
        // equal value leaves both as they are.
        if(ratedTorgueForceTextField.getText().compareTo(value) != 0)
        {
            // Remember the displayed rated torque:
            ratedTorgueForceTextField.setText(value);
            m_ratedTorque = MyDouble.parseDouble(value);
        }
        break;

      case 98:
        // Parameter 98 holds counts per rev; the line field shows counts divided by 4 using
        // integer division. For example, 4000 counts gives 1000 lines and 4002 also gives 1000.
        m_countsTextField.setText(value);
        // Four counts per encoder line:
        int intLines = Integer.parseInt(value) / 4;
        m_lineTextField.setText(Integer.toString(intLines));
        break;

      case 87:
        if(uStepTextField.getText().compareTo(value) != 0)
            uStepTextField.setText(value);
        break;
    }
  }


  /**
   * Fills the torque and inertia combo boxes for the active unit system and sets both velocity
   * unit labels to rpm.
   */
  protected void setComboBoxItemsToMetricOrEnglishChoices()
  {
    // Choose Velocity Units:
    velocityLimitUnits.setText("rpm");
    brakeActivationVelocityUnitLabel.setText("rpm");

    m_inhibitGuiEvents = true; // Prevent events from updating parameters on the amp.
    // This is an identity comparison. It matches when m_motorUnits holds the array element itself,
    // which is what case 67 of updateGUI assigns.
    if (m_motorUnits == AmplifierConstants.MotorUnitsNumericalStrings[0])  // Metric (radian) units
      {
        Utility.setupComboBox(peakTorqueForceUnitsComboBox, peakTorqueMetricUnits);
        Utility.setupComboBox(inertiaMassUnitsComboBox, motorInertiaMetricUnits);
      }
      else   // English (oz-in) units
        {
        Utility.setupComboBox(peakTorqueForceUnitsComboBox, peakTorqueEnglishUnits);
        Utility.setupComboBox(inertiaMassUnitsComboBox, motorInertiaEnglishUnits);
        }
    m_inhibitGuiEvents = false;
  }


  /**
   * Works out the inertia unit code from the combo selection and redisplays parameter 68 in that
   * unit.
   */
  protected void inertiaMassUnitsComboBox_actionPerformed()
  {
      m_motorInertiaMassUnitString = (String) inertiaMassUnitsComboBox.getSelectedItem();
      String units = MainApplication.progMgr.ampInUse.getParameterLocalValue
        ((short) 67, (short) 0);
      // The unit system is read from the amp's parameter 67 rather than from m_motorUnits, so the
      // index is looked up in the array for the amp's current system.
      if (units.compareTo(AmplifierConstants.MotorUnitsNumericalStrings[0]) == 0)
      {
          // The selected index must be within the value array. This holds because
          // setComboBoxItemsToMetricOrEnglishChoices fills the combo from the matching label array
          // of the same length.
          m_motorInertiaMassUnits =
              motorInertiaMetricUnitsValue[inertiaMassUnitsComboBox.getSelectedIndex()];
      }
      else
      {
          m_motorInertiaMassUnits =
              motorInertiaEnglishUnitsValue[inertiaMassUnitsComboBox.getSelectedIndex()];
      }

      String newValue = MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 68,
          m_motorInertiaMassUnits);
      updateGUI((short) 68, newValue);
  }

    /**
     * This function is called when the Basic Step Angle changes.
     * Sets the stepper poles parameter accordingly, and displays.
     * @return boolean
     */
    private boolean stepAngleBasicStepTextField_actionPerformed()
    {
        // checkStepAngle shows the warning and restores the field itself, so a false result needs
        // no further handling here.
        if(!checkStepAngle())
            return false;

        // Remember previously set values:
        String presentValue = MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 69, (short) 56);
        // For example, an entered angle a becomes poles = round(F / a). The angle shown afterwards
        // is F / poles, which can differ slightly from what was typed.
        double newDegreeValue = MyDouble.parseDouble(stepAngleBasicStepTextField.getText());
        int newPoleValue = (int) Math.round(m_stepperPoleConvFactor / newDegreeValue);
        String strNewPoleValue = MyDouble.toString(newPoleValue, 0);
        // The undo entry holds the amp's previous pole value and is added before the write is
        // attempted.
        undoCmdList.add(new UndoCommand(uniqueId.getNext(), (short) 69, presentValue, (short) 0));
        // Poles are written in unit code 56, the same code used to read them for the angle
        // display.
        String errorMsg =  MainApplication.progMgr.ampInUse.setParameterLocalValue((short) 69, strNewPoleValue,(short) 56);
        if(errorMsg == null)
        {
            // The field is rewritten from the rounded pole count, so it shows the angle the amp
            // actually uses.
            stepAngleBasicStepTextField.setText(MyDouble.toString(m_stepperPoleConvFactor / newPoleValue, 5));
            dataChanged(true);
            // Full steps are recomputed from the rewritten text, keeping the label in step with
            // the field.
            setFullStepsFromStepAngle(MyDouble.parseDouble(stepAngleBasicStepTextField.getText()));
            return true;
        }
        else
        {
            CmeMsgBox.displayWarningDialog(this, "Step Angle Value Not Set.\n","Parameter Error");
            // On failure the last pole count held by the amp is turned back into an angle for the
            // field.
            stepAngleBasicStepTextField.setText(MyDouble.toString(m_stepperPoleConvFactor
                / MyDouble.parseDouble(presentValue), 5));
            setFullStepsFromStepAngle(MyDouble.parseDouble(stepAngleBasicStepTextField.getText()));
            return false;
        }
    }

    /**
     * Returns true when the current is unchanged or was accepted, which lets the Enter handler
     * move focus on. Returns false when the flag is set or the entry was rejected and restored.
     */
    private boolean ratedCurrentTextField_actionPerformed()
    {
        if(m_inhibitGuiEvents)
            return false;
       // The current on display is rebuilt from m_ratedTorque and the amp's torque constant. If
       // the user has not edited the text, it matches exactly and nothing is written.
       double torqueConstant = MyDouble.parseDouble(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 72, m_torqueForceConstUnits));
       String presentValue = MyDouble.toString(m_ratedTorque / torqueConstant, Unit.decimalPlacesForCurrent);
       if(ratedCurrentTextField.getText().compareTo(presentValue) == 0) // No change made?
            return true;
        try
        {
            // This parse only validates the text; its result is not used. setNewTorqueConstant
            // reads the field again with parseDouble.
            MyDouble.parseUserInputDouble(ratedCurrentTextField.getText());
        }
        catch(Exception e)
        {
            CmeMsgBox.displayWarningDialog(this, "Rated Current\nIllegal Value Entered","Parameter Error");
            ratedCurrentTextField.setText(presentValue);
            return false;
        }
        // The current is not stored; changing it means writing a new torque constant, torque /
        // current. If that write fails, the previous current text is restored.
        if(!setNewTorqueConstant(false))
        {
            ratedCurrentTextField.setText(presentValue);
            return false;
        }
        return true;
   }
    /**
     * Computes the torque constant from the rated torque and rated current
     * and sets it on the amp.
     * @param whichBox boolean true if we call the function when changing the
     * Rated Torque, or false if we call it when changing Rated Current.
     * @return boolean
     */
    private boolean setNewTorqueConstant(boolean whichBox)
    {
        // The whichBox flag only picks which warning wording is shown.
        String errorMsg;

        MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 72, m_torqueForceConstUnits);
        // Get current value from the current box:
        double ratedCurrent = MyDouble.parseDouble(ratedCurrentTextField.getText());
        // Get torque value from the rated torque box:
        double peakTorque = MyDouble.parseDouble(ratedTorgueForceTextField.getText());
        // For example, a torque of 0.5 and a current of 2 give a torque constant of 0.25, written
        // with five decimals.
        double torqueConst = peakTorque / ratedCurrent;
        // Peak torque unit codes 26 and 27 switch the torque constant unit code before the write.
        // Other codes keep the torque constant unit code as it was.
        if(m_peakTorqueForceUnits == 26)
            m_torqueForceConstUnits = 20;
        if(m_peakTorqueForceUnits == 27)
            m_torqueForceConstUnits = 18;
        // The torque constant is written in m_torqueForceConstUnits, which may have just been
        // changed above.
        errorMsg = MainApplication.progMgr.ampInUse.setParameterLocalValue((short) 72,
                                        MyDouble.toString(torqueConst, 5),
                                        m_torqueForceConstUnits);
        if(errorMsg == null)
        {
            dataChanged(true);
            return true;
        }
       // A higher torque constant comes from a higher torque or a lower current. So when the
       // current was edited, an over-range constant is reported as current under range, and an
       // under-range constant as current over range.
       if(whichBox)
        // We read a value that was too high for the parameter's range.
        if( errorMsg.compareTo("Motor Torque Constant:\nValue is over valid range") == 0)
            CmeMsgBox.displayWarningDialog(this, "Rated Torque is over valid range","Parameter Error");
        else
          // We read a value that was too low for the parameter's range.
          if( errorMsg.compareTo("Motor Torque Constant:\nValue is under valid range") == 0)
            CmeMsgBox.displayWarningDialog(this, "Rated Torque is under valid range","Parameter Error");
          else
            CmeMsgBox.displayWarningDialog(this, errorMsg,"Parameter Error");
       else
        if( errorMsg.compareTo("Motor Torque Constant:\nValue is over valid range") == 0)
            CmeMsgBox.displayWarningDialog(this, "Rated Currrent is under valid range","Parameter Error");
        else
          if( errorMsg.compareTo("Motor Torque Constant:\nValue is under valid range") == 0)
            CmeMsgBox.displayWarningDialog(this, "Rated Current is over valid range.\nPlease check Rated Torque","Parameter Error");
          else
            CmeMsgBox.displayWarningDialog(this, errorMsg,"Parameter Error");
        // Reached only after a failed write; every error branch shows a warning first.
        return false;
    }
    
  /**
   * Verifies the entered data for correctness.
   * @return short id of the first invalid parameter
   */
  protected short checkForValidData() {
        // Fields are checked in order: microsteps, then rated torque, then counts when an encoder
        // is selected. The id of the first invalid one is returned, before the base checks run.
        if(!MainApplication.progMgr.ampInUse.isValid((short) 87, uStepTextField.getText(),(short) 0))
              return 87;
        if(!MainApplication.progMgr.ampInUse.isValid((short) 75, ratedTorgueForceTextField.getText(), m_peakTorqueForceUnits))
              return 75;
        // The counts are validated only when an encoder type is selected, the same condition under
        // which updateGUI fills the counts field.
        if(MainApplication.progMgr.ampInUse.features.isMotorEncoderDigitalOrAnlogTypeSelected())
        {
            if(!MainApplication.progMgr.ampInUse.isValid((short) 98, m_countsTextField.getText(),(short) 0))
                  return 98;

        }
    // When every stepper field is valid, the base class's result is returned.
    return super.checkForValidData();
}

    
  /**
   * Works out the peak torque unit code, and in English units also the torque constant unit code,
   * from the combo index. Then it redisplays rated torque in that unit.
   */
  protected void peakTorqueForceUnitsComboBox_actionPerformed()
  {
    m_peakTorqueForceUnitString = (String) peakTorqueForceUnitsComboBox.getSelectedItem();

    String units = MainApplication.progMgr.ampInUse.getParameterLocalValue
        ((short) 67, (short) 0);
    // As for inertia, the unit system comes from the amp's parameter 67, and the index must fit
    // the value arrays of that system.
    if (units.compareTo(AmplifierConstants.MotorUnitsNumericalStrings[0]) == 0)
    {
        m_peakTorqueForceUnits = peakTorqueMetricUnitsValue[peakTorqueForceUnitsComboBox.getSelectedIndex()];
    }
    else
    {
        m_peakTorqueForceUnits = peakTorqueEnglishUnitsValue[peakTorqueForceUnitsComboBox.getSelectedIndex()];
        // In metric, the torque constant unit code is left as case 67 of updateGUI set it; only
        // the English branch ties it to the combo index.
        m_torqueForceConstUnits = torqueConstantEnglishUnitsValue[peakTorqueForceUnitsComboBox.getSelectedIndex()];
    }
    // The redisplay goes through case 75, which updates m_ratedTorque only if the text changes.
    String newValue = MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 75,
      m_peakTorqueForceUnits);
    updateGUI((short) 75, newValue);
  }

   /**
    * Accepts an angle only if it maps to a whole pole count from 1 to 32767 and that count maps
    * back to the same angle to five decimals. Each rejection warns the user, restores the field
    * from the amp's poles and returns false.
    */
   private boolean checkStepAngle()
    {
        double tempVal;

        // We use this function to determine if the step angle has been changed.
        // First, start by getting current value from text box:
        try
        {
          // Text the parser refuses ends in the catch below, which restores the field from the
          // amp's pole count.
          tempVal = MyDouble.parseUserInputDouble(stepAngleBasicStepTextField.getText());
        }
        catch(Exception e)
        {
            // Must have had decimal point, comma or something we can't handle:
            CmeMsgBox.displayWarningDialog(this, "Basic Step Angle Incorrect Value.",  "Parameter Error");
            // Retrieve last good value FROM AMP:
            tempVal = MyDouble.parseDouble(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 69, (short) 56));
            stepAngleBasicStepTextField.setText(MyDouble.toString(m_stepperPoleConvFactor / tempVal, 5));
            return false;
        }

        // round to nearest number:
        double roundedTempValue = Math.round(m_stepperPoleConvFactor / tempVal);
        // An angle of zero gives an infinite or NaN quotient, which Math.round turns into a value
        // outside 1 to 32767, so zero is always rejected by this check or the next one.
        if(roundedTempValue < 1)
        {
            CmeMsgBox.displayWarningDialog(this, "Basic Step Angle Incorrect Value.",  "Parameter Error");
            // Retrieve last good value FROM AMP:
            tempVal = MyDouble.parseDouble(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 69, (short) 56));
            stepAngleBasicStepTextField.setText(MyDouble.toString(m_stepperPoleConvFactor / tempVal, 5));
            return false;
        }
        // 32767 is the largest positive short. A very small angle gives a pole count above it,
        // which is why this message speaks of a value under range.
        if(roundedTempValue > 32767)
        {
            CmeMsgBox.displayWarningDialog(this, "Basic Step Angle Incorrect Value.\nValue under valid range.",  "Parameter Error");
            // Retrieve last good value FROM AMP:
            tempVal = MyDouble.parseDouble(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 69, (short) 56));
            stepAngleBasicStepTextField.setText(MyDouble.toString(m_stepperPoleConvFactor / tempVal, 5));
            return false;
        }
        // Round-trip check: both the snapped angle F / round(F / a) and the entered angle are
        // formatted to at most five decimals and compared. For example, an entry where F / a is
        // 199.6 rounds to 200 poles, F / 200 differs from a, and the entry is rejected.
        double newTempVal = m_stepperPoleConvFactor / roundedTempValue;
        // Parsing the formatted text of both values back, with the same pattern, compares them at
        // the same precision rather than as raw doubles.
        DecimalFormat dff = new DecimalFormat("#0.0####");
        newTempVal = MyDouble.parseDouble(dff.format(newTempVal));
        tempVal = MyDouble.parseDouble(dff.format(tempVal));
        // An angle that does not match a whole pole count exactly is rejected rather than quietly
        // snapped.
        if(tempVal != newTempVal)
        {
            CmeMsgBox.displayWarningDialog(this, "Basic Step Angle Incorrect Value.",  "Parameter Error");
            // Retrieve last good value FROM AMP:
            tempVal = MyDouble.parseDouble(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 69, (short) 56));
            stepAngleBasicStepTextField.setText(MyDouble.toString(m_stepperPoleConvFactor / tempVal, 5));
            return false;
        }
        return true;
    }
  protected void restoreAllParamsFromLocalCopy()
  {
    short address;
    short changeUnitsTo = 0;

    // Restore stepper poles:
    address = 69;
    // The saved poles, counts and microsteps are written back with unit code 0, the same code
    // saveAllParamsToLocalCopy read them with.
    MainApplication.progMgr.ampInUse.setParameterLocalValue(address, m_savedMotorPoles, changeUnitsTo);

    address = 98;
    MainApplication.progMgr.ampInUse.setParameterLocalValue(address, m_savedMotorEncoderCounts, changeUnitsTo);

    address = 87;
    MainApplication.progMgr.ampInUse.setParameterLocalValue(address, m_savedMicroStepPerRev, changeUnitsTo);
    // Conversions are rebuilt after the restored microstep count, before the base restore runs.
    MainApplication.progMgr.ampInUse.amplifierUnitConversion.SetNewUnits();

    // The base class restores its own parameters after the stepper ones.
    super.restoreAllParamsFromLocalCopy();
  }

  protected void saveAllParamsToLocalCopy()
  {
    // Unit codes are fixed before the base save runs, matching the values that case 67 of
    // updateGUI assigns.
    m_velocityLimitUnits = 32;
    m_trajectoryVelocityLimitUnits = 79;
    m_accelerationUnits = 60;
    m_TrajectoryAccelUnits = 70;
    super.saveAllParamsToLocalCopy();

    // Save poles and encoder counts:
    m_savedMotorPoles = MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 69, (short) 0);
    // Saved raw, unit code 0, for restoreAllParamsFromLocalCopy.
    m_savedMotorEncoderCounts = MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 98, (short) 0);
    // Save velocity and acceleration conversion factors:
    m_savedRPM = Unit.getConversionFactor((short) 32);
    // The saved conversion factors, velocity limit and rpm decimal places are kept alongside the
    // raw counts.
    m_savedRevPerSecPerSec = Unit.getConversionFactor((short) 60);
    m_savedMaxVelocity = MainApplication.progMgr.ampInUse.features.getVelocityUpperLimit();
    m_savedDecimalPlaces = Unit.decimalPlacesForRpm;
    m_savedMicroStepPerRev = MainApplication.progMgr.ampInUse.getParameterLocalValue
          ((short) 87, (short) 0);

  }
  protected boolean checkIfGoodInterdependantData()
  {
    // These checks run only when the amp is in stepper mode; otherwise only the base checks apply.
    if (MainApplication.progMgr.ampInUse.features.isAmpStepperEnabled())
    {
          // Both values are read raw and parsed as ints, so each parameter's text must be an
          // integer.
          int poles = Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 69, (short) 0));
          int stepsPerRev = Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 87, (short) 0));
          // Since angle = F / poles, full steps per rev = 360 / angle = 360 · poles / F. The
          // warning fires when the microsteps per rev are fewer than the full steps per rev.
          if(stepsPerRev < (((poles * 360) / m_stepperPoleConvFactor)))
          {
                  String title = "Parameter Input Warning";
                  String msg =  "Number of Micro Steps per Rev. may be too low."+
                        "\n\nAccept the values you've entered?";
                        if (CmeMsgBox.displayYesNoDialog(msg,title,JOptionPane.WARNING_MESSAGE
                        ) == JOptionPane.NO_OPTION)
                    {
                    abortSave = true;
                    return false;
                    }
          }
          // With an encoder selected, microsteps per rev are expected to equal encoder counts per
          // rev. Any difference prompts a warning.
          if (MainApplication.progMgr.ampInUse.features.isMotorEncoderDigitalOrAnlogTypeSelected())
          {
            int encCounts = Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 98, (short) 0));
            // Answering yes to either warning carries on to the next check. Answering no sets
            // abortSave and stops at once.
            if(stepsPerRev != encCounts)
            {
            String msg = "Number of Micro Steps per Rev "+stepsPerRev+
                  "\nshould be set equal to Encoder Counts per rev "+encCounts+
                          ".\n\nAccept the values you've entered?";
                  if (CmeMsgBox.displayYesNoDialog(msg,"Counts Warning",JOptionPane.WARNING_MESSAGE
                  ) == JOptionPane.NO_OPTION)
                    {
                    abortSave = true;
                    return false;
                    }
            }
          }

      }
    // The base checks run only if every stepper check passed or was accepted.
    return super.checkIfGoodInterdependantData();
  }
/**
 * Commits a new rated torque. Parameters 75 and 76 are set to the same text, and then the torque
 * constant is recomputed from the shown current. If the constant cannot be set, both torque
 * parameters go back to their old value.
 */
private boolean ratedTorgueTextField_actionPerformed()
{
    // The previous value is kept so both torque parameters can be rolled back if the torque
    // constant write fails.
    String presentValue = MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 75, m_peakTorqueForceUnits);
    // The entered text is written in the selected unit, so a value typed while another unit is
    // selected is read in that unit.
    String errorMsg = MainApplication.progMgr.ampInUse.setParameterLocalValue((short) 75,
        ratedTorgueForceTextField.getText(),
        m_peakTorqueForceUnits);
   // The field is rewritten with the amp's value whether or not the write succeeded, so it shows
   // the amp's formatting.
   ratedTorgueForceTextField.setText(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 75,m_peakTorqueForceUnits));
   if (errorMsg == null) {
       dataChanged(true);
       // Parameter 76 gets the same text as the rated torque, written in the continuous torque
       // unit code.
       MainApplication.progMgr.ampInUse.setParameterLocalValue((short) 76,
           ratedTorgueForceTextField.getText(),
           m_continuousTorqueForceUnits);
       // The field already holds this value, so case 75 changes nothing here; m_ratedTorque is set
       // just after, read in unit code 22.
       updateGUI((short) 75, ratedTorgueForceTextField.getText());
       // Inform the CME of new rated torque:
       m_ratedTorque = MyDouble.parseDouble(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 75, (short) 22));
       // If the torque constant cannot follow the new torque, parameters 75 and 76 are set back to
       // their previous value so torque and constant stay consistent.
       if(setNewTorqueConstant(true))
        return true;
       // We couldn't change the torque constant, restore previous value:
       ratedTorgueForceTextField.setText(presentValue);
       // The rollback writes the old text back into both 75 and 76, each in its own unit code, so
       // neither keeps the rejected torque.
       MainApplication.progMgr.ampInUse.setParameterLocalValue((short) 75,
           ratedTorgueForceTextField.getText(),
           m_peakTorqueForceUnits);
       MainApplication.progMgr.ampInUse.setParameterLocalValue((short) 76,
           ratedTorgueForceTextField.getText(),
           m_continuousTorqueForceUnits);
       // Inform the CME of new rated torque:
       m_ratedTorque = MyDouble.parseDouble(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 75, (short) 22));
       // The torque constant step has already shown its warning, so nothing more is shown here.
       return false;
   }
   else {
           // When the amp rejects the torque itself, its own error text is shown and the field
           // shows the amp's value again.
           CmeMsgBox.displayWarningDialog(this, errorMsg, "Parameter Error");
           ratedTorgueForceTextField.setText(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 75, m_peakTorqueForceUnits));
       }
   return false;
}


    /**
     * setFullStepsFromStepAngle
     *
     * @param angle double
     */
    private void setFullStepsFromStepAngle(double angle)
    {
        // The full steps come from the field text rather than from the angle argument, and the
        // quotient is truncated. For example, an angle of 1.5 gives 240 and an angle of 1.7 gives
        // 211.
        int fullSteps = (int) (360 / MyDouble.parseDouble(stepAngleBasicStepTextField.getText()));
        fullStepsPerRevLabel.setText(Integer.toString(fullSteps));
    }
  private void displayErrorAndRestoreUStepTextField()
  {
      // Warns, then puts the amp's current microsteps-per-rev value back into the field.
      CmeMsgBox.displayWarningDialog(this, "Integer values of 1 or greater only.", "Parameter Error");
    String strLines = MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 87, (short) 0);
    uStepTextField.setText(strLines);
}
}
