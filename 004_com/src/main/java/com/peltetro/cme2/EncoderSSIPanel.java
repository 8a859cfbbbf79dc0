/*
 * Shows and edits the SSI encoder setup for either the motor encoder or the load encoder, chosen
 * by the constructor flag, on a form with two tabs. Each time the panel is made visible, init
 * reads the linear/rotary choice and a packed int of option bits from basicSetup. It then shows
 * either the counts field or the resolution-and-units fields and fills the controls from those
 * values. Handlers write changes back at once. Option bits are rewritten in options and the whole
 * word is pushed to basicSetup through updateEncoderOptions. Counts, resolution and units go to
 * their own basicSetup setters, followed by a unit-conversion refresh. Most handlers return early
 * while m_inhibitGuiEvents is raised by init or around a warning dialog.
 */
package com.peltetro.cme2;

import com.peltetro.util.MyDouble;
import com.peltetro.util.Unit;

/**
 * Works on the options, motorEncoder, basicSetup and m_inhibitGuiEvents members inherited from
 * BasicSetupEncResPanel; none of them is declared here.
 */
public class EncoderSSIPanel extends BasicSetupEncResPanel {
    /**
     * True when the encoder being edited is linear. It picks initLinear or initRotary and is read
     * again from basicSetup on each init.
     */
    private boolean linear;
    /**
     * Parameter id handed to ampInUse.isValid when the counts or resolution text is checked.
     * initLinear and initRotary set it from the motor/load and linear/rotary combination, so it is
     * always assigned before either text handler can run.
     */
    private short countsResParamId;

    /**
     * Linear unit selector. In updateUnitsGui, 0 selects um, 1 selects nm and any other value
     * selects mm. It is read from basicSetup in initLinear and overwritten by the unit radio
     * handlers.
     */
    private short encUnits;
    /**
     * Unit code passed with the resolution text to isValid. init derives it from encUnits through
     * Unit.getEncResUnits, and the radio handlers set it directly.
     */
    private short encResolutionUnits;
    /**
     * Written only by the unit radio handlers and stored through setElecDistUnits. It keeps the
     * default 0 until one of them fires.
     */
    private short elecDistUnits;
    /**
     * Last accepted text of whichever counts or resolution field is showing. Handlers restore it
     * when input is rejected, and the focus-lost handlers compare against it to skip unchanged
     * text.
     */
    private String encResCounts;

    
    /** Creates new form EncoderSSIPanel */
    public EncoderSSIPanel(BasicSetupWizard ws, boolean isMotorEncoderTab) {
        // Only builds the widgets here; no setup value is read until setVisible(true) runs init.
        super(ws, isMotorEncoderTab);
        initComponents();

    }

    /**
     * Showing the panel reloads everything from basicSetup each time; hiding it does no reload.
     */
    public void setVisible(boolean aFlag){
        if(aFlag)
            init();
        // init runs before the superclass call, so the controls are already filled when the panel
        // appears.
        super.setVisible(aFlag);
    }

    private void init(){
        // Raised while loading so that control updates made here do not run the handlers that
        // write back into options and basicSetup.
        m_inhibitGuiEvents = true;

        if(motorEncoder) {
            linear = basicSetup.isMotorLinear();
            options = basicSetup.getMotorEncoderOptions();
        }
        else {
            // Preset for the load encoder; initLinear and initRotary both assign it again below.
            countsResParamId = 91;
            linear = basicSetup.isLoadEncLinear();
            options = basicSetup.getLoadEncoderOptions();
        }
        
        // Decides which field set is visible, which parameter id is used and which stored value
        // encResCounts takes.
        if(linear)
            initLinear();
        else
            initRotary();

        // Must follow the options assignment above, because every control it fills is read from
        // option bits.
        initGui();
        m_inhibitGuiEvents = false;
    }

    /**
     * Lets callers replace the default heading set in initComponents.
     */
    public void setTitle(String s){
        titleLabel.setText(s);
    }

    /**
     * Fills the controls from the option bits. The bit-count field and its label show only when
     * the amplifier reports full SSI support. The fault checkbox shows only when extra-status-bits
     * errors are supported.
     */
    private void initGui() {
        updateGrayBinaryGui();
        extraStatusBitsErrorCheckBox.setVisible(MainApplication.progMgr.ampInUse.features.isAmpSSiEncoderExtraStatusBitsErrorSupported());
        extraStatusBitsErrorCheckBox.setSelected(getExtraStatusBitsErr());
        bitCountTextField.setVisible(MainApplication.progMgr.ampInUse.features.isAmpFullSSiEncoderSupported());
        // getBitCount turns an empty field of 0 into 8, so a fresh options word shows 8 here.
        bitCountTextField.setText(Integer.toString(getBitCount()));
        bitsLabel.setVisible(MainApplication.progMgr.ampInUse.features.isAmpFullSSiEncoderSupported());
        statusBitsTextField.setText(Integer.toString(getExtraStatusBits()));
        extraDataBeforePositionCheckBox.setSelected(getExtraStatusOption());
        firstBitDataValidCheckBox.setSelected(getFirstBitData());
        LSBFirstCheckBox.setSelected(getLSBfirst());
        // A clock field of 0 is treated as unset. It becomes 10 and is written back at once
        // through setClockRate, so merely showing the panel can change the stored options.
        int rate = getClockRate();
        if (rate == 0) {
            rate = 10;
            setClockRate(rate);
        }
        clockRateTextField.setText(Integer.toString(rate));
    }

