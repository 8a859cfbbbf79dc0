/*
 * Edits one packed encoder-options parameter on the amplifier in use, and keeps a dependent
 * counts-per-rev parameter in step with it. Each handler reads the current options word through
 * options(), replaces its own bit field and writes the word back through
 * updateMotorEncoderOptions. The fields are bits per rev in bits 0-5, turns exponent in 8-12,
 * ignored bits in 16-19, encoder type in 24-27, bit rate in bit 28 and the battery flag in bit 30.
 * When bits per rev or ignored bits change, counts per rev are recomputed as 2^(bits − ignored)
 * and written through updateMotorParam. The shared m_inhibitGuiEvents flag is raised around
 * programmatic updates and warning dialogs so the focus-lost handlers stay idle meanwhile.
 */
package com.peltetro.cme2;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

public class EncoderNikonAFormatRotaryPanel extends CME2Panel {
    /**
     * Owner told through dataChanged and updateLocalVelocity whenever a write here succeeds.
     */
    private MotorEncoderBase motorEncoderBase;
    /**
     * Parameter ids for the counts-per-rev and options words; myInit chooses the final pair, and
     * every read and write in this class goes through these two fields.
     */
    private short m_paramEncoderCounts = 98;
    private short m_paramEncoderOptions = 298;
    private JCheckBox batteryErrAsWarnCheckBox;
    private JTextField bitCountTextField;
    private JRadioButton bitRate2_5RadioButton;
    private JRadioButton bitRate4RadioButton;
    private JLabel bitRateLabel;
    private JLabel bitsLabel;
    private ButtonGroup buttonGroup1;
    private JTextField countsTextField;
    private JLabel countsToIgnoreLabel;
    private JTextField countsToIgnoreTextField;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel5;
    private JLabel numberOfRevsLabel;
    private JCheckBox tamagawaSTCheckBox;
    private JTextField turnsTextField;

    /**
     * initComponents must run before myInit, because initComponents sets the Motor Feedback border
     * and myInit has to overwrite it afterwards.
     */
    public EncoderNikonAFormatRotaryPanel( MotorEncoderBase mBase ) {
        super();
        motorEncoderBase = mBase;
        initComponents();
        myInit();
    }

    /**
     * A position-encoder feature value of 0xE switches the panel to parameters 91 and 299 and the
     * Load Feedback title; any other value keeps 98 and 298.
     */
    private void myInit() {
        if (MainApplication.progMgr.ampInUse.features.getPositionEncoder() == 0xE) {
            m_paramEncoderCounts = 91;
            m_paramEncoderOptions = 299;
            setBorder(BorderFactory.createTitledBorder("Load Feedback"));
        } else {
            m_paramEncoderCounts = 98;
            m_paramEncoderOptions = 298;
            setBorder(BorderFactory.createTitledBorder("Motor Feedback"));
        }
    }

