/*
 * Shows and edits the filter settings of one analog bank of the amplifier that is in use, in a
 * modal Swing dialog. getFilter reads the bank's filter into a FilterWrapper and clamps its
 * frequencies and ripples into range. setUpFilterConfig then copies the wrapper into the combo
 * boxes, radio buttons and text fields. Each widget handler checks the user's input and writes it
 * back into the same wrapper, and Apply either stores that wrapper locally or sends it. Observers
 * are added in show and removed in dispose. The inherited m_inhibitGuiEvents flag stops the
 * handlers from running while the code itself is changing widgets.
 */
package com.peltetro.canio;

import com.peltetro.cme2.Amplifier;
import com.peltetro.cme2.CME2Dialog;
import com.peltetro.cme2.CME2Frame;
import com.peltetro.cme2.CmeMsgBox;
import com.peltetro.cme2.MainApplication;
import com.peltetro.cmebase.CommCommand;
import com.peltetro.cmebase.CompanyInfo;
import com.peltetro.cmebase.FilterWrapper;
import com.peltetro.util.FilterUtilities;
import com.peltetro.util.IoModuleConstants;
import com.peltetro.util.MyDouble;
import com.peltetro.util.Utility;

import java.util.Map;

import javax.swing.JTextField;

/**
 * Filter type, family and pole count are packed into one int, the wrapper's class type. Bits 13–15
 * (mask 0xE000) hold the type, bit 8 (0x100) holds the pole flag, and bits 0–3 (0xF) hold the
 * family. For example, 0x2102 decodes to type 1, poles bit 1 and family 2.
 */
public class FilterConfigDialog extends CME2Dialog {

    /**
     * Taken from progMgr.ampInUse once, in the constructor. All later reads, the observer
     * registrations and the Default data use this instance.
     */
    private final Amplifier ioModule;
    /**
     * Bank number passed with parameter 0x4B on every read, store and send, and used to build the
     * dialog's screen name.
     */
    private final short ioBank;
    /**
     * Working copy of the filter that all edits go into; getFilter replaces it on every updateGui,
     * so any edits not yet applied are lost when the screen refreshes or a command fails.
     */
    private FilterWrapper analogInputWrapper;
    /**
     * Fixed order b2, b1, b0, a2, a1. handleCoeffTextFieldChange looks up a field by
     * FilterWrapper.ID ordinal, so this order must match the enum's declaration order.
     */
    private final JTextField[] coeffTextFields;
    /**
     * Used by setUpFilterConfig to fill each coefficient field from the matching wrapper value.
     */
    private final Map<JTextField, FilterWrapper.ID> textFieldToCoeffId;

    /**
     * Combo index that shows the disabled entry, while the type bits store 7 for it;
     * setUpTypeComboBox and setLocalFilterType translate between 5 and 7.
     */
    private static final int DISABLED_FILTER_TYPE_INDEX = 5;
    /**
     * Type bits of 6 are clamped to 5, so they show as the disabled entry and are written back as
     * 7.
     */
    private static final int MAX_FILTER_TYPE_INDEX = 5;
    
    /**
     * Families 1..3 are the only values that the switch in configureTextFieldsAndGif handles;
     * combo index = family − 1.
     */
    private static final int MIN_FILTER_FAMILY_INDEX = 1;
    private static final int MAX_FILTER_FAMILY_INDEX = 3;
    private static final int DEFAULT_FILTER_FAMILY_INDEX = 1;
    
    /**
     * Stop-band ripple is kept as a whole number from 1 to 255, both in the wrapper and in the
     * text field.
     */
    private static final short MIN_STOP_RIPPLE_VALUE = 1;
    private static final short MAX_STOP_RIPPLE_VALUE = 255;
    /**
     * Pass-band ripple is entered in dB with one decimal, but the wrapper holds tenths, so
     * 0.1..25.5 dB corresponds to stored values 1..255.
     */
    private static final double MIN_PASS_RIPPLE_VALUE = 0.1;
    private static final double MAX_PASS_RIPPLE_VALUE = 25.5;
    
    /**
     * Lowest cutoff allowed; the upper bound is worked out at runtime as half of parameter 0x4.
     */
    private static final short MIN_FREQUENCY_VALUE = 1;
    
    /**
     * The cutoff label shows this text when a second frequency field is in use (type 3 or 4), and
     * CUT_OFF_FREQ_TEXT otherwise.
     */
    private static final String FREQ_1_TEXT = "Frequency 1 (F1)";
    private static final String CUT_OFF_FREQ_TEXT = "Cut Off Frequency (Fc)";
    
    /**
     * Keyed by type index 1..4. Types 1 and 2 hold two images, indexed by the poles bit (0 = one
     * pole, 1 = two poles); types 3 and 4 hold one image and ignore the poles bit.
     */
    private static final Map<Integer, String[]> butterworthFamilyTypeToImage = Map.of(
        1, new String[] { "SinglePoleLowPass.gif", "ButterworthTwoPoleLowPass.gif" }, 
        2, new String[] { "ButterworthSinglePoleHighPass.gif", "ButterworthTwoPoleHighPass.gif" },
        3, new String[] { "ButterworthNotch.gif" },
        4, new String[] { "ButterworthBandPass.gif" }
    );
    
    /**
     * Used for family 2, where there is one image per type and the poles bit has no effect.
     */
    private static final Map<Integer, String> chebychevFamilyTypeToImage = Map.of(
        1, "ChebychevLowPass.gif",
        2, "ChebychevHighPass.gif",
        3, "ChebychevNotch.gif",
        4, "ChebychevBandPass.gif"
    );
    
    /**
     * Used for family 3, again with one image per type.
     */
    private static final Map<Integer, String> ellipticFamilyTypeToImage = Map.of(
        1, "EllipticLowPass.gif",
        2, "EllipticHighPass.gif",
        3, "EllipticNotch.gif",
        4, "EllipticBandPass.gif"
    );
    
    /**
     * Set to true when the window starts closing or when the mouse is pressed on Default. While
     * true, the focus-lost handlers skip validation, so leaving a half-typed field then does not
     * raise a warning or pull focus back.
     */
    private boolean discardChanges = false;

    /**
     * Builds the widgets first, because coeffTextFields and the map below need the text fields
     * that initComponents creates.
     */
    public FilterConfigDialog(CME2Frame parent, short bank) {
        super(parent, "", true);
        this.ioModule = MainApplication.progMgr.ampInUse;
        this.ioBank = bank;
        initComponents();
        // Guard raised while the real item lists are loaded, so any action event fired by the
        // combo boxes returns early instead of editing a wrapper that does not exist yet.
        m_inhibitGuiEvents = true;
        Utility.setupComboBox(typeComboBox, FilterUtilities.floatingFilterTypesArrray);
        Utility.setupComboBox(familyComboBox, FilterUtilities.floatingFilterFamilyArrray);
        m_inhibitGuiEvents = false;
        // Must follow initComponents; before that call the field references are still null.
        coeffTextFields = new JTextField[] { b2TextField, b1TextField, b0TextField, a2TextField, a1TextField };
        textFieldToCoeffId = Map.of(
            b2TextField, FilterWrapper.ID.b2,
            b1TextField, FilterWrapper.ID.b1,
            b0TextField, FilterWrapper.ID.b0,
            a2TextField, FilterWrapper.ID.a2,
            a1TextField, FilterWrapper.ID.a1
        );
        // Builds a screen name such as "<bank name>: Filter Configuration" from the bank's display
        // name.
        screenName = String.format("%s: Filter Configuration", IoModuleConstants.getAnalogBankName(ioBank));
        super.setIconImage(CompanyInfo.getStdIconImage());
    }
    
