/*
 * Lets a user edit a BiSS rotary encoder's settings, which are packed into one amplifier parameter
 * word (parameter 298): bits per revolution in bits 0-5, log2 of the turn count in bits 8-12, and
 * alignment bits in bits 24-27. updateBissEncoderOptions loads that word into m_encoderOptions and
 * fills the text fields. Each editable field is checked on Enter or on focus loss, merged into
 * m_encoderOptions with a mask, and written back through updateMotorEncoderOptions. A change to
 * the bit count also rewrites parameter 98 with 2^bits counts per revolution. The
 * m_inhibitGuiEvents flag is set around dialogs and programmatic text changes so that the
 * focus-lost handlers don't recheck input while these happen.
 */
package com.peltetro.cme2;

public class EncoderBissRotaryPanel extends CME2Panel  {
   /**
    * Told through dataChanged whenever a parameter here is written, and asked to refresh velocity
    * after counts per rev change.
    */
   private MotorEncoderBase motorEncoderBase;
   /**
    * Working copy of parameter 298. Edits change it before the write, and a failed write reloads
    * it from the amplifier.
    */
   private int m_encoderOptions;

   /** Creates new form EncoderBissRotaryPanel */
   public EncoderBissRotaryPanel(MotorEncoderBase mBase) {
      // Stored before initComponents because the listeners added there lead to writes that call
      // back into this object.
      motorEncoderBase = mBase;
      initComponents();
   }

   /**
    * Refreshes m_encoderOptions and every field. The word is re-read from parameter 298, while the
    * bit count shown is taken from newValue; the caller in this class passes that same parameter's
    * value. Events stay inhibited so the setText calls don't trigger a recheck.
    */
   protected void updateBissEncoderOptions(String newValue) {
      m_inhibitGuiEvents = true;
      m_encoderOptions = Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue((short)298,(short)0));

      // Only the low 6 bits hold the bit count, so the result is 0-63.
      int bits =(Integer.parseInt(newValue))&0x0000003f;
      bitCountTextField.setText(String.valueOf(bits));

      // Counts per rev is 2^bits; for example, 17 bits shows 131072. Math.round on a double
      // returns a long, so large counts display without int overflow.
      countsTextField.setText(String.valueOf(Math.round(Math.pow(2,bits))));

      turnsTextField.setText(getTurnsParam());

