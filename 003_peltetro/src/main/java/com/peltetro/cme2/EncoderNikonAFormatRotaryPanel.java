/*
 * A Swing panel that edits one packed encoder-options parameter (298) on the amplifier in use,
 * along with the counts-per-rev parameter (98) derived from it. updateNikonAFormatEncoderOptions
 * loads the packed word into m_encoderOptions and fills the fields from it. Each edit handler
 * checks its field, splices the new value into its own bit range of that shared word, and writes
 * the word back through updateMotorEncoderOptions, which records an undo step or, if the write is
 * refused, reloads the panel from the amplifier. The bits used here are 0–5 for bits per rev, 8–12
 * for the turn-count exponent, 16–19 for ignored bits, 24–27 for an option field and 28 for the
 * bit rate.
 */
package com.peltetro.cme2;

public class EncoderNikonAFormatRotaryPanel  extends CME2Panel{
    /**
     * Receives dataChanged and velocity-update notices whenever a write to the amplifier succeeds.
     */
    private MotorEncoderBase motorEncoderBase;
    /**
     * Local copy of parameter 298. Every handler changes this word in place before writing it, so
     * it must reflect the amplifier's value before any edit runs.
     */
    private int m_encoderOptions;
    /**
     * Re-entry guard for the forced bit-rate write. Without it, the write path could call back
     * into updateNikonAFormatEncoderOptions and force the write again.
     */
    private boolean m_forcingBitRate = false;

    /** Creates new form NikonAFormatRotaryPanel */
    public EncoderNikonAFormatRotaryPanel(MotorEncoderBase mBase) {
        // Stored before initComponents so the base is set before any listener can fire.
        motorEncoderBase = mBase;
        initComponents();
    }

    /**
     * Refreshes every field from the amplifier. The bits-per-rev value comes from newValue, while
     * turns, ignored bits and bit rate come from the stored parameter 298. m_inhibitGuiEvents
     * stays raised while the fields are rewritten, so their focus-lost handlers return early.
     */
    protected void updateNikonAFormatEncoderOptions(String newValue)
    {
       m_inhibitGuiEvents = true;

       m_encoderOptions = Integer.parseInt(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 298,(short) 0));

       // Only the low six bits count. For example, a value of 20 gives 20 bits and 2^20 = 1048576
       // counts.
       int bits = Integer.parseInt(newValue) & 0x3f;
       bitCountTextField.setText(String.valueOf(bits));
       countsTextField.setText(String.valueOf(Math.round(Math.pow(2,bits))));

       turnsTextField.setText(getTurnsParam());
       countsToIgnoreTextField.setText(getIgnoreCountsParam());
       updateBitRate();

       boolean isTamagawa = false;
       // Masked to bits 24–27 before dividing, so the result is 0..15. When it is 0, the bit rate
       // is forced to 0 and the bit-rate controls are disabled.
       int opt = (m_encoderOptions & 0x0F000000)/0x01000000;

       if (opt == 0)
       {
            isTamagawa = true;
            if (!m_forcingBitRate)
            {
                m_forcingBitRate = true;
                // finally clears the guard even if the write throws, so a later refresh can force
                // the rate again.
                try {
                    setBitRate(0);
                } finally {
                    m_forcingBitRate = false;
                }
            }
            // Selected even when the forced write was skipped by the guard, so the radio pair
            // always matches the forced rate.
            bitRate2_5RadioButton.setSelected(true);
       }

       bitRate2_5RadioButton.setEnabled(!isTamagawa);
       bitRate4RadioButton.setEnabled(!isTamagawa);
       bitRateLabel.setEnabled(!isTamagawa);