    /**
     * Redraws every control from an options value. Only bits per rev comes from newValue; ignored
     * bits, turns, bit rate, type and battery flag are read back from the stored parameter through
     * options(). Example: 17 bits with 2 ignored shows 17 and 2^15 = 32768 counts per rev.
     * newValue must parse as an int, otherwise parseInt throws.
     */
    protected void updateNikonAFormatEncoderOptions( String newValue ) {
        m_inhibitGuiEvents = true;
        long bits = (long) (Integer.parseInt( newValue ) & 0x3f);
        // After masking with 0x3f the value is 0..63, so only 0 and 1 fall back to 8.
        if ((bits < 2) || (bits > 63))
            bits = 8;
        bitCountTextField.setText( String.valueOf( bits ) );
        bits -= getIgnoreCounts();
        if (bits < 0)
            bits = 0;
        // 2^63 as a double rounds to Long.MAX_VALUE, so the clamp below bounds every result to
        // 0x7fffffff.
        bits = Math.round( Math.pow( 2, bits ) );
        if (bits > 0x7fffffff)
            bits = 0x7fffffff;
        countsTextField.setText( String.valueOf( bits ) );
        turnsTextField.setText( getTurnsParam() );
        countsToIgnoreTextField.setText( getIgnoreCountsParam() );
        updateBitRate();
        boolean isTamagawaPanansonicAbs = false;
        // Encoder type sits in bits 24-27; types 0 and 1 force the 2.5 MB/s rate, writing it back
        // through setBitRate, and lock the rate controls.
        int encType = (options() & 0xf000000) / (0x1000000);
        if ((encType == 0) || (encType == 1)) {
            isTamagawaPanansonicAbs = true;
            setBitRate( 0 );
            bitRate2_5RadioButton.setSelected( true );
        }
        bitRate2_5RadioButton.setEnabled( !isTamagawaPanansonicAbs );
        bitRate4RadioButton.setEnabled( !isTamagawaPanansonicAbs );
        bitRateLabel.setEnabled( !isTamagawaPanansonicAbs );
        // The check box mirrors bit 30 only when the amplifier reports the capability; otherwise
        // it is disabled and shown cleared without changing the stored bit.
        batteryErrAsWarnCheckBox.setEnabled( MainApplication.progMgr.ampInUse.features.isType14EncoderBatteryErrToWarnCapable() );
        if (MainApplication.progMgr.ampInUse.features.isType14EncoderBatteryErrToWarnCapable())
            batteryErrAsWarnCheckBox.setSelected( (options() & 0x40000000) == 0x40000000 );
        else
            batteryErrAsWarnCheckBox.setSelected( false );
        setupSingleOrMultiOptions( encType );
        // Lowered only at the end so focus-lost handlers stay idle while the controls are being
        // rewritten.
        m_inhibitGuiEvents = false;
    }

    /**
     * In single-turn mode the turns field and its two labels are disabled and the check box is
     * ticked to match.
     */
    private void setupTamaSingleOrMulti( boolean isSingleTurn ) {
        turnsTextField.setEnabled( !isSingleTurn );
        numberOfRevsLabel.setEnabled( !isSingleTurn );
        jLabel5.setEnabled( !isSingleTurn );
        tamagawaSTCheckBox.setSelected( isSingleTurn );
    }

    /**
     * Encoder type 5 counts as single turn. The Single Turn box is shown only for types 5 and 0
     * and only when the amplifier reports the capability, and then it takes the place of the
     * Number of Revolutions label on that row.
     */
    private void setupSingleOrMultiOptions( int encType ) {
        boolean isSingleTurn = false;
        if (encType == 5)
            isSingleTurn = true;
        setupTamaSingleOrMulti( isSingleTurn );
        boolean isTamagawa = false;
        if (((isSingleTurn) || (encType == 0)) &&
            (MainApplication.progMgr.ampInUse.features.isTamagawaSingleTurnCapable()))
            isTamagawa = true;
        tamagawaSTCheckBox.setVisible( isTamagawa );
        numberOfRevsLabel.setVisible( !isTamagawa );
    }

    /**
     * Bit 28 set selects 4 MB/s and clear selects 2.5 MB/s; both buttons share buttonGroup1, so
     * one is always shown selected.
     */
    private void updateBitRate() {
        int bitRate = options() & 0x10000000;
        bitRate4RadioButton.setSelected( bitRate == 0x10000000 );
        bitRate2_5RadioButton.setSelected( bitRate == 0 );
    }

    /**
     * Writes the counts text to the counts parameter, clamping anything above Integer.MAX_VALUE;
     * the text must parse as a long. On success it marks data changed and refreshes unit
     * conversion and local velocity, which follow counts per rev. On rejection it restores the
     * field from the stored value and shows the amplifier's error text.
     */
    private boolean updateMotorParam() {
        String val = countsTextField.getText();
        if (Long.parseLong( val ) > (long) 0x7fffffff)
            val = String.valueOf( Integer.MAX_VALUE );
        String errorMsg = MainApplication.progMgr.ampInUse.setParameterLocalValue( m_paramEncoderCounts, val, (short) 0 );
        m_inhibitGuiEvents = true;
        if (errorMsg == null) {
            motorEncoderBase.dataChanged( true );
            MainApplication.progMgr.ampInUse.amplifierUnitConversion.SetNewUnits();
            motorEncoderBase.updateLocalVelocity();
            m_inhibitGuiEvents = false;
            return true;
        }
        countsTextField.setText( MainApplication.progMgr.ampInUse.getParameterLocalValue( m_paramEncoderCounts, (short) 0 ) );
        CmeMsgBox.displayWarningDialog( errorMsg, "Parameter Error" );
        m_inhibitGuiEvents = false;
        return false;
    }

