/*
 * Edits the option word for an SSI encoder, either motor or load feedback, through a Swing panel,
 * and writes the word back to the basic-setup store after every change. The constructor builds the
 * widgets and caches which amplifier features exist. Each time the panel is shown, init reloads
 * the options and resolution for the selected encoder, shows the linear or rotary controls, and
 * syncs the remaining widgets from the option bits. Event handlers check typed values, then call
 * small setters that clear one bit field, write the new value and call updateEncoderOptions. The
 * inherited m_inhibitGuiEvents flag is raised around programmatic widget updates so that listeners
 * ignore them.
 */
package com.peltetro.cme2;

import com.peltetro.util.AmplifierConstants;
import com.peltetro.util.MyDouble;
import com.peltetro.util.Unit;
import com.peltetro.util.Utility;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

/**
 * options, basicSetup, motorEncoder, resolutionParamId, encResolution, encUnits,
 * encResolutionUnits and m_inhibitGuiEvents are not declared here, so they come from
 * BasicSetupEncResPanel. options is the working option word that every getter and setter below
 * reads or masks.
 */
public class EncoderSSIPanel extends BasicSetupEncResPanel {
    
    /**
     * Read once in the constructor, where the feature flags below are derived from it and never
     * recomputed. Its parameter limits and unit conversion are queried live in handleCountsChange.
     */
    private final Amplifier ampInUse;

    
    /**
     * Reloaded from basicSetup on every init, so it follows the encoder type currently stored
     * there; it picks between initLinear and initRotary.
     */
    private boolean linear; // encoder is linear, else rotary
    
    /**
     * Feature flags fixed at construction. Each one decides whether a widget is shown or enabled;
     * when a flag is false, initGui or its helpers clear the matching options bit.
     */
    private final boolean extraStatusBitsSupported;
    private final boolean grayOptionSupported;
    private final boolean errorBitsOptionSupported;
    private final boolean lsbFirstOptionSupported;
    private final boolean firstBitDataValidOptionSupported;
    /**
     * Gates both the invert checkbox and the use-encoder-settings checkbox.
     */
    private final boolean zettlexOptionsSupported;

    /**
     * The clock-rate range exactly fills the 6-bit field at mask 0x3F0000: 63 is 0x3F, and 0x3F
     * shifted left 16 gives 0x3F0000. The default of 10 means 10 x 100 KHz.
     */
    private static final int MIN_CLOCK_RATE = 1; // 100 KHz units
    private static final int MAX_CLOCK_RATE = 63;
    private static final int DEFAULT_CLOCK_RATE = 10;
    private static final String CLOCK_RATE_LABEL = "ClockRate";
    /**
     * Used when the amplifier supplies a fixed rate list, whose entries are in KHz rather than 100
     * KHz units.
     */
    private static final String CLOCK_RATE_LABEL_ARM = CLOCK_RATE_LABEL + " (KHz)";
    
    /**
     * The bit count lives in the low 6 bits (mask 0x3F), which could hold up to 63, but entry is
     * limited to 1..32. A 0 in the field is read as unset and replaced by the default of 8.
     */
    private static final int MIN_BITS_VALUE = 1; // total bits
    private static final int MAX_BITS_VALUE = 32;
    private static final int DEFAULT_BITS_VALUE = 8;
    private static final int MIN_EXTRA_STATUS_BITS_VALUE = 0; // total bits
    /**
     * 2^4 - 1 = 15, the largest value the 4-bit extra-status field at mask 0xF00 can hold.
     */
    private static final int MAX_EXTRA_STATUS_BITS_VALUE = (int)Math.pow(2, 4) - 1;
    
    
    /**
     * Only builds widgets and caches feature flags. Options are not loaded until setVisible(true)
     * runs init, so no widget shows real settings before the panel is first shown.
     */
    public EncoderSSIPanel(BasicSetupWizard wizard, boolean motorEnc) {
        super(wizard, motorEnc);
        
        // Creates, wires and lays out every widget; it must come before init, which writes into
        // these widgets.
        initComponents();

        ampInUse = MainApplication.progMgr.ampInUse;
        final float fwVersion = ampInUse.features.getFwVersion();
        extraStatusBitsSupported = ampInUse.features.isAmpSsiEncoderExtraStatusBitsSupported();
        grayOptionSupported = ampInUse.features.isSsiGrayOptionSupported();
        errorBitsOptionSupported = ampInUse.features.isAmpSsiEncoderErrorBitsSupported();
        // LSB-first needs a firmware version at or above a minimum that depends on the hardware
        // type, taken from AmplifierConstants.
        lsbFirstOptionSupported = fwVersion >= AmplifierConstants.getMinFwVerForSSILsbFirstOption(ampInUse.features.getHardwareType());
        firstBitDataValidOptionSupported = ampInUse.features.isAmpSSIFirstBitDataValidBit();
        // Example: an ARM amplifier at 2.10 gives false, so the use-encoder-settings box stays
        // hidden and the invert bit is cleared whenever extra status bits are present.
        zettlexOptionsSupported = (ampInUse.isAmpTypeARM() && fwVersion >= 2.11F)
                                  || (ampInUse.isAmpTypePlus() && fwVersion >= 4.96F);
    }
    
    @Override
    public void setVisible(boolean b) {
        // Reloads everything from basicSetup before Swing shows the panel, so changes made to
        // basicSetup while the panel was hidden are picked up; hiding does nothing extra.
        if(b) {
            init();
        }
        
        super.setVisible(b);
    }
    
    private void init() {
        // Raised for the whole refill so listeners ignore programmatic changes, notably
        // clockRateComboBox.setSelectedIndex, which fires an action event. The setters called
        // during init write options directly instead.
        m_inhibitGuiEvents = true;
        
        // Get the options for the selected encoder
        if(motorEncoder) {
            // Motor and load encoders keep separate option words and linear flags.
            // updateEncoderOptions later writes back to the one chosen here, using the same
            // motorEncoder test.
            linear = basicSetup.isMotorLinear();
            options = basicSetup.getMotorEncoderOptions();
        }
        else {
            // The load encoder uses the same parameter id whether linear or rotary; initLinear and
            // initRotary set it again for their branch.
            resolutionParamId = 91;
            linear = basicSetup.isLoadEncLinear();
            options = basicSetup.getLoadEncoderOptions();
        }
        
        if(linear) {
            initLinear();
        }
        else {
            initRotary();
        }
        
        // Runs after the linear/rotary branch, so the common widgets are synced from the option
        // word just loaded.
        initGui();
        
        // Lowered only after every widget is filled; listener calls from here on are treated as
        // user edits.
        m_inhibitGuiEvents = false;
    }
    