    /**
     * A call on a dialog that is already visible only passes through to super.show. Only a fresh
     * showing resets discardChanges, reloads the filter and registers the three observers, so the
     * registrations are made once per showing and pair with the removals in dispose.
     */
    @Override
    public void show() {
        if (isVisible()) {
            super.show();
            return;
        }
        
        discardChanges = false;
        updateGui();
        ioModule.paramUpdater.commandCompleteNotifier.addObserver(cmdCompleteObsrv);
        MainApplication.progMgr.commErrorNotifier().addObserver(commErrorObsrv);
        ioModule.refreshScreenObservable().addObserver(refreshScreenObsrv);
        super.show();
    }
    
    /**
     * Ignores which parameter changed apart from printing a console note when it is not 0x4B, then
     * reloads the whole filter.
     */
    protected void updateGUI(short paramId, String newValue) {
        if (paramId != (short) 0x4B) {
            System.out.println("Parameter is not 0x4b but Ox" + Integer.toHexString(paramId));
        }
        updateGui();
    }
    
    /**
     * Order matters: getFilter must run first so that the widgets show the clamped values, not the
     * raw ones.
     */
    private void updateGui() {
        getFilter();
        setUpFilterConfig();
    }
    
    /**
     * Clamped values are written only into the wrapper; nothing reaches the amplifier until Apply
     * is pressed.
     */
    private void getFilter() {
        analogInputWrapper = ioModule.getFilterParamLocalValue((short) 0x4B, ioBank);
        // Upper frequency bound, named sampleRate here, is half the integer text of parameter 0x4
        // of bank 0, so a value of 2000 gives 1000. Text that is not a valid short makes
        // parseShort throw NumberFormatException, which this method does not catch.
        short sampleRate = (short)(Short.parseShort(ioModule.getParameterLocalValue((short) 0x4, (short) 0)) / 2);
        
        short cutoffFreq = analogInputWrapper.getCutoffFreq();
        // With a bound of 1000, a stored cutoff of 0 becomes 1 and 1500 becomes 1000; values
        // already in range are left alone.
        if (cutoffFreq < MIN_FREQUENCY_VALUE) {
            cutoffFreq = MIN_FREQUENCY_VALUE;
            analogInputWrapper.setCutoffFreq(cutoffFreq);
        }
        else if (cutoffFreq > sampleRate) {
            cutoffFreq = sampleRate;
            analogInputWrapper.setCutoffFreq(cutoffFreq);
        }
        
        // Second frequency is kept between the already clamped cutoff and the bound. For example,
        // cutoff 300 and F2 200 give F2 = 300, so the cutoff step has to come first.
        short freq2 = analogInputWrapper.getSecondFreq();
        if (freq2 < cutoffFreq) {
            analogInputWrapper.setSecondFreq(cutoffFreq);
        }
        else if (freq2 > sampleRate) {
            analogInputWrapper.setSecondFreq(sampleRate);
        }
        
        short stopRipple = analogInputWrapper.getStopRipple();
        // Values outside 1..255 are replaced by the nearer limit.
        if (stopRipple < MIN_STOP_RIPPLE_VALUE) {
            analogInputWrapper.setStopRipple(MIN_STOP_RIPPLE_VALUE);
        }
        else if (stopRipple > MAX_STOP_RIPPLE_VALUE) {
            analogInputWrapper.setStopRipple(MAX_STOP_RIPPLE_VALUE);
        }
        
        // pass ripple is stored in tenths of a db
        short passRipple = analogInputWrapper.getPassRipple();
        // Limits are compared in tenths (1.0 and 255.0) against the stored short, and the raw
        // tenths 1 or 255 are written back.
        if (passRipple < MIN_PASS_RIPPLE_VALUE * 10) {
            analogInputWrapper.setPassRipple((short) 1);
        }
        else if (passRipple > MAX_PASS_RIPPLE_VALUE * 10) {
            analogInputWrapper.setPassRipple((short) 255);
        }
        
        // An all-ones class type is replaced by 0xE000: type bits 7 (disabled), poles 0, family 0.
        // setUpFamilyComboBox later turns family 0 into the default of 1.
        if (analogInputWrapper.getIntClassType() == -1) {
            analogInputWrapper.setIntClassType(0xE000);
        }
    }

    /**
     * Fills every widget from the wrapper with the guard raised, so the setSelectedIndex and
     * setSelected calls below cannot reach the action handlers and rewrite the wrapper halfway
     * through.
     */
    private void setUpFilterConfig() {
        m_inhibitGuiEvents = true;
        
        // Type first, because setUpFamilyComboBox reads the selected type to decide whether the
        // family box is enabled.
        setUpTypeComboBox();
        setUpFamilyComboBox();
        
        cutoffFreqTextField.setText(Integer.toString(analogInputWrapper.getCutoffFreq()));
        stopFreqTextField.setText(Integer.toString(analogInputWrapper.getSecondFreq()));
        // Stored tenths are divided by 10 and formatted with one decimal, so a stored 35 is shown
        // as 3.5.
        passRippleTextField.setText(MyDouble.toString(analogInputWrapper.getPassRipple()/10.0,1));
        stopRippleTextField.setText(Integer.toString(analogInputWrapper.getStopRipple()));
        for (JTextField tf : coeffTextFields) {
            tf.setText(getCoeffValue(textFieldToCoeffId.get(tf)));
        }
        
        // May set or clear the radio buttons for the current family and type; the poles bit read
        // next then chooses which button ends up selected.
        displayFilterPoles();
        
        // Bit 8 selects two poles. For example, a class type of 0x2101 gives poles = 1.
        int poles = (analogInputWrapper.getIntClassType() & 0x100) >> 8;
        if (poles == 1) {
            twoPoleRadioButton.setSelected(true);
        }
        else {
            onePoleRadioButton.setSelected(true);
        }
        
        // Runs last, because it decodes the class type after the setLocal calls in the two combo
        // setups have normalised it.
        configureTextFieldsAndGif();
        
        m_inhibitGuiEvents = false; 
    }

    private void setUpTypeComboBox() {
        // For example, 0xC000 gives 6, which is clamped to 5 and shown as the disabled entry.
        int typeIndex = (analogInputWrapper.getIntClassType() & 0xE000) >> 13;
        if (typeIndex == 7) {
            typeIndex = DISABLED_FILTER_TYPE_INDEX;
        }
        else if (typeIndex > MAX_FILTER_TYPE_INDEX) {
            typeIndex = MAX_FILTER_TYPE_INDEX;
        }
        typeComboBox.setSelectedIndex(typeIndex);
        // Writes the combo index back into the type bits, which normalises clamped values: index 5
        // is stored as 7, so 0xC000 becomes 0xE000.
        setLocalFilterType();
    }

    private void setUpFamilyComboBox() {
        // Family 0, or 4..15, falls back to 1, so the 0xE000 default shows as combo index 0.
        int familyIndex = analogInputWrapper.getIntClassType() & 0xF;
        if (familyIndex < MIN_FILTER_FAMILY_INDEX || familyIndex > MAX_FILTER_FAMILY_INDEX) {
            familyIndex = DEFAULT_FILTER_FAMILY_INDEX;
        }
        familyComboBox.setSelectedIndex(familyIndex - 1);  // family values start at 1, combo box indices at 0
        int typeIndex = typeComboBox.getSelectedIndex();
        // Family has no meaning for combo index 0 (the biquad type, whose coefficients are entered
        // directly) or for the disabled entry, so the box is disabled in those two cases.
        familyComboBox.setEnabled(typeIndex != 0 && typeIndex != DISABLED_FILTER_TYPE_INDEX);
        setLocalFilterFamily();
    }

