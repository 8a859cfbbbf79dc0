/*
 * Shows and edits the resolution settings of an analog rotary encoder, for either the motor or the
 * load encoder as chosen at construction. Each time the page is shown, it reloads the counts and
 * the interpolation shift from the shared basic setup and shows the counts as lines. Editing the
 * lines field or the interpolation combo box validates the new value and writes it back to the
 * setup. The m_inhibitGuiEvents flag is raised around every programmatic change so the Swing
 * listeners do not treat those changes as user edits.
 */
package com.peltetro.cme2;

import com.peltetro.util.Utility;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;

public class EncoderAnalogRotaryPanel extends BasicSetupEncResPanel
{
  /**
   * Cached copies of the setup values: lines is always shown as counts / 4, and encCounts is what
   * gets written back.
   */
  protected  boolean linearSelected;
  protected short countsResParamId;
  protected int linesValue;
  protected int encCounts;
  
  private javax.swing.ButtonGroup buttonGroup1;
  private javax.swing.JLabel countsLabel;
  private javax.swing.JLabel countsValueLabel;
  private javax.swing.JLabel interpolatedCountsLabel;
  private javax.swing.JLabel interpolatedCountsValueLabel;
  private javax.swing.JComboBox interpolationComboBox;
  private javax.swing.JLabel interpolationLabel;
  private javax.swing.JLabel linesLabel;
  private javax.swing.JTextField linesTextField;
  private javax.swing.JLabel titleLabel;

  /** Creates the panel for either the motor or the load encoder */
  public EncoderAnalogRotaryPanel(BasicSetupWizard wizard, boolean motorEnc) 
  {
    // The base class receives the motorEnc choice, and init() later branches on it through
    // motorEncoder.
    super(wizard, motorEnc);

    initComponents();
  }

  @Override
  public void setVisible(boolean visible)
  {
    // Reloads from the setup on every show, so the page reflects any changes made to the setup
    // since it was last visible.
    if (visible)
    {
      //reload the values from the setup each time the page is shown
      init();
    }

    super.setVisible(visible);
  }

  @Override
  public void setTitle(String title)
  {
    titleLabel.setText(title);
  }

  
  private void init()
  {
    // Raised so that the combo and text field updates in initGui do not fire the change handlers
    // and write values back into the setup.
    m_inhibitGuiEvents = true;
    
    if(motorEncoder)
    {
      // Parameter id passed to isValid when the typed lines text is checked; the load encoder uses
      // a different id.
      countsResParamId = 98;
      encCounts = basicSetup.getMotorEncCounts();
    }
    else
    {
      countsResParamId = 91;
      encCounts = basicSetup.getLoadEncResolution();
    }
    
    initGui();
    
    m_inhibitGuiEvents = false;
  }
  
  private void initGui()
  {
    // Replaces the placeholder items set in initComponents with the interpolation choices the
    // amplifier in use offers.
    Utility.setupComboBox(interpolationComboBox,
                          MainApplication.progMgr.ampInUse.features.getAnalogEncoderInterpolationValues());
    
    // Integer division, so for example 8000 counts gives 2000 lines, and 8002 counts also gives
    // 2000.
    linesValue = encCounts / 4;
    linesTextField.setText(Integer.toString(linesValue));  
    
    countsValueLabel.setText(Integer.toString(encCounts));
    
    // The stored shift is a decimal string that is used directly as the combo index, so item i
    // must mean a factor of 2^i.
    interpolationComboBox.setSelectedIndex(Integer.parseInt(basicSetup.getAnalogEncShift()));
    
    updateInterpolatedCounts();
  }
  
  protected void handleInterpolationChange()
  {
    // Computed in double and cast to long so the product can be compared with Integer.MAX_VALUE
    // without int overflow; for example, index 3 and 4000 counts gives 32000.
    long newCounts = (long)(Math.pow(2.0, interpolationComboBox.getSelectedIndex()) * encCounts);
    
    if(newCounts > Integer.MAX_VALUE)
    {
      String message = "The Interpolation value selected exceeds the\n" +
                       " maximum value allowed for Interpolated Counts";
      CmeMsgBox.displayWarningDialog(message, "Range Error");
      // On overflow the combo reverts to the stored shift, so the line after this saves the old
      // value again.
      interpolationComboBox.setSelectedIndex(Integer.parseInt(basicSetup.getAnalogEncShift()));
    }
    
    basicSetup.setAnalogEncShift(Integer.toString(interpolationComboBox.getSelectedIndex()));
    updateInterpolatedCounts();
    
    //*** update velocity conversion setup page on all pages
    MainApplication.progMgr.ampInUse.amplifierUnitConversion.SetNewUnits();
  }