    @Override
    public void setTitle(String title) {
        this.titleLabel.setText(title);
    }
    
    private void initGui() {
        // Each step below may clear bits for unsupported options and write options back through
        // updateEncoderOptions.
        updateGrayBinaryGui();
        
        bitCountTextField.setVisible(ampInUse.features.isAmpFullSSiEncoderSupported());
        // getBitCount substitutes and stores 8 when the field is 0, so a fresh option word gets a
        // bit count written here. The field and its label are shown only with full SSI encoder
        // support.
        bitCountTextField.setText(Integer.toString(getBitCount()));
        bitsLabel.setVisible(ampInUse.features.isAmpFullSSiEncoderSupported());
        
        firstBitDataValidCheckBox.setVisible(firstBitDataValidOptionSupported);
        // The setter on the next line reads the checkbox, not a parameter, so the box must hold
        // its final value first. When the option is unsupported the box is forced false, so the
        // setter clears 0x1000000.
        firstBitDataValidCheckBox.setSelected(firstBitDataValidOptionSupported ? getFirstBitData() : false);
        setFirstBitData(); // This is to clear the bit if the option is not supported
        
        LSBFirstCheckBox.setVisible(lsbFirstOptionSupported);
        // Same pattern for LSB first at 0x8000: the checkbox is set first, then the setter copies
        // it into options.
        LSBFirstCheckBox.setSelected(lsbFirstOptionSupported ? getLSBfirst() : false);
        setLSBfirst(); // This is to clear the bit if the option is not supported
        
        initExtraStatusBitsControls();
        
        // Runs last; it may overwrite the stored clock rate with the closest listed rate or with
        // the default.
        initClockRateControls();
    }
    
    /**
     * When supported, the widgets are refreshed from options. Otherwise the panel is hidden and
     * the count field plus bits 23, 26 and 27 are masked out in one pass.
     */
    private void initExtraStatusBitsControls() {
        /* Extra Status Bits controls */
        if(extraStatusBitsSupported) {
            updateExtraStatusGui();
        }
        else {
            // Extra status bits are not supported so just clear them out if set and hide the GUI
            
            extraStatusPanel.setVisible(false);

            // Clear all related options bits
            
            options = options & 0xFFFFF0FF; // clear extra status bits count
            options = options & 0xFF7FFFFF; // clear extra status bits before data bit
            options = options & 0xFBFFFFFF; // clear extra status bits affect encoder fault flag
            options = options & 0xF7FFFFFF; // clear invert extra status/fault bits (zettlex only)
            
            // A single write-back after all four masks, because the masks edit options directly
            // instead of going through the setters.
            updateEncoderOptions();
        }
    }
    
    /**
     * Shared by initGui and handleExtraStatusBitsChange. The status-bit count decides whether the
     * three child checkboxes can be used at all.
     */
    private void updateExtraStatusGui() {
        int numExtraStatusBits = getExtraStatusBits();
        statusBitsTextField.setText(Integer.toString(numExtraStatusBits));
        
        // Visibility depends only on firmware support; the enabled state below also depends on the
        // count.
        invertExtraBitsCheckBox.setVisible(zettlexOptionsSupported);

        // With, say, 3 status bits, the before-position box is always enabled, while the
        // encoder-error and invert boxes are enabled only when supported. Unsupported boxes are
        // unchecked, and their setters then clear the bits.
        if(numExtraStatusBits > 0) {
            // Enable child checkboxes
            extraDataBeforePositionCheckBox.setEnabled(true);
            extraDataBeforePositionCheckBox.setSelected(getExtraStatusBitsBeforeData());

            extraStatusBitsErrorCheckBox.setEnabled(errorBitsOptionSupported);
            extraStatusBitsErrorCheckBox.setSelected(errorBitsOptionSupported ? getExtraStatusBitsErr() : false);
            setExtraStatusBitsErr(); // This is to clear the bit if the option is not supported
            
            invertExtraBitsCheckBox.setEnabled(zettlexOptionsSupported);
            invertExtraBitsCheckBox.setSelected(zettlexOptionsSupported ? getInvertExtraStatusAndFaultBits() : false);
            setInvertExtraStatusAndFaultBits(); // This is to clear the bit if the option is not supported
        }
        else {
            // Disable and uncheck child checkboxes
            extraDataBeforePositionCheckBox.setSelected(false);
            // With a count of 0 only the checkboxes change; no setter runs, so bits 0x800000,
            // 0x4000000 and 0x8000000 keep whatever values options already held.
            extraDataBeforePositionCheckBox.setEnabled(false);
            
            extraStatusBitsErrorCheckBox.setSelected(false);
            extraStatusBitsErrorCheckBox.setEnabled(false);
            
            invertExtraBitsCheckBox.setSelected(false);
            invertExtraBitsCheckBox.setEnabled(false);
        }
    }
    
    /**
     * Chooses between a free text field in 100 KHz units and a combo box of KHz strings, depending
     * on whether the amplifier reports a rate list.
     */
    private void initClockRateControls() {
        String[] availableRates = ampInUse.features.getSsiEncoderBitRates();
        // null means any rate in 1..63 may be typed; a non-null array limits the choice to its
        // entries.
        final boolean rateSelectionLimited = availableRates != null;

        clockRateLabel.setText(rateSelectionLimited ? CLOCK_RATE_LABEL_ARM : CLOCK_RATE_LABEL);
        clockRateTextField.setVisible(!rateSelectionLimited);
        clockRateUnitsLabel.setVisible(!rateSelectionLimited);
        clockRateComboBox.setVisible(rateSelectionLimited);

        // Stored rate in 100 KHz units, or 0 if none has been set.
        int rate = getClockRate();
        
        if (rateSelectionLimited) {
            Utility.setupComboBox(clockRateComboBox, availableRates);
            
            // Get rate from amp and make sure it's selected in the combo box, the closest value will be used
            int selectedIdx = 0;
            
            // Nearest-match search in 100 KHz units. With a stored rate of 10 and entries "500",
            // "1000", "2000", the converted values are 5, 10 and 20, the differences are 5, 0 and
            // 10, and index 1 wins. The strict < keeps the earlier entry on a tie, and a stored 0
            // picks the entry with the smallest value.
            int minDiff = Math.abs(rate - clockRateFromString(availableRates[0]));
            for(int i = 1; i < availableRates.length; ++i) {
                int diff = Math.abs(rate - clockRateFromString(availableRates[i]));
                if(diff < minDiff) {
                    minDiff = diff;
                    selectedIdx = i;
                }
            }
            
            // Called only from init while m_inhibitGuiEvents is raised, so the combo handler
            // ignores this selection. The explicit call below stores the matched value instead:
            // "1000" / 100 = 10. Integer division truncates, so "150" would store 1.
            clockRateComboBox.setSelectedIndex(selectedIdx);
            // Update options with corresponding value
            setClockRate(Integer.parseInt(clockRateComboBox.getItemAt(selectedIdx)) / 100);
        }
        else {
            // A zero field means no rate is stored. 10 is written to options so that the field and
            // the saved value agree.
            if(rate == 0) {
                // Rate has not been set so use default in GUI and save to options
                rate = DEFAULT_CLOCK_RATE;
                setClockRate(rate);
            }
            clockRateTextField.setText(Integer.toString(rate));
        }
    }
    