      alignmentBitsTextField.setText(getAlignmentBitsParam());
      m_inhibitGuiEvents = false;
   }

   /**
    * Writes the counts field to parameter 98 and returns whether the amplifier accepted it. On
    * success, units and velocity are recomputed. On rejection, the field is reset from the
    * amplifier's value and a warning is shown.
    */
   private boolean updateMotorParam() {
      String val = countsTextField.getText();
      // The parameter takes an int, so 2^31 or more is clamped: 31 bits gives 2147483648, which is
      // written as 2147483647.
      if(Long.parseLong(val) > (long) Integer.MAX_VALUE)
         val = String.valueOf(Integer.MAX_VALUE);
      String errorMsg =
         MainApplication.progMgr.ampInUse.setParameterLocalValue(
            (short)98, val, (short)0);
      m_inhibitGuiEvents = true;
      if (errorMsg == null) {
         motorEncoderBase.dataChanged(true);
         MainApplication.progMgr.ampInUse.amplifierUnitConversion.SetNewUnits();
         motorEncoderBase.updateLocalVelocity();
         m_inhibitGuiEvents = false;
         return true;
      }
      else {
         countsTextField.setText(MainApplication.progMgr.ampInUse.getParameterLocalValue((short)98,(short)0));
         CmeMsgBox.displayWarningDialog(errorMsg, "Parameter Error");
         m_inhibitGuiEvents = false;
         return false;
      }
   }

   private String getBitsPerRevParam() {
      // Bits per rev as currently held in m_encoderOptions. It is used both to compare against the
      // field and to restore the field after bad input.
      return Integer.toString(m_encoderOptions&0x0000003f);
   }

   /**
    * Checks that the bit count field holds 2 to 63, stores it in the low 6 bits and writes the
    * options word, then rewrites counts per rev. On any rejection it restores the field text and
    * returns false. Because the options word is written first, counts stay untouched if that write
    * fails.
    */
   protected boolean bitCountTextFieldActionPerformed() {
      int cyc;
      String bitsPerRev = getBitsPerRevParam();
      try {
         cyc = Integer.parseInt(bitCountTextField.getText());
      }
      catch (NumberFormatException ex) {
         m_inhibitGuiEvents = true;
         CmeMsgBox.displayWarningDialog("Integer values only.", "Parameter Error");
         m_inhibitGuiEvents = false;
         bitCountTextField.setText(bitsPerRev);
         return false;
      }
      if (cyc < 2) {
         m_inhibitGuiEvents = true;
         CmeMsgBox.displayWarningDialog("Integer values greater than 2.", "Parameter Error");
         m_inhibitGuiEvents = false;
         bitCountTextField.setText(bitsPerRev);
         return false;
      }
      else if(cyc > 63) {
         m_inhibitGuiEvents = true;
         CmeMsgBox.displayWarningDialog("Integer values less than 64.", "Parameter Error");
         m_inhibitGuiEvents = false;
         bitCountTextField.setText(bitsPerRev);
         return false;
      }

      // Clears bits 0-5 and inserts the new count, keeping the turns and alignment bits; for
      // example, 0x03000211 with 20 gives 0x03000214.
      m_encoderOptions &= 0xffffffc0;
      m_encoderOptions |= cyc;
      if(!updateMotorEncoderOptions(m_encoderOptions))
         return false;
      updateLineCount();
      return true;

   }
   /**
    * Writes value as parameter 298. On success it records an undo entry with a fresh id and lets
    * updateGUI react. On rejection it warns and reloads the amplifier's value, which also resets
    * the m_encoderOptions that the caller had already changed.
    */
   private boolean updateMotorEncoderOptions(int value) {
      String errorMsg = MainApplication.progMgr.ampInUse.setParameterLocalValue((short)298, String.valueOf(value),(short)0);
      if (errorMsg == null) {
         motorEncoderBase.dataChanged(true);
         undoCmdList.add(new UndoCommand(uniqueId.getNext(), (short)298, String.valueOf(value),(short)0));
         updateGUI((short)298, String.valueOf(value));
         return true;
      }
      CmeMsgBox.displayWarningDialog(errorMsg, "Parameter Error");
      updateBissEncoderOptions(MainApplication.progMgr.ampInUse.getParameterLocalValue((short)298,(short)0));
      return false;
   }


   private void updateLineCount() {
      // Taken from the stored word rather than from the field, so it matches what was just
      // written.
      int bitVal = m_encoderOptions & 0x0000003f;
      long lVal = Math.round(Math.pow(2,bitVal));

      m_inhibitGuiEvents = true;
      countsTextField.setText(String.valueOf(lVal));
      m_inhibitGuiEvents = false;
      // Counts go to parameter 98 as a separate write, after the options word.
      updateMotorParam();
   }
   // Alignment bit count is stored in bits 24 and up of the encoder options.
   private String getAlignmentBitsParam() {
      // This reads bits 24-27, so the displayed value is always 0-15.
      int alignmentCounts = m_encoderOptions & 0x0F000000;
      alignmentCounts /= 0x01000000;
      return Integer.toString(alignmentCounts);
   }

   // Bits 8-12 of the encoder options hold log2 of the number of turns.
   private String getTurnsParam() {
      int turns = m_encoderOptions & 0x00001F00;
      turns /= 0x00000100;
      // A stored exponent of 3 (0x0300) displays as 8 turns.
      turns = (int)Math.pow(2,turns);
      return Integer.toString(turns);
   }

   /**
    * Checks that the alignment bits value is 0-15 and writes it into bits 24-27 of the options
    * word. The current value is read first so there is text to restore when the input is rejected.
    */
   private boolean alignmentBitsActionPerformed() {
      String sAlignmentCounts = getAlignmentBitsParam();
      long alignmentCounts = Long.parseLong(sAlignmentCounts);

      try {
         alignmentCounts = Long.parseLong(alignmentBitsTextField.getText());
      }
      catch (NumberFormatException ex) {
         m_inhibitGuiEvents = true;
         CmeMsgBox.displayWarningDialog("Integer values only.", "Parameter Error");
         m_inhibitGuiEvents = false;
         alignmentBitsTextField.setText(sAlignmentCounts);
         return false;
      }
      if(alignmentCounts < 0 || alignmentCounts > 0x00000000000F) {
         m_inhibitGuiEvents = true;
         CmeMsgBox.displayWarningDialog("Integer values 0 to 15.", "Parameter Error");
         m_inhibitGuiEvents = false;
         alignmentBitsTextField.setText(sAlignmentCounts);
         return false;
      }
      // This moves the 0-15 value up to bit 24, so 5 becomes 0x05000000. The mask on the next line
      // clears bits 24-27 before the OR.
      alignmentCounts *= 0x00000001000000;
      m_encoderOptions &= 0xf0ffffff;
      m_encoderOptions |= alignmentCounts;
      if (!updateMotorEncoderOptions(m_encoderOptions))
         return false;
      motorEncoderBase.dataChanged(true);

      return true;


   }


   /**
    * Checks a turn count, which must be a power of two from 1 to 2^31, and stores its exponent in
    * bits 8-12. On rejection the previous display text is restored.
    */
   private boolean turnsTextAction() {
      String sTurns = getTurnsParam();
      long turns = Long.parseLong(sTurns);

      try {
         turns = Long.parseLong(turnsTextField.getText());
      }
      catch (NumberFormatException ex) {
         m_inhibitGuiEvents = true;
         CmeMsgBox.displayWarningDialog("Integer values only.", "Parameter Error");
         m_inhibitGuiEvents = false;
         turnsTextField.setText(sTurns);
         return false;
      }
      if(turns < 1 || turns > 0x0000000080000000L) {
         m_inhibitGuiEvents = true;
         CmeMsgBox.displayWarningDialog("Integer values greater then 0\n and less then or equal to 2147483648.", "Parameter Error");
         m_inhibitGuiEvents = false;
         turnsTextField.setText(sTurns);
         return false;
      }

      // This is log2 of the count, rounded to the nearest exponent. IEEEremainder is zero only
      // when the exact log2 was a whole number. For example, 8 gives 3.0 with remainder 0 and is
      // accepted, while 6 gives 2.585, rounds to 3, leaves remainder -0.415 and is rejected. For
      // 1, both values are 0, the remainder is NaN, neither comparison is true, and exponent 0 is
      // accepted.
      double dTurns = Math.log(turns)/Math.log(2);
      turns = Math.round(dTurns);
      dTurns = Math.IEEEremainder(dTurns,turns);
      if(dTurns > 0 || dTurns < 0) {
         m_inhibitGuiEvents = true;
         CmeMsgBox.displayWarningDialog("Integer value must be a 2^n value.", "Parameter Error");
         m_inhibitGuiEvents = false;
         turnsTextField.setText(sTurns);
         return false;
      }

      // Moves the exponent to bit 8 and replaces bits 8-12. For example, 8 turns gives 3, which is
      // 0x0300, and 2^31 gives 31, which is 0x1F00, the largest value the 5-bit field holds.
      turns *= 0x00000100;
      m_encoderOptions &= 0xffffe0ff;
      m_encoderOptions |= turns;
      if (!updateMotorEncoderOptions(m_encoderOptions))
         return false;
      motorEncoderBase.dataChanged(true);
      return true;

   }

   /** This method is called from within the constructor to
    * initialize the form.
    */
   private void initComponents() {
      // Builds the widgets and listeners. Only the bit count, turns and alignment fields are
      // editable, and each gets an Enter handler and a focus-lost handler.
      buttonGroup1 = new javax.swing.ButtonGroup();
      bitsLabel = new javax.swing.JLabel();
      jLabel2 = new javax.swing.JLabel();
      countsTextField = new javax.swing.JTextField();
      jLabel3 = new javax.swing.JLabel();
      bitCountTextField = new javax.swing.JTextField();
      numberOfRevsLabel = new javax.swing.JLabel();
      turnsTextField = new javax.swing.JTextField();
      jLabel5 = new javax.swing.JLabel();
      alignmentBitsLabel = new javax.swing.JLabel();
      alignmentBitsTextField = new javax.swing.JTextField();

      bitsLabel.setDisplayedMnemonic('b');
      bitsLabel.setText("Bits:");

      jLabel2.setText("counts per rev");

      countsTextField.setBackground(java.awt.SystemColor.info);
      // Counts per rev is derived from the bit count, so this field is read-only and skipped by
      // focus traversal.
      countsTextField.setEditable(false);
      countsTextField.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
      countsTextField.setText("9999999999999999999");
      countsTextField.setBorder(null);
      countsTextField.setFocusable(false);
      countsTextField.setMaximumSize(new java.awt.Dimension(80, 19));
      countsTextField.setMinimumSize(new java.awt.Dimension(80, 19));
      countsTextField.setPreferredSize(new java.awt.Dimension(80, 19));
      countsTextField.setRequestFocusEnabled(false);

      jLabel3.setText("=");

      bitCountTextField.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
      bitCountTextField.addActionListener(new java.awt.event.ActionListener() {
         public void actionPerformed(java.awt.event.ActionEvent evt) {
            bitCountTextFieldActionPerformed(evt);
         }
      });
      bitCountTextField.addFocusListener(new java.awt.event.FocusAdapter() {
         public void focusLost(java.awt.event.FocusEvent evt) {
            bitCountTextFieldFocusLost(evt);
         }
      });

      numberOfRevsLabel.setDisplayedMnemonic('n');
      numberOfRevsLabel.setText("Number of Revolutions:");

      turnsTextField.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
      turnsTextField.setMinimumSize(new java.awt.Dimension(80, 19));
      turnsTextField.setPreferredSize(new java.awt.Dimension(80, 19));
      turnsTextField.addActionListener(new java.awt.event.ActionListener() {
         public void actionPerformed(java.awt.event.ActionEvent evt) {
            turnsTextFieldActionPerformed(evt);
         }
      });
      turnsTextField.addFocusListener(new java.awt.event.FocusAdapter() {
         public void focusLost(java.awt.event.FocusEvent evt) {
            turnsTextFieldFocusLost(evt);
         }
      });

      jLabel5.setText("turns");

      alignmentBitsLabel.setDisplayedMnemonic('c');
      alignmentBitsLabel.setText("Number of Alignment Bits:");

      alignmentBitsTextField.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
      alignmentBitsTextField.setText("0");
      alignmentBitsTextField.addActionListener(new java.awt.event.ActionListener() {
         public void actionPerformed(java.awt.event.ActionEvent evt) {
            alignmentBitsTextFieldActionPerformed(evt);
         }
      });
      alignmentBitsTextField.addFocusListener(new java.awt.event.FocusAdapter() {
         public void focusLost(java.awt.event.FocusEvent evt) {
            alignmentBitsTextFieldFocusLost(evt);
         }
      });

      // Lays out three rows: bits = counts per rev, revolutions in turns, and alignment bits.
      org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(this);
      setLayout(layout);
      layout.setHorizontalGroup(
         layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
         .add(layout.createSequentialGroup()
            .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
               .add(layout.createSequentialGroup()
                  .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                     .add(layout.createSequentialGroup()
                        .add(bitsLabel)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, 13, Short.MAX_VALUE)
                        .add(bitCountTextField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 81, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(jLabel3)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED))
                     .add(layout.createSequentialGroup()
                        .add(numberOfRevsLabel)
                        .add(18, 18, 18)))
                  .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                     .add(turnsTextField, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE)
                     .add(org.jdesktop.layout.GroupLayout.TRAILING, countsTextField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 120, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                  .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                  .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                     .add(jLabel2)
                     .add(jLabel5)))
               .add(layout.createSequentialGroup()
                  .add(alignmentBitsLabel)
                  .add(10, 10, 10)
                  .add(alignmentBitsTextField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 37, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)))
            .addContainerGap())
      );
      layout.setVerticalGroup(
         layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
         .add(layout.createSequentialGroup()
            .addContainerGap()
            .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
               .add(bitsLabel)
               .add(jLabel2)
               .add(bitCountTextField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
               .add(jLabel3)
               .add(countsTextField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
            .add(13, 13, 13)
            .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
               .add(numberOfRevsLabel)
               .add(turnsTextField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
               .add(jLabel5))
            .add(15, 15, 15)
            .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
               .add(alignmentBitsTextField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
               .add(alignmentBitsLabel))
            .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
      );
   }

   /**
    * Returns early while events are inhibited or when the text equals the stored value, so leaving
    * an unchanged field or losing focus to a warning dialog does nothing. A rejected value pulls
    * focus back so the user must correct it.
    */
   private void alignmentBitsTextFieldFocusLost(java.awt.event.FocusEvent evt) {
      if(m_inhibitGuiEvents == true)  return;
      if(getAlignmentBitsParam().compareToIgnoreCase(alignmentBitsTextField.getText()) == 0)
         return;
      if(!alignmentBitsActionPerformed()) {
         alignmentBitsTextField.requestFocus();
      }
   }

   /**
    * Enter checks the value and, on success, moves focus on. The focus loss that follows then
    * finds text matching the stored value and returns early.
    */
   private void alignmentBitsTextFieldActionPerformed(java.awt.event.ActionEvent evt) {
      if(alignmentBitsActionPerformed())
         alignmentBitsTextField.transferFocus();
   }

   private void turnsTextFieldFocusLost(java.awt.event.FocusEvent evt) {
      if(m_inhibitGuiEvents == true)  return;
      // The turn count shown is 2 raised to the stored exponent, so typing the same power of two
      // counts as no change.
      if(getTurnsParam().compareToIgnoreCase(turnsTextField.getText()) == 0)
         return;
      if(!turnsTextAction()) {
         turnsTextField.requestFocus();
      }
   }

   private void turnsTextFieldActionPerformed(java.awt.event.ActionEvent evt) {
      if(turnsTextAction())
         turnsTextField.transferFocus();
   }

   private void bitCountTextFieldFocusLost(java.awt.event.FocusEvent evt) {
      if(m_inhibitGuiEvents == true)  return;
      // The comparison is by text, so an equal number written differently, such as 017, still goes
      // through the checks.
      if(getBitsPerRevParam().compareToIgnoreCase(bitCountTextField.getText()) == 0)
         return;
      if(!bitCountTextFieldActionPerformed()) {
         bitCountTextField.requestFocus();
      }
   }

   private void bitCountTextFieldActionPerformed(java.awt.event.ActionEvent evt) {
      // On failure the field keeps focus, because the text has already been restored to the stored
      // value.
      if(bitCountTextFieldActionPerformed())
         bitCountTextField.transferFocus();
   }


   // Variables declaration
   private javax.swing.JLabel alignmentBitsLabel;
   private javax.swing.JTextField alignmentBitsTextField;
   private javax.swing.JTextField bitCountTextField;
   private javax.swing.JLabel bitsLabel;
   private javax.swing.ButtonGroup buttonGroup1;
   private javax.swing.JTextField countsTextField;
   private javax.swing.JLabel jLabel2;
   private javax.swing.JLabel jLabel3;
   private javax.swing.JLabel jLabel5;
   private javax.swing.JLabel numberOfRevsLabel;
   private javax.swing.JTextField turnsTextField;

}