    /**
     * The radio buttons are greyed out when the amplifier lacks the Gray option. One of them is
     * still selected from bit 13 (0x2000), so the display always matches the stored word.
     */
    private void updateGrayBinaryGui() {
        // don't show option as enabled if it is not supported
        boolean enabled = false;
        if(MainApplication.progMgr.ampInUse.features.isSSiGrayOptionSupported())
            enabled = true;
        grayRadioButton.setEnabled(enabled);
        binaryRadioButton.setEnabled(enabled);

        // set proper button based on stored value
        if(getGrayBinary() == 0x2000)
            grayRadioButton.setSelected(true);
        else
            binaryRadioButton.setSelected(true);
    }

    /**
     * Shows resolution in place of counts. Only the motor encoder gets unit radio buttons; the
     * load encoder shows a fixed um label instead.
     */
    private void initLinear() {
        resolutionLabel.setVisible(true);
        resolutionTextField.setVisible(true);
        umRadioButton.setVisible(motorEncoder);
        mmRadioButton.setVisible(motorEncoder);
        nmRadioButton.setVisible(motorEncoder);
        linearResUnitsLabel.setVisible(!motorEncoder);

        countsLabel.setVisible(false);
        countsTextField.setVisible(false);

        // encUnits comes from basicSetup for both motor and load, and the unit code for isValid is
        // derived from it.
        encUnits = basicSetup.getEncoderUnits();
        encResolutionUnits = Unit.getEncResUnits(encUnits);
        updateUnitsGui();
        if(motorEncoder) {
            // Motor resolution is a double shown with two decimals by MyDouble.toString; the load
            // value is already held as text.
            encResCounts = MyDouble.toString(basicSetup.getMotorEncResolution(),2);
            countsResParamId = 99;
        }
        else {
            encResCounts = basicSetup.getLoadEncResolutionLinear();
            countsResParamId = 91;
        }
        resolutionTextField.setText(encResCounts);
        // A second call after the text is set selects the same button again; it has no other
        // effect.
        updateUnitsGui();
    }

    /**
     * Selecting one button lets the ButtonGroup clear the others. For example, encUnits 1 selects
     * nm, while 5 falls to the default and selects mm.
     */
    private void updateUnitsGui(){
        switch(encUnits) {
            case 0:
                umRadioButton.setSelected(true);
                break;
            case 1:
                nmRadioButton.setSelected(true);
                break;
            default:
                mmRadioButton.setSelected(true);
                break;
        }
    }

    /**
     * Rotary mode shows only the counts field. It is filled from the integer motor counts or load
     * resolution, converted to text.
     */
    private void initRotary() {
        resolutionLabel.setVisible(false);
        resolutionTextField.setVisible(false);
        umRadioButton.setVisible(false);
        mmRadioButton.setVisible(false);
        nmRadioButton.setVisible(false);
        linearResUnitsLabel.setVisible(false);

        countsLabel.setVisible(true);
        countsTextField.setVisible(true);
        if(motorEncoder) {
            encResCounts = Integer.toString(basicSetup.getMotorEncCounts());
            countsResParamId = 98;
        }
        else{
            encResCounts = Integer.toString(basicSetup.getLoadEncResolution());
            countsResParamId = 91;
        }
        countsTextField.setText(encResCounts);
    }


    /**
     * Single write-back point used by every option setter below, so each bit change reaches
     * basicSetup as soon as it is made.
     */
    private void updateEncoderOptions(){
        if(motorEncoder)
            basicSetup.setMotorEncoderOptions(options);
        else
            basicSetup.setLoadEncoderOptions(options);
    }

    /**
     * Returns 0x2000 (8192) when bit 13 is set, else 0; updateGrayBinaryGui compares the result
     * with 0x2000.
     */
    private int getGrayBinary(){
        return (options & 0x00002000);
    }
    /**
     * Only the exact value 8192 sets the Gray bit and any other value clears it. The binary
     * button's argument 0xffffdfff clears it this way.
     */
    private void setGrayBinary(int newValue){
        if(newValue == 8192)
            options |= 0x00002000;
        else
            options &= 0xffffdfff;
        updateEncoderOptions();
    }

