/*
 * Shows the four regen resistor values (resistance, continuous power, peak power and time at peak
 * power) in a read-only modal dialog owned by a RegenScreen. The values are not stored here: each
 * show() copies them from the owner's live current-settings array. That array follows the radio
 * button chosen on the screen, so the dialog reflects the pending selection even before OK sends
 * it to the amplifier. Labels sit in grid column 0, values in column 2 and units in column 3, with
 * one row per setting and the OK button below.
 */
package com.peltetro.cme2;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.SystemColor;

import javax.swing.JLabel;
import javax.swing.SwingConstants;

/**
 * Modal dialog box to display the current settings of the regen multi-mode screen
 *
 *
 * <p>Title:       RegenSettingsDialog </p>
 */
public class RegenSettingsDialog extends CME2Dialog
{

   private JLabel continuousPowerLabel = new JLabel();
   private JLabel peakPowerLabel = new JLabel();
   private JLabel peakTimeLabel = new JLabel();
   private JLabel resistanceLabel = new JLabel();
   private JLabel peakPwrTimeValue = new JLabel();
   private JLabel peakPowerValue = new JLabel();
   private JLabel contPowerValue = new JLabel();
   private JLabel resValue = new JLabel();
   private JLabel peakPowerUnitsLabelLabel = new JLabel();
   private JLabel continuousPowerUnitsLabel = new JLabel();
   private JLabel peakTimeUnitsLabelLabel = new JLabel();
   private JLabel resistanceUnitsLabel = new JLabel();

   /**
    * Owning screen, the source of the values shown; set once in the constructor.
    */
   private RegenScreen regenScreen;

