/*
 * Edits one value, the cut-off frequency of a single-pole low-pass filter, inside the filter
 * configuration screen. When the panel becomes visible, it loads the current cut-off from the
 * frame's filter wrapper into the text field. When the user presses Enter, or leaves the field
 * with changed text, the entry is parsed and range-checked. If accepted, it is turned into
 * coefficients by calc, stored in the wrapper and sent to the amplifier through the frame. The
 * inherited m_inhibitGuiEvents flag is held true during validation, so a focus loss caused by a
 * warning dialog does not start a second validation.
 */
package com.peltetro.cme2;

import com.peltetro.util.FilterUtilities;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

public class SinglePoleLowPassPanel extends FilterDesignerPanel {
   private JLabel cutOffFreqLabel = new JLabel();
   private JTextField cutOffFreqTextField = new JTextField();
   private JLabel cutOffFreqUnits = new JLabel();
   protected short cutOffFrequency;
   protected Border border2;
   protected TitledBorder filterNametitledBorder2;
   private GridBagLayout gridBagLayout1 = new GridBagLayout();

   /**
    * SinglePoleLowPassPanel constructor.
    */
   public SinglePoleLowPassPanel(FilterConfigScreen cf, double sampleFreq) {

      // The inherited fields are filled before jbInit, because jbInit uses m_name for the border
      // title.
      filterConfigFrame = cf;
      pictureLabel.setIcon(MainApplication.mainFrame.LoadImage("SinglePoleLowPass.gif"));
      m_sampleFrequency = sampleFreq;
      m_name = "Single-Pole Low Pass Filter";
      m_helpText = "The single-pole low pass filter is the simplest form of filter. " +
                 "The -3db point is\nspecified by entering the cut-off frequency. " +
                 "The filter will attenuate at -20db/decade\npast the cut-off frequency, " +
                 "reducing excitation of high frequency resonance.";

      try {
         jbInit();
      } catch (Exception ex) {
         ex.printStackTrace();
      }

   }