  protected void updateInterpolatedCounts()
  {
    int selectedIndex = interpolationComboBox.getSelectedIndex();
    int encCts = encCounts;
    
    // Interpolated counts = 2^index × counts, shown as a long because it can exceed int before the
    // checks reject it.
    long newCounts = (long)(Math.pow(2.0, selectedIndex) * encCts);
    interpolatedCountsValueLabel.setText(Long.toString(newCounts));
  }

  /**
   * Returns false and restores the previous lines text whenever any check fails; every exit path
   * clears m_inhibitGuiEvents.
   */
  private boolean handleLinesChange()
  {
    m_inhibitGuiEvents = true;

    // Range check through the amplifier's parameter validation, using the id chosen in init().
    if(!MainApplication.progMgr.ampInUse.isValid(countsResParamId, linesTextField.getText(),
        (short)0, false, true))
    {
      linesTextField.setText(Integer.toString(linesValue));
      m_inhibitGuiEvents = false;
      return false;
    }
    
    //*** check for too big for actual number of counts
    int val = Integer.parseInt(linesTextField.getText());
    // The limit keeps lines × 4 within int: 536870911 × 4 = 2147483644, which is at most
    // Integer.MAX_VALUE (2147483647).
    if(val > 536870911)
    {
      String message = "Fundamental Lines value exceed the maximum of 536870911.";
      CmeMsgBox.displayWarningDialog(message, "Range Error");

      linesTextField.setText(Integer.toString(linesValue));
      m_inhibitGuiEvents = false;
      
      return false;
    }

    // val * 4.0 keeps the product in double; for example, 536870911 lines with index 1 gives
    // 4294967288, which exceeds the int maximum and is rejected.
    long newInterpCounts = (long)(Math.pow(2.0, interpolationComboBox.getSelectedIndex()) * (val * 4.0));
    if(newInterpCounts > Integer.MAX_VALUE)
    {
      String message = "Fundamental Lines value entered exceeds the\n" +
                       " maximum value allowed for Interpolated Counts";
      CmeMsgBox.displayWarningDialog(message, "Range Error");
     
      linesTextField.setText(Integer.toString(linesValue));
      m_inhibitGuiEvents = false;

      return false;
    }
 
    // linesValue is updated only after every check has passed, so the focus-lost comparison
    // against it stays accurate.
    linesValue = Integer.parseInt(linesTextField.getText());
    encCounts = Integer.parseInt(linesTextField.getText()) * 4;
    countsValueLabel.setText(Integer.toString(encCounts));
    
    updateInterpolatedCounts();
    
    //*** update velocity conversion setup page on all pages
    MainApplication.progMgr.ampInUse.amplifierUnitConversion.SetNewUnits();

    //******* write parameter
    if(motorEncoder)
      basicSetup.setMotorEncCounts(encCounts);
    else
      basicSetup.setLoadEncResolution(encCounts);

    // Counts are written to the motor or load field of the setup depending on which encoder this
    // panel edits.
    m_inhibitGuiEvents = false;
    
    return true;
  }

