/*
 * A Swing panel for setting up a linear analog encoder, used either for motor feedback or for load
 * feedback depending on the constructor flag. Each time the panel is shown, it reloads the unit,
 * the fundamental resolution and the parameter IDs from the basic setup. It then derives the pitch
 * from the resolution and fills in the fields. The user can edit the pitch, whose quarter goes to
 * the inherited resolution handler for acceptance; pick an interpolation, which is stored as an
 * index and used to show resolution divided by interpolation; and, for the motor encoder only,
 * pick mm, um or nm, which converts the shown resolution and pitch. A shared inhibit flag is set
 * during loading and during pitch handling, so handlers reached meanwhile return early instead of
 * treating code-written values as user input.
 */
package com.peltetro.cme2;

import com.peltetro.util.MathUtilities;
import com.peltetro.util.MyDouble;
import com.peltetro.util.Unit;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

// The Linear Analog encoder can be used for the motor or the load feedback.
// The panel can also convert between units for the motor encoder.
public class EncoderAnalogLinearPanel
                         extends BasicSetupEncResPanel
{
  //======================//
  // Method: Constructor //
  //======================//
  public EncoderAnalogLinearPanel(BasicSetupWizard basicSetupWizard,
                                  boolean bMotorEncoder)
  {
    // initComponents runs after the superclass constructor, so the widgets exist before any later
    // setVisible(true) calls init. No encoder values are loaded here; they are loaded on each
    // show.
    super(basicSetupWizard, bMotorEncoder);
    initComponents();
  }

  //-----------------------//
  //-----------------------//
  //--- Inherited Methods --//
  //-----------------------//
  //-----------------------//

  //========================//
  // Method: setVisible() // Inherited.
  //========================//
  @Override
  public void setVisible(boolean bVisible)
  {
    // Only showing the panel reloads its state from the basic setup, so the fields reflect the
    // setup as it stands at each show. Hiding leaves the fields untouched.
    if (bVisible)
    {
      init();
    }
    super.setVisible(bVisible);
  }

  //=================//
  // Method: setTitle() // Inherited.
  //=================//
  @Override
  public void setTitle(String title)
  {
    // Only the bold label at the top changes; until this is called it shows the Motor Feedback
    // text set in initComponents.
    titleLabel.setText(title);
  }

  /**
   * Order matters here. The motor or load loader sets encUnits and encResolutionVal, the pitch is
   * derived from that value, and only then do initEncRes and initGui display the unit and values.
   * The inhibit flag covers the whole sequence, so handlers reached while the widgets are filled
   * return early instead of writing back to the basic setup.
   */
  private void init()
  {
    m_inhibitGuiEvents = true;

    // Unit selection is only offered for the motor encoder.
    // The pitch is four times the fundamental resolution.
    umRadioButton.setVisible(motorEncoder);
    mmRadioButton.setVisible(motorEncoder);
    nmRadioButton.setVisible(motorEncoder);
    // The fixed pitch unit label stands in for the hidden radio buttons when the panel serves the
    // load encoder.
    pitchUnitsLabel.setVisible(!motorEncoder);

    if (motorEncoder)
      initMotorEnc();
    else
      initLoadEnc();

    // Example: a resolution of 5 gives a pitch of 20 in the same unit.
    pitch = encResolutionVal * PITCH_RESOLUTION_FACTOR;

    initEncRes();
    initGui();

    m_inhibitGuiEvents = false;
  }

  /**
   * The motor resolution is shown with two decimals. resolutionParamId 99 is the parameter whose
   * minimum and maximum handlePitchChange reports when a pitch is rejected.
   */
  private void initMotorEnc()
  {
    // Always get the motor resolution from basic setup.
    encUnits = basicSetup.getEncoderUnits();
    encResolutionUnits = Unit.getEncResUnits(encUnits);
    encResolutionVal = basicSetup.getMotorEncResolution();
    encResolution = MyDouble.toString(encResolutionVal, 2);

    resolutionParamId = 99;
  }

  /**
   * The load resolution is stored as text, so it is parsed here; a non-numeric string would throw
   * NumberFormatException out of init. An encUnits of 0 makes initEncRes select the um button,
   * matching the um pitch label, although the buttons stay hidden for this case.
   */
  private void initLoadEnc()
  {
    // If the external encoder is a linear analog encoder, then it has no units.
    encUnits = 0; // Not used, but want valid units.
    encResolution = basicSetup.getLoadEncResolutionLinear();
    encResolutionVal = Double.parseDouble(encResolution);
    encResolutionUnits = 95;

    // resolutionParamId 91 and resolution unit 95 are the pair handlePitchChange uses to look up
    // the range shown in its warning.
    resolutionParamId = 91;
  }

  /**
   * Maps encUnits to a button: 0 selects um, 1 selects nm, and any other value, including 2, falls
   * to mm. The selected button's own text becomes the unit label on both the resolution row and
   * the interpolated row, so renaming a button changes those labels too.
   */
  private void initEncRes()
  {
    String unitString;
    switch (encUnits)
    {
      case 0: // um
        umRadioButton.setSelected(true);
        unitString = umRadioButton.getText();
        break;

      case 1: // nm
        nmRadioButton.setSelected(true);
        unitString = nmRadioButton.getText();
        break;

      default: // mm
        mmRadioButton.setSelected(true);
        unitString = mmRadioButton.getText();
        break;
    }

    resolutionUnitsLabel.setText(unitString);
    interpolatedUnitsLabel.setText(unitString);
  }

  private void initGui()
  {
    // Double.toString is used here without the unit-based rounding applied after a unit change, so
    // a pitch of 20 shows as 20.0.
    pitchTextField.setText(Double.toString(pitch));
    resolutionValueLabel.setText(encResolution);
    // The combo box must be set up before updateInterpolatedCounts reads its selected item.
    setupInterpolationComboBox(interpolationComboBox);
    updateInterpolatedCounts();
  }

  // Handle a method specific change to interpolation.
  protected void handleInterpolationChange()
  {
    // The selected index, not the interpolation factor shown, is saved as the analog encoder
    // shift; the third entry, for example, is saved as "2". The amplifier's unit conversion is
    // refreshed only after the shift has been stored.
    basicSetup.setAnalogEncShift(
       Integer.toString(interpolationComboBox.getSelectedIndex()));
    updateInterpolatedCounts();
    MainApplication.progMgr.ampInUse.amplifierUnitConversion.SetNewUnits();
  }

  // Redisplay the resolution divided by the selected interpolation.
  protected void updateInterpolatedCounts()
  {
    // The selected item must be a decimal integer string, or parseInt throws. The division is done
    // in double, so a resolution of 20 with interpolation 8 shows 2.5, and an interpolation of 0
    // would show Infinity rather than throw.
    int interpolation =
      Integer.parseInt((String) interpolationComboBox.getSelectedItem());
    double interpolatedCounts = encResolutionVal / interpolation;
    interpolatedCountsValueLabel.setText(Double.toString(interpolatedCounts));
  }

  /**
   * Returns true when the typed pitch is accepted. A quarter of it goes to the inherited
   * handleResolutionChange. On success, the pitch is kept and encResolutionVal is re-read from
   * encResolution as it stands after that call, then redisplayed to dp places. On failure, a
   * warning gives the allowed pitch range: the resolution parameter's minimum and maximum, each
   * multiplied by four. Either way the field is rewritten from pitch, so a rejected entry is
   * replaced by the last accepted pitch.
   */
  private boolean handlePitchChange()
  {
    // The motor pitch is rounded to the decimal places of its current unit; the load pitch, which
    // has no unit choice, always uses four places.
    int dp = motorEncoder
      ? (int) Unit.getDecimalPlacesForUnits(Unit.getEncResUnits(encUnits))
      : 4;

    // The resolution is a quarter of the pitch.
    double pitchVal = MyDouble.parseDouble(pitchTextField.getText());
    // A NaN from the parser is rejected without calling the resolution handler. Example: a pitch
    // of 20 is passed on as the string "5.0".
    boolean result = Double.isNaN(pitchVal)
       ? false
       : handleResolutionChange(Double.toString(pitchVal /
          PITCH_RESOLUTION_FACTOR), false);

    // The flag is raised before the warning dialog can appear, so a focus loss while the dialog is
    // shown returns early in pitchTextFieldFocusLost instead of re-entering this method.
    m_inhibitGuiEvents = true;
    if (result)
    {
      pitch = pitchVal;
      encResolutionVal = Double.parseDouble(encResolution);

      // Redisplay the resolution and the interpolated counts
      resolutionValueLabel.setText(MyDouble.toString(encResolutionVal, dp));
      updateInterpolatedCounts();
    }
    else
    {
      // Tell the user the valid pitch range
      String minVal = MainApplication.progMgr.ampInUse.getParameterMinValue(
         resolutionParamId, encResolutionUnits);

      // Example: a minimum resolution of 0.25 becomes a minimum pitch of 1, formatted to dp
      // places.
      minVal = MyDouble.toString(MathUtilities.parseDouble(minVal) *
         PITCH_RESOLUTION_FACTOR, dp);

      String maxVal = MainApplication.progMgr.ampInUse.getParameterMaxValue(
         resolutionParamId, encResolutionUnits);

      maxVal = MyDouble.toString(MathUtilities.parseDouble(maxVal) *
         PITCH_RESOLUTION_FACTOR, dp);

      CmeMsgBox.displayWarningDialog(String.format("Value should be in range" +
         " %s to %s.", minVal, maxVal), "Parameter Error");
    }

    // After a rejection this puts the previous pitch back. After success it normalises the entry,
    // so typing 20 shows 20.0.
    pitchTextField.setText(Double.toString(pitch));
    m_inhibitGuiEvents = false;

    return result;
  }

  /**
   * Applies a unit chosen through a radio button. It records the unit and the matching resolution
   * and electrical-distance unit codes in the basic setup, then converts the shown resolution with
   * the inherited adjustResolution. If the text changed, it also updates the stored resolution,
   * the pitch and the interpolated value. The unit conversion refresh and the label renaming
   * happen in every call that gets past the inhibit check.
   */
  private void handleUnitsChange(short unit, String unitName)
  {
    // Returns early while init or handlePitchChange holds the flag.
    if (m_inhibitGuiEvents)
      return;

    // 2 = mm, 0 = um, otherwise nm.
    encUnits = unit;
    // Code mapping: mm gives resolution unit 63 and distance unit 68, um gives 64 and 67, and any
    // other value gives 65 and 66.
    if (unit == 2)
    {
      encResolutionUnits = 63;
      elecDistUnits = 68;
    }
    else if (unit == 0)
    {
      encResolutionUnits = 64;
      elecDistUnits = 67;
    }
    else
    {
      encResolutionUnits = 65;
      elecDistUnits = 66;
    }

    basicSetup.setEncoderUnits(encUnits);
    basicSetup.setElecDistUnits(elecDistUnits);

    // Need to convert values displayed before changing the display units
    String resVal = adjustResolution(resolutionValueLabel.getText());

    // When the converted text equals the shown text, the resolution, pitch and interpolated value
    // are left unchanged. Otherwise the new resolution is also saved to the basic setup, and the
    // pitch is recomputed as four times it and rounded to the new unit's decimal places.
    if (!resVal.equals(resolutionValueLabel.getText()))
    {
      encResolution = resVal;
      resolutionValueLabel.setText(encResolution);
      encResolutionVal = Double.parseDouble(encResolution);
      basicSetup.setMotorEncResolution(encResolutionVal);

      pitch = encResolutionVal * PITCH_RESOLUTION_FACTOR;
      pitchTextField.setText(MyDouble.toString(pitch,
         Unit.getDecimalPlacesForUnits(Unit.getEncResUnits(encUnits))));
      updateInterpolatedCounts();
    }

    // This refresh runs even when no value changed, and always after the new units are stored in
    // the basic setup.
    MainApplication.progMgr.ampInUse.amplifierUnitConversion.SetNewUnits();
    // The label text comes from the button caption, keeping it in step with the captions
    // initEncRes uses.
    resolutionUnitsLabel.setText(unitName);
    interpolatedUnitsLabel.setText(unitName);
  }

  // This method is called from within the constructor to
  // initialize the form.
  @SuppressWarnings("unchecked")
  // <editor-fold defaultstate="collapsed" desc=
  // "Generated Code">//GEN-BEGIN:initComponents
  private void initComponents()
  {
    // Builds the widgets, listeners and layout. Sample texts such as 123456789 on the value labels
    // are overwritten by initGui before the panel is shown.
    buttonGroup1 = new ButtonGroup();
    titleLabel = new JLabel();
    linesLabel = new JLabel();
    resolutionValueLabel = new JLabel();
    countsLabel = new JLabel();
    interpolationLabel = new JLabel();
    interpolationComboBox = new JComboBox<>();
    interpolatedCountsLabel = new JLabel();
    interpolatedCountsValueLabel = new JLabel();
    pitchTextField = new JTextField();
    mmRadioButton = new JRadioButton();
    umRadioButton = new JRadioButton();
    nmRadioButton = new JRadioButton();
    resolutionUnitsLabel = new JLabel();
    pitchUnitsLabel = new JLabel();
    interpolatedUnitsLabel = new JLabel();

    titleLabel.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 16)); // NOI18N
    titleLabel.setText("Motor Feedback");

    linesLabel.setDisplayedMnemonic('C');
    linesLabel.setText("Fundamental Pitch:");

    resolutionValueLabel.setHorizontalAlignment(
       SwingConstants.TRAILING);
    resolutionValueLabel.setText("123456789");

    countsLabel.setText("Fundamental Resolution:");
    countsLabel.setMaximumSize(new java.awt.Dimension(80, 14));
    countsLabel.setMinimumSize(new java.awt.Dimension(80, 14));

    interpolationLabel.setDisplayedMnemonic('i');
    interpolationLabel.setText("Interpolation:");

    interpolationComboBox.setModel(new DefaultComboBoxModel<>(
       new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));
    interpolationComboBox.setMaximumSize(
       new java.awt.Dimension(64, 19));
    interpolationComboBox.setMinimumSize(
       new java.awt.Dimension(64, 19));
    interpolationComboBox.setPreferredSize(
       new java.awt.Dimension(64, 19));
    // A JComboBox also fires action events when code changes its selection, which is why the
    // handler checks the inhibit flag.
    interpolationComboBox.addActionListener(this::interpolationComboBoxActionPerformed);

    interpolatedCountsLabel.setText("Interpolated Resolution:");

    interpolatedCountsValueLabel.setHorizontalAlignment(
       SwingConstants.TRAILING);
    interpolatedCountsValueLabel.setText("123456789");

    pitchTextField.setHorizontalAlignment(SwingConstants.TRAILING);
    // Leaving the field with a rejected pitch pulls focus back to it, while pressing Enter with an
    // accepted pitch moves focus on; both paths go through handlePitchChange.
    pitchTextField.addFocusListener(new FocusAdapter()
    {
      @Override
      public void focusLost(FocusEvent evt)
      {
        pitchTextFieldFocusLost(evt);
      }
    });
    pitchTextField.addActionListener(this::pitchTextFieldActionPerformed);

    // All three unit buttons share buttonGroup1, so selecting one clears the others. Each button
    // reacts both to a click and to gaining focus while selected.
    buttonGroup1.add(mmRadioButton);
    mmRadioButton.setText("mm");
    mmRadioButton.addFocusListener(new FocusAdapter()
    {
      @Override
      public void focusGained(FocusEvent evt)
      {
        mmRadioButtonFocusGained(evt);
      }
    });
    mmRadioButton.addActionListener(this::mmRadioButtonActionPerformed);

    buttonGroup1.add(umRadioButton);
    umRadioButton.setText("um");
    umRadioButton.addFocusListener(new FocusAdapter()
    {
      @Override
      public void focusGained(FocusEvent evt)
      {
        umRadioButtonFocusGained(evt);
      }
    });
    umRadioButton.addActionListener(this::umRadioButtonActionPerformed);

    buttonGroup1.add(nmRadioButton);
    nmRadioButton.setText("nm");
    nmRadioButton.addFocusListener(new FocusAdapter()
    {
      @Override
      public void focusGained(FocusEvent evt)
      {
        nmRadioButtonFocusGained(evt);
      }
    });
    nmRadioButton.addActionListener(this::nmRadioButtonActionPerformed);

    resolutionUnitsLabel.setText("um");

    pitchUnitsLabel.setText("um");

    interpolatedUnitsLabel.setText("um");

    // Horizontally there is a label column, then a value column with fixed or preferred widths,
    // then a column holding the unit labels. On the pitch row, that last column holds the three
    // unit buttons followed by the pitch unit label.
    GroupLayout layout = new GroupLayout(this);
    this.setLayout(layout);
    layout.setHorizontalGroup(layout.createParallelGroup(
       GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().
       addContainerGap().addGroup(layout.createParallelGroup(
          GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().
          addComponent(titleLabel).addContainerGap(
             GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)).addGroup(
             layout.createSequentialGroup().addGroup(
                layout.createParallelGroup(
                   GroupLayout.Alignment.LEADING).
                addGroup(layout.createSequentialGroup().addComponent(
                   countsLabel, GroupLayout.PREFERRED_SIZE,
                   GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).
                   addGap(12, 12, 12).addGroup(
                      layout.createParallelGroup(
                         GroupLayout.Alignment.LEADING, false).
                      addComponent(interpolationComboBox,
                         GroupLayout.Alignment.TRAILING,
                         GroupLayout.PREFERRED_SIZE,
                         GroupLayout.DEFAULT_SIZE,
                         GroupLayout.PREFERRED_SIZE).
                      addComponent(interpolatedCountsValueLabel,
                         GroupLayout.Alignment.TRAILING,
                         GroupLayout.PREFERRED_SIZE, 75,
                         GroupLayout.PREFERRED_SIZE).
                      addComponent(pitchTextField).addComponent(
                         resolutionValueLabel,
                         GroupLayout.DEFAULT_SIZE, 89,
                         Short.MAX_VALUE))).addComponent(
                   interpolationLabel).addComponent(
                      interpolatedCountsLabel).addComponent(linesLabel)).addGap(
                         18, 18, 18).addGroup(layout.createParallelGroup(
                            GroupLayout.Alignment.LEADING).addGroup(
                               layout.createSequentialGroup().addComponent(
                                  interpolatedUnitsLabel).addGap(0, 0,
                                  Short.MAX_VALUE)).addGroup(
                                     layout.createSequentialGroup().addGroup(
                                        layout.createParallelGroup(
                                           GroupLayout.Alignment.LEADING).
                                        addComponent(resolutionUnitsLabel).
                                        addGroup(layout.createSequentialGroup().
                                           addComponent(mmRadioButton).
                                           addPreferredGap(
                                              LayoutStyle.ComponentPlacement.UNRELATED).
                                           addComponent(umRadioButton).
                                           addPreferredGap(
                                              LayoutStyle.ComponentPlacement.UNRELATED).
                                           addComponent(nmRadioButton).
                                           addPreferredGap(
                                              LayoutStyle.ComponentPlacement.UNRELATED).
                                           addComponent(pitchUnitsLabel))).
                                           addContainerGap(41, Short.MAX_VALUE)))))));
    // Vertically the title comes first, followed by four baseline-aligned rows: pitch, fundamental
    // resolution, interpolation and interpolated resolution, spaced 18 pixels apart.
    layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).
       addGroup(layout.createSequentialGroup().
          addContainerGap().addComponent(titleLabel).addGap(12, 12, 12).
          addGroup(layout.createParallelGroup(
             GroupLayout.Alignment.BASELINE).addComponent(linesLabel).
             addComponent(pitchTextField, GroupLayout.PREFERRED_SIZE,
                GroupLayout.DEFAULT_SIZE,
                GroupLayout.PREFERRED_SIZE).addComponent(mmRadioButton).
                addComponent(umRadioButton).addComponent(nmRadioButton).
                addComponent(pitchUnitsLabel)).addGap(18, 18, 18).addGroup(
                   layout.createParallelGroup(
                      GroupLayout.Alignment.BASELINE).addComponent(
                         countsLabel, GroupLayout.PREFERRED_SIZE,
                         GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).
                         addComponent(resolutionValueLabel).addComponent(
                            resolutionUnitsLabel)).addGap(18, 18, 18).addGroup(
                               layout.createParallelGroup(
                                  GroupLayout.Alignment.BASELINE).addComponent(
                                     interpolationLabel).addComponent(
                                        interpolationComboBox,
                                        GroupLayout.PREFERRED_SIZE,
                                        GroupLayout.DEFAULT_SIZE,
                                        GroupLayout.PREFERRED_SIZE)).addGap(
                                           18, 18, 18).addGroup(
                                              layout.createParallelGroup(
                                                 GroupLayout.Alignment.BASELINE).
                                              addComponent(interpolatedCountsLabel).
                                              addComponent(interpolatedCountsValueLabel).
                                              addComponent(interpolatedUnitsLabel)).
          addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
  }// </editor-fold>//GEN-END:initComponents

  private void interpolationComboBoxActionPerformed(ActionEvent evt)//GEN-FIRST:event_interpolationComboBoxActionPerformed
  {//GEN-HEADEREND:event_interpolationComboBoxActionPerformed
    // Ignored while the panel is filling the combo box itself.
    if (m_inhibitGuiEvents)
      return;

    handleInterpolationChange();
  }//GEN-LAST:event_interpolationComboBoxActionPerformed

  private void mmRadioButtonActionPerformed(ActionEvent evt)//GEN-FIRST:event_mmRadioButtonActionPerformed
  {//GEN-HEADEREND:event_mmRadioButtonActionPerformed
    // mm is code 2, which initEncRes handles in its default branch.
    handleUnitsChange((short) 2, mmRadioButton.getText());
  }//GEN-LAST:event_mmRadioButtonActionPerformed

  private void umRadioButtonActionPerformed(ActionEvent evt)//GEN-FIRST:event_umRadioButtonActionPerformed
  {//GEN-HEADEREND:event_umRadioButtonActionPerformed
    // um is code 0, the same value initLoadEnc stores for the load encoder.
    handleUnitsChange((short) 0, umRadioButton.getText());
  }//GEN-LAST:event_umRadioButtonActionPerformed

  private void nmRadioButtonActionPerformed(ActionEvent evt)//GEN-FIRST:event_nmRadioButtonActionPerformed
  {//GEN-HEADEREND:event_nmRadioButtonActionPerformed
    // nm is code 1.
    handleUnitsChange((short) 1, nmRadioButton.getText());
  }//GEN-LAST:event_nmRadioButtonActionPerformed

  private void pitchTextFieldActionPerformed(ActionEvent evt)//GEN-FIRST:event_pitchTextFieldActionPerformed
  {//GEN-HEADEREND:event_pitchTextFieldActionPerformed
    if (m_inhibitGuiEvents)
      return;

    // Focus moves on only when the pitch is accepted; a rejected entry has already been reset by
    // handlePitchChange.
    if (handlePitchChange())
      pitchTextField.transferFocus();
  }//GEN-LAST:event_pitchTextFieldActionPerformed

  private void pitchTextFieldFocusLost(FocusEvent evt)//GEN-FIRST:event_pitchTextFieldFocusLost
  {//GEN-HEADEREND:event_pitchTextFieldFocusLost
    if (m_inhibitGuiEvents)
      return;

    // Keeps the user in the field until an accepted pitch is entered. After Enter moves focus on,
    // this handler runs too, so the same text passes through handlePitchChange a second time.
    if (!handlePitchChange())
      pitchTextField.requestFocus();
  }//GEN-LAST:event_pitchTextFieldFocusLost

  private void mmRadioButtonFocusGained(FocusEvent evt)//GEN-FIRST:event_mmRadioButtonFocusGained
  {//GEN-HEADEREND:event_mmRadioButtonFocusGained
    // Focus on the selected button applies its unit just as clicking it does, so a click can call
    // handleUnitsChange twice.
    if (mmRadioButton.isSelected())
      handleUnitsChange((short) 2, mmRadioButton.getText());
  }//GEN-LAST:event_mmRadioButtonFocusGained

  private void umRadioButtonFocusGained(FocusEvent evt)//GEN-FIRST:event_umRadioButtonFocusGained
  {//GEN-HEADEREND:event_umRadioButtonFocusGained
    // Same rule as the mm button, applied to um.
    if (umRadioButton.isSelected())
      handleUnitsChange((short) 0, umRadioButton.getText());
  }//GEN-LAST:event_umRadioButtonFocusGained

  private void nmRadioButtonFocusGained(FocusEvent evt)//GEN-FIRST:event_nmRadioButtonFocusGained
  {//GEN-HEADEREND:event_nmRadioButtonFocusGained
    // Same rule as the mm button, applied to nm.
    if (nmRadioButton.isSelected())
      handleUnitsChange((short) 1, nmRadioButton.getText());
  }//GEN-LAST:event_nmRadioButtonFocusGained
  // Variables declaration - do not modify//GEN-BEGIN:variables
  private ButtonGroup buttonGroup1;
  private JLabel countsLabel;
  private JLabel interpolatedCountsLabel;
  private JLabel interpolatedCountsValueLabel;
  private JLabel interpolatedUnitsLabel;
  /**
   * This is a raw type; updateInterpolatedCounts casts its selected item to String.
   */
  private JComboBox interpolationComboBox;
  private JLabel interpolationLabel;
  private JLabel linesLabel;
  private JRadioButton mmRadioButton;
  private JRadioButton nmRadioButton;
  private JTextField pitchTextField;
  private JLabel pitchUnitsLabel;
  private JLabel resolutionUnitsLabel;
  private JLabel resolutionValueLabel;
  private JLabel titleLabel;
  private JRadioButton umRadioButton;
  // End of variables declaration//GEN-END:variables

  private static final double PITCH_RESOLUTION_FACTOR = 4.0;
  /**
   * Last accepted pitch, in the current encoder unit; handlePitchChange restores it into the field
   * when a new value is rejected.
   */
  private double pitch;
  /**
   * Numeric form of encResolution, used for the pitch and the interpolated value. Each method in
   * this class that changes encResolution updates this field as well.
   */
  private double encResolutionVal;
}
