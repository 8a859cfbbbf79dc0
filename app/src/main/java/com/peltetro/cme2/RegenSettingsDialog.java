/*
 * Shows four read-only regen resistor values (resistance, continuous power, peak power and time at
 * peak power), each beside its caption and unit. The values come from one of two places: the
 * owning RegenScreen, which is read again on every show, or an array handed in through setData
 * when the owner is a Frame. jbInit builds the grid once during construction. show copies the
 * current strings into the value labels and attaches the dialog as a key listener on the OK
 * button, and dispose detaches it again.
 */
package com.peltetro.cme2;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.SystemColor;

import javax.swing.JLabel;
import javax.swing.SwingConstants;

/**
 * Grid layout: column 0 holds the captions, column 2 the shaded value boxes and column 3 the
 * units, while row 4 holds the inherited OK button across columns 1 and 2.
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
    * Set only by the Dialog constructor; while it is null, show relies on the array given to
    * setData.
    */
   private RegenScreen regenScreen;
   /**
    * Strings indexed by RegenScreen's RESISTANCE_INDEX, CONT_POWER_INDEX, PEAK_POWER_INDEX and
    * PEAK_TIME_INDEX; replaced on every show when regenScreen is set.
    */
   private String[] resistorData;
   private GridBagLayout gridBagLayout1 = new GridBagLayout();


   public RegenSettingsDialog(Dialog parent, String title, boolean modal)
   {
      super(parent, title, modal);
      // The owner must be a RegenScreen or the cast throws ClassCastException; a null owner passes
      // the cast and leaves regenScreen null.
      regenScreen = (RegenScreen)parent;
      try
      {
         // If jbInit throws, pack is skipped and the exception is only printed, so construction
         // still completes.
         jbInit();
         pack();
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
   }

   public RegenSettingsDialog()
   {
      // With no owner there is no RegenScreen, so setData must be called before show or show fails
      // on the null array.
      this((Dialog) null, "", true);
   }

   /** For values that are not on a RegenScreen: they are given with setData before show. */
   public RegenSettingsDialog(Frame frame, String title, boolean modal)
   {
      // regenScreen stays null on this path, which makes setData a precondition of show.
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

   /** The four values, indexed by the RegenScreen index constants. */
   public void setData(String[] data)
   {
      // Cloning means later changes to the caller's array do not reach the dialog; a null argument
      // throws NullPointerException.
      resistorData = data.clone();
   }


   protected void jbInit() throws Exception
   {
      // Base initialisation runs first; okButton, used at the end of this method and in show, is
      // inherited from the base class.
      super.jbInit();
      screenName = "Regen Settings";
      resistanceLabel.setText("Resistance:");
      resistanceLabel.setDisplayedMnemonic('0');
      peakTimeLabel.setText("Time at Peak Power:");
      peakTimeLabel.setDisplayedMnemonic('0');
      peakPowerLabel.setText("Peak Power:");
      peakPowerLabel.setDisplayedMnemonic('0');
      continuousPowerLabel.setText("Continuous Power:");
      continuousPowerLabel.setDisplayedMnemonic('0');
      // Each component below is placed by explicit gridx/gridy constraints, so the order of the
      // add calls does not change where it appears.
      getContentPane().setLayout(gridBagLayout1);

      // Each value box gets the same minimum, preferred and maximum size of 52 by 17 so the column
      // keeps its width whatever text is shown. setOpaque(true) is needed for the SystemColor.info
      // background to be painted, and TRAILING alignment lines the numbers up at their right edge.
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
      // Unicode capital omega, used as the ohm sign.
      resistanceUnitsLabel.setText("\u03A9");
      // Row 0 has a top inset of 23 instead of 15 to set the first row further from the dialog's
      // top edge; all captions share the left inset of 39.
      getContentPane().add(resistanceLabel,
                              new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                                                     GridBagConstraints.WEST,
                                                     GridBagConstraints.NONE,
                                                     new Insets(23, 39, 0, 0),
                                                     0, 0));
      // Spans columns 0 and 1 (gridwidth 2); column 1 holds nothing else except part of the OK
      // button.
      getContentPane().add(continuousPowerLabel,
                              new GridBagConstraints(0, 1, 2, 1, 0.0, 0.0,
                                                     GridBagConstraints.WEST,
                                                     GridBagConstraints.NONE,
                                                     new Insets(15, 39, 0, 8),
                                                     0, 0));
      getContentPane().add(peakPowerLabel,
                              new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
                                                     GridBagConstraints.WEST,
                                                     GridBagConstraints.NONE,
                                                     new Insets(15, 39, 0, 0),
                                                     0, 0));
      getContentPane().add(peakPowerValue,
                              new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0,
                                                     GridBagConstraints.WEST,
                                                     GridBagConstraints.NONE,
                                                     new Insets(15, 7, 0, 0),
                                                     0, 0));
      getContentPane().add(contPowerValue,
                              new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0,
                                                     GridBagConstraints.WEST,
                                                     GridBagConstraints.NONE,
                                                     new Insets(15, 7, 0, 0),
                                                     0, 0));
      getContentPane().add(resValue,
                              new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0,
                                                     GridBagConstraints.WEST,
                                                     GridBagConstraints.NONE,
                                                     new Insets(23, 7, 0, 0),
                                                     0, 0));
      getContentPane().add(peakPwrTimeValue,
                              new GridBagConstraints(2, 3, 1, 1, 0.0, 0.0,
                                                     GridBagConstraints.WEST,
                                                     GridBagConstraints.NONE,
                                                     new Insets(15, 7, 0, 0),
                                                     0, 0));
      getContentPane().add(peakTimeLabel,
                              new GridBagConstraints(0, 3, 2, 1, 0.0, 0.0,
                                                     GridBagConstraints.WEST,
                                                     GridBagConstraints.NONE,
                                                     new Insets(15, 39, 0, 0),
                                                     0, 0));
      // Units sit in column 3, and their right insets (40, 42, 32, 40) differ per row and form the
      // dialog's right margin.
      getContentPane().add(peakPowerUnitsLabelLabel,
                              new GridBagConstraints(3, 2, 1, 1, 0.0, 0.0,
                                                     GridBagConstraints.WEST,
                                                     GridBagConstraints.NONE,
                                                     new Insets(15, 4, 0, 40),
                                                     0, 0));
      getContentPane().add(resistanceUnitsLabel,
                              new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0,
                                                     GridBagConstraints.WEST,
                                                     GridBagConstraints.NONE,
                                                     new Insets(23, 4, 0, 42),
                                                     0, 0));
      getContentPane().add(peakTimeUnitsLabelLabel,
                              new GridBagConstraints(3, 3, 1, 1, 0.0, 0.0,
                                                     GridBagConstraints.WEST,
                                                     GridBagConstraints.NONE,
                                                     new Insets(15, 4, 0, 32),
                                                     0, 0));
      getContentPane().add(continuousPowerUnitsLabel,
                              new GridBagConstraints(3, 1, 1, 1, 0.0, 0.0,
                                                     GridBagConstraints.WEST,
                                                     GridBagConstraints.NONE,
                                                     new Insets(15, 4, 0, 40),
                                                     0, 0));
      // Centred across columns 1 and 2 in row 4; the 17-pixel top and bottom insets separate it
      // from the last value row and the bottom edge.
      getContentPane().add(okButton,
                              new GridBagConstraints(1, 4, 2, 1, 0.0, 0.0,
                                                     GridBagConstraints.CENTER,
                                                     GridBagConstraints.NONE,
                                                     new Insets(17, 0, 17, 36),
                                                     0, 0));
   }


   /**
    * Refreshes the four value labels before the dialog appears; when the dialog is modal,
    * super.show blocks until it closes.
    */
   public void show()
   {
      // With a RegenScreen owner the settings are read fresh each time, replacing any array passed
      // to setData.
      if (regenScreen != null)
         resistorData = regenScreen.getCurrentSettings();

      // Throws NullPointerException if neither a RegenScreen nor setData supplied the array, and
      // ArrayIndexOutOfBoundsException if the array is shorter than the largest index used.
      resValue.setText(resistorData[RegenScreen.RESISTANCE_INDEX]);
      contPowerValue.setText(resistorData[RegenScreen.CONT_POWER_INDEX]);
      peakPowerValue.setText(resistorData[RegenScreen.PEAK_POWER_INDEX]);
      peakPwrTimeValue.setText(resistorData[RegenScreen.PEAK_TIME_INDEX]);
      // The dialog itself is the KeyListener, a role it gets through CME2Dialog; dispose removes
      // this registration.
      okButton.addKeyListener(this);
      super.show();
   }


   public void dispose()
   {
      // Drops the listener added in show before the window's resources are released.
      okButton.removeKeyListener(this);
      super.dispose();
   }



}