    /**
     * Stored bits per rev, i.e. the low six bits of the options word; used to restore the field
     * after bad input and to detect unchanged text.
     */
    private String getBitsPerRevParam() {
        return String.valueOf( Integer.parseInt( MainApplication.progMgr.ampInUse.getParameterLocalValue(
                                                                                                       m_paramEncoderOptions, (short) 0 ) ) & 0x3f );
    }

    /**
     * Validates the bits field to 2..63, writes it into the options word and recomputes counts per
     * rev from the value actually stored. Each invalid case shows a warning with focus events
     * inhibited and puts the stored value back.
     */
    protected boolean bitCountTextFieldActionPerformed() {
        String bitsPerRev = getBitsPerRevParam();
        int cyc;
        try {
            cyc = Integer.parseInt( bitCountTextField.getText() );
        } catch (NumberFormatException ex) {
            m_inhibitGuiEvents = true;
            CmeMsgBox.displayWarningDialog( "Integer values only.", "Parameter Error" );
            m_inhibitGuiEvents = false;
            bitCountTextField.setText( bitsPerRev );
            return false;
        }
        if (cyc < 2) {
            m_inhibitGuiEvents = true;
            CmeMsgBox.displayWarningDialog( "Integer values greater than 2.", "Parameter Error" );
            m_inhibitGuiEvents = false;
            bitCountTextField.setText( bitsPerRev );
            return false;
        }
        if (cyc > 63) {
            m_inhibitGuiEvents = true;
            CmeMsgBox.displayWarningDialog( "Integer values less than 64.", "Parameter Error" );
            m_inhibitGuiEvents = false;
            bitCountTextField.setText( bitsPerRev );
            return false;
        }
        int value = options();
        // An options value of -1 is treated as 0, so the other bit fields start cleared.
        if (value == -1) {
            value = 0;
        }
        // Replaces only the six-bit bits-per-rev field; the other fields keep their stored values.
        value = value & (~0x3f);
        value |= cyc;
        //cyc is the bit count per rev; check whether the counts to ignore still fit
        if (getIgnoreCounts() >= (cyc - 1)) {
            //here ignore counts would put counts per rev <1 so we update ignore counts to 0
            value = value & (~0xf0000);
            // Example: 5 bits with 4 ignored gives 4 >= 4, so the ignored bits are cleared in the
            // same write; with 3 ignored they stay and counts become 2^2 = 4.
            m_inhibitGuiEvents = true;
            countsToIgnoreTextField.setText( "0" );
            m_inhibitGuiEvents = false;
        }
        if (!updateMotorEncoderOptions( value )) {
            return false;
        }
        // Re-read after the write so counts per rev follow what the amplifier accepted.
        value = options();
        value = value & 0x3f;
        updateLineCount( value );
        return true;
    }

    /**
     * Single write path for the options word. Success marks data changed, pushes an UndoCommand
     * with the new value and passes it to updateGUI. Rejection shows the error and redraws every
     * control from the stored value, so callers only need to return false.
     */
    private boolean updateMotorEncoderOptions( int value ) {
        String errorMsg;
        errorMsg = MainApplication.progMgr.ampInUse.setParameterLocalValue( m_paramEncoderOptions, String.valueOf( value ),
                                                                            (short) 0 );
        if (errorMsg == null) {
            motorEncoderBase.dataChanged( true );
            undoCmdList.add( new UndoCommand( uniqueId.getNext(), m_paramEncoderOptions, String.valueOf( value ), (short) 0 ) );
            updateGUI( m_paramEncoderOptions, String.valueOf( value ) );
            return true;
        }
        CmeMsgBox.displayWarningDialog( errorMsg, "Parameter Error" );
        updateNikonAFormatEncoderOptions( MainApplication.progMgr.ampInUse.getParameterLocalValue(
                                                                                                  m_paramEncoderOptions, (short) 0 ) );
        return false;
    }