    // This converts string representing an SSI clock rate value in KHz
    // to a value that the drive uses to set the clock rate (100KHz units)
    private static int clockRateFromString(String sVal) {
        // Integer division: "1000" gives 10 and "2500" gives 25. A non-numeric string throws
        // NumberFormatException.
        return Integer.parseInt(sVal) / 100;
    }
    
    /**
     * Both buttons stay visible but are disabled when Gray is unsupported; binary is then forced
     * and bit 0x2000 cleared.
     */
    private void updateGrayBinaryGui() {
        grayRadioButton.setEnabled(grayOptionSupported);
        binaryRadioButton.setEnabled(grayOptionSupported);
        
        if(grayOptionSupported) {
            // getGrayBinary returns the masked int, so the test is against 0x2000 rather than a
            // boolean.
            if(getGrayBinary() == 0x2000) {
                grayRadioButton.setSelected(true);
            }
            else {
                binaryRadioButton.setSelected(true);
            }
        }
        else {
            binaryRadioButton.setSelected(true);
            setGrayBinary(false); // This is to clear the bit if the option is not supported
        }
    }
    
    /**
     * Linear encoders show a resolution text field. A motor encoder also gets the unit radio
     * buttons, while a load encoder shows a fixed um label instead.
     */
    private void initLinear() {
        
        // Make sure correct labels are visible
        resolutionLabel.setVisible(true);
        resolutionTextField.setVisible(true);
        umRadioButton.setVisible(motorEncoder);
        mmRadioButton.setVisible(motorEncoder);
        nmRadioButton.setVisible(motorEncoder);
        linearResUnitsLabel.setVisible(!motorEncoder);
        countsLabel.setVisible(false);
        countsTextField.setVisible(false);
        
        // encUnits decides which unit button updateUnitsGui selects; it is read for both motor and
        // load encoders.
        encUnits = basicSetup.getEncoderUnits();
        
        if(motorEncoder) {
            encResolutionUnits = Unit.getEncResUnits(encUnits);
            encResolution = MyDouble.toString(basicSetup.getMotorEncResolution(), 2);
            resolutionParamId = 99;
        }
        else {
            // Load Encoder units is in microns
            encResolutionUnits = 95;
            encResolution = basicSetup.getLoadEncResolutionLinear();
            resolutionParamId = 91;
        }
        
        // encResolution holds the last accepted text; the resolution focus handler compares the
        // field against it to skip unchanged input.
        resolutionTextField.setText(encResolution);
        updateUnitsGui();
        
        // The counts-per-rev based option is offered only on the rotary path.
        useEncoderSettingsCheckBox.setVisible(false);
    }
    
    private void updateUnitsGui() {
        // The codes match the radio handlers: 0 um, 1 nm, 2 mm. Any other value falls through
        // default into the mm case.
        switch(encUnits) {
            case 0:
                umRadioButton.setSelected(true);
                break;
            case 1:
                nmRadioButton.setSelected(true);
                break;
            default:
            case 2:
                mmRadioButton.setSelected(true);
                break;
        }
    }
    
    /**
     * Rotary encoders show only the counts field. encResolution holds the counts as text so
     * handleCountsChange can skip unchanged input.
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
        
        if (motorEncoder) {
            encResolution = Integer.toString(basicSetup.getMotorEncCounts());
            resolutionParamId = 98;
        }
        else {
            // Load Encoder Units are in counts/rev
            encResolution = Integer.toString(basicSetup.getLoadEncResolution());
            resolutionParamId = 91;
        }
        
        countsTextField.setText(encResolution);
        
        // This mode is available on ARM amps running firmware >= 2.11 or on Type Plus amps running firmware >= 4.96
        useEncoderSettingsCheckBox.setVisible(zettlexOptionsSupported);
        // The box reflects bit 0x400000 even when hidden; the bit itself is not changed here.
        useEncoderSettingsCheckBox.setSelected(getUseEncoderSettingsToDeterminePositionBits());
    }
    
    /**
     * Every setter ends here, so each single change goes straight into basicSetup for the encoder
     * chosen by motorEncoder; nothing is batched.
     */
    private void updateEncoderOptions() {
        if(motorEncoder) {
            // Set the encoder options in the right place
            basicSetup.setMotorEncoderOptions(options);
        }
        else {
            basicSetup.setLoadEncoderOptions(options);
        }
    }
    
    /**
     * Returns 0 or 0x2000, not a boolean.
     */
    private int getGrayBinary() {
        return options & 0x2000;
    }
    
    /**
     * Bit 13 (0x2000) is set for Gray and cleared for binary.
     */
    private void setGrayBinary(boolean isGray) {
        
        if(isGray) {
            options |= 0x2000;
        }
        else {
            options &= ~0x2000;
        }
        updateEncoderOptions();
    }
    
    /**
     * A getter with a side effect: a 0 field is treated as unset, so 8 is stored and returned. For
     * example, options 0x2000 reads 0 bits and becomes 0x2008.
     */
    private int getBitCount() {
        int bits = options & 0x3F;
        if(bits == 0) {
            bits = DEFAULT_BITS_VALUE;
            setBitCount(bits);
        }
        return bits;
    }
    
    /**
     * Clear-then-OR keeps the other fields intact. The value is masked to 6 bits, so 65 would
     * store 1; callers keep it within 1..32.
     */
    private void setBitCount(int newValue) {
        options = options & ~0x3F;
        options = options | (newValue & 0x3F);
        updateEncoderOptions();
    }
    