   /**
    * Component initialization.
    */
   protected void jbInit() throws Exception {
      // The base layout is built first; this panel then sets its own layout manager and border
      // over it.
      super.jbInit();

      border2 = BorderFactory.createEtchedBorder(Color.white, new Color(148, 145, 140));
      filterNametitledBorder2 = new TitledBorder(border2, m_name);

      cutOffFreqLabel.setDisplayedMnemonic('U');
      cutOffFreqLabel.setLabelFor(cutOffFreqTextField);
      cutOffFreqLabel.setText("Cut Off Frequency:");
      setLayout(gridBagLayout1);
      cutOffFreqUnits.setText("Hz");
      cutOffFreqTextField.setMaximumSize(new Dimension(43, 20));
      cutOffFreqTextField.setMinimumSize(new Dimension(43, 20));
      cutOffFreqTextField.setPreferredSize(new Dimension(43, 20));
      cutOffFreqTextField.setHorizontalAlignment(SwingConstants.TRAILING);
      cutOffFreqTextField.setToolTipText("The -3db point.");

      // Leaving the field validates only when the text differs from the stored cut-off, so tabbing
      // through an unchanged field sends nothing; a rejected value pulls focus back to the field.
      cutOffFreqTextField.addFocusListener(new FocusAdapter(){
         public void focusLost(FocusEvent e) {
            if (!m_inhibitGuiEvents){
               if (cutOffFreqTextField.getText().compareTo(
                       Short.toString(cutOffFrequency)) != 0){
                  if (!cutOffFreqTextField_valueChanged())
                     cutOffFreqTextField.requestFocus();
               }
            }
         }});
      // Enter validates even when the text is unchanged, so pressing it recomputes and resends the
      // same value.
      cutOffFreqTextField.addActionListener(new ActionListener(){
         public void actionPerformed(ActionEvent e) {
            if (cutOffFreqTextField_valueChanged()){
               cutOffFreqTextField.requestFocus();
            }
         }});

      this.setBorder(filterNametitledBorder2);
      this.setMaximumSize(new Dimension(405, 188));
      this.setMinimumSize(new Dimension(405, 188));
      this.setPreferredSize(new Dimension(405, 188));
      this.add(cutOffFreqTextField,
               new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
                                      , GridBagConstraints.WEST, GridBagConstraints.NONE,
                                      new Insets(80, 7, 59, 0), 0, 0));
      this.add(cutOffFreqLabel,
               new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                                      , GridBagConstraints.WEST, GridBagConstraints.NONE,
                                      new Insets(80, 41, 60, 0), 0, 0));
      this.add(cutOffFreqUnits,
               new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0
                                      , GridBagConstraints.WEST, GridBagConstraints.NONE,
                                      new Insets(80, 0, 60, 0), 0, 0));
      this.add(pictureLabel,
           new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0
                                   , GridBagConstraints.WEST,
                                   GridBagConstraints.NONE,
                                   new Insets(0, 15, 0, 50), 0, 0));
   }


   /**
    * Re-reads the data from the filters.  This can be useful if a valueis
    * rejected by the amp so that the last value read is what is actually
    * stored in the amp.
    */
   protected void readAllParameters() {
      //Display filter parameter values in GUI
      cutOffFreqTextField.setText(Short.toString(
          filterConfigFrame.filterWrapper.getCutoffFreq ()));
      // Parsing the text just written stores the wrapper's value as the baseline that the focus
      // listener compares against.
      cutOffFrequency = Short.parseShort(cutOffFreqTextField.getText());
   }

  /**
   * Returns true only when the entry parsed, passed checkCutoffRange and was sent; every return
   * path clears m_inhibitGuiEvents again.
   */
  private boolean cutOffFreqTextField_valueChanged() {
      m_inhibitGuiEvents = true;
      short tempFreq;

      try {
         // Text outside the short range, such as 40000, fails here and is treated like non-numeric
         // input.
         tempFreq = Short.parseShort(cutOffFreqTextField.getText());
      } catch (NumberFormatException e) {
         handleInvalidEntry();
         m_inhibitGuiEvents = false;
         return false;
      }

      // A refused or declined value puts the last accepted cut-off back in the field.
      if (!checkCutoffRange(tempFreq)){
         cutOffFreqTextField.setText(Short.toString(cutOffFrequency));
         m_inhibitGuiEvents = false;
         return false;
      }

      cutOffFrequency = tempFreq;
      filterConfigFrame.filterWrapper.getClassType();
      // The new coefficient array is stored in the wrapper before sendFilterDataToAmp is called.
      filterConfigFrame.filterWrapper.setFilterArrayData(calc(cutOffFrequency));

      filterConfigFrame.sendFilterDataToAmp();
      m_inhibitGuiEvents = false;
      return true;
   }

   /**
    * The coefficients depend on the sample frequency and on whether the amplifier takes
    * floating-point filter data, so the same cut-off can give different arrays on different
    * amplifiers.
    */
   public short[] calc(short freq) {
      boolean floatingPt = MainApplication.progMgr.ampInUse.features.isAmpFloatingPtFilterCapable();
      return FilterUtilities.calcSinglePoleLowPass(freq, m_sampleFrequency, floatingPt);
   }

   /**
    * Validates the cut off frequency and warns about values low enough
    * to cause unstable operation.
    * @param frequency the requested cut off frequency
    * @return true if the frequency should be used
    */
   private boolean checkCutoffRange(short frequency) {
      short minFreq = 1;

      // The upper limit is half the sample frequency, truncated; with 15000 Hz sampling it is
      // 7500, so 7501 is refused with the warning.
      if (frequency < 1 || frequency > (int) (m_sampleFrequency / 2.0)) {
         handleInvalidEntry();
         m_inhibitGuiEvents = false;
         return false;
      }
      //For these filters a cut off below 30 Hz
      //can lead to unstable operation.
      switch(filterConfigFrame.getFilterParamId()){
         // Filter parameter IDs 95 and 107 raise the warning floor to 30 Hz; for other IDs minFreq
         // stays 1, which the range check already guarantees, so no warning appears.
         case 95:
            minFreq = 30;
            break;
         case 107:
            minFreq = 30;
            break;
         default:
              break;
      }

      // A low value is only a warning: for ID 95, 20 Hz is kept if the user answers Yes and
      // rejected on No.
      if (frequency < minFreq){
            if(CmeMsgBox.displayYesNoDialog(filterConfigFrame,
              "A cut off frequency below " + minFreq + "Hz may\n" +
              "result in unstable motor operation.\n" +
              "Do you want to keep this value?",
              "Filter Frequency",
              JOptionPane.WARNING_MESSAGE) == JOptionPane.NO_OPTION)
            return false;
            }

      return true;
   }

   /**
    * The message shows the same truncated upper bound that checkCutoffRange uses, then the last
    * accepted cut-off is restored in the field.
    */
   private void handleInvalidEntry() {
      CmeMsgBox.displayWarningDialog(filterConfigFrame,
          "Only integer values between\n1 and " + (int) (m_sampleFrequency / 2.0) + " are allowed.",
          "Parameter Input Error");

      cutOffFreqTextField.setText(Short.toString(cutOffFrequency));
   }

   /* Registers the observer and refreshes the filter parameters when the
      panel is shown; unregisters it and clears pending sends when hidden. */
   public void setVisible(boolean visible) {
       if(visible) {
           customFilter = false;
           MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier.
               addObserver(cmdCompleteObsrv);
           m_filterParamId = filterConfigFrame.getFilterParamId();
           // This runs after the observer is added, so the field and its baseline reflect the
           // wrapper's current cut-off each time the panel opens.
           readAllParameters();
       }
      else {
          MainApplication.progMgr.ampInUse.paramUpdater.commandCompleteNotifier.
              deleteObserver(cmdCompleteObsrv);
          sendList.clear();
      }
      super.setVisible(visible);
   }
}