    /**
     * Counts per rev = 2^(bitVal − ignored bits): bitVal 20 with 4 ignored gives 65536, and an
     * ignore count larger than bitVal gives 2^0 = 1. The result is then written through
     * updateMotorParam, whose return value is dropped.
     */
    private void updateLineCount( int bitVal ) {
        bitVal -= getIgnoreCounts();
        if (bitVal < 0)
            bitVal = 0;
        long lVal = Math.round( Math.pow( 2, bitVal ) );
        if (lVal > 0x7fffffff)
            lVal = 0x7fffffff;
        m_inhibitGuiEvents = true;
        countsTextField.setText( String.valueOf( lVal ) );
        m_inhibitGuiEvents = false;
        updateMotorParam();
    }

    /**
     * Ignored bits live in bits 16-19, giving 0..15; dividing by 0x10000 shifts them down, so
     * 0x30000 gives 3.
     */
    private int getIgnoreCounts() {
        int ignoreCounts = options() & 0xf0000;
        ignoreCounts = ignoreCounts / (0x10000);
        return ignoreCounts;
    }

    private String getIgnoreCountsParam() {
        return Integer.toString( getIgnoreCounts() );
    }

    /**
     * Bits 8-12 hold a base-2 exponent of 0..31, and the shown turns are 2^exponent; 0x400 gives
     * exponent 4 and 16 turns.
     */
    private String getTurnsParam() {
        int turns = options() & 0x1f00;
        turns = turns / (0x100);
        turns = (int) Math.pow( 2, turns );
        return Integer.toString( turns );
    }

    /**
     * Reads the options parameter fresh on every call, so each getter reflects the stored value
     * rather than the text fields. It throws NumberFormatException if the stored text is not an
     * int.
     */
    private int options() {
        return Integer.parseInt( MainApplication.progMgr.ampInUse.getParameterLocalValue( m_paramEncoderOptions,
                                                                                          (short) 0 ) );
    }

    /**
     * Validates the ignored-bits field and stores it in bits 16-19. Accepted values are 0..15 and
     * must leave at least two counting bits: with 8 bits per rev, 6 is accepted (counts 2^2 = 4)
     * and 7 is rejected because 7 + 1 >= 8. Counts per rev are then recomputed from the stored
     * value.
     */
    private boolean countsToIgnoreActionPeromed() {
        String sIgnoreCounts = getIgnoreCountsParam();
        // The stored value seeds ignoreCounts and is the text restored after bad input.
        long ignoreCounts = Long.parseLong( sIgnoreCounts );
        try {
            ignoreCounts = Long.parseLong( countsToIgnoreTextField.getText() );
        } catch (NumberFormatException ex) {
            m_inhibitGuiEvents = true;
            CmeMsgBox.displayWarningDialog( "Integer values only.", "Parameter Error" );
            m_inhibitGuiEvents = false;
            countsToIgnoreTextField.setText( sIgnoreCounts );
            return false;
        }
        if ((ignoreCounts < 0) || (ignoreCounts > 15)) {
            m_inhibitGuiEvents = true;
            CmeMsgBox.displayWarningDialog( "Integer values 0 to 15.", "Parameter Error" );
            m_inhibitGuiEvents = false;
            countsToIgnoreTextField.setText( sIgnoreCounts );
            return false;
        }
        int numBits = options();
        numBits = numBits & 0x3f;
        if ((ignoreCounts + 1) >= numBits) {
            m_inhibitGuiEvents = true;
            CmeMsgBox.displayWarningDialog( "Ignore Bits must be less than Bits value - 2.", "Parameter Error" );
            m_inhibitGuiEvents = false;
            countsToIgnoreTextField.setText( sIgnoreCounts );
            return false;
        }
        // Multiplying by 0x10000 shifts the count into bits 16-19.
        ignoreCounts = ignoreCounts * (0x10000);
        int newEncoderOptions = options() & (~0xf0000);
        newEncoderOptions = (int) (newEncoderOptions | ignoreCounts);
        if (!updateMotorEncoderOptions( newEncoderOptions )) {
            return false;
        }
        int value = options();
        value = value & 0x3f;
        updateLineCount( value );
        motorEncoderBase.dataChanged( true );
        return true;
    }