    private void setLocalFilterType() {
        // Inverse of setUpTypeComboBox: combo index 5 is stored as 7, and every other index is
        // stored as it stands.
        int typeIndex = typeComboBox.getSelectedIndex();
        if (typeIndex == DISABLED_FILTER_TYPE_INDEX) {
            typeIndex = 7;
        }
        int settings = analogInputWrapper.getIntClassType();
        // Clears bits 13–15 before ORing the new type in, so the old type cannot leave bits
        // behind. For example, index 2 on 0xE101 gives 0x4101.
        settings &= ~0xE000; 
        settings |= typeIndex << 13;
        analogInputWrapper.setIntClassType(settings);
    }

    private void setLocalFilterFamily() {
        int settings = analogInputWrapper.getIntClassType();
        // Clears the low four bits, then stores index + 1. For example, index 2 stores family 3.
        settings &= ~0xF; 
        settings |= familyComboBox.getSelectedIndex() + 1;  // family values start at 1, combo box indices at 0
        analogInputWrapper.setIntClassType(settings);
    }

    // Set up the text field settings for each family/type pair.
    private void configureTextFieldsAndGif() {
        int config = analogInputWrapper.getIntClassType();
        int typeIndex = (config & 0xE000) >> 13;
        String imageFilename = null;
        
        // Disabled type: both panels are hidden and imageFilename stays null, so the picture label
        // is hidden too.
        if (typeIndex == 7) {
            filterFreqPanel.setVisible(false);
            coeffPanel.setVisible(false);
        }
        else if (typeIndex == 0) {
            filterFreqPanel.setVisible(false);
            coeffPanel.setVisible(true);
            imageFilename = "Bi-Quad.gif";
        }
        else {
            coeffPanel.setVisible(false);
            filterFreqPanel.setVisible(true);
            
            boolean passRippleEnabled = false;
            boolean stopRippleEnabled = false;
            
            // Decides by family which ripple fields are active: family 1 uses neither, family 2
            // uses pass ripple only, and family 3 uses both.
            switch (config & 0xF) {
            case 1:
                passRippleEnabled = false;
                stopRippleEnabled = false;
                // get selected pole and display the 1-pole or 2-pole version of the picture
                int poles = (config & 0x100) >> 8;
                String[] names = butterworthFamilyTypeToImage.get(typeIndex);
                imageFilename = names[names.length == 1 ? 0 : poles];
                break;
                
            case 2:
                passRippleEnabled = true;
                stopRippleEnabled = false;
                imageFilename = chebychevFamilyTypeToImage.get(typeIndex);
                break;
                
            case 3:
                passRippleEnabled = true;
                stopRippleEnabled = true;
                imageFilename = ellipticFamilyTypeToImage.get(typeIndex);
                break;
                
            // A family outside 1..3 hides the frequency panel as well and leaves no image.
            default:
                filterFreqPanel.setVisible(false);
                break;
            }
            
            // The ripple label, field and units are enabled as a group, so each row looks
            // consistently active or inactive.
            passRippleLabel.setEnabled(passRippleEnabled);
            passRippleTextField.setEnabled(passRippleEnabled);
            passRippleUnitsLabel.setEnabled(passRippleEnabled);

            stopRippleLabel.setEnabled(stopRippleEnabled);
            stopRippleTextField.setEnabled(stopRippleEnabled);
            stopRippleUnitsLabel.setEnabled(stopRippleEnabled);
        }

        // Types 3 and 4 take a second frequency (F2); for them the first field is relabelled F1,
        // and for all other types the F2 row is disabled.
        boolean freq2Visible = typeIndex == 3 ||
            typeIndex == 4;            
        cutoffFreqLabel.setText(freq2Visible? FREQ_1_TEXT : CUT_OFF_FREQ_TEXT);
        stopFreqLabel.setEnabled(freq2Visible);
        stopFreqTextField.setEnabled(freq2Visible);
        stopFreqUnitsLabel.setEnabled(freq2Visible);
        
        // Hidden when there is no image, so an empty white box is not shown.
        filterPictureLabel.setVisible(imageFilename != null);
        filterPictureLabel.setIcon(imageFilename == null? null : MainApplication.mainFrame.LoadImage(imageFilename));
    }
    
    // Set 0x0100 in the filter class/type settings to indicate 2 poles. 
    private void setLocalPoleSettings() {
        int settings = analogInputWrapper.getIntClassType();
        // When the button group has been cleared (biquad or disabled), neither button is selected,
        // so the bit is cleared.
        if (twoPoleRadioButton.isSelected()) {
            settings |= 0x00000100;
        }
        else {
            settings &= ~0x00000100;
        }
        analogInputWrapper.setIntClassType(settings);
    }
    
    // Enable or disable the 1-pole/2-pole buttons for the selected family and type
    private void displayFilterPoles() {
        // Decides by comparing the shown combo texts, so these literals must match the entries in
        // FilterUtilities' type and family arrays exactly.
        String family = (String)familyComboBox.getSelectedItem();
        String type = (String)typeComboBox.getSelectedItem();
        if (family.equals("Custom Biquad") ||
            type.equals("Custom Biquad") ||
            type.equals("Disabled")) {
            // Disables both buttons and clears the group, so no pole choice is shown where it does
            // not apply.
            onePoleRadioButton.setEnabled(false);
            twoPoleRadioButton.setEnabled(false);
            polesButtonGroup.clearSelection();
        }
        else {
            twoPoleRadioButton.setEnabled(true);

            // Only low-pass and high-pass offer a one-pole option. One pole becomes the default
            // when neither button is selected, and every other type is forced to two poles.
            if(type.equals("High Pass") ||  
                type.equals("Low Pass")) {
                onePoleRadioButton.setEnabled(true);
                if (!onePoleRadioButton.isSelected() && !twoPoleRadioButton.isSelected()) {
                    onePoleRadioButton.setSelected(true);
                }
            }
            else {
                onePoleRadioButton.setEnabled(false);
                twoPoleRadioButton.setSelected(true);
            }
        }
    }
    
    /**
     * Handles only variable commands. After a set command the same parameter is read back through
     * getParamFromAmp, so the dialog shows what the amplifier now holds; replies to other commands
     * go to the superclass.
     */
    @Override
    protected void handleCommandComplete(CommCommand cmd) {
        if (!cmd.isVariableCommand()) {
            return;
        }
                
        short paramId = cmd.getParameterId();
        if (cmd.isSetCommand()) {
            getParamFromAmp(ioBank, paramId, (short)0);
        }
        else {
            super.handleCommandComplete(cmd);
        }
    }

    /**
     * Reloads the wrapper from the local value first, dropping the edits that failed, then lets
     * the superclass report the failure.
     */
    @Override
    protected void commandFailed(CommCommand cmd) {
        updateGui();
        super.commandFailed(cmd);
    }
    
    /**
     * Reloads from the local parameter store before the superclass refresh.
     */
    @Override
    protected void refreshScreen() {
        updateGui();
        super.refreshScreen();
    }
    
    /**
     * Removes the three observers that show added, so a disposed dialog gets no further
     * notifications.
     */
    @Override
    public void dispose() {
        ioModule.paramUpdater.commandCompleteNotifier.deleteObserver(cmdCompleteObsrv);
        MainApplication.progMgr.commErrorNotifier().deleteObserver(commErrorObsrv);
        ioModule.refreshScreenObservable().deleteObserver(refreshScreenObsrv);
        super.dispose();
    }
    