   /**
    * Constructor
    * @param dialog Dialog
    * @param title String
    * @param modal boolean
    */
   public RegenSettingsDialog(Dialog dialog, String title, boolean modal)
   {
      super(dialog, title, modal);

      // The owner must be a RegenScreen, or this cast throws ClassCastException.
      regenScreen = (RegenScreen)dialog;

      // Ensure the title exactly matches that of the screen type in the tree
      screenName = "Regen Settings";

      // A layout failure is only printed, so the dialog is still constructed but may be
      // incomplete.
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

   /**
    * Default constructor
    */
   public RegenSettingsDialog()
   {
      this(null, "", true);
   }

  private GridBagLayout gridBagLayout1 = new GridBagLayout();

   /**
    * Additional GUI component setup
    * @throws Exception exception
    */
   protected void jbInit() throws Exception
   {
      super.jbInit();

      resistanceLabel.setText("Resistance:");
      resistanceLabel.setDisplayedMnemonic('0');
      peakTimeLabel.setText("Time at Peak Power:");
      peakTimeLabel.setDisplayedMnemonic('0');
      peakPowerLabel.setText("Peak Power:");
      peakPowerLabel.setDisplayedMnemonic('0');
      continuousPowerLabel.setText("Continuous Power:");
      continuousPowerLabel.setDisplayedMnemonic('0');
      this.getContentPane().setLayout(gridBagLayout1);

      // Each value label is fixed at 52x17 and made opaque, because a JLabel paints its background
      // colour only when opaque.
      peakPwrTimeValue.setBackground(SystemColor.info);
      peakPwrTimeValue.setMaximumSize(new Dimension(52, 17));
      peakPwrTimeValue.setMinimumSize(new Dimension(52, 17));
      peakPwrTimeValue.setOpaque(true);
      peakPwrTimeValue.setPreferredSize(new Dimension(52, 17));
      peakPwrTimeValue.setHorizontalAlignment(SwingConstants.TRAILING);

      resValue.setBackground(SystemColor.info);
      resValue.setMaximumSize(new Dimension(52, 17));
      resValue.setMinimumSize(new Dimension(52, 17));
      resValue.setOpaque(true);
      resValue.setPreferredSize(new Dimension(52, 17));
      resValue.setHorizontalAlignment(SwingConstants.TRAILING);

      peakPowerValue.setBackground(SystemColor.info);
      peakPowerValue.setMaximumSize(new Dimension(52, 17));
      peakPowerValue.setMinimumSize(new Dimension(52, 17));
      peakPowerValue.setOpaque(true);
      peakPowerValue.setPreferredSize(new Dimension(52, 17));
      peakPowerValue.setHorizontalAlignment(SwingConstants.TRAILING);

      contPowerValue.setBackground(SystemColor.info);
      contPowerValue.setMaximumSize(new Dimension(52, 17));
      contPowerValue.setMinimumSize(new Dimension(52, 17));
      contPowerValue.setOpaque(true);
      contPowerValue.setPreferredSize(new Dimension(52, 17));
      contPowerValue.setHorizontalAlignment(SwingConstants.TRAILING);

      peakPowerUnitsLabelLabel.setText("W");

      continuousPowerUnitsLabel.setText("W");

      peakTimeUnitsLabelLabel.setText("ms");

      resistanceUnitsLabel.setText("\u03A9"); // ohm symbol

      // Rows 0 to 3 follow the order resistance, continuous power, peak power, time; the first row
      // gets a 23-pixel top inset and the others 15.
      this.getContentPane().add(resistanceLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0 ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(23, 39, 0, 0), 0, 0));
      // This label spans columns 0 and 1, unlike the resistance and peak power labels, likely so
      // its longer text has room; column 1 holds no component of its own.
      this.getContentPane().add(continuousPowerLabel, new GridBagConstraints(0, 1, 2, 1, 0.0, 0.0 ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(15, 39, 0, 8), 0, 0));
      this.getContentPane().add(peakPowerLabel, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0 ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(15, 39, 0, 0), 0, 0));
      this.getContentPane().add(peakPowerValue, new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0 ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(15, 7, 0, 0), 0, 0));
      this.getContentPane().add(contPowerValue, new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0 ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(15, 7, 0, 0), 0, 0));
      this.getContentPane().add(resValue, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0 ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(23, 7, 0, 0), 0, 0));
      this.getContentPane().add(peakPwrTimeValue, new GridBagConstraints(2, 3, 1, 1, 0.0, 0.0 ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(15, 7, 0, 0), 0, 0));
      this.getContentPane().add(peakTimeLabel, new GridBagConstraints(0, 3, 2, 1, 0.0, 0.0 ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(15, 39, 0, 0), 0, 0));
      this.getContentPane().add(peakPowerUnitsLabelLabel, new GridBagConstraints(3, 2, 1, 1, 0.0, 0.0 ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(15, 4, 0, 40), 0, 0));
      this.getContentPane().add(resistanceUnitsLabel, new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0 ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(23, 4, 0, 42), 0, 0));
      this.getContentPane().add(peakTimeUnitsLabelLabel, new GridBagConstraints(3, 3, 1, 1, 0.0, 0.0 ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(15, 4, 0, 32), 0, 0));
      this.getContentPane().add(continuousPowerUnitsLabel, new GridBagConstraints(3, 1, 1, 1, 0.0, 0.0 ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(15, 4, 0, 40), 0, 0));
      // OK spans columns 1 and 2 on row 4 and is the dialog's only button.
      this.getContentPane().add(okButton, new GridBagConstraints(1, 4, 2, 1, 0.0, 0.0
              ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(17, 0, 17, 36), 0, 0));

   }

   public void show() // override show to display the current regen settings
   {
      // Returns the screen's own array rather than a copy, so the text reflects the screen's
      // latest radio selection. For example, with XTL-RA-03 chosen it holds "30", "65", "5000",
      // "1000", shown as 30 Ω, 65 W, 5000 W and 1000 ms.
      String [] resistorData = regenScreen.getCurrentSettings();

      // Index constants come from RegenScreen, so the array order and these lookups must stay in
      // step.
      resValue.setText(resistorData[RegenScreen.RESISTANCE_INDEX]);
      contPowerValue.setText(resistorData[RegenScreen.CONT_POWER_INDEX]);
      peakPowerValue.setText(resistorData[RegenScreen.PEAK_POWER_INDEX]);
      peakPwrTimeValue.setText(resistorData[RegenScreen.PEAK_TIME_INDEX]);

      // Registered on each show and removed in dispose, so every show must be paired with a
      // dispose to keep one listener on the button.
      okButton.addKeyListener(this);

      super.show();
   }

   public void dispose() // override to remove the key listener
   {
      okButton.removeKeyListener(this);

      super.dispose();
   }
}