    /**
     * Accepts a turns count from 1 to 2^31 that is a power of two, and stores its exponent in bits
     * 8-12.
     */
    private boolean turnsTextAction() {
        String sTurns = getTurnsParam();
        long turns = Long.parseLong( sTurns );
        try {
            turns = Long.parseLong( turnsTextField.getText() );
        } catch (NumberFormatException ex) {
            m_inhibitGuiEvents = true;
            CmeMsgBox.displayWarningDialog( "Integer values only.", "Parameter Error" );
            m_inhibitGuiEvents = false;
            turnsTextField.setText( sTurns );
            return false;
        }
        if ((turns < 1) || (turns > 0x80000000L)) {
            m_inhibitGuiEvents = true;
            CmeMsgBox.displayWarningDialog( "Integer values greater then 0\n and less then or equal to 2147483648.",
                                            "Parameter Error" );
            m_inhibitGuiEvents = false;
            turnsTextField.setText( sTurns );
            return false;

        }
        // Power-of-two check: log2 of the input is rounded, and IEEEremainder of the exact log by
        // the rounded one is zero only for whole exponents. 8 gives 3 with remainder 0; 6 gives
        // 2.585, rounded to 3, remainder -0.415, so it is rejected. For 1 the exponent is 0, the
        // remainder is NaN, both comparisons are false and 1 is accepted.
        double dTurns = Math.log( turns ) / Math.log( 2 );
        turns = Math.round( dTurns );
        dTurns = Math.IEEEremainder( dTurns, turns );
        if ((dTurns > 0) || (dTurns < 0)) {
            m_inhibitGuiEvents = true;
            CmeMsgBox.displayWarningDialog( "Integer value must be a 2^n value.", "Parameter Error" );
            m_inhibitGuiEvents = false;
            turnsTextField.setText( sTurns );
            return false;
        }
        // turns now holds the exponent; multiplying by 0x100 places it in bits 8-12 in place of
        // the old field.
        turns = turns * 0x100;
        int opt = options();
        opt = opt & (~0x1f00);
        opt |= turns;
        if (!updateMotorEncoderOptions( opt )) {
            return false;
        }
        motorEncoderBase.dataChanged( true );
        return true;
    }

    /**
     * 0xefffffff clears bit 28 only, and callers pass 0 or 0x10000000. The write result is not
     * checked because a rejected write has already redrawn the panel.
     */
    private void setBitRate( int bitRate ) {
        int opt = options();
        opt = opt & (0xefffffff);
        opt |= bitRate;
        updateMotorEncoderOptions( opt );
    }