    /**
     * Called from both the action and the focus-gained listeners of each pole button. The guard
     * keeps the programmatic setSelected calls in setUpFilterConfig and displayFilterPoles from
     * writing the pole bit.
     */
    private void handlePoleRadioButtonChange() {
        if (!m_inhibitGuiEvents) {
            setLocalPoleSettings();
            configureTextFieldsAndGif();
        }
    }
    
    /**
     * Maps a coefficient id to a B index 0..2 or an A index 1..2 and formats the value with nine
     * decimals; an id outside these five gives "0" formatted the same way.
     */
    private String getCoeffValue(FilterWrapper.ID coeffId) {
        double value = 0.0;
        switch (coeffId) {
        case a1: value = analogInputWrapper.getAcoeff()[1]; break;
        case a2: value = analogInputWrapper.getAcoeff()[2]; break;
        case b0: value = analogInputWrapper.getBcoeff()[0]; break;
        case b1: value = analogInputWrapper.getBcoeff()[1]; break;
        case b2: value = analogInputWrapper.getBcoeff()[2]; break;
        default: break;
        }
        return MyDouble.toString(value, 9);
    }
    
    // If changed from the current input, try to set value.
    // If not successful, display current value in text field.
    // Returns true if current value is okay, false if something is wrong.
    private boolean handleCoeffTextFieldChange(FilterWrapper.ID coeffId) {
        // Field is picked by ordinal, which depends on coeffTextFields following FilterWrapper.ID
        // order.
        JTextField tf = coeffTextFields[coeffId.ordinal()];
        String currentValue = getCoeffValue(coeffId);
        String userValue = tf.getText();
        // Text that equals the formatted stored value counts as unchanged and returns true without
        // writing. The guard is raised before any dialog appears, so a focus-lost event fired by
        // the warning box re-enters this method and returns true at once.
        if (!m_inhibitGuiEvents && !userValue.equals(currentValue)) {
            m_inhibitGuiEvents = true;
            boolean result = true;
            // MyDouble.parseDouble signals bad input with NaN rather than throwing, so NaN is the
            // only rejection case; coefficient values have no range limit here.
            double value = MyDouble.parseDouble(userValue);  // empty or invalid chars gives NaN
            if (Double.isNaN(value)) {
                result = false;
                CmeMsgBox.displayWarningDialog(this, "Invalid characters.", "Parameter Input Error");
                tf.setText(currentValue);
            }
            else {
                // Value is narrowed to float and stored as its raw IEEE bit pattern. The field is
                // then refilled from the wrapper, so the user sees the value after narrowing.
                int coef = Float.floatToIntBits((float)value);
                analogInputWrapper.setFilterParameter(coeffId, coef);
                tf.setText(getCoeffValue(coeffId));
            }
            m_inhibitGuiEvents = false;
            return result;
        }
        return true;
    }
    
    private boolean handleStopRippleChange() {
        // Unchanged text is compared with the integer text of the stored stop ripple.
        String currentValue = Integer.toString(analogInputWrapper.getStopRipple());
        String userValue = stopRippleTextField.getText();
        if (!m_inhibitGuiEvents && !userValue.equals(currentValue)) {
            m_inhibitGuiEvents = true;
            boolean result;
            short value = 0;
            try {
                // Input that is empty, not numeric, or outside −32768..32767 throws and is
                // rejected like a value outside 1..255.
                value = Short.parseShort(userValue);  // empty string gives exception
                result = value >= MIN_STOP_RIPPLE_VALUE && value <= MAX_STOP_RIPPLE_VALUE;
            }
            catch (NumberFormatException ex) {
                result = false;
            }
            if (result) {
                analogInputWrapper.setStopRipple(value);
            }
            else {
                // Warns with the 1..255 range and puts the stored value back in the field.
                displayParameterError(MIN_STOP_RIPPLE_VALUE, MAX_STOP_RIPPLE_VALUE, true);
                stopRippleTextField.setText(currentValue);
            }
            m_inhibitGuiEvents = false;
            return result;
        }
        return true;
    }

    private boolean handlePassRippleChange() {
        // Current text is built with Double.toString of the stored tenths divided by 10, so a
        // stored 35 gives "3.5".
        String currentValue = Double.toString(analogInputWrapper.getPassRipple()/10.0);
        String userValue = passRippleTextField.getText();
        if (!m_inhibitGuiEvents && !userValue.equals(currentValue)) {
            m_inhibitGuiEvents = true;
            boolean result;
            double value = MyDouble.parseDouble(userValue);  // empty string gives NaN
            // NaN, or any value outside 0.1..25.5, is rejected.
            result = Double.isNaN(value) ? false : (value >= MIN_PASS_RIPPLE_VALUE && value <= MAX_PASS_RIPPLE_VALUE);
            if (result) {
                passRippleTextField.setText(MyDouble.toString(value,1));
                // Stored as tenths rounded to the nearest integer: 2.34 dB gives rint(23.4) = 23.
                analogInputWrapper.setPassRipple((short)Math.rint(value*10));
            }
            else {
                displayParameterError(MIN_PASS_RIPPLE_VALUE, MAX_PASS_RIPPLE_VALUE, false);
                passRippleTextField.setText(currentValue);
            }
            m_inhibitGuiEvents = false;
            return result;
        }
        return true;
    }
    
    /**
     * One method serves both frequency fields: true edits the cutoff, and false edits the second
     * frequency.
     */
    private boolean handleFrequencyChange(boolean cutoff) {
        String currentValue = Short.toString(cutoff? analogInputWrapper.getCutoffFreq() : analogInputWrapper.getSecondFreq());
        JTextField tf = cutoff ? cutoffFreqTextField : stopFreqTextField;
        String userValue = tf.getText();
        if (!m_inhibitGuiEvents && !userValue.equals(currentValue)) {
            m_inhibitGuiEvents = true;
            boolean result;
            short value = 0;
            // Second frequency may not go below the current cutoff.
            short minVal = cutoff ? MIN_FREQUENCY_VALUE : analogInputWrapper.getCutoffFreq();
            short maxVal;
            // When F2 is active, the cutoff may not exceed it; otherwise both fields share the
            // upper limit of half of parameter 0x4. For example, with cutoff 300, F2 800 and a
            // limit of 1000, the cutoff accepts 1..800 and F2 accepts 300..1000.
            if (cutoff && stopFreqTextField.isEnabled()) {
                maxVal = analogInputWrapper.getSecondFreq();
            }
            else {
                maxVal = (short)(Short.parseShort(ioModule.getParameterLocalValue((short) 0x4, (short) 0)) / 2);
            }
            try {
                value = Short.parseShort(userValue);  // empty string gives exception
                result = value >= minVal && value <= maxVal;
            }
            catch (NumberFormatException ex) {
                result = false;
            }
            if (result) {
                if (cutoff) {
                    analogInputWrapper.setCutoffFreq(value);
                }
                else {
                    analogInputWrapper.setSecondFreq(value);
                }
            }
            else {
                // Error message quotes the same limits that were just checked, and the field
                // returns to the stored value.
                displayParameterError(minVal, maxVal, true);
                tf.setText(currentValue);
            }
            m_inhibitGuiEvents = false;
            return result;
        }
        return true;
    }
    
