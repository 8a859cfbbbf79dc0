package com.peltetro.cme2;

import com.peltetro.cmebase.AmplifierCmdUtils;

/**
 * Encoder setup panel for Yaskawa Sigma 2 rotary motor feedback devices. 
 */
public class EncoderYaskawaSigma2RotaryPanel extends BasicSetupEncResPanel {
    
    private short encCalibrationParamId;    // parameter for zero encoder position

    private int driveMultiTurnLimit;    // multi-turn limit in the drive
    private int encMultiTurnLimit;      // multi-turn limit in the encoder
    private javax.swing.JCheckBox batteryCheckBox;
    private javax.swing.JLabel bitsLabel;
    private javax.swing.JTextField bitsTextField;
    private javax.swing.ButtonGroup buttonGroup1;
    private javax.swing.JLabel countsUnitsLabel;
    private javax.swing.JLabel countsValueLabel;
    private javax.swing.JLabel driveLabel;
    private javax.swing.JLabel driveValueLabel;
    private javax.swing.JLabel encLimitLabel;
    private javax.swing.JTextField encLimitTextField;
    private javax.swing.JLabel equalsLabel;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JTabbedPane jTabbedPane1;
    private javax.swing.JLabel numberOfRevsLabel;
    private javax.swing.JLabel revUnitsLabel;
    private javax.swing.JButton saveLimitButton;
    private javax.swing.JLabel turnsLabel;
    // End of variables declaration//GEN-END:variables
    
    public EncoderYaskawaSigma2RotaryPanel(BasicSetupWizard wizardForm, boolean motorEnc) {
        super(wizardForm,motorEnc);
        initComponents();
        init();
    }
    
    /**
     * Handlers return early while m_inhibitGuiEvents is set, so the widget values written during
     * setup are not processed as user edits. The flag must be cleared again before returning, or
     * every later edit is ignored.
     */
    private void init() {
        m_inhibitGuiEvents = true;
        // select the options that we want to use and the parameter for zeroing the encoder
        if(motorEncoder) {
            options=basicSetup.getMotorEncoderOptions();
            // The motor and load encoders read their multi-turn limit from different parameters.
            // Sub-index 0 of this parameter holds the drive-side limit read in initMultiTurnLimit.
            encCalibrationParamId = 402;
        }
        else {
            options=basicSetup.getLoadEncoderOptions();
            encCalibrationParamId = 403;
        }
        
        initGui();
        
        m_inhibitGuiEvents = false;
    }
    
    private int getBits() {
        // The mask yields 0 to 31, so only 0 and 1 ever reach the fallback below, and the upper
        // bound of 63 never applies here.
        int bits=options & 0x001f;

        // values outside 2 to 63 fall back to 8
        if(bits < 2 || bits > 63) 
            bits = 8;
        
        return bits;
    }
    
    private void setBits(int newValue) {
        options &= ~0x001f;
        // Only the low five bits of newValue are stored, and the other option bits are left as
        // they were. The updated word is pushed to the setup straight away.
        options |= (newValue & 0x1f);
        
        updateEncoderOptions();
    }
    
    private boolean getBatteryWarn() {
        
        
        // Bit 0x0400 is the state behind the "Ignore Battery Error" checkbox. A checked box sets
        // the bit.
        if((options & 0x0400) == 0x0400)
            return true;
        else
            return false;
    }
    
    private boolean isIncremental() {
        // A clear 0x0100 bit marks the device as absolute, which is what enables the multi-turn
        // widgets and tab in initGui.
        return (options & 0x0100) == 0x0100;
    }
    
    private void setBatteryWarn(boolean newValue) {
        
        if(newValue)
            options |= 0x0400;
        else
            options &= ~0x0400;
        
        updateEncoderOptions();
    }
    
    private void updateEncoderOptions() {
        if(motorEncoder)
            basicSetup.setMotorEncoderOptions(options);
        else
            basicSetup.setLoadEncoderOptions(options);
    }
    