    /**
     * Bits 0-5 hold the bit count. A field of 0 reads as 8, so the panel never shows 0. For
     * example, options 0x00000018 gives 24.
     */
    private int getBitCount(){
        int bits = options & 0x3f;
        if(bits == 0)
            bits = 8; // default value for encoder
        return bits;
    }
    /**
     * Clears bits 0-5, then ORs in only the low six bits of the value. handleBitCountChange passes
     * only 1 to 32, which fit; 32 is stored as 0x20.
     */
    private void setBitCount(int newValue){
        options &= 0xffffffc0;
        options |= newValue&0x3f;
        updateEncoderOptions();
    }

    /**
     * Bit 26 (0x04000000) holds the extra-status-bits-fault flag; the clear mask is its
     * complement, so no other bit changes.
     */
    private void setExtraStatusBitsErr(boolean newValue){
        if(newValue)
            options |= 0x04000000;
        else
            options &= 0xfbffffff;
        updateEncoderOptions();
    }

    private boolean getExtraStatusBitsErr(){
        return ((options & 0x04000000)==0x04000000);
    }
    /**
     * Bit 24 (0x1000000) holds the first-bit-is-data-valid flag; setFirstBitData sets or clears
     * that bit alone.
     */
    private boolean getFirstBitData(){
        return ((options & 0x1000000)==0x1000000);
    }
    private void setFirstBitData(boolean newValue){
        if(newValue == true)
            options |= 0x1000000;
        else
            options &= 0xfeffffff;
        updateEncoderOptions();
    }
    /**
     * Bit 15 (0x8000) holds the LSB-first flag; setLSBfirst touches only that bit.
     */
    private boolean getLSBfirst(){
        return ((options & 0x8000)==0x8000);
    }
    private void setLSBfirst(boolean newValue){
        if(newValue == true)
            options |= 0x8000;
        else
            options &= 0xffff7fff;
        updateEncoderOptions();
    }
    /**
     * Bit 23 (0x800000) holds the extra-status-before-position flag.
     */
    private boolean getExtraStatusOption(){
        return ((options & 0x800000)==0x800000);
    }
    private void setExtraStatusOption(boolean newValue){
        if(newValue == true)
            options |= 0x800000;
        else
            options &= 0xff7fffff;
        updateEncoderOptions();
    }

    /**
     * Bits 8-11 hold the count of extra status bits, 0 to 15. For example, options 0x00000500
     * gives 0x500 >> 8 = 5.
     */
    private int getExtraStatusBits(){
        return (options & 0x00000f00)>>8;
    }
    /**
     * Clears bits 8-11, then shifts the value into place. Masking with 0xf00 stops a value above
     * 15 from spilling into bit 12 and up. For example, 5 becomes 0x500.
     */
    private void setExtraStatusBits(int newValue){
        options &= 0xfffff0ff;
        options |=((newValue<<8)&0xf00);
        updateEncoderOptions();
    }
    /**
     * Bits 16-21 hold the clock rate. For example, a rate of 10 is stored as 0x000a0000 and reads
     * back as 10.
     */
    private int getClockRate(){
        return ((options & 0x003f0000)>>16);
    }
    /**
     * Clears bits 16-21 with the complement mask before ORing, so the old rate never mixes with
     * the new one. The 0x3f0000 mask limits the stored value to 0..63.
     */
    private void setClockRate(int newValue){
        options &= 0xffc0ffff;
        options |=((newValue<<16)&0x3f0000);
        updateEncoderOptions();
    }

    /**
     * Returns true only after options is updated. On a non-integer or out-of-range entry it warns,
     * puts the stored count back in the field and returns false. For example, typing 40 over a
     * stored 24 warns and shows 24 again.
     */
    protected boolean handleBitCountChange() {
        // Captured before parsing so it can be written back if the input is rejected.
        String prevValue =  Integer.toString(getBitCount());
        int bits;
        try {
            bits = Integer.parseInt(bitCountTextField.getText());
        }catch(NumberFormatException ex) {
            // Raised while the modal dialog is showing, so a focus-lost event caused by the dialog
            // returns early instead of validating the same text again.
            m_inhibitGuiEvents = true;
            CmeMsgBox.displayWarningDialog("Integer values only.","Parameter Error");
            m_inhibitGuiEvents = false;
            bitCountTextField.setText(prevValue);
            return false;
        }
        // Keeps the value within the six-bit field. A 0 is refused because it would read back as
        // the default 8.
        if((bits<1)||(bits>32)){
            m_inhibitGuiEvents = true;
            CmeMsgBox.displayWarningDialog("Integer values from 1 to 32 only","Parameter Error");
            m_inhibitGuiEvents = false;
            bitCountTextField.setText(prevValue);
            return false;
        }
        setBitCount(bits);
        return true;
    }