    /**
     * Reads the checkbox instead of taking a value, so callers must set the checkbox first. The
     * same holds for every other boolean setter below.
     */
    private void setExtraStatusBitsErr() {
        if(extraStatusBitsErrorCheckBox.isSelected())
            options |= 0x4000000;
        else
            options &= ~0x4000000;
        updateEncoderOptions();
    }
    
    private boolean getExtraStatusBitsErr() {
        return (options & 0x4000000) == 0x4000000;
    }
    
    private boolean getFirstBitData() {
        return (options & 0x1000000) == 0x1000000;
    }
    
    private void setFirstBitData() {
        if(firstBitDataValidCheckBox.isSelected()) {
            options |= 0x1000000;
        }
        else {
            options &= ~0x1000000;
        }
        updateEncoderOptions();
    }
    
    private boolean getLSBfirst() {
        return (options & 0x8000) == 0x8000;
    }
    
    private void setLSBfirst() {
        if(LSBFirstCheckBox.isSelected()) {
            options |= 0x8000;
        }
        else {
            options &= ~0x8000;
        }
        updateEncoderOptions();
    }
    
    private boolean getExtraStatusBitsBeforeData() {
        return (options & 0x800000) == 0x800000;
    }
    
    private void setExtraStatusBitsBeforeData() {
        if(extraDataBeforePositionCheckBox.isSelected()) {
            options |= 0x800000;
        }
        else {
            options &= ~0x800000;
        }
        updateEncoderOptions();
    }
    
    /**
     * 4-bit field at bits 8..11: options 0x0500 gives 5.
     */
    private int getExtraStatusBits() {
        return (options & 0xF00) >> 8;
    }
    
    /**
     * Shifting then masking keeps the value inside bits 8..11, so 3 becomes 0x300. Values above 15
     * would lose their high bits; handleExtraStatusBitsChange rejects them first.
     */
    private void setExtraStatusBits(int newValue) {
        options &= ~0xF00;
        options |= ((newValue << 8) & 0xF00);
        updateEncoderOptions();
    }
    
    /**
     * 6-bit field at bits 16..21 in 100 KHz units: options 0x000A0000 gives 10.
     */
    private int getClockRate() {
      return (options & 0x3F0000) >> 16;
    }
    
    /**
     * Same shift-and-mask pattern as the status count; 63 is the largest value that fits, matching
     * MAX_CLOCK_RATE.
     */
    private void setClockRate(int newValue) {
        options &= ~0x3F0000;
        options |= ((newValue << 16) & 0x3F0000);
        updateEncoderOptions();
    }
    
    private boolean getUseEncoderSettingsToDeterminePositionBits() {
        return (options & 0x400000) == 0x400000;
    }
    
    private void setUseEncoderSettingsToDeterminePositionBits() {
        if(useEncoderSettingsCheckBox.isSelected()) {
            options |= 0x400000;
        }
        else {
            options &= ~0x400000;
        }
        updateEncoderOptions();
    }
    
    private boolean getInvertExtraStatusAndFaultBits() {
        return (options & 0x8000000) == 0x8000000;
    }
    
    private void setInvertExtraStatusAndFaultBits() {
        if(invertExtraBitsCheckBox.isSelected()) {
            options |= 0x8000000;
        }
        else {
            options &= ~0x8000000;
        }
        updateEncoderOptions();
    }
    
    /**
     * Called by both the Enter and focus-lost handlers of the bit count field. Non-numeric text or
     * a value outside 1..32 returns false after the field is restored from options; only valid
     * values reach setBitCount.
     */
    protected boolean handleBitCountChange() {
        int bits = 0;
        
        boolean bValid;

        try {
            bits = Integer.parseInt(bitCountTextField.getText());
            bValid = (bits >= MIN_BITS_VALUE) && (bits <= MAX_BITS_VALUE);
        }
        catch(NumberFormatException ex) {
            bValid = false;
        }

        if(!bValid) {
            // Raised while the warning shows and the text is restored, so
            // bitCountTextFieldFocusLost ignores any focus-lost event raised meanwhile.
            m_inhibitGuiEvents = true;
            CmeMsgBox.displayWarningDialog(String.format("Integer values from %s to %s only",MIN_BITS_VALUE,MAX_BITS_VALUE), "Value out of range");
            // getBitCount still returns the stored count, since nothing has been written yet.
            bitCountTextField.setText(Integer.toString(getBitCount()));
            m_inhibitGuiEvents = false;
            return false;
        }
        setBitCount(bits);

        return true;
    }
    
    /**
     * Unlike the other handlers, this one checks m_inhibitGuiEvents itself, because its two
     * callers do not. It also returns true early when the text equals the last accepted value.
     */
    private boolean handleCountsChange() {
        String val = countsTextField.getText();

        if(m_inhibitGuiEvents || val.equals(encResolution)) {
            // No change
            return true;
        }

        // Make sure value is valid
        m_inhibitGuiEvents = true;
        boolean bValid = false;

        int userValue = 0;
        // The limits come from the amplifier as strings for the parameter id chosen during init.
        // If the amplifier reported 1 and 100000, "4096" would pass while "0" or "abc" would fail.
        int minVal = Integer.parseInt(ampInUse.getParameterMinValue(resolutionParamId, (short) 0));
        int maxVal = Integer.parseInt(ampInUse.getParameterMaxValue(resolutionParamId, (short) 0));

        // A parse failure leaves bValid false, so non-numeric text takes the warning path below.
        try {
            userValue = Integer.parseInt(val);
            bValid = userValue >= minVal && userValue <= maxVal;
        } catch (NumberFormatException ex) {}

        if(bValid) {
            // The accepted text becomes the new comparison baseline before it is stored as counts.
            encResolution = val;
            if(motorEncoder) {
                basicSetup.setMotorEncCounts(Integer.parseInt(encResolution));
            }
            else {
                basicSetup.setLoadEncResolution(Integer.parseInt(encResolution));
            }
            // Runs only on the valid path, after the new counts are stored.
            ampInUse.amplifierUnitConversion.SetNewUnits();
        }
        else {
            CmeMsgBox.displayWarningDialog(String.format("Integer values from %s to %s only.",minVal,maxVal), "Parameter Error");
            // Restores the last accepted text; encResolution is unchanged on this path.
            countsTextField.setText(encResolution);
        }

        // The flag is raised only after the early return, so this reset pairs with it on both
        // paths.
        m_inhibitGuiEvents = false;

        return bValid;
    }
    