    private void updateLineCount() {
        long    lVal;
        
        int bits = getBits();
        // For example, 20 bits gives 1048576 counts. Since getBits never exceeds 31, the largest
        // result is 2^31 = 2147483648.
        lVal = Math.round(Math.pow(2, bits));
        
        // check for overflow
        if(lVal > 0x7fffffff)
            lVal = 0x7fffffff;
        
        // The flag is raised so that writing the counts label is not taken as a user edit.
        m_inhibitGuiEvents=true;
        
        countsValueLabel.setText(String.valueOf(lVal));
        
        m_inhibitGuiEvents=false;
        
        updateMotorResolution();
    }
    
    private void updateMotorResolution() {
    
        // The unit conversion is refreshed before the new count is stored. The count is taken from
        // the label text, so updateLineCount must set that text first.
        MainApplication.progMgr.ampInUse.amplifierUnitConversion.SetNewUnits();

        if(motorEncoder) 
            basicSetup.setMotorEncCounts(Integer.parseInt(countsValueLabel.getText()));
        else {
            basicSetup.setLoadEncResolution(Integer.parseInt(countsValueLabel.getText()));
        }
    }
    
    protected boolean handleSingleTurnBitsChange() {
        // This is kept as text so that rejected input can be put back into the field unchanged.
        String prevValue = Integer.toString(getBits());
        int axisBits;
        
        try {
            axisBits = Integer.parseInt(bitsTextField.getText());
        } catch (NumberFormatException e) {
            CmeMsgBox.displayWarningDialog("Integer values only.","Parameter Error");
            // The old text is restored under the inhibit flag so the restore does not trigger
            // another round of validation. Returning false keeps the focus in the field.
            m_inhibitGuiEvents = true;
            bitsTextField.setText(prevValue);
            m_inhibitGuiEvents = false;
            return false;
        }

        if(axisBits < 2 || axisBits > 31) {
            CmeMsgBox.displayWarningDialog("Integer values between 2 and 31 only.", "Parameter Error");
            m_inhibitGuiEvents = true;
            bitsTextField.setText(prevValue);
            m_inhibitGuiEvents = false;
            return false;
        }
        
        setBits(axisBits);

        updateLineCount();
        
        return true;
    }

    
    private void initGui() {
        boolean absolute = !isIncremental();
        
        // initialize multi-turn labels
        numberOfRevsLabel.setVisible(absolute);
        turnsLabel.setVisible(absolute);
        revUnitsLabel.setVisible(absolute);
        
        // enable the multi-turn tab only for absolute devices
        jTabbedPane1.setEnabledAt(1, absolute);
        
        batteryCheckBox.setSelected(getBatteryWarn());
        bitsTextField.setText(Integer.toString(getBits()));
        countsValueLabel.setText(Long.toString(Math.round(Math.pow(2, getBits()))));
        
        // init parameters common to both multi-turn and single-turn encoders
        initMultiTurnLimit();
    }
    
    /**
     * The drive and encoder values relate as drive = encoder + 1, except for "no limit". For
     * example, a drive value of 100 shows encoder 99, and a drive value of 0 or 0x10000 shows
     * encoder 65535.
     */
    private void initMultiTurnLimit() {
        // Get the limit that is in the drive for the drive part of the encoder. A zero value
        // or 0x10000 is drive-only multi-turn which is equivalent to no limit at all.
        driveMultiTurnLimit = Integer.parseInt(
                MainApplication.progMgr.ampInUse.getParameterLocalValue(encCalibrationParamId,(short)0));   // the drive multi-turn limit, or 0 for no limit
        
        // choose what to display in the mult-turn value field based on sub-index 0 of the
        // calibration position. Both 0 and 0x10000 turn out to be equivalent to the
        // encoder multi-turn parameter equal to 0xffff, so we will display 0xffff for
        // both cases
        encMultiTurnLimit = driveMultiTurnLimit;
        if(encMultiTurnLimit == 0 || encMultiTurnLimit == 0x00010000)
            encMultiTurnLimit = 0xffff;
        else
            // the encoder value is one less than the drive value since the encoder counts
            // from 0 up to the limit inclusive thus counting 1 more tick than the drive.
            encMultiTurnLimit -= 1;

        // initialize the encoder multi-turn limit display field
        encLimitTextField.setText(Integer.toString(encMultiTurnLimit));

        // initialize the drive multi-turn limit display field
        driveValueLabel.setText(Integer.toString(driveMultiTurnLimit));
    }
    