    /**
     * Checks the counts text, first as a long and then against the amplifier's limits for
     * countsResParamId. It then stores the value as motor counts or load resolution and refreshes
     * unit conversion. On failure it puts the last accepted text back and returns false.
     */
    private boolean handleCountsChange() {
        String val = countsTextField.getText();
        try{
        // Parsing as a long lets numbers above the int range pass this step. val is then capped,
        // so "3000000000" becomes "2147483647" before the later Integer.parseInt.
        if (Long.parseLong(val) > Integer.MAX_VALUE)
            val = String.valueOf(Integer.MAX_VALUE);
        }catch(NumberFormatException ex) {
            countsTextField.setText(encResCounts);
            CmeMsgBox.displayWarningDialog( "Integer values only","Parameter Error");
            return false;
        }

        // isValid gets the field text and unit code 0. On rejection only the text is restored;
        // this method shows no dialog of its own.
        if (!MainApplication.progMgr.ampInUse.isValid(countsResParamId, countsTextField.getText(), (short)0, false, true)) {
            countsTextField.setText(encResCounts);
            m_inhibitGuiEvents = false;
            return false;
        }
        // The capped text becomes the new accepted value, so a later focus loss compares against
        // it.
        encResCounts = val;
        if(motorEncoder)
            basicSetup.setMotorEncCounts(Integer.parseInt(encResCounts));
        else
            basicSetup.setLoadEncResolution(Integer.parseInt(encResCounts));

        // Called only after the new value is in basicSetup.
        MainApplication.progMgr.ampInUse.amplifierUnitConversion.SetNewUnits();
        m_inhibitGuiEvents = false;
        return true;
    }

    /**
     * Accepts any whole number from 1 to 63, warns and restores the stored rate otherwise.
     */
    private boolean handleClockRateChange() {
        int rate = 0;
        try {
            // rate keeps 0 only if parsing fails, and that path returns before rate is used.
            rate = Integer.parseInt(clockRateTextField.getText());
        }catch(NumberFormatException ex) {
            m_inhibitGuiEvents = true;
            CmeMsgBox.displayWarningDialog("Integer values only.","Parameter Error");
            // Restores the rate held in options, not the typed text, so the field keeps showing
            // the stored value.
            clockRateTextField.setText(Integer.toString(getClockRate()));
            m_inhibitGuiEvents = false;
            return false;
        }
        // 0 is refused because it is the value initGui treats as unset. Values above 63 do not
        // fit the six-bit field.
        if((rate <1)||(rate >63)){
            m_inhibitGuiEvents = true;
            CmeMsgBox.displayWarningDialog("Integer values from 1 to 63 only","Parameter Error");
            clockRateTextField.setText(Integer.toString(getClockRate()));
            m_inhibitGuiEvents = false;
            return false;
        }
        setClockRate(rate);
        return true;
    }

    /**
     * Same validate-or-revert pattern for the count of extra status bits, but any exception from
     * parsing counts as invalid. Accepts 0 to 15, the range of the four-bit field.
     */
    private boolean handleExtraStatusBits() {
        int prevValue = getExtraStatusBits();
        int bits = 0;
        try{
            bits = Integer.parseInt(statusBitsTextField.getText());
        }catch(Exception e){
            m_inhibitGuiEvents = true;
            CmeMsgBox.displayWarningDialog("Not a valid number","Parameter Error");
            statusBitsTextField.setText(Integer.toString(prevValue));
            m_inhibitGuiEvents = false;
            return false;
        }

        // 0 is allowed here, unlike the bit count and clock rate, since the field needs no unset
        // marker.
        if ((bits < 0) || (bits > 15)) {
            m_inhibitGuiEvents = true;
            CmeMsgBox.displayWarningDialog("Valid range is 0 to 15","Value out of range");
            statusBitsTextField.setText(Integer.toString(prevValue));
            m_inhibitGuiEvents = false;
            return false;
        }
        setExtraStatusBits(bits);
        return true;
    }

    /**
     * Validates the linear resolution text against countsResParamId with the current unit code.
     * The flag stays raised during validation, so events fired meanwhile are ignored.
     */
    private boolean handleResChange() {
        m_inhibitGuiEvents = true;
        boolean valid = MainApplication.progMgr.ampInUse.isValid(countsResParamId, resolutionTextField.getText(), encResolutionUnits);
        if (!valid) {
            resolutionTextField.setText(encResCounts);
            m_inhibitGuiEvents = false;
            return false;
        }
        // Motor resolution is stored as a parsed double, load resolution as the text itself.
        encResCounts = resolutionTextField.getText();
        if(motorEncoder)
            basicSetup.setMotorEncResolution(MyDouble.parseDouble(encResCounts));
        else
            basicSetup.setLoadEncResolutionLinear(encResCounts);
        MainApplication.progMgr.ampInUse.amplifierUnitConversion.SetNewUnits();
        m_inhibitGuiEvents = false;
        return true;

    }