       m_inhibitGuiEvents = false;
    }

    /**
     * Bit 28 set selects the 4 MB/s button and clear selects 2.5 MB/s. Both setSelected calls run,
     * so only the matching button ends up selected.
     */
    private void updateBitRate()
    {
         int bitRate = m_encoderOptions & 0x10000000;
         bitRate4RadioButton.setSelected(bitRate == 0x10000000);
         bitRate2_5RadioButton.setSelected(bitRate == 0);
    }

    /**
     * Writes the counts-per-rev text to parameter 98. On success it refreshes unit conversion and
     * local velocity. On failure it puts the amplifier's value back in the field and shows the
     * error.
     */
    private boolean updateMotorParam()
    {
        String val = countsTextField.getText();

        // Counts above the int range are capped. For example, 32 bits gives 4294967296, which is
        // written as 2147483647.
        if (Long.parseLong(val)  > (long)Integer.MAX_VALUE)
        {
           val = String.valueOf(Integer.MAX_VALUE);
        }
        String errorMsg = MainApplication.progMgr.ampInUse.setParameterLocalValue(
                    (short) 98,
                    val, (short) 0);
        // Raised before any dialog or field rewrite, so focus changes caused by the warning do not
        // start another edit.
        m_inhibitGuiEvents = true;
        if (errorMsg == null)
        {
            motorEncoderBase.dataChanged(true);
            MainApplication.progMgr.ampInUse.amplifierUnitConversion.SetNewUnits();
            motorEncoderBase.updateLocalVelocity();
            m_inhibitGuiEvents = false;
            return true;
        }
        else
        {
            countsTextField.setText(MainApplication.progMgr.ampInUse.
                          getParameterLocalValue((short) 98,(short) 0));
            CmeMsgBox.displayWarningDialog(errorMsg,"Parameter Error");
        }
        m_inhibitGuiEvents = false;
        return false;
    }

    private String getBitsPerRevParam()
    {
        // The low six bits, 0..63, as text. Focus-lost handlers compare this to the field text to
        // skip unchanged input.
        return Integer.toString(m_encoderOptions & 0x0000003F);
    }

    /**
     * Checks the bit count is in 2..63 and stores it in bits 0–5. The count field and parameter 98
     * are updated only after the options word is accepted. On any rejection the field shows the
     * stored value again and the method returns false, so the caller keeps focus in the field.
     */
    protected boolean bitCountTextFieldActionPerformed() {
        String bitsPerRev = getBitsPerRevParam();
        int cyc;
        try {
           cyc = Integer.parseInt(bitCountTextField.getText());
          }

        catch (NumberFormatException ex)
        {
           m_inhibitGuiEvents = true;
           CmeMsgBox.displayWarningDialog("Integer values only.","Parameter Error");
           m_inhibitGuiEvents = false;
           bitCountTextField.setText(bitsPerRev);
          return false;
        }
        if (cyc < 2)
        {
           m_inhibitGuiEvents = true;
           CmeMsgBox.displayWarningDialog("Integer values greater than 2.","Parameter Error");
           m_inhibitGuiEvents = false;
           bitCountTextField.setText(bitsPerRev);
          return false;
        }
        if (cyc > 63)
        {
           m_inhibitGuiEvents = true;
           CmeMsgBox.displayWarningDialog("Integer values less than 64.","Parameter Error");
           m_inhibitGuiEvents = false;
           bitCountTextField.setText(bitsPerRev);
          return false;
        }
        // Clears bits 0–5 before OR-ing, so an old bit count cannot leave stray bits in the new
        // one.
        m_encoderOptions &= 0xffffffc0;
        m_encoderOptions |= cyc;
        if (!updateMotorEncoderOptions(m_encoderOptions))
            return false;
        updateLineCount();
        return true;
    }

    /**
     * Writes the packed word to parameter 298. On success it marks the data changed, pushes an
     * undo command and updates the GUI. On failure it reloads the panel from the amplifier's
     * stored value, which also puts m_encoderOptions back in step with the amplifier.
     */
    private boolean updateMotorEncoderOptions(
                              int value
                                                  )
    {


        String errorMsg = MainApplication.progMgr.ampInUse.setParameterLocalValue(
                    (short) 298,
                    String.valueOf(value), (short) 0);

        if (errorMsg == null)
        {
           motorEncoderBase.dataChanged(true);
           undoCmdList.add(new UndoCommand(uniqueId.getNext(),
                             (short) 298,String.valueOf(value),
                             (short) 0));
            updateGUI(
                       (short) 298,String.valueOf(value)
                                              );
           return true;
        }
        else
        {
            CmeMsgBox.displayWarningDialog(errorMsg,"Parameter Error");
        }
        // Runs only on the failure path. The returns inside the success branch skip it.
        updateNikonAFormatEncoderOptions(MainApplication.progMgr.ampInUse.
                        getParameterLocalValue((short) 298, (short) 0));

        return false;
    }

    /**
     * Derives counts per rev as 2^bits from the current options word, for example 16 bits gives
     * 65536, then pushes it to parameter 98. The field is written under inhibit so its listeners
     * ignore the change.
     */
    private void updateLineCount()
    {
       int bitVal =  m_encoderOptions & 0x3F;
       long lVal =  Math.round(Math.pow(2,bitVal));
       m_inhibitGuiEvents = true;
       countsTextField.setText(String.valueOf(lVal));
       m_inhibitGuiEvents = false;
       updateMotorParam();
    }

    private String getIgnoreCountsParam()
    {
        // Bits 16–19, read as 0..15. For example, 0x00050000 gives 5.
        int ignoreCounts= m_encoderOptions & 0x000F0000;
        ignoreCounts = (ignoreCounts/0x00010000);
        return   Integer.toString(ignoreCounts);
    }


    /**
     * Bits 8–12 hold an exponent n, and the field shows 2^n. For example, 0x00000300 gives 8
     * turns.
     */
    private String getTurnsParam()
    {
        int turns = m_encoderOptions & 0x00001F00;
        turns = (turns/0x00000100);
        turns = (int)Math.pow(2,turns);
        return Integer.toString(turns);
    }

    /**
     * Checks the ignored-bits count is in 0..15 and moves it into bits 16–19. Unparseable or
     * out-of-range input shows a warning, puts the stored value back and returns false.
     */
    private boolean countsToIgnoreActionPeromed()
    {
        String sIgnoreCounts  = getIgnoreCountsParam();
        // The stored value is parsed first, so ignoreCounts already holds a valid number before
        // the user's text is read.
        long ignoreCounts = Long.parseLong(sIgnoreCounts);
        try {
              ignoreCounts = Long.parseLong(countsToIgnoreTextField.getText());
            }
        catch (NumberFormatException ex)
        {
           m_inhibitGuiEvents = true;
           CmeMsgBox.displayWarningDialog("Integer values only.","Parameter Error");
           m_inhibitGuiEvents = false;
           countsToIgnoreTextField.setText(sIgnoreCounts);
            return false;
        }
        if (ignoreCounts  >= 0  && ignoreCounts <= 15)
        {
            // Multiplying by 0x10000 shifts the value into bits 16–19. For example, 3 becomes
            // 0x30000, and the mask below clears the old bits first.
            ignoreCounts *=  0x00010000;
            m_encoderOptions = m_encoderOptions & 0xFFF0FFFF;
            m_encoderOptions = (int)(m_encoderOptions | ignoreCounts);
            if (!updateMotorEncoderOptions(m_encoderOptions))
            {
               return false;
            }
        }
        else
        {
           m_inhibitGuiEvents = true;
           CmeMsgBox.displayWarningDialog("Integer values 0 to 15.","Parameter Error");
           m_inhibitGuiEvents = false;
           countsToIgnoreTextField.setText(sIgnoreCounts);
           return false;
        }
        motorEncoderBase.dataChanged(true);
        return true;
    }

    /**
     * Checks the turn count is a power of two between 1 and 2^31, then stores its exponent in bits
     * 8–12. For example, 8 turns is stored as 3 << 8 = 0x300.
     */
    private boolean turnsTextAction()
    {
        String sTurns  = getTurnsParam();
        long turns = Long.parseLong(sTurns);
        try {
              turns = Long.parseLong(turnsTextField.getText());
            }
        catch (NumberFormatException ex)
        {
           m_inhibitGuiEvents = true;
           CmeMsgBox.displayWarningDialog("Integer values only.","Parameter Error");
           m_inhibitGuiEvents = false;
           turnsTextField.setText(sTurns);
            return false;
        }
        if (turns  >= 1  && turns <= 2147483648L)
        {
            // the turn count must be an exact power of two
            double dTurns = Math.log(turns)/  Math.log(2);
            // turns now holds the rounded exponent rather than the count. The remainder check
            // compares the unrounded log with it, so 6 (log2 about 2.585, rounded to 3) leaves a
            // nonzero remainder and is rejected.
            turns = Math.round(dTurns);
            dTurns = Math.IEEEremainder(dTurns,(double)turns);
            if ((dTurns > 0) || (dTurns < 0))
            {
                m_inhibitGuiEvents = true;
                CmeMsgBox.displayWarningDialog("Integer value must be a 2^n value.","Parameter Error");
                m_inhibitGuiEvents = false;
                turnsTextField.setText(sTurns);
                 return false;
            }
            // An exponent of at most 31 fits the five-bit field, and 0xFFFFE0FF clears that field
            // before the new exponent is OR-ed in.
            turns *=  0x100;
            m_encoderOptions = m_encoderOptions & 0xFFFFE0FF;
            m_encoderOptions = (int)(m_encoderOptions | turns);
            if (!updateMotorEncoderOptions(m_encoderOptions))
            {
               return false;
            }
            motorEncoderBase.dataChanged(true);
            return true;
        }
        else
        {
           m_inhibitGuiEvents = true;
           CmeMsgBox.displayWarningDialog("Integer values greater then 0\n and less then or equal to 2147483648.","Parameter Error");
           m_inhibitGuiEvents = false;
           turnsTextField.setText(sTurns);
           return false;
        }
    }

    /**
     * Replaces only bit 28. Callers pass 0 for 2.5 MB/s or 0x10000000 for 4 MB/s, and the result
     * of the write is not checked here.
     */
    private void setBitRate(int bitRate)
    {
       m_encoderOptions = m_encoderOptions & 0xEFFFFFFF;
       m_encoderOptions |= bitRate;
       updateMotorEncoderOptions(m_encoderOptions);
    }



    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        // Builds the widgets and wires each editable field to one action handler and one
        // focus-lost handler. Both handlers call the same validate-and-write method.
        buttonGroup1 = new javax.swing.ButtonGroup();
        bitsLabel = new javax.swing.JLabel();
        jLabel2 = new javax.swing.JLabel();
        countsTextField = new javax.swing.JTextField();
        jLabel3 = new javax.swing.JLabel();
        bitCountTextField = new javax.swing.JTextField();
        numberOfRevsLabel = new javax.swing.JLabel();
        turnsTextField = new javax.swing.JTextField();
        jLabel5 = new javax.swing.JLabel();
        countsToIgnoreLabel = new javax.swing.JLabel();
        countsToIgnoreTextField = new javax.swing.JTextField();
        bitRateLabel = new javax.swing.JLabel();
        bitRate2_5RadioButton = new javax.swing.JRadioButton();
        bitRate4RadioButton = new javax.swing.JRadioButton();

        bitsLabel.setDisplayedMnemonic('b');
        bitsLabel.setText("Bits:");

        jLabel2.setText("counts per rev");

        // The counts field is display only. It is not editable or focusable and is filled from the
        // bit count by the code.
        countsTextField.setBackground(java.awt.SystemColor.info);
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

        countsToIgnoreLabel.setDisplayedMnemonic('c');
        countsToIgnoreLabel.setText("Number of Counts Per Rev Bits to Ignore:");

        countsToIgnoreTextField.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        countsToIgnoreTextField.setText("0");
        countsToIgnoreTextField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                countsToIgnoreTextFieldActionPerformed(evt);
            }
        });
        countsToIgnoreTextField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                countsToIgnoreTextFieldFocusLost(evt);
            }
        });

        bitRateLabel.setText("Bit Rate:");

        // Adding both radio buttons to the same ButtonGroup makes their selection exclusive.
        buttonGroup1.add(bitRate2_5RadioButton);
        bitRate2_5RadioButton.setText("2.5 MB/s");
        bitRate2_5RadioButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        bitRate2_5RadioButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        bitRate2_5RadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                bitRate2_5RadioButtonActionPerformed(evt);
            }
        });

        buttonGroup1.add(bitRate4RadioButton);
        bitRate4RadioButton.setText("4 MB/s");
        bitRate4RadioButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        bitRate4RadioButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        bitRate4RadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                bitRate4RadioButtonActionPerformed(evt);
            }
        });

        // GroupLayout arranges four rows: bits = counts per rev, revolutions, ignored bits, and
        // the bit-rate label above its radio pair.
        org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(this);
        this.setLayout(layout);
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
                        .add(countsToIgnoreLabel)
                        .add(10, 10, 10)
                        .add(countsToIgnoreTextField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 37, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                    .add(layout.createSequentialGroup()
                        .addContainerGap()
                        .add(bitRate2_5RadioButton)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(bitRate4RadioButton))
                    .add(bitRateLabel))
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
                    .add(countsToIgnoreTextField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(countsToIgnoreLabel))
                .add(16, 16, 16)
                .add(bitRateLabel)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(bitRate2_5RadioButton)
                    .add(bitRate4RadioButton))
                .addContainerGap(19, Short.MAX_VALUE))
        );
    }//GEN-END:initComponents

    private void bitRate4RadioButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_bitRate4RadioButtonActionPerformed
              setBitRate(0x10000000);

    }//GEN-LAST:event_bitRate4RadioButtonActionPerformed

    private void bitRate2_5RadioButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_bitRate2_5RadioButtonActionPerformed
          setBitRate(0);
    }//GEN-LAST:event_bitRate2_5RadioButtonActionPerformed

    /**
     * On focus loss, the edit is skipped while events are inhibited or when the text already
     * equals the stored value. If validation fails, focus returns to the field so the user must
     * correct it.
     */
    private void countsToIgnoreTextFieldFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_countsToIgnoreTextFieldFocusLost
          if (m_inhibitGuiEvents)
                return;

          if (getIgnoreCountsParam().
                      compareToIgnoreCase(countsToIgnoreTextField.getText()) == 0)
              return;

            if (!countsToIgnoreActionPeromed())
                countsToIgnoreTextField.requestFocus();

    }//GEN-LAST:event_countsToIgnoreTextFieldFocusLost

    /**
     * Pressing Enter validates and writes, and moves focus on only if that worked. The focus-lost
     * that follows finds the text equal to the stored value and does nothing.
     */
    private void countsToIgnoreTextFieldActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_countsToIgnoreTextFieldActionPerformed
        if (countsToIgnoreActionPeromed())
            countsToIgnoreTextField.transferFocus();
    }//GEN-LAST:event_countsToIgnoreTextFieldActionPerformed

    /**
     * Same guard order as the other focus-lost handlers: the inhibit flag first, then the
     * unchanged-text check, then the write.
     */
    private void turnsTextFieldFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_turnsTextFieldFocusLost
         if (m_inhibitGuiEvents)
                return;

         if (getTurnsParam().
                      compareToIgnoreCase(turnsTextField.getText()) == 0)
            return;

         if (!turnsTextAction())
                turnsTextField.requestFocus();

    }//GEN-LAST:event_turnsTextFieldFocusLost

    /**
     * Moves focus only after a successful write, so a rejected entry stays in the field.
     */
    private void turnsTextFieldActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_turnsTextFieldActionPerformed
        if (turnsTextAction())
            turnsTextField.transferFocus();
    }//GEN-LAST:event_turnsTextFieldActionPerformed

    /**
     * Compares the text to the stored low six bits, so leaving the field without a change does not
     * rewrite parameters 298 and 98.
     */
    private void bitCountTextFieldFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_bitCountTextFieldFocusLost
          if (m_inhibitGuiEvents)
                return;

          if (getBitsPerRevParam().
                      compareToIgnoreCase(bitCountTextField.getText()) == 0)
            return;

        if (!bitCountTextFieldActionPerformed())
            bitCountTextField.requestFocus();
    }//GEN-LAST:event_bitCountTextFieldFocusLost

    /**
     * A failed check leaves focus here, and the field has already been reset to the stored bit
     * count.
     */
    private void bitCountTextFieldActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_bitCountTextFieldActionPerformed
        if ( bitCountTextFieldActionPerformed())
             bitCountTextField.transferFocus();
    }//GEN-LAST:event_bitCountTextFieldActionPerformed


    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JTextField bitCountTextField;
    private javax.swing.JRadioButton bitRate2_5RadioButton;
    private javax.swing.JRadioButton bitRate4RadioButton;
    private javax.swing.JLabel bitRateLabel;
    private javax.swing.JLabel bitsLabel;
    private javax.swing.ButtonGroup buttonGroup1;
    private javax.swing.JTextField countsTextField;
    private javax.swing.JLabel countsToIgnoreLabel;
    private javax.swing.JTextField countsToIgnoreTextField;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel numberOfRevsLabel;
    private javax.swing.JTextField turnsTextField;
    // End of variables declaration//GEN-END:variables

}