    private boolean multiTurnLimitChanged() {
        
        // The flag is raised for the whole method, and every return path below clears it again.
        m_inhibitGuiEvents = true;
        int limit;
        
        try {
            limit = Integer.parseInt(encLimitTextField.getText());
        } catch (NumberFormatException e) {
            CmeMsgBox.displayWarningDialog("Not a valid number", "Parameter Error");
            encLimitTextField.setText(Integer.toString(encMultiTurnLimit));
            m_inhibitGuiEvents = false;
            return false;
        }

        // The upper bound is 0xffff because SaveMultiLimit sends the value as a single 16-bit
        // word.
        if(limit < 0 || limit > 0xffff) {
            CmeMsgBox.displayWarningDialog("Only integer values between 0 and 65535 are allowed."
                    , "Parameter Error");
            encLimitTextField.setText(Integer.toString(encMultiTurnLimit));
            m_inhibitGuiEvents = false;
            return false;
        }

        // This is the value SaveMultiLimit sends. Only input that passes the checks above replaces
        // it.
        encMultiTurnLimit = limit;
        updateDriveMultiLimit();
        
        m_inhibitGuiEvents = false;
        return true;
    }
    
    // update the screen and internal variable with the drive value of the multi-turn limit
    private void updateDriveMultiLimit() {
        // a value of 0 or of 0xffff means no limit, stored as 0 in the drive
        if(encMultiTurnLimit == 0 || encMultiTurnLimit == 0xffff)
            driveMultiTurnLimit = 0;
        else
            driveMultiTurnLimit = encMultiTurnLimit+1;
        
        driveValueLabel.setText(Integer.toString(driveMultiTurnLimit));
    }
    
    /**
     * This sends the encoder value held in encMultiTurnLimit, not the drive value.
     */
    public void SaveMultiLimit() {
        // set the working desired state to zero before writing
        MainApplication.progMgr.ampInUse.setWorkingDesiredState((short)0);
        
        // create the argument block
        short[] data = new short[3];   // the data includes the encoder and axis index
        
        data[0] = 0x0040;   // set only bit 6 to say we want the multi-turn limit for the encoder
        if(!motorEncoder)
            data[0] |= 1;   // set bit 0 to indicate the load encoder
        int axis = MainApplication.progMgr.ampInUse.getAxisNumber();
        // The compound assignment narrows to short, so only axis numbers 0 to 15 fit. For example,
        // axis 1 on the load encoder gives 0x1041. Axis 8 and above set the sign bit, but the
        // 16-bit pattern is unchanged.
        data[0] |= (axis << 12);    // put in the axis index as bits 15-12

        data[1] = 1;    // say we want to change one register
        // Values above 32767 become negative as a short but keep the same 16 bits. For example,
        // 65535 is sent as 0xFFFF.
        data[2] = (short)encMultiTurnLimit; // that's the actual value we want to register
        
        // build and send the set register data sub-command
        sendCommand(AmplifierCmdUtils.buildSubCommand(MainApplication.progMgr.ampInUse.getNodeId(), 
                (byte)0x1b,
                "Set Register Data",
                data));
    }