    /**
     * Called by the three unit radio handlers after they set encUnits, encResolutionUnits and
     * elecDistUnits. The resolution text is parsed and stored again with the new units before unit
     * conversion is refreshed. The radios are visible only for the motor encoder, matching the
     * motor setters used here.
     */
    private void handleUnitsChange() {
        basicSetup.setEncoderUnits(encUnits);
        basicSetup.setMotorEncResolution(MyDouble.parseDouble(resolutionTextField.getText()));
        basicSetup.setElecDistUnits(elecDistUnits);
        MainApplication.progMgr.ampInUse.amplifierUnitConversion.SetNewUnits();
    }

    /** This method is called from within the constructor to
     * initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    private void initComponents()//GEN-BEGIN:initComponents
    {
        // Generated layout. The Basic Settings tab holds counts, resolution, units, bit count and
        // coding; the Advanced Settings tab holds the SSI framing options; the title sits above
        // both tabs.
        buttonGroup1 = new javax.swing.ButtonGroup();
        buttonGroup2 = new javax.swing.ButtonGroup();
        jTabbedPane1 = new javax.swing.JTabbedPane();
        jPanel2 = new javax.swing.JPanel();
        countsLabel = new javax.swing.JLabel();
        countsTextField = new javax.swing.JTextField();
        bitsLabel = new javax.swing.JLabel();
        bitCountTextField = new javax.swing.JTextField();
        binaryRadioButton = new javax.swing.JRadioButton();
        grayRadioButton = new javax.swing.JRadioButton();
        resolutionLabel = new javax.swing.JLabel();
        resolutionTextField = new javax.swing.JTextField();
        mmRadioButton = new javax.swing.JRadioButton();
        umRadioButton = new javax.swing.JRadioButton();
        nmRadioButton = new javax.swing.JRadioButton();
        linearResUnitsLabel = new javax.swing.JLabel();
        jPanel3 = new javax.swing.JPanel();
        LSBFirstCheckBox = new javax.swing.JCheckBox();
        extraDataBeforePositionCheckBox = new javax.swing.JCheckBox();
        firstBitDataValidCheckBox = new javax.swing.JCheckBox();
        clockRateTextField = new javax.swing.JTextField();
        clockRateUnitsLabel = new javax.swing.JLabel();
        statusBitsTextField = new javax.swing.JTextField();
        statusBitsLabel = new javax.swing.JLabel();
        jLabel1 = new javax.swing.JLabel();
        extraStatusBitsErrorCheckBox = new javax.swing.JCheckBox();
        titleLabel = new javax.swing.JLabel();

        countsLabel.setText("Counts per Rev:");

        countsTextField.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        // Each text field gets both a focus-lost listener and an Enter (action) listener, routed
        // to the handler pairs further down.
        countsTextField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                countsTextFieldFocusLost(evt);
            }
        });
        countsTextField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                countsTextFieldActionPerformed(evt);
            }
        });

        bitsLabel.setText("Number of Bits:");
        bitsLabel.setToolTipText("");

        bitCountTextField.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        bitCountTextField.setMaximumSize(new java.awt.Dimension(80, 19));
        bitCountTextField.setMinimumSize(new java.awt.Dimension(80, 19));
        bitCountTextField.setPreferredSize(new java.awt.Dimension(80, 19));
        bitCountTextField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                bitCountTextFieldFocusLost(evt);
            }
        });
        bitCountTextField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                bitCountTextFieldActionPerformed(evt);
            }
        });

        buttonGroup1.add(binaryRadioButton);
        // Binary starts selected; updateGrayBinaryGui replaces this from the option bits on each
        // init.
        binaryRadioButton.setSelected(true);
        binaryRadioButton.setText("Binary");
        binaryRadioButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        binaryRadioButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        binaryRadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                binaryRadioButtonActionPerformed(evt);
            }
        });

        buttonGroup1.add(grayRadioButton);
        grayRadioButton.setText("Gray");
        grayRadioButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        grayRadioButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        grayRadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                grayRadioButtonActionPerformed(evt);
            }
        });

        resolutionLabel.setText("Resolution:");

        resolutionTextField.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        resolutionTextField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                resolutionTextFieldFocusLost(evt);
            }
        });
        resolutionTextField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                resolutionTextFieldActionPerformed(evt);
            }
        });

        buttonGroup2.add(mmRadioButton);
        mmRadioButton.setText("mm");
        mmRadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mmRadioButtonActionPerformed(evt);
            }
        });

        buttonGroup2.add(umRadioButton);
        umRadioButton.setText("um");
        umRadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                umRadioButtonActionPerformed(evt);
            }
        });

        buttonGroup2.add(nmRadioButton);
        nmRadioButton.setText("nm");
        nmRadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                nmRadioButtonActionPerformed(evt);
            }
        });

        linearResUnitsLabel.setText("um");

        org.jdesktop.layout.GroupLayout jPanel2Layout = new org.jdesktop.layout.GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(jPanel2Layout.createSequentialGroup()
                        .add(countsLabel)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(countsTextField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 80, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                    .add(jPanel2Layout.createSequentialGroup()
                        .add(bitsLabel)
                        .add(18, 18, 18)
                        .add(bitCountTextField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 28, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                    .add(jPanel2Layout.createSequentialGroup()
                        .add(binaryRadioButton)
                        .add(18, 18, 18)
                        .add(grayRadioButton))
                    .add(jPanel2Layout.createSequentialGroup()
                        .add(resolutionLabel)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                        .add(resolutionTextField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 80, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .add(18, 18, 18)
                        .add(mmRadioButton, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 50, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                        .add(umRadioButton)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                        .add(nmRadioButton)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                        .add(linearResUnitsLabel)))
                .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(countsLabel)
                    .add(countsTextField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .add(18, 18, 18)
                .add(jPanel2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(resolutionLabel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 16, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(resolutionTextField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(mmRadioButton, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 23, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(umRadioButton, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 23, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(nmRadioButton, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 23, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(linearResUnitsLabel))
                .add(18, 18, 18)
                .add(jPanel2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(bitsLabel)
                    .add(bitCountTextField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .add(18, 18, 18)
                .add(jPanel2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(binaryRadioButton)
                    .add(grayRadioButton))
                .addContainerGap(60, Short.MAX_VALUE))
        );
        jTabbedPane1.addTab("Basic Settings", jPanel2);

        LSBFirstCheckBox.setText("Send Data LSB First");
        LSBFirstCheckBox.setToolTipText("LSB first.");
        LSBFirstCheckBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                LSBFirstCheckBoxActionPerformed(evt);
            }
        });

        extraDataBeforePositionCheckBox.setText("Extra Status Bits Before Positon Data");
        extraDataBeforePositionCheckBox.setToolTipText("Extra data bits are before position data.");
        extraDataBeforePositionCheckBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                extraDataBeforePositionCheckBoxActionPerformed(evt);
            }
        });

        firstBitDataValidCheckBox.setText("First Bit is \"Data Valid\" Bit");
        firstBitDataValidCheckBox.setToolTipText("First data bit is used to signfy data valid. Must be supported by encoder.");
        firstBitDataValidCheckBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                firstBitDataValidCheckBoxActionPerformed(evt);
            }
        });

        clockRateTextField.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        // Placeholder only; initGui overwrites it with the stored rate, or 10 when the stored rate
        // is 0.
        clockRateTextField.setText("1");
        clockRateTextField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                clockRateTextFieldFocusLost(evt);
            }
        });
        clockRateTextField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                clockRateTextFieldActionPerformed(evt);
            }
        });

        clockRateUnitsLabel.setText("x 100 KHz");

        // Blank placeholder; initGui writes the stored count of extra status bits.
        statusBitsTextField.setText(" ");
        statusBitsTextField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                statusBitsTextFieldFocusLost(evt);
            }
        });
        statusBitsTextField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                statusBitsTextFieldActionPerformed(evt);
            }
        });

        statusBitsLabel.setText("Extra Status Bits:");

        jLabel1.setText("Clock Rate:");

        extraStatusBitsErrorCheckBox.setText("Extra Status Bits After Postion Gives Encoder Fault");
        extraStatusBitsErrorCheckBox.setToolTipText("If set the extra status bits after the position data are treated as faults. If clear those bits are warnings.");
        extraStatusBitsErrorCheckBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                extraStatusBitsErrorCheckBoxActionPerformed(evt);
            }
        });

        org.jdesktop.layout.GroupLayout jPanel3Layout = new org.jdesktop.layout.GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        jPanel3Layout.setHorizontalGroup(
            jPanel3Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanel3Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel3Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(extraStatusBitsErrorCheckBox)
                    .add(jPanel3Layout.createSequentialGroup()
                        .add(jLabel1)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                        .add(clockRateTextField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 34, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                        .add(clockRateUnitsLabel))
                    .add(extraDataBeforePositionCheckBox)
                    .add(jPanel3Layout.createSequentialGroup()
                        .add(statusBitsLabel)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                        .add(statusBitsTextField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 27, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                    .add(LSBFirstCheckBox)
                    .add(firstBitDataValidCheckBox))
                .addContainerGap(104, Short.MAX_VALUE))
        );
        jPanel3Layout.setVerticalGroup(
            jPanel3Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanel3Layout.createSequentialGroup()
                .addContainerGap()
                .add(firstBitDataValidCheckBox)
                .add(18, 18, 18)
                .add(LSBFirstCheckBox)
                .add(18, 18, 18)
                .add(jPanel3Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(statusBitsLabel)
                    .add(statusBitsTextField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                .add(extraDataBeforePositionCheckBox)
                .add(18, 18, 18)
                .add(jPanel3Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(clockRateTextField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(clockRateUnitsLabel)
                    .add(jLabel1))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(extraStatusBitsErrorCheckBox)
                .addContainerGap(8, Short.MAX_VALUE))
        );

        jTabbedPane1.addTab("Advanced Settings", jPanel3);

        titleLabel.setFont(new java.awt.Font("Tahoma", 1, 16));
        // Default heading; setTitle can replace it.
        titleLabel.setText("Motor Feedback");

        org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(titleLabel)
                    .add(jTabbedPane1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 388, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(org.jdesktop.layout.GroupLayout.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .add(titleLabel)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                .add(jTabbedPane1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 238, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }//GEN-END:initComponents

    /**
     * Passes 0x2000, the one value setGrayBinary treats as Gray.
     */
    private void grayRadioButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_grayRadioButtonActionPerformed
        setGrayBinary(0x2000);
    }//GEN-LAST:event_grayRadioButtonActionPerformed

    private void binaryRadioButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_binaryRadioButtonActionPerformed
        // Any value other than 8192 clears the Gray bit, and this mask is such a value.
        setGrayBinary(0xffffdfff);
    }//GEN-LAST:event_binaryRadioButtonActionPerformed

    /**
     * Focus loss validates only when the text differs from the stored count, ignoring case. On
     * rejection focus is pulled back into the field.
     */
    private void bitCountTextFieldFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_bitCountTextFieldFocusLost
        String prevValue =  Integer.toString(getBitCount());
        if (m_inhibitGuiEvents || (bitCountTextField.getText().compareToIgnoreCase(prevValue) == 0))
            return;
        if (!handleBitCountChange())
            bitCountTextField.requestFocus();
    }//GEN-LAST:event_bitCountTextFieldFocusLost

    /**
     * Enter validates and moves focus on only on success. On failure handleBitCountChange has
     * already reverted the text.
     */
    private void bitCountTextFieldActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_bitCountTextFieldActionPerformed
        if (m_inhibitGuiEvents)
            return;
        if (handleBitCountChange())
            bitCountTextField.transferFocus();
    }//GEN-LAST:event_bitCountTextFieldActionPerformed

    private void countsTextFieldActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_countsTextFieldActionPerformed
        if (m_inhibitGuiEvents)
            return;
         if (handleCountsChange())
             countsTextField.transferFocus();
    }//GEN-LAST:event_countsTextFieldActionPerformed

    /**
     * Compares with encResCounts, the last accepted text, because the count lives in basicSetup
     * rather than in options.
     */
    private void countsTextFieldFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_countsTextFieldFocusLost
        String prevValue =  encResCounts;
        if (m_inhibitGuiEvents || (countsTextField.getText().compareToIgnoreCase(prevValue) == 0))
            return;
        if (!handleCountsChange())
            countsTextField.requestFocus();
    }//GEN-LAST:event_countsTextFieldFocusLost

    /**
     * The checkbox handlers copy the new state straight into their single bit; no validation is
     * needed.
     */
    private void LSBFirstCheckBoxActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_LSBFirstCheckBoxActionPerformed
        if (m_inhibitGuiEvents)
            return;
        setLSBfirst(LSBFirstCheckBox.isSelected());
    }//GEN-LAST:event_LSBFirstCheckBoxActionPerformed

    private void extraDataBeforePositionCheckBoxActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_extraDataBeforePositionCheckBoxActionPerformed
        if (m_inhibitGuiEvents)
            return;
        setExtraStatusOption(extraDataBeforePositionCheckBox.isSelected());
    }//GEN-LAST:event_extraDataBeforePositionCheckBoxActionPerformed

    private void firstBitDataValidCheckBoxActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_firstBitDataValidCheckBoxActionPerformed
        if (m_inhibitGuiEvents)
            return;
        setFirstBitData(firstBitDataValidCheckBox.isSelected());
    }//GEN-LAST:event_firstBitDataValidCheckBoxActionPerformed

    /**
     * Compares against the rate read back from options, so tabbing out of an unchanged field does
     * nothing.
     */
    private void clockRateTextFieldFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_clockRateTextFieldFocusLost
          String prevValue =  Integer.toString(getClockRate());
        if (m_inhibitGuiEvents || (clockRateTextField.getText().compareToIgnoreCase(prevValue) == 0))
            return;
        if (!handleClockRateChange())
            clockRateTextField.requestFocus();
    }//GEN-LAST:event_clockRateTextFieldFocusLost

    private void clockRateTextFieldActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_clockRateTextFieldActionPerformed
        if (m_inhibitGuiEvents)
            return;
        if (handleClockRateChange())
            clockRateTextField.transferFocus();
    }//GEN-LAST:event_clockRateTextFieldActionPerformed

    private void statusBitsTextFieldActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_statusBitsTextFieldActionPerformed
        if (m_inhibitGuiEvents)
            return;
         if (handleExtraStatusBits())
            statusBitsTextField.transferFocus();
    }//GEN-LAST:event_statusBitsTextFieldActionPerformed

    /**
     * On success this focus-lost handler moves focus onward. On failure it leaves focus where it
     * is, having already restored the text.
     */
    private void statusBitsTextFieldFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_statusBitsTextFieldFocusLost
        String prevValue =  Integer.toString(getExtraStatusBits());
        if (m_inhibitGuiEvents || (statusBitsTextField.getText().compareToIgnoreCase(prevValue) == 0))
            return;
        if (handleExtraStatusBits())
            statusBitsTextField.transferFocus();
    }//GEN-LAST:event_statusBitsTextFieldFocusLost

    /**
     * Skips validation when the text equals encResCounts, so leaving an unchanged field does
     * nothing.
     */
    private void resolutionTextFieldFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_resolutionTextFieldFocusLost
        if (m_inhibitGuiEvents || (resolutionTextField.getText().compareToIgnoreCase(encResCounts) == 0))
            return;
        if (!handleResChange()) {
            resolutionTextField.requestFocus();

        }
    }//GEN-LAST:event_resolutionTextFieldFocusLost

    private void resolutionTextFieldActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_resolutionTextFieldActionPerformed
        if (m_inhibitGuiEvents)
            return;
        if (handleResChange())
            resolutionTextField.transferFocus();
    }//GEN-LAST:event_resolutionTextFieldActionPerformed

    /**
     * The three unit fields are set together before handleUnitsChange stores them. The mm, um and
     * nm handlers differ only in these three values.
     */
    private void mmRadioButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_mmRadioButtonActionPerformed
        if (m_inhibitGuiEvents)
            return;
        encUnits = 2;
        encResolutionUnits = 63;
        elecDistUnits = 68;
        handleUnitsChange();
    }//GEN-LAST:event_mmRadioButtonActionPerformed

    private void umRadioButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_umRadioButtonActionPerformed
        if (m_inhibitGuiEvents)
            return;
        encUnits = 0;
        encResolutionUnits = 64;
        elecDistUnits = 67;
        handleUnitsChange();
    }//GEN-LAST:event_umRadioButtonActionPerformed

    private void nmRadioButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_nmRadioButtonActionPerformed
        if (m_inhibitGuiEvents)
            return;
        encUnits = 1;
        encResolutionUnits = 65;
        elecDistUnits = 66;
        handleUnitsChange();
    }//GEN-LAST:event_nmRadioButtonActionPerformed

    /**
     * Writes bit 26 directly; the checkbox can only reach this handler when initGui made it
     * visible.
     */
    private void extraStatusBitsErrorCheckBoxActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_extraStatusBitsErrorCheckBoxActionPerformed
        if (m_inhibitGuiEvents)
            return;
        setExtraStatusBitsErr(extraStatusBitsErrorCheckBox.isSelected());

    }//GEN-LAST:event_extraStatusBitsErrorCheckBoxActionPerformed


    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JCheckBox LSBFirstCheckBox;
    private javax.swing.JRadioButton binaryRadioButton;
    private javax.swing.JTextField bitCountTextField;
    private javax.swing.JLabel bitsLabel;
    /**
     * Makes Binary and Gray mutually exclusive.
     */
    private javax.swing.ButtonGroup buttonGroup1;
    /**
     * Makes mm, um and nm mutually exclusive.
     */
    private javax.swing.ButtonGroup buttonGroup2;
    private javax.swing.JTextField clockRateTextField;
    private javax.swing.JLabel clockRateUnitsLabel;
    private javax.swing.JLabel countsLabel;
    private javax.swing.JTextField countsTextField;
    private javax.swing.JCheckBox extraDataBeforePositionCheckBox;
    private javax.swing.JCheckBox extraStatusBitsErrorCheckBox;
    private javax.swing.JCheckBox firstBitDataValidCheckBox;
    private javax.swing.JRadioButton grayRadioButton;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JTabbedPane jTabbedPane1;
    private javax.swing.JLabel linearResUnitsLabel;
    private javax.swing.JRadioButton mmRadioButton;
    private javax.swing.JRadioButton nmRadioButton;
    private javax.swing.JLabel resolutionLabel;
    private javax.swing.JTextField resolutionTextField;
    private javax.swing.JLabel statusBitsLabel;
    private javax.swing.JTextField statusBitsTextField;
    private javax.swing.JLabel titleLabel;
    private javax.swing.JRadioButton umRadioButton;
    // End of variables declaration//GEN-END:variables
}