    /**
     * Used only for the free text field; combo selections go straight to setClockRate from their
     * own handler. The range is 1..63 in 100 KHz units, so "10" stores 1000 KHz and "64" is
     * rejected.
     */
    private boolean handleClockRateChange() {
        int rate = 0;
        boolean validVal = false;
        try {
            rate = Integer.parseInt(clockRateTextField.getText());
            validVal = (rate >= MIN_CLOCK_RATE) && (rate <= MAX_CLOCK_RATE);
        }
        catch(NumberFormatException ex) {}
        
        if(!validVal) {
            m_inhibitGuiEvents = true;
            CmeMsgBox.displayWarningDialog(String.format("Integer values from %s to %s only.",MIN_CLOCK_RATE,MAX_CLOCK_RATE), "Value out of range");
            clockRateTextField.setText(Integer.toString(getClockRate()));
            m_inhibitGuiEvents = false;
            return false;
        }
        
        setClockRate(rate);
        
        return true;
    }
    
    private boolean handleExtraStatusBitsChange() {
        // Captured before any write, so it can restore the field on error and detect a change
        // between zero and non-zero.
        int prevValue = getExtraStatusBits();

        int bits = 0;
        boolean bValid;

        try {
            bits = Integer.parseInt(statusBitsTextField.getText());
            bValid = bits >= MIN_EXTRA_STATUS_BITS_VALUE && bits <= MAX_EXTRA_STATUS_BITS_VALUE;
        }
        catch(NumberFormatException ex) {
            bValid = false;
        }

        if(!bValid) {
            m_inhibitGuiEvents = true;
            CmeMsgBox.displayWarningDialog(String.format("Integer values from %s to %s only.",MIN_EXTRA_STATUS_BITS_VALUE,MAX_EXTRA_STATUS_BITS_VALUE), "Value out of range");
            statusBitsTextField.setText(Integer.toString(prevValue));
            m_inhibitGuiEvents = false;
            return false;
        }

        setExtraStatusBits(bits);

        // The product is 0 exactly when the old or new count is 0, for example 0 to 4 or 4 to 0.
        // That is when the child checkboxes must switch between enabled and disabled. A change
        // from 2 to 5 gives 10 and skips the refresh. Counts are at most 15, so the product cannot
        // overflow.
        if(bits * prevValue == 0) {
            // Transition to/from having extra status bits
            m_inhibitGuiEvents = true;
            // When the new count is non-zero, this also reapplies the unsupported-option clears
            // through the setters.
            updateExtraStatusGui();
            m_inhibitGuiEvents = false;
        }

        return true;
    }