    /**
     * Builds the controls and wires each editable field to an Enter handler and a focus-lost
     * handler, which both end in the same validation method.
     */
    private void initComponents() {
        buttonGroup1 = new ButtonGroup();
        bitsLabel = new JLabel();
        jLabel2 = new JLabel();
        countsTextField = new JTextField();
        jLabel3 = new JLabel();
        bitCountTextField = new JTextField();
        numberOfRevsLabel = new JLabel();
        turnsTextField = new JTextField();
        jLabel5 = new JLabel();
        countsToIgnoreLabel = new JLabel();
        countsToIgnoreTextField = new JTextField();
        bitRateLabel = new JLabel();
        bitRate2_5RadioButton = new JRadioButton();
        bitRate4RadioButton = new JRadioButton();
        batteryErrAsWarnCheckBox = new JCheckBox();
        tamagawaSTCheckBox = new JCheckBox();

        // Default title; myInit overwrites it once this method returns.
        setBorder(BorderFactory.createTitledBorder("Motor Feedback"));

        bitsLabel.setDisplayedMnemonic('b');
        bitsLabel.setText("Bits:");

        jLabel2.setText("counts per rev");

        // Counts per rev is display only: not editable or focusable, and filled from the computed
        // value.
        countsTextField.setBackground(SystemColor.info);
        countsTextField.setEditable(false);
        // 11 is SwingConstants.TRAILING, which right-aligns the number.
        countsTextField.setHorizontalAlignment(11);
        countsTextField.setText("9999999999999999999");
        countsTextField.setBorder(null);
        countsTextField.setFocusable(false);
        countsTextField.setMaximumSize(new Dimension(80, 19));
        countsTextField.setMinimumSize(new Dimension(80, 19));
        countsTextField.setPreferredSize(new Dimension(80, 19));
        countsTextField.setRequestFocusEnabled(false);

        jLabel3.setText("=");

        bitCountTextField.setHorizontalAlignment(11);
        bitCountTextField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                bitCountTextFieldActionPerformed(evt);
            }
        });
        bitCountTextField.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                bitCountTextFieldFocusLost(evt);
            }
        });

        numberOfRevsLabel.setDisplayedMnemonic('n');
        numberOfRevsLabel.setText("Number of Revolutions:");

        turnsTextField.setHorizontalAlignment(11);
        turnsTextField.setMinimumSize(new Dimension(80, 19));
        turnsTextField.setPreferredSize(new Dimension(80, 19));
        turnsTextField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                turnsTextFieldActionPerformed(evt);
            }
        });
        turnsTextField.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                turnsTextFieldFocusLost(evt);
            }
        });

        jLabel5.setText("turns");

        countsToIgnoreLabel.setDisplayedMnemonic('c');
        countsToIgnoreLabel.setText("Number of Counts Per Rev Bits to Ignore:");

        countsToIgnoreTextField.setHorizontalAlignment(11);
        countsToIgnoreTextField.setText("0");
        countsToIgnoreTextField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                countsToIgnoreTextFieldActionPerformed(evt);
            }
        });
        countsToIgnoreTextField.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                countsToIgnoreTextFieldFocusLost(evt);
            }
        });

        bitRateLabel.setText("Bit Rate:");

        buttonGroup1.add(bitRate2_5RadioButton);
        bitRate2_5RadioButton.setText("2.5 MB/s");
        bitRate2_5RadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        bitRate2_5RadioButton.setMargin(new Insets(0, 0, 0, 0));
        bitRate2_5RadioButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                bitRate2_5RadioButtonActionPerformed(evt);
            }
        });

        buttonGroup1.add(bitRate4RadioButton);
        bitRate4RadioButton.setText("4 MB/s");
        bitRate4RadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        bitRate4RadioButton.setMargin(new Insets(0, 0, 0, 0));
        bitRate4RadioButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                bitRate4RadioButtonActionPerformed(evt);
            }
        });

        batteryErrAsWarnCheckBox.setText("Ignore Battery Error");
        batteryErrAsWarnCheckBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                batteryErrAsWarnCheckBoxActionPerformed(evt);
            }
        });

        tamagawaSTCheckBox.setText("Single Turn");
        tamagawaSTCheckBox.setToolTipText("Select if single turn, else multi turn.");
        tamagawaSTCheckBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                tamagawaSTCheckBoxActionPerformed(evt);
            }
        });

        // Vertical order is the bits row, the turns row, the ignored-bits row, the bit rate label,
        // the two rate buttons, then the battery box; the turns field and the counts field share
        // one column.
        org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(layout.createSequentialGroup()
                        .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                            .add(layout.createSequentialGroup()
                                .add(bitsLabel)
                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, 92, Short.MAX_VALUE)
                                .add(bitCountTextField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 81, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                .add(jLabel3)
                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED))
                            .add(layout.createSequentialGroup()
                                .add(numberOfRevsLabel)
                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                .add(tamagawaSTCheckBox)
                                .add(18, 18, 18)))
                        .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                            .add(turnsTextField, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE)
                            .add(2, countsTextField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 120, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                            .add(jLabel2)
                            .add(jLabel5)))
                    .add(bitRateLabel)
                    .add(layout.createSequentialGroup()
                        .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                            .add(countsToIgnoreLabel)
                            .add(layout.createSequentialGroup()
                                .addContainerGap()
                                .add(bitRate2_5RadioButton)
                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                .add(bitRate4RadioButton)))
                        .add(10, 10, 10)
                        .add(countsToIgnoreTextField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 37, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .add(60, 60, 60))
                    .add(layout.createSequentialGroup()
                        .addContainerGap()
                        .add(batteryErrAsWarnCheckBox)))
                .addContainerGap())
        );
        layout.setVerticalGroup(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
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
                    .add(jLabel5)
                    .add(tamagawaSTCheckBox))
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
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                .add(batteryErrAsWarnCheckBox)
                .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }

    /**
     * Sets bit 28 for 4 MB/s.
     */
    private void bitRate4RadioButtonActionPerformed( ActionEvent evt ) {

        setBitRate( 0x10000000 );
    }

    /**
     * Clears bit 28 for 2.5 MB/s.
     */
    private void bitRate2_5RadioButtonActionPerformed( ActionEvent evt ) {

        setBitRate( 0 );
    }

    /**
     * Runs the edit only when focus events are not inhibited and the text differs from the stored
     * value, so tabbing past an unchanged field writes nothing. A failed edit pulls focus back to
     * the field.
     */
    private void countsToIgnoreTextFieldFocusLost( FocusEvent evt ) {

        if (m_inhibitGuiEvents)
            return;
        if (getIgnoreCountsParam().compareToIgnoreCase( countsToIgnoreTextField.getText() ) == 0)
            return;
        if (!countsToIgnoreActionPeromed()) {
            countsToIgnoreTextField.requestFocus();
        }
    }

    /**
     * Enter commits, and focus moves on only if the value was accepted; the focus-lost call that
     * follows then finds the text equal to the stored value and returns early.
     */
    private void countsToIgnoreTextFieldActionPerformed( ActionEvent evt ) {

        if (countsToIgnoreActionPeromed()) {
            countsToIgnoreTextField.transferFocus();
        }
    }

    /**
     * Same guard as for the ignored-bits field: skipped while inhibited or when the text matches
     * the stored turns, and focus returns on failure.
     */
    private void turnsTextFieldFocusLost( FocusEvent evt ) {

        if (m_inhibitGuiEvents)
            return;
        if (getTurnsParam().compareToIgnoreCase( turnsTextField.getText() ) == 0)
            return;
        if (!turnsTextAction()) {
            turnsTextField.requestFocus();
        }
    }

    private void turnsTextFieldActionPerformed( ActionEvent evt ) {

        if (turnsTextAction()) {
            turnsTextField.transferFocus();
        }
    }

    /**
     * Same guard for the bits field, compared against the stored low six bits.
     */
    private void bitCountTextFieldFocusLost( FocusEvent evt ) {

        if (m_inhibitGuiEvents)
            return;
        if (getBitsPerRevParam().compareToIgnoreCase( bitCountTextField.getText() ) == 0)
            return;
        if (!bitCountTextFieldActionPerformed()) {
            bitCountTextField.requestFocus();
        }
    }

    private void bitCountTextFieldActionPerformed( ActionEvent evt ) {

        if (bitCountTextFieldActionPerformed()) {
            bitCountTextField.transferFocus();
        }
    }

    /**
     * Sets or clears bit 30; 0xbfffffff clears only that bit. This handler does not check
     * m_inhibitGuiEvents.
     */
    private void batteryErrAsWarnCheckBoxActionPerformed( ActionEvent evt ) {

        int opt = options();
        if (batteryErrAsWarnCheckBox.isSelected())
            opt |= 0x40000000;
        else
            opt &= 0xbfffffff;
        updateMotorEncoderOptions( opt );
    }

    /**
     * Single Turn sets encoder type 5 and forces turns to 1; clearing it sets type 0.
     * turnsTextAction writes the options word itself, so opt is rebuilt from the freshly stored
     * value afterwards; otherwise the final write would put back the old turns exponent.
     */
    private void tamagawaSTCheckBoxActionPerformed( ActionEvent evt ) {

        if (m_inhibitGuiEvents)
            return;
        int opt = options();
        // 0xf0ffffff clears the type field, bits 24-27.
        opt = opt & 0xf0ffffff;
        int temp = 0x1000000;
        if (tamagawaSTCheckBox.isSelected()) {
            temp *= 5;
            opt |= temp;
            setupTamaSingleOrMulti( true );
            turnsTextField.setText( "1" );
            turnsTextAction();
            opt = (options() & 0xf0ffffff) | temp;
        } else {
            temp *= 0;
            opt |= temp;
            setupTamaSingleOrMulti( false );
        }
        updateMotorEncoderOptions( opt );
    }
}