    /** This method is called from within the constructor to
     * initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        buttonGroup1 = new javax.swing.ButtonGroup();
        jTabbedPane1 = new javax.swing.JTabbedPane();
        jPanel1 = new javax.swing.JPanel();
        bitsLabel = new javax.swing.JLabel();
        bitsTextField = new javax.swing.JTextField();
        equalsLabel = new javax.swing.JLabel();
        countsValueLabel = new javax.swing.JLabel();
        countsUnitsLabel = new javax.swing.JLabel();
        numberOfRevsLabel = new javax.swing.JLabel();
        turnsLabel = new javax.swing.JLabel();
        revUnitsLabel = new javax.swing.JLabel();
        batteryCheckBox = new javax.swing.JCheckBox();
        jPanel2 = new javax.swing.JPanel();
        encLimitLabel = new javax.swing.JLabel();
        driveLabel = new javax.swing.JLabel();
        driveValueLabel = new javax.swing.JLabel();
        encLimitTextField = new javax.swing.JTextField();
        saveLimitButton = new javax.swing.JButton();
        jLabel1 = new javax.swing.JLabel();

        bitsLabel.setDisplayedMnemonic('b');
        bitsLabel.setLabelFor(bitsTextField);
        bitsLabel.setText("Bits:");

        bitsTextField.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        bitsTextField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                bitsTextFieldFocusLost(evt);
            }
        });
        bitsTextField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                bitsTextFieldActionPerformed(evt);
            }
        });

        equalsLabel.setText("=");

        countsValueLabel.setHorizontalAlignment(javax.swing.JLabel.TRAILING);
        countsValueLabel.setText(" ");

        countsUnitsLabel.setText("counts per rev");

        numberOfRevsLabel.setDisplayedMnemonic('n');
        numberOfRevsLabel.setText("Number of Revolutions:");

        turnsLabel.setHorizontalAlignment(javax.swing.JLabel.TRAILING);
        turnsLabel.setText("65536");

        revUnitsLabel.setText("turns");

        batteryCheckBox.setMnemonic('g');
        batteryCheckBox.setText("Ignore Battery Error");
        batteryCheckBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                batteryCheckBoxActionPerformed(evt);
            }
        });

        org.jdesktop.layout.GroupLayout jPanel1Layout = new org.jdesktop.layout.GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(batteryCheckBox)
                    .add(jPanel1Layout.createSequentialGroup()
                        .add(bitsLabel)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                        .add(bitsTextField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 51, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .add(18, 18, 18)
                        .add(equalsLabel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 12, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .add(18, 18, 18)
                        .add(countsValueLabel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 75, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .add(18, 18, 18)
                        .add(countsUnitsLabel))
                    .add(jPanel1Layout.createSequentialGroup()
                        .add(numberOfRevsLabel)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                        .add(turnsLabel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 52, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                        .add(revUnitsLabel))))
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(bitsLabel)
                    .add(bitsTextField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(equalsLabel)
                    .add(countsUnitsLabel)
                    .add(countsValueLabel))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                .add(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(numberOfRevsLabel)
                    .add(revUnitsLabel)
                    .add(turnsLabel))
                .add(18, 18, 18)
                .add(batteryCheckBox)
                .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        jTabbedPane1.addTab("Basic Settings", jPanel1);

        encLimitLabel.setDisplayedMnemonic('c');
        encLimitLabel.setText("Encoder Value:");
        encLimitLabel.setToolTipText("The maximum number that the encoder will return. A value of 65535  disables this feature");

        driveLabel.setText("Drive Value:");
        driveLabel.setToolTipText("");

        driveValueLabel.setHorizontalAlignment(javax.swing.JLabel.TRAILING);
        driveValueLabel.setText(" ");
        driveValueLabel.setOpaque(true);

        encLimitTextField.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        encLimitTextField.setToolTipText("The maximum number that the encoder will return. A value of 65535  disables this feature");
        encLimitTextField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                encLimitTextFieldFocusLost(evt);
            }
        });
        encLimitTextField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                encLimitTextFieldActionPerformed(evt);
            }
        });

        saveLimitButton.setMnemonic('w');
        saveLimitButton.setText("Write to Encoder");
        saveLimitButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                saveLimitButtonActionPerformed(evt);
            }
        });

        org.jdesktop.layout.GroupLayout jPanel2Layout = new org.jdesktop.layout.GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(encLimitLabel)
                    .add(driveLabel))
                .add(18, 18, 18)
                .add(jPanel2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING, false)
                    .add(driveValueLabel, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(encLimitTextField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 68, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .add(18, 18, 18)
                .add(saveLimitButton)
                .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(encLimitLabel)
                    .add(encLimitTextField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(saveLimitButton))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jPanel2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(driveLabel)
                    .add(driveValueLabel))
                .addContainerGap(55, Short.MAX_VALUE))
        );
        jTabbedPane1.addTab("Multi-turn Limits", jPanel2);

        jLabel1.setFont(new java.awt.Font("Tahoma", 1, 16));
        jLabel1.setText("Motor Feedback");

        org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(jLabel1)
                    .add(jTabbedPane1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(org.jdesktop.layout.GroupLayout.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .add(jLabel1)
                .add(18, 18, 18)
                .add(jTabbedPane1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        jTabbedPane1.getAccessibleContext().setAccessibleName("");
    }//GEN-END:initComponents

    private void bitsTextFieldFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_bitsTextFieldFocusLost
        // This is compared with the stored bits rather than the last typed text, so the handler
        // only acts on text that differs from the current setting.
        String prevVal = Integer.toString(getBits());

        //We only want to process focus lost events in certain conditions
        // 1) Gui events are not being inhibited and focus lost was not triggered by action event from enter key
        //      In this case they'd have focus lost and action event
        // 2) Text was actually changed
        //
        // If this isn't true we should just leave the focus lost event
        if( m_inhibitGuiEvents == true ||
                bitsTextField.getText().compareTo(prevVal) == 0 )
            return;

        // On success, focus moves on. On failure, focus stays with the restored text so the user
        // can correct it.
        if(handleSingleTurnBitsChange())
            bitsTextField.transferFocus();
    }//GEN-LAST:event_bitsTextFieldFocusLost

    private void bitsTextFieldActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_bitsTextFieldActionPerformed
        if(m_inhibitGuiEvents)
            return;

        // The flag blocks the focusLost that transferFocus can cause. If that event arrives after
        // the flag is cleared, the text already matches the stored bits, so the comparison in the
        // focusLost handler stops it.
        m_inhibitGuiEvents=true;

        if(handleSingleTurnBitsChange()) {
            bitsTextField.transferFocus();
        }

        m_inhibitGuiEvents=false;
    }//GEN-LAST:event_bitsTextFieldActionPerformed

    private void batteryCheckBoxActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_batteryCheckBoxActionPerformed
        if(m_inhibitGuiEvents)
            return;

        // The checkbox state is written to the options straight away, with no confirmation step.
        setBatteryWarn(batteryCheckBox.isSelected());
    }//GEN-LAST:event_batteryCheckBoxActionPerformed

    private void encLimitTextFieldFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_encLimitTextFieldFocusLost
        // The field is compared with the last accepted encoder limit, so text that is unchanged is
        // not re-validated.
        String prevVal = Integer.toString(encMultiTurnLimit);

        //We only want to process focus lost events in certain conditions
        // 1) Gui events are not being inhibited and focus lost was not triggered by action event from enter key
        //      In this case they'd have focus lost and action event
        // 2) Text was actually changed
        //
        // If this isn't true we should just leave the focus lost event
        if( m_inhibitGuiEvents == true ||
                encLimitTextField.getText().compareTo(prevVal) == 0 )
            return;

        if(multiTurnLimitChanged())
            encLimitTextField.transferFocus();
    }//GEN-LAST:event_encLimitTextFieldFocusLost

    private void encLimitTextFieldActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_encLimitTextFieldActionPerformed
        if(m_inhibitGuiEvents)
            return;

        // The pairing with the focusLost handler is the same as for the bits field. Only one of
        // the two paths processes a given edit.
        m_inhibitGuiEvents = true;

        if(multiTurnLimitChanged())
            encLimitTextField.transferFocus();

        m_inhibitGuiEvents = false;
    }//GEN-LAST:event_encLimitTextFieldActionPerformed

    private void saveLimitButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_saveLimitButtonActionPerformed
        // Only the last accepted limit is written. Text in the field that has not been committed
        // through enter or a focus change is not used.
        SaveMultiLimit();
    }//GEN-LAST:event_saveLimitButtonActionPerformed
}