  /** This method is called from within the constructor to
   * initialize the form.
   */
  private void initComponents() {//GEN-BEGIN:initComponents
    // The titles, value labels and combo items set here are placeholders; setTitle and initGui
    // overwrite them before the page is used.
    buttonGroup1 = new javax.swing.ButtonGroup();
    titleLabel = new javax.swing.JLabel();
    linesLabel = new javax.swing.JLabel();
    countsValueLabel = new javax.swing.JLabel();
    countsLabel = new javax.swing.JLabel();
    interpolationLabel = new javax.swing.JLabel();
    interpolationComboBox = new javax.swing.JComboBox();
    interpolatedCountsLabel = new javax.swing.JLabel();
    interpolatedCountsValueLabel = new javax.swing.JLabel();
    linesTextField = new javax.swing.JTextField();

    titleLabel.setFont(new Font("Tahoma", Font.BOLD, 16));
    titleLabel.setText("Motor Feedback");

    linesLabel.setDisplayedMnemonic('C');
    linesLabel.setText("Fundamental Lines:");

    countsValueLabel.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
    countsValueLabel.setText("123456789");

    countsLabel.setText("Fundamental Resolution:");
    countsLabel.setMaximumSize(new Dimension(80, 14));
    countsLabel.setMinimumSize(new Dimension(80, 14));

    interpolationLabel.setDisplayedMnemonic('i');
    interpolationLabel.setText("Interpolation:");

    interpolationComboBox.setModel(new DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
    interpolationComboBox.setMaximumSize(new Dimension(64, 19));
    interpolationComboBox.setMinimumSize(new Dimension(64, 19));
    interpolationComboBox.setPreferredSize(new Dimension(64, 19));
    interpolationComboBox.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent evt) {
        interpolationComboBoxActionPerformed(evt);
      }
    });

    interpolatedCountsLabel.setText("Interpolated Counts:");

    interpolatedCountsValueLabel.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
    interpolatedCountsValueLabel.setText("123456789");

    linesTextField.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
    linesTextField.addFocusListener(new FocusAdapter() {
      @Override
      public void focusLost(FocusEvent evt) {
        linesTextFieldFocusLost(evt);
      }
    });
    linesTextField.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent evt) {
        linesTextFieldActionPerformed(evt);
      }
    });

    // Labels on the left; lines field, counts, combo and interpolated counts right-aligned in one
    // column; each row is baseline-aligned, in that order from top to bottom.
    GroupLayout layout = new GroupLayout(this);
    setLayout(layout);
    layout.setHorizontalGroup(
      layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(layout.createSequentialGroup()
        .addContainerGap()
        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
          .addGroup(layout.createSequentialGroup()
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
              .addComponent(interpolationLabel)
              .addComponent(interpolatedCountsLabel))
            .addGap(0, 0, Short.MAX_VALUE))
          .addGroup(layout.createSequentialGroup()
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
              .addGroup(layout.createSequentialGroup()
                .addComponent(countsLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(12, 12, 12)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                  .addComponent(linesTextField, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 63, GroupLayout.PREFERRED_SIZE)
                  .addComponent(countsValueLabel, GroupLayout.Alignment.TRAILING)
                  .addComponent(interpolationComboBox, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                  .addComponent(interpolatedCountsValueLabel, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 75, GroupLayout.PREFERRED_SIZE)))
              .addComponent(titleLabel)
              .addComponent(linesLabel))
            .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))))
    );
    layout.setVerticalGroup(
      layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(layout.createSequentialGroup()
        .addContainerGap()
        .addComponent(titleLabel)
        .addGap(13, 13, 13)
        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
          .addComponent(linesLabel)
          .addComponent(linesTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        .addGap(18, 18, 18)
        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
          .addComponent(countsLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
          .addComponent(countsValueLabel))
        .addGap(18, 18, 18)
        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
          .addComponent(interpolationLabel)
          .addComponent(interpolationComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        .addGap(18, 18, 18)
        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
          .addComponent(interpolatedCountsLabel)
          .addComponent(interpolatedCountsValueLabel))
        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
    );
  }//GEN-END:initComponents

  private void interpolationComboBoxActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_interpolationComboBoxActionPerformed
    // Ignores the events that programmatic setSelectedIndex calls fire while the flag is raised.
    if (m_inhibitGuiEvents)
      return;

    handleInterpolationChange();
  }//GEN-LAST:event_interpolationComboBoxActionPerformed

  private void linesTextFieldActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_linesTextFieldActionPerformed
    if (m_inhibitGuiEvents)
      return;

    // Raised so that the focus loss caused by transferFocus does not handle the same text a second
    // time.
    m_inhibitGuiEvents = true;

    // Focus moves on only if the value was accepted; after a rejection the caret stays in the
    // field.
    if (handleLinesChange())
      linesTextField.transferFocus();

    m_inhibitGuiEvents = false;
  }//GEN-LAST:event_linesTextFieldActionPerformed

  private void linesTextFieldFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_linesTextFieldFocusLost
    // After a successful change the text equals linesValue, so a later focus loss does nothing.
    String prevVal = Integer.toString(linesValue);

    //*** see if user really changed the text
    if (!m_inhibitGuiEvents
        && (linesTextField.getText().compareTo(prevVal) != 0))
    {
      // After a rejected value, focus returns to the field so the user must correct the entry.
      if (!handleLinesChange())
        linesTextField.requestFocus();
    }
  }//GEN-LAST:event_linesTextFieldFocusLost


}