    /**
     * Creates every widget for both the linear and rotary paths and for both clock-rate modes, and
     * wires each listener to the private handlers below. It lays out a title, a basic settings
     * panel and an advanced settings panel that nests the extra-status group and the clock-rate
     * row; init later decides which widgets are visible.
     */
    private void initComponents() {

        buttonGroup1 = new ButtonGroup();
        buttonGroup2 = new ButtonGroup();
        titleLabel = new JLabel();
        basicSettingsPanel = new JPanel();
        countsLabel = new JLabel();
        countsTextField = new JTextField();
        useEncoderSettingsCheckBox = new JCheckBox();
        resolutionLabel = new JLabel();
        resolutionTextField = new JTextField();
        mmRadioButton = new JRadioButton();
        umRadioButton = new JRadioButton();
        nmRadioButton = new JRadioButton();
        linearResUnitsLabel = new JLabel();
        bitsLabel = new JLabel();
        bitCountTextField = new JTextField();
        binaryRadioButton = new JRadioButton();
        grayRadioButton = new JRadioButton();
        advancedSettingsPanel = new JPanel();
        firstBitDataValidCheckBox = new JCheckBox();
        LSBFirstCheckBox = new JCheckBox();
        extraStatusPanel = new JPanel();
        statusBitsLabel = new JLabel();
        statusBitsTextField = new JTextField();
        extraDataBeforePositionCheckBox = new JCheckBox();
        extraStatusBitsErrorCheckBox = new JCheckBox();
        invertExtraBitsCheckBox = new JCheckBox();
        clockRateLabel = new JLabel();
        clockRateTextField = new JTextField();
        clockRateUnitsLabel = new JLabel();
        clockRateComboBox = new JComboBox<>();

        titleLabel.setFont(new Font("Tahoma", Font.BOLD, 16)); // NOI18N
        titleLabel.setText("Motor Feedback");

        basicSettingsPanel.setBorder(BorderFactory.createTitledBorder("Basic Settings"));

        countsLabel.setText("Counts per Rev:");

        countsTextField.setHorizontalAlignment(SwingConstants.TRAILING);
        // Both focus loss and Enter go through handleCountsChange; on focus loss, a rejected value
        // pulls focus back into the field.
        countsTextField.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                countsTextFieldFocusLost(evt);
            }
        });
        countsTextField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                countsTextFieldActionPerformed(evt);
            }
        });

        useEncoderSettingsCheckBox.setText("Use Encoder Counts per Rev Settings");
        useEncoderSettingsCheckBox.setToolTipText("Use setting of encoder counts/rev to determine how many position bits to use");
        useEncoderSettingsCheckBox.setHorizontalAlignment(SwingConstants.RIGHT);
        useEncoderSettingsCheckBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                useEncoderSettingsCheckBoxActionPerformed(evt);
            }
        });

        resolutionLabel.setText("Resolution:");

        resolutionTextField.setHorizontalAlignment(SwingConstants.TRAILING);
        resolutionTextField.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                resolutionTextFieldFocusLost(evt);
            }
        });
        resolutionTextField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                resolutionTextFieldActionPerformed(evt);
            }
        });

        // mm, um and nm share buttonGroup2, so only one unit is selected at a time.
        buttonGroup2.add(mmRadioButton);
        mmRadioButton.setText("mm");
        mmRadioButton.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                mmRadioButtonFocusGained(evt);
            }
        });
        mmRadioButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                mmRadioButtonActionPerformed(evt);
            }
        });

        buttonGroup2.add(umRadioButton);
        umRadioButton.setText("um");
        umRadioButton.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                umRadioButtonFocusGained(evt);
            }
        });
        umRadioButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                umRadioButtonActionPerformed(evt);
            }
        });

        buttonGroup2.add(nmRadioButton);
        nmRadioButton.setText("nm");
        nmRadioButton.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                nmRadioButtonFocusGained(evt);
            }
        });
        nmRadioButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                nmRadioButtonActionPerformed(evt);
            }
        });

        linearResUnitsLabel.setText("um");

        bitsLabel.setText("Number of Bits:");
        bitsLabel.setToolTipText("");

        bitCountTextField.setHorizontalAlignment(SwingConstants.TRAILING);
        bitCountTextField.setMaximumSize(new Dimension(80, 19));
        bitCountTextField.setMinimumSize(new Dimension(80, 19));
        bitCountTextField.setPreferredSize(new Dimension(80, 19));
        bitCountTextField.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                bitCountTextFieldFocusLost(evt);
            }
        });
        bitCountTextField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                bitCountTextFieldActionPerformed(evt);
            }
        });

        // Binary and Gray share buttonGroup1; binary starts selected until updateGrayBinaryGui
        // reads the stored bit.
        buttonGroup1.add(binaryRadioButton);
        binaryRadioButton.setSelected(true);
        binaryRadioButton.setText("Binary");
        binaryRadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        binaryRadioButton.setMargin(new Insets(0, 0, 0, 0));
        binaryRadioButton.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                binaryRadioButtonFocusGained(evt);
            }
        });
        binaryRadioButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                binaryRadioButtonActionPerformed(evt);
            }
        });

        buttonGroup1.add(grayRadioButton);
        grayRadioButton.setText("Gray");
        grayRadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        grayRadioButton.setMargin(new Insets(0, 0, 0, 0));
        grayRadioButton.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                grayRadioButtonFocusGained(evt);
            }
        });
        grayRadioButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                grayRadioButtonActionPerformed(evt);
            }
        });

        GroupLayout basicSettingsPanelLayout = new GroupLayout(basicSettingsPanel);
        basicSettingsPanel.setLayout(basicSettingsPanelLayout);
        basicSettingsPanelLayout.setHorizontalGroup(basicSettingsPanelLayout.createParallelGroup(GroupLayout.LEADING).add(basicSettingsPanelLayout.createSequentialGroup().addContainerGap().add(basicSettingsPanelLayout.createParallelGroup(GroupLayout.LEADING).add(basicSettingsPanelLayout.createSequentialGroup().add(bitsLabel).add(18, 18, 18).add(bitCountTextField, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)).add(basicSettingsPanelLayout.createSequentialGroup().add(binaryRadioButton).add(18, 18, 18).add(grayRadioButton)).add(basicSettingsPanelLayout.createSequentialGroup().add(basicSettingsPanelLayout.createParallelGroup(GroupLayout.LEADING).add(basicSettingsPanelLayout.createSequentialGroup().add(resolutionLabel).addPreferredGap(LayoutStyle.UNRELATED).add(resolutionTextField, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE).add(18, 18, 18).add(mmRadioButton, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE)).add(basicSettingsPanelLayout.createSequentialGroup().add(countsLabel).addPreferredGap(LayoutStyle.RELATED).add(countsTextField, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE))).addPreferredGap(LayoutStyle.UNRELATED).add(basicSettingsPanelLayout.createParallelGroup(GroupLayout.LEADING).add(useEncoderSettingsCheckBox).add(basicSettingsPanelLayout.createSequentialGroup().add(umRadioButton).addPreferredGap(LayoutStyle.UNRELATED).add(nmRadioButton).addPreferredGap(LayoutStyle.UNRELATED).add(linearResUnitsLabel))))).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
        basicSettingsPanelLayout.setVerticalGroup(basicSettingsPanelLayout.createParallelGroup(GroupLayout.LEADING).add(GroupLayout.TRAILING, basicSettingsPanelLayout.createSequentialGroup().add(0, 1, Short.MAX_VALUE).add(basicSettingsPanelLayout.createParallelGroup(GroupLayout.BASELINE).add(countsLabel).add(countsTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).add(useEncoderSettingsCheckBox)).addPreferredGap(LayoutStyle.UNRELATED).add(basicSettingsPanelLayout.createParallelGroup(GroupLayout.BASELINE).add(resolutionLabel, GroupLayout.PREFERRED_SIZE, 16, GroupLayout.PREFERRED_SIZE).add(resolutionTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).add(mmRadioButton, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE).add(umRadioButton, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE).add(nmRadioButton, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE).add(linearResUnitsLabel)).add(18, 18, 18).add(basicSettingsPanelLayout.createParallelGroup(GroupLayout.BASELINE).add(bitsLabel).add(bitCountTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).add(18, 18, 18).add(basicSettingsPanelLayout.createParallelGroup(GroupLayout.BASELINE).add(binaryRadioButton).add(grayRadioButton)).addContainerGap(11, Short.MAX_VALUE)));

        advancedSettingsPanel.setBorder(BorderFactory.createTitledBorder("Advanced Settings"));

        firstBitDataValidCheckBox.setText("First Bit is \"Data Valid\" Bit");
        firstBitDataValidCheckBox.setToolTipText("First data bit is used to signfy data valid. Must be supported by encoder.");
        firstBitDataValidCheckBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                firstBitDataValidCheckBoxActionPerformed(evt);
            }
        });

        LSBFirstCheckBox.setText("Send Data LSB First");
        LSBFirstCheckBox.setToolTipText("LSB first.");
        LSBFirstCheckBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                LSBFirstCheckBoxActionPerformed(evt);
            }
        });

        extraStatusPanel.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));

        statusBitsLabel.setText("Extra Status Bits:");

        statusBitsTextField.setText(" ");
        statusBitsTextField.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                statusBitsTextFieldFocusLost(evt);
            }
        });
        statusBitsTextField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                statusBitsTextFieldActionPerformed(evt);
            }
        });

        extraDataBeforePositionCheckBox.setText("Extra Status Bits Before Positon Data");
        extraDataBeforePositionCheckBox.setToolTipText("Extra data bits are before position data.");
        extraDataBeforePositionCheckBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                extraDataBeforePositionCheckBoxActionPerformed(evt);
            }
        });

        extraStatusBitsErrorCheckBox.setText("Extra Status Bits Give Encoder Fault");
        extraStatusBitsErrorCheckBox.setToolTipText("If set the extra status bits after the position data are treated as faults. If clear those bits are warnings.");
        extraStatusBitsErrorCheckBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                extraStatusBitsErrorCheckBoxActionPerformed(evt);
            }
        });

        invertExtraBitsCheckBox.setText("Invert Extra Status/Fault Bits");
        invertExtraBitsCheckBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                invertExtraBitsCheckBoxActionPerformed(evt);
            }
        });

        GroupLayout extraStatusPanelLayout = new GroupLayout(extraStatusPanel);
        extraStatusPanel.setLayout(extraStatusPanelLayout);
        extraStatusPanelLayout.setHorizontalGroup(extraStatusPanelLayout.createParallelGroup(GroupLayout.LEADING).add(extraStatusPanelLayout.createSequentialGroup().addContainerGap().add(extraStatusPanelLayout.createParallelGroup(GroupLayout.LEADING).add(invertExtraBitsCheckBox).add(extraStatusBitsErrorCheckBox).add(extraStatusPanelLayout.createSequentialGroup().add(statusBitsLabel).add(18, 18, 18).add(statusBitsTextField, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE)).add(extraDataBeforePositionCheckBox)).addContainerGap(22, Short.MAX_VALUE)));
        extraStatusPanelLayout.setVerticalGroup(extraStatusPanelLayout.createParallelGroup(GroupLayout.LEADING).add(extraStatusPanelLayout.createSequentialGroup().addContainerGap().add(extraStatusPanelLayout.createParallelGroup(GroupLayout.BASELINE).add(statusBitsLabel).add(statusBitsTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.RELATED).add(extraDataBeforePositionCheckBox).addPreferredGap(LayoutStyle.UNRELATED).add(extraStatusBitsErrorCheckBox).addPreferredGap(LayoutStyle.RELATED, 4, Short.MAX_VALUE).add(invertExtraBitsCheckBox)));

        clockRateLabel.setText("Clock Rate:");

        clockRateTextField.setHorizontalAlignment(SwingConstants.TRAILING);
        // Initial text only; initClockRateControls overwrites it when the text field is in use.
        clockRateTextField.setText("1");
        clockRateTextField.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                clockRateTextFieldFocusLost(evt);
            }
        });
        clockRateTextField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                clockRateTextFieldActionPerformed(evt);
            }
        });

        clockRateUnitsLabel.setText("x 100 KHz");

        // initClockRateControls passes the amplifier's rate strings to Utility.setupComboBox and
        // then parses the item at the chosen index as KHz.
        clockRateComboBox.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        clockRateComboBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                clockRateComboBoxActionPerformed(evt);
            }
        });

        GroupLayout advancedSettingsPanelLayout = new GroupLayout(advancedSettingsPanel);
        advancedSettingsPanel.setLayout(advancedSettingsPanelLayout);
        advancedSettingsPanelLayout.setHorizontalGroup(advancedSettingsPanelLayout.createParallelGroup(GroupLayout.LEADING).add(advancedSettingsPanelLayout.createSequentialGroup().addContainerGap().add(advancedSettingsPanelLayout.createParallelGroup(GroupLayout.LEADING).add(advancedSettingsPanelLayout.createSequentialGroup().add(extraStatusPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).add(0, 0, Short.MAX_VALUE)).add(advancedSettingsPanelLayout.createSequentialGroup().add(advancedSettingsPanelLayout.createParallelGroup(GroupLayout.LEADING).add(advancedSettingsPanelLayout.createSequentialGroup().add(clockRateLabel).addPreferredGap(LayoutStyle.RELATED).add(clockRateTextField, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.UNRELATED).add(clockRateUnitsLabel).add(30, 30, 30).add(clockRateComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).add(firstBitDataValidCheckBox).add(LSBFirstCheckBox)).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))));
        advancedSettingsPanelLayout.setVerticalGroup(advancedSettingsPanelLayout.createParallelGroup(GroupLayout.LEADING).add(advancedSettingsPanelLayout.createSequentialGroup().addContainerGap().add(firstBitDataValidCheckBox).addPreferredGap(LayoutStyle.UNRELATED).add(LSBFirstCheckBox).addPreferredGap(LayoutStyle.UNRELATED).add(extraStatusPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.RELATED, 23, Short.MAX_VALUE).add(advancedSettingsPanelLayout.createParallelGroup(GroupLayout.BASELINE).add(clockRateLabel).add(clockRateTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).add(clockRateUnitsLabel).add(clockRateComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addContainerGap()));

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.LEADING).add(layout.createSequentialGroup().addContainerGap().add(layout.createParallelGroup(GroupLayout.LEADING, false).add(layout.createSequentialGroup().add(8, 8, 8).add(titleLabel)).add(basicSettingsPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).add(advancedSettingsPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)).addContainerGap(61, Short.MAX_VALUE)));
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.LEADING).add(GroupLayout.TRAILING, layout.createSequentialGroup().addContainerGap().add(titleLabel).addPreferredGap(LayoutStyle.UNRELATED).add(basicSettingsPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.UNRELATED).add(advancedSettingsPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
    }

    /**
     * These run without an inhibit check. setSelected calls during init do not fire action events,
     * so only user clicks reach them.
     */
    private void grayRadioButtonActionPerformed(ActionEvent evt) {
        setGrayBinary(true);
    }

    private void binaryRadioButtonActionPerformed(ActionEvent evt) {
        setGrayBinary(false);
    }

    /**
     * Comparing the text with the stored count lets focus pass through unchanged input without
     * validation. On rejection focus is pulled back so the value must be fixed. The getBitCount
     * call here can itself store the default 8 if the field is 0.
     */
    private void bitCountTextFieldFocusLost(FocusEvent evt) {
        String prevValue = Integer.toString(getBitCount());
        if(!m_inhibitGuiEvents && bitCountTextField.getText().compareToIgnoreCase(prevValue) != 0) {
            if(!handleBitCountChange()) {
                bitCountTextField.requestFocus();
            }
        }
    }

    /**
     * Enter validates even when the text is unchanged, and moves focus on only after a valid value
     * is accepted.
     */
    private void bitCountTextFieldActionPerformed(ActionEvent evt) {
        if(m_inhibitGuiEvents) {
            return;
        }
        if(handleBitCountChange()) {
            bitCountTextField.transferFocus();
        }
    }

    private void countsTextFieldActionPerformed(ActionEvent evt) {
        if(handleCountsChange()) {
            countsTextField.transferFocus();
        }
    }

    private void countsTextFieldFocusLost(FocusEvent evt) {
        if (!handleCountsChange()) {
            countsTextField.requestFocus();
        }
    }

    /**
     * Skipped when the text still equals the last accepted resolution; checking is left to the
     * inherited handleResolutionChange.
     */
    private void resolutionTextFieldFocusLost(FocusEvent evt) {
        if(!m_inhibitGuiEvents && resolutionTextField.getText().compareToIgnoreCase(encResolution) != 0){
            if(!handleResolutionChange(resolutionTextField))
                resolutionTextField.requestFocus();
        }
    }

    private void resolutionTextFieldActionPerformed(ActionEvent evt) {
        if(m_inhibitGuiEvents)
            return;
        if(handleResolutionChange(resolutionTextField))
            resolutionTextField.transferFocus();
    }

    /**
     * Unit codes 2, 0 and 1 stand for mm, um and nm, the same mapping updateUnitsGui uses when
     * reading encUnits.
     */
    private void mmRadioButtonActionPerformed(ActionEvent evt) {
        handleUnitsChange(resolutionTextField, (short) 2);
    }

    private void umRadioButtonActionPerformed(ActionEvent evt) {
        handleUnitsChange(resolutionTextField, (short) 0);
    }

    private void nmRadioButtonActionPerformed(ActionEvent evt) {
        handleUnitsChange(resolutionTextField, (short) 1);
    }

    /**
     * Gaining focus on the already-selected unit button repeats the unit change; an unselected
     * button does nothing until clicked.
     */
    private void mmRadioButtonFocusGained(FocusEvent evt) {
        if (mmRadioButton.isSelected())
            handleUnitsChange(resolutionTextField, (short) 2);
    }

    private void umRadioButtonFocusGained(FocusEvent evt) {
        if (umRadioButton.isSelected())
            handleUnitsChange(resolutionTextField, (short) 0);
    }

    private void nmRadioButtonFocusGained(FocusEvent evt) {
        if (nmRadioButton.isSelected())
            handleUnitsChange(resolutionTextField, (short) 1);
    }

    /**
     * Focusing the Gray or the binary button saves the encoding currently selected.
     */
    private void grayRadioButtonFocusGained(FocusEvent evt) {
        setGrayBinary(grayRadioButton.isSelected());
    }

    /**
     * Reads the Gray button, not this one, so either button stores the group's current choice;
     * with binary selected it writes false.
     */
    private void binaryRadioButtonFocusGained(FocusEvent evt) {
        setGrayBinary(grayRadioButton.isSelected());
    }

    /**
     * The item text is in KHz, so "2000" stores 20. Skipped during init, which stores the matched
     * rate itself.
     */
    private void clockRateComboBoxActionPerformed(ActionEvent evt) {
        if(!m_inhibitGuiEvents) {
            setClockRate(clockRateFromString((String)clockRateComboBox.getSelectedItem()));
        }
    }

    private void clockRateTextFieldActionPerformed(ActionEvent evt) {
        if(m_inhibitGuiEvents)
            return;
        if(handleClockRateChange()){
            clockRateTextField.transferFocus();
        }
    }

    /**
     * Same skip-if-unchanged and refocus pattern as the bit count field, comparing against the
     * stored rate.
     */
    private void clockRateTextFieldFocusLost(FocusEvent evt) {
        String prevValue = Integer.toString(getClockRate());
        if(!m_inhibitGuiEvents && clockRateTextField.getText().compareToIgnoreCase(prevValue) != 0){
            if(!handleClockRateChange())
                clockRateTextField.requestFocus();
        }
    }

    /**
     * Each checkbox handler ignores events during init; otherwise it copies its box into options
     * through the matching setter.
     */
    private void extraStatusBitsErrorCheckBoxActionPerformed(ActionEvent evt) {
        if(m_inhibitGuiEvents)
            return;
        setExtraStatusBitsErr();
    }

    private void extraDataBeforePositionCheckBoxActionPerformed(ActionEvent evt) {
        if(m_inhibitGuiEvents)
            return;
        setExtraStatusBitsBeforeData();
    }

    private void statusBitsTextFieldActionPerformed(ActionEvent evt) {
        if(m_inhibitGuiEvents)
            return;
        if(handleExtraStatusBitsChange())
            statusBitsTextField.transferFocus();
    }

    /**
     * The nested ifs run the check only when events are not inhibited and the text differs from
     * the stored count.
     */
    private void statusBitsTextFieldFocusLost(FocusEvent evt) {
        String prevValue = Integer.toString(getExtraStatusBits());
        if(!m_inhibitGuiEvents && statusBitsTextField.getText().compareToIgnoreCase(prevValue) != 0)
            if(!handleExtraStatusBitsChange())
                statusBitsTextField.requestFocus();
    }

    private void firstBitDataValidCheckBoxActionPerformed(ActionEvent evt) {
        if(m_inhibitGuiEvents)
            return;
        setFirstBitData();
    }

    private void LSBFirstCheckBoxActionPerformed(ActionEvent evt) {
        if(m_inhibitGuiEvents)
            return;
        setLSBfirst();
    }

    private void useEncoderSettingsCheckBoxActionPerformed(ActionEvent evt) {
        if(m_inhibitGuiEvents)
            return;
        setUseEncoderSettingsToDeterminePositionBits();
    }

    private void invertExtraBitsCheckBoxActionPerformed(ActionEvent evt) {
        if(m_inhibitGuiEvents)
            return;
        setInvertExtraStatusAndFaultBits();
    }

    /**
     * Widget fields, all assigned in initComponents before any other method uses them.
     */
    private ButtonGroup buttonGroup1;
    private ButtonGroup buttonGroup2;
    private JLabel titleLabel;
    private JPanel basicSettingsPanel;
    private JLabel countsLabel;
    private JTextField countsTextField;
    private JCheckBox useEncoderSettingsCheckBox;
    private JLabel resolutionLabel;
    private JTextField resolutionTextField;
    private JRadioButton mmRadioButton;
    private JRadioButton umRadioButton;
    private JRadioButton nmRadioButton;
    private JLabel linearResUnitsLabel;
    private JLabel bitsLabel;
    private JTextField bitCountTextField;
    private JRadioButton binaryRadioButton;
    private JRadioButton grayRadioButton;
    private JPanel advancedSettingsPanel;
    private JCheckBox firstBitDataValidCheckBox;
    private JCheckBox LSBFirstCheckBox;
    private JPanel extraStatusPanel;
    private JLabel statusBitsLabel;
    private JTextField statusBitsTextField;
    private JCheckBox extraDataBeforePositionCheckBox;
    private JCheckBox extraStatusBitsErrorCheckBox;
    private JCheckBox invertExtraBitsCheckBox;
    private JLabel clockRateLabel;
    private JTextField clockRateTextField;
    private JLabel clockRateUnitsLabel;
    private JComboBox<String> clockRateComboBox;
}