    /**
     * Generic, so both short and double limits can be formatted through %s. For example, it builds
     * "Only integer values in range 1... 255 are allowed".
     */
    private static <T> void displayParameterError(T minVal, T maxVal, boolean isInteger) {
        CmeMsgBox.displayWarningDialog(String.format("Only %svalues in range %s... %s are allowed", isInteger ? "integer " : "", minVal, maxVal), "Parameter Error");
    }


    // <editor-fold defaultstate="collapsed" desc=" Generated Code ">//GEN-BEGIN:initComponents
    private void initComponents() {

        polesButtonGroup = new javax.swing.ButtonGroup();
        mainPanel = new javax.swing.JPanel();
        filterTypeLabel = new javax.swing.JLabel();
        typeComboBox = new javax.swing.JComboBox<>();
        filterFamilyLabel = new javax.swing.JLabel();
        familyComboBox = new javax.swing.JComboBox<>();
        onePoleRadioButton = new javax.swing.JRadioButton();
        twoPoleRadioButton = new javax.swing.JRadioButton();
        applyButton = new javax.swing.JButton();
        defaultButton = new javax.swing.JButton();
        coeffPanel = new javax.swing.JPanel();
        a1Label = new javax.swing.JLabel();
        a1TextField = new javax.swing.JTextField();
        a2Label = new javax.swing.JLabel();
        a2TextField = new javax.swing.JTextField();
        b0Label = new javax.swing.JLabel();
        b0TextField = new javax.swing.JTextField();
        b1Label = new javax.swing.JLabel();
        b1TextField = new javax.swing.JTextField();
        b2Label = new javax.swing.JLabel();
        b2TextField = new javax.swing.JTextField();
        jPanel1 = new javax.swing.JPanel();
        filterFreqPanel = new javax.swing.JPanel();
        cutoffFreqLabel = new javax.swing.JLabel();
        cutoffFreqTextField = new javax.swing.JTextField();
        cutoffFreqUnitsLabel = new javax.swing.JLabel();
        stopFreqLabel = new javax.swing.JLabel();
        stopFreqTextField = new javax.swing.JTextField();
        stopFreqUnitsLabel = new javax.swing.JLabel();
        passRippleLabel = new javax.swing.JLabel();
        passRippleTextField = new javax.swing.JTextField();
        passRippleUnitsLabel = new javax.swing.JLabel();
        stopRippleLabel = new javax.swing.JLabel();
        stopRippleTextField = new javax.swing.JTextField();
        stopRippleUnitsLabel = new javax.swing.JLabel();
        filterPictureLabel = new javax.swing.JLabel();
        closelButton = new javax.swing.JButton();

        // Closing the window calls dispose, so the observer cleanup in dispose also runs when the
        // window is closed.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Filter Configuration");
        setResizable(false);
        // windowClosing runs before the focused field loses focus, which lets discardChanges
        // suppress validation during the close.
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent evt) {
                formWindowClosing(evt);
            }
        });

        mainPanel.setBorder(javax.swing.BorderFactory.createEtchedBorder());

        filterTypeLabel.setText("Type:");

        // Placeholder items; the constructor swaps in the real type list.
        typeComboBox.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        typeComboBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                typeComboBoxActionPerformed(evt);
            }
        });

        filterFamilyLabel.setText("Family:");

        familyComboBox.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        familyComboBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                familyComboBoxActionPerformed(evt);
            }
        });

        // Grouping makes the two pole buttons exclusive and allows displayFilterPoles to clear
        // them both together.
        polesButtonGroup.add(onePoleRadioButton);
        onePoleRadioButton.setText("1 pole");
        // Focus gained also triggers handlePoleRadioButtonChange, so tabbing onto a pole button
        // rewrites the pole bit from the current selection.
        onePoleRadioButton.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                onePoleRadioButtonFocusGained(evt);
            }
        });
        onePoleRadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                onePoleRadioButtonActionPerformed(evt);
            }
        });

        polesButtonGroup.add(twoPoleRadioButton);
        twoPoleRadioButton.setText("2 Pole");
        twoPoleRadioButton.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                twoPoleRadioButtonFocusGained(evt);
            }
        });
        twoPoleRadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                twoPoleRadioButtonActionPerformed(evt);
            }
        });

        applyButton.setText("Apply");
        applyButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                applyButtonActionPerformed(evt);
            }
        });

        defaultButton.setText("Default");
        // Mouse press happens before the press takes focus from an edited field. Setting
        // discardChanges here makes that field's focus-lost handler skip validation, and
        // defaultButtonActionPerformed clears the flag again.
        defaultButton.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mousePressed(java.awt.event.MouseEvent evt) {
                defaultButtonMousePressed(evt);
            }
        });
        defaultButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                defaultButtonActionPerformed(evt);
            }
        });

        // Occupies the same area as the frequency panel; configureTextFieldsAndGif shows at most
        // one of the two.
        coeffPanel.setPreferredSize(new java.awt.Dimension(138, 151));

        a1Label.setText("a1:");

        a1TextField.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        // Placeholder value, overwritten from the wrapper before the dialog is first shown.
        a1TextField.setText("2000");
        a1TextField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                a1TextFieldFocusLost(evt);
            }
        });
        a1TextField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                a1TextFieldActionPerformed(evt);
            }
        });

        a2Label.setText("a2:");

        a2TextField.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        a2TextField.setText("2000");
        a2TextField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                a2TextFieldFocusLost(evt);
            }
        });
        a2TextField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                a2TextFieldActionPerformed(evt);
            }
        });

        b0Label.setText("b0:");

        b0TextField.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        b0TextField.setText("2000");
        b0TextField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                b0TextFieldFocusLost(evt);
            }
        });
        b0TextField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                b0TextFieldActionPerformed(evt);
            }
        });

        b1Label.setText("b1:");

        b1TextField.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        b1TextField.setText("2000");
        b1TextField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                b1TextFieldFocusLost(evt);
            }
        });
        b1TextField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                b1TextFieldActionPerformed(evt);
            }
        });

        b2Label.setText("b2:");

        b2TextField.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        b2TextField.setText("2000");
        b2TextField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                b2TextFieldFocusLost(evt);
            }
        });
        b2TextField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                b2TextFieldActionPerformed(evt);
            }
        });

        // Two columns, labels then fields, with rows a1, a2, b0, b1, b2 from top to bottom.
        javax.swing.GroupLayout coeffPanelLayout = new javax.swing.GroupLayout(coeffPanel);
        coeffPanel.setLayout(coeffPanelLayout);
        coeffPanelLayout.setHorizontalGroup(
            coeffPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(coeffPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(coeffPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                    .addComponent(b2Label)
                    .addComponent(a2Label)
                    .addComponent(a1Label)
                    .addComponent(b0Label)
                    .addComponent(b1Label))
                .addGap(10, 10, 10)
                .addGroup(coeffPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                    .addComponent(b2TextField, javax.swing.GroupLayout.DEFAULT_SIZE, 128, Short.MAX_VALUE)
                    .addComponent(a1TextField)
                    .addComponent(a2TextField)
                    .addComponent(b0TextField)
                    .addComponent(b1TextField))
                .addContainerGap(25, Short.MAX_VALUE))
        );
        coeffPanelLayout.setVerticalGroup(
            coeffPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(coeffPanelLayout.createSequentialGroup()
                .addContainerGap(25, Short.MAX_VALUE)
                .addGroup(coeffPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(a1Label)
                    .addComponent(a1TextField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(coeffPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(a2Label)
                    .addComponent(a2TextField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(coeffPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(b0Label)
                    .addComponent(b0TextField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(coeffPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(b1Label)
                    .addComponent(b1TextField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(coeffPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(b2Label)
                    .addComponent(b2TextField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
            )
        );

        // Initial text only; configureTextFieldsAndGif replaces it with FREQ_1_TEXT or
        // CUT_OFF_FREQ_TEXT.
        cutoffFreqLabel.setText("Cut off Frequency");

        cutoffFreqTextField.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        cutoffFreqTextField.setText("2000");
        // Fixed 40×20 size keeps the four value fields aligned; the same size is repeated for each
        // field below.
        cutoffFreqTextField.setMaximumSize(new java.awt.Dimension(40, 20));
        cutoffFreqTextField.setMinimumSize(new java.awt.Dimension(40, 20));
        cutoffFreqTextField.setPreferredSize(new java.awt.Dimension(40, 20));
        cutoffFreqTextField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                cutoffFreqTextFieldFocusLost(evt);
            }
        });
        cutoffFreqTextField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cutoffFreqTextFieldActionPerformed(evt);
            }
        });

        cutoffFreqUnitsLabel.setText("Hz");

        // Label text stays as set here; only its enabled state changes with the filter type.
        stopFreqLabel.setText("Frequency 2  (F2)");

        stopFreqTextField.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        stopFreqTextField.setText("2000");
        stopFreqTextField.setMaximumSize(new java.awt.Dimension(40, 20));
        stopFreqTextField.setMinimumSize(new java.awt.Dimension(40, 20));
        stopFreqTextField.setPreferredSize(new java.awt.Dimension(40, 20));
        stopFreqTextField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                stopFreqTextFieldFocusLost(evt);
            }
        });
        stopFreqTextField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                stopFreqTextFieldActionPerformed(evt);
            }
        });

        stopFreqUnitsLabel.setText("Hz");

        passRippleLabel.setText("Pass Band Ripple (Rp)");

        passRippleTextField.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        passRippleTextField.setText("2000");
        passRippleTextField.setMaximumSize(new java.awt.Dimension(40, 20));
        passRippleTextField.setMinimumSize(new java.awt.Dimension(40, 20));
        passRippleTextField.setPreferredSize(new java.awt.Dimension(40, 20));
        passRippleTextField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                passRippleTextFieldFocusLost(evt);
            }
        });
        passRippleTextField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                passRippleTextFieldActionPerformed(evt);
            }
        });

        passRippleUnitsLabel.setText("db");

        stopRippleLabel.setText("Stop Band Ripple (Rs)");

        stopRippleTextField.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        stopRippleTextField.setText("2000");
        stopRippleTextField.setMaximumSize(new java.awt.Dimension(40, 20));
        stopRippleTextField.setMinimumSize(new java.awt.Dimension(40, 20));
        stopRippleTextField.setPreferredSize(new java.awt.Dimension(40, 20));
        stopRippleTextField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                stopRippleTextFieldFocusLost(evt);
            }
        });
        stopRippleTextField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                stopRippleTextFieldActionPerformed(evt);
            }
        });

        stopRippleUnitsLabel.setText("db");

        // Four rows of label, field and units: cutoff, F2, pass ripple, stop ripple.
        javax.swing.GroupLayout filterFreqPanelLayout = new javax.swing.GroupLayout(filterFreqPanel);
        filterFreqPanel.setLayout(filterFreqPanelLayout);
        filterFreqPanelLayout.setHorizontalGroup(
            filterFreqPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, filterFreqPanelLayout.createSequentialGroup()
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(filterFreqPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(cutoffFreqLabel)
                    .addComponent(stopFreqLabel)
                    .addComponent(passRippleLabel)
                    .addComponent(stopRippleLabel))
                .addGap(17, 17, 17)
                .addGroup(filterFreqPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(filterFreqPanelLayout.createSequentialGroup()
                        .addComponent(cutoffFreqTextField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(cutoffFreqUnitsLabel))
                    .addGroup(filterFreqPanelLayout.createSequentialGroup()
                        .addComponent(stopFreqTextField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(stopFreqUnitsLabel))
                    .addGroup(filterFreqPanelLayout.createSequentialGroup()
                        .addComponent(passRippleTextField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(passRippleUnitsLabel))
                    .addGroup(filterFreqPanelLayout.createSequentialGroup()
                        .addComponent(stopRippleTextField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(stopRippleUnitsLabel))))
        );
        filterFreqPanelLayout.setVerticalGroup(
            filterFreqPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(filterFreqPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(filterFreqPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(cutoffFreqLabel)
                    .addGroup(filterFreqPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(cutoffFreqUnitsLabel)
                        .addComponent(cutoffFreqTextField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(filterFreqPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(stopFreqLabel)
                    .addGroup(filterFreqPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(stopFreqUnitsLabel)
                        .addComponent(stopFreqTextField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(filterFreqPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(passRippleLabel)
                    .addGroup(filterFreqPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(passRippleUnitsLabel)
                        .addComponent(passRippleTextField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(filterFreqPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(stopRippleLabel)
                    .addGroup(filterFreqPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(stopRippleUnitsLabel)
                        .addComponent(stopRippleTextField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // White opaque background behind the filter diagram.
        filterPictureLabel.setBackground(new java.awt.Color(255, 255, 255));
        // Not focusable, so tabbing skips the picture and never triggers a focus-lost check on its
        // way past.
        filterPictureLabel.setFocusable(false);
        filterPictureLabel.setOpaque(true);
        filterPictureLabel.setRequestFocusEnabled(false);
        filterPictureLabel.setVerifyInputWhenFocusTarget(false);

        // Places the frequency panel and the filter picture side by side; the picture also shows
        // in biquad mode, when only the coefficient panel is visible.
        javax.swing.GroupLayout jPanel1Layout = new javax.swing.GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addComponent(filterFreqPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addComponent(filterPictureLabel, javax.swing.GroupLayout.DEFAULT_SIZE, 220, Short.MAX_VALUE)
                .addGap(0, 10, Short.MAX_VALUE))
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(filterPictureLabel, javax.swing.GroupLayout.DEFAULT_SIZE, 147, Short.MAX_VALUE)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(filterFreqPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
        );

        // Type and family rows with Apply and Default to the right, the pole buttons below them,
        // then the coefficient panel and jPanel1.
        javax.swing.GroupLayout mainPanelLayout = new javax.swing.GroupLayout(mainPanel);
        mainPanel.setLayout(mainPanelLayout);
        mainPanelLayout.setHorizontalGroup(
            mainPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(mainPanelLayout.createSequentialGroup()
                .addGroup(mainPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(mainPanelLayout.createSequentialGroup()
                        .addGap(69, 69, 69)
                        .addGroup(mainPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(filterTypeLabel)
                            .addComponent(filterFamilyLabel))
                        .addGap(30, 30, 30)
                        .addGroup(mainPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addGroup(mainPanelLayout.createSequentialGroup()
                                .addGroup(mainPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                                    .addComponent(typeComboBox, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .addComponent(familyComboBox, javax.swing.GroupLayout.PREFERRED_SIZE, 157, javax.swing.GroupLayout.PREFERRED_SIZE))
                                .addGap(94, 94, 94)
                                .addGroup(mainPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                                    .addComponent(applyButton, javax.swing.GroupLayout.PREFERRED_SIZE, 67, javax.swing.GroupLayout.PREFERRED_SIZE)
                                    .addComponent(defaultButton, javax.swing.GroupLayout.PREFERRED_SIZE, 67, javax.swing.GroupLayout.PREFERRED_SIZE)))
                            .addGroup(mainPanelLayout.createSequentialGroup()
                                .addComponent(onePoleRadioButton, javax.swing.GroupLayout.PREFERRED_SIZE, 93, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(twoPoleRadioButton))))
                    .addGroup(mainPanelLayout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(coeffPanel, javax.swing.GroupLayout.PREFERRED_SIZE, 188, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jPanel1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)))
                .addGap(0, 0, Short.MAX_VALUE))
        );
        mainPanelLayout.setVerticalGroup(
            mainPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(mainPanelLayout.createSequentialGroup()
                .addGap(24, 24, 24)
                .addGroup(mainPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(filterTypeLabel)
                    .addComponent(typeComboBox, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(applyButton))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(mainPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(filterFamilyLabel)
                    .addComponent(familyComboBox, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(defaultButton))
                .addGap(6, 6, 6)
                .addGroup(mainPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(onePoleRadioButton)
                    .addComponent(twoPoleRadioButton))
                .addGroup(mainPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(mainPanelLayout.createSequentialGroup()
                        .addGap(27, 27, 27)
                        .addComponent(coeffPanel, javax.swing.GroupLayout.PREFERRED_SIZE, 144, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addGroup(mainPanelLayout.createSequentialGroup()
                        .addGap(38, 38, 38)
                        .addComponent(jPanel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Close only disposes; it does not apply pending edits.
        closelButton.setText("Close");
        closelButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                closelButtonActionPerformed(evt);
            }
        });

        // Main panel on top, with the Close button right-aligned below it.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(closelButton)
                .addGap(42, 42, 42))
            .addGroup(javax.swing.GroupLayout.Alignment.LEADING, layout.createSequentialGroup()
                .addGap(18, 18, 18)
                .addComponent(mainPanel, javax.swing.GroupLayout.PREFERRED_SIZE, 482, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(19, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(mainPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 14, Short.MAX_VALUE)
                .addComponent(closelButton)
                .addContainerGap())
        );

        // Sizes the dialog to the preferred sizes of the layout; the dialog is not resizable.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Edits not yet applied are discarded, since the wrapper is a local copy.
     */
    private void closelButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_closelButtonActionPerformed
        dispose();
    }//GEN-LAST:event_closelButtonActionPerformed

    /**
     * Enter validates the field and moves focus on only when the value was accepted; when it is
     * rejected the field keeps focus, showing the restored value.
     */
    private void b2TextFieldActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_b2TextFieldActionPerformed
        if (handleCoeffTextFieldChange(FilterWrapper.ID.b2)) {
            b2TextField.transferFocus();
        }
    }//GEN-LAST:event_b2TextFieldActionPerformed

    private void b2TextFieldFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_b2TextFieldFocusLost
        // When discarding (closing or Default), the check is skipped. A rejected value takes focus
        // back, so the user cannot tab away from an invalid entry.
        if (!discardChanges && !handleCoeffTextFieldChange(FilterWrapper.ID.b2)) {
            b2TextField.requestFocus();
        }
    }//GEN-LAST:event_b2TextFieldFocusLost

    /**
     * Same pattern for b1: Enter validates, and focus moves only when the value is accepted.
     */
    private void b1TextFieldActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_b1TextFieldActionPerformed
        if (handleCoeffTextFieldChange(FilterWrapper.ID.b1)) {
            b1TextField.transferFocus();
        }
    }//GEN-LAST:event_b1TextFieldActionPerformed

    /**
     * Focus stays on b1 after a rejected value, unless changes are being discarded.
     */
    private void b1TextFieldFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_b1TextFieldFocusLost
        if (!discardChanges && !handleCoeffTextFieldChange(FilterWrapper.ID.b1)) {
            b1TextField.requestFocus();
        }
    }//GEN-LAST:event_b1TextFieldFocusLost

    /**
     * Same Enter handling for b0.
     */
    private void b0TextFieldActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_b0TextFieldActionPerformed
        if (handleCoeffTextFieldChange(FilterWrapper.ID.b0)) {
            b0TextField.transferFocus();
        }
    }//GEN-LAST:event_b0TextFieldActionPerformed

    /**
     * Same focus-lost check for b0.
     */
    private void b0TextFieldFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_b0TextFieldFocusLost
        if (!discardChanges && !handleCoeffTextFieldChange(FilterWrapper.ID.b0)) {
            b0TextField.requestFocus();
        }
    }//GEN-LAST:event_b0TextFieldFocusLost

    /**
     * Same Enter handling for a2.
     */
    private void a2TextFieldActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_a2TextFieldActionPerformed
        if (handleCoeffTextFieldChange(FilterWrapper.ID.a2)) {
            a2TextField.transferFocus();
        }
    }//GEN-LAST:event_a2TextFieldActionPerformed

    /**
     * Same focus-lost check for a2.
     */
    private void a2TextFieldFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_a2TextFieldFocusLost
        if (!discardChanges && !handleCoeffTextFieldChange(FilterWrapper.ID.a2))  {
            a2TextField.requestFocus();
        }
    }//GEN-LAST:event_a2TextFieldFocusLost

    /**
     * Same Enter handling for a1.
     */
    private void a1TextFieldActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_a1TextFieldActionPerformed
        if (handleCoeffTextFieldChange(FilterWrapper.ID.a1)) {
            a1TextField.transferFocus();
        }
    }//GEN-LAST:event_a1TextFieldActionPerformed

    /**
     * Same focus-lost check for a1.
     */
    private void a1TextFieldFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_a1TextFieldFocusLost
        if (!discardChanges && !handleCoeffTextFieldChange(FilterWrapper.ID.a1)) {
            a1TextField.requestFocus();
        }
    }//GEN-LAST:event_a1TextFieldFocusLost

    /**
     * Stop ripple uses the same focus-lost pattern, with the 1..255 integer check.
     */
    private void stopRippleTextFieldFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_stopRippleTextFieldFocusLost
        if (!discardChanges && !handleStopRippleChange()) {
            stopRippleTextField.requestFocus();
        }
    }//GEN-LAST:event_stopRippleTextFieldFocusLost

    /**
     * Enter on stop ripple moves focus on only after the value is accepted.
     */
    private void stopRippleTextFieldActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_stopRippleTextFieldActionPerformed
        if (handleStopRippleChange()) {
            stopRippleTextField.transferFocus();
        }
    }//GEN-LAST:event_stopRippleTextFieldActionPerformed

    /**
     * Pass ripple focus-lost pattern, with the 0.1..25.5 dB check.
     */
    private void passRippleTextFieldFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_passRippleTextFieldFocusLost
        if (!discardChanges && !handlePassRippleChange()) {
            passRippleTextField.requestFocus();
        }
    }//GEN-LAST:event_passRippleTextFieldFocusLost

    /**
     * Enter on pass ripple moves focus on only after the value is accepted.
     */
    private void passRippleTextFieldActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_passRippleTextFieldActionPerformed
        if (handlePassRippleChange()) {
            passRippleTextField.transferFocus();
        }
    }//GEN-LAST:event_passRippleTextFieldActionPerformed

    /**
     * false selects the second-frequency branch of handleFrequencyChange.
     */
    private void stopFreqTextFieldActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_stopFreqTextFieldActionPerformed
        if (handleFrequencyChange(false)) {
            stopFreqTextField.transferFocus();
        }
    }//GEN-LAST:event_stopFreqTextFieldActionPerformed

    /**
     * Second-frequency focus-lost check, skipped while changes are being discarded.
     */
    private void stopFreqTextFieldFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_stopFreqTextFieldFocusLost
        if (!discardChanges && !handleFrequencyChange(false)) {
            stopFreqTextField.requestFocus();
        }
    }//GEN-LAST:event_stopFreqTextFieldFocusLost

    /**
     * true selects the cutoff branch, whose upper limit depends on whether F2 is enabled.
     */
    private void cutoffFreqTextFieldActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cutoffFreqTextFieldActionPerformed
        if (handleFrequencyChange(true)) {
            cutoffFreqTextField.transferFocus();
        }
    }//GEN-LAST:event_cutoffFreqTextFieldActionPerformed

    /**
     * Cutoff focus-lost check, skipped while changes are being discarded.
     */
    private void cutoffFreqTextFieldFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_cutoffFreqTextFieldFocusLost
        if (!discardChanges && !handleFrequencyChange(true)) {
            cutoffFreqTextField.requestFocus();
        }
    }//GEN-LAST:event_cutoffFreqTextFieldFocusLost

    private void applyButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_applyButtonActionPerformed
    	
    	// clear bit 0x10 of the class/type settings before storing or sending
    	int temp = analogInputWrapper.getIntClassType() & ~0x10;
    	// Cleared bit is written into the wrapper itself, so it stays cleared in the dialog's copy
    	// after Apply as well.
    	analogInputWrapper.setIntClassType(temp);
    	
    	// A virtual amp keeps the filter locally, otherwise it is sent to the amp.
    	Amplifier amp = MainApplication.progMgr.ampInUse;
        // Amplifier is looked up again at click time instead of using ioModule.
        if (amp.isAmpVirtual()) {
            amp.setParameterLocalValue((short)0x4B, analogInputWrapper, ioBank);
        }
        else {
            // Completion of this set command reaches handleCommandComplete, which calls
            // getParamFromAmp to read the parameter back.
            sendParameter((short)0x4B, analogInputWrapper, ioBank);
        }
    }//GEN-LAST:event_applyButtonActionPerformed

    private void defaultButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_defaultButtonActionPerformed
        // load the default filter data into the wrapper and redisplay it
        analogInputWrapper.setFilterArrayData(ioModule.features.getDefaultFilterData((short)0x4B));
        // Calls setUpFilterConfig rather than updateGui, so the default data is shown as loaded
        // instead of being replaced by the local value, and it skips getFilter's clamping.
        setUpFilterConfig();
        // Clears the flag that the mouse press on Default set, so later focus-lost checks run
        // again.
        discardChanges = false;
    }//GEN-LAST:event_defaultButtonActionPerformed

    private void twoPoleRadioButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_twoPoleRadioButtonActionPerformed
        // Pole changes are written to the wrapper at once and the picture is updated.
        handlePoleRadioButtonChange();
    }//GEN-LAST:event_twoPoleRadioButtonActionPerformed

    private void twoPoleRadioButtonFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_twoPoleRadioButtonFocusGained
        // Focus gained on a pole button rewrites the bit as well, which is harmless when the
        // selection has not changed.
        handlePoleRadioButtonChange();
    }//GEN-LAST:event_twoPoleRadioButtonFocusGained

    private void onePoleRadioButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_onePoleRadioButtonActionPerformed
        // One-pole click: the bit is cleared and, for Butterworth low or high pass, the one-pole
        // picture is chosen.
        handlePoleRadioButtonChange();
    }//GEN-LAST:event_onePoleRadioButtonActionPerformed

    private void onePoleRadioButtonFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_onePoleRadioButtonFocusGained
        // Same handling when the one-pole button gains focus.
        handlePoleRadioButtonChange();
    }//GEN-LAST:event_onePoleRadioButtonFocusGained

    private void familyComboBoxActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_familyComboBoxActionPerformed
        // Returns while widgets are being set by code, so setSelectedIndex in the setup methods
        // does not rewrite the family bits.
        if (m_inhibitGuiEvents) {
            return;
        }

        // Order: store the family, adjust the pole buttons, store the pole bit they now show, then
        // redraw fields and picture from the updated class type.
        setLocalFilterFamily();

        displayFilterPoles();
        setLocalPoleSettings();
        configureTextFieldsAndGif();
    }//GEN-LAST:event_familyComboBoxActionPerformed

    private void typeComboBoxActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_typeComboBoxActionPerformed
        // Same guard as the family handler.
        if (m_inhibitGuiEvents) {
            return;
        }

        setLocalFilterType();
        // Re-reads the family bits and updates whether the family box is enabled for the new type,
        // before the pole buttons are adjusted.
        setUpFamilyComboBox();
        displayFilterPoles();
        setLocalPoleSettings();
        configureTextFieldsAndGif();
    }//GEN-LAST:event_typeComboBoxActionPerformed

    private void formWindowClosing(java.awt.event.WindowEvent evt) {//GEN-FIRST:event_formWindowClosing
        // Set before the focused field's focus-lost event, so closing never opens a validation
        // warning.
        discardChanges = true;
    }//GEN-LAST:event_formWindowClosing

    private void defaultButtonMousePressed(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_defaultButtonMousePressed
        // Runs before the action event, so the edited field's focus-lost check is skipped while
        // Default replaces its contents.
        discardChanges = true;
    }//GEN-LAST:event_defaultButtonMousePressed


    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JLabel a1Label;
    private javax.swing.JTextField a1TextField;
    private javax.swing.JLabel a2Label;
    private javax.swing.JTextField a2TextField;
    private javax.swing.JButton applyButton;
    private javax.swing.JLabel b0Label;
    private javax.swing.JTextField b0TextField;
    private javax.swing.JLabel b1Label;
    private javax.swing.JTextField b1TextField;
    private javax.swing.JLabel b2Label;
    private javax.swing.JTextField b2TextField;
    private javax.swing.JButton closelButton;
    private javax.swing.JPanel coeffPanel;
    private javax.swing.JLabel cutoffFreqLabel;
    private javax.swing.JTextField cutoffFreqTextField;
    private javax.swing.JLabel cutoffFreqUnitsLabel;
    private javax.swing.JButton defaultButton;
    /**
     * Raw JComboBox, so displayFilterPoles casts the selected item to String.
     */
    private javax.swing.JComboBox familyComboBox;
    private javax.swing.JLabel filterFamilyLabel;
    private javax.swing.JPanel filterFreqPanel;
    private javax.swing.JLabel filterPictureLabel;
    private javax.swing.JLabel filterTypeLabel;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel mainPanel;
    private javax.swing.JRadioButton onePoleRadioButton;
    private javax.swing.JLabel passRippleLabel;
    private javax.swing.JTextField passRippleTextField;
    private javax.swing.JLabel passRippleUnitsLabel;
    /**
     * Cleared by displayFilterPoles for biquad and disabled, leaving neither pole button selected.
     */
    private javax.swing.ButtonGroup polesButtonGroup;
    private javax.swing.JLabel stopFreqLabel;
    private javax.swing.JTextField stopFreqTextField;
    private javax.swing.JLabel stopFreqUnitsLabel;
    private javax.swing.JLabel stopRippleLabel;
    private javax.swing.JTextField stopRippleTextField;
    private javax.swing.JLabel stopRippleUnitsLabel;
    private javax.swing.JRadioButton twoPoleRadioButton;
    /**
     * Selected index drives the type bits through setLocalFilterType; index 5 maps to stored type
     * 7.
     */
    private javax.swing.JComboBox typeComboBox;
    // End of variables declaration//GEN-END:variables

}
